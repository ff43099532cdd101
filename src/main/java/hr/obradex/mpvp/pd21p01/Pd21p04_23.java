/*
 * Fills a tax return form as a PDF for one company and one period, then hands the file on. The
 * constructor does all the work in a fixed order. It parses the arguments into the w_ fields and
 * date parts, reads settings through IniXml, reserves a unique output file, opens a JDBC
 * connection, calls read_chk and then Report0, closes the connection, and calls Fun.run only when
 * reportOk is true. Report0 lays the blank form pages under the text. It then reads one tpdv row
 * and fills the header fields through citaj_partnera and citaj_tpdvgla. Finally it draws each
 * value at fixed coordinates.
 */
package hr.obradex.mpvp.pd21p01;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Pd21p04_23 {

	Document document = null;
	/**
	 * Set by Report0 when it opens the output file; its direct content is where the form and text
	 * are drawn.
	 */
	PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public String logoFile = "";
	public String logo_pdv = "resources/PDVN.jpg";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";

	public String fontpath = "";
	public String potpisfontpath = "";

	public float F_logoOfset;

	public Connection con;
	
	public String naziv_cjenika = "PDV_";
	
    /**
     * Run parameters copied from args[0] to args[6] in the constructor and again in Report0;
     * w_poduzece is the key for every query below.
     */
    public String w_poduzece = "0";
    public String w_nivo     = "0";
    public String w_skladiste= "0";
    public String w_trgovina = "0";
    public String w_godina   = "0";
    public String w_status   = "0";
    public String w_operater = "";
    public String w_bropri_param = "";
    
    /**
     * Header texts filled by citaj_partnera and citaj_tpdvgla and drawn in Report0; they keep
     * these empty defaults if a lookup throws before assigning them.
     */
    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart   = "";
    public String w_opcina   = "";
    public String w_pdv      = "";
    public String w_nazmje   = "";

    public String w_porupr   = "";
    public String w_nackla   = "";
    
    public int wbrojac       = 0;
    public int ppppp         = 0;
    public int i             = 0;
    public double pom_calc   = 0;
    
	public File pdffile3;
	public File pdffile1;

	/**
	 * Parts of the period start date from args[7]; Report0 prints them digit by digit and joins
	 * them into novi_datum for the query.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	/**
	 * Same split for the period end date from args[8], joined into novi_datum1.
	 */
	public String ddd1;
	public String dday1;
	public String dmonth1;
	public String dyear1;
	public String novi_datum1;
	
    public int w_redbr = 0;
    /**
     * Overwritten by read_chk from the tchk row; it stays 1 when that row is missing or its fifth
     * column isn't an integer.
     */
    public int obrazac_u_boji = 1;
    /**
     * Becomes true only after the tpdv query in Report0 finishes without an exception, and it
     * gates Fun.run in the constructor.
     */
    private boolean reportOk = false;
	
	public Pd21p04_23 (String[] args) 
	{
        w_poduzece = args[0];
        w_nivo     = args[1];
        w_skladiste= args[2];
        w_trgovina = args[3];
        w_godina   = args[4];
        w_status   = args[5];
        w_operater = args[6];
        
        try
        {
		    // Dates are expected as two-digit day, separator, two-digit month, separator, year.
		    // For example, "05.03.2023" gives dday "05", dmonth "03", dyear "2023". A missing or
		    // short argument is printed, and the remaining parts stay null.
		    ddd   = args[7];
		    dday  = ddd.substring(0,2);
		    dmonth= ddd.substring(3,5);
		    dyear = ddd.substring(6);

		    ddd1  = args[8];
		    dday1  = ddd1.substring(0,2);
		    dmonth1= ddd1.substring(3,5);
		    dyear1 = ddd1.substring(6);
        }
        catch(Exception sqlf)
		{
		  System.out.println(sqlf);
		}
        
        // Outside any try, so args must have at least 12 entries and args[11] must be an integer.
        // Otherwise the constructor throws to main before anything is written.
        w_redbr = Integer.parseInt(args[11]);
        
		try
		{
			// A failure here is only printed, and the settings reads below still run.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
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

		// Fallback name, with pdfDirectory joined directly to the prefix and no separator added.
		// It is replaced below when the temporary file can be created.
		sNameOfPdf        = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
        File pdffile3 = new File (pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        
	  try 
	   {
		// createTempFile creates a new empty file named "PDV_" plus a unique part plus ".pdf" in
		// pdfDirectory. Repeated runs therefore never overwrite each other's output. If creation
		// fails, the fallback name stays.
		pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		sNameOfPdf = pdffile1.getCanonicalPath();
	   } 
	  catch (Exception sqle) 
	   {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	   }
		
		logoFile     = IniXml.opcije.get("logoFile", "N/A");
		logoX        = IniXml.opcije.get("logoX", "N/A");
		logoY        = IniXml.opcije.get("logoY", "N/A");
		logoposX	= IniXml.opcije.get("logoposX", "N/A");
		logoposY    = IniXml.opcije.get("logoposY", "N/A");
		logoOfset   = IniXml.opcije.get("logoOfset", "N/A");
		// logoOfset must hold a number. Float.parseFloat throws otherwise, and since this line is
		// outside every try, the constructor stops before the database is opened.
		F_logoOfset  = Float.parseFloat(logoOfset);
		
		try 
		{
		  try 
		  {
	 	     String databaseDriverName = dbDriver;
		     // If the driver or connection fails, con stays null. read_chk and Report0 then fail
		     // inside their own catches, and reportOk stays false.
		     Class.forName(databaseDriverName).newInstance();
		     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		  } 
		  catch (Exception sqle) 
		  {
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
		  }
		  // Runs before Report0 so that obrazac_u_boji is set before the form is drawn.
		  read_chk();
		  Report0(args, sNameOfPdf);
		  try 
		  {
		     // An exception in Report0 is caught inside it, so the connection is closed here in
		     // either case.
		     con.close();
		  } 
		  catch (Exception sqle) 
		  {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
		  }
		  // The finished file is passed on only after the connection is closed and Report0 has
		  // written it completely.
		  String[] ppp = {sNameOfPdf};
		  if (reportOk) {
		    Fun.run(ppp);
		  }
		} 
		catch (Exception e) 
		{
		  e.printStackTrace();
		}
	}
	
	/**
	 * Report0 writes one page set for the company in w_poduzece and the period in
	 * novi_datum/novi_datum1. If no tpdv row matches, the output holds only the blank form. The
	 * document is closed in the finally of the inner try, so an exception before that try leaves it
	 * unclosed.
	 */
	private void Report0(String[] args, String sNameOfPdf) 
	{
		try 
		{
		  w_poduzece = args[0];
	      w_nivo     = args[1];
	      w_skladiste= args[2];
	      w_trgovina = args[3];
	      w_godina   = args[4];
	      w_status   = args[5];
	      w_operater = args[6];
	      
		  // Declared locally, so this method both opens and closes the document.
		  Document document = new Document(PageSize.A4);
		  // Opening the stream truncates the empty file that createTempFile made and writes the
		  // PDF into it.
		  writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		  document.open();
		  document.addAuthor("Example Soft d.o.o.");
		  document.addCreator("PDV-obrazac");
		  document.addSubject(Fun.Convert("Prijava poreza na dodatnu vrijednost"));
		  
		  // The font is loaded from the configured path with the Cp1250 encoding and embedded in
		  // the output. Text is drawn with it, so that path must point to a readable font file.
		  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		     
		  String sNameOfPdf_prava = "/hr/obradex/mpvp/pd21p01/Obrazac_PDV_2012.pdf";

		  // the blank form pages are laid under the text written below
		  PdfReader reader = new PdfReader(sNameOfPdf_prava);
		  int n = reader.getNumberOfPages(); 
		  int i = 0;
		  int p = 0;
		  // Content drawn "under" stays beneath the text added later through the same object, so
		  // the form lines never cover the values.
		  PdfContentByte cb = writer.getDirectContentUnder();
		  while (i < n) 
		  {
		     i++;
		     p++;
		     document.setPageSize(reader.getPageSizeWithRotation(i));
		     PdfImportedPage page = writer.getImportedPage(reader, i);
		     int rotation = reader.getPageRotation(i);
		     // For a page rotated by 90 or 270 degrees, the matrix (0, -1, 1, 0, 0, height) turns
		     // the imported page back upright. Any other rotation uses the identity matrix and
		     // places the page at the origin.
		     if (rotation == 90 || rotation == 270) 
		     {
		       cb.addTemplate(page, 0, -1f, 1f, 0, 0,reader.getPageSizeWithRotation(i).getHeight());
			 } 
			 else 
			 {
			   cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
			 }
		  }

		  // Uses grouping by three with two fixed decimals, for example 1234567.5 becomes
		  // "1,234,567.50". The separator characters follow the default locale.
		  DecimalFormat f_iznos   = new DecimalFormat ("######,##0.00");		  
		  try
		  {
			// Joins the parts into year-month-day, so "05.03.2023" becomes "2023-03-05". The tpdv
			// row must match both ends of the period exactly as strings.
			novi_datum = dyear + "-" + dmonth + "-" + dday;
			novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

			String sql = "select * from tpdv  "
				+" where poduzece  = ?"
				+"   and datumod   = ?"
				+"   and datumdo   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, novi_datum);
			stmt_read.setString(3, novi_datum1);
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used, and with no row nothing is drawn over the form.
			if (rs.next())
			{
             double w_iznos = 0;
  	         // The company code itself is passed as the partner code, so the header shows the
  	         // company's own partner record.
  	         citaj_partnera(w_poduzece);
  	         citaj_tpdvgla();
  	         
			 cb.beginText();
   		     cb.setFontAndSize(wtimes,10);

			 cb.setTextMatrix(70,780);
	  	     cb.showText(w_nazpart1);
			 cb.setTextMatrix(70,770);
	  	     cb.showText(w_nazpart2);
			 cb.setTextMatrix(70,760);
	  	     cb.showText(w_ulpart);
			 cb.setTextMatrix(70,750);
			 // Uses null-safe trimming, because the place code comes straight from getString and
			 // may be null.
			 cb.showText((w_opcina == null ? "" : w_opcina.trim())+" "+w_nazmje);

	  	     cb.setFontAndSize(wtimes,12);

	  	     cb.setTextMatrix(400,770);
	  	     cb.showText(w_porupr);
	  	     cb.setTextMatrix(100,705);
	  	     cb.showText(w_nackla);
	  	     cb.setTextMatrix(210,705);
	  	     cb.showText(w_pdv);

			 cb.setTextMatrix(333,705);
			 // Each digit goes into its own box, 10 points apart. For dday "05", "0" is printed at
			 // x=333 and "5" at x=343. The substrings require two-character day and month and a
			 // year of at least four characters, or the exception ends the drawing.
			 cb.showText(dday.substring(0,1));
			 cb.setTextMatrix(343,705);
			 cb.showText(dday.substring(1));
			 
			 cb.setTextMatrix(355,705);
			 cb.showText(dmonth.substring(0,1));
			 cb.setTextMatrix(365,705);
			 cb.showText(dmonth.substring(1));
			 
			 cb.setTextMatrix(416,705);
			 cb.showText(dday1.substring(0,1));
			 cb.setTextMatrix(426,705);
			 cb.showText(dday1.substring(1));

			 cb.setTextMatrix(437,705);
			 cb.showText(dmonth1.substring(0,1));
			 cb.setTextMatrix(447,705);
			 cb.showText(dmonth1.substring(1));

			 cb.setTextMatrix(506,705);
			 cb.showText(dyear.substring(0,1));
			 cb.setTextMatrix(516,705);
			 cb.showText(dyear.substring(1,2));

			 cb.setTextMatrix(526,705);
			 cb.showText(dyear.substring(2,3));
			 cb.setTextMatrix(536,705);
			 cb.showText(dyear.substring(3));

             w_iznos = rs.getDouble("p0");
	  	     // Each amount is right-aligned on a fixed column edge: x=327 for the left column and
	  	     // x=490 for the right. y falls from 663 down to 195 as the rows go down the form.
	  	     cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 663, 0);

             w_iznos = rs.getDouble("p1");
	  	     cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 639, 0);

             w_iznos = rs.getDouble("p11");
	  	     cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 617, 0);

             w_iznos = rs.getDouble("p12");
	  	     cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 600, 0);

             w_iznos = rs.getDouble("p121");
	  	     cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 585, 0);

             w_iznos = rs.getDouble("p122");
	  	     cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 571, 0);

             w_iznos = rs.getDouble("p123");
	  	     cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 556, 0);

             w_iznos = rs.getDouble("p124");
	  	     cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 542, 0);

             w_iznos = rs.getDouble("p13");
	  	     cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 526, 0);

             w_iznos = rs.getDouble("p21");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 510, 0);

             w_iznos = rs.getDouble("p22");
	  	     cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 510, 0);

             w_iznos = rs.getDouble("p211");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 492, 0);

             w_iznos = rs.getDouble("p212");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 492, 0);
  	         
             w_iznos = rs.getDouble("p221");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 471, 0);

             w_iznos = rs.getDouble("p222");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 471, 0);

             w_iznos = rs.getDouble("p221_23");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 452, 0);

             w_iznos = rs.getDouble("p222_23");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 452, 0);

             w_iznos = rs.getDouble("p231");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 430, 0);

             w_iznos = rs.getDouble("p232");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 430, 0);

             w_iznos = rs.getDouble("p31");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 405, 0);

             w_iznos = rs.getDouble("p32");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 405, 0);

             w_iznos = rs.getDouble("p311");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 384, 0);

             w_iznos = rs.getDouble("p312");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 384, 0);

             w_iznos = rs.getDouble("p321");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 367, 0);

             w_iznos = rs.getDouble("p322");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 367, 0);

             w_iznos = rs.getDouble("p321_23");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 351, 0);

             w_iznos = rs.getDouble("p322_23");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 351, 0);

             w_iznos = rs.getDouble("p331");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 336, 0);

             w_iznos = rs.getDouble("p332");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 336, 0);

             w_iznos = rs.getDouble("p341");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 317, 0);

             w_iznos = rs.getDouble("p342");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 317, 0);

             w_iznos = rs.getDouble("p351");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 295, 0);

             w_iznos = rs.getDouble("p352");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 295, 0);

             w_iznos = rs.getDouble("p351_23");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 273, 0);

             w_iznos = rs.getDouble("p352_23");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 273, 0);

             w_iznos = rs.getDouble("p362");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 252, 0);

             w_iznos = rs.getDouble("p4");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 232, 0);

             w_iznos = rs.getDouble("p5");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 212, 0);

             w_iznos = rs.getDouble("p6");
  	         cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 195, 0);

   		     // This endText pairs with the beginText above. An exception between them skips it and
   		     // goes straight to the catch.
   		     cb.endText();
			}
			rs.close();
			stmt_read.close();
			reportOk = true;
		  }
		  catch(Exception sqle)
		  {
		  	sqle.printStackTrace();
		  	System.out.println(sqle.getMessage());
		  } 
		  finally
		  {
			document.close();
		  }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Despite the parameter name, args is a single partner code, trimmed before the query. It
	 * returns true in every case; a failure is only printed and leaves whatever fields were
	 * already assigned.
	 */
	private boolean citaj_partnera(String args) 
	{
		try {
		  String sql = " select * from tpartner " 
			         +" where sifpart  = ?"
			         +"   and poduzece = ?";

		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, args.trim());
		  stmt_read.setString(2, w_poduzece);
		  ResultSet rs = stmt_read.executeQuery();
		  if (rs.next()) 
		  {
		     w_nazpart1 = RFormat.RFormat(Fun.myGetString(rs,"nazpart1"),1,35);
		     w_nazpart2 = RFormat.RFormat(Fun.myGetString(rs,"nazpart2"),1,35);
		     w_ulpart   = RFormat.RFormat(Fun.myGetString(rs,"ulpart"),1,35);
  		     w_opcina   = rs.getString("sifmje");
		     w_pdv      = rs.getString("oib");
		  } 
		  else
		  {
			 // When no partner row is found, placeholder texts fill the header, and the place code
			 // "0" is used for the tmjesto lookup below.
			 w_nazpart1 = "Partner ne postoji !";
			 w_nazpart2 = "Partner ne postoji !";
			 w_ulpart   = "Partner ne postoji !";
			 w_opcina   = "0";
		     w_pdv      = "Nema broja";
		  }
		  rs.close();
		  stmt_read.close();

		  sql = "select *          from tmjesto"
			  +" where sifmje  = ?"
			  +" order by 1";

		  stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, w_opcina);
		  rs = stmt_read.executeQuery();
		  if (rs.next()) 
		  {
		     try 
		     {
			   // Keeps at most 35 characters. For a shorter name such as "Zagreb", substring(0,
			   // 35) throws, and the catch stores the full name instead. The name comes from the
			   // second column of the first matching tmjesto row.
			   w_nazmje = rs.getString(2).substring(0, 35);
		     } 
		     catch (Exception sqle) 
		     {
			   w_nazmje = rs.getString(2);
		     }
		  } 
		  else 
		  {
			   w_nazmje   = "Mjesto ne postoji !";
		  }
		  rs.close();
		  stmt_read.close(); 
		} 
		catch (Exception sqle) 
		{
  		  sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Reads the fifth column of the first tchk row for this company and program 'Pd21p01' into
	 * obrazac_u_boji. A missing row leaves the value unchanged, and a parse failure is printed. It
	 * always returns true.
	 */
	private boolean read_chk() {
		try {

		  String sql = "select * from tchk "
			         + " where  poduzece     = ?"
			         + " and program  = 'Pd21p01' "
			         + " order by 1,2,3 ";


		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, w_poduzece);
		  ResultSet rs = stmt_read.executeQuery();
		  if (rs.next()) {
			obrazac_u_boji = Integer.parseInt(rs.getString(5));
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
    
	/**
	 * Sets w_porupr and w_nackla from the first tpdvgla row of the company. A null column makes
	 * trim throw, and that is only printed, so w_porupr may already be set while w_nackla keeps
	 * its earlier value. It always returns true.
	 */
	private boolean citaj_tpdvgla() 
	{
		try 
		{
		  String sql = "select * from tpdvgla"
			  +" where poduzece = ?";

		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, w_poduzece);
		  ResultSet rs = stmt_read.executeQuery();
		  if (rs.next()) 
		  {
		     w_porupr = rs.getString("porupr").trim();
		     w_nackla = rs.getString("nackla").trim();
		  }
		  rs.close();
		  stmt_read.close(); 
		} 
		catch (Exception sqle) 
		{
 		  sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
		}
		return true;
	}
    
    
	public static void main(String[] args) 
	{
	  try 
	  {
	    // All work happens in the constructor. Exceptions that escape it, such as too few
	    // arguments or a non-numeric logoOfset, are caught below and reported as "Error in main".
	    Pd21p04_23 tf = new Pd21p04_23(args);
	    try 
	    {
	       tf.wait(100);
	    } 
	    catch (Exception e) 
	    {
	    }

	  } 
	  catch (Exception e) 
	  {
	    e.printStackTrace();
	    System.out.println("Error in main");
	  }
	}

	
}
