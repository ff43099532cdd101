/*
 * Edits the quantity and value of one row of the tplan_pro production plan. The row is identified
 * by company, year, three goods-group codes and a month, all passed in through args. The
 * constructor reads settings through IniXml, opens its own JDBC connection and builds the form. It
 * then loads the row's kolicina and iznos, disabling those two fields if no row matches. OK runs
 * ctrl_all, then insert_all, then the parent's pomrefresh. The con field is shared by every query
 * and is closed when the window closes.
 */
package hr.obradex.mpvp.vp50p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Mjenjanje plana proizvodnje
 */

public class Vp50p02_2 extends MyJFrame {

	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Vp50p02_2";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Set only in the constructor and used by every query in the class; if getConnection fails it
	 * stays null, and each later query throws into its surrounding catch.
	 */
	public Connection con;

	public String dateFormat = "";
	/**
	 * Filled from args[0] to args[6]; p_poduzece must parse as an int for the Trobgrup_Combo
	 * constructors, and both p_poduzece and p_godina are spliced into every SQL key condition.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/**
	 * The three group codes and the month form the row key and stay read-only; only w_kolicina and
	 * w_iznos are edited.
	 */
	public JFormattedTextField w_sifrogr1, w_sifrogr2, w_sifrogr3, w_mjesec;
	public JFormattedTextField w_kolicina, w_iznos;

	/**
	 * Status line under the fields; each message sets its own colour first, except the month
	 * checks in ctrl_all, which rely on the red set by the OK handler.
	 */
	JLabel poruka;

	/**
	 * Lets the anonymous listeners reach the window itself, since inside them this means the
	 * listener.
	 */
	Vp50p02_2 frame;

	/**
	 * May be null; the OK handler checks it before calling pomrefresh.
	 */
	Vp50p02 parent;

	String werrmsg = "";

	// constructor
	public Vp50p02_2(String[] args, Vp50p02 prnt) {

		super.setTitle("Mjenjanje plana proizvodnje");

		frame = this;

		parent = prnt;

		// args needs at least eleven entries: indices 0 to 6 are context and 7 to 10 are the group
		// codes and month, read further down.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure here is only printed, and the constructor goes on to read the options
		// regardless.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {

			String databaseDriverName = dbDriver;

			// Loads the driver class by name so DriverManager can find it for the URL below.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window releases the connection; any exception is ignored, so closing still
		// completes when con is null.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}

		});

		setSize(500, 310);

		Fun.center(this);

		// Quantity and value show three decimals with grouping, e.g. 1234.5 as 1,234.500 in an
		// English locale; the code formats have no grouping, so 1234 stays 1234.
		DecimalFormat f_kolicina = new DecimalFormat("###,##0.000");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		DecimalFormat f_mjesec = new DecimalFormat("#0");

		w_sifrogr1 = new JFormattedTextField(f_sifrogr);
		w_sifrogr2 = new JFormattedTextField(f_sifrogr);
		w_sifrogr3 = new JFormattedTextField(f_sifrogr);
		w_mjesec = new JFormattedTextField(f_mjesec);
		w_kolicina = new JFormattedTextField(f_kolicina);
		w_iznos = new JFormattedTextField(f_kolicina);

		w_sifrogr1.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifrogr2.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifrogr3.setHorizontalAlignment(SwingConstants.RIGHT);
		w_mjesec.setHorizontalAlignment(SwingConstants.RIGHT);
		w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
		w_iznos.setHorizontalAlignment(SwingConstants.RIGHT);

		// Each key value is trimmed and parsed; a non-numeric entry throws NumberFormatException
		// out of the constructor before any field is added.
		w_sifrogr1.setValue(new Integer(Integer.parseInt(args[7].trim())));
		w_sifrogr2.setValue(new Integer(Integer.parseInt(args[8].trim())));
		w_sifrogr3.setValue(new Integer(Integer.parseInt(args[9].trim())));
		w_mjesec.setValue(new Integer(Integer.parseInt(args[10].trim())));
		// Zero placeholders, replaced below when the row is found.
		w_kolicina.setValue(new Double(0));
		w_iznos.setValue(new Double(0));

		// Each combo is tied to its code field and given 25 and the company number.
		Trobgrup_Combo Csifrogr1 = new Trobgrup_Combo(w_sifrogr1, 25, Integer.parseInt(p_poduzece));
		Trobgrup_Combo Csifrogr2 = new Trobgrup_Combo(w_sifrogr2, 25, Integer.parseInt(p_poduzece));
		Trobgrup_Combo Csifrogr3 = new Trobgrup_Combo(w_sifrogr3, 25, Integer.parseInt(p_poduzece));

		JLabel l_sifrogr1 = new JLabel(Fun.Convert("Grupa 1"));
		JLabel l_sifrogr2 = new JLabel(Fun.Convert("Grupa 2"));
		JLabel l_sifrogr3 = new JLabel(Fun.Convert("Grupa 3"));
		JLabel l_mjesec = new JLabel(Fun.Convert("Mjesec"));
		JLabel l_kolicina = new JLabel(Fun.Convert("Količina"));
		JLabel l_iznos = new JLabel(Fun.Convert("Vrijednost"));

		w_sifrogr1.setToolTipText(Fun.Convert("Grupa 1"));
		w_sifrogr2.setToolTipText(Fun.Convert("Grupa 2"));
		w_sifrogr3.setToolTipText(Fun.Convert("Grupa 3"));
		w_mjesec.setToolTipText(Fun.Convert("Mjesec za koji unosimo"));
		w_kolicina.setToolTipText(Fun.Convert("Količina"));
		w_iznos.setToolTipText(Fun.Convert("vrijednost"));

		w_sifrogr1.setColumns(3);
		w_sifrogr2.setColumns(3);
		w_sifrogr3.setColumns(3);
		w_mjesec.setColumns(2);
		w_kolicina.setColumns(8);
		w_iznos.setColumns(8);

		// Disabled and non-editable, so the key cannot drift from the row that was loaded and is
		// later updated.
		w_sifrogr1.setEnabled(false);
		w_sifrogr2.setEnabled(false);
		w_sifrogr3.setEnabled(false);
		w_mjesec.setEnabled(false);

		w_sifrogr1.setEditable(false);
		w_sifrogr2.setEditable(false);
		w_sifrogr3.setEditable(false);
		w_mjesec.setEditable(false);

		w_kolicina.requestFocusInWindow();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		//// MNEMONICS is for BUTTONS
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp50p02_2";

				try {

					// Sets red before blanking the text so that month messages from ctrl_all,
					// which set no colour of their own, appear red.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));

					// provjeri pa
					// promijeni sve
					if (ctrl_all()) {
						insert_all();
						if (parent != null) {
							parent.pomrefresh();
						}
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}

		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only moves focus back to the quantity field; no values are reset.
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// close window
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}

		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// A one-element argument array for Fun.run, holding the help PDF path.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// dodaj por da bus po sredini
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// Keeps the status panel wide enough for longer messages; the layout centres it
		// horizontally above the buttons.
		por.setPreferredSize(new Dimension(590, 20));

		///// JE LI SLOG POSTOJI
		try {

			// Builds the key from the formatted fields' text; because the code format has no
			// grouping, a code like 1234 reads as 1234 and stays a valid numeric literal in the
			// query.
			String sql = "select "

					+ "       t1.kolicina  "

					+ ",       t1.iznos     "

					+ "       from tplan_pro t1  "

					+ " where   t1.poduzece = " + p_poduzece + "   and   t1.godina   = " + p_godina
					+ "   and   t1.sifrogr1 = " + w_sifrogr1.getText() + "   and   t1.sifrogr2 = " + w_sifrogr2.getText()
					+ "   and   t1.sifrogr3 = " + w_sifrogr3.getText() + "   and   t1.mjesec   = " + w_mjesec.getText();

			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// When no row exists, the two editable fields are disabled; OK can still be pressed,
			// and insert_all then reports the missing row.
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Slog ne postoji !! "));
				stmt_read.close();

				w_kolicina.setEnabled(false);
				w_iznos.setEnabled(false);

			} else {

				// Row found: the stored values replace the zero placeholders.
				w_kolicina.setValue(new Double(Fun.myGetDouble(rs, "kolicina")));
				w_iznos.setValue(new Double(Fun.myGetDouble(rs, "iznos")));
			}
			stmt_read.close();
		} catch (Exception sqle) {
			// A read error leaves the editable fields disabled, as when the row is missing.
			w_kolicina.setEnabled(false);
			w_iznos.setEnabled(false);

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.green.darker());
			poruka.setText("Greška kod citanja podataka ! ");

		}

		//// SREDI KARTANJE

		String[] constraints = {

				"l_sifrogr1.top=form.top+40", "l_sifrogr1.left=form.left+80", "w_sifrogr1.top=l_sifrogr1.top",
				"w_sifrogr1.left=l_sifrogr1.right+20", "Csifrogr1.top=l_sifrogr1.top",
				"Csifrogr1.left=w_sifrogr1.right+20",

				"l_sifrogr2.top=l_sifrogr1.bottom+10", "l_sifrogr2.left=form.left+80", "w_sifrogr2.top=l_sifrogr2.top",
				"w_sifrogr2.left=l_sifrogr2.right+20", "Csifrogr2.top=l_sifrogr2.top",
				"Csifrogr2.left=w_sifrogr2.right+20",

				"l_sifrogr3.top=l_sifrogr2.bottom+10", "l_sifrogr3.left=form.left+80", "w_sifrogr3.top=l_sifrogr3.top",
				"w_sifrogr3.left=l_sifrogr3.right+20", "Csifrogr3.top=l_sifrogr3.top",
				"Csifrogr3.left=w_sifrogr3.right+20",

				"l_mjesec.top=l_sifrogr3.bottom+10", "l_mjesec.left=form.left+80", "w_mjesec.top=l_mjesec.top",
				"w_mjesec.left=w_sifrogr3.left",

				"l_kolicina.top=l_mjesec.bottom+10", "l_kolicina.left=form.left+80", "w_kolicina.top=l_kolicina.top",
				"w_kolicina.left=w_sifrogr3.left",

				"l_iznos.top=l_kolicina.bottom+10", "l_iznos.left=form.left+80", "w_iznos.top=l_iznos.top",
				"w_iznos.left=w_sifrogr3.left",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				// dno
				"wok.bottom=form.bottom-8",

				"wok.right=wcancel.left-4", "wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.right=form.hcenter+40",

				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",

				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wizlaz.right+4"

		};

		// Constraint names refer to the names passed to add below, so renaming one means changing
		// both; rows sit 10 pixels apart, and the month, quantity and value fields align with
		// w_sifrogr3.
		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// Each name must match a name used in the constraints array.
		textControlsPane.add("l_sifrogr1", l_sifrogr1);
		textControlsPane.add("w_sifrogr1", w_sifrogr1);
		textControlsPane.add("Csifrogr1", Csifrogr1);

		textControlsPane.add("l_sifrogr2", l_sifrogr2);
		textControlsPane.add("w_sifrogr2", w_sifrogr2);
		textControlsPane.add("Csifrogr2", Csifrogr2);

		textControlsPane.add("l_sifrogr3", l_sifrogr3);
		textControlsPane.add("w_sifrogr3", w_sifrogr3);
		textControlsPane.add("Csifrogr3", Csifrogr3);

		textControlsPane.add("l_mjesec", l_mjesec);
		textControlsPane.add("w_mjesec", w_mjesec);

		textControlsPane.add("l_kolicina", l_kolicina);
		textControlsPane.add("w_kolicina", w_kolicina);

		textControlsPane.add("l_iznos", l_iznos);
		textControlsPane.add("w_iznos", w_iznos);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		// dodaj to gore u content pane
		setContentPane(textControlsPane);

	}

	/**
	 * Always returns true; it only refocuses the quantity field after an update or Clear.
	 */
	private boolean clear_data() {

		w_kolicina.requestFocusInWindow();

		return true;
	}

	// kontrola unosa
	// ako je sve u redu onda vraca true
	// ako je negdje greska onda vraca false
	private boolean ctrl_all() {

		//// IMA LI RG
		try {

			// Checks that group 1 exists for the company; the next two blocks repeat this for
			// groups 2 and 3, and the first missing code stops validation.
			String sql = "select * from trobgrup where      poduzece  = " + p_poduzece + " and sifrogr   = "
					+ w_sifrogr1.getText();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// No matching group: show the message, focus that code field and reject.
			if (!rs.next()) {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
				w_sifrogr1.requestFocus();
				stmt_read.close();
				return false;

			}
			stmt_read.close();

		} catch (Exception sqle) {
			// A query error rejects silently, printing only to the console; the status line stays
			// blank.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

		//// IMA LI RG
		try {

			String sql = "select * from trobgrup where      poduzece  = " + p_poduzece + " and sifrogr   = "
					+ w_sifrogr2.getText();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
				w_sifrogr2.requestFocus();
				stmt_read.close();
				return false;

			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

		//// IMA LI RG
		try {

			String sql = "select * from trobgrup where      poduzece  = " + p_poduzece + " and sifrogr   = "
					+ w_sifrogr3.getText();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
				w_sifrogr3.requestFocus();
				stmt_read.close();
				return false;

			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

		// kontrola unosa mjeseca
		if (w_mjesec.getText().trim().length() == 0) {
			w_mjesec.requestFocus();
			poruka.setText(Fun.Convert("Unos mjeseca je obavezan ! "));
			return false;
		}

		// kontrola unosa mjeseca
		if (w_mjesec.getText().trim().length() > 2) {
			w_mjesec.requestFocus();
			poruka.setText(Fun.Convert("Mjeseci ima 12 (bar za sada) !! "));
			return false;
		}

		// kontrola unosa mjeseca
		if (Integer.parseInt(w_mjesec.getText().trim()) < 1 || Integer.parseInt(w_mjesec.getText().trim()) > 12) {

			w_mjesec.requestFocus();
			poruka.setText(Fun.Convert("Mjeseci ima 12 (bar za sada od 1-12) !!  "));
			return false;
		}

		// ostatak je u insertu all

		return true;
	}

	// promjena sloga plana
	// vraca true ako je sve OK, false ako nije
	private boolean insert_all() {

		///// JE LI SLOG POSTOJI
		try {

			// Only the new quantity and value are bound as parameters; the key is spliced from
			// field text, matching the existence query below.
			PreparedStatement stmt = con
					.prepareStatement("update  tplan_pro   set  kolicina = ? ,        iznos    = ?    where poduzece = "
							+ p_poduzece + "   and godina   = " + p_godina + "   and sifrogr1 = " + w_sifrogr1.getText()
							+ "   and sifrogr2 = " + w_sifrogr2.getText() + "   and sifrogr3 = " + w_sifrogr3.getText()
							+ "   and mjesec   = " + w_mjesec.getText()

			);

			String sql = "select "

					+ "t1.sifrogr1 "

					+ " from tplan_pro t1  "

					+ " where   t1.poduzece = " + p_poduzece + "   and   t1.godina   = " + p_godina
					+ "   and   t1.sifrogr1 = " + w_sifrogr1.getText() + "   and   t1.sifrogr2 = " + w_sifrogr2.getText()
					+ "   and   t1.sifrogr3 = " + w_sifrogr3.getText() + "   and   t1.mjesec   = " + w_mjesec.getText();

			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// Checks the row again before updating, since the table may have changed after the
			// window loaded it.
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Slog ne postoji !! "));
				stmt_read.close();

				return false;

			}

			// Parses the displayed text, grouping separators included, rather than the field's
			// value object, so unsaved typing is taken too.
			stmt.setDouble(1, MyDouble.parseDouble(w_kolicina.getText()));
			stmt.setDouble(2, MyDouble.parseDouble(w_iznos.getText()));

			Fun.MyDebug(stmt.toString());

			// Writes both values at once for the single keyed row; the status then turns dark
			// green.
			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

			stmt_read.close();

			// Refocuses the quantity field so the next change can be typed directly.
			clear_data();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any exception during the check or the update ends here and returns false, showing an
			// error text in dark green.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Greška kod dodavanja ! ");
			return false;

		}

		return true;
	}

	/**
	 * Takes a second parameter, so the JVM cannot start it as a program; it builds the window for
	 * the given args and parent and shows it.
	 */
	public static void main(String[] args, Vp50p02 prnt) {

		Vp50p02_2 frm = new Vp50p02_2(args, prnt);

		frm.setVisible(true);

	}

}
