/*
 * Provides a form window for adding one row to the tvrprima table: a numeric code, a one-digit
 * flag and a free-text description. The constructor reads eight positional arguments, loads
 * settings through IniXml, opens a JDBC connection, and lays out the fields and buttons by name
 * with XmFormLayout. The OK button runs ctrl_flds and then ins_data inside a manual transaction,
 * committing or rolling back, then restores auto-commit. Closing the window, either directly or
 * through the Izlaz button, closes the connection and calls the parent's pomrefresh.
 */
package hr.obradex.od.od02p12;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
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
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Od02p12_1 extends MyJFrame {

	public String w_prghelp = "Od02p12_1";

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
	 * Shared by the OK handler, ins_data and the window listener. It is opened in the constructor
	 * and closed in windowClosing, and it stays null if opening fails.
	 */
	public Connection con;

	public String p_poduzece = "0";

	public String p_nivo = "0";

	public String p_skladiste = "0";

	public String p_trgovina = "0";

	public String p_godina = "0";

	public String p_status = "0";

	public String p_operater = "";

	public String p_sifra = "";

	/**
	 * Status line under the form. ctrl_flds writes validation messages here, and ins_data turns it
	 * red for a duplicate code and green for success.
	 */
	JLabel poruka;

	Od02p12 parent;

	/**
	 * Lets the anonymous Runnable in the Izlaz handler reach this window.
	 */
	Od02p12_1 frame;

	String werrmsg = "";

	JFormattedTextField w_sifvrpri;

	JFormattedTextField w_ozpri;

	public JBTextArea w_nazpri;

	// form contructor************************************************************************************************
	public Od02p12_1(final String[] args, final Od02p12 prnt) {
		super.setTitle(Fun.Convert("Unos šifri osobnih primanja i naknada"));
		frame = this;
		parent = prnt;
		// args must hold at least eight entries in this fixed order (indexes 0 to 7); a shorter
		// array throws ArrayIndexOutOfBoundsException here.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		try {
			// A loading failure is only printed, and construction continues with whatever
			// IniXml.opcije then returns; each get passes "N/A" as its fallback.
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

		try {
			// Load the database driver
			String databaseDriverName = dbDriver;

			// Loads the driver class named in the settings before DriverManager is asked for a
			// connection. Any failure in this block is only logged.
			Class.forName(databaseDriverName).newInstance();

			// Get a connection to the database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Close the database connection
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				try {
					// Errors from closing are swallowed so that the parent refresh below still
					// runs.
					Od02p12_1.this.con.close();
				} catch (final Exception e1) {
				}
				try {
					Od02p12_1.this.parent.pomrefresh();
				} catch (final Exception e1) {
				}
			}
		});

		this.setSize(550, 300);

		Fun.center(this);

		// "##0" shows the code with at least one digit and no grouping separators, so 1000 appears
		// as "1000"; ctrl_flds then rejects it for being longer than 3 characters.
		final DecimalFormat f_sifra = new DecimalFormat("##0");

		final DecimalFormat f_oznaka = new DecimalFormat("0");

		MaskFormatter f_naziv = null;

		w_nazpri = new JBTextArea(5, 50);
		w_nazpri.setLineWrap(true);
		w_nazpri.setText(" "); // default vrijednost
		final JScrollPane nazpri_pane = new JScrollPane(w_nazpri);

		w_sifvrpri = new JFormattedTextField(f_sifra);
		w_ozpri = new JFormattedTextField(f_oznaka);

		// Starts at 0, which ctrl_flds treats as "no code entered", so the user must type a real
		// code.
		w_sifvrpri.setValue(new Integer(0)); // default vrijednost
		w_ozpri.setValue(new Integer(0)); // default vrijednost

		final JLabel l_sifvrpri = new JLabel(Fun.Convert("Šifra primitka ili naknade"));
		final JLabel l_ozpri = new JLabel(Fun.Convert("Oznaka 1-za primitak  , 2-za naknadu "));
		final JLabel l_nazpri = new JLabel(Fun.Convert("Opis"));

		l_sifvrpri.setLabelFor(w_sifvrpri);
		l_ozpri.setLabelFor(w_ozpri);
		l_nazpri.setLabelFor(w_nazpri);

		w_sifvrpri.setToolTipText(Fun.Convert("Šifra primitka ili naknad "));
		w_ozpri.setToolTipText(Fun.Convert("Oznaka 1-za primitak  , 2-za naknadu "));
		w_nazpri.setToolTipText(Fun.Convert("Opis"));

		w_sifvrpri.setColumns(3);
		w_ozpri.setColumns(1);

		w_sifvrpri.requestFocusInWindow();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		final JPanel textControlsPane = new JPanel();

		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				poruka.setText(" ");
				// Auto-commit is switched off so that the duplicate check and the insert in
				// ins_data run in one transaction. ins_data catches its own errors and returns
				// false, so this catch only sees exceptions from setAutoCommit or commit.
				if (ctrl_flds()) { // ako je ok ---------------------------
					try {
						con.setAutoCommit(false);
						ins_data();
						con.commit();
					} catch (final Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());

						} catch (final Exception e1) {
						}
						;
					}
					;
					try {
						// Auto-commit is restored on both the success path and the rollback path.
						con.setAutoCommit(true);
					} catch (final Exception e1) {
					}
					;
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// The window is hidden and then WINDOW_CLOSING is dispatched, so the
						// listener above closes the connection and refreshes the parent.
						// invokeLater defers this until the current button event has finished.
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				// Builds the help document path as helpDirectory + "/Od02p12_1.pdf" and hands it
				// to Fun.run.
				final String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		});

		final JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(600, 20));

		// Every name used here must match a name given to textControlsPane.add below. wcancel's
		// right edge sits 2 pixels left of the form centre, wok sits left of it, and wizlaz and
		// whelp follow to the right; por sits just above the buttons.
		final String[] constraints = { "l_sifvrpri.top=form.top+20", "l_sifvrpri.left=form.left+20",
				"w_sifvrpri.vcenter=l_sifvrpri.vcenter", "w_sifvrpri.left=l_sifvrpri.right+30",

				"l_ozpri.top=l_sifvrpri.bottom+12", "l_ozpri.left=l_sifvrpri.left", "w_ozpri.vcenter=l_ozpri.vcenter",
				"w_ozpri.left=l_ozpri.right+20",

				"l_nazpri.top=l_ozpri.bottom+12", "l_nazpri.left=l_ozpri.left", "nazpri_pane.top=l_nazpri.bottom",
				"nazpri_pane.left=l_nazpri.left+50",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4", "wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top", "wcancel.right=form.hcenter-2",

				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",

				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4" };

		final XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false); // stavi visual debug na debug_on debug-off (true-false)
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_sifvrpri", l_sifvrpri);
		textControlsPane.add("w_sifvrpri", w_sifvrpri);

		textControlsPane.add("l_ozpri", l_ozpri);
		textControlsPane.add("w_ozpri", w_ozpri);

		textControlsPane.add("l_nazpri", l_nazpri);
		textControlsPane.add("nazpri_pane", nazpri_pane);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);

		textControlsPane.add("wizlaz", wizlaz);

		textControlsPane.add("whelp", whelp);

		textControlsPane.add("wok", wok);
		this.setContentPane(textControlsPane);
	}

	// --------------------------------------------------------------------
	private boolean clear_data() {
		// Restores the same defaults the constructor sets and returns focus to the code field. It
		// always returns true.
		w_sifvrpri.setValue(new Integer(0));
		w_ozpri.setValue(new Integer(0));
		w_nazpri.setText(new String(" "));
		w_sifvrpri.requestFocusInWindow();
		return true;
	}

	// ---------------------------------------------------------------------------
	private boolean ctrl_flds() {

		// The checks run in order and stop at the first failure. An empty code fails first, then
		// text longer than 3 characters, then a value of 0. For example, "12" passes all three,
		// while "0" fails with the required-code message.
		if (w_sifvrpri.getText().trim().length() == 0) {
			w_sifvrpri.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}

		if (w_sifvrpri.getText().trim().length() > 3) {
			w_sifvrpri.requestFocus();
			poruka.setText(Fun.Convert("Šifra ne može biti duža od 3 mjesta ! "));
			return false;
		}

		// The code is parsed from its trimmed text, so " 0" also counts as missing.
		if (Integer.parseInt(w_sifvrpri.getText().trim()) == 0) {
			w_sifvrpri.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}

		// The flag is rejected when it is longer than one character or when it is empty.
		if (w_ozpri.getText().trim().length() > 1) {
			w_ozpri.requestFocus();
			poruka.setText(Fun.Convert("Oznakaa ne može biti duža od 1 mjesta ! "));
			return false;
		}

		if (w_ozpri.getText().trim().length() == 0) {
			w_ozpri.requestFocus();
			poruka.setText(Fun.Convert("Oznaka može biti 1-za primitak  , 2-za naknadu "));
			return false;
		}

		if (w_ozpri.getText().trim().length() > 2) {
			w_ozpri.requestFocus();
			poruka.setText(Fun.Convert("Oznaka može biti 1-za primitak  , 2-za naknadu "));
			return false;
		}

		return true;
	}

	// --------------------------------------------------------------------
	private boolean ins_data() {
		PreparedStatement stmt;
		ResultSet rs;

		try {
			stmt = con.prepareStatement(
					"insert into tvrprima ( sifvrpri, nazpri, oznakast , ozpri ) values (?,?,?,?)");

			// Looks for an existing row with the same code before inserting. If any row is found,
			// both statements are closed, an error sound plays, a red message is shown and nothing
			// is inserted.
			final String sql = "select * from tvrprima where   sifvrpri   = " + w_sifvrpri.getText();
			final Statement stmt_read = con.createStatement(); // definiraj temp za citanje
			rs = stmt_read.executeQuery(sql);
			// The colour is reset to green on each call so that an earlier red duplicate warning
			// does not tint the success message.
			poruka.setForeground(Color.green.darker());
			if (rs.next()) {
				stmt.close();
				stmt_read.close();
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra već postoji!");
				return false;
			}

			// Parameters in column order: the code as an int, the trimmed description with 500 as
			// the length argument, a single space for oznakast with 4 as the length argument, and
			// the flag as an int.
			stmt.setInt(1, Integer.parseInt(w_sifvrpri.getText()));
			Fun.safeSetString(stmt, 2, w_nazpri.getText().trim(), 500);
			Fun.safeSetString(stmt, 3, " ", 4);
			stmt.setInt(4, Integer.parseInt(w_ozpri.getText()));
			stmt.executeUpdate();
			stmt.close();
			stmt_read.close();

			// On success the form is reset for the next entry before the confirmation message is
			// shown.
			this.clear_data();
			poruka.setText("Podaci dodani");

		} catch (final Exception sqle) {
			// Any failure is logged and shown in a dialog, and the method returns false. The
			// caller's commit still runs afterward.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}
		return true;
	}

	// Main
	public static void main(final String args[], final Od02p12 prnt) {

		// Builds the window for the given arguments and parent, then shows it.
		final Od02p12_1 frm = new Od02p12_1(args, prnt);

		frm.setVisible(true);

	}

}
