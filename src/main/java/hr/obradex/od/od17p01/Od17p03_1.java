/*
 * Builds a PDF with one annual-leave decision per employee, reading employees, per-category day
 * counts and template texts over one JDBC connection. main takes the company, year and other
 * selectors from args and the folder and font paths from IniXml options. It then creates a
 * uniquely named PDF, fetches the staff-length divisor, opens the shared static document and hands
 * off to Report0. Report0 loads eight template texts, queries the matching employees and, for each
 * one, has citajPodatkeZaRadnika fill the w_stje fields before laying out two pages. Afterwards
 * the document and connection are closed and the file path is passed to Fun.run.
 */
package hr.obradex.od.od17p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Tlogo;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Od17p03_1{
	/**
	 * The document object to write PDF data
	 */
	static Document document = null;

	/*
	 * The write object to write into the document
	 */
	static PdfWriter writer;

	// <<<<<<<<<<<<<<<<< APPLICATION PARAMETERS <<<<<<<<<<<<<<<<<<

	/**
	 * Database information.
	 */
	public String databaseDirectory = "";

	/**
	 * PDF report file name, created in the pdfDirectory folder.
	 */
	public String sNameOfPdf = "";

	/**
	 * Path to the Acrobat reader, read from the configuration.
	 */
	public String acrobatpath = "";

	/**
	 * Folder for the PDF; the fallback name in main is built by plain concatenation, so it only
	 * lands inside this folder if the value ends with a path separator.
	 */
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
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";

	/**
	 * Regular and bold font files, loaded in Report0 with CP1250 encoding and embedded; fontpath
	 * also backs the underlined font.
	 */
	public String fontpath = "";
	String fontpathb = "";
	
	public float F_logoOfset = 0;
	/**
	 * Opened at the start of main, shared by every query in this class and closed only after the
	 * document is closed, so all readers must run in between.
	 */
	public java.sql.Connection con;
	/**
	 * Used as the prefix of the temp PDF name and in the fallback name.
	 */
	public String naziv_liste = "Godisnji_odmori_";
	/**
	 * Company selector from args[0], bound as poduzece in every query, including the text lookup.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	private String w_sifradod = "0";
	private String w_sifraddo = "0";
	/**
	 * "1" orders employees by surname; any other value orders them by sifrad.
	 */
	private String w_sort = "";
	String w_order_by = "";
	String wskok = "0";
	int w_danago = 0;
	String w_polje1 = "";
	String w_polje2 = "";
	String w_polje3 = "";
	String w_polje4 = "";
	String w_polje5 = "";
	String w_datumdo = "";
	long w_sifpart = 0;
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";
	String w_prezime = "";
	String w_ime = "";
	String w_nazram = "";
	int w_sifrad = 0;
	/**
	 * Day counts per category, indexed by the first digit of sifra_stje; citajPodatkeZaRadnika
	 * resets and refills them for each employee before they are read.
	 */
	int w_stje1 = 0;
	int w_stje2 = 0;
	int w_stje3 = 0;
	int w_stje4 = 0;
	int w_stje5 = 0;
	int w_stje6 = 0;
	int w_stje7 = 0;

	/**
	 * Template texts from ttext rows 1 to 8, loaded once per run; some carry placeholders such as
	 * [SIFRAD], [RADNIK], [RADMJ], [BRDANA] and [GODINA] that are replaced per employee.
	 */
	String text1 = "";
	String text2 = "";
	String text3 = "";
	String text4 = "";
	String text5 = "";
	String text6 = "";
	String text7 = "";
	String text8 = "";
	Tlogo logo;
	public static int w_podijeliRS = 0; /* Parametar za pretvaranje 3 sjecanja u dane - koliko par3 */
	
	/**
	 * Expects args 0 to 6 here and 7 to 9 in Report0, so at least ten entries are needed; a short
	 * array fails here with an uncaught exception, or later in Report0, whose catch then leaves no
	 * employee pages.
	 */
	public void main(String[] args) throws BMException, Exception { 
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// The connection is taken before IniXml is initialised; if that initialisation fails, only
		// a trace is printed and the option lookups below fall back to "N/A".
		con = IniXml.getConnection();

		// ****************************** INIT *****************************************
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		// Default name, kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste +".pdf";		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds a unique part between the prefix and ".pdf", so repeated runs
			// never overwrite an earlier report; the canonical path then replaces the default
			// name.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Must run before Report0, since every employee's total divides by this value.
		w_podijeliRS = daj_brojZaDjeljenje();
		
		//========= GENERATE A GENERAL LAYOUT =============
		try {
			// The margins given here are replaced by setMargins below, which still takes effect
			// because the document is not open yet.
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			document.addAuthor("Acme Reports d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Rješenje za GO");
			document.setMargins(70, 70, 70, 0);
			// Opening must follow the metadata calls and precede any add or newPage in Report0.
			document.open(); // open the document

			Report0(args);

			document.close();

			con.close();

			// Fun.run receives the finished file's path only after close, so the PDF is complete
			// by then.
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);

		    } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
	}

	private void Report0(String[] args)  {
		try {
			w_sifradod = args[7];
			w_sifraddo = args[8];
			w_sort = args[9];
	        	// Only the exact string "1" selects surname order; the order clause is appended to
	        	// the SQL text, not bound as a parameter.
	        	if (w_sort.compareTo("1") == 0){
	        		w_order_by = "  order by t2.prezime ";
	        	}else{
	        		w_order_by = "  order by t2.sifrad  ";
	        	}
			

		  	// Loaded before the loop; a database error makes GetTText throw BMException, which the
		  	// catch at the end of this method turns into a printed trace with no pages written.
		  	text1 = GetTText(1);
		  	text2 = GetTText(2);
		  	text3 = GetTText(3);
		  	text4 = GetTText(4);
		  	text5 = GetTText(5);
		  	text6 = GetTText(6);
		  	text7 = GetTText(7);
		  	text8 = GetTText(8);
		  			  			
			String strsql = "";
			// The third argument embeds the fonts; cour10b uses the bold file at normal style,
			// while cour10u underlines the regular face.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);				
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, true);				
			Font cour10 = new Font(wtimes, 12, Font.NORMAL);
			Font cour10b = new Font(wtimesb, 12, Font.NORMAL);
			Font cour10u = new Font(wtimes, 12, Font.UNDERLINE);
			// Lists each employee with a go_tradnik_dani row for the company and year, plus name
			// and workplace; because the where clause tests t2.poduzece, rows with no matching
			// tradniko entry drop out despite the left join, and distinct removes repeats from
			// several category rows.
			strsql =
		    		" select distinct "
		    		+ " 	t2.sifrad,     "
		    		+ " 	t2.prezime,    "
		    		+ " 	t2.ime,        "
		    		+ "	t3.nazram      "
		    		+ " from "
		    			  	+ "	(select  sifrad  "
		    			  	+ " 	from go_tradnik_dani  "
		    			  	+ " 	where poduzece = ? " 
					        	+ " 	and godina = ?) t1 "
						+ " left join tradniko t2 "
					        + " 	on t2.sifrad=t1.sifrad "
						+ " left join tradmje t3 "
					        + " 	on t3.sifram=t2.sifram "
					        + " 	and t3.poduzece=t2.poduzece "
						+ " where t2.poduzece = ? " 
						+ " 	and t1.sifrad between ?   and ? "
			
			        	+ w_order_by;
						
			// Parameters follow the placeholders in order: company, year, company again for t2,
			// then the sifrad range from args 7 and 8, all bound as strings.
			PreparedStatement stmt = con.prepareStatement( strsql );
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_poduzece);
			stmt.setString(4, w_sifradod);
			stmt.setString(5, w_sifraddo);
	        	ResultSet rs = stmt.executeQuery();
	         
	        Cell cell=null;
			Table datatable = null;
			while(rs.next())//=========FILL THE REPORT FROM THE DATABASE
			{
				// Clearing per row keeps one employee's values from carrying into the next.
				w_prezime = ""; w_ime = ""; w_nazram = "";
				w_sifrad = 0; int w_ukupno = 0;
				w_sifrad = Fun.myGetInt(rs, "sifrad");
				w_prezime = Fun.myGetString(rs, "prezime").trim();
				w_ime = Fun.myGetString(rs, "ime").trim();
				w_nazram = Fun.myGetString(rs, "nazram").trim();
				// Works through side effects: it sets w_stje1 to w_stje7 for this sifrad, which
				// the total and the day table below read.
				citajPodatkeZaRadnika(w_sifrad);

				// Only the staff-length count is divided, with integer division; for example 20 +
				// 2 + 17/5 + 0 + 0 + 0 + 0 gives 20 + 2 + 3 = 25 when w_podijeliRS is 5. A divisor
				// of 0 throws ArithmeticException, and the outer catch ends the whole report.
				w_ukupno = w_stje1+w_stje2+w_stje3/w_podijeliRS+w_stje4+w_stje5+w_stje6+w_stje7;
				DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
				Calendar cal = Calendar.getInstance();	
				
				// Each employee starts on a fresh page; the first call on an empty document does
				// not add a blank page ahead of the first decision.
				document.newPage();														
				datatable = getTable();
				datatable.setOffset(0f);				
				cell = new Cell(new Phrase("KLASA:" + text1,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setLeading(15);				
				datatable.addCell(cell);
				// The regex escapes make [SIFRAD] match literally rather than as a character
				// class.
				cell = new Cell(new Phrase("URBROJ:" + text2.replaceAll("\\[SIFRAD\\]", Integer.toString(w_sifrad)),cour10));
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setLeading(15);				
				datatable.addCell(cell);
				// The date is the run date in dd.MM.yyyy form, not a value from the database.
				cell = new Cell(new Phrase("U Poreču-Parenzo, " + dateFormat.format(cal.getTime()) + ".",cour10));
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setLeading(15);				
				datatable.addCell(cell);
				document.add(datatable);		
				datatable = getTable();				
				datatable.setOffset(0f);				
				cell = new Cell(new Phrase("\n" + text3,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setLeading(15);								
				datatable.addCell(cell);
				cell = new Cell(new Phrase("\nODLUKU\no godišnjem odmoru",cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(15);								
				datatable.addCell(cell);
				// The replacements chain in order, so a later placeholder appearing inside an
				// earlier replacement value would also be replaced.
				cell = new Cell(new Phrase("\n" + 
					text4.replaceAll("\\[RADNIK\\]", w_ime + " " + w_prezime)
					.replaceAll("\\[RADMJ\\]", w_nazram)
					.replaceAll("\\[BRDANA\\]", Integer.toString(w_ukupno)),cour10));
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase("Obrazloženje",cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase("\n" + 
						text5.replaceAll("\\[RADNIK\\]", w_ime + " " + w_prezime)
						.replaceAll("\\[RADMJ\\]", w_nazram)
						.replaceAll("\\[GODINA\\]", w_godina) ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setLeading(15);				
				datatable.addCell(cell);
				document.add(datatable);

				// Each category takes three cells that fill one row of the three-column table:
				// label, count, and the inflected word from Padez.
				datatable = getTableDani();				
				datatable.setOffset(0f);				
				cell = new Cell(new Phrase("- polazna osnova"  ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_stje1 + ""  ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Padez(w_stje1) + ","  ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);				
				datatable.addCell(cell);				
				cell = new Cell(new Phrase("- s osnova složenosti poslova" ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_stje2 + ""  ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Padez(w_stje2) + ","  ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);				
				datatable.addCell(cell);				
				cell = new Cell(new Phrase("- s osnova dužine radnog staža od " + w_stje3 + "  godina"  ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(15);				
				datatable.addCell(cell);
				// The label shows the raw w_stje3 as years, while this cell shows the divided day
				// count, e.g. 17 years with divisor 5 shows 3.
				cell = new Cell(new Phrase(w_stje3/w_podijeliRS + ""  ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Padez(w_stje3/w_podijeliRS) + ","  ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);				
				datatable.addCell(cell);				
				cell = new Cell(new Phrase("- s osnova umanjene radne sposobnosti" ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_stje4 + ""  ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Padez(w_stje4) + ","  ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);				
				datatable.addCell(cell);				
				cell = new Cell(new Phrase("- s osnova obiteljskog stanja - (broj djece)" ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_stje5 + ""  ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase(Padez(w_stje5) + ","  ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);				
				datatable.addCell(cell);				
				cell = new Cell(new Phrase("- s osnova ratnog invaliditeta" ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_stje6 + ""  ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);				
				datatable.addCell(cell);
				// The last listed category ends with a period instead of a comma.
				cell = new Cell(new Phrase(Padez(w_stje6) + "."  ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(15);				
				datatable.addCell(cell);				
				document.add(datatable);
				
				datatable = getTable();				
				datatable.setOffset(0f);				
				cell = new Cell(new Phrase("\n" + text6	,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setLeading(15);				
				datatable.addCell(cell);
				document.add(datatable);
				
				// Cells fill the two columns left to right, so the right column reads "Direktor",
				// text7, a blank and the signature line, with empty cells on the left.
				datatable = getTablePotpis();				
				datatable.setOffset(0f);				
				cell = new Cell(new Phrase("" ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase("Direktor" ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase("" ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase( text7 ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase("" ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase(""  ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase("" ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase("____________________"  ,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(15);				
				datatable.addCell(cell);
				document.add(datatable);
				
				// The legal-remedy note always goes on its own page after each decision.
				document.newPage();															
				datatable = getTable();
				// A negative offset pulls this table up toward the top margin instead of leaving
				// the usual gap.
				datatable.setOffset(-20f);				
				cell = new Cell(new Phrase("UPUTA O PRAVNOM LIJEKU:",cour10u));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(15);				
				datatable.addCell(cell);
				cell = new Cell(new Phrase(text8,cour10));
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setLeading(15);				
				datatable.addCell(cell);
				document.add(datatable);
			}

			// Reached only when the loop finishes; after an exception the result set and statement
			// are not closed here.
			rs.close();
        	stmt.close();

		      }catch (Exception e) {
		    	  e.printStackTrace();
		      } 
	}
	// getTable
	// DESCRIPTION :	Form a table for the report
	// INPUT :		<none>
	// OUTPUT :		<table> The generated table with format
	private Table getTable() throws BadElementException, DocumentException
	{
		// A borderless single-column table at 105 percent of the usable width, used for the letter
		// text blocks.
		Table datatable = new Table(1);
		float[] headerwidths = {100f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableDani() throws BadElementException, DocumentException
	{
		Table datatable = new Table(3);
		// Relative column weights 60:20:25 for label, count and unit word.
		float[] headerwidths = {60f, 20f, 25f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTablePotpis() throws BadElementException, DocumentException
	{
		Table datatable = new Table(2);
		// 70:30 split, leaving a wide blank left side so the signature block sits to the right.
		float[] headerwidths = {70f, 30f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105f);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	private void citajPodatkeZaRadnika(int sifrad)
	{
		// Categories with no row for this employee stay at 0.
		w_stje1 = 0; w_stje2 = 0; w_stje3 = 0; w_stje4 = 0; w_stje5 = 0; w_stje6 = 0; w_stje7 = 0;
		int w_sifrasjec = 0;
		try { 
			 String sql = 
				   "select    "
				 + "	sifra_stje,   "
				 + "	br_dana  "
				 + "from go_tradnik_dani  "
				 + "where poduzece = ? "  
				 + "   and godina = ? "
				 + "   and obrada=1 "
				 + "   and sifrad    = ? ";
         
	         PreparedStatement stmt_read = con.prepareStatement( sql );
	         stmt_read.setString(1, w_poduzece);
	         stmt_read.setString(2, w_godina);
	         stmt_read.setInt(3, sifrad);
	         ResultSet rs = stmt_read.executeQuery();
             // A later row whose code has the same first digit overwrites the earlier count rather
             // than adding to it.
             while (rs.next()) {
            	 // The first character of the code picks the category, e.g. 205 gives 2 and fills
            	 // w_stje2; codes starting with 8, 9 or 0 match no case, and a negative code gives
            	 // "-", whose parse throws and skips the remaining rows through the catch below.
            	 w_sifrasjec = Fun.myGetInt(rs, "sifra_stje");
            	 // the first digit of the code selects the category
            	 switch (Integer.parseInt(Integer.toString(w_sifrasjec).substring(0, 1)))
            	 {
            	 case 1: w_stje1 = Fun.myGetInt(rs, "br_dana"); break;
            	 case 2: w_stje2 = Fun.myGetInt(rs, "br_dana"); break;
            	 case 3: w_stje3 = Fun.myGetInt(rs, "br_dana"); break;
            	 case 4: w_stje4 = Fun.myGetInt(rs, "br_dana"); break;
            	 case 5: w_stje5 = Fun.myGetInt(rs, "br_dana"); break;
            	 case 6: w_stje6 = Fun.myGetInt(rs, "br_dana"); break;
            	 case 7: w_stje7 = Fun.myGetInt(rs, "br_dana"); break;
            	 }             	 
             }
             rs.close();
	         stmt_read.close();
        
		    }  catch( Exception sqle ) {
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage() ); 
		    }
		
	}
	public String Padez(int dana)
	{
		String res = "";
		// Chooses the Croatian form by count: 1 gives "radni dan", 2 or 3 give "radna dana", and
		// everything else, including 0, 4 and 21, gives "radnih dana".
		if (dana == 1) res = "radni dan"; 
		else 
			if ((dana == 2) || (dana == 3)) res = "radna dana";
			else res = "radnih dana";
		return res;
	}
	private String GetTText(int redni) throws BMException
	{
		// Returned as "" when no ttext row matches this company and position, so that placeholder
		// text simply stays empty.
		String tekst = "";
		try { 
			 String sql = 
				   "select    "
				 + "	tekst   "
				 + "from ttext  "
				 + "where poduzece = ? "  
				 + "   and program='Od17p03' "
				 + "   and redni    = ? " ;

			 PreparedStatement stmt_read = con.prepareStatement( sql );
	         stmt_read.setString(1, w_poduzece);
	         stmt_read.setInt(2, redni);
	         ResultSet rs = stmt_read.executeQuery();
             // Only the first row is used if several match.
             if (rs.next()) {            	   
            	 tekst = Fun.myGetString(rs, "tekst");            	 
             } 
             rs.close();
	         stmt_read.close();
	         return tekst;
		    }  catch( Exception sqle ) {
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage() ); 
		    	// Rethrown as BMException so Report0 stops instead of printing letters with
		    	// missing text.
		    	throw new BMException(sqle.getMessage());
		    }		
	}
	private int daj_brojZaDjeljenje() throws SQLException 
	{
		int w_brdanaStje = 0;
		java.sql.Statement stmt_read = null;
		java.sql.ResultSet rs = null;
		try {
			// Reads a single br_dana value from go_tparams_t by a fixed sifra, not filtered by
			// company or year.
			String sql = "select   "
							 	+ "     br_dana "
							 	+ " from go_tparams_t "
							 	+ " where sifra = 301 ";    
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next())
			{
				w_brdanaStje = Fun.myGetInt(rs, "br_dana");
					
			}			
		}
		catch( SQLException sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );			
		}
		finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt_read != null) {
					stmt_read.close();
				}
			} catch(SQLException se) {
				se.printStackTrace();
			}
		}									
		// Returns 0 when no row exists or the query fails, and Report0 then divides by that value
		// for every employee.
		return w_brdanaStje;
	}	
}
