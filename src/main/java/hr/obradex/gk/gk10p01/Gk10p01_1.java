/*
 * Builds a PDF report of totals per operational (pogonsko) account, all from the constructor. The
 * constructor reads settings from IniXml and ten positional arguments, checks the date range,
 * creates a uniquely named PDF in pdfDirectory, runs Report0 and passes the file path to Fun.run.
 * Report0 opens the shared connection con, sums journal amounts per pogonsko account and posting
 * side into the sume map, then evaluates each row formula of the chosen list template with JEP,
 * whose SD and SP functions read from sume. Rows are printed as four-column borderless tables, and
 * PageHead is repeated on every new page. Report0 must run before con is closed, because PageHead
 * uses con through GetNazivOJ.
 */
package hr.obradex.gk.gk10p01;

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
import java.util.HashMap;
import java.util.Stack;

import org.nfunk.jep.JEP;
import org.nfunk.jep.ParseException;
import org.nfunk.jep.function.PostfixMathCommand;

/**
 * Each instance is used once, because the whole report is produced inside the constructor.
 */
public class Gk10p01_1 {
	//definicija klasnih varijabli
	Document document = null;
	/**
	 * Must be created before document.open so the page events and direct content belong to this
	 * document; Report0 uses it for fitsPage checks and PageHead uses it to place the logo.
	 */
	PdfWriter writer;
	
	String databaseDirectory = "";// tako se dohvaca
	String sNameOfPdf ="";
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
	String logoOfset="";
	String fontpath = "";
	String fontpathb = "";
	
	/**
	 * Parsed from logoOfset in the constructor and used by PageHead as the vertical offset of the
	 * title table that sits under the logo.
	 */
	float F_logoOfset = 0;
	
	/**
	 * Opened in Report0, read by GetNazivOJ during PageHead, and closed by the constructor after
	 * Report0 returns.
	 */
	Connection con; // ovo je baza
	String naziv_liste = "Pogonsko_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	/**
	 * w_trgovina filters the journal on oj and picks the org-unit name, w_poduzece and w_godina
	 * limit both queries, and w_tippog chooses the list template (siflis).
	 */
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_tippog = "";
	
	/**
	 * Parsed with dateFormat; once the constructor gets past validation both are non-null and
	 * wd_datumod is not after wd_datumdo.
	 */
	Date wd_datumod;
	Date wd_datumdo;
	/**
	 * stdateFormat is used only to print dates in the page header, apart from dateFormat, which
	 * parses the input arguments.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	
	//HashMap s ukupnim sumama
	//kljuc je "S" + broj pogonskog konta + oznaka strane
	//D za duznu/zaduznu stranu, P za potrazivacku/odobrenu stranu
	//pr:
	//  S1111D za pogonsko 1111 i duznu/zaduznu stranu
	//  S7777P za pogonsko 7777 i potrazivacku/odobrenu stranu
	HashMap sume;
	
	public Gk10p01_1(String[] args) throws BMException{
		//dohvati parametre iz IniXml.xml file-a
		 try
          {
            // A failed load is only printed, so each later get call falls back to its "N/A"
            // default.
            IniXml.IniXml();
          }
          catch(Exception ep)
          {
              ep.printStackTrace();
          }
		 databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");
		 pdfDirectory  =  IniXml.opcije.get("pdfDirectory","N/A");
		 acrobatpath  =  IniXml.opcije.get("acrobatpath","N/A");
		 dbDriver =  IniXml.opcije.get("dbDriver","N/A");
		 dbUrl = IniXml.opcije.get("dbUrl","N/A");
		 dbUser =  IniXml.opcije.get("dbUser","N/A");
		 dbPassword =  IniXml.opcije.get("dbPassword","N/A");
		 
		 // The input date format can be configured, with its own default when the key is absent.
		 dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		 
		 // Fallback path, kept only if the temporary file below cannot be created.
		 sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		 //dohvati parametre iz args
		 w_poduzece = args[0];
		 // At least ten arguments are needed; with fewer, the array access throws
		 // ArrayIndexOutOfBoundsException instead of a BMException.
		 w_nivo = args[1];
		 w_skladiste = args[2];
		 w_trgovina = args[3];
		 w_godina = args[4];
		 w_status = args[5];
		 w_operater = args[6];
		 w_datumod = args[7];
		 w_datumdo = args[8];
		 w_tippog = args[9];
		
		 
		 //napravi datume
		 SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		 
		 // Any parse failure, including an empty string, becomes a BMException carrying the
		 // converted message for the missing start date.
		 try
		 {
			 wd_datumod = df.parse(w_datumod);
		 }
		 catch(Exception ep)
		  {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		  }		
		 
		 try
		 {
			 wd_datumdo = df.parse(w_datumdo);
		 }
		 catch(Exception ep)
		  {
		   throw new BMException(Fun.Convert("Unesi krajnji datum"));
		  }
		 
		 // after() is strict, so a start date equal to the end date is accepted as a one-day
		 // period.
		 if ( wd_datumod.after(wd_datumdo)) 
		 {
			 throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog")); 
		 }
		
		 
		 //zapocni pravljenje pdf file-a
		 File pdffile3 = new File(pdfDirectory);
		 File pdffile1 = new File(naziv_liste);
		 try   
		 	{  
		       // createTempFile adds a unique part to the "Pogonsko_" prefix, so repeated runs in
		       // the same directory do not overwrite each other; the canonical path then replaces
		       // sNameOfPdf.
		       pdffile1= File.createTempFile(naziv_liste,".pdf",pdffile3);  
		       sNameOfPdf = pdffile1.getCanonicalPath();
		    }    
			catch(Exception sqle)    
			    {  
				sqle.printStackTrace();  
				System.out.println(sqle.getMessage());  
			    }
		 
		 //parametri za logo
		 logoFile =  IniXml.opcije.get("logoFile","N/A");
		 logoX = IniXml.opcije.get("logoX","N/A");
		 logoY = IniXml.opcije.get("logoY","N/A");
		 logoposX = IniXml.opcije.get("logoposX","N/A");
		 logoposY = IniXml.opcije.get("logoposY","N/A");
		 logoposXr = IniXml.opcije.get("logoposXr","N/A");
		 logoposYr = IniXml.opcije.get("logoposYr","N/A");
		 logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		 
		 
		 fontpath = IniXml.opcije.get("fontpath","N/A");
		 fontpathb = IniXml.opcije.get("fontpathb","N/A");
		 
		 // The logoOfset setting must hold a number; the "N/A" default throws
		 // NumberFormatException here, outside any try block.
		 F_logoOfset = Float.parseFloat(logoOfset);
		 
		 
		 try
            {
		         //zapocni pravljenje objecta za pdf file
		       	   document  = new Document(PageSize.A4, 26, 26, 25, 25); // left, right, top, bottom
			       // The page event is set before document.open so the header and footer apply
			       // from the first page onward.
			       writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			       //Header-Footer
			       Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
					writer.setPageEvent(events);
			       
			       document.addAuthor("Acme Software");
				   document.addCreator("Glavna knjiga ver. 1.00");
				   document.addSubject(Fun.Convert("Pogonsko glavne knjige"));
			       document.open();
			      
			       // Report0 fills the document and opens con, so the document is closed before
			       // con, and the file is complete before it is handed on.
			       Report0();
			       document.close();

			       try
			        {
			    	   con.close();
			        }catch(Exception sqle)    
				    {  
					sqle.printStackTrace();  
					System.out.println(sqle.getMessage());  
				    }
			       
			       // Fun.run receives only the generated PDF path.
			       String[] ppp = {sNameOfPdf};
			       
			       
			       Fun.run(ppp); //pokreni
 
            }
            catch(BMException ep)  {
                throw new BMException(ep.getMessage());
            } catch(Exception e ){
				e.printStackTrace();
			}
	}

	/**
     * procedura poziva generiranje izvjesaja
     
     */
	private void Report0() throws BMException {
		//define variables
		int      pogonsko = 0;
		int      oznaka   = 0;
		double   iznos    = 0;
		String   naziv    = "";
		
		int      redbr = 0;
		String   nazred = "";
		String   formula = "";
		
		
		try
		{
		//definicija fontova
		BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250", true);
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		
		
		Font times8    = new Font(wtimes, 8, Font.NORMAL);
	    Font times10   = new Font(wtimes, 10, Font.NORMAL);
	    Font times10b  = new Font(wtimesb, 10, Font.BOLD); 
	    
		// For example 1234567.5 prints as 1,234,567.50 where the default locale uses comma
		// grouping and a dot decimal, since DecimalFormat follows the default locale symbols.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		
		
			//open database connection
			try
			{
				String databaseDriverName = dbDriver;
				// Loads the driver class named in the settings before DriverManager is asked for a
				// connection.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				
			}
			catch(Exception sqle)    
			    {  
				sqle.printStackTrace();  
				System.out.println(sqle.getMessage());
				throw new BMException(Fun.Convert("Gre{ka baze: "+sqle.getMessage()));
			    }
			
			//dohvat suma po pogonskom kontu i strani knjizenja
			//ne dohvacam opis, vec samo samo pogonsko konto
		
			String sql = "";
			// The inner query sums tdnev amounts per konto and side (oznaka) for the company,
			// year, oj and date range. The outer query keeps only accounts of type 2 that have a
			// pogonsko above zero and sums again per pogonsko and side, so several konto rows
			// linked to the same pogonsko are added together.
			sql = "select ";
			sql = sql + "       t2.pogonsko, ";
			sql = sql + "       t1.oznaka, ";
			sql = sql + "         sum(t1.iznos) as iznos ";
			sql = sql + " from tkontpl t2, ";
			sql = sql + "       (select ";
			sql = sql + "                   t1.konto, ";
			sql = sql + "                t1.oznaka, ";
			sql = sql + "               sum(t1.iznos) as iznos ";
			sql = sql + "          from tdnev t1 ";
			sql = sql + "         where ";
			sql = sql + "               t1.poduzece = ? ";
			sql = sql + "           and t1.godina   = ? ";
			sql = sql + "           and t1.oj       = ? ";
			sql = sql + "           and t1.dknjiz between ? and ? ";
			sql = sql + "         group by ";
			sql = sql + "               t1.konto, ";
			sql = sql + "               t1.oznaka ";
			sql = sql + "       ) as t1 ";
			sql = sql + " where ";
			sql = sql + "       t2.poduzece = ? "; 
			sql = sql + "   and t2.godina   = ? ";
			sql = sql + "   and t2.oznaka   = 2 ";  //pogonsko konto je operativno
			sql = sql + "   and t2.pogonsko > 0 ";
			sql = sql + "   and t2.konto=t1.konto ";
			sql = sql + " group by ";
			sql = sql + "        t2.pogonsko, ";
			sql = sql + "        t1.oznaka    ";
			PreparedStatement stmt = con.prepareStatement(sql);
			
			// Binding order follows the placeholders: 1 to 5 belong to the inner subquery (with
			// w_trgovina as oj) and 6 to 7 to the outer filter on tkontpl.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime()));
			stmt.setString(6, w_poduzece);
			stmt.setString(7, w_godina);
			
			ResultSet rs = stmt.executeQuery();
			
			
			String strsql = "";
			
			strsql = "select ";
			strsql = strsql + "       t2.naziv, ";
			strsql = strsql + "         t1.redbr, ";
			strsql = strsql + "         t1.nazred, ";
			strsql = strsql + "        t1.formula ";
			strsql = strsql + "  from tlispog t1 left join ttippog t2 on ";
			strsql = strsql + "                     t2.poduzece  = t1.poduzece and ";
			strsql = strsql + "                     t2.siflis    = t1.siflis ";
			strsql = strsql + " where ";
			strsql = strsql + "       t1.poduzece = ? ";
			strsql = strsql + "  and t1.siflis   = ? "; 
			strsql = strsql + "  order by t1.redbr";
			
			// A scroll-insensitive result set is needed because rsp is rewound with beforeFirst
			// for every formula pass and again for printing.
			PreparedStatement stmtp = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmtp.setString(1, w_poduzece);
			stmtp.setString(2, w_tippog);
			
		    ResultSet rsp = stmtp.executeQuery();
			
		    // The title comes from the first template row; it may be null when no ttippog matches,
		    // since the join is left, but a template with no rows at all stops the report.
		    if(rsp.next())
		    {
				//napuni naziv za PageHead!
				naziv = Fun.myGetString(rsp,"naziv");
		    }
		    else
		    {
		    	throw new BMException(Fun.Convert("Ne postoji definicija liste za tip "+w_tippog));
		    }
		    
		    
			//napuni HashMap
			sume = new HashMap();
			while (rs.next())
			{
				pogonsko = Fun.myGetInt(rs,"pogonsko");
				oznaka   = Fun.myGetInt(rs,"oznaka");
				iznos    = Fun.myGetDouble(rs,"iznos");
				
				// Keys follow the pattern above: pogonsko 1111 with oznaka 1 gives "S1111D", and
				// any other oznaka gives a P key, so two non-1 sides for one account would
				// overwrite each other.
				sume.put(("S"+pogonsko+(oznaka == 1 ? "D" : "P")), new Double(iznos));
			}
			
			//provjeri da li je formula u granicama mogucnosti
			//da li ulaze prazni parametri u SD() SP() fje
			//instanciraj parser
			JEP parser = new JEP();
			parser.addStandardFunctions();
			parser.addStandardConstants();
			parser.setAllowAssignment(true);
			parser.setAllowUndeclared(true);
			//dodaj korisnicke funkcije
			parser.addFunction("SD", new SD(sume));
			parser.addFunction("SP", new SP(sume));
			
			//vise prolaza kroz sve formule, da varijable dobiju vrijednosti
			//i kad se koriste prije reda u kojem su izracunate
			for(int prolaz = 0;prolaz < 8;prolaz++)
			{
			rsp.beforeFirst();
			while(rsp.next())
			{
				redbr    = Fun.myGetInt(rsp,"redbr");
				
				nazred   = Fun.myGetString(rsp,"nazred");
				formula  = Fun.myGetString(rsp,"formula");
				if (formula.trim().length() > 0) 
				{ //formula_not_empty
					parser.parseExpression(formula);
					if(parser.hasError())
					{
						throw new BMException(Fun.Convert("Gre{ka u sintaksi formule\nza red = "+redbr+", "+nazred.trim()+"\ntekst formule = " + formula + "\nopis gre{ke = "+parser.getErrorInfo()));
					}
					parser.getValueAsObject();
				} //if formula_not_empty
			}//while rsp
			}//for prolaz
				
			
			//dosao do ovde znaci da je sve ispravno da nema greske
			//moze se krenuti sa generisanjem izvjestaja
					
			Cell cell = null;
			Table datatable = null;
			Object res = null;
			
			// Final pass: each formula is parsed and evaluated again with the variables left by
			// the passes above, and evaluation errors are now reported as well.
			rsp.beforeFirst();
			
			//PageHead
			PageHead(naziv);
			
			// redliste counts the lines printed on the current page, and oduzmi shifts redbr so
			// that line positions restart after a page break. With oduzmi 0 and a first row with
			// redbr 3, redliste becomes 1, the loop below prints blank lines at 2 and 3, and the
			// row follows.
			int redliste = 0;
			//redbr-redliste
			int oduzmi = 0;
			while(rsp.next())
			{
				redbr    = Fun.myGetInt(rsp,"redbr");
				
				nazred   = Fun.myGetString(rsp,"nazred");
				formula  = Fun.myGetString(rsp,"formula");
				
				
				if (formula.trim().length() > 0) 
				{ //formula_not_empty
					parser.parseExpression(formula);
					if(parser.hasError())
					{
						throw new BMException(Fun.Convert("Gre{ka u sintaksi formule\nza red = "+redbr+", "+nazred.trim()+"\ntekst formule = " + formula + "\nopis gre{ke = "+parser.getErrorInfo()));
					}
					res = parser.getValueAsObject();
					if(parser.hasError())
					{
						throw new BMException(Fun.Convert("Gre{ka pri izra~unavanju formule\nza red = "+redbr+", "+nazred.trim()+"\ntekst formule = " + formula + "\nopis gre{ke = "+parser.getErrorInfo()));
					}
				} //if formula_not_empty
				else
				{
					// An empty formula prints an empty amount cell, so the row shows only its
					// name.
					res = "";
				}
				
				redliste++;
				while (redliste < (redbr - oduzmi) ) 
				{//redliste
					redliste++;
					
					//tablica za 1 red
					datatable = getTable();
							   
					cell = new Cell(new Phrase("",times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(4);
					cell.setLeading(8);
					datatable.addCell(cell);
					
					// fitsPage with a margin of 4 checks the pending table; if it does not fit, a
					// new page starts with the header and the line counters are reset before the
					// table is added.
					if ( !writer.fitsPage(datatable,4))
					{
						document.newPage();
						//glava za stranicu
						PageHead(naziv);
						
						oduzmi = oduzmi + redbr;
						redliste = 0;
					
					}
					document.add(datatable);
				}//red_liste

				//tablica za 1 red
				datatable = getTable();
				
				// The four cells match the 8/52/20/20 widths: empty, row name, bold right-aligned
				// amount, empty.
				cell = new Cell(new Phrase("",times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10);
				datatable.addCell(cell);
						   
				cell = new Cell(new Phrase(nazred.trim(),times10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10);
				datatable.addCell(cell);

				// Numeric results use fiznos; any other result object is printed through toString,
				// and iznos is set to 0.
				if (res instanceof Double)
				{
					iznos = ((Double)res).doubleValue();
					cell = new Cell(new Phrase(fiznos.format(iznos),times10b));
				}
				else
				{
					iznos = 0;
					cell = new Cell(new Phrase(res.toString(),times10b));
				}
				cell.setLeading(10);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("",times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10);
				datatable.addCell(cell);
				
				// The same page-break check as for blank lines, applied to the data row before it
				// is added.
				if ( !writer.fitsPage(datatable,4))
				{
					document.newPage();
					//glava za stranicu
					PageHead(naziv);
					oduzmi = oduzmi + redliste;
					redliste = 0;
				
				}
				document.add(datatable);
				
				
				
			}//while rsp
			
			// Both statements and their result sets are closed here; con stays open for the
			// constructor to close.
			rsp.close();
            stmtp.close();
            
			rs.close();
			stmt.close();
			
			
		} //try 
		catch(BMException ep)  {
          throw new BMException(ep.getMessage());
      } catch(Exception e){
          e.printStackTrace();
          throw new BMException(e.getMessage());
	  } 
	
  
	} // private void Report0


	/**
	 * vraca praznu tablicu s 4 stupca bez okvira
	 */
	private Table getTable() throws BadElementException, DocumentException {
		// Widths are relative (8:52:20:20) across 100 percent of the page width. With no borders
		// and auto-filled empty cells, each table serves as a single report line.
		Table datatable;
		datatable = new Table(4);
		datatable.setPadding(0);
		datatable.setSpacing(4);
		float[] headerwidths = {8, 52, 20, 20};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * @param naziv
	 */
	private void PageHead(String naziv) {
		
		try
		{
			// The fonts are rebuilt on each call, with the same Cp1250 embedding as in Report0.
			BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			
			
			Font times8    = new Font(wtimes, 8, Font.NORMAL);
			Font times12   = new Font(wtimes, 12, Font.NORMAL);
		    Font times14b  = new Font(wtimesb, 14, Font.BOLD);
		    

			
			//lista tab
			Table tablenaslov = getTable();
			Cell cell = null;
			
		    // The org-unit name needs con to be open, so PageHead may only run from inside
		    // Report0.
		    cell = new Cell(new Phrase(this.GetNazivOJ(w_poduzece, w_trgovina),times8));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(4);
			tablenaslov.addCell(cell);
		    
		    document.add(tablenaslov);
		    
		    //logo
		    PdfContentByte cb = writer.getDirectContent();
		    // Defaults of 100x50 at (400,790) apply if parsing fails. Parsing stops at the first
		    // bad value, so values parsed before it are kept.
		    float a = 100, b = 50;
			float x = 400, y = 790;
			try 
			{
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);	
				y = Float.parseFloat(logoposY);
			}catch ( Exception e ) {e.printStackTrace();}
			
			Image jpeg = null;
		    // The logo is drawn on the direct content at absolute coordinates, outside the text
		    // flow. scaleToFit keeps the aspect ratio within a by b, and the scaled size feeds the
		    // transform.
		    jpeg = Image.getInstance (logoFile);
		    jpeg.scaleToFit(a, b);
		    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y );
			
		    tablenaslov = getTable();
		    // The offset pushes the title table down, leaving room beside or under the logo.
		    tablenaslov.setOffset(F_logoOfset);
		    
		    // Three header lines: the title over three columns with an empty cell, then the period
		    // with the print date, then an empty row whose top border draws the divider.
		    Cell cellnaslov = new Cell(new Phrase(naziv,times14b));
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cellnaslov.setColspan(3);
		    cellnaslov.setLeading(12);
		    tablenaslov.addCell(cellnaslov);
		    
		    cellnaslov = new Cell(new Phrase("",times8));
		    cellnaslov.setLeading(12);
		    tablenaslov.addCell(cellnaslov);
		    
		    cellnaslov = new Cell(new Phrase("ZA RAZDOBLJE OD : "+Fun.FormatDate(wd_datumod, stdateFormat) +"  DO " + Fun.FormatDate(wd_datumdo, stdateFormat),times12));
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cellnaslov.setColspan(3);
		    cellnaslov.setLeading(10);
		    tablenaslov.addCell(cellnaslov);
		    
		    cellnaslov = new Cell(new Phrase(Fun.FormatDate(new Date(), stdateFormat),times8));
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellnaslov.setLeading(10);
		    tablenaslov.addCell(cellnaslov);
		    
		    cellnaslov = new Cell(new Phrase("",times8));
		    cellnaslov.setColspan(4);
		    cellnaslov.setLeading(8);
		    cellnaslov.setBorder(Rectangle.TOP);
		    tablenaslov.addCell(cellnaslov);
		    
		    document.add(tablenaslov);
		}
		catch ( Exception e  ){
			e.printStackTrace();
		}
	}
	/**
	 * dohvat naziva organizacione jedinice na bazi sifre
	 * @param poduzece
	 * @param oj
	 * @return naziv organizacione jedinice, prazan ako ne postoji
	 */
	public  String GetNazivOJ(String poduzece,String oj) throws BMException
	{
		String naziv ="";
		try
		{
			// Org units are searched at level 10 only. A code with no match gives an empty name,
			// and any database failure is rethrown as a BMException.
			String sql = "select nazorgj "+
						 "  from torgjed "+
						 " where        poduzece = ? "+
						 "   and nivoorg  = 10" +
						 "   and siforgj  = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();

			if( rs.next())
			{
				// Only the first match is used, trimmed of padding.
				naziv = Fun.myGetString(rs,"nazorgj").trim();
			}
			else
			{
				naziv ="";
			}
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle)    
	    {  
		   sqle.printStackTrace();  
		   System.out.println(sqle.getMessage());
		   throw new BMException(sqle.getMessage());    
	    }
		return naziv;
	}
	
	//public class extensions to JEP

	class SD extends PostfixMathCommand 
	{
		HashMap sume;
		
		//Constructor
	    public SD(HashMap s)
		{
			// Declares one argument, so checkStack rejects calls with any other argument count.
			this.numberOfParameters = 1;
			sume = s;
		}
	    public void run(Stack inStack) throws ParseException
	      {
	        // check the stack
	        checkStack(inStack);

	        // get the parameter from the stack
	        Object param = inStack.pop();

	        // check whether the argument is of the right type
	        if (param instanceof Double)
	          {
	        	//uzmi vrijednost iz sume
	        	int broj = ((Double)param).intValue();
	        	
	        	// The argument is truncated to int, so SD(1111.9) reads key "S1111D". The 0.0
	        	// default lets formulas use accounts with no postings.
	        	Object rez = sume.get("S"+broj+"D");
	        	if (rez == null)
	        		inStack.push(new Double(0.0));
	        	else
	        		inStack.push(rez);
	          } else
	        	  throw new ParseException("Krivi parametar za funkciju SD()"+param.toString());
	      }
	}// SD
	/**
	 * JEP function SP(n): the same lookup as SD but on the P side, e.g. SP(7777) reads "S7777P".
	 */
	class SP extends PostfixMathCommand 
	{
		HashMap sume;
		
		//Constructor
	    public SP(HashMap s)
		{
			this.numberOfParameters = 1;
			sume = s;
		}
	    public void run(Stack inStack) throws ParseException
	      {
	        // check the stack
	        checkStack(inStack);

	        // get the parameter from the stack
	        Object param = inStack.pop();

	        // check whether the argument is of the right type
	        if (param instanceof Double)
	          {
	        	//uzmi vrijednost iz sume
	        	int broj = ((Double)param).intValue();
	        	
	        	// A missing P total counts as 0.0, and a non-numeric argument raises
	        	// ParseException, which fails formula evaluation.
	        	Object rez = sume.get("S"+broj+"P");
	        	if (rez == null)
	        		inStack.push(new Double(0.0));
	        	else
	        		inStack.push(rez);
	          } else
	        	  throw new ParseException("Krivi parametar za funkciju SP()"+param.toString());
	      }
	}// SP
	
	/**
	 * Starter method
	 * @param args
	 */
	public static void main(String[] args) {

	
		
		try
		{ 
			
		    // The constructor produces and opens the report; a BMException from it is printed and
		    // shown with Fun.ErrDialog.
		    Gk10p01_1 m = new Gk10p01_1(args);
		    
		    try
		    {
		    	m.wait(100);
		    }
		    catch(Exception ep) {}
		    
		}catch(BMException eBM){
		    	eBM.printStackTrace();
		    	Fun.ErrDialog(null,eBM.getLocalizedMessage());
		    }
		
	}
}
