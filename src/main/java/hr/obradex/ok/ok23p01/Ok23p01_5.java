/*
 * Builds an A4 PDF list of articles from tartikli_ok and then passes the finished file to Fun.run.
 * main copies fourteen positional arguments into fields, loads settings through IniXml, creates a
 * temporary PDF in pdfDirectory, opens the shared static document and writer, and calls Report0.
 * Report0 opens the connection kept in con, which citaj_trgovinu later reuses. It runs the
 * filtered query and writes each row as its own seven-column table, calling PageHead before the
 * first row and after every page break. The connection is closed only after document.close.
 */
package hr.obradex.ok.ok23p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

public class Ok23p01_5 {

	
	/**
	 * document and writer are static, so all instances share them; main must assign both before
	 * Report0 or PageHead use them.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory  = "";
	public String sNameOfPdf  = "";
	public String acrobatpath  = "";
	public String pdfDirectory  = "";
	public String dbDriver   = "";
	public String dbUrl      = "";
	public String dbUser     = "";
 	public String dbPassword = "";
	public String logoFile   = "";
	public String logoX      = "";
 	public String logoY      = "";
	public String logoposX      = "";
 	public String logoposY      = "";
	public String logoOfset = "";
	public String fontpath  = "";
	/**
	 * Parsed from logoOfset in main; getTableNaslov applies it as the starting offset of every
	 * title table.
	 */
	public float F_logoOfset; 
	public Connection con;
	/**
	 * Prefix for the temporary PDF file name.
	 */
	public String naziv_cjenika = "Rek_ArtOk_";

	public String w_poduzece   = "0";
	public String w_nivo       = "0";
	public String w_skladiste  = "0";
	public String w_trgovina   = "0";
	public String w_godina     = "0";
	public String w_status     = "0";
	public String w_operater   = "0";
	/**
	 * The six int bounds below are inclusive and go straight into the BETWEEN clauses of the query
	 * in Report0.
	 */
	public int     w_artod     =  0 ;
	public int     w_artdo     =  0 ;
	public int     w_porezod     =  0 ;
	public int     w_porezdo     =  0 ;
	public int     w_rogrod     =  0 ;
	public int     w_rogrdo     =  0 ;
	/**
	 * Appended verbatim after the last BETWEEN, so it must begin with a space, e.g. " order by
	 * sifart", or be empty.
	 */
	public String w_orderby   = "";

	
	/**
	 * Holds the current result row; each pass of the loop in Report0 overwrites these values.
	 */
	public int     w_sifart     =  0;
	public String w_nazart     = "";
	public String w_jmjere     = "";
	public int     w_sifpor     =  0;
	public int     w_robgru     =  0;
	public int     w_vrsta      =  0;
	public int     w_tippica    =  0;
	public String w_nazmje    = "";
	public String w_naztrg    = "";
	public String w_nazprom    = "";
	
	public int wbrojac   =  0 ;
	public int ppppp   =  0 ;
	public int i = 0 ;
	public double pom_calc = 0;
	
    /**
     * Instance method, not a static entry point. args must have at least 14 elements, and indices
     * 7 to 12 must parse as integers, otherwise a NumberFormatException escapes before any try
     * block is reached.
     */
    public void main(String args[]) {
       
	    w_poduzece         = (args[0]);
	    w_nivo             = (args[1]);
	    w_skladiste           = (args[2]);
	    w_trgovina            = (args[3]);
	    w_godina          = (args[4]);
	    w_status          = (args[5]);
	    w_operater        = (args[6]);
	    w_artod         = Integer.parseInt(args[7]);
	    w_artdo         = Integer.parseInt(args[8]);
	    w_porezod         = Integer.parseInt(args[9]);
	    w_porezdo         = Integer.parseInt(args[10]);
	    w_rogrod         = Integer.parseInt(args[11]);
	    w_rogrdo         = Integer.parseInt(args[12]);
	    w_orderby       =  (args[13]);
      try {
		IniXml.IniXml();
      } catch (Exception ep) {
      	ep.printStackTrace();
      }
			databaseDirectory         = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory              = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath               = IniXml.opcije.get("acrobatpath","N/A");
			dbDriver                  = IniXml.opcije.get("dbDriver","N/A");
			dbUrl                     = IniXml.opcije.get("dbUrl","N/A");
			dbUser                    = IniXml.opcije.get("dbUser","N/A");
			dbPassword                = IniXml.opcije.get("dbPassword","N/A");

		    // Built first from args[7], e.g. pdfDirectory + "Rek_ArtOk_-100.pdf" for args[7]
		    // "100". The temp file path replaces it when createTempFile succeeds, so this name is
		    // used only if that call throws.
		    sNameOfPdf = pdfDirectory + naziv_cjenika +"-"+args[7].trim()+".pdf";
		    File pdffile3 = new File(pdfDirectory);
		    File pdffile1 = new File(naziv_cjenika);
		    try {
		        // createTempFile puts a generated part between the prefix and ".pdf", so repeated
		        // runs do not overwrite earlier reports.
		        pdffile1 = File.createTempFile (naziv_cjenika,".pdf", pdffile3);
		        sNameOfPdf = pdffile1.getCanonicalPath();
		    } catch (Exception sqle) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		    }

					logoFile     = IniXml.opcije.get("logoFile","N/A");
					logoX        = IniXml.opcije.get("logoX","N/A");
					logoY        = IniXml.opcije.get("logoY","N/A");
					logoposX        = IniXml.opcije.get("logoposX","N/A");
					logoposY        = IniXml.opcije.get("logoposY","N/A");
					logoOfset        = IniXml.opcije.get("logoOfset","N/A");
					fontpath     = IniXml.opcije.get("fontpath","N/A");
					// parseFloat throws if logoOfset is absent and the default "N/A" comes back.
					// This line is outside any try, so main stops before the document is created.
					F_logoOfset = Float.parseFloat(logoOfset);
					
          try {
              // A4 page with margins of 26 points left and right and 25 points top and bottom.
              document = new Document(PageSize.A4, 26, 26, 25, 25);
              writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
              // The page event helper is attached before open so it also covers the first page.
              Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
              writer.setPageEvent(events);

              document.addAuthor("Blue Merlin d.o.o.");
              document.addCreator("Mp/Vp.java ver. 1.04");
              document.addSubject(Fun.Convert("\u0160ifarnik artikala"));
              // Metadata must be added before open; open must come before Report0 adds any
              // content.
              document.open();

		
		Report0(args);

              // close completes the PDF file; it has to come before Fun.run so that a finished
              // file is handed on.
              document.close();
		try {
					// con is assigned in Report0. If connecting failed it is null, and the
					// resulting exception is caught here.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

              String [] ppp = {sNameOfPdf};
              Fun.run(ppp);
  
          } catch (Exception e) {
                      e.printStackTrace();
          }
		
	}


	/**
	 * Reads the same arguments again, then connects, queries and writes the body. Any exception is
	 * printed and the method returns, keeping whatever content was already added.
	 */
	private void Report0(String args[]) {

		try {

  	    w_poduzece         = (args[0]);
	    w_nivo             = (args[1]);
	    w_skladiste           = (args[2]);
	    w_trgovina            = (args[3]);
	    w_godina          = (args[4]);
	    w_status          = (args[5]);
	    w_operater        = (args[6]);
	    w_artod         = Integer.parseInt(args[7]);
	    w_artdo         = Integer.parseInt(args[8]);
	    w_porezod         = Integer.parseInt(args[9]);
	    w_porezdo         = Integer.parseInt(args[10]);
	    w_rogrod         = Integer.parseInt(args[11]);
	    w_rogrdo         = Integer.parseInt(args[12]);
	    w_orderby       =  (args[13]);

			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class named by the dbDriver setting before DriverManager
				// is asked for a connection.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		  // Loads the font file at fontpath with Cp1250 encoding and embeds it (true), so the PDF
		  // carries its own glyphs.
		  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	   	  Font cour10 = new Font(wtimes, 10, Font.NORMAL);

            // poduzece and godina are bound parameters. The three ranges are concatenated as
            // integers, e.g. w_artod 100 and w_artdo 200 give "sifart between 100 and 200", which
            // matches both endpoints.
            String sql = "select sifart               "+
                                ",        nazart               "+
                                ",        jmjere               "+
                                ",        vrsta                "+
                                ",        tippica              "+
                                ",        robgru               "+
                                ",        sifpor               "+
                                "   from tartikli_ok "+
                                "  where poduzece = ?"+
                                " and   godina   = ?"+
			        " and   sifart  between "+w_artod+" and "+w_artdo+
			        " and   sifpor  between "+w_porezod+" and "+w_porezdo+
			        " and   robgru  between "+w_rogrod+" and "+w_rogrdo+							
								w_orderby;

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			ResultSet rs = stmt.executeQuery();
			// The heading is written before the loop, so it appears even when no rows match.
			PageHead(args);
			while(rs.next()) {
				w_sifart   =    rs.getInt("sifart");
				w_nazart   =    rs.getString("nazart");
				w_jmjere   =    rs.getString("jmjere");
				w_robgru   =    rs.getInt("robgru");
				w_vrsta    =    rs.getInt("vrsta");
				w_tippica  =    rs.getInt("tippica");
				w_sifpor   =    rs.getInt("sifpor");
				// Each row is a separate one-row table so that fitsPage can test it on its own
				// before it is added.
				Table datatable = getTable();
				// The negative offset pulls each row up against the table above it, removing the
				// default gap between tables.
				datatable.setOffset(-10);
				Cell cell = new Cell(new Phrase(w_sifart+"", cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_nazart.trim(), cour10));
				cell.setHorizontalAlignment(cell.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_jmjere, cour10));
				cell.setHorizontalAlignment(cell.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_vrsta+"", cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(""+w_tippica, cour10));
				cell.setHorizontalAlignment(cell.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_robgru+"", cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_sifpor+"", cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);
	
				// If the row would overflow the page, a new page is started and the heading
				// repeated first, so every page opens with titles and column headings.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
				}
				document.add(datatable);
					  
			}
			rs.close();
			stmt.close();


		} catch(Exception e) {
			e.printStackTrace();}
	}

	/**
	 * Seven columns with relative widths 12:50:8:8:11:11:11 (sum 111) spread across 100% of the
	 * usable width. These widths must stay in step with getTableZaglavlje1 so data lines up under
	 * the headings.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 12, 50, 8, 8, 11, 11,  11 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Pads any missing cells in a row with empty ones, so a short row still spans all seven
		// columns.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * Single full-width column with no borders; the offset starts at F_logoOfset, and PageHead
	 * overrides it with setOffset after each cell is added.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same column widths as getTable, but a thin rule above and below the table and each cell
	 * frames the heading row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

		Table datatable = new Table(7);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 12, 50, 8, 8, 11, 11,  11 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

		return datatable;
	}	

	/**
	 * Writes the page heading: the name from citaj_trgovinu, the report title, three lines that
	 * echo the ranges in args[7] to args[12], the column headings and an empty spacer line. It
	 * runs once per page, so citaj_trgovinu queries the database on every page.
	 */
	private void PageHead(String [] args)  {
		
					  try {
				
					  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
				   	  Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				   	  Font cour10b = new Font(wtimes, 10, Font.BOLD);
				   	  Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
						   	  // Must run before the next lines because it sets w_naztrg, which
						   	  // they print.
						   	  citaj_trgovinu();
		Table tablenaslov = getTableNaslov();
		Cell cellnaslov = new Cell(new Phrase(Fun.Convert(w_naztrg.trim()) , cour10));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_LEFT);
		tablenaslov.addCell(cellnaslov);
		// An offset of -10 moves the first heading line up toward the top margin.
		tablenaslov.setOffset(-10);
		document.add(tablenaslov);

		tablenaslov = getTableNaslov();
		cellnaslov = new Cell(new Phrase(Fun.Convert("\u0160ifarnik artikala") , cour_naslov_b));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(0);
		document.add(tablenaslov);

		tablenaslov = getTableNaslov();
		cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()) , cour10));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(0);
		document.add(tablenaslov);

		tablenaslov = getTableNaslov();
		cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "+args[9].trim()+" do  "+args[10].trim()) , cour10));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(0);
		document.add(tablenaslov);
		
		tablenaslov = getTableNaslov();
		cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "+args[11].trim()+" do  "+args[12].trim()) , cour10));
		cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(0);
		document.add(tablenaslov);

		Table zagtable1 = getTableZaglavlje1();
		// The cell created here is replaced on the next line and is never added.
		Cell cellz = new Cell(new Phrase(" ", cour10b));
		cellz = new Cell(new Phrase(Fun.Convert("Artikal"), cour10b));
		cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("  Naziv artikla"), cour10b));
		cellz.setHorizontalAlignment(cellz.ALIGN_LEFT);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
		cellz.setHorizontalAlignment(cellz.ALIGN_LEFT);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("Vrsta"), cour10b));
		cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("Tip pi}a"), cour10b));
		cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("Rob.gr."), cour10b));
		cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase(Fun.Convert("Porez"), cour10b));
		cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		// An offset of 5 leaves a small gap above the framed heading row.
		zagtable1.setOffset(5);
		document.add(zagtable1);
		// A one-column table holding an empty string adds a blank line between the heading row and
		// the first data row.
		zagtable1 = getTableNaslov();
		cellz = new Cell(new Phrase(Fun.Convert(""), cour10b));
		cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
		zagtable1.addCell(cellz);
		zagtable1.setOffset(0);
		document.add(zagtable1);

      	      } catch (Exception e) {
         
         e.printStackTrace();}
			
	}

		/**
		 * Reads trgovina Information
		 */
		private boolean citaj_trgovinu() {
			// Uses only the first row of the tradnja and tpartner join. With no rows, a fixed
			// fallback text goes into w_naztrg. If the query fails, the error is printed and
			// w_naztrg keeps its previous value. The method always returns true.
			try {
				
				String sql = "select     t1.poduzece  "+
					"  ,     t1.sifpart   "+
					"  ,     t2.nazpart1   "+
					"  ,     t1.jmbg      "+
					"  ,     t1.brdjel    "+
					"  ,     t1.nazdjel   "+
					"  ,     t1.sifdje      " +
					" from tradnja t1, tpartner t2 where      t1.poduzece = ?"+
					" and t2.poduzece = t1.poduzece "+
					" and t2.sifpart  = t1.sifpart ";
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				// Bound without trim, unlike the same value in Report0.
				stmt_read.setString(1, w_poduzece);
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next()) {
					w_naztrg = Fun.myGetString(rs,"nazpart1").trim();
				} else {
						w_naztrg = "Obrtnik misteriozno nestao!";
					}
				rs.close();	
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			return true;
			}
}
