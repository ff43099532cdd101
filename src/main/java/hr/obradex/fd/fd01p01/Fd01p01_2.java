/*
 * Builds a landscape A4 PDF that lists service items per business partner, read over JDBC from the
 * tables tstdevent and tspeevent, then passes the file path to Fun.run. The constructor reads
 * settings through IniXml and takes nine positional arguments. It creates a uniquely named PDF,
 * opens the document and calls Report0. Report0 opens the connection kept in con, selects the
 * partners whose codes fall in the requested range, and for each one prints a name row followed by
 * its item rows, marked "R" or "P" by source table. Each row is a separate ten-column table built
 * by getTable, and the fitsPage check before each add starts a new page topped by PageHead.
 * PageHead needs con open, because it calls GetNazivOJ, so it may only run after Report0 has
 * connected.
 */
package hr.obradex.fd.fd01p01;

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

public class Fd01p01_2 {

	
	//Globals
	Document document = null; 
	/**
	 * Shared by Report0 and PageHead: fitsPage decides page breaks and getDirectContent draws the
	 * logo at absolute coordinates.
	 */
	PdfWriter writer;
	
	//IniXml varijable
	String databaseDirectory ="";
	String sNameOfPdf ="";
	String acrobatpath ="";
	String pdfDirectory ="";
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
	/**
	 * Filled in the constructor from logoOfset, and left at 0 when that value does not parse.
	 */
	float F_logoOfset = (float) 0.00;
  
    //baza
	Connection con;
	
	//***** naziv liste
	String naziv_liste = "Usluge_";

	/**
	 * Set from args[0] to args[6]. w_poduzece filters every query, and w_trgovina picks the unit
	 * name printed by PageHead.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	
	String w_sqlwhere = "";
	String w_tip = ""; 
    String wod = "";
    String wdo = "";
	/**
	 * Per-row scratch values. Both item loops in Report0 overwrite them for every partner and
	 * item, so they hold only the most recent row.
	 */
	int wsifpart = 0;
	String wnazpart1 = "";
	int wsifart = 0;
	String wnazart = "";
	String wjm = "";
    double wkolicina = 0.00;
    double wcijena = 0.00;
    double wporez = 0.00;
    int wredbr = 0;

	// raspon šifri partnera
	int w_sifpartod = 0;
    int w_sifpartdo = 0;
    
	String stdateFormat = "dd.MM.yyyy";	

    DecimalFormat fm2 = new DecimalFormat("###0.00"); 
    /**
     * Grouping plus exactly two decimals, using the default locale's symbols. For example, 1234.5
     * prints as 1,234.50 in an English locale and 7 prints as 7.00.
     */
    DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");

	
	// constructor
	public Fd01p01_2(String[] args) {
		// A failure while loading the settings is only printed, and the gets below still run. Each
		// get falls back to its second argument when a key is absent.
		try {
			 IniXml.IniXml();        // procitaj podatke iz .xml file-a
		   }
		 catch (Exception ep) {ep.printStackTrace(); }
		 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		 dbUser = IniXml.opcije.get("dbUser", "N/A");
		 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		 dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		 
		 // definicija parametara
		 w_poduzece	= args[0];
		 // args needs at least nine entries. These assignments sit outside any try, so a short
		 // array, or a non-numeric args[7] or args[8], throws straight out of the constructor.
		 w_nivo = args[1];
		 w_skladiste = args[2];
		 w_trgovina = args[3];
		 w_godina = args[4];
		 w_status = args[5];
		 w_operater = args[6];
		 w_sifpartod = Integer.parseInt(args[7]);
		 w_sifpartdo = Integer.parseInt(args[8]);
		 
		 // kreiraj naziv pdf file-a
		 sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		 File pdffile3 = new File(pdfDirectory); 	
		 File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a generated part between the "Usluge_" prefix and ".pdf", so
			// every run writes a new file in pdfDirectory. If it fails, the name built just above,
			// pdfDirectory + "Usluge_.pdf", is used instead.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();			
		}
		catch(Exception sqle) {sqle.printStackTrace(); 
		                        System.out.println(sqle.getMessage());
								}
		
			  // dohvati parametre za logo
		 logoFile = IniXml.opcije.get("logoFile", "N/A");
		 logoX = IniXml.opcije.get("logoX", "N/A");
		 logoY = IniXml.opcije.get("logoY", "N/A");
		 logoposX = IniXml.opcije.get("logoposX", "N/A");
		 logoposY = IniXml.opcije.get("logoposY", "N/A");
		 logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		 logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		 logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		 fontpath = IniXml.opcije.get("fontpath", "N/A");
		 fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		 // logoOfset has no numeric default. If the key is missing, parsing "N/A" fails and the
		 // error is only printed; F_logoOfset keeps 0.
		 try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
		
		 // kreiraj pdf file
	
		try {
			// Landscape A4, with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			// The event handler is registered before document.open, so it is attached for every
			// page the report produces.
			writer.setPageEvent( events );
			// we add some metadata to the document
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Fd01p01_2.java ver. 1.00");
			document.addSubject("Fakturiranje Fu / Fd");
			// we open the document	
			document.open();	
			// LISTANJE GLAVNOG IZVJEŠTAJA                                                                                                       
		    Report0();
			// close the document			
			document.close();
			// zatvori vezu na bazu
			try {
				  // Reached only when Report0 returned normally. Any exception from Report0 skips
				  // document.close, this close and Fun.run: a BMException is shown through
				  // Fun.ErrDialog, and anything else is printed.
				  con.close();
			  }
			catch(Exception sqle) {sqle.printStackTrace(); 
				                        System.out.println(sqle.getMessage());} 
			// šalji file na ispis
			String[] ppp = {sNameOfPdf};
			// Fun.run receives the finished file's canonical path as its only argument.
			Fun.run(ppp);	
		}
		catch(BMException ep) 			{Fun.ErrDialog(null, ep.getMessage() ); }
		catch(Exception e) 				{e.printStackTrace(); }	

   }	

// -------------------------------------- REPORT 0 --------------------------------------------------------------------
	/**
	 * Lista usluga po partnerima (tstdevent i tspeevent).
	 */
	private void Report0() throws BMException {	
		 ResultSet rs, rs1;
		 PreparedStatement stmt_read;

		
		 try {
			 try {
				// otvori vezu na bazu
				 String databaseDriverName = dbDriver;
				 // Loads the JDBC driver named in the settings so that DriverManager can resolve
				 // dbUrl.
				 Class.forName(databaseDriverName).newInstance();
			    // If the connection fails, the error is printed and passed on as BMException.
			    con = DriverManager.getConnection(dbUrl, dbUser ,dbPassword);
			  }
			 catch (Exception sqle) {sqle.printStackTrace(); 
						 				System.out.println(sqle.getMessage());
						 				throw new BMException(sqle.getMessage());}     
			 
			 // definiraj vrste fontova
			 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			 com.lowagie.text.Font times6  = new com.lowagie.text.Font(wtimes, 7, com.lowagie.text.Font.NORMAL);
			 com.lowagie.text.Font times8  = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
			 com.lowagie.text.Font times14  = new com.lowagie.text.Font(wtimes, 14, com.lowagie.text.Font.NORMAL);
				
			 // partneri koji imaju usluge u zadanom rasponu šifri
			 String sqlstr =
			" select distinct t2.sifpart, t2.nazpart1 "+
			"   from tstdevent t1, tpartner t2        "+
			"  where t1.poduzece = ? "+
			"    and t1.poduzece = t2.poduzece        "+
			"    and t1.sifpart  = t2.sifpart         "+
			"    and t1.sifpart  between ? and ? "+
			" union                                   "+
			" select distinct t2.sifpart, t2.nazpart1 "+
			"   from tspeevent t1, tpartner t2        "+
			"  where t1.poduzece = ? "+
			"    and t1.poduzece = t2.poduzece        "+
			"    and t1.sifpart  = t2.sifpart         "+
			"    and t1.sifpart  between ? and ? "+
			" order by 2";

			// A scrollable result set is needed here. The empty check below consumes the first row
			// and beforeFirst rewinds to it, which a forward-only set would not allow. The six
			// parameters repeat the company and code range because each half of the UNION has its
			// own placeholders. UNION also drops partners found in both tables, and "order by 2"
			// sorts by partner name.
			PreparedStatement stmt = con.prepareStatement(sqlstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY );
			stmt.setString(1, w_poduzece);
			stmt.setInt(2, w_sifpartod);
			stmt.setInt(3, w_sifpartdo);
			stmt.setString(4, w_poduzece);
			stmt.setInt(5, w_sifpartod);
			stmt.setInt(6, w_sifpartdo);
			
			// izvrsi query
			rs = stmt.executeQuery();
			
			// With no matching partner, the report stops before any header is drawn. The message
			// reaches the constructor through the BMException handler at the end of this method.
			if(!rs.next())   throw new BMException(Fun.Convert("Nema podataka za listanje."));
			rs.beforeFirst();
			
			Cell cell = null;
			Table datatable = null;
			// ispiši zaglavlje
			PageHead();
			
			stmt_read = null;
			rs1 = null;	

			
			while(rs.next()) {
			   wsifpart = Fun.myGetInt(rs,"sifpart");
			   wnazpart1 = Fun.myGetString(rs,"nazpart1").trim();
			  //ispiši partnera
			    datatable = getTable();
			    datatable.setOffset((float)8.0);
		        Phrase p1 = new Phrase("", times14);
			    Chunk c1  = new Chunk(""+wsifpart, times6);
			    Chunk c2  = new Chunk("  "+wnazpart1, times14);
		        p1.add(c1);
		        p1.add(c2);
			    cell = new Cell(p1);
		        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		        cell.setColspan(3);
		        cell.setBorder(Rectangle.BOTTOM);
			    datatable.addCell(cell);
			    // If the table plus a 35-point reserve no longer fits on the current page, a new
			    // page is started and its header printed first. Every row add in this method
			    // repeats the same check.
			    if(!writer.fitsPage(datatable, (float) 35.0))
			      {
		        	document.newPage();
		        	PageHead();
			      } 
			    document.add(datatable);
			// stavke iz tstdevent
		        String sql = 
				" select redbr    ,"+
				"        sifpart  ,"+
				"        sifart   ,"+
				"        nazart   ,"+
				"        jm       ,"+
				"        kolicina ,"+
				"        cijena   ,"+
				"        pdv      ,"+
				"        datum_od ,"+
				"        datum_do     "+
				"from tstdevent   "+
		        "where poduzece   =  ? "+
		        "    and sifpart =  ? "+
		        "  order by redbr"; 
				
				// A fresh statement is prepared for each partner and closed after its loop, before
				// the variable is reused for the tspeevent query.
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setInt(2, wsifpart);
				rs1 = stmt_read.executeQuery();
				//pročitaj stavku
				while(rs1.next()) {
			        	wredbr = Fun.myGetInt(rs1,"redbr");
			        	wsifart = Fun.myGetInt(rs1,"sifart");
			        	wnazart = Fun.myGetString(rs1,"nazart");
			        	wjm = Fun.myGetString(rs1,"jm");
			        	wkolicina = Fun.myGetDouble(rs1,"kolicina");
			        	wcijena = Fun.myGetDouble(rs1,"cijena");
			        	wporez = Fun.myGetDouble(rs1,"pdv");
			        	wod = Fun.myGetString(rs1,"datum_od");
			        	wdo = Fun.myGetString(rs1,"datum_do");
						// A separate one-row table for each item. The ten cells are added in the
						// same order as the column heads in PageHead: number, article code, name,
						// unit, quantity, price, tax, from, to and type.
						datatable = getTable();
	
					 	//ispiši stavku
						cell = new Cell(new Phrase(""+wredbr, times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
	 
						cell = new Cell(new Phrase(""+wsifart, times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(wnazart, times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cell);
	
						cell = new Cell(new Phrase(wjm, times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
	
						cell = new Cell(new Phrase(fiznos.format(wkolicina), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
	 
						cell = new Cell(new Phrase(fiznos.format(wcijena), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
	 
						
						cell = new Cell(new Phrase(fiznos.format(wporez), times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
	 
						// The stored datum_od and datum_do strings pass through
						// Fd01p01_1.okreni_datum, which is shared with the sibling class, before
						// being printed.
						cell = new Cell(new Phrase(Fd01p01_1.okreni_datum(wod), times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
	 
						cell = new Cell(new Phrase(Fd01p01_1.okreni_datum(wdo), times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
	 
						// "R" in the Tip column marks rows that came from tstdevent. The matching
						// loop below prints "P" for tspeevent.
						cell = new Cell(new Phrase("R", times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
						if(!writer.fitsPage(datatable, (float) 35.0))
					      {
				        	document.newPage();
				        	PageHead();
					      } 
					    document.add(datatable);
				  }
				rs1.close();
				stmt_read.close();
			// stavke iz tspeevent
				sql = 
				" select redbr    ,"+
				"        sifpart  ,"+
				"        sifart   ,"+
				"        nazart   ,"+
				"        jm       ,"+
				"        kolicina ,"+
				"        cijena   ,"+
				"        pdv      ,"+
				"        datum_od ,"+
				"        datum_do     "+
				"from tspeevent   "+
		        "where poduzece   =  ? "+
		        "    and sifpart    =  ? "+
		        "  order by redbr"; 
				
				// Same row layout as the tstdevent loop above, run against tspeevent for the same
				// partner. A partner's tstdevent items therefore always print before its tspeevent
				// items.
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setInt(2, wsifpart);
				rs1 = stmt_read.executeQuery();
				//pročitaj stavku
				while(rs1.next()) {
			        	wredbr = Fun.myGetInt(rs1,"redbr");
			        	wsifart = Fun.myGetInt(rs1,"sifart");
			        	wnazart = Fun.myGetString(rs1,"nazart");
			        	wjm = Fun.myGetString(rs1,"jm");
			        	wkolicina = Fun.myGetDouble(rs1,"kolicina");
			        	wcijena = Fun.myGetDouble(rs1,"cijena");
			        	wporez = Fun.myGetDouble(rs1,"pdv");
			        	wod = Fun.myGetString(rs1,"datum_od");
			        	wdo = Fun.myGetString(rs1,"datum_do");
						datatable = getTable();
	
					 	//ispiši stavku
						cell = new Cell(new Phrase(""+wredbr, times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
	 
						cell = new Cell(new Phrase(""+wsifart, times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(wnazart, times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cell);
	
						cell = new Cell(new Phrase(wjm, times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
	
						cell = new Cell(new Phrase(fiznos.format(wkolicina), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
	 
						cell = new Cell(new Phrase(fiznos.format(wcijena), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
	 
						
						cell = new Cell(new Phrase(fiznos.format(wporez), times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
	 
						cell = new Cell(new Phrase(Fd01p01_1.okreni_datum(wod), times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
	 
						cell = new Cell(new Phrase(Fd01p01_1.okreni_datum(wdo), times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
	 
						cell = new Cell(new Phrase("P", times8));
						cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						datatable.addCell(cell);
						if(!writer.fitsPage(datatable, (float) 35.0))
					      {
				        	document.newPage();
				        	PageHead();
					      } 
					    document.add(datatable);
				  }
				rs1.close();
				stmt_read.close();
			}
			rs.close();
			stmt.close();		
		}		
		catch(BMException ep) 			{throw new BMException(ep.getMessage()); }
		catch(Exception e) 				{e.printStackTrace(); throw new BMException(e.getMessage()); }					
	}
	
	/**
	 * Produces the ten-column, borderless, full-width table used by every row and header line.
	 * Relative widths 5+10+30+7+10+10+8+10+10+4 sum to 104, so the name column takes 30/104, about
	 * 29 %, of the page width. The -6 offset pulls each table up toward the previous one, so the
	 * many one-row tables stack tightly; callers override it with 8 for partner rows and 0 for
	 * column heads.
	 */
	private com.lowagie.text.Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(10);
		datatable.setOffset((float) -6.0);
		datatable.setPadding(0);
		datatable.setSpacing((float) 2.0);
		
		float[] headerwidths = {5, 10, 30, 7, 10, 10, 8, 10, 10, 4};
		datatable.setWidths(headerwidths);
		
		datatable.setWidth(100);
		// Rows with fewer cells than columns, such as the 3-, 4- and 5-column spans used
		// elsewhere, are padded with empty cells up to 10.
		datatable.setAutoFillEmptyCells(true);
		
//		ne želimo nikakav border
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	// ************ ZAGLAVLJE LISTE   *****************************************************************	
          private void PageHead () {
    	    		
    	    // Every error in the header, including a missing logo file or a failed unit-name
    	    // lookup, is only printed. Whatever the header had already added stays on the page,
    	    // and the report continues.
    	    try {
    	    	//STAMPAJ LOGO    	    	
    	    	BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
    	    com.lowagie.text.Font times8b  = new com.lowagie.text.Font(wtimesb, 10, com.lowagie.text.Font.BOLD);
    	    com.lowagie.text.Font times10b  = new com.lowagie.text.Font(wtimesb, 14, com.lowagie.text.Font.BOLD);

    	    // ispiši logo firme iz file-a zadanog u postavkama (logoFile)
    	    PdfContentByte cb = writer.getDirectContent();

    	    // veliki logo
    	    float a = 100;
    		// Defaults that apply when the logo settings do not parse. All four parses share one
    		// try, so the first failure leaves the remaining values at their defaults. For
    		// example, logoX "120" with logoY "N/A" gives a=120, b=50, x=400, y=790.
    		float b = 50;
    		float x = 400;
    		float y = 790;
    		
    		try {
    			a = Float.parseFloat(logoX);
    			b = Float.parseFloat(logoY);
    			x = Float.parseFloat(logoposX);
    			y = Float.parseFloat(logoposY);
    		} catch (Exception e) { e.printStackTrace(); }
    	    
       	    // štampaj logo 
    	    com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logoFile);
    	    // Scales the image proportionally to fit inside a by b points. With the defaults, a
    	    // 200x100 image becomes 100x50 and a 300x100 image becomes 100x33.3.
    	    jpeg.scaleToFit(a, b);
    	    // The transformation matrix draws the image at its scaled size with its lower-left
    	    // corner at (x, y). It is drawn outside the text flow, so it takes no space from the
    	    // tables.
    	    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
    	    	    
    	//PIŠEMO NAZIV LISTE
    	    Table tablenaslov = getTable();
    	    Cell cell = null;
    	   	    
    	    // naziv organizacijske jedinice
     	    cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina),  times8b));
    	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	    cell.setColspan(4);    	
    		tablenaslov.addCell(cell);

			document.add(tablenaslov);
    		// prazan red
			 tablenaslov = getTable();

			 // An empty cell spanning 5 columns, added as a spacer line between the unit name and
			 // the title.
			 cell = new Cell(new Phrase("",  times8b));
			 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			 cell.setColspan(5);    	
			 tablenaslov.addCell(cell);

			 document.add(tablenaslov);

			// reda naslova	 
			 tablenaslov = getTable();
			 // The title spans all 10 columns, so it is centred across the full width.
			 Cell cellnaslov = new Cell (new Phrase("Spisak usluga po korisnicima", times10b));    	
    	     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    	     cellnaslov.setColspan(10);
    	     tablenaslov.addCell(cellnaslov);    	
    	     cellnaslov.setLeading(10);
			 document.add(tablenaslov);
    	    	 
    	    // zaglavlje stupaca
    		Table zagtable1 = getTable();
    		Cell cellz = null;
    		// An offset of 0 instead of -6 keeps the column heads clear of the title line above.
    		zagtable1.setOffset(0);
    		
    	    // Each head takes one column with a bottom rule. Their alignment matches the data
    	    // cells below: centred codes, left-aligned name, right-aligned amounts.
    	    cellz = new Cell(new Phrase ("RB", times8b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    	    cellz.setBorder(Rectangle.BOTTOM);
    	    zagtable1.addCell(cellz);
    	    
    	    cellz = new Cell(new Phrase ("Šifra", times8b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    	    cellz.setBorder(Rectangle.BOTTOM);
    	    zagtable1.addCell(cellz);

    	    cellz = new Cell(new Phrase ("Naziv usluge", times8b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    	    cellz.setBorder(Rectangle.BOTTOM);
    	    zagtable1.addCell(cellz);

    	    cellz = new Cell(new Phrase ("JM", times8b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    	    cellz.setBorder(Rectangle.BOTTOM);
    	    zagtable1.addCell(cellz);

    	    cellz = new Cell(new Phrase ("Količina", times8b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	    cellz.setBorder(Rectangle.BOTTOM);
    	    zagtable1.addCell(cellz);
    	    
    	    cellz = new Cell(new Phrase ("Cijena", times8b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	    cellz.setBorder(Rectangle.BOTTOM);
    	    zagtable1.addCell(cellz);

    	    cellz = new Cell(new Phrase ("Porez %", times8b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    	    cellz.setBorder(Rectangle.BOTTOM);
    	    zagtable1.addCell(cellz);

    	    cellz = new Cell(new Phrase ("Od", times8b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    	    cellz.setBorder(Rectangle.BOTTOM);
    	    zagtable1.addCell(cellz);

    	    cellz = new Cell(new Phrase ("Do", times8b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    	    cellz.setBorder(Rectangle.BOTTOM);
    	    zagtable1.addCell(cellz);

    	    cellz = new Cell(new Phrase ("Tip", times8b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    	    cellz.setBorder(Rectangle.BOTTOM);
    	    zagtable1.addCell(cellz);

       	    document.add(zagtable1);
    	          	    
    	    }
    	        		
    		catch (Exception e) {e.printStackTrace(); }
    	    }

// ----------------------------------- VRATI NAZIV TRGOVINE ZA ZADANO PODUZECE I TRGOVINU --------------------------------
          private String GetNazivOJ (String poduzece, String oj) throws BMException {
      		  // Returns the trimmed nazorgj of the level-10 organisational unit with code oj in
      		  // company poduzece, or "" when no row matches. Query failures are printed and
      		  // rethrown as BMException, which the catch in PageHead then only prints.
      		  PreparedStatement stmt_read = null;
      		  ResultSet rs=null;
      		  String naziv = "";
      		  
      		  try {
      			    String sql = 
      			    "select nazorgj   "+
      	    		"from torgjed  "+
      	    		"where        poduzece = ? "+
      	    		"   and nivoorg  = 10"+
      	    		"   and siforgj  = ?";
      			    stmt_read = con.prepareStatement(sql);
      			    stmt_read.setString(1, poduzece);
      			    stmt_read.setString(2, oj);
        	  			rs = stmt_read.executeQuery();
        	  			if(rs.next()) {
			      		   naziv = Fun.myGetString(rs,"nazorgj").trim();        	  			  
			      }
      		  else { naziv = "";}
      		  rs.close();
      		  stmt_read.close();
      		  return naziv;
      		  }
      		  
      		catch (Exception sqle) {sqle.printStackTrace(); 
                      System.out.println(sqle.getMessage());
      		        throw new BMException(sqle.getMessage()); }        
      	  }

}
