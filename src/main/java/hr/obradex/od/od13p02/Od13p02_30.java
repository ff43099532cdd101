/*
 * Builds a landscape A4 PDF of each worker's annual tax and surtax figures for one company and
 * year, then hands the finished file to Fun.run. main reads the parameters and ini options, opens
 * the JDBC connection, lets citaj_logo replace the logo settings from the tlogo table, creates the
 * document and calls Report0. Report0 queries tgodobrpor_od joined to tradniko and writes two
 * single-row tables per worker, calling PageHead for the first page and at each page break. All
 * methods share the static document and writer and the instance fields that main sets, so main
 * must run first and in its own order.
 */
package hr.obradex.od.od13p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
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

public class Od13p02_30 {
	/**
	 * Static, so every instance shares one document and writer; main assigns both before Report0
	 * and PageHead write to them.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory			= "";
	public String sNameOfPdf				= "";
	public String acrobatpath				= "";
	public String pdfDirectory				= "";
	public String dbDriver				    = "";
	public String dbUrl						= "";
	public String dbUser					= "";
	public String dbPassword			    = "";
	public String logoFile			= "";
	public String logoX				= "";
	public String logoY				= "";
	public String logoposX			= "";
	public String logoposY			= "";
	public String logoposXr			= "";
	public String logoposYr			= "";
	public String logoOfset			= "";
	public String fontpath			= "";
    /**
     * Vertical offset, in points, of the first page's title table, so the title can sit clear of
     * the logo.
     */
    public float F_logoOfset = 0;
	public Connection con;
	
	/**
	 * Used as the prefix of the temporary PDF name and in the fallback name.
	 */
	public String naziv_liste  = "Godisnji_obr_poreza";
	//parameteri
	public String w_poduzece     = "0" ;
	public String w_nivo         = "0";
	public String w_skladiste    = "0";
	public String w_trgovina     = "0" ;
	public String w_godina       = "0" ;
	public String w_status       = "0" ;
	public String w_operater     = "0" ;
	/**
	 * Stays true until PageHead writes its first title, which is the only one that uses
	 * F_logoOfset.
	 */
	private boolean prvi_prolaz = true;
	/**
	 * Inclusive sifrad bounds for the query, replaced by args[7] and args[8] in Report0.
	 */
	String radnikod  = "0";
	String radnikdo  = "9999";
	int w_godobr = 0;
	int w_mjeobr = 0;
	int w_brojrad = 0;
	String w_nazobr = "";

	public int w_R_zelena = 0x1C;
	public int w_G_zelena = 0x8B;
	public int w_B_zelena = 0x11;
	
	public int w_R_crvena = 0xFF;
	public int w_G_crvena = 0x59;
	public int w_B_crvena = 0x08;

	/**
	 * An instance method, not a static entry point, so it runs on an object the caller creates;
	 * args needs at least seven entries here and nine for Report0.
	 */
	public void main(String[] args) {

		w_poduzece     = args[0] ;
		w_nivo         = args[1];
		w_skladiste    = args[2];
		w_trgovina     = args[3] ;
		w_godina       = args[4] ;
		w_status       = args[5] ;
		w_operater     = args[6] ;

		/*
         * inicijalizacija
         */
		try {
			// A failure is only printed, and every lookup below then falls back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
		   ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		// Fallback name, kept when createTempFile below throws.
		sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf" ;  
		/*
		 * izracunaj naziv liste sa punom putanjom
		 */
		File pdffile3 = null;
		pdffile3 = new File(pdfDirectory);
		File pdffile1 = null;
		pdffile1 = new File(naziv_liste);

		try {
			// createTempFile inserts unique characters between prefix and suffix, so repeated runs
			// in pdfDirectory don't overwrite each other; the canonical path is what the viewer
			// later receives.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/*
		 * otvori vezu sa bazom podataka
		 */
		
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class lets it register with DriverManager. If this or the
			// connection fails, con stays null and the first query later throws, which ends in the
			// error dialog.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();			
			System.out.println(sqle.getMessage());
		}
		/*
		* inicijalizacija logotipa
		*/
		logoFile        = IniXml.opcije.get("logoFile", "N/A");
		logoX	        = IniXml.opcije.get("logoX", "N/A");
		logoY	        = IniXml.opcije.get("logoY", "N/A");
		logoposX        = IniXml.opcije.get("logoposX", "N/A");
		logoposY        = IniXml.opcije.get("logoposY", "N/A");
		logoposXr       = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr       = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset       = IniXml.opcije.get("logoOfset", "N/A");
		fontpath        = IniXml.opcije.get("fontpath", "N/A");
		// The logoOfset value from the ini file should parse as a float; a non-numeric value such
		// as the "N/A" default leaves the offset at 0 until the tlogo table may supply one.
		try {
			F_logoOfset     = Float.parseFloat(logoOfset);
		} catch (NumberFormatException nfe) {
			F_logoOfset     = 0;
		}
	    try {
	    	// citaj_logo needs the open connection. Its BMException, when no small-logo position
	    	// is set, jumps to the catch below, so no document is created and the message is
	    	// shown.
	    	citaj_logo();
	    	// Parsed again so a logoofsets value read from tlogo replaces the ini value; a value
	    	// that doesn't parse throws NumberFormatException here, and the outer catch reports it
	    	// before any PDF is written.
	    	F_logoOfset     = Float.parseFloat(logoOfset);
			// Rotated A4 gives a landscape page; the margins are left, right, top and bottom in
			// points.
			document = new Document(PageSize.A4.rotate(), 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			// The page event is attached before document.open so it already applies to the first
			// page.
			writer.setPageEvent(events);
			document.addAuthor("Primjer Softver d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Godišnji obračun poreza ");			
			document.open();			
			Report0(args);//**glavna vrtilica**
			// The document is closed before Fun.run opens the file, so the viewer gets a finished
			// PDF. A failure in Report0 is rethrown, so a partial document is neither closed nor
			// opened and the catch below shows the error.
			document.close();

			/*
			 * zatvori vezu sa bazom podataka
			 */
			
			try {
				// The connection is closed here, or in the catch below when an exception earlier
				// in the try skips this.
				con.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			/*
			 * otvori/pokreni pdf dokumet na ekranu korisnika
			 */
			String ppp[] = { sNameOfPdf };
			// Receives the path of the closed file as its only argument.
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
			// con may be null when the connection never opened; the empty catch lets the dialog
			// still appear.
			try { con.close(); } catch (Exception e1) { }
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	/**
	 * Draws the right-hand logo, writes the first header, then for each worker in the sifrad range
	 * adds a tax row and a surtax row. Any failure is wrapped in a RuntimeException so main skips
	 * closing and opening the PDF.
	 */
	private void Report0(String[] args) {
		try {
			String strsql = "";
			w_poduzece     = args[0] ;
			w_nivo         = args[1];
			w_skladiste    = args[2];
			w_trgovina     = args[3] ;
			w_godina       = args[4] ;
			w_status       = args[5] ;
			w_operater     = args[6] ;
			// These two bounds come only from the arguments; the defaults in the fields are
			// overwritten here.
			radnikod       = args[7] ;
			radnikdo       = args[8] ;
			// Cp1250 covers the Croatian letters in names and headers, and true embeds the font;
			// fontpath falls back to "N/A" when the ini lacks it, and then font creation throws.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 12, Font.NORMAL);
			
			PdfContentByte cb = writer.getDirectContent();
	        float a =   100f  ;
	        float b =    50f  ;
	        float x =   400f  ;
	        float y =   790f ;
	        

	        // Defaults stay in effect from the first value that fails to parse, while values
	        // parsed before it are kept; e.g. a bad logoposXr keeps the parsed size but places the
	        // logo at 400, 790.
	        try {
	           a =  Float.parseFloat( logoX);
	           b =  Float.parseFloat(logoY );
	           x =  Float.parseFloat( logoposXr);
	           y =  Float.parseFloat(logoposYr );
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	      
	        /*
	         * desni logo
	         */
					Image jpeg = Image.getInstance(logoFile);
					// scaleToFit keeps the aspect ratio; a 300 by 100 image fitted into 100 by 50
					// becomes 100 by about 33.3.
					jpeg.scaleToFit(a, b);
					// The matrix (width, 0, 0, height, x, y) draws the image unrotated at its
					// scaled size with its lower-left corner at x, y, straight on the page
					// content, outside the table flow.
					cb.addImage(jpeg, jpeg.scaledWidth() , 0, 0, jpeg.scaledHeight(), x, y);
	
			
			// The left join keeps workers who have no tradniko row, with null surname and name;
			// rows come back sorted by surname.
			strsql = "select " +
			"        t1.sifrad    , " +
			"        t2.prezime     ," +
			"        t2.ime         ," +
			"        t1.sumporeosno , " +
			"        t1.ssumporeizno , " +
			"        t1.sumiznosol   , " +
			"        t1.sumprirez    , " +
			"        t1.racosnovica  , " +
			"        t1.racporeizno  , " +
			"        t1.racprirez    , " +
			"        t1.racodbitak   , " +
		    "        t1.razlika      , " +
			"        t1.razlprirez   , " +
			"        t1.old_porez    , " +
			"        t1.old_prirez   , " +
			"        t1.isplati_sve     " +
			"from " +
			"        tgodobrpor_od t1 " +
			"left join tradniko t2 on " +
			"                                                                t1.poduzece  = t2.poduzece and " +
			"                                                                t1.sifrad    = t2.sifrad     " +
			"where " +
			"                                                                t1.poduzece  = ? and "+ 
			"                                                                t1.sifrad >= ? and  t1.sifrad <= ? and t1.godina  = ? order by t2.prezime ";
		    
			// All four parameters are bound as strings, including the sifrad bounds and the year.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, radnikod);
			stmt.setString(3, radnikdo);
			stmt.setString(4, w_godina);
			ResultSet rs = stmt.executeQuery();

			int w_sifrad = 0;
			String w_prezime = "";
			String w_ime = "";

			double w_sumporeosno = 0;
			double w_ssumporeizno = 0;
			double w_sumiznosol = 0;
		    double w_sumprirez = 0;
		    double w_racosnovica = 0;
		    double w_racporeizno = 0;		    
		    double w_racprirez = 0;
		    double w_racodbitak = 0;
		    double w_razlika = 0;
		    double w_razlprirez = 0;
		    double w_old_porez = 0;
		    double w_old_prirez = 0;
		    int    w_isplati_sve = 0;
			 

			// Always two decimals with grouping; the separators come from the default locale, so
			// 1234567.5 prints as 1,234,567.50 under a US locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// The header precedes the first row; with no matching rows the PDF holds only the
			// title and column header.
			PageHead(args);
			Cell cell = null;
			Table datatable = null;

			boolean prvi_prolaz = true;
			
			// Each worker yields two separate tables, so a page break can fall between a worker's
			// tax row and surtax row.
			while (rs.next()) {
				w_sifrad   = Fun.myGetInt(rs, "sifrad");
				w_prezime  = Fun.myGetString(rs, "prezime");
				w_ime      = Fun.myGetString(rs, "ime");
			    w_sumporeosno = Fun.myGetDouble(rs,  "sumporeosno");
			    w_ssumporeizno= Fun.myGetDouble(rs,  "ssumporeizno");
			    w_sumiznosol  = Fun.myGetDouble(rs,  "sumiznosol");
		        w_sumprirez   = Fun.myGetDouble(rs,  "sumprirez");
		        w_racosnovica = Fun.myGetDouble(rs,  "racosnovica");
		        w_racporeizno = Fun.myGetDouble(rs,  "racporeizno");
		        w_racprirez   = Fun.myGetDouble(rs,  "racprirez");
		        w_racodbitak  = Fun.myGetDouble(rs,  "racodbitak");
                w_razlika     = Fun.myGetDouble(rs,  "razlika"); 
				w_razlprirez  = Fun.myGetDouble(rs,  "razlprirez");
				w_old_porez   = Fun.myGetDouble(rs,  "old_porez");
				w_old_prirez  = Fun.myGetDouble(rs,  "old_prirez");
				w_isplati_sve = Fun.myGetInt   (rs,  "isplati_sve");
   
				/*
				 * red pod-naslovom
				 */
			    datatable = getTable();
			    // The negative offset pulls each one-row table up against the previous one so rows
			    // stack tightly.
			    datatable.setOffset(-5f);
			    cell = new Cell(new Phrase(w_sifrad + " ", cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(w_prezime.trim() + " " + w_ime.trim(), cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);

			    cell = new Cell(new Phrase(fiznos.format(w_sumporeosno) , cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase(fiznos.format(w_ssumporeizno) , cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase(fiznos.format(w_sumiznosol) , cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase(fiznos.format(w_racosnovica), cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase(fiznos.format(w_racporeizno), cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase(fiznos.format(w_racodbitak), cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase(fiznos.format(w_razlika), cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    //ostatak
			    cell = new Cell(new Phrase(fiznos.format(w_sumporeosno - w_racosnovica), cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
                /* 
                 * Ako je optiran za isplatu prikazi kao 0
                 */
			    if (w_isplati_sve == 0) {
			    	if (w_razlika > 0 ) {
		    	     	cell = new Cell(new Phrase(fiznos.format(0), cour10));			    	
				     	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				     	datatable.addCell(cell);			    		
			    	} else {
			    	    cell = new Cell(new Phrase(fiznos.format(w_razlika + w_old_porez), cour10));			    	
					    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					    datatable.addCell(cell);		
			    	}				    
			    } else {
			    	cell = new Cell(new Phrase(fiznos.format(0), cour10));			    	
			    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    	datatable.addCell(cell);				    	
			    }
			    /*
			     * prikazi novi recor na stranu...
			     */
				 if (!writer.fitsPage(datatable,15)) {
					 document.newPage();
					 PageHead(args);
				 }					
			    document.add(datatable);
				/*
				 * red pod-naslovom
				 */
			    datatable = getTable();
			    // Second row for the same worker, laid out on the same 11 columns as the first.
			    datatable.setOffset(-5f);
			    cell = new Cell(new Phrase(" ", cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                // The second column carries a fixed label instead of the name, marking the row as
                // the surtax line.
                cell = new Cell(new Phrase("----prirez-----", cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);
			    cell = new Cell(new Phrase(fiznos.format(w_sumporeosno) , cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase(fiznos.format(w_sumprirez) , cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    // The fifth and eighth columns stay blank in this row, since there is no surtax
			    // counterpart to the used allowance or deduction.
			    cell = new Cell(new Phrase(" " , cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase(fiznos.format(w_racosnovica), cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase(fiznos.format(w_racprirez), cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase("", cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    cell = new Cell(new Phrase(fiznos.format(w_razlprirez), cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    //ostatak
			    cell = new Cell(new Phrase(fiznos.format(w_sumporeosno - w_racosnovica), cour10));
			    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    /* 
			     * Ako je optiran za isplatu prikazi kao 0
			     */
			    if (w_isplati_sve == 0) {
				    if (w_razlika > 0 ) {
			    	     cell = new Cell(new Phrase(fiznos.format(0), cour10));			    	
					     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					     datatable.addCell(cell);				    	
				    } else {
					     cell = new Cell(new Phrase(fiznos.format(w_razlprirez + w_old_prirez), cour10));			    	
					     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					     datatable.addCell(cell);				    					    	
				    }
			    } else {
			    	 cell = new Cell(new Phrase(fiznos.format(0), cour10));			    	
				     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				     datatable.addCell(cell);				    	
			    }
			    /*
			     * prikazi novi red na stranu ako ne stane na ovu...
			     */
				 if (!writer.fitsPage(datatable,15)) {
					 document.newPage();
					 PageHead(args);
				 }					
			    document.add(datatable);			    
			}//end while ()
			/*
			 * --------------------- kraj obrade ---------------------
			 */
			rs.close();
			// Reached only when the loop ends normally; an exception skips both closes and goes to
			// the catch.
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown so main doesn't close and open a partial document.
			throw new RuntimeException(e);
		}
	}

	/*
	 * kreiraj osnovnu tablicu za ispis tj. pod-naslovno-podatkovna 11 stupaca
	 */
	private Table getTable() throws BadElementException, DocumentException {
		// Shared layout for the column header and both data rows, so cells line up by position
		// across all of them.
		Table datatable = new Table(11);
		// The weights total 146 and iText scales them to that total, so the name column gets
		// 30/146, about 20.5% of the table width.
		float headerwidths[] = { 8f, 30f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f}; // percentage
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		datatable.setWidths(headerwidths);
		datatable
				.setWidth(105); // percentage
		// Missing cells in an incomplete row are filled with empty ones, so the row still has 11
		// columns.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/*
	 * kreiraj prosirenu tablicu naslova za ispis tj. naslovno-podatkovna 1 stupac
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		// One full-width column holding just the centred title.
		Table datatable = new Table(1);
		float headerwidths_naslov[] = { 100f }; // percentage
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(0f);		
		datatable.setWidths(headerwidths_naslov);
		datatable
				.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);		
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the title and the 11 column headings. Exceptions are only printed, so a failing
	 * header leaves the report to continue without it.
	 */
	private void PageHead(String[] args) {
		try {
			/*
			 * fontovi
			 */
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// Bold 10 point for column headings; the 12 point font is created but no cell here
			// uses it.
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour10 = new Font(wtimes, 12, Font.NORMAL);
			
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Table tablenaslov = getTableNaslov();
			// Only the first header in a run uses the configured logo offset, so the title clears
			// the logo on page one. Every later page starts its title at the page's top (offset 0).
			if (prvi_prolaz)  {
				tablenaslov.setOffset(F_logoOfset);
				prvi_prolaz = false;
			} else {
				tablenaslov.setOffset(0);
			}
			// The year is printed exactly as passed in args[4].
			Cell cellnaslov = new Cell(new Phrase("Godišnji obračun poreza za " + w_godina + ".  godinu", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			/*
			 * stupci pod-naslova
			 */
			Table zagtable1 = null;
			tablenaslov = getTableNaslov();
			zagtable1 = getTable();
            // Positive offset leaves a 6 point gap between the title and the column headings.
            zagtable1.setOffset(6f);
			/*
			 * zaglavlje tablice, pod-naslov
			 */
			Cell cellz = null;
			
			// Heading order must match the cell order in Report0, because every column is matched
			// by position only.
			cellz = new Cell(new Phrase("Šifra".trim(), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			// The bottom border underlines each column title.
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Prezime i ime ".trim(), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
            // The embedded line break splits the heading over two lines in the cell.
            cellz = new Cell(new Phrase("osnovica\n do sada", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("plaćeni porez\n do sada", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("iskorištena\n olakšica".trim(), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Godišnja\n osnovica", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Godišnji\n porez", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Godišnja\n olakšica".trim(), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Razlika\n poreza".trim(), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Razlika\n osnovice".trim(), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Ostatak".trim(), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);


			// The heading row is added right after the title, so on every page the headings
			// precede the first data row.
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads the logo row for the company and unit (w_trgovina) and overwrites the ini logo
	 * settings with it. With no row the ini values stay; a database error is printed and ignored.
	 */
	private boolean citaj_logo() throws BMException {
		try {
			String sql = "" + 
			"select " +   
			"          *     " +
			"from   " +
			"          tlogo  " +
			"where  " +
			"          poduzece = ?" +
			" and   " +
			"          oj       = ?";
			PreparedStatement stmt_read = null;
			ResultSet rs = null;
			stmt_read = con.prepareStatement(sql);
			// Trimmed so padding around the argument values doesn't stop the match.
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			rs = stmt_read.executeQuery();
			// Only the first matching row is used.
			if (rs.next()) {
				// The file name from the table is taken relative to a resources directory; a null
				// column makes trim throw, and the generic catch leaves the fields that were
				// already set.
				logoFile  = "resources/" + rs.getString("fileshort").trim();
				logoX     = rs.getString("logoxs").trim();
				logoY     = rs.getString("logoys").trim();
				logoposXr = rs.getString("logoposxls").trim();
				logoposYr = rs.getString("logoposyls").trim();
				logoOfset = rs.getString("logoofsets").trim();
	            // Size values come from the row, but logoposX and logoposY come only from the ini
	            // file; all four must equal "0" exactly for the exception.
	            if (logoX.compareTo("0") == 0 &&   logoY.compareTo("0") == 0 && 
	            		logoposX.compareTo("0") == 0 && logoposY.compareTo("0") == 0 ) {
					throw new BMException("Treba unijeti poziciju za mali logo");	            	
	            } 
			}
			rs.close();
			stmt_read.close();
		} catch (BMException e) {
			// Rethrown with the same message, so main's catch shows it in the dialog.
			throw new BMException("Treba unijeti poziciju za mali logo");   

		} catch (Exception sqle) {
			// Any other failure leaves the ini or partly updated values and lets the report go on.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The result is true whenever the method returns normally; main ignores it.
		return true;
	}	
}
