/*
 * Reads list types (code, name, status) with a code above zero from table t_tip_liste, ordered by
 * code and then name, and prints code and name as a two-column A4 PDF. main loads settings through
 * IniXml, creates a temporary PDF file in the PDF directory and opens the shared static document
 * and writer. It then calls Report0 and closes the document and connection. Last, it passes the
 * file path to Fun.run. Report0 calls PageHead, which adds the title and column header, before the
 * first table and before each later page, and builds each body table with getTable.
 */
package hr.obradex.mpvp.mp60p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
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
import java.text.SimpleDateFormat;
import java.util.Date;

public class Mp60p01_5
{
	/**
	 * Shared by every method, so main must set both before Report0 or PageHead run.
	 */
	static Document document=null;
	static PdfWriter writer;

	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";

	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";	
	public String logoposY="";
	public String logoOfset="";			
	public String fontpath="";
	/**
	 * Parsed in main outside any try, so a missing setting left as "N/A" throws
	 * NumberFormatException and main ends before the document is opened.
	 */
	float F_logoOfset;
	Connection con;
  	String naziv_cjenika="tipovi_listi_";

	/**
	 * args[0] must hold an integer; otherwise the parse throws, the exception is printed and no
	 * document is written, although the temporary file already exists.
	 */
	public void main(String[] args) 
	{
		try 
		{
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}
		
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		// This path is only a default; it stays in use only if createTempFile fails below.
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";	
		File pdffile3=new File(pdfDirectory);
		File pdffile1=new File(naziv_cjenika);		
		try
		{
			// createTempFile puts a generated number between the prefix and ".pdf", so repeated
			// runs write separate files instead of overwriting one.
			pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		}
		catch(Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile=IniXml.opcije.get("logoFile","N/A");
		logoX=IniXml.opcije.get("logoX","N/A");
		logoY=IniXml.opcije.get("logoY","N/A");
		logoposX=IniXml.opcije.get("logoposX","N/A");
		logoposY=IniXml.opcije.get("logoposY","N/A");
		logoOfset=IniXml.opcije.get("logoOfset","N/A");
		fontpath=IniXml.opcije.get("fontpath","N/A");
		F_logoOfset=Float.parseFloat(logoOfset);
		
		try
		{
			int w_poduzece=Integer.parseInt(args[0]);
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Sample Company");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa tipova listi"));
			// The document must be open before Report0 and PageHead add anything to it.
			document.open();
			Report0(w_poduzece);	
			// Closing the document finishes the PDF on disk before its path is handed to Fun.run.
			document.close();
			try 
			{
				con.close();
			}
			catch(Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			String[] ppp={sNameOfPdf};
			Fun.run(ppp);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	
	/**
	 * Any exception after the connection step is printed and ends the report, leaving only what
	 * was already added to the document.
	 */
	private void Report0(int w_poduzece) 
	{
		try
		{
			try
			{
				String databaseDriverName=dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch(Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The font is loaded from the configured path with Cp1250 encoding and embedded; data
			// cells use the 12-point bold variant.
			BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    		String sql= 
		" select ";
 		sql=sql+" sifra , ";
 		sql=sql+" naziv , ";
 		sql=sql+" status ";
 		sql=sql+"    from ";
 		sql=sql+" t_tip_liste ";
 		sql=sql+" where ";
 		sql=sql+" sifra > 0 ";
		// Sorting by column positions 1 and 2 orders by sifra first and by naziv within an equal
		// sifra.
		sql=sql+" order by 1,2";

		Statement stmt=con.createStatement();
		ResultSet rs=stmt.executeQuery(sql);
			PageHead();
			Table datatable = getTable();
			Cell cell1=new Cell(new Phrase((" "), cour10));
			Cell cell2=new Cell(new Phrase((" "), cour10));
			
			while(rs.next()) 
			{

		 		// A null sifra makes trim throw, and the cell becomes a blank; every row therefore
		 		// still adds exactly two cells, so the columns stay aligned.
		 		try	{cell1=new Cell(new Phrase((rs.getString("sifra").trim()), cour10b));}
		 		catch(Exception sqle) 
				{
		 			cell1=new Cell(new Phrase((" "), cour10b));
				}
				cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell1);

		 		try	{cell2=new Cell(new Phrase((rs.getString("naziv").trim()), cour10b));}
		 		catch(Exception sqle) 
				{
		 			cell2=new Cell(new Phrase((" "), cour10b));
				}
				cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell2);

				// The row pair is checked against the page before the table is added; when it does
				// not fit, the rows so far are added, and the pair starts a new table on a fresh page
				// under a fresh heading. The last table is added after the loop.
				if (!writer.fitsPage(datatable)) 
			    {
					// For example, if a page holds 40 rows and row 41 does not fit, deleteLastRow
					// removes row 41, rows 1 to 40 go on this page, and row 41 opens the next
					// table.
					datatable.deleteLastRow();
					document.add(datatable);
			    	document.newPage();
					PageHead();
					datatable = getTable();
					datatable.addCell(cell1);
					datatable.addCell(cell2);
				}
			}

			rs.close();
			stmt.close();

			// With no matching rows, this adds an empty table, so only the title and column header
			// appear.
			document.add(datatable);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
														
    /**
     * A new SimpleDateFormat is built on every call, so calls share no formatter state; for
     * example, pattern "dd.MM.yyyy" gives a value such as "05.03.2021".
     */
    public static String FormatDate(Date date, String pattern) 
    {
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        return fmt.format(date);
    }

	/**
	 * The widths 15 and 75 are relative, so the code column gets 15/90, about 16.7 percent, of the
	 * full text width. Cells have no borders, and auto fill pads an incomplete row with empty
	 * cells.
	 */
	private static Table getTable() throws BadElementException,DocumentException 
    {
          Table datatable = new Table(2);
          
          datatable.setPadding(1);
          datatable.setSpacing(0);
          
          float[] headerwidths = {15,75}; 
          datatable.setWidths(headerwidths);
          datatable.setWidth(100); 

          datatable.setAutoFillEmptyCells(true);
          datatable.setBorderWidth(0);
          datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
          
          datatable.setDefaultRowspan(1);
          
          return datatable;
    }
	
	/**
	 * Single-column title table whose offset is F_logoOfset, the space left above it; it is an
	 * instance method because it reads that field.
	 */
	private Table getTableNaslov() throws BadElementException,DocumentException 
    {
          Table datatable = new Table(1);
          
          datatable.setPadding(1);
          datatable.setSpacing(0);
          datatable.setOffset(F_logoOfset);

          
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
     * Uses the same 15 and 75 widths as getTable so the header lines up with the body columns,
     * with top and bottom cell borders and wider padding of 5.
     */
    private static Table getTableZaglavlje() throws BadElementException,DocumentException 
    {
          Table datatable = new Table(2);
          
          datatable.setPadding(5);
          datatable.setSpacing(0);
          
          float[] headerwidths = {15,75}; 
          datatable.setWidths(headerwidths);
          datatable.setWidth(100); 

          datatable.setAutoFillEmptyCells(true);
          datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
          datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
          datatable.setBorderWidth(0);
          
          datatable.setDefaultRowspan(1);
          
          return datatable;
    }

	/**
	 * Runs at the start and after each page break in Report0, and loads the font again on each
	 * call. An exception is only printed, so that page may lack its title or header.
	 */
	private void PageHead() 
	{
		try
		{
			BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase((" "), cour_naslov_b));
			cellnaslov = new Cell(new Phrase(Fun.Convert("Tipovi listi koji se unose na terminalu "), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);
			Table zagtable = getTableZaglavlje();
			Cell cellz1 = new Cell(new Phrase((" "), cour10));
			Cell cellz2 = new Cell(new Phrase((" "), cour10));
	
			cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);

			cellz2 = new Cell(new Phrase(Fun.Convert("Opis liste"), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable.addCell(cellz2);
			document.add(zagtable);
		}		
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
