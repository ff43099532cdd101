/*
 * Runs one batch billing pass for a price type over a date range and writes a PDF summary of it.
 * The constructor reads ini settings and fourteen positional arguments, creates a uniquely named
 * PDF in pdfDirectory and opens the iText document; Report0 then does all the database work and
 * calls Report1 to fill the page. After that the constructor closes the document and the JDBC
 * connection and passes the file to Fun.run. Report0 walks TOBJEKT rows and, for each object whose
 * period ratio lies strictly between 0 and 1, inserts one tracun document with a line per article
 * and an optional interest line. All writes share con with autocommit off: there is an
 * intermediate commit every 500 documents, a final commit at the end, and a rollback on any
 * failure other than BMException.
 */
package hr.obradex.fu.fu07p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JTextArea;

/**
 * All work happens inside the constructor; the fields carry state between Report0, Report1 and the
 * SQL helpers during that single run.
 */
public class Fu07p021 {


	/**
	 * document and writer are created in the constructor before Report0 runs, and Report1 draws
	 * the logo through writer's direct content, so both must exist before it is called.
	 */
	Document document  = null;
	PdfWriter writer;
	String databaseDirectory   = "";
	String sNameOfPdf      = "";
	String acrobatpath     = "";
	String pdfDirectory    = "";
	String dbDriver        = "";
	String dbUrl           = "";
	String dbUser          = "";
	String dbPassword      = "";
	String dateFormat      = "";
	String logoFile        = "";
	String logoX           = "";
	String logoY           = "";
	String logoposX        = "";
	String logoposY        = "";
	String logoposXr       = "";
	String logoposYr       = "";
	String logoOfset       = "";
	String fontpath        = "";
	String fontpathb        = "";
	String FUfakturirao    = "";
	float F_logoOfset     = 0;
	/**
	 * Opened in Report0 and closed only by the constructor after document.close; every helper
	 * method runs its statements on it inside the same transaction.
	 */
	public Connection       con;

	/**
	 * Prefix for the temporary PDF name; File.createTempFile adds a unique part between it and
	 * ".pdf".
	 */
	String naziv_liste   = "Automatska_obrada_";

	/**
	 * Raw argument strings; w_poduzece and w_godina are parsed with Integer.parseInt at every
	 * statement, so they must be numeric.
	 */
	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste= "0";
	String w_trgovina = "0";
	String w_godina   = "0";
	String w_status   = "0";
	String w_operater = "0";
	String w_sqlwhere = "";

	int    wsifart  = 0;
	String wnazart  = "";
	String wjm      = "";
	double wporez   = 0;

	int    wredbr   = 0;
	int    wbrodok  = 0;
	int    w_od_racuna = 0;
	int    w_do_racuna = 0;

	int    wsifpart = 0;
	int    wsifmje  = 0;
	String wnazpart1  = "";
	String wnazpart2  = "";
	String wulpart    = "";
	String wnazmje    = "";
	String wpdvbroj   = "";
	String wdatum     = "";
	String wkomentar  = "";
	String wobjekt    = "";
	String wtippart   = "";

	double wkolicina = 0;
	double wcijena   = 0;
	double wporez2   = 0;
	double wiznos    = 0;
	double wukupno   = 0;
	double wosnpor0  = 0;
	double wosnpor22 = 0;
	double wporez0   = 0;
	double wporez22  = 0;

	String old_objekt   = "";
	String old_tippart  = "";

	/**
	 * wod, wdo and wdvo are read through fixed substring positions as dd.MM.yyyy. The first
	 * character of wtipcije is parsed as the SIFTIPK key of TFBROJ, so it must be a digit.
	 */
	String wtipcije     = "";
	String wod          = "";
	String wdo          = "";
	String wdvo         = "";
	/**
	 * Comma-separated list built from arguments 12 and 13 and pasted verbatim into the IN clause
	 * of citaj_kamate.
	 */
	String wbroobr_kam  = "";

	/**
	 * After process_sifart, vsifart holds only the non-zero article codes; nazart, jm, cijena and
	 * porez are parallel arrays with the same index, sized to lenart in Report0 and filled by
	 * procitaj_artikle.
	 */
	int []    vsifart;
	String [] nazart;
	String [] jm;
	double [] cijena;
	double [] porez;
	
	int      lenart;
	int      wbroobr;
	/**
	 * min_racun is the first document number of this run and max_racun the last one created;
	 * Report1 prints the count as max_racun - min_racun + 1.
	 */
	int      min_racun;
	int      max_racun;
	/**
	 * Argument 11; zero turns off the minimal-invoice pass, otherwise it scales both the threshold
	 * 40*wminrac and the target total c0.
	 */
	int      wminrac;
	int      wbrojkam;
	int      wbrojkam2;

	JTextArea wopis;

	 int       wbrojobj = 0;     

	String stdateFormat = "dd.MM.yyyy";
	/**
	 * fcijena prints prices with four decimals in the report table; fm2 and fiznos are not used in
	 * the code shown.
	 */
	DecimalFormat fm2                  = new DecimalFormat ("###0.00");
	DecimalFormat fiznos               = new DecimalFormat ("#,###,##0.00");
	DecimalFormat fcijena              = new DecimalFormat ("#,###,##0.0000");

	public Fu07p021(String[]args, JTextArea Wopis, int[] Vsifart) {


	    //-- citaj ini.xml --------------------------------------------------
			try{
				// Loads the settings into IniXml.opcije; a failure is only printed and the reads
				// below still run.
				IniXml.IniXml();
		  }catch(Exception ep){
		       ep.printStackTrace();
		  }

			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
			dbDriver          = IniXml.opcije.get("dbDriver","N/A");
			dbUrl             = IniXml.opcije.get("dbUrl","N/A");
			dbUser            = IniXml.opcije.get("dbUser","N/A");
			dbPassword        = IniXml.opcije.get("dbPassword","N/A");
			dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	//-- parametri --------------------------------------------------------
			w_poduzece = args[0];
	    w_nivo     = args[1];
	    w_skladiste= args[2];
	    w_trgovina = args[3];
	    w_godina   = args[4];
	    w_status   = args[5];
	    w_operater = args[6];

			wtipcije  = args[7];
			wod       = args[8];
			wdo       = args[9];
			wdvo      = args[10];
			wminrac   = Integer.parseInt(args[11]);
			wbrojkam  = Integer.parseInt(args[12]);
			wbrojkam2 = Integer.parseInt(args[13]);
			// Example: wbrojkam 12 and wbrojkam2 15 give "12,15"; only wbrojkam2 15 gives "15";
			// both zero leave it empty, and the interest step is then never reached.
			if (wbrojkam != 0) wbroobr_kam = wbroobr_kam+wbrojkam;
			if (wbrojkam2 != 0)
				if (wbrojkam != 0)  wbroobr_kam = wbroobr_kam+","+wbrojkam2;
				else wbroobr_kam = wbroobr_kam+wbrojkam2;
			wopis     = Wopis;
			vsifart   = Vsifart;


	    //-- naziv izlazne liste
			sNameOfPdf     = pdfDirectory+naziv_liste+".pdf";
	    File pdffile3  = new File(pdfDirectory);
	    File pdffile1  = new File(naziv_liste);
	    try {
	      pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
	      sNameOfPdf = pdffile1.getCanonicalPath();
	    }catch (Exception sqle){
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }

			logoFile = IniXml.opcije.get("logoFile","N/A");
			logoX    = IniXml.opcije.get("logoX","N/A");
			logoY    = IniXml.opcije.get("logoY","N/A");
			logoposX = IniXml.opcije.get("logoposX","N/A");
			logoposY = IniXml.opcije.get("logoposY","N/A");
			logoposXr= IniXml.opcije.get("logoposXr","N/A");
			logoposYr= IniXml.opcije.get("logoposYr","N/A");
			logoOfset= IniXml.opcije.get("logoOfset","N/A");
			fontpath = IniXml.opcije.get("fontpath","N/A");
			fontpathb = IniXml.opcije.get("fontpathb","N/A");

			// logoOfset must be numeric; the "N/A" default makes parseFloat throw outside any try,
			// which ends the constructor before the document is created.
			F_logoOfset = Float.parseFloat(logoOfset);
	    //------------------------------------------------------------------

			try {
				// A4 page with margins of 26 points left and right and 25 points top and bottom.
				// The page event is registered before open() so that onOpenDocument runs and
				// prepares the footer font.
				document = new Document(PageSize.A4,26,26,25,25);
			    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			    MyPageEventsA4racuni events = new MyPageEventsA4racuni ();
			    writer.setPageEvent(events);
			    document.addAuthor("Sample Systems d.o.o.");
			    document.addCreator("Fu07p021.java ver. 1.00");
			    document.addSubject("Fakturiranje Usluga Fu");
					document.open();

					// Report0 must run between open() and close(), because Report1 adds its table
					// to the open document.
					Report0();     //--- lista -------------------
					document.close();
					try{
					  // The connection is closed only here, after Report0 has committed.
					  con.close();
					}catch (Exception sqle){
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}

					//-------------------- pokreni pdf ---------------------------------------------------
					String[]ppp = {sNameOfPdf};
					// Fun.run receives the PDF path; it is reached only when Report0 did not
					// throw.
					Fun.run(ppp);
					//--------------------------------------------------------------------------------------

			} catch (BMException ep) {
					Fun.ErrDialog(null,ep.getMessage());

				}catch (Exception e) {

					e.printStackTrace();
				}

	}

	/**
	 * Creates the billing documents for one run and then prints the summary. The order matters:
	 * the processing number and the starting document number are read before the loop, the TFBROJ
	 * counter is written after it, minimal invoices are adjusted over the finished documents, and
	 * the last commit covers all of them.
	 */
	private void Report0() throws BMException {


//--------------- lista 0 --------------------------------------------------------------------------------

	  	try {
	  		//--- connect ----------------------------------------------------------
				try {
			    String databaseDriverName = dbDriver;
			    // The JDBC driver class is loaded by name from dbDriver; a connect failure is only
			    // printed and con stays unset.
			    Class.forName(databaseDriverName).newInstance();
			    con     = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

			  } catch (Exception sqle){
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			  }
				//-----------------------------------------------------------------------

				vsifart = process_sifart(vsifart);
				// With autocommit off, the document inserts, the TFBROJ updates and the
				// minimal-price updates stay uncommitted until the commits in the loop and at the
				// end, or are undone by the rollback in the catch.
				con.setAutoCommit(false);

				//--- lista ---------------------------------------------------------------------
				String sqlstr  = " SELECT t1.od      "+
                 ",         t1.ddo     "+
                 ",         t1.sifpart "+
								 ",          t1.m2      "+
								 ",          t1.brojobj "+
                 "     FROM TOBJEKT  t1 "+
                 "   WHERE T1.PODUZECE =  ?"+
                 "    AND T1.OJ       = 1"+
								 "    AND T1.TIPCIJE  =  ?"+
                 "  ORDER BY T1.SIFPART, T1.BROJOBJ";
	         	// A scroll-insensitive result set is needed because the empty check below reads
	         	// one row and then steps back with beforeFirst.
	         	PreparedStatement stmt = con.prepareStatement(sqlstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
	         	stmt.setInt(1, Integer.parseInt(w_poduzece));
	         	stmt.setString(2, wtipcije);
	          ResultSet rs = stmt.executeQuery();

						// An empty result raises BMException before any counter is read or
						// written.
						if (rs.next()){
			   		  rs.beforeFirst();       //--- vrati se na početak ------------------------------------
	        }else{
	          throw new BMException (Fun.Convert("Nema podataka za obradu."));
					}

				  old_objekt   = "";
					old_tippart  = "";

					Calendar d_od = Calendar.getInstance();
					Calendar d_do = Calendar.getInstance();
					// Year comes from substring(6), month from (3,5) minus 1 because Calendar
					// months start at zero, and day from (0,2); only the month numbers are used
					// afterwards.
					d_od.set(Integer.parseInt(wod.substring(6)),Integer.parseInt(wod.substring(3,5))-1, Integer.parseInt(wod.substring(0,2)));
					
					d_do.set(Integer.parseInt(wdo.substring(6)),Integer.parseInt(wdo.substring(3,5))-1, Integer.parseInt(wdo.substring(0,2)));
					
					int Mod         = d_od.get(Calendar.MONTH)+1;
					int Mdo         = d_do.get(Calendar.MONTH)+1;
					// Whole days from today to wdvo, stored in each tracun row's dvo column.
					int dvo         = izracunaj_dvo(wdvo);
					// Reads the processing number and increments it in TFBROJ; every tracun row of
					// this run carries it, and update_minimalne_racune selects by it.
					wbroobr         = citaj_broobr();
					// Example: a period from month 1 to month 3 gives broj_mje 3.
					int broj_mje    = Mdo - Mod + 1;
					String wdatzatv = "";
          String obj_od   = "";
					String obj_do   = "";
					double omjer    = 0;
					int wbrodok     = 0;
					wbrodok         = citaj_tfbroj() - 1;   // zadnji kreirani dokument
					// Example: TFBROJ.BROJ 1000 makes wbrodok 999 and min_racun 1000, so the first
					// document created is number 1000.
					min_racun = wbrodok + 1;
					
					lenart=vsifart.length;
					nazart = new String[lenart];
					jm     = new String[lenart];
					cijena = new double[lenart];
					porez  = new double[lenart];
					
					// Must run after the arrays are sized; an article code with no tfartikli row
					// keeps a null name and a price of 0.
					procitaj_artikle();

					while (rs.next()){
						obj_od=Fun.FormatDate(Fun.myGetDate(rs,"od"));
						obj_do=Fun.FormatDate(Fun.myGetDate(rs,"ddo"));
						wdatzatv=Fun.FormatDate(Fun.myGetDate(rs,"datzatv"));
						wsifpart = Fun.myGetInt(rs,"sifpart");
						wbrojobj = Fun.myGetInt(rs,"brojobj");
						wkolicina = Fun.myGetDouble(rs,"m2");
						// A blank end date or an empty date mask is replaced by a far-future date,
						// so the object counts as open-ended in every comparison below.
						if(obj_do.trim().length()==0 || obj_do.compareTo("  .  .    ")==0) obj_do ="31.12.9999";
						if(wdatzatv.trim().length()==0 || wdatzatv.compareTo("  .  .    ")==0) wdatzatv ="31.12.9999";
						// Because blanks were replaced above, an object without a close date is
						// never skipped here.
						if(Fun.stringDateCompare(wdatzatv,obj_do)<0)continue;     //Ako je zatvoren prije isteka ne obrađuje se
						if(Fun.stringDateCompare(wdatzatv,obj_do)<0)obj_do=wdatzatv;
						omjer          = getOmjer(obj_od, obj_do, Mod, Mdo, broj_mje);
						// Only fractional ratios create a document; objects outside the period (0)
						// and objects covering it fully (1) are skipped.
						if (omjer > 0 && omjer < 1){
							wbrodok ++;
							// Before the rows of document 1500 are inserted, TFBROJ is set to 1500
							// as the next free number and documents up to 1499 are committed, so
							// the committed counter always matches the committed documents.
							if (wbrodok % 500  == 0) {
								update_tfbroj(wbrodok - 1);
								con.commit();
								System.out.println("commit nakon dokumenta"+wbrodok);
							}
							max_racun = wbrodok;
				      // Prepared once per document and reused for the optional interest row before
				      // it is closed.
				      PreparedStatement stu = con.prepareStatement("insert into tracun "+
	                                                  "    (poduzece, oj, godina, brodok, datum, rj, sifpart, dvo, redbr, "+
			  		                                        "    sifart, nazart, jm, kolicina, cijena, broobr, komentar, "+
	                                                  "          porez1, porez2, sysdat, brojobj, mjeseci, mjeseci1, tippart ) "+
																												    "values (?,?,?,?,current_date,?,?,?,?,?,?,?,?,?,?,?,?,?,current_date,?,?,?,?)");
							int redbr = 0;
							for (int i = 0; i <= lenart-1; i++ ) {
								stu.setInt    (1,  Integer.parseInt(w_poduzece));
								stu.setInt    (2,  1);
								stu.setInt    (3,  Integer.parseInt(w_godina));
								stu.setInt    (4,  wbrodok);
								stu.setInt    (5,  211);
								stu.setInt    (6,  wsifpart);
								stu.setInt    (7,  dvo);
								redbr        += 1;
								stu.setInt    (8,  redbr);
								stu.setInt    (9,  vsifart[i]);
								stu.setString (10, nazart[i]);
								stu.setString (11, jm[i]);
								stu.setDouble (12, wkolicina);
								// The list price is prorated: cijena 30.00 with omjer 0.667 is
								// stored as about 20.00.
								stu.setDouble (13, cijena[i] * omjer);
								stu.setInt    (14, wbroobr);
								stu.setString (15, wopis.getText().trim());
								stu.setDouble (16, 0);
								stu.setDouble (17, porez[i]);
								stu.setInt    (18, wbrojobj);
								// mjeseci gets the number of billed months (0.667 * 3 = 2), and
								// mjeseci1 gets the full span of the period.
								stu.setDouble (19, omjer * broj_mje);
								stu.setInt    (20, broj_mje);
								stu.setString (21, wtipcije);
								stu.executeUpdate();
							}
							//---------- ubaci kamate.... ----------------------------
								if (wbrojkam != 0 || wbrojkam2 != 0) {
									double iznos_kamata = citaj_kamate();
									// citaj_kamate already returns 0 below 0.02, so any added
									// interest line is at least 0.02. The line uses item code 800,
									// quantity 1, the sum as its price and tax 0;
									// update_minimalne_racune excludes code 800 rows from its
									// totals.
									if (iznos_kamata > 0.01) {
										stu.setInt    (1,  Integer.parseInt(w_poduzece));
										stu.setInt    (2,  1);
										stu.setInt    (3,  Integer.parseInt(w_godina));
										stu.setInt    (4,  wbrodok);
										stu.setInt    (5,  211);
										stu.setInt    (6,  wsifpart);
										stu.setInt    (7,  dvo);
										redbr        += 1;
										stu.setInt    (8,  redbr);
										stu.setInt    (9,  800);
										stu.setString (10, "Zatezne kamate");
										stu.setString (11, "");
										stu.setDouble (12, 1);
										stu.setDouble (13, iznos_kamata);
										stu.setInt    (14, wbroobr);
										stu.setString (15, wopis.getText().trim());
										stu.setDouble (16, 0);
										stu.setDouble (17, 0);
										stu.setInt    (18, wbrojobj);
										stu.setInt    (19, 0);
										stu.setInt    (20, 0);
										stu.setString (21, wtipcije);
										stu.executeUpdate();
									}
								}
							//--------------------------------------------------------
							stu.close();
						}
					} // while rs

					//--- zapiši zadnji broj dokumenta ----
          update_tfbroj(wbrodok);

          //--- ažuriraj minimalne račune ----
					if (wminrac > 0) update_minimalne_racune();

					//------- odstampaj izvjestaj ---------------------------------------------
					Report1();
					//-------------------------------------------------------------------------

          rs.close();
					stmt.close();

					// Commits the documents since the last 500-batch commit, together with the
					// counter and the minimal-price changes.
					con.commit();

			  } catch (BMException ep) {
					 throw new BMException(ep.getMessage());
         }catch (Exception e){
				   try {
					 	System.out.println("rollback");
						con.rollback();
          } catch (SQLException e1) {
						e1.printStackTrace();
					}
					try {
						con.setAutoCommit(true);
					} catch (SQLException e2) {
						e2.printStackTrace();
					}
				   e.printStackTrace();
				   throw new BMException(e.toString());
				}

	  } //report0


	    /**
	     * Builds a borderless six-column table at full page width. The relative widths
	     * 10:40:12:12:12:12 give the name column the most room, and auto-filled empty cells keep
	     * rows complete.
	     */
	    private Table getTable() throws BadElementException, DocumentException{

		  	Table  datatable = new Table(6);
			  datatable.setOffset(-6f);
			  datatable.setPadding(0f);
			  datatable.setSpacing(2f);
			  float[] headerwidths = {10f,40f,12f,12f,12f,12f};
			  datatable.setWidths(headerwidths);
			  datatable.setWidth(100);
			  datatable.setAutoFillEmptyCells(true);

				datatable.setBorderWidth(0f);
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
				datatable.setDefaultRowspan(1);

			  return datatable;
	    } //getTable


	/**
	 * Draws the configured logo directly on the page and adds a table with the run parameters, the
	 * articles with their list prices, and the range of document numbers created. It reads the
	 * state Report0 has set: wbroobr, the article arrays, min_racun and max_racun.
	 */
	private void Report1() {
	        try{
	      //-- font-ovi ------------------
	        	BaseFont wtimesb    = BaseFont.createFont(fontpathb, "Cp1250", true );
	        	Font times12      = new Font( wtimesb,12, Font.NORMAL);

	  	    	PdfContentByte cb = writer.getDirectContent();
	    		// These defaults stay in effect when the configured values are not numeric;
	    		// parsing runs in order, so a failure keeps the defaults for that value and the
	    		// ones after it.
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
	    		try {
	    		// scaleToFit keeps the aspect ratio inside a by b points, and the transform places
	    		// the lower-left corner at x,y. A missing logo is only printed, and the report
	    		// continues.
	    		Image jpeg = Image.getInstance(logoFile);
	    		jpeg.scaleToFit(a,b);
	    		cb.addImage(jpeg, jpeg.scaledWidth(),0,0, jpeg.scaledHeight(), x, y);
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}

	        wukupno = 0;

	        //-- podaci za ispis -------------------------------------------------------------------------------------
	        Table     table = getTable();

	        table = getTable();
	        // Offset of 100 points pushes the table down from the top margin, below the area used
	        // by the logo.
	        table.setOffset(100.0f);
	        Cell cell  = new Cell (new Phrase("Izvještaj za obradu  broj  "+wbroobr, times12 ));
	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        cell.setColspan(6);
        	table.addCell(cell);

          cell  = new Cell (new Phrase("Parametri obrade :", times12));
  	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  	      cell.setColspan( 6 );
      	  table.addCell(cell);

          cell  = new Cell (new Phrase("Tip cijene "+wtipcije, times12 ));
  	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  	      cell.setColspan( 6 );
      	  table.addCell(cell);

          cell  = new Cell (new Phrase("za razdoblje od "+wod+" do "+wdo, times12 ));
  	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  	      cell.setColspan( 6 );
      	  table.addCell(cell);

          cell  = new Cell (new Phrase("Svrha/Opis obrade "+wopis.getText().trim(), times12 ));
  	      cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
  	      cell.setColspan( 6 );
      	  table.addCell(cell);

          cell  = new Cell (new Phrase("Obračunati su slijedeći artikli ", times12 ));
  	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  	      cell.setColspan( 6 );
      	  table.addCell(cell);

          // Each article row spans 1 + 3 + 2 = 6 columns, so it fills exactly one table row.
          for (int i=0; i<=lenart-1; i++){
            cell  = new Cell (new Phrase(vsifart[i]+"", times12 ));
  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	        cell.setColspan( 1 );
            table.addCell(cell);
            cell  = new Cell (new Phrase(nazart[i], times12 ));
  	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  	        cell.setColspan( 3 );
            table.addCell(cell);
            cell  = new Cell (new Phrase(fcijena.format(cijena[i]), times12 ));
  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	        cell.setColspan( 2 );
            table.addCell(cell);
      	  }

          // Example: documents 1000 to 1499 give a count of 500.
          cell  = new Cell (new Phrase("Ukupno obrađeno računa "+(max_racun-min_racun+1), times12 ));
  	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  	      cell.setColspan( 6 );
      	  table.addCell(cell);

          cell  = new Cell (new Phrase("Od broja "+min_racun+" do broja "+max_racun, times12 ));
  	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  	      cell.setColspan( 6 );
      	  table.addCell(cell);

          document.add(table);

	        }catch (Exception e) {
   				e.printStackTrace();
   			}

	    } //report1


      
      /**
       * Keeps the non-zero codes from the first 10 entries, in order: {5,0,7,0,0,0,0,0,0,0}
       * becomes {5,7}. An array shorter than 10 throws in the first loop, and the exception is
       * caught so an empty array is returned.
       */
      private int[] process_sifart(int[] vsifart){

				int[] sifart = new int[0];
				int j        = 0;

				try {
							for (int i = 0; i<10;i++){
								if (vsifart[i] != 0) j++;
							}
		          sifart = new int[j];
		          j = 0;
							for (int i = 0; i<10;i++){
								if (vsifart[i] != 0) sifart[j++] = vsifart[i];
							}
						return sifart;
				} catch (Exception e) {
					e.printStackTrace();
					return sifart;
				}

			}

			/**
			 * Returns the number of days from today to a dd.MM.yyyy date: a date 14 days ahead
			 * gives 14. Both calendars carry the current time of day, so the millisecond
			 * difference is close to whole days and integer division truncates it. An unparsable
			 * date returns 0.
			 */
			private int izracunaj_dvo(String wdvo){

					int  dana = 0;

			  	try {
				  	Calendar danas = Calendar.getInstance();
					  Calendar dvo   = Calendar.getInstance();
					  int year    = danas.get(Calendar.YEAR );
					  int month   = danas.get(Calendar.MONTH);
					  int day     = danas.get(Calendar.DAY_OF_MONTH);
					  danas.set(year,month,day);
					  dvo.set(Integer.parseInt(wdvo.substring(6)),Integer.parseInt(wdvo.substring(3,5))-1, Integer.parseInt(wdvo.substring(0,2)));
					  dana =  (int)((dvo.getTimeInMillis()-danas.getTimeInMillis())/1000/60/60/24);
			  	} catch (Exception e) {
				    e.printStackTrace();
			  	}
					return dana;
			}
			
      /**
       * Returns the share of the billing period an object covers, by comparing its start and end
       * with wod and wdo through Fun.stringDateCompare and then working on month numbers only. An
       * object ending before wod or starting after wdo gives 0. An object spanning the whole
       * period gives 1. Otherwise the covered months are counted from the month parts of the dates
       * and divided by broj_mje. If no case matches or parsing fails, the result is 0.
       */
      private double getOmjer(String obj_od, String obj_do, int Mod, int Mdo, int broj_mje){

      	// Example with months 1 to 3: an object starting before the period and ending in month 2
      	// gives (2 - 0)/3 = 0.667; one starting in month 2 and ending in month 3 gives (3 - 2)/3 =
      	// 0.333; one starting in month 2 and ending after the period gives (3 - 2 + 1)/3 = 0.667.
      	double omjer = 0;

      	try {
					//---------------- odredi koeficijent za upis u tracun --------------------------------------------------------------
                 if (Fun.stringDateCompare(obj_od,wod) <=0 && Fun.stringDateCompare(obj_do,wod) < 0)    omjer = 0;                    // dan prije od
            else if (Fun.stringDateCompare(obj_od,wod) <=0 && Fun.stringDateCompare(obj_do,wdo )<=0 &&
										 Fun.stringDateCompare(obj_do,wod )>=0)  omjer = (Double.parseDouble(obj_do.substring(3,5))-(Mod-1))/broj_mje;
            else if (Fun.stringDateCompare(obj_od,wod) <=0 && Fun.stringDateCompare(obj_do,wod) >=0)    omjer = 1;
            else if (Fun.stringDateCompare(obj_od,wod )>=0&&  Fun.stringDateCompare(obj_do,wdo )<=0)   omjer = (Double.parseDouble(obj_do.substring(3,5))-Double.parseDouble(obj_od.substring(3,5)))/broj_mje;
            else if (Fun.stringDateCompare(obj_od,wod )>=0&&  Fun.stringDateCompare(obj_do,wdo )>=0&&
										 Fun.stringDateCompare(obj_od,wdo )<=0)   omjer = (Mdo - Double.parseDouble(obj_od.substring(3,5))+1)/broj_mje;
            else if (Fun.stringDateCompare(obj_od,wdo )>=0&&  Fun.stringDateCompare(obj_do,wdo )>=0)   omjer = 0;                           // dan poslje do

            //-------------------------------------------------------------------------------------------------------------------
	      } catch (Exception e) {
			    e.printStackTrace();
		    }
          return omjer;
        }


			/**
			 * Stores its argument + 1 as the next free document number for TIP 1, keyed by the
			 * company, the year and the first digit of wtipcije. A SQL error becomes a
			 * RuntimeException, which Report0 turns into a rollback.
			 */
			private void update_tfbroj(int wbrodok){

					wbrodok++;
					String sqlstr =
                " UPDATE TFBROJ "+
							  "SET BROJ = ?"+
						    "  WHERE  PODUZECE  =  ?"+
						    "    AND  OJ        = 1"+
		   			    "    AND  GODINA    =  ?"+
                "    AND  TIP       = 1 "+
	  	          "    AND  SIFTIPK   =   ?";

	        try {
				    PreparedStatement st = con.prepareStatement(sqlstr);
				    st.setInt(1, wbrodok);
				    st.setInt(2, Integer.parseInt(w_poduzece));
				    st.setInt(3, Integer.parseInt(w_godina));
				    st.setInt(4, Integer.parseInt(wtipcije.substring(0,1)));
				    st.executeUpdate();
			      st.close();
          } catch (SQLException e) {
			    	e.printStackTrace();
			    	System.out.println(sqlstr);
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
            System.out.println(sqlstr);
            throw new RuntimeException(e);
					}
			}

			/**
			 * Returns TFBROJ.BROJ, the next free document number, for the same key that
			 * update_tfbroj writes; with no matching row it returns 0. A SQL error is rethrown as
			 * RuntimeException.
			 */
			private int citaj_tfbroj(){

					int  brodok = 0;

					String sqlstr =
                " SELECT BROJ "+
							  "FROM TFBROJ  "+
						    " WHERE  PODUZECE  =   ?"+
						    "    AND  OJ        = 1 "+
		   			    "    AND  GODINA    =   ?"+
                "    AND  TIP       = 1 "+
	  	          "    AND  SIFTIPK   =   ?";

	        try {
				    PreparedStatement st = con.prepareStatement(sqlstr);
				    st.setInt(1, Integer.parseInt(w_poduzece));
				    st.setInt(2, Integer.parseInt(w_godina));
				    st.setInt(3, Integer.parseInt(wtipcije.substring(0,1)));
				    ResultSet rs = st.executeQuery();
	          if (rs.next()){
	              brodok    = Fun.myGetInt(rs,1);
	          }
		        rs.close();
			      st.close();
          } catch (SQLException e) {
			    	e.printStackTrace();
			    	System.out.println(sqlstr);
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
            System.out.println(sqlstr);
            throw new RuntimeException(e);
					}
	        return brodok;
			}

			/**
			 * Reads the processing number for TIP 5 and SIFTIPK 2 and then increments it in the
			 * same transaction, so the value before the increment is returned. SQL errors are only
			 * printed, leaving 0 or the value already read.
			 */
			private int citaj_broobr(){

				int  brodok = 0;

				String sqlstr =
            " SELECT BROJ "+
						"FROM TFBROJ  "+
						" WHERE  PODUZECE  =   ?"+
						"    AND  OJ        = 1 "+
						"    AND  GODINA    =   ?"+
						"    AND  TIP       = 5 "+
						"    AND  SIFTIPK   = 2 ";

        try {
			    PreparedStatement st = con.prepareStatement(sqlstr);
			    st.setInt(1, Integer.parseInt(w_poduzece));
			    st.setInt(2, Integer.parseInt(w_godina));
			    ResultSet rs = st.executeQuery();
          if (rs.next()){
              brodok    = Fun.myGetInt(rs,1);
          }
	        rs.close();
	        st.close();
					sqlstr =
								" UPDATE  TFBROJ "+
								"            SET  BROJ = BROJ + 1"+
								"  WHERE  PODUZECE  =   ?"+
								"    AND  OJ        = 1 "+
		   			  "    AND  GODINA    =   ?"+
								"    AND  TIP       = 5 "+
								"    AND  SIFTIPK   = 2 ";
			    st = con.prepareStatement(sqlstr);
			    st.setInt(1, Integer.parseInt(w_poduzece));
			    st.setInt(2, Integer.parseInt(w_godina));
			    st.executeUpdate();
		      st.close();
	      } catch (SQLException e) {
		    	e.printStackTrace();
		    	System.out.println(sqlstr);
          System.out.println(e.getErrorCode());
          System.out.println(e.getSQLState());
          System.out.println(sqlstr);
				}
        return brodok;
			}
			
			/**
			 * One prepared statement is reused for every article, with only the SIFART parameter
			 * changing; each hit fills slot i of the parallel arrays.
			 */
			private void procitaj_artikle() {
				
				String sqlstr = "";

		    try {
			    sqlstr = " SELECT nazart, cijena, jm, porez FROM tfartikli  " +
							" WHERE  PODUZECE  =   ?"+
							"    AND  OJ        = 1 "+
	   			    "    AND  SIFART    =   ?";
			    PreparedStatement st = con.prepareStatement(sqlstr);
			    st.setInt(1, Integer.parseInt(w_poduzece));
			    for (int i = 0; i<=lenart-1;i++ ){

			    	st.setInt(2, vsifart[i]);

				    ResultSet rs = st.executeQuery();
		          if (rs.next()) {
		          	nazart[i]    = Fun.myGetString(rs,"nazart");
		          	jm[i]        = Fun.myGetString(rs,"jm");
		          	cijena [i]   = Fun.myGetDouble(rs,"cijena");
		          	porez  [i]   = Fun.myGetDouble(rs,"porez");
		          }
				      rs.close();
		      	}
			      st.close();
		      } catch (SQLException e) {
			    	e.printStackTrace();
			    	System.out.println(sqlstr);
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
            System.out.println(sqlstr);
            throw new RuntimeException(e);
					}
	        return;
			}
						
			/**
			 * Totals each document of this processing number with tax added (kolicina * cijena *
			 * (1 + porez2/100)), leaving out interest rows. Documents below 40 * wminrac are
			 * passed to azuriraj_minimalnu_cijenu_za_racun; with wminrac 2 the threshold is 80.
			 */
			private void update_minimalne_racune(){

					String sqlstr = "";
					int wbrodok = 0;
					double wiznos = 0;

			    try {
			        sqlstr =
		                " SELECT brodok, sum(kolicina * cijena * (1+(porez2/100))) as iznos"+
								"    FROM tracun  "+
								" WHERE poduzece =  ?"+
								"    AND oj       = 1"+
								"    AND godina   =  ?"+
								"    AND broobr   =  ?"+
								"    AND sifart   <> 800          "+
								"  GROUP BY brodok "+
								"  ORDER BY iznos ";
				    PreparedStatement st = con.prepareStatement(sqlstr);
				    st.setInt(1, Integer.parseInt(w_poduzece));
				    st.setInt(2, Integer.parseInt(w_godina));
				    st.setInt(3, wbroobr);
						ResultSet rs = st.executeQuery();

		          while (rs.next()){
		        	  wbrodok   = Fun.myGetInt(rs,"brodok");
		        	  wiznos   = Fun.myGetDouble(rs,"iznos");
		        	  // The rows are sorted by total in ascending order, so the first document at
		        	  // or above the threshold ends the pass for all remaining ones.
		        	  if (wiznos >= (40*wminrac)) break;
		        	  azuriraj_minimalnu_cijenu_za_racun(wbrodok);
		          }

				      rs.close();
			      st.close();
		      } catch (SQLException e) {
			    	e.printStackTrace();
			    	System.out.println(sqlstr);
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
            System.out.println(sqlstr);
					}
	        return;
			}

			/**
			 * Sums iznosk in tobrkam for the current partner across the processing numbers in
			 * wbroobr_kam; SQL errors are only printed and give 0.
			 */
			private double citaj_kamate(){

				String sqlstr = "";
				double wiznos = 0;
				
			  try {
			        sqlstr =
		                " SELECT sum(iznosk) as iznos"+
								"    FROM tobrkam  "+
								" WHERE poduzece =  ?"+
								"    AND oj       = 2"+
								"    AND godina   =  ?"+
								"    AND sifpart  =  ?"+
								"    AND broobr  in ("+wbroobr_kam+")";

				    PreparedStatement st = con.prepareStatement(sqlstr);
				    st.setInt(1, Integer.parseInt(w_poduzece));
				    st.setInt(2, Integer.parseInt(w_godina));
				    st.setInt(3, wsifpart);
						ResultSet rs = st.executeQuery();

		        if (rs.next()){
		    	  wiznos   = Fun.myGetDouble(rs,"iznos");
		        }

			      rs.close();
			      st.close();
			  } catch (SQLException e) {
		    	e.printStackTrace();
		    	System.out.println(sqlstr);
		        System.out.println(e.getErrorCode());
		        System.out.println(e.getSQLState());
		        System.out.println(sqlstr);
			  }

			  // Sums below 0.02, negative ones included, are treated as no interest.
			  if (wiznos < 0.02) wiznos = 0;

        return wiznos;
			}

			
	    private void azuriraj_minimalnu_cijenu_za_racun(int wbrodok){

				String sqlstr = "";
				String sqlstr_u = "";
				// c[1] to c[4] add up to exactly 1, so a document with all four lines present ends
				// with a net total of c0; with wminrac 2, c0 is 68.54972.
				double c0 = 34.27486 * wminrac;
				double []c = {0.0,0.516408506, 0.091887635, 0.148857968, 0.242845891};
				
			    try {
			        sqlstr =
		                " SELECT brodok, redbr, kolicina"+
								"    FROM tracun  "+
								" WHERE poduzece =  ?"+
								"    AND oj       = 1"+
								"    AND godina   =  ?"+
								"    AND brodok   =  ?"+
								"    AND sifart   <> 800          "+
								"  ORDER BY brodok, redbr ";

				    PreparedStatement st = con.prepareStatement(sqlstr);
				    st.setInt(1, Integer.parseInt(w_poduzece));
				    st.setInt(2, Integer.parseInt(w_godina));
				    st.setInt(3, wbrodok);
						ResultSet rs = st.executeQuery();

		        while (rs.next()){

		        	  wbrodok    = Fun.myGetInt(rs,"brodok");
		        	  wredbr     = Fun.myGetInt(rs,"redbr");
		        	  double kolicina = Fun.myGetDouble(rs,"kolicina");

		        	  if (kolicina != 0) {

		        		  // Only redbr 1 to 4 have a weight in c; other line numbers are reported
		        		  // and skipped.
		        		  if (wredbr < 1 || wredbr > 4) {
		        			  System.out.println("Redni broj van intervala");
		        			  continue;
		        		  }
					      sqlstr_u = " update tracun       set cijena = "+c0+" / kolicina * "+c[wredbr]+
					    		     "  WHERE poduzece =  ?"+
							             "    AND oj       = 1"+
							             "    AND godina   =  ?"+
							             "    AND brodok   =  ?"+
							             "    AND redbr    =  ?";
			    	      PreparedStatement stu = con.prepareStatement(sqlstr_u);
			    	      stu.setInt(1, Integer.parseInt(w_poduzece));
			    	      stu.setInt(2, Integer.parseInt(w_godina));
			    	      stu.setInt(3, wbrodok);
			    	      stu.setInt(4, wredbr);
			    	      stu.executeUpdate();
			    	      stu.close();
		        	  }

		          }

				      rs.close();
			      st.close();

		      } catch (SQLException e) {
			    	e.printStackTrace();
			    	System.out.println(sqlstr);
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
            System.out.println(sqlstr);
					}

			}


			/**
			 * Prepares the footer font and a 50 by 50 template when the document opens, and writes
			 * the footer text on every page as it ends.
			 */
			private static class MyPageEventsA4racuni extends PdfPageEventHelper {
	    		PdfContentByte cb;
			    PdfTemplate template;
			    BaseFont bf = null;

				public void onOpenDocument(PdfWriter writer, Document document) {
					try {
						// Built-in Helvetica, not embedded; the exceptions are ignored.
						bf = BaseFont.createFont("Helvetica", "Cp1252", false);
						cb = writer.getDirectContent();
				        template = cb.createTemplate(50, 50);
					} catch (DocumentException de) {
					} catch (IOException ioe) {
					}
				}

				public void onEndPage(PdfWriter writer, Document document) {

				     // Both footer texts sit at fixed coordinates: the small label is centred at x
				     // 24, and the page text is right-aligned to end at x 570, 18 points above the
				     // bottom edge.
				     cb.beginText();
				     String potpis = "Sample Systems";
				     cb.setFontAndSize(bf, 4);
				     cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24,14, 0);


          	 String text = "Strana   1  /  1";
				     cb.setFontAndSize(bf, 8);
				     cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570*1, 18, 0);

				     cb.endText();
				     // The template is placed at the same point where the page text ends.
				     cb.addTemplate(template, 570, 18);

				} //onEndPage





				public void onCloseDocument(PdfWriter writer, Document document) {
				}
			}




			/**
			 * Because of its extra parameters this is not a JVM entry point; callers pass the
			 * arguments, the description text area and the article codes, and the constructor
			 * performs the whole run.
			 */
			public static void main(String[] args, JTextArea wopis, int[] sifart) {
		         Fu07p021 myprg;



		  		   //**************************************************************************//
		  		   try {

					  myprg = new Fu07p021(args,wopis,sifart);
					  try {
		        	 myprg.wait(100);
		        	}
		        	catch(Exception e){}
		        }
		        catch(Exception e){
					    e.printStackTrace();
					    System.out.println("Error in main");
		        }


		     //**************************************************************************//

	 	}//main

}//public class
