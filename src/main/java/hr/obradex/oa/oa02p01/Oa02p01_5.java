/*
 * Builds an A4 PDF report listing the depreciation groups of one company and passes the file name
 * to Fun.run. main reads eight arguments and the IniXml settings, creates a temporary PDF in the
 * configured directory and opens the static document and writer. Report0 then opens the database
 * connection, reads the account-length flag with read_chk_konto, queries o_tamog and adds one
 * single-row table per record. PageHead draws the logo, title and column header at the start of
 * each page. The connection opened in Report0 is closed by main only after the document is closed.
 */
package hr.obradex.oa.oa02p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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

public class Oa02p01_5 {
 /**
  * document and writer are static, so all instances share them; main assigns both before Report0
  * and PageHead write through them.
  */
 static Document document =null;
   static PdfWriter writer;
   public String helpDirectory     ="";
   public  String databaseDirectory ="";
   public  String sNameOfPdf		="";
   public  String acrobatpath       ="";
   public  String pdfDirectory      ="";
   
   public  String dbDriver			="";
   public  String dbUrl             ="";
   public  String dbUser            ="";
   public  String dbPassword        ="";
   public  String logoFile		    ="";
   public  String logoX             ="";
   public  String logoY             ="";
   public  String logoposX		    ="";
   public  String logoposY          ="";
   public  String logoOfset         ="";
   public  String fontpath          ="";
   /**
    * Parsed from logoOfset in main and used as the vertical offset of the title table in
    * getTableNaslov.
    */
   public  float F_logoOfset;
   public Connection con;	     // globalni konekt
   public String naziv_cjenika = "Amort.grupe_an";
    public String w_poduzece    ="0";
	public String w_nivo        ="0";
	public String w_skladiste   ="0";
	public String w_trgovina    ="0";
	public String w_godina      ="0";
	public String w_status      ="0";
	public String w_operater    ="0";
	/**
	 * Holds args[7] like sql_where, but the query in Report0 is built from sql_where.
	 */
	public String w_where       ="0";
	public int w_sifval      =   0;
	public String w_kratval  =  "";
	public String w_nazval   =  "";
	public String w_drzava   =  "";
	public int    w_jedinica =   0;
	public String w_pozdrav  =  "";
	public String w_naztrg  =  "";
	public String w_nazprom  =  "";
	public String sql_where =   "";
	public int wbrojac =   0;
	public int ppppp =   0;
	public int i = 0;
    public double pom_calc=0.00;
    /**
     * Set by read_chk_konto: 1 prints account numbers with 8 digits, any other value (including
     * the default 0 when no tchk row exists) with 6.
     */
    int w_konto8=0;

   //-----------------------------------------------------------------------------------------
   public void main(String[] args)
   {
	   // args must have at least eight entries, otherwise the array access throws before any
	   // setting is read. Order: company, level, warehouse, shop, year, status, operator, extra
	   // SQL filter.
	   w_poduzece  =args[0];
	   w_nivo      =args[1];
	   w_skladiste =args[2];
	   w_trgovina  =args[3];
	   w_godina    =args[4];
	   w_status    =args[5];
	   w_operater  =args[6];
	   sql_where   =args[7];
		try
		{
			
			// A failed settings load is only printed, so every get below then falls back to the
			// "N/A" default.
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
		   ep.printStackTrace();
	    }
		
		helpDirectory      =IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  =IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory       =IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath        =IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver		   =IniXml.opcije.get("dbDriver","N/A");
		dbUrl		   	   =IniXml.opcije.get("dbUrl","N/A");
		dbUser		   	   =IniXml.opcije.get("dbUser","N/A");
     	dbPassword         =IniXml.opcije.get("dbPassword","N/A");
       
        // Fallback name built from the year argument; it is kept only if creating the temporary
        // file below fails.
        sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[4].trim()+".pdf";
       
        File pdfDirFile = new File(pdfDirectory);
       
        File tempFile =new File(naziv_cjenika);
        try {
            // createTempFile adds a unique part between the prefix and ".pdf", so repeated runs in
            // the same directory do not overwrite each other's output.
            tempFile = File.createTempFile(naziv_cjenika,".pdf",pdfDirFile);
            sNameOfPdf = tempFile.getCanonicalPath();
        } catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
         
       logoFile        =IniXml.opcije.get("logoFile","N/A");
       logoX           =IniXml.opcije.get("logoX","N/A");
       logoY           =IniXml.opcije.get("logoY","N/A");
       logoposX        =IniXml.opcije.get("logoposX","N/A");
       logoposY        =IniXml.opcije.get("logoposY","N/A");
       logoOfset       =IniXml.opcije.get("logoOfset","N/A");
       fontpath        =IniXml.opcije.get("fontpath","N/A");
       // Not guarded: if logoOfset is missing, "N/A" makes parseFloat throw and main ends before
       // the document is created.
       F_logoOfset=Float.parseFloat(logoOfset);
        //2. step Create PdfWriter instance.
        try {


            // A4 with margins of 26 points left and right and 25 top and bottom.
            document = new Document(PageSize.A4,26,26,25,25);

            writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
    
              Fun.MyPageEventsA4 events=new Fun.MyPageEventsA4();
              writer.setPageEvent(events);
           
             
         
            document.addAuthor("Sample Soft d.o.o.");
            document.addCreator("OD java ver. 1.04");
            document.addSubject(Fun.Convert("Amortizacione grupe an. "));
            

            // The document must be open before Report0 adds content, and metadata must be set
            // before this call.
            document.open();
          

              Report0(args);

            // Closing the document finishes the PDF file before it is handed to Fun.run below.
            document.close();

       // con is opened inside Report0, so it can only be closed once the report has been written.
       try {con.close();}
       catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
     
          String[] ppp = new String[1];
        
          ppp[0] = sNameOfPdf;
          Fun.run(ppp);
        }
         catch(Exception e)
         {
            e.printStackTrace();
         }
   }
   //-------------------------------------------------------------------------------------   
      private void Report0(String[] args)
      {
		
        	try
		{
	   // Re-reads the same arguments main already stored; args[7] goes into w_where here.
	   w_poduzece  =args[0];
	   w_nivo      =args[1];
	   w_skladiste =args[2];
	   w_trgovina  =args[3];
	   w_godina    =args[4];
	   w_status    =args[5];
	   w_operater  =args[6];
	   w_where     =args[7];
        	try {
          	String databaseDriverName =dbDriver;
          	// A connection failure is only printed; con then stays null and the statements below
          	// fail, which the outer catch absorbs, so the report body stays empty.
          	Class.forName(databaseDriverName).newInstance();
        	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

        	} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		
		// Must run after the connection is opened and before rows are formatted, because the
		// account cell width depends on w_konto8.
		read_chk_konto();
		
     	    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
     
            Font cour10    = new Font(wtimes, 10, Font.NORMAL);
            DecimalFormat fiznos  = new DecimalFormat( "###,###,##0.00" );
     
          
            // sql_where is appended as-is after the company condition, so it must be empty or
            // start with a conjunction such as " and ..." for the statement to stay valid.
            String sql = "select * from o_tamog  "
                      
                       +" where poduzece = ?"
                       +sql_where
                       +" order by sifgrup";
                       
		 		PreparedStatement stmt = con.prepareStatement(sql);
		 		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
     
                ResultSet rs       = stmt.executeQuery();
                
                // Header for the first page; later pages get it from the fitsPage check in the
                // loop.
                PageHead();
                 while (rs.next())
          	    {
                    // Each record becomes its own one-row table so that fitsPage can decide page
                    // breaks row by row; the negative offset pulls rows close together.
                    Table datatable = getTable();
                    datatable.setOffset(-10.0f);
                    
                    Cell cell = new Cell( new Phrase( Fun.myGetInt(rs,"sifgrup")+"  ", cour10) );
                    cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
                    datatable.addCell( cell );
 
 	              cell = new Cell( new Phrase( Fun.myGetString(rs,"nazgrup").trim(),cour10)  );
 	              cell.setHorizontalAlignment( Element.ALIGN_LEFT );
 	              datatable.addCell( cell );
 	              
 	              // Pads the account with zeros and cuts it to 6 or 8 characters, e.g. "0221"
 	              // becomes "022100000000" and then "022100" when w_konto8 is not 1; longer values
 	              // are truncated.
 	              cell = new Cell( new Phrase( (Fun.myGetString(rs,"konto").trim()+"00000000").substring(0,w_konto8 == 1 ? 8 : 6),cour10)  );
 	              cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
 	              datatable.addCell( cell );
 	              cell = new Cell( new Phrase( (Fun.myGetString(rs,"kontop").trim()+"00000000").substring(0,w_konto8 == 1 ? 8 : 6),cour10)  );
 	              cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
 	              datatable.addCell( cell );
 	              
 	              cell = new Cell( new Phrase( Fun.myGetInt(rs,"vjektr")+"  ",cour10)  );
 	              cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
 	              datatable.addCell( cell );
 	              
 	              // Rates use two decimals with grouping, e.g. 12.5 prints as "12.50".
 	              cell = new Cell( new Phrase( fiznos.format(Fun.myGetDouble(rs,"gstopa"))+"  ", cour10) );
 	              cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
 	              datatable.addCell( cell );

 	              cell = new Cell( new Phrase( fiznos.format(Fun.myGetDouble(rs,"mstopa"))+"  ", cour10) );
 	              cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
 	              datatable.addCell( cell );

                    // If the row would not fit on the current page, a new page is started and the
                    // header repeated before the row is added, so every page begins with column
                    // titles.
                    if( !writer.fitsPage(datatable))
                    {
                      document.newPage();
                      PageHead();
                    }
                    document.add(datatable);
 
          		
    			}//while end
             rs.close();
             stmt.close();    
           	}
           catch(Exception e)
           {
                  e.printStackTrace();
           }

       } 
   //-------------------------------------------------------------------------------			
       private  Table getTable()throws BadElementException, DocumentException
       {
            // Seven columns matching the header table; the widths are relative (they sum to 90)
            // and are scaled across the full page width.
            Table datatable = new Table(7);
            datatable.setPadding(0);
            datatable.setSpacing(2);

  	   float[] headerwidths = {6, 32, 8, 8 , 12, 12, 12};  // percentage
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            // Auto-filling keeps a row complete even if fewer than seven cells were added.
            datatable.setAutoFillEmptyCells(true);

            datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;
       }
   //--------------------------------------------------------------------------------
       private  Table getTableNaslov() throws BadElementException, DocumentException
       {
	   // One full-width cell for the centred title, shifted by the configured logo offset so it
	   // clears the logo.
	   Table datatable = new Table(1);
            datatable.setPadding(1);
            datatable.setSpacing(0);
	    datatable.setOffset(F_logoOfset);

  	   float[] headerwidths = {100};
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);

            datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);

         return datatable;
       }
   //-------------------------------------------------------------------------------
        
       private  Table getTableZaglavlje1()  throws BadElementException, DocumentException
       {
          // Same column proportions as getTable so header and data columns line up; unlike data
          // rows it draws thin top and bottom rules.
          Table datatable = new Table(7);
            datatable.setPadding(0);
            datatable.setSpacing(2);

  	   float[] headerwidths = {6, 32, 8, 8, 12, 12, 12};  // percentage
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);

            datatable.setBorderWidth(0.1f);
	    datatable.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
            datatable.setDefaultCellBorder(Rectangle.TOP|Rectangle.BOTTOM);
        
           return datatable;
      }
   //-----------------------------------------------------------
       private void PageHead()
       {
          try {
          // The font is embedded with the Cp1250 encoding so Croatian letters in the labels
          // render; it is loaded again on each page header.
          BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
          Font cour4u = new Font(wtimes, 4, Font.BOLD);
	  Font cour10b  = new Font(wtimes, 10, Font.BOLD );
	  Font cour_naslov_b  = new Font(wtimes, 20, Font.BOLD );
          // 4-point empty paragraphs used as small vertical gaps below the title and header.
          Paragraph newLine = new Paragraph ("\n",cour4u);
           
          newLine = new Paragraph ("\n",cour4u);
             // The logo is drawn on the direct content layer, at absolute coordinates independent
             // of the flowing text.
             PdfContentByte cb = writer.getDirectContent();   
              
	        // Defaults used when the logo settings do not parse; the values are parsed in order,
	        // so a failure keeps the earlier parsed ones and the defaults for the rest.
	        float logoWidth = 100;
		float logoHeight = 50;
		float posX = 400;
		float posY = 790;
		 try
		 {
	          logoWidth = Float.parseFloat(logoX);
		  logoHeight = Float.parseFloat(logoY);
		  posX = Float.parseFloat(logoposX);
		  posY = Float.parseFloat(logoposY);
	         }
	     catch(Exception e)
	     {
		e.printStackTrace();
	     }
	     
	  // A missing or unreadable logoFile throws here, and the catch at the end skips the title and
	  // column header for this page.
	  Image jpeg = Image.getInstance(logoFile);
	    
          //logo 
	    jpeg.scaleToFit(logoWidth, logoHeight);
             // The matrix scales the image to its fitted size and places its lower-left corner at
             // posX, posY in points from the page's lower-left corner.
             cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY);
              
           //naslov
             
		Table tablenaslov = getTableNaslov();

		Cell cellnaslov = new Cell(new Phrase("Vrste amortizacionih grupa", cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		
		
	      document.add(tablenaslov);
		 
      		
	    document.add(newLine);
            document.add(newLine);
            
         //  Zagalvlje 1
     
            Table zagtable1= getTableZaglavlje1();
	    Cell cellz = new Cell(new Phrase( " ", cour10b  ) ); 
	    cellz = new Cell(new Phrase( Fun.Convert("Šifra  "), cour10b  ) );
	    cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
	    zagtable1.addCell( cellz );
	    
	   cellz = new Cell(new Phrase( "Naziv ", cour10b  ));
 	   cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
 	   zagtable1.addCell( cellz );
           
	    
	   
 	  //Duguje 
	   cellz = new Cell(new Phrase( "Konto D", cour10b  ));
 	   cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
 	   zagtable1.addCell( cellz );
           
	    //Potrazuje 
		   cellz = new Cell(new Phrase( "Konto P", cour10b  ));
	 	   cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
	 	   zagtable1.addCell( cellz );
		   
		   
		
		   cellz = new Cell(new Phrase( "Vjek \ntrajanja ", cour10b    ));
	 	   cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
	 	   zagtable1.addCell( cellz );
		   
	   
		    //stopa
			   cellz = new Cell(new Phrase( "Godišnja stopa ", cour10b  ));
		 	   cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
		 	   zagtable1.addCell( cellz );
			   
			   
				    //stopa
					   cellz = new Cell(new Phrase( "Mjesečna stopa ", cour10b  ));
				 	   cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
				 	   zagtable1.addCell( cellz );
					
				    
		   // Same negative offset as data rows so the header sits directly above the first row.
		   zagtable1.setOffset(-10.0f);
	 	   document.add( zagtable1 );
			   
			   
	            document.add(newLine);
	            document.add(newLine);
				
	 //--------------------------------------------------------------------------------	   
	      } catch (Exception e)
	    {e.printStackTrace();}
     }
//-----------------------------------------------------------------


 private  boolean read_chk_konto()
      {
		 
          try {
           
       	   // Only the first row (by columns 1, 2, 3) of the check table for this company and
       	   // program Gk01p01 is used.
       	   String sql = "select * from tchk where "
                      +" poduzece     = ?"
                      +" and program  = 'Gk01p01' "
                      +" order by 1,2,3 ";
                   
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

               ResultSet rs = stmt_read.executeQuery(); 
               if ( rs.next() )
               {
          		
           		// Column 5 holds the account-length flag; a non-numeric value throws, is printed,
           		// and leaves w_konto8 at its previous value.
           		w_konto8 = Integer.parseInt(rs.getString(5));
           
         	}			
	      rs.close();
              stmt_read.close();
             }catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
             // Returns true on every path, including failures, so the result carries no
             // information; callers rely on w_konto8 instead.
             return true;
         }

  //-----------------------------------------------------------------

}//class end
