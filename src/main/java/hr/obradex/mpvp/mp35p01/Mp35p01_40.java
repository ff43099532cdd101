/*
 * Turns the rows of an SQL query given on the command line into an A4 PDF report headed "KONTROLNA
 * TRAKA", then passes the file's path to Fun.run. The constructor does all the work in order: it
 * loads ini options, reads nine arguments, creates a uniquely named PDF in pdfDirectory, opens the
 * document and calls Report0. Report0 opens the shared connection con, calls read_chk, writes one
 * small table per row and adds a totals row. PageHead runs at the start and on each page break,
 * and calls GetNazivOJ and citaj_trgovinu, which reuse con, so con must be opened before any of
 * them run. Afterwards the document and connection are closed.
 */
package hr.obradex.mpvp.mp35p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
 * All state lives in package-private fields, and the whole report is produced during construction,
 * so building the object is the only entry point.
 */
public class Mp35p01_40 {
	
	// deklaracjacija izvanjskih objekata
	Document document = null;
	/**
	 * Kept as a field so Report0 can ask it whether the next table still fits on the current page.
	 */
	PdfWriter writer;

	// ini xml parametri
	String databaseDirectory = "";
	/**
	 * First set to pdfDirectory plus "Kontrolna_.pdf", then replaced by the canonical path of the
	 * temp file; if creating the temp file fails, the first value is used for the output stream.
	 */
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

	// ostale varijable
	float F_logoOfset = 0; // float logo ofset

	// databse connection
	Connection con;
	/**
	 * Prefix for the temp file name; File.createTempFile needs at least three characters here, and
	 * it has ten.
	 */
	String naziv_liste = "Kontrolna_";

	/**
	 * The fields w_poduzece to w_naziv are filled from args[0] to args[8] in that order; the "0"
	 * and "" values only hold until the constructor assigns them.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina 	= "0";
	String w_status   = "0";
	String w_operater   = "0";
	/**
	 * The full SQL text from args[7]; Report0 runs it unchanged and reads the columns sifkasa, z,
	 * datz, brrac, sifart, nazart, kolicina, vrijednost and plu by name.
	 */
	String strsql = "";
	String w_naziv = "";
	
	// konto prihoda za gotovinu
	public int w_konto8 = 0;

    
	String stdateFormat = "dd.MM.yyyy";
	
	/**
	 * Set by citaj_trgovinu on each header, cut to 35 characters when the name is longer.
	 */
	public String w_naztrg = "";
	
	// --------------------------------------------------------------------------
	// main konstruktor klase
	// --------------------------------------------------------------------------
	public Mp35p01_40(String[] args) {
		
		try {
			 // ucitaj inicijalizacijski file
			hr.obradex.util.IniXml.IniXml();
			
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		
		// direktorij baze
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");

		// pokupi sve pathove
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		
		// pokupi db parametre
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		// Unlike the other options, this one defaults to a real pattern; PageHead uses it to
		// format the current date in the header.
		dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
		// argumenti programa
		w_poduzece 	= args[0];
		// args must have at least nine elements; otherwise an ArrayIndexOutOfBoundsException
		// leaves the constructor before any PDF is created.
		w_nivo		= args[1];
		w_skladiste = args[2];
		w_trgovina 	= args[3];
		w_godina 	= args[4];
		w_status	= args[5];
		w_operater	= args[6];
		strsql		= args[7];
		w_naziv		= args[8];
		
		// ime pdf-a
	    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

	    try
	    {
	        // createTempFile inserts generated characters between prefix and suffix, for example
	        // Kontrolna_ then digits then .pdf, so each run writes a new file.
	        pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
	        sNameOfPdf = pdffile1.getCanonicalPath();
	    }

	    catch(Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }

		
		// parametri sa inicijalizacijskog fila
		logoFile = hr.obradex.util.IniXml.opcije.get("logoFile", "N/A");
		logoX = hr.obradex.util.IniXml.opcije.get("logoX", "N/A");
		logoY = hr.obradex.util.IniXml.opcije.get("logoY", "N/A");
		logoposX = hr.obradex.util.IniXml.opcije.get("logoposX", "N/A");
		logoposY = hr.obradex.util.IniXml.opcije.get("logoposY", "N/A");
		logoposXr = hr.obradex.util.IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = hr.obradex.util.IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A");
		fontpath  = hr.obradex.util.IniXml.opcije.get("fontpath", "N/A");
		fontpathb = hr.obradex.util.IniXml.opcije.get("fontpathb", "N/A");
        
		// logoOfset must hold a number; the "N/A" default would make parseFloat throw
		// NumberFormatException, which is not caught in the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);
        
		// print all procedures
		try {
			// kreiraj pdf dokument
			document = new Document(PageSize.A4, 26, 26,25,25);

			// ime fila u koji se printa
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// text u header
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The handler from Fun is registered before open, so its callbacks run for every page,
			// including the first.
			writer.setPageEvent(events);

			// metapodaci
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("MpVp.java ver. 1.00");
			document.addSubject("Kontrolna traka");
			// Metadata is set before open, and content can only be added after it, which is why
			// Report0 runs next.
			document.open();

			// printaj report
			Report0();
			
			// snima u file .pdf
			document.close();
            // Closed only after the document is closed; if Report0 never got a connection, con is
            // null and the exception from close is printed here.
            try
              {
                con.close();
              }
              catch(Exception sqle)
              {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              }

			// otvori pdf u acrobatu
			String [] ppp = {sNameOfPdf};
			// Runs only after document.close, so the file passed on is complete.
			Fun.run(ppp);

		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		return;

	}

	// -----------------------------------------------------------------
	// listing po artiklima
	// -----------------------------------------------------------------
	private void Report0() throws BMException {

		// The grouping interval comes from the last comma, so it is three: 1234567.5 prints as
		// 1,234,567.50 with the default locale's separators.
		DecimalFormat f_iznos = new DecimalFormat("#####,##0.00");

		// get database connection
		try
		  {
		    String databaseDriverName = dbDriver;
		    // On any failure the error is printed and con stays null; the next con call then
		    // throws, and the generic catch below ends the report silently.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		  }
		  catch(Exception sqle)
		  {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		  }		    
		
		
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			// procitaj zaglavlje procedure
			read_chk();

			// prepare and execute query
		    PreparedStatement stmt = con.prepareStatement(strsql,
			    		ResultSet.TYPE_SCROLL_INSENSITIVE,
			    		ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery();
		
			// provjeri da li ima uopce zapisa u rs
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}

			// vrati se na pocetak seta
			rs.beforeFirst();

			// podaci sa baze
		    Cell cell = null;
		    Table datatable = null;
		    
		    PageHead();
		    
		    double suma = 0.;
		     
			while (rs.next()) {

			    // Each row gets its own 9-column table so page fit can be checked row by row and a
			    // header repeated before the row that overflows.
			    datatable = getTable();

			    cell = new Cell(new Phrase(Fun.myGetString(rs, "sifkasa"), times8)); 
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "z"), times8)); 
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// datz is read as text with the year at index 0 to 4, the month at 5 to 7 and the
				// day from index 8 to the end, rebuilt as day.month.year. with a trailing dot; a
				// string shorter than 10 characters throws and ends the report through the generic
				// catch.
				String ddd = Fun.myGetString(rs, "datz");
				String dday    = ddd.substring(8);
				String dmonth  = ddd.substring(5,7);
				String dyear   = ddd.substring(0,4);

				cell = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".", times8)); 
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "brrac"), times8)); 
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifart"), times8)); 
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazart").trim(), times8)); 
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs, "kolicina")), times8)); 
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs, "vrijednost")), times8)); 
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "plu").trim(), times8)); 
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				// The running total of vrijednost is printed in the totals row; kolicina is not
				// summed.
				suma += Fun.myGetDouble(rs, "vrijednost");
				

				// provjeri kraj stranice
				if (!writer.fitsPage(datatable, 5f)) {
					document.newPage();
					PageHead();
				}
				
				document.add(datatable);

			}

			// zatvori rs
			rs.close();
            stmt.close();
			

		    // The totals row uses the same 9-column layout: the label spans columns 1 to 3,
		    // columns 4 to 7 stay empty and the sum falls in column 8, under Iznos.
		    datatable = getTable();
		    datatable.setOffset(10f);
		    datatable.setDefaultCellBorder(Cell.TOP);
		  
		    cell = new Cell(new Phrase("U K U P N O ", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(3);
			datatable.addCell(cell);

		    cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

		    cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
		    cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
		    cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

		    cell = new Cell(new Phrase(f_iznos.format(suma), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

		    cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// provjeri kraj stranice
			if (!writer.fitsPage(datatable, 5f)) {
				document.newPage();
				PageHead();
			}

			document.add(datatable);

		} catch (BMException ep) {
			// A BMException is passed on with the same message; any other exception is printed and
			// Report0 returns, so the constructor still closes the document.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
	}
	
	/*****************************************************************
	**	    initial   section
	/*****************************************************************/
	// ocisti table, postavi border
	private Table getTable() throws BadElementException, DocumentException {
		// The relative widths add up to 100: 5+5+8+5+8+34+10+10+15. setWidth(100) makes the table
		// span the full text width.
		Table datatable = new Table(9);
		// A negative offset pulls each table up against the previous one so the per-row tables
		// read as one list.
		datatable.setOffset(-6f);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
	    float[] headerwidths = {5f,5f,8f,5f,8f,34f,10f,10f,15f};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    // Rows with fewer than nine cells, like the title rows, are padded with empty cells.
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Cell.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	  }

	/*****************************************************************
	**	    head PageHead
	/*****************************************************************/
	private void PageHead() {
			
		try {
			// Both fonts are created again on each call, that is, once per page.
			BaseFont wtimes  = BaseFont.createFont(fontpath,  BaseFont.CP1250, BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
			
			Font times8  = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			
			Font times10b = new Font(wtimesb, 10, Font.BOLD);
			
			Table tablenaslov = getTable();
		    Cell cell = null;
 
			// The unit name spans 7 columns and the date 2, filling the 9-column row.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(7);
			tablenaslov.addCell(cell);
		    
			// datum desno
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			tablenaslov.addCell(cell);
			
			// header za tablicu
			document.add(tablenaslov);

			// naslov
			tablenaslov = getTable();

		    // naslov za tab3
			tablenaslov = getTable();

			Cell cellnaslov = new Cell(new Phrase("KONTROLNA TRAKA", times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(9);
			
			tablenaslov.setOffset(-5f);
			document.add(tablenaslov);
			
			// naziv artikala
			tablenaslov = getTable();
			cellnaslov = new Cell(new Phrase(w_naziv, times8b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(9);
			cellnaslov.setLeading(10f);
			
			document.add(tablenaslov);
			
			// procitaj naziv trgovine
			citaj_trgovinu();
			
			// prvi blok podataka
			tablenaslov = getTable();
			// The store code is trimmed and followed by the name found by citaj_trgovinu.
			cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+w_trgovina.trim()+"  "+w_naztrg), times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(9);
			
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			

			// zaglavlje
			Table zagtable1 = getTable();
		    Cell cellz = null;

		    zagtable1.setOffset(0f);
		    
			// Nine header cells with top and bottom borders line up with the nine data columns
			// that getTable defines.
			cellz = new Cell(new Phrase("Kasa", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Z", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Racun", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Artikal", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Naziv artikal", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Kolicina", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Iznos", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("PLU", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM | Cell.TOP);
			zagtable1.addCell(cellz);
			
			document.add(zagtable1);

		  } catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	
	// procitaj naziv trgovine
	  private boolean citaj_trgovinu()
	  {
		// Always returns true; any SQL error is printed and w_naztrg keeps its previous value.
		try {

	// prepare sql string 
	String sql = 

		  "select t1.poduzece,"
		+ "        t1.siftrg  ," 
		+ "        t1.sifpart ,"
		+ "        t2.nazpart1    "
		+ "from ttrgovin t1 ,tpartner t2 "
		+ "where t1.poduzece = ? " 
		+ " and   t2.poduzece = ? "
		+ " and   t1.siftrg   = ? " 
		+ " and   t1.sifpart = t2.sifpart "
		+ " order by 1,2";
		
	// create statement		
	PreparedStatement stmt_read = con.prepareStatement(sql);
	// The company code is bound twice because both joined tables are filtered by it.
	stmt_read.setString(1, w_poduzece.trim());
	stmt_read.setString(2, w_poduzece.trim());
	stmt_read.setString(3, w_trgovina.trim());
						      
	// execute the query, and get a java resultset
	ResultSet rs = stmt_read.executeQuery();
													      
	// naziv
	if (rs.next())
	{
		try {
				// substring(0, 35) throws for names shorter than 35 characters, so the catch falls
				// back to the full name; only longer names are cut.
				w_naztrg = rs.getString(4).substring(0, 35);
		} catch (Exception sqle) {
			    w_naztrg = rs.getString(4);
			}
	} else
		w_naztrg = "Trgovina misteriozno nestala!";

	// rs close
	rs.close();
	// close the stmt
	stmt_read.close();
	}
	catch(Exception sqle)
	{
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	}
		return true;
	}
		
	// Read org jedinica table
	  private String GetNazivOJ(String poduzece, String oj) throws BMException
	  {
	    // Returns the trimmed nazorgj of the level-10 unit, or an empty string when there is no
	    // row.
	    String naziv = "";
        try 
         {
            // prepare sql string 
            String sql = 

    		  "select nazorgj   "
    		+ "from torgjed  "
    		+ "where        poduzece = ? "
    		+ "   and nivoorg  = 10"
    		+ "   and siforgj  = ? ";
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Unlike citaj_trgovinu, the codes are bound without trimming.
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, oj);

            // execute the query, and get a java resultset
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) 
            {
              naziv = (Fun.myGetString(rs, "nazorgj")).trim();
            }
            
            else 
            {
              naziv = "";
            }
            
            // rs close
            rs.close();
            // close the stmt
            stmt_read.close();
          } 
          
          catch (Exception sqle) 
          {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              // Any database error becomes a BMException; in PageHead it is caught by the generic
              // catch, so the rest of that page's header is not printed.
              throw new BMException(sqle.getMessage());
          } 

        return naziv;
  
      }

		
	// Read table chk
	  private boolean read_chk()
	  {
	    // Takes the first tchk row for the company and program 'Gk01p01', ordered by the first
	    // three columns, and parses its fifth column as an int.
	    try {
			    // prepare sql string 
			String sql = 

				  "select * from tchk where  poduzece     = ? "
				+ " and program  = 'Gk01p01' "
				+ " order by 1,2,3 ";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);

				// execute the query, and get a java resultset
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next()) 
				{
					// A non-numeric or null value throws, is printed, and leaves w_konto8 at its
					// previous value, 0 on the first run.
					w_konto8  = Integer.parseInt(rs.getString(5));
				}
				
				// rs close
				rs.close();

				// close the stmt
				stmt_read.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} 

	    // Always returns true, whether or not a row was found.
	    return true;
	  }

	  
	}
