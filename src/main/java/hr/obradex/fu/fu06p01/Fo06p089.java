/*
 * Prints a range of service invoices from the database into one PDF, with each invoice starting on
 * a new page: a header, item lines, tax totals, legal text, signature images and a payment slip,
 * then copies the PDF to a second file with PDF417 barcodes stamped on. The constructor reads
 * settings through IniXml and ten command-line arguments, creates both temp files and runs the
 * whole job. Report0 reads invoice lines ordered by invoice number and line number. On each change
 * of invoice number it calls Rep to close the previous invoice and Glava to start the next, and
 * Stavke prints every line. Rep prints totals and calls Virman, which fills the slip and, through
 * pisi_3D_barcode, keeps one barcode per page number in barcodes. State passes through instance
 * fields: the w fields hold the current row, the old_ fields hold the invoice being closed, and
 * after the document closes stamp_barcodes writes the stamped copy whose path goes to Fun.run.
 */
package hr.obradex.fu.fu06p01;

import com.itextpdf.text.pdf.BarcodePDF417;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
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
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Single-use report object: all work happens in the constructor, and the many instance fields
 * carry data between the private methods instead of parameters, so the call order set by Report0
 * matters.
 */
public class Fo06p089 {

	Document document = null;

	PdfWriter writer;

	String databaseDirectory = "";
	/**
	 * Path the lowagie Document writes to and stamp_barcodes reads back; the constructor replaces
	 * it with a unique temp file.
	 */
	String sNameOfPdf = "";
	/**
	 * Path of the barcode-stamped copy written by stamp_barcodes and passed to Fun.run.
	 */
	String sNameOfPdf1 = "";
	String acrobatpath = "";
	String pdfDirectory  = "";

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
	String FUfakturirao = "";
	/**
	 * Parsed from logoOfset in the constructor.
	 */
	float F_logoOfset = (float) 0.0;

	Connection con;


	/**
	 * Prefix for both temp file names and for the fixed fallback names.
	 */
	String naziv_liste = "Racun_";
	/**
	 * These w_ fields take the first seven command-line arguments as strings; w_poduzece,
	 * w_trgovina and w_godina filter the invoice query, and w_operater selects the operator row in
	 * Rep and the user property in Virman.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_sqlwhere = "";
	int wsifart = 0;
	String wnazart = "";
	String wjm = "";
	double wporez = 0;
	int wredbr = 0;

	int wbrodok = 0;
	String wbrodokfis = "";

	/**
	 * Inclusive bounds on brodok, bound to the BETWEEN of the invoice query.
	 */
	int w_od_racuna = 0;
	int w_do_racuna = 0;

	int wsifpart = 0; 
	int wsifmje = 0;  
	int w_tip_za_potpis = 0;
	String wdvo = "";
	String wnazpart1 = ""; 
	String wnazpart2 = ""; 
	String wulpart = "";   
	String wnazmje = "";   
	String wpdvbroj = "";   
	String woib = "";   
	String wdatum = "";    
	String wdatum_usl = "";    
	Date wdatumh = null;
	String wkomentar = "";
	String wobjekt = "";
	String wtippart = "";
	double wkolicina = 0;
	double wcijena = 0;
	/**
	 * Rate of the current row; Report0 uses it to choose the tax base bucket.
	 */
	double wporez2 = 0;          
	/**
	 * Amount of the current line, set by Stavke and then added to a tax bucket by Report0.
	 */
	double wiznos = 0;          
	/**
	 * Sum of line amounts of the invoice in progress; Rep prints it and then sets it back to zero.
	 */
	double wukupno = 0;          
	/**
	 * Tax bases per bucket, summed by Report0 and reset at the end of Rep; wosnpor22 takes every
	 * rate other than 0 and 13.
	 */
	double wosnpor0 = 0;          
	double wosnpor13 = 0;          
	double wosnpor22 = 0;          
	double wporez0 = 0;          
	double wporez13 = 0;          
	double wporez22 = 0;          


	/**
	 * The old_ fields keep the invoice being printed after the current row has already moved to
	 * the next invoice, so Rep, Virman and pisi_3D_barcode read the partner and date from here,
	 * not from the w fields.
	 */
	String old_objekt = "";
	String old_tippart = "";
	int old_brodok = 0;
	int old_sifpart = 0;
	String old_nazpart1 = "";
	String old_nazpart2 = "";
	String old_ulpart = "";
	String old_nazmje = "";
	int old_sifmje = 0;
	Date old_datumh = null;

	/**
	 * Barcode per PDF page number, filled by pisi_3D_barcode and read by stamp_barcodes; a later
	 * put for the same page replaces the earlier entry.
	 */
	Map<Integer, BarcodePDF417> barcodes = new HashMap<Integer, BarcodePDF417>();

	String operater_ime = "";
	String operater_potpis = "";

	String stdateFormat = "dd.MM.yyyy";
	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.00");

	/**
	 * When true, Virman has pisi_3D_barcode keep a barcode for the page.
	 */
	boolean flag3D = true;
	/**
	 * Total to pay of the invoice being closed: the sum plus both tax amounts, computed in Rep and
	 * raised to zero in Virman if negative.
	 */
	double w_za_naplatu = 0.0;
	/**
	 * Name of the line with redbr 1 of the current invoice; used as the payment description on the
	 * slip and in the barcode.
	 */
	String w_opis_virman = "";

	/**
	 * Needs at least ten arguments: seven strings, then from-number, to-number and the signature
	 * type as integers. Parsing happens outside any try, so a missing argument or a non-number
	 * throws out of the constructor to main. The PDF work then follows a fixed order: open the
	 * document, Report0, close, stamp_barcodes, close the connection, Fun.run.
	 */
	public Fo06p089(String[] wargs) {

		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

		dbDriver = IniXml.opcije.get("dbDriver","N/A");

		dbUrl = IniXml.opcije.get("dbUrl","N/A");

		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		w_poduzece = wargs[0];
		w_nivo = wargs[1];
		w_skladiste = wargs[2];
		w_trgovina = wargs[3];
		w_godina = wargs[4];
		w_status = wargs[5];
		w_operater = wargs[6];

		w_od_racuna = Integer.parseInt(wargs[7]);
		w_do_racuna = Integer.parseInt(wargs[8]);
		w_tip_za_potpis = Integer.parseInt(wargs[9]);

		// Fixed names first; they stay in use only if temp file creation below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		sNameOfPdf1 = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		File pdffile11 = new File(naziv_liste);
		try {
			// createTempFile makes a new, uniquely named empty file in pdfDirectory, so repeated
			// runs do not overwrite each other's output.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			pdffile11 = File.createTempFile(naziv_liste, ".pdf", pdffile3);

			// Canonical paths are kept so the writer, PdfReader and Fun.run all get the same
			// absolute path.
			sNameOfPdf  = pdffile1.getCanonicalPath();
			sNameOfPdf1 = pdffile11.getCanonicalPath();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoposXr = IniXml.opcije.get("logoposXr","N/A");
		logoposYr = IniXml.opcije.get("logoposYr","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath = IniXml.opcije.get("fontpathk","N/A");
		fontpathb = IniXml.opcije.get("fontpathkb","N/A");
		FUfakturirao = IniXml.opcije.get("FUfakturirao","N/A");

		// logoOfset must parse as a float; the N/A default throws NumberFormatException here,
		// outside the try, and the constructor ends before any PDF is made.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 with margins of 60 left, 48 right and 25 top and bottom; the flowing tables use
			// these margins, while direct-content drawing uses absolute page coordinates.
			document = new Document(PageSize.A4, 60, 48, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			// The page event prints the small footer text on every page.
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			writer.setPageEvent(events);

			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Fo06p55.java ver. 1.00");

			document.addSubject("Fakturiranje Usluga Fu");
			document.open();

			// Report0 writes every invoice into the document. The barcodes kept by pisi_3D_barcode
			// are stamped onto the copy once the document is closed here.
			Report0();

			// PdfReader in stamp_barcodes can only read a complete PDF, which exists once close
			// has written it.
			document.close();
			stamp_barcodes();

			try {
				// The connection opened in Report0 is closed only after stamping; a failure to
				// close is just printed.
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf1;
			Fun.run(ppp);
		}	
		catch (BMException ep) {
			// Reached when Report0 finds no rows; the message goes to a dialog, and the document
			// is neither closed nor stamped.
			Fun.ErrDialog(null, ep.getMessage());
		}	
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the connection, reads every line of every invoice in the range and drives Glava,
	 * Stavke and Rep as a control break on brodok. Throws BMException when nothing matches; any
	 * other error is printed and ends the report at that point.
	 */
	private void Report0() throws BMException {

		try {

			try {
				String databaseDriverName = dbDriver;
				// newInstance registers the driver class; if loading or connecting fails the error
				// is printed, con stays null, and prepareStatement below throws, which the generic
				// catch prints.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Joins invoice lines to partner and place; ORDER BY brodok, redbr keeps the lines of
			// one invoice together and in order, which the control break below relies on.
			String sqlstr = 
					" SELECT "+
							"t2.sifpart , "+
							"t2.nazpart1, "+ 
							"t2.nazpart2, "+
							"t2.ulpart  , "+
							"t2.pdvbroj , "+
							"t2.oib     , "+
							"t2.sifmje  , "+
							"t2.url     , "+
							"t3.nazmje  , "+ 
							"t1.redbr   , "+
							"t1.datum   , " +
							"t1.datusl  , " +
							"t1.brodok  , "+
							"t1.komentar, "+
							"t1.dvo     , "+
							"t1.redbr   , "+
							"t1.porez2  , "+
							"t1.nazart  , "+
							"t1.jm      , "+
							"t1.kolicina, "+
							"t1.cijena  , "+ 
							"t1.tippart , "+
							"t1.time_stamp, "+
							"t1.fisbrodok , "+
							"t1.poslprostor,"+
							"t1.naplatniuredjaj "+ 
							"FROM TRACUN   t1, "+
							"TPARTNER t2, "+
							"TMJESTO  t3  "+
							"WHERE T1.PODUZECE = ? " +
							"  AND T1.OJ       = ? " +  
							"  AND T1.GODINA   = ? " +
							"  AND T1.BRODOK   BETWEEN ? and ? " + 
							"  AND T1.PODUZECE = T2.PODUZECE " +
							"  AND T1.SIFPART  = T2.SIFPART  "+
							"  AND T2.SIFMJE   = T3.SIFMJE   " +
							"ORDER BY T1.BRODOK, T1.REDBR "; 

			// A scrollable result is needed because the first row is read to test for data and
			// then beforeFirst rewinds.
			PreparedStatement stmt = con.prepareStatement(sqlstr, 
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			// The OJ column is filtered by w_trgovina.
			stmt.setString(2, w_trgovina);
			stmt.setString(3, w_godina);
			stmt.setInt(4, w_od_racuna);
			stmt.setInt(5, w_do_racuna);


			ResultSet rs = stmt.executeQuery();

			// Ako nema podataka izlaz 
			if (rs.next() == false) 
				throw new BMException(Fun.Convert("Nema podataka za listanje."));  
			else { 

				// Rewind so the loop below sees the first row again.
				rs.beforeFirst();

				// old_brodok 0 marks that no invoice is open yet, so the first row prints a header
				// without calling Rep.
				old_brodok = 0;
				old_objekt = "";
				old_tippart = "";
				old_sifpart = 0;

				while ( rs.next() ){

					wsifpart = Fun.myGetInt(rs, "sifpart"); 
					wnazpart1 = Fun.myGetString(rs, "nazpart1").trim(); 
					wnazpart2 = Fun.myGetString(rs, "nazpart2").trim(); 
					wulpart = Fun.myGetString(rs, "ulpart").trim();   
					wsifmje = Fun.myGetInt(rs, "sifmje");  
					if (wsifmje == 9999) 
						wnazmje = Fun.myGetString(rs, "url");
					else
						wnazmje = Fun.myGetString(rs, "nazmje");
					wnazmje = Fun.myGetString(rs, "nazmje");   
					wpdvbroj = Fun.myGetString(rs, "pdvbroj");   
					woib = Fun.myGetString(rs, "oib");   
					wredbr = Fun.myGetInt(rs, "redbr");
					// Date and time of issue joined by a comma; printed in the header, and its
					// first ten characters go into Rep's reminder text.
					wdatum = Fun.FormatDate(Fun.myGetDate(rs, "datum")) + ", " + rs.getTime("time_stamp");
					wdatum_usl = Fun.FormatDate(Fun.myGetDate(rs, "datusl"));           
					wdatumh = Fun.myGetDate(rs, "datum");           
					wbrodok = Fun.myGetInt(rs, "brodok");
					// Fiscal number as three numbers joined by slashes; for example 45, 1 and 2
					// give 45/1/2.
					wbrodokfis = Fun.myGetInt(rs, "fisbrodok") + "/" +
							Fun.myGetInt(rs, "poslprostor") + "/" +
							Fun.myGetInt(rs, "naplatniuredjaj");          
					// Due date is the invoice date plus dvo days; with dvo 15, an invoice dated
					// the 1st is due on the 16th of the same month.
					wdvo = Fun.FormatDate(  
							Fun.myAddDays(Fun.myGetDate(rs, "datum"), 
									Fun.myGetInt(rs, "dvo")));
					wkomentar = Fun.myGetString(rs, "komentar").trim();
					wnazart = Fun.myGetString(rs, "nazart"); 
					wjm = Fun.myGetString(rs, "jm"); 
					wkolicina = Fun.myGetDouble(rs, "kolicina"); 
					wcijena = Fun.myGetDouble(rs, "cijena"); 
					wporez2 = Fun.myGetDouble(rs, "porez2");
					wtippart = Fun.myGetString(rs, "tippart"); 

					// Control break: a new brodok first closes the previous invoice with Rep and a
					// page break, then prints the new header. The old_ copies are taken only after
					// Glava, so Rep still sees the previous invoice's partner and date.
					if (wbrodok != old_brodok){

						if (old_brodok != 0  ) {
							Rep();
							document.newPage();
						}
						Glava();
						old_brodok = wbrodok;
						old_tippart = wtippart;
						old_objekt = wobjekt;
						old_sifpart = wsifpart;
						// wnazpart2 and wulpart may already have been cut to 30 characters by
						// Glava, so the slip and barcode get the cut text.
						old_nazpart1 = wnazpart1;
						old_nazpart2 = wnazpart2;
						old_ulpart = wulpart;
						old_nazmje = wnazmje;
						old_sifmje = wsifmje;
						old_datumh = wdatumh;

					}  

					// Stavke must run before the bucket step below, because it sets wiznos for
					// this row.
					Stavke();

					// Exact comparison on the double rate: 0 and 13 have their own buckets, and
					// any other value falls into wosnpor22. For example, lines of 100.00 at 13 and
					// 200.00 at 25 leave wosnpor13 at 100.00 and wosnpor22 at 200.00.
					if (wporez2 == 0)
						wosnpor0 = wosnpor0 + wiznos;  
					else
						if (wporez2 == 13)
							wosnpor13 = wosnpor13 + wiznos;  
						else
							wosnpor22 = wosnpor22 + wiznos;

				}

				// Closes the last invoice; no page break follows it.
				Rep();

				rs.close();
				stmt.close();
			}
		}
		catch(BMException ep) {
			// Rethrown so the constructor can show the no-data message.
			throw new BMException(ep.getMessage());
		}	
		catch(Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Two-column layout for the recipient block; the later border calls win, so the cells have no
	 * border.
	 */
	private Table getTablePrimatelj() throws BadElementException,
	DocumentException {

		Table datatable = new Table(2);

		// Default vertical offset; callers set their own offset for each use.
		datatable.setOffset((float) -6.0); 
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 57, 43}; // percentages
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float)0.1);
		datatable.setDefaultCellBorder(Rectangle.BOX);
		datatable.setBorderWidth((float)0.0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}  // endof getTablePrimatelj

	/**
	 * Six columns matching the item rows: Rbr, name, JM, quantity, price, amount; the widths are
	 * relative shares.
	 */
	private Table getTable() throws BadElementException,
	DocumentException {

		Table datatable = new Table(6);

		datatable.setOffset((float) -6.0); 
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 5, 50, 12, 12, 12, 12}; // percentages
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float)0.0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	} // endof getTable

	/**
	 * Four columns for the tax rows: label, base, PDV label, tax.
	 */
	private Table getTable1() throws BadElementException,
	DocumentException {

		Table datatable = new Table(4);

		datatable.setOffset((float) -6.0); 
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 25, 15, 50, 12};  // percentages
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float)0.0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	} // endof gettable1

	/**
	 * Three equal columns for the signature captions.
	 */
	private Table getTable2() throws BadElementException,
	DocumentException {

		Table datatable = new Table(3);

		datatable.setOffset((float) -6.0); 
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 33, 33, 33}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float)0.0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	} // endof gettable2


	/**
	 * Three columns with a narrower first one, used for the Fakturirala caption and the operator
	 * name.
	 */
	private Table getTable2p() throws BadElementException,
	DocumentException {

		Table datatable = new Table(3);

		datatable.setOffset((float) -6.0); 
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 27, 36, 36}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float)0.0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	} // endof gettable2p

	private Table getTable23() throws BadElementException,
	DocumentException {

		Table datatable = new Table(3);

		datatable.setOffset((float) -6.0); 
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 33, 33, 33}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float)0.0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	} // endof gettable23

	/**
	 * Prints the header of the invoice from the current w fields: logo, recipient block, the R-1
	 * mark and dates at fixed page coordinates, invoice number, due date, comment and the column
	 * heading row. Any exception is printed and ends the header early.
	 */
	private void Glava() {

		try {
			// Fonts are created on every call from the configured font files with Cp1250 and
			// embedded; times16 is the bold face at 12 points.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", 
					true); 
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", 
					true); 

			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times12 = new Font(wtimes, 12, Font.NORMAL);
			Font times16 = new Font(wtimesb, 12, Font.NORMAL);

			Table table = null;
			Cell cell = null;

			PdfContentByte cb = writer.getDirectContent();

			float a, b, x, y;
			a = 162;
			b = 100;
			x = 52;
			y = 753;

			// The logo is a classpath resource; if it cannot be found, Image.getInstance fails and
			// the catch skips the rest of the header.
			URL url = getClass().getResource("/hr/obradex/fu/fu06p01/logoOP.jpg");
			Image jpeg = Image.getInstance(url);
			jpeg.scaleToFit(a, b);
			// Drawn on direct content, so it sits at (52, 753) whatever the flowing tables do,
			// scaled to fit 162 by 100.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x, y);

			table = getTable();

			PdfPTable ptable = null;
			PdfPCell pcell = null;

			/*******************   dio za primatelj */

			table = getTablePrimatelj();

			// Large offset for the first recipient row; the following rows use negative offsets so
			// they sit close below it.
			table.setOffset((float)(100.0));

			cell = new Cell(new Phrase("", times12)); //PRIMATELJ
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase(wnazpart1.trim(), times12)); //01
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);

			document.add(table);

			// The second name row is printed only when there is a second name; names over 30
			// characters are cut.
			if (wnazpart2.trim().compareTo("") != 0){

				table = getTablePrimatelj();

				table.setOffset((float)(-10.0));

				cell = new Cell(new Phrase("", times12)); //PRIMATELJ
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table.addCell(cell);
				if (wnazpart2.trim().length() > 30){ 
					// This changes the field itself, and Report0 copies it into old_nazpart2 after
					// Glava returns, so Virman and pisi_3D_barcode use the cut value.
					wnazpart2 = wnazpart2.substring(0,30);
				}
				cell = new Cell(new Phrase(wnazpart2.trim(), times12)); //02
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table.addCell(cell);

				document.add(table);

			} // endif primatelj nazpart2

			if (wulpart.trim().compareTo("") != 0){
				table = getTablePrimatelj();

				table.setOffset((float)(-10.0));

				cell = new Cell(new Phrase("", times12)); //PRIMATELJ
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table.addCell(cell);

				if (wulpart.trim().length() > 30){ 
					wulpart = wulpart.substring(0,30);
				}
				cell = new Cell(new Phrase(wulpart.trim(), times12)); //03
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table.addCell(cell);

				document.add(table);
			}

			// With no tax id, the place row goes into a fresh table right away. Otherwise one id
			// row is printed, with OIB taking precedence over PB when both exist, and the place
			// row follows with offset -24.
			if (wpdvbroj.trim().compareTo("") == 0 && woib.trim().compareTo("") == 0) {
				table = getTablePrimatelj();
				table.setOffset((float)(-10.0));
			}
			else {

				table = getTablePrimatelj();

				table.setOffset((float)(-10.0));

				if (woib.trim().compareTo("") != 0){
					cell = new Cell(new Phrase("OIB kupca: " + woib.trim(), times12));  //04
				} 
				else {
					cell = new Cell(new Phrase("PB: " + wpdvbroj.trim(), times12));  //04
				} 
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table.addCell(cell);

				document.add(table);

				table = getTablePrimatelj();

				table.setOffset((float)(-24.0));
			} // endif dio za oib ili pb

			cell = new Cell(new Phrase("", times12)); //PRIMATELJ  	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);

			// Place code 9999 prints the name alone; any other code is appended after the name.
			if (wsifmje == 9999)
				cell = new Cell(new Phrase(wnazmje.trim(), times12));   //05       
			else     
				cell = new Cell(new Phrase((wnazmje.trim() + " " + wsifmje).trim(), times12));   //05       
			cell.setHorizontalAlignment(Element.ALIGN_LEFT    );
			table.addCell(cell);

			cell = new Cell(new Phrase("", times16)); //PRIMATELJ  	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);

			// Absolute tables need setTotalWidth before writeSelectedRows, which draws rows 0 to
			// the end at the given x and y on direct content.
			ptable = getTableZiro();

			ptable.setTotalWidth(300);

			pcell = null;

			pcell = new PdfPCell(new Phrase("R-1", times16)); 
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, (float) 56.0, (float) 752.0, cb);

			table = getTable();

			table.setOffset((float)(-5.0));

			cell = new Cell(new Phrase("", times12)); 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			table.addCell(cell);

			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);

			ptable = getTableZiro();

			ptable.setTotalWidth(300);

			pcell = null;
			pcell = new PdfPCell(new Phrase("Primjerovo, " + wdatum, times10));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, (float) 56.0, (float) 732.0, cb);

			ptable = getTableZiro();

			ptable.setTotalWidth(300);

			pcell = null;
			pcell = new PdfPCell(new Phrase("Datum obavljene usluge: " + wdatum_usl, times10)); //08
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, (float) 56.0, (float) 722.0, cb);

			table = getTable();

			table.setOffset((float)(-20.0));
			cell = new Cell(new Phrase("RAČUN br: "  + wbrodokfis, times12));   // 09  	
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			table.addCell(cell);

			document.add(table);

			table = getTable();

			table.setOffset((float)(-22.0));
			cell = new Cell(new Phrase("Rok plaćanja: " + wdvo, times10));   // 10
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(6);
			table.addCell(cell);

			document.add(table);

			table = getTable();

			table.setOffset((float)(0.0));
			// The comment row is added only for a non-empty comment, which Report0 has already
			// trimmed.
			if (wkomentar.compareTo("") != 0){
				cell = new Cell(new Phrase(wkomentar, times10));
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setColspan(6);
				table.addCell(cell);
				document.add(table);
			}

			table = getTable();


			table.setOffset((float)(0.0));
			// Heading row with bottom borders; Stavke's rows use the same six-column layout below
			// it.
			cell = new Cell(new Phrase("Rbr", times10)); //Rbr    	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new Cell(new Phrase("Naziv robe - usluge", times10)); //Naziv robe - usluge     	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new Cell(new Phrase("JM", times10)); //JM     	
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new Cell(new Phrase("Količina", times10)); //Količina
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new Cell(new Phrase("Cijena", times10)); //Cijena    	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new Cell(new Phrase("Iznos", times10)); //Iznos    	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);

			document.add(table);        

		}
		catch(Exception e) {
			e.printStackTrace();
		}
	} // endof glava

	/**
	 * Prints one item row from the current w fields, adds its amount to wukupno and leaves it in
	 * wiznos for Report0.
	 */
	private void Stavke() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", 
					true); 

			Font times10 = new Font(wtimes, 9, Font.NORMAL);

			Table table = null;
			Cell cell = null;

			table = getTable();

			if (wredbr != 1)
				table.setOffset((float)-6.0);

			cell = new Cell(new Phrase(wredbr + "", times10));   // Rbr  	
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			// The first line's name becomes the payment description for the slip and barcode of
			// this invoice.
			if (wredbr == 1)
				w_opis_virman = wnazart; 
			cell = new Cell(new Phrase(wnazart, times10));	   // Naziv robe - usluge 
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);            

			cell = new Cell(new Phrase(wjm, times10));   // JM  	
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wkolicina), times10)); // kolicina
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase(fcijena.format(wcijena), times10));  // cijena
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			// The amount is quantity times price, rounded to two decimals by Fun.round, and the
			// rounded value is what gets summed; for example 3 times 12.50 gives 37.50.
			wiznos = Fun.round(wkolicina * wcijena, 2);
			wukupno = wukupno + wiznos;

			cell = new Cell(new Phrase(fiznos.format(wiznos), times10));  // iznos
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);
		}
		catch(Exception e) {
			e.printStackTrace();
		}

	} // endof stavke

	/**
	 * Closes an invoice: totals and tax, payment and legal text, signatures, the slip via Virman,
	 * then clears the sums. It reads the old_ fields because, at a break, the w fields already
	 * hold the next invoice's first row.
	 */
	private void Rep() {
		try {       

			String sql = "select ime, filepotpis "+
					" from tauthor "+
					" where  kor_ime = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_operater);
			ResultSet rs = stmt_read.executeQuery();

			// If several rows match, the last one wins; if none match, the name and signature file
			// from the previous call, or the empty defaults, stay in place.
			while ( rs.next() ){
				operater_ime = Fun.myGetString(rs, "ime").trim();
				operater_potpis = Fun.myGetString(rs, "filepotpis").trim(); 
			}   

			rs.close();
			stmt_read.close();

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", 
					true); 
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", 
					true); 


			Font times10 = new Font(wtimes, 9, Font.NORMAL);
			Font times16 = new Font(wtimesb, 11, Font.NORMAL);
			Font timesz = new Font(wtimesb, 10, Font.NORMAL);
			Font timesc = new Font(wtimesb, 10, Font.NORMAL);
			Font times7 = new Font(wtimes, 7, Font.NORMAL);
			Font timesd = new Font(wtimesb, 8, Font.NORMAL);

			Table table = null;
			Cell cell = null;

			table = getTable();

			table.setOffset((float)(-2.0));
			cell = new Cell(new Phrase("UKUPNO", times10));     	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setBorder(Rectangle.TOP);
			table.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(wukupno), times10));  // iznos
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			table.addCell(cell);

			document.add(table);

			table = getTable1();

			table.setOffset((float)(-8.0));
			cell = new Cell(new Phrase("Porezna osnovica 0%", times10));     	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wosnpor0), times10));  
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("PDV", times10));     	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			// The 0% row always shows zero tax.
			cell = new Cell(new Phrase(fiznos.format(0), times10));  
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			document.add(table);

			table = getTable1();

			table.setOffset((float)(-8.0));
			cell = new Cell(new Phrase("Porezna osnovica 13%", times10));     	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wosnpor13), times10));  
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("PDV", times10));     	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			// Tax is the base times the rate and is not rounded here; a base of 100.00 gives
			// 13.00.
			wporez13 = wosnpor13 * 0.13; 

			cell = new Cell(new Phrase(fiznos.format(wporez13), times10));  
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			document.add(table);

			table = getTable1();

			table.setOffset((float)(-8.0));

			// Two cut-off dates for the higher rate; GregorianCalendar months are zero-based, so
			// the month argument is one less than the calendar month.
			GregorianCalendar gc = 
					new GregorianCalendar(2009, 7, 1);

			Date date_harac = new Date();
			date_harac.setTime(gc.getTimeInMillis());

			gc = 
					new GregorianCalendar(2012, 2, 1);

			Date date_red_harac = new Date();
			date_red_harac.setTime(gc.getTimeInMillis());


			// Rate by the closing invoice's date: 22 before the first cut-off, 23 from it until
			// the second, and 25 from the second on. The same two tests choose the multiplier
			// below, so the label and the amount must be changed together.
			if (old_datumh.compareTo(date_harac) >= 0) 
				if (old_datumh.compareTo(date_red_harac) >= 0) 
					cell = new Cell(new Phrase("Porezna osnovica 25%", times10));     	
				else
					cell = new Cell(new Phrase("Porezna osnovica 23%", times10));     	
			else	
				cell = new Cell(new Phrase("Porezna osnovica 22%", times10));     	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wosnpor22), times10));  
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase("PDV", times10));     	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			// A base of 200.00 on or after the second cut-off gives a tax of 50.00.
			if (old_datumh.compareTo(date_harac) >= 0) 
				if (old_datumh.compareTo(date_red_harac) >= 0) 
					wporez22 = wosnpor22 * 0.25; 
				else
					wporez22 = wosnpor22 * 0.23;
			else
				wporez22 = wosnpor22 * 0.22; 

			cell = new Cell(new Phrase(fiznos.format(wporez22), times10));  
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			document.add(table);

			table = getTable();

			table.setOffset((float)(0.0));

			cell = new Cell(new Phrase("UKUPNO ZA NAPLATU" , times16));     	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.TOP);
			table.addCell(cell);

			// Sum plus both taxes; with wukupno 300.00, wporez13 13.00 and wporez22 50.00 the
			// total is 363.00. It is left unrounded, and fiznos rounds only for display.
			w_za_naplatu = wukupno + wporez22 + wporez13;

			cell = new Cell(new Phrase(fiznos.format(w_za_naplatu), times16));  // iznos
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(2);
			table.addCell(cell);

			document.add(table);

			table = getTable();

			table.setOffset((float)(0.0));
			cell = new Cell(new Phrase("Slovima: "  + Fun.Slovima(w_za_naplatu), times10));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);

			document.add(table);


			table = getTable();

			table.setOffset((float)-10.0);
			cell = new Cell(new Phrase("Način plaćanja: (T) Transakcijski račun" , times10));     	
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);

			document.add(table);

			table = getTable();

			table.setOffset((float)-10.0);

			Phrase p1 = new Phrase("U prostoru poziv na broj upišite  " , times10);
			Chunk c1 = null;     	                         

			// Without a partner type the reference is sifpart-brodok, for example "123-45". Both
			// values come from old_*, which still describe the invoice being closed.
			if (old_tippart.trim().compareTo("") == 0)
				c1 = new Chunk(old_sifpart + "-" + old_brodok, times10);	  
			else
				c1 = new Chunk(old_tippart + "-" + old_sifpart + "-" + old_brodok, times10);	  


			p1.add(c1);
			cell = new Cell(p1);
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);

			document.add(table);

			// Open balance of the partner for the year: amounts with oznaka 1 minus those with
			// oznaka 2, over rows with os 0.
			String sqlotv =         
					"select  (sum( case when oznaka=1 then iznos " +
					"                   else 0                    " +
					"              end)                           " +
					"         - sum( case when oznaka=2 then iznos  " +
					"                         else 0                    " +
					"                    end)) as saldo             " +
					"  from  tkupci t1                              " +
					"  where t1.poduzece = ? " +
					"    and t1.godina     = ? " +  
					"    and t1.sifpart    = ? " +  
					"    and os = 0 ";    

			PreparedStatement st = con.prepareStatement(sqlotv);       
			st.setString(1, w_poduzece);
			st.setString(2, w_godina);
			st.setInt(3, old_sifpart);
			ResultSet rso = st.executeQuery();
			// An aggregate query with no GROUP BY returns exactly one row, so the result of next()
			// is not checked.
			rso.next();

			double otvorene_stavke = Fun.myGetDouble(rso, "saldo");


			// Balances up to 0.01 count as settled and print no reminder.
			if (otvorene_stavke > 0.01) {

				table = getTable();

				table.setOffset((float)-5.0);
				cell = new Cell(new Phrase("Uvidom u poslovne knjige utvrdili smo da do dana " +
						wdatum.substring(0, 10) + 
						" niste podmirili postojeće dugovanje u iznosu od " +
						fiznos.format(otvorene_stavke) + " kuna. " + 
						"Molimo vas da u roku od 8 dana podmirite dospjele obaveze.", timesd)); 
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setColspan(6);
				table.addCell(cell);
				document.add(table);
			}  

			rso.close();
			st.close();

			table = getTable();

			table.setOffset((float)-5.0);
			cell = new Cell(new Phrase("U slučaju ne ispunjenja dospjele novčane obveze " +
					"vjerovnik kao izdavatelj računa može zatražiti " +
					"određivanje ovrhe na temelju računa kao vjerodostojne isprave. " +
					"čl.31 st.3 OZ (NN 93/14). " +
					"Eventualne prigovore na račun ili uslugu  možete podnijeti pisanim " +
					"putem e-mailom na: info@komunalac-primjer.example, telefaxom " +
					"na broj 000 000 000 ili poštom na adresu Komunalac Primjer" +
					" d.o.o., Ulica primjera 1, 12345 Primjerovo. (čl.10 Zakona o zaštiti potrošača, NN 41/14).", times7)); 
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			/******************* potpis 5 ( fakturirala ) **/

			table = getTable2p();

			cell = new Cell(new Phrase("Fakturirala:" , times10));     
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			cell = new Cell(new Phrase("" , times10));     
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			cell = new Cell(new Phrase("" , times10));     
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			document.add(table);

			/******************* potpis 6 ( ime operatera ) **/

			table = getTable2p();

			table.setOffset((float)-8.0);

			cell = new Cell(new Phrase(operater_ime , times10));     
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			cell = new Cell(new Phrase( "" , times10));     
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			document.add(table);

			/******************* potpis 7 ( prazan red ) **/

			table = getTable2();

			table.setOffset((float)-30.0);
			cell = new Cell(new Phrase("" , times10));     
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			cell = new Cell(new Phrase("" , times10));     
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			cell = new Cell(new Phrase("Direktor:" , times10));     
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			document.add(table);

			/***************   ime direktora  */

			table = getTable2();

			table.setOffset((float)-8.0);
			cell = new Cell(new Phrase("" , times10));     
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			cell = new Cell(new Phrase("" , times10));     
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			cell = new Cell(new Phrase("Ime Prezime, dipl.ing." , times10));     
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			document.add(table);

			/******************** prazna linija  */

			table = getTable2();

			table.setOffset((float)-40.0);
			cell = new Cell(new Phrase("" , times10));     
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			document.add(table);

			PdfContentByte cb = writer.getDirectContent();

			PdfPTable ptable = getTablePotpisi();

			ptable.setTotalWidth(300);

			PdfPCell pcell = null;
			Image jpeg = null;

			// Operator signature image, looked up under resources relative to the working
			// directory; if it cannot be loaded, the catch ends Rep before Virman runs and before
			// the sums are cleared.
			jpeg = Image.getInstance("resources/" + operater_potpis);
			jpeg.scaleToFit(60, 42);      	
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pcell.setBorder(Rectangle.NO_BORDER);
			pcell.setIndent(35);
			ptable.addCell(pcell);

			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleAbsoluteHeight((float) 1.0);   
			jpeg.scaleAbsoluteWidth((float) 1.0);      	      	
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);

			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleAbsoluteHeight((float) 1.0);   
			jpeg.scaleAbsoluteWidth((float) 1.0);      	      	
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);


			document.add(ptable);

			ptable = getTablePotpisi();
			ptable.setTotalWidth(300);

			table = getTable2();

			// The offset depends on which signature file the operator has.
			if (operater_potpis.compareTo("potpis_fakturistica.jpg") == 0)
				table.setOffset((float)-38.0);
			else
				table.setOffset((float)-43.0);
			cell = new Cell(new Phrase("" , times10));     	
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			document.add(table);

			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleToFit((float) 1.0, (float) 1.0);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);

			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleToFit((float) 1.0, (float) 1.0);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);

			jpeg = Image.getInstance("resources/potpis_direktor.jpg");
			jpeg.scaleAbsoluteWidth(115);   
			jpeg.scaleAbsoluteHeight(35);   
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			pcell.setIndent(40);
			ptable.addCell(pcell);

			document.add(ptable);

			/******************** prazna linija1  */

			table = getTable2();

			table.setOffset((float)-70.0);
			cell = new Cell(new Phrase("" , times10));     
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			document.add(table);

			/***************** END OF potpis *****/

			ptable = getTablePotpisi();

			ptable.setTotalWidth(300);

			pcell = null;

			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleToFit((float) 1.0, (float) 1.0);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);

			jpeg = Image.getInstance("resources/potpis_pecat_op.jpg");
			jpeg.scaleAbsoluteWidth(115);   
			jpeg.scaleAbsoluteHeight(40);   
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pcell.setBorder(Rectangle.NO_BORDER);
			pcell.setIndent(0);
			ptable.addCell(pcell);

			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleToFit((float) 1.0, (float) 1.0);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);

			document.add(ptable);

			table = getTable23();

			table.setOffset((float)-65.0);
			jpeg = Image.getInstance("resources/potpisi_dno_op.jpg");
			jpeg.scaleToFit(500, 75);
			// Drawn at a fixed page position, however far the flowing content has reached.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, 
					jpeg.scaledHeight(), 55, 273);

			ptable = getTableZiro();

			ptable.setTotalWidth(300);

			pcell = null;

			String ziro_racun = "IBAN: HR1200000000000000001";
			pcell = new PdfPCell(new Phrase(ziro_racun, timesz));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);

			ptable = getTableZiro();

			ptable.setTotalWidth(200);

			pcell = null;
			pcell = new PdfPCell(new Phrase("", timesc));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);

			ptable.writeSelectedRows(0, -1, 50, 33, cb);

			// Virman runs before the reset because it reads w_za_naplatu, w_opis_virman and the
			// old_ fields.
			Virman();

			// Clearing the sums gives the next invoice a zero start; w_za_naplatu is recomputed by
			// the next Rep.
			wporez22 = 0; wosnpor22 = 0; 
			wporez13 = 0; wosnpor13 = 0; 
			wosnpor0 = 0; wukupno = 0;


		}               
		catch(Exception e) {
			e.printStackTrace();
		}
	} // endof rep od brodok

	/**
	 * One-column table for text drawn at absolute positions; the caller sets the width with
	 * setTotalWidth.
	 */
	private PdfPTable getTableZiro() throws BadElementException,
	DocumentException  {

		PdfPTable datatable = new PdfPTable(1);

		float[] headerwidths = {100f}; 
		datatable.setWidths(headerwidths);

		return datatable;

	} // endof getTableZiro
	private PdfPTable getTableX() throws BadElementException,
	DocumentException{

		PdfPTable datatable = new PdfPTable(3);

		float[] headerwidths = {51f, 10f, 35f};  // percentages
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100f); // percentage

		return datatable;

	} // endof getTableX

	private PdfPTable getTable5() throws BadElementException,
	DocumentException{

		PdfPTable datatable = new PdfPTable(5);

		float[] headerwidths = {25f, 8f, 35f, 7f, 25f}; 
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100f); // percentage

		return datatable;

	} // endof getTable5

	/**
	 * One-column table, built like getTableZiro, used for each field of the payment slip.
	 */
	private PdfPTable getTablePlatitelj() throws BadElementException,
	DocumentException  {

		PdfPTable datatable = new PdfPTable(1);

		float[] headerwidths = {100f}; 
		datatable.setWidths(headerwidths);

		return datatable;

	} // endof getTablePlatitelj

	/**
	 * Fills the payment slip on the current page by writing small tables at absolute coordinates,
	 * then keeps a barcode for the page. Every y is shifted by m_off, so a per-operator setting
	 * can move the whole print up or down.
	 */
	private void Virman() {

		try
		{

			// 1. Korisnik

			String m_pom = Fun.getUserProp(con, w_operater, "Fo05p01_4", "mikro_pomak").trim();

			float m_off;

			try {
				m_off = Float.parseFloat(m_pom);	
			}
			catch (Exception e) {
				m_off = (float)0.0;	
			}

			BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", 
					true); 

			Font times10 = new Font(wtimesb, 10, Font.NORMAL);
			Font times12 = new Font(wtimesb, 10, Font.NORMAL);
			Font times13 = new Font(wtimesb, 10, Font.NORMAL);
			Font timesl = new Font(wtimesb, 9, Font.NORMAL);
			Font times2 = new Font(wtimesb, 8.5f, Font.NORMAL);
			Font times3 = new Font(wtimesb, 7.5f, Font.NORMAL);

			Image jpeg;


			PdfContentByte cb = writer.getDirectContent();

			float a, b, x, y;

			a = 90; b = 42;
			x = 25; y = 125;

			jpeg = Image.getInstance("resources/logoU1.jpg");
			jpeg.scaleToFit(a, b);
			jpeg.setAbsolutePosition(x, y);    	

			// A negative total is printed and encoded as 0.
			if (w_za_naplatu < 0)
				w_za_naplatu = 0;

			wukupno = 0;

			PdfPTable table = null;
			table = getTableX();      	

			PdfPTable ptable = null;
			PdfPCell pcell = null;
			table = getTable5();

			PdfPCell cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);


			// The same amount cell goes into both halves of the slip, at x 262 and 428.
			pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu), times12));

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);

			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			//      art druge strane
			ptable.writeSelectedRows(0, -1, 262, 255 + m_off, cb);
			//      art prve strane
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);

			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 428, 255 + m_off, cb);

			/*********  sendapl *****************/

			ptable = getTablePlatitelj();      	
			ptable.setTotalWidth(150);      	

			pcell = new PdfPCell(new Phrase("KOMUNALAC PRIMJER\n" +
					"d.o.o. Primjerovo, Ulica primjera 1", times10));

			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 17, 163 + m_off, cb);

			pcell = null;
			// For totals under 1, the account and reference fields stay blank, but the amount is
			// still printed.
			if (w_za_naplatu < 1)
				pcell = new PdfPCell(new Phrase(" ", times12));
			else	
				pcell = new PdfPCell(new Phrase("HR1200000000000000002", times13));
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);

			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 265, 200 + m_off, cb);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 432, 200 + m_off, cb);

			pcell = null;                 

			if (w_za_naplatu < 1)
				pcell = new PdfPCell(new Phrase(" ", times12));
			else	
				pcell = new PdfPCell(new Phrase(old_sifpart + "" + "-" + old_brodok, times12));

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);

			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 262, 177 + m_off, cb);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);

			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 430, 177 + m_off, cb);

			//   model po primatelja
			pcell = null;

			// Fixed model and purpose code, matching the values put into the barcode.
			pcell = new PdfPCell(new Phrase("HR00", times10)); 
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(50);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 150, 177 + m_off, cb);
			pcell = null;

			// statukod primatelja
			pcell = new PdfPCell(new Phrase("OTHR", times10));
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(50);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 150, 150 + m_off, cb);

			table = getTablePoziv();
			pcell = new PdfPCell(new Phrase(w_opis_virman.trim(), timesl));
			pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(170);

			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 240, 163 + m_off, cb);

			// Two payer forms: a multi-line one for the left part of the slip and a one-line
			// comma-joined one; for example, name A, street B and place C give A, B, C.
			String platitelj_dugi = old_nazpart1.trim();
			String platitelj_kratki = old_nazpart1.trim() + ", " + 
					old_ulpart.trim() + ", " + old_nazmje.trim();

			if (old_nazpart2.trim().compareTo("") != 0) {
				platitelj_dugi = platitelj_dugi + "\n" + old_nazpart2.trim(); 
			}

			platitelj_dugi = platitelj_dugi + "\n" + old_ulpart.trim(); 

			// Place code 9999 leaves the code out, as in the header.
			if (old_sifmje == 9999)
				platitelj_dugi = platitelj_dugi + "\n" + old_nazmje.trim();
			else
				platitelj_dugi = platitelj_dugi + "\n" + old_nazmje.trim() + " "  + old_sifmje; 

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(126);
			pcell= null;
			pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 17, 242 + m_off, cb);   	

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(146);

			ptable.getDefaultCell().setLeading(3, 3);
			pcell = new PdfPCell(new Phrase(platitelj_kratki, times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 438, 40 + m_off, cb);   

			ptable = getTablePlatitelj();
			ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			ptable.getDefaultCell().setBorderWidth(0);

			ptable.setTotalWidth(145);
			ptable.getDefaultCell().setLeading(3, 3);
			pcell = new PdfPCell(new Phrase(w_opis_virman.trim(), times3));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 445, 150 + m_off, cb);   

			if (flag3D)
				pisi_3D_barcode(w_za_naplatu);

		}
		catch(Exception e) 
		{ e.printStackTrace(); }

	}

	/**
	 * Builds the HUB-3 style payload for a PDF417 barcode and keeps it for the current page.
	 * stamp_barcodes places it on the copy written to sNameOfPdf1.
	 */
	private void pisi_3D_barcode(double za_naplatu){
		try{

			// A negative amount clears the total and skips the barcode entirely, so this page
			// gets no barcode.
			if (w_za_naplatu < 0){
				w_za_naplatu = 0;
				return;
			}

			double x_za_naplatu = w_za_naplatu;

			if (x_za_naplatu != 0) {
				if(x_za_naplatu < 0) 
					x_za_naplatu = 0; 
				else if(x_za_naplatu < 1) 
					x_za_naplatu = 0; 
			} 

			String lf = "\n";


			// The payload is newline-separated fields in a fixed order; each field, empty or not,
			// ends with its newline so the positions stay aligned.
			String zaglavlje = "HRVHUB30" + lf;
			String valuta = "HRK" + lf;

			// Amount as 15 characters. See zero_pad; 363.00 becomes "000000000036300".
			String iznos = zero_pad(Fun.round(za_naplatu, 2), 15) + lf;            
			// The payer name is both name parts joined with a space and cut to 30 characters; with
			// an empty second part a trailing space remains unless the cut removes it.
			String naziv_uplatitelja = (old_nazpart1.trim() + " " + old_nazpart2.trim());
			if (naziv_uplatitelja.length() > 30) naziv_uplatitelja = naziv_uplatitelja.substring(0, 30); 
			naziv_uplatitelja = naziv_uplatitelja + lf;            

			String adresa_uplatitelja = old_ulpart.trim();
			String adresa_uplatitelja1 = "";

			// The second address line is the place code and name, only when there is a street and
			// the code is not 9999; otherwise it is an empty field.
			if (adresa_uplatitelja.compareTo("") != 0) {
				if (old_sifmje != 9999)
					adresa_uplatitelja1 = old_sifmje + " " + old_nazmje;			
			}

			// Both address lines are cut to 27 characters.
			if (adresa_uplatitelja.length() > 27) adresa_uplatitelja = adresa_uplatitelja.substring(0, 27); 
			if (adresa_uplatitelja1.length() > 27) adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27); 
			adresa_uplatitelja = adresa_uplatitelja + lf;
			adresa_uplatitelja1 = adresa_uplatitelja1 + lf;

			String naziv_primatelja = "KOMUNALAC PRIMJER" + lf;
			String adresa_primatelja = "Ulica primjera 1" + lf;
			String adresa_primatelja1 = "12345 Primjerovo" + lf;
			String racun_odobrenja = ""; 

			racun_odobrenja = "HR1200000000000000002";

			racun_odobrenja = racun_odobrenja + lf;            
			String model_odobrenja = "HR00" + lf;            

			// The reference is sifpart-brodok of the closing invoice, the same text printed on the
			// slip.
			String pnb_odobrenja = old_sifpart + "-" + old_brodok + lf;
			String stat_ob = "OTHR" + lf;
			String opis_placanja = w_opis_virman.trim();
			// The description is cut to 35 characters.
			if (opis_placanja.length() > 35) opis_placanja = opis_placanja.substring(0, 35);
			opis_placanja = opis_placanja + lf;
			//-------------------------------------------------------------------

			BarcodePDF417 pdf417 = new BarcodePDF417();

			String text = zaglavlje + valuta + iznos + naziv_uplatitelja 
					+ adresa_uplatitelja + adresa_uplatitelja1 + naziv_primatelja 
					+ adresa_primatelja + adresa_primatelja1 + racun_odobrenja 
					+ model_odobrenja + pnb_odobrenja + stat_ob + opis_placanja;   


			text = Fun.Convert(text);
			// Convert turns the ten characters it handles into plain ASCII letters before the byte
			// cast below.
			text = Convert(text);

			// Each char is cast to a byte, which keeps only its low 8 bits, so any character above
			// 255 that Convert did not replace ends up as a different byte.
			byte b[] = new byte[text.length()];
			for (int k = 0; k < text.length(); ++k)
				b[k] = (byte) text.charAt(k);

			pdf417.setText( b );

			com.itextpdf.text.Image img = pdf417.getImage();
			img.scalePercent(105f, 70 * pdf417.getYHeight());
			img.setAbsolutePosition(10f, 45f);

			// The barcode is stamped by stamp_barcodes after the whole document is closed.
			barcodes.put(writer.getPageNumber(), pdf417);

		} catch(Exception e) {
			e.printStackTrace();
		}

	} // endof barcode;

	/**
	 * Writes the image in JPEG format through ImageIO; the stream is left open for the caller.
	 */
	public static void saveImageAsJPEG(BufferedImage image, OutputStream stream) 
			throws IOException {
		ImageIO.write(image, "jpg", stream);
	}

	/**
	 * Replaces ten specific non-ASCII characters, given by code point, with plain letters. Each
	 * call finds the first occurrence of one kind, puts the letter there and converts the text on
	 * both sides again recursively, so every occurrence of all ten kinds is replaced. For example,
	 * one such character between a and b gives a, the letter, b. Null input makes indexOf throw
	 * and returns an empty string.
	 */
	public static String Convert(String wstr){
		int pos = 0;
		String c = "";
		try {
			pos = wstr.indexOf((char)269);
			c = "c";
			if (pos != -1){
				return Convert(wstr.substring(0, pos)) + c + 
						Convert(wstr.substring(pos + 1));
			}	
			pos = wstr.indexOf((char)268);
			c = "C";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c + 
						Convert(wstr.substring(pos + 1));
			pos = wstr.indexOf((char)353);
			c = "s";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c + 
						Convert(wstr.substring(pos + 1));
			pos = wstr.indexOf((char)352);
			c = "S";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c + 
						Convert(wstr.substring(pos + 1));
			pos = wstr.indexOf((char)263);
			c = "c";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c + 
						Convert(wstr.substring(pos + 1));
			pos = wstr.indexOf((char)262);
			c = "C";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c + 
						Convert(wstr.substring(pos + 1));
			pos = wstr.indexOf((char)382);
			c = "z";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c + 
						Convert(wstr.substring(pos + 1));
			pos = wstr.indexOf((char)381);
			c = "Z";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c + 
						Convert(wstr.substring(pos + 1));
			pos = wstr.indexOf((char)273);
			c = "d";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c + 
						Convert(wstr.substring(pos + 1));
			pos = wstr.indexOf((char)272);
			c = "D";
			if (pos != -1)
				return Convert(wstr.substring(0, pos)) + c + 
						Convert(wstr.substring(pos + 1));
			// None of the handled characters is left.
			return wstr;
		}
		catch(Exception e){
			return "";
		}  
	} // kraj Convert


	/**
	 * Copies every page of sNameOfPdf to sNameOfPdf1 and stamps each kept barcode onto its page.
	 */
	private void stamp_barcodes() {
		try {
			com.itextpdf.text.Document document1 = new com.itextpdf.text.Document();
			PdfCopy copy = new PdfCopy(document1, new FileOutputStream(sNameOfPdf1));
			document1.open();
			PdfReader reader = new PdfReader(sNameOfPdf);
			// Pages are numbered from 1 in both PdfReader and writer.getPageNumber, so the map
			// keys match the imported pages.
			for (int i = 1; i <= reader.getNumberOfPages(); i++) {
				PdfImportedPage page = copy.getImportedPage(reader, i);
				BarcodePDF417 pdf417 = barcodes.get(i);
				if (pdf417 != null) {
					com.itextpdf.text.Image jpeg = pdf417.getImage();
					// Scaled to 105 percent wide and 70 times the module height tall, then placed
					// at (10, 45) over the page content.
					jpeg.scalePercent(105f, 70 * pdf417.getYHeight());
					PdfCopy.PageStamp stamp = copy.createPageStamp(page);
					stamp.getOverContent().addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), 10f, 45f);
					// alterContents must run before addPage so the stamp is written into the
					// copied page.
					stamp.alterContents();
				}
				// Pages without a barcode are copied unchanged.
				copy.addPage(page);
			}
			document1.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private PdfPTable getTablePoziv() throws BadElementException,
	DocumentException {
		PdfPTable datatable = new PdfPTable(4);
		float[] headerwidths = {13.5f, 11f, 46f, 29f}; 
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100f); // percentage
		return datatable;
	} // endof getTablePoziv

	/**
	 * The value is rounded to whole cents, written as digits only, and left-padded with zeros to
	 * duzina characters. For example, 1234.5 becomes "123450", then "000000000123450". A longer
	 * value is not cut.
	 */
	private String zero_pad(double iznos, int duzina) {
		String result = "";
		result = String.valueOf(Math.round(iznos * 100));
		while (result.length() < duzina)
			result ="0" + result;
		return result;
	}

	/**
	 * Three equal columns for the signature images; callers set a total width.
	 */
	private PdfPTable getTablePotpisi() throws BadElementException,
	DocumentException   {
		PdfPTable datatable = new PdfPTable(3);
		float[] headerwidths = {33f, 33f, 33f}; 
		datatable.setWidths(headerwidths);
		return datatable;
	}

	/**
	 * Page event that prints a 4-point line of text at (24, 4) at the end of every page, using a
	 * font created once when the document opens.
	 */
	public static class MyPageEventsA4racuni extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {

				// Exceptions are swallowed here, and bf then stays null.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			}
			catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			String potpis = "Example Information Systems";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 4, 0);

			cb.endText();
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
		}
	}

	/**
	 * Creates the report object, whose constructor does all the work; errors thrown from it, such
	 * as bad arguments, are printed with a short message.
	 */
	public static void main(String[] args) {

		try {

			Fo06p089 myprg = new Fo06p089(args);
			try { myprg.wait(100); }
			catch(Exception e){}

		}	

		catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
