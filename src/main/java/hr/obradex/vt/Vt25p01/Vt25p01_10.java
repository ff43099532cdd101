/*
 * Builds a landscape PDF register from order headers and lines in which one of three group-code
 * slots equals 25, then passes the file path to Fun.run. main loads settings, opens the JDBC
 * connection, creates a temporary PDF file and reads logo settings, then opens the document and
 * calls Report0. Report0 runs the main query, loads the label list once, and for each row cuts the
 * row's kom text into column values with a chain of Puni_polja calls. Each row becomes its own
 * nine-column table, and PageHead repeats the page header whenever a row does not fit. The static
 * document and writer, the connection, the labels and the partner fields are shared state that the
 * methods set and read in this order, and MyPageEvents adds a footer with a page count that is
 * filled in at close.
 */
package hr.obradex.vt.Vt25p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTextArea;

/**
 * All report state lives in fields that the methods share, so main has to run first: it sets the
 * connection, the static document and the writer that every other method relies on.
 */
public class Vt25p01_10 {

	// Database parameters 
	public String  databaseDirectory = "";

	// PDF parameters 
	public String  sNameOfPdf = "";
	public String  acrobatpath = "";
	/**
	 * Serves as a plain string prefix for the first PDF name and as the directory in which the
	 * temporary file is created.
	 */
	public String  pdfDirectory = "";

	// Variables for sql connections 
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	/**
	 * Read from the settings in main and used once, for DriverManager.getConnection.
	 */
	public String dbPassword = "";

	// Logo parameter 
	public String logoFile ="";
	/**
	 * Start as settings strings and may be overwritten by citaj_logo; PageHead parses them to
	 * floats for the logo box and its position.
	 */
	public String logoX    ="";
	public String logoY    ="";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "" ;
	public String potpisfontpath = "" ;

	/**
	 * Vertical offset of the first title table in PageHead; it is parsed only after citaj_logo, so
	 * a tlogo value takes precedence over the settings value.
	 */
	public float  F_logoOfset = 0;

	/**
	 * Opened in main, used by every query method, and closed after document.close.
	 */
	public Connection con ;

	/**
	 * Prefix of the temporary PDF file name; createTempFile needs at least three characters here.
	 */
	public String naziv_liste = "25-NEWCASTEL-" ;

	/**
	 * Set from args[0] to args[6] in main and again in Report0; w_poduzece and w_trgovina select
	 * the tlogo row, and w_poduzece and w_godina filter the queries.
	 */
	public String w_poduzece ="0";
	public String w_nivo     ="0"; 
	public String w_skladiste="0";
	public String w_trgovina ="0";
	public String w_godina   ="0";
	public String w_status   ="0";
	public String w_operater ="0";
	public String w_nazskla  ="";

	public int wbrojac = 0 ;
	public int ppppp = 0 ;
	public int i = 0 ;
	public double pom_calc = 0 ;

	/**
	 * Partner fields that citaj_partnera fills for the current row and that Report0 writes into
	 * columns 2 and 3.
	 */
	public int w_sifpart = 0 ;
	public String w_nazpart1 = "" ;
	public String w_nazpart2 = "" ;
	public String w_ulpart   = "" ;
	public String w_mjepart  = "" ;
	public String w_nazmje   = "" ;
	public String w_oib      = "" ;

	/**
	 * Offset given to each row table before it is added; Report0 resets it to 4.
	 */
	int w_ofset = 4 ;

	/**
	 * Text holders passed to Puni_polja: w_komentar keeps the part of the comment not yet
	 * consumed, and w_polje1 receives each extracted value.
	 */
	JTextArea w_komentar;
	JTextArea w_polje1 ;
	/**
	 * Labels loaded in redni order by read_komentar; a label that is never loaded stays "", which
	 * indexOf matches at position 0.
	 */
	String lab_1 = "";
	String lab_2 = "";
	String lab_3 = "";
	String lab_4 = "";
	String lab_5 = "";
	String lab_6 = "";
	String lab_7 = "";
	String lab_8 = "";
	String lab_9 = "";
	String lab_10= "";
	String lab_11= "";
	String lab_12= "";
		
	/** Main method. */
	public void main(
			String  args[]
	) {

		// These indexes sit outside any try, so fewer than seven arguments end main at once;
		// Report0 also needs args[7] to args[9].
		w_poduzece =	args[0];
		w_nivo     =	args[1]; 
		w_skladiste=	args[2];
		w_trgovina =	args[3];
		w_godina   =	args[4];
		w_status   =	args[5];
		w_operater =	args[6];

		try {
			// A failure here only prints a stack trace, and the reads below still run.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		} 

		// "N/A" is passed as the fallback value for each key.
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
		dbUser              = IniXml.opcije.get("dbUser", "N/A");
		dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
		fontpath            = IniXml.opcije.get("fontpath", "N/A");	
		potpisfontpath      = IniXml.opcije.get("potpisfontpath", "N/A");

		// Provisional name that is used only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;

		try {
			String databaseDriverName  = dbDriver  ;
			// Loads the driver class so DriverManager can locate it; if connecting fails, con
			// stays null and each later query fails inside its own catch.
			Class.forName (databaseDriverName).newInstance ();

			con = DriverManager.getConnection ( dbUrl , dbUser , dbPassword );
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		File     pdffile1      ; 
		File     pdffile3 ;

		pdffile3 = new File(pdfDirectory) ;
		pdffile1 = new File(naziv_liste) ;

		try {
			// Creates a new empty file whose name is the prefix plus a unique number plus ".pdf",
			// so earlier reports are not overwritten.
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);

			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Settings values are read before citaj_logo so that a matching tlogo row can replace
		// them; logoposXr and logoposYr come only from the settings.
		logoFile   = IniXml.opcije.get("logoFile", "N/A");
		logoX      = IniXml.opcije.get("logoX", "N/A");
		logoY      = IniXml.opcije.get("logoY", "N/A");
		logoposX   = IniXml.opcije.get("logoposX", "N/A");
		logoposY   = IniXml.opcije.get("logoposY", "N/A");
		logoposXr  = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr  = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset  = IniXml.opcije.get("logoOfset", "N/A");

		// Needs con, w_poduzece and w_trgovina, which are set above.
		citaj_logo();
		
		// When neither the settings nor tlogo give a number, "N/A" reaches parseFloat and the
		// NumberFormatException escapes main, because this line is outside any try.
		F_logoOfset = Float.parseFloat(logoOfset) ;

		try {
			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate() , 26, 26, 25, 25);

			writer =  PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The events are registered before open so that onOpenDocument runs and creates the
			// footer template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);


			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Vt.java ver. 1.04");
			document.addSubject("Veterinarska evidencija");

			// Content can only be added between open and close; close triggers onCloseDocument,
			// which writes the total page count.
			document.open();
			Report0(args);
			document.close();
			
			try {
				con.close();
			}
			catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf ;

			// The finished file's path is passed to Fun.run as a one-element array.
			Fun.run(ppp);

		}
		catch(Exception e){
			e.printStackTrace();
		}

	}


	/** Report0 method. */
	private void Report0(
			String[]  args
	) {

		try {

			PreparedStatement stmt ;

			w_poduzece =	args[0];
			w_nivo     =	args[1]; 
			w_skladiste=	args[2];
			w_trgovina =	args[3];
			w_godina   =	args[4];
			w_status   =	args[5];
			w_operater =	args[6];

			// args[6] and args[7] are the date bounds as day, month and year at fixed positions;
			// args[8] and args[9] bound sifskla.
			String wdatumod = args[6];
			String wdatumdo = args[7];
			String wsifsklaod = args[8];
			String wsifsklado = args[9];
			
			Fun.MyDebug( "----" + wdatumod ) ;
			Fun.MyDebug( "----" + wdatumdo ) ;
			
			String ddd = wdatumod; 
			// Reads characters 0–1 as the day, 3–4 as the month and everything from 6 on as the
			// year, so the separator characters are ignored; the month is reduced by 1 because
			// GregorianCalendar counts months from 0.
			String dday = ddd.substring(0,2) ;
			String dmonth = ddd.substring(3,5) ;
			String dyear = ddd.substring(6) ;
			GregorianCalendar gc = new GregorianCalendar( Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday) );
			Date w_datumod = new Date() ;
			// The resulting time is local midnight of that day.
			w_datumod.setTime( gc.getTimeInMillis() );

			ddd = wdatumdo; 
			dday = ddd.substring(0,2) ;
			dmonth = ddd.substring(3,5) ;
			dyear = ddd.substring(6) ;
			gc = new GregorianCalendar( Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday) );
			Date w_datumdo = new Date() ;
			w_datumdo.setTime( gc.getTimeInMillis() );

			// Cp1250 encoding with embedding enabled, so letters outside Latin-1 in the data are
			// drawn with the font from fontpath.
			BaseFont wtimes =  BaseFont.createFont(fontpath,"Cp1250",true);

			Font cour10 = new Font(wtimes, 8);
			cour10.setStyle(Font.BOLD);
    		
			// The nested CASE picks the first of the three slots whose group code is 25 and
			// returns that slot's kom text; the ordering by date, document number and line sets
			// the running number.
			String strsql =  
				"select "+
				"         t1.datizd ,  "+
				"         t1.brojizd ,  "+
				"         t2.brstaiz ,  "+
				"         t1.sifskla ,  "+
				"         t1.sifpart,  "+
				"         t1.vlapart,  "+
				" case when (t2.sifrogr1=25) then t2.sifrogr1  "+
				" else  case when (t2.sifrogr2=25) then t2.sifrogr2  "+
				" else  case when (t2.sifrogr3=25) then t2.sifrogr3 "+
				"  end    end end  "+
				" as sifrogr,  "+
				" case when (t2.sifrogr1=25) then t2.kom1 "+ 
				" else  case when (t2.sifrogr2=25) then t2.kom2 "+ 
				" else  case when (t2.sifrogr3=25) then t2.kom3 "+ 
				" end end end as kom  "+
				" from tnalgla_vp t1, tnalsta_vp t2,tpartner t3 "+
				"where t1.poduzece  = ? and "+
				"       t1.poduzece  = t2.poduzece and  "+

				"       t1.sifskla   = t2.sifskla  and  "+
				"       t1.godizd    = t2.godizd   and "+
				"       t1.godizd    = ?   and "+
				"       t1.brojizd   = t2.brojizd  and  "+
				"       t1.poduzece  = t3.poduzece and  "+
				"       t1.sifpart   = t3.sifpart  and    "+
				"       t1.datizd    between ? and ?  and "+
				" ( t2.sifrogr1 = 25  or t2.sifrogr2 = 25  or t2.sifrogr3 = 25 ) and"+
				"       t1.sifskla     between ? and ? "+
				" order by  t1.datizd , t1.brojizd, t2.brstaiz" ;

			stmt = con.prepareStatement(strsql);
        		        	        	
			// Parameters follow the placeholders: company, year, date range, then the sifskla
			// range bound as strings; BETWEEN includes both ends.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setDate(3, new java.sql.Date(w_datumod.getTime()) );
			stmt.setDate(4, new java.sql.Date(w_datumdo.getTime()) );
			stmt.setString(5, wsifsklaod);
			stmt.setString(6, wsifsklado);

			Fun.MyDebug(stmt.toString() );
			ResultSet rs = stmt.executeQuery() ;  

			// Formats the running number as a plain integer without grouping.
			DecimalFormat f_redni= new DecimalFormat("####0");

			// Runs before the first row so that page 1 has a header even when the query returns
			// nothing.
			PageHead(args) ;

			Cell cell=null; 

			Table datatable = null; 

			boolean prvi_prolaz = true ;
			w_ofset = 4 ;
			int redni_broj=0;
			
			// Used only as mutable text holders; the row and column sizes have no effect on
			// parsing.
			w_komentar = new JTextArea(2, 50);
			w_komentar.setText(" ");
			w_polje1 = new JTextArea(2, 50);
			w_polje1.setText(" ");
			
			String s_4 = "";
			String s_5 = "";
			String s_6 = "";
			String s_7 = "";
			String s_8 = "";
			String s_9 = "";
			
			// Labels are read once and reused for every row.
			read_komentar();
			
			while ( rs.next() ) {
				
    			// Cleared so that a value from the previous row cannot carry over.
    			w_polje1.setText(" ");
				
				if ( prvi_prolaz ){
					prvi_prolaz = false ;
				}

				redni_broj++ ;
			
				// Each row is a separate table so fitsPage can test it on its own.
				datatable = getTable();
				datatable.setOffset(w_ofset) ;

 			    cell = new Cell( new Phrase( f_redni.format(redni_broj) , cour10)); 
 			    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
	 		    datatable.addCell(cell);

	 		    w_sifpart = Fun.myGetInt(rs,"sifpart") ;
				
				// Overwrites the shared partner fields before the cells below read them.
				citaj_partnera(w_sifpart) ;
				
				String s_kom = rs.getString("kom");
				// A null kom becomes empty, and every column value then comes out empty.
				w_komentar.setText( s_kom == null ? "" : s_kom.trim());

				// The order of these calls matters, because each call shortens w_komentar to the
				// text that starts at its end label. Column 4 gets the lab_1 value; column 5 gets
				// lab_2 to lab_4; column 6 gets lab_5; column 7 gets lab_6 and lab_7; column 8
				// gets lab_8 and lab_9; column 9 gets lab_10 and lab_11, joined by line breaks.
				Puni_polja(w_komentar, lab_1,lab_2,w_polje1 ) ;
				s_4 = (w_polje1.getText()).trim();
						           	
				Puni_polja(w_komentar, lab_2,lab_3,w_polje1 ) ;
				s_5 = (w_polje1.getText()).trim();
				
				Puni_polja(w_komentar, lab_3,lab_4,w_polje1 ) ;
				s_5 = s_5 + "\n" + (w_polje1.getText()).trim();                                                   

				Puni_polja(w_komentar, lab_4,lab_5,w_polje1 ) ;
				s_5 = s_5 + "\n" + (w_polje1.getText()).trim();
						
				Puni_polja(w_komentar, lab_5,lab_6,w_polje1 ) ;
				s_6 = w_polje1.getText().trim();

				Puni_polja(w_komentar, lab_6,lab_7,w_polje1 ) ;
				s_7 = w_polje1.getText().trim();
				
				Puni_polja(w_komentar, lab_7,lab_8,w_polje1 ) ;
				s_7 = s_7 + "\n" + (w_polje1.getText()).trim();
				
				Puni_polja(w_komentar, lab_8,lab_9,w_polje1 ) ;
				s_8 = w_polje1.getText().trim();
				
				Puni_polja(w_komentar, lab_9,lab_10,w_polje1 ) ;
				s_8 = s_8 + "\n" + (w_polje1.getText()).trim();

				Puni_polja(w_komentar, lab_10,lab_11,w_polje1 ) ;
				s_9 = w_polje1.getText().trim();
				
				// The empty end label makes Puni_polja take everything left as the final value.
				Puni_polja(w_komentar, lab_11,""    ,w_polje1 ) ;
				s_9 = s_9 + "\n" + (w_polje1.getText()).trim();
				
				cell = new Cell(new Phrase(w_nazpart1+"\n"+w_nazpart2, cour10));
      			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      			cell.setBorder(Rectangle.BOX);
	        		datatable.addCell(cell);

	    		cell = new Cell(new Phrase(w_ulpart+"\n" + w_mjepart+" "+w_nazmje, cour10));
	    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    		cell.setBorder(Rectangle.BOX);
	    		cell.setColspan(1);
        		datatable.addCell(cell);

				cell = new Cell(new Phrase( s_4 , cour10));  
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
      			datatable.addCell(cell);
	   	
				cell = new Cell(new Phrase( s_5 , cour10)); 
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
      			datatable.addCell(cell);

				cell = new Cell(new Phrase( s_6 , cour10)); 
        		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        		cell.setBorder(Rectangle.BOX);
	   			datatable.addCell(cell);

				cell = new Cell(new Phrase( s_7 , cour10));  
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
      			datatable.addCell(cell);

				cell = new Cell(new Phrase( s_8 , cour10));  
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
      			datatable.addCell(cell);

				// Puts the store code and document number in parentheses on the first line of
				// column 9, for example "( 12 / 345 )".
				s_9 = "( "+(Fun.myGetString(rs, "sifskla" )).trim()+" / "+(Fun.myGetString(rs, "brojizd" )).trim()+" ) "+"\n" + s_9  ;
				
				cell = new Cell(new Phrase( s_9 , cour10));  
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
	      		datatable.addCell(cell);

				// When the row will not fit, a new page is started and its header is drawn first,
				// so the row lands under a fresh header.
				if (!writer.fitsPage(datatable, 4) ){
					document.newPage();
					PageHead(args);
				}

		 		document.add( datatable );
			} 
	   		
			// These are closed only when no exception was raised.
			rs.close();
			stmt.close();

	 	}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static so that PageHead and Report0 use the same document and writer that main created.
	 */
	static Document document = null;
	static PdfWriter writer  ;
	/**
	 * Single full-width column with no borders, used for the title lines.
	 */
	private Table getTableNaslov() 
    throws BadElementException, DocumentException {
		//  Create table with this number of columns
    	Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		
		float[] headerwidths = {100};
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Shared by the header rows and the data rows so their nine columns line up; the widths are
	 * relative shares, and they add up to 97.
	 */
	private Table getTable() 
    throws BadElementException, DocumentException {
		//  Create table with this number of columns
    	Table datatable = new Table(9);
		datatable.setPadding(-5);
		datatable.setSpacing(10);
		
		float[] headerwidths = {5,16,15,11,11,6,11,11,11};
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

    /**
     * Draws the logo at an absolute position, adds the title tables, then the column-heading row
     * and a row numbered 1–9.
     */
    private void PageHead(
    		String[] args
    ) {

		try {

			BaseFont wtimes =  BaseFont.createFont(fontpath,"Cp1250",true);
			
			Font cour12b = new Font(wtimes, 8); 
			cour12b.setStyle(Font.BOLD);
    		
			Font cour_naslov_b = new Font(wtimes, 16); 
			cour_naslov_b.setStyle(Font.BOLD);
			
			PdfContentByte cb = writer.getDirectContent();
    		
			// Fallback logo box and position; parsing runs in order, so a failure keeps the values
			// already parsed and defaults for the rest.
			float a = 100;
			float b = 50;
			float x = 400 ;
			float y = 790 ;
    		
			try{
				a = Float.parseFloat(logoX) ;
				b = Float.parseFloat(logoY) ;
				x = Float.parseFloat(logoposX) ;
				y = Float.parseFloat(logoposY) ;
			}
			catch (Exception e){
				e.printStackTrace();
			}
    		
			// If the image cannot be loaded, the catch below skips the whole header, including the
			// titles and heading rows.
			Image jpeg = Image.getInstance(logoFile);
			// Scales the logo to fit inside a by b points, keeping its aspect ratio.
			jpeg.scaleToFit(a,b);
			// Draws on the direct content at absolute coordinates x, y, outside the flow of
			// tables.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,y );

			String w_tekst = "";
			
			Table tablenaslov = getTableNaslov();

			// The period shown is the raw args[6] and args[7] text.
			w_tekst = "NEWCASTEL " +"   za period od "+args[6]+ " do " +args[7] ;

			Cell cellnaslov = new Cell( new Phrase(w_tekst ,cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			// Sets the distance of the title from the top using the configured or tlogo offset.
			tablenaslov.setOffset(F_logoOfset);
			document.add( tablenaslov );

            tablenaslov = getTableNaslov();
			w_tekst = "Obrazac 2f" ;
			cellnaslov = new Cell( new Phrase(w_tekst  ,cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);

			// The negative offset pulls this right-aligned table up onto the line of the centered
			// title.
			tablenaslov.setOffset(-30);
			document.add( tablenaslov );
	
			Table zagtable1 = getTable();
			zagtable1.setOffset(10);

			Cell cellz = null ;

			cellz = new Cell(new Phrase("Red.\nbroj",cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Vlasnik ili posjednik\n\u017eivotinja",cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Mjesto i adresa \nvlasnika-posjednika n\u017eivotinje"  
			,cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Veterinarski\nkontr. broj\nodobrenog \nobjekta" 
			,cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj vrsta i\nkategorija\ncijepljene peradi" 
			,cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum\ncijepljenja" 
			,cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Podrijetlo i \nvrsta cijepiva \ndatum proizvodnje" 
			,cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Rok,valjanost i serija\nkontrolni broj cjepiva" 
			,cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Kontrola imuniteta\nDatum i rezultat\nkontrole" 
			,cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
	
			// Second heading row, which numbers the nine columns.
			zagtable1 = getTable();
			zagtable1.setOffset(4);
			
			cellz = null ; 

			cellz = new Cell(new Phrase( "1" ,cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "2" ,cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "3" ,cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "4" ,cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "5" ,cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "6" ,cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "7" ,cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "8" ,cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( "9" ,cour12b) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment  (Element.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Footer handler; the template lets the total page count, known only at close, appear on every
	 * page.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte        cb;
		PdfTemplate           template;
		BaseFont              bf = null ;

		/**
		 * Exceptions are swallowed, so if font creation fails, bf and template stay null and the
		 * footer calls fail later.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
			    bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
			    cb = writer.getDirectContent();
			    template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (java.io.IOException ioe) {
			}
		}

		/**
		 * Draws a 4-point label near the bottom left and "Strana N  /  " right-aligned so it ends
		 * at x 794, then places the template at that same point so the total follows the slash.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Acme Soft" ;
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);	

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  "	;

		    cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);

			cb.endText();
			// The total page count is written into this template when the document closes
			cb.addTemplate(template, 794, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page, so for three pages it
			// returns 4 and "3" is written.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	} 

	/**
	 * Replaces the logo settings with the first tlogo row for the company and w_trgovina; with no
	 * row, the settings values remain. The logo file path is built relative to "resources/", and
	 * the method returns true in every case.
	 */
	private boolean citaj_logo() {
	    try{

    		String sql = "" ;

    		sql = 
	        	    " select *   "+
	        	    " from tlogo "+
	        	    " where poduzece = ? and "+
	        	    "   oj       = ?";
	        Fun.MyDebug(sql) ;
    		
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_poduzece.trim());
	        stmt_read.setString(2, w_trgovina.trim());

	        ResultSet rs = stmt_read.executeQuery(); 

	        if (rs.next()) {
            	// A null column throws here, which leaves the fields already assigned with
            	// database values and the rest with settings values.
            	logoFile  = "resources/" + rs.getString("fileshort").trim() ;
            	logoX     =   (rs.getString("logoxs") ).trim() ;
            	logoY     =   (rs.getString("logoys") ).trim() ;
            	logoposX  =   (rs.getString("logoposxls") ).trim() ;
            	logoposY  =   (rs.getString("logoposyls") ).trim() ;
            	logoOfset =   (rs.getString("logoofsets") ).trim() ;
        	}
        	
	        rs.close();
	        stmt_read.close();
	      
	    }
	    catch (Exception sqle){
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    }

     	return true;
	}

	/**
	 * Loads the partner's name, street, place code and place name; partners without a matching
	 * tmjesto row return no row. The method returns true in every case.
	 */
	private boolean citaj_partnera(int sifpart) {
	    try{
	    	
    		String sql = "" ;

    		sql = "select t1.poduzece,        "+
    		      " t1.nazpart1,        "+
    		      " t1.nazpart2,        "+
    		      " t1.ulpart  ,        "+
    		      " t1.sifmje  ,        "+
    		      " t1.oib     ,        "+
    		      " t2.nazmje     "+
    		      " from tpartner t1, tmjesto t2  "+
    		      " where t1.poduzece = ? and "+
    		      "   t1.sifpart =  ? and "+
    		      "   t1.sifmje =  t2.sifmje " +
    		      " order by t1.sifpart" ;


	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_poduzece.trim());
	        stmt_read.setInt(2, sifpart);

	        ResultSet rs = stmt_read.executeQuery(); 
            
	        // Reset to a single space before reading, so a missing partner or a failed read shows
	        // blank cells.
	        w_nazpart1= " "    ;
	        w_nazpart2= " "    ;
	        w_ulpart  = " "    ;
	        w_mjepart = " "    ;
	        w_nazmje  = " "    ;
	        w_oib     = " "    ;
            
	        if (rs.next()) {
	        	
			  	try {
				   	w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim() ;
				   	w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim() ;
	        		w_ulpart   = Fun.myGetString(rs, "ulpart")  .trim() ;
	        		// If a read throws, the catch leaves the fields not yet read at their defaults.
	        		w_mjepart  = Fun.myGetString(rs, "sifmje") .trim() ;
	        		w_nazmje   = Fun.myGetString(rs, "nazmje")  .trim() ;
	        		w_oib      = Fun.myGetString(rs, "oib")     .trim() ;
				}
				catch (Exception e) {
				}

	       	}
	        else {
	        	w_nazpart1= " "    ;
	        	w_nazpart2= " "    ;
	        	w_ulpart  = " "    ;
	        	w_mjepart = " "    ;
	        	w_nazmje  = " "    ;
	        	w_oib     = " "    ;
	      	}
            
            rs.close();
	        stmt_read.close();
	      
        }
      
	    catch (Exception sqle){
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
	    }
      	return true;
	}

	// Puts the text following label lab1 (up to label lab2) into w_polje1 and leaves the remainder in w_koment.
	public void Puni_polja(JTextArea w_koment, String lab1, String lab2, JTextArea w_polje1  ) {

		String s_komentar = "" ;
		int pozicija = 0;
		int pozicija1 = 0;
		int pozicija2 = 0;
		String w_right = "" ;
		String w_right1 = "" ;
		String w_right2 = "" ;

		try {
			s_komentar = w_koment.getText();
			// Searches for lab1 and skips one character past the match, then skips past the first
			// colon. Tracing "A: val1, B: y" with lab1 "A" and lab2 "B": the remainder is " val1,
			// B: y", and "B" is found at 7. If lab1 is missing, indexOf gives -1 and the search
			// starts at the beginning of the text.
			pozicija = s_komentar.indexOf(lab1.trim())  ;
			w_right = s_komentar.substring(pozicija + 1, s_komentar.length());
			
			// With no colon, indexOf gives -1 and the whole remainder is kept.
			pozicija1 = w_right.indexOf(":")  ;
			w_right1 = w_right.substring(pozicija1+1) ;
			
		    w_koment.setText(w_right1 );
			
			pozicija2 = w_right1.indexOf(lab2.trim())  ;
			
			// A match at position 0 means the next label starts the remaining text, or lab2 is
			// empty, as in the last call with "", which always matches at 0; with no match the
			// next label is missing. The whole remainder is then the value and the comment is
			// cleared.
			if ( pozicija2 <= 0 ) {
			    w_polje1.setText("");
				w_right2 = w_right1.trim() ;
				if ( w_right2.trim().compareTo("") != 0 ){
					w_polje1.setText(w_right2);
				}			 		
				w_koment.setText("");
				return ;
			}

			w_polje1.setText("");
			// Takes the text between the colon and the next label, dropping its first character
			// and the two characters before the label; if the value is shorter than that, it is
			// empty.
			w_right2 = w_right1.substring(1,Math.max(1,pozicija2-2)) ;
			if ( w_right2.trim().compareTo("") != 0 ){
				w_polje1.setText(w_right2) ;
			}
			// The text from the next label onward becomes the comment, so the following call finds
			// that label at position 0; in the trace, this is "B: y".
			w_right1 = w_right1.substring(pozicija2) ;
			
			if ( w_right1.trim().compareTo("") != 0 ){
				w_koment.setText(w_right1) ;
			}				 				

		} catch (Exception e) {
		}
	}

	/**
	 * Reads up to eleven opis values for program VET-25 in redni order into lab_1 to lab_11; with
	 * fewer rows, the remaining labels keep their earlier values. Returns true in every case.
	 */
	private boolean read_komentar() {
		try {

			String sql = "" ;

			sql = " select  poduzece   ,  program    ,  redni      ,  opis       ,  brredova   ,  vrijednost "+
			"     from tkomentar where      poduzece = ? and program  = 'VET-25'" +
			" order by poduzece,program,redni" ;

			Fun.MyDebug("sql" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery(); 

			if (rs.next()) {
				lab_1 = (Fun.myGetString(rs, "opis")).trim();
				Fun.MyDebug(lab_1);
			}
			if (rs.next() ) {
				lab_2 = (Fun.myGetString(rs, "opis")).trim();
				Fun.MyDebug(lab_2);
			}
			if (rs.next()) {
				lab_3 = (Fun.myGetString(rs, "opis")).trim();
				Fun.MyDebug(lab_3);
			}
			if (rs.next()) {
				lab_4 = (Fun.myGetString(rs, "opis")).trim();
				Fun.MyDebug(lab_4);
			}
			if (rs.next() ) {
				lab_5 = (Fun.myGetString(rs, "opis")).trim();
				Fun.MyDebug(lab_5);
			}
			if (rs.next() ) {
				lab_6 = (Fun.myGetString(rs, "opis")).trim();
				Fun.MyDebug(lab_6);
			}
			if (rs.next() ) {
				lab_7 = (Fun.myGetString(rs, "opis")).trim();
				Fun.MyDebug(lab_7);
			}
			if (rs.next()) {
				lab_8 = (Fun.myGetString(rs, "opis")).trim();
				Fun.MyDebug(lab_8);
			}
			if (rs.next() ) {
				lab_9 = (Fun.myGetString(rs, "opis")).trim();
				Fun.MyDebug(lab_9);
			}
			if (rs.next() ) {
				lab_10 = (Fun.myGetString(rs, "opis")).trim();
				Fun.MyDebug(lab_10);
			}
			if (rs.next() ) {
				lab_11 = (Fun.myGetString(rs, "opis")).trim();
				Fun.MyDebug(lab_11);
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	String FormatDouble(
			double val
	){
		String siz = "";
		// The trimmed RFormat result has every "." removed; the dot is escaped because replaceAll
		// takes a regular expression.
		siz =  RFormat.RFormat(val, 0, 18 ).trim();
		siz = siz.replaceAll("\\.","");
		return siz;
	}

}
