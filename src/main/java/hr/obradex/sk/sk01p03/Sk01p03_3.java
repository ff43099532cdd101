/*
 * Builds an A4 PDF report for one processing run, with one row per partner showing the number of
 * items and the debit minus credit balance, plus a grand total, and then opens the file. main
 * stores the context arguments, reads path, database, logo and font settings through IniXml,
 * creates a temporary PDF file in pdfDirectory, opens the static document and writer, and calls
 * Report0. Report0 opens its own connection, draws the logo, runs the grouped query and adds each
 * result row as a separate four-column table. It calls PageHead before the first row and after
 * every page break. getTable gives the header and the data rows the same column layout, and
 * prvi_prolaz limits the logo offset to the first title.
 */
package hr.obradex.sk.sk01p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Sk01p03_3 {
	
	/**
	 * These are static, so main, Report0 and PageHead share them. Each call to main replaces them
	 * with a new document and writer.
	 */
	static Document document=null;
	static PdfWriter writer;
    
    public String databaseDirectory = ""; 
    public String sNameOfPdf = ""; 
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoposXr = "";
    public String logoposYr = "";  
    public String logoOfset = "";
    public String fontpath = "";
    /**
     * main parses this from logoOfset; getTableNaslov uses it as the space above the first title
     * table, below the logo.
     */
    public float F_logoOfset = 0;
    
	public Connection con;
	public String naziv_liste = "Listanje_obrade_ovrhe_";
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    private String w_trgovina = "0";
    private String w_godina = "0";
    private int wbroobr = 0;
    
    
	/**
	 * Stays true until the first PageHead call, so only the first title keeps F_logoOfset.
	 */
	boolean prvi_prolaz = true;
       
	/**
	 * This is an instance method called from Sk01p03_2. It needs at least five arguments here, and
	 * Report0 also reads args[7].
	 */
	public void main(String [] args){
		
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4]; 
	  	  
//	  	Ucitaj parametre iz inicijalizacijske datoteke
		try {hr.obradex.util.IniXml.IniXml();}
	      catch (Exception ep) {ep.printStackTrace();}
	    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		
		// This name is kept only if createTempFile fails. Otherwise the file gets a unique name
		// made of naziv_liste, a generated part and ".pdf", inside pdfDirectory.
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
	    try{
	    	pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
	    	sNameOfPdf = pdffile1.getCanonicalPath();}
	    catch (Exception sqle) 
	    {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }
		
		logoFile = hr.obradex.util.IniXml.opcije.get("logoFile", "N/A");
		logoX = hr.obradex.util.IniXml.opcije.get("logoX", "N/A");
		logoY = hr.obradex.util.IniXml.opcije.get("logoY", "N/A");
		logoposX = hr.obradex.util.IniXml.opcije.get("logoposX", "N/A");
		logoposY = hr.obradex.util.IniXml.opcije.get("logoposY", "N/A");
		logoposXr = hr.obradex.util.IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = hr.obradex.util.IniXml.opcije.get("logoposYr", "N/A");  
		logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A");
		fontpath = hr.obradex.util.IniXml.opcije.get("fontpath", "N/A");
		// This parse sits outside any try, so a logoOfset that is "N/A" or not numeric throws
		// NumberFormatException to the caller before the document is created.
		F_logoOfset=Float.parseFloat(logoOfset);
		
	  try{
		  
          // A4 page with 26-point left and right margins and 25-point top and bottom margins.
          document = new Document(PageSize.A4,26f,26f,25f,25f);
          writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
          // The page events from Fun.MyPageEventsA4 are registered before document.open(), so they
          // are in place from the first page.
          hr.obradex.util.Fun.MyPageEventsA4 events = new hr.obradex.util.Fun.MyPageEventsA4();
          writer.setPageEvent(events);
          //Postavi atribute dokumenta
          document.addAuthor("Primjer Soft d.o.o.");
          document.addCreator("Li.java ver. 1.00"); 
          document.addSubject("Listanje obrade ovrhe");
          document.open();
          
          // Report0 writes all the content, so it must run between open and close.
          Report0(args);    
          
	      document.close();
	      try {con.close();}
	      catch (Exception sqle) 
  	      {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      }
//        Pokreni adobe i otvori pdf
	      if (con == null) return;
	      String [] ppp={sNameOfPdf};
	      hr.obradex.util.Fun.run(ppp);

	  }

      catch(Exception e)
	  {
	      e.printStackTrace();
	  }
	
	}
//=======================================================================================================	

	private void Report0(String [] args){
    // Takes the context and the run number from args again, connects to the database and writes
    // the logo, the rows and the total. Any exception that is not caught inside, such as a
    // non-numeric args[7], is printed and ends the report at that point.
    try
      { 
        w_poduzece=args[0];
  	    w_nivo=args[1];
  	    w_skladiste=args[2];
  	    w_trgovina=args[3]; 
  	    
    	// PageHead prints wbroobr in the title, so it must be set before the first PageHead call.
    	wbroobr=Integer.parseInt(args[7]); 
  	  
        String strsql = "";
		
//        Spoji se na bazu podataka
	  try {
          String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          }
  	  catch (Exception sqle) 
  	  {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          con = null;
          hr.obradex.util.Fun.ErrDialog(null, sqle.toString());
          return;
  	  }

  	  //Inicijalizacija
  	  //======================================================================================
  	  PdfContentByte cb = writer.getDirectContent();
  	  // These defaults stay for any logo setting that fails to parse and for every setting after
  	  // it, since parsing stops at the first failure. For example, logoX "120" with logoY "N/A"
  	  // gives a 120 by 50 box at position 400, 790.
  	  float logoMaxW = 100f;
  	  float logoMaxH = 50f;
  	  float logoPosXVal = 400f;
  	  float logoPosYVal = 790f;
  	  try { logoMaxW = Float.parseFloat(logoX);
  	        logoMaxH = Float.parseFloat(logoY);
  	        logoPosXVal = Float.parseFloat(logoposX);
  	        logoPosYVal = Float.parseFloat(logoposY); }
  	    catch (Exception e) { e.printStackTrace(); }

  	  try {
  	  Image jpeg = Image.getInstance(logoFile);
	  // Nafali logo na Canvas
	  jpeg.scaleToFit(logoMaxW ,logoMaxH);
	  // This transform draws the scaled image unrotated at an absolute position on the current
	  // page, outside the text flow. A missing logo file is printed and skipped.
	  cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosXVal, logoPosYVal);
  	  } catch (Exception e) { e.printStackTrace(); }
	  //======================================================================================
	  // Base Fonts
	  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
	  Font cour10 = new Font(wtimes,10,Font.NORMAL);
      
	    // Returns one row per sifpart in the run. Amounts with oznaka 1 are summed into duguje and
	    // counted as broj_racuna, and amounts with oznaka 2 are summed into potrazuje. The left
	    // joins keep partners that have no tpartner or tmjesto row.
	    strsql = "select t1.sifpart, t2.nazpart1, t2.nazpart2, t2.ulpart, t3.nazmje"+
        "   ,       sum(case oznaka when 1 then t1.iznos else 0 end) as duguje"+  
        "   ,       sum(case oznaka when 2 then t1.iznos else 0 end) as potrazuje"+ 
        ",       sum(case oznaka when 1 then 1 else 0 end) as broj_racuna"+
        "                                         from tovrha   t1 left join"+ 
        "          tpartner t2 on"+         
        "                      t2.poduzece  = t1.poduzece and"+   
        "                    t2.sifpart   = t1.sifpart" +        
        "                      left join tmjesto t3 on" +        
        "                             t3.sifmje    = t2.sifmje" +
           	    	    		
        "      where t1.poduzece  = ? and "+
        "       t1.godina    = ? and "+
        "       t1.oj        = ? and "+
        "       t1.broobr    = ? group by t1.sifpart, t2.nazpart1, t2.nazpart2, t2.ulpart, t3.nazmje"+
        " order by t1.sifpart";
  	  
        
	   // The parameters are bound in order from w_poduzece, w_godina (set in main from args[4]),
	   // w_trgovina for oj, and the run number.
	   PreparedStatement stmt = con.prepareStatement(strsql);
	   stmt.setString(1, w_poduzece);
	   stmt.setString(2, w_godina);
	   stmt.setString(3, w_trgovina);
	   stmt.setInt(4, wbroobr);
       ResultSet rs = stmt.executeQuery();
       int w_sifpart=0;
	   double w_duguje=0;
	   double w_potrazuje = 0;
	   double t_iznos = 0;
	   String w_nazpart = "";
	   int w_broj_racuna = 0;
	// Formatiraj iznos
	   DecimalFormat fiznos = new DecimalFormat ("###,###,##0.00");
	   DecimalFormat fbroj = new DecimalFormat ("###,###,##0");


	    PageHead(); 
  	    
	   Cell cell=null;
	   Table datatable=null;
	   while (rs.next())
	      {
		   	w_sifpart= hr.obradex.util.Fun.myGetInt(rs, "sifpart");
		   	w_duguje = hr.obradex.util.Fun.myGetDouble(rs,"duguje"); 
		   	w_potrazuje = hr.obradex.util.Fun.myGetDouble(rs,"potrazuje");
		   	// The name is joined as "nazpart1 nazpart2, ulpart, nazmje". The trim below removes
		   	// spaces only at the ends, so an empty part still leaves its ", " separator.
		   	w_nazpart = hr.obradex.util.Fun.myGetString(rs,"nazpart1").trim()+" "+
		   	hr.obradex.util.Fun.myGetString(rs,"nazpart2").trim()+", "+
		   	hr.obradex.util.Fun.myGetString(rs,"ulpart").trim()+", "+
		   	hr.obradex.util.Fun.myGetString(rs,"nazmje").trim(); 
		   	w_broj_racuna = hr.obradex.util.Fun.myGetInt(rs,"broj_racuna");
		   			   	
		   	w_nazpart=w_nazpart.trim();
		   	
			// Keeps a running total of the balances. For example, rows (100, 30) and (50, 80) give
			// 70 + (-30) = 40.
			t_iznos = t_iznos + w_duguje-w_potrazuje;
			
			// Each row is its own one-row table built with getTable's widths, so it lines up with
			// the header. Offset 0 removes the gap between rows.
			datatable = getTable();
		    datatable.setOffset(0);
		    
		    cell = new Cell(new Phrase(w_sifpart+"", cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(w_nazpart, cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(fbroj.format(w_broj_racuna), cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    datatable.addCell(cell); 
		    cell = new Cell(new Phrase(fiznos.format(w_duguje-w_potrazuje), cour10));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    datatable.addCell(cell);
		    // If the row would not fit on the current page with a 5-point margin, a new page
		    // begins and PageHead repeats the title and column header before the row is added.
		    if (!writer.fitsPage(datatable, 5f)) {
		    	document.newPage();
		    	PageHead();
		    }
      		document.add(datatable);
	   	} 
	 	
	   	// The label cell spans the first three columns, and the amount sits in the fourth. Their
	   	// top borders draw the rule above the total.
	   	datatable = getTable();
	    datatable.setOffset(0);
	    
	    cell = new Cell(new Phrase("Ukupno ", cour10));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(3);
	    cell.setBorder(Cell.TOP);
	    datatable.addCell(cell);
	    cell = new Cell(new Phrase(fiznos.format(t_iznos), cour10));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setBorder(Cell.TOP);
	    datatable.addCell(cell);
	    if (writer.fitsPage(datatable)) {
		   document.add(datatable);
	    } else {
		     document.newPage();
		     PageHead();
		     document.add(datatable);
	    } 
	    
	  rs.close();
      stmt.close();
	  return; 		  
	}  
	catch(Exception e)
	{
	  e.printStackTrace();
	}
	}
	
//===========================================================================================
	  private Table getTable() throws BadElementException,com.lowagie.text.DocumentException{
	    	  
		  // Four columns with relative widths 15:50:15:15 over the full page width, so the name
		  // column gets 50/95, about 52.6 percent. With no table border and no default cell
		  // border, only the borders set on single cells are drawn.
		  Table datatable = new Table(4);
	       
	      datatable.setPadding(0);
	      datatable.setSpacing(2.5f);	
		  float[] headerwidths = {
					15, 50, 15, 15 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
	      datatable.setAutoFillEmptyCells(true);
	      datatable.setBorderWidth(0);
	      datatable.setDefaultCellBorder(Cell.NO_BORDER);
	      datatable.setDefaultRowspan(1);
	    
	      return datatable;
	  }
	  private Table getTableNaslov() throws BadElementException,com.lowagie.text.DocumentException{
	    	  
		  
		  // A one-column table for the title. It starts with the logo offset, and PageHead resets
		  // that offset on later pages.
		  Table datatable = new Table(1);
	      datatable.setPadding(1);
	      datatable.setSpacing(0);
	      
	      // Pomakni zaglavlje za F_logoOfset
	      datatable.setOffset(F_logoOfset);
	      float[] headerwidths = {
					100 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
	      datatable.setAutoFillEmptyCells(true);
	      datatable.setBorderWidth(0);
	      datatable.setDefaultCellBorder(Cell.NO_BORDER);
	      datatable.setDefaultRowspan(1); 	
	    
	      return datatable;
	  }
	  
	  /**
	   * Adds the title with the run number and then the four-column header, with a bottom border
	   * on each header cell. Only the first call keeps the logo offset, because the logo is drawn
	   * once, on the first page. Exceptions are printed, and the page then continues without a
	   * header.
	   */
	  private void PageHead(){
		    try
		    {  
		    	BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
		    	//Podebljani Font za naslov
				Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);
			    //Podebljani Font je za tabelu
			    Font cour10b = new Font(wtimes,10,Font.BOLD);
		    			   		
	         
	       	 Table tablenaslov = getTableNaslov();
			 if (prvi_prolaz) 
			 {
			   prvi_prolaz = false;
			 }
			 else
			    tablenaslov.setOffset(0);
	       	 
		     Cell cellnaslov = new Cell(new Phrase("Listanje obrade ovrha broj "+wbroobr, cour_naslov_b));
		     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    
		     tablenaslov.addCell(cellnaslov);
	         document.add(tablenaslov);
 	        				
		     //Tabela zaglavlja nakon ispisa naslova
	         Table zagtable1 = getTable();
		     
		     // Leaves 5 points between the title and the column header.
		     zagtable1.setOffset(5);
			 Cell cellz = null;
			 	         
			 cellz = new Cell(new Phrase("Šifra", cour10b));
			 //borders: LEFT = 4, RIGHT = 8, TOP = 1, BOTTOM = 2
			 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			 cellz.setBorder(Cell.BOTTOM);
			 zagtable1.addCell(cellz);
			 cellz = new Cell(new Phrase ("Naziv partnera", cour10b));
			 cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			 cellz.setBorder(Cell.BOTTOM);
			 zagtable1.addCell(cellz);
			 cellz = new Cell(new Phrase ("Broj stavaka", cour10b));
			 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 cellz.setBorder(Cell.BOTTOM);
			 zagtable1.addCell(cellz);
			 cellz = new Cell(new Phrase ("Iznos dugovanja", cour10b));
			 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			 cellz.setBorder(Cell.BOTTOM);
			 zagtable1.addCell(cellz);
			 
			
	         document.add(zagtable1);
		    } 
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	  }
	  
	}
