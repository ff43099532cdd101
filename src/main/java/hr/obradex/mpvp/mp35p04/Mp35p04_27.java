/*
 * Builds a PDF recap of sales amounts and quantities per partner and article for one store over a
 * date range, then passes the finished file to Fun.run. main reads the arguments and the IniXml
 * options, opens a JDBC connection, creates a temporary PDF file and loads logo settings from
 * tlogo. It then opens the document with MyPageEvents for page numbering and calls Report0.
 * Report0 runs one grouped query and writes the page heads through PageHead, the article rows
 * through red_liste, and a subtotal for each partner plus a grand total. The methods share
 * instance fields: w_partner, w_ofset, the w_ sums and the name fields filled by the citaj_
 * lookups. They also share the static document and writer, which must be set before Report0 runs.
 */
package hr.obradex.mpvp.mp35p04;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp35p04_27 {
   	 
   /**
    * Static, so every method and instance uses the same document and writer; main assigns both
    * before Report0, PageHead and red_liste write to them.
    */
   static Document document=null;
   static PdfWriter writer;
  
   public  String  databaseDirectory="";
   public  String  sNameOfPdf="";
   public  String  acrobatpath="";
   public  String  pdfDirectory="";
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
    * Parsed from logoOfset after citaj_logo has run; getTableNaslov and the first title in
    * PageHead use it as the gap above the report title.
    */
   public float F_logoOfset;
  
   public Connection con;
   /**
    * Used as the prefix of the temporary PDF file name created in main.
    */
   public String naziv_cjenika="Rek_prometa_z08_";
   public String w_poduzece="0";
   public String w_nivo="0";
   public String w_skladiste="0";
   public String w_trgovina="0";
   public String w_godina="0";
   public String w_status="0";
   public String w_operater="0";
   public int w_sifpart=0;
   public String w_orderby="";
   public String w_plu="";
   public int w_sifrogr=0;
   public int w_sifpor=0;
   public String w_ddd="";
   public String w_dday="";
   public String w_dmonth="";
   public String w_dyear="";
   public String w_nazmje="";
   public String w_naztrg="";
   public String w_nazart="";
   public String w_naziv_kase="";
   public String w_barcode="";
   public String w_plu_old="";
   /**
    * The value column of the current result row, as read through Fun.myGetDouble.
    */
   public double w_vrijednost=0;
   public double k1_porvrije=0;
   public double k1_mpvrijebez=0;
   public double k2_porvrije=0;
   public double k2_mpvrijebez=0;
   public double k2_mpvrije=0;
   /**
    * w_sumaa and w_sumak hold only the current row's value and quantity, because Report0 resets
    * them for every row; w_sumaz and wt_sumaz keep running over all rows.
    */
   public double w_sumaa=0;
   public double w_sumaz=0;
   public double w_sumak=0;
   public double wt_sumaz=0;
   /**
    * Subtotal of the current partner; Report0 zeroes it right after printing it at a partner
    * change.
    */
   public double w_suma_part=0;
   public String w_nazpart1="";    
   public String w_nazpart2="";    
  
   public double w_pstp=0;
   public int wbrojac=0;
   public int ppppp=0;
   public int i=0;
   public double pom_calc=0.00;
   /**
    * Vertical offset for the next article row table: 5 after a page head, -10 once a row has been
    * written.
    */
   public int w_ofset=0;
   public int    w_partner=0;
   
   /**
    * Called on an instance. args[0] to args[6] are copied as strings into w_poduzece through
    * w_operater, and args[7] is the partner code. args[8] and args[9] are the start and end dates
    * of the range, parsed by position in Report0 and PageHead.
    */
   public void  main(String args[]){
     w_poduzece=args[0];
     w_nivo=args[1];
     w_skladiste=args[2];
     w_trgovina=args[3];
     w_godina=args[4];
     w_status=args[5];
     w_operater=args[6];
     try{
          // A code that is not numeric becomes 0, and 0 means Report0 adds no partner filter to
          // its query.
          w_sifpart=Integer.parseInt(args[7]);
     }catch(Exception ne){
          w_sifpart=0;
     }
    
     try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
    	 databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
    	 pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
    	 acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
    	 dbDriver=IniXml.opcije.get("dbDriver","N/A");
    	 dbUrl=IniXml.opcije.get("dbUrl","N/A");
    	 dbUser=IniXml.opcije.get("dbUser","N/A");
    	 dbPassword=IniXml.opcije.get("dbPassword","N/A");
    	 fontpath=IniXml.opcije.get("fontpath","N/A");
    	 potpisfontpath=IniXml.opcije.get("potpisfontpath","N/A");
    
    	 
      sNameOfPdf=pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
      try{
           String databaseDriverName=dbDriver;
           // Loading the driver class lets DriverManager find it; if this or the connect fails,
           // con stays null and each later query fails inside its own catch block.
           Class.forName(databaseDriverName).newInstance();
           con=DriverManager.getConnection(dbUrl,   dbUser,   dbPassword); 
      }catch(Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
     File pdffile3=new File(pdfDirectory);
     File pdffile1=new File(naziv_cjenika);
     try{
          // createTempFile puts a unique name, with the naziv_cjenika prefix and a .pdf suffix, in
          // pdfDirectory, so separate runs write separate files.
          pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
          sNameOfPdf=pdffile1.getCanonicalPath();
       }catch(Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
         // The option values are only defaults: citaj_logo overwrites all six with the tlogo row
         // when one exists, so it must run after the connection is open.
         logoFile=IniXml.opcije.get("logoFile","N/A");
    	 logoX=IniXml.opcije.get("logoX","N/A");
    	 logoY=IniXml.opcije.get("logoY","N/A");
    	 logoposX=IniXml.opcije.get("logoposX","N/A");
    	 logoposY=IniXml.opcije.get("logoposY","N/A");
    	 logoOfset=IniXml.opcije.get("logoOfset","N/A");
    	
         citaj_logo();
         // This parse is outside any try block, so a logoOfset that is not numeric, such as an
         // unchanged "N/A", ends main with an exception before the document is created.
         F_logoOfset=Float.parseFloat(logoOfset);
      try{
      // step 1: creation of a document-object
      document = new Document(PageSize.A4,26,26,25,25);
     // step 2: we create a writer that listens to the document
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      // The events object is registered before document.open so that onOpenDocument runs and
      // creates the page-count template before the first page ends.
      MyPageEvents events=new MyPageEvents();
      writer.setPageEvent(events);
      // step 3: we add some document information
       document.addAuthor("");
       document.addCreator("");
       document.addSubject(Fun.Convert(""));
      // step 4: we open the document
      document.open();
      // All content is written in Report0. close() fires onCloseDocument, which fills in the total
      // page count; after that the connection is closed and the PDF path goes to Fun.run.
      Report0(args);
      document.close();
      try{
            	con.close();
      }catch(Exception sqle){
               	sqle.printStackTrace();
               	System.out.println(sqle.getMessage());
      }
         String[] ppp={sNameOfPdf};   
         Fun.run(ppp);
      }
      catch(Exception e) {
         e.printStackTrace();
      }
   
   
 }
 
/*-------------------------------REPORT 0-----------------------------------*/  
   
private   void Report0(String args[]){
 
       // Report0 takes the same argument fields as main, then reads the two range dates. The query
       // joins tret (t1) to tartikli on company and article. It joins tcijene (t3) on company,
       // article and store, and tprigla_mp (t4) on company, store and the bropri and datpri pair
       // of t3. Rows are grouped per partner, article, plu and name, and ordered by partner first,
       // so each partner's rows arrive together. The partner-break logic below depends on that
       // order.
       try{
  	         w_poduzece=args[0];
             w_nivo=args[1];
             w_skladiste=args[2];
             w_trgovina=args[3];
             w_godina=args[4];
             w_status=args[5];
             w_operater=args[6];
             w_sifpart=0; 
             try{ 
             		w_sifpart=Integer.parseInt(args[7]);
             }catch(Exception sqle){
             		w_sifpart=0; 
                	
             }
             /*------------------------read form parameters--------------------*/
             String ddd=args[8].trim();
             // The fixed positions expect a dd.mm.yyyy style value: characters 0-1 are the day,
             // 3-4 the month, and everything from 6 on is the year, whatever the separators are.
             String dday=ddd.substring(0,2); 
             String dmonth=ddd.substring(3,5);
             String dyear=ddd.substring(6);
	      
             String ddd_1=args[9].trim(); 
             String dday_1=ddd_1.substring(0,2); 
             String dmonth_1=ddd_1.substring(3,5);
             String dyear_1=ddd_1.substring(6);
	        // Font creation takes the font file, the Cp1250 encoding needed for the Central
	        // European letters in the labels, and true to embed it in the PDF.
	        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250" ,true);
    	    Font cour10b =  new Font(wtimes, 12, Font.BOLD);
    	 	String pom_filter="";
    	 	if (w_sifpart != 0)	pom_filter=" and t4.sifpart  =  ?";
            String sql=" select   t4.sifpart , "+
	                   "  t1.sifart ,"+
	                   "  sum(t1.vrijednost) as vrijednost, " +
	                   " sum(t1.kolicina) as kolicina,t2.nazart "+ 
	                   "       from tret t1, tartikli t2 , tcijene t3, tprigla_mp t4" +
	                   " where t1.poduzece = ? and "+
	                   " t1.siftrg   = ? and "+
	                   " t1.godina = ? and "+
	                   " t1.poduzece = t2.poduzece "+
	                   " and  t1.sifart = t2.sifart "+
	                   " and  t1.datz  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
	                   " and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
    	               " and t3.poduzece = t1.poduzece "+
	                   " and t3.sifart   = t1.sifart   "+
	                   " and t3.siftrg  =  ?"+
    	               " and t4.poduzece = t1.poduzece "+
	                   " and t4.siftrg  =  ?"+
	                   " and t4.bropri  = t3.bropri "+
	                   " and t4.datpri  = t3.datpri "+
	                   pom_filter+
	                   " group by t4.sifpart,t1.sifart,t1.plu,t2.nazart "+
	                   " order by  t4.sifpart,t1.plu";
              Fun.MyDebug(sql);
              PreparedStatement stmt_read=con.prepareStatement(sql);
              stmt_read.setString(1, w_poduzece.trim());
              stmt_read.setString(2, w_trgovina.trim());
              stmt_read.setString(3, w_godina.trim());
              // Parameters 4 and 5 bind t3.siftrg and t4.siftrg; like parameter 2 they are
              // trimmed.
              stmt_read.setString(4, w_trgovina.trim());
              stmt_read.setString(5, w_trgovina.trim());
              // Binding index 6 when pom_filter is empty would fail, because the SQL then has only
              // five placeholders.
              if (w_sifpart != 0) stmt_read.setInt(6, w_sifpart);
              ResultSet rs=stmt_read.executeQuery();
              Table  zagtable1=null; 
              Cell   cellz=null;
   
              DecimalFormat  f_cijena=new DecimalFormat("###,##0.00");
               
              w_ofset=5; 
              // Opening the first page on the first row lets w_partner take that row's partner
              // before PageHead prints it. With an empty result the loop never runs, so the
              // subtotal after the loop lands on the first page without a page head.
              boolean   prvi_prolaz=true;
              while(rs.next()){
            					
                                if (prvi_prolaz){	
                                					prvi_prolaz=false;
                                					w_partner=rs.getInt("sifpart");
                      								document.newPage();     
        													PageHead(args);
                                					w_ofset=5;
                                }
	                		
                                // Because rows are ordered by partner, a new sifpart means the
                                // previous partner is complete. Its subtotal is printed while
                                // w_partner still holds the old code, so a head opened by the fit
                                // check names the old partner. Only then is w_partner switched and
                                // a page started for the new one.
                                if ( w_partner != rs.getInt("sifpart") ) {
		  											//*prelom stranice na promjeni partnera*
    	        	    	  							//*suma iza partnera*
             		  										zagtable1 = getTableZaglavlje1(); 
           	         										cellz = new Cell(new Phrase(" ", cour10b));
           	         										cellz = new Cell(new Phrase(Fun.Convert("Ukupno partner"),  cour10b));
                      										cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	        												// Spanning three of the four columns puts the label
 	        												// under code, name and quantity, so the amount falls
 	        												// in the fourth column.
 	        												cellz.setColspan(3);
 	        												zagtable1.addCell(cellz);
   			    											cellz = new Cell(new Phrase(f_cijena.format(w_suma_part),  cour10b));
    	      												cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		 											    zagtable1.addCell(cellz);    	
    			 	
     													// Offset 0 places the total table right under the
     													// previous content, and fitsPage then checks it
     													// against the space left on the page.
     													zagtable1.setOffset(0);                	    
     													if(! writer.fitsPage(zagtable1)){
        		 									                                    document.newPage();
        		 									                                    PageHead(args);   		 									                                    
                    															 }
     													document.add(zagtable1);
       													w_partner=rs.getInt("sifpart");
                												document.newPage(); 
        														PageHead(args);
                										w_ofset=5;
                										w_suma_part=0;
    											}
            		w_plu=rs.getString("sifart").trim();
            		w_nazart=rs.getString("nazart").trim();
            		// Each result row is one article's total for the partner. For example, rows
            		// worth 100.00 and 50.00 for one partner leave w_suma_part at 150.00, printed
            		// through ###,##0.00 with the default locale's separators.
            		w_sumaa=0;
            		w_sumak=0;
            		w_vrijednost=Fun.myGetDouble(rs,"vrijednost");
            		w_sumaa+=w_vrijednost;
            		w_sumak+=rs.getDouble("kolicina");
            		w_sumaz+=w_vrijednost;
            		w_suma_part+=w_vrijednost;
            		// wt_sumaz, which feeds the grand total printed below, is summed from
            		// rs.getDouble, while w_sumaz and w_suma_part use Fun.myGetDouble.
            		wt_sumaz+=rs.getDouble("vrijednost");
            		// red_liste reads w_plu, w_nazart, w_sumak and w_sumaa as just set, so it must
            		// be called after these assignments.
            		red_liste(args);
	    

            }
            // After the loop the last partner's subtotal is still pending, because it is normally
            // printed only when the next partner appears.
            zagtable1 = getTableZaglavlje1(); 
            cellz = new Cell(new Phrase(" ", cour10b));
            cellz = new Cell(new Phrase(Fun.Convert("Ukupno partner"),  cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setColspan(3);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(f_cijena.format(w_suma_part),  cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);    	
            zagtable1.setOffset(0);                	    
                              	    if(! writer.fitsPage(zagtable1)){
    				                                    			 document.newPage();
    					    			    				             PageHead(args);
    					    			    							}
	    				document.add(zagtable1);             
            // The grand total gets a page of its own; the head on that page still names the last
            // partner in w_partner.
            document.newPage();     
            PageHead(args);
        
         zagtable1 = getTableZaglavlje1(); 
         cellz = new Cell(new Phrase(" ", cour10b));
         cellz = new Cell(new Phrase(Fun.Convert("U K U P N O"),  cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cellz.setColspan(3);
         zagtable1.addCell(cellz);
         cellz = new Cell(new Phrase(f_cijena.format(wt_sumaz),  cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable1.addCell(cellz);    	
         zagtable1.setOffset(0);                	    
         if(! writer.fitsPage(zagtable1)){
    	    			                  document.newPage();
    		    	    					  PageHead(args);
    		    							}
	    				document.add(zagtable1);             
        // The result set and statement are closed only when every step above succeeds.
        rs.close();
        stmt_read.close();
       }
      catch(Exception e) {
          e.printStackTrace();
       }
 
 }   
	  
/**
 * Four columns at relative widths 15/55/15/15 across the full page width, with no borders. The
 * widths match getTableZaglavlje1, so article rows line up with the column header and totals.
 */
private  Table getTable() throws BadElementException, DocumentException{
    
	Table datatable = new Table(4);
    datatable.setPadding(0.0f);
    datatable.setSpacing(6);
    float[] headerwidths = {15,55,15,15};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
}

/**
 * One full-width column for the title lines. Its offset starts at F_logoOfset, and PageHead resets
 * it per title.
 */
private  Table getTableNaslov() throws BadElementException, DocumentException{
    Table datatable = new Table(1);
    datatable.setPadding(1.0f);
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

/**
 * Same columns as getTable, but with 0.1-point top and bottom rules on the table and its cells; it
 * is used for the column header and the total lines.
 */
private  Table getTableZaglavlje1() throws BadElementException, DocumentException{
    
	Table datatable = new Table(4);
    datatable.setPadding(0.0f);
    datatable.setSpacing(6);
    float[] headerwidths = {15,55,15,15};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorder(Rectangle.BOTTOM +Rectangle.TOP);
    datatable.setDefaultCellBorder(Rectangle.BOTTOM +Rectangle.TOP);
    datatable.setDefaultRowspan(1);
    return datatable;
    
}   

 /**
  * red_liste writes the current article as its own one-row table. It skips the row when quantity
  * plus value is zero, so a quantity of 2 with a value of -2 is also left out.
  */
 private void red_liste(String args[]) { 
	 try {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250" ,true);
		Font cour10 =  new Font(wtimes, 10, Font.NORMAL);
		DecimalFormat f_cijena=new DecimalFormat("###,##0.00");
    	// Quantities show three decimals and amounts two.
    	DecimalFormat f_cijena3=new DecimalFormat("###,##0.000");
        if (w_sumak+w_sumaa !=0){
            Table     datatable=getTable(); 
            // After a page head w_ofset is 5; after any row it is -10, which pulls the next row
            // table 10 points up against the previous one.
            datatable.setOffset(w_ofset);
            Cell    cell=null;
            cell = new Cell(new Phrase(Fun.Convert(w_plu.trim()), cour10 ));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
	    
                 cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour10 ));
        	     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
		   
            cell = new Cell(new Phrase(f_cijena3.format(w_sumak), cour10 ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_cijena.format(w_sumaa), cour10 ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
                
            // When the row does not fit, a new page and head are written first, and the offset is
            // set back to 5 on this same table before it is added.
            if(! writer.fitsPage(datatable)){
                                            // prelom stranice
               		                        document.newPage();
                                            // novi naslov na svakoj stranici
               		                        PageHead(args);
    			    	                    w_ofset=5;
    			    	                    datatable.setOffset(w_ofset);
	                                      }
            document.add(datatable);
           w_ofset=-10;
 
        }
 }
       catch(Exception e) {
          e.printStackTrace();
       }
    
 }   

/**
 * PageHead writes a page's header: the logo drawn at an absolute position, the title, the date
 * range, the partner line, the store line and the column header. Report0 and red_liste call it
 * after every newPage, so each page repeats it.
 */
private void PageHead(String args[]){
    
    try{
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250" ,true);
    	Font cour10 =  new Font(wtimes, 10, Font.NORMAL);
    	Font cour10b =  new Font(wtimes, 10, Font.BOLD);
        Font cour_naslov_b =  new Font(wtimes, 20, Font.BOLD);
        PdfContentByte cb = writer.getDirectContent();
        Image jpeg=null;
        // These defaults stay in place for every value that fails to parse. The parses run in
        // order, so if logoY fails, logoX is still taken from the settings.
        float a=100;
        float b=50;
        float x=400;
        float y=790;
        
        try{ 
            a=Float.parseFloat(logoX);
            b=Float.parseFloat(logoY);
            x=Float.parseFloat(logoposX);
            y=Float.parseFloat(logoposY);
          	} catch(Exception e){e.printStackTrace();}
      
        try{
    	    // A missing or unreadable logo file is only printed; the rest of the header is still
    	    // written. scaleToFit keeps the image's aspect ratio within an a by b box.
    	    jpeg  = Image.getInstance(logoFile);
        jpeg.scaleToFit(a,b);

        // The matrix of scaled width, 0, 0, scaled height puts the image's lower-left corner at
        // (x, y) in page points, counted from the bottom-left of the page.
        cb.addImage(jpeg, jpeg.scaledWidth() , 0, 0, jpeg.scaledHeight(), x, y);
          	} catch(Exception e){e.printStackTrace();}
         
         Table   tablenaslov=getTableNaslov();
         Cell cellnaslov= new Cell(new Phrase(Fun.Convert("* Rekapitulacija prometa *"),  cour_naslov_b));
         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
         // The first title is pushed down by F_logoOfset to leave room for the logo; the lines
         // after it use -10 to sit closer together.
         tablenaslov.setOffset(F_logoOfset);
         document.add(tablenaslov);

  		// The range dates are parsed again from args by the same fixed positions as in Report0.
  		String ddd=args[8].trim();
  		String dday=ddd.substring(0,2);
  		String dmonth=ddd.substring(3,5);
  		String dyear=ddd.substring(6);
		  
        String ddd_1=args[9].trim();
  	    String dday_1=ddd_1.substring(0,2);
  		String dmonth_1=ddd_1.substring(3,5);
  		String dyear_1=ddd_1.substring(6);
//          Naslov 2
           tablenaslov=getTableNaslov();
	       cellnaslov= new Cell(new Phrase(Fun.Convert( "Od datuma  "+dday+"."+dmonth+"."+dyear+"."+
           										" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."  ),  cour10 ));
	       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(-10);
           document.add(tablenaslov);
 
//           Naslov za partnera           
   	citaj_partnera(w_partner+"");
	tablenaslov=getTableNaslov();
    cellnaslov= new Cell(new Phrase(("Za partnera " +" "+w_partner+" "+ w_nazpart1.trim()), cour10));
    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
    tablenaslov.setOffset(-10);
    document.add(tablenaslov);      

    // Naslov 4
           citaj_trgovinu(); 
           tablenaslov=getTableNaslov();
		   cellnaslov = new Cell(new Phrase(Fun.Convert( "TRGOVINA: "+args[3].trim()+"  "+w_naztrg ), cour10 ));
     	                         cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);

      			 	             tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(-10);
         document.add(tablenaslov);
    
     // zaglavlje za artikle
       Table  zagtable1 = getTableZaglavlje1(); 
                 Cell cellz = new Cell(new Phrase(" ", cour10b));
                     cellz = new Cell(new Phrase(Fun.Convert("Šifra"),  cour10b));
                     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
 	             zagtable1.addCell(cellz);
                     cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla"),  cour10b));
                     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
 	             zagtable1.addCell(cellz);
                     cellz = new Cell(new Phrase(Fun.Convert("Količina"),  cour10b));
                     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	             zagtable1.addCell(cellz);
                     cellz = new Cell(new Phrase(Fun.Convert("Iznos"+"\n"+ "(+PDV)"),  cour10b));
                     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	             zagtable1.addCell(cellz);
                     // The header table follows the store line with no offset, and article rows
                     // then start 5 points below it.
                     zagtable1.setOffset(0);
                     document.add(zagtable1);
                          
     }catch(Exception e){e.printStackTrace();}
    
  }

//inner class that writes the footer signature and the "page x / y" numbering
   
private class MyPageEvents extends PdfPageEventHelper{
                               /**
                                * The class reserves a 50 by 50 template in onOpenDocument.
                                * onEndPage writes the footer text and a right-aligned page label
                                * on every page, then places that template just after the label.
                                * onCloseDocument writes the final page count into the template
                                * once, and the count then appears on every page that uses it.
                                */
                               PdfContentByte cb;
     
                               //holds the total page count, filled in when the document closes
                               PdfTemplate template;
                               //this is the BaseFont we are going to use for the footer
                               BaseFont bf=null;
                               
  
                               // we override the onOpenDocument method
                               public void onOpenDocument(PdfWriter writer,Document document){
                               	try{
                                   	    // Helvetica is a built-in font, so it is not embedded; any
                                   	    // exception here is ignored.
                                   	    bf=BaseFont.createFont("Helvetica", "Cp1252", false);
                                   	    cb=writer.getDirectContent();
                                   	    template=cb.createTemplate(50,50);
                               	}catch(DocumentException de){}catch(IOException ioe){}
                                }
                          public void onEndPage(
                                                 PdfWriter writer,
                                                 Document document) {
                                  cb.beginText();       
                                  String potpis="Example Software Ltd";
                                  cb.setFontAndSize(bf,4);
                                   // A size-4 signature line centred at x 24, y 14, in the
                                   // bottom-left corner.
                                   cb.showTextAligned(Element.ALIGN_CENTER,  potpis, 24, 14, 0);
  
   
                                 String text ="Strana   "+ writer.getPageNumber() +"  /  ";
   
                                  cb.setFontAndSize(bf,8);
                                
                                  cb.showTextAligned(Element.ALIGN_RIGHT,  text, 534, 18, 0);
  
                                  cb.endText();
    
                                  cb.addTemplate(template,534,18);

                    
                                 }
                         public void onCloseDocument(PdfWriter writer,Document document){
                                                      template.beginText();
                                                      template.setFontAndSize(bf, 8);
                                                      // At close, getPageNumber is one past the last page
                                                      // written, so 1 is subtracted: after three pages it
                                                      // reports 4 and the template shows 3.
                                                      template.showText(String.valueOf(writer.getPageNumber() -1));
                                                      template.endText();

                                 }
      

    }

/**
 * citaj_partnera looks up the partner by company and code and takes columns 3 and 4 by position
 * from select *. Each value gets a run of spaces appended and is cut to 35 characters, so short
 * names come back padded; a SQL NULL becomes the text "null" before padding. It returns true even
 * when the lookup fails.
 */
private boolean citaj_partnera(String sifpart) {
	try{
			String sql="select * from tpartner where poduzece = ?"+
			           " and sifpart = ?";
            PreparedStatement stmt_read=con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, sifpart);
             ResultSet rs=stmt_read.executeQuery();
             if (rs.next()) {		w_nazpart1=(rs.getString(3)+"                                   ").substring(0,35);
             						w_nazpart2=(rs.getString(4)+"                                   ").substring(0,35);
             					} else { 
             								w_nazpart1="Partner ne postoji !";
                     						w_nazpart2="*** !";
                     				  } 
            		rs.close();
                    stmt_read.close();
     }catch(Exception sqle){
                         sqle.printStackTrace();
                         System.out.println(sqle.getMessage());
           }

      return true;
 }

/**
 * citaj_trgovinu finds the store's partner name through ttrgovin and uses only the first row. A
 * name of 35 characters or more is cut to 35; a shorter one makes substring throw, and the catch
 * then keeps the whole name.
 */
private boolean citaj_trgovinu() {
	try{
			String sql=  "select "+
                         "t1.poduzece, "+
                         "       t1.siftrg   , "+
                         "       t1.sifpart , "+
                         "       t2.nazpart1  "+ 
                         "  from ttrgovin t1 ,tpartner t2 "+
                         " where t1.poduzece = ?"+
                         " and   t1.siftrg   = ?"+
                         " and   t1.poduzece = t2.poduzece" +
                         " and   t1.sifpart = t2.sifpart "+
                         " order by 1,2";
            
            PreparedStatement stmt_read=con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
             
            ResultSet rs=stmt_read.executeQuery();
             if (rs.next()) {
                                try{
 	                               w_naztrg=rs.getString(4).substring(0,35);
                                  }catch(Exception sqle){
                                 	           w_naztrg=rs.getString(4);
                                }
                        } else { 
                           	    w_naztrg="Trgovina misteriozno nestala!";
                               
                       } 
            
            rs.close();
            stmt_read.close();
         }catch(Exception sqle){
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }

      return true;
 }

 /**
  * getPorezi counts the company's tporez rows first to size the array. The loop stops at whichever
  * ends first, that count or the result set, so a row count that changes between the two queries
  * cannot overrun the array. Columns 2 to 4 start at 0.0, and names are cut to 30 characters when
  * longer.
  */
 public Object[][] getPorezi() {
	    Object[][] results=new Object[wbrojac][5] ;
	    try{
	    		String sql=  "select sifpor, nazpor "+
                             "  from tporez "+
                             " where  poduzece = ? "+
                             " order by sifpor ";
	    		String sql_count="select count(*) from tporez"+
                                 " where  poduzece = ?";
	    		PreparedStatement stmt_read=con.prepareStatement(sql);
	    		stmt_read.setString(1, w_poduzece.trim());
                ResultSet rs=stmt_read.executeQuery();
	            PreparedStatement stmt_count=con.prepareStatement(sql_count);
	            stmt_count.setString(1, w_poduzece.trim());
                ResultSet rs1 =stmt_count.executeQuery();
	            rs1.next();
	            wbrojac=rs1.getInt(1);
	            rs1.close();
	            stmt_count.close();

	            results=new Object[wbrojac][5] ;
                int i=0;
	            double a=0.0;
	            for (  i = 0; i < wbrojac && rs.next(); i++)
                {
                
                	 results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
	     	         try {
                         	results[i][1] = rs.getString(2).substring(0,30);
 		         	   }catch(Exception sqle){ 
                        	results[i][1] = rs.getString(2);
                      }
	     	         results[i][2] =  new Double(a);
	     	         results[i][3] =  new Double(a);
	     	         results[i][4] =  new Double(a);

	            }
                rs.close();
                stmt_read.close();
                return results;
     	    }catch(Exception sqle){
                     sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
              }
    return results;
	 }

 /**
  * Returns "" for a SQL NULL, and null when getString itself throws, for example on an unknown
  * column label.
  */
 protected String myGetString(ResultSet oRs,String val)
  {
     String rs=null;
     try
     {
      rs=oRs.getString(val);
      if(oRs.wasNull()){
      			rs="";
      					}
     }
     catch(Exception e){  }
    return rs;
  }

 /**
  * Same as the label version, but by column index.
  */
 protected String myGetString(ResultSet oRs,int val)
  {
     String rs=null;
     try
     {
      rs=oRs.getString(val);
      if(oRs.wasNull()){
      					rs="";
      					}
     }
     catch(Exception e){  }
    return rs;
  }

 /**
  * Same as myGetString by index, but a SQL NULL gives "0", for fields read as numbers.
  */
 protected String myGetStringD(ResultSet oRs,int val)
  {
     String rs=null;
     try
     {
      rs=oRs.getString(val);
      if(oRs.wasNull()){
      					rs="0";
      					}
     }
     catch(Exception e){  }
    return rs;
  }

/**
 * citaj_logo reads the tlogo row for the company with w_trgovina as oj. The first row found
 * overwrites all six logo settings and prefixes the file name with resources/, a path relative to
 * the working directory. With no row, the option values from main remain.
 */
private boolean citaj_logo() {
	try{
			String sql="select *  "+
                             "  from tlogo "+
                             " where poduzece = ?"+
                             " and   oj       = ?";

            
            PreparedStatement stmt_read=con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
             
            ResultSet rs=stmt_read.executeQuery();
             if (rs.next()) { 		
            						logoFile="resources/"+rs.getString("fileshort").trim(); 
               						logoX      =rs.getString("logoxs").trim();  
               						logoY      =rs.getString("logoys").trim(); 
               						logoposX      =rs.getString("logoposxs").trim();  
               						logoposY      =rs.getString("logoposys").trim();
               						logoOfset     =rs.getString("logoofsets").trim();
               
         					   } 
            rs.close();
            stmt_read.close();
         }catch(Exception sqle){
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }

      return true;
 }
   
}
