/*
 * Builds an A4 PDF listing of rows returned by a caller-supplied SQL query, then passes the PDF
 * path to Fun.run. The constructor reads settings through IniXml and takes nine positional
 * arguments, then creates a unique temporary file in the configured PDF directory. It opens the
 * document and calls Report0, which opens the shared JDBC connection and writes one table per row.
 * PageHead runs before the first row and after each page break, and it queries the same
 * connection, so the connection must be open before it runs. The constructor closes the document
 * and the connection when Report0 returns.
 */
package hr.obradex.mpvp.mp35p07;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

/**
 * All work happens inside the constructor; the class has no separate entry point for rendering.
 */
public class Mp35p07_1 {
	
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";
	float  F_logoOfset = 0.0F;
	/**
	 * Opened in Report0 and shared with GetNazivOJ and citaj_trgovinu; the constructor closes it
	 * after the document is closed.
	 */
	Connection con;
	/**
	 * Used as the prefix of the temporary PDF name, so each run gets its own file instead of
	 * overwriting a fixed one.
	 */
	String naziv_liste="Nefiskalizirani_"  ;
	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="0";
	String strsql="";
	String w_naziv= "";	

	/**
	 * Public and set nowhere in the code shown here.
	 */
	public int w_konto8   =  0 ;
	String stdateFormat = "dd.MM.yyyy";
	
	public String w_naztrg = "";

	public Mp35p07_1(String[] args) {
	/**
	 *	Iniciraj ( init-iraj , postavi ) IniXml
	 */
	 		try { IniXml.IniXml(); } 	catch (Exception ep){   ep.printStackTrace(); }
	/**
	 *	Set varijable iz Xml dokumenta
	 */	
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","undef");		
		pdfDirectory       = IniXml.opcije.get("pdfDirectory","undef");
		acrobatpath        = IniXml.opcije.get("acrobatpath","undef");
		dbDriver    	   = IniXml.opcije.get("dbDriver","undef");
		dbUrl              = IniXml.opcije.get("dbUrl","undef");
		dbUser             = IniXml.opcije.get("dbUser","undef");
		dbPassword         = IniXml.opcije.get("dbPassword","undef");
		dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		// Needs at least nine arguments, otherwise an ArrayIndexOutOfBoundsException ends the
		// constructor before any PDF is created; index 7 is the full SQL text that Report0 runs
		// unchanged.
		w_poduzece         = args[0]  ;	
		w_nivo             = args[1]  ;	
		w_skladiste        = args[2]  ;	
		w_trgovina         = args[3]  ;	
		w_godina           = args[4]  ;	
		w_status           = args[5]   ;	
		w_operater         = args[6]   ;	
		strsql             = args[7]   ;	
		w_naziv            = args[8]   ;	

	    // Fallback name, kept only if the temporary file cannot be created in the catch below.
	    sNameOfPdf       = pdfDirectory + naziv_liste+ ".pdf"; 
	     File pdffile3    = new File(pdfDirectory);
	     File pdffile1   = new File(naziv_liste);
	    try {
	    	// createTempFile adds a generated unique part between the prefix and ".pdf" and
	    	// creates the empty file in pdfDirectory.
	    	pdffile1  = File.createTempFile(naziv_liste, ".pdf", pdffile3);
	    	sNameOfPdf       =  pdffile1.getCanonicalPath() ;
	    } catch(Exception sqle) {
	           sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	    }

	/**
	 *	Set varijable iz Xml dokumenta
	 */
		logoFile           = IniXml.opcije.get("logoFile","undef");	          //  Logo datoteka dekorativni logo
	    logoX              = IniXml.opcije.get("logoX","undef");		          //  logoX
	    logoY              = IniXml.opcije.get("logoY","undef");		          //  logoY
	    logoposX           = IniXml.opcije.get("logoposX","undef");		          //  logoposX
	    logoposY           = IniXml.opcije.get("logoposY","undef");		          //  logoposY
		logoposXr          = IniXml.opcije.get("logoposXr","undef");		      //  logoposXr
		logoposYr          = IniXml.opcije.get("logoposYr","undef");			  //  logoposYr
		logoOfset          = IniXml.opcije.get("logoOfset","undef");		      //  logoOfset
		fontpath           = IniXml.opcije.get("fontpath","undef");		      //  fontpath
	    fontpathb          = IniXml.opcije.get("fontpathb","undef");          //  fontpathb
		// Outside any try: if logoOfset is missing, the default "undef" makes Float.parseFloat
		// throw NumberFormatException, which ends the constructor before the document exists.
		F_logoOfset        = (Float.parseFloat(logoOfset))  ;	
	
		
	    try {
			   // create a document
			   document = new Document(PageSize.A4, 26, 26, 25f, 25f);
			   					
				  // The writer is kept in a field because Report0 calls writer.fitsPage to decide
				  // page breaks.
				  writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			 	  Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();	
				  writer.setPageEvent(events);
				  document.addAuthor("Blue Merlin d.o.o.");
				  document.addCreator("MpVp.java ver. 1.00");
				  document.addSubject("Nefiskalizirani ra\u010duni");
				  
				                // open the document
				  document.open();
	
				  // Must run between open and close, because it adds content directly to the open
				  // document.
				  Report0();
								
				  // close the document
				  document.close();
		
				  
				  // Runs after document.close, so PageHead and the row loop have finished all
				  // their queries by then.
				  try { con.close();
				  } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
				              
				   // Fun.run receives the canonical path of the generated file as a one-element
				   // array.
				   String ppp[]={sNameOfPdf};
				   Fun.run(ppp);

			   } catch (BMException ep){
			  		// A BMException, for example the empty-result message from Report0, is shown
			  		// in a dialog; other exceptions are only printed.
			  		Fun.ErrDialog( null, ep.getMessage());    			  
				} catch (Exception e) { e.printStackTrace();  
			  }
	}
	/**
	 * Opens the connection, runs strsql, writes one single-row table per result row and ends with
	 * a totals row. Only BMException reaches the caller; other exceptions are printed and
	 * swallowed, which leaves a partial report.
	 */
	private void Report0() throws BMException { 
		try {	
			try {	        
		        	String databaseDriverName = dbDriver;
		           	// If loading the driver or connecting fails, the error is only printed and con
		           	// stays as it was, so prepareStatement below fails when no connection was
		           	// made.
		           	Class.forName(databaseDriverName).newInstance();
		           	con = DriverManager.getConnection(dbUrl, dbUser ,dbPassword);
		          } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
 
			  // The font is embedded with the Cp1250 encoding so that the Croatian letters in the
			  // data print correctly.
			  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			  Font times8  = new Font(wtimes, 8, Font.NORMAL);
			  
		      // A scroll-insensitive result set is needed so that beforeFirst can rewind after the
		      // emptiness check.
		      PreparedStatement stmt = con.prepareStatement(strsql,   ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				ResultSet rs = stmt.executeQuery();
		  
				  // An empty result becomes a BMException, which the constructor shows as a
				  // dialog; otherwise the cursor is rewound so the loop also sees the first row.
				  if (!rs.next())  throw new BMException(Fun.Convert("Nema podataka za listanje."));
				  else     rs.beforeFirst();
				    
				  Cell cell = null;
				  Table datatable=null;
			 
			  // Writes the header before the first row; the loop repeats it after each page break.
			  PageHead();
			  
		      int iNef= 0;  int sat=0;  
			  while ( rs.next() ){
				  
				  iNef= iNef + 1;

				  // Each row gets its own table so that fitsPage can test it alone and move it
				  // whole to the next page.
				  datatable=getTable();
				  cell = new Cell(new Phrase( Fun.myGetString(rs, "siftrg"),times8));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
				  datatable.addCell(cell);
				  
				  cell = new Cell(new Phrase(" " + Fun.myGetString(rs, "nazpart1").trim(),times8));
				  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				  datatable.addCell(cell);
			

				  cell = new Cell(new Phrase( Fun.myGetString(rs, "sifkasa"),times8));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
				  datatable.addCell(cell);
				  
				  cell = new Cell(new Phrase( Fun.myGetString(rs, "z"),times8));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
				  datatable.addCell(cell);

				  
				  // Expects text shaped year-month-day: characters 0–3 are the year, 5–6 the month
				  // and 8 to the end the day. Text shorter than 8 characters throws, and any
				  // trailing time part stays in the day.
				  String ddd=  Fun.myGetString(rs, "datz");
				  String dday = ddd.substring(8);
				  String dmonth = ddd.substring(5,7);
				  String dyear = ddd.substring(0,4);
				  cell = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".",times8));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
				  datatable.addCell(cell);
				  
				  // satrac is read as an HHMMSS integer; 93015 splits into 93015/10000 = 9,
				  // (93015/100)%100 = 30 and 93015%100 = 15.
				  sat = Fun.myGetInt(rs, "satrac");
				  
				  // Each part is prefixed with "00" and passed to RFormat.StrRight with width 2
				  // before the parts are joined with colons.
				  cell = new Cell(new Phrase(RFormat.StrRight("00"+sat/10000,2)+":"+
						  RFormat.StrRight("00"+(sat/100)%100,2)+":"+RFormat.StrRight("00"+sat%100,2),times8));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
				  datatable.addCell(cell);

				  
				  cell = new Cell(new Phrase( Fun.myGetString(rs, "brrac"),times8));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
				  datatable.addCell(cell);
				  
				  
				  cell = new Cell(new Phrase( Fun.myGetString(rs, "oper"),times8));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
				  datatable.addCell(cell);
	
				  
				    // The row table is measured against the space left on the page (margin 5);
				    // when it does not fit, a new page starts and the header is repeated.
				    if (!writer.fitsPage(datatable, 5)) {
					    document.newPage(); 	
						  PageHead();
				    }
				    
					  document.add(datatable);
						  
			  }
			  
			  rs.close();
			  stmt.close();
			  
			  // The totals row reuses the eight-column layout; offset 10 and a top border set it
			  // apart from the last data row.
			  datatable=getTable();
			  
			  datatable.setOffset(10F);

			  datatable.setDefaultCellBorder(Rectangle.TOP);	

			  cell = new Cell(new Phrase("U K U P N O ",times8));
			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
			  // Six label columns plus two count columns fill all eight columns.
			  cell.setColspan(1+1+1+1+1+1);
			  datatable.addCell(cell);

			  // iNef counts the rows written by the loop, so the total matches the number of rows
			  // shown.
			  cell = new Cell(new Phrase(Padez(iNef),times8));
			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
			  cell.setColspan(1+1);
			  datatable.addCell(cell);
			  
				  
			    if (!writer.fitsPage(datatable, 5)) {
			    	document.newPage(); 
					 PageHead();
			    }
			  
			  document.add(datatable);
				  
			  
		}catch (BMException ep){
	  		  throw new  BMException (ep.getMessage());    			  
		} catch (Exception e) { e.printStackTrace();
		}
	} 
	
	/**
	 * Chooses the Croatian noun form for a count: 1 gives "1 račun", 21 gives "21 račun", while 11
	 * and 111 (last two digits 11) and 5 give the "računa" form.
	 */
	public String Padez(int sta){
		String res="";
		int mod  =  sta % 10;
		if  (   (mod == 1 ) && (sta % 100 != 11)    )     
				res = sta + " ra\u010dun";
			else 
			res = sta + " ra\u010duna";
	return res;
	}

	/**
	 * Every table in the report comes from here, so data rows, the header and the totals line up
	 * on the same eight columns.
	 */
	private Table getTable() throws BadElementException, DocumentException 
    {
    	
       Table datatable = new Table(8);
       // A negative offset pulls each table up close to the content before it, so stacked
       // single-row tables read as one list.
       datatable.setOffset(-6F);	
       datatable.setPadding(0F);	
       datatable.setSpacing(2F);
        
       // Widths are relative percentages adding up to 100; the store-name column is three times as
       // wide as each of the others.
       float[] headerwidths = {10f,30f,10f,10f,10f,10f,10f, 10f}; // percent
       datatable.setWidths(headerwidths);
       datatable.setWidth(100); 	      // percentage
       // Rows with fewer than eight cells are padded with empty cells, so the layout stays the
       // same.
       datatable.setAutoFillEmptyCells(true); 
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(Rectangle.NO_BORDER);	
 
       datatable.setDefaultRowspan(1);

       return datatable;
    }	
	/**
	 * Writes the company line with today's date, the title, the subtitle w_naziv and the bordered
	 * column headings. Any exception, including a BMException from GetNazivOJ, is only printed,
	 * and the header is then cut short.
	 */
	private void PageHead(){
			
		try {
	  	  
    	  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
    	  BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
    	  Font times8  = new Font(wtimes, 8, Font.NORMAL);
    	  Font times8b  = new Font(wtimesb, 8, Font.BOLD);
    	  Font times10b  = new Font(wtimesb, 10, Font.BOLD);
    	   Table tablenaslov = getTable();
    	   
			Cell cell = null;
			
			  // Uses the open connection, so it only works after Report0 has connected.
			  cell = new Cell(new Phrase( GetNazivOJ(w_poduzece,w_trgovina), times8b ));
			  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);	
			  cell.setColspan(1+1+1+1+1+1);
			  tablenaslov.addCell(cell);

			  // Formats the current date with the configured dateFormat, or "dd/MM/yyyy" when the
			  // key is missing.
			  cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8 ));
			  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
			  cell.setColspan(1+1);
			  tablenaslov.addCell(cell);
			  
		      document.add(tablenaslov);
		      
		      
		      tablenaslov = getTable();
		      
		      
		      
		      tablenaslov = getTable();

		      Cell cellnaslov = new Cell( new Phrase("NEFISKALIZIRANI RA\u010cUNI", times10b ) );
		      cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
		      tablenaslov.addCell( cellnaslov );
		      cellnaslov.setColspan( 8 );
		      tablenaslov.setOffset( -5f );
		      
		      document.add( tablenaslov );
		      
		      tablenaslov = getTable();
		      
		      cellnaslov = new Cell( new Phrase( w_naziv, times8b ) );
		      
		      cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
		      tablenaslov.addCell( cellnaslov );
		      cellnaslov.setColspan( 8 );
		      cellnaslov.setLeading( 10f );
		      document.add( tablenaslov );
		      

		      // The column headings follow the same order as the cells added in the Report0 row
		      // loop; change both together.
		      Table zagtable1 = getTable();
			  Cell cellz = null;
	
	
			  zagtable1.setOffset(0f);

			  cellz = new Cell(new Phrase( "\u0160ifra", times8b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  // Top and bottom borders on each heading cell form the rule lines above and below
			  // the heading row.
			  cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
			  zagtable1.addCell(cellz);
			  
			  cellz = new Cell(new Phrase( " Naziv trgovine", times8b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			  cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
			  zagtable1.addCell(cellz);
	

			  cellz = new Cell(new Phrase( "Kasa", times8b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
			  zagtable1.addCell(cellz);
			  
			  cellz = new Cell(new Phrase( "Z", times8b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
			  zagtable1.addCell(cellz);
			  
			  cellz = new Cell(new Phrase( "Datum", times8b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
			  zagtable1.addCell(cellz);
			  
			  cellz = new Cell(new Phrase( "Sat", times8b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
			  zagtable1.addCell(cellz);
			  
			  cellz = new Cell(new Phrase( "Ra\u010dun", times8b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
			  zagtable1.addCell(cellz);
			  
			  cellz = new Cell(new Phrase( "Oper.", times8b));
			  cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
			  zagtable1.addCell(cellz);
			  document.add(zagtable1);
			    
		} catch (Exception e) { e.printStackTrace();
	  }
	}
	/**
	 * Reads the store's partner name for w_poduzece and w_trgovina into w_naztrg; it returns true
	 * whatever happens, and errors are only printed.
	 */
	private  boolean citaj_trgovinu(){

		try {
			String sql= "select t1.poduzece," +
						"        t1.siftrg  ," +
						"        t1.sifpart ," +
						"        t2.nazpart1   " +
						 " from ttrgovin t1 " +
						 ",tpartner t2" +
						 " where t1.poduzece = ?" +
						 " and   t2.poduzece = ?" +
						 " and   t1.siftrg   = ?" + 
						 " and   t1.sifpart = t2.sifpart " +
						 " order by 1,2";
		    PreparedStatement  stmt_read   = con.prepareStatement(sql);
		    stmt_read.setString(1, w_poduzece.trim());
		    stmt_read.setString(2, w_poduzece.trim());
		    stmt_read.setString(3, w_trgovina.trim());
		    ResultSet rs = stmt_read.executeQuery();
			if ( rs.next() ) {
				try {
					// Names are cut to 35 characters; a shorter name makes substring throw, and
					// the catch then stores the full name.
					w_naztrg= rs.getString(4).substring(0,35);
				} catch (Exception sqle) { w_naztrg= rs.getString(4);}
			} else {
				// When no row matches, this fixed text is shown in place of a name.
				w_naztrg= "Trgovina misteriozno nestala!";
			}					
			  rs.close();
			  stmt_read.close();
		} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
		return true;
	}		
	/**
	 * Looks up the name of the organisational unit at level 10; it returns an empty string when no
	 * row matches.
	 */
	private String GetNazivOJ(String poduzece,String oj) throws BMException { 
		String naziv="";
		try {
			String sql= "select nazorgj  " +
						" from torgjed " +
						" where        poduzece = ?" +
						 "   and nivoorg  = 10" +
						 "   and siforgj  = ?" ;
						 
		    PreparedStatement  stmt_read   = con.prepareStatement(sql);
		    stmt_read.setString(1, poduzece.trim());
		    stmt_read.setString(2, oj.trim());
		    	ResultSet rs = stmt_read.executeQuery();
				if ( rs.next() ) {
					// The name is trimmed; only the first matching row is read.
					naziv = Fun.myGetString(rs, "nazorgj").trim();
				} else {
					naziv = "" ;
				}					
				  rs.close();
				  stmt_read.close();
				  return naziv;
		} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());
		// Any failure, including a null connection, is passed on as a BMException with the
		// original message.
		throw new  BMException (sqle.getMessage());
			}
	}

}
