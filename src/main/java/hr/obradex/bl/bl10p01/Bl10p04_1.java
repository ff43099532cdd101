/*
 * Builds a PDF list of tblaga rows for one brblag value, a date range and a year scope, then
 * passes the file to Fun.run unless building the report failed. main loads options from IniXml
 * into fields, creates a temporary PDF under pdfDirectory, opens the iText document and writer,
 * and calls Report0. Report0 copies 14 positional arguments into fields, connects over JDBC and
 * places the logo. It then writes each query row as its own one-row table while keeping running
 * sums, and ends with a totals row. PageHead writes the title block and column headings on the
 * first page and after each page break, reading a name through GetNazivBL on the shared connection
 * con.
 */
package hr.obradex.bl.bl10p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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

/**
 * All report state lives in instance fields, so one instance is meant to produce one report: main
 * sets document, writer and the options, Report0 sets con and the filters, and PageHead reads them
 * all.
 */
public class Bl10p04_1 {
	

	  
      /**
       * Created in main before Report0 runs; Report0 and PageHead both add their tables to it, so
       * it must already be open when they are called.
       */
      Document document = null;
          PdfWriter  writer;
          
          /**
           * Filled in main from IniXml; a key missing from the options comes back as "N/A" rather
           * than empty, except dateFormat, which falls back to "dd/MM/yyyy".
           */
          public String databaseDirectory = "";
          public String sNameOfPdf        = "";
          public String acrobatpath       = "";
          public String pdfDirectory      = "";
          public String dbDriver          = "";
          public String dbUrl             = "";
          public String dbUser            = "";
          public String dbPassword        = "";
          public String dateFormat        = "dd/MM/yyyy";
          public String logoFile          = ""; 
          public String logoX             = ""; 
          public String logoY             = ""; 
          public String logoposX          = ""; 
          public String logoposY          = "";  
          public String logoposXr         = ""; 
          public String logoposYr         = ""; 
          public String logoOfset         = "";      
          /**
           * Used for every BaseFont.createFont call with CP1250 encoding and embedding, so this
           * font file must exist or each page head and the report body fail.
           */
          private String fontpath      = "";

          /**
           * Applied as the offset of every title table built by getTableNaslov, which sets the gap
           * above the title block under the logo.
           */
          public float F_logoOfset     = 0F;                                     
          /**
           * Opened in Report0 and closed in main after document.close; PageHead, through
           * GetNazivBL, also uses it while rows are still being read.
           */
          public Connection con;   
          /**
           * Used as the temp-file prefix; the fixed name built from it is used only when temp-file
           * creation fails.
           */
          public String naziv_liste  = "Lista_pologa_";
          
          /**
           * The "0" values are placeholders; main and Report0 overwrite them from args[0] to
           * args[6].
           */
          public String w_poduzece      ="0";
          public String w_nivo           ="0";
          public String w_skladiste      ="0";
          public String w_trgovina    ="0";
          public String w_godina   ="0";
          public String w_status  ="0";
          public String w_operater    ="0";
          /**
           * Set only in Report0 from args[7] to args[13]; PageHead reads wdatumod, wdatumdo,
           * wblagaod, wskok and w_tekuca_godina, so it must not run before Report0 has set them.
           */
          String        wblagaod =  "";
          String        wblagado =  "";
          String        wdatumod = "";
          String        wdatumdo = "";
          String        wskok =    "";
          String        w_tekuca_godina =  "";
             String        w_sort        = "";   
             String        w_filter      = "";  
             String        w_order_by    = "";
         /**
          * True until the first PageHead call, which clears it; it lets later page heads tell
          * themselves apart from the first.
          */
         private boolean       prvi_prolaz  = true;         
      
       
          /**
           * Set by Report0 when any exception escapes its body; main then skips opening the
           * finished file.
           */
          private boolean reportFailed = false;

          /**
           * args needs at least 7 elements here, or the indexing throws before any try block;
           * Report0 reads up to args[13], and a shorter array is caught there and marks the report
           * as failed.
           */
          public void main(String args[]) {
           
        		w_poduzece = args[0];
        		w_nivo = args[1];
        		w_skladiste = args[2];
        		w_trgovina = args[3];
        		w_godina = args[4];
        		w_status = args[5];
        		w_operater = args[6];
        
                  
                  //---------------------------------------------------- 
              //Ucitavanje opcija
                  //---------------------------------------------------
                      try {                                      
                      // A failure to load the options is only printed, and the reads below then
                      // get whatever IniXml.opcije returns for the missing keys.
                      IniXml.IniXml();
                      }  
                      catch (Exception ep) 
                      {
	                      ep.printStackTrace();
	                    }

                    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
                    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
                    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
                    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
                    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
                    dbUser            = IniXml.opcije.get("dbUser","N/A");
                    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
                    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
                    fontpath          = IniXml.opcije.get("fontpath","N/A");
                    // pdfDirectory is joined directly to the name, so it must end with a path
                    // separator for this fallback path to land inside it.
                    sNameOfPdf        = pdfDirectory + naziv_liste+ ".pdf";
                

                     //  Privremeni PDF file
                       
                        File pdffile3 = new File(pdfDirectory);
                        File pdffile1 = new File( naziv_liste);
                      
                         try  {
                          // createTempFile puts a generated unique part between the prefix and
                          // ".pdf", so repeated runs never overwrite an earlier list in
                          // pdfDirectory.
                          pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3 );
                          sNameOfPdf = pdffile1.getCanonicalPath();
                         }
                             catch(Exception sqle){
                               sqle.printStackTrace(); 
                               System.out.println(sqle.getMessage());
                            } 
                            
                      logoFile          = IniXml.opcije.get("logoFile","N/A");
                      logoX             = IniXml.opcije.get("logoX","N/A");
                      logoY             = IniXml.opcije.get("logoY","N/A");
                      logoposX          = IniXml.opcije.get("logoposX","N/A");
                      logoposY          = IniXml.opcije.get("logoposY","N/A");
                      logoposXr         = IniXml.opcije.get("logoposXr","N/A");
                      logoposYr         = IniXml.opcije.get("logoposYr","N/A");
                      logoOfset         = IniXml.opcije.get("logoOfset","N/A");
                      
                      // An unset logoOfset reads as "N/A"; the NumberFormatException is only
                      // printed and the offset stays 0.
                      try {
                          F_logoOfset = Float.parseFloat(logoOfset);
                      } catch (NumberFormatException e) {
                          e.printStackTrace();
                      }

          


     

                            try 
                            {
                              
                              
                           
                               // A4 page with margins of 26 points left and right and 25 points
                               // top and bottom.
                               document          = new Document(PageSize.A4, 26, 26, 25, 25);
                               writer            = PdfWriter.getInstance(document,new FileOutputStream( sNameOfPdf ));

		                           // The page-event handler is attached before document.open so
		                           // that it also applies to the first page.
		                           Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		                         	  writer.setPageEvent(events);


                              document.addAuthor("Example Company");
                              document.addCreator("Li.java ver. 1.00");
                              document.addSubject("Listanje pologa");

                              // The document must be open before Report0, which takes the writer's
                              // direct content and adds tables.
                              document.open();

                              reportFailed = false;
                              Report0(args);
                              
                              // Runs whether or not Report0 failed, because Report0 catches its
                              // own exceptions; a failed run still leaves a closed, possibly
                              // partial, PDF on disk.
                              document.close();
                             try 
                             {
                               // con is null when the connection in Report0 could not be made; the
                               // resulting exception is caught and printed here.
                               con.close();
	                           }
                            catch(Exception sqle){
                               sqle.printStackTrace();
                                System.out.println(sqle.getMessage());
                                  }

                            String[] ppp = { sNameOfPdf };
                                  // The finished file is handed to Fun.run only when Report0
                                  // finished without an exception.
                                  if (!reportFailed)
                                      Fun.run(ppp);
							
                             
 

									} catch (Exception e) {
										e.printStackTrace();
									}
                          
                        }

  /**
   * Reads all arguments, connects, draws the logo and writes the body rows and totals; any
   * exception stops the report at that point and sets reportFailed instead of propagating.
   */
  private void Report0(String[] args)   {
          
		  try	{
        		w_poduzece = args[0];
        		w_nivo = args[1];
        		w_skladiste = args[2];
        		w_trgovina = args[3];
        		w_godina = args[4];
        		w_status = args[5];
        		w_operater = args[6];
        		wblagaod = args[7];
        		wblagado = args[8];
        		wdatumod = args[9];
        		wdatumdo = args[10];
         		wskok    = args[11];
        		w_tekuca_godina = args[12];
        		w_sort =          args[13];
        		w_filter = "";
        		w_order_by = "";
         		// With w_tekuca_godina "1" only rows of year w_godina are listed; any other value
         		// lists that year and all earlier ones, e.g. w_godina "2020" gives godina <= 2020.
         		if (w_tekuca_godina.compareTo("1")==0)
        		{
        			w_filter = " and t1.godina = ?";
        		}
        		else 
        		{
        			w_filter = " and t1.godina <= ?";	
        		}
         	// w_sort "1" orders by datumpl then brblag; any other value orders by brblag then
         	// datumpl.
         	if (w_sort.compareTo("1")==0)
        		{
        			w_order_by   = " order by t1.datumpl   ,           t1.brblag     ";
        		}
        		else 
        		{
        			w_order_by   = " order by t1.brblag  ,           t1.datumpl     ";	
        		}
        	

              String strsql     = "";

              try                  {
                                   String databaseDriverName = dbDriver;
                                   // The driver class comes from the options; if loading or
                                   // connecting fails, con stays null and prepareStatement below
                                   // throws, which the outer catch turns into reportFailed.
                                   Class.forName(databaseDriverName).newInstance();
                                   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                                   }
	                    catch(Exception sqle)
	                       {
	                          sqle.printStackTrace();
	                          System.out.println(sqle.getMessage());
	                        }

	                     // Created once for the body rows; PageHead creates its own font from the
	                     // same file on each call.
	                     BaseFont wtimes      = BaseFont.createFont(fontpath ,BaseFont.CP1250,BaseFont.EMBEDDED);
                         Font    cour10    = new Font(wtimes, 10, Font.NORMAL);
                         // Direct content draws at absolute page coordinates, outside the flow of
                         // tables, so the logo does not move later content.
                         PdfContentByte cb = writer.getDirectContent(); 


                         float a = 100F ;
	                       float b = 50F ;
	                       float x = 400F ;
                         float y = 790F ;

	                     // The four values are parsed in order, and a failure keeps the default
	                     // for that value and all following ones, e.g. a bad logoY keeps b = 50, x
	                     // = 400 and y = 790 while a keeps the parsed logoX.
	                     try
	                     {  
		                     a = Float.parseFloat(logoX);
	                       b = Float.parseFloat(logoY);
	                       x = Float.parseFloat(logoposX);
	                       y = Float.parseFloat(logoposY);
                        } 
                        catch(Exception e)
                            {
                                e.printStackTrace();
                            }	

                    
                      	Image jpeg  = Image.getInstance (logoFile);
	                       jpeg.scaleToFit(a,b);
	                       // The matrix scales the image to its fitted size and puts its
	                       // lower-left corner at (x, y), measured in points from the page's
	                       // bottom-left corner; the default y of 790 is near the top of an A4
	                       // page, which is 842 points high.
	                       cb.addImage( jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

	                    
              //listu sortiramo     
              strsql  = "select t1.brojpl   ,        " 
           		      + "to_char(t1.datumpl,'dd-MM-yyyy') as datumpl,       "
           		      +   "t1.iznos2  ,          "
           		      + "t1.iznos3 ,         "  
           		      + "t1.iznospl    " 
              		  + "from tblaga t1   where " 
                               + "t1.poduzece  = ? and "  
                               + "       t1.oj        = ? and "   
                              + "       t1.datumpl   between to_date(?,'dd-MM-yyyy')  and " +        
                              "                            to_date(?,'dd-MM-yyyy')  and " +
                              "       t1.brblag  = ? and " + 
                              "       t1.tipbroja = 1 and " +
                              "       t1.vrdok = 99  " + w_filter + w_order_by;
              
                  
              
              // The six bindings follow the placeholder order: poduzece, oj (from w_trgovina), the
              // two dates in dd-MM-yyyy, brblag (from wblagaod), and the godina placeholder that
              // w_filter appends last.
              PreparedStatement stmt = con.prepareStatement(strsql);
              stmt.setString(1, w_poduzece);
              stmt.setString(2, w_trgovina);
              stmt.setString(3, wdatumod);
              stmt.setString(4, wdatumdo);
              stmt.setString(5, wblagaod);
              stmt.setString(6, w_godina);
              ResultSet rs = stmt.executeQuery();
              
              // Per-row values, overwritten on each iteration.
              int             w_brojpl      =  0;
              String          w_datumpl     =  "";
              double          w_iznos2      =  0.00;
              double          w_iznos3      =  0.00;
              double          w_iznospl     =  0.00;
             
              
              // Running totals across all rows; they start at zero, so an empty result prints a
              // totals row of 0.00.
              double          s_iznos2      =  0.00;
              double          s_iznos3      =  0.00;
              double          s_iznospl     =  0.00;
            // Pattern with two fixed decimals and grouping by thousands, e.g. 1234.5 is shown as
            // "1,234.50" in an English locale; the separators follow the default locale.
            DecimalFormat fiznos             = new DecimalFormat("###,###,##0.00");
           
           // The first page head is written before any row, so even an empty result has the title
           // and column headings.
           PageHead();
              
              Cell cell = null;
              
              Table   datatable = null;
                while (rs.next()) 
                      {

                          // Columns are read by the aliases in the select list, so renaming a
                          // column there requires changing these names too.
                          w_brojpl      =       Fun.myGetInt  (rs, "brojpl");
                          w_datumpl     =       Fun.myGetString(rs , "datumpl");
                          w_iznos2      =       Fun.myGetDouble(rs , "iznos2");
                          w_iznos3      =       Fun.myGetDouble(rs , "iznos3");
                          w_iznospl     =       Fun.myGetDouble(rs , "iznospl");
          
                          
                          s_iznos2      =    s_iznos2  + w_iznos2;
                          s_iznos3      =    s_iznos3  + w_iznos3;
                          s_iznospl     =    s_iznospl + w_iznospl;
                           
                               
                          // Each row gets its own one-row table so that page fit can be checked
                          // row by row before the table is added.
                          datatable = getTable();
                          datatable.setOffset(0F);
             
	                          cell = new Cell(new Phrase(w_brojpl  +"", cour10));
                            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            datatable.addCell(cell);

	                          cell = new Cell(new Phrase(w_datumpl ,cour10));
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            datatable.addCell(cell);

	                          cell = new Cell(new Phrase(fiznos.format(w_iznos2)  +"", cour10));
                            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            datatable.addCell(cell);

  
	                          cell = new Cell(new Phrase(fiznos.format(w_iznos3)  +"", cour10));
                            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            datatable.addCell(cell);               
                                 
	                          cell = new Cell(new Phrase(fiznos.format(w_iznospl)  +"", cour10));
                            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            datatable.addCell(cell);


                           // If the row does not fit with a 15-point margin, a new page is started
                           // and the head repeated first, so no row is split from its headings.
                           if ( !writer.fitsPage(datatable, 15 ) )
                               {
                                  document.newPage();
                                  PageHead();
		                       }
		
		                      
		                            document.add(datatable);
                            

                           
 
                      }
                            // Totals table; the offset of 5 leaves a small gap after the last row.
                            datatable = getTable();
                            datatable.setOffset(5F);
                            
                           cell  = new Cell(new Phrase("Sveukupno :" , cour10));
                            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                            // The label spans the first two columns so that the three sums line up
                            // under the three amount columns.
                            cell.setColspan(2); 
                            datatable.addCell(cell);
                            
                            
                            cell = new Cell(new Phrase(fiznos.format(s_iznos2)  +"",cour10));
                            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            datatable.addCell(cell);
                            
                            cell = new Cell(new Phrase(fiznos.format(s_iznos3)  +"",cour10));
                            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            datatable.addCell(cell);
                            
                            cell = new Cell(new Phrase(fiznos.format(s_iznospl)  +"",cour10));
                            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            datatable.addCell(cell);
                    
                           // Same fit check as for rows, so the totals row never appears on a page
                           // without headings.
                           if ( !writer.fitsPage(datatable, 15 ) )
                               {
                                  document.newPage();
                                  PageHead();
		                       }
             
                            document.add(datatable);
                            



	                         // Reached only on success; when an exception is thrown earlier the
	                         // result set and statement are left to the caller's connection close.
	                         rs.close();
                           stmt.close();


    }
	  catch (Exception e)
		{
			e.printStackTrace();
			reportFailed = true;
		}

 }                     
    /**
     * Used for the body rows, the totals and the column headings, so all three share one column
     * layout.
     */
    private   Table getTable() throws 
                                BadElementException, 
                                DocumentException {

	    	 Table datatable = new Table(5);
	    	
	    	 datatable.setPadding(0F);
	    	  datatable.setSpacing(2.5F);
	    	  
	    	  // Relative widths out of 93, e.g. the first column gets 8/93, about 8.6 percent, and
	    	  // each amount column gets 25/93, about 26.9 percent.
	    	  float[] headerwidths = {8F,10F,25F,25F,25F};
	    	  
		        datatable.setWidths(headerwidths);
		        // 100 + 5 gives a width of 105 percent, slightly wider than the space between the
		        // margins.
		        datatable.setWidth(100+5F);
		   
	        // Missing cells in a row are filled with empty cells, so a row with fewer than 5 cells
	        // still keeps its column layout.
	        datatable.setAutoFillEmptyCells(true);
	         datatable.setBorderWidth(0F);
	         datatable.setDefaultCellBorder(Table.NO_BORDER);
	         datatable.setDefaultRowspan(1);

         return datatable;
         }

    /**
     * Single-column, full-width table for title lines; its offset starts at F_logoOfset and
     * PageHead may change it.
     */
    private    Table getTableNaslov() throws 
                                BadElementException, 
                                DocumentException {

	    	 Table datatable = new Table(1);
	    	
	    	 datatable.setPadding(1F);
	    	  datatable.setSpacing(0F);
	    	  datatable.setOffset(F_logoOfset);
	    	  
	    	  float[] headerwidths = {100F};
	    	  
		        datatable.setWidths(headerwidths);
		        datatable.setWidth(100F);
		   
	        datatable.setAutoFillEmptyCells(true);
	         datatable.setBorderWidth(0F);
	         datatable.setDefaultCellBorder(Table.NO_BORDER);
	         datatable.setDefaultRowspan(1);

         return datatable;
         }
/**
 * Writes the title table, a three-line subtitle table and the column-heading table; an exception
 * at any step is only printed, and the part of the head not yet added is lost for that page.
 */
private void PageHead() { 

	   try
     {
        
        BaseFont  wtimes       = BaseFont.createFont(fontpath ,BaseFont.CP1250,BaseFont.EMBEDDED);
        Font      cour10b       = new Font(wtimes, 10 ,Font.BOLD);
        Font      cour12       = new Font(wtimes, 12, Font.NORMAL);
        Font      cour_naslov_b       = new Font(wtimes, 20, Font.BOLD);
        
        Table tablenaslov =   getTableNaslov();
        // The title table of the first page, and of every page when wskok is "1", keeps the
        // configured logo offset; on later pages otherwise it is pulled to the page's top (offset 0).
        if ((!prvi_prolaz) && (!wskok.equals("1") ) )
        {
        	tablenaslov.setOffset(0);
        }
        else
        {
             prvi_prolaz = false;
        }
         // Large bold title, centered over the full width.
         Cell cellnaslov = new Cell(new Phrase("Lista poreza " , cour_naslov_b ));
         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
        
         document.add(tablenaslov);
        
        tablenaslov =   getTableNaslov();
           
          // The character at index 2 of dateFormat is taken as the date separator and replaced
          // with "-"; with the default "dd/MM/yyyy" that is "/", so "01/02/2024" is shown as
          // "01-02-2024". The separator is matched literally, so a separator such as "."
          // replaces only the dots.
          cellnaslov = new Cell(new Phrase("Od "  +
		   	                                wdatumod.replace(this.dateFormat.substring(2,3), "-") +  
		   	                                " do " +  
		   	                                wdatumdo.replace(this.dateFormat.substring(2,3), "-"), cour12));
	       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	       tablenaslov.addCell(cellnaslov);   
	        
	        // A negative offset pulls the subtitle block 8 points up toward the title; it is set
	        // to the same value after each line, so the last setting is the one in effect.
	        tablenaslov.setOffset(-8F);
	   	      
	       
	         // GetNazivBL runs one query on each page head; if it throws, the catch below skips
	         // the rest of this head. wblagaod follows "Za blagajnu" with no space between them.
	         cellnaslov = new Cell(new Phrase("Za blagajnu" +   
		 	                                wblagaod  +
		 	                                "  " + 
		 	                                this.GetNazivBL(w_poduzece, 
		 	                	                                w_trgovina,
		 	                	                                wblagaod ), cour12));
		     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		     tablenaslov.addCell(cellnaslov);   
	        
         
         tablenaslov.setOffset(-8F);
	        
	          
	         // Matches the year filter chosen in Report0, so the subtitle states which year scope
	         // the rows come from.
	         if (w_tekuca_godina.compareTo("1")==0)
	         {
              cellnaslov = new Cell(new Phrase("Podaci iz godine prijave " , cour12));
	         }
	         else 
	         {
	               cellnaslov = new Cell(new Phrase("Podaci iz svih godina "  , cour12));
	        } 
	    
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	        tablenaslov.addCell(cellnaslov);   
	 
                 
       
	       tablenaslov.setOffset(-8F);
	      
            
              document.add(tablenaslov);
              
           // Heading row in the same 5-column layout as the data rows, with a 5-point gap above
           // it.
           Table zagtable1   = getTable();
                 zagtable1.setOffset(5F);     
           Cell cellz        = null;


           cellz = new Cell(new Phrase("Br. isplat.",   cour10b)); 
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           // Only a bottom border is drawn, underlining each heading over the rows.
           cellz.setBorder(Cell.BOTTOM);        
           zagtable1.addCell(cellz);
           
	         cellz = new Cell(new Phrase("Datum knj.",   cour10b)); 
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Cell.BOTTOM);        
           zagtable1.addCell(cellz);
           
         cellz = new Cell(new Phrase("Osnovica",   cour10b)); 
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Cell.BOTTOM);        
           zagtable1.addCell(cellz);
         
           
          cellz = new Cell(new Phrase("Porez",   cour10b)); 
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Cell.BOTTOM);        
           zagtable1.addCell(cellz);
           
         // The embedded line break makes this heading two lines tall, which makes the whole
         // heading row taller.
         cellz = new Cell(new Phrase("Iznos\n" + "uplate",   cour10b)); 
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Cell.BOTTOM);        
           zagtable1.addCell(cellz);
          
        

 
        
       document.add(zagtable1);

             }
             
           catch (Exception e)
	         {
		          e.printStackTrace();
	         }   
   
    
                }
/**
 * Returns the trimmed nazivbl for the given poduzece, oj and brblag, or "" when no row matches;
 * any database error is printed and rethrown as BMException carrying the original message.
 */
public String GetNazivBL(String poduzece,    
                                               String oj,    
		                                           String wblagaod) 
                throws BMException  {                                             
		  String naziv = "";
			
		  try {
		        	 
			   String sql = "select nazivbl  " +
			  		            "from tvrbla   " +
				                          "where   poduzece = ?  and " +
				                          "oj  = ?  and " +
				                          "brblag = ?"; 

		               PreparedStatement stmt_read = con.prepareStatement(sql);
		               stmt_read.setString(1, poduzece);
		               stmt_read.setString(2, oj);
		               stmt_read.setString(3, wblagaod);
		               ResultSet rs = stmt_read.executeQuery();
		               // Only the first matching row is used if several match.
		               if ( rs.next() )
		               {
		            	 naziv = Fun.myGetString(rs ,"nazivbl").trim(); 
		               }
		               else
		               {
		            		   naziv = "";
		            	   
		               }
	           
		               
		             rs.close();
                // The statement is closed through its Statement type; when an exception is thrown
                // earlier, neither rs nor the statement is closed here.
                Statement stmt_close = stmt_read;
                          stmt_close.close();

                        } catch(Exception sqle)
                           {
                              sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                              throw new BMException(sqle.getMessage());   

                          }
			                    
                      
             return naziv;
			
	
	
	

}	 

	           


          }
