/*
 * Produces a PDF listing, per partner, sums of tfduguje amounts above 100 for one company and a
 * range of processing numbers, split into account 120950 versus every other account, and then
 * opens the file. The constructor reads settings through IniXml and the command-line arguments,
 * creates a temporary PDF in the configured directory, opens the document and calls Report0.
 * Report0 connects to the database, runs the grouped query, calls PageHead for the logo, title and
 * column headers, and adds one table per result row plus a totals row. Report0 opens con and the
 * constructor closes it after the document.
 */
package hr.obradex.fu.fu06p01;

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
import java.text.DecimalFormat;

public class Fu06p30_1 {

	/**
	 * Created in the constructor and written by Report0 and PageHead, so it must be open before
	 * Report0 is called.
	 */
	Document document=null; 
	PdfWriter writer;

	String databaseDirectory="";
	String sNameOfPdf="";

	String acrobatpath="";
	String pdfDirectory="";

	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";


	String logoFile="";
	String logoX="";
	String logoY="";
	String logoposX="";
	String logoposY="";
	String logoposXr="";
	String logoposYr="";
	String logoOfset="";

	String fontpath="";
	String fontpathb="";

	float F_logoOfset=0;
	/**
	 * Opened inside Report0 and closed by the constructor once the document is closed.
	 */
	Connection con;



	/**
	 * Used as the prefix of the temporary PDF file name and, when that file cannot be created, as
	 * the fallback name under pdfDirectory.
	 */
	String naziv_liste="Listanje izvještaja poslanih opomena";


	String w_poduzece="0";
	String w_nivo    ="0";
	String w_skladiste  ="0";
	String w_trgovina   ="0";
	String w_godina     ="0";
	String w_status     ="0";
	String w_operater   ="0";
	String w_datumod    ="";
	String w_datumdo    ="";


	String stdateFormat="dd.MM.yyyy";
	String dateFormat="dd/MM/yyyy";

	/**
	 * Inclusive bounds for t1.broobr_ok in the query, taken from args[9] and args[10]; the lower
	 * bound is also printed in the title.
	 */
	int w_broobr_od = 0;
	int w_broobr_do = 0;
	
	
	int tip=0;



	String  where_uvjet="";

	@SuppressWarnings("deprecation")
	public Fu06p30_1(String[] args)throws BMException   {


		//inic konfiguracione varijable
		try {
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		
		// Fallback path, kept only if the temporary file below cannot be created.
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

		// The arguments are positional; args[10] is read below, so fewer than eleven arguments
		// throw ArrayIndexOutOfBoundsException.
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
	
        w_broobr_od = Integer.parseInt(args[9]);
        w_broobr_do = Integer.parseInt(args[10]);

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a generated part between prefix and suffix, so each run gets
			// a new file; its canonical path then replaces the fallback name.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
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

		// Parsed outside any try block, so logoOfset must be numeric; the N/A default throws
		// NumberFormatException before the document is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with left and right margins of 26 points and top and bottom margins of 25
			// points.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			//  A4	
			Fun.MyPageEventsA4 events=new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Fu.java ver. 1.00");
			document.addSubject(Fun.Convert("Izvještaj o poslanim opomenama"));     
			document.open();


			Report0();


			// Closing finishes the PDF file, which has to happen before its path is handed to
			// Fun.run.
			document.close();

			// close connection
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[]  ppp= {sNameOfPdf};
			// open the PDF
			Fun.run(ppp);
		} catch(BMException ep)
		{
			// Only the message of a BMException reaches the caller; any other exception is printed
			// and the constructor returns normally.
			throw new BMException(ep.getMessage());
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}





	/**
	 * Writes the heading and the body rows for the query result, accumulating the three column
	 * totals for the final row; any exception is printed and ends the report body.
	 */
	private void Report0()throws BMException   {

		try{

			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
			Font times8 = new Font(wtimes, 10, Font.NORMAL);    // fonts
			Font times12b = new Font(wtimes, 12, Font.BOLD);    // fonts



			// With English-locale symbols 1234567.5 formats as 1,234,567.50; the separators follow
			// the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// Groups by partner: tuzeno sums rows with konto 120950, redovno sums every other
			// konto and ukupno sums both, so tuzeno plus redovno equals ukupno for each partner.
			// Only amounts over 100 take part, and partners come out largest total first.
			// Integer.parseInt rejects a non-numeric company argument before the text is built.
			String strsql="select  t1.sifpart ,"+
			"           t2.nazpart1,"+
			"           t2.nazpart2,"+
			"           sum(case when t1.konto = 120950"+
			"                   then t1.iznos"+
			"                            else 0"+
			"                              end) as tuzeno,"+
			"                      sum(case when t1.konto <> 120950"+
			"                  then t1.iznos"+
			"                            else 0"+
			"                              end) as redovno,"+
			"                     sum(t1.iznos) as ukupno"+
			"            from  tfduguje t1,"+
			"            tpartner t2"+
			"      where  t1.poduzece =   "+Integer.parseInt(w_poduzece) +
			"   and  t1.broobr_ok between "+w_broobr_od+" and "+ w_broobr_do +
			"   and  t1.poduzece = t2.poduzece "+
			"   and  t1.sifpart  = t2.sifpart  " +
			"   and  t1.iznos > 100            "+
			" group  by t1.sifpart, t2.nazpart1, t2.nazpart2 "+
			" order  by ukupno desc ";

			
	// setup SQL      
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// If loading the driver or connecting fails the error is only printed and con
				// stays unset, so prepareStatement below throws and the outer catch ends the
				// report.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}







//			do query
			PreparedStatement stmt  = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt.executeQuery();



			// The heading is written only after the query has run, so a failed query leaves no
			// heading in the PDF.
			PageHead();        // ispisuje zaglavlje izvještaja



// obrada jednog slloga
			Cell cell=null;
			Table datatable=null;

			int    sifpart   = 0;

			String nazpart="";

			double iznos_tuz   = 0;
			double t_iznos_tuz = 0;

			double iznos_red   = 0;
			double t_iznos_red = 0;

			double iznos_uku   = 0;
			double t_iznos_uku = 0;

			// Running row number starting at 1, printed in the first column.
			int redbr=0;

			while (rs.next()) {
				redbr=redbr+1;
				sifpart   = Fun.myGetInt(rs,"sifpart");
				// Names are trimmed before joining; when nazpart2 is blank the trailing space is
				// removed by the trim on the third cell.
				nazpart = Fun.myGetString(rs,"nazpart1").trim()+" "
				+         Fun.myGetString(rs,"nazpart2").trim();


				iznos_tuz = Fun.myGetDouble(rs,"tuzeno");
				iznos_red = Fun.myGetDouble(rs,"redovno");
				iznos_uku = Fun.myGetDouble(rs,"ukupno");



				// Each partner gets its own single-row table; the offset of -3 pulls it closer to
				// the previous one.
				datatable = getTable();
				datatable.setOffset(-3);


				// 1 polje
				cell = new Cell(new Phrase(redbr+"", times8));     
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);


				// 2 polje
				cell = new Cell(new Phrase(sifpart+"", times8));     
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);

				
				// 3 polje
				cell = new Cell(new Phrase((nazpart).trim(), times8));     
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);


				
				// 4 polje
				cell = new Cell(new Phrase(fiznos.format(iznos_tuz), times8));     
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				
				// 5 polje
				cell = new Cell(new Phrase(fiznos.format(iznos_red), times8));     
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				
				// 6 polje
				cell = new Cell(new Phrase(fiznos.format(iznos_uku), times8));     
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);



				document.add(datatable);


				// Totals accumulate after the row is added; with no rows they stay 0 and the
				// totals line shows 0.00.
				t_iznos_tuz += iznos_tuz; 
				t_iznos_red += iznos_red; 
				t_iznos_uku += iznos_uku; 

			}





			// Offset +5 leaves a gap after the last partner row, and the top border on each cell
			// draws a line above the sums.
			datatable = getTable();
			datatable.setOffset(+5);


			// 1 polje
			cell = new Cell(new Phrase("UKUPNO", times8));     
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			// Spanning three columns puts the label under the first three columns and the sums
			// under columns 4 to 6.
			cell.setColspan(3);
			datatable.addCell(cell);

				// 4 polje
			cell = new Cell(new Phrase(fiznos.format(t_iznos_tuz), times8));     
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

				
				// 5 polje
			cell = new Cell(new Phrase(fiznos.format(t_iznos_red), times8));     
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

				
				// 6 polje
			cell = new Cell(new Phrase(fiznos.format(t_iznos_uku), times8));     
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);



			document.add(datatable);






			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}






	/**
	 * Builds an empty six-column table with the shared layout; widths 8, 10, 57, 15, 15, 15 total
	 * 120, so at 100% width the name column gets 57/120 = 47.5% of the text width.
	 */
	private Table getTable()throws BadElementException, DocumentException   
	{
		Table datatable = new Table(6); 
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[]     headerwidths = {8, 10, 57, 15, 15, 15};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		// Cells have no border unless they set one themselves, as the header and totals cells do.
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}




	/**
	 * Writes the logo at a fixed page position, the title and the column header row; any failure
	 * is printed and the report continues without the rest of the heading.
	 */
	private void PageHead(){

		try {

			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true); 
			Font times8b = new Font(wtimesb, 10, Font.BOLD);    // fonts
			Font times12b = new Font(wtimesb, 14, Font.BOLD);    // fonts



			Table tablenaslov = getTable(); 
			Cell cellz = null;



			// add logo
			PdfContentByte cb = writer.getDirectContent();

			// Defaults used when a logo setting cannot be parsed; parsing stops at the first bad
			// value, so with logoX 120 and logoY N/A the size becomes 120 by 50 and the position
			// stays 400, 790.
			float a= 100;
			float b= 50;
			float x= 400;
			float y= 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The image goes on the direct content layer at absolute coordinates measured from the
			// bottom-left corner, at the size scaleToFit computed while keeping its aspect ratio;
			// a missing logo file is only printed.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			} catch (Exception e) {
				e.printStackTrace();
			}








			// print title
			tablenaslov = getTable();
			// The title's distance from the previous content is the configured logo offset plus 30
			// points.
			tablenaslov.setOffset(F_logoOfset+30);
			Cell cellnaslov = null;

			cellnaslov = new Cell(new Phrase(Fun.Convert("Izvještaj za poslane opomene za obradu broj "+w_broobr_od) , times12b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(6);
			cellnaslov.setLeading(12); 
			tablenaslov.addCell(cellnaslov);





			document.add(tablenaslov);




			// print column headers
			Table zagtable1 = getTable();
			// Column headers sit 25 points below the title, with top and bottom borders framing
			// the header row.
			zagtable1.setOffset(+25);

			cellz =  new Cell(new Phrase(Fun.Convert("Red.br."), times8b));   
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8); 
			zagtable1.addCell(cellz);


			cellz =  new Cell(new Phrase(Fun.Convert("[ifra"), times8b));   
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8); 
			zagtable1.addCell(cellz);

			
			cellz =  new Cell(new Phrase("Naziv partnera", times8b));   
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8); 
			zagtable1.addCell(cellz);


			
			cellz =  new Cell(new Phrase("Tuženo", times8b));   
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8); 
			zagtable1.addCell(cellz);


			
			cellz =  new Cell(new Phrase("Redovno", times8b));   
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8); 
			zagtable1.addCell(cellz);


			
			cellz =  new Cell(new Phrase("Ukupno", times8b));   
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			cellnaslov.setLeading(8); 
			zagtable1.addCell(cellz);


			document.add(zagtable1);





		} catch (Exception e) {
			e.printStackTrace();
		}

	}	






	/**
	 * All work happens in the constructor; a BMException from it is printed and shown in an error
	 * dialog.
	 */
	public static void main(String args[])  {
		try{
			Fu06p30_1 m=new Fu06p30_1(args);
			try{ m.wait(); } catch(Exception e){}
		} catch(BMException e)  {

			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());

		}

	}

}
