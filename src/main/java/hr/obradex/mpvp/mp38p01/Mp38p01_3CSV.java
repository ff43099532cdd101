/*
 * Exports a semicolon-separated report of summed quantities per partner, store and article to the
 * file path given in args[18], with an empty column left for an order quantity. The constructor
 * does all the work. It parses the arguments, loads settings through IniXml and opens a JDBC
 * connection. It then calls PageHead for the title lines and Report0 for the data, and closes the
 * stream and the connection. Report0 walks one sorted result set with control breaks on partner
 * and store, calling citaj_trgovinu, stampaj_trgovinu and red_liste, which looks up article name
 * and barcode; all helpers share state through the w_ fields and the one connection opened by the
 * constructor.
 */
package hr.obradex.mpvp.mp38p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Mp38p01_3CSV {

 static Document document = null; 
 static PdfWriter writer;

 
 public   String databaseDirectory="";
 public   String sNameOfPdf = "";
 public   String acrobatpath = "";
 public   String pdfDirectory = "";
 public   String dbDriver ="";
 public   String dbUrl ="";
 public   String dbUser ="";
 public   String dbPassword ="";
 public   String logoFile ="";
 public   String logoX ="";
 public   String logoY ="";
 public   String logoposX ="";
 public   String logoposY ="";
 public   String logoOfset ="";
 public	  float F_logoOfset;
 public   String fontpath ="";
 public   String potpisfontpath ="";
 
 public Connection con;
 
	public  String naziv_cjenika= "Kumulativ za narudbu_";
	public String w_poduzece    = "0";
	public String w_nivo 	    = "0";
	public String w_skladiste   = "0";
	public String w_trgovina    = "0";
	public String w_godina      = "0";
	public String w_status      = "0";
	public String w_operater    = "0";
	public int w_siftrgod              = 0;
	public int w_siftrgdo              = 0;
    public int w_sifpart               = 0;
    /**
     * Partner code of the group being written. 0 means no row has been read yet, which is how
     * Report0 tells the first row apart from a real partner change.
     */
    public int w_oldsifpart               = 0;
    public int w_sifpromod              = 0;
    public int w_sifpromdo              = 0;
	public String w_ddd         = "";
	public String w_dday        = "";
	public String w_dmonth      = "";
	public String w_dyear       = "";
	public String w_nazmje        = "";
	public String w_nazpart       = "";
	public String w_naziv_kase    = "";
	
	public int w_sifart             = 0;
	public int w_siftrg 	        = 0;
	public int w_siftrgs 	        = 0;
	public String w_nazart          = "";
	public String w_naztrg          = "";

	public double w_kolicina     = 0;
	public double w_vrijednost   = 0;
	public double w_vrabat       = 0;
	public double w_procije      = 0;
	public double w_stazal       = 0;
	public String w_jmjere          = "";
	public int w_sifartod          = 0;
	public int w_sifartdo          = 0;
	public int w_robod   = 0;
	public int w_robdo   = 0;
    public double w_sumav      =0;
    public double w_sumar          =0;
    public double wt_sumav      =0;
    public double wt_sumar          =0;
    public double w_pstp                    =0;
    public int    wbrojac                   = 0;
    public int    ppppp                     = 0;
	public   int i=0;
	public    double  pom_calc=0;
 //--[1] inicijalizacija
 
 
 // CSV
    String CRLF = System.getProperty("line.separator");
	/**
	 * Set once a non-empty output path is given. The constructor returns earlier on an empty path,
	 * so every writing method runs with this true and with outstream open.
	 */
	boolean boutfile = false;
	String w_outFile = "" ;
	/**
	 * Text is written with String.getBytes(), so it is encoded in the platform default charset.
	 * Lines end with the system line separator held in CRLF, not a fixed CR LF.
	 */
	DataOutputStream outstream;
	/**
	 * Line buffer used by PageHead. red_liste and stampaj_trgovinu declare their own local rec
	 * that hides this field.
	 */
	String rec = "";


//	--[2] konstruktor	
	public Mp38p01_3CSV(String[] args,Mp38p01 parent) 
	{

		// Arguments are positional: 0-6 are kept as strings, 7 is the partner code, 8-9 the store
		// range, 10-11 dates parsed later, 12-17 the article, sifrogr and sifprom ranges, and 18
		// the output path. A non-numeric value among 7-9 or 12-17 makes parseInt throw out of the
		// constructor.
		w_poduzece    = args[0];
		w_nivo 	      = args[1];
		w_skladiste   = args[2];
		w_trgovina    = args[3];
		w_godina      = args[4];
		w_status      = args[5];
		w_operater    = args[6];
	    w_sifpart     = Integer.parseInt(args[7]);
		w_siftrgod    = Integer.parseInt(args[8]);
		w_siftrgdo    = Integer.parseInt(args[9]);
		w_sifartod     = Integer.parseInt(args[12]);
		w_sifartdo     = Integer.parseInt(args[13]);
		w_robod     = Integer.parseInt(args[14]);
		w_robdo     = Integer.parseInt(args[15]);
        w_sifpromod = Integer.parseInt(args[16]);
        w_sifpromdo = Integer.parseInt(args[17]);

		/*
		 * Citam putanju do ini - filea preko xml konfig filea 
		 */
		try{
	        // A failure here is only printed, so the reads below still run against whatever
	        // IniXml.opcije holds, with "N/A" passed as each default.
	        IniXml.IniXml( );
		}
		catch(Exception ep) {ep.printStackTrace();}
		

		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// OPSTI DIO
		// 1) inicijalizacija

		try {
			String databaseDriverName = dbDriver;
			// Instantiating the driver class registers it with DriverManager before getConnection.
			// If either step fails, the constructor returns here and nothing is exported.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
			
		} 
		

		// OPSTI DIO 2 formiram direktorij, file name i OutputStream...
		sNameOfPdf    = pdfDirectory + naziv_cjenika + "-" +args[7].trim()+ ".pdf";  
		File pdffile3 = new File(pdfDirectory);
		File pdffile1   = new File(naziv_cjenika);
	    try { 
			   // Creates an empty file in pdfDirectory named from the prefix, a generated middle
			   // part and ".pdf"; the export below writes elsewhere.
			   pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			   sNameOfPdf = pdffile1.getCanonicalPath();
			}
			catch (Exception sqle){
			     sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
			 }

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// logoOfset must hold a number. With the "N/A" default, parseFloat throws
		// NumberFormatException and the constructor ends before the export.
		F_logoOfset = Float.parseFloat(logoOfset);
		
			try {
			     
			     w_outFile =  args[18].trim();
		     	 Fun.MyDebug("exportiram-"+w_outFile);
			     // An empty path ends the constructor here, so the test on the next line only ever
			     // sees a non-empty path.
			     if(w_outFile.compareTo("") == 0) return;
		   		 if(w_outFile.compareTo("") !=0 )
			   				boutfile = true;
					
			     // FileOutputStream creates the target file or truncates an existing one.
			     if(   boutfile ) outstream = new DataOutputStream(new FileOutputStream(w_outFile));
		   	     // PageHead must run first: it writes the title and filter lines using w_sifpart
		   	     // from args[7], and Report0 later overwrites w_sifpart with each partner it
		   	     // meets.
		   	     PageHead(args);
				 Report0(args);
				 if(boutfile)
				 				outstream.close();
				 // Skipped when anything above throws, including Report0's RuntimeException. In
				 // that case the stream and connection are not closed here and the trace is only
				 // printed.
				 parent.poruka.setText("Export završen !");  
				 try { 
							con.close();
					}
					catch (Exception sqle){
					     sqle.printStackTrace();
					     System.out.println(sqle.getMessage());
					 }
				 	} catch(Exception e)
				{ 
					e.printStackTrace();
				}



	}

	//
	private void Report0(String[] args)  {
	try{

		int w_newsifpart = 0;
		boolean boProlaz = true;
		boolean bisEof= false;	
		 
		// Re-parses the arguments so the query uses the values passed in, even though PageHead has
		// already run.
		w_poduzece    = args[0];
		w_nivo 	      = args[1];
		w_skladiste   = args[2];
		w_trgovina    = args[3];
		w_godina      = args[4];
		w_status      = args[5];
		w_operater    = args[6];
	    w_sifpart     = Integer.parseInt(args[7]);
		w_siftrgod    = Integer.parseInt(args[8]);
		w_siftrgdo    = Integer.parseInt(args[9]);

		// Dates are split by position as dd?mm?yyyy: characters 0-1 are the day, 3-4 the month and
		// 6 onward the year, whatever the separators. They are rejoined as yyyy-mm-dd for
		// java.sql.Date.valueOf, which throws on any other shape.
		String ddd    = args[10].trim();
		String dday   = ddd.substring(0,2);
		String dmonth = ddd.substring(3,5);
		String dyear  = ddd.substring(6);
	   
		ddd    = args[11].trim();
		String dday_1   = ddd.substring(0,2);
		String dmonth_1 = ddd.substring(3,5);
		String dyear_1  = ddd.substring(6);
		w_sifartod     = Integer.parseInt(args[12]);
		w_sifartdo     = Integer.parseInt(args[13]);
		w_robod     = Integer.parseInt(args[14]);
		w_robdo     = Integer.parseInt(args[15]);
        w_sifpromod = Integer.parseInt(args[16]);
        w_sifpromdo = Integer.parseInt(args[17]);

		 
		  	// Returns one row per partner, store, article, sifrogr and unit, carrying the
		  	// unaggregated tzalihe_mp columns. kolicina, iznos and rabat are sums over all
		  	// matching lines.
		  	String sql = ("select"+
		  		" t1.sifpart, "+
            	" t1.siftrg , "+
                " t1.sifart , "+  
                " t2.sifrogr,"+ 
                " t2.jmjere, "+  
                " t3.kolizl , "+ 
                " t3.vriizl , "+  
                " t3.kolzal , "+  
                " sum(kolicina) as kolicina , "+ 
                " sum(kolicina * jnabvrije)" +" as iznos , "+
                " sum(jrabat * kolicina) as rabat "+
                " from tprigla_mp t4, tprista_mp t1  "+
                " left join tartikli t2  ");

                    sql = sql+"   on  ";  
                    sql = sql+"                  t2.poduzece = t1.poduzece and ";
		            sql = sql+"                  t2.sifart   = t1.sifart ";
		 			
		 			sql = sql+ "         left join tzalihe_mp t3  ";
                    sql = sql+"   on  ";  
                    sql = sql+"                  t3.poduzece = t1.poduzece and ";
		            sql = sql+"                  t3.godzal   = t1.godpri   and ";
                    sql = sql+"                  t3.siftrg   = t1.siftrg   and ";
                    sql = sql+"                  t3.sifart   = t1.sifart   ";

                    sql = sql+ "    where t1.poduzece = ?";  
                    sql = sql+ " and  t1.godpri = ?";
                    // A partner code of 0 selects all partners; any other value keeps only that
                    // partner. Ranges are concatenated into the SQL text, and only company and
                    // year are bound parameters.
                    if(w_sifpart!=0) sql = sql+ " and t1.sifpart = "+w_sifpart;
                    // The store filter is the range from w_siftrgod to w_siftrgdo.
                    sql = sql+ " and  t1.siftrg   between  "+w_siftrgod+" and "+w_siftrgdo; 
                    sql = sql+ " and  t1.sifart   between  "+w_sifartod+" and "+w_sifartdo;
                    // Because this t2 test sits in WHERE, rows with no match in tartikli drop out
                    // even though the join is a left join.
                    sql = sql+ " and  t2.sifrogr  between  "+w_robod+" and "+w_robdo;
                 
		            sql = sql+ " and  t1.datpri  between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+
		                         "'"+" and '"+java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'";

								//	nove veze za pretvaranje u narudbu
					sql = sql+ " and t1.poduzece = t4.poduzece " ;
					 
					sql = sql+ " and t1.siftrg   = t4.siftrg " ;

					sql = sql+ " and t1.godpri   = t4.godpri " ;

					sql = sql+ " and t1.bropri   = t4.bropri " ;

                    sql = sql+ " and t4.sifprom  between  "+w_sifpromod+" and "+w_sifpromdo;


		            sql = sql+ " group by t1.sifpart, t1.siftrg,t2.sifrogr, t2.jmjere, t1.sifart, t3.kolizl," +
		            		"t3.vriizl, t3.kolzal ";
		             
		            // The control breaks below depend on this sort. Unsorted, one partner could be
		            // split into several groups, each with its own header.
		            sql = sql+   " order by t1.sifpart, t1.siftrg, t1.sifart"; 
		            // A scroll-insensitive result set is required because the loop steps back with
		            // rs.previous() at a partner change.
		            PreparedStatement stmt = con.prepareStatement
		            							(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, 
		            							 ResultSet.CONCUR_READ_ONLY);    
		            stmt.setString(1, w_poduzece.trim());
		            stmt.setString(2, w_godina.trim());
		            ResultSet rs   = stmt.executeQuery();

		  	 // 1)  posebna petlja za nazine.....
		  	while(bisEof == false) {
			 //kontrolni breakovi recse!!!!!!
		      w_sumav     =0;
		      w_sumar     =0;
		      wt_sumav    =0;
		      wt_sumar    =0; 


			// Assumes the rows run out in this pass; only a partner change sets it back to false
			// and triggers another pass.
			bisEof = true;
		  	 boProlaz = true;

				while( rs.next() )
				{
					w_newsifpart = Fun.myGetInt(rs,"sifpart");
					if( w_oldsifpart != w_newsifpart )
						{
							if (w_oldsifpart != 0 )
								{
									// novi partner: vrati se na red i nastavi u sljedecem prolazu
									bisEof = false;
									// Steps back so the next outer pass rereads the first row of
									// the new partner. Example with partners 7, 7, 9: the third
									// row sees 9 against 7, backs up, sets w_oldsifpart to 9 and
									// breaks. The next pass rereads that row, finds no change and
									// writes the store line and header for partner 9.
									rs.previous();	
									w_oldsifpart=w_newsifpart;
									break;	

								}
						
								else // prvi prolaz
							 	{
									// First row overall: w_oldsifpart is still 0, so the partner
									// is only recorded.
									w_oldsifpart = w_newsifpart;
									w_sifpart =  w_newsifpart;
								}
		 			 }	
		 	 
					 w_sifpart =  w_newsifpart;
					 // Only the first row of each partner group writes the store line and the
					 // column header, using that row's store.
					 if (boProlaz )
					   {
							boProlaz = false;
							w_siftrgs = Fun.myGetInt(rs,"siftrg");
							//
							citaj_trgovinu();
							stampaj_trgovinu();
							if(boutfile) {
								// Eight labelled fields, each closed by ";", matching the eight
								// fields red_liste writes per row.
								rec = 		"1 Šifra artikla ;"+
				                			"2 Barkod ;"+
				                			"3 Naziv ;"+
				                			"4 JM ;"+
		                  					"5 Količina     ;"+
				                			"6 Ukupna Prodaja;"+
		                  					"7 Na Zalihi;"+
				                			"8 Količina Narudžbe ;"+
											CRLF;						
			                	outstream.write(rec.getBytes());
							}
					   }		 
 					 
					 w_siftrg    = Fun.myGetInt(rs,"siftrg");
					  
					 w_sifart    = Fun.myGetInt(rs,"sifart");
					 w_kolicina  = Fun.myGetDouble(rs,"kolicina");
					 w_vrijednost = Fun.myGetDouble(rs,"iznos");
					 w_vrabat     = Fun.myGetDouble(rs,"rabat");
					 w_procije     = Fun.myGetDouble(rs,"kolizl");
					 w_stazal     = Fun.myGetDouble(rs,"kolzal");
					 
					 w_jmjere     = Fun.myGetString(rs,"jmjere");
					  

					  //--------------------------------
					  if(w_siftrgs != w_siftrg )
					  { 
							w_siftrgs = w_siftrg;
				          //kontrolni breakovi recse!!!!!!
							w_sumav     =0;
							w_sumar     =0;
				          //----------------------------
					  }
					  // 2)  petlja za podatke....     
					  
							red_liste(args);
							w_sumav     =w_sumav+w_vrijednost;
							w_sumar     =w_sumar+w_vrabat;
							wt_sumav    =wt_sumav+w_vrijednost;
							wt_sumar    =wt_sumar+w_vrabat;
							 
	   			} // kraj 1)



   		  	}
 	  		rs.close(); 
 	  stmt.close();
		
	} catch(Exception e)
	{ 
		e.printStackTrace();
		// The RuntimeException is caught by the constructor's catch, which skips closing the
		// stream and the connection.
		throw new RuntimeException(e);
	}

	}

	/**
	 * Eight columns, no borders, no padding, full width. The widths are relative and sum to 114,
	 * so the name column gets 35/114 of the width.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		 
		datatable.setPadding(0);
		datatable.setSpacing(2);
		
        float[] headerwidths = {9, 15, 35, 7, 12, 12, 12, 12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

        // Auto-filling pads a row with empty cells when fewer than eight are added.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
	}

	/**
	 * Writes one line for the current row: code, barcode, name, unit, kolicina, kolizl, kolzal and
	 * a six-space field, each followed by ";". It writes without checking boutfile.
	 */
	private void red_liste(String []args)
	{
		// Refreshes w_nazart for the w_sifart that Report0 set just before this call.
		citaj_artikal();
		 
		try{
			String rec = "" ; 
			rec = rec +w_sifart    			+ ";";
			// Each row costs two extra queries, one for the name and one for the barcode.
			rec = rec +read_art_2(w_sifart + "")		+ ";";
		    rec = rec +w_nazart.trim()	+ ";";
		    rec = rec +w_jmjere.trim()	+ ";";
		    rec = rec +FormatDouble(w_kolicina)	+ ";";
		    rec = rec +FormatDouble(w_procije)	+ ";";
		    rec = rec +FormatDouble(w_stazal)	+ ";";
		    rec = rec +"      "	+ ";";
			rec = rec +CRLF;
		    outstream.write(rec.getBytes());

		}
		catch(Exception e) {
			e.printStackTrace();
		}	
	}

	private String read_art_2(String sifart){
			
		// Thirteen spaces are returned when the article has no non-blank barcode for this company;
		// a database error returns a single space instead.
		String result = "             " ;

	try { 
		 String sql = " select barcode from tbarcod " +
		 			  " where sifart = ?" + 
				      " and trim(barcode)!= ''" +
		 			 " and poduzece = ?";
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, sifart);
		stmt_read.setString(2, w_poduzece.trim());
		ResultSet  rs                = stmt_read.executeQuery();
	    //-- uzmi polja....
	    if(rs.next() )
	    {
			// There is no ORDER BY, so when several barcodes exist, the database decides which one
			// comes first.
			result  = Fun.myGetString(rs,"barcode").trim();
	    }//end of if
	
		//---zatvori statement
		stmt_read.close();

	}//end of try

	catch (Exception sqle){
	     sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	     return " ";
	 }

	return result;
	}	
	private void stampaj_trgovinu() {
 
		 
		try{
			// Names the store by w_siftrgs and the w_naztrg loaded by citaj_trgovinu, passed
			// through Fun.Convert before encoding.
			String rec = Fun.Convert("Trgovina  "+w_siftrgs+" - "+w_naztrg.trim()) + CRLF ;

		    outstream.write(rec.getBytes());
			}
			catch(Exception e)
				{
					e.printStackTrace();
				}
		
	}

	/**
	 * Writes four lines: the title with partner code and name, the article range, the sifrogr
	 * range and the date range.
	 */
	private void PageHead(String[] args) 
	{
		try {
		citaj_partnera();
  
		rec = Fun.Convert("Pregled količina za naruđbu dobavljaču   "+w_sifpart+" - "+w_nazpart.trim()) +  CRLF ;

	     outstream.write(rec.getBytes());
	    w_sifartod     = Integer.parseInt(args[12]);
		w_sifartdo     = Integer.parseInt(args[13]);
		w_robod     = Integer.parseInt(args[14]);
		w_robdo     = Integer.parseInt(args[15]);

		 rec = Fun.Convert("Od artikla "+w_sifartod+" do  "+w_sifartdo) + CRLF ;
		 outstream.write(rec.getBytes());
		 rec = Fun.Convert("Od robne grupe "+w_robod+" do  "+w_robdo) + CRLF ;
		 outstream.write(rec.getBytes());

		String ddd    = args[10].trim();
		String dday   = ddd.substring(0,2);
		String dmonth = ddd.substring(3,5);
		String dyear  = ddd.substring(6);
	   
		ddd    = args[11].trim();
		String dday_1   = ddd.substring(0,2);
		String dmonth_1 = ddd.substring(3,5);
		String dyear_1  = ddd.substring(6);
		// Dates are reprinted as dd.mm.yyyy. from the same positional split as Report0. Here the
		// separator sits inside the text given to Fun.Convert, unlike the other lines.
		rec =  Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."+ CRLF);

	     outstream.write(rec.getBytes());
	     
		} catch(Exception e)
			{ 
				e.printStackTrace();
			}
		 
	}


	/**
	 * Draws a footer "Strana N / total" on each PDF page. The total is unknown while pages are
	 * written, so a template is placed after the text and filled only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
	    
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;
		
		
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	            // Helvetica with CP1252, not embedded. Exceptions are swallowed, which would leave
	            // bf, cb or template null.
	            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
	            cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
	        }
	        catch(DocumentException de) {}
	        catch(IOException ioe) {}
	    }
	    
	    public void onEndPage(PdfWriter writer, Document document) {
	        cb.beginText();
	        String potpis = "Sample Soft Ltd";
	        cb.setFontAndSize(bf, 4);
	        // Fixed signature text in 4-point type near the bottom left corner.
	        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

	        
	        int pageN = writer.getPageNumber();
	        String text = "Strana   " + pageN+"  /  ";
	        cb.setFontAndSize(bf, 8);
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

	        cb.endText();
	        // The template goes at the point where the right-aligned text ends, so the total
	        // follows "/ ".
	        cb.addTemplate(template, 534, 18);
	    }
	    
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        // At close, the writer's page number is one past the last page. Example: after 3 pages
	        // it reports 4, and 3 is shown.
	        template.showText(String.valueOf(writer.getPageNumber()-1));
	        template.endText();
	    }

	}

	 /**
	  * Loads nazpart1 for w_sifpart into w_nazpart, with placeholder text when no row is found or
	  * the column read fails. A query error leaves the previous value; the method always returns
	  * true.
	  */
	 private boolean citaj_partnera(){ 

			
		 String sql = " select  "+
         " poduzece,       "+ 
         " nazpart1   "+" from tpartner " +
          
         " where poduzece = ?"+
         " and   sifpart =  ?"+
         " order by sifpart";
		
		try {
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_sifpart);
			ResultSet  rs                = stmt_read.executeQuery();
		    //-- uzmi polja....
		    if(rs.next() )
		    	{
					try
					   {
					  	w_nazpart        =   rs.getString("nazpart1");
							   			
					     }//end of try
					catch (Exception sqle)
					  {

					  w_nazpart    =     "Nema partnera";
					  	} 
					  

			    }//end of if
		   else
			   {	    
				  w_nazpart    =     "Nije našao partnera";
			     }
			rs.close();
		    stmt_read.close();

		}//end of try

		catch (Exception sqle){
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());

		 }
		return true;
	 
	 }// end of method
	 
	 
	//--BEGIN readArt-----------------------------------------------
	private void citaj_artikal(){ 

		 
			// Same pattern for w_sifart into w_nazart. On a query error, w_nazart keeps the
			// previous article's name, which red_liste would then write for this row.
			String sql = " select  "+
				       " poduzece,       "+ 
				       " nazart   "+" from tartikli " +
				        
				       " where poduzece = ?"+
				       " and   sifart =  ?"+
				       " order by sifart";
			
		try {
			PreparedStatement stmt_read   	= con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_sifart);
			ResultSet  rs                	= stmt_read.executeQuery();
		    //-- uzmi polja....
		    if(rs.next() )
		    {
				try
				   {
				  	w_nazart         =   rs.getString("nazart");
						   			
				     }//end of try
				  catch (Exception sqle)
				  {

				  w_nazart          =     "Nema artikla";
				  	} 
				  

		    }	    //end of if
		    else
			{	    
			  w_nazart          =     "Nije našao artikal";
			} 
		    
		
			//---zatvori resultset
		    rs.close(); 
			stmt_read.close(); 

		}//end of try

		catch (Exception sqle){
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());

		 }

		 
	}// end of method
	/**
	 * Looks up the store by w_siftrgs, the siftrg of the current row.
	 */
	private boolean citaj_trgovinu(){ 

			 
			 	// The store's name is the nazpart1 of the partner linked to it in ttrgovin. The
			 	// company is bound twice, once for each table.
			 	String sql = " select  "+
				   " t1.poduzece,        "+ 
				   " t1.siftrg  ,        "+ 
				   " t1.sifpart ,        "+
				   " t2.nazpart1    "+

				   " from ttrgovin t1 "+
				   " ,tpartner t2 where "+

					" t1.poduzece = ?"+
					" and   t2.poduzece = ?"+
					" and   t1.siftrg   = ?"+
					" and   t1.sifpart = t2.sifpart "+
					" order by 1,2";
			
		try {
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setInt(3, w_siftrgs);
			ResultSet  rs               = stmt_read.executeQuery();
		    //-- uzmi polja....
            if(rs.next() )
		    {
				try // naziv skracen na 35 znakova
				   {
				  	// substring(0,35) throws for names shorter than 35 characters, and the catch
				  	// then keeps the whole name. So a 40-character name is cut to 35, while a
				  	// 20-character one stays intact.
				  	w_naztrg = rs.getString(4).substring(0,35);
						   			
				     }//end of try
				  catch (Exception sqle)
				  { 

				  w_naztrg   =  rs.getString(4);
	        	  	} 
				  

		    }//end of if
		    else
			{	    
				// Placeholder when no store matches. A query error instead leaves the previous
				// store's name.
				w_naztrg   =  "Trgovina misteriozno nestala!";
			} 
		    
			//---zatvori resultset 
		    rs.close();
		    stmt_read.close();

		}//end of try

		catch (Exception sqle){
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());

		 }

		return true;
	}
	  
   	   
	String  FormatDouble(double val)
	{
		
	    String siz="";	
		  // The result of RFormat.RFormat is trimmed and every dot is removed, so a formatted
		  // "1.234" becomes "1234".
		  siz=  RFormat.RFormat(val,0,18 ).trim();
		  siz=siz.replaceAll("\\.","");
		  return siz ;
	}
	
	     
}
