/*
 * Builds one page-flowing PDF report section comparing input and output tax per shop, written into
 * a document and writer supplied by the caller. The constructor loads settings through IniXml,
 * opens a JDBC connection, and then emits a heading block followed by one single-row table per
 * entry of t_trgovine and a final totals row. Before each row, citaj_trgovinu looks up the shop's
 * name and stores it in the field w_naztrg, which the row code then reads. PageHead and getTable
 * share one eleven-column layout, so headings, data and totals line up. The connection is closed
 * once the totals row has been added.
 */
package hr.obradex.mpvp.mp77p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * All work happens in the constructor, so creating an instance writes the whole section into the
 * given document.
 */
public class Mp77p01_46 {
	
	static Document document = null;
	static PdfWriter  writer;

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
	public String logoOfset = "";
	public String fontpath = "";
        public String potpisfontpath = "";
String resourcePath = "";		

	public float F_logoOfset;
	public Connection           con;
	public String naziv_cjenika = "Statistika_";

	public String w_poduzece = "0";
	public String w_nivo     = "0";
	public String w_skladiste= "0";
	public String w_trgovina = "0";
	public String w_godina   = "0";
	public String w_status   = "0";
	public String w_operater = "0";
	public int  w_siftrgod = 0;
	public int  w_siftrgdo = 0;
	public int   w_sifpart = 0;
	public String ddd ="";
	public String dday ="";
	public String dmonth ="";
	public String dyear ="";
	public String w_nazmje ="";
	public String w_nazpart ="";
	public String w_naziv_kase ="";
	public int   w_sifart = 0;
	public int	 w_siftrg = 0;
	public int	 w_siftrgs = 0;
	public String w_nazart = "";
	public String w_naztrg = "";
	public double w_kolicina = 0;
	public double w_vrijednost = 0;
	public double w_vrabat = 0;
	public double w_procije = 0;

	public String w_datumod= "";
	public String w_datumdo= "";

	public int       w_trgod = 0;
	public int       w_trgdo = 0;
	public int       w_sifartod = 0;
	public int       w_sifartdo = 0;
	public int       w_robod = 0;	
	public int       w_robdo = 0;	
	int             w_ofset = 5;
	/** Holds value of property w_R_zelena. */
	public int w_R_zelena = 28;
	
	/** Holds value of property w_G_zelena. */
	public int w_G_zelena = 139;
	
	/** Holds value of property w_B_zelena. */
	public int w_B_zelena = 17;

	/**
	 * args needs at least seven elements and each t_trgovine row at least eighteen, or an index
	 * exception is thrown. The document is only added to here; this constructor never opens or
	 * closes it.
	 */
	public Mp77p01_46(String[] args,Object  t_trgovine[][],Document document,PdfWriter writer) {


	w_poduzece		= args[0];
	w_nivo			= args[1];
	w_skladiste		= args[2];
	w_trgovina		= args[3];
	w_godina		= args[4];
	w_status		= args[5];
	w_operater		= args[6];

	Fun.MyDebug ("---------------46" );

	//  Dohvat iz properties lokacija direktorija
    try {
	    // A failure to load settings is only printed, and the reads below then run against
	    // whatever IniXml.opcije holds.
	    IniXml.IniXml();
    }
    catch(Exception ep) {
           ep.printStackTrace();
    }

	// A missing key yields "N/A", except resourcePath, which falls back to an empty string.
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	fontpath = IniXml.opcije.get("fontpath", "N/A");
	potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
	resourcePath = IniXml.opcije.get("resourcePath", "");
            
       // ---------------------------------------- 
       // Spajanje na bazu
       // ---------------------------------------- 
	try{
	    String databaseDriverName = dbDriver;
	    // The driver class is loaded by name so DriverManager can find it. Any failure is rethrown
	    // as IllegalStateException, so nothing is written to the document without a connection.
	    Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection( dbUrl,dbUser ,dbPassword);
	}
	catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             throw new IllegalStateException(sqle.getMessage(), sqle);
	}

	logoFile = IniXml.opcije.get("logoFile", "N/A");
	logoX = IniXml.opcije.get("logoX", "N/A");
	logoY = IniXml.opcije.get("logoY", "N/A");
	logoposX = IniXml.opcije.get("logoposX", "N/A");
	logoposY = IniXml.opcije.get("logoposY", "N/A");
	logoOfset = IniXml.opcije.get("logoOfset", "N/A");

	// This parse sits outside the try block below. A logoOfset of "N/A" or other non-numeric text
	// throws NumberFormatException out of the constructor after the connection has been opened.
	F_logoOfset=Float.parseFloat(logoOfset);

	// Vertical offset for the next data table: 5 before the first row, then set to 0 so later rows
	// sit directly under the previous one.
	float w_ofset=5;

	try {

	        //*************************************************
		// Inicijalizacija fontova
  		//*************************************************
		BaseFont wtimes   =   BaseFont.createFont(fontpath,"Cp1250",true);
		// The font is embedded and uses the Cp1250 encoding. The normal weight is used only for
		// the shop name; every other cell is bold.
		Font cour10       = new Font( wtimes, 10, Font.NORMAL);
		Font cour10b       = new Font( wtimes, 10, Font.BOLD);

		// Groups thousands and always shows two decimals, using the default locale's symbols. For
		// example, 1234567.5 becomes 1,234,567.50 with English symbols.
		DecimalFormat f_cijena = new DecimalFormat("###,###,##0.00");
		// No grouping and two decimals, so 123.456 prints as 123.46; used only for the margin
		// percentage.
		DecimalFormat f_marza = new DecimalFormat("##0.00");

		// Headings go out before the first row; they are repeated after every page break below.
		PageHead(args,document,writer);

		// Columns read by index: 1 shop code, 3 izlaz, 4 izlaz marza, 5 nabavna, 6 ulaz marza, 7
		// ulaz, 12 ulaz por, 13 izlaz por, 17 pet. Values are parsed from toString(), so
		// non-numeric text throws and jumps to the outer catch, leaving the report cut off at that
		// row.
		Object sort_tab[][] = t_trgovine;
		double w_suma_izlaz  = 0;    
		double w_suma_izlaz_por   = 0;   
		double w_suma_izlaz_marza   = 0;  
		double w_suma_nabavna   = 0;  
		double w_suma_u_marza   = 0;  
		double w_suma_ulaz_por   = 0; 
		double w_suma_ulaz   = 0; 
		double w_suma_pet   = 0; 

		int i=0;
		// With an empty array, only the headings and a totals row of zeros are written.
		for (i=0;i<t_trgovine.length;i++) {
		   int w_siftrg       = Integer.parseInt(sort_tab[i][1].toString());
		   double w_izlaz      = Double.parseDouble(sort_tab[i][3].toString());
		   double w_izlaz_por      = Double.parseDouble(sort_tab[i][13].toString());
		   double w_izlaz_marza      = Double.parseDouble(sort_tab[i][4].toString());
		   double w_ulaz_por      = Double.parseDouble(sort_tab[i][12].toString());
		   double w_nabavna      = Double.parseDouble(sort_tab[i][5].toString());
		   double w_ulaz_marza      = Double.parseDouble(sort_tab[i][6].toString());
		   double w_ulaz      = Double.parseDouble(sort_tab[i][7].toString());
		   double w_pet      = Double.parseDouble(sort_tab[i][17].toString());
            
		   // dohvati ime trgovine
		   citaj_trgovinu(w_siftrg);


		   // Totals are accumulated from the raw parsed values, not from the rounded text shown in
		   // the cells.
		   w_suma_izlaz  = w_suma_izlaz + w_izlaz;   
		   w_suma_izlaz_por  = w_suma_izlaz_por + w_izlaz_por;   
		   w_suma_izlaz_marza  = w_suma_izlaz_marza + w_izlaz_marza;   
		   w_suma_nabavna  = w_suma_nabavna + w_nabavna;   
		   w_suma_u_marza  = w_suma_u_marza + w_ulaz_marza;   
		   w_suma_ulaz_por  = w_suma_ulaz_por + w_ulaz_por;   
		   w_suma_ulaz  = w_suma_ulaz + w_ulaz;   
		   w_suma_pet  = w_suma_pet + w_pet;   



		   // Each row is a separate table, so the fit check below can move a single row to a new
		   // page.
		   Table datatable = getTable();
		   datatable.setOffset(w_ofset); 

		   // Cells must be added in the same order as the eleven headings in PageHead. A row with
		   // fewer cells is padded with empty cells by autoFillEmptyCells.
		   Cell cell = new Cell(new Phrase(w_siftrg+"",cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);

		   cell = new Cell(new Phrase(Fun.Convert(w_naztrg.trim()),cour10));
		           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);

		   cell = new Cell(new Phrase(f_cijena.format(w_nabavna),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);

		   cell = new Cell(new Phrase(f_cijena.format(w_ulaz_marza),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);

		   cell = new Cell(new Phrase(f_cijena.format(w_ulaz_por),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);

		   cell = new Cell(new Phrase(f_cijena.format(w_ulaz),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);

		   cell = new Cell(new Phrase(f_cijena.format(w_izlaz),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);

		   cell = new Cell(new Phrase(f_cijena.format(w_izlaz_marza),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);


		// Base for the margin percentage: izlaz minus pet minus izlaz por. For example, with izlaz
		// 1250, pet 0, izlaz por 250 and izlaz marza 200, the base is 1000 and the margin is
		// 20.00.
		double w_osnovica = w_izlaz - w_pet - w_izlaz_por;
		double w_osn_marza = 0;
		// A zero base does not throw in double division; it gives NaN or an infinite value. So
		// this catch covers only an exception from Fun.round, and on one the margin stays 0.
		try {
			w_osn_marza = Fun.round(w_izlaz_marza/w_osnovica*100,2);
		}
		catch (Exception sqlee ) { ; }

		   cell = new Cell(new Phrase(f_marza.format(w_osn_marza),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);


		   cell = new Cell(new Phrase(f_cijena.format(w_izlaz_por),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);


		   // Output tax minus input tax; for example, 250 minus 180 prints 70.00.
		   cell = new Cell(new Phrase(f_cijena.format(w_izlaz_por-w_ulaz_por),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);
            


		   w_ofset=0;

		   // If the row does not fit the space left, a new page is started and the headings are
		   // repeated. The row then gets offset 5, so the first row on each page has the same gap
		   // as on page one.
		   if (!writer.fitsPage(datatable))
		   {
			document.newPage();
			PageHead(args, document, writer);
		        datatable.setOffset(5); 

		   }

		   document.add(datatable); 

		} // end for
                 
		 // The totals row uses the same column layout but has a line along its top edge. Its
		 // offset is 0 after any data row, or 5 if there were none.
		 Table datatable = getTable();
		   datatable.setOffset(w_ofset); 
		   datatable.setDefaultCellBorder(Rectangle.TOP);

		   // An empty first cell keeps the label under the name column, aligned with the data
		   // rows.
		   Cell cell = new Cell(new Phrase("",cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);

		   cell = new Cell(new Phrase(Fun.Convert("U K U P N O : "),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);


		   cell = new Cell(new Phrase(f_cijena.format(w_suma_nabavna),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);

		   cell = new Cell(new Phrase(f_cijena.format(w_suma_u_marza),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);

		   cell = new Cell(new Phrase(f_cijena.format(w_suma_ulaz_por),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);

		   cell = new Cell(new Phrase(f_cijena.format(w_suma_ulaz),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);

		   cell = new Cell(new Phrase(f_cijena.format(w_suma_izlaz),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);

		   cell = new Cell(new Phrase(f_cijena.format(w_suma_izlaz_marza),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);


		// The totals margin is computed from the summed amounts, not averaged from row
		// percentages. For example, 200 on base 1000 plus 300 on base 3000 gives 500 / 4000 =
		// 12.50.
		double w_osnovica = w_suma_izlaz - w_suma_pet - w_suma_izlaz_por;
		double w_osn_marza = 0;
		try {
			w_osn_marza = Fun.round(w_suma_izlaz_marza/w_osnovica*100,2);
		}
		catch (Exception sqlee ) { ; }

		   cell = new Cell(new Phrase(f_marza.format(w_osn_marza),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);


		   cell = new Cell(new Phrase(f_cijena.format(w_suma_izlaz_por),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);


		   cell = new Cell(new Phrase(f_cijena.format(w_suma_izlaz_por-w_suma_ulaz_por),cour10b));
		           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			   cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			   datatable.addCell(cell);
            


		   w_ofset=0;

		   // The same fit check as for data rows, so the totals row can also open a new page with
		   // headings.
		   if (!writer.fitsPage(datatable))
		   {
			document.newPage();
			PageHead(args, document, writer);
		        datatable.setOffset(5); 

		   }

		   document.add(datatable); 
		

		//**********************************************
		// Zatvaranje baze
		//**********************************************
		try{
		    // A failure to close is only printed; the report content is already in the document.
		    con.close();

		}
		catch (Exception sqle) {
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
		}
                 
	}
	catch (Exception e ) {
	    // Any failure while building rows is printed and not rethrown. The constructor returns
	    // normally, with whatever was added so far left in the document.
	    e.printStackTrace();

	}

	}

	//********************************************************
	// definicija tabele podataka
	//********************************************************

	private Table getTable() throws BadElementException, DocumentException {

	// Eleven columns with relative widths adding up to 126. Every table built here shares them, so
	// headings, data and totals columns line up.
	Table datatable = new Table(11);
	datatable.setPadding(0);
	float headerwidths[] = {5,25,11, 11,   11,   11,    11,  11,  8,   11,  11}; // percentage
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percentage
	// Pads rows with fewer than eleven cells. By default cells have no border; the headings and
	// totals override this.
	datatable.setAutoFillEmptyCells(true);

	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;

	}

	//********************************************************
	// definicija tabele naslova
	//********************************************************

	private Table getTableNaslov() throws BadElementException, DocumentException {

	// A single full-width column for the title line. The offset comes from the logoOfset setting,
	// but PageHead sets its own offset of -10 on each title table it adds.
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0);
	datatable.setOffset(F_logoOfset); 

	float headerwidths[] = {100  }; // percentage
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percentage
	datatable.setAutoFillEmptyCells(true);

	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;

	}


	// ******************************************************
	private void PageHead(String[] args, Document document,PdfWriter  writer) {

	try {

		BaseFont wtimes   =   BaseFont.createFont(fontpath,"Cp1250",true);
		Font cour10b       = new Font( wtimes, 10, Font.BOLD);

		Table tablenaslov = getTableNaslov();
		Cell cellnaslov = new Cell(new Phrase(Fun.Convert(" ZADNJI Z - USPOREDBA POREZA NA ULAZU I IZLAZU PO TRGOVINAMA  (izlazna marža po zadnjem ulazu) (Sort po šifri trgovine )"),cour10b));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-10); 
		document.add(tablenaslov); 

		Table zagtable1 = getTable();

		zagtable1 = getTable();
		zagtable1.setOffset(0); 

		tablenaslov = getTableNaslov();
		tablenaslov.setOffset(-10); 

		document.add(tablenaslov); 

		zagtable1 = getTable();
		Cell cellz = new Cell(new Phrase(" ",cour10b));
		// Headings get top and bottom lines and 5 points of padding, which sets them apart from
		// the borderless data rows.
		zagtable1.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable1.setPadding(5);

		// Heading order defines column meaning and must match the cell order in the row and totals
		// code.
		cellz = new Cell(new Phrase(Fun.Convert("Trgovina"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Naziv trgovine"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Nabava \n(- PDV)"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Marža \n(+rabat)"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Porez"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Ukupno ulaz\n(+ PDV)"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Izlaz\n(+ PDV)"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Marža\nizlaz"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Marža\n%osn."),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Porez\nizlaz"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Razlika I-U\nporeza"),cour10b));
		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		zagtable1.addCell(cellz);




		// A negative offset pulls the heading row up by 10 toward the title.
		zagtable1.setOffset(-10); 


		document.add(zagtable1); 
	}
	catch (Exception e ) {
	    e.printStackTrace();

	}
	 
	} 



	/**
	 * Joins the shop table to the partner table on sifpart, with both sides limited to the company
	 * in w_poduzece. Only the first matching row's fourth column is used. The result is stored in
	 * w_naztrg and the method always returns true.
	 */
	private boolean citaj_trgovinu(int w_siftrg) {
		//    citaj trgovinu i njen naziv

		try{
		    String sql = "select t1.poduzece,"
			+"        t1.siftrg  ,"
			+"        t1.sifpart ,"
			+"        t2.nazpart1 " 
			+"   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"
			+" and  "
			+" t2.poduzece = ? and  " 
			+" t1.siftrg   = ? and  "
			+" t1.sifpart = t2.sifpart "

			+" order by 1,2";
	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setInt(3, w_siftrg);
			ResultSet  rs = stmt_read.executeQuery ();       
	
			if (rs.next()) {
	
	
			     // if trgovina nadjena
			    try{
				  // Cuts the name to 35 characters. A shorter name, or a null, throws, and the
				  // catch stores the full value from Fun.myGetString instead. For example, a
				  // 20-character name is kept whole.
				  w_naztrg = rs.getString(4).substring(0,35);
			    }
			    catch (Exception sqle) {
				    w_naztrg = Fun.myGetString(rs,4);
			    }
	
			}
			else
			{
			     // When no shop matches the code, this fixed text is printed in the name column.
			     w_naztrg = "Trgovina misteriozno nestala!";
	
			}
	
			rs.close();
			stmt_read.close();

	
	    	}
	    	catch (Exception sqle) {
	    	    sqle.printStackTrace();
	    	    System.out.println(sqle.getMessage());
	    	}
	
	    	return true;
	}
	

	

}// end of class
