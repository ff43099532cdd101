/*
 * Builds a landscape A4 PDF listing supplier price rows for one article. main reads the
 * command-line arguments and the XML-backed options, opens a JDBC connection, creates a temporary
 * PDF file and writer, then calls Report0. Report0 runs the SQL text passed as args[7] and writes
 * one 13-column table per result row. PageHead draws the logo, two title lines, the shop name and
 * the column header; it runs on the first row and again whenever a row no longer fits the page.
 * All methods share the connection, document, writer, font path and logo settings through fields,
 * so main must set these before Report0 runs.
 */
package hr.obradex.mpvp.mp25p11;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Mp25p11_24 {
    /**
     * Static, so all instances share them; main creates both before Report0 and PageHead add
     * content through them.
     */
    static Document document = null;
    static PdfWriter writer;
 	public String databaseDirectory      = ""; // inicijalna konfiguracija
 	public String sNameOfPdf             = "";
 	public String acrobatpath            = ""; // inicijalna konfiguracija
 	public String pdfDirectory           = ""; // direktorij za PDF datoteke
 	public String dbDriver               = "";
 	public String dbUrl                  = "";
 	public String dbUser                 = "";
 	public String dbPassword             = "";
 	public String logoFile               = "";
 	/**
 	 * Logo size and position are kept as strings and parsed to floats only in PageHead; the "N/A"
 	 * fallback fails parsing, so PageHead's built-in defaults apply.
 	 */
 	public String logoX					 = "";
 	public String logoY					 = "";
 	public String logoposX				 = "";
 	public String logoposY				 = "";
 	public String logoOfset				 = "";
 	public String fontpath        		 = "";
 	public String potpisfontpath  		 = "";
 	/**
 	 * Set in main from logoOfset and used as the vertical offset of the first title table; stays 0
 	 * when parsing fails.
 	 */
 	public float F_logoOfset;
 	public Connection  con;
 	/**
 	 * Prefix of the temporary PDF file name.
 	 */
 	public String naziv_cjenika="Kartica_cijene_";
	/**
	 * These hold the command-line arguments; w_poduzece and w_trgovina key the tlogo and tpartner
	 * lookups, and w_sql_upit is the report query.
	 */
	public String w_poduzece="0";
 	public String w_nivo="0";
 	public String w_skladiste="0";
 	public String w_trgovina="0";
 	public String w_godina="0";
 	public String w_status="0";
	public String w_operater="0";
 	public Date w_ddd=null;
	public String w_nazmje="";
 	public String w_naztrg="";

 	public double w_mpcije=0.0;
 	public int wbrojac=0;

 	public int ppppp=0;
 	public int i=0;
 	public double pom_calc=0;
	public String w_sql_upit="";


	/**
	 * Reads args[0] to args[7] directly, and Report0 later writes args[8] and args[9], so the
	 * array needs at least ten elements.
	 */
	public void main(String[] args)  {
		
			w_poduzece       = args[0];
			w_nivo           = args[1];
			w_skladiste      = args[2];
			w_trgovina       = args[3];
			w_godina         = args[4];
			w_status         = args[5];
			w_operater       = args[6];
			w_sql_upit	     = args[7];

 	  	   // A failure here is only printed, and the option reads below still run.
 	  	   try {
 	  	 		                IniXml.IniXml(); } 
 	  	   catch (Exception ep){ ep.printStackTrace(); }
			
			// Every missing option falls back to the literal "N/A", which fails later as a path,
			// URL or number rather than stopping the run here.
			databaseDirectory      = IniXml.opcije.get("databaseDirectory",       "N/A");
			pdfDirectory           = IniXml.opcije.get("pdfDirectory",       "N/A");
			acrobatpath            = IniXml.opcije.get("acrobatpath",     "N/A");
			dbDriver               = IniXml.opcije.get("dbDriver",        "N/A");
			dbUrl                  = IniXml.opcije.get("dbUrl",           "N/A");
			dbUser                 = IniXml.opcije.get("dbUser",          "N/A");
			dbPassword             = IniXml.opcije.get("dbPassword",      "N/A");
			fontpath               = IniXml.opcije.get("fontpath",        "N/A");
			potpisfontpath         = IniXml.opcije.get("potpisfontpath",  "N/A");
	      
	
			// pdfDirectory is joined with no separator, so it must end with one; this name is
			// replaced below once the temporary file is created.
			sNameOfPdf             = pdfDirectory 
					               + naziv_cjenika
		  		       + "-" 
		  		       + args[7].trim() 
		                       + ".pdf";

	 	  	    try {
	 	  	    	String databaseDriverName = dbDriver;
	 	  	    	System.out.println(databaseDriverName);
	 	  	    	// Loading the driver class lets DriverManager find it; on any failure con
	 	  	    	// stays null, and each later use of con fails inside its own catch.
	 	  	    	Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
				   } catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				   }
	
			 File  pdffile3  = new File(pdfDirectory);
			 File  pdffile1  = new File(naziv_cjenika);
				try {
					// createTempFile puts a generated part between the prefix and ".pdf", so
					// repeated runs write separate files; if it throws, sNameOfPdf keeps the name
					// built above.
					pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
					sNameOfPdf = pdffile1.getCanonicalPath();
		 	 	} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				   }
			
	//      Logo podaci	
			logoFile               = IniXml.opcije.get("logoFile",        "N/A");
			logoX                  = IniXml.opcije.get("logoX",           "N/A");  // Dimenzije logo slike
			logoY                  = IniXml.opcije.get("logoY",           "N/A");
			logoposX               = IniXml.opcije.get("logoposX",        "N/A");
			logoposY               = IniXml.opcije.get("logoposY",        "N/A");
			logoOfset              = IniXml.opcije.get("logoOfset",       "N/A");
	        // Needs the open connection; a matching tlogo row overrides the option values read
	        // just above.
	        citaj_logo();
	        
	        try {
	        	// Parsed after citaj_logo so the database value wins; on failure F_logoOfset keeps
	        	// 0.
	        	F_logoOfset = Float.parseFloat(logoOfset);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	          
         try{
        	  // Landscape A4 with margins left 26, right 26, top 25 and bottom 25 points.
        	  document = new Document(PageSize.A4.rotate(),26 ,26, 25, 25);
        	  writer   = PdfWriter.getInstance(document,
                              new FileOutputStream(sNameOfPdf));
             

                // define the page events
           Fun.MyPageEventsA4 events= new Fun.MyPageEventsA4();
                // register the PageEvents object to a writer
           writer.setPageEvent(events);
           // Metadata is set before document.open(), because iText writes document info only when
           // it is added before opening.
           document.addAuthor("Primjer d.o.o.");
           document.addCreator("Mp/Vp.java ver. 1.04");
           document.addSubject(Fun.Convert("Cijene dobavlja\u010da - Kartica cijene"));
				
          // Tables can only be added to an open document; close() finishes the file before its
          // path goes to Fun.run.
          document.open();                     // unutar bloka open/close
          Report0(args);
          document.close();
          // Closed only after the document, because Report0 and PageHead query through con until
          // then.
          try {
                con.close();
              } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              }
          
          System.out.println("Startam acrobat");
                     // Passes the final path, which is the temporary file when it was created.
                     String ppp[] = { sNameOfPdf }; Fun.run(ppp);
             
       } catch (Exception e) {
    	  e.printStackTrace();
     }
}  // Main
	
/**
 * Copies the arguments into the fields again and runs w_sql_upit as a plain Statement. The query
 * must return the columns read below. Each row becomes its own one-row Table, so page breaks can
 * be checked per row.
 */
private void Report0(String args[]){	

	BaseFont   wtimes;
	try {
        w_poduzece       = args[0];
        w_nivo           = args[1];
        w_skladiste      = args[2];
        w_trgovina       = args[3];
        w_godina         = args[4];
        w_status         = args[5];
        w_operater       = args[6];
        w_sql_upit	     = args[7];
		
        // Loads the font from fontpath with CP1250 encoding and embeds it in the PDF.
        wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
        Font cour12 = new Font(wtimes, 10, Font.BOLD);
             
		String sql = w_sql_upit;

		Fun.MyDebug("stampa=" + sql);
		
		Statement stmt = con.createStatement();
		ResultSet rs = stmt.executeQuery(sql);
		DecimalFormat f_cijena 	= new DecimalFormat("###,##0.00");
		boolean prvi_prolaz = true;
		int w_ofset = 0;
		// With no rows, PageHead never runs and the report has no header or data.
		while(rs.next()){
			   // The first row supplies the article code, name and unit into args[7] to args[9]
			   // for the PageHead title; overwriting args[7] does not affect the query, because
			   // w_sql_upit already holds it.
			   if(prvi_prolaz == true) {
				   args[7] = Fun.myGetString(rs,"sifart");
				   args[8] = Fun.myGetString(rs,"nazart").trim();
				   args[9] = Fun.myGetString(rs,"jmjere");
				   PageHead(args);
				   prvi_prolaz = false;
			   }
			   
               // The first row table keeps offset 0; every later one uses -7 to sit closer to the
               // row above, because w_ofset changes only after setOffset.
               Table datatable = getTable();
               datatable.setOffset(w_ofset);
               w_ofset = -7;
               // Thirteen cells in getTable's column order; the narrow first column holds formula
               // and has no counterpart in the 12-column header.
               Cell cell = new Cell(new Phrase(Fun.myGetString(rs,"formula"),cour12));
               cell.setHorizontalAlignment(Table.ALIGN_LEFT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(Fun.myGetString(rs,"sifart"),cour12));
               cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(Fun.myGetString(rs,"bropri"),cour12));
               cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(FormatDate(Fun.myGetDate(rs,"datpri"),"dd.MM.yyyy"),cour12));
               cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(Fun.myGetString(rs,"brstapri"),cour12));
               cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(Fun.myGetString(rs,"sifpart"),cour12));
               cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(Fun.myGetString(rs,"nazpart1").trim(),cour12));
               cell.setHorizontalAlignment(Table.ALIGN_LEFT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"jfakvrije")), cour12));
               cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"fakrab")), cour12));
               cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"jnabvrije")), cour12));
               cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
               datatable.addCell(cell);
               
               // The cost column shows the sum of three cost fields; for example, 1.20 + 0.50 +
               // 0.30 prints as 2.00, with separators from the default locale.
               cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"jtros1") + Fun.myGetDouble(rs,"jtros2") + Fun.myGetDouble(rs,"jtros3")), cour12));
               cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"mpmarza")), cour12));
               cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"jmpvrije")), cour12));
               cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
               datatable.addCell(cell);
               
               // When the row no longer fits, a new page starts, the header is redrawn and the
               // offset is reset to 0, so the row is not pulled up into the header.
               if (writer.fitsPage(datatable) == false) {
                 document.newPage();
                 PageHead(args);
                 datatable.setOffset(0);
               }
               document.add(datatable);
        }  // waca do next
		// Reached only on a normal end of the loop; an exception skips these closes and goes to
		// the catch.
		rs.close();
        stmt.close();
	
     } catch (Exception e) {
   	  e.printStackTrace();
    }
 

}

/**
 * Builds a new SimpleDateFormat on each call; used with "dd.MM.yyyy" for the date column.
 */
private String FormatDate(Date date, String pattern) {
       SimpleDateFormat fmt = new SimpleDateFormat(pattern);
       return fmt.format(date);
}

/**
 * The 13 relative widths sum to 140, so the 34 column (the partner name) gets about 24% of the
 * full page width. There are no borders, and spacing 6 gives the gaps between cells.
 */
private Table getTable() throws BadElementException, DocumentException { 
    
       Table datatable = new Table(13);
            datatable.setPadding(0f);
            datatable.setSpacing(6f);
            float headerwidths[] = { 2f, 10f, 8f, 12f, 8f, 8f, 34f, 10f,10f,10f,
            		                 10f, 9f, 9f };
            datatable.setWidths(headerwidths);
            datatable.setWidth(100f);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Table.NO_BORDER);
            datatable.setDefaultRowspan(1);
     return datatable;
 }
/**
 * One full-width, borderless column for the title lines; the offset starts at F_logoOfset and
 * callers may change it.
 */
private Table getTableNaslov() throws BadElementException, DocumentException { 
    
    Table datatable = new Table(1);
         datatable.setPadding(1f);
         datatable.setSpacing(0f);
         datatable.setOffset(F_logoOfset);
         float headerwidths[] = { 100f };
         datatable.setWidths(headerwidths);
         datatable.setWidth(100f);
         datatable.setAutoFillEmptyCells(true);
         datatable.setBorderWidth(0);
         datatable.setDefaultCellBorder(Table.NO_BORDER);
         datatable.setDefaultRowspan(1);
  return datatable;
}


/**
 * Twelve columns whose widths also sum to 140, matching columns two to thirteen of getTable. A 0.1
 * line above and below each cell frames the header row.
 */
private Table getTableZaglavlje1() throws BadElementException, DocumentException { 
    
    Table datatable = new Table(12);
         datatable.setPadding(0f);
         datatable.setSpacing(6f);
         float headerwidths[] = { 10f, 8f, 12f, 8f, 8f, 34f, 10f,10f,10f,
                 10f, 10f, 10f };
         datatable.setWidths(headerwidths);
         datatable.setWidth(100f);
         datatable.setAutoFillEmptyCells(true);
         datatable.setBorderWidth(0.1f);
         datatable.setBorder(Table.TOP|Table.BOTTOM);
         datatable.setDefaultCellBorder(Table.TOP|Table.BOTTOM);
  return datatable;
}

/**
 * Recreates the fonts on every call. The logo is drawn at a fixed spot, then the titles, the shop
 * line and the column header are added to the flow, all inside one try block.
 */
private void PageHead(String args[]){
	
    try{             
     BaseFont   wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250,BaseFont.EMBEDDED);
     Font cour10  = new Font(wtimes,10, Font.NORMAL);
     Font cour10b = new Font(wtimes,10, Font.BOLD);
     Font cour_naslov_b = new Font(wtimes,20, Font.BOLD);
             
     PdfContentByte cb = writer.getDirectContent();
     // Defaults in points, used when the logo strings do not parse.
     float logoWidth  = 100;   // x dimenzija loga na odredisnom mistu sirina
     float logoHeight = 50;
     float logoPosX   = 400;  // x pozicija na odredisnom mistu
     float logoPosY   = 790;  // y pozicija na odredisnom mistu
     
     // Values parse in order inside one try, so a failure keeps defaults only from that point on:
     // if logoposX is "N/A", the parsed width and height stay and both positions keep 400 and 790.
     try {
    	 logoWidth  = Float.parseFloat(logoX);
    	 logoHeight = Float.parseFloat(logoY);
    	 logoPosX   = Float.parseFloat(logoposX);
    	 logoPosY   = Float.parseFloat(logoposY);
     } catch (Exception e) {
	        e.printStackTrace();
	        }

     // If the image cannot be loaded, the exception skips the rest of the header, including the
     // titles and column header.
     Image jpeg = Image.getInstance(logoFile);
     jpeg.scaleToFit(logoWidth, logoHeight);
     // The scaling matrix and position place the logo in absolute page coordinates from the
     // bottom-left corner, outside the text flow.
     cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX,logoPosY);
    
     Table tablenaslov = getTableNaslov();
     Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Cijene dobavlja\u010da ") , cour_naslov_b));
     cellnaslov.setHorizontalAlignment(Table.ALIGN_CENTER);
     tablenaslov.addCell(cellnaslov);
     tablenaslov.setOffset(F_logoOfset);
     document.add(tablenaslov);
    			
     tablenaslov = getTableNaslov();
     cellnaslov = new Cell(new Phrase(Fun.Convert("Za Artikal ") + args[7].trim()
    		                          + " - " + args[8].trim() + " - " + args[9].trim()
    		                          ,cour_naslov_b));

     cellnaslov.setHorizontalAlignment(Table.ALIGN_CENTER);
     tablenaslov.addCell(cellnaslov);
     // A negative offset pulls the article line up toward the first title.
     tablenaslov.setOffset(-15);
     document.add(tablenaslov);
     
     // Runs on every header, so the shop name is queried again on each new page.
     citaj_trgovinu();

     tablenaslov = getTableNaslov();
     cellnaslov = new Cell(new Phrase(Fun.Convert("Trgovina: " + args[3].trim() + "  " + w_naztrg.trim()),cour10));

     cellnaslov.setHorizontalAlignment(Table.ALIGN_LEFT);
     tablenaslov.addCell(cellnaslov);
     tablenaslov.setOffset(-10);

     document.add(tablenaslov);
  	
//   Zaglavlje tabele #1
     Table zagtable1 = getTableZaglavlje1();
     // This blank cell is replaced on the next line and never added.
     Cell cellz = new Cell(new Phrase(" ", cour10b));
     
     cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra\nartikla"), cour10b));
     cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
     zagtable1.addCell(cellz);
     
     cellz = new Cell(new Phrase(Fun.Convert("Broj\ncij."), cour10b));
     cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
     zagtable1.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("Datum\nkalkulacije"), cour10b));
     cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
     zagtable1.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("Red\nbr."), cour10b));
     cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
     zagtable1.addCell(cellz);

    // podaci partnera
    
     cellz = new Cell(new Phrase(Fun.Convert("Partner"), cour10b));
     cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
     zagtable1.addCell(cellz);
     
     cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour10b));
     cellz.setHorizontalAlignment(Table.ALIGN_LEFT);
     zagtable1.addCell(cellz);
     
     cellz = new Cell(new Phrase(Fun.Convert("Fakturna\ncijena"), cour10b));
     cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
     zagtable1.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("Rabat%"), cour10b));
     cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
     zagtable1.addCell(cellz);
     
     cellz = new Cell(new Phrase(Fun.Convert("Nabavna\ncijena"), cour10b));
     cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
     zagtable1.addCell(cellz);
   
     cellz = new Cell(new Phrase(Fun.Convert("Tro{kovi"), cour10b));
     cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
     zagtable1.addCell(cellz);

     cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea"), cour10b));
     cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
     zagtable1.addCell(cellz);
     
     cellz = new Cell(new Phrase(Fun.Convert("Mpcije"), cour10b));
     cellz.setHorizontalAlignment(Table.ALIGN_RIGHT);
     zagtable1.addCell(cellz);
	
     // Offset 0 keeps the default gap below the shop line.
     zagtable1.setOffset(0);
     document.add(zagtable1);
				 
   } catch (Exception e) {
	        e.printStackTrace();
   }
	

}

/**
 * Reads the name for company w_poduzece and partner code w_trgovina into w_naztrg, or stores a
 * fixed message when no row matches. Always returns true.
 */
private boolean citaj_trgovinu(){
	String sql; 
	try {	 
		sql = "select nazpart1 " +
		      "       from tpartner " +
		      "       where poduzece = ? " +
		      "        and sifpart  = ? " 
		      ;
 	     PreparedStatement stmt_read = con.prepareStatement(sql);
 	     stmt_read.setString(1, w_poduzece.trim());
 	     stmt_read.setString(2, w_trgovina.trim());
	     ResultSet rs = stmt_read.executeQuery();
	     if (rs.next()) {
	    	try {
                    // substring(0,35) throws for names shorter than 35 characters, and the catch
                    // then keeps the whole name; a 50-character name becomes its first 35, and a
                    // 20-character name stays unchanged.
                    w_naztrg = rs.getString("nazpart1").substring(0,35);
	    	   }
	    	 catch (Exception sqle)
	    	   {
	    		 w_naztrg = rs.getString("nazpart1");
	    	   }
	      } else {  w_naztrg = "Trgovina ne postoji u partnerima!";
	      	}
	      rs.close();
	      stmt_read.close();
      }catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }
	 return true;
	 } 

/**
 * Looks up a tlogo row by company and w_trgovina as oj, and overrides the six logo settings only
 * when a row exists. Always returns true.
 */
private boolean citaj_logo(){
		String sql; 
		try {	 
			sql = "select * " +
			      "   from tlogo " +
			      " where poduzece = ? " +
			      " and   oj       = ? "
			      ;
Fun.MyDebug(sql);
	 	     PreparedStatement stmt_read = con.prepareStatement(sql);
	 	     stmt_read.setString(1, w_poduzece.trim());
	 	     stmt_read.setString(2, w_trgovina.trim());
		     ResultSet rs = stmt_read.executeQuery();
		     if (rs.next()) {
		    	         // The file name is taken relative to a resources directory under the
		    	         // working directory.
		    	         logoFile = "resources/" + rs.getString("fileshort").trim();
		 	             logoX	  = rs.getString("logoxs").trim();
			             logoY	  = rs.getString("logoys").trim();
			             logoposX	  = rs.getString("logoposxls").trim();
			             logoposY	  = rs.getString("logoposyls").trim();
			             logoOfset    = rs.getString("logoofsets").trim();
			 }
		      rs.close();  
		      stmt_read.close();
	      }catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		    }
		 return true;
		 } 	

}
