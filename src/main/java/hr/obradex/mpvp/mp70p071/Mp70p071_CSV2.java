/*
 * Exports a semicolon-separated text file with one row per partner. Each row holds the receipt
 * cost of goods (izn) and the cost of the quantity still in stock (vri), each without and with
 * VAT, followed by a grand-total row. main reads the positional arguments and the ini settings,
 * opens the JDBC connection, writes the title and column-header lines, and then calls Report0.
 * Report0 builds one nested SQL query, streams each partner row with the name from citaj_partnera,
 * and appends the totals. The methods share state through instance fields (the connection con, the
 * stream outstream, the parsed filters and the running sums), so Report0 and the lookups depend on
 * main having set con and outstream first.
 */
package hr.obradex.mpvp.mp70p071;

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

public class Mp70p071_CSV2 {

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
	/**
	 * Prefix of the PDF name built in main; the export itself goes to the file named by args[20].
	 */
	public String naziv_cjenika = "Kum_dob_zal_";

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
	public int w_trgdo =0;
	public int w_sifpart = 0;
	
	public int w_brojst = 0;
	public int w_brojstdo = 0;
	
	
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";

	public String w_barcode = "";
	public String w_plu_old = "";

	public double w_pstp = 0.0d;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;

	public double pom_calc = 0.0d;
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";
	/**
	 * The sum_* values restart at zero in Report0, but the sum1_* totals are never reset and are
	 * what the closing total row prints.
	 */
	public double sum_ulaz = 0.0d;
	public double sum_zalihe = 0.0d;
	public double sum_ulaz_pdv = 0.0d;
	public double sum_zalihe_pdv = 0.0d;
	public double sum1_ulaz = 0.0d;
	public double sum1_zalihe = 0.0d;
	public double sum1_ulaz_pdv = 0.0d;
	public double sum1_zalihe_pdv = 0.0d;
	

	// datum za export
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
	 * Appended to every data line; being the platform separator, it differs between operating
	 * systems.
	 */
	String CRLF = System.getProperty("line.separator");
	/**
	 * main returns before the output is opened when args[20] is blank, so whenever Report0 runs
	 * this is true and outstream is open.
	 */
	boolean boutfile = false;
	String w_outFile = "";
	DataOutputStream outstream;
	/**
	 * Set from Fun.GetChk in main; when it is 1, main writes an extra title line and Report0 adds
	 * kolicina times jtros3 to every receipt cost in both branches.
	 */
	public int w_dali_zavtro=0;
	
	/**
	 * Expects at least 23 positional arguments. Indexes up to 20 are read here outside any try, so
	 * a shorter array or a non-numeric value at 9 to 12, 17 or 18 throws to the caller. Returns
	 * false only for a blank output path and true in every other case, even when the connection,
	 * query or writes failed, because those exceptions are printed and swallowed.
	 */
	public boolean main(String[] args) {
		
		// procitaj parametre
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
		
		// A blank path ends the export before the ini file or the database is touched.
		if (w_outFile.compareTo("") == 0) {return false;}
		if (w_outFile.compareTo("") != 0) {boutfile = true;}

		// citaj ini datoteku (sa putanjama)
		try {
			// A failed ini load is only printed, and execution goes on with whatever the option
			// lookups then return.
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

		// spajanje na SQL bazu
		try {
			// Open Database Connection
			String databaseDriverName;

			databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// If loading the driver or connecting fails, con stays null and execution continues
			// with it.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			// Error
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		w_dali_zavtro = Fun.GetChk(con,w_poduzece,"TEMP",1);		

		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
				+ ".pdf";

		try {
			
			DecimalFormat df = new DecimalFormat(
			"###,###,##0.00");
		
			if (boutfile) {
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			}
			
		
			if (boutfile) {
				// String.getBytes() uses the platform default charset, so the non-ASCII letters in
				// these headers are encoded by whatever that charset is.
				String rec = " ;Stanje zaliha po nabavnim vrijednostima po dobavljačima ;"+CRLF;
				
				outstream.write(rec.getBytes());
				if (w_dali_zavtro == 1) {
				  rec = " ; Uključeni i zavisni troškovi ;"+CRLF;
				  outstream.write(rec.getBytes());
				}
				
				// The column order must match what Report0 writes per row: partner code, name,
				// izn, izn_pdv, vri, vri_pdv.
				rec = "Partner;Naziv partnera;" +
				  "1. FAKTURNA VRIJEDNOST BEZ PDV-A ;" +
				  "2. FAKTURNA VRIJEDNOST SA PDV-OM ;" +
				  "3. FAKTURNA VRIJEDNOST ROBE NA ZALIHI BEZ PDV-A ;" +
				  "4. FAKTURNA VRIJEDNOST ROBE NA ZALIHI SA PDV-OM ;"+CRLF;
				  
				outstream.write(rec.getBytes());
				
			}
			
			// Report0 catches its own exceptions, so the stream and the connection below are still
			// closed after a failed query.
			Report0(args);

			if (boutfile) {
				outstream.close();
			}

			// zatvori konekciju na databazu

			try {
				con.close();

			} catch (Exception sqle) {
				// Error
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return (true);
	}

	/**
	 * Builds and runs the report query and writes one line per partner plus the total line to
	 * outstream. It re-reads the filter arguments that main already parsed. Any exception,
	 * including a malformed date or a missing args index, is printed and ends the report early,
	 * leaving only the lines already written.
	 */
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
			String w_orderby = " order by sifpart ";
			if (Integer.parseInt(args[21]) == 1) {
				w_orderby = " order by sifpart ";
			}

			// Dates are read by position: characters 0-1 are the day, 3-4 the month and 6 onward
			// the year, so the separators at 2 and 5 may be any character. Date.valueOf below
			// throws unless the year and the parts are numeric in that layout.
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
		
			//dio koji se mijenja ako sad povećavamo ili smanjujemo količinu
			String filter_kolzal =" coalesce(t3.kolzal,0) as kolzalz, ";	
			// When args[22] is 1, a negative stock quantity counts as 0, so vri and vri_pdv never
			// get a negative contribution from an article. The same text is reused in the second
			// branch with t13 in place of t3.
			if ((args[22].trim()).compareTo("1")==0) {
			// negativne količine svodi na 0
			 filter_kolzal ="  case when (t3.kolzal < 0) then 0 "+				  
			 				" else t3.kolzal end as kolzalz , ";
			}

			String s_jtros1 = "";
			String s_jtros2 = "";
			if (w_dali_zavtro == 1) {
				s_jtros1 = "   coalesce(t1.kolicina,0) * coalesce(t1.jtros3,0) ";
				s_jtros2 = "   coalesce(t11.kolicina,0) * coalesce(t11.jtros3,0) ";			
			}
			
			// Per store and partner, izn sums the receipt costs and vri values the current stock
			// at each article's average receipt cost. For example, an article with kolicina 10,
			// iznos 50.00 and kolzalz 4 gives vri = 50.00 / 10 * 1 * 4 = 20.00. A zero kolicina
			// contributes 0 instead of dividing by zero.
			String sql =
			" select t5.siftrg,t5.sifpart, sum(t5.iznos) as izn , sum(t5.iznos_pdv) as izn_pdv , "+
 			" sum( case when (t5.kolicina=0) then 0 "+
 			"       else ((t5.iznos/t5.kolicina) * t5.koef * t5.kolzalz " +
 			        ") end) "+
 			" as vri ,  "+
 			" sum( case when (t5.kolicina=0) then 0 "+
 			"       else ((t5.iznos_pdv/t5.kolicina) * t5.koef * t5.kolzalz " +
 			        ") end) "+
 			" as vri_pdv "+ 			
			" from (";
			// Inner level: one row per store, partner and article, totalling receipt quantity and
			// cost. Grouping also by t3's stock columns keeps a single stock quantity per article
			// for the outer level to multiply by the average cost.
			sql = sql +	" select  t1.siftrg, t1.sifpart,  t1.sifart, "+
			" sum(coalesce(t1.kolicina,0) ) as kolicina , "+
			" sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0) + "+ s_jtros1 +"  ) as iznos ,"+ 
			" sum( (coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0)+ "+ s_jtros1 +
			" ) * ( (t1.jporez / 100)+1 ) ) as iznos_pdv ,"+ 
			" sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije ,"+
			filter_kolzal+
			" coalesce(t3.vrizal,0) as vrizalz, "+ 
			" coalesce(t3.kolula,0) as kolulaz , "+            
			" coalesce(t3.vriula,0) as vriulaz, "+              
			" 1 as koef "+                                   
			" from  tprista_mp t1  ";
			// t3 is matched on the receipt year. Because a missing stock row gives a null kolula,
			// which fails the where test kolula <> 0, this branch keeps only articles with a
			// nonzero kolula.
			sql = sql +
			"       left join tzalihe_mp t3   on   "+
			"                 t3.poduzece = t1.poduzece and "+          
			"                 t3.godzal   = t1.godpri   and "+
			"                 t3.siftrg   = t1.siftrg   and "+
			"                 t3.sifart   = t1.sifart       "+
			"       left join tcijene t4   on   "+
			"                 t4.poduzece = t1.poduzece and "+
			"                 t4.siftrg   = t1.siftrg   and "+
			"                 t4.sifart   = t1.sifart       "+
			" where t1.poduzece = ?" +
			" and  t1.godpri = ?"
			;

			// w_sifpart and the store range are concatenated as integers rather than bound, so
			// they add no placeholders to the bind order below.
			if (w_sifpart != 0)  {        
				sql = sql + " and t1.sifpart = "+ w_sifpart ;
			} else {
				sql = sql + " and  t1.sifpart   between  " + "0"+ " " +  " and 999999 ";
			}
			// Only this branch limits receipts to the range from args[13] to args[14]. The
			// branches are joined by UNION rather than UNION ALL, so a row equal in all six
			// columns in both branches is kept once.
			sql = sql + " and  t1.siftrg   between  " + w_trgod + " " +  "and " 
			+ w_trgdo +
			" and  t1.sifart   between  ? and ? " +
			" and  t3.kolula <> 0  " +
			" and  t1.datpri  between "+ "'" +Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'" +
			" and " + "'" + Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) + "'" +
			
			
			" group by t1.siftrg,t1.sifpart  ,t1.sifart, t3.vrizal, t3.kolzal, t3.vriula, t3.kolula "+
			" order by t1.siftrg,t1.sifpart "+
			" ) t5 "+  			
			" group by t5.siftrg,t5.sifpart " +
			"" +
			" UNION " +
			"" +
		   	" select "+
		   	" t15.siftrg, t15.sifpart, "+
		   	" sum( case when (t15.kolicina=0) then 0  else  (t15.iznos/t15.kolicina) * t15.kolulaz  end) as izn , "+
		   	" sum( case when (t15.kolicina=0) then 0  else  (t15.iznos_pdv/t15.kolicina) * t15.kolulaz  end) as izn_pdv , "+
		    " sum( case when (t15.kolicina=0) then 0  else (t15.iznos/t15.kolicina) * t15.kolzalz   end)  as vri,  "+
		    " sum( case when (t15.kolicina=0) then 0  else (t15.iznos_pdv/t15.kolicina) * t15.kolzalz   end)  as vri_pdv  "+
	     	"  from (" +
			" select ";
			// Second branch covers items whose t13.kolula is 0, with their receipts of any year up
			// to the end date, as the inventory came in before the year. It treats kolinv as the
			// entry quantity, so izn is the average unit cost times kolinv.
			// The partner comes from tcijene (t14), not from the receipt.
			sql = sql +	" t11.siftrg,"+
			" t14.sifpart, "+
			" t11.sifart, "+
			" sum(coalesce(t11.kolicina,0) ) as kolicina , "+
			" sum( coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0)  + "+
			 s_jtros2 +
			"  ) as iznos ,"+ 
			" sum( (coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0) + "+ 
			  s_jtros2 +
			" )  * ( (t11.jporez / 100)+1 ) ) as iznos_pdv ,"+				
			" sum( coalesce(t11.kolicina,0) * coalesce(t11.jmpvrije,0) ) as mpvrije ,"+
			filter_kolzal.replace("t3.", "t13.")+
			" coalesce(t13.vrizal,0) as vrizalz, "+   // vrizal se ovdje ne koristi
			" coalesce(t13.kolinv,0) as kolulaz , "+ // prihvatamo kao interno zaduzenje
			" coalesce(t13.vriinv,0) as vriulaz , "+			
			"  1 as koef " + 			
			" from  tprista_mp t11  ";
			// t13 is matched on the bound report year, not the receipt year, which is what lets
			// receipts from earlier years join to this year's stock row.
			sql = sql +
			"       left join tzalihe_mp t13 " + "  on   "+
			"                 t13.poduzece = t11.poduzece and "+          
			"                 t13.godzal   = ?   and "+
			"                 t13.siftrg   = t11.siftrg   and "+
			"                 t13.sifart   = t11.sifart       "+
			"       left join tcijene t14   on   "+
			"                 t14.poduzece = t11.poduzece and "+
			"                 t14.siftrg   = t11.siftrg   and "+
			"                 t14.sifart   = t11.sifart       "+
			" where t11.poduzece = ?";
		   
			// The range here starts at 1, while the first branch admits partner 0; the final
			// filter removes 0 from both anyway.
			if (w_sifpart != 0)  {        
				sql = sql + " and t14.sifpart = "+ w_sifpart;	
			} else {		
		  		sql = sql + " and  t14.sifpart   between  1 and 999999 ";
		  	}
		  	sql = sql + " and  t11.siftrg   between  " + w_trgod + 
		  			" and " + w_trgdo +
		  			" and  t11.sifart   between  ? and ? " +
		  			" and  t13.kolula = 0 " +
		  			" and  t11.datpri <= ? " +
		  		"  group by t11.siftrg,t14.sifpart  ,t11.sifart, t13.vrizal, t13.kolzal, t13.vriinv, t13.kolinv"+	
			 	" ) t15 "+  			
			  	" group by  t15.siftrg,t15.sifpart ";
			
			// iscupi samo partnera
			sql = " select  t9.sifpart, sum(t9.izn) as izn ,  sum(t9.izn_pdv) as izn_pdv ,  sum( t9.vri) " +
	 				" as vri ,  sum( t9.vri_pdv)  as vri_pdv    from ( "+
	 				
	 				sql +
	 				" )  t9  "+
			 		" where  " +
			 		"  t9.sifpart not in ( select siftrg from ttrgovin )  " +
			 		"and     t9.sifpart not in ( 0 )   "+
			 		" group by  t9.sifpart " +
			 		w_orderby;

			// The final query sums both branches per partner across all stores, drops partner 0
			// and any sifpart that also appears as a siftrg in ttrgovin, and orders by the local
			// w_orderby set above rather than the field.
			Fun.MyDebug("Mp70p071_CSV2=" + sql);
			
			// Bind order must follow the placeholder order in the final SQL. Values 1 to 4 go to
			// the first UNION branch: poduzece, godpri, then the sifart range. Values 5 to 9 go to
			// the second branch: t13.godzal, t11.poduzece, the sifart range, then the end date.
			// Any new "?" added to either branch shifts every index after it.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			stmt.setString(3, w_pluod.trim());
			stmt.setString(4, w_pludo.trim());
			stmt.setString(5, w_godina.trim());
			stmt.setString(6, w_poduzece.trim());
			stmt.setString(7, w_pluod.trim());
			stmt.setString(8, w_pludo.trim());
			stmt.setDate(9, Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1));
			ResultSet rs = stmt.executeQuery();
			
			// These per-run sums start from zero here, while sum1_* keep accumulating over every
			// call on this object.
			w_partner = 0;
			sum_ulaz = 0.0d;
			sum_zalihe = 0.0d;
			sum_ulaz_pdv = 0.0d;
			sum_zalihe_pdv = 0.0d;			
			i = 0;

			Cell cell = null;
			
			// Each row is written as code;name;izn;izn_pdv;vri;vri_pdv; with a trailing separator,
			// and its values are added to both sets of sums.
			while (rs.next()) {
	
				String rec = "";
				rec = rec + Fun.myGetInt(rs,"sifpart") + ";";
				 
				// Runs one extra query per row; because citaj_partnera returns a shared field, a
				// lookup whose query throws repeats the previous partner's name.
				rec = rec + ((citaj_partnera(Fun.myGetInt(rs,"sifpart"))).trim()) + ";";
				
				double razlika = Fun.myGetDouble(rs,"izn") -
				Fun.myGetDouble(rs,"vri"); 
					
				rec = rec + FormatDouble(Fun.myGetDouble(rs,"izn")) + ";";				 
				rec = rec + FormatDouble(Fun.myGetDouble(rs,"izn_pdv")) + ";";
				rec = rec + FormatDouble(Fun.myGetDouble(rs,"vri")) + ";";
				rec = rec + FormatDouble(Fun.myGetDouble(rs,"vri_pdv")) + ";";
				
				rec = rec + CRLF;
				outstream.write(rec.getBytes());

				sum_ulaz = sum_ulaz + Fun.myGetDouble(rs,"izn");
				sum_zalihe = sum_zalihe + Fun.myGetDouble(rs,"vri");
				sum_ulaz_pdv = sum_ulaz_pdv + Fun.myGetDouble(rs,"izn_pdv");
				sum_zalihe_pdv = sum_zalihe_pdv + Fun.myGetDouble(rs,"vri_pdv");

				// sveukupno
				sum1_ulaz = sum1_ulaz+ Fun.myGetDouble(rs,"izn");
				sum1_zalihe = sum1_zalihe+ Fun.myGetDouble(rs,"vri");
				sum1_ulaz_pdv = sum1_ulaz_pdv+ Fun.myGetDouble(rs,"izn_pdv");
				sum1_zalihe_pdv = sum1_zalihe_pdv+ Fun.myGetDouble(rs,"vri_pdv");
				
			} 
			
			// The total line carries the sum1_* totals in the same columns, ends with one extra
			// empty field and, unlike the data lines, has no line separator.
			String rec = "";
			rec = rec + " " + ";";				 
			rec = rec + "U K U P N O " + ";";
			rec = rec + FormatDouble(sum1_ulaz) + ";";				 
			rec = rec + FormatDouble(sum1_ulaz_pdv) + ";";
			rec = rec + FormatDouble(sum1_zalihe) + ";"; 
			rec = rec + FormatDouble(sum1_zalihe_pdv) + ";";	
			rec = rec + " " + ";";			 
			outstream.write(rec.getBytes());

			sum_ulaz = sum_ulaz + Fun.myGetDouble(rs,"izn");
			sum_zalihe = sum_zalihe + Fun.myGetDouble(rs,"vri");
			sum_ulaz_pdv = sum_ulaz_pdv + Fun.myGetDouble(rs,"izn_pdv");
			sum_zalihe_pdv = sum_zalihe_pdv + Fun.myGetDouble(rs,"vri_pdv");
					
			// sveukupno
				
			sum1_ulaz = sum1_ulaz+ Fun.myGetDouble(rs,"izn");
			sum1_zalihe = sum1_zalihe+ Fun.myGetDouble(rs,"vri");
			sum1_ulaz_pdv = sum1_ulaz_pdv+ Fun.myGetDouble(rs,"izn_pdv");
			sum1_zalihe_pdv = sum1_zalihe_pdv+ Fun.myGetDouble(rs,"vri_pdv");

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return;

	}

	/**
	 * Formats through RFormat.RFormat with arguments 0 and 18, trims the result and deletes every
	 * period, so text such as 1.234,50 becomes 1234,50. The dot is escaped because replaceAll
	 * takes a regular expression, where a bare dot matches any character.
	 */
	String FormatDouble(double val) {
		  
			String siz="";
			siz = RFormat.RFormat(val, 0,18).trim(); 
			siz = siz.replaceAll("\\.","");
	  		return (siz);
	   
	  }
	
	/**
	 * Looks up nazpart1 in tpartner for the current company and the given partner and returns it
	 * trimmed. A row with a null name makes trim throw, which the inner catch turns into Nema
	 * partnera, and no row gives Nije našao partnera. The result lives in the shared field
	 * w_nazpart, so if the query itself fails, the name from the previous call is returned.
	 */
	private String citaj_partnera(int partner) {
		try {
		
			String sql = "select poduzece,        nazpart1    from tpartner "+
			" where poduzece = ?" +
			" and   sifpart =  " + partner +
			" order by sifpart" ; 
								
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w_nazpart = rs.getString("nazpart1").trim();
				} catch (Exception sqle) {
					w_nazpart = "Nema partnera";
				}
			} else {
				w_nazpart = "Nije našao partnera";
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			// Error
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (w_nazpart);
	}

	/**
	 * Returns the partner name linked to a store by joining ttrgovin to tpartner on company and
	 * sifpart. With no match it returns a fixed message, and on a query failure it returns the
	 * empty string it started with.
	 */
	private String citaj_trgovinu(int trgovina) {
		String result = "";
		try {

			String sqlcmd = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1 "+
			"   from ttrgovin t1 ,tpartner t2 "+
		 	"where t1.poduzece = ?" +
			" and   t1.siftrg   = " + trgovina +
		    " and   t1.poduzece = t2.poduzece" +
		    " and   t1.sifpart = t2.sifpart " +
		    " order by 1,2";
		    
			PreparedStatement stmt = con.prepareStatement(sqlcmd);
			stmt.setString(1, w_poduzece.trim());
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				result = Fun.myGetString(rs, "nazpart1");
			} else {
				result = "Trgovina misteriozno nestala!";
			}

			rs.close();
			stmt.close();

		} catch (Exception sqle) {
			// Error
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (result);
	}

}
