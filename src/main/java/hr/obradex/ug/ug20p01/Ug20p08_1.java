/*
 * Builds an A4 PDF that, for one company and a range of payroll runs, totals contributions per
 * organisational unit owner within a code range, then adds a grand total. main loads settings
 * through IniXml, creates a uniquely named PDF, opens the shared document and writer, and calls
 * Report0. Report0 opens the JDBC connection, draws the logo, and loops over owners, printing a
 * heading, one row per contribution and rate, a subtotal and a blank row for each. The query
 * helpers fill instance fields that the printing helpers read, so each lookup must run before the
 * output that uses it. Every printing helper checks fitsPage and, when a table does not fit,
 * starts a new page and repeats PageHead.
 */
package hr.obradex.ug.ug20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
 * Rekapitulacija doprinosa na po OJ
 * 
 */

public class Ug20p08_1 {

	/**
	 * Static, so every instance of this class shares one document and one writer.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory ="";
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
	public String fontpath="";
	/**
	 * Parsed from logoOfset in main; getTableNaslov uses it as the space above the title.
	 */
	public float F_logoOfset = 0f;
	public Connection con;
	public String naziv_liste="Platna lista za OJ";
	public String w_poduzece="0";//poduzece
	public String w_nivo="0";//nivo
	public String w_skladiste="0";//skladiste
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	public int brojac_sifnak=0;
	/**
	 * Stays true until the first PageHead call, so only the first title keeps the F_logoOfset
	 * space.
	 */
	private boolean prvi_prolaz=true;
	/**
	 * When this equals "1", every page title keeps the F_logoOfset space, not only the first.
	 */
	private String wskok="0";
	/**
	 * Payroll run range from args[8] and args[9], bound as strings in BETWEEN clauses;
	 * Procitaj_Period uses only the lower bound.
	 */
	private String wbrobradod="0";//rekap.doprinosa
	private String wbrobraddo="0";//rekap.doprinosa
	
	/**
	 * Owner code range from args[10] and args[11], which limits the outer query over units.
	 */
	private String wsifojod="0";//rekap.dopr.po OJ
	private String wsifojdo="0";//rekap.dopr.po OJ
	/**
	 * Filled by Procitaj_Period and printed in the title; both stay 0 when no period row matches.
	 */
	int w_godobr=0;
	int w_mjeobr=0;
	int w_sifram=0;
	/**
	 * Owner code of the unit being printed, set on each pass of the outer loop in Report0.
	 */
	int w_sifoj=0;
	int w_sifdop=0;
	double w_kodbi=0;
	String w_prezime="";
	String w_ime="";
	/**
	 * Set by Podaci_oj and never cleared between units, so when no torgjed row matches, the
	 * previous unit's name is printed (empty for the first).
	 */
	String w_nazram="";
	int w_brbod=0;
	String w_ziro="";
	
	public void main(String[] args) {

		// Indexes 0 to 6 are read here, but Report0 also reads args[8] to args[11], so the caller
		// must pass at least 12 arguments. With fewer, Report0 fails and passes its exception on, so
		// no PDF is opened.
		w_poduzece=(args[0]);
		w_nivo=(args[1]);
		w_skladiste=(args[2]);
		w_trgovina=(args[3]);
		w_godina=(args[4]);
		w_status=(args[5]);
		w_operater=(args[6]);
		try {
			// A load failure is only printed; each later get then falls back to "N/A".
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
		// This fixed name stays in use only if createTempFile fails, and pdfDirectory is joined
		// without a separator, so it must end with one.
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
		File  pdfDirFile = new File(pdfDirectory);
		File tempFile = new File(naziv_liste);
		try {
			// createTempFile puts a random part between the prefix and ".pdf", so repeated runs do
			// not overwrite earlier files.
			tempFile = File.createTempFile(naziv_liste,".pdf",pdfDirFile);
			sNameOfPdf= tempFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX =IniXml.opcije.get("logoposX", "N/A");
		logoposY =IniXml.opcije.get("logoposY", "N/A");
		logoposXr =IniXml.opcije.get("logoposXr", "N/A");
		logoposYr =IniXml.opcije.get("logoposYr", "N/A");
		logoOfset =IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// Outside any try, so a missing or non-numeric logoOfset ("N/A") throws out of main before
		// any PDF is created.
		F_logoOfset=Float.parseFloat(logoOfset);
		try {
			// A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4,26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			
			// Registered before open so the page events apply from the first page.
			writer.setPageEvent(events); 
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Platna lista");
			// The document must be open before Report0 adds tables or draws on the writer's direct
			// content.
			document.open();
			// If Report0 throws, control jumps to the catch below, so close, the connection close
			// and Fun.run are all skipped.
			Report0(args);
			document.close();
			// Closed in its own try so a failure here still lets the finished PDF path reach
			// Fun.run.
			try {
				con.close();
			} 
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp={sNameOfPdf};
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Report0(String[] args) {
		try {
			w_poduzece=(args[0]);
			w_nivo=(args[1]);
			w_skladiste=(args[2]);
			w_trgovina=(args[3]);
			w_godina=(args[4]);
			w_status=(args[5]);
			w_operater=(args[6]);

			// args[7] is never read; the run range starts at index 8.
			wbrobradod=args[8];
			wbrobraddo=args[9];
			
			
			wsifojod=args[10];
			wsifojdo=args[11];
			
			
			
			int w_stopan=0;
			double s_suma=0;
			double s_dop=0;
			double s_iznosdopn=0;
			double w_iznosdopn=0;
			String w_nazdopn="";
			String s_naziv="";
			String strsql="";
			// Two fixed decimals with grouped thousands: in an English locale 1234567.5 prints as
			// 1,234,567.50, since the separators follow the default locale.
			DecimalFormat fiznos=new DecimalFormat("###,###,##0.00");
			
			try 
			{
				String databaseDriverName = dbDriver;
				// Loading the driver class by name lets it register with DriverManager; on failure
				// con stays null, the first prepareStatement throws, and the outer catch rethrows.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// Loaded from fontpath with the Cp1250 encoding and embedded, so Croatian letters
			// render.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		    Font cour10b = new Font(wtimes, 10, Font.BOLD);
		    PdfContentByte cb = writer.getDirectContent();
		        			
			// Defaults give a 100 by 50 box at 400,790; the parses run in order, so if logoposX is
			// "N/A", a and b keep their parsed values while x and y keep 400 and 790.
			float a=100f;
			float b=50f;
			float x=400f;
			float y=790f;
			try {
				a=Float.parseFloat(logoX);
				b=Float.parseFloat(logoY);
				x=Float.parseFloat(logoposX);
				y=Float.parseFloat(logoposY);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
			// A missing logo file throws here and ends Report0 through the outer catch, before any
			// rows are printed.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The matrix sets width and height as scale and x, y as position, so the logo is drawn
			// at a fixed spot on the current first page instead of flowing with the tables.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
		    
             // The period must be read before PageHead, because the title prints w_mjeobr and
             // w_godobr.
             Procitaj_Period();
             Ziro_racun();
             PageHead();
            // popis OJ (vlasnika) u zadanom rasponu
            strsql=("select  distinct(t3.vlasnik)  "+
 				" from tradniko_ug t1"+ 
 			   	" left join tradsat_ug t2 on    "+
 			   	" t1.poduzece  = t2.poduzece and"+                   
 			   	" t1.sifrad    = t2.sifrad "+                     
 			   	" left join torgjed  t3 on  "+                 
 			   	" t1.poduzece  = t3.poduzece and  "+                 
 			   	" t1.mjezad    = t3.siforgj "+
 			   	" where t1.poduzece =  ?"+                 
 			   	" and t2.brobrad between ? and ?"+
 			   	" and t3.vlasnik  between ? and ? "+   
 			   	" order by  t3.vlasnik"); 
   			 
 			// Owner codes are reached through each employee's unit (mjezad to siforgj); the WHERE
 			// conditions on t2 and t3 drop rows with no match, so only owners whose employees have
 			// a run in range are listed.
 			PreparedStatement stmt = null;
 			PreparedStatement stmt1 = con.prepareStatement(strsql);
 			stmt1.setString(1, w_poduzece);
 			stmt1.setString(2, wbrobradod);
 			stmt1.setString(3, wbrobraddo);
 			stmt1.setString(4, wsifojod);
 			stmt1.setString(5, wsifojdo);
 			
 			ResultSet rs1 = stmt1.executeQuery();
 			
 		   	ResultSet rs=null;
 			while (rs1.next()){
 				
 				// The first column of each row is the owner code, which Podaci_oj and the inner
 				// query both read from w_sifoj.
 				w_sifoj= Fun.myGetInt(rs1, 1);
 				
   			 
 				Podaci_oj();
 				
 				Cell cell=null;
 				Table datatable=null;
 				ispis_zaglavlja_1();
 				
   		   	strsql=("select  sum(t1.iznosdop) as iznosdop ,  "+ 
   			   	"  t1.stopbru  ,  "+      
   			   	"  t1.sifdop ,  "+   
   			   	"  t2.nazdop  "+                     
   			   	"  from tobrplac_ug t1  "+
   			   	"  left join tdoprino  t2 on  "+     
   			   	"             t1.poduzece  = t2.poduzece and  "+
   			   	"             t1.sifdop  = t2.sifdop    "+              
   			   	"  left join tradniko_ug t3 on  "+            
   			   	"            t1.poduzece  = t3.poduzece and   "+     
   			   	"             t1.sifrad    = t3.sifrad   "+           
   			   	"  left join torgjed  t4 on  "+            
   			   	"            t1.poduzece  = t4.poduzece and  "+            
   			   	"            t3.mjezad  = t4.siforgj  "+
   			   	"  where t1.poduzece =  ? and t1.brobrad between ? and ? and "+
   			 	"  t2.izna = 2 "+
   			 	" and t4.vlasnik = ? "+
   				"  group by t1.sifdop,t1.stopbru, t2.nazdop ");
   			 	
   		   	
   			 	// Sums iznosdop for this owner, keeping only contributions with izna = 2, giving
   			 	// one row per contribution code, rate and name.
   			 	stmt = con.prepareStatement(strsql);
   			 	stmt.setString(1, w_poduzece);
   			 	stmt.setString(2, wbrobradod);
   			 	stmt.setString(3, wbrobraddo);
   			 	stmt.setInt(4, w_sifoj);
   			 	rs=stmt.executeQuery();
   			 	
   			 	while (rs.next())
     			{
   			 		w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");
   			 		w_stopan = Fun.myGetInt(rs, "stopbru");
   			 		w_sifdop=Fun.myGetInt(rs, "sifdop");
   			 		w_nazdopn=Fun.myGetString(rs, "nazdop");
   			 		
   			 	// A new five-column table per row: code and name span the first two columns
   			 	// (42+10), then rate, amount and an empty cell; the -5 offset pulls rows closer
   			 	// together.
   			 	datatable = getTable(); 
   					datatable.setOffset(-5);
   					cell = new Cell(new Phrase(" "+w_sifdop+" "+w_nazdopn,cour10b));
   					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   					cell.setColspan(2);
   					datatable.addCell(cell);
   					// The rate is an int, so 15 prints as 15.00.
   					cell = new Cell(new Phrase(fiznos.format(w_stopan),cour10b));
   					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   					datatable.addCell(cell);
   					cell = new Cell(new Phrase(fiznos.format(w_iznosdopn),cour10b));
   					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   					datatable.addCell(cell);
   					cell = new Cell(new Phrase("",cour10b));
   					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
   					datatable.addCell(cell);
   					
   					// Leaves 15 points of margin; if the row does not fit, the title is repeated
   					// on the new page before the row is added.
   					if(!writer.fitsPage(datatable, 15))
               	        {  
   				  	  	document.newPage();
   				  	PageHead();
   				  	
               	        }
             
            
   				document.add(datatable);
   				s_iznosdopn=s_iznosdopn+w_iznosdopn;
   				}
   			 	// Example: rows of 100.00 and 50.00 give a unit subtotal of 150.00, and a next
   			 	// unit with 30.00 brings s_dop to 180.00.
   			 	s_suma=s_iznosdopn;
   			 	s_naziv=" UKUPNO DOPRINOSI NA : ";
   			 	ispis_ukupno_bruto_o(s_suma,s_naziv);
   			    ispis_prazni_red();
   			 	
   			 	rs.close();
   			 	stmt.close();
   			 	s_dop=s_dop+s_suma;
   			 	// The subtotal variables are reset so the next unit starts from zero, while s_dop
   			 	// keeps the running grand total.
   			 	w_stopan=0;
   			 	s_suma=0;
   			 	s_iznosdopn=0;
   			 	w_iznosdopn=0;
   			 	w_nazdopn="";
   			 	s_naziv="";
   			 	strsql="";
 			
 			}
 			
 			// Printed even when no unit matched, then showing 0.00.
 			s_naziv="UKUPNO : ";
 			ispis_ukupno_bruto_p(s_dop,s_naziv);

		} catch (Exception e) {
			e.printStackTrace();
			// Wrapping the exception makes main's catch skip closing the document and calling
			// Fun.run.
			throw new RuntimeException(e);
		}
	}

	private Table getTable() throws BadElementException, DocumentException {

	     // Column widths 42/10/10/19/19 are relative and add up to 100, stretched across the full
	     // available width; the row, subtotal and heading tables all share this layout.
	     Table  datatable = new Table(5);
	          
	    datatable.setPadding(0);
	    datatable.setSpacing(2.5f);
	    
	    float[] headerwidths = {42,10,10,19,19};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	   
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Table.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    

	    return datatable;

		}
	private Table getTable1() throws BadElementException, DocumentException {

	     // Three columns for the unit line: code, name and a blank, with widths 35/35/30 at 105
	     // percent of the available width.
	     Table  datatable = new Table(3);
	    datatable.setPadding(0);
	    datatable.setSpacing(2.5f);
	    
	    float[] headerwidths = {35,35,30};

	    datatable.setWidths(headerwidths);
	    datatable.setWidth(105);
	   
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    
	    datatable.setDefaultCellBorder(Table.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    

	    return datatable;

		}
	private Table getTableNaslov() throws BadElementException, DocumentException {

	     // One-column title table whose offset is the F_logoOfset space above it, which leaves
	     // room for the logo.
	     Table  datatable = new Table(1);
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
	    datatable.setOffset(F_logoOfset);
	    
	    float[] headerwidths = {100};

	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	   
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    
	    datatable.setDefaultCellBorder(Table.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    

	    return datatable;

		}
	
	private void PageHead() {
		 
	        
	        try {
	        	
			    // Fonts are rebuilt on each call; any failure is only printed, so the report goes
			    // on without this title.
			    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			    Font cour_naslov_b= new Font(wtimes, 20, Font.BOLD);
			    Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			    
	        	Table datatable = null;
				Cell cell = null;
					
				
				datatable = getTableNaslov();
				// na svakoj stranici osim prve naslov se pomiče prema gore
				if(!prvi_prolaz && !wskok.equals("1")) {
					datatable.setOffset(0);
				}
				else
				prvi_prolaz=false;
				
				// Shows month and year as read by Procitaj_Period, for example month 3 as "Plaća
				// za 3/ " followed by the year.
				cell = new Cell(new Phrase("Plaća za "+w_mjeobr+"/ "+w_godobr,cour_naslov_b));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("Rekapitulacija doprinosa na po OJ",cour12));
			    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			    datatable.addCell(cell);
			    
			    document.add(datatable);
				
	        	
			    } catch (Exception e) {
				e.printStackTrace();
			     }	
	}
	private void ispis_zaglavlja_1() {
       
        try {
        	
		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		    Font cour12 = new Font(wtimes, 12, Font.NORMAL);
		    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		    
        	Table zagtable2 = null;
		    
		    zagtable2 = getTable1();
		    zagtable2.setOffset(0);
								
			Cell celz2 = null;
			// Only this unit line is checked against the page; the column heading table below is
			// added without a fit check.
			celz2 = new Cell(new Phrase(" "+w_sifoj,cour12));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(w_nazram.trim(),cour12));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(" ",cour12));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable2.addCell(celz2);
			

			if(!writer.fitsPage(zagtable2, 15))
        	        {  
		  	  			document.newPage();
		  	  			PageHead();
		  	  			
        	        }
		        		
          
		document.add(zagtable2);
		
		zagtable2 = null;
		
			Table zagtable1 = null;
		    
		    zagtable1 = getTable();
		    // Column headings sit 5 points below the unit line and are underlined with bottom
		    // borders.
		    zagtable1.setOffset(5);
								
			Cell cellz = null;
			cellz = new Cell(new Phrase("Opis",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Stope ",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Doprinosi",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

		document.add(zagtable1);
		
		zagtable1 = null;
        } catch (Exception e)
		{
        	e.printStackTrace();
		}
	}

	/**
	 * Reads month and year only for the lower run number wbrobradod; with no row, the title shows
	 * 0/ 0.
	 */
	private void Procitaj_Period() {
		try {
	            String sql = ( " select  mjeobr ,"+
	            		       "          godobr   "+
	            		       " from  tparmobr_ug "+
	            		       " where poduzece = ?"+
	            		       "  and brobrad =  ?");
	            PreparedStatement stmt_read = con.prepareStatement(sql);
	            stmt_read.setString(1, w_poduzece);
	            stmt_read.setString(2, wbrobradod);
	            ResultSet rs = stmt_read.executeQuery();

	            if (rs.next())
	            {
	            	w_mjeobr=Fun.myGetInt(rs, "mjeobr");
	            	w_godobr=Fun.myGetInt(rs, "godobr");
	            }
	            rs.close();
	            stmt_read.close();
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
		
	}

	/**
	 * Takes the company's account with sifzir = 1 into w_ziro, keeping the first row only.
	 */
	private void Ziro_racun() {
		
		try {
            String sql = ( " select  zirovl "+
            		       " from  tmatvir"+
            		       " where poduzece = ?"+
            		       "  and sifzir = 1 ");
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            
            	if (rs.next())
            {
            	w_ziro=Fun.myGetString(rs, "zirovl");
            	
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
	}

	/**
	 * Looks up the name with the owner code as siforgj, so the name shown is that of the unit
	 * whose code equals the owner code.
	 */
	private void Podaci_oj() {
        try {
        		String sql = (" select  nazorgj  "+
        					"  from torgjed "+
        					" where poduzece  = ?"+
        					" and siforgj = ?");
        	PreparedStatement stmt = con.prepareStatement(sql);
        	stmt.setString(1, w_poduzece);
        	stmt.setInt(2, w_sifoj);
			ResultSet rs = stmt.executeQuery();
        	if (rs.next()) {
            w_nazram=Fun.myGetString(rs, "nazorgj");
		 	}	
			rs.close();
			stmt.close();
		 } catch (Exception sqle) {
			 sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
		 }
	}

	/**
	 * Unit subtotal row: bold 10-point label, an empty cell, and the amount spanning the last
	 * three columns, with a top border as a rule and 10 points of space above.
	 */
	private void ispis_ukupno_bruto_o(double s_suma, String s_naziv) {
        try {
        	
   		   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
   		   DecimalFormat fiznos=new DecimalFormat("###,###,##0.00");
   		   Font cour10b= new Font(wtimes, 10, Font.BOLD);
   		   
           	Table zagtable2 = null;
   		    
   		    zagtable2 = getTable();
   		    zagtable2.setOffset(10);
   								
   			Cell celz2 = null;
			celz2 = new Cell(new Phrase(s_naziv,cour10b));
   			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
   			celz2.setBorder(Cell.TOP);
   			zagtable2.addCell(celz2);
   			celz2 = new Cell(new Phrase("",cour10b));
   			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
   			celz2.setBorder(Cell.TOP);
   			zagtable2.addCell(celz2);
   			celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour10b));
   			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   			celz2.setColspan(3);
   			celz2.setBorder(Cell.TOP);
   			zagtable2.addCell(celz2);
   			if(!writer.fitsPage(zagtable2, 15))
           	        {  
   			  	  		document.newPage();
   			  	  			PageHead();
   			  	  			
           	        }
           		        		
             
   		document.add(zagtable2);
   		
           
         
   }catch (Exception e) { e.printStackTrace();	}
			s_suma=0;
   		s_naziv="";
   		}
	
	/**
	 * Grand total row with the same layout as the unit subtotal but in 14-point bold with no extra
	 * space above.
	 */
	private void ispis_ukupno_bruto_p(double s_suma, String s_naziv) {
        try {
        	
   		   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
   		   DecimalFormat fiznos=new DecimalFormat("###,###,##0.00");
   		   Font cour14b= new Font(wtimes, 14, Font.BOLD);
   		   
           	Table zagtable2 = null;
   		    
   		    zagtable2 = getTable();
   		    zagtable2.setOffset(0);
   								
   			Cell celz2 = null;
   			celz2 = new Cell(new Phrase(s_naziv,cour14b));
   			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
   			celz2.setBorder(Cell.TOP);
   			zagtable2.addCell(celz2);
   			celz2 = new Cell(new Phrase("",cour14b));
   			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
   			celz2.setBorder(Cell.TOP);
   			zagtable2.addCell(celz2);
   			celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour14b));
   			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
   			celz2.setColspan(3);
   			celz2.setBorder(Cell.TOP);
   			zagtable2.addCell(celz2);
   			if(!writer.fitsPage(zagtable2, 15))
           	        {  
   			  	  		document.newPage();
   			  	  			PageHead();
   			  	  			
           	        }
           		        		
             
   		document.add(zagtable2);
   		
           
         
   }catch (Exception e) { e.printStackTrace();	}
			s_suma=0;
   		s_naziv="";
   		}


	
	
	/**
	 * One empty cell spanning all five columns, leaving a small gap after each unit's subtotal.
	 */
	private void ispis_prazni_red() {
       
        try {
        	
		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		    Font cour08 = new Font(wtimes, 8, Font.NORMAL);
           	Table zagtable2 = null;
		    
		    zagtable2 = getTable();
		    zagtable2.setOffset(0);
								
			Cell celz2 = null;
	    		
			celz2 = new Cell(new Phrase("",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(5);
			zagtable2.addCell(celz2);
			if(!writer.fitsPage(zagtable2, 15))
        	        {  
			  	  		document.newPage();
			  	  			PageHead();
			  	  			
        	        }
        		        		
          
		document.add(zagtable2);
       } 
catch (Exception e){ e.printStackTrace();}
		
		}

	
}
