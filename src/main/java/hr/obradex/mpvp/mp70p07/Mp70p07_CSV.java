/*
 * Exports a semicolon-separated file that, for each store and partner, compares the purchase value
 * of goods received from that partner with the part of current stock attributed to those receipts.
 * main reads the positional arguments, loads the connection settings from the IniXml options,
 * opens the output file and writes the header. It then calls Report0, which opens the JDBC
 * connection, runs one parameterised query and writes a line per result row plus a total line.
 * main closes the stream and the connection afterwards, so Report0 relies on outstream being open
 * and on the settings being loaded before it runs.
 */
package hr.obradex.mpvp.mp70p07;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp70p07_CSV {	
	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Filled by main from the IniXml options, with "N/A" passed as the fallback for each key;
	 * Report0 reads them when it opens the connection.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";

	public String fontpath = "";
	public String potpisfontpath = "";

	public float F_logoOfset;
	public Connection con;
	public String naziv_cjenika = "Kum_dob_zal_";

	/**
	 * Filter values taken from the positional arguments; main and Report0 both assign them from
	 * the same array, so they hold identical values while the report runs.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_pluod = "0";
	public String w_pludo = "0";
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";

	public String w_plu = "";
	public int w_sifrogr = 0;
	public int w_sifpor = 0;

	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public int w_trgod = 0;
	public int w_trgdo = 0;

	public int w_sifpart = 0;
	public int w_brojst = 0;
	public int w_brojstdo = 0;

	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old = "";

	public double w_pstp = 0;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;

	public int w_tekuci_partner = 0;
	public String w_nazpart = "";

	/**
	 * Report0 resets sum_ulaz and sum_zalihe to zero but not sum1_ulaz and sum1_zalihe, so the
	 * sum1 totals keep growing if Report0 runs twice on one instance; the total line prints the
	 * sum1 pair.
	 */
	public double sum_ulaz = 0;
	public double sum_zalihe = 0;

	public double sum1_ulaz = 0;
	public double sum1_zalihe = 0;

	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";
	String ddd_1 = "";
	String dday_1 = "";
	String dmonth_1 = "";
	String dyear_1 = "";

	public int w_partner = 0;

	/**
	 * This is the platform line separator, so on Unix each line ends in a single line feed rather
	 * than a carriage return and line feed.
	 */
	String CRLF = System.getProperty("line.separator");
	boolean boutfile = false;
	String w_outFile = "";
	DataOutputStream outstream;

	/**
	 * An instance method, not a static entry point; it needs at least 22 arguments, because
	 * Report0 reads indexes up to 21, and a non-numeric value at 9 to 12, 17 or 18 throws before
	 * anything is written.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		w_pluod = args[7];
		w_pludo = args[8];
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);

		w_brojst = Integer.parseInt(args[17]);
		w_brojstdo = Integer.parseInt(args[18]);

		w_outFile = args[20].trim();
		Fun.MyDebug("exportiram-" + w_outFile);
		// With an empty output path it returns before loading settings or connecting, so boutfile
		// is true whenever Report0 runs and its unguarded writes to outstream have an open stream.
		if (w_outFile.compareTo("") == 0) {
			return;
		}
		if (w_outFile.compareTo("") != 0) {
			boutfile = true;
		}

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		try {

			DecimalFormat df = new DecimalFormat("###,###,##0.00");

			if (boutfile) {
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			}

			if (boutfile) {
				// The five header columns match the five values Report0 writes per row: partner
				// code, name, purchase value, stock value and their difference.
				String rec = "Partner;" + "Naziv partnera;" + "1. Nabavna vrijednost ;"
						+ "2. Nabavna vr. zaliha;" + "3. Razlika(1-2) ;" + CRLF;
				outstream.write(rec.getBytes());
			}

			Report0(args);

			if (boutfile) {
				outstream.close();
			}

			try {
				// con is opened inside Report0; if that failed, this close fails too, and the
				// error is only printed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** Writes one CSV line per partner: purchase value, stock value and their difference, plus a total line. */
	private void Report0(String[] args) {
		try {
			boolean boProlaz = true;
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			w_pluod = args[7];
			w_pludo = args[8];
			w_porezod = Integer.parseInt(args[9]);
			w_porezdo = Integer.parseInt(args[10]);
			w_rogrod = Integer.parseInt(args[11]);
			w_rogrdo = Integer.parseInt(args[12]);

			String w_orderby = " order by t9.sifpart ";

			// Index 21 selects the sort: 1 sorts by partner name, any other number by partner
			// code; a non-numeric value throws, and the outer catch ends the report with only the
			// header written.
			if (Integer.parseInt(args[21]) == 1)
				w_orderby = " order by t9.nazpart1 ";
			else
				w_orderby = " order by t9.sifpart ";

			// The dates are cut by fixed positions: day from characters 0-1, month from 3-4 and
			// year from 6 on, so the characters at 2 and 5 act as separators and are ignored, and
			// a text shorter than 5 characters throws.
			ddd = args[13].trim();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			ddd_1 = args[14].trim();
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);

			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);
			w_sifpart = Integer.parseInt(args[19]);

			String sql;

			try {
				String databaseDriverName = dbDriver;
				// The driver class is loaded by its configured name; if loading or connecting
				// fails, the error is printed and the method goes on with whatever con holds.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The first branch covers articles with kolula not zero. koef is this partner's share
			// of the article's received quantity and vri applies it to stock: 40 units bought for
			// 400 (average 10) out of kolula 100 gives koef 0.4, and with kolzal 50 vri is 10 ×
			// 0.4 × 50 = 200 against izn 400.
			sql = " select t5.siftrg,t5.sifpart, t5.nazpart1, sum(t5.iznos) as izn , "
					+ " sum( case when (t5.kolicina=0) then 0 "
					+ "       else ((t5.iznos/t5.kolicina) * t5.koef * t5.kolzalz ) end) "
					+ " as vri from (" + " select "
					+ " t1.siftrg, t1.sifpart, "
					+ " t1.sifart, "
					+ " t2.nazpart1, "
					+ " sum(coalesce(t1.kolicina,0) ) as kolicina , "
					+ " sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0) ) as iznos ,"
					+ " sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije ,"
					+ " coalesce(t3.kolzal,0) as kolzalz  , "
					+ " coalesce(t3.vrizal,0) as vrizalz, "
					+ " coalesce(t3.kolula,0) as kolulaz , "
					+ " coalesce(t3.vriula,0) as vriulaz,  "
					+ " ( case when (coalesce(t3.kolula,0)=0) then 0 "
					+ "       else ( sum(coalesce(t1.kolicina,0) ) / coalesce(t3.kolula,0) ) end) as koef "
					+ " from  tprista_mp t1 "
					+ "        left join tpartner t2   on   "
					+ "                 t2.poduzece = t1.poduzece and "
					+ "                 t2.sifpart  = t1.sifpart      "
					+ "       left join tzalihe_mp t3   on   "
					+ "                 t3.poduzece = t1.poduzece and "
					+ "                 t3.godzal   = t1.godpri   and "
					+ "                 t3.siftrg   = t1.siftrg   and "
					+ "                 t3.sifart   = t1.sifart       "
					+ " where t1.poduzece = ? "
					+ " and  t1.godpri = ? ";

			// The partner code read from the Mp70p01 setting OD_PARTNERA is parsed as an int and
			// is the lower bound when no single partner is requested; a non-numeric setting throws
			// here.
			int w_od_sifpart = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp70p01", "OD_PARTNERA").trim());
			// A non-zero argument 19 restricts both branches to that one partner; the partner and
			// store bounds are concatenated into the text instead of bound as parameters, so they
			// do not count among the ? placeholders.
			if (w_sifpart != 0) {
				sql = sql + " and t1.sifpart = " + w_sifpart;
			} else {
				sql = sql + " and  t1.sifpart   between  " + w_od_sifpart + " and 999999 ";
			}

			// Only article rows with kolula not zero enter this branch, and both receipt dates are
			// inclusive; each date is built as year-month-day for Date.valueOf, which throws on an
			// invalid day or month.
			sql = sql + " and  t1.siftrg   between  " + w_trgod + " and " + w_trgdo
					+ " and  t1.sifart   between  ? and ? "
					+ " and  t3.kolula <> 0 "
					+ " and  t1.datpri  between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"
					+ " and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'" + " group by "
					+ "t1.siftrg,t1.sifpart "
					+ ", t2.nazpart1" + " ,t1.sifart, t3.vrizal"
					+ ", t3.kolzal, t3.vriula, t3.kolula " + " order by t1.siftrg,t1.sifpart " + " ) t5 "
					+ " group by t5.siftrg,t5.sifpart , t5.nazpart1 " + " UNION " + " select "
					+ " t15.siftrg, t15.sifpart, " + " t15.nazpart1,"
					+ " sum( case when (t15.kolicina=0) then 0 "
					+ " else "
					+ " (t15.iznos/t15.kolicina) * t15.kolulaz "
					+ " end)"
					+ " as izn , "
					+ " sum( case when (t15.kolicina=0) then 0 "
					+ " else (t15.iznos/t15.kolicina) * t15.kolzalz "
					+ "  end) "
					+ " as vri  " + "  from " + "(" + " select " + " t11.siftrg," + " t11.sifpart, "
					+ " t11.sifart, " + " t12.nazpart1, "
					+ " sum(coalesce(t11.kolicina,0) ) as kolicina , "
					+ " sum( coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0) ) as iznos ,"
					+ " sum( coalesce(t11.kolicina,0) * coalesce(t11.jmpvrije,0) ) as mpvrije ,"
					+ " coalesce(t13.kolzal,0) as kolzalz  , "
					+ " coalesce(t13.vrizal,0) as vrizalz, "
					+ " coalesce(t13.kolinv,0) as kolulaz , "
					+ " coalesce(t13.vriinv,0) as vriulaz , "
					+ "  ( case when (coalesce(t13.kolinv,0)=0) then 0 "
					+ " else "
					+ "    ( sum(coalesce(t11.kolicina,0) ) / coalesce(t13.kolinv,0) ) "
					+ "end)"
					+ " as koef " + " from  tprista_mp t11  "
					+ "       left join tpartner t12   on   "
					+ "                 t12.poduzece = t11.poduzece and "
					+ "                 t12.sifpart  = t11.sifpart      "
					+ "       left join tzalihe_mp t13   on   "
					+ "                 t13.poduzece = t11.poduzece and "
					+ "                 t13.godzal   = ?   and "
					+ "                 t13.siftrg   = t11.siftrg   and "
					+ "                 t13.sifart   = t11.sifart       "
					+ " where t11.poduzece = ? ";

			// The same partner filter as in the first branch, applied to the t11 alias.
			if (w_sifpart != 0) {
				sql = sql + " and t11.sifpart = " + w_sifpart;
			} else {
				sql = sql + " and  t11.sifpart   between  " + w_od_sifpart + " and 999999 ";
			}

			// This branch covers articles with kolula = 0 and uses the kolinv and vriinv columns
			// in its place. Its receipts are those of any year up to the end date of args 14, as
			// the inventory came in before the year.
			sql = sql + " and  t11.siftrg   between  " + w_trgod + " and " + w_trgdo
					+ " and  t11.sifart   between  ? and ? "
					+ " and  t13.kolula = 0 " + " and  t11.datpri <= ? " + "  group by " + "t11.siftrg,t11.sifpart "
					+ ", t12.nazpart1" + " ,t11.sifart, t13.vrizal" + ", t13.kolzal, t13.vriinv, t13.kolinv"
					+ " ) t15 " + " group by  t15.siftrg,t15.sifpart , t15.nazpart1 ";

			// The outer query adds the two branches per store, partner and name. The file shows no
			// store column, so a partner supplying two stores in the range appears on two lines
			// with the same code.
			sql = " select " + " t9.siftrg, t9.sifpart,  t9.nazpart1," + " sum(t9.izn) as izn , "
					+ " sum( t9.vri)  as vri "
					+ "   from ( " + sql + " )  t9 "
					+ "  group by  t9.siftrg, t9.sifpart , t9.nazpart1 " + w_orderby;

			Fun.MyDebug("Mp70p07=" + sql);
			// The placeholder order must match the set calls: 1-4 bind the first branch
			// (company, year, article from/to) and 5-9 bind the second (year in the join, company,
			// article from/to, end date). Adding a ? anywhere shifts every later index.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			stmt.setString(3, w_pluod);
			stmt.setString(4, w_pludo);
			stmt.setString(5, w_godina.trim());
			stmt.setString(6, w_poduzece.trim());
			stmt.setString(7, w_pluod);
			stmt.setString(8, w_pludo);
			stmt.setDate(9, Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1));
			ResultSet rs = stmt.executeQuery();
			w_partner = 0;
			sum_ulaz = 0;
			sum_zalihe = 0;
			double iznos_art = 0;
			double vrijednost_zaliha_art = 0;
			double razlika = 0;
			i = 0;
			Cell cell = null;
			// Each row gives one line; razlika is purchase value minus stock value, so izn 400 and
			// vri 200 print a difference of 200.
			while (rs.next()) {
				
				String rec = "";
				rec = rec + Fun.myGetInt(rs, "sifpart") + ";";
				rec = rec + Fun.myGetString(rs, "nazpart1") + ";";

				iznos_art = Fun.myGetDouble(rs, "izn");
				vrijednost_zaliha_art = Fun.myGetDouble(rs, "vri");
				razlika = iznos_art - vrijednost_zaliha_art;
				
				rec = rec + FormatDouble(Fun.myGetDouble(rs, "izn")) + ";";
				rec = rec + FormatDouble(Fun.myGetDouble(rs, "vri")) + ";";
				rec = rec + FormatDouble(razlika) + ";";

				rec = rec + CRLF;
				outstream.write(rec.getBytes());

				// The totals add the raw doubles, not the formatted strings, so rounding in
				// FormatDouble does not build up in the total line.
				sum_ulaz = sum_ulaz + Fun.myGetDouble(rs, "izn");
				sum_zalihe = sum_zalihe + Fun.myGetDouble(rs, "vri");
				sum1_ulaz = sum1_ulaz + Fun.myGetDouble(rs,	"izn");
				sum1_zalihe = sum1_zalihe + Fun.myGetDouble(rs, "vri");
			}
			// The total line leaves the partner and difference columns blank and carries the two
			// summed values; it gets no line separator.
			String rec = "";
			rec = rec + " " + ";";
			rec = rec + "U K U P N O " + ";";
			rec = rec + FormatDouble(sum1_ulaz) + ";";
			rec = rec + FormatDouble(sum1_zalihe) + ";";
			rec = rec + " " + ";";
			outstream.write(rec.getBytes());

			sum_ulaz = sum_ulaz + Fun.myGetDouble(rs, "izn");
			sum_zalihe = sum_zalihe + Fun.myGetDouble(rs, "vri");
			sum1_ulaz = sum1_ulaz + Fun.myGetDouble(rs,	"izn");
			sum1_zalihe = sum1_zalihe + Fun.myGetDouble(rs,	"vri");

			rs.close();
			stmt.close();

		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Formats through RFormat.RFormat with 0 and 18 as its arguments, trims the result and removes
	 * every dot; if RFormat returned 1.234,50, the result would be 1234,50.
	 */
	String FormatDouble(double val) {
		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.", "");
		return siz;
	}

	/**
	 * Reads the name of partner w_tekuci_partner for the company in w_poduzece into w_nazpart,
	 * with a fixed text when no row is found or reading the name fails. It always returns true,
	 * and a database error is only printed, leaving w_nazpart as it was.
	 */
	private boolean citaj_partnera() {
		try {
			String sql = "select " + "poduzece,        nazpart1    from tpartner " + " where poduzece = "
					+ "?" + " and   sifpart =  " + w_tekuci_partner + " order by sifpart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					w_nazpart = rs.getString("nazpart1");
				} catch (Exception sqle) {
					w_nazpart = "Nema partnera";
				}
			} else {
				w_nazpart = "Nije našao partnera";
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Joins the store in w_trgovina to its partner record and puts the partner name into w_naztrg;
	 * like citaj_partnera it always returns true.
	 */
	private boolean citaj_trgovinu() {
		try {
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    "
					+ "from ttrgovin t1 ,tpartner t2 " + "where t1.poduzece = ?"
					+ " and   t1.siftrg   = ?" + " and   t1.poduzece = t2.poduzece"
					+ " and   t1.sifpart = t2.sifpart " + " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// substring(0, 35) throws on a name shorter than 35 characters, so a
					// 20-character name falls into the catch and is kept whole, while longer names
					// are cut to 35.
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}
			} else {
				w_naztrg = "Trgovina misteriozno nestala!";
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

}
