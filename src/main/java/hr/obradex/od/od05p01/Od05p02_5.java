/*
 * Builds a PDF that lists every row of table tpnets as five right-aligned columns (code, from
 * amount, to amount, fixed amount, percentage) under a heading repeated on each page, then passes
 * the file to Fun.run. main stores the arguments and the IniXml settings in static fields, creates
 * the PDF file, and calls Report0 between document.open and document.close. Report0 opens the
 * shared connection con before it calls PageHead, and PageHead needs con because GetNazivOJ
 * queries it for the unit name. The static fields document, writer and con are shared by all
 * methods, so only one report can be built per run.
 */
package hr.obradex.od.od05p01;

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
import java.util.Date;

public class Od05p02_5 {
	static Document document = null;
	static PdfWriter writer;
	
	public static String databaseDirectory="";              			
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";

	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	public static String logoFile = "";
	public static String logoX = "";
	public static String logoY = "";
	public static String logoposX = "";
	public static String logoposY = "";
	public static String logoOfset = "";
	public static String fontpath = "";
	public static String fontpathb = "";


	public static String w_nivo="0";	// nivo
	public static String w_skladiste = "0";	// skladiste
	public static String w_trgovina = "0";	// trgovina
	public static String w_godina = "0";	// godina
	public static String w_status = "0";	// status
	public static String w_operater = "0";	// operater
	public static String w_temelj = "0";	// temelj
	public static String w_simboli = "0";	// simboli

	public static float F_logoOfset;
	public static Connection con = null;

	public static String naziv_cjenika = "Porez_solidarnosti";              	

	public static int w_poduzece = 0;
	static String stdateFormat = "dd.MM.yyyy";
	static String dateFormat = "dd/MM/yyyy";
	


	/**
	 * At least nine arguments are required: args[1] to args[8] are read first, outside any try, so
	 * a shorter array throws ArrayIndexOutOfBoundsException before anything is configured. Only
	 * args[0] is parsed as a number.
	 */
	public static void main(String[] args) {
		// parametri
		// 0. poduzece
		// 1. razine
		// 2. tip lokacija 
		// 3. lokacija    
		// 4. godina
		// 5. status
		// 6. operater
		// 7. temelj
		// 8. simboli 

		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
 		w_operater=args[6];
 		w_temelj=args[7];
 		w_simboli=args[8];



		// Citaj konfiguracie pise report
		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}

		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A"); // data files i log
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		// acrobat
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// baza
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// temp
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Create temp file.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try {
			// createTempFile puts a generated part between the prefix and ".pdf" in pdfDirectory,
			// so runs do not overwrite each other, and the canonical path replaces the name set
			// above. If it fails, sNameOfPdf stays pdfDirectory + "Porez_solidarnosti.pdf".
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch(Exception sqle) { sqle.printStackTrace(); 
		System.out.println(sqle.getMessage());}

		// logofile
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");	
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpath", "N/A");


		// This is outside any try: when logoOfset is absent, the default "N/A" makes parseFloat
		// throw NumberFormatException and main ends with no PDF.
		F_logoOfset = Float.parseFloat(logoOfset);	

		try {
			// A non-numeric company argument lands in the catch below, so only a stack trace is
			// printed.
			w_poduzece = Integer.parseInt(args[0]);

			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// The writer must be bound to the document before open, and Report0 reads it through
			// fitsPage to decide page breaks.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer d.o.o.");
			document.addCreator("Od java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa poreza iz neta"));

			document.open();

			Report0();

			// Closing the document finishes the file before Fun.run receives its path. If Report0
			// never connected, con is null and close throws NullPointerException, which the inner
			// catch prints.
			document.close();
			try {    
				con.close();

			} catch(Exception sqle) { sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());}
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Reads tpnets ordered by sifpnets and writes each row as its own one-row table, so a page
	 * break can be checked row by row. Any failure is printed and ends the body, and main still
	 * closes the document.
	 */
	private static void Report0() {
		try {
			// open database

			try {    
				String databaseDriverName = dbDriver;
				// Loading the driver class by name lets the configured dbDriver register itself
				// with DriverManager before getConnection.
				Class.forName (databaseDriverName).newInstance();		
				con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);

			} catch(Exception sqle) { sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());}


			// The font is embedded (true) and uses the Cp1250 code page so Central European
			// letters print correctly; cour10b is 12 point bold.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
			String sql;
			sql = " select * from tpnets "
				+ " order by sifpnets "
			;

			Statement stmt;
			stmt = con.createStatement();
			ResultSet rs;
			rs = stmt.executeQuery(sql);

			PageHead();
			Table datatable = getTable();   
			Cell cell1 = new Cell(new Phrase(" ",cour10));
			Cell cell2 = new Cell(new Phrase(" ",cour10));
			Cell cell3 = new Cell(new Phrase(" ",cour10));
			// Each one-row table is pulled 15 points up toward the previous one, so the rows read
			// as one continuous list.
			float w_ofset = -15;
			while (rs.next()) {

				try {			
					// A NULL column makes trim throw NullPointerException; the catch then puts a
					// blank cell in its place, so every row still has exactly five cells.
					cell1 = new Cell(new Phrase(rs.getString("sifpnets").trim(),cour10b));
				} catch(Exception sqle) {
					cell1 = new Cell(new Phrase(" ",cour10b));
				}
				cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell1);

				try {			

					cell2 = new Cell(new Phrase(rs.getString("odplace").trim(),cour10b));
				} catch(Exception sqle) {
					cell2 = new Cell(new Phrase(" ",cour10b));
				}
				cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell2);

				try {			

					cell3 = new Cell(new Phrase(rs.getString("doplace").trim(),cour10b));
				} catch(Exception sqle) {
					cell3 = new Cell(new Phrase(" ",cour10b));
				}
				cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell3);

				try {			

					cell3 = new Cell(new Phrase(rs.getString("fixpnets").trim(),cour10b));
				} catch(Exception sqle) {
					cell3 = new Cell(new Phrase(" ",cour10b));
				}
				cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell3);

				try {			

					cell3 = new Cell(new Phrase(rs.getString("pospnets").trim(),cour10b));
				} catch(Exception sqle) {
					cell3 = new Cell(new Phrase(" ",cour10b));
				}
				cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell3);

				datatable.setOffset(w_ofset);	
				datatable.setCellpadding(5f);	
				// If the row does not fit in the space left, a new page is started and the heading
				// is redrawn before the row is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
				datatable = getTable();        
				datatable.setOffset(-10);	

			}    // rs.next	

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	} // report0



	/**
	 * Five columns of 20 percent each over the full page width with no borders. Auto-fill
	 * completes a row that has fewer than five cells, so a table with one cell still spans all
	 * columns.
	 */
	private static Table getTable() throws BadElementException, DocumentException{
		Table datatable = new Table(5);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {20,20,20,20,20}; 
		datatable.setWidths(headerwidths);        
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Single full-width column for heading lines; its configured offset F_logoOfset is overridden
	 * by PageHead.
	 */
	private static Table getTableNaslov() throws BadElementException, DocumentException{
		Table datatable = new Table(1);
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


	/**
	 * Writes the page heading: unit name, date, a blank spacer row, the centred title, and a
	 * bordered row of column labels in the same order as the data cells in Report0. It runs at the
	 * start of the report and after each page break. Errors are only printed, so a page can lack
	 * its heading.
	 */
	private static void PageHead() {
		try {

			// Table Header 
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);

			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			// newline
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			// naslov

			Table tablenaslov = getTableNaslov();
			Cell cell = null;
			// The one-column table puts the name and the date on two rows, left and right aligned.
			// The name lookup needs con, which Report0 opens before the first call.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece+"",w_trgovina), times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cell);
			
			// A negative offset moves the table up by 50 points, overriding F_logoOfset.
			// At the top of the page: a negative offset there prints the title and the column heads over it.
			tablenaslov.setOffset(0);	
			document.add(tablenaslov);
			
			// The single empty cell is filled out to five columns, giving an empty spacer row.
			tablenaslov = getTable();
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);
			

			
			tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			cellnaslov = new Cell(new Phrase(Fun.Convert("Porez tzv. solidarnosti"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);	
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);
			
			// tabela zaglavlje stupci		
			Table zagtable = getTable();        
			// Summing the four side flags gives each label cell a full box border.
			zagtable.setDefaultCellBorder(Table.TOP+Table.BOTTOM+Table.LEFT+Table.RIGHT);
			Cell cellz1 = new Cell(new Phrase(" ", cour10));
			Cell cellz2 = new Cell(new Phrase(" ", cour10));

			cellz1 = new Cell(new Phrase(Fun.Convert("\u0160ifra"),cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz1);

			cellz2 = new Cell(new Phrase(Fun.Convert("Od iznosa"),cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz2);
			
			cellz2 = new Cell(new Phrase(Fun.Convert("Do iznosa"),cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz2);
			
			cellz1 = new Cell(new Phrase(Fun.Convert("Fiksni iznos"),cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz1);
			
			cellz1 = new Cell(new Phrase(Fun.Convert("Postotak"),cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable.addCell(cellz1);
			
			document.add(zagtable);

		} catch (Exception e) {
			e.printStackTrace();
		}		
	}   // endhead


	/**
	 * Returns the trimmed nazorgj of the first torgjed row that matches the company, unit code and
	 * level 10, or "" when none matches. Both parameters are bound as strings. Any SQL error is
	 * printed and rethrown as BMException, which PageHead catches.
	 */
	public static String GetNazivOJ(String poduzece, String oj) throws BMException{
		String naziv = "";
		try{
			String sql = "select nazorgj "
				+ "   from torgjed"
				+ "	         where        poduzece = ?"
				+ "            and nivoorg  = "+"10"
				+ "            and siforgj  = ?"
			;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			}
			else{ 
				naziv = ""; 
			} 
			rs.close();
			stmt_read.close();

			return naziv;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}


	}
