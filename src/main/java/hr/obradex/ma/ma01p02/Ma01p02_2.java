/*
 * Lets the user edit the name and location of one record in table m_tradjed, found by a company
 * number and a unit code that the caller passes in. The constructor reads settings through IniXml,
 * opens a JDBC connection, builds the form and fills it from the database through popuni_polja.
 * Pressing OK runs ctrl_flds and then upd_data inside one manual transaction on the shared
 * connection. Closing the window, whether from the window frame or from the Izlaz button, closes
 * that connection and asks the parent Ma01p02 to refresh.
 */
package hr.obradex.ma.ma01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ma01p02_2 extends MyJFrame {

	public String w_prghelp = "Ma01p02_2";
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
	 * Opened once in the constructor and used by popuni_polja, upd_data and the OK transaction;
	 * only the window-closing listener closes it.
	 */
	public Connection con;

	/**
	 * Filled by position from args in the constructor; within this class only p_poduzece (parsed
	 * to int for both queries) and p_sifra (the record key) are read again.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";
	/**
	 * Status line under the form: OK clears it, then it shows either the validation message or the
	 * success text.
	 */
	JLabel poruka;

	Ma01p02 parent;
	Ma01p02_2 frame;
	String werrmsg = "";

	JFormattedTextField w_sifradj;
	JFormattedTextField w_nazradj;
	JFormattedTextField w_lokacija;

	/**
	 * args must have at least eight entries, copied in order into the p_ fields; a shorter array
	 * throws ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Ma01p02_2(String[] args, Ma01p02 prnt) {

		super.setTitle("Mijenjanje radne jedinice");
		frame = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		// A load failure is only printed, so construction goes on with whatever IniXml.opcije then
		// holds.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");

		// If the driver or connection fails, an error dialog is shown and con stays null; the
		// prepareStatement call in popuni_polja then throws, and its catch shows a second dialog.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}

		// Each step has its own try, so a failed or null connection close still lets the parent
		// list refresh.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}
			}
		});
		setSize(550, 200);
		Fun.center(this);
		MaskFormatter f_sifra = null;
		MaskFormatter f_nazradj = null;
		MaskFormatter f_lokacija = null;

		// Each '*' accepts any character, so the mask length caps the input; the code mask has
		// ten, the same limit upd_data applies to sifradj. A ParseException leaves a null
		// formatter.
		try {
			f_sifra = new MaskFormatter("**********");
			f_nazradj = new MaskFormatter("******************************************************************************************************************************************************");
			f_lokacija = new MaskFormatter("****************************************************************");
		} catch (ParseException e1) {
		}

		w_sifradj = new JFormattedTextField(f_sifra);
		w_nazradj = new JFormattedTextField(f_nazradj);
		w_lokacija = new JFormattedTextField(f_lokacija);

		// The key is shown but disabled so it cannot change; upd_data reads this text back for its
		// WHERE clause.
		w_sifradj.setValue(new String(p_sifra));
		w_sifradj.setEnabled(false);
		w_nazradj.setValue(new String());
		w_lokacija.setValue(new String());

		JLabel l_sifradj = new JLabel(Fun.Convert("[ifra RJ"));
		JLabel l_nazradj = new JLabel(Fun.Convert("Naziv RJ"));
		JLabel l_lokacija = new JLabel(Fun.Convert("Lokacija"));

		l_sifradj.setLabelFor(w_sifradj);
		l_nazradj.setLabelFor(w_nazradj);
		l_lokacija.setLabelFor(w_lokacija);
		w_sifradj.setToolTipText(Fun.Convert("Šifra radne jedinice"));
		w_nazradj.setToolTipText(Fun.Convert("Naziv radne jedinice"));
		w_lokacija.setToolTipText(Fun.Convert("Lokacija radne jedinice"));

		w_sifradj.setColumns(10);
		w_nazradj.setColumns(80);
		w_lokacija.setColumns(64);

		// Must run after con is opened and the fields exist; it overwrites the empty values set
		// above, and if no row matches, both fields stay empty.
		popuni_polja();
		w_nazradj.requestFocusInWindow();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// The flow is: clear the status, validate, then update in one transaction; a failed
		// validation leaves auto-commit untouched.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_flds()) {
					try {
						// Turning off auto-commit makes the update wait for the explicit commit or
						// rollback below.
						con.setAutoCommit(false);
						// upd_data catches its own SQL errors, shows them and returns false; the
						// change is then rolled back instead of committed.
						if (upd_data())
							con.commit();
						else
							con.rollback();
					} catch (Exception sqle) {
						// Reached only by exceptions from setAutoCommit, commit or rollback, since
						// upd_data handles its own SQL errors.
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {
						} // NOP.
					}
					// po fora varijanta smo u dili naredbe i možemo biti u
					// transakciji bez obzira na auto_commit
					// zato svakako auto_commit meæemo na true
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					} // NOP
				}
			}
		});
		// Empties only the name and location; the disabled key keeps its value.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		// invokeLater lets the click finish first; dispatching WINDOW_CLOSING runs the same
		// listener as the window's close button, so the connection is closed and the parent
		// refreshed.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = new String[1];
				// For example, helpDirectory "/help" gives "/help/Ma01p02_2.pdf", which is passed
				// to Fun.run.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// Each name here must match a name given to textControlsPane.add below; the buttons are
		// laid out left to right from wok, with por just above them.
		String constraints[] = {
				"l_sifradj.top=form.top+20",
				"l_sifradj.left=form.left+20",
				"w_sifradj.vcenter=l_sifradj.vcenter",
				"w_sifradj.left=l_sifradj.right+8",
				"l_nazradj.top=l_sifradj.bottom+12", "l_nazradj.left=l_sifradj.left",
				"w_nazradj.vcenter=l_nazradj.vcenter", "w_nazradj.left=w_sifradj.left",
				"w_nazradj.right=form.right-20", "l_lokacija.top=l_nazradj.bottom+12",
				"l_lokacija.left=l_sifradj.left", "w_lokacija.vcenter=l_lokacija.vcenter",
				"w_lokacija.left=w_sifradj.left", "w_lokacija.right=form.right-20",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2", "wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4", "whelp.bottom=wok.bottom",
				"whelp.top=wok.top", "whelp.left=wizlaz.right+4"

		};

		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// These string names tie each component to its entries in the constraints array.
		textControlsPane.add("l_sifradj", l_sifradj);
		textControlsPane.add("w_sifradj", w_sifradj);
		textControlsPane.add("l_nazradj", l_nazradj);
		textControlsPane.add("w_nazradj", w_nazradj);
		textControlsPane.add("l_lokacija", l_lokacija);
		textControlsPane.add("w_lokacija", w_lokacija);
		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	// ***************************************************************************
	// resetiranje kontrola za unos
	// ***************************************************************************
	private boolean clear_data() {
		w_nazradj.setValue(new String());
		w_lokacija.setValue(new String());
		w_nazradj.requestFocusInWindow();
		return true;
	}

	/**
	 * Called after a successful update, so the saved values can no longer be edited in this
	 * dialog.
	 */
	private void protect_flds() {
		w_nazradj.setEnabled(false);
		w_lokacija.setEnabled(false);
	}

	// ***************************************************************************
	// kontroliranje ispravnosti unesenih podataka
	// ***************************************************************************
	private boolean ctrl_flds() {
		if (w_nazradj.getText().trim().length() == 0) {
			w_nazradj.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
			return (false);
		}
		return true;
	}

	/**
	 * Looks up the row by p_poduzece as an int and the trimmed p_sifra, and uses only the first
	 * row; a non-numeric p_poduzece throws NumberFormatException, which the catch shows as a
	 * dialog.
	 */
	private void popuni_polja() {
		try {
			String sql = "select "
					+ " nazradj, "
					+ " lokacija "
					+ " from m_tradjed "
					+ " where poduzece = ?"
					+ "   and sifradj  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setString(2, p_sifra.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazradj.setValue(Fun.myGetString(rs, "nazradj").trim());
				w_lokacija.setValue(Fun.myGetString(rs, "lokacija").trim());
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
	}

	// *************************************************************************
	// ažuriranje podataka u tabeli
	// *************************************************************************
	private boolean upd_data() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("update m_tradjed set "
							+ " nazradj  = ?, "
							+ " lokacija = ? " +
							" where " + " poduzece= ? and " + " sifradj = ? ");
			// The last argument of each call is the length limit for that column: 250 for the
			// name, 64 for the location and 10 for the code.
			Fun.safeSetString(stmt, 1, w_nazradj.getText().trim(), 250);
			Fun.safeSetString(stmt, 2, w_lokacija.getText().trim(), 64);
			stmt.setInt(3, Integer.parseInt(p_poduzece));
			Fun.safeSetString(stmt, 4, w_sifradj.getText().trim(), 10);
			stmt.executeUpdate();
			stmt.close();
			protect_flds();
			poruka.setText("Podaci ažurirani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}
	}

	// ***************************************************************************
	// Glavni program
	// ***************************************************************************
	public static void main(String[] args, Ma01p02 prnt) {
		Ma01p02_2 frm = new Ma01p02_2(args, prnt);
		frm.setVisible(true);
	}
}
