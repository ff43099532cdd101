/*
 * Builds a landscape A4 PDF that sums hours per worker and per hour type, with one section per
 * organisational unit, and passes the finished file path to Fun.run. main reads settings through
 * IniXml, opens the JDBC connection and the PDF, then loops over unit codes. For each unit,
 * puni_sate picks the hour types that become the fifteen numbered columns. Report0 then walks the
 * grouped hour sums and prints one row per worker through pisi_red, followed by a totals row and a
 * signature block. Instance fields carry the shared state: w_satNN fix the columns, w_iznosNN hold
 * one worker's sums and ws_iznosNN the unit totals, so puni_sate must run before Report0 for each
 * unit. MyPageEvents adds a footer with page numbers to every page.
 */
package hr.obradex.od.od10p07;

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
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.io.DataOutputStream;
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
import java.util.Date;
import java.util.StringTokenizer;

public class Od10p07_21 {
	/**
	 * The document and writer are static, so every instance shares them; main creates them, and
	 * the report methods, PageHead and the page events all write into this one PDF.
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
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";	
	public String resourcePath = "";
	/**
	 * Vertical offset of the report title, parsed from logoOfset in main and applied in PageHead.
	 */
	public float F_logoOfset = (float) 0.0;
	public Connection con;
	/**
	 * Prefix of the temporary PDF file name created in main.
	 */
	public String naziv_liste = "Rek_radnik_sat_";
	/**
	 * Parameters copied from args; w_poduzece is bound into every query, and w_trgovina selects
	 * the logo row in citaj_logo.
	 */
	public String w_poduzece           = "0" ;
	public String w_nivo               = "0" ;
	public String w_skladiste          = "0" ;
	public String w_trgovina           = "0" ;
	public String w_godina             = "0" ;
	public String w_status             = "0" ;
	public String w_operater           = "0" ;
	public String w_oddatum            = ""  ;
	public String w_dodatum            = ""  ;
	public String w_odsifrad           = ""  ;
	public String w_dosifrad           = ""  ;
	public String w_odsifpart          = ""  ;
	public String w_dosifpart          = ""  ;
	/**
	 * Extra SQL text from args[13], appended verbatim right after the company condition in
	 * puni_sate and Report0; it must be empty or start with a connective such as "and".
	 */
	public String filter               = ""  ;
	public int wbrojac                 = 0   ;
	public int ppppp                   = 0   ;
	public int i                       = 0   ;
	/**
	 * RGB triples for cell backgrounds: oker marks the total and last columns, plava the header
	 * cells, and zuta1 and zuta2 the totals row.
	 */
	public int w_R_oker                = 246 ;
	public int w_G_oker                = 245 ;
	public int w_B_oker                = 227 ;
	public int w_R_plava               = 86 ;
	public int w_G_plava               = 187 ;
	public int w_B_plava               = 245 ;
	public int w_R_zuta1               = 252 ;
	public int w_G_zuta1               = 254 ;
	public int w_B_zuta1               = 108 ;
	public int w_R_zuta2               = 248 ;
	public int w_G_zuta2               = 210 ;
	public int w_B_zuta2               = 30  ;
	public int w_R_siva                = 173 ;
	public int w_G_siva                = 173 ;
	public int w_B_siva                = 173 ;
	public int w_R_crvena              = 252 ;
	public int w_G_crvena              = 170 ;
	public int w_B_crvena              = 141 ;
	public int w_R_zelena              = 134 ;
	public int w_G_zelena              = 254 ;
	public int w_B_zelena              = 122 ;
	public int w_R_boja                = 252 ;
	public int w_G_boja                = 170 ;
	public int w_B_boja                = 141 ;
	/**
	 * Gap before the next table row; Report0 sets -6 so the first worker row sits close to the
	 * header, and pisi_red resets it to 4 after each row.
	 */
	int w_ofset = 4;
	String CRLF = System.getProperty("line.separator");
	/**
	 * When true, main opens outstream on w_outFile and Report0 writes one line per result row into
	 * it.
	 */
	boolean boutfile = false;
	String w_outFile = "";
	DataOutputStream outstream;
	/**
	 * Hour-type codes (sifvrsat) that puni_sate assigns to the numbered columns in ascending
	 * order; 0 means the column has no type.
	 */
	int w_sat01 = 0;
	int w_sat02 = 0;
	int w_sat03 = 0;
	int w_sat04 = 0;
	int w_sat05 = 0;
	int w_sat06 = 0;
	int w_sat07 = 0;
	int w_sat08 = 0;
	int w_sat09 = 0;
	int w_sat10 = 0;
	int w_sat11 = 0;
	int w_sat12 = 0;
	int w_sat13 = 0;
	int w_sat14 = 0;
	int w_sat15 = 0;
	int w_sat16 = 0;
	/**
	 * Hour sums for the worker currently being read; index 16 collects type 0 hours and index 99
	 * the hours whose type has efisat 1.
	 */
	double w_iznos01 = 0;
	double w_iznos02 = 0;
	double w_iznos03 = 0;
	double w_iznos04 = 0;
	double w_iznos05 = 0;
	double w_iznos06 = 0;
	double w_iznos07 = 0;
	double w_iznos08 = 0;
	double w_iznos09 = 0;
	double w_iznos10 = 0;
	double w_iznos11 = 0;
	double w_iznos12 = 0;
	double w_iznos13 = 0;
	double w_iznos14 = 0;
	double w_iznos15 = 0;
	double w_iznos16 = 0;
	double w_iznos99 = 0;
	/**
	 * Running totals for the current unit, added from w_iznos in pisi_red and printed by
	 * pisi_ukupno.
	 */
	double ws_iznos01 = 0;
	double ws_iznos02 = 0;
	double ws_iznos03 = 0;
	double ws_iznos04 = 0;
	double ws_iznos05 = 0;
	double ws_iznos06 = 0;
	double ws_iznos07 = 0;
	double ws_iznos08 = 0;
	double ws_iznos09 = 0;
	double ws_iznos10 = 0;
	double ws_iznos11 = 0;
	double ws_iznos12 = 0;
	double ws_iznos13 = 0;
	double ws_iznos14 = 0;
	double ws_iznos15 = 0;
	double ws_iznos16 = 0;
	double ws_iznos99 = 0;
	/**
	 * Name and code of the worker whose sums are in w_iznos; citaj_podatke sets them from each
	 * row, so they always describe the last row read.
	 */
	String w_prezime_ime = " ";
	int w_sifrad = 0;
	/**
	 * Reused efisat lookup for one hour type; main binds the company as parameter 1 once, and
	 * citaj_vrstu_sati binds only parameter 2 on each call, so it must be prepared before any
	 * section is written.
	 */
	PreparedStatement pstmt = null ;
	/**
	 * Two-decimal format for worker rows; fimporto0 below rounds to whole hours for the totals
	 * row.
	 */
	DecimalFormat fimporto = new DecimalFormat("###,###,###,##0.00");
	DecimalFormat fimporto0 = new DecimalFormat("###,###,###,##0");

	/**
	 * Expects at least fourteen arguments: args[0]–args[6] are read here, and puni_sate and
	 * Report0 also read args[7]–args[13], with args[7] parsed as the report date in PageHead.
	 * Failures while loading settings, connecting or creating the file are printed, and processing
	 * continues with the values already held.
	 */
	public void main(String args[]) {
		w_poduzece           = args[0] ;
		w_nivo               = args[1] ;
		w_skladiste          = args[2] ;
		w_trgovina           = args[3] ;
		w_godina             = args[4] ;
		w_status             = args[5] ;
		w_operater           = args[6] ;
		try {
			// Each lookup below passes a default of "N/A", or "resources/" for resourcePath.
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		// Fallback PDF path, kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class registers it with DriverManager before getConnection; if
			// either step fails, con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile makes a new file with a unique name that starts with naziv_liste and
			// ends in .pdf inside pdfDirectory, so runs do not overwrite one another; its
			// canonical path replaces the fallback name.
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
		// citaj_logo overwrites the logo settings just read with the company's tlogo row, if one
		// exists; logoposXr and logoposYr keep their ini values.
		citaj_logo();
		// This is parsed only after citaj_logo, so the database value wins over the ini value. If
		// neither source gives a number, the offset stays 0.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
		String strsqlvrs = "select  efisat          from  tvrsat         where  poduzece  =   ?"
				+ "   and  sifvrsat  = ? ";
		try {
			// Prepared once and closed only in the finally block; citaj_vrstu_sati executes it
			// again for every result row of every section.
			pstmt = con.prepareStatement(strsqlvrs);
			pstmt.setString(1, w_poduzece);
			// Landscape A4 with 26-point left and right margins and 25-point top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Od10p07_21.MyPageEvents events = new Od10p07_21.MyPageEvents();
			// The page events are registered before document.open() so that onOpenDocument can
			// create the footer font and the page-count template.
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Od java ver. 1.04");
			document.addSubject("Rekapitulacija radnik sat");
			document.open();
			if (boutfile == true)
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			String sql0 = "select  distinct substr(mjezad || '' ,1,3)   from  tradniko      where  poduzece =   ?"
					+ "   and  statusr  = 1 " + " order  by 1";
			// One report section is made for each distinct first three characters of mjezad among
			// workers with statusr 1, in ascending order.
			PreparedStatement st = con.prepareStatement(sql0);
			st.setString(1, w_poduzece);
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				// The prefix is read as an int; puni_sate and Report0 compare mjezad with oj*10,
				// so prefix 451 matches only workers whose mjezad is 4510.
				int oj = Fun.myGetInt(rs, 1);
				// puni_sate must run first, because it fixes the column hour types that Report0,
				// citaj_podatke and PageHead read.
				puni_sate(args,oj);
				Report0(args,oj);
			}
			rs.close();
			st.close();
			// Closing the document fires onCloseDocument, which writes the final page count into
			// the footer template.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			if (boutfile == true)
				outstream.close();
			String[] ppp = { sNameOfPdf };
			// Reached only when every section was written; any exception skips this hand-off of
			// the file path.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			// A RuntimeException from Report0 also lands here, so one failing section ends the
			// whole run.
			try { con.close(); } catch (Exception e1) {}
		} finally {
			try {
				pstmt.close();
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Writes one unit's section: hour sums per worker and hour type, a control break on sifrad
	 * that prints each worker's row, then a totals row and signatures. A unit with no rows returns
	 * before PageHead, so it gets neither a header nor a page.
	 */
	private void Report0(String[] args,int oj) {
		try {
			w_poduzece           = args[0] ;
			w_nivo               = args[1] ;
			w_skladiste          = args[2] ;
			w_trgovina           = args[3] ;
			w_godina             = args[4] ;
			w_status             = args[5] ;
			w_operater           = args[6] ;
			w_oddatum            = args[7] ;
			w_dodatum            = args[8] ;
			w_odsifrad           = args[9] ;
			w_dosifrad           = args[10];
			w_odsifpart          = args[11];
			w_dosifpart          = args[12];
			// oj and the window's filter (args[13], read in puni_sate) are joined into the SQL. Only poduzece is bound as a parameter.
			String strsql = "select                 t1.sifrad   ,     t2.prezime  ,     t2.ime      ,     t1.sifvrsat ,     sum(t1.brsat) as suma   "
					+ "from tradsat_prep t1 , tradniko t2  "
					+ "where t1.poduzece  = ? " + filter
					+ " and t2.mjezad = "
					+ oj*10
					+ " and t1.poduzece = t2.poduzece "
					+ " and t1.sifrad   = t2.sifrad "
					+ " group by t1.sifrad ,t2.prezime,t2.ime ,t1.sifvrsat "
					+ " order by t2.prezime, t2.ime, t1.sifrad , t1.sifvrsat ";
			// The result set must be scrollable because beforeFirst() is called after the
			// emptiness test.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			Fun.MyDebug(stmt.toString());
			ResultSet rs = stmt.executeQuery() ;
			// The single row read here only tests for an empty unit; after beforeFirst, the loop
			// below reads that row again.
			if (rs.next() == false)	return;
			rs.beforeFirst() ;
			PageHead(args,oj) ;
			// prvi_prolaz stops the first row from flushing a worker row before any sums exist.
			boolean prvi_prolaz = true ;
			w_ofset = -6 ;
			int w_redbr = 0 ;
			// All sums start from zero for each unit, because these fields are shared across
			// sections.
			w_iznos01 = 0 ;
			w_iznos02 = 0 ;
			w_iznos03 = 0 ;
			w_iznos04 = 0 ;
			w_iznos05 = 0 ;
			w_iznos06 = 0 ;
			w_iznos07 = 0 ;
			w_iznos08 = 0 ;
			w_iznos09 = 0 ;
			w_iznos10 = 0 ;
			w_iznos11 = 0 ;
			w_iznos12 = 0 ;
			w_iznos13 = 0 ;
			w_iznos14 = 0 ;
			w_iznos15 = 0 ;
			w_iznos16 = 0 ;
			w_iznos99 = 0 ;
			ws_iznos01 = 0 ;
			ws_iznos02 = 0 ;
			ws_iznos03 = 0 ;
			ws_iznos04 = 0 ;
			ws_iznos05 = 0 ;
			ws_iznos06 = 0 ;
			ws_iznos07 = 0 ;
			ws_iznos08 = 0 ;
			ws_iznos09 = 0 ;
			ws_iznos10 = 0 ;
			ws_iznos11 = 0 ;
			ws_iznos12 = 0 ;
			ws_iznos13 = 0 ;
			ws_iznos14 = 0 ;
			ws_iznos15 = 0 ;
			ws_iznos16 = 0 ;
			ws_iznos99 = 0 ;
			w_prezime_ime = " " ;
			w_sifrad = 0 ;
			while (rs.next()) {
				String rec = "";
				// a new worker starts: write out the previous one's row
				if (prvi_prolaz == false && w_sifrad != Fun.myGetInt(rs, "sifrad")) {
					// Rows are numbered 1, 2, 3 and so on; the row printed is the one accumulated
					// before this result row, and its code is still in w_sifrad.
					w_redbr++;
					pisi_red(rs,w_redbr,args,oj);
				}
				// Trace with w_sat01 = 1 and w_sat02 = 2 and rows (7, type 1, 8.0), (7, type 2,
				// 4.0), (9, type 1, 6.0): the first two rows add 8 and 4 to columns 1 and 2; the
				// third sees 9 ≠ 7, prints row 1 for worker 7, then starts worker 9 with 6 in
				// column 1.
				citaj_podatke(rs);
				prvi_prolaz = false;
				// Each result row adds only a line separator to the side file.
				if (boutfile == true) {
					rec += this.CRLF;
					PisiRec(rec, this.outstream);
				}
			}
			// The last worker never meets a code change, so its row is flushed after the loop; the
			// emptiness check above guarantees there is one.
			w_redbr++;
			pisi_red(rs,w_redbr,args,oj);
			// The totals row comes after the last pisi_red, so ws_iznos already includes the last
			// worker.
			pisi_ukupno(rs,w_redbr,args,oj);
			pisi_potpisi(args,oj);
			w_R_boja = w_R_siva;
			w_G_boja = w_G_siva;
			w_B_boja = w_B_siva;
			rs.close();
			stmt.close();
			// Each unit ends with a page break, so the next unit's PageHead starts on a new page.
			document.newPage();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

 	/**
 	 * Adds one 19-cell row for the worker held in w_sifrad, w_prezime_ime and w_iznos, then folds
 	 * those sums into ws_iznos and zeroes them for the next worker. Exceptions are printed, and
 	 * the method returns true in every case.
 	 */
 	private boolean pisi_red(ResultSet rs,int w_redbr,String[] args,int oj) {
		try {
			// The font is loaded from fontpath with Cp1250 encoding and embedded, once per call.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 8, Font.BOLD);

			DecimalFormat fni2 = new DecimalFormat("###,###,##0.00");
			Cell cell = null;
			Table datatable = null;
			datatable = getTable1();
			datatable.setOffset(w_ofset);
			// The cell order matches the getTable1 widths and the PageHead header: row number,
			// code and name, efisat total, fifteen type columns, then the type 0 column.
			cell = new Cell(new Phrase(w_redbr + "", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(w_sifrad + " - " + w_prezime_ime, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			// zero_format leaves zero sums blank, so a worker with no hours of a type shows an
			// empty cell.
			cell = new Cell(new Phrase(zero_format(w_iznos99), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_oker, w_G_oker, w_B_oker));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_format(w_iznos01), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_format(w_iznos02), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_format(w_iznos03), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_format(w_iznos04), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_format(w_iznos05), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_format(w_iznos06), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_format(w_iznos07), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_format(w_iznos08), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_format(w_iznos09), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_format(w_iznos10), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_format(w_iznos11), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_format(w_iznos12), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_format(w_iznos13), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_format(w_iznos14), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_format(w_iznos15), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_format(w_iznos16), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			datatable.addCell(cell);
			// fitsPage checks the row plus 4 points against the space left on the page; if it does
			// not fit, a new page is started and PageHead repeats the title and column header
			// before the row is added.
			if (writer.fitsPage(datatable, 4) == false) {
				document.newPage();
				PageHead(args,oj) ;
			}
			document.add(datatable);
			// The sums move into the unit totals only after the row has been placed, so each
			// printed worker is counted once.
			ws_iznos01 += w_iznos01;
			ws_iznos02 += w_iznos02;
			ws_iznos03 += w_iznos03;
			ws_iznos04 += w_iznos04;
			ws_iznos05 += w_iznos05;
			ws_iznos06 += w_iznos06;
			ws_iznos07 += w_iznos07;
			ws_iznos08 += w_iznos08;
			ws_iznos09 += w_iznos09;
			ws_iznos10 += w_iznos10;
			ws_iznos11 += w_iznos11;
			ws_iznos12 += w_iznos12;
			ws_iznos13 += w_iznos13;
			ws_iznos14 += w_iznos14;
			ws_iznos15 += w_iznos15;
			ws_iznos16 += w_iznos16;
			ws_iznos99 += w_iznos99;
			w_iznos01 = 0 ;
			w_iznos02 = 0 ;
			w_iznos03 = 0 ;
			w_iznos04 = 0 ;
			w_iznos05 = 0 ;
			w_iznos06 = 0 ;
			w_iznos07 = 0 ;
			w_iznos08 = 0 ;
			w_iznos09 = 0 ;
			w_iznos10 = 0 ;
			w_iznos11 = 0 ;
			w_iznos12 = 0 ;
			w_iznos13 = 0 ;
			w_iznos14 = 0 ;
			w_iznos15 = 0 ;
			w_iznos16 = 0 ;
			w_iznos99 = 0 ;
			// Every row after the first uses a 4-point gap.
			w_ofset = 4;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Prints the unit totals from ws_iznos as one row under the worker rows, in whole numbers on
	 * yellow backgrounds.
	 */
	private boolean pisi_ukupno(ResultSet rs,int w_redbr,String[] args,int oj) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 9, Font.BOLD);
			DecimalFormat fni2 = new DecimalFormat("###,###,##0");
			Cell cell = null;
			Table datatable = null;
			datatable = getTable1();
			datatable.setOffset(w_ofset);
			// The label spans the number and name columns, so the row still fills 19 columns.
			cell = new Cell(new Phrase("U K U P N O", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			// zero_formatu prints whole hours with grouping and leaves zero blank.
			cell = new Cell(new Phrase(zero_formatu(ws_iznos99), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta2, w_G_zuta2, w_B_zuta2));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_formatu(ws_iznos01), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_formatu(ws_iznos02), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_formatu(ws_iznos03), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_formatu(ws_iznos04), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_formatu(ws_iznos05), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_formatu(ws_iznos06), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_formatu(ws_iznos07), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_formatu(ws_iznos08), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_formatu(ws_iznos09), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_formatu(ws_iznos10), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_formatu(ws_iznos11), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_formatu(ws_iznos12), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_formatu(ws_iznos13), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_formatu(ws_iznos14), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_formatu(ws_iznos15), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			cell = new Cell(new Phrase(zero_formatu(ws_iznos16), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOX);
			cell.setBackgroundColor(new Color(w_R_zuta1, w_G_zuta1, w_B_zuta1));
			datatable.addCell(cell);
			// Same page-break rule as in pisi_red, so the totals can start a new page under a
			// repeated header.
			if (writer.fitsPage(datatable, 4) == false) {
				document.newPage();
				PageHead(args,oj) ;
			}
			document.add(datatable);
			ws_iznos01 += w_iznos01;
			ws_iznos02 += w_iznos02;
			ws_iznos03 += w_iznos03;
			ws_iznos04 += w_iznos04;
			ws_iznos05 += w_iznos05;
			ws_iznos06 += w_iznos06;
			ws_iznos07 += w_iznos07;
			ws_iznos08 += w_iznos08;
			ws_iznos09 += w_iznos09;
			ws_iznos10 += w_iznos10;
			ws_iznos11 += w_iznos11;
			ws_iznos12 += w_iznos12;
			ws_iznos13 += w_iznos13;
			ws_iznos14 += w_iznos14;
			ws_iznos15 += w_iznos15;
			ws_iznos16 += w_iznos16;
			ws_iznos99 += w_iznos99;
			w_iznos01 = 0 ;
			w_iznos02 = 0 ;
			w_iznos03 = 0 ;
			w_iznos04 = 0 ;
			w_iznos05 = 0 ;
			w_iznos06 = 0 ;
			w_iznos07 = 0 ;
			w_iznos08 = 0 ;
			w_iznos09 = 0 ;
			w_iznos10 = 0 ;
			w_iznos11 = 0 ;
			w_iznos12 = 0 ;
			w_iznos13 = 0 ;
			w_iznos14 = 0 ;
			w_iznos15 = 0 ;
			w_iznos16 = 0 ;
			w_iznos99 = 0 ;
			w_ofset = 4;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Adds an empty spacer row across all 19 columns, then a row with three signature captions.
	 * That second row's cells span 1+4+2+4+3+4 = 18 columns, and setAutoFillEmptyCells in
	 * getTable1 fills the nineteenth.
	 */
	private boolean pisi_potpisi(String[] args,int oj) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.BOLD);

			Cell cell = null;
			Table datatable = null;
			datatable = getTable1();
			datatable.setOffset(w_ofset);
			cell = new Cell(new Phrase("", cour10));
			cell.setColspan(19);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Rukovoditelj:", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Kontrolirao:", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Odobrio:", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			datatable.addCell(cell);
			// If the block does not fit, it moves to a new page under a repeated header.
			if (writer.fitsPage(datatable, 4) == false) {
				document.newPage();
				PageHead(args,oj) ;
			}

			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Adds one result row's suma to the column whose w_satNN equals the row's sifvrsat. puni_sate
	 * reads distinct codes from a grouped query, so at most one numbered column matches. Columns
	 * holding code 0 never match because of the > 0 test.
	 */
	private  boolean citaj_podatke(ResultSet rs) {
		w_prezime_ime = Fun.myGetString(rs, "prezime") + " " + Fun.myGetString(rs, "ime");
		w_sifrad = Fun.myGetInt(rs, "sifrad");
		int shemo_vrsat = Fun.myGetInt(rs, "sifvrsat");
		if (Fun.myGetInt(rs, "sifvrsat") == w_sat01 && w_sat01 > 0) w_iznos01+=Fun.myGetDouble(rs, "suma");
		if (Fun.myGetInt(rs, "sifvrsat") == w_sat02 && w_sat02 > 0) w_iznos02+=Fun.myGetDouble(rs, "suma");
		if (Fun.myGetInt(rs, "sifvrsat") == w_sat03 && w_sat03 > 0) w_iznos03+=Fun.myGetDouble(rs, "suma");
		if (Fun.myGetInt(rs, "sifvrsat") == w_sat04 && w_sat04 > 0) w_iznos04+=Fun.myGetDouble(rs, "suma");
		if (Fun.myGetInt(rs, "sifvrsat") == w_sat05 && w_sat05 > 0) w_iznos05+=Fun.myGetDouble(rs, "suma");
		if (Fun.myGetInt(rs, "sifvrsat") == w_sat06 && w_sat06 > 0) w_iznos06+=Fun.myGetDouble(rs, "suma");
		if (Fun.myGetInt(rs, "sifvrsat") == w_sat07 && w_sat07 > 0) w_iznos07+=Fun.myGetDouble(rs, "suma");
		if (Fun.myGetInt(rs, "sifvrsat") == w_sat08 && w_sat08 > 0) w_iznos08+=Fun.myGetDouble(rs, "suma");
		if (Fun.myGetInt(rs, "sifvrsat") == w_sat09 && w_sat09 > 0) w_iznos09+=Fun.myGetDouble(rs, "suma");
		if (Fun.myGetInt(rs, "sifvrsat") == w_sat10 && w_sat10 > 0) w_iznos10+=Fun.myGetDouble(rs, "suma");
		if (Fun.myGetInt(rs, "sifvrsat") == w_sat11 && w_sat11 > 0) w_iznos11+=Fun.myGetDouble(rs, "suma");
		if (Fun.myGetInt(rs, "sifvrsat") == w_sat12 && w_sat12 > 0) w_iznos12+=Fun.myGetDouble(rs, "suma");
		if (Fun.myGetInt(rs, "sifvrsat") == w_sat13 && w_sat13 > 0) w_iznos13+=Fun.myGetDouble(rs, "suma");
		if (Fun.myGetInt(rs, "sifvrsat") == w_sat14 && w_sat14 > 0) w_iznos14+=Fun.myGetDouble(rs, "suma");
		if (Fun.myGetInt(rs, "sifvrsat") == w_sat15 && w_sat15 > 0) w_iznos15+=Fun.myGetDouble(rs, "suma");
		// Hours of type 0 go to the sixteenth column, labelled "O S T A L O" in PageHead; a type
		// whose code is none of w_sat01–w_sat15 adds to no numbered column.
		if (Fun.myGetInt(rs, "sifvrsat") == 0) w_iznos16+=Fun.myGetDouble(rs, "suma");

		// Apart from the columns, the total column counts the row when tvrsat gives its type
		// efisat 1; this runs one lookup per result row.
		if(citaj_vrstu_sati(shemo_vrsat)==1)w_iznos99+=Fun.myGetDouble(rs, "suma");
		return true;
	}

	/**
	 * A single full-width, borderless column, used for the title lines in PageHead.
	 */
	private Table getTableNaslov() throws BadElementException,DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Layout shared by worker rows, totals and signatures. The widths add up to 200, so they are
	 * relative: the number column gets 2.5%, the name column 12.5% and each of the 17 number
	 * columns 5%.
	 */
	private Table getTable1() throws BadElementException,DocumentException {
		Table datatable = new Table(19);
		datatable.setPadding(-5);
		datatable.setSpacing(10);
		float[] headerwidths = { 5,25,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * The header uses PdfPTable with the same widths as getTable1, so header cells line up with
	 * the data columns below.
	 */
	private PdfPTable getTable() throws BadElementException,DocumentException {
		PdfPTable datatable = new PdfPTable(19);
		float[] headerwidths = { 5,25,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10 }; // percentage
		datatable.setWidthPercentage(100);// percentage
		datatable.setWidths(headerwidths);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
		return datatable;
	}

	/**
	 * Draws the logo, a title with the month and year taken from args[7], the unit name and the
	 * rotated column header. It is called at the start of each unit and whenever a row would not
	 * fit. Any exception is printed, and the rest of the header is skipped.
	 */
	private void PageHead(String[] args,int oj)  {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);
			PdfContentByte cb = writer.getDirectContent();
			// Default logo size and position; if parsing fails partway, the values parsed before
			// the failure are kept.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			try {
				a = Float.parseFloat(this.logoX);
				b = Float.parseFloat(this.logoY);
				x = Float.parseFloat(this.logoposX);
				y = Float.parseFloat(this.logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Image jpeg = Image.getInstance(this.logoFile);
				// scaleToFit keeps the aspect ratio within a × b points; the image goes onto the
				// direct content at absolute position x, y, so it takes no space in the text flow.
				// A missing image skips only the logo.
				jpeg.scaleToFit(a, b);
				cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The date is read by position: characters 0–1 are the day, 3–4 the month and
			// everything from 6 the year; the separators at 2 and 5 are not checked. A shorter or
			// non-numeric string throws and ends the header early.
			String w_datizl = args[7];
			int dd = Integer.parseInt(w_datizl.substring(0,2));
			int mm = Integer.parseInt(w_datizl.substring(3,5));
			int gg = Integer.parseInt(w_datizl.substring(6));
			java.util.Date cal = new java.util.Date(gg, mm-1, dd);
			Table tablenaslov = getTableNaslov();
			// The title shows only the month name and the year gg from that date.
			String w_tekst = " Rekapitulacija sati po OJ za "+Fun.FormatDate(cal,"MMMMM") + " " + gg + ". godine";
			Cell cellnaslov = new Cell(new Phrase(w_tekst, cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// F_logoOfset sets the space above the title.
			tablenaslov.setOffset(F_logoOfset);
			document.add(tablenaslov);
			tablenaslov = getTableNaslov();
			w_tekst = "OJ " + citaj_oj(oj);
			cellnaslov = new Cell(new Phrase(w_tekst, cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The negative offset pulls the OJ line closer to the title.
			tablenaslov.setOffset(-7);
			document.add(tablenaslov);
			tablenaslov = getTableNaslov();
			// A blank line between the unit name and the column header.
			cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(0);
			document.add(tablenaslov);
			PdfPTable zagtable1 = getTable();
			PdfPCell cellz = null;
			int w_fsize= 8;
			// The narrow numeric columns get their labels drawn as rotated images and aligned to
			// the bottom of the header row.
			cellz = new PdfPCell(GetRotatedText("REDNI BROJ",w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(new Phrase("  PREZIME I IME",cour12));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(GetRotatedText("UKUPNO SATI",w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_oker, w_G_oker, w_B_oker));
			zagtable1.addCell(cellz);
			// A column with code 0 looks up type 0 in tvrsat and shows that type's label if it has
			// a name, or a blank otherwise.
			cellz = new PdfPCell(GetRotatedText((citaj_sate(w_sat01)),w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(GetRotatedText((citaj_sate(w_sat02)),w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(GetRotatedText((citaj_sate(w_sat03)),w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(GetRotatedText((citaj_sate(w_sat04)),w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(GetRotatedText((citaj_sate(w_sat05)),w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(GetRotatedText((citaj_sate(w_sat06)),w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(GetRotatedText((citaj_sate(w_sat07)),w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(GetRotatedText((citaj_sate(w_sat08)),w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(GetRotatedText((citaj_sate(w_sat09)),w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(GetRotatedText((citaj_sate(w_sat10)),w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(GetRotatedText((citaj_sate(w_sat11)),w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(GetRotatedText((citaj_sate(w_sat12)),w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(GetRotatedText((citaj_sate(w_sat13)),w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(GetRotatedText((citaj_sate(w_sat14)),w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(GetRotatedText((citaj_sate(w_sat15)),w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_plava, w_G_plava, w_B_plava));
			zagtable1.addCell(cellz);
			cellz = new PdfPCell(GetRotatedText("O S T A L O",w_fsize));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cellz.setBorder(Rectangle.BOX);
			cellz.setBackgroundColor(new Color(w_R_oker, w_G_oker, w_B_oker));
			zagtable1.addCell(cellz);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Footer writer: each page gets a small caption at the bottom left and "Strana n / " at the
	 * bottom right, followed by one shared template that receives the total page count only when
	 * the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						BaseFont.NOT_EMBEDDED);
				cb = writer.getDirectContent();
				// A 50×50-point template, placed on every page but filled only in onCloseDocument.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Acme Soft";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			// Inside onEndPage this is the number of the page being finished.
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			// Right-aligned so the text ends at x = 794, exactly where the template with the total
			// begins.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
			cb.endText();
			// total page count is filled into the template when the document closes
			cb.addTemplate(template, 794, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page, so after 3 pages it
			// reports 4 and the template shows 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Looks up the level-40 unit name for the company; returns an empty string when no row matches
	 * or the query fails.
	 */
	private String citaj_oj(int oj) {
		String sql;
		String wnaziv = "";
		try {
			sql = "select nazorgj   from torgjed  where poduzece = ?"
					+					"   and siforgj  = "+oj+"   and nivoorg  = 40";
			// oj is already in the SQL text; only the company is bound.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				wnaziv = Fun.myGetString(rs,1);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return wnaziv;
	}

	/**
	 * Builds a header label for one hour type, with its code and name on two lines: code 5 named
	 * "ABC" gives "5\nABC ". Returns a single space when the type is missing, its name is blank or
	 * the query fails, so the header cell always has text.
	 */
	private String citaj_sate(int w_sifsat) {
		String sql;
		String wnazsat = " ";
		try {
			sql = "select t1.nazsat   from tvrsat t1 where t1.poduzece = ?"
					+					"   and t1.sifvrsat  = "+w_sifsat;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				wnazsat = Fun.myGetString(rs,"nazsat") + " ";
				Fun.MyDebug("=="+w_sifsat+"=="+wnazsat+"=");
				if(wnazsat.trim().compareTo("")==0){
					wnazsat = " ";
				}else{
					// GetRotatedText splits on this newline, so the code and the name become
					// separate lines.
					wnazsat = w_sifsat + "\n" + wnazsat;
				}
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return wnazsat;
	}

	/**
	 * Replaces the logo file, size, position and offset with the tlogo row for the company and
	 * w_trgovina (args[3]). The file name gets the fixed prefix "resources/", not resourcePath. A
	 * null column throws on trim, the catch prints it, and the settings assigned before that
	 * column keep their new values.
	 */
	private boolean citaj_logo() {
		String sql;
		try {
			sql = "select *    from tlogo  where poduzece = ?"
					+
					   			" and   oj       = ?" ;
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				this.logoFile = "resources/" + rs.getString("fileshort").trim();
				this.logoX = rs.getString("logoxs").trim();
				this.logoY = rs.getString("logoys").trim();
				this.logoposX = rs.getString("logoposxls").trim();
				this.logoposY = rs.getString("logoposyls").trim();
				this.logoOfset = rs.getString("logoofsets").trim();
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
	 * Writes the string's bytes in the platform default charset.
	 */
	private void PisiRec(String red, DataOutputStream outStream) throws Exception {
		outStream.write(red.getBytes());
	}

	/**
	 * Formats with RFormat using arguments 0 and 18, then trims the result and removes every dot.
	 */
	String FormatDouble(double val) {

		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.", "");
		return siz;
	}

	/**
	 * Draws each newline-separated part of text as its own line in a template, then returns it as
	 * an image rotated 90 degrees for a vertical header. The template is as wide as the widest
	 * line plus 8 points and (lines + 1) × size + 4 points high. Example: "5\nABC " at size 8
	 * gives two lines, top = 16, lines drawn at y 16 and 8, and a height of 28.
	 */
	private Image GetRotatedText(String text,int size) throws DocumentException,IOException {
		PdfTemplate template = writer.getDirectContent().createTemplate(120, 30);
		// This font is loaded from resourcePath, embedded, with Cp1250 encoding.
		BaseFont bf = BaseFont.createFont(	resourcePath + "fonts/arialbd.ttf",BaseFont.CP1250, BaseFont.EMBEDDED);
		float width = 0;
		StringTokenizer tk = new StringTokenizer(text,"\n");
		int chunks = 0;
		while (tk.hasMoreTokens()) {
			width = Math.max(width, bf.getWidthPoint(tk.nextToken().trim(), size));
			chunks++;
		}
		int top = size*chunks;
		template.beginText();
		template.setTextMatrix(4, top+2);
		template.setFontAndSize(bf, size);
		tk = new StringTokenizer(text,"\n");
		chunks = 0;
		while (tk.hasMoreTokens()) {
			template.setTextMatrix(4,top - size*chunks);
			template.showText(tk.nextToken().trim());
			chunks++;
		}
		template.endText();
		template.setWidth(width + 8);
		template.setHeight((chunks+1) * size + 4);
		Image img =  Image.getInstance(template);
		img.setRotationDegrees((float) 90.);
		return img;
	}

 	/**
 	 * Chooses the column hour types for one unit: every sifvrsat with hours in the unit under the
 	 * same filter as Report0, in ascending order. The first fifteen go to w_sat01–w_sat15 and the
 	 * sixteenth to w_sat16. Every w_sat is zeroed first, so codes from the previous unit never
 	 * carry over.
 	 */
 	private void puni_sate(String[] args,int oj) {
 		try {
			w_poduzece           = args[0];
			w_nivo               = args[1];
			w_skladiste          = args[2];
			w_trgovina           = args[3];
			w_godina             = args[4];
			w_status             = args[5];
			w_operater           = args[6];
			w_oddatum            = args[7];
			w_dodatum            = args[8];
			w_odsifrad           = args[9];
			w_dosifrad           = args[10];
			w_odsifpart          = args[11];
			w_dosifpart          = args[12];
			// Stored in the shared filter field, which Report0 reads right after this method.
			filter               = args[13].trim();		
			String strsql = "select  t1.sifvrsat           ,        sum(t1.brsat) as suma    from  tradsat_prep t1 , tradniko t2  "+
				  			"where  t1.poduzece = ? "+filter+
							"   and  t2.mjezad   = "+oj*10+"   and  t1.poduzece = t2.poduzece "+
							"   and  t1.sifrad   = t2.sifrad " +
							" group by t1.sifvrsat " +
							" order by t1.sifvrsat asc ";
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			Fun.MyDebug(stmt.toString());
			ResultSet rs = stmt.executeQuery() ;
			int w_brojac = 0;
			w_sat01 = 0;
			w_sat02 = 0;
			w_sat03 = 0;
			w_sat04 = 0;
			w_sat05 = 0;
			w_sat06 = 0;
			w_sat07 = 0;
			w_sat08 = 0;
			w_sat09 = 0;
			w_sat10 = 0;
			w_sat11 = 0;
			w_sat12 = 0;
			w_sat13 = 0;
			w_sat14 = 0;
			w_sat15 = 0;
			w_sat16 = 0;
			while (rs.next()){ 			 
				// Only this test increments the counter, once per row. Trace: codes 0, 1, 2 give
				// w_sat01 = 0, w_sat02 = 1 and w_sat03 = 2; citaj_podatke then skips column 1
				// because of its > 0 test, so type 0 hours appear only in the last column. Codes
				// after the sixteenth are ignored.
				if (++w_brojac == 1) w_sat01 = Fun.myGetInt(rs, "sifvrsat");
				if (w_brojac   == 2) w_sat02 = Fun.myGetInt(rs, "sifvrsat");
				if (w_brojac   == 3) w_sat03 = Fun.myGetInt(rs, "sifvrsat");
				if (w_brojac   == 4) w_sat04 = Fun.myGetInt(rs, "sifvrsat");
				if (w_brojac   == 5) w_sat05 = Fun.myGetInt(rs, "sifvrsat");
				if (w_brojac   == 6) w_sat06 = Fun.myGetInt(rs, "sifvrsat");
				if (w_brojac   == 7) w_sat07 = Fun.myGetInt(rs, "sifvrsat");
				if (w_brojac   == 8) w_sat08 = Fun.myGetInt(rs, "sifvrsat");
				if (w_brojac   == 9) w_sat09 = Fun.myGetInt(rs, "sifvrsat");
				if (w_brojac   == 10) w_sat10 = Fun.myGetInt(rs, "sifvrsat");
				if (w_brojac   == 11) w_sat11 = Fun.myGetInt(rs, "sifvrsat");
				if (w_brojac   == 12) w_sat12 = Fun.myGetInt(rs, "sifvrsat");
				if (w_brojac   == 13) w_sat13 = Fun.myGetInt(rs, "sifvrsat");
				if (w_brojac   == 14) w_sat14 = Fun.myGetInt(rs, "sifvrsat");
				if (w_brojac   == 15) w_sat15 = Fun.myGetInt(rs, "sifvrsat");
				if (w_brojac   == 16) w_sat16 = Fun.myGetInt(rs, "sifvrsat");
			}
			rs.close();
			stmt.close();
		} catch (Exception e){
			e.printStackTrace();
		}
 	}

 	/**
 	 * Returns efisat for one type through the shared pstmt, or 0 when no row matches or the query
 	 * fails; executing the statement again closes the previous call's ResultSet.
 	 */
 	private int citaj_vrstu_sati(int wsifvrsat) {
 		int result = 0;
 		try {
 			pstmt.setInt(2, wsifvrsat) ;
 			ResultSet rs = pstmt.executeQuery() ;
 			if (rs.next()) result = Fun.myGetInt(rs, 1);
 		} catch (Exception e){
 			e.printStackTrace();
 		}
 		return result;
 	}
	/**
	 * Returns an empty string for zero, otherwise two decimals with grouping; where the default
	 * locale uses comma grouping and a dot decimal, 1234.5 becomes "1,234.50".
	 */
	private String zero_format(double importo) {
		String result = "";
		try {
			if (importo != 0) result = fimporto.format(importo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Whole-number version for the totals row; DecimalFormat rounds half-even by default, so 2.5
	 * prints as "2" and 3.5 as "4".
	 */
	private String zero_formatu(double importo) {
		String result = "";
		try {
			if (importo != 0) result = fimporto0.format(importo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
