/*
 * Builds a landscape A4 statistics report, or a CSV export, entirely from the constructor. The
 * constructor reads positional arguments and options from IniXml, opens a JDBC connection and
 * creates a uniquely named PDF in pdfDirectory. It then builds a shared par array, including a
 * filter of the latest Z per store and register, and runs Mp77p01_20, Mp77p01_22 and, depending on
 * a check value, Mp77p01_23. After that it either prints the sections selected by flags in jracun
 * or exports CSV. Finally it closes the connection and opens or mails the result depending on
 * w_autom.
 */
package hr.obradex.mpvp.mp77p01;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JTable;

/**
 * All work happens in the constructor; the w_ fields carry the arguments and lookup results
 * between the constructor, PageHead and the query helpers.
 */
public class Mp77p01_1 {

	/**
	 * Static, so every instance shares one document and writer; PageHead writes to this field
	 * while perform_stampaj receives the same object as a parameter.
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
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in the constructor and used by getTableNaslov as the default table
	 * offset; a missing or non-numeric option throws NumberFormatException there, outside any try,
	 * so the constructor fails before the PDF exists.
	 */
	public float F_logoOfset;

	public Connection con;

	public String naziv_cjenika = "Statistika_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int w_siftrgod = 0;
	public int w_siftrgdo = 0;
	public int w_sifpart = 0;
	public String w_autom = "";
	public String w_broj_dana = "";

	public String ddd = "";
	public String dday = "";
	public String dmonth = "";
	public String dyear = "";

	public String w_nazmje = "";
	public String w_nazpart = "";
	public String w_naziv_kase = ""; 

	// -------- sql update varijable  ----------
	public int w_sifart = 0;
	public int w_siftrg = 0; 
	public int w_siftrgs = 0;  
	public String w_nazart = "";
	public String w_naztrg = "";
	public double w_kolicina = 0; 
	public double w_vrijednost = 0; 
	public double w_vrabat = 0; 
	public double w_procije = 0; 

	public String w_datumod = "";
	public String w_datumdo = "";  
	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifartod = 0;
	public int w_sifartdo = 0;

	public int w_robod = 0;
	public int w_robdo = 0;

	int w_ofset = 5;
	public int w_R_zelena = 28;
	public int w_G_zelena = 139;
	public int w_B_zelena = 17;
	/**
	 * Result of the Mp70p01.marza check: 1 adds the Mp77p01_31 section when printing, 0 runs
	 * Mp77p01_23 and reads the row 2 flag.
	 */
	int marza_tpluret = 0;


	@SuppressWarnings("unchecked")
	public Mp77p01_1 (String[] args, Object[][] t_trgovine, JTable  jracun) {

		// Expected layout of args: 0-6 firm, level, warehouse, store, year, status and operator; 7
		// and 8 the date range as dd?mm?yyyy; 9-14 integer ranges; 15 the automation mode; 16 the
		// day count; 17 the export target. Indices up to 16 and the parses of 9-14 run outside any
		// try, so a short array or a non-numeric range makes the constructor throw.
		w_poduzece = args[0];   
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		w_datumod = args[7];
		w_datumdo = args[8];
		w_trgod = Integer.parseInt(args[9]);
		w_trgdo = Integer.parseInt(args[10]);
		w_sifartod = Integer.parseInt(args[11]);
		w_sifartdo = Integer.parseInt(args[12]);
		w_robod = Integer.parseInt(args[13]);
		w_robdo = Integer.parseInt(args[14]);

		w_autom = args[15];
		w_broj_dana = args[16];


		// citaj ini file
		// ini varijable
		try {
			// A load failure is only printed; every lookup below passes "N/A" as its fallback
			// value.
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
		fontpath = hr.obradex.util.IniXml.opcije.get("fontpath","N/A");
		potpisfontpath = hr.obradex.util.IniXml.opcije.get("potpisfontpath","N/A");

		try {
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, con stays null and the later queries fail
			// inside their own catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// introdukcija u pdf file
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
		// When createTempFile succeeds, it replaces the name from the previous line with a file in
		// pdfDirectory named "Statistika_", a unique random part and ".pdf", so repeated runs
		// never overwrite each other. On failure, the concatenated name of pdfDirectory,
		// "Statistika_-", the trimmed start date and ".pdf" stays.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = hr.obradex.util.IniXml.opcije.get("logoFile","N/A");
		logoX = hr.obradex.util.IniXml.opcije.get("logoX","N/A");
		logoY = hr.obradex.util.IniXml.opcije.get("logoY","N/A");
		logoposX = hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
		logoposY = hr.obradex.util.IniXml.opcije.get("logoposY","N/A");
		logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset","N/A");
		F_logoOfset = Float.parseFloat(logoOfset);


		//--------------object Document  -------------------
		try {                   
			// parametri=LandscapeA4; 26 lijevo; 26 desno; 25 gore; 25 dolje
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// The event handler must be registered before document.open(), because onOpenDocument
			// creates the font, content byte and template that onEndPage uses on every page.
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Sstatistika "));

			document.open();

			// procitaj trgovinu
			citaj_trgovinu();

			// par has 27 slots; indices 0-17 and 20 are filled below, and the others remain empty
			// strings for the called programs.
			String [] par = {    "","","","","","","","","","","","","","","","","","","","",
					"","","","","","",""};

			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			// OVO NIKAKO NE VALJA UOPCE DAT NA OVAJ NACIN!!!!!!!!!!!!!!
			par[6] = "Mp35p01_20";
			// Only the operator value reaches the called programs; the previous assignment is
			// overwritten.
			par[6] = w_operater;
			// datumod i datumdo su unutra

			par[7] = String.valueOf(w_sifartod); 
			par[8] = String.valueOf(w_sifartdo);
			// Indices 9 and 10 always get the fixed bounds 0 and 9999, independent of args.
			par[9] = String.valueOf("0");
			par[10] = String.valueOf("9999");
			//         rgrupe
			par[11] = String.valueOf(w_robod);
			par[12] = String.valueOf(w_robdo);
			//         datumi
			par[13] = w_datumod;
			par[14] = w_datumdo;
			par[15] = String.valueOf(w_trgod);
			par[16] = String.valueOf(w_trgdo);

			// uzmi where iz tpluret ::::
			par[20] = citaj_z_filter();

			try {
				// The three calls run in order 20, 22, 23, each in its own try, so a failure in
				// one is printed and the next still runs.
				Mp77p01_20 myprg = new Mp77p01_20();
				myprg.main( par, t_trgovine);
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			// provjera parametra Mp70p01.marza
			marza_tpluret = Fun.GetChk(con, w_poduzece,"Mp70p01.marza",1); 
			Fun.MyDebug("----->"+marza_tpluret);
			if (marza_tpluret == 0) {


			}
			try {
				Mp77p01_22 myprg = new Mp77p01_22();
				myprg.main( par, t_trgovine);
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			// 
			if (marza_tpluret == 0) {
				try {
					Mp77p01_23 myprg = new Mp77p01_23();
					myprg.main( par, t_trgovine);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
			int z=0;
			// ispis tablice trgovina za debug
			for ( z=0;z<t_trgovine.length-1;z++){

				Fun.MyDebug(
						"  0="+t_trgovine[z][0]+
						"  1="+t_trgovine[z][1]+
						"  2="+t_trgovine[z][2]+
						"  3="+t_trgovine[z][3]+
						"  4="+t_trgovine[z][4]+
						"  5="+t_trgovine[z][5]+
						"  6="+t_trgovine[z][6]+
						"  7="+t_trgovine[z][7]+
						"  8="+t_trgovine[z][8]+
						"  9="+t_trgovine[z][9]+
						"  10="+t_trgovine[z][10]+
						"  11="+t_trgovine[z][11]+
						"  12="+t_trgovine[z][12]+
						"  13="+t_trgovine[z][13]+
						"  14="+t_trgovine[z][14]+
						"  15="+t_trgovine[z][15]+
						"  16="+t_trgovine[z][16]+
						"  17="+t_trgovine[z][17]+
						"  18="+t_trgovine[z][18]);

			}

			// Indices 0-16 are reassigned from the fields before output; index 20 is not
			// reassigned and keeps its current value.
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			// OVO NIKAKO NE VALJA UOPCE DAT NA OVAJ NACIN!!!!!!!!!!!!!!
			par[6] = "Mp35p01_20";
			par[6] = w_operater;
			// datumod i datumdo su unutra
			par[7] = String.valueOf(w_sifartod); 
			par[8] = String.valueOf(w_sifartdo);
			par[9] = String.valueOf("0");
			par[10] = String.valueOf("9999");
			//         rgrupe
			par[11] = String.valueOf(w_robod);
			par[12] = String.valueOf(w_robdo);
			//         datumi
			par[13] = w_datumod;
			par[14] = w_datumdo;
			par[15] = String.valueOf(w_trgod);
			par[16] = String.valueOf(w_trgdo);
			// parametar za exportiranje preko programa
			par[17] = args[17];


			// An empty args[17] means PDF output: the selected sections are printed and the
			// document is closed. The next branch handles a non-empty value and leaves closing to
			// the CSV export.
			if ( args[17].trim().compareTo("") == 0 ) {


				perform_stampaj(par,t_trgovine,document,writer,jracun,args);

				document.close();
			}

			if ( args[17].trim().compareTo("") != 0 ) {
				Fun.MyDebug("exportiram u csv !!!");
				//                         tu radi load clasa za izlaz u csv
				new Mp77p01_CSV(par, t_trgovine, document, writer);
			}


			// zatvori konekciju !
			try {
				// The connection is closed before the PDF is opened or mailed, because those steps
				// need no database access.
				con.close();
			} catch( Exception sqle ){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// bez automatike otvori pdf, inace ga posalji mailom

			if ( w_autom.trim().compareTo("AUTOM") != 0 
					       && w_autom.trim().compareTo("DANAS-AUTOM") != 0 
					                       && w_autom.trim().compareTo("CTRL-DANAS-AUTOM") != 0) {
				// In interactive mode the PDF is handed to Fun.run only when it was actually
				// produced, that is, when no CSV target is given.
				if ( args[17].trim().compareTo("") == 0 ) {
					String [] ppp = {sNameOfPdf};
					Fun.run(ppp);
				}
			} else {
				Fun.MyDebug("automatikaaaa="+sNameOfPdf);

				// AUTOM and DANAS-AUTOM send the PDF to automMailTo, and CTRL-DANAS-AUTOM sends it
				// to ctrlMailTo; the mode string becomes the mail subject.
				if ( w_autom.trim().compareTo("CTRL-DANAS-AUTOM") != 0 ) {
					// posalji na admin  mail
					sendMail(hr.obradex.util.IniXml.opcije.get("smtpMailSrv","N/A"), 
							hr.obradex.util.IniXml.opcije.get("automMailTo","N/A"),
							sNameOfPdf,
							w_autom.trim(),
					"Automatski generirani izvjestaji");

					Fun.MyDebug("automatikaaaa mail send ");
				} else {
					sendMail(hr.obradex.util.IniXml.opcije.get("smtpMailSrv","N/A"), 
							hr.obradex.util.IniXml.opcije.get("ctrlMailTo","N/A"),
							sNameOfPdf,
							w_autom.trim(),
					"Automatski generirani izvjestaji");

					Fun.MyDebug("CTRL automatikaaaa mail send ");
				}

			} 

			// postavi notify za mail ako je csv
			if ( w_autom.trim().compareTo("CSV-AUTOM") == 0 
					                              || w_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0) {
				// The CSV modes also fall into the interactive branch above, which opens nothing
				// because args[17] is set; here args[17] is used as the path of the attachment.
				Fun.MyDebug("automatikaaaa="+sNameOfPdf);

				// posalji csv na admin mail
				sendMail(hr.obradex.util.IniXml.opcije.get("smtpMailSrv","N/A"), 
						hr.obradex.util.IniXml.opcije.get("automMailTo","N/A"),
						args[17].trim(),
						w_autom.trim(),
				"Automatski generirani izvjestaji");

				Fun.MyDebug("automatikaaaa mail send ");
			} 


		} catch(Exception e) {
			e.printStackTrace();
			// con may be null here; the empty catch absorbs that as well as any close error.
			try { con.close(); } catch (Exception ex) {}
		}

	}


 // --------------object Document  rasponi  ---------------------
	private void perform_stampaj ( String [] par, Object[][] t_trgovine,Document document,
			PdfWriter writer,JTable  jracun,String[] args) {
		// Column 1 of jracun holds one Boolean per row: row 0 selects Mp77p01_30, row 1 Mp77p01_31
		// and row 9 Mp77p01_46. A null or non-Boolean value, or a missing row, throws inside that
		// row's try, and only that section is skipped. The first section prints on the current
		// page; each later one starts with newPage and PageHead.
		try {
			if ( (Boolean)jracun.getValueAt(0,1) ) {
				PageHead(args);
				new Mp77p01_30(par, t_trgovine, document, writer);
			}
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		if ( marza_tpluret == 1 ) {
			try {
				if ( (Boolean)jracun.getValueAt(1,1) ) {
					document.newPage();
					PageHead(args);
					new Mp77p01_31(par, t_trgovine, document, writer);
				}
			} catch(Exception ep) {
				ep.printStackTrace();
			}
		}

		// za redove 2 do 8 se oznaka samo cita, ispis se ne radi
		if ( marza_tpluret == 0 ) {
			try {
				((Boolean)jracun.getValueAt(2,1)).booleanValue();
			} catch(Exception ep) {
				ep.printStackTrace();
			}
		}

		try {
			((Boolean)jracun.getValueAt(3,1)).booleanValue();
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		try {
			((Boolean)jracun.getValueAt(4,1)).booleanValue();
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		try {
			((Boolean)jracun.getValueAt(5,1)).booleanValue();
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		try {
			((Boolean)jracun.getValueAt(6,1)).booleanValue();
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		try {
			((Boolean)jracun.getValueAt(7,1)).booleanValue();
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		try {
			((Boolean)jracun.getValueAt(8,1)).booleanValue();
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		try {
			// Row 9 must exist, so jracun needs at least 10 rows for this section to print.
			if ( (Boolean)jracun.getValueAt(9,1) ) {
				document.newPage();
				PageHead(args);
				new Mp77p01_46(par, t_trgovine, document, writer);
			}
		} catch(Exception ep) {
			ep.printStackTrace();
		}   
	}        
	// --------------object Document  kraj rasponi  ----------------


	private class MyPageEvents extends PdfPageEventHelper {
		// This is the contentbyte object of the writer
		PdfContentByte cb;
		// This is the newly created template
		PdfTemplate template;
		/**
		 * Helvetica with Cp1252 encoding, used for both footer texts and for the total in the
		 * template.
		 */
		BaseFont bf = null;

		/* (non-Javadoc)
		 * @see com.lowagie.text.pdf.PdfPageEvent#onOpenDocument(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			// Both exceptions are ignored, so if font creation fails, bf, cb and template stay
			// null for the later callbacks.
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/* 
		 * (non-Javadoc)
		 * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			// Writes a 4-point label centred at x=24, y=14 and the text "Strana N  /  "
			// right-aligned to end at x=800, y=18, in absolute page coordinates of the rotated A4
			// page.
			cb.beginText();
			String potpis = "Acme Soft Information Systems" ;
			cb.setFontAndSize(bf,4);
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   "+ pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 800, 18, 0);
			cb.endText();
			// The template is placed right after the page text, but it is filled only in
			// onCloseDocument, so every page shows the same final total.
			cb.addTemplate(template, 800, 18);
		}

		/* (non-Javadoc)
		 * @see com.lowagie.text.pdf.PdfPageEvent#onCloseDocument(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			// When the document closes, the writer's page number is already one past the last
			// page, so for a 3-page report getPageNumber() returns 4 and the template shows 3.
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * A single full-width column with only a bottom border, so an added row draws as a horizontal
	 * line.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float headerwidths[] = { 100}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth (0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * setWidths values are relative: they sum to 165, so column 1 gets about 6% (10/165), column 2
	 * about 21% (35/165), and each of the other ten about 7.3% (12/165).
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(12);
		datatable.setPadding(0);
		float headerwidths[] = { 10,35,12,12,12,12,12,12,12,12,12,12}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth (0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A single centred title column offset by F_logoOfset; PageHead overrides the offset for each
	 * line it adds.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding (1);
		datatable.setSpacing (  0  );
		datatable.setOffset (F_logoOfset);
		// dizanje gore dolje od gornje linije do tabele 
		float headerwidths[] = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}


	/**
	 * Adds the title and four range lines, one single-cell table per line. Each call parses args
	 * 9-14 into the w_ fields again, so the constructor and header show the same ranges. Any
	 * exception, such as a bad date string, is printed and leaves the header with only the lines
	 * added so far.
	 */
	private void PageHead(String[] args) {
		try {

			//           new naslov
			BaseFont wtimes;

			// Loads the font from the fontpath option with Cp1250 encoding and embeds it, so the
			// characters of that code page print.
			wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);


			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell( new Phrase(Fun.Convert("S  T  A  T  I  S  T  I  K  A"
					),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// At the top of the page: a negative offset there prints the lines under it over it.
			tablenaslov.setOffset (0);
			document.add(tablenaslov);

			w_sifartod = Integer.parseInt(args[11]);
			w_sifartdo = Integer.parseInt(args[12]);
			w_robod = Integer.parseInt(args[13]);
			w_robdo = Integer.parseInt(args[14]);
			w_trgod = Integer.parseInt(args[9]);
			w_trgdo = Integer.parseInt(args[10]);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell( new Phrase(Fun.Convert("Od Trgovine "+w_trgod+" do  "+w_trgdo
					),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset (-10);
			document.add(tablenaslov);


			tablenaslov = getTableNaslov();
			cellnaslov = new Cell( new Phrase(Fun.Convert("Od artikla "+w_sifartod+" do  "+w_sifartdo
					),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset (-10);
			document.add(tablenaslov);


			tablenaslov = getTableNaslov();
			cellnaslov = new Cell( new Phrase(Fun.Convert("Od robne grupe "+w_robod+" do  "+w_robdo
					),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset (-10);
			document.add(tablenaslov);

			// Reads the day from characters 0-1, the month from 3-4 and the year from 6 onward,
			// ignoring the separators, so "dd/mm/yyyy" prints as "dd.mm.yyyy."; strings shorter
			// than 6 characters throw StringIndexOutOfBoundsException.
			String ddd = args[7].trim();
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5); 
			String dyear = ddd.substring(6);


			String ddd_1 = args[8].trim();
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5); 
			String dyear_1 = ddd_1.substring(6);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell( new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+
					" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."
					),cour10));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset (-10);
			document.add(tablenaslov);
			//  kraj naslov


			// pocinju kolone
			Table zagtable1 = getTable();
			Cell zagCell1 = new Cell( new Phrase(" ",cour10b));
			zagtable1 = getTable();
			zagtable1.setOffset (0);

		} catch(Exception e) {
			e.printStackTrace();
		}   
	}         

	/**
	 * Stores the name of partner sifpart for the current firm in w_nazpart. It uses "   " when no
	 * row matches and "Nema partnera" when reading the column fails, and returns true even after
	 * an exception.
	 */
	private boolean citaj_partnera(int sifpart) {

		try {

			String sql = "select poduzece," +
					"       nazpart1   " +
					"from tpartner " +
					" where poduzece = ?"+
					" and   sifpart =  ?"+
					" order by sifpart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, sifpart);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() ) {

				try {
					w_nazpart = rs.getString("nazpart1");
				} catch( Exception sqle ){

					w_nazpart = "Nema partnera";
				}

			} else {
				w_nazpart = "   ";
			}

			rs.close();
			stmt_read.close();

		} catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}



		return true;
	}

	/**
	 * Joins ttrgovin with tpartner on sifpart to get the name of store w_trgovina into w_naztrg.
	 * Names are cut to 35 characters; a shorter name makes substring throw, and the catch keeps
	 * the full name, so a 20-character name stays whole and a 50-character one loses its last 15.
	 * It always returns true.
	 */
	private boolean citaj_trgovinu() {
		try {

			String sql = "select t1.poduzece," +
					"       t1.siftrg  ," +
					"       t1.sifpart ," +
					"       t2.nazpart1   " +
					"from ttrgovin t1 ,"+
					"tpartner t2 "+
					"where t1.poduzece = ?"+
					" and   t2.poduzece = ?"+
					" and   t1.siftrg   = ?"+
					" and   t1.sifpart = t2.sifpart " +
					" order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() ) {

				try {
					w_naztrg = rs.getString(4).substring(0,35);
				} catch( Exception sqle ){
					w_naztrg = rs.getString(4);
				}

			} else {
				w_naztrg = "Trgovina misteriozno nestala!";
			}

			rs.close();
			stmt_read.close();

		} catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	// uzimam iz tpluret siftrg, sifkasa i zadnji z !
	private String citaj_z_filter() {


		// Builds an SQL fragment matching, for each store and register in the store and date
		// range, only the row with the highest z. It returns "" when there are no rows or the
		// query fails before the first row.
		String filter = "";
		try {

			String ddd = w_datumod;
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5); 
			String dyear = ddd.substring(6);
			// kraj  

			String ddd_1 = w_datumdo;
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5); 
			String dyear_1 = ddd_1.substring(6);
			// kraj  
			// bitne su TRG,SIFKASA, MAX_Z 
			String sql = "select         t1.siftrg  ," +
					"        t1.sifkasa,  "+
					" max(z) as brojz "+
					" from tpluret t1 "+ 
					" where t1.poduzece = ? and "+
					"  t1.siftrg  between ? and ? and "+
					"  t1.datz  between ?"+
					" and ?"+
					" group by siftrg,sifkasa  "+
					" order by  siftrg asc ";

			Fun.MyDebug ("z="+sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_trgod);
			stmt_read.setInt(3, w_trgdo);
			// Date.valueOf needs yyyy-mm-dd, so the dd?mm?yyyy argument pieces are reassembled in
			// that order.
			stmt_read.setDate(4, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
			stmt_read.setDate(5, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
			ResultSet rs = stmt_read.executeQuery();

			while (rs.next() ) {

				// The first row opens the group with " and ( " and each later row is joined with "
				// or ". For example, rows (1,2,15) and (3,1,7) produce " and ( (siftrg = 1 and
				// sifkasa = 2 and z = 15) or (siftrg = 3 and sifkasa = 1 and z = 7) ) " (spacing
				// simplified).
				if ( filter.trim().compareTo("") == 0) filter = " and ( ";
				else filter = filter+" or ";

				int siftrg = Fun.myGetInt(rs,"siftrg");
				int sifkasa = Fun.myGetInt(rs,"sifkasa");
				int z = Fun.myGetInt(rs,"brojz");

				filter = filter+"(  siftrg  = "+siftrg+" and ";
				filter = filter+"   sifkasa = "+sifkasa+" and ";
				filter = filter+"   z = "+z+" ) ";

			}

			// The closing parenthesis is added only when at least one row opened the group, so an
			// empty result stays "".
			if (filter.trim().compareTo("") != 0) filter = filter+") ";
			Fun.MyDebug("-filter="+filter);

			rs.close();
			stmt_read.close();

		} catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return filter;
	}

	/**
	 * Returns one two-element row [opis, Boolean] per tchk entry of program Mp77p01 for the firm,
	 * ordered by redni. Status "0" becomes false and any other value true; a null status, or any
	 * SQL error, makes the method return null.
	 */
	public Vector getRFileStats(){
		try {

			String sql = "select t1.poduzece   ,"+
			"        t1.program    ,"+
			"        t1.redni      ,"+
			"        t1.opis       ,"+
			"        t1.status        "+
			"from tchk t1 "+
			" where               poduzece =  ?"+
			" and   program  = 'Mp77p01' "+
			" order by 1,2,3";

			Fun.MyDebug( "---Rgetfilestats="+sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			Vector results = new Vector();
			Vector red = null;
			int i=0;
			while ( rs.next() ){
				red = new Vector();
				red.add(rs.getString("opis"));
				if ( rs.getString(5).trim().compareTo("0") == 0)  
					red.add(new Boolean(false));
				else
					red.add(new Boolean(true)); 

				results.add(red);

			}

			rs.close();
			stmt_read.close();

			return results;
		} catch( Exception sqle ){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}

	/**
	 * Sends one message with a text part and the file as an attachment through the host in
	 * mail.host. The recipient address is also used as the sender, and the attachment name is the
	 * full FileName path. Failures are printed and swallowed, so the caller continues either way.
	 */
	private static void sendMail(String smtpMailSrv, String debugMailTo,
			String FileName, String mesaageSubject, String mesaageBody) {
		try {
			java.util.Date today = new java.util.Date();
			Properties fMailServerConfig = new Properties();
			fMailServerConfig.put("mail.host", smtpMailSrv);
			fMailServerConfig.put("mail.from", debugMailTo);
			Session session = Session
					.getInstance(fMailServerConfig, null);
			MimeMessage message = new MimeMessage(session);

			message
					.setFrom(new InternetAddress((String) fMailServerConfig
							.get("mail.from")));

			message.addRecipient(Message.RecipientType.TO,
					new InternetAddress(debugMailTo));

			// Setting the Subject
			message.setSubject(mesaageSubject + " from "
					+ System.getProperty("user.name"));

			// Create the message part
			MimeBodyPart mbp1 = new MimeBodyPart();

			// Now set the actual message
			mbp1.setText(mesaageBody);

			// Part two is attachment
			MimeBodyPart mbp2 = new MimeBodyPart();
			FileDataSource fds = new FileDataSource(FileName);
			mbp2.setDataHandler(new DataHandler(fds));
			mbp2.setFileName(FileName);

			// Create the Multipart. Add BodyParts to it.
			Multipart mp = new MimeMultipart();
			mp.addBodyPart(mbp1);
			mp.addBodyPart(mbp2);

			// Set Multipart as the message's content
			message.setContent(mp);

			Transport.send(message);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}


}
