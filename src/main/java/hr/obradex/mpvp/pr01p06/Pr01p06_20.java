/*
 * Builds a landscape A4 PDF stock report with two table rows per article, reading stock, article
 * and price tables, then passes the finished file to Fun.run. main parses fifteen positional
 * arguments and the IniXml settings, picks a unique file name, opens the shared static document
 * and writer, and calls Report0. Report0 opens the connection kept in con, runs the filtered
 * query, and writes the article rows followed by a totals line. Report0 calls PageHead before the
 * rows and again after each page break; PageHead calls citaj_trgovinu, so con must already be
 * open. Per-row values and running totals live in instance fields, and the totals are never reset,
 * so each instance builds one report.
 */
package hr.obradex.mpvp.pr01p06;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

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

public class Pr01p06_20 {
	/**
	 * These static fields are shared by every instance: main creates them, and Report0 and
	 * PageHead add content to them, so two reports built at the same time would write into the
	 * same document.
	 */
	static Document document=null;
	static PdfWriter writer;
	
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
	public String logoOfset="";
	public String fontpath="";
	public String potpisfontpath="";
	/**
	 * Parsed from the logoOfset setting in main; getTableNaslov uses it as the starting offset of
	 * every title table.
	 */
	public float 	F_logoOfset;

	/**
	 * Opened in Report0, used by the main query, the per-row price lookup and citaj_trgovinu, and
	 * closed in main after the document is closed. If opening fails it stays null, and each later
	 * query step throws into its surrounding catch.
	 */
	public Connection con;
	
	/**
	 * Serves as the prefix of the temporary PDF name and as part of the fallback name built in
	 * main.
	 */
	public String naziv_cjenika="Stanje_zal-nab_";
	
	/**
	 * Filter values copied from the command-line arguments. The integer ranges are bound as
	 * inclusive between bounds in Report0's main query.
	 */
	public String w_poduzece  	= "0";
	public String w_nivo		= "0";
	public String w_skladiste	= "0";
	public String w_trgovina	= "0";
	public String w_godina		= "0";
	public String w_status    	= "0";
	public String w_operater    = "0";
	public int    w_artod 		= 0;
	public int    w_artdo 		= 0;
	public int    w_porezod 	= 0;
	public int    w_porezdo 	= 0;
	public int    w_rogrod      = 0;
	public int    w_rogrdo      = 0;
	public int   samo_kol       = 0;
	/**
	 * Appended verbatim after the where clause, so it must be empty or a complete SQL clause such
	 * as an order by.
	 */
	public String w_orderby     = "";
	

	/**
	 * Per-row fields, overwritten for each result row in Report0 before that row's two tables are
	 * built.
	 */
	public int      w_sifart = 0;
	public String   w_nazart = "";                		// tartikli                
	public Date      w_ddd   = null;                      
	public int      w_sifrogr      = 0;
	public String   w_ambalaza     = "";
	public int      w_sifpor       = 0;
                                         	
	public String   w_nazmje = "";
	public String   w_naztrg = "";                		// tskladis      
	public String   w_nazprom = "";
	public double  w_kolinv =  0;  // inv kol          
	public double  w_vriinv =  0;  // inv vr            
	public double  w_kolula =  0;  // ula kol           
	public double  w_vriula =  0;  // ula vr          
	public double  w_kolizl =  0;  // izl kol
	public double  w_vriizl =  0;  // izl vr
	public double  w_kolzal =  0;  // zal kol
	public double  w_vrizal =  0;  // zal vr
	public double  w_razlcije     =  0;  // razl
	public double  w_cijena1     =  0;
	public double  w_prelula      =  0;
	public double  w_vripula      =  0;
	public double  w_prelizl      =  0;
	public double  w_vripizl      =  0;
	/**
	 * Always ends up 0, because the main query selects the constant 0 as razlcije1.
	 */
	public double  w_razlcije1      = 0;

	/**
	 * Running totals summed over all rows and printed in the totals line. w_szal sums quantity
	 * times the replaced price, not a stored column.
	 */
	public double w_sinv      = 0; 
	public double w_sula      = 0; 
	public double w_sizl      = 0; 
	public double w_szal      = 0; 
	public double w_razl      = 0; 
	public double w_razl1     = 0; 
	public double w_sprelula  = 0;
	public double w_sprelizl  = 0;

	public int wbrojac=0;

	public int ppppp=0;
	public int i=0;
	public double pom_calc=0;
	

	/**
	 * args[0] to args[6] fill w_poduzece through w_operater as strings. args[7] to args[13] are
	 * parsed as integers into the range fields and samo_kol, and args[14] becomes w_orderby. Fewer
	 * than fifteen arguments, or a non-numeric range, throws before anything is written.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		w_artod    = Integer.parseInt(args[7]);
		w_artdo    = Integer.parseInt(args[8]);
		w_porezod  = Integer.parseInt(args[9]);
		w_porezdo  = Integer.parseInt(args[10]);
		w_rogrod   = Integer.parseInt(args[11]);
		w_rogrdo   = Integer.parseInt(args[12]);
		samo_kol   = Integer.parseInt(args[13]);
		w_orderby  = args[14];		
		
	    try{
	        // A failure here is only printed, and execution continues to the setting lookups
	        // below.
	        IniXml.IniXml();
	    }catch (Exception ep) {
	    	ep.printStackTrace();
	    }

	    // Each setting is read with "N/A" passed as the second argument of get.
	    databaseDirectory= 			IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory=  				IniXml.opcije.get("pdfDirectory","N/A");
 	    acrobatpath =               IniXml.opcije.get("acrobatpath","N/A");

	    dbDriver= 					IniXml.opcije.get("dbDriver","N/A");
	    dbUrl= 						IniXml.opcije.get("dbUrl","N/A");
	    dbUser= 					IniXml.opcije.get("dbUser","N/A");
	    dbPassword= 				IniXml.opcije.get("dbPassword","N/A");
	    fontpath=                   IniXml.opcije.get("fontpath","N/A");
	    potpisfontpath=             IniXml.opcije.get("potpisfontpath","N/A");
		
	    // Fallback name, kept if the temporary file cannot be created. pdfDirectory is joined
	    // without a separator, so it must end with one: a directory of /tmp/ and args[7] of 100
	    // give /tmp/Stanje_zal-nab_-100.pdf.
	    sNameOfPdf = pdfDirectory.concat(naziv_cjenika).concat("-").concat(args[7].trim()).concat(".pdf");	

		// jedinstveno ime PDF datoteke u pdfDirectory
		File pdffile3=new File(pdfDirectory);
		File pdffile1=new File(naziv_cjenika);
		try{
		   // createTempFile creates an empty file with a generated unique part between the prefix
		   // and .pdf, so repeated runs do not overwrite earlier reports.
		   pdffile1  = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
		   sNameOfPdf = pdffile1.getCanonicalPath();
		}catch (Exception  sqle) {
  			sqle.printStackTrace();
  			System.out.println(sqle.getMessage());
		}

	    logoFile= 					IniXml.opcije.get("logoFile","N/A");
	    logoX= 						IniXml.opcije.get("logoX","N/A");
	    logoY= 						IniXml.opcije.get("logoY","N/A");
	    logoposX= 					IniXml.opcije.get("logoposX","N/A");
	    logoposY= 					IniXml.opcije.get("logoposY","N/A");
	    logoOfset= 					IniXml.opcije.get("logoOfset","N/A");
		// This parse sits outside any try, so a non-numeric logoOfset setting throws
		// NumberFormatException out of main before the document is created.
		F_logoOfset=Float.parseFloat(logoOfset);

		try  {

			// Landscape A4, with 24-point left and right margins and 18-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(),24,24,18,18);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf)); 
			// The page events are registered before document.open, so they are in place for the
			// first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4(); 
			writer.setPageEvent(events);
			
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Stanje zaliha"));
			
			// The order matters: the document must be open before Report0 adds content, and closed
			// before the connection close and Fun.run so the file is complete.
			document.open();
			Report0(args);
			document.close();
			
			try {
				// con is opened inside Report0. If that failed, con is null here, and the
				// resulting NullPointerException is caught and printed.
				con.close();
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
	
			String[] ppp = new String[1];
			ppp[0]=sNameOfPdf;
			// Fun.run receives the final PDF path as a one-element array.
			Fun.run(ppp);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the report body. It sets the filters again from args, opens the connection, runs the
	 * main query and writes the heading. It then adds two ten-column tables for every row and
	 * finally a totals table. Any exception stops the body at that point and is printed, and main
	 * still closes the document afterwards.
	 */
	private void Report0(String[] args) {
		try {	

			w_poduzece      = args[0];
			w_nivo          = args[1];
			w_skladiste     = args[2];
			w_trgovina      = args[3];
			w_godina        = args[4];
			w_status        = args[5];
			w_operater      = args[6];
			w_artod         = Integer.parseInt(args[7]);
			w_artdo         = Integer.parseInt(args[8]);
			w_porezod       = Integer.parseInt(args[9]);
			w_porezdo       = Integer.parseInt(args[10]);
			w_rogrod        = Integer.parseInt(args[11]);
			w_rogrdo        = Integer.parseInt(args[12]);
			samo_kol        = Integer.parseInt(args[13]);
			w_orderby       = args[14];

			
				try {
					String databaseDriverName=dbDriver;
					System.out.println(databaseDriverName);
			        // Loading the driver class by name makes it available to DriverManager. If
			        // this fails, con stays null and the first prepareStatement below throws,
			        // which skips the whole report body.
			        Class.forName(databaseDriverName).newInstance();
			        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
					} 
				    catch(Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					
	    	
			// The font file from fontpath is embedded with the Cp1250 encoding. The 4-point font
			// only sizes the small blank paragraph used as a spacer.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			
			Paragraph newLine = new Paragraph("\n",cour4u);
			newLine = new Paragraph("\n",cour4u);
			
			// Joins stock rows with article names and prices on company and article code. Rows are
			// limited to one warehouse, one year, and the article, tax and goods-group ranges. An
			// article appears once for each matching price row in tcijene.
			String sql = "select t1.sifart             "+
			             ",        t1.kolinv               "+
			             ",        t1.vriinv               "+
			             ",        t1.kolula               "+
			             ",        t1.vriula               "+
			             ",        t1.kolizl               "+
			             ",        t1.vriizl               "+
			             ",        t1.kolzal               "+
			             ",        t1.vrizal               "+
			             ",        t1.razlcije   "+
			             ",       t1.prelula    "+
			             ",       t1.vripula    "+
			             ",       t1.prelizl    "+
			             ",       t1.vripizl    "+
				         ",       t2.nazart               "+                 
				         ",        t3.cijena1              "+                  
				         ",        0 as razlcije1 "+ 
			            " from tzalihe_mp t1, tartikli t2 , tcijene t3 " +
				        " where t1.poduzece = ? "   +
				        " and   t1.siftrg   = ? "   +
				        " and   t3.siftrg   = ? "   +
				        " and   t1.godzal = ? "     +
				        " and   t1.sifart between ? and ? " +
			            " and   t1.poduzece = t2.poduzece "             + 
						" and   t1.sifart = t2.sifart " +                 
						" and   t2.sifart = t3.sifart " + 
			            " and "                       + 
			            " t2.sifpor  between ? and ? " +
				        " and   t2.sifrogr between ? and ? " +
			            " " + w_orderby;
			System.out.println(sql);	
			PreparedStatement stmt = con.prepareStatement(sql);
			// Parameters 2 and 3 both take w_skladiste, so stock rows and prices come from the
			// same warehouse code.
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_skladiste.trim());
			stmt.setString(3, w_skladiste.trim());
			stmt.setString(4, w_godina.trim());
			stmt.setInt(5, w_artod);
			stmt.setInt(6, w_artdo);
			stmt.setInt(7, w_porezod);
			stmt.setInt(8, w_porezdo);
			stmt.setInt(9, w_rogrod);
			stmt.setInt(10, w_rogrdo);
			ResultSet rs = stmt.executeQuery();
			// The heading is written once here, before the rows; later headings come only from the
			// page breaks below.
			PageHead(args);

			// Two decimals with grouping, for example 1234.5 prints as 1,234.50 under an English
			// default locale.
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			while (rs.next()) {
				w_sifart	= rs.getInt("sifart");
				w_kolinv	= rs.getDouble("kolinv");
				w_vriinv	= rs.getDouble("vriinv");
				w_kolula	= rs.getDouble("kolula");
				w_vriula	= rs.getDouble("vriula");
				w_kolizl	= rs.getDouble("kolizl");
				w_vriizl	= rs.getDouble("vriizl");
				w_kolzal	= rs.getDouble("kolzal");
				w_vrizal	= rs.getDouble("vrizal");
				w_razlcije= rs.getDouble("razlcije");
				w_cijena1= rs.getDouble("cijena1");
				w_prelula= rs.getDouble("prelula");
				w_vripula= rs.getDouble("vripula");
				w_prelizl= rs.getDouble("prelizl");
				w_vripizl= rs.getDouble("vripizl");
				w_razlcije1= rs.getDouble("razlcije1");
				w_nazart  = rs.getString("nazart");
				
				
	    // cijena se zamjenjuje s troizvo iz zadnjeg zapisa u tprista_vp
	    try {
			// Selects entries for this article with sifpart 11 in the same warehouse and year,
			// newest datpri first; only the first row is read.
			String sql1 = 
			 "select * from tprista_vp " +
			 " where poduzece  = ? " +
			 "   and sifskla   = ? " +
			 "   and godpri    = ? " +
			 "   and sifpart   = 11 " +
			 "   and sifart   = ? " +
			 " order by datpri desc";
			System.out.println(sql1);
			PreparedStatement stmt_read2 = con.prepareStatement(sql1);
			stmt_read2.setString(1, w_poduzece);
			stmt_read2.setString(2, w_skladiste.trim());
			stmt_read2.setString(3, w_godina.trim());
			stmt_read2.setInt(4, w_sifart);
			ResultSet rs1 = stmt_read2.executeQuery();
			
			// Reset to 0, so an article with no such entry shows price 0 and adds nothing to
			// w_szal. If the lookup throws before this line, the price from tcijene is kept
			// instead. For example, kolzal 4 with no entry gives a stock value of 0.00.
			w_cijena1 = 0;
			if (rs1.next()) {
				w_cijena1 = rs1.getDouble("troizvo");
			}
			stmt_read2.close();
			rs1.close();
			
			
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

				
				// First of the two rows per article: quantities, price and transfer columns, in
				// the same order as the first lines of the heading labels.
				Table datatable = getTable();
				// The negative offset pulls the table up toward the previous element, so the two
				// rows sit close together.
				datatable.setOffset(-10f);
				Cell cell = new Cell(new Phrase(""+w_sifart, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_nazart.trim(), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
		        cell = new Cell(new Phrase(f_cijena.format(w_kolinv), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_kolula), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_kolizl), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// Holds the replaced price; the second row puts razlcije in the same column.
				cell = new Cell(new Phrase(f_cijena.format(w_cijena1), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_prelizl), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_prelula), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// razlcije1 comes from the constant column, so this cell prints 0.00.
				cell = new Cell(new Phrase(f_cijena.format(w_razlcije1), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_kolzal), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
                document.add(datatable);


                // Second row: value columns under the quantities, and in the last column the stock
                // value kolzal times the replaced price, for example 4 times 2.50 gives 10.00.
                datatable = getTable();
                datatable.setOffset(-15f);
				cell = new Cell(new Phrase(" ", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(" ", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
		        cell = new Cell(new Phrase(f_cijena.format(w_vriinv), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_vriula), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_vriizl), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_razlcije), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_vripizl), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_vripula), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// This empty cell keeps the stock value in the tenth column.
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_kolzal*w_cijena1), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// Only this value row is tested. When it would not fit, a new page with a fresh
				// heading is started before it is added, while the quantity row already added
				// stays where it was placed.
				if (!writer.fitsPage(datatable)) {
                     document.newPage();
                     PageHead(args);
				}
                document.add(datatable);
				
				document.add(newLine);
                // The totals follow the printed values, so w_szal equals the sum of the second
                // row's last column.
                w_sinv += w_vriinv;
                w_sula += w_vriula;
                w_sizl += w_vriizl;
                w_szal += w_kolzal*w_cijena1;
                w_razl += w_razlcije;
                w_razl1 += w_razlcije1;
                w_sprelula += w_vripula;
                w_sprelizl += w_vripizl;
			}
	
				// The totals line uses the bordered heading layout. The label spans the code and
				// name columns, leaving eight value cells to fill the ten columns.
				Table zagtable1 = getTableZaglavlje1();  
				Cell cellz = new Cell(new Phrase(" ", cour10b));
				zagtable1.setOffset(-10f);

				cellz = new Cell(new Phrase(Fun.Convert("UKUPNO  "), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	            cellz.setColspan(2);
				zagtable1.addCell(cellz);

		        cellz = new Cell(new Phrase(f_cijena.format(w_sinv), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(f_cijena.format(w_sula), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(f_cijena.format(w_sizl), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(f_cijena.format(w_razl), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(f_cijena.format(w_sprelizl), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(f_cijena.format(w_sprelula), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(f_cijena.format(w_razl1), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
                w_razl1     += w_razlcije1;
                w_sprelula  += w_vripula;
                w_sprelizl  += w_vripizl;
				cellz = new Cell(new Phrase(f_cijena.format(w_szal), cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
                
				// Same page check as the rows, so a totals line that does not fit starts a new
				// page with a heading.
				if (!writer.fitsPage(zagtable1)) {
	                document.newPage();
	                PageHead(args);
					}
	            document.add(zagtable1);
				document.add(newLine);

                rs.close();
			stmt.close();
			return;
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a borderless ten-column table at 100 percent width. The relative widths total 136, so
	 * the name column gets 30/136, about 22 percent. getTableZaglavlje1 uses the same widths, so
	 * rows line up under the heading.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(10);
		datatable.setPadding(0f);
		datatable.setSpacing(6f);

		float headerwidths[] = { 10, 30, 12, 12, 12, 12, 12, 12, 12,12}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		// Auto-fill pads a short row with empty cells up to the column count.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		
		datatable.setDefaultRowspan(1);
		return datatable;
	}		

	/**
	 * Builds a single-column, full-width table for title lines, starting with the F_logoOfset
	 * offset. PageHead replaces this offset for every title line after the first.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		
		datatable.setDefaultRowspan(1);
		return datatable;
	}		

	/**
	 * Same columns as getTable, with a thin rule above and below the table and each cell. Used for
	 * both the column heading and the totals line.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(10);
		datatable.setPadding(0f);
		datatable.setSpacing(6f);

		float headerwidths[] = { 10, 30, 12, 12, 12, 12, 12, 12, 12,12}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		return datatable;
	}		

	/**
	 * Writes the page heading: the large title, the ranges from args[7] to args[12], the warehouse
	 * line, then the ten column labels. Each call rebuilds its fonts and queries the warehouse
	 * name again through citaj_trgovinu, so con must be open. Errors are printed and leave the
	 * heading partly written.
	 */
	private void PageHead(String[] args) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			
            Paragraph newLine = new Paragraph("\n",cour4u);
			newLine = new Paragraph("\n",cour4u);

			Table tablenaslov = getTableNaslov(); 
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("STANJE ZALIHA VP"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

               
			tablenaslov = getTableNaslov(); 
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A zero offset keeps the first range line directly under the title; the following
			// lines use -10 to sit closer.
			tablenaslov.setOffset(0);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov(); 
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim() ), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov(); 
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "+args[11].trim()+" do  "+args[12].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// Fills w_naztrg before the warehouse line below uses it.
			citaj_trgovinu();
			
			tablenaslov = getTableNaslov(); 
			// Prints args[3] next to the name that was looked up with w_skladiste.
			cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADI[TE: "+args[3].trim()+"  "+w_naztrg), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);


			document.add(newLine);
			document.add(newLine);
							
			Table zagtable1 = getTableZaglavlje1();  
			Cell cellz = new Cell(new Phrase(" ", cour10b));

			cellz = new Cell(new Phrase(Fun.Convert("Artikal"),cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("  Naziv artikla"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			// Each label has two lines to match the two rows per article: the first line for the
			// quantity row, the second for the value row.
			cellz = new Cell(new Phrase(Fun.Convert("Inv. kol.\nInv. vr."), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Ulaz kol.\nUlaz vr."), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Izlaz kol.\nIzlaz vr."), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Cijena\nZapisnik"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Prijelaz \nIzlaz"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Prijelaz \nUlaz"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Razlika \nVrijednosti"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Stanje kol.\nStanje vr."), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10f); 
			document.add(zagtable1);

			document.add(newLine);
			document.add(newLine);
			
			
		} catch(Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Looks up nazskla for w_poduzece and w_skladiste and stores it in w_naztrg, or a fixed
	 * message when no row matches. It returns true even when the query fails, in which case
	 * w_naztrg keeps its previous value.
	 */
	private boolean citaj_trgovinu()
	  {

	    try {
	   	// naziv skladišta
	   			String sql = "select t1.nazskla  "+
					          " from tskladis t1 "+
					          " where t1.poduzece = ? " +
					          " and   t1.sifskla   = ? "  ;

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_skladiste.trim());
				  ResultSet rs = stmt_read.executeQuery();

				  if (rs.next()) {
					try{
				 	   // substring(0, 35) cuts names longer than 35 characters. A shorter name
				 	   // throws StringIndexOutOfBoundsException and the catch keeps the whole
				 	   // name, so a 20-character name prints unchanged.
				 	   w_naztrg        = rs.getString("nazskla").substring(0, 35);
					}
					catch (Exception sqle){
						w_naztrg        = rs.getString("nazskla");
					}
				  } else {
				  	w_naztrg = "Skladište misteriozno nestalo!";
				  }

				rs.close();
				stmt_read.close();
	    
	}catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}

	    return true;
	}

}
