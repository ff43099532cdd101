/*
 * Builds a PDF recap of hours worked per worker for one company over a range of payroll runs, then
 * passes the file's path to Fun.run. main reads settings through IniXml, creates an A4 document on
 * a temp file and calls Report0. Report0 opens the database connection, draws the logo, queries
 * per-worker hour sums by hour-type group and writes one table row per worker. PageHead, the owner
 * header and the subtotal and total writers all append to the shared static document and writer,
 * and each starts a new page with a repeated heading when its table doesn't fit. The row loop
 * accumulates the w_, s_ and t_ hour fields that the subtotal and grand-total rows print, and
 * Procitaj_Period must run before PageHead because the heading prints the month and hour fund it
 * loads.
 */
package hr.obradex.od.od20p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Od20p28_1  {
    /**
     * Static, so all instances share one document and writer; main assigns both before Report0
     * runs, and every output method appends through them.
     */
    static  Document document = null;
    static PdfWriter writer;

	/**
	 * Settings filled by main from IniXml.opcije; a key missing from the configuration is left as
	 * the text N/A.
	 */
	public String databaseDirectory    ="";
	public String sNameOfPdf           ="";
	public String acrobatpath          ="";
	public String pdfDirectory         ="";	
    public String dbDriver             = "";
    public String dbUrl                = "";
    public String dbUser               = "";
    public String dbPassword           = "";
	public String logoFile             ="";
	public String logoX                ="";
	public String logoY                ="";
	public String logoposX             ="";
	public String logoposY             ="";
	public String logoposXr            ="";
	public String logoposYr            ="";
	public String logoOfset            ="";
	public String fontpath             = "";
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the vertical offset of the title
	 * table.
	 */
	public float  F_logoOfset       = 0;



	/**
	 * Opened in Report0 and closed in main after the document is closed; the lookup helpers run
	 * their queries on this same connection.
	 */
	public Connection con                      ;
	/**
	 * Used as the prefix of the PDF file name and as the fallback name in main.
	 */
	public  String   naziv_liste = "Rek. odrađenih sati";

	/**
	 * Run parameters copied from args[0] to args[6]; w_poduzece is the company key bound in every
	 * query here.
	 */
	public String          w_poduzece  = "0";
	public String          w_nivo      = "0";
	public String          w_skladiste = "0";
	public String          w_trgovina  = "0";
	public String          w_godina    = "0";
	public String          w_status    = "0";
	public String          w_operater  = "0";
	/**
	 * Row number printed in the first column; it is reset to 0 only when a new owner group starts.
	 */
	public int brojac_vrsat = 0;

	/**
	 * The field prvi_prolaz tells PageHead whether it is drawing the first page heading. Report0
	 * declares a local variable with the same name for its group loop, and that local hides this
	 * field there.
	 */
	private  boolean prvi_prolaz      = true;
	private  boolean prvi_prolaz1     = true;
	private  boolean prvi_prolaz2     = true;
	private  boolean po_zanima		  =  false;
	/**
	 * If wskok were 1, PageHead would keep the logo offset on every page; at 0, only the first
	 * heading keeps it.
	 */
	private  String  wskok = "0";
    private  String  wvrsatod = "0";
    private  String  wvrsatdo = "0";
	/**
	 * Bounds of the payroll-run range from args[9] and args[10], bound to the between clause.
	 * wbrobradod also selects the run whose month and hour fund Procitaj_Period loads.
	 */
	private  String  wbrobradod = "0";
	private  String  wbrobraddo = "0";    
	
	/**
	 * Period data filled by Procitaj_Period; w_mjeobr and w_fondsat appear in the PageHead
	 * subtitle.
	 */
	int w_godobr       = 0;
	int w_godobr1      = 0;
	int w_mjeobr       = 0;
	int w_brojrad      = 0;
	int w_fondsat      = 0;
	
	String w_nazobr    = "";
	String w_nazorgj   = "";
	/**
	 * w_brsatN holds the current row's sums, s_brsatN the running subtotal of the current owner
	 * group, and t_brsatN the grand total over all rows. N follows the query aliases: 1 is szpr 1,
	 * 2 is szpr 2, 3 is szpr 30, 4 is szpr 40, 5 is szpr 10, and 6 is szpr 3 or 4.
	 */
	double w_brsat1    = 0;
	double s_brsat1    = 0;
	double t_brsat1    = 0;
	double w_brsat2    = 0;
	double s_brsat2    = 0;
	double t_brsat2    = 0;
	double w_brsat3    = 0;
	double s_brsat3    = 0;
	double t_brsat3    = 0;
	double w_brsat4    = 0;
	double s_brsat4    = 0;
	double t_brsat4    = 0;
	double w_brsat5    = 0;
	double s_brsat5    = 0;
	double t_brsat5    = 0;
	double w_brsat6    = 0;
	double s_brsat6    = 0;
	double t_brsat6    = 0;
	

	/**
	 * Instance method, so the caller constructs the class and passes the argument array. args[0]
	 * to args[6] must exist because they are read outside any try. It builds the output path,
	 * opens the document, lets Report0 fill it, closes the document and connection, then hands the
	 * path to Fun.run.
	 */
	public void main(String[] args) {

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		
		
		try
			{
			    // A failure to load the configuration is only printed; the option lookups below
			    // still run.
			    IniXml.IniXml();
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
			acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
			dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
			dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");
			dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");
			dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");
		    // Fallback name, kept if creating the temp file below fails.
		    sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";
			File pdffile3 = new File( pdfDirectory );
			File pdffile1 = new File(naziv_liste);
			try 
			{
				// createTempFile inserts a unique part between the prefix and .pdf, so repeated
				// runs in the same directory don't overwrite each other's output.
				pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3); 
				sNameOfPdf = pdffile1.getCanonicalPath();
			}
			catch (Exception sqle )
			{ 
			 	sqle.printStackTrace();
			 	System.out.println(sqle.getMessage());
			}

			logoFile          = IniXml.opcije.get("logoFile"         ,"N/A");
			logoX             = IniXml.opcije.get("logoX"            ,"N/A");
			logoY             = IniXml.opcije.get("logoY"            ,"N/A");
			logoposX          = IniXml.opcije.get("logoposX"         ,"N/A");
			logoposY          = IniXml.opcije.get("logoposY"         ,"N/A");
			logoposXr         = IniXml.opcije.get("logoposXr"        ,"N/A");
			logoposYr         = IniXml.opcije.get("logoposYr"        ,"N/A");
			logoOfset         = IniXml.opcije.get("logoOfset"        ,"N/A");
			fontpath          = IniXml.opcije.get("fontpath"         ,"N/A");



			// Parsed outside any try, so a non-numeric logoOfset ends main with a
			// NumberFormatException before the document is created.
			F_logoOfset = Float.parseFloat( logoOfset );
			try
			{
				// A4 page with left and right margins of 26 points and top and bottom margins of
				// 25 points.
				document = new Document(PageSize.A4 , 26, 26, 25, 25);
				writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	            // Attached before open, so the handler is in place when the first page starts.
	            writer.setPageEvent(events);

				document.addAuthor("Example Company d.o.o.");
				document.addCreator("Od.java ver. 1.00");
				
	            document.addSubject("Rek. odrađenih sati");
	            document.open();

	            // Report0 opens con, so the connection close below depends on Report0 having run.
	            Report0(args);

				document.close();

                try
                {
                    // con is still null if Report0 could not connect; the resulting exception is
                    // caught and printed here.
                    con.close();
                }
                catch (Exception sqle )
                { 
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

				String[] ppp = {sNameOfPdf};
				// Receives the finished PDF's path only after document.close has completed the
				// file.
				Fun.run(ppp);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

	}

	/**
	 * Reads args[7] to args[10], connects, draws the logo, runs the main query and writes the
	 * heading, rows, group subtotals and grand total. Any exception stops the report at that point
	 * and is only printed, so main still closes whatever was written.
	 */
	private void Report0(String[] args)
	{

		    try
				{
					w_poduzece  = args[0];
					w_nivo      = args[1];
					w_skladiste = args[2];
					w_trgovina  = args[3];
					w_godina    = args[4];
					w_status    = args[5];
					w_operater  = args[6];
					// An args[7] of 1 groups rows by owner org unit (t3.vlasnik), with a subtotal
					// and a new page per group. An args[8] of 1 sorts by worker code; any other
					// value sorts by surname.
					String woj  = args[7];
					String w_sort = args[8];
					String w_order_by1 = "";

					wbrobradod  = args[9];
					wbrobraddo  = args[10];					

					
					String w_order_by = "";
					
					if( ( w_sort.compareTo("1") ) == 0 )
						w_order_by1 = " t1.sifrad  ";	
					else
						w_order_by1 = " t1.prezime "  ;	
					

					po_zanima = true;
					// The owner must lead the ORDER BY so each group's rows arrive together; the
					// change test in the loop relies on that order.
					if ( (woj.compareTo("1") ) == 0 )
						w_order_by = " order by t3.vlasnik ," + w_order_by1;
										
					else
						w_order_by = " order by  " + w_order_by1;
						
					String strsql = "";
					
		            try
		            {
		                String databaseDriverName = dbDriver;
		                Class.forName(databaseDriverName).newInstance();
		                // A failed connection is only printed. con stays null, so prepareStatement
		                // below throws and the report stops.
		                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		            }
		            catch (Exception sqle )
		            { 
		                sqle.printStackTrace();
		                System.out.println(sqle.getMessage());
		            }
                    
		            // Cp1250 with embedding covers the Central European letters in the names and
		            // headings; each writer method creates this font again.
		            BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
		            Font cour08 = new Font(wtimes, 8, Font.NORMAL);
					PdfContentByte cb = writer.getDirectContent();
					// Defaults of a 100 by 50 logo box at position 400,790. Parsing stops at the
					// first bad value, so values parsed before it are kept and the rest stay at
					// these defaults.
					float a = 100;
					float b = 50;
					float x = 400;
					float y = 790;
					try
					{
						a = Float.parseFloat( logoX    );
						b = Float.parseFloat( logoY    );
						x = Float.parseFloat( logoposX );
						y = Float.parseFloat( logoposY );
				    
					}
					catch (Exception e ){ e.printStackTrace();	}

				    Image jpeg = Image.getInstance(logoFile);
			        jpeg.scaleToFit(a,b);
					// Drawn directly onto the first page's content at x,y (bottom-left corner) at
					// scaled size; later pages get no logo.
					cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),  x , y );  
		            
					// hours per worker summed by hour-type group (szpr) for the selected payroll range
					strsql =  " select t1.sifrad  ,                           "
						+ "        t1.prezime     ,                           "
						+ "        t1.ime         ,                           "
						+ "        t1.mjezad      ,                           "
						+ "        t3.vlasnik     ,                "
						+ "sum(case when t4.szpr = 1 then t2.brsat else 0 end ) as brsat1 , "
						+ " sum(case when t4.szpr = 2 then t2.brsat else 0 end ) as brsat2 , "
						+ "sum(case when t4.szpr = 30 then t2.brsat else 0 end ) as brsat3,"
						+ "sum(case when t4.szpr = 40 then t2.brsat else 0 end ) as brsat4, "
						+ "sum(case when t4.szpr = 10 then t2.brsat else 0 end ) as brsat5, "
						+ "sum(case when (t4.szpr = 3 or t4.szpr = 4) then t2.brsat else 0 end ) as brsat6 "
						 + " from tradniko t1 left join tradsat t2 on "
						+ "                                                               t1.poduzece  = t2.poduzece and "
						+ "                                      t1.sifrad   = t2.sifrad "
						+ "                      left join torgjed     t3 on  "
						+ "                                                              t1.poduzece  = t3.poduzece and "
						+ "                                      t1.mjezad    = t3.siforgj  and    "
						+ "                                         t3.nivoorg = 50 "
	          		  	+ "               left join tvrsat      t4 on   "
	                + "                                                               t1.poduzece  = t4.poduzece and "                                          
	                + "                                      t2.sifvrsat  = t4.sifvrsat  "       
	                    
						+ "        where t1.poduzece  = ? "
	                    + "       and t4.szpr in (1,2,3,4,10,30,40)"
						+ "       and t2.brobrad  between ? and ? "  
						+ " group by t1.sifrad  , t1.prezime ,  t1.ime  , t1.mjezad , t3.vlasnik" + w_order_by	;

					// The WHERE conditions on t2.brobrad and t4.szpr drop workers with no hour
					// rows in the range, despite the left joins. t3 is joined at org level 50
					// through the worker's mjezad to supply vlasnik. Parameter 1 is the company,
					// and the range bounds are bound as text.
					PreparedStatement    stmt   = con.prepareStatement(strsql);
					stmt.setString(1, w_poduzece);
					stmt.setString(2, wbrobradod);
					stmt.setString(3, wbrobraddo);
					ResultSet  rs =	 stmt.executeQuery();
					
					int    w_sifrad = 0;
					String w_prezime  = "";
					String w_ime = "";
					int   w_vlasnik = 0;
					
			        Cell          cell = null;
                    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			        
                    // Must come before PageHead, which prints the w_mjeobr and w_fondsat values
                    // loaded here.
                    Procitaj_Period();
                    PageHead(args);
										
		            Table         datatable = null;
					// Starts at 0, so a first group whose vlasnik is also 0 is not seen as a
					// change and gets no owner header.
					int old_vlasnik = 0;
					
					// Local flag, separate from the field PageHead uses; it stays true until the
					// first owner header is written.
					boolean prvi_prolaz = true;
					while (rs.next())
					{


						w_sifrad   = Fun.myGetInt   (rs,"sifrad");
						w_prezime  = Fun.myGetString(rs,"prezime");
						w_ime      = Fun.myGetString(rs,"ime");
						w_brsat1   = Fun.myGetDouble(rs,"brsat1");
						w_brsat2   = Fun.myGetDouble(rs,"brsat2");
						w_brsat3   = Fun.myGetDouble(rs,"brsat3");
						w_brsat4   = Fun.myGetDouble(rs,"brsat4");
						w_brsat5   = Fun.myGetDouble(rs,"brsat5");
						w_brsat6   = Fun.myGetDouble(rs,"brsat6");

						w_vlasnik  = Fun.myGetInt   (rs,"vlasnik");
					
					
			 			// Grouping applies only when args[7] is 1. Without it the counter is never
			 			// reset and every row adds to one running subtotal.
			 			if  ((woj.compareTo("1") ==   0) && w_vlasnik != old_vlasnik  )
				        {
				                if( prvi_prolaz )
						        {
						        	prvi_prolaz = false;
						        	ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
			                 		old_vlasnik   = w_vlasnik;
						        }
				                else
					    		{	
					    		    // Closes the previous group: its subtotal is printed before
					    		    // the page break, then the counter and subtotals are cleared
					    		    // for the new owner. The t_brsat grand totals keep running.
					    		    ispis_ukupno_1(w_nazorgj,args);
					    		    document.newPage(); 
					    		    PageHead(args);

						        	ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
			                 		old_vlasnik   = w_vlasnik;
			                 		brojac_vrsat = 0;
					    		    s_brsat1 = 0;
					    		    s_brsat2 = 0;
					    		    s_brsat3 = 0;
					    		    s_brsat4 = 0;
					    		    s_brsat5 = 0;
					    		    s_brsat6 = 0;
					    		}                 		                 
				        	
				        }
			 			
						// Sums are added before the row is printed, so the subtotal written when
						// the next group starts includes this row.
						brojac_vrsat++;

					    s_brsat1 += w_brsat1;
					    t_brsat1 += w_brsat1;
					    s_brsat2 += w_brsat2;
					    t_brsat2 += w_brsat2;
					    s_brsat3 += w_brsat3;
					    t_brsat3 += w_brsat3;
					    s_brsat4 += w_brsat4;
					    t_brsat4 += w_brsat4;
					    s_brsat5 += w_brsat5;
					    t_brsat5 += w_brsat5;
					    s_brsat6 += w_brsat6;
					    t_brsat6 += w_brsat6;
						// Each worker becomes a separate one-row table, so the fit test below can
						// move a single row to a new page.
						datatable = getTable(); // get a table with certain number of columns 
						datatable.setOffset(0);
                        
						cell = new Cell(new Phrase( brojac_vrsat  + "", cour08));
 						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
 						cell = new Cell(new Phrase( w_sifrad  + "", cour08));
 						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase( w_prezime.trim()+" "+w_ime.trim(), cour08));
 						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase( fiznos.format(w_brsat1)  + "", cour08));
 						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase( fiznos.format(w_brsat4)  + "", cour08));
 						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase( fiznos.format(w_brsat2)  + "", cour08));
 						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						// Total worked hours are regular plus redistributed plus holiday work,
						// e.g. brsat1 160, brsat4 12 and brsat2 8 give 180.00.
						cell = new Cell(new Phrase( fiznos.format(w_brsat1+w_brsat2+w_brsat4)  + "", cour08));
 						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase( fiznos.format(w_brsat5)  + "", cour08));
 						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase( fiznos.format(w_brsat6)  + "", cour08));
 						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase( fiznos.format(w_brsat3)  + "", cour08));
 						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						// Surplus or shortfall is redistributed minus used hours, e.g. brsat4 12
						// and brsat3 5 give 7.00; the value goes negative when more hours were
						// used.
						cell = new Cell(new Phrase( fiznos.format(w_brsat4-w_brsat3)  + "", cour08));
 						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
                        
						// If the row doesn't fit while leaving a 15-point margin, the page is
						// broken and the heading is repeated before the row.
						if (!writer.fitsPage(datatable,15 ))
						{
				            document.newPage(); 
				            PageHead(args);
						}
			            document.add(datatable);						

					}
			 		{			                 			                
		    		    ispis_ukupno_1(w_nazorgj,args);
		    		}

		    		// The grand total comes after the last subtotal and uses the t_brsat sums,
		    		// which are never cleared.
		    		ispis_ukupno(args);
					rs.close();
					stmt.close();

		    } catch (Exception e) {
				    e.printStackTrace();
				}
	 }

	/**
	 * Eleven columns matching the PageHead header row. The relative widths total 110, so the name
	 * column gets 30/110 of the table. The 105 percent width runs slightly past the margins. The
	 * header, rows, owner line and both total rows all use this layout, so their columns line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		        Table datatable = new Table(11);
				datatable.setPadding(0);
				datatable.setSpacing(2.5f);
		        float[] headerwidths = { 4, 4,30, 9, 9, 9, 9,9, 9, 9,9 };  
		        datatable.setWidths(headerwidths);  
		        datatable.setWidth(105F);
		        datatable.setAutoFillEmptyCells(true); 
		        datatable.setBorderWidth(0F);

				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		        datatable.setDefaultRowspan(1);

		        return datatable;
	}
	/**
	 * Six-column layout used by ispisi_zaglavlje_rmje for its hour-type line.
	 */
	private Table getTable1() throws BadElementException, DocumentException {
		        Table datatable = new Table(6);
				datatable.setPadding(0);
				datatable.setSpacing(2.5f);
				float[] headerwidths = { 16,24,11,11,19,19 };
		        datatable.setWidths(headerwidths);  
		        datatable.setWidth(105F);
				datatable.setAutoFillEmptyCells(true); 
				datatable.setBorderWidth(0F);  
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		        datatable.setDefaultRowspan(1);
		        return datatable;
	}
	
	/**
	 * Single-column title table offset by F_logoOfset from the content above. PageHead resets the
	 * offset to 0 on headings after the first one.
	 */
	private Table getTableNaslov () throws BadElementException, DocumentException {
		        Table datatable = new Table(1);
				datatable.setPadding(1f);  
				datatable.setSpacing(0f);  
				datatable.setOffset(F_logoOfset);
				float[] headerwidths = { 100 };
		        datatable.setWidths(headerwidths);  
				datatable.setWidth(100F);
		        datatable.setAutoFillEmptyCells(true); 
		        datatable.setBorderWidth(0F);  
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		        datatable.setDefaultRowspan(1);
		        return datatable;
	}

	/**
	 * Writes the title, a subtitle with the period and hour fund plus the sort order, and the
	 * eleven-column header row. It relies on Procitaj_Period having filled w_mjeobr and w_fondsat,
	 * and on args[8] being present.
	 */
	private void PageHead(String[] args)
	{
		try 
		{
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour08b = new Font(wtimes, 8, Font.BOLD);     
            Font cour08 = new Font(wtimes, 8, Font.NORMAL);     
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);     
            Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);     
            Cell          cellz = null;
            Cell          cellnaslov = null;
            Table         zagtable1 = null;
            Table        tablenaslov = getTableNaslov(); // get a table with certain number of columns 
            
				// only the first page title keeps the logo offset; later ones are at the page's top (offset 0)
				if( prvi_prolaz || wskok.equals("1") )
				{
					prvi_prolaz = false;
				}
				else
				{
					tablenaslov.setOffset(0);
				}
            
					cellnaslov = new Cell(new Phrase("Rekapitulacija odrađenih sati" , cour_naslov_b));

	            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		        tablenaslov.addCell(cellnaslov); 
	            document.add(tablenaslov);
	
	            tablenaslov = getTableNaslov(); 
				// w_mjeobr and w_fondsat show as 0 if Procitaj_Period found no matching run.
				cellnaslov = new  Cell(new Phrase( "Fond sati za  "+w_mjeobr+" mjesec : "+w_fondsat, cour10));
	            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov); 
		        
				String w_sort = args[8];
		
				if( ( w_sort.compareTo("1") ) == 0 )
					cellnaslov = new  Cell(new Phrase("Po šifri radnika ", cour08));
				else
					cellnaslov = new  Cell(new Phrase("Po prezimenu radnika ", cour08));
				
	            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov); 		
				// The negative offset pulls the subtitle up toward the title.
				tablenaslov.setOffset(-8);
	            
	            document.add(tablenaslov);
	    
	
			// Header cells follow the row's column order: brsat1, brsat4, brsat2, their sum,
			// brsat5, brsat6, brsat3, and brsat4 minus brsat3.
			zagtable1 = getTable();
	        zagtable1.setOffset(5); 
	        
			cellz = new  Cell(new Phrase("Red." , cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            // The top and bottom borders give a ruled header row.
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new  Cell(new Phrase("Šifra" , cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new  Cell(new Phrase("Prezime i ime ", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new  Cell(new Phrase( "Redovni sati", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new  Cell(new Phrase( "Preraspod.", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new  Cell(new Phrase( "Rad na dane \ndržav. praz.", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new  Cell(new Phrase( "Ukupno  \nodrađeni sati", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new  Cell(new Phrase( "Godišnji\nodmor", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new  Cell(new Phrase("Bolovanja", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);	
			cellz = new  Cell(new Phrase("Iskorišteni\n sati", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);
			cellz = new  Cell(new Phrase("Višak\n manjak sati", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes one line with the owner's code and name, the name coming from citaj_vlasnika. The
	 * cell spans 6 columns, and auto-fill pads the other 5.
	 */
	private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args)
	{
		try 
		{
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);     
			Table        zagtable1 = getTable(); // get a table with certain number of columns 
	        zagtable1.setOffset(5);
            Cell          cellz = null;
            
                cellz = new  Cell(new Phrase("Za organizacionu jedinicu : " + w_vlasnik + " " +citaj_vlasnika(w_vlasnik) , cour10));
   				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                cellz.setColspan(6);
                zagtable1.addCell(cellz);
    	        // Uses the same fit test as the rows, so an owner line near the bottom moves to a
    	        // new page under a repeated heading.
    	        if (!writer.fitsPage(zagtable1,15 ))
	            {
	                    document.newPage();
	                    PageHead(args);
	            }
	                
                document.add(zagtable1);
	            
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a section for one hour type. Every call after the first breaks the page and repeats
	 * PageHead, then writes a bottom-ruled six-column line holding the label, the given name and
	 * an empty cell spanning the rest.
	 */
	private void ispisi_zaglavlje_rmje(String w_nazsat, String[] args )
	{
		try 
		{
			if( prvi_prolaz2 )
                prvi_prolaz2 = false;
			else
			{	
                document.newPage();
                    PageHead(args);
			}	
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour08 = new Font(wtimes, 8, Font.NORMAL);     
			Table        zagtable2 = getTable1(); // get a table with certain number of columns 
	         zagtable2.setOffset(0);
            Cell          celz2 = null;
            
            
			celz2 = new  Cell(new Phrase("Za vrstu sati : " , cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new  Cell(new Phrase( w_nazsat.trim(), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new  Cell(new Phrase( "", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
            celz2.setBorder(Rectangle.BOTTOM);
            celz2.setColspan(4);
            zagtable2.addCell(celz2);
	            
            if (!writer.fitsPage(zagtable2,15 ))
            {
                    document.newPage();
                    PageHead(args);
			}
        	document.add(zagtable2);
	            
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Writes the current group's subtotal from the s_brsat fields, using the same column formulas
	 * as a worker row. The label cell spans the first three columns so the numbers line up with
	 * columns 4 to 11.
	 */
	private void ispis_ukupno_1(String w_nazorgj, String[] args)
	{
		try 
		{
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
		    // Two decimals with grouping, e.g. 1234.5 prints as 1,234.50 where the locale groups
		    // with a comma.
		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            Font cour08 = new Font(wtimes, 8, Font.NORMAL);     
			Table        zagtable2 = getTable(); // get a table with certain number of columns 
	         zagtable2.setOffset(0);
         Cell          celz2 = null;

				celz2 = new  Cell(new Phrase("UKUPNO ZA RADNU JEDINICU " +  w_nazorgj + " : "   , cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				celz2.setColspan(3);
				zagtable2.addCell(celz2);
				celz2 = new  Cell(new Phrase(fiznos.format(s_brsat1), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable2.addCell(celz2);
				celz2 = new  Cell(new Phrase(fiznos.format(s_brsat4), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable2.addCell(celz2);
				celz2 = new  Cell(new Phrase(fiznos.format(s_brsat2), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable2.addCell(celz2);
				celz2 = new  Cell(new Phrase(fiznos.format(s_brsat1+  s_brsat4+s_brsat2), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable2.addCell(celz2);
				celz2 = new  Cell(new Phrase(fiznos.format(s_brsat5), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable2.addCell(celz2);
				celz2 = new  Cell(new Phrase(fiznos.format(s_brsat6), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable2.addCell(celz2);
				celz2 = new  Cell(new Phrase(fiznos.format(s_brsat3), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable2.addCell(celz2);
				celz2 = new  Cell(new Phrase(fiznos.format(s_brsat4-s_brsat3), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable2.addCell(celz2);
             
        	if (!writer.fitsPage(zagtable2,15 ))
	            {
	                    document.newPage();
	                    PageHead(args);
	            }
	            document.add(zagtable2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the grand total from the t_brsat fields, which accumulate over every row. The layout
	 * matches the subtotal row.
	 */
	private void ispis_ukupno(String[] args)
	{
		try 
		{
			BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
		    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            Font cour08 = new Font(wtimes, 8, Font.NORMAL);     
			Table        zagtable2 = getTable(); // get a table with certain number of columns 
            zagtable2.setOffset(0);
            Cell          celz2 = null;

				celz2 = new  Cell(new Phrase("SVEUKUPNO : " , cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				celz2.setColspan(3);
				zagtable2.addCell(celz2);
				celz2 = new  Cell(new Phrase(fiznos.format(t_brsat1), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable2.addCell(celz2);
				celz2 = new  Cell(new Phrase(fiznos.format(t_brsat4), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable2.addCell(celz2);
				celz2 = new  Cell(new Phrase(fiznos.format(t_brsat2), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable2.addCell(celz2);
				celz2 = new  Cell(new Phrase(fiznos.format(t_brsat1+ t_brsat4+ t_brsat2), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable2.addCell(celz2);
				celz2 = new  Cell(new Phrase(fiznos.format(t_brsat5), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable2.addCell(celz2);
				celz2 = new  Cell(new Phrase(fiznos.format(t_brsat6), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable2.addCell(celz2);
				celz2 = new  Cell(new Phrase(fiznos.format(t_brsat3), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable2.addCell(celz2);
				celz2 = new  Cell(new Phrase(fiznos.format(t_brsat4-t_brsat3), cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				celz2.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable2.addCell(celz2);
	             
            if (!writer.fitsPage(zagtable2,15 ))
            {
                    document.newPage();
                    PageHead(args);
			} 
            document.add(zagtable2);
	            
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
		
		
		/**
		 * Looks up the name of the level-40 org unit whose code is the vlasnik taken from the
		 * level-50 join. Returns an empty string if nothing matches or the query fails.
		 */
		private String citaj_vlasnika(int w_vlasnik)
		{
			String w_nazorgj = "";
		  
		        try
		        {
		
		
		            String sql = "select nazorgj  from torgjed  where poduzece = ? "
		            + " and   nivoorg = 40 "
		            + " and   siforgj = ? "
		            ;


		            PreparedStatement    stmt_read = con.prepareStatement(sql);
		            stmt_read.setString(1, w_poduzece.trim());
		            stmt_read.setInt(2, w_vlasnik);

		            ResultSet rs = stmt_read.executeQuery();
				

		
					if (rs.next())
					{
						w_nazorgj = Fun.myGetString(rs,1);
					}
					rs.close();
		            stmt_read.close();
		
		        } catch (Exception sqle ){ sqle.printStackTrace();  System.out.println(sqle.getMessage());}

				return w_nazorgj;
		}

		/**
		 * Loads the payroll run chosen by the lower range bound: month, year, name, hour fund and
		 * the calendar year of datobr. If no row matches, the fields keep their earlier values,
		 * which are 0 and empty at start.
		 */
		private void Procitaj_Period( )
		{
	
		  
		        try
		        {
		
		
		            String sql = " select  mjeobr ,          godobr ,          nazobr ,          fondsat,  extract(year from datobr) as godina1  from  tparmobr  where poduzece = ? "
		            + "  and brobrad = ? "  
		            ;
		            PreparedStatement    stmt_read = con.prepareStatement(sql);
		            stmt_read.setString(1, w_poduzece);
		            stmt_read.setString(2, wbrobradod);

					ResultSet rs = stmt_read.executeQuery();
				
					if (rs.next())
					{
												
						w_mjeobr     = Fun.myGetInt(rs,"mjeobr");
						w_godobr     = Fun.myGetInt(rs,"godobr");
						w_fondsat    = Fun.myGetInt(rs,"fondsat");
						w_godobr1    = Fun.myGetInt(rs,"godina1");
						w_nazobr     = Fun.myGetString(rs,"nazobr");
							
					}
					rs.close();
		            stmt_read.close();
		
		        } catch (Exception sqle ){ sqle.printStackTrace();  System.out.println(sqle.getMessage());}
		
		}
		/**
		 * Returns the name of hour type wvrsat for the company, or an empty string if nothing
		 * matches or the query fails.
		 */
		private String citaj_naz_sat(String wvrsat)
		{
			String w_nazsat = "";
		  
		        try
		        {
		
		
		            String sql = "select nazsat  from tvrsat  where poduzece = ? "
		            + " and   sifvrsat = ? "
		            ;


		            PreparedStatement    stmt_read = con.prepareStatement(sql);
		            stmt_read.setString(1, w_poduzece.trim());
		            stmt_read.setString(2, wvrsat);

		            ResultSet rs = stmt_read.executeQuery();
				

		
					if (rs.next())
					{
						w_nazsat = Fun.myGetString(rs,1);
					}
					rs.close();
		            stmt_read.close();
		
		        } catch (Exception sqle ){ sqle.printStackTrace();  System.out.println(sqle.getMessage());}

				return w_nazsat;
		}
	}
