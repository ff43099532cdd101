/*
 * Edits one wholesale issue note in a Swing window. Header and item fields go through ctrl_glava,
 * upis_glave and dodaj_stavku, which write tizdgla_vp, tizdsta_vp, tzalihe_mp and tbroj, and also
 * tira for invoices booked in IRA. The shared state is the note key (w_poduzece, w_godina,
 * w_sifskla, w_brojizd) plus w_brojfak and w_redbri; w_brojizd 0 means nothing is stored yet. Each
 * item add or delete runs in one transaction together with its stock change. After each change the
 * table is reloaded from the database by citaj_stavke.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Izdatnica (ili izdatnica/faktura), iz liste Vp03p01 (i sa komentarima, Vp03p11_1, iz Vp03p11):
 * glava (datum, kupac, vrsta prometa, dani odgode, komentar ispod stavaka) i stavke kojima se
 * naziv mo`e prepisati komentarom. Nova izdatnica dobiva broj iz tbroj (dokument 300, faktura
 * 310 za vrstu 1) pri prvoj stavci; svaka stavka se odmah upisuje u tizdsta_vp s PDV-om artikla i
 * skida sa zaliha skladi{ta (tzalihe_mp), a brisanje je vra}a. args: 0-6 sesija, 7 vrsta ("1" s
 * fakturom, "2"), 8 broj izdatnice za ispravak, 10 njezino skladi{te. S prvom postavkom programa
 * Vp03p01_1 (tchk, kao u pretvorbama u fakturu Vp04p01_4, Vp04p03_11, Vp03p05_2f) faktura ide u
 * knjigu IRA: dobiva redni broj IRA (dokument 600, u izdat) i red u tira, kojem iznose stavaka
 * upisuje Vp03p99_11.
 */
public class Vp03p01_1 extends MyJFrame {

	public String w_prghelp = "Vp03p01_1";
	Connection con;
	Vp03p01 parent;
	String w_poduzece, w_godina, w_operater, w_tipizda, w_trgovina;
	/**
	 * w_brojizd, w_brojfak and w_redbri stay 0 until a header is stored or read. w_redbri is the
	 * IRA row number and is non-zero only for an invoice when w_dali_ira is 1.
	 */
	int w_sifskla, w_brojizd = 0, w_brojfak = 0, w_redbri = 0, w_dali_ira;

	public JTextField w_datizd = new JTextField(10);
	public JTextField w_sifpart = new JTextField(6);
	public JTextField w_sifprom = new JTextField("2", 4);
	public JTextField w_dvo = new JTextField("0", 4);
	public JTextArea w_komentar = new JTextArea(2, 40);
	public JLabel l_broj = new JLabel(" ");
	public JTextField w_sifart = new JTextField(8);
	public JTextField w_naziv = new JTextField(30);
	public JTextField w_kolicina = new JTextField(8);
	public JTextField w_cijena = new JTextField(8);
	public JTextField w_rabat = new JTextField("0", 5);
	public JLabel poruka = new JLabel(" ");
	public JTable jt;
	Vector vnames = new Vector();
	/**
	 * Cells are never editable, so the table only shows data; rows change only through reloading.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Vp03p01_1(String[] args, Vp03p01 prnt) {
		this(args);
		parent = prnt;
	}

	protected Vp03p01_1(String[] args) {
		w_poduzece = args[0];
		w_godina = args[4];
		w_operater = args[6];
		w_tipizda = args[7];
		w_trgovina = args[3];
		w_sifskla = Fun.Str2Int(args[2]);
		// Edit mode needs more than ten arguments and a positive args[8]. In that case the store
		// comes from args[10] instead of args[2].
		if (args.length > 10 && Fun.Str2Int(args[8]) > 0) {
			w_brojizd = Fun.Str2Int(args[8]);
			w_sifskla = Fun.Str2Int(args[10]);
		}
		con = IniXml.getConnection();
		// Setting 1 for Vp03p01_1 is read once per window and decides whether new invoices get an
		// IRA row.
		w_dali_ira = Fun.GetChk(con, w_poduzece, "Vp03p01_1", 1);
		setTitle(naslov());
		w_datizd.setText(Fun.FormatDate(new java.util.Date()));
		for (String s : new String[] { "RB", "[ifra", "Naziv / komentar", "JM", "Koli~ina", "Cijena", "Rabat %", "Iznos" }) vnames.add(Fun.Convert(s));
		jt = new JTable(_model);

		JPanel glava = new JPanel(new GridLayout(2, 6, 4, 2));
		for (String s : new String[] { "Broj", "Datum", "Kupac", "Vrsta prometa", "Dana odgode", "" }) glava.add(new JLabel(Fun.Convert(s)));
		glava.add(l_broj);
		glava.add(w_datizd);
		glava.add(w_sifpart);
		glava.add(w_sifprom);
		glava.add(w_dvo);
		glava.add(new JLabel(" "));
		JPanel gore = new JPanel(new BorderLayout());
		gore.add(glava, BorderLayout.NORTH);
		JPanel kom = new JPanel(new BorderLayout());
		kom.add(new JLabel("Komentar"), BorderLayout.WEST);
		kom.add(new JScrollPane(w_komentar), BorderLayout.CENTER);
		gore.add(kom, BorderLayout.SOUTH);

		JPanel stavka = new JPanel(new GridLayout(2, 5, 4, 2));
		for (String s : new String[] { "Artikl", "Naziv / komentar", "Koli~ina", "Cijena", "Rabat %" }) stavka.add(new JLabel(Fun.Convert(s)));
		stavka.add(w_sifart);
		stavka.add(w_naziv);
		stavka.add(w_kolicina);
		stavka.add(w_cijena);
		stavka.add(w_rabat);
		JButton wdodaj = new JButton("Dodaj");
		wdodaj.setMnemonic(KeyEvent.VK_D);
		JButton wbrisi = new JButton("Brisanje");
		wbrisi.setMnemonic(KeyEvent.VK_B);
		JButton wglava = new JButton("Spremi glavu");
		wglava.setMnemonic(KeyEvent.VK_G);
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		wstampa.setMnemonic(KeyEvent.VK_P);
		JButton wexit = new JButton("Exit");
		wexit.setMnemonic(KeyEvent.VK_X);
		wdodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dodaj_stavku();
			}
		});
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brisi_stavku();
			}
		});
		wglava.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Saving the header alone works only for an existing note (w_brojizd > 0), so this
				// button never allocates numbers; a new note gets its numbers with its first item.
				// The chain stops at the first false, and the message appears only if the check,
				// the write and the IRA update all succeed. Auto-commit stays on here.
				if (ctrl_glava() && w_brojizd > 0 && upis_glave() && ira()) poruka("Glava spremljena", true);
			}
		});
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stampa();
			}
		});
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The parent list is refreshed before the window is disposed.
				osvjezi();
				dispose();
			}
		});
		JPanel gumbi = new JPanel();
		for (JButton b : new JButton[] { wdodaj, wbrisi, wglava, wstampa, wexit }) gumbi.add(b);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(stavka, BorderLayout.NORTH);
		dolje.add(poruka, BorderLayout.CENTER);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(900, 560);
		Fun.center(this);
		// The header is read before the items so that w_brojfak and w_redbri are known before any
		// print or IRA update.
		if (w_brojizd > 0) citaj_glavu();
		citaj_stavke();
	}

	protected String naslov() {
		// Only type 1 gets the invoice title; any other type, including 2, is titled as a plain
		// issue note.
		return w_tipizda.trim().equals("1") ? "Izdatnica/Faktura" : "Izdatnica";
	}

	/** Osvje`ava listu iz koje je izdatnica otvorena. */
	protected void osvjezi() {
		if (parent != null) parent.pomrefresh();
	}

	private void poruka(String s, boolean ok) {
		poruka.setForeground(ok ? Color.green.darker() : Color.red);
		poruka.setText(Fun.Convert(s));
	}

	/**
	 * Binds the values in order with setObject, so the number of varargs must match the number of
	 * question marks in sql.
	 */
	private PreparedStatement pripremi(String sql, Object... v) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
		return ps;
	}

	private void citaj_glavu() {
		try {
			PreparedStatement ps = pripremi("select * from tizdgla_vp where poduzece = ? and godizd = ? and sifskla = ? and brojizd = ?", Fun.Str2Int(w_poduzece),
					Fun.Str2Int(w_godina), w_sifskla, w_brojizd);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				w_datizd.setText(Fun.FormatDate(rs.getDate("datizd")));
				w_sifpart.setText(String.valueOf(rs.getInt("sifpart")));
				w_sifprom.setText(String.valueOf(rs.getInt("sifprom")));
				w_dvo.setText(String.valueOf(rs.getInt("rokdvo")));
				w_komentar.setText(Fun.myGetString(rs, "komentar").trim());
				w_brojfak = rs.getInt("brojfak");
				// The izdat column holds the IRA row number as text, as written by upis_glave; 0
				// means the invoice is not in IRA.
				w_redbri = Fun.Str2Int(Fun.myGetString(rs, "izdat"));
				// The label shows the note number, followed by the invoice number only when
				// w_brojfak is positive.
				l_broj.setText(w_brojizd + (w_brojfak > 0 ? Fun.Convert(" / ra~un ") + w_brojfak : ""));
			} else {
				poruka("Izdatnica misteriozno nestala !!", false);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Kupac i vrsta prometa moraju postojati, datum mora biti ispravan. */
	private boolean ctrl_glava() {
		// An unparseable date fails first, before any query runs.
		if (Fun.myTo_Date(w_datizd.getText()) == null) {
			poruka("Upi{i datum izdatnice", false);
			return false;
		}
		try {
			ResultSet rs = pripremi("select nazpart1 from tpartner where poduzece = ? and sifpart = ?", Fun.Str2Int(w_poduzece), Fun.Str2Int(w_sifpart.getText()))
					.executeQuery();
			if (!rs.next()) {
				poruka("Nema kupca " + w_sifpart.getText().trim(), false);
				return false;
			}
			rs = pripremi("select nazprom from tvrprom where poduzece = ? and sifprom = ?", Fun.Str2Int(w_poduzece), Fun.Str2Int(w_sifprom.getText())).executeQuery();
			if (!rs.next()) {
				poruka("Vrsta prometa ne postoji !", false);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			poruka(e.getMessage(), false);
			return false;
		}
		return true;
	}

	/**
	 * Sljede}i broj dokumenta iz tbroj (po skladi{tu kad tvrdokum.oj = 1); brojilo se uve}a. Bez
	 * brojila broj nastavlja iza najve}eg broja u tizdgla_vp (IRA, 600: u tira) i brojilo se stvara.
	 */
	private int broj(int sifdok) throws Exception {
		int oj = oj(sifdok);
		ResultSet rs = pripremi("select broj from tbroj where poduzece = ? and godina = ? and sifdok = ? and oj = ?", Fun.Str2Int(w_poduzece), Fun.Str2Int(w_godina), sifdok, oj)
				.executeQuery();
		int b = 1;
		if (rs.next()) {
			b = Math.max(1, rs.getInt(1));
			pripremi("update tbroj set broj = ? where poduzece = ? and godina = ? and sifdok = ? and oj = ?", b + 1, Fun.Str2Int(w_poduzece), Fun.Str2Int(w_godina),
					sifdok, oj).executeUpdate();
		} else {
			// Type 310 continues after the highest brojfak; every other non-IRA type continues
			// after the highest brojizd.
			String kol = sifdok == 310 ? "brojfak" : "brojizd";
			// The query always has three placeholders. For a count without a unit, "and 0 = ?" is
			// bound to oj, which is 0, so it is always true and spans all stores. For IRA (600)
			// without a unit, the trgovina code is bound as oj instead.
			rs = pripremi(sifdok == 600 ? "select coalesce(max(redbri), 0) + 1 from tira where poduzece = ? and godina = ? and oj = ?"
					: "select coalesce(max(" + kol + "), 0) + 1 from tizdgla_vp where poduzece = ? and godizd = ?" + (oj == 0 ? " and 0 = ?" : " and sifskla = ?"),
					Fun.Str2Int(w_poduzece), Fun.Str2Int(w_godina), sifdok == 600 && oj == 0 ? Fun.Str2Int(w_trgovina) : oj).executeQuery();
			rs.next();
			b = rs.getInt(1);
			pripremi("insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?,?,?,?,?)", Fun.Str2Int(w_poduzece), Fun.Str2Int(w_godina), sifdok, oj, b + 1)
					.executeUpdate();
		}
		return b;
	}

	/** Skladi{te izdatnice kad se dokument broji po skladi{tu (tvrdokum.oj = 1), ina~e 0. */
	private int oj(int sifdok) throws Exception {
		ResultSet rs = pripremi("select oj from tvrdokum where poduzece = ? and sifdok = ?", Fun.Str2Int(w_poduzece), sifdok).executeQuery();
		// A missing tvrdokum row also gives 0, so the count then runs across all stores.
		return rs.next() && rs.getInt(1) == 1 ? w_sifskla : 0;
	}

	/** Iznosi stavaka fakture u njezin red knjige IRA (Vp03p99_11, kao nakon pretvorbe u fakturu). */
	private boolean ira() {
		// With no IRA row (w_redbri 0) this returns true without calling anything. Otherwise the
		// call gets the store at index 2 and the invoice number at index 7.
		return w_redbri == 0 || Vp03p99_11.proknjizi_fakturu_u_iru(new String[] { w_poduzece, "", String.valueOf(w_sifskla), w_trgovina, w_godina, "", w_operater,
				String.valueOf(w_brojfak) });
	}

	/** Nova glava (brojevi iz tbroj) ili ispravak postoje}e. */
	private boolean upis_glave() {
		try {
			// Relies on ctrl_glava having accepted the date; a null date would throw below and be
			// reported as a failure.
			java.sql.Date d = Fun.myTo_Date(w_datizd.getText());
			int part = Fun.Str2Int(w_sifpart.getText()), prom = Fun.Str2Int(w_sifprom.getText()), dvo = Fun.Str2Int(w_dvo.getText());
			// The due date is the issue date plus the number of days in w_dvo; for example, 30
			// gives the date 30 days later. It is also written to tira as datdvo.
			java.sql.Date dospijece = java.sql.Date.valueOf(d.toLocalDate().plusDays(dvo));
			if (w_brojizd == 0) {
				// Numbers are taken in order: note (300), then invoice (310) only for type 1, then
				// IRA row (600) only when there is an invoice and IRA booking is on.
				w_brojizd = broj(300);
				w_brojfak = w_tipizda.trim().equals("1") ? broj(310) : 0;
				w_redbri = w_brojfak > 0 && w_dali_ira == 1 ? broj(600) : 0;
				ResultSet rs = pripremi("select vlapart from tpartner where poduzece = ? and sifpart = ?", Fun.Str2Int(w_poduzece), part).executeQuery();
				// The account partner is tpartner.vlapart when that is positive; otherwise it is
				// the buyer itself.
				int vla = rs.next() && rs.getInt(1) > 0 ? rs.getInt(1) : part;
				pripremi("insert into tizdgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart, sifprom, datfak, brojfak, sifskla, statusdo, obracpp, rabgla,"
						+ " tipizda, sysdat, rokdvo, izdat, komentar, sifval, siftrg, bropri, broobr, pronal, kor_ime) values (?,?,?,?,?,?,?,?,?,?,0,1,0,?,?,?,?,?,0,0,0,0,0,?)",
						Fun.Str2Int(w_poduzece), w_brojizd, Fun.Str2Int(w_godina), d, part, vla, prom, d, w_brojfak, w_sifskla, Fun.Str2Int(w_tipizda),
						new java.sql.Date(System.currentTimeMillis()), dvo, String.valueOf(w_redbri), w_komentar.getText(), w_operater).executeUpdate();
				// The IRA row copies the partner's VAT number and takes the smallest rate code
				// with status 0 from tporstop. Its unit is the store when notes are numbered per
				// store, otherwise the trgovina code. The movement type goes into sifras.
				if (w_redbri > 0)
					pripremi("insert into tira (poduzece, oj, godina, redbri, brofak, datfak, datdvo, sifpart, maticni, sifpor, neizvoz, kposnov, kpporez, rjeseno, autom,"
							+ " broobr, opisfak, automsk, autosk, autook, dev, iznosd, netuzem, sifras, autogk, rj) select poduzece, ?, ?, ?, ?, ?, ?, sifpart, pdvbroj,"
							+ " (select min(sifpor) from tporstop where poduzece = ? and status = 0), 0, 0, 0, 0, 0, 0, ' ', 0, 0, 0, 0, 0, 0, ?, 0, 0 from tpartner"
							+ " where poduzece = ? and sifpart = ?", oj(300) > 0 ? w_sifskla : Fun.Str2Int(w_trgovina), Fun.Str2Int(w_godina), w_redbri, w_brojfak, d, dospijece,
							Fun.Str2Int(w_poduzece), prom, Fun.Str2Int(w_poduzece), part).executeUpdate();
				l_broj.setText(w_brojizd + (w_brojfak > 0 ? Fun.Convert(" / ra~un ") + w_brojfak : ""));
			} else {
				// An existing note keeps its numbers; only the date (also used as datfak), buyer,
				// type, days and comment change.
				pripremi("update tizdgla_vp set datizd = ?, datfak = ?, sifpart = ?, sifprom = ?, rokdvo = ?, komentar = ? where poduzece = ? and godizd = ?"
						+ " and sifskla = ? and brojizd = ?", d, d, part, prom, dvo, w_komentar.getText(), Fun.Str2Int(w_poduzece), Fun.Str2Int(w_godina), w_sifskla,
						w_brojizd).executeUpdate();
				if (w_redbri > 0) pripremi("update tira set datfak = ?, datdvo = ?, sifpart = ?, maticni = (select pdvbroj from tpartner where poduzece = ? and sifpart = ?), sifras = ?"
						+ " where poduzece = ? and godina = ? and redbri = ? and brofak = ?", d, dospijece, part, Fun.Str2Int(w_poduzece), part, prom, Fun.Str2Int(w_poduzece),
						Fun.Str2Int(w_godina), w_redbri, w_brojfak).executeUpdate();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			poruka(e.getMessage(), false);
			return false;
		}
	}

	/** Upisuje stavku (s glavom ako je izdatnica nova), PDV po stopi artikla i skida zalihu. */
	private void dodaj_stavku() {
		int sifart = Fun.Str2Int(w_sifart.getText());
		double kol, cij, rab;
		try {
			// Decimals may use a comma or a point. A blank quantity becomes 0 and is then
			// rejected. A blank price becomes -1, meaning the price list value is used. A blank
			// rebate becomes 0.
			kol = w_kolicina.getText().trim().length() == 0 ? 0 : Double.parseDouble(w_kolicina.getText().trim().replace(',', '.'));
			cij = w_cijena.getText().trim().length() == 0 ? -1 : Double.parseDouble(w_cijena.getText().trim().replace(',', '.'));
			rab = w_rabat.getText().trim().length() == 0 ? 0 : Double.parseDouble(w_rabat.getText().trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			poruka("Upi{i koli~inu, cijenu i rabat kao brojeve", false);
			return;
		}
		if (sifart == 0) {
			poruka("Upi{i {ifru artikla", false);
			return;
		}
		if (kol == 0) {
			poruka("Upi{i koli~inu", false);
			return;
		}
		// Buyer and type are checked before any write, so an invalid header never opens a
		// transaction.
		if (!ctrl_glava()) return;
		// Remembered before upis_glave so that a failed first item can clear the numbers it was
		// given.
		boolean nova = w_brojizd == 0;
		try {
			// One row supplies the name, unit, tax code and rate. The rate is the newest tporstop
			// rate by validity date, else the tporgru rate, else 0. The row also supplies the
			// price list price cijena2 for this store and the purchase unit value of the receipt
			// item referenced by that price row.
			ResultSet rs = pripremi("select t1.nazart, t1.jmjere, t1.sifpor, coalesce((select s.stopa1 from tporstop s where s.poduzece = t1.poduzece and s.sifpor = t1.sifpor"
					+ " order by s.datum_vazenja desc limit 1), (select g.porez1 from tporgru g where g.poduzece = t1.poduzece and g.sifpor = t1.sifpor), 0) as stopa,"
					+ " (select c.cijena2 from tcijene c where c.poduzece = t1.poduzece and c.siftrg = ? and c.sifart = t1.sifart limit 1) as vpc,"
					+ " (select p.jnabvrije from tcijene c join tprista_vp p on p.poduzece = c.poduzece and p.sifskla = c.siftrg and p.bropri = c.bropri and p.brstapri = c.brstapri"
					+ " and p.datpri = c.datpri where c.poduzece = t1.poduzece and c.siftrg = ? and c.sifart = t1.sifart limit 1) as nab"
					+ " from tartikli t1 where t1.poduzece = ? and t1.sifart = ?", w_sifskla, w_sifskla, Fun.Str2Int(w_poduzece), sifart).executeQuery();
			if (!rs.next()) {
				poruka("Nema artikla " + sifart, false);
				return;
			}
			// A blank price takes the list price; a missing list price reads as 0 through
			// getDouble.
			if (cij < 0) cij = rs.getDouble("vpc");
			String naziv = w_naziv.getText().trim().length() > 0 ? w_naziv.getText().trim() : Fun.myGetString(rs, "nazart").trim();
			double stopa = rs.getDouble("stopa");
			// Example: 10 units at 5.00 with a 10% rebate give a rebate of 5.00. At a 25% rate,
			// VAT is (50.00 − 5.00) × 25% = 11.25.
			double vrabat = Fun.round(kol * cij * rab / 100, 2);
			double porez = Fun.round((kol * cij - vrabat) * stopa / 100, 2);
			// From here auto-commit is off, so the header insert, counter updates, item insert and
			// stock change commit or roll back together.
			con.setAutoCommit(false);
			if (!upis_glave()) throw new Exception("glava");
			// The next item number is the highest plus one for this note, which is 1 for a new
			// note.
			ResultSet r2 = pripremi("select coalesce(max(brstaiz), 0) + 1 from tizdsta_vp where poduzece = ? and godizd = ? and sifskla = ? and brojizd = ?",
					Fun.Str2Int(w_poduzece), Fun.Str2Int(w_godina), w_sifskla, w_brojizd).executeQuery();
			r2.next();
			int rb = r2.getInt(1);
			// vpmarz is the amount after rebate less the purchase value. With the example above
			// and a purchase unit value of 3.00: 50 − 5 − 30 = 15.00. The unit of measure is
			// padded and cut to three characters.
			pripremi("insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifprom, sifskla, kolizl, vpmarz, vpcije, vtroizvo,"
					+ " vporez1, vporez2, vporez3, stopapos, stopafix, sifpor, vrabat, rabsta, nazart, jm, broobr, tip, pet) values (?,?,?,?,?,?,?,?,?,?,?,?,0,?,0,0,?,0,?,?,?,?,?,0,?,0)",
					Fun.Str2Int(w_poduzece), w_brojizd, Fun.Str2Int(w_godina), rb, sifart, Fun.myTo_Date(w_datizd.getText()), Fun.Str2Int(w_sifpart.getText()),
					Fun.Str2Int(w_sifprom.getText()), w_sifskla, kol, Fun.round(kol * cij - vrabat - kol * rs.getDouble("nab"), 2), cij, porez, stopa, rs.getInt("sifpor"), vrabat, rab, naziv,
					(Fun.myGetString(rs, "jmjere").trim() + "   ").substring(0, 3), w_tipizda.trim()).executeUpdate();
			// Stock is reduced by the quantity and by quantity times price before rebate.
			zalihe(sifart, kol, kol * cij);
			con.commit();
			con.setAutoCommit(true);
			// IRA amounts are refreshed after the commit, outside the transaction; the result is
			// not checked.
			ira();
			poruka("Podaci dodani", true);
			w_sifart.setText("");
			w_naziv.setText("");
			w_kolicina.setText("");
			w_cijena.setText("");
			citaj_stavke();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			// For a new note the counter updates were rolled back, so the number fields and the
			// label return to the unsaved state.
			if (nova) {
				w_brojizd = 0;
				w_brojfak = 0;
				w_redbri = 0;
				l_broj.setText(" ");
			}
			poruka("Stavka nije dodana: " + e.getMessage(), false);
		}
	}

	/** Izlaz artikla iz zaliha skladi{ta (negativna koli~ina vra}a zalihu). */
	private void zalihe(int sifart, double kol, double vri) throws Exception {
		// Updates the row for this store, year and article. If none exists, a row is created
		// holding only this movement, so stock starts negative; for example, issuing 5 creates
		// kolzal −5.
		int n = pripremi("update tzalihe_mp set kolizl = kolizl + ?, vriizl = vriizl + ?, kolzal = kolzal - ?, vrizal = vrizal - ? where poduzece = ? and siftrg = ?"
				+ " and godzal = ? and sifart = ?", kol, vri, kol, vri, Fun.Str2Int(w_poduzece), w_sifskla, Fun.Str2Int(w_godina), sifart).executeUpdate();
		if (n == 0)
			pripremi("insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolinv, vriinv, kolula, vriula, kolizl, vriizl, kolzal, vrizal, razlcije)"
					+ " values (?,?,?,?,0,0,0,0,?,?,?,?,0)", Fun.Str2Int(w_poduzece), w_sifskla, Fun.Str2Int(w_godina), sifart, kol, vri, -kol, -vri).executeUpdate();
	}

	private void brisi_stavku() {
		int yk = jt.getSelectedRow();
		if (yk < 0) {
			poruka("Selektiraj stavku za brisanje", false);
			return;
		}
		// Column 0 holds brstaiz, as loaded by citaj_stavke.
		int rb = Fun.Str2Int(jt.getValueAt(yk, 0).toString());
		try {
			con.setAutoCommit(false);
			ResultSet rs = pripremi("select sifart, kolizl, vpcije from tizdsta_vp where poduzece = ? and godizd = ? and sifskla = ? and brojizd = ? and brstaiz = ?",
					Fun.Str2Int(w_poduzece), Fun.Str2Int(w_godina), w_sifskla, w_brojizd, rb).executeQuery();
			if (rs.next()) {
				// Reverses the stock change with the negative quantity and with quantity times the
				// stored price, the same value dodaj_stavku used.
				zalihe(rs.getInt("sifart"), -rs.getDouble("kolizl"), -rs.getDouble("kolizl") * rs.getDouble("vpcije"));
				pripremi("delete from tizdsta_vp where poduzece = ? and godizd = ? and sifskla = ? and brojizd = ? and brstaiz = ?", Fun.Str2Int(w_poduzece),
						Fun.Str2Int(w_godina), w_sifskla, w_brojizd, rb).executeUpdate();
			}
			con.commit();
			con.setAutoCommit(true);
			ira();
			poruka("Stavka obrisana", true);
			citaj_stavke();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			poruka(e.getMessage(), false);
		}
	}

	/**
	 * With w_brojizd 0 no rows match and the table is emptied. The amount column is quantity times
	 * price less the rebate, without VAT; for example, 10 × 5.00 − 5.00 = 45.00.
	 */
	private void citaj_stavke() {
		Vector rows = new Vector();
		try {
			ResultSet rs = pripremi("select brstaiz, sifart, nazart, jm, kolizl, vpcije, rabsta, vrabat from tizdsta_vp where poduzece = ? and godizd = ? and sifskla = ?"
					+ " and brojizd = ? order by brstaiz", Fun.Str2Int(w_poduzece), Fun.Str2Int(w_godina), w_sifskla, w_brojizd).executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getInt("brstaiz"));
				red.add(rs.getInt("sifart"));
				red.add(Fun.myGetString(rs, "nazart").trim());
				red.add(Fun.myGetString(rs, "jm").trim());
				red.add(Fun.FormatDouble(rs.getDouble("kolizl"), "#,##0.000"));
				red.add(Fun.FormatDouble(rs.getDouble("vpcije"), "#,##0.00"));
				red.add(Fun.FormatDouble(rs.getDouble("rabsta"), "0.00"));
				red.add(Fun.FormatDouble(rs.getDouble("kolizl") * rs.getDouble("vpcije") - rs.getDouble("vrabat"), "#,##0.00"));
				rows.add(red);
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		_model.setDataVector(rows, vnames);
	}

	/**
	 * [tampa po konfiguraciji {tampe ra~una (tchk Vp03p01_6, bez nje prva vrsta); izdatnica bez
	 * ra~una kao izdatnica.
	 */
	private void stampa() {
		if (w_brojizd == 0) {
			poruka("A da prvo napravimo izdatnicu ???", false);
			return;
		}
		// Arguments for the print classes: the store at index 7, and the note number at 8 and
		// again at 10 as the from/to range, so exactly this note is printed. Index 9 carries the
		// note type ("1" or "2"), never "5", so printing selects by note number.
		String[] par = { w_poduzece, "", "", "", w_godina, "", w_operater, String.valueOf(w_sifskla), String.valueOf(w_brojizd), w_tipizda.trim(),
				String.valueOf(w_brojizd), "", "" };
		// Without an invoice number only the Vp03p01_31 form is printed.
		if (w_brojfak == 0) {
			new Vp03p01_31().main(par);
			return;
		}
		// Each flag from Vp03p01.tipovi starts a form on its own, so several prints can run for
		// one invoice. Flags 0 and 1 both lead to Vp03p01_31.
		int[] tip = Vp03p01.tipovi(con, w_poduzece);
		if (tip[2] == 1) Vp03p01_32.main(par);
		if (tip[3] == 1) new Vp03p01_33().main(par);
		if (tip[4] == 1) new Vp03p01_34().main(par);
		if (tip[0] == 1 || tip[1] == 1) new Vp03p01_31().main(par);
	}

	public static void main(String[] args, Vp03p01 prnt) {
		try {
			// The only way the window is shown; construction errors are printed, and no window
			// appears.
			new Vp03p01_1(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
