/*
 * Edits the company's single row of tpoduzec_ug: its partner, registration numbers, tax office and
 * other payroll data. The constructor opens its own JDBC connection from the IniXml options,
 * builds the fields and lays them out with XmFormLayout, and then citaj() fills them from the
 * stored row. OK runs ctrl_dok(), which requires an existing partner and a matbroj, and then
 * snimi(), which replaces the row in one transaction. Izlaz closes the window through
 * WINDOW_CLOSING so that the connection is closed as well.
 */
package hr.obradex.ug.ug11p01;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/*   opis : podaci poduzeca za obracun placa (tpoduzec_ug), jedan slog po poduzecu            */

public class Ug11p01_1 extends MyJFrame {

	public String w_prghelp = "Ug11p01_1";
	public String helpDirectory = "";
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

	JLabel poruka;
	/**
	 * The frame itself, used by the listeners as the window to close and as the owner of error
	 * dialogs.
	 */
	Ug11p01_1 frame;

	JFormattedTextField w_sifpart;
	JFormattedTextField w_matbroj;
	JFormattedTextField w_matbrpodbr;
	JFormattedTextField w_regdopr;
	JFormattedTextField w_porured;
	JFormattedTextField w_porispostava;
	JFormattedTextField w_obrtnica;
	JFormattedTextField w_sifmba;
	JFormattedTextField w_vobu;
	Tpartner_Combo Csifpart;

	public Ug11p01_1(String[] args) {
		super.setTitle(Fun.Convert("Poduze}e za OD"));
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Failures to read the options or to connect are only printed; the form still opens.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Both the close box and Izlaz end here, so the connection is closed either way. Errors on
		// close are ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		DecimalFormat f_broj = new DecimalFormat("#######0");
		w_sifpart = new JFormattedTextField(f_broj);
		w_sifpart.setValue(new Integer(0));
		w_sifpart.setColumns(7);
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		// These fields hold plain strings from tekst(); the column count only sizes them.
		w_matbroj = tekst(13);
		w_matbrpodbr = tekst(13);
		w_regdopr = tekst(13);
		w_porured = tekst(5);
		w_porispostava = new JFormattedTextField(f_broj);
		w_porispostava.setValue(new Integer(0));
		w_porispostava.setColumns(5);
		w_obrtnica = tekst(20);
		w_sifmba = new JFormattedTextField(f_broj);
		w_sifmba.setValue(new Integer(0));
		w_sifmba.setColumns(5);
		// The integer fields start at 0, so a company without a stored row saves 0 wherever
		// nothing was typed.
		w_vobu = new JFormattedTextField(new DecimalFormat("#0"));
		w_vobu.setValue(new Integer(0));
		w_vobu.setColumns(2);

		JLabel l_sifpart = new JLabel(Fun.Convert("Partner (poduze}e)"));
		JLabel l_matbroj = new JLabel(Fun.Convert("Mati~ni broj / OIB"));
		JLabel l_matbrpodbr = new JLabel(Fun.Convert("Mati~ni broj podru`nice"));
		JLabel l_regdopr = new JLabel(Fun.Convert("Reg. broj doprinosa"));
		JLabel l_porured = new JLabel(Fun.Convert("Porezni ured"));
		JLabel l_porispostava = new JLabel(Fun.Convert("Porezna ispostava"));
		JLabel l_obrtnica = new JLabel(Fun.Convert("Broj obrtnice"));
		JLabel l_sifmba = new JLabel(Fun.Convert("[ifra MBA"));
		JLabel l_vobu = new JLabel(Fun.Convert("Vrsta obveznika"));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(520, 20));

		final JButton wok = new JButton("OK");
		final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Nothing is written unless every check passes, and snimi() reports its own
				// outcome.
				if (ctrl_dok()) snimi();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// Each name must match the key of a component added below. The labels stack down from the
		// partner row, while the buttons and the message are anchored to the bottom of the form.
		String[] constraints = { "l_sifpart.top=form.top+20", "l_sifpart.left=form.left+20",
				"w_sifpart.vcenter=l_sifpart.vcenter", "w_sifpart.left=form.left+190",
				"Csifpart.vcenter=l_sifpart.vcenter", "Csifpart.left=w_sifpart.right+8", "Csifpart.right=form.right-20",
				"l_matbroj.top=l_sifpart.bottom+12", "l_matbroj.left=l_sifpart.left",
				"w_matbroj.vcenter=l_matbroj.vcenter", "w_matbroj.left=w_sifpart.left",
				"l_matbrpodbr.top=l_matbroj.bottom+12", "l_matbrpodbr.left=l_sifpart.left",
				"w_matbrpodbr.vcenter=l_matbrpodbr.vcenter", "w_matbrpodbr.left=w_sifpart.left",
				"l_regdopr.top=l_matbrpodbr.bottom+12", "l_regdopr.left=l_sifpart.left",
				"w_regdopr.vcenter=l_regdopr.vcenter", "w_regdopr.left=w_sifpart.left",
				"l_porured.top=l_regdopr.bottom+12", "l_porured.left=l_sifpart.left",
				"w_porured.vcenter=l_porured.vcenter", "w_porured.left=w_sifpart.left",
				"l_porispostava.top=l_porured.bottom+12", "l_porispostava.left=l_sifpart.left",
				"w_porispostava.vcenter=l_porispostava.vcenter", "w_porispostava.left=w_sifpart.left",
				"l_obrtnica.top=l_porispostava.bottom+12", "l_obrtnica.left=l_sifpart.left",
				"w_obrtnica.vcenter=l_obrtnica.vcenter", "w_obrtnica.left=w_sifpart.left",
				"l_sifmba.top=l_obrtnica.bottom+12", "l_sifmba.left=l_sifpart.left",
				"w_sifmba.vcenter=l_sifmba.vcenter", "w_sifmba.left=w_sifpart.left",
				"l_vobu.top=l_sifmba.bottom+12", "l_vobu.left=l_sifpart.left",
				"w_vobu.vcenter=l_vobu.vcenter", "w_vobu.left=w_sifpart.left",
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wok.bottom=wizlaz.bottom", "wok.top=wizlaz.top", "wok.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("l_matbroj", l_matbroj);
		textControlsPane.add("w_matbroj", w_matbroj);
		textControlsPane.add("l_matbrpodbr", l_matbrpodbr);
		textControlsPane.add("w_matbrpodbr", w_matbrpodbr);
		textControlsPane.add("l_regdopr", l_regdopr);
		textControlsPane.add("w_regdopr", w_regdopr);
		textControlsPane.add("l_porured", l_porured);
		textControlsPane.add("w_porured", w_porured);
		textControlsPane.add("l_porispostava", l_porispostava);
		textControlsPane.add("w_porispostava", w_porispostava);
		textControlsPane.add("l_obrtnica", l_obrtnica);
		textControlsPane.add("w_obrtnica", w_obrtnica);
		textControlsPane.add("l_sifmba", l_sifmba);
		textControlsPane.add("w_sifmba", w_sifmba);
		textControlsPane.add("l_vobu", l_vobu);
		textControlsPane.add("w_vobu", w_vobu);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
		setSize(580, 470);
		Fun.center(this);
		// Runs last, after every field exists, so the stored values replace the defaults.
		citaj();
	}

	/**
	 * A plain text field that starts with an empty string as its value.
	 */
	private static JFormattedTextField tekst(int cols) {
		JFormattedTextField f = new JFormattedTextField();
		f.setValue("");
		f.setColumns(cols);
		return f;
	}

	/** Fills the fields from the company's row, where there is one. */
	private void citaj() {
		try {
			// With no row for the company the fields keep their defaults, and the first OK inserts
			// the row.
			PreparedStatement stmt = con.prepareStatement("select * from tpoduzec_ug where poduzece = ?");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				w_sifpart.setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
				w_matbroj.setValue(Fun.myGetString(rs, "matbroj").trim());
				w_matbrpodbr.setValue(Fun.myGetString(rs, "matbrpodbr").trim());
				w_regdopr.setValue(Fun.myGetString(rs, "regdopr").trim());
				w_porured.setValue(Fun.myGetString(rs, "porured").trim());
				w_porispostava.setValue(new Integer(Fun.myGetInt(rs, "porispostava")));
				w_obrtnica.setValue(Fun.myGetString(rs, "obrtnica").trim());
				w_sifmba.setValue(new Integer(Fun.myGetInt(rs, "sifmba")));
				w_vobu.setValue(new Integer(Fun.myGetInt(rs, "vobu")));
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Checks, in order: partner typed, partner present in tpartner, matbroj not blank. The first
	 * failure focuses its field and shows the reason in red.
	 */
	private boolean ctrl_dok() {
		poruka.setForeground(Color.red);
		// A partner code of 0 is refused before any query.
		if (Fun.Str2Long(w_sifpart.getText().trim()) == 0) {
			w_sifpart.requestFocus();
			poruka.setText(Fun.Convert("Unos partnera poduze}a je obavezan."));
			return false;
		}
		try {
			PreparedStatement stmt = con.prepareStatement("select 1 from tpartner where poduzece = ? and sifpart = ?");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setLong(2, Fun.Str2Long(w_sifpart.getText().trim()));
			ResultSet rs = stmt.executeQuery();
			boolean ima = rs.next();
			rs.close();
			stmt.close();
			if (!ima) {
				w_sifpart.requestFocus();
				poruka.setText(Fun.Convert("Partner ne postoji."));
				return false;
			}
		} catch (Exception sqle) {
			// A database error stops the save without a message.
			sqle.printStackTrace();
			return false;
		}
		if (w_matbroj.getText().trim().length() == 0) {
			w_matbroj.requestFocus();
			poruka.setText(Fun.Convert("Unos mati~nog broja je obavezan."));
			return false;
		}
		return true;
	}

	/** Replaces the company's row with the values of the fields. */
	private void snimi() {
		try {
			// The delete and the insert share one transaction, so if the insert fails the rollback
			// keeps the old row. Auto-commit is turned back on in both paths.
			con.setAutoCommit(false);
			PreparedStatement stmt = con.prepareStatement("delete from tpoduzec_ug where poduzece = ?");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.executeUpdate();
			stmt.close();
			stmt = con.prepareStatement("insert into tpoduzec_ug (poduzece, sifpart, matbroj, matbrpodbr, regdopr, porured,"
					+ " porispostava, obrtnica, sifmba, vobu) values (?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setLong(2, Fun.Str2Long(w_sifpart.getText().trim()));
			// The text fields go through Fun.safeSetString with 50 as its last argument; the
			// number fields are parsed from their text.
			Fun.safeSetString(stmt, 3, w_matbroj.getText().trim(), 50);
			Fun.safeSetString(stmt, 4, w_matbrpodbr.getText().trim(), 50);
			Fun.safeSetString(stmt, 5, w_regdopr.getText().trim(), 50);
			Fun.safeSetString(stmt, 6, w_porured.getText().trim(), 50);
			stmt.setInt(7, Fun.Str2Int(w_porispostava.getText().trim()));
			Fun.safeSetString(stmt, 8, w_obrtnica.getText().trim(), 50);
			stmt.setInt(9, Fun.Str2Int(w_sifmba.getText().trim()));
			stmt.setInt(10, Fun.Str2Int(w_vobu.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			con.commit();
			con.setAutoCommit(true);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Podaci snimljeni"));
		} catch (Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			sqle.printStackTrace();
			Fun.ErrDialog(frame, sqle.getMessage());
		}
	}

	public static void main(String[] args) {
		// No try here, so an exception while building the frame ends main.
		Ug11p01_1 frm = new Ug11p01_1(args);
		frm.setVisible(true);
	}
}
