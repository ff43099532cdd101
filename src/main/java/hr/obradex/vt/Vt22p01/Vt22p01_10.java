/*
 * Builds a landscape A4 PDF with one numbered row for each document item whose sifrogr1, sifrogr2
 * or sifrogr3 equals 22, filtered by company, year, date range and sifskla range taken from the
 * argument array. main reads settings through IniXml, opens a JDBC connection, chooses a temporary
 * output file and the logo settings, then opens the iText document and hands control to Report0.
 * For each query row, Report0 fills the partner fields through citaj_partnera and cuts the row's
 * comment text into columns with Puni_polja, which uses the nine labels loaded by read_komentar.
 * PageHead draws the logo, the title and the column header once before the first row and again
 * after each page break. MyPageEvents writes the footer and a "page N / total" counter, and fills
 * in the total only when the document closes.
 */
package hr.obradex.vt.Vt22p01;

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
 * Working state lives in fields that the methods fill and read in turn, so the order of calls in
 * main and Report0 matters. document and writer are static, so every instance of this class shares
 * the one PDF being written.
 */
public class Vt22p01_10 {

	/**
	 * Created in main and used by Report0 and PageHead; content can be added only between
	 * document.open() and document.close() in main.
	 */
	static Document document = null;
	static PdfWriter   writer;
	public   String databaseDirectory ="";
	/**
	 * First built as pdfDirectory plus naziv_liste plus ".pdf", then replaced by the canonical
	 * path of a temporary file; it keeps the first form if creating that file fails.
	 */
	public   String sNameOfPdf        ="";
	public   String acrobatpath       ="";
	public   String pdfDirectory      ="";
	public   String dbDriver          ="";
	public   String dbUrl             ="";
	public   String dbUser            ="";
	public   String dbPassword        ="";
	public   String logoFile          ="";
	/**
	 * These logo values start as text from the settings, may be overwritten from the tlogo table
	 * by citaj_logo, and are parsed to floats in PageHead.
	 */
	public   String logoX             ="";
	public   String logoY             ="";
	public   String logoposX          ="";
	public   String logoposY          ="";
	public   String logoposXr         ="";
	public   String logoposYr         ="";
	public   String logoOfset         ="";
	public   String fontpath          ="";
	public   String potpisfontpath    ="";
	/**
	 * Parsed from logoOfset in main and used by PageHead as the offset of the title table.
	 */
	public   float  F_logoOfset       =0;
	/**
	 * Opened once in main, shared by every query in this class, and closed only after the document
	 * is closed; it stays null if the driver or the connection fails.
	 */
	public   Connection con;

	/**
	 * Used as the prefix of the temporary PDF file name.
	 */
	public   String naziv_liste       = "22-LEUKOZA-";
	//---------------------- parametri----------------------
	public String w_poduzece         ="0" ;
	public String w_nivo             ="0" ;
	public String w_skladiste        ="0" ;
	/**
	 * Used with w_poduzece as the second key when citaj_logo reads the tlogo row.
	 */
	public String w_trgovina         ="0" ;
	/**
	 * Bound to t1.godizd in the main query, so only documents from this year are listed.
	 */
	public String w_godina           ="0" ;
	public String w_status           ="0" ;
	public String w_operater         ="0" ;
	public String w_nazskla          ="" ;

	public int wbrojac   = 0;
	public int ppppp     = 0;

	public int i         = 0;
	public double pom_calc  = 0;

	//------ podaci o partneru ------
	public int w_sifpart     = 0;
	/**
	 * Filled by citaj_partnera for the current row and read by Report0 right after that call; each
	 * field holds a single space when no partner is found.
	 */
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart   = "";
	public String w_mjepart  = "";
	public String w_nazmje   = "";
	public String w_oib      = "";

	/**
	 * Offset placed before each data-row table; Report0 resets it to 4 before the loop.
	 */
	int w_ofset=4;
	/**
	 * Holds the comment text still left to parse for the current row; Puni_polja cuts it down
	 * after each field it takes.
	 */
	JTextArea w_komentar ;
	/**
	 * Receives the field cut out by the latest Puni_polja call; Report0 reads it right after each
	 * call.
	 */
	JTextArea w_polje1   ;
	
	/**
	 * Labels loaded by read_komentar in redni order; each pair of neighbouring labels marks where
	 * one field starts and the next one begins in the comment text.
	 */
	String lab_1 ="";  String lab_2 ="";
	String lab_3 ="";  String lab_4 ="";
	String lab_5 ="";  String lab_6 ="";
	String lab_7 ="";  String lab_8 ="";
	String lab_9 ="";

	/**
	 * An instance method despite its name, so a caller creates the object first. The array needs
	 * at least ten entries, because Report0 reads up to args[9].
	 */
	public void   main(String[] args)
	{
		w_poduzece          = args[0];
		w_nivo              = args[1];
		w_skladiste         = args[2];
		w_trgovina          = args[3];
		w_godina            = args[4];
		w_status            = args[5];
		w_operater          = args[6];

		// ucitati inicijalizacijsku datoteku sa xml parametrima
		try
		{
			// If the settings cannot be loaded, the stack trace is printed and the method goes on,
			// so every lookup below falls back to the "N/A" default.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		// Each setting falls back to "N/A" when missing, so a missing path or driver shows up
		// later as a failed file or connection, not here.
		databaseDirectory =  IniXml.opcije.get("databaseDirectory"                  ,"N/A");
		pdfDirectory      =  IniXml.opcije.get("pdfDirectory"                       ,"N/A");
		acrobatpath       =  IniXml.opcije.get("acrobatpath"                        ,"N/A");
		dbDriver          =  IniXml.opcije.get("dbDriver"                           ,"N/A");
		dbUrl             =  IniXml.opcije.get("dbUrl"                              ,"N/A");
		dbUser            =  IniXml.opcije.get("dbUser"                             ,"N/A");
		dbPassword        =  IniXml.opcije.get("dbPassword"                         ,"N/A");
		fontpath          =  IniXml.opcije.get("fontpath"                           ,"N/A");
		potpisfontpath    =  IniXml.opcije.get("potpisfontpath"                     ,"N/A");

		//---------

		sNameOfPdf = pdfDirectory +naziv_liste + ".pdf" ;
		// Database classes we need
		try {
			String databaseDriverName=dbDriver;
			// Loads the driver class named in the settings so that DriverManager can find it for
			// dbUrl.
			Class.forName(databaseDriverName).newInstance();

			// If this fails, the exception is printed and con stays null; every later query then
			// throws inside its own catch block, and the report comes out with no data rows.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		File pdffile3=new File(pdfDirectory);
		File pdffile1=new File(naziv_liste);
		try {  

			// Creates a new empty file in pdfDirectory whose name starts with naziv_liste and ends
			// with ".pdf", so two runs never write to the same file.
			pdffile1=File.createTempFile(naziv_liste, ".pdf", pdffile3);  
			sNameOfPdf=pdffile1.getCanonicalPath();
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The logo settings are read before citaj_logo runs, so a matching tlogo row overrides
		// them while missing rows leave them as they are.
		logoFile          =  IniXml.opcije.get("logoFile"                         ,"N/A");
		logoX             =  IniXml.opcije.get("logoX"                            ,"N/A");
		logoY             =  IniXml.opcije.get("logoY"                            ,"N/A");
		logoposX          =  IniXml.opcije.get("logoposX"                         ,"N/A");
		logoposY          =  IniXml.opcije.get("logoposY"                         ,"N/A");
		logoposXr         =  IniXml.opcije.get("logoposXr"                        ,"N/A");
		logoposYr         =  IniXml.opcije.get("logoposYr"                        ,"N/A");
		logoOfset         =  IniXml.opcije.get("logoOfset"                        ,"N/A");

		//--- logo ---------------------------------------------------------------------------------------------------
		citaj_logo();
		// Float.parseFloat throws on text that is not a number, such as the "N/A" default. This
		// line sits outside any try block, so that exception leaves main before a document is
		// created.
		F_logoOfset  = Float.parseFloat(logoOfset);
		//------------------------------------------------------------------------------------------------------------

		try
		{
			// A4 rotated to landscape (842 by 595 points), with 26-point left and right margins
			// and 25-point top and bottom margins.
			document = new Document(PageSize.A4.rotate(),26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The page events are registered before document.open() so that onOpenDocument runs
			// and creates the font and template that onEndPage uses.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Sample Works d.o.o.");
			document.addCreator("Vt.java ver. 1.04");
			document.addSubject("Veterinarska evidencija");
			// Opening must come before Report0, which adds the first content.
			document.open();

			// Any failure inside Report0 is caught there, so main still closes the document and
			// the connection and passes on whatever rows were written.
			Report0(args);

			// Closing ends the last page and triggers onCloseDocument, which writes the total page
			// count into the footer template.
			document.close();
			try {
				con.close();
			}catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}    

			String[] ppp = {sNameOfPdf};
			// The finished PDF's canonical path is passed to Fun.run as a one-element array.
			Fun.run( ppp);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

//---------------------------------------------------------------------------------------------------------------------------------------------------------       
private void Report0(String[] args)
{  
	// Runs the main query and adds one nine-column table per row, starting a new page with a fresh
	// header when a row does not fit. Any exception ends the loop and is only printed, so the rows
	// already added remain in the PDF.
	try
	{
		w_poduzece          = args[0];
		w_nivo              = args[1];
		w_skladiste         = args[2];
		w_trgovina          = args[3];
		w_godina            = args[4];
		w_status            = args[5];
		w_operater          = args[6];

		// args[6] and args[7] are the period bounds in day-first form; PageHead prints the same
		// two strings in the title. args[8] and args[9] bound t1.sifskla.
		String      wdatumod= args[6];
		String      wdatumdo= args[7];
		String      wsifsklaod= args[8];
		String      wsifsklado= args[9];



		Fun.MyDebug("----"+wdatumod);
		Fun.MyDebug("----"+wdatumdo);
		String                  ddd;
		String                  dday   ;
		String                  dmonth ;
		String                  dyear  ;
		GregorianCalendar       gc;

		// Takes fixed positions and ignores the separator characters: "05.03.2022" gives day 5,
		// month 3 and year 2022. The month is lowered by one because GregorianCalendar counts
		// months from 0, and the date falls at local midnight.
		ddd        = wdatumod;
		dday       = ddd.substring(0,2);
		dmonth     = ddd.substring(3,5);
		dyear      = ddd.substring(6);
		gc         = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
		Date w_datumod = new Date();
		w_datumod.setTime(gc.getTimeInMillis());

		ddd        = wdatumdo;
		dday       = ddd.substring(0,2);
		dmonth     = ddd.substring(3,5);
		dyear      = ddd.substring(6);
		gc         = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
		Date w_datumdo = new Date();
		w_datumdo.setTime(gc.getTimeInMillis());
		// The font is loaded from fontpath with the Cp1250 encoding and embedded, so that Croatian
		// letters in partner names print.
		BaseFont wtimes      = BaseFont.createFont(fontpath, "Cp1250",true);
		Font cour10          = new Font(wtimes,8 ,Font.BOLD);


		// The CASE expressions check sifrogr1, then sifrogr2, then sifrogr3, and return the
		// comment from the first slot equal to 22. For example, with sifrogr1=5 and sifrogr2=22,
		// kom is kom2. The WHERE clause keeps only items with 22 in at least one slot, so kom
		// always comes from a matching slot.
		String strsql ="select          "+ 
                        "               t1.datizd      "     + 
                        ",  t1.brojizd                "     + 
                        ",  t2.brstaiz                "     +
                        ",  t1.sifskla         "     +
                        ",  t1.sifpart        "     +
                        ",  t1.vlapart        "     +
                        ",  case when (t2.sifrogr1=22) then t2.sifrogr1 "     +
                        "   else "     +
                        "       case when (t2.sifrogr2=22) then t2.sifrogr2 "     +
                        "        else "     + 
                        "           case when (t2.sifrogr3=22) then t2.sifrogr3 "     + 
                        "           end " +
                        "       end "     +
                        "   end "+ 
                        "   as sifrogr "     +
                        "   ,  case when (t2.sifrogr1=22) then t2.kom1 "     +
                        "    else "     +
                        "        case when (t2.sifrogr2=22) then t2.kom2 "     +
                        "         else "     + 
                        "            case when (t2.sifrogr3=22) then t2.kom3 "     + 
                        "            end "     + 
                        "        end "     + 
                        "    end "     + 
                        "   as kom "     + 
                        "  from tnalgla_vp t1, tnalsta_vp t2,tpartner t3 "     +
                        "  where  "     +
                        "       t1.poduzece  = ? " +
                        " and t1.poduzece  = t2.poduzece "     +
                        " and t1.sifskla   = t2.sifskla  "     + 
                        " and t1.godizd    = t2.godizd   "     + 
                        " and t1.godizd    = ?   "     +
                        " and t1.brojizd   = t2.brojizd  "     + 
                        " and t1.poduzece  = t3.poduzece "     +
                        " and t1.sifpart   = t3.sifpart  "     + 
                           "   and    "     +
                           "t1.datizd    between ? and ? " + " and "  +
                           "( t2.sifrogr1 = 22 " + " or t2.sifrogr2 = 22" + "" + " or t2.sifrogr3 = 22 ) and " + 
                           " t1.sifskla     between ? and ? " +

                        " order by  t1.datizd , t1.brojizd, t2.brstaiz "
                        ;
                PreparedStatement stmt;

                // Parameter order follows the placeholders: company, year, the two dates converted
                // to java.sql.Date, then the sifskla bounds as strings.
                stmt           = con.prepareStatement(strsql);
                stmt.setString(1, w_poduzece);
                stmt.setString(2, w_godina);
                stmt.setDate(3, new java.sql.Date(w_datumod.getTime()));
                stmt.setDate(4, new java.sql.Date(w_datumdo.getTime()));
                stmt.setString(5, wsifsklaod);
                stmt.setString(6, wsifsklado);

                Fun.MyDebug(stmt.toString());
                ResultSet rs=stmt.executeQuery();         

                DecimalFormat f_redni         = new DecimalFormat("####0");
                // Draws the header for the first page before any row; the loop calls PageHead
                // again only after a page break.
                PageHead(args);

		Cell    cell            = null;
		Table   datatable       = null;
		boolean prvi_prolaz     = true;
		w_ofset=4;

		int redni_broj=0;
		// These JTextAreas serve as mutable text holders passed to Puni_polja, which returns its
		// results through them.
		w_komentar = new JTextArea(2,50);
                w_komentar.setText(" ");
                w_polje1   = new JTextArea(2,50);
                w_polje1.setText(" ");
		String s_4= ""; String s_5  = "";
                String s_6= ""; String s_7  = "";
                String s_8= ""; String s_9  = "";
		// The labels must be loaded before the loop, because every Puni_polja call below searches
		// the comment text for them.
		read_komentar();
                // Each row becomes its own table of nine cells, so pagination is decided row by
                // row.
                while(rs.next())	
		{
			// Clears the previous row's last field so it cannot leak into this row.
			w_polje1.setText(" ");
                        if(prvi_prolaz)
			{
				prvi_prolaz=false;
			}
			redni_broj=redni_broj+1;
			datatable = getTable();
			// The same w_ofset keeps a 4-point gap above every row.
			datatable.setOffset(w_ofset);

			// The running row number starts at 1 and is formatted with no grouping or decimals, so
			// 12 prints as "12".
			cell     = new Cell(new Phrase(f_redni.format(redni_broj),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
			datatable.addCell(cell); 


		w_sifpart    = Fun.myGetInt(rs,"sifpart");
		// Overwrites the partner fields before they are used in the second and third cells of this
		// row.
		citaj_partnera(w_sifpart);

		//----punjenje komentara --------------------------------------------------------------
                String w_kom = rs.getString("kom");
                // A null comment becomes an empty string, so the Puni_polja calls below find no
                // labels and yield empty fields.
                w_komentar.setText(w_kom == null ? "" : w_kom.trim());
		// Each call takes the text between one label and the next and removes it from w_komentar,
		// so the calls must stay in label order. s_4 to s_7 each hold one field.
		Puni_polja(w_komentar,lab_1,lab_2,w_polje1); s_4 = w_polje1.getText().trim();
                Puni_polja(w_komentar,lab_2,lab_3,w_polje1); s_5 = w_polje1.getText().trim();
                Puni_polja(w_komentar,lab_3,lab_4,w_polje1); s_6 = w_polje1.getText().trim();
                Puni_polja(w_komentar,lab_4,lab_5,w_polje1); s_7 = w_polje1.getText().trim();
                Puni_polja(w_komentar,lab_5,lab_6,w_polje1); s_8 = w_polje1.getText().trim();
                // Column 8 stacks the fields after lab_5 and lab_6 on two lines.
                Puni_polja(w_komentar,lab_6,lab_7,w_polje1); s_8 = s_8 + "\n" +  w_polje1.getText().trim() ;
                Puni_polja(w_komentar,lab_7,lab_8,w_polje1); s_9 = w_polje1.getText().trim();
                // Column 9 collects the fields after lab_7, lab_8 and lab_9 on three lines; the
                // last call passes an empty end label, so it takes all remaining text.
                Puni_polja(w_komentar,lab_8,lab_9,w_polje1); s_9 = s_9 + "\n" + w_polje1.getText().trim() ;
                Puni_polja(w_komentar,lab_9,"",w_polje1); s_9 = s_9 + "\n" + w_polje1.getText().trim() ;
		                                                       
		// The partner's two name lines fill column 2, and street plus place code and place name
		// fill column 3.
		cell     = new Cell(new Phrase(w_nazpart1 +"\n"+ w_nazpart2,cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		datatable.addCell(cell); 

		cell     = new Cell(new Phrase(w_ulpart  +"\n"+ w_mjepart+" "+w_nazmje,cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		cell.setColspan(1);
		datatable.addCell(cell); 

		cell     = new Cell(new Phrase(s_4,cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		datatable.addCell(cell); 
		
		cell     = new Cell(new Phrase(s_5,cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		datatable.addCell(cell); 

		cell     = new Cell(new Phrase(s_6,cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		datatable.addCell(cell); 

		cell     = new Cell(new Phrase(s_7,cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		datatable.addCell(cell); 

		cell     = new Cell(new Phrase(s_8,cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		datatable.addCell(cell); 

		// Adds "( sifskla / brojizd )" of the source document as the first line of column 9, above
		// the three collected fields.
		s_9 = "( "+Fun.myGetString(rs,"sifskla").trim()+" / "+ Fun.myGetString(rs,"brojizd").trim() + " ) " +   "\n" +  s_9;
		cell     = new Cell(new Phrase(s_9,cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		datatable.addCell(cell); 

		// If the row table does not fit in the space left on the page (with a 4-point margin), a
		// new page begins and the header is drawn first, so every page opens with the title and
		// column header.
		if (!writer.fitsPage(datatable,4))
		{
			document.newPage();
			PageHead(args);
		}
		document.add(datatable); 
	  }
	  // These closes run only when the loop ends without an exception.
	  rs.close();
	  stmt.close();

	}
	catch (Exception e)
	{
		e.printStackTrace();
	}

}
//---------------------------------------------------------------------------------------------------------------------------------------------------------       
private Table getTableNaslov() throws BadElementException,DocumentException
{
	// A single full-width column with no borders, used by PageHead for the title lines.
	Table      datatable = new Table(1);


	datatable.setPadding(1);
	datatable.setSpacing(0);
	float[]    headerwidths  = { 100 }; 
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable. setDefaultRowspan(1);

	return datatable;
}
//---------------------------------------------------------------------------------------------------------------------------------------------------------       
private Table getTable() throws BadElementException,DocumentException
{
	// Both the header tables and each data row come from here, so their columns line up. The
	// relative widths 5, 16, 15 and six times 11 add up to 102 and are scaled to the full page
	// width.
	Table      datatable = new Table(9);
	// The negative padding together with a spacing of 10 sets how tightly text sits in the
	// bordered cells; changing it here changes both the header and the data rows.
	datatable.setPadding(-5);
	datatable.setSpacing(10);
	float[]    headerwidths  = { 5,16,15,11,11,11,11,11,11 }; 
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Table.NO_BORDER);
	datatable. setDefaultRowspan(1);

	return datatable;
}
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------         
private void PageHead(String[] args)
{
	try{
		// Uses the same embedded Cp1250 font as Report0: 8-point bold for the column header and
		// 16-point bold for the title.
		BaseFont      wtimes     = BaseFont.createFont(fontpath, "Cp1250",true);
		Font cour12b          =new Font(wtimes,8 ,Font.BOLD);
		Font cour_naslov_b    =new Font(wtimes,16,Font.BOLD);


		PdfContentByte cb = writer.getDirectContent();
		//	------------------------------------------------- Logotip    -----------------------------------------------------------------------
		float  a = 100;
		// Defaults for the logo box (100 by 50) and its position (400, 790). They are parsed in
		// order, so if a later value fails to parse, the earlier ones keep their parsed values and
		// the rest keep these defaults.
		float  b = 50;
		float  x = 400; 
		float  y = 790;
		try
		{
			a = Float.parseFloat(logoX);
			b = Float.parseFloat(logoY);
			x = Float.parseFloat(logoposX);
			y = Float.parseFloat(logoposY);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// logoFile comes from the settings or, when citaj_logo found a row, from "resources/" plus
		// the stored file name; if it cannot be loaded, the exception skips the rest of the
		// header.
		Image jpeg = Image.getInstance(logoFile);
		jpeg.scaleToFit(a, b);
		// The image is scaled to fit inside the a-by-b box with its proportions kept, then drawn
		// at absolute position x, y on the direct content, so it takes no space in the flowing
		// tables.
		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

		// ------------------------------------------------------------------------------------------------------------------------------------
		//zaglavlje forme     

		Table tablenaslov = getTableNaslov();
		// The title shows the period bounds exactly as they arrived in args[6] and args[7].
		String w_tekst =  " ENZOOTSKA LEUKOZA GOVEDA" +"   " +"za period od " + args[6] + " do " + args[7]; 
		Cell cellnaslov = new Cell(new Phrase(w_tekst,cour_naslov_b) );
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		// The title's offset comes from logoOfset, which sets the gap between the top of the page
		// content and the title.
		tablenaslov.setOffset(F_logoOfset);
		document.add(tablenaslov); 			

		tablenaslov      = getTableNaslov();
		w_tekst =  "Obrazac 2i"; 
		cellnaslov  = new Cell(new Phrase(w_tekst,cour_naslov_b) );
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		tablenaslov.addCell(cellnaslov);
		// A negative offset pulls this right-aligned form label up toward the title table added
		// just before it.
		tablenaslov.setOffset(-30f);
		document.add(tablenaslov); 			


		//zaglavlje tablice    

		Table     zagtable1       = getTable();
		// Column header row, followed by a row of column numbers 1 to 9; both use getTable so they
		// match the data rows.
		zagtable1.setOffset(10);
		Cell      cellz           = null;
		cellz=new Cell(new Phrase("Red.\nbroj",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);
 
		cellz=new Cell(new Phrase("Vlasnik ili posjednik\nživotinje",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);

		cellz=new Cell(new Phrase("Mjesto i adresa \nvlasnika-posjednika nživotinje",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);

		cellz=new Cell(new Phrase("Veterinarski \n kontrolni broj\n objekta",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);

		cellz=new Cell(new Phrase("Ukupni broj\nrasplodnih goveda\n u uzgoju goveda",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);

		cellz=new Cell(new Phrase("Datum\nvađenja krvi",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);

		cellz=new Cell(new Phrase("Broj i % ispitanih\nrasplodnih\ngoveda",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);

		cellz=new Cell(new Phrase("Broj i datum akta\nza dostavu\nmaterijala",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);

		cellz=new Cell(new Phrase("NALAZ br.\nRezultat\nDatum",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);

		document.add(zagtable1); 
		// Brojevi kolona    
		zagtable1      = getTable();
		// A smaller offset keeps the number row close under the header row.
		zagtable1.setOffset(4);
		cellz            = null;
		cellz=new Cell(new Phrase("1",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);

		cellz=new Cell(new Phrase("2",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);

		cellz=new Cell(new Phrase("3",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);

		cellz=new Cell(new Phrase("4",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);

		cellz=new Cell(new Phrase("5",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);

		cellz=new Cell(new Phrase("6",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);

		cellz=new Cell(new Phrase("7",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);

		cellz=new Cell(new Phrase("8",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);

		cellz=new Cell(new Phrase("9",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);	
		cellz.setColspan(1);				
		cellz.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.TOP);				
		zagtable1.addCell(cellz);
		document.add(zagtable1); 
		}
	
	
	catch (Exception e)
	{
		e.printStackTrace();
	}
}
//---------------------------------------------------------------------------------------------------------------------------------------------------------      
//---------------------------------------FOOTER 	
private class MyPageEvents extends PdfPageEventHelper {
	/**
	 * The writer's direct content, the template and the font are set once in onOpenDocument and
	 * reused on every page.
	 */
	PdfContentByte cb;
	PdfTemplate template;
	BaseFont bf = null;

	/**
	 * If creating the font or the template throws, the exception is dropped and cb, template and
	 * bf stay null, which onEndPage then uses.
	 */
	public void onOpenDocument(PdfWriter writer, Document document) {
		try {
			bf = BaseFont.createFont(BaseFont.HELVETICA,      BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
			cb = writer.getDirectContent();
			template = cb.createTemplate(50, 50);
		} catch (DocumentException de) {
		} catch (IOException ioe) {
		}
	}

	/**
	 * Runs as each page ends: it writes a small 4-point line at the lower left and the "Strana N /
	 * " text, right-aligned to end at x=794, y=18.
	 */
	public void onEndPage(PdfWriter writer, Document document)
	{
		String             potpis = "Sample Works Information Systems";
		cb.beginText();
		cb.setFontAndSize(bf, 4);
		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,  24, 14, 0);
		//------------------------

		int pageN = writer.getPageNumber();
		String text = "Strana   " + pageN + "  /  ";
		cb.setFontAndSize(bf, 8);
		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
		cb.endText();
		// The template is placed right after the text, so the total page count written into it at
		// close appears on every page.
		cb.addTemplate(template,  794, 18); 
	}

	public void onCloseDocument(PdfWriter writer, Document document) {
		template.beginText();
		template.setFontAndSize(bf, 8);
		// At close, the writer's page number has already moved past the last page, so subtracting
		// one gives the total. With three pages, getPageNumber returns 4 and "3" is written.
		template.showText(String.valueOf(writer.getPageNumber() - 1));
		template.endText();
	}

}      
//---------------------------------------LOGO

private boolean citaj_logo() 
{
// Reads the tlogo row for the company and w_trgovina and, if there is one, replaces the logo file,
// size, position and offset settings with it. It returns true whether or not the query succeeds.
try
  { 
    String    sql = "select *    from tlogo "+
                    " where poduzece = ? " +
                    " and   oj       = ? " ;

    Fun.MyDebug(sql);
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setString(2, w_trgovina.trim());
    ResultSet rs        = stmt_read.executeQuery();

         if (rs.next())
             {
               // The stored file name is looked up under "resources/". logoposXr and logoposYr are
               // not read here, so they keep their values from the settings.
               logoFile          = "resources/"+rs.getString("fileshort").trim();
               logoX             = rs.getString("logoxs").trim();
               logoY             = rs.getString("logoys").trim();
               logoposX          = rs.getString("logoposxls").trim();
               logoposY          = rs.getString("logoposyls").trim();
               logoOfset         = rs.getString("logoofsets").trim();
             }
    
         
      rs.close();
      stmt_read.close();
    } 

  catch (Exception sqle)
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }
// Query errors are printed and swallowed, so without a row or a connection the settings values
// remain.
return true;
}

//-------------------------------------PARTNER-----------------------------------
private boolean citaj_partnera( int sifpart) 
{
// Looks up one partner by company and sifpart, joined with tmjesto for the place name, and stores
// the trimmed values in the w_ partner fields. It returns true in every case.
try
  { 
	String    sql = 
			 "select t1.poduzece,        t1.nazpart1,        t1.nazpart2,        t1.ulpart  ,        t1.sifmje  ,        t1.oib     ,        t2.nazmje     from tpartner t1, tmjesto t2  where t1.poduzece = ? " +  
		     " and   t1.sifpart =  ? " + 
		     " and   t1.sifmje =  t2.sifmje "+ 
		     " order by t1.sifpart";

	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setString(1, w_poduzece.trim());
	stmt_read.setInt(2, sifpart);
	ResultSet rs=stmt_read.executeQuery();
	
	// Resets the fields before the query, so a failure or an empty result never leaves the
	// previous row's partner in place.
	w_nazpart1 = " ";
    	w_nazpart2 = " ";
    	w_ulpart   = " ";
    	w_mjepart  = " ";
    	w_nazmje   = " ";
    	w_oib      = " ";
	

	// Only the first row is used; the ORDER BY has no effect for a single sifpart.
	if (rs.next())
        {
          try {	
          w_nazpart1= Fun.myGetString(rs,"nazpart1").trim();
          w_nazpart2= Fun.myGetString(rs,"nazpart2").trim();
          w_ulpart  = Fun.myGetString(rs,"ulpart").trim();
          // The place code is read from sifmje. If a read throws, the catch leaves this field
          // and those after it at their blank values.
          w_mjepart = Fun.myGetString(rs,"sifmje").trim();
          w_nazmje  = Fun.myGetString(rs,"nazmje").trim();
          w_oib     = Fun.myGetString(rs,"oib").trim();
          } catch(Exception e){
          }
        }
	else
	{
	  // No partner matched, so the fields are set to single spaces again, which prints as blank
	  // cells.
	  w_nazpart1 = " ";
    	  w_nazpart2 = " ";
    	  w_ulpart   = " ";
    	  w_mjepart  = " ";
    	  w_nazmje   = " ";
    	  w_oib      = " ";
	}

	
	rs.close();
	stmt_read.close();
    } 

 catch (Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }
return true;
}
//---------------------------------------------------------------------------------------          



public void Puni_polja(JTextArea w_koment, String lab1,String lab2, JTextArea w_polje1) 
          {  
	  // Takes the field between label lab1 and label lab2 out of w_koment's text, puts it in
	  // w_polje1, and leaves in w_koment only the text from lab2 onward. Exceptions are swallowed,
	  // and w_polje1 then keeps whatever it last held.
	  String s_komentar    = ""; 
          int    pozicija      =  0;
          int    pozicija1     =  0;
          int    pozicija2     =  0;
          String w_right ="";  String w_right1 ="";  String w_right2="";

          try
             {
              s_komentar = w_koment.getText();

              // Searches from one character past the label start, so the first colon after the
              // label ends it. If lab1 is not found, indexOf gives -1 and the search starts from
              // the beginning of the text.
              pozicija      = s_komentar.indexOf(lab1.trim());
              w_right = s_komentar.substring(pozicija+1,s_komentar.length());

	      // With "VKB: HR1, Broj: 40" and lab1 "VKB", the colon found is the one after "VKB", and
	      // w_right1 becomes " HR1, Broj: 40".
	      pozicija1      = w_right.indexOf(":");
	      w_right1 = w_right.substring(pozicija1+1);
              // The text after the colon becomes the new remainder even before lab2 is searched,
              // so the next call starts from here.
              w_koment.setText(w_right1);

	      pozicija2      = w_right1.indexOf(lab2.trim());
              // The next label sits right at the start of what remains or is missing. That happens
              // when lab2 is empty, as in the last call with lab_9, so everything left becomes the
              // field and the comment text is cleared.
              if (pozicija2 <= 0)
                 {w_polje1.setText(""); 
                  w_right2 = w_right1.trim(); 
                  if (w_right2.trim().compareTo("") != 0)
                      w_polje1.setText(w_right2);
                  w_koment.setText(""); 
                  return;
                 }
              w_polje1.setText(""); 
              // Takes the text between the colon and the next label, dropping one leading
              // character and the two characters just before the label. Example: with ": 12,
              // \nBroj" the label sits at 6, so substring(1,4) gives "12,". If lab2 sits at 1 or
              // 2, the field is empty.
              w_right2 = w_right1.substring(1,Math.max(1,pozicija2-2)); 
              if (w_right2.trim().compareTo("") != 0)
                  w_polje1.setText(w_right2);

              // Continuing the example, " HR1, Broj: 40" with lab2 "Broj" gives the field "HR1",
              // and the remainder becomes "Broj: 40" for the next call.
              w_right1 = w_right1.substring(pozicija2);
              // A remainder that is only whitespace is not stored; w_koment then keeps the text
              // set after the colon step.
              if (w_right1.trim().compareTo("") != 0)
                  w_koment.setText(w_right1); 
	     }  


          catch (Exception e)
	            { 
	            }
	   }	


//-----------------------------------------------------------------------------------------------------------------------------------

private boolean read_komentar() 
        {
	 // Loads up to nine opis values from tkomentar for the company and program 'VET-22', in redni
	 // order, into lab_1 to lab_9. With fewer rows, the remaining labels keep their earlier values
	 // (empty at first); rows after the ninth are ignored.
	 try
  	   { 
   	   String    sql = 
	            "select  poduzece   "
                    +",  program    "
                    +",  redni      "
                    +",  opis       "
                    +",  brredova   "
                    +",  vrijednost     "
                    + "from tkomentar "
                    + "where      poduzece = ? "
                    + " and program  = 'VET-22'"
                    + " order by poduzece,program,redni";

           Fun.MyDebug("sql"+sql);
		    
	   PreparedStatement stmt_read = con.prepareStatement(sql);
	   stmt_read.setString(1, w_poduzece);
	   ResultSet rs=stmt_read.executeQuery();

           // Each rs.next() moves one row further, so the nth row by redni becomes lab_n;
           // reordering these blocks changes which label marks which column.
           if (rs.next())
           {
             lab_1 =Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_1);
           }
           if (rs.next())
           {
             lab_2 =Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_2);

           }
           if (rs.next())
           {
             lab_3 =Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_3);
           }
           if (rs.next())
           {
             lab_4 =Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_4);
           }
           if (rs.next())
           {
             lab_5 =Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_5);
           }
           if (rs.next())
           {
             lab_6 =Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_6);
           }
           if (rs.next())
           {
             lab_7 =Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_7);
           }
	   if (rs.next())
           {
             lab_8 =Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_8);
           }
           if (rs.next())
           {
             lab_9 =Fun.myGetString(rs,"opis").trim(); Fun.MyDebug(lab_9);
           }

	  rs.close();
	  stmt_read.close();
          } 

	 catch (Exception sqle)
	   {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	   }
    return true;
        }

/**
 * Formats val through RFormat with the arguments 0 and 18, then removes every '.' from the result.
 */
String FormatDouble( double val)// Formatira double i uklanja tocke
   {
    String siz   ="";
    siz = RFormat.RFormat(val,0,18).trim();
    // replaceAll takes a regular expression, so the dot is escaped; for example, "1.234" becomes
    // "1234".
    siz = siz.replaceAll("\\.", ""); 
    return siz;
   }

}
