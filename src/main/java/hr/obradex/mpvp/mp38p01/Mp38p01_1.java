/*
 * Builds a PDF report of purchase totals per supplier and store from a database query. The
 * constructor reads positional parameters (up to index 17) and IniXml settings, creates a
 * temporary PDF in the configured directory, and opens an iText Document whose page events print a
 * footer with page numbers. It then runs Report0. Report0 opens the JDBC connection kept in con
 * and walks result rows ordered by supplier, store and product. For each supplier it prints a
 * PageHead header, one line per product, a total per store and a total for the supplier. The
 * static document and writer, and the w_ fields, are the state every printing method reads and
 * writes, so each citaj_* lookup must run before the header that shows its name. After the
 * document closes, the connection is closed and the PDF path is handed to Fun.run.
 */
package hr.obradex.mpvp.mp38p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp38p01_1 {

	/**
	 * Static, so one document and writer are shared by every method here and by any other instance
	 * of this class; the page-break checks call writer.fitsPage on them.
	 */
	static Document document=null;
	static PdfWriter writer;
	public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    public String logoFile="";
    public String logoX="";
    public String logoY="";
    public String logoposX="";
    public String logoposY="";
    public String logoOfset="";
    public String fontpath="";
    public String potpisfontpath="";
    /**
     * Parsed from logoOfset in the constructor and used as the top offset of each title table made
     * by getTableNaslov.
     */
    public float F_logoOfset;

	/**
	 * Opened in Report0 and closed by the constructor after the document is closed; the citaj_*
	 * lookups use it in between.
	 */
	public Connection con;
	/**
	 * Prefix of the temporary PDF file name.
	 */
	public String naziv_cjenika="Kumulativ za dobavljaca_";
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	
	/**
	 * Store code range (params 8 and 9), placed straight into the query text.
	 */
	public int    w_siftrgod     = 0;
	public int    w_siftrgdo     = 0;
	/**
	 * Supplier code; 0 in param 7 selects all suppliers, any other value filters the query. During
	 * the report it holds the supplier being printed, which PageHead and citaj_partnera read.
	 */
	public int    w_sifpart     = 0;
	/**
	 * Supplier code of the last row read; 0 means no row yet, which tells the first row apart from
	 * a change of supplier.
	 */
	public int    w_oldsifpart     = 0;
	public String w_ddd      ="";
	public String w_dday      ="";
	public String w_dmonth       ="";
	public String w_dyear      ="";
	public String w_nazmje       ="";
	public String w_nazpart      ="";
	public String w_naziv_kase = "";
	public int    w_sifart = 0;
	public int    w_siftrg = 0;
	/**
	 * Store whose rows are being printed, read by red_ukupno, citaj_trgovinu and stampaj_trgovinu;
	 * w_siftrg is the store of the current row.
	 */
	public int    w_siftrgs= 0;
	public String w_nazart  ="";
	public String w_naztrg  ="";
	
	/**
	 * Values of the current result row; w_procije is the average purchase price, value divided by
	 * quantity.
	 */
	public double w_kolicina = 0;
	public double w_vrijednost = 0;
	public double w_vrabat     = 0;
	public double w_procije     = 0;
	
	public int    w_sifartod     = 0;
	public int    w_sifartdo     = 0;
	public int    w_robod     = 0;
	public int    w_robdo     = 0;
	public int    w_sifpromod     = 0;
	public int    w_sifpromdo     = 0;
	
	/**
	 * Running sums of value and rabat for the current store (w_) and for the whole supplier (wt_).
	 */
	public double w_sumav=0;
	public double w_sumar=0;
	public double wt_sumav=0;
	public double wt_sumar=0;
	public double w_pstp  =0.00;
		
	public int    wbrojac       =0;

	public int    ppppp       =0;
	public int    i           =0;
	public double pom_calc     =0;

	//======================================================================
	public Mp38p01_1(String param[]){
	//======================================================================

		w_poduzece=param[0];
		// Parameters are positional (see the list in Report0), and each numeric one goes through
		// Integer.parseInt, so a non-numeric or missing entry throws before anything is opened.
		// Indexes 10 and 11, the dates, are read only in Report0 and PageHead.
		w_nivo=param[1];
		w_skladiste=param[2];
		w_trgovina=param[3];
		w_godina=param[4];
		w_status=param[5];
		w_operater=param[6];
		w_sifpart=Integer.parseInt(param[7]);
		w_siftrgod=Integer.parseInt(param[8]);
		w_siftrgdo=Integer.parseInt(param[9]);
		w_sifartod=Integer.parseInt(param[12]);
		w_sifartdo=Integer.parseInt(param[13]);
		w_robod=Integer.parseInt(param[14]);
		w_robdo=Integer.parseInt(param[15]);
		w_sifpromod=Integer.parseInt(param[16]);
		w_sifpromdo=Integer.parseInt(param[17]);

	        try{
	        	// Loads the settings read below through IniXml.opcije; a failure here is only
	        	// printed and the constructor goes on.
	        	IniXml. IniXml(); 
	        }
	        catch(Exception ep){ep.printStackTrace();}


			databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory     =IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath      =IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver         =IniXml.opcije.get("dbDriver", "N/A");
			dbUrl         =IniXml.opcije.get("dbUrl", "N/A");
			dbUser         =IniXml.opcije.get("dbUser", "N/A");
			dbPassword     =IniXml.opcije.get("dbPassword", "N/A");
			fontpath         =IniXml.opcije.get("fontpath", "N/A");
			potpisfontpath     =IniXml.opcije.get("potpisfontpath", "N/A");
			
		    sNameOfPdf       =pdfDirectory+naziv_cjenika+"-"+param[7].trim()+".pdf";
		    
			// If the temporary file cannot be created, sNameOfPdf keeps the name built above from
			// the directory, the prefix and param 7.
			File pdffile3 = new File(pdfDirectory);
			File pdffile1 = new File(naziv_cjenika);
            try {
            	// a unique temporary file in the PDF directory replaces the name built above
            	pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            	sNameOfPdf=pdffile1.getCanonicalPath();
            }
            catch(Exception sqle){
               sqle.printStackTrace();  
               System.out.println(sqle.getMessage());
            }
		    
			logoFile         =IniXml.opcije.get("logoFile", "N/A");
			logoX            =IniXml.opcije.get("logoX", "N/A");
			logoY            =IniXml.opcije.get("logoY", "N/A");
			logoposX         =IniXml.opcije.get("logoposX", "N/A");
			logoposY         =IniXml.opcije.get("logoposY", "N/A");
			logoOfset        =IniXml.opcije.get("logoOfset", "N/A");
			// Must parse as a float; a missing logoOfset key yields "N/A", and the
			// NumberFormatException then leaves the constructor, since this line sits outside any
			// try.
			F_logoOfset=Float.parseFloat(logoOfset);
			
			try {

    	        // A4 with margins, in points, of 26 left and right and 25 top and bottom.
    	        document = new Document(PageSize.A4, 26,  26,  25,  25); 
			    // The writer is tied to the document and the page event is set before open(), so
			    // onOpenDocument runs and builds the footer font and template.
			    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			    
			    MyPageEvents events = new MyPageEvents();
			    writer.setPageEvent(events);

			    document.addAuthor("Acme Soft Ltd.");
			    document.addCreator("Mp/Vp.java ver. 1.04");
			    document.addSubject(Fun.Convert("Kumulativi dobavljača "));
			    document.open();

			    // Report0 also opens con, which is why the connection is closed only after it
			    // returns.
			    this.Report0(param);

			    // Closing fires onCloseDocument, which writes the total page count, and finishes
			    // the file before its path is passed on.
			    document.close();
		    
		    
		    try {
		        con.close();
		       }
		       catch(Exception sqle){
		        sqle.printStackTrace();  
		        System.out.println(sqle.getMessage());
		       }

		    	String [] ppp={sNameOfPdf};
		    	// Reached only if opening, writing and closing the document did not throw;
		    	// otherwise the stack trace is printed and Fun.run is skipped.
		    	Fun.run(ppp);

	     }
	     catch(Exception e) {
	      e.printStackTrace();
	     }

    }

//-------------------------------------------------------------------------
//-------------------------------------------------------------------------
  private void Report0(String param[]){

    // Runs the query and prints the report. It reads the same parameters again, opens con, and
    // drives the header, line and total methods. Any exception is printed and ends the report, and
    // whatever was already added stays in the document.
    try{

		    // w_newsifpart is the supplier of the latest row read. boProlaz marks the first row of
		    // a supplier pass, when the store title is printed. bisEof stays true unless the inner
		    // loop stopped on a change of supplier.
		    int w_newsifpart = 0;
		    boolean boProlaz = true;
		    boolean bisEof = false;
    	
	     //param[0]= Poduzece
	     //param[1]= Nivo
	     //param[2]= Skladiste
	     //param[3]= Drž Trgovina
	     //param[4]= Godina
	     //param[5]= Status
	     //param[6]= operater
	     //param[7]= šifra partnera
	     //param[8]= od trgovine
	     //param[9]= do trgovine
	     //param[10]=od datuma
	     //param[11]=do datuma
	     //param[12]=od artikla
	     //param[13]=do artikla
	     //param[14]=od robne grupe
	     //param[15]=do robne grupe
	     //param[16]=od promocije
	     //param[17]=do promocije

		    w_poduzece=param[0];
		    w_nivo=param[1];
		    w_skladiste=param[2];
		    w_trgovina=param[3];
		    w_godina=param[4];
		    w_status=param[5];
		    w_operater=param[6];
		    w_sifpart=Integer.parseInt(param[7]);
		    w_siftrgod=Integer.parseInt(param[8]);
		    w_siftrgdo=Integer.parseInt(param[9]);

		    // Dates must look like dd.mm.yyyy with any one-character separators: characters 0-1
		    // are the day, 3-4 the month, and from 6 on the year. Shorter input throws
		    // StringIndexOutOfBoundsException.
		    String ddd=param[10].trim();
			String dday      =ddd.substring(    0, 2);
			String dmonth    =ddd.substring(    3, 5 );
			String dyear     =ddd.substring(    6);
			String   ddd_1        =param[11].trim();
			String   dday_1       =ddd_1.substring(    0, 2);
			String   dmonth_1     =ddd_1.substring(    3, 5 );
			String   dyear_1      =ddd_1.substring(    6);

		    w_sifartod=Integer.parseInt(param[12]);
		    w_sifartdo=Integer.parseInt(param[13]);
		    w_robod=Integer.parseInt(param[14]);
		    w_robdo=Integer.parseInt(param[15]);
		    w_sifpromod=Integer.parseInt(param[16]);
		    w_sifpromdo=Integer.parseInt(param[17]);

	       try{

	        String DatabaseDriverName = dbDriver;
	        // A failed connection is only printed; con then stays null, so prepareStatement below
	        // throws and the outer catch ends the report.
	        Class.forName(DatabaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
	       }
	       catch(Exception sqle){
	        sqle.printStackTrace();  
	        System.out.println(sqle.getMessage());
	       }

        
	        // The font file in fontpath is embedded (the true argument) and is used for every text
	        // cell of the report body.
	        BaseFont wtimes = BaseFont.createFont(fontpath,
	                "Cp1250", true); // Cp1250 --> Central European languages
	        final Font cour8 = new Font(wtimes,8,Font.NORMAL);
	        final Font cour10b = new Font(wtimes,12,Font.BOLD);
	         
	       // Sums quantity, value (quantity times jnabvrije) and rabat (jrabat times quantity) per
	       // supplier, store, product group and product. Rows are limited to the bound company and
	       // year, to headers in tprigla_mp with a promotion code in range, and to the store,
	       // product, product group and date ranges added below.
	       String sql ="select t1.sifpart, "+
	                " t1.siftrg , "+
	                " t1.sifart , "+
	                " t2.sifrogr, "+
	                " sum(kolicina) as kolicina , "+
	                " sum(kolicina * jnabvrije) as iznos , "+
	                "sum(jrabat * kolicina) as rabat "+
	         	    " from tprigla_mp t3, tprista_mp t1 "+
	                "        left join tartikli t2 "+
	                "  on "+
	                "                 t2.poduzece = t1.poduzece and "+
	                "                 t2.sifart   = t1.sifart "+
	                "       where t1.poduzece = ?"+
	                " and "+
	                " t1.godpri = ?";
	                // Only a non-zero supplier code filters; 0 keeps all suppliers, which the loop
	                // below splits into separate page groups.
	                if (w_sifpart != 0) sql=sql+" and t1.sifpart = "+w_sifpart;
	        		// Numeric ranges and the dates go into the SQL text, while company and year
	        		// are bound as parameters.
	        		sql=sql+" and "   +
	                "  t1.siftrg  between "+w_siftrgod+" and "+w_siftrgdo+
	                " and "           +
	                "  t1.sifart   between "+w_sifartod+" and "+w_sifartdo+
	                " and "           +
	                "  t2.sifrogr  between "+w_robod+" and "+w_robdo+" "+
	                " and "           +
	                " t1.datpri  between "+"'"+Date.valueOf( dyear+"-"+dmonth+"-"+dday)+"'"+" and "+"'"+Date.valueOf( dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
	                " and t1.poduzece = t3.poduzece "+
	                " and t1.siftrg   = t3.siftrg "+
	                " and t1.godpri   = t3.godpri "+ 
	                " and t1.bropri   = t3.bropri "+
	                " and t3.sifprom  between "+w_sifpromod+" and "+w_sifpromdo+
	                " group by t1.sifpart, t1.siftrg,t2.sifrogr, t1.sifart "+
	                " order by t1.sifpart, t1.siftrg, t1.sifart";
	                

		     
	       Fun.MyDebug( sql);

	       // scrollable, so rs.previous() can step back over the first row of the next supplier
	       PreparedStatement stmt = con.prepareStatement(sql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);   
	       stmt.setString(1, w_poduzece.trim());
	       stmt.setString(2, w_godina.trim());
	       ResultSet rs = stmt.executeQuery();
	        
	       // Two decimals with grouping; symbols follow the default locale, so under an English
	       // locale 1234.5 prints as 1,234.50.
	       java.text.DecimalFormat f_cijena = new java.text.DecimalFormat("###,##0.00");

	       // Unlike ODBC, JDBC lets you check whether there is another row.
	       // When there are no more rows rs.next() returns FALSE.
	       
	       while(!bisEof){			//while 1
	        // Entered after the inner loop stepped back on a new supplier. Rows are ordered by
	        // supplier, so the new code is larger than the one just printed, and its page header
	        // is printed here before its rows are reread. On the first pass w_newsifpart is 0 and
	        // nothing is printed.
	        if(w_sifpart<w_newsifpart){		//if 1
	        	w_sifpart=w_newsifpart;
	        		PageHead(param);
	        }
	        // Store and supplier sums both start from zero for each supplier pass.
	        w_sumav=0.00;
	        w_sumar=0.00;
 	        wt_sumav=0.00;
 	        wt_sumar=0.00;
	        // Assume this is the last pass; only the break on a supplier change sets it back to
	        // false.
	        bisEof = true;
	        boProlaz = true;
	        while(rs.next()){					//while 2
    	        w_newsifpart = Fun.myGetInt(rs,"sifpart");
	        	// On the very first row w_oldsifpart is 0, so the header is printed in the else
	        	// branch instead of stepping back. When the same row is read again after
	        	// rs.previous(), w_oldsifpart already equals it and this block is skipped.
	        	if (w_oldsifpart != w_newsifpart) {
	        		if (w_oldsifpart != 0) {
	        			// next supplier: step back and print it in the next pass of while 1
	        			bisEof = false;
	                    rs.previous();
 	   	        		w_oldsifpart = w_newsifpart;
		        		break;
	        		}
	        		else {
	        			w_oldsifpart = w_newsifpart;
	        			w_sifpart = w_newsifpart;
	    	        	PageHead(param);
	        		}
	        	}
	        	w_sifpart = w_newsifpart;
	        	// First row of a supplier pass: set the current store, read its name and print the
	        	// store title.
	        	if (boProlaz) {
	        		boProlaz = false;
	                w_siftrgs = Fun.myGetInt(rs,"siftrg");
		       		citaj_trgovinu();
						 stampaj_trgovinu();
	        	}

	        	w_siftrg      = Fun.myGetInt(rs,"siftrg");
										w_sifart      = Fun.myGetInt(rs,"sifart");
										w_kolicina    = Fun.myGetDouble(rs,"kolicina");
										w_vrijednost  = Fun.myGetDouble(rs,"iznos");
										w_vrabat      = Fun.myGetDouble(rs,"rabat");
										// Double division, so a zero quantity gives Infinity or
										// NaN instead of an exception, and DecimalFormat prints
										// that value.
										w_procije     = w_vrijednost/w_kolicina;

                        // A new store within the same supplier prints the finished store's total
                        // first, while w_siftrgs still names it, then switches stores and resets
                        // the store sums. The current row is added afterwards, so it counts toward
                        // the new store. Example: rows for stores 1, 1, 2 give a store 1 total
                        // from the first two rows, and the third row starts store 2.
                        if (w_siftrgs != w_siftrg) {
 							  red_ukupno(param);
						   w_siftrgs = w_siftrg;
                 w_sumav = 0.00;
                 w_sumar = 0.00;
					    }

	        	red_liste(param);
        			// Store sums feed red_ukupno; supplier sums feed the supplier total below.
        			w_sumav = w_sumav+w_vrijednost;
    				w_sumar = w_sumar+w_vrabat;

	        	wt_sumav=wt_sumav+w_vrijednost;
								wt_sumar=wt_sumar+w_vrabat;

  		
	        }			//while 2
	        // Prints the total of the last store of this supplier. With an empty result this still
	        // runs with zero sums, and no page header has been printed.
	        red_ukupno(param);
	        
	        // Supplier total row: the label spans the first three columns, then the value and
	        // rabat sums, then an empty last cell.
	        Table zagk = this.getTableZagk();
	        zagk.setOffset(5f);
	        Cell cellz = new Cell(new Phrase(" ", cour10b));
	        cellz = new Cell(new Phrase(Fun.Convert("Ukupno za dobavljača"),cour10b));
		    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);	
			cellz.setColspan(3);	
			zagk.addCell(cellz);			
		    cellz = new Cell(new Phrase(f_cijena.format(wt_sumav),cour10b));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
			zagk.addCell(cellz);			
		    cellz = new Cell(new Phrase(f_cijena.format(wt_sumar),cour10b));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
			zagk.addCell(cellz);			
		    cellz = new Cell(new Phrase(Fun.Convert(""),cour10b));
		    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
			zagk.addCell(cellz);			
	        // The offset set last, -5, is the one in effect when the table is added.
	        zagk.setOffset(-5f);
	        // If the row would not fit, a new page with the supplier header and the store title is
	        // started before the row is added.
	        if (!writer.fitsPage(zagk))
	        {
  	           document.newPage();
	           PageHead(param);
	           stampaj_trgovinu();
	        }
            document.add(zagk);
	        Table crta = this.getTableCrta();
	        cellz = new Cell(new Phrase("",cour8));
	        crta.addCell(cellz);
	        crta.setOffset(-15f);
            document.add(crta);
	        // Each supplier ends its page, so the next supplier starts on a fresh one.
	        document.newPage();
   	     } 			/* kraj of while 1	*/
   	   rs.close();
       stmt.close();        
     }catch(Exception e){e.printStackTrace();}

	    }


	/**
	 * One full-width column with only a bottom border; adding one empty cell draws a horizontal
	 * rule under the content before it.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
//=====================================================
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float headerwidths[] = {100};// percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
      }
//=====================================================
	private Table getTable() throws BadElementException, DocumentException {
//=====================================================
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float headerwidths[] = {10, 35, 12, 15, 13, 15};// percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
    }

//=====================================================
	private Table getTableNaslov() throws BadElementException, DocumentException {
//=====================================================
		Table datatable = new Table(1);
		// Single centred column for title lines. The offset comes from the logoOfset setting; the
		// first title in PageHead keeps it, and the later ones replace it with -10.
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = {100};// percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
    }

//=====================================================
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
//=====================================================
		Table datatable = new Table(6);
		// Same six column widths as getTable, so the column header lines up with the data, but
		// with thin top and bottom borders.
		datatable.setPadding(0);
		datatable.setSpacing(4);
		float headerwidths[] = {10, 35, 12, 15, 13, 15};// percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
    }

//=====================================================
	private Table getTableZagk() throws BadElementException, DocumentException {
//=====================================================
		Table datatable = new Table(6);
		// Same widths as getTable, borderless, used for the supplier total row.
		datatable.setPadding(0);
		datatable.setSpacing(4);
		float headerwidths[] = {10, 35, 12, 15, 13, 15};// percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
    }


//-------------------------------------------------------------------
//-------------------------------------------------------------------
   private void red_liste(String param[]) {
	     // Prints one product line from the w_ fields of the current row. The product name is
	     // looked up first, so w_sifart must already hold the row's code. The font is built again
	     // on each call.
	     this.citaj_artikal();
	      try{
	 	        BaseFont wtimes = BaseFont.createFont(fontpath,
	 	                "Cp1250", true); // Cp1250 --> Central European languages 	        
	 	        final Font cour10 = new Font(wtimes,10,Font.NORMAL);
	 	        DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
	 	        // Quantity uses three decimals, money columns two.
	 	        DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");
	 	        Table datatable = this.getTable();
	 	        // A negative offset reduces the space above the line, keeping rows close together.
	 	        datatable.setOffset(-13f);
	 	        Cell cell = null;
	 	        cell = new Cell(new Phrase(""
                        + w_sifart,
                		cour10));
	 	        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 	        datatable.addCell(cell);
	 	        cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()),
	         		cour10));    
   	 	        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
               datatable.addCell(cell);
               cell = new Cell(new Phrase(f_cijena3.format(w_kolicina),
       		cour10));    
	 	        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);
               cell = new Cell(new Phrase(f_cijena.format(w_vrijednost),
      		cour10));    
	 	        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);
               cell = new Cell(new Phrase(f_cijena.format(w_vrabat),
      		cour10));    
	 	        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);
               cell = new Cell(new Phrase(f_cijena.format(w_procije),
      		cour10));    
	 	        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);
     	        // On overflow the line moves to a new page that repeats the supplier header and
     	        // the store title.
     	        if (!writer.fitsPage(datatable))
     	        {
        	       document.newPage();
 	               PageHead(param);
 	               stampaj_trgovinu();
     	        }
  	        document.add(datatable);
	      } catch (Exception e) {e.printStackTrace();}
   }

//-------------------------------------------------------------------
//-------------------------------------------------------------------
   private void red_ukupno(String param[]) {
       // Prints the total of store w_siftrgs: a rule, blank lines, then a row with the label over
       // three columns and the sums in w_sumav and w_sumar. The store name is read again first, so
       // the label matches w_siftrgs.
       this.citaj_trgovinu();
        try{
 	        BaseFont wtimes = BaseFont.createFont(fontpath,
 	                "Cp1250", true); // Cp1250 --> Central European languages 	        
 	        final Font cour8 = new Font(wtimes,8,Font.NORMAL);
 	        final Font cour4u = new Font(wtimes,4,Font.BOLD);
 	        final Font cour10b = new Font(wtimes,12,Font.BOLD);

  	        // Four-point bold newline paragraphs serve as small vertical gaps.
  	        Paragraph newLine = new Paragraph("\n", cour4u);
 	 	        newLine = new Paragraph("\n", cour4u);
 	 	        DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

 	 	        Table crta = this.getTableCrta();
  	 	        Cell cellz = new Cell(new Phrase("",cour8));
  	 	        crta.addCell(cellz);
  	 	        crta.setOffset(-5f);
  	 	        if (!writer.fitsPage(crta))
  	 	        {
  	 	           document.newPage();
  	 	           PageHead(param);
  	 	           stampaj_trgovinu();
  	 	        }
                document.add(crta);
                document.add(newLine);
                document.add(newLine);
                
  			    Table zagtable1 = this.getTableZaglavlje1();
 			    Cell cellz2 = new Cell(new Phrase(" ",cour10b));
 		    	// The total row uses the borderless six-column layout, so its sums sit under the
 		    	// value and rabat columns.
 		    	zagtable1 = this.getTable();
 			    zagtable1.setOffset(-30f);
 			    document.add(newLine);
            cellz2 = new Cell(new Phrase(Fun.Convert("Ukupno za trgovinu "+w_siftrgs+" - "+w_naztrg.trim()),cour10b));
		    cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);	
			cellz2.setColspan(3);	
			zagtable1.addCell(cellz2);			
		    cellz2 = new Cell(new Phrase(f_cijena.format(w_sumav),cour10b));
		    cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
			zagtable1.addCell(cellz2);			
		    cellz2 = new Cell(new Phrase(f_cijena.format(w_sumar),cour10b));
		    cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
			zagtable1.addCell(cellz2);			
   	     // On overflow only the supplier header is repeated, not the store title, and the offset
   	     // changes to -15 for the top of the new page.
   	     if (!writer.fitsPage(zagtable1))
  	        {
     	       document.newPage();
  	           PageHead(param);
		       zagtable1.setOffset(-15f);
  	        }

   	     document.add(zagtable1);
 	        document.add(newLine);
        } catch (Exception e) {e.printStackTrace();}
   }
//-------------------------------------------------------------------
//-------------------------------------------------------------------
   private void stampaj_trgovinu() {
	      // Prints the store title from w_siftrgs and w_naztrg, so citaj_trgovinu must run before
	      // it for the title to carry the right name. It does no page-break check of its own.
	      try{
	 	        BaseFont wtimes = BaseFont.createFont(fontpath,
	 	                "Cp1250", true); // Cp1250 --> Central European languages 	        
	 	        final Font cour4u = new Font(wtimes,4,Font.BOLD);
	 	        final Font cour10b = new Font(wtimes,12,Font.BOLD);
	 	        Paragraph newLine = new Paragraph("\n", cour4u);
	 	 	        newLine = new Paragraph("\n", cour4u);

  			    Table zagtable1 = this.getTableZaglavlje1();
 			    Cell cellz2 = new Cell(new Phrase(" ",cour10b));
 		    	zagtable1 = this.getTable();
 			    // The -85 offset pulls the title up toward the content above; the empty table
 			    // added next with offset 15 adds space after it.
 			    zagtable1.setOffset(-85f);
 			    document.add(newLine);
            cellz2 = new Cell(new Phrase(Fun.Convert("Trgovina  "+w_siftrgs+" - "+w_naztrg.trim()),cour10b));
		    cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);	
			cellz2.setColspan(3);	
			zagtable1.addCell(cellz2);			
 	        document.add(zagtable1);
 		    zagtable1 = this.getTable();
 	 	    zagtable1.setOffset(15f);
     	     document.add(zagtable1);
 	         document.add(newLine);
			 document.add(newLine);
	     } catch (Exception e) {e.printStackTrace();}

   }

   /**
    * Prints the supplier header: a title with the supplier code and name, the product, product
    * group and date ranges from the parameters, and the column header row. The name comes from
    * citaj_partnera for the current w_sifpart, so w_sifpart must be set before the call.
    */
   private void PageHead(String param[]) {
	       try
	        {
	 	        BaseFont wtimes = BaseFont.createFont(fontpath,
	 	                "Cp1250", true); // Cp1250 --> Central European languages 	        
		        final Font cour4u = new Font(wtimes,4,Font.BOLD);
		        final Font cour10 = new Font(wtimes,10,Font.NORMAL);
		        final Font cour10b = new Font(wtimes,10,Font.BOLD);
		        final Font cour_naslov_b = new Font(wtimes,14,Font.BOLD);
 	 	        Paragraph newLine = new Paragraph("\n", cour4u);
	 	 	        newLine = new Paragraph("\n", cour4u);

	 	        citaj_partnera();

		    Table tablenaslov = this.getTableNaslov();
 			    Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Kumulativ za dobavljača   "+w_sifpart+" - "+w_nazpart.trim()),cour_naslov_b));
			    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 	        tablenaslov.addCell(cellnaslov);
	 	    document.add(tablenaslov);       
	 	    
	 	    // Ranges are parsed from the parameters again on each call, so the header always shows
	 	    // the requested limits.
	 	    w_sifartod=Integer.parseInt(param[12]);
	 	    w_sifartdo=Integer.parseInt(param[13]);
	 	    w_robod=Integer.parseInt(param[14]);
	 	    w_robdo=Integer.parseInt(param[15]);
	 	    tablenaslov = this.getTableNaslov();
 			    cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+w_sifartod+" do  "+ w_sifartdo),cour10));
			    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 	        tablenaslov.addCell(cellnaslov);
 	 	        tablenaslov.setOffset(-10f);
	 	    document.add(tablenaslov);
	 	    
	 	    tablenaslov = this.getTableNaslov();
 			    cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "+w_robod+" do  "+ w_robdo),cour10));
			    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 	        tablenaslov.addCell(cellnaslov);
 	 	        tablenaslov.setOffset(-10f);
	 	    document.add(tablenaslov);
	 	    
 	          // Same dd.mm.yyyy split as in Report0; the dates are shown back as day.month.year.
 	          // with dots.
 	          String ddd=param[10].trim();
 	          String dday      =ddd.substring(    0, 2);
 	          String dmonth    =ddd.substring(    3, 5 );
 	          String dyear     =ddd.substring(    6);
 	          String   ddd_1        =param[11].trim();
 	          String   dday_1       =ddd_1.substring(    0, 2);
 	          String   dmonth_1     =ddd_1.substring(    3, 5 );
 	          String   dyear_1      =ddd_1.substring(    6);
 	 	        tablenaslov = this.getTableNaslov();
 			    cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10));
			    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	 	        tablenaslov.addCell(cellnaslov);
 	 	        tablenaslov.setOffset(-10f);
  	        document.add(tablenaslov);

 	         // An empty title table adds vertical space before the column header.
 	         tablenaslov = this.getTableNaslov();
 	 	     tablenaslov.setOffset(-10f);
  	         document.add(tablenaslov);
 	         document.add(newLine);
 			 document.add(newLine);

  			    // Column headers follow the six columns of red_liste in the same order; the \n
  			    // splits two-word labels over two lines.
  			    Table zagtable1 = this.getTableZaglavlje1();
 			    Cell cellz = new Cell(new Phrase(" ",cour10b));
 		    	cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"),cour10b));
		    	cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);	
 			    zagtable1.addCell(cellz);			
 		    	cellz = new Cell(new Phrase(Fun.Convert("Naziv"),cour10b));
		    	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);	
 			    zagtable1.addCell(cellz);			
 		    	cellz = new Cell(new Phrase(Fun.Convert("Količina"),cour10b));
		    	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
 			    zagtable1.addCell(cellz);			
 		    	cellz = new Cell(new Phrase(Fun.Convert("Nabavna\nvrijednnost"),cour10b));
		    	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
 			    zagtable1.addCell(cellz);			
 		    	cellz = new Cell(new Phrase(Fun.Convert("Rabat"),cour10b));
		    	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
 			    zagtable1.addCell(cellz);			
 		    	cellz = new Cell(new Phrase(Fun.Convert("Prosječna\n nab.cijena"),cour10b));
		    	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);	
 			    zagtable1.addCell(cellz);			
		        zagtable1.setOffset(-10f);
 		        document.add(zagtable1);
 	 	        document.add(newLine);
 	 	        document.add(newLine);

	        } catch (Exception e) {e.printStackTrace();}
    }

	/**
	 * Page footer: each page gets a small signature at the bottom left and "Strana N / " at the
	 * bottom right, followed by a template that later holds the total page count.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // Built-in Helvetica, not embedded; any failure here is ignored, leaving bf, cb
                // and template null.
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            }catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }

        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();
            String potpis = "Acme Soft Solutions";
		    float potpisfontsize = 4;
		    cb.setFontAndSize(bf, potpisfontsize);
            // Coordinates are in points from the bottom-left corner of the page.
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
            int pageN = writer.getPageNumber();
            String text = "Strana   " + pageN + "  /  ";
            cb.setFontAndSize(bf, 8);
            // Right-aligned at x 534, so the text ends where the template is placed next.
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
            cb.endText();
            // total page count is written into the template when the document closes
            cb.addTemplate(template, 534, 18);
            
        }

        /**
         * Runs once when the document closes, after the last page has ended. The count goes into
         * the single shared template, so every page shows the same total. The writer's page number
         * minus one is written, because at this point the number already counts one past the last
         * page.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber()-1));
            template.endText();
        }
    }

	//===============================================
	//===============================================
	  private boolean citaj_partnera(){
	     // Looks up the supplier name for w_sifpart and company w_poduzece into w_nazpart. When no
	     // row matches, a fixed message is stored; on a query error the previous name is kept. It
	     // always returns true.
	     String sql;

	     try{
 	        sql =       "select poduzece, "+
 	                    "       nazpart1 "+
		    	   	    "   from tpartner "+
		    			" where poduzece = ?"+
		    			" and   sifpart =  "+w_sifpart+
		    			" order by sifpart";
		    	  
		         PreparedStatement stmt_read = con.prepareStatement(sql);   
		         stmt_read.setString(1, w_poduzece.trim());
		         ResultSet rs = stmt_read.executeQuery();
		            
		     // Only the first row is read; the supplier code goes into the SQL text and the
		     // company is bound.
		     if(rs.next()) {
 		    	 try{
 		    	 w_nazpart = rs.getString("nazpart1");
 		    	 }
             catch(Exception sqle){
               w_nazpart = "Nema partnera";
              }
		     }
		     else {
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


	//===============================================
    private void citaj_artikal(){
		     // Uses the same pattern as citaj_partnera to put the product name of w_sifart into
		     // w_nazart, once for each product line. With no match a fixed message is stored; on
		     // an error the previous name stays.
		     String sql;

		     try{
	 	        sql =       "select poduzece, "+
	 	                    "       nazart "+
			    	   	    "   from tartikli "+
			    			" where poduzece = ?"+
			    			" and   sifart =  "+w_sifart+
			    			" order by sifart";
			    	  
			         PreparedStatement stmt_read = con.prepareStatement(sql);   
			         stmt_read.setString(1, w_poduzece.trim());
			         ResultSet rs = stmt_read.executeQuery();
			            
			     if(rs.next()) {
	 		    	 try{
		 		    	 w_nazart = rs.getString("nazart");
			 		    }
		             catch(Exception sqle){
		               w_nazart = "Nema artikla";
		              }
			     }
			     else 
			    	 w_nazart = "Nije našao artikal";

			     rs.close();
			     stmt_read.close();
			     }
		    catch(Exception sqle){
		        sqle.printStackTrace();  
		        System.out.println(sqle.getMessage());
		    }
	}
	   
	  
	//===============================================
	//===============================================
	  private boolean citaj_trgovinu(){
	     // Finds the name of store w_siftrgs by joining ttrgovin to tpartner on sifpart, both for
	     // company w_poduzece, and stores it in w_naztrg. With no match a fixed message is stored.
	     // It always returns true.
	     String sql;

	     try{
 	        sql =       "select t1.poduzece, "+
 	                    "       t1.siftrg  , "+
 	                    "       t1.sifpart , "+
 	                    "       t2.nazpart1 "+
		    	   	    "   from ttrgovin t1 "+
		    	   	    " ,tpartner t2 where t1.poduzece = ?"+
		    	   	    " and   t2.poduzece = ?"+
		    			" and   t1.siftrg   = ?"+
		    			" and   t1.sifpart = t2.sifpart "+
		    			" order by 1,2";
		    	  
		         PreparedStatement stmt_read = con.prepareStatement(sql);   
		         stmt_read.setString(1, w_poduzece.trim());
		         stmt_read.setString(2, w_poduzece.trim());
		         stmt_read.setInt(3, w_siftrgs);
		         ResultSet rs = stmt_read.executeQuery();
		            
		     if(rs.next()) {
 		    	 try{
 		    	 // name cut to 35 characters; shorter names are taken whole
 		    	 w_naztrg = rs.getString(4).substring(0,35);
 		    	 }
             catch(Exception sqle){
               w_naztrg = rs.getString(4);
              }
		     }
		     else {
		    	 w_naztrg = "Trgovina misteriozno nestala!";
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

}
