/*
 * Builds a landscape PDF control list of invoices whose amount in the sales ledger table differs
 * from the linked customer ledger entry, then hands the file to Fun.run. main loads settings
 * through IniXml, creates a uniquely named output file, opens the JDBC connection, reads the logo
 * placement through citaj_logo and opens the document. It then calls Report0, which validates the
 * arguments, runs the query and writes one table per row. PageHead repeats the title and column
 * headings on each page, and getTable and getTableNaslov build the eight-column row tables and the
 * one-column title tables. The document, writer, connection, logo fields and the first-page flag
 * are instance state shared across these calls, so main must run first.
 */
package hr.obradex.sk.sk90p01;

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
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

	/**
	 * One instance serves one report run, because prvi_prolaz and the logo fields are never reset
	 * after their first change.
	 */
	public class Sk90p02_1
	{
		/**
		 * Created in main and written to by Report0 and PageHead; both must stay open until
		 * Report0 returns.
		 */
		Document document = null;
		PdfWriter writer;
		
		public  String			databaseDirectory		= "";
		public  String			sNameOfPdf              = "";
		public  String			acrobatpath             = "";
		public  String			pdfDirectory            = "";
		public  String			dbDriver                = "";
		public  String			dbUrl                   = "";
		public  String			dbUser                  = "";
		public  String			dbPassword              = "";
		
		public  String dateFormat				= "dd/MM/yyyy";
		
		// parametri na logo
		public  String logoFile = "";
		public  String logoX    = "";
		public  String logoY    = "";
		public  String logoposX = "";
		public  String logoposY = "";
		public  String logoposXr="";
		public  String logoposYr="";
		public  String logoOfset="";
		
		private String fontpath="";
		
		// ofset za naslov
		public float F_logoOfset = 0;

		
		public Connection con;
		
		/**
		 * Also used as the prefix of the temporary output file name, so the title and the file
		 * name change together.
		 */
		public String naziv_liste = "Kontrolna lista ra\u010duna IR-a - SK";
		
		// sifre koje dolaze kao paramteri
		public  String w_poduzece  = "0";
		public  String w_nivo      = "0";
		public String w_skladiste = "0";
		public String w_trgovina  = "0";
		public String w_godina    = "0";
		public String w_status    = "0";
		public String w_operater  = "0";
		
		String wdatumod  = "";
		String wdatumdo  = "";
		Date   wd_datumod;
		Date   wd_datumdo;
		
		String stdateFormat = "dd.MM.yyyy";
		
		String wskok="";
		
		String w_tekuca_godina ="";
		String w_sort          ="";
		String w_filter =""; // rezervirano
		String w_order_by ="";
		String w_uvjet    ="";
		
		// minimalna razlika koja se ispisuje
		double p_razlika = 0;
		
		/**
		 * True until PageHead first runs; it decides whether the title keeps the logo offset.
		 */
		private boolean prvi_prolaz = true;
		
		
		//---------------------------------------------------------------------------
		//---------------------------------------------------------------------------
		public void main(String[] args)
		{
			
			// Only the first seven arguments are read here; Report0 reads thirteen. Fewer than
			// seven throws out of main before any setup happens.
			w_poduzece  = args[0  ];
			w_nivo      = args[1  ];
			w_skladiste = args[2  ];
			w_trgovina  = args[3  ];
			w_godina    = args[4  ];
			w_status    = args[5  ];
			w_operater  = args[6  ];
			
			
			try
			{
				// A load failure is only printed, and the lookups below still run.
				IniXml.IniXml();
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
			
			databaseDirectory       = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory            = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath             = IniXml.opcije.get("acrobatpath","N/A");
			dbDriver                = IniXml.opcije.get("dbDriver","N/A");
			dbUrl                   = IniXml.opcije.get("dbUrl","N/A");
			dbUser                  = IniXml.opcije.get("dbUser","N/A");
			dbPassword              = IniXml.opcije.get("dbPassword","N/A");
			dateFormat              = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
			fontpath                = IniXml.opcije.get("fontpath","N/A");
			
			// Fallback path, kept only if the temporary file below cannot be created.
			sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
			
			File pdffile3 		= new File(pdfDirectory);
			
			File pdffile1 = new File(naziv_liste);
			try
			{
				// createTempFile appends a generated part to the title prefix, so repeated runs in
				// the same directory never overwrite an earlier PDF.
				pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
				sNameOfPdf = pdffile1.getCanonicalPath();
			}
			catch (Exception   sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			try
			{
				String databaseDriverName = dbDriver;
				
				// A failure to load the driver or connect returns at once, before any PDF writer
				// exists, so no file content is produced.
				Class.forName(databaseDriverName).newInstance();
				
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception   sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return;
			}
			
			// Configured logo values are only defaults; citaj_logo replaces them when a tlogo row
			// exists for the company and unit.
			logoFile = IniXml.opcije.get("logoFile","N/A");
			logoX    = IniXml.opcije.get("logoX","N/A");
			logoY    = IniXml.opcije.get("logoY","N/A");
			logoposX = IniXml.opcije.get("logoposX","N/A");
			logoposY = IniXml.opcije.get("logoposY","N/A");
			
			logoposXr = IniXml.opcije.get("logoposXr","N/A");
			logoposYr = IniXml.opcije.get("logoposYr","N/A");
			
			logoOfset    = IniXml.opcije.get("logoOfset","N/A");
			// The title offset is parsed after citaj_logo runs, so a stored value replaces this
			// configured one. A non-numeric value leaves the offset at 0.
			
			try
			{
				
				// A BMException from citaj_logo, raised when the logo size and position are all
				// "0", jumps to the outer catch, so the document is never opened.
				citaj_logo();
				
				try
				{
					F_logoOfset = Float.parseFloat(logoOfset);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				// Rotated A4 gives landscape pages; the numbers are the left, right, top and
				// bottom margins.
				document = new Document(PageSize.A4.rotate(),26,26,25,25);
				
				//  Creating a PdfWriter
				writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
				
				// The page event handler comes from Fun and must be registered before open so it
				// sees the first page.
				Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
				writer.setPageEvent(events);
				
				// Adding meta-data
				document.addAuthor   ("Primjer Soft d.o.o.");
				document.addCreator  ("Li.java ver. 1.00");
				document.addSubject  ("Kontrolna lista ra\u010duna IR-a - SK");
				
				// open must precede Report0, because Report0 takes the direct content and adds
				// tables.
				document.open();
				
				// pocetak
				Report0(args);
				
				// zavrsetak
				document.close();
				
				try
				{
					// Closing the connection here comes after document.close, so the PDF is
					// complete before Fun.run gets the path.
					con.close();
				}
				catch (Exception   sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				
				// izvrsavanje dobivenog pdf-a
				String[] ppp = new String[1];
				ppp[0] =sNameOfPdf;
				// The finished file's path is the only element passed to Fun.run.
				Fun.run(ppp);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		//---------------------------------------------------------------------------
		//--------------------------------------------------------------------------
		
		private  void Report0 (String[] args)
		{
			try
			{
				
				String strsql    = "";
				
				
				// Arguments seven to twelve are read only here: date range, skip flag, current
				// year, sort choice and minimum difference. With fewer than thirteen arguments the
				// index error lands in the catch below and no rows are written.
				w_poduzece  = args[0  ];
				w_nivo      = args[1  ];
				w_skladiste = args[2  ];
				w_trgovina  = args[3  ];
				w_godina    = args[4  ];
				w_status    = args[5  ];
				w_operater  = args[6  ];
				wdatumod    = args[7  ];
				wdatumdo    = args[8  ];
				wskok       = args[9  ];
				w_tekuca_godina = args[10  ];
				w_sort      = args[11  ];
				p_razlika   = MyDouble.parseDouble( args[12  ] );
				
				w_filter =""; // rezervirano
				w_order_by ="";
				w_uvjet    ="";
				
				// Dates must match the configured dateFormat, by default dd/MM/yyyy; a parse
				// failure becomes a BMException that ends the report body.
				SimpleDateFormat df = new SimpleDateFormat(dateFormat);
				
				try
				{
					wd_datumod = df.parse(wdatumod);
				}
				catch (Exception ep)
				{
					throw new BMException(Fun.Convert("Unesi po~etni datum"));
				}
				try
				{
					wd_datumdo = df.parse(wdatumdo);
				}
				catch (Exception ep)
				{
					throw new BMException(Fun.Convert("Unesi krajnji datum"));
				}
				// Equal start and end dates pass, giving a one-day range.
				if (wd_datumod.after(wd_datumdo))
				{
					throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
				}
				
				// A zero threshold becomes 0.0099, so any difference of at least one cent is
				// printed: 0.01 passes, 0.005 does not.
				if (p_razlika == 0) p_razlika = 0.0099;
				
				// SORTIRANJE
				if(w_sort.compareTo("1") == 0)
				{
					// Sort choice "1" orders by invoice date and then number; any other value
					// orders by number alone.
					w_order_by = " order by t1.datfak   " +
					",           t1.brofak     ";
				}
				else  // sortiranje po broju racuna
				{
					w_order_by = " order by  t1.brofak     ";
				}
				
				// The font file is embedded with the Cp1250 encoding so Croatian letters render in
				// the PDF.
				BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
				
				Font cour10   = new Font(wtimes,    8,Font.NORMAL);
				PdfContentByte   cb = writer.getDirectContent();
				
				//  Creating an Image
				float a = (float) 100.0;
				float b = (float) 50.0;
				float x = (float) 400.0;
				float y = (float) 790.0;
				
				// The values are parsed in order and the first failure stops the rest. With logoX
				// "120" and logoY "N/A", width 120 is kept while height and position stay at 50,
				// 400 and 790.
				try
				{
					a = Float.parseFloat(logoX);
					b = Float.parseFloat(logoY);
					x = Float.parseFloat(logoposX);
					y = Float.parseFloat(logoposY);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				// The logo is drawn once, on the page that is current now, so it appears only on
				// the first page. scaleToFit keeps the aspect ratio within a by b.
				Image jpeg = Image.getInstance(logoFile);
				// scale to fit
				jpeg.scaleToFit(a,b);
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
				
				// The filters on t2 in the WHERE clause drop rows with no matching customer entry,
				// since a null oznaka never equals 1, so the left join to tkupci acts as an inner
				// join. Invoice and customer entry are matched by company, year, partner and
				// brofak = veza. razlika is invoice amount minus customer amount.
				strsql = " select t1.sifpart ,        " +
				"        t1.iznos ,        " +
				"        t1.oj," +
				"        t1.brofak," +
				"       to_char(t1.datfak,'dd-MM-yyyy') as datfak1," +
				"       t2.iznos as iznosk ," +
				"        t1.iznos - t2.iznos as razlika ," +
				"        t2.sifpart as sifpartk ," +
				"        t3.nazpart1 ," +
				"        t4.nazpart1 as nazpartk " +
				" from tira t1 left join tkupci   t2 on" +
				"                         t1.poduzece = t2.poduzece and" +
				"                         t1.godina   = t2.godina   and" +
				"                         t1.brofak = t2.veza  and " +
				" t1.sifpart = t2.sifpart " +
				"               left join tpartner t3 on" +
				"                         t1.poduzece  = t3.poduzece and" +
				"                         t1.sifpart   = t3.sifpart " +
				"                left join tpartner t4 on" +
				"                         t1.poduzece  = t4.poduzece and" +
				"                         t2.sifpart   = t4.sifpart " +
				"   where t2.oznaka = 1 and " +
				"     t2.si <> 1 and " +
				"      t1.poduzece = ? and " +
				"      t1.godina   = ? and " +
				"      t1.datfak  >= ? and " +
				"      t1.datfak  <= ? and " +
				"      t1.iznos <> t2.iznos " +
				w_order_by ;

				
				// Prints the SQL text with placeholders only; bound values are not included.
				Fun.MyDebug(strsql.toString()); 
			
				// otvaram kursor
				PreparedStatement stmt = con.prepareStatement(strsql);
				// Company and year are bound as strings; the date range is bound as dates.
				stmt.setString(1, w_poduzece);
				stmt.setString(2, w_godina);
				stmt.setDate(3, new java.sql.Date(wd_datumod.getTime()));
				stmt.setDate(4, new java.sql.Date(wd_datumdo.getTime()));
				ResultSet rs   = stmt.executeQuery();
				
				// Reused for each row; they hold only the current row's values.
				int    w_brofak  = 0   ;
				int    w_oj      = 0   ;
				int    w_sifparti= 0   ;
				int    w_sifpartk= 0   ;
				double w_iznosi  = 0   ;
				double w_iznosk  = 0   ;
				double w_razlika = 0   ;
				String w_nazparti= ""   ;
				String w_nazpartk= ""   ;
				String w_datfak  = ""   ;
				double t_iznos=0;
				
				
				// formatiranje
				DecimalFormat fiznos        = new DecimalFormat("###,###,##0.00");
				
				// ispis zaglavlja
				
				PageHead();
				
				Cell cell = null;
				Table datatable = null;
				
				// The header is written before the loop, so an empty result still gives a page
				// with headings and a zero total.
				while(rs.next())
				{
					w_brofak        =    Fun.myGetInt    (rs , "brofak");
					w_datfak        =    Fun.myGetString (rs , "datfak1");
					w_oj            =    Fun.myGetInt    (rs , "oj");
					w_sifparti      =    Fun.myGetInt    (rs , "sifpart");
					w_nazparti      =    Fun.myGetString (rs , "nazpart1");
					w_iznosi        =    Fun.myGetDouble (rs , "iznos");
					w_sifpartk      =    Fun.myGetInt    (rs , "sifpartk");
					w_nazpartk      =    Fun.myGetString (rs , "nazpartk");
					w_iznosk        =    Fun.myGetDouble (rs , "iznosk");
					w_razlika       =    Fun.myGetDouble (rs , "razlika");
					
					// The threshold applies to the absolute value, so a difference of -0.02 prints
					// just as 0.02 does.
					if ( Math.abs(w_razlika)>p_razlika)
					{
						// Each printed row is a separate table, so fitsPage can test one row and
						// start a new page with fresh headings before it would split.
						datatable = getTable();
						
						datatable.setOffset(0);
						
						cell = new Cell(new Phrase(w_brofak+"",cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setBorder(Rectangle.LEFT | Rectangle.BOTTOM);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(w_datfak,cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
						cell.setBorder(Rectangle.BOTTOM );
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(w_oj+"",cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setBorder(Rectangle.BOTTOM );
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(w_sifparti+" "+w_nazparti.trim(),cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						cell.setBorder(Rectangle.BOTTOM );
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(fiznos.format(w_iznosi),cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setBorder(Rectangle.BOTTOM );
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(w_sifpartk+" "+w_nazpartk.trim(),cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						cell.setBorder(Rectangle.LEFT | Rectangle.BOTTOM);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(fiznos.format(w_iznosk),cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(fiznos.format(w_razlika),cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
						datatable.addCell(cell);
						
						// fitsPage is given a 15-point margin, so a row that would come within 15
						// points of the page bottom moves to the next page.
						if (!writer.fitsPage(datatable, 15.0f))
						{
							document.newPage();
							PageHead();
						}
						
						// Only printed rows reach the running total, so differences below the
						// threshold are left out of UKUPNO RAZLIKA.
						document.add(datatable);
						
						// totali
						t_iznos    = t_iznos + w_razlika;
						
					}
				}
				
				// Label cell spanning seven columns plus the total cell fill all eight columns of
				// getTable.
				datatable = getTable();
				
				datatable.setOffset(0);
				
				cell = new Cell(new Phrase("UKUPNO RAZLIKA : ",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
				cell.setColspan(7);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(t_iznos),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT );
				datatable.addCell(cell);
				
				// Same page check as for data rows, so the total row never sits alone below the
				// margin without headings.
				if (!writer.fitsPage(datatable, 15.0f))
				{
					document.newPage();
					PageHead();
				}
				
				document.add(datatable);
				rs.close ();
				stmt.close ();
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		//---------------------------------------------------------------------------
		//--------------------------------------------------------------------------
		
		private Table getTable() throws BadElementException, DocumentException
		{
			// Relative column widths for invoice number, date, unit, partner, amount, customer
			// partner, customer amount and difference; every row and header table uses them, so
			// the columns line up.
			Table datatable = new Table(8);
			datatable.setPadding(0);
			datatable.setSpacing(2.5f);
			float headerwidths[] = { 6,8,4,28,9,28,9,9 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			
			return datatable;
		}
		
		private Table getTableNaslov() throws BadElementException, DocumentException
		{
			// Title tables take F_logoOfset as their gap above, leaving room for the logo;
			// PageHead resets this for later pages.
			Table datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);
			datatable.setOffset(F_logoOfset);
			float headerwidths[] = { 100 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			
			return datatable;
		}
		
		private void PageHead()
		{
			try
			{
				
				
				// The font is loaded again on each call, once per page.
				BaseFont   wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
				Font       cour12   = new Font(wtimes,   10,Font.NORMAL);
				Font       cour_naslov_b   = new Font(wtimes,   18,Font.BOLD);
				// SUBREPORT GLAVA MB
				Table tablenaslov = getTableNaslov();
				// naslov se pomice prema gore osim na prvoj stranici ili kad je zadan skok
				if (!prvi_prolaz && !wskok.equals("1"))
				{
					tablenaslov.setOffset(0);
				}
				else
				{
					// Only the first call reaches here when wskok is not "1", so that call keeps
					// the logo offset; with wskok "1" every page keeps it.
					prvi_prolaz = false;
				}
				
				Cell cellnaslov;
				
				String cnaslov = "Kontrolna lista ra\u010duna IR-a - SK";
				
				cellnaslov = new Cell(new Phrase(cnaslov,cour_naslov_b));
				tablenaslov.addCell(cellnaslov);
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				
				document.add(tablenaslov);
				
				// razmak
				tablenaslov = getTableNaslov();
				
				// An empty line with offset -8 pulls the spacer up, tightening the gap between the
				// title and the column headings.
				cellnaslov = new Cell(new Phrase("",cour12));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-8);
				document.add(tablenaslov);
				
				Cell cell = null;
				Table datatable = null;
				
				// SUBREPORT GLAVNI
				datatable = getTable();
				datatable.setOffset(0);
				
				// First header row: spans 5 + 2 + 1 cover the eight columns and label the invoice
				// book, the customer ledger and their difference (1-2).
				cell = new Cell(new Phrase("KNJIGA IRA \n 1",cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT );
				cell.setColspan(5);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("SALDAKONTI KUPACA\n 2",cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT );
				cell.setColspan(2);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("RAZLIKA \n 1-2",cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT | Rectangle.LEFT);
				datatable.addCell(cell);
				
				// Second header row gives one heading per column in the same order as the data
				// cells in Report0.
				cell = new Cell(new Phrase("Broj \n ra\u010duna",cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.LEFT | Rectangle.BOTTOM );
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("Datum \n ra\u010duna",cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(Rectangle.BOTTOM  );
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("OJ",cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM  );
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("\u0160ifra i naziv partnera",cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(Rectangle.BOTTOM  );
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("Iznos \n ra\u010duna",cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM );
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("\u0160ifra i naziv partnera",cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(Rectangle.BOTTOM  );
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("Iznos \n ra\u010duna",cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM );
				datatable.addCell(cell);
				
				// Blank heading under the difference column; its label is already in the first
				// row.
				cell = new Cell(new Phrase("",cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM  );
				datatable.addCell(cell);
				
				document.add(datatable);
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		/**
		 * Reads the logo settings for the company and the w_trgovina unit from tlogo and
		 * overwrites the configured logo fields. Returns true unless all four size and position
		 * values are "0", which raises BMException. Other failures, such as a null column that
		 * makes trim fail, are only printed; fields set before the failure keep their new values.
		 */
		private boolean citaj_logo()  throws BMException
		{
			try
			{
				String sql = "";
				
				//---------------------------------------------------------------------------------------
				//.  NADJI POSTAVKU LOGA
				//--------------------------------------------------------------------------------------
				sql = "select *    from tlogo  " +
				" where poduzece = ? and " +
				"   oj       = ?" ;
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				// Both keys are trimmed before binding, so padded arguments still match.
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_trgovina.trim());
				ResultSet rs        = stmt_read.executeQuery();
				
				// Only the first matching row is used; with no row, the configured values stay in
				// place.
				if (rs.next())
				{
					// The stored file name is resolved under the relative resources directory, so
					// it depends on the working directory.
					logoFile = "resources/"+rs.getString("fileshort").trim();
					logoX    = rs.getString("logoxs")       .trim();
					logoY    = rs.getString("logoys")       .trim();
					logoposX = rs.getString("logoposxs")    .trim();
					logoposY = rs.getString("logoposys")    .trim();
					logoOfset = rs.getString("logoofsets").trim();
					
					if (logoX.compareTo("0")==0 && logoY.compareTo("0")==0 && logoposX.compareTo("0")==0 && logoposY.compareTo("0")==0 )
					{
						throw new BMException("Treba unijeti poziciju za mali logo");
					}
				}
				
				rs .close ();
				stmt_read.close ();
			}
			catch (BMException e)
			{
				// Any BMException raised inside is rethrown with the same message for main's outer
				// catch.
				throw new BMException("Treba unijeti poziciju za mali logo");
			}
			catch (Exception   sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// The result is always true when the method returns normally; failure is signalled
			// only by BMException.
			return true;
		}
	}
