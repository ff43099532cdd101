/*
 * Builds a PDF recap of terminal lists for one store over a date range and hands the finished file
 * to Fun.run. The constructor reads positional arguments and IniXml options, creates a uniquely
 * named PDF in pdfDirectory, opens the shared static document and writer with a page-event helper,
 * then runs Report0 and closes the document. Report0 queries the lists, writes one six-column
 * table per result row, and calls PageHead at the start and whenever a row would not fit on the
 * current page. PageHead prints the title, the date range, the store line and the column headers,
 * while MyPageEvents draws each page footer and fills in the total page count when the document
 * closes.
 */
package hr.obradex.mpvp.mp60p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * All work happens inside the constructor, so creating an instance produces the report and passes
 * it on.
 */
public class Mp60p02_5{
	
 	/**
 	 * Static and shared by every instance; Report0, PageHead, stampaj_trgovinu and the page events
 	 * all add to this one document, which the constructor creates and closes.
 	 */
 	static Document document = null;
    /**
     * Also static; Report0 uses it for fitsPage checks and the page events receive it for page
     * numbers.
     */
    static PdfWriter writer;
    
    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
	public String logoFile ="";
	public String logoX ="";
	public String logoY ="";
	public String logoposX ="";
	public String logoposY ="";
	public String logoOfset ="";
	public String fontpath ="";
	public String potpisfontpath ="";
	/**
	 * Parsed from the logoOfset option and used as the default vertical offset of every title
	 * table.
	 */
	public float F_logoOfset;
    //
  	public Connection con;
 	/**
 	 * Used as the prefix of the generated PDF file name.
 	 */
 	public String naziv_cjenika="Rekapitulacija-sa-terminala_";
 	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	public String w_ddd="";
	public String w_dday="";
	public String w_dmonth="";
	public String w_dyear="";
	public String w_nazmje="";
	public String w_nazpart="";
	public String w_naziv_kase="";
	public String w_naztrg="";
	/**
	 * Filter on t1.sifra; 0 means every list type.
	 */
	public int w_tipliste=0;
	/**
	 * Filter on t1.status; 99 means every status.
	 */
	public int w_status_liste=0;
	public String w_datumod="";
	public String w_datumdo="";
	/**
	 * Filter on t1.sifpart, read from args[11]; 0 means every partner.
	 */
	public int w_sifpart=0;
	public int w_sumav=0;
	
	/**
	 * Chooses the row offset: true gives the first row after a header a 5 point gap, false pulls
	 * later rows up by 10; PageHead sets it back to true.
	 */
	boolean  prviProlaz=true; 
	
    /**
     * Indexes 0 to 10 are read here and Report0 also reads args[11], so callers must pass at least
     * twelve arguments; non-numeric args[7] or args[10] throw NumberFormatException out of the
     * constructor, because these lines are outside any try.
     */
    public Mp60p02_5(String[] args){
    	
     	w_poduzece  = args[0];
     	w_nivo      = args[1];
     	w_skladiste = args[2];
     	w_trgovina  = args[3];
     	w_godina    = args[4];
     	w_status    = args[5];
     	w_operater  = args[6];
     	w_tipliste  = Integer.parseInt(args[7]);
     	w_datumod    = args[8];
     	w_datumdo    = args[9];
     	w_status_liste = Integer.parseInt(args[10]);

		//
		// citaj ini.xml parametre i podesi opcije prema njima
     	try { IniXml.IniXml();
 		 } catch (Exception ep) {
 		        // A failed load is only printed; the option reads below still run.
 		        ep.printStackTrace();
 		 }
		// Each lookup passes N/A as the value to return when the option is absent.
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// 
		sNameOfPdf=pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
		// asignisi file handle na sNameOfPdf
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		
		try {
			// createTempFile creates an empty file named prefix, generated unique part, .pdf
			// inside pdfDirectory, so repeated runs write separate files.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
        //
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Outside any try, so a missing logoOfset (the N/A fallback) throws NumberFormatException
		// from the constructor.
		F_logoOfset=Float.parseFloat(logoOfset);
		
		try {
			// A4 portrait with 26 point left and right margins and 25 point top and bottom
			// margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25); //portrait
			// step 3: creation of a writer that listens to the document
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			//Event za footere
			MyPageEvents events = new MyPageEvents();
			// Registered before document.open so onOpenDocument runs and creates the footer font
			// and template that onEndPage needs.
			writer.setPageEvent(events);
			
			// Dodavanje metapodataka u PDF datoteku
			document.addAuthor("Acme Software d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapitulacija listi sa terminala (Mp60p02_5) "));
			// step 4: open the document
			document.open();
			// Report0 catches its own exceptions, so close is reached even when the report fails
			// midway.
			Report0(args);	
			// step 5: close the document
			document.close();
	        String[] ppp = { sNameOfPdf };
	        // Runs only after close, so Fun.run receives the path of a complete PDF.
	        Fun.run(ppp);
	      }
		catch (Exception e) {
			// Failures while opening or writing are printed and the constructor returns normally.
			e.printStackTrace();
		}
	} 
   
   //  
    private void Report0(String[] args) {

		try {
	 		Table datatable;
				prviProlaz=true;						 
				//
		     	w_poduzece  = args[0];
		     	w_nivo      = args[1];
		     	w_skladiste = args[2];
		     	w_trgovina  = args[3];
		     	w_godina    = args[4];
		     	w_status    = args[5];
		     	w_operater  = args[6];
		     	w_tipliste  = Integer.parseInt(args[7]);
		     	w_datumod    = args[8];
		     	w_datumdo    = args[9];
		     	w_status_liste = Integer.parseInt(args[10]);
				//
				String ddd=args[8].trim();
				String dday=ddd.substring(0, 2);
				String dmonth=ddd.substring(3, 5);
				String dyear=ddd.substring(6);
				//
				String ddd_1=args[9].trim();
				String dday_1=ddd_1.substring(0, 2);
				String dmonth_1=ddd_1.substring(3, 5);
				String dyear_1=ddd_1.substring(6);
				// Partner filter comes only from the twelfth argument.
				w_sifpart=Integer.parseInt(args[11]);
				// 
				con=IniXml.getConnection();
				//
		        BaseFont wtimes  = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
		        Font cour8  = new Font(wtimes,8,	Font.NORMAL);
		        Font cour10b  = new Font(wtimes,12,	Font.BOLD);
		        Font cour10  = new Font(wtimes,10,	Font.NORMAL);
				Cell cell = null;
				//
				citaj_trgovinu();
				//
				String w_where="";
				// Filters are appended as literal SQL fragments from int fields, e.g. status 2,
				// type 0, partner 15 gives " and t1.status = 2 and t1.sifpart = 15"; a 0 (or 99
				// for status) leaves that filter out.
				if(w_status_liste != 99) w_where="   and   t1.status = "+w_status_liste;
				if(w_tipliste != 0)      w_where=w_where+ "   and   t1.sifra  = "+w_tipliste;
				if(w_sifpart  != 0)      w_where=w_where+ "   and   t1.sifpart  = "+w_sifpart;
				// upit za liste sa terminala u zadanom razdoblju
				String sql =" select  "
						  + "        t1.datum  ,"
						  + "       t1.broj_liste  ,"
						  + "       t1.opis        ,"
						  + "       t1.status      ,"
						  + "       t1.operater    ,"
						  + "       t1.tip_obrade  ,"
						  + "       t1.brdok       ,"
						  + "       t1.sifra       ,"
						  + "       t1.sifpart     ,"
						  + "       t3.naziv       ,"
						  + "       t2.nazdok      ,"
						  + "       t3.naziv       ,"
						  + "       t4.nazpart1    " 
						  + "       from t_tliste_gla t1 "
						  + "   left join tvrdokum t2 on t1.poduzece = t2.poduzece  and  t1.tip_obrade = t2.sifdok "  
						  + "   left join tpartner t4 on t1.poduzece = t4.poduzece  and  t1.sifpart = t4.sifpart " 
						  + "   left join t_tip_liste t3 on t1.sifra = t3.sifra "
						  + " where t1.poduzece   = ?"
					  + "   and   t1.siftrg   = ?"
					  + "   and   t1.datum between  ? and ? "
					  + w_where
					  + " order by  sifpart asc , datum desc, broj_liste desc "
					   ;
			Fun.MyDebug(sql);
			//

			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Binds company, store and the two trimmed date arguments as strings; BETWEEN includes
			// both bounds.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_trgovina);
			stmt.setString(3, ddd);
			stmt.setString(4, ddd_1);
		    ResultSet rs      = stmt.executeQuery();
			DecimalFormat nmf = new DecimalFormat("###,##0.00");
			// zaglavlje
				PageHead(args);
				w_sumav=0;
				while(rs.next()){
		 			// A fresh table per row lets each row be tested with fitsPage and moved to a
		 			// new page on its own.
		 			datatable = getTable();
					String addd=Fun.myGetString(rs, "datum");
					// Expects the database date as text with year at 0-4, month at 5-7 and day
					// from 8, and prints it day first; a shorter string throws, which the outer
					// catch prints, ending the rows early.
					String adyear=addd.substring(0, 4);
					String admonth=addd.substring(5, 7);
					String adday=addd.substring(8);		    
					// datum i broj liste
					cell = new Cell(new Phrase(adday+"."+admonth+"."+adyear+"." , cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("" + Fun.myGetInt(rs, "broj_liste"), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					// sifra i naziv  partnera
					cell = new Cell(new Phrase("" + Fun.myGetInt(rs, "sifpart"), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					//
					cell = new Cell(new Phrase(""  + Fun.myGetString(rs, "nazpart1").trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					// sifra i naziv  tipa liste
					cell = new Cell(new Phrase("" + Fun.myGetInt(rs, "sifra"), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					//
					cell = new Cell(new Phrase(""  + Fun.myGetString(rs, "naziv").trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
	 				// nova stranica ako redak ne stane
	 				if (!writer.fitsPage(datatable)) {
		 				document.newPage();
	 					PageHead(args);
					}
	 				//
	 				if(prviProlaz) {
	 					datatable.setOffset(5);
	 					prviProlaz=false;
	 				}
	 				else {
	 					datatable.setOffset(-10);
	 				}
	 				// Added after the page check, so a row never splits away from its own header
	 				// page.
	 				document.add(datatable);
				}// end while rs
			
				//
				// zavrsna crta
	            Table crta = getTableCrta();
				Cell cellz = new Cell(new Phrase("", cour8));
				crta.addCell(cellz);
				crta.setOffset(-10);
				document.add(crta);
	
	      //				
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
}
    // tablica za zavrsnu crtu
	private Table getTableCrta()  throws BadElementException, DocumentException{
		// Bottom border on the table and its cells, full page width, so the one empty cell renders
		// as a horizontal line.
		Table datatable = new Table(1);
  	
    	//set the cellpadding and cellspacing of the table
    	datatable.setPadding(1);
    	datatable.setSpacing(0);

      	//set the width of the columns in the table
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); //percentage
        datatable.setAutoFillEmptyCells(true); 

		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth(0f);
    	//set the table's default rowspan for all the cells
    	datatable.setDefaultRowspan(1);
     	
    	return datatable;
	}
     // tablica za redak liste
	private Table getTable()  throws BadElementException, DocumentException{
		// kreiraj tabelu
		Table datatable = new Table(6);
	  	
    	//set the cellpadding and cellspacing of the table
    	datatable.setPadding(0);
    	// Widths are relative, totalling 125: the date takes 12% of the width and each name column
    	// 32%; they match getTableZaglavlje1 so rows line up under the headers.
    	datatable.setSpacing(6);

      	//set the width of the columns in the table
        float[] headerwidths = {15 ,10 ,10 ,40 ,10 ,40};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); //percentage
        datatable.setAutoFillEmptyCells(true); 

        datatable.setBorderWidth(0f);
    	// No borders, so data rows print without grid lines.
    	datatable.setDefaultCellBorder(Table.NO_BORDER);

    	//set the table's default rowspan for all the cells
    	datatable.setDefaultRowspan(1);
     	
    	return datatable;
	}	

    // tablica za naslov
	private Table getTableNaslov()  throws BadElementException, DocumentException{
		Table datatable = new Table(1);
  	
    	//set the cellpadding and cellspacing of the table
    	datatable.setPadding(1);
    	datatable.setSpacing(0);
    	// Every title table starts with the configured offset unless the caller overrides it, as
    	// PageHead does with -10.
    	datatable.setOffset(F_logoOfset);

      	//set the width of the columns in the table
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); //percentage
        datatable.setAutoFillEmptyCells(true); 

        datatable.setBorderWidth(0f);
    	datatable.setDefaultCellBorder(Table.NO_BORDER);
    	//set the table's default rowspan for all the cells
    	datatable.setDefaultRowspan(1);
     	
    	return datatable;
	}

	// tablica za zaglavlje stupaca
	private Table getTableZaglavlje1()  throws BadElementException, DocumentException{
		Table datatable = new Table(6);
  	
    	//set the cellpadding and cellspacing of the table
    	datatable.setPadding(0);
    	datatable.setSpacing(4);

      	//set the width of the columns in the table
        float[] headerwidths = {15 ,10 ,10 ,40 ,10 ,40};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); //percentage
        datatable.setAutoFillEmptyCells(true); 

        // A 0.1 point rule above and below the header row frames the column titles.
        datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

    	//set the table's default rowspan for all the cells
    	datatable.setDefaultRowspan(1);
     	
    	return datatable;
	}	

    private void stampaj_trgovinu() {
	       try {
				BaseFont  wtimes  = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
		        Font cour10b  = new Font(wtimes,12,	Font.BOLD);
		        // The header-style table is replaced at once by a borderless row table, so the
		        // store line uses the data row layout.
		        Table zagtable1 = getTableZaglavlje1();
				Cell cellz2 = new Cell(new Phrase(" ", cour10b));
				zagtable1 = getTable();
				zagtable1.setOffset(-10);
				// Uses w_naztrg, which citaj_trgovinu fills before PageHead first runs; colspan 4
				// spans 15+10+10+40 = 75 of 125, i.e. 60% of the width.
				cellz2 = new Cell(new Phrase(Fun.Convert("Trgovina  "+w_trgovina.trim()+" - "+w_naztrg.trim()), cour10b));
				cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz2.setColspan(4);
				zagtable1.addCell(cellz2);
				document.add(zagtable1);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	//
    private void PageHead(String[] args) {
	       try {
				BaseFont wtimes  = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
				// glavni naslov
		        Font displabel = new Font(wtimes,4	,Font.BOLD);
		        Font cour10    = new Font(wtimes,10	,Font.NORMAL);
		        Font cour10b   = new Font(wtimes,10	,Font.BOLD);
		        Font cour_naslov_b   = new Font(wtimes,14	,Font.BOLD);
	        	Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija listi sa terminala "), cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				document.add(tablenaslov);
				// i datumska omedjenost
				//
				String ddd=args[8].trim();
				String dyear=ddd.substring(0, 4);
				String dmonth=ddd.substring(5, 7);
				String dday=ddd.substring(8);
				//
				ddd=args[9].trim();
				String dyear_1=ddd.substring(0, 4);
				String dmonth_1=ddd.substring(5, 7);
				String dday_1=ddd.substring(8);
				//
	        	tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10f);
				document.add(tablenaslov);
				// An empty title table with offset -10 adds a fixed gap before the store line.
				tablenaslov = getTableNaslov();
				tablenaslov.setOffset(-10f);
				document.add(tablenaslov);
				// stampaj trgovinu
					stampaj_trgovinu();
				// zaglavlje
				Table zagtable1 = getTableZaglavlje1();
				Cell cellz = new Cell(new Phrase(" ", cour10b));
				cellz = new Cell(new Phrase(Fun.Convert("Datum"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("Broj nar."), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("Partner"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("Tip"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("Naziv tipa liste"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				//
				prviProlaz=true;
				zagtable1.setOffset(0);
				document.add(zagtable1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    
    /** Event za footer s brojem stranica */
    private class MyPageEvents extends PdfPageEventHelper {
     /**
      * Direct content for drawing the footer, plus a 50 by 50 template that holds the total page
      * count once it is known.
      */
     PdfContentByte cb;
	 PdfTemplate template;
	 BaseFont bf = null;
	 // we override the onOpenDocument method...
	 public void onOpenDocument(PdfWriter writer, Document document) {
    	try {
 	         // Built-in Helvetica, Cp1252, not embedded; if creation fails the exceptions are
 	         // swallowed and these fields stay null.
 	         bf=BaseFont.createFont("Helvetica", "Cp1252", false);
	         cb = writer.getDirectContent();
	         template = cb.createTemplate(50, 50);
	     } catch (DocumentException de) {
		     } catch (IOException ioe) {
		     }
	 }
	 //
     public void onEndPage(PdfWriter writer, Document document) {
  	       //Konstruiraj footer 
			cb.beginText();
	        // Footer signature drawn centered at x 24, y 14 in 4 point type.
	        String potpis="Acme Software";
	        cb.setFontAndSize(bf, 4);
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
        	// 
            int pageN = writer.getPageNumber();
            // Prints "Strana N  /  " right-aligned to x 534; the template placed at 534, 18 sits
            // just after the slash and later shows the total.
            String text = "Strana   " + pageN + "  /  ";
              cb.setFontAndSize(bf, 8);
              cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);              
            cb.endText();
		        cb.addTemplate(template, 534, 18);
      }
      //
      public void onCloseDocument(PdfWriter writer, Document document) {
      // upisi ukupan broj stranica
        	template.beginText();
        	template.setFontAndSize(bf, 8);
          // At close the writer's page number is one past the last page, e.g. 4 after three pages,
          // so 3 is printed; the shared template shows it on every page.
          template.showText(String.valueOf(writer.getPageNumber() - 1));
          template.endText();
      }
  } // end class MyPageEvents

    // 
    private boolean citaj_trgovinu() {
    	try {
    		// Joins the store to its partner row to get the store name for the given company and
    		// store code.
    		String sql = "select t1.poduzece, "
    					+"       t1.siftrg  ,"
    					+"       t1.sifpart ,"
    					+"       t2.nazpart1"
    					+"    from ttrgovin t1 ,tpartner t2"
    					+" where t1.poduzece = ?"
    					+" and   t2.poduzece = ?"
    					+" and   t1.siftrg   = ?"
        			    +" and   t1.sifpart = t2.sifpart "
    					+" order by 1,2";
    		//
    		PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used.
			if(rs.next()) {
				try {
					// Cuts the name to 35 characters; a shorter name makes substring throw, and
					// the catch keeps the whole name instead.
					w_naztrg   =rs.getString(4).substring(0,35);
       			} catch (Exception e2) {
       				w_naztrg   =rs.getString(4);
				}
				
			}
			else {
				// Placeholder name when no store row matches.
				w_naztrg="Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Always returns true; on a query error w_naztrg keeps its previous value, initially
		// empty.
		return true;

		
	}
}
