/*
 * Exports supplier purchase prices for a set of goods receipts to a semicolon-separated text file,
 * one line per article. main reads positional arguments and XML settings, opens a JDBC connection,
 * loads logo settings, opens a landscape A4 PDF in a temporary file, writes a header line to the
 * output file and then calls Report0 to write the data lines. Report0 runs one query that keeps a
 * single receipt line per article and looks up a barcode for each row with GetBarcode. The
 * connection, the output stream and the static document and writer are shared across these
 * methods, so main must set them up before any of the others run.
 */
package hr.obradex.mpvp.mp25p18;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Mp25p18_CSV
{

	/**
	 * Static, so every instance shares one document and writer; PageHead draws through writer and
	 * adds tables to document, so both must be set in main first.
	 */
	static Document document              = null;
	static PdfWriter writer;


	/**
	 * Values read from the IniXml options in main; each is "N/A" when its key is absent, and the
	 * logo values may be overwritten by citaj_logo.
	 */
	public String    databaseDirectory    = "";
	public String    sNameOfPdf           = "";
	public String    acrobatpath          = "";
	public String    pdfDirectory         = "";
	public String    dbDriver             = "";
	public String    dbUrl                = "";
	public String    dbUser               = "";
	public String    dbPassword           = "";
	public String    logoFile             = "";
	public String    logoX                = "";
	public String    logoY                = "";
	public String    logoposX             = "";
	public String    logoposY             = "";
	public String    logoOfset            = "";
	public String    fontpath             = "";
	public String    potpisfontpath         = "";
	/**
	 * Parsed from logoOfset in main; stays 0 if parsing fails. Used as the vertical offset of the
	 * title table.
	 */
	public float     F_logoOfset;



	public                     Connection con;
	/**
	 * Used both as the prefix of the temporary PDF name and in the fallback PDF name.
	 */
	public                     String naziv_cjenika          = "Cijene_dobavljaca_";

	public                     String w_poduzece             = "0";
	public                     String w_nivo                 = "0";
	public                     String w_skladiste            = "0";
	public                     String w_trgovina             = "0";
	public                     String w_godina               = "0";
	public                     String w_status               = "0";
	public                     String w_operater             = "0";

	public                     Date   w_ddd                  = null;
	public                     String w_nazmje               = "";
	public                     String w_naztrg               = "";


	public                     double w_mpcije            = 0;

	public                     int    wbrojac                = 0;
	public                     int    ppppp                  = 0;
	public                     int    i                      = 0;
	public                     double pom_calc            = 0;
	public                     String w_sql_upit            = "";
	public                     String w_filter              = "";
	/**
	 * Platform line separator, so output lines end in "\r\n" on Windows and "\n" elsewhere.
	 */
	String   CRLF        = System.getProperty("line.separator");
	/**
	 * Set in main only when args[16] is non-empty; Report0 writes to outstream without checking
	 * it.
	 */
	boolean  boutfile    = false;
	String   w_outFile   = "";

	DataOutputStream outstream;


	/**
	 * An instance method, not the static entry point, so a caller must create the object and pass
	 * at least 17 arguments; args[8] is read later by Report0.
	 */
	public void main(String[] args)
	{
		w_poduzece             = args[0];
		w_nivo                 = args[1];
		w_skladiste            = args[2];
		w_trgovina             = args[3];
		w_godina               = args[4];
		w_status               = args[5];
		w_operater             = args[6];
		w_sql_upit             = args[7];


        
		// A blank or empty path ends the export before any configuration, database or file work.
		w_outFile      = args[16].trim();
		Fun.MyDebug("exportiram-"+w_outFile);
		if ( w_outFile.compareTo("")  == 0 )
		{
			return;
		}

		if( w_outFile.compareTo("") != 0 )
		{
			boutfile = true;
		}


        try{
        	// Loads the settings that the IniXml.opcije lookups below read; a failure is only
        	// printed, and the lookups then run anyway.
        	IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		fontpath          = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");


		// Provisional name built from the PDF directory and args[7]; it is replaced below when the
		// temporary file can be created.
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

		try {
			String databaseDriverName = dbDriver;    
			System.out.println(databaseDriverName);
			// Loads the configured driver class by name before DriverManager is asked for a
			// connection; on failure con stays null and later queries fail inside their own catch
			// blocks.
			Class.forName(databaseDriverName).newInstance();
			con=DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		File pdfDir = new File(pdfDirectory);
		File tempPdf  = new File(naziv_cjenika);

		try 
		{
			// Creates a uniquely named file in pdfDirectory, so concurrent runs do not overwrite
			// each other's PDF.
			tempPdf = File.createTempFile(naziv_cjenika, ".pdf", pdfDir);
			sNameOfPdf     = tempPdf.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}



		logoFile       = IniXml.opcije.get("logoFile","N/A");
		logoX          = IniXml.opcije.get("logoX","N/A");
		logoY          = IniXml.opcije.get("logoY","N/A");
		logoposX       = IniXml.opcije.get("logoposX","N/A");
		logoposY       = IniXml.opcije.get("logoposY","N/A");
		logoOfset      = IniXml.opcije.get("logoOfset","N/A");
		// Must run after the connection is opened and after w_poduzece and w_trgovina are set,
		// because its query uses both; a matching tlogo row overrides the five logo values just
		// read from the settings.
		citaj_logo();
		try {
			// A non-numeric value such as the "N/A" default leaves F_logoOfset at 0.
			F_logoOfset = Float.parseFloat(logoOfset);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try 
		{
			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document     = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer       = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Kartica cijene"));

			// The document must be opened before content is added to it; page events registered
			// above fire from here on.
			document.open();
			if( boutfile )
			{
				// Opens and truncates the target file; every write below goes through this stream.
				outstream  = new DataOutputStream(new FileOutputStream(w_outFile));
			}

			//trebam unjeti header stupce za file

			if( boutfile )
			{
				// Ten labelled columns in the same order as the fields written per row in Report0,
				// each followed by a semicolon, including the last.
				String rec = 
				"1  Šifra partnera ;"+
				"2  Naziv partnera;"+
				"3  Bar cod ;"+
				"4  Šifra artikla ;"+
				"5  Naziv artikla;"+
				"6  Cjenik;"+
				"7  Fakturna cijena ;"+
				"8  Rabat % ;"+
				"9  Nabavna cijena ;"+
				"10  Robna grupa;"+
				CRLF;

    			// getBytes uses the platform default charset, so the accented letters in the
    			// labels are encoded according to the machine running the export.
    			outstream.write(rec.getBytes());
			}

			// Writes one line per result row to outstream, so the header above must already be
			// written.
			Report0(args);


			// Closing flushes the data lines; it happens before the document and connection are
			// closed.
			if( boutfile )
			{
				outstream.close();
			}

			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Builds the export query from the arguments, runs it once and writes each row as a
	 * semicolon-separated line; any failure is printed and the lines written so far remain in the
	 * file.
	 */
	private void Report0(String []args )
	{
		try 
		{

			w_poduzece             = args[0];
			w_nivo                 = args[1];
			w_skladiste            = args[2];
			w_trgovina             = args[3];
			w_godina               = args[4];
			w_status               = args[5];
			w_operater             = args[6];
			w_sql_upit             = args[7];
			// args[8] is inserted verbatim inside "bropri in ( ... )", so it must be a
			// comma-separated list of receipt numbers.
			w_filter               = args[8];

			BaseFont wtimes       = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
			new Font(wtimes, 10, Font.BOLD);
			Statement stmt;
			ResultSet rs;
			String sql, sql1,record;

			// DISTINCT ON keeps the first row per sifart under the ORDER BY, i.e. the lowest
			// jnabvrije and, among equal values, the highest bropri. For example, receipts 5 and 7
			// both at 10.00 and receipt 9 at 12.00 yield receipt 7.
			sql1 =	"select  distinct on ( t1.sifart ) "+
			" t1.sifart    ,"+
			" t1.bropri    ,"+
			" t1.datpri    ,"+
			" t1.jnabvrije ,"+
			" t1.fakrab ,"+
			" t1.ozrab ,"+
			" t1.fakcije ,"+
			" t1.jrabat ,"+
			" t1.sifpart   ,"+
			" t2.nazart    ,"+
			" t2.sifrogr   ,"+
			" t3.nazpart1     "+
			" from cc_tprista_mp t1 "+
			" left join tartikli t2 on t1.poduzece=t2.poduzece and t1.sifart=t2.sifart "+
			" left join tpartner t3 on t3.poduzece=t1.poduzece and t3.sifpart=t1.sifpart "+
			" where t1.poduzece   = "+w_poduzece+
			"   and   t1.siftrg   = 0"+ 
			"   and   t1.godpri   = "+w_godina+
			" and t1.bropri in ("+w_filter+
			"  ) "+
			" order by "+
			" t1.sifart, "+
			" t1.jnabvrije asc ,"+
			"bropri desc";

			// Wraps the per-article rows as t9 and splices w_sql_upit between the subquery and
			// ORDER BY, so args[7] must be empty or a clause valid in that position, such as a
			// WHERE on t9's columns.
			sql =	
			"select  "+
			" t9.sifart    ,"+
			" t9.bropri    ,"+
			" t9.jnabvrije ,"+
			" t9.fakrab ,"+
			" t9.ozrab ,"+
			" t9.fakcije ,"+
			" t9.jrabat ,"+
			" t9.sifpart   ,"+
			" t9.nazart    ,"+
			" t9.sifrogr   ,"+
			" t9.nazpart1     "+
			" from ( "+
			sql1+
			" ) t9 "+
			w_sql_upit+
			" order by "+
			" sifart, "+
			" jnabvrije asc ,"+
			"bropri desc ";




			Fun.MyDebug("stampa="+sql);
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			// Two decimals with grouping; the separators follow the default locale, e.g. 1234.5
			// becomes "1,234.50" in an English locale.
			DecimalFormat f_cijena        = new DecimalFormat("###,##0.00");
			boolean prvi_prolaz = true;
			String bar = "";
			int w_ofset = 0;

			// An empty result leaves the file with only the header line.
			while(rs.next())
			{

				Table datatable = null;
				datatable       = getTable();
				// The first table gets offset 0 and all later ones -7.
				datatable.setOffset(w_ofset);
				w_ofset        = -7;


				// One extra query per row; a missing barcode comes back as " " and the trim turns
				// it into an empty field.
				bar = GetBarcode(Fun.myGetInt(rs,"sifart"));
				bar = bar.trim();

				// Field order matches the header written in main; bropri is written without
				// trimming, unlike the other text fields.
				record = "";
				record = record+Fun.myGetString(rs,"sifpart").trim()+";";
				record = record+Fun.myGetString(rs,"nazpart1").trim()+";";
				record = record+bar+";";
				record = record+Fun.myGetString(rs,"sifart").trim()+";";
				record = record+Fun.myGetString(rs,"nazart").trim()+";";
				record = record+Fun.myGetString(rs,"bropri")+";";
				record = record+f_cijena.format(Fun.myGetDouble(rs,"fakcije" ))+";";
				record = record+f_cijena.format(Fun.myGetDouble(rs,"fakrab" ))+";";
				record = record+f_cijena.format(Fun.myGetDouble(rs,"jnabvrije" ))+";";
				record = record+Fun.myGetString (rs,"sifrogr").trim()+";";
				// Each line ends with a semicolon before the separator, the same as the header.
				record = record+CRLF;

    			// Written in the platform default charset, like the header.
    			outstream.write(record.getBytes());

			}


			// Skipped if an exception occurs in the loop, because it is inside the same try block.
			rs.close();
			stmt.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Creates a new SimpleDateFormat on every call, so no formatter state is shared between calls.
	 */
	private String FormatDate(Date date, String pattern){
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		return fmt.format(date);
	}


	/**
	 * Twelve columns with relative widths summing to 150 over the full page width, so the seventh
	 * column gets 34/150, about 23 percent; cells have no borders.
	 */
	private  Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(12);
		datatable.setPadding(0f);
		datatable.setSpacing(6f);
		float[] headerwidths     = {10,20,8,12,8,8,34,10,10,10,10,10};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One full-width column whose vertical offset is F_logoOfset.
	 */
	private  Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths     = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same twelve-column layout as getTable, but with 0.1-point top and bottom rules on the table
	 * and its cells, for the column headings.
	 */
	private  Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(12);
		datatable.setPadding(0f);
		datatable.setSpacing(6f);
		float[] headerwidths     = {10,20,8,12,8,8,34,10,10,10,10,10};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
   		datatable.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
   		datatable.setDefaultCellBorder(Rectangle.TOP+Rectangle.BOTTOM);
		return datatable;
	}




	/**
	 * Draws the logo at an absolute position, then adds the title table and a twelve-cell heading
	 * row; it uses the static writer and document, so they must already be open.
	 */
	private void PageHead(String []args )
	{


		try 
		{
			BaseFont wtimes       = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
			Font cour12          =  new Font(wtimes, 10, Font.NORMAL);
			Font cour10b          =  new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b    =  new Font(wtimes, 20, Font.BOLD);
			PdfContentByte cb = writer.getDirectContent();
			float  logoWidth   = 100;
			float  logoHeight  = 50;
			float  logoPosX    = 400;
			float  logoPosY    = 790;

			// Parsed in order, so a failure stops at that value: if logoY is not numeric,
			// logoWidth keeps its parsed value while the height and position keep the defaults of
			// 50, 400 and 790.
			try{
				logoWidth      = Float.parseFloat(logoX);
				logoHeight     = Float.parseFloat(logoY);
				logoPosX       = Float.parseFloat(logoposX);
				logoPosY       = Float.parseFloat(logoposY);
			}catch(Exception e){e.printStackTrace();}
			Image jpeg = Image.getInstance(logoFile);
			// Scales the image to fit inside the width and height while keeping its aspect ratio.
			jpeg.scaleToFit(logoWidth,logoHeight);
			// The matrix scales the image to its fitted size and places its lower-left corner at
			// the given page coordinates, independent of the document flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,   jpeg.scaledHeight(), logoPosX, logoPosY);


			Table tablenaslov  = null;
			Cell  cellnaslov   = null;


			tablenaslov          = getTableNaslov();
			cellnaslov           = new Cell(new Phrase(Fun.Convert("Cijene po dobavljačima ")   , cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(F_logoOfset);
			document.add(tablenaslov);


			// Fills w_naztrg from the partner table before the headings are built.
			citaj_trgovinu();
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));

			cellz = new Cell(new Phrase(Fun.Convert("Partner")   , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
   			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv")   , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
   			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Broj\npri.")   , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
   			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Datum\nkalkulacije")   , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
   			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Red\nbr.")   , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
   			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Šifra\nartikla")   , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
   			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla")   , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
   			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Fakturna\ncijena")   , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
   			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Rabat%")   , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
   			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Nabavna\ncijena")   , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
   			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Marža%")   , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
   			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Mpcije")   , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
   			zagtable1.addCell(cellz);



			// Twelve heading cells were added, one for each column of getTableZaglavlje1.
			zagtable1.setOffset(0f);
			document.add(zagtable1);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}


	}

	/**
	 * Looks up the name of the partner whose sifpart equals w_trgovina and stores it in w_naztrg;
	 * it always returns true, even when the query fails.
	 */
	private  boolean citaj_trgovinu() 
	{
		try 
		{
			String sql = "";
			Statement stmt_read;
			ResultSet rs;
			sql = "select nazpart1"+
			"       from tpartner"+
			"       where poduzece = "+w_poduzece.trim()+
			"       and sifpart  = "+w_trgovina.trim();

			stmt_read = con.createStatement();
			rs        = stmt_read.executeQuery(sql);
			if(rs.next())
			{
				try 
				{
					// substring throws when the name is shorter than 35 characters, and the catch
					// then keeps the whole name, so the result is at most 35 characters.
					w_naztrg = rs.getString("nazpart1").substring(0,35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString("nazpart1");
				}

			}
			else
			{
				// With no matching partner, this fixed text is stored in w_naztrg.
				w_naztrg = "Trgovina ne postoji u partnerima!";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Errors are only printed, so callers cannot tell success from failure by the return
		// value.
		return true;
	}


	/**
	 * Reads the logo row for w_poduzece and w_trgovina and, if found, overrides the logo settings
	 * taken from the XML options; it always returns true.
	 */
	private  boolean citaj_logo() 
	{
		try 
		{
			String sql = "";
			Statement stmt_read;
			ResultSet rs;
			sql = "select *"+
			"    from tlogo "+
			"  where poduzece = "+w_poduzece.trim()+
			" and   oj       = "+w_trgovina.trim();

			Fun.MyDebug(sql);

			stmt_read = con.createStatement();
			rs        = stmt_read.executeQuery(sql);
			if(rs.next())
			{
				// A null column makes trim throw, and values assigned before it stay overwritten
				// while the rest keep their configured values.
				logoFile = "resources/"+rs.getString("fileshort").trim(); 
				logoX       = rs.getString("logoxs").trim();    
				logoY       = rs.getString("logoys").trim();   
				logoposX    = rs.getString("logoposxls").trim();   
				logoposY    = rs.getString("logoposyls").trim();   
				logoOfset   = rs.getString("logoofsets").trim();   
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Returns the barcode with the highest oid for the article, " " when none exists, or an empty
	 * string if the query fails.
	 */
	private String GetBarcode(int w_sifart)
	{
		String barcode = "";
		try 
		{
			String sql = "";
			Statement stmt_read;
			ResultSet rs;
			sql = "select barcode "+
			"from tbarcod "+
			"where      poduzece  = "+w_poduzece+  
			" and sifart    = "+w_sifart+
			" order by oid desc ";

			// Each call opens and closes its own statement on the shared connection.
			stmt_read = con.createStatement();
			rs        = stmt_read.executeQuery(sql);
			if(rs.next())
			{
				barcode = Fun.myGetString(rs,"barcode");
			}
			else
			{
				// A single space, not an empty string; Report0 trims it away.
				barcode = " ";
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return barcode;
	}

}
