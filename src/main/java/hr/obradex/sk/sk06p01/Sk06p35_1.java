/*
 * Lists partners whose summed tkupci amounts with oznaka=1 exceed their summed amounts with any
 * other oznaka, within a date range and optional konto bounds, either as an A4 PDF or as a
 * semicolon-separated text file. The constructor reads settings from IniXml.opcije and thirteen
 * positional arguments, validates the dates, picks a temporary PDF name, opens the iText document
 * and calls Report0. Report0 opens the shared connection con, runs one grouped query, and either
 * streams rows through PisiRec or lays each row out as its own table, with PageHead at each page
 * top and Sveukupno for the total. GetKonto and GetNazivOJ (through PageHead) need con, so they
 * run only after Report0 has connected; the constructor closes con once the document is closed.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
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

public class Sk06p35_1 {
	Document document=null;
	PdfWriter writer;
	/**
	 * Settings read from IniXml.opcije; any missing key stays "undef" rather than null.
	 */
	String   databaseDirectory="",sNameOfPdf="",acrobatpath="",pdfDirectory="";
	String   dbDriver="",dbUrl="",dbUser="",dbPassword="";
	String   logoFile="",logoX="",logoY="",logoposX="",logoposY="";
	String   logoposXr="",logoposYr="",logoOfset="",fontpath="",fontpathb="";
	float    F_logoOfset=0;
	Connection con;

    /**
     * Prefix for the generated PDF name, used both for the fallback path and as the temp-file
     * prefix.
     */
    String naziv_liste="NeplatiseII_";
    String w_poduzece ="0";
    String w_nivo     ="0";
    String w_skladiste="0"; 
    String w_trgovina ="0";
    String w_godina   ="0";
    String w_status   ="0";
    String w_operater ="0";
    String w_datumod  ="";
    String w_datumdo  ="";
    String w_sort     ="";
    String w_outFile  ="";
    String w_odkonta  ="";
    String w_dokonta  ="";
    String CRLF       =System.getProperty("line.separator");
    /**
     * True when args[10] is non-empty: Report0 then writes the text file instead of PDF content,
     * and the constructor skips handing the PDF to Fun.run.
     */
    boolean boutfile=false;
    Date  wd_datumod;
    Date  wd_datumdo;
    /**
     * Numeric konto bounds; 0 means the bound is absent, so headings test these while the SQL
     * filter tests whether the raw strings are non-empty.
     */
    long  lOdkonta=0;
    long  lDokonta=0;
    /**
     * Display text "konto - name" from GetKonto, filled only for a non-zero bound and printed by
     * PageHead.
     */
    String sOdkonta="";
    String sDokonta="";
   	/**
   	 * stdateFormat is fixed for printing dates on the PDF, while dateFormat is replaced by the
   	 * configured pattern and used only to parse the two input dates.
   	 */
   	String stdateFormat="dd.MM.yyyy";      
    String dateFormat="dd/MM/yyyy";      
    
    
	/**
	 * Does all of the work, so building the object produces the report; a BMException carries a
	 * user-facing message, while other failures after the writer is created are only printed.
	 */
	public Sk06p35_1(String[] args) throws BMException {

		try {
			// A failed settings load is only printed, so every lookup below then falls back to its
			// default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
   	    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Fallback PDF path, kept if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        // Exactly this order is expected; fewer than 13 arguments throw
        // ArrayIndexOutOfBoundsException out of the constructor.
        w_poduzece =args[0];
        w_nivo     =args[1];
        w_skladiste=args[2]; 
        w_trgovina =args[3];
        w_godina   =args[4];
        w_status   =args[5];
        w_operater =args[6];
        w_datumod  =args[7];
        w_datumdo  =args[8];
        w_sort     =args[9];
        w_outFile  =args[10];
        w_odkonta  =args[11];
        w_dokonta  =args[12];
        
        
        
        lOdkonta=Fun.Str2Long(w_odkonta);
        lDokonta=Fun.Str2Long(w_dokonta);

        
        if (w_outFile.compareTo("") != 0)
			boutfile = true;
        
        // Both dates must parse with the configured pattern or the matching BMException stops the
        // run before any file or connection is opened.
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
      				
		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}

		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		// Equal start and end dates pass, because after() is false for them.
		if (wd_datumod.after(wd_datumdo))
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
        try {
            // createTempFile adds a unique part between the prefix and ".pdf", so concurrent runs
            // in pdfDirectory do not overwrite each other.
            pdffile1 = File.createTempFile ( naziv_liste, ".pdf", pdffile3 );
            sNameOfPdf = pdffile1.getCanonicalPath();        
        } catch (Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage()); 
        }
		
		
		logoFile=IniXml.opcije.get("logoFile","undef");
		logoX=IniXml.opcije.get("logoX","undef");
		logoY=IniXml.opcije.get("logoY","undef");
		logoposX=IniXml.opcije.get("logoposX","undef");
		logoposY=IniXml.opcije.get("logoposY","undef");
		logoposXr=IniXml.opcije.get("logoposXr","undef");
		logoposYr=IniXml.opcije.get("logoposYr","undef");
		logoOfset=IniXml.opcije.get("logoOfset","undef");
		fontpath=IniXml.opcije.get("fontpath","undef");
		fontpathb=IniXml.opcije.get("fontpathb","undef");
		        
		// If logoOfset is missing, "undef" reaches parseFloat and a NumberFormatException leaves
		// the constructor uncaught.
		F_logoOfset=Float.parseFloat(logoOfset);

		// step 1: creation of a document-object
		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			//			step 2:
			//			we create a writer that listens to the document
			//			and directs a PDF-stream to a file
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
           	Fun.MyPageEventsA4 events= new  Fun.MyPageEventsA4();
        	writer.setPageEvent(events);

			//			we add some meta information to the document
			document.addAuthor("Sample Software d.o.o.");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject(Fun.Convert("Listanje neplati{a"));
			//			step 3: we open the document
			document.open();
			
			// Report0 fills the open document (or the text file); it must run between open() and
			// close(), and it is also where con is created.
			Report0();

			//      	step 5: we close the document
			document.close();
            // con is assigned only inside Report0, so a failure there leaves it null and this
            // close fails into the catch below.
            try {
                con.close();           
            } catch (Exception sqle) {
            	sqle.printStackTrace();
            	System.out.println(sqle.getMessage()); 
            }

			if (!boutfile) {
				String[] ppp = { sNameOfPdf };
				Fun.run(ppp);
			}

			

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Builds and runs the query, then writes either the text file (early return) or the PDF body;
	 * any non-BMException is printed and rewrapped as a BMException with its message.
	 */
	private void Report0() throws BMException {

		long   sifpart=0;
		String nazpart1="",nazpart2="",ulpart="";
		double iznos=0,placeno=0,w_ukupno=0;

		try {
    	    
    	    BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",BaseFont.EMBEDDED);

			Font times8   = new Font(wtimes,8,Font.NORMAL);

			String rec="",strsql="";
			DecimalFormat fiznos = new DecimalFormat ( "###,###,##0.00" );

	        // Per partner, iznfak sums iznos where oznaka=1 and os=0, and iznupl sums iznos where
	        // oznaka is anything else and os=0; rows with os other than 0 add nothing to either
	        // sum.
	        strsql="select t1.sifpart,"+
	                    "        t2.nazpart1,"+
	                    "        t2.nazpart2,"+
	                    "        t2.ulpart,"+
	                    "        sum(case when t1.oznaka=1 and t1.os=0 then t1.iznos else 0.00 end) as iznfak,"+
	                    "        sum(case when t1.oznaka!=1 and t1.os=0 then t1.iznos else 0.00 end) as iznupl "+
	                    "   from tkupci t1 left join tpartner t2 on "+
	                    "                      t2.poduzece  = t1.poduzece and "+
	                    "                      t2.sifpart   = t1.sifpart "+
	                    "  where "+
	                    "        t1.poduzece = ? "+
	                    " and t1.godina   = ? "+
	                    " and t1.oj       = ? "+
	                    " and t1.datumd between ? and ? "; 

	        
	        // The konto conditions and their bound parameters must be added under the same
	        // non-empty tests, so placeholders and setLong calls stay in step.
	        if (w_odkonta.compareTo("")!=0)
	        	strsql+=" and t1.konto >= ?";

	        if (w_dokonta.compareTo("")!=0)
	        	strsql+=" and t1.konto <= ?";

	        
	        // HAVING keeps only partners with a positive difference: iznfak 1000.00 and iznupl
	        // 600.00 gives 400.00 and is listed, while 1000.00 against 1000.00 is dropped.
	        strsql+=" group by t1.sifpart ,"+
	        				 "           t2.nazpart1, "+ 
	        				 "           t2.nazpart2, "+ 
	        				 "           t2.ulpart "+    
	        				" having "+
	        				"   (sum(case when t1.oznaka=1 and t1.os=0 then t1.iznos else 0.00 end) - "+
	        				"    sum(case when t1.oznaka!=1 and t1.os=0 then t1.iznos else 0.00 end)) > 0 ";

	        
	        // w_sort is concatenated into ORDER BY, so only letters, digits, underscore, dot,
	        // comma and space are accepted; anything else stops the report.
	        if (!w_sort.matches("[\\w., ]*"))
	        	throw new BMException(Fun.Convert("Neispravan redoslijed sortiranja"));

	        strsql+=" order by "+w_sort;

            try {
                String databaseDriverName=dbDriver;
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);      
            } catch (Exception sqle) {
            	sqle.printStackTrace();
            	System.out.println(sqle.getMessage()); 
            	throw new BMException(sqle.getMessage());
            }

			// Runs after the connection exists because GetKonto queries through con.
			if (lOdkonta!=0)
				sOdkonta=GetKonto(w_poduzece,lOdkonta);

			if (lDokonta!=0)
				sDokonta=GetKonto(w_poduzece,lDokonta);

			// A scroll-insensitive result set is required because the first row is peeked and then
			// rewound with beforeFirst().
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// pi advances so the optional konto parameters take positions 6 and 7 only when their
			// conditions were appended.
			int pi = 1;
			stmt.setLong(pi++, Fun.Str2Long(w_poduzece));
			stmt.setLong(pi++, Fun.Str2Long(w_godina));
			stmt.setLong(pi++, Fun.Str2Long(w_trgovina));
			stmt.setDate(pi++, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(pi++, new java.sql.Date(wd_datumdo.getTime()));
			if (w_odkonta.compareTo("")!=0)
				stmt.setLong(pi++, Fun.Str2Long(w_odkonta));
			if (w_dokonta.compareTo("")!=0)
				stmt.setLong(pi++, Fun.Str2Long(w_dokonta));
			ResultSet rs = stmt.executeQuery();
			

			// An empty result ends the run with a message instead of producing an empty report.
			if (!rs.next())
				throw new BMException(Fun.Convert("Ne postoji neplati{a za zadane uvjete."));

			rs.beforeFirst();
			
			if (boutfile)
			{
			    DataOutputStream outstream=new DataOutputStream (new FileOutputStream(w_outFile));
			    
			    // Header line; the konto note is added only when a bound is non-zero, e.g. bounds
			    // 1200 and 1220 give "Od konta 1200  Do konta 1220", equal bounds give "Za konto
			    // 1200".
			    rec="Partner"+";"+"\"Naziv partnera\""+";"+"\"Adresa\""+";"+"\"Dugovanje\"";
			    if ((lOdkonta != 0) || (lDokonta != 0))
			    {
			    	rec += ";\"";
			    	if (lOdkonta == lDokonta)
			    		rec += ("Za konto " + lOdkonta);
			    	else {
			    		
			    		if (lOdkonta!=0)
			    			rec += ("Od konta " + lOdkonta);
				    	if (lDokonta != 0)
				    	{
				    		if (lOdkonta!=0)
				    			rec+="  ";
				    		rec += ("Do konta " + lDokonta);
				    	}
			    
			    	}
			    	rec+="\"";
			    }
			    
			    rec+=CRLF;

			    // getBytes() uses the platform default charset, so the file's encoding follows the
			    // machine running the report.
			    outstream.write(rec.getBytes());

	
			    while (rs.next()) {
				    
				    PisiRec(rs,outstream);
	
			    }

			    outstream.close();
			    rs.close();
			    stmt.close();
	
    			// The PDF document still gets opened and closed by the constructor, but no rows
    			// are added to it in this mode.
    			return;
			}
			Cell cell = null;
	    	Table datatable=null;
	    		    		    	

	    	// The first page header must be written before any row table so it sits at the top.
	    	PageHead();
	    		    	
		    while (rs.next()) {
		    	
		    	sifpart=Fun.myGetLong(rs,"sifpart");
		    	nazpart1=Fun.myGetString(rs,"nazpart1");
		    	nazpart2=Fun.myGetString(rs,"nazpart2");
		    	ulpart=Fun.myGetString(rs, "ulpart");
		    	iznos=Fun.myGetDouble(rs,"iznfak");
		    	placeno=Fun.myGetDouble(rs,"iznupl");

		    	// the previous row is written only now, so the page break can be checked first
		    	if (datatable != null)
		    	{
					// Holding each row back until the next one arrives lets the last row stay in
					// datatable, where Sveukupno appends the total so the final row and the total
					// move to a new page together.
					if (!writer.fitsPage(datatable, 4.0f)) {
						document.newPage();					
						PageHead();
					}
		    		document.add(datatable);
		    	}

		    	// Each row gets its own four-column table so fitsPage can check one row at a time.
		    	datatable=getTable();
				cell = new Cell(new Phrase(""+sifpart, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);		    		
				
				
				String t = ("   "+nazpart1.trim()+" "+nazpart2.trim());
				cell = new Cell(new Phrase(t, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);		    		

				
				cell = new Cell(new Phrase(ulpart.trim(), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);		    		
				
				
		    	cell = new Cell(new Phrase(""+fiznos.format(iznos-placeno), times8));
		    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    	datatable.addCell(cell);		    		
		    	
		    	// Running total of the printed differences, passed to Sveukupno after the loop.
		    	w_ukupno+=(iznos-placeno);
		    }
		    
		    // With no data rows, the total still needs a table of its own.
		    if (datatable==null)
		    	datatable=getTable(); 

        	Sveukupno(datatable, w_ukupno);
	    	if (!writer.fitsPage(datatable, 4.0f)) {
				document.newPage();					
				PageHead();
			}
	    	document.add(datatable);

		    rs.close();
		    stmt.close();

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
		
	}

	/**
	 * Writes one text-file line: partner number, quoted joined names, quoted street and the
	 * difference iznfak minus iznupl, separated by semicolons.
	 */
	private void PisiRec(ResultSet rs, DataOutputStream outStream) throws Exception {
	    String red="";

	    long sifpart=Fun.myGetLong(rs,"sifpart");
	    red+=sifpart;
	    red+=";";
	    // Text fields are written as ="..." with inner quotes doubled by EscapeN, so a quote in a
	    // name cannot end the field early.
	    red+=("=\""+EscapeN(Fun.myGetString(rs,"nazpart1").trim()+" "+Fun.myGetString(rs,"nazpart2").trim())+"\"");
	    red+=";";
	    red+=("=\""+EscapeN(Fun.myGetString(rs,"ulpart").trim())+"\"");
	    red+=";";
	    red+=FormatDouble(Fun.myGetDouble(rs,"iznfak")-Fun.myGetDouble(rs,"iznupl"));
	    red+=CRLF;

	    outStream.write(red.getBytes());
	}
	
	
	/**
	 * Formats through RFormat.RFormat with width 18 and zero as its second argument, trims, then
	 * deletes every '.' character from the result.
	 */
	String FormatDouble(double val){
		
		String siz="";
		
		siz=RFormat.RFormat(val,0,18).trim();
		
		siz=siz.replaceAll("\\.","");
		
		return siz;
	}

	/**
	 * Doubles each double quote (a"b becomes a""b) and removes the sequences " , , ." and ", .";
	 * for example "Ulica 5, ." becomes "Ulica 5".
	 */
	String EscapeN(String ins){
		String siz="";
		siz=ins.replaceAll("\\\"","\"\"").replaceAll(" \\, \\, \\.","").replaceAll("\\, \\.","");
		return siz;
	}

	
	/**
	 * Appends to the table passed in: an empty spacer row spanning four columns, then the label
	 * over three columns and the formatted total in the last one; failures are only printed, so
	 * the total may be missing.
	 */
	private void Sveukupno(Table tab, double dug)  {
        try {
    	    
    	    BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",BaseFont.EMBEDDED);
			Font times8b   = new Font(wtimesb,8,Font.BOLD);
			// Grouping and decimal symbols come from the default locale, e.g. 1234.5 prints as
			// 1,234.50 under an English locale.
			DecimalFormat fiznos = new DecimalFormat ( "###,###,##0.00" );

			Table ltable=tab;

				Cell cell = null;
				cell = new Cell(new Phrase("",times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(4);
				cell.setLeading(8);
				ltable.addCell(cell);

				cell = new Cell(new Phrase("UKUPNO PERIOD :",times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(3);
				ltable.addCell(cell);

				cell = new Cell(new Phrase(""+fiznos.format(dug),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				ltable.addCell(cell);

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Shared layout for every table on the page: four columns in relative widths 6/50/30/14 across
	 * the full width, no borders, and empty cells filled automatically.
	 */
	private Table getTable() throws BadElementException, DocumentException {
	
		Table datatable = new Table(4);
		float headerwidths[] = { 6, 50, 30, 14};
		// The negative offset pulls each table up against the previous one so the per-row tables
		// read as one list.
		datatable.setOffset(-6f);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
		
	}

	
	/**
	 * Writes the page header: unit name, title, period, konto bounds, print date and column
	 * captions. Called for the first page and after each newPage(); any failure, including from
	 * GetNazivOJ, is only printed and leaves the header incomplete.
	 */
	private void PageHead() {
		try {
		    BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",BaseFont.EMBEDDED);
		    BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",BaseFont.EMBEDDED);

			Font times8   = new Font(wtimes,8,Font.NORMAL);
			Font times8b   = new Font(wtimesb,8,Font.BOLD);
			Font times10   = new Font(wtimes,10,Font.NORMAL);
			Font times12b   = new Font(wtimesb,12,Font.BOLD);
			
  			Table tablenaslov=getTable();
			Cell cell=null;
			
			// Queries through con on every page, so PageHead must not run before Report0 connects.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);
			
			tablenaslov=getTable();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("S P I S A K   N E P L A T I [ A  II"),times12b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(4);
			cellnaslov.setLeading(12);

			tablenaslov.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase("ZA INTERVAL OD "+Fun.FormatDate(wd_datumod,stdateFormat)+" DO  "+Fun.FormatDate(wd_datumdo,stdateFormat),times10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(4);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);
			
			// Same konto cases as the text-file header but showing the named text from GetKonto;
			// equal bounds give one "ZA KONTO" line.
			if ((lOdkonta != 0) || (lDokonta != 0))
			{
				if (lOdkonta == lDokonta)
				{
					cellnaslov = new Cell(new Phrase("ZA KONTO " + sOdkonta,times10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellnaslov.setColspan(4);
					cellnaslov.setLeading(12);
					tablenaslov.addCell(cellnaslov);
				}
				else 
				{
					if (lOdkonta!=0)
					{
						cellnaslov = new Cell(new Phrase("OD KONTA " + sOdkonta,times10));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
						cellnaslov.setColspan(4);
						cellnaslov.setLeading(12);
						tablenaslov.addCell(cellnaslov);
					}
					if (lDokonta != 0)
					{
						cellnaslov = new Cell(new Phrase("DO KONTA " + sDokonta,times10));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
						cellnaslov.setColspan(4);
						cellnaslov.setLeading(12);
						tablenaslov.addCell(cellnaslov);
					}
				}
			}


			// Print date taken when the header is built, so it is repeated on every page.
			cellnaslov = new Cell(new Phrase(Fun.FormatDate(new Date(),stdateFormat),times8));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellnaslov.setColspan(4);
			cellnaslov.setLeading(12);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			
			Table zagtable1=getTable();
			// A smaller offset than getTable's default leaves a little gap above the column
			// captions.
			zagtable1.setOffset(-2f);
		    Cell cellz=null;
	    	cellz=new Cell(new Phrase(Fun.Convert("[ifra"),times8b));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	// Only the caption row has borders, top and bottom, framing the column names.
	    	cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    	cellnaslov.setLeading(8);
	    	zagtable1.addCell(cellz);		    		
	    		    	
	    	cellz=new Cell(new Phrase("   Naziv partnera",times8b));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    	cellnaslov.setLeading(8);
	    	zagtable1.addCell(cellz);		    		
	    		    	
	    	cellz=new Cell(new Phrase("Ulica",times8b));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    	cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM );
	    	cellnaslov.setLeading(8);
	    	zagtable1.addCell(cellz);		    		
	    		    	
	    	cellz=new Cell(new Phrase("Iznos",times8b));
	    	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    	cellnaslov.setLeading(8);
	    	zagtable1.addCell(cellz);		    		

	    	document.add(zagtable1);


		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	


    /**
     * Looks up nazorgj for the unit at nivoorg 10; no matching row gives an empty string, and a
     * database error becomes a BMException.
     */
    public String GetNazivOJ(String poduzece,String oj) throws BMException {
    	
    	String naziv="";
    	
        try {
            String sql="select nazorgj "+
				"   from torgjed "+
				"  where "+
				"        poduzece = ?"+
				"   and nivoorg  = 10"+
				"   and siforgj  = ?";
            PreparedStatement  stmt_read=con.prepareStatement(sql);
            stmt_read.setLong(1, Fun.Str2Long(poduzece));
            stmt_read.setLong(2, Fun.Str2Long(oj));

            ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
    	    	naziv=Fun.myGetString(rs, "nazorgj").trim();
			else
				naziv="";
			
			
			rs.close();
			stmt_read.close();


			return naziv;

    	} catch (Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	throw new BMException(sqle.getMessage());
        } 
        
    }

    
    /**
     * Returns the konto padded through RFormat.RFormat to width 6 plus " - " and nazivk, only
     * among rows with kupdob 'K', or the same with " - nedefiniran" when no row matches; errors
     * are printed and leave res empty.
     */
    private String GetKonto(String poduzece, long konto) {
    	
    	String res="";
    	
    	String sql="select nazivk "+
    			"   from tkonto "+
    			"  where poduzece = ?"+
    			"   and konto    = ?"+
    			"   and kupdob   = 'K'";
    	
    	try {
            PreparedStatement  stmt_read=con.prepareStatement(sql);
            stmt_read.setLong(1, Fun.Str2Long(poduzece));
            stmt_read.setLong(2, konto);
            ResultSet rs = stmt_read.executeQuery();
            
            if (rs.next()) {
            	
            	String naz1=Fun.myGetString(rs,"nazivk").trim(); 
            	
            	res=RFormat.RFormat(konto,0,6)+" - "+naz1;
        		
            	
            } else
            	res=RFormat.RFormat(konto,0,6)+" - nedefiniran";

            rs.close();
            stmt_read.close();

            
        } catch (Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage()); 
        }
    	
    	return res;
    }
    
	public static void main(String[] args) {
		try {
			// The constructor performs the whole report; a BMException from it is printed and its
			// message passed to Fun.ErrDialog.
			Sk06p35_1 m = new Sk06p35_1(args);
			try {
			    m.wait();
			} catch(Exception e) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}


}
