/*
 * Builds payslip PDFs and payroll summaries from the payroll tables for one company and a range of
 * runs. obrade, radnici and oj turn typed ranges into the bounds that ispisi binds into its worker
 * query; ispisi then sets con and l, writes the headings and calls radnik for each worker, which
 * runs six per-worker queries through stavke and lays out one three-column table. Because con and
 * l are set only by ispisi, nazivObrade, stavke and radnik work only inside it. The static
 * pregled, jedinice, naNivou and nazivOj take their own connection and serve summary lists through
 * Radnik and STUPCI.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import com.lowagie.text.Cell;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;

/**
 * The payslip of a worker that the payroll lists of od20 share (Od20p05_1, Od20p06_1, Od20p12_1,
 * Od20p15_1, Od20p18_1/_2, Od20p23_1, Od20p25_1, Od20p39_1/_2, Od20p40_1): for the runs from - to,
 * the hours and gross by kind of hours (tradsat), the contributions from the pay (tobrplac, ide 1,
 * 3, 5, 7, 11, 12), income, allowance, tax base, tax and surtax, net (tneto), the allowances
 * (tobrnak) and deductions (tobusta), the pay out, and the contributions on the pay. The callers
 * set which workers (codes or units from - to), whether the list breaks by unit, the envelope form
 * (one worker a page, the address on the left or right), the annual leave days and a note.
 */
public class PlatnaLista {

	/**
	 * Company code as text; it is parsed with Integer.parseInt at each query, so it must be
	 * numeric.
	 */
	public String poduzece = "0";
	/**
	 * Run bounds, inclusive in every between of the queries.
	 */
	public int brobradod = 0, brobraddo = 0;
	/**
	 * Worker and unit bounds default to the full range 0 to 999999.
	 */
	public int sifradod = 0, sifraddo = 999999;
	public int ojod = 0, ojdo = 999999;
	/** A heading for each organisational unit, the workers ordered by unit. */
	public boolean poOj = false;
	/** One worker a page with the address for a window envelope: 0 none, 1 left, 2 right. */
	public int kuverta = 0;
	/** The annual leave days left (tradniko.danago). */
	public boolean godisnji = false;
	/**
	 * Printed under each worker's table when not empty.
	 */
	public String napomena = "";
	/**
	 * Number of workers printed by the last ispisi.
	 */
	public int radnika = 0;

	/**
	 * Contribution kinds (tobrplac.ide) counted as taken from the pay; every other ide, null
	 * included, counts as a contribution on the pay.
	 */
	static final String IZ_PLACE = "(1,3,5,7,11,12)";

	Connection con;
	ListaPdf l;

	/** The args of the callers: 0 company, then runs, workers or units at the places they give. */
	public PlatnaLista(String[] args) {
		// Only the company is taken here; the ranges are set through obrade, radnici and oj.
		poduzece = args[0].trim();
	}

	static int broj(String s, int inace) {
		// Dots and commas are dropped so grouped input reads as digits, e.g. " 1.234 " gives 1234;
		// null or blank gives inace.
		String t = s == null ? "" : s.trim().replace(".", "").replace(",", "");
		return t.length() == 0 ? inace : Fun.Str2Int(t);
	}

	public void obrade(String od, String dok) {
		brobradod = broj(od, 0);
		// An empty upper bound means the lower one, so "5" and "" select run 5 only.
		brobraddo = broj(dok, brobradod);
	}

	public void radnici(String od, String dok) {
		sifradod = broj(od, 0);
		sifraddo = broj(dok, 999999);
	}

	public void oj(String od, String dok) {
		ojod = broj(od, 0);
		ojdo = broj(dok, 999999);
	}

	/** Writes the list (file name starting with naziv) and shows it. */
	public void ispisi(String naziv) {
		try {
			IniXml.IniXml();
			con = IniXml.getConnection();
			l = new ListaPdf(naziv, false);
			String tvrtka = ListaPdf.poduzece(con, poduzece);
			String obrada = nazivObrade();
			// Only workers with a tneto row in the runs are listed; a null unit counts as 0 for
			// the unit range, and with poOj the order by unit first lets each unit's heading print
			// once.
			PreparedStatement ps = con.prepareStatement("select t1.sifrad, t1.prezime, t1.ime, t1.oib, t1.mjezad, t1.ulica, t1.danago, "
					+ "       t2.nazorgj, t3.nazram, t4.nazmje "
					+ "  from tradniko t1 "
					+ "  left join torgjed t2 on t2.poduzece = t1.poduzece and t2.siforgj = t1.mjezad "
					+ "  left join tradmje t3 on t3.poduzece = t1.poduzece and t3.sifram = t1.sifram "
					+ "  left join tmjesto t4 on t4.sifmje = t1.mjestan "
					+ " where t1.poduzece = ? and t1.sifrad between ? and ? and coalesce(t1.mjezad,0) between ? and ? "
					+ "   and exists (select 1 from tneto t5 where t5.poduzece = t1.poduzece and t5.sifrad = t1.sifrad "
					+ "               and t5.brobrad between ? and ?) "
					+ " order by " + (poOj ? "t1.mjezad, " : "") + "t1.sifrad");
			ps.setInt(1, Integer.parseInt(poduzece));
			ps.setInt(2, sifradod);
			ps.setInt(3, sifraddo);
			ps.setInt(4, ojod);
			ps.setInt(5, ojdo);
			ps.setInt(6, brobradod);
			ps.setInt(7, brobraddo);
			ResultSet rs = ps.executeQuery();
			// Starts at -1 so the first worker's unit (0 where null) triggers a heading.
			int staraOj = -1;
			radnika = 0;
			// Without envelopes one heading opens the document; with envelopes each worker gets
			// its own page and heading, the first page needing no newPage.
			if (kuverta == 0) l.naslov(tvrtka, Fun.Convert("Platna lista"), obrada);
			while (rs.next()) {
				if (radnika > 0 && kuverta > 0) l.document.newPage();
				if (kuverta > 0) l.naslov(tvrtka, Fun.Convert("Platna lista"), obrada);
				int oj = rs.getInt("mjezad");
				if (poOj && oj != staraOj) {
					l.tekst(Fun.Convert("Organizacijska jedinica: " + oj + " " + Fun.myGetString(rs, "nazorgj").trim()), l.f10b);
					staraOj = oj;
				}
				radnika++;
				radnik(rs);
			}
			rs.close();
			ps.close();
			// With no workers a notice is printed, headed too in envelope mode because no pass of
			// the loop wrote the heading.
			if (radnika == 0) {
				if (kuverta > 0) l.naslov(tvrtka, Fun.Convert("Platna lista"), obrada);
				l.tekst(Fun.Convert("Nema obra~unatih pla}a za zadane uvjete."), l.f8);
			}
			l.zatvori();
		} catch (Exception e) {
			// Any failure, a non-numeric company included, is printed and shown in a dialog.
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	String nazivObrade() throws Exception {
		// Joins the names of the runs in range, e.g. runs 3 to 4 named A and B give "Obrada 3 - 4:
		// A, B"; the range part drops when both bounds match, the names part when no run is found.
		PreparedStatement ps = con.prepareStatement("select brobrad, nazobr from tparmobr where poduzece = ? and brobrad between ? and ? order by brobrad");
		ps.setInt(1, Integer.parseInt(poduzece));
		ps.setInt(2, brobradod);
		ps.setInt(3, brobraddo);
		ResultSet rs = ps.executeQuery();
		StringBuilder sb = new StringBuilder();
		while (rs.next()) sb.append(sb.length() > 0 ? ", " : "").append(Fun.myGetString(rs, 2).trim());
		rs.close();
		ps.close();
		return Fun.Convert("Obrada " + brobradod + (brobraddo != brobradod ? " - " + brobraddo : "") + (sb.length() > 0 ? ": " + sb : ""));
	}

	/** Rows of a query with the company, runs and worker bound: (text, amount[, hours]). */
	List<Object[]> stavke(String sql, int sifrad) throws Exception {
		// Every sql passed must have four placeholders in this order: company, run from, run to,
		// worker code.
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setInt(1, Integer.parseInt(poduzece));
		ps.setInt(2, brobradod);
		ps.setInt(3, brobraddo);
		ps.setInt(4, sifrad);
		ResultSet rs = ps.executeQuery();
		List<Object[]> r = new ArrayList<Object[]>();
		// Column 1 is read as trimmed text and the rest as Double, so each array is text followed
		// by amounts; a SQL null amount becomes 0.0 through getDouble.
		int n = rs.getMetaData().getColumnCount();
		while (rs.next()) {
			Object[] o = new Object[n];
			o[0] = Fun.myGetString(rs, 1).trim();
			for (int i = 2; i <= n; i++) o[i - 1] = new Double(rs.getDouble(i));
			r.add(o);
		}
		rs.close();
		ps.close();
		return r;
	}

	void radnik(ResultSet r) throws Exception {
		int sifrad = r.getInt("sifrad");
		String ime = (Fun.myGetString(r, "prezime").trim() + " " + Fun.myGetString(r, "ime").trim()).trim();
		Font f8 = l.f8, f8b = l.f8b;
		if (kuverta > 0) {
			// the address in the window of the envelope
			Table a = new Table(2);
			a.setWidth(100);
			a.setBorder(Rectangle.NO_BORDER);
			String adresa = ime + "\n" + Fun.myGetString(r, "ulica").trim() + "\n" + Fun.myGetString(r, "nazmje").trim();
			Cell prazna = new Cell(new Phrase(" ", f8));
			prazna.setBorder(Rectangle.NO_BORDER);
			Cell adr = new Cell(new Phrase(adresa, l.f10b));
			adr.setBorder(Rectangle.NO_BORDER);
			if (kuverta == 1) {
				a.addCell(adr);
				a.addCell(prazna);
			} else {
				a.addCell(prazna);
				a.addCell(adr);
			}
			l.document.add(a);
			l.tekst(" ", f8);
		}
		l.tekst(sifrad + "  " + ime + "   OIB: " + Fun.myGetString(r, "oib").trim(), l.f10b);
		l.tekst(Fun.Convert("Organizacijska jedinica: " + Fun.myGetString(r, "nazorgj").trim() + "   Radno mjesto: "
				+ Fun.myGetString(r, "nazram").trim()), f8);

		// Shared where clause whose four placeholders match the binding order in stavke.
		String p = " where t1.poduzece = ? and t1.brobrad between ? and ? and t1.sifrad = ? ";
		// Hours and gross per kind; kinds with both sums zero are dropped, and a kind without a
		// name shows as Vrsta and its code.
		List<Object[]> sati = stavke("select coalesce(t2.nazsat, 'Vrsta ' || t1.sifvrsat), sum(t1.brsat), sum(t1.brutizn) from tradsat t1 "
				+ " left join tvrsat t2 on t2.poduzece = t1.poduzece and t2.sifvrsat = t1.sifvrsat " + p
				+ " group by t1.sifvrsat, t2.nazsat having sum(t1.brsat) <> 0 or sum(t1.brutizn) <> 0 order by t1.sifvrsat", sifrad);
		// Contributions split by ide: those in IZ_PLACE are listed under the gross, the rest (a
		// null ide counted as 0) after the pay out.
		List<Object[]> doprIz = stavke("select coalesce(t2.nazdop, 'Doprinos ' || t1.sifdop), sum(t1.iznosdop) from tobrplac t1 "
				+ " left join tdoprino t2 on t2.poduzece = t1.poduzece and t2.sifdop = t1.sifdop " + p + " and t1.ide in " + IZ_PLACE
				+ " group by t1.sifdop, t2.nazdop order by t1.sifdop", sifrad);
		List<Object[]> doprNa = stavke("select coalesce(t2.nazdop, 'Doprinos ' || t1.sifdop), sum(t1.iznosdop) from tobrplac t1 "
				+ " left join tdoprino t2 on t2.poduzece = t1.poduzece and t2.sifdop = t1.sifdop " + p + " and coalesce(t1.ide,0) not in " + IZ_PLACE
				+ " group by t1.sifdop, t2.nazdop order by t1.sifdop", sifrad);
		List<Object[]> naknade = stavke("select coalesce(t2.naznak, 'Naknada ' || t1.sifnak), sum(t1.nakizn) from tobrnak t1 "
				+ " left join tnaknad t2 on t2.poduzece = t1.poduzece and t2.sifnak = t1.sifnak " + p
				+ " group by t1.sifnak, t2.naznak order by t1.sifnak", sifrad);
		List<Object[]> obustave = stavke("select coalesce(t2.nazpart1, 'Obustava ' || t1.sifpart), sum(t1.iznos) from tobusta t1 "
				+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart " + p
				+ " group by t1.sifpart, t2.nazpart1 order by t1.sifpart", sifrad);
		// An aggregate without group by returns exactly one row, so neto.get(0) exists even when
		// the worker has no tneto row; its null sums then read as 0.
		List<Object[]> neto = stavke("select '', sum(placa), sum(coalesce(naknada,0) + coalesce(naknadap,0)), sum(poreosno), "
				+ " sum(coalesce(poreizno,0) + coalesce(sporeizno,0)), sum(pririzno), sum(iznosol), sum(obustave) from tneto t1 " + p, sifrad);
		double[] n = new double[7];
		// n[0] to n[6] take the seven sums in select order, skipping the empty text column.
		for (int i = 0; i < 7; i++) n[i] = (Double) neto.get(0)[i + 1];
		double placa = n[0], naknada = n[1], osnovica = n[2], porez = n[3], prirez = n[4], odbitak = n[5], obust = n[6];

		Table t = new Table(3);
		t.setWidth(100);
		t.setWidths(new int[] { 60, 15, 25 });
		t.setPadding(1);
		t.setBorder(Rectangle.NO_BORDER);
		// Gross is summed from the listed kinds of hours, not read from tneto.
		double bruto = 0;
		red(t, "Vrsta sati", "Sati", "Iznos", f8b);
		for (Object[] s : sati) {
			bruto += (Double) s[2];
			red(t, (String) s[0], ListaPdf.IZNOS.format(s[1]), ListaPdf.IZNOS.format(s[2]), f8);
		}
		red(t, "Bruto", "", ListaPdf.IZNOS.format(bruto), f8b);
		for (Object[] d : doprIz) red(t, "  - " + d[0], "", ListaPdf.IZNOS.format(d[1]), f8);
		red(t, "Dohodak", "", ListaPdf.IZNOS.format(placa), f8b);
		red(t, "Osobni odbitak", "", ListaPdf.IZNOS.format(odbitak), f8);
		red(t, "Porezna osnovica", "", ListaPdf.IZNOS.format(osnovica), f8);
		red(t, "  - Porez", "", ListaPdf.IZNOS.format(porez), f8);
		red(t, "  - Prirez", "", ListaPdf.IZNOS.format(prirez), f8);
		// Net from the tneto sums only, e.g. 1000.00 - 150.00 - 27.00 = 823.00; the listed
		// contributions do not enter this figure.
		double netoPlaca = placa - porez - prirez;
		red(t, Fun.Convert("Neto pla}a"), "", ListaPdf.IZNOS.format(netoPlaca), f8b);
		for (Object[] d : naknade) red(t, "  + " + d[0], "", ListaPdf.IZNOS.format(d[1]), f8);
		// With no itemised rows but a non-zero tneto total, one summary line shows the total
		// instead.
		if (naknade.isEmpty() && naknada != 0) red(t, "  + Naknade", "", ListaPdf.IZNOS.format(naknada), f8);
		for (Object[] d : obustave) red(t, "  - " + d[0], "", ListaPdf.IZNOS.format(d[1]), f8);
		if (obustave.isEmpty() && obust != 0) red(t, "  - Obustave", "", ListaPdf.IZNOS.format(obust), f8);
		// Pay out = net + allowances - deductions from tneto, e.g. 823.00 + 50.00 - 100.00 =
		// 773.00; the itemised rows are shown only, not summed.
		red(t, "Za isplatu", "", ListaPdf.IZNOS.format(netoPlaca + naknada - obust), l.f10b);
		if (!doprNa.isEmpty()) {
			red(t, Fun.Convert("Doprinosi na pla}u:"), "", "", f8b);
			for (Object[] d : doprNa) red(t, "  " + d[0], "", ListaPdf.IZNOS.format(d[1]), f8);
		}
		l.document.add(t);
		// danago is read from the worker query's current row, so r must still be on this worker.
		if (godisnji) l.tekst(Fun.Convert("Preostali godi{nji odmor: " + r.getInt("danago") + " dana"), f8);
		if (napomena.length() > 0) l.tekst(napomena, f8);
		l.tekst(" ", f8);
	}

	/** A worker's pay summed over the runs, as the recapitulations list it. */
	public static class Radnik {
		/**
		 * otisao is true where tradniko.datkraj holds a date.
		 */
		public int sifrad, oj, strucsp, sezonac;
		public String ime = "";
		public boolean otisao;
		public double sati, bruto, doprIz, doprNa, placa, porez, prirez, naknade, obustave;

		public double neto() {
			// Same formulas as the payslip in radnik, so summaries and payslips agree.
			return placa - porez - prirez;
		}

		public double isplata() {
			return neto() + naknade - obustave;
		}

		/** The amounts in the order of the recapitulations' columns. */
		public double[] iznosi() {
			// Eleven values whose order must match STUPCI index for index.
			return new double[] { sati, bruto, doprIz, placa, porez, prirez, neto(), naknade, obustave, isplata(), doprNa };
		}
	}

	/** The headers of Radnik.iznosi(). */
	public static final String[] STUPCI = { "Sati", "Bruto", "Dopr. iz", "Dohodak", "Porez", "Prirez", "Neto", "Naknade",
			"Obustave", "Isplata", "Dopr. na" };

	/**
	 * The workers with net pay (tneto) in the runs from - to, each with its hours and gross
	 * (tradsat), contributions from and on the pay (tobrplac) and pay; ordered as given.
	 */
	public static List<Radnik> pregled(Connection con, String poduzece, int od, int dok, String poredak) throws Exception {
		// Starts from tneto grouped per worker, so only workers with pay in the runs appear; hours
		// and contributions are summed per worker in their own subqueries before the left join, so
		// the detail rows cannot multiply each other's sums. A null ide fails the in test and
		// falls into na. poredak is appended as it stands and must be a valid order by over these
		// columns.
		String sql = "select r.sifrad, r.prezime, r.ime, r.mjezad, r.strucsp, r.sezonac, r.datkraj, "
				+ "       coalesce(s.sati,0) as sati, coalesce(s.bruto,0) as bruto, coalesce(d.iz,0) as dopriz, coalesce(d.na,0) as doprna, "
				+ "       n.placa, n.porez, n.prirez, n.naknade, n.obustave "
				+ "  from (select sifrad, sum(coalesce(placa,0)) as placa, sum(coalesce(poreizno,0) + coalesce(sporeizno,0)) as porez, "
				+ "               sum(coalesce(pririzno,0)) as prirez, sum(coalesce(naknada,0) + coalesce(naknadap,0)) as naknade, "
				+ "               sum(coalesce(obustave,0)) as obustave "
				+ "          from tneto where poduzece = ? and brobrad between ? and ? group by sifrad) n "
				+ "  join tradniko r on r.poduzece = ? and r.sifrad = n.sifrad "
				+ "  left join (select sifrad, sum(brsat) as sati, sum(brutizn) as bruto from tradsat "
				+ "              where poduzece = ? and brobrad between ? and ? group by sifrad) s on s.sifrad = n.sifrad "
				+ "  left join (select sifrad, sum(case when ide in " + IZ_PLACE + " then iznosdop else 0 end) as iz, "
				+ "                    sum(case when ide in " + IZ_PLACE + " then 0 else iznosdop end) as na from tobrplac "
				+ "              where poduzece = ? and brobrad between ? and ? group by sifrad) d on d.sifrad = n.sifrad "
				+ " order by " + poredak;
		PreparedStatement ps = con.prepareStatement(sql);
		int pod = Integer.parseInt(poduzece.trim());
		// Values for the ten placeholders in text order: company and runs for tneto, company for
		// tradniko, then company and runs for tradsat and for tobrplac.
		int[] v = { pod, od, dok, pod, pod, od, dok, pod, od, dok };
		for (int i = 0; i < v.length; i++) ps.setInt(i + 1, v[i]);
		ResultSet rs = ps.executeQuery();
		List<Radnik> l = new ArrayList<Radnik>();
		while (rs.next()) {
			Radnik r = new Radnik();
			r.sifrad = rs.getInt("sifrad");
			r.ime = (Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim()).trim();
			r.oj = rs.getInt("mjezad");
			r.strucsp = rs.getInt("strucsp");
			r.sezonac = rs.getInt("sezonac");
			r.otisao = rs.getDate("datkraj") != null;
			r.sati = rs.getDouble("sati");
			r.bruto = rs.getDouble("bruto");
			r.doprIz = rs.getDouble("dopriz");
			r.doprNa = rs.getDouble("doprna");
			r.placa = rs.getDouble("placa");
			r.porez = rs.getDouble("porez");
			r.prirez = rs.getDouble("prirez");
			r.naknade = rs.getDouble("naknade");
			r.obustave = rs.getDouble("obustave");
			l.add(r);
		}
		rs.close();
		ps.close();
		return l;
	}

	/** The names of the organisational units (torgjed) and their levels and owners. */
	public static java.util.HashMap<Integer, Object[]> jedinice(Connection con, String poduzece) throws Exception {
		// Maps the unit code to {name, level, owner}; naNivou and nazivOj read these positions.
		java.util.HashMap<Integer, Object[]> m = new java.util.HashMap<Integer, Object[]>();
		PreparedStatement ps = con.prepareStatement("select siforgj, nazorgj, nivoorg, vlasnik from torgjed where poduzece = ?");
		ps.setInt(1, Integer.parseInt(poduzece.trim()));
		ResultSet rs = ps.executeQuery();
		while (rs.next())
			m.put(rs.getInt(1), new Object[] { Fun.myGetString(rs, 2).trim(), rs.getInt(3), rs.getInt(4) });
		rs.close();
		ps.close();
		return m;
	}

	/**
	 * The unit of the level given above (or at) the worker's unit (torgjed.vlasnik leads up); the
	 * topmost unit where no level is that high, the unit itself where it is unknown.
	 */
	public static int naNivou(java.util.HashMap<Integer, Object[]> jed, int oj, int nivo) {
		// Climbs owner links to the first unit of level nivo or lower, e.g. 30 (level 3, owner 20)
		// and 20 (level 2, owner 10) with nivo 2 return 20. It stops at a unit that owns itself or
		// whose owner is not in the map, and after ten steps so a cycle cannot loop; an oj not in
		// the map returns unchanged.
		int o = oj;
		for (int i = 0; i < 10 && jed.containsKey(o); i++) {
			Object[] j = jed.get(o);
			if ((Integer) j[1] <= nivo) return o;
			int vlasnik = (Integer) j[2];
			if (vlasnik == o || !jed.containsKey(vlasnik)) break;
			o = vlasnik;
		}
		return o;
	}

	/** The unit's code and name. */
	public static String nazivOj(java.util.HashMap<Integer, Object[]> jed, int oj) {
		// A unit not in the map gives its code followed by a blank.
		return oj + " " + (jed.containsKey(oj) ? (String) jed.get(oj)[0] : "");
	}

	static void red(Table t, String a, String b, String c, Font f) throws Exception {
		String[] v = { a, b, c };
		for (int i = 0; i < 3; i++) {
			Cell x = new Cell(new Phrase(v[i], f));
			x.setBorder(Rectangle.NO_BORDER);
			// The text column is left-aligned, the amounts right-aligned.
			x.setHorizontalAlignment(i == 0 ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
			t.addCell(x);
		}
	}
}
