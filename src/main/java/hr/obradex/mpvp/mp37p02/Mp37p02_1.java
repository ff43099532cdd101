/*
 * Builds a PDF report of one article's inbound and outbound movements across a range of stores,
 * with running quantity and value balances, from string arguments and settings loaded by IniXml.
 * main reads the settings, creates a temp PDF file, opens the shared static document and writer,
 * and connects to the database. It then calls Puni, which copies the article's movements into
 * trobkar rows keyed by company, operator and a run-specific temp value. Report0 reads those rows
 * back and prints them. Donos and citaj_zalihe supply an opening balance and stock figures through
 * shared fields, PageHead repeats the title and column headings on each new page, and MyPageEvents
 * writes a footer with the page count. The document must be open and con connected before Puni
 * runs, and Puni must run before Report0.
 */
package hr.obradex.mpvp.mp37p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * All report state lives in instance fields that the methods fill and read in turn, so a method's
 * result often depends on which methods ran before it in the same run.
 */
public class Mp37p02_1{

	/**
	 * Static, so every instance shares one document; main must create and open it before PageHead,
	 * Donos or Report0 add content to it.
	 */
	static Document document=null;
	 /**
	  * Report0 uses it for fitsPage checks before each table is added, so a page can be broken and
	  * the headings reprinted first.
	  */
	 static PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf        = "";
	public String acrobatpath		= "";
	public String pdfDirectory		= "";

	public String dbDriver       = "";
	public String dbUrl          = "";
	public String dbUser         = "";
	public String dbPassword     = "";
	
	public String logoFile       = "";
	public String logoX          = "";
	public String logoY          = "";
	public String logoposX       = "";
	public String logoposY       = "";
	public String logoOfset      = "";
	public String fontpath       = "";
	public String potpisfontpath = "";

	/**
	 * Parsed from the logoOfset setting in main and used by getTableNaslov as the default vertical
	 * offset of each title table.
	 */
	public float F_logoOfset      ;

	/**
	 * Opened in main before Puni, used by every query and insert, and closed in main after
	 * Report0.
	 */
	public Connection con;

/**
 * main replaces this value with a random number followed by the trimmed store code; with ".pdf"
 * appended it becomes the temp value that tags every trobkar row this run inserts, and it is the
 * only value the later selects use to find those rows.
 */
public String  	naziv_cjenika         		   ="RobnaKarticaTrg_";
/**
 * These seven fields take args[0] to args[6] in main, and Report0 assigns them again from the same
 * array.
 */
public String	w_poduzece			           ="0";
public String	w_nivo				           ="0";
public String	w_skladiste			           ="0";
public String	w_trgovina			           ="0";
public String	w_godina			           ="0";
public String	w_status			           ="0";
public String	w_operater				   	   ="";

public String	w_bropri_param				   ="";
public String	w_nazpart1					   ="";
public String	w_nazpart2					   ="";
public String	w_ulpart					   ="";
public String	w_opcina					   ="";
public String	w_nazmje					   ="";
public String	w_naztrg					   ="";
public String	w_nazart					   ="";
public String	w_nazprom					   ="";

/**
 * Totals of movements dated before the start date, set by Donos; Report0 adds them into the
 * running sums before printing any row.
 */
public double	donos_kol_izl				   = 0.00;
public double	donos_vri_izl				   = 0.00;
public double	donos_kol_ula				   = 0.00;
public double	donos_vri_ula				   = 0.00;

/**
 * Amounts of the current result row only; Report0 resets them to zero for each row before filling
 * one side.
 */
public double	w_kol_izl					   = 0.00;
public double	w_vri_izl					   = 0.00;
public double	w_kol_ula					   = 0.00;
public double	w_vri_ula					   = 0.00;

/**
 * Running totals across the opening balance and all printed rows; they are only ever added to, so
 * a fresh instance starts them at zero.
 */
public double	sum_kol_izl					   = 0.00;
public double	sum_vri_izl					   = 0.00;
public double	sum_kol_ula					   = 0.00;
public double	sum_vri_ula					   = 0.00;

/**
 * Stock figures filled by citaj_zalihe; kolinv and vriinv also seed the inbound sums in Report0,
 * while kolzal and vrizal are printed as the stock line.
 */
public double	tzalihe_kolinv				   = 0.00;
public double	tzalihe_vriinv				   = 0.00;
public String	tzalihe_datinv				   ="";
public double	tzalihe_kolzal				   = 0.00;
public double	tzalihe_vrizal				   = 0.00;


public int		wbrojac                        = 0;

public int		ppppp                          = 0;
public int		i                              = 0;

public double	pom_calc						= 0.00;


public File pdffile3 ;
public File pdffile1 ;


public Mp37p02_1 (){}

/**
 * An instance method, not a JVM entry point, so a caller must construct Mp37p02_1 and pass the
 * argument array. Later methods read args up to index 17, and index 18 is optional.
 */
public void main(String[] args) {

    // Positions 0 to 6 are company, level, warehouse, store, year, status and operator; 7 is the
    // article code, 8 and 9 are the start and end dates, 10 the opening-balance switch, 11 a
    // partner code, 16 and 17 the store range, and 18 the sort choice.
    w_poduzece 					= args[0];
	w_nivo      				= args[1];
    w_skladiste					= args[2];
    w_trgovina 					= args[3];

    w_godina               		= args[4];
	w_status     		 		= args[5];
	w_operater     		 		= args[6];

// -------------------------------------------------------- read params

		try  { IniXml.IniXml() ; } catch (Exception ep) { ep.printStackTrace();
		}


		// Each missing setting falls back to the text "N/A", which is then used as is.
		databaseDirectory         = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory              = IniXml.opcije.get("pdfDirectory"     , "N/A");
		acrobatpath               = IniXml.opcije.get("acrobatpath"      , "N/A");
		dbDriver                  = IniXml.opcije.get("dbDriver"         , "N/A");
		dbUrl					  = IniXml.opcije.get("dbUrl"            , "N/A");
		dbUser					  = IniXml.opcije.get("dbUser"           , "N/A");
		dbPassword  			  = IniXml.opcije.get("dbPassword"       , "N/A");
		fontpath  			      = IniXml.opcije.get("fontpath"         , "N/A");
		potpisfontpath  		  = IniXml.opcije.get("potpisfontpath"   , "N/A");


// (int)(Math.random() * 1000000) gives 0 to 999999, so a draw of 48213 with store "12" yields
// "4821312".
naziv_cjenika = ""+(int)( Math.random() * 1000000)+w_trgovina.trim();
sNameOfPdf    = pdfDirectory+naziv_cjenika+".pdf";
File pdffile3 = new File(pdfDirectory);
File pdffile1 = new File(naziv_cjenika);
try {
	// createTempFile adds generated characters to the prefix, so the file name differs from
	// naziv_cjenika, while the database rows still use naziv_cjenika. A prefix shorter than three
	// characters makes createTempFile throw IllegalArgumentException; that is caught, and
	// sNameOfPdf keeps the directory-plus-name path built above.
	pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
	// The canonical path is what the writer creates and what is finally passed to Fun.run.
	sNameOfPdf = pdffile1.getCanonicalPath();

} catch (Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
}

		logoFile                  = IniXml.opcije.get("logoFile"         , "N/A");
		logoX                     = IniXml.opcije.get("logoX"            , "N/A");
		logoY                     = IniXml.opcije.get("logoY"            , "N/A");
		logoposX                  = IniXml.opcije.get("logoposX"         , "N/A");
		logoposY                  = IniXml.opcije.get("logoposY"         , "N/A");
		logoOfset                 = IniXml.opcije.get("logoOfset"        , "N/A");

	    // This is outside any try, so a non-numeric setting, including the "N/A" default, throws
	    // NumberFormatException out of main before the document is created.
	    F_logoOfset               = Float.parseFloat(logoOfset);

//  ----------------------------------------------- INICIALIZACIJA-------------------------------------------------


	try {
		// step 1: creation of a document-object
		document = new Document(PageSize.A4, 26, 26, 25, 25);
		// step 2:
		// we create a writer that listens to the document
		// and directs a PDF-stream to a file
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		// Registered before document.open so that onOpenDocument runs and prepares the font and
		// template that onEndPage relies on.
		MyPageEvents events = new MyPageEvents();
		writer.setPageEvent(events);

		document.addAuthor("Sample Vendor d.o.o.");
		document.addCreator("Mp/Vp.java ver. 1.04");
		document.addSubject(Fun.Convert("Robna kartica"));

		// step 3: we open the document
		document.open();

	try {
		String databaseDriverName = dbDriver ;

		// If loading the driver or connecting fails, the exception is only printed and con stays
		// null; the later queries then fail inside their own catch blocks.
		Class.forName ( databaseDriverName ).newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    }

// Puni must fill trobkar first, because Report0 and Donos read only the rows tagged with this
// run's temp value.
Puni(args,sNameOfPdf);

		Report0(args,sNameOfPdf);

   	    // step 5: we close the document
   	    document.close();

		try {
			// A failure here is printed and does not stop the hand-off to Fun.run below.
			con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}


//------------------------------------  o p e n    r e a d e r   --------------------------------------------------

		String [] ppp={sNameOfPdf};
		// Reached only when everything in the outer try completed without an exception; the array
		// holds just the final PDF path.
		Fun.run(ppp);

	} catch (Exception e) {
	 e.printStackTrace();
	}
}

// ----------------------------------------------------------------------------
//    Report0 glavni
// ----------------------------------------------------------------------------

private void Report0(String[] args , String sNameOfPdf ) {


// Reads this run's trobkar rows between the two dates and prints one eleven-column row per
// movement with running quantity and value balances, then a total line and a stock line. The
// heading, opening balance and stock figures come from PageHead, Donos and citaj_zalihe through
// shared fields. The body is one try, so any exception ends the report at that point with only a
// stack trace.
String			sql				= "";
String 			w_filter		= "";
String 			ddd             = "";

String 			dday            = "";
String 			dmonth          = "";
String 			dyear           = "";

String 			ddd1            = "";
String 			dday1           = "0";
String 			dmonth1         = "0";
String 			dyear1          = "0";

String			w_sort			= "0";

int 			pom_sort        = 0;
int 			pom_formula     = 0;

try {

// -------------------------------------------------------------------------------------------------------------------
    w_poduzece 					= args[0];
	// These are the same assignments main made, so the fields are unchanged when main passes the
	// same array.
	w_nivo      				= args[1];
    w_skladiste					= args[2];
    w_trgovina 					= args[3];
    w_godina               		= args[4];
	w_status     		 		= args[5];
	w_operater     		 		= args[6];
// -------------------------------------------------------------------------------------------------------------------


//  ------------- set fonts for PdfTable and PdfCell ----------------------------------------------------------------
	BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

	Font cour8		= new Font(wtimes,  8  ,             Font.NORMAL);
	Font cour4u  	= new Font(wtimes,  4  , Font.BOLD);
	Font cour10		= new Font(wtimes, 10  ,           Font.NORMAL);
	Paragraph newLine = new Paragraph( "\n", cour4u);

// -------------------------------------------------------------------------------------------------------------------

	newLine = new Paragraph( "\n", cour4u);
// ---------------------------------------- obrada datuma  ----------------------------

	    ddd             = args[8].trim();

		// args[8] is read by position: characters 0–1 are the day, 3–4 the month, and from 6 on
		// the year, so the characters at 2 and 5 act as separators whatever they are. Date.valueOf
		// later needs the rebuilt year-month-day text to be a valid date, or it throws and ends
		// the report.
		dday            = ddd.substring(0,2) ;
		dmonth          = ddd.substring(3,5) ;
		dyear           = ddd.substring(6);

		ddd1            = args[9].trim();

		dday1           = ddd1.substring(0,2) ;
		dmonth1         = ddd1.substring(3,5) ;
		dyear1          = ddd1.substring(6);

	// Keeps the last 15 characters of the path; a path shorter than 15 characters throws here and
	// ends the report.
	sNameOfPdf=sNameOfPdf.substring(sNameOfPdf.length()-15);;

	w_filter = " ";

	pom_sort = 1;
	try {
	   // If args[18] is missing or not a number, the exception is swallowed and pom_sort stays 1.
	   pom_sort = Integer.parseInt(args[18].trim());
	   } catch (Exception ep){}

	w_sort = " order by  poduzece,kor_ime,temp,datum,oznaka,brdok";

	   // Value 2 puts siftrg before datum, so rows group by store first; any other value orders by
	   // date across all stores.
	   if (pom_sort==2) w_sort = " order by  poduzece,kor_ime,temp,siftrg,datum,oznaka,brdok";

	// Both dates are inclusive. Rows Puni inserted from the start of the year fall before the
	// start date, so they stay out of this list and count only through Donos.
	w_filter = " and   datum  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+" and '"+Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"' ";

										sql=  
		           "select poduzece                                  "+ 
		          ",        kor_ime                                  "+   
		          ",       temp                                      "+ 
		          ",       sifprom                                   "+ 
		          ",       brdok                                     "+ 
		          ",       sifpart                                   "+ 
		          ",       sifart                                    "+
		          ",       datum                                     "+ 
		          ",       kolicina                                  "+
		          ",       vrijednost                                "+
		          ",       oznaka                                    "+ 
		          ",       formula                                   "+ 
		          ",       siftrg                                      "+          
		          " from trobkar "+ 
		          " where poduzece    = ? "+ 
		          " and   kor_ime     = ?"+ 
		          " and   temp        = ?"+
		          w_filter+w_sort; 
        Fun.MyDebug(sql);
		PreparedStatement  stmt = con.prepareStatement(sql);
		stmt.setString(1, w_poduzece.trim());
		stmt.setString(2, w_operater.trim());
		// This must be built exactly as in Puni, naziv_cjenika plus ".pdf", or no rows match.
		stmt.setString(3, naziv_cjenika+".pdf");
		ResultSet        rs    = stmt.executeQuery();

    	// Headings come first, so page one starts with the title and column labels before any
    	// opening balance or movement row.
    	PageHead(args); // ----------------zaglavlje--------------------


   	// Value 1 prints the opening-balance lines. Donos also calls citaj_zalihe and fills the donos
   	// and tzalihe fields that the sums below use.
   	if (Integer.parseInt(args[10].trim())==1) {
   	    Donos(args,sNameOfPdf);
        document.add(newLine);
        document.add(newLine);
    }

   	// Quantities get three decimals and values two, grouped in threes using the default locale's
   	// symbols; with comma grouping and dot decimals, 1234.5 prints as 1,234.500 and 1,234.50.
   	DecimalFormat f_kolicina       = new DecimalFormat("##,##0.000");
    DecimalFormat f_iznos          = new DecimalFormat("######,##0.00");
    
    // The running sums start from the opening balance. Inventory is added to the inbound side
    // only, and tzalihe_kolinv is non-zero here only when Donos has called citaj_zalihe. Example:
    // 10 in and 3 out before the start date, plus inventory 5, give 15 in and 3 out, so balances
    // start from 12.
    sum_kol_izl = sum_kol_izl + donos_kol_izl;
	sum_vri_izl = sum_vri_izl + donos_vri_izl;
	sum_kol_ula = sum_kol_ula + donos_kol_ula + tzalihe_kolinv;
	sum_vri_ula = sum_vri_ula + donos_vri_ula + tzalihe_vriinv;

        // Each row gets its own table. An empty result prints no rows, only the total and stock
        // lines.
        while (rs.next()) {

			// Reset so that a row of one kind never shows amounts left over from a previous row of
			// the other kind.
			w_kol_izl = 0.00;
			w_vri_izl = 0.00;
			w_kol_ula = 0.00;
			w_vri_ula = 0.00;
        	
           // oznaka 1 marks the rows Puni copied from the document tables; any other value is
           // handled as outbound. A null or non-numeric oznaka throws here and ends the report.
           if (  Integer.parseInt(rs.getString( "oznaka").trim()) == 1) {
               
               try {
    	           w_kol_ula = rs.getDouble("kolicina");
                   // For these rows vrijednost holds the jmpvrije unit value Puni copied, so the
                   // row value is quantity times that value: 4 at 2.50 gives 10.00. With zero
                   // quantity, the stored figure is taken as the value itself.
                   if (w_kol_ula != 0.00) w_vri_ula = w_kol_ula * rs.getDouble("vrijednost");                    
                   else  w_vri_ula = rs.getDouble("vrijednost");
                   
                   
			       pom_formula=0;

			       try { pom_formula = Integer.parseInt(rs.getString("formula").trim()); } 
				   catch (Exception ep) {}
				   // A zero-quantity row with formula 1 to 7 is valued at 0: 0 units with 30 and
				   // formula 3 gives 0, while formula 0 or 8 keeps 30. A missing or unparsable
				   // formula counts as 0. Donos applies the same rule to earlier rows.
				   if ((pom_formula>0)&&(pom_formula<8)&&(w_kol_ula==0)) w_vri_ula=0.00;
				   
                   } catch (Exception sqle) {
                       Fun.MyDebug(" traisoooooo ");
               }
           }
           else {
               
               try {
    	           // Outbound rows inserted by Puni already carry summed quantity and summed
    	           // value, so nothing is multiplied here.
    	           w_kol_izl = rs.getDouble("kolicina");
    	           w_vri_izl = rs.getDouble("vrijednost");
                   } catch (Exception ee) {
               }
           }
           
    	    
	    	// The totals include the current row before the balance cells are printed, so each
	    	// printed balance is the state after that movement.
	    	sum_kol_izl = sum_kol_izl + w_kol_izl;
			sum_vri_izl = sum_vri_izl + w_vri_izl;

			sum_kol_ula = sum_kol_ula + w_kol_ula;
			sum_vri_ula = sum_vri_ula + w_vri_ula;



	       // A fresh one-row table per movement lets fitsPage decide a page break for each row
	       // separately.
	       Table datatable = getTable();

	       Cell cell = new Cell( new Phrase("", cour10));

           // Inbound rows show the movement code and the outbound rows leave it blank; the next
           // cell shows document number and store for inbound rows, and only the store for others.
           if (  Integer.parseInt(rs.getString( "oznaka").trim()) == 1) 
              cell = new Cell( new Phrase(rs.getString( "sifprom"), cour10));
           else
              cell = new Cell( new Phrase("", cour10));
           cell.setHorizontalAlignment (Table.ALIGN_RIGHT);
           datatable.addCell(cell);


           if (  Integer.parseInt(rs.getString( "oznaka").trim()) == 1)           
              cell = new Cell( new Phrase( rs.getString( "brdok")+" / "+rs.getString( "siftrg"), cour10));
           else                                                               
              cell = new Cell( new Phrase( rs.getString( "siftrg"), cour10));
           cell.setHorizontalAlignment (Table.ALIGN_RIGHT);
           datatable.addCell(cell);


           if (  Integer.parseInt(rs.getString( "oznaka").trim()) == 1)           
              cell = new Cell( new Phrase( rs.getString( "sifpart"), cour10));

           else 
              cell = new Cell( new Phrase("", cour10));
           cell.setHorizontalAlignment (Table.ALIGN_RIGHT);
           datatable.addCell(cell);

           try {
	   	        // datum is read as text and cut at fixed positions, year 0–3, month 5–6 and day
	   	        // from 8 on, so it must come back in year-month-day form. A null value throws, and
	   	        // the catch prints blanks of the same widths.
	   	        ddd=rs.getString( "datum").trim();
				dday  = ddd.substring(8) ;
				dmonth= ddd.substring(5,7) ;
				dyear = ddd.substring(0,4);


           } catch(Exception sqle){
			         dday  = "  ";
			         dmonth= "  " ;
			         dyear = "    ";
		   }
           // Day, month and year are printed in that order, each followed by a dot.
           cell = new Cell( new Phrase( dday + "." + dmonth + "." + dyear + ".", cour10));
           cell.setHorizontalAlignment (Table.ALIGN_RIGHT);
           datatable.addCell(cell);


           // Each quantity and value cell is filled only for its own kind of row, so inbound rows
           // leave the outbound columns empty and the other way round.
           if (  Integer.parseInt(rs.getString( "oznaka").trim()) == 1)           
              cell = new Cell( new Phrase( f_kolicina.format(w_kol_ula), cour8));
           else 
              cell = new Cell( new Phrase("", cour10));
           cell.setHorizontalAlignment (Table.ALIGN_RIGHT);
           datatable.addCell(cell);

           
           // This test is for exactly 2, so a row with an oznaka other than 1 or 2 adds to the
           // outbound totals but shows neither an inbound nor an outbound figure.
           if (  Integer.parseInt(rs.getString( "oznaka").trim()) == 2)           
              cell = new Cell( new Phrase( f_kolicina.format(w_kol_izl), cour8));
           else 
              cell = new Cell( new Phrase("", cour10));
           cell.setHorizontalAlignment (Table.ALIGN_RIGHT);
           datatable.addCell(cell);


           // Quantity balance after this row: with 15 in and 3 out before it, an inbound row of 4
           // gives 19 minus 3, printed as 16.000.
           cell = new Cell( new Phrase( f_kolicina.format(sum_kol_ula - sum_kol_izl), cour8));
           cell.setHorizontalAlignment (Table.ALIGN_RIGHT);
           datatable.addCell(cell);

           double ppp=0.00;
           
           try {
		     // The price column reads vrijednost again as text; a null or unparsable value shows
		     // 0. It uses the three-decimal quantity format and appears only for oznaka 1.
		     ppp        = Double.parseDouble (rs.getString( "vrijednost"));
           } catch (Exception sqle) { ppp = 0.00;
           }
           
           if (  Integer.parseInt(rs.getString( "oznaka").trim()) == 1)           
              cell = new Cell( new Phrase( f_kolicina.format(ppp), cour8));
           else 
              cell = new Cell( new Phrase("", cour10));
           cell.setHorizontalAlignment (Table.ALIGN_RIGHT);
           datatable.addCell(cell);

    //w_vri_ula 
           
           
           if (  Integer.parseInt(rs.getString( "oznaka").trim()) == 1)
        	   cell = new Cell( new Phrase( f_iznos.format(w_vri_ula), cour8));
           else     
        	   cell = new Cell( new Phrase("", cour10));
           cell.setHorizontalAlignment (Table.ALIGN_RIGHT);
           datatable.addCell(cell);

           if (  Integer.parseInt(rs.getString( "oznaka").trim()) == 2)
        	   cell = new Cell( new Phrase( f_iznos.format(w_vri_izl), cour8));
           else 
        	   cell = new Cell( new Phrase("", cour10));
           cell.setHorizontalAlignment (Table.ALIGN_RIGHT);
           datatable.addCell(cell);


           // Value balance after this row: with 100.00 in and 40.00 out before it, an outbound row
           // of 15.00 prints 45.00.
           cell = new Cell( new Phrase( f_iznos.format(sum_vri_ula - sum_vri_izl), cour8));
           cell.setHorizontalAlignment (Table.ALIGN_RIGHT);
           datatable.addCell(cell);

    //-------------------------------------------------------------
	 	   if (!writer.fitsPage(datatable)) {
  		       document.newPage();
		       PageHead(args);}

           // The negative offset pulls each row table up against the previous one, so the rows
           // stack as one continuous list.
           datatable.setOffset(-17);
           document.add(datatable);


         } // while

//---------------------crta -------------------------------------------------------------------------------

	       Table  crta   = getTableCrta();
           // One empty cell with only a bottom border draws the separator line under the rows.
           Cell   cellz  = new Cell(new Phrase("", cour8));

           crta.addCell(cellz);

           crta.setOffset(-5);
	       document.add(crta);

// ----------------------    UKUPNO  -----------------------------------------------------------------------------------------------------

	       Table zagtable1 = getTableZaglavlje4();

           // The eight cells match getTableZaglavlje4: the label, then inbound, outbound and
           // balance quantity, a blank under the price column, then inbound, outbound and balance
           // value. The totals include the opening balance and inventory added before the loop.
           cellz = new Cell(new Phrase(Fun.Convert("U K U P N O"), cour8));
           cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula), cour8));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_izl), cour8));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula - sum_kol_izl), cour8));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula), cour8));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(f_iznos.format(sum_vri_izl), cour8));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula - sum_vri_izl), cour8));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

//-------------------------------------------------------------
		   if (!writer.fitsPage(zagtable1)) {
  		       document.newPage();
		       PageHead(args);}

           zagtable1.setOffset(-5);
           document.add(zagtable1);
	       

// ----------------------  STANJE NA ZALIHI --------------------------------------------------------------------------------

	       zagtable1 = getTableZaglavlje4();

           // Printed stock comes from tzalihe_mp, as read in citaj_zalihe. It is not derived from
           // the movements above. When Donos did not run, citaj_zalihe is called here.
           if (Integer.parseInt(args[10].trim())!=1) citaj_zalihe(args);
           // The label spans three columns so that the stock quantity lands in the fourth, the
           // balance-quantity column; the value then spans the last four and, right-aligned, ends
           // under the value balance.
           cellz = new Cell(new Phrase(Fun.Convert("Na zalihi:"), cour8));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setColspan(3);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolzal), cour8));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(f_iznos.format(tzalihe_vrizal), cour8));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setColspan(4);
           zagtable1.addCell(cellz);

//-------------------------------------------------------------

           if (!writer.fitsPage(zagtable1)) {
  		       document.newPage();
		       PageHead(args);}

           zagtable1.setOffset(-17);
           document.add(zagtable1);

	       // The separator table built after the rows is added again as the closing rule under the
	       // stock line.
	       document.add(crta);

//--------------------------------------------------------------------------------------------------------------------
        rs.close();
        stmt.close();


return ;

	    } catch (Exception e) {
	 	e.printStackTrace();
	}

}
// ----------------------------------------------------------------------------
//    getTable()  ---------------setovanje  pdf tabele  --------------------------------
// ----------------------------------------------------------------------------

private Table getTable() throws BadElementException,DocumentException {
        // Set default values
        Table datatable = new Table(11);


        // Set table properties
        datatable.setPadding(7);
        datatable.setSpacing(0);


	       // Widths are relative weights summing to 121, spread over a table 110 percent of the
	       // usable page width. The first four weights add up to 44, the label width in
	       // getTableZaglavlje4, so the total and stock lines line up with these rows.
	       float[] headerwidths = {7,11,11,15,11,11,11,11,11,10,12}; // percentage table width is 110
	       datatable.setWidths(headerwidths);
	       datatable.setWidth(110);

	       // Cells that are not added are filled with empty ones, so a row with fewer than eleven
	       // cells still lays out fully.
	       datatable.setAutoFillEmptyCells(true);

		   datatable.setBorderWidth(0);
		   // Rows have no borders; the only lines come from the tables made by getTableCrta.
		   datatable.setDefaultCellBorder(Table.NO_BORDER);
           datatable.setDefaultRowspan(1);

        return datatable;
    }

// ----------------------------------------------------------------------------
//    getTableNaslov()  ---------------setovanje  pdf tabele  --------------------------------
// ----------------------------------------------------------------------------

private Table getTableNaslov() throws BadElementException,DocumentException {

        // One full-width column holding a single centred line; PageHead builds a new instance for
        // each title line.
        Table datatable = new Table(1);


        datatable.setPadding(1);
        datatable.setSpacing(0);
        // The configured logo offset is the default. PageHead overrides it with 0 and -10 for the
        // second and third title lines, so only the first title keeps it.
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

// ----------------------------------------------------------------------------
//    getTableNaslov6()  ---------------setovanje  pdf tabele  --------------------------------
// ----------------------------------------------------------------------------

private Table getTableNaslov6() throws BadElementException,DocumentException {

        Table datatable = new Table(6);


        datatable.setPadding(7);
        datatable.setSpacing(0);

	       // The weights sum to 100 as two groups of 13, 13 and 24; PageHead fills label, code and
	       // name in the first group and leaves the second group empty.
	       float[] headerwidths = {13,13,24,13,13,24} ;
	       datatable.setWidths(headerwidths);
	       datatable.setWidth(100);

           datatable.setAutoFillEmptyCells(true);

		   datatable.setBorderWidth(0);
		   datatable.setDefaultCellBorder(Table.NO_BORDER);
           datatable.setDefaultRowspan(1);

        return datatable;
    }

// ----------------------------------------------------------------------------
//    getTableCrta()  ---------------setovanje  pdf tabele  --------------------------------
// ----------------------------------------------------------------------------

private Table getTableCrta() throws BadElementException,DocumentException {

        Table datatable = new Table(1);


        datatable.setPadding(1);
        datatable.setSpacing(0);

	       float[] headerwidths = {100}; // percentage table width is 110
	       datatable.setWidths(headerwidths);
	       datatable.setWidth(110);

           datatable.setAutoFillEmptyCells(true);

		   // A bottom border on the table and on its default cell, with the table border width
		   // then set to 0, produces the rule. Callers supply the single empty cell.
		   datatable.setBorder (Table.BOTTOM);
		   datatable.setDefaultCellBorder(Table.BOTTOM);
		   datatable.setBorderWidth(0);
           datatable.setDefaultRowspan(1);

        return datatable;
    }

// ----------------------------------------------------------------------------
//    getTableZaglavlje2()  ---------------setovanje druge pdf tabele  --------------------------------
// ----------------------------------------------------------------------------

private Table getTableZaglavlje2() throws BadElementException,DocumentException {

        Table datatable = new Table(11);

        datatable.setPadding(7);
        datatable.setSpacing(0);

	// Eleven columns over the same total weight of 121 as getTable, one heading per data column,
	// in the order the data rows fill them.
	float[] headerwidths = {11,11,11,11,11,11,11,11,11,12,10}; // percentage table width is 110
	       datatable.setWidths(headerwidths);
	       datatable.setWidth(110);

           datatable.setAutoFillEmptyCells(true);

		   // This 0.1 width is replaced by 0 two lines down, so the table ends up with no outer
		   // border.
		   datatable.setBorderWidth((float)0.1);

		   datatable.setBorderWidth(0);
		   datatable.setDefaultCellBorder(Table.NO_BORDER);
           datatable.setDefaultRowspan(1);

        return datatable;
    }


// ----------------------------------------------------------------------------
//    getTableZaglavlje3()  ---------------setovanje trece pdf tabele  --------------------------------
// ----------------------------------------------------------------------------

private Table getTableZaglavlje3() throws BadElementException,DocumentException {

        Table datatable = new Table(5);

        datatable.setPadding(7);
        datatable.setSpacing(0);


	       // Five header groups over the same 121 weight as getTableZaglavlje2: 11 is one column
	       // and 33 is three, so the cells cover the first column, the next three, the three
	       // quantity columns, the price column, and the three value columns.
	       float[] headerwidths = {11,33,33,11,33}; // percentage table width is 110
	       datatable.setWidths(headerwidths);
	       datatable.setWidth(110);

           datatable.setAutoFillEmptyCells(true);

		   datatable.setBorderWidth((float)0.1);

		   datatable.setBorderWidth(0);
		   datatable.setDefaultCellBorder(Table.NO_BORDER);
           datatable.setDefaultRowspan(1);

        return datatable;
    }

// ----------------------------------------------------------------------------
//    getTableZaglavlje4()  ---------------setovanje cetvrte pdf tabele  --------------------------------
// ----------------------------------------------------------------------------

private Table getTableZaglavlje4() throws BadElementException,DocumentException {

        Table datatable = new Table(8);

        datatable.setPadding(7);
        datatable.setSpacing(0);


	       // The first weight of 44 equals the first four columns of getTable, so the label fills
	       // the document columns and the remaining seven cells fall under the quantity, price and
	       // value columns.
	       float[] headerwidths = {44,11,11,11,11,11,12,10}; // percentage table width is 110
	       datatable.setWidths(headerwidths);
	       datatable.setWidth(110);

           datatable.setAutoFillEmptyCells(true);

		   datatable.setBorderWidth((float)0.1);

		   datatable.setBorderWidth(0);
		   datatable.setDefaultCellBorder(Table.NO_BORDER);
           datatable.setDefaultRowspan(1);

        return datatable;
    }

// ----------------------------------------------------------------------------
//    Zaglavlje  ---------------artikal + zaglavlje kolona --------------------------------
// ----------------------------------------------------------------------------

private void PageHead(String[] args) {

// Prints the title, date range, article line and the two header rows with separator lines. It runs
// once at the start and again after each page break in Report0, so the store and article are read
// again each time. Any exception is printed and the rest of the heading is skipped.
try {

	// Loads the font from fontpath with Cp1250 encoding and embedding; Report0 and Donos do the
	// same, so fontpath must name a font file BaseFont can read.
	BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

	Font cour8        = new Font(wtimes, 8   , Font.NORMAL);
	Font cour4u       = new Font(wtimes, 4   , Font.BOLD);
	Font cour10       = new Font(wtimes, 10  , Font.NORMAL);
	Font cour_naslov_b= new Font(wtimes, 20  , Font.BOLD);

	Paragraph newLine = new Paragraph( "\n", cour4u);

	newLine = new Paragraph( "\n", cour4u);


	         Table  tablenaslov = getTableNaslov();

	         Cell cellnaslov;

	         cellnaslov  = new Cell(new Phrase( Fun.Convert("ROBNA KARTICA"), cour_naslov_b));
	         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		     tablenaslov.addCell(cellnaslov);

	         // The first title table keeps the logo offset from getTableNaslov, while the
	         // following title lines set their own offsets.
	         document.add(tablenaslov);


	         tablenaslov = getTableNaslov();
			 cellnaslov  = new Cell(new Phrase( Fun.Convert("Kroz više trgovina "), cour10));
	         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
  		     tablenaslov.addCell(cellnaslov);

		     tablenaslov.setOffset(0);
	         document.add(tablenaslov);



	         tablenaslov = getTableNaslov();
			 // The dates are printed exactly as given in args[8] and args[9], without
			 // reformatting.
			 cellnaslov  = new Cell(new Phrase( Fun.Convert("Od datuma     "+args[8].trim()+"     do     "+args[9].trim()), cour10));
	         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
  		     tablenaslov.addCell(cellnaslov);

		     tablenaslov.setOffset(-10);
	         document.add(tablenaslov);
	         
	         
	         // Refreshes w_naztrg and w_nazart; the article line below prints w_nazart, so this
	         // call must come first.
	         citaj_trgovinu();
	         citaj_artikal(args[7].trim());
	         
	         tablenaslov = getTableNaslov6();
			 cellnaslov  = new Cell(new Phrase( Fun.Convert("Artikal : "), cour10));
	         cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
  		     tablenaslov.addCell(cellnaslov);

			 // The article code is printed straight from args[7], the same value Puni and the
			 // selects use.
			 cellnaslov  = new Cell(new Phrase( args[7].trim(), cour10));
	         cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		     tablenaslov.addCell(cellnaslov);

  		     cellnaslov  = new Cell(new Phrase( w_nazart, cour10));
	         cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
  		     tablenaslov.addCell(cellnaslov);
  		     
  		     
  		     cellnaslov  = new Cell(new Phrase( "", cour10));
	         cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
  		     tablenaslov.addCell(cellnaslov);
  		     
  		     cellnaslov  = new Cell(new Phrase( "", cour10));
	         cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		     tablenaslov.addCell(cellnaslov);

  		     cellnaslov  = new Cell(new Phrase( "", cour10));
	         cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
  		     tablenaslov.addCell(cellnaslov);

		     document.add(tablenaslov);
		     
		     document.add(newLine);
		     document.add(newLine);

	         Table  crta = getTableCrta();

	         Cell   cellz = new Cell(new Phrase("", cour8));

             crta.addCell(cellz);

		    crta.setOffset(-20);
		    document.add(crta);

		    // The upper header row groups the columns of the lower row below it.
		    Table  zagtable1 = getTableZaglavlje3();

	        // This cell is replaced on the next line before it is added, so the row starts with
	        // VR.
	        cellz = new Cell(new Phrase( " ", cour8));

	        cellz = new Cell(new Phrase( Fun.Convert("VR"), cour8));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

	        cellz = new Cell(new Phrase( Fun.Convert("----- D O K U M E N T -----"), cour8));
	        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("---------- K O L I Č I N A ----------"), cour8));
	        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert(" "), cour8));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("---------- V R I J E D N O S T ----------"), cour8));
	        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);


		    zagtable1.setOffset(-15);
		    document.add(zagtable1);
            

			// The lower header row has one label for each of the eleven data columns, in the order
			// Report0 fills them.
			Table  zagtable2 = getTableZaglavlje2();
	        cellz = new Cell(new Phrase( Fun.Convert("PR."), cour8));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("BROJ/TRG"), cour8));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("PARTNER"), cour8));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("DATUM"), cour8));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("U L A Z"), cour8));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("I Z L A Z"), cour8));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("S T A NJ E"), cour8));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("CIJENA"), cour8));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("DUGUJE"), cour8));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("POTRAZUJE"), cour8));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase( Fun.Convert("SALDO"), cour8));
	        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable2.addCell(cellz);


		    zagtable2.setOffset(-15);
		    document.add(zagtable2);



	         // A new separator table is built here because this one is added with its own offset
	         // after the headers.
	         crta = getTableCrta();

	         cellz = new Cell(new Phrase("", cour8));

             crta.addCell(cellz);

		    crta.setOffset(-20);
		    document.add(crta);



} catch (Exception e) {
	 	e.printStackTrace();
	}

}


// ----------------------------------------------------------------------------
//    mypageevent  ---------------stavljanje footera --------------------------------
// ----------------------------------------------------------------------------

private class MyPageEvents extends PdfPageEventHelper {
    /**
     * The writer's direct content, used for the footer text on every page.
     */
    PdfContentByte cb;
    // we will put the final number of pages in a template
    PdfTemplate template;
    /**
     * Set in onOpenDocument and used by both later events.
     */
    BaseFont bf = null;
    /**
     * Runs once when the document opens and creates the Helvetica font and a 50 by 50 template
     * that holds the total page count. Errors are swallowed, which leaves bf, cb or template null
     * for the later events.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
        try {
             bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
             cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
        } catch (DocumentException de) {
        } catch (IOException ioe) {
        }
    }
    /**
     * At every page end, draws a small centred footer text at x 24, then right-aligned page text
     * ending at x 534, y 18, and places the template right after it, where the total will appear.
     */
    public void onEndPage(PdfWriter writer, Document document) {
        cb.beginText();
        String potpis = "Sample Vendor Information Systems";
        cb.setFontAndSize(bf, 4);
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis , 24, 14, 0);
        // During onEndPage this is the number of the page being finished.
        int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN+"  /  ";
        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
        cb.endText();
        cb.addTemplate(template, 534, 18);
     }
    /**
     * The template is written only when the document closes, so every page shows the final count.
     * Here getPageNumber is one past the last page: after 3 pages it returns 4, and 3 is written.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
        template.beginText();
        template.setFontAndSize(bf, 8);
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        template.endText();
    }

}

// ------------------------------------------------------------------------------------------------------------------------------
//
//                            citaj trgovinu
//                            
// ------------------------------------------------------------------------------------------------------------------------------    
private boolean citaj_trgovinu() {

try {

	// Finds the store row and its partner's nazpart1 for the current company and w_trgovina; if
	// several rows match, the first in column order 1 and 2 is used.
	String sql = "select t1.poduzece,"+       // as a param @ 1
	             "        t1.siftrg  ,"+       // as a param @ 2 
	             "        t1.sifpart ,"+       // as a param @ 3 
	             "        t2.nazpart1  "+      // as a param @ 4
	             "   from ttrgovin t1 "+
	             " ,tpartner t2 "+ 
	             " where t1.poduzece = ?"+
	             " and   t2.poduzece = ?"+
	             " and   t1.siftrg   = ?"+
	             " and   t1.sifpart = t2.sifpart "+ 
	             " order by 1,2";
	 		
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setString(1, w_poduzece.trim());
	stmt_read.setString(2, w_poduzece.trim());
	stmt_read.setString(3, w_trgovina.trim());

	ResultSet rs = stmt_read.executeQuery();

	if (rs.next()) {

	            try {
		            // Keeps the first 35 characters. A shorter name makes substring throw, and the
		            // catch stores the whole name, so a 20-character name is kept as it is.
		            w_naztrg = rs.getString(4).substring(0, 35);
	            } catch (Exception sqle) {
		            w_naztrg = rs.getString(4);
		    }
	} else {
				// When no row matches, a fixed message takes the place of the name.
				w_naztrg="Trgovina misteriozno nestala!";
	}
        rs.close();
		stmt_read.close();
  } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
  }
  // Returns true on every path, including after a printed exception, so the result does not report
  // success.
  return true;
}// END  --------------------------------   citaj_trgovinu -----------------------------------

// ------------------------------------------------------------------------------------------------------------------------------
//
//                            citaj artikal
//                            
// ------------------------------------------------------------------------------------------------------------------------------    
private boolean citaj_artikal(String sifart) {

	try {

	// Reads the article name for the current company and the code passed in, which PageHead takes
	// from args[7].
	String sql = "select t1.nazart "+ 
	             "   from tartikli t1 "+
	             "       where t1.poduzece = ?"+ 
	             " and   t1.sifart = ?";
	   	 
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, w_poduzece.trim());
     stmt_read.setString(2, sifart);

     ResultSet rs = stmt_read.executeQuery();

     if (rs.next()) {

            try {
 	            // Same 35-character rule as for the store name: longer names are cut, shorter ones
 	            // are kept whole through the catch.
 	            w_nazart = rs.getString("nazart").substring(0, 35);
  		    } catch (Exception sqle) {
 	        	w_nazart = rs.getString("nazart");
		    }
     } else {

 		// When no article matches, the header shows this fixed text instead of a name.
 		w_nazart="Artikal  misteriozno nestao!";
 	}
     rs.close();
     stmt_read.close();

   } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
   }
   return true;
} // END  --------------------------------   citaj_artikal -----------------------------------

    /**
     * Copies this run's movements for article args[7] into trobkar under the company, operator and
     * naziv_cjenika temp value: first inbound document lines with oznaka 1, then, unless a partner
     * is chosen, outbound totals with oznaka 2. Each insert has its own try, so a failed first
     * insert still lets the second run. Report0 and Donos read only these rows.
     */
    private void Puni(String[] args,String sNameOfPdf) {

// ------------------------- UNOS RACUNA ULAZI  --------------------------------------------------------------------------------------------------

int pom_part=0;


try {

// The dates are split by position exactly as in Report0, so both use the same date format.
String ddd=args[8].trim();

String dday  = ddd.substring(0,2) ;
String dmonth= ddd.substring(3,5) ;
String dyear = ddd.substring(6);

String ddd1=args[9].trim();

String dday1  = ddd1.substring(0,2) ;
String dmonth1= ddd1.substring(3,5) ;
String dyear1 = ddd1.substring(6);

// Keeps the last 15 characters of the trimmed path; a shorter path throws into the catch, which
// skips this insert.
sNameOfPdf=sNameOfPdf.substring(sNameOfPdf.trim().length()-15);;

String w_filter=" ";
String w_filter_partner=" ";

// With "0" in args[10], only movements between the two dates are inserted. Any other value starts
// the range on the first of January of the start year, so Donos has the earlier rows of that year
// to total; Report0 filters them out again by date.
if (args[10].trim().compareTo("0")==0) w_filter = " and   t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+" and '"+Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"'";
else w_filter = " and   t1.datpri  between '"+Date.valueOf(dyear+"-"+"01"+"-"+"01")+"'"+" and '"+Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"'";

try {
	// A missing or non-numeric partner argument leaves pom_part at 0, which means no partner
	// filter.
	pom_part = Integer.parseInt(args[11].trim());
	} catch(Exception e) {}

// The partner code enters the SQL as the parsed int, so something like "0042" becomes 42.
if (pom_part>0) w_filter_partner = " and   t1.sifpart  = "+pom_part+" ";




// INSERT from SELECT: the first three values are bound parameters, oznaka is the constant 1, and
// vrijednost takes jmpvrije, which Report0 and Donos multiply by kolicina. Header and line rows
// are joined on company, store, year and document number; only headers with brtrgok above 0 are
// taken.
String sql =
	          "Insert into trobkar                         "+
		      "( poduzece      ,                   "+
	          "kor_ime       ,                   "+
			  "temp          ,                   "+
			  "sifprom       ,                   "+
			  "brdok         ,                   "+
			  "sifpart       ,                   "+
			  "sifart        ,                   "+
			  "datum         ,                   "+
			  "kolicina      ,                   "+
			  "vrijednost    ,                   "+
			  "oznaka        ,                   "+
			  "formula       ,                   "+
			  "siftrg  )                   "+
// -------------------------- select -------------------------------------------
              " select ?,"+
              "         ?,"+
              "         ?,"+
			  "         t1.sifprom     "    +","+
			  "         t1.bropri      "    +","+
			  "         t1.sifpart    "+","+
			  "         t2.sifart      "   +","+
			  "         t1.datpri        "   +","+
			  "         t2.kolicina    "   +","+
			  "         t2.jmpvrije      "   +","+
			  "         1              "   +","+
			  "         t2.formula     "   +","+
			  "         t1.siftrg        "+
			  " from tprista_mp t2 , tprigla_mp t1 "+
              " where t1.poduzece    = ?"+
		      " and   t1.siftrg  between ? and ?"+
              " and   t1.godpri      = ?"+
              w_filter_partner+             
              " and   t1.poduzece    = t2.poduzece "+
              " and   t1.siftrg      = t2.siftrg "+
              " and   t1.godpri      = t2.godpri "+
              " and   t1.bropri      = t2.bropri "+
		      " and   t1.brtrgok     > 0         "+
		      " and   t2.sifart      = ?"+
		      w_filter;

       PreparedStatement stmt = con.prepareStatement(sql);
	   stmt.setString(1, w_poduzece);
	   stmt.setString(2, w_operater);
	   stmt.setString(3, naziv_cjenika+".pdf");
	   stmt.setString(4, w_poduzece.trim());
	   // The store range bounds come from args[16] and args[17]; citaj_zalihe uses the same range,
	   // so the stock and the movements cover the same stores.
	   stmt.setString(5, args[16].trim());
	   stmt.setString(6, args[17].trim());
	   stmt.setString(7, w_godina);
	   stmt.setString(8, args[7].trim());
	   stmt.executeUpdate();

      } catch (Exception sqle) {
		        sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
    }

	// With a partner filter the outbound insert is skipped, so the report then holds only inbound
	// rows from that partner.
	if (pom_part>0) return;

try {

	      String ddd=args[8].trim();

            String dday  = ddd.substring(0,2) ;
            String dmonth= ddd.substring(3,5) ;
            String dyear = ddd.substring(6);

	      String ddd1=args[9].trim();

            String dday1  = ddd1.substring(0,2) ;
            String dmonth1= ddd1.substring(3,5) ;
            String dyear1 = ddd1.substring(6);

		  sNameOfPdf=sNameOfPdf.substring(sNameOfPdf.trim().length()-15);;

		  String w_filter=" ";
		  // The same date rule as the inbound insert, applied to datz.
		  if (args[10].trim().compareTo("0")==0) w_filter = " and   datz  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+" and '"+Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"'";
		  else w_filter = " and  datz  between '"+Date.valueOf(dyear+"-"+"01"+"-"+"01")+"'"+" and '"+Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"'";

                  // Outbound rows: tpluret quantities and values are summed per store, date, z and
                  // article. This gives one row per group with oznaka 2, formula 0, sifprom and
                  // sifpart 0, and z as the document number. The values are already totals, which
                  // is why Report0 and Donos do not multiply them.
                  String sql =
			      "Insert into trobkar                         "+
				  "( poduzece      ,                   "+
			      "kor_ime       ,                   "+
				  "temp          ,                   "+
				  "sifprom       ,                   "+
				  "brdok         ,                   "+
				  "sifpart       ,                   "+
				  "sifart        ,                   "+
				  "datum         ,                   "+
				  "kolicina      ,                   "+
				  "vrijednost    ,                   "+
				  "oznaka        ,                   "+
				  "formula       ,                   "+
				  "siftrg        )                   "+
				  
  // -------------------------- select -------------------------------------------
                  " select ?,"+
                  "         ?,"+
                  "         ?,"+
			      "         0          "    +","+
			      "         z          "    +","+
			      "         0          "    +","+
			      "         sifart     "   +","+
                  "         datz       "   +","+
			      "         sum(kolicina)   "   +","+
			      "         sum(vrijednost) "   +","+
                  "         2             "   +","+
			      "         0             "   +","+
			      "         siftrg     "+
				  " from  tpluret "+
                  " where poduzece    = ?"+
		          " and   siftrg  between ? and ?"+
                  " and   godina      = ?"+
		          " and   sifart      = ?"+
                  w_filter+                 
                  " group by poduzece,siftrg,godina,datz,z,sifart ";

        PreparedStatement stmt = con.prepareStatement(sql);
	    // Bound in the same order as the inbound insert, so both sets of rows share the same
	    // company, operator and temp tags.
	    stmt.setString(1, w_poduzece);
	    stmt.setString(2, w_operater);
	    stmt.setString(3, naziv_cjenika+".pdf");
	    stmt.setString(4, w_poduzece.trim());
	    stmt.setString(5, args[16].trim());
	    stmt.setString(6, args[17].trim());
	    stmt.setString(7, w_godina);
	    stmt.setString(8, args[7].trim());
	    stmt.executeUpdate();

         } catch (Exception sqle) {
		        sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
     }

  return ;

};

/**
 * Totals this run's trobkar rows dated before the start date into the donos fields after loading
 * stock figures through citaj_zalihe, then prints an inventory line and an opening-balance line.
 * Report0 calls it only when args[10] is 1, right after PageHead. It returns true on every path.
 */
private boolean Donos(String[] args,String sNameOfPdf) {

try {

// Reset first so the totals hold only this call's rows.
donos_kol_izl = 0.00;
donos_vri_izl = 0.00;
donos_kol_ula = 0.00;
donos_vri_ula = 0.00;

//  ------------- set fonts for PdfTable and PdfCell ----------------------------------------------------------------
BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

Font cour8		= new Font(wtimes,  8  ,             Font.NORMAL);

DecimalFormat f_kolicina       = new DecimalFormat("####,##0.000");
DecimalFormat f_iznos          = new DecimalFormat("######,##0.00");

// Fills the tzalihe fields here; Report0 later adds tzalihe_kolinv and tzalihe_vriinv to the
// inbound sums and prints its stock line from the same fields without reading them again.
citaj_zalihe(args);

sNameOfPdf=sNameOfPdf.substring(sNameOfPdf.length()-15);;

String w_filter=" ";

String ddd=args[8].trim();

String dday  = ddd.substring(0,2) ;
String dmonth= ddd.substring(3,5) ;
String dyear = ddd.substring(6);

     // Strictly before the start date. Together with Puni's start-of-year range, this covers the
     // first of January up to the day before the start date.
     w_filter = " and   datum  < '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";

                                                String sql=
                   "select poduzece                                  "+ 
                  ",        kor_ime                                  "+   
                  ",       temp                                      "+ 
                  ",       brdok                                     "+ 
                  ",       sifpart                                   "+ 
                  ",       sifart                                    "+
                  ",       datum                                     "+ 
                  ",       kolicina                                  "+
                  ",       vrijednost                                "+ // zaradjuje donose
                  ",       formula                                   "+
                  ",       oznaka                                    "+  
                  " from trobkar "+ 
                  " where poduzece    = ? "+ 
                  " and   kor_ime     = ?"+ 
                  " and   temp        = ?"+
                  " and   oznaka      = 1 "+
                  w_filter+
                  " order by  poduzece,kor_ime,temp,datum,oznaka,brdok "; 
                                                
        Fun.MyDebug("1-donos"+sql);
                                                PreparedStatement  stmt = con.prepareStatement(sql);
                                                stmt.setString(1, w_poduzece.trim());
                                                stmt.setString(2, w_operater.trim());
                                                stmt.setString(3, naziv_cjenika+".pdf");
                                                ResultSet        rs    = stmt.executeQuery();
    
                                                while (rs.next()) {
                                                    try {
                                                        // Quantity and value are parsed from text; column 9
                                                        // in this select list is vrijednost.
                                                        double kol_ula = Double.parseDouble(rs.getString("kolicina"));
                                                        double vri_ula = Double.parseDouble(rs.getString(9));
                                                        int formula_ula = 0;
                                                        try { formula_ula = Integer.parseInt(rs.getString("formula").trim()); } catch (Exception ep) {}
                                                        // The same value rule as Report0: 4 units at 2.50
                                                        // add 10.00, and 0 units with formula 1 to 7 add
                                                        // nothing.
                                                        if (kol_ula != 0.00) vri_ula = kol_ula * vri_ula;
                                                        else if ((formula_ula>0)&&(formula_ula<8)) vri_ula = 0.00;
                                                        donos_kol_ula += kol_ula;
                                                        donos_vri_ula = donos_vri_ula+vri_ula;
                                                    } catch (Exception sqle) {
    			                                     // A row that fails to parse sets both inbound totals
    			                                     // back to zero; rows after it add on from there.
    			                                     donos_kol_ula = 0.00;
    			                                     donos_vri_ula = 0.00;
    		                                         }
                                                }
    
                                                sql=
                                               "select poduzece                                  "+ 
                                              ",        kor_ime                                  "+   
                                              ",       temp                                      "+ 
                                              ",       brdok                                     "+ 
                                              ",       sifpart                                   "+ 
                                              ",       sifart                                    "+
                                              ",       datum                                     "+ 
                                              ",       kolicina                                  "+
                                              ",       vrijednost                                      "+ // rashoduje donose
                                              ",       oznaka                                    "+ 
                                              " from trobkar "+ 
                                              " where poduzece    = ? "+ 
                                              " and   kor_ime     = ?"+ 
                                              " and   temp        = ?"+
                                              " and   oznaka      = 2 "+
                                              w_filter+  
                                              " order by  poduzece,kor_ime,temp,datum,oznaka,brdok "; 
                                            stmt = con.prepareStatement(sql);
                                            stmt.setString(1, w_poduzece.trim());
                                            stmt.setString(2, w_operater.trim());
                                            stmt.setString(3, naziv_cjenika+".pdf");
                                            rs    = stmt.executeQuery();
                
                                            while (rs.next()) {
    
    
                                                try {
                                	                  // Outbound rows are summed as stored, without
                                	                  // multiplying, since Puni inserted totals; column 9
                                	                  // is again vrijednost.
                                	                  donos_kol_izl += Double.parseDouble(rs.getString("kolicina"));   
                                	                  donos_vri_izl += Double.parseDouble(rs.getString(9));    
                                                } catch (Exception sqle) {
    				                                    donos_kol_izl = 0.00;                
    				                                    donos_vri_izl = 0.00;
    		                            }
    
                                        }
//                                          -------------------------------------------------------------------------------------------------------------------
//                                          DONOS POCETAK LINIJA PODACI
//                                          -------------------------------------------------------------------------------------------------------------------
                              Cell   cellz  = new Cell(new Phrase("", cour8));
                              
                              
                              
                              //---------------------  UKUPNI ZALIHE + INVENTURA  -----------------------------------------------------------------------------------------------------

                                  Table zagtable1 = getTableZaglavlje4();
                              
                                  // The inventory line puts tzalihe_kolinv under the
                                  // balance-quantity column and tzalihe_vriinv in the last column,
                                  // with blanks between; tzalihe_datinv is the fixed text set by
                                  // citaj_zalihe.
                                  cellz = new Cell(new Phrase(Fun.Convert("Inventurno stanje od dana "+tzalihe_datinv), cour8));
                                  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                                  zagtable1.addCell(cellz);
                              
                                  cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
                                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                  zagtable1.addCell(cellz);
                              
                                  cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
                                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                  zagtable1.addCell(cellz);
                              
                                  cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolinv), cour8));
                                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                  zagtable1.addCell(cellz);
                              
                                  cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
                                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                  zagtable1.addCell(cellz);
                              
                                  cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
                                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                  zagtable1.addCell(cellz);
                              
                                  cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
                                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                  zagtable1.addCell(cellz);
                              
                              
                                  cellz = new Cell(new Phrase(f_iznos.format(tzalihe_vriinv), cour8));
                                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                  zagtable1.addCell(cellz);
                              //-------------------------------------------------------------
                                  zagtable1.setOffset(-10);
                                  document.add(zagtable1);
                              
                                  
                              
                              //---------------------  UKUPNO DONOS  -----------------------------------------------------------------------------------------------------
                              
                                   zagtable1 = getTableZaglavlje4();
                              
                                  // The opening-balance line uses the same cell order as Report0's
                                  // total line; 10 in and 3 out print a balance of 7.000.
                                  // Inventory is not part of this line's balance, although Report0
                                  // adds it to its sums.
                                  cellz = new Cell(new Phrase(Fun.Convert("Stanje do "+args[8].trim()), cour8));
                                  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                                  zagtable1.addCell(cellz);
                              
                                  cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula), cour8));
                                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                  zagtable1.addCell(cellz);
                              
                                  cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_izl), cour8));
                                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                  zagtable1.addCell(cellz);
                              
                                  cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula - donos_kol_izl), cour8));
                                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                  zagtable1.addCell(cellz);
                              
                                  cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
                                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                  zagtable1.addCell(cellz);
                              
                                  cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula), cour8));
                                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                  zagtable1.addCell(cellz);
                              
                                  cellz = new Cell(new Phrase(f_iznos.format(donos_vri_izl), cour8));
                                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                  zagtable1.addCell(cellz);
                              
                                  cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula - donos_vri_izl), cour8));
                                  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                                  zagtable1.addCell(cellz);
                              //-------------------------------------------------------------
                                  zagtable1.setOffset(-15);
                                  document.add(zagtable1);
//                                          -------------------------------------------------------------------------------------------------------------------
//                                          DONOS KRAJ LINIJA PODACI
//                                          -------------------------------------------------------------------------------------------------------------------

} catch (Exception e) {
  	e.printStackTrace();
}
return true;
}

// ------------------------------------------------------------------------------------------------------------------------------
//
//                            citaj_zalihe
//                            
// ------------------------------------------------------------------------------------------------------------------------------    
private boolean citaj_zalihe(String[] args) {

	try {

	// Sums the stock columns over the store range for the year and article. An aggregate without
	// GROUP BY returns one row even when nothing matches, with null sums, so the else branch runs
	// only if no row comes back at all.
	String sql = "select  sum(kolinv) as kolinv "+ 
	             ",  sum(vriinv) as vriinv "+  // plus inventura
	             ",  sum(kolzal) as kolzal "+  // plus inventura + nivelacije + -ovi
	             ",  sum(vrizal) as vrizal "+
	             "    from tzalihe_mp "+     
	             "   where poduzece  = ?"+ 
	             " and   siftrg  between ? and ?"+ 
	             "   and godzal    = ?"+
	             "   and sifart    = ?";

     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, w_poduzece.trim());
     // The same store range and article as Puni, so the stock figures cover the same stores as the
     // movements.
     stmt_read.setString(2, args[16].trim());
     stmt_read.setString(3, args[17].trim());
     stmt_read.setString(4, w_godina);
     stmt_read.setString(5, args[7].trim());

     ResultSet rs = stmt_read.executeQuery();

     if (rs.next()) {

            try {
 	            // A null sum makes parseDouble throw, and the catch stores 0.
 	            tzalihe_kolinv = Double.parseDouble(rs.getString("kolinv"));
  		    } catch (Exception sqle) {
 	        	    tzalihe_kolinv = 0.00;
		    }

            try {
 	            tzalihe_vriinv = Double.parseDouble(rs.getString("vriinv"));
  		    } catch (Exception sqle) {
 	        	    tzalihe_vriinv = 0.00;
		    }

            try {
 	            // Read through Fun.myGetDouble; any exception it throws leaves 0.
 	            tzalihe_kolzal = Fun.myGetDouble(rs, "kolzal");
  		    } catch (Exception sqle) {
 	        	    tzalihe_kolzal = 0.00;
		    }

            try {
 	            tzalihe_vrizal = Fun.myGetDouble(rs, "vrizal");
  		    } catch (Exception sqle) {
 	        	    tzalihe_vrizal = 0.00;
		    }

            try {
 	            // The inventory date text is fixed, not read from the table; Donos prints it after
 	            // its label.
 	            tzalihe_datinv = "01.01.    ";
  		    } catch (Exception sqle) {
 	        	    tzalihe_datinv = "";
		    }

     } else {
 	    // Only the inventory fields and the date are reset here; tzalihe_kolzal and tzalihe_vrizal
 	    // keep whatever they held before.
 	    tzalihe_kolinv=0.00;
 	    tzalihe_vriinv=0.00;
 	    tzalihe_datinv="";
	}


     rs.close();
     stmt_read.close();

   } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
   }
   // Returns true on every path, so callers cannot tell from the result whether the read worked.
   return true;
} // END  --------------------------------   citaj_zalihe -----------------------------------


}
