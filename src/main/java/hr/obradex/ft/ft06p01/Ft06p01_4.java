/*
 * Builds a landscape A4 PDF timetable from a Swing table of time slots and hands the finished file
 * to Fun.run. main reads the arguments and configuration, opens a database connection, creates a
 * uniquely named file in pdfDirectory, loads logo settings and two RGB colours, and closes that
 * connection. It then opens the document and calls Report0, which draws the page heading through
 * PageHead. Report0 then turns each table row into a small two-column table and flows those tables
 * across four page columns. getInfo resolves each booked slot's key into partner and device names
 * through its own connection. The static document and writer are shared by main, PageHead and the
 * page-event footer, which prints "page N / total" using a template filled in when the document
 * closes.
 */
package hr.obradex.ft.ft06p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.MultiColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class Ft06p01_4 {
	/**
	 * Static, so every instance of this class shares one document and writer; main assigns both
	 * before any method that writes to them runs.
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
	public String dateFormat = "dd/MM/yyyy";
	public String w_datum;
	
	public float F_logoOfset;
	public Connection con;

	/**
	 * Prefix of both the dated file name and the temporary file name built in main.
	 */
	public String naziv_cjenika = "terminski_pl";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	public Date w_ddd = null;

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	boolean prvi_prolaz = true;
	public int jt_col = 0;
	public int jt_row = 0;

	/**
	 * Replaced wholesale by the caller's array in main.
	 */
	public static String[] args1 = { "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

	/**
	 * Default green and red components, restored in main if any value cannot be read from the
	 * database.
	 */
	public int w_R_zelena = 82;
	public int w_G_zelena = 255;
	public int w_B_zelena = 143;
	public int w_R_crvena = 248;
	public int w_G_crvena = 69;
	public int w_B_crvena = 21;

	/**
	 * Built in main from the six RGB fields once they have been loaded or reset.
	 */
	BaseColor w_zelena ;
	BaseColor w_crvena ;
	/*
	 * args[0]=w_poduzece string args[1]=w_nivo string args[2]=w_skladiste
	 * string args[3]=w_trgovina string args[4]=w_godina string args[5]=w_status
	 * string args[6]=w_operater string args[7]=w_datum
	 */
	public static JTable jt1;
	/**
	 * Filled by getInfo and read by Report0 right after each call; reset to empty at the start of
	 * every call.
	 */
	String info_sifsp = "";
	String info_sifpart = "";
	String info_opis = "";
	String info_nazpart = "";
	String info_nazsp = "";

	/**
	 * args needs at least eight entries, with index 7 used in the file name and title.
	 * frozen_table must have at least as many rows as jt and at least two columns, because Report0
	 * reads columns 0 and 1 of each row index taken from jt.
	 */
	public void main(String[] args, JTable jt, JTable frozen_table) {
		args1 = args;
		jt1 = jt;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datum = args[7];

		// Captured once here; Report0 uses these as its loop bounds instead of asking the table
		// again.
		jt_col = jt.getColumnCount();
		jt_row = jt.getRowCount();

		try {
			// A failure here is only printed; each lookup below still passes "nema" as its
			// fallback value.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
		dbDriver = IniXml.opcije.get("dbDriver", "nema");
		dbUrl = IniXml.opcije.get("dbUrl", "nema");
		dbUser = IniXml.opcije.get("dbUser", "nema");
		dbPassword = IniXml.opcije.get("dbPassword", "nema");
		fontpath = IniXml.opcije.get("fontpath", "nema");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "nema");
		// Plain concatenation, so pdfDirectory must end with a path separator; this name is kept
		// only if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf"; 

		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name; on failure con stays null, and the later
			// database steps each run inside their own try blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// napravi privremeno ime
		
		File pdffile3 = new File ( pdfDirectory ) ;
		// pdffile1 starts as a relative file named after the price list and is replaced when
		// createTempFile succeeds.
		File pdffile2 = new File ( naziv_cjenika );
		File pdffile1 = pdffile2;
		try {
			// createTempFile adds a unique middle part to the prefix and ".pdf" inside
			// pdfDirectory, so repeated runs do not overwrite each other.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// ucitaj logo
		logoFile = IniXml.opcije.get("logoFile", "nema");
		// These configuration values are only defaults: citaj_logo overrides them from the first
		// matching tlogo row, and it must run while con is still open.
		logoX = IniXml.opcije.get("logoX", "nema");
		logoY = IniXml.opcije.get("logoY", "nema");
		logoposX = IniXml.opcije.get("logoposX", "nema");
		logoposY = IniXml.opcije.get("logoposY", "nema");
		logoOfset = IniXml.opcije.get("logoOfset", "nema");
		// citaj logo iz tablice tlogo
		citaj_logo();
		// Parsed outside any try block, so logoOfset must be numeric by now; PageHead uses it as
		// the fixed leading of the title.
		F_logoOfset = Float.parseFloat(logoOfset);
		// ucitaj boje, ako ne uspije koristi zadane
		try {
			// All six components are read together; any failure, such as a null connection, a
			// missing entry or non-numeric text, resets all six to the defaults, so partly loaded
			// colours never mix with defaults.
			w_R_zelena = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"BOJA", "R_ZELENA").trim()); 
			w_G_zelena = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"BOJA", "G_ZELENA").trim());
			w_B_zelena = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"BOJA", "B_ZELENA").trim());
			w_R_crvena = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"BOJA", "R_CRVENA").trim());
			w_G_crvena = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"BOJA", "G_CRVENA").trim());
			w_B_crvena = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"BOJA", "B_CRVENA").trim());
		} catch (Exception e) {
			w_R_zelena = 82; 
			w_G_zelena = 255; 
			w_B_zelena = 143; 
			w_R_crvena = 248; 
			w_G_crvena = 69; 
			w_B_crvena = 21; 
		}
		try {
			// The report itself no longer uses this connection; getInfo fetches its own from
			// IniXml.getConnection.
			if (con != null) con.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		w_zelena = new BaseColor( w_R_zelena,w_G_zelena, w_B_zelena);
		w_crvena = new BaseColor( w_R_crvena,w_G_crvena, w_B_crvena);

		try {
		
			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			// Registered before document.open so onOpenDocument creates the font and template that
			// onEndPage draws with.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Sample Soft Ltd");
			document.addCreator("Wellness centar. 2.00");
			document.addSubject(Fun.Convert("Terminski plan")
					);
			// Content can be added only between open and close; close fires onCloseDocument, which
			// writes the total page count.
			document.open();
			Report0(args, jt, frozen_table);
			Fun.MyDebug(" vratio se iz reporta");
			document.close();
			Fun.MyDebug(" zatvorio");

			// Fun.run receives only the final file path, which is either the temporary name or the
			// dated fallback.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For every row of jt, it builds one two-column table: a bordered title from frozen_table,
	 * then a pair of cells for each printed time column. Every table is queued in a
	 * MultiColumnText, which is added to the document once after the loop.
	 */
	private void Report0(String[] args, JTable jt, JTable frozen_table) {
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			String s_fillter = "";

			// define font for your document
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.IDENTITY_H, true);
			// 10-point text for titles and times, 6-point text for the partner and device names.
			Font cour12 = new Font(wtimes, 10, Font.NORMAL);
			Font f_opis = new Font(wtimes, 6, Font.NORMAL);

			prvi_prolaz = true; // pri inizijalnom ispisu prvog reda je true

			// ispis podataka
			PageHead(args);

			DecimalFormat s_formater = new DecimalFormat("###,##0.00");

			// Created after PageHead has run, so the logo and title sit on the first page above
			// the columns.
			MultiColumnText mct1 = new MultiColumnText();
			// Four columns, each 175 points wide between its left and right x coordinates, with
			// 25-point gaps; the 190-point tables from getTable are set against these columns.
			mct1.addSimpleColumn(25, 200);
			mct1.addSimpleColumn(225, 400);
			mct1.addSimpleColumn(425, 600);
			mct1.addSimpleColumn(625, 800);
			PdfPCell cell = new PdfPCell(new Phrase(""));
			cell.setColspan(1);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);

			JTableHeader header = jt.getTableHeader();
			
			int j = 0;
			
			for (j = 0; j < jt_row; j++) {

				if (prvi_prolaz == true) {
					prvi_prolaz = false;
				}
				
				PdfPTable prva_tabela = getTable(); 

				// naslov retka iz zamrznute tablice preko oba stupca
				Fun.MyDebug("fro j="
						+ jt.getValueAt(j, 0).toString() + "" + "==");
				// Spans both columns so it fills a whole table row; it is labelled from
				// frozen_table columns 0 and 1, joined by " - ".
				cell = new PdfPCell(new Phrase(frozen_table.getValueAt(j, 0).toString() + " - " + frozen_table.getValueAt(j, 1).toString() , cour12 ));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorderWidth(2);
				cell.setColspan(2);
				prva_tabela.addCell(cell);
				String  s_sat ; 
				int pozicija =0;
				int w_left = 0;
				int w_right = 0;
				for (int i = 0; i < jt_col; i++) {
					// zaglavlje stupca je oblika sat:minuta
					s_sat = header.getColumnModel().getColumn(i).getHeaderValue().toString();
					// Splits a header such as "8:30" into w_left 8 and w_right 30; a header with
					// no colon, with the colon first, or with non-numeric parts gives 0 and 0.
					pozicija = s_sat.indexOf(":");
					w_right = 0;
					w_left = 0;
					try {
						if ( pozicija > 0 ) {
							w_left = Integer.parseInt(  s_sat.substring( 0 , pozicija ).trim());
							w_right = Integer.parseInt(  s_sat.substring(  pozicija + 1).trim());
						}
						else {
							w_left = 0;
							w_right = 0;
						}
					}
					catch (Exception e ) {
						w_left = 0;
						w_right = 0;
					}
					
					boolean stampati = false;
					if (jt.getValueAt(j, i).toString().trim().compareTo("") != 0 ) {
						stampati = true ; // ispis
					}
					// A time column is printed when its minute part is zero or its cell is
					// non-blank. For example, an empty "9:00" is printed and an empty "9:30" is
					// skipped, and a header with no colon is always printed. Each printed column
					// adds exactly two cells, so the rows of the two-column table stay complete.
					if ( w_right == 0 || stampati == true ) {
					
							cell = new PdfPCell(new Phrase(header.getColumnModel().getColumn(i).getHeaderValue().toString(),  cour12 ));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							prva_tabela.addCell(cell);
							 // na osnovu kljuca termina nadi partnera i spravu i to ispisi
							 try { 
								  // kljuc je u prvih 7 znakova, moguce s vodecim +
								  String kljuc = jt.getValueAt(j, i).toString().trim().substring( 0,7);
								  Fun.MyDebug( "Kljuc="+kljuc+"=");
								  
								 // The key is the first seven characters of the trimmed cell, and
								 // a leading "+" is dropped: "+001234" becomes "001234" and then
								 // 1234. A value shorter than seven characters or a non-numeric
								 // key throws and ends in the empty-cell branch below.
								 if (kljuc.substring( 0, 1).trim().compareTo("+")==0 ) {
										String ppp   = kljuc.substring( 1, 7).trim();
										kljuc = ppp ;
								  }
								 kljuc = kljuc.trim();
							     // When no record matches, both names stay empty and the cell
							     // holds only the line break.
							     getInfo(Integer.parseInt(  kljuc));
							     cell = new PdfPCell( new Phrase (info_nazpart.trim() + "\n" + info_nazsp ,f_opis));
							     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							     prva_tabela.addCell(cell);
							 } catch (Exception e) {
									// Keeps the row at two cells when the key cannot be parsed or
									// looked up.
									cell = new PdfPCell( new Phrase (""  ,f_opis )); // prazna celija
									cell.setHorizontalAlignment(Element.ALIGN_LEFT);
									prva_tabela.addCell(cell);
							 }
					}
				}
				// tabelu dodaj u kolone
				mct1.addElement(prva_tabela);
	    	}
			// The columns fill left to right and flow onto new pages as they fill up.
			document.add(mct1);

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new SimpleDateFormat on each call; a null date passed to format throws.
	 */
	private String FormatDate(Date ddd, String pattern) {
		SimpleDateFormat fmt;
		String newdate;
		fmt = new SimpleDateFormat(pattern);
		newdate = fmt.format(ddd);
		return newdate;
	}

		
	/**
	 * Relative widths of 50 and 190 over a locked total of 190 points give column widths of about
	 * 39.6 and 150.4 points. The locked width keeps each table inside its 175-point page column.
	 */
	private PdfPTable getTable() throws BadElementException, DocumentException {
		PdfPTable prva_tabela = new PdfPTable( 2 );
		float[] widths = new float[] { 50f, 190f };
		prva_tabela.setTotalWidth(190);
		prva_tabela.setLockedWidth(true);
		prva_tabela.setWidths(widths);

		prva_tabela.setHorizontalAlignment(Element.ALIGN_LEFT);
		PdfPCell cell = new PdfPCell(new Phrase(""));
		cell.setColspan(1);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		return prva_tabela;
	}
	/**
	 * A single centred column used for the heading rows; its width is not locked.
	 */
	private PdfPTable getTableNaslov() throws BadElementException, DocumentException {
		PdfPTable prva_tabela = new PdfPTable( 1  );
		float[] widths = new float[] {250F };
		prva_tabela.setTotalWidth(250);
		prva_tabela.setWidths(widths);

		prva_tabela.setHorizontalAlignment(Element.ALIGN_CENTER);
		return prva_tabela;
	}

	/**
	 * The logo is drawn straight onto the page's direct content, outside the normal flow. The
	 * title and a spacer row are then added as flowing tables.
	 */
	private void PageHead(String[] args) {
		try {
			// define font for your document
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.IDENTITY_H, true);
			Font f_opis = new Font(wtimes, 6, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 25, Font.BOLD);
			PdfContentByte cb = writer.getDirectContent();

			// Default logo box and position; each parse below replaces one value, so a failure
			// midway keeps the values already parsed and the defaults for the rest.
			float a = 100;
			float b = 50;
			float x = 400; 
			float y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x =  Float.parseFloat(logoposX);
				y =  Float.parseFloat(logoposY);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Scaled to fit inside a by b while keeping its aspect ratio; the transform places its
			// lower-left corner at x, y.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a,b);
			cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(),x,   y );
		
			PdfPCell cell = new PdfPCell(new Phrase(""));
			PdfPTable tablenaslov = getTableNaslov();
			PdfPCell cellnaslov = new PdfPCell(new Phrase( Fun.Convert( "Terminski plan za " + args[7] ) , cour_naslov_b ));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide(Rectangle.BOX);  // disable all borders
			// Leading equals the fixed part plus one times the font size. With a logoOfset of 40,
			// the title line gets 40 + 25 = 65 points, which pushes it down below the logo.
			cellnaslov.setLeading( F_logoOfset,1);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			tablenaslov = getTableNaslov();
			// A blank 6-point row that separates the title from the schedule.
			cellnaslov = new PdfPCell( new Phrase ( " " ,f_opis ));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide(Rectangle.BOX);  // disable all borders
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the footer on every page; it reads the outer fontpath, so main must load the
	 * configuration before the document opens.
	 */
	private class MyPageEvents  extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(fontpath, BaseFont.IDENTITY_H, true);
			
				cb = writer.getDirectContent();
				// A 50-by-50 placeholder that is drawn on every page and filled only at close, so
				// each page shows the final total.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
				Fun.MyDebug( "exeption 1");
			} catch (IOException ioe) {
				Fun.MyDebug( "exeption 2");
			}
		}

		@Override
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Sample Soft Systems";
 
			cb.setFontAndSize( bf, 4);
			cb.showTextAligned(Element.ALIGN_LEFT, potpis,
					24, 14, 0);
			// The page number is followed by a reference to the shared template, placed 50 points
			// further right.
			int pageN = writer.getPageNumber();
			String text = "Strana  " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(Element.ALIGN_LEFT, text, 714, 18, 0);

			cb.endText();
			// ukupan broj stranica upisuje se u predlozak na kraju dokumenta
			cb.addTemplate(template, 764, 18);
		}

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close, the writer's page number is already one past the last page written; for
			// example, after three pages it returns 4 and "3" is written.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	

	/**
	 * Reads the logo file and geometry for the company and store. Only the first row is used, and
	 * the file name gets the "resources/" prefix. A null column throws midway, leaving earlier
	 * fields overwritten and later ones at their configuration values. The method returns true in
	 * every case.
	 */
	private boolean citaj_logo() {
		try {
			String sql = "select *    "
					+ "from tlogo  " + "where poduzece = ?"
					+ " and   oj       = ?";
					
			PreparedStatement stmt_read;
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				logoFile  = "resources/"+rs.getString("fileshort").trim();
				logoX     = rs.getString("logoxs").trim();
				logoY     = rs.getString("logoys").trim();
				logoposX  = rs.getString("logoposxls").trim();
				logoposY  = rs.getString("logoposyls").trim();
				logoOfset = rs.getString("logoofsets").trim();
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
	 * Looks up one appointment by company and record id. Scalar subqueries fill the partner and
	 * device names, so a missing partner or device leaves that name empty without losing the row.
	 */
	private void getInfo( int w_id ) {
		// initilize values

				info_sifsp  = "";
				info_sifpart = "";
				info_opis     = "";
				info_nazpart  = "";
				info_nazsp = "";
				try {
					// Replaces the con field with a fresh connection, because main closed the
					// earlier one.
					con = IniXml.getConnection();
					String sql1 = 
					 "select  t1.sifsp   " +  // 1
					 ",  t1.sifpart " + // 2 
					 ",  t1.opis    " +     // 3
					 ",  ( select t2.nazpart1 from tpartner t2 "  +
					       " where t2.poduzece = t1.poduzece and "  +
					       " t2.sifpart = t1.sifpart ) as nazpart" +
					 ", ( select t3.naziv from f_tsprave t3 "  +
				       " where t3.poduzece = t1.poduzece and "  +
				       " t3.sifsp = t1.sifsp ) as nazsp"  +
					 " from f_termin t1 " +
					" where" +
					 "          t1.poduzece    = ?" 	
							+ " and   t1.slog_id     = ?" ;
					PreparedStatement stmt_read1;
					stmt_read1 = con.prepareStatement(sql1);
					stmt_read1.setString(1, w_poduzece);
					stmt_read1.setInt(2, w_id);
					ResultSet rs1 = stmt_read1.executeQuery();
					// Only the first row is read; when no row matches, all five fields keep the
					// empty values set above.
					if (rs1.next()) {
						info_sifsp   = Fun.myGetString(rs1, "sifsp" );    // 1
						 info_sifpart  = Fun.myGetString(rs1, "sifpart" ); // 2 
						 info_opis     = Fun.myGetString(rs1, "opis" );     // 3
						 info_nazpart  = Fun.myGetString(rs1, "nazpart" ); // 4 
						 info_nazsp    = Fun.myGetString(rs1, "nazsp" );   // 5
					}
					rs1.close();
					stmt_read1.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
	}
}
