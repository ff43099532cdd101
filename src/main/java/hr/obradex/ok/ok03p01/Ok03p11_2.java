package hr.obradex.ok.ok03p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Ok03p11_2 {

	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String potpisfontpath = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset  = "";
	float F_logoOfset;
	Connection con;
	
	String naziv_cjenika = "Rekapitulacija_po_robnim_grupama_";
	
	String w_poduzece = "0";
	String w_nivo= "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0"; 
	String w_filter = "";
	String w_ddd = "";
	String w_dday = "";
	String w_dmonth = "";
	String w_dyear = "";
	int    w_robgruod  = 0;
	int    w_robgrudo  = 0;
	int    w_redbr     = 0;
	int 	   w_sifpart = 0;
	int 	   wold_sifpart = 0;
	String w_nazpart = "";
	String w_nazpart2 = "";
	String w_ulpart   = "";
	int 	   w_sifmje = 0;
	String w_mjepart = "";
	Date w_datdok; 
	Date w_datdvo; 
	
	String ddd = "";
	String ddd_1 = "";
	double wkolnab = 0;
	double wkolutr = 0;
	double wkolicina = 0;
	double wcijena = 0;
	double tkolicina_n = 0; 
	double tkolicina_u = 0;
	double tukupno_n = 0;
	double tukupno_u = 0;
	double wprocij = 0;
	double wstanje = 0;
	double wstanje_kol = 0;
	double wstanje_vri = 0;
	String dateFormat = "";
	int w_tip = 0;
	String w_jm = "";
	
	float velicina_fonta = 10.0f;
	
	int wsifrogr = 0;
	String wnazrogr = "";
	
	/**
	 * Instance method despite the name, so a caller must create the object first. Expects at least
	 * 13 arguments; args[0] to args[6] are copied here, and Report0 reads up to args[12]. Any
	 * failure surfaces as a BMException after the connection and partial file are cleaned up.
	 */
	public void main(String[] args) throws BMException  {
	
	w_poduzece = args[0];
	w_nivo     = args[1];
	w_skladiste = args[2]; 
	w_trgovina = args[3]; 
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
	
	try{
		IniXml.IniXml();
	} catch (Exception ep) { ep.printStackTrace(); }
	databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
	dbDriver= IniXml.opcije.get("dbDriver","N/A");
	dbUrl= IniXml.opcije.get("dbUrl","N/A");
	dbUser= IniXml.opcije.get("dbUser","N/A");
	dbPassword= IniXml.opcije.get("dbPassword","N/A");
	fontpath= IniXml.opcije.get("fontpath","N/A");
	potpisfontpath= IniXml.opcije.get("potpisfontpath","N/A");
	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy" );

	// Fallback name, used only if the temp-file creation below fails; otherwise it is overwritten
	// with the temp file's canonical path.
	sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()+".pdf";
	File pdffile3 = new File(pdfDirectory);
	File pdffile1 = new File(naziv_cjenika);
	// a unique temp file in the PDF directory replaces the default name
	try {
		 pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
		 sNameOfPdf = pdffile1.getCanonicalPath() ;
	}
	catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	
	logoFile= IniXml.opcije.get("logoFile","N/A");
	logoX= IniXml.opcije.get("logoX","N/A");
	logoY= IniXml.opcije.get("logoY","N/A");
	logoposX= IniXml.opcije.get("logoposX","N/A");
	logoposY= IniXml.opcije.get("logoposY","N/A");
	logoOfset= IniXml.opcije.get("logoOfset","N/A");
	
	try{
		// If the option is missing or not numeric, the exception is only printed and the field
		// stays 0.
		F_logoOfset  = Float.parseFloat(logoOfset);
	} catch (NumberFormatException e){
		e.printStackTrace();
	}
	
	FileOutputStream pdfOut = null;
	try {
		document = new Document(PageSize.A4, 26, 26, 25, 25);
		pdfOut = new FileOutputStream(sNameOfPdf);
		writer = PdfWriter.getInstance(document, pdfOut);
		Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
		writer.setPageEvent(events);
		document.addAuthor("Primjer Soft d.o.o.");
		document.addCreator("OK.java ver. 1.00");
		document.addSubject(Fun.Convert("Rekapitulacija po robnim grupama"));

		document.open();
		// Report0 opens con as a side effect; it is closed here once the document is complete.
		Report0(args);
		document.close();
		// Clearing the stream reference makes closeOnError a no-op from here on, so a later
		// failure (closing con or Fun.run) cannot delete the finished PDF.
		pdfOut = null;
		try{
			con.close();
		}	catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
		String[] ppp = new String[1];
		ppp[0] = sNameOfPdf;
		Fun.run(ppp);
	}

	catch (BMException e){
		// con is still null if Report0 failed before connecting; the resulting exception is
		// swallowed along with any close error.
		try{ con.close(); } catch (Exception e1){};		
		closeOnError(pdfOut);
		throw new BMException(e.getMessage());
	}	
	catch (Exception e) { 
		try{ con.close(); } catch (Exception e1){};
		closeOnError(pdfOut);
	e.printStackTrace(); 
		throw new BMException(e.getMessage());
	}		
}

/**
 * Does nothing when pdfOut is null, meaning either the stream was never opened or the document
 * already closed normally. Otherwise closes the document and stream, ignoring errors, and deletes
 * the file at sNameOfPdf.
 */
private void closeOnError(FileOutputStream pdfOut) {
	if (pdfOut == null)
		return;
	try{ document.close(); }catch(Exception e1){}
	try{ pdfOut.close(); }catch(Exception e1){}
	new File(sNameOfPdf).delete();
}
	
/**
 * Reads args[8] and args[9] as the interval start and end, and args[10] and args[11] as the
 * inclusive goods-group range. args[12] is the heading text printed on every page. Throws
 * BMException when the connection fails or the query returns no rows.
 */
private void Report0(String[] args)  throws BMException    {
try {

	w_poduzece = args[0];
	w_nivo     = args[1];
	w_skladiste = args[2]; 
	w_trgovina = args[3]; 
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];

	w_operater = args[7];					
	ddd = args[8].trim();
	// Dates are cut by fixed positions: characters 0–1 are the day, 3–4 the month, and 6 onward
	// the year, so any one-character separator works. A shorter string throws
	// StringIndexOutOfBoundsException, which becomes a BMException.
	String dday = ddd.substring(0,2) ; 
	String dmonth =ddd.substring(3,5);
	String dyear = ddd.substring(6);
	
	ddd_1 = args[9].trim();
	String dday_1 = ddd_1.substring(0,2) ; 
	String dmonth_1 =ddd_1.substring(3,5);
	String dyear_1 = ddd_1.substring(6);
	
	w_robgruod = Integer.parseInt(args[10]);
	w_robgrudo = Integer.parseInt(args[11]);
	w_nazpart = args[12];
	
	// Calendar months are zero-based, hence the -1. The same calendar is built for the end date
	// first and then re-set to the start date, so both dates share midnight local time.
	GregorianCalendar gc = new GregorianCalendar( Integer.parseInt(dyear_1),Integer.parseInt(dmonth_1)-1,Integer.parseInt(dday_1)  );
	Date w_datdo = new Date();
	w_datdo.setTime(gc.getTimeInMillis());
	
	Date w_datod = new Date();
	gc.set( Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday)  );
	w_datod.setTime(gc.getTimeInMillis());
	

	try {
		String databaseDriverName = dbDriver;
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
	catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
					}

						// Each group row gets three sums. kolnab sums quantities of tip 1, vrinab
						// sums quantity times price of tip 1, and kolutr sums quantities of tip 2.
						// vrinab is never read below. The group bounds are already-parsed ints
						// joined into the SQL text, while company, year and dates are bound
						// parameters.
						String sql =
							"select t3.sifrogr , "+
							"        t3.nazrogr , "+
							"        SUM(CASE WHEN tip = 1 THEN kolicina ELSE 0 END)          as kolnab,"+
							"        SUM(CASE WHEN tip = 1 THEN kolicina * cijena ELSE 0 END) as vrinab,"+
							"        SUM(CASE WHEN tip = 2 THEN kolicina ELSE 0 END)          as kolutr "+
							"   from tzalihe_ok  t1,"+
							"        tartikli_ok t2, "+
							"        trobgrup_ok t3 "+
							"  where t1.poduzece = ?"+
						    "   and t1.godina   = ?"+
							"   and t1.datdok between ? and ?  "+
							"   and t1.poduzece = t2.poduzece  "+
							"   and t1.godina   = t2.godina    "+
							"   and t1.sifart   = t2.sifart    "+
							"   and t2.poduzece = t3.poduzece  "+
							"   and t2.godina   = t3.godina    "+
							"   and t2.robgru   = t3.sifrogr   "+
							"   and t3.sifrogr  between "+w_robgruod+" and "+w_robgrudo+
							" group by t3.sifrogr, t3.nazrogr  "+
							" order by t3.sifrogr "
							;
							
				// A scroll-insensitive result set is required because the code peeks at the first
				// row and then calls beforeFirst; a forward-only set would throw there.
				PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);

					stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
					stmt.setInt(2, Integer.parseInt(w_godina.trim()));
					stmt.setDate(3, new java.sql.Date(w_datod.getTime()));
					stmt.setDate(4, new java.sql.Date(w_datdo.getTime()));

				ResultSet rs = stmt.executeQuery();
				if (!rs.next()){
					throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
				}
				rs.beforeFirst();


			PdfContentByte cb = writer.getDirectContent();
			// Default logo box (100×50) and position (400,790), used when the options do not
			// parse. Parsing stops at the first bad value, so earlier values already parsed are
			// kept.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			try{
				a  = Float.parseFloat(logoX);
				b  = Float.parseFloat(logoY);	
				x  = Float.parseFloat(logoposX);
				y  = Float.parseFloat(logoposY);
			} catch (Exception e){
				e.printStackTrace();
			}   

			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The matrix scales the image to its fitted size and places its lower-left corner at
			// absolute (x,y). This happens once, on the first page only, before the head is
			// written.
			cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);
			PageHead();
				// w_redbr counts rows but is not printed. Each iteration loads the current group
				// into fields that red_liste reads.
				while (rs.next()) {
				w_redbr++;
				wsifrogr  = Fun.myGetInt(rs,"sifrogr");			
				wnazrogr  = (Fun.myGetString(rs,"nazrogr")).trim();
				wkolnab       = Fun.myGetDouble(rs,"kolnab");
				wkolutr       = Fun.myGetDouble(rs,"kolutr");
				
				red_liste();

		}
		rs.close();
		stmt.close();
		red_ukupno();

}

catch (BMException e){
		throw new BMException(e.getMessage());
}	

catch (Exception e) { 
e.printStackTrace(); 
	throw new BMException(e.getMessage());
}
}

	/**
	 * Five columns shared by the page head and every data row, so their widths stay aligned. The
	 * widths 8/32/10/10/10 sum to 70; iText's Table rescales them to proportions, giving the code
	 * column about 11% of the width. The second setPadding(2) replaces the earlier 0.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(0);
		float headerwidths[] = {8, 32, 10,10,10}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		datatable.setPadding(2);
		return datatable;
	}

	/**
	 * Single full-width column used for the heading lines in PageHead.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(2);
		float headerwidths[] = {100}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}


	/**
	 * Renders one group as its own five-cell table: code, name, the two sums, and their difference
	 * in the last column. For example, kolnab 12.5 and kolutr 4.25 print as 12.500, 4.250 and
	 * 8.250 in the default locale's symbols. Any error is rethrown unchecked and reaches Report0's
	 * generic catch.
	 */
	private void red_liste(){
		try {
		// The font is loaded and embedded with the Cp1250 encoding on every call, and the same
		// path is used in PageHead and red_ukupno.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true); // Instead of Cp1252 you could use Cp1250
		Font cour9 = new Font(wtimes, velicina_fonta, Font.NORMAL);

		DecimalFormat f_kolicina  = new DecimalFormat("##,###,##0.000");
			Table datatable = getTable();
			// Offset -1 pulls each single-row table up against the previous one, so the rows read
			// as one continuous list.
			datatable.setOffset(-1);
			Cell cell = null;


			cell = new Cell(new Phrase(wsifrogr+"",cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);


			cell = new Cell(new Phrase(wnazrogr,cour9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);


			cell = new Cell(new Phrase(f_kolicina.format(wkolnab),cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// The running totals tkolicina_n and tkolicina_u are accumulated but never printed.
			tkolicina_n = tkolicina_n  + wkolnab; 

			cell = new Cell(new Phrase( f_kolicina.format(wkolutr),cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			tkolicina_u = tkolicina_u  + wkolutr; 


			wstanje_kol = wkolnab - wkolutr;
			wstanje_vri = wstanje_kol*wprocij;
			
			cell = new Cell(new Phrase( f_kolicina.format(wstanje_kol),cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			

			// If the row will not fit with 20 units to spare, a new page is started and the head
			// is repeated before the row is added.
			if (!writer.fitsPage(datatable, 20)) {
				document.newPage();
				PageHead();
			}
				document.add(datatable);
		}
		catch (Exception e) { e.printStackTrace(); throw new RuntimeException(e); }
	}

	/**
	 * Adds one empty cell spanning all five columns with only a top border, drawing a closing rule
	 * under the last row. Errors are printed, not propagated.
	 */
	private void red_ukupno(){
		try {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true); // Instead of Cp1252 you could use Cp1250
		Font cour9 = new Font(wtimes, velicina_fonta, Font.NORMAL);
		
			Table datatable = getTable();
			datatable.setOffset(-1);
			datatable.setDefaultCellBorder(Rectangle.TOP);
			Cell cell = null;

			cell = new Cell(new Phrase("",cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(5);
			datatable.addCell(cell);

				document.add(datatable);
				
		}
		catch (Exception e) { e.printStackTrace(); }
		}

 
	/**
	 * Writes the heading stack in order: the args[12] text on the left, the centred title, the
	 * interval, and the bordered column captions. It is called on the first page and again after
	 * every page break in red_liste.
	 */
	private void PageHead(){
		try {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true); // Instead of Cp1252 you could use Cp1250
		Font cour9b = new Font(wtimes, velicina_fonta, Font.BOLD);
		Font cour10 = new Font(wtimes, velicina_fonta+1, Font.NORMAL); 
		Font cour10b = new Font(wtimes, velicina_fonta+1, Font.BOLD); 
		Font cour_naslov_b = new Font(wtimes, 16.0f, Font.BOLD);
		Font cour_naslov_12 = new Font(wtimes, 12.0f, Font.BOLD);

		
		Table tablenaslov = getTableNaslov();
		Cell cellnaslov = new Cell(new Phrase(w_nazpart,cour_naslov_12));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablenaslov.addCell(cellnaslov);
		// At the top of the page: a negative offset there prints the head and the rows over it.
		tablenaslov.setOffset(0);
		document.add(tablenaslov);
		
		tablenaslov = getTableNaslov();
		cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija po robnim grupama"),cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-10);
		document.add(tablenaslov);
		
		String dday = ddd.substring(0,2) ; 
		String dmonth =ddd.substring(3,5);
		String dyear = ddd.substring(6);
		String dday_1 = ddd_1.substring(0,2) ; 
		String dmonth_1 =ddd_1.substring(3,5);
		String dyear_1 = ddd_1.substring(6);
		
		tablenaslov = getTableNaslov();
		// The interval is always shown with dots between day, month and year, whatever separator
		// the input strings used.
		cellnaslov = new Cell(new Phrase(Fun.Convert("Od "+dday+"."+dmonth+"."+dyear+"."+" do  "+
		            dday_1+"."+dmonth_1+"."+dyear_1+".") ,cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-5);
		document.add(tablenaslov);
		
		
		Table zagtable1 = getTable();
		Cell cellz = new Cell(new Phrase(" ",cour10b));

		cellz = new Cell(new Phrase(Fun.Convert("Šifra"),cour9b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Naziv"),cour9b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Nabava"),cour9b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase(Fun.Convert("Utrošak"),cour9b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase(Fun.Convert("Zaliha"),cour9b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.addCell(cellz);
		
		// Zero offset keeps the caption row directly below the interval line; the data rows that
		// follow use -1 to close up against it.
		zagtable1.setOffset(0);
		document.add(zagtable1);
	
		}
		catch (Exception e) { e.printStackTrace(); }
	}
	
}
