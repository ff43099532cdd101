/*
 * Builds a landscape A4 PDF that lists, for each partner, the summed overnight counts from
 * tnocenja joined with tpartner, for one company and one unit, with optional month and year
 * filters. The constructor reads settings through IniXml and its positional args, creates a
 * temporary PDF file in the configured directory, opens the document, calls Report0, then closes
 * the document and the connection and passes the file path to Fun.run. Report0 opens the shared
 * connection. PageHead, through GetNazivOJ, reads from that connection, so the connection must be
 * open before any heading is drawn. PageHead draws the heading again on each page break, and
 * getTable gives every row the same four-column layout so that the columns line up.
 */
package hr.obradex.fu.fu02p01;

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
 *
 * PDF report of the number of overnight stays per partner (hotels and AC/APP).
 *
 */

public class Fu02p22_1{

	 /**
	  * The document and writer are shared by Report0 and PageHead, and both write into the same
	  * open document.
	  */
	 Document document = null;
	 PdfWriter writer;
	 String databaseDirectory = "";
	 String sNameOfPdf = "";
	 String acrobatpath = "";
	 String pdfDirectory = "";
	 String dbDriver = "";
	 String dbUrl = "";
	 String dbUser = "";
	 String dbPassword = "";
	 String dateFormat = "";
	 String logoFile = "";
	 String logoX = "";
	 String logoY = "";
	 String logoposX = "";
	 String logoposY = "";
	 String logoposXr = "";
	 String logoposYr = "";
	 String logoOfset = "";
	 String fontpath = "";
	 String fontpathb = "";
	 float F_logoOfset = 0f;
	 /**
	  * Opened in Report0 and closed by the constructor, on the normal path and on the BMException
	  * path.
	  */
	 Connection con;
	 /**
	  * Used as the prefix of the temporary PDF file name, so each run gets its own file in
	  * pdfDirectory.
	  */
	 String naziv_liste = "Listanje_evidencije_nocenja_";

	 /**
	  * Filled from args in the constructor. w_poduzece and w_trgovina must parse as long values,
	  * because Report0 and GetNazivOJ bind them as query parameters.
	  */
	 String w_poduzece     = "0";
	 String w_nivo         = "0";
	 String w_skladiste    = "0";
	 String w_trgovina     = "0";
	 String w_godina       = "0";
	 String w_status       = "0";
	 String w_operater     = "0";
	 String w_datum        = "0";


	 /**
	  * A value of 0 means no filter: Report0 adds a month or year condition only for non-zero
	  * values.
	  */
	 int  w_mjesec    =  0 ;
	 int  w_godinar   =  0 ;

	 int  w_sifpart =  0 ;
	 String  wnazpart=  "";
	 String  wnaziv = "";
	 String  wadresa = "";
	 String  wulica  = "";
	 String  wmjesto = "";
	 double wm3           =  0;
	 double ws120         =  0;
	 double ws240         =  0;
	 double ws750         =  0;
	 double ws1100        =  0;

	 double tm3           =  0;
	 double ts120         =  0;
	 double ts240         =  0;
	 double ts750         =  0;
	 double ts1100        =  0;
	 DecimalFormat fm2 = new DecimalFormat("#,###,##0.00");
	 /**
	  * Formats counts as whole numbers with grouping, using the default locale's symbols.
	  */
	 DecimalFormat fukupno = new DecimalFormat("#,###,##0");


	 int  w_akt      =  0 ;
	 int  w_opcina   =  0 ;
	 int  w_order    =  0 ;
	 int  w_iz_ulice =  0 ;
	 String  w_tipcije  = "";
	 String  w_tipobj   = "";
	 String  w_mjesto   = "";
	 String  w_ulica    = "";
	 String  w_tipcijedo= "";
	 int     i_vrsta    = -1 ;
	 int   	 w_novi_stari   = 0 ;

  boolean boutfile=false;
  /**
   * When true, rows are ordered by partner code; otherwise by the two name fields.
   */
  boolean sort_sifra = false;
  String w_outFile = "";
  String w_outFile1 = "";
  String CRLF = System.getProperty("line.separator");

	/**
	 * The current row's counts, added into the running totals that are printed in the closing row.
	 */
	double wbrojnocenja     =  0;
  double tbrojnocenja     =  0;
  double wbrojnocenja_ac  =  0;
  double tbrojnocenja_ac  =  0;


	/**
	 * args must hold at least 11 entries, because indexes 0 to 6 and 8 to 10 are read with no
	 * length check.
	 */
	public Fu02p22_1(String args[]){

	// Read parameters from XML file
		try {
			// A failed load is only printed, and every later lookup then falls back to its default
			// value.
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}

        // Most settings default to "N/A". A missing driver or URL therefore shows up only when
        // Report0 tries to connect.
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory =      IniXml.opcije.get("pdfDirectory"     , "N/A");
        acrobatpath =       IniXml.opcije.get("acrobatpath"      , "N/A");
        dbDriver =          IniXml.opcije.get("dbDriver"         , "N/A");
        dbUrl =             IniXml.opcije.get("dbUrl"            , "N/A");
        dbUser =            IniXml.opcije.get("dbUser"           , "N/A");
        dbPassword =        IniXml.opcije.get("dbPassword"       , "N/A");
        dateFormat      =   IniXml.opcije.get("dateFormat"       , "dd/MM/yyyy");

	  // Load the parameters passed in args

       w_poduzece         = args[ 0] ;
       w_nivo             = args[ 1] ;
       w_skladiste        = args[ 2] ;
       w_trgovina         = args[ 3] ;
       w_godina           = args[ 4] ;
       w_status           = args[ 5] ;
       w_operater         = args[ 6] ;

        try {
	       // A non-numeric month or year becomes 0, which drops that filter from the query.
	       w_mjesec     =  Integer.parseInt(args[ 8]);
	    } catch (NumberFormatException e1) { w_mjesec   = 0; }

        try {
 	      w_godinar    =  Integer.parseInt(args[ 9]);
        } catch (NumberFormatException e1) { w_godinar  = 0; }


       // Only the exact string "1" selects ordering by code.
       if( args[10].compareTo("1") == 0 ) {
    	   sort_sifra = true;
       } else {
    	   sort_sifra = false;
       }

        // This name is kept only if the temporary file below cannot be created.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";


       File pdffile3 = new File(pdfDirectory);
       File pdffile1 = new File(naziv_liste);

        try {
	           // createTempFile adds a unique part between the prefix and ".pdf", so repeated runs
	           // do not overwrite each other.
	           pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);

	           sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle)
          {sqle.printStackTrace();
           System.out.println(sqle.getMessage());}



        logoFile     = IniXml.opcije.get("logoFile"    ,"N/A");
        logoX        = IniXml.opcije.get("logoX"       ,"N/A");
        logoY        = IniXml.opcije.get("logoY"       ,"N/A");
        logoposX     = IniXml.opcije.get("logoposX"    ,"N/A");
        logoposY     = IniXml.opcije.get("logoposY"    ,"N/A");
        logoposXr    = IniXml.opcije.get("logoposXr"   ,"N/A");
        logoposYr    = IniXml.opcije.get("logoposYr"   ,"N/A");
        logoOfset    = IniXml.opcije.get("logoOfset"   ,"N/A");
        fontpath     = IniXml.opcije.get("fontpath"    ,"N/A");
        fontpathb    = IniXml.opcije.get("fontpathb"   ,"N/A");

        // logoOfset must be numeric. This parse sits outside any try, so "N/A" throws
        // NumberFormatException out of the constructor before the document is created.
        F_logoOfset  = Float.parseFloat(logoOfset);


	   try
	   {
	          // Step 1: Creation a document.
		  // The A4 Landscape PDF is created using Document and PageSize classes.
		              document = new Document( PageSize.A4.rotate(), 26, 26,25,25);

			  // Step 2: Creation an instance of writer for the document
			  writer = PdfWriter.getInstance( document, new FileOutputStream(sNameOfPdf) );

			  // step 3: creating event for page setup
			  Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
		      // The page event is registered before document.open so that it applies from the
		      // first page.
		      writer.setPageEvent(events);

			  // step 4: we add a few meta data
			  document.addAuthor("Primjer Soft d.o.o.");
			  document.addCreator("Fu02p22_1.java ver. 1.00");
			  document.addSubject("Fakturiranje Usluga Fu");

			  // step 5: we open the document
			  document.open();

			  // Report0 writes all content. It must run between open and close, because it adds
			  // tables to the open document.
			  Report0();

			  // Closing the document finishes the PDF file, and that must happen before the path
			  // is handed to Fun.run.
			  document.close();

		      try{
	                con.close();
				} catch (Exception sqle)
				{  sqle.printStackTrace();
				  System.out.println(sqle.getMessage());}

			  String[] ppp = { sNameOfPdf };
		      // Fun.run receives the finished file's canonical path, or the fallback name if temp
		      // file creation failed.
		      Fun.run(ppp);

	    }
	    catch (BMException ep)
	    {try {con.close();} catch (Exception sqle) {sqle.printStackTrace();} Fun.ErrDialog(null,ep.getMessage());}
	    catch (Exception e)
	    {e.printStackTrace();}

	}


   /**
    * Opens the connection, runs one aggregate query for the company and unit, writes one row per
    * partner and a closing total row. Throws BMException when the query returns no rows; other
    * exceptions are printed and rethrown as BMException.
    */
   private void Report0() throws BMException {
    // ------------------------------------------------------
	   try {

		try{
		    String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in the settings before DriverManager is asked for
			// a connection.
			Class.forName(databaseDriverName).newInstance();
		    // A failed connection is only logged, so con stays null and the prepareStatement below
		    // fails with an exception that is printed and rethrown as BMException.
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle)
		  { sqle.printStackTrace();
		    System.out.println(sqle.getMessage());}

		// Builds the font from the configured file with the Cp1250 encoding and embeds it in the
		// PDF.
		BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		Font times8   =  new Font( wtimes, 10, Font.NORMAL);
		Font times10  =  new Font( wtimes, 12, Font.BOLD);


      	  // Sums both count columns per partner. The join on company and partner code ties each
      	  // count row to its tpartner names.
      	  String sqlstr = " select t1.sifpart  , "   +
			  " 		t2.nazpart1 , "   +
			  " 		t2.nazpart2 , "   +
  	    	  " 		sum(t1.broj_nocenja)        as broj_nocenja , "       +
  	    	  " 		sum(t1.broj_nocenja_ac_app) as broj_nocenja_ac_app  "   +
  	    	  "   from tnocenja t1, tpartner t2"    +
  	    	  " where t1.poduzece = ? "  +
  	    	  "   and t1.oj       = ? "   +
  	    	  "   and t1.poduzece = t2.poduzece " +
  	    	  "   and t1.sifpart  = t2.sifpart  " ;




  	       // w_mjesec and w_godinar are ints, so appending them to the SQL cannot inject text. The
  	       // month and the year shown in the heading are filtered when they are not 0.
  	       if( w_mjesec  != 0 ) {
  		    	  sqlstr +=
  		    	  "  and extract(month from t1.datum) = " + w_mjesec;
  		  }
  	       if( w_godinar != 0 ) {
  		    	  sqlstr +=
  		    	  "  and extract(year from t1.datum) = " + w_godinar;
  		  }

  	    	  sqlstr +=
  	    	  " group by t1.sifpart, t2.nazpart1, t2.nazpart2";

	 // Ordering is added after the GROUP BY, as SQL requires.
	 if( sort_sifra ) {

	    sqlstr += " order by t1.sifpart";

	 } else {

	    sqlstr += " order by t2.nazpart1, t2.nazpart2";

	 }


		 // A scroll-insensitive result set is needed so that rs.beforeFirst can rewind after the
		 // empty check below.
		 PreparedStatement stmt     = con.prepareStatement (sqlstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		 // w_trgovina is bound to t1.oj; a non-numeric value throws NumberFormatException, which
		 // is printed and rethrown as BMException.
		 stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
		 // The parameters bind in order: the company, then the unit.
		 stmt.setLong(2, Long.parseLong(w_trgovina.trim()));
		 ResultSet  rs     = stmt.executeQuery();


	    // The empty check runs before PageHead, so an empty result produces no heading and ends in
	    // the BMException that the constructor shows in a dialog.
	    if (!rs.next()) {
		      throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}
	    // This rewinds the cursor so that the while loop also reads the first row that the check
	    // consumed.
	    rs.beforeFirst();

		Cell cell = null;
		Table datatable = null;

		// The first heading is drawn only once data is known to exist.
		PageHead();

		int wbrojac = 0;
		while (rs.next()) {
		    wbrojac++;


	 	    w_sifpart = Fun.myGetInt( rs, "sifpart");

	 	    // The second name is appended after a comma only when it is non-blank after trimming.
	 	    // For example, "X " with "" gives "X", and "X" with " Y" gives "X, Y".
	 	    wnazpart =
	 	    		Fun.myGetString( rs, "nazpart1").trim() +
	 	    		(Fun.myGetString( rs, "nazpart2").trim().compareTo("") != 0  ? ", " : "") +
	 	    		Fun.myGetString( rs, "nazpart2").trim() ;




		    wbrojnocenja = Fun.myGetInt( rs, "broj_nocenja");
		    wbrojnocenja_ac = Fun.myGetInt( rs, "broj_nocenja_ac_app");

			// The totals are fields that are never reset, so they are correct only for one Report0
			// call per object.
			tbrojnocenja    += wbrojnocenja ;
			tbrojnocenja_ac += wbrojnocenja_ac ;



			int border = 0;
       		// The code and count cells get border 0 explicitly. The name cell relies on the
       		// table's default NO_BORDER from getTable.
       		border = 0;

    	      // Each partner gets its own one-row table, so fitsPage can test that single row
    	      // before it is added.
    	      datatable = getTable();
       		  datatable.setOffset(0f);
       		  cell = new Cell(new Phrase(w_sifpart+"",times8));
       		  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
       		  cell.setBorder(border);
       		  datatable.addCell(cell);

       		  cell = new Cell(new Phrase(wnazpart,times8));
       		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    	      datatable.addCell(cell);

              cell = new Cell(new Phrase(edita_zero(wbrojnocenja),times8));
       		  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
       		  cell.setBorder(border);
                  datatable.addCell(cell);

              cell = new Cell(new Phrase(edita_zero(wbrojnocenja_ac),times8));
       		  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
       		  cell.setBorder(border);
              datatable.addCell(cell);

               // If the row would not fit with a 5-point margin, a new page is started and the
               // heading is redrawn, so every page begins with a title and column headings.
               if (!writer.fitsPage(datatable,5f)){
    				document.newPage();
    	            PageHead();
    			}
    	      document.add(datatable);


		} //while

	  	      // The total row uses the same four-column layout. Its label spans the code and name
	  	      // columns, and a top border separates it from the data rows.
	  	      datatable = getTable();
	   		  datatable.setOffset(0f);
	   		  cell = new Cell(new Phrase("UKUPNO : ",times10));
	   		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	   		  cell.setBorder(Rectangle.TOP);
	   		  cell.setColspan(2);
	          datatable.addCell(cell);

	          cell = new Cell(new Phrase(edita_zero(tbrojnocenja),times8));
	   		  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	   		  cell.setBorder(Rectangle.TOP);
	              datatable.addCell(cell);

	          cell = new Cell(new Phrase(edita_zero(tbrojnocenja_ac),times8));
	   		  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	   		  cell.setBorder(Rectangle.TOP);
	          datatable.addCell(cell);

	          document.add(datatable);

		 // These closes are skipped when an exception is thrown earlier in the method.
		 rs.close();
		 stmt.close();

	}
	catch (BMException ep)
	{throw new BMException(ep.getMessage());}
	catch (Exception e)
	{e.printStackTrace();
	 // Any exception other than BMException is printed and converted to a BMException carrying its
	 // toString text, so the constructor's dialog path handles it.
	 throw new BMException(e.toString());}}


/**
 * Every table in the report comes from here, which keeps the column widths identical across the
 * heading, the rows and the total.
 */
private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(4);

	     // The negative offset pulls consecutive tables close together. Data rows reset it to 0,
	     // and the column heading sets it to 15.
	     datatable.setOffset( -6f);
		 datatable.setPadding( 0f);
		 datatable.setSpacing( 2f);
		 // These are relative widths for code, name, hotel count and AC/APP count. With a table
		 // width of 100 percent, the name column takes 54 percent of the line.
		 float[] headerwidths = { 10, 54, 18, 18 };
		 datatable.setWidths(headerwidths);
		 datatable.setWidth(100);
		 // Rows with fewer than four cells, such as the single-cell title rows, are padded with
		 // empty cells.
		 datatable.setAutoFillEmptyCells(true);
		 datatable.setBorderWidth(0);
		 datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		 datatable.setDefaultRowspan(1);



		 return datatable;
		}

       /**
        * Draws the logo and the title block. Any failure is only printed; a missing logo file is
        * left out, and any other failure skips the rest of the heading.
        */
       private void PageHead(){
	             try {

				  BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
			      BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
				  Font times8      =  new Font(wtimes,  8, Font.NORMAL);
				  Font times8b     =  new Font(wtimesb,10, Font.BOLD);
				  Font times10b    =  new Font(wtimesb,14, Font.BOLD);

			      PdfContentByte cb = writer.getDirectContent();
			      // These defaults are used when the settings are missing. The parses stop at the
			      // first failure, so, for example, a numeric logoX with a non-numeric logoY keeps
			      // the configured width and leaves the height and position at their defaults.
			      float logoMaxWidth = 100f, logoMaxHeight = 50f;
			      float logoPosXValue = 400f, logoPosYValue = 790f;
			      try {
						logoMaxWidth  = Float.parseFloat(logoX);
						logoMaxHeight = Float.parseFloat(logoY);
						logoPosXValue = Float.parseFloat(logoposXr);
						logoPosYValue = Float.parseFloat(logoposYr);
				  } catch (Exception e) {e.printStackTrace();}

			      try {
			      // A logo that cannot be loaded only prints its stack trace, and the heading
			      // continues without it.
			      Image jpeg = Image.getInstance(logoFile);
			      jpeg.scaleToFit(logoMaxWidth,logoMaxHeight);
			      // scaleToFit keeps the aspect ratio. The image is placed on the direct content
			      // at an absolute position, independent of the table flow.
			      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosXValue,logoPosYValue);
			      } catch (Exception e) { e.printStackTrace(); }



				  Table tablenaslov = getTable();

				  Cell cell = null;

				 //------------------------------------------------------
	             cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8b));
       		     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    			 cell.setColspan(3);
       		     tablenaslov.addCell(cell);
       		     // The date shown is the run time, formatted with the configured dateFormat.
       		     cell = new Cell(new Phrase( Fun.FormatDate(new Date(), dateFormat),times8));

       		     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	             tablenaslov.addCell(cell);

	             document.add(tablenaslov);

				 //------------------------------------------------------
	             tablenaslov = getTable();
	  	         // The single empty cell acts as a blank spacer line between the unit name and the
	  	         // title.
	  	         cell = new Cell(new Phrase( "",times8b));
       		     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				 tablenaslov.addCell(cell);
				 document.add(tablenaslov);
				 //------------------------------------------------------
	             tablenaslov = getTable();
	             Cell cellnaslov =  new Cell(new Phrase( "Evidencija prikupljenih podataka o broju noćenja" ,times10b));
			     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			     tablenaslov.addCell(cellnaslov);
				 cellnaslov.setColspan(4);
				 document.add(tablenaslov);
				 //
		         tablenaslov = getTable();
		         // A non-zero month gives "za razdoblje 3 / " followed by w_godinar, for example
		         // with month 3. A month of 0 prints only the year value.
		         if( w_mjesec  != 0) {
		        	 cellnaslov =  new Cell(new Phrase( "za razdoblje " + w_mjesec + " / " + w_godinar
		        			 		,times10b));
		     	     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				     tablenaslov.addCell(cellnaslov);
					 cellnaslov.setColspan(4);
		         } else {
		        	 cellnaslov =  new Cell(new Phrase( "za " + w_godinar + ". godinu"
		    			 		,times10b));
		     	     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				     tablenaslov.addCell(cellnaslov);
					 cellnaslov.setColspan(4);
		         }
				 document.add(tablenaslov);
				 //------------------------------------------------------
                  Table zagtable1 = getTable();
                  // Heading cells get top and bottom borders by default, unlike data cells.
                  zagtable1.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
      	          Cell cellz = null;

   	              // The 15-point offset leaves a gap between the title block and the column
   	              // headings.
   	              zagtable1.setOffset(15f);

      	          cellz = new Cell(new Phrase("Šifra",times8b));
      	          cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                  zagtable1.addCell(cellz);

                  cellz = new Cell(new Phrase("Naziv partnera",times8b));
        	      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                  zagtable1.addCell(cellz);

                  cellz = new Cell(new Phrase("Broj noćenja\n(hoteli)",times8b));
        	      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                  cellz.setBorder(Table.TOP | Table.BOTTOM);
                  zagtable1.addCell(cellz);

                  cellz = new Cell(new Phrase("Broj noćenja\n(AC/APP)",times8b));
        	      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                  cellz.setBorder(Table.TOP | Table.BOTTOM);
                  zagtable1.addCell(cellz);

                  document.add(zagtable1);






                  } catch (Exception e)
			   {e.printStackTrace();}

   }

	/**
	 * Returns the trimmed name of the unit at level 10 for the given company and unit code, or ""
	 * when no row matches. It needs the connection that Report0 opened.
	 */
	private String GetNazivOJ(String poduzece, String oj) throws BMException {
		// ---------------------------------------------------
		String naziv ="";

		try {
		    String sql = " select nazorgj "                       +
		    		     "   from torgjed "                       +
		    		     "  where "                               +
		    		     "        poduzece = ? "                   +
		    		     "   and nivoorg  = 10 "                   +
		                 "   and siforgj  = ? "                    ;
		    PreparedStatement stmt_read  = con.prepareStatement(sql);
		    stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
		    stmt_read.setLong(2, Long.parseLong(oj.trim()));
		    ResultSet rs = stmt_read.executeQuery();
		    // Only the first matching row is used.
		    if (rs.next()) {
		    	 naziv = Fun.myGetString( rs, "nazorgj").trim( );
		    } else
		    {    naziv =  "";
		    }
		    rs.close();
		    stmt_read.close();
		} catch (Exception sqle)
		 { sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   // Any failure, including a non-numeric code or a missing connection, becomes a
		   // BMException. When called from PageHead, that exception is caught there and ends the
		   // heading early.
		   throw new BMException(sqle.getMessage());}
		  return naziv;
		}

	/**
	 * Returns an empty string for zero, so partners with no nights show blank cells rather than
	 * "0". Other values are formatted with fukupno, for example 12345.0 becomes "12,345" in a
	 * locale that uses a comma for grouping.
	 */
	private String edita_zero( double numero) {
	   	String res = "";

	   	// Exact comparison with 0 is enough here, because the values come from integer reads or
	   	// from sums of them.
	   	if (numero==0.00) {
	   		res = "";
	   	} else {
	    	res = fukupno.format(numero);
	   	}
	   	return res;
	}


}
