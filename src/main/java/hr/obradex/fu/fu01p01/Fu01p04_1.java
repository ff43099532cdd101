/*
 * Builds a landscape A4 PDF report that, for each municipality code found among the company's open
 * objects, shows the object count and summed area at two dates, each with an index equal to the
 * first value divided by the second, times 100. The constructor reads settings from the INI store
 * and the command-line arguments into fields, creates a uniquely named PDF, calls Report0, closes
 * the document and the connection, and passes the file to Fun.run. Report0 opens the JDBC
 * connection that citaj_naziv_opcine and citaj_broj_kupaca reuse, so these helpers work only after
 * it. citaj_broj_kupaca returns its results through the shared fields broj and m2, and getTable
 * gives every table the same eight-column layout.
 */
package hr.obradex.fu.fu01p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Fu01p04_1{

	/**
	 * Created in the constructor and used by Report0 and PageHead; writer is needed as well for
	 * the direct content layer where PageHead draws the logo.
	 */
	Document document = null;
	PdfWriter writer;
	// spremenljivke konstruktorja: iz INI datoteke
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";// spremenljivka u INI file
	String fontpath = ""; 
	String fontpathb = "";
	/**
	 * Parsed from logoOfset in the constructor, outside any try, so the setting must hold a
	 * number: with the key absent, the default "N/A" makes Float.parseFloat throw
	 * NumberFormatException out of the constructor.
	 */
	float F_logoOfset = (float) 0.0;
	
	
	/**
	 * Opened in Report0 and shared by citaj_naziv_opcine and citaj_broj_kupaca; the constructor
	 * closes it after Report0 returns.
	 */
	Connection con; 
	/**
	 * Used as the prefix of the temporary PDF file name.
	 */
	String naziv_liste = "Broj_korisnika_i_kvadratura_po_opcinama_na_dan_";
  

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod ="";
	String w_datumdo ="";
	String w_konta = "";

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	Date w_datum_1 = null;
	Date w_datum_2 = null;
	String ws_datum_1="";
	String ws_datum_2="";
 
	/**
	 * broj and m2 are output slots that citaj_broj_kupaca overwrites on each call; Tbroj_1/Tm2_1
	 * accumulate the first date's figures over all municipalities, and Tbroj_2/Tm2_2 the second
	 * date's.
	 */
	long GD_konto = 0;
	String GD_nazkon = "";
	int broj = 0;
	double m2 = 0;
	int Tbroj_1 = 0;
	double Tm2_1 = 0;
	int Tbroj_2 = 0;
	double Tm2_2 = 0;
 
	/**
	 * Each digit 1 to 6 in this string selects one customer group and 7 selects all;
	 * citaj_broj_kupaca and PageHead both read it with indexOf.
	 */
	String  tip="";

	/**
	 * Rebuilt from scratch on every citaj_broj_kupaca call.
	 */
	String   where_uvjet = "";
  

	/**
	 * Needs at least ten arguments; args[7] and args[8] are parsed with the INI dateFormat
	 * (default dd/MM/yyyy) and reformatted as dd.MM.yyyy for the column headings.
	 */
	public Fu01p04_1(String args[]) throws BMException {

		// provjeri postojanje INI file i procitaj sadrzaj
		try{
			// Failures here are only printed, and the reads below then fall back to their
			// defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// obrada INI parametara
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "");
		acrobatpath = IniXml.opcije.get("acrobatpath", "");
		dbDriver = IniXml.opcije.get("dbDriver", "");
		dbUrl = IniXml.opcije.get("dbUrl", "");
		dbUser = IniXml.opcije.get("dbUser", "");
		dbPassword = IniXml.opcije.get("dbPassword", "");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
 

		// Procitaj vrijednosti iz param[] u globalne varijable

		sNameOfPdf = pdfDirectory	+ naziv_liste +  ".pdf";
		
		w_poduzece = args[0]; // Poduzece
		w_nivo = args[1]; // Nivo
		w_skladiste = args[2]; // Skladiste
		w_trgovina = args[3]; //  TRG
		w_godina = args[4]; // Godina
		w_status = args[5]; // Status
		w_operater = args[6]; // Operater

		w_datum_1 =  Fun.Str2Date(args[7], dateFormat);
		w_datum_2 =  Fun.Str2Date(args[8], dateFormat);

		tip = args[9]; // tipovi kupaca
		
		ws_datum_1 = Fun.FormatDate(w_datum_1, stdateFormat);
		ws_datum_2 = Fun.FormatDate(w_datum_2, stdateFormat);
		
		// jedinstveno ime pdf datoteke
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile puts a generated part between the prefix and ".pdf", so repeated runs
			// do not overwrite each other, and it creates the empty file that FileOutputStream
			// then overwrites.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf",  pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX =  IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		F_logoOfset = Float.parseFloat(logoOfset);
		  
		// Create document
		try {
			// Margins in points: 26 left and right, 25 top and bottom.
			document = new Document(PageSize.A4.rotate(), 26,26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event handler is registered before document.open so it applies from the
			// first page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Fu.java ver. 1.00");
			document.addSubject(Fun.Convert("Broj korisnika i kvadratura po općinama na dan"));

			// open document
			document.open();

			// Report0 must run after open, because it adds content, and before con.close, because
			// it is where con is opened.
			Report0();
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = {sNameOfPdf};

			// Pokreni program za prikaz pdf
			Fun.run(ppp);
		}catch (BMException ep) {
			throw new BMException(ep.getMessage());
		}catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	} // konstrutkor
 

/**
 * Reads the distinct non-zero municipality codes of the company's objects with no ddo, writes the
 * heading via PageHead, then adds one table per municipality with counts, areas and indexes, and
 * finally a totals table. Example: 120 objects at the first date and 100 at the second give an
 * index of 120.00; when the second value is zero the index prints as 0.00.
 */
private void Report0() throws BMException {
		try{
		// Loads the font from the INI path with the Cp1250 encoding and embeds it (true) in the
		// PDF so Croatian letters render.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font times8 = new Font(wtimes, 10, Font.NORMAL);
		Font times12b = new Font(wtimes, 12, Font.BOLD);
 
		// fiznos prints values grouped with two decimals, for example 1234.5 as 1,234.50 in an
		// English locale; fbroj prints whole numbers with grouping.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fbroj = new DecimalFormat("###,##0");
	
		String strsql = "";
	
		// Integer.parseInt throws on a non-numeric company argument, and the catch below turns
		// that into a BMException.
		strsql = " select distinct sifopc " +
		"   from tobjekt " +
		"  where poduzece =      " + Integer.parseInt(w_poduzece) +
		
		"   and ddo is null     " +
		"   and sifopc != 0     " +
		" order by sifopc"	;
	

		// spajanje na bazu
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by the name taken from the INI file; a failure to load it
			// or to connect becomes a BMException.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		PreparedStatement stmt = con.prepareStatement(strsql,         ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		ResultSet rs = stmt.executeQuery();

		// Called once, before the loop, so the title and the column header come before the first
		// data row.
		PageHead();
 		
		Cell cell = null;
 
		Table datatable = null;
		
		int sifopc=0;
		String nazopc="";
		double iznos=0;
		double t_iznos=0;
		
		// ispis podataka po opcinama
		while (rs.next()) {
			sifopc = Fun.myGetInt(rs, "sifopc");
			nazopc = citaj_naziv_opcine(sifopc);
			
			// Each municipality gets its own table; the offset of -3 pulls it closer to the
			// previous table.
			datatable = getTable();
			datatable.setOffset((float) -3.0);
			cell = new Cell(new Phrase(sifopc + "", times8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(nazopc.trim(), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
		
			// Each call overwrites broj and m2, so they are copied to locals before the second
			// call for w_datum_2.
			citaj_broj_kupaca(sifopc, w_datum_1);
			int broj_datum_1 = broj;
			double m2_1 = m2;
			
			// Totals are updated before the zero check below; skipped municipalities add only
			// zeros.
			Tbroj_1 = Tbroj_1 + broj;
			Tm2_1 = Tm2_1 + m2;
			
			citaj_broj_kupaca(sifopc, w_datum_2);
			int broj_datum_2 = broj;
			double m2_2 = m2;
			
			Tbroj_2 = Tbroj_2 + broj;
			Tm2_2 = Tm2_2 + m2;
			
			double index_broj = 0;
			double index_m2 = 0;
			
			// The zero guards leave an index at 0 instead of dividing by zero.
			if (broj_datum_2 != 0) {
				index_broj = ((double) broj_datum_1 / broj_datum_2) * 100;
			}
			if (m2_2 != 0) {
				index_m2 = (m2_1 / m2_2) * 100;
			}
			
			// When all six figures are zero the table, including its code and name cells, is never
			// added, so that municipality does not appear.
			if (broj_datum_1 != 0 || broj_datum_2 != 0 || m2_1 != 0 || m2_2 != 0 || index_broj != 0 || index_m2 != 0) {
				// broj na prvi datum
				cell = new Cell(new Phrase(fbroj.format(broj_datum_1), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// broj na drugi datum
				cell = new Cell(new Phrase(fbroj.format(broj_datum_2), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// index
				cell = new Cell(new Phrase(fiznos.format(index_broj), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// kvadratura 1
				cell = new Cell(new Phrase(fiznos.format(m2_1), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// kvadratura 2
				cell = new Cell(new Phrase(fiznos.format(m2_2), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// index 2
				cell = new Cell(new Phrase(fiznos.format(index_m2), times8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				
				document.add(datatable);
			}
 
		t_iznos = t_iznos + iznos;
		
		} // while
		

		// ukupno
 		if (datatable != null) {
			datatable = getTable();
		}
 
			// The totals label spans the code and name columns, so together with the six figures
			// it fills all eight columns; offset +5 leaves a small gap above.
			datatable = getTable();
			datatable.setOffset((float) +5.0);
			cell = new Cell(new Phrase("Ukupno za sve općine", times12b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(2);
			datatable.addCell(cell);
 
			double Tindex_broj=0;
			double Tindex_m2=0;
			
			// Totals indexes come from the summed values, not from the per-row indexes: rows 30/10
			// and 10/30 give 40/40 = 100.00, not the mean of 300.00 and 33.33.
			if (Tbroj_2 != 0) {
				Tindex_broj = ((double) Tbroj_1 / Tbroj_2) * 100;
			}
			if (Tm2_2 != 0) {
				Tindex_m2 = (Tm2_1 / Tm2_2) * 100;
			}
			
		// broj na prvi datum
		cell = new Cell(new Phrase(fbroj.format(Tbroj_1), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		// broj na drugi datum
		cell = new Cell(new Phrase(fbroj.format(Tbroj_2), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		// index
		cell = new Cell(new Phrase(fiznos.format(Tindex_broj), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		// kvadratura 1
		cell = new Cell(new Phrase(fiznos.format(Tm2_1), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);

		// kvadratura 2
		cell = new Cell(new Phrase(fiznos.format(Tm2_2), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);
		// index 2
		cell = new Cell(new Phrase(fiznos.format(Tindex_m2), times8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setBorder(Rectangle.TOP);
		datatable.addCell(cell);

		document.add(datatable);
 			

		// Closed only on the normal path; the helpers open their own statements on the same
		// connection.
		rs.close();
		stmt.close();

		}catch (BMException ep) {
			throw new BMException(ep.getMessage());
		}catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}   

 



 /**
  * Returns a new eight-column table with relative widths 5, 35 and six times 15 (sum 125), spread
  * over 100% of the text width, without borders, and with missing cells filled in automatically.
  */
 private Table getTable() throws BadElementException, DocumentException {
	 Table datatable = new Table(8);
	 datatable.setOffset((float) -6.0); // pocetna udaljenos tj lijevi rub
 
		// mijenjaj sirine kolona od 0 do 100
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {5, 35, 15, 15, 15, 15, 15,15 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// bordura
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
 
	 return datatable;
	}

	
 
/**
 * Returns the trimmed name from the first matching row of topcine, or an empty string when none
 * matches; any SQL failure is printed and rethrown as a BMException.
 */
private String citaj_naziv_opcine(int sifopc) throws BMException {
	String naziv = "";
	try {
		String sql = " select nazopc " +
		"    from topcine  " + 
		" where sifopc = " + sifopc;
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
		if (rs.next()) {
			naziv = Fun.myGetString(rs, "nazopc").trim();
		}
		rs.close();
		stmt_read.close();
		return naziv;
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new BMException(sqle.getMessage());
	}
}
 
 
/**
 * Counts the matching objects and sums their m2 for one municipality on one date, writing the
 * results into broj and m2. The filter starts as "( false " so each selected group can be appended
 * with " or ...": tip "13" gives "( false or (tipcije = '101') or (tipcije between '202' and
 * '205') )", an empty tip gives "( false )", which matches nothing, and digit 7 adds " or true",
 * which matches every type.
 */
private void citaj_broj_kupaca(int sifopc, Date wdatum) throws BMException {
	broj = 0;
	m2 = 0.0;
	try {
			where_uvjet =" ( false ";
			if(tip.indexOf('1')>=0){where_uvjet = where_uvjet + " or (tipcije = '101') ";}
			if(tip.indexOf('2')>=0){where_uvjet = where_uvjet + " or (tipcije between '111' and '118') ";}
			if(tip.indexOf('3')>=0){where_uvjet = where_uvjet + " or (tipcije between '202' and '205') ";}
			if(tip.indexOf('4')>=0){where_uvjet = where_uvjet + " or (tipcije between '511' and '518') ";}
			if(tip.indexOf('5')>=0){where_uvjet = where_uvjet + " or (tipcije = '600') ";}
			if(tip.indexOf('6')>=0){where_uvjet = where_uvjet + " or (tipcije = '700') ";}
			if(tip.indexOf('7')>=0){where_uvjet = where_uvjet + " or true ";}
			
			where_uvjet = where_uvjet + " ) ";
			
			// A row counts on a date when od <= date and ddo is null or ddo >= date, so both
			// placeholders get the same date. poduzece is taken from w_poduzece, and oj is fixed
			// at 1 here.
			String sql = " select count(*), sum(m2) " +
		    "    from tobjekt  " + 
		    " where " + where_uvjet +
		    " and " +
			"        poduzece = " + Integer.parseInt(w_poduzece) + " and " +
		    "        oj       = 1 and " +
			"        (ddo is null or ddo >= ? ) and " + // vrijedi FROM
			"        od <= ? " + // vrijedi TO
		    " and " +			
			"        sifopc   = " + sifopc;
        
			// The calendar only converts wdatum to milliseconds for java.sql.Date; the same value
			// binds both placeholders.
			GregorianCalendar dod = new GregorianCalendar(); 		
			dod.setTime(wdatum);
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			       
			stmt_read.setDate(1, new java.sql.Date(dod.getTimeInMillis()));
			stmt_read.setDate(2, new java.sql.Date(dod.getTimeInMillis()));
			
			ResultSet rs = stmt_read.executeQuery();
        
			// An aggregate query without GROUP BY returns exactly one row, so the result of next
			// is not checked.
			rs.next();
			
			broj = Fun.myGetInt(rs, 1);
			m2 = Fun.myGetDouble(rs, 2);
        
			rs.close();
			stmt_read.close();
			return;
		} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new BMException(sqle.getMessage());
		}
	}

/**
 * Draws the logo at an absolute page position, then adds the title and group description table and
 * the column header table. Any exception is only printed, so the report goes on without the parts
 * of the heading not yet added.
 */
private void PageHead() {
	try {
		 // Naglasnice
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
 		Font times8b = new Font(wtimesb, 10, Font.BOLD);
		Font times12b = new Font(wtimesb, 14, Font.BOLD);
		
		Table tablenaslov = getTable();
		PdfContentByte cb = writer.getDirectContent();

		float a = Float.parseFloat("100.0");
		float b = Float.parseFloat("50.0");
		float x = Float.parseFloat("400.0");
		float y = Float.parseFloat("790.0");

		// The four values are parsed in order, so if one fails the earlier ones keep their parsed
		// values and the later ones keep the defaults above.
		try {
			a = Float.parseFloat(logoX);
			b = Float.parseFloat(logoY);
			x = Float.parseFloat(logoposXr);
			y = Float.parseFloat(logoposYr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With the logoFile key absent, the default "N/A" makes this call fail, and the outer
		// catch then skips the whole heading.
		Image jpeg = Image.getInstance(logoFile);
		jpeg.scaleToFit(a, b);
		// The matrix (width, 0, 0, height, x, y) draws the image unrotated at its scaled size with
		// its lower-left corner at x, y in page coordinates.
		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

		tablenaslov = getTable();

		tablenaslov.setOffset(F_logoOfset);
		
		Cell cellnaslov = null;
 
		// naslov
		String opis_liste = "";
     
		// Digit 7 overrides the others. Otherwise each selected group is appended with a leading
		// ", ", and the leading separator is removed below: tip "24" gives ", Privreda, Obrtnici",
		// which becomes "Privreda, Obrtnici". An empty tip leaves the line blank.
		if (tip.indexOf('7')>=0){
			opis_liste = "Svi tipovi kupaca";
			}
		else {
			if (tip.indexOf('1')>=0){ 
			opis_liste = opis_liste + "Turizam";
			}
			if(tip.indexOf('2')>=0) {
			opis_liste = opis_liste + ", Privreda";
			}
			if 	(tip.indexOf('3')>=0)	{ 
			opis_liste = opis_liste + ", Stanovništvo";
			}
			if 	(tip.indexOf('4')>=0)	{ 
			opis_liste = opis_liste + ", Obrtnici";
			}
			if 	(tip.indexOf('5')>=0)	{ 
			opis_liste = opis_liste + ", Odmarališta";
			}
			if 	(tip.indexOf('6')>=0)	{ 
			opis_liste = opis_liste + ", Červar";
			}
     }
		if(opis_liste.startsWith(", ")) opis_liste=opis_liste.substring(2);     
		  
		
		
		cellnaslov = new Cell(new Phrase("Broj korisnika i kvadratura po općinama" , times12b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		// A colspan of 8 makes the cell span the whole row of the eight-column table.
		cellnaslov.setColspan(8);
		cellnaslov.setLeading(12);
		tablenaslov.addCell(cellnaslov);
		
		cellnaslov = new Cell(new Phrase(opis_liste , times12b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellnaslov.setColspan(8);
		cellnaslov.setLeading(12);
		tablenaslov.addCell(cellnaslov);
 
		document.add(tablenaslov);
 		 
		
		
		// zaglavlje	
			Table zagtable1 = getTable();
			// Offset 10 places the column header below the title table.
			zagtable1.setOffset((float)(10.0));
			
		Cell cellz=null;
		
		cellz = new Cell(new Phrase(Fun.Convert("[ifra"), times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
		cellnaslov.setLeading(8);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Naziv općine", times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
		cellnaslov.setLeading(8);
		zagtable1.addCell(cellz);
		
		// The header cells follow the order of the data cells in Report0: count at each date,
		// count index, area at each date, area index.
		cellz = new Cell(new Phrase("Broj korisnika " +ws_datum_1, times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
		cellnaslov.setLeading(8);
		zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase("Broj korisnika " +ws_datum_2, times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
		cellnaslov.setLeading(8);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Index", times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
		cellnaslov.setLeading(8);
		zagtable1.addCell(cellz);		
		
		cellz = new Cell(new Phrase("Kvadratura " +ws_datum_1, times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
		cellnaslov.setLeading(8);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Kvadratura " +ws_datum_2, times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
		cellnaslov.setLeading(8);
		zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase("Index", times8b));
		cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
		cellnaslov.setLeading(8);
		zagtable1.addCell(cellz);
		
		document.add(zagtable1);	 			
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


 
  

	/**
	 * Builds the whole report inside the constructor; a BMException is printed and shown to the
	 * user through Fun.ErrDialog.
	 */
	public static void main(String[] args) {
		try {
			Fu01p04_1 m = new Fu01p04_1(args);
			try {
				m.wait();
			} catch (Exception ex) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}

	}
}
