/*
 * Builds a PDF listing of supplier ledger totals per partner, grouped by account, for the company,
 * year, unit and date range given on the command line, and can also write the same rows to a
 * semicolon-separated text file. The constructor reads settings from IniXml, checks the dates,
 * creates a temporary PDF in the configured directory, opens the iText document and runs Report0,
 * then closes the document and the connection and passes the PDF path to Fun.run. Report0 opens
 * the JDBC connection kept in con, and GetNazivOJ (called from PageHead) reuses it, so page
 * headers can only be drawn once that connection exists. Each data row goes into its own
 * five-column table. A change of account appends an account total and forces a new page. The last
 * table also gets the grand total from Sveukupno.
 */
package hr.obradex.sd.sd06p01;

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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Sd06p13_1 {
	
	/**
	 * Created in the constructor and shared with Report0 and PageHead, which add content and ask
	 * the writer whether a table still fits on the page.
	 */
	Document           document = null;
    PdfWriter          writer;
    
	/**
	 * Filled from IniXml in the constructor; a missing key yields "N/A", and that value reaches
	 * the file, font and logo calls unchanged.
	 */
	String databaseDirectory = "",
	   sNameOfPdf        = "",
	   acrobatpath       = "",
	   pdfDirectory      = "",
	   dbDriver          = "",
	   dbUrl             = "",
	   dbUser            = "",
	   dbPassword        = "",
	   logoFile          = "",
	   logoX             = "",
	   logoY             = "",
	   logoposX          = "",
	   logoposY          = "",
	   logoposXr         = "",
	   logoposYr         = "",
	   logoOfset         = "",
	   fontpath          = "",
	   fontpathb         = "";
	
	/**
	 * Numeric form of logoOfset, used as the space above the title block in PageHead.
	 */
	float F_logoOfset = 0;
    /**
     * Opened in Report0, read by GetNazivOJ and closed at the end of the constructor; it stays
     * null if the driver or connection fails.
     */
    Connection con;

	/**
	 * Prefix for the temporary PDF name and part of the fallback name built before the temporary
	 * file exists.
	 */
	String naziv_liste  =  "Dugovanja_";

	 /**
	  * Raw command-line values args[0] to args[10], kept as strings and bound as string parameters
	  * in the queries.
	  */
	 String w_poduzece = "0",
       w_nivo         = "0",
       w_skladiste    = "0",
       w_trgovina     = "0",
       w_godina       = "0",
       w_status       = "0",
       w_operater     = "0",
       w_datumod  = "",
       w_datumdo  = "",
       w_sort     = "",
       w_konta    = "";

	/**
	 * Parsed forms of w_datumod and w_datumdo; they bound the query and are printed in the page
	 * title.
	 */
	Date wd_datumod,
	     wd_datumdo;
	
	 /**
	  * hdpage turns true once the first page header is drawn, so that Report0 draws it only once
	  * by itself.
	  */
	 boolean  hdpage  = false,
	          hdpart = false;

	 /**
	  * stdateFormat prints dates in the header; dateFormat parses the date arguments and is
	  * replaced by the configured value.
	  */
	 String   stdateFormat   = "dd.MM.yyyy",
	          dateFormat       = "dd/MM/yyyy";
	
	 /**
	  * w_outFile is args[11]; an empty value means no text export.
	  */
	 String w_outFile  = "",
	               w_outFile1 = "";
	/**
	 * True when w_outFile is non-empty; Report0 then opens, writes and closes the export file.
	 */
	boolean        boutfile = false;
	
	 /**
	  * Platform line separator that ends every export line.
	  */
	 String CRLF = System.getProperty("line.separator");
	
	//--------------------------------GLAVNI----------------------------------------------------------------------------
    public Sd06p13_1(String[] args) throws
    BMException
	{
    	// A failure to load the settings is only printed, and the lookups below still run.
    	try {
    	    IniXml.IniXml();
    	} catch(Exception ep) {
    		ep.printStackTrace();
    	}
       	databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A") ;
       	pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A") ;
       	acrobatpath        = IniXml.opcije.get("acrobatpath","N/A") ;

       	dbDriver           = IniXml.opcije.get("dbDriver","N/A") ;
       	dbUrl              = IniXml.opcije.get("dbUrl","N/A") ;
       	dbUser             = IniXml.opcije.get("dbUser","N/A") ;
       	dbPassword         = IniXml.opcije.get("dbPassword","N/A") ;

       	dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy") ;
       	// Provisional PDF name; the temporary file name replaces it unless createTempFile fails.
       	sNameOfPdf = pdfDirectory+naziv_liste+".pdf";	
       	
       	
       	// At least twelve arguments are required; fewer throw ArrayIndexOutOfBoundsException
       	// before any date is checked.
       	w_poduzece = args[0];
       	w_nivo     = args[1];
       	w_skladiste= args[2];
       	w_trgovina = args[3];
       	w_godina   = args[4];
       	w_status   = args[5];
       	w_operater = args[6];
       	w_datumod  = args[7];
       	w_datumdo  = args[8];
       	w_sort     = args[9];
       	w_konta    = args[10];
		w_outFile  =  args[11];
		if (0 != w_outFile.compareTo(""))
		{
			boutfile=true;	
			// Inserts "000" before the last four characters, so "out.txt" becomes "out000.txt"; a
			// name shorter than four characters makes substring throw.
			w_outFile1 = w_outFile.substring(0,w_outFile.length()-4)+"000"+w_outFile.substring(w_outFile.length()-4);
			
		}
       	
       	// The date arguments must follow dateFormat, which defaults to dd/MM/yyyy when the setting
       	// is missing.
       	SimpleDateFormat df = new SimpleDateFormat (dateFormat);

       	try
  	    {		  
  		  // A parse failure becomes a BMException, which main shows in an error dialog.
  		  this.wd_datumod = df.parse(this.w_datumod);
  	    }
  		  catch (Exception ep)
          {
  			  throw new BMException ( Fun.Convert("Unesi po~etni datum"));
          }
  	    try
          {
  	      this.wd_datumdo = df.parse(this.w_datumdo);
          }
  		  catch (Exception ep)
          {
  			 throw new BMException (  Fun.Convert("Unesi krajnji datum"));
          }

  	    // after() is strict, so equal start and end dates are accepted and give a one-day range.
  	    if (this.wd_datumod.after(this.wd_datumdo))
          {	
  		  throw new BMException ( Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));	    	 	  
          }


  	    File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try
        {	
        	// createTempFile inserts a generated part between prefix and suffix, so separate runs
        	// do not overwrite each other's PDF.
        	pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
		    sNameOfPdf =  pdffile1.getCanonicalPath(); 
        }
           catch(Exception sqle)
        {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
        }

       	  // Logo and font settings; PageHead parses the logo sizes and positions itself and falls
       	  // back to defaults on failure.
       	  logoFile      = IniXml.opcije.get("logoFile","N/A") ;
       	  logoX         = IniXml.opcije.get("logoX","N/A") ;
       	  logoY         = IniXml.opcije.get("logoY","N/A") ;
       	  logoposX      = IniXml.opcije.get("logoposX","N/A") ;
       	  logoposY      = IniXml.opcije.get("logoposY","N/A") ;
       	  logoposXr     = IniXml.opcije.get("logoposXr","N/A") ;
       	  logoposYr     = IniXml.opcije.get("logoposYr","N/A") ;
       	  logoOfset     = IniXml.opcije.get("logoOfset","N/A") ;
       	  fontpath      = IniXml.opcije.get("fontpath","N/A") ;
       	  fontpathb     = IniXml.opcije.get("fontpathb","N/A") ;
       	  // This parse is outside any try, so a missing or non-numeric logoOfset ends the
       	  // constructor with NumberFormatException before the PDF is created.
       	  F_logoOfset   = Float.parseFloat(logoOfset);

   	try 
	{ 	
		// A4 page with margins of 26 points at the sides and 25 points at top and bottom.
		document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
        // The event handler must be registered before open() so it also receives the first page's
        // events.
        writer.setPageEvent(events);

        document.addAuthor("Primjer Soft d.o.o.");
        document.addCreator("Sd.java ver. 1.00");
        document.addSubject(Fun.Convert("Spisak prometa"));
      
  		// Metadata is set before open(), and all content is added between open() and close().
  		document.open();
  	    
  	    Report0();	    
        
        // zatvaranje pdf-a
    	document.close(); 
    	try
    	{	
    		// If the connection never opened, con is null and the resulting exception is only
    		// printed.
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
    catch(BMException ep)
	{
	      // A BMException is rethrown with its message only; any other exception is printed and
	      // the constructor returns normally.
	      throw new BMException(ep.getMessage());
	}
	catch (Exception e) 
	{
	      
	      e.printStackTrace();
	}
}
 
    
    /**
     * Runs the grouped ledger query and writes one row per account and partner: code, name, paid,
     * debit and balance. It keeps per-account and overall sums and adds the total rows after the
     * loop.
     */
    private void Report0() throws
    BMException
    {
/*--------------------------------------------------------------------------------------------------------------------------------  
        Naziv: Report0
        Funkcija: ispisuje stavke
*/    	
        long    konto = 0,
                sifpart = 0;
        String  nazpart1= "",
                nazpart2= "";
        double  iznos = 0,
                placeno = 0,
                wu_iznos = 0,
                wu_placeno = 0;
        long    o_konto = 0;
        boolean kontonewp = false;
        double  wk_iznos = 0,
        wk_placeno = 0;
        try
        {
        	BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);

        	Font times8  = new Font(wtimes,8,Font.NORMAL);
  	  
        	DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");  

        	String strsql = "";
        	// The CASE expressions split iznos by oznaka: rows with oznaka 1 count as payments,
        	// all others as debits. For example, 100 with oznaka 2 and 40 with oznaka 1 give
        	// iznfak 100 and iznupl 40. A NULL oznaka matches neither branch. The left join keeps
        	// ledger rows that have no partner record.
        	strsql="select t1.sifpart, " +
        	"        t1.konto , " +
        	"         t2.nazpart1, " +
        	"        t2.nazpart2, " +
        	"       sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as iznfak, " +
        	"       sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as iznupl " +
        	"  from tdobav t1 left join tpartner t2 on " +
        	"                     t2.poduzece  = t1.poduzece and " +
        	"                     t2.sifpart   = t1.sifpart " +
        	" where " +
        	"       t1.poduzece = ? "+
        	" and t1.godina   = ? "+
        	" and t1.oj       = ? "+
        	" and t1.datumk between ? and ? ";
            
        	String[] konta = new String[0];
        	// A list such as "100, 200" gives "in (?,?)"; each element is trimmed and bound from
        	// parameter 6 onward below, after the five fixed ones.
        	if (0 != w_konta.compareTo(""))
            {
        	    konta = w_konta.split(",");
        	    StringBuffer placeholders = new StringBuffer();
        	    for (int i = 0; i < konta.length; i++)
        	    {
        	        if (i > 0) placeholders.append(",");
        	        placeholders.append("?");
        	    }
        	    strsql = strsql +" and t1.konto in ("+placeholders.toString()+")";
            }

        	// w_sort is pasted into ORDER BY rather than bound, so it must pass isSortList first;
        	// an empty sort argument fails the check and throws.
        	if (!isSortList(w_sort))
        	{
        	    throw new BMException("Neispravan redoslijed sortiranja: " + w_sort);
        	}

        	strsql = strsql + " group by t1.konto , " +
        	"          t1.sifpart , " +
        	"          t2.nazpart1, " +
        	"          t2.nazpart2 " ;
        	// Account is always the first sort key, so each account's rows arrive together, as the
        	// account-break logic in the loop requires.
        	strsql = strsql + " order by t1.konto , "+ w_sort;
        	try
        	{
        		String databaseDriverName = dbDriver;
        		// Connection failures are only printed; con then stays null and prepareStatement
        		// throws, which is printed by the outer catch.
        		Class.forName(databaseDriverName).newInstance();
        		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        	}
        	catch(Exception sqle)
        	{
        		sqle.printStackTrace();
        		System.out.println(sqle.getMessage());
        	}
        	// The result set is scrollable so that beforeFirst can rewind it after the emptiness
        	// check.
        	PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		    stmt.setString(1 , w_poduzece);
		    stmt.setString(2 , w_godina);
		    stmt.setString(3 , w_trgovina);
		    stmt.setDate(4 , new java.sql.Date(wd_datumod.getTime()));
		    stmt.setDate(5 , new java.sql.Date(wd_datumdo.getTime()));
		    for (int i = 0; i < konta.length; i++)
		    {
		        stmt.setString(6 + i , konta[i].trim());
		    }
		    ResultSet rs = stmt.executeQuery();

		    // An empty result stops the report with a BMException before any page content is
		    // added.
		    if (!rs.next()) 
		    {
		    	throw new BMException(Fun.Convert("Ne postoji promet za zadane uvjete."));
		    }
		    rs.beforeFirst();

		    
		    
		    Cell cell=null;
	    	
	    	Table datatable = null;
	    	
	    	
	    	BufferedWriter out =null;
	    	if (boutfile)
  		    {        
	    	    // The export file is overwritten and starts with a header line in the same column
	    	    // order as the PDF.
	    	    out = new BufferedWriter(new FileWriter(w_outFile));
	    	    String rec = "Šifra;Naziv partnera;Uplata;Zaduženje;Saldo"+CRLF;
	    	    out.write(rec);	    	    	    		
  		    }
		    
		    while (rs.next()) 
		    {
		        sifpart = Fun.myGetLong(rs,"sifpart");
		        konto = Fun.myGetLong(rs,"konto");
		        nazpart1= Fun.myGetString(rs,"nazpart1");
                nazpart2= Fun.myGetString(rs,"nazpart2");
                iznos = Fun.myGetDouble(rs,"iznfak");
                placeno = Fun.myGetDouble(rs,"iznupl");

                // o_konto 0 means no previous row, so an account numbered 0 never triggers a
                // break. On a change, the previous account's total goes into the pending table,
                // the account sums reset, and a page break is requested.
                if ((o_konto != konto) && (o_konto != 0))
		        {
                	UkupnoKonto(datatable, o_konto,wk_iznos,wk_placeno);
                	
                	wk_iznos = 0;
                	wk_placeno = 0;

                	kontonewp = true;
		        }
		        o_konto = konto;
		        
		        
		        // Each table is written one iteration late so that an account total can still be
		        // appended to it before it reaches the page.
		        if (datatable != null)
		        {
		        	// ako tablica ne stane na stranicu, prelazi se na novu
		        	if(!writer.fitsPage(datatable, 5f))
			        {
		        		// With a 5-point margin, a table that would not fit starts a new page with
		        		// a fresh header.
		        		document.newPage();
		        		PageHead();
			        } 
		    		document.add(datatable);
		    		
		    		datatable = null;
		    		// After an account's last row and total are written, the next account starts
		    		// on a new page.
		    		if (kontonewp)
		    		{
		    			document.newPage();		    					    			
		    			PageHead();
		    		    kontonewp = false;
		    		}
		        }

		    		
		        
		        // Only the first page header is drawn here; later headers come from the explicit
		        // page breaks above.
		        if (!hdpage) 
		        {
		    		// daje se zaglavlje
		    		PageHead();
			    	hdpage = true;
		        }
		        
		    	// A new single-row table per record lets the fitsPage check work one row at a
		    	// time.
		    	datatable = getTable();

		        cell = new Cell(new Phrase(""+sifpart,times8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
		        datatable.addCell(cell);

		        cell = new Cell(new Phrase("   "+nazpart1.trim()+" "+nazpart2.trim(),times8));
		        cell.setHorizontalAlignment(Element.ALIGN_LEFT);		  
		        datatable.addCell(cell);

		        cell = new Cell(new Phrase(fiznos.format(placeno),times8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
		        datatable.addCell(cell);

		        
		        cell = new Cell(new Phrase(fiznos.format(iznos),times8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
		        datatable.addCell(cell);

		        // Balance is debit minus paid; for iznos 100 and placeno 40 the cell shows 60.00.
		        cell = new Cell(new Phrase(fiznos.format(iznos - placeno),times8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
		        datatable.addCell(cell);
		        
		        
		        
		        // wk_ sums reset at each account break; wu_ sums run over the whole report for
		        // Sveukupno.
		        wk_iznos = wk_iznos + iznos;
		        wk_placeno = wk_placeno + placeno;

		        wu_iznos = wu_iznos + iznos;
		        wu_placeno = wu_placeno + placeno;
		        if (boutfile)
	  		    {
		        	// The export line carries only nazpart1 and ends with an extra ";" before the
		        	// line separator.
		        	out.write(sifpart+";"+nazpart1.trim()+";"+fiznos.format(placeno)+";"+fiznos.format(iznos)+";"+fiznos.format(iznos - placeno)+";"+CRLF);		        
	  		    }
		    }
	        // The last row's table stays pending after the loop; the final account total and the
	        // grand total are appended so they print with it.
	        if (datatable == null) datatable = getTable();

		    
		    UkupnoKonto(datatable, o_konto,wk_iznos,wk_placeno);
        	wk_iznos = 0;
        	wk_placeno = 0;

    		// daje se ukupno
        	Sveukupno(datatable, wu_iznos,wu_placeno);
			// Same fit test as in the loop, with a 4-point margin.
			if(!writer.fitsPage(datatable, 4f))
		    {
				document.newPage();		    					    			
		    	PageHead();
		    	
		    } 
		    document.add(datatable);
		    
		    rs.close();
		    stmt.close();
		    // The export file is closed only on this normal path.
		    if (boutfile) out.close();
		    
    	} catch(BMException ep)
        {
    		// Rethrown so the constructor, and then main, can report it; other exceptions are only
    		// printed.
    		throw new BMException(ep.getMessage());
        }
        catch (Exception e) 
        {
              e.printStackTrace();
        }
        
    	return;
	}
    

    
    /**
     * Accepts a comma-separated list in which every part is a name of letters, digits, underscore
     * or dot, optionally followed by asc or desc in any case. "t2.nazpart1 desc, t1.sifpart"
     * passes; any part with spaces inside the name, quotes or semicolons fails.
     */
    private static boolean isSortList(String s)
    {
        String[] parts = s.split(",");
        for (int i = 0; i < parts.length; i++)
        {
            if (!parts[i].trim().matches("[A-Za-z0-9_.]+(\\s+(?i:asc|desc))?")) return false;
        }
        return true;
    }

    /**
     * Appends two rows to the given five-column table: an empty full-width cell with a bottom
     * border, then a label spanning two columns and the paid, debit and balance cells. Each row's
     * spans must add up to five columns. Errors are only printed and may leave the table partly
     * filled.
     */
    private void UkupnoKonto(Table tab,  long konto, double zad, double upl)
    {
/*--------------------------------------------------------------------------------------------------------------------------------  
        Naziv: UkupnoKonto()
        Funkcija: redak sa ukupnim sumama za konto
        tab: Tabela
        zad: zaduženi iznos
        upl: uplaćeni irnos
*/    	
try
    {	
        // The bold font file is loaded with Cp1250 encoding and embedded in the PDF on every call.
        BaseFont wtimes  = BaseFont.createFont(fontpathb,"Cp1250",true);

        Font times8  = new Font(wtimes,8,Font.BOLD);

        DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");  
        int coljust = Element.ALIGN_RIGHT;
        Table ltable = tab;
        Cell cell = null;
        
        cell = new Cell(new Phrase("",times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);		  
        cell.setBorder(Rectangle.BOTTOM);
        cell.setColspan(5);
		cell.setLeading(10);
        ltable.addCell(cell);
        
        
        cell = new Cell(new Phrase("UKUPNO ZA KONTO "+konto+" : ",times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);		  
        cell.setBorder(Rectangle.BOTTOM);
        cell.setColspan(2);
		cell.setLeading(10);
        ltable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(upl),times8));
        cell.setHorizontalAlignment(coljust);		  
        cell.setBorder(Rectangle.BOTTOM);
        ltable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(zad),times8));
        cell.setHorizontalAlignment(coljust);		  
        cell.setBorder(Rectangle.BOTTOM);
        ltable.addCell(cell);
        

        cell = new Cell(new Phrase(fiznos.format(zad - upl),times8));
        cell.setHorizontalAlignment(coljust);		  
        cell.setBorder(Rectangle.BOTTOM);
        ltable.addCell(cell);
    }
    
catch (Exception e) 
    {
        e.printStackTrace();
    }
return;
}
    
    /**
     * Appends the grand-total rows in the same layout as UkupnoKonto, except that the spacer cell
     * has no border. Callers pass debit first, then paid.
     */
    private void Sveukupno(Table tab,  double zad, double upl)
    {
/*--------------------------------------------------------------------------------------------------------------------------------  
        Naziv: SveUkupno()
        Funkcija: redak sa ukupnim sumama
        tab: Tabela
        zad: zaduženi iznos
        upl: uplaćeni irnos
*/    	
        try
        {
            BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);

            Font times8  = new Font(wtimesb,8,Font.BOLD);

            DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");  
            int coljust = Element.ALIGN_RIGHT;
            Table ltable = tab;
            Cell cell = null;
            
            cell = new Cell(new Phrase("",times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);		  
            cell.setColspan(5);
    		cell.setLeading(10);
            ltable.addCell(cell);
            
            
            cell = new Cell(new Phrase("UKUPNO ZA PERIOD :",times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);		  
            cell.setBorder(Rectangle.BOTTOM);
            cell.setColspan(2);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(upl),times8));
            cell.setHorizontalAlignment(coljust);		  
            cell.setBorder(Rectangle.BOTTOM);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(zad),times8));
            cell.setHorizontalAlignment(coljust);		  
            cell.setBorder(Rectangle.BOTTOM);
            ltable.addCell(cell);
            

            cell = new Cell(new Phrase(fiznos.format(zad - upl),times8));
            cell.setHorizontalAlignment(coljust);		  
            cell.setBorder(Rectangle.BOTTOM);
            ltable.addCell(cell);
        }
        
   catch (Exception e) 
        {
            e.printStackTrace();
        }

    return ;
}
    
    
    /**
     * Builds the five-column table layout used for every row, header and total. The relative
     * widths 6, 52, 14, 14 and 14 add up to 100, so each is a percentage of the full width. The
     * negative offset reduces the space above each table, keeping the stacked single-row tables
     * close together.
     */
    private Table getTable() throws
    BadElementException,
    DocumentException
    {

	      Table datatable = new Table(5);	      
	      datatable.setOffset(-6);
	      datatable.setPadding(0);
	      datatable.setSpacing(2);	      
	      //                       sifra naziv uplata zaduzenje saldo
	      float headerwidths[] = { 6,52,14,14,14 };
	      datatable.setWidths(headerwidths);
	      datatable.setWidth(100); //percent
	      datatable.setAutoFillEmptyCells(true);
	      datatable.setBorderWidth(0);
	      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	      datatable.setDefaultRowspan(1);
	      return datatable;
    	
    }
    
    
    
    
    /**
     * Draws a page header: the unit name, the logo at a fixed position, the title block and the
     * column headings. It needs an open document and an open connection for GetNazivOJ. Any
     * exception is printed and skips the rest of the header on that page.
     */
    private void PageHead()
    {
//--------------------------------------------------------------------------------------------------------------------------------  
//        Naziv: PageHead
//        Funkcija: glavi page
    	
        try 
        {


        	BaseFont 
        	wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
            BaseFont wtimesb  = BaseFont.createFont(fontpathb,"Cp1250",true);

          
        	Font times8  = new Font(wtimes,8,Font.NORMAL);
        	Font times8b  = new Font(wtimesb,8,Font.BOLD);
        	Font times10  = new Font(wtimes,10,Font.NORMAL);
        	Font times12b = new Font(wtimesb,12,Font.BOLD);
        	

        	Table tablenaslov =  getTable();
    	      
    	    Cell cell = null;
    	    
    	    cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8));
    	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);		  
    	    cell.setColspan(5);
    	    tablenaslov.addCell(cell);
    		document.add(tablenaslov);

    		    	      
// --- LOGOTIP	      

	        PdfContentByte cb = writer.getDirectContent();
	      	      
	        // Defaults used when parsing fails. Parsing stops at the first bad value, so if logoY
	        // is "N/A" the parsed logoX is kept, and b, x and y stay 50, 400 and 790.
	        float a = 100;
	        float b = 50;
	        float x = 400;
	        float y = 790;
	        try 
	        {	    
	        	a = Float.parseFloat(logoX);
	        	b = Float.parseFloat(logoY);
	        	x = Float.parseFloat(logoposX);
	        	y = Float.parseFloat(logoposY);

	        } catch(Exception e) {
	        	e.printStackTrace();
            }
	    
	        // An unreadable logo file throws here, so the title and column headings are not drawn
	        // on that page.
	        Image jpeg = Image.getInstance(logoFile);
	        jpeg.scaleToFit(a,b); 
	        // The matrix scales the image to its fitted size and places its lower-left corner at
	        // x, y points from the page's lower-left corner, outside the normal text flow.
	        cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);
	        
	        
//--------------------------------------------------------------------------------------------------------------------------   	      
	        // ZAGLAVLJE STRANICE - LINIJA 1
	        tablenaslov = getTable();
    	    // The space above the title is the configured logo offset less 12 points; an offset of
    	    // 40 gives 28.
    	    tablenaslov.setOffset(F_logoOfset-12);
    	    Cell cellnaslov = null;

    	    cellnaslov = new Cell(new Phrase(Fun.Convert("SPISAK PROMETA DOBAVLJA\u010c"),times12b));
    	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);		  
    	    cellnaslov.setColspan(5);
    	    cellnaslov.setLeading(12);
    	    tablenaslov.addCell(cellnaslov);

    	    cellnaslov = new Cell(new Phrase("ZA PERIOD OD "+Fun.FormatDate(wd_datumod,stdateFormat)+" DO  "+Fun.FormatDate(wd_datumdo,stdateFormat),times10));
    	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);		  
    	    cellnaslov.setColspan(5);
		    cellnaslov.setLeading(12);
    	    tablenaslov.addCell(cellnaslov);

		    String pom = "ZA SVA KONTA";
    	    
		    // The account filter is printed as it was given on the command line.
		    if (w_konta.length() != 0) pom = "ZA KONTA : "+w_konta;
    	    
		    cellnaslov = new Cell(new Phrase(Fun.Convert(pom),times10));
    	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);		  
		    cellnaslov.setLeading(12);
    	    cellnaslov.setColspan(5);
    	    tablenaslov.addCell(cellnaslov);

    	    // The current date is printed in the header of every page.
    	    cellnaslov = new Cell(new Phrase(Fun.FormatDate(new Date(),stdateFormat),times8));
    	    cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
    	    cellnaslov.setColspan(5);
		    cellnaslov.setLeading(12);
    	    tablenaslov.addCell(cellnaslov);

    	    document.add(tablenaslov);

//--------------------------------------------------------------------------------------------------------------------------    	      
    	   	  
  	    // ZAGLAVLJE KOLONA
  	    	Table zagtable1 = getTable();
	    	// Pulls the column heading row closer to the title block.
	    	zagtable1.setOffset(-2);

		    Cell cellz = null;

    	    // The heading cells get top and bottom borders and follow the data columns' order and
    	    // alignment.
    	    cellz = new Cell(new Phrase(Fun.Convert("[ifra"),times8b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
    	    cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
    		cellnaslov.setLeading(8);
    	    zagtable1.addCell(cellz);
    	    
    	    cellz = new Cell(new Phrase("   Naziv partnera",times8b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);		  
    	    cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
    		cellnaslov.setLeading(8);
    	    zagtable1.addCell(cellz);
    	    
    	    cellz = new Cell(new Phrase("Uplata",times8b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
    	    cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
    		cellnaslov.setLeading(8);
    	    zagtable1.addCell(cellz);

    	    
    	    cellz = new Cell(new Phrase(Fun.Convert("Zadu`enje"),times8b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
    	    cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
    		cellnaslov.setLeading(8);
    	    zagtable1.addCell(cellz);
    	    
    	    cellz = new Cell(new Phrase("Saldo",times8b));
    	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		  
    	    cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
    		cellnaslov.setLeading(8);
    	    zagtable1.addCell(cellz);

    	    document.add(zagtable1);


    	   
    	       	  
        }

        catch(Exception e)
        {
        	e.printStackTrace();
        }

        return ;
    }
    

    
    
    /**
     * Looks up the name of an organisational unit at level 10 for the given company and unit code.
     * It returns the trimmed name, or "" when no row matches. Any failure, including a null con,
     * becomes a BMException, which PageHead catches and only prints.
     */
    public String GetNazivOJ ( String poduzece, String oj ) throws BMException
    {
	         
    	String naziv = "";
	    try 
		{    
			String sql =  "select nazorgj " +
			       " from torgjed " +
			       " where " +
			       "        poduzece = ? "+
			       "   and nivoorg  = 10"+
			       "   and siforgj  = ?";
			 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
						    
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) 
			{
                 naziv = Fun.myGetString(rs,"nazorgj").trim();
			}
			else 
			{
			    naziv = "";
			}
			rs.close();
			stmt_read.close();
		    
		    return naziv;
		}
		catch(Exception sqle)
		{
         	sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    throw new BMException(sqle.getMessage());
		}

    }
    
    
    
//-------------------------------------------------------------------------------------------------------------------------------
    
    public static void main(String[] args) 
    {
		try
		{
			// All the work happens in the constructor, which builds the PDF before returning.
			Sd06p13_1 m  = new Sd06p13_1(args);
			
			try {
				m.wait(100);
			} catch(Exception e) {	}

		} catch  (BMException e)
		{
			e.printStackTrace();        	
			// A BMException's message is shown in an error dialog; other exceptions are only
			// printed.
			Fun.ErrDialog(null,e.getLocalizedMessage());
		} catch(Exception e) {
			e.printStackTrace();
		}	  	
    }	

}
//-------------------------------------------------------------------------------------------------------------------------------
