/*
 * Builds a PDF that totals contributions per organisational unit across a range of payroll runs,
 * then passes the file path to Fun.run. main reads positional arguments and IniXml settings,
 * creates a uniquely named PDF in pdfDirectory, opens an A4 document and calls Report0. Report0
 * opens the JDBC connection kept in con, draws the logo, reads the period and prints the title,
 * then for each unit found prints a header, one row per contribution group and a unit total,
 * ending with a grand total. The static document and writer and the w_ fields are shared: the
 * lookup helpers fill fields that the printing methods read later, so the lookups must run first.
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

public class Od20p08_1 {
	
	
	/**
	 * Static and shared by every printing method; main assigns both before Report0 runs, and all
	 * output goes through them.
	 */
	static Document document = null;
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
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	/**
	 * Parsed in main outside any try, so a missing or non-numeric logoOfset ends main with a
	 * NumberFormatException before the PDF is created; getTableNaslov uses the value as the
	 * title's top offset.
	 */
	public float F_logoOfset = 00.00f;

	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF file name.
	 */
	public String naziv_liste = "Platna lista za OJ";

	/**
	 * Hold args[0] to args[6] as strings; among these only w_poduzece is bound into the queries.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status= "0";
	public String w_operater= "0";
	
	
	
	public int brojac_sifnak = 0;
	/**
	 * Stays true until the first PageHead call, so only the first title keeps the logo offset.
	 */
	private boolean	prvi_prolaz = true;

	private String wskok = "0";
	/**
	 * Bounds for the payroll run and unit ranges, taken from args[8] to args[11] and bound as
	 * strings to BETWEEN parameters.
	 */
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	private String wsifojod = "0";
	private String wsifojdo= "0";
		
	
	/**
	 * Filled during the report: w_sifoj by the unit loop, w_mjeobr and w_godobr by
	 * Procitaj_Period, w_nazram by Podaci_oj and w_ziro by Ziro_racun.
	 */
	int w_godobr = 0;
	int w_mjeobr = 0;
	int w_sifram = 0;
	int w_sifoj = 0;
	int w_sifdop = 0;
	double w_kodbi = 0;
	String w_prezime = "";
	String w_ime = "";
	String w_nazram = "";
	int w_brbod = 0;
	String w_ziro = "";

	
	
	
	/**
	 * args must have at least 12 entries, because Report0 reads up to index 11; index 7 is never
	 * read.
	 */
	public void main(String args[]) {
		w_poduzece= args[0];
		w_nivo= args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status= args[5];
		w_operater=args[6];
	
	
			try {
				// A load failure is only printed, and the settings below are still read, each with
				// "N/A" passed as the fallback to get.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			
			
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");			
			// SETAMO PDf direktorij (pdfDirectory) I CIJELO(i apsolutno) IME
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");			
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");			
			
			
			
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			
			// Fallback name; it stays in effect only if createTempFile below fails.
			sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
			
			// generira tempa ime jedinstveno za pdf izlani file
			File  pdffile3 = new File(pdfDirectory);
			File  pdffile1 = new File(naziv_liste);
			try {
	            // createTempFile adds a generated unique part between the prefix and ".pdf", so
	            // repeated runs do not overwrite each other's output.
	            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
	            sNameOfPdf=pdffile1.getCanonicalPath();
	          
	           
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }		
			
			
			logoFile= IniXml.opcije.get("logoFile", "N/A");
			logoX= IniXml.opcije.get("logoX", "N/A");
			logoY= IniXml.opcije.get("logoY", "N/A");
			logoposX= IniXml.opcije.get("logoposX", "N/A");
			logoposY= IniXml.opcije.get("logoposY", "N/A");
			logoposXr= IniXml.opcije.get("logoposXr", "N/A");
			logoposYr= IniXml.opcije.get("logoposYr", "N/A");	
			logoOfset= IniXml.opcije.get("logoOfset", "N/A");	
			fontpath= IniXml.opcije.get("fontpath", "N/A");	
			
			F_logoOfset=Float.parseFloat(logoOfset);
		try {
			// A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
							sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Registered before open so the page events apply from the first page.
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Platna lista");

			document.open();

			// Report0 opens con itself, so con can only be closed after it returns.
			Report0(args);

			// step 5: we close the document
			document.close();
			// Closed in its own try, so a failure here, including con being null after a failed
			// connect, does not stop Fun.run from getting the path.
			try {
		        con.close();
		    } catch (Exception sqle) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		    }
		    

			// Fun.run receives the final PDF path as its only element.
			String ppp[]= new String[1]; 
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

	} catch (Exception e) {
		e.printStackTrace();
		}
	}

	
	
	
	/**
	 * Any exception not caught by a helper ends the report at that point; main still closes the
	 * document and runs Fun.run.
	 */
	private void Report0(String args[]) {
		try {
			w_poduzece= args[0];
			w_nivo= args[1];
			w_skladiste=args[2];
			w_trgovina=args[3];
			w_godina=args[4];
			w_status= args[5];
			w_operater=args[6];
			wbrobradod= args[8];
			wbrobraddo= args[9];
			wsifojod= args[10];
			wsifojdo= args[11];
		
		
			// varijable za rekapitulaciju doprinosa
			double w_stopan = 0;
			double s_suma = 0; 
			double s_dop= 0;
			double s_iznosdopn= 0;  
			double w_iznosdopn= 0;
			String w_nazdopn = ""; 
			String s_naziv = "";
			String strsql = ""; 
			
			
			// Formats with two decimals and grouping, e.g. 1234567.5 gives 1,234,567.50 with the
			// grouping and decimal symbols of the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// veza na bazu
			try {
		        	String databaseDriverName= dbDriver;
		        	Class.forName(databaseDriverName).newInstance();
		        	// A connection failure is only printed; con stays null, and the first
		        	// prepareStatement below then throws into the outer catch.
		        	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			// pdf fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			// pdf citanje i ispis jpeg loga
			PdfContentByte cb = writer.getDirectContent();
			// Defaults for logo size and position. Parsing is sequential, so if logoY is not a
			// number, a already holds the parsed logoX while b, x and y keep 50, 400 and 790.
			float a = 100f;
			float b = 50f;
			float x = 400f;
			float y = 790f;

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// Drawn directly on the page at absolute coordinates with its lower-left corner at x,
			// y, outside the text flow, so the logo appears only on the first page.
			cb
					.addImage(jpeg, jpeg.scaledWidth(), 0, 0,
							jpeg.scaledHeight(), x, y);

			// primarni podaci za ispis zaglavlja
			Procitaj_Period();
			Ziro_racun();
			// izrada naslova
			PageHead();

			   // Lists the distinct vlasnik values of units whose employees have rows in tradsat
			   // for runs in range; because the WHERE clause tests t2 and t3 columns, rows without
			   // a match in those joins are dropped.
			   strsql = " select  distinct(t3.vlasnik)  from tradniko t1 left join tradsat t2 on "+
					  " t1.poduzece  = t2.poduzece and "+
					  " t1.sifrad    = t2.sifrad "+   
					  " left join torgjed  t3 on "+  
					  "  t1.poduzece  = t3.poduzece and "+
					  "  t1.mjezad    = t3.siforgj "+  
					  " where t1.poduzece =  ? "+
					  " and t2.brobrad between ? and ? "+
					  " and t3.vlasnik  between ? and ? "+
					  " order by  t3.vlasnik";


			    PreparedStatement stmt1 = con.prepareStatement(strsql);
			    stmt1.setString(1, w_poduzece);
			    stmt1.setString(2, wbrobradod);
			    stmt1.setString(3, wbrobraddo);
			    stmt1.setString(4, wsifojod);
			    stmt1.setString(5, wsifojdo);
			    ResultSet  rs1= stmt1.executeQuery();
				ResultSet rs =null;
			
			// One pass per unit, in ascending vlasnik order.
			while (rs1.next()) {
					// This value is used both as siforgj in Podaci_oj and as the vlasnik filter of
					// the contribution query.
					w_sifoj = Fun.myGetInt(rs1, 1);
					Podaci_oj();					
	    		    Cell  cell = null;
				    Table datatable= null;
					// Printed before any rows, so a unit with no contribution rows still gets a
					// header and a 0.00 total.
					ispis_zaglavlja_1();

			        // Sums iznosdop per contribution code, rate and name for runs in range whose
			        // employee's unit has this vlasnik, with only izna = 2 contributions; one code
			        // with two rates gives two rows.
			        strsql = " select  sum(t1.iznosdop) as iznosdop , "+
				      		  " t1.stopbru  , " +     
				      		  " t1.sifdop , "+    
				      		  " t2.nazdop  "+   
				      		  " from tobrplac t1 "+ 
				      		  " left join tdoprino  t2 on "+      
				      		  "  t1.poduzece  = t2.poduzece and "+       
				      		  " t1.sifdop  = t2.sifdop "+
				      		  "  "+ 
				      		  " left join tradniko t3 on "+      
				      		  "  t1.poduzece  = t3.poduzece and  "+           
				      		  "  t1.sifrad    = t3.sifrad "+        
				      		  "  "+    
				      		  " left join torgjed  t4 on "+       
				      		  "  t1.poduzece  = t4.poduzece and "+      
				      		  " t3.mjezad  = t4.siforgj "+   
				      		  " where t1.poduzece =  ? "+
				      		  " and t1.brobrad between ? "+
				      		  " and ? "+
				      		  " and t2.izna = 2 "+
				      		  " and t4.vlasnik = ? "+
				      		  " group by t1.sifdop,t1.stopbru, t2.nazdop ";
						PreparedStatement stmt = con.prepareStatement(strsql);
						stmt.setString(1, w_poduzece);
						stmt.setString(2, wbrobradod);
						stmt.setString(3, wbrobraddo);
						stmt.setInt(4, w_sifoj);
						rs=stmt.executeQuery();
					  
						while (rs.next()) {
							w_iznosdopn = Fun.myGetDouble(rs,"iznosdop");
							w_stopan=Fun.myGetDouble(rs,"stopbru");
							w_sifdop = Fun.myGetInt(rs,"sifdop");
							w_nazdopn=Fun.myGetString(rs,"nazdop");
							// A separate one-row table for each record lets fitsPage check each
							// row on its own; offset -5 pulls the row closer to the one above.
							datatable = getTable();
							datatable.setOffset(-5);
							// Spans the first two columns (42 + 10), so with rate, amount and an
							// empty last cell the row fills all five columns.
							cell = new Cell(new Phrase( " "+w_sifdop+" "+w_nazdopn,cour10b));
							cell.setHorizontalAlignment( Cell.ALIGN_LEFT);
							cell.setColspan(2);
							datatable.addCell(cell);
							cell = new Cell(new Phrase(fiznos.format(w_stopan), cour10b));
							cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
							datatable.addCell(cell);
							cell = new Cell(new Phrase(fiznos.format(w_iznosdopn), cour10b));
							cell.setHorizontalAlignment( Cell.ALIGN_RIGHT);
							datatable.addCell(cell);
							cell = new Cell(new Phrase("", cour10b));
							cell.setHorizontalAlignment( Cell.ALIGN_LEFT);
							datatable.addCell(cell);
							
							
						    // If the row does not fit with 15 points to spare, a new page is
						    // started and the title repeated before the row is added.
						    if (!writer.fitsPage(datatable,15) ) {
							    document.newPage();
								PageHead();
						    }
								
							document.add(datatable);
			
							s_iznosdopn=s_iznosdopn+w_iznosdopn;
							
							
						}
						// Unit total. Example: rows 100.00 and 50.25 give 150.25; a next unit with
						// 30.00 brings s_dop to 180.25.
						s_suma= s_iznosdopn;
						s_naziv =" UKUPNO DOPRINOSI NA : ";
						ispis_ukupno_bruto_o(s_suma,s_naziv);
						ispis_prazni_red();
						   rs.close();
						   s_dop=s_dop+ s_suma;
							// The reset of s_iznosdopn is what keeps one unit's rows out of the
							// next unit's total; the other values are reassigned before use
							// anyway.
							w_stopan = 0;
							s_suma = 0; 
							s_iznosdopn= 0;  
							w_iznosdopn= 0;
							w_nazdopn = ""; 
							s_naziv = "";
							strsql = ""; 
			}
						// Printed after the loop, so with no units found the grand total reads
						// 0.00.
						s_naziv ="UKUPNO : ";
						ispis_ukupno_bruto_p(s_dop,s_naziv);

		} catch (Exception e) {
					e.printStackTrace();
		}
	}
	
	/**
	 * Five columns with relative widths 42, 10, 10, 19 and 19; rows, column captions, totals and
	 * the blank line all use it, so their columns line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
			Table datatable = new Table(5);
			datatable.setPadding(0);
			datatable.setSpacing((float) 2.5);
			float[] headerwidths = { 42, 10, 10, 19, 19 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); // percentage
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		}

	/**
	 * Three-column layout for the unit line, set to 105 percent of the available width.
	 */
	private Table getTable1() throws BadElementException, DocumentException {
			Table datatable = new Table(3);
			datatable.setPadding(0);
			datatable.setSpacing((float) 2.5);
			float[] headerwidths = { 35,35, 30 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(105); // percentage
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		}
				
		
	/**
	 * The title's top offset comes from F_logoOfset to leave room for the logo; PageHead sets it
	 * to 0 on later pages.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
			Table datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);
			datatable.setOffset(F_logoOfset);
			float[] headerwidths = {100 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); // percentage
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		}
	
	
	/**
	 * Called once for the first page and again by every printing method after it starts a new
	 * page.
	 */
	private void PageHead() {
			try {
				
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
						true);
				Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
				Font cour12 = new Font(wtimes, 12, Font.NORMAL);
				
				Table tablenaslov = getTableNaslov();
				// The first call keeps the logo offset. Later pages pull the title to the page's top (offset 0)
				// unless wskok is "1", and wskok stays "0" in this class.
				if (prvi_prolaz || wskok.equals("1") ) {
				} else {
               		tablenaslov.setOffset(0);
				}
				prvi_prolaz=false;
				// Prints month and year from Procitaj_Period; if no period row was found, both
				// print as 0.
				Cell cellnaslov = new Cell(new Phrase(
						"Pla\u0107a za "+w_mjeobr+"/ "+w_godobr, cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(
						"Rekapitulacija doprinosa na po OJ" , cour12));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				
				document.add(tablenaslov);
			
		} catch (Exception e) {
				e.printStackTrace();
			}
	}
		
	/**
	 * Prints the unit code and name, then the column captions with a bottom border. Podaci_oj must
	 * run first; if its lookup finds no row, w_nazram keeps the previous unit's name.
	 */
	private void ispis_zaglavlja_1() {
	try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					true);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	
	
			Table zagtable2 = getTable1();
 		    zagtable2.setOffset(0);

			Cell celz2 = null;

			celz2 = new Cell(new Phrase(" "+w_sifoj, cour12));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(w_nazram.trim(), cour12));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable2.addCell(celz2);
				
			celz2 = new Cell(new Phrase(" ", cour12));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable2.addCell(celz2);
			
		    // Only the unit line is checked against the remaining space; the captions follow
		    // straight after it.
		    if (!writer.fitsPage(zagtable2,15) ) {
			    document.newPage();
				PageHead();
		    }
			
			document.add(zagtable2);

			
			Table zagtable1 = getTable();
 		    zagtable1.setOffset(5);

			Cell cellz = null;

			cellz = new Cell(new Phrase("Opis", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Stope ", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Doprinosi", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			
			
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Takes the first matching row only; with no row, w_mjeobr and w_godobr keep their earlier
	 * values, initially 0.
	 */
	private void Procitaj_Period() {
		try {
	    String sql = "";
	    sql = " select  mjeobr ,  "+
				  " godobr "+  
				  " from  tparmobr "+
				  " where poduzece = ? "+
				  "  and brobrad =  ? ";

	      PreparedStatement stmt_read;
	      stmt_read= con.prepareStatement(sql);
	      stmt_read.setString(1, w_poduzece);
	      stmt_read.setString(2, wbrobradod);
	      ResultSet rs = stmt_read.executeQuery();
	      
	        if (rs.next()) {
	        	w_mjeobr=Fun.myGetInt(rs,"mjeobr");
	        	w_godobr=Fun.myGetInt(rs,"godobr");
	          }
	        rs.close();
	        stmt_read.close();
	     } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	     }
	}	
	/**
	 * Reads the account numbered sifzir = 1 for the company into w_ziro, first row only.
	 */
	private void Ziro_racun() {
	    try {
	        String sql = "";
	        sql = " select  zirovl "+   
	  	      	  " from  tmatvir "+
	  	      	  " where poduzece = ? " +
	  	      	  "  and sifzir = 1 ";
	  	      PreparedStatement stmt_read;
	  	      stmt_read= con.prepareStatement(sql);
	  	      stmt_read.setString(1, w_poduzece);
	  	      ResultSet rs = stmt_read.executeQuery();
	  	      
	  	        if (rs.next()) {
	  	        	w_ziro=Fun.myGetString(rs,"zirovl");
	  	          }
	  	        rs.close();
	  	        stmt_read.close();
	  	     } catch (Exception sqle) {
	  	        sqle.printStackTrace();
	  	        System.out.println(sqle.getMessage());
	  	     }
	}
	/**
	 * Looks up the unit name for w_sifoj; with no row, w_nazram is left unchanged.
	 */
	private void Podaci_oj() {
		try {
	      String sql = "";
	      sql = "select  nazorgj  "+
	            " from torgjed  "+
	            " where poduzece  = ? " +
	            " and siforgj = ? ";
	      PreparedStatement stmt = con.prepareStatement(sql);
	      stmt.setString(1, w_poduzece);
	      stmt.setInt(2, w_sifoj);
	      ResultSet rs = stmt.executeQuery();

	      if (rs.next()) {
	          w_nazram= Fun.myGetString(rs,"nazorgj");
	        }
	      rs.close();
	      stmt.close();
	     } catch (Exception sqle) {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	     }
	 }
	
	/**
	 * Label, an empty cell, then the amount spanning the last three columns (10 + 19 + 19) and
	 * right-aligned to the table's right edge, all with a top border; offset 10 leaves a gap above
	 * the unit total.
	 */
	private void ispis_ukupno_bruto_o(double s_suma,String s_naziv) {
		try {
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Table zagtable2 = getTable();
 		    zagtable2.setOffset(10);

			Cell celz2 = null;

			celz2 = new Cell(new Phrase(s_naziv, cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Cell.TOP);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("", cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setBorder(Cell.TOP);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setColspan(3);
			celz2.setBorder(Cell.TOP);
			zagtable2.addCell(celz2);

		    if (!writer.fitsPage(zagtable2,15) ) {
			    document.newPage();
				PageHead();
		    }
			
			document.add(zagtable2);
			
				
			} catch (Exception e) {
				e.printStackTrace();
		}
		// These assignments change only the local parameters; the caller's totals are reset in
		// Report0.
		s_suma = 0;
		s_naziv = "";
	}	
	/**
	 * Same layout as the unit total but in 14-point bold with no extra offset, used once for the
	 * grand total.
	 */
	private void ispis_ukupno_bruto_p(double s_suma,String s_naziv) {
		try {
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour14b = new Font(wtimes, 14, Font.BOLD);
			Table zagtable2 = getTable();
 		    zagtable2.setOffset(0);

			Cell celz2 = null;

			celz2 = new Cell(new Phrase(s_naziv, cour14b));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Cell.TOP);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("", cour14b));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setBorder(Cell.TOP);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour14b));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setColspan(3);
			celz2.setBorder(Cell.TOP);
			zagtable2.addCell(celz2);

		    if (!writer.fitsPage(zagtable2,15) ) {
			    document.newPage();
				PageHead();
		    }
			
			document.add(zagtable2);
			
				
			} catch (Exception e) {
				e.printStackTrace();
		}
		   s_suma = 0;
		   s_naziv = "";
	}
	/**
	 * One empty cell spanning all five columns, giving a blank line between units; it can also
	 * start a new page with a repeated title.
	 */
	private void ispis_prazni_red() {
		try {
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					true);
			Font cour08 = new Font(wtimes, 8 , Font.NORMAL);
			Table zagtable2 = getTable();
 		    zagtable2.setOffset(0);

			Cell celz2 = null;

			celz2 = new Cell(new Phrase("", cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(5);
			zagtable2.addCell(celz2);

		    if (!writer.fitsPage(zagtable2,15) ) {
			    document.newPage();
				PageHead();
		    }
			
			document.add(zagtable2);
			
				
			} catch (Exception e) {
				e.printStackTrace();
		}
}	

}
