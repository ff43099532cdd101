/*
 * Builds a fillable PDF form and hands the finished file to the rest of the program. main reads
 * settings from the IniXml options store and tries to open a JDBC connection. It reserves two
 * temporary PDF files in the configured directory and calls createPdf to write the first one.
 * createPdf draws the pages of the template PDF read from "/hr/obradex/mpvp/pd99p01/PDV-EU.pdf" as
 * a background and adds named AcroForm text fields and cross checkboxes at fixed page coordinates.
 * main then copies that file through a PdfStamper to the second path, puts that path in the
 * caller's text field and passes it to Fun.run.
 */
package hr.obradex.mpvp.pd99p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.RadioCheckField;
import com.itextpdf.text.pdf.TextField;

import hr.obradex.util.Fun;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 *  Class generira PDF obrazac PDV-a s poljima za unos
 */

public class Pd99p01_2  {
	/**
	 * createPdf declares local variables with the same names as these two statics, so nothing in
	 * this class assigns either static.
	 */
	static Document document = null;
	static PdfWriter writer;
		//	inicializacija upravljačkih podataka
	public String databaseDirectory="";
	/**
	 * Final output path: the PdfStamper writes here, and this path goes into the caller's field
	 * and to Fun.run. After temp-file creation it points at the first temporary file.
	 */
	public String sNameOfPdf = "";
	/**
	 * Intermediate path: createPdf writes the form here and main reads it back. After temp-file
	 * creation it points at the second temporary file.
	 */
	public String s_NameOfPdf = "";
	/**
	 * Filled from the option key "acrobatpath2", not "acrobatpath".
	 */
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoOfset="";
	/**
	 * Font file used for every form field (bf in createPdf) and for the regular faces.
	 */
	public String fontpath="";
	public String potpisfontpath="";
	/**
	 * Pattern for w_datum. The initializer applies only until main overwrites it from the options.
	 */
	public String dateFormat="dd/MM/yyyy";
	/**
	 * The literal "NEMA" here makes createPdf and crtaj_tabelu_1 reuse the regular font for the
	 * bold faces instead of loading a second file.
	 */
	public String fontpathb="";
	/**
	 * Parsed from logoOfset in main. The parse sits outside any try, so a value Float.parseFloat
	 * rejects (for instance "N/A") throws NumberFormatException out of main before any PDF is
	 * written.
	 */
	public float F_logoOfset;
	/**
	 * Opened in main. It stays null if loading the driver class or connecting throws, because that
	 * exception is only printed.
	 */
	public java.sql.Connection con;
	/**
	 * Shared prefix for the file name built from args[7] and for both temporary files.
	 * File.createTempFile needs a prefix of at least three characters, and this four-character
	 * value meets that.
	 */
	public String naziv_cjenika = "PDV_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int w_tvrtka = 0;
	public int w_sifradod = 0;
	public int w_sifraddo = 0;
	public int w_sifram = 0;
	public int w_sifterm = 0;
	public int w_redbr = 0;
	public String w_broj_dokumenta = "";
	public String w_opis_poslova = "";
	public String w_strojevi_1 = "";
	public String w_predmet_1 = "";
	public String w_kemijske_tvari = "";	
	public String w_biologija = "";	
	/**
	 * Created in main with a SimpleDateFormat of dateFormat and set to the current date and time.
	 */
	public JFormattedTextField w_datum;
	public int wbrojac = 0;
	public int i =0;
	/**
	 * Static, so one array is shared by every instance. main replaces it with the caller's own
	 * array reference, not a copy.
	 */
	public static String args1[] = { "","","","","","","","","","","","","","","","","","","","","","","","","","","" };
	public int w_R_zelena=28;
	public int w_G_zelena=139;
	public int w_B_zelena=17;
	

	/**
	 * Entry point called with a ready array. args must hold at least eight elements, because
	 * indexes 0 to 6 are copied into the w_ fields and index 7 goes into the file name. A shorter
	 * array throws ArrayIndexOutOfBoundsException. Failures while loading settings, connecting or
	 * creating temp files are printed and the method goes on. Failures while building the PDF are
	 * printed and end the work, and w_dokument stays unchanged if they happen before it is set.
	 */
	public void main(String args[],JFormattedTextField w_dokument)throws Exception{
		// Assigning the reference means later changes the caller makes to its array are visible
		// through the static args1.
		args1 = args;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		
		try {
			// Loads the options that the reads below take from IniXml.opcije. If it throws, the
			// stack trace is printed and the reads still run.
			hr.obradex.util.IniXml.IniXml();				
		}
		catch(Exception  ep){
			ep.printStackTrace();
		}
		// Each read passes "N/A" as its second argument, except dateFormat ("dd/MM/yyyy") and
		// fontpathb ("NEMA"). Those two are the values the later code is able to use.
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath2","N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		fontpath = hr.obradex.util.IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = hr.obradex.util.IniXml.opcije.get("potpisfontpath", "N/A");
		dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// The "NEMA" passed here is the same literal that createPdf and crtaj_tabelu_1 test when
		// they choose the bold font.
		fontpathb = hr.obradex.util.IniXml.opcije.get("fontpathb", "NEMA");
			
		try{
				//	connect to db
				String databaseDriverName = dbDriver;
				// Loading and instantiating the driver class is the classic JDBC way to make it
				// register itself with DriverManager before getConnection is called.
				Class.forName(databaseDriverName).newInstance();
				con = java.sql.DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch(Exception sqle){
		//sve jedno je koja je greska
		sqle.printStackTrace();
		// Any failure (bad class name, bad URL or credentials) is printed and con keeps its
		// previous value, so PDF generation does not depend on the connection.
		System.out.println(sqle.getMessage());	
		}
		/** generiraj temp file name */
		sNameOfPdf=pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
		// Both names start as the same path, pdfDirectory plus prefix, "-", the trimmed args[7]
		// and ".pdf". With pdfDirectory "out/" and args[7] " 15 " the result is "out/PDV_-15.pdf".
		// No separator is inserted, so pdfDirectory has to end with one.
		s_NameOfPdf=pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
	    // Directory in which the temporary files are created. The two File objects below are only
	    // placeholders until createTempFile replaces them.
	    File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new java.io.File(naziv_cjenika); 
		File pdffile2 = new java.io.File(naziv_cjenika); 
		try {
			// Each call creates a new empty file named prefix + generated part + ".pdf" in
			// pdfDirectory, so repeated runs do not collide. If either call throws (for example
			// because the directory does not exist), both path strings keep the values built from
			// args[7], since they are set only after both calls succeed.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			pdffile2 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		 	// getCanonicalPath gives absolute, normalized paths, so the later readers, the
		 	// caller's field and Fun.run all get the same full location.
		 	sNameOfPdf = pdffile1.getCanonicalPath();		
		 	s_NameOfPdf = pdffile2.getCanonicalPath();		
		}catch(Exception sqle1){
		//sve jedno je koja je greska
			sqle1.printStackTrace();
			System.out.println(sqle1.getMessage());	
		}


		
		/**  inicijaliziraj pozicioniranje loga na PDF-u */
		logoFile = hr.obradex.util.IniXml.opcije.get("logoFile","N/A");
		logoX = hr.obradex.util.IniXml.opcije.get("logoX","N/A");
		logoY = hr.obradex.util.IniXml.opcije.get("logoY","N/A");
		logoposX = hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
		logoposY = hr.obradex.util.IniXml.opcije.get("logoposY","N/A");
		logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset","N/A");
		// Conversion that can abort main (see the F_logoOfset field). The logo strings above are
		// only stored in fields.
		F_logoOfset = Float.parseFloat(logoOfset);	
		// The field formats and parses its value with the configured pattern. This has to come
		// after dateFormat is read from the options.
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new Date());
		try {
			// createPdf closes its Document before returning, so the file is complete when
			// PdfReader opens it on the next line.
			createPdf(s_NameOfPdf,args);
			PdfReader reader = new PdfReader(s_NameOfPdf);
			// The stamper copies the intermediate file to the output path. The fields keep the
			// default texts createPdf gave them, because the AcroFields object is fetched but
			// never changed. close() is what writes the output file.
			PdfStamper stamper = new PdfStamper(reader,new FileOutputStream(sNameOfPdf));
			stamper.getAcroFields();
			stamper.close();
			try{
				// Any exception while putting the path into the caller's component is dropped
				// silently, and Fun.run is still called.
				w_dokument.setValue(new String(sNameOfPdf));
			}catch (Exception e){
			}
			// Fun.run receives the output path as the only element of a String array.
			String[] ppp ={sNameOfPdf};
			hr.obradex.util.Fun.run(ppp);	        
		} catch (Exception e) {
			// Any failure from createPdf, the reader, the stamper or Fun.run ends up here. It is
			// printed, and after it main returns normally.
			e.printStackTrace();
		}
		
	}
	/**
	 * @param String
	 *            filename
	 * @throws Exception
	 *             Creates a PDF document.
	 */
	private void createPdf(String filename,String args[]) throws Exception {
		// Writes an A4 document to filename with the template pages as background and every input
		// field of the form. The args parameter is not read. The Document is closed at the end,
		// which is the point where the file becomes complete for main's PdfReader.
		Document document = new Document(PageSize.A4);
		PdfWriter writer = PdfWriter.getInstance(document,new FileOutputStream(filename));
		document.open();
		// The true flag embeds the font and "Cp1250" selects that code page, so Croatian letters
		// in field values can be shown. Every field below is created with this font.
		BaseFont bf = BaseFont.createFont(fontpath, "Cp1250", true);
		// The template is read by PdfReader from this path and is not the file being written.
		String sNameOfPdf_prava="/hr/obradex/mpvp/pd99p01/PDV-EU.pdf";
		PdfReader reader = new PdfReader(sNameOfPdf_prava);
		// The loop walks page numbers 1 to n, because i is incremented before use and PdfReader
		// pages are numbered from 1.
		int n = reader.getNumberOfPages();
		int i = 0;
		int p = 0;
		// Content under the direct content is drawn first, so the template stays behind the text
		// fields and checkboxes added later.
		PdfContentByte cb = writer.getDirectContentUnder();
		while (i < n) {
		   i++;
		   p++;
		   // Sets the size that applies from the next page the Document starts, taken from the
		   // template page as it is shown after rotation.
		   document.setPageSize(reader.getPageSizeWithRotation(i));
		   PdfImportedPage page=writer.getImportedPage(reader,i);
		   int rotation = reader.getPageRotation(i);
		   if (rotation == 90 || rotation == 270) {
		       // For pages rotated by 90 or 270 the matrix (0,-1,1,0,0,h) maps a template point
		       // (x,y) to (y, h−x), which turns the page upright. With h = 595, the point (100,50)
		       // lands at (50,495).
		       cb.addTemplate(page, 0, -1f, 1f, 0, 0, reader.getPageSizeWithRotation(i).getHeight());
		   }
		   else {
		       // Unrotated pages are placed with the identity matrix at the origin.
		       cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
		   }
		   
		}
	
		document.addTitle("PDV obrazac EU ");
		document.addAuthor("Primjer d.o.o.");
		document.addCreator("www.primjer.example");		
		// The subject text is passed through Fun.Convert before it is stored, unlike the other
		// three metadata strings.
		document.addSubject(Fun.Convert("Pdv - obrazac (nakon 01.07.2013)"));
		// From here on cb is the over-content layer. myCheckBox writes to it, so anything drawn
		// here would lie above the template.
		cb = writer.getDirectContent();
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		// A ternary avoids a second createFont call when no separate bold font is set. The Font
		// objects built here are not used by the field calls below, which all take bf.
		BaseFont wtimesb = "NEMA".equals(fontpathb) ? wtimes : BaseFont.createFont(fontpathb, "Cp1250", true);
		Font times5n = new Font(wtimes, 5, Font.NORMAL);
		Font times6n = new Font(wtimes, 6, Font.NORMAL);
		Font times8n = new Font(wtimes, 8, Font.NORMAL);
		Font times10n = new Font(wtimes, 10, Font.NORMAL);
		Font times12n = new Font(wtimes, 12, Font.NORMAL);
		Font times12b = new Font(wtimesb, 12, Font.BOLD);
		Font times14b = new Font(wtimesb, 14, Font.BOLD);
		Font times24b = new Font(wtimesb, 24, Font.BOLD);
		Font times18b = new Font(wtimesb, 18, Font.BOLD);
	   
			// In myTextField the third and fourth ints are width and height, not corner
			// coordinates. So 60,770,140,13 gives a field from (60,770) to (200,783) in points
			// from the bottom-left of the page. Field names are the keys that code reading the
			// filled PDF uses.
			myTextField(writer,"partner1",60,770,140,13,"",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_LEFT);
			//	sljedeci red
			myTextField(writer,"partner2",60,759,140,13,"",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_LEFT);
			//	sljedeci red
			myTextField(writer,"partner3",60,749,140,13,"",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_LEFT);
			//	sljedeći red
			myTextField(writer,"oib",60,721,140,13,"",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_LEFT);

			// Second address column. It starts at x 204, four points right of the first column's
			// right edge at 200.
			myTextField(writer,"partner21",204,770,140,13,"",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_LEFT);
			//	sljedeci red
			myTextField(writer,"partner22",204,759,140,13,"",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_LEFT);
			//	sljedeci red
			myTextField(writer,"partner23",204,749,140,13,"",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_LEFT);
			//	sljedeći red
			myTextField(writer,"oib1",204,721,140,13,"",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_LEFT);
			
			// Wider single field (200 points) to the right of the address blocks.
			myTextField(writer,"ispostava",350,764,200,13,"",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_LEFT);

			// The d and g fields are narrow one-character boxes, 10 points wide, at 12-point size
			// and centered. Their x positions sit 8 points apart within a group, with larger gaps
			// between groups. For example d001 covers 363 to 373 and d005 starts at 436.
			myTextField(writer,"d001",363,731,10,13,"",bf,12,BaseColor.BLACK,PdfPCell.ALIGN_CENTER);
			myTextField(writer,"d002",371,731,10,13,"",bf,12,BaseColor.BLACK,PdfPCell.ALIGN_CENTER);
			myTextField(writer,"d003",383,731,10,13,"",bf,12,BaseColor.BLACK,PdfPCell.ALIGN_CENTER);
			myTextField(writer,"d004",391,731,10,13,"",bf,12,BaseColor.BLACK,PdfPCell.ALIGN_CENTER);
			myTextField(writer,"d005",436,731,10,13,"",bf,12,BaseColor.BLACK,PdfPCell.ALIGN_CENTER);
			myTextField(writer,"d006",444,731,10,13,"",bf,12,BaseColor.BLACK,PdfPCell.ALIGN_CENTER);
			myTextField(writer,"d007",456,731,10,13,"",bf,12,BaseColor.BLACK,PdfPCell.ALIGN_CENTER);
			myTextField(writer,"d008",464,731,10,13,"",bf,12,BaseColor.BLACK,PdfPCell.ALIGN_CENTER);
			myTextField(writer,"g001",516,731,10,13,"",bf,12,BaseColor.BLACK,PdfPCell.ALIGN_CENTER);
			myTextField(writer,"g002",524,731,10,13,"",bf,12,BaseColor.BLACK,PdfPCell.ALIGN_CENTER);
			myTextField(writer,"g003",532,731,10,13,"",bf,12,BaseColor.BLACK,PdfPCell.ALIGN_CENTER);
			myTextField(writer,"g004",540,731,10,13,"",bf,12,BaseColor.BLACK,PdfPCell.ALIGN_CENTER);

			// Amount fields are 100 points wide, right-aligned, and start with "0,00". Their
			// bottom edge moves down the page row by row, from 689 for p001 to 549 for p012.
			myTextField(writer,"p001",284,689,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p002",284,672,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p003",284,656,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p004",284,639,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p005",284,627,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p006",284,617,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p007",284,607,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p008",284,593,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p009",284,580,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p010",284,570,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p011",284,560,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p012",284,549,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p101",284,533,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			// Fields ending in "r" make a second column at x 430 on the same baseline as their
			// partner at x 284. Here both p101 fields sit at y 533.
			myTextField(writer,"p101r",430,533,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p102",284,521,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p102r",430,521,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p103",284,511,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p103r",430,511,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p104",284,501,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p104r",430,501,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p105",284,488,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p105r",430,488,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p106",284,474,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p106r",430,474,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p107",284,464,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p107r",430,464,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p108",284,454,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p108r",430,454,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p109",284,444,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p109r",430,444,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p110",284,433,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p110r",430,433,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p111",284,423,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p111r",430,423,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p112",284,409,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p112r",430,409,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p113",284,392,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p113r",430,392,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p114",284,375,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p114r",430,375,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p115",284,362,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p115r",430,362,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p201",284,348,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p201r",430,348,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p202",284,333,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p202r",430,333,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p203",284,315,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p203r",430,315,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p204",284,295,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p204r",430,295,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p205",284,281,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p205r",430,281,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p206",284,267,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p206r",430,267,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p208",284,252,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			myTextField(writer,"p208r",430,252,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p209r",430,237,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p210r",430,218,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p211r",430,201,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p212r",430,186,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			//	sljedeći red
			myTextField(writer,"p213",284,164,100,13,"0,00",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);


			
		
			// The three 40-point fields at y 110 each have a checkbox just to their left. povrat
			// starts at x 85 and cb_povrat spans 71 to 84.
			myTextField(writer,"povrat",85,110,40,13,"",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
	
			myTextField(writer,"predujam",310,110,40,13,"",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
	
			myTextField(writer,"ustup",450,110,40,13,"",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_RIGHT);
			// Checkboxes are 13 by 13 points, two points higher than the text fields next to them
			// (112 against 110). The cb canvas and bf only feed myCheckBox's empty text block.
			myCheckBox(writer,cb,"cb_povrat",71,112,13,13,bf,12);	
			myCheckBox(writer,cb,"cb_predujam",294,112,13,13,bf,12);	
			myCheckBox(writer,cb,"cb_pred",436,112,13,13,bf,12);			
			// Bottom row of three centered fields at y 50. Each has a fixed width, 130 for the
			// first and 100 for the other two.
			myTextField(writer,"sastavio",130,50,130,13,"",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_CENTER);	
			myTextField(writer,"kontakt",320,50,100,13,"",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_CENTER);	
		    myTextField(writer,"potpis",450,50,100,13,"",bf,8,BaseColor.BLACK,PdfPCell.ALIGN_CENTER);			

		   // Closing writes the form, with its field annotations, to the file. main reads that
		   // file next, so this step must finish before createPdf returns.
		   document.close();
	}

	/**
	 * Adds one checkbox field called name inside rect. "On" is the export value it has when
	 * checked, and TYPE_CROSS draws an X in that state. setChecked is not called, so the field
	 * starts unchecked.
	 */
	private static void addCheckbox(PdfWriter writer, Rectangle rect, String name)
        throws IOException, DocumentException {
		// Create field
		RadioCheckField check
		   = new RadioCheckField(writer, rect, name, "On");
		check.setCheckType(RadioCheckField.TYPE_CROSS);
		check.setBorderColor(BaseColor.BLACK);
		// Add field
		writer.addAnnotation(check.getCheckField());
	}	

	/**
	 * One-column table whose single relative width of 100 gives that column the full table width.
	 * Callers must set a total width before writing it at an absolute position.
	 */
	private PdfPTable getTable() throws BadElementException, DocumentException {
		  PdfPTable datatable = new PdfPTable(1);
		  float headerwidths[] = {100};// percentage
		  datatable.setWidths(headerwidths);
		  return datatable;
		} 

	/**
	 * Draws text as a one-cell table straight onto cb. x1 and y1 are passed as the first and last
	 * row index (0 and -1 mean all rows), and x2 and y2 are the absolute x and top y of the table.
	 * setTotalWidth must come before writeSelectedRows, because a table written this way needs a
	 * positive total width.
	 */
	private void myPdfPTable(String text,float width,Font font,int aligment, int border,int x1,int y1, float x2, float y2, PdfContentByte cb) throws Exception{
		PdfPTable ptable = getTable();
		ptable.setTotalWidth(width);
		PdfPCell pcell = null;
		pcell = new PdfPCell(new Phrase(text,font));
		pcell.setHorizontalAlignment(aligment);
		pcell.setBorder( border );
		ptable.addCell(pcell);
		ptable.writeSelectedRows(x1, y1, x2, y2,cb);		
	}
	
	/**
	 * The rectangle is built from the left and bottom edges plus width and height, so
	 * (10,20,100,13) gives (10,20)-(110,33). No alignment is set, so the field keeps TextField's
	 * default.
	 */
	private TextField myTextField(PdfWriter writer,String name,int left,int down,int right, int up,String text,BaseFont font,int fontsize,BaseColor color) throws Exception{
		TextField tf = new TextField(writer, new Rectangle(left,down,left+right,down+up), name);
		tf.setFontSize(fontsize);
		tf.setFont(font);
		tf.setText(text);
		tf.setTextColor(color);
		writer.addAnnotation(tf.getTextField());
		return tf;
	}
	
	/**
	 * Same as the overload above, with an alignment (PdfPCell.ALIGN_LEFT, ALIGN_CENTER or
	 * ALIGN_RIGHT) applied to the field text. createPdf calls this version for every text field.
	 */
	private TextField myTextField(PdfWriter writer,String name,int left,int down,int right, int up,String text,BaseFont font,int fontsize,BaseColor color,int aligment) throws Exception{
		TextField tf = new TextField(writer, new Rectangle(left,down,left+right,down+up), name);
		tf.setFontSize(fontsize);
		tf.setFont(font);
		tf.setText(text);
		tf.setAlignment(aligment);
		tf.setTextColor(color);
		writer.addAnnotation(tf.getTextField());
		return tf;
	}
	/**
	 * Rectangle derivation matches myTextField: width and height are added to left and down. The
	 * beginText, setFontAndSize, endText sequence opens and closes an empty text block on cb with
	 * no glyphs in it, so the font and size do not change how the checkbox looks.
	 */
	private void myCheckBox(PdfWriter writer,PdfContentByte cb,String name,int left,int down,int right, int up,BaseFont font,int fontsize) throws Exception{
		Rectangle rect = new Rectangle(left,down,left+right,down+up);
		addCheckbox(writer, rect, name);
		cb.beginText();
		cb.setFontAndSize(font, fontsize);
		cb.endText();	
	}
	
	/**
	 * Draws four bordered tables and one heading at fixed spots on cb, with the left edge at x 62.
	 * The table tops are at y 648, 624, 524 and 319 and the heading is at (72,349). A PdfPTable
	 * fills its cells left to right and starts a new row after as many cells as it has columns, so
	 * every group of addCell calls below must add up to the column count. Any exception is printed
	 * and stops the drawing at that point.
	 */
	private void crtaj_tabelu_1(PdfContentByte cb) {
		PdfPTable wtable = null;
		PdfPCell cellz = null;
		float w_PaddingTop=0;
		float w_PaddingBottom=0;
	    try {
			// Loads its own fonts from the same settings as createPdf, with the same "NEMA" test
			// for the bold face. Labels use 10 point and one value cell uses 12 point.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = "NEMA".equals(fontpathb) ? wtimes : BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times5n = new Font(wtimes, 5, Font.NORMAL);
			Font times6n = new Font(wtimes, 6, Font.NORMAL);
			Font times8n = new Font(wtimes, 8, Font.NORMAL);
			Font times10n = new Font(wtimes, 10, Font.NORMAL);
			Font times12n = new Font(wtimes, 12, Font.NORMAL);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			Font times14b = new Font(wtimesb, 14, Font.BOLD);
			Font times24b = new Font(wtimesb, 24, Font.BOLD);
			Font times18b = new Font(wtimesb, 18, Font.BOLD);
			
			//crtam tabelu 1
			wtable = getTable01();
			// Labels get a small top padding (22−16 = 6) and value cells the full 22, so the empty
			// cells set the row height. The four cells make one row of two label-value pairs in
			// getTable01's 120, 150, 100 and 108 point columns.
			w_PaddingTop=22;
			cellz = new PdfPCell(new Phrase("Prezime i ime radnika",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-16);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times12n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("Datum i mjesto rođenja",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-16);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times12n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			wtable.addCell(cellz);
			wtable.writeSelectedRows(0, -1, 62.0f, 648.0f,cb);
			
			//crtam tabelu 2
			wtable = getTable2();
			// Two-column table with three rows, each a label on the left and an empty value cell
			// on the right. Worked example: the first label gets padding 25−23 = 2 and its value
			// cell 25.
			w_PaddingTop=25;
			w_PaddingBottom=0;
			cellz = new PdfPCell(new Phrase("Naziv posla i zadataka na koje je radnik raspoređen",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-23);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times12n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			// Taller second row. The long label is padded by only 47−45 = 2 so it can wrap, while
			// the empty cell's 47 points of padding hold the row open.
			w_PaddingTop=47;
			w_PaddingBottom=0;
			cellz = new PdfPCell(new Phrase("podaci o vrstama i opsegu opasnosti koje proizlaze iz poslova i zadataka sa posebnim uvjetima rada na koje je radnik raspoređen  ",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-45);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times12n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			w_PaddingTop=25;
			w_PaddingBottom=0;
			cellz = new PdfPCell(new Phrase("Datum kada je radnik počeo obavljati poslove s posebnim uvjetima rada",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-23);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times12n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			wtable.writeSelectedRows(0, -1, 62.0f, 624.0f,cb);

			//crtam tabelu 3
			wtable = getTable3();
			// Three-column table: a header row of three labels, then five rows each made of a
			// label and two empty cells. The header cells use different paddings (13, 10 and 0,
			// with 2 at the bottom of the last) because their texts wrap to different heights.
			w_PaddingTop=36;
			w_PaddingBottom=0;
			cellz = new PdfPCell(new Phrase("POSEBNI UVJETI",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-23);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("NAVOD O POSEBNOM UVJETU KOJEG RADNIK MORA ISPUNJAVATI",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-26);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("OZNAKA I DATUM ISPRAVE NA TEMELJU KOJE JE UTVRĐENO DA JE RADNIK SPOSOBAN ZA RAD",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-36);
			cellz.setPaddingBottom(w_PaddingBottom+2);
			wtable.addCell(cellz);
			w_PaddingTop=25;
			w_PaddingBottom=0;
			cellz = new PdfPCell(new Phrase("Dob života",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-18);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			w_PaddingTop=25;
			w_PaddingBottom=0;
			cellz = new PdfPCell(new Phrase("Spol",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-18);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			w_PaddingTop=24;
			w_PaddingBottom=0;
			cellz = new PdfPCell(new Phrase("Stručna sposobnost",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-18);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			w_PaddingTop=24;
			w_PaddingBottom=0;
			cellz = new PdfPCell(new Phrase("Zdravstveno,tjelesno ili psihičko stanje",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-24);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			w_PaddingTop=24;
			w_PaddingBottom=0;
			cellz = new PdfPCell(new Phrase("Psihofiziološka i psihička sposobnost",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-24);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			wtable.writeSelectedRows(0, -1, 62.0f, 524.0f,cb);
			
			String w_tekst="Rokovi za ponovno provjeravanje sposobnosti radnika za obavljanje poslova";
			// Heading drawn as a 450-point-wide, centered, borderless single-cell table with its
			// top-left at (72,349), between tables 3 and 4.
			myPdfPTable( w_tekst+"",450,times12n,PdfPCell.ALIGN_CENTER,0,0,-1,72.0f,349.0f,cb);
			
			//crtam tabelu 4
			wtable = getTable4();
			// Four-column table: a header row of four labels, then five rows of four empty cells
			// with top paddings 40, 37, 39, 37 and 38. The last two columns get 2 points of extra
			// bottom padding in every row.
			w_PaddingTop=43;
			w_PaddingBottom=0;
			cellz = new PdfPCell(new Phrase("Naziv i sjedište zdravstvene ustanove na temelju čijeg uvjerenja je utvrđena sposobnost radnika za obavljanje poslova s posebnim uvjetima rada",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-42);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("Broj i datum uvjerenja o radnoj sposobnosti radnika",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-37);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("Datum do kada se mora pribaviti novo uvjerenje o radnoj sposobnosti",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-42);
			cellz.setPaddingBottom(w_PaddingBottom+2);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("Prezime i ime radnika koji je upisao podatke o evidenciji",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop-37);
			cellz.setPaddingBottom(w_PaddingBottom+2);
			wtable.addCell(cellz);
			
			w_PaddingTop=40;
			w_PaddingBottom=0;
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom+2);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom+2);
			wtable.addCell(cellz);
			
			w_PaddingTop=37;
			w_PaddingBottom=0;
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom+2);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom+2);
			wtable.addCell(cellz);
			
			w_PaddingTop=39;
			w_PaddingBottom=0;
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom+2);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom+2);
			wtable.addCell(cellz);
			
			w_PaddingTop=37;
			w_PaddingBottom=0;
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom+2);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom+2);
			wtable.addCell(cellz);
			
			w_PaddingTop=38;
			w_PaddingBottom=0;
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom+2);
			wtable.addCell(cellz);
			cellz = new PdfPCell(new Phrase("",times10n));
			cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
			cellz.setBorderWidth(1);
			cellz.setPaddingTop(w_PaddingTop);
			cellz.setPaddingBottom(w_PaddingBottom+2);
			wtable.addCell(cellz);
			
			
			// Writes all rows of table 4 with its top edge at y 319, 30 points below the heading
			// placed at 349.
			wtable.writeSelectedRows(0, -1, 62.0f, 319.0f,cb);
			
			
	    }
		catch(Exception sqle){
		//sve jedno je koja je greska
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());	
		}
	   	
	}
	
	
	
	/**
	 * Relative widths 120+150+100+108 add up to 478, the locked total width, so each unit is
	 * exactly one point. The horizontal alignment only affects a table added to a Document's flow.
	 * writeSelectedRows places the table at the x it is given.
	 */
	private PdfPTable getTable01() throws BadElementException,  DocumentException {
		  PdfPTable datatable = new PdfPTable(4);
		  float  widths1[]= {120,150,100,108}; 
		  datatable.setTotalWidth(478);
		  datatable.setWidths(widths1);
		  datatable.setLockedWidth(true);
		  datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		  return datatable;
		}
	
	/**
	 * Single column with both relative and total width 329, so the column is exactly 329 points
	 * wide.
	 */
	private PdfPTable getTable1() throws BadElementException,  DocumentException {
		  PdfPTable datatable = new PdfPTable(1);
		  float  widths1[]= {329}; 
		  datatable.setTotalWidth(329);
		  datatable.setWidths(widths1);
		  datatable.setLockedWidth(true);
		  datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		  return datatable;
		}
	
	/**
	 * Relative widths 170+308 add up to 478, so the columns are exactly 170 and 308 points wide.
	 */
	private PdfPTable getTable2() throws BadElementException,  DocumentException {
		  PdfPTable datatable = new PdfPTable(2);
		  float  widths1[]= {170,308}; 
		  datatable.setTotalWidth(478);
		  datatable.setWidths(widths1);
		  datatable.setLockedWidth(true);
		  datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		  return datatable;
		} 
	
	/**
	 * Relative widths add up to 471, not 478, so iText scales each one by 478/471. The columns
	 * become about 108.6, 185.7 and 183.7 points.
	 */
	private PdfPTable getTable3() throws BadElementException,  DocumentException {
		  PdfPTable datatable = new PdfPTable(3);
		  float  widths1[]= {107,183,181}; 
		  datatable.setTotalWidth(478);
		  datatable.setWidths(widths1);
		  datatable.setLockedWidth(true);
		  datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		  return datatable;
		} 
	/**
	 * Relative widths 189+95+81+106 also add up to 471, so after scaling to 478 the columns are
	 * about 191.8, 96.4, 82.2 and 107.6 points.
	 */
	private PdfPTable getTable4() throws BadElementException,  DocumentException {
		  PdfPTable datatable = new PdfPTable(4);
		  float  widths1[]= {189,95,81,106}; 
		  datatable.setTotalWidth(478);
		  datatable.setWidths(widths1);
		  datatable.setLockedWidth(true);
		  datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		  return datatable;
		} 
}
