/*
 * Builds a Swing form that collects a date range, an issue-number range and a movement-type code.
 * It checks the code against the tvrprom table and passes these values, with the caller's company,
 * year and operator context, to Pr06p01_200. The constructor reads connection settings through
 * IniXml, opens its own JDBC connection and lays out the fields with XmFormLayout; ctrl_sifprom
 * and GetNazpod query through that connection. main builds one instance and calls main_1 on it,
 * which builds and shows a second instance and closes both connections when the window closes.
 * poruka, parent and f1 are static, so every construction repoints them to the newest frame.
 */
package hr.obradex.mpvp.pr06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TvrpromVpi_Combo;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pr06p01_2 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, so 1234 is rendered as 1234 rather than with a
	 * thousands separator.
	 */
	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Pr06p01_2";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String dateFormat = "dd/MM/yyyy";
	String stdateFormat = "dd.MM.yyyy";
	public static JComponent p_artikal;
	/**
	 * Static, so each constructor call replaces it; handlers and ctrl_sifprom always write to the
	 * label of the most recently built frame, which in the main/main_1 path is the visible one.
	 */
	public static JLabel poruka;

	JLabel linija;
	JLabel linija1;
	public String werrmsg = "";
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_izdod;
	public JFormattedTextField w_izddo;

	JFormattedTextField w_sifprom;
	TvrpromVpi_Combo Csifprom;

	public JFrame frame;
	public static Pr06p01 parent;
	/**
	 * Set to this in every constructor call, so after main it holds the second instance created in
	 * main_1.
	 */
	public static Pr06p01_2 f1;
	public int insert_brojobr = 0;
	final JButton wok;

	/**
	 * args must hold at least seven entries (company, level, warehouse, shop, year, status,
	 * operator), otherwise an ArrayIndexOutOfBoundsException is thrown before the window is built.
	 */
	public Pr06p01_2(String[] args, Pr06p01 prnt) {
		super.setTitle("Kreiranje proizvodnog naloga iz RN");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		f1 = this;
		parent = prnt;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each missing key falls back to "N/A", except dateFormat, which keeps the dd/MM/yyyy
		// pattern.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// ------------------------------------------------
		// obavezno za spajanje na database
		// ------------------------------------------------
		try {
			String databaseDriverName = dbDriver;
			// Loading and instantiating the configured driver class lets DriverManager find it for
			// the URL on the next line.
			Class.forName(databaseDriverName).newInstance();

			// If this fails the error is only printed and con stays null, so a later
			// createStatement in ctrl_sifprom throws, is caught, and the create button silently
			// does nothing.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		setSize(520, 230);
		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// 1. definicija prikaznih okvira za vrijednosti
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		DecimalFormat f_izd = new DecimalFormat("#####0");

		// 2. definicija prikaznih okvira za vrijednosti
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Both date fields start at the current day, formatted with the configured pattern; their
		// raw text, not a parsed Date, is what later goes into the parameter array.
		w_datumod.setValue(new Date());

		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new Date());

		w_izdod = new JFormattedTextField(f_izd);
		// The issue range defaults to 0 through 999999, so without edits every issue number up to
		// six digits is included.
		w_izdod.setValue(new Integer(0));

		w_izddo = new JFormattedTextField(f_izd);
		w_izddo.setValue(new Integer(999999));

		w_sifprom = new JFormattedTextField(f_sifprom);
		w_sifprom.setValue(new Integer(0));
		// The combo is given the code field itself and the company, and the layout places it
		// directly to the right of that field.
		Csifprom = new TvrpromVpi_Combo(w_sifprom, 15, p_poduzece);

		// definicija labela
		JLabel l_datumod = new JLabel(Fun.Convert("Od  "));
		JLabel l_datumdo = new JLabel(Fun.Convert(" do "));

		JLabel l_izdod = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel l_izddo = new JLabel(Fun.Convert(" do izdatnice "));

		JLabel l_sifprom = new JLabel(Fun.Convert("Za vrstu prometa"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_izdod.setLabelFor(w_izdod);
		l_izddo.setLabelFor(w_izddo);

		l_sifprom.setLabelFor(w_sifprom);

		l_datumod.setToolTipText(Fun.Convert("Od datuma  "));
		l_datumdo.setToolTipText(Fun.Convert("Do datuma  "));
		l_izdod.setToolTipText(Fun.Convert("Od izdatnice  "));
		l_izddo.setToolTipText(Fun.Convert("Do izdatnice  "));

		l_sifprom.setToolTipText(Fun.Convert("Vrsta prometa koja se obradjuje"));

		// definicija sirina
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_izdod.setColumns(6);
		w_izddo.setColumns(6);

		w_sifprom.setColumns(4);

		// 3.------ definicija poruke
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Green is used for neutral or success text; ctrl_sifprom switches to red for its error.
		poruka.setForeground(Color.green.darker());

		// linije prikazivanja
		linija = new JLabel("_____________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());

		linija1 = new JLabel("_____________________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());

		// ------------ kreiranje panela za komande -------------
		JPanel textControlsPane = new JPanel();

		// 5.-------- definicija dugmadi
		wok = new JButton("OK");
		JButton wispravak = new JButton("Ispravak");
		JButton wbrisanje = new JButton("Brisanje");
		JButton wstavka = new JButton("Stavka");
		JButton wstampa = new JButton("Kreiranje pr.nal.");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// dodavanje hot keyeva za buttone
		wok.setMnemonic(KeyEvent.VK_O);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wbrisanje.setMnemonic(KeyEvent.VK_B);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// 5'-------- actionperformeri
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Pr06p01_2.poruka.setText(" ");
			}
		});

		wispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Pr06p01_2.poruka.setText(" ");
			}
		});
		wbrisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Pr06p01_2.poruka.setText(" ");

			}
		});
		wstavka.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Pr06p01_2.poruka.setText(" ");
				// uzmi parametre
				if (w_datumod.isEditable() == false) {
					String[] par = { "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Pr06p01_3";
					try {
						par[6] = p_operater;
						par[7] = "0";
						par[8] = "";

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					Pr06p01_2.poruka.setText(" ");
				} else {
					Pr06p01_2.poruka.setText(" Prije ispravka bilo bi poželjno unesti temeljnicu ! ");
				}
			}
		});
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// uzmi parametre
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pr06p01_2";
				try {
					par[6] = p_operater;

					par[7] = w_datumod.getText().trim();
					par[8] = w_datumdo.getText().trim();

					par[9] = w_izdod.getText().trim();
					par[10] = w_izddo.getText().trim();

					par[11] = w_sifprom.getText().trim();

					// Values are collected before validation; if the code is not found,
					// ctrl_sifprom has already put a red message in poruka and nothing is
					// launched.
					if (ctrl_sifprom()) {
						Pr06p01_200 myprg = new Pr06p01_200();
						// Runs only after a successful code lookup; any exception it throws is
						// caught below and only printed, leaving the message label unchanged.
						myprg.main(par);

						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert(" "));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { "" };
				// With helpDirectory unset this becomes "N/A/Pr06p01_2.pdf"; the path is the
				// single argument handed to Fun.run.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// ------------------- kreiranje javnog panela (source panel)
		// ---------------------

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new java.awt.Dimension(590, 20));

		// Each key names a component by the same string used in the add calls below, so renaming
		// one side without the other breaks the layout. The value columns are chained: w_sifprom
		// sits 20 px right of its label, and w_datumod and w_izdod align to it. w_datumdo aligns
		// to w_izddo, and the combo stretches from w_sifprom to the right edge of w_izddo.
		String[] constraints = {
		// label x za dokument
		"l_datumod.top=form.top+15", "l_datumod.left=form.left+70", "w_datumod.top=l_datumod.top",
				"w_datumod.left=w_sifprom.left",

				// label x za dokument
				"l_datumdo.top=form.top+15", "l_datumdo.left=w_datumod.right+20", "w_datumdo.top=l_datumdo.top",
				"w_datumdo.left=w_izddo.left",

				// label x za dokument
				"l_izdod.top=l_datumod.bottom+15", "l_izdod.left=form.left+70", "w_izdod.top=l_izdod.top",
				"w_izdod.left=w_sifprom.left",

				// label x za dokument
				"l_izddo.top=l_izdod.top", "l_izddo.left=w_izdod.right+20", "w_izddo.top=l_izddo.top",
				"w_izddo.left=l_izddo.right+20",

				// label x za dokument
				"l_sifprom.top=l_izddo.bottom+15", "l_sifprom.left=form.left+70", "w_sifprom.top=l_sifprom.top",
				"w_sifprom.left=l_sifprom.right+20",

				"Csifprom.top=l_sifprom.top", "Csifprom.left=w_sifprom.right+20", "Csifprom.right=w_izddo.right",

				// ------------------------ poruke
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				// ------------------------ dugmad
				"wstampa.bottom=form.bottom-8", "wstampa.left=form.left+150",

				"wcancel.bottom=wstampa.bottom", "wcancel.top=wstampa.top", "wcancel.left=wstampa.right+4",

				"whelp.bottom=wstampa.bottom", "whelp.top=wstampa.top", "whelp.left=wcancel.right+4"

		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		// isključivanje ispisivanja linija oko komponenti
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new java.awt.Dimension(300, 300));

		// The first argument is the constraint name XmFormLayout looks up, matching the prefixes
		// in the constraints array.
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);

		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("l_izdod", l_izdod);
		textControlsPane.add("w_izdod", w_izdod);
		textControlsPane.add("l_izddo", l_izddo);
		textControlsPane.add("w_izddo", w_izddo);

		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);
		textControlsPane.add("Csifprom", Csifprom);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);

		setContentPane(textControlsPane);
	}

	/**
	 * Required by ActionListener; every shown button uses its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Looks up the entered movement-type code for the current company and returns true only if a
	 * row exists. The code text is parsed as a long, so "12" yields "and sifprom  = 12", while
	 * empty or non-numeric text throws NumberFormatException and returns false without setting a
	 * message. A missing row sets a red message, moves focus to the code field and returns false.
	 * A null connection or SQL error is printed and also returns false.
	 */
	public boolean ctrl_sifprom() {
		try {
			// sifra se parsira kao broj da u upit ne ude proizvoljan tekst
			String sql = "select nazprom   from tvrprom  " + "where        poduzece = " + p_poduzece
					+ "   and sifprom  = " + Long.parseLong(w_sifprom.getText().trim());

			Statement stmt_read = con.createStatement();

			// 2.-------- Executing the query
			// Execute the query and create a result set for all parts.
			ResultSet rs = stmt_read.executeQuery(sql);

			// 3.------ If no data found return
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Šifra vrste prometa ne postoji !! "));
				w_sifprom.requestFocus();
				return false;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Returns the trimmed company name for the given company and year by concatenating both into
	 * the query. A missing row throws a BMException inside the try; the catch below turns it, like
	 * any SQL error, into a new BMException with the same message.
	 */
	public String GetNazpod(String poduzece, String godina) throws BMException {

		String naziv = "";

		try {
			String sql = "select naziv   from tpoduzece  " + "where        poduzece = " + poduzece
					+ "   and godina   = " + godina;

			Statement stmt_read = con.createStatement();

			// 2.-------- Executing the query
			// Execute the query and create a result set for all parts.
			ResultSet rs = stmt_read.executeQuery(sql);

			// 3.------ If no data found return
			if (!rs.next()) {
				naziv = "";
				throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
			}

			naziv = Fun.myGetString(rs, "naziv").trim();

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		return naziv;
	}

	// start  main_1 programa
	public void main_1(String[] args, Pr06p01 prnt) {

		Fun.MyDebug("uso u pr01p02_2");
		// Must run before the JFrame is created, because the decoration setting applies only to
		// frames built afterwards.
		JFrame.setDefaultLookAndFeelDecorated(true);

		// Create a JFrame.
		frame = new Pr06p01_2(args, prnt);

		// on closing, refresh the parent and close the connection
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Runs before the connections are closed, while the form's values are still in
				// place.
				Pr06p01.pomrefresh();

				try {
					((Pr06p01_2) frame).con.close();
					// Closes the connection of the instance main_1 was called on, which differs
					// from the frame's own. Both calls share one try, so if the first throws, for
					// example because con is null after a failed connect, the second is skipped.
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

			// Pr06p01_200 closes the window with dispose() after a created order, which fires
			// windowClosed only.
			@Override
			public void windowClosed(WindowEvent e) {
				try {
					((Pr06p01_2) frame).con.close();
					// Closing a connection already closed in windowClosing is a no-op under JDBC,
					// so both handlers can fire without error.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setVisible(true);
	}
	/**
	 * The extra parameter means the JVM cannot use this as a program entry point; it is called
	 * from code. The instance built here stays hidden, and main_1 creates and shows a second one,
	 * so two connections are opened.
	 */
	public static void main(String[] args, Pr06p01 prnt) {

		Pr06p01_2 m = new Pr06p01_2(args, prnt);
		m.main_1(args, prnt);
	}
}
