/*
 * Builds a PDF recapitulation of interest records (table tobrkam joined to tpartner) with one line
 * per partner carrying the sum of its iznosk amounts, followed by a grand total. main loads
 * settings through IniXml, reads eleven command-line arguments, picks a temporary PDF path, opens
 * the JDBC connection and lets citaj_logo override the logo settings. It then opens the document
 * and runs Report0, which calls PageHead for the first row and Suma_partner at each change of
 * partner. Every method shares the static document, writer, con and w_* fields, so the connection
 * must exist before citaj_logo and Report0, and the document must be open before anything is
 * added.
 */
package hr.obradex.sk.sk08p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;

// rekapitulacija zateznih kamata
//--------------------------------------------------------------
// Inicijalizacija PDF
// Izrada Headera i Footera
//--------------------------------------------------------------
public class Sk08p04_20
{
	/**
	 * Created and opened in main; every rendering method adds to this shared document, so none of
	 * them may run before main opens it.
	 */
	static Document     document = null;
	/**
	 * Bound to document in main; PageHead draws the logo through its direct content, and the
	 * summary methods call its fitsPage to decide on page breaks.
	 */
	static PdfWriter    writer;
	public static String databaseDirectory = "";
	public static String sNameOfPdf        = "";
	public static String acrobatpath       = "";
	/**
	 * Used as a path prefix by plain concatenation, so it needs a trailing separator for the
	 * fallback name built in main.
	 */
	public static String pdfDirectory      = "";
	public static String dbDriver  = "",
	dbUrl     = "",
	dbUser    = "",
	dbPassword = "";
	public static String logoFile="",logoX="",logoY="",logoposX="",logoposY="",logoOfset="";
	public static String fontpath="",fontpathb="";
	/**
	 * Command-line parameters, kept as strings; citaj_logo and the filters in Report0 and PageHead
	 * read them directly.
	 */
	static String w_poduzece ="0";       //parametar
	static String p_poduzece ="0";       //globalna varijabla isto sto i w_poduzece
	static String w_nivo ="0";           //parametar
	static String w_skladiste ="0";      //parametar
	static String w_trgovina ="0";       //parametar
	static String w_godina ="0";         //parametar
	static String w_status ="0";         //parametar
	static String w_operater ="0";       //parametar
	/**
	 * Vertical offset of the spacer table that PageHead places under the absolutely drawn logo; it
	 * stays 0 when logoOfset cannot be parsed.
	 */
	public static float F_logoOfset;
	public static Connection con;
	/**
	 * Used as the prefix of the temporary PDF name and in the fallback PDF name.
	 */
	public static String naziv_cjenika = "Zatezne_kamate_";

	/**
	 * Report state: the three texts GetTText fills in Report0, plus the run date, run number and
	 * partner/account filters taken from the arguments.
	 */
	static String w_adresa = "",
	w_prizag = "",
	w_kraj = "",
	nazpart1 = "",nazpart2 = "",ulpart="",nazmje="",
	w_txtpart = "",
	w_datum   = "",
	w_broobr  = "",
	w_kontos  = "",
	w_partners  = "";
	static int     w_racun  = 0;
	/**
	 * Code of the partner being summed; 0 marks that no row has been read yet, which is how
	 * Report0 detects its first row.
	 */
	static int     w_sifpart  = 0;
	static String  w_nazpart  = "";
	static String w_naslov  = "Rekapitulacija zateznih kamata";
	static int     w_brdana  = 0;
	static double  w_stopa   = 0;

	//Convertori za ispis datuma
	static String stdateFormat = "dd.MM.yyyy";
	/**
	 * Pattern for the print date that PageHead shows in the top right corner.
	 */
	static String dateFormat = "dd/MM/yyyy";

	static Vector results = new Vector();
	static Vector red = null;

	static double w_kkof = 0;
	static int w_dana = 0;

	public static void main(final String[] args)
	{
		//-------------------------------------------
		// citanje datoteke za start aplikacije
		//-------------------------------------------
		try { hr.obradex.util.IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

		//-------------------------------------------
		// RADNO PODRUCJE
		//-------------------------------------------
		w_brdana = Integer.parseInt("10");
		w_stopa  = Double.parseDouble("3.24");

		//--------------------------------------------------------
		// preuzimanje globalnih konstanti iz ini datoteke
		//--------------------------------------------------------
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
		// Missing keys come back as "N/A", and that text then flows into paths and the connection
		// settings unchanged.
		pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
		dbUser            = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
		dbPassword        = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");

		// Fallback name, used only if creating the temporary file below fails; with pdfDirectory
		// "out/" it is "out/Zatezne_kamate_.pdf".
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

		//-------------------------------------------
		// parametri iz poziva programa
		// poduzece,nivo,skladiste,trgovina,godina,status,operater,
		// datum,broj obrade,partneri,konta
		//-------------------------------------------
		w_poduzece = args[0];
		// All eleven arguments are required: with fewer, args indexing throws
		// ArrayIndexOutOfBoundsException, which main does not catch, so the run ends before any
		// file or connection is made. Arguments 8 to 10 may be blank to switch off the run,
		// partner and account filters.
		p_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datum = args[7];
		w_broobr = args[8];
		w_partners = args[9];
		w_kontos = args[10];

		//-------------------------------------------
		// privremeno ime za report a4
		//-------------------------------------------
		File pdffile3 = new File(pdfDirectory);
		File pdffile1;
		pdffile1 = new File(naziv_cjenika);
		// Creates a file named with the prefix, a generated middle part and ".pdf" inside
		// pdfDirectory, so each run writes a new file. If the directory is missing, the exception
		// leaves the fallback name in place.
		try { pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3); sNameOfPdf=pdffile1.getCanonicalPath(); }
		catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

		//--------------------------------------------------------
		// Spajanje na bazu
		//--------------------------------------------------------
		try
		{
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets drivers that register themselves with
			// DriverManager do so. If this or the connect fails, con stays null and every later
			// query fails inside its own catch.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

		//--------------------------------------------------------
		// inicijalizacija zajednickih globalnih varijabli
		//--------------------------------------------------------
		logoFile     = hr.obradex.util.IniXml.opcije.get("logoFile","N/A");
		logoX        = hr.obradex.util.IniXml.opcije.get("logoX","N/A");
		logoY        = hr.obradex.util.IniXml.opcije.get("logoY","N/A");
		logoposX     = hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
		logoposY     = hr.obradex.util.IniXml.opcije.get("logoposY","N/A");
		logoOfset    = hr.obradex.util.IniXml.opcije.get("logoOfset","N/A");
		fontpath     = hr.obradex.util.IniXml.opcije.get("fontpath","N/A");
		fontpathb    = hr.obradex.util.IniXml.opcije.get("fontpathb","N/A");

		//--------------------------------------------------------
		// ucitavanje postavki logo slike za poduzece
		//--------------------------------------------------------
		citaj_logo();
		// Parsed after citaj_logo so that a database value takes precedence over the ini value.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

		//--------------------------------------------------------
		// pokreni iscrtavanje izvjesca
		//--------------------------------------------------------
		try
		{
			// This int shadows the static string of the same name and is bound as the first query
			// parameter in Report0.
			int w_poduzece = Integer.parseInt(args[0]);
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4,26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Softver d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("[tampa obracuna kamata "));
			// Order matters here: open before any add, close to finish the file, then release the
			// connection, and only then pass the finished path to Fun.run.
			document.open();
			Report0(w_poduzece);
			document.close();
			try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		}
		catch(Exception e) { e.printStackTrace(); }

	}

	//--------------------------------------------------------
	// Report stampe
	//--------------------------------------------------------
	private static void Report0(int w_poduzece)
	{
		try
		{
			//-------------------------------------
			// teksti
			//-------------------------------------
			w_adresa   = GetTText(p_poduzece, w_godina, w_trgovina,"Kamate",1);
			w_prizag   = GetTText(p_poduzece, w_godina, w_trgovina,"Kamate",2);
			w_kraj     = GetTText(p_poduzece, w_godina, w_trgovina,"Kamate",3);

			String sql="";

			String where = "";
			// a ? for the run and for each partner and account of the lists
			if(w_broobr.trim().compareTo("")!=0)  where = " and t1.broobr = ?";
			if(w_partners.trim().compareTo("")!=0)  where = where + " and t1.sifpart in ("+w_partners.trim().replaceAll("[^,]+", "?")+") ";
			if(w_kontos.trim().compareTo("")!=0)  where = where + " and t1.konto in ("+w_kontos.trim().replaceAll("[^,]+", "?")+") ";

			double w_suma_partner=0,w_suma_racun = 0;

			try
			{
				sql= " select "+
				           "t1.poduzece    "+
				" , "+  "t1.godina      "+
				" , "+  "t1.oj          "+
				" , "+  "t1.konto       "+
				" , "+  "t1.sifkam      "+
				" , "+  "t1.sifpart     "+
				" , "+  "t1.tipkam      "+
				" , "+  "t1.faktura     "+
				" , "+  "t1.iznos       "+
				" , "+  "t1.iznosk      "+
				" , "+  "t1.stopa       "+
				" , "+  "t1.komforni    "+
				" , "+  "t1.datumod     "+
				" , "+  "t1.datumdo     "+
				" , "+  "t1.datkam      "+
				" , "+  "t1.indikator   "+
				" , "+  "t1.broobr\t  "+
				" , "+  "t1.brojdana\t  "+
				" , "+  "t2.nazpart1 as nazpart1 "+

				"     from tobrkam t1, tpartner t2 "+

				"  where t1.poduzece = ?"+
				"   and t1.godina   = ?"+
				"   and t1.oj       = ?"+
				"   and t2.poduzece =  t1.poduzece "+
				"   and t2.sifpart  =  t1.sifpart  "+
				where
				+" order by "+
				"  t1.poduzece,"+
				"  t1.godina,"+
				"  t1.oj,"+
				"  t1.sifpart,"+
				"  t1.konto,"+
				"  t1.broobr,"+
				"  t1.faktura,"+
				"  t1.datumod,"+
				"  t1.datumdo "
				;

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, w_poduzece);
				stmt_read.setInt(2, Fun.Str2Int(w_godina));
				stmt_read.setInt(3, Fun.Str2Int(w_trgovina));
				// Placeholders 1 to 3 are fixed, and the optional ones start at 4 in the same
				// order the WHERE text was built. With run "7" and partners "12,34", the run binds
				// to 4, the partners to 5 and 6, and the first account to 7. A non-numeric item
				// throws NumberFormatException, so nothing is printed.
				int p = 4;
				if(w_broobr.trim().compareTo("")!=0)  stmt_read.setInt(p++, Integer.parseInt(w_broobr.trim()));
				if(w_partners.trim().compareTo("")!=0)
					for (String s : w_partners.trim().split(",")) stmt_read.setInt(p++, Integer.parseInt(s.trim()));
				if(w_kontos.trim().compareTo("")!=0)
					for (String s : w_kontos.trim().split(",")) stmt_read.setLong(p++, Long.parseLong(s.trim()));
				ResultSet rs = stmt_read.executeQuery ();

				w_racun = 0;
				w_sifpart = 0;
				w_nazpart = "";
				w_suma_racun = 0;
				w_suma_partner = 0;
				// The ORDER BY puts sifpart right after the fixed keys, so all rows of one partner
				// arrive together, which the control break below relies on.
				while(rs.next())
				{						
					//--------------------------------------------
					// ovdje treba napraviti kontrolu varijabli
					// moze ih biti vise nego sto nosi jedna
					// stranica za tisak
					//--------------------------------------------
					if(w_sifpart==0)
					{
						w_racun = Integer.parseInt(rs.getString("faktura"));
						w_sifpart = Integer.parseInt(rs.getString("sifpart"));
						w_nazpart = rs.getString("nazpart1");
						PageHead();
					}

					// On a new partner, the previous partner's line is printed first, because
					// Suma_partner reads w_sifpart and w_nazpart, and only then are those fields
					// switched and the partner sum reset.
					if(Integer.parseInt(rs.getString("sifpart"))!=w_sifpart)
					{
						Suma_partner(w_suma_partner);
						w_racun = Integer.parseInt(rs.getString("faktura"));
						w_sifpart = Integer.parseInt(rs.getString("sifpart"));
						w_nazpart = rs.getString("nazpart1");
						w_suma_partner = 0; 
					}

					// w_suma_racun is never reset inside the loop, so it ends as the grand total
					// of all rows.
					w_suma_racun  += rs.getDouble("iznosk");
					w_suma_partner += rs.getDouble("iznosk");
				} // end while glavni

				// Prints the last partner, whose line the loop never reaches. With no rows,
				// PageHead never runs and this prints code 0 with an empty name and 0.00, followed
				// by a total of 0.00.
				Suma_partner(w_suma_partner);
				Suma_total(w_suma_racun);

				stmt_read.close();
			} catch(Exception sqlf) { System.out.println(sqlf); }

		} catch(Exception e) { e.printStackTrace(); }

	}

	//--------------------------------------------------------
	// Suma_partner
	//--------------------------------------------------------
	private static void Suma_partner(double w_suma_partner)
	{

		//----------------------------
		// Parametri fonta
		//----------------------------
		BaseFont wtimes;
		Font cour10,cour10b;
		// With an English default locale, 1234.5 formats as "1,234.50"; the grouping and decimal
		// signs follow the default locale.
		DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
		//----------------------------
		// Organizacija kolona
		//----------------------------
		Table datatable = null;
		Cell cell1=null,cell3 =null;

		try
		{
			// Loads the font file from fontpath with the Cp1250 encoding and the embed flag set,
			// so the text renders in the PDF without a font installed on the reader's side.
			wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
			cour10  = new Font(wtimes, 10, Font.NORMAL);	//normalan font 10
			cour10b  = new Font(wtimes, 12, Font.BOLD);

			datatable = getTable();
			cell1= new Cell(new Phrase(" ", cour10));
			cell3 = new Cell(new Phrase(" ", cour10));

			//----------------------------------------------
			// zaglavlje
			//----------------------------------------------
			datatable = getTable1();

			// One three-column row: partner code, trimmed partner name and the formatted sum, laid
			// out like the column header that PageHead prints.
			cell1= new Cell(new Phrase(""+w_sifpart, cour10b));
			cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell1);

			cell1= new Cell(new Phrase(w_nazpart.trim(), cour10b));
			cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell1);

			try { cell3 = new Cell(new Phrase(f_iznos.format(w_suma_partner),cour10b)); } catch(Exception sqle) { cell3 = new Cell(new Phrase(" ", cour10b)); }
			cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell3);

			// The 5-point gap applies when the row stays on the current page. If it does not fit,
			// a new page and header come first, and the gap drops to 0 so the row sits right under
			// the header.
			datatable.setOffset(5);

			if (! writer.fitsPage(datatable))
			{
				document.newPage();
				PageHead();
				datatable.setOffset(0);
			}

			document.add(datatable);

		} catch(Exception e) { e.printStackTrace(); }

	}

	//--------------------------------------------------------
	// Suma_total
	//--------------------------------------------------------
	private static void Suma_total(double w_suma_partner)
	{

		//----------------------------
		// Parametri fonta
		//----------------------------
		BaseFont wtimes;
		Font cour10,cour10b,times8b;
		DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
		//----------------------------
		// Organizacija kolona
		//----------------------------
		Table datatable = null;
		Cell cell1=null,cell3 =null;

		try
		{
			wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
			cour10  = new Font(wtimes, 10, Font.NORMAL);	//normalan font 10
			cour10b  = new Font(wtimes, 12, Font.BOLD);
			times8b = new Font(wtimes,8,Font.BOLD);

			datatable = getTable();
			cell1= new Cell(new Phrase(" ", cour10));
			cell3 = new Cell(new Phrase(" ", cour10));

			//-----------------------------------
			// razdvajanje (crta)
			//-----------------------------------
			datatable = getTable1();
			// A blank cell with only a bottom border, spanning all three columns, draws the
			// separating line; the -15 offset pulls it up toward the last partner row.
			cell1 = null;
			cell1 = new Cell(new Phrase(Fun.Convert(" "),times8b));
			cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell1.setBorder(Rectangle.BOTTOM);
			cell1.setColspan(3);
			datatable.setOffset(-15);
			datatable.addCell(cell1);
			document.add(datatable);

			//----------------------------------------------
			// zaglavlje
			//----------------------------------------------
			datatable = getTable1();

			cell1= new Cell(new Phrase("", cour10b));
			cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell1);

			// In the total row, the code column stays empty and the label takes the name column.
			cell1= new Cell(new Phrase("U K U P N O ", cour10b));
			cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell1);

			try { cell3 = new Cell(new Phrase(f_iznos.format(w_suma_partner),cour10b)); } catch(Exception sqle) { cell3 = new Cell(new Phrase(" ", cour10b)); }
			cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell3);

			datatable.setOffset(5);

			// Only the total row is checked for fit; the rule above it has already been added.
			if (! writer.fitsPage(datatable))
			{
				document.newPage();
				PageHead();
				datatable.setOffset(0);
			}

			document.add(datatable);

		} catch(Exception e) { e.printStackTrace(); }
	}

	//--------------------------------------------------------
	// getTable
	//--------------------------------------------------------
	private static Table getTable() throws BadElementException,DocumentException
	{
		Table datatable = new Table(8);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 12,12,12,12, 12,17, 17, 13};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	//--------------------------------------------------------
	// getTable1
	//--------------------------------------------------------
	private static Table getTable1() throws BadElementException,DocumentException
	{
		Table datatable = new Table(3);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 20,40, 20};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	//--------------------------------------------------------
	// PageHead
	//--------------------------------------------------------
	private static void PageHead()
	{
		try
		{
			BaseFont wtimes;
			Font times8b,times10b,times12b;

			// Uses fontpathb rather than fontpath, so the header can come from a separate bold
			// font file.
			wtimes  = BaseFont.createFont(fontpathb, "Cp1250", true);

			times8b = new Font(wtimes,8,Font.BOLD);
			times10b = new Font(wtimes,10,Font.BOLD);
			times12b = new Font(wtimes,12,Font.BOLD);

			float hdlead = 10;
			Table tablenaslov = null;
			Cell cell = null;
			PdfContentByte cb = writer.getDirectContent();

			// Defaults apply only if parsing fails. All four parses share one try, so if logoposX
			// is not numeric, width and height are already parsed while both positions keep 400
			// and 790.
			float logoWidth  = 100;
			float logoHeight =  50;
			float logoPosXf  = 400;
			float logoPosYf  = 790;

			//--------------------------
			// u floatove vrijednosti
			//--------------------------
			try
			{
				logoWidth  = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				logoPosXf  = Float.parseFloat(logoposX);
				logoPosYf  = Float.parseFloat(logoposY);
			}
			catch (Exception e) { e.printStackTrace(); }

			document.newPage();

			//----------------------------------------------
			// logo slika
			//----------------------------------------------
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoWidth,logoHeight);
			// The logo is drawn at absolute coordinates outside the text flow, so the empty spacer
			// table below, offset by F_logoOfset, is what keeps the following rows from
			// overlapping it.
			cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),logoPosXf,logoPosYf);

			tablenaslov = getTable();
			tablenaslov.setOffset(F_logoOfset);

			//--------------------------------------
			// Prostor za logo sliku
			//--------------------------------------
			cell = new Cell(new Phrase("",times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			tablenaslov = getTable();

			//--------------------------------------
			// naslov
			//--------------------------------------
			Cell cellnaslov = new Cell(new Phrase(w_naslov,times12b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			cellnaslov.setLeading(hdlead+2);
			tablenaslov.addCell(cellnaslov);

			//--------------------------------------
			// id obracuna
			//--------------------------------------
			if(w_broobr.trim().compareTo("")!=0)
			{
				cellnaslov = new Cell(new Phrase("Obrada broj "+w_broobr.trim()+" od "+w_datum,times10b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setLeading(hdlead);
				cellnaslov.setColspan(8);
				tablenaslov.addCell(cellnaslov);
			}

			//--------------------------------------
			// filteri
			//--------------------------------------
			if(w_partners.trim().compareTo("")!=0)
			{
				cellnaslov = new Cell(new Phrase("Partner = "+w_partners.trim(),times10b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setLeading(hdlead);
				cellnaslov.setColspan(8);
				tablenaslov.addCell(cellnaslov);
			}
			if(w_kontos.trim().compareTo("")!=0)
			{
				cellnaslov = new Cell(new Phrase("Konto = "+w_kontos.trim(),times10b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setLeading(hdlead);
				cellnaslov.setColspan(8);
				tablenaslov.addCell(cellnaslov);
			}

			cellnaslov = new Cell(new Phrase(" ",times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setLeading(hdlead);
			cellnaslov.setColspan(8);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			//--------------------------------------------------------------
			// datum
			//--------------------------------------------------------------
			tablenaslov = getTable();

			// A blank cell spanning seven columns pushes the date into the eighth, right-aligned
			// column.
			cell = new Cell(new Phrase(" ",times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(7);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			// The print date is today's date in dd/MM/yyyy, not the run date passed in the
			// arguments.
			cell = new Cell(new Phrase(  Fun.FormatDate(new Date(),dateFormat) ,times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(hdlead);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);

			Table zagtable1 = getTable1();
			zagtable1.setOffset(-2);

			Cell cellz = null;

			//------------------------------------
			// crta
			//------------------------------------
			zagtable1 = getTable1();
			cellz = null;
			cellz = new Cell(new Phrase(Fun.Convert(" "),times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// A blank cell with a top border spanning all three columns draws the rule above the
			// column captions.
			cellz.setBorder(Rectangle.TOP);
			cellz.setColspan(3);
			zagtable1.setOffset(5);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
			//----------------------------------------------
			// zaglavlje
			//----------------------------------------------
			zagtable1 = getTable1();

			cellz = null;
			// The caption cells follow the same code/name/amount order and alignment as the
			// summary rows.
			cellz = new Cell(new Phrase("\u0160ifra",times10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("N a z i v   p a r t n e r a",times10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Iznos",times10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setLeading(hdlead);
			zagtable1.setOffset(-5);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			//------------------------------------
			// linija
			//------------------------------------
			zagtable1 = getTable1();

			cellz = null;
			cellz = new Cell(new Phrase(Fun.Convert(" "),times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(3);
			// The bottom-border rule under the captions is pulled up 15 points to sit close to
			// them.
			zagtable1.setOffset(-15);
			zagtable1.addCell(cellz);
			document.add(zagtable1);

		} catch(Exception e) { e.printStackTrace(); }

	}

	//--------------------------------------------------------
	// GetTText
	//--------------------------------------------------------
	public static String GetTText(String poduzece, String godina, String oj, String prog, int redni) throws BMException
	{
		String tekst= "";
		try
		{
			String sql=

			  "select "+
			  "        tekst "+
			  " from ttext "+
			  " where "+
			  "       poduzece = ?"+
			  "   and godina   = ?"+
			  "   and oj       = ?"+
			  "   and trim(' ' from upper(program)) = ?"+
			  "   and redni    = ?";

			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(godina));
			stmt_read.setInt(3, Fun.Str2Int(oj));
			stmt_read.setString(4, prog.toUpperCase().trim());
			stmt_read.setInt(5, redni);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				tekst = Fun.myGetString(rs,"tekst");
			}

			rs.close();
			stmt_read.close();
			return tekst;
		}
		catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); throw new BMException((sqle.getMessage())); }
	}

	//--------------------------------------------------------
	// citaj_logo
	//--------------------------------------------------------
	private static boolean citaj_logo()
	{
		try
		{
			String sql= "      select * "+
			" from tlogo "+
			" where poduzece = ?"+
			" and   oj       = ?";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				logoFile      = "resources/"+rs.getString("fileshort").trim();
				logoX         = rs.getString("logoxs").trim();
				logoY         = rs.getString("logoys").trim();
				logoposX      = rs.getString("logoposxs").trim();
				logoposY      = rs.getString("logoposys").trim();
				logoOfset     = rs.getString("logoofsets").trim();
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return true;
	}

}
