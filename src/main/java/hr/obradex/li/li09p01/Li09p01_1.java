/*
 * Builds an A4 PDF report that counts, for each company row of tpoduzece in a given year, the
 * records in nine tables within a date range, and prints one line per company whose counts are not
 * all zero. main reads the positional arguments and the IniXml settings, creates a uniquely named
 * PDF in the PDF directory and opens the iText document. It then calls Report0, which connects
 * over JDBC, draws the logo, runs one parameterized query and writes the rows. PageHead prints the
 * title, the date range and the column headings, and Report0 calls it again on each new page. The
 * document, writer and connection are fields shared by all three methods, so main must open the
 * document before Report0 runs; the PDF is shown only if a connection was obtained.
 */
package hr.obradex.li.li09p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Li09p01_1 {

	/**
	 * Created in main and written to by Report0 and PageHead; neither method opens or closes them.
	 */
	Document document = null;
	PdfWriter writer ;

	/**
	 * Settings are filled from IniXml in main, and each holds "N/A" when its key is missing.
	 */
	public String databaseDirectory="";
	public String sNameOfPdf="";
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
	public String logoposXr="";
	public String logoposYr="";
	public String logoOfset="";
	private String fontpath="";
	
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the vertical offset of heading
	 * tables, which keeps them clear of the logo.
	 */
	public float F_logoOfset=0;
	

	/**
	 * Opened in Report0 and closed in main; it stays null if loading the driver or connecting
	 * fails.
	 */
	public Connection con;
	public String naziv_liste = "Brojač stavaka po projektima";

   /**
    * Report parameters kept as strings exactly as passed in args.
    */
   public  String w_poduzece = "0";
   public  String w_nivo = "0";
   public  String w_skladiste = "0";
   public  String w_trgovina = "0";
   public  String w_godina = "0";
   public  String w_status  = "0";
   public  String w_operater = "0";
	
   /**
    * Values of the current result row, overwritten on every row in Report0.
    */
   int w_poduzece1 = 0;
   String w_naziv = "";
   int w_sk1 = 0;
   int w_sk2 = 0;
   int w_sd1 = 0;
   int w_sd2 = 0;
   int w_gk1 = 0;
   int w_ura1 = 0;
   int w_ira1 = 0;
   int w_ura2 = 0;
   int w_ira2 = 0;
	
   /**
    * Date bounds in dd-MM-yyyy form, handed straight to to_date in the query.
    */
   private String wdatumod = "";
   private String wdatumdo = "";
   
	/**
	 * Reads the first seven arguments, but Report0 also reads args[7] and args[8], so at least
	 * nine are needed; with fewer, Report0 stops at its first read and the PDF holds no rows.
	 */
	public void main(String[] args) {

		//Uzmi parmetre
		w_poduzece   = args[0];   
		w_nivo       = args[1];   
		w_skladiste  = args[2];   
		w_trgovina   = args[3];   
		w_godina     = args[4];   
		w_status     = args[5];   
		w_operater   = args[6];   
		//Uzmi inije
		try {
			IniXml.IniXml();
		} catch (Exception ep){
			ep.printStackTrace();
		}
		// Each missing key yields "N/A", and these strings are used unchecked later on.
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
		dbUser             = IniXml.opcije.get("dbUser", "N/A");
		dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
		// name of PDF
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

		// createTempFile puts random characters between the prefix and ".pdf", so each run writes
		// a new file; if it fails, sNameOfPdf keeps pdfDirectory plus the title plus ".pdf".
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile    = IniXml.opcije.get("logoFile", "N/A");
		logoX       = IniXml.opcije.get("logoX", "N/A");
		logoY       = IniXml.opcije.get("logoY", "N/A");
		logoposX    = IniXml.opcije.get("logoposX", "N/A");
		logoposY    = IniXml.opcije.get("logoposY", "N/A");
		logoposXr    = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr    = IniXml.opcije.get("logoposYr", "N/A");

		logoOfset   = IniXml.opcije.get("logoOfset", "N/A");
        fontpath    = IniXml.opcije.get("fontpath", "N/A");
		// Outside any try here, so a missing logoOfset makes parseFloat("N/A") throw and main ends
		// before any document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// parameters of the page
			document = new Document(PageSize.A4,26, 26, 25, 25);			
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Brojač stavaka po projektima");
			document.open();

			//procedura ispisa PDFa
			Report0(args);
			
			// Closing flushes and finishes the PDF, so this must happen before Fun.run hands the
			// file on.
			document.close();
			try {
				// If con is null this throws a NullPointerException, which is caught here; the
				// null check below then shows the error dialog instead.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String ppp[] = {sNameOfPdf};
			// Without a connection the file is still written, but it holds only what Report0 drew
			// before the query failed.
			if (con != null) {
				Fun.run(ppp);
			} else {
				Fun.ErrDialog(null, Fun.Convert("Ne mogu se spojiti na bazu!"));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	// ********************************************************************
		
	private void Report0(String[] args) {


		// Assigns the seven parameters again and adds the two date bounds used by the heading and
		// the query.
		try {
			w_poduzece   = args[0];   
			w_nivo       = args[1];   
			w_skladiste  = args[2];   
			w_trgovina   = args[3];   
			w_godina     = args[4];   
			w_status     = args[5];   
			w_operater   = args[6];   
			wdatumod   = args[7];   
			wdatumdo   = args[8];   
			String strsql = "";

			try {
				String databaseDriverName = dbDriver;
				// A failure here is only printed and leaves con null, so prepareStatement below
				// throws and the outer catch ends the report.
				Class.forName (databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}				


				// Embedding the font with the CP1250 encoding lets the Croatian letters in the
				// titles and names render.
				BaseFont wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
				Font cour10 = new Font(wtimes, 10, Font.NORMAL); 
				
				// Groups thousands and drops decimals, so 1234567 becomes "1,234,567" with the
				// default locale's grouping sign.
				DecimalFormat fiznos = new DecimalFormat("###,###,##0");
				
				PdfContentByte cb = writer.getDirectContent();

				// Fallback logo size and position in points; all four are parsed in one try, so if
				// for example logoposX fails, a and b keep their parsed values while x and y keep
				// these defaults.
				float a = 100;
				float b = 50;
				float x = 400;
				float y = 790;
				
				try {
					a = Float.parseFloat(logoX);
					b = Float.parseFloat(logoY);
				    x = Float.parseFloat(logoposX);
					y = Float.parseFloat(logoposY);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Prikaz logo
				Image jpeg = Image.getInstance(logoFile);
				// scaleToFit keeps the aspect ratio within a by b, and addImage then places the
				// image at absolute (x, y) from the page's bottom-left corner, outside the text
				// flow.
				jpeg.scaleToFit(a, b);
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
				
				// Select strvari data
				strsql =
				"select t1.poduzece ,t1.naziv "+
				"       ,        (select count(*)  from tkupci t2 "+
				"         where t2.godina = ? and "+
				"              t2.poduzece = t1.poduzece "+" and "+
				"              t2.poduzece = t1.poduzece "+" and "+
				"              t2.datumk    between to_date(?,'dd-MM-yyyy')  and "+
				"                            to_date(?,'dd-MM-yyyy')) as sk1  , "+
				"       (select count(*)  from tprelk t3 "+
				"         where t3.godina = ? and "+
				"              t3.poduzece = t1.poduzece "+" and "+
				"              t3.datumk    between to_date(?,'dd-MM-yyyy')  and "+
				"                            to_date(?,'dd-MM-yyyy')) as sk2  , "+
				"       (select count(*)  from tdobav t4 "+
				"         where t4.godina = ? and "+
				"              t4.poduzece = t1.poduzece "+" and "+
				"              t4.datumk    between to_date(?,'dd-MM-yyyy')  and "+
				"                            to_date(?,'dd-MM-yyyy')) as sd1 , "+
				"       (select count(*)  from tpreld t5 "+
				"         where t5.godina = ? and "+
				"              t5.poduzece = t1.poduzece "+" and "+
				"              t5.datumk    between to_date(?,'dd-MM-yyyy')  and "+
				"                            to_date(?,'dd-MM-yyyy')) as sd2 , "+
				"       (select count(*)  from tdnev t6 "+
				"         where t6.godina = ? and "+
				"              t6.poduzece = t1.poduzece "+" and "+
				"              t6.dknjiz    between to_date(?,'dd-MM-yyyy')  and "+
				"                            to_date(?,'dd-MM-yyyy')) as gk1 , "+
				"       (select count(*)  from tufa t7 "+
				"         where t7.godina = ? and "+
				"              t7.poduzece = t1.poduzece "+" and "+
				"              t7.datfak    between to_date(?,'dd-MM-yyyy')  and "+
				"                            to_date(?,'dd-MM-yyyy')) as ura1 , "+
				"       (select count(*)  from tufup t8 "+
				"         where t8.godina = ? and "+
				"              t8.poduzece = t1.poduzece "+" and "+
				"              t8.datupl    between to_date(?,'dd-MM-yyyy')  and "+
				"                            to_date(?,'dd-MM-yyyy')) as ura2 , "+
				"       (select count(*)  from tira t9 "+
				"         where t9.godina = ? and "+
				"              t9.poduzece = t1.poduzece "+" and "+
				"              t9.datfak    between to_date(?,'dd-MM-yyyy')  and "+
				"                            to_date(?,'dd-MM-yyyy')) as ira1 , "+
				"       (select count(*)  from tirup t10 "+
				"         where t10.godina = ? and "+
				"              t10.poduzece = t1.poduzece "+" and "+
				"              t10.datupl    between to_date(?,'dd-MM-yyyy')  and "+
				"                            to_date(?,'dd-MM-yyyy')) as ira2  "+
				" from tpoduzece t1 where godina = ? group by t1.poduzece, t1.naziv";			
				
				// Each of the nine subqueries counts one table's rows for the same year and
				// company whose date column lies in the range; the outer query lists the year's
				// companies, giving 28 placeholders in all.
				PreparedStatement stmt = con.prepareStatement(strsql);
				// each of the nine subqueries takes year, date from and date to; the outer query takes the year
				int godina = Integer.parseInt(w_godina.trim());
				int param = 1;
				// Bind order must match the placeholders: pass 0 fills 1 to 3 and pass 8 fills 25
				// to 27, leaving param at 28 for the outer year.
				for (int i = 0; i < 9; i++) {
					stmt.setInt(param++, godina);
					stmt.setString(param++, wdatumod);
					stmt.setString(param++, wdatumdo);
				}
				stmt.setInt(param, godina);
				ResultSet rs = stmt.executeQuery();


				//Head of page
				PageHead();
				Cell cell=null;
				Table datatable=null;
				
				
				//Lines
				while(rs.next()) {

					w_poduzece1  = Fun.myGetInt(rs, "poduzece");
					w_naziv      = Fun.myGetString(rs, "naziv").trim();
					w_sk1        = Fun.myGetInt(rs, "sk1");
					w_sk2        = Fun.myGetInt(rs, "sk2");
					w_sd1        = Fun.myGetInt(rs, "sd1");
					w_sd2        = Fun.myGetInt(rs, "sd2");
					w_gk1        = Fun.myGetInt(rs, "gk1");
					w_ura1        = Fun.myGetInt(rs, "ura1");
					w_ura2        = Fun.myGetInt(rs, "ura2");
					w_ira1        = Fun.myGetInt(rs, "ira1");
					w_ira2        = Fun.myGetInt(rs, "ira2");

					// Companies whose nine counts add up to zero get no line.
					if ((w_sk1+ w_sk2+ w_sd1+ w_sd2+ w_gk1+ w_ura1+ w_ura2+ w_ira1+ w_ira2) > 0) {
						
						//Details
						datatable = getTable();
						datatable.setOffset(-5);

						cell = new Cell(new Phrase(w_poduzece1+" "+w_naziv, cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						cell.setBorder(Cell.BOTTOM);
						datatable.addCell(cell);
	
						// Paired subquery counts are summed per column: with sk1 = 3 and sk2 = 4
						// the SK column shows "7".
						cell = new Cell(new Phrase(fiznos.format(w_sk1+w_sk2), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setBorder(Cell.BOTTOM);
						datatable.addCell(cell);
	
						cell = new Cell(new Phrase(fiznos.format(w_sd1+w_sd2), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setBorder(Cell.BOTTOM);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos.format(w_gk1), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setBorder(Cell.BOTTOM);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos.format(w_ura1+w_ura2), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setBorder(Cell.BOTTOM);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos.format(w_ira1+w_ira2), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setBorder(Cell.BOTTOM);
						datatable.addCell(cell);

						// The last column totals all nine counts, which equals the sum of the five
						// columns before it.
						cell = new Cell(new Phrase(fiznos.format(w_sk1+w_sk2+w_sd1+w_sd2+w_gk1+w_ura1+w_ura2+w_ira1+w_ira2), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setBorder(Cell.BOTTOM);
						datatable.addCell(cell);
						
						// When the row no longer fits, a new page is started and the heading
						// repeated, so the row appears under the headings.
						if (!writer.fitsPage(datatable)){
							document.newPage();
							PageHead();
						}
						document.add(datatable);
					}
				}
				// Reached only when every row was written without an exception.
				rs.close();
				stmt.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	//definea table
	private Table getTable() throws BadElementException, DocumentException {
		// Seven columns whose relative widths give 46 to the company name and 9 to each count; 105
		// makes the table wider than the space between the margins.
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {46,9,9,9,9,9,9}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	//definea page-haed table
	private Table getTableNaslov() throws BadElementException, DocumentException {
		// Single full-width column; the logo offset set here is kept by the main title but
		// replaced for the date line in PageHead.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}
	
	//Page Head
	private void PageHead() {
		try {
			// The font is loaded again on every heading call, that is once per page.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour12= new Font(wtimes, 10, Font.NORMAL);

			// Print naslov
			Font cour10b = new Font(wtimes, 10, Font.BOLD); 
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD); 
			// Naslov Naslov Naslov Naslov Naslov
			Table tablenaslov;
			Cell cellnaslov;
			tablenaslov = getTableNaslov();
	        
			cellnaslov = new Cell(new Phrase("Brojač stavaka po projektima" , cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// Odkog do kog
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od "+wdatumod+" do "+wdatumdo , cour12));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The offset of -8 replaces F_logoOfset, so only the first heading table is shifted
			// for the logo.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			
			// Zaglavlje Zaglavlje Zaglavlje Zaglavlje Zaglavlje Zaglavlje Zaglavlje 
			Table zagtable1;
			Cell cellz=null;

			// define table
			zagtable1 = getTable();
			// Uses the same column layout as the data rows, with a bottom rule under each heading
			// cell and an offset of 14 above it.
			zagtable1.setOffset(14);
			zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
			
			// Row 1
			cellz = new Cell(new Phrase("Poduzeće", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("SK", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("SD", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("GK", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("URa", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("IRa", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Ukupno", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// Add to Document
			document.add(zagtable1);

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
