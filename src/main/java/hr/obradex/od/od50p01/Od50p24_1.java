/*
 * Builds a PDF report with iText from one SQL query, printing each returned row as a numbered
 * line, optionally grouped by organizational unit (vlasnik) and by position code (sifram), with a
 * count footer after each position group. main reads settings from IniXml.opcije, creates a
 * temporary PDF file, opens the shared static document and writer, then calls Report0, which opens
 * the JDBC connection that main closes afterwards. Report0 walks the ordered result set and calls
 * the helpers: PageHead writes the page heading, ispisi_zaglavlje_novi_vlasnik and
 * ispisi_zaglavlje_rmje write group headers, and ispisi_kraja_rmje writes group footers. Group
 * detection relies on the ORDER BY built from args[7], args[9] and args[10], and several counters
 * and flags are fields shared between these methods.
 */
package hr.obradex.od.od50p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Od50p24_1 {

   /**
    * Static and shared by the methods below: main creates document and writer before calling
    * Report0, and the page, header and footer methods all add to this same document, so they rely
    * on main having opened it first.
    */
   static Document document = null;
   static PdfWriter writer;
   public  String databaseDirectory = "";
   public  String sNameOfPdf = "";
   public  String acrobatpath = "";
   public  String pdfDirectory = "";
   public  String dbDriver = "";
   public  String dbUrl = "";
   public  String dbUser = "";
   public  String dbPassword = "";
   public  String logoFile = "";
   public  String logoX = "";
   public  String logoY = "";
   public  String logoposX = "";
   public  String logoposY = "";
   public  String logoposXr = "";
   public  String logoposYr = "";
   public  String logoOfset = "";
   public  String fontpath = "";
   /**
    * Parsed from the logoOfset option in main; getTableNaslov uses it as the space above each new
    * title table, which is what pushes the first heading down below the logo.
    */
   public  float  F_logoOfset =0;

   /**
    * Opened in Report0 and closed in main after the document is closed; citaj_vlasnika reuses it
    * for its lookups, so it has to stay open for the whole of Report0.
    */
   public Connection con;
   public String naziv_liste = "EK-2 obrazac";
   /**
    * Filled from args[0] to args[6] in main and again in Report0; of these, only w_poduzece
    * appears in the queries, where it is bound as a string parameter.
    */
   public String w_poduzece = "0";
   public String w_nivo     = "0";
   public String w_skladiste= "0";
   public String w_trgovina = "0";
   public String w_godina   = "0";
   public String w_status   = "0";
   public String w_operater = "0";
   /**
    * Row count of the current position group, printed by ispisi_kraja_rmje; it is only incremented
    * while grouping by position and is reset to 0 whenever Report0 starts a new group.
    */
   public int brojac_rmjesta = 0;
   /**
    * Read and cleared by PageHead, so only its first call keeps the logo offset; the local
    * variable with the same name in Report0 is separate and never changes this field.
    */
   private boolean prvi_prolaz = true;
   /**
    * Lets Report0 skip the footer when the first position group starts, since there is no earlier
    * group to close.
    */
   private boolean prvi_prolaz1 = true;
   /**
    * Set by Report0 when args[10] is "1"; it switches on grouping by position code, with a header
    * and a footer for each group.
    */
   private boolean po_zanima = false;
   private String  wskok = "0";
   /**
    * Running row number printed in the first column; it keeps counting across group and page
    * breaks.
    */
   private int w_rebr    = 0;

   /**
    * @param args the command line arguments
    */
   public  void main(final String args[]) {
      // Report0 reads these same indexes again, plus args[7] to args[10], so the array needs
      // eleven entries; with fewer, Report0's own catch prints the exception and no rows are
      // written.
      w_poduzece = args[0];
      w_nivo     = args[1];
      w_skladiste= args[2];
      w_trgovina = args[3];
      w_godina   = args[4];
      w_status   = args[5];
      w_operater = args[6];
      try {
         // A failure to load the configuration is only printed, and the option reads below still
         // run.
         hr.obradex.util.IniXml.IniXml();
      } catch (Exception ep) {
         ep.printStackTrace();

      }
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath  = IniXml.opcije.get("acrobatpath" , "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      // Fallback name, kept only if the temporary file below cannot be created.
      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_liste);
      try {
         // createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs do
         // not overwrite earlier reports; the canonical path then replaces the fallback name.
         pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
         sNameOfPdf = pdffile1.getCanonicalPath();
      }catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      logoFile = IniXml.opcije.get("logoFile", "N/A");
      logoX = IniXml.opcije.get("logoX", "N/A");
      logoY = IniXml.opcije.get("logoY", "N/A");
      logoposX = IniXml.opcije.get("logoposX", "N/A");
      logoposY = IniXml.opcije.get("logoposY", "N/A");
      logoposXr = IniXml.opcije.get("logoposXr", "N/A");
      logoposYr = IniXml.opcije.get("logoposYr", "N/A");
      logoOfset = IniXml.opcije.get("logoOfset", "N/A");
      fontpath = IniXml.opcije.get("fontpath", "N/A");
      // The logoOfset option must hold a number: this parse sits outside any try, so a
      // NumberFormatException here ends main before a document is created.
      F_logoOfset = Float.parseFloat(logoOfset) ;



      try {
         // A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points.
         document = new Document(PageSize.A4, 26, 26, 25, 25);
         writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));


         // Registered before document.open, so the handler is in place from the first page on.
         Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
         writer.setPageEvent(events);

         document.addAuthor("Example Company");
         document.addCreator("Od.java ver. 1.00");
         document.addSubject("EK-2 obrazac");
         // The document must be open before Report0 adds content, and it is closed only after
         // Report0 returns.
         document.open();

         Report0(args);

         // Closing finishes the PDF file; only after that is the connection opened in Report0
         // closed.
         document.close();
         try {
            con.close();
         }catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }

         // The finished file's path is handed to Fun.run as a one-element array.
         final String pppp[] = {sNameOfPdf};
         Fun.run(pppp);

      } catch (final Exception e) {
         e.printStackTrace();
      }

   }

  /** Writes the list of workers with their job positions.
    **/
   private void Report0(final String[] args){
	   // The filter and ORDER BY fragments are built from args and appended to the SQL as text,
	   // while the company code is bound as a parameter.
	   String w_order_by1 = "";
	   String w_order_by = "";
	   String w_sort = "";
	   String w_filter = "";
	   String strsql = "";   
      try {
    	 int w_sifrad = 0;
    	 String w_prezime = "";
    	 String w_ime = "";
    	 int w_sifram = 0;
    	 String w_nazram = "";
    	 String w_datumpr = "";
    	 String w_spol = "";
    	 double w_brbod = 0;
         w_poduzece = args[0];
         w_nivo     = args[1];
         w_skladiste= args[2];
         w_trgovina = args[3];
         w_godina   = args[4];
         w_status   = args[5];
         w_operater = args[6];
         // args[7] "1" groups by unit, args[8] picks the status filter, args[9] "1" sorts by code
         // instead of surname, and args[10] "1" groups by position.
         final String woj =args[7];
         final String w_odabir =args[8];
         w_filter = " ";
         w_sort =args[9];
         final String w_armje =args[10];
         // Position grouping puts sifram first so that each position's rows arrive together; for
         // example args[10]="1" and args[9]="1" give " t1.sifram,t1.sifrad ", and with args[7]="1"
         // the clause becomes " order by t3.vlasnik , t1.sifram,t1.sifrad  ".
         if(w_armje.compareTo("1") == 0){
                if(w_sort.compareTo("1") == 0){
                	w_order_by1 = " t1.sifram,t1.sifrad  "; 
                } else {
                	w_order_by1 = " t1.sifram,t1.prezime "; 
                }
        	    po_zanima = true;  
         }else{
                if(w_sort.compareTo("1") == 0){
                	w_order_by1 = " t1.sifrad  "; 
                } else {
                	w_order_by1 = " t1.prezime "; 
                }
         }
         // Unit grouping needs vlasnik as the leading sort key, because the loop detects a new
         // unit only by comparing each row's vlasnik with the previous row's.
         if(woj.compareTo("1") == 0){
        	   w_order_by = " order by t3.vlasnik ," + w_order_by1;  
         } else {
        	   w_order_by = " order by  " + w_order_by1;  
         }
         // Any args[8] other than "2" or "3" leaves the filter blank, so rows of every status are
         // listed.
         if(w_odabir.compareTo("1") == 0){
        	 w_filter = " ";   
         }
         if(w_odabir.compareTo("2") == 0){
        	 w_filter = " and t1.statusr <> 0 ";   
         }
         if(w_odabir.compareTo("3") == 0){
        	 w_filter = "  and t1.statusr = 0 ";   
         }
         
         try {
            // Load driver
     	    String databaseDriverName = dbDriver;
        	// A failure to load the driver or to connect is only printed; con then stays null, the
        	// prepareStatement call below throws, and the outer catch prints that too.
        	Class.forName(databaseDriverName).newInstance();
            // Create a connection to the database
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         }catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
         // Cp1250 encodes the š, ž and č found in the labels and data; the third argument embeds
         // the font in the PDF.
         final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
         Font cour08 = new Font(wtimes, 8, Font.NORMAL);
         
         PdfContentByte cb = writer.getDirectContent();

         // Defaults for logo size (a, b) and position (x, y) in points. Parsing stops at the first
         // bad option, so for example a bad logoposX keeps the parsed a and b but leaves x at 400
         // and y at 790.
         float  a = 100;
         float  b = 50;
         float  x = 400;
         float  y = 790;

         try {
          a = Float.parseFloat(logoX);
          b = Float.parseFloat(logoY);
          x = Float.parseFloat(logoposX);
          y = Float.parseFloat(logoposY);
         } catch (Exception e) {
          e.printStackTrace();

         }

         // scaleToFit keeps the aspect ratio within a by b, and the matrix passed to addImage
         // draws the image at that scaled size with its lower-left corner at (x, y), outside the
         // table flow.
         Image jpeg = Image.getInstance(logoFile);
         jpeg.scaleToFit(a, b);
         cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
         // Because the t3.nivoorg = 50 condition sits in WHERE, only rows joined to a t3 row at
         // that level are listed; datpr is formatted in SQL as dd-MM-yyyy and read back as the
         // string column datum.
         strsql = "select t1.sifrad  ,        "
                 +  "t1.prezime ,        "
                 +  "t1.ime  ,        "
                 +  "t1.sifram ,        "
                 +  "t1.mjezad ,        "
                 +  "to_char(t1.datpr, 'dd-MM-yyyy') as datum ,       "
                 +  "t1.spol ,       " 
                 +  "t2.nazram ,        "
                 +   "t2.brbod,        "
                 +   "t3.vlasnik   "
                 +   "from tradniko t1 left join tradmje t2 on                                                                "
                 + "t1.poduzece  = t2.poduzece and                                       "
                 + "t1.sifram    = t2.sifram                       " 
                 + "left join torgjed     t3 on                                                                "
                 +  "t1.poduzece  = t3.poduzece and                                       "
                 +  "t1.mjezad    = t3.siforgj        "                  
                 + "where t1.poduzece  = ? "
                 + "        and t3.nivoorg = 50 "
                 +  w_filter
                 +  w_order_by;
                 
          final PreparedStatement stmt = con.prepareStatement(strsql);
          stmt.setString(1, w_poduzece);
          final ResultSet rs = stmt.executeQuery();
          
          // Previous-row values used to detect group changes; the first row's vlasnik is compared
          // with 0, so a first row whose vlasnik is 0 starts no unit header.
          int old_sifram = 0;
          String old_nazram = "";
          int w_redbr_z = 0;
          int w_vlasnik = 0;
          int old_vlasnik = 0;
          // The heading is written once before any row; later pages get it again from the
          // page-break checks.
          PageHead(args); 
          Cell cell = null;
          Table datatable = null;


          // Local flag, separate from the field PageHead reads, that marks the first unit header
          // as not yet printed.
          boolean prvi_prolaz = true;
          
          while (rs.next()) {
        	  w_sifrad  = Fun.myGetInt(rs, "sifrad");
        	  w_prezime = Fun.myGetString(rs, "prezime");
        	  w_ime     = Fun.myGetString(rs, "ime");
        	  w_sifram  = Fun.myGetInt(rs, "sifram");
        	  w_spol    = Fun.myGetString(rs, "spol");
        	  w_brbod   = Fun.myGetDouble(rs, "brbod");
        	  w_nazram  = Fun.myGetString(rs, "nazram");
        	  w_vlasnik = Fun.myGetInt(rs, "vlasnik");
        	  w_datumpr = Fun.myGetString(rs, "datum");
        	  if((woj.compareTo("1")) ==0){
          	    // For the first unit only its header is printed. On each later change, the open
          	    // position group is closed with its counts, a new page and heading start, the unit
          	    // and position headers are written, and the counters are reset.
          	    if(w_vlasnik != old_vlasnik){
          	    	if(prvi_prolaz) {
          	    	  prvi_prolaz = false;
          	    	  ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
          	    	  old_vlasnik = w_vlasnik;
          	    	} else {
          	    	   ispisi_kraja_rmje(old_nazram, w_redbr_z, args);
          	    	   document.newPage();
          	           PageHead(args);  
          	    	   ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
          	    	   ispisi_zaglavlje_rmje( w_nazram  , args);  
                	   old_nazram = w_nazram;
                	   // Setting old_sifram here stops the position block below from writing the
                	   // same position header a second time for this row.
                	   old_sifram = w_sifram;
                       brojac_rmjesta = 0; 
          	    	   old_vlasnik = w_vlasnik;
                	   w_redbr_z = 0; 
          	    	}
          	    	
          	    	
          	    	} 
          	    }      		  
        	  
        	  
        	  
        	 // A change of sifram closes the previous position group (skipped for the very first
        	 // one), writes the new position header and resets the counters; brojac_rmjesta is
        	 // then incremented for every row, so a group of three rows reports 3.
        	 if(po_zanima) {
        	   if(w_sifram != old_sifram ){

        		  if(prvi_prolaz1){
         		    prvi_prolaz1 = false;
         		  }else {

         		   ispisi_kraja_rmje(old_nazram, w_redbr_z, args);
         		   w_redbr_z = 0;  
        	      }
        		  ispisi_zaglavlje_rmje( w_nazram  , args);  
        		  old_nazram = w_nazram;
        		  old_sifram = w_sifram;
                  brojac_rmjesta = 0; 
                    
        	   } else {
        		  // Same position: only the name kept for the footer is refreshed from the current
        		  // row.
        		  old_nazram = Fun.myGetString(rs, "nazram");
        	   }
        	   brojac_rmjesta++;
        	   
        	 } 
        	 
        	 // Counts rows whose spol is "Ž" for the footer's "Od toga" figure; without unit or
        	 // position grouping this count is never reset and ends up as a total for the whole
        	 // report.
        	 if(w_spol.compareTo("Ž") == 0){
        		 w_redbr_z++;
        	 }
     	   
        	 w_rebr++;
        	 
        	// Each row is its own six-column table so that the fit check works row by row; an
        	// offset of 0 stacks the rows without gaps.
        	datatable = getTable();
        	datatable.setOffset(0f);
 		    cell = new Cell(new Phrase("" + w_rebr,cour08));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
		    cell = new Cell(new Phrase("" + w_sifrad,cour08));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
		    cell = new Cell(new Phrase("" + w_prezime.trim() + " " + w_ime.trim(),cour08));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
		    cell = new Cell(new Phrase("" + w_sifram ,cour08));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell); 
		    cell = new Cell(new Phrase(w_nazram.trim(),cour08));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell); 
		    cell = new Cell(new Phrase(w_datumpr,cour08));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell); 
            // If the row plus a 15-point margin does not fit on the current page, a new page is
            // started and the heading repeated before the row is added.
            if(!writer.fitsPage(datatable, 15)){
                document.newPage();
            	PageHead(args);
            } 
            document.add(datatable);
            
            }
         // Closes the last group after the loop. This also runs when the query returned no rows,
         // and then prints an empty name with counts of 0.
         ispisi_kraja_rmje(old_nazram, w_redbr_z, args);
         rs.close();
          
          stmt.close();


      } catch (final Exception e) {
         e.printStackTrace();
      }
   }   
   


   /**Creates a table with 6 columns
     *@return Table
     *@throws BadElementException - some small error
     *@throws DocumentException - problem with document
     */
   private Table getTable() throws BadElementException, DocumentException{
      // Column widths are relative, 4:8:30:6:20:6, and setWidth(105f) is a percentage of the
      // available width; cells fill row by row, so each data row supplies exactly six cells.
      Table datatable = new Table(6);
      datatable.setPadding(0);
      datatable.setSpacing(2.5f);
      float[] headerwidths = {4, 8, 30,6, 20,6};
      datatable.setWidths(headerwidths);
      datatable.setWidth(105f);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
   }
   /**
    * Three-column layout with relative widths 30:55:15, shared by the position header and footer
    * so that label, name and count line up the same way in both.
    */
   private Table getTable1() throws BadElementException, DocumentException{
       Table datatable = new Table(3);
       datatable.setPadding(0);
       datatable.setSpacing(2.5f);
       float[] headerwidths = {30, 55,15};
       datatable.setWidths(headerwidths);
       datatable.setWidth(105f);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
       datatable.setDefaultRowspan(1);
       return datatable;
   }
   /**
    * Single full-width column for title lines; each new one starts with F_logoOfset as the space
    * above it unless the caller changes the offset before adding it.
    */
   private Table getTableNaslov() throws BadElementException, DocumentException{
       Table datatable = new Table(1);
       datatable.setPadding(1);
       datatable.setSpacing(0);
       datatable.setOffset(F_logoOfset);
       float[] headerwidths = {100};
       datatable.setWidths(headerwidths);
       datatable.setWidth(100f);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
       datatable.setDefaultRowspan(1);
       return datatable;
   }
   
   /**
    * Writes the title lines and the column header row; Report0 and each group header and footer
    * method call it right after document.newPage, so each new page starts with the same heading.
    * args[8] and args[9] choose the filter and sort captions.
    */
   private void PageHead(final String[] args){
   	   try {

		       final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		       final Font cour08b = new Font(wtimes, 8, Font.BOLD);
		       final Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		       final Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

		       Table tablenaslov = getTableNaslov();

		       // The first heading sits below the logo using the configured offset. Later pages
		       // pull the heading to the page's top (offset 0) instead. wskok is only ever "0" here, so the choice
		       // depends on the field flag alone.
		       if (prvi_prolaz || wskok.equals("1")) {
		         prvi_prolaz = false;
		       } else {
		         tablenaslov.setOffset(0);
		       }

        	   // Each caption goes into its own table, and getTableNaslov is called again after
        	   // each add so that the next caption gets a fresh table.
        	   Cell cellnaslov = new Cell(new Phrase("EK-2",cour08b));
    	    cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	    tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);
            tablenaslov = getTableNaslov();   	    	    


        	   cellnaslov = new Cell(new Phrase("Popis radnika sa radnim mjestima", cour_naslov_b));
    	    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    	    tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);
            tablenaslov.setOffset(-20f);
            tablenaslov = getTableNaslov();   	    	    
        	   final String w_filter =args[8];
        	   final String w_sort =args[9];
        	   if(w_filter.compareTo("1") == 0){
        		   cellnaslov = new Cell(new Phrase("Svi radnici ", cour10));
        	   }
        	   if(w_filter.compareTo("2") == 0){
        		   cellnaslov = new Cell(new Phrase("Samo aktivni ",cour10));
        	   
        	   }
               if(w_filter.compareTo("3") == 0){
            	   cellnaslov = new Cell(new Phrase("Neaktivni radnici ",cour10));
        	   
               }
     	       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
     	       tablenaslov.addCell(cellnaslov);
     	       // An offset of -8 reduces the gap above this caption.
     	       tablenaslov.setOffset(-8f);
               document.add(tablenaslov);

     	       if(w_sort.compareTo("1") == 0){
     	    	   cellnaslov = new Cell(new Phrase("Po šifri radnika ",cour10));
     	       } else {
            	   cellnaslov = new Cell(new Phrase("Po prezimenu radnika ",cour10));
     	       }
               tablenaslov = getTableNaslov();   	    	    

     	       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
     	       tablenaslov.addCell(cellnaslov);
     	       tablenaslov.setOffset(-8f);
               document.add(tablenaslov);
               

               	   
      	   // Column header row on the six-column layout; "Radno mjesto" spans two columns, over
      	   // the position code and the name, so the row totals six cells.
      	   final Table zagtable1 = getTable();
      	   zagtable1.setOffset(5f);

     	   Cell cellz = null;       

     	   cellz = new Cell(new Phrase("Rbr",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Šifra",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.BOTTOM);
	       zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Prezime i ime " ,cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.BOTTOM);
	       zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Radno mjesto",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.BOTTOM);
           cellz.setColspan(2);
 	       zagtable1.addCell(cellz);
 	       
           cellz = new Cell(new Phrase("Dat poč./n rada",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.BOTTOM);
 	       zagtable1.addCell(cellz);
 	       
      	   document.add(zagtable1);

   	   }catch (Exception e) {
	         e.printStackTrace();  
   	   }
	    
  }
  
  /**
   * Writes one full-width line with the unit code and the name returned by citaj_vlasnika; if it
   * does not fit with the 15-point margin, a new page with its heading comes first.
   */
  private void ispisi_zaglavlje_novi_vlasnik(final int w_vlasnik, final String[] args){
     try {
    		final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
    		final Font cour10 = new Font(wtimes, 10, Font.NORMAL);

       Table zagtable1 = getTable();
       zagtable1.setOffset(5f);

	   Cell cellz = null;       
       cellz = new Cell(new Phrase("Za organizacionu jedinicu : " + w_vlasnik + " " + citaj_vlasnika(w_vlasnik) ,cour10));
       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
       cellz.setColspan(6);
       zagtable1.addCell(cellz);
       if(!writer.fitsPage(zagtable1, 15)){
           document.newPage();
       	   PageHead(args);
       }
       document.add(zagtable1);
       
    } catch (Exception e) {
        e.printStackTrace();
     	  
    }
  }
  
  /**
   * Writes a two-row position header: an empty full-width row with a top border as a separator,
   * then the label, the position name and an empty cell, each with a bottom border.
   */
  private void ispisi_zaglavlje_rmje(final String w_nazram, final String[] args){
	     try {
	    		final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	    		final Font cour08 = new Font(wtimes, 8, Font.NORMAL);

	       Table zagtable2 = getTable1();
	       zagtable2.setOffset(0f);

		   Cell celz2 = null;       
		   celz2 = new Cell(new Phrase("" ,cour08));
		   celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		   celz2.setBorder(Rectangle.TOP);
		   celz2.setColspan(3);
	       zagtable2.addCell(celz2);
		   celz2 = new Cell(new Phrase("Radnici sa radnim mjestom : " ,cour08));
		   celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		   celz2.setBorder(Rectangle.BOTTOM);
	       zagtable2.addCell(celz2);
		   celz2 = new Cell(new Phrase("" + w_nazram  ,cour08));
		   celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		   celz2.setBorder(Rectangle.BOTTOM);
	       zagtable2.addCell(celz2);
		   celz2 = new Cell(new Phrase("",cour08));
		   celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
		   celz2.setBorder(Rectangle.BOTTOM);
	       zagtable2.addCell(celz2);
	       if(!writer.fitsPage(zagtable2, 15)){
	           document.newPage();
	       	   PageHead(args);
	       }
	       document.add(zagtable2);
	       
	    } catch (Exception e) {
	        e.printStackTrace();
	     	  
	    }
	  }

  
  /**
   * Writes the group footer from the field brojac_rmjesta and the passed count of "Ž" rows, with
   * the word form chosen by Padez; Report0 resets both counters after the call.
   */
  private void ispisi_kraja_rmje(final String old_nazram, final int w_redbr_z, final String[] args){
     try {
    		final BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
    		final Font cour08 = new Font(wtimes, 8, Font.NORMAL);

       Table zagtable2 = getTable1();
       zagtable2.setOffset(0f);

	   Cell celz2 = null;    
	   
	   celz2 = new Cell(new Phrase("Broj radnika sa radnim mjestom : " ,cour08));
	   celz2.setHorizontalAlignment(Element.ALIGN_LEFT);;
       zagtable2.addCell(celz2);
       
       celz2 = new Cell(new Phrase( old_nazram + " " + brojac_rmjesta  ,cour08));
	   celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
       zagtable2.addCell(celz2);
       celz2 = new Cell(new Phrase(" Od toga " + w_redbr_z + " "   + Fun.Convert(Padez(w_redbr_z)),cour08));
	   celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
       zagtable2.addCell(celz2);

       if(!writer.fitsPage(zagtable2, 15)){
           document.newPage();
       	   PageHead(args);
       }
       document.add(zagtable2);
       
    } catch (Exception e) {
        e.printStackTrace();
     	  
    }
  }

   
   /**
    * Looks up the name of unit code w_vlasnik at level 40 for the current company, using the
    * shared connection; it returns "" when no row matches or the query fails.
    */
   private String citaj_vlasnika(final int w_vlasnik){
		String w_nazorgj  = "";
		try {
		String strsql = "select nazorgj  from torgjed  where poduzece = ? "
		+ " and   nivoorg = 40 "  		
  			+ " and   siforgj =  ? ";

			final PreparedStatement stmt_read = con.prepareStatement(strsql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);

			final ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazorgj = Fun.myGetString(rs,1);
			}
			rs.close();
			stmt_read.close();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return w_nazorgj;
	}
   
   
   /** Returns the grammatical form of "žena" that goes with the given count. */
   public String Padez(final int sta){
  	 // Chooses the form from the last digit and checks the whole number for 11 to 14: 3 gives
  	 // "žene ", 21 gives "žena ", 11 and 13 give "žena  ", 0 or 5 falls to the default "žena  ",
  	 // and 112 gives "žene " because only the exact range 12 to 14 is caught.
  	 String res = "";
  	 final int  mod = sta % 10;
  	  
   switch(mod){  
     case 1: 
     	if (sta  == 11 ) { 
    		 res  = "žena  ";    
     	} else {
    		 res  = "žena ";    
     	}
     	break; 
     case 2: 
     	if ((sta  >= 12) && (sta  <= 14)) { 
           res  = "žena  ";
    	} else {
    		 res  = "žene ";    
    	} 
     	break; 
     case 3: 
     	if ((sta  >= 12) && (sta  <= 14)) { 
    		 res  = "žena  ";
    	} else {
    		  res  = "žene ";    
    	} break; 
     case 4: 
     	if ((sta  >= 12) && (sta  <= 14)) { 
          res  = "žena  ";
    	} else {
    		 res  = "žene ";    
    	} break; 
     default: 
    	 res  = "žena  ";
     } 
     return res;
 }

   
}
