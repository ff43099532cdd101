/*
 * Builds a PDF list of the partners of one company whose birthday, by month and day, falls within
 * a date range taken from the arguments. main puts the positional arguments into fields and loads
 * settings through IniXml. It then opens the JDBC connection, picks a temporary output file and
 * reads the logo settings, then opens an iText document and lets Report0 write one table row per
 * matching partner. The page-event handler calls PageHead at each page start to draw the logo,
 * title, range and column header, and stamps a footer whose total page count is filled in when the
 * document closes. The order matters: con must exist before citaj_logo and Report0 run, and args1
 * must hold the real arguments before the document opens.
 */
package hr.obradex.ft.ft11p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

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
import java.text.SimpleDateFormat;
import java.util.Date;

public class Ft11p01_6 {


	/**
	 * Static, so every instance shares them; PageHead and the page-event callbacks read them, so
	 * both must be set before document.open().
	 */
	static Document    document = null;
	static PdfWriter   writer; 


	public String databaseDirectory="";
	public String sNameOfPdf= ""; 
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoOfset="";
	public String fontpath="";
	public String potpisfontpath="";

	/**
	 * Parsed in main from logoOfset and used in PageHead as the fixed part of the first title
	 * cell's leading.
	 */
	public float F_logoOfset;

	public Connection con;


	/**
	 * Prefix for the output file name, both for the temporary file and for the fallback name.
	 */
	public String naziv_cjenika="Rodjendani_";
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	public String w_datumod="  .  .    ";
	public String w_datumdo="  .  .    ";
	/**
	 * With 1, only partners whose birth date did not parse are listed, marked as errors. With 0,
	 * partners whose birthday is in range are listed. Any other value prints no rows.
	 */
	public int b_pogresni=0;

	public int wbrojac=0;
	public int i=0;

	/**
	 * Placeholder that main replaces with the real arguments; onStartPage passes it to PageHead,
	 * which reads indexes 7 and 8.
	 */
	public  static String args1[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","",""};
	public  int w_R_zelena = 28;
	public  int w_G_zelena = 139;
	public  int w_B_zelena = 17;

	/**
	 * An instance method rather than a static entry point. args[0] to args[6] go to w_poduzece
	 * through w_operater, args[7] and args[8] are the from and to dates as dd.MM.yyyy, and args[9]
	 * is the optional flag.
	 */
	public void main(String args[])
	{

		// Must happen before document.open(), because page events call PageHead(args1). If it
		// still held the empty placeholders, substring would throw there and the page header would
		// be skipped.
		args1=args;
		w_poduzece= args[0];
		w_nivo= args[1];
		w_skladiste= args[2];
		w_trgovina= args[3];
		w_godina= args[4];
		w_status= args[5];
		w_operater= args[6];
		w_datumod= args[7];
		w_datumdo= args[8];

		try {
			// A missing args[9] or non-numeric text is swallowed, leaving b_pogresni at 0.
			b_pogresni= Integer.parseInt(args[9].trim());
		} catch (Exception e) {
		}



		try 
		{
			// A failure here is only printed and execution continues with the option reads below.
			IniXml.IniXml();
		}	
		catch (Exception ep) 
		{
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



		try 
		{

			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, con stays null and the later queries in
			// citaj_logo and Report0 fail inside their own catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);


		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}


		// Fallback name, for example <pdfDirectory>Rodjendani_-<from date>.pdf. It is kept only if
		// creating the temporary file below fails.
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf"; 

		File pdfDirFile = new File(pdfDirectory);
		File tempPdfFile = new File(naziv_cjenika);
		try 
		{	
			// createTempFile adds a generated part between prefix and suffix, so runs do not
			// overwrite each other's output. It throws if pdfDirectory does not exist, which
			// leaves the fallback name.
			tempPdfFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDirFile);
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		}
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}


		// Configured logo values are only defaults; citaj_logo replaces them when tlogo has a row
		// for this company and w_trgovina.
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		citaj_logo();


		// logoOfset must be numeric by now; otherwise NumberFormatException escapes main before
		// the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);


		try 
		{

			// step 1: creation of a document-object
			document = new Document(PageSize.A4, 0, 0, 25, 25);


			// step 2:
			// we create a writer that listens to the document
			// and directs a PDF-stream to a file
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));



			// Custom page event handler
			MyPageEvents events = new MyPageEvents();
			// Registered before open so onOpenDocument can create the font and template that
			// onEndPage and onCloseDocument use.
			writer.setPageEvent(events);

			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("Wellness centar. 2.00");
			document.addSubject(Fun.Convert("Rođendani "));

			// From here on the writer fires page events, so every new page gets PageHead's heading
			// before any data rows.
			document.open();

			Report0(args);

			// step 5: we close the document
			document.close();
			String ppp[] = {sNameOfPdf}; 
			Fun.run(ppp);


		} 
		catch(Exception e) 
		{
			e.printStackTrace();
		}


	}

	/**
	 * Re-reads the same arguments as main and turns both range ends into month*100+day numbers. It
	 * queries every partner of the company and filters in Java by the birth date text. Any
	 * exception ends the listing early and is only printed.
	 */
	private void Report0(String args[])
	{
		try 
		{


			w_poduzece= args[0];
			w_nivo= args[1];
			w_skladiste= args[2];
			w_trgovina= args[3];
			w_godina= args[4];
			w_status= args[5];
			w_operater= args[6];

			String ddd = args[7].trim();
			// Assumes dd.MM.yyyy with separators at indexes 2 and 5, so "05.11.<year>" gives day
			// "05" and month "11". A shorter string throws and no rows are written.
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);
			String ddd_1 = args[8].trim();
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1 = ddd_1.substring(6);

			// raspon se uspoređuje kao broj MMDD, bez godine
			int datum_od=0;
			int datum_do=0;

			try {	
				// For example, a from date of 15.03 gives 3*100+15 = 315 and a to date of 10.04
				// gives 410. Unparsable text leaves the value at 0.
				datum_od = datum_od+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
			} catch (Exception e) {
			}
			try {	
				datum_do = datum_do+Integer.parseInt(dmonth_1)*100+Integer.parseInt(dday_1);
			} catch (Exception e) {
			}


			// Loads the configured font file with Cp1250 encoding and embeds it, so Central
			// European letters in names render.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour4b = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov = new Font(wtimes, 20, Font.BOLD);


			PdfPCell cellz = null;

			double w_suma=0;


			// A single query for all partners of w_poduzece; the birthday test is done per row
			// below because the date is stored as text.
			String sql = " select   t1.poduzece  , t1.sifpart   , t1.nazpart1  , t1.nazpart2  , t1.ulpart    , t1.sifmje    , t1.zirorac   , t1.kontakt   , t1.telefon   , t1.fax       , t1.napomena  , t1.email     , t1.url       , t1.pdvbroj   , t1.tipira    , t1.vlapart   , t1.tippart   , t1.sifdrz    , t1.oib       , t1.iban      , t1.bic         from tpartner t1   where          t1.poduzece    = ?";


			Fun.MyDebug("lista="+sql); 

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			ResultSet rs = stmt.executeQuery();

			boolean prvi_prolaz=false;
			boolean stampati=false;
			while ( rs.next() )  					 
			{
				if (prvi_prolaz) 
				{  
					prvi_prolaz=false;
				}


				stampati=false;
				String w_ddd ="";
				String w_dday ="";
				String w_dmonth ="";
				String w_dyear ="";
				int i_datum=0;

				// datum rođenja je zapisan u polju bic (dd.MM.yyyy)
				try {	
					w_ddd = Fun.myGetString(rs, "bic").trim();
					w_dday = w_ddd.substring(0,2);
					w_dmonth = w_ddd.substring(3,5);
					w_dyear = w_ddd.substring(6);
					// For example, bic starting "07.09" gives 9*100+7 = 907. Any substring or
					// parse failure leaves i_datum at 0 because the sum is assigned only after
					// both parses succeed.
					i_datum = i_datum+Integer.parseInt(w_dmonth)*100+Integer.parseInt(w_dday);
				} catch (Exception e) {
				}


				// An i_datum of 0 marks an empty or malformed bic. The row shows whatever day,
				// month and year fragments were extracted before the failure.
				if (i_datum==0&&b_pogresni==1) 	 					 
				{

					PdfPTable zagtable1 = getTable();


					cellz = new PdfPCell(new Phrase(Fun.myGetString(rs, "sifpart"),cour10b));      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz);
					cellz = new PdfPCell(new Phrase("GREŠKA-"+Fun.myGetString(rs, "nazpart1").trim(),cour10b));        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
					document.add(zagtable1);      
					cellz = new PdfPCell(new Phrase(w_dday+"."+w_dmonth+"."+w_dyear,cour10b));        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
					cellz = new PdfPCell(new Phrase(" ",cour10b));        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
					document.add(zagtable1);      

				}	


				// Inclusive on both ends: with range 315–410, a bic of 01.04 (401) matches. A
				// value of 0 passes only if the from date itself failed to parse.
				if (datum_od<=i_datum&&i_datum<=datum_do) 	 					 
				{
					Fun.MyDebug("/"+datum_od+"/"+i_datum+"/"+datum_do+"/");
					if (b_pogresni==0) 	 					 
					{
						PdfPTable zagtable1 = getTable();
						
						cellz = new PdfPCell(new Phrase(Fun.myGetString(rs, "sifpart"),cour10b));      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz);
						cellz = new PdfPCell(new Phrase(Fun.myGetString(rs, "nazpart1").trim(),cour10b));        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
						document.add(zagtable1);      
						cellz = new PdfPCell(new Phrase(w_dday+"."+w_dmonth+"."+w_dyear,cour10b));        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
						document.add(zagtable1);      
						// Age is the to-date year minus the birth year, so it is the age reached
						// in the year of the range end. A non-numeric year leaves the age cell
						// blank and the listing continues.
						String w_godine = " ";
						try {
							w_godine = (Integer.parseInt(dyear_1)-Integer.parseInt(w_dyear))+" ";
						} catch (Exception e) {
						}
						cellz = new PdfPCell(new Phrase(w_godine,cour10b));        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
						document.add(zagtable1);      
					}

				}

			}

			rs.close();
			stmt.close();     

		} catch (Exception e) {
			e.printStackTrace();
		}




	}


	/**
	 * Creates a new SimpleDateFormat for each call and returns the date formatted with the given
	 * pattern.
	 */
	public String FormatDate(Date date, String pattern)
	{
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		return fmt.format(date);
	}


	/**
	 * Four columns locked at a 500 pt total with relative widths 150:390:150:150 (sum 840). That
	 * gives about 89, 232, 89 and 89 pt per column.
	 */
	private PdfPTable getTable() throws BadElementException, DocumentException
	{
		PdfPCell         cell;
		PdfPTable datatable = new PdfPTable(4);
		float width1[]={150,390,150,150};

		datatable.setTotalWidth(500f);
		datatable.setWidths(width1);
		datatable.setLockedWidth(true);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);

		cell = new PdfPCell(new Phrase(""));
		cell.setColspan(1);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT );

		return datatable;
	}
	/**
	 * Single column; because the width is not locked, iText lays it out by width percentage rather
	 * than the 100 pt total.
	 */
	private PdfPTable getTableNaslov() throws BadElementException, DocumentException
	{
		PdfPCell         cell;
		PdfPTable datatable = new PdfPTable(1);
		float width1[]={150};

		datatable.setTotalWidth(100f);
		datatable.setWidths(width1);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);

		cell = new PdfPCell(new Phrase(""));
		cell.setColspan(1);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT );
		cell.disableBorderSide( Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);      

		return datatable;
	}

	/**
	 * Same layout as getTable, so the header columns line up with the data rows.
	 */
	private PdfPTable getTableZaglavlje1() throws BadElementException, DocumentException
	{
		PdfPCell         cell;
		PdfPTable datatable = new PdfPTable(4);
		float width1[]={150,390,150,150};

		datatable.setTotalWidth(500f);
		datatable.setWidths(width1);
		datatable.setLockedWidth(true);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);

		cell = new PdfPCell(new Phrase(""));
		cell.setColspan(1);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT );

		return datatable;
	}



	/**
	 * Runs at each page start. It draws the logo at an absolute position, then adds the title,
	 * range line and column header to the document flow so they precede that page's rows. Errors
	 * are printed and the rest of the header is skipped.
	 */
	private void PageHead(String args[])
	{

		try 
		{

			if (!document.isOpen()) 
			{
				return;
			}





			Fun.MyDebug("document.open="+document.isOpen());
			Fun.MyDebug("pagehead-"+F_logoOfset);

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4b = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);



			// direct content for under the text drawings

			PdfContentByte cb = writer.getDirectContent();

			float logoWidth =  100f;
			float logoHeight = 50f;
			float logoPosX = 400f;
			float logoPosY = 790f;
			// Parsing stops at the first failure, so earlier values are kept. For example, if
			// logoX is valid but logoY is not, the width changes while the height and position
			// keep their defaults.
			try {
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosX = Float.parseFloat(logoposX);  
				logoPosY = Float.parseFloat(logoposY);  
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A missing or unreadable logo file throws here, and the whole heading for that page
			// is skipped.
			Image jpeg = Image.getInstance(logoFile); 

			// Keeps the aspect ratio within the box: a 300x100 image into 100x50 scales by
			// min(1/3, 1/2) = 1/3, giving 100x33.3.
			jpeg.scaleToFit(logoWidth, logoHeight);

			// The matrix sets the image size and places its lower-left corner at logoPosX and
			// logoPosY, in points from the page's lower-left corner. A4 is 595x842 pt, so the
			// default y of 790 lies near the top.
			cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), logoPosX, logoPosY);



			String ddd = args[7].trim();
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);
			String ddd_1 = args[8].trim();
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1 = ddd_1.substring(6);

			PdfPCell         cellnaslov;
			PdfPTable tablenaslov = getTableNaslov();

			String s_tekst="Spisak korisnika koji imaju rođendan ";

			cellnaslov = new PdfPCell(new Phrase(s_tekst,cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide( Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);      
			// The leading is F_logoOfset plus 1 times the font size, so an offset of 40 gives
			// 40+20 = 60 pt for this line.
			cellnaslov.setLeading(F_logoOfset, 1);

			tablenaslov.addCell(cellnaslov);    
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();

			s_tekst =" Od "+ddd+" do  "+ddd_1;

			cellnaslov = new PdfPCell(new Phrase(s_tekst,cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide( Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);      

			tablenaslov.addCell(cellnaslov);    
			document.add(tablenaslov);



			PdfPCell         cellz;

			PdfPTable zagtable1 = getTableZaglavlje1();

			cellz = new PdfPCell(new Phrase(" ",cour10b));
			cellz = new PdfPCell(new Phrase(Fun.Convert("Šifra"),cour10b));      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase(Fun.Convert("Prezime i Ime"),cour10b));        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase(Fun.Convert("Datum"),cour10b));        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase(Fun.Convert("Godina"),cour10b));        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);

			// Adds 20 pt between the range line and the column header.
			zagtable1.setSpacingBefore(20f);
			document.add(zagtable1);      

		} catch (Exception e) {
			e.printStackTrace();
		}


	}


	/**
	 * An inner, non-static class, so it can call PageHead. It keeps the content byte, template and
	 * font between callbacks, which onOpenDocument must create first.
	 */
	private class MyPageEvents extends PdfPageEventHelper  implements PdfPageEvent 
	{
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try 
			{
				// Helvetica with WinAnsi encoding, not embedded. Exceptions are swallowed, which
				// leaves the fields unset.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
				cb = writer.getDirectContent();
				// A 50x50 placeholder that receives the total page count at close.
				template = cb.createTemplate(50, 50);
			}	
			catch (DocumentException de) 
			{

			}
			catch (IOException ioe) 
			{

			}

		}

		@Override
		public void onEndPage(PdfWriter writer, Document document) 
		{

			// The signature goes at (24,14) in 4 pt type, and "Strana N  /  " is right-aligned to
			// end at document.right()-50. With zero right margin on A4 that is 595-50 = 545.
			cb.beginText();
			String potpis="Sample Soft Solutions";

			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, potpis, 24f, 14f, 0);

			// The number of the page being finished.
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			float xStrana = document.right() - 50f;
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, xStrana, 18f, 0);  
			cb.endText();  
			// ukupan broj stranica upisuje se u predložak pri zatvaranju dokumenta
			cb.addTemplate(template, xStrana, 18f);

		}

		@Override
		public void onStartPage(PdfWriter writer, Document document) 
		{

			// Skips the heading if the document is not open.
			if (document.isOpen()) 
			{
				PageHead(args1);
			}


		}

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) 
		{

			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page, so a three-page report
			// writes 3. Because every page shows the same template, each footer gets that total.
			template.showText(String.valueOf(writer.getPageNumber()-1));
			template.endText();

		}

	}


	/**
	 * Looks up the store for w_poduzece and w_trgovina joined to its partner name. Nothing is read
	 * from the row, and true is returned in all cases.
	 */
	private boolean citaj_trgovinu()
	{
		try 
		{

			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    "
					+"from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? and   t1.siftrg   = ?"
					+" and   t1.poduzece = t2.poduzece and   t1.sifpart = t2.sifpart  order by 1,2";                 


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if ( rs.next() )
			{
			}

			rs.close() ;  
			stmt_read.close(); 
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}     

		return  true;
	}

	/**
	 * Overwrites the logo fields from the first tlogo row for this company and w_trgovina, with
	 * "resources/" prefixed to the file name. With no row, the configured values stay. A null
	 * column ends the copying partway, and the remaining fields keep their earlier values.
	 */
	private boolean citaj_logo()
	{
		try {


			String sql = "select *    from tlogo  where poduzece = ? and   oj       = ?";




			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery(); 


			if ( rs.next() )               //  prima red
			{

				logoFile = "resources/"+rs.getString("filelong").trim();
				logoX = rs.getString("logoxl").trim();
				logoY = rs.getString("logoyl").trim();
				logoposX = rs.getString("logoposxl").trim();
				logoposY = rs.getString("logoposyl").trim();
				logoOfset = rs.getString("logoofsetl").trim();

			}

			Fun.MyDebug("logoX-"+logoX);
			Fun.MyDebug("logoY-"+logoY);
			Fun.MyDebug("logoposX-"+logoposX);
			Fun.MyDebug("logoposY-"+logoposY);
			Fun.MyDebug("logoOfset-"+logoOfset);

			rs.close();
			stmt_read.close();     



		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}     

		return  true;
	}


}
