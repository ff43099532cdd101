/*
 * Builds a Swing window for adding an occupation record (code plus name) to table tzanima for the
 * company given in args[0]. The constructor stores eight string parameters from args, reads
 * options through IniXml, opens its own JDBC connection in con, lays out the form and wires the
 * buttons. OK runs ctrl_flds and then ins_data inside a manual transaction on con, committing or
 * rolling back on its result. Clear resets the fields. Izlaz and the window close both go through
 * one close listener, which closes con and calls pomrefresh on the parent Od02p04.
 */
package hr.obradex.od.od02p04;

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
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Od02p04_1 extends MyJFrame {

	// polja potrebna radi HELPa i izlaza
	public String w_prghelp = "Od02p04_1";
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
	public String p_sifra = "";

	JLabel poruka;
	Od02p04 parent;
	Od02p04_1 frame;

	String werrmsg = "";

	// deklaracija polja
	JFormattedTextField w_zanima;
	JFormattedTextField w_naziv;

	/**
	 * args must hold at least eight entries, read by position; p_poduzece is later passed to
	 * Integer.parseInt, so args[0] must be numeric text.
	 */
	public Od02p04_1(String[] args, Od02p04 prnt) {
		super.setTitle("Unos zanimanja");
		frame = this;
		parent = prnt;
		// inicijalizacija parametara
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		// ini datoteka
		try {
			// A failure here is only printed; each option below then falls back to "N/A" when it
			// is absent.
			IniXml.IniXml();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// ostvarivanje konekcije
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the options before DriverManager is asked for a
			// connection.
			Class.forName(databaseDriverName).newInstance();
			// On failure con stays null; the close listener swallows that, but OK then fails
			// inside its try block, the error is shown and the rollback fails too.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}

		// listener za zatvaranje prozora
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				try {
					// Each step has its own empty catch, so a null or failed con or a null parent
					// never stops the other step or the window from closing.
					con.close();
				} catch (Exception ex) {
					;
				}
				try {
					parent.pomrefresh();
				} catch (Exception ex) {
					;
				}
			}
		});

		// namjestanje prozora
		setSize(550, 160);
		Fun.center(this);

		// formatiranje polja
		DecimalFormat f_sifra = new DecimalFormat("##0");
		MaskFormatter f_naziv = null;
		try {
			// Every '*' accepts any character, giving a fixed 30-position name; unfilled positions
			// hold the placeholder, which is why the name is always trimmed before use.
			f_naziv = new MaskFormatter("******************************");
		} catch (java.text.ParseException ex) {
		}

		w_zanima = new JFormattedTextField(f_sifra);
		w_naziv = new JFormattedTextField(f_naziv);

		// postavljanje praznih polja
		w_zanima.setValue(new Integer(0));
		w_naziv.setValue(new String());

		// labele
		JLabel l_zanima = new JLabel(Fun.Convert("[ifra zanimanja"));
		JLabel l_naziv = new JLabel(Fun.Convert("Naziv zanimanja"));

		// labele su vezane na polja
		l_zanima.setLabelFor(w_zanima);
		l_naziv.setLabelFor(w_naziv);

		// postavljanje tooltipova
		w_zanima.setToolTipText(Fun.Convert("\u0160ifra zanimanja"));
		w_naziv.setToolTipText(Fun.Convert("Naziv zanimanja"));

		// postavljanje sirine polja
		w_zanima.setColumns(3);
		w_naziv.setColumns(30);


		// namjestanje fokusa
		w_zanima.requestFocusInWindow();

		// poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Green marks normal messages; ins_data turns the label red for a duplicate code and back
		// to green on the next attempt.
		poruka.setForeground(Color.green.darker());

		// namjestanje panela za kontrole
		JPanel textControlsPane = new JPanel();

		// inicijalizacija gumba
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// postavljanje akceleratora
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		// akcije
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// A transaction is started only when validation passes; otherwise ctrl_flds has
				// already set the message and focused the bad field.
				if (ctrl_flds()) {
					try {
						// Insert runs as one transaction; ins_data catches its own exceptions and
						// returns false, in which case the transaction is rolled back.
						con.setAutoCommit(false);
						if (ins_data()) {
							con.commit();
						} else {
							con.rollback();
						}
					} catch (Exception sqle) {
						Fun.ErrDialog(null, sqle.getLocalizedMessage());
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
						} catch (Exception ex) {
							;
						}
					}
					// Auto-commit is switched back on after every path, success, rollback or
					// exception, so con is left in its default mode between presses.
					try {
						con.setAutoCommit(true);
					} catch (Exception ex) {
						;
					}
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// gasi prozor - equivalent double clicku
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Hiding and then dispatching WINDOW_CLOSING routes the exit through the
						// same listener as the title-bar close, so the connection is closed and
						// the parent notified either way.
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				String[] cmd;
				// With helpDirectory "/h" the command is "/h/Od02p04_1.pdf", handed to Fun.run.
				cmd = new String[] { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(cmd);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// porukin pane
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// postavljanje pravila slaganja
		String[] constraints = { "l_zanima.top=form.top+20",
				"l_zanima.left=form.left+20",
				"w_zanima.vcenter=l_zanima.vcenter",
				"w_zanima.left=l_zanima.right+8", "l_naziv.top=l_zanima.bottom+12", 
				"l_naziv.left=l_zanima.left", "w_naziv.vcenter=l_naziv.vcenter",
				"w_naziv.left=w_zanima.left", "por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter", "wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4", "wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top", "wcancel.right=form.hcenter-2",
				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4", "whelp.bottom=wok.bottom",
				"whelp.top=wok.top", "whelp.left=wizlaz.right+4", };

		// primjena definiranih pravila
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		// postavljanje panela sa kontrolama
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// dodavanje kontrola u panel
		textControlsPane.add("l_zanima", l_zanima);
		textControlsPane.add("w_zanima", w_zanima);
		textControlsPane.add("l_naziv", l_naziv);
		textControlsPane.add("w_naziv", w_naziv);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);

	}

	/**
	 * Restores the initial state, zero code and empty name, and puts focus back on the code; the
	 * return value is always true and callers ignore it.
	 */
	private boolean clear_data() {

		w_zanima.setValue(new Integer(0));
		w_naziv.setValue(new String());

		w_zanima.requestFocusInWindow();
		return true;
	}

	/**
	 * Checks run in order and stop at the first failure: empty code, code longer than 3
	 * characters, code equal to 0, then empty name. For example "1234" fails the length check, "0"
	 * fails the zero check, and "12" with a name passes.
	 */
	private boolean ctrl_flds() {
		// 1 - sifra
		if (w_zanima.getText().trim().length() == 0) {
			w_zanima.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}
		if (w_zanima.getText().trim().length() > 3) {
			w_zanima.requestFocus();
			poruka.setText(Fun.Convert("Šifra ne može biti duža od 3 mjesta ! "));
			return false;
		}
		if (Integer.parseInt(w_zanima.getText().trim()) == 0) {
			w_zanima.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}
		// 2 - naziv
		if (w_naziv.getText().trim().length() == 0) {
			w_naziv.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
			return false;
		}

		return true;
	}

	/**
	 * Looks for an existing row with the same company and code before inserting. For p_poduzece
	 * "1" and code "12" it selects (1, 12); if a row is found it closes both statements, plays the
	 * error sound, shows a red message and returns false so the caller rolls back. Otherwise it
	 * inserts (name, 1, 12), clears the form and reports success. Any exception is shown in a
	 * dialog and returns false.
	 */
	private boolean ins_data() {
		try {
			// UNOS U TABELU ZANIMANJA
			PreparedStatement stmt = con
					.prepareStatement("insert into tzanima ( naziv , poduzece, zanima) values (?,?,?)");
			PreparedStatement stmt_read = con
					.prepareStatement("select * from tzanima where poduzece = ? and zanima = ?");
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_zanima.getText()));
			ResultSet rs = stmt_read.executeQuery();
			poruka.setForeground(Color.green.darker());
			if (rs.next()) {
				stmt.close();
				stmt_read.close();
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra već postoji!");
				return false;
			}
			// The name is trimmed and passed with 30, the same width as the name mask.
			Fun.safeSetString(stmt, 1, w_naziv.getText().trim(), 30);
			stmt.setInt(2, Integer.parseInt(p_poduzece));
			stmt.setInt(3, Integer.parseInt(w_zanima.getText()));
			stmt.executeUpdate();
			stmt.close();
			stmt_read.close();

			// CLEAR DATA
			clear_data();
			poruka.setText("Podaci dodani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}
	}

	/**
	 * Because it takes the parent as a second argument, this is a factory that other code calls,
	 * not the JVM entry point.
	 */
	public static void main(String[] args, Od02p04 prnt) {
		Od02p04_1 frm = new Od02p04_1(args, prnt);
		frm.setVisible(true);
	}
}
