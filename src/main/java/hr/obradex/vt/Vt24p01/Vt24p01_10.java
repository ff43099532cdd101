/*
 * Builds a landscape A4 PDF report from database rows and hands the finished file's path to
 * Fun.run. main loads settings from IniXml, opens the JDBC connection, creates a temp file and
 * applies logo settings from citaj_logo, then Report0 queries item rows where any of three group
 * slots holds 24. Each row becomes its own nine-column table: citaj_partnera fills the partner
 * fields, and a chain of Puni_polja calls splits the row's kom text into column values by the
 * labels that read_komentar loaded. PageHead draws the logo, titles and two header rows on every
 * page. MyPageEvents adds a footer with a "page / total" counter. All methods share con, document,
 * writer and the w_ fields.
 */
package hr.obradex.vt.Vt24p01;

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
 * main is not static, so callers create an instance and call main on it. Every other method relies
 * on the con, document and writer that main sets up first.
 */
public class Vt24p01_10{
	
	/**
	 * Static, so all instances share the document and writer. Each run of main replaces both, and
	 * PageHead and Report0 write through them.
	 */
	static Document document = null;
	static PdfWriter writer;

	/**
	 * main fills these from IniXml.opcije, and each falls back to "N/A" when its key is absent.
	 * The logo values may then be overwritten by citaj_logo.
	 */
	public  String databaseDirectory = "";  
	public  String sNameOfPdf        = "";  
	public  String acrobatpath       = "";  
	public  String pdfDirectory      = "";  
	public  String dbDriver          = "";  
	public  String dbUrl             = "";  
	public  String dbUser            = "";  
	public  String dbPassword        = "";
	public  String logoFile            ="";
	public  String logoX               ="";
	public  String logoY               ="";
	public  String logoposX            ="";
	public  String logoposY            ="";
	public  String logoposXr           ="";
	public  String logoposYr           ="";
	public  String logoOfset           ="";
	public  String fontpath            ="";
	public  String potpisfontpath      ="";

	/**
	 * Parsed from logoOfset only after citaj_logo has run, so a value from the database wins over
	 * the configured one. PageHead uses it as the space above the first title line.
	 */
	public  float  F_logoOfset         = 0;


	public  Connection con;

	/**
	 * Used as the prefix of the temp PDF file, and as the fallback file name if the temp file
	 * can't be created.
	 */
	public  String     naziv_liste    = "24-IAK-";
	/**
	 * Set from args by main and again by Report0. w_poduzece binds every query, w_godina binds the
	 * year filter, and w_trgovina selects the logo row.
	 */
	public  String     w_poduzece     = "0"; 
	public  String     w_nivo         = "0"; 
	public  String     w_skladiste    = "0"; 
	public  String     w_trgovina     = "0"; 
	public  String     w_godina       = "0";
	public  String     w_status       = "0";
	public  String     w_operater     = "0";
	public  String     w_nazskla      = "" ; 
	public  int        wbrojac        = 0;
	public  int        ppppp          = 0;
	public  int        i              = 0;
	public  double     pom_calc       = 0;

	/**
	 * citaj_partnera overwrites these for each data row, resetting them to a single space before
	 * the lookup.
	 */
	public int     w_sifpart     = 0;
	public String  w_nazpart1    = "";
	public String  w_nazpart2    = "";
	public String  w_ulpart      = "";
	public String  w_mjepart     = "";
	public String  w_nazmje      = "";
	public String  w_oib         = "";


	/**
	 * Space above each data-row table. Report0 resets it to 4 before the loop.
	 */
	int    w_ofset      = 4;

	// Labele

	JTextArea w_komentar   ;
	/**
	 * Plain text holders for the parser. w_komentar keeps the part of the kom text not yet
	 * consumed, and w_polje1 receives the value taken out by the latest Puni_polja call.
	 */
	JTextArea w_polje1     ;	

	/**
	 * read_komentar fills lab_1 to lab_12 in order of tkomentar.redni. Puni_polja uses them as
	 * markers that separate the fields inside kom.
	 */
	String lab_1            ="";
	String lab_2            ="";
	String lab_3            ="";
	String lab_4            ="";
	String lab_5            ="";
	String lab_6            ="";
	String lab_7            ="";
	String lab_8            ="";
	String lab_9            ="";
	String lab_10           ="";
	String lab_11           ="";
	String lab_12           ="";
	String lab_13           ="";
	String lab_14           ="";
	String lab_15           ="";

	/**
	 * Expects at least ten args. args[0] to args[6] go to the w_ fields, args[6] and args[7] are
	 * the start and end dates in dd?mm?yyyy form, and args[8] and args[9] bound sifskla. The steps
	 * run in a fixed order: settings, connection, output file, logo, PDF writing, closing the
	 * connection, then Fun.run.
	 */
	public  void main(String[] args ) {

		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];	
		try{
			IniXml.IniXml();
		}catch(Exception ep){ep.printStackTrace();}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
		dbUser            = IniXml.opcije.get("dbUser",            "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");   
		fontpath          = IniXml.opcije.get("fontpath",          "N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath",    "N/A");   		

		// This name is used only if the temp file below can't be created; otherwise it is replaced
		// by the canonical path.
		sNameOfPdf= pdfDirectory + naziv_liste + ".pdf";

		try
		{		     
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets it register with DriverManager before
			// getConnection. If either step fails, con stays null and later queries fail inside
			// their own catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword );
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try{
			// createTempFile inserts a generated part between the prefix and ".pdf" inside
			// pdfDirectory, so each run gets a distinct file instead of overwriting an earlier
			// report.
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		}catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

		// Pozicioniranje logotipa

		logoFile   = IniXml.opcije.get("logoFile",   "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");	
		logoposXr  = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr  = IniXml.opcije.get("logoposYr", "N/A");

		logoOfset  = IniXml.opcije.get("logoOfset", "N/A");   		

		// Runs after the configured logo values are read, so a matching tlogo row overrides them.
		// It must also run before logoOfset is parsed on the next line.
		citaj_logo();
		F_logoOfset = Float.parseFloat(logoOfset);
		try {

			// Rotated A4 gives the landscape page. The margins are 26 points left and right and 25
			// points top and bottom.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// Registered before open() so that onOpenDocument creates the footer font and
			// page-count template before any page ends.
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Vt.java ver. 1.04");
			document.addSubject("Veterinarska evidencija");
			document.open();
			Report0(args);
			document.close();
			try{con.close();}catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
			// Fun.run receives the path only after document.close(), so the file is complete by
			// then.
			String[] ppp =   {sNameOfPdf};
			Fun.run(ppp);
		} 
		catch(Exception e) {       	
			e.printStackTrace();
		}  
	}

	/**
	 * Reads the date and sifskla bounds from args, runs one query, and writes one table per result
	 * row. Any exception is printed and ends the listing at that point, leaving the rows written
	 * so far in the document.
	 */
	private  void Report0(String[] args){
		try{   
			GregorianCalendar gc; 
			String ddd,dday,dmonth,dyear;			

			w_poduzece          = args[0];
			w_nivo              = args[1];
			w_skladiste         = args[2];
			w_trgovina          = args[3];
			w_godina            = args[4];
			w_status            = args[5];
			w_operater          = args[6]; 
			// args[6] is read both as w_operater and as the start date. PageHead prints the same
			// element as the period start.
			String wdatumod     = args[6];
			String wdatumdo     = args[7];
			String wsifsklaod   = args[8];
			String wsifsklado   = args[9];

			Fun.MyDebug("----"+wdatumod);	
			Fun.MyDebug("----"+wdatumdo);	
			// datum od 

			ddd=wdatumod; dday=ddd.substring(0,2);
			dmonth=ddd.substring(3,5);
			dyear=ddd.substring(6);
			// Dates are parsed by fixed position: day from characters 0-1, month from 3-4, and
			// year from 6 onward, with any separator between them. For "05.03.2024" the day is 5,
			// the month is 3 and becomes calendar index 2, and the year is 2024, at local
			// midnight.
			gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			Date w_datumod = new Date();
			w_datumod.setTime(gc.getTimeInMillis());

			//datum do
			ddd=wdatumdo; dday=ddd.substring(0,2);
			dmonth=ddd.substring(3,5);
			dyear=ddd.substring(6);
			gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));

			Date w_datumdo = new Date();
			w_datumdo.setTime(gc.getTimeInMillis());
			//fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			// The font is embedded from fontpath with the Central European code page Cp1250. Every
			// data cell uses it at 8 points, bold.
			Font cour10  = new Font(wtimes, 8, Font.BOLD);

			// Joins header, item and partner rows, so a header without a matching tpartner row is
			// dropped. The CASE picks the first of the three slots holding 24, together with that
			// slot's kom text, so an item with 24 in two slots still yields one row. Both BETWEEN
			// ranges include their ends.
			String strsql = "select          t1.datizd ,"
				+  "  t1.brojizd ,"
				+  "  t2.brstaiz ,"       
				+  "  t1.sifskla ,"
				+  "  t1.sifpart,"
				+  "  t1.vlapart,"
				+  "  case when (t2.sifrogr1=24) then t2.sifrogr1 "
				+  " else  case when (t2.sifrogr2=24) then t2.sifrogr2 "
				+  " else  case when (t2.sifrogr3=24) then t2.sifrogr3 end end end  as sifrogr, "			
				+  " case when (t2.sifrogr1=24) then t2.kom1 else "  
				+  " case when (t2.sifrogr2=24) then t2.kom2 else "
				+  " case when (t2.sifrogr3=24) then t2.kom3 end end end as kom "			
				+  " from tnalgla_vp t1, tnalsta_vp t2,tpartner t3 "
				+  "where t1.poduzece  = ? and "
				+  "       t1.poduzece  = t2.poduzece and "
				+  "       t1.sifskla   = t2.sifskla  and "
				+  "       t1.godizd    = t2.godizd   and "
				+  "       t1.godizd    = ?   and "
				+  "       t1.brojizd   = t2.brojizd  and "
				+  "       t1.poduzece  = t3.poduzece and "
				+  "       t1.sifpart   = t3.sifpart  and    "
				+  "       t1.datizd    between ? and ?  and "
				+  " ( t2.sifrogr1 = 24  or t2.sifrogr2 = 24  or t2.sifrogr3 = 24 ) and"
				+  "       t1.sifskla     between ? and ?"
				+  " order by " 
				+  " t1.datizd , t1.brojizd, t2.brstaiz"
				;
			// Binding order follows the placeholders: w_poduzece, w_godina, the two dates, then
			// the two sifskla bounds, which are bound as strings.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1,w_poduzece);
			stmt.setString(2,w_godina);
			stmt.setDate(3,new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(4,new java.sql.Date(w_datumdo.getTime()));	
			stmt.setString(5,wsifsklaod);
			stmt.setString(6,wsifsklado);
			Fun.MyDebug(stmt.toString());
			ResultSet rs = stmt.executeQuery();             	            	            	  
			DecimalFormat f_redni = new DecimalFormat("####0");        	             	
			// Draws the header of the first page before any data row is added.
			PageHead(args);

			Cell  cell  = null;
			Table datatable = null;
			boolean prvi_prolaz = true;
			w_ofset = 4;
			// pocetak       
			int redni_broj = 0;
			w_komentar = new JTextArea(2,50);w_komentar.setText(" ");
			w_polje1 = new JTextArea(2,50);w_polje1.setText(" ");	
			String s_4 = "";
			String s_5 = "";
			String s_6 = "";
			String s_7 = "";
			String s_8 = "";
			String s_9 = "";
			// Loaded once before the loop, so every row is split with the same labels.
			read_komentar();
			while (rs.next()){
				w_polje1.setText(" ");
				if(prvi_prolaz==true){prvi_prolaz=false;}                 	    
				redni_broj +=1;
				// Each row gets its own table, so a page break can fall between any two rows and
				// never inside one.
				datatable = getTable();
				datatable.setOffset(w_ofset);

				cell = new Cell(new Phrase(f_redni.format(redni_broj),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
				datatable.addCell(cell);

				w_sifpart = Fun.myGetInt(rs,"sifpart");
				citaj_partnera(w_sifpart);
				w_komentar.setText(Fun.myGetString(rs, "kom").trim());        
				// The calls must follow label order, because each one consumes w_komentar up to
				// the next label. The fields group as: column 4 takes fields 1-2, column 5 takes
				// 3-5, column 6 takes 6-7, column 7 takes 8, column 8 takes 9-11 and column 9
				// takes 12. The last call, with an empty next label, takes whatever remains.
				Puni_polja(w_komentar,lab_1,lab_2,w_polje1)          ;s_4   = w_polje1.getText().trim();
				Puni_polja(w_komentar,lab_2,lab_3,w_polje1)          ;s_4   = s_4 + "\n" + w_polje1.getText().trim();
				Puni_polja(w_komentar,lab_3,lab_4,w_polje1)          ;s_5   = w_polje1.getText().trim();
				Puni_polja(w_komentar,lab_4,lab_5,w_polje1)          ;s_5   = s_5 + "\n" + w_polje1.getText().trim();
				Puni_polja(w_komentar,lab_5,lab_6,w_polje1)          ;s_5   = s_5 + "\n" + w_polje1.getText().trim();
				Puni_polja(w_komentar,lab_6,lab_7,w_polje1)          ;s_6   = w_polje1.getText().trim();
				Puni_polja(w_komentar,lab_7,lab_8,w_polje1)          ;s_6   = s_6 + "\n" + w_polje1.getText().trim();
				Puni_polja(w_komentar,lab_8,lab_9,w_polje1)          ;s_7   = w_polje1.getText().trim();
				Puni_polja(w_komentar,lab_9,lab_10,w_polje1)         ;s_8   = w_polje1.getText().trim();
				Puni_polja(w_komentar,lab_10,lab_11,w_polje1)        ;s_8   = s_8 + "\n" + w_polje1.getText().trim();
				Puni_polja(w_komentar,lab_11,lab_12,w_polje1)        ;s_8   = s_8 + "\n" + w_polje1.getText().trim();
				Puni_polja(w_komentar,lab_12,"",w_polje1)            ;s_9   = w_polje1.getText().trim();

				cell = new Cell(new Phrase(w_nazpart1 + "\n" + w_nazpart2 , cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_ulpart + "\n" + w_mjepart + " " + w_nazmje , cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
				cell.setColspan(1);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(s_4, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(s_5, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(s_6, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(s_7, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(s_8, cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOX);
				datatable.addCell(cell);

				// Column 9 is prefixed with "( sifskla / brojizd )" on its own line, placed above
				// the twelfth field.
				s_9 = "( " + Fun.myGetString(rs,"sifskla").trim() + " / "
				+ Fun.myGetString(rs,"brojizd").trim() + " ) \n" + s_9;
				cell = new Cell(new Phrase( s_9, cour10 ));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);

				cell.setBorder(Rectangle.BOX);
				datatable.addCell(cell);

				// If the row would not fit with a 4-point margin, a new page starts and gets its
				// header first, so each page begins with the column headings.
				if (!writer.fitsPage(datatable, 4))
				{
					document.newPage();
					PageHead(args);
				}
				document.add(datatable);
			} 	
			// The result set and statement are closed only when the loop ends without an
			// exception.
			rs.close();
			stmt.close();	  
		}  
		catch(Exception e) {       	
			e.printStackTrace();
		}                 	  
	}

	// definicija naslovne tablice
	private Table getTableNaslov() throws BadElementException, DocumentException{
		// A single full-width, borderless column used for one title line at a time.
		Table datatable = new Table(1);
		float headerwidths[] = {100}; // percentage	
		datatable.setPadding(1);   
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	// definicija tablice
	private Table getTable() throws BadElementException, DocumentException{
		// Both header rows and every data row are built from this definition, so the nine columns
		// line up across the page. The widths add up to 97.
		Table datatable = new Table(9);
		float headerwidths[] = {5,16,15,11,10,7,11,11,11}; // percentage
		datatable.setPadding(-5);   
		datatable.setSpacing(10);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Draws everything that repeats at the top of each page. Report0 calls it once at the start
	 * and again after every page break. Exceptions are printed, and the header stays partly drawn.
	 */
	private void PageHead(String[] args){
		String w_tekst = "";
		Cell  cellnaslov = null;	

		try{     
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour12b   = new Font(wtimes, 8, Font.BOLD);
			Font cour_naslov_b   = new Font(wtimes, 16, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			float a ;
			float b ;
			float x ;
			float y ;
			// These defaults apply when the logo settings don't parse as numbers.
			a=100;b=50;
			x=400;y=790;
			// The values are parsed in order, so one bad value keeps the defaults for itself and
			// the ones after it. If logoposX is "N/A", for example, the size is parsed but the
			// position stays at 400, 790.
			try{
		    		a       = Float.parseFloat(logoX);
		    		b       = Float.parseFloat(logoY);	
		    		x       = Float.parseFloat(logoposX);
		    		y       = Float.parseFloat(logoposY);
			}catch(Exception e){e.printStackTrace();}               	
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The image is drawn on the direct content at an absolute position for its lower-left
			// corner, scaled to fit inside a by b. Because it sits outside the text flow, it
			// doesn't push the tables down; F_logoOfset makes room for it instead.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			// Definiranje naslova

			Table tablenaslov = getTableNaslov();
			// The period is printed exactly as passed in args[6] and args[7].
			w_tekst = " IAK   za period od "+ args[6] +" do " + args[7] ;
			cellnaslov= new Cell(new Phrase(w_tekst, cour_naslov_b)); 
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(F_logoOfset);
			document.add(tablenaslov);


			tablenaslov = getTableNaslov();
			w_tekst = "Obrazac 2j";
			cellnaslov= new Cell(new Phrase(w_tekst, cour_naslov_b)); 
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);
			// The negative offset pulls this right-aligned line up by 30 points, so it shares the
			// band of the title above it.
			tablenaslov.setOffset(-30);
			document.add(tablenaslov);

			// zaglavlje tablice
			Table zagtable1 = getTable();
			// The 10-point offset separates the column headings from the title lines.
			zagtable1.setOffset(10);
			Cell  cellz = null;
			// ispis zaglavlja tablice

			cellz= new Cell(new Phrase("Red.\nbroj", cour12b)); 
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("VLASNIK ILI POSJEDNIK\nKOPITARA", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz); 

			cellz = new Cell(new Phrase("Mjesto i adresa vlasnika\n posjednika kopitara", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz); 

			cellz = new Cell(new Phrase("ime i posebni\nznakovi kopitara \n ŽIG", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz); 

			cellz = new Cell(new Phrase("Vrsta\nkategorija\nstarost\nkopitara", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz); 

			cellz = new Cell(new Phrase("Datum vađenja\nkrvi -  broj\nuputnice", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz); 

			cellz = new Cell(new Phrase("Razlog pretrage \nErgele,uzgoji veći od 10\nlicenciranje ....", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz); 

			cellz = new Cell(new Phrase("Ovlašteni laboratorij\nNalaz broj i datum", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz); 

			cellz = new Cell(new Phrase("Rezultat \nnalaza", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz); 

			document.add(zagtable1);
			// umetanje reda s rednim brojem celija tablice
			zagtable1 = getTable();
			// The second header row numbers the nine columns from 1 to 9.
			zagtable1.setOffset(4);
			cellz  = null;
			cellz = new Cell(new Phrase("1", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz); 

			cellz = new Cell(new Phrase("2", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("3", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("4", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("5", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("6", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("7", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("8", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("9", cour12b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
			cellz.setColspan(1);
			cellz.setBorder(Rectangle.BOX);     
			zagtable1.addCell(cellz);

			document.add(zagtable1);		  		  
		}	
		catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Writes the footer on every page. The total page count is unknown until the document closes,
	 * so each page places the same template, which is filled in only once at the end.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;

		// we will put the final number of pages in a template
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);

				cb = writer.getDirectContent();
				// A 50 by 50 placeholder that is drawn on every page and later receives the total.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			// Draws the 4-point signature text near the lower-left corner and the right-aligned
			// "Strana N / " ending at x 794. The template is placed at that same point, so the
			// total appears right after the slash.
			cb.beginText();
			String potpis = "Primjer Soft";

			cb.setFontAndSize(bf, 4);

			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
			cb.endText();
			cb.addTemplate(template, 794, 18);

		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close, the writer's page number is already one past the last page. With 3 pages
			// it reads 4, and 3 is printed.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}	    
	/**
	 * Reads the first tlogo row for w_poduzece and w_trgovina. If a row exists, it overrides the
	 * file name, size, position and offset. If none exists, the configured values stay. logoposXr
	 * and logoposYr are never changed here. It returns true even when the query fails, because
	 * errors are only printed.
	 */
	private boolean citaj_logo()
	{
		try{               	    	       		  
			String sql =  "select *   "
				+   " from tlogo "
				+   " where poduzece = ? "
				+   " and   oj       = ? " ;
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
				// The stored short name is made relative to a "resources/" folder under the
				// working directory.
				logoFile = "resources/" + rs.getString("fileshort").trim();
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxls").trim();
				logoposY = rs.getString("logoposyls").trim();
				logoOfset = rs.getString("logoofsets").trim();		
			}    	       
    		rs.close();    	       
    		stmt_read.close();     	          	    	 } catch(Exception sqle)	{ sqle.printStackTrace();System.out.println(sqle.getMessage());
    	}

    	return true;    	    }
	/**
	 * Looks up one partner by w_poduzece and sifpart and joins its place from tmjesto. A partner
	 * whose sifmje has no tmjesto row therefore gets blank fields. It returns true in every case.
	 */
	private boolean citaj_partnera(int sifpart)
	{
		try{               	    	       		  
			String sql =  "select"
				+   " t1.poduzece," 
				+   "        t1.nazpart1," 
				+   "        t1.nazpart2," 
				+   "        t1.ulpart  ," 
				+   "        t1.sifmje  ," 
				+   "        t1.oib     ," 
				+   "        t2.nazmje    " 			     			   				   
				+   " from tpartner t1, tmjesto t2  "
				+   "where t1.poduzece = ? "
				+   " and   t1.sifpart =  ? "
				+   " and   t1.sifmje =  t2.sifmje " 
				+   " order by t1.sifpart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, sifpart);
			ResultSet rs = stmt_read.executeQuery();
			// The reset keeps the previous row's partner from showing when this lookup finds
			// nothing or fails partway.
			w_nazpart1 = " ";
			w_nazpart2 = " ";
			w_ulpart = " ";
			w_mjepart = " ";
			w_nazmje = " ";
			w_oib = " ";

			// Only the first row is used. If reading a column fails, the columns read before it
			// keep their values and the rest stay blank.
			if (rs.next()){
				try{
					w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim(); 
					w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim(); 
					w_ulpart = Fun.myGetString(rs, "ulpart").trim();
					w_mjepart = Fun.myGetString(rs, "sifmje").trim();
					w_nazmje = Fun.myGetString(rs, "nazmje").trim();
					w_oib = Fun.myGetString(rs, "oib").trim();
				}catch(Exception e){};
			}
			else{
				w_nazpart1 = " ";
				w_nazpart2 = " ";
				w_ulpart = " ";
				w_mjepart = " ";
				w_nazmje = " ";
				w_oib = " ";				       	       
			}    	       
			rs.close();    	       
			stmt_read.close();    	    
		} catch(Exception sqle)	{ sqle.printStackTrace();System.out.println(sqle.getMessage());
		}
		return true;
	}    	      	  
	/**
	 * Cuts the value that follows lab1's colon and ends before lab2, then leaves the text from
	 * lab2 onward in w_koment for the next call. For "Ime: Zvijezda\r\nBoja: siva" with lab1 "Ime"
	 * and lab2 "Boja", the remainder after the colon is " Zvijezda\r\nBoja: siva". Boja sits at
	 * index 11, so substring(1, 9) gives "Zvijezda", and w_koment becomes "Boja: siva".
	 */
	public void Puni_polja(JTextArea w_koment,String lab1,String lab2, JTextArea w_polje1)
	{         
		String s_komentar   = "";
		int    l_poz_1      = 0; 
		int    l_poz_2      = 0;
		int    l_poz_3      = 0;
		String w_right      = "";
		String w_right1     = "";
		String w_right2     = "";

		try{
			s_komentar   = w_koment.getText();
			// raspakiranje komentara                                
			l_poz_1 = s_komentar.indexOf(lab1.trim());          
			// The search starts one character past the label's first character. A missing label
			// gives -1, so the search then starts from the beginning of the text.
			w_right = s_komentar.substring(l_poz_1 + 1, s_komentar.length());
			l_poz_2 = w_right.indexOf(":");                 
			// Only the first colon after the label is taken as the separator. If there is no
			// colon, the whole remainder is kept.
			w_right1 =  w_right.substring(l_poz_2 + 1);                 
			w_koment.setText(w_right1);
			l_poz_3 =  w_right1.indexOf(lab2.trim());   
			// An empty lab2 is found at index 0, so the last call takes the whole remainder as the
			// field and clears the comment. A lab2 that actually sits at index 0, or is missing, is
			// handled the same way.
			if (l_poz_3 <= 0){
				w_polje1.setText("");                    
				w_right2 = w_right1.trim();     
				if (w_right2.trim().compareTo("") != 0){w_polje1.setText(w_right2);}
				w_koment.setText("");                   
				return;                   
			}    	    
			w_polje1.setText("");
			// If lab2 sits at index 1 or 2, the field is empty.
			w_right2 = w_right1.substring(1,Math.max(1,l_poz_3 - 2));
			if (w_right2.trim().compareTo("") != 0){
				w_polje1.setText(w_right2);
			}
			// The text from lab2 onward becomes the input for the next call. It can't be blank
			// here, because it starts with lab2.
			w_right1 =  w_right1.substring(l_poz_3);
			if (w_right1.trim().compareTo("") != 0){
				w_koment.setText(w_right1);                   
			}
		}catch(Exception e){;}    	
	}  	    	   
	/**
	 * Reads the opis values of the 'VET-24' rows for w_poduzece, ordered by redni. Each if
	 * consumes one row, so a thirteenth row is ignored, and with fewer rows the later labels keep
	 * their earlier values, "" at the start.
	 */
	private boolean read_komentar()
	{
		try{
			String sql =  "select "
				+   " poduzece   , " 
				+   " program    , " 
				+   " redni      , " 
				+   " opis       , " 
				+   " brredova   , " 
				+   " vrijednost   " 
				+   "  from tkomentar " 
				+   "where      poduzece = ?"
				+   " and program  = 'VET-24'" 
				+   " order by poduzece,program,redni" ;

			Fun.MyDebug("sql" + sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next()){lab_1 = Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_1);}
				if (rs.next()){lab_2 = Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_2);}
				if (rs.next()){lab_3 = Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_3);}
				if (rs.next()){lab_4 = Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_4);}
				if (rs.next()){lab_5 = Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_5);}
				if (rs.next()){lab_6 = Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_6);}
				if (rs.next()){lab_7 = Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_7);}
				if (rs.next()){lab_8 = Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_8);}
				if (rs.next()){lab_9 = Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_9);}
				if (rs.next()){lab_10 = Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_10);}
				if (rs.next()){lab_11 = Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_11);}
				if (rs.next()){lab_12 = Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_12);}     	    

				rs.close();
				stmt_read.close();
		} 
		catch(Exception sqle)
		{ 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}    	      	  
	/**
	 * Formats the amount through RFormat.RFormat(value, 0, 18) and returns the trimmed result.
	 */
	String FormatDouble(double const_iznos)
	{
		String    siz               = "";

		siz  =  RFormat.RFormat(const_iznos,0,18).trim();
		// The dot is escaped because replaceAll takes a regex. Every period in the formatted text
		// is removed.
		siz = siz.replaceAll("\\.","");
		return siz;       	    
	}

}
