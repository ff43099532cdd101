/*
 * Shows a form for entering a membership record: a partner code, a device or service code, start
 * and end dates, a description and a status. These are written to f_tclan for the company passed
 * in args. The constructor loads settings and the database connection from IniXml, then lays out
 * the fields and buttons with XmFormLayout. On OK, ctrl_flds checks that the partner exists in
 * tpartner and the device exists in f_tsprave. Then ins_data runs inside a manual transaction; it
 * refuses a second active row for the same partner and device, and otherwise inserts one. Each
 * accepted OK and each close of the window make the parent Ft02p01 refresh through pomrefresh.
 */
package hr.obradex.ft.ft02p01;

import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ft02p01_1 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Base name of the help PDF; whelp opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Ft02p01_1";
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
	String dateFormat = "";
	/**
	 * The p_ fields are overwritten from args in the constructor. p_poduzece is the company key
	 * bound into every query here and must parse as an int.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	JLabel poruka;
	/**
	 * Parent window, refreshed after each OK that passes validation and when this window closes.
	 */
	Ft02p01 parent;
	/**
	 * Lets the anonymous listeners, such as the Izlaz handler, reach this window.
	 */
	Ft02p01_1 frame; // this prozor
	String werrmsg = "";
	JFormattedTextField w_sifpart;
	JFormattedTextField w_sifsp;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_opis;
	JFormattedTextField w_status;
	public Tpartner_Combo Csifpart;
	public F_Tsprave_Combo Csifsp;

	/**
	 * Scratch values for the date conversion, reused in turn by the start-date and end-date blocks
	 * of ins_data.
	 */
	public String ddd, dday, dmonth, dyear, novi_datum;

	// -----------------------------------------------------------------------------
	public Ft02p01_1(String[] args, Ft02p01 prnt) {
		super.setTitle("Unos članarina");
		frame = this;
		parent = prnt;
		// args needs at least seven entries; indexes 0 to 6 fill the p_ fields in declaration
		// order, and fewer throws ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// A failed load is only printed, and construction goes on with whatever IniXml holds
			// afterwards.
			IniXml.IniXml();
		} catch (final Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// The date fields display and parse with this pattern. ins_data parses the text with it
		// too.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// -------------------------------------------------------------------------
		con = IniXml.getConnection();
		// -------------------------------------------------------------------------
		addWindowListener(new WindowAdapter() {
			// Runs both for the title-bar close and for the WINDOW_CLOSING event sent by the Izlaz
			// button, so the parent refreshes either way; errors are ignored.
			public void windowClosing(WindowEvent e) {
				try {
					parent.pomrefresh();
				} catch (final Exception e1) {
				}
			}
		});
		// -------------------------------------------------------------------------

		setSize(600, 300);
		Fun.center(this);

		MaskFormatter f_opis = null;

		// The pattern "#####0" gives whole numbers with at least one digit and no grouping
		// separators, so the field text can later go through Integer.parseInt after trim.
		final DecimalFormat f_sifpart = new DecimalFormat("#####0");
		final DecimalFormat f_sifsp = new DecimalFormat("#####0");
		final DecimalFormat f_status = new DecimalFormat("#####0");

		try {
			// Each '*' accepts any character, so the mask only caps the description length. If the
			// pattern threw, f_opis would stay null.
			f_opis = new MaskFormatter(
					"************************************************************************************************************************");
		} catch (final ParseException e1) {
		}
		// ---Definicija labela-----------------------------------------------------
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0));
		w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
		final JLabel l_sifpart = new JLabel("Korisnik");
		l_sifpart.setLabelFor(w_sifpart);
		w_sifpart.setToolTipText("Šifra korisnika");
		w_sifpart.setColumns(6);
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		w_sifsp = new JFormattedTextField(f_sifsp);
		w_sifsp.setValue(new Integer(0));
		w_sifsp.setHorizontalAlignment(SwingConstants.RIGHT);
		final JLabel l_sifsp = new JLabel("Sprava-usluga");
		l_sifsp.setLabelFor(w_sifsp);
		w_sifsp.setToolTipText("Usluga ili sprava za koju se koristi članarina");
		w_sifsp.setColumns(6);
		// Integer.parseInt throws NumberFormatException here if p_poduzece is not numeric, which
		// stops construction.
		Csifsp = new F_Tsprave_Combo(w_sifsp, 15, Integer.parseInt(p_poduzece));

		w_datumod = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
		// Both date fields start at today, so an untouched form describes a membership that starts
		// and ends on the same day.
		w_datumod.setValue(new java.util.Date());
		w_datumod.setHorizontalAlignment(SwingConstants.LEFT);
		final JLabel l_datumod = new JLabel("Početak");
		l_datumod.setLabelFor(w_datumod);
		w_datumod.setToolTipText("Od datuma");
		w_datumod.setColumns(6);

		w_datumdo = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
		w_datumdo.setValue(new java.util.Date());
		w_datumdo.setHorizontalAlignment(SwingConstants.LEFT);
		final JLabel l_datumdo = new JLabel("Kraj");
		l_datumdo.setLabelFor(w_datumdo);
		w_datumdo.setToolTipText("Kraj važenja članarine");
		w_datumdo.setColumns(6);

		w_opis = new JFormattedTextField(f_opis);
		w_opis.setValue(new String(""));
		final JLabel l_opis = new JLabel("Opis");
		l_opis.setLabelFor(w_opis);
		w_opis.setToolTipText("Opis");
		w_opis.setColumns(30);

		w_status = new JFormattedTextField(f_status);
		w_status.setValue(new Integer(0));
		w_status.setHorizontalAlignment(SwingConstants.RIGHT);
		final JLabel l_status = new JLabel("Status");
		l_status.setLabelFor(w_status);
		w_status.setToolTipText("Status članarine 0-aktivna");
		w_status.setColumns(6);

		w_sifpart.requestFocusInWindow();
		// ---Definicija labela-----------------------------------------------------
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Green marks success. ctrl_flds and ins_data switch the colour to red for errors, and
		// ins_data sets it back to green before its own check.
		poruka.setForeground(Color.green.darker());

		// ---Definicija -----------------------------------------------------------
		final JPanel textControlsPane = new JPanel();

		final JButton wok = new JButton(("OK"));
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		// buttoni ---------------------------------------------------------------
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Clears the message from the previous attempt before validating again.
				poruka.setText(" ");

				// Validation runs before auto-commit is turned off, so its lookups are not part of
				// the insert transaction.
				if (!ctrl_flds())
					return;

				try {
					con.setAutoCommit(false);

					// The commit below follows whatever ins_data returns. When it returns false,
					// nothing was inserted, and the commit has no insert to apply.
					ins_data();

					con.commit();

				} catch (final Exception sqle) {
					// Reached when setAutoCommit or commit throws, since ins_data catches its own
					// exceptions. The work is rolled back and the message is shown in a dialog.
					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null, (sqle.getLocalizedMessage()));
					} catch (final Exception e1) {
					}
				}

				try {
					// Restores auto-commit after both the commit and the rollback paths, so later
					// statements on con are not left in an open transaction.
					con.setAutoCommit(true);
				} catch (final Exception e1) {
				}

				try {
					parent.pomrefresh();
				} catch (final Exception e1) {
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
				// Closing is deferred until the current event finishes. The synthetic
				// WINDOW_CLOSING then reaches the listener above, which refreshes the parent.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (final Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		// ---Ubacim labele,polja i buttone na pane2--------------------------------
		final JPanel por = new JPanel();
		// A one-cell grid, so the message label fills the 590-pixel-wide bar under the form.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each name before the dot must match the key passed to add below. Labels sit 20 px from
		// the left edge, fields at 120 and combos at 220, and each row starts 12 px below the
		// previous label. The buttons sit 8 px above the bottom: Clear ends 2 px left of centre,
		// OK is to its left, Izlaz and help are to its right, with 4 px gaps. The message bar sits
		// 4 px above the buttons.
		final String[] constraints = {

				"l_sifpart.top=form.top+20",
				"l_sifpart.left=form.left+20",

				"w_sifpart.vcenter=l_sifpart.vcenter",
				"w_sifpart.left=form.left+120",

				"Csifpart.vcenter=l_sifpart.vcenter",
				"Csifpart.left=form.left+220",

				"l_sifsp.top=l_sifpart.bottom+12",
				"l_sifsp.left=form.left+20",

				"w_sifsp.vcenter=l_sifsp.vcenter",
				"w_sifsp.left=form.left+120",

				"Csifsp.vcenter=l_sifsp.vcenter",
				"Csifsp.left=form.left+220",

				"l_datumod.top=l_sifsp.bottom+12",
				"l_datumod.left=form.left+20",

				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=form.left+120",

				"l_datumdo.top=l_datumod.bottom+12",
				"l_datumdo.left=form.left+20",

				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=form.left+120",

				"l_opis.top=l_datumdo.bottom+12",
				"l_opis.left=form.left+20",

				"w_opis.vcenter=l_opis.vcenter",
				"w_opis.left=w_sifpart.left",

				"l_status.top=l_opis.bottom+12",
				"l_status.left=form.left+20",

				"w_status.vcenter=l_status.vcenter",
				"w_status.left=form.left+120",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4",

				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2",

				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",

				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4",

		};
		final XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// The order of add calls does not matter for placement; XmFormLayout resolves positions
		// from the names and constraints.
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("l_sifsp", l_sifsp);
		textControlsPane.add("w_sifsp", w_sifsp);
		textControlsPane.add("Csifsp", Csifsp);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_opis", w_opis);
		textControlsPane.add("l_status", l_status);
		textControlsPane.add("w_status", w_status);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		this.setContentPane(textControlsPane);
	}

	// -----------------------------------------------------------------------------
	private boolean clear_data() {
		// Resets every field to the same defaults the constructor sets and puts focus back on the
		// partner code.
		w_sifpart.setValue(new Integer(0));
		w_sifsp.setValue(new Integer(0));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_opis.setValue(new String(""));
		w_status.setValue(new Integer(0));
		w_sifpart.requestFocusInWindow();
		// Always true; no caller uses the result.
		return true;
	}

	// -----------------------------------------------------------------------------
	private boolean ctrl_flds() {

		// Returns false only when a lookup runs and finds no row. It then shows a red message and
		// focuses the field at fault, and the partner is checked before the device.
		ResultSet rs;
		try {
			final String sql = " select    nazpart1  from tpartner " + " where sifpart  = ?"
					+ "   and poduzece = ?";
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			// Non-numeric or empty text throws NumberFormatException here, which the catch below
			// handles.
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			rs = stmt_read.executeQuery();
			if (!rs.next()) { // nije nasao
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} else {
				rs.close();
				stmt_read.close();
			}
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			final String sql = " select    naziv  from f_tsprave " + " where sifsp  = ?"
					+ "   and poduzece = ?";
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifsp.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			rs = stmt_read.executeQuery();
			if (!rs.next()) { // nije nasao
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Sprava ne postoji ! "));
				w_sifsp.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} else {
				rs.close();
				stmt_read.close();
			}
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	// -----------------------------------------------------------------------------
	private boolean ins_data() {
		try {

			final PreparedStatement stmt = con
					.prepareStatement("insert into f_tclan ( " + "poduzece   , " + " sifpart    , " + " datumod    , "
							+ " datumdo    , " + " opis       , " + " status     , " + " sifsp         "
							+ ") values (?,?,?,?,?,?,?)");

			// An active membership is a row with status 0 for the same company, partner and
			// device. Rows with any other status do not block a new one.
			final String sql = "select * from  f_tclan " + " where poduzece = ?"
					+ " and   sifpart  = ?" + " and   sifsp    = ?"
					+ " and   status = 0";
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifsp.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			poruka.setForeground(Color.green.darker());
			// On a duplicate, both statements are closed and the method returns false with a red
			// message, so nothing is inserted.
			if (rs.next()) { // nadjen
				stmt.close();
				stmt_read.close();
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Već postoji aktivna članarina !!");
				return false;
			}

			// Parameters follow the column list of the insert: 1 company, 2 partner, 3 start, 4
			// end, 5 description, 6 status, 7 device.
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));

			stmt.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));

			// datum iz polja (dateFormat) pretvara u yyyy-MM-dd
			try {
				ddd = w_datumod.getText();
				// Parses the field text with the configured dateFormat and rebuilds it as
				// yyyy-MM-dd for java.sql.Date.valueOf. Example: "07/03/2024" with the default
				// "dd/MM/yyyy" becomes "2024-03-07".
				final java.util.Date dtod = new SimpleDateFormat(dateFormat).parse(ddd);
				dday = new SimpleDateFormat("dd").format(dtod);
				dmonth = new SimpleDateFormat("MM").format(dtod);
				dyear = new SimpleDateFormat("yyyy").format(dtod);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
			} catch (final Exception sqlf) {
				System.out.println(sqlf);
			}

			try {
				ddd = w_datumdo.getText();
				// Converts the end date into parameter 4 the same way as the start date. A parse
				// failure is only printed, and parameter 4 is then not set.
				final java.util.Date dtdo = new SimpleDateFormat(dateFormat).parse(ddd);
				dday = new SimpleDateFormat("dd").format(dtdo);
				dmonth = new SimpleDateFormat("MM").format(dtdo);
				dyear = new SimpleDateFormat("yyyy").format(dtdo);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (final Exception sqlf) {
				System.out.println(sqlf);
			}

			// Trimming removes trailing padding from the masked description field.
			stmt.setString(5, w_opis.getText().trim());

			stmt.setInt(6, Integer.parseInt(w_status.getText().trim()));

			stmt.setInt(7, Integer.parseInt(w_sifsp.getText().trim()));

			// The row is only committed when the OK handler calls commit after this method
			// returns.
			stmt.executeUpdate();

			stmt.close();
			stmt_read.close();

			// clear_data does not change the colour, so the success message keeps the green set
			// before the duplicate check.
			clear_data();
			poruka.setText("Podaci dodani");

		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText("Podaci nisu dodani");
			Fun.ErrDialog(null, (sqle.getLocalizedMessage()));

			// Errors are reported to the user here and turned into false. The OK handler ignores that result,
			// so the rollback path there is not reached for failures inside this method.
			return false;
		}

		return true;
	}

	// ----------------------------------------------------------------------------
	public static void main(String[] args, Ft02p01 prnt) {
		// With a second parameter, this is not the JVM launch signature. Callers use it to build
		// the window with args and a parent, then show it.
		final Ft02p01_1 frm = new Ft02p01_1(args, prnt);
		frm.setVisible(true);
	}
}
