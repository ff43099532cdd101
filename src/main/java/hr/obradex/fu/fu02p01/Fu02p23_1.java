/*
 * Builds a landscape A4 PDF that lists, in time order, the TLOG entries whose PRGHELP starts with
 * FU: and whose description contains the given partner code, then opens the file. The constructor
 * reads settings, takes the company and other parameters plus the integer partner code from its
 * argument array, creates a temp PDF in pdfDirectory, and calls Report0. Report0 opens the shared
 * connection that GetNazivOJ and napuni_partnera also use. It calls PageHead before the first row
 * and again on each new page. A BMException from the report is shown in an error dialog instead of
 * opening the file.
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

	public class Fu02p23_1
	{
		Document document = null;
		PdfWriter          writer;

		String  databaseDirectory = "";
		String  sNameOfPdf        = "";
		String  acrobatpath       = "";
		String  pdfDirectory      = "";
		String  dbDriver          = "";
		String	dbUrl             = "";
		String	dbUser            = "";
		String	dbPassword        = "";
		String	dateFormat        = "";
		String  logoFile          = "";
		String  logoX             = "";
		String  logoY             = "";
		String  logoposX          = "";
		String  logoposY          = "";
		String  logoposXr         = "";
		String  logoposYr         = "";
		String  logoOfset         = "";
		String  fontpath          = "";
		String  fontpathb         = "";
		float   F_logoOfset       = 0f;

	    Connection con;

	    /**
	     * Serves as the temp file prefix and in the fallback file name; createTempFile adds
	     * generated characters after it, so each run gets a distinct name.
	     */
	    String naziv_liste			= "Objekti_kartica_partnera_";

	    String w_poduzece  			= "0" ;        // poduzece
	    String w_nivo 	 			= "0" ;        // nivo
	    String w_skladiste			= "0" ;        // skladiste
	    String w_trgovina 			= "0" ;        // trgovina
	    String w_godina   			= "0" ;        // godina
	    String w_status   			= "0" ;        // status
	    String w_operater 			= "0" ;        // operater

	    /**
	     * Filled from Mydata[7]; it is bound into the LIKE pattern and printed in the partner line
	     * of each page heading.
	     */
	    int w_sifpart            	= 0   ;
	    String wtrenutak			= "" ;
	    String wnaziv				= "" ;
	    String wulica				= "" ;
	    String wmjesto				= "" ;
	    String wsifopc				= "" ;
	    String wm2					= "" ;
	    String wod					= "" ;
	    String wdo					= "" ;
	    String wtipcije             = "";
	    String wopis             	= "";
	    String wopiszatv			= "" ;
	    int    wsezobj 				= 0	 ;
		int    redovni              = 0  ;
		int    penzici              = 0  ;
		int    studenti             = 0  ;
		int    lezajevi             = 0  ;
	    String tipcije              = ""   ;
		String stdateFormat             = "dd.MM.yyyy"  ;


		DecimalFormat fm2 			= new DecimalFormat("###0.00");

		public Fu02p23_1(String[] Mydata) {
			try{
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			databaseDirectory  =   IniXml.opcije.get("databaseDirectory" 	,"N/A");
			pdfDirectory       =   IniXml.opcije.get("pdfDirectory"      	,"N/A");
			acrobatpath        =   IniXml.opcije.get("acrobatpath"       	,"N/A");
			dbDriver           =   IniXml.opcije.get("dbDriver"          	,"N/A");
			dbUrl              =   IniXml.opcije.get("dbUrl"             	,"N/A");
			dbUser             =   IniXml.opcije.get("dbUser"            	,"N/A");
			dbPassword         =   IniXml.opcije.get("dbPassword"        	,"N/A");
			dateFormat         =   IniXml.opcije.get("dateFormat"       	,"dd/MM/yyyy");


			w_poduzece         =   Mydata[0];
		    w_nivo        	   =   Mydata[1];
		    w_skladiste        =   Mydata[2];
		    w_trgovina         =   Mydata[3];
		    w_godina           =   Mydata[4];
		    w_status           =   Mydata[5];
		    w_operater         =   Mydata[6];

		    // A missing eighth entry or a non-numeric code throws here, outside any try, so the
		    // exception reaches the caller before any file is created.
		    w_sifpart          =   Integer.parseInt(Mydata[7]);

		    // Fallback name used if temp file creation fails; pdfDirectory is joined without a
		    // separator, so it must end with one for this name to fall inside it.
		    sNameOfPdf         =   pdfDirectory + naziv_liste + ".pdf";

		    File pdffile3	   = new File(pdfDirectory);
		    File pdffile1	   = new File(naziv_liste);
			try {
						// createTempFile makes a new, uniquely named empty file in pdfDirectory,
						// so repeated runs do not overwrite one another; its canonical path is the
						// file that gets written and opened.
						pdffile1   = File.createTempFile(naziv_liste, ".pdf", pdffile3);
				        sNameOfPdf = pdffile1.getCanonicalPath();
			} catch (Exception sqle) {
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
		    }

		    logoFile   =   IniXml.opcije.get("logoFile"		,"N/A");
		    logoX      =   IniXml.opcije.get("logoX"     		,"N/A");
		    logoY      =   IniXml.opcije.get("logoY"     		,"N/A");
		    logoposX   =   IniXml.opcije.get("logoposX"     	,"N/A");
		    logoposY   =   IniXml.opcije.get("logoposY"     	,"N/A");
		    logoposXr  =   IniXml.opcije.get("logoposXr"    	,"N/A");
		    logoposYr  =   IniXml.opcije.get("logoposYr"    	,"N/A");
		    logoOfset  =   IniXml.opcije.get("logoOfset"     	,"N/A");
		    fontpath   =   IniXml.opcije.get("fontpath"     	,"N/A");
		    fontpathb  =   IniXml.opcije.get("fontpathb"    	,"N/A");

		    // logoOfset must parse as a float; N/A or any non-numeric entry throws
		    // NumberFormatException out of the constructor before the document is created.
		    F_logoOfset = Float.parseFloat(logoOfset);

			try {
			    // A4.rotate gives landscape A4; the margins are 26 points left and right and 25
			    // top and bottom.
			    document = new Document(PageSize.A4.rotate(), 26f, 26f, 25f, 25f);

			    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			    // The events object is registered with the writer so that it receives the page
			    // callbacks while content is added.
			    Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			    writer .setPageEvent(events);

			    document.addAuthor("Example Software d.o.o.");
			    document.addCreator("Fu02p23_1.java ver. 1.00");
			    document.addSubject("Fakturiranje Usluga Fu");
			    // open must come before Report0 adds content, and close after it, which finishes
			    // writing the file.
			    document.open();

			    Report0();

			    document .close();

		        try {
		  			// The connection is opened inside Report0; if that failed, con is null and
		  			// this close throws, which is caught and printed.
		  			con.close();
		  		} catch (Exception sqle) {
		  	    	sqle.printStackTrace();
		  	    	System.out.println(sqle.getMessage());
		  	    }

				String[] ppp = new String[1];
				ppp[0] = sNameOfPdf;
			    Fun.run(ppp);

			} catch (BMException ep) {
				// BMException is the "no data" or report error path and is shown to the user; in
				// that case the PDF is not opened.
				try {con.close();} catch (Exception sqle) {sqle.printStackTrace();}
				Fun.ErrDialog(null, ep.getMessage());
			} catch (Exception e) {
			     e.printStackTrace();
			}
		}


		/**
		 * Ispis kartice objekta za partnera.
		 * @throws BMException
		 */
	    private void Report0() throws BMException	{

			try {
	  			try {
	  	            String databaseDriverName = dbDriver;
	  	            // A failed driver load or connection is only printed; con then stays null,
	  	            // prepareStatement below throws, and the outer catch turns that into a
	  	            // BMException.
	  	            Class.forName(databaseDriverName).newInstance();

	  	    		// Open database connection
	  				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	  			} catch (Exception sqle) {
	  		    	sqle.printStackTrace();
	  		    	System.out.println(sqle.getMessage());
	  		    }

	  			// The font at fontpath is embedded with CP1250 encoding for Central European
	  			// characters; data rows use it at 10 points.
	  			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
	  			Font times8 			= new Font(wtimes, 10f, Font.NORMAL);

	  			String sqlstr =
	  						" SELECT TRENUTAK, "  +
	  						"          OPIS "     +
	  						"           FROM TLOG "  +
	  						"         WHERE PODUZECE =  ? " +
	  						"    AND PRGHELP  LIKE 'FU:%' " +
	  						"    AND OPIS LIKE ? " +
	  		                "  ORDER BY TRENUTAK ";

	  			// otvori statement
	  			PreparedStatement	stmt = con.prepareStatement(sqlstr,	ResultSet.TYPE_SCROLL_INSENSITIVE,
	  													ResultSet.CONCUR_READ_ONLY		);
	  			// The statement is scroll-insensitive so that beforeFirst can rewind after the
	  			// emptiness check has consumed the first row.
	  			stmt.setString(1, w_poduzece);
	  			// The code is matched anywhere in OPIS: code 12 gives the pattern %12%, which also
	  			// matches descriptions holding 120 or 312.
	  			stmt.setString(2, "%" + w_sifpart + "%");

	  			// otvori rs
	  			ResultSet rs = stmt.executeQuery();

	  			// ima li recorda
	  			if (!rs.next())throw new BMException(Fun.Convert("Nema podataka za listanje."));

				// ajde na početak rs-a
				rs.beforeFirst();

	    		Cell cell=null;
	    		Table datatable=null;

	    		// The heading is drawn once before the first row; later headings come only from
	    		// the page-fit check inside the loop.
	    		PageHead();

//--------------------------------------------------------------------------------------------------------
	    		while (rs.next()) {
		    			// wtrenutak is cut to its first 19 characters below, dropping any trailing
		    			// part such as fractional seconds; text shorter than 19 characters makes
		    			// substring throw, which ends the report with a BMException.
		    			wtrenutak             =  Fun.myGetString(rs, "trenutak");
		    			wopis                 =  Fun.myGetString(rs, "opis");

		    			// Each record gets its own two-column table, so a single row can be tested
		    			// with fitsPage and moved to a new page on its own.
		    			datatable = getTable();

		    			// datum i vrijeme
		    			cell = new Cell(new Phrase (wtrenutak.substring( 0, 19), times8));
		    			cell.setHorizontalAlignment (Element.ALIGN_CENTER);
		    			datatable.addCell(cell);

		    			// opis
		    			cell = new Cell(new Phrase (wopis.trim(), times8));
		    			cell.setHorizontalAlignment (Element.ALIGN_LEFT);
		    			datatable.addCell(cell);

		    			// nova stranica sa zaglavljem ako red ne stane
		    			if (!writer.fitsPage(datatable, 5f)) {
							// When the row does not fit with a 5-point margin, a new page is
							// started and the heading is repeated before the row is added.
							document.newPage();
							PageHead ();  //zaglavlje stranice
			    		}
			    		document.add(datatable);
	    		}


		    	 // zatvori rs i statement
	    		 rs.close();
	    		 stmt.close();

			} catch (BMException ep) {
				// Only BMException reaches the caller; any other exception is printed and passed
				// on as a BMException, so the PDF is not opened.
				throw new BMException(ep.getMessage());
			} catch (Exception e) {
			     e.printStackTrace();
			     throw new BMException(e.toString());
			}
		}

	    //------------------------------stvori tablicu s opcijama--------------------------------------------------------------------------------------------------------
	    private Table getTable() throws BadElementException, DocumentException	    {
			// Every table in the report uses this setup: two columns at 25 and 75 percent of full
			// width, no borders, and an offset of -6 that pulls each table up towards the one
			// before, so rows stack closely.
			Table datatable             = new Table(2);
		    datatable                   .setOffset(-6.0f);
		    datatable                   .setPadding(0.0f);
		    datatable                   .setSpacing(2);
		    float[] headerwidths        = {25, 75};
		    datatable                   .setWidths(headerwidths);
		    datatable                   .setWidth(100);
		    // Missing cells are filled automatically, so a row holding one cell without a colspan
		    // still completes both columns.
		    datatable                   .setAutoFillEmptyCells(true);
		    datatable                   .setBorderWidth(0);
		    datatable                   .setDefaultCellBorder(Cell.NO_BORDER);
		    datatable	                .setDefaultRowspan(1);
		    return datatable;
	    }

		//-------------------------------------------stvori zaglavlje izvjestaja-------------------------------------------------------------------------------------------------------
	    private void PageHead() {
		    try {
				// The fonts are created again on each call, so once per page; any error in the
				// heading is printed and the heading is left partial rather than ending the
				// report.
				BaseFont wtimes 	  = BaseFont.createFont(fontpath,  BaseFont.CP1250, BaseFont.EMBEDDED);
				BaseFont wtimesb 	  = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
				Font times8 		  = new Font(wtimes,   8f, Font.NORMAL);
				Font times8b 		  = new Font(wtimesb, 10f, Font.BOLD  );
				Font times10b 		  = new Font(wtimesb, 14f, Font.BOLD  );

				//template
				PdfContentByte cb = writer.getDirectContent();

				// logo: velicina i pozicija
				float logoWidth  = 100;
				float logoHeight = 50 ;
				float logoPosX  = 400;
				float logoPosY  = 790;
			    // The defaults above stay when a logo setting is missing or not a number. Parsing
			    // stops at the first failure, so later settings keep their defaults too: if logoY
			    // is N/A, the width comes from settings but the height and positions stay 50, 400
			    // and 790.
			    try {
					logoWidth  = Float.parseFloat(logoX   )     ;
					logoHeight = Float.parseFloat(logoY   )     ;
					logoPosX   = Float.parseFloat(logoposX)     ;
					logoPosY   = Float.parseFloat(logoposY)     ;
			    } catch (Exception e) {
					e.printStackTrace();
				}

			    try {
			    Image jpeg = Image.getInstance(logoFile);
			    jpeg.scaleToFit(logoWidth, logoHeight);

			    // The image goes onto the direct content layer at absolute page coordinates,
			    // independent of the flowing tables; scaleToFit keeps its aspect ratio within the
			    // width and height.
			    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);
			    } catch (Exception e) { e.printStackTrace(); }

				// prva linija
			    Table tablenaslov           = getTable();


			    // ogranci
			    Cell cell=null;
			    // GetNazivOJ looks up the unit name for the trgovina parameter at level 10; its
			    // BMException lands in this method's catch, so a failed lookup only cuts the
			    // heading short.
			    cell = new Cell(new Phrase (GetNazivOJ(w_poduzece, w_trgovina), times8b));
			    cell.setHorizontalAlignment (Element.ALIGN_LEFT);
			    tablenaslov.addCell(cell);

			    // datum ispisa
				cell = new Cell(new Phrase (Fun.FormatDate( new Date(), dateFormat), times8));   //--Datum ispisa

				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				tablenaslov                 .addCell(cell);

				document                    .add(tablenaslov);

			    // druga linija
			    tablenaslov 		= getTable();

			    // red
			    cell = new Cell	(new Phrase ("", times8b));	cell.setHorizontalAlignment (Element.ALIGN_LEFT);	cell.setColspan(2);						tablenaslov.addCell(cell);

				document                 	  	.add(tablenaslov);

			    // treća linija
			    tablenaslov 				= getTable();
			    Cell cellnaslov =
					new Cell(new Phrase( "Kartica objekta", times10b));
			    cellnaslov  .setHorizontalAlignment (Element.ALIGN_CENTER);
			    tablenaslov .addCell(cellnaslov);
			    cellnaslov  .setColspan(2);
			    cellnaslov  .setLeading(10);

				document                    .add		(tablenaslov);

				// četvrta linija
			    tablenaslov 				= getTable();
			    // A positive offset of 10 adds space above the partner line, unlike the -6 set by
			    // getTable.
			    tablenaslov .setOffset(10f);

				// opet parametri
				cell = new Cell(new Phrase(" za partnera " + w_sifpart + " - " + napuni_partnera(w_sifpart),times8b));
				// napuni_partnera runs one query per heading, so one per page.
				cell.setHorizontalAlignment (Element.ALIGN_LEFT);
				cell.setColspan(2);
				tablenaslov.addCell(cell);

				document                    .add		(tablenaslov);


//			------------------------------------------------------------------------------------
				Table zagtable1 = getTable();

				// parametri tablice
				Cell cellz           = null;
				zagtable1                   .setOffset(0f);


				cellz = new Cell	(new Phrase("Datum i vrijeme",times8b));
				cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
				// Only a bottom border is drawn, underlining the column titles above the data
				// rows.
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);

				cellz = new Cell	(new Phrase("Opis",times8b));
				cellz.setHorizontalAlignment (Element.ALIGN_LEFT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);

				document.add(zagtable1);


			} catch (Exception e)   {
			     e.printStackTrace();
			}

		}

		//CITA naziv ogranka
		private String GetNazivOJ(String poduzece, String oj) throws BMException	{

	        String naziv = "";
	        try{

		        String sql = 	" select nazorgj " +
		        				"   from torgjed " +
		        				"  where        poduzece = ? " +
		        				"   and nivoorg  = 10"          +
		        				"   and siforgj  = ? ";

				// Uses the shared connection opened in Report0 and reads only the first matching
				// row; when no row matches, the name is empty.
				PreparedStatement	stmt_read = con.prepareStatement	(sql);
				stmt_read.setString(1, poduzece);
				stmt_read.setString(2, oj);
		        ResultSet rs = stmt_read.executeQuery();
		        if ( rs.next()  ) {
		        	naziv 	= Fun.myGetString(rs, "nazorgj").trim();
		        } else naziv = "";

		        rs.close();
		        stmt_read.close();

	        } catch (Exception sqle) {
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	    		// Any failure is passed to the caller as a BMException carrying the original
	    		// message.
	    		throw new BMException(sqle.getMessage());
	    	}

	        return naziv;
		}

		private String napuni_partnera(int sifpart) {


			String naziv_partnera = "";

			String sqlstr=
						" SELECT T1.NAZPART1, "        +
			            "        T1.NAZPART2, "        +
			            "        T1.ULPART  , "        +
			            "        T1.SIFMJE  , "        +
			            "        T2.NAZMJE "           +
			            "      FROM TPARTNER T1, "     +
			            "        TMJESTO  T2"          +
			            "   WHERE T1.PODUZECE = ? "    +
			            "    AND T1.SIFPART  = ? "     +
		                "    AND T2.SIFMJE   = T1.SIFMJE";

			try{
				// The join with TMJESTO returns a row only when the partner's place code exists in
				// that table.
				PreparedStatement st = con.prepareStatement(sqlstr);
				st.setString(1, w_poduzece);
				st.setInt(2, sifpart);
				ResultSet rs = st.executeQuery();
				rs.next();
				String w_nazpart1        = Fun.myGetString(rs, "nazpart1").trim() + " " +
				                           Fun.myGetString(rs, "nazpart2").trim()             ;
				String w_ulpart          = Fun.myGetString(rs, "ulpart").trim()               ;
				String w_mjepart         = Fun.myGetString(rs, "sifmje").trim() + " " +
								           Fun.myGetString(rs, "nazmje").trim() ;

				// Street and place are each appended after a comma when non-empty: name N, street
				// S and place 100 P give N, S, 100 P.
				naziv_partnera           = w_nazpart1.trim() +
				                           (w_ulpart.compareTo("") == 0?"":", " + w_ulpart.trim()) +
				                       (w_mjepart.compareTo("") == 0?"":", " + w_mjepart.trim());
				// zatvori rs i statement
				rs			.close();
				st			.close();
			} catch (SQLException e) {
				e.printStackTrace();
				System.out.println(sqlstr);
				System.out.println(e.getErrorCode());
				System.out.println(e.getSQLState());
				System.out.println(sqlstr);
			}
			// Stays empty when the query throws an SQLException, since that is only printed.
			return naziv_partnera;
		}
	}
