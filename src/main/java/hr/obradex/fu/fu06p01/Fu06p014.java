/*
 * Builds one PDF of invoices for a range of invoice numbers and hands the file path to Fun.run.
 * The constructor reads settings from IniXml and ten command-line arguments, creates a uniquely
 * named PDF in the configured directory, and calls Report0. Report0 queries invoice lines joined
 * with partner and place rows, ordered by invoice number and line number, and runs a control break
 * on brodok. On each new invoice, Rep first closes the previous one with totals, tax and footer,
 * then a new page starts and Glava writes the header. Stavke then writes each line. The w* fields
 * hold the current row, the old_* fields hold the invoice being closed, and the running totals are
 * shared by Stavke, Report0 and Rep, so the call order inside the loop matters.
 */
package hr.obradex.fu.fu06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * All state is kept in instance fields because Glava, Stavke and Rep take no parameters and work
 * only from the row that Report0 copies into these fields.
 */
public class Fu06p014 {
	Document document = null;
	/**
	 * Kept so Rep can draw at absolute positions through writer.getDirectContent(), outside the
	 * normal document flow.
	 */
	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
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
	String FUfakturirao = "";
	float F_logoOfset = 0;

	Connection con;
	/**
	 * Prefix for the temporary PDF name; File.createTempFile needs a prefix of at least three
	 * characters, which this meets.
	 */
	String naziv_liste = "Racun_";
	
	String w_poduzece  = "0";
	String w_nivo      = "0";
	String w_skladiste = "0";
	String w_trgovina  = "0";
	String w_godina    = "0";
	String w_status    = "0";
	String w_operater  = "0";
	
	String w_sqlwhere = "";

	/**
	 * The w* fields below are overwritten for every result row, so after a control break they
	 * already describe the next invoice.
	 */
	int wsifart   = 0;
	String wnazart = "";
	String wjm     = "";
	double wporez  = 0;
    int wredbr     = 0; 
	int wbrodok    = 0;
    /**
     * Inclusive bounds of the invoice-number range, bound to the BETWEEN in Report0's query.
     */
    int w_od_racuna = 0;
	int w_do_racuna = 0;
	int wsifpart   = 0;
	int wsifmje    = 0;
	int w_broobr   = 0;
	String wdvo = "";
	String wnazpart1 = "";
	String wnazpart2 = "";
	String wulpart = "";
	String wnazmje = "";
	String wpdvbroj = "";
	String woib = "";
	String wdatum = "";
	String wdatum_usl = "";
	Date wdatumh = null;
	String wkomentar = "";
	String wobjekt = "";
	String wtippart = "";
	
    double wkolicina = 0;
	double wcijena   = 0;
	double wporez2   = 0;
	double wiznos    = 0;
	/**
	 * Net sum of the current invoice's rounded line amounts; reset in Glava at invoice start and
	 * again in Rep after printing.
	 */
	double wukupno   = 0;
	/**
	 * Net bases split by whether a line's porez2 is zero; they build up across lines in Report0
	 * and are cleared only at the end of Rep.
	 */
	double wosnpor0  = 0; 
	double wosnpor22 = 0; 
	double wporez0   = 0; 
	/**
	 * Tax on wosnpor22 at the rate picked in Rep from the closing invoice's date.
	 */
	double wporez22  = 0;
    /**
     * Values of the invoice being closed, captured at each control break so Rep can still print
     * them after the w* fields have moved on to the next row.
     */
    String old_objekt  = "";
    String old_tippart = "";
    int old_brodok     = 0;
    int old_sifpart    = 0;
    Date old_datumh    = null;
	
	String stdateFormat = "dd.MM.yyyy"; // default za sifre
    DecimalFormat fm2  = new DecimalFormat("###0.00");
    /**
     * fiznos shows money with grouping and two decimals; fcijena shows prices with six decimals;
     * fkollit shows quantities as whole numbers.
     */
    DecimalFormat fiznos  = new DecimalFormat("#,###,##0.00");
    DecimalFormat fcijena = new DecimalFormat("#,###,##0.000000");
    DecimalFormat fkollit = new DecimalFormat("#,###,##0");

	// **************************************
	// ***    KONSTUKTOR                  ***
	// **************************************
	public Fu06p014(String[] args) {
		// IniXml.IniXml() loads the settings read below; a failure there is only printed and
		// construction continues.
		try {IniXml.IniXml();} 
		catch(Exception ep) {ep.printStackTrace();	}
		
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        this.pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A"); 
        this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 
        this.dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
        this.dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
        this.dbUser = IniXml.opcije.get("dbUser", "N/A"); 
        this.dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
        this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
		
		// Positions 0 to 9 of args fill w_poduzece through wtippart in this order; fewer than ten
		// entries throws ArrayIndexOutOfBoundsException, which main catches and prints.
		this.w_poduzece  = args[0];
		this.w_nivo      = args[1];
		this.w_skladiste = args[2];
		this.w_trgovina  = args[3];
		this.w_godina    = args[4];
		this.w_status    = args[5];
		this.w_operater  = args[6];
        // A non-numeric bound throws NumberFormatException here, before any file is created, and
        // the exception goes out to main.
        this.w_od_racuna = Integer.parseInt(args[7]);
		this.w_do_racuna = Integer.parseInt(args[8]);
		this.wtippart    = args[9];
		// Fallback name, kept only if the temp-file creation below fails.
		this.sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
		// createTempFile inserts a unique part between prefix and suffix, so each run writes a new
		// file instead of replacing an earlier one; on failure, such as a missing directory, the
		// exception is printed and the fallback name stays.
		pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
		this.sNameOfPdf = pdffile1.getCanonicalPath();
		}
	   	catch (Exception sqle) {
	   		sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	   	
        this.logoFile = IniXml.opcije.get("logoFile", "N/A"); 
        this.logoX = IniXml.opcije.get("logoX", "N/A"); 
        this.logoY = IniXml.opcije.get("logoY", "N/A"); 
        this.logoposX = IniXml.opcije.get("logoposX", "N/A"); 
        this.logoposY = IniXml.opcije.get("logoposY", "N/A"); 
        this.logoposXr = IniXml.opcije.get("logoposXr", "N/A"); 
        this.logoposYr = IniXml.opcije.get("logoposYr", "N/A"); 
        this.logoOfset = IniXml.opcije.get("logoOfset", "N/A"); 
        this.fontpath = IniXml.opcije.get("fontpath", "N/A"); 
        this.fontpathb = IniXml.opcije.get("fontpathb", "N/A"); 
		this.FUfakturirao = IniXml.opcije.get("FUfakturirao", "N/A"); 

        // With no logoOfset setting, the default "N/A" makes parseFloat throw
        // NumberFormatException, which ends the constructor before the document is created.
        this.F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// **************************************
			// *** KREIRANJE DOCUMENTA I POSTAVKE ***
			// **************************************

			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// The A4 document has 26 pt left and right margins and 25 pt top and bottom margins;
			// the writer streams straight into the chosen PDF path.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Page events must be set before document.open() so that onOpenDocument runs and
			// prepares the font and content byte used by onEndPage.
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft");
			document.addCreator("Fu06p01.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			// Content can be added only after open(); Report0 adds all of it. A BMException from
			// Report0 skips close and spooling and only shows its message in a dialog.
			document.open();
        	Report0();

			// *** ZATVARANJE PDF DOCUMENT ***
			document.close();
			
			// The connection is opened inside Report0, so it is closed here only after the whole
			// document has been written.
			try {con.close(); }
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// *** SPOOL .PDF ***
			String ppp[] = {sNameOfPdf};
			// The finished file's path is passed as the only element of the array.
			Fun.run(ppp);
			
		} catch (BMException ep) {
			Fun.ErrDialog(null,ep.getMessage());
		} catch (Exception e) {	e.printStackTrace();}
	}

	// *************************************
	// ***       REPORT                  ***
	// *************************************
	private void Report0() throws BMException {
		// Everything in Report0 runs inside one try block, so any failure leaves the method as a
		// BMException.
		try{
			// ************************
 			// *** OTVARANJE BAZE   ***
 			// ************************
			try {
				String databaseDriverName = this.dbDriver;
				// Loading the driver class registers it with DriverManager. If loading or
				// connecting fails, the error is only printed and con stays null, so the following
				// prepareStatement fails and that surfaces as a BMException through the generic
				// catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);		
		 	} catch (Exception sqle) { 
		 		sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		 	
            String where_broobr ="";
            if(w_broobr != 0) where_broobr = " AND t1.broobr = ? ";
            
			// ORDER BY BRODOK, REDBR keeps each invoice's lines together and in line order. The
			// control break below depends on this order: with any other order, one invoice would
			// be split into several pages, each with its own header and totals.
			String sqlstr =
				" SELECT t2.sifpart ,"+
				"         t2.nazpart1,"+
				"         t2.nazpart2,"+
				"         t2.ulpart  ,"+
				"         t2.pdvbroj ,"+
				"         t2.oib     ,"+
		 		"         t2.sifmje  ,"+
		 		"         t2.url     ,"+
				"         t3.nazmje  ,"+
		 		"         t1.redbr   ," +
		 		"         t1.datum   ," +
		 		"         t1.datusl  ," +
		 		"         t1.time_stamp," +
		 		"         t1.brodok  ," +
	 			"         t1.komentar," +
	 			"         t1.dvo     ," +         
                "         t1.redbr   ,"+
		        "         t1.porez2  ,"+
		        "         t1.nazart  ,"+
		        "         t1.jm      ,"+
		        "         t1.kolicina,"+
		        "         t1.cijena   "+
                "       FROM TRACUN   t1,"+
                "         TPARTNER t2,"+
                "         TMJESTO  t3 "+
                "   WHERE T1.PODUZECE = ? " +                
                "    AND T1.OJ       = ? " +                 
                "    AND T1.GODINA   = ? " +                 
                "    AND T1.BRODOK   BETWEEN ? and ? " +
                where_broobr +                 
                "    AND T1.PODUZECE = T2.PODUZECE " + 
                "    AND T1.SIFPART  = T2.SIFPART  " +
                "    AND T2.SIFMJE   = T3.SIFMJE   " +
                "  ORDER BY T1.BRODOK, T1.REDBR " ;                 
         			
			// A scroll-insensitive result set is needed because the emptiness check below calls
			// next() and then rewinds with beforeFirst().
			PreparedStatement stmt = con.prepareStatement(sqlstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			// pidx keeps the bind order in step with the placeholders; note that w_trgovina is
			// bound to T1.OJ.
			int pidx = 1;
			stmt.setString(pidx++, w_poduzece);
			stmt.setString(pidx++, w_trgovina);
			stmt.setString(pidx++, w_godina);
			stmt.setInt(pidx++, w_od_racuna);
			stmt.setInt(pidx++, w_do_racuna);
			if(w_broobr != 0) stmt.setInt(pidx++, w_broobr);

			ResultSet rs = stmt.executeQuery();

			// An empty range is reported as a BMException and produces no invoice pages.
			if (!rs.next()) {
	   			throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}
   			rs.beforeFirst();
   			// Setting old_brodok to 0 marks that no invoice is open yet, so the first row starts a
   			// header without calling Rep.
   			old_brodok  = 0; 
            old_objekt  = "";
   			old_tippart = "";
			while (rs.next()) {
    			// nova stranica za novi racun
   				wsifpart  = Fun.myGetInt   (rs,"sifpart");
   		        wnazpart1 = Fun.myGetString(rs,"nazpart1").trim();
   		        wnazpart2 = Fun.myGetString(rs,"nazpart2").trim();
   		        wulpart   = Fun.myGetString(rs,"ulpart").trim();
   		        wsifmje   = Fun.myGetInt   (rs,"sifmje");
   		        // For place code 9999, the partner's url column stands in for the place name, and
   		        // Glava then prints it without appending the code.
   		        if(wsifmje == 9999)
   		        {
       		    	  wnazmje   = Fun.myGetString(rs,"url");
   		        } 
   		        else
   		        {
       		    	  wnazmje   = Fun.myGetString(rs,"nazmje");
   		        }
   		        wpdvbroj  = Fun.myGetString(rs,"pdvbroj");
   		        woib      = Fun.myGetString(rs,"oib");
   		        wredbr    = Fun.myGetInt   (rs,"redbr"); 
   		        // The time_stamp column is read from the select list; the date part is formatted
   		        // through Fun.FormatDate and the time is appended as-is after a comma.
   		        wdatum    = Fun.FormatDate(Fun.myGetDate(rs,"datum"))+", "+ rs.getTime("time_stamp"); 
   		        wdatum_usl= Fun.FormatDate(Fun.myGetDate(rs,"datusl"));
   		        // The raw invoice date is kept next to the formatted text because Rep compares it
   		        // against the tax-rate cutoffs.
   		        wdatumh   = Fun.myGetDate(rs,"datum");
   		        wbrodok   = Fun.myGetInt   (rs,"brodok"); 
   		        // The payment-due text is built from the datum column and the dvo day count
   		        // through Fun.myAddDays, then formatted by Fun.FormatDate.
   		        wdvo      = Fun.FormatDate(Fun.myAddDays (Fun.myGetDate(rs,"datum"),Fun.myGetInt(rs,"dvo")));
   		        wkomentar = Fun.myGetString(rs,"komentar").trim();
 
                wnazart  = Fun.myGetString(rs,"nazart");
                wjm      = Fun.myGetString(rs,"jm");
                wkolicina= Fun.myGetDouble(rs,"kolicina");
                wcijena  = Fun.myGetDouble(rs,"cijena");
                wporez2  = Fun.myGetDouble(rs,"porez2");
                
            	// Control break: a change of invoice number closes the previous invoice and opens
            	// a new one.
            	if(wbrodok != old_brodok)
            	{
    				// first page and first tip and obj. do nothing
            		if(old_brodok == 0)
            		{
            		}
    				else
    				{
    					// Rep runs before newPage, so totals and footer land on the closing
    					// invoice's last page. At this point the totals do not yet include the new
    					// row, because Stavke for that row runs only after Glava.
    					Rep();
    					// novu nova stranica
                    	document.newPage();
    				}
                	// Glava clears wukupno and writes the header from the new row's partner and
                	// date fields.
                	Glava();
                	// These old_* values must be saved after Rep, which still needs the previous
                	// invoice's values, and before the next control break.
                	old_brodok  = wbrodok;
                	old_sifpart = wsifpart;
                	old_datumh  = wdatumh;
                	old_tippart = wtippart; 
        			old_objekt  = wobjekt;
            	}
            	// Stavke computes wiznos, so it must run before wiznos is added to a tax base
            	// below.
            	Stavke();
				// Example: a line of 2 × 10.00 with non-zero porez2 adds 20.00 to wosnpor22, and a
				// line of 1 × 5.00 with porez2 zero adds 5.00 to wosnpor0.
				if(wporez2 == 0)
				   wosnpor0  = wosnpor0  + wiznos;
				else
				   wosnpor22 = wosnpor22 + wiznos;
				
			} //while (rs.next())

			// inace ih nece iscrtati
			Rep();
			
			// ********************************
			// ***   ZATVARANJE RECORDSETA  ***
			// ********************************
			rs.close();
			stmt.close();
		} catch (BMException ep) {
			// Rewrapping keeps only the message; the constructor shows it in a dialog. Any other
			// exception is printed and passed on as a BMException as well.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {	e.printStackTrace(); throw new BMException(e.toString());}
	}

	/**
	 * Six columns for line items (number, description, unit, quantity, price, amount) with
	 * relative widths 4, 50, 12, 12, 12, 12, which total 102 units spread over 100% of the text
	 * width. Header rows reuse it by spanning cells across 6 columns, for example 4 + 2 or 3 + 3.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 4, 50, 12, 12, 12, 12 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		// Auto-filling makes a row with fewer cells still take the full six columns.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	} 
	
	/**
	 * Four columns for the tax rows: label, base, a right-aligned "PDV" label in the wide third
	 * column, and the tax amount.
	 */
	private Table getTable1() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 25, 15, 50, 12 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	} 

	/**
	 * Three equal columns for the signature captions at the bottom of each invoice.
	 */
	private Table getTable2() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 33, 33, 33 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	} 

	// *************************************
	// ***      POSTAVKA RACUNA           ***
	// *************************************
	private void Glava() {
		// Fonts come from the fontpathb file with Cp1250 encoding and are embedded (third argument
		// true). The variable times18 is actually 24 pt.
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10 = new Font(wtimesb, 10, Font.NORMAL);
			Font times12 = new Font(wtimesb, 12, Font.NORMAL);
			Font times16 = new Font(wtimesb, 16, Font.NORMAL);
			Font times18 = new Font(wtimesb, 24, Font.NORMAL);

			float a = 100;
			float b = 50 ;
			try{ 
				  a = Float.parseFloat(logoX);
				  b = Float.parseFloat(logoY);
				}
			catch (Exception e) 
			{ 
				e.printStackTrace();
			}
			//********************************************
			try {
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// *** INICIJALIZACIJA ***
			wukupno=0;

			Table table = getTable();
				table = getTable();
				// The positive offset leaves space above the partner block on each new page; the
				// negative offsets that follow pull each single-cell row up close to the previous
				// one.
				table.setOffset(100);
				Cell cell = null;
				
				  // When the OIB is blank, only the partner code is printed.
				  if (woib.trim().compareTo("")!=0) {
	        	   cell = new Cell(new Phrase(wsifpart + "    OIB: " + woib,times12));
				  }
				  else {
		           cell = new Cell(new Phrase(wsifpart + "",times12));
				  }
		           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		           cell.setColspan(6);
		           table.addCell(cell);
				 document.add(table); 

				 table = getTable();
				 table.setOffset(-10);
				cell = new Cell(new Phrase(wnazpart1,times12));
		        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		        cell.setColspan(6);
		        table.addCell(cell);
	   			document.add(table);
	   			
	   			// The second name line and the street line are written only when non-blank, so
	   			// missing data does not leave empty rows.
	   			if (wnazpart2.trim().compareTo("")!=0) {
		   			table = getTable();
					table.setOffset(-10);
					cell = new Cell(new Phrase(wnazpart2,times12));
			        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			        cell.setColspan(6);
			        table.addCell(cell);
		   			document.add(table);
	   			}

		    	if (wulpart.trim().compareTo("")!=0) {
			    	table = getTable();
					table.setOffset(-10);
					cell = new Cell(new Phrase(wulpart,times12));
			        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			        cell.setColspan(6);
			        table.addCell(cell);
		   			document.add(table);
		    	}

		    	table = getTable();
				table.setOffset(-10);
				// Example: nazmje "Grad" with sifmje 100 prints "Grad 100", while code 9999 prints
				// the url text alone.
				if(wsifmje == 9999)
		            cell = new Cell(new Phrase((wnazmje.trim()),times12));
				else
		            cell = new Cell(new Phrase((wnazmje + " " + wsifmje).trim(),times12));
		        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		        // Spans of 4 and 2 fill the six columns, putting the place on the left and the
		        // document type on the right.
		        cell.setColspan(4);
		        table.addCell(cell);
		        cell = new Cell(new Phrase("R-1",times16));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        cell.setColspan(2);
		        table.addCell(cell);
	   			document.add(table);

		    	table = getTable();
				table.setOffset(-10);
		        // The empty cell is a spacer that pushes the date cell into the right two columns.
		        cell = new Cell(new Phrase("",times12));
		        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		        cell.setColspan(4);
		        table.addCell(cell);
		        cell = new Cell(new Phrase("Poreč, " + wdatum,times12));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        cell.setColspan(2);
		        table.addCell(cell);
		   		document.add(table);

		    	table = getTable();
				table.setOffset(-10);
		        cell = new Cell(new Phrase("",times12));
		        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		        cell.setColspan(3);
		        table.addCell(cell);
		        cell = new Cell(new Phrase("Datum obavljene usluge: "+ wdatum_usl,times12));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		        cell.setColspan(3);
		        table.addCell(cell);
		   		document.add(table);
		   		
		    	table = getTable();
				table.setOffset(20);
				// The invoice number is the centred title at 24 pt.
				cell = new Cell(new Phrase("R A Č U N    br:  "+ wbrodok,times18));
		        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		        cell.setColspan(6);
		        table.addCell(cell);
	   			document.add(table);
	   			
		    	table = getTable();
				table.setOffset(15);
		        cell = new Cell(new Phrase("Rok plaćanja  : "+wdvo,times12));
		        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		        cell.setColspan(6);
		        table.addCell(cell);
		   		document.add(table);
		   		
		    	table = getTable();
				table.setOffset(0);
		        cell = new Cell(new Phrase(wkomentar,times12));
		        cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
		        cell.setColspan(6);
		        table.addCell(cell);
		   		document.add(table);
		   		
                // These headings follow the cell order that Stavke uses for each line, so both
                // must change together.
                table = getTable();
                table.setOffset(5);
            	cell = new Cell(new Phrase("Rbr",times10));
    			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    			cell.setBorder(Rectangle.BOTTOM);
    			table.addCell(cell);
            	cell = new Cell(new Phrase("Naziv robe - usluge",times10));
    			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			cell.setBorder(Rectangle.BOTTOM);
    			table.addCell(cell);
            	cell = new Cell(new Phrase("JM",times10));
 			    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
 			    cell.setBorder(Rectangle.BOTTOM);
 			    table.addCell(cell);
            	cell = new Cell(new Phrase("Količina",times10));
 			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 			    cell.setBorder(Rectangle.BOTTOM);
 			    table.addCell(cell);
            	cell = new Cell(new Phrase("Cijena",times10));
 			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 			    cell.setBorder(Rectangle.BOTTOM);
 			    table.addCell(cell);
            	cell = new Cell(new Phrase("Iznos",times10));
 			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 			    cell.setBorder(Rectangle.BOTTOM);
 			    table.addCell(cell);
                document.add(table);
		} catch (Exception e) {	e.printStackTrace();}
	}
	
	// *************************************
	// ***       STAVKE NARUDZBE         ***
	// *************************************
	private void Stavke() {
		// Each line item becomes its own one-row table; the cell order must match the heading row
		// from Glava.
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10 = new Font(wtimesb, 10, Font.NORMAL);
		
					Table table = getTable();
					if(wredbr != 1) table.setOffset(-6);
					Cell cell = null;

					// A leading "*" marks a line with zero porez2; the note written by Rep
					// explains what the star means.
					if(wporez2 == 0)
			        {
			    	   cell = new Cell(new Phrase("* " + wredbr, times10));
			        }
					else
					{
        			   cell = new Cell(new Phrase("  " + wredbr, times10));
					}
					
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    table.addCell(cell);
		        	cell = new Cell(new Phrase(wnazart,times10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table.addCell(cell);
		        	cell = new Cell(new Phrase(wjm,times10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					table.addCell(cell);
		        	// Quantity is shown without decimals, while the amount uses the full value;
		        	// for example 1.5 × 10.000000 prints quantity "2" and amount 15.00.
		        	cell = new Cell(new Phrase(fkollit.format(wkolicina),times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
		        	cell = new Cell(new Phrase(fcijena.format(wcijena),times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
		        	
		        	// Rounding each line to two decimals before adding makes wukupno equal the sum
		        	// of the printed amounts; for example 3 × 0.333333 = 0.999999 prints and adds
		        	// as 1.00.
		        	wiznos = wkolicina * wcijena;
		        	wiznos = Fun.round(wiznos, 2);
		        	wukupno = wukupno + wiznos;
		        	
		        	cell = new Cell(new Phrase(fiznos.format(wiznos),times10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
					
		    		document.add(table);
		} catch (Exception e) {	e.printStackTrace();}
	}
	// *************************************
	// ***     ZAVRSETAK RACUNA          ***
	// *************************************
	private void Rep() {
		// Rep writes the invoice's closing block: a stamp image, net total, tax rows, amount
		// payable, amount in words, notes, payment reference and signature captions. It then
		// clears the totals and draws two absolutely positioned tables.
		try {
            // **************************************
            // ***        POSTAVKA GRAFIKE        ***
            // **************************************
			PdfContentByte cb = writer.getDirectContent();
			float a, b, x, y;
			a = 40;
			b = 70;
			x = 100;
			y = 45;

			Image jpeg = Image.getInstance(FUfakturirao);
			jpeg.scaleToFit(a, b);
			// addImage with the matrix (width, 0, 0, height) draws the image at its scaled size
			// with its lower-left corner 100 pt from the left edge and 45 pt from the bottom,
			// independent of where the text flow has reached.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,
						jpeg.scaledHeight(), x, y);

			
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			// The font names do not match their sizes: times9 is 10 pt, times10 is 12 pt and
			// times18 is 22 pt.
			Font times9  = new Font(wtimesb, 10, Font.NORMAL);
			Font times10 = new Font(wtimesb, 12, Font.NORMAL);
			Font times16 = new Font(wtimesb, 16, Font.NORMAL);
			Font times18 = new Font(wtimesb, 22, Font.NORMAL);

			Font timesz  = new Font(wtimesb, 18, Font.NORMAL);
			Font timesc  = new Font(wtimesb, 14, Font.NORMAL);

			Table table = getTable();
				table.setOffset(-2);
				Cell cell  = null;
				cell = new Cell(new Phrase("UKUPNO",times10));
	        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	cell.setColspan(5);
	        	cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(wukupno),times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
	    		document.add(table);
   			
	    		table = getTable1();
   				table.setOffset(2);
	    		cell = new Cell(new Phrase("Porezna osnovica 0%",times10));
	    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    		table.addCell(cell);
	    		cell = new Cell(new Phrase(fiznos.format(wosnpor0),times10));
	    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		table.addCell(cell);
	    		cell = new Cell(new Phrase("PDV",times10));
	    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		table.addCell(cell);
	    		// The zero-rate row always shows 0.00 tax.
	    		cell = new Cell(new Phrase(fiznos.format(0),times10));
	    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		table.addCell(cell);
	    		document.add(table);

	    		table = getTable1();
   				table.setOffset(-8);
   				
			   	// GregorianCalendar months are zero-based. The two cutoffs are compared with
			   	// old_datumh, which is the date of the invoice being closed, not of the current
			   	// row.
			   	GregorianCalendar gc = new GregorianCalendar(2009,7,1); // 1.8.2009
			   	Date date_harac = new Date();
			   	date_harac.setTime(gc.getTimeInMillis());
			   	
			   	gc = new GregorianCalendar(2012,2,1); // 1.3.2012
			   	Date date_red_harac = new Date();
			   	date_red_harac.setTime(gc.getTimeInMillis());
			   	
			   	// The label chosen here and the rate applied below use the same two comparisons,
			   	// so changing one cutoff means changing both places.
			   	if(old_datumh.compareTo(date_harac) >= 0) // 1.8.2009
			   	{
				   	if(old_datumh.compareTo(date_red_harac) >= 0) // 1.3.2012
				   	{
	    				cell = new Cell(new Phrase("Porezna osnovica 25%", times10));
				   	}
			   		else
			   		{
	    				cell = new Cell(new Phrase("Porezna osnovica 23%", times10));
			   		}
			   	}
			   	else
			   	{
    				cell = new Cell(new Phrase("Porezna osnovica 22%", times10));
			   	}	    		
      		
	    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    		table.addCell(cell);
	    		cell = new Cell(new Phrase(fiznos.format(wosnpor22),times10));
	    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		table.addCell(cell);
	    		cell = new Cell(new Phrase("PDV",times10));
	    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		table.addCell(cell);

			   	if(old_datumh.compareTo(date_harac) >= 0) // 1.8.2009
			   	{
				   	if(old_datumh.compareTo(date_red_harac) >= 0) // 1.3.2012
				   	{
	    				// Example: a base of 200.00 dated on or after the later cutoff gives
	    				// 200.00 × 0.25 = 50.00 tax.
	    				wporez22 = wosnpor22 * 0.25; // 25%
				   	}
			   		else
			   		{
	    				wporez22 = wosnpor22 * 0.23; // 23%
			   		}
			   	}
			   	else
			   	{
    				wporez22 = wosnpor22 * 0.22; // 22%
			   	}	    		
				
	    		cell = new Cell(new Phrase(fiznos.format(wporez22),times10));
	    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		table.addCell(cell);
				
				document.add(table);
   			
				table = getTable(); 
				table.setOffset(0);
				cell = new Cell(new Phrase("UKUPNO ZA NAPLATU",times10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(6);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);
				document.add(table);
				
				// Only wosnpor22 carries tax. For example, a net total of 25.00 with 5.00 tax
				// gives 30.00 payable.
				double w_za_naplatu = wukupno + wporez22;
				table = getTable(); 
				// The large negative offset pulls the payable amount up so it sits on the same
				// line as the "UKUPNO ZA NAPLATU" label.
				table.setOffset(-37);
				cell = new Cell(new Phrase(fiznos.format(w_za_naplatu),times18));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(6);
				table.addCell(cell);
				document.add(table);
   			
	   			table = getTable(); 
				table.setOffset(0);
	    		// The payable amount in words is produced by Fun.Slovima from the same double that
	    		// is printed above.
	    		cell = new Cell(new Phrase("Slovima : "+Fun.Slovima(w_za_naplatu),times10));
	    		cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	    		cell.setColspan(6);
	    		table.addCell(cell);
	    		document.add(table);
	    		
	   			table = getTable(); 
				table.setOffset(0);
	    		cell = new Cell(new Phrase("Stavke označene sa * oslobođene su PDV-a na temelju čl. 51. st. 10 i čl. 21. st. 5 Pravilnika o PDV-u.",times9));
	    		cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	    		cell.setColspan(6);
	    		table.addCell(cell);
	    		document.add(table);

	   			table = getTable(); 
				table.setOffset(5);
				Phrase p1 = new Phrase("U prostoru poziv na broj upišite  ",times10);
				// The payment reference is tippart-sifpart-brodok. old_sifpart and old_brodok
				// still hold the closing invoice when Rep is called from the loop.
				Chunk c1  = new Chunk(old_tippart+"-"+old_sifpart+"-"+old_brodok,times16);
				p1.add(c1);
				cell = new Cell(p1);
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	    		cell.setColspan(6);
	    		table.addCell(cell);
	    		document.add(table);
   			
	   			table = getTable(); 
				table.setOffset(5);
				String no_potpis = "Ra~un je napravljen na ra~unalu, te je pravovaljan bez potpisa i pe~ata.";
	    		cell = new Cell(new Phrase(Fun.Convert(no_potpis),times9));
	    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    		cell.setColspan(6);
	    		table.addCell(cell);
	    		document.add(table);
   			
		    	table = getTable(); 
				table.setOffset(10);
		        table = getTable2(); 
				table.setOffset(40);

				cell = new Cell(new Phrase("Fakturirao:",times10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);
				cell = new Cell(new Phrase(" ",times10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);
				cell = new Cell(new Phrase("Direktor:",times10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);
		   		document.add(table);

		   		// The totals are cleared only after every table that prints them has been added,
		   		// and before the next invoice's Stavke adds to them again.
		   		wporez22=0;
		   		wosnpor22 =0;
		   		wosnpor0 =0;
		   		wukupno =0;
			// *** ZIRO RACUN ***
			PdfPTable ptable = getTableZiro();
			float a1, y1, x1;
			x1 = 312;
			y1 = 668;
			a1 = 300;
			// A PdfPTable needs a total width before writeSelectedRows. Rows 0 to -1 mean all
			// rows, drawn with their top-left corner at (x1, y1) on the current page's direct
			// content.
			ptable.setTotalWidth(a1);
			PdfPCell pcell  = null;
			String ziro_racun = "Žiro račun: 1234567-1234567890";
			pcell = new PdfPCell(new Phrase(ziro_racun,timesz));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			
    		// *** ZADNJI RETKI ***
			ptable.writeSelectedRows(0, -1, x1, y1, cb);
			ptable = getTableZiro();
			a1 = 200;
			ptable.setTotalWidth(a1);
			pcell = null;
			pcell = new PdfPCell(new Phrase("", timesc));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 50, 33, cb);
		} catch (Exception e) {	e.printStackTrace(); }
	}
	
	/**
	 * Single-column PdfPTable; callers must set its total width before drawing it at an absolute
	 * position.
	 */
	private PdfPTable getTableZiro() throws BadElementException,
	DocumentException {
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		return datatable;
	}
	
	/**
	 * Static nested class, so it shares no fields with the report. It keeps its own font and
	 * content byte, which are set up when the document opens.
	 */
	public static class MyPageEventsA4racuni extends PdfPageEventHelper
	{
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;

	    /**
	     * The font, the direct content and a 50 by 50 template are created once per document;
	     * creation errors are swallowed, which leaves the fields unset.
	     */
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	            cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
	        }
	        catch (DocumentException e) {
	        }
	        catch (IOException e) {
	        }
	    }
		 
	    /**
	     * Runs after each page. It writes the footer text 4 pt above the page bottom,
	     * right-aligned at x 570, and relies on cb and bf from onOpenDocument.
	     */
	    public void onEndPage(PdfWriter writer, Document document) {
	      cb.beginText();
	      String potpis = "Primjer Soft Systems";
	      potpis = " "; // potpis na slici fakturirao
	      cb.setFontAndSize(bf, 4);
	      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 4, 0);
	     
	      String text = "Strana " + "  1  /  1"; 
	      cb.setFontAndSize(bf, 8);
	      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 4, 0);
	      cb.endText();
	      cb.addTemplate(template, 570, 18);
	    }

	    public void onCloseDocument(PdfWriter writer, Document document) {
	    }
	}

	/**
	 * All the work happens inside the constructor. Argument and setting errors that escape it are
	 * printed here along with "Error in main".
	 */
	public static void main(String[] args) {
        try {
        	Fu06p014 myprg = new Fu06p014(args);
    		try { myprg.wait(100); }
    		catch (Exception e)	{;}
        } 
    	catch (Exception e)	{
    		e.printStackTrace();
    		System.out.println("Error in main");
    	}	
	}

}
