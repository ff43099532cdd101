/*
 * Builds a PDF report that totals turnover per product group for one shop over a date range, then
 * hands the file path to Fun.run. main reads positional arguments and IniXml options, creates a
 * unique temporary PDF name, opens the document and calls Report0. Report0 connects to the
 * database, loads the group list through getGrupe, sums tpluret values per group for articles
 * accepted by citaj_artikal, and writes a header, group rows and a grand total. PageHead writes
 * the title block at the start and after each forced page break, and MyPageEvents stamps a "page N
 * / total" footer. Most state lives in instance fields shared across these methods, so Report0
 * relies on main having filled the configuration fields first.
 */
package hr.obradex.mpvp.mp35p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Mp35p01_28 {
	/**
	 * The PDF document.
	 */
	static Document document = null;
	/**
	 * The PDF writer.
	 */
	static PdfWriter writer;

	public String databaseDirectory = "";
	/**
	 * Output path: first built from the directory, prefix and start article, then replaced by the
	 * canonical path of a created temp file when that succeeds.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from the logoOfset option; getTableNaslov uses it as the starting offset of every
	 * title table.
	 */
	public float F_logoOfset;
	/**
	 * Opened in Report0 and closed by main after the document is closed; every query helper uses
	 * it.
	 */
	public java.sql.Connection con;
	/**
	 * Prefix of the PDF file name passed to File.createTempFile.
	 */
	public String naziv_cjenika = "Rek_prometa_z09_";

	/**
	 * Run parameters copied from args[0] to args[6] as strings; the ones used in queries are
	 * parsed with Integer.parseInt at binding time, so a non-numeric value throws inside the
	 * enclosing try.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Inclusive bounds for article code, tax code and product group code, bound to BETWEEN
	 * clauses.
	 */
	public int w_artod = 0;
	public int w_artdo = 0;
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;

	public String w_orderby = "";
	/**
	 * Article code of the current tpluret row and the group code that citaj_artikal found for it.
	 */
	public int w_sifart = 0;
	public int w_sifrogr = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";

	public double w_vrijednost = 0.00;
	/**
	 * Grand total of all accepted rows, including rows whose group code is not in the group table.
	 */
	public double w_sumaa = 0;
	public double w_pstp = 0;
	/**
	 * Number of product groups, set by getGrupe and used as the bound of both group loops in
	 * Report0.
	 */
	public int wbrojac = 0;


	/**
	 * Scratch fields: ppppp holds the group code to match, i is the counter of both group loops in
	 * Report0, pom_calc the amount being computed.
	 */
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;

	/**
	 * An instance method, so a caller must create the object first; it reads args[0] to args[12]
	 * itself, indexes 7 to 12 as integers, and Report0 later also needs args[13] and args[14] as
	 * dd.mm.yyyy dates.
	 */
	public void main(java.lang.String[] args) {

		w_poduzece = args[0]; // Poduzece
		w_nivo = args[1]; // Nivo cijena
		w_skladiste = args[2]; // Skladiste
		w_trgovina = args[3]; // Trgovine
		w_godina = args[4]; // Godina
		w_status = args[5]; // Status artikala
		w_operater = args[6]; // Operater
		w_artod = Integer.parseInt(args[7]); // Artikl-od
		w_artdo = Integer.parseInt(args[8]); // Artikl-do
		w_porezod = Integer.parseInt(args[9]); // Porez od
		w_porezdo = Integer.parseInt(args[10]); // Porez do
		w_rogrod = Integer.parseInt(args[11]); // Rogr od
		w_rogrdo = Integer.parseInt(args[12]); // Rogr do
		
		//Uzmi spec vrijednosti iz Ini datoteke
		try {
		    // Loads the configuration exposed as IniXml.opcije; a failure is only printed and
		    // execution continues to the lookups below.
		    IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
	    
	    // Definiraj jedinstveno ime pdf file-a tako da nebudes  
	    // prepisao neki vec postojeci pdf fajl sa istim imenom 
	    // SAMO JOS TREBA NASCI NACIN DA SE PROVJERI 
	    // DA LI NEKI DRUGI PROCES NE ISTRESA IZ TMP DIR. STARE PDF FILESOVE
		    
		sNameOfPdf = pdfDirectory + 
		             naziv_cjenika + 
		             "-" +
		             args[7].trim() + 
		             ".pdf";
		// createTempFile inserts a unique part between prefix and .pdf inside pdfDirectory, so
		// runs do not overwrite each other; if it fails, the name built just above stays in use.
		File pdffile3=new File(pdfDirectory);
		File pdffile1=new File(naziv_cjenika);
		try
		{ 
		  pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
		  sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		 }

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Outside any try, so a missing or non-numeric option (the N/A default) throws
		// NumberFormatException and leaves main before any PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			/**
			 * Creates a A4 document in portrait.
			 */
			document = new Document(PageSize.A4, 26, 26, 25, 25); // left, right, top, bottom
			/**
			 * Using this instance of PdfWriter we will write the PDF file to the local file system.
			 */
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event must be registered before document.open so that onOpenDocument runs
			// and creates the footer font and template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));

			// Opening fires onOpenDocument; content can be added only after this call.
			document.open();
			
			Report0(args); // Report
			
			// Closing fires onCloseDocument, which writes the final page count into the footer
			// template, and finishes the file before the connection opened by Report0 is closed.
			document.close();
			try {
                con.close();
		    }
            catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		    }
    		// ispis izvjestaja na ekran / posalji na printer

			String ppp[] = new String[1];
			ppp[0]=sNameOfPdf;

			// The finished file path goes to Fun.run as a one-element argument array.
			Fun.run(ppp);
			

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the whole report body; every failure inside is caught and printed, so the document is
	 * still closed by main with whatever was added so far.
	 */
	private void Report0(String[] args) {

		try {
			w_poduzece = args[0]; // Poduzece
			w_nivo = args[1]; // Nivo cijena
			w_skladiste = args[2]; // Skladiste
			w_trgovina = args[3]; // Trgovine
			w_godina = args[4]; // Godina
			w_status = args[5]; // Status artikala
			w_operater = args[6]; // Operater
			w_artod = Integer.parseInt(args[7]); // Artikl-od
			w_artdo = Integer.parseInt(args[8]); // Artikl-do
			w_porezod = Integer.parseInt(args[9]); // Porez od
			w_porezdo = Integer.parseInt(args[10]); // Porez do
			w_rogrod = Integer.parseInt(args[11]); // Rogr od
			w_rogrdo = Integer.parseInt(args[12]); // Rogr do

			// Dates are split by fixed positions, so after trimming they must be exactly
			// dd.mm.yyyy: characters 0-1 are the day, 3-4 the month, 6 onward the year, rejoined
			// later as yyyy-mm-dd for java.sql.Date.valueOf.
			String ddd = args[13].trim(); // Datum od (dd.mm.yyyy)
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[14].trim(); // Datum do (dd.mm.yyyy)
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			// Moras se nekako spojiti na bazu

			try {
				String databaseDriverName = dbDriver;
				// Instantiates the driver class named in the ini file so DriverManager can find
				// it; on failure con keeps its previous value and the queries below fail.
				Class.forName(databaseDriverName).newInstance();
				con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			}

			/**
			 * Creates an embedded BaseFont object from the configured font file.
			 */
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			

			/**
			 * Creates a Font object with the basefont, size and color.
			 */
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			// 12-point bold, used for header, group rows and total.
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// Kreiraj tabelu sa Robnim grupama 
			
			Object[][] grupe = getGrupe();

			// 3. Glavna sql komanda !!

			String sql =
				 "select vrijednost ,\n" +
				 " sifart   " + 
				 " from tpluret\n" +
        		 "  where  poduzece = ?" +
				 "    and  siftrg   = ?" +
				 "    and  godina = ?" +
				 "    and  sifart  between ? and ?" +
			     "    and  datz  between ? and ?" +
				 " order by sifart, datz ";

			// Rows come ordered by article then date; grupe was already loaded by getGrupe above,
			// so wbrojac is set before the loop.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, w_artod);
			stmt.setInt(5, w_artdo);
			// Both bounds are inclusive because of BETWEEN.
			stmt.setDate(6, java.sql.Date.valueOf(dyear + "-" + dmonth +  "-" + dday));
			stmt.setDate(7, java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 +  "-" + dday_1));
			ResultSet rs = stmt.executeQuery();

			// Title block is written once before the data and again after each forced page break
			// below.
			PageHead(args); // ispisi HEAD

			DecimalFormat f_cijena    = new DecimalFormat("###,##0.00");			
			// ictanje iz recordseta             
			while (rs.next()) 
			{
			  // procitaj vrijednost pogleda kome pripada vrijednost
			  w_sifart       = rs.getInt("sifart") ;
			  // citaj_artikal runs one tartikli query per row and, on a match, leaves the
			  // article's group in w_sifrogr; rows failing the tax or group range are skipped
			  // entirely.
			  if (citaj_artikal())
			  {
			      w_vrijednost   = rs.getDouble("vrijednost"); 
			      // grupisi po grupama 
			      w_sumaa = w_sumaa + w_vrijednost ;
			      // The value enters the total before the group search, so a group code absent
			      // from grupe counts only in the total. Example: 10.00 in group 3 and 5.00 in an
			      // unlisted group 9 give a total of 15.00 and a group 3 row of 10.00.
			      ppppp = w_sifrogr;
			      for ( i=0; i < wbrojac; i++)
			      {
				  if ( ((Integer)(grupe[i][0])).intValue() == ppppp)
				  {
			    	     // Amounts are boxed Doubles, so each addition stores a new Double in the
			    	     // slot.
			    	     pom_calc=((Double)(grupe[i][2])).doubleValue() + w_vrijednost;
					     grupe[i][2] = new Double(pom_calc);
				  }
			      }
			  }
			}

			// Ispiši grupe - u for loop-u !!

			Table crta = getTableCrta();
			// An empty cell in a bottom-bordered table draws a full-width horizontal rule; the
			// negative offset pulls it up towards the title block.
			Cell cellz = new Cell(new Phrase("", cour8));			
			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);
			// *********************************** header - libna
			
			Table porZag = getTablePorZag();
			porZag.setOffset(-10);
			
			Cell cellp = new Cell(new Phrase("Robna\ngrupa", cour10b));
			cellp.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			porZag.addCell(cellp);

			cellp = new Cell(new Phrase("Naziv robne grupe", cour10b));
			cellp.setHorizontalAlignment(Cell.ALIGN_LEFT);
			porZag.addCell(cellp);

			cellp = new Cell(new Phrase("Iznos", cour10b));
			cellp.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			porZag.addCell(cellp);

			// If the header would not fit, a new page is started and the title block repeated so
			// the header follows it.
			if (!writer.fitsPage(porZag)) {
				document.newPage();
				PageHead(args); // ispisi HEAD
			} 

			porZag.setAlignment(Element.ALIGN_RIGHT);
			
			document.add(porZag);
			
			// dodatna linija kasice
			
			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));			
			crta.addCell(cellz);
			crta.setOffset(-5);
			crta.setAlignment(Element.ALIGN_RIGHT);
			document.add(crta);			
			
            // The first group row and the total sit -10 under their rule (-15 and -18 printed the
            // rule through them); each later row uses -18.
            int pomak = -10;
			for (i=0;i  < wbrojac;i++)
			{
				// samo grupe s prometom
				if ( ((Double)(grupe[i][2])).doubleValue() != 0.00  )
				{
				 		Table datatable = getTablePorRed();

				    	Cell cell = new Cell(new Phrase(grupe[i][0].toString(), cour10b));

						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
				 		
						cell = new Cell(new Phrase(grupe[i][1].toString(), cour10b));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						datatable.addCell(cell);
				
				 		// iznos grupe
						pom_calc=((Double)(grupe[i][2])).doubleValue();
						cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10b));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						// Same page-break rule as for the header: each row that would not fit
						// starts a new page with a fresh title block.
						if (!writer.fitsPage(datatable)) {
							document.newPage();
							PageHead(args); // ispisi HEAD
						} 

						datatable.setOffset(pomak);
						datatable.setAlignment(Element.ALIGN_RIGHT);
						document.add(datatable);
						pomak = -18 ;
				}
			}

			//*** dodatna linija
			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));			
			crta.addCell(cellz);
			crta.setOffset(-5);
			crta.setAlignment(Element.ALIGN_RIGHT);
			document.add(crta);			
			//*****
			
			Table datatable = getTablePorRed();
			
	    	Cell cell = new Cell(new Phrase("", cour10b));
	
	    	// Total row uses the three-column layout: label in the code column, empty name column,
	    	// sum in the amount column.
	    	cell = new Cell(new Phrase("U K U P N O :", cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(w_sumaa), cour10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			
			// Same page-break rule for the total row.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args); // ispisi HEAD
			} 

			datatable.setOffset(-10);
			datatable.setAlignment(Element.ALIGN_RIGHT);
			document.add(datatable);

			rs.close();
			stmt.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Returns a one-column, full-width table whose cells carry only a bottom border; adding one
	 * empty cell makes it a horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table( 1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Returns a borderless one-column, full-width table for a single title line; its offset starts
	 * at F_logoOfset, which PageHead keeps for the first line and overrides for the rest.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table( 1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Widths 20/50/30 are relative shares of the full width for the code, name and amount columns.
	 */
	private Table getTablePorZag() throws BadElementException, DocumentException {
		// Header table. 3 columns
		Table datatable = new Table( 3);
		datatable.setPadding(5);
		datatable.setSpacing(0);
				
		float[] headerwidths = { 20, 50, 30 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
        return datatable;
	}
	
	/**
	 * Same layout as getTablePorZag, so group rows and the total line up under the header columns.
	 */
	private Table getTablePorRed() throws BadElementException, DocumentException {
		// Row table. 3 columns
		Table datatable = new Table( 3);
		datatable.setPadding(5);
		datatable.setSpacing(0);
				
		float[] headerwidths = { 20, 50, 30 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
        return datatable;
	}	

	/**
	 * Page head
	 */
	private void PageHead(String[] args) {
		// Writes the report name, article, tax and group ranges, date range and shop line; the
		// BaseFont is created again on every call.
		try {
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			
			// The 4-point font keeps the blank lines added at the end short.
			Paragraph newLine = new Paragraph("\n", cour4u);
			
			newLine = new Paragraph("\n", cour4u);
						
			// naziv i opseg izvjestaja
			Table tablenaslov = getTableNaslov();
			
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija prometa po robnim grupama za interval "), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// Ranges are printed from the raw trimmed args, not from the parsed fields.
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// Negative offsets pull each following line closer to the one above.
			tablenaslov.setOffset(-5);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
		    cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim() + " do  " + args[10].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim() + " do  " + args[12].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Dates are split by the same fixed positions as in Report0 and printed back with
			// dots.
			String ddd = args[13].trim(); // Datum od
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			ddd = args[14].trim(); // Datum do
			String dday_1 = ddd.substring(0, 2);
			String dmonth_1 = ddd.substring(3, 5);
			String dyear_1 = ddd.substring(6);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1  +"."), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Fills w_naztrg for the shop line below; this runs a query every time the title block
			// is written.
			citaj_trgovinu(); // Setuj ime trgovine !
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim() + "  " + w_naztrg ), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	 
	/**
	 * Implements the "page N / total" footer: each page gets its number as text followed by one
	 * shared template whose content is written only when the document closes, so every page shows
	 * the final count.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Helvetica is a standard font, so it is not embedded.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// Template that will hold the total page count; it is placed on every page and
				// filled in onCloseDocument.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {
			} catch (IOException e) {
			}
		}

	
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Example Soft Information Systems";
			cb.setFontAndSize(bf, 4);
			// 4-point signature near the lower left, centred on x=24.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			// Right-aligned text ends at x=534, exactly where the template is added, so the total
			// follows the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			// ukupan broj stranica upisuje se u template na kraju dokumenta
			cb.addTemplate(template, 534, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// On close the writer has already advanced past the last page, so one is subtracted;
			// for example after 3 pages getPageNumber returns 4 and 3 is written.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Returns true only when the article exists for the company with tax and group codes inside
	 * the requested ranges, and then sets w_sifrogr; only the first row is read, and a query error
	 * is printed and gives false.
	 */
	private boolean citaj_artikal() {

		boolean rezultat = false;
		
		try {
 			  String sql =  "select sifrogr from tartikli where poduzece = ?" + 
  			                " and sifart = ?" +
  			                " and  sifpor  between ? and ?" +
                            " and  sifrogr between ? and ?";
			
			  // A new statement is prepared and closed on every call, that is once per tpluret
			  // row.
			  PreparedStatement stmt_read = con.prepareStatement(sql);
			  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			  stmt_read.setInt(2, w_sifart);
			  stmt_read.setInt(3, w_porezod);
			  stmt_read.setInt(4, w_porezdo);
			  stmt_read.setInt(5, w_rogrod);
			  stmt_read.setInt(6, w_rogrdo);
 			  ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					w_sifrogr = rs.getInt("sifrogr");
					rezultat = true;
				} catch (Exception sqle) {
					rezultat = false;
				}
			} else {
				rezultat = false;
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		
		return rezultat;
	}

	/**
	 * Reads the shop name from database.
	 */
	private boolean citaj_trgovinu() {

		// Joins the shop with its partner record to get the name; the method returns true in every
		// case, so the result carries no information.
		try {
			   String sql =  "select t1.poduzece,        " +
				             "       t1.siftrg  ,        " +
				             "       t1.sifpart ,        " +
				             "       t2.nazpart1    from ttrgovin t1 ,tpartner t2 " + 
				             " where t1.poduzece = ?" +
				             "   and t1.siftrg   = ?" +
				             "   and t1.poduzece = t2.poduzece "  +
				             "   and t1.sifpart = t2.sifpart "  +
				             " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					// substring(0, 35) throws for names shorter than 35 characters, and the catch
					// keeps the full name, so the stored name is at most 35 characters either way.
					w_naztrg   = rs.getString(4).substring(0, 35); // Naziv trgovine
				} catch (Exception sqle) {
					w_naztrg   = rs.getString(4); // Naziv trgovine (kraci od 35)
				}
			} else {
				// Placeholder text printed when no shop row matches.
				w_naztrg = "Trgovina misteriozno nestala!";
			}

			
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	
	/**
	 * Reads product groups from database, each with a zero starting amount.
	 */
	public Object[][] getGrupe() {

		// Sized by the current wbrojac; this array is returned as is if any query below fails.
		Object[][] results = new Object[wbrojac][3];

		try {
				  String sql =  "select sifrogr, nazrogr   from trobgrup " + 
			                 " where " + " poduzece = ?" +
			                 " order by sifrogr ";
				  // The count query sets wbrojac, which sizes the array here and bounds both group
				  // loops in Report0.
				  String sql_count =  "select count(*) from trobgrup where " + " poduzece = ?";
				  
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs1 = stmt_count.executeQuery();
				
			rs1.next();
			wbrojac = rs1.getInt(1) ;
			rs1.close();
			stmt_count.close();

			results = new Object[wbrojac][3];

			int i = 0;
			double a = 0;
			i = 0;
            
            // Stops at the counted size even if the main query returns more rows.
            while ((i < (wbrojac) )
               	&& (rs.next())) {

 			      // Parsed from the string column into an Integer, which Report0 compares with the
 			      // article's group code.
 			      results[i][0] = new Integer(Integer.parseInt(rs.getString("sifrogr"))); // sifra robne grupe
                  try {
                      // Names longer than 30 characters are cut to 30; shorter ones make substring
                      // throw and are stored whole.
                      results[i][1] = rs.getString("nazrogr").substring(0, 30);
				  }
		      	  catch (Exception sqle) {
                      	results[i][1] = rs.getString("nazrogr");
				  }
		    	  // Each group starts at 0.0; Report0 adds sales into this slot.
		    	  results[i][2] = new Double(a);
                  i++;
			  }
			  
			  rs.close();
			  stmt_read.close();

		} 
	    catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }

		return results;
	}


	/**
	 * Reads a String out of the ResultSet.
	 */
	protected String myGetString(ResultSet oRs, String val) {
		// Returns an empty string for SQL NULL and null if the column read throws.
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch (Exception e) {
		}
		return rs;
	}

	/**
	 * Reads a String out of the ResultSet.
	 */
	protected String myGetString(ResultSet oRs, int val) {
		// Same as the name-based version, but addressed by column index.
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch (Exception e) {
		}
		return rs;
	}

	/**
	 * Reads a String out of the ResultSet, "0" for SQL NULL.
	 */
	protected String myGetStringD(ResultSet oRs, int val) {
		String rs = null;
		try {
			// Returns null if the column read throws.
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "0";
			}
		} catch (Exception e) {
		}
		return rs;
	}

}
