/*
 * Builds a PDF listing of one company's employees, each followed by their family members and their
 * age in whole years at a given end date. main reads seven arguments and the IniXml settings,
 * creates a temporary PDF file in pdfDirectory and sets up the static document and writer, then
 * calls Report0, which needs eleven arguments. Report0 opens the JDBC connection in con, which
 * citaj_vlasnika also uses, so it must exist before any owner heading is printed. For each
 * employee it writes a data row, runs a second query for family rows, and then draws a separator
 * line. PageHead repeats the title and column headers on each new page, and when args[7] is "1"
 * the rows are grouped per owning unit with a page break between groups.
 */
package hr.obradex.od.od50p01;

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

import hr.obradex.util.DateDiff;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Od50p30_1 {
	/**
	 * Static, so every instance and every helper writes into the one document that main opens and
	 * closes.
	 */
	static Document document = null;
	static PdfWriter writer;

	// variable
	public String databaseDirectory ="";
	/**
	 * Starts as pdfDirectory + naziv_liste + ".pdf" and is replaced by the temp file's canonical
	 * path; if createTempFile fails, the first form is kept and written to.
	 */
	public String sNameOfPdf ="";
	public String acrobatpath ="";
	public String pdfDirectory =""; 
	public String dbDriver ="" ;
	public String dbUrl ="";
	public String dbUser = "";
	public String dbPassword ="";
	public String logoFile ="" ;
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY ="";
	public String logoposXr ="";
	public String logoposYr ="";
	public String logoOfset = "";

	public String fontpath = "";
	public String dateFormat = "";
	
	/**
	 * Vertical offset given to every title table from getTableNaslov, parsed from the logoOfset
	 * setting so the first title clears the logo.
	 */
	public float F_logoOfset =0;

	/**
	 * Opened in Report0 and closed in main; citaj_vlasnika reads through it while Report0 is still
	 * running.
	 */
	public Connection con ;
	
	/**
	 * Used both as the temp file name prefix and as the fallback PDF name.
	 */
	public String naziv_liste ="Članovi obitelji radnika";

	// -------------------------------------------------------------------
	public String w_poduzece ="0";
	public String w_nivo ="0";
	public String w_skladiste ="0";
	public String w_trgovina ="0";
	public String w_godina ="0";
	public String w_status ="0";
	public String w_operater ="0";
	public String w_tekst_uvjet = "";


	/**
	 * Read and cleared only by PageHead; the local of the same name in Report0 is a different
	 * variable.
	 */
	private boolean prvi_prolaz = true;
	private String wskok="0";
	
	ResultSet rs=null;
	ResultSet rs1=null;
	/**
	 * An instance method despite its name, so a caller must create the object first; args[0] to
	 * args[6] are read here, and Report0 also needs args[7] to args[10].
	 */
	public void main(String[] myArgs) {

		// --------------- Read parameters values------------------------------
		String[] args = myArgs;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		//-------IniXml---------
		try	{
			IniXml.IniXml();
		}catch(Exception ep)
		{ep.printStackTrace();}	
		//-------database connection--------
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");	
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");	
		dbUrl = IniXml.opcije.get("dbUrl","N/A");	
		dbUser = IniXml.opcije.get("dbUser","N/A");		
		dbPassword = IniXml.opcije.get("dbPassword","N/A");	
		//-----------------------------------------
		sNameOfPdf = pdfDirectory +naziv_liste + ".pdf";
//		---------create temporaly file----------------------------
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try
		{
			// createTempFile adds a unique suffix between the prefix and ".pdf", so repeated runs
			// do not overwrite each other's output.
			pdffile1 =  File.createTempFile(naziv_liste, ".pdf" , pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}catch(Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
//		 ----------------------------------------------------------
		//-------------Image logo-----------------------------------
		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoposXr = IniXml.opcije.get("logoposXr","N/A");
		logoposYr = IniXml.opcije.get("logoposYr","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath =IniXml.opcije.get("fontpath", "N/A");
		dateFormat =IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// This parse is outside any try: a missing logoOfset leaves "N/A", and the
		// NumberFormatException leaves main before the document is created.
		F_logoOfset  = Float.parseFloat(logoOfset);
		 
		//----------------------------------------------------------	

		try {
			// A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, (new FileOutputStream(
					sNameOfPdf)));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page event helper is attached before document.open so it is in place for the
			// first page.
			writer.setPageEvent(events);
			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Godine starosti radnika");
			// -------------------------------------------------------------------------------------
			document.open();
			Report0(args);
			// Closing the document before Fun.run is what finishes the file whose path is handed
			// to it.
			document.close();
			try {
				// If Report0 failed before connecting, con is still null and the resulting
				// exception is caught and printed here.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			//---------Fun.run---------------------------------------
			String[] ppp = {sNameOfPdf };
			Fun.run(ppp);
			//--------------------------------------------------------
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// *****************************************************************************************************
	private void Report0(String[] myArgs) {
		// Any exception inside aborts the rest of the report; rows already added stay in the
		// document, which main still closes.
		try {
			String[] args = myArgs;
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			
			//
			String woj = args[7];
			String w_filter = args[8];
			String w_sort = args[9];
			String wdatumdo = args[10];
			Date w_datum_kraj = null;
			String w_order_by1 = "";
			String w_order_by ="";
			
			// "2" lists the active employees and "3" the departed ones, under the heading
			// "Otišli"; "1" and any other value list all employees.
			if( w_filter.compareTo("1")==0)
				w_filter = ""; // svi radnici
			else if( w_filter.compareTo("2")==0)
				w_filter = " and t1.statusr <> 0 "; // samo aktivni
			else if( w_filter.compareTo("3")==0)
				w_filter = " and t1.statusr = 0 "; // samo otišli
			else
				w_filter = "";
			// w_sort must be "1", "2" or "3"; it selects employee code, surname or birth date as
			// the sort column.
			if( w_sort.compareTo("1")==0)
				w_order_by1 = " t1.sifrad  ";
			if( w_sort.compareTo("2")==0)
				w_order_by1 = " t1.prezime ";
			if( w_sort.compareTo("3")==0)
				w_order_by1 = " t1.datrodj ";
			// With woj "1", t2.vlasnik is sorted first so each owner's rows are contiguous, which
			// the group-break test in the row loop depends on.
			if( woj.compareTo("1")==0)			
				w_order_by="order by t2.vlasnik ,"+w_order_by1;
			else
				w_order_by=" order by "+w_order_by1;
			
			
			String strsql = "";
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// A failed connection is only printed; con stays null and the first
				// prepareStatement throws into the outer catch.
				con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
			} 
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				}
			
			// The font is loaded from fontpath with Cp1250 encoding and embedded, so the Croatian
			// letters in the labels render; data rows use 8 points.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
			//----Logo---------------------
			PdfContentByte cb = writer.getDirectContent();
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			// The four values are parsed in order, so if logoY fails, a already holds logoX while
			// b, x and y keep their defaults.
			try
			{
			a = Float.parseFloat(logoX);
			b = Float.parseFloat( logoY);
			x = Float.parseFloat( logoposX);
			y = Float.parseFloat( logoposY);
			}catch(Exception e)
			{e.printStackTrace();}
			Image jpeg = Image.getInstance(logoFile); 
			// scaleToFit keeps the aspect ratio: a 400 x 100 image scaled to fit 100 x 50 becomes
			// 100 x 25.
			jpeg.scaleToFit(a, b);
			// Drawn on the direct content with its lower-left corner at (x, y) points from the
			// page's lower-left corner, outside the flow of tables; Report0 runs once, so only the
			// first page gets the logo.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
			x, y); // jako bitno x,y
			//-----------------------------------------------------
			// --------------------------------------
	/*--------------select-----------------------------------------------*/
	strsql =			
			"select t1.sifrad  , "+
			"       t1.prezime     , "+ 
			"       t1.ime  , "+      
			"       t1.oib , "+
			"       t1.mjezad , "+ 
			"        t1.datrodj,"+
			"       to_char(t1.datrodj ,'dd-MM-yyyy') as datrodj_p,"+
			"       to_char(t1.datrodj ,'yyyy') as datr_g,"+
			"       t2.vlasnik "+
			"  from tradniko t1 left join torgjed  t2 on "+  
			"                                                                 t1.poduzece  = t2.poduzece and "+  
			"                                      t1.mjezad    = t2.siforgj "+  
		   	"      where t1.poduzece  = ? "+
			"       and  t2.nivoorg = 50 "+ w_filter +
			 w_order_by ;
	// Only the company is a bound parameter; the filter and ORDER BY text are built above and
	// concatenated in. The condition t2.nivoorg = 50 keeps only employees whose mjezad matches a
	// level-50 unit of the same company.
	PreparedStatement stmt = con.prepareStatement(strsql); 
	stmt.setString(1, w_poduzece);
			
			rs = stmt.executeQuery();
	
			int w_sifrad ; 
			String w_prezime ="";  
			String w_ime = "";   
			long w_oib =0;		
			
			String wd_prezime ="";  
			String wd_ime = "";   
			String wd_srodstvo ="";
			long wd_oib =0;		
			String wd_datrodj ="";	
			
			Date w_datrodj = null;			
			String w_datrodj_p = "";
			
			double w_godine_s = 0;
			double w_prosjek=0;
			double w_prosjek_s=0;
			
			int w_vlasnik = 0;
			// w_redbr_r is the row number printed in the first column and restarts with each owner
			// group; w_redbr_r_s keeps counting across groups.
			int w_redbr_r = 0;
			int w_redbr_r_s = 0;
			
			DateDiff starost = new  DateDiff();
			// Pads the OIB to eleven digits, for example 1234 prints as 00000001234.
			DecimalFormat foib  = new DecimalFormat ("00000000000");
			
			String stdateFormat ="dd.MM.yyyy"; 	
			// The end date in args[10] must be dd.MM.yyyy; a parse failure is swallowed and leaves
			// w_datum_kraj null, so ages fall back to the day-count path below.
			SimpleDateFormat df = new SimpleDateFormat(stdateFormat);
			//------------------------
			try
				{w_datum_kraj = df.parse(wdatumdo); }
				catch(Exception e) 
				{  }
			// On this first call the field prvi_prolaz is still true, so the title keeps
			// F_logoOfset and sits below the logo.
			PageHead(myArgs);	
			Cell cell= null;
			Table datatable = null;
			
			int old_vlasnik=0;
			// Tracks only whether the first owner group has been seen. Because old_vlasnik starts
			// at 0, a first row whose owner is 0 prints no owner heading.
			boolean prvi_prolaz = true;
			while(rs.next()) 	{
				
				w_sifrad 		= Fun.myGetInt(rs, "sifrad") ;
				w_prezime 		= Fun.myGetString(rs, "prezime");    
				w_ime 			= Fun.myGetString(rs, "ime");       
				w_oib 			=  Fun.myGetLong(rs, "oib");	
				w_datrodj = Fun.myGetDate(rs, "datrodj");
				
				starost.recalc(w_datrodj, w_datum_kraj);
				// Years are days divided by 365.25, averaging in leap years. When both dates are
				// known, whole years are counted from the calendar dates instead.
				w_godine_s =  starost.getDaysBetween()/365.25;
				
				// For example, 12000 days / 365.25 is about 32.85, which floors to 32.
				int w_godine_trunc = (int) Math.floor(w_godine_s);
				if (w_datrodj != null && w_datum_kraj != null)
					w_godine_trunc = punih_godina(w_datrodj, w_datum_kraj);
				
				
	
				w_vlasnik 		= Fun.myGetInt(rs, "vlasnik") ;
					
				w_datrodj_p		= Fun.myGetString(rs, "datrodj_p");
				
				
				// ispis novog vlasnika
				if( woj.compareTo("1")==0)	{ // vlasnik
					// The first group's heading goes on the current page; each later group starts
					// a new page with the full page heading and resets the per-group sum and row
					// number.
					if(  w_vlasnik !=  old_vlasnik) { // novi vlasnik 
						if ( prvi_prolaz) { // prvi prolaz
							prvi_prolaz =false;
							ispisi_zaglavlje_novi_vlasnik( w_vlasnik,  myArgs)	;
							old_vlasnik = w_vlasnik;
						}
						else {
							// newline
							document.newPage();
							PageHead(myArgs);	
							ispisi_zaglavlje_novi_vlasnik( w_vlasnik,  myArgs)	;
							old_vlasnik = w_vlasnik;
							w_prosjek = 0;
							w_redbr_r =0;
						}
					}
				}
				// nastavljam ispis
				
				w_prosjek =w_prosjek + w_godine_trunc;
				w_prosjek_s = w_prosjek_s + w_godine_trunc;
				w_redbr_r ++;
				w_redbr_r_s++;
				
				 // Each row is its own small table, so fitsPage can test it alone and a page break
				 // never splits a row from the repeated headers; offset -5 pulls it close to the
				 // row above.
				 datatable = getTable();
				 datatable.setOffset(-5);
			

				cell = new Cell(new Phrase("" + w_redbr_r ,cour10));
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("" + w_sifrad, cour10));
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				datatable.addCell(cell);

	
				cell = new Cell(new Phrase(w_prezime.trim() + " " + w_ime.trim() , cour10));
				cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
				datatable.addCell(cell);
	
				// The relationship column stays blank for the employee and is filled only on
				// family rows.
				cell = new Cell(new Phrase(" " , cour10));
				cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);	
				datatable.addCell(cell);
	
				cell = new Cell(new Phrase(  foib.format(w_oib) , cour10));
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase( w_datrodj_p , cour10));
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase( w_godine_trunc + "" , cour10));
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("" , cour10));
				cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// fitsPage is checked with a 15-point margin; when the row does not fit, a new
				// page with the repeated title and column headers comes first.
				if (!writer.fitsPage(datatable,15f)) 
				   {  
					 document.newPage();
					 PageHead(myArgs);
				   }
				 
				 document.add(datatable);
					//-------------clanovi obitelji u seq select
					String sql = 
							"select prezime     , "+ 
							"       ime  , "+      
							"       srodstvo , "+  
							"       oib , "+       
							"       to_char(datrod ,'dd-MM-yyyy') as datrodj_d"+
							"  from tclob "+  
							"  where poduzece  = ? " + 
					        "      and sifrad = ? ";
					
					// One family query per employee, bound to the same company and this employee's
					// code; it is closed before the next employee so statements do not pile up.
					PreparedStatement stmt1 = con.prepareStatement(sql);
					stmt1.setString(1, w_poduzece);
					stmt1.setInt(2, w_sifrad);
					rs1 = stmt1.executeQuery();
					
					while(rs1.next()) 	{
						
						wd_prezime 		= Fun.myGetString(rs1,"prezime");
						wd_ime 			= Fun.myGetString(rs1,"ime");
						wd_srodstvo 	= Fun.myGetString(rs1,"srodstvo");
						wd_oib 			= Fun.myGetLong(rs1,"oib");
						wd_datrodj		= Fun.myGetString(rs1,"datrodj_d");
						
						// printati
						

						 datatable = getTable();
						  datatable.setOffset(-10);
							// The blank cell spans the row number and code columns, so family
							// names line up under the employee's name; with the trailing empty
							// cell the row has exactly seven columns.
							cell = new Cell(new Phrase("" , cour10));
							cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
							cell.setColspan(2);
							datatable.addCell(cell);
							
							cell = new Cell(new Phrase(wd_prezime.trim() + " " + wd_ime.trim() , cour10));
							cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
							datatable.addCell(cell);
							
							cell = new Cell(new Phrase(wd_srodstvo , cour10));
							cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
							datatable.addCell(cell);
							
							cell = new Cell(new Phrase(foib.format( wd_oib) , cour10));
							cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
							datatable.addCell(cell);
							
							cell = new Cell(new Phrase(wd_datrodj , cour10));
							cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
							datatable.addCell(cell);
							
							cell = new Cell(new Phrase("" , cour10));
							cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
							datatable.addCell(cell);
							
							if (!writer.fitsPage(datatable,15f)) 
							   {  
								 document.newPage();
								 PageHead(myArgs);
							   }
							 
							 document.add(datatable);
						
						
					}
					rs1.close();
					stmt1.close();
					//-------
					datatable = getTable();
					datatable.setOffset(0);
					
					cell = new Cell(new Phrase("" , cour10));
					cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
					cell.setBorder(Rectangle.BOTTOM);
					cell.setColspan(7);
					datatable.addCell(cell);
					
					if (!writer.fitsPage(datatable,15f)) 
					   {  
						document.newPage();
						 PageHead(myArgs);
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
	 * Counts whole years by calendar fields: one year is subtracted when the end month and day
	 * fall before the start month and day. Born on the 29th of February, measured 40 years later
	 * on the 28th of February, gives 39. Both dates must be non-null; the caller checks this.
	 */
	private int punih_godina(Date od, Date datKraj) {
		Calendar c1 = Calendar.getInstance();
		c1.setTime(od);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(datKraj);
		int g = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
		if (c2.get(Calendar.MONTH) < c1.get(Calendar.MONTH)
				|| (c2.get(Calendar.MONTH) == c1.get(Calendar.MONTH)
				&& c2.get(Calendar.DAY_OF_MONTH) < c1.get(Calendar.DAY_OF_MONTH)))
			g--;
		return g;
	}

	// ********************************************************************************************************
	private Table getTable() throws BadElementException, DocumentException {
		// Seven relative widths, 4:6:40:10:13:10:6 out of 89, at 105 percent of the text width;
		// column headers and data rows both use this layout, which keeps the columns aligned.
		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float headerwidths[] = {4,6,40,10,13,10,6};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return (datatable);
	}

	// ********************************************************************************************************
	private Table getTable1() throws BadElementException, DocumentException {
		// Two columns in a 70:5 ratio with the same spacing and borderless defaults as getTable.
		Table datatable = new Table(2);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float headerwidths[] = {70,5};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return (datatable);
	}

	// ********************************************************************************************************
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		// One full-width column offset by F_logoOfset; PageHead moves later title tables with
		// setOffset as needed.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return (datatable);
	}

	// ********************************************************************************************************
	private void PageHead(String[] myArgs)
	{ 
	 try
	 { 
			// The fonts are rebuilt on every call, so each new page pays for loading the font file
			// again.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Table tablenaslov = getTableNaslov();
			// prvi_prolaz here is the field, not the local of the same name in Report0. The first
			// call leaves the title at its normal offset and clears the flag; every later call
			// lifts the title to the page's top (offset 0), unless wskok is "1".
			if(prvi_prolaz == false && !wskok.equals("1"))
			{tablenaslov.setOffset(0);}
			else
			{prvi_prolaz =false;
			}
			Cell cellnaslov = new Cell(new Phrase("Godine starosti radnika", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			// ----------------------------
			tablenaslov = getTableNaslov();
		
			String  w_filter;
			String w_sort ;	
			// Reads args[8] and args[9] again for the subtitle, so the labels follow the same
			// codes as the query in Report0.
			w_filter = myArgs[8];
			w_sort = myArgs[9];
			
			if( w_filter.compareTo("1")==0)
				cellnaslov = new Cell(new Phrase("Svi radnici" , cour12));
			if( w_filter.compareTo("2")==0)
				cellnaslov = new Cell(new Phrase("Aktivni radnici" , cour12));
			if( w_filter.compareTo("3")==0)
				cellnaslov = new Cell(new Phrase("Otišli " , cour12));
			
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			
			tablenaslov.setOffset(-8);
			
			document.add(tablenaslov);
			//------------------
			if( w_sort.compareTo("1")==0)
				cellnaslov = new Cell(new Phrase("Po šifri " ,cour12));
			else
				cellnaslov = new Cell(new Phrase("Po  prezimenu " , cour12));
			
			tablenaslov = getTableNaslov();
			cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);
			
			//----------------------------
			Table zagtable1 = getTable();
			zagtable1.setOffset(5);
			Cell cellz = null;
			
			cellz = new Cell(new Phrase("Redbr" , cour10b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			// ---------------------------------------------------------------------------------------------------
			cellz = new Cell(new Phrase("Šifra" , cour10b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			// ---------------------------------------------------------------------------------------------------			
			cellz = new Cell(new Phrase("Prezime i ime " , cour10b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			// ---------------------------------------------------------------------------------------------------

			cellz = new Cell(new Phrase("Srodstvo" , cour10b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			// ---------------------------------------------------------------------------------------------------
			cellz = new Cell(new Phrase("OIB" , cour10b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			// ---------------------------------------------------------------------------------------------------
			cellz = new Cell(new Phrase("Datum  " , cour10b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			// ---------------------------------------------------------------------------------------------------
			cellz = new Cell(new Phrase("Godine\n starosti" , cour10b));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			
			//------------------------------------------
			document.add(zagtable1);
	 }catch(Exception e)
	 {e.printStackTrace();}
	}

	
	// --------ispisi_zaglavlje_novi_vlasnik----------------------
	private void ispisi_zaglavlje_novi_vlasnik( int w_vlasnik, String[] myArgs)
	{
		try{
			// Prints "Za organizacionu jedinicu" with the owner's number and name across six
			// columns, with the same page-fit check as data rows.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Table zagtable1 = getTable();
			zagtable1.setOffset(5);
			Cell cellz = null;
			
			cellz = new Cell(new Phrase("Za organizacionu jedinicu : " + w_vlasnik + " " +citaj_vlasnika(w_vlasnik) , cour12));
			cellz.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
			cellz.setColspan(6);
			zagtable1.addCell(cellz);
			
			  if (!writer.fitsPage(zagtable1,15f))  {  
					 document.newPage();
					 PageHead(myArgs);
				   }
			document.add(zagtable1);
		}catch(Exception e)
		{e.printStackTrace();}
		
	}
	//-------------
	private String citaj_vlasnika( int w_vlasnik){	
		// Looks up the level-40 unit name whose siforgj equals the owner code, within the trimmed
		// company code; it returns an empty string when no row matches or the query fails.
		String w_nazorgj ="";
		try{
		String sql="select nazorgj  from torgjed  where poduzece = ? " + 
					" and   nivoorg = 40 " +
					" and   siforgj = ? ";
		PreparedStatement stmt_read = con.prepareStatement(sql); 
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setInt(2, w_vlasnik);
		ResultSet rs = stmt_read.executeQuery();
		
		if (rs.next() ) 
			{
			 // Only the first matching row is used.
			 w_nazorgj =   Fun.myGetString(rs, 1);
			}
			rs.close();
			stmt_read.close();
			
		
		}catch(Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
		
		return w_nazorgj;
	}
}
