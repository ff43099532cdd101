/*
 * A Swing form for entering one trip record: a code, a date, a description and a purpose code. On
 * OK, ctrl_flds validates the fields and uses chkSvrha to check that the purpose code exists in
 * p_putsvh. Only then does ins_data insert a row into p_put, inside a transaction that the OK
 * handler commits or rolls back. One JDBC connection is opened in the constructor from the IniXml
 * options and is shared by every query. Closing the window, by the title bar or the Izlaz button,
 * closes that connection and asks the parent Pn01p07 to refresh.
 */
package hr.obradex.pn.pn01p07;

import hr.obradex.pn.util.Tsvrha_Combo;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Pn01p07_2 extends MyJFrame {

	/**
	 * Integer format with grouping turned off, shared by w_sifpt and w_sifsvh, so a value shows as
	 * 1234 rather than with separators; ctrl_flds relies on this because it limits the raw text
	 * length to 4 characters.
	 */
	private NumberFormat cijeli_brojevi;

	String w_prghelp = "Pn01p07_2";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Opened once in the constructor and used by ins_data and chkSvrha; windowClosing is the only
	 * place that closes it.
	 */
	Connection con;

	/**
	 * Positions 0 to 6 of the constructor's args fill these fields; p_poduzece and p_godina are
	 * written into every inserted p_put row.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String dateFormat = "";
	/**
	 * Scratch strings used by ins_data to rebuild the date text in year-month-day order.
	 */
	String ddd, dday, dmonth, dyear, novi_datum;

	JLabel poruka;

	Pn01p07 parent;
	Pn01p07_2 frame;

	JFormattedTextField w_sifpt;
	JFormattedTextField w_datum;
	JFormattedTextField w_opis;
	JFormattedTextField w_sifsvh;
	JFormattedTextField w_osvrh;

	Tsvrha_Combo csvrha;

	/**
	 * args must hold at least seven entries, or the assignments below throw
	 * ArrayIndexOutOfBoundsException before the frame is built.
	 */
	public Pn01p07_2(String args[], Pn01p07 prnt) {

		super.setTitle(Fun.Convert("Unos putovanja"));

		frame = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A load failure is only printed, so the option reads below still run.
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
		// This pattern drives the w_datum formatter, while ins_data splits the date text at fixed
		// positions, so both assume two-digit day and month fields separated by one character.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class named in the options so DriverManager can
			// find it for the URL.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {

			// Each step has its own try, so a failed close still lets the parent refresh run.
			public void windowClosing(WindowEvent e) {

				// zatvori bazu

				try {
					con.close();
				} catch (Exception e1) {
				}

				// refresh parenta

				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}
			}
		});

		setSize(550, 300);
		Fun.center(this);

		DecimalFormat deci_brojevi = new DecimalFormat("##,###,##0.00");

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		w_sifpt = new JFormattedTextField(cijeli_brojevi);
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_opis = new JFormattedTextField();
		w_sifsvh = new JFormattedTextField(cijeli_brojevi);
		w_osvrh = new JFormattedTextField();

		// Code fields start at 0 and the date at the current day; ctrl_flds rejects a code left at
		// 0.
		w_sifpt.setValue(new Integer(0));
		w_datum.setValue(new Date());
		w_opis.setValue(new String(""));
		w_sifsvh.setValue(new Integer(0));
		w_osvrh.setValue(new String(""));

		csvrha = new Tsvrha_Combo(w_sifsvh, 75, Fun.Str2Int(p_poduzece));

		JLabel l_sifpt = new JLabel(Fun.Convert("Šifra *"));
		JLabel l_datum = new JLabel(Fun.Convert("Datum *"));
		JLabel l_opis = new JLabel(Fun.Convert("Opis"));
		JLabel l_sifsvh = new JLabel(Fun.Convert("Svrha putovanja *"));
		JLabel l_datform = new JLabel(Fun.Convert("(dd/mm/yyyy)"));

		l_sifpt.setLabelFor(w_sifpt);
		l_datum.setLabelFor(w_datum);
		l_opis.setLabelFor(w_opis);
		l_sifsvh.setLabelFor(w_sifsvh);

		w_sifpt.setToolTipText(Fun.Convert("Šifra putovanja"));
		w_datum.setToolTipText(Fun.Convert("Datum putovanja"));
		w_opis.setToolTipText(Fun.Convert("Opis putovanja"));
		w_sifsvh.setToolTipText(Fun.Convert("Šifra svrhe putovanja"));
		csvrha.setToolTipText(Fun.Convert("Opis svrhe putovanja"));

		w_sifpt.setColumns(5);
		w_datum.setColumns(10);
		w_opis.setColumns(30);
		w_sifsvh.setColumns(5);

		w_datum.setHorizontalAlignment(SwingConstants.RIGHT);

		w_sifpt.requestFocusInWindow();

		// ------- poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Green marks success; every validation or insert failure switches the label to red, and
		// ins_data sets it back to green before its duplicate check.
		poruka.setForeground(Color.green.darker());

		// ------- panel *GLAVNI PANEL
		JPanel textControlsPane = new JPanel();
		// ----------- command button
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Auto-commit is turned off so the insert can be rolled back on an exception, and it is
		// turned back on afterwards on both paths. ins_data catches its own errors and returns
		// false instead of throwing, so in that case commit and the parent refresh still run.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");

				if (ctrl_flds()) {
					try {
						con.setAutoCommit(false);
						ins_data();
						con.commit();
						parent.pomrefresh();
					} // try
					catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
					} // catch

					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
				} // if
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides the frame, then sends it a WINDOW_CLOSING event so the listener above
				// closes the connection and refreshes the parent, exactly as the title-bar close
				// does.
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
			public void actionPerformed(ActionEvent evt) {
				// Builds helpDirectory/Pn01p07_2.pdf from w_prghelp and hands that path to
				// Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// ------ poruka

		JPanel por = new JPanel();

		por.setLayout(new GridLayout());

		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// *XmFormLayout
		String[] constraints = {

		"l_sifpt.top=form.top+20", "l_sifpt.left=form.left+20",

		"w_sifpt.vcenter=l_sifpt.vcenter",
				"w_sifpt.left=l_sifsvh.right+20",

				"l_datum.top=l_sifpt.bottom+12", "l_datum.left=l_sifpt.left",

				"w_datum.vcenter=l_datum.vcenter",
				"w_datum.left=l_sifsvh.right+20",

				"l_datform.top=l_sifpt.bottom+12",
				"l_datform.left=w_datum.right+20",

				"l_opis.top=l_datum.bottom+12", "l_opis.left=l_datum.left",

				"w_opis.vcenter=l_opis.vcenter",
				"w_opis.left=l_sifsvh.right+20",

				"l_sifsvh.top=l_opis.bottom+12", "l_sifsvh.left=l_opis.left",

				"w_sifsvh.vcenter=l_sifsvh.vcenter",
				"w_sifsvh.left=l_sifsvh.right+20",

				"csvrha.vcenter=l_sifsvh.vcenter",
				"csvrha.left=w_sifsvh.right+20",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",

				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2",

				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",

				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wizlaz.right+4"

		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// These string keys are how XmFormLayout links each component to the constraints above;
		// renaming one without the other leaves that component unplaced.
		textControlsPane.add("l_sifpt", l_sifpt);
		textControlsPane.add("w_sifpt", w_sifpt);
		textControlsPane.add("l_datum", l_datum);
		textControlsPane.add("l_datform", l_datform);
		textControlsPane.add("w_datum", w_datum);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_opis", w_opis);
		textControlsPane.add("l_sifsvh", l_sifsvh);
		textControlsPane.add("w_sifsvh", w_sifsvh);
		textControlsPane.add("csvrha", csvrha);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	// *clear_data
	private boolean clear_data() {
		w_sifpt.setValue(new Integer(0));
		w_datum.setValue(null);
		w_opis.setValue(new String(""));
		w_sifsvh.setValue(new Integer(0));
		w_sifpt.requestFocus();
		return true;
	}

	// *ctrl_flds
	private boolean ctrl_flds() {

		if (w_sifpt.getText().trim().length() == 0) {
			w_sifpt.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos šifre putovanja je obavezan! "));
			return false;
		}

		if (w_sifpt.getText().trim().length() > 4) {
			w_sifpt.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Šifra putovanja smije imati najviše 4 znamenke! "));
			return false;
		}

		// Compares the literal text, so only text that is exactly "0" is rejected here.
		if (w_sifpt.getText().trim().compareTo("0") == 0) {
			w_sifpt.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra putovanja ne može biti 0!"));
			poruka.setForeground(Color.red);
			return false;
		}

		if (w_sifsvh.getText().trim().length() == 0) {
			w_sifsvh.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos šifre svrhe je obavezan! "));
			return false;
		}

		if (w_sifsvh.getText().trim().length() > 4) {
			w_sifsvh.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra svrhe smije imati najviše 4 znamenke! "));
			return false;
		}

		if (w_sifsvh.getText().trim().compareTo("0") == 0) {
			w_sifsvh.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra svrhe ne može biti 0!"));
			poruka.setForeground(Color.red);
			return false;
		}

		// chkSvrha returns 0 both when no p_putsvh row matches and when the query fails, so either
		// case blocks the insert.
		if (chkSvrha(Fun.Str2Int(w_sifsvh.getText().trim())) == 0) {
			w_sifsvh.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra svrhe ne postoji u bazi podataka!"));
			poruka.setForeground(Color.red);
			return false;
		}
		return true;
	}

	// *ins_data
	private boolean ins_data() {

		try {

			PreparedStatement stmt = con
					.prepareStatement("insert into p_put "
							+ "(  poduzece,    godina,      sifpt, "
							+ "      datum,       opis,        sifsvh       ) "
							+ "values (?,?,?,?,?,?)");

			// The duplicate check matches on sifpt alone, so a code already used under any
			// poduzece or godina blocks the insert.
			String sql = "select   sifpt "
					+ "    from   p_put "
					+ "     where  sifpt = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_sifpt.getText().trim()));

			ResultSet rs = stmt_read.executeQuery();
			poruka.setForeground(Color.green.darker());
			// Any matching row means the code is taken; both statements are closed before
			// returning.
			if (rs.next()) {
				stmt.close();
				stmt_read.close();

				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra putovanja već postoji!");
				return false;
			}

			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(p_godina));
			stmt.setInt(3, Fun.Str2Int(w_sifpt.getText().trim()));
			
			// Characters 0-1 are taken as day, 3-4 as month and 6 onward as year, so text shaped
			// ab/cd/efgh becomes efgh-cd-ab, the form java.sql.Date.valueOf accepts.
			try {
				ddd = w_datum.getText();

				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				novi_datum = null;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
				System.out.println("date exception");
			}

			Fun.safeSetString(stmt, 5, w_opis.getText().trim(), 30);
			stmt.setInt(6, Fun.Str2Int(w_sifsvh.getText()));
			System.out.println(stmt);
			stmt.executeUpdate();

			stmt.close();
			stmt_read.close();
			// Clearing happens before the success text is set, so the message stays visible while
			// the fields reset.
			clear_data();
			poruka.setText("Podaci dodani");
			return true;
		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrSound();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podaci nisu dodani! Provjerite unos."));
			return false;
		}
	}

	// *chkSvrha
	int chkSvrha(int sifra) {

		int val = 0;

		try {
			String sql = "select                      count(sifsvh)  as count "
					+ "   from p_putsvh "
					+ "             where  sifsvh  =          " + sifra;

			System.out.println(sql);

			Statement stmt = con.createStatement();

			ResultSet rs = stmt.executeQuery(sql);
			if (rs.next()) {
				val = rs.getInt("count");
			}
			rs.close();
			stmt.close();
			return val;
		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return 0;
		}
	}

	// *main
	public static void main(String args[], Pn01p07 prnt) {
		Pn01p07_2 frm = new Pn01p07_2(args, prnt);
		frm.setVisible(true);
	}

}
