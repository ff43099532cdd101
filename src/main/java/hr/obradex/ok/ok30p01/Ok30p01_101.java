/*
 * Builds a one-document income report ("P R I H O D") as a PDF from database rows chosen by
 * command-line arguments, then passes the finished file to Fun.run. The constructor reads settings
 * from IniXml.opcije and the nine positional arguments, creates a temporary PDF in the configured
 * directory and opens an A4 iText document, then calls Report0. Report0 opens the JDBC connection
 * kept in con and runs one joined query. It fills the header fields from the first row and adds
 * one table per item row, calling PageHead at the start and after each page break. PageHead and
 * GetNazivOJ read those shared fields and con, so they work only after Report0 has connected and
 * loaded the first row.
 */
package hr.obradex.ok.ok30p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Single-use report object: all of the work runs inside the constructor, and the fields carry
 * state between Report0, PageHead and GetNazivOJ.
 */
public class Ok30p01_101 {

	/**
	 * Every table is added to this document, and it must be opened before Report0 runs because
	 * Report0 and PageHead add content straight away.
	 */
	Document document = null;
	/**
	 * Used only for fitsPage checks, which decide when Report0 starts a new page and repeats the
	 * header.
	 */
	PdfWriter writer;
	String databaseDirectory = ""; 
	/**
	 * First set to pdfDirectory + naziv_liste + ".pdf", then replaced by the canonical path of the
	 * temporary file if creating it succeeds; the writer and Fun.run both use the final value.
	 */
	String sNameOfPdf = "";
	String acrobatpath="";
	String pdfDirectory="";
	/**
	 * The four connection settings come from the XML options and are used in Report0 to open con.
	 */
	String dbDriver = "";                         
	String dbUrl = "";                         
	String dbUser = "";                           
	String dbPassword = "";
	String dateFormat = "";
	String logoFile = "";
	String logoX="";
	String logoY="";
	String logoposX="";
	String logoposY="";
	String logoposXr="";
	String logoposYr="";
	String logoOfset="";
	String fontpath = "";
	String fontpathb = "";

	/**
	 * Parsed from logoOfset in the constructor with Float.parseFloat.
	 */
	float   F_logoOfset=0F;

	/**
	 * Opened in Report0 and reused by GetNazivOJ for every page header. The constructor closes it
	 * after the document is closed, or Report0 closes it when a BMException ends the report.
	 */
	Connection con;
	
	/**
	 * Prefix for File.createTempFile, which needs at least three characters; "Prihod_" has seven.
	 */
	String naziv_liste = "Prihod_";

	/**
	 * The w_ fields hold the positional arguments as strings. The item query binds w_poduzece,
	 * w_godina and w_brodok, and the page header looks up the name of w_trgovina.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_brodok = "0";
	String w_veza = "0";
	String w_filter = "";

    /**
     * Pattern used when dates are printed; the dateFormat value read from the options is not
     * applied to the printed dates.
     */
    String stdateFormat = "dd.MM.yyyy";
    
	/**
	 * Header totals taken from the first row: cash, giro and their sum, e.g. 100.00 + 50.00 gives
	 * d_konsum 150.00.
	 */
	double d_gotovina=0.0;
	double d_ziro=0.0;
	double d_konsum=0.0;
	
	/**
	 * Drinks split by cash and giro, with d_picesum as their sum.
	 */
	double d_picegot=0.0;
	double d_piceziro=0.0;
	double d_picesum=0.0;
	
	/**
	 * Food split by cash and giro, with d_hrasum as their sum.
	 */
	double d_hragot=0.0;
	double d_hraziro=0.0;
	double d_hrasum=0.0;
	
	/**
	 * Drinks sum plus food sum, e.g. 150.00 + 250.00 = 400.00, printed on the "Ukupno :" line of
	 * every page header.
	 */
	double d_ukupno=0.0;
	
	/**
	 * Values of the item row currently being printed; d_iznos is derived from quantity times
	 * price.
	 */
	double d_kolicina=0.0;
	double d_cijena=0.0;
	double d_iznos=0.0;
	
	/**
	 * Running total of the printed d_iznos values, shown in the footer row after all items.
	 */
	double sveukupno=0.0;
	
	/**
	 * Document header values from the first result row, repeated by PageHead on every page.
	 */
	long brodok = 0;
	long veza=0;
	String dokument="";
	Date datdok=null;
	int sifkis=0;
	String nazkis="";
	
	/**
	 * Item columns of the current row.
	 */
	int redbr=0;
	int sifart=0;
	String nazjel="";
	String jm="";


	/**
	 * Expects at least nine arguments, read by position; with fewer, args[n] throws
	 * ArrayIndexOutOfBoundsException, which leaves the constructor and is reported by main.
	 */
	public Ok30p01_101 (String[] args){
    	
		try{
			// Loads the options; a failure is only printed, and the reads below still run.
			IniXml.IniXml();
		}
		catch( Exception  ep ) {
			ep.printStackTrace();
		}

		//*** Pročitaj XML
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver     = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl        = IniXml.opcije.get("dbUrl", "N/A");
		dbUser       = IniXml.opcije.get("dbUser", "N/A");
		dbPassword    = IniXml.opcije.get("dbPassword", "N/A");
		// Unlike the other settings, the date format has a real pattern as its fallback.
		dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		// Order is fixed: company, level, warehouse, shop, year, status, operator, document
		// number, link.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status= args[5];	
		w_operater = args[6];
		w_brodok = args[7];	
		w_veza = args[8];

		// Fallback file name, kept if creating the temporary file below fails.
		sNameOfPdf= new StringBuilder(pdfDirectory).append(naziv_liste).append(".pdf").toString();
		
		File pdfDirFile=new File(pdfDirectory);
		File pdfFile=new File(naziv_liste);
		try{
		// createTempFile inserts a generated part between prefix and suffix, so repeated runs
		// write to new files instead of overwriting one another.
		pdfFile=File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
		sNameOfPdf=pdfFile.getCanonicalPath();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Logo and font settings; the font paths are what PageHead and Report0 pass to
		// BaseFont.createFont.
		logoFile= IniXml.opcije.get("logoFile", "N/A");
		logoX=IniXml.opcije.get("logoX", "N/A");     //širina logoa
		logoY= IniXml.opcije.get("logoY", "N/A");	   //visina logoa	

		logoposX=IniXml.opcije.get("logoposX", "N/A");
		logoposY= IniXml.opcije.get("logoposY", "N/A");
		logoposXr=IniXml.opcije.get("logoposXr", "N/A");
		logoposYr= IniXml.opcije.get("logoposYr", "N/A");
		logoOfset= IniXml.opcije.get("logoOfset", "N/A");

		fontpath= IniXml.opcije.get("fontpath", "N/A");     
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");	   		
		
        // A value that is not a number makes parseFloat throw NumberFormatException; it is not
        // caught here, so it leaves the constructor and main shows the error.
        F_logoOfset=Float.parseFloat(logoOfset);

		try {
			   
			   // A4 page with 26-point left and right margins and 25-point top and bottom margins.
			   document = new Document(PageSize.A4,26,26,25,25);
			   writer = PdfWriter.getInstance(document, new FileOutputStream (sNameOfPdf));
		       			   
			   // The page event handler is registered before open() so that it applies from the
			   // first page.
			   Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			   writer.setPageEvent (events);
	
			   document.addAuthor("Primjer Soft d.o.o.");
			   document.addCreator("Ok.java ver. 1.00");
			   document.addSubject("Listanje prihoda");
			   
			   // The document must be open before Report0 adds any table.
			   document.open();
						   
			   Report0();
				      
			   // Closing flushes and finishes the PDF file; this must happen before Fun.run
			   // receives its path.
			   document.close();
			 
			   try {
				    // con is set in Report0; if the connection was never made, the exception here
				    // is only printed and the file is still handed on.
				    con.close();
			   } catch (Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
			   }
			   String [] ppp={sNameOfPdf};
			   // Receives the finished file path as its only argument.
			   Fun.run(ppp);
			   
		} catch( BMException ep ) {
			// Report errors, such as "Nema podataka za listanje." when the query returns no rows,
			// are shown in a dialog; the document is then not closed and Fun.run is skipped.
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}

    
	}

	/**
	 * Connects, loads the header from the first row, then writes the page header, one table per
	 * item row and a footer with the grand total. A BMException closes con and is rethrown, while
	 * any other exception is only printed, after which the constructor continues with closing the
	 * document.
	 */
	private void Report0() throws BMException 
	{		        
        try  {
            
        	String strsql="";

    		// Item rows of tizda_ok for one company, year and document number, in redbr order.
    		// Left joins keep items that lack a customer name, summary or dish name, and coalesce
    		// turns missing summary amounts into 0.0 so the header totals still print.
    		strsql=new StringBuilder("select t1.brodok, ")
    				               .append(      "t1.veza, ")
    				               .append(      "t1.dokument, ")
    				               .append(      "t1.datdok,  ")
    				               .append(      "t1.sifkis, ")
    				               .append(      "t2.nazkis, ")
    				               
    				               .append(      "coalesce(t3.piceziro,0.0) as piceziro, ")
    				               .append(      "coalesce(t3.hraziro,0.0)  as hraziro, ")
    				               .append(      "coalesce(t3.picegot,0.0)  as picegot, ")
    				               .append(      "coalesce(t3.hragot,0.0)   as hragot, ")
    				               .append(      "coalesce(t3.ukuziro,0.0)  as ukuziro, ")
    				               .append(      "coalesce(t3.ukugot,0.0)   as ukugot, ")
    				              
    				               .append(      "t1.redbr, ")
    				               .append(      "t1.sifart, ")
    				               .append(      "t4.nazjel, ")
    				               .append(      "t4.jm, ")
    				               .append(      "t1.kolicina, ")
    				               .append(      "t1.cijena ")
    				  .append(" from tizda_ok t1 left join tkis t2 on ")
                    .append(" 				                t2.poduzece = t1.poduzece and ") 
                    .append(" 				        t2.sifkis   = t1.sifkis ") 
                    .append("           left join tizdas_ok t3  on ")
                    .append("                             t3.poduzece = t1.poduzece and ")
                    .append("                     t3.godina   = t1.godina   and ")
                    .append("                     t3.veza     = t1.veza ")
    				 				           				                
				    .append("           left join tjelo t4 on ")
				    .append(" 				                t4.poduzece=t1.poduzece and ") 
				    .append(" 			                    t4.godina=t1.godina     and ") 
				    .append("                               t4.sifjel=t1.sifart ")
                    .append(" where t1.poduzece = ? ") 
                    .append("   and t1.godina   = ? ")
                    .append("   and t1.brodok   = ? ")
                    .append(" order by t1.redbr").toString();     
            
            // Loads the driver class by the configured name before DriverManager is asked for a
            // connection.
            try {
    		  String databaseDriverName = dbDriver;
    		  Class.forName(databaseDriverName).newInstance();

		      // Stored in the field so that GetNazivOJ and the constructor can use the same
		      // connection.
		      con = DriverManager.getConnection( dbUrl, dbUser,  dbPassword);
            } catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				// Rewrapped as BMException so that the constructor shows the message in a dialog.
				throw new BMException(sqle.getMessage());
			}

            // The scrollable result set type is required by rs.beforeFirst() below. If the
            // connection failed above, the report has already ended with a BMException carrying
            // the original message.
            PreparedStatement stmt = con.prepareStatement(strsql,
		             		            ResultSet.TYPE_SCROLL_INSENSITIVE,
		             		            ResultSet.CONCUR_READ_ONLY);
            // Values are bound in the order of the placeholders: company, then year, then document
            // number.
            stmt.setString(1, w_poduzece);
            stmt.setString(2, w_godina);
            stmt.setString(3, w_brodok);
		    
            // The result set is read twice: once for the header values, then once more for the
            // item loop.
            ResultSet rs = stmt.executeQuery();        
            
            // An empty result stops the report here; the catch below closes con and rethrows the
            // message.
            if( ! rs.next() )
            	throw new BMException( Fun.Convert("Nema podataka za listanje.") );

                // header values are taken from the first row
                d_gotovina=Fun.myGetDouble(rs,"ukugot");
                // Each summary amount is read from the first row only, even if later rows carry
                // other values.
                d_ziro=Fun.myGetDouble(rs,"ukuziro");
                // Cash plus giro, e.g. 120.00 + 80.00 = 200.00, printed under "Kontrolna suma".
                d_konsum=d_gotovina+d_ziro;
                
                d_picegot=Fun.myGetDouble(rs,"picegot");
                d_piceziro=Fun.myGetDouble(rs,"piceziro");
                d_picesum=d_picegot+d_piceziro;
                
                d_hragot=Fun.myGetDouble(rs,"hragot");
                d_hraziro=Fun.myGetDouble(rs,"hraziro");
                d_hrasum=d_hragot+d_hraziro;
                
                // Taken from the drinks and food sums, not from d_konsum, so the header can show
                // two different totals.
                d_ukupno=d_picesum+d_hrasum;
            
                brodok=Fun.myGetLong(rs,"brodok");
                veza=Fun.myGetLong(rs,"veza");
                dokument=Fun.myGetString(rs,"dokument");
                datdok=Fun.myGetDate(rs,"datdok");
                sifkis=Fun.myGetInt(rs,"sifkis");
                nazkis=Fun.myGetString(rs,"nazkis").trim();
                
            // rewind so the item loop starts from the first row again
            rs.beforeFirst();
            
            // Reset before the loop so the footer holds only this run's items.
            sveukupno=0;
            
           	// Fonts use the Cp1250 encoding and are embedded (third argument true), so that
           	// letters such as č and ž print with the given font files.
           	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
           	BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
           	
           	Font times8=new Font(wtimes,8,Font.NORMAL);
           	Font times9b=new Font(wtimesb,9,Font.BOLD);
           	
            // Two fixed decimals with grouping, e.g. 1234567.5 becomes "1,234,567.50" with the
            // default locale's symbols.
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
       
            Cell cell=null;
        	Table datatable=null;

            // The header for the first page is written before any item row.
            PageHead();
            
            while (rs.next()){
                
            	redbr=Fun.myGetInt(rs,"redbr");
                sifart=Fun.myGetInt(rs,"sifart");
           		nazjel=Fun.myGetString(rs,"nazjel").trim();
           		jm=Fun.myGetString(rs,"jm");
           		d_kolicina=Fun.myGetDouble(rs,"kolicina");
           		d_cijena=Fun.myGetDouble(rs,"cijena");
           		// Row value is quantity times price passed through Fun.round with 2, e.g. 3 ×
           		// 12.50 = 37.50.
           		d_iznos=Fun.round(d_kolicina*d_cijena,2);
           		
                // Each row gets its own seven-column table, so that each row can be checked for
                // fit and moved to a new page on its own.
                datatable=getTable();

           		// Seven cells in the same order as the column headings that PageHead writes.
           		cell = new Cell(new Phrase(""+redbr, times8)); 
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
           		cell = new Cell(new Phrase(""+sifart, times8)); 
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
           		cell = new Cell(new Phrase(new StringBuilder(" ").append(nazjel).toString(), times8)); 
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
           		cell = new Cell(new Phrase(jm, times8)); 
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
           		cell = new Cell(new Phrase(fiznos.format(d_kolicina), times8)); 
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
           		cell = new Cell(new Phrase(fiznos.format(d_cijena), times8)); 
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
           		cell = new Cell(new Phrase(fiznos.format(d_iznos), times8)); 
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                
                // The footer total adds up the same d_iznos values that are printed in the last
                // column.
                sveukupno=sveukupno+d_iznos;
                
                // fitsPage with a margin of 5 checks for space on the current page; otherwise a
                // new page is started and the header is repeated before the row.
                if (writer.fitsPage(datatable,5)){ 
                	document.add(datatable);
               } else {
                  document.newPage();
                  PageHead();
                  document.add(datatable);
               }
                
            }
            
            // Footer table, placed slightly tighter against the last item row than the default
            // offset.
            datatable=getTable();
            datatable.setOffset(-4F);
           	cell = new Cell(new Phrase("U K U P N O   :", times9b)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            // The label spans the first six columns, so the total falls in the seventh column
            // under "Vrijednost".
            cell.setColspan(6);
            cell.setBorder(Cell.TOP);
            cell.setLeading (12);
            datatable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(sveukupno), times9b)); 
            cell.setBorder(Cell.TOP);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading (12);
            datatable.addCell(cell);
            
            // Checked without a margin, so the total moves to a new page, with a repeated header,
            // only when it does not fit at all.
            if (writer.fitsPage(datatable)){ 
            	document.add(datatable);
           } else {
              document.newPage();
              PageHead();
              document.add(datatable);
           }
            	
            
            
            // Statement and result set are closed only on success; con stays open for the
            // constructor to close.
            rs.close();
            stmt.close();
        	
        } catch( BMException ep ) {
        	// con is closed here because the constructor's own close call is skipped when this
        	// exception reaches it.
        	try { if (con != null) con.close(); } catch (Exception ce) { ce.printStackTrace(); }
        	throw new BMException(ep.getMessage()); 	
        } catch (Exception e) {
        	e.printStackTrace();
		}   

    
	}
	
	/**
	 * Returns a new borderless seven-column table. Its relative widths add up to
	 * 7+6+31+11+15+15+15 = 100 and it spans the full width, so every table added to the page lines
	 * its columns up with the others.
	 */
	private Table getTable() throws BadElementException, DocumentException{

		Table datatable = new Table(7);
    	// Default vertical offset; Report0 and PageHead override it for the footer and the column
    	// headings.
    	datatable.setOffset(-6F);

		float headerwidths[] = {7,6,31,11,15,15,15};

		datatable.setPadding(0);
		datatable.setSpacing(2);

		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
  
		// Empty cells are added to fill incomplete rows, so a row with fewer cells still takes the
		// full width.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		// No borders by default; the column headings and the footer set their lines explicitly.
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;		
	}

    /**
     * Writes the page header, the header fields, the amount summary and the column headings, using
     * fields that Report0 loaded from the first row. It also calls GetNazivOJ, so it queries con
     * on every page. Any exception is only printed, leaving that page without the rest of its
     * header while the report continues.
     */
    private void PageHead() 
	{
        try {

           	   
           	// Fonts are created again on each call with the same encoding and embedding settings
           	// as in Report0.
           	BaseFont wtimes 	= BaseFont.createFont(fontpath, "Cp1250", true);
           	BaseFont wtimesb    = BaseFont.createFont(fontpathb, "Cp1250", true);
           	
           	Font times8 	= new Font(wtimes,8,Font.NORMAL);
           	Font times9    	= new Font(wtimes,9,Font.NORMAL);
           	Font times8b    = new Font(wtimesb,8,Font.BOLD);
           	Font times9b    = new Font(wtimesb,9,Font.BOLD);
   			Font times12b   = new Font(wtimesb,12,Font.BOLD);

            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            
            // Common line spacing for the header rows; the "Ukupno" row uses this value plus 1.
            float hdlead=9F;

           	Table tablenaslov=getTable();
           	
           	Cell cellnaslov=null;
           	Cell cell=null;
           	
           	// Unit name on the left over 4 columns and today's date on the right over 3, filling
           	// all seven columns.
           	cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina), times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(4);
            tablenaslov.addCell(cell);        
           	cell = new Cell(new Phrase(Fun.FormatDate (new Date(),stdateFormat), times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(3);
            tablenaslov.addCell(cell);        
            document.add(tablenaslov);
            
            tablenaslov=getTable();
        	// Empty full-width row used only as vertical space.
        	cell = new Cell(new Phrase("", times8b)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(7);
            tablenaslov.addCell(cell);        
            document.add(tablenaslov);

            tablenaslov=getTable();
            cellnaslov = new Cell(new Phrase( "P R I H O D",times12b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellnaslov.setColspan(7);
            cellnaslov.setLeading (12);
 		    tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);
            
            // In each label/value row the column spans add up to seven, e.g. 2 + 1 + 2 + 1 + 1 for
            // the document number and link row.
            tablenaslov=getTable();
        	cell = new Cell(new Phrase("Redni broj :", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase(""+brodok, times9b)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase("", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase("Veza :", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase(""+veza, times9b)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase("Broj dokumenta :", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase(dokument, times9b)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase("", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase("Datum dokumenta:", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase(Fun.FormatDate(datdok,stdateFormat), times9b)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase("K. isprava :", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	// Customer code and name share the last five columns, so a long name can wrap within
        	// them.
        	cell = new Cell(new Phrase(sifkis+" "+nazkis, times9b)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(5);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
            
        	// Empty full-width row separating the document fields from the amount block.
        	cell = new Cell(new Phrase("", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(7);
            tablenaslov.addCell(cell);

        	// The amount block keeps three empty columns, then a label column and three amount
        	// columns; this title row spans "U gotovini" over the label and cash columns so that
        	// it ends above the cash amounts.
        	cell = new Cell(new Phrase("", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase("U gotovini", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(2);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase("Preko \u017eiro ra\u010duna", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase("Kontrolna suma", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);

            
        	cell = new Cell(new Phrase("", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	// Row with the overall cash, giro and control-sum amounts.
        	cell = new Cell(new Phrase("Ukupan promet:", times8)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase(fiznos.format(d_gotovina), times9b)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase(fiznos.format(d_ziro), times9b)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase(fiznos.format(d_konsum), times9b)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);

            
        	cell = new Cell(new Phrase("", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	// Drinks row, laid out the same as the overall row.
        	cell = new Cell(new Phrase("Pi\u0107e :", times8)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase(fiznos.format(d_picegot), times9b)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase(fiznos.format(d_piceziro), times9b)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase(fiznos.format(d_picesum), times9b)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);

            
        	cell = new Cell(new Phrase("", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	// Food row, laid out the same as the overall row.
        	cell = new Cell(new Phrase("Hrana :", times8)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase(fiznos.format(d_hragot), times9b)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase(fiznos.format(d_hraziro), times9b)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase(fiznos.format(d_hrasum), times9b)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);

            
        	// Five empty columns, then the label and the sum of drinks and food, with one point
        	// more line spacing.
        	cell = new Cell(new Phrase("", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(5);
            cell.setLeading (hdlead+1F);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase("Ukupno :", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading (hdlead+1F);
            tablenaslov.addCell(cell);
        	cell = new Cell(new Phrase(fiznos.format(d_ukupno), times9b)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading (hdlead+1F);
            tablenaslov.addCell(cell);

            
        	cell = new Cell(new Phrase("", times9)); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(7);
            cell.setLeading (hdlead);
            tablenaslov.addCell(cell);

            
        	// The whole header block is added as one table.
        	document.add(tablenaslov);
            
           	// Column headings have top and bottom borders and use the same widths as the item
           	// rows, so they stand over their columns.
           	Table zagtable1=getTable();            
        	zagtable1.setOffset(-2F);
        	
           	Cell cellz=null;
           	
           	cellz= new Cell(new Phrase("Red.br.", times8b)); 
           	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           	cellz.setBorder(Cell.TOP|Cell.BOTTOM);
           	cellz.setLeading (hdlead);
           	zagtable1.addCell(cellz);
           	cellz= new Cell(new Phrase("\u0160ifra", times8b)); 
           	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	cellz.setBorder(Cell.TOP|Cell.BOTTOM);
           	cellz.setLeading (hdlead);
           	zagtable1.addCell(cellz);
           	cellz= new Cell(new Phrase(" Naziv jela", times8b)); 
           	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
           	cellz.setBorder(Cell.TOP|Cell.BOTTOM);
           	cellz.setLeading (hdlead);
           	zagtable1.addCell(cellz);
           	cellz= new Cell(new Phrase("JM", times8b)); 
           	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           	cellz.setBorder(Cell.TOP|Cell.BOTTOM);
           	cellz.setLeading (hdlead);
           	zagtable1.addCell(cellz);
           	cellz= new Cell(new Phrase("Koli\u010dina", times8b)); 
           	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           	cellz.setBorder(Cell.TOP|Cell.BOTTOM);
           	cellz.setLeading (hdlead);
           	zagtable1.addCell(cellz);
           	cellz= new Cell(new Phrase("Cijena", times8b)); 
           	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           	cellz.setBorder(Cell.TOP|Cell.BOTTOM);
           	cellz.setLeading (hdlead);
           	zagtable1.addCell(cellz);
           	cellz= new Cell(new Phrase("Vrijednost", times8b)); 
           	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           	cellz.setBorder(Cell.TOP|Cell.BOTTOM);
           	cellz.setLeading (hdlead);
           	zagtable1.addCell(cellz);
            document.add(zagtable1);
            
        } catch (Exception e) {
			e.printStackTrace();
		}   

    }

	/**
	 * Returns the trimmed nazorgj of unit oj for the company at level 10, or an empty string when
	 * there is no row. It needs con to be open already, and any error becomes a BMException
	 * carrying the message.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException{
		String naziv = "";
		try {				
			String sql = new StringBuilder("select nazorgj ").append(" from torgjed ")
			.append(" where        poduzece = ? ")
			.append("   and nivoorg  = 10")
			.append("   and siforgj  = ? ").toString();
			
			// The statement is prepared anew on every call, which happens once per page header.
			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs  = stmt_read.executeQuery ();
			
			if( rs.next() ) 
				{naziv = Fun.myGetString( rs, "nazorgj").trim();}
			else
				naziv = "";
	
			rs.close();
			stmt_read.close();
			return naziv;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage()); 
		}
	}

   	/**
   	 * Running the constructor produces the whole report; the object is not used for anything else.
   	 */
   	public static void main(String args[])
   	{
   		try {
   			Ok30p01_101 m = new Ok30p01_101(args);

   			try {
   				m.wait(1);
   			} catch (Exception e) {
   			}  
   		}
   		catch( Exception e )
   		{
   			e.printStackTrace();
   			// Errors that leave the constructor, such as too few arguments, are printed and shown
   			// in a dialog.
   			Fun.ErrDialog(null, e.getLocalizedMessage());
   		}


   	}

}
