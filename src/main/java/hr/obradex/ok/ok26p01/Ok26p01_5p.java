/*
 * Builds a landscape A4 PDF listing long-term assets for one company and year, using rows of
 * tosa_ok whose acquisition date is on or before a given date. main reads ten positional arguments
 * and loads settings through IniXml. It parses the date and creates a temporary PDF in the
 * configured directory, then calls Report0. Report0 opens the database connection, runs the query
 * and writes each row as its own 14-column table. It calls PageHead on the first page and after
 * every page break, and calls Ukupno once at the end. The fields document, writer and con and the
 * running u_ totals are shared state across these methods. When the report is done, the connection
 * is closed and the file path is passed to Fun.run.
 */
package hr.obradex.ok.ok26p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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
import java.text.DecimalFormat;
import java.util.Date;

 /**
  * main is an instance method here, not a JVM entry point, so a caller constructs this object and
  * calls main on it.
  */
 public class Ok26p01_5p {

   /**
    * document and writer are created in main and then used by Report0, PageHead and Ukupno, so
    * those methods may only run after document.open().
    */
   Document document = null;
   PdfWriter writer;
 
   String helpDirectory = "";
   String databaseDirectory = "";
   String sNameOfPdf = "";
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
   String logoOfset = "";
   String fontpath = "";
   String fontpathb = "";
   String dateFormat = "";
   float F_logoOfset;
   Connection con;
   /**
    * Prefix used for the temporary PDF file name created in main.
    */
   String naziv_cjenika = "Oprema_";
   /**
    * These fields hold the positional arguments copied in main; w_poduzece and w_godina are placed
    * directly into the query text, and w_vlasnik is printed at the top of every page.
    */
   String w_poduzece = "0";
   String w_nivo = "0";
   String w_skladiste = "0";
   String w_trgovina = "0";
   String w_godina = "0";
   String w_status = "0";
   String w_operater = "0";
   String sql_where = "";
   String w_datum ="";
   String w_vlasnik ="";
   /**
    * Display format for the acquisition and disposal dates in each row; it is separate from
    * dateFormat, which only parses the input date.
    */
   String stdateFormat = "dd.MM.yyyy";
   Date ldatum ;


   /**
    * Per-row amounts, overwritten for every result row; the u_ fields below are running totals
    * that are only ever added to, and main does not reset them, so a second call on the same
    * instance carries the first run's sums forward.
    */
   double iznosna = 0;
   double iznoskn = 0;
   double iznosrn = 0;
   double iznosrk = 0;
   double iznosam = 0;
   double iznoskg = 0;
   double u_iznosna = 0;
   double u_iznoskn = 0;
   double u_iznosrn = 0;
   double u_iznosrk = 0;
   double u_iznosam = 0;
   double u_iznoskg = 0;


/**
 * args must have at least ten elements, or an ArrayIndexOutOfBoundsException is thrown before any
 * setting is read.
 */
public void main(String args[])  throws BMException {

       w_poduzece = args[0];
       w_nivo = args[1];
       w_skladiste = args[2];
       w_trgovina = args[3];
       w_godina = args[4];
       w_status = args[5];
       w_operater = args[6];
       // sql_where is appended verbatim after the date condition, so it must be empty or start
       // with a connector such as "and".
       sql_where = args[7];
       w_datum = args[8];
       w_vlasnik = args[9];

		// A failure to load settings is only printed; execution continues and the lookups below
		// fall back to their defaults.
		try
	       {
	           IniXml.IniXml();
	       }
		catch (Exception ep)
		    {
		    ep.printStackTrace();
		    }

	   // uzmi sve opcije
	   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	    // Each lookup returns "N/A" when the key is absent, except dateFormat, which defaults to
	    // dd/MM/yyyy.
	    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver = IniXml.opcije.get("dbDriver","N/A");
	     dbUrl = IniXml.opcije.get("dbUrl","N/A");
	     dbUser = IniXml.opcije.get("dbUser","N/A");
	     dbPassword = IniXml.opcije.get("dbPassword","N/A");
	     dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


     try{
    	ldatum =  Fun.Str2Date(w_datum,dateFormat);
    	// A null parse result is turned into an exception so that both a parse error and a null
    	// result produce the same BMException naming the expected format.
    	if (ldatum == null) throw new IllegalArgumentException(w_datum);
     }
     catch (Exception e){
      	 throw new BMException("Datum nije u formatu "+dateFormat+" !");
         }    

     // This year-based name only survives if temporary file creation fails; on success it is
     // replaced by the canonical path of the new file.
     sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[4].trim()+".pdf";
     File pdffile3 = new File(pdfDirectory);
     File pdffile1 = new File(naziv_cjenika);
           try
	    {
	    // createTempFile adds a unique part between the prefix and ".pdf", so repeated runs do not
	    // overwrite one another; if pdfDirectory is missing or is "N/A", this throws and only the
	    // message is printed.
	    pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
	    sNameOfPdf = pdffile1.getCanonicalPath();
	    } catch(Exception sqle) 
	     {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	     }

      logoFile = IniXml.opcije.get("logoFile","N/A");
      logoX = IniXml.opcije.get("logoX","N/A");
      logoY = IniXml.opcije.get("logoY","N/A");
      logoposX = IniXml.opcije.get("logoposX","N/A");
      logoposY = IniXml.opcije.get("logoposY","N/A");
      logoOfset = IniXml.opcije.get("logoOfset","N/A");
      fontpath = IniXml.opcije.get("fontpath","N/A");
      fontpathb = IniXml.opcije.get("fontpathb","N/A");

      // parseFloat throws NumberFormatException when logoOfset is missing ("N/A"); that exception
      // is unchecked and leaves main before the PDF is opened.
      F_logoOfset = Float.parseFloat(logoOfset);

 
       try
          {
 
           // Landscape A4 with 26-point left and right margins and 25-point top and bottom
           // margins.
           document=new Document(PageSize.A4.rotate() , 26, 26, 25, 25);

             // The writer and its page event handler must be attached before document.open() so
             // that the first page also gets the events.
             writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
             Fun.MyPageEventsA4rotate events= new Fun.MyPageEventsA4rotate();
             writer.setPageEvent(events);

     document.addAuthor("Example Company");
     document.addCreator("OK java ver. 1.00");
     document.addSubject(Fun.Convert("Oprema"));
     document.open();

     Report0();
     // Closing the document flushes the file; it must follow Report0 and come before Fun.run
     // receives the path.
     document.close();

                 try
	    {
	    // Reached only when Report0 succeeded; on failure Report0 has already closed con and
	    // thrown.
	    con.close();
	    } catch(Exception sqle) 
	     {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	     }
	    String [] ppp = {sNameOfPdf};
	     // The finished file path is handed on only when the whole report succeeded.
	     Fun.run(ppp);
         }

     catch (Exception e)
     {
     e.printStackTrace();
     // Any failure from Report0 arrives as a RuntimeException carrying the original message, so
     // the "no data" BMException thrown there surfaces here as a BMException with the same text.
     throw new BMException(e.getMessage());
     }
	
    }

     /**
      * Opens the connection, queries the assets, writes one table per row with page breaks and
      * running totals, then calls Ukupno; every failure closes con and is rethrown as a
      * RuntimeException.
      */
     private void Report0 () 
     
       {

	     try
	       {
	        try {
	            String databaseDriverName = dbDriver;
	            // Loads the JDBC driver class named in the settings before connecting; any failure
	            // is printed and rethrown to the outer catch.
	            Class.forName( databaseDriverName ).newInstance();
	            con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
	            }  catch(Exception sqle) 
	               {
	                sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
	                throw sqle;
	               }
             // Loads the regular font with the Cp1250 encoding and embedding enabled, at 8 points
             // for all row cells.
             BaseFont wtimes = BaseFont.createFont (fontpath,"Cp1250",true);
             Font cour8 = new Font (wtimes,8,Font.NORMAL);  // normal

	   // f_iznos groups thousands with two decimals, e.g. 1234567.5 becomes "1,234,567.50" with
	   // English symbols (separators follow the default locale); f_indeks keeps three decimals,
	   // e.g. 1.05 becomes "1.050".
	   DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
	   DecimalFormat f_indeks = new DecimalFormat("#,##0.000");
	   DecimalFormat f_rok = new DecimalFormat("##0.00");
	   DecimalFormat f_stopa = new DecimalFormat("#,##0.00");

	     // The cutoff date is bound as parameter 1, and company and year are concatenated into the
	     // text.
	     String sql = "select     sifosa "+
	                  ",  nazosa "+
	                  ",  datnab "+
	                  ",  datpro "+
	                  ",  iznosna"+
	                  ",  iznoskn"+
	                  ",  indeksr"+
	                  ",  iznosrn"+
	                  ",  iznosrk"+
	                  ",  iznosam"+
	                  ",  iznoskg"+
	                  ",  roktra "+
	                  ",  stopam "+
	                  "   from tosa_ok "+
	                  " where poduzece = "+w_poduzece+
	                  "   and godina   = "+w_godina+
	                  "   and datnab  <= ?"+
                          sql_where;

      	     // A scroll-insensitive result set is required because the first row is read as an
      	     // emptiness check and the cursor is then moved back with beforeFirst.
      	     PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);

         stmt.setDate(1, new java.sql.Date(ldatum.getTime()));
  	     ResultSet rs = stmt.executeQuery();


  	     // With no rows, the method throws before any header is written, so no empty table is
  	     // produced.
  	     if (!rs.next()) {
	        	    throw new BMException(Fun.Convert("Ne postoje podaci za zadani interval"));
	    	          }

             // The header for the first page is written only after data is known to exist.
             PageHead();


             // vrati se na pocetak nakon provjere postoje li podaci
             rs.beforeFirst();

             // Each row gets its own 14-column table so that fitsPage can decide per row whether a
             // page break and a repeated header are needed.
             Cell cell = null;
             int redbr = 0;
             while (rs.next())
        	   {
        	    redbr++;
                Table datatable = getTable();
             datatable.setOffset(0f);

                  iznosna = Fun.myGetDouble(rs,"iznosna");
                  iznoskn = Fun.myGetDouble(rs,"iznoskn");
                  iznosrn = Fun.myGetDouble(rs,"iznosrn");
                  iznosrk = Fun.myGetDouble(rs,"iznosrk");
                  iznosam = Fun.myGetDouble(rs,"iznosam");
                  iznoskg = Fun.myGetDouble(rs,"iznoskg");


                  // Running sums used by Ukupno; indeksr, roktra and stopam are shown but not
                  // totalled.
                  u_iznosna = u_iznosna + iznosna;
                  u_iznoskn = u_iznoskn + iznoskn;
                  u_iznosrn = u_iznosrn + iznosrn;
                  u_iznosrk = u_iznosrk + iznosrk;
                  u_iznosam = u_iznosam + iznosam;
                  u_iznoskg = u_iznoskg + iznoskg;


                   // redbr is a 1-based row number; the trailing space keeps right-aligned text
                   // off the cell edge.
                   cell = new Cell(new Phrase(redbr+" ",cour8));
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   datatable.addCell(cell);
  	           cell = new Cell(new Phrase(Fun.myGetInt(rs,"sifosa")+" ",cour8));
            	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	   datatable.addCell(cell);
  	           cell = new Cell(new Phrase(" "+Fun.myGetString(rs,"nazosa").trim(),cour8));
            	   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            	   datatable.addCell(cell);

  	           // Dates are printed as dd.MM.yyyy whatever the input dateFormat was.
  	           cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datnab"),stdateFormat),cour8));
            	   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	   datatable.addCell(cell);
  	           cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datpro"),stdateFormat),cour8));
            	   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            	   datatable.addCell(cell);
  	           cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs,"iznosna")),cour8));
            	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	   datatable.addCell(cell);
  	           cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs,"iznoskn")),cour8));
            	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	   datatable.addCell(cell);
  	           cell = new Cell(new Phrase(f_indeks.format(Fun.myGetDouble(rs,"indeksr")),cour8));
            	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	   datatable.addCell(cell);
  	           cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs,"iznosrn")),cour8));
            	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	   datatable.addCell(cell);
  	           cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs,"iznosrk")),cour8));
            	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	   datatable.addCell(cell);
  	           // The order here, rok and stopa before iznosam and iznoskg, matches the header in
  	           // PageHead; each row adds exactly 14 cells for the 14 columns.
  	           cell = new Cell(new Phrase(f_rok.format(Fun.myGetDouble(rs,"roktra")),cour8));
            	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	   datatable.addCell(cell);
  	           cell = new Cell(new Phrase(f_stopa.format(Fun.myGetDouble(rs,"stopam")),cour8));
            	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	   datatable.addCell(cell);

  	           cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs,"iznosam")),cour8));
            	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	   datatable.addCell(cell);
  	           cell = new Cell(new Phrase(f_iznos.format(Fun.myGetDouble(rs,"iznoskg")),cour8));
            	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            	   datatable.addCell(cell);


                  // If the row does not fit, a new page is started and the header repeated before
                  // the row is added, so every page begins with column titles.
                  if (!writer.fitsPage(datatable))
                    { document.newPage();
                      PageHead();
                    }
                  document.add(datatable);

        	  }


          // Totals are written once, after the last row and before the result set is closed.
          Ukupno();

      	 rs.close();
         stmt.close();
        }
       catch (Exception e){
              e.printStackTrace();
              // con is closed here on failure because the close in main is never reached once this
              // method throws.
              try { if (con != null) con.close(); } catch (Exception ce) { ce.printStackTrace(); }
              throw new RuntimeException(e.getMessage(), e);
           }
     }


       /**
        * Creates the borderless 14-column layout shared by data rows, the header row and the
        * totals; the widths add up to 100, so each is a percent of the full page width, and the
        * name column gets 19.
        */
       private Table getTable()
        throws BadElementException, DocumentException {

        Table datatable = new Table(14);
        datatable.setPadding(0);
        datatable.setSpacing(2);

                  float[] headerwidths = {3.5f, 4f, 19f, 6.5f, 6.5f, 8f, 8f,  4.5f, 8f, 8f, 4f, 4f,  8f, 8f };
                  datatable.setWidths(headerwidths);
                  datatable.setWidth(100);
                  datatable.setAutoFillEmptyCells(true);
                  datatable.setBorderWidth(0);
                  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
                  datatable.setDefaultRowspan(1);

                  return datatable;

      }

      /**
       * Single full-width column used to center the report title.
       */
      private Table getTableNaslov()
      throws BadElementException, DocumentException {

       Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);

      float[] headerwidths = { 100f };

      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);

      return datatable;
    }

 /**
  * Writes the totals row followed by two blank full-width rows and a signature row; errors are
  * only printed, so main still closes the document.
  */
 private void Ukupno()
      {


          try
          {

	     BaseFont wtimesb = BaseFont.createFont (fontpathb,"Cp1250",true);
             Font cour8 = new Font (wtimesb,8,Font.BOLD);
             DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

            Table datatable = getTable();
            Cell cell = null;
            datatable.setOffset(0f);

            // A thin top border separates the totals from the last data row.
            datatable.setBorderWidth(0.1F);
            datatable.setBorder(Rectangle.TOP);

             cell = new Cell(new Phrase("U K U P N O :",cour8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             // The label spans the first five columns so that each total lands under its own
             // column: iznosna, iznoskn, blank under the index, iznosrn, iznosrk, two blanks under
             // rok and stopa, then iznosam and iznoskg, 5 + 9 = 14.
             cell.setColspan(5);
  	     datatable.addCell(cell);

             cell = new Cell(new Phrase(f_iznos.format(u_iznosna),cour8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	     datatable.addCell(cell);
             cell = new Cell(new Phrase(f_iznos.format(u_iznoskn),cour8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	     datatable.addCell(cell);

             cell = new Cell(new Phrase("",cour8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	     datatable.addCell(cell);
             cell = new Cell(new Phrase(f_iznos.format(u_iznosrn),cour8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	     datatable.addCell(cell);
             cell = new Cell(new Phrase(f_iznos.format(u_iznosrk),cour8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	     datatable.addCell(cell);
             cell = new Cell(new Phrase("",cour8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	     datatable.addCell(cell);
             cell = new Cell(new Phrase("",cour8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	     datatable.addCell(cell);
             cell = new Cell(new Phrase(f_iznos.format(u_iznosam),cour8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	     datatable.addCell(cell);
             cell = new Cell(new Phrase(f_iznos.format(u_iznoskg),cour8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	     datatable.addCell(cell);

  	     cell = new Cell(new Phrase("",cour8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setColspan(14);
  	     datatable.addCell(cell);
  	     cell = new Cell(new Phrase("",cour8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setColspan(14);
  	     datatable.addCell(cell);
  	     // Signature row spans 3 + 6 + 5 = 14 columns, putting the two captions toward opposite
  	     // sides.
  	     cell = new Cell(new Phrase("POTPIS OSOBE KOJA JE SPISAK SASTAVILA",cour8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setColspan(3);
  	     datatable.addCell(cell);
  	     cell = new Cell(new Phrase("",cour8));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setColspan(6);
  	     datatable.addCell(cell);
  	     cell = new Cell(new Phrase("POTPIS VLASNIKA",cour8));
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             cell.setColspan(5);
  	     datatable.addCell(cell);

            // Unlike the data rows, this fit check passes an extra 6f argument to fitsPage; when
            // the block does not fit, it moves to a new page with a repeated header.
            if (!writer.fitsPage(datatable,6f))
             { document.newPage();
              PageHead();
             }
           document.add(datatable);

          }
        catch (Exception e){
              e.printStackTrace();
           }
      }

 // H E A D E R
  // P A G E H E A D
  private void PageHead() {  
         try
         {

          BaseFont wtimes = BaseFont.createFont (fontpathb,"Cp1250",true);

          Font cour4u = new Font (wtimes,4,Font.BOLD);
          Font cour10b = new Font (wtimes,8,Font.BOLD);
          Font cour_naslov_b = new Font (wtimes,14,Font.BOLD);
          Paragraph newLine = new Paragraph("\n", cour4u);

           newLine = new Paragraph("\n", cour4u);

            Table tablenaslov = getTable();
            // The owner text spans all 14 columns of the standard layout, so it is aligned with
            // the table's left edge.
            Cell cellnaslov = new Cell(new Phrase(w_vlasnik,cour10b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellnaslov.setColspan(14);
  	    tablenaslov.addCell(cellnaslov);
           document.add(tablenaslov);

           tablenaslov = getTableNaslov();
      	   cellnaslov = new Cell(new Phrase("SPISAK DUGOTRAJNE IMOVINE "+" U "+w_godina+" GODINI",cour_naslov_b));
           cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      	   tablenaslov.addCell(cellnaslov);
           document.add(tablenaslov);

         // Three 4-point blank paragraphs add a small gap between the title and the column header.
         document.add(newLine);
           document.add(newLine);
           document.add(newLine);


	    //zag red 
            Table zagtable1 = getTable();
             // Both the table and its default cells get top and bottom rules, which draw lines
             // above and below the header row.
             zagtable1.setBorderWidth(0.1F);
  	    zagtable1.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
            zagtable1.setDefaultCellBorder(Rectangle.TOP|Rectangle.BOTTOM);

            Cell cellz = null;
  	  
	    cellz = new Cell(new Phrase("Red.\nbr.",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Šifra ",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase(" Naziv stvari ili prava",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
  	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Datum\nnabave",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Datum\notuđenja",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
  	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Nabavna\nvrijednost",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Neto knjigovod.\nvrijednost",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Indeks\nrasta",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Revalorizirana\nnab. vrijednost",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Revalorizirana\nknj. vrijednost",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Rok\ngod.",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Stopa\namort.",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Otpis\namortizacija",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase("Knjig. vrijednost\nna dan 31.12.",cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    zagtable1.addCell(cellz);

     // A negative offset pulls the header row up toward the preceding content instead of adding
     // space before it.
     zagtable1.setOffset(-10f);
     document.add(zagtable1);


      document.add(newLine);
         }
       catch (Exception e){
              e.printStackTrace();
           }
     }



}
