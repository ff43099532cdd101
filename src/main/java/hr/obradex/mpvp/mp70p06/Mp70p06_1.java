/*
 * Builds a landscape A4 PDF that compares each store's turnover over the same calendar window in
 * five consecutive years, plus a totals row. main copies the positional arguments into fields,
 * loads settings through IniXml, creates a temporary PDF in the configured directory and opens the
 * iText document. It then calls Report0, which connects to the database, runs one grouped query
 * over trgok and turns the rows into one table row per store using a control break. PageHead
 * prints the titles and column header on each new page, and citaj_trgovinu fills in the store
 * name. All of these share state through instance fields and the static document and writer, so
 * they only work in the order main calls them.
 */
package hr.obradex.mpvp.mp70p06;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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
import java.util.Date;

public class Mp70p06_1 {
	/**
	 * Static and shared by every method; main creates the document, and Report0 and PageHead write
	 * into it between open and close.
	 */
	static Document document = null;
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
	public String logoOfset = "";   /*na koja ide pocetak ispisa*/
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Numeric form of logoOfset, used as the vertical offset of every title table built by
	 * getTableNaslov.
	 */
	public float F_logoOfset;
	/**
	 * Opened in Report0 and closed in main; it stays null if the connection fails.
	 */
	public Connection con;
	// read params
	public String naziv_cjenika   = "Min_zal_" ;
	public String w_poduzece      = "0" ;
	public String w_nivo          = "0" ;
	public String w_skladiste     = "0" ;
	public String w_trgovina      = "0" ;
	public String w_godina        = "0" ;
	public String w_status        = "0" ;
	public String w_operater      = "0" ;
	public int    w_artod         = 0   ;
	public int    w_artdo         = 0   ;
	public int    w_porezod       = 0   ;
	public int    w_porezdo       = 0   ;
	public int    w_rogrod        = 0   ;
	public int    w_rogrdo        = 0   ;
	public int    samo_kol        = 0   ;
	public String w_orderby       = ""   ;

	public int     w_sifart      = 0  ;
	public String  w_nazart   = "" ;
	public Date    w_ddd  = null ;
	public int     w_trgod      = 0  ;
	public int     w_trgdo      = 0  ;
	public int     w_sifpart      = 0  ;
	public int     w_brojst      = 0  ;
	public int     w_brojstdo      = 0  ;

	public int     w_neod      = 0  ;
	public int     w_nedo      = 0  ;
	public int     w_sifrogr      = 0  ;
	public String  w_ambalaza  = "" ;
	public int     w_sifpor      = 0  ;
	public String  w_nazmje     = "" ;

	public String w_naztrg = "" ;
	public String  w_nazprom = "" ;
	public int wbrojac =0;
	public int ppppp =0;
	public int i =0;
	public double pom_calc =0;
	String ddd = "";
  String dday = "";
  String dmonth = "";
  String dyear = "";
  String novi_datum = "";
  
  String ddd_1 = "";
  String dday_1 = "";
  String dmonth_1 = "";
  String dyear_1 = "";
  String novi_datum_1 = "";
  
  /**
   * Running totals per year column, added to each time a store row is flushed; they feed the final
   * "U K U P N O" row.
   */
  public double sum_god_0  = 0;
  public double sum_god_1  = 0;
  public double sum_god_2  = 0;
  public double sum_god_3  = 0;
  public double sum_god_4  = 0;

  /**
   * Amounts for the store being accumulated: god_0 holds year w_godina, god_1 the year before, and
   * so on down to god_4 at four years back.
   */
  public double god_0  = 0;
  public double god_1  = 0;
  public double god_2  = 0;
  public double god_3  = 0;
  public double god_4  = 0;
  /**
   * Store number whose row is being accumulated; 0 means no row has been read yet.
   */
  public int w_siftrg  = 0;

	/**
	 * Instance method, not a static entry point, so the caller must construct the object first.
	 * args needs at least 22 entries: indexes 0–6 are strings, 13 and 14 are dates, and 7–12,
	 * 15–18, 20 and 21 must parse as ints, otherwise NumberFormatException is thrown here.
	 */
	public void main(String[] args) {
		w_poduzece      = args[ 0] ;
		w_nivo          = args[ 1] ;
		w_skladiste     = args[ 2] ;
		w_trgovina      = args[ 3] ;
		w_godina        = args[ 4] ;
		w_status        = args[ 5] ;
		w_operater      = args[ 6] ;
		w_artod    	    = Integer.parseInt(args[ 7]) ;
		w_artdo         = Integer.parseInt(args[ 8]) ;
		w_porezod       = Integer.parseInt(args[ 9]) ;
		w_porezdo       = Integer.parseInt(args[10]) ;
		w_rogrod 	     	= Integer.parseInt(args[11]) ;
		w_rogrdo        = Integer.parseInt(args[12]) ;

		w_trgod    	    = Integer.parseInt(args[15]) ;
		w_trgdo         = Integer.parseInt(args[16]) ;
		w_brojst        = Integer.parseInt(args[17]) ;
		w_brojstdo      = Integer.parseInt(args[18]) ;

		w_neod   				= Integer.parseInt(args[20]) ;
		w_nedo          = Integer.parseInt(args[21]) ;

    // A failure to load the settings is only printed; the lookups below then fall back to their
    // "N/A" defaults.
    try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// This first name is only a fallback. If the temp file is created, sNameOfPdf is replaced
		// by its canonical path, with prefix "Min_zal_", a generated middle part and the ".pdf"
		// suffix, inside pdfDirectory.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);
    try {
         pdffile1=File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
         sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }					
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    // logoOfset must be numeric. The "N/A" default makes parseFloat throw here, before any PDF is
    // created.
    F_logoOfset =Float.parseFloat(logoOfset);

		// Margins are 24 points left and right and 18 top and bottom on a rotated A4 page; the
		// events object from Fun is registered before open so it sees every page.
		try {
			// step 1: creation of a document-object
			document = new Document(PageSize.A4.rotate(), 24, 24, 18, 18);
			// step 2: creation of the writer
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
      writer.setPageEvent(events);
	    
			// step 3: we add some meta information to the document
			document.addAuthor("Example Company d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("promet po trgovinama iz knjige popisa"));

			// step 4: we open the document
			document.open();
			// All report content is added between open and close; Report0 reports its own failures
			// and always returns normally.
			Report0(args);
			// step 5: we close the document
			document.close();
		   // The connection is closed only after the document is closed, because Report0 and
		   // citaj_trgovinu need it while the pages are written.
		   try{
		      con.close();
		    }
		    catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
		    }
		    // The finished file's path is handed to Fun.run as a one-element array.
		    String [] ppp = {sNameOfPdf};
        Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}    
  }
  /**
   * Re-reads the same arguments as main, connects, queries, and writes the store rows and the
   * totals row. Any exception ends the report early and is only printed, so the document may hold
   * only part of the rows.
   */
  private void Report0(String[] args) {
		try {
          w_poduzece  			= args[0] ;
          w_nivo  		    	= args[1] ;
          w_skladiste     		= args[2] ;
          w_trgovina  	    	= args[3] ;
          w_godina  		    = args[4] ;
          w_status  		    = args[5] ;
          w_operater  	    	= args[6] ;
          w_artod       		= Integer.parseInt(args[7 ]);
          w_artdo  		      = Integer.parseInt(args[8 ]);
          w_porezod  	    	= Integer.parseInt(args[9 ]);
          w_porezdo  	    	= Integer.parseInt(args[10 ]);
          w_rogrod  		    = Integer.parseInt(args[11 ]);
          w_rogrdo  		    = Integer.parseInt(args[12]);
          w_trgod              = Integer.parseInt(args[15 ]);
          w_trgdo              = Integer.parseInt(args[16 ]);
          w_brojst              = Integer.parseInt(args[17 ]);
          w_brojstdo            = Integer.parseInt(args[18 ]);
          w_neod  		      	= Integer.parseInt(args[20 ]);
          w_nedo  		     	= Integer.parseInt(args[21 ]);

			// The driver class is loaded by its configured name. On failure con stays null, and
			// the first later use of it lands in the outer catch.
			try {
				String databaseDriverName = dbDriver;
				System.out.println(databaseDriverName);
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
			}
			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		  // The font is embedded, and Cp1250 encoding lets it print Central European characters.
		  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		  Font starin4 = new Font(wtimes, 4, Font.BOLD);
		  Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		  Font cour10b = new Font(wtimes, 10, Font.BOLD);
		
				// Dates are expected as dd.mm.yyyy: "05.03.2023" gives dday "05", dmonth "03",
				// dyear "2023". Only the day and month are used in the query; the year comes from
				// w_godina.
				ddd = args[13];
			  dday = ddd.substring(0,2);
			  dmonth = ddd.substring(3,5);
			  dyear = ddd.substring(6);
			  novi_datum = dyear+"-"+dmonth+"-"+dday;		
				
        ddd_1 = args[14];
			  dday_1 = ddd_1.substring(0,2);
			  dmonth_1 = ddd_1.substring(3,5);
			  dyear_1 = ddd_1.substring(6);
			  novi_datum_1 = dyear_1+"-"+dmonth_1+"-"+dday_1;		

		  //-- filter -- start ---------------------------------------
			String pom = Fun.GetCheck(con,w_poduzece,"Mp70p01","FILTER") ;
		  // A non-blank FILTER value from Fun.GetCheck is inserted verbatim as a list of store
		  // numbers to exclude; a blank value adds no condition.
		  String filter = "";
		  if ( pom.trim().compareTo("") != 0 ){
        filter =        
          " and " + 
          " siftrg " + 
          " not in ( " + pom + ")" + 
          " ";
      }
		  //-- filter -- end ------------------------------------------

      int t_god = Integer.parseInt(w_godina.trim());
          
		  // The store and year bounds are concatenated into the SQL, while the company and the
		  // five date windows are bound as parameters, 11 placeholders in all. Rows come back
		  // ordered by siftrg and then godina, which the control break below relies on.
		  String sql = "select " + 
		  "  siftrg" + 
		  ",       " + 
		  "godina" + 
      ",       " + 
      "sum(zobrac) as iznos " + 
		  " from trgok " + 
		  " where  poduzece = ? " + 
		  " and " + 
		  " siftrg " + 
		  "between " + w_trgod + " and " + w_trgdo + 
		  filter +
		  " and " + 
		  " godina " + 
		  "between " + (t_god - 6) + " and " + (t_god + 1) + 
		  " and ( " +
		  "datknjiz between ? and ? or "  +
		  "datknjiz between ? and ? or "  +
      "datknjiz between ? and ? or "  +
      "datknjiz between ? and ? or "  +
      "datknjiz between ? and ? "  +
		  "      ) " +
		  " group by siftrg , godina " + 
		  " order by siftrg , godina " ;
		  Fun.MyDebug(sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			int p = 1;
			stmt.setString(p++, w_poduzece.trim());
			// Fills placeholders 2–11 with the same day and month in each of five years. For
			// example, with w_godina 2023 and the window 01.01 to 31.03, the ranges run from
			// 2023-01-01..2023-03-31 down to 2019-01-01..2019-03-31.
			for (int k = 0; k <= 4; k++) {
				stmt.setString(p++, (t_god - k) + "-" + dmonth + "-" + dday);
				stmt.setString(p++, (t_god - k) + "-" + dmonth_1 + "-" + dday_1);
			}
			ResultSet rs = stmt.executeQuery();
      
      // The first page header is printed only after the query has succeeded.
      PageHead(args);
      
      // Two decimals with grouping; with US-style symbols 1234567.5 prints as "1,234,567.50". The
      // separators follow the default locale.
      DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
	    // The first row on a page is offset by 5 points and later rows by -8, which pulls
	    // consecutive one-row tables closer together.
	    int  w_ofset = 5;
	    
	    sum_god_0  = 0;
	    sum_god_1  = 0;
	    sum_god_2  = 0;
	    sum_god_3  = 0;
	    sum_god_4  = 0;
	    
	    god_0  = 0;
	    god_1  = 0;
	    god_2  = 0;
	    god_3  = 0;
	    god_4  = 0;
	    
		  w_siftrg  = 0;
		  int godina=0;
      // Control break: amounts build up in god_0..god_4 until siftrg changes, then the previous
      // store's row is written before the new store's amounts are stored.
      while (rs.next()) {
        // The first row only sets the store and reads its name; nothing is written yet.
        if ( w_siftrg == 0 ){
          w_siftrg = Fun.myGetInt(rs, "siftrg");
          citaj_trgovinu();
        }
        // promjena trgovine: ispisi redak prethodne trgovine
  		  if ( w_siftrg != Fun.myGetInt(rs, "siftrg") ){
  		  	// This row uses w_naztrg of the store being flushed, so it must be built before
  		  	// citaj_trgovinu below overwrites the name.
  		  	Table datatable = getTable();
  		    datatable.setOffset(w_ofset);

	        Cell cell = new Cell(new Phrase(w_siftrg + "", cour10));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);
	        
	        cell = new Cell(new Phrase(w_naztrg.trim(), cour10));
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        datatable.addCell(cell);

	        cell = new Cell(new Phrase(f_iznos.format(god_0), cour10));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);

	        cell = new Cell(new Phrase(f_iznos.format(god_1), cour10));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);

	        cell = new Cell(new Phrase(f_iznos.format(god_2), cour10));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);

	        cell = new Cell(new Phrase(f_iznos.format(god_3), cour10));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);
	         
	        cell = new Cell(new Phrase(f_iznos.format(god_4), cour10));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(cell);
	         
  		    // If the row does not fit, a new page and header are started, and the row gets the
  		    // first-row offset of 5 again.
  		    w_ofset = -8;
	        if ( ! writer.fitsPage(datatable) ) {
	              document.newPage();
			          PageHead(args);
			      	  w_ofset = 5;
			          datatable.setOffset(w_ofset);
			          w_ofset = -8;
	        }
	    		document.add(datatable);
	        
	    
   		  	// Switches to the new store, then adds the flushed amounts to the totals and clears
   		  	// the buckets for the new store.
   		  	w_siftrg=Fun.myGetInt(rs, "siftrg");
          citaj_trgovinu();
          
          sum_god_0 += god_0;
          sum_god_1 += god_1;
          sum_god_2 += god_2;
          sum_god_3 += god_3;
          sum_god_4 += god_4;

          god_0 = 0;
          god_1 = 0;
          god_2 = 0;
          god_3 = 0;
          god_4 = 0;

  		  }
  		  
        // Each row fills at most one bucket by its year. The query spans t_god-6 to t_god+1, but
        // rows whose godina falls outside t_god-4..t_god fill no column.
        godina=Fun.myGetInt(rs, "godina");
        if ( t_god == godina )
          god_0 = Fun.myGetDouble(rs, "iznos");
        if ( t_god - 1 == godina )
          god_1 = Fun.myGetDouble(rs, "iznos");
        if ( t_god - 2 == godina )
          god_2 = Fun.myGetDouble(rs, "iznos");
        if ( t_god - 3 == godina )
          god_3 = Fun.myGetDouble(rs, "iznos");
        if ( t_god - 4 == godina )
          god_4 = Fun.myGetDouble(rs, "iznos");
  		  
      };	// while (rs.next()) {
		  
			// The last store never meets a change of siftrg, so its row is flushed here. With an
			// empty result set this still prints one row with store 0 and zero amounts.
			Table datatable = getTable();
		  datatable.setOffset(w_ofset);

      Cell cell = new Cell(new Phrase(w_siftrg + "", cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
      
      cell = new Cell(new Phrase(w_naztrg.trim(), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(god_0), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(god_1), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(god_2), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(god_3), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
       
      cell = new Cell(new Phrase(f_iznos.format(god_4), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
       
		  w_ofset = -8;
      if ( ! writer.fitsPage(datatable) ) {
            document.newPage();
	          PageHead(args);
	      	  w_ofset = 5;
	          datatable.setOffset(w_ofset);
	          w_ofset = -8;
      }
  		document.add(datatable);
      sum_god_0 += god_0;
      sum_god_1 += god_1;
      sum_god_2 += god_2;
      sum_god_3 += god_3;
      sum_god_4 += god_4;

			// The totals row gets a 10-point offset and a thin top rule, with the same
			// seven-column layout as the store rows so the amounts line up.
			datatable = getTable();
			datatable.setOffset((float) 10.00);
			datatable.setBorderWidth((float) .1);
			datatable.setBorder(Rectangle.TOP);
			
			cell = null;

        cell = new Cell(new Phrase("", cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);


        cell = new Cell(new Phrase("U K U P N O ", cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
         

        cell = new Cell(new Phrase(f_iznos.format(sum_god_0), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(sum_god_1), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(sum_god_2), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(f_iznos.format(sum_god_3), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
         
        cell = new Cell(new Phrase(f_iznos.format(sum_god_4), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
         
  		  document.add(datatable);

        
			rs.close();
			stmt.close();
			return ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	  return ;
  }
  /**
   * Seven columns with relative widths 10, 54, and 12 for each year column, 124 units spread
   * across the full page width. PageHead's header table uses the same widths, so its columns line
   * up with the data rows.
   */
  private Table getTable() throws BadElementException, DocumentException {
		float[] widths = {10, 54, 12, 12, 12, 12, 12};
		Table datatable = new Table(7);
		datatable.setPadding(0);
    datatable.setSpacing(6);
		float headerwidths[] = widths;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * One full-width centred column for title lines; its offset comes from the configured logo
	 * offset. Callers may override the offset after creation, as PageHead does.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset); 
		float headerwidths[] = {100,};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		float[] widths = {10, 54, 12, 12, 12, 12, 12};
		Table datatable = new Table(7);
		datatable.setPadding(0);
    datatable.setSpacing(6);
		float headerwidths[] = widths;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		// Unlike getTable, both the table and its cells get top and bottom borders, which frames
		// the column header.
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		return datatable;
	}
  /**
   * Adds the main title, the date window, the store range (raw args 15 and 16), and the column
   * header. Called for the first page and after each newPage in Report0. Errors are printed and
   * the header may be partial.
   */
  private void PageHead(String[] args) {
		  Table tablenaslov;
		  Cell cellnaslov;
		  Table zagtable1;
		  Cell cellz;
			try {
				  // Uses the same font file as Report0; a 20-point bold font is added for the main
				  // title.
				  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				  Font starin4 = new Font(wtimes, 4, Font.BOLD);
				  Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				  Font cour10b = new Font(wtimes, 10, Font.BOLD);
				  Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
					  
			        tablenaslov = getTableNaslov();
	            cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija prometa po godinama iz knjige popisa"), cour_naslov_b));
	            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			        tablenaslov.addCell(cellnaslov);
			        document.add(tablenaslov);

			        tablenaslov = getTableNaslov();
	            // Prints the dates as they were split from args 13 and 14, with the year that was
	            // typed, while the data columns use w_godina and the four years before it.
	            cellnaslov = new Cell(new Phrase( Fun.Convert( "Od datuma  " + dday + "." + dmonth + "." + dyear + "."+ " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
	            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			        tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(-5);
			        document.add(tablenaslov);
              
              
			        tablenaslov = getTableNaslov();
	            cellnaslov = new Cell(new Phrase( Fun.Convert( "Od trgovine " + args[15].trim() + " do  " + args[16].trim() + ""), cour10));
	            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			        tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(-5);
			        document.add(tablenaslov);

			        // Header years run from ggg down to ggg-4, matching the order god_0..god_4 and
			        // sum_god_0..sum_god_4 are printed.
			        int ggg = Integer.parseInt(w_godina.trim());
			        zagtable1 = getTableZaglavlje1();

			        cellz = new Cell(new Phrase(" ", cour10b));
			        cellz = new Cell(new Phrase(Fun.Convert("Trg."), cour10b));
	            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        zagtable1.addCell(cellz);
			        cellz = new Cell(new Phrase(Fun.Convert("  Naziv trgovine"), cour10b));
	            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			        zagtable1.addCell(cellz);
			         
			        cellz = new Cell(new Phrase((ggg) + "", cour10b));
	            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        zagtable1.addCell(cellz);
			        cellz = new Cell(new Phrase((ggg - 1) + "", cour10b));
	            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        zagtable1.addCell(cellz);
			        cellz = new Cell(new Phrase((ggg - 2) + "", cour10b));
	            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        zagtable1.addCell(cellz);
			        cellz = new Cell(new Phrase((ggg - 3) + "", cour10b));
	            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        zagtable1.addCell(cellz);
			        cellz = new Cell(new Phrase((ggg - 4) + "", cour10b));
	            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        zagtable1.addCell(cellz);
              zagtable1.setOffset(0);
			        document.add(zagtable1);
		
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ;
  }
  /**
   * Sets w_naztrg for the current w_poduzece and w_siftrg from tpartner. Errors are only printed
   * and leave the previous name in place; the result is always true.
   */
  private boolean citaj_trgovinu() {
    // procitaj naziv trgovine w_siftrg
  	try {
  	  String sql = "select t1.nazpart1 ";
  	  sql = sql +" from tpartner t1 ";
  	  sql = sql + " where t1.poduzece = ?" ;
  	  sql = sql + " and   t1.sifpart   = ?";
  	  PreparedStatement stmt_read = con.prepareStatement(sql);
  	  stmt_read.setString(1, w_poduzece.trim());
  	  stmt_read.setInt(2, w_siftrg);
  	  ResultSet rs = stmt_read.executeQuery();
      if ( rs.next() ) {
        try {
          // Names are cut to 35 characters. For a shorter name substring throws, and the catch
          // keeps the full name instead.
          w_naztrg = rs.getString("nazpart1").substring( 0, 35 );
        }
        catch(Exception sqle) {
      	  w_naztrg = rs.getString("nazpart1");
      	}
      }
  	  else {
        // This placeholder text is printed when the store number has no tpartner row.
        w_naztrg = "Trgovina misteriozno nestala!";
  	  }
  	  rs.close();
  	  stmt_read.close();
  	}
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

  	return true;
	}
}
