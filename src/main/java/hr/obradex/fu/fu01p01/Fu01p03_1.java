/*
 * Builds a landscape A4 PDF table that, for each distinct sifopc of the given poduzece's tobjekt
 * rows with a null ddo, compares the row count and the m2 sum for two years, then passes the file
 * to Fun.run. The constructor reads settings through IniXml and the ten positional arguments,
 * creates a uniquely named output file, and calls Report0 between document.open and
 * document.close. Report0 opens the JDBC connection stored in con, and the two lookup methods rely
 * on it, so they only work after that point. citaj_broj_kupaca returns its results through the
 * shared fields broj and m2, which the caller must copy right after each call.
 */
package hr.obradex.fu.fu01p01;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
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

public class Fu01p03_1 {
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr ="";
	String logoposYr ="";
	String logoOfset ="";
	String fontpath = "";
	String fontpathb = "";
	/**
	 * Numeric form of logoOfset, used as the offset of the title table in PageHead.
	 */
	float F_logoOfset = 0;

	/**
	 * Null until Report0 connects; the constructor closes it only after document.close.
	 */
	Connection con;

	String naziv_liste = "Broj_korisnika_i_kvadratura_po_opcinama_";

	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="0";
	String w_datumod="";
	String w_datumdo="";
	String w_konta="";

	String stdateFormat="dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	int w_godina_1=0;
	int w_godina_2=0;
	long GD_konto=0;
	String GD_nazkon = "";
	/**
	 * Output slots of citaj_broj_kupaca, overwritten on every call.
	 */
	int broj = 0;
	double m2 = 0.0;
	/**
	 * Running totals across all printed rows, feeding the grand total line. They are never reset,
	 * so each instance produces one report.
	 */
	int Tbroj_1=0;
	double Tm2_1=0.0;
	int Tbroj_2=0;
	double Tm2_2=0.0;
	/**
	 * Values 1 to 7 pick both the tipcije filter and the title suffix. Any other value leaves
	 * where_uvjet unchanged: it starts empty, so the query then has no tipcije filter and the
	 * title suffix is empty.
	 */
	int tip=0;

	String where_uvjet = "";

	/**
	 * args needs at least ten entries, and entries 7 to 9 must be integers. Otherwise an
	 * ArrayIndexOutOfBoundsException or NumberFormatException leaves the constructor before the
	 * try block that wraps errors in BMException.
	 */
	public Fu01p03_1(String[] args) throws BMException {

		try {
			IniXml.IniXml();
		}
		catch (Exception ep){
				ep.printStackTrace();
		}

		databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory =  IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath =  IniXml.opcije.get("acrobatpath","N/A");

		dbDriver =  IniXml.opcije.get("dbDriver","N/A");
		dbUrl =  IniXml.opcije.get("dbUrl","N/A");
		dbUser =  IniXml.opcije.get("dbUser","N/A");
		dbPassword =  IniXml.opcije.get("dbPassword","N/A");
		dateFormat = 	IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// Fallback name, used only if temp file creation below fails. pdfDirectory is joined
		// without a separator, so for this path it must end with one.
		sNameOfPdf = pdfDirectory +naziv_liste+".pdf";

		w_poduzece = args[0];//w_poduzece
		w_nivo=args[1];//w_nivo
		w_skladiste=args[2];//w_skladiste
		w_trgovina=args[3];//w_trgovina
		w_godina=args[4];//w_godina
		w_status=args[5];//w_status
		w_operater=args[6];//w_operater
		w_godina_1=Integer.parseInt(args[7]);
		w_godina_2=Integer.parseInt(args[8]);
		tip=Integer.parseInt(args[9]);

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		// unique output file in pdfDirectory
		try{
			// createTempFile puts a generated part between the prefix and ".pdf", so repeated runs
			// never overwrite an earlier report.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		  }
		  catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		  }


		  logoFile =  IniXml.opcije.get("logoFile","N/A");
		  logoX =  IniXml.opcije.get("logoX","N/A");
		  logoY =  IniXml.opcije.get("logoY","N/A");
		  logoposX =  IniXml.opcije.get("logoposX","N/A");
		  logoposY =  IniXml.opcije.get("logoposY","N/A");
		  logoposXr =  IniXml.opcije.get("logoposXr","N/A");
		  logoposYr =  IniXml.opcije.get("logoposYr","N/A");
		  logoOfset =  IniXml.opcije.get("logoOfset","N/A");
		  fontpath =  IniXml.opcije.get("fontpath","N/A");
		  fontpathb =  IniXml.opcije.get("fontpathb","N/A");
		  // logoOfset must be a number; Float.parseFloat throws on the "N/A" default.
		  F_logoOfset = Float.parseFloat(logoOfset);


		try{
			// Margins are 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();

			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Fu.java ver. 1.00");

			document.addSubject(Fun.Convert("Broj korisnika i kvadratura po op\u0107inama"));
			// The document must be open before Report0 and PageHead add content. close() below
			// finishes the file before its path goes to Fun.run.
			document.open();

			Report0();

			document.close();

			try{
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String [] ppp = {sNameOfPdf};
			Fun.run(ppp);
		}
	    catch (BMException ep){
	      throw new BMException(ep.getMessage());
	    }
	    catch (Exception e){
	    	e.printStackTrace();
	    	throw new BMException(e.getMessage());
	    }
	}//end constructor


	/**
	 * Connects to the database, prints the header, then writes one table per sifopc with the
	 * counts, m2 sums and index for both years. It ends with a grand total row built from the
	 * accumulated T fields.
	 */
	private void Report0()throws BMException{

	  try{
		// The third argument embeds the font; Cp1250 is the encoding used for the text.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
		com.lowagie.text.Font times8 = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
		com.lowagie.text.Font times12b = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.BOLD);

	    com.lowagie.text.Cell cell;
	    com.lowagie.text.Table datatable;

	   	// fiznos gives two decimals with grouping, e.g. 1234567.5 gives 1,234,567.50, with
	   	// separators taken from the default locale. fbroj prints whole numbers.
	   	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	   	DecimalFormat fbroj = new DecimalFormat("###,##0");
		  String strsql="";
		// w_poduzece is parsed to int here, so a non-numeric value throws before any query runs.
		strsql="select distinct sifopc "+
			"  from tobjekt where poduzece = "+
			"  "+Integer.parseInt(w_poduzece)+"  and ddo is null "+
	 	                       "  order by sifopc";

	try{

	    String databaseDriverName = dbDriver;
	    //before we can use a driver, we need to prepare it.
	    Class.forName(databaseDriverName).newInstance();

	    //now get a connection through a driver
	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	  }
	  catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    throw new BMException(sqle.getMessage());
	  };

	  PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	  ResultSet rs = stmt.executeQuery ();

	  // Called before the loop so the logo, title and column headers come first on the first page.
	  PageHead();

	  cell = null;
	  datatable = null;
	  int sifopc=0;
	  String nazopc = "";

	  double iznos=0.0;
	  double t_iznos=0.0;

	  while (rs.next()){
	  	sifopc = Fun.myGetInt(rs,"sifopc");
	  	nazopc = citaj_naziv_opcine(sifopc);

	  	// Each sifopc row is its own one-row table, added to the document separately; the negative
	  	// offset pulls it up against the previous one.
	  	datatable = getTable(); //time to start table
	    datatable.setOffset(-3.0f);

	    cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(sifopc+"", times8));
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    datatable.addCell(cell);

	    cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(nazopc.trim(), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    datatable.addCell(cell);

	    // The two calls must stay in this order with the copies right after each one, because the
	    // second call overwrites broj and m2.
	    citaj_broj_kupaca(sifopc,w_godina_1);
	    int broj_godina_1 = 0;
	    double m2_1 = 0;
	    broj_godina_1 = broj;
	    m2_1 = m2;
	    Tbroj_1 = Tbroj_1 + broj;
	    Tm2_1 = Tm2_1 + m2;

	    citaj_broj_kupaca(sifopc,w_godina_2);
	    int broj_godina_2 = 0;
	    double m2_2 = 0;
	    broj_godina_2 = broj;
	    m2_2 = m2;
	    Tbroj_2 = Tbroj_2 + broj;
	    Tm2_2 = Tm2_2 + m2;

	    double index_broj = 0;
	    double index_m2 = 0;

	   	// Index is year 1 as a percentage of year 2: broj 120 against 100 gives 120.00. A zero
	   	// denominator leaves the index at 0 instead of dividing.
	   	if(broj_godina_2 != 0)
	   		index_broj = ((double)broj_godina_1 / broj_godina_2)*100;
	    if(m2_2 != 0)
	    	index_m2 = (m2_1 / m2_2)*100;


		// If every value is zero, the table, which already holds the code and name cells, is never
		// added, so that sifopc is left out of the PDF.
		if(broj_godina_1 != 0 || broj_godina_2!=0 || m2_1!=0 || m2_2!=0 || index_broj!=0 || index_m2!=0){
		    cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fbroj.format(broj_godina_1), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		    cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fbroj.format(broj_godina_2), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		    cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(index_broj), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		    cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(m2_1), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		    cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(m2_2), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		    cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(index_m2), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    datatable.addCell(cell);

		    document.add(datatable);
		}
		t_iznos = t_iznos + iznos;

	  }//end while

	  //grand total

		if (datatable != null)
			datatable = getTable();

	    // The grand total table gets a positive offset, leaving a gap below the last row.
	    datatable = getTable();
	    datatable.setOffset(5.0f);


	     // Spanning two columns puts the label over the sifopc and name columns, so with six value
	     // cells the row fills all eight columns.
	     cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase("Ukupno za sve op\u0107ine", times12b));
		 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		 cell.setBorder(Rectangle.TOP);
		 cell.setColspan(2);
		 datatable.addCell(cell);

		 double Tindex_broj = 0;
		 double Tindex_m2 = 0;

		 // Total indexes come from the summed values, not from averaging row indexes: rows of
		 // 30/20 and 70/80 give 100/100, so 100.00.
		 if(Tbroj_2 != 0)
		    Tindex_broj = ((double)Tbroj_1 / Tbroj_2)*100;
		 if(Tm2_2 != 0)
		    Tindex_m2 = (Tm2_1 / Tm2_2)*100;


		 cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fbroj.format(Tbroj_1), times8));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP);
		 datatable.addCell(cell);

		 cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fbroj.format(Tbroj_2), times8));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP);
		 datatable.addCell(cell);

		 cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(Tindex_broj), times8));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP);
		 datatable.addCell(cell);

		 cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(Tm2_1), times8));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP);
		 datatable.addCell(cell);

		 cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(Tm2_2), times8));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP);
		 datatable.addCell(cell);

		 cell = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(fiznos.format(Tindex_m2), times8));
		 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		 cell.setBorder(Rectangle.TOP);
		 datatable.addCell(cell);


		 document.add(datatable);

		 rs.close();
		 stmt.close();

	   }
	    catch (BMException ep){
	      throw new BMException(ep.getMessage());
	    }
	    catch (Exception e){
	    	e.printStackTrace();
	    	throw new BMException(e.getMessage());
	    }

	}//end report0

	/**
	 * Every table in the report comes from here, so rows, headers and totals share the same eight
	 * column widths (relative 5 to 35 to 15, summing to 130) across the full page width. Cells
	 * have no borders unless a caller sets them, and each caller then sets its own offset.
	 */
	private com.lowagie.text.Table getTable() throws com.lowagie.text.BadElementException, com.lowagie.text.DocumentException{

		Table datatable = new com.lowagie.text.Table(8);
	    datatable.setOffset(-6.0f);
	    datatable.setPadding(0);
	    datatable.setSpacing(2);

	    float[] headerwidths = {5, 35, 15, 15,15,15,15,15};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);

	    // Pads a row that has fewer cells than columns with empty cells.
	    datatable.setAutoFillEmptyCells(true);

	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);

	    return datatable;

	}//end table


	/**
	 * Looks up nazopc in topcine for the given sifopc; returns an empty string when no row
	 * matches. Any SQL error is rethrown as BMException.
	 */
	private String citaj_naziv_opcine(int sifopc)throws BMException{
	  String naziv = "";
	  try{
		String sql = "";
		sql = " select nazopc "+
		    "    from topcine "+
		    "   where sifopc = "+sifopc;

		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		if(rs.next()){
			naziv = Fun.myGetString(rs,"nazopc").trim();
		}

		rs.close();
		stmt_read.close();

		return naziv;
	  }
	  catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new BMException(sqle.getMessage());
	  }
	}

	/**
	 * Counts tobjekt rows with oj = 1 for the sifopc and sums their m2, storing the results in
	 * broj and m2. A row counts if od falls in or before wgodina and ddo is either null or falls
	 * in wgodina.
	 */
	private void citaj_broj_kupaca(int sifopc,int wgodina)throws BMException{
	  broj = 0;
	  m2 = 0.0;
	  try{
		//1 turizam
		//2 privreda
		//3 stanovništvo
		//4 obrtnici
		//5 odmarališta
		//6 Červar
		//7 svi tipovi kupaca
	  	switch(tip) {
				// Each fragment ends with "and" so it can sit directly before the poduzece
				// condition. Case 7 adds no tipcije filter. The ranges compare tipcije as strings,
				// so between is lexicographic.
				case 1:  where_uvjet = "  (tipcije = '101') and "; break;
				case 2:  where_uvjet = "  (tipcije between '111' and '118') and "; break;
				case 3:  where_uvjet = "  (tipcije between '202' and '205') and "; break;
				case 4:  where_uvjet = "  (tipcije between '511' and '518') and "; break;
				case 5:  where_uvjet = "  (tipcije = '600') and "; break;
				case 6:  where_uvjet = "  (tipcije = '700') and "; break;
				case 7:  where_uvjet = " "; break;
			}

		String sql = "";
		sql = " select count(*), sum(m2) "+
		    "    from tobjekt "+
		    "            where "+where_uvjet+
			"        poduzece = "+Integer.parseInt(w_poduzece)+" and "+
			"        oj       = 1 and "+
			"       (ddo is null or extract(year from ddo) = "+wgodina+") and "+
			"        extract(year from od) <= "+wgodina+" and "+
			"        sifopc   = "+sifopc;

		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		// An aggregate query without GROUP BY returns exactly one row, so next() is not checked.
		rs.next();
		broj = Fun.myGetInt(rs,1);
		m2 = Fun.myGetDouble(rs,2);

		rs.close();
		stmt_read.close();
		return;
	  }
	  catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new BMException(sqle.getMessage());
	  }
	}

	/**
	 * Draws the logo at an absolute position, then adds the title table and the column header
	 * table. Any exception is printed and swallowed, so the report goes on without the rest of the
	 * header.
	 */
	private void PageHead(){
	  try {

	    BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
	    com.lowagie.text.Font times8b = new com.lowagie.text.Font(wtimesb, 10, com.lowagie.text.Font.BOLD);
	    com.lowagie.text.Font times12b = new com.lowagie.text.Font(wtimesb, 14, com.lowagie.text.Font.BOLD);

	    Table tablenaslov = getTable();
	    PdfContentByte cb = writer.getDirectContent();

	    // Defaults for logo size and position. The parses run in order, so a failure keeps the
	    // values already parsed and the defaults for the rest.
	    float a = (float)100.0;
	    float b = (float)50.0;
	    float x = (float)400.0;
	    float y = (float)790.0;
	    try{
	    	a = Float.parseFloat(logoX);
	    	b = Float.parseFloat(logoY);
	    	x = Float.parseFloat(logoposXr);
	   	    y = Float.parseFloat(logoposYr);
	    }
	    catch (Exception e){
	    	e.printStackTrace();
	    }
	    Image jpeg = Image.getInstance(logoFile);
	    // scaleToFit keeps the aspect ratio inside an a by b box.
	    jpeg.scaleToFit(a,b );

		// The matrix scales the image to its fitted size and puts its lower left corner at x, y in
		// page points, independent of the document flow.
		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

	    tablenaslov = getTable();
	    // The configured offset sets how far the title sits from the content above it, so it can
	    // clear the logo.
	    tablenaslov.setOffset(F_logoOfset);

	    Cell cellnaslov = null;

	    String opis_liste = "";

		switch(tip) {
				case 1:  opis_liste = "Turizam"; break;
				case 2:  opis_liste = "Privreda"; break;
				case 3:  opis_liste = "Stanovni\u0161tvo"; break;
				case 4:  opis_liste = "Obrtnici"; break;
				case 5:  opis_liste = "Odmarali\u0161ta"; break;
				case 6:  opis_liste = "\u010cervar"; break;
				case 7:  opis_liste = "Svi tipovi kupaca"; break;

		}
	    cellnaslov = new com.lowagie.text.Cell(new Phrase(Fun.Convert("Broj korisnika i kvadratura po op\u0107inama - "+opis_liste), times12b));
	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    // Spanning all eight columns centres the title across the page.
	    cellnaslov.setColspan(8);
	    cellnaslov.setLeading(12); // vertical leading instead of default
	    tablenaslov.addCell(cellnaslov);

	    document.add(tablenaslov);

	    Table zagtable1 = getTable();
	    zagtable1.setOffset(10.0f);
	    Cell cellz = null;

	    cellz = new com.lowagie.text.Cell(new Phrase(Fun.Convert("[ifra"), times8b));
	    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    cellnaslov.setLeading(8);
	    zagtable1.addCell(cellz);

	    cellz = new com.lowagie.text.Cell(new Phrase("Naziv op\u0107ine", times8b));
	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    cellnaslov.setLeading(8);
	    zagtable1.addCell(cellz);

	    // The year numbers go into the header labels so the columns match the two years used in
	    // citaj_broj_kupaca.
	    cellz = new com.lowagie.text.Cell(new Phrase("Broj korisnika "+w_godina_1, times8b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    cellnaslov.setLeading(8);
	    zagtable1.addCell(cellz);

	    cellz = new com.lowagie.text.Cell(new Phrase("Broj korisnika "+w_godina_2, times8b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    cellnaslov.setLeading(8);
	    zagtable1.addCell(cellz);

	    cellz = new com.lowagie.text.Cell(new Phrase("Index", times8b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    cellnaslov.setLeading(8);
	    zagtable1.addCell(cellz);

	    cellz = new com.lowagie.text.Cell(new Phrase("Kvadratura "+w_godina_1, times8b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    cellnaslov.setLeading(8);
	    zagtable1.addCell(cellz);

	    cellz = new com.lowagie.text.Cell(new Phrase("Kvadratura "+w_godina_2, times8b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    cellnaslov.setLeading(8);
	    zagtable1.addCell(cellz);

	    cellz = new com.lowagie.text.Cell(new Phrase("Index", times8b));
	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    cellnaslov.setLeading(8);
	    zagtable1.addCell(cellz);

	    document.add(zagtable1);

	  }
	  catch (Exception e){
	  	e.printStackTrace();
	  }

	}

	/**
	 * Runs the whole report through the constructor. A BMException is printed and shown through
	 * Fun.ErrDialog with its message.
	 */
	public static void main (String[] args) {

		  try{
		  	Fu01p03_1 m = new Fu01p03_1(args);
			try {
				m.wait();
			}catch (Exception e) {


			}
		   }
		    catch (BMException e){
		      e.printStackTrace();
		      Fun.ErrDialog(null,e.getLocalizedMessage());
		    }


	}
}
