/*
 * Builds a landscape A4 PDF list of partner records read over JDBC, filtered by code ranges,
 * member type and partner type given as string arguments, then passes the file path to Fun.run.
 * main copies the arguments into fields, reads settings from IniXml.opcije, connects, picks a
 * temporary output file and lets citaj_logo override the logo settings from the tlogo table. It
 * then opens a Document whose page event calls PageHead at each page start (logo, titles, filter
 * summary, column header) and stamps a footer at each page end, while Report0 adds one row table
 * per query row. The static document, writer and args1 fields are how the inner event class
 * reaches this state, so they must be set before document.open.
 */
package hr.obradex.ft.ft08p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Ft08p01_6 {
	/**
	 * Static so the page event and PageHead write into the same document that main opens; a second
	 * instance running main replaces it.
	 */
	static Document document=null;
	static PdfWriter writer;
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoOfset="";
	public String fontpath="";
	public String potpisfontpath="";
	/**
	 * Parsed from logoOfset in main and used in PageHead as the fixed part of the title cell's
	 * leading, which moves the title below the logo.
	 */
	public float F_logoOfset;
	
	public Connection con;
	

    /**
     * Used both in the fallback file name and as the temp-file prefix, so it must stay at least
     * three characters long for File.createTempFile.
     */
    public   String naziv_cjenika="Spisak_korisnika_"; 
	
	
    public   String w_poduzece="0";
    public   String w_nivo="0";
    public   String w_skladiste="0";
    public   String w_trgovina="0";
    public   String w_godina="0";
    public   String w_status="0";
    public   String w_operater="0";
    public   int    w_sifpartod=0;
    public   int    w_sifpartdo=0; 
    public   int    w_sifspod=0;
    public   int    w_sifspdo=0;
    public   int    w_clanovi=0;
    String w_order="";
    String w_tippart=""; 
    
	
	
	
	
     
	
	public   int w_tvrtka=0;
     
    
	public   int w_sifradod=0;
    public   int w_sifraddo=0; 
    public   int wbrojac=0;
    public   int i=0;
     
   
    /**
     * Replaced by the array given to main; the page event reads it from here because onStartPage
     * receives no report arguments.
     */
    public static String[] args1={"","","","","","","","","","","","","","","","","","","","","","","","","","",""};
    
    
    public int w_R_zelena=0x1C;              
	public int w_G_zelena=0x8B;              
	public int w_B_zelena=0x11;              
    
	/**
	 * Needs at least fourteen arguments, and elements seven to eleven must parse as integers;
	 * these reads sit outside any try block, so bad input throws out of main before any connection
	 * or file is made.
	 */
	public void main(String[] args){
		
		args1=args;
		
		w_poduzece=args[0]; 
	    w_nivo=args[1];      
	    w_skladiste=args[2];
	    w_trgovina=args[3];    
	    w_godina=args[4];     
	    w_status=args[5];     
	    w_operater=args[6];  
	    w_sifpartod=(Integer.parseInt(args[7]));
	    w_sifpartdo=(Integer.parseInt(args[8]));          
	    w_sifspod=(Integer.parseInt(args[9]));
	    w_sifspdo=(Integer.parseInt(args[10]));          
	    w_clanovi=(Integer.parseInt(args[11]));          
	    w_order=args[12];                      
	    w_tippart=args[13]; 
	    w_tippart=w_tippart.trim();
		
		try
		{
			// A failed settings load is only printed, so the reads that follow can all fall back
			// to "N/A".
			IniXml.IniXml();
		}
		catch(Exception ep)
		{	
			ep.printStackTrace();
		}

		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		fontpath=IniXml.opcije.get("fontpath","N/A");
		potpisfontpath=IniXml.opcije.get("potpisfontpath","N/A");
		
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// If the driver or connection fails, con stays null; the later queries then throw
			// inside their own catch blocks and the report comes out with no data rows.
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
            System.out.println(sqle.getMessage());
		}
		
		// Fallback name kept only if temp-file creation fails; pdfDirectory is joined without a
		// separator, so "/out/" with argument " 5 " gives "/out/Spisak_korisnika_-5.pdf".
		sNameOfPdf=pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

		File pdffile1,pdffile3;
		pdffile3=new File(pdfDirectory);
		pdffile1=new File(naziv_cjenika);
		
		try {
			// Creates a new empty file named from the prefix, a generated number and ".pdf" inside
			// pdfDirectory, so repeated runs do not overwrite each other.
			pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
            System.out.println(sqle.getMessage());
		}

		logoFile=IniXml.opcije.get("logoFile","N/A");
		logoX=IniXml.opcije.get("logoX","N/A");
		logoY=IniXml.opcije.get("logoY","N/A");
		
		logoposX=IniXml.opcije.get("logoposX","N/A");
		logoposY=IniXml.opcije.get("logoposY","N/A");
		logoOfset=IniXml.opcije.get("logoOfset","N/A");

		// Runs after the ini logo values are read so that a matching tlogo row takes precedence
		// over them.
		citaj_logo();
		
        // Outside the try block: if neither the settings nor tlogo supply a number, main throws
        // here and no PDF is written.
        F_logoOfset=Float.parseFloat(logoOfset);
		try {
			
			// Left and right margins are zero so the centred 750-point tables fit within the
			// 842-point width of rotated A4.
			document=new Document(PageSize.A4.rotate(),0,0,25,25);
			writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));	
			
			MyPageEvents events = new MyPageEvents();
			// Registered before open so that onOpenDocument can create the footer font and
			// page-count template.
			writer.setPageEvent(events);
	       
	        document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Wellness centar. 2.00");
			document.addSubject(Fun.Convert("Spisak korisnika "));
			document. open();

			// Errors inside Report0 are caught there, so the document is still closed and handed
			// on below even when the query fails.
			Report0(args);
            // Closing fires onCloseDocument, which writes the final page total into the shared
            // footer template.
            document.close();
    		String ppp[] = {sNameOfPdf};
    		Fun.run(ppp);
            
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	
	/**
	 * Parses the arguments again the same way as main, builds the filtered query, binds its
	 * parameters and adds one seven-column table per result row, each sized like the header table
	 * so the columns line up.
	 */
	private void Report0(String[] args){

		try 
		{
			w_poduzece=args[0]; 
		    w_nivo=args[1];      
		    w_skladiste=args[2];  
		    w_trgovina=args[3];    
		    w_godina=args[4];     
		    w_status=args[5];     
		    w_operater=args[6];  
		    w_sifpartod=(Integer.parseInt(args[7]));    
		    w_sifpartdo=(Integer.parseInt(args[8]));          
		    w_sifspod=(Integer.parseInt(args[9]));
		    w_sifspdo=(Integer.parseInt(args[10]));          
		    w_clanovi=(Integer.parseInt(args[11]));          
		    w_order=args[12];                      
		    w_tippart=args[13];                     
		    w_tippart=w_tippart.trim();
		    

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour15 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			

						
			// The left join to f_tkpref with coalesce gives partners with no f_tkpref row a
			// service code of 0, so they are kept only when the service range covers 0.
			String sql=" select   t1.sifpart  , t1.nazpart1 , t1.nazpart2 , t1.ulpart   , t1.telefon  , t1.email    , t1.tipira   , t1.pdvbroj  , t1.sifmje   , t2.nazmje   "+
			           ", coalesce(t3.sifsp,0)as sifsp     , '   ' as nazivsp   from tpartner t1        left join tmjesto t2 on        t1.sifmje = t2.sifmje       left join f_tkpref t3 on        t1.poduzece = t3.poduzece  and  t1.sifpart   = t3.sifpart    where         t1.poduzece = ? and  coalesce(t3.sifsp,0)  between "+w_sifspod+" and "+w_sifspdo+" "+
			           " and  t1.sifpart   between "+(w_sifpartod)+" and "+w_sifpartdo+" ";
			// Zero adds no member filter; any positive value must match tipira exactly.
			if(w_clanovi>0){
				sql=sql+" and t1.tipira = "+w_clanovi+" ";
			}
			if(w_tippart.compareTo("")!=0){
				sql=sql+" and t1.tippart  = ? ";
			}
		
	        // The outer distinct drops sifsp, so a partner with several f_tkpref rows in range
	        // appears once.
	        sql=" select   distinct t5.sifpart  , t5.nazpart1 , t5.nazpart2 , t5.ulpart   , t5.telefon  , t5.email    , t5.tipira   , t5.pdvbroj  , t5.sifmje   , t5.nazmje    from ( "+sql+" ) t5 ";
	        // Appends the order text only if it is blank or a plain "order by" list of column
	        // names with optional asc or desc; "ORDER BY t5.nazpart1 desc" is accepted, while
	        // anything containing a semicolon or parenthesis is silently ignored.
	        if(w_order.matches("(?i)\\s*(order\\s+by\\s+[\\w.]+(\\s+(asc|desc))?(\\s*,\\s*[\\w.]+(\\s+(asc|desc))?)*)?\\s*")){
	            sql=sql+w_order+" ";
	        }
			Fun.MyDebug("lista="+sql);
            PreparedStatement stmt = con.prepareStatement(sql);
            // Parameter 1 is always the company; parameter 2 exists only when the partner-type
            // clause was appended, so the two conditions must stay in step.
            stmt.setString(1, w_poduzece.trim());
            if(w_tippart.compareTo("")!=0){
            	stmt.setString(2, w_tippart.toUpperCase());
            }
            ResultSet rs = stmt.executeQuery();
			boolean prvi_prolaz=false;
              while (rs.next())
              {
				 prvi_prolaz=false;

					PdfPTable zagtable1 = getTable();
					PdfPCell cellz=null;
					

					cellz=new PdfPCell(new Phrase(Fun.myGetString(rs,"sifpart")  , cour10b));    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz);
					cellz=new PdfPCell(new Phrase(Fun.myGetString(rs,"nazpart1").trim() , cour10b));    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
					cellz=new PdfPCell(new Phrase(Fun.myGetString(rs,"ulpart")  , cour10b));    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
					
					cellz=new PdfPCell(new Phrase(Fun.myGetString(rs,"sifmje")  , cour10b));    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz);
					cellz=new PdfPCell(new Phrase(Fun.myGetString(rs,"nazmje")   , cour10b));   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
					cellz=new PdfPCell(new Phrase(Fun.myGetString(rs,"telefon")  , cour10b));   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
					cellz=new PdfPCell(new Phrase(Fun.myGetString(rs,"email")  , cour10b));     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
					// Each row goes in as its own table, so page breaks can fall between any two
					// rows and the header from PageHead repeats on each new page.
					document.add(zagtable1);
 

              }

			rs.close();
            stmt.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Builds a new SimpleDateFormat on each call, so the pattern can differ between calls.
	 */
	public String FormatDate(Date date, String pattern) {
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		return fmt.format(date);
	}
	/**
	 * With seven relative widths summing to 2300 spread over a locked 750 points, the 150 columns
	 * get about 48.9 points and the 400 columns about 130.4; it must stay identical to
	 * getTableZaglavlje1.
	 */
	private PdfPTable getTable() throws BadElementException, DocumentException {
		PdfPTable datatable =  new PdfPTable(7);
		float[] widths= {150f,400f,400f,150f,400f,400f,400f};
		datatable.setTotalWidth(750f);       
		datatable.setWidths(widths);
		datatable.setLockedWidth(true);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		PdfPCell cell = new  PdfPCell(new Phrase(""));
		cell.setColspan(1);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		return datatable;
	}
	

	/**
	 * The width is not locked, so iText lays out this one-column title table by its width
	 * percentage of the page rather than by the 100-point total.
	 */
	private PdfPTable getTableNaslov() throws BadElementException,DocumentException {
		PdfPTable datatable = new PdfPTable(1);
		float[] widths= {150f};
		datatable.setTotalWidth(100f);
		datatable.setWidths(widths);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		PdfPCell cell = new PdfPCell(new Phrase(""));
		cell.setColspan(1);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.disableBorderSide(Rectangle.BOX);
		return datatable;
	}

	
	/**
	 * Header table geometry; any width change here must also be made in getTable or the headings
	 * drift from the data columns.
	 */
	private PdfPTable getTableZaglavlje1()  throws BadElementException,DocumentException {
		PdfPTable datatable =  new PdfPTable(7);
		float[] widths= {150f,400f,400f,150f,400f,400f,400f};
		datatable.setTotalWidth(750f);       
		datatable.setWidths(widths);
		datatable.setLockedWidth(true);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		
		PdfPCell cell = new PdfPCell(new Phrase(""));
		cell.setColspan(1);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		return datatable;
	}
	
	
	/**
	 * Called from onStartPage, so it writes at the top of every page; it draws the logo at an
	 * absolute position and then adds the titles, filter summary and column header as ordinary
	 * content that pushes the data rows down.
	 */
	private void PageHead(String[] args){   
		
		

		try{
			if( !document.isOpen()){
            	return;
				}

			Fun.MyDebug("document.open="+document.isOpen());
		

			Fun.MyDebug("pagehead-"+F_logoOfset);
					
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour15 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();
			// Fallbacks for logo size and position; the parses run in order, so if a later one
			// fails the earlier parsed values are still kept.
			float a=100,b=50,x=400,y=790;
			try
			{
				a=Float.parseFloat(logoX);
				b=Float.parseFloat(logoY);
				x=Float.parseFloat(logoposX);
				y=Float.parseFloat(logoposY);

			}catch(Exception e){
				e.printStackTrace();
			}
			Image jpeg = Image.getInstance(logoFile);
			// Keeps the image's aspect ratio while fitting it inside a by b points, and the scaled
			// size is then used as the transform so it is drawn at x, y from its lower-left
			// corner.
			jpeg.scaleToFit(a,b);
			cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x, y);

			PdfPTable tablenaslov= getTableNaslov();
			PdfPCell cellnaslov=new PdfPCell(new Phrase(Fun.Convert("Spisak korisnika"), cour_naslov_b ));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide(Rectangle.BOX);
			// Leading is the fixed offset plus one times the font size, so an offset of 40 with
			// the 20-point title font gives a 60-point line.
			cellnaslov.setLeading(F_logoOfset, 1);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);
			
			tablenaslov= getTableNaslov();
			cellnaslov=new PdfPCell(new Phrase(Fun.Convert("Od korisnika "+args[7].trim()+" do  "+args[8].trim()),cour10 ));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide(Rectangle.BOX);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov= getTableNaslov();
			cellnaslov=new PdfPCell(new Phrase(Fun.Convert("Od usluge "+args[9].trim()+" do  "+args[10].trim()),cour10 ));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide(Rectangle.BOX);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			String s_clanovi="";

			// Only the values 0, 1 and 2 produce a label; any other w_clanovi leaves the summary
			// empty unless a partner type is added.
			if(w_clanovi==0){
				s_clanovi=" Svi članovi";
			}
			if(w_clanovi==1){
				s_clanovi=" Samo članovi";
			    
			}
			if(w_clanovi==2){
				s_clanovi=" Samo oni koji nisu članovi";
			}
			if(w_tippart.compareTo("")!=0){
				s_clanovi=s_clanovi+" , Tip  = "+w_tippart.toUpperCase()+" ";
			}
			
			tablenaslov= getTableNaslov();
			cellnaslov=new PdfPCell(new Phrase(Fun.Convert(s_clanovi),cour10 ));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide(Rectangle.BOX);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			PdfPTable zagtable1 = getTableZaglavlje1();
			PdfPCell cellz=new PdfPCell(new Phrase(" ", cour10b ));
			cellz=new PdfPCell(new Phrase(Fun.Convert("Šifra")   , cour10b));    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);zagtable1.addCell(cellz);
			cellz=new PdfPCell(new Phrase(Fun.Convert("Prezime i Ime")  , cour10b));      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
			cellz=new PdfPCell(new Phrase(Fun.Convert("Adresa")  , cour10b));      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
			cellz=new PdfPCell(new Phrase(Fun.Convert("Pošta")  , cour10b));      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
			cellz=new PdfPCell(new Phrase(Fun.Convert("Naziv mjesta")  , cour10b));      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);zagtable1.addCell(cellz);
			cellz=new PdfPCell(new Phrase(Fun.Convert("Telefon")   , cour10b));    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
			cellz=new PdfPCell(new Phrase(Fun.Convert("E-mail")  , cour10b));      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);zagtable1.addCell(cellz);
			zagtable1.setSpacingBefore(20);

			document.add(zagtable1);
          }
		catch(Exception e){
			e.printStackTrace();
		}
	}

    
     /**
      * Inner rather than static so it can call PageHead and read the fields set by main.
      */
     private class MyPageEvents extends PdfPageEventHelper  implements PdfPageEvent {  
         PdfContentByte cb;  
         // receives the total page count when the document is closed
         PdfTemplate template;  
         BaseFont bf = null;  
           
        @Override  
        public void onOpenDocument(PdfWriter writer, Document document) {  
            try {  
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);  
                cb = writer.getDirectContent();  
                // The exceptions are swallowed, leaving bf and template null if font creation
                // fails; onEndPage then has nothing to draw with.
                template = cb.createTemplate(50, 50);  
           } catch (DocumentException de) {  
           } catch (IOException ie) {  
           }  
       }  
          
        public void onEndPage(PdfWriter writer, Document document) {  
			cb.beginText();
			String potpis ="Acme Soft Solutions";
			cb.setFontAndSize(bf, 4);  
			// Four-point footer text at the lower left of each page.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,potpis,24,14, 0);
			
			int pageN = writer.getPageNumber();  
			
			String text = "Strana   "+pageN+ "  /  ";
			cb.setFontAndSize(bf, 8);  
			// The label is right-aligned to end at x 800, and the template is placed at the same
			// point so the total follows "/" directly.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text,800,18, 0);
			cb.endText();
			cb.addTemplate(template,800,18);  
			
        }  
          
         
       
        public void onStartPage(PdfWriter writer,Document document) {  
        	
        	// PageHead also checks this, but the check here avoids the call before the document is
        	// open.
        	if(document.isOpen()){
    			PageHead(args1);
        	}
        }  		
  		public void onCloseDocument(PdfWriter writer, Document document) {  
             template.beginText();  
             template.setFontAndSize(bf, 8);  
             // At close the writer's page number has moved one past the last page, so three
             // written pages show "3".
             template.showText(String.valueOf(writer.getPageNumber() - 1));  
            template.endText();  
        }  
    } 
     
     /**
      * Runs the shop and partner lookup for the current company and shop but reads no column,
      * changes no field and always returns true.
      */
     private boolean citaj_trgovinu(){

     try {
			String    sql="select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?" +
			              " and   t1.siftrg   = ?"+
	                      " and   t1.poduzece = t2.poduzece"+
			              " and   t1.sifpart = t2.sifpart "+
	                      " order by 1,2" ;
		
         PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();
            /* Read data in a table */
            if (rs.next()){
            }
	          rs.close();
              stmt_read.close();
	      } catch (Exception sqle) {
			sqle.printStackTrace();
            System.out.println(sqle.getMessage());
		}
        return true;  
     }
   	
     /**
      * Looks up the logo row for the current company with the shop code as oj; the first row
      * replaces the file, size, position and offset read from the settings, and the method returns
      * true whether or not a row was found.
      */
     private boolean citaj_logo(){

    	     try {
				String    sql="select *    from tlogo  where poduzece = ?" +
						      " and   oj       = ?";
		
	         PreparedStatement stmt_read = con.prepareStatement(sql);
	            stmt_read.setString(1, w_poduzece.trim());
	            stmt_read.setString(2, w_trgovina.trim());
	            ResultSet rs = stmt_read.executeQuery();
		            /* Read data in a table */
		            if (rs.next()){
		            	// The stored file name is taken relative to a resources folder under the
		            	// working directory.
		            	logoFile=  "resources/"+rs.getString("filelong").trim();
		            	// A null column throws here and the catch block keeps whatever fields were
		            	// already assigned, so logo settings can end up mixed between the database
		            	// and the ini values.
		            	logoX=rs.getString("logoxl").trim();
		            	logoY=rs.getString("logoyl").trim();
		            	logoposX=rs.getString("logoposxll").trim();
		            	logoposY=rs.getString("logoposyll").trim();
		            	logoOfset=rs.getString("logoofsetl").trim();
		            }
			          rs.close();
		              stmt_read.close();
			      } catch (Exception sqle) {
					sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
				}
		        return true;  
	     }

		}
