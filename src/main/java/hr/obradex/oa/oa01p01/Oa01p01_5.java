/*
 * Builds a landscape A4 PDF that lists every row of table o_tosa for one company, ordered by
 * sifosa, and hands the finished file's path to Fun.run. main reads eight call arguments and the
 * IniXml settings, creates a uniquely named PDF file in pdfDirectory, opens the document and calls
 * Report0. Report0 opens the JDBC connection, runs the query and adds each row as its own
 * ten-column table, calling PageHead at the start and whenever a row no longer fits on the page.
 * The static document and writer, and the con field, are shared by all three methods, so main must
 * create and open them before Report0 or PageHead run, and closes them afterwards.
 */
package hr.obradex.oa.oa01p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

public class Oa01p01_5 {

	//------------------------------------------------------------------
	//            deklaracije
	//------------------------------------------------------------------
	static Document document = null;
	static PdfWriter writer;

	/**
	 * Settings filled from IniXml in main; "N/A" is the fallback passed to each lookup.
	 */
	String helpDirectory ="" ;
	String databaseDirectory ="" ;
    String sNameOfPdf ="" ;
	String acrobatpath ="" ;
	String pdfDirectory ="" ;
    String dbDriver ="" ;
	String dbUrl     ="" ;
	String dbUser     ="" ;
	String dbPassword ="" ;
	String logoFile ="" ;
	String logoX ="" ;
	String logoY ="" ;
	String logoposX ="" ;
	String logoposY ="" ;
	String logoXr ="" ;
	String logoYr ="" ;
	String logoposXr ="" ;
	String logoposYr ="" ;
	String logoOfset ="" ;
	String fontpath ="" ;
	/**
	 * Parsed from logoOfset and used as the spacing before the title table in getTableNaslov.
	 */
	float  F_logoOfset ;
	/**
	 * Opened in Report0 and closed in main after the document is closed; stays null if the
	 * connection fails.
	 */
	Connection con;

    /**
     * Prefix of both the temporary PDF file name and the fallback file name.
     */
    String naziv_liste = "Osnovna_sredstva__an";

    String	w_poduzece = "0" ;   // parametri poziva
	String	w_nivo = "0" ;
	String	w_skladiste = "0" ;
	String	w_trgovina = "0" ;
	String	w_godina  = "0" ;
    String  w_status  = "0" ;
    String  w_operater = "0" ;
    String  w_where = "0";
    int     w_sifval = 0 ;
    String	w_kratval = "" ;
    String	w_nazval = "" ;
    String	w_drzava = "" ;
    int w_jedinica = 0;
    String w_pozdrav = "" ;
	String w_naztrg = "" ;
	String w_nazprom = "" ;
	/**
	 * Appended verbatim to the query in Report0; only main sets it, from args[7].
	 */
	String sql_where = "";

 	int wbrojac = 0;
    int ppppp = 0;
    int i = 0;
   double pom_calc = 0.0;



//------------------------------------------------------------------
//           main()
//------------------------------------------------------------------


  public void main(String[] args) {

           // args must hold at least eight elements; these reads sit outside any try, so a shorter
           // array ends main with an exception before any file is created.
           w_poduzece = args[0];    // poduzeće
           w_nivo     = args[1];    // nivo
           w_skladiste= args[2];    // skladište
           w_trgovina = args[3];    // trgovina
           w_godina   = args[4];    // godina
           w_status   = args[5];    // status
           w_operater = args[6];    // operater
           // Because this text follows "poduzece = <company>" directly, it must be empty or begin
           // with a condition such as " and status = 1", giving "... where poduzece = 5 and status
           // = 1 order by sifosa".
           sql_where  = args[7];

            // A failed settings load is only printed; the lookups below still run.
            try {
		       IniXml.IniXml();
		       } catch (Exception ep) {
		       ep.printStackTrace();
		       }
             helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		     databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		     pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		     acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		     dbDriver = IniXml.opcije.get("dbDriver","N/A");
		     dbUrl = IniXml.opcije.get("dbUrl","N/A");
             dbUser     = IniXml.opcije.get("dbUser","N/A");
             dbPassword = IniXml.opcije.get("dbPassword","N/A");
             // Fallback name: pdfDirectory joined without a separator, e.g. directory "out/" and
             // year argument " X " give "out/Osnovna_sredstva__an-X.pdf"; it is kept only if
             // creating the temporary file fails.
             sNameOfPdf = pdfDirectory+naziv_liste+"-"+args[4].trim()+".pdf";
             File pdffile3 = new File(pdfDirectory);
             File pdffile1 = new File(naziv_liste); 
		     try {
                // createTempFile inserts a generated part between prefix and ".pdf", so repeated
                // runs write separate files; a missing directory raises an IOException that is
                // printed here.
                pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
				sNameOfPdf = pdffile1.getCanonicalPath();
                } catch(Exception sqle) {
				    sqle.printStackTrace();
				    System.out.println( sqle.getMessage());
		        }


            logoFile = IniXml.opcije.get("logoFile","N/A");
		    logoX    = IniXml.opcije.get("logoX","N/A");
		    logoY    = IniXml.opcije.get("logoY","N/A");
		    logoposX = IniXml.opcije.get("logoposX","N/A");
            logoposY = IniXml.opcije.get("logoposY","N/A");
		    logoXr    = IniXml.opcije.get("logoXr","N/A");
		    logoYr    = IniXml.opcije.get("logoYr","N/A");
		    logoposXr = IniXml.opcije.get("logoposXr","N/A");
            logoposYr = IniXml.opcije.get("logoposYr","N/A");
		    logoOfset = IniXml.opcije.get("logoOfset","N/A");
		    fontpath  = IniXml.opcije.get("fontpath","N/A");
		    // Outside any try, so a non-numeric logoOfset (including "N/A") throws
		    // NumberFormatException and ends main before the document exists.
		    F_logoOfset = Float.parseFloat(logoOfset);

	// A4 landscape

            try {

		           // Rotated A4 is 842 by 595 points; the margins are 26 points left and right, 25
		           // top and bottom.
		           document = new Document(PageSize.A4.rotate(),26,26,25,25);
		           writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
				   Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
				   // Registered before open so the page event applies from the first page.
				   writer.setPageEvent(events);
				   document.addAuthor("Primjer Soft d.o.o.");
            	   document.addCreator("OA java ver. 1.00");
            	   document.addSubject(Fun.Convert("Osnovna sredstva an."));
            	   // The document has to be open before Report0 and PageHead add content.
            	   document.open();


		           Report0(args);

                   // Closing writes out the finished PDF, which must happen before its path is
                   // passed to Fun.run.
                   document.close();

                   try {
                        // If Report0 never connected, con is null and this throws; the exception
                        // is caught and printed so Fun.run still runs.
                        con.close();
		                } catch(Exception sqle) {
			            sqle.printStackTrace();
			            System.out.println( sqle.getMessage());
		                }

                   String ppp[] = new String[1];
                   ppp[0] = sNameOfPdf;

     	           Fun.run(ppp);

                } catch(Exception e) {
           	       e.printStackTrace();
                   }

   } //main()


// ----------------------------------------------------------------------
//   stampanje liste osnovnih sredstava
// ------------------------------------------------------------------------
   private void Report0 (String args[]) {
          try {
	    			// Re-reads the same arguments main already stored; w_where is filled but the
	    			// query uses sql_where.
	    			w_poduzece = args[0];    // poduzeće
                    w_nivo     = args[1];    // nivo
                    w_skladiste= args[2];    // skladište
                    w_trgovina = args[3];    // trgovina
                    w_godina   = args[4];    // godina
                    w_status   = args[5];    // status
                    w_operater = args[6];    // operater
                    w_where = args[7];


    				// The driver class is loaded by name; on failure con stays null and the
    				// createStatement call below throws into the outer catch, so no rows are
    				// written.
    				try { String databaseDriverName = dbDriver;
              			  Class.forName(databaseDriverName).newInstance();
		            	  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                 		} catch(Exception sqle) {
               			 sqle.printStackTrace();
			      		 System.out.println( sqle.getMessage());
		 	      		}

                // The font comes from fontpath, uses the Cp1250 code page and is embedded in the
                // PDF.
                BaseFont   wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
                Font cour10 = new Font(wtimes, 10, Font.NORMAL);


               // w_poduzece is inserted without quotes; e.g. "5" with an empty sql_where gives
               // "select * from o_tosa where poduzece = 5 order by sifosa".
               String sql = "select *            from o_tosa      where poduzece = "+ w_poduzece + sql_where + " order by sifosa  " ;
               Statement stmt = con.createStatement();
               ResultSet rs = stmt.executeQuery(sql);

 //    otvaranje stranice
               PageHead();

               while (rs.next()) {

                       Cell cell = null;
                       // A fresh table per row lets fitsPage test a single row and move it whole
                       // to the next page.
                       Table datatable = getTable();
                       // Offset 0 removes the spacing before each row table, so rows stack
                       // directly under one another.
                       datatable.setOffset(0);

                     // The ten cells follow the header order built in PageHead and the ten widths
                     // set in getTable.
                     cell = new Cell(new Phrase(""+Fun.myGetInt(rs,"sifosa") , cour10));
                       cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                       datatable.addCell(cell);

                     cell = new Cell(new Phrase(Fun.myGetString(rs,"nazosa").trim() , cour10));
                        cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
                        datatable.addCell(cell);

                     cell = new Cell(new Phrase(Fun.myGetString(rs,"opis").trim() , cour10));
                        cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
                        datatable.addCell(cell);

                     cell = new Cell(new Phrase(""+Fun.myGetInt(rs,"sifpart") , cour10));
                       cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                       datatable.addCell(cell);

                     cell = new Cell(new Phrase(Fun.myGetString(rs,"brdok").trim() , cour10));
                        cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                        datatable.addCell(cell);

                     // The acquisition date is formatted by Fun as day/month/four-digit year.
                     cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datnab"),"dd/MM/yyyy"), cour10));
                        cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                        datatable.addCell(cell);

                     cell = new Cell(new Phrase(Fun.myGetString(rs,"konto").trim() , cour10));
                        cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                        datatable.addCell(cell);

                     cell = new Cell(new Phrase(""+Fun.myGetInt(rs,"orgj") , cour10));
                     	cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                       	datatable.addCell(cell);

                     cell = new Cell(new Phrase(""+Fun.myGetInt(rs,"status") , cour10));
         			   	cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                    	datatable.addCell(cell);

                     cell = new Cell(new Phrase(""+Fun.myGetInt(rs,"statamo") , cour10));
        			   cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
                       datatable.addCell(cell);



 		             	// When the row would overflow, a new page is started and the title and
 		             	// header are repeated before the row is added there.
 		             	if(!writer.fitsPage(datatable)) {
                    			  document.newPage();
					              PageHead();
 		             	 	}

                    		document.add(datatable);

                    		}

  		       // Reached only when every row was added without an exception.
  		       rs.close();
 		       stmt.close();

    } catch(Exception e) {
        e.printStackTrace();
        }
  } //Report0()


 // -----------------------------------------------------------------------------------
//        Definiranje tablice detalja
// ------------------------------------------------------------------------------------
     private Table getTable() throws BadElementException, DocumentException {

      // Ten columns, matching the ten cells added per row and in the header.
      Table datatable = new Table(10);
	  datatable.setPadding(0);
      datatable.setSpacing(2);
      // Relative widths summing to 143; at 100 percent of the 790-point text width, Naziv and Opis
      // each get 35/143, about 193 points, and Šifra 8/143, about 44.
      float[] headerwidths = { 8, 35, 35, 9, 9, 11, 9, 9, 9, 9};
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(100);
	  // Fills missing cells so a row with fewer than ten cells still spans all columns.
	  datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      // No cell borders by default; PageHead overrides this for the header row only.
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

// -----------------------------------------------------------------------------------
//        Definiranje tablice naslova
// ------------------------------------------------------------------------------------

     private Table getTableNaslov() throws BadElementException, DocumentException {

      // Single full-width column for the centred report title.
      Table datatable = new Table(1);
	  datatable.setPadding(1);
      datatable.setSpacing(0);
      // Spacing before the title table comes from logoOfset.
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



// -----------------------------------------------------------------------------------
//        naslov stranice
// ------------------------------------------------------------------------------------
   private void PageHead(){

        try {

                // The font is created again on every call, i.e. once per page.
                BaseFont   wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
                Font cour10b = new Font(wtimes, 10, Font.BOLD);
                Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

	// stavljanje loga

		   PdfContentByte cb = writer.getDirectContent();
              // Defaults used when parsing fails; parsing stops at the first failure, so logoX
              // "120" with logoY "N/A" gives a=120, b=50, x=400, y=790.
              float a = 100f;
		      float b = 50f;
		      float x = 400f;
		      float y = 790f;
              try {
                 a = Float.parseFloat(logoX);
                 b = Float.parseFloat(logoY);
		         // Position comes from the logoposXr and logoposYr settings, while size comes from
		         // logoX and logoY.
		         x = Float.parseFloat(logoposXr);
		         y = Float.parseFloat(logoposYr);
              } catch (Exception e) {
                 e.printStackTrace();  }

		   // A missing or unreadable logo file throws into the outer catch, which also skips the
		   // title and header for that page.
		   Image jpeg = Image.getInstance(logoFile);
           // Scales while keeping proportions so the image fits within a by b; a 200x100 image
           // into 100x50 becomes 100x50, a 100x100 image becomes 50x50.
           jpeg.scaleToFit(a,b);
		   // The matrix scales the image to its scaled size and puts its lower-left corner at (x,
		   // y), measured in points from the page's lower-left corner, outside the text flow.
		   cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);

		   Table tablenaslov = getTableNaslov();

		   Cell cellnaslov = new Cell(new Phrase("Osnovna sredstva", cour_naslov_b));
 		   cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
   		   tablenaslov.addCell(cellnaslov);

           // Title goes into the flow first, so the column header and rows follow below it.
           document.add(tablenaslov);

           Table zagtable1 = getTable();
		   // Top and bottom borders set the header row apart from the borderless data rows.
		   zagtable1.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

		   Cell cellz = null;


	 	   cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
           cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase("Naziv", cour10b));
           cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase("Opis", cour10b));
           cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase("Partner", cour10b));
           cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
           zagtable1.addCell(cellz);
                    
           cellz = new Cell(new Phrase("Br.dok.", cour10b));
           cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
           zagtable1.addCell(cellz);

	 	   cellz = new Cell(new Phrase("Dat.nab.", cour10b));
           cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
           zagtable1.addCell(cellz);
	    
           cellz = new Cell(new Phrase("Konto ", cour10b));
           cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase("Org.jed.", cour10b));
           cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase("Status", cour10b));
           cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase("St.amort.", cour10b));
           cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
           zagtable1.addCell(cellz);

  	       // Added last; data rows in Report0 continue directly below the header.
  	       document.add(zagtable1);

   	   } catch(Exception e) {
       e.printStackTrace();
       }

   } //PageHead()

}
