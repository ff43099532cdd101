/*
 * Builds a one-page PDF of a VAT return from command-line arguments, a settings file and a JDBC
 * database. The constructor does all the work in a fixed order: it parses the arguments, loads
 * settings through IniXml, creates a temporary PDF in the configured directory and opens the
 * document. It then connects to the database, lets read_chk pick the background form image, and
 * lets Report0 draw that image and overlay values from one tpdvsta row. Finally it closes the
 * document and connection and passes the file path to Fun.run. The helper methods share the
 * instance fields: citaj_partnera and citaj_tpdvgla fill the w_ strings that Report0 prints, so
 * they must run before its text is drawn.
 */
package hr.obradex.mpvp.pd21p01;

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
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;


public class Pd21p03  {

	/**
	 * Created in the constructor and used by Report0; the writer is bound to the output file and
	 * also drives the page events.
	 */
	Document document = null;
	PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf    = "";
	public String acrobatpath   = "";
	public String pdfDirectory   = "";

	public String dbDriver   = "";
	public String dbUrl      = "";
	public String dbUser     = "";
	public String dbPassword = "";
	public String logoFile   = "";
	/**
	 * Default background form image, loaded by Report0; read_chk may replace it, so it must run
	 * before Report0.
	 */
	public String logo_pdv   = "resources/PDVN.jpg";
	public String logoX      = "";
	public String logoY      = "";
	public String logoposX      = "";
	public String logoposY      = "";
	public String logoOfset     = "";
	public String fontpath      = "";
	public String potpisfontpath= "";
	/**
	 * Parsed from the logoOfset setting outside any try block, so a missing key (default "N/A")
	 * makes parseFloat throw out of the constructor to main's catch.
	 */
	public float  F_logoOfset;
	/**
	 * Opened in the constructor, shared by the three query methods and closed once Report0
	 * returns; if the driver or URL fails it stays null and each query's catch prints the
	 * resulting exception.
	 */
	public Connection con;
	
	public String naziv_cjenika = "PDV_";
	public String w_poduzece       = "0";
	public String w_nivo        = "0";
	public String w_skladiste   = "0";
	public String w_trgovina    = "0";
	public String w_godina        = "0";
	public String w_status        = "0";
	public String w_operater        = "";
	public String w_bropri_param      = "";
    public String w_nazpart1           = "";
    public String w_nazpart2           = "";
    public String w_ulpart            = "";
    public String w_opcina            = "";
    public String w_pdv               = "";
    public String w_nazmje            = "";
    public String w_porupr            = "";
    public String w_nackla            = "";
	public int    wbrojac = 0;
	public  int   ppppp = 0;
	public  int   i =0;

	public double   pom_calc = 0;
    public File pdffile3;
	public File pdffile1;

    /**
     * Filled from args[7], read as dd.mm.yyyy: characters 0-1 are the day, 3-4 the month and
     * everything from index 6 the year.
     */
    public String   ddd;
    public String   dday;
    public String   dmonth;
    public String   dyear;
    public String   novi_datum;

    /**
     * Same split applied to args[8], the end of the period.
     */
    public String   ddd1;
    public String   dday1;
    public String   dmonth1;
    public String   dyear1;
    public String   novi_datum1;

    /**
     * Row number from args[11], used as the last key of the tpdvsta query.
     */
    public int      w_redbr;

    /**
     * Page footer showing "Strana n / total"; the total is not known until close, so it is drawn
     * into a shared template that is filled in at the end.
     */
    private class MyPageEvents extends PdfPageEventHelper
	{
		PdfContentByte cb;
        PdfTemplate template;
		BaseFont bf = null;
		/**
		 * Runs when document.open() is called; if font creation fails the exception is swallowed
		 * and bf stays null.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			}
			catch(DocumentException de) {

			} catch(IOException ioe) {

			}
		}

		/**
		 * Draws the right-aligned page label so it ends at x 534, then stamps the template at that
		 * same point, so the total count appears just after "/ ".
		 */
		public void onEndPage(PdfWriter writer, Document document)
		{
			cb.beginText();

			String potpis = "";

			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis,24,14, 0);
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text,534,18, 0);
			cb.endText();
			// total page count is written into the template when the document closes
			cb.addTemplate(template,534,18);
		}

		/**
		 * At close the writer's page number is one past the last page, hence the -1: for a
		 * three-page document it returns 4 and every footer shows 3.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber()-1));
			template.endText();
		}
	}

	/**
	 * Needs at least twelve arguments because args[11] is read; indices 9 and 10 are not used
	 * here, and Report0 re-reads indices 0-6.
	 */
	public Pd21p03(String[] args)
	{
        w_poduzece       = args[0];
        w_nivo        = args[1];
        w_skladiste   = args[2];
        w_trgovina    = args[3];
        w_godina        = args[4];
        w_status        = args[5];
        w_operater        = args[6];
        // A date shorter than the expected pattern throws from substring; the exception is printed
        // and the remaining date fields stay null.
        try   {
        ddd   =   args[7];
        dday  =   ddd.substring(0,2);
        dmonth=   ddd.substring(3,5);
        dyear =   ddd.substring(6);

        ddd1   =   args[8];
        dday1  =   ddd1.substring(0,2);
        dmonth1=   ddd1.substring(3,5);
        dyear1 =   ddd1.substring(6);
        }
        catch (Exception sqlf){
          System.out.println(sqlf);
        }

        // Outside any try, so a non-numeric row number propagates to main.
        w_redbr    = Integer.parseInt(args[11]);

		//------------------------------------------------
	    try   {
		        // Loads the settings into IniXml.opcije; every lookup below falls back to the
		        // string "N/A" when its key is absent.
		        IniXml.IniXml();
		}

		catch (Exception   ep)  {
		        ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");

		// Fallback name built from the directory, "PDV_-" and the start date; it is replaced below
		// when the temporary file can be created.
		sNameOfPdf   = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf" ;


        // These locals shadow the fields of the same names, which stay null.
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        try   {
			   // Creates a uniquely named PDV_….pdf in pdfDirectory, so repeated runs do not
			   // overwrite each other; on failure the fallback name above is kept.
			   pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			   sNameOfPdf = pdffile1.getCanonicalPath();
		       }

        catch (Exception  sqle)   {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }


		logoFile          = IniXml.opcije.get("logoFile", "N/A");
		logoX             = IniXml.opcije.get("logoX", "N/A");
		logoY             = IniXml.opcije.get("logoY", "N/A");
		logoposX          = IniXml.opcije.get("logoposX", "N/A");
		logoposY          = IniXml.opcije.get("logoposY", "N/A");
		logoOfset         = IniXml.opcije.get("logoOfset", "N/A");
		F_logoOfset       = Float.parseFloat(logoOfset);

		//----------------------------------------------

	    try   {
		        // Zero margins let the background image start at the page's top-left corner.
		        document = new Document(PageSize.A4, 0 , 0 , 0 ,0);
			    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			    MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);
			    document.addAuthor("Example Software d.o.o.");
			    document.addCreator("Mp/Vp.java ver. 1.04");
		        document.addSubject (Fun.Convert("Prijava poreya na dodatnu vrijednost"));

			    // Must precede any content; this call also fires onOpenDocument, which sets up the
			    // footer font and template.
			    document.open();

	    //----------------------------------------------

        try   {
		        String databaseDriverName = dbDriver;
              	// The driver class name comes from the settings, so the database vendor is chosen
              	// by configuration alone.
              	Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		}
		catch (Exception sqle)   {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    }
        //----------------------------------------------

	    read_chk();

		Report0(args,sNameOfPdf);

		// Closing fires onCloseDocument, which writes the page total, and completes the file
		// before it is handed on.
		document.close();

		try     {
			con.close();
        }
	    catch (Exception  sqle)   {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
        }
		// Fun.run receives the finished PDF's path as a one-element array.
		String [] ppp = { sNameOfPdf };
		Fun.run(ppp);
		}
	    catch (Exception   e)  {
		        e.printStackTrace();
		    }
	}

	//==========================================================
	private void Report0(String[] args,String sNameOfPdf)  {
		// Draws the form image, then reads one tpdvsta row and writes its amounts and header data
		// at fixed coordinates over it; if no row matches, only the image is output.
		try   {
          w_poduzece    = args[0];
          w_nivo        = args[1];
          w_skladiste   = args[2];
          w_trgovina    = args[3];
          w_godina      = args[4];
          w_status      = args[5];
          w_operater    = args[6];

          // Direct content is drawn over the flowing content, so the text lands on top of the
          // image.
          PdfContentByte cb = writer.getDirectContent();

          // Font file from the settings with Cp1250, a Central European encoding, embedded in the
          // PDF.
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

	//------------------------------------------------
	//ubacio Logotip
	//------------------------------------------------
            sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length()-15);

            // scaleToFit keeps the image's aspect ratio while fitting it inside 600 by 840 points.
            float width  = 600f;
            float height = 840f;

            Image jpeg = Image.getInstance(logo_pdv);

            jpeg.scaleToFit( width,  height);
            // Added as flowing content; all text coordinates below are absolute points from the
            // bottom-left corner, so they only line up with this particular image layout.
            document.add(jpeg);

        //  ====================================
        //      CITAM
        //  ===================================

	         //  =================================
             //   Deklaracija numerickih varijabli
	         //  ================================
	         DecimalFormat f_iznos   = new DecimalFormat( "######,##0.00" );

        try     {
              // Reorders the split dates into year-month-day strings to match the datumod and
              // datumdo columns.
              novi_datum  = dyear + "-" + dmonth + "-" + dday;
              novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;


		      String sql = "select * from tpdvsta "
                    + "  where poduzece  = ?"
			        + "   and datumod   = ?"
			        + "   and datumdo   = ?"
			        + "   and redbr     = ?";

		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setString(1, w_poduzece);
		      stmt_read.setString(2, novi_datum);
		      stmt_read.setString(3, novi_datum1);
		      stmt_read.setInt(4, w_redbr);
		      ResultSet rs        = stmt_read.executeQuery();

		      // Only the first matching row is printed.
		      if (rs.next()) {

		  // The company code is passed as the partner code, so the header shows the company's own
		  // partner record.
		  citaj_partnera(w_poduzece);
          citaj_tpdvgla();

          cb.beginText();
          cb.setFontAndSize(wtimes, 10);
          // The four header lines start at y 795 and step down 10 points each, matching the
          // 10-point font.
          cb.setTextMatrix(20,795);
          cb.showText(w_nazpart1);

          cb.setTextMatrix(20,785);
          cb.showText(w_nazpart2);

          cb.setTextMatrix(20,775);
          cb.showText(w_ulpart);

          cb.setTextMatrix(20,765);
          // A null place code prints as empty; the place name follows after a space.
          cb.showText((w_opcina == null ? "" : w_opcina.trim())+" " + w_nazmje );

          cb.setFontAndSize(wtimes, 12);
          cb.setTextMatrix(300,790);
          cb.showText("STAVKE POREZNE PRIJAVE");

          cb.setTextMatrix(20,711);
          cb.showText(w_nackla);

          cb.setTextMatrix(155,711);
          cb.showText(w_pdv);

          cb.setTextMatrix(300,711);
          // The period prints as day and month for start and end, with only the start year shown.
          cb.showText(dday+"."+dmonth+".");

          cb.setTextMatrix(390,711);
          cb.showText(dday1+"."+dmonth1+".");

          cb.setTextMatrix(470,711);
          cb.showText(dyear+".");


		  // Each amount column is right-aligned at x 327 (left column) or x 490 (right column);
		  // changing the form image means moving these coordinates.
		  double w_iznos = rs.getDouble("p0");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,660,0);
		  w_iznos = rs.getDouble("p1");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,632,0);


		  w_iznos = rs.getDouble("p11");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,607,0);
		  w_iznos = rs.getDouble("p12");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,588,0);

		  w_iznos = rs.getDouble("p121");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,567,0);
		  w_iznos = rs.getDouble("p122");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,546,0);
		  w_iznos = rs.getDouble("p123");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,525,0);

		  w_iznos = rs.getDouble("p13");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,504,0);

		  w_iznos = rs.getDouble("p21");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,481,0);
		  w_iznos = rs.getDouble("p22");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490,481,0);

		  w_iznos = rs.getDouble("p211");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,450,0);
		  w_iznos = rs.getDouble("p212");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490,450,0);

		  w_iznos = rs.getDouble("p221");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,405,0);
		  w_iznos = rs.getDouble("p222");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490,405,0);
		  w_iznos = rs.getDouble("p231");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,372,0);
		  w_iznos = rs.getDouble("p232");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490,372,0);
		  w_iznos = rs.getDouble("p241");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,345,0);
		  w_iznos = rs.getDouble("p242");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490,345,0);
		  w_iznos = rs.getDouble("p31");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,310,0);
		  w_iznos = rs.getDouble("p32");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490,310,0);

		  w_iznos = rs.getDouble("p311");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,280,0);

		  w_iznos = rs.getDouble("p312");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490,280,0);
		  w_iznos = rs.getDouble("p321");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,257,0);
		  w_iznos = rs.getDouble("p322");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490,257,0);
		  w_iznos = rs.getDouble("p331");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,236,0);
		  w_iznos = rs.getDouble("p332");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490,236,0);


		  w_iznos = rs.getDouble("p341");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,210,0);
		  w_iznos = rs.getDouble("p342");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490,210,0);
		  w_iznos = rs.getDouble("p351");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327,185,0);
		  w_iznos = rs.getDouble("p352");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490,185,0);
		  w_iznos = rs.getDouble("p362");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490,165,0);

		  w_iznos = rs.getDouble("p4");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490,145,0);

		  w_iznos = rs.getDouble("p5");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490,129,0);
		  w_iznos = rs.getDouble("p6");
		  cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490,114,0);

		 	cb.endText();

		}
		        // Closed only on the normal path; an exception skips these closes.
		        rs.close();
			    stmt_read.close();

		} catch (Exception  sqle)   {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			return;
        }

		}

		catch (Exception   e)  {
			e.printStackTrace();
		}
	}

	//==========================================================
	//   Partner
	//==========================================================
	private boolean citaj_partnera (String args) {
		// Looks up the partner by code and company, then the place name by that partner's place
		// code. A missing partner sets placeholder texts and place code "0", which is then used
		// for the place lookup. Always returns true, even after a failure.
		try  {
				 //   IDUĆA SIFRA PARTNERA
		         String sql      = " select * from tpartner "
		                         + "  where sifpart  = ?"
			                     + "   and poduzece = ?";

		         PreparedStatement stmt_read = con.prepareStatement(sql);
		         stmt_read.setString(1, args.trim());
		         stmt_read.setString(2, w_poduzece);
		         ResultSet rs        = stmt_read.executeQuery();

                 if (rs.next()) {
					  // Each name field is passed through RFormat with 1 and 35 before storing.
					  w_nazpart1 = RFormat.RFormat(Fun.myGetString(rs,"nazpart1"),1,35);
					  w_nazpart2 = RFormat.RFormat(Fun.myGetString(rs,"nazpart2"),1,35);
					  w_ulpart   = RFormat.RFormat(Fun.myGetString(rs,"ulpart"),1,35);
					  // Kept untrimmed and used as the key of the tmjesto query below.
					  w_opcina    = rs.getString("sifmje");
					  w_pdv     = rs.getString("pdvbroj");
				 }
				 else  {
					  w_nazpart1 = "Partner ne postoji !";
					  w_nazpart2 = "Partner ne postoji !";
					  w_ulpart   = "Partner ne postoji !";
					  w_opcina    = "0";
					  w_pdv     = "Nema broja";
				 }
		          rs.close();
			      stmt_read.close();

                 // IDUĆE MJESTO
			     sql      = "select *          from tmjesto  "
                           +"   where sifmje  = ?"
                           +" order by 1"
                           ;

				 stmt_read = con.prepareStatement(sql);
				 stmt_read.setString(1, w_opcina);
				 rs        = stmt_read.executeQuery();

				 if (rs.next())    {
					 try {
						  // substring throws when the name is shorter than 35 characters, and the
						  // catch then keeps the whole name, so the result is at most 35
						  // characters long.
						  w_nazmje = rs.getString(2).substring(0,35);
					 }
                     catch ( Exception   sqle) {
						  w_nazmje = rs.getString(2);
					 }
				 }
				 else {
					 w_nazmje = "Mjesto ne postoji !";
				 }

			     rs.close();
			     stmt_read.close();


		}
		catch (Exception sqle)  {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
		return true;
	}
	//==========================================================


	//=======================================================
	private boolean read_chk  ()   {

		 // Reads the first tchk row for the company and program Pd21p01. A null or non-numeric
		 // fifth column throws in parseInt; the exception is printed and the default image is
		 // kept. Always returns true.
		 try      {
		// a value of 1 in the fifth column selects the colour form image
		 String  sql     = "select * from tchk "
                        +  " where  poduzece     = ?"
                        +  " and program  = 'Pd21p01' "
                        +  " order by 1,2,3 "
                        ;


	     PreparedStatement stmt_read = con.prepareStatement(sql);
				 stmt_read.setString(1, w_poduzece);
				 ResultSet rs        = stmt_read.executeQuery();
					if (rs.next()) {
							if(Integer.parseInt(rs.getString(5)) == 1 ) logo_pdv = "resources/PDV_boja.jpg";
					}
		  rs.close  ();
		  stmt_read.close  ();
		  //---------------------------------------------------------------------------------------

		 }


		 catch (Exception sqle)       {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
	     }

    	 return true;
	}
	//=======================================================
    //=======================================================
	private boolean citaj_tpdvgla   ()    {

	     	     // Takes the first tpdvgla row for the company into w_porupr and w_nackla; with no
	     	     // row both keep their previous values, and a null column throws on trim and is
	     	     // printed.
	     	     try {
		         String sql      = "select * from tpdvgla "
		                         + "where poduzece = ?";

				 PreparedStatement stmt_read = con.prepareStatement(sql);
				 stmt_read.setString(1, w_poduzece);
				 ResultSet rs        = stmt_read.executeQuery();

				 if (rs.next())  {  w_porupr = rs.getString("porupr").trim();
				                    w_nackla = rs.getString("nackla").trim();

				 }

				 rs.close();
			     stmt_read.close();

			 }
			 catch (Exception sqle) {
				 sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
			 }

			 return true;
	}
	//==========================================================


//==============================================================
//==============================================================
public static void main(String[] args) {

	    try   {
	    	      // All work happens in the constructor; any exception escaping it is printed
	    	      // here.
	    	      Pd21p03 tf  = new Pd21p03(args);
	    	   try   {
	    	           tf.wait(100);
	    	   }
	    	   catch(Exception e) {}

	    }
	    catch(Exception e)   {
	    	                 e.printStackTrace();
	    	                 System.out.println("Error in main");
	    }
	 }
//==============================================================
}
