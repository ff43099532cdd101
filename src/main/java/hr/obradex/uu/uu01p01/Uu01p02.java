/*
 * Builds a landscape A4 PDF that lists contract instalments dated within a requested period,
 * optionally opens it, and mails it to recipients stored in the database. All the work starts from
 * the constructor. It reads settings and ten command-line arguments, checks the dates unless in
 * silent mode, creates a uniquely named PDF file and opens a JDBC connection. It then calls
 * Report0, which adds one single-row table per query row and calls PageHead on each page for the
 * logo and headings. After closing the document it picks a message body, sends the file to each
 * recipient and closes the connection.
 */
package hr.obradex.uu.uu01p01;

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

/**
 * The fields document, writer and con are shared by every method, so the constructor must set them
 * before Report0 and PageHead run.
 */
public class Uu01p02 {
	/**
	 * Created in the constructor; PageHead and Report0 add content to it after it is opened.
	 */
	Document document = null;
	/**
	 * Besides writing the file, writer supplies the direct content for the logo and the fitsPage
	 * check that drives page breaks.
	 */
	PdfWriter writer;
	/**
	 * Configuration strings are read through IniXml with "N/A" as the fallback; logo sizes and
	 * positions stay as text and are parsed where used.
	 */
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String logoFile="";
	String logoX="";
	String logoY="";
	String logoposX="";
	String logoposY="";
	String logoposXr="";
	String logoposYr="";
	String logoOfset="";
	String fontpath="";
	String fontpathb="";
	String resourcePath="";

	/**
	 * Parsed at construction; a non-numeric value, including the "N/A" fallback, makes parseFloat
	 * throw outside any try block.
	 */
	float F_logoOfset=0;
	
	Connection con;
	/**
	 * Used as the prefix of the generated PDF file name and in the fallback name.
	 */
	String naziv_liste = "Dospijece_ugovornih_rata_1_";

	/**
	 * Filled from args[0] to args[9] in order; w_datumod and w_datumdo are also bound into the
	 * query and printed in the title as given.
	 */
	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="0";
	String w_datumod="";
	String w_datumdo="";
	String w_silent_mode="";
	
	/**
	 * Parsed only in interactive mode, so they stay null in silent mode.
	 */
	Date wd_datumod;
	Date wd_datumdo;
	
	boolean eors=false;

	//pocetak polja
	boolean   hdpage=false;
	boolean   hdpart=false;
	String    nazivk="";
	String    nazpart1="";
	String    nazpart2="";
	String    ulpart="";
	String    nazmje="";
	long      konto=0;
	long      sifpart=0;
	long      veza=0;
	Date      datumd=null;
	Date      datumdf=null;
	double    iznosf=0;
	double    dugf=0;
	Date      datumdu=null;
	double    iznosu=0;
	int       mdani=0;
	double    miznos=0;
	int       oznaka=0;
	int       os=0;
	double    iznos=0;
	int       wk_mdani=0;
	double    wk_miznos=0;
	long      o_konto=0;
	long      o_sifpart=0;
	long      o_veza=0;

	//formati od datuma
	String stdateFormat="dd.MM.yyyy"; 
	/**
	 * Pattern for parsing the period arguments and for the print date in the page heading.
	 */
	String dateFormat="dd/MM/yyyy";
	
	boolean bpriliv= true;
	boolean bodliv=true;
	boolean bostalo=false;
	boolean brazlika=false;
	boolean bgodina1=false;
	boolean bgodina2=false;
	
	/**
	 * Needs at least ten arguments, otherwise indexing args throws before any file or connection
	 * is created.
	 */
	public Uu01p02(String[] args) throws BMException {
		
		try{
			// A load failure is only printed; the get calls below still run.
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}
		this.databaseDirectory	  =IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory	  =IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath      =IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver         =IniXml.opcije.get("dbDriver", "N/A");
        this.dbUrl            =IniXml.opcije.get("dbUrl", "N/A");
        this.dbUser           =IniXml.opcije.get("dbUser", "N/A");
        this.dbPassword       =IniXml.opcije.get("dbPassword", "N/A");
        this.dateFormat       ="dd/MM/yyyy";
        this.resourcePath       = IniXml.opcije.get("resourcePath","");
		// dohvat parametara za report
		w_poduzece	  =args[0];
		w_nivo        =args[1];
		w_skladiste   =args[2];
		w_trgovina    =args[3];
		w_godina      =args[4];
		w_status      =args[5];
		w_operater    =args[6];
		w_datumod     =args[7];
		w_datumdo     =args[8];
		w_silent_mode = args[9];
		
		SimpleDateFormat df=new SimpleDateFormat(dateFormat);
		           
		
		// Any tenth argument other than exactly "silent_mode" means interactive use, where both
		// dates must parse and be in order.
		if(w_silent_mode.compareTo("silent_mode")!=0){
			try{
				wd_datumod = df.parse(w_datumod);
		    }catch(Exception ep){
				throw new BMException(Fun.Convert("Unesi po~etni datum"));
			}
		    
			try{
				wd_datumdo = df.parse(w_datumdo);
		    }catch(Exception ep){
				throw new BMException(Fun.Convert("Unesi krajnji datum"));
			}
		    
		    // Equal start and end dates pass, because after() is strict.
		    if(wd_datumod.after(wd_datumdo)){
		    	throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		    }
		}

		// Fallback name if createTempFile fails; it is plain concatenation, so pdfDirectory must
		// end with a path separator.
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
		
		File pdffile3= new File(pdfDirectory);
		File pdffile1= new File(naziv_liste);
		try {
			// createTempFile inserts generated characters between prefix and ".pdf", so repeated
			// runs do not overwrite earlier files.
			pdffile1 =File.createTempFile(naziv_liste ,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();		    
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
        this.logoFile         =IniXml.opcije.get("logoFile", "N/A");    
        this.logoX            =IniXml.opcije.get("logoX", "N/A");    
        this.logoY            =IniXml.opcije.get("logoY", "N/A");    
        this.logoposX         =IniXml.opcije.get("logoposX", "N/A");    
        this.logoposY         =IniXml.opcije.get("logoposY", "N/A");    
        this.logoposXr        =IniXml.opcije.get("logoposXr", "N/A");    
        this.logoposYr        =IniXml.opcije.get("logoposYr", "N/A");    
        this.logoOfset        =IniXml.opcije.get("logoOfset", "N/A");    
        
        this.fontpath         =IniXml.opcije.get("fontpath", "N/A");
        this.fontpathb        =IniXml.opcije.get("fontpathb", "N/A");
        
        F_logoOfset    = Float.parseFloat(logoOfset);

         
		try {

			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			// Registered before document.open() so the page events apply from the first page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
		    writer.setPageEvent(events); 
			
			document.addAuthor("Example Soft d.o.o.");
			document.addSubject(Fun.Convert("Prikaz ugovorenih rata"));

	        try {
	            // Register the JDBC driver from the configuration.
	            String databaseDriverName=dbDriver; 
	            // If loading the driver or connecting fails, the error is only printed and con
	            // stays null. Report0 then fails, and that failure surfaces as a BMException.
	            Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	            // con is used in all queries, so don't close it until done.
	        } catch(Exception sqle) 
	            {
	            // Handle errors for JDBC
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	            }
			
	        
			// The document must be open before Report0, because PageHead and the rows are added
			// straight into it.
			document.open();
		
		    Report0();
		    document.close();
		    
			String[] ppp={sNameOfPdf};
			// The finished file is opened for viewing only in interactive mode; silent runs just
			// create and mail it.
			if(w_silent_mode.compareTo("silent_mode")!=0){
				Fun.run(ppp);
			}
			//salji e-mail		
	        String in_out="";
	        // The returned value selects one of three message bodies; any other value leaves the
	        // body empty, but mail is still sent.
	        in_out=Fun.GetCheck(con,w_poduzece,"Gk23p01_103","PODUZECE");
	        String message="";
	        if(in_out.compareTo("USLUGA")==0){
				// Dates appear with slashes turned into dots, so an argument in dd/MM/yyyy form
				// reads as dd.MM.yyyy.
				message=   "Po\u0161tovana,\n\n"
						+"           u prilogu se nalazi dokument sa prikazom ugovorenih rata za razdoblje od "+w_datumod.replaceAll("/", ".")+" do "+w_datumdo.replaceAll("/", ".")+"\n\n"
						+"poruku automatski poslao poslovni sustav Komunalac Alfa d.o.o."+"\n\n"
					+"                                                                                           powered by Example Soft";
	        }
	        if(in_out.compareTo("ODVODNJA")==0){
	        	message=   "Po\u0161tovana,\n\n"
					+"           u prilogu se nalazi dokument sa prikazom ugovorenih rata za razdoblje od "+w_datumod.replaceAll("/", ".")+" do "+w_datumdo.replaceAll("/", ".")+"\n\n"
					+"poruku automatski poslao poslovni sustav Vodovod Beta d.o.o."+"\n\n"
				+"                                                                                           powered by Example Soft";
	        }
	        if(in_out.compareTo("Blue")==0){
	        	message=   "U prilogu se nalazi dokument sa prikazom ugovorenih rata za razdoblje od "+w_datumod.replaceAll("/", ".")+" do "+w_datumdo.replaceAll("/", ".")+"\n\n"
					+"poruku automatski poslao poslovni sustav Example Soft d.o.o."+"\n\n"
				+"                                                                                           powered by Example Soft";
	        }
		    
			// Recipients are read from tcronmail for this company and this program name; each row
			// sends one mail, and no rows means no mail.
			String strsql =     " select  primatelj "
				   +"    from  tcronmail "
				   +"    where poduzece = ? and "
				   +"         prg      = 'Uu01p02'"; 
		
			PreparedStatement stmt = con.prepareStatement(strsql);  
			stmt.setString(1, w_poduzece);
			ResultSet rs   = stmt.executeQuery();
		
			while(rs.next()){
				
				// Arguments in order: trimmed recipient, subject, body, the OS user name, logo
				// file, the PDF path and the attachment name shown to the recipient.
				Fun.sendMailG(						
				          Fun.myGetString(rs, "primatelj").trim(),
						"Prikaz ugovorenih rata za razdoblje od "+w_datumod.replaceAll("/", ".")+" do "+w_datumdo.replaceAll("/", "."),
						message,
						System.getProperty("user.name"),
						logoFile,
						sNameOfPdf,
						"Prikaz ugovorenih rata za razdoblje od "+w_datumod.replaceAll("/", ".")+" do "+w_datumdo.replaceAll("/", ".")+".pdf"
						);
			}	
		    
			
	        //zatvaranje baze podataka
	        try {
	            con.close();
	        } catch(Exception sqle) {
	            // Handle errors for JDBC
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        } 
			  
		
		} catch(BMException ep) {
			// Report and validation errors are rethrown with their message; every other exception
			// is printed and swallowed, so the constructor returns normally.
			throw new BMException(ep.getMessage());
	    }catch (Exception e) {
			e.printStackTrace();
	    }
		
	}

	/**
	 * Runs the instalment query and writes one table per row. It breaks to a new page with fresh
	 * headings when the next row would not fit.
	 */
	private  void Report0() throws BMException {		
		try {
			// Cp1250 encoding with embedding on, so Croatian letters print correctly in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8,Font.NORMAL);
			//broj ima dva decimalna
			final DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			// Joins contracts to their instalments and to partners for the chosen company. Because
			// of BETWEEN, rows dated on either end date are included, and rows are sorted by
			// instalment date, then contract code.
			String strsql=      " select  sifra_ugovora    ,"
				                +"         t1.sifpart     ,"
				                +"         nazpart1       ,"
				                +"         t1.napomena    ,"
				                +"         t2.datum       ,"
								+"         oj             ,"
				                +"         iznos               "
				                +"    from  tug_registar t1,  "
				                +"         trate_reg    t2, "
				                +"         tpartner     t3 "
				                +" where  t1.poduzece = ? " 	
				                +"    and  t2.datum between ? and ? "
				                +"    and  t1.poduzece = t3.poduzece  " 
					          	+"    and  t1.sifpart  = t3.sifpart   "
								+"    and  t1.poduzece = t2.poduzece  " 
							    +"    and  t1.sifug_reg= t2.sifug_reg "
				                +"  order by t2.datum, sifra_ugovora  "
				                ;
			
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			// The dates are bound as the raw argument text, not as the parsed Date values.
			stmt.setString(2, w_datumod);
			stmt.setString(3, w_datumdo);
			ResultSet rs = stmt.executeQuery();				
    	
			// Headings for the first page are written before any row; later pages get them from
			// the fitsPage branch.
			PageHead();
	    	
			String w_sifugo=""; 
			String w_napomena=""; 
			int    w_sifpart=0;    
			String w_nazpart=""; 
			int    w_oj=0;
			double w_iznos=0; 
			Date   w_datum=null; 

			while(rs.next()){
				
				//posebni upisi u polja
				w_sifugo   =Fun.myGetString(rs, "sifra_ugovora");
				w_napomena =Fun.myGetString(rs, "napomena").trim();
				w_sifpart  =Fun.myGetInt(rs, "sifpart");
				w_nazpart  =Fun.myGetString(rs, "nazpart1").trim();
				w_oj       =Fun.myGetInt(rs, "oj");
				w_iznos    =Fun.myGetDouble(rs, "iznos");
				w_datum    =Fun.myGetDate(rs, "datum");
				
				Cell cell=null;
		    	Table datatable=null;
				 
		    	// Each row is its own seven-column table, so fitsPage can test one row against the
		    	// space left on the page.
		    	datatable = getTable();
		    		
		        //write the rows
		        cell = new Cell(new Phrase(w_sifugo, times8)); //sifra_ugovora
		        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    datatable.addCell(cell); 
		        
			    cell = new Cell(new Phrase(w_napomena, times8)); //t1.napomena
		        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    datatable.addCell(cell); 
		        
		        // Cells are added in the same order as the heading cells in PageHead, so each
		        // value sits under its heading.
		        cell = new Cell(new Phrase(Integer.toString(w_oj), times8)); //oj
		        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			    datatable.addCell(cell); 
		        
		        cell = new Cell(new Phrase(Integer.toString(w_sifpart), times8)); //t1.sifpart
		        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			    datatable.addCell(cell); 
		        
		        	cell = new Cell(new Phrase(w_nazpart, times8)); //nazpart1
		        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    	datatable.addCell(cell); 
			    
		        	cell = new Cell(new Phrase(Fun.FormatDate(w_datum), times8)); //t2.datum
		        	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			    	datatable.addCell(cell); 
			    	
			    cell = new Cell(new Phrase(fiznos.format(w_iznos), times8)); //iznos
	        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	datatable.addCell(cell); 
		        
		    	// If the row plus a 5-point margin does not fit, a new page is started and
		    	// headings are repeated before the row.
		    	if(!writer.fitsPage(datatable, 5F)) {
					document.newPage();
					PageHead();
				}
		    	document.add(datatable);

			}
			rs.close();
				
		} catch(Exception e){
			e.printStackTrace();
			// Any failure becomes a BMException with the same message, which the constructor
			// passes on to main.
			throw new BMException(e.getMessage());   
		} 
	}
	
	  /**
	   * Returns an empty borderless table whose seven relative widths sum to 110 across 100% of
	   * the page width. The first column thus gets 10/110, about 9%, and each 30 column about 27%.
	   * The offset of -6 pulls each table close to the one above.
	   */
	  private Table getTable() throws BadElementException, DocumentException {
	    	// a table with 7 columns

	    	Table datatable = new Table(7);
	    	datatable.setOffset(-6);
	    	datatable.setPadding(0);
	    	datatable.setSpacing(2);
	    	float[] headerwidths = { 10f, 30f,   10f, 10f,       30f,   10f,    10f  };
	        datatable.setWidths(headerwidths);
	        datatable.setWidth(100);
	    	// Auto-fill adds empty cells to complete a row with fewer than seven cells, such as
	    	// the date and spacer rows.
	    	datatable.setAutoFillEmptyCells(true);
	    	datatable.setBorderWidth(0);
	    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
	    }

	    /**
	     * Draws the logo at a fixed spot and adds the date row, a spacer, title, period and the
	     * bold column headings. Any exception, such as a missing logo file, is only printed, and
	     * the remaining heading parts are skipped for that page.
	     */
	    private void PageHead() {
			try {
				
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
				Font times8 = new Font(wtimes, 8,Font.NORMAL);
				Font times8b = new Font(wtimesb, 8,Font.BOLD);
				Font times10b = new Font(wtimesb, 10,Font.BOLD);
				
				PdfContentByte cb = writer.getDirectContent();
				// Defaults are used if parsing fails; parsing stops at the first bad value, so
				// earlier values keep what they parsed.
				float a=100;
				float b=50;
				float x=400;
				float y=790;
				
				try{
					a    =Float.parseFloat(logoX);
					b    =Float.parseFloat(logoY); 
					x    =Float.parseFloat(logoposXr);
					y    =Float.parseFloat(logoposYr);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Loaded again on every page; the headings are built only after the image loads.
				Image jpeg =Image.getInstance(logoFile);
				
				// Keeps the aspect ratio within a by b; a 200×100 image with a=100, b=50 becomes
				// 100×50, and a 400×100 image becomes 100×25.
				jpeg.scaleToFit(a, b);
				
				// Places the scaled image with its lower-left corner at x,y from the page origin,
				// ignoring the margins.
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y); 
				
				Table tablenaslov = getTable();
				Cell cell = null;
				
				// Five empty spanned columns push the current date into the sixth column,
				// right-aligned.
				cell = new Cell(new Phrase("", times8b));
		        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		        cell.setColspan(5); 
		        tablenaslov.addCell(cell);
		        cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat), times8));
		        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        tablenaslov.addCell(cell); 
		        document.add(tablenaslov);
		        
		        // A row of empty cells used as vertical spacing.
		        tablenaslov = getTable();
				cell = new Cell(new Phrase("", times8b));
		        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		        cell.setColspan(5); 
		        tablenaslov.addCell(cell);
		        document.add(tablenaslov);
		        
		        tablenaslov = getTable();
		        Cell cellnaslov = null;
		        cellnaslov = new Cell(new Phrase("Dospjele ugovorne rate", times10b));
		        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		        tablenaslov.addCell(cellnaslov);
		        cellnaslov.setColspan(7); 
		        cellnaslov.setLeading(10);
		        document.add(tablenaslov);
		        		        
		        tablenaslov = getTable();
		        cellnaslov = new Cell(new Phrase("za razdoblje od "+w_datumod+" do "+w_datumdo, times10b));
		        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		        tablenaslov.addCell(cellnaslov);
		        cellnaslov.setColspan(7); 
		        cellnaslov.setLeading(10);
		        // Offset -8 instead of getTable's -6 draws this line slightly lower beneath the
		        // title.
		        tablenaslov.setOffset(-8); //-6 je default
		        document.add(tablenaslov);
		        
		        Table zagtable1 = getTable();
		        // Every heading cell gets a bottom border, drawing a rule under the column names.
		        zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);

		        Cell cellz = null;
		        zagtable1.setOffset(-8); //-6 je default
		        cellz = new Cell(new Phrase("\u0160if. Ugovora",  times8b));
		        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		        zagtable1.addCell(cellz);
		        
		        cellz = new Cell(new Phrase("Napomena",  times8b));
		        cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		        zagtable1.addCell(cellz);
		        
		        cellz = new Cell(new Phrase("OJ",  times8b));
		        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		        zagtable1.addCell(cellz);
		        
		        cellz = new Cell(new Phrase("\u0160if.Part.",  times8b));
		        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		        zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase("Naziv partnera", times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					zagtable1.addCell(cellz);
					
					cellz = new Cell(new Phrase("Datum rate", times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					zagtable1.addCell(cellz);
			
				cellz = new Cell(new Phrase("Iznos", times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

			   
		        document.add(zagtable1);
			
			} catch(Exception e){
				e.printStackTrace();
			}
	    }

		/**
		 * Entry point that builds the report from the command-line arguments. A BMException is
		 * shown in an error dialog with no parent window.
		 */
		public  static void  main (String[] args) {
			
			try {
				Uu01p02 m = new Uu01p02(args);
				try {
					m.wait();
				} catch (Exception ee) {}
			} catch (BMException e) {
				e.printStackTrace();
				Fun.ErrDialog(null, e.getLocalizedMessage());
			}
	        
			
		}
	
}
