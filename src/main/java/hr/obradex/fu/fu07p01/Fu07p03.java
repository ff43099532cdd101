/*
 * Turns metered quantities from a reading database into invoice lines, then writes a one-page PDF
 * summary of the run. The constructor loads configuration, opens a temp PDF with a footer page
 * event, and calls Report0. Report0 sums quantities per owner over the chosen date range and
 * inserts one tracun row per owner per selected article, all in one transaction on con. It then
 * calls Report1, which draws the summary from fields Report0 left behind: the per-article arrays
 * parallel to vsifart, wbroobr, min_racun and max_racun. After the document closes, the PDF path
 * is passed to Fun.run.
 */
package hr.obradex.fu.fu07p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JTextArea;

public class Fu07p03 {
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
	float F_logoOfset = 0;
	public Connection con;
	Connection con1;

	String naziv_liste = "Automatska_obrada_";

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
	int w_od_racuna = 0;
	int w_do_racuna = 0;
	int wsifpart = 0;
	int wsifmje = 0;
	String wnazpart1 = "";
	String wnazpart2 = "";
	String wulpart = "";
	String wnazmje = "";
	String wpdvbroj = "";
	String wdatum = "";
	String wkomentar = "";
	String wobjekt = "";
	String wtippart = "";
	double wkolicina = 0;
	double wcijena   = 0;
	double wporez2   = 0;
	double wiznos    = 0;
	double wukupno   = 0;
	double wosnpor0  = 0;
	double wosnpor22 = 0;
	double wporez0   = 0;
	double wporez22  = 0;
	String old_objekt = "";
	String old_tippart = "";
	String wtipcije = "";
	String wod = "";
	String wdo = "";
	String wdvo = "";
	/**
	 * Selected article codes, with nazart, jm, cijena and porez as arrays of the same length
	 * lenart; index i in every array refers to the same article.
	 */
	int[] vsifart;
	String[] nazart;
	String[] jm;
	double[] cijena;
	double[] porez;
	int lenart;
	int wbroobr;
	
	/**
	 * First and last document numbers given out in this run; Report1 reports their span as the
	 * count of processed invoices.
	 */
	int min_racun;
	int max_racun;
	
	JTextArea wopis;
	int wbrojobj = 0;
	String stdateFormat = "dd.MM.yyyy";
	
	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.0000");

	/**
	 * args must hold at least 11 entries: indexes 0 to 6 are the company and context codes, 7 is
	 * the price type whose first character must be a digit, 8 and 9 are the period bounds, and 10
	 * is the due date, all as dd.MM.yyyy strings. Wopis supplies the free-text comment stored on
	 * every row.
	 */
	public Fu07p03(String args[], JTextArea Wopis, int[] Vsifart) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		wtipcije = args[7];
		wod = args[8];
		wdo = args[9];
		wdvo = args[10];
		
		wopis = Wopis;
		
		vsifart = Vsifart;

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a generated part between prefix and suffix, so each run gets
			// its own file in pdfDirectory; on failure the plain pdfDirectory + name.pdf path set
			// above is kept.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// step 1: creation of a document-object
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event draws the footer on every finished page; it must be registered before
			// document.open() so onOpenDocument runs and creates its font.
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft");
			document.addCreator("Fu07p03.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			// step 3: we open the document
			document.open();
			//
			// Tu idu stranice...
			//
			Report0();
			// step 5: we close the document
			document.close();

			try {
                // The main connection stays open through Report0 and is closed only after the
                // document is finished.
                con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
			
		} catch (BMException ep) {
			// BMException carries a user-facing message, such as the no-data case, and is shown in
			// a dialog instead of only being logged.
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Order matters here: connections first, then article compaction, the no-data check, counter
	 * reads, article lookup, the per-owner inserts, the counter write and the report, and the
	 * commit last. A failure other than BMException rolls back every insert and both counter
	 * changes.
	 */
	private void Report0() throws BMException {
		try {
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// connection to reading database
			try {
				String databaseDriverName = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
				Class.forName(databaseDriverName).newInstance();
				// The reading connection uses its own fixed SQL Server driver and URL instead of
				// the configured dbDriver and dbUrl.
				con1 = DriverManager.getConnection("jdbc:sqlserver://127.0.0.1:1433;databaseName=ekolog","DB_USER_PLACEHOLDER", "DB_PASSWORD_PLACEHOLDER"); 
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// Must run before lenart is taken from vsifart, because the arrays sized from it then
			// hold only non-zero codes.
			vsifart = process_sifart(vsifart);

			// From here, the broobr increment, the tracun inserts and the TFBROJ update form one
			// transaction, made durable only by the commit after Report1.
			con.setAutoCommit( false );
			
			String sqlstr = " SELECT t1.id_vlasnika as sifpart, " 
		                  + "        sum(t1.kolicina) as m3 "
		                  + "       FROM VPROMET  t1      "
				          + "           WHERE T1.DATUMVRIJEME >= ? AND T1.DATUMVRIJEME < DATEADD(day, 1, CAST(? AS DATE)) "
			              + "  GROUP BY T1.ID_VLASNIKA "
				          + "  ORDER BY T1.ID_VLASNIKA ";
			
	        // A scrollable result set is required because the emptiness test below moves the
	        // cursor and then rewinds it with beforeFirst.
	        PreparedStatement stmt_1 = con1.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY );
	        // Both bounds are converted to yyyy-MM-dd. The upper bound is made exclusive at the
	        // start of the day after wdo, so the whole last day is included.
	        stmt_1.setString(1, isoDate(wod));
	        stmt_1.setString(2, isoDate(wdo));
	        Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY );
	        
			ResultSet rs = stmt_1.executeQuery();
			// With at least one row guaranteed, the loop below assigns one or more document
			// numbers, so max_racun is always set.
			if( !rs.next() ) {
				throw new BMException(Fun.Convert("Nema podataka za obradu."));  
			} else {
				rs.beforeFirst();
			}

			int dvo = izracunaj_dvo(wdvo);

			wbroobr = citaj_broobr();
						
			int wbrodok = 0;
			// The counter holds the next free number. Starting one below it makes the first
			// increment in the loop use it. Example: BROJ 120 and three owners give documents 120,
			// 121 and 122, min_racun 120 and max_racun 122.
			wbrodok = citaj_tfbroj() - 1;
			min_racun = wbrodok + 1;
			

			// svi artikli za obradu
			lenart = vsifart.length;
			nazart = new String[lenart];
			jm = new String[lenart];
			cijena = new double[lenart];
			porez = new double[lenart];

			// Fills the parallel arrays before the loop reads them. An article without a tfartikli
			// row keeps a null name and unit and zeros for price and tax.
			procitaj_artikle();
			
            while (rs.next()) {
				wsifpart = Fun.myGetInt(rs, "sifpart");
				// The summed quantity is divided by 1000, so a sum of 2500 is stored as 2.5.
				wkolicina = Fun.myGetDouble(rs, "m3")/1000;
				
                wbrodok++;
                max_racun = wbrodok;

				PreparedStatement stu = con.prepareStatement("insert into tracun " + 
				"    (poduzece, oj, godina, brodok, datum, rj, sifpart, dvo, redbr, " +
				"    sifart, nazart, jm, kolicina, cijena, broobr, komentar, " +
				"          porez1, porez2, sysdat, brojobj, mjeseci, mjeseci1, tippart )" +
				" values (?,?,?,?,current_date,?,?,?,?,?,?,?,?,?,?,?,?,?,current_date,?,?,?,?)");

			    // Line numbers restart at 1 for each owner's document. Every article line of one
			    // document carries the same quantity, but its own price and tax.
			    int redbr = 0;
				for (int i = 0; i <= lenart - 1; i++) {
					stu.setInt(1, Integer.parseInt(w_poduzece));
					stu.setInt(2, Integer.parseInt(w_trgovina));
					stu.setInt(3, Integer.parseInt(w_godina));
					stu.setInt(4, wbrodok);
					
					// Parameters 5 to 21 fill rj with the fixed 211, then sifpart, the due-day
					// offset, redbr, the article fields, kolicina, cijena, broobr and the comment.
					// porez1 is set to 0, porez2 to the article tax, brojobj to 0, and both month
					// fields to 1. tippart gets wtipcije.
					stu.setInt(5, 211);
					stu.setInt(6, wsifpart);
					stu.setInt(7, dvo);
					redbr++;
					stu.setInt(8, redbr);
					
					stu.setInt(9, vsifart[i]);
					stu.setString(10, nazart[i]);
					stu.setString(11, jm[i]);
					stu.setDouble(12, wkolicina);
					stu.setDouble(13, cijena[i]);
					stu.setInt(14, wbroobr);
					stu.setString(15, wopis.getText().trim());
					
					stu.setDouble(16, 0);
					stu.setDouble(17, porez[i]);
					stu.setInt(18, 0);
					stu.setInt(19, 1);
					stu.setInt(20, 1);
					stu.setString(21, wtipcije);
					stu.executeUpdate();

				}
            }

			// Writes back the next free number, one past the last document used (123 in the
			// example above).
			update_tfbroj(wbrodok);
			// Runs before the commit and catches its own errors, so a failure while drawing the
			// report does not roll back the inserted rows.
			Report1();

			rs.close();
			stmt.close();

			con.commit();

		} catch (BMException ep) {
			// Re-raised so the constructor shows the message. This path carries the no-data case,
			// which occurs before any writes.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			try {
				System.out.println("rollback");
				con.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			try {
			    con.setAutoCommit( true );
		    } catch (SQLException e2) {
				e2.printStackTrace();
		    }
			e.printStackTrace();
			throw new BMException(e.toString());
		} finally {
			try {
				// The reading connection is closed on every path, whether the run succeeds or
				// fails.
				if (con1 != null) con1.close();
			} catch (SQLException e3) {
				e3.printStackTrace();
			}
		}

	}

	/**
	 * Six columns with percentage widths 10/40/12/12/12/12, no borders, and empty cells filled
	 * automatically so short rows keep the grid aligned.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 10, 40, 12, 12, 12, 12 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	private void Report1() {
		try {
			Cell cell;

			// CP1250 encoding with an embedded font is used so Croatian letters in the labels,
			// such as š, č, ć and đ, render from the configured bold font file.
			BaseFont wtimesb = BaseFont.createFont(fontpathb,
					BaseFont.CP1250, BaseFont.EMBEDDED);
			Font times12 = new Font(wtimesb, 12.0f, Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			// Each logo setting falls back to its default only if it and all later settings fail
			// to parse. If logoY fails, logoX has already replaced a, while b, x and y keep their
			// defaults.
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio within an a by b box. The image is then placed at
			// absolute page coordinates (x, y), apart from the table flow. A missing or unreadable
			// logo is only logged.
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);
			} catch (Exception e) {
				e.printStackTrace();
			}

			wukupno = 0;
			
			Table table = getTable();

			table = getTable();
			// Leaves 100 points of space above the table, so the summary starts below the logo
			// area.
			table.setOffset(100);

			cell = new Cell(new Phrase("Izvje\u0161taj za obradu  broj  " + wbroobr , times12));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(6);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("Parametri obrade :" , times12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("Tip cijene " + wtipcije , times12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("za razdoblje od " + wod + " do " + wdo , times12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("Svrha/Opis obrade " + wopis.getText().trim() , times12));
			cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			
			cell = new Cell(new Phrase( "Obra\u010dunati su slijede\u0107i artikli " , times12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);
			
			// Each article takes 1 + 3 + 2 = 6 columns, so it fills exactly one table row.
			for (int i = 0; i <= lenart - 1; i++ ) {
				cell = new Cell(new Phrase( "" + vsifart[i], times12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(1);
				table.addCell(cell);
				
				cell = new Cell(new Phrase( nazart[i], times12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(3);
				table.addCell(cell);

				// fcijena shows four decimals with grouping, so 1234.5 prints as 1,234.5000 in a
				// locale that groups with commas.
				cell = new Cell(new Phrase( fcijena.format(cijena[i]), times12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(2);
				table.addCell(cell);
			}
			
			// Numbers are consecutive, so the count is max - min + 1. With documents 120 to 122 it
			// prints 3.
			cell = new Cell(new Phrase( "Ukupno obra\u0111eno ra\u010duna " + (max_racun - min_racun + 1), times12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			cell = new Cell(new Phrase( "Od broja " + min_racun + " do broja " + max_racun, times12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);

			document.add(table);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads only the first ten entries and keeps the non-zero ones in order, so {5, 0, 7, 0, ...}
	 * becomes {5, 7}. An input shorter than ten raises an exception in the counting pass, which is
	 * only logged, and the empty array is returned.
	 */
	private int[] process_sifart(int[] vsifart) {
		int[] sifart = new int[0];
		int i = 0;
		int j = 0;
		
		try {
			for( i = 0; i < 10; i++ ) {
				if( vsifart[i] != 0 )
					j++;
			}
			sifart = new int[j];
			j = 0;

			for( i = 0; i < 10; i++ ) {
				if( vsifart[i] != 0 ) {
					sifart[j++] = vsifart[i];
				}
					
			}
		} catch (Exception e) {
		    e.printStackTrace();	
		}
		return(sifart);

	}

	/**
	 * Returns the whole days from today to the dd.MM.yyyy date wdvo, with the year taken from
	 * index 6 onward. Both calendars keep the current time of day, and integer division truncates,
	 * so a date five days ahead gives 5. Parse errors are only logged, and 0 is returned.
	 */
	private int izracunaj_dvo(String wdvo) {

		int dana = 0;

		try {

			Calendar danas = Calendar.getInstance();
			Calendar dvo   = Calendar.getInstance();
			int year = danas.get(Calendar.YEAR);
			int month = danas.get(Calendar.MONTH);
			int day = danas.get(Calendar.DAY_OF_MONTH);
			danas.set(year, month, day);

			dvo.set(Integer.parseInt(wdvo.substring(6)), Integer.parseInt(wdvo.substring(3, 5)) - 1, Integer.parseInt(wdvo.substring(0, 2)));

			dana = (int) ((dvo.getTimeInMillis() - danas.getTimeInMillis()) / (24 * 60 * 60 * 1000));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (dana);

	}
	
	/**
	 * Stores wbrodok + 1 as the next free number in the type-1 counter row for this company, unit,
	 * year and price-type digit. SQL errors are turned into RuntimeException so Report0 rolls
	 * back.
	 */
	private void update_tfbroj(int wbrodok) {
		wbrodok++;
		int siftipk = Integer.parseInt(wtipcije.substring(0, 1));
		String sqlstr = " UPDATE TFBROJ SET BROJ = ? " 
				      + "  WHERE  PODUZECE  = ? " 
				      + "    AND  OJ        = ? "
				      + "    AND  GODINA    = ? "
				      + "    AND  TIP       = 1 "
				      + "    AND  SIFTIPK   = ? ";
		try {
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, wbrodok);
			st.setInt(2, Integer.parseInt(w_poduzece));
			st.setInt(3, Integer.parseInt(w_trgovina));
			st.setInt(4, Integer.parseInt(w_godina));
			st.setInt(5, siftipk);
			st.executeUpdate();
			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads the next free document number from the same counter row that update_tfbroj writes.
	 * Returns 0 if no row matches.
	 */
	private int citaj_tfbroj() {
		int brodok = 0;
		int siftipk = Integer.parseInt(wtipcije.substring(0, 1));
		String sqlstr = " SELECT BROJ FROM TFBROJ " 
				      + "  WHERE  PODUZECE  = ? " 
				      + "    AND  OJ        = ? "
				      + "    AND  GODINA    = ? "
				      + "    AND  TIP       = 1 "
				      + "    AND  SIFTIPK   = ? ";
		try {
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_trgovina));
			st.setInt(3, Integer.parseInt(w_godina));
			st.setInt(4, siftipk);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				brodok = Fun.myGetInt(rs, 1);
			} 
			rs.close();
			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
			throw new RuntimeException(e);
		}
		return (brodok);
	}

	/**
	 * Returns the current run number from the type-5 counter row and increments it in the same
	 * transaction. SQL errors are only logged here, so a missing or failing counter yields 0
	 * without stopping the run.
	 */
	private int citaj_broobr() {
		int brodok = 0;
		String sqlstr = " SELECT BROJ FROM TFBROJ  " 
				      + " WHERE  PODUZECE  = ? " + "    AND  OJ        = ? "
				      + "    AND  GODINA    = ? " + "    AND  TIP       = 5 "
				      + "    AND  SIFTIPK   = 2 ";
		try {
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_trgovina));
			st.setInt(3, Integer.parseInt(w_godina));
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				brodok = Fun.myGetInt(rs, 1);
			} 
			rs.close();
			st.close();
			
			sqlstr = " UPDATE  TFBROJ " 
			       + "            SET  BROJ = BROJ + 1 "  
				   + " WHERE  PODUZECE  = ? " 
			       + "    AND  OJ        = ? "
				   + "    AND  GODINA    = ? " 
				   + "    AND  TIP       = 5 "
				   + "    AND  SIFTIPK   = 2 ";
			st = con.prepareStatement(sqlstr);
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_trgovina));
			st.setInt(3, Integer.parseInt(w_godina));
			st.executeUpdate();
			st.close();

		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}
		return (brodok);
	}

	/**
	 * Reuses one prepared statement for all articles, rebinding the three parameters on each pass.
	 * Only the first matching row per code is read.
	 */
	private void procitaj_artikle() {
		String sqlstr = "";
		try {
				sqlstr = " SELECT nazart, cijena, jm, porez FROM tfartikli " 
						+ "   WHERE  PODUZECE  = ? " 
						+ "    AND  OJ        = ? "
						+ "    AND  SIFART    = ? ";
				PreparedStatement st = con.prepareStatement(sqlstr);

				for (int i = 0; i <= lenart - 1; i++) {
					st.setInt(1, Integer.parseInt(w_poduzece));
					st.setInt(2, Integer.parseInt(w_trgovina));
					st.setInt(3, vsifart[i]);
					ResultSet rs = st.executeQuery();
					if(rs.next()) {
						nazart[i] = Fun.myGetString(rs, "nazart");
						jm[i] = Fun.myGetString(rs, "jm");
						cijena[i] = Fun.myGetDouble(rs, "cijena");
						porez[i] = Fun.myGetDouble(rs, "porez");
					}
				    rs.close();
				}
				st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Footer handler: onOpenDocument prepares the Helvetica font and the direct content, and
	 * onEndPage uses them on every page.
	 */
	public static class MyPageEventsA4racuni extends PdfPageEventHelper {

		// This is the contentbyte object of the writer
		PdfContentByte cb;

		PdfTemplate template;

		// this is the BaseFont we are going to use for the footer
		BaseFont bf = null;

		// Creates a template and a Helvetica font
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						BaseFont.NOT_EMBEDDED);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Writes the footer signature and the page label on each page.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			String potpis = "Acme Soft";
			// A 4-point centred signature near the bottom-left corner, then an 8-point page label
			// right-aligned at x 570.
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24,
					14, 0);

			String text = "Strana   1  /  1";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570,
					18, 0);

			cb.endText();
			cb.addTemplate(template, 570, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
		}
	}

	/**
	 * Reorders a dd.MM.yyyy string into yyyy-MM-dd by character position only, so any separator
	 * characters are accepted. Input too short for the substrings leaves the result null.
	 */
	private String isoDate(String wdate) {
		String result = null;
		String dd = "";
		String mm = "";
		String yy = "";
		try {
			dd = wdate.substring(0,2);
			mm = wdate.substring(3,5);
			yy = wdate.substring(6);
			result = yy + "-" + mm + "-" + dd;

		} catch (Exception ex) {

			System.out.println(ex);
		}
		return result;

	}

	/**
	 * This is not a standard launch entry because of the two extra parameters. Calling code
	 * invokes it directly, and constructing Fu07p03 runs the whole process.
	 */
	public static void main(String args[], JTextArea wopis, int[] sifart) {
		try {

			Fu07p03 myprg = new Fu07p03(args, wopis, sifart);
			try {
				myprg.wait(100);
			} catch (Exception e) {
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
