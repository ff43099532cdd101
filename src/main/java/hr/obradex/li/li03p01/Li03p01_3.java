/*
 * Produces an A4 PDF listing of records from tufa, joined to partner names in tpartner, together
 * with the amount still left to pay on each record and grand totals, and then passes the finished
 * file's path to Fun.run. main copies twelve arguments into the w_ and ws_ fields and reads paths,
 * database and logo settings through IniXml. It then opens the Document and PdfWriter and calls
 * Report0. Report0 connects, draws the logo once, runs the query and, for each row, fills the
 * shared w_ row fields before calling ispis_red. PageHead writes the title, the filter block and
 * the column header, both on the first page and after every page break. ispis_ukupno writes the s_
 * sums last, and only then does main close the document and the connection.
 */
package hr.obradex.li.li03p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Li03p01_3 {
    /**
     * Created in main and shared by every output method, so Report0, PageHead, ispis_red and
     * ispis_ukupno must only run after main has opened the document.
     */
    Document document=null;
    PdfWriter writer;
    //putanje
    public String databaseDirectory = ""	;
 	public String sNameOfPdf = ""			;
 	public String acrobatpath = ""		;
 	public String pdfDirectory = "" ;
 	public String dbDriver 				= "";
	public String dbUrl                 = "";	
	public String dbUser                = "";	
	public String dbPassword            = "";  
	public String logoFile				= "";   
	public String logoX					= "";   
	public String logoY					= "";   
	public String logoposX          	= "";   
	public String logoposY          	= "";
	public String logoposXr          	= ""; //pozicija X kod rotiranog ispisa
	public String logoposYr          	= ""; //pozicija Y kod rotiranog ispisa
	public String logoOfset         	= "";
	
	
 	/**
 	 * Every output method passes this to BaseFont.createFont with Cp1250 and embedding on, so a
 	 * bad path makes each of them fail inside its own catch and add nothing.
 	 */
 	private String fontpath                 = ""; //za jedno mjesto u programu za ispis
	/**
	 * Pattern handed to Fun.FormatDate for the datdvo column, giving for example 05.03.2024.
	 */
	private String stdateFormat="dd.MM.yyyy";
	
	//za korekciju ispisa
	public float F_logoOfset=0;
 	//baza podataka
    public Connection con	  ;
    
	/**
	 * Stays true only until the first PageHead call, so only the first page's title table keeps
	 * the F_logoOfset gap under the logo; titles repeated on later pages use offset 0.
	 */
	private boolean prvi_prolaz_h=true;
	
	/**
	 * Used as the prefix of the temporary PDF name, and also in the fallback name pdfDirectory +
	 * naziv_liste + ".pdf".
	 */
	public String naziv_liste="Odabir_faktura_za_likvidiranje_";
	//zaglavlje
	public String  w_poduzece="0";
	public String  w_nivo="0";
	public String  w_skladiste="0";
 	 
 	public String  w_trgovina="0";  // work oj
 	public String  w_godina="0";    // work godina
 	public String  w_status="0";    // work status faktura
 	public String  w_operater="0";    // work operater
	//work uvjeti 
 	public String  ws_opis="" ;
 	public String  ws_datumod="" ;
 	public String  ws_datumdo="" ;
	public String  ws_uvjet="" ;
 	public String  ws_zirorac="" ;

 	
 	/**
 	 * Hold the current result row while ispis_red prints it; Report0 overwrites them on every
 	 * rs.next().
 	 */
 	private int w_veza=0;
 	private Date w_datdvo=null;
 	private double w_placeno=0;
 	private double w_ostaje=0;
 	/**
 	 * The s_ sums are never reset, so a second main call on the same instance would carry the
 	 * previous totals forward; one instance serves one report.
 	 */
 	private double s_ostaje=0;
 
 	private double w_iznospl=0;
 	private double s_iznospl=0;
 	
 	private int w_sifpart=0;
 	private String w_nazpart="";
	
 	
	
		
	
    /**
     * An instance method that needs at least twelve arguments, in the order shown below; fewer
     * throw ArrayIndexOutOfBoundsException before any setting is read.
     */
    public void main(String args[]) {
    	   //   0        1           2            3       4       5      6          7             8         9       10        11   
    	    w_poduzece =  args[0]; w_nivo = args[1]; w_skladiste = args[2];  w_trgovina = args[3]; w_godina = args[4]; w_status = args[5]; w_operater = args[6]; 
    	    ws_opis=args[7]; ws_datumod=args[8]; ws_datumdo=args[9]; ws_uvjet=args[10];ws_zirorac=args[11];

            //citamo podatke iz ini fajla
            /////////////////////////////////////////////
            try {
                // Must run before the opcije lookups below; a failure here is only printed, so the
                // lookups still run.
                IniXml.IniXml();
            } catch (Exception ep) {
               ep.printStackTrace();
            }
            /////////////////////////////////////////////
            databaseDirectory  =  IniXml.opcije.get("databaseDirectory","N/A") 			;        
			// Each setting is requested with "N/A" as the default argument, and later numeric
			// parses catch the failure that such a value causes.
			pdfDirectory       =  IniXml.opcije.get("pdfDirectory"	  ,"N/A") 			;        
			acrobatpath        =  IniXml.opcije.get("acrobatpath"     ,"N/A") 			;        
			dbDriver	       =  IniXml.opcije.get("dbDriver"	      ,"N/A") 			;        
			dbUrl	           =  IniXml.opcije.get("dbUrl"		      ,"N/A") 			;        
			dbUser	           =  IniXml.opcije.get("dbUser"		  ,"N/A") 			;        
			dbPassword         =  IniXml.opcije.get("dbPassword"      ,"N/A") 			;        
			fontpath           =  IniXml.opcije.get("fontpath"        ,"N/A") 			;
			
			// Fallback name, kept only if createTempFile below throws.
			sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
			File pdfDirectoryFile    = new File(pdfDirectory);
			File pdfFile=new File(naziv_liste);
          	try {	
          		// createTempFile adds a unique part between the prefix and ".pdf", so repeated
          		// runs in the same directory never overwrite each other's output.
          		pdfFile    = File.createTempFile(naziv_liste, ".pdf",pdfDirectoryFile);
          		sNameOfPdf = pdfFile.getCanonicalPath();
          	}catch(Exception sqle){  
			  	sqle.printStackTrace(); 
			  	System.out.println(sqle.getMessage());	    	 
          	  } 
            
			logoFile          = IniXml.opcije.get("logoFile"       ,"N/A");
			logoX             = IniXml.opcije.get("logoX"          ,"N/A");
			logoY             = IniXml.opcije.get("logoY"          ,"N/A");
			logoposX          = IniXml.opcije.get("logoposX"       ,"N/A");
			logoposY          = IniXml.opcije.get("logoposY"       ,"N/A");
			logoposXr         = IniXml.opcije.get("logoposXr"      ,"N/A");
			logoposYr         = IniXml.opcije.get("logoposYr"      ,"N/A");
			logoOfset         = IniXml.opcije.get("logoOfset"      ,"N/A");		
			// If logoOfset does not parse, for example "N/A", F_logoOfset keeps 0 and the first
			// title has no extra gap.
			try { F_logoOfset=Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

        
            try{
              // Declaramos el tamaño del documento
              
              document = new Document(PageSize.A4,26 ,26 , 25, 25);  //float left, float right, float top, float bottom
                     ////////////////////////////////////
                     /** LLENAMOS UN OBJETO PDFWRITER AL QUE SE LE QUIERA AÑADIR UN HANDLEREVENT */
              writer = PdfWriter.getInstance(document,
                new FileOutputStream(sNameOfPdf));
                     // AÑADIMOS EL HANDLER PARA LOS EVENTOS
              Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
              // The page event handler is registered before document.open() so that it also
              // receives the first page's events.
              writer.setPageEvent(events);
                   ////////////////////////////////////
              // Los siguientes datos no son obligatorios, pero vienen muy
              // bien para incluir informacion acerca del documento
              document.addAuthor("Primjer Soft d.o.o.");
              document.addCreator("Li.java ver. 1.00");
              document.addSubject("Listanje odabranih faktura za likvidiranje");
              // Apertura del documento
              document.open();
              //////////////////////////
              Report0();
              
              // Closing after Report0 flushes all tables to the file; Fun.run is only reached once
              // the PDF is complete.
              document.close();
              //zatvaranje baze
              try{ 
                  con.close();
               }catch(Exception sqle){  
	    	      sqle.printStackTrace(); 
	    	      System.out.println(sqle.getMessage());	    	 
               }
              ///////////////////////////
             
              String[] ppp={sNameOfPdf};
              
              // Receives the canonical path of the finished PDF as its only argument.
              Fun.run(ppp);
            }catch(Exception e){
        	      e.printStackTrace();
            }
          }//main
  

    

//glavna metoda za Veza
    
	private void Report0() {	
      String strsql="";
      // Report0 owns the connection it opens here and leaves it in con for main to close. If
      // connecting fails, con stays null, createStatement throws, and the outer catch skips the
      // header, the rows and the totals.
      try{
       	  //-----------------------------------------------pocetak ----conekcija
          try {
	         String databaseDriverName=dbDriver;
	         // Loads the configured driver class by name before DriverManager is asked for a
	         // connection.
	         Class.forName(databaseDriverName).newInstance();
	         con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
	         
	      }catch(Exception sqle){  
	    	            sqle.printStackTrace();
	    	            System.out.println(sqle.getMessage());
	    	      }	    	 
	    	    //-----------------------------------------------kraj ----conekcija
	    	    Statement stmt = null;	
	    	    ResultSet rs   = null;
	    	    strsql="";
	    	    // Fallback logo box and position in PDF points, used when the logo settings are
	    	    // missing or do not parse.
	    	    float logoWidth	  = 100;  //ako ovako nisu unijeti parametri u inu
	    	    float logoHeight  = 50;   
	    	    float logoPosX	  = 400;
	    	    float logoPosY	  = 790;
	    	    PdfContentByte cb = writer.getDirectContent();
	    	    // The parses run in order, so a failure keeps the default only for that value and
	    	    // the ones after it; with logoX = 120 and logoY = "N/A", the width becomes 120 and
	    	    // the rest stay 100, 400 and 790.
	    	    try {
	    	    	logoWidth = Float.parseFloat(logoX );
	    	    	logoHeight= Float.parseFloat(logoY );
	    	    	logoPosX  = Float.parseFloat(logoposX );
	    	    	logoPosY  = Float.parseFloat(logoposY );
				} catch (Exception e) { 
					e.printStackTrace();
				}	    		

				try {
				Image jpeg = Image.getInstance(logoFile);
	    		jpeg.scaleToFit(logoWidth , logoHeight);
	    		// The matrix arguments scale the image to its fitted size and place its lower-left
	    		// corner at logoPosX, logoPosY. It is drawn once on the current page, so only the
	    		// first page shows the logo.
	    		cb.addImage(jpeg,jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY  );
				} catch (Exception e) { 
					e.printStackTrace();
				}
	    		    
	    	       
				   
	    	    // For each tufa row of the selected poduzece, godina and oj with rjeseno below 8
	    	    // and statvir below 2, the subquery sums placeno over all tufup rows whose veza
	    	    // equals that row's redbru. The left join keeps rows that have no matching
	    	    // partner.
	    	    strsql=       "select "+
	    	                  "        t1.veza   ,"+
	    	                  "       t1.datdvo ,"+
	    	                  "       t1.sifpart,"+
	    	                  "       t1.iznospl,"+
	    	                  "       t2.nazpart1,"+
	    	                  
	    	                  "( select sum(placeno) from tufup t3 where"+
	    	                  "\t\t  t3.poduzece = "  +   w_poduzece 			+ " and "+
	    	                  "\t\t  t3.godina  = "  +   w_godina 				+ " and "+
	    	                  "\t\t  t3.oj      = "  +   w_trgovina 			+ " and "+
	    	                  "\t\t  t3.veza    = t1.redbru     "+	
	    	                  "\t\t) as placeno                         "+	    	                  
	    	                  
	    	                  " from  tufa t1 left join tpartner t2 on       "+
	    	                  "               t1.poduzece  = t2.poduzece and "+
	    	                  "               t1.sifpart   = t2.sifpart      "+
	    	                  " where t1.poduzece = "  +   w_poduzece +
	    	                  "   and t1.godina  = "  +   w_godina   +
	    	                  "   and t1.oj      = "  +   w_trgovina +
	    	                  "   and t1.rjeseno < 8"+
	    	                  "   and t1.statvir < 2 ";
	                  
	    	    // ws_uvjet is appended verbatim, so it must begin with its own " and ..." and end
	    	    // with a space, because "order by" follows with no leading space.
	    	    strsql=strsql +ws_uvjet; //dodaje uvjete
	    	    
	    	    strsql=strsql+"order by t1.veza";
	    	    
	    	   
	    	    
	    	                      
	          stmt = con.createStatement();
			  rs = stmt.executeQuery(strsql);
              	// Written before the loop, so the title and column header appear even when the
              	// query returns no rows.
              	PageHead();
	    	    boolean prvi_prolaz=true;
	    	  
	    	    while(rs.next()){
	    	        w_veza           = Fun.myGetInt(rs,"veza");
	    	        w_datdvo         =      Fun.myGetDate     (rs,"datdvo");
	    	        w_sifpart        =      Fun.myGetInt(rs,"sifpart");
	    	        w_nazpart        =      Fun.myGetString(rs,"nazpart1");
	    	        w_placeno        =      Fun.myGetDouble(rs,"placeno");
	    	        w_iznospl        =      Fun.myGetDouble(rs,"iznospl");
	    	        // Remaining amount for the row, e.g. iznospl 1000.00 with placeno 250.00 gives
	    	        // w_ostaje 750.00.
	    	        w_ostaje         =      w_iznospl-  w_placeno ;
	    	        if (prvi_prolaz)
	    	        {
	    	        	prvi_prolaz=false;
	    	          }
	    	          // Ispis  reda
	    	         ispis_red();
	    	         // Sums are updated after the row is printed and cover every fetched row,
	    	         // including any with a negative remainder.
	    	         s_ostaje+=w_ostaje;
	    	         s_iznospl+=w_iznospl;

	    	      }//while	    
	      //ispis ukupnog reda
	    	         ispis_ukupno();
          rs.close(); 
          stmt.close();
      }catch(Exception e){
	      e.printStackTrace();
	    }
	}
	
	/**
	 * Six columns whose relative widths 8+10+8+40+17+17 add up to 100, matching the header, data
	 * and total rows so their columns line up; cells have no borders unless they set one.
	 */
	private Table getTable() throws  BadElementException, DocumentException {	
        Table datatable = new Table(6);
       	float headerwidths[] = {   8,  10,    8, 40,   17,  17    };// % table width
		datatable.setPadding(0);
		datatable.setSpacing(1);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
      return datatable;
      }  

	/**
	 * Single full-width column for the title. Its offset is the space above the table, which on
	 * the first page comes from logoOfset.
	 */
	private Table getTableNaslov() throws  BadElementException, DocumentException {	
        Table datatable = new Table(1);
       	float headerwidths[] = { 100  }; 
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
      return datatable;
      }  

    private void PageHead(){
    	try{      
            // Loaded on every call, including each repeat after a page break.
            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
            Font cour10b = new Font(wtimes, 10,Font.BOLD);
            
            Font cour_naslov_b = new Font(wtimes, 20,Font.BOLD);
            
            Table tablenaslov = getTableNaslov();

            // Only the first call keeps the logo offset set by getTableNaslov; every later call
            // sets it to 0.
            if (prvi_prolaz_h) {
                prvi_prolaz_h=false;
              }
              else{
            	  tablenaslov.setOffset(0);
              }
            Cell cellnaslov = new Cell(new Phrase("Lista odabira faktura za likvidiranje", cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
            tablenaslov.addCell(cellnaslov);
            
            document.add(tablenaslov);
            
            
            
    		   /////
               //uslovi
              if ( ws_opis.compareTo("") != 0 ||  ws_zirorac.compareTo("")!=0 || ws_datumod.compareTo("")!=0 ||  ws_datumdo.compareTo("")!=0 ){
                    // The filter block is printed only when at least one of opis, ziro racun,
                    // datumod or datumdo is non-empty; ws_uvjet itself is never shown.
                    tablenaslov = getTable();
                    
                    cellnaslov = new Cell(new Phrase("Za uvjet(e)", cour10b));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
                    cellnaslov.setColspan(6); 
                    tablenaslov.addCell(cellnaslov);
                    
                    if (ws_opis.compareTo("") != 0){
	    				cellnaslov = new Cell(new Phrase("Opis: "+ws_opis, cour10b));
	    				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
	    				cellnaslov.setColspan(6); 
	                    tablenaslov.addCell(cellnaslov);
    				}
                    
                    if (ws_zirorac.compareTo("") != 0){
                        cellnaslov = new Cell(new Phrase("Žiro račun: "+ws_zirorac, cour10b));
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
                        cellnaslov.setColspan(6); 
                        tablenaslov.addCell(cellnaslov);
    				}
                    
                    // With both dates, e.g. 01.01.2024 and 31.03.2024, this builds "Od datuma
                    // DVO-a 01.01.2024 do 31.03.2024"; with only the end date it becomes "Do
                    // datuma DVO-a 31.03.2024".
                    String dat="";
                    if (ws_datumod.compareTo("") != 0)dat="Od datuma DVO-a "+ws_datumod;
    				if (ws_datumdo.compareTo("") != 0 ){
                        if (dat.compareTo("")!=0) dat+=" do "+ws_datumdo;
                        else dat="Do datuma DVO-a "+ws_datumdo;
    				} 
                    
    				if (dat.compareTo("") != 0){
                        cellnaslov = new Cell(new Phrase(dat, cour10b));
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
                        cellnaslov.setColspan(6); 
                        tablenaslov.addCell(cellnaslov);
    				}
                    
                    document.add(tablenaslov);   
                }
                /////
    		Table  zagtable1 = getTable();    		 		   
    		// Leaves 7 points above the column header, and each header cell draws only a bottom
    		// border to underline the captions.
    		zagtable1.setOffset(7);
    		Cell cellz = null;
    		
    			cellz = new Cell(new Phrase("Broj veze" , cour10b)); 
    			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
    			cellz.setBorder(Rectangle.BOTTOM); 
    			zagtable1.addCell(cellz);
    			
    			cellz = new Cell(new Phrase("Datum DVO" , cour10b)); 
    			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
    			cellz.setBorder(Rectangle.BOTTOM); 
    			zagtable1.addCell(cellz);

    			cellz = new Cell(new Phrase("Šifra" , cour10b)); 
    			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
    			cellz.setBorder(Rectangle.BOTTOM); 
    			zagtable1.addCell(cellz);
    			
    			cellz = new Cell(new Phrase("Naziv partnera" , cour10b));
    			cellz.setHorizontalAlignment(Element.ALIGN_LEFT); 
    			cellz.setBorder(Rectangle.BOTTOM); 
    			zagtable1.addCell(cellz);

    			cellz = new Cell(new Phrase("Ostaje za platiti" , cour10b));
    			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    			cellz.setBorder(Rectangle.BOTTOM); 
    			zagtable1.addCell(cellz);

    			cellz = new Cell(new Phrase("Iznos ukupno" , cour10b));
    			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
    			cellz.setBorder(Rectangle.BOTTOM); 
    			zagtable1.addCell(cellz);
    			
    			document.add(zagtable1);
      }catch (Exception e){
  	      e.printStackTrace();
        }
      }  
    
    private void ispis_red(){
    	try{ 
             BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
             Font cour10 = new Font(wtimes, 10,Font.NORMAL);
             // Groups thousands and always shows two decimals; in an English locale 1234567.5
             // prints as 1,234,567.50, while other locales swap the separators.
             DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");

             Table datatable = getTable();
  		     // The second call replaces the table from the first; offset 0 stacks rows directly
  		     // under each other.
  		     datatable = getTable(); 	
		     datatable.setOffset(0);
  		 
		     Cell cell = null;
  		  
		     cell = new Cell(new Phrase( new Integer(w_veza).toString() , cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		     datatable.addCell(cell);
		     
		     cell = new Cell(new Phrase( Fun.FormatDate(w_datdvo,stdateFormat) , cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
		     datatable.addCell(cell);

		     cell = new Cell(new Phrase( new Integer(w_sifpart).toString() , cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		     datatable.addCell(cell);

		     cell = new Cell(new Phrase(w_nazpart.trim(), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
		     datatable.addCell(cell);
		     
		     cell = new Cell(new Phrase(fiznos.format(w_ostaje), cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		     datatable.addCell(cell);

		     cell = new Cell(new Phrase(fiznos.format(w_iznospl) , cour10));
		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
		     datatable.addCell(cell);
		     
		     
		     // When the row would not fit, a new page is started and PageHead repeats the title
		     // and header before the row is added, so rows are never split across pages.
		     if (!writer.fitsPage(datatable)) {
		       	document.newPage();
		       	PageHead();
		     }
		     document.add(datatable);
        }catch (Exception e){
  	        e.printStackTrace();
        }
    }
    

    private void ispis_ukupno(){
    	try{      
            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
            Font cour10 = new Font(wtimes, 10,Font.NORMAL);
            
            DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");
     	    
            Table datatable = getTable();
		    datatable = getTable(); 	
            datatable.setOffset(0);
            
            // Set before any cell is added, so all three total cells get a top border that forms a
            // line above the sums.
            datatable.setDefaultCellBorder(Rectangle.TOP);
	        Cell cell = null;
	        cell = new Cell(new Phrase(" Ukupno : " , cour10));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
	        // Spanning the first four columns puts the two sums under the Ostaje za platiti and
	        // Iznos ukupno columns.
	        cell.setColspan(4); 
		    datatable.addCell(cell);	
		     
			cell = new Cell(new Phrase(fiznos.format(s_ostaje)   , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);
		     
			cell = new Cell(new Phrase(fiznos.format(s_iznospl)  , cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);
	        
		     // Same page-break rule as ispis_red: the totals move to a fresh page with a repeated
		     // header rather than being cut off.
		     if (!writer.fitsPage(datatable)) {
		       	document.newPage();
		       	PageHead();
		      }
		     
		      document.add(datatable);
		      
  		    // An empty six-column table with offset -5 is added after the totals.
  		    datatable = getTable();
  		    datatable.setOffset(-5);
            document.add(datatable);
            
      }catch (Exception e){
  	      e.printStackTrace();
        }
      }  
    
    
   

}
