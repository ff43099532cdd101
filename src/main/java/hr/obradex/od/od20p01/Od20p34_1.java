/*
 * Builds an A4 PDF recap of hours worked per employee, grouped under level-30 organisational
 * units, from one aggregate SQL query, using the com.lowagie iText API. main reads settings from
 * IniXml, creates a uniquely named PDF file, opens the shared static document and writer, runs
 * Report0, then closes the document and the connection and passes the file path to Fun.run.
 * Report0 opens the JDBC connection that the lookup helpers also use, draws the logo, loads the
 * period header data, and appends one small table per result row. Page breaks reprint the header
 * through PageHead, and unit subtotals and grand totals build up in instance fields until
 * ispis_ukupno_1 and ispis_ukupno print them.
 */
package hr.obradex.od.od20p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * main is an instance method despite its name, so a caller must construct the object first.
 * Because document and writer are static, two reports running at once in one JVM would write into
 * the same PDF.
 */
public class Od20p34_1  {

	// trebamo instancu tog dokumenta
	static Document document = null;
	/**
	 * Assigned in main and read by every output method. getDirectContent and fitsPage both need
	 * the writer bound to the open document.
	 */
	static PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	/**
	 * logoX and logoY bound the logo's scaled size, and logoposX and logoposY give its lower-left
	 * corner. Report0 parses them, while logoposXr and logoposYr are only read from settings.
	 */
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	/**
	 * Parsed from logoOfset in main and used as the title table's vertical offset, which moves the
	 * title below the logo on the first page.
	 */
	public float F_logoOfset = 0f;

	public Connection con;

	/**
	 * Used both as the PDF title stem and as the temp-file prefix. createTempFile needs a prefix
	 * of at least three characters, which this string meets.
	 */
	public String naziv_liste = "Rek. odra\u0111enih sati za nivo 30";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Row number printed in the first column. It resets to 0 at each new organisational unit, so
	 * with grouping each unit's rows are numbered from 1.
	 */
	public int brojac_vrsat = 0;
	/**
	 * Read and cleared by PageHead, so only its first call keeps the logo offset on the title
	 * table.
	 */
	private boolean prvi_prolaz = true;
	private boolean prvi_prolaz1 = true;
	/**
	 * Lets ispisi_zaglavlje_rmje skip the page break on its first call only.
	 */
	private boolean prvi_prolaz2 = true;
	private boolean po_zanima = false;
	/**
	 * Nothing shown changes this from "0", so PageHead keeps the logo offset only on its first
	 * call. A value of "1" would keep it on every page.
	 */
	private String wskok = "0";
	/**
	 * w_odmt..w_domt bound the level-30 unit code and w_brobradod..w_brobraddo bound the payroll
	 * number. They fill the two BETWEEN pairs of the main query, and Procitaj_Period uses only the
	 * lower payroll bound.
	 */
	private String w_odmt = "0";
	private String w_domt = "0";
	private String w_brobradod = "0";
	private String w_brobraddo = "0";	
	/**
	 * Filled by Procitaj_Period. They stay 0 or empty when no period row matches, and then the
	 * header shows month 0 and fund 0.
	 */
	int  w_godobr = 0;
	int  w_godobr1 = 0;
	int  w_mjeobr = 0;
	int  w_brojrad = 0;
	int  w_fondsat = 0;
	String w_nazobr = "";
	/**
	 * Name of the current unit. ispisi_zaglavlje_novi_vlasnik sets it, and Report0 passes it to
	 * the subtotal line.
	 */
	String w_nazorgj = "";

	/**
	 * For each hour category N there are three values. w_brsatN is the current row's sum, s_brsatN
	 * is the running subtotal of the current unit and is reset at a unit change, and t_brsatN is
	 * the grand total and is never reset.
	 */
	double w_brsat1 = 0;
	double s_brsat1 = 0;
	double t_brsat1 = 0;
	double w_brsat2 = 0;
	double s_brsat2 = 0;
	double t_brsat2 = 0;
	double w_brsat3 = 0;
	double s_brsat3 = 0;
	double t_brsat3 = 0;
	double w_brsat4 = 0;
	double s_brsat4 = 0;
	double t_brsat4 = 0;
	double w_brsat5 = 0;
	double s_brsat5 = 0;
	double t_brsat5 = 0;
	double w_brsat6 = 0;
	double s_brsat6 = 0;
	double t_brsat6 = 0;


	/**
	 * Expects at least 7 arguments here, and Report0 reads indices up to 12, so the array needs 13
	 * elements. A shorter array fails here outside any try, or later inside Report0's catch.
	 */
	public void main(String arg[]) {

		w_poduzece = arg[0];
		w_nivo = arg[1];
		w_skladiste = arg[2];
		w_trgovina = arg[3];
		w_godina = arg[4];
		w_status = arg[5];
		w_operater = arg[6];

		// Open ini.xml file and read options section
		try {
			// A failure to load ini.xml is only printed, so each later opcije.get returns whatever
			// IniXml holds, or the "N/A" default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	// Get the Acrobat path from the ini.xml file
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		// This default name is kept only if createTempFile below fails. Otherwise it is replaced
		// by the canonical path of a new, uniquely named file in pdfDirectory.
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	// Build the default output PDF file name
		sNameOfPdf =  pdfDirectory + naziv_liste + ".pdf";
	// Makes a File from pathname and filename
		File pdffile3 = new File(pdfDirectory);
		// pdffile1 is always reassigned by createTempFile when that succeeds. createTempFile adds
		// a generated part between the prefix and ".pdf", so repeated runs never overwrite an
		// earlier report.
		File pdffile1 = new File(naziv_liste);
	// Creates an empty file in the specified directory using the given prefix and suffix strings to generate its name
		try {
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		  }
		catch (Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		   }
		   logoFile = IniXml.opcije.get( "logoFile","N/A" );
		   logoX  = IniXml.opcije.get( "logoX","N/A" );
		   logoY  = IniXml.opcije.get( "logoY","N/A" );
		   logoposX  = IniXml.opcije.get( "logoposX","N/A" );
		   logoposY  = IniXml.opcije.get( "logoposY","N/A" );
		   logoposXr  = IniXml.opcije.get( "logoposXr","N/A" );
		   logoposYr  = IniXml.opcije.get( "logoposYr","N/A" );
		   logoOfset  = IniXml.opcije.get( "logoOfset","N/A" );
		   fontpath  = IniXml.opcije.get( "fontpath","N/A" );
		   // Runs outside any try, so a non-numeric logoOfset, including the "N/A" default, throws
		   // NumberFormatException out of main before any PDF is written.
		   F_logoOfset = Float.parseFloat(logoOfset);
//	create and fill the PDF file
		try {
		//    Creating a Document
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
		//    Get an instance of the writer
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
		//    Register the page event handler
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page event handler is set before document.open so that it also sees the first
			// page.
			writer.setPageEvent(events);
		//    Add some meta information
			document.addAuthor("Sample Soft Ltd.");
			// Metadata must be added before document.open, because iText ignores it once the
			// document is open.
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Rek. odra\u0111enih sati");
		//    Open the document
			document.open();
            

			// radimo report
			Report0(arg);


			// Zatvorimo Document
			document.close();
			// zatvaramo bazu
			try {
				// con is opened inside Report0. If that connection failed, con is null here and
				// the NullPointerException is caught and printed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		    String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			// Only runs if document creation and Report0 returned without an uncaught exception.
			// Report0 catches its own errors, so a partly filled PDF is still handed on.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Arguments 7 to 12 are read only here. Index 7 "1" turns on per-unit grouping, 8 "1" sorts by
	 * employee code (anything else sorts by surname), 9-10 give the payroll range and 11-12 give
	 * the unit range.
	 */
	private void Report0(String arg[]) {

		
		try {
			
			w_poduzece = arg[0];
			w_nivo = arg[1];
			w_skladiste = arg[2];
			w_trgovina = arg[3];
			w_godina = arg[4];
			w_status= arg[5];
			w_operater= arg[6];
			String woj = arg[7];
			String w_sort = arg[8];
			String w_order_by1 = "";
			w_brobradod = arg[9];
			w_brobraddo = arg[10];
			w_odmt = arg[11];
			w_domt = arg[12]; 
			String w_order_by = "";

		
			if (w_sort.compareTo("1") == 0) {
				w_order_by1 = " t1.sifrad  ";
			} else {
				w_order_by1 = " t1.prezime ";
			}

			
			po_zanima  = true;
			// Ordering by t6.siforgj first keeps each level-30 unit's rows contiguous. The
			// unit-break logic below depends on that, since it compares each row only with the
			// previous unit code.
			w_order_by = " order by t6.siforgj ," + w_order_by1;        
			String strsql = "";
			try {
				String databaseDriverName = dbDriver;
				// Loads and registers the JDBC driver named in the settings. On any failure con
				// stays null, and prepareStatement then throws into the outer catch, so the PDF
				// gets no tables.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser,  dbPassword);
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250", 
					true);
			Font cour08 = new Font(wtimes,8,com.lowagie.text.Font.NORMAL);
			PdfContentByte cb = writer.getDirectContent();
			float a = 100f;
			float b = 50f;
			float x = 400f;
			float y = 790f;
			// The four values are parsed in order, so if one fails the earlier ones keep their
			// parsed values and the later ones keep the defaults of 100x50 at (400,790).
			try{
				a=Float.parseFloat(logoX);
				b=Float.parseFloat(logoY);
				x=Float.parseFloat(logoposX);
				y=Float.parseFloat(logoposY);
			}catch(Exception e){
				e.printStackTrace();
			}
			Image jpeg = Image.getInstance (logoFile);
			jpeg.scaleToFit (a, b); 
			// scaleToFit keeps the aspect ratio within a by b. For example, a 400x100 image with
			// limits 100 by 50 becomes 100x25. The matrix form draws it at that size with its
			// lower-left corner at (x,y), on the current first page only.
			cb.addImage (jpeg,jpeg.scaledWidth(),0f,0f,jpeg.scaledHeight(),x,y);
			

			// Walks each employee's level-50 unit (t3) up through its owner at level 40 (t5) to
			// the level-30 owner (t6), and sums hours per category. Because the WHERE tests t2, t4
			// and t6 columns, employees with no matching hours or no level-30 unit are left out.
			strsql = 	"select t1.sifrad  ," +
			       "       t1.prezime     ," +
	    	       "       t1.ime  ," +
	    	       "       t6.siforgj , "+
	    	       "sum(case when t4.szpr = 1 then t2.brsat else 0 end ) as brsat1 , "+ //redovni sati      
	    	       "  "+
	    	       "sum(case when t4.szpr = 2 then t2.brsat else 0 end ) as brsat2 , "+ //rad na dane drzavnih praznika     
	    	       "sum(case when t4.szpr = 30 then t2.brsat else 0 end ) as brsat3, "+ //iskoristeni sati   
	    	       "sum(case when t4.szpr = 40 then t2.brsat else 0 end ) as brsat4, "+ //preraspodjela   
	    	       "sum(case when t4.szpr = 10 then t2.brsat else 0 end ) as brsat5, "+ //godisnji odmor   
	    	       "sum(case when (t4.szpr = 3 or t4.szpr = 4) then t2.brsat else 0 end ) as brsat6 "+ // bolovanje
    	    	   "  "+
    	    	   "from tradniko t1 "+
    	    	   "left join tradsat t2 on "+
	    		   "                                                               t1.poduzece  = t2.poduzece and "+
	    		   "                                      t1.sifrad  = t2.sifrad "+
	    		   "                      left join torgjed     t3 on "+
	    		   "                                                               t1.poduzece  = t3.poduzece and  "+
	    		   "                                      t1.mjezad    = t3.siforgj  and  "+
	    		   "                                         t3.nivoorg = 50 "+
	    		   "               left join tvrsat      t4 on  "+
	    		   "                                                               t1.poduzece  = t4.poduzece and "+
	    		   "                                      t2.sifvrsat  = t4.sifvrsat "+
	    		   "                    left join torgjed     t5 on    "+
				   	  " t1.poduzece  = t5.poduzece and  "+
					  "                                     t5.siforgj    = t3.vlasnik  and  "+
					  "                                     t5.nivoorg = 40 "+
					  "                       left join torgjed     t6 on    "+
					      "t1.poduzece  = t6.poduzece and  "+
					      "                                     t6.siforgj    = t5.vlasnik  and  "+
					      "                                     t6.nivoorg = 30 "+
					      "    where t1.poduzece  = ? "+
					      "	      and t4.szpr in (1,2,3,4,10,30,40)"+
					      "     and t2.brobrad  between ? and ? "+
					      "       and t6.siforgj between ? and ? "+ 
					      " group by t1.sifrad  , t1.prezime ,  t1.ime  , t6.siforgj"+ w_order_by;
									
					PreparedStatement stmt = con.prepareStatement(strsql);
					// All five parameters are bound as strings, so the database converts them when
					// it compares them with the payroll and unit codes.
					stmt.setString(1, w_poduzece);
					stmt.setString(2, w_brobradod);
					stmt.setString(3, w_brobraddo);
					stmt.setString(4, w_odmt);
					stmt.setString(5, w_domt);
					ResultSet rs = stmt.executeQuery();
					int w_sifrad = 0;
					String w_prezime = "";
					String w_ime = "";
					int w_vlasnik = 0;
					DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
					
					
					// Must run before the first PageHead, because the header prints w_mjeobr and
					// w_fondsat loaded here.
					Procitaj_Period();
					PageHead(arg);
					Cell cell = null;
					Table datatable = null;
					int old_vlasnik = 0;
					// This local flag hides the field of the same name. It only marks whether the
					// first unit heading has been printed, and leaves PageHead's field alone.
					boolean  prvi_prolaz = true;
					while (rs.next()) {
						w_sifrad     = Fun.myGetInt    (rs, "sifrad" );
						w_prezime    = Fun.myGetString (rs, "prezime" );
						w_ime        = Fun.myGetString (rs, "ime" );
						w_brsat1     = Fun.myGetDouble (rs, "brsat1");
						w_brsat2     = Fun.myGetDouble (rs, "brsat2");
						w_brsat3     = Fun.myGetDouble (rs, "brsat3");
						w_brsat4     = Fun.myGetDouble (rs, "brsat4");
						w_brsat5     = Fun.myGetDouble (rs, "brsat5");
						w_brsat6     = Fun.myGetDouble (rs, "brsat6");
						w_vlasnik    = Fun.myGetInt    (rs, "siforgj");
						
						// prebacuje na novu stranicu
						if (woj.compareTo("1") == 0 && w_vlasnik != old_vlasnik) {
							if (prvi_prolaz) {
								prvi_prolaz = false;
								ispisi_zaglavlje_novi_vlasnik(w_vlasnik,arg);
								old_vlasnik = w_vlasnik;							
							}
							else {
							    // Must come before ispisi_zaglavlje_novi_vlasnik, which overwrites
							    // w_nazorgj. Here it still holds the previous unit's name and the
							    // subtotals still hold that unit's sums.
							    ispis_ukupno_1(w_nazorgj, arg);
							    document.newPage();
							    PageHead(arg);
							    ispisi_zaglavlje_novi_vlasnik(w_vlasnik,arg);
							    old_vlasnik = w_vlasnik;
								brojac_vrsat = 0;
								// These resets happen before the current row is added below, so
								// the row that opens a unit counts toward that unit's subtotal.
								s_brsat1  = 0; 
								s_brsat2  = 0;
	 							s_brsat3  = 0; 
								s_brsat4  = 0;
								s_brsat5  = 0; 
								s_brsat6  = 0;
							}
						}
						
						brojac_vrsat = brojac_vrsat + 1;
						
						s_brsat1  = s_brsat1  + w_brsat1; 
						t_brsat1  = t_brsat1  + w_brsat1;
						s_brsat2  = s_brsat2  + w_brsat2; 
						t_brsat2  = t_brsat2  + w_brsat2;
						s_brsat3  = s_brsat3  + w_brsat3; 
						t_brsat3  = t_brsat3  + w_brsat3;
						s_brsat4  = s_brsat4  + w_brsat4; 
						t_brsat4  = t_brsat4  + w_brsat4;
						s_brsat5  = s_brsat5  + w_brsat5; 
						t_brsat5  = t_brsat5  + w_brsat5;
						s_brsat6  = s_brsat6  + w_brsat6; 
						t_brsat6  = t_brsat6  + w_brsat6;
					
						// Each row is its own 11-column table, so that the page check below can
						// measure one row at a time.
						datatable = getTable();
						datatable.setOffset(0f);
						cell = new Cell (new Phrase(""+brojac_vrsat,cour08));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);																
						 
						
						cell = new Cell (new Phrase(w_sifrad+"",cour08));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						cell = new Cell (new Phrase(w_prezime.trim() +" "+w_ime.trim() ,cour08));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						datatable.addCell(cell);
						
						// The columns follow the header order: regular, redistribution, holiday
						// work, total worked, annual leave, sick leave, used hours, surplus. For
						// example, brsat1=160, brsat4=8 and brsat2=4 give a total of 172.
						cell = new Cell (new Phrase(fiznos.format(w_brsat1) ,cour08));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						cell = new Cell (new Phrase(fiznos.format(w_brsat4) ,cour08));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						cell = new Cell (new Phrase(fiznos.format(w_brsat2) ,cour08));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell (new Phrase(fiznos.format(w_brsat1 + w_brsat2 + w_brsat4)   ,cour08));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						cell = new Cell (new Phrase(fiznos.format(w_brsat5) ,cour08));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						cell = new Cell (new Phrase(fiznos.format(w_brsat6) ,cour08));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell (new Phrase(fiznos.format(w_brsat3),cour08));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						// Surplus or deficit is redistribution minus used hours. For example,
						// brsat4=8 and brsat3=5 give 3.00, and a negative result prints with a
						// minus sign.
						cell = new Cell (new Phrase(fiznos.format(w_brsat4 - w_brsat3),cour08));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						// If the row plus a 15-point margin does not fit, a new page is started
						// and the header is reprinted before the row goes on.
						if (!writer.fitsPage(datatable, 15f)) {
							document.newPage();
							PageHead(arg);
						}
						document.add(datatable);
						
					}
					// Called once more after the loop to close the last unit, then followed by the
					// grand total. With an empty result both lines print zeros.
					ispis_ukupno_1(w_nazorgj, arg);	
					ispis_ukupno(arg);
				rs.close();
				stmt.close();
	} catch (Exception e) {
		e.printStackTrace();
	}

	}


	/**
	 * The relative widths add up to 110 over 11 columns matching PageHead's header, and the table
	 * takes 105 percent of the usable width. Every row, header and total table uses this layout,
	 * so the columns line up across tables.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		// Make a table with 11 columns
		Table datatable = new Table(11);
		// Settings
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
	    //----------------------------1---2---3---4---5---6---7---8---9--10--11
		float[] headerwidths = { 4, 4,30, 9, 9, 9, 9, 9, 9, 9, 9 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Six columns with relative widths adding up to 100. ispisi_zaglavlje_rmje uses this layout
	 * for its heading row.
	 */
	private Table getTable1() throws BadElementException, DocumentException {
		// Make a table with 6 columns
		Table datatable = new Table(6);
		// Settings
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		//----------------------------1----2----3---4---5----6
		float[] headerwidths = { 16, 24, 11,11,19,19};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A single full-width column. The F_logoOfset offset pushes the title down below the logo, and
	 * PageHead overrides it on later pages.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		// Make a table with 1 column
		Table datatable = new Table(1);
		// Settings
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Runs at the start and after every page break. It adds the title, then the fund-hours and
	 * sort line, then the bordered 11-column header. Each call creates the base font from fontpath
	 * again.
	 */
	private void PageHead(String arg[]) {

		//--------------------
		//---Glava stranice---
		
		
		try	{
			BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250", 
				true);
			Font cour08b = new Font(wtimes,8,com.lowagie.text.Font.BOLD);
			Font cour08 = new Font(wtimes,8,com.lowagie.text.Font.NORMAL);
			Font cour10 = new Font(wtimes,10,com.lowagie.text.Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes,12,com.lowagie.text.Font.BOLD);
			
			Table tablenaslov = getTableNaslov();
			// Only the very first page, or any page when wskok is "1", keeps the configured logo
			// offset. Later pages pull the title to the page's top (offset 0), because no logo is drawn there. The
			// logo is placed once in Report0.
			if (prvi_prolaz || wskok.equals("1")) {
				prvi_prolaz = false;
			} else {
				tablenaslov.setOffset(0);
			}
			Cell cellnaslov = new Cell (new Phrase("Rekapitulacija odra\u0111enih sati \n za nivo 30",cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);			
			tablenaslov = getTableNaslov();								
						
			// w_mjeobr and w_fondsat come from Procitaj_Period. Calling this method earlier prints
			// zeros.
			cellnaslov = new Cell (new Phrase("Fond sati za  "+ w_mjeobr +" mjesec : "+ w_fondsat,cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// Reads the sort flag from arg[8] again, so the label matches the ORDER BY chosen in
			// Report0.
			String w_sort = arg[8];
			if (w_sort.compareTo("1") == 0) {
				cellnaslov = new Cell (new Phrase("Po \u0161ifri radnika ",cour08));
			} else {
				cellnaslov = new Cell (new Phrase("Po prezimenu radnika ",cour08));
			}
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			// A negative offset moves this subtitle up, closer to the title above it.
			tablenaslov.setOffset(-8f);
			document.add(tablenaslov);			
			
			Table zagtable1 = getTable();
			zagtable1.setOffset(5f);
			Cell cellz = null;
			// zaglavlje stranice
			cellz = new Cell(new Phrase("Red.", cour08b) );
			cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
			// Rectangle.TOP and BOTTOM are separate bit flags, so adding them gives a rule above
			// and below each header cell.
			cellz.setBorder( Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell( cellz );
			
			cellz = new Cell(new Phrase("\u0160ifra" , cour08b) );
			cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
			cellz.setBorder( Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell( cellz );
						
			cellz = new Cell(new Phrase("Prezime i ime ", cour08b) );
			cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
			cellz.setBorder( Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell( cellz );
			
			cellz = new Cell(new Phrase("Redovni sati", cour08b) );
			cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			cellz.setBorder( Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell( cellz );
			
			cellz = new Cell(new Phrase("Preraspod.", cour08b) );
			cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			cellz.setBorder( Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell( cellz );
			
			
			cellz = new Cell(new Phrase("Rad na dane \ndr\u017eav. praz.", cour08b) );
			cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			cellz.setBorder( Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell( cellz );
			
			cellz = new Cell(new Phrase("Ukupno  \nodra\u0111eni sati", cour08b) );
			cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			cellz.setBorder( Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell( cellz );


			cellz = new Cell(new Phrase("Godi\u0161nji\nodmor", cour08b) );
			cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			cellz.setBorder( Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell( cellz );
			
			cellz = new Cell(new Phrase("Bolovanja", cour08b) );
			cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			cellz.setBorder( Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell( cellz );

			cellz = new Cell(new Phrase("Iskori\u0161teni\n sati", cour08b) );
			cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			cellz.setBorder( Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell( cellz );

			cellz = new Cell(new Phrase("Vi\u0161ak\n manjak sati", cour08b) );
			cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			cellz.setBorder( Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell( cellz );

			
			document.add(zagtable1);


		}
	    catch( Exception e )	{
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Looks up the unit's name, saves it in w_nazorgj for the later subtotal line, and prints the
	 * heading row. Text spans 6 of the 11 columns, and setAutoFillEmptyCells completes the row.
	 */
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik,String[] arg)     {
		
		try {
			BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250", 
					true);
			
			Font cour10 = new Font(wtimes,10,com.lowagie.text.Font.NORMAL);
			Table zagtable1 = getTable();
			zagtable1.setOffset(5f);
			Cell cellz = null;
			// naziv se pamti za ispis ukupno po jedinici
			w_nazorgj = citaj_vlasnika(w_vlasnik);
			cellz = new Cell(new Phrase("Za organizacionu jedinicu : "+w_vlasnik +" "+ w_nazorgj, cour10) );
			cellz.setHorizontalAlignment( Cell.ALIGN_LEFT );
			cellz.setColspan(6);
			zagtable1.addCell( cellz );
//			 kada treba napraviti novi page
			if (!writer.fitsPage(zagtable1, 15f)) {
				document.newPage();
				PageHead(arg);				
			}
			document.add(zagtable1);
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The first call skips the page break, so the heading stays on the current page. Every later
	 * call starts a new page and reprints the header first.
	 */
	private void ispisi_zaglavlje_rmje(String w_nazsat,String[] arg)     {
		
		try {
            if (prvi_prolaz2 == true) {
            	prvi_prolaz2 = false;
            } else {
            	document.newPage();
            	PageHead(arg);
            }
            
			BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250", 
					true);
			Font cour08 = new Font(wtimes,8,Font.NORMAL);
			Table zagtable2 = getTable1();
			zagtable2.setOffset(0f);
			Cell celz2 = null;
			celz2 = new Cell(new Phrase("Za vrstu sati : ",cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_LEFT );
			celz2.setBorder( Rectangle.BOTTOM);
			zagtable2.addCell( celz2 );
			
			celz2 = new Cell(new Phrase(w_nazsat.trim()  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_LEFT );
			celz2.setBorder( Rectangle.BOTTOM );
			zagtable2.addCell( celz2);
			
			celz2 = new Cell(new Phrase("",cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_LEFT );
			celz2.setBorder( Rectangle.BOTTOM);
			// Spans the last 4 of the 6 columns, so the bottom rule runs across the full width.
			celz2.setColspan(4);
			zagtable2.addCell( celz2 );
			
 			// kada treba napraviti novi page
			if (!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
				PageHead(arg);				
			}
			document.add(zagtable2);
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The parameter hides the w_nazorgj field. Report0 passes the field itself, so the value is
	 * the same.
	 */
	private void ispis_ukupno_1(String w_nazorgj, String[] arg)     {
		
		try {
			BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250", 
					true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			Font cour08 = new Font(wtimes,8,Font.NORMAL);
			Table zagtable2 = getTable();
			zagtable2.setOffset(0f);
			Cell celz2 = null;
			celz2 = new Cell(new Phrase("UKUPNO ZA RADNU JEDINICU "+ w_nazorgj + " : ",cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_LEFT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			// The label spans the row number, code and name columns, so the eight sums that follow
			// line up under the eight hour columns.
			celz2.setColspan(3);
			zagtable2.addCell( celz2 );
			
			celz2 = new Cell(new Phrase(fiznos.format(s_brsat1)  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell( celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_brsat4)  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell( celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_brsat2)  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell( celz2);

			// The same sum as the data rows' total column, built from the unit subtotals.
			celz2 = new Cell(new Phrase(fiznos.format(s_brsat1 + s_brsat4 + s_brsat2)  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell( celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_brsat5)  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell( celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_brsat6)  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell( celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_brsat3)  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell( celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_brsat4 - s_brsat3)  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell( celz2);
			
			// kada treba napraviti novi page
			if (!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
				PageHead(arg);				
			}
			document.add(zagtable2);
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same layout as ispis_ukupno_1, but uses the t_brsat totals, which are never reset, so it
	 * covers every row in the result.
	 */
	private void ispis_ukupno(String[] arg)     {
		
		try {
			BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250", 
					true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			Font cour08 = new Font(wtimes,8,Font.NORMAL);
			Table zagtable2 = getTable();
			zagtable2.setOffset(0f);
			Cell celz2 = null;
			celz2 = new Cell(new Phrase("SVEUKUPNO : ",cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_LEFT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			celz2.setColspan(3);
			zagtable2.addCell( celz2 );
			
			celz2 = new Cell(new Phrase(fiznos.format(t_brsat1)  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell( celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat4)  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell( celz2);
			
			celz2 = new Cell(new Phrase(fiznos.format(t_brsat2)  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell( celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat1 + t_brsat4 + t_brsat2)  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell( celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat5)  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell( celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat6)  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell( celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat3)  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell( celz2);

			celz2 = new Cell(new Phrase(fiznos.format(t_brsat4 - t_brsat3)  ,cour08));
			celz2.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			celz2.setBorder( Rectangle.BOTTOM + Rectangle.TOP);
			zagtable2.addCell( celz2);
			
			// kada treba napraviti novi page
			if (!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
				PageHead(arg);				
			}
			document.add(zagtable2);
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string when no level-30 unit matches or the query fails. The heading then
	 * shows only the numeric code.
	 */
	private String citaj_vlasnika(int w_vlasnik)  {
		String w_nazorgj = "";
		try {
			String sql = "select nazorgj  from torgjed  "+
			" where poduzece = ? and  "+
			" nivoorg = 30  "+
			" and siforgj = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The company code is trimmed here, while the main query binds it untrimmed.
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Reads by column index 1, which is nazorgj, the only column selected.
				w_nazorgj = Fun.myGetString(rs,1);
		}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return w_nazorgj;

	}

	/**
	 * Loads the period row for the lower payroll bound only. If no row matches, or the query
	 * fails, the period fields keep their earlier values, which are the initial zeros on a first
	 * run.
	 */
	private void Procitaj_Period()  {
	
	
	
	try {
		String sql = " select  mjeobr ," +
		             "         godobr ," +
		             "         nazobr ," +
		             "         fondsat," +
		             "  extract(year from datobr) as godina1  "+
		"  from  tparmobr  "+
		"                where poduzece = ?  and "+
		"                      brobrad = ? ";
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, w_brobradod);
		ResultSet rs = stmt_read.executeQuery();
	
		if (rs.next()) {
			w_mjeobr   = Fun.myGetInt (rs,"mjeobr");
			w_godobr   = Fun.myGetInt (rs,"godobr");	  
			w_fondsat  = Fun.myGetInt (rs,"fondsat");
			// godina1 is the year taken from datobr by the SQL EXTRACT, kept apart from the stored
			// godobr.
			w_godobr1  = Fun.myGetInt (rs,"godina1");
			w_nazobr   = Fun.myGetString(rs,"nazobr");
	   }
		rs.close();
		stmt_read.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
}


	
}
