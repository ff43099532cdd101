/*
 * Builds one PDF holding an annual-leave decision per employee of one company, one page each, then
 * hands the file path to Fun.run. The entry method reads settings from IniXml, makes a unique temp
 * file in the PDF folder and opens a JDBC connection into the shared field con. It must call
 * CitajPoduzece before CitajPartnera, because the first sets w_sifpart and the second queries by
 * it. Report0 then walks the employee query and writes each page's text and tables, and PageHead
 * draws the logo. The static document and writer fields are how Report0 and PageHead reach the
 * open PDF.
 */
package hr.obradex.od.od50p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 
 * ODLUKA O GODIŠNJEM ODMORU
 */

public class Od50p32_1 {

	/**
	 * Static and set once per run by main; PageHead takes the writer's direct content from here,
	 * so it only works after main has opened the document.
	 */
	static Document document=null;
	static PdfWriter writer;
    
    //ini file parameters 
	public String databaseDirectory = ""; 
	/**
	 * Starts as the folder plus naziv_liste plus ".pdf", and is then replaced by the real path of
	 * the temp file when that file can be made.
	 */
	public String sNameOfPdf = ""; 
	public String acrobatpath = ""; 
	public String pdfDirectory = ""; 
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * The five logo fields stay text until PageHead parses them as floats; if the key is absent
	 * each holds "N/A".
	 */
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public float  F_logoOfset = 0;

    /**
     * Shared by CitajPoduzece, CitajPartnera and Report0; it stays null if the driver load or the
     * connect step fails, and every later query then throws.
     */
    public Connection con ; 

    //pdf
    public String naziv_liste = "Godisnji_odmori_";
        
    //parameters
    public String w_poduzece = "0";
    /**
     * Positional arguments: indexes 0 to 6 go into these fields, and Report0 also reads 7 to 10.
     * The array must hold at least 11 entries, or Report0 fails on the index and no pages are
     * written.
     */
    public String w_nivo = "0";
    public String w_skladiste = "0"; 
    public String w_trgovina = "0"; 
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    String wskok = "0"; 
	int w_rebr = 0;
	int w_danago = 0;  
   
    
    /**
     * These w_polje fields and w_datumdo hold no values in the code shown; Report0 reads the
     * cut-off date into a local of the same name.
     */
    String w_polje1 = "";
    String w_polje2 = "";
    String w_polje3 = "";
    String w_polje4 = "";
    String w_polje5 = "";
    String w_datumdo = "";


    /**
     * Filled by CitajPoduzece and then used as the key for the partner read in CitajPartnera.
     */
    long w_sifpart = 0;
    String w_nazpart1 = "";
    String w_nazpart2 = "";
    String w_ulpart = "";
    int w_sifmje = 0;
    String w_mjepart = "";
    String w_pdvbroj = "";
    
    /**
     * Runs the whole report in a fixed order: settings, output file, connection, company and
     * partner reads, PDF open, pages, close, preview. A failure in the settings, file or
     * connection steps is only printed, and the later steps still run.
     */
    public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

        	try	{
    			// config file initialisation
    			IniXml.IniXml();    
    		} catch (Exception ep ) 
    		{
	            ep.printStackTrace();
	    		}

    		// IniXml.opcije returns "N/A" for any missing key, so a bad setting shows up later as
    		// a failed path, driver or URL, not here.
    		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A" );             
    		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A" );             
    		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A" );             
    		dbDriver = IniXml.opcije.get("dbDriver", "N/A" );               
    		dbUrl    = IniXml.opcije.get("dbUrl", "N/A" );                  
    		dbUser   = IniXml.opcije.get("dbUser", "N/A" );                
    		dbPassword   = IniXml.opcije.get("dbPassword", "N/A" );        

    		
    		//Prepare folder and filename
    		sNameOfPdf = pdfDirectory + naziv_liste +    ".pdf" ;
    		File pdffile3 = new File(pdfDirectory);
    		File pdffile1 = new File(naziv_liste);

    		// createTempFile adds a unique part to the name, so runs that share the folder never
    		// overwrite each other. The file exists, empty, from this point, even if the report
    		// later fails.
    		try {
    			pdffile1 = File.createTempFile(naziv_liste , ".pdf",pdffile3);
    			sNameOfPdf = pdffile1.getCanonicalPath();	
    		} catch (Exception sqle ) 
    			{
    		        sqle.printStackTrace();
    					System.out.println( sqle.getMessage( ) );
    				}
    			
    		// database drivers
            try {
                // Loading the driver class by the name given in the settings lets the database
                // change without code changes; newInstance just forces the driver to register with
                // DriverManager.
                String databaseDriverName=dbDriver;
                 Class.forName(databaseDriverName).newInstance();

                 //connects to the named data source
                 con = DriverManager.getConnection( dbUrl,dbUser,dbPassword);

            } catch (Exception sqle ) {
    	        sqle.printStackTrace();
    				System.out.println( sqle.getMessage( ) );
    			}

            logoFile = IniXml.opcije.get("logoFile", "N/A" );             
            logoX    = IniXml.opcije.get("logoX", "N/A" );             
            logoY    = IniXml.opcije.get("logoY", "N/A" );             
            
            logoposX    = IniXml.opcije.get("logoposX", "N/A" );             
            logoposY    = IniXml.opcije.get("logoposY", "N/A" );             
            logoposXr   = IniXml.opcije.get("logoposXr", "N/A" );             
            logoposYr   = IniXml.opcije.get("logoposYr", "N/A" );             
            logoOfset   = IniXml.opcije.get("logoOfset", "N/A" );             
            fontpath   = IniXml.opcije.get("fontpath", "N/A" );             
    		
    		// Everything from the company read to the preview sits in one try. A BMException from
    		// CitajPoduzece or CitajPartnera skips the whole PDF, so the temp file stays empty and
    		// is never opened.
    		try {
	            //procitaj parametre
	            CitajPoduzece();
	            CitajPartnera();
	            //crate pdf file and assign to objects
	            document = new Document(PageSize.A4, 26f,26f,25f,25f);
	            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	    		// Sets the page-event object before document.open, so it also takes part in the
	    		// first page.
	    		Fun.MyPageEventsA4rotate events= new Fun.MyPageEventsA4rotate();
	    		writer.setPageEvent(events);	            document.addAuthor("Example Soft d.o.o.");
	            document.addCreator("Od.java ver. 1.00");
	            document.addSubject("Godišnji odmori");
	            //open document
				document.open();
	            //real document processing 
	            Report0(args);	              
	            //close document
	            document.close();
	            
	    			// The connection is closed only after the document is closed, because Report0
	    			// reads rows while it writes pages.
	    			try {
	    				//close connection
	    		        con.close( );
	    			} catch (Exception sqle ) 
	    				{
	    			        sqle.printStackTrace();
	    						System.out.println( sqle.getMessage( ) );
	    					}
	    			//open preview with pdf
	    			String [] ppp={sNameOfPdf};
	    		    // Runs only after document.close has flushed the file, so Fun.run gets a
	    		    // complete PDF.
	    		    Fun.run(ppp);
    		    	

    		}
    		catch (Exception e) {
    			    // Any failure here, such as a missing partner or an unwritable file, is only
    			    // printed; the method returns normally either way.
    			    e.printStackTrace();
    		    }
    }

    
    /**
     * 
     *  Report processing 
     * 
     */
    private void Report0(String[] args) {
    	
    	// Reads the same positional arguments again, plus index 7 (group by owner), 8 (status
    	// filter), 9 (sort key) and 10 (cut-off date as dd.MM.yyyy).
    	try {
    		w_poduzece = args[0];
    		w_nivo = args[1];
    		w_skladiste = args[2]; 
    		w_trgovina = args[3]; 
    		w_godina = args[4];
    		w_status = args[5];
    		w_operater = args[6];
    		String woj = args[7];
    		String w_filter =  args[8];
    		String w_sort      =  args[9];


    		String w_order_by1 = "";
    		String w_order_by = "";
    		// The order is chosen by flags. With sort "1" and owner flag "1" the clause is " order
    		// by t4.vlasnik , t1.sifrad ", which groups employees by owner and then by number; any
    		// other sort value orders by surname.
    		if (w_sort.compareTo("1") == 0 )  {
    			w_order_by1 = " t1.sifrad  ";
    		} else {
    			w_order_by1 = " t1.prezime ";
    		}
    		if (woj.compareTo("1") == 0 )  {
    			w_order_by =" order by t4.vlasnik ," + w_order_by1;
    		} else {
    			w_order_by =" order by  " + w_order_by1;
    		}

    		// With filter "2", rows whose statusr is 0 are left out; any other value adds only a
    		// blank and keeps every status.
    		if (w_filter.compareTo("2") == 0) {
    			w_filter = " and t1.statusr <> 0 ";    		  
    		} else {
    			w_filter = " ";    		  
    		}
    		// get filter .............................


    		String strsql = "";

    		// The same text is printed later as the place-and-date line, and the parsed form is
    		// the end point for the service-time count.
    		String  w_datumdo = args[10];
    		Date 	w_datumdo_k = null; 

    		String w_prezime = "";
    		String w_ime = "";
    		String w_nazram = "";

    		// This local hides the field of the same name; each row overwrites it.
    		int w_danago = 0;
    		Date w_datpr = null;
    		Date w_datkraj = null;
    		int w_stgg = 0, w_stmm =0 , w_stdd=0;
    		int w_stgg_r = 0, w_stmm_r =0 , w_stdd_r=0;
    		int w_stgg_u = 0, w_stmm_u =0 , w_stdd_u=0;

    		// One DateDiff is reused across rows. Zero-service cases replace it with a new one
    		// instead of recalculating it.
    		DateDiff staz = new  DateDiff();
    		
            String stdateFormat = "dd.MM.yyyy" ;
            SimpleDateFormat df = 
                new SimpleDateFormat( stdateFormat );

            // If the cut-off text does not parse, the error is swallowed and w_datumdo_k stays
            // null for every row.
            try {
            	w_datumdo_k = df.parse(w_datumdo);             	
            } catch (Exception e) {
            	
            }
            
    		//get font
            BaseFont  wtimes = BaseFont.createFont("resources/fonts/times.ttf" , "Cp1250",true);
            BaseFont  wtimesb = BaseFont.createFont("resources/fonts/timesbd.ttf", "Cp1250",true);
            BaseFont  wtimesi = BaseFont.createFont("resources/fonts/timesi.ttf", "Cp1250",true);
            

            // Despite the names, every font here is Times: regular for body text, bold for
            // headings, italic for the table of days and the delivery list.
            Font cour10 = new Font(wtimes,    11, Font.NORMAL );
            Font cour10b = new Font(wtimesb,  13, Font.BOLD );
            Font cour10i = new Font(wtimesi,  13, Font.BOLDITALIC  );
            Font cour12 = new Font(wtimesi,   11, Font.NORMAL  );
            Font cour9i = new Font(wtimesi,   10, Font.ITALIC  );

    		// get data  ............................................
            strsql="select t1.sifrad       ,"
            		+ "        t1.prezime     ,"
            		+ "        t1.ime        ,"
            		+ "        t1.oib        ,"
            		+ "        t1.sifram     ,"
            		+ "        t1.danago     ,"
            		+ "        t1.datpr         ,"
            		+ "        t1.datkraj      ,"
                    + "       to_char(t1.datpr  ,'dd-MM-yyyy') as datpr_s,"
                    + "       to_char(t1.datkraj  ,'dd-MM-yyyy') as datkraj_s,"
					+ "       t1.stgg         ,"
            		+ "        t1.stmm         ,"
            		+ "        t1.stdd         ,"
            		+ "        t2.nazram      ,"
            		+ "        t4.vlasnik   "
            		+ "  from tradniko t1 left join tradmje t2 on "
            		+ "                                                                 t1.poduzece  = t2.poduzece and "
            		+ "                                     t1.sifram   = t2.sifram "
            		+ "								    left join torgjed     t4 on       "
            		+ "                                                                 t1.poduzece  = t4.poduzece and "
            		+ "                                      t1.mjezad    = t4.siforgj  "
            		+ "      where t1.poduzece  = ?"
            		+ "        and t4.nivoorg = 50 "
            		+ w_filter
            		+ w_order_by;
    		// open cursor
    		PreparedStatement  stmt = con.prepareStatement(strsql);
    		// The company code is trimmed and parsed as a long, so a non-numeric argument throws
    		// and ends the report before any page.
    		stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
    		ResultSet rs = stmt.executeQuery();
    		Cell cell = null;
    		Table datatable = null;

    		// Each employee row gives one new page: service time is worked out first, then five
    		// tables are added in order.
    		while (rs.next() ) 
    		{
    			w_prezime = Fun.myGetString(rs,"prezime");
    			w_ime = Fun.myGetString(rs,"ime");
    			w_danago = Fun.myGetInt(rs,"danago");
    			w_datpr = Fun.myGetDate(rs,"datpr");
    			w_datkraj = Fun.myGetDate(rs,"datkraj");
    			w_stgg = Fun.myGetInt(rs,"stgg");
    			w_stmm = Fun.myGetInt(rs,"stmm");
    			w_stdd = Fun.myGetInt(rs,"stdd");
    			w_nazram = Fun.myGetString(rs,"nazram");
    			
    			// Service time for this job runs from the start date to whichever comes first, the
    			// end of employment or the cut-off date. It is zero when an open job starts on or
    			// after the cut-off, or when the end date is before the start.
    			if(w_datkraj == null) {
    				if ( Fun.dateCompare(w_datpr, w_datumdo_k) < 0 ) {
    					//od - do date
    					staz.recalc(w_datpr,w_datumdo_k);
    				} else {
    					// datum izvan perioda pa je rispl.staža jednak 0
    					staz = new  DateDiff();
    				}
    			} else {
    				// zaključen radni odnos
    				if( Fun.dateCompare(w_datkraj, w_datpr) < 0 ) {
    					// datum izvan perioda pa je rispl.staža jednak 0
    					staz = new  DateDiff();
    				} else {
    						// For example, a job ending before the cut-off counts to its end date,
    						// while a job ending after it, or on it, counts only to the cut-off.
    						if ( Fun.dateCompare(w_datkraj, w_datumdo_k) < 0 ) {
    							// zadnji datum iz perioda radnog odnosa
    							staz.recalc(w_datpr,w_datkraj);
    						} else {
    								//sada ali ne prelazi dan izracuna
    								staz.recalc(w_datpr,w_datumdo_k);
    						}
    				}
    			}
    				
    				
    			w_stdd_r = staz.getDays();
    			w_stmm_r = staz.getMonths();
    			w_stgg_r = staz.getYears();
    					
    					
    			// load days etc
    			w_stdd_u = w_stdd + w_stdd_r ;
    			// Earlier service from the row is added to the new count with simple carries. For
    			// example, 20 + 15 days gives 35, which is over 31, so it becomes 4 days and one
    			// month is carried. Months then go over 11 into a year the same way.
    			if (w_stdd_u > 31) {
    				w_stdd_u = w_stdd_u - 31;
    				w_stmm_u++;
    			}
    			w_stmm_u = w_stmm_u + w_stmm + w_stmm_r;
    			if (w_stmm_u > 11) {
    				w_stmm_u = w_stmm_u - 12;
    				w_stgg_u++;
    			}
    			// Only the year total, earlier plus current plus carried, appears on the page; the
    			// day and month totals serve only for the carries.
    			w_stgg_u = w_stgg_u + w_stgg + w_stgg_r;


				// Counts the employees written in this run.
				w_rebr++;

    				
    			// The page break comes before the logo is drawn, so PageHead always draws on the
    			// new employee's page.
    			document.newPage();
    			PageHead(args); 
    			
    			// Each fresh table fixes its own column layout, and setOffset sets the space above
    			// it on the page.
    			datatable = Od50p32_1.getTable();
    			datatable.setOffset(40);

                cell=new Cell(new Phrase("Na temelju odredbi članaka 55.-64. Zakona o radu (NN broj 149/09, 61/11, 82/12 i 73/13), članka 40. Kolektivnog ugovora, te  članka 33. Društvenog ugovora TVRTKA PRIMJER d.o.o. (potpuni tekst) od dana 22. svibnja 2012. godine, direktor, Ivan Primjerić, dipl.ing. donosi", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("\nODLUKU\no godišnjem odmoru", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);
                
                // Name, job title and days of leave come from the current row; trim drops padding
                // from fixed-width text columns, and the year is the argument as given.
                cell=new Cell(new Phrase("\n1. Radnik-ca " + w_prezime.trim() + " " + w_ime.trim() + " zaposlen-a u TVRTKA PRIMJER d.o.o. na radnom mjestu " + w_nazram.trim()  
                + " ostvario-la je za " + w_godina +  " pravo na plaćeni godišnji odmor u trajanju od " + w_danago + " radnih dana.", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                datatable.addCell(cell);
                
                cell=new Cell(new Phrase("\n2. Za vrijeme korištenja godišnjeg odmora radnik-ca ima pravo na naknadu plaće u visini koja bi mu-joj bila isplaćena da je to vrijeme proveo-la na radu. ", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                datatable.addCell(cell);
    			
                cell=new Cell(new Phrase("Obrazloženje", cour10i));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);
               
                cell=new Cell(new Phrase("Članak 55. stavak 1. Zakona o radu propisuje da radnik-ca za svaku kalendarsku godinu ima pravo na plaćeni godišnji odmor u trajanju od najmanje četiri tjedna.", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                datatable.addCell(cell);
                
                cell=new Cell(new Phrase("Na temelju članka 55. st. 1 Zakona o radu i članka 40. Kolektivnog ugovora TVRTKA PRIMJER d.o.o."
                + "radnik-ca " + w_prezime.trim() + " " + w_ime.trim() + " zaposlen-a u TVRTKA PRIMJER d.o.o. na radnom mjestu "+ w_nazram.trim() 
                + " za " + w_godina + ". godinu ostvario-la je pravo na plaćeni godišnji odmor kako slijedi : ", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                datatable.addCell(cell);
                
                //end table
    			document.add(datatable);
    				
    			// A three-column grid filled row by row: label, days field, unit. So each group of
    			// three addCell calls makes one line, six lines in all.
    			datatable = Od50p32_1.getTableDani();
    			datatable.setOffset(0);
                cell=new Cell(new Phrase("- polazna osnova iznosi", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
    				
                // Only the base line gets a value, and only when the row's days of leave are at
                // least 20. Every other day field is a blank line to be filled in by hand.
                if (w_danago >= 20  ) {
                    cell=new Cell(new Phrase("_____20_____", cour12));
                } else {
                    cell=new Cell(new Phrase("____________", cour12));
                }
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("radnih dana", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("- s osnova složenosti poslova", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
                
                cell=new Cell(new Phrase("____________", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("radnih dana", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);

                // The year total w_stgg_u is shown here as part of the label; the days for it stay
                // blank.
                cell=new Cell(new Phrase("- s osnova dužine radnog staža od " 
                + w_stgg_u + "  godina", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
                
                cell=new Cell(new Phrase("____________", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("radnih dana", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("- s osnova umanjene radne sposobnosti", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("____________", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("radnih dana", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("- s osnova obiteljskog stanja - broj djece", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("____________", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("radnih dana", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("- s osnova ratnog invaliditeta", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("____________", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("radnih dana", cour12));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
                
                //end table
    			document.add(datatable);

    			// A one-column table with the legal reasoning, added right after the days table.
    			datatable = Od50p32_1.getTable();
    			datatable.setOffset(0);
                cell=new Cell(new Phrase("Članak 62. Zakona o radu propisuje:\n"
                + "Radnik-ca ima pravo godišnji odmor koristiti u dva dijela, osim ako se s poslodavcem drukčije ne dogovori.\n"
                + "Ako radnik-ca koristi godišnji odmor u dijelovima, mora tijekom kalendarske godine za koju ostvaruje pravo na godišnji odmor, iskoristiti najmanje dva tjedna u neprekidnom trajanju, pod uvjetom da je ostvario pravo na godišnji odmor u trajanju dužem od dva tjedna.\n"
                + "Neiskorišteni dio godišnjeg odmora radnik-ca može prenijeti i iskoristiti najkasnije do 30. lipnja iduće godine.\n"
                + "Slijedom navedenog, valjalo je odlučiti kao u izreci ove Odluke", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                datatable.addCell(cell);
                
                //end table
    			document.add(datatable);

    			// Two columns at 70/30 take eight cells as four rows. The left cell of each row is
    			// empty, so the title, name, a blank and the signature line stack in the right
    			// column.
    			datatable = Od50p32_1.getTablePotpis();
    			datatable.setOffset(0);
                cell=new Cell(new Phrase("", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("Direktor", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);
                
                cell=new Cell(new Phrase("Ivan Primjerić, dipl.ing.", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("____________________", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                //end table
    			document.add(datatable);

    			// The negative offset moves this table up toward the signature block.
    			datatable = Od50p32_1.getTable();
    			datatable.setOffset(-20);
                cell=new Cell(new Phrase("Primjerovac, " + w_datumdo, cour10));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
                
                cell=new Cell(new Phrase("UPUTA O PRAVNOM LIJEKU", cour10b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
                
                cell=new Cell(new Phrase("Ako radnik-ca smatra da je ovom Odlukom povrijeđeno neko njegovo pravo, može u roku od 15 (petnaest) dana od dana primitka iste od TVRTKA PRIMJER d.o.o. zahtijevati ostvarenje tog prava.", cour10));
                cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("\nDostavlja se: ", cour9i));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("1. Radniku-ci", cour9i));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("2. Službi za obračun plaće - ovdje", cour9i));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);

                cell=new Cell(new Phrase("3. Osobni dosje radnika-ce - ovdje", cour9i));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
    			
                //end table
    			document.add(datatable);

				// The totals are declared outside the loop and the carry steps add to them, so
				// they must go back to zero before the next employee.
				w_stgg_u = 0;
				w_stmm_u = 0;
				w_stdd_u = 0;

    		}
    		// out of cursor
    		rs.close(); 
    		// Closed only on the success path; if a row fails, the catch below prints the error
    		// and the cursor stays open until the connection closes.
    		stmt.close(); 
    	}	catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    

    /**
     * 
     * Table intialisation  	******************************************************
     * 
     */
    
    private static Table getTable() throws BadElementException, DocumentException {
        // One full-width column for running text; width 105 is a percentage of the space between
        // margins, so the table runs a little wider than the text area.
        Table datatable = new Table(1);
        float[] headerwidths = {100};		 
        datatable.setWidths(headerwidths);
        datatable.setWidth(105);
        // Borders are off for the table and as the default for cells, so the tables lay out text
        // without drawing a grid.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Column shares of 40/20/40 give a wide label, a narrow centered field for the days and a wide
     * unit column.
     */
    private static Table getTableDani() throws BadElementException, DocumentException {
        Table datatable = new Table(3);
        float[] headerwidths = {40, 20, 40};		 
        datatable.setWidths(headerwidths);
        datatable.setWidth(105);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    /**
     * The 70/30 split puts the signature column to the right of the page.
     */
    private static Table getTablePotpis() throws BadElementException, DocumentException {
        Table datatable = new Table(2);
        float[] headerwidths = {70, 30};		 
        datatable.setWidths(headerwidths);
        datatable.setWidth(105);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }


    /**
	*   Page head  ******************************************************
    */
    private void PageHead(String[] args) {
    	 
    	try {
        PdfContentByte cb = writer.getDirectContent();

        // Defaults are a 100 by 50 box placed at 400, 790. Values are parsed in order, so a bad
        // logoX keeps all four defaults, while a bad logoposX keeps parsed sizes but the default
        // position.
        float a = 100;
        float b = 50;
        float x = 400;
        float y = 790;
        
        try {
        	a = Float.parseFloat(logoX); 
        	b = Float.parseFloat(logoY); 
        	x = Float.parseFloat(logoposX); 
        	y = Float.parseFloat(logoposY);         	
        } catch(Exception e) {
        	e.printStackTrace();
        }
        
        // A missing or unreadable logo file throws here. The outer catch only prints it, so the
        // page is still produced without the logo.
        Image jpeg = Image.getInstance(logoFile);
        // Scales the image to fit inside the a by b box while keeping its aspect ratio. For
        // example, a 400 by 100 image fits a 100 by 50 box as 100 by 25.
        jpeg.scaleToFit(a, b);
        // The matrix holds the scaled width and height with no rotation, and x, y place the
        // image's lower-left corner. It is drawn straight onto the page content, outside the flow
        // of tables.
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, 
                jpeg.scaledHeight(),
                x,
                y
                );

    	} catch (Exception e) {
    		 		  e.printStackTrace();
    	    }       	
        
    }

    /**
     * Must run after CitajPoduzece, since it reads the partner by w_sifpart. It fills the partner
     * name, street, place and OIB fields from the first match.
     */
    private void CitajPartnera()	throws BMException 
	{
		try {
			//get partnere
			String sql = "select t1.nazpart1 ,"
						+"        t1.nazpart2 ,"
						+"        t1.pdvbroj  ,"
						+"        t1.ulpart   ,"
						+"        t1.sifmje   ,"
						+"        t1.oib      ,"
						+"        t2.nazmje      "
						+"  from tpartner t1 left join tmjesto t2 on "
						+ "                t2.sifmje = t1.sifmje "
						+ "      where        t1.poduzece = ?"
						+ "   and t1.sifpart  = ?";
			// The left join keeps the partner even when its place code has no match in tmjesto;
			// nazmje is then read through Fun.myGetString.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt_read.setLong(2, w_sifpart);
			ResultSet rs = stmt_read.executeQuery();
			// No match throws a BMException, which the catch below turns into a new BMException
			// with the same message, so main stops before the PDF is opened.
			if (rs.next()) {
				// ima poduzeća: 
				//spremi podatke za kasnije
				w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim(); 
				w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim(); 
				w_ulpart = Fun.myGetString(rs,"ulpart").trim(); 
				w_mjepart = Fun.myGetString(rs,"nazmje").trim(); 
				w_sifmje = Fun.myGetInt(rs,"sifmje"); 
				// The OIB column, not pdvbroj, fills w_pdvbroj.
				w_pdvbroj = Fun.myGetString(rs,"oib").trim(); 
			} else {
				// ne postoji ne propuštam dalje
				throw new BMException ("Partner ("+ w_sifpart + ") ne postoji?!" );
			}
			//close query
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage() );
		}
	}


    /**
     * Finds the partner code linked to the company; with no row for the company it stops the run
     * with a "not registered" message.
     */
    private void CitajPoduzece()	throws BMException 
	{
		try {
			//get partnere
			String sql = "select sifpart  " 
						+"  from tpoduzec_od " 
						+"  where        poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Both readers parse w_poduzece the same way, so a bad code fails here first, because
			// this read runs before the partner read.
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Takes only the first row if several match, since the query has no ORDER BY.
			if (rs.next()) {
				// ima poduzeća: 
				//spremi podatke za kasnije
				w_sifpart = Fun.myGetLong(rs,"sifpart"); 
			} else {
				// ne postoji ne propuštam dalje
				throw new BMException ("Poduzeće (" + w_poduzece + ") nije prijavljeno!");
			}
			//close query
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			// Every failure, a SQL error included, leaves as a BMException carrying only the
			// message; the stack trace is printed here just before that.
			throw new BMException(e.getMessage() );
		}
	}

}
