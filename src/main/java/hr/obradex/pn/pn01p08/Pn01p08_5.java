/*
 * Builds a PDF report of odometer readings per worker and vehicle for one company, then hands the
 * finished file to Fun.run. main reads eight positional arguments, loads settings through IniXml,
 * opens a database connection and checks the company logo configuration before creating the
 * document. Report0 queries the readings and writes each row as its own one-row table, calling
 * PageHead again whenever a row would not fit. The document and writer are static, so every
 * instance shares them, and PageHead and Report0 only work after main has opened the document.
 */
package hr.obradex.pn.pn01p08;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.Tlogo;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;

public class Pn01p08_5 {

	/**
	 * Static and shared by all instances; Report0 and PageHead write into whatever document main
	 * last opened.
	 */
	static Document document = null;
	static PdfWriter writer;
	
	
	public String helpDirectory       = "";
	public String databaseDirectory   = "";
	public String sNameOfPdf          = "";
	public String acrobatpath         = "";
	public String pdfDirectory    = "";

	public String dbDriver            = "";
	public String dbUrl               = "";
	public String dbUser              = "";
	public String dbPassword          = "";

	String   fontpath  = "";
	String   fontpathb = "";
	String   stdateFormat="dd.MM.yyyy";
	String   dateFormat="dd/MM/yyyy";

	public  Connection con;
	
	public  String naziv_cjenika="PN_stanjeKM_";

	public  String w_poduzece="0";
	public  String w_nivo="0";
	public  String w_skladiste="0";
	public  String w_trgovina="0";
	public  String w_godina="0";
	public  String w_status="0";
	public  String w_operater="0";
	public  String w_where="0";

	public  int w_sifval=0;
	public  String w_kratval="";
	public  String w_nazval="";
	public  String w_drzava="";
	public  int w_jedinica=0;
	public  String w_pozdrav="";
	public  String w_naztrg="";
	public  String w_nazprom="";
	public  String sql_where="";
	public  int wbrojac=0;
	public  int ppppp=0;
	public  int i=0;
	public double pom_calc=0;

	Tlogo logo;
	Color s, s1;
	Color xc;
	


	/**
	 * An instance method despite its name, so callers must construct the class first. Fewer than
	 * eight arguments throws an ArrayIndexOutOfBoundsException here, before any try block can
	 * catch it.
	 */
	public void main(String[] args) {
	
		w_poduzece    =  args[0];
		w_nivo        =  args[1];
		w_skladiste   =  args[2];
		w_trgovina    =  args[3];
		w_godina      =  args[4];
		w_status      =  args[5];
		w_operater    =  args[6];
		sql_where     =  args[7];
		
		//************ loading parameter from xmlfile
		try {
			// Must run before the opcije lookups below; if it fails, the trace is printed and
			// every lookup falls back to its default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory      =  IniXml.opcije.get("helpDirectory",  "undef");
		databaseDirectory  =  IniXml.opcije.get("databaseDirectory",  "undef");
		pdfDirectory       =  IniXml.opcije.get("pdfDirectory",   "undef");
		acrobatpath        =  IniXml.opcije.get("acrobatpath",   "undef");
		dbDriver           =  IniXml.opcije.get("dbDriver",      "undef");
		dbUrl              =  IniXml.opcije.get("dbUrl",         "undef");
		dbUser             =  IniXml.opcije.get("dbUser",        "undef");
		dbPassword         =  IniXml.opcije.get("dbPassword",    "undef");
		dateFormat         =  IniXml.opcije.get("dateFormat",    "dd/MM/yyyy");
		fontpath           =  IniXml.opcije.get("fontpath",      "undef");
		fontpathb          =  IniXml.opcije.get("fontpathb",     "undef");
		//************ end loading parameter from xmlfile
		
		 sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[4].trim() + ".pdf";

		 // The name built just above is kept only if creating the temp file fails; otherwise it is
		 // replaced by a unique file in pdfDirectory whose name starts with naziv_cjenika and ends
		 // in .pdf.
		 File pdffile3=new File(pdfDirectory);
		 File pdffile1=new File( naziv_cjenika);
		 try {
			  pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			  sNameOfPdf = pdffile1.getCanonicalPath();
		 } catch ( Exception sqle ) {                 
			sqle.printStackTrace();  
			System.out.println(sqle.getMessage());
		}
		

		try {
			con = IniXml.getConnection();
			logo = new Tlogo(con, w_poduzece, w_skladiste );
			// A missing logo configuration aborts the run here; the BMException is caught at the
			// end of main and only printed, so no PDF is opened or written.
			if ( ! logo.isValid) {
				throw new BMException("U matičnima unesi konfiguraciju loga za OJ="+w_skladiste+" !");
			}
			FunColor.Init_Color(Integer.parseInt(w_poduzece));

			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("PN ver. 1.00");
			document.addSubject("Stanje kilometraže");

			// The document must be open before Report0 adds content and must be closed before its
			// path is handed on, or the file is incomplete.
			document.open();

			// Report0 catches its own exceptions, so a failing query still leads to a closed and
			// handed-on, possibly empty, report.
			Report0(args);

			document.close();

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//Ispis stanja kilometraže po radnicima i vozilima
	private void Report0(String[] args) {

		try {

			w_poduzece=args[0];
			w_nivo=args[1];
			w_skladiste=args[2];
			w_trgovina=args[3];
			w_godina=args[4];
			w_status=args[5];
			w_operater=args[6];
			// The query below uses sql_where, set in main, not this field.
			w_where=args[7];

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Cell cell;
			Table datatable;

			// Groups every three digits, so 1234567 prints as 1,234,567 in an English locale; the
			// separator follows the default locale.
			DecimalFormat fkm = new DecimalFormat("###,###,###,##0");
			
			// The left joins keep readings whose worker or vehicle has no match. Ordering by
			// worker, then vehicle, then date descending puts each vehicle's newest reading first
			// within its worker.
			String sql = "select " +
						 "  t1.sifrad, " +
						 "  t2.ime, " +
						 "     t2.prezime, " +
						 " t1.sifvoz , " +
						 " t3.reg, " +
						 "     t1.datum , " +
						 "  t1.stanjekm, " +
						 " t1.statusz " +
						 "  from p_tstanje t1 " +
						 "    left join tradniko t2 on " +
						 "        t2.poduzece=t1.poduzece and "+
						 "        t2.sifrad  =t1.sifrad " +		
						 "         left join tvozilo  t3 on " +
						 "        t3.poduzece=t1.poduzece and "+
						 "        t3.sifvoz  =t1.sifvoz " +	
						 "       where t1.poduzece = ?"+sql_where+ " order by " +
						 "  t1.sifrad, " + 
						 "  t1.sifvoz, " + 
						 "  t1.datum desc";

			PreparedStatement stmt = con.prepareStatement(sql);
			// The company code is bound as an integer, so a non-numeric args[0] fails here and is
			// caught below.
			stmt.setInt(1, Integer.parseInt(args[0].trim()));
			ResultSet rs = stmt.executeQuery();

			PageHead();
			
			while (rs.next()) {
				
				// Every row gets its own table with the same widths as the header, so a page break
				// can fall between any two rows; the negative offset pulls each row up against the
				// previous one.
				datatable = getTable();
				datatable.setOffset(-10);

				cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifrad") + "  ", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "ime").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "prezime").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase( Fun.myGetString(rs, "reg").trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);		
				
				cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs, "datum"), stdateFormat), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fkm.format(Fun.myGetInt(rs, "stanjekm"))+" ", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// A statusz of 1 prints Z; any other value prints O.
				cell = new Cell(new Phrase( " "+(Fun.myGetInt(rs,"statusz")==1 ? "Z" : "O"), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				// Checking before adding lets a row that would overflow start a new page, where
				// the logo, title and column header are drawn again first.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);

			}

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//Obrazac tabele
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable;

		int header1 = 7;
		datatable = new Table(header1);

		datatable.setPadding(0.0f);
		datatable.setSpacing(2.0f);
		// These relative widths add up to 100 and must stay equal to those in getTableZaglavlje1,
		// or the header columns no longer line up with the data.
		float[] headerwidths = { 8, 23, 23, 18, 10, 12, 6};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
		


	private Table getTableNaslov() throws BadElementException, DocumentException {

	Table datatable;

	int header1 = 1;
	datatable = new Table(header1);

	datatable.setPadding(1.0f);
	datatable.setSpacing(0.0f);
	// PageHead replaces this offset with logoY/4 straight after calling this method.
	datatable.setOffset(logo.logoOfsets);
	float[] headerwidths = { 100 };
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
   }
	

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable;
		int header1 = 7;
		datatable = new Table(header1);
		datatable.setPadding(0.0f);
		datatable.setSpacing(2.0f);
		float[] headerwidths = { 8, 23, 23, 18, 10, 12, 6};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		// Unlike the data rows, the header has only top and bottom rules, framing the column
		// titles.
		datatable.setBorder(Table.TOP+Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP+Table.BOTTOM);
		return datatable;
	}


	private void PageHead() {

		try {

            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);

			Font cour4u =new Font(wtimes, 4, Font.BOLD);
			Font cour10b=new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b=new Font(wtimes, 20, Font.BOLD);
			// A 4-point paragraph used as a small vertical gap rather than a full line.
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);
			Table zagtable1;

			// The logo goes onto direct content at absolute coordinates, outside the normal flow,
			// so it does not push the title down.
			PdfContentByte cb = writer.getDirectContent();
			Image jpeg = Image.getInstance(logo.logoFile);
			// Scales to at most half the configured size and places it right of and above the
			// configured position; with logoX 200 and logoY 100 it fits within 100 by 50 and sits
			// at logoPosX+100, logoPosY+25.
			jpeg.scaleToFit((float)(logo.logoX/2.0), (float)(logo.logoY/2.0));
			cb.addImage(jpeg,
					jpeg.scaledWidth(),
					0,
					0,
					jpeg.scaledHeight(),
					(float)(logo.logoPosX+logo.logoX/2.0),
					(float)(logo.logoPosY+logo.logoY/4.0));

			Table tablenaslov = getTableNaslov();
			tablenaslov.setOffset((float)(logo.logoY/4.0));

			Cell cellnaslov = new Cell( (new Phrase("STANJE KILOMETRAŽE",cour_naslov_b )));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);

			zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			// The trailing and leading spaces in these titles match the padding added to the data
			// cells in Report0, keeping titles and values aligned.
			cellz = new Cell(new Phrase("Šifra ", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Ime", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Prezime", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Registracija", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum ", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Stanje km ", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new  Cell(new Phrase(" Status", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			
			// Same negative offset as the data rows, so the first row sits right under the header.
			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
			document.add(newLine);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}

// end class Pn01p08_5
