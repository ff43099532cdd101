/*
 * Edits one action's head and its list of shops: the upper fields hold the head and one shop, and
 * the table holds the shop rows already saved. The constructor fills them through citaj_glavu and
 * getFileStats. Spremi runs ctrl, then writes the head and, where a shop number is given, that
 * shop row in one transaction, and then reloads the table and the parent list. Ispravi trgovinu
 * and Bri{i trgovinu act on the selected row, and w_redbr carries the row taken for correction
 * into the next Spremi. Head and shop queries bind their key through kljuc, so p_akcija decides
 * which rows later reads and writes touch.
 */
package hr.obradex.mpvp.mp62p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Akcija, Dodavanje and Ispravak of Mp62p01_2: the head of an action of the shop and year
 * (t_takcije2_gla: opis, br_cije the action's price list and br_predcije the one before it, both
 * Cijene dobavlja~a - cjenici of this shop and year, as Mp62p02_1 and Mp25p12_6 read them; the
 * dates, the pre-action's the start where none is given; the status of Mp62p01_filter) and its
 * shops (t_akcije2_sta: siftrg_sta with its start, end and pre-action dates, an empty one taken
 * from the action, and the statuses 0 that Obrada, Mp62p01_5 and Mp62p01_4, looks for). args[8] is the action, 0 a
 * new one, which Spremi numbers after the shop's last of the year. Spremi saves the head and,
 * where a shop is given, adds it or corrects the one Ispravi trgovinu took; a shop whose action
 * has begun (its pre-action or start done) is neither changed nor deleted.
 */
public class Mp62p01_1 extends MyJFrame {

	public String w_prghelp = "Mp62p01_1";
	/**
	 * Reassigned from IniXml.getConnection before each save, table read, shop read and delete, so
	 * those steps use whatever connection IniXml hands out at that moment.
	 */
	public Connection con;

	public String p_poduzece = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_operater = "";
	/**
	 * Stays 0 for a new action until spremi_glavu numbers it; from then on the form updates that
	 * action instead of inserting another, and kljuc binds the new number.
	 */
	public int p_akcija = 0;
	/** The shop row that Ispravi trgovinu took, 0 while a new one is entered. */
	public int w_redbr = 0;

	public JFormattedTextField w_broj;
	public JFormattedTextField w_status;
	public JTextField w_opis;
	public JFormattedTextField w_br_cije;
	public JFormattedTextField w_br_predcije;
	public JDateChooser w_datum;
	public JDateChooser w_datum_poc;
	public JDateChooser w_datum_kraj;
	public JDateChooser w_predcije_poc;
	/**
	 * Shop to add or correct; left empty or 0, ctrl skips the shop checks and Spremi saves the
	 * head only.
	 */
	public JFormattedTextField w_siftrg_sta;
	public JDateChooser w_poc_sta;
	public JDateChooser w_kraj_sta;
	public JDateChooser w_pred_sta;
	public JTable jt;
	DefaultTableModel _model;
	Vector vnames = new Vector();
	JLabel poruka;
	Mp62p01_2 parent;

	/**
	 * Reads company, shop, year and operator from args[0], [3], [4] and [6], and the action from
	 * args[8], so args needs at least nine entries.
	 */
	public Mp62p01_1(String[] args, Mp62p01_2 prnt) {
		super.setTitle(Fun.Convert("Akcija"));
		parent = prnt;
		p_poduzece = args[0];
		p_trgovina = args[3];
		p_godina = args[4];
		p_operater = args[6];
		p_akcija = Fun.Str2Int(args[8].trim());
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// The date pattern from the settings, dd/MM/yyyy where none is set, is shared by all seven
		// date choosers.
		String dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();
		setTitle(getTitle() + " - " + Fun.naziv_trgovine(con, p_poduzece, p_trgovina));
		// Closing the window, by the frame's own close or by Izlaz, refreshes the parent list so
		// it shows what was saved here.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (parent != null) parent.pomrefresh();
			}
		});

		// One whole-number format without grouping, shared by the action number, both price list
		// numbers and the shop number.
		DecimalFormat f_broj = new DecimalFormat("#####0");
		w_broj = new JFormattedTextField(f_broj);
		w_broj.setValue(Integer.valueOf(p_akcija));
		w_broj.setColumns(5);
		w_broj.setEditable(false);
		w_status = new JFormattedTextField(new DecimalFormat("#0"));
		w_status.setValue(Integer.valueOf(0));
		w_status.setColumns(2);
		w_status.setToolTipText(Fun.Convert("Status 0-Une{eno, 1-Pred akcija, 2-Akcija startala, 10-Zavr{ila, 20-Brisana"));
		w_opis = new JTextField(40);
		w_br_cije = new JFormattedTextField(f_broj);
		w_br_cije.setColumns(5);
		w_br_cije.setToolTipText(Fun.Convert("Cjenik akcije (Cijene dobavlja~a - cjenici ove trgovine)"));
		w_br_predcije = new JFormattedTextField(f_broj);
		w_br_predcije.setValue(Integer.valueOf(0));
		w_br_predcije.setColumns(5);
		w_br_predcije.setToolTipText(Fun.Convert("Cjenik s cijenama prije akcije, za kraj akcije (0 - nema)"));
		w_datum = new JDateChooser(dateFormat, "####/##/##", '_');
		w_datum.setDate(new Date());
		w_datum_poc = new JDateChooser(dateFormat, "####/##/##", '_');
		w_datum_kraj = new JDateChooser(dateFormat, "####/##/##", '_');
		w_predcije_poc = new JDateChooser(dateFormat, "####/##/##", '_');
		w_predcije_poc.setToolTipText(Fun.Convert("Pred akcija (cjenik prije akcije u trgovine, stare cijene za {tampu); prazno - po~etak"));
		w_siftrg_sta = new JFormattedTextField(f_broj);
		w_siftrg_sta.setColumns(4);
		Ttrgovine_Combo Csiftrg_sta = new Ttrgovine_Combo(w_siftrg_sta, 15, Fun.Str2Int(p_poduzece));
		w_poc_sta = new JDateChooser(dateFormat, "####/##/##", '_');
		w_kraj_sta = new JDateChooser(dateFormat, "####/##/##", '_');
		w_pred_sta = new JDateChooser(dateFormat, "####/##/##", '_');
		w_poc_sta.setToolTipText(Fun.Convert("Prazno - po~etak akcije"));
		w_kraj_sta.setToolTipText(Fun.Convert("Prazno - kraj akcije"));
		w_pred_sta.setToolTipText(Fun.Convert("Pred akcija u trgovini; prazno - pred akcija akcije"));

		// Ten headers, in the order getFileStats adds each row's ten values; citaj_trgovinu and
		// brisi_trgovinu read columns 0 (row number) and 1 (shop) by position.
		String[] naslovi = { "Red.br.", "Trgovina", "Po~etak", "Kraj", "Pred akcija", "Status po~.", "Zapisnik po~.", "Status kraj", "Zapisnik kraj", "Status pred" };
		for (int i = 0; i < naslovi.length; i++)
			vnames.add(Fun.Convert(naslovi[i]));
		// Filled before citaj_glavu runs; for a new action p_akcija is 0, so the query asks for
		// rows of action 0.
		_model = new DefaultTableModel(getFileStats(), vnames) {
			public boolean isCellEditable(int r, int c) {
				// Cells are read-only, so the table only serves to pick a row; changes go through
				// the fields and Spremi.
				return false;
			}
		};
		jt = new JTable(_model);
		jt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JPanel polja = new JPanel(new GridLayout(0, 1));
		polja.add(red("Akcija", w_broj, "Datum", w_datum, "Status", w_status));
		polja.add(red("Opis", w_opis));
		polja.add(red("Cjenik akcije", w_br_cije, "Cjenik prije akcije", w_br_predcije));
		polja.add(red("Po~etak", w_datum_poc, "Kraj", w_datum_kraj, "Pred akcija", w_predcije_poc));
		polja.add(red("Trgovina", w_siftrg_sta, "", Csiftrg_sta));
		polja.add(red("Po~etak u trgovini", w_poc_sta, "Kraj", w_kraj_sta, "Pred akcija", w_pred_sta));

		JPanel gumbi = new JPanel();
		gumb(gumbi, "Spremi", KeyEvent.VK_S, "O");
		gumb(gumbi, "Ispravi trgovinu", KeyEvent.VK_I, "I");
		gumb(gumbi, "Bri{i trgovinu", KeyEvent.VK_B, "B");
		gumb(gumbi, "Izlaz", KeyEvent.VK_Z, "Z");
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		citaj_glavu();
		setSize(900, 560);
		Fun.center(this);
	}

	/** A row of the form: label, field, label, field... */
	JPanel red(Object... d) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (int i = 0; i < d.length; i += 2) {
			p.add(new JLabel(Fun.Convert((String) d[i])));
			// Only date choosers get a fixed preferred size of 110 by 20; other components keep
			// their own.
			if (d[i + 1] instanceof JDateChooser) ((JComponent) d[i + 1]).setPreferredSize(new Dimension(110, 20));
			p.add((JComponent) d[i + 1]);
		}
		return p;
	}

	/**
	 * Adds a button with an Alt mnemonic; akcija picks the handler: O Spremi, I Ispravi trgovinu,
	 * B Bri{i trgovinu, Z Izlaz.
	 */
	void gumb(JPanel p, String tekst, int slovo, final String akcija) {
		JButton b = new JButton(Fun.Convert(tekst));
		b.setMnemonic(slovo);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (akcija.equals("O")) spremi();
				if (akcija.equals("I")) citaj_trgovinu();
				if (akcija.equals("B")) brisi_trgovinu();
				if (akcija.equals("Z")) {
					// Sends WINDOW_CLOSING first so that the window listener refreshes the parent
					// before dispose closes the frame.
					dispatchEvent(new WindowEvent(Mp62p01_1.this, WindowEvent.WINDOW_CLOSING));
					dispose();
				}
			}
		});
		p.add(b);
	}

	/** The head of the action args[8] into the fields. */
	void citaj_glavu() {
		// A new action has no head yet, so the fields keep their defaults.
		if (p_akcija == 0) return;
		try {
			PreparedStatement st = con.prepareStatement("select datum, opis, status, br_cije, br_predcije, datum_poc, datum_kraj, predcije_poc from t_takcije2_gla"
					+ " where poduzece = ? and siftrg = ? and godina = ? and broj_akcije = ?");
			kljuc(st);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				w_datum.setDate(rs.getDate("datum"));
				w_opis.setText(Fun.myGetString(rs, "opis").trim());
				w_status.setValue(Integer.valueOf(Fun.myGetInt(rs, "status")));
				w_br_cije.setValue(Integer.valueOf(Fun.myGetInt(rs, "br_cije")));
				w_br_predcije.setValue(Integer.valueOf(Fun.myGetInt(rs, "br_predcije")));
				w_datum_poc.setDate(rs.getDate("datum_poc"));
				w_datum_kraj.setDate(rs.getDate("datum_kraj"));
				w_predcije_poc.setDate(rs.getDate("predcije_poc"));
			}
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Binds company, shop, year and action as ? 1 to 4. */
	void kljuc(PreparedStatement st) throws Exception {
		st.setInt(1, Fun.Str2Int(p_poduzece));
		st.setInt(2, Fun.Str2Int(p_trgovina));
		st.setInt(3, Fun.Str2Int(p_godina));
		st.setInt(4, p_akcija);
	}

	/** The shops of the action. */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			con = IniXml.getConnection();
			PreparedStatement st = con.prepareStatement("select redbr, siftrg_sta, datum_poc, datum_kraj, predcije_poc, status_poc, zapisnik_poc,"
					+ " status_kraj, zapisnik_kraj, status_pred from t_akcije2_sta where poduzece = ? and siftrg = ? and godina = ? and broj_akcije = ?"
					+ " order by redbr");
			kljuc(st);
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				Vector r = new Vector();
				r.add(String.valueOf(Fun.myGetInt(rs, "redbr")));
				r.add(String.valueOf(Fun.myGetInt(rs, "siftrg_sta")));
				r.add(Fun.FormatDate(rs.getDate("datum_poc"), "dd.MM.yyyy"));
				r.add(Fun.FormatDate(rs.getDate("datum_kraj"), "dd.MM.yyyy"));
				r.add(Fun.FormatDate(rs.getDate("predcije_poc"), "dd.MM.yyyy"));
				for (String s : new String[] { "status_poc", "zapisnik_poc", "status_kraj", "zapisnik_kraj", "status_pred" })
					r.add(String.valueOf(Fun.myGetInt(rs, s)));
				results.add(r);
			}
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On a query failure the error is only printed, and the rows collected so far, possibly
		// none, are returned.
		return results;
	}

	/** Whether the select, its values bound in order, finds a row. */
	boolean postoji(String sql, int... v) throws Exception {
		PreparedStatement st = con.prepareStatement(sql);
		for (int i = 0; i < v.length; i++)
			st.setInt(i + 1, v[i]);
		ResultSet rs = st.executeQuery();
		boolean r = rs.next();
		rs.close();
		st.close();
		return r;
	}

	/**
	 * Whether a price list numbered broj exists for this company, shop and year in v_tprista_mp,
	 * matched as godpri and bropri.
	 */
	boolean cjenik(int broj) throws Exception {
		return postoji("select 1 from v_tprista_mp where poduzece = ? and siftrg = ? and godpri = ? and bropri = ?", Fun.Str2Int(p_poduzece),
				Fun.Str2Int(p_trgovina), Fun.Str2Int(p_godina), broj);
	}

	/** Whether the shop row has begun (its pre-action or start done). */
	boolean pocela(int redbr) throws Exception {
		return postoji("select 1 from t_akcije2_sta where poduzece = ? and siftrg = ? and godina = ? and broj_akcije = ? and redbr = ?"
				+ " and (status_poc <> 0 or status_pred <> 0)", Fun.Str2Int(p_poduzece), Fun.Str2Int(p_trgovina), Fun.Str2Int(p_godina), p_akcija, redbr);
	}

	/** The day of a date as yyyy-MM-dd, null for none. */
	static java.sql.Date dan(Date d) {
		// Passing through the yyyy-MM-dd text drops the time of day: 14:30 on a day becomes that
		// day at 00:00, so before() in ctrl compares whole days.
		return d == null ? null : java.sql.Date.valueOf(new java.sql.Date(d.getTime()).toString());
	}

	/** The action's pre-action date, its start where none is given. */
	java.sql.Date pred() {
		// The result passes through dan either way, so it keeps only the day; with both choosers
		// empty it is null.
		return dan(w_predcije_poc.getDate() == null ? w_datum_poc.getDate() : w_predcije_poc.getDate());
	}

	/** The checks of Spremi; null where all is right, else the message. */
	String ctrl() throws Exception {
		// The checks run in order and the first failure's message is returned, so the user sees
		// one problem at a time.
		if (w_opis.getText().trim().length() == 0) return "Upi{ite opis akcije";
		int br_cije = Fun.Str2Int(w_br_cije.getText().trim());
		// A number of 0 or below fails without a query; any other number must exist as a price
		// list of this shop and year.
		if (br_cije <= 0 || !cjenik(br_cije)) return "Cjenik akcije " + br_cije + " ne postoji u ovoj trgovini";
		int br_predcije = Fun.Str2Int(w_br_predcije.getText().trim());
		if (br_predcije != 0 && !cjenik(br_predcije)) return "Cjenik prije akcije " + br_predcije + " ne postoji u ovoj trgovini";
		Date poc = dan(w_datum_poc.getDate()), kraj = dan(w_datum_kraj.getDate());
		if (w_datum.getDate() == null || poc == null || kraj == null) return "Upi{ite datum, po~etak i kraj akcije";
		// Equal days pass: an action that starts and ends on the same day is allowed, since only
		// kraj strictly before poc fails.
		if (kraj.before(poc)) return "Kraj akcije je prije po~etka";
		int siftrg_sta = Fun.Str2Int(w_siftrg_sta.getText().trim());
		// With no shop given the head alone is valid, and the shop checks below are skipped.
		if (siftrg_sta == 0) return null;
		if (!postoji("select 1 from ttrgovin where poduzece = ? and siftrg = ?", Fun.Str2Int(p_poduzece), siftrg_sta))
			return "Trgovina " + siftrg_sta + " ne postoji";
		// Empty shop dates take the action's own, as spremi_trgovinu will store them; for example,
		// an action from 1.6 to 15.6 with a shop start of 20.6 and no shop end gives 15.6 before
		// 20.6, and the check fails.
		Date poc_sta = w_poc_sta.getDate() == null ? poc : dan(w_poc_sta.getDate());
		Date kraj_sta = w_kraj_sta.getDate() == null ? kraj : dan(w_kraj_sta.getDate());
		if (kraj_sta.before(poc_sta)) return "Kraj akcije u trgovini je prije po~etka";
		// redbr <> w_redbr lets a corrected row keep its own shop; for a new row w_redbr is 0, and
		// row numbers start at 1, so any existing row with that shop counts as a duplicate.
		if (postoji("select 1 from t_akcije2_sta where poduzece = ? and siftrg = ? and godina = ? and broj_akcije = ? and siftrg_sta = ? and redbr <> ?",
				Fun.Str2Int(p_poduzece), Fun.Str2Int(p_trgovina), Fun.Str2Int(p_godina), p_akcija, siftrg_sta, w_redbr))
			return "Trgovina " + siftrg_sta + " ve} je u akciji";
		// A row loaded through Ispravi trgovinu can still be edited in the fields, but once its
		// start or pre-action status is set the save is refused here.
		if (w_redbr > 0 && pocela(w_redbr)) return "Akcija je u trgovini po~ela, ne mijenja se";
		return null;
	}

	/** Spremi: the head, then the shop given, in one transaction. */
	public void spremi() {
		poruka.setForeground(Color.red);
		poruka.setText(" ");
		con = IniXml.getConnection();
		try {
			// The checks run before auto-commit is switched off, and a refused save returns here,
			// which skips the reload at the end.
			String greska = ctrl();
			if (greska != null) {
				poruka.setText(Fun.Convert(greska));
				return;
			}
			// Head and shop row are committed together; a failure in either rolls both back.
			con.setAutoCommit(false);
			spremi_glavu();
			if (Fun.Str2Int(w_siftrg_sta.getText().trim()) != 0) spremi_trgovinu();
			con.commit();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Akcija " + p_akcija + " spremljena"));
			// Clearing the shop fields and w_redbr means the next Spremi with a new shop number
			// inserts a new row instead of overwriting the corrected one.
			w_siftrg_sta.setValue(null);
			w_poc_sta.setDate(null);
			w_kraj_sta.setDate(null);
			w_pred_sta.setDate(null);
			w_redbr = 0;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			Fun.ErrDialog(this, e.getMessage());
		} finally {
			try {
				// Auto-commit is restored on every path, so later single statements, such as the
				// delete in brisi_trgovinu, commit at once.
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
		}
		// Reached after a commit or a caught error, but not after a refused check; the table and
		// the parent list are read again from the database.
		_model.setDataVector(getFileStats(), vnames);
		if (parent != null) parent.pomrefresh();
	}

	/**
	 * Numbers a new action and inserts its head, or updates the existing head; the operator of
	 * this form is written in both cases.
	 */
	void spremi_glavu() throws Exception {
		PreparedStatement st;
		if (p_akcija == 0) {
			// The next number is the highest for this company, shop and year plus one: a last
			// action of 7 gives 8, and none gives coalesce 0 plus 1, that is 1.
			st = con.prepareStatement("select coalesce(max(broj_akcije), 0) + 1 from t_takcije2_gla where poduzece = ? and siftrg = ? and godina = ?");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_trgovina));
			st.setInt(3, Fun.Str2Int(p_godina));
			ResultSet rs = st.executeQuery();
			rs.next();
			p_akcija = rs.getInt(1);
			rs.close();
			st.close();
			// Insert and update list their columns in the same order, with the four key values
			// last at 10 to 13, so the single binding block below serves both.
			st = con.prepareStatement("insert into t_takcije2_gla (datum, opis, status, operater, br_cije, br_predcije, datum_poc, datum_kraj,"
					+ " predcije_poc, poduzece, siftrg, godina, broj_akcije) values (?,?,?,?,?,?,?,?,?, ?,?,?,?)");
		} else
			st = con.prepareStatement("update t_takcije2_gla set datum = ?, opis = ?, status = ?, operater = ?, br_cije = ?, br_predcije = ?,"
					+ " datum_poc = ?, datum_kraj = ?, predcije_poc = ? where poduzece = ? and siftrg = ? and godina = ? and broj_akcije = ?");
		st.setDate(1, dan(w_datum.getDate()));
		st.setString(2, w_opis.getText().trim());
		st.setInt(3, Fun.Str2Int(w_status.getText().trim()));
		st.setString(4, p_operater);
		st.setInt(5, Fun.Str2Int(w_br_cije.getText().trim()));
		st.setInt(6, Fun.Str2Int(w_br_predcije.getText().trim()));
		st.setDate(7, dan(w_datum_poc.getDate()));
		st.setDate(8, dan(w_datum_kraj.getDate()));
		st.setDate(9, pred());
		st.setInt(10, Fun.Str2Int(p_poduzece));
		st.setInt(11, Fun.Str2Int(p_trgovina));
		st.setInt(12, Fun.Str2Int(p_godina));
		st.setInt(13, p_akcija);
		st.executeUpdate();
		st.close();
		w_broj.setValue(Integer.valueOf(p_akcija));
	}

	/** The shop row: a new one with the statuses 0, or the one Ispravi trgovinu took. */
	void spremi_trgovinu() throws Exception {
		PreparedStatement st;
		int redbr = w_redbr;
		if (redbr == 0) {
			// The new row number is the action's highest plus one; for example, rows 1 and 2 give
			// 3, and none gives 1.
			st = con.prepareStatement("select coalesce(max(redbr), 0) + 1 from t_akcije2_sta where poduzece = ? and siftrg = ? and godina = ? and broj_akcije = ?");
			kljuc(st);
			ResultSet rs = st.executeQuery();
			rs.next();
			redbr = rs.getInt(1);
			rs.close();
			st.close();
			// The five status columns are written as literal zeros for a new row, while the update
			// below leaves them as they are.
			st = con.prepareStatement("insert into t_akcije2_sta (siftrg_sta, datum_poc, datum_kraj, predcije_poc, operater, status_poc, zapisnik_poc,"
					+ " status_kraj, zapisnik_kraj, status_pred, poduzece, siftrg, godina, broj_akcije, redbr) values (?,?,?,?,?, 0,0,0,0,0, ?,?,?,?,?)");
		} else
			st = con.prepareStatement("update t_akcije2_sta set siftrg_sta = ?, datum_poc = ?, datum_kraj = ?, predcije_poc = ?, operater = ?"
					+ " where poduzece = ? and siftrg = ? and godina = ? and broj_akcije = ? and redbr = ?");
		// Each empty shop date takes the action's: the start from its start, the end from its end,
		// and the pre-action from pred, which in turn falls back to the action's start.
		java.sql.Date poc = w_poc_sta.getDate() == null ? dan(w_datum_poc.getDate()) : dan(w_poc_sta.getDate());
		st.setInt(1, Fun.Str2Int(w_siftrg_sta.getText().trim()));
		st.setDate(2, poc);
		st.setDate(3, w_kraj_sta.getDate() == null ? dan(w_datum_kraj.getDate()) : dan(w_kraj_sta.getDate()));
		st.setDate(4, w_pred_sta.getDate() == null ? pred() : dan(w_pred_sta.getDate()));
		st.setString(5, p_operater);
		st.setInt(6, Fun.Str2Int(p_poduzece));
		st.setInt(7, Fun.Str2Int(p_trgovina));
		st.setInt(8, Fun.Str2Int(p_godina));
		st.setInt(9, p_akcija);
		st.setInt(10, redbr);
		st.executeUpdate();
		st.close();
	}

	/** Ispravi trgovinu: the selected shop into the fields. */
	void citaj_trgovinu() {
		poruka.setForeground(Color.red);
		int yk = jt.getSelectedRow();
		if (yk < 0) {
			poruka.setText(Fun.Convert("Selektiraj trgovinu za ispravak"));
			return;
		}
		try {
			con = IniXml.getConnection();
			// Remembered so the next Spremi updates this row; the shop and row number come from
			// the table text, and the dates from the database.
			w_redbr = Fun.Str2Int(jt.getValueAt(yk, 0).toString());
			w_siftrg_sta.setValue(Integer.valueOf(Fun.Str2Int(jt.getValueAt(yk, 1).toString())));
			PreparedStatement st = con.prepareStatement("select datum_poc, datum_kraj, predcije_poc from t_akcije2_sta"
					+ " where poduzece = ? and siftrg = ? and godina = ? and broj_akcije = ? and redbr = ?");
			kljuc(st);
			st.setInt(5, w_redbr);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				w_poc_sta.setDate(rs.getDate("datum_poc"));
				w_kraj_sta.setDate(rs.getDate("datum_kraj"));
				w_pred_sta.setDate(rs.getDate("predcije_poc"));
			}
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Bri{i trgovinu: the selected shop, unless its action has begun there. */
	void brisi_trgovinu() {
		poruka.setForeground(Color.red);
		int yk = jt.getSelectedRow();
		if (yk < 0) {
			poruka.setText(Fun.Convert("Selektiraj trgovinu za brisanje"));
			return;
		}
		try {
			con = IniXml.getConnection();
			int redbr = Fun.Str2Int(jt.getValueAt(yk, 0).toString());
			// Checked before the confirmation, so a row that has begun is refused without asking.
			if (pocela(redbr)) {
				poruka.setText(Fun.Convert("Akcija je u trgovini po~ela, ne bri{e se"));
				return;
			}
			if (!Fun.DaNeDialog(this, Fun.Convert("@elite li stvarno brisati trgovinu " + jt.getValueAt(yk, 1) + " iz akcije ?"))) return;
			PreparedStatement st = con.prepareStatement("delete from t_akcije2_sta where poduzece = ? and siftrg = ? and godina = ? and broj_akcije = ? and redbr = ?");
			kljuc(st);
			st.setInt(5, redbr);
			st.executeUpdate();
			st.close();
			// Clears any row taken for correction, so the next Spremi cannot update a row number
			// that was just removed.
			w_redbr = 0;
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(this, e.getMessage());
		}
		// Reached after a delete or a caught error; a refusal or a cancelled confirmation returns
		// before this and leaves the table as it was.
		_model.setDataVector(getFileStats(), vnames);
	}

	/**
	 * Opens the form for args and parent; Mp62p01_2 calls it with itself as parent, and any
	 * failure while building the form is only printed.
	 */
	public static void main(String[] args, Mp62p01_2 parent) {
		try {
			Mp62p01_1 f = new Mp62p01_1(args, parent);
			f.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
