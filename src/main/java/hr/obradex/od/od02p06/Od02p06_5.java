/*
 * Builds a PDF report that lists, for one company, each worker's twelve monthly averages, read
 * from tprosrad joined to tradniko. main takes eight positional arguments and loads settings
 * through IniXml. It then creates a uniquely named PDF in the configured directory, opens an A4
 * iText document, and calls Report0. Afterwards it closes the document and the connection and
 * passes the file path to Fun.run. Report0 connects, runs the query and adds one 14-column table
 * per result row, calling PageHead before the first row and after each page break. The static
 * document and writer must be set by main before Report0 or PageHead use them.
 */
package hr.obradex.od.od02p06;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/***********************************************************************/
/**                                                                   **/
/**              Programski paket  OD                                 **/
/**              Ispis prosjeka radnika po mjesecima                  **/
/**                                                                   **/
/***********************************************************************/

public class Od02p06_5{

   /**
    * Static, so every instance shares the one document and writer; main assigns both before any
    * report method adds content.
    */
   static Document document = null;
   static PdfWriter writer;

	// Resources
	public String helpDirectory 	= "";
	public String databaseDirectory = "";
	public String sNameOfPdf 	= "";
	public String acrobatpath 	= "";
	public String pdfDirectory 	= "";
	public String dbDriver 		= "";
	public String dbUrl 			= "";
	public String dbUser 		= "";
	public String dbPassword 	= "";

	public String logoFile 		= "";
	public String logoX 	  		= "";
	public String logoY 			= "";
	public String logoposX 		= "";
	public String logoposY 		= "";
	public String logoOfset 		= "";
	public String fontpath 		= "";
	/**
	 * Holds logoOfset parsed as a float; the parse in main runs outside any try, so a missing
	 * setting ("N/A") throws NumberFormatException and ends main.
	 */
	public float F_logoOfset;

	/**
	 * Opened in Report0 and closed in main after the document is closed.
	 */
	public Connection con;

	/**
	 * Prefix of the generated PDF file name.
	 */
	public String naziv_cjenika = "OD_prosjekR_";

	public String w_poduzece	= "0";
	public String w_nivo 	= "0";
	public String w_skladiste	= "0";
	public String w_trgovina	= "0";
	public String w_godina	= "0";
	public String w_status	= "0";
	public String w_operater	= "0";
	/**
	 * Report0 stores args[7] here, but the query appends sql_where, which main fills from the same
	 * argument.
	 */
	public String w_where	= "0";


	public int w_sifval	= 0;
	public String w_kratval	= "";
	public String w_nazval	= "";
	public String w_drzava	= "";
	public int w_jedinica	= 0;
	public String w_pozdrav   = "";
	public String w_naztrg   = "";
	public String w_nazprom   = "";

	/**
	 * Appended verbatim after the year condition and before "order by", so it must be empty or a
	 * valid continuation of the WHERE clause.
	 */
	public String sql_where = "";
	public int wbrojac	= 0;
	public int ppppp	= 0;
	public int i	= 0; 
	public double pom_calc = 0;


/**********************************************************************/
/**                                                                  **/
/**                        Uporaba: OD                               **/
/**                                                                  **/
/**********************************************************************/

public  void main(String args[]){

	// Exactly eight arguments are read; with fewer, ArrayIndexOutOfBoundsException is thrown
	// before any setting is loaded.
	w_poduzece	= args[0];
	w_nivo    = args[1];
	w_skladiste	= args[2];
	w_trgovina	= args[3];
	w_godina    = args[4];
	w_status	= args[5];
	w_operater	= args[6];
	sql_where	= args[7];


	/**********************/
	/**  pocetak rada    **/
	/**********************/

	/*******************************************************************/
	/**  ucitavanje opcija rada i prihvat parametara                  **/
	/*******************************************************************/
	try {
		// A failure here is only logged; the lookups below still run.
		IniXml.IniXml();
	}
	catch(Exception ep) { ep.printStackTrace(); }

	// The second argument to get is the fallback used when a key is absent, so unset paths and
	// credentials become "N/A".
	helpDirectory 	= IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory 	= IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory	= IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath		= IniXml.opcije.get("acrobatpath","N/A");
	dbDriver		= IniXml.opcije.get("dbDriver","N/A");
	dbUrl		= IniXml.opcije.get("dbUrl","N/A");
	dbUser		= IniXml.opcije.get("dbUser","N/A");
	dbPassword		= IniXml.opcije.get("dbPassword","N/A");


	/**************************************/
	/**  Definiranje imena datoteke      **/
	/**************************************/
	sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[4].trim() + ".pdf";

	File pdffile1; 
	// Directory in which createTempFile places the PDF; it must already exist.
	File pdffile3 = new File(pdfDirectory);
   pdffile1 = new File(naziv_cjenika);
	try {
		// createTempFile inserts a generated part between the prefix and ".pdf", so runs do not
		// overwrite each other. It replaces the year-based name built above, which remains in use
		// only if this call fails.
		pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
		// The canonical absolute path is what the writer opens and what Fun.run receives.
		sNameOfPdf = pdffile1.getCanonicalPath();
	}
	catch (Exception sqle){ 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}


	/*****************************************************************/
	/**  ucitavanje podataka o logotipu i fontu                     **/
	/*****************************************************************/
	logoFile	= IniXml.opcije.get("logoFile","N/A");
	logoX 		= IniXml.opcije.get("logoX","N/A");
	logoY 		= IniXml.opcije.get("logoY","N/A");
	logoposX 	= IniXml.opcije.get("logoposX","N/A");
	logoposY 	= IniXml.opcije.get("logoposY","N/A");
	logoOfset 	= IniXml.opcije.get("logoOfset","N/A");
	fontpath 	= IniXml.opcije.get("fontpath","N/A");

	/**************************************************/
	/**	  pretvorba u float                          **/
	/**************************************************/
	F_logoOfset = (Float.parseFloat(logoOfset));
 

	/**************************/
	/**  Inicijalizacije    **/
	/**************************/
	try {

		/***********************************************************/
		/**  definicija ispisa na "papir" - pripremna faza rada   **/
		/***********************************************************/

		// iText rutine
      document = new Document(PageSize.A4,
                                   26.0F,26.0F,
		                             25.0F,25.0F);

		// The writer must be bound to the document before document.open below.
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		// Page events and the metadata lines must be set before document.open, which iText
		// requires for them to apply from the first page.
		writer.setPageEvent(events);
		document.addAuthor("Blue Merlin d.o.o.");       
		document.addCreator("OD java ver. 1.04");
		document.addSubject(Fun.Convert("Prosjek"));     

		/*********************************/
		/**  zapocinjanje papirologije   **/
		/*********************************/
		document.open();                                  

		/*****************************************/
		/**  poziv rutine Report0 - ispis       **/
		/*****************************************/
		Report0(args);


		/*****************************************/
		/**  zatvaranje izlazne datoteke        **/
		/*****************************************/

		document.close();


		/*****************************************/
		/**  Zatvaranje baze                    **/
		/*****************************************/
		try{
			// If Report0 failed to connect, con is still null, and the resulting exception is
			// caught and logged here; the PDF path is still passed on.
			con.close();
		} 
		catch (Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/********************************/
		/**  otvaranje ispisa          **/
		/********************************/
		String [] ppp = new String[1];
		// Fun.run receives the PDF path as a one-element array.
		ppp[0] = sNameOfPdf;
		Fun.run(ppp);
	}
	catch(Exception e) { 
		// Any failure in creating or writing the document lands here, and in that case Fun.run is
		// not called.
		e.printStackTrace();
	}
}


/**
 * Connects to the database, queries the monthly averages and writes one table row per worker,
 * reusing the static document opened by main.
 */
private void Report0(String args[]) {


	/**********************/
	/**  pocetak rada    **/
	/**********************/
	try {

		w_poduzece	= args[0];
		w_nivo    = args[1];
		w_skladiste	= args[2];
		w_trgovina	= args[3];
		w_godina    = args[4];
		w_status	= args[5];
		w_operater	= args[6];
		w_where	= args[7];

		/***********************************/
		/**  spajanje na bazu podataka    **/
		/***********************************/
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// On failure con stays unset, so createStatement below throws and the outer catch ends
			// the report with no rows.
			con= DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} 
		catch (Exception sqle){ 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		/**************************************************************************************/
		/**  font i format brojeva za ispis                                                  **/
		/**************************************************************************************/

		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		Font cour8 = new Font(wtimes,8,Font.NORMAL);
		// Two decimals with grouping, using the default locale's symbols; for example, 1234.5
		// prints as 1,234.50 under an English locale.
		DecimalFormat fprosjek = new DecimalFormat("#,##0.00");

		// The left join keeps rows of t1. A worker passes the filter if the end date is null,
		// including when there is no tradniko match, or if its year is at least w_godina. "order
		// by 1" sorts by sifrad.
		String sql =
		"select "
		+" t1.sifrad"
		+" ,"
		+"  t2.prezime"
		+","
		+"  t2.ime"
		+"    ,"
		+"  t1.imm01"
		+"  ,"
		+"  t1.imm02"
		+"  ,"
		+"  t1.imm03"
		+"  ,"
		+"  t1.imm04"
		+"  ,"
		+"  t1.imm05"
		+"  ,"
		+"  t1.imm06"
		+"  ,"
		+"  t1.imm07"
		+"  ,"
		+"  t1.imm08"
		+"  ,"
		+"  t1.imm09"
		+"  ,"
		+"  t1.imm10"
		+"  ,"
		+"  t1.imm11"
		+"  ,"
		+"  t1.imm12"
		+"     from tprosrad t1 left join"
		+" tradniko t2 on   "
		+"t2.poduzece = t1.poduzece and   "
		+"t2.sifrad   = t1.sifrad        "
		+ "where t1.poduzece = " + args[0].trim() + "" 
		+"   and (t2.datkraj is null or extract(year from t2.datkraj) >= " + w_godina 
		+") " +sql_where + " order by 1";


		Statement stmt = con.createStatement();
		ResultSet rs = stmt.executeQuery(sql);
              
		// Prints the title and column header once before the first data row.
		PageHead();
		while(rs.next()){
			// Each worker gets its own one-row table, so the page-fit check below can decide per
			// row. The -10 offset pulls the row up toward the previous one.
			Table datatable = getTable();
			datatable.setOffset(-10);

			// The trailing space keeps the right-aligned code off the column's edge.
			Cell cell = new Cell(new Phrase( Fun.myGetInt(rs,"sifrad") + " ", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell( cell);
			// Surname and first name are trimmed and joined with one space, matching the "Prezime
			// i Ime" header.
			cell = new Cell(new Phrase( " " + Fun.myGetString(rs,"prezime").trim() + 
										" " +   
										Fun.myGetString(rs,"ime").trim()    
										,   
										cour8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell( cell);
				cell = new Cell(new Phrase(
					 	fprosjek.format(Fun.myGetDouble(rs,"imm01"))			
						,cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	
				datatable.addCell( cell);
				cell = new Cell(new Phrase(
					 	fprosjek.format(Fun.myGetDouble(rs,"imm02"))			
						,cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	
				datatable.addCell( cell);
				cell = new Cell(new Phrase(
					 	fprosjek.format(Fun.myGetDouble(rs,"imm03"))			
						,cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	
				datatable.addCell( cell);
				cell = new Cell(new Phrase(
					 	fprosjek.format(Fun.myGetDouble(rs,"imm04"))			
						,cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	
				datatable.addCell( cell);
				cell = new Cell(new Phrase(
					 	fprosjek.format(Fun.myGetDouble(rs,"imm05"))			
						,cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	
				datatable.addCell( cell);
				cell = new Cell(new Phrase(
					 	fprosjek.format(Fun.myGetDouble(rs,"imm06"))			
						,cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	
				datatable.addCell( cell);
				cell = new Cell(new Phrase(
					 	fprosjek.format(Fun.myGetDouble(rs,"imm07"))			
						,cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	
				datatable.addCell( cell);
				cell = new Cell(new Phrase(
					 	fprosjek.format(Fun.myGetDouble(rs,"imm08"))			
						,cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	
				datatable.addCell( cell);
				cell = new Cell(new Phrase(
					 	fprosjek.format(Fun.myGetDouble(rs,"imm09"))			
						,cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	
				datatable.addCell( cell);
				cell = new Cell(new Phrase(
					 	fprosjek.format(Fun.myGetDouble(rs,"imm10"))			
						,cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	
				datatable.addCell( cell);
				cell = new Cell(new Phrase(
					 	fprosjek.format(Fun.myGetDouble(rs,"imm11"))			
						,cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	
				datatable.addCell( cell);
				cell = new Cell(new Phrase(
					 	fprosjek.format(Fun.myGetDouble(rs,"imm12"))			
						,cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	
				datatable.addCell( cell);

			/*
			 * Newpage()
			 */
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}

			// Fourteen cells were added, matching the 14 columns from getTable, so the row is
			// complete.
			document.add(datatable);
		}

		rs.close();
		stmt.close();
		return;
	}
	catch (Exception esql){
		// A failure mid-loop is only logged; rows already added stay in the document, which main
		// then closes.
		esql.printStackTrace();
	}

}

/**
 * Shared by the header and the data rows so their columns line up. Relative widths 5 + 23 + 12 × 6
 * = 100, so the code takes 5%, the name 23% and each month 6% of the full page width.
 */
private Table getTable() throws BadElementException, DocumentException {
	Table datatable = new Table(14);
	datatable.setPadding(0);
	datatable.setSpacing(2);
	float[] headerwidths = {5, 23, 
		                        6,6,6,6,6,6,6,
		                        	   6,6,6,6,6};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);

	return datatable;
}


/**
 * One full-width column that holds the centred report title.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);
	float[] headerwidths = {100};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);

	return datatable;
}

/**
 * Writes the title, small gaps and the bordered column header; called once at the start and again
 * after every page break in Report0.
 */
private void PageHead() {
	try {
		// The font is loaded again on each call rather than shared with Report0.
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		Font cour4u = new Font(wtimes,4,Font.BOLD);
		Font cour10b = new Font(wtimes,10,Font.BOLD);
		Font cour_naslov_b = new Font(wtimes,14,Font.BOLD);

		// Paragraphs in a 4-point font used as small vertical gaps between blocks.
		Paragraph newLine = new Paragraph("\n", cour4u);
	   newLine = new Paragraph("\n", cour4u);

		Table tablenaslov = getTableNaslov();
		Cell cellnaslov = new Cell(new Phrase( "PROSJEK RADNIKA PO MJESECIMA", 
																			cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);

		document.add(tablenaslov);

		document.add(newLine);
		document.add(newLine);
		document.add(newLine);



		Table zagtable1 = getTable();
		zagtable1.setBorderWidth((float) 0.1);
		// Border flags are added together, giving a thin rule only above and below the header row.
		zagtable1.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		zagtable1.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
		Cell cellz = null;
		// Header text over the worker code column, passed through Fun.Convert before display.
		cellz = new Cell(new Phrase(
											Fun.Convert("[ifra ")
											,cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell( cellz);

		cellz = new Cell(new Phrase(
											" " + 		
                      "Prezime i Ime"
											,cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		zagtable1.addCell( cellz);

		cellz = new Cell(new Phrase("I",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase("II",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase("III",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase("IV",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase("V",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase("VI",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase("VII",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase("VIII",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase("IX",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase("X",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase("XI",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell( cellz);
		cellz = new Cell(new Phrase("XII",cour10b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		zagtable1.addCell( cellz);

		// Same -10 offset as the data rows, keeping spacing consistent between the header and the
		// first row.
		zagtable1.setOffset(-10);

			document.add(zagtable1);
		document.add(newLine);
		document.add(newLine);
	}
	catch(Exception e) { 
		// Any failure while writing the header is only logged, and Report0 continues adding rows.
		e.printStackTrace();
	}

}


} // End of class Od02p06_5
