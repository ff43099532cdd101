/*
 * Builds a PDF of retail stock quantity and value per supplier, grouped by store, and passes the
 * finished file path to Fun.run. The constructor reads positional arguments and IniXml options,
 * creates a temporary PDF in the configured directory, opens the shared static document and
 * writer, and calls Report0. Report0 walks one scrollable query ordered by partner, store and
 * article. PageHead prints each partner's page header, stampaj_trgovinu each store heading,
 * red_liste each article row and red_ukupno each store total. These methods share the w_ fields as
 * state: Report0 sets the current partner, store and article before each call, and the citaj_
 * lookups fill in names from those codes.
 */
package hr.obradex.mpvp.mp38p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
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
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp38p02_11 {
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = ""; 
	public String dbUser = "";
	public String dbPassword = ""; 
	public String logoFile = "";
	public String logoX= "";
	public String	logoY= "";
	public String logoposX= ""; 
	public String	logoposY= "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;
	
	public Connection con;

	/**
	 * Used as the prefix of the temporary PDF file and in the fallback file name.
	 */
	public String naziv_cjenika = "St_zal_za_dobavljaca_";

	public String w_poduzece  ="0";
	public String w_nivo      ="0";
	public String w_skladiste ="0";
	public String w_trgovina  ="0";
	public String w_godina    ="0";
	public String w_status    ="0";
	public String w_operater  ="0";
	/**
	 * Store code range taken from args 8 and 9 and used in the BETWEEN filter of the main query.
	 */
	public  int w_siftrgod     =0;
	public  int w_siftrgdo     =0;
	public int  w_sifpart      =0;
	/**
	 * Partner of the last row read; 0 means no row has been read yet, which Report0 uses to tell
	 * the first partner apart from a partner change.
	 */
	public  int w_oldsifpart   =0;
	public  String w_ddd          ="";
	public  String w_dday         ="";
	public  String w_dmonth       ="";
	public  String w_dyear        ="";
	public  String w_nazmje       ="";
	public  String w_nazpart      ="";
	public  String w_naziv_kase   ="";
	public  int w_sifart     		= 0;
	public  int w_siftrg     		= 0;
	/**
	 * Store whose heading and total are current; each row's store is compared with it to detect a
	 * store change.
	 */
	public  int w_siftrgs     	= 0;
	public  String w_nazart  			= "";
	public  String w_naztrg  			= "";
	public  double w_kolicina			= 0D;
	public  double w_vrijednost		= 0D;
	public  double w_vrabat		  	= 0D;
	public  double w_procije	  	= 0D;
	public  int w_sifartod     		= 0;
	public  int w_sifartdo     		= 0;
	public  int w_robod      			= 0;
	public  int w_robdo      			= 0;
	/**
	 * w_sumav and w_sumar sum one store's value and discount; wt_sumav and wt_sumar sum a whole
	 * partner and are reset once per partner pass.
	 */
	public  double w_sumav 				= 0D;
	public	double w_sumar 				= 0D;
	public	double wt_sumav				= 0D;
	public	double wt_sumar			 	= 0D;
	public	double w_pstp 				= 0D;
	public	int	 wbrojac 				= 0;
	public	int	 ppppp 						= 0;
	public	int	 i 								= 0;
	public	double pom_calc 		= 0D;

	/**
	 * Static, so every method and the page events write to the same document and writer; a second
	 * instance would replace them.
	 */
	static Document document = null;
	static PdfWriter writer;
	
	/**
	 * Expects at least 16 arguments: 0 to 6 are company, level, warehouse, shop, year, status and
	 * operator, 7 is the partner (0 means all), 8 and 9 the store range, 10 and 11 dates as
	 * dd.mm.yyyy, 12 and 13 the article range, and 14 and 15 the goods group range.
	 */
	public Mp38p02_11(String[] args){

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		w_sifpart  = Integer.parseInt(args[7]);

		w_siftrgod = Integer.parseInt(args[8]);
		w_siftrgdo = Integer.parseInt(args[9]);

		w_sifartod = Integer.parseInt(args[12]);
		w_sifartdo = Integer.parseInt(args[13]);
		w_robod    = Integer.parseInt(args[14]);
		w_robdo    = Integer.parseInt(args[15]);


		try
		{
			// If loading the options fails, the error is only printed and construction continues
			// with the get calls below.
			IniXml.IniXml();
		}	
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A"); 
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A"); 
		fontpath = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");

		// Default name built from the partner argument, for example partner "123" gives
		// pdfDirectory + "St_zal_za_dobavljaca_-123.pdf"; it stays only if createTempFile below
		// fails.
		sNameOfPdf   = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try
		{
			// createTempFile puts a unique part between the prefix and ".pdf" inside pdfDirectory,
			// so successive runs write to different files.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}

		catch(Exception sqle) 
		{
			sqle.printStackTrace() ;
			System.out.println(sqle.getMessage()) ;
		}
		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		// parseFloat throws NumberFormatException unless logoOfset holds a number (the "N/A"
		// default does not), and this line is outside every try block, so the constructor stops
		// there.
		F_logoOfset = Float.parseFloat(logoOfset);

		try 
		{
			// A4 page with left and right margins of 26 points and top and bottom margins of 25
			// points.
			document = new Document(PageSize.A4,26,26,25,25);
			writer= PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// The page events must be registered before open() so that onOpenDocument creates the
			// font and template that onEndPage needs.
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Stanje zaliha za dobavljača "));
			document.open();
			// Report0 writes all content; close() must follow it, because close fires
			// onCloseDocument, which fills in the total page count.
			Report0(args);

			document.close();

			try
			{
				// The connection is opened inside Report0 and is closed only here, after the
				// document is finished.
				con.close();
			}
			catch(Exception sqle) 
			{
				sqle.printStackTrace() ;
				System.out.println(sqle.getMessage()) ;
			}

			String[] ppp = { sNameOfPdf};
			Fun.run(ppp);


		}
		catch(Exception e) 
		{
			e.printStackTrace() ;
		}
	}

	/**
	 * Opens the database connection, runs the stock query and drives a control break over its
	 * rows: the outer loop makes one pass per partner and the inner loop prints that partner's
	 * store groups and article rows.
	 */
	private void Report0(String[] args) 
	{
		try 
		{
			int w_newsifpart	= 0;
			boolean boProlaz 	= true;
			boolean bisEof= false;

			//---------------------------------------------------

			w_poduzece  = args[0];
			w_nivo      = args[1];
			w_skladiste = args[2];
			w_trgovina  = args[3];
			w_godina    = args[4];
			w_status    = args[5];
			w_operater  = args[6];
			w_sifpart  = Integer.parseInt(args[7]);
			w_siftrgod = Integer.parseInt(args[8]);
			w_siftrgdo = Integer.parseInt(args[9]);
			// Dates must have the form dd.mm.yyyy: characters 0 to 2 give the day, 3 to 5 the
			// month and everything from 6 the year.
			String ddd =  args[10].trim();	
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear  = ddd.substring(6);
			String ddd1 =  args[11].trim();	
			String dday1   = ddd1.substring(0,2);
			String dmonth1 = ddd1.substring(3,5);
			String dyear1  = ddd1.substring(6);
			w_sifartod = Integer.parseInt(args[12]);
			w_sifartdo = Integer.parseInt(args[13]);
			w_robod    = Integer.parseInt(args[14]);
			w_robdo    = Integer.parseInt(args[15]);

			//---------------------------------------------------
			/* Load up the driver */
			try
			{
				String databaseDriverName = dbDriver;                             // driver
				// Instantiating the driver class by name registers it with DriverManager; on
				// failure the error is printed and con keeps its previous value.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			}	
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}                                            
			// ============================================================
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12,Font.BOLD);                    
			// ============================================================

			String sql = "select t1.sifpart,  t1.siftrg ,  t1.sifart ,  t2.sifrogr,  t3.kolzal ,  sum(kolicina) as kolicina ,  "
					+ "t3.vrizal as iznos , sum(jrabat * kolicina) as rabat  from tprista_mp t1        "
					+ "left join tartikli t2   "
					+ "on                    t2.poduzece = t1.poduzece and                  "
					+ "t2.sifart   = t1.sifart              "
					// zalihe
					+ "left join tzalihe_mp t3   "
					+ "on                    t3.poduzece = t1.poduzece and                  "
					+ "t3.godzal   = ?"
					+ "   and "
					+ "                 t3.siftrg   = t1.siftrg and "
					+ "                 t3.sifart   = t1.sifart       "
					+ " where t1.poduzece = ?"
					; 
			if(w_sifpart != 0)
				sql += " and t1.sifpart = "+ w_sifpart ;
			// Stores from w_siftrgod to w_siftrgdo are selected. The t3.kolzal <> 0 condition also
			// drops rows with no stock match, so the left join behaves like an inner join.
			sql +=  " and  t1.siftrg  between  " + w_siftrgod + " and " + w_siftrgdo
					+ " and  t1.kolicina  <> 0 "
					+ " and  t3.kolzal    <> 0 "
					+ " and  t1.sifart   between  " + w_sifartod +" and " + w_sifartdo
					+ " and  t2.sifrogr  between  " + w_robod +" and " + w_robdo
					+ " group by t1.sifpart, t1.siftrg,t2.sifrogr, t1.sifart,t3.kolzal, t3.vrizal "
					+ " order by t1.sifpart, t1.siftrg, t1.sifart";
			Fun.MyDebug(sql);

			// scrollable so that rs.previous() can step back at a partner change
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Parameter 1 binds the year to t3.godzal and parameter 2 the company to t1.poduzece;
			// the numeric filters are concatenated as ints parsed earlier.
			stmt.setString(1, w_godina.trim());
			stmt.setString(2, w_poduzece.trim());
			ResultSet rs = stmt.executeQuery();

			//----------------------------------------
			while (!bisEof)
			{
				// if kraja skupine
				if( w_sifpart < w_newsifpart)
				{
					w_sifpart = w_newsifpart;
					PageHead(args);
				}
				w_sumav = 0.0D;
				w_sumar = 0.0D;
				wt_sumav = 0.0D;
				wt_sumar = 0.0D;
				bisEof = true;
				// boProlaz makes the first row of every pass print its store heading.
				boProlaz = true;
				while  (rs.next())
				{
					w_newsifpart = Fun.myGetInt(rs, "sifpart");
					// On a partner change with w_oldsifpart 0 this is the first row of the whole
					// result, so the header is printed at once instead of breaking out.
					if(w_oldsifpart != w_newsifpart)
							{
								// old nije 0   tj nije prolaz kroz metodu
								if(w_oldsifpart != 0)
								{      
									bisEof = false;
									// prilikom ove iteracije    rs je istinit i osta nati ce tako dok             
									// u sljedecoj iteraciji ne bude false
									rs.previous();
									w_oldsifpart = w_newsifpart;
									break;
								}

								w_oldsifpart = w_newsifpart;
								w_sifpart = w_newsifpart;
								PageHead(args);
							}
					w_sifpart = w_newsifpart;
					if(boProlaz)
					{
						boProlaz = false;
						// w_siftrgs must be set before citaj_trgovinu, which looks up the store
						// name by w_siftrgs.
						w_siftrgs = Fun.myGetInt(rs, "siftrg");
						citaj_trgovinu();
						stampaj_trgovinu();
					} 
					w_siftrg   = Fun.myGetInt(rs, "siftrg");
					w_sifart   = Fun.myGetInt(rs, "sifart");
					w_kolicina = Fun.myGetDouble(rs, "kolzal");
					w_vrijednost = Fun.myGetDouble(rs, "iznos");
					w_vrabat   = Fun.myGetDouble(rs, "rabat");
					// kolzal <> 0 in the query means the divisor here is never zero.
					w_procije = w_vrijednost /  w_kolicina;

					// When the store changes within one partner, the previous store's total is
					// printed and the running group sum (w_sumav, w_sumar) is reset, so this row's
					// value goes into the new group.
					if(w_siftrgs != w_siftrg)
					{
						//-- red ukupno trgovine
						red_ukupno(args);
						w_siftrgs = w_siftrg;
						w_sumav = 0.0D;
						w_sumar = 0.0D;
					}

					// stampa artikla
					red_liste(args);
					// suma grupe
					w_sumav = w_sumav + w_vrijednost;
					w_sumar = w_sumar + w_vrabat;
					// suma skladista
					wt_sumav = wt_sumav + w_vrijednost;
					wt_sumar = wt_sumar + w_vrabat;

				}

				// red ukupno trgovine
				red_ukupno(args);
				Table zagk = getTableZagk();
				zagk.setOffset(5);
				Cell cellz;
				cellz = new Cell (new Phrase(" ", cour10b));


				// crtica
				Table crta = getTableCrta();
				cellz = new Cell (new Phrase("", cour8));
				crta.addCell(cellz);

				// The rule is a one-cell table with only a bottom border, pulled up 15 points to
				// close the partner's section.
				crta.setOffset(-15);
				document.add(crta);
				// Each partner ends on its own page; the next partner's header is printed at the
				// top of the next pass.
				document.newPage();

			}

			rs.close();
			stmt.close();

		}
		catch(Exception e) 
		{
			e.printStackTrace() ;
		}
	}

	/**
	 * Single full-width column showing only a bottom border, so an empty cell draws a horizontal
	 * rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException 
	{       
		Table datatable = new Table(1);                     
		datatable.setPadding(1);  
		datatable.setSpacing(0);  
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);              
		datatable.setWidth(100);                              
		datatable.setAutoFillEmptyCells(true);      
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;           
	}                                    
	/**
	 * Six columns for code, name, quantity, value and two blank columns; the widths 10, 35, 12,
	 * 15, 13 and 15 are relative and add up to 100.
	 */
	private Table getTable() throws BadElementException, DocumentException 
	{       
		Table datatable = new Table(6);                     
		datatable.setPadding(0);  
		datatable.setSpacing(6);  
		float[] headerwidths = {10,35,12,15,13,15};
		datatable.setWidths(headerwidths);              
		datatable.setWidth(100);                              
		datatable.setAutoFillEmptyCells(true);      
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;           
	}                                    

	/**
	 * Title table offset by the configured logo offset, which leaves room above it on the page.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException 
	{       
		Table datatable = new Table(1);                     
		datatable.setPadding(1f);  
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
	 * Same six columns as getTable, with top and bottom borders for the column header row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException 
	{       
		Table datatable = new Table(6);                     
		datatable.setPadding(0);  
		datatable.setSpacing(4);  
		float[] headerwidths = {10,35,12,15,13,15};
		datatable.setWidths(headerwidths);              
		datatable.setWidth(100);                              
		datatable.setAutoFillEmptyCells(true);      
		datatable.setBorderWidth(.1F);
		datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM );
		datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;           
	}                                    




	private Table getTableZagk() throws BadElementException, DocumentException 
	{       
		Table datatable = new Table(6);                     
		datatable.setPadding(0);  
		datatable.setSpacing(4);  
		float[] headerwidths = {10,35,12,15,13,15};
		datatable.setWidths(headerwidths);              
		datatable.setWidth(100);                              
		datatable.setAutoFillEmptyCells(true);      
		datatable.setBorderWidth(0F);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;           
	}                                    

	//------------------------------------------------------------------------------
	private void red_liste(String[] args)
	{
		citaj_artikal();
		//----------------------------------------------------------------
		try
		{          
			// ============================================================
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour10 = new Font(wtimes, 10,Font.NORMAL);                    
			Cell cell;
			// ============================================================
			DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");

			Table datatable = getTable();
			datatable.setOffset(-13);
			cell = null;
			// šifra artikla
			String sifra = w_sifart + "";  
			cell = new Cell (new Phrase(sifra, cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// naziv artikla
			// ------------
			String naziv = Fun.Convert(w_nazart.trim());  
			cell = new Cell (new Phrase(naziv, cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			String kolicina = f_cijena3.format(w_kolicina);
			cell = new Cell (new Phrase(kolicina, cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// vrijednost
			String tcijena = f_cijena3.format(w_vrijednost);
			cell = new Cell (new Phrase(tcijena, cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (new Phrase(" ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (new Phrase(" ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);


			// If the row does not fit, a new page starts and the partner header and current store
			// heading are repeated so that every continuation page shows its context.
			if (!writer.fitsPage(datatable))
			{
				document.newPage();

				PageHead(args);
				stampaj_trgovinu();
			}

			document.add(datatable);	
			//================

		}

		catch(Exception e) 
		{
                           e.printStackTrace() ;
		}
		//===============================================================
	}
	//------------------------------------------------------------------------------
	private void red_ukupno(String[] args)
	{
		citaj_trgovinu();
		//----------------------------------------------------------------
		try
		{          
			// ============================================================
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10b = new Font(wtimes, 12,Font.BOLD);                    
			Cell cellz;
			// ============================================================
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);
			// Two decimals with grouping, for example 1234.567 becomes "1,234.57" in an English
			// locale.
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00"); 
			// crta
			Table crta = getTableCrta();
			cellz = new Cell (new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-5);

			// An overflowing rule starts a new page with the partner header and store heading, as
			// in red_liste.
			if (!writer.fitsPage(crta))
			{
				document.newPage();

				PageHead(args);
				stampaj_trgovinu();
			}

			document.add(crta);	
			document.add(newLine);
			document.add(newLine);


			Table zagtable1 = getTableZaglavlje1();
			Cell cellz2;
			cellz2 = new Cell (new Phrase(" ", cour10b));

			// tabela na razmak
			zagtable1 = getTable();
			// The negative offset pulls the total row up toward the rule and blank lines added
			// above it.
			zagtable1.setOffset(-30);
			document.add(newLine);

			// Ukupno
			cellz2 = new Cell (new Phrase(Fun.Convert("Ukupno "),cour10b));
			cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// "Ukupno" spans the first three columns so that the sum lands under the value column;
			// the fifth cell is blank and autoFillEmptyCells fills the sixth.
			cellz2.setColspan(3);
			zagtable1.addCell(cellz2);

			// suma vrijednosti
			cellz2 = new Cell (new Phrase(f_cijena.format(w_sumav),  cour10b));
			cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz2);

			cellz2 = new Cell (new Phrase("",cour10b));
			cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz2);


			// If the total does not fit, only the partner header is repeated and the offset
			// shrinks to -15 because the page starts fresh.
			if (!writer.fitsPage(zagtable1))
			{
				document.newPage();

				PageHead(args);
				zagtable1.setOffset(-15);
			}

			document.add(zagtable1);

			//----------------------
			document.add(newLine);

			//================

		}

		catch(Exception e) 
		{
                           e.printStackTrace() ;
		}
		//===============================================================
	}
	//------------------------------------------------------------------------------
	private void stampaj_trgovinu()
	{
		try
		{          
			// ============================================================
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10b = new Font(wtimes, 12,Font.BOLD); 

			// ============================================================
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);
			// ZAGLAVLJE linija trgovine   =====================================
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz2;
			cellz2 = new Cell (new Phrase(" ", cour10b));

			zagtable1 = getTable();
			// The negative offset pulls the store heading up close to the preceding content.
			zagtable1.setOffset(-85);
			document.add(newLine);

			// trgovina
			cellz2 = new Cell (new Phrase(Fun.Convert("Trgovina  " + w_siftrgs + " - " + w_naztrg.trim()),cour10b));
			cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz2.setColspan(3);
			// The heading spans three of the six columns; autoFillEmptyCells fills the rest of the
			// row.
			zagtable1.addCell(cellz2);


			document.add(zagtable1);
			// An empty table with a positive offset only adds vertical space below the heading.
			zagtable1 = getTable();
			zagtable1.setOffset(15);
			document.add(zagtable1);

			document.add(newLine);
			document.add(newLine);

			// ZAGLAVLJE kraj    -       =============================================
		}

		catch(Exception e) 
		{
                           e.printStackTrace() ;
		}
	}
	/**
	 * Writes the partner title, the article, goods group and date ranges, and the column header
	 * row; w_sifpart must already hold the partner being printed, because citaj_partnera reads it.
	 */
	private void PageHead(String[] args)
	{
		try
		{
			// ============================================================
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10,Font.NORMAL);                    
			Font cour10b = new Font(wtimes, 10,Font.BOLD);                    
			Font cour_naslov_b = new Font(wtimes, 14,Font.BOLD);                    
			// ============================================================

			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			//----------------------------------------------------------------

			citaj_partnera();

			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Stanje zaliha sa mpvrije za dobavljača   " +
					w_sifpart + " - " + w_nazpart.trim()), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// The ranges are read again from args, so the header always shows the requested
			// ranges.
			w_sifartod     = Integer.parseInt(args[12]);
			w_sifartdo     = Integer.parseInt(args[13]);
			w_robod        = Integer.parseInt(args[14]);
			w_robdo        = Integer.parseInt(args[15]);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + w_sifartod + " do  " + w_sifartdo), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + w_robod + " do  " + w_robdo), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Same dd.mm.yyyy splitting as in Report0, printed as "dd.mm.yyyy. do dd.mm.yyyy.".
			String ddd =  args[10].trim();	
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear  = ddd.substring(6);
			String ddd1 =  args[11].trim();	
			String dday1   = ddd1.substring(0,2);
			String dmonth1 = ddd1.substring(3,5);
			String dyear1  = ddd1.substring(6);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase(Fun.Convert("Od datuma  " + dday   + "." + dmonth   + "." + dyear  + "."
							+ " do  "     + dday1 + "." + dmonth1 + "." + dyear1 + "."),
							cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);


			//-----------------------------------------------
			tablenaslov = getTableNaslov();
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);


			// The header labels follow the six columns of getTable: code, name, quantity, value
			// and two blank columns.
			Table zagtable1 = getTableZaglavlje1();

			Cell cellz;
			cellz = new Cell (new Phrase(" ", cour10b));

			// ZAGLAVLJE      linija artikla   ==================================

			// šifra artikla
			cellz = new Cell (new Phrase(Fun.Convert("Šifra\n artikla"),cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			// naziv artikla
			// ------------
			cellz = new Cell (new Phrase(Fun.Convert("Naziv"),  cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			// količina 
			// ---------
			cellz = new Cell (new Phrase(Fun.Convert("Količina"),cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// vrijednost
			// ---------
			cellz = new Cell (new Phrase(Fun.Convert("Vrijednost"),cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell (new Phrase(Fun.Convert(""),cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell (new Phrase(Fun.Convert(""),cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
			document.add(newLine);
			//ZAGLAVLJE kraj =============================================================
		}

		catch(Exception e) 
		{
                           e.printStackTrace() ;
		}
	}

	//---- class MyPageEvents -----------------------------------
	private class MyPageEvents extends PdfPageEventHelper 	
	{
		PdfContentByte cb;

		PdfTemplate template; 
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document)	
		{
			try
			{
				// Exceptions here are swallowed, which leaves bf and template null for the later
				// page events.
				bf = BaseFont.createFont(BaseFont.HELVETICA,
						BaseFont.WINANSI,
						false);

				cb = writer.getDirectContent();
				// The template is placed on every page but left empty until onCloseDocument writes
				// into it, so all pages show the final count.
				template = cb.createTemplate(50, 50);

			} catch (DocumentException de) {	
			} catch (IOException ioe) {	
			}
		}

		public void onEndPage(PdfWriter writer, Document document) 
		{

			cb.beginText();
			String potpis = "Acme Soft Information Systems";

			cb.setFontAndSize(bf, 4); 
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis, 24 , 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			// Right-aligned so that the text ends at x 534, where the template holding the total
			// page count is drawn next.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text, 534, 18, 0);
			cb.endText();
			// total page count is written into the template on close
			cb.addTemplate(template,534, 18); 
		}

		public void onCloseDocument(PdfWriter writer, Document document)
		{
			template.beginText();
			template.setFontAndSize(bf, 8);
			// The writer's page counter at close stands one past the last page, so subtracting 1
			// gives the number of pages, for example "Strana 2 / 5".
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	/**
	 * Sets w_nazpart to the name of partner w_sifpart, or to a fallback text when no row matches;
	 * it always returns true.
	 */
	private boolean citaj_partnera()
	{
		try
		{  // citaj naziv partnera
			String sql = "select poduzece,        nazpart1    from tpartner " + 
			" where poduzece = ?" +
			" and   sifpart =  " + w_sifpart + " order by sifpart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()) 
			{
				try
				{    
					w_nazpart = rs.getString("nazpart1");
				}
				catch(Exception sqle)
				{
					w_nazpart = "Nema partnera";
				}
			}
			else 
				w_nazpart = "Nije našao partnera";

			rs.close();
			stmt_read.close();
		}

		catch(Exception sqle) 
		{
			sqle.printStackTrace() ;
			System.out.println(sqle.getMessage()) ;
		}
		return true;
	}

	/**
	 * Sets w_nazart to the name of article w_sifart, or to a fallback text when no row matches.
	 */
	private void citaj_artikal()
	{
		try
		{  // citaj naziv artikla

			String sql = "select poduzece,        nazart    from tartikli " + 
			" where poduzece = ?" +
			" and   sifart =  " + w_sifart + " order by sifart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()) 
			{
				try
				{    
					w_nazart = rs.getString("nazart");
				}
				catch(Exception sqle)
				{
					w_nazart = "Nema artikla";
				}
			}
			else 
				w_nazart = "Nije našao artikal";

			rs.close();
			stmt_read.close();
		}

		catch(Exception sqle) 
		{
			sqle.printStackTrace() ;
			System.out.println(sqle.getMessage()) ;
		}

	}
	/**
	 * Finds the store w_siftrgs and takes the name of the partner linked to it through sifpart as
	 * the store name; it always returns true.
	 */
	private boolean citaj_trgovinu()
	{
		try
		{  // citaj naziv trgovine
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart , "
				+ "       t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?" +
				" and   t2.poduzece = ?" +
				" and   t1.siftrg   = ?" +
				" and   t1.sifpart = t2.sifpart " +
				" order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			// The store name comes from w_siftrgs, the store being printed.
			stmt_read.setInt(3, w_siftrgs);
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()) 
			{
				try
				{  
					// maksimalna duljina je 35
					w_naztrg = rs.getString(4).substring(0,35);
				}
				catch(Exception sqle)
				{
					w_naztrg = rs.getString(4);
				}
			}
			else 
				w_naztrg = "Trgovina misteriozno nestala!";

			rs.close();
			stmt_read.close();
		}

		catch(Exception sqle) 
		{
			sqle.printStackTrace() ;
			System.out.println(sqle.getMessage()) ;
		}
		return true;
	}

}
