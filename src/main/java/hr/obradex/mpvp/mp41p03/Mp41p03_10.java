/*
 * Builds a landscape A4 PDF register of medicine records for one company, year and store, then
 * hands the file to Fun.run. The constructor reads settings from IniXml, copies the positional
 * arguments into the filter fields, creates a uniquely named PDF in the PDF directory, opens the
 * database connection and the iText document, and calls Report0 before closing the document.
 * Report0 runs one UNION query over records marked 1 and 2, filters it by number, mark, booking
 * date and optional search text, and writes each row as its own ten-column table under the header
 * that PageHead draws. Per row it calls citaj_recept, citaj_artikal and get_oper, which share the
 * connection field con, and get_oper replaces con and w_filepotpis on every call.
 */
package hr.obradex.mpvp.mp41p03;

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
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.Tlogo;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Mp41p03_10 {

	/**
	 * Created in the constructor and shared with Report0 and PageHead, which add content while it
	 * is open.
	 */
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	Connection con;

	/**
	 * Prefix for the temporary PDF name; File.createTempFile needs at least three characters here.
	 */
	String naziv_liste = "RekapPN_"; 
	/**
	 * Filter values default to these strings; the constructor overwrites most of them from args
	 * before any query runs.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_oddatuma = ""; 
	String w_dodatuma = ""; 
	Date d_oddatuma = null;
	Date d_dodatuma = null;
	String w_sifradod = "0";
	String w_sifraddo = "999999";
	/**
	 * Set by get_oper on each lookup: the trimmed signature file name, or a blank when the user is
	 * not found.
	 */
	String w_filepotpis = " ";

	Tlogo logo;
	int rbr = 0;
	
	/**
	 * Row background colours for mark 1 and mark 2 records; they stay null until
	 * FunColor.Init_Color has run in the constructor.
	 */
	Color ulaz ;
	Color izlaz ; 
	Color border_color;


	/**
	 * Filled from args[8] to args[14]; the date pair must be in dd.MM.yyyy form because Report0
	 * cuts it by character position.
	 */
	String w_datumod = " ";
	String w_datumdo = " ";
	String w_ulazod = " ";
	String w_ulazdo = " ";
	String w_redbrod = " ";
	String w_redbrdo = " ";
	String w_uvjet = " ";

	
	
	public Mp41p03_10(String[] args) throws BMException {
		try {

			// A failed initialisation is only printed, so the option reads below still run and may
			// return their "undef" defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Fallback name, used only if createTempFile below fails; otherwise it is replaced by the
		// canonical path of the new file.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// Arguments are positional and the array needs at least 15 elements; index 7 is not read.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		w_datumod  = args[8];
		w_datumdo  = args[9];
		w_ulazod = args[10];
		w_ulazdo = args[11];
		w_redbrod = args[12];
		w_redbrdo = args[13];
		w_uvjet   = args[14];
 
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a generated part between prefix and suffix, so every run
			// writes a new file instead of overwriting the last one.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		fontpath = IniXml.opcije.get("fontpath", "undef");
		fontpathb = IniXml.opcije.get("fontpathb", "undef");

		try {
			// This connection stays in con and is used by Report0 and its lookup helpers.
			con = IniXml.getConnection();
			logo = new Tlogo(con, w_poduzece, w_trgovina);
			// Stops the run before the PdfWriter and the output stream exist; the temporary file
			// has already been created.
			if (!logo.isValid) {
				throw new BMException("U matičnima unesi konfiguraciju loga za OJ="
								+ w_skladiste + " !");
			}
			// Init_Color must run before the FunColor fields are read; a non-numeric company code
			// throws here and is only printed by the generic catch below.
			FunColor.Init_Color(Integer.parseInt(w_poduzece));
			border_color  = FunColor.Color_Border;
			ulaz = FunColor.Color_a_1 ;
			izlaz = FunColor.Color_d_1 ;

			// Rotated A4 gives landscape pages with 15-point margins on every side.
			document = new Document(PageSize.A4.rotate(), 15, 15, 15, 15);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The page event is registered before open() so that it also applies to the first
			// page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("Apoteka ver. 1.00");
			document.addSubject("Evidencija ljekova izdanih na veterinarski recept");
			// open() must come before Report0, because the document accepts no content until it is
			// open.
			document.open();
 
			Report0();

			document.close();

			// The path of the finished file is passed to Fun.run in a one-element array.
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;

			Fun.run(ppp);
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds and runs the filtered query and writes one table per result row; any failure is
	 * printed and rethrown as a BMException carrying the message.
	 */
	private void Report0() throws BMException {
		try {

			// Cp1250 with embedding turned on, so the Croatian letters in the labels render with
			// the configured font file.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			@SuppressWarnings("unused")
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			// Money uses two decimals and quantities use three; separators follow the default
			// locale, so 1234.5 prints as 1,234.500 in an English locale.
			DecimalFormat kune = new DecimalFormat("##,###,##0.00");
			DecimalFormat kolicina = new DecimalFormat("##,###,##0.000");

			  // Branch for mark 1 records, left-joined to tprista_mp lines on company, year,
			  // store, document and line number; the constant recept 0 and the blank recept_izdao
			  // keep its column list matching the second branch.
			  String sql_ulaz = " select "
					  + " t1.poduzece "
				      + " , t1.godina "  
			          + " , t1.siftrg "
			          + " , t1.redbr "
			          + " , t1.oznaka "
			          + " , t1.bropri "
			          + " , t1.brstapri "
			          + " , t1.datknjiz "
			          + " , t1.serija "
			          + " , t1.rok_trajanja "
			          + " , t1.dat_recept "
			          + " , t1.ljek_propisao "
			          + " , t1.zivotinja "
			          + " , t1.opis " 
			          + " , t2.kolicina " 
			          + " , t2.sifpart " 
			          + " , t2.sifart " 
			          + " , t2.mpcije as cijena " 
			          + " , t2.sifoper as oper " 
			          + " , t3.nazpart1 " 
			          + " , 0 as recept "
			          + " , ' ' as recept_izdao " 
			          + "   from tev_ljek t1 "
			          + "    left join tprista_mp t2 on " 
			          + "         t1.poduzece=t2.poduzece "
			          + "  and   t1.godina  =t2.godpri"
			          + " and  t1.siftrg = t2.siftrg" 
			          + " and  t1.bropri = t2.bropri" 
			          + " and  t1.brstapri = t2.brstapri" 
			          + "    left join tpartner t3 on " 
			          + "         t3.poduzece = t2.poduzece " 
			          + "  and   t3.sifpart  = t2.sifpart "   
			          + "   where  " 
			          + " t1.poduzece = ? "
			          + "   and   t1.godina   = ? "
			          + "   and   t1.siftrg  = ? "
			          + "   and   t1.oznaka  =  1 " 
			          
			          ;
			  
			  // Branch for mark 2 records, joined to tizdsta_mp lines and their tizdgla_mp
			  // headers; oper is the literal text 'oper', so mark 2 rows read recept_izdao
			  // instead.
			  String sql_izlaz = " select "
					  + " t10.poduzece "
				      + " , t10.godina "  
			          + " , t10.siftrg "
			          + " , t10.redbr "
			          + " , t10.oznaka "
			          + " , t10.bropri "
			          + " , t10.brstapri "
			          + " , t10.datknjiz "
			          + " , t10.serija "
			          + " , t10.rok_trajanja "
			          + " , t10.dat_recept "
			          + " , t10.ljek_propisao "
			          + " , t10.zivotinja "
			          + " , t10.opis " 
			          + " ,  t11.kolizl as kolicina " 
			          + " , t11.sifpart "
			          + " , t11.sifart " 
			          + " , t11.vpcije as cijena " 
			          + " , 'oper' as oper " 
			          + " , t12.nazpart1 " 
			          + " ,  t11.broobr as recept "
			          + " , t13.oper as recept_izdao "
			          + "   from tev_ljek t10 "
			          + "    left join tizdsta_mp t11 on " 
			          + "         t11.poduzece= t10.poduzece "
			          + "  and   t11.godizd  = t10.godina"
			          + " and  t11.sifskla = t10.siftrg" 
			          + " and  t11.brojizd = t10.bropri" 
			          + " and  t11.brstaiz = t10.brstapri" 
			          + "    left join tizdgla_mp t13 on " 
			          + "         t11.poduzece= t13.poduzece "
			          + "  and   t11.godizd  = t13.godizd"
			          + " and  t11.sifskla = t13.sifskla" 
			          + " and  t11.brojizd = t13.brojizd" 			          
			          + "     left join tpartner t12 on " 
			          + "         t12.poduzece = t11.poduzece " 
			          + "  and   t12.sifpart  = t11.sifpart"   
			          + "   where  " 
			          + " t10.poduzece = ? "
			          + "   and   t10.godina   = ? "
			          + "   and   t10.siftrg  = ? "
			          + "   and   t10.oznaka  =  2 " 
			          
			          ;
			  
			  // UNION needs both branches to keep the same column count and order. It also drops
			  // rows that are exact duplicates.
			  String sql = sql_ulaz + " union " 
					  + sql_izlaz
					  + " order by redbr "
					  ;
			  
			  String ddd1 = "";
			  String dday = "";
			  String  dmonth = "";
			  String dyear = "";
			  
			  // ulazni datumi su u obliku dd.MM.yyyy
			  String pom_where = " and t5.datknjiz between '";
			  
				// Input is cut by position: characters 0–1 give the day, 3–4 the month, and 6
				// onward the year. java.sql.Date.valueOf then prints it as yyyy-mm-dd inside the
				// quotes. Shorter input or an impossible date throws, and the outer catch turns
				// that into a BMException.
				ddd1 = w_datumod + "";
				dday = ddd1.substring(0, 2);
				dmonth = ddd1.substring(3, 5);
				dyear = ddd1.substring(6);
				pom_where += java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";

				ddd1 = w_datumdo + "";
				dday = ddd1.substring(0, 2);
				dmonth = ddd1.substring(3, 5);
				dyear = ddd1.substring(6);

				// Both dates go into the SQL text as literals rather than placeholders, so they
				// add nothing to the parameter count below.
				pom_where +=  " and '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
			  
			  
				String pom_where_1 = "";
				String uvjet = "";
				int n_uvjet = 0;
				// Blank search text adds no condition and leaves n_uvjet at 0, so no extra
				// parameters are bound.
				if ( w_uvjet.trim().compareTo("") != 0 ) {
					// Wrapping in % and uppercasing gives a case-insensitive substring match
					// against the upper() columns, e.g. " abc " becomes "%ABC%".
					uvjet = "%" + w_uvjet.trim().toUpperCase() + "%";
					pom_where_1 = " and (            upper(t5.serija)  like ? " +
							"       or upper(ljek_propisao)    like ? "  +
							"       or upper(zivotinja)   like ? "   +
							"       or upper(opis)       like ? "   +
							"       or upper(oper)   like ? " +
							"       or upper(nazpart1)   like ? "      +
							"       or upper(recept_izdao)       like ? " +
							         "     ) " ;
					// Must equal the number of ? in pom_where_1, because the binding loop below
					// sets exactly this many.
					n_uvjet = 7;
				}
			  
			  
			  // Placeholder order is three in the first branch, three in the second, then the
			  // redbr range, the oznaka range and the search terms: 10 parameters without search
			  // text and 17 with it.
			  sql =   " select * from ( "
					  + sql 
					  + ") t5 where "
					  + " t5.redbr between  ? and ? "
					  + " and t5.oznaka between  ? and ? " 
					  + pom_where
					  + pom_where_1
					  		;

			Fun.MyDebug("--->" + sql); 

			PreparedStatement stmt_read = con.prepareStatement(sql);
			int idx = 1;
			// Twice because each UNION branch has its own company, year and store placeholders.
			for (int i = 0; i < 2; i++) {
				stmt_read.setString(idx++, w_poduzece);
				stmt_read.setString(idx++, w_godina);
				stmt_read.setString(idx++, w_trgovina);
			}
			// Every value is bound as a string; the oznaka range taken from w_ulazod and w_ulazdo
			// selects records, e.g. "1" to "1" gives only mark 1 rows and "1" to "2" gives both.
			stmt_read.setString(idx++, w_redbrod);
			stmt_read.setString(idx++, w_redbrdo);
			stmt_read.setString(idx++, w_ulazod);
			stmt_read.setString(idx++, w_ulazdo);
			for (int i = 0; i < n_uvjet; i++) {
				stmt_read.setString(idx++, uvjet);
			}
			ResultSet rs = stmt_read.executeQuery();

			// The title and column header are drawn once, after the query has run and before the
			// first data row.
			PageHead();

			Cell cell = null;

			Table datatable = null;

			// Line leading in points for every data cell.
			float hdlead = 9;

			int w_oznaka = 0;		
			
			String novi_datum ,w_novi_datum;
			String slog ;
			String w_ddd,w_dday,w_dmonth,w_dyear;
			
			rbr = 0;
			while (rs.next()) {

				// A new table for each row lets the fitsPage check below move a whole row to the
				// next page instead of splitting it.
				datatable = getTable();
				
				w_oznaka = Fun.myGetInt(rs, "oznaka");
				
				// A mark 1 row fills all ten columns: number, purchase details, seven blank cells
				// and the operator name.
				if ( w_oznaka == 1 ) {
					
					cell = new Cell(new Phrase(Fun.myGetInt(rs, "redbr") + "" , times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(hdlead);
					cell.setBackgroundColor(ulaz);
					cell.setBorder(Rectangle.BOX);
					cell.setBorderColor(border_color);
					datatable.addCell(cell);
					
					
					try {
						// The stored value is expected to start yyyy-MM-dd. Year, month and the
						// text from position 8 onward are rearranged into day-month-year. If the
						// value carries a time, that time stays after the day.
						String ddd = rs.getString("datknjiz");
						  dday = ddd.substring(8);
						  dmonth = ddd.substring(5,7);
						  dyear = ddd.substring(0,4);
						 novi_datum = dday + "-" + dmonth+ "-" +  dyear;
						 
						 w_ddd = Fun.myGetString(rs,"rok_trajanja");
						 w_dday = w_ddd.substring(8);
						 w_dmonth = w_ddd.substring(5,7);
						 w_dyear = w_ddd.substring(0,4);
						 w_novi_datum = w_dday + "-" + w_dmonth+ "-" +  w_dyear;
						 
						 slog = "";
						 slog = "Datum nabave : " + novi_datum + "\n";
						 slog = slog + "Količina     : " + kolicina.format(Fun.myGetDouble(rs, "kolicina") ) + "\n"  ;
						
						 slog = slog + "Dobavljač    : " + Fun.myGetInt(rs, "sifpart")+ "\n" ;
						 // Thirty spaces are appended and the result is cut to 20 characters, so
						 // names are padded or truncated to a fixed 20-character width.
						 slog = slog + (Fun.myGetString(rs, "nazpart1").trim() + "                              ").substring(0,20) + "\n";
						 slog = slog + "Serija : " + Fun.myGetString(rs, "serija").trim() + "\n";
						 slog = slog + "Rok trajanja : " + w_novi_datum + "\n";

						 cell = new Cell(new Phrase( slog , times8));
						
						
					} catch (Exception sqlf) {
						cell = new Cell(new Phrase("????????" , times8));
					}
					
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setLeading(hdlead);
					cell.setBackgroundColor(ulaz);
					cell.setBorder(Rectangle.BOX);
					cell.setBorderColor(border_color);
					datatable.addCell(cell);
				
					
					cell = new Cell(new Phrase(" " , times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setLeading(hdlead);
					cell.setBackgroundColor(ulaz);
					cell.setBorder(Rectangle.BOX);
					cell.setBorderColor(border_color);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(" " , times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setLeading(hdlead);
					cell.setBackgroundColor(ulaz);
					cell.setBorder(Rectangle.BOX);
					cell.setBorderColor(border_color);
					datatable.addCell(cell);

					
					cell = new Cell(new Phrase(" " , times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setLeading(hdlead);
					cell.setBackgroundColor(ulaz);
					cell.setBorder(Rectangle.BOX);
					cell.setBorderColor(border_color);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(" " , times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setLeading(hdlead);
					cell.setBackgroundColor(ulaz);
					cell.setBorder(Rectangle.BOX);
					cell.setBorderColor(border_color);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(" " , times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setLeading(hdlead);
					cell.setBackgroundColor(ulaz);
					cell.setBorder(Rectangle.BOX);
					cell.setBorderColor(border_color);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(" " , times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setLeading(hdlead);
					cell.setBackgroundColor(ulaz);
					cell.setBorder(Rectangle.BOX);
					cell.setBorderColor(border_color);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(" " , times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(hdlead);
					cell.setBackgroundColor(ulaz);
					cell.setBorder(Rectangle.BOX);
					cell.setBorderColor(border_color);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(get_oper(Fun.myGetString(rs, "oper").trim()), times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setLeading(hdlead);
					cell.setBackgroundColor(ulaz);
					cell.setBorder(Rectangle.BOX);
					cell.setBorderColor(border_color);
					datatable.addCell(cell);
					

				}
				
				// A mark 2 row also fills ten columns, taking its data from the current row, the
				// matching receipt and the article lookup.
				if ( w_oznaka == 2 ) {
					
					cell = new Cell(new Phrase(Fun.myGetInt(rs, "redbr") + "" , times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(hdlead);
					cell.setBackgroundColor(izlaz);
					cell.setBorder(Rectangle.BOX);
					cell.setBorderColor(border_color);
					datatable.addCell(cell);

					ResultSet rs_recept = null;
					
					// citaj_recept returns a result set already on its row, or null when no
					// receipt matches or the query fails; reads from it happen inside the try
					// below.
					rs_recept = citaj_recept(Fun.myGetInt(rs, "recept"));

					// If any step throws, the row keeps only the cells added so far, and auto-fill
					// pads the rest as empty.
					try {

						  w_ddd = Fun.myGetString(rs,"rok_trajanja");
						  w_dday = w_ddd.substring(8);
						  w_dmonth = w_ddd.substring(5,7);
						  w_dyear = w_ddd.substring(0,4);
						 w_novi_datum = w_dday + "-" + w_dmonth+ "-" +  w_dyear;
						 
						 slog = "";
						 slog = "Serija : " + Fun.myGetString(rs, "serija").trim() + "\n";
						 slog = slog + "Rok trajanja : " + w_novi_datum + "\n";
						 
						cell = new Cell(new Phrase( slog , times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setLeading(hdlead);
						cell.setBackgroundColor(izlaz);
						cell.setBorder(Rectangle.BOX);
						cell.setBorderColor(border_color);
						datatable.addCell(cell);

						slog = "";
						String ddd = Fun.myGetString(rs_recept, "datum_rec");
						dday = ddd.substring(8);
						dmonth = ddd.substring(5, 7);
						dyear = ddd.substring(0, 4);
						novi_datum = dday + "-" + dmonth + "-" + dyear;
						slog = slog + "Datum propisivanja : " + novi_datum + "\n";
						
						
						// Re-reads the booking date for the issue date, using the same
						// position-based reorder as above.
						ddd = rs.getString("datknjiz");
						dday = ddd.substring(8);
						dmonth = ddd.substring(5, 7);
						dyear = ddd.substring(0, 4);
						novi_datum = dday + "-" + dmonth + "-" + dyear;

						slog = slog + "Datum izdavanja   : " + novi_datum + "\n";
						
						cell = new Cell(new Phrase(slog, times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setLeading(hdlead);
						cell.setBackgroundColor(izlaz);
						cell.setBorder(Rectangle.BOX);
						cell.setBorderColor(border_color);
						datatable.addCell(cell);
										
						// Looks up the prescriber's user name from the receipt; get_oper returns
						// the raw name when it is not in tauthor.
						cell = new Cell(new Phrase(get_oper(Fun.myGetString(rs_recept, "rec_izdao")), times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setLeading(hdlead);
						cell.setBackgroundColor(izlaz);
						cell.setBorder(Rectangle.BOX);
						cell.setBorderColor(border_color);
						datatable.addCell(cell);
						

						cell = new Cell(new Phrase(get_oper(Fun.myGetString(rs, "recept_izdao")), times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setLeading(hdlead);
						cell.setBackgroundColor(izlaz);
						cell.setBorder(Rectangle.BOX);
						cell.setBorderColor(border_color);
						datatable.addCell(cell);


						slog =  "Šifra lijeka : " + Fun.myGetInt(rs, "sifart") + "\n";
						// Adds the article name and packaging lines from citaj_artikal, or nothing
						// when the article is not found.
						slog = slog + citaj_artikal(Fun.myGetInt(rs, "sifart"));
						slog = slog +  "Količina : " + kolicina.format(Fun.myGetDouble(rs, "kolicina") ) ;
						
						cell = new Cell(new Phrase(slog , times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setLeading(hdlead);
						cell.setBackgroundColor(izlaz);
						cell.setBorder(Rectangle.BOX);
						cell.setBorderColor(border_color);
						datatable.addCell(cell);
						
						
						slog = "Osnovni podaci o životinji : \n" ;
						slog = slog + Fun.myGetString(rs_recept, "zivotinja");
						
						cell = new Cell(new Phrase(slog , times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setLeading(hdlead);
						cell.setBackgroundColor(izlaz);
						cell.setBorder(Rectangle.BOX);
						cell.setBorderColor(border_color);
						datatable.addCell(cell);
						
						slog = "" ;
						slog = slog + "Vlasnik : "+ Fun.myGetInt(rs, "sifpart") + "\n"; 
						slog = slog + (Fun.myGetString(rs, "nazpart1").trim() + "                              ").substring(0,20) + "\n";
						
						cell = new Cell(new Phrase(slog , times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setLeading(hdlead);
						cell.setBackgroundColor(izlaz);
						cell.setBorder(Rectangle.BOX);
						cell.setBorderColor(border_color);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(kune.format(Fun.myGetDouble(rs, "cijena")), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setLeading(hdlead);
						cell.setBackgroundColor(izlaz);
						cell.setBorder(Rectangle.BOX);
						cell.setBorderColor(border_color);
						datatable.addCell(cell);
						
						
						cell = new Cell(new Phrase(get_oper(Fun.myGetString(rs, "recept_izdao").trim()), times8));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setLeading(hdlead);
						cell.setBackgroundColor(izlaz);
						cell.setBorder(Rectangle.BOX);
						cell.setBorderColor(border_color);
						datatable.addCell(cell);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
					
				  
					
				// If the row table does not fit in the space left on the page, with 16 as the
				// margin argument, a new page is started first.
				if (!writer.fitsPage(datatable, 16)) {
					 
						document.newPage();
										
				}

				document.add(datatable);
			}

			// Only the main statement is closed here; the helpers manage their own statements.
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Two columns split 60/40, full width and without borders; PageHead uses it for the title
	 * block.
	 */
	private Table getTableH() throws BadElementException, DocumentException {
		Table datatable = new Table(2);
		datatable.setOffset(0f);
		datatable.setPadding(1);
		datatable.setSpacing(1);

		float headerwidths[] = { 60, 40 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0f);

		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Ten relative widths summing to 100, with the seventh column wider. The offset of -2 pulls
	 * each row table up against the previous one.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(10);

		datatable.setOffset(-2f);
		datatable.setPadding(2);
		datatable.setSpacing(0);

		float headerwidths[] = { 7, 10, 10 ,10, 10, 10, 13, 10,  10, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same column widths as getTable so header cells line up with the data rows; it differs only
	 * in its visible 0.1 border and boxed default cells.
	 */
	private Table getTableGlava() throws BadElementException, DocumentException {

		Table datatable = new Table(10);

		datatable.setOffset(-2f);
		datatable.setPadding(2);
		datatable.setSpacing(0);

		float headerwidths[] = { 7, 10, 10 ,10, 10, 10, 13, 10,  10, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.BOX);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Draws the logo at absolute coordinates from Tlogo, then adds the title table and the
	 * ten-cell column header in row order. Any failure is printed only, and the report continues
	 * without a header.
	 */
	private void PageHead() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Color glava_color = FunColor.Color_f_1;
			
			Font times8  = new Font(wtimes, 8, Font.NORMAL);
			@SuppressWarnings("unused")
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			@SuppressWarnings("unused")
			Font times8nb =  new Font(wtimesb, 8, Font.BOLD);
			Font times10b  = new Font(wtimesb, 10, Font.BOLD);
			Font times12b  = new Font(wtimesb, 12, Font.BOLD);
			Font times14b  = new Font(wtimesb, 14, Font.BOLD);

			float hdlead = 9;

			PdfContentByte cb = writer.getDirectContent();

			// The image is placed on the direct content at the Tlogo position, so it does not take
			// part in the document's flow layout.
			Image jpeg = Image.getInstance(logo.logoFileS);

			jpeg.scaleToFit(logo.logoX, logo.logoY);
			// With matrix values a = scaled width and d = scaled height, the image is drawn at the
			// size set by scaleToFit.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					logo.logoLPosXs, logo.logoLPosYs);

			Table tablenaslov = getTableH();

			tablenaslov = getTableH();
			// The offset moves the title down in proportion to the logo height, e.g. logoY 80
			// gives an offset of 20 points.
			tablenaslov.setOffset((float) ( logo.logoY / 4.0)  );

			// Empty two-column cells with set leading act as vertical spacers above and below the
			// title.
			Cell cellnaslov = new Cell(new Phrase("", times10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(2);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);

		
			cellnaslov = new Cell(new Phrase(
					        		"EVIDENCIJA LJEKOVA IZDANIH NA VETERINARSKI RECEPT           ", times14b));
 
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellnaslov.setColspan(2);
			tablenaslov.addCell(cellnaslov);
			
			
			cellnaslov = new Cell(new Phrase("", times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(2);
			cellnaslov.setLeading(14);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			Table zagtable1 = getTableGlava();
			zagtable1.setOffset(2f);
			Cell cellz = null;

			// The ten header cells must stay in the same order as the cells Report0 adds for each
			// row.
			cellz = new Cell(new Phrase("Redni\nbroj", times8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(hdlead);
			cellz.setBackgroundColor(glava_color);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("datum nabava\nkoličina nabavljenog\nljeka,ime dobavljača", times8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(hdlead);
			cellz.setBackgroundColor(glava_color);
			zagtable1.addCell(cellz);

			
			cellz = new Cell(new Phrase("datum propisivanja\ni datum izdavanja ljeka", times8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(hdlead);
			cellz.setBackgroundColor(glava_color);
			zagtable1.addCell(cellz);
			

			cellz = new Cell(new Phrase("ime i prezime\ndr.vet.med.\n koji je ljek propisao", times8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(hdlead);
			cellz.setBackgroundColor(glava_color);
			zagtable1.addCell(cellz);
			
			
			
			cellz = new Cell(new Phrase("ime i prezime\novlaštene osobe\nkoja je izdala ljek" , times8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(hdlead);
			cellz.setBackgroundColor(glava_color);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("naziv, farmaceutski\noblik i količina\nizdanog ljeka", times8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(hdlead);
			cellz.setBackgroundColor(glava_color);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("osnovni podaci o liječenoj\nživotinji (vrsta,spol\nidentifikacijski broj) ", times8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(hdlead);
			cellz.setBackgroundColor(glava_color);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("ime i prezime\nvlasnika životinje" , times8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(hdlead);
			cellz.setBackgroundColor(glava_color);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("cijena\nljeka", times8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(hdlead);
			cellz.setBackgroundColor(glava_color);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("potpis\novlaštene osobe", times8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(hdlead);
			cellz.setBackgroundColor(glava_color);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the receipt by company, year and broj_rec and returns the result set already moved to
	 * its first row. The caller must read columns without calling next(). Returns null when
	 * nothing matches or on error; the statement stays open because the returned set depends on
	 * it.
	 */
	private ResultSet citaj_recept(int recept) {
		try {

			String sql = "select "
					  + " godina "
					  + " ,  broj_rec  "
			          + " ,  datum_rec  "
			          + " ,  redbr_ev  "
			          + " ,  zivotinja  "
			          + " ,  id  "
			          + " ,  vlasnik  "
			          + " ,  rec_izdao  "
			          + " ,  status  "
			          + " ,  recept_broj "
			          + " ,  godizd  "
			          + " ,  brojizd  "
			          + " ,  brstaiz "
					  + " ,   sifart  " 
					  + " ,  uputa  " 
					  + "    from trecept"
					  + " where     "
					  + "  poduzece  = ? "
					  + " and   godina  = ? "
					  + " and  broj_rec = ? "
					  ;
			
			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setInt(3, recept);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				return rs;
			}
			return null;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}

	/**
	 * Turns a user name into the name stored in tauthor and records the signature file in
	 * w_filepotpis. When the user is not found, it returns the trimmed input and a blank
	 * signature. On any error it returns a single space.
	 */
	private String get_oper(String w_kor_ime) {
		String result = " ";
		
		try {

			// Reassigns the shared con field on every call, so later citaj_recept and
			// citaj_artikal calls use whichever connection getConnection returned.
			con = IniXml.getConnection();	

			String sql = "select ime, filepotpis  "
					+ " from tauthor where poduzece = ? "
					+ " and kor_ime = ? " ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_kor_ime);
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				result = w_kor_ime.trim();
				w_filepotpis = " ";
			} else {
				result = Fun.myGetString(rs, "ime");
				w_filepotpis = Fun.myGetString(rs, "filepotpis").trim();
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}
	
	
	/**
	 * Returns the article name line and a packaging line, an empty string when the article does
	 * not exist, or null when the query fails.
	 */
	private String citaj_artikal(int sifart) {
		String result = "";
		
		try {

			// The left join keeps the article when there is no tartikli_dodaci row; the packaging
			// value is then missing.
			String sql = "select"
					  + " t1.nazart"
					  + ",  t2.pakovanje  "
			          + " ,  t2.uputa_1    "
			          + " ,  t2.uputa_2    "
			          + " ,  t2.uputa_3    "
			          + " ,  t2.uputa_4    "
			          + " ,  t2.uputa_5    "
			          + " ,  t2.uputa_6 " 
			          + "    from tartikli t1 "  
			          + "  left join  tartikli_dodaci t2 on " 
			          + "      t2.poduzece = t1.poduzece "
			          + " and t2.sifart   = t1.sifart  "  
					  + " where    "
					  + "  t1.poduzece  = ? "
					  + " and  t1.sifart  = ? "
					 
					  ;
			
			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, sifart);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
			 
				result = result + Fun.myGetString(rs, "nazart").trim() +"\n" ;			    
			    result = result +  "Pakovanje : " + Fun.myGetString(rs, "pakovanje").trim() + "\n" ;			    

			}
			
			stmt_read.close();
			rs.close();
			return result;			
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
		
		
	}


	/**
	 * Draws a signature image from the resources directory beneath the page content, scaled to fit
	 * a 200 by 100 box. A blank file name draws nothing, and errors are printed only.
	 */
	private void potpis_oper(String s_file_potpis , float kraj_podataka , float p_x ) {
		try {

			PdfContentByte cb = writer.getDirectContentUnder();

			String logoFile = "";

			
			float x =  p_x;
			float y = kraj_podataka;
			float width = 200;
			float height = 100;

			if ( s_file_potpis.trim().compareTo("")  == 0 ) {
				return ;
			}

			logoFile = "resources/" + s_file_potpis.trim();

			Image jpeg = Image.getInstance(logoFile);

			// The vertical position adds kraj_podataka twice plus the box height, e.g. 50 gives 50
			// + 50 + 100 = 200.
			y = y +  kraj_podataka + height ;

			jpeg.scaleToFit(width, height);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

		} catch (Exception e) {
			e.printStackTrace();
		}
	} 

	/**
	 * All of the work runs in the constructor; a BMException or other failure that reaches here is
	 * printed and shown with Fun.ErrDialog.
	 */
	public static void main(String[] args) {
		try {

			Mp41p03_10 m = new Mp41p03_10(args);
			
			// Any exception thrown by the wait call is ignored.
			try {
				m.wait(1);
			} catch (Exception e) {
			}

		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}

	}

}
