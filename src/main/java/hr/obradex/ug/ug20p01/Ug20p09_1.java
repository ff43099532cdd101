/*
 * Produces an A4 PDF that, for one company and a range of brobrad runs, lists per organisational
 * unit the summed nakizn amount of each sifnak code, with a subtotal per unit and a grand total at
 * the end. main loads settings through IniXml, creates a temporary PDF file, opens the shared
 * static Document and PdfWriter and calls Report0. Report0 opens the JDBC connection kept in con
 * and drives the helpers: Procitaj_Period fills the values shown in the title, PageHead writes the
 * title, and each ispis_ method adds one small table. Before adding its table, each row writer
 * checks writer.fitsPage, and on overflow it starts a new page with a repeated title. The helpers
 * read shared fields such as w_sifoj, w_nazram, w_mjeobr, w_godobr and fontpath, so these must be
 * filled before the helpers run, and the call order in Report0 matters.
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

public class Ug20p09_1 {
		/**
		 * Static, so every instance shares one document and writer; main assigns both before
		 * Report0, and all output helpers write through them.
		 */
		static	Document document=null;
		static PdfWriter writer;
		
		public String databaseDirectory="";
		public String sNameOfPdf="";
		public String acrobatpath="";
		public String pdfDirectory="";
		public String dbDriver="";
		public String dbUrl="";
		public String dbUser="";
		public String dbPassword="";
		//Vl. podaci
		public  String logoFile="";
		public  String logoX="";
	    public  String logoY="";
	    public 	String logoposX="";
	    public 	String logoposY="";
	    public 	String logoposXr="";
	    public 	String logoposYr="";
	    public 	String logoOfset="";
	    public 	String fontpath="";
	    /**
	     * Parsed from logoOfset in main; getTableNaslov uses it as the space above the title
	     * table, which PageHead keeps only for the first title.
	     */
	    public  float F_logoOfset=0.0000f;
	    /**
	     * Opened in Report0 and closed in main; Procitaj_Period, Ziro_racun, Podaci_oj and the
	     * report queries all share this one connection.
	     */
	    public Connection con; 
		public String naziv_liste="Rekapitulacije naknada po OJ";
		public String w_poduzece="0";
		public	String w_nivo="0";
		public	String w_skladiste="0";
		public	String w_trgovina="0";
		public	String w_godina="0";
		public	String w_status="0";	
		public	String w_operater="0";
	
		// pomocne
		
		public int brojac_sifnak=0;
		/**
		 * Stays true until the first PageHead call; later titles get offset 0, because wskok is
		 * never changed from "0" in this class.
		 */
		private	boolean prvi_prolaz=true;
		private	String wskok="0";
		/**
		 * Bounds of the brobrad and vlasnik ranges, set from args[8] to args[11] in Report0 and
		 * bound as strings to the between clauses.
		 */
		private	String wbrobradod="0";
		private	String wbrobraddo="0";
		private	String wsifojod="0";
		private	String wsifojdo="0";

		

		
		// varijable
		int     w_godobr=0;
		int     w_mjeobr=0;
		int     w_sifram=0;
		int     w_sifoj=0;
		int     w_sifnak=0;
		double   w_kodbi=0;
		String w_prezime="";
		String	w_ime="";
		String	w_nazram="";
		int w_brbod=0;
		String	w_ziro="";
		

		
		/**
		 * Copies indexes 0 to 6 here, but Report0 reads up to index 11, so args needs at least
		 * twelve entries or Report0 fails with an index exception.
		 */
		public void main (String args[]) {
			w_poduzece=args[0];
			w_nivo=args[1];
			w_skladiste=args[2];
			w_trgovina=args[3];
			w_godina=args[4];
			w_status=args[5];
			w_operater=args[6];

			try{
				// citamo parametre
				IniXml.IniXml();
				
			} catch(Exception ep) {
			    ep.printStackTrace();
			}
			
			databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
			
			dbDriver=IniXml.opcije.get("dbDriver","N/A");
			dbUrl=IniXml.opcije.get("dbUrl","N/A");
			dbUser=IniXml.opcije.get("dbUser","N/A");
			dbPassword=IniXml.opcije.get("dbPassword","N/A");
			
			
			// Fallback name, used only if the temporary file below cannot be created.
			sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
			File pdffile3 = new File(pdfDirectory);
			File pdffile1 = new File(naziv_liste);
			try {
				// createTempFile adds a unique number after the prefix and creates the empty file
				// in pdfDirectory, so repeated runs get separate files; sNameOfPdf then takes its
				// full path.
				pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
				sNameOfPdf=pdffile1.getCanonicalPath();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			//Vl. podaci
			logoFile=IniXml.opcije.get("logoFile","N/A");
			logoX=IniXml.opcije.get("logoX","N/A");
			logoY=IniXml.opcije.get("logoY","N/A");
			logoposX=IniXml.opcije.get("logoposX","N/A");
			logoposY=IniXml.opcije.get("logoposY","N/A");
			logoposXr=IniXml.opcije.get("logoposXr","N/A");
			logoposYr=IniXml.opcije.get("logoposYr","N/A");
			logoOfset=IniXml.opcije.get("logoOfset","N/A");
			fontpath=IniXml.opcije.get("fontpath","N/A");
			
			// This call is outside any try, so a non-numeric logoOfset, such as the "N/A" default,
			// throws NumberFormatException here and ends main before the document exists.
			F_logoOfset=Float.parseFloat(logoOfset);
			 
			try{	
				// A4 page with margins of 26 points left and right and 25 points top and bottom.
				document = new Document(PageSize.A4, 26, 26,25, 25);
			
				writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			    // The page-event helper is registered before open, so it applies from the first
			    // page on.
			    writer.setPageEvent(events); 
			    document.addAuthor("Primjer Soft d.o.o.");
			    document.addCreator("Od.java ver. 1.00");
			    document.addSubject("Platna lista");
				    
			    document.open();
		    	
			    Report0(args);
    			

			    // Closing the document completes the PDF file, so it must come before the path is
			    // handed to Fun.run.
			    document.close();
		
			    
				try{
					// con is open here: a Report0 that failed, also for want of a connection,
					// has passed its exception on, and no PDF reaches Fun.run.
					con.close();
			    } catch (Exception sqle) {
			    	sqle.printStackTrace();
			    	System.out.println(sqle.getMessage());
			    }	    
			    
			    String[] ppp={sNameOfPdf};
			    hr.obradex.util.Fun.run(ppp);
			
			} catch( Exception  e ){
				e.printStackTrace();
				}
			
		}  // main
		
		
		/**
		 * Writes the logo, the title, then one block per organisational unit: unit header, one row
		 * per allowance code with a non-zero sum, and the unit subtotal. A grand total comes last.
		 * Any exception stops the report and is passed on, so no PDF is opened.
		 */
		private void Report0 (String args[]){
	
			try{
				
			w_poduzece=args[0];
			w_nivo=args[1];
			w_skladiste=args[2];
			w_trgovina=args[3];
			w_godina=args[4];
			w_status=args[5];
			w_operater=args[6];
			// Index 7 is not read; indexes 8 and 9 bound the brobrad range, and 10 and 11 bound
			// the vlasnik range.
			wbrobradod=args[8];
			wbrobraddo=args[9];
			wsifojod=args[10];
			wsifojdo=args[11];
			
			double w_iznos=0;
			double w_naknada=0;
			double s_suma=0;
			double s_naknada=0;
			double s_dop=0;
		
			String s_naziv="";
			String w_naziv="";
			String strsql="";
			String w_naznak="";

		
				
			// A connection failure is only printed here and leaves con null; the later
			// prepareStatement on con then throws, and the outer catch ends the report.
			try
			{
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				
				String databaseURL = dbUrl;
				String user = dbUser;
				String password = dbPassword;
				con = DriverManager.getConnection(databaseURL, user, password);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				
			PdfContentByte cb=writer.getDirectContent();
			// Default logo box size (a by b) and position (x, y) in points, kept when parsing
			// fails.
			float a=100;
			float b=50;
			float x=400;
			float y=790;
			
			// Values are parsed in order, so a failure keeps the defaults from that value on: if
			// logoY is "N/A", a takes logoX while b, x and y stay 50, 400 and 790.
			try{
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			    } catch( Exception  e ){ e.printStackTrace();} 	
				
			Image  jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio: a 400 by 100 image in a 100 by 50 box becomes 100
			// by 25.
			jpeg.scaleToFit(a, b);
			// The matrix draws the image at its scaled size with its lower-left corner at (x, y),
			// directly on the page content and outside the table flow.
			cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);
				
			// Must run before PageHead, which prints the values it fills; if tparmobr_ug has no
			// row for wbrobradod, both values stay 0.
			Procitaj_Period();
			Ziro_racun();
			
			PageHead();		
			
			// ucitati organizacijske jedinice
			strsql="select  distinct(t3.vlasnik)  from tradniko_ug t1 left join tradsat_ug t2 on  " +
					   	"                     t1.poduzece  = t2.poduzece and                   " +
					   	"                  t1.sifrad    = t2.sifrad                      " + 
					   	"                     left join torgjed  t3 on                  "+
					   	"                 t1.poduzece  = t3.poduzece and                  "+
					   	"                 t1.mjezad    = t3.siforgj  "+
					   	" where t1.poduzece = ? "+
					   	" and t2.brobrad between ? and ? "+
					   	" and t3.vlasnik  between ? and ? "+
					   	" order by  t3.vlasnik";


			// Units are the distinct vlasnik values of the units that workers' mjezad points to,
			// limited to workers with a tradsat_ug row in the brobrad range, in ascending order. A
			// null vlasnik fails the between test and is dropped.
			PreparedStatement stmt=null;
			PreparedStatement stmt1 = con.prepareStatement(strsql);
			stmt1.setString(1, w_poduzece);
			stmt1.setString(2, wbrobradod);
			stmt1.setString(3, wbrobraddo);
			stmt1.setString(4, wsifojod);
			stmt1.setString(5, wsifojdo);
			ResultSet rs1 = stmt1.executeQuery();
			
			ResultSet rs=null;
			
			while(rs1.next()){
				// Podaci_oj must follow this assignment because it looks up the name for w_sifoj,
				// and ispis_zaglavlja_1 then prints both.
				w_sifoj=hr.obradex.util.Fun.myGetInt(rs1,1);
				Podaci_oj();

				ispis_zaglavlja_1();
				// ucitati obracun
				strsql="select  sum(t1.nakizn) as iznosnak ,     " +
				        " t2.naznak,      " +
				        " t1.sifnak         " + 				        
						"        from tobrnak_ug t1 left join tnaknad_ug  t2 on                 "+
						"          t1.poduzece  = t2.poduzece and                  " +
					    "         t1.sifnak  = t2.sifnak                 " +
			   			"        left join tradniko_ug t3 on                   "+
			   			"         t1.poduzece  = t3.poduzece and                   "+
			   			"           t1.sifrad    = t3.sifrad                     "+
					   	"        left join torgjed  t4 on                      "+
					   	"         t1.poduzece  = t4.poduzece and                  "+
					   	"          t3.mjezad  = t4.siforgj   " +
					
						
						" where t1.poduzece = ? "+
						" and t1.brobrad between ? and ? "+
						" and t4.vlasnik = ? "+
						" group by t1.sifnak,t2.naznak ";
				
				// The previous unit's statement is closed before a new one is prepared, so only
				// one per-unit statement stays open.
				if (stmt != null) {
					stmt.close();
				}
				stmt=con.prepareStatement(strsql);
				stmt.setString(1, w_poduzece);
				stmt.setString(2, wbrobradod);
				stmt.setString(3, wbrobraddo);
				stmt.setInt(4, w_sifoj);
				rs=stmt.executeQuery();
				while(rs.next()){
					
					w_naknada=hr.obradex.util.Fun.myGetDouble(rs,"iznosnak");
					w_naznak=hr.obradex.util.Fun.myGetString(rs,"naznak");
					w_sifnak=hr.obradex.util.Fun.myGetInt(rs,"sifnak");
					
					w_naziv=w_naznak;
					w_iznos=w_naknada;
					
	     				// A code whose sum is zero prints no row, and adding it to s_naknada
	     				// changes nothing.
	     				if(w_naknada!=0){				
	     					ispis_primici(w_naziv,w_iznos,w_sifnak);
	     				}
	     				s_naknada=s_naknada+w_naknada;
					}
			
					// Example: sums of 120.00 and -20.00 give s_naknada 100.00, which is printed
					// as the subtotal. A unit totalling 0 gets no subtotal line but still gets the
					// blank spacer.
					if(s_naknada!=0){
						s_suma=s_naknada;
						s_naziv=" UKUPNO NAKNADE : ";

						ispis_ukupno_bruto_p(s_suma,s_naziv);
					}
					
     			    ispis_prazni_red();
     			    rs.close();

    			    
    			    // s_suma is 0 here when no subtotal was printed, because of the reset below.
    			    s_dop=s_dop+s_suma;
			
    			    
    			    // Without this reset, a unit with no subtotal would add the previous unit's
    			    // s_suma to s_dop a second time.
    			    w_iznos=0;
					w_naknada=0;
					s_suma=0;
					s_naknada=0;
					s_naziv="";
					w_naziv="";
					strsql="";
					w_naznak="";
				} // while rs1
     			    // Printed once after all units; if no unit was found, it shows 0.00.
     			    s_naziv="UKUPNO : ";
					ispis_ukupno_bruto_p(s_dop,s_naziv);
			
			
			}catch( Exception  e ){
				e.printStackTrace();
				throw new RuntimeException(e);
				}
			
			
			
			
		}  // Report 0
		
		
	/**
	 * Five-column layout shared by the column header, detail rows, totals and spacer; the widths
	 * are relative (42, 10, 10, 19, 19 out of 100), and the table spans the full text width.
	 */
	private  Table getTable() throws BadElementException, DocumentException {
			Table datatable;
			
//			 Create a table containing five columns.
			datatable = new Table(5);
			datatable.setPadding(0);
			datatable.setSpacing(2.5f);
		
			// Now we can create an array to hold the relative widths of the columns in the table.
			float[] headerwidths = { 42, 10, 10 , 19 , 19};
		
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		}
		
	/**
	 * Three-column layout for the unit header line; the width of 105 percent makes it slightly
	 * wider than the text area.
	 */
	private  Table getTable1() throws BadElementException, DocumentException {
			Table datatable;
//			 Create a table containing three columns.
			datatable = new Table(3);
			datatable.setPadding(0);
			datatable.setSpacing(2.5f);
		
			// Now we can create an array to hold the relative widths of the columns in the table.
			float[] headerwidths = { 35, 35, 30};
		
			datatable.setWidths(headerwidths);
			datatable.setWidth(105);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		}

	/**
	 * Single-column title table whose offset, the space above it, is F_logoOfset, so the first
	 * title can sit below the logo.
	 */
	private  Table getTableNaslov() throws BadElementException, DocumentException {
			Table datatable;
//			 Create a table containing one column.
			datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);
			datatable.setOffset(F_logoOfset);
		
			// Now we can create an array to hold the relative widths of the columns in the table.
			float[] headerwidths = { 100};
		
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		}
		

	private void PageHead(){
		try {
			
			// fontpath must name a font file with CP1250 glyphs, and the font is embedded. Any
			// failure is printed, and the title is then left out.
			BaseFont wtimes = BaseFont.createFont(fontpath,
					BaseFont.CP1250, true);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);	
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);	
			
			Table tablenaslov = getTableNaslov();
			
			// Only the first title keeps the logo offset; titles on later pages start right at the
			// top margin.
			if( prvi_prolaz  || wskok.equals("1") ) {
				prvi_prolaz=false;
			} else {
				tablenaslov.setOffset(0);
			}
			
     		// w_mjeobr is printed first, then w_godobr, separated by "/ ".
     		Cell cellnaslov = new Cell(new Phrase("Plaća za "+w_mjeobr+"/ "+w_godobr,cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
	
			cellnaslov = new Cell(new Phrase("Rekapitulacija naknada po OJ",cour12));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			

			document.add(tablenaslov);
			
			} catch( Exception  e ){ e.printStackTrace(); }

		}
	
	
	private void ispis_zaglavlja_1(){
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath,
					BaseFont.CP1250, true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
						
			Table zagtable2 = getTable1();
			zagtable2.setOffset(0f);
			
			Cell celz2 = null;
	
			celz2 = new Cell(new Phrase(" "+w_sifoj,cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(w_nazram.trim() ,cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(" " ,cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable2.addCell(celz2);
			
			
			// Only this header row is checked: if it does not fit with a 5-point margin, a new
			// page starts with a repeated title, and the column header below follows without its
			// own check.
			if (!writer.fitsPage(zagtable2, 5f)) {
				document.newPage();
				PageHead();
			}
			document.add(zagtable2);	
			
			
			Table zagtable1 = getTable();
			// An offset of 5 leaves a small gap between the unit line and the column header.
			zagtable1.setOffset(5f);
			Cell cellz  = null;
			
			// All five cells get a bottom border, which draws one rule under the column titles;
			// only the first and last cells carry text, matching the name and amount columns of
			// ispis_primici.
			cellz = new Cell(new Phrase("Opis",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			
			
			cellz = new Cell(new Phrase("",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
	
			cellz = new Cell(new Phrase(" ",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Primici",cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			document.add(zagtable1);	
			

		} catch( Exception  e ){
			e.printStackTrace();
		}

	}

	private void   Procitaj_Period () {

	  		try{	
	  			
	  			// Ucitati parametre obracuna!!
	  			String sql=" select  mjeobr ,          "+
	  					   "   godobr   "+
				   		   " from  tparmobr_ug  " +                           
				   		   " where poduzece = ? "+
				           "  and brobrad = ? " ;
	  				   		  
			
	  			// Binds only wbrobradod, the start of the range, so the title values come from the
	  			// first run; only the first row is read.
	  			PreparedStatement stmt_read=con.prepareStatement(sql);
	  			stmt_read.setString(1, w_poduzece);
	  			stmt_read.setString(2, wbrobradod);
			
	  			ResultSet rs=stmt_read.executeQuery();
	  			 
	  			if(rs.next()){
	  				w_mjeobr=hr.obradex.util.Fun.myGetInt(rs,"mjeobr");
	  				w_godobr=hr.obradex.util.Fun.myGetInt(rs,"godobr");
	  			   
	  			} // rs
	  			rs.close();
	  			stmt_read.close();
			} catch (Exception sqle){
						sqle.printStackTrace();
				    	System.out.println(sqle.getMessage());
			}
		}
	
	private void   Ziro_racun () {

  		try{	
  			
	  		String sql=" select  zirovl     " + 
			   		  " from  tmatvir  " +                         
			   		  " where poduzece = ? "+
			   		  "  and sifzir = 1 ";
	  				   		  
		
  			// Reads zirovl of the account with sifzir 1 into w_ziro; if no row matches, w_ziro is
  			// left unchanged, and errors are only printed.
  			PreparedStatement stmt_read=con.prepareStatement(sql);
  			stmt_read.setString(1, w_poduzece);
		
  			ResultSet rs=stmt_read.executeQuery();
  			 
  			if(rs.next()){
  				w_ziro=hr.obradex.util.Fun.myGetString(rs,"zirovl");
  			     
  			} // rs
  			rs.close();
  			stmt_read.close();
		} catch (Exception sqle){
					sqle.printStackTrace();
			    	System.out.println(sqle.getMessage());
		}
	}


	
	
	private void   Podaci_oj () {

  		try{	
  			
  			

  			String sql="select  nazorgj  from torgjed  where " +
           		" poduzece  = ? and " +
                "       siforgj = ? " ;
  				   		  
		
  			// If no row matches, w_nazram keeps the previous unit's name, and the header prints
  			// that name.
  			PreparedStatement stmt=con.prepareStatement(sql);
  			stmt.setString(1, w_poduzece);
  			stmt.setInt(2, w_sifoj);
		
  			ResultSet rs=stmt.executeQuery();
  			 
  			if(rs.next()){
  				w_nazram=hr.obradex.util.Fun.myGetString(rs,"nazorgj");
  			   
  			} // rs
  			rs.close();
  			stmt.close();
		} catch (Exception sqle){
					sqle.printStackTrace();
			    	System.out.println(sqle.getMessage());
		}
	}

		private void   ispis_ukupno_bruto_p(double s_suma, String s_naziv){
				
			try {
				BaseFont wtimes = BaseFont.createFont(fontpath,
						BaseFont.CP1250, true);
				// Groups digits by three and shows two decimals: 1234567.5 becomes 1,234,567.50
				// with English symbols, while the default locale decides the actual separators.
				DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
				Font cour10b = new Font(wtimes, 10, Font.BOLD);	
				Table zagtable2 = getTable();
				zagtable2.setOffset(0f);
				
				Cell celz2 = null;
			
				// Label cell, a blank spanning three columns, then the amount in the last column,
				// all with a top border that draws a rule above the total.
				celz2 = new Cell(new Phrase(s_naziv,cour10b));
				celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
				celz2.setBorder(Cell.TOP);
				zagtable2.addCell(celz2);
				
				celz2 = new Cell(new Phrase("",cour10b));
				celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
				celz2.setColspan(3);
				celz2.setBorder(Cell.TOP);
				zagtable2.addCell(celz2);
				
				
				celz2 = new Cell(new Phrase(fiznos.format(s_suma) ,cour10b));
				celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				celz2.setBorder(Cell.TOP);
				zagtable2.addCell(celz2);
				
				// The 15-point margin is larger than the 5 points used for detail rows, so a total
				// moves to a new page sooner than a row would.
				if (!writer.fitsPage(zagtable2, 15f)) {
					document.newPage();
					PageHead();
				}
				document.add(zagtable2);
			} catch( Exception  e ){
			    e.printStackTrace();
			}
			
			s_suma=0;
			s_naziv="";
			
		}
		
		
	private void   ispis_primici(String w_naziv, double w_iznos, int w_sifnak)  {
		
		
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			try {
				BaseFont wtimes = BaseFont.createFont(fontpath,
						BaseFont.CP1250, true);
				Font cour10  = new Font(wtimes, 10, Font.NORMAL);	
	
				Cell  cell = null;
				Table datatable = null;
						
				datatable = getTable();
				// The negative offset pulls each row up towards the previous one, so the detail
				// rows sit close together.
				datatable.setOffset(-5f);

				// Code and name share the first two columns (52 of 100), two blank columns follow,
				// and the amount sits right-aligned in the last column under "Primici".
				cell = new  Cell(new Phrase((w_sifnak+" " +w_naziv),cour10) ) ;
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(2);
				datatable.addCell(cell);
			
			
				cell = new  Cell(new Phrase("",cour10) ) ;
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(2);
				datatable.addCell(cell);
			
			
				cell = new   Cell(new Phrase( (fiznos.format(w_iznos)) ,cour10) ) ;
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			
				
				if (!writer.fitsPage(datatable, 5f)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
				
			} catch( Exception  e ){
			   	 e.printStackTrace();
			}
		
		} 
	
	private void   ispis_prazni_red()  {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath,
					BaseFont.CP1250, true);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);	
			// Spacer between units: a single empty cell in 8-point font across all five columns.
			Table zagtable2 = getTable();
			zagtable2.setOffset(0f);
			
			Cell celz2 = null;
					
			celz2 = new Cell(new Phrase("",cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(5);
			zagtable2.addCell(celz2);
			// If even the spacer does not fit, the new page gets a title first, so the next unit
			// starts below it.
			if (!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
				PageHead();
			}
			document.add(zagtable2);
			
			} catch( Exception  e ){
				    e.printStackTrace();
			}
			
			
			
		}
	
}
