/*
 * Builds a landscape A4 PDF that lists unsettled incoming invoices grouped by indicator, then
 * passes the finished file to Fun.run. main reads database, directory, font and logo settings from
 * IniXml.opcije, picks a uniquely named output file, opens the Document and calls Report0. Report0
 * connects to the database, runs one grouped query and writes each row as its own eight-column
 * table. When the indicator changes it writes a subtotal and a new group header, optionally on a
 * new page, and it writes a grand total after the last row. The helpers share the document, writer
 * and fontpath fields, and each helper checks fitsPage before adding, calling PageHead after every
 * forced page break.
 */
package hr.obradex.li.li04p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Report state lives in instance fields, so one instance serves one run. main must open document
 * and writer before Report0 or any helper writes into them.
 */
public class Li04p18_1 {

	/**
	 * Created and opened in main, and closed there after Report0 returns. Every add call in the
	 * helpers targets it, so the helpers may only run while it is open.
	 */
	Document document = null;
	/**
	 * Bound to document by PdfWriter.getInstance. Report0 uses its direct content layer to draw
	 * logos, and all code that adds tables calls its fitsPage first.
	 */
	PdfWriter writer;

	public String w_prghelp           = "Li04p18";                  // sifra programa 
    public String databaseDirectory   = "";                         // direktorij baze podataka
    public String sNameOfPdf          = "";                         // naziv PDF ispisa
    public String acrobatpath         = "";                         // putanja do Acrobat Readera
    public String pdfDirectory        = "";                         // Direktorij PDF ispisa
    public String dbDriver            = "";                       
    public String dbUrl               = "";                      
    public String dbUser              = "";                        
    public String dbPassword          = "";                          
    public String dateFormat          = "dd/MM/yyyy";               // format datuma na ispisima
	public String logoFile            = "";                         // Putanja i ime logo-file-a
	public String logoX               = "";                         // sirina slike
	public String logoY               = "";                         // Visina slike
	public String logoposX            = "";                         // X pozicija slike lijevog loga
	public String logoposY            = "";                         // Y pozicija slike lijevog loga
	public String logoposXr           = "";                         // X pozicija slike desnog loga
	public String logoposYr           = "";                         // Y pozicija slike desnog loga
	public String logoOfset           = "";                         // Ofset logo-file-a
	public String fontpath            = "";                         // putanja do fonta 
	
	/**
	 * getTableNaslov applies this as the title table's offset. PageHead keeps that offset or
	 * replaces it with 0.
	 */
	public float F_logoOfset          = 0;                          // Ofset logo-file-a float
	
	/**
	 * Opened in Report0 and closed in main after the document is closed. If the connection cannot
	 * be opened, con stays null, prepareStatement throws, and Report0's outer catch ends the body.
	 */
	public Connection con;
	
	/**
	 * Serves as the prefix for File.createTempFile and as part of the default path. createTempFile
	 * puts a generated part between the prefix and .pdf, so each run writes a new file.
	 */
	public String naziv_liste         = "Lista_nerijesenih_ulaznih_faktura_po_indikatoru_";
	
	
    // Varijable koje se prenose u Report programu 
    
    public String w_poduzece    = "0";
    /**
     * main fills these from args[0] to args[6], and Report0 fills them again. w_poduzece binds the
     * company parameter, w_trgovina binds t1.oj and w_godina binds the year filter.
     */
    public String w_nivo        = "0";
    public String w_skladiste   = "0";
    public String w_trgovina    = "0";
    public String w_godina      = "0";
    public String w_status      = "0";
    public String w_operater    = "0";
    
    /**
     * Report0 fills these from args[7] to args[13] in this order: indicator from and to, date from
     * and to, page-break flag, year-scope flag and sort flag. All are kept as strings.
     */
    String windikod = "";
    String windikdo = "";
    String wdatumod = "";
    String wdatumdo = "";
    String wskok = "";
    String w_tekuca_godina = "";
    String w_sort = "";
    /**
     * Report0 splices these SQL fragments into the query text. Each is one of the fixed literals
     * chosen by a flag and never contains argument text.
     */
    String w_filter = "";
    String w_order_by = "";

    // Prvi prolaz - varijabla prvog ispisovnog zaglavlja
    private boolean prvi_prolaz = true;

    
    
    /**
     * Runs the whole report: settings, output file, document setup, Report0, then closing and
     * handing the file on. It needs at least fourteen arguments, because Report0 and PageHead read
     * up to args[13]; with fewer, the array access throws.
     */
    public void main(String args[])  { 

    	w_poduzece    = args[0];
        w_nivo        = args[1];
        w_skladiste   = args[2];
        w_trgovina    = args[3];
        w_godina      = args[4];
        w_status      = args[5];
        w_operater    = args[6];
        
    	try {
    		// Must run before the opcije lookups below. A failure is only printed and execution
    		// continues.
    		IniXml.IniXml();
    	} catch (Exception ep)
    	{
    		ep.printStackTrace();
    	}
    	
    	// Each lookup passes a default as its second argument: N/A for most keys and dd/MM/yyyy
    	// for the date format. The query and PageHead both rely on that date format.
    	databaseDirectory      = IniXml.opcije.get("databaseDirectory","N/A");   
        pdfDirectory           = IniXml.opcije.get("pdfDirectory",     "N/A");
    	acrobatpath            = IniXml.opcije.get("acrobatpath",      "N/A");
        dbDriver               = IniXml.opcije.get("dbDriver",         "N/A");
        dbUrl                  = IniXml.opcije.get("dbUrl",            "N/A");
        dbUser                 = IniXml.opcije.get("dbUser",           "N/A");
        dbPassword             = IniXml.opcije.get("dbPassword",       "N/A");
        dateFormat             = IniXml.opcije.get("dateFormat",       "dd/MM/yyyy");

        // This path is used only if temp-file creation fails. pdfDirectory is joined with no
        // separator, so it must already end with one.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        File pdfDirFile = new File(pdfDirectory);
        File pdfFile = new File(naziv_liste);
        try {
        	// Creates an empty file in pdfDirectory with a generated unique name between the
        	// prefix and .pdf. Its canonical path then replaces the default in sNameOfPdf.
        	pdfFile = File.createTempFile(naziv_liste,".pdf",pdfDirFile);
            sNameOfPdf = pdfFile.getCanonicalPath();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
        // Logo and font settings are read as strings here. The float parse below and Report0
        // convert them to numbers.
        logoFile               = IniXml.opcije.get("logoFile",         "N/A");
        logoX                  = IniXml.opcije.get("logoX",            "N/A");
        logoY                  = IniXml.opcije.get("logoY",            "N/A");
        logoposX               = IniXml.opcije.get("logoposX",         "N/A");
        logoposY               = IniXml.opcije.get("logoposY",         "N/A");
        logoposXr              = IniXml.opcije.get("logoposXr",        "N/A");
        logoposYr              = IniXml.opcije.get("logoposYr",        "N/A");
        logoOfset              = IniXml.opcije.get("logoOfset",        "N/A");
        fontpath               = IniXml.opcije.get("fontpath",         "N/A");
        
        // A missing or non-numeric logoOfset is only printed; the offset keeps its default.
        try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
        
        try {
            // Landscape A4 with 26-point left and right margins and 25-point top and bottom
            // margins.
            document = new Document(PageSize.A4.rotate(),26,26,25,25);
            // The writer and the page event must be bound before document.open, so that they and
            // the metadata apply from the first page.
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            document.addAuthor("Primjer d.o.o.");
            document.addCreator("Li.java ver. 1.00");
            document.addSubject("Listanje nerije\u0161enih ulaznih faktura po indikatoru"); 
            
            document.open();
            
            // Report0 catches its own exceptions, so a failed query does not skip the close below.
            Report0(args);
        	
            // Closing writes out the PDF to sNameOfPdf, which must be complete before Fun.run
            // receives the path.
            document.close();
            
            try {
                // con is assigned inside Report0. If no connection was made, the failure to close
                // is only printed.
                con.close();
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            
            // Otvara generirani PDF ispis 
            String[] pdfArgs = {sNameOfPdf};
            Fun.run(pdfArgs);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Writes the report body. It re-reads the positional arguments, builds and runs the query,
     * then walks the rows with a control break on indik. The t_ totals cover the current indicator
     * and the s_ totals the whole report; each row adds its amount, its paid sum and their
     * difference to both. Any exception ends the body with only a stack trace and leaves in the
     * document whatever was already added.
     */
    private void Report0(String args[])  { 
        
    	try {
    	    
    		// Varijable koje se prenose u Report programu 
    		
    		w_poduzece    = args[0];
    		w_nivo        = args[1];
    		w_skladiste   = args[2];
    		w_trgovina    = args[3];
    		w_godina      = args[4];
    		w_status      = args[5];
    		w_operater    = args[6];
    		windikod      = args[7];
    		windikdo      = args[8];
    		wdatumod      = args[9];
    		wdatumdo      = args[10];
    		wskok         = args[11];
    		w_tekuca_godina = args[12];
    		w_sort          = args[13];
    		w_filter = ""; 
    		w_order_by = "";
    		
    		// Flag 1 limits the rows to the given year (godina = ?); any other value takes that
    		// year and all earlier ones. Both fragments hold one placeholder, so parameter 9 is
    		// bound in either case.
    		if (w_tekuca_godina.compareTo("1") == 0) {
    			w_filter = " and t1.godina = ?";
    		} else {
    			w_filter = " and t1.godina <= ?";
    		}
    		
    		// Flag 1 sorts by due date within each indicator before the invoice number. Both
    		// variants sort on indik first, which the control break relies on, because rows of one
    		// indicator must arrive together.
    		if (w_sort.compareTo("1") == 0) {
    			w_order_by = " order by t1.indik  ,"+
    	                     "           t1.datdvo   ,"+           
    			             "           t1.redbru     ";
    		} else {
    			w_order_by = " order by t1.indik  ,"+
                             "           t1.redbru     ";
    		}
    		 
    		// Varijable Reporta
       		String strsql = "";

            try {
               String databaseDriverName = dbDriver;
               // Loads and instantiates the driver class named in the settings so that
               // DriverManager can find it.
               Class.forName(databaseDriverName).newInstance();
               con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            }
            catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }

            // Postavljanje fontova za ispis teksta u reportu
            
            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
            
        	Font cour10  = new Font(wtimes,10,Font.NORMAL);     
        	Font cour12  = new Font(wtimes,12,Font.NORMAL);     

        	// Definicija parametara za report
            
        	PdfContentByte cb = writer.getDirectContent();
        	
    		// Defaults in points. Parsing stops at the first setting that fails, so values parsed
    		// before it are kept and the rest keep these defaults. For example, a bad logoposX
    		// keeps the parsed width and height but leaves the position at 400, 790.
    		float logoWidth     = 100;
    		float logoHeight    = 50;
    		float logoPosX      = 400;
    		float logoPosY      = 790;
    		
        	try {
    			logoWidth     = Float.parseFloat(logoX);
    			logoHeight    = Float.parseFloat(logoY);

    			logoPosX      = Float.parseFloat(logoposX);
    			logoPosY      = Float.parseFloat(logoposY);
        	
    		} catch (Exception e) 
    		{
    			e.printStackTrace();
    		}
        	
    		Image jpeg;
    		try {
    		// scaleToFit keeps the aspect ratio; for example, a 400 by 100 image in a 100 by 50
    		// box becomes 100 by 25.
    		jpeg = Image.getInstance(logoFile);
    		// Podesava velivinu i poziciju loga 
    			jpeg.scaleToFit(logoWidth, logoHeight);
    			// The matrix draws the image at its scaled size with no rotation, lower-left
    			// corner at logoPosX, logoPosY. The image goes on the direct layer outside the
    			// flow of tables, so it appears only on the page current at this moment.
    			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY); 
    		} catch (Exception e) 
    		{
    			e.printStackTrace();
    		}
        	    	    	
    		// Definicija varijabli reporta
            
        	int    w_brufa = 0;
       	
        	// Values of the current result row, overwritten on each pass.
        	String w_opis    = "";
        	int    w_sifpart = 0;
        	int    w_indik   = 0;
        	String w_nazpart = "";
        	String w_datdvo  = "";
            double w_iznos   = 0;
        	double w_placeno = 0;
        	double w_razlika = 0;
        	
        	// Subtotals of the current indicator, reset when the indicator changes.
        	double t_iznos   = 0;
        	double t_placeno = 0;
        	double t_razlika = 0;
        	
        	// Grand totals over all rows. They are only ever added to, never reset.
        	double s_iznos   = 0;
        	double s_placeno = 0;
        	double s_razlika = 0;
        	
        	// Groups thousands and always shows two decimals; for example, 1234567.5 prints as
        	// 1,234,567.50, with the separator characters taken from the default locale.
        	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        	
        	// SQL query za report 
        	
    		strsql = "select t1.redbru   ,"+
    		         "        t1.opis     ,"+
    		         "        t1.sifpart  ,"+
    		         "        t2.nazpart1 ,"+
                     "        to_char(t1.datdvo,'dd-MM-yyyy') as datdvo,"+ 
                     "       t1.indik ,"+
    		         "        t1.iznospl  ,"+
    		         "        sum(t3.placeno) as placeno "+
                     "   from tufa t1 left join tpartner t2 on " +
                     "                                                                 t1.poduzece  = t2.poduzece and " +
                     "                                     t1.sifpart   = t2.sifpart "+
                     "                                    left join tufup    t3 on " +
                     "                                                                 t1.poduzece  = t3.poduzece and " +
                     "                                     t1.oj        = t3.oj       and " +
                     "                                     t1.godina    = t3.godina   and "+ 
                     "                                     t1.veza      = t3.veza " +
                     "         where t1.poduzece  = ? and "+
                     "               t1.oj        = ? and "+
                     "               t1.rjeseno   < 8                  and "+
                     "               t1.datdvo  between to_date(?, ?) "+
                     "                and "+
                     "                            to_date(?, ?) "+
                     "                and "+
                     "               t1.indik  between ? and ? "+
                     w_filter+
                     " group by t1.redbru   , "+
                     "          t1.opis     , "+
                     "          t1.sifpart  , "+
                     "          t2.nazpart1 , "+
                     "             datdvo   , "+
                     "          t1.indik    , "+
                     "          t1.iznospl  " +
                     w_order_by;

            // Parameters follow the placeholder order in the query: company, unit, start date and
            // its format, end date and its format, indicator range, then the year for w_filter.
            // The query keeps invoices with rjeseno below 8, adds the partner name and sums
            // placeno over the matching tufup rows, giving one row per invoice.
            PreparedStatement  stmt  = con.prepareStatement(strsql);
            stmt.setString(1, w_poduzece);
            stmt.setString(2, w_trgovina);
            stmt.setString(3, wdatumod);
            stmt.setString(4, dateFormat);
            stmt.setString(5, wdatumdo);
            stmt.setString(6, dateFormat);
            stmt.setString(7, windikod);
            stmt.setString(8, windikdo);
            stmt.setString(9, w_godina);
            ResultSet  rs    = stmt.executeQuery();
            
            // The first page header comes before any row. PageHead's own first-pass field keeps
            // the logo offset for it.
            PageHead(args);
            
            // Definicija tabele
            Cell cell = null;
            Table datatable = null;
            
            // Indicator of the group being printed. It has a meaning only after the first row has
            // set it.
            int old_indik = 0;
            
            // A local flag, separate from the prvi_prolaz field that PageHead uses. It marks the
            // first row, so the first group gets a header without a subtotal before it.
            boolean prvi_prolaz = true;                           // logicka varijabla koja oznacava prvi prolaz

            while (rs.next()) 
            {
                // Column names match the aliases in the select. datdvo arrives as dd-MM-yyyy text
                // already produced by to_char.
                w_brufa     = Fun.myGetInt(rs,"redbru");
            	w_opis      = Fun.myGetString(rs,"opis");
            	w_sifpart   = Fun.myGetInt(rs,"sifpart");
            	w_nazpart   = Fun.myGetString(rs,"nazpart1");
                w_datdvo    = Fun.myGetString(rs,"datdvo");
            	w_iznos     = Fun.myGetDouble(rs,"iznospl");
            	w_placeno   = Fun.myGetDouble(rs,"placeno");
                w_indik     = Fun.myGetInt(rs,"indik");
                
                // Open amount of the invoice; for example, 1000.00 billed and 250.00 paid gives
                // 750.00.
                w_razlika = w_iznos - w_placeno;
                
                // Control break: for indicators 3, 3, 5, the first row prints the header for 3.
                // The third row prints the subtotal for 3, then a new page if wskok is 1, then the
                // header for 5.
                if (prvi_prolaz || w_indik != old_indik) {
                	if (prvi_prolaz) {
                		prvi_prolaz = false;
                    	ispisi_zaglavlje_novi_indikator(w_indik, args);
                    	old_indik = w_indik;
                	} else {
                		ispisi_ukupno_stari_indikator(t_iznos, t_placeno, t_razlika, old_indik, args);
                		
                		// With flag 1, each indicator after the first starts on a new page. That
                		// page needs the logo drawn again and the page header repeated, because
                		// neither carries over.
                		if (wskok.compareTo("1") == 0) {
                			document.newPage();
                			    			
                			try {
                			jpeg = Image.getInstance(logoFile);
                    		// Podesava velivinu i poziciju loga 
                    			jpeg.scaleToFit(logoWidth, logoHeight);
                    			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY); 
                			} catch (Exception e) {
                				e.printStackTrace();
                			}
                    			
                			PageHead(args);
                		}
                		
                    	ispisi_zaglavlje_novi_indikator(w_indik, args);
                    	old_indik = w_indik;
                    	
                		// The reset comes after the new header and before the additions below, so
                		// the current row is the first one counted in the new subtotal.
                		t_iznos   = 0;
                    	t_placeno = 0;
                    	t_razlika = 0;
                	}
                }

                t_iznos   += w_iznos;
                t_placeno += w_placeno;
                t_razlika += w_razlika;
                
                s_iznos   += w_iznos;
                s_placeno += w_placeno;
                s_razlika += w_razlika;
                
                // Each row is a separate single-row table with offset 0, so rows stack without a
                // gap and each row can be checked for fit on its own.
                datatable = getTable();
            	datatable.setOffset(0);
                
            	cell = new Cell(new Phrase(""+w_brufa, cour10));
            	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            	datatable.addCell(cell);
            	
            	cell = new Cell(new Phrase(""+w_sifpart, cour10));
            	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            	datatable.addCell(cell);

            	cell = new Cell(new Phrase(w_nazpart.trim(),cour10));
            	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            	datatable.addCell(cell);
            	
            	cell = new Cell(new Phrase(w_opis.trim(),cour10));
            	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            	datatable.addCell(cell);

            	cell = new Cell(new Phrase(w_datdvo,cour10));
            	cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            	datatable.addCell(cell);
            	
            	cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
            	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            	datatable.addCell(cell);
            	
            	cell = new Cell(new Phrase(fiznos.format(w_placeno),cour10));
            	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            	datatable.addCell(cell);
            	
            	cell = new Cell(new Phrase(fiznos.format(w_razlika),cour10));
            	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            	datatable.addCell(cell);
            	
                // Checks fit with a 15-point margin. If the row does not fit, the new page gets
                // the page header before the row, so a page started here opens with the column
                // titles.
                if (!writer.fitsPage(datatable, 15)) 
                {
                	document.newPage();
                	PageHead(args);
                }
                
                try {
                	document.add(datatable);
                } catch (Exception e1) {
                	// A row that cannot be added is printed with its invoice number and indicator
                	// and then skipped. The totals above already include it.
                	System.out.println("UFA = "+w_brufa+"  indik = "+w_indik);
                	e1.printStackTrace();
                }
            }
            
            // Closes the last group. With an empty result this still prints a zero subtotal for
            // indicator 0, followed by zero grand totals.
            ispisi_ukupno_stari_indikator(t_iznos, t_placeno, t_razlika, old_indik, args);
            
        	datatable = getTable();

        	// Offset 5 leaves a small gap above the grand total.
        	datatable.setOffset(5);
        	
        	cell = new Cell(new Phrase("Sveukupno :",cour12));
        	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        	// The label spans the first five columns, so the three sums fall under the amount,
        	// paid and difference columns.
        	cell.setColspan(5); 
        	datatable.addCell(cell);

        	cell = new Cell(new Phrase(fiznos.format(s_iznos),cour10));
        	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	datatable.addCell(cell);

        	cell = new Cell(new Phrase(fiznos.format(s_placeno),cour10));
        	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	datatable.addCell(cell);
        	
        	cell = new Cell(new Phrase(fiznos.format(s_razlika),cour10));
        	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	datatable.addCell(cell);
        	
            if (!writer.fitsPage(datatable, 15)) 
                {
                	document.newPage();
                	PageHead(args);
                }
            
        	document.add(datatable);
        	
            // Closed only when no exception occurred earlier. main closes the connection itself
            // later.
            rs.close();
            stmt.close();

        }
    	catch (Exception e) {
			e.printStackTrace();
    	}

    }
    
    
    
    
    
    /**
     * Builds an empty eight-column table for the column titles, data rows, subtotals and grand
     * total, so all their columns line up. The relative widths 6, 6, 24, 24, 10, 10, 10, 10 add up
     * to 100, and the whole table takes 105 percent of the available width.
     */
    private Table getTable() throws BadElementException, DocumentException
    {
      Table datatable = new Table(8);
      datatable.setPadding(0);
      datatable.setSpacing(2.5f);
      
      float[] headerwidths = {
    		 6,6,24,24,10,10,10,10};  // percentage

      datatable.setWidths(headerwidths);
      datatable.setWidth(105); // percentage

      // Fills short rows with empty cells; for example, the indicator header adds one cell
      // spanning six columns, so two empty cells complete its row.
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
     
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);

      return datatable;
    }

    
    /**
     * A single full-width column for title lines. Its offset starts at F_logoOfset, which PageHead
     * then keeps or sets to 0.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException
    {
      Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      datatable.setOffset(F_logoOfset);
      
      float[] headerwidths = {100};  // percentage

      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage

      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
     
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);

      return datatable;
    }

    
    
    /**
     * Adds the report title, the date, indicator and year-scope lines, and the eight column
     * titles. It is called at the start, after each forced page break and after each indicator
     * page break. It builds its fonts again on every call and reads args[7] to args[12] directly
     * rather than the fields.
     */
    private void PageHead(String args[])  {
        try {

            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
        	Font cour10b = new Font(wtimes,10, Font.BOLD);     
        	Font cour12  = new Font(wtimes,12,Font.NORMAL);     
        	Font cour_naslov_b  = new Font(wtimes,20,Font.BOLD);     
        	
        	// Keeps wskok in step with args[11] for the offset choice below.
        	wskok = args[11];

        	Table tablenaslov = getTableNaslov();
        	
        	// The title table keeps its logo offset on the very first page and whenever each
        	// indicator starts a new page; otherwise it is pulled to the page's top (offset 0) so a header printed
        	// mid-flow after an automatic page break sits closer to the top.
        	if (prvi_prolaz || wskok.equals("1")) {
        		prvi_prolaz = false;
        	} else {
            	tablenaslov.setOffset(0);
        	}
        	
        	Cell cellnaslov = new Cell(new Phrase("Lista nerije\u0161enih ulaznih faktura po indikatorima",cour_naslov_b));
        	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        	tablenaslov.addCell(cellnaslov);
    		
    		document.add(tablenaslov);
            
        	// A second title table holds the three subtitle lines. Each setOffset(-8) overwrites
        	// the previous one, so only a single -8 applies when the table is added.
        	tablenaslov = getTableNaslov();

        	// The separator is taken as the third character of dateFormat, so with "dd/MM/yyyy" a
        	// date like "05/03/2024" prints as "05-03-2024". The character is replaced literally,
        	// so a separator such as "." works as well.
        	cellnaslov = new Cell(new Phrase("Od "+args[9].replace(dateFormat.substring(2, 3),"-")+" do "+args[10].replace(dateFormat.substring(2, 3),"-"),cour12));
        	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        	tablenaslov.addCell(cellnaslov);
    		
        	tablenaslov.setOffset(-8);
        	
        	cellnaslov = new Cell(new Phrase("Od indikatora "+args[7]+" do indikatora "+args[8],cour12));
        	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        	tablenaslov.addCell(cellnaslov);
    		
        	tablenaslov.setOffset(-8);
        	
        	// A local that shadows the field of the same name. Value 1 matches the godina = ?
        	// filter chosen in Report0.
        	String  w_tekuca_godina = args[12];
        	if (w_tekuca_godina.compareTo("1") == 0) {
        		cellnaslov = new Cell(new Phrase("Podaci iz godine prijave ",cour12));
        	} else {
        		cellnaslov = new Cell(new Phrase("Podaci iz svih godina ",cour12));
        	}
        	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
        	tablenaslov.addCell(cellnaslov);
    		
        	tablenaslov.setOffset(-8);
        	
    		document.add(tablenaslov);
            
    		// Column title row. Each cell draws only a bottom border, which underlines the titles,
    		// because the table's default cell border is none.
    		Table zagtable1 = getTable();
        	
    		zagtable1.setOffset(5);
        	
    		Cell cellz = null;

        	cellz = new Cell(new Phrase("Br. UF-a",cour10b));
        	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        	cellz.setBorder(Cell.BOTTOM);
        	zagtable1.addCell(cellz);

        	cellz = new Cell(new Phrase("\u0160ifra",cour10b));
        	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        	cellz.setBorder(Cell.BOTTOM);
        	zagtable1.addCell(cellz);
        	
        	cellz = new Cell(new Phrase("Naziv partnera",cour10b));
        	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        	cellz.setBorder(Cell.BOTTOM);
        	zagtable1.addCell(cellz);
        	
        	cellz = new Cell(new Phrase("Opis",cour10b));
        	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        	cellz.setBorder(Cell.BOTTOM);
        	zagtable1.addCell(cellz);
        	
        	cellz = new Cell(new Phrase("Datum DVO",cour10b));
        	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        	cellz.setBorder(Cell.BOTTOM);
        	zagtable1.addCell(cellz);
        	
        	cellz = new Cell(new Phrase("Iznos",cour10b));
        	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cellz.setBorder(Cell.BOTTOM);
        	zagtable1.addCell(cellz);

        	cellz = new Cell(new Phrase("Pla\u0107eno",cour10b));
        	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cellz.setBorder(Cell.BOTTOM);
        	zagtable1.addCell(cellz);
        	
        	cellz = new Cell(new Phrase("Razlika",cour10b));
        	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cellz.setBorder(Cell.BOTTOM);
        	zagtable1.addCell(cellz);
        	
        	document.add(zagtable1);

        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }


    
    
    /**
     * Prints the group's heading line before its first row. The label spans six of the eight
     * columns, and offset 5 separates it from what comes before. If it does not fit, a new page
     * and the page header come first.
     */
    private void ispisi_zaglavlje_novi_indikator(int w_indik, String args[])  {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
        	Font cour12  = new Font(wtimes,12,Font.NORMAL);     
        	
    		Table zagtable1 = getTable();
    		
    		zagtable1.setOffset(5);
        	
    		Cell cellz = null;

    		cellz = new Cell(new Phrase("Za indikator : "+w_indik,cour12));
        	cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        	cellz.setColspan(6); 
        	zagtable1.addCell(cellz);

        	if (!writer.fitsPage(zagtable1, 15)) 
            {
            	document.newPage();
            	PageHead(args);
            }
        	
        	document.add(zagtable1);
        	
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }				
    
    
    
    /**
     * Prints the subtotal row of the group that just ended, from totals passed in by Report0. It
     * does not reset them; Report0 does that after the next header. Every cell draws a top border
     * as a rule above the sums; for example, totals 1000, 250 and 750 print as 1,000.00, 250.00
     * and 750.00.
     */
    private void ispisi_ukupno_stari_indikator(double t_iznos, double t_placeno, double t_razlika,
    		                                   int old_indik, String args[])  {
        try {
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
        	Font cour10  = new Font(wtimes,10,Font.NORMAL);     
        	Font cour12  = new Font(wtimes,12,Font.NORMAL);     
        	
    		Table datatable = getTable();
    		
    		datatable.setOffset(5);
        	
    		Cell cell = null;
    		
        	cell = new Cell(new Phrase("Ukupno za indikator : "+old_indik,cour12));
        	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        	cell.setColspan(5); 
        	cell.setBorder(Cell.TOP);
        	datatable.addCell(cell);

        	cell = new Cell(new Phrase(fiznos.format(t_iznos),cour10));
        	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cell.setBorder(Cell.TOP);
        	datatable.addCell(cell);

        	cell = new Cell(new Phrase(fiznos.format(t_placeno),cour10));
        	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cell.setBorder(Cell.TOP);
        	datatable.addCell(cell);
        	
        	cell = new Cell(new Phrase(fiznos.format(t_razlika),cour10));
        	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        	cell.setBorder(Cell.TOP);
        	datatable.addCell(cell);

        	// The fit check runs on the finished row, so if the subtotal would overflow, the new
        	// page gets its page header first.
        	if (!writer.fitsPage(datatable, 15)) 
            {
            	document.newPage();
            	PageHead(args);
            }
        	
        	document.add(datatable);
        	
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }				
    
    
}
