/*
 * Enters a new incoming invoice into tufa or corrects an existing one. The constructor takes the
 * session from args, builds the header fields and one row of base, deductible and non-deductible
 * VAT fields for each rate from stope(), then fills them through novi or citaj. OK calls spremi,
 * which runs provjera, refuses a locked invoice, gathers column and value pairs with stupac and
 * builds a matching insert or update, then refreshes the parent list. Li02p01_1 reuses all of this
 * and changes only the rates and the help name.
 */
package hr.obradex.li.li02p03;

import hr.obradex.li.LiKnjiga;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tindik_ComboSd;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.TshemaGk_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Unos i ispravak dokumenta u knjizi ulaznih racuna (tufa) od 01.07.2013 org. jedinice u godini prijave:
 * partner, opis, datumi fakture, knjizenja i DVO, iznos, poziv na broj (model, broj), shema knjizenja za GK,
 * transakcija, indikator, te osnovica, PDV koji se odbija i PDV koji se ne odbija po stopama, osnovica 0% i
 * neoporezivo. args[7] je broj UF-a koji se ispravlja ("0" za novi). Novi dokument dobiva sljedeci broj UF-a
 * godine, vezu (veza) jednaku broju i status bez obrade poreza, virmana i prijenosa. Faktura koja je prosla
 * obradu poreza (broobr) ili je prebacena u saldakonte (autosd) ne moze se mijenjati.
 */
public class Li02p03_1 extends MyJFrame {

	/**
	 * Name of the help PDF; Li02p01_1 sets its own.
	 */
	public String w_prghelp = "Li02p03_1";
	/**
	 * Session values from args[0..6]; w_trgovina serves as the oj column of the key.
	 */
	public String w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater;
	/**
	 * Replaced in the constructor by the dateFormat option; every date field and parse uses it.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public Connection con;
	/**
	 * The book refreshed after a save; spremi allows null.
	 */
	public LiKnjiga parent;
	/** The UF number being changed, 0 for a new document. */
	public int w_redbru = 0;

	public JLabel poruka;
	/**
	 * Formatted fields: code fields parse whole numbers, amount fields money with two decimals,
	 * date fields dateFormat.
	 */
	public JFormattedTextField w_broj, w_sifpart, w_opis, w_datfak, w_datknj, w_datdvo, w_iznospl, w_pozivo1, w_pozivo2,
			w_sifras, w_siftran, w_indik, w_osnov0, w_neoporez;
	/** The fields of the rates: for each row of stope() its base, deductible and non-deductible VAT. */
	public JFormattedTextField[][] w_stope;
	/**
	 * Kept as a field because provjera checks the transaction code against it.
	 */
	public Transakcija_Combo Ctrans;

	/** The rate rows of the form: the label and the columns of the base, the deductible and the non-deductible VAT. */
	protected String[][] stope() {
		// Columns 1 to 3 of a row name the tufa columns of w_stope[i][0..2]; Li02p01_1 returns
		// five rows and the form grows to match.
		return new String[][] { { "5%", "osnov5", "pdv5", "nepdv5" }, { "10% / 13%", "osnov10", "pdv10", "nepdv10" },
				{ "25%", "osnov25", "pdv25", "nepdv25" } };
	}

	/** All amount columns of the book: a new document gets 0 in those the form has no field for. */
	static final String[] IZNOSI = { "osnov", "osnov0", "osnov5", "osnov10", "osnov13", "osnov23", "osnov25", "pdvodbi",
			"neodbi", "pdv5", "pdv10", "pdv13", "pdv23", "pdv25", "nepdv5", "nepdv10", "nepdv13", "nepdv23", "nepdv25",
			"neoporez", "iznosd", "stopap" };

	public Li02p03_1(String[] args, LiKnjiga prnt) {
		parent = prnt;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// Without an eighth argument, or with one Str2Int reads as 0, the form opens for a new
		// document.
		w_redbru = args.length > 7 ? Fun.Str2Int(args[7].trim()) : 0;
		super.setTitle(Fun.Convert(w_redbru == 0 ? "Unos dokumenta u knjigu ulaznih ra~una"
				: "Ispravak dokumenta u knjizi ulaznih ra~una"));
		IniXml.IniXml();
		// Read before the date fields are built, since polje fixes the pattern into each
		// SimpleDateFormat.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();

		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat sifra = new DecimalFormat("#####0");
		// Read-only: the number comes from sljedeciBroj or the loaded document.
		w_broj = polje(sifra, 6);
		w_broj.setEditable(false);
		w_sifpart = polje(sifra, 6);
		w_opis = new JFormattedTextField();
		w_opis.setColumns(40);
		w_datfak = polje(new SimpleDateFormat(dateFormat), 8);
		w_datknj = polje(new SimpleDateFormat(dateFormat), 8);
		w_datdvo = polje(new SimpleDateFormat(dateFormat), 8);
		w_iznospl = polje(kune, 12);
		w_pozivo1 = new JFormattedTextField();
		w_pozivo1.setColumns(4);
		w_pozivo2 = new JFormattedTextField();
		w_pozivo2.setColumns(22);
		w_sifras = polje(sifra, 4);
		w_siftran = polje(sifra, 2);
		w_indik = polje(sifra, 4);
		w_osnov0 = polje(kune, 12);
		w_neoporez = polje(kune, 12);
		String[][] st = stope();
		w_stope = new JFormattedTextField[st.length][3];
		for (int i = 0; i < st.length; i++)
			for (int j = 0; j < 3; j++)
				w_stope[i][j] = polje(kune, 12);
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera (F9 u nazivu tra`i po nazivu)"));
		w_pozivo1.setToolTipText("Model poziva na broj");
		w_pozivo2.setToolTipText("Poziv na broj");

		// Header rows 0 to 8; each combo works with the code field before it.
		JPanel glava = new JPanel(new GridBagLayout());
		red(glava, 0, "Br. UF-a : ", w_broj);
		red(glava, 1, "Partner : ", w_sifpart, new Tpartner_Combo(w_sifpart, 15, w_poduzece));
		red(glava, 2, "Opis : ", w_opis);
		red(glava, 3, "Datum fakture : ", w_datfak, new JLabel(Fun.Convert("  Datum knji`enja : ")), w_datknj,
				new JLabel("  Datum DVO : "), w_datdvo);
		red(glava, 4, "Iznos fakture : ", w_iznospl);
		red(glava, 5, "Poziv na broj : ", w_pozivo1, w_pozivo2);
		red(glava, 6, "Shema knji`enja : ", w_sifras, new TshemaGk_Combo(w_sifras, 15, w_poduzece, w_godina));
		Ctrans = new Transakcija_Combo(w_siftran, 7, Fun.Str2Int(w_poduzece));
		red(glava, 7, "Transakcija : ", w_siftran, Ctrans);
		red(glava, 8, "Indikator : ", w_indik, new Tindik_ComboSd(w_indik, 15, w_poduzece, w_godina, w_trgovina));

		JPanel porez = new JPanel(new GridBagLayout());
		// Row 0 holds column titles; rates follow from row 1, then 0% and Neoporezivo, e.g. rows 4
		// and 5 with three rates.
		red(porez, 0, "Stopa", new JLabel("Osnovica"), new JLabel("PDV se odbija"), new JLabel("PDV se ne odbija"));
		for (int i = 0; i < st.length; i++)
			red(porez, i + 1, st[i][0], w_stope[i][0], w_stope[i][1], w_stope[i][2]);
		red(porez, st.length + 1, "0%", w_osnov0);
		red(porez, st.length + 2, "Neoporezivo", w_neoporez);
		porez.setBorder(BorderFactory.createTitledBorder("PDV"));

		// poruka must exist before novi or citaj run, since citaj writes to it.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		JButton wok = new JButton("OK");
		wok.setMnemonic(KeyEvent.VK_K);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				spremi();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Opens helpDirectory/w_prghelp.pdf; without the option the path starts with
					// N/A. Failures are only printed.
					Fun.run(new String[] { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" });
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wizlaz);
		gumbi.add(whelp);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(glava, BorderLayout.NORTH);
		getContentPane().add(porez, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);

		// A load error stays visible in poruka after the frame opens.
		if (w_redbru == 0)
			novi();
		else
			citaj();
		pack();
		Fun.center(this);
	}

	JFormattedTextField polje(java.text.Format f, int stupaca) {
		JFormattedTextField p = new JFormattedTextField(f);
		p.setColumns(stupaca);
		return p;
	}

	/** A row of the panel: the label (a Fun.Convert text) and the components after it. */
	void red(JPanel p, int y, String oznaka, Component... dijelovi) {
		// New constraints per row: the label goes right-aligned in column 0, the parts
		// left-aligned from column 1.
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = y;
		c.gridx = 0;
		c.insets.left = 5;
		c.insets.top = 2;
		c.anchor = GridBagConstraints.EAST;
		p.add(new JLabel(Fun.Convert(oznaka)), c);
		c.anchor = GridBagConstraints.WEST;
		for (int i = 0; i < dijelovi.length; i++) {
			c.gridx = i + 1;
			// The last part takes the rest of the row, so rows of different lengths still line up
			// on the left.
			if (i == dijelovi.length - 1)
				c.gridwidth = GridBagConstraints.REMAINDER;
			p.add(dijelovi[i], c);
		}
	}

	/** An empty document with the next UF number: today's dates, DVO in 15 days, transaction 1. */
	void novi() {
		// Only a preview; spremi asks sljedeciBroj again when saving.
		w_broj.setValue(new Integer(sljedeciBroj()));
		w_sifpart.setValue(new Integer(0));
		w_opis.setValue("");
		w_datfak.setValue(new Date());
		w_datknj.setValue(new Date());
		GregorianCalendar dvo = new GregorianCalendar();
		// Today plus 15 calendar days; Calendar rolls over into the next month or year.
		dvo.add(Calendar.DATE, 15);
		w_datdvo.setValue(dvo.getTime());
		w_iznospl.setValue(new Double(0));
		w_pozivo1.setValue("");
		w_pozivo2.setValue("");
		w_sifras.setValue(new Integer(0));
		w_siftran.setValue(new Integer(1));
		w_indik.setValue(new Integer(0));
		w_osnov0.setValue(new Double(0));
		w_neoporez.setValue(new Double(0));
		for (int i = 0; i < w_stope.length; i++)
			for (int j = 0; j < 3; j++)
				w_stope[i][j].setValue(new Double(0));
	}

	/** The next UF number of the company's book in the year. */
	int sljedeciBroj() {
		try {
			// Maximum over all units of the company in the year, plus one; an empty year gives 1.
			PreparedStatement ps = con.prepareStatement("select coalesce(max(redbru), 0) + 1 from tufa where poduzece = ? and godina = ?");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, Fun.Str2Int(w_godina));
			ResultSet rs = ps.executeQuery();
			int n = rs.next() ? rs.getInt(1) : 1;
			rs.close();
			ps.close();
			return n;
		} catch (Exception e) {
			e.printStackTrace();
			// On a database error the number falls back to 1.
			return 1;
		}
	}

	/** Reads the document w_redbru into the fields; says why it cannot be changed where it cannot. */
	void citaj() {
		try {
			// Keyed by company, year, unit and number, bound by kljuc from parameter 1.
			PreparedStatement ps = con.prepareStatement("select * from tufa where poduzece = ? and godina = ? and oj = ? and redbru = ?");
			kljuc(ps, 1);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				w_broj.setValue(new Integer(w_redbru));
				w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
				w_opis.setValue(Fun.myGetString(rs, "opis").trim());
				w_datfak.setValue(rs.getDate("datfak"));
				w_datknj.setValue(rs.getDate("datknj"));
				w_datdvo.setValue(rs.getDate("datdvo"));
				w_iznospl.setValue(new Double(rs.getDouble("iznospl")));
				w_pozivo1.setValue(Fun.myGetString(rs, "pozivo1").trim());
				w_pozivo2.setValue(Fun.myGetString(rs, "pozivo2").trim());
				w_sifras.setValue(new Integer(rs.getInt("sifras")));
				w_siftran.setValue(new Integer(rs.getInt("siftran")));
				w_indik.setValue(new Integer(rs.getInt("indik")));
				w_osnov0.setValue(new Double(rs.getDouble("osnov0")));
				w_neoporez.setValue(new Double(rs.getDouble("neoporez")));
				String[][] st = stope();
				for (int i = 0; i < st.length; i++)
					for (int j = 0; j < 3; j++)
						w_stope[i][j].setValue(new Double(rs.getDouble(st[i][j + 1])));
				// Shows the lock text before editing; spremi repeats the check against the
				// database.
				poruka.setText(LiKnjiga.zakljucana(rs));
			} else
				poruka.setText(Fun.Convert("Ne postoji faktura broj " + w_redbru));
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Fields already set keep their values; the error text goes to poruka.
			poruka.setText(e.getMessage());
		}
	}

	/**
	 * Binds four key values from index i: company, year, unit and w_redbru.
	 */
	void kljuc(PreparedStatement ps, int i) throws Exception {
		ps.setInt(i, Fun.Str2Int(w_poduzece));
		ps.setInt(i + 1, Fun.Str2Int(w_godina));
		ps.setInt(i + 2, Fun.Str2Int(w_trgovina));
		ps.setInt(i + 3, w_redbru);
	}

	static double iznos(JFormattedTextField f) {
		// Blank counts as 0 without touching the field's value.
		if (f.getText().trim().length() == 0)
			return 0;
		try {
			// Commits pending text; a parse failure is ignored and the last valid value is read.
			f.commitEdit();
		} catch (Exception e) {
		}
		// A value that is not a Number, such as null in a field never set, gives 0.
		return f.getValue() instanceof Number ? ((Number) f.getValue()).doubleValue() : 0;
	}

	/** Checks the fields in the order of the screen; the first that fails is named and gets the focus. */
	boolean provjera() {
		// Reset to red because a successful save turns poruka green.
		poruka.setForeground(Color.red);
		int sifpart = Fun.Str2Int(w_sifpart.getText().trim());
		// A code of 0, or text Str2Int reads as 0, fails here.
		if (sifpart == 0)
			return greska(w_sifpart, "Unos partnera je obavezan !!");
		if (!postoji("select 1 from tpartner where poduzece = ? and sifpart = ?", sifpart))
			return greska(w_sifpart, "Partner ne postoji ! ");
		// All three dates must parse with dateFormat; datum in spremi relies on this.
		if (Fun.Str2DateOrNull(w_datfak.getText(), dateFormat) == null)
			return greska(w_datfak, "Unos datuma fakture je obavezan !");
		if (Fun.Str2DateOrNull(w_datknj.getText(), dateFormat) == null)
			return greska(w_datknj, "Unos datuma knji`enja je obavezan !");
		if (Fun.Str2DateOrNull(w_datdvo.getText(), dateFormat) == null)
			return greska(w_datdvo, "Unos datuma DVO je obavezan !");
		int sifras = Fun.Str2Int(w_sifras.getText().trim());
		// 0 means no posting scheme; a non-zero one must exist for the year with ozkni = 1.
		if (sifras != 0 && !postoji("select 1 from tshema_gk where poduzece = ? and sifras = ? and godina = ? and ozkni = 1",
				sifras, Fun.Str2Int(w_godina)))
			return greska(w_sifras, "Shema knji`enja ne postoji !");
		// The code must be one the transaction combo holds.
		if (!Ctrans.contains(w_siftran.getText().trim()))
			return greska(w_siftran, "[ifra transakcije nije definirana!");
		return true;
	}

	boolean greska(JFormattedTextField f, String tekst) {
		poruka.setText(Fun.Convert(tekst));
		// Focus moves to the failing field so it can be corrected at once.
		f.requestFocus();
		return false;
	}

	/** Whether the query (the company, then the values v) has a row. */
	boolean postoji(String sql, int... v) {
		try {
			PreparedStatement ps = con.prepareStatement(sql);
			// Parameter 1 is always the company; v fills 2, 3 and on, matching the order of the
			// placeholders after it.
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			for (int i = 0; i < v.length; i++)
				ps.setInt(i + 2, v[i]);
			ResultSet rs = ps.executeQuery();
			boolean ima = rs.next();
			rs.close();
			ps.close();
			return ima;
		} catch (Exception e) {
			e.printStackTrace();
			// A database error reads as no row, so provjera reports the value as missing.
			return false;
		}
	}

	/** OK: writes the new document, or the changes of the one being changed, and refreshes the list. */
	void spremi() {
		if (!provjera())
			return;
		try {
			if (w_redbru != 0) {
				// The lock is read again from the database, since the invoice may have been
				// processed after the form opened.
				PreparedStatement ps = con.prepareStatement("select broobr, autosd from tufa where poduzece = ? and godina = ?"
						+ " and oj = ? and redbru = ?");
				kljuc(ps, 1);
				ResultSet rs = ps.executeQuery();
				String zakljucana = rs.next() ? LiKnjiga.zakljucana(rs) : Fun.Convert("Ne postoji faktura broj " + w_redbru);
				rs.close();
				ps.close();
				// Any non-blank text, the not-found message included, stops the save and is shown.
				if (zakljucana.trim().length() > 0) {
					poruka.setText(zakljucana);
					return;
				}
			}
			// Parallel lists: names and values share indexes, and placeholders are bound in that
			// order.
			List<String> stupci = new ArrayList<String>();
			List<Object> vrijednosti = new ArrayList<Object>();
			stupac(stupci, vrijednosti, "sifpart", new Integer(Fun.Str2Int(w_sifpart.getText().trim())));
			stupac(stupci, vrijednosti, "opis", w_opis.getText().trim());
			stupac(stupci, vrijednosti, "datfak", datum(w_datfak));
			stupac(stupci, vrijednosti, "datknj", datum(w_datknj));
			stupac(stupci, vrijednosti, "datdvo", datum(w_datdvo));
			stupac(stupci, vrijednosti, "iznospl", new Double(iznos(w_iznospl)));
			stupac(stupci, vrijednosti, "pozivo1", w_pozivo1.getText().trim());
			stupac(stupci, vrijednosti, "pozivo2", w_pozivo2.getText().trim());
			stupac(stupci, vrijednosti, "sifras", new Integer(Fun.Str2Int(w_sifras.getText().trim())));
			stupac(stupci, vrijednosti, "siftran", new Integer(Fun.Str2Int(w_siftran.getText().trim())));
			stupac(stupci, vrijednosti, "indik", new Integer(Fun.Str2Int(w_indik.getText().trim())));
			stupac(stupci, vrijednosti, "osnov0", new Double(iznos(w_osnov0)));
			stupac(stupci, vrijednosti, "neoporez", new Double(iznos(w_neoporez)));
			String[][] st = stope();
			// One triple per rate row, e.g. osnov10, pdv10, nepdv10.
			for (int i = 0; i < st.length; i++)
				for (int j = 0; j < 3; j++)
					stupac(stupci, vrijednosti, st[i][j + 1], new Double(iznos(w_stope[i][j])));
			// Insert puts the key first; update joins the columns as "sifpart = ?, opis = ?, ... =
			// ?" and puts the key in the where clause last.
			String sql;
			int redbru = w_redbru;
			if (w_redbru == 0) {
				// Taken afresh, so it can differ from the number shown in w_broj.
				redbru = sljedeciBroj();
				// stupac skips columns already added, so only amount columns without a field get
				// 0; osnov0, neoporez and the shown rates keep their entered values.
				for (String s : IZNOSI)
					stupac(stupci, vrijednosti, s, new Double(0));
				// A new invoice starts with these flags at 0, so broobr and autosd leave it
				// unlocked.
				for (String s : new String[] { "rjeseno", "broobr", "statvir", "primkar", "autogk", "autosd", "investicija",
						"sifrai", "sifosl" })
					stupac(stupci, vrijednosti, s, new Integer(0));
				// veza starts equal to the new number.
				stupac(stupci, vrijednosti, "veza", new Integer(redbru));
				// Four placeholders for the key, then one per gathered column.
				String upitnici = "?,?,?,?";
				for (int i = 0; i < stupci.size(); i++)
					upitnici += ",?";
				sql = "insert into tufa (poduzece, godina, oj, redbru, " + String.join(", ", stupci) + ") values (" + upitnici + ")";
			} else
				sql = "update tufa set " + String.join(" = ?, ", stupci) + " = ? where poduzece = ? and godina = ? and oj = ?"
						+ " and redbru = ?";
			PreparedStatement ps = con.prepareStatement(sql);
			int i = 1;
			// The key uses the new redbru, as w_redbru is 0 here.
			if (w_redbru == 0) {
				ps.setInt(i++, Fun.Str2Int(w_poduzece));
				ps.setInt(i++, Fun.Str2Int(w_godina));
				ps.setInt(i++, Fun.Str2Int(w_trgovina));
				ps.setInt(i++, redbru);
			}
			// i follows the key on insert and starts at 1 on update; Strings go through
			// Fun.safeSetString with 250, the rest through setObject.
			for (Object v : vrijednosti) {
				if (v instanceof String)
					Fun.safeSetString(ps, i++, (String) v, 250);
				else
					ps.setObject(i++, v);
			}
			// The update's key comes after all values, matching its where clause.
			if (w_redbru != 0)
				kljuc(ps, i);
			ps.executeUpdate();
			ps.close();
			poruka.setForeground(Color.green.darker());
			if (w_redbru == 0) {
				// After an insert the form is cleared for the next document; a correction stays
				// filled.
				novi();
				poruka.setText(Fun.Convert("Upisana UF broj " + redbru));
			} else
				poruka.setText(Fun.Convert("Ispravljena UF broj " + redbru));
			if (parent != null)
				parent.pomrefresh();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setForeground(Color.red);
			// The form stays open with its values so the save can be tried again.
			poruka.setText(e.getMessage());
		}
	}

	static void stupac(List<String> stupci, List<Object> vrijednosti, String stupac, Object v) {
		// First call wins, which keeps the defaults added later in spremi from replacing entered
		// values.
		if (stupci.contains(stupac))
			return;
		stupci.add(stupac);
		vrijednosti.add(v);
	}

	java.sql.Date datum(JFormattedTextField f) {
		// Used only after provjera has accepted the date text.
		return new java.sql.Date(Fun.Str2Date(f.getText(), dateFormat).getTime());
	}

	public static void main(String[] args, LiKnjiga prnt) {
		try {
			new Li02p03_1(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
