/*
 * Writes a semicolon-separated export with one line per stock line, for every document listed in
 * tufapri under the given company, year and redbru. main reads the parameters, opens the output
 * file, writes the header row and loops over the tufapri rows, calling Report0 with each row's
 * siforgj and brprimka. Report0 resets the shared numeric fields through nuliraj and loads the tax
 * table through getPorezi. It then lets PageHead fill the leading cells w_red_1 to w_red_4 from
 * the document header, reads tprista_mp joined to tartikli and writes each computed line. Almost
 * all state lives in instance fields that these methods overwrite in turn, so the calls must run
 * in that order and one document at a time.
 */
package hr.obradex.li.li02p03;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Li02p03_9CSV {

  //Declarations
  static Document document = null;
  static PdfWriter writer;

  /**
   * databaseDirectory, pdfDirectory and acrobatpath are filled in main from the IniXml options,
   * with "nema" passed as the fallback value when a key is absent.
   */
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  /**
   * Reassigned from IniXml.getConnection() at the start of every database method, so each query
   * runs on whatever connection that call returns.
   */
  public Connection con;

  public String naziv_cjenika = "Primka_";

  /**
   * Selection parameters copied from main's arguments; w_poduzece and w_godina bind every company
   * and year filter below.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  public String w_redbru_param = "";
  public String w_siftrg_param = "";

  /**
   * Descriptive texts filled by citaj_partnera, citaj_trgovinu and citaj_vrprom while PageHead
   * runs; each one is cut to at most 35 characters.
   */
  public String w_nazpart1 = "";
  public String w_nazpart2 = "";
  public String w_ulpart = "";
  public String w_opcina = "";
  public String w_nazmje = "";
  public String w_naztrg = "";
  public String w_nazprom = "";

  public String w_primku_unesao = "";
  public String w_primku_kontrolirao = "";
  public String w_primka_ctrl = "";

  /**
   * Boxed copies of the per-line values read in Report0; nuliraj resets them to zero before each
   * document.
   */
  public Double w_kolicina = new Double(0);
  public Double w_fakcije = new Double(0);
  public Double w_rabat = new Double(0);
  public Double w_jrabat = new Double(0);
  public Double w_zav_tro = new Double(0);
  public Double w_marza = new Double(0);
  public Double w_mpcijebez = new Double(0);
  public Double w_porez = new Double(0);
  public Double w_mpcije = new Double(0);
  public Double w_rabvrije = new Double(0);
  public Double w_fakvrije = new Double(0);
  public Double w_marvrije = new Double(0);
  public Double w_mpvrijebez = new Double(0);
  public Double w_porvrije = new Double(0);
  public Double w_porstop = new Double(0);
  public Double w_mpvrije = new Double(0);
  public Double w_zavtro1 = new Double(0);
  public Double w_zavtro2 = new Double(0);
  public Double w_zavtro3 = new Double(0);
  /**
   * Per-unit values of the line being processed, read from tprista_mp in Report0.
   */
  public double k_kolicina = 0;
  public double k_fakcije = 0;
  public double k_rabat = 0;
  public double k_jrabat = 0;
  public double k_zav_tro = 0;
  public double k_marza = 0;
  public double k_mpcijebez = 0;
  public double k_porez = 0;
  public double k_mpcije = 0;
  public double k_rabvrije = 0;
  public double k_fakvrije = 0;
  public double k_marvrije = 0;
  public double k_mpvrijebez = 0;
  public double k_porvrije = 0;
  public double k_porstop = 0;
  public double k_mpvrije = 0;
  public double k_vpet = 0;
  public double k_pet = 0;
  public double k_kolpet = 0;
  public double k_zavtro = 0;
  public double k_zavtro1 = 0;
  public double k_zavtro2 = 0;
  public double k_zavtro3 = 0;
  /**
   * Line amounts, mostly a unit value times kolicina, for the current line; Report0 clears them at
   * the end of each row.
   */
  public double k1_kolicina = 0;
  public double k1_rabvrije = 0;
  public double k1_fakvrije = 0;
  public double k1_marvrije = 0;
  public double k1_mpvrijebez = 0;
  public double k1_porvrije = 0;
  public double k1_mpvrije = 0;
  public double k1_zavtro = 0;
  public double k1_vpet = 0;
  public double k1_kolpet = 0;
  /**
   * Running totals over a document's lines whose formula is below 9; nuliraj resets them before
   * each document.
   */
  public double k2_kolicina = 0;
  public double k2_rabvrije = 0;
  public double k2_fakvrije = 0;
  public double k2_marvrije = 0;
  public double k2_mpvrijebez = 0;
  public double k2_porvrije = 0;
  public double k2_mpvrije = 0;
  public double k2_zavtro = 0;
  public double k2_vpet = 0;
  public double k2_kolpet = 0;
  public String k_ozrab = "";
  public String k_oztros1 = "";
  public String k_oztros2 = "";
  public String k_oztros3 = "";
  /**
   * Row count of tporez, set by getPorezi; it sizes the porezi array and bounds the tax-total loop
   * in Report0, so getPorezi must run before that loop.
   */
  public int wbrojac = 0;
  /**
   * ppppp holds the current line's sifpor, i is the loop index and pom_calc a scratch sum, all
   * used in the tax-total loop.
   */
  public int ppppp = 0;
  public int i = 0;
  public double pom_calc = 0;

  /**
   * Option flags that read_chk loads from tchk status rows; w_dali_0 left at 0 makes Report0 leave
   * out lines with zero kolicina.
   */
  public int w_dali_barcode = 0;
  public int w_dali_char = 0; //u barccode stavi w_sifart_char ako je 1
  public int w_dali_0 = 0; //1 snimaj i artikle sa 0 kolicinom
  public String w_sifart_char = "";
  public int w_dali_0_siva = 0;
  public int w_dali_zag_nasve = 1;
  public int w_dali_sum_kol = 0;
  public Color crvena_boja;

  /**
   * Platform line separator appended to every written row, for example "\r\n" on Windows.
   */
  String CRLF = System.getProperty("line.separator");
  /**
   * boutfile is true only when args[12] is non-empty; outstream then writes to the file named by
   * w_outFile.
   */
  boolean boutfile = false;
  String w_outFile = "";
  DataOutputStream outstream;
  /**
   * Leading cells built by PageHead and put in front of each line in the order w_red_4, w_red_1,
   * w_red_3, w_red_2, which matches the first four header columns.
   */
  String w_red_1 = "";
  String w_red_2 = "";
  String w_red_3 = "";
  String w_red_4 = "";
  String w_red_5 = "";
  String w_red_6 = "";
  String w_red_7 = "";
  double suma_red_5 = 0;
  double suma_red_6 = 0;
  double suma_red_7 = 0;

  /**
   * This is an instance method, not a static entry point, so the caller must construct an object
   * first. args needs at least 13 elements, because indexes 0 to 7 and 12 are read; a shorter
   * array throws ArrayIndexOutOfBoundsException before anything is written.
   */
  public void main (String[] args) 
  {
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_redbru_param= args[7];
    w_outFile= args[12];
    
    // An empty path means no file output.
    if (w_outFile.compareTo("")==0) boutfile=false;
    else                            boutfile=true;
  
    try {
      // Loads the configuration; a failure is only printed, and the getConnection and option reads
      // below still run.
      IniXml.IniXml();
    }catch (Exception ep) {ep.printStackTrace();}

    //Referenciranje
    //----------------------------------------------
    con = IniXml.getConnection();
    databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
    pdfDirectory= IniXml.opcije.get("pdfDirectory","nema");
    acrobatpath = IniXml.opcije.get("acrobatpath","nema");
    try {
      // The file is created or truncated before anything is written; an open failure skips the
      // whole export and is printed by the outer catch.
      if (boutfile) outstream= new DataOutputStream(new FileOutputStream( w_outFile ));

      if (boutfile) {
          // Header row of column titles; getBytes() uses the platform default charset, so the
          // non-ASCII letters are encoded according to that charset.
          String rec = "mjesto tro\u0161ka ;broj primke ;broj dostavnice   ;dobavlja\u010d;redni broj;\u0161ifra artikla;naziv artikla;JM;Koli\u010dina;nabavna bruto;postotak rabata;nabavna neto;iznos mar\u017ee;MPC;;;;"+CRLF;
          outstream.write(rec.getBytes());
      }
      try{
        // Lists the documents to export: every tufapri row for the company, year and redbru
        // argument; only siforgj and brprimka are used from each row.
        String sql = "select   godina   , "+
                    " poduzece , "+
                    " oj       , "+
                    " redbru   , "+
                    " siforgj  , "+
                    " redbr    , "+
                    " brprimka , "+
                    " mporez   , "+
                    " mvrijed  , "+
                    " mmarza      "+
                    "from tufapri"+
                    " where      poduzece = ?"+
                    " and godina   = ?"+
                    " and redbru   = ?";
        Fun.MyDebug("----"+ sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        stmt_read.setString(2, w_godina);
        stmt_read.setString(3, w_redbru_param);
        ResultSet rs = stmt_read.executeQuery();
        while (rs.next()){
          // A row of empty cells separates one document's lines from the next.
          String rec = ";;;;;;;;;;;;;" +CRLF;
          outstream.write(rec.getBytes());
          // siforgj is passed as the shop code and brprimka as the document number; Report0 writes
          // all of that document's lines before the blank lines below.
          Report0(args,Fun.myGetInt(rs, "siforgj"),Fun.myGetInt(rs, "brprimka"));
        
          // rec still holds the separator row, so this writes the separator again followed by two
          // empty lines, e.g. ";;;;;;;;;;;;;\r\n\r\n\r\n" on Windows.
          rec = rec +CRLF;
          rec = rec +CRLF;
          outstream.write(rec.getBytes());
          
          
     }
       rs.close();
       stmt_read.close();
      } catch (Exception sqle) {
        // An exception inside the loop lands here; it is printed, and main then goes on to close
        // the file.
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      

      // Closing flushes the file; this is reached even after a query failure, because that failure
      // was caught above.
      if (boutfile)  outstream.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
      
    
  }

/**
 * Writes one output line per tprista_mp line of document i_primka in shop i_trg. Each row's
 * per-unit values are multiplied by kolicina; lines with formula below 9 are also added to the k2
 * totals and to the porezi entry with the same sifpor. Any exception is printed and ends this
 * document's output.
 */
private void Report0(String[] args,int i_trg, int i_primka) {
    try {
    con = IniXml.getConnection();	
    // Clears the values left over from the previous document before the totals start accumulating.
    nuliraj();
    // Must run before the row loop, because it sets wbrojac, the bound used when scanning porezi.
    Object[][] porezi = getPorezi();
	
    String w_filter ="";
    // With w_dali_0 at 0, lines with zero quantity are left out of the query.
    if (w_dali_0 ==0) w_filter =" and t1.kolicina <> 0 ";

    con = IniXml.getConnection();	
    //Select
    //-----------------
    String sql = "select t1.poduzece   ,"+
    		"        t1.siftrg     ,"+
    		"        t1.godpri     ,"+
    		"        t1.datpri     ,"+
    		"        t1.bropri     ,"+
    		"        t1.brstapri   ,"+
    		"        t1.sifart     ,"+
    		"        t1.sifpart    ,"+
    		"        t1.kolicina   ,"+
    		"        t1.formula    ,"+
    		"        t1.fakcije    ,"+
    		"        t1.fakrab     ,"+
    		"        t1.ozrab      ,"+
    		"        t1.zavtro1    ,"+
    		"        t1.oztros1    ,"+
    		"        t1.zavtro2    ,"+
    		"        t1.oztros2    ,"+
    		"        t1.zavtro3    ,"+
    		"        t1.oztros3    ,"+
    		"        t1.mpmarza    ,"+
    		"        t1.ozmpmar    ,"+
    		"        t1.sifpor     ,"+
    		"        t1.jporez     ,"+
    		"        t1.vporez     ,"+
    		"        t1.mpcije     ,"+
    		"        t1.sifoper    ,"+
    		"        t2.nazart     ,"+
    		"        t2.jmjere     ,"+
    		"        t2.sifartc    ,"+
    		"        t1.jfakvrije  ,"+
    		"        t1.jnabvrije  ,"+
    		"        t1.jrabat     ,"+
    		"        t1.jtros1     ,"+
    		"        t1.jtros2     ,"+
    		"        t1.jtros3     ,"+
    		"        t1.jmpmarza   ,"+
    		"        t1.stopapor   ,"+
    		"        t1.jmpvrije   ,"+
    		"        t1.pet        ,"+
    		"        t1.vpet          "+
                    "from tprista_mp t1 , tartikli t2 "+
    		" where t1.poduzece    = ?"+
    		" and   t2.poduzece    = ?"+
    		" and   t1.siftrg      = ?"+
    		" and   t1.godpri      = ?"+
    		" and   t1.bropri      = ?"
                    +w_filter
                   +" and   t1.sifart      = t2.sifart "+
                    " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
    Fun.MyDebug("Primka="+sql);
     
    //execute query
    //--------------
    Statement stmt = con.createStatement();	
    // The parameters are the company twice (once per table), the shop and document number as ints,
    // and the year as a string; stmt is rebound to pstmt, so the later stmt.close() closes the
    // prepared statement.
    PreparedStatement pstmt = con.prepareStatement(sql);
    pstmt.setString(1, w_poduzece.trim());
    pstmt.setString(2, w_poduzece.trim());
    pstmt.setInt(3, i_trg);
    pstmt.setString(4, w_godina);
    pstmt.setInt(5, i_primka);
    stmt = pstmt;
    ResultSet rs = pstmt.executeQuery();
    // PageHead must run before the loop, because it sets w_red_1 to w_red_4, which start every
    // output line.
    PageHead(args,i_primka,i_trg);
    // Amounts are written with two decimals and no grouping; DecimalFormat uses the default
    // locale's decimal separator, so 1234.5 becomes "1234.50" or "1234,50".
    DecimalFormat f_iznos = new DecimalFormat("########0.00");
    DecimalFormat f_amount = new DecimalFormat("##,##0.000");	
    DecimalFormat f_perc = new DecimalFormat("#0.00");	
    int w_brojac = 0;
 
  	while (rs.next()) {

      // Select columns read by number below: 11 fakcije, 22 sifpor, 24 vporez, 25 mpcije, 32
      // jrabat, 33 to 35 jtros1 to jtros3, 36 jmpmarza.
      w_brojac++;
     k_kolicina = rs.getDouble("kolicina");
     // A read failure sets the value to zero, and the line is still written.
     try { w_fakcije = new Double(rs.getDouble(11));
              k_fakcije = Fun.myGetDouble(rs, "fakcije"); }
     catch (Exception sqle) {w_fakcije = new Double(0); 
                                k_fakcije = 0; } 
     double k1_rabat = 0;
     // k_rabvrije is the per-unit jrabat; fakrab is kept separately in k1_rabat and written
     // unchanged in the rabat column.
     try { w_jrabat = new Double(rs.getDouble(32));
              k_rabat = rs.getDouble(32); 
              k_rabvrije = k_rabat;
              k1_rabat = rs.getDouble("fakrab"); }
     catch (Exception sqle) {w_jrabat = new Double(0); 
                                k_rabat = 0; 
                                k_rabvrije = 0; } 
     try { k_zavtro1 = rs.getDouble(33);
              k_zavtro2 = rs.getDouble(34);
              k_zavtro3 = rs.getDouble(35);
              w_zavtro1 = new Double(rs.getDouble(33));
              w_zavtro2 = new Double(rs.getDouble(34));
              w_zavtro3 = new Double(rs.getDouble(35)); 
              // Each of the three costs is multiplied by kolicina and rounded through Fun.round
              // with 2 before the three are summed.
              k_zavtro = Fun.round(k_zavtro1 * k_kolicina,2) +
                             Fun.round(k_zavtro2 * k_kolicina,2) +
                             Fun.round(k_zavtro3 * k_kolicina,2); 
              }
     catch (Exception sqle) {k_zavtro1 = 0;
              k_zavtro2 = 0;
              k_zavtro3 = 0;
              w_zavtro1 = new Double(0);
              w_zavtro2 = new Double(0);
              w_zavtro3 = new Double(0); 
              k_zavtro = 0;
              } 
     // k_marvrije holds jmpmarza from column 36, the per-unit value behind the margin column.
     try { k_marvrije = rs.getDouble(36);
              w_marvrije = new Double(rs.getDouble(36)); 
              double w_mpmarza = rs.getDouble("mpmarza"); }
     catch (Exception sqle) { k_marvrije = 0;
              w_marvrije = new Double(0); 
              } 
     try { k_vpet = rs.getDouble("vpet");
                 k_pet = rs.getDouble("pet");
                 k_kolpet=rs.getDouble("kolicina");
                 
                 k_mpvrije = rs.getDouble(25);
                 w_mpvrije = new Double(rs.getDouble(25));
                 k_porvrije = rs.getDouble(24);
                 w_porvrije = new Double(rs.getDouble(24));
		 // Net retail value of one unit: mpcije minus pet minus vporez; e.g. 12.50 - 0.00 - 2.50 =
		 // 10.00.
		 k_mpvrijebez=  k_mpvrije- k_pet- k_porvrije;
		 w_mpvrijebez= new Double (k_mpvrijebez);
	     }
     catch (Exception sqle) {
             k_mpvrije = 0;
              w_mpvrije = new Double(0);
              k_porvrije = 0;
              w_porvrije = new Double(0); }
     
     // k1_kolicina accumulates here but is cleared at the end of each row, so it equals this
     // line's quantity.
     k1_kolicina += k_kolicina;
     k1_fakvrije = k_fakcije * k_kolicina;
     //nastavak racunanja rabata
     //--------------------------
     k1_rabvrije = k_rabvrije * k_kolicina;
     k1_fakvrije = k_fakcije * k_kolicina;
     k1_marvrije = k_marvrije * k_kolicina;
     k1_vpet = k_vpet;
     k1_kolpet = k_kolpet;
     k1_zavtro = k_zavtro;
     k1_mpvrije = k_mpvrije * k_kolicina;
     k1_porvrije = k_porvrije * k_kolicina;
     // Unlike the per-unit value, pet enters once per line as vpet and is not multiplied by
     // quantity; with vporez 2.50 the example gives 125.00 - vpet - 25.00.
     k1_mpvrijebez = k1_mpvrije - k_vpet- k1_porvrije;
     //ispis
     //-------
     
     
    String rec="" ;
    // Line layout: shop, document number with TK, delivery note, supplier, brstapri, sifart,
    // trimmed nazart, jmjere, kolicina, gross, fakrab, gross minus discount (45.00 in the example
    // above), margin and retail value; the trailing semicolon leaves an empty last cell.
    rec= w_red_4+ w_red_1+ w_red_3
         + w_red_2+ Fun.myGetInt(rs, "brstapri")+";"+ Fun.myGetInt(rs, "sifart")+";"
         + Fun.myGetString(rs, "nazart").trim()+";"
         + Fun.myGetString(rs, "jmjere")+";"
         + f_iznos.format(Fun.myGetDouble(rs,"kolicina"))+";"
         + f_iznos.format(Fun.round(k1_fakvrije ,2))+";"
         + f_iznos.format(k1_rabat)+";"
         + f_iznos.format(Fun.round(k1_fakvrije - k1_rabvrije,2)) +";"
         + f_iznos.format(Fun.round(k1_marvrije,2)) +";"
         + f_iznos.format(Fun.round(k1_mpvrije,2)) +";" ;
    rec=rec+CRLF;
    
    // The bytes are encoded with the platform default charset.
    outstream.write(rec.getBytes());
                    
    //2.obrada
    //-------------
    if (rs.getInt("formula") < 9)
    {
          // Only lines with formula below 9 feed the document totals and tax sums; every line has
          // already been written above, whatever its formula.
          k2_kolicina = k2_kolicina + k1_kolicina;
          k2_rabvrije = k2_rabvrije + k1_rabvrije;
          k2_fakvrije = k2_fakvrije + k1_fakvrije;
          k2_marvrije = k2_marvrije + k1_marvrije;
          k2_mpvrijebez = k2_mpvrijebez + k1_mpvrijebez;
          k2_porvrije = k2_porvrije + k1_porvrije;
          k2_mpvrije = k2_mpvrije + k1_mpvrije;
          k2_zavtro = k2_zavtro + k1_zavtro;
          k2_vpet = k2_vpet + k1_vpet;
          k2_kolpet = k2_kolpet + k1_kolpet;
	  // Column 22 is sifpor, read as text and parsed, so a non-numeric or null code throws and
	  // ends this document's processing through the outer catch.
	  ppppp = Integer.parseInt(rs.getString(22));
          // Linear search over the tax codes; a sifpor with no porezi entry adds nothing, and a
          // code listed twice is summed into each matching entry.
          for (i=0;i < wbrojac;i++)
          {
            if ( ((Integer)porezi[i][0]).intValue() == ppppp)
            {
              // Per tax code, column 2 collects the net retail value, column 3 the tax, and column
              // 4 the retail value less vpet.
              pom_calc = ((Double)porezi[i][2]).doubleValue() + k1_mpvrijebez;
              porezi[i][2]   = new Double( pom_calc);
              pom_calc  = ((Double)porezi[i][3]).doubleValue() + k1_porvrije;
              porezi[i][3]   = new Double( pom_calc);
              pom_calc  = ((Double)porezi[i][4]).doubleValue() + k1_mpvrije -k1_vpet;
              porezi[i][4]   = new Double( pom_calc);
            }
          }
      }

          // Clears the per-line amounts so the next row starts from zero; without this,
          // k1_kolicina in particular would carry over through +=.
          k1_kolicina = 0;
          k1_rabvrije = 0;
          k1_fakvrije = 0;
          k1_marvrije = 0;
          k1_mpvrijebez = 0;
          k1_porvrije = 0;
          k1_mpvrije = 0;
          k1_zavtro = 0;
          k1_vpet = 0;
          k1_kolpet = 0;   

      } //kraj while


       rs.close();
       stmt.close();

   
       
     } catch (Exception e) {
    
      e.printStackTrace();
    }
  }

  
  /**
   * Loads the document header from tprigla_mp by company, shop, year and number, records the
   * operator names, looks up the partner, shop and movement-type texts, and builds w_red_1 to
   * w_red_4. Both catches only print, so a failure before the cells are built leaves them empty,
   * as nuliraj set them.
   */
  private void PageHead(String[] args, int i_bropri,int i_trg) {
    try { 

    try{
	con = IniXml.getConnection();	
        String sql = "select *"+
                     "        from tprigla_mp"+
                     "     where poduzece    = ?"+
                     " and   siftrg      = ?"+
                     " and   godpri      = ?"+
                     " and   bropri      = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece.trim());
       stmt_read.setInt(2, i_trg);
       stmt_read.setString(3, w_godina);
       stmt_read.setInt(4, i_bropri);
       ResultSet rs = stmt_read.executeQuery();
       if (rs.next()) {
         w_primku_unesao = Fun.myGetString(rs, "kor_ime").trim();
         w_primka_ctrl = Fun.myGetString(rs, "ctrl_oper").trim();
         // Column 7 is split by position into characters 0-3, 5-6 and 8 onward, which fits a
         // yyyy-mm-dd text; a shorter or null value throws into the catch.
         String ddd = rs.getString(7);
         String sfdani = ddd.substring(8);
         String sfmjeseci = ddd.substring(5,7);
         String sfgod = ddd.substring(0,4);
         // Column 8 is passed as the partner code and column 10 as the movement-type code; trim()
         // on a null column throws and skips the rest of the header.
         citaj_partnera (rs.getString(8).trim());
         citaj_trgovinu(i_trg);
         citaj_vrprom(rs.getString(10).trim());

         // Each cell ends in one semicolon; w_red_1 shows the number and brtrgok, e.g. "125 /TK:
         // 7;".
         w_red_1 = "" +i_bropri +" /TK: "+Fun.myGetInt(rs, "brtrgok") +";";w_red_2 = "" +Fun.myGetInt(rs, "sifpart")+";";w_red_3 = "" +Fun.myGetString(rs, "brdost").trim()+";";w_red_4 = "" +i_trg+";";
       } else {
         // With no header row, the document number is still shown and the other cells are filled
         // with empty-cell separators.
         w_red_1 = " Primka nestala -"+ i_bropri+";;;";w_red_2 = ";;;"    ;w_red_3 = ";;;"    ;w_red_4 = ";;;"   ;
       }
       rs.close();
       stmt_read.close();
    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }

  
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Resets all per-document fields, whether text, boxed or primitive, plus the w_red cells;
   * wbrojac, the flags and the parameters are left untouched.
   */
  public void nuliraj() {
    w_nazpart1 = "";
    w_nazpart2 = "";
    w_ulpart = "";
    w_opcina = "";
    w_nazmje = "";
    w_naztrg = "";
    w_nazprom = "";
    w_primku_unesao = "";
    w_primku_kontrolirao = "";
    w_primka_ctrl = "";
    w_kolicina = new Double(0);
    w_fakcije = new Double(0);
    w_rabat = new Double(0);
    w_jrabat = new Double(0);
    w_zav_tro = new Double(0);
    w_marza = new Double(0);
    w_mpcijebez = new Double(0);
    w_porez = new Double(0);
    w_mpcije = new Double(0);
    w_rabvrije = new Double(0);
    w_fakvrije = new Double(0);
    w_marvrije = new Double(0);
    w_mpvrijebez = new Double(0);
    w_porvrije = new Double(0);
    w_porstop = new Double(0);
    w_mpvrije = new Double(0);
    w_zavtro1 = new Double(0);
    w_zavtro2 = new Double(0);
    w_zavtro3 = new Double(0);
    k_kolicina = 0;
    k_fakcije = 0;
    k_rabat = 0;
    k_jrabat = 0;
    k_zav_tro = 0;
    k_marza = 0;
    k_mpcijebez = 0;
    k_porez = 0;
    k_mpcije = 0;
    k_rabvrije = 0;
    k_fakvrije = 0;
    k_marvrije = 0;
    k_mpvrijebez = 0;
    k_porvrije = 0;
    k_porstop = 0;
    k_mpvrije = 0;
    k_vpet = 0;
    k_pet = 0;
    k_kolpet = 0;
    k_zavtro = 0;
    k_zavtro1 = 0;
    k_zavtro2 = 0;
    k_zavtro3 = 0;
    k1_kolicina = 0;
    k1_rabvrije = 0;
    k1_fakvrije = 0;
    k1_marvrije = 0;
    k1_mpvrijebez = 0;
    k1_porvrije = 0;
    k1_mpvrije = 0;
    k1_zavtro = 0;
    k1_vpet = 0;
    k1_kolpet = 0;
    k2_kolicina = 0;
    k2_rabvrije = 0;
    k2_fakvrije = 0;
    k2_marvrije = 0;
    k2_mpvrijebez = 0;
    k2_porvrije = 0;
    k2_mpvrije = 0;
    k2_zavtro = 0;
    k2_vpet = 0;
    k2_kolpet = 0;
    k_ozrab = "";
    k_oztros1 = "";
    k_oztros2 = "";
    k_oztros3 = "";
    w_red_1 = "";
    w_red_2 = "";
    w_red_3 = "";
    w_red_4 = "";
    w_red_5 = "";
    w_red_6 = "";
    w_red_7 = "";
  }
  
  /**
   * Fills the partner's name, second name and street, each cut to 35 characters, and the place
   * code in w_opcina, then loads the place name from tmjesto. A missing partner sets fixed texts
   * and place code "0", which then drives the tmjesto lookup. It returns true even after a caught
   * failure.
   */
  private boolean citaj_partnera (String sifpart) {
    try{
	con = IniXml.getConnection();	
    String sql = "select * "+
                 "from tpartner " +
                 " where sifpart = ?   and poduzece= ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, sifpart);
    stmt_read.setString(2, w_poduzece);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) {
        // substring(0,35) throws for a value shorter than 35 characters or null, and the catch
        // then keeps the whole value, so a 50-character name keeps its first 35 and a 20-character
        // name stays whole.
        try { w_nazpart1 = rs.getString("nazpart1").substring(0,35);}
        catch (Exception sqle) {w_nazpart1 = rs.getString("nazpart1");}
        try { w_nazpart2 = rs.getString("nazpart2").substring(0,35);}
        catch (Exception sqle) {w_nazpart2 = rs.getString("nazpart2");}
        try { w_ulpart = rs.getString("ulpart").substring(0,35);}
        catch (Exception sqle) {w_ulpart = rs.getString("ulpart");}             
       w_opcina = rs.getString("sifmje");
    } else {
       w_nazpart1 = "Partner ne postoji !";
       w_nazpart2 = "Partner ne postoji !";
       w_ulpart = "Partner ne postoji !";
       w_opcina = "0";
    }
     rs.close();
     stmt_read.close();
	con = IniXml.getConnection();	        
     sql = "select * "+
           "         from tmjesto"+
           "     where sifmje  = ? order by 1";
     stmt_read = con.prepareStatement(sql);
     // The second query reuses the statement and result variables; column 2 of the first tmjesto
     // row is taken as the place name.
     stmt_read.setString(1, w_opcina);
     rs = stmt_read.executeQuery();
     if (rs.next()) {
        try {w_nazmje = rs.getString(2).substring(0,35);
        } catch (Exception sqle) {w_nazmje = rs.getString(2);}
     } else {
        w_nazmje = "Mjesto ne postoji !";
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
   * Finds the shop's partner name through ttrgovin joined to tpartner on sifpart; only the first
   * row by the order by is used, with its name cut to 35 characters.
   */
  private boolean citaj_trgovinu (int i_trg) {
    try{
	
	con = IniXml.getConnection();	
    String sql = "select t1.poduzece,"+
                 "             t1.siftrg  ,"+
                 "             t1.sifpart ,"+
                 "             t2.nazpart1    "+
                 "from ttrgovin t1 ," +
                 "tpartner t2" +
                 " where t1.poduzece = ?"+
                 " and   t2.poduzece = ?"+
                 " and   t1.siftrg   = ?"+
                 " and   t1.sifpart = t2.sifpart "+
                 " order by 1,2";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setString(2, w_poduzece.trim());
    stmt_read.setInt(3, i_trg);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) {
        try { w_naztrg = rs.getString(4).substring(0,35);}
        catch (Exception sqle) {w_naztrg = rs.getString(4);}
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

  /**
   * Reads the movement type's text from column 3 of tvrprom into w_nazprom, cut to 35 characters,
   * or sets a fixed message when the code is absent.
   */
  private boolean citaj_vrprom (String sifprom) {
    try{
	con = IniXml.getConnection();           

     String sql = "select * "+
                  "from tvrprom "+
                  "where      poduzece = ?"+
                  " and  sifprom  = ?";
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, w_poduzece);
     stmt_read.setString(2, sifprom);
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next()) {
        try { w_nazprom = rs.getString(3).substring(0,35);}
        catch (Exception sqle) {w_nazprom = rs.getString(3);}
     } else {
         w_nazprom = "Vrsta prometa ne postoji!";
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
   * Builds one row per tporez code of the company: [0] sifpor as Integer, [1] the name cut to 30
   * characters, [2..4] Double zero sums that Report0 fills. The count query sets wbrojac before
   * the array is allocated, and the loop stops when either the count or the rows run out, so any
   * extra slots stay null. A failure before the count is read returns the first array, sized by
   * the previous wbrojac.
   */
  private Object[][] getPorezi() {
    Object[][] results = new Object[wbrojac][5];
    try { 
	  con = IniXml.getConnection();
    String sql = "select sifpor, "+
                 "      nazpor   "+
                 "from tporez "+
                 "            where poduzece = ?"+
                 " order by sifpor  ";
    String sql_count = "select count(*) from tporez where poduzece = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece.trim());
    ResultSet rs = stmt_read.executeQuery();
    PreparedStatement stmt_count = con.prepareStatement(sql_count);
    stmt_count.setString(1, w_poduzece.trim());
    ResultSet rs1 = stmt_count.executeQuery();
    rs1.next();
    wbrojac = rs1.getInt(1);
    rs1.close();
    stmt_count.close();
    results = new Object[wbrojac][5];
    int i=0;
    double zero = 0;
    for(i=0;i<wbrojac && rs.next();i++) {
      // sifpor is read as text and parsed, so a non-numeric code throws into the catch and leaves
      // the remaining rows unfilled.
      results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
      try { results[i][1] = rs.getString(2).substring(0,30);}
      catch (Exception sqle) {results[i][1] = rs.getString(2);}
      results[i][2] = new Double(zero); 
      results[i][3] = new Double(zero); 
      results[i][4] = new Double(zero);
    }
    rs.close();
    stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 
    return results;       
  }
  /**
   * Maps tchk status rows for program 'Mp25p01_4', in redni order, onto flags by position: the
   * first to w_dali_barcode, the second to w_dali_char, the third to w_dali_0, and the sixth to
   * eighth to w_dali_zag_nasve, w_dali_0_siva and w_dali_sum_kol. If there are fewer rows, the
   * remaining flags keep their current values.
   */
  private boolean read_chk() {
    try { 
	con = IniXml.getConnection();        
    String sql = "select status "+
                 "from tchk where "+
                 " poduzece     = ?"+
                 " and program  = 'Mp25p01_4'  order by redni";
   
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) { w_dali_barcode = Fun.myGetInt(rs, "status");}
    if (rs.next()) { w_dali_char = Fun.myGetInt(rs, "status");}
    if (rs.next()) { w_dali_0 = Fun.myGetInt(rs, "status");}
    // Rows four and five are stepped over without being read.
    rs.next();
    rs.next();
    if (rs.next()) { w_dali_zag_nasve = Fun.myGetInt(rs, "status");}
    if (rs.next()) { w_dali_0_siva = Fun.myGetInt(rs, "status");}
    if (rs.next()) { w_dali_sum_kol = Fun.myGetInt(rs, "status");}

    rs.close();
    stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 
    return true;           
  } 

  /**
   * Returns the ime of user w_kor_ime in the company, " ??????  " when no such user exists, or " "
   * when the query fails.
   */
  private String get_oper(String w_kor_ime  ) {
    String result = " ";
    try { 
	con = IniXml.getConnection();	        
    String sql = "select ime from tauthor where "+
                 "poduzece = ?"+
                 " and kor_ime = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece);
    stmt_read.setString(2, w_kor_ime);
    ResultSet rs = stmt_read.executeQuery();    
    if (!rs.next()) result=" ??????  ";
    else  result = Fun.myGetString(rs, "ime");
    rs.close();
    stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 
    return result;           
  }

  /**
   * Returns the article's first tbarcod barcode, or the article number as text when it has none;
   * with w_dali_char at 1 it returns w_sifart_char instead, and on a query failure the empty
   * string.
   */
  private String GetBarcode(int w_sifart  ) {
    String barcode = "";
    try { 
	con = IniXml.getConnection();
	        
    String sql = "select barcode from tbarcod where "+
                 "     poduzece  = ?"+
                 " and sifart    = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece);
    stmt_read.setInt(2, w_sifart);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next()) barcode = Fun.myGetString(rs, "barcode");
    else barcode = ""+w_sifart;      
    if (w_dali_char == 1) barcode = w_sifart_char; 
    rs.close();
    stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 
    return barcode;           
  }
  
}
