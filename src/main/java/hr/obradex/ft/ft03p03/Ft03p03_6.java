/*
 * Builds a landscape A4 PDF that lists distinct customer and service pairs taken from card
 * records, archive records or both, filtered by company, customer range, service range, item-code
 * range and date period, and then passes the file path to hr.obradex.util.Fun.run. main copies the
 * positional arguments into fields, loads configuration through IniXml, opens a JDBC connection,
 * lets citaj_logo override the logo settings from the database, creates a temp PDF and registers
 * page events before opening the document. Report0 runs the query and adds one four-column table
 * per row. For every new page, onStartPage calls PageHead to draw the logo, title, filter captions
 * and column headers, while onEndPage and onCloseDocument write a "page N / total" footer through
 * a shared template. The static document, writer and args1 fields are how PageHead and the event
 * class reach the report state, so main must set them before document.open().
 */
package hr.obradex.ft.ft03p03;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every piece of report state lives in fields, because the page-event callbacks have no other way
 * to reach it.
 */
public class Ft03p03_6								// rekapitulacija korisnika i repova
   {
	/**
	 * Static and shared with PageHead and MyPageEvents; main assigns a new Document on each run.
	 */
	static	com.itextpdf.text.Document document = null;
	static	PdfWriter writer;

	public String databaseDirectory =""	;
	public String sNameOfPdf ="";
	public String acrobatpath =""	  ;
	public String pdfDirectory =""	  ;
	public String dbDriver =""	  ;
	public String dbUrl =""	  ;
	public String dbUser	  ="";
	public String dbPassword ="";
	public String logoFile ="";
	public String logoX	="";
	public String logoY	="";
	public String logoposX ="";
	public String logoposY ="";
	public String logoOfset ="";
	public String fontpath = "";
	public String potpisfontpath = "";

	/**
	 * Parsed from logoOfset only after citaj_logo has had a chance to replace the configured
	 * string; PageHead uses it as the title leading.
	 */
	public float	 F_logoOfset;

	public  Connection con;

	/**
	 * Prefix of the temp PDF name, so generated files look like Rek_korisnika_<random>.pdf.
	 */
	public String    naziv_cjenika = "Rek_korisnika_";

	public String	w_poduzece = "0";
	public String	w_nivo = "0";
	public String	w_skladiste = "0";
	public String	w_trgovina = "0";
	public String	w_godina = "0";
	public String	w_status = "0";
	public String	w_operater= "0";

    /**
     * These bounds are inclusive and are concatenated straight into the SQL BETWEEN clauses rather
     * than bound as parameters.
     */
    public int		w_sifpartod = 0;
    public int		w_sifpartdo = 0;
    public int		w_sifspod = 0;
    public int		w_sifspdo = 0;
    public int		w_sifradod = 0;
    public int		w_sifraddo = 0;
    public int		w_uslugaod = 0;
    public int		w_uslugado = 0;
    /**
     * Selects the source: 0 means cards, 2 means cards plus archive, 3 means archive only; any
     * other value runs the card query without the w_order suffix.
     */
    public int		w_tip_liste = 0;
    /**
     * Raw SQL text taken from args[13] and appended after the query.
     */
    public String   w_order = " ";

	 public  int 	wbrojac =0;
	 public  int     i =0;

	/**
	 * The event class reads this static copy in onStartPage; main replaces the 27 empty strings
	 * with the real argument array before the document opens.
	 */
	public  static String args1[]  ={"","","","","","","","","","",
									"","","","","","","","","","",
									"","","","","","",""		  };

	public int	w_R_zelena = 28;
	public int	w_G_zelena = 139;
	public int	w_B_zelena = 17;



		/**
		 * Instance method, not a JVM entry point: a caller constructs the object and passes the
		 * array. Indices 0 to 6 are key strings, 7/8 the customer range, 9/10 the service range,
		 * 11/12 the dates as dd.mm.yyyy, 13 the order clause, 14 the list type and 15/16 the
		 * item-code range. A non-numeric value at 7 to 10 or 14 to 16 throws NumberFormatException
		 * out of main before anything is written.
		 */
		public void main(String args[])
		{

				// Must happen before document.open(), because the first onStartPage builds the
				// header from args1.
				args1 = args;

				w_poduzece 		= args[0]	;
				w_nivo     		= args[1]	;
				w_skladiste    	= args[2]	;
				w_trgovina     	= args[3]	;
				w_godina       	= args[4]	;
				w_status        = args[5]	;
				w_operater      = args[6]	;
				w_sifpartod    	= Integer.parseInt(args[7]);
				w_sifpartdo    	= Integer.parseInt(args[8]);
				w_sifspod 		= Integer.parseInt(args[9]);
				w_sifspdo 		= Integer.parseInt(args[10]);
				w_order			= args[13];
				w_tip_liste		= Integer.parseInt(args[14]);
				w_uslugaod     	= Integer.parseInt(args[15]);
				w_uslugado     	= Integer.parseInt(args[16]);

				// ucitaj konfiguraciju
				try {
					// A failure here is only printed; each lookup below still supplies "N/A" as
					// its fallback.
					hr.obradex.util.IniXml.IniXml();
					}
					catch(Exception ep) {
					ep.printStackTrace();
					};

				databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A")	;
			    pdfDirectory	   = IniXml.opcije.get("pdfDirectory", "N/A")	 ;
			    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A")	 ;
			    dbDriver		   = IniXml.opcije.get("dbDriver", "N/A")	 ;
			    dbUrl              = IniXml.opcije.get("dbUrl", "N/A")	 ;
			    dbUser		       = IniXml.opcije.get("dbUser", "N/A")	 ;
			    dbPassword		   = IniXml.opcije.get("dbPassword", "N/A")	;
				fontpath		   = IniXml.opcije.get("fontpath", "N/A")	    ;
				potpisfontpath	   = IniXml.opcije.get("potpisfontpath", "N/A")	    ;


				///////////////////////////////////////////////////////////////////////////
				try {
				   String databaseDriverName = dbDriver;
				   // Loads the driver class named in configuration. If this block fails, con stays
				   // null, the queries in citaj_logo are caught, and Report0's failure ends up in
				   // main's catch.
				   Class.forName(databaseDriverName).newInstance();
				   con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
				}
				catch (Exception sqle) {
				       sqle.printStackTrace();
				       System.out.println(sqle.getMessage());
				}
				    //////////////////////////////////////////////
				sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()+".pdf";

				// The name built just above is only a fallback. createTempFile makes a new unique
				// file in pdfDirectory, so repeated runs never overwrite each other. If that call
				// fails, the args[7]-based name is used instead.
				File pdffile3 = new File(pdfDirectory);
			    File pdffile1 = new File(naziv_cjenika);
			    try {
			    	pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
				    sNameOfPdf  = pdffile1.getCanonicalPath();
			    } catch (Exception sqle) {
				       sqle.printStackTrace();
				       System.out.println(sqle.getMessage());
				}

				// Configured logo values come first; citaj_logo may replace them with the tlogo
				// row, so this assignment must precede that call.
				logoFile			= IniXml.opcije.get("logoFile", "N/A");
				logoX	   	       	= IniXml.opcije.get("logoX", "N/A");
				logoY	            = IniXml.opcije.get("logoY", "N/A");
				logoposX	        = IniXml.opcije.get("logoposX", "N/A");
				logoposY		    = IniXml.opcije.get("logoposY", "N/A");
				logoOfset		    = IniXml.opcije.get("logoOfset", "N/A");

				// Needs con, w_poduzece and w_trgovina, which are all set earlier in main.
				citaj_logo();

				// This call sits outside any try, so a non-numeric offset (for example the "N/A"
				// fallback) aborts main before the PDF is created.
				F_logoOfset         = Float.parseFloat(logoOfset);


				///////////////////////////////////////////////////////////////////////////
				try {
						//Step 1: Definiram format .pdf-a

						document = new Document(PageSize.A4.rotate(), 0, 0, 25, 25);

						// The writer and the page events must exist before document.open():
						// onOpenDocument creates the footer font and template, and the first
						// onStartPage draws the header.
						writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

						// Inner, non-static class, so its callbacks can call PageHead and read
						// this object's fields.
						MyPageEvents events  = new MyPageEvents();
				      	writer.setPageEvent(events);


						//Step 3: Dodam informacije u dokument
						document.addAuthor("Example Soft d.o.o.");
						// Only metadata in the PDF properties; it has no effect on layout.
						document.addCreator("Wellness centar. 2.00");
						document.addSubject(hr.obradex.util.Fun.Convert("Rekapitulacija iz kartice korisnika "));

						//Step 4: Zaprimam ispis po dokumentu
						document.open();

						//Step 5: Pozivam report

						Report0(args);

						//Step 6: Zatvaram dokument
						document.close();

						// Fun.run receives the final canonical path only after document.close()
						// has flushed the file.
						String [] ppp = {sNameOfPdf};

						hr.obradex.util.Fun.run(ppp);

			  	 } catch (Exception e) {
				   e.printStackTrace();
				}

		}

		////////////////////////////////////////////////////////
		////////////////////////////////////////////////////////
		////////////////////////////////////////////////////////

		private void Report0(String[] args)
				{
				// Any failure inside is printed and rethrown as a RuntimeException, which main's
				// outer catch then handles.
				try {

					 // Re-reads the same arguments main already parsed. w_tip_liste is not re-read
					 // here, so the value from main is the one used.
					 w_poduzece 		= args[0]      		  ;
					 w_nivo     		= args[1] 		      ;
					 w_skladiste    	= args[2] 			  ;
					 w_trgovina     	= args[3] 			  ;
					 w_godina       	= args[4] 			  ;
					 w_status        	= args[5] 		   	  ;
					 w_operater      	= args[6] 		   	  ;
					 w_sifpartod    	= Integer.parseInt(args[7]);
					 w_sifpartdo    	= Integer.parseInt(args[8]);
					 w_sifspod 			= Integer.parseInt(args[9]) ;
					 w_sifspdo 			= Integer.parseInt(args[10]) ;
					 w_order 			= args[13].trim();
					 w_uslugaod     	= Integer.parseInt(args[15]);
					 w_uslugado     	= Integer.parseInt(args[16]);

					 // datumi dd.mm.gggg -> gggg-mm-dd za SQL
					 String ddd = args[11].trim();
					 // Fixed positions: characters 0 to 1 are the day, 3 to 4 the month and 6
					 // onward the year, so dd.mm.yyyy becomes yyyy-mm-dd below. An input shorter
					 // than six characters throws StringIndexOutOfBoundsException.
					 String dday = ddd.substring(0,2);
					 String dmonth = ddd.substring(3,5);
					 String dyear = ddd.substring(6);

					 String ddd_1 = args[12].trim();
					 String dday_1 = ddd_1.substring(0,2);
					 String dmonth_1 = ddd_1.substring(3,5);
					 String dyear_1 = ddd_1.substring(6);

					 // Cp1250 with embedding, so Central European letters print as stored; the
					 // font file comes from the fontpath setting.
					 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

						 // Only cour10b is used for the rows; despite its name it is 10 pt normal
						 // here, while PageHead builds a 12 pt bold font under the same name.
						 Font cour6b = new com.itextpdf.text.Font(wtimes,4, com.itextpdf.text.Font.BOLD);
						 Font cour10 = new com.itextpdf.text.Font(wtimes,10, com.itextpdf.text.Font.NORMAL);
						 Font cour10b = new com.itextpdf.text.Font(wtimes,10, com.itextpdf.text.Font.NORMAL);
						 Font cour_naslov_b = new com.itextpdf.text.Font(wtimes,20, com.itextpdf.text.Font.BOLD);

				    	double w_suma = 0.0;

					  	// DISTINCT collapses repeated card lines to one row per customer and
					  	// service pair. The LEFT JOINs keep card rows whose partner or service has
					  	// no match, and those show blank names. Placeholders are, in order,
					  	// company, date from and date to.
					  	String sql = " select   distinct t1.sifpart  ,  " +
										   "  t1.sifsp    ,  " +
										   "  t3.nazpart1 ,  " +
										   "  t3.telefon ,  " +
										   "  t3.kontakt ,  " +
										   "  t3.email ,  " +
										   "  t2.naziv  " +
									 "     from f_tkart t1 "  +
									 "  left join f_tsprave t2 "  +
									 "    on  t1.poduzece = t2.poduzece "  +
									 "   and  t1.sifsp   =  t2.sifsp " +
									 "  left join tpartner t3 "  +
									 "    on  t1.poduzece = t3.poduzece "  +
									 "   and  t1.sifpart  = t3.sifpart " +
									 "where  " +
									 "        t1.poduzece    = ? " +
									 "  and  t1.sifpart   between " + w_sifpartod + " and " + w_sifpartdo  + " " +
									 "  and  t1.sifsp     between " + w_sifspod + " and " + w_sifspdo  + " " +
									 "  and  t1.sifrax    between " + w_uslugaod + " and " + w_uslugado  + " " +
									 "  and  t1.datum     between ? and ? " ;

						// arhiva

						String	sql1 = " select   distinct t1.sifpart  ,  " +
										    "  t1.sifsp    ,  " +
										    "  t3.nazpart1 ,  " +
										    "  t3.telefon ,  " +
										    "  t3.kontakt ,  " +
										    "  t3.email ,  " +
										    "  t2.naziv    " +
										 "  from f_tkart_arh t1  " +
										 "  left join f_tsprave t2    " +
										 "  on  t1.poduzece = t2.poduzece   " +
										 "and  t1.sifsp   =  t2.sifsp    " +
										 "left join tpartner t3    " +

										 "  on  t1.poduzece = t3.poduzece   " +
										 " and  t1.sifpart  = t3.sifpart    " +
										 " where    " +
										 "         t1.poduzece    = ?    " +
										 "   and  t1.sifpart   between " + w_sifpartod + " and " + w_sifpartdo  + " " +
										 "   and  t1.sifsp     between " + w_sifspod + " and " + w_sifspdo  + " " +
										 "   and  t1.sifrax    between " + w_uslugaod + " and " + w_uslugado  + " " +
										 "   and  t1.datum     between ? and ? " ;

			        	    //   kartica (0)   kartica+arhiva (2)    arhiva (3)
							 if(w_tip_liste == 0) sql = sql + w_order + " ";
							 // With UNION the two result sets are merged with duplicates removed,
							 // and the appended w_order sorts the combined result. The statement
							 // then holds two sets of three placeholders.
							 if(w_tip_liste == 2) sql = sql + " union " + sql1 + w_order + " ";
							 if(w_tip_liste == 3) sql = sql1 + 	w_order + " ";					// arhiva


							 // Logs the complete SQL, including the appended order clause.
							 hr.obradex.util.Fun.MyDebug("lista="+sql);

  	 	                     PreparedStatement stmt = con.prepareStatement(sql);
  	 	                     // One block for a single query and two for the union. For type 2 the
  	 	                     // loop binds positions 1 to 6 as company, from, to, company, from,
  	 	                     // to.
  	 	                     int blokova = (w_tip_liste == 2) ? 2 : 1;
  	 	                     int p = 1;
  	 	                     for (int b = 0; b < blokova; b++) {
  	 	                    	 stmt.setString(p++, w_poduzece);
  	 	                    	 // Dates are bound as yyyy-mm-dd strings, which the database
  	 	                    	 // converts when comparing with t1.datum.
  	 	                    	 stmt.setString(p++, dyear + "-" + dmonth + "-" + dday);
  	 	                    	 stmt.setString(p++, dyear_1 + "-" + dmonth_1 + "-" + dday_1);
  	 	                     }
		 	                 ResultSet rs = stmt.executeQuery();

		 	                 PdfPTable zagtable1 = null;
		 	                 PdfPCell cellz = null;

							 boolean prvi_prolaz = false;

                         	 // Each row becomes its own small table. Adding tables one at a time
                         	 // lets a page break fall between any two rows, and onStartPage then
                         	 // repeats the header.
                         	 while(rs.next())
				             {
					  	    	    if(prvi_prolaz)
					  	    	    {
					  	    	    	     prvi_prolaz = false;
					  	    	    }


					  	    		// sifra korisnika  i  naziv korisnika

							  	    zagtable1 = getTable();

						   		    cellz = new PdfPCell(new com.itextpdf.text.Phrase(hr.obradex.util.Fun.myGetString(rs, "sifpart"),cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);

						   		    // Email and contact go on a second line only when at least one
						   		    // is non-blank. For example, an empty email and a contact X
						   		    // give " X", which trims to "X" and becomes "\nX"; if both are
						   		    // blank, nothing is added.
						   		    String kontakt = hr.obradex.util.Fun.myGetString(rs, "email").trim() +" "+  hr.obradex.util.Fun.myGetString(rs, "kontakt").trim();
						   		    kontakt = kontakt.trim();
						   		    if(kontakt.trim().compareTo("") != 0) kontakt = "\n" + kontakt;
						   		    cellz = new PdfPCell(new com.itextpdf.text.Phrase(hr.obradex.util.Fun.myGetString(rs, "nazpart1").trim()+" ( "+hr.obradex.util.Fun.myGetString(rs, "telefon").trim()+" )" + kontakt,cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_LEFT); zagtable1.addCell(cellz);

					  	    		// sifra  usluge i naziv usluge

						   		    cellz = new PdfPCell(new com.itextpdf.text.Phrase(hr.obradex.util.Fun.myGetString(rs, "sifsp"),cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
						   		    cellz = new PdfPCell(new com.itextpdf.text.Phrase(hr.obradex.util.Fun.myGetString(rs, "naziv"),cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_LEFT); zagtable1.addCell(cellz);

					  	    		w_suma += hr.obradex.util.Fun.myGetDouble(rs, "iznos");

					  	    		// getTable has exactly four columns, so the four cells above
					  	    		// complete one row before the table is added.
					  	    		document.add(zagtable1);


				             }

				             zagtable1 = getTable();


	 	                    rs.close();
		 	                stmt.close();

		                   }
				    catch (Exception e) {e.printStackTrace(); throw new RuntimeException(e);}
	    	   }



			public String FormatDate(Date date, String pattern)			{
				    SimpleDateFormat fmt = new SimpleDateFormat(pattern);
				    return fmt.format(date);
				}

			/**
			 * Four relative widths that sum to 1100 are scaled to a locked 750 pt. For example,
			 * the first column gets 150/1100 × 750 ≈ 102.3 pt and the second ≈ 272.7 pt. The table
			 * is centred on the 842 pt rotated page, which has zero side margins.
			 */
			private PdfPTable getTable() throws BadElementException, DocumentException
				{

				PdfPTable datatable = new PdfPTable(4);

				 float[] widths = new float[] {150f,400f,150f,400f };

				datatable.setTotalWidth(750);
				datatable.setWidths(widths);
				datatable.setLockedWidth(true);
				datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
				PdfPCell cell = new PdfPCell(new com.itextpdf.text.Phrase(""));
				cell.setColspan(1);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				return datatable;
			 }

			private PdfPTable getTableNaslov() throws BadElementException, DocumentException
			 	{
				PdfPTable datatable = new PdfPTable(1);

				float[] widths = new float[] {150f };

				// lockedWidth is not set, so this 100 pt total does not fix the rendered width;
				// iText lays the table out by its width percentage instead.
				datatable.setTotalWidth(100);
				datatable.setWidths(widths);
				datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
				PdfPCell cell = new PdfPCell(new com.itextpdf.text.Phrase(""));
				cell.setColspan(1);

				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.disableBorderSide(Rectangle.BOX);

				return datatable;
			 }
			/**
			 * Uses the same geometry as getTable, so the header columns line up exactly with the
			 * data rows below them.
			 */
			private PdfPTable getTableZaglavlje1() throws BadElementException, DocumentException
			 {
				PdfPTable datatable = new PdfPTable(4);

				float[] widths = new float[] {150f,400f,150f,400f };

				datatable.setTotalWidth(750);
				datatable.setWidths(widths);
				datatable.setLockedWidth(true);
				datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
				PdfPCell cell = new PdfPCell(new com.itextpdf.text.Phrase(""));
				cell.setColspan(1);
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				return datatable;
			  }



			private void PageHead(String[] args)
			 {
			         // Runs from onStartPage for every page. Any exception here is printed and the
			         // rest of that page's header is skipped, leaving the page without a header.
			         try {

			        	 	// Guards against a call while the document is not open, since
			        	 	// document.add would fail then.
			        	 	if(!document.isOpen()) return;


			        	 	hr.obradex.util.Fun.MyDebug("document.open="+document.isOpen());
			        	 	hr.obradex.util.Fun.MyDebug("pagehead-"+F_logoOfset);

			        	 	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

							 Font cour6b        = new com.itextpdf.text.Font(wtimes,4, com.itextpdf.text.Font.BOLD);
							 Font cour10 		= new com.itextpdf.text.Font(wtimes,10, com.itextpdf.text.Font.NORMAL);
							 Font cour10b       = new com.itextpdf.text.Font(wtimes,12, com.itextpdf.text.Font.BOLD);
							 Font cour_naslov_b = new com.itextpdf.text.Font(wtimes,20, com.itextpdf.text.Font.BOLD);

							PdfContentByte cb = writer.getDirectContent();

						    // Fallbacks used when the logo strings are not numeric. The parses run
						    // in order, so if logoX is valid but logoY is "N/A", the width is
						    // taken from logoX while the height and position keep 50, 400 and 790.
						    float logoWidth  =  100f;
						    float logoHeight =  50f;
						    float logoPosX   =  400.0f;
						    float logoPosY   =  790.0f;

						    try {
						    	 logoWidth    = Float.parseFloat(logoX);
								 logoHeight   = Float.parseFloat(logoY);
								 logoPosX = Float.parseFloat(logoposX);
								 logoPosY = Float.parseFloat(logoposY);
						    } catch (Exception e) {e.printStackTrace();  }

                            // Reads logoFile from disk on every page; a missing file throws, and
                            // the catch at the end then drops the rest of the header.
                            Image jpeg = Image.getInstance(logoFile);

							jpeg.scaleToFit(logoWidth,logoHeight);		//  Količina za smanjiti
							// The six values form a transform: scaled width and height as the
							// scale factors, with the image's lower-left corner placed at
							// logoPosX, logoPosY in points from the page's lower-left corner.
							cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), logoPosX, logoPosY);

							PdfPTable tablenaslov;
							PdfPCell cellnaslov ;

							 // naslov

							 tablenaslov = getTableNaslov();
							 // The title mirrors the w_tip_liste branches in Report0, so the
							 // heading names the same source the query used.
							 String s_tekst = "Spisak iz kartica ";
							 if(w_tip_liste == 2) s_tekst = "Spisak iz kartica i arhive ";
							 if(w_tip_liste == 3) s_tekst = "Spisak iz arhive ";
							 cellnaslov = new PdfPCell(new  com.itextpdf.text.Phrase(s_tekst, cour_naslov_b));
							 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
							 cellnaslov.disableBorderSide(Rectangle.BOX);
							 // The leading is a fixed F_logoOfset plus 1 × the 20 pt font size; an
							 // offset of 30 gives 50 pt, pushing the title below the logo.
							 cellnaslov.setLeading(F_logoOfset, 1);
							 tablenaslov.addCell(cellnaslov);
							 document.add(tablenaslov);



							 String ddd 	= args[11].trim();
							 String dday    = ddd.substring(0,2)   ;
							 String dmonth  = ddd.substring(3,5);
							 String dyear   = ddd.substring(6);

							 String ddd_1     = args[12].trim();
							 String dday_1    = ddd_1.substring(0,2)   ;
							 String dmonth_1  = ddd_1.substring(3,5);
							 String dyear_1   = ddd_1.substring(6);

							 tablenaslov = getTableNaslov();
							 // Shows the date arguments exactly as they were typed, not in the
							 // converted SQL form.
							 cellnaslov = new PdfPCell(new  com.itextpdf.text.Phrase(hr.obradex.util.Fun.Convert("Za period od " + ddd + " do  " + ddd_1 ), cour10));
							 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
							 cellnaslov.disableBorderSide(Rectangle.BOX);
							 tablenaslov.addCell(cellnaslov);
							 document.add(tablenaslov);


							 tablenaslov = getTableNaslov();
							 // Captions use the raw trimmed argument strings, so they show what
							 // the caller passed rather than the parsed integers.
							 cellnaslov = new PdfPCell(new  com.itextpdf.text.Phrase(hr.obradex.util.Fun.Convert("Od korisnika " + args[7].trim() + " do  " + args[8].trim() ), cour10));
							 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
							 cellnaslov.disableBorderSide(Rectangle.BOX);
							 tablenaslov.addCell(cellnaslov);
							 document.add(tablenaslov);


							 tablenaslov = getTableNaslov();
							 cellnaslov = new PdfPCell(new  com.itextpdf.text.Phrase(hr.obradex.util.Fun.Convert("Od usluge " + args[9].trim() + " do  " + args[10].trim() ), cour10));
							 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
							 cellnaslov.disableBorderSide(Rectangle.BOX);
							 tablenaslov.addCell(cellnaslov);
							 document.add(tablenaslov);

							 tablenaslov = getTableNaslov();
							 // Indices 15 and 16 are the item-code range that filters t1.sifrax in
							 // the query.
							 cellnaslov = new PdfPCell(new  com.itextpdf.text.Phrase(hr.obradex.util.Fun.Convert("Uslugu obavio  " + args[15].trim() + " do  " + args[16].trim() ), cour10));
							 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
							 cellnaslov.disableBorderSide(Rectangle.BOX);
							 tablenaslov.addCell(cellnaslov);
							 document.add(tablenaslov);



				  		     PdfPTable zagtable1 = null;

				  		     PdfPCell cellz = null;
				    	     cellz = new PdfPCell(new  com.itextpdf.text.Phrase(" ", cour10b));

				    	     zagtable1 = getTableZaglavlje1();

				    	     cellz = new PdfPCell(new  com.itextpdf.text.Phrase(hr.obradex.util.Fun.Convert("Šifra"), cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
				    	     cellz = new PdfPCell(new  com.itextpdf.text.Phrase(hr.obradex.util.Fun.Convert("Prezime i Ime"), cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_LEFT); zagtable1.addCell(cellz);
				    	     cellz = new PdfPCell(new  com.itextpdf.text.Phrase(hr.obradex.util.Fun.Convert("Usluga"), cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
				    	     cellz = new PdfPCell(new  com.itextpdf.text.Phrase(hr.obradex.util.Fun.Convert("Naziv usluge"), cour10b)); cellz.setHorizontalAlignment(Element.ALIGN_LEFT); zagtable1.addCell(cellz);

				    	     // Leaves 20 pt between the caption block and the column-header row.
				    	     zagtable1.setSpacingBefore(20f);

				    	     document.add(zagtable1);

	     		    		 return;
			               }
				           catch (Exception e) {e.printStackTrace();  return;}
			                                                                      }


			  /**
			   * Callbacks fire in order: open once, then start and end for each page, then close
			   * once. cb, template and bf are shared across them.
			   */
			  private class MyPageEvents extends PdfPageEventHelper implements PdfPageEvent
			 	{
				    PdfContentByte cb;
				    PdfTemplate template;
				    BaseFont bf = null;


				    public void onOpenDocument(PdfWriter writer, Document document)
				    {
				      try {
				    	     // Helvetica with CP1252 is a built-in font and is not embedded. The
				    	     // 50×50 template reserves a spot for the total page count, which is
				    	     // known only at close.
				    	     bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				           cb = writer.getDirectContent();
				           template = cb.createTemplate(50f, 50f);
				      } catch (DocumentException de) {}
				        catch (IOException ioe) {}
				    }

			      @SuppressWarnings("deprecation")
					public void onEndPage(PdfWriter writer, Document document)
				          {
				            // Draws a 4 pt signature at (24,14) and the page text right-aligned so
				            // that it ends at x=800, y=18.
				            cb.beginText();
				            String potpis  = "Example Soft" ;
				                  cb.setFontAndSize(bf,4);
				                  cb.showTextAligned(PdfContentByte.ALIGN_LEFT, potpis, 24, 14, 0);
				             // Inside onEndPage this is the number of the page just finished.
				             int pageN = writer.getPageNumber();
				             String text = "Strana   " + pageN + "  /  ";
				             cb.setFontAndSize(bf,8);
				             cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,800, 18, 0f);
				             cb.endText();
				             // The template sits where the right-aligned text ends, so the total
				             // printed at close follows the "/" directly.
				             cb.addTemplate(template, 800, 18);
							}

				           /**
				            * Every new page gets the full header; PageHead receives the static
				            * args1 because the callback has no argument array of its own.
				            */
				           public void onStartPage(PdfWriter writer, com.itextpdf.text.Document document)
				    		  {
								  if(document.isOpen())
					    		  {
						  	   	      PageHead(args1);

					    		  }
							   }

				    public void onCloseDocument(PdfWriter writer, Document document)
				    { template.beginText();
				      template.setFontAndSize(bf, 8);
				      // At close the writer's page number is one past the last page, hence the
				      // minus one: after three pages it reads 4 and the template shows 3.
				      template.showText(String.valueOf(writer.getPageNumber() - 1));
					  template.endText();
				    }
				  }


// ///////////////////////////////////////////////////////

				   private boolean citaj_trgovinu()												// useless!!!!!!
				   {
					      	        try {

						 			  String sql = "select t1.poduzece,        " +
						                                "       t1.siftrg  ,        " +
						                                "       t1.sifpart ,        " +
						                                "       t2.nazpart1         " +
						                                "   from ttrgovin t1 ,tpartner t2    " +
						                                " where t1.poduzece = ? " +
						                                " and   t1.siftrg   = ? " +
						                                " and   t1.poduzece = t2.poduzece" +
						                                " and   t1.sifpart = t2.sifpart " +
						                                " order by 1,2" ;


						              // Both keys are trimmed before binding, so padded argument
						              // values still match the stored codes.
						              PreparedStatement stmt_read = con.prepareStatement(sql);
						              stmt_read.setString(1, w_poduzece.trim());
						              stmt_read.setString(2, w_trgovina.trim());
						              ResultSet rs = stmt_read.executeQuery();

				                      if(rs.next())
				    		          {

				    		  		  }

									  rs.close();
									  stmt_read.close();
									}
								catch (Exception sqle) {
								       sqle.printStackTrace();
								       System.out.println(sqle.getMessage());
								}
				                 return(true);
				           }



				   private boolean citaj_logo()
				   {
					      	        // Looks up the logo row for the company and, through column
					      	        // oj, the w_trgovina code; only the first row is used.
					      	        try {

					      	        	String sql = "select *    " +
									                 "  from tlogo  " +
									                 "where poduzece = ? " +
									                 " and   oj       = ? "  ;

							              PreparedStatement stmt_read = con.prepareStatement(sql);
							              stmt_read.setString(1, w_poduzece.trim());
							              stmt_read.setString(2, w_trgovina.trim());
							              ResultSet rs = stmt_read.executeQuery();

							              if(rs.next()) {

							            	  	// Replaces the configured values one at a time. The
							            	  	// path gets a "resources/" prefix relative to the
							            	  	// working directory. A null column makes trim()
							            	  	// throw, which leaves the values before it from the
							            	  	// database and the rest from configuration.
							            	  	logoFile = "resources/"+ rs.getString("filelong").trim();
												logoX = rs.getString("logoxl").trim();
												logoY = rs.getString("logoyl").trim();
												logoposX = rs.getString("logoposxll").trim();
												logoposY = rs.getString("logoposyll").trim();
												logoOfset = rs.getString("logoofsetl").trim();

				    		                         }

									  	rs.close();
									    stmt_read.close();

									}
								catch (Exception sqle) {
								       sqle.printStackTrace();
								       System.out.println(sqle.getMessage());
								}
				                 // Returns true in every case, including when no row is found or
				                 // the query fails.
				                 return(true);
				    }


			  }
