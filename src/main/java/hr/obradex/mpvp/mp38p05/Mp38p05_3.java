/*
 * Builds an A4 PDF that lists the articles of supplier w_sifpart that appear in tprista_mp for
 * store w_siftrgdo but not for store w_siftrgod, with code, barcode, name, unit and a blank line
 * for a handwritten order quantity. The constructor reads the arguments and the IniXml options,
 * creates a uniquely named PDF in pdfDirectory, opens the shared document with a footer page
 * event, and runs Report0. It then closes the document and connection and passes the file path to
 * Fun.run. Report0 opens the JDBC connection in con, which read_art_2, citaj_partnera and
 * citaj_trgovinu all rely on, so those lookups only work once Report0 has connected. PageHead
 * prints the title and column headers on the first row and again after each page break.
 */
package hr.obradex.mpvp.mp38p05;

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

public class Mp38p05_3
{
	/**
	 * Static, so every instance, the page event and all helper methods write to the same document
	 * and writer; a second instance would replace them.
	 */
	static com.lowagie.text.Document document = null;
	static com.lowagie.text.pdf.PdfWriter writer;

	public String databaseDirectory = "";
	/**
	 * Final output path: a temp-file path when createTempFile succeeds, otherwise pdfDirectory +
	 * prefix + "-" + args[7] + ".pdf".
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
	 * Parsed from the logoOfset option and used as the default offset of the title tables built by
	 * getTableNaslov.
	 */
	public float F_logoOfset;

	/**
	 * Set in Report0 and shared by every lookup method; it is null until Report0 connects.
	 */
	public Connection con;
	
	/**
	 * Used both as the temp-file prefix and in the fallback PDF name.
	 */
	public String naziv_cjenika = "Kumulativ za narudbu_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * The report's two stores: rows come from store w_siftrgdo and are excluded when the same
	 * article appears for store w_siftrgod.
	 */
	public int w_siftrgod = 0;
	public int w_siftrgdo = 0;
	public int w_sifpart = 0;
	public int w_oldsifpart = 0;
	public int w_sifpromod = 0;
	public int w_sifpromdo = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public String w_nazmje = "";
	public String w_nazpart = "";
	public String w_naziv_kase = "";
	public int w_sifart = 0;
	public int w_siftrg = 0;
	public int w_siftrgs = 0;
	public String w_nazart = "";
	public String w_naztrg = "";
	public double w_kolicina = 0.00;
	public double w_vrijednost = 0.00;
	public double w_vrabat = 0.00;
	public double w_procije = 0.00; 
	public double w_stazal = 0.00;
	public String w_jmjere = "";
	public int w_sifartod = 0;
	public int w_sifartdo = 0;
	public int w_robod = 0;
	public int w_robdo = 0;
	public double w_sumav = 0.00;
	public double w_sumar = 0.00;
	public double wt_sumav = 0.00;
	public double wt_sumar = 0.00;
	public double w_pstp=0.00;
		
	public int wbrojac = 0;
	public int ppppp = 0; 
	public int i=0; 
	public double pom_calc = 0.00;

  	/**
  	 * Expects at least 11 arguments; indices 0-6 are kept as strings, 7 only goes into the
  	 * fallback file name, and 8-10 must be integers or parseInt throws before any PDF is opened.
  	 */
  	public Mp38p05_3( String [] args )
  	{
		w_poduzece 		= args[0];
		w_nivo 			= args[1];
		w_skladiste 	= args[2];
		w_trgovina 		= args[3];
		w_godina 		= args[4];
		w_status 		= args[5];
		w_operater	  	= args[6];
		w_sifpart 	    = Integer.parseInt(args[8]);
		w_siftrgod 	    = Integer.parseInt(args[9]);
		w_siftrgdo 	    = Integer.parseInt(args[10]);
		  	  	  	  	
		try
  	 	{
			// A failure here is only printed, so every option read below then falls back to "N/A".
			IniXml.IniXml();
		}
		catch ( Exception ep )
  	 	{
			ep.printStackTrace();
  	 	}

  	 	databaseDirectory  =  IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       =  IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        =  IniXml.opcije.get("acrobatpath","N/A");
		dbDriver           =  IniXml.opcije.get("dbDriver","N/A");
		dbUrl              =  IniXml.opcije.get("dbUrl","N/A");
		dbUser             =  IniXml.opcije.get("dbUser","N/A");
		dbPassword         =  IniXml.opcije.get("dbPassword","N/A");
		fontpath           =  IniXml.opcije.get("fontpath","N/A");
		potpisfontpath     =  IniXml.opcije.get("potpisfontpath","N/A");
		
    	sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
		File pdffile3 = new File(pdfDirectory);
		File  pdffile1 = new File(naziv_cjenika);
		try
		{
			// Places a file named prefix + generated digits + ".pdf" in pdfDirectory, so repeated
			// runs do not overwrite each other; on failure the name built above is kept.
			pdffile1= File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile          =   IniXml.opcije.get("logoFile","N/A");
		logoX             =   IniXml.opcije.get("logoX","N/A");
		logoY             =   IniXml.opcije.get("logoY","N/A");
		logoposX          =   IniXml.opcije.get("logoposX","N/A");
		logoposY          =   IniXml.opcije.get("logoposY","N/A");
		logoOfset         =   IniXml.opcije.get("logoOfset","N/A");
		// logoOfset must be a parseable float; "N/A" from a missing option makes parseFloat throw
		// out of the constructor.
		F_logoOfset       =   Float.parseFloat(logoOfset);


		try
  	 	{
			// Margins are 26 points left and right and 25 top and bottom.
			document = new Document(PageSize.A4,26,26,25,25);
			writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event must be registered before open() so that its onOpenDocument can
			// create the footer font and page-count template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Usporedba zaliha između 2 trgovine"));
		    document.open();
	    
			// Report0 also opens con, which is why the connection is closed only after it returns.
			Report0(args);

			document.close();
			try
			{
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		String [] ppp = new String[1];
		ppp[0] = sNameOfPdf;
           
		// Reached only if nothing above threw; the finished file's path goes to Fun.run as a
		// one-element array.
		Fun.run(ppp);
		
  	 	}
		catch(Exception e)
  	 	{
  	 		 e.printStackTrace();
  	 	}
	}

	/**
	 * Reassigns the argument fields, connects to the database, runs the main query and adds one
	 * five-column table per result row, adding a page break with a repeated header whenever the
	 * next row would not fit.
	 */
	private void Report0(String [] args)
	{
  	    try
  	 	{
			w_poduzece 		= args[0];
			w_nivo 			= args[1];
			w_skladiste 	= args[2];
			w_trgovina 		= args[3];
			w_godina 		= args[4];
			w_status 		= args[5];
			w_operater	  	= args[6];
			w_sifpart 	    = Integer.parseInt(args[8]);
			w_siftrgod 	    = Integer.parseInt(args[9]);
			w_siftrgdo 	    = Integer.parseInt(args[10]);

			try
	  	 	{
				// The driver class named in the options is loaded first so DriverManager can find
				// it for dbUrl; a failure is only printed and leaves con null.
				String databaseDriverName = dbDriver; 
				Class.forName(databaseDriverName).newInstance(); 
				con = DriverManager.getConnection (dbUrl,dbUser,dbPassword); 
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The font from fontpath is loaded with the Cp1250 encoding and embedded in the PDF.
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
			Font     cour8 = new Font(wtimes, 8.0f,Font.NORMAL);
			Font     cour10 = new Font(wtimes, 10.0f,Font.NORMAL);
		

			DecimalFormat thformaterec = new DecimalFormat("###,##0.00"); 
			DecimalFormat mformater = new DecimalFormat("###,##0.000"); 

			// artikli dobavljača koji postoje u trgovini "do", a nema ih u trgovini "od"
			String sql = "";
			sql =  " select  distinct(t3.sifart), t4.nazart, t4.jmjere from ( " +
			       " select t1.sifart " +
		           " from  tprista_mp t1 " +
		           " left join tzalihe_mp t3 " +
		           "  on t3.poduzece = t1.poduzece and " +
				   " t3.godzal   = t1.godpri   and " +
				   " t3.siftrg   = t1.siftrg   and " +
				   " t3.sifart   = t1.sifart       " +
				   
			       " where t1.poduzece = ? "+
			       " and   t1.godpri   = ? "+
			       " and   t1.siftrg   = ? "+
			       " and   t1.sifpart  = ? "+
	
			       " and   t1.sifart not in    "+  
			       " (  " +
			       " select t1.sifart"  +
			       " from  tprista_mp t1" +
			       " left join tzalihe_mp t3 " +
			       "  on " +
				   " t3.poduzece = t1.poduzece and " +
				   " t3.godzal   = t1.godpri   and " +
				   " t3.siftrg   = t1.siftrg   and" +
				   " t3.sifart   = t1.sifart "+
			       " where t1.poduzece = ? "+
			       " and   t1.godpri   = ? "+
			       " and   t1.siftrg   = ? "+
			       " and   t1.sifpart  = ? "+
			       
			       " )     "  +
			       
				   
			       " )  t3 , tartikli t4 " +
			       " where t4.poduzece = ? "+
			       " and   t4.sifart = t3.sifart  "+
			       " order by t3.sifart";	
								
			 Fun.MyDebug(sql);
			

			// Parameters 1-4 filter the outer block to store w_siftrgdo, 5-8 fill the NOT IN
			// subquery for store w_siftrgod, and 9 limits tartikli to the same company; all of 1-8
			// also share the same company, year and supplier.
			PreparedStatement  stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setInt(3, w_siftrgdo);
			stmt.setInt(4, w_sifpart);
			stmt.setString(5, w_poduzece);
			stmt.setString(6, w_godina);
			stmt.setInt(7, w_siftrgod);
			stmt.setInt(8, w_sifpart);
			stmt.setString(9, w_poduzece.trim());
			ResultSet rs = stmt.executeQuery ();
			// The header is printed lazily, so an empty result adds nothing to the document.
			boolean prvi_prolaz = true;
			int offset = 0;
			while (rs.next())
			{


				if ( prvi_prolaz )
				 {
					PageHead( args );  // ispis headera stranice
					prvi_prolaz = false;
				 }

				// Each row is its own table so fitsPage can test it before it is added.
				Table datatable = getTable();
				datatable.setOffset(offset);
				Cell cell = null;

				cell = new Cell(new Phrase(Fun.myGetString (rs,"sifart") + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// Looks up the barcode separately for each row, which costs one extra query per
				// article.
				cell = new Cell(new Phrase(read_art_2(Fun.myGetString (rs,"sifart")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString (rs,"nazart").trim()), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString (rs,"jmjere").trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Left as a line to write the order quantity on by hand.
				cell = new Cell(new Phrase("__________", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);


				// Checks the row against the space left on the current page; if it does not fit,
				// the header is repeated on a new page first.
				if (writer.fitsPage(datatable))
				{
//					 <imam mj.mjesta>
				}
				else
				{
					// kraj stranice
					document.newPage();
					PageHead( args );  // ispis headera stranice
					// The first row under a repeated header gets 5 points of space above it, and
					// later rows go back to -8.
					offset = 5;
					datatable.setOffset(offset);
					offset = -8;
				}
				// A negative offset pulls each following row 8 points closer to the one above it;
				// for example, row 1 gets 0, row 2 gets -8, and a row that starts a new page gets
				// 5.
				offset = -8;
				document.add(datatable);
			} // while next------------------

		 	rs.close();
		 	stmt.close();
	}
	catch(Exception e)
  	{
  	 		 e.printStackTrace();
  	 }
	}

	/**
	 * Builds a one-column, full-width table whose cells draw only a bottom border, giving a
	 * horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException
	{
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float headerwidths[] = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0f);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Row table; its column weights match getTableZaglavlje1 so data cells line up under the
	 * headers.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// Relative weights that sum to 78, so for example the name column gets 35/78, about 45% of
		// the full page width.
		float headerwidths[] = {9,15,35,7,12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Single full-width cell without borders, offset by the configured logo offset unless the
	 * caller overrides it.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}


	/**
	 * Header table with the same five column weights as the row table, but with wider spacing and
	 * thin lines above and below.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException
	{
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		float headerwidths[] = {9,15,35,7,12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// A border width of 0.1 points.
		datatable.setBorderWidth(.1f);             // Ubaci gornju i donju crtu
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Returns the trimmed barcode of the article for the current company from tbarcod, ignoring
	 * blank barcodes.
	 */
	private String read_art_2( String sifart)
	{
		// A run of spaces is returned when the article has no non-blank barcode, so the cell still
		// takes up room.
		String result = "             ";
		try
		{
			String sql = " select barcode" +
			             " from tbarcod " +
			             " where sifart = ? " +
			             " and trim(barcode)!= ''" +
			             " and poduzece = ? " +
			             "";
			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart);
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery ();
			// Only the first returned row is used; with several barcodes and no ORDER BY, which
			// one comes first is up to the database.
			if ( rs.next() )
			{
				result = Fun.myGetString (rs,"barcode").trim();
			}
			stmt_read.close();
			return result;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// On any error a single space is returned so the row can still be printed.
			return " ";
		}
	}

	/**
	 * Adds one table with the store code and the name held in w_siftrgs and w_naztrg, spanning
	 * three columns and pulled up 85 points, followed by an empty table with a 5-point offset.
	 */
	private void stampaj_trgovinu( )
	{
	try
	{
		BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
		Font     cour8= new Font(wtimes, 4.0f,Font.BOLD);
		Font     cour10b = new Font(wtimes, 12.0f,Font.BOLD);

			Table zagtable1 = getTableZaglavlje1();
		Cell cellz2 = new Cell(new Phrase(" ", cour10b));
			zagtable1 = getTable();
			zagtable1.setOffset(-85);	
 			cellz2 = new Cell(new Phrase(Fun.Convert("Trgovina  "+w_siftrgs + " - " + w_naztrg.trim())  ,cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz2.setColspan(3);
			zagtable1.addCell(cellz2);
			document.add(zagtable1);
		
			zagtable1 = getTable();
			zagtable1.setOffset(5);
			document.add(zagtable1);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	
	
	//====================================================================
	// ispis naslova i snove
	//====================================================================
 	private void PageHead( String [] args  )
  	{
  	 	// The order of calls matters: citaj_partnera fills w_nazpart for the title, and each
  	 	// citaj_trgovinu call overwrites w_naztrg, so that name is copied into naslov before the
  	 	// next call.
  	 	try
  	 	{
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
			Font     cour8= new Font(wtimes, 4.0f,Font.BOLD);
			Font     cour10 = new Font(wtimes, 10.0f,Font.NORMAL);
			Font     cour10b= new Font(wtimes, 10.0f,Font.BOLD);
			Font     cour_naslov_b= new Font(wtimes, 14.0f,Font.BOLD);

	    // ISPIS NASLOVNE
			citaj_partnera();
			// Bold 14-point centred title with the supplier code and name.
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Pregled količina za naruđbu dobavljaču   "+w_sifpart + " - " + w_nazpart.trim())  ,cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// 0 at the page's top: a negative offset prints the lines below over the title
			tablenaslov.setOffset(0);
			document.add(tablenaslov);
			
			String naslov = " Artikal postoji u  ";
			// First the store that has the articles (w_siftrgdo), then the store that lacks them
			// (w_siftrgod).
			citaj_trgovinu(w_siftrgdo+"");
			naslov = naslov + w_siftrgdo + " - " + w_naztrg + "  a nema ga  u  ";
			citaj_trgovinu(w_siftrgod+"");
			naslov = naslov + w_siftrgod + " - " + w_naztrg + "";
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert(naslov)  ,cour10));
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(0);
			document.add(tablenaslov);
			
		
			// Column headers; the five cells fill the five columns in order.
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla")  ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Barkod")  ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv")  ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("JM")  ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Količina\n Narudžbe")  ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			zagtable1.setOffset(0);
			document.add(zagtable1);
	    }
		catch(Exception e)
		{
			e.printStackTrace();
		}
  	 }

  /**
   * Writes a small signature and "Strana N / total" at the bottom of each page. The total is drawn
   * through a shared template that is filled in only when the document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper
  {
	  PdfContentByte cb;
	  PdfTemplate template;
	  BaseFont bf = null;

	  public void onOpenDocument(PdfWriter writer, Document document)
	  {
	  	try
	  	{
	  		// Built-in Helvetica with CP1252 and not embedded; errors are silently ignored.
	  		bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
	  		cb = writer.getDirectContent();
	  		// A 50×50 template that every page references, so writing to it once at close updates
	  		// all footers.
	  		template = cb.createTemplate(50, 50);
	  	}
	  	catch (DocumentException de)
	  	{

	  	}
	  	catch (IOException ioe)
	  	{

	  	}
	  }

	  /**
	   * Draws directly on the page content after the page body, so the footer sits outside the
	   * document margins.
	   */
	  public void onEndPage(PdfWriter writer, Document document)
	  {
	  	cb.beginText();
	  	String potpis = "Primjer Soft Information Systems";
	  	cb.setFontAndSize(bf, 4);
	  	// The 4-point signature is centred on x = 24, y = 14 near the lower left corner.
	  	float len = 24;
	    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, len, 14, 0);

	  	int pageN = writer.getPageNumber();
	    String text = "Strana   " + pageN + "  /  ";

	    cb.setFontAndSize(bf, 8);
	  	// Right-aligned so the text ends at x = 534; the template placed at the same point shows
	  	// the total immediately after the slash.
	  	cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534,    18, 0);
	  	cb.endText();
	  	// ukupan broj stranica upisuje se u predložak na kraju dokumenta
	  	cb.addTemplate(template, 534, 18);
	  }

	  /**
	   * When the document closes, the writer's page number is already one past the last page, so
	   * subtracting 1 gives the total; for example, after 3 pages it reports 4 and "3" is written.
	   */
	  public void onCloseDocument(PdfWriter writer, Document document)
	  {
	    template.beginText();
	  	template.setFontAndSize(bf, 8);
	  	template.showText(String.valueOf(writer.getPageNumber()-1));
	  	template.endText();
	  }
  }

    /**
     * Stores the name of supplier w_sifpart in w_nazpart, or a placeholder text when the row is
     * missing or unreadable; it returns true on every path.
     */
    private boolean citaj_partnera( )
    {
		try
		{
			String sql = "";	
			sql =	"select poduzece, " +
		            "       nazpart1 " +
		            "   from tpartner " +
		            " where poduzece = ? "+
		            " and   sifpart =  ? "+
		            " order by sifpart";
			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_sifpart);
			ResultSet rs = stmt_read.executeQuery ();

			// Only the first row counts; sifpart is a filter here, so the ORDER BY has no effect
			// on which row is used.
			if ( rs.next() )
			{
				try
		  	 	{
					w_nazpart = rs.getString("nazpart1");
		  	 	}
				catch (Exception sqle)
		  	 	{
					w_nazpart = "Nema partnera";
		  	 	}
			}
			else
			{
				// With no match w_nazpart gets a placeholder; if the query itself fails, w_nazpart
				// keeps its previous value.
				w_nazpart = "Nije našao partnera";
			}

			rs.close();
		 	stmt_read.close();
		}
		catch (Exception sqle)
  	 	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
  	 	}

		return true;
    }
    
    /**
     * Works the same way as citaj_partnera, but fills w_nazart from tartikli for article w_sifart.
     */
    private void citaj_artikal( )
    {
		try
		{
			 
			String sql = "";
			sql =	"select poduzece, " +
		            "       nazart " +
		            "   from tartikli " +
		            " where poduzece = ? "+
		            " and   sifart =  ? "+
		            " order by sifart";
			
			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_sifart);
			ResultSet rs = stmt_read.executeQuery ();

			if ( rs.next() )
			{
				try
		  	 	{
					w_nazart = rs.getString("nazart");
		  	 	}
				catch (Exception sqle)
		  	 	{
					w_nazart = "Nema artikla";
		  	 	}
			}
			else
			{
				w_nazart = "Nije našao artikal";
			}

			rs.close();
		 	stmt_read.close();
		}
		catch (Exception sqle)
  	 	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
  	 	}
    }


    /**
     * Finds the partner linked to a store through ttrgovin.sifpart and stores its name, cut to at
     * most 35 characters, in w_naztrg; it returns true on every path.
     */
    private boolean citaj_trgovinu(String trgovina)
    {
		try
		{
			String sql = "";	
			sql =	"select t1.poduzece, " +
		            "       t1.siftrg  , " +
		            "       t1.sifpart , "+
		            "       t2.nazpart1 "+
		            "   from ttrgovin t1 ,tpartner t2" +
		            " where t1.poduzece = ? "+
		            " and   t2.poduzece = ? "+
		            " and   t1.siftrg   = ? "+
		            " and   t1.sifpart = t2.sifpart "+
		            " order by 1,2";

			PreparedStatement  stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			// The store code is bound as a trimmed string, unlike the integer bindings in Report0.
			stmt_read.setString(3, trgovina.trim());
			ResultSet rs = stmt_read.executeQuery ();

			if ( rs.next() )
			{
				try
		  	 	{
					// substring throws for names shorter than 35 characters, and the catch then
					// keeps the full name; for example, a 20-character name stays whole and a
					// 50-character name is cut to 35.
					w_naztrg = Fun.myGetString (rs,"nazpart1").substring(0,35);
		  	 	}
				catch (Exception sqle)
		  	 	{
					w_naztrg = Fun.myGetString (rs,"nazpart1");
		  	 	}
			}
			else
			{
				// With no matching store or partner, this text goes into the page title instead of
				// a name.
				w_naztrg = "Trgovina misteriozno nestala!";
			}

			rs.close();
		 	stmt_read.close();
		}
		catch (Exception sqle)
  	 	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
  	 	}
		return true;
    }
}
