/*
 * Exports inventory list rows for one company, store, year and inventory date to a
 * semicolon-separated text file. Each row is joined to its article and, where one exists, to the
 * goods receipt behind its current price. main reads positional arguments, opens the output file
 * and the database connection, then hands over to Report0, which runs the query and writes one
 * line per row. The heading block from PageHead0 is written just before the first row and gets the
 * store name from citaj_trgovinu through the shared field w_naztrg. Settings, connection, output
 * stream and filter values all live in instance fields, so main must run first.
 */
package hr.obradex.mpvp.vp10p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp10p01_CSV {

   static Document document = null;  
   static PdfWriter writer;
   public String databaseDirectory = "";
   public String sNameOfPdf = "";     
   public String acrobatpath = "";

   public String pdfDirectory = "";
   public String dbDriver    = "";
   public String dbUrl       = "";
   public String dbUser      = "";
   public  String dbPassword  = "";
   public  String logoFile = "";       
   public  String logoX = "";       
   public  String logoY = "";       
   public  String logoposX = "";       
   public  String logoposY = "";       
   public  String logoOfset = "";
   public  String  fontpath = "";
   public  String  potpisfontpath = "";
   public float F_logoOfset;
   
   /**
    * Set by main and set again by Report0 from IniXml.getConnection(). citaj_trgovinu uses
    * whatever is here, and main closes it after a successful export.
    */
   public Connection   con;
   public String       naziv_cjenika = "Invt_list_71_";
    
   public String   w_poduzece  = "0";
   public String   w_nivo      = "0";
   public String   w_skladiste = "0";
   public String   w_trgovina  = "0";
   public String   w_godina    = "0";
   public String   w_status    = "0";
   public String   w_operater  = "0";
   public int      w_artod     = 0;
   public int      w_artdo     = 0;
   public int      w_strod     = 0;
   public int      w_strdo     = 0;
   public int      w_novastr   = 0;
   public int      w_stranas   = 0;
   public int      w_strana    = 0;
   public int      w_redbr     = 0;

   public int      w_sifart = 0;
   public int      w_sifpor = 0;
   public double   w_kolinv = 0.0;
   public double   w_cijena = 0.0;
   public double   w_vriinv = 0.0;  
   
   public String   w_nazart = "";     
   public String   w_jmjere = "";     

   public double   w_marza = 0.0;
   
   public String   w_nazmje = "";     
   public String   w_naztrg = "";     
   public String   w_naziv_kase = "";     
  
     /**
      * Line ending written after every output line, taken from the platform: CRLF on Windows and
      * LF on Unix-like systems.
      */
     String CRLF = System.getProperty("line.separator");
      String w_outFile = "";
      /**
       * Opened by main on w_outFile and written by Report0 and PageHead0, so it must be open
       * before either of them runs.
       */
      DataOutputStream outstream;
   
    /**
     * Expects at least 16 arguments: 0–6 are filter codes kept as strings, 7–11 must parse as
     * integers, 12 is the inventory date read later in Report0, and 15 is the output path. Parsing
     * happens before the try block, so a short array or a non-numeric value throws out of main
     * instead of returning false.
     */
    public  boolean  main       ( String[] args ) {
        
       w_poduzece  = args[ 0 ];
       w_nivo      = args[ 1 ];
       w_skladiste = args[ 2 ];
       w_trgovina  = args[ 3 ];  
       w_godina    = args[ 4 ];  
       w_status    = args[ 5 ];  
       w_operater  = args[ 6 ];  
       w_artod = Integer.parseInt( args[ 7  ] );
       w_artdo = Integer.parseInt( args[ 8  ] );
       w_strod = Integer.parseInt( args[ 9  ] );
       w_strdo = Integer.parseInt( args[ 10  ] );
       w_novastr = Integer.parseInt( args[ 11  ] );
       
       w_outFile = ( args[ 15 ] ).trim();
       
       Fun.MyDebug("exportiram-" + w_outFile);
       
       // An empty or blank path returns false before any settings or database work is done.
       if(w_outFile.compareTo("") == 0)
       { return false; }
       
       try {           
        // A failure to load settings is only printed; the code goes on and asks for a connection
        // anyway.
        IniXml.IniXml();                           // inicijalizacija postavki
       } catch (Exception ep) {
           ep.printStackTrace();
       }
       con     = IniXml.getConnection();
       databaseDirectory = IniXml.opcije.get("databaseDirectory",  "N/A");
       pdfDirectory =   IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath =   IniXml.opcije.get("acrobatpath", "N/A");
                          
       try {                 
         // FileOutputStream creates the file at w_outFile or overwrites it.
         outstream = new DataOutputStream( new FileOutputStream(  w_outFile) );

       // A failure in Report0 is passed on, so main returns false. The file may then be empty or
       // cut off.
       Report0(args);

       outstream.close();
       
       // A failure while closing the connection is only printed and does not change the true
       // result.
       try {
            con.close();
       } 
       catch( Exception sqle ) {
            sqle.printStackTrace();        
            System.out.println( sqle.getMessage() );
        }

       return true;    
       } catch (Exception e) { e.printStackTrace();  return false; }
    }
   
    public Vp10p01_CSV   () {
        
        
    }
        
    /**
     * Reads args again into the same fields as main, runs the inventory query and writes the
     * header, the rows or the no-data line. Any exception is printed and rethrown as a
     * RuntimeException, which main's catch turns into false.
     */
    private void Report0          ( String[] args ) {
    String rec = ""; 
    try {
        boolean boProlaz = true;
           
              String sql;
              w_poduzece  = args[ 0 ];
              w_nivo      = args[ 1 ];
              w_skladiste = args[ 2 ];
              w_trgovina  = args[ 3 ];  
              w_godina    = args[ 4 ];  
              w_status    = args[ 5 ];  
              w_operater  = args[ 6 ];  
              w_artod = Integer.parseInt( args[ 7  ] );
              w_artdo = Integer.parseInt( args[ 8  ] );
              w_strod = Integer.parseInt( args[ 9  ] );
              w_strdo = Integer.parseInt( args[ 10  ] );
              w_novastr = Integer.parseInt( args[ 11  ] );
 
              // The date must have the form dd?mm?yyyy, where each ? is any single separator.
              // Characters 0–1 give the day, 3–4 the month and 6 onward the year. They are put
              // back together as yyyy-mm-dd for Date.valueOf, which throws on anything it cannot
              // read.
              String ddd = args[ 12 ].trim();                 //  datum

              String dday   = ddd.substring( 0, 2 );
              String dmonth = ddd.substring( 3, 5 );
              String dyear  = ddd.substring( 6 );
              con     = IniXml.getConnection();
              
               // tcijene and tprista_vp are left-joined, so articles without a price or receipt
               // row still appear, with null receipt fields. tartikli is an inner join on sifart.
               // The article and page ranges are inclusive and inserted as numbers; the date goes
               // in as a quoted yyyy-mm-dd literal. Rows come out ordered by page, then line
               // number.
               sql =
                  " select " + 
                  "   t1.strana    ," +
                  "   t1.redbr     ," +
                  "   t1.sifart    ," +
                  "   t1.sifpor    ," +
                  "   t1.kolinv    ," +
                  "   t1.cijena    ," +
                  "   t1.vriinv    ," +
                  "   t2.nazart    ," +
                  "   t2.jmjere    ," +
                  "   t2.ambalaza  ," +
                  "   t2.pet       ," +
                  "   t4.formula   ," +
                  "   t4.datpri    ," +
                  "   t4.bropri    ," +
                  "   t4.brstapri  ," +
                  "   t4.jfakvrije ," +
                  "   t4.jnabvrije ," +
                  "   t4.jrabat    ," +
                  "   t4.jtros1    ," +
                  "   t4.jtros2    ," +
                  "   t4.jtros3    ," +
                  "   t4.jporez    ," +
                  "   t4.vporez    ," +
                  "   t4.jmpmarza  ," +
                  "   t4.stopapor  ," +
                  "   t4.jmpvrije  ," +
                  "   t4.pet       ," +
                  "   t4.vpet    " +
                  "from " +
                  " tinv_mp t1 " +
                  "        left join tcijene t3 " +                        
                  " on  " + 
                  "            t3.poduzece  = t1.poduzece " +
                  "       and  t3.siftrg    = t1.siftrg " +
                  "       and  t3.sifart    = t1.sifart " +                  
                  "        left join tprista_vp t4 " +                        
                  " on  " + 
                  "            t4.poduzece  = t3.poduzece " +
                  "       and  t4.sifskla   = t3.siftrg " +
                  "       and  t4.bropri    = t3.bropri " +
                  "       and  t4.brstapri  = t3.brstapri " +
                  "       and  t4.datpri    = t3.datpri " +
                  "    , " +
                  " tartikli t2 " +                 
                  "where t1.poduzece = ? " +
                  "and  t2.poduzece  = ? " +              
                  "and  t1.siftrg   = ? " + 
                  "and  t1.godina = ? " +              
                  "and  t1.sifart  between "  + w_artod + " and "  + w_artdo + " " +
                  "and  t1.strana  between "  + w_strod + " and "  + w_strdo + " " +
                  "and  t1.datinv  = "   + "'" + Date.valueOf(dyear + "-" + dmonth + "-" + dday ) + "'" + " " +
                  "and  t1.sifart = t2.sifart " +
                  "order by "  + 
                  " t1.strana, " +
                  " t1.redbr";

                 Fun.MyDebug( sql.toString() );
                 PreparedStatement stmt = con.prepareStatement( sql );
                 stmt.setString( 1, w_poduzece.trim() );
                 stmt.setString( 2, w_poduzece.trim() );
                 // Parameter 3 fills t1.siftrg with the warehouse argument (args[2]), not the
                 // store argument (args[3]) that citaj_trgovinu uses for the name lookup.
                 stmt.setString( 3, w_skladiste.trim() );
                 stmt.setString( 4, w_godina.trim() );
                 ResultSet rs1_read = stmt.executeQuery();            

                 
                DecimalFormat df = new DecimalFormat("###,##0.00");                
                
                boolean prvi_prolaz = true;
              
                  // The header is written inside the loop, on the first row only, so an empty
                  // result gets just the no-data line and no heading.
                  while ( rs1_read.next() ) {                        
                     // zaglavlje se ispisuje samo prije prvog sloga
                       if(   prvi_prolaz  ) {
                         prvi_prolaz = false;         
                         PageHead0(args);                                   
                       }   
                       
                      w_kolinv = Fun.myGetDouble( rs1_read, "kolinv" );            
                      w_cijena = Fun.myGetDouble( rs1_read, "cijena" );            
                      w_vriinv = Fun.myGetDouble( rs1_read, "vriinv" );            

                      w_nazart = Fun.myGetString( rs1_read, "nazart" );            
                      w_jmjere = Fun.myGetString( rs1_read, "jmjere" );            



                  // Builds 26 fields in the same order as the column header in PageHead0, each
                  // followed by a semicolon, so every line ends with ";" before CRLF. The first
                  // field is the warehouse argument, not a value from the row.
                  rec =  w_skladiste + ";" +
                         Fun.myGetInt( rs1_read, "strana" );
                        rec = rec + ";" + Fun.myGetInt( rs1_read, "redbr" );
                        rec = rec + ";"+ Fun.myGetInt( rs1_read, "sifart" );     // Sifart
                        rec = rec + ";"+ Fun.myGetString( rs1_read, "nazart" ).trim();     // nazart
                        rec = rec + ";"+ Fun.myGetInt( rs1_read, "sifpor" );     // Tarifa
                        rec = rec + ";"+ Fun.myGetString( rs1_read, "jmjere" ).trim();     // JM
                        rec = rec + ";"+ Fun.myGetString( rs1_read, "ambalaza").trim();     // Ambalaza
                        rec = rec + ";"+ FormatDouble( Fun.myGetDouble( rs1_read, "kolinv" ) );     // Kolicina
                        rec = rec + ";"+ FormatDouble( Fun.myGetDouble( rs1_read, "cijena" ) );     // Cijena
                        rec = rec + ";"+ FormatDouble( Fun.myGetDouble( rs1_read, "vriinv" ) );     // Vrijednost
                        rec = rec + ";"+ Fun.myGetInt( rs1_read, "formula" );                 
                        rec = rec + ";"+ FormatDouble( Fun.myGetDouble( rs1_read, "jfakvrije" ) );     // fakt_bez poreza
                        rec = rec + ";"+ FormatDouble( Fun.myGetDouble( rs1_read, "jrabat" ) );     // Rabat u valuti
                        rec = rec + ";"+ FormatDouble( Fun.myGetDouble( rs1_read, "jnabvrije" ) );     // Nabvrije
                        rec = rec + ";"+ FormatDouble( Fun.myGetDouble( rs1_read, "jtros1" ) );     //  Jtros1
                        rec = rec + ";"+ FormatDouble( Fun.myGetDouble( rs1_read, "jtros2" ) );     //  Jtros2
                        rec = rec + ";"+ FormatDouble( Fun.myGetDouble( rs1_read, "jtros3" ) );     //  Jtros3
                        rec = rec + ";"+ FormatDouble( Fun.myGetDouble( rs1_read, "jmpmarza" ) );     // marza
                        rec = rec + ";"+ FormatDouble( Fun.myGetDouble( rs1_read, "jporez" ) );
                        rec = rec + ";"+ FormatDouble( Fun.myGetDouble( rs1_read, "vporez" ) );
                        rec = rec + ";"+ FormatDouble( Fun.myGetDouble( rs1_read, "jmpvrije" ) );
                        rec = rec + ";"+ FormatDouble( Fun.myGetDouble( rs1_read, "pet" ) );
                        rec = rec + ";"+ Fun.myGetString( rs1_read, "datpri" );
                        rec = rec + ";"+ Fun.myGetInt( rs1_read, "bropri" );
                        rec = rec + ";"+ Fun.myGetInt( rs1_read, "brstapri" );
                        rec = rec + ";" + CRLF;

                        // getBytes() uses the platform default charset, so characters such as Š in
                        // names or headers are encoded according to the machine running the
                        // export.
                        outstream.write(rec.getBytes());               
              
                  }
                  
               // Still true only when the loop saw no rows.
               if ( prvi_prolaz  ) {    
                    rec = "Nema podataka za obradu !! " +  CRLF;
                   outstream.write(rec.getBytes());                                    
                  
               }

               rs1_read.close();              
               stmt.close();              

   
     }   
      catch( Exception e ) { e.printStackTrace(); throw new RuntimeException( e ); }       

    }
  
   /**
    * Passes the value through RFormat.RFormat with the arguments 0 and 18, trims the padding and
    * deletes every '.'. For example, a formatted "1.234,50" would become "1234,50". replaceAll
    * takes a regex, which is why the dot is escaped.
    */
   String FormatDouble(double val) {
      String siz = "";
      siz = RFormat.RFormat( val, 0, 18 ).trim();
      siz = siz.replaceAll("\\.", "");                                     // uklanja sve tocke

     return siz;
      
  }
         
  /**
   * Writes five heading lines: the title with the date, the article range, the page range, the
   * store code with its name, and the column names. Exceptions are printed and swallowed, so
   * Report0 keeps writing rows even if the heading is incomplete.
   */
  private void PageHead0  ( String[] args ) {
    String rec = "";
    try {
     
     citaj_trgovinu();  // poziva druga sql

     // Split at the same character positions as in Report0, but here only rejoined with dots for
     // display.
     String ddd = args[ 12 ].trim();                 //  datum

     String dday   = ddd.substring( 0, 2 );
     String dmonth = ddd.substring( 3, 5 );
     String dyear  = ddd.substring( 6 );
      
      rec = "Inventurna lista sa zadnjom kalkulacijom " + dday + "." + dmonth + "." + dyear + "." + CRLF; 
      outstream.write(rec.getBytes());          
     
      rec = "Od artikla " + args[ 7 ].trim() + " do  " + args[ 8 ].trim() + CRLF;
      outstream.write(rec.getBytes());          
     
      rec = "Od strane " + args[ 9 ].trim() + " do  " + args[ 10 ].trim() + CRLF;
      outstream.write(rec.getBytes());          
     
      // Second lookup of the same store; w_naztrg ends up as set by this call.
      citaj_trgovinu();  // poziva druga sql
      
      // Uses the raw store argument (args[3]) together with the name loaded by citaj_trgovinu.
      rec = "SKLADIŠTE: " + args[ 3 ].trim() + "  " + w_naztrg + CRLF;
      outstream.write(rec.getBytes());          

      // 26 column names with a trailing semicolon, matching the field order built for each row in
      // Report0.
      rec = "Trgovina;Strana;Red.br.;Šifra artikla;Naziv artikala;Šifra Poreza;JM;Ambalaža;Inventurna količina;Inventurna cijena;inventurna vrijednost;Formula;Fakvrije;Rabat(vri);Nabvrije;Troškovi 1;Troškovi 2;Troškovi 3;Marža;Porez%;Porez;Vpcije(bez pet);Pet;Datum;Broj primke;Stavka;" + CRLF;
      outstream.write(rec.getBytes());          
         
    }
    
     catch( Exception e ) { e.printStackTrace(); }       
   }    
  
  /**
   * Looks up the store's partner name for w_poduzece and w_trgovina and stores it in w_naztrg. It
   * returns true whatever happens; SQL errors are printed and leave w_naztrg unchanged.
   */
  private  boolean citaj_trgovinu() {

          String sql;
          try {                 
                  // Store and partner are matched by company and partner code, and only the first
                  // row is used.
                  sql =
                    "select " +
                    "t1.poduzece,  " +
                    "       t1.siftrg  , " +
                    "       t1.sifpart , " +
                    "       t2.nazpart1    " +
                    "from ttrgovin t1 ,tpartner t2 " +
                    "where t1.poduzece = ? " +
                    "and   t2.poduzece = ? " +
                    "and   t1.siftrg   = ? " +
                    "and   t1.poduzece = t2.poduzece " +
                    "and   t1.sifpart = t2.sifpart " +
                    "order by 1,2";
                    PreparedStatement stmt_read = con.prepareStatement( sql );
                    stmt_read.setString( 1, this.w_poduzece.trim() );
                    stmt_read.setString( 2, this.w_poduzece.trim() );
                    stmt_read.setString( 3, this.w_trgovina.trim() );
                    ResultSet rs_read = stmt_read.executeQuery();

                 if ( rs_read.next() ) {  
                   try {
                      // Keeps the first 35 characters. A shorter name makes substring throw, and
                      // the catch then stores the whole name.
                      w_naztrg      = rs_read.getString( 4 ).substring(0,35);                            
                     } catch( Exception sqle ) {
                     w_naztrg      = rs_read.getString( 4 );                                               
                       
                     }
                 } else {
                     // A placeholder name is used when the store code matches no row.
                     w_naztrg = "Trgovina misteriozno nestala!";
                 }

             rs_read.close();              
             stmt_read.close();              
          } catch( Exception sqle ) {
            sqle.printStackTrace();        
            System.out.println( sqle.getMessage() );
          }        
        return true;     
      }
  
}
