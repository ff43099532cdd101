/*
 * Builds a PDF summary of per-document values for one warehouse code and date range, read from a
 * JDBC database, and hands the file path to Fun.run. main fills the configuration fields from
 * IniXml and the argument fields from args, creates a temporary PDF file, opens an iText Document
 * with a footer page event, and calls Report0. Report0 opens the connection into con and streams
 * query rows into one small table per row. It writes a subtotal whenever the warehouse code
 * changes and calls PageHead and PageHead1 to repeat the headings after every page break. The
 * static document and writer, plus con, are the shared state, so main must set them up before
 * Report0 and the heading helpers run.
 */
package hr.obradex.mpvp.vp09p04;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.GregorianCalendar;

/**
 * main is an instance method, so a caller must construct the object before calling it; its fields
 * carry settings and arguments to the private helpers.
 */
public class Vp09p04_6 {

	/**
	 * Static so Report0, PageHead and PageHead1 can reach the document and writer without
	 * parameters; main assigns both before anything is added.
	 */
	static Document document=null;
	static PdfWriter writer;

	/**
	 * Filled in main from IniXml.opcije, with "N/A" as the fallback for any missing key.
	 */
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public  String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";

	// iz inixml xml

	public String logoFile   ="";
	public String logoX      ="";
	public String logoY      ="";
	public String logoposX   ="";
	public String logoposY   ="";

	public String logoposXr  ="";
	public String logoposYr  ="";
	/**
	 * Parsed in main into F_logoOfset; a missing key leaves "N/A", which Float.parseFloat rejects
	 * outside any try, so main ends before a PDF is opened.
	 */
	public String logoOfset  ="";
	public String fontpath   ="";
	public String potpisfontpath ="";

	// iz inixml xml

	public float  F_logoOfset = 0;

	/**
	 * Opened in Report0, read by citaj_skladiste and closed by main, so citaj_skladiste works only
	 * after Report0 has connected.
	 */
	public Connection con;

	/**
	 * Prefix of the temporary PDF file name created in main.
	 */
	public  String naziv_liste  ="Rekapitulacja_prelaznica_";

	//  	ulazni parametri iz java poziva	

	public String w_poduzece   = "0";
	public String w_nivo       = "0";
	public String w_skladiste  = "0";
	public String w_trgovina   = "0";
	public String w_godina     = "0";
	public String w_status     = "0";
	public String w_operater   = "0";

	public int     w_artod    = 0;
	public int     w_artdo    = 0;

	public int     w_porezod  = 0;
	public int     w_porezdo  = 0;

	public int     w_rogrod   = 0;
	public int     w_rogrdo   = 0;	

	public String  w_orderby  = "";

	public int    w_sifart = 0;
	public String w_nazart = "";
	public String w_jmjere = "";
	public int    w_sifrogr = 0;
	public String w_ambalaza = "";
	public int    w_sifpor = 0;

	public String w_nazskla = "";
	public String w_naztrg = "";
	public String w_nazprom = "";

	public int      wbrojac = 0;
	public int      ppppp   =0;
	public int 	i         = 0;

	public double  pom_calc = 0.0;

	/**
	   @param  args
	                args[0] w_poduzece
			args[1] w_nivo 
			args[2] w_skladiste 
			args[3] w_trgovina 

			args[4] w_godina 
			args[5] w_status 
			args[6] w_operater 
			args[7] wdatumod 
			args[8] wdatumdo 
	                args[9] wsifsklaiz 
	                args[10] wsifvpromo 
	 */
	//-------------------------------------------------------------------------
	public void main(String[] args) {
		
		// args needs at least 11 entries, because Report0 and PageHead read up to args[10].
		w_poduzece   =  args[0];
		w_nivo       =  args[1];
		w_skladiste  =  args[2];
		w_trgovina   =  args[3];
		w_godina     =  args[4];
		w_status     =  args[5];
		w_operater   =  args[6];

		//Open XMLFiles
		try {
			// A load failure is only printed and execution continues with the lookups below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");

		dbUser=IniXml.opcije.get("dbUser", "N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");

		fontpath=IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath=IniXml.opcije.get("potpisfontpath", "N/A");
		// This fixed name is kept only if createTempFile fails. pdfDirectory is concatenated
		// without a separator, so it must end with one. On success the path becomes pdfDirectory
		// plus the prefix, generated digits and ".pdf".
		sNameOfPdf=pdfDirectory + naziv_liste + ".pdf";
		File pdffile3;
		File pdffile1;
		pdffile3 = new File(pdfDirectory);
		pdffile1 =new File(naziv_liste);
		try{
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		logoFile  			=IniXml.opcije.get("logoFile", "N/A");
		logoX     			=IniXml.opcije.get("logoX", "N/A");
		logoY     			=IniXml.opcije.get("logoY", "N/A");
		logoposX  			=IniXml.opcije.get("logoposX", "N/A");
		logoposY  			=IniXml.opcije.get("logoposY", "N/A");
		logoposXr 			=IniXml.opcije.get("logoposXr", "N/A");
		logoposYr 			=IniXml.opcije.get("logoposYr", "N/A");
		logoOfset 			=IniXml.opcije.get("logoOfset", "N/A");          
		
		F_logoOfset = Float.parseFloat(logoOfset);

		//  Open pdf file    	
		try{
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			//  Add page events
			MyPageEvents events = new MyPageEvents();
			// Registered before document.open(), so onOpenDocument runs and creates the font and
			// template that onEndPage needs.
			writer.setPageEvent(events);

			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject("Rekapitulacija prelaznica");
			document.open();	
			 		    
			// Report   
			Report0(args);
			document.close();
			try{
				con.close();
			} 
			catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp  = { sNameOfPdf};
			// Reached only when Report0 and document.close() succeed; otherwise the catch below
			// runs and the viewer is not started.
			Fun.run(ppp);
		}
		catch (Exception e) {
			e.printStackTrace();
			// con is null if the connection was never made; the empty catch swallows the resulting
			// exception.
			try { con.close(); } catch (Exception ec) { }
		}

	}  // main   

	//-----------------------------------------------------------------------------
	private void Report0(String[] args){

		// Any exception here is printed and rethrown as RuntimeException, so main's catch skips
		// opening the file.
		try {

			//  	ulazni parametri iz java poziva	
			w_poduzece   =  args[0];
			w_nivo       =  args[1];
			w_skladiste  =  args[2];
			w_trgovina   =  args[3];
			w_godina     =  args[4];
			w_status     =  args[5];
			w_operater   =  args[6];
			// args[7] and args[8] are dates as dd.mm.yyyy, and args[9] is the warehouse code bound
			// into the query.
			String wdatumod = args[7];
			String wdatumdo = args[8];
			String wsifsklaiz = args[9];
			// Stays empty unless args[10] is above 0; for example, "3" appends " and t2.sifprom =
			// 3 " to the SQL text. A non-integer args[10] throws on parsing.
			String w_where = "";
			// args[10] je vec provjeren kao cijeli broj
			if (Integer.parseInt(args[10]) > 0) {w_where = " and t2.sifprom = " + args[10] + " ";} 

			// datumi su u obliku dd.mm.yyyy
			String ddd  = wdatumod;
			// Fixed positions: characters 0-1 are the day, 3-4 the month and 6 onward the year.
			// The month is reduced by 1 because GregorianCalendar months start at 0, so "11"
			// becomes 10.
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);

			// Builds local midnight of that day; the millisecond value is later wrapped in
			// java.sql.Date for binding.
			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			java.util.Date w_datumod = new java.util.Date();
			w_datumod.setTime(gc.getTimeInMillis());

			ddd  = wdatumdo;
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);

			gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			java.util.Date w_datumdo = new java.util.Date();
			w_datumdo.setTime(gc.getTimeInMillis());


			// A failed connection is only printed and leaves con null, so prepareStatement below
			// throws and the outer catch rethrows.
			try{
				String databaseDriverName =dbDriver;
				System.out.println(databaseDriverName);
				Class.forName(databaseDriverName).newInstance();
				con =	DriverManager.getConnection(dbUrl, dbUser,dbPassword);
			} 
			catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

			Font cour10      = new Font(wtimes, 10, Font.NORMAL);

			// fontovi

			String strsql = 
				"select t2.sifsklau as sifsklaiz  "+ 
				",        t2.datprel    "+ 
				",        t2.sifprom    "+ 
				",        t1.brojprel   "+ 
				",        sum(round(t1.kolula * t1.vpcije,2) ) as vrijednost   "+ 
				"  from tprelsta_vp t1, tprelgla_vp t2     "+
				"where t1.poduzece  = ? and "+ 
				"       t2.sifsklau = ? and "+ 
				"       t2.datprel    between ? and ?  and "+ 
				"       t1.poduzece  = t2.poduzece   and "+
				"       t1.sifsklaiz = t2.sifsklaiz  and "+
				"       t1.godprel   = t2.godprel    and "+
				"       t1.godprel   = ?   and "+   
				"       t1.brojprel  = t2.brojprel  " +  w_where +
				" group by t2.sifsklau  , "+ 

				"          t2.datprel    , "+ 
				"          t2.sifprom    , "+ 
				"          t1.brojprel     "+ 


				" order by  t2.sifsklau  ,t1.brojprel         ";                        

			// Each line is rounded before summing, for example 2 × 1.234 = 2.468 counts as 2.47.
			// Groups are keyed by warehouse, date, sifprom and document number. Binding order is
			// company, warehouse, date from, date to and year. The ORDER BY on sifsklau is what
			// lets the loop detect warehouse changes.
			PreparedStatement stmt = con.prepareStatement(strsql);
			// Trimmed before parsing; non-numeric text throws NumberFormatException and ends the
			// report.
			stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2,Integer.parseInt(wsifsklaiz.trim()));
			stmt.setDate(3,new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(4,new java.sql.Date(w_datumdo.getTime()));
			stmt.setInt(5,Integer.parseInt(w_godina.trim()));
			System.out.println(stmt.toString());
			ResultSet rs = stmt.executeQuery();

			// The previous code starts at 0, so if the first row's code is 0 no change is detected
			// and PageHead1 is not written for it.
			int w_sifskla = 0;
			int w_sifskla_old = 0;
			String w_datizl="";

			int w_brojizd =0;
			int w_sifpart =0;

			// Three levels of totals: w_ holds one row, t_ the current warehouse and s_ all
			// warehouses. Rabat, osnovica and porez are set to 0 for every row, so only the value
			// totals carry amounts.
			double w_vrijednost   = 0;
			double w_rabat = 0;

			double w_osnovica0 = 0;
			double w_osnovica22 = 0;
			double w_porez  = 0;
			double w_zanaplatu = 0;


			double t_vrijednost   = 0;
			double t_rabat = 0;

			double t_osnovica0 = 0;
			double t_osnovica22 = 0;
			double t_porez  = 0;
			double t_zanaplatu = 0;

			double s_vrijednost   = 0;
			double s_rabat = 0;

			double s_osnovica0 = 0;
			double s_osnovica22 = 0;
			double s_porez  = 0;
			double s_zanaplatu = 0;
			// 0 for the first data row, then -7 for every later row, pulling the separate one-row
			// tables together.
			float  w_ofset = 0;

			// formati  polja za ispis 

			DecimalFormat fiznos     = new DecimalFormat("###,###,##0.00");
			DecimalFormat fsifprom   = new DecimalFormat("###0");

			// formati  polja za ispis 

			PageHead(args);

			Cell cell = null;

			Table datatable = null;

			// Lets the first warehouse get its heading without a subtotal for a previous one.
			boolean prvi_prolaz = true;

			while(rs.next())
			{
				// dohvati vrijednosti
				w_sifskla  = rs.getInt("sifsklaiz");

				if (w_sifskla != w_sifskla_old){
					w_sifskla_old = w_sifskla; 

					if (prvi_prolaz) {
						prvi_prolaz = false;
						PageHead1(w_sifskla);	

					} else {
						// t_ still holds the previous warehouse's sums here, because the reset
						// comes after this row is built.
						datatable = getTable();
						datatable.setOffset(0);
						cell = new Cell( new Phrase("Ukupno skladište ",  cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setColspan(2);
						datatable.addCell(cell);
						cell = new Cell( new Phrase(fiznos.format(t_vrijednost),  cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell( new Phrase(" ",  cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						// Rolls the finished warehouse into the s_ totals and clears t_ for the
						// new code.
						s_rabat       += t_rabat;
						s_vrijednost  += t_vrijednost;
						s_osnovica0   += t_osnovica0; 
						s_osnovica22  += t_osnovica22;
						s_porez   += t_porez;  
						s_zanaplatu  += t_zanaplatu;

						t_rabat        = 0 ;
						t_vrijednost   = 0 ;
						t_osnovica0    = 0 ;   
						t_osnovica22   = 0 ;
						t_porez        = 0 ;  
						t_zanaplatu    = 0 ;

						// If the subtotal row does not fit the remaining space, it goes to a new
						// page that starts with both headings.
						if (writer.fitsPage(datatable)) {

						} else {// prelazimo na novu stranicu 
							document.newPage();
							PageHead(args);
							PageHead1(w_sifskla);	
						};
						document.add(datatable);

						// Forces each later warehouse onto a fresh page with its own headings.
						document.newPage();
						PageHead(args);
						PageHead1(w_sifskla);

					} // if (prvi_prolaz) 
				} // if (w_sifskla != old)  

				w_datizl = Fun.FormatDate(Fun.myGetDate(rs,"datprel"));

				w_brojizd    = rs.getInt("brojprel");
				w_sifpart    = rs.getInt("sifprom");

				w_rabat      = 0;
				w_vrijednost = rs.getDouble("vrijednost");

				w_osnovica0  = 0;
				w_osnovica22 = 0;
				w_porez      = 0;
				double ppp = Fun.round(w_vrijednost + w_porez  - w_rabat, 3);
				w_zanaplatu  =  Fun.round(ppp,2);

				t_rabat        += w_rabat;
				t_vrijednost   += w_vrijednost;
				t_osnovica0    += w_osnovica0; 
				t_osnovica22   += w_osnovica22;
				t_porez        += w_porez;  
				t_zanaplatu    += w_zanaplatu;

				// Each row is its own 4-column table, so fitsPage can test a single row and breaks
				// fall only between rows.
				datatable = getTable();

				datatable.setOffset(w_ofset);
				if (w_ofset == 0) w_ofset = -7;

				cell = new Cell( new Phrase(	w_brojizd +""  			, cour10));
				cell.setHorizontalAlignment( Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell( new Phrase(	w_datizl 				, cour10));
				cell.setHorizontalAlignment( Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell( new Phrase(	fiznos.format(w_vrijednost)	, cour10));
				cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell( new Phrase(	fsifprom.format(w_sifpart)		, cour10));
				cell.setHorizontalAlignment( Element.ALIGN_CENTER);
				datatable.addCell(cell);


				// Same break rule as for the subtotal: a new page gets both headings before the
				// row is added.
				if (writer.fitsPage(datatable)) {
				} else {// prelazimo na novu stranicu 
					document.newPage();
					PageHead(args);	
					PageHead1(w_sifskla);	
				}; 		
				document.add(datatable);

			}  // while main podaci

			// Subtotal for the last warehouse, with a thin top border separating it from the data
			// rows. It is written even when the query returned nothing.
			datatable = getTable();
			datatable.setOffset(0);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Table.TOP);
			datatable.setDefaultCellBorder(Table.TOP);

			cell = new Cell( new Phrase("Ukupno skladište ",  cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(fiznos.format(t_vrijednost),  cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell( new Phrase(" ",  cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (writer.fitsPage(datatable)) {
			} else {// prelazimo na novu stranicu 
				document.newPage();
				PageHead(args);	
				PageHead1(w_sifskla);	
			}; 		
			document.add(datatable);

			s_rabat        += t_rabat;
			s_vrijednost   += t_vrijednost;
			s_osnovica0    += t_osnovica0; 
			s_osnovica22   += t_osnovica22;
			s_porez        += t_porez;  
			s_zanaplatu    += t_zanaplatu;

			// Closed only on the success path; after an exception the statement and result set are
			// left to the connection close in main.
			rs.close();
			stmt.close();

		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	} //  private void Report0()

	//-----------------------------------------------------------------------------
	private Table getTable() throws BadElementException, DocumentException 
	{

		// Four equal columns of 25% each across half the page width, with no borders. Callers fill
		// one row with four cells, or with a colspan-2 cell plus two cells.
		Table datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(6);

		float[] headerwidths 
		= {12, 12, 12, 12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(50); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	} // private Table getTable()

	//-----------------------------------------------------------------------------
	private Table getTableNaslov() throws BadElementException, DocumentException 
	{

		// One borderless column across the full width. The offset starts at F_logoOfset, and
		// callers may replace it after creation.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset); 

		float[] headerwidths = {100};

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	} // private Table getTableNaslov()

	//-----------------------------------------------------------------
	private void PageHead(String[] args) 
	{
		// Writes four centred title lines: the 20-point bold title, the args[7]–args[8] range,
		// args[9] and args[10] as given. The negative offsets tighten the gaps between them.
		// Exceptions are only printed, so a page can continue without its heading.
		try{
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

			Font  cour10   = new Font(wtimes, 10, Font.NORMAL);
			Font  cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();

			Cell cellnaslov  = new Cell( new Phrase("Rekapitulacija prelaznikca", cour_naslov_b ));

			cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();

			cellnaslov  = new Cell( new Phrase("Od " + args[7] + " do " + args[8], cour10 ));

			cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();

			cellnaslov  = new Cell( new Phrase("U skladište " + args[9], cour10 ));

			cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();

			cellnaslov  = new Cell( new Phrase("Od vrste prometa " + args[10], cour10 ));

			cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

		}
		catch(Exception e){
			e.printStackTrace();
		}

	} // PageHead
	//-----------------------------------------------------------------
	private void PageHead1(int wsifskla) 
	{
		// Writes the warehouse line, then a bold header row built with getTable, so the four
		// headings line up with the data columns. Its bottom border underlines the header.
		try{
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

			Font  cour10   = new Font(wtimes, 10, Font.NORMAL);
			Font  cour10b  = new Font(wtimes, 10, Font.BOLD);

			//  skladiste

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = null;

			// Needs con from Report0, so this must not run before the connection is made.
			String wnazskla = citaj_skladiste(wsifskla);

			cellnaslov  = new Cell( new Phrase("U skladište: " + wsifskla + " - " + wnazskla ,cour10 ));
			cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			Table zagtable1 = getTable();
			zagtable1.setOffset(-5);
			Cell cellz = null;

			zagtable1.setBorderWidth(0.1f);
			zagtable1.setBorder(Table.BOTTOM);
			zagtable1.setDefaultCellBorder(Table.BOTTOM);

			cellz = new Cell( new Phrase("Br. prel."	, cour10b));
			cellz.setHorizontalAlignment( Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase("Datum"	, cour10b));
			cellz.setHorizontalAlignment( Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase("Vrijednost"	, cour10b));
			cellz.setHorizontalAlignment( Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase("Sif.prom."	, cour10b));
			cellz.setHorizontalAlignment( Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);


			document.add(zagtable1);

		}
		catch(Exception e){
			e.printStackTrace();
		}
	} // PageHead1
	//-----------------------------------------------------------------------------
	//--------------------  INSTANCE MyPageEvents ---------------------------------
	// we override the onEndPage method
	private class MyPageEvents extends PdfPageEventHelper {
		
		/**
		 * Direct content for footer drawing, plus a 50×50 template that receives the total page
		 * count when the document closes.
		 */
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * Runs inside document.open(). Exceptions are swallowed, leaving bf, cb and template null
		 * for the later callbacks.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Draws a 4-point signature centred at x=24, y=14. It then right-aligns "Strana N  /  " so
		 * it ends at the right margin on baseline 18, and places the still-empty template just
		 * after it, where the total later appears.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Example Software Information Systems";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,  24,  14, 0);
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN +"  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,  document.right(),  18, 0);
			cb.endText();
			// ukupan broj stranica upisuje se u predlozak na kraju dokumenta
			cb.addTemplate(template, document.right(), 18);
		}

		/**
		 * At close the page number is already one past the last page, hence the -1: with 3 pages,
		 * getPageNumber returns 4 and every footer shows "3".
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}
	//----------------------------------------------------------------			

	private String citaj_skladiste(int wsifskla)
	{
		// The code is concatenated into the SQL and the company is bound. Any exception is printed
		// and "" is returned, giving a heading such as "U skladište: 5 - ".
		String wnazskla = "";
		try{
			String sql = 					
				"select t1.nazskla   "+ 
				"from tskladis t1 "  +
				"where t1.poduzece = ?" +
				"   and t1.sifskla  = " + wsifskla; 

			PreparedStatement stmt_read = null;
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			rs.next();
			wnazskla = Fun.myGetString(rs,1);
			rs.close();
			stmt_read.close();

		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}    
		return wnazskla;
	} // get nazivskladiste


}  // class Vp09p04_6
