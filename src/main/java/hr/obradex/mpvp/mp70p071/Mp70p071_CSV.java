/*
 * Exports a semicolon-separated report that sets, per supplier and per store, the purchase value
 * of goods received beside the purchase value of the stock still held, plus their difference. main
 * reads the positional arguments and the settings loaded by IniXml, opens the output file and
 * writes a title and a column header. It then calls Report0, which opens the shared connection
 * con, runs one aggregated query and writes a partner heading line, one line per store and a
 * closing total line. citaj_trgovinu resolves each store name over the same connection, and main
 * closes the stream and con after Report0 returns.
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

/**
* Stanje zaliha po nabavnim vrijednostima po trgovinama za dobavljace ( CSV )
*/

public class Mp70p071_CSV {
  static Document document = null;
  static PdfWriter writer;
  
  /**
   * Filled in main from IniXml.opcije with "N/A" passed as the default; Report0 opens con from
   * dbDriver, dbUrl, dbUser and dbPassword.
   */
  public String databaseDirectory = "";
  public String sNameOfPdf= "";
  public String acrobatpath = "";
  public String pdfDirectory= "";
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
  public float  F_logoOfset;


  /**
   * Opened in Report0 and closed at the end of main; citaj_trgovinu and citaj_partnera query
   * through it, so they can only work between those two points.
   */
  public Connection con;

  public String naziv_cjenika ="Kum_dob_zal_";

  /**
   * Set from the argument array in main and set again from the same indexes at the start of
   * Report0.
   */
  public String w_poduzece    = "0";
  public String w_nivo        = "0";
  public String w_skladiste   = "0";
  public String w_trgovina    = "0";
  public String w_godina      = "0";
  public String w_status      = "0";
  public String w_operater    = "0";
  public String w_pluod       = "0";
  public String w_pludo       = "0";
  public int    w_porezod     = 0;
  public int    w_porezdo     = 0;
  public int    w_rogrod      = 0;
  public int    w_rogrdo      = 0;
  public String w_orderby   = "";
  public String w_plu        = "";
  public int    w_sifrogr    = 0;
  public int    w_sifpor     = 0;
  public String w_ddd        = "";
  public String w_dday       = "";
  public String w_dmonth     = "";
  public String w_dyear      = "";
  public int    w_trgod      = 0;
  public int    w_trgdo      = 0;
  public int    w_sifpart    = 0;
  public int    w_brojst     = 0;
  public int    w_brojstdo   = 0;
  public String w_nazmje    = "";
  public String w_naztrg    = "";
  public String w_nazart    = "";
  public String w_naziv_kase = "";
  public String w_barcode    = "";
  public String w_plu_old    ="";
  public double w_pstp   = 0;

  public int wbrojac = 0;
  public int ppppp = 0;
  public int i = 0;

  public double pom_calc = 0;
  public int w_tekuci_partner = 0;
  public String w_nazpart = "";

  /**
   * Report0 resets sum_ulaz and sum_zalihe, but sum1_ulaz and sum1_zalihe start at zero only when
   * the object is created, and they feed the total line.
   */
  public double sum_ulaz   = 0;
  public double sum_zalihe = 0;

  public double sum1_ulaz   = 0;
  public double sum1_zalihe = 0;

  /**
   * Filled in Report0 by cutting args[13] (from date) and args[14] (to date) at fixed positions.
   */
  String ddd="";
  String dday="";
  String dmonth="";
  String dyear="";
  String ddd_1="";
  String dday_1="";
  String dmonth_1="";
  String dyear_1="";

  public int w_partner = 0;

  /**
   * The platform line separator, so the file gets CR LF or LF depending on where it runs.
   */
  String CRLF = System.getProperty("line.separator");



  /**
   * Set true in main only for a non-empty args[20]; Report0 writes through outstream without
   * checking it, relying on main having returned before that when no file name was given.
   */
  boolean boutfile = false;
  String w_outFile = "";
  DataOutputStream outstream;
  //CSV
  public int w_dali_zavtro = 0;

  /**
   * Expects at least 23 arguments, because Report0 reads up to args[22]. Returns false only for an
   * empty output file name; any other failure is printed and true is still returned.
   */
  public boolean main(String[] args) {

	w_poduzece  = args[0];
	w_nivo      = args[1];
	w_skladiste = args[2];
	w_trgovina  = args[3];
	w_godina    = args[4];
	w_status    = args[5];
	w_operater  = args[6];
	w_pluod     = args[7];
	w_pludo     = args[8];
	w_porezod   = Integer.parseInt(args[9]);
	w_porezdo   = Integer.parseInt(args[10]);
	w_rogrod    = Integer.parseInt(args[11]);
	w_rogrdo    = Integer.parseInt(args[12]);

	w_brojst    = Integer.parseInt(args[17]);
	w_brojstdo  = Integer.parseInt(args[18]);
	// ime izlaznog fila
	w_outFile    = (args[20].trim());
	Fun.MyDebug("exportiram-"+w_outFile);
        // With no file name, nothing is loaded, opened or written.
        if (w_outFile.compareTo("") == 0) {
		 return  (false);
	}else
	{
	  if (w_outFile.compareTo("") != 0){
		  boutfile = true;
	  }
	}



	// ucitavam postavke
	try {
	  // A failure here is only printed, and the settings reads below still run.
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

	sNameOfPdf= pdfDirectory+ naziv_cjenika + "-"+ args[7].trim()+ ".pdf";

        try {
           DecimalFormat df = new DecimalFormat("###,###,##0.00");



	  if (boutfile ==true){
	    // FileOutputStream creates the file or truncates an existing one.
	    outstream = new DataOutputStream(new FileOutputStream(w_outFile));
	  }
	
	  String rec = "";
	  
	  if (boutfile ==true){
             // getBytes() uses the platform default charset, so the encoding of the accented
             // letter in the title depends on the machine.
             rec = " ;Stanje zaliha po nabavnim vrijednostima po trgovinama za dobavljača ;" + CRLF; 
             outstream.write( rec.getBytes());       
          }
          if (boutfile ==true){
          
             // Data rows fill these five columns with store code, store name, received value,
             // stock value and difference; each partner's code and name go on a heading line of
             // their own.
             rec = "Partner;Naziv partnera;1. Nabavna vrijednost ;2. Nabavna vr. zaliha;3. Razlika(1-2) ;" + CRLF; 
             outstream.write( rec.getBytes());       
	  }
	  

	  // Report0 catches its own exceptions, so control always comes back here to close the stream
	  // and connection.
	  Report0(args);
	  
	  if(boutfile == true) {
   			// Closing flushes the stream, so the file is complete only after this call.
   			outstream.close();
	  }
     
          try {
            // If the connection never opened, con is null and the resulting exception is caught
            // and printed here.
            con.close();
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
          }
        } catch(Exception e) {
                e.printStackTrace();
        }
    return (true);
  }

  
  
  /**
   * Sastavlja CSV zapise po partnerima i trgovinama.
   */
  private void Report0(String[] args) {

    try {
        
        boolean boProlaz = true;

	w_poduzece  = args[0];
	w_nivo      = args[1];
	w_skladiste = args[2];
	w_trgovina  = args[3];
	w_godina    = args[4];
	w_status    = args[5];
	w_operater  = args[6];
	w_pluod     = args[7];
	w_pludo     = args[8];
	w_porezod   = Integer.parseInt(args[9]);
	w_porezdo   = Integer.parseInt(args[10]);
	w_rogrod    = Integer.parseInt(args[11]);
	w_rogrdo    = Integer.parseInt(args[12]);
	// This local shadows the field of the same name; args[21] equal to 1 sorts by partner name,
	// any other number by partner code.
	String w_orderby = " order by t9.sifpart ";
        if (Integer.parseInt(args[21]) == 1) { 
            w_orderby = " order by t20.nazpart1 ";
	}

	// datum od i datum do
	ddd= args[13].trim();                  
	// Dates are read as dd?mm?yyyy: characters 0-1 give the day, 3-4 the month and 6 onward the
	// year, and they are later joined as yyyy-mm-dd for Date.valueOf. A shorter string throws and
	// ends the report through the outer catch.
	dday=ddd.substring(0, 2);
	dmonth= ddd.substring(3, 5);
	dyear= ddd.substring(6);

	ddd_1= args[14].trim(); 
	dday_1=ddd_1.substring(0, 2);
	dmonth_1= ddd_1.substring(3, 5);
	dyear_1= ddd_1.substring(6);

	// trebaju trgovine od-do
	w_trgod  = Integer.parseInt(args[15]);
	w_trgdo  = Integer.parseInt(args[16]);
	// sifra partnera (0 = svi)
	w_sifpart = Integer.parseInt(args[19]);

	try {
            String databaseDriverName = dbDriver;
            // On failure the error is only printed and the queries below throw, which the outer
            // catch reports.
            Class.forName(databaseDriverName).newInstance();
            con =DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
        }catch (Exception sqle){
	    sqle.printStackTrace();
	    System.out.println( sqle.getMessage() );
	}
	// da li se troskovi pribrajaju nabavnoj vrijednosti
	w_dali_zavtro = Fun.GetChk(con, w_poduzece,"TEMP",1); 

	// When args[22] is "1", negative stock counts as zero; this form has no coalesce, so an
	// article with no stock row yields null, which SUM skips.
	String filter_kolzal = " coalesce(t3.kolzal,0) as kolzalz, ";

        if (args[22].trim().compareTo("1")==0) {
            filter_kolzal = "  case when (t3.kolzal < 0) then 0  else t3.kolzal end as kolzalz , ";
	}
        String s_jtros1 = "";
        String s_jtros2 = "";
	//    SVI TROSKOVI SE NALAZE samo u JEDNOM Elementu (JTROS3) 
        if (w_dali_zavtro == 1)
        {
		// The quantity times jtros3 gives the total cost for a receipt line, which the branch adds
		// to its purchase amount.
		s_jtros1 = "   coalesce(t1.kolicina,0) * coalesce(t1.jtros3,0) ";
		s_jtros2 = "   coalesce(t11.kolicina,0) * coalesce(t11.jtros3,0) ";
       }

          // Branch one: per article, the average unit purchase price (iznos / kolicina) times the
          // stock quantity gives vri, and izn is the received amount; for example 10 units
          // received for 50 with 4 in stock give izn 50 and vri 20. Articles with zero received
          // quantity add 0 to vri.
          String sql =" select t5.siftrg,t5.sifpart, sum(t5.iznos) as izn , ";  
	  sql +=" sum( case when (t5.kolicina=0) then 0 " ;
	  sql += "       else ((t5.iznos/t5.kolicina) * t5.koef * t5.kolzalz ) end)  as vri " ;
	  sql += " from ";
	  sql +="( select  t1.siftrg, ";  
	  sql +="t1.sifpart, ";  
	  sql +=" t1.sifart, ";
	  sql +=" sum(coalesce(t1.kolicina,0) ) as kolicina , ";
	  sql +=" sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0) + " + s_jtros1 + "  ) as iznos ,";
          sql +=" sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije ," ;
	  sql += filter_kolzal ;
	  sql +=" coalesce(t3.vrizal,0) as vrizalz, ";  
          sql +=" coalesce(t3.kolula,0) as kolulaz , ";  
          sql +=" coalesce(t3.vriula,0) as vriulaz, ";  
	  // koef is the constant 1, so it leaves vri unchanged.
	  sql +=" 1 as koef ";
	  sql +=" from  tprista_mp t1  ";
	  sql +="       left join tzalihe_mp t3   on   ";
	  sql +="                 t3.poduzece = t1.poduzece and ";
	  sql +="                 t3.godzal   = t1.godpri   and ";
	  sql +="                 t3.siftrg   = t1.siftrg   and ";
	  sql +="                 t3.sifart   = t1.sifart       ";
	  sql +="       left join tcijene t4   on   ";
	  sql +="                 t4.poduzece = t1.poduzece and ";
	  sql +="                 t4.siftrg   = t1.siftrg   and ";
	  sql +="                 t4.sifart   = t1.sifart       ";
	  sql +=" where t1.poduzece = ? ";
	  sql +=" and  t1.godpri = ? ";

	  // The OD_PARTNERA setting is the lowest partner code included when no single partner is
	  // asked for; a non-numeric value throws and ends the report.
	  int w_od_sifpart = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"Mp70p01","OD_PARTNERA").trim() );
 
          if (w_sifpart != 0)
          {
            // The partner code is an int, so it is written into the SQL text instead of being
            // bound.
            sql +=" and t1.sifpart = " + w_sifpart;
          } else
          {
            sql +=" and  t1.sifpart   between  " + w_od_sifpart + " and 999999 ";
          }
          sql +=" and  t1.siftrg   between  " +  w_trgod +" and " + w_trgdo;
          sql +=" and  t1.sifart   between  ? and ? ";
          // This branch takes only articles with receipts (kolula <> 0) in the date range. The
          // second branch takes only articles with kolula = 0 and their receipts of any year up to
          // the end date, as the inventory came in before the year. An article therefore falls
          // into exactly one branch.
          sql +=" and  t3.kolula <> 0  ";
          // Date.valueOf turns the parts into yyyy-mm-dd text; an impossible date throws
          // IllegalArgumentException.
          sql +=" and  t1.datpri  between '" + Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'" + " and '" + Date.valueOf(dyear_1+ "-"+ dmonth_1+"-"+dday_1) + "'";      

	  sql +=" group by t1.siftrg,t1.sifpart  ";
          // Grouping also by the joined stock columns keeps one inner row per article, carrying
          // that article's stock values.
          sql +=" ,t1.sifart, t3.vrizal";
	  sql +=", t3.kolzal, t3.vriula, t3.kolula ";
          sql +=" order by t1.siftrg,t1.sifpart ";
          

          sql += " ) t5 ";
	  sql +=" group by t5.siftrg,t5.sifpart ";

	  // UNION, unlike UNION ALL, merges rows that are equal in all four columns before the outer
	  // query sums them.
	  sql += " UNION ";
	  // dodajem podatke iz pocetnog stanja zaliha
          sql +=" select "; 
	  sql +="  t15.siftrg, t15.sifpart, ";
          sql +=" sum( case when (t15.kolicina=0) then 0 " ;
          sql +="  else  (t15.iznos/t15.kolicina) * t15.kolulaz  end) as izn , ";
          sql +=" sum( case when (t15.kolicina=0) then 0 " ;
          sql +="  else (t15.iznos/t15.kolicina) * t15.kolzalz   end)  as vri  ";
          sql += " from ";
          sql += "(";
          sql +=" select ";
          sql +=" t11.siftrg,"; 
          // Here the partner comes from the tcijene row of the article, not from the receipt line.
          sql +=" t14.sifpart, ";
          sql +=" t11.sifart, ";
          sql +=" sum(coalesce(t11.kolicina,0) ) as kolicina , ";
          sql +=" sum( coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0)  + " + s_jtros2 + "  ) as iznos ,";
          sql +=" sum( coalesce(t11.kolicina,0) * coalesce(t11.jmpvrije,0) ) as mpvrije ,";
          // Reuses the same negative-stock rule as branch one, pointed at the t13 alias.
          sql += filter_kolzal.replace("t3.", "t13.");
          sql +=" coalesce(t13.vrizal,0) as vrizalz, ";
          sql +=" coalesce(t13.kolinv,0) as kolulaz , ";
          sql +=" coalesce(t13.vriinv,0) as vriulaz , ";
          sql +=" 1 as koef ";
          sql +=" from  tprista_mp t11  ";
          sql +="       left join tzalihe_mp t13   on   ";
          sql +="                 t13.poduzece = t11.poduzece and ";
          // The stock year is bound to w_godina instead of being joined to the receipt year, so
          // receipts of any year match that year's stock row.
          sql +="                 t13.godzal   = ?   and ";
          sql +="                 t13.siftrg   = t11.siftrg   and ";
          sql +="                 t13.sifart   = t11.sifart       ";
          sql +="       left join tcijene t14   on   ";
          sql +="                 t14.poduzece = t11.poduzece and ";
          sql +="                 t14.siftrg   = t11.siftrg   and ";
          sql +="                 t14.sifart   = t11.sifart       ";
          sql +=" where t11.poduzece = ? ";

	  if (w_sifpart != 0)
          {
            sql +=" and t14.sifpart = " + w_sifpart;
          } else
          {
            sql +=" and  t14.sifpart   between  " + w_od_sifpart + " and 999999 ";
          }
          sql +=" and  t11.siftrg   between  " +  w_trgod +" and " + w_trgdo;
          sql +=" and  t11.sifart   between  ? and ? ";
          sql +=" and  t13.kolula = 0 ";
          sql +=" and  t11.datpri <= ? ";

          sql +="  group by t11.siftrg,t14.sifpart  ";
          sql +=" ,t11.sifart, t13.vrizal, t13.kolzal, t13.vriinv, t13.kolinv";
          sql +=" ) t15 ";
          sql +=" group by  t15.siftrg,t15.sifpart ";
          
          // Wraps both branches and adds their izn and vri per store and partner.
          sql = " select  t9.siftrg, t9.sifpart,  t20.nazpart1, sum(t9.izn) as izn ,  sum( t9.vri)  as vri    from ( " + sql + " )  t9  ";

          // A partner missing from tpartner leaves nazpart1 null on that row.
          sql += " left join tpartner t20   on t20.poduzece = ? ";
          sql += " and  t20.sifpart  = t9.sifpart ";

          // Drops partner codes that also appear as store codes in ttrgovin, and partner 0.
          sql += " where   t9.sifpart not in ( select siftrg from ttrgovin ) ";
          
          sql += " and     t9.sifpart not in ( 0 )";
          sql += " group by  t9.siftrg, t9.sifpart , t20.nazpart1 ";
          sql += w_orderby;

	  Fun.MyDebug("Mp70p07="+sql);
	  // The ? placeholders are bound in text order: company, year, PLU range (branch 1); year,
	  // company, PLU range, end date (branch 2); company (tpartner join). Adding a placeholder
	  // anywhere shifts every index after it.
	  PreparedStatement stmt = con.prepareStatement(sql);
	  stmt.setString(1, w_poduzece.trim());
	  stmt.setString(2, w_godina.trim());
	  stmt.setString(3, w_pluod.trim());
	  stmt.setString(4, w_pludo.trim());
	  stmt.setString(5, w_godina.trim());
	  stmt.setString(6, w_poduzece.trim());
	  stmt.setString(7, w_pluod.trim());
	  stmt.setString(8, w_pludo.trim());
	  stmt.setDate(9, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
	  stmt.setString(10, w_poduzece.trim());
	  ResultSet rs = stmt.executeQuery();
           // These counters are reset for this run; the sum1_ totals are not.
           w_partner  = 0;
           
	   sum_ulaz   = 0;
           sum_zalihe = 0;
           i = 0;

           Cell cell = null;
	   int temp_sifpart = 0;
	   String rec = "";

           // A heading is written whenever sifpart differs from the previous row, so a partner's
           // stores share one heading only while the ordering keeps its rows together. Partner 0
           // is filtered out, so the first row always gets a heading.
           while (rs.next()) { 
	           // ovden sastavljati CSV RECORD
	           if (temp_sifpart != Fun.myGetInt(rs, "sifpart")) {
		          // An empty ";" line separates partner blocks and also comes before the first
		          // one.
		          rec = ";" + CRLF; //ENDLINE
		          outstream.write( rec.getBytes());
                          rec = ";"+ Fun.myGetInt(rs, "sifpart") +"-"+
			Fun.myGetString(rs, "nazpart1").trim() + CRLF;
		          outstream.write( rec.getBytes());
			  temp_sifpart = Fun.myGetInt(rs, "sifpart");
	           }
		   rec = "";
		   // Each line is store code, store name from citaj_trgovinu, received value, stock value
		   // and difference; the name lookup runs one query per row.
		   rec = rec + Fun.myGetInt(rs, "siftrg")+ ";";
		   // trazim NAZIV TRGOVINE od siftrg
		   rec = rec +	citaj_trgovinu(Fun.myGetInt(rs, "siftrg")).trim()+ ";";

		   // For example izn 1500 and vri 1200 give a difference of 300.
		   double razlika = Fun.myGetDouble(rs, "izn") - Fun.myGetDouble(rs, "vri");
		   rec = rec + FormatDouble(Fun.myGetDouble(rs, "izn"))+ ";";
		   rec = rec + FormatDouble(Fun.myGetDouble(rs, "vri"))+ ";";
		   rec = rec + FormatDouble( razlika ) + ";";

		   rec = rec + CRLF;
		   outstream.write( rec.getBytes());
		   sum_ulaz    = sum_ulaz    + Fun.myGetDouble(rs, "izn");
	           sum_zalihe  = sum_zalihe  + Fun.myGetDouble(rs, "vri");

		   sum1_ulaz    = sum1_ulaz    + Fun.myGetDouble(rs, "izn");
           	   sum1_zalihe  = sum1_zalihe  + Fun.myGetDouble(rs, "vri");
           } // while (rs.next()) {

	   // The total line leaves the first column and the difference column blank and puts the label
	   // in the second.
	   rec = "";
	   rec = rec + " "+ ";";
	   rec = rec +	"U K U P N O "+ ";";
	   rec = rec + FormatDouble(sum1_ulaz)+ ";";
	   rec = rec + FormatDouble(sum1_zalihe)+ ";";
	   rec = rec + " "+ ";";
	   outstream.write( rec.getBytes());
	   sum_ulaz    = sum_ulaz    +Fun.myGetDouble(rs,  "izn");
	   sum_zalihe  = sum_zalihe  +Fun.myGetDouble(rs,  "vri");
 
	   sum1_ulaz    = sum1_ulaz    +Fun.myGetDouble(rs,  "izn");
	   sum1_zalihe  = sum1_zalihe  +Fun.myGetDouble(rs,  "vri");

	   rs.close();
	   stmt.close();

	}catch(Exception e) {

	  e.printStackTrace();
	}

	return;
  }

   /**
    * Formats with RFormat.RFormat(val, 0, 18) and removes every dot; replaceAll takes a regular
    * expression, hence the escaped dot, so "1.234,56" would become "1234,56".
    */
   String FormatDouble(double val) {
     String siz ="";
     
     siz = RFormat.RFormat(val, 0, 18).trim();
     // izbaci tocke zbog Excela
     siz = siz.replaceAll("\\.","");
     return (siz);
     
   }

  /**
   * Partner name
   */

   private boolean citaj_partnera() {
    	try { 
		// Looks up the name of w_tekuci_partner into w_nazpart; a null name makes trim() throw and
		// gives "Nema partnera", no row gives "Nije našao partnera", and the method returns true
		// even when the query fails.
		String sql =	"select poduzece,  " +
			"      nazpart1  " +
			"  from tpartner  where poduzece = ? " +
			" " +
			" and   sifpart =  "  + w_tekuci_partner +
			" order by sifpart";
      	PreparedStatement  stmt_read = con.prepareStatement(sql);
      	stmt_read.setString(1, w_poduzece.trim());
      	ResultSet rs = stmt_read.executeQuery();
      	if (rs.next()) {
          		try {
            			w_nazpart    = rs.getString("nazpart1").trim();
          		} catch(Exception sqle) {
            			w_nazpart = "Nema partnera";
          		}
      	} else {
        		w_nazpart = "Nije našao partnera";
      	}
      	rs.close();
	stmt_read.close(); 
   	} catch (Exception sqle){
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
   	}
   	return true;
   }
   
   /**
    * Returns the tpartner name linked to store trgovina through ttrgovin, a fixed text when no row
    * matches, and an empty string when the query fails. It uses con, so it works only while
    * Report0's connection is open.
    */
   private String citaj_trgovinu(int trgovina) {
      String result ="";
    	try { 
    	String sql =" select t1.poduzece, "+  
			"       t1.siftrg  , "+ 
			"       t1.sifpart , "+ 
			"       t2.nazpart1    "+ 
			" from ttrgovin t1 ,tpartner t2   where t1.poduzece = ? " +
			" " +
			" and   t1.siftrg   = " + trgovina +
			" and   t1.poduzece = t2.poduzece " +
			" and   t1.sifpart = t2.sifpart " +	
			" order by 1,2";

      	PreparedStatement  stmt_read = con.prepareStatement(sql);
      	stmt_read.setString(1, w_poduzece.trim());
      	ResultSet rs = stmt_read.executeQuery();
      	if (rs.next()) {
        	result = Fun.myGetString(rs, "nazpart1");
      	} else {
        		result = "Trgovina misteriozno nestala!";
      	}
      	rs.close();
	stmt_read.close(); 
   	} catch (Exception sqle){
	sqle.printStackTrace();
	System.out.println( sqle.getMessage() );
   	}
   	return result;
   }

}
