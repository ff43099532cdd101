/*
 * Produces a per-partner turnover listing as a PDF and a semicolon-separated CSV file. The
 * constructor loads settings through IniXml, reads eleven positional arguments and checks the two
 * dates. It then creates a temporary PDF in pdfDirectory and a CSV under ./prt/, and opens an A4
 * iText document before calling Report0. Report0 opens the JDBC connection into the shared field
 * con, runs one grouped query, and writes the heading from PageHead. It then adds one five-column
 * table per result row and a totals table, writing a matching CSV line for each row. After Report0
 * returns, the constructor closes the document, the CSV and the connection, then passes the PDF
 * path to Fun.run.
 */
package hr.obradex.fu.fu01p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Fu01p02_1 {

	/**
	 * Shared by the constructor, Report0 and PageHead; both must be created and the document
	 * opened before Report0 runs, because PageHead draws through writer.getDirectContent().
	 */
	Document document = null;
	PdfWriter writer;

	/**
	 * Connection and output settings from IniXml; each falls back to "N/A" when the key is absent.
	 */
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	/**
	 * Kept as strings; PageHead parses logoX, logoY, logoposX and logoposY into floats, and the
	 * constructor parses logoOfset.
	 */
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
	 * Vertical offset of the title table, so the title can sit below the absolutely positioned
	 * logo; logoOfset must hold a number.
	 */
	float F_logoOfset = 0.0f;

	/**
	 * Opened inside Report0 and closed by the constructor after the document is closed.
	 */
	Connection con;

	/**
	 * Base name; the constructor appends the accounts and price type, then uses it as the
	 * temp-file prefix and the CSV name.
	 */
	String naziv_liste = "Spisak_prometa_po_tipu_objekta_";

	/**
	 * Filters filled from args[0] to args[10] in declaration order; the company and year must
	 * parse as integers when the SQL is built.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_konta = "";
	String w_tipcije = "";
	Date wd_datumod;
	Date wd_datumdo;

	/**
	 * Used only to print the period in the heading, while dateFormat parses the date arguments.
	 */
	String stdateFormat = "dd.MM.yyyy";

	String dateFormat = "dd/MM/yyyy";
	long GD_konto = 0;
	String GD_nazkon = "";

	/**
	 * CSV writer: opened in the constructor, filled by Report0 and closed after the PDF.
	 */
	protected BufferedWriter out = null;

	/**
	 * Does the whole run, so args must hold at least eleven entries or the array access throws
	 * before any file is created.
	 */
	public Fu01p02_1(String [] args) throws BMException {
		
		try {
			// A settings load failure is only printed; the lookups below then return their
			// defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}		

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Provisional path, replaced by the temporary file's canonical path once it is created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		
		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater =args[6];
		w_datumod  = args[7];
		w_datumdo  = args[8];
		w_konta = args[9];
		w_tipcije = args[10];
		
		// SimpleDateFormat is lenient by default, so out-of-range fields roll over (day 32 of
		// month 1 becomes day 1 of month 2) instead of failing.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		  
		try{
		    wd_datumod = df.parse(w_datumod);
		  } catch (Exception ep) { 
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		  }
		  
		  try{
		    wd_datumdo = df.parse(w_datumdo);
		  } catch (Exception ep) { 
			  throw new BMException(Fun.Convert("Unesi krajnji datum"));
		  }
		  
		  // Equal start and end dates pass; only a start strictly after the end is rejected.
		  if (wd_datumod.after(wd_datumdo) == true) {
			  throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		  }

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// With w_konta "1200,1201" and w_tipcije "A", the prefix becomes
			// "Spisak_prometa_po_tipu_objekta_1200,1201_A_". createTempFile adds a unique part
			// before ".pdf", but the CSV name has none, so a run with the same filters rewrites
			// the same CSV.
			naziv_liste = naziv_liste + w_konta + "_" + w_tipcije + "_";
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
			// The ./prt directory must already exist relative to the working directory; otherwise
			// FileWriter fails and the error surfaces as a BMException.
			out = new java.io.BufferedWriter(new java.io.FileWriter("./prt/"
					+ naziv_liste + ".csv"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX 	 = IniXml.opcije.get("logoX", "N/A");
		logoY 	 =  IniXml.opcije.get("logoY", "N/A");
		logoposX 	 = IniXml.opcije.get("logoposX", "N/A");
		logoposY 	 = IniXml.opcije.get("logoposY", "N/A");
		logoposXr 	 = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr 	 = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset 	 = IniXml.opcije.get("logoOfset", "N/A");

		fontpath  = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter
					.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Registered before open() so the handler applies from the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("Fu.java ver. 1.00");
			document.addSubject(Fun.Convert("Spisak_prometa_po_tipu_objekta_"));

			document.open();

			Report0();

			// Closing the document flushes the PDF, which must happen before Fun.run receives its
			// path.
			document.close();
			out.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);
		} catch (BMException ep) {
			// Rewrapped with the message only, so the caller sees the text but not the original
			// stack.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Builds and runs the query, then adds the heading, the row tables and the totals, mirroring
	 * each data row into the CSV.
	 */
	private void Report0() throws BMException {
		
		try {
			// Loaded with Cp1250 and the embed flag set.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 10, Font.NORMAL);

			// Two decimals with thousands grouping; for example, 1234567.5 prints as 1,234,567.50,
			// with separators taken from the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			String strsql = "";
			
			// w_konta is a comma-separated list of accounts, each bound to its own ?, and
			// w_tipcije the object's price type, bound after them; an empty type takes every type.
			String[] konta = w_konta.split(",");
			// Each group sums amounts with oznaka 1 into iznosfak and all others into iznosupl.
			// The date bounds use java.sql.Date's yyyy-mm-dd text, which matches the 'yyyy-MM-dd'
			// mask, and BETWEEN includes both ends. Three accounts produce "?,?,?". An empty
			// w_konta still yields one "?" bound to "", because split returns one empty element.
			strsql = "select t1.sifpart, t4.nazpart1, t3.ulica, t3.mjesto, t3.brojobj," + 
				      "       sum(case when t1.oznaka =1 then t1.iznos else 0.00 end) as iznosfak, " + 
				      "       sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as iznosupl " + 
				      "   from tkupci t1, tpartner t4, " + 
				      "       tracun t2, tobjekt t3 " +
				      "   where t1.poduzece =    " + Integer.parseInt(w_poduzece) + 
				      "   and t1.si       <> 1 " +
				      "   and t1.godina   =    " + Integer.parseInt(w_godina) + 
				      "   and t2.redbr    = 1  " + 
				      "   and t2.godina   =    " + Integer.parseInt(w_godina) + 
				      "   and t1.konto in (?" + ",?".repeat(konta.length - 1) + ")" +
				      "   and t1.datumk between to_date('"   
				      + new java.sql.Date(wd_datumod.getTime())
				      + "','yyyy-MM-dd') " +
				      "                     and to_date('"      
				      + new java.sql.Date(wd_datumdo.getTime())
				      + "','yyyy-MM-dd') " +
				      "   and t1.poduzece = t2.poduzece " +
				      "   and t1.veza     = t2.brodok   " +
				      "   and t1.sifpart  = t2.sifpart   " +
				      "   and t1.poduzece = t4.poduzece " +
				      "   and t1.sifpart  = t4.sifpart   and " + 
				      "              t2.poduzece = t3.poduzece  and " +
				      "              t2.oj       = t3.oj        and " +  
				      "              t2.sifpart  = t3.sifpart   and " + 
				      "              t2.brojobj  = t3.brojobj   and " +
				      "              t2.broobr   <> 0           " +
				      (w_tipcije.length() > 0 ? " and t3.tipcije = ?" : "") +
                      " group by t1.sifpart, t4.nazpart1, t3.ulica, t3.mjesto, t3.brojobj";

			try {
				String databaseDriverName = dbDriver;
				// Loads the driver class by name, then stores the connection in con for the
				// constructor to close.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
			// A scroll-insensitive cursor is needed because the emptiness probe below rewinds with
			// beforeFirst().
			PreparedStatement stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, // scrollable
					ResultSet.CONCUR_READ_ONLY);
			// Placeholder order follows the SQL: accounts take indexes 1 to n, and the optional
			// type takes n+1.
			for (int i = 0; i < konta.length; i++)
				stmt.setString(i + 1, konta[i].trim());
			if (w_tipcije.length() > 0)
				stmt.setString(konta.length + 1, w_tipcije);
			System.out.print(strsql);
			ResultSet rs = stmt.executeQuery();

			// The probe consumes the first row; with no rows, the message is thrown before any
			// heading is drawn.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Ne postoje uplate za zadane uvjete."));
			}
		  
			// Rewinds so the loop's first next() lands on the first row again.
			rs.beforeFirst();

			PageHead();

			Cell cell = null;
			Table datatable = null;
			
			int sifpart = 0;
			String nazpart = "";
			String ulpart = "";
			String nazmje = "";
			
			double iznosfak = 0;
			double iznosupl = 0;
			double saldo    = 0;

			double t_iznosfak = 0;
			double t_iznosupl = 0;
			double t_saldo    = 0;

			out
					.write("Sifra;Naziv partnera;Duguje;Potrazuje;Saldo;\n");

			while (rs.next()) {
				
				sifpart = Fun.myGetInt(rs, "sifpart");
				nazpart = Fun.myGetString(rs, "nazpart1").trim();
				ulpart   = Fun.myGetString(rs, "ulica").trim();
				nazmje  = Fun.myGetString(rs, "mjesto").trim();
				iznosfak= Fun.myGetDouble(rs, "iznosfak");
				iznosupl= Fun.myGetDouble(rs, "iznosupl");

				// Each result row becomes its own one-row table added straight to the document.
				datatable = getTable();

				cell = new Cell(new Phrase(sifpart + "", times8)); 
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				// Empty parts are skipped: name "X", street "" and place "Y" give "X, Y".
				String puna_adresa = nazpart;
				if (ulpart.compareTo("") != 0) {
					puna_adresa += ", " + ulpart;
				}
				if (nazmje.compareTo("") != 0) {
					puna_adresa += ", " + nazmje;
				}

				cell = new Cell(new Phrase(puna_adresa, times8)); 
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(iznosfak), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(iznosupl), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Debit minus credit; 100.00 invoiced and 40.00 paid give 60.00.
				saldo = iznosfak - iznosupl;
				cell = new Cell(new Phrase(fiznos.format(saldo), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				document.add(datatable);

				// Semicolons in the name become commas and double quotes become single quotes, so
				// each line keeps exactly five fields plus a trailing separator. The amounts use
				// the same grouped format as the PDF.
				out.write(sifpart + ";"
						+ puna_adresa.replace(';', ',').replace('"', '\'')
						+ ";" + fiznos.format(iznosfak) + ";"
						+ fiznos.format(iznosupl) + ";"
						+ fiznos.format(saldo) + ";" + "\n");

				t_iznosfak  += iznosfak;
				t_iznosupl  += iznosupl;
				// Recomputed from the running totals, so after the loop it equals the sum of the
				// per-row balances.
				t_saldo = t_iznosfak - t_iznosupl;
				
			}

			if (datatable != null)
				datatable = getTable();
			
			datatable = getTable();
			// A positive offset leaves a gap between the last data row and the totals.
			datatable.setOffset(10.0f);

			cell = new Cell(new Phrase("Ukupno", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			// Spans the code and name columns so the three totals line up under columns three to
			// five.
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_iznosfak), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_iznosupl), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_saldo), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			document.add(datatable);

			rs.close();
			stmt.close();
			
		} catch (BMException ep){
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Builds a borderless five-column table at full width with relative widths 10, 55, 10, 10 and
	 * 10. The negative offset pulls consecutive tables together so the per-row tables read as one
	 * list.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setOffset(-6.0f);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float[] headerwidths = { 10, 55, 10, 10, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Any failure here is only printed, so the report continues, possibly without logo, title or
	 * column header.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8b = new Font(wtimesb, 10, Font.BOLD);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);

			Table tablenaslov = getTable();
			Cell cellnaslov = null;

			// Direct content places the logo at absolute page coordinates, outside the normal
			// document flow.
			PdfContentByte cb = writer.getDirectContent();

			float imageWidth = 100;
			float imageHeight = 50;
			float imageX = 400f;
			float imageY = 790f;

			// Parsing stops at the first failure, so a non-numeric logoX leaves all four values at
			// their defaults.
			try {
				imageWidth = Float.parseFloat(logoX);
				imageHeight = Float.parseFloat(logoY);
				imageX = Float.parseFloat(logoposX);
				imageY = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			// Scales while keeping the aspect ratio, so the image fits inside the width and height
			// box.
			jpeg.scaleToFit(imageWidth, imageHeight);
			// The transform puts the scaled image's lower-left corner at imageX, imageY.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					imageX, imageY);

			tablenaslov = getTable();
			tablenaslov.setOffset(F_logoOfset);

			cellnaslov = new Cell(new Phrase(Fun.Convert("Spisak prometa po partnerima"), times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("za razdoblje od " + Fun.FormatDate(wd_datumod, stdateFormat) + " do " + Fun.FormatDate(wd_datumdo, stdateFormat), times10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			// Two blank full-width rows separate the title block from the column header.
			cellnaslov = new Cell(new Phrase(" ", times10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(" ", times10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			
			
			document.add(tablenaslov);

			// tabela zaglavlja
			Table zagtable1 = getTable();
			zagtable1.setOffset(-2.0f);

			Cell cellz = null;
			
			// The five header cells follow the column order and widths from getTable, so they sit
			// above the data columns.
			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv partnera", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Duguje", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Potra\u017euje", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Saldo", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entry point: the constructor performs the whole report, and a BMException is shown through
	 * Fun.ErrDialog.
	 */
	public static void main(String[] args) {

		try {
			Fu01p02_1 m = new Fu01p02_1(args);
			
			try
		       {
		           m.wait();
		       }catch(Exception e){}
			
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

}
