/*
 * Produces a one-page A4 PDF by drawing a full-page form image and printing, over it, header
 * details and numeric amounts from one tpdv row that matches the company code and the date range
 * given on the command line. The constructor does all the work in a fixed order: it reads args and
 * the IniXml options, creates a temporary PDF in pdfDirectory, opens the document and a JDBC
 * connection, then calls read_chk, Report0, document close, connection close and Fun.run. read_chk
 * must run before Report0 because it picks the background image. citaj_partnera and citaj_tpdvgla
 * fill the w_* fields that Report0 then draws. A page event adds a "Strana n / total" footer whose
 * total is filled in when the document closes.
 */
package hr.obradex.mpvp.pd01p01;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

 
public class Pd01p04_23 {
	/**
	 * Created in the constructor with zero margins; Report0 adds the background image to it and
	 * MyPageEvents hooks into its open, page-end and close.
	 */
	Document document = null;

	PdfWriter writer;

	public String  databaseDirectory = "";

	public String         sNameOfPdf = "";
	public String         acrobatpath = "";

	public String         pdfDirectory = "";
	public String         dbDriver = "";
	public String         dbUrl = "";
	public String         dbUser = "";
	public String         dbPassword = "";

	public String         logoFile = "";
	public String         logo_pdv = "resources/PDVN.jpg";

    
	public String         logoX = "";
	public String         logoY = "";
	public String         logoposX = "";
	public String         logoposY = "";
	public String         logoOfset = "";

	public String fontpath = "";
	public String potpisfontpath = "";

	/**
	 * Parsed from the logoOfset option in the constructor; if that option is absent, the "N/A"
	 * default makes Float.parseFloat throw, and the exception leaves the constructor before any
	 * PDF is opened.
	 */
	public float F_logoOfset;

	public Connection con;

	public String naziv_cjenika = "PDV_";
		
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_bropri_param = "";

    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart = "";
    public String w_opcina = "";
    public String w_pdv = "";
    public String w_nazmje = "";

    public String w_porupr = "";
    public String w_nackla = "";

    
    public int wbrojac = 0; 
    public int ppppp = 0; 
    public int i = 0;
    public double pom_calc = 0;

	public File pdffile3;
	public File pdffile1;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	
	public String ddd1;
	public String dday1;
	public String dmonth1;
	public String dyear1;
	public String novi_datum1;

	/**
	 * Taken from args[11], so the program needs at least twelve arguments; a non-numeric value
	 * throws out of the constructor.
	 */
	public int w_redbr;	
	
	/**
	 * Starts at 1, which selects the coloured background; read_chk can overwrite it from tchk
	 * before Report0 reads it.
	 */
	public int obrazac_u_boji = 1;

	/**
	 * args[0] to args[6] go into w_poduzece to w_operater, and args[7] and args[8] are the period
	 * start and end. All later work, including the database reads and the PDF output, runs inside
	 * this constructor.
	 */
	public Pd01p04_23(String [] args ) {
		 
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		// Each date must look like dd.mm.yyyy with any one-character separators: characters 0-1
		// are the day, 3-4 the month, and 6 onward the year. A shorter string throws here; the
		// error is printed and the remaining parts stay null, so the query later compares against
		// text such as "null-null-null".
		try{
			ddd = args[7];
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);

			ddd1 = args[8];
			dday1 = ddd1.substring(0,2);
			dmonth1 = ddd1.substring(3,5);
			dyear1 = ddd1.substring(6);
		}catch(Exception sqlf){
			System.out.println(sqlf);
		}
		w_redbr = Integer.parseInt(args[11]);						
		
		
		try{
			// Loads the options map; on failure the stack trace is printed and every lookup below
			// falls back to "N/A".
			hr.obradex.util.IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}
		
	    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A" );
	    pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A" );
	    acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A" );
	    dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A" );
	    dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A" );
	    dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A" );
	    dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A" );
	    fontpath = hr.obradex.util.IniXml.opcije.get("fontpath", "N/A" );
	    potpisfontpath = hr.obradex.util.IniXml.opcije.get("potpisfontpath", "N/A" );
	    

	    
	    // This fallback name joins pdfDirectory directly to the prefix, so it only lands inside
	    // the folder when the option ends with a separator. If createTempFile succeeds, the name
	    // is replaced by the canonical path of a new unique file in pdfDirectory that starts with
	    // the prefix and ends in .pdf.
	    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + (args[7].trim()) + ".pdf" ;	    
		// These locals hide the pdffile3 and pdffile1 fields, so the fields stay null.
		File pdffile3 = new File (pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try{
			pdffile1 = File.createTempFile(naziv_cjenika ,".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	    logoFile = hr.obradex.util.IniXml.opcije.get("logoFile", "N/A" );
	    logoX = hr.obradex.util.IniXml.opcije.get("logoX", "N/A" );
	    logoY = hr.obradex.util.IniXml.opcije.get("logoY", "N/A" );
	    logoposX = hr.obradex.util.IniXml.opcije.get("logoposX", "N/A" );
	    logoposY = hr.obradex.util.IniXml.opcije.get("logoposY", "N/A" );
	    logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A" );

	    

	    F_logoOfset = Float.parseFloat(logoOfset);


		try {
			// With zero margins, document.add in Report0 places the image at the top-left corner
			// of the page, which the fixed text coordinates depend on.
			document = new Document(PageSize.A4,0,0,0,0);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(hr.obradex.util.Fun.Convert("Prijava poreza na dodatnu vrijednost"));

			// Opening fires MyPageEvents.onOpenDocument, which creates the footer template, so it
			// must happen before any page ends.
			document.open(); 

			
			try {
				String databaseDriverName = dbDriver;
				// The driver class name comes from the dbDriver option; loading it lets
				// DriverManager find a driver for dbUrl.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				// The rethrow goes to the outer catch, which skips the report, document.close and
				// Fun.run, so no finished PDF is produced.
				throw sqle;
			}

			read_chk();
			
			Report0(args,sNameOfPdf);
			
			// Closing fires onCloseDocument, which writes the page total into the footer template,
			// and finishes the file before its path goes to Fun.run.
			document.close();
			
	    	try{
				con.close();
		    	}catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		    	}

			
			String[] ppp = {sNameOfPdf};		
			hr.obradex.util.Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the background, then looks up the tpdv row for w_poduzece whose datumod and datumdo
	 * equal the two command-line dates. If no row matches, the page carries only the image and the
	 * footer. The w_* values are set again from args, with the same values as in the constructor.
	 */
	private void Report0(String [] args,String sNameOfPdf){

		try {

	    	w_poduzece = args[0];
	    	w_nivo = args[1];
	    	w_skladiste = args[2];
	    	w_trgovina = args[3];
	    	w_godina = args[4];
	    	w_status = args[5];
	    	w_operater = args[6];
	    	
			PdfContentByte cb = writer.getDirectContent();

			// Loads the configured font with Cp1250 encoding, embedded in the PDF; a bad fontpath
			// throws to the outer catch and nothing is drawn.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			

			// This local copy keeps only the last 15 characters; a path shorter than 15 throws,
			// and the outer catch then skips all drawing.
			sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length() - 15); 		
			

			// scaleToFit keeps the aspect ratio inside 600 by 840 points, which is about the A4
			// page of 595 by 842 points.
			float maxWidth = 600f;
			float maxHeight = 840f;

			URL url = null;
			

			
			if (obrazac_u_boji == 1){
				url = getClass().getResource("/hr/obradex/mpvp/pd01p01/PDVN-800-23.jpg");
			}else{
				url = getClass().getResource("/hr/obradex/mpvp/pd01p01/PDVN-800-23-nocol.jpg");				
			}
		
			Image jpeg = Image.getInstance(url);
			
			jpeg.scaleToFit(maxWidth, maxHeight);
			
			document.add(jpeg);

 			// The pattern groups digits by three and always shows two decimals, using
 			// default-locale symbols; under an English locale 1234567.5 prints as 1,234,567.50 and
 			// -12.3 as -12.30.
 			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			// Tracks an open beginText so that the catch below can close it; beginText and endText
			// must pair in the content stream.
			boolean textOpen = false;
			
			try{

				// The command-line dd.mm.yyyy parts are reordered to yyyy-mm-dd strings for the
				// datumod and datumdo comparison.
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
				String sql = "select * from tpdv " +
							"  where poduzece  = ?" +
							"   and datumod   = ?" +
							"   and datumdo   = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, novi_datum);
				stmt_read.setString(3, novi_datum1);
				ResultSet rs = stmt_read.executeQuery();
				// Only the first matching row is used.
				if (rs.next()) {

					// The company code itself is passed as the partner code, so the header shows
					// the partner record whose sifpart equals w_poduzece.
					citaj_partnera(w_poduzece);
					citaj_tpdvgla();
					

			        cb.beginText(); textOpen = true;
			        cb.setFontAndSize(wtimes, 10);

			        // Text matrix positions are in points from the bottom-left corner; the four
			        // header lines step down 10 points from y 790.
			        cb.setTextMatrix(20,790);
			        cb.showText(w_nazpart1);
			        cb.setTextMatrix(20,780);
			        cb.showText(w_nazpart2);
			        cb.setTextMatrix(20,770);
	                cb.showText( w_ulpart );
	                

	                cb.setTextMatrix(20,760);
			        // w_opcina can be null when the sifmje column is null, and the null check
			        // keeps the word "null" off the form.
			        cb.showText((w_opcina == null ? "" : w_opcina.trim()) + " " + w_nazmje); 

					cb.setFontAndSize(wtimes, 12);

	                cb.setTextMatrix(300,785);
			        cb.showText(w_porupr);

	                cb.setTextMatrix(20,715);
			        cb.showText(w_nackla);

			        cb.setTextMatrix(155, 715);
			        cb.showText(w_pdv);
	                
			        cb.setTextMatrix(300, 715);
			        // The period prints as day.month. for the start and the end, followed by the
			        // start date's year.
			        cb.showText( dday + "." + dmonth + "." );

			        cb.setTextMatrix(390, 715);
			        cb.showText( dday1 + "." + dmonth1 + "." );

			        cb.setTextMatrix(470, 715);
			        cb.showText(dyear + ".");
					
					//p0
					double w_iznos = rs.getDouble("p0");
			        // ALIGN_RIGHT puts the number's right edge at x 327; the second amount column
			        // ends at x 490. Row heights follow the printed form, from y 665 down to y
			        // 108.
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 665f, 0);

			      //p1
					w_iznos = rs.getDouble("p1");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 637f, 0);
			        
			        //p11
					w_iznos = rs.getDouble("p11");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 615f, 0);

			        //p12
					w_iznos = rs.getDouble("p12");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 598f, 0);

			        //p121
					w_iznos = rs.getDouble("p121");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 582f, 0);

			        //p122
					w_iznos = rs.getDouble("p122");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 568f, 0);
			        
			        //p123
					w_iznos = rs.getDouble("p123");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 552f, 0);

			        //p13
					w_iznos = rs.getDouble("p13");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 536f, 0);

			        //p21
					w_iznos = rs.getDouble("p21");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 519f, 0);
					// p22 shares the p21 row in the right-hand column, the same pairing as each
					// xx1 and xx2 pair below.
					w_iznos = rs.getDouble("p22");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 519f, 0);
					
			        //p211
					w_iznos = rs.getDouble("p211");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 495f, 0);
					w_iznos = rs.getDouble("p212");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 495f, 0);
					
			        //p221
					w_iznos = rs.getDouble("p221");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 465f, 0);
					w_iznos = rs.getDouble("p222");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 465f, 0);

					//p221_23
					w_iznos = rs.getDouble("p221_23");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 435f, 0);
					w_iznos = rs.getDouble("p222_23");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 435f, 0);
			        
			        //p231
					w_iznos = rs.getDouble("p231");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 410f, 0);
					w_iznos = rs.getDouble("p232");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 410f, 0);

			        //p241
					w_iznos = rs.getDouble("p241");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 390f, 0);
					w_iznos = rs.getDouble("p242");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 390f, 0);

			        //p31
					w_iznos = rs.getDouble("p31");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 360f, 0);
					w_iznos = rs.getDouble("p32");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 360f, 0);

			        //p311
					w_iznos = rs.getDouble("p311");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 332f, 0);
					w_iznos = rs.getDouble("p312");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 332f, 0);

			        //p321
					w_iznos = rs.getDouble("p321");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 308f, 0);
					w_iznos = rs.getDouble("p322");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 308f, 0);

					//p321_23
					w_iznos = rs.getDouble("p321_23");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 285f, 0);
					w_iznos = rs.getDouble("p322_23");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 285f, 0);
			        
			        //p331
					w_iznos = rs.getDouble("p331");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 262f, 0);
					w_iznos = rs.getDouble("p332");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 262f, 0);

			        //p341
					w_iznos = rs.getDouble("p341");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 237f, 0);
					w_iznos = rs.getDouble("p342");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 237f, 0);

			        //p351
					w_iznos = rs.getDouble("p351");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 207f, 0);
					w_iznos = rs.getDouble("p352");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 207f, 0);

					//p351_23
					w_iznos = rs.getDouble("p351_23");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327f , 185f, 0);
					w_iznos = rs.getDouble("p352_23");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 185f, 0);
			        
			        //p362
					w_iznos = rs.getDouble("p362");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 165f, 0);
			        
			        //p4
					w_iznos = rs.getDouble("p4");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 145f, 0);

			        //p5
					w_iznos = rs.getDouble("p5");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 125f, 0);
			        
			        //p6
					w_iznos = rs.getDouble("p6");
			        cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490f , 108f, 0);
			        
			        
			        cb.endText();
			        textOpen = false;

				}
				rs.close();
				stmt_read.close();

			}catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				// Closes an open text block so the content stream stays balanced; the constructor
				// still closes the document, so a partial page is kept.
				if (textOpen) cb.endText();
				return;
			}


	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	}

	
	/**
	 * Writes the footer on every page and, through a shared template, adds the total page count,
	 * which is known only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;

		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer,Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252, false);

				cb = writer.getDirectContent();
				// A 50 by 50 point placeholder; every page shows the same template, so one write
				// at close fills in the total everywhere.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {
			} catch (IOException e) {
			}
		}


		@Override
		public void onEndPage(PdfWriter writer, Document document) {
			// potpis is empty, so the 4-point line draws nothing visible.
			cb.beginText();
			String potpis = "";

			cb.setFontAndSize(bf,4);
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			// The label is right-aligned to end at x 534, where the template is also placed, so
			// the total follows the slash; a one-page file reads "Strana   1  /  1".
			String text = "Strana   " + pageN + "  /  ";
			
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);
			
			cb.endText();
			// the total page count is written into this template when the document closes
			cb.addTemplate(template,534,18);

		}

		@Override
		public void onCloseDocument(PdfWriter writer,Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);

			// At close the writer's page number is one past the last page; after one page it
			// returns 2, so 2 - 1 prints 1.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();

		}


	}

	/**
	 * Fills the name, street, sifmje and pdvbroj fields from tpartner for the given code and
	 * w_poduzece, or fills fixed "not found" texts with sifmje "0". It then reads the place name
	 * from tmjesto by that sifmje. Errors are printed, the fields keep whatever was set before the
	 * failure, and the method returns true in every case.
	 */
	private boolean citaj_partnera(String args){
		
		try{
			String sql = " select * from tpartner " +
						 "  where sifpart  = ?" + 
						 "   and poduzece = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, args.trim());
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()){
				// Each text passes through RFormat.RFormat with arguments 1 and 35 before it is
				// printed at fixed positions.
				w_nazpart1 = RFormat.RFormat(Fun.myGetString(rs,"nazpart1"),1, 35);
				w_nazpart2 = RFormat.RFormat(Fun.myGetString(rs,"nazpart2"),1, 35);
				w_ulpart = RFormat.RFormat(Fun.myGetString(rs,"ulpart"),1, 35);
				w_opcina = rs.getString("sifmje");
				w_pdv = rs.getString("pdvbroj");				
			}else{
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_opcina = "0";
				w_pdv = "Nema broja";				
			}
			rs.close();
			stmt_read.close();			

			sql = "select *          from tmjesto" +
			     "     where sifmje  = ?" +
				 " order by 1";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_opcina);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				try{
					// substring throws when the name is shorter than 35 characters, and the catch
					// then keeps the whole name, so the result is at most 35 characters.
					w_nazmje = rs.getString(2).substring(0,35);
				}catch (Exception sqle){
					w_nazmje = rs.getString(2);
				}		
				
			}else{
				w_nazmje = "Mjesto ne postoji !";				
			}
			rs.close();
			stmt_read.close();			

			
			
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return true;
	}


	/**
	 * Reads the first tchk row for this company and program 'Pd01p01', ordered by columns 1 to 3.
	 * Column 5 must parse as an int: 1 keeps the coloured image and any other number selects the
	 * plain one. A null or non-numeric value throws, is printed, and leaves the default 1.
	 */
	private boolean read_chk(){

		try{

			String sql = "select * from tchk" +
						" where  poduzece     = ?" +
						" and program  = 'Pd01p01' "  +
						" order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
				// fifth column selects the coloured or plain form background
				obrazac_u_boji = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}


	/**
	 * Reads the first tpdvgla row for the company into w_porupr and w_nackla. A null column makes
	 * trim throw, the error is printed, and any field not yet set keeps its earlier value, "" at
	 * first.
	 */
	private boolean citaj_tpdvgla(){
		
		try{
			String sql = "select * from tpdvgla where poduzece = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()){
				w_porupr = rs.getString("porupr").trim();
				w_nackla = rs.getString("nackla").trim();
			}
			
			rs.close();
			stmt_read.close();			
			
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return true;
	}

	
	/**
	 * All work happens in the constructor; main only catches what the constructor lets through,
	 * such as a bad args[11] or logoOfset value.
	 */
	public static void main(String[] args ) {
		try{
			Pd01p04_23 tf = new Pd01p04_23(args);
			try{
				tf.wait(100);
			}catch(Exception ep){}
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
