/*
 * Builds a PDF list of partners who were invoiced within a date range but have no positive
 * payments in it, and hands the finished file to Fun.run. The constructor reads settings from
 * IniXml.opcije, takes ten positional arguments, validates the dates, creates a uniquely named
 * file in pdfDirectory, then opens the document, runs Report0 and closes the document and
 * connection, in that order. Report0 opens the shared connection that GetNazivOJ later uses
 * through PageHead, so the heading can only be drawn after connecting. Each partner row goes into
 * its own Table, which is added one iteration later so a page-fit check can come first.
 */
package hr.obradex.sk.sk06p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>Class: Sk06p09_1.java</p>
 *
 * <p>Description: Sk06p09_1.java: izvjesce neplatisa</p>
 *
 * Parameters: args[0] - poduzece
 *             args[1] - nivo
 *             args[2] - skladiste
 *             args[3] - trgovina 
 *             args[4] - godina 
 *             args[5] - status
 *             args[6] - operater 
 *             args[7] - datumd od
 *             args[8] - datumd do
 *             args[9] - sort
 *             
 */

public class Sk06p09_1 {

	/**
	 * Created in the constructor and written to by Report0, PageHead and the tables they add;
	 * every add must happen between document.open() and document.close().
	 */
	Document document = null;
	PdfWriter writer;

	// ucitavanje parametara
	// za spajanje na bazu
	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + naziv_liste + ".pdf" and is replaced by the canonical path of the
	 * temporary file when createTempFile succeeds.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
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
	 * Parsed from logoOfset outside any try, so a missing key (default "N/A") throws
	 * NumberFormatException straight out of the constructor.
	 */
	float F_logoOfset = 0;

	/**
	 * Opened in Report0, read by GetNazivOJ, and closed by the constructor once the document is
	 * closed.
	 */
	Connection con;
	String naziv_liste = "Neplatise_";

	// ulazni parametri za report
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_sort = "";
	
	/**
	 * Parsed with dateFormat, then bound to the query as java.sql.Date and printed in the heading
	 * with stdateFormat.
	 */
	java.util.Date wd_datumod;
	java.util.Date wd_datumdo;

	/**
	 * Display format only; input dates are parsed with dateFormat, which the settings may
	 * override.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	
	// Konstruktor
  
	public Sk06p09_1(String args[]) throws BMException {

		// A failure to load settings is only printed; construction continues with whatever
		// IniXml.opcije then returns.
		try {
			hr.obradex.util.IniXml.IniXml();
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// args must hold at least ten entries; with fewer, ArrayIndexOutOfBoundsException escapes
		// the constructor, and main catches only BMException.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];
		w_sort = args[9];
		
		// SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into the
		// next month instead of failing.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}

		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		
        // Equal start and end dates are accepted; only a start strictly after the end is rejected.
        if (wd_datumod.after(wd_datumdo)) {
    		throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
        }

        // createTempFile inserts a generated part between prefix and suffix so runs do not
        // overwrite each other; on failure the trace is printed and the earlier fixed path stays
        // in use.
        File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf",	pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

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
		
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page-event handler is registered before document.open() so it is in place when
			// the first page starts.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Sk.java ver. 1.00");	
			document.addSubject(Fun.Convert("Listanje neplati{a"));
			
			document.open();
			
			// Must run while the document is open; it also opens con.
			Report0();
			
			// Closing writes the PDF out completely before its path is passed on.
			document.close();

			try {
				// Reached only after Report0 returned normally, so con has been opened here.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// pokretanje generiranog dokumenta
			String[] ppp = { sNameOfPdf };
		    Fun.run(ppp);	
			
		}

		catch (BMException ep) {
			throw new BMException(ep.getMessage());
		}

		catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}
	
	/*******************************************************************
	/**
	 * <p>
	 * Method: Report
	 * </p>
	 * 
	 */


	private void Report0() throws BMException {


        // Row values are overwritten on each iteration; w_ukupno accumulates the debt column for
        // the total row.
        long sifpart = 0;
        String nazpart1 = "";
        String nazpart2 = "";
        String ulpart = "";
        double iznos = 0;
        double placeno = 0;
        double w_ukupno = 0;
         
		try {

			// Font is loaded from the configured path with Cp1250 encoding and embedded in the
			// PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath,
			                                      "Cp1250",
			                                      true);
			
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			// Grouping and decimal separators follow the default locale; under an English locale
			// 1234567.5 prints as 1,234,567.50.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			String strsql = "";
			
			// Per partner, iznfak sums iznos where oznaka=1 and os=0, and iznupl sums iznos where
			// oznaka!=1; HAVING keeps iznfak > 0 with iznupl <= 0. Example: invoices 100 and 50
			// with no payments give 150 and 0, so the row is kept, while one payment of 10 drops
			// it. The left join keeps partners missing from tpartner, with null names.
			strsql = "select t1.sifpart, "
				   + "        t2.nazpart1, "
				   + "        t2.nazpart2, "
				   + "        t2.ulpart, "
				   + "        sum(case when t1.oznaka=1 and t1.os=0 then t1.iznos else 0.00 end) as iznfak, "
				   + "        sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as iznupl "
				   + "   from tkupci t1 "
				   + " left join tpartner t2 on "
				   + "                     t2.poduzece  = t1.poduzece "
				   + "                 and t2.sifpart   = t1.sifpart "
				   + " where "
				   + "        t1.poduzece = ? "
				   + " and t1.godina   = ? "
				   + " and t1.oj       = ? "
				   + " and t1.datumd between ? and ? "
				   + " group by t1.sifpart , "
				   + "          t2.nazpart1, "
				   + "          t2.nazpart2, "
				   + "          t2.ulpart "   
				   + " having sum(case when t1.oznaka=1 and t1.os=0 then t1.iznos else 0.00 end) > 0 "
				   + "    and sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) <= 0";


			// w_sort is appended as raw SQL text, so only letters, digits, underscore, dot, comma
			// and whitespace pass, e.g. "t2.nazpart1, t1.sifpart"; null or anything else raises
			// BMException before any connection is opened.
			if (w_sort == null || !w_sort.matches("[A-Za-z0-9_.,\\s]+")) {
				throw new BMException(Fun.Convert("Neispravan redoslijed sortiranja"));
			}

			strsql = strsql + " order by " + w_sort;
			
			try {
				String databaseDriverName = dbDriver;
				// The driver class is loaded by name; any loading or connection failure is printed
				// and rethrown as BMException.
				Class.forName(databaseDriverName).newInstance();

				// Open a connection
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}


			// Scroll-insensitive so that beforeFirst can rewind after the emptiness check below.
			PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);

			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			// The oj column is bound from w_trgovina; company, year and unit are bound as strings.
			stmt.setString(3, w_trgovina);
			stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime()));
				
			ResultSet rs = stmt.executeQuery();
			
			// With no matching rows, BMException is raised before PageHead, so nothing has been
			// added to the document.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Ne postoji neplati{a za zadane uvjete."));
			}
			
			rs.beforeFirst();
				
			Cell cell = null;
			Table datatable = null;
			
			// The heading is drawn once before the first row and again after every page break
			// below.
			PageHead();
			
			while (rs.next()) {
				
                sifpart = Fun.myGetLong(rs,"sifpart");
                nazpart1 = Fun.myGetString(rs,"nazpart1");
                nazpart2 = Fun.myGetString(rs,"nazpart2");
                ulpart = Fun.myGetString(rs,"ulpart");
                iznos = Fun.myGetDouble(rs,"iznfak");
                placeno = Fun.myGetDouble(rs,"iznupl");

				
                // Detail
                
				if ( datatable != null ) {
					if ( !(writer.fitsPage(datatable, 4f)) ) {
						document.newPage();
						PageHead();
					}
					document.add(datatable);
				}
				
				// A fresh four-column table per partner lets each row be page-checked on its own.
				datatable = getTable();

				//sifpart
				cell = new Cell(new Phrase(sifpart + "", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				

				//nazpart
				cell = new Cell(new Phrase("   " + nazpart1.trim() + " " + nazpart2.trim() , times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				//ulpart
				cell = new Cell(new Phrase(ulpart.trim(), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				
				//iznos duga
				cell = new Cell(new Phrase(fiznos.format(iznos - placeno), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				w_ukupno = w_ukupno + (iznos - placeno);

			}
			
			if (datatable == null) datatable = getTable();
			// The total rows go into the same table as the last detail row, so they move to a new
			// page together.
			Sveukupno(datatable, w_ukupno);


			if ( !(writer.fitsPage(datatable, 4f)) ) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

		
			// Result set and statement are closed only when no exception occurs above.
			rs.close();
			stmt.close();

		}

		catch (BMException ep) {
			throw new BMException(ep.getMessage()); 
		}

		catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	/***********************************************************************************************************************
	/**
	 * <p>Method: Sveukupno</p>
	 */
	private void Sveukupno(Table tab, double dug) {
		
		// Any failure, such as a missing bold font, is printed and swallowed, leaving the table
		// without total rows.
		try {

			// Fontovi
			BaseFont wtimesb = BaseFont.createFont(fontpathb,
			                                       "Cp1250",
			                                       true);
			
			Font times8 = new Font(wtimesb, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			Table ltable = tab;
			Cell cell = null;

			// prazan red
    		cell = new Cell(new Phrase("", times8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(4);
            cell.setLeading(8);
    		ltable.addCell(cell);

            cell = new Cell(new Phrase("UKUPNO PERIOD :", times8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(3);
    		ltable.addCell(cell);
    		
    		cell = new Cell(new Phrase(fiznos.format(dug), times8));
    		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		ltable.addCell(cell);
			    			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/*******************************************************************
	/**
	 * <p>Method: getTable</p>
	 * 
	 */
	
	private Table getTable() throws BadElementException, DocumentException {
		// Relative widths 6/50/30/14 sum to 100 over the full page width, so the partner name
		// column gets half; auto-fill pads incomplete rows, and the negative offset reduces the
		// gap above the table.
		Table datatable = new Table(4);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {6,50,30,14};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/*******************************************************************
	/**
	 * <p>Method: PageHead
	 * 
	 */
	
	private void PageHead() {

		// Every exception is printed and swallowed, including BMException from GetNazivOJ, so a
		// failing heading may be partly written while the report continues.
		try {

			// Fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath,
			                                      "Cp1250",
			                                      true);
			
			BaseFont wtimesb = BaseFont.createFont(fontpathb,
			                                       "Cp1250",
			                                       true);
				     
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);

			Table tablenaslov = getTable();

			Cell cell = null;

			// Naziv OJ
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			// Naslov
			
			tablenaslov = getTable();
			
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("S P I S A K   N E P L A T I [ A"), times12b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(4);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase("ZA INTERVAL OD " +  Fun.FormatDate(wd_datumod,stdateFormat) + " DO  " + Fun.FormatDate(wd_datumdo,stdateFormat), times10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(4);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase(Fun.FormatDate(new java.util.Date(),stdateFormat), times8));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellnaslov.setColspan(4);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);
			
			document.add(tablenaslov);

			// Zaglavlje tabele
		
			Table zagtable1 = getTable();
			// The column-header table sits closer to the title block than the default -6 offset.
			zagtable1.setOffset(-2);		
			Cell cellz = null;

			//sifpart
			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// Top and bottom borders draw rules above and below the column captions.
			cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
						
			//nazpart
			cellz = new Cell(new Phrase("   Naziv partnera", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
					
			//ulpart
			cellz = new Cell(new Phrase("Ulica", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
			
			//iznos duga
			cellz = new Cell(new Phrase("Iznos", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);
				
			document.add(zagtable1);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 ****************************************************************************************************************************
	 * <p>Method: GetNazivOJ</p>
	 */

	public String GetNazivOJ(String poduzece, String oj) throws BMException {

		// Returns the trimmed nazorgj of the level-10 unit, or an empty string when none matches;
		// a new statement is prepared on each call, once per page heading.
		String naziv = "";
		
		try {

			String sql = "select nazorgj "
					   + "  from torgjed "
					   + " where "
					   + "        poduzece = ? "
					   + "   and nivoorg  = 10"
					   + "   and siforgj  = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				naziv = Fun.myGetString(rs,"nazorgj").trim(); 
			} else {
				naziv = "";
			}
			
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

	
	// Main metoda
	public static void main(String[] args) {
		try {
			// The constructor does the whole job; a BMException from it is printed and shown
			// through Fun.ErrDialog with no parent.
			Sk06p09_1 m = new Sk06p09_1(args);
			try {
				m.wait();
			} catch(Exception e) {}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}
