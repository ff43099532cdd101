/*
 * Exports a semicolon-separated text file with one row per shop: the purchase value of receipts,
 * the purchase value of the stock still held, and the difference between them, followed by a
 * grand-total row. main takes the command-line style arguments and loads settings through IniXml.
 * It opens the output file, writes two header lines and then calls Report0. Report0 opens the JDBC
 * connection into the shared field con, builds and runs one large SQL statement, and writes each
 * row through citaj_trgovinu, which looks up the shop's name, and FormatDouble. main closes the
 * stream and the connection only after Report0 returns.
 */
package hr.obradex.mpvp.mp70p071;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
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

public class Mp70p071_CSV1 {

	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory ="";

	public String sNameOfPdf       ="";
	public String acrobatpath      ="";
	public String pdfDirectory     ="";

	public String dbDriver = "";
	public String dbUrl  = "";
	public String dbUser   = "";
	public String dbPassword= "";

	public String logoFile = "";
	public String logoX    = "";
	public String logoY    = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset= "";
	public String fontpath = "";
	public String potpisfontpath= "";
	public float  F_logoOfset;

    
    public Connection     con;

    /**
     * Prefix used to build sNameOfPdf as pdfDirectory + this prefix + "-" + the trimmed args[7] +
     * ".pdf".
     */
    public String naziv_cjenika = "Kum_dob_zal_";
    
    public String    w_poduzece   = "0";
    public String    w_nivo       = "0";
    public String    w_skladiste  = "0";
    public String    w_trgovina   = "0";
    public String    w_godina     = "0";
    public String    w_status     = "0";
    public String    w_operater   = "0";
    public String    w_pluod      = "0";
    public String    w_pludo      = "0";

	public int       w_porezod  = 0;
	public int       w_porezdo  = 0;
    
    public int       w_rogrod   = 0;	
	public int       w_rogrdo   = 0;
	public String    w_orderby    = "";
	public String    w_plu        = "";
	public int       w_sifrogr  = 0;
	public int       w_sifpor   = 0;
	public String    w_ddd        = "";
	public String    w_dday       = "";
	public String    w_dmonth     = "";
	public String    w_dyear      = "";
	
	public int       w_trgod    = 0;
	public int       w_trgdo    = 0;
	public int       w_sifpart  = 0;	
	public int       w_brojst   = 0;	
	public int       w_brojstdo = 0;	
	public String    w_nazmje     = "";
	public String    w_naztrg     = "";
	public String    w_nazart     = "";
	public String    w_naziv_kase = "";
	public String    w_barcode    = "";
	public String    w_plu_old    = "";
	public double    w_pstp       = 0;
	/**
	 * Running totals filled by Report0. Report0 resets the sum_* pair before its loop but not the
	 * sum1_* pair, and the total row is built from the sum1_* pair.
	 */
	public int       wbrojac      = 0;
	public int       ppppp        = 0;
	public int       i            = 0;
	public double   pom_calc     = 0;	
	public int     w_tekuci_partner  = 0;	
	public String    w_nazpart    = "";
	public double    sum_ulaz     = 0;
	public double    sum_zalihe   = 0;

	public double    sum1_ulaz     = 0;
	public double    sum1_zalihe   = 0;

	String ddd      = "";
	String dday     = "";
	String dmonth   = "";
	String dyear    = "";
	String ddd_1    = "";
	String dday_1   = "";
	String dmonth_1 = "";
	String dyear_1  = "";

	public int       w_partner    = 0;

    /**
     * Line separator of the running platform, so the CSV line endings depend on the operating
     * system that runs the export.
     */
    String CRLF = System.getProperty("line.separator");
    
    /**
     * Set only when args[20] names an output file. main returns before Report0 when there is no
     * file name, so Report0 writes to outstream without checking this flag.
     */
    boolean      boutfile   = false;
	String       w_outFile  = "";
	DataOutputStream outstream;
    
	/**
	 * Result of Fun.GetChk for the "TEMP" check. When it equals 1, the jtros3 cost is added to the
	 * purchase amount in both branches of the query.
	 */
	public int   w_dali_zavtro = 0;
	
    /**
     * Expects at least 23 arguments: indices 0 to 12, 17, 18 and 20 are read here and the rest in
     * Report0. A missing index or a non-numeric value in a parsed slot throws before the try block
     * and escapes to the caller. The method returns false only for a blank output file name. It
     * returns true even when a later step failed, because those exceptions are caught and printed.
     */
    public boolean main( String[] args) {      
        w_poduzece    = args[ 0 ];
        w_nivo        = args[ 1 ];
        w_skladiste   = args[ 2 ];
        w_trgovina    = args[ 3 ];
        w_godina      = args[ 4 ];
        w_status      = args[ 5 ];
        w_operater    = args[ 6 ];
        w_pluod       = args[ 7 ];
        w_pludo       = args[ 8 ];
        w_porezod     = Integer.parseInt( args[ 9 ] );
        w_porezdo     = Integer.parseInt( args[ 10 ] );
        w_rogrod      = Integer.parseInt( args[ 11 ] );
        w_rogrdo      = Integer.parseInt( args[ 12 ] );

        w_brojst      = Integer.parseInt( args[ 17 ] );
        w_brojstdo    = Integer.parseInt( args[ 18 ] );

        w_outFile     = args[ 20 ].trim();

        Fun.MyDebug("exportiram-" + w_outFile );

        if ( w_outFile.compareTo("") == 0 ) return false;
        if ( w_outFile.compareTo("") != 0 ) boutfile = true;

        try {
            // Settings must be loaded before IniXml.opcije is read. A load failure is only
            // printed, and the lookups below then fall back to "N/A".
            hr.obradex.util.IniXml.IniXml();
        }
        catch (Exception ep) {
            ep.printStackTrace();
        }
    	  databaseDirectory = hr.obradex.util.IniXml.opcije.get( "databaseDirectory", "N/A" );

        pdfDirectory  = hr.obradex.util.IniXml.opcije.get( "pdfDirectory"   , "N/A" );
        acrobatpath   = hr.obradex.util.IniXml.opcije.get( "acrobatpath"    , "N/A" );

        dbDriver      = hr.obradex.util.IniXml.opcije.get( "dbDriver"       , "N/A" );
        dbUrl         = hr.obradex.util.IniXml.opcije.get( "dbUrl"          , "N/A" );
        dbUser        = hr.obradex.util.IniXml.opcije.get( "dbUser"         , "N/A" );
        dbPassword    = hr.obradex.util.IniXml.opcije.get( "dbPassword"     , "N/A" );

        fontpath      = hr.obradex.util.IniXml.opcije.get( "fontpath"       , "N/A" );
        potpisfontpath= hr.obradex.util.IniXml.opcije.get( "potpisfontpath" , "N/A" );



        sNameOfPdf      = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";


    try {
        DecimalFormat	myFormatter2 = new DecimalFormat("###,###,##0.00");
        // DataOutputStream.write(byte[]) writes the bytes unchanged, and String.getBytes uses the
        // platform default charset. The file's encoding therefore follows the platform that runs
        // the export.
        if ( boutfile )
             outstream=new DataOutputStream(new FileOutputStream( w_outFile ) );


        if ( boutfile ) {
             String rec = " ;Stanje zaliha po nabavnim vrijednostima po trgovinama ;" + CRLF;   
             outstream.write(rec.getBytes());
             rec = "Trgovina;Naziv trgovine;1. Nabavna vrijednost ;2. Nabavna vr. zaliha;3. Razlika(1-2) ;" + CRLF;   

             outstream.write(rec.getBytes());
        }

        // Report0 opens con itself, so the connection is closed only after it returns. If the
        // connection could not be opened, con is null and the close below throws, which the inner
        // catch prints.
        Report0( args);
        
        if ( boutfile )
            outstream.close(); 
            
 
	    try{
	       con.close();
	    }
	    catch(Exception sqle){
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
		}

    }
    catch (Exception e) {
        e.printStackTrace();
    }
    return true;
}
    /**
     * Parses the same arguments again, plus the date range (13, 14), the shop range (15, 16), the
     * partner (19), the ordering flag (21) and the stock clamp flag (22). All failures, including
     * SQL and date errors, are caught at the end and only printed, so the file may be left with
     * only its headers.
     */
    private void Report0( String[] args )
    {
    try {
        boolean boProlaz = true;
        w_poduzece    = args[ 0 ];
        w_nivo        = args[ 1 ];
        w_skladiste   = args[ 2 ];
        w_trgovina    = args[ 3 ];
        w_godina      = args[ 4 ];
        w_status      = args[ 5 ];
        w_operater    = args[ 6 ];
        w_pluod       = args[ 7 ];
        w_pludo       = args[ 8 ];
        w_porezod     = Integer.parseInt( args[ 9 ] );
        w_porezdo     = Integer.parseInt( args[ 10 ] );
        w_rogrod      = Integer.parseInt( args[ 11 ] );
        w_rogrdo      = Integer.parseInt( args[ 12 ] );
        
        String w_orderby     = " order by siftrg ";
        
        if ( Integer.parseInt( args[21] ) == 1 )
            w_orderby     = " order by siftrg ";;

        // Day, month and year are cut from fixed positions: characters 0-1, 3-4 and from 6 to the
        // end. A value shaped like dd.mm.yyyy therefore becomes dday "dd", dmonth "mm" and dyear
        // "yyyy", with any separator characters ignored. Shorter input throws
        // StringIndexOutOfBoundsException.
        ddd = args[13].trim();
        dday   = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear  = ddd.substring(6);        

        ddd_1 = args[14].trim();
        dday_1   = ddd_1.substring(0, 2);
        dmonth_1 = ddd_1.substring(3, 5);
        dyear_1  = ddd_1.substring(6);        




        w_trgod       = Integer.parseInt( args[15] );
        w_trgdo       = Integer.parseInt( args[16] );
        w_sifpart     = Integer.parseInt( args[19] );

         //Connect to the database server
    	try
		{
		    String databaseDriverName = dbDriver;

		    // Loads and instantiates the configured JDBC driver class. A failure here or in
		    // getConnection is only printed, and con stays null, so the next use of con fails
		    // inside the outer try.
		    Class.forName(databaseDriverName).newInstance();

            //Obtain a connection from the database server
	    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	    }
	     catch(Exception sqle){
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
		}


    w_dali_zavtro = Fun.GetChk(con, w_poduzece,   "TEMP" , 1 );
    
    
    // By default a missing stock quantity counts as 0. With args[22] equal to "1", negative stock
    // is clamped to 0 instead. In that mode a null kolzal is not replaced, because the case
    // expression has no coalesce.
    String filter_kolzal = " coalesce(t3.kolzal,0) as kolzalz, ";
    if ( args[22].trim().compareTo("1")  == 0 ) 
         filter_kolzal = "  case when (t3.kolzal < 0) then 0  else t3.kolzal end as kolzalz , ";

    String s_jtros1 = "";
    String s_jtros2 = "";

    if ( w_dali_zavtro == 1 ){
          s_jtros1 = "   coalesce(t1.kolicina,0) * coalesce(t1.jtros3,0) ";
          s_jtros2 = "   coalesce(t11.kolicina,0) * coalesce(t11.jtros3,0) ";
    }
      
        
        
    // The first branch covers articles that have receipts in the zalihe row (kolula <> 0) within
    // the date range. For each shop, partner and article, iznos is the sum of quantity times unit
    // purchase value. vri then applies the average unit cost, iznos/kolicina, to the stock
    // quantity. Example: kolicina 10, iznos 50 and kolzalz 4 give vri (50/10)*1*4 = 20. A zero
    // quantity yields 0 instead of a division.
    String sql = " select t5.siftrg,t5.sifpart, sum(t5.iznos) as izn , "
        + " sum( case when (t5.kolicina=0) then 0 "
        + "       else ((t5.iznos/t5.kolicina) * t5.koef * t5.kolzalz ) end)  as vri" 
        + " from ( select" 
        + "  t1.siftrg, t1.sifpart,"     
        + "  t1.sifart,"
        + "  sum(coalesce(t1.kolicina,0) ) as kolicina ,"
        + "  sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0) + " 
        +       s_jtros1 + "  ) as iznos ,"  
        + " sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije ," 
        + filter_kolzal
        + " coalesce(t3.vrizal,0) as vrizalz, " 
        + " coalesce(t3.kolula,0) as kolulaz , "
        + " coalesce(t3.vriula,0) as vriulaz, " + 
        " 1 as koef "
        + " from  tprista_mp t1  " 
        + "       left join tzalihe_mp t3   on   "
        + "                 t3.poduzece = t1.poduzece and "
        + "                 t3.godzal   = t1.godpri   and " 
        + "                 t3.siftrg   = t1.siftrg   and "  
        + "                 t3.sifart   = t1.sifart       " 
        
        
        + "       left join tcijene t4   on   " 
        + "                 t4.poduzece = t1.poduzece and " 
        + "                 t4.siftrg   = t1.siftrg   and " 
        + "                 t4.sifart   = t1.sifart       " 


        + " where t1.poduzece = ? and " 
        + " t1.godpri = ? ";

         Integer.parseInt(Fun.GetCheck( con, w_poduzece, "Mp70p01","OD_PARTNERA").trim() );
  
        
        // Shop range and the first branch's dates are pasted into the text rather than bound.
        // Date.valueOf throws on a malformed date, and the exception is caught at the bottom of
        // the method.
        sql = sql + " and  t1.siftrg   between  " + w_trgod 
            + " and " + w_trgdo
            + " and  t1.sifart   between  ? "
            + " and ? "

            + " and  t3.kolula <> 0  "

            + " and  t1.datpri  between '" +  Date.valueOf(dyear + "-" + dmonth + "-" + dday)  +"'" 
            + " and '" +  Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1)   + "'"
        
            + " group by t1.siftrg,t1.sifpart  ,t1.sifart, t3.vrizal"
            + ", t3.kolzal, t3.vriula"
            + ", t3.kolula "
            + " order by t1.siftrg,t1.sifpart "     
            + " ) t5 " 
            + " group by t5.siftrg,t5.sifpart "

        + " UNION " 

        + " select "
        + " t15.siftrg, t15.sifpart, "
        + " sum( case when (t15.kolicina=0) then 0 "
        + " else  (t15.iznos/t15.kolicina) * t15.kolulaz  end) as izn , "
        + " sum( case when (t15.kolicina=0) then 0 "
        + " else (t15.iznos/t15.kolicina) * t15.kolzalz   end)  as vri  " 

        + "  from "
        + "(" 
        + " select "
        + " t11.siftrg,"
        + " t14.sifpart, "
        + " t11.sifart, "
        + " sum(coalesce(t11.kolicina,0) ) as kolicina , "
        + " sum( coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0)  + "
            + s_jtros2 + "  ) as iznos ,"
        + " sum( coalesce(t11.kolicina,0) * coalesce(t11.jmpvrije,0) ) as mpvrije ,"
        + filter_kolzal.replace("t3.", "t13.")
        + " coalesce(t13.vrizal,0) as vrizalz, "
        + " coalesce(t13.kolinv,0) as kolulaz , "
        + " coalesce(t13.vriinv,0) as vriulaz , " 
        + "  1 as koef "
        + " from  tprista_mp t11  "
        + "       left join tzalihe_mp t13   on   "
        + "                 t13.poduzece = t11.poduzece and "
        + "                 t13.godzal   = ?   and " 
        + "                 t13.siftrg   = t11.siftrg   and "  
        + "                 t13.sifart   = t11.sifart       " 
        + "       left join tcijene t14   on   " 
        + "                 t14.poduzece = t11.poduzece and " 
        + "                 t14.siftrg   = t11.siftrg   and " 
        + "                 t14.sifart   = t11.sifart       " 

        + " where t11.poduzece = ? " ;

        // Reuses the stock-quantity fragment with its alias rewritten from t3. to t13., so both
        // branches apply the same clamping rule.
        sql = sql + " and  t11.siftrg   between  " + w_trgod 
                  + " and " + w_trgdo
                  + " and  t11.sifart   between  ? "
                  + " and ? "
                  + " and  t13.kolula = 0 "
                  + " and  t11.datpri <= ? "
                  
                  + "  group by t11.siftrg,t14.sifpart  ,t11.sifart, t13.vrizal, t13.kolzal, t13.vriinv, t13.kolinv"
                  
                  + " ) t15 "

        + " group by  t15.siftrg,t15.sifpart ";

       // optional filter on a single partner, shops themselves and partner 0 are excluded
       String  s_sifpart =  "" ;
       
       // w_sifpart is an int, so only a number can be pasted into the SQL text here. The value 0
       // means no partner filter.
       if ( w_sifpart != 0 ) 
            s_sifpart = " and  t9.sifpart  =  " + w_sifpart;

        // The outer query collapses the partner level and sums izn and vri per shop. Rows are
        // dropped when their partner code is 0 or matches any siftrg in ttrgovin.
        sql = " select  t9.siftrg, sum(t9.izn) as izn ,  sum( t9.vri)  as vri    from ( "
               + sql + " )  t9  "
               + " where  "
               + "  " + "t9.sifpart not in ( select siftrg from ttrgovin )  and " +"   " + 
               " t9.sifpart not in ( 0 )   " + s_sifpart
               + " group by  t9.siftrg "
               + w_orderby;


    Fun.MyDebug("Mp70p071_CSV1=" +sql);          

    Cell     cell = null;

    // Placeholders are bound in text order: company, year, article from/to for the first branch,
    // then year (t13.godzal), company, article from/to and the end date for the second.
    // Reordering the SQL fragments means reordering these calls.
    PreparedStatement	stmt = con.prepareStatement( sql );
    stmt.setString( 1, w_poduzece.trim() );
    stmt.setString( 2, w_godina.trim() );
    stmt.setString( 3, w_pluod );
    stmt.setString( 4, w_pludo );
    stmt.setString( 5, w_godina.trim() );
    stmt.setString( 6, w_poduzece.trim() );
    stmt.setString( 7, w_pluod );
    stmt.setString( 8, w_pludo );
    stmt.setDate( 9, Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) );
	ResultSet		rs = stmt.executeQuery();

       
       
    w_partner     = 0;  
    sum_ulaz      = 0;
    sum_zalihe    = 0;
    i = 0;        
        
    // Each row becomes: shop code; shop name; izn; vri; izn minus vri. Example: izn 100 and vri 40
    // give a difference of 60. Every row makes one more query through citaj_trgovinu.
    while (rs.next()  ) {
 
         String rec = "";
      
         rec = rec + Fun.myGetInt(rs, "siftrg") + ";";
         rec = rec + citaj_trgovinu(Fun.myGetInt(rs,"siftrg")).trim()  + ";";

         double razlika = Fun.myGetDouble( rs, "izn" )  - Fun.myGetDouble( rs, "vri" ) ;   
      
         rec = rec + FormatDouble( Fun.myGetDouble(rs,"izn")  ) + ";";
         rec = rec + FormatDouble( Fun.myGetDouble(rs,"vri")  ) + ";";

         rec = rec + FormatDouble( razlika  ) + ";";

         rec = rec + CRLF;
         outstream.write(rec.getBytes());

          sum_ulaz  = sum_ulaz  + Fun.myGetDouble(rs,"izn");  
          sum_zalihe= sum_zalihe+ Fun.myGetDouble(rs,"vri");  

          sum1_ulaz  = sum1_ulaz  + Fun.myGetDouble(rs,"izn");  
          sum1_zalihe= sum1_zalihe+ Fun.myGetDouble(rs,"vri");  

    }  // while rs. next

         // The total row leaves the shop code blank, labels the name column, and fills the two
         // value columns from the sum1_* totals. The difference column is a blank field.
         String rec = "";
      
         rec = rec + " " + ";";
         rec = rec + "U K U P N O " + ";";


         rec = rec + FormatDouble( sum1_ulaz  ) + ";";
         rec = rec + FormatDouble( sum1_zalihe) + ";";

         rec = rec + " " + ";" ;
         outstream.write(rec.getBytes());

         sum_ulaz  = sum_ulaz  + Fun.myGetDouble(rs,"izn");  
         sum_zalihe= sum_zalihe+ Fun.myGetDouble(rs,"vri");  

         sum1_ulaz  = sum1_ulaz  + Fun.myGetDouble(rs,"izn");  
         sum1_zalihe= sum1_zalihe+ Fun.myGetDouble(rs,"vri");  

    rs.close();
    stmt.close();
    
    }
     catch(Exception e){
        e.printStackTrace();
     }
     
}
/**
 * Returns whatever RFormat.RFormat produces for the value, trimmed, with every '.' removed. A
 * string such as " 1.234,56" therefore becomes "1234,56".
 */
String FormatDouble( double val )
{
        String siz = "";

        siz = RFormat.RFormat(val, 0, 18 );
        siz = siz.trim();

        siz = siz.replaceAll("\\.","");

 return siz;       
    
}    
    /**
     * Looks up the name of partner w_tekuci_partner for the current company and stores it in
     * w_nazpart. A null name makes trim throw, which falls back to a fixed text, and a different
     * fixed text is stored when no row is found. It returns true on every path, including errors
     * that were only printed.
     */
    private boolean citaj_partnera() {
	try{

	  String sql = "select poduzece, "       
					 + "       nazpart1    from tpartner" 

					 + "  where poduzece = ? "
                     + " and   sifpart =  "         + w_tekuci_partner        
                     + " order by sifpart";
                     
	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setString(1, w_poduzece.trim());
	  ResultSet rs        = stmt_read.executeQuery();

	  if( rs.next() ){

		  try{
              w_nazpart   = rs.getString("nazpart1").trim();   
		  }
		  catch(Exception sqle){
		     w_nazpart    = "Nema partnera";
		  }

        
	  }
	   else 
	   {
	     w_nazpart = "Nije našao partnera";
	   }
	  
	  rs.close();
	  stmt_read.close();
	}
	catch(Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
  return true;
	
	
}
/**
 * Finds the shop's partner through ttrgovin.sifpart and returns that partner's nazpart1 as the
 * shop name. When no row matches, it returns a fixed text. When the query fails, it returns an
 * empty string, so the CSV gets an empty name field.
 */
private String citaj_trgovinu(int trgovina)
{

	String result = "";

	try{

	  String sql = "select t1.poduzece, "       
					 + "       t1.siftrg  , "
					 + "       t1.sifpart , "
					 + "       t2.nazpart1    from ttrgovin t1 ,"  
                     +                     "tpartner t2 where t1.poduzece = ? "
                     + " and   t1.siftrg   = "         + trgovina
                     + " and   t1.poduzece = t2.poduzece"
                     + " and   t1.sifpart = t2.sifpart "
                     + " order by 1,2";
                     
	  PreparedStatement stmt_read = con.prepareStatement(sql);
	  stmt_read.setString(1, w_poduzece.trim());
	  ResultSet rs        = stmt_read.executeQuery();

	  if( rs.next() ){

              result   = Fun.myGetString(rs, "nazpart1");   
            
	  } 
	  else
	  {
		    result = "Trgovina misteriozno nestala!";
	  }
	  
	  rs.close();
	  stmt_read.close();
	}
	catch(Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}

	return result;
}

}
