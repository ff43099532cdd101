/*
 * Runs the due phases of store promotional actions and reports on them. It loads settings through
 * IniXml and opens a JDBC connection. It then selects rows from t_akcije2_sta whose start, end or
 * pre-price date is today or earlier while that phase's status is still 0, and passes each row to
 * Mp62p01_4.obradi_stavku_akcije. The text each call returns is collected into one report in
 * result[1]. In "AUTOM" mode that report is also turned into a PDF and copied under the akcije
 * folder with today's date as its name, and in every mode it is written to the program log before
 * the connection is closed.
 */
package hr.obradex.mpvp.mp62p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

public class Mp62p01_5
{

	static Document document = null;

	static PdfWriter writer;

	public String databaseDirectory = "";

	public String sNameOfPdf = "";
	public String acrobatpath = "";

	public String pdfDirectory = "";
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

	// SELECTION ATTRIBUTES************

	public String naziv_cjenika = "kartica_akcija_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";

	public String w_status = "0";
	public String w_operater = "0";

	// SELECTION ATTRIBUTES************
	public int w_akcija = 0;
	public int w_redbr = 0;

	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";

	public int w_pocetak = 0;
	public int w_kraj = 0;

	// NON-SELECTION ATTRIBUTES************

	public String w_nazmje = "";
	public String w_nazpart = "";
	public String w_naziv_kase = "";

	public int w_sifart = 0;
	public int w_siftrg = 0;
	public int w_siftrgs = 0;

	public String w_nazart = "";
	public String w_naztrg = "";

	public double w_kolicina = 0;
	public double w_vrijednost = 0;
	public double w_vrabat = 0;

	public double w_procije = 0;

	public int w_sifartod = 0;
	public int w_sifartdo = 0;

	public int w_robod = 0;
	public int w_robdo = 0;

	public double w_sumav = 0;
	public double w_sumar = 0;

	public double wt_sumav = 0;
	public double wt_sumar = 0;

	public double w_pstp = 0;
	public int wbrojac = 0;

	public int ppppp = 0;
	public int i = 0;

	public double pom_calc = 0;

	/**
	 * Shared result buffer returned by obradi_akcije; only slots 0 to 2 are reset on entry, and
	 * slot 1 accumulates the report text.
	 */
	String[] result =
			{ "", "", "", "", "", "", "", "", "", "", "", "", "" };

	SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";
	int i_dat_poc = 0;
	String ddd_1 = "";
	String dday_1 = "";
	String dmonth_1 = "";
	String dyear_1 = "";
	int i_dat_kraj = 0;
	JFormattedTextField w_datum;
	String ddd_2 = "";
	String dday_2 = "";
	String dmonth_2 = "";
	String dyear_2 = "";
	int i_danas = 0;
	public int w_akcija_start = 0;
	public int w_akcija_stop = 0;

	String rezultat_pocetak = "";
	String rezultat_kraj = "";

	/**
	 * Reads args[0] to args[6] outside any try, so a shorter array throws to the caller; args[7]
	 * is not read, and args[8] selects one action number. Failures after the connection attempt
	 * are caught, so the report with its closing trailer is still returned.
	 */
	public String[] obradi_akcije(String[] args, String p_autom)
	{
		result[0] = "";
		result[1] = "";
		result[2] = "";

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try
		{

			// A failed settings load is only printed; each lookup below supplies "N/A" as its
			// default value.
			IniXml.IniXml();

		} catch (Exception ep)
		{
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

		try
		{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// If this fails, con stays null and prepareStatement below throws into the outer
			// catch, skipping processing, PDF and logging.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try
		{
			try
			{
				// A missing or non-numeric args[8] falls back to 0, which the query treats as all
				// actions.
				w_akcija = Integer.parseInt(args[8]);
			} catch (Exception ep)
			{
				w_akcija = 0;
			}

			result[1] += "\n";
			result[1] += "============================================================  \n";

			if (w_akcija == 0)
				result[1] += "OBRADA SVIH AKCIJA !! " + " !!!!  \n";
			else
				result[1] += "OBRADA AKCIJE = " + w_akcija + " !!!!  \n";

			result[1] += "============================================================  \n";

			// ***************************************
			// DATUM AKCIJE - INIT
			// ***************************************

			w_datum = new JFormattedTextField(new SimpleDateFormat("yyyy-MM-dd"));
			// Today is rendered as yyyy-MM-dd text and cut at the fixed positions 0-4, 5-7 and 8
			// onward, so the format string and these offsets must stay in step.
			w_datum.setValue(new Date());

			ddd_2 = w_datum.getText();
			dyear_2 = ddd_2.substring(0, 4);
			dmonth_2 = ddd_2.substring(5, 7);
			dday_2 = ddd_2.substring(8);
			i_danas = Integer.parseInt(dyear_2 + dmonth_2 + dday_2);
			// s_danas keeps the yyyy-MM-dd form because it is pasted into the SQL as a quoted
			// literal and compared with datum_poc, datum_kraj and predcije_poc.
			String s_danas = dyear_2 + "-" +dmonth_2 + "-" + dday_2;

			// ***************************************
			// SEARCH FOR ALL ACTIONS FOR TRADE AND TIME INTERVAL
			// ***************************************
			String sql = (" select  t1.poduzece , t1.siftrg   , t1.godina   , t1.broj_akcije, t1.redbr     , t1.siftrg_sta , t1.datum_poc  , t1.status_poc    , t1.zapisnik_poc  , t1.datum_kraj    , t1.status_kraj   , t1.zapisnik_kraj , t1.operater         from t_akcije2_sta  t1  where            t1.poduzece    = ?" + "   and   t1.siftrg      = ?"
					+ "   and   t1.godina      = ?" + "   and ( ") + "  ( t1.status_poc  = 0 and t1.datum_poc <= " + "'" + s_danas + "' ) or" + "  ( t1.status_kraj = 0 and t1.datum_kraj <= " + "'" + s_danas + "' ) or"
					+ "  ( t1.status_pred = 0 and t1.predcije_poc <= " + "'" + s_danas + "' )" + "  ) ";

			// The action number is concatenated as a literal. Ordering by broj_akcije then redbr
			// makes the items of an action run one after another in row order.
			if (w_akcija > 0)
				sql = sql + "   and   t1.broj_akcije = " + w_akcija + "   order by t1.broj_akcije, t1.redbr ";
			else
				sql = sql + "   order by t1.broj_akcije, t1.redbr ";

			Fun.MyDebug("--Mp62p01_5-->" + sql);

			// Parameters bind company, store (args[3], not args[2]) and year; the date and action
			// number are already inside the text.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_godina);
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next())
			{

				// Argument array for Mp62p01_4. Slots 0-5 copy the caller's selection, slot 6
				// names this program, slots 7-8 identify the action row, slot 9 repeats the store
				// and slot 10 marks automatic mode.
				String[] par =
						{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
								"", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp62p01_5";

				try
				{
					par[7] = Fun.myGetInt(rs, "broj_akcije") + "";
					par[8] = Fun.myGetInt(rs, "redbr") + "";
					par[9] = w_trgovina;
					par[10] = "AUTOM";

					// A new processor is created per row. An exception here is printed and the
					// loop moves on, so one bad row does not stop the rest.
					Mp62p01_4 myprg = new Mp62p01_4();
					String res[] = myprg.obradi_stavku_akcije(par, "AUTOM");
					result[1] += "\n";
					result[1] += res[1];
					
					result[1] += "\n";

				} catch (Exception ep)
				{
					ep.printStackTrace();

				}

			}

			// ***************************************
			// AKO JE AUTOMATSKI PROCES, IZBACIM PDF
			// ***************************************

			if (p_autom.trim().compareTo("AUTOM") == 0)
			{

				// Reached only when the trimmed p_autom equals "AUTOM" exactly.
				String[] ppp =
						{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				ppp[0] = hr.obradex.util.FunPDF.string_to_pdf(result[1]);

				// The value returned by string_to_pdf, trimmed, is used as the path of the
				// generated file to copy.
				String file_parametar = ppp[0].trim();

				String filesep = System.getProperty("file.separator", "\\");
				// Nothing is inserted between pdfDirectory and "akcije", so pdfDirectory must end
				// with a separator. Runs on the same day target the same file name.
				hr.obradex.util.FunFile.copy(file_parametar, pdfDirectory + "akcije" + filesep + s_danas + ".pdf");

				ppp[0] = hr.obradex.util.FunPDF.string_to_pdf(result[1]);

			}

			Fun.MyDebug("Gotova obradaaa");
			// The log text is the OS user name followed directly by the report, with no separator.
			hr.obradex.util.Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, "AKCIJE", System.getProperty("user.name") + result[1]);

			try
			{
				con.close();
			} catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// Appended on every path, including when the connection or query failed.
		result[1] += "Kraj programa obrada za sve Mp62p01_5 \n";
		result[1] += rezultat_pocetak + " \n";
		result[1] += rezultat_kraj + " \n";

		return result;

	}

	/**
	 * Looks up the store's partner name by joining ttrgovin to tpartner on sifpart and keeps the
	 * first 35 characters. A shorter name makes substring throw and is then stored whole. With no
	 * row, a placeholder message is stored. Errors are printed and true is returned regardless.
	 */
	private boolean citaj_trgovinu()
	{
		try
		{

			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2"

					+ " where t1.poduzece = ?" + " and   t2.poduzece = ?"

					+ " and   t1.siftrg   = ?" + " and   t1.sifpart = t2.sifpart " + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				try
				{
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle)
				{

					w_naztrg = rs.getString(4);
				}

			} else
			{
				w_naztrg = "Trgovina misteriozno nestala!";
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return true;
	}

	/**
	 * Runs a fresh instance in "AUTOM" mode rather than this one, so any fields set on this object
	 * are ignored.
	 */
	public void main_1(String[] args) throws ParseException
	{

		Mp62p01_5 myprg = new Mp62p01_5();
		myprg.obradi_akcije(args, "AUTOM");

	}

	/**
	 * The entry main() method
	 */

	public static void main(String[] args)
	{
		try
		{

			// Errors escaping main_1 are printed; the exit status does not report failure.
			Mp62p01_5 m = new Mp62p01_5();
			m.main_1(args);
		} catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
