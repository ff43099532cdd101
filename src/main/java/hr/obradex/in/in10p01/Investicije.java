/*
 * Builds the investment reports with SkIspis: each report runs one query, throws nemaPodataka when
 * the first rs.next() finds no row, and then writes a header, tables of cells added in column
 * order, totals from zbroj and iznos, and finally zatvori. The SQL fragment IZNOSI gives each
 * investment its contracted and realised sums, and granica turns an empty or zero upper bound into
 * no bound. kartica and fakturePoPlanovima rely on their ORDER BY keeping each plan's rows
 * together for their control breaks. pokreni loads IniXml, runs one report and shows its failure.
 */
package hr.obradex.in.in10p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.Table;

/**
 * The investment reports of Inv_menu (In10p01_1 to In10p08_1): the investments (i_tinvest) in the
 * ranges of code (args[7], args[8]), plan (args[9], args[10]) and owner (args[11], args[12]) with
 * what was planned (iznosk), contracted (the instalments in i_tugovor) and realised (the incoming
 * invoices booked to them in tufa), as a recapitulation or as a card.
 */
class Investicije {

	/** A card lists every instalment and invoice; the short ones sum them per contract and partner. */
	static final int DUGA = 0, KRATKA = 1, MEDSUM_PLAN = 2, MEDSUM_PARTNER = 3;

	/**
	 * Correlated subqueries that need the outer i_tinvest aliased i. coalesce makes an investment
	 * with no contract or invoice show 0 instead of null, so the sums and differences below stay
	 * numeric.
	 */
	static final String IZNOSI = " coalesce((select sum(u.ratak) from i_tugovor u where u.poduzece = i.poduzece and u.sifrai = i.sifrai), 0) as ugovoreno,"
			+ " coalesce((select sum(f.iznospl) from tufa f where f.poduzece = i.poduzece and f.sifrai = i.sifrai), 0) as ostvareno";

	/** The investments of the ranges with their amounts, as table t1, in the order given. */
	static PreparedStatement investicije(Connection con, String[] args, String order) throws Exception {
		// The inner t1 holds the filtered investments with their amounts; the left join keeps
		// investments whose plan has no name, leaving nazplan null. The outer wrapper lets order
		// refer to every column as t1.x. The default order is t1.poduzece, and t1.sifrai is always
		// appended as the last key.
		PreparedStatement ps = con.prepareStatement("select * from (select t1.*, t2.nazplan from (select i.poduzece, i.sifrai, i.nazivi,"
				+ " coalesce(i.sifpla, 0) as sifpla, i.brplan, coalesce(i.vlainv, 0) as vlainv, i.datpiv, i.datziv,"
				+ " coalesce(i.iznosk, 0) as planirano," + IZNOSI
				+ " from i_tinvest i where i.poduzece = ? and i.sifrai between ? and ? and coalesce(i.sifpla, 0) between ? and ?"
				+ " and coalesce(i.vlainv, 0) between ? and ?) t1 left join i_tvrplan t2 on t2.poduzece = t1.poduzece and t2.sifplan = t1.sifpla) t1"
				+ " order by " + (order == null || order.trim().length() == 0 ? " t1.poduzece " : order) + ", t1.sifrai");
		ps.setInt(1, Fun.Str2Int(args[0]));
		// This binds parameters 2 to 7. Even i takes the lower bounds args[7], args[9] and
		// args[11] as typed; odd i passes the upper bounds through granica. For example, i = 3
		// binds parameter 5 to granica(args[10]).
		for (int i = 0; i < 6; i++) ps.setInt(2 + i, i % 2 == 0 ? Fun.Str2Int(args[7 + i].trim()) : granica(args[7 + i]));
		return ps;
	}

	/** An upper bound: the number typed, or no bound where it is empty or 0. */
	static int granica(String s) {
		// For example, "150" gives 150, while "0" gives Integer.MAX_VALUE, so "between lower and
		// upper" then admits every larger value.
		int n = Fun.Str2Int(s.trim());
		return n == 0 ? Integer.MAX_VALUE : n;
	}

	/**
	 * Every report throws this when its query returns no row, before any SkIspis is made; pokreni
	 * shows only its message.
	 */
	static BMException nemaPodataka() {
		return new BMException(Fun.Convert("Nema podataka za listanje."));
	}

	/** The planned, contracted and realised amounts of each investment (In10p01_1). */
	static void poInvesticijama(String[] args) throws Exception {
		Connection con = IniXml.getConnection();
		PreparedStatement ps = investicije(con, args, args[13]);
		ResultSet rs = ps.executeQuery();
		// This next() already moves to the first row, so the loop is a do-while that prints that
		// row before advancing.
		if (!rs.next()) throw nemaPodataka();
		SkIspis isp = new SkIspis("PlanUgovOstv_", "Planirano, ugovoreno, ostvareno", true);
		isp.zaglavlje(con, args[0], "0", "PLANIRANO, UGOVORENO, OSTVARENO PO INVESTICIJAMA", SkIspis.nazivPoduzeca(con, args[0]));
		Table t = isp.tablica(new float[] { 6, 30, 14, 6, 8, 9, 9, 9, 9 });
		isp.zag(t, "[ifra", "Naziv investicije", "Plan", "Vlasnik", "Po~etak", "Planirano", "Ugovoreno", "Ostvareno", "Razlika");
		double[] uk = new double[4];
		do {
			double[] a = { rs.getDouble("planirano"), rs.getDouble("ugovoreno"), rs.getDouble("ostvareno"), 0 };
			a[3] = a[0] - a[2];
			isp.broj(t, rs.getInt("sifrai"));
			isp.tekst(t, Fun.myGetString(rs, "nazivi").trim());
			isp.tekst(t, rs.getInt("sifpla") + " " + Fun.myGetString(rs, "nazplan").trim());
			isp.broj(t, rs.getInt("vlainv"));
			isp.datum(t, rs.getDate("datpiv"));
			for (int i = 0; i < 4; i++) {
				isp.iznos(t, a[i], false);
				uk[i] += a[i];
			}
		} while (rs.next());
		rs.close();
		ps.close();
		// The 5 columns of the label plus the four amounts fill all 9 widths.
		isp.zbroj(t, "Ukupno", 5);
		for (double d : uk) isp.iznos(t, d, true);
		isp.document.add(t);
		isp.zatvori();
	}

	/** The planned, contracted and realised amounts of each kind of plan (In10p02_1). */
	static void poPlanovima(String[] args) throws Exception {
		Connection con = IniXml.getConnection();
		// Here args[9] is the order, and only the plan range args[7] and args[8] is applied; code
		// and owner do not filter this report. count(*) counts the investments of each plan, and
		// IZNOSI sits in the derived table so its columns can be summed.
		String order = args[9] == null || args[9].trim().length() == 0 ? " t1.poduzece, t1.sifpla " : args[9];
		PreparedStatement ps = con.prepareStatement("select t1.*, t2.nazplan from (select i.poduzece, coalesce(i.sifpla, 0) as sifpla,"
				+ " count(*) as investicija, sum(coalesce(i.iznosk, 0)) as planirano, sum(ugovoreno) as ugovoreno, sum(ostvareno) as ostvareno"
				+ " from (select i.*," + IZNOSI + " from i_tinvest i) i where i.poduzece = ? and coalesce(i.sifpla, 0) between ? and ?"
				+ " group by i.poduzece, coalesce(i.sifpla, 0)) t1 left join i_tvrplan t2 on t2.poduzece = t1.poduzece and t2.sifplan = t1.sifpla"
				+ " order by " + order);
		ps.setInt(1, Fun.Str2Int(args[0]));
		ps.setInt(2, Fun.Str2Int(args[7].trim()));
		ps.setInt(3, granica(args[8]));
		ResultSet rs = ps.executeQuery();
		if (!rs.next()) throw nemaPodataka();
		SkIspis isp = new SkIspis("PlanUgovOstvPlan_", "Planirano, ugovoreno, ostvareno po planu", false);
		isp.zaglavlje(con, args[0], "0", "PLANIRANO, UGOVORENO, OSTVARENO PO PLANU", SkIspis.nazivPoduzeca(con, args[0]));
		Table t = isp.tablica(new float[] { 6, 30, 8, 14, 14, 14, 14 });
		isp.zag(t, "Plan", "Naziv plana", "Investicija", "Planirano", "Ugovoreno", "Ostvareno", "Razlika");
		double[] uk = new double[4];
		do {
			double[] a = { rs.getDouble("planirano"), rs.getDouble("ugovoreno"), rs.getDouble("ostvareno"), 0 };
			a[3] = a[0] - a[2];
			isp.broj(t, rs.getInt("sifpla"));
			isp.tekst(t, Fun.myGetString(rs, "nazplan").trim());
			isp.broj(t, rs.getInt("investicija"));
			for (int i = 0; i < 4; i++) {
				isp.iznos(t, a[i], false);
				uk[i] += a[i];
			}
		} while (rs.next());
		rs.close();
		ps.close();
		// The 3 columns of the label plus four amounts fill the 7 widths.
		isp.zbroj(t, "Ukupno", 3);
		for (double d : uk) isp.iznos(t, d, true);
		isp.document.add(t);
		isp.zatvori();
	}

	/**
	 * The card of each investment: its contracts in the order orderu (over i_tugovor t1) and its
	 * invoices in the order orderf (over tufa t1), each line or summed per contract and partner;
	 * csv, where given, gets the investments' amounts instead of the PDF.
	 */
	static void kartica(String[] args, int vrsta, String orderu, String orderf, String csv) throws Exception {
		Connection con = IniXml.getConnection();
		// MEDSUM_PLAN puts t1.sifpla first so each plan's investments arrive together, which the
		// break on sifpla below needs. For example, " t1.nazivi" becomes " t1.sifpla,  t1.nazivi"
		// followed by ", t1.sifrai".
		PreparedStatement ps = investicije(con, args, vrsta == MEDSUM_PLAN ? " t1.sifpla, " + args[13] : args[13]);
		ResultSet rs = ps.executeQuery();
		if (!rs.next()) throw nemaPodataka();
		// With a file name in csv, the investments are written as Cp1250 lines, separated by
		// semicolons and ended by CRLF, and the method returns before any PDF is started. Amounts
		// use Double's text form, for example 1500.0.
		if (csv != null && csv.trim().length() > 0) {
			Writer w = new OutputStreamWriter(new FileOutputStream(csv.trim()), "Cp1250");
			w.write("sifrai;nazivi;sifpla;planirano;ugovoreno;ostvareno\r\n");
			do {
				w.write(rs.getInt("sifrai") + ";" + Fun.myGetString(rs, "nazivi").trim() + ";" + rs.getInt("sifpla") + ";"
						+ rs.getDouble("planirano") + ";" + rs.getDouble("ugovoreno") + ";" + rs.getDouble("ostvareno") + "\r\n");
			} while (rs.next());
			w.close();
			rs.close();
			ps.close();
			return;
		}
		// vrsta indexes these titles, so their order must follow DUGA, KRATKA, MEDSUM_PLAN and
		// MEDSUM_PARTNER.
		String[] naslov = { "DUGA KARTICA INVESTICIJE", "KRATKA KARTICA INVESTICIJE", "KRATKA KARTICA INVESTICIJE SA MEDUSUMAMA",
				"KRATKA KARTICA INVESTICIJE SA MEDUSUMAMA PO PARTNERU" };
		SkIspis isp = new SkIspis("KarticaInv_", "Kartica investicije", false);
		isp.zaglavlje(con, args[0], "0", naslov[vrsta], SkIspis.nazivPoduzeca(con, args[0]));
		float[] sirine = { 12, 10, 10, 40, 14, 14 };
		// Index 0 is planned, 1 contracted and 2 realised; uk is the grand total, and plan is the
		// running total of the current plan.
		double[] uk = new double[3], plan = new double[3];
		// -1 means no plan has been seen yet, so the first break prints no empty subtotal.
		int sifpla = -1;
		String nazplan = "";
		do {
			// A control break: when the plan changes, the previous plan's subtotal is printed and
			// a new running total starts.
			if (vrsta == MEDSUM_PLAN && rs.getInt("sifpla") != sifpla) {
				if (sifpla >= 0) medsuma(isp, sirine, "Ukupno plan " + sifpla + " " + nazplan, plan);
				sifpla = rs.getInt("sifpla");
				nazplan = Fun.myGetString(rs, "nazplan").trim();
				plan = new double[3];
			}
			int sifrai = rs.getInt("sifrai");
			double[] a = { rs.getDouble("planirano"), rs.getDouble("ugovoreno"), rs.getDouble("ostvareno") };
			isp.odlomak(Fun.Convert("Investicija ") + sifrai + " " + Fun.myGetString(rs, "nazivi").trim() + ", plan " + rs.getInt("sifpla")
					+ " " + Fun.myGetString(rs, "nazplan").trim() + Fun.Convert(", planirano ") + isp.fiznos.format(a[0]), isp.f10b);
			Table t = isp.tablica(sirine);
			isp.zag(t, "Stavka", "Ugovor", "Partner", "Opis", "Ugovoreno", "Ostvareno");
			stavke(con, isp, t, args[0], sifrai, vrsta, orderu, orderf);
			// The 4 columns of the label plus the two amounts fill the 6 widths; the next line
			// spans all 6.
			isp.zbroj(t, Fun.Convert("Ukupno investicija ") + sifrai, 4);
			isp.iznos(t, a[1], true);
			isp.iznos(t, a[2], true);
			isp.zbroj(t, Fun.Convert("Planirano - ostvareno: ") + isp.fiznos.format(a[0] - a[2]), 6);
			isp.document.add(t);
			for (int i = 0; i < 3; i++) {
				uk[i] += a[i];
				plan[i] += a[i];
			}
		} while (rs.next());
		rs.close();
		ps.close();
		// The last plan has no break after it, so its subtotal is printed here.
		if (vrsta == MEDSUM_PLAN) medsuma(isp, sirine, "Ukupno plan " + sifpla + " " + nazplan, plan);
		medsuma(isp, sirine, "Sveukupno", uk);
		isp.zatvori();
	}

	/**
	 * Uses the card's widths so the two amounts line up under Ugovoreno and Ostvareno; since there
	 * is no planned column, the planned total goes into the label.
	 */
	private static void medsuma(SkIspis isp, float[] sirine, String tekst, double[] a) throws Exception {
		Table t = isp.tablica(sirine);
		isp.zbroj(t, tekst + Fun.Convert(" (planirano ") + isp.fiznos.format(a[0]) + ")", 4);
		isp.iznos(t, a[1], true);
		isp.iznos(t, a[2], true);
		isp.document.add(t);
	}

	/** The contracts and invoices of one investment on its card. */
	private static void stavke(Connection con, SkIspis isp, Table t, String pod, int sifrai, int vrsta, String orderu, String orderf)
			throws Exception {
		// Only DUGA lists each instalment and invoice; every other vrsta sums them here.
		boolean sve = vrsta == DUGA;
		if (orderu == null || orderu.trim().length() == 0) orderu = " t1.sifrai, t1.sifugo, t1.sifpart, t1.sifrad ";
		if (orderf == null || orderf.trim().length() == 0) orderf = " t1.sifrai, t1.redbru ";
		String u = sve ? "select t1.sifugo, t1.sifpart, t1.datudo, t1.ratak as iznos, t2.nazpart1 from i_tugovor t1"
				: "select t1.sifugo, t1.sifpart, max(t2.nazpart1) as nazpart1, sum(t1.ratak) as iznos from i_tugovor t1";
		u += " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart where t1.poduzece = ? and t1.sifrai = ?"
				+ (sve ? " order by " + orderu : " group by t1.sifrai, t1.sifugo, t1.sifpart order by " + vlastiti(orderu, "t1.sifrad"));
		PreparedStatement ps = con.prepareStatement(u);
		ps.setInt(1, Fun.Str2Int(pod));
		ps.setInt(2, sifrai);
		ResultSet rs = ps.executeQuery();
		while (rs.next()) {
			// A contract row fills Ugovoreno and leaves Ostvareno blank; the invoice rows below do
			// the reverse, so each amount stays in its own column.
			isp.tekst(t, sve ? Fun.Convert("Rata ") + Fun.FormatDate(rs.getDate("datudo"), isp.dateFormat) : "Ugovor");
			isp.tekst(t, Fun.myGetString(rs, "sifugo"));
			isp.tekst(t, Fun.myGetString(rs, "sifpart"));
			isp.tekst(t, Fun.myGetString(rs, "nazpart1").trim());
			isp.iznos(t, rs.getDouble("iznos"), false);
			isp.tekst(t, "");
		}
		rs.close();
		ps.close();
		String f = sve ? "select t1.redbru, t1.datfak, t1.sifugo, t1.sifpart, t1.opis, t1.iznospl as iznos, t2.nazpart1 from tufa t1"
				: "select t1.sifpart, max(t2.nazpart1) as nazpart1, count(*) as racuna, sum(t1.iznospl) as iznos from tufa t1";
		f += " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart where t1.poduzece = ? and t1.sifrai = ?"
				+ (sve ? " order by " + orderf : " group by t1.sifrai, t1.sifpart order by t1.sifpart");
		ps = con.prepareStatement(f);
		ps.setInt(1, Fun.Str2Int(pod));
		ps.setInt(2, sifrai);
		rs = ps.executeQuery();
		while (rs.next()) {
			// The summed line shows the count of invoices, for example "Fakture (3)".
			isp.tekst(t, sve ? "UF " + rs.getInt("redbru") : "Fakture (" + rs.getInt("racuna") + ")");
			isp.tekst(t, sve ? Fun.myGetString(rs, "sifugo") : "");
			isp.tekst(t, Fun.myGetString(rs, "sifpart"));
			isp.tekst(t, sve ? Fun.FormatDate(rs.getDate("datfak"), isp.dateFormat) + " " + Fun.myGetString(rs, "opis").trim()
					: Fun.myGetString(rs, "nazpart1").trim());
			isp.tekst(t, "");
			isp.iznos(t, rs.getDouble("iznos"), false);
		}
		rs.close();
		ps.close();
	}

	/** The order of the summed contracts: orderu less the columns that are not grouped. */
	private static String vlastiti(String order, String izostavi) {
		String o = order == null || order.trim().length() == 0 ? " t1.sifrai, t1.sifugo, t1.sifpart " : order;
		// The forms with a comma are removed first so that no comma is left dangling. For example,
		// " t1.sifrai, t1.sifugo, t1.sifpart, t1.sifrad " loses ", t1.sifrad", while "t1.sifrad,
		// t1.sifpart" becomes "t1.sifrai, t1.sifpart".
		return o.replace(", " + izostavi, "").replace("," + izostavi, "").replace(izostavi, "t1.sifrai");
	}

	/**
	 * Ulazne fakture po planovima (In10p05_1): the incoming invoices booked to investments dated
	 * args[7] to args[8] with a number of the book from args[12] to args[13] (of the session's year
	 * where args[10] is "1"), by kind of plan, by date (args[11] "1") or number, with the total of
	 * each plan; args[9] "1" starts each plan on its own page.
	 */
	static void fakturePoPlanovima(String[] args) throws Exception {
		Connection con = IniXml.getConnection();
		// Both dates are parsed with the session's dateFormat; one that cannot be parsed stops the
		// report with a message.
		String dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		java.util.Date od = Fun.Str2DateOrNull(args[7].trim(), dateFormat), doo = Fun.Str2DateOrNull(args[8].trim(), dateFormat);
		if (od == null || doo == null) throw new BMException(Fun.Convert("Neispravan datum."));
		// "order by 1" sorts on sifpla first, so each plan's invoices are contiguous for the loop
		// below. Invoices with no investment are excluded, and one whose investment has no plan
		// counts under plan 0. The year is inlined through Str2Int, so it is always a number.
		PreparedStatement ps = con.prepareStatement("select coalesce(t3.sifpla, 0) as sifpla, t4.nazplan, t1.godina, t1.redbru, t1.datfak,"
				+ " t1.sifpart, t2.nazpart1, t1.opis, t1.iznospl, t1.sifrai from tufa t1"
				+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join i_tinvest t3 on t3.poduzece = t1.poduzece and t3.sifrai = t1.sifrai"
				+ " left join i_tvrplan t4 on t4.poduzece = t1.poduzece and t4.sifplan = t3.sifpla"
				+ " where t1.poduzece = ? and coalesce(t1.sifrai, 0) <> 0 and t1.datfak between ? and ? and t1.redbru between ? and ?"
				+ ("1".equals(args[10]) ? " and t1.godina = " + Fun.Str2Int(args[4]) : "")
				+ " order by 1, " + ("1".equals(args[11]) ? "t1.datfak, t1.redbru" : "t1.godina, t1.redbru"));
		ps.setInt(1, Fun.Str2Int(args[0]));
		ps.setDate(2, new java.sql.Date(od.getTime()));
		ps.setDate(3, new java.sql.Date(doo.getTime()));
		ps.setInt(4, Fun.Str2Int(args[12].trim()));
		ps.setInt(5, granica(args[13]));
		ResultSet rs = ps.executeQuery();
		if (!rs.next()) throw nemaPodataka();
		SkIspis isp = new SkIspis("UFpoPlanovima_", "Ulazne fakture po planovima", false);
		float[] sirine = { 8, 11, 26, 31, 8, 16 };
		double ukupno = 0;
		boolean ima = true, prvi = true;
		// ima says whether rs still has a current row. The inner loop uses up one plan's rows, and
		// its last next() returning false ends both loops.
		while (ima) {
			int sifpla = rs.getInt("sifpla");
			// The header always goes on the first plan; with args[9] "1", each later plan starts a
			// new page and repeats the header.
			if (prvi || "1".equals(args[9])) {
				if (!prvi) isp.document.newPage();
				isp.zaglavlje(con, args[0], "0", "ULAZNE FAKTURE PO PLANOVIMA", SkIspis.nazivPoduzeca(con, args[0]),
						"od " + args[7].trim() + " do " + args[8].trim());
			}
			prvi = false;
			isp.odlomak(Fun.Convert("Plan ") + sifpla + " " + Fun.myGetString(rs, "nazplan").trim(), isp.f10b);
			Table t = isp.tablica(sirine);
			isp.zag(t, "Broj UF", "Datum", "Partner", "Opis", "Invest.", "Iznos");
			double suma = 0;
			while (ima && rs.getInt("sifpla") == sifpla) {
				isp.broj(t, rs.getInt("redbru"));
				isp.datum(t, rs.getDate("datfak"));
				isp.tekst(t, rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim());
				isp.tekst(t, Fun.myGetString(rs, "opis").trim());
				isp.broj(t, rs.getInt("sifrai"));
				isp.iznos(t, rs.getDouble("iznospl"), false);
				suma += rs.getDouble("iznospl");
				ima = rs.next();
			}
			// The 5 columns of the label plus the amount fill the 6 widths.
			isp.zbroj(t, "Ukupno plan " + sifpla, 5);
			isp.iznos(t, suma, true);
			isp.document.add(t);
			ukupno += suma;
		}
		rs.close();
		ps.close();
		Table t = isp.tablica(sirine);
		isp.zbroj(t, "Sveukupno", 5);
		isp.iznos(t, ukupno, true);
		isp.document.add(t);
		isp.zatvori();
	}

	/** Runs a report and shows its message where it has no data or fails, then throws the failure on to the caller. */
	interface Izvjestaj {
		void run() throws Exception;
	}

	/**
	 * The options are loaded before run so that the report can get its connection. A BMException
	 * is an expected stop and shows only its message; any other exception also prints its stack
	 * trace. Both are rethrown as IllegalStateException carrying the message.
	 */
	static void pokreni(Izvjestaj r) {
		IniXml.IniXml();
		try {
			r.run();
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
			throw new IllegalStateException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
			throw new IllegalStateException(e.getMessage());
		}
	}
}
