/*
 * Builds a PDF tax-calculation report for one company and date range from database totals. main
 * reads settings through IniXml, creates a uniquely named PDF in the configured directory and
 * opens an iText document. Report0 then connects over JDBC and queries base and tax amounts
 * grouped by tax code and rate. It writes a page head, one row per group through red_liste, and a
 * totals row through ispisi_prijenos. All methods share the document, writer, connection, row
 * counter and running totals held in fields, so a report must run on a fresh instance. On failure
 * the connection is closed, the partial file is deleted and a BMException is thrown; on success
 * the file path is passed to Fun.run.
 */
package hr.obradex.ok.ok03p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The state spans several calls: main sets the configuration and the document, and Report0 sets
 * the connection and the current row values that red_liste reads. w_redbr, tosnovica and tiznos
 * are never reset, so a second main call on the same object would keep counting from the first.
 */
public class Ok03p13_2 {

	/**
	 * Null until main creates it; every drawing method writes to it, so none of them may run
	 * before main has opened it.
	 */
	Document document = null;
	PdfWriter writer;

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	String fontpath = "";
	String potpisfontpath = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	float F_logoOfset;
	/**
	 * Opened in Report0 and closed by main on both the success path and the failure path.
	 */
	Connection con;

	String naziv_cjenika = "Izvjesce_o_obracunu_poreza_";

	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina   = "0";
	String w_status   = "0";
	String w_operater = "0";

	String w_filter   = "";
	String w_ddd      = "";
	String w_dday     = "";
	String w_dmonth   = "";
	String w_dyear    = "";

	String p_sifpart  = "";

	/**
	 * Running row number printed in the first column, incremented once per result row.
	 */
	int w_redbr       = 0;
	int w_sifpart = 0;
	int wold_sifpart = 0;
	String w_nazpart  = "";
	String w_nazpart2 = "";
	String w_ulpart   = "";
	int    w_sifmje   = 0;
	String w_mjepart   = "";
	Date   w_datdok;
	Date   w_datdvo;

	int     wbrojac = 0;
	int     wsifpor = 0;
	String  wnazpor = "";
	double  wosnovica = 0;
	double  wiznos = 0;
	double  wstopa = 0;
	/**
	 * Sums of every row's base and tax amount, added in the Report0 loop and printed only by
	 * ispisi_prijenos.
	 */
	double tosnovica = 0.0;
	double tiznos = 0.0;

	/**
	 * An instance method, not a static entry point. args[0] to args[7] are read before any try, so
	 * fewer than eight arguments throws directly instead of a BMException. Later code also needs
	 * args[8] and args[9] as dates, args[12] as a title and args[13] as a tax number.
	 */
	public void main(String[] args)
	        throws BMException
	    {
	      
	        w_poduzece    = args[0];  
	        w_nivo        = args[1];    	       
	        w_skladiste   = args[2];
	        w_trgovina    = args[3];
	        w_godina      = args[4];
	        w_status      = args[5];
	        w_operater    = args[6];

	        try
	        {
	            // A failure here is only printed, and the lookups below then fall back to "N/A".
	            IniXml.IniXml();
	        }
	        catch(Exception ep)
	        {
	            ep.printStackTrace();
	        }
	        
	        // Directory Baze
	        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	        pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
	 	    acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
		    dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
		    dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
		    dbUser            = IniXml.opcije.get("dbUser",            "N/A");
		    dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");
	        fontpath          = IniXml.opcije.get("fontpath",          "N/A");
	        potpisfontpath    = IniXml.opcije.get("potpisfontpath",    "N/A");

	        // Provisional name only; it is replaced by the temporary file's path below and stays
	        // in use only if that step fails.
	        sNameOfPdf        = pdfDirectory +naziv_cjenika +"-"+args[7].trim()+".pdf" ;

	        File pdffile3 = new File(pdfDirectory);
	        File pdffile1 = new File(naziv_cjenika);
	        
	        try
	        {
	          // createTempFile inserts generated characters between the prefix and ".pdf", so
	          // repeated runs do not overwrite each other. The directory must already exist.
	          pdffile1  = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);              	        	
	          sNameOfPdf= pdffile1.getCanonicalPath();
	        }
	        catch(Exception sqle)
	        {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	        }

	        //Informacije za Logo
	        logoFile          = IniXml.opcije.get("logoFile", "N/A");
	        logoX             = IniXml.opcije.get("logoX", "N/A");
	        logoY             = IniXml.opcije.get("logoY", "N/A");
	        logoposX          = IniXml.opcije.get("logoposX", "N/A");
	        logoposY          = IniXml.opcije.get("logoposY", "N/A");
	        logoOfset         = IniXml.opcije.get("logoOfset", "N/A");
	        // Runs outside any try: a missing setting yields "N/A", which throws
	        // NumberFormatException before the PDF is opened.
	        F_logoOfset       = Float.parseFloat(logoOfset);

			FileOutputStream pdfOut = null;
			try
			{
				// A4 with 26-point left and right margins and 25-point top and bottom margins.
				document = new com.lowagie.text.Document(PageSize.A4,26,26,25,25);
				pdfOut = new FileOutputStream(sNameOfPdf);
				writer = PdfWriter.getInstance(document, pdfOut);
				// The page-event helper is registered before open() so that it also applies to the
				// first page.
				Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
				writer.setPageEvent(events);
				document.addAuthor("Example Soft d.o.o.");
				document.addCreator("OK.java ver. 1.00");
				document.addSubject(Fun.Convert("Izvjesce o obracunu poreza"));
				document.open();		
				
				// All content is written here. It must run between open() and close(), because
				// every drawing method adds to the open document.
				Report0(args);
				
				document.close();
				// Setting the stream to null makes a later closeOnError return early, so a failure
				// in Fun.run does not delete the finished file.
				pdfOut = null;
				try
				{
					con.close();
				}
				catch(Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				
				String[] ppp = {sNameOfPdf};
				Fun.run(ppp);
	        }
	        catch(BMException e)
	        {
	            try
	            {
	                con.close();
	            }
	            catch(Exception ee)
	            {
	            }
	            // Closes the partly written document and deletes its file before rethrowing.
	            closeOnError(pdfOut);
	            throw new BMException(e.getMessage());
	        }
	        catch(Exception e)
	        {
	            try
	            {
	                con.close();
	            }
	            catch(Exception ee)
	            {
	            }
	            closeOnError(pdfOut);
	            e.printStackTrace();
	            throw new BMException(e.getMessage());
	        }

	    }

	    /**
	     * Does nothing if the stream was never created or the document has already finished.
	     * Otherwise it closes the document before the stream, ignores errors from either, and then
	     * deletes the file.
	     */
	    private void closeOnError(FileOutputStream pdfOut)
	    {
	        if (pdfOut == null)
	            return;
	        try{ document.close(); }catch(Exception e1){}
	        try{ pdfOut.close(); }catch(Exception e1){}
	        new File(sNameOfPdf).delete();
	    }
		
		
	    private void Report0(String[] args) throws BMException
	    {
	        try
	        {
		        w_poduzece     = args[0];  
		        w_nivo         = args[1];	        
		        w_skladiste    = args[2];
		        w_trgovina     = args[3];
		        w_godina       = args[4];
		        w_status       = args[5];
		        w_operater     = args[6];				        	        
		        // w_operater is overwritten with args[7], the same value that supplied the file
		        // name suffix.
		        w_operater     = args[7];		        
		        // Dates are read by position as dd?mm?yyyy: characters 0–1 give the day, 3–4 the
		        // month and everything from 6 the year. The separators are never checked. A
		        // shorter string throws, and that exception becomes a BMException.
		        String ddd     = args[8].trim();
		        String dday    = ddd.substring(0,2);
		        String dmonth  = ddd.substring(3,5);		        
		        String dyear   = ddd.substring(6);		
		        String ddd_1   = args[9].trim();
		        String dday_1  = ddd_1.substring(0,2);
		        String dmonth_1= ddd_1.substring(3,5);		        
		        String dyear_1 = ddd_1.substring(6);
		        
		        p_sifpart      = args[10];

		        // Calendar months are zero-based, hence the -1. The end date is taken first; set()
		        // then reuses the same calendar for the start date, and the time fields stay at
		        // midnight from the constructor.
		        GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1)-1, Integer.parseInt(dday_1));
		        
		        Date w_datdo = new Date();
		        w_datdo.setTime(gc.getTimeInMillis());   
		        
		        Date w_datod = new Date();
		        gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
		        w_datod.setTime(gc.getTimeInMillis());   
		        
	            
	            try
	            {
	            	String databaseDriverName = dbDriver;
	            	// The driver class name comes from configuration. Any loading or connection
	            	// error becomes a BMException with a fixed message.
	            	Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	            }
	            catch(Exception sqle)
	            {
	
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
	                throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
	            }


		        // Joins tppmi to tporez on company and tax code to get the tax name. It sums
		        // amount and base per code, name and rate, so one code with two rates yields two
		        // rows. BETWEEN includes both end dates.
		        String sql = " select t1.sifpor  ,"+
		           "        t2.nazpor  ,"+		        
		           "        t1.stopa   ,"+		        
		           "        sum(t1.iznos)    as iznos,"+		        
		           "           sum(t1.osnovica) as osnovica    from tppmi t1, tporez t2" +
		           "   where t1.poduzece = ?"+		        
		           "    and t1.datum between ? and ?         "+		        
		           "    and t1.poduzece = t2.poduzece         "+		        
		           "    and t1.sifpor   = t2.sifpor           "+		        
		           "  group by t1.sifpor  ,"+		           
		           "           t2.nazpor  ,"+		           
		           "           t1.stopa    "+		           
		           " order by t1.sifpor";		       	
	          
	            // The result set is scrollable so that beforeFirst can rewind it after the
	            // emptiness check.
	            PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	            // The company argument must be numeric; otherwise NumberFormatException ends in a
	            // BMException.
	            stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
	            stmt.setDate(2,new java.sql.Date(w_datod.getTime()));
	            stmt.setDate(3,new java.sql.Date(w_datdo.getTime()));
	            ResultSet rs = stmt.executeQuery();	                
	            // An empty result throws before any content is written, and main then deletes the
	            // empty file.
	            if(!rs.next())
	            	throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));

	            
	            // Rewinds so the loop's first next() returns the row already checked.
	            rs.beforeFirst();
	            // The head is written once here; red_liste and ispisi_prijenos write it again
	            // after each page break they trigger.
	            PageHead(args);
	            while(rs.next())
	            {
	                w_redbr++;
	                wsifpor    = Fun.myGetInt(rs,"sifpor");
	                wnazpor    = Fun.myGetString(rs,"nazpor");
	                wosnovica  = Fun.myGetDouble(rs,"osnovica");
	                wstopa     = Fun.myGetDouble(rs,"stopa");
	                wiznos     = Fun.myGetDouble(rs,"iznos");
	                // red_liste reads the fields just set. The totals are added only after the row
	                // is drawn.
	                red_liste(args); 
                    tosnovica += wosnovica; 
                    tiznos    += wiznos;
	            }
	            // The totals row comes after the last data row and uses the sums built in the
	            // loop.
	            ispisi_prijenos(args);
	            
	            rs.close();
	            stmt.close();

	        }
	        catch (BMException e)
	        {
	            // Unwraps and rethrows with the message only. Other exceptions, including
	            // red_liste's RuntimeException, are printed and then wrapped.
	            throw new BMException(e.getMessage());
	        }
	        catch(Exception e)
	        {
	            e.printStackTrace();
	            throw new BMException(e.getMessage());
	        }
	    }

	
	// default definicije za programe
	//Glavna tablica za ispis podataka o porezima
		private Table getTable()  throws BadElementException, DocumentException
		{
			// Six columns with relative widths 8:8:50:15:8:15 (total 104). They match
			// getTableZaglavlje1 so that data and totals line up under the column headers.
			Table datatable = new Table(6);
			datatable.setPadding(0);
			datatable.setSpacing(0);
			float[] headerwidths = {8,8,50,15,8,15}; 
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			// Auto-fill pads a row that is not full with empty cells.
			datatable.setAutoFillEmptyCells(true);		
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		} 
		
		/**
		 * Every caller fills all four columns with a single cell and then calls setOffset again,
		 * so neither the widths nor the configured logo offset affects the output in these calls.
		 */
		private Table getTableNaslov()  throws BadElementException, DocumentException
		{
			Table datatable = new Table(4);
			datatable.setPadding(1);
			datatable.setSpacing(2);
			datatable.setOffset(F_logoOfset);
			float[] headerwidths = {15,7,30,48}; 
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);		
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		} 

		/**
		 * Same column widths as getTable, with thin 0.1-point rules above and below the header
		 * cells.
		 */
		private Table getTableZaglavlje1()  throws BadElementException, DocumentException
		{
			Table datatable = new Table(6);
			datatable.setPadding(0);
			datatable.setSpacing(2);
			float[] headerwidths = {8,8,50,15,8,15};  
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);		
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
			datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
			datatable.setDefaultRowspan(1);
			return datatable;
		} 


	       /**
	        * The label spans the first three columns. The base and tax totals sit under the
	        * Osnovica and Iznos poreza headers, and an empty cell sits under Stopa. Errors are
	        * only printed, so the report can finish without this row.
	        */
	       private void ispisi_prijenos(String[] args)
	       {

	           try
		        {
		    		BaseFont wtimes = BaseFont.createFont(fontpath,
							                              "Cp1250", true);
	    	        Font  cour9    = new Font(wtimes, 9.0f, Font.NORMAL );
					Cell cell = null;
					Table datatable;
					// Formats with thousands grouping and two decimals using default-locale
					// symbols. For example, 1234567.891 becomes 1,234,567.89 in an English locale.
					DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");


                    //**** ukupno **********************************************************************************

	    		    datatable = getTable();
					datatable.setOffset(0);
					// The top border draws the rule separating the totals from the last data row.
					datatable.setDefaultCellBorder(Rectangle.TOP);
					//red
					cell = new Cell(new Phrase( "Ukupno : ", cour9));				
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan(3);				
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_iznos.format(tosnovica), cour9));				
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("", cour9));				
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_iznos.format(tiznos), cour9));				
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					// Without a margin argument, the row moves to a new page with a fresh head
					// only when it truly does not fit.
					if(!writer.fitsPage(datatable)) 
					{
						document.newPage();
                        PageHead(args);
					}
			        document.add(datatable);
		        }
		        catch (Exception e)
		        {
		        	e.printStackTrace();
		        }
	       }

		
		
		/**
		 * Adds one data row from the current w* fields; it must be called after those fields are
		 * set for the row. Errors are printed and rethrown, so a failing row ends the report rather
		 * than being left out of a list whose totals still include it.
		 */
		private void red_liste(String[] args)
		{
	        try
	        {
	    		BaseFont wtimes = BaseFont.createFont(fontpath,
                        "Cp1250", true);
		        Font  cour9 = new Font(wtimes, 9.0f, Font.NORMAL );

				DecimalFormat f_iznos  = new DecimalFormat("##,###,##0.00");

				Cell cell = null;

		        Table datatable = getTable();
	            // The negative offset pulls each one-row table up against the previous one, so the
	            // rows stack as a continuous list.
	            datatable.setOffset(-2);
	            
				//red
		        cell = new Cell(new Phrase(""+w_redbr, cour9));
		        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				
		        cell = new Cell(new Phrase(""+wsifpor, cour9));
		        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				
		        cell = new Cell(new Phrase(wnazpor.trim(), cour9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);			

		        cell = new Cell(new Phrase(f_iznos.format(wosnovica), cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);			
					
		        // The rate uses the same money format, so 25 prints as 25.00.
		        cell = new Cell(new Phrase(f_iznos.format(wstopa), cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);			
				
		        cell = new Cell(new Phrase(f_iznos.format(wiznos), cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);			
				
				
				// The 20-point margin starts a new page slightly before the space runs out. The
				// row is then added below a repeated head.
				if(!writer.fitsPage(datatable , 20)) 
				{
					document.newPage();
	                PageHead(args);
				}
		        document.add(datatable);

	        }
	        catch (Exception e)
	        {
	        	e.printStackTrace();
	        	// Wrapped as unchecked because this method declares no exceptions; Report0's
	        	// general catch turns it into a BMException.
	        	throw new RuntimeException(e);
	        }
		}


		
	       /**
	        * Writes four single-cell title tables: the caller's title from args[12], the tax
	        * number from args[13], the fixed heading and the period. A bordered column-header row
	        * follows. Errors are only printed, so missing args[12] or args[13] leaves a page
	        * without its head while the report continues.
	        */
	       private void PageHead(String[] args)
	       {
	           try
		       {
				BaseFont wtimes = BaseFont.createFont(fontpath,
	                    "Cp1250", true);
		        Font  cour9b= new Font(wtimes, 9.0f  , Font.BOLD );      
		        // The 12-point font is used for the tax number and period lines, and the 13-point
		        // bold font only for the placeholder cell.
		        Font  cour10= new Font(wtimes, 12.0f , Font.NORMAL );      
		        Font cour10b= new Font(wtimes, 13.0f, Font.BOLD );
		        Font  cour_naslov_b = new Font(wtimes, 14.0f, Font.BOLD );      
		        Font  cour_naslov_12 = new Font(wtimes, 14, Font.BOLD);
				     
		               
		        Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase( args[12],cour_naslov_12));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellnaslov.setColspan(4);
				tablenaslov.addCell(cellnaslov);
				// At the top of the page: a negative offset there prints the head and the rows over it.
				tablenaslov.setOffset(0);
				document.add(tablenaslov);

		        tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase("Porezni broj: " + args[13],cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellnaslov.setColspan(4);
				tablenaslov.addCell(cellnaslov);
				// The -10 offset pulls the tax number line close to the title above it.
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
					
					
				tablenaslov = getTableNaslov();
				// Croatian letters are given as Unicode escapes and then passed through
				// Fun.Convert like the other fixed texts.
				cellnaslov = new Cell(new Phrase(Fun.Convert("Izvje\u0161\u0107e o obra\u010dunu poreza"),cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setColspan(4);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(0);
				document.add(tablenaslov);

		        // The dates are split again from the raw arguments, so the period line repeats the
		        // typed digits with '.' in place of whatever separators were given.
		        String ddd       = args[8].trim();
		        String dday      = ddd.substring(0,2);
		        String dmonth    = ddd.substring(3,5);		        
		        String dyear     = ddd.substring(6);		
		        String ddd_1     = args[9].trim();
		        String dday_1    = ddd_1.substring(0,2);
		        String dmonth_1  = ddd_1.substring(3,5);		        
		        String dyear_1   = ddd_1.substring(6);

				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase(Fun.Convert("Za razdoblje od  "+ dday +"."+ dmonth +"." +dyear +"."+ " do  " +dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setColspan(4);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);


				//Glave tabela
				Table zagtable1 = getTableZaglavlje1();
				Cell cellz = new Cell(new Phrase( " ",cour10b));

				//ZAGLAVLJE -----------
				cellz = new Cell(new Phrase( "RB",cour9b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);					
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase( "\u0160ifra",cour9b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);					
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase( "Naziv poreza",cour9b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);					
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase( "Osnovica",cour9b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);					
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase( "Stopa",cour9b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);					
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase( "Iznos poreza",cour9b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);					
				zagtable1.addCell(cellz);
				
				
				// Zero offset leaves the normal gap between the period line and the header row.
				zagtable1.setOffset(0);
				document.add(zagtable1);
					
					
		       }
	           catch (Exception e)
	           {
		           	e.printStackTrace();
	           }

	       }	

	    
}
