/*
 * Builds a PDF list of one company's workers from tradniko, joined with job positions (tradmje)
 * and org units (torgjed), optionally grouped by owner unit and by job position. main reads
 * args[0..6] and IniXml settings, creates a temp PDF in the configured folder, opens the shared
 * static Document and PdfWriter, and calls Report0. Report0 opens the JDBC connection in con and
 * adds one single-row table per result row. PageHead, the owner header and the job header and
 * footer all add to that same document, and the footer prints brojac_rmjesta, which the row loop
 * increments and the headers reset. After closing the document, main closes con and passes the
 * file path to Fun.run.
 */
package hr.obradex.od.od50p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Od50p26_1 {
	/**
	 * Static, so shared by all instances; main assigns document and writer before Report0, and
	 * every report method adds to document or asks writer whether a table still fits the page.
	 */
	static Document document = null;
	static PdfWriter writer;
	
	/**
	 * Filled in main from IniXml.opcije, with "N/A" given as each lookup's default.
	 */
	public String databaseDirectory ="";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	/**
	 * Report0 parses these as the logo's fit width and height (logoX, logoY) and its lower-left
	 * position (logoposX, logoposY); from the first failing parse on, the values keep their
	 * defaults of 100, 50, 400 and 790.
	 */
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	/**
	 * Parsed in main outside any try, so a non-numeric logoOfset throws out of main before the
	 * document opens; getTableNaslov uses it as every title table's default offset.
	 */
	public float F_logoOfset = 0;
	public Connection con;
   /**
    * Used as the temp-file prefix and in the fallback file name.
    */
   public String naziv_liste = "EK-1 obrazac";
	
	/**
	 * args[0..6] as given; w_poduzece is trimmed and bound to the company parameter of both
	 * queries.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int brojac_rmjesta = 0;
		
	/**
	 * Stays true until the first PageHead, so only the first page's top title keeps the
	 * F_logoOfset gap below the logo.
	 */
	private boolean prvi_prolaz = true;
	/**
	 * Lets the first job group open without a footer for a previous group.
	 */
	private boolean prvi_prolaz1 = true;
	private boolean po_zanima = false;
	private String wskok = "0";
	/**
	 * Running row number in the first column; group and owner changes do not reset it, so
	 * numbering runs through the whole report.
	 */
	private int w_rebr = 0;
	
	
	/**
	 * args needs at least 11 entries, because Report0 reads args[7..10] and PageHead reads args[8]
	 * and args[9]. Fewer than 7 throws here, uncaught; 7 to 10 throws inside Report0, where the
	 * exception is caught and printed.
	 */
	public void main(String[] args) {
		w_poduzece  = (args[0]);
		w_nivo      = (args[1]);
		w_skladiste = (args[2]);
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		


		// A failure is only printed, so the lookups below still run against whatever opcije holds.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
	  
		// Plain concatenation, so pdfDirectory needs its trailing separator; this name is used
		// only if createTempFile below fails.
		sNameOfPdf = pdfDirectory+naziv_liste + ".pdf";
		File pdfDirFile = new File(pdfDirectory);  
		File tempPdfFile = new File(naziv_liste);  
		try {
        // createTempFile inserts generated characters between prefix and suffix, for example "EK-1
        // obrazac<digits>.pdf", and creates the empty file, which FileOutputStream later
        // overwrites.
        tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
        sNameOfPdf = tempPdfFile.getCanonicalPath();
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
	 
		logoFile=IniXml.opcije.get("logoFile","N/A");
		logoX=IniXml.opcije.get("logoX","N/A");
		logoY=IniXml.opcije.get("logoY","N/A");
		logoposX=IniXml.opcije.get("logoposX","N/A");
		logoposY=IniXml.opcije.get("logoposY","N/A");
		logoposXr=IniXml.opcije.get("logoposXr","N/A");
		logoposYr=IniXml.opcije.get("logoposYr","N/A");
		logoOfset=IniXml.opcije.get("logoOfset","N/A");
		fontpath=IniXml.opcije.get("fontpath","N/A");
		F_logoOfset = Float.parseFloat(logoOfset);
		
		
		try {

			// A4 with margins of 26 points left and right and 25 top and bottom.
			document = new Document(PageSize.A4,26,26,25,25);
			writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));
			
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

			// Registered before document.open(), so its handlers also see the first page.
			writer.setPageEvent(events);
			
			document.addAuthor("Example Software d.o.o."); 
			document.addCreator("Od.java ver. 1.00"); 
			document.addSubject("EK-1 obrazac");
			document.open();

			// Report0 catches its own exceptions, so document.close() still runs when the
			// connection or query fails.
			Report0(args);
			document.close();
			
			try{
				// If connecting failed, con is null and the resulting exception is caught here, so
				// Fun.run is still reached.
				con.close();
			}
			catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			final String[] ppp={sNameOfPdf};
			Fun.run(ppp);

			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


/**
 * args[7] "1" groups by owner unit (t3.vlasnik), args[8] picks the status filter, args[9] "1"
 * sorts by worker code and anything else by surname, and args[10] "1" groups by job position.
 */
private void Report0(String[] args) {
	try {
		w_poduzece  = (args[0]);
		w_nivo      = (args[1]);
		w_skladiste = (args[2]);
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		String woj        = args[7];
		String w_filter   = args[8];
		String w_sort     = args[9];
		String w_armje    = args[10];
		
		String w_order_by1 = "";
		String w_order_by  = "";
		
		// The break detection in the loop needs rows of one group to be adjacent, so the group
		// keys come first. Example: woj "1", w_armje "1", w_sort "2" gives " order by t3.vlasnik ,
		// t1.sifram,t1.prezime ".
		if ((w_armje.compareTo("1") == 0)) {   
			if ((w_sort.compareTo("1") == 0))
				 w_order_by1 = " t1.sifram,t1.sifrad  ";
			else w_order_by1 = " t1.sifram,t1.prezime ";
			po_zanima = true;
		}
			else if ((w_sort.compareTo("1") == 0))
				 w_order_by1 = " t1.sifrad  ";
			else w_order_by1 = " t1.prezime ";
		
		if ((woj.compareTo("1") == 0)) w_order_by = " order by t3.vlasnik ,"+w_order_by1;
		else   											   w_order_by = " order by  "+w_order_by1;	
		
		// "2" keeps statusr <> 0 and "3" keeps statusr = 0; any other value adds no condition. The
		// fragment is concatenated into the SQL text, and only the company is bound as a
		// parameter.
		if ((w_filter.compareTo("2") == 0))  w_filter = " and t1.statusr <> 0 ";
		else if ((w_filter.compareTo("3") == 0))  w_filter = "  and t1.statusr = 0 ";
		else w_filter = " ";
		
		String strsql = "";
		
		
		try{
			String databaseDriverName = dbDriver;
			// On failure con stays unset, prepareStatement below throws, and the outer catch ends
			// the report before any page heading is added.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		

		// The third argument embeds the font, and Cp1250 covers the š, č and Ž used in the labels.
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		
		Font cour08 = new Font(wtimes, 8, Font.NORMAL);
		// The logo is drawn on the page canvas at absolute coordinates once, before the loop, so
		// it appears only on the first page.
		PdfContentByte cb = writer.getDirectContent();
		
		float logoW=100;
		float logoH=50;
		float logoPosX=400;
		float logoPosY=790;
		try {
			logoW = Float.parseFloat(logoX);
			logoH = Float.parseFloat(logoY);
			logoPosX=Float.parseFloat(logoposX);
			logoPosY=Float.parseFloat(logoposY);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Image jpeg = Image.getInstance(logoFile);
		// Keeps the aspect ratio: with the default 100×50 box, a 300×100 image becomes 100×33.3.
		jpeg.scaleToFit(logoW,logoH);
		// The matrix sizes the image to its scaled width and height and puts its lower-left corner
		// at (logoPosX, logoPosY), measured from the page's bottom-left; A4 is 842 points tall, so
		// the default y of 790 sits near the top.
		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX,logoPosY );

			// The database formats datum as dd-MM-yyyy. The WHERE test on t3.nivoorg excludes rows
			// that find no matching org unit through the left join.
			strsql = "select t1.sifrad  ,        t1.prezime ,        t1.ime  ,        t1.sifram ,        t1.mjezad ,        to_char(t1.datpr, 'dd-MM-yyyy') as datum ,       t1.spol ,       t2.nazram ,        t2.brbod,        t3.vlasnik   from tradniko t1 left join tradmje t2 on                                                                t1.poduzece  = t2.poduzece and                                       t1.sifram    = t2.sifram                       left join torgjed     t3 on                                                                t1.poduzece  = t3.poduzece and                                       t1.mjezad    = t3.siforgj        where t1.poduzece  = ?        and t3.nivoorg = 50 "+w_filter+w_order_by;

		

		PreparedStatement stmt = con.prepareStatement(strsql);
		stmt.setString(1, w_poduzece.trim());
		ResultSet rs = stmt.executeQuery();

		int w_sifrad = 0;
		String w_prezime = "";
		String w_ime = "";
		String w_spol = "";
		int    w_sifram = 0;
		int    old_sifram = 0;
		double w_brbod = 0;		
		String w_nazram ="";
		String old_nazram ="";
		int w_redbr_z = 0;
		
		int w_vlasnik = 0;
		String w_datumpr = "";

		// Added before the loop, so the heading appears even when the query returns no rows.
		PageHead(args);
		Cell cell = null;
		Table datatable = null;
		int old_vlasnik =0;
		// Lets the first owner header print without a footer for a previous group.
		boolean prvi_prolaz10 = true;
		
		while (rs.next()) { // found rows

	    w_sifrad = Fun.myGetInt(rs,"sifrad");
	    w_prezime = Fun.myGetString(rs,"prezime");
	    w_ime = Fun.myGetString(rs,"ime");  
	    w_sifram = Fun.myGetInt(rs,"sifram");  
	    w_spol = Fun.myGetString(rs,"spol");  
	    w_brbod = Fun.myGetDouble(rs,"brbod");
	    w_nazram = Fun.myGetString(rs,"nazram");
	    w_vlasnik = Fun.myGetInt(rs,"vlasnik");
		w_datumpr = Fun.myGetString(rs,"datum");
		
		 // A later owner gets the previous group's footer, a new page, the page heading, the owner
		 // header and a job header. old_sifram is set here so the po_zanima block below does not
		 // print the job header a second time.
		 if ((woj.compareTo("1") == 0) && (w_vlasnik != old_vlasnik)) {
		  	  if (prvi_prolaz10) {
		  		   prvi_prolaz10 = false;
		  		   ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
		  		   old_vlasnik = w_vlasnik;
		  	  }
		  	  else {
		  		  	ispisi_kraja_rmje(old_nazram,w_redbr_z,args);
		     			document.newPage();
	   		    	PageHead(args);
		  		   ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
		  		   ispisi_zaglavlje_rmje(w_nazram,args);
	  		   	   old_nazram = w_nazram;
	  		   	   old_sifram = w_sifram;				   // novo radno mjesto
	  			   brojac_rmjesta = 0;
	  			   old_vlasnik = w_vlasnik;
	  			   w_redbr_z =0;
		      }
		  }
		 
		  if (po_zanima) {
			    
			    
				  // Example: sifram 10, 10, 20 gives header 10, two rows, footer with count 2,
				  // then header 20; w_redbr_z restarts at 0 for each new group.
				  if (w_sifram != old_sifram) {
					    if (prvi_prolaz1) {
					    	prvi_prolaz1 = false;
							}
					    else {
					    	ispisi_kraja_rmje(old_nazram,w_redbr_z,args);
					    	w_redbr_z =0;
					    }
					    ispisi_zaglavlje_rmje(w_nazram,args);  
					    old_nazram = w_nazram;
		  		   	old_sifram = w_sifram;				   // novo radno mjesto
		  		   brojac_rmjesta = 0;
				  }
				  else old_nazram = Fun.myGetString(rs,"nazram");
		      }   
		 
		  // Counts rows in the current job group (or owner, or the whole report when grouping is
		  // off); ispisi_kraja_rmje prints this value, and it is reset to 0 when a new group or
		  // owner header is written.
		  brojac_rmjesta++;
		  // An exact comparison with "Ž"; any other spelling or padding is not counted in
		  // w_redbr_z.
		  if ((w_spol.compareTo("Ž") == 0 )) {
			  w_redbr_z++;
		  }
  			   
			w_rebr++;
			// Each row gets its own table, so fitsPage can test one row at a time; offset 0
			// removes the gap between row tables.
			datatable = getTable();
			datatable.setOffset(0);
			cell = new Cell(new Phrase("" + w_rebr, cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("" + w_sifrad, cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(w_prezime.trim()+ " "+w_ime.trim(), cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("" + w_sifram, cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(w_nazram.trim(), cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(w_datumpr, cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
					
			// If the row would not fit with a 15-point margin, a new page and a fresh heading come
			// first, so no row is split.
			if (!writer.fitsPage(datatable, 15)) {
			   	
				document.newPage();
				PageHead(args);
			}
			
			
			document.add(datatable);
			
		} // while

       // Prints the closing footer after the loop, even when grouping is off or no rows were
       // returned. With grouping off the footer shows an empty name and the count of the last
       // owner's rows (of all rows without OJ); with no rows, an empty name and a count of 0.
       ispisi_kraja_rmje(old_nazram,w_redbr_z,args);
		
		// Reached only when the loop ends without an exception.
		rs.close();
		stmt.close();

	} catch (Exception e) {
		e.printStackTrace();
		
	}

}

/**
 * Row and column-header layout: the name column's weight of 30 is the largest of the six, which
 * total 74. The header's "Radno mjesto" cell spans columns 4 and 5 (job code and job name).
 * setWidth(105) makes the table 105 percent of the available width.
 */
private Table getTable() throws BadElementException, DocumentException {
	
	Table datatable = new Table(6);
	
	float headerwidths[] = { 4, 8, 30,6, 20,6 }; // percentage

	datatable.setPadding(0);
	datatable.setSpacing(2.5f);
	datatable.setWidths(headerwidths);
	datatable.setWidth(105);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);	
	return datatable;
}

/**
 * Three columns weighted 30, 55 and 15, used by the job header and footer for the label, the name
 * or name with count, and the female count.
 */
private Table getTable1() throws BadElementException, DocumentException {
	
	Table datatable = new Table(3);
	
	float headerwidths[] = { 30,55,15 }; // percentage

	datatable.setPadding(0);
	datatable.setSpacing(2.5f);
	datatable.setWidths(headerwidths);
	datatable.setWidth(105);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);	
	return datatable;
}



/**
 * Every title table starts with offset F_logoOfset; PageHead sets 0 or a negative offset on the
 * later ones.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {
	
	Table datatable = new Table(1);
	
	float headerwidths[] = { 100 }; // percentage

	datatable.setPadding(1);
	datatable.setSpacing(0f);
	datatable.setOffset(F_logoOfset);
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);	
	return datatable;
}



	/**
	 * Adds the title block and the column header row; it runs on the first page and after every
	 * newPage in this class, and reads args[8] and args[9].
	 */
	private void PageHead(String [] args) {
	try {
		
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

		Font cour08b = new Font(wtimes, 8, Font.BOLD);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
		
		Table tablenaslov = getTableNaslov();
		
		// Every heading after the first is raised to the page's top (offset 0) unless wskok is "1". wskok is always
		// "0" here, so later pages sit tighter to the top.
		if (!prvi_prolaz) {
			if (!wskok.equals("1"))  tablenaslov.setOffset(0);
		}else prvi_prolaz = false;
		
		Cell cellnaslov = new Cell(new Phrase("EK-1" , cour08b));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		tablenaslov.addCell(cellnaslov );
		document.add(tablenaslov);
		
		tablenaslov = getTableNaslov();
		cellnaslov = new Cell(new Phrase("Popis radnika osposobljenih za rad na siguran način",cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);
		
		tablenaslov.setOffset(-20);
	
		tablenaslov = getTableNaslov();
		String w_filter = args[8];
		String w_sort     = args[9];
		// Codes 1, 2 and 3 match the status filter values that Report0 reads from the same
		// argument.
		if ((w_filter.compareTo("1") == 0))  cellnaslov = new Cell(new Phrase("Svi radnici ", cour10));
		if ((w_filter.compareTo("2") == 0))  cellnaslov = new Cell(new Phrase("Samo aktivni ", cour10));
		if ((w_filter.compareTo("3") == 0))  cellnaslov = new Cell(new Phrase("Neaktivni radnici ", cour10));
		
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		// A negative offset pulls this subtitle 8 points up toward the table above it.
		tablenaslov.setOffset(-8);
		document.add(tablenaslov);
		
		if ( (w_sort.compareTo("1") == 0))  cellnaslov = new Cell(new Phrase("Po šifri radnika ", cour10)); 
							else cellnaslov = new Cell(new Phrase("Po prezimenu radnika ", cour10)); 
	
		tablenaslov = getTableNaslov();
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-8);
		document.add(tablenaslov);
		
		
	    Table zagtable1 = getTable();
		// Five header cells, with "Radno mjesto" spanning two, fill the six columns of the data
		// rows; the bottom borders underline the header.
		zagtable1.setOffset(5);
		Cell cellz = null;
		
			
		cellz = new Cell(new Phrase("Rbr", cour08b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setBorder(Rectangle.BOTTOM);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Šifra", cour08b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setBorder(Rectangle.BOTTOM);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Prezime i ime ", cour08b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setBorder(Rectangle.BOTTOM);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Radno mjesto", cour08b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setBorder(Rectangle.BOTTOM);
		cellz.setColspan(2);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Dat poč.\n rada", cour08b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setBorder(Rectangle.BOTTOM);
		zagtable1.addCell(cellz);
		
		document.add(zagtable1);
	
	} catch (Exception e) {
		e.printStackTrace();
	}
}



	/**
	 * Writes one six-column-wide line with the owner code and the name from citaj_vlasnika,
	 * starting a new page with its heading first if the line would not fit.
	 */
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik,String [] args) {
	try {
			    
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL); 
		
		
	    Table zagtable1 = getTable();
		zagtable1.setOffset(5);
		Cell cellz = null;
			
		cellz = new Cell(new Phrase("Za organizacionu jedinicu : "+w_vlasnik+" "+citaj_vlasnika(w_vlasnik), cour10));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cellz.setColspan(6);
		zagtable1.addCell(cellz);
	
		
		if (!writer.fitsPage(zagtable1, 15)) {
			   	
			document.newPage();
			PageHead(args);
		}
		document.add(zagtable1);	
	
	} catch (Exception e) {
		e.printStackTrace();
	}
}

	/**
	 * A top-bordered empty row spanning all three columns, followed by three bottom-bordered
	 * cells, boxes the job label and name above the group's rows.
	 */
	private void ispisi_zaglavlje_rmje(String w_nazram,String [] args) {
	try {
			    
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		Font cour08 = new Font(wtimes, 8, Font.NORMAL); 
		
		
	    Table zagtable2 = getTable1();
		zagtable2.setOffset(0);
		Cell celz2 = null;
		celz2 = new Cell(new Phrase("", cour08));
		celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
		celz2.setBorder(Rectangle.TOP);
		celz2.setColspan(3);
		zagtable2.addCell(celz2);
			
		celz2 = new Cell(new Phrase("Radnici sa radnim mjestom : ", cour08));
		celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
		celz2.setBorder(Rectangle.BOTTOM);
		zagtable2.addCell(celz2);
			
		celz2 = new Cell(new Phrase("" + w_nazram, cour08));
		celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
		celz2.setBorder(Rectangle.BOTTOM);
		zagtable2.addCell(celz2);
	
	    
		celz2 = new Cell(new Phrase("", cour08));
		celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
		celz2.setBorder(Rectangle.BOTTOM);
		zagtable2.addCell(celz2);
		
		if (!writer.fitsPage(zagtable2, 15)) {
		   	
			document.newPage();
			PageHead(args);
		}
		
		document.add(zagtable2);	
	
	} catch (Exception e) {
		e.printStackTrace();
	}
}


	/**
	 * The count comes from the field brojac_rmjesta, not from a parameter; the female count is
	 * followed by the word form Padez picks, passed through Fun.Convert.
	 */
	private void ispisi_kraja_rmje(String old_nazram,int w_redbr_z,String [] args ) {
	try {
			    
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		Font cour08 = new Font(wtimes, 8, Font.NORMAL); 
		
		Table zagtable2 = getTable1();
		zagtable2.setOffset(0);
		Cell celz2 = null;
			
		celz2 = new Cell(new Phrase("Broj radnika sa radnim mjestom : ", cour08));
		celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
		zagtable2.addCell(celz2);
			
		celz2 = new Cell(new Phrase(old_nazram+" "+brojac_rmjesta , cour08));
		celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
		zagtable2.addCell(celz2);
	
	    String w_z_p = Padez(w_redbr_z);
		celz2 = new Cell(new Phrase(" Od toga "+w_redbr_z+" "+Fun.Convert(w_z_p), cour08));
		celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
		zagtable2.addCell(celz2);
		
		if (!writer.fitsPage(zagtable2, 15)) {
			   	
			document.newPage();
			PageHead(args);
		}
		
		document.add(zagtable2);	
		
	} catch (Exception e) {
		e.printStackTrace();
	}
}

	/**
	 * Looks up the unit name at level 40 for the owner code; it returns "" when no row matches or
	 * the query fails.
	 */
	private String citaj_vlasnika(int w_vlasnik) {

		String w_nazorgj = "";
	
		try{
	   	    
			String sql = "select nazorgj "+
	         " from torgjed "+
	         " where poduzece = ? "+            		
	         " and   nivoorg = 40 "+
	         " and   siforgj = ? ";


				    PreparedStatement stmt_read = con.prepareStatement(sql);
				    stmt_read.setString(1, w_poduzece.trim());
				    stmt_read.setInt(2, w_vlasnik);
				    ResultSet rs = stmt_read.executeQuery();
				    
				    if (rs.next()) { // found rows

				    	w_nazorgj = Fun.myGetString(rs,1);

				    }

				    rs.close();
				    stmt_read.close();
		    	}
				catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
		return w_nazorgj;

				
	}
	
	/**
	 * Picks the word form from the last digit. Examples: 3 gives "žene ", 13 gives "žena  " (12–14
	 * excluded), 21 gives "žena ", 11 gives "žena  ", 0 gives "žena  ", and a negative count such
	 * as -3 (remainder -3) also gives "žena  ".
	 */
	public String Padez(int sta) {
		String res="";
		int mod = sta % 10;	
  		
			if ((mod == 2) || (mod == 3) || (mod == 4)) {
    			if (((sta >= 12) && (sta <= 14))) {
    				res = "žena  ";
    			}
    			else res = "žene ";
   
			}
			else if (mod == 1 && sta!=11) {
    				res = "žena ";
			}
				 else res = "žena  ";
  		
		return res;
 }
	

}
