/*
 * Fills a one-page A4 tax-return PDF from one row of table tpdv and hands the finished file to
 * Fun.run. The constructor reads the run parameters from args and settings from IniXml, then
 * creates a temp PDF in pdfDirectory and opens the JDBC connection held in con. It then calls
 * read_chk, which picks the background image, and Report0, which draws that image and writes the
 * text fields. Report0 first calls citaj_partnera and citaj_tpdvgla; these fill the shared w_
 * string fields that it then draws. MyPageEvents adds a "Strana N / total" footer whose total is
 * filled in when the document closes.
 */
package hr.obradex.mpvp.pd31p01;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

public class Pd31p04 {

	/**
	 * Created in the constructor and drawn on by Report0; document must be opened before Report0
	 * runs and closed after it.
	 */
	Document document = null;
	PdfWriter writer;

	public String databaseDirectory="";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver ="";
	public String dbUrl = "";
	public String dbUser = "";
    public String dbPassword = "";
	public String logoFile = "";
	/**
	 * Full-page background image read by Report0; read_chk may replace it with the colour variant,
	 * so read_chk must run first.
	 */
	public String logo_pdv = "resources/PDVN.jpg";
	public String logoX= "";
	public String logoY= "";
	public String logoposX= "";
	public String logoposY= "";
	public String logoOfset= "";
	public String fontpath= "";
	public String potpisfontpath= "";

    /**
     * Parsed outside any try, so the "N/A" default for a missing logoOfset setting throws
     * NumberFormatException out of the constructor before any PDF is opened; main catches and
     * prints it.
     */
    public float F_logoOfset;
	/**
	 * One connection shared by every query in this class, opened in the constructor and closed
	 * after Report0 returns.
	 */
	public Connection con ;

	/**
	 * Prefix of the temp file name and of the fallback name built from args[7].
	 */
	public String naziv_cjenika = "PDV_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	public String w_bropri_param = "" ;
	/**
	 * Filled by citaj_partnera and citaj_tpdvgla; if a lookup finds no row or fails, the empty
	 * defaults are drawn as empty text.
	 */
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "" ;
	public String w_pdv  = "";
	public String w_nazmje = "";
	public String w_porupr = "";
	public String w_nackla = "";

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;

    public double pom_calc = 0;

    public File pdffile3 ;
    public File pdffile1 ;

    /**
     * Holds args[7], expected as dd.mm.yyyy; it is split by fixed positions: day at 0-1, month at
     * 3-4, year from 6 onward.
     */
    public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    public String novi_datum;

    /**
     * Same split as the fields above, applied to args[8], the end of the period.
     */
    public String ddd1;
    public String dday1;
    public String dmonth1;
    public String dyear1;
    public String novi_datum1;

    public int w_redbr;

	/**
	 * Does the whole run, so args needs at least 12 entries; args[11] is parsed into w_redbr, and
	 * args[7] is used again for the file name.
	 */
	public Pd31p04(String [] args) {

		this.w_poduzece = args[0];
		this.w_nivo = args[1];
		this.w_skladiste = args[2];
		this.w_trgovina = args[3];
		this.w_godina = args[4];
		this.w_status = args[5];
		this.w_operater = args[6];
        // A missing or short date only prints the exception; because args[8] is handled after
        // args[7], a bad first date also leaves every end-date part null.
        try {
            this.ddd = args[7];
            this.dday = ddd.substring(0,2);
            this.dmonth = ddd.substring(3,5);
            this.dyear = ddd.substring(6);
            this.ddd1 = args[8];
            this.dday1 = ddd1.substring(0,2);
            this.dmonth1 = ddd1.substring(3,5);
            this.dyear1 = ddd1.substring(6);
        }
        catch (Exception sqlf) {
            System.out.println (sqlf);
        }
		w_redbr = Integer.parseInt(args[11] );

		try {
			// If loading fails, the exception is printed and each later get falls back to its
			// "N/A" default.
			IniXml.IniXml();
		}  catch (Exception ep) {
    		ep.printStackTrace();
		}
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver","N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl","N/A");
		this.dbUser = IniXml.opcije.get("dbUser","N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword","N/A");
        this.fontpath = IniXml.opcije.get("fontpath","N/A");
        this.potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");
		// Fallback name, kept only if createTempFile below fails; otherwise it is replaced by the
		// temp file's canonical path.
		this.sNameOfPdf = this.pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
        // These locals shadow the fields of the same names, so the fields pdffile3 and pdffile1
        // stay null.
        File pdffile3 = new File(this.pdfDirectory);
        File pdffile1 = new File(this.naziv_cjenika);

        try {
        	// createTempFile puts a generated part between the prefix and ".pdf", so repeated runs
        	// in the same directory get distinct files.
        	pdffile1 = File.createTempFile(this.naziv_cjenika , ".pdf",pdffile3);
    		this.sNameOfPdf  = pdffile1.getCanonicalPath();

        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

		this.logoFile = IniXml.opcije.get("logoFile","N/A");
		this.logoX = IniXml.opcije.get("logoX","N/A");
		this.logoY = IniXml.opcije.get("logoY","N/A");
		this.logoposX = IniXml.opcije.get("logoposX","N/A");
		this.logoposY = IniXml.opcije.get("logoposY","N/A");
		this.logoOfset = IniXml.opcije.get("logoOfset","N/A");

        this.F_logoOfset = Float.parseFloat(this.logoOfset);

		try {
			// Zero margins let document.add place the background image from the page's top-left
			// corner; Report0's text uses absolute coordinates, measured in points from the
			// bottom-left corner.
			document = new Document(PageSize.A4, 0, 0, 0, 0);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					this.sNameOfPdf));

    		// Registered before document.open so that onOpenDocument fires and creates the footer
    		// template that onEndPage needs.
    		MyPageEvents events = new MyPageEvents();

    		writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Prijava poreza na dodatnu vrijednost"));

			document.open();

	    	// A failed connection is only printed and con stays null; each later query then fails
	    	// inside its own catch, and con.close below throws into its catch.
	    	try {
			    String databaseDriverName = this.dbDriver;
			    Class.forName(databaseDriverName).newInstance();
			    con =DriverManager.getConnection(this.dbUrl,this.dbUser, this.dbPassword);
			} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			}

	    	// Must precede Report0 because it may change logo_pdv, which Report0 loads.
	    	read_chk();

	    	Report0(args,this.sNameOfPdf);

			// Closing ends the page, which fires onEndPage, then fires onCloseDocument to write
			// the page total, and finishes the file before Fun.run receives its path.
			document.close();
	    	try {
				con.close();
			} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			}

	    	String [] ppp = {this.sNameOfPdf};
	    	Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the background image through the document flow, then writes text at fixed positions
	 * over it; all text comes from the first tpdv row matching the company and the exact period.
	 */
	private void Report0(String [] args,String sNameOfPdf) {
		try {

			this.w_poduzece = args[0];
			this.w_nivo = args[1];
			this.w_skladiste = args[2];
			this.w_trgovina = args[3];
			this.w_godina = args[4];
			this.w_status = args[5];
			this.w_operater = args[6];

	    	PdfContentByte cb = writer.getDirectContent();

	    	// Embedded font from the fontpath setting, with Cp1250 encoding for Central European
	    	// letters.
	    	BaseFont wtimes = BaseFont.createFont(this.fontpath,"Cp1250", true);
	    	// Keeps only the last 15 characters; a path shorter than that throws, and the outer
	    	// catch then skips all page content.
	    	sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length()-15);
	    	// Roughly A4 (595 x 842 points); scaleToFit keeps the aspect ratio, so the image ends
	    	// up at most this wide and this tall.
	    	float pageWidth = 600;
	    	float pageHeight = 840;

            Image jpeg = Image.getInstance(logo_pdv);
			jpeg.scaleToFit(pageWidth, pageHeight);
			document.add(jpeg);

	    	// The last group "##0" sets the grouping size to 3, so 1234567.8 formats as
	    	// 1,234,567.80; the separator characters come from the default locale.
	    	DecimalFormat f_iznos = new DecimalFormat ("######,##0.00");

	        try {

	        	// Rebuilds the dates as yyyy-mm-dd strings, so only a tpdv row stored with exactly
	        	// this datumod and datumdo matches.
	        	novi_datum =this.dyear + "-" + this.dmonth + "-" + this.dday;
	        	novi_datum1 =this.dyear1 + "-" + this.dmonth1 + "-" + this.dday1;

		        String sql = "select * from tpdv"
		        	+ "   where poduzece  = ?"
					+ "   and datumod   = ?"
					+ "   and datumdo   = ?";
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece);
                stmt_read.setString(2, novi_datum);
                stmt_read.setString(3, novi_datum1);
		        ResultSet rs = stmt_read.executeQuery ();
		        // Only the first matching row is used; with no match the page shows just the
		        // background image.
		        if (rs.next()) {
		        	citaj_partnera(w_poduzece);
		        	citaj_tpdvgla();


	    	cb.beginText();

	    	// Five-line header block in 10-point type, one line every 10 points down from y=795.
	    	cb.setFontAndSize(wtimes, 10);
	    	// red 1
	    	cb.setTextMatrix(20,795);
   	        cb.showText(w_nazpart1);

	    	cb.setTextMatrix(20,785);
   	        cb.showText(w_nazpart2);

	    	cb.setTextMatrix(20,775);
   	        cb.showText(w_ulpart);

	    	cb.setTextMatrix(20,765);
   	        // sifmje code from citaj_partnera, followed by the place name; a null code prints as
   	        // an empty string.
   	        cb.showText((w_opcina == null ? "" : w_opcina.trim()) + " " + w_nazmje);

	    	// From here on 12-point type is used, for the tax office, class, VAT number and
	    	// period.
	    	cb.setFontAndSize(wtimes, 12);
	    	cb.setTextMatrix(300,790);
   	        cb.showText(w_porupr);

	    	cb.setTextMatrix(20,711);
   	        cb.showText(w_nackla);

	    	cb.setTextMatrix(155,711);
   	        cb.showText(w_pdv);

	    	cb.setTextMatrix(300,711);
   	        // The period is printed as dd.mm. for each end, with only the start date's year at
   	        // x=470.
   	        cb.showText(this.dday + "." + dmonth + ".");

	    	cb.setTextMatrix(390,711);
   	        cb.showText(this.dday1 + "." + dmonth1 + ".");

	    	cb.setTextMatrix(470,711);
   	        cb.showText(this.dyear + ".");


    	// Each amount is right-aligned so that its last digit ends at x: 327 for the left column,
    	// 490 for the right one, with y falling down the form.
    	double    w_iznos = rs.getDouble("p0");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 660, 0);

    	w_iznos = rs.getDouble("p1");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 632, 0);

    	w_iznos = rs.getDouble("p11");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 607, 0);

    	w_iznos = rs.getDouble("p12");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 588, 0);

    	w_iznos = rs.getDouble("p121");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 567, 0);

    	w_iznos = rs.getDouble("p122");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 546, 0);

    	w_iznos = rs.getDouble("p123");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 525, 0);

    	w_iznos = rs.getDouble("p13");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 504, 0);

    	w_iznos = rs.getDouble("p21");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 481, 0);

       	w_iznos = rs.getDouble("p22");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 481, 0);

    	w_iznos = rs.getDouble("p211");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 450, 0);

       	w_iznos = rs.getDouble("p212");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 450, 0);

    	w_iznos = rs.getDouble("p221");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 405, 0);

       	w_iznos = rs.getDouble("p222");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 405, 0);

    	w_iznos = rs.getDouble("p231");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 372, 0);

       	w_iznos = rs.getDouble("p232");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 372, 0);

    	w_iznos = rs.getDouble("p241");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 345, 0);

       	w_iznos = rs.getDouble("p242");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 345, 0);

    	w_iznos = rs.getDouble("p31");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 310, 0);

       	w_iznos = rs.getDouble("p32");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 310, 0);

    	w_iznos = rs.getDouble("p311");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 280, 0);

       	w_iznos = rs.getDouble("p312");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 280, 0);

    	w_iznos = rs.getDouble("p321");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 257, 0);

       	w_iznos = rs.getDouble("p322");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 257, 0);

    	w_iznos = rs.getDouble("p331");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 236, 0);

       	w_iznos = rs.getDouble("p332");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 236, 0);

    	w_iznos = rs.getDouble("p341");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 210, 0);

       	w_iznos = rs.getDouble("p342");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 210, 0);

    	w_iznos = rs.getDouble("p351");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 327, 185, 0);

       	w_iznos = rs.getDouble("p352");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 185, 0);

       	// This row has a value only in the right column; no left-column amount is drawn at y=165.
       	w_iznos = rs.getDouble("p362");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 165, 0);

    	w_iznos = rs.getDouble("p4");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 145, 0);

    	w_iznos = rs.getDouble("p5");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 129, 0);

    	w_iznos = rs.getDouble("p6");
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,f_iznos.format(w_iznos), 490, 114, 0);

	    	// Sits inside the found-row branch, so it pairs with the beginText in the same branch.
	    	cb.endText();

		        }
		        // Reached only when nothing above threw; on an exception the catch below runs
		        // without closing these.
		        rs.close();
 	            stmt_read.close();
	        } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws "Strana N / " on each page and places a shared template after it; that template is
	 * written only once, at close, so every page shows the same total.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont     bf = null;

    	public void onOpenDocument(PdfWriter writer, Document document) {
    		try {
    			// Built-in Helvetica, not embedded; if creation throws, the empty catches leave
    			// bf, cb or template null.
    			bf = BaseFont.createFont("Helvetica", "Cp1252", false);
    			cb = writer.getDirectContent();
    			// A 50 x 50 point template that stays empty until onCloseDocument writes the total
    			// page count into it.
    			template = cb.createTemplate(50, 50);

    		}
    		catch(DocumentException de) {
    		}
    		catch(IOException ioe) {
    		}
    	}

    	public void onEndPage(PdfWriter writer, Document document) {
    		cb.beginText();
    		// potpis is empty, so the 4-point call below draws no text.
    		String potpis ="";
    	    cb.setFontAndSize(bf, 4);
    		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
    		int pageN = writer.getPageNumber();
    		String text = "Strana   " + pageN + "  /  ";
    	    cb.setFontAndSize(bf, 8);
    	    // The label ends at x=534, and the template is added at the same point, so the total
    	    // appears right after the slash.
    	    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
    		cb.endText();
    	    // total page count is filled into the template when the document closes
    	    cb.addTemplate(template, 534, 18);
    	}

    	public void onCloseDocument(PdfWriter writer, Document document) {
    		template.beginText();
    		template.setFontAndSize(bf, 8);
    		// At close, getPageNumber is one past the last page, hence the -1; after a single page
    		// it returns 2, so the template shows 1.
    		template.showText(String.valueOf(writer.getPageNumber() - 1));
    		template.endText();
    	}
	}

	/**
	 * Report0 passes w_poduzece as the partner code, so this reads the company's own partner
	 * record and then the name of its place; the result is always true and callers ignore it.
	 */
	private boolean citaj_partnera(String sifPartner) {
        try {
	        String sql = " select * from tpartner  where sifpart  = ?"
			             + "   and poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, sifPartner.trim());
            stmt_read.setString(2, w_poduzece);
 	        ResultSet rs = stmt_read.executeQuery ();
	        if (rs.next()) {
	        	w_nazpart1 = RFormat.RFormat(Fun.myGetString(rs,"nazpart1"),1,35);
	        	w_nazpart2 = RFormat.RFormat(Fun.myGetString(rs,"nazpart2"),1,35);
	        	w_ulpart = RFormat.RFormat(Fun.myGetString(rs,"ulpart"),1,35);
	        	// Kept raw and used as the key of the tmjesto query below; when no partner is
	        	// found it becomes "0".
	        	w_opcina = rs.getString("sifmje");
	        	w_pdv = rs.getString("pdvbroj");
	        }
	        else {
	        	w_nazpart1 = "Partner ne postoji !";
	        	w_nazpart2 = "Partner ne postoji !";
	        	w_ulpart = "Partner ne postoji !";
	        	w_opcina = "0";
	        	w_pdv = "Nema broja";
	        }
	        rs.close();
 	        stmt_read.close();
		    // mjesto
	        sql = "select *          from tmjesto     where sifmje  = ?"
			      + " order by 1";
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_opcina);
 	        rs = stmt_read.executeQuery ();
	        if (rs.next()) {
	        	try {
	        	    // substring throws for names shorter than 35 characters, and the catch then
	        	    // keeps the whole name, so in effect names are cut to at most 35 characters.
	        	    w_nazmje = rs.getString(2).substring(0,35);
	            }
	            catch (Exception sqle) {
	        	    w_nazmje = rs.getString(2);
    	            }
	        }
	        else {
	        	w_nazmje = "Mjesto ne postoji !";
	        }
	        rs.close();
 	        stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
	}

	/**
	 * Reads only the first tchk row for the company and program 'Pd21p01' (ordered by the first
	 * three columns); a value of 1 in column 5 switches to the colour background. A non-numeric
	 * value throws and the default image is kept.
	 */
	private boolean read_chk() {
        try {
	        String sql = "select * from tchk where  poduzece     = ?"
	        			+ " and program  = 'Pd21p01' "
				      +" order by 1,2,3 ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
	        ResultSet rs = stmt_read.executeQuery ();
	        if (rs.next()) {
	        	if (Integer.parseInt(rs.getString(5)) == 1) {
	        		logo_pdv = "resources/PDV_boja.jpg";
	        	}
	        }
	        rs.close();
 	        stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
	}

	/**
	 * Takes porupr and nackla from the first tpdvgla row of the company; a null column makes trim
	 * throw, leaving that field and any later one unchanged.
	 */
	private boolean citaj_tpdvgla() {
        try {
	        String sql = "select * from tpdvgla where poduzece = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
	        ResultSet rs = stmt_read.executeQuery ();
	        if (rs.next()) {
	        	w_porupr = rs.getString("porupr").trim();
	        	w_nackla = rs.getString("nackla").trim();
	        }
	        rs.close();
 	        stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
	}

	/**
	 * All of the work runs inside the constructor; anything it throws, such as a missing argument,
	 * is printed with "Error in main".
	 */
	public static void main(String[] args) {
		try {
			Pd31p04 tf = new Pd31p04(args);

			try {
    			tf.wait(100);
    		}
    		catch (Exception e) {
    		}

    	} catch (Exception e) {
    		e.printStackTrace();
    		System.out.println("Error in main");
    	}
	}

}
