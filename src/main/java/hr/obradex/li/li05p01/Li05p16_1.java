/*
 * Builds the payments recap as a PDF and opens it. main reads the arguments and IniXml settings,
 * creates a uniquely named temporary file in pdfDirectory, sets up an A4 iText document with a
 * page-event handler, and calls Report0. Report0 connects, draws the logo and titles, queries
 * payments in the date range, and writes one table row per payment. After each page break it
 * repeats the column header through PageHead, and it ends with a total row. The fields con,
 * writer, document and t_placeno are shared between these methods, so Report0 only works after
 * main has opened the document.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

public class Li05p16_1 {

	Document       document    = null;
  	PdfWriter      writer;

	public String databaseDirectory  = "";
	public String sNameOfPdf  = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver  = "";
	public String dbUrl  = "";
	public String dbUser  = "";
	public String dbPassword  = "";

    public String logoFile  = "";
	public String logoX  = "";
	public String logoY  = "";


	public String logoposX  = "";
	public String logoposY  = "";

	public String logoposXr  = "";
	public String logoposYr  = "";
	public String logoOfset  = "";
	private String fontpath  = "";

	public float F_logoOfset = 0;


	public    Connection con;


	/**
	 * Prefix for the temporary PDF name.
	 */
	public String naziv_liste = "Rekapitulacija_prenesenih_uplata_po_datumu_";


	public  String w_poduzece = "0";
	public  String w_nivo = "0";
	public  String w_skladiste = "0";
	public  String w_trgovina = "0";
	public  String w_godina = "0";
	public  String w_status = "0";
	public  String w_operater = "0";


	private String w_nazpart = "";
	private String w_datupl = "";
	private String w_opis = "";
	/**
	 * The per-row fields are overwritten for each result row, while t_placeno instead accumulates
	 * all placeno values for the total line.
	 */
	private int w_brufa = 0;
	private int w_sifpart = 0;
	private double w_placeno = 0;
	private double t_placeno = 0;

	private String wdatumod = "";
	private String wdatumdo = "";




		/**
		 * Instance method, not a program entry point; args needs at least nine entries, because
		 * Report0 reads indices 0 to 8.
		 */
		public void main(String[] args) {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];




			try {
				IniXml.IniXml();
			}
			catch (Exception ep) {
				ep.printStackTrace();
			}

			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");


			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");


			sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

			//tmp pdf file
			File pdffile3 = new File(pdfDirectory);
			File pdffile1 = new File(naziv_liste);
			try {
			 // createTempFile inserts a unique part between the prefix and .pdf, so repeated
			 // prints do not overwrite each other; if it fails, sNameOfPdf keeps pdfDirectory +
			 // prefix + ".pdf".
			 pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			 sNameOfPdf  = pdffile1.getCanonicalPath();
			}
			catch (Exception sqle) {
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


			// Used as the gap above each title table; an unparsable value throws
			// NumberFormatException out of main before the document is created.
			F_logoOfset  =  Float.parseFloat(logoOfset);

			try {

		        // step 1: creation of a document-object
		        document = new Document(PageSize.A4  , 26, 26, 25, 25);

		        // step 2:
		        // we create a writer that listens to the document
		        // and directs a PDF-stream to a file

		       writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));


		       // The page events object is attached before document.open, so it receives events
		       // from the first page on.
		       Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		       writer.setPageEvent( events );


				// step 3: we open the document

				 document.addAuthor("Northwind Software d.o.o.");
				 document.addCreator("Li.java ver. 1.00");
				 document.addSubject("Rekapitulacija prenesenih uplata po datumu");
				 // Author, creator and subject are added before open, since iText only takes
				 // document metadata while the document is still unopened.
				 document.open();

				// Report0 throws a RuntimeException on any failure, which skips the close and the
				// viewer launch and lands in the catch below.
				Report0( args);

				// step 4: we close the document
				document.close();



				try {
					    con.close();
				}
			    catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
			    }


				String[] ppp = { sNameOfPdf};
				// Runs only after document.close has finished the file, and passes the full path
				// to Fun.run.
				Fun.run(ppp);


			}
			catch (Exception e) {
				e.printStackTrace();
				// Second close attempt on the error path; a failure there is ignored.
				try { con.close(); } catch (Exception e1) { }

			}
	    }


		/**
		 * Reads the arguments again, including the date strings at indices 7 and 8, which go to
		 * the query as the text the user typed.
		 */
		private void Report0(String[] args) {

			try {

				w_poduzece = args[0];
				w_nivo = args[1];
				w_skladiste = args[2];
				w_trgovina = args[3];
				w_godina = args[4];
				w_status = args[5];
				w_operater = args[6];
				wdatumod = args[7];
				wdatumdo = args[8];

				String      strsql = "";

				try {

					String databaseDriverName = dbDriver;
					/* load the driver class */
					Class.forName(databaseDriverName).newInstance();
					/* get connected */
					con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
				}
				catch (Exception sqle) {
					// A failed connect is only printed; con stays null, and prepareStatement below
					// then fails into the outer catch.
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				// definirati fontove

				BaseFont wtimes =  BaseFont.createFont( fontpath, "Cp1250", true );

				com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
				com.lowagie.text.Font cour12 = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
				com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes, 10,com.lowagie.text.Font.BOLD);
				com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(wtimes, 20,com.lowagie.text.Font.BOLD);


				// logo image
				PdfContentByte cb = writer.getDirectContent();
				// Defaults in points, used when the logo settings do not parse.
				float a = 100;
				float b = 50;
				float x = 400;
				float y = 790;

				// Values are parsed in order, so a failure keeps the ones parsed before it: if
				// logoposX is "N/A", a and b come from the settings while x and y stay 400 and
				// 790.
				try {
					a = Float.parseFloat(logoX);
					b = Float.parseFloat(logoY);
					x = Float.parseFloat(logoposX);
					y = Float.parseFloat(logoposY);
				}
				catch (Exception e) {
					e.printStackTrace();
				}

				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(a, b);
				// The matrix scales the image to its fitted size and places its lower-left corner
				// at x,y, measured from the page's bottom-left, apart from the flowing tables.
				cb.addImage(jpeg,  jpeg.scaledWidth(), 0 , 0, jpeg.scaledHeight(), x ,y);




				// naslov stranice

				com.lowagie.text.Table tablenaslov = getTableNaslov();
				com.lowagie.text.Cell  cellnaslov = new Cell(new Phrase("Rekapitulacija prenesenih uplata po datumu", cour_naslov_b));
                         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			    tablenaslov.addCell(cellnaslov);
			    document.add(tablenaslov);

			    tablenaslov = getTableNaslov();
                cellnaslov = new Cell(new Phrase("Od " + wdatumod+ " do " + wdatumdo, cour12));
                         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

			    tablenaslov.addCell(cellnaslov);
			    // Replaces the F_logoOfset gap from getTableNaslov with -8, pulling the date line
			    // up under the title.
			    tablenaslov.setOffset(-8);
			    document.add(tablenaslov);


                // Each payment in tufup dated within the range and with statsd above zero gives
                // one row, so an invoice paid in several parts appears several times; the left
                // join to tpartner keeps invoices that have no partner record. Sorting uses the
                // yyyy-MM-dd copy, because the dd-MM-yyyy text would order by day first and put
                // day 01 of any month before day 05 of an earlier month.
                strsql = "select t1.redbru   ,"
                               + "        t1.opis     ,"
                              + "        to_char(t3.datupl,'dd-MM-yyyy') as datupl   , "
                              + "       to_char(t3.datupl,'yyyy-MM-dd') as datupl_jap, "
                              + "       t1.sifpart  ,"
                              + "        t2.nazpart1 ,"
                              + "        t3.placeno "

                           	   + "     from tufa t1 left join tpartner t2 on "
                           	   + "                                                                 "
                           	   + "                                                                 t1.poduzece  = t2.poduzece and "
                           	   + "                                     t1.sifpart   = t2.sifpart "
                           	   + "                         join tufup    t3 on "
                           	   + "                                                                 t1.poduzece  = t3.poduzece and "
                           	   + "                                     t1.oj        = t3.oj       and "
                           	   + "                                     t1.godina    = t3.godina   and "
                           	   + "                                     t1.veza      = t3.veza     and "
                           	   + "                                     t3.datupl    between to_date(?,'dd-MM-yyyy')  and  "
                           	   + "                                                         to_date(?,'dd-MM-yyyy')  and "
                           	   + "                                    t3.statsd    > 0 "
                           	   + " where t1.poduzece  = ? and "
                           	   + "       t1.godina    = ? and "
                           	   + "       t1.oj        = ? order by datupl_jap, "
                           	   + "          t1.redbru   ";


                    PreparedStatement stmt = con.prepareStatement(strsql);
                    stmt.setString(1, wdatumod);
                    stmt.setString(2, wdatumdo);
                    // Company, year and w_trgovina (matched against t1.oj) must be numeric after
                    // trimming; otherwise parseInt throws into the outer catch.
                    stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
                    stmt.setInt(4, Integer.parseInt(w_godina.trim()));
                    stmt.setInt(5, Integer.parseInt(w_trgovina.trim()));
                    ResultSet rs = stmt.executeQuery();

                    // Groups thousands and keeps two decimals, so 1234567.5 prints as 1,234,567.50
                    // with English separators; the separators follow the default locale.
                    DecimalFormat fiznos  = new DecimalFormat ("###,###,##0.00");

                    int w_redbr = 0;

                    // Header for the first page; later pages get it again after each page break
                    // below.
                    PageHead();

                    com.lowagie.text.Cell  cell      = null;
                    com.lowagie.text.Table datatable = null;

		                  while (rs.next() ) {
		                	  w_redbr ++;
		                	  w_brufa = Fun.myGetInt( rs ,"redbru" );
		                	  w_opis = Fun.myGetString( rs ,"opis" );
		                	  w_datupl =  Fun.myGetString( rs ,"datupl" );
		                	  w_sifpart = Fun.myGetInt( rs ,"sifpart" );
		                	  w_nazpart = Fun.myGetString( rs ,"nazpart1" );
		                	  w_placeno = Fun.myGetDouble( rs ,"placeno" );

		                	  // The sum is built as rows are read, so the total covers every row
		                	  // returned.
		                	  t_placeno = t_placeno + w_placeno;

		                	  // Each row is its own one-row table, so fitsPage can be checked row
		                	  // by row; the -5 offset removes most of the gap iText puts before
		                	  // each table.
		                	  datatable = getTable();
		      				  datatable.setOffset(-5);


		  				      cell = new Cell(new Phrase( w_redbr + "", cour10));
		  				      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  				      datatable.addCell(cell);

		  				      cell = new Cell(new Phrase( w_brufa + "", cour10));
		  				      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  				      datatable.addCell(cell);

		  				      cell = new Cell(new Phrase("  " + w_opis.trim() , cour10));
		  				      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		  				      datatable.addCell(cell);

		  				      cell = new Cell(new Phrase( w_sifpart + "", cour10));
		  				      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  				      datatable.addCell(cell);

		  				      cell = new Cell(new Phrase( w_nazpart.trim() , cour10));
		  				      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		  				      datatable.addCell(cell);

		  				      cell = new Cell(new Phrase( w_datupl, cour10));
		  				      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  				      datatable.addCell(cell);

		  				      cell = new Cell(new Phrase( fiznos.format(w_placeno), cour10));
		  				      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  				      datatable.addCell(cell);

		  				     // If the row would not fit, a new page and a fresh header come first,
		  				     // so every page starts with column titles.
		  				     if (!writer.fitsPage(datatable)) {
							       document.newPage();
							       PageHead();
							    }
		  				    document.add(datatable);

	                  }

		      // The totals row puts its label across the first six columns with a top border and
		      // the sum under Iznos, keeping the seven-column grid of getTable.
		      datatable = getTable();
				datatable.setOffset(0);
				datatable.setDefaultCellBorder(Rectangle.TOP);

				  cell = new Cell(new Phrase( "Ukupno za uplate :" , cour10b));
			      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			      cell.setColspan(6);
			      datatable.addCell(cell);


			      cell = new Cell(new Phrase(  fiznos.format(t_placeno), cour10b));
			      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			      datatable.addCell(cell);



			      if (!writer.fitsPage(datatable)) {
				       document.newPage();
				       PageHead();
				  }

				  document.add(datatable);


                    rs.close();
                    stmt.close();



			}
			catch (Exception e) {
				e.printStackTrace();
				// Rethrown unchecked, so main skips closing and opening the PDF.
				throw new RuntimeException(e);
			}

		}

		/**
		 * Shared grid for the header, the data rows and the totals; the column count or widths
		 * must change here so all three stay aligned, and width 105 makes the table slightly wider
		 * than the area between the margins.
		 */
		private Table getTable() throws BadElementException, DocumentException {
           	Table datatable = new Table( 7);
        	datatable.setPadding(0f);
        	datatable.setSpacing(2f);
        	float[] headerwidths = { 7f,7f, 25f,6f ,25f,10f,10f }; // percentage
        	datatable.setWidths(headerwidths);
        	datatable.setWidth(105); // percentage
        	// Missing cells are filled with empty ones, so a row with fewer than seven cells is
        	// still completed.
        	datatable.setAutoFillEmptyCells(true);
        	datatable.setBorderWidth(0);
        	datatable.setDefaultCellBorder(Table.NO_BORDER);
        	datatable.setDefaultRowspan(1);

        	return datatable;
		}


	   /**
	    * One-column, full-width table for the title lines, pushed down by F_logoOfset unless the
	    * caller overrides the offset.
	    */
	   private Table getTableNaslov() throws BadElementException,DocumentException {
			Table datatable = new Table(1);

			datatable.setPadding(1f);
		    datatable.setSpacing(0f);
			datatable.setOffset(F_logoOfset);

			float[] headerwidths1 = { 100f}; // percentage
			datatable.setWidths(headerwidths1);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
			datatable.setDefaultRowspan(1);

		    return datatable;
		}


		/**
		 * Builds the column header row with a bottom border and a 14-point offset above it; any
		 * error is only printed, so a page may go without a header rather than the report
		 * stopping.
		 */
		private void PageHead() {
            try {


 				// The font is loaded again on each call.
 				BaseFont wtimes =  BaseFont.createFont( fontpath, "Cp1250", true );

 				com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes, 10,com.lowagie.text.Font.NORMAL);


 				com.lowagie.text.Table  zagtable1 = getTable();
 				zagtable1.setOffset(14);
 				zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);

 				com.lowagie.text.Cell   cellz      = null;


 				cellz = new Cell(new Phrase("Red. br.", cour10b));
   				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
   				zagtable1.addCell(cellz);

   			  cellz = new Cell(new Phrase("Br. UF-a", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Opis", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Šifra", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Naziv partnera", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Datum DVO", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Iznos", cour10b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);


                document.add(zagtable1);



            }
            catch (Exception e) {
	        	e.printStackTrace();
	        }

		}





}
