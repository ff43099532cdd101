/*
 * Exports an inventory list for one store as a semicolon-separated text file. main reads the
 * selection from its argument array, loads settings and a database connection through IniXml,
 * opens the output file and hands control to Report0. Report0 runs one combined query and writes
 * one line per row; before the first row it calls PageHead, which uses citaj_trgovinu to put the
 * store name into the title lines. The output stream, the connection and the w_ fields are
 * instance state shared by these methods, so main must open the stream before Report0 runs.
 */
package hr.obradex.mpvp.mp30p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp30p01_CSV {
	
	/**
	 * Static, so these two are shared by every instance of the class.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver ="";
	public String dbUrl = "";
	public String dbUser ="";
	public String dbPassword ="";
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
	 * The w_ fields below hold the selection taken from the argument array and values read from
	 * the database. Report0 and PageHead read them between calls instead of taking them as
	 * parameters.
	 */
	public String naziv_cjenika ="Invt_list_71_";
    public String w_poduzece  ="0";
    public String w_nivo  ="0";
    public String w_skladiste  ="0";
    public String w_trgovina  ="0";
    public String w_godina  ="0";
    public String w_status  ="0";
    public String w_operater  ="0";
    public int    w_artod  =0;
    public int    w_artdo  =0;
    public int    w_strod  =0;
    public int    w_strdo  =0;
    public int    w_novastr =0;
    public int    w_stranas =0;
    public int    w_strana =0;
    public int    w_redbr =0;
    public int    w_sifart =0;
    public int    w_sifpor =0;
    public double w_kolinv =0;
    public double w_cijena =0;
    public double w_vriinv =0;
    public String w_nazart  ="";
    public String w_jmjere  ="";

    public double w_marza =0;
    public String w_nazmje  ="";
    public String w_naztrg  ="";
    public String w_naziv_kase = "";
    
    
    /**
     * This is the platform line separator, so the file ends its lines with CR LF only on systems
     * whose separator is CR LF.
     */
    String CRLF = System.getProperty("line.separator");
    
    String w_outFile = "";
    DataOutputStream outstream;
	
    /**
     * The array must have at least 16 entries, because index 15 (the output file path) is read.
     * Entries 7 to 11 must parse as integers, or parseInt throws before any file is opened.
     * Returns true once Report0 has finished and the stream is closed; if the connection then
     * fails to close, it still returns true.
     */
    public boolean main(String[] args) {
 			
        w_poduzece = args[0];
        w_nivo  = args[1];
        w_skladiste  = args[2];
        w_trgovina  = args[3];
        w_godina =args[4];
        w_status  = args[5];
        w_operater  = args[6];
        w_artod = Integer.parseInt(args[7]);
        w_artdo = Integer.parseInt(args[8]);
        w_strod = Integer.parseInt(args[9]);
        w_strdo = Integer.parseInt(args[10]);
        w_novastr =  Integer.parseInt(args[11]);
        
        w_outFile = args[15].trim();
		
        Fun.MyDebug("exportiram-"+w_outFile);
		
    	// An empty or blank path stops the export here, so no connection is made and no file is
    	// created.
    	if (w_outFile.compareTo("")  ==0 ) return false;

		// A failure while loading the settings is only printed, and the method goes on to ask for
		// a connection anyway.
		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
		con = IniXml.getConnection();
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

		try {
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));	
				// Report0 passes its exceptions on as RuntimeException, so a failed query skips the
				// close calls and main returns false. In that case the file may be empty or may hold
				// only the header.
				Report0( args);

				outstream.close();
				
				try {
					con.close();	
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());									
				}

				return true;

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

    }

    /**
     * The date in args[12] is read by position as dd.mm.yyyy: characters 0-1 are the day, 3-4 the
     * month, and everything from 6 on the year. Any single characters work as separators. The
     * pieces are joined as yyyy-mm-dd for java.sql.Date.valueOf, which throws if the result is not
     * a valid date.
     */
    private void  Report0(String[] args) {
    		String rec = "";
    		try {
    		boolean boProlaz  = true;
        w_poduzece  = args[0];
        w_nivo   = args[1];
        w_skladiste   = args[2];
        w_trgovina   = args[3];
        w_godina  = args[4];
        w_status   = args[5];
        w_operater   = args[6];
        w_artod  = Integer.parseInt(args[7]) ;
        w_artdo  = Integer.parseInt(args[8]) ;
        w_strod  = Integer.parseInt(args[9]) ;
        w_strdo  = Integer.parseInt(args[10]) ;
        w_novastr = Integer.parseInt(args[11]) ;
        String ddd= args[12].trim();
        String dday = ddd.substring(0,2);
		String dmonth = ddd.substring(3,5);
		String dyear = ddd.substring(6);
        
			// This replaces the connection that main stored in con, so main later closes whichever
			// connection this call returns.
			con = IniXml.getConnection();
				// Item and page ranges and the date are placed into the SQL text directly; only
				// company, store and year are bound parameters. Left joins to the price and
				// receipt tables keep inventory rows that have no matching receipt, leaving those
				// receipt columns empty.
				String sql = " select "+
						"   t1.strana    "+
						"  ,t1.redbr     "+
						"  ,t1.sifart    "+
						"  ,t1.sifpor    "+
						"  ,t1.kolinv    "+
						"  ,t1.cijena    "+
						"  ,t1.vriinv    "+
						"  ,t2.nazart    "+
						"  ,t2.jmjere    "+
						"  ,t2.ambalaza  "+
						"  ,t2.pet       "+
						"  ,t4.formula   "+
						"  ,t4.datpri    "+
						"  ,t4.bropri    "+
						"  ,t4.brstapri  "+
						"  ,t4.jfakvrije "+
						"  ,t4.jnabvrije "+
						"  ,t4.jrabat    "+
						"  ,t4.jtros1    "+
						"  ,t4.jtros2    "+
						"  ,t4.jtros3    "+
						"  ,t4.jporez    "+
						"  ,t4.vporez    "+
						"  ,t4.jmpmarza  "+
						"  ,t4.stopapor  "+
						"  ,t4.jmpvrije  "+
						"  ,t4.pet       "+
						"  ,t4.vpet    " +
						"from  "+
						"  tinv_mp t1 "+
						" left join tcijene t3 "+
						" on "+
						"  t3.poduzece  = t1.poduzece "+
						" and  t3.siftrg    = t1.siftrg "+
						" and  t3.sifart    = t1.sifart   "+
						" left join tprista_mp t4 "+
						" on "+
						"  t4.poduzece  = t3.poduzece "+		
						" and  t4.siftrg    = t3.siftrg "+
						" and  t4.bropri    = t3.bropri  "+			 
						" and  t4.brstapri  = t3.brstapri"+		     
						" and  t4.datpri    = t3.datpri  "+	      
						" , tartikli t2 "+
						" where t1.poduzece = ? "+
				" and  t2.poduzece  = ? "+
				" and  t1.siftrg   = ? "+
				" and  t1.godina = ? "+
				" and  t1.sifart  between "+w_artod+" and "+w_artdo+
				" and  t1.strana  between "+w_strod+" and "+w_strdo+
				" and  t1.datinv  = '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+
				"'  and  t1.sifart = t2.sifart";
					// stock items that are missing from the inventory list, listed on page 999999
					String sql2 =   " select "+
						" 999999 as strana "+
						" ,  0"+
						" ,  t1.sifart    "+
						" ,  t2.sifpor    "+
						" ,  0   "+
						" ,  0  "+
						" ,  0   "+
						" ,  t2.nazart    "+
						" ,  t2.jmjere    "+
						" ,  t2.ambalaza  "+
						" ,  t2.pet       "+
						" ,  t4.formula   "+
						" ,  t4.datpri    "+
						" ,  t4.bropri    "+
						" ,  t4.brstapri  "+
						" ,  t4.jfakvrije "+
						" ,  t4.jnabvrije "+
						" ,  t4.jrabat    "+
						" ,  t4.jtros1    "+
						" ,  t4.jtros2    "+
						" ,  t4.jtros3    "+
						" ,  t4.jporez    "+
						" ,  t4.vporez    "+
						" ,  t4.jmpmarza  "+
						" ,  t4.stopapor  "+
						" ,  t4.jmpvrije  "+
						" ,  t4.pet       "+
						" ,  t4.vpet    "+
						" from  tzalihe_mp t1 "+
						" left join tcijene t3 "+
						" on "+
						" t3.poduzece  = t1.poduzece "+
						" and  t3.siftrg    = t1.siftrg "+
						" and  t3.sifart    = t1.sifart  "+
						" left join tprista_mp t4 "+
						" on "+
						" t4.poduzece  = t3.poduzece "+		
						" and  t4.siftrg    = t3.siftrg "+
						" and  t4.bropri    = t3.bropri  "			 +
						" and  t4.brstapri  = t3.brstapri" +
						" and  t4.datpri    = t3.datpri  " +
						" , tartikli t2  "+
						" where t1.poduzece = ? "+
				" and  t2.poduzece  = ? "+
				" and  t1.siftrg   = ? "+
						" and  t1.godzal = ? "+
			            " and  t1.sifart  between "+w_artod+" and "+w_artdo+
			                      " and  t1.sifart not in ("+
			"  select t9.sifart from tinv_mp t9 where "+
			"t9.poduzece = t1.poduzece and "+
			"t9.siftrg=t1.siftrg and "+
			"t9.godina =t1.godzal and  "+
			"t9.datinv  = '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ) " +
			" and  t1.sifart = t2.sifart";
			// Both selects list their columns in the same order, which the union needs. Union also
			// merges rows that are exact duplicates.
			sql =  sql + " union "+ sql2;
			// Ordering by page and then row number puts the stock-only rows, which have page
			// 999999 and row 0, after every real inventory page.
			sql = " select * "+
			" from ( "+sql+") t9 "+
			" order by  "+
			" t9.strana, "+
			" t9.redbr ";
			Fun.MyDebug(sql);

						// Placeholders are numbered by their position in the final text. The first
						// query's four come first, then sql2's four. Both use the order company,
						// company, store, year, so the two queries must keep matching where
						// clauses.
						PreparedStatement stmt = con.prepareStatement(sql);
						stmt.setString(1, w_poduzece.trim());
						stmt.setString(2, w_poduzece.trim());
						stmt.setString(3, w_trgovina.trim());
						stmt.setString(4, w_godina.trim());
						stmt.setString(5, w_poduzece.trim());
						stmt.setString(6, w_poduzece.trim());
						stmt.setString(7, w_trgovina.trim());
						stmt.setString(8, w_godina.trim());
						ResultSet rs = stmt.executeQuery();

				DecimalFormat f = new DecimalFormat("###,##0.00");
				// The header is written only once a first row arrives. If there are no rows, the
				// file gets the no-data line instead and no header at all.
				boolean prvi_prolaz = true;
				while (rs.next()){
					if (prvi_prolaz) {
				prvi_prolaz = false;                   
						PageHead( args);
					}
					w_kolinv  = Fun.myGetDouble(rs,"kolinv");
					w_cijena  = Fun.myGetDouble(rs,"cijena");
					w_vriinv  = Fun.myGetDouble(rs,"vriinv");
					w_nazart   =Fun.myGetString(rs,"nazart");
					w_jmjere   =Fun.myGetString(rs,"jmjere");
					// Fields follow the column titles written by PageHead one for one, 26 in all,
					// and each line ends with a trailing semicolon. Adding or moving a field needs
					// the same change in the header there.
					rec =
						w_trgovina
						+";" 
						+ Fun.myGetInt(rs,"strana")            
						+";"
						+ Fun.myGetInt(rs,"redbr")
						+";" 
						+ Fun.myGetInt(rs,"sifart")
						+";" 
						+ Fun.myGetString(rs,"nazart").trim()
						+";" 
						+Fun.myGetInt(rs,"sifpor")   
						+";" 
						+ Fun.myGetString(rs,"jmjere").trim()
						+";" 
						+ Fun.myGetString(rs,"ambalaza").trim()           
						+";" 

						+ FormatDouble(Fun.myGetDouble(rs,"kolinv"))  
						+";" 
						+ FormatDouble(Fun.myGetDouble(rs,"cijena"))     
						+";" 
						+ FormatDouble(Fun.myGetDouble(rs,"vriinv"))   
						+";" 
			      		+Fun.myGetInt(rs,"formula")    
						+";" 
						+ FormatDouble(Fun.myGetDouble(rs,"jfakvrije"))
						+";" 
			      		+ FormatDouble(Fun.myGetDouble(rs,"jrabat"))    
						+";" 
			      		+ FormatDouble(Fun.myGetDouble(rs,"jnabvrije"))      
						+";" 
			      		+ FormatDouble(Fun.myGetDouble(rs,"jtros1"))
						+";" 
						+ FormatDouble(Fun.myGetDouble(rs,"jtros2"))  
						+";" 
						+ FormatDouble(Fun.myGetDouble(rs,"jtros3"))
						+";" 
			      		+ FormatDouble(Fun.myGetDouble(rs,"jmpmarza"))
						+";" 
						+FormatDouble(Fun.myGetDouble(rs,"stopapor"))   
						+";" 
			      		+ FormatDouble(Fun.myGetDouble(rs,"vporez"))
						+";" 
			      		+ FormatDouble(Fun.myGetDouble(rs,"jmpvrije"))
						+";" 
			      		+ FormatDouble(Fun.myGetDouble(rs,"pet"))
						+";" 
			      		+ Fun.myGetString(rs,"datpri")
						+";" 
			      		+ Fun.myGetInt(rs,"bropri")
						+";" 
			      		+ Fun.myGetInt(rs,"brstapri")
						+";" +CRLF;
					// Write to Data stream
					outstream.write(rec.getBytes());
		        	}	

		        // Still true here means the loop body never ran, so the query returned no rows.
		        if (prvi_prolaz) {
            		rec = "Nema podataka za obradu !! " + CRLF;	// Write to Data stream
            		// getBytes() without a charset encodes with the platform default charset. The
            		// same applies to every line this class writes, including the header's
            		// accented letters.
            		outstream.write(rec.getBytes());
		        }
				// Close Cursor
				rs.close();
				stmt.close();
		return;
	} catch (Exception e) {
		e.printStackTrace();
		// The exception is printed and wrapped, so main's catch sees it and returns false without
		// closing the stream or the connection.
		throw new RuntimeException(e);
	}

}
             // formats the value and strips the dots from the result
             String FormatDouble(double val) {
    			String siz= "";
    			// Whatever text RFormat returns for these arguments is trimmed first. The next
    			// line then removes every '.', escaped because replaceAll takes a regular
    			// expression.
    			siz = RFormat.RFormat(val,0,18).trim();
				siz = siz.replaceAll("\\.", "");
				return siz;
             }

            /**
             * Any exception while writing the header is printed and swallowed, so Report0 goes on
             * writing data rows even if the title block is partly missing.
             */
            private void  PageHead(String[] args) {
              String rec = "";  
              try {
            citaj_trgovinu();
            // Same position-based split of the dd.mm.yyyy argument as in Report0. Here it only
            // rebuilds the date with dots for the title line.
            String ddd= args[12].trim();
            String dday = ddd.substring(0,2);
    		String dmonth = ddd.substring(3,5);
    		String dyear = ddd.substring(6);
		    rec = "Inventurna lista sa zadnjom kalkulacijom "+dday+"."+dmonth+"."+dyear+"."+CRLF;	// Write to Data stream
		    outstream.write(rec.getBytes());
		    rec = "Od artikla "+ args[7].trim()+ " do  "+ args[8].trim()+CRLF;	// Write to Data stream
		    outstream.write(rec.getBytes());
		    rec = "Od strane "+ args[9].trim()+ " do  "+ args[10].trim()+CRLF;	// Write to Data stream
		    outstream.write(rec.getBytes());
            // Queries the store again. w_naztrg was already set by the call at the start of this
            // method.
            citaj_trgovinu();
		    // w_naztrg holds the name read by citaj_trgovinu, or its fallback text when no store
		    // row was found.
		    rec = "TRGOVINA: "+ args[3].trim()  +"  "+w_naztrg+CRLF;	// Write to Data stream
		    outstream.write(rec.getBytes());
		    rec = 
		    	"Trgovina;"				+
		    	"Strana;"				+
		    	"Red.br.;"				+
		    	"Šifra artikla;"		+
		    	"Naziv artikala;"		+
		    	"Šifra Poreza;"			+
		    	"JM;"					+
		    	"Ambalaža;"				+
		    	"Inventurna količina;"	+
		    	"Inventurna cijena;"	+
		    	"inventurna vrijednost;"+
		    	"Formula;"				+
		    	"Fakvrije;"				+
		    	"Rabat(vri);"			+
		    	"Nabvrije;"				+
		    	"Troškovi 1;"			+
		    	"Troškovi 2;"			+
		    	"Troškovi 3;"			+
		    	"Marža;"				+
		    	"Porez%;"				+
		    	"Porez;"				+
		    	"Mpcije+(pet);"			+
		    	"Pet;"					+
		    	"Datum;"				+
		    	"Broj primke;"			+
		    	"Stavka;"				+
		    	CRLF;
		    
		    outstream.write(rec.getBytes());
            } catch (Exception e) {
    			e.printStackTrace();
    		}
		    
    	}

   /**
    * Looks up the store's partner name for the company and store in w_poduzece and w_trgovina and
    * leaves it in w_naztrg. Only the first row of the ordered result is used. Errors are printed
    * and leave w_naztrg unchanged. The method returns true in every case, so callers cannot tell
    * whether the lookup worked.
    */
   private boolean citaj_trgovinu() {
        try {
            String sql = "select t1.poduzece,        "+
        		"       t1.siftrg  ,        "+
        		"       t1.sifpart ,        "+
        		"       t2.nazpart1    "+
        		"from ttrgovin t1 ,tpartner t2 where "+
        		"t1.poduzece = ? "+
        		"and   t2.poduzece = ? "+
        		"and   t1.siftrg   = ? "+
        		"and   t1.poduzece = t2.poduzece "+
        		"and   t1.sifpart = t2.sifpart   "+
        		"order by 1,2";
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setString(1, w_poduzece.trim());
        	stmt_read.setString(2, w_poduzece.trim());
        	stmt_read.setString(3, w_trgovina.trim());
        	ResultSet rs = stmt_read.executeQuery();
        	if (rs.next()) {
        		// substring(0,35) throws for names shorter than 35 characters, and the catch then
        		// keeps the whole name. A 50-character name becomes its first 35 characters, and a
        		// 20-character name stays as it is.
        		try {w_naztrg = rs.getString(4).substring(0,35);} catch (Exception sqle) {w_naztrg = rs.getString(4);}
        	} else { 
        		w_naztrg = "Trgovina misteriozno nestala!";
        	};
    		rs.close();
    		stmt_read.close();
        	} catch (Exception sqle) {
	           sqle.printStackTrace();
	           System.out.println(sqle.getMessage());									
		    }

       return  true;
   }	

}
