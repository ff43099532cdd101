/*
 * Builds a PDF list of journal entries from tdnev for one poduzece, godina, unit and simbol within
 * a dknjiz date range, grouped by nalog, with debit and credit totals and a balance after each
 * group. The constructor reads 11 arguments and IniXml settings, parses the two dates, creates a
 * temp PDF in pdfDirectory, opens a JDBC connection with autocommit off and calls read_chk. It
 * then opens the document, runs Report0 and closes it, closes the connection and passes the file
 * path to Fun.run. Report0 streams the rows into one-row tables, PageHead draws the logo and
 * headings on each page, and GetNazivOJ supplies the unit name. The con, document and writer
 * fields are set in the constructor and must exist before Report0 or PageHead run.
 */
package hr.obradex.gk.gk06p01;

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
import java.text.SimpleDateFormat;
import java.util.Date;

public class Gk06p05_1 {
 
    /**
     * Created in the constructor and shared with Report0 and PageHead; fitsPage and
     * getVerticalPosition only give correct results for the writer this document was opened with.
     */
    Document document = null;
    com.lowagie.text.pdf.PdfWriter writer;
    //inicijalne varijable
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoposXr = "";
    String logoposYr = "";
    String logoOfset = "";
    String fontpath = "";
    String fontpathb = "";
    float F_logoOfset = 0;
        
    /**
     * One connection, opened in the constructor with autocommit off, serves every query in the
     * class and is closed after the document is closed.
     */
    java.sql.Connection con;
    /**
     * Used as the prefix of the temp PDF name and in the fallback name built from pdfDirectory.
     */
    String naziv_liste = "DnevnikGK_";

    //parametri liste
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0";
    String w_simbol = "0";
    String w_mjesec = "";
    String w_datumkod = "";
    String w_datumkdo = "";
    String w_sort = "";
    int w_sifizvor = 0;
  
    
    Date wd_dknjiz;
    Date wd_datumod;
    Date wd_datumdo;
    String stdateFormat = "dd.MM.yyyy";
    String dateFormat = "dd/MM/yyyy";
     
    double GD_dug = 0.00;
    double GD_pot = 0.00;
    
    // za kontiranje
    public int w_konto8 = 0;
        
    /**
     * args must hold at least 11 elements, read by position: 0 poduzece, 3 the unit bound to
     * t1.oj, 4 godina, 7 simbol, 8 and 9 the from and to dates, 10 the sort clause. A shorter
     * array throws ArrayIndexOutOfBoundsException before anything else runs.
     */
    public Gk06p05_1(String[] args) throws BMException {
                //parametri liste
    	w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status   = args[5];
        w_operater        = args[6];
        w_simbol        = args[7];
        w_datumkod  = args[8];
        w_datumkdo  = args[9];
        w_sort      = args[10];

        try {
			// A failure here is only printed, and every lookup below then uses whatever
			// IniXml.opcije holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
         
         //inicijalne varijable
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
       	    
        // This name is used only if the temp-file creation below fails, in which case the PDF is
        // written to this fixed path.
        sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
        
        
        // Both dates must match the configured pattern. With the default dd/MM/yyyy, text in any
        // other shape fails to parse and the constructor stops with BMException before any file or
        // connection is made.
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        try {
            wd_datumod = df.parse (w_datumkod);
        }
        catch (Exception ep) {
            throw new BMException(Fun.Convert("Datum knji`enja je obavezan"));
        }
        try {
            wd_datumdo = df.parse (w_datumkdo);
        }
        catch (Exception ep) {
            throw new BMException(Fun.Convert("Datum knji`enja je obavezan"));
        }
    	
    	File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste); 
        
    	try {
            // createTempFile puts a generated part between the prefix and the ".pdf" suffix, so
            // each run writes a new file instead of replacing an earlier list.
            pdffile1 = File.createTempFile (naziv_liste,".pdf",pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
    	}
    	catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    	}
        
    	try {            
            String databaseDriverName = dbDriver;
            // The driver class is loaded by name from the configuration. If this or the connection
            // fails, the error is only logged and con stays null, so read_chk logs an error and
            // Report0 ends in BMException.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
 	    con.setAutoCommit(false);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
	}
    	    	
        //Check konta
        read_chk();

    	//inicijalne varijable
        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        fontpathb = IniXml.opcije.get("fontpathb", "N/A");
         
        // logoOfset must be numeric. The "N/A" default throws NumberFormatException, which leaves
        // the constructor and reaches the catch in main.
        F_logoOfset     = Float.parseFloat(logoOfset);
        
        try {
    	    // A4 page with left and right margins of 26 points and top and bottom margins of 25
    	    // points.
    	    document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("Gk.java ver. 1.00");
            document.addSubject("List.temeljnice iz dnevnika");
            // The document must be open before Report0 adds tables and PageHead draws on the
            // direct content.
            document.open();
            Report0 ();
            // Closing completes the PDF file before its path is handed to Fun.run.
            document.close();
            
            try {
                con.close();
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            String[] ppp = {sNameOfPdf};
            Fun.run (ppp);        
         }
      	catch (BMException ep) {
            throw new BMException(ep.getMessage());
      	}     

        catch (Exception e) {
            e.printStackTrace();
        }
    }
  
    
    /**
     * Each row becomes its own one-row table, built after the previous row's table has been added.
     * That previous table is added only when the next row arrives, so a group's total can still be
     * attached to its last row before that row reaches the page.
     */
    private void Report0 () throws BMException {

	String konto = "";
		int simbol = 0;
    	long nalog = 0;
    	Date dknjiz  = null;
    	int redni  = 0 ;
       int oznaka = 0;
    	double iznos = 0.00  ;
    	int rj = 0 ;
    	int sifra_vt   = 0 ;
    	String opis = "";
    	String nazkon = "";
    	long o_nalog = 0;
    	int sifizvor = 0;
    	
        double wt_dug = 0.00;
        double wt_pot = 0.00;

        try { 
        	
            // The left join keeps journal rows that have no tkontpl match at oznaka 2; for those
            // rows nazkon comes back null.
            String sql = "select "  
                    + "    t1.konto  ,"  
                    + "    t1.redni   ,"  
                    + "    t1.simbol     ,"  
                    + "    t1.nalog ,"  
                    + "    t1.dknjiz ,"  
                    + "    t1.oznaka ,"  
                    + "    t1.iznos  ,"  
                    + "    t1.rj ,"  
                    + "    t1.opis,"  
                    + "    t1.sifra_vt ,"  
                    + "    t1.sifizvor ,"  
                    + "    t2.nazkon  " 
            				+ "  from tdnev t1 left join tkontpl t2 on "                          
                    + "                         t2.poduzece = t1.poduzece and " 
                    + "                   t2.godina   = t1.godina   and " 
                    + "                   t2.konto  = t1.konto      and " 
                    + "                   t2.oznaka = 2" 
                    + " where t1.poduzece = ? " 
                    + "   and t1.godina   = ? " 
                    + "   and t1.oj       = ? " 
                    + "   and t1.simbol = ? " 
                    + "   and t1.dknjiz  between " + " ? and ? ";
            // w_sort is concatenated into the SQL rather than bound, so only a comma-separated
            // list of column names with optional asc or desc is accepted.
            if (!isOrderList(w_sort))
                throw new java.sql.SQLException("Invalid sort order: " + w_sort);
            sql +=   " order by "+w_sort ;

            BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
      		Font times8=new Font(wtimes,8,Font.NORMAL);
               
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 
            
        	// A scrollable result set is needed because the emptiness check below reads the first
        	// row and then rewinds with beforeFirst.
        	PreparedStatement stmt = con.prepareStatement( sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
        	stmt.setString (1, w_poduzece);
        	stmt.setString (2, w_godina);
        	stmt.setString (3, w_trgovina);
        	stmt.setString (4, w_simbol);
        	stmt.setDate (5, new java.sql.Date (wd_datumod.getTime ()));
        	stmt.setDate (6, new java.sql.Date (wd_datumdo.getTime ()));
        	ResultSet rs = stmt.executeQuery();
            // An empty result ends the report with this message; the catch below rolls back and
            // rethrows it.
            if (rs.next()== false) throw new BMException(Fun.Convert("Ne postoje podaci za ovaj mjesec!"));
            rs.beforeFirst();
            com.lowagie.text.Cell cell = null;
        	Table datatable = null;

        	PageHead();
            
            while(rs.next()) {
            	nalog     = Fun.myGetLong (rs, "nalog");
            	simbol     = Fun.myGetInt (rs, "simbol");
            	// o_nalog is 0 only before the first row, so the first row never closes a group.
            	// Trace with nalog values 5, 5, 7: at the third row the totals of rows one and two
            	// are appended to row two's held table, and both sums are reset.
            	if ( o_nalog != nalog && o_nalog != 0) {
    	    		if (datatable==null)
    	        		datatable=getTable();
    	            //fill up the table
    	    		UkupnoTemeljnica (datatable,wt_dug,wt_pot);
    	    		wt_dug = 0.00;
    	    		wt_pot = 0.00;
            	}            	
            	
            	konto     = Fun.myGetString (rs, "konto");
            	dknjiz     = Fun.myGetDate (rs, "dknjiz");
            	redni     = Fun.myGetInt (rs, "redni");
            	iznos     = Fun.myGetDouble (rs, "iznos");
            	oznaka     = Fun.myGetInt (rs, "oznaka");
            	opis     = Fun.myGetString (rs, "opis");
            	rj     = Fun.myGetInt (rs, "rj");
            	sifra_vt     = Fun.myGetInt (rs, "sifra_vt");
            	nazkon     = Fun.myGetString (rs, "nazkon");
            	sifizvor     = Fun.myGetInt (rs, "sifizvor");
            	
                //fill up the table
    		    if (datatable!=null) {
    		       	// If the held table plus 4 points does not fit in the space left, a new page
    		       	// is started and the headings are drawn again before the row.
    		       	if (!writer.fitsPage(datatable, 4)) {
    		      		document.newPage();
    	            	PageHead();
    		      	}
    			    document.add(datatable);
    		    }
                o_nalog  = nalog ;

            	// Building a new table per row keeps page breaks between rows and lets the fit
            	// check above work one row at a time.
            	datatable=getTable();
    		    cell = new com.lowagie.text.Cell(new Phrase(""+redni, times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(Fun.FormatDate(dknjiz,dateFormat), times8));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase(""+simbol, times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase(""+nalog, times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
            	// This assumes konto has at least 6 characters; a shorter value throws
            	// StringIndexOutOfBoundsException, which the generic catch rethrows as BMException,
            	// ending the report.
            	cell = new Cell(new Phrase(konto.substring(0, 6), times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase(opis.trim()+" // "+nazkon.trim(), times8));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);
                
                // oznaka 1 puts the amount in the Duguje column and adds it to wt_dug. Any other
                // value, 0 included, goes to Potražuje and wt_pot.
                if (oznaka == 1 ) {
                	cell = new Cell(new Phrase(fiznos.format(iznos), times8));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase("", times8));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    wt_dug += iznos;
                }
                else {
                	cell = new Cell(new Phrase("", times8));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                	cell = new Cell(new Phrase(fiznos.format(iznos), times8));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    wt_pot += iznos;
                }
            	cell = new Cell(new Phrase(""+rj, times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase(""+sifizvor, times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
            	cell = new Cell(new Phrase(""+sifra_vt, times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
            }
	    	               
            // Here datatable is the last row's table. It cannot be null, because the emptiness
            // check guaranteed at least one row.
            document.add(datatable);
            datatable=getTable();
	   		if (datatable!=null)
	        		datatable=getTable();
	        //fill up the table
	    	UkupnoTemeljnica (datatable,wt_dug,wt_pot);

	    	if ( !writer.fitsPage(datatable, 4)) {
        		document.newPage();
            	PageHead();
    		}
    	    document.add(datatable);

        	rs.close();
        	stmt.close();
        	// The query only reads, and the commit ends the transaction that was opened with
        	// autocommit off.
        	con.commit();
        }
        catch (BMException ep) {
     	    // Rollback errors are swallowed so that the original message is the one rethrown.
     	    try { con.rollback();
    	         con.setAutoCommit(true);
    	  	}  catch (Exception e) {}	
        	throw new BMException(ep.getMessage());
        }
        catch (Exception e) {
     	    try { con.rollback();
	         con.setAutoCommit(true);
        	}  catch (Exception e1) {}
  	         e.printStackTrace();
  	         throw new BMException(e.getMessage());
        }
 	    finally {
         	// Autocommit is restored on both success and failure; any error from that call is
         	// ignored.
         	try { con.setAutoCommit(true); }  catch (Exception e) {}
        }		
     
    }
    
    /**
     * Each term is a word or dotted name, optionally followed by asc or desc in any case.
     * "t1.nalog, t1.redni DESC" is accepted, while null, an empty string or text containing
     * quotes, semicolons or parentheses is rejected.
     */
    private static boolean isOrderList(String s) {
        String term = "\\s*[\\w.]+(\\s+(?i:asc|desc))?\\s*";
        return s != null && s.matches(term + "(," + term + ")*");
    }

    /**
     * Every table in the report shares this 11-column layout, so heading, data and total rows line
     * up. The widths 5+10+2+6+8+34+12+12+4+5+2 add up to 100 and are relative to the full text
     * width set by setWidth(100).
     */
    private  Table getTable() throws BadElementException, DocumentException  {
        Table datatable=new Table(11);
        // The negative offset pulls each table up against the one before it, so the stacked
        // one-row tables read as a single list.
        datatable.setOffset(-6);
        datatable.setPadding(0);
        datatable.setSpacing(1);
        float[] headerwidths={5,10,2,6,8,34,12,12,4,5,2};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0); 
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);        
        return datatable;
    }
    
    /**
     * Called once before the first row and again after each forced page break. Every failure
     * inside is only printed, so a page may end up without some or all of its headings.
     */
    private  void PageHead()
    {
    	    try {
    	    	BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
    	    	Font times8b=new Font(wtimesb,8,Font.BOLD);
                Font times10b=new Font(wtimesb,10,Font.BOLD);

    	        PdfContentByte cb = writer.getDirectContent();
    	        float logoWidth = 100;
    	        float logoHeight = 50;
    	        float posX = 400;
    	        float posY = 790;

    	        // The values parse in order, and the first failure stops the rest. For example, if
    	        // logoX parses to 120 but logoY is "N/A", the logo is 120 by 50 at the default
    	        // position 400, 790.
    	        try {
    		         logoWidth = Float.parseFloat(logoX);
    		         logoHeight = Float.parseFloat(logoY);
    		         posX = Float.parseFloat(logoposX);
    		         posY = Float.parseFloat(logoposY);
    	        }
     		    catch (Exception e) {
    		        e.printStackTrace();
                }
                Image jpeg = Image.getInstance(logoFile);
                jpeg.scaleToFit(logoWidth, logoHeight);
                // scaleToFit keeps the image's aspect ratio within the given box. The matrix draws
                // it at that scaled size with its lower-left corner at posX, posY in page points.
                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY);
	            Table tablenaslov=null;
                Cell cellnaslov;

            	Table tablezag=this.getTable();
            	// The first heading table is moved by the configured logo offset less 12 points,
            	// so the name text clears the logo drawn directly on the page; no higher than the
            	// page's top, where a negative offset prints the title over the column heads.
            	tablezag.setOffset(Math.max(F_logoOfset-12, writer.getVerticalPosition(false) - document.top()));
    	    	        	            	
            	com.lowagie.text.Cell cellz=null;
            	// The unit code bound to t1.oj in Report0 is also used to look up the unit name
            	// shown here.
            	String o_naziv=this.GetNazivOJ(w_poduzece,w_trgovina);        
        	    cellz = new com.lowagie.text.Cell(new Phrase(o_naziv, times8b));
        	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
        	    cellz.setColspan(10);
        	    tablezag.addCell(cellz); 
        	    document.add(tablezag);
        	   
        	    tablezag=this.getTable();
        	    cellz = new com.lowagie.text.Cell(new Phrase("", times8b));
        	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
        	    cellz.setColspan(11);
        	    tablezag.addCell(cellz);       
        	    document.add(tablezag);
    	    	
            	// Three full-width rows: an empty spacer, the centred title with the requested
            	// simbol, and a second spacer.
            	tablenaslov=this.getTable();
            	cellnaslov = new Cell(new Phrase("", times10b));
        	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        	    cellnaslov.setColspan(11);
        	    cellnaslov.setLeading(10);
        	    tablenaslov.addCell(cellnaslov);       
        		cellnaslov = new Cell(new Phrase(" Temeljnice iz dnevnika za simbol : "+w_simbol, times10b));
        	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        	    cellnaslov.setColspan(11);
        	    cellnaslov.setLeading(10);
        	    tablenaslov.addCell(cellnaslov);       
        	    cellnaslov = new Cell(new Phrase("", times8b));
        	    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        	    cellnaslov.setColspan(11);
        	    tablenaslov.addCell(cellnaslov);       
        	    document.add(tablenaslov);

        	    // One label per data column, in the same order as the cells Report0 adds, each
        	    // with a bottom rule under the label.
        	    Table zagtable1=this.getTable();
                zagtable1.setOffset(-2);

                com.lowagie.text.Cell cellz1=null;
                cellz1 = new com.lowagie.text.Cell(new Phrase("Redni\nBroj", times8b));
                cellz1.setHorizontalAlignment (Element.ALIGN_RIGHT);
                cellz1.setBorder(Rectangle.BOTTOM);
                zagtable1.addCell(cellz1);
                cellz1 = new com.lowagie.text.Cell(new Phrase("Datum", times8b));
                cellz1.setHorizontalAlignment (Element.ALIGN_CENTER);
                cellz1.setBorder(Rectangle.BOTTOM);
                zagtable1.addCell(cellz1);
                cellz1 = new com.lowagie.text.Cell(new Phrase("SI", times8b));
                cellz1.setHorizontalAlignment (Element.ALIGN_RIGHT);
                cellz1.setBorder(Rectangle.BOTTOM);
                zagtable1.addCell(cellz1);
                cellz1 = new com.lowagie.text.Cell(new Phrase("Nalog", times8b));
                cellz1.setHorizontalAlignment (Element.ALIGN_RIGHT);
                cellz1.setBorder(Rectangle.BOTTOM);
                zagtable1.addCell(cellz1);
                cellz1 = new Cell(new Phrase(Fun.Convert("Konto"), times8b));
                cellz1.setHorizontalAlignment (Element.ALIGN_CENTER);
                cellz1.setBorder(Rectangle.BOTTOM);
                zagtable1.addCell(cellz1);
                cellz1 = new Cell(new Phrase("Opis // Naziv konta", times8b));
                cellz1.setHorizontalAlignment (Element.ALIGN_LEFT);
                cellz1.setBorder(Rectangle.BOTTOM);
                zagtable1.addCell(cellz1);
                cellz1 = new Cell(new Phrase("Duguje", times8b));
                cellz1.setHorizontalAlignment (Element.ALIGN_RIGHT);
                cellz1.setBorder(Rectangle.BOTTOM);
                zagtable1.addCell(cellz1);
                cellz1 = new Cell(new Phrase(Fun.Convert("Potražuje"), times8b));
                cellz1.setHorizontalAlignment (Element.ALIGN_RIGHT);
                cellz1.setBorder(Rectangle.BOTTOM);
                zagtable1.addCell(cellz1);
                cellz1 = new Cell(new Phrase(Fun.Convert("RJ"), times8b));
                cellz1.setHorizontalAlignment (Element.ALIGN_RIGHT);
                cellz1.setBorder(Rectangle.BOTTOM);
                zagtable1.addCell(cellz1);
                cellz1 = new Cell(new Phrase(Fun.Convert("IZV."), times8b));
                cellz1.setHorizontalAlignment (Element.ALIGN_RIGHT);
                cellz1.setBorder(Rectangle.BOTTOM);
                zagtable1.addCell(cellz1);
                cellz1 = new Cell(new Phrase(Fun.Convert("VT"), times8b));
                cellz1.setHorizontalAlignment (Element.ALIGN_RIGHT);
                cellz1.setBorder(Rectangle.BOTTOM);
                zagtable1.addCell(cellz1);
            
                document.add(zagtable1);                  
        	}
        catch (Exception e) {e.printStackTrace();}
    } 
    

    /**
     * Appends two rows to the given table, each filling 11 columns. The first holds the label and
     * the debit and credit sums; the second holds the balance under the Duguje column. The caller
     * decides when the table is added to the document.
     */
    private  void UkupnoTemeljnica(Table tab,
            double wt_dug,
            double wt_pot)
	{
           	    try {
                    
                    	BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true);
        	    	Font times8=new Font(wtimesb,8,Font.BOLD);
                                    
                    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 

                    Table ltable=tab;
                        	
                    com.lowagie.text.Cell cell=null;
                    
                    
                    cell = new com.lowagie.text.Cell(new Phrase("", times8));
                    cell.setHorizontalAlignment (Element.ALIGN_LEFT);
                    cell.setColspan (2);
                    ltable.addCell (cell);
                    cell = new com.lowagie.text.Cell(new Phrase(Fun.Convert("UKUPNO TEMELJNICA"), times8));
                    cell.setHorizontalAlignment (Element.ALIGN_LEFT);
                    cell.setColspan (4);
                    ltable.addCell (cell);
                    cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(wt_dug), times8));
                    cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
                    ltable.addCell (cell);
                    cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(wt_pot), times8));
                    cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
                    ltable.addCell (cell);
                    cell = new com.lowagie.text.Cell(new Phrase("", times8));
                    cell.setHorizontalAlignment (Element.ALIGN_LEFT);
                    cell.setColspan (3);
                    ltable.addCell (cell);
                    // The balance is debit minus credit. For example, wt_dug 100.00 and wt_pot
                    // 40.00 print as 60.00, and a credit-heavy group prints as a negative number.
                    double saldok =  wt_dug - wt_pot;
                    cell = new com.lowagie.text.Cell(new Phrase("", times8));
                    cell.setHorizontalAlignment (Element.ALIGN_LEFT);
                    cell.setColspan (3);
                    ltable.addCell (cell);
                    cell = new com.lowagie.text.Cell(new Phrase("SALDO : ", times8));
                    cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
                    cell.setColspan (4);
                    ltable.addCell (cell);
                    cell = new com.lowagie.text.Cell(new Phrase(fiznos.format(saldok), times8));
                    cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
                    ltable.addCell (cell);
                    cell = new com.lowagie.text.Cell(new Phrase("", times8));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    cell.setColspan (3);
                    ltable.addCell(cell);
            } 
            catch (Exception e) {e.printStackTrace();}
       }
        
      /**
     * Reads the tchk settings of program Gk05p01 and sets w_konto8
     * from the fifth column of the first row.
     * Errors are only logged; always returns true.
     */
        private boolean read_chk() {
            try {
                // Only the first row of the ordered result is used; any further rows are ignored.
                String sql = "select * from tchk where "
        	            + " poduzece     = ? "
        	            + " and program  = 'Gk05p01' "
                            + " order by 1,2,3 ";
                PreparedStatement stmt_read = con.prepareStatement (sql);
                stmt_read.setString (1, w_poduzece);
                 ResultSet rs = stmt_read.executeQuery ();

                if (rs.next()) {
                    // A null or non-numeric value in column 5 throws an exception here, which the
                    // catch only logs, leaving w_konto8 at 0.
                    w_konto8 = Integer.parseInt(rs.getString(5));
                }
            
            rs.close();
     	    stmt_read.close();
            }
        	
            catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }
            return true;
            
        }
        
        /**
         * Returns the trimmed nazorgj of the level-10 unit with the given code, or an empty string
         * when no row matches. Query errors are logged and rethrown as BMException.
         */
        public String GetNazivOJ (String poduzece,String oj) throws BMException 
    	{
    		String naziv = "";
        	try {
    	    	String sql = "select nazorgj"
    			+ "   from torgjed"  
    			+ "  where        poduzece = ? "
    			+ "   and nivoorg  = 10"
                    	+ "   and siforgj  = ? ";
    	    	PreparedStatement stmt_read = con.prepareStatement (sql);
    	    	stmt_read.setString (1, poduzece);
    	    	stmt_read.setString (2, oj);
    	        ResultSet rs = stmt_read.executeQuery ();

    				if (rs.next()) { 
    				    naziv  		= Fun.myGetString (rs, "nazorgj").trim();
    			}
    			else {
    				    naziv = "";
    			}
	    			rs.close();
        	    	stmt_read.close();
    	    		return naziv;
    	    	}
    	    	catch (Exception sqle) {
    	    	    sqle.printStackTrace();
    	            System.out.println(sqle.getMessage());
    	            // Because PageHead catches every exception, a failure here leaves only the
    	            // unit-name line missing and the rest of the page continues.
    	            throw new BMException(sqle.getMessage());
    		}
    	}
        /**
         * @param args the command line arguments
         */
        public static void main(String[] args) {
            try {
 		// All the work happens inside the constructor, so creating the object produces the whole
 		// report.
 		Gk06p05_1 m = new Gk06p05_1(args);
 		try { m.wait (100); } catch(Exception e) {}
            } 
            catch(Exception e) {
                e.printStackTrace();
                // Any exception that leaves the constructor, BMException or a parse failure alike,
                // is printed and its localized message is passed to Fun.ErrDialog.
                Fun.ErrDialog(null,e.getLocalizedMessage());
            }
        }
}
