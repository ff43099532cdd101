/*
 * Builds a PDF report of transfer documents for one company, source store, year and date range:
 * each line shows the document number, its date, its summed value and its transaction code, and
 * each store ends with a store total. main loads settings through IniXml, creates a uniquely named
 * PDF file in the configured directory, and opens an iText document with a page-event helper that
 * draws the footer. It then runs Report0 to fill the document, closes the document and the
 * connection, and hands the file path to Fun.run. Report0 queries the database and writes each row
 * as its own small table. PageHead and PageHead1 repeat the title and column headings whenever a
 * new page begins. The methods share the static document and writer, the connection con, and
 * w_poduzece, so the document must be open before Report0 runs, and con must be set before
 * citaj_skladiste is called.
 */
package hr.obradex.mpvp.vp09p02;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Vp09p02_6 {
	/**
	 * Static, so every instance shares this document and writer. main assigns both, and Report0,
	 * PageHead and PageHead1 write into them.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory	= "";
	public String sNameOfPdf		= "";
	public String acrobatpath		= "";
	public String pdfDirectory		= "";
	public String dbDriver			= "";
	public String dbUrl				= "";
	public String dbUser			= "";
	public String dbPassword		= "";
	public String logoFile			= "";
	public String logoX				= "";
	public String logoY				= "";
	public String logoposX			= "";
	public String logoposY			= "";
	public String logoposXr			= "";
	public String logoposYr			= "";
	public String logoOfset			= "";
	public String fontpath			= "";
	public String potpisfontpath	= "";
	public float F_logoOfset		= 0;
	/**
	 * Opened in Report0 and used by citaj_skladiste for store-name lookups. main closes it after
	 * the document is closed.
	 */
	public Connection con;
	/**
	 * Prefix of the temporary PDF file name created in main.
	 */
	public String naziv_liste = "Rekapitulacja_prelaznica_";
	public String w_poduzece  ="0";
	public String w_nivo      ="0";
	public String w_skladiste ="0";
	public String w_trgovina  ="0";
	public String w_godina    ="0";
	public String w_status    ="0";
	public String w_operater  ="0";
	public int      w_artod    =  0;
	public int      w_artdo    =  0;
	public int      w_porezod  =  0;
	public int      w_porezdo  =  0;
	public int      w_rogrod   =  0;
	public int      w_rogrdo   =  0;
	public String w_orderby   ="";
	public int      w_sifart   =  0;
	public String   w_nazart   = "";
	public String   w_jmjere   = "";
	public int      w_sifrogr  =  0;
	public String   w_ambalaza = "";
	public int      w_sifpor   =  0;
	public String   w_nazskla  = "";
	public String   w_naztrg   = "";
	public String   w_nazprom  = "";
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i= 0;
	public double pom_calc = 0.00;

	/**
	 * args needs at least 11 entries: 0 company, 1 level, 2 store, 3 shop, 4 year, 5 status and 6
	 * operator here, plus 7 and 8 the date range, 9 the source store code and 10 the transaction
	 * code, which Report0 and PageHead read. A missing entry 0–6 throws before any settings are
	 * read.
	 */
	public void main(String args[]){
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		try{
			// A failure to load settings is only printed, and the reads below still run.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath           = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver              = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");
		dbUser                = IniXml.opcije.get("dbUser", "N/A");
		dbPassword            = IniXml.opcije.get("dbPassword", "N/A");
		fontpath              = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath        = IniXml.opcije.get("potpisfontpath", "N/A");
		// Fallback name used if temp-file creation fails. With pdfDirectory ending in a separator,
		// it is that directory followed by Rekapitulacja_prelaznica_.pdf.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a generated unique part between the prefix and ".pdf", so
			// repeated runs write separate files in pdfDirectory.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3 );
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile              = IniXml.opcije.get("logoFile", "N/A");
		logoX                 = IniXml.opcije.get("logoX", "N/A");
		logoY                 = IniXml.opcije.get("logoY", "N/A");
		logoposX              = IniXml.opcije.get("logoposX", "N/A");
		logoposY              = IniXml.opcije.get("logoposY", "N/A");
		logoposXr             = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr             = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset             = IniXml.opcije.get("logoOfset", "N/A");
		// parseFloat throws NumberFormatException for non-numeric text such as "N/A". This line is
		// outside any try, so main would stop before the PDF is created.
		F_logoOfset           = Float.parseFloat(logoOfset);
		try {
			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// The handler must be registered before document.open, so that its onOpenDocument
			// creates the footer font and template.
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Rekapitulacija prelaznica");

			document.open();
			// Report0 adds content, so it must run between open and close. If it throws, control
			// jumps to the catch below, and both close and Fun.run are skipped.
			Report0(args);
			// Closing fires onCloseDocument, which writes the total page count into the footer
			// template.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String [] ppp = { sNameOfPdf };
			Fun.run( ppp );
		} catch (Exception e) { e.printStackTrace(); try { con.close(); } catch (Exception ec) { } }
	}

	/**
	 * Re-reads args 0–6 and also parses args 7–10. Each date string is read by position:
	 * characters 0–1 are the day, 3–4 the month and 6 onward the year. For example, "05" and "03"
	 * in those positions give day 5 and calendar month index 2.
	 */
	private void Report0(String args[]){
		try{
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			String wdatumod=args[7];
			String wdatumdo=args[8];
			String wsifsklaiz=args[9];
			String w_where="";
			// A code above 0 adds the sifprom filter and a sixth query parameter. A code of 0 or
			// less lists all transaction codes.
			int w_sifprom = Integer.parseInt(args[10]);
			if(w_sifprom>0) w_where = " and t2.sifprom = ? ";
			String ddd=wdatumod;
			String dday=ddd.substring(0, 2);
			String dmonth=ddd.substring(3, 5);
			String dyear=ddd.substring(6);
			// The month has 1 subtracted because GregorianCalendar months are zero-based.
			GregorianCalendar gc=new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			Date w_datumod=new Date();
			w_datumod.setTime(gc.getTimeInMillis());
			ddd=wdatumdo;
			dday=ddd.substring(0, 2);
			dmonth=ddd.substring(3, 5);
			dyear=ddd.substring(6);
			gc=new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			Date w_datumdo=new Date();
			w_datumdo.setTime(gc.getTimeInMillis());

			// A connection failure is only printed, and con is left as it was. The
			// prepareStatement call below then fails, and that failure is rethrown at the end of
			// this method.
			try {
				String databaseDriverName = dbDriver;
				System.out.println(databaseDriverName);
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Loads the font file from fontpath with the Cp1250 encoding and embeds it in the PDF.
			BaseFont wtimes = BaseFont.createFont( fontpath,"Cp1250",true);
			Font cour10 =  new Font (wtimes,10,Font.NORMAL);
			// Joins item rows t1 to their header t2 on company, store, year and document number.
			// For each document it sums the line values kolula × vpcije, with each line rounded to
			// 2 decimals before summing. The loop depends on the ordering by store and then
			// document number to detect store changes.
			String strsql = "select t1.sifsklaiz  ,"+
					"        t2.datprel    ,"+
					"        t2.sifprom    ,"+
					"        t1.brojprel   ,"+
					"        sum(round(t1.kolula * t1.vpcije,2) ) as vrijednost  "+
					" from tprelsta_vp t1, tprelgla_vp t2  "+
					"   where t1.poduzece  = ? and "+
					"       t1.sifsklaiz = ? and "+
					"       t2.datprel    between ? and ?  and "+
					"       t1.poduzece  = t2.poduzece   and "+
					"       t1.sifsklaiz = t2.sifsklaiz  and "+
					"       t1.godprel   = t2.godprel    and "+
					"       t1.godprel   = ?   and "+
					"       t1.brojprel  = t2.brojprel  "+w_where+
					" group by t1.sifsklaiz  , "+
					"          t2.datprel    , "+
					"          t2.sifprom    , "+
					"          t1.brojprel     "+
					" order by  t1.sifsklaiz  ,t1.brojprel         ";
			// Placeholder order must match: 1 company, 2 store, 3 and 4 the date bounds, 5 year,
			// and 6 transaction code, which exists only when w_where was appended.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2,Integer.parseInt(wsifsklaiz.trim()));
			stmt.setDate(3,new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(4,new java.sql.Date(w_datumdo.getTime()));
			stmt.setInt(5,Integer.parseInt(w_godina.trim()));
			if(w_sifprom>0) stmt.setInt(6,w_sifprom);
			System.out.println(stmt.toString());
			ResultSet rs = stmt.executeQuery();
			int w_sifskla=0;
			int w_sifskla_old=0;
			String w_datizl="";
			int w_brojizd=0;
			int w_sifpart=0;
			double w_vrijednost=0;
			double w_rabat=0;
			double w_osnovica0=0;
			double w_osnovica22=0;
			double w_porez=0;
			double w_zanaplatu=0;

			// t_ values are the running totals of the current store. They are reset at each store
			// change.
			double t_vrijednost=0;
			double t_rabat=0;
			double t_osnovica0=0;
			double t_osnovica22=0;
			double t_porez=0;
			double t_zanaplatu=0;

			// s_ values accumulate the t_ totals across all stores.
			double s_vrijednost=0;
			double s_rabat=0;
			double s_osnovica0=0;
			double s_osnovica22=0;
			double s_porez=0;
			double s_zanaplatu=0;

			// Vertical offset for data rows. The first row after the header uses 0, and later rows
			// use -7 to pack the lines more tightly.
			float w_ofset=0;
			DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");
			DecimalFormat fsifprom = new DecimalFormat ("###0");
			// The title is written before the loop, so even an empty result still yields a titled
			// page with a zero store total.
			PageHead(args);
			Cell cell = null;
			Table datatable = null;
			// Tells the first store, which needs only its heading, apart from later store changes,
			// which first print the previous store's total.
			boolean prvi_prolaz = true;
			while(rs.next()){
				w_sifskla=rs.getInt("sifsklaiz");
				if(w_sifskla != w_sifskla_old ){
					if(prvi_prolaz){
						prvi_prolaz=false;
						PageHead1(w_sifskla);
					}
					else{
						/*-----------------	ukupno skladište  -----------------------*/
						datatable = getTable();
						datatable.setOffset(0);
						cell = new Cell( new Phrase("Ukupno skladište " ,cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(2);
						datatable.addCell(cell);
						cell = new Cell( new Phrase( fiznos.format(t_vrijednost),cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell( new Phrase( " ",cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						// The finished store's totals roll into the s_ totals, and the t_ totals
						// are cleared for the new store.
						s_rabat=s_rabat+t_rabat;
						s_vrijednost=s_vrijednost+t_vrijednost;
						s_osnovica0=s_osnovica0+t_osnovica0;
						s_osnovica22=s_osnovica22+t_osnovica22;
						s_porez=s_porez+t_porez;
						s_zanaplatu=s_zanaplatu+t_zanaplatu;
						t_vrijednost=0;
						t_rabat=0;
						t_osnovica0=0;
						t_osnovica22=0;
						t_porez=0;
						t_zanaplatu=0;
						if (!writer.fitsPage(datatable)){
							document.newPage();
							PageHead(args);
							// Headers are repeated after a page break so each page starts with the
							// report title and the column headings of the store whose total follows.
							PageHead1(w_sifskla_old);
						}
						document.add(datatable);
						// Each store after the first starts on a fresh page with the title and its
						// own heading.
						document.newPage();
						PageHead(args);
						PageHead1(w_sifskla);
					}
					w_sifskla_old = w_sifskla;
				}
				w_datizl = Fun.FormatDate(Fun.myGetDate(rs, "datprel"));
				w_brojizd = rs.getInt("brojprel");
				w_sifpart = rs.getInt("sifprom");
				w_rabat = 0;
				w_vrijednost = rs.getDouble("vrijednost");
				w_osnovica0 = 0;
				w_osnovica22 = 0;
				w_porez = 0;
				// With w_porez and w_rabat set to 0 just above, the amount is w_vrijednost,
				// rounded by Fun.round first to 3 and then to 2 places.
				double ppp = Fun.round((w_vrijednost+w_porez-w_rabat),3);
				w_zanaplatu = Fun.round(ppp,2);

				t_rabat=t_rabat+w_rabat;
				t_vrijednost=t_vrijednost+w_vrijednost;
				t_osnovica0=t_osnovica0+w_osnovica0;
				t_osnovica22=t_osnovica22+w_osnovica22;
				t_porez=t_porez+w_porez;
				t_zanaplatu=t_zanaplatu+w_zanaplatu;

				// Each row is a separate one-row table, so fitsPage can check space row by row and
				// the headings can be repeated before a row that spills onto a new page.
				datatable = getTable();
				datatable.setOffset(w_ofset);
				if(w_ofset==0) w_ofset=-7;
				cell = new Cell( new Phrase( (w_brojizd+""),cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell( new Phrase( w_datizl,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell( new Phrase( fiznos.format(w_vrijednost),cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell( new Phrase( fsifprom.format(w_sifpart),cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				if (!writer.fitsPage(datatable)){
					document.newPage();
					PageHead(args);
					PageHead1(w_sifskla);
				}
				document.add(datatable);
			}
			/*----------------  ukupno skladiste    ---------------------------*/
			datatable = getTable();
			datatable.setOffset(0);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Rectangle.TOP);
			datatable.setDefaultCellBorder(Rectangle.TOP);
			cell = new Cell( new Phrase("Ukupno skladište " ,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell( new Phrase( fiznos.format(t_vrijednost),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell( new Phrase( " ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// w_sifskla holds the store of the last row read, or 0 if the query returned nothing.
			if (!writer.fitsPage(datatable)){
				document.newPage();
				PageHead(args);
				PageHead1(w_sifskla);
			}
			document.add(datatable);

			s_rabat=s_rabat+t_rabat;
			s_vrijednost=s_vrijednost+t_vrijednost;
			s_osnovica0=s_osnovica0+t_osnovica0;
			s_osnovica22=s_osnovica22+t_osnovica22;
			s_porez=s_porez+t_porez;
			s_zanaplatu=s_zanaplatu+t_zanaplatu;

			rs.close();
			stmt.close();
		}catch (Exception e) { e.printStackTrace(); throw new RuntimeException(e); }
	}

	/**
	 * Four equal relative widths give each column a quarter of a table that spans 50% of the
	 * usable page width. Report0 and PageHead1 both use it, so the header and data columns line
	 * up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = {12, 12, 12, 12}; /* percentage */
		datatable.setWidths(headerwidths);
		datatable.setWidth(50);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One full-width column whose default offset is the configured logo offset. PageHead and
	 * PageHead1 override the offset for lines after the first.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100}; /* percentage */
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes four centred title lines: the heading, the date range from args 7 and 8, the store
	 * from arg 9 and the transaction code from arg 10. Negative offsets pull the lines closer
	 * together. Errors are only printed.
	 */
	private void PageHead(String args[]) {
		try{
			BaseFont wtimes = BaseFont.createFont( fontpath,"Cp1250",true);
			Font cour10 =  new Font (wtimes,10,Font.NORMAL);
			Font cour_naslov_b =  new Font (wtimes,20,Font.BOLD);
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase("Rekapitulacija prelaznikca",cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od "+args[7]+" do "+args[8],cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Iz skladišta "+args[9],cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od vrste prometa "+args[10],cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
		}catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Writes the store line with the name looked up from the database, then the column headings
	 * with a bottom rule. It needs an open con. The heading order matches the data cells in
	 * Report0: number, date, value, code.
	 */
	private void PageHead1(int wsifskla) {
		try{
			BaseFont wtimes = BaseFont.createFont( fontpath,"Cp1250",true);
			Font cour10 =  new Font (wtimes,10,Font.NORMAL);
			Font cour10b =  new Font (wtimes,10,Font.BOLD);
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = null;

			String wnazskla = citaj_skladiste(wsifskla);
			cellnaslov = new Cell(new Phrase("Iz skladišta: "+wsifskla+" - "+wnazskla,cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			Table zagtable1 = getTable();
			zagtable1.setOffset(-5);
			Cell cellz = null;
			zagtable1.setBorderWidth(0.1f);
			zagtable1.setBorder(Rectangle.BOTTOM);
			zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
			cellz = new Cell(new Phrase("Br. prel.",cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum",cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Vrijednost",cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Sif.prom.",cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
		}catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Draws the footer on each page: a small fixed text at the left and "Strana n / total" at the
	 * right margin. The total comes from a template that is filled only at close.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// The template starts empty and is drawn on every page. Its content is written
				// once, in onCloseDocument, when the page count is known.
				template = cb.createTemplate(50 , 50);
			}

			catch (DocumentException de) {
			} catch (IOException ioe) {}
		}
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Primjer Soft";
			cb.setFontAndSize(bf, 4);
			// 4-point text centred at x 24 and y 14 from the page's bottom-left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24 , 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			// The page number ends at the right margin of the page.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, document.right(),18, 0);
			cb.endText();
			// The template is placed at the same x and y where the right-aligned text ends, so the
			// total appears just after the "/".
			cb.addTemplate(template, document.right(),  18);
		}

		/* fills in the total page count shown after "Strana n /" on every page */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close, the writer's counter has already moved past the last page, so subtracting
			// 1 gives the count. For example, a 3-page report reports 4 here, and 3 is shown.
			template.showText(String.valueOf(writer.getPageNumber()-1));
			template.endText();
		}
	}

	/**
	 * Returns the store name for the current company and store code. Any exception in the lookup
	 * is printed, and the empty string is returned, so the heading still prints with a blank name.
	 */
	private String citaj_skladiste(int wsifskla){
		String wnazskla = "";
		try{
			String sql = "select t1.nazskla   " +
					"from tskladis t1 "+
					"where t1.poduzece = ? "+
					"   and t1.sifskla  = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2,wsifskla);
			ResultSet rs = stmt_read.executeQuery();
			rs.next();
			wnazskla = Fun.myGetString(rs,1);
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) { sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
		}
		return wnazskla;
	}
}
