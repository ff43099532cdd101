/*
 * Builds a PDF listing of tshema_gk rows for one poduzece and godina, then passes the finished
 * file's path to Fun.run. main reads seven positional arguments and IniXml settings, creates a
 * uniquely named PDF in pdfDirectory, opens one iText document and calls Report0. Report0 connects
 * over JDBC and adds one nine-column table per result row. PageHead draws the logo, title and
 * column header, and runs again whenever a row no longer fits the page. The document, writer and
 * connection are fields shared by these methods, so the document must be open before Report0 runs
 * and closed before its path is passed on.
 */
package hr.obradex.mpvp.vp80p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Vp80p01_6 {
	/**
	 * Static, so every instance shares one document and writer; main assigns both before Report0
	 * and PageHead use them.
	 */
	static Document document = null;
	static PdfWriter writer;
	String helpDirectory = "";
	String databaseDirectory = "";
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
	
	String logoOfset = "";
	String fontpath = "";
	public float F_logoOfset;
	
		
	/**
	 * Opened in Report0 and closed in main after the document is closed; it stays null if the
	 * driver load or the connection fails.
	 */
	public java.sql.Connection con;

	String naziv_cjenika = "Lista sheme knjizenja";
	
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	
	int w_sifval=0;
	String w_kratval="";
	String w_nazval="";
	String w_drzava="";
	int w_jedinica=0;
	String w_pozdrav="";
	String w_naztrg="";
	String w_nazprom="";
	
	String sql_where="";

	
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;





	/**
	 * An instance method despite its name, so it must be called on an object. args must hold at
	 * least seven entries, and index 4 also goes into the fallback file name.
	 */
	public void main(String[] args) {
		
		
		w_poduzece = args[0];
		w_nivo = args[1];
		
			
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

					
		// A load failure is only printed, and the settings lookups below still run.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	 	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	 	dbUser = IniXml.opcije.get("dbUser", "N/A");
	 	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
	
		// Fallback path, which survives only if createTempFile below throws.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[4].trim() + ".pdf";

		File pdffile3 = new File (pdfDirectory);
		File pdffile1 = new File (naziv_cjenika);

		try {
			// createTempFile puts a generated part between the prefix and ".pdf" and creates a
			// file that did not exist before, so earlier output is not overwritten; its canonical
			// path then replaces the fallback name.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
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
		
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// This parse is outside any try. If logoOfset is unset it stays "N/A", parseFloat throws
		// NumberFormatException, and main ends before any PDF is opened.
		F_logoOfset	= Float.parseFloat(logoOfset);
    
		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page events are registered before open so they apply from the first page.
			writer.setPageEvent(events);
			document.addAuthor("Example Software Ltd.");
			document.addCreator("OD java ver. 1.04");
			document.addSubject(Fun.Convert("Sheme knji\u0107Eenjai"));

			document.open();

			Report0(args);
			
			// Closing writes out the PDF; it has to happen before Fun.run gets the path, and
			// before the connection is closed here.
			document.close();
			try {
							con.close();
							}
						catch (Exception sqle) { sqle.printStackTrace();
												 System.out.println(sqle.getMessage());
												}

			String []ppp={sNameOfPdf};
			Fun.run(ppp);



		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void Report0(String[] args) {
		try {
			
			// These repeat main's assignments from the same args, so Report0 gives the same result
			// when called after main.
			w_poduzece = args[0];
			w_nivo = args[1];
							
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			
			try {
							String databaseDriverName = dbDriver;							
							// Loads the JDBC driver class named in the settings. If this or
							// getConnection fails, con stays null and prepareStatement below
							// throws into the outer catch.
							Class.forName(databaseDriverName).newInstance();
							
							
							con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
							
			}
	catch (Exception sqle) {
		                 sqle.printStackTrace();
						System.out.println(sqle.getMessage());
				        }

			// Embedded font with Cp1250 encoding, so letters such as Š in the headers draw from
			// the configured font file.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			
		// Only rows with ozkni = 2 are selected. Ordering by sifras, then oznaka, then konto keeps
		// the rows for one sifras together on the page.
		String sql = "select sifras,nazivs,redbr,konto, dali_rj, dali_izvor, oznaka, formula, rj, sifizvor " +
					 " from tshema_gk " +
					 "  where  poduzece =  ? " +
					 " AND   godina   =  ? " +
					 " and   ozkni = 2 " +
					 " order by sifras,oznaka,konto";
					 
					 

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			ResultSet rs = stmt.executeQuery();

			// The first head is drawn before the loop, so an empty result still gives a page with
			// the title and column header.
			PageHead();

			while (rs.next()) {
				// Each row becomes its own table so fitsPage can measure it alone and a page break
				// can fall between any two rows.
				Table datatable = getTable();
				// A negative offset pulls each one-row table up 10 points, so consecutive rows sit
				// close together instead of being spaced as separate tables.
				datatable.setOffset(-10);
				// Cells are added in the header's column order: sifras, nazivs, dali_rj,
				// dali_izvor, konto, oznaka, formula, rj, sifizvor.
				Cell cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifras") + "", cour10));
																							cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
																							datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "nazivs").trim(), cour8));
																							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
																							datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetInt(rs, "dali_rj") + "", cour10));
																							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
																							datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetInt(rs, "dali_izvor") + "", cour10));
																							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
																							datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.myGetString(rs, "konto").trim(), cour8));
																							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
																							datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetInt(rs, "oznaka") + "", cour10));
																							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
																							datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "formula").trim(), cour10));
																							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
																							datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "rj").trim(), cour10));
																							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
																							datatable.addCell(cell);
				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifizvor").trim(), cour10));
																							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
																							datatable.addCell(cell);

				// When the row won't fit, a new page is started and the head redrawn before the
				// row is added. This keeps a header at the top of every page.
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
	
   /**
    * The widths are relative shares of 100 percent of the text width. With A4 at 595 points minus
    * 52 points of margin, nazivs gets about 543 × 26 / 101 ≈ 140 points, before padding and
    * spacing.
    */
   private Table getTable() throws BadElementException,DocumentException
                                   {
   Table datatable;

                         datatable = new Table(9);

							datatable.setPadding(0);
							datatable.setSpacing(2);

							float[] headerwidths={6,26,6,6,8,3,30,8,8};
							datatable.setWidths(headerwidths);
							datatable.setWidth(100);

							datatable.setAutoFillEmptyCells(true);
							datatable.setBorderWidth(0);
							datatable.setDefaultCellBorder(Rectangle.NO_BORDER);


							datatable.setDefaultRowspan(1);
			return datatable;
			       }
   
   /**
    * Single full-width borderless column for the page title.
    */
   private Table getTableNaslov() throws BadElementException,DocumentException
   {
   Table datatable;

   
                         datatable = new Table(1);
							
							datatable.setPadding(1);
							datatable.setSpacing(0); 
							// The offset from logoOfset sets the vertical gap before the title,
							// positioning it relative to the absolutely placed logo.
							datatable.setOffset(F_logoOfset);
							
							float[] headerwidths={100};
							datatable.setWidths(headerwidths);
							datatable.setWidth(100);

							datatable.setAutoFillEmptyCells(true);
							datatable.setBorderWidth(0);
							datatable.setDefaultCellBorder(Rectangle.NO_BORDER);


							datatable.setDefaultRowspan(1);
		return datatable;
}
   
   
   /**
    * The widths match getTable so header labels line up over the data columns; only top and bottom
    * borders are drawn, 0.1 points wide.
    */
   private Table getTableZaglavlje1() throws BadElementException,DocumentException
                                   {

                         Table datatable = new Table(9);

							datatable.setPadding(0);
							datatable.setSpacing(2);

							float[] headerwidths={6,26,6,6,8,3,30,8,8};
							datatable.setWidths(headerwidths);
							datatable.setWidth(100);

							datatable.setAutoFillEmptyCells(true);
							datatable.setBorderWidth(0.1f);
							datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
							
							datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);


			return datatable;
			       }





  /**
   * Draws the logo, a centered 20-point bold title and the bold column header on the current page.
   * It is called for the first page and after each page break.
   */
  private void PageHead () {

  							try {
										BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
										Font cour4u = new Font(wtimes, 4, Font.BOLD);
										Font cour10b = new Font(wtimes, 10, Font.BOLD); 
										Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
										Paragraph newLine = new Paragraph("\n", cour4u);
  							 			newLine = new Paragraph("\n", cour4u);
  							 			PdfContentByte cb = writer.getDirectContent();
  							 			
  							 			// Default logo box and position, used when the settings
  							 			// don't parse.
  							 			float scaleWidth = 100.0f;
  							 			float scaleHeight = 50.0f;
  							 			float imageX = 400.0f;
  							 			float imageY = 790.0f;
  							 			
  							 			// The values are parsed in order, so a bad value keeps the
  							 			// defaults for itself and for those after it, while values
  							 			// parsed before it stay.
  							 			try {
  							 				scaleWidth = Float.parseFloat(logoX);
  							 				scaleHeight = Float.parseFloat(logoY);
  							 				imageX = Float.parseFloat(logoposX);
  							 				imageY = Float.parseFloat(logoposY);
  							 				
  							 				
  							 			} catch (Exception e) {
  							 				e.printStackTrace();
  							 			}
  							 			
  							 			
										
		  							 	// The logo goes on the direct content at absolute page
		  							 	// coordinates measured from the bottom-left corner, so it
		  							 	// does not move the text flow. With A4 at 842 points high,
		  							 	// the default y of 790 puts it 52 points above the top
		  							 	// edge of the page.
		  							 	Image jpeg = Image.getInstance(logoFile);
										// scaleToFit keeps the aspect ratio. A 400×100 image fits
										// a 100×50 box as 100×25.
										jpeg.scaleToFit(scaleWidth, scaleHeight);
			  			 				// This transform matrix draws the image unrotated at its
			  			 				// scaled size, with its lower-left corner at imageX,
			  			 				// imageY.
			  			 				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), imageX, imageY);
			  			 				
  					 			
  					 			
  					 			Table tablenaslov = getTableNaslov();
  					 			Cell cellnaslov = new Cell(new Phrase("SHEMA KNJIŽENJA", cour_naslov_b));
        											  					 				
  					 			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	 		 			 			tablenaslov.addCell(cellnaslov);
  					    			document.add(tablenaslov);
  					    			
	  					 	document.add(newLine);
  				    		document.add(newLine);




											Table zagtable1 = getTableZaglavlje1();

							  				Cell cellz = new Cell(new Phrase(" ", cour10b));
								    							cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
												    			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
												    			zagtable1.addCell(cellz);

											    				cellz = new Cell(new Phrase("Naziv ", cour10b));
												    			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
									    						zagtable1.addCell(cellz);

									    						cellz = new Cell(new Phrase("Da li rj", cour10b));
												    			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
												    			zagtable1.addCell(cellz);

												    			cellz = new Cell(new Phrase("Da li izvor", cour10b));
												    			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
									    						zagtable1.addCell(cellz);

									    						cellz = new Cell(new Phrase("Konto", cour10b));
												    			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
												    			zagtable1.addCell(cellz);
												    			
												    			cellz = new Cell(new Phrase("Oz", cour10b));
												    			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
												    			zagtable1.addCell(cellz);
												    			
												    			cellz = new Cell(new Phrase("Formula", cour10b));
												    			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
												    			zagtable1.addCell(cellz);
												    			
												    			cellz = new Cell(new Phrase("RJ", cour10b));
												    			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
												    			zagtable1.addCell(cellz);
												    			
												    			cellz = new Cell(new Phrase("Izvor", cour10b));
												    			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
												    			zagtable1.addCell(cellz);

									    						// The same -10 offset as the data rows, so the
									    						// header sits the same way above the first row.
									    						zagtable1.setOffset(-10);
									    						
										    					document.add(zagtable1);	
																// These two 4-point blank lines separate the header
																// from the first data row.
																document.add(newLine);
											    				document.add(newLine);

											    				
    }
    

									catch (Exception e) {
											               // Any failure here, such as an unreadable logoFile,
											               // skips the rest of this page's head, but the report
											               // continues adding rows.
											               e.printStackTrace();
													}

                     }
}
