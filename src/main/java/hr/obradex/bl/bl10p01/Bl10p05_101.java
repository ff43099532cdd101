/*
 * Builds one cash-desk report for a period and prints it to PDF. main checks the cash desk and the
 * period, opens a connection and lets obradi number the unreported receipts and payments and store
 * the report header in a single transaction. It then hands the new number to ispisi. ispisi writes
 * each requested report through izvjestaj, which reads the header back from tblizv and the
 * document lines from tblaga, and it closes the connection when it finishes. main closes the
 * connection itself only when obradi fails, and sDatumom switches every table between four and
 * five columns.
 */
package hr.obradex.bl.bl10p01;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Blagajnicki izvjestaj bez stupca datuma (Bl10p05_1 ga ispisuje s datumom). args[7] i args[8]
 * su period (u formatu dateFormat), args[9] blagajna. Izvjestaj uzima uplatnice i isplatnice
 * blagajne iz perioda koje jos nisu u izvjestaju, daje im broj izvjestaja (tblaga.brojbi, sljedeci
 * iza zadnjeg izvjestaja blagajne u godini), upisuje zaglavlje u tblizv (donos iz prethodnog
 * izvjestaja, uplate, isplate, saldo) i ispisuje ga. Bl10p08 ponistava zadnji izvjestaj, Bl10p07_1
 * ga ponovno ispisuje.
 */
public class Bl10p05_101 {

	/** Ispisuje li se datum dokumenta. */
	protected boolean sDatumom = false;

	/**
	 * Created anew on each ispisi call and used by izvjestaj, so izvjestaj can run only while
	 * ispisi has the document open.
	 */
	Document document;
	PdfWriter writer;
	/**
	 * Opened by otvori in main and shared by obradi and the printing methods; zatvori closes it
	 * either after a failed obradi or at the end of ispisi.
	 */
	Connection con;
	/**
	 * Set in ispisi to a uniquely named temporary file in pdfDirectory; the plain concatenated
	 * name is kept only if creating that file fails.
	 */
	String sNameOfPdf = "";
	String naziv_liste = "Blagajnicki_izvjestaj_";
	Font cour08, cour10, cour10b, cour12b;
	/**
	 * Groups thousands and always shows two decimals, using the default locale's symbols; for
	 * example, 1234.5 becomes 1,234.50 with English symbols.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	String w_poduzece, w_trgovina, w_godina;

	/**
	 * Needs at least ten arguments: args[0] (company), args[3] (unit) and args[4] (year) key every
	 * query, and args[7] to args[9] hold the period and the cash desk.
	 */
	public void main(String[] args) throws BMException {
		w_poduzece = args[0];
		w_trgovina = args[3];
		w_godina = args[4];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		String dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		Date datumod = Fun.Str2DateOrNull(args[7], dateFormat);
		Date datumdo = Fun.Str2DateOrNull(args[8], dateFormat);
		String blagajna = args[9].trim();
		// A cash desk that Str2Int reads as 0 is rejected before any connection is opened.
		if (Fun.Str2Int(blagajna) == 0)
			throw new BMException("Unesi blagajnu!");
		if (datumod == null || datumdo == null)
			throw new BMException("Unesi period izvje\u0161taja!");
		// An end date equal to the start date passes, so a one-day period is allowed.
		if (Fun.dateCompare(datumdo, datumod) < 0)
			throw new BMException("Datum do je manji od datuma od!");
		int brojbi;
		try {
			otvori();
			brojbi = obradi(blagajna, new java.sql.Date(datumod.getTime()), new java.sql.Date(datumdo.getTime()));
		} catch (BMException e) {
			// obradi has already rolled back, so only the connection needs closing before the
			// error goes up; other exceptions are wrapped into a BMException carrying their
			// message.
			zatvori();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			zatvori();
			throw new BMException(e.getMessage());
		}
		// Printing starts only after obradi has committed, so a failure while writing the PDF does
		// not undo the numbering or the new tblizv row.
		ispisi(blagajna, new int[] { brojbi });
	}

	void otvori() throws Exception {
		con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
				IniXml.opcije.get("dbPassword", "N/A"));
	}

	/**
	 * Any error from close is ignored.
	 */
	void zatvori() {
		try {
			con.close();
		} catch (Exception e) {
		}
	}

	/** Upisuje izvjestaj za period i vraca njegov broj. */
	int obradi(String blagajna, java.sql.Date datumod, java.sql.Date datumdo) throws Exception {
		// The four statements below form one transaction: either the documents get the new number
		// and the tblizv row exists, or neither happens.
		con.setAutoCommit(false);
		try {
			// Sums receipts (tipbroja 1) and payments (tipbroja 2) separately and counts them,
			// over the cash desk's documents dated within the period that no report has taken yet;
			// coalesce turns an empty set into 0.
			PreparedStatement st = con.prepareStatement("select coalesce(sum(case when tipbroja = 1 then iznospl else 0 end), 0),"
					+ " coalesce(sum(case when tipbroja = 2 then iznospl else 0 end), 0), count(*) from tblaga"
					+ " where poduzece = ? and oj = ? and godina = ? and brblag = ? and tipbroja in (1, 2)"
					+ " and datumpl between ? and ? and brojbi is null");
			st.setString(1, w_poduzece);
			st.setString(2, w_trgovina);
			st.setString(3, w_godina);
			st.setString(4, blagajna);
			st.setDate(5, datumod);
			st.setDate(6, datumdo);
			ResultSet rs = st.executeQuery();
			// An aggregate query without grouping always returns exactly one row, so the result of
			// next is not checked.
			rs.next();
			double uplate = rs.getDouble(1);
			double isplate = rs.getDouble(2);
			int broj = rs.getInt(3);
			rs.close();
			st.close();
			// Thrown inside the try, so the catch below rolls back (nothing has been written yet)
			// before main reports the message.
			if (broj == 0)
				throw new BMException("Nema uplatnica ni isplatnica za zadani period!");

			// The carried-over amount is the saldo of the latest report that ends before this
			// period starts, searched across all years because godina is not filtered; ties on
			// datumdo go to the higher year, then to the higher number.
			st = con.prepareStatement("select saldo from tblizv where poduzece = ? and oj = ? and brblag = ? and datumdo < ?"
					+ " order by datumdo desc, godina desc, brojbi desc limit 1");
			st.setString(1, w_poduzece);
			st.setString(2, w_trgovina);
			st.setString(3, blagajna);
			st.setDate(4, datumod);
			rs = st.executeQuery();
			// With no earlier report, the new report starts from 0.
			double donos = rs.next() ? rs.getDouble(1) : 0;
			rs.close();
			st.close();

			// the number after the last report of the cash desk in the year: the one Bl10p08 cancelled is issued again
			st = con.prepareStatement("select coalesce(max(brojbi), 0) + 1 from tblizv where poduzece = ? and godina = ? and oj = ? and brblag = ?");
			st.setString(1, w_poduzece);
			st.setString(2, w_godina);
			st.setString(3, w_trgovina);
			st.setString(4, blagajna);
			rs = st.executeQuery();
			rs.next();
			// Numbers restart each year: with reports 1 to 4 already in this year the new one is
			// 5, and with none it is 1.
			int brojbi = rs.getInt(1);
			rs.close();
			st.close();

			// Uses exactly the filter of the summing query, so the documents marked here are the
			// ones whose amounts went into uplate and isplate.
			st = con.prepareStatement("update tblaga set brojbi = ? where poduzece = ? and oj = ? and godina = ? and brblag = ?"
					+ " and tipbroja in (1, 2) and datumpl between ? and ? and brojbi is null");
			st.setInt(1, brojbi);
			st.setString(2, w_poduzece);
			st.setString(3, w_trgovina);
			st.setString(4, w_godina);
			st.setString(5, blagajna);
			st.setDate(6, datumod);
			st.setDate(7, datumdo);
			st.executeUpdate();
			st.close();

			st = con.prepareStatement("insert into tblizv (poduzece, godina, oj, brblag, brojbi, datumod, datumdo, donos, uplate,"
					+ " isplate, saldo) values (?,?,?,?,?,?,?,?,?,?,?)");
			st.setString(1, w_poduzece);
			st.setString(2, w_godina);
			st.setString(3, w_trgovina);
			st.setString(4, blagajna);
			st.setInt(5, brojbi);
			st.setDate(6, datumod);
			st.setDate(7, datumdo);
			st.setDouble(8, Fun.round(donos, 2));
			st.setDouble(9, Fun.round(uplate, 2));
			st.setDouble(10, Fun.round(isplate, 2));
			// Saldo is computed from the unrounded sums and rounded once: donos 100.00, uplate
			// 250.50 and isplate 80.25 give 270.25.
			st.setDouble(11, Fun.round(donos + uplate - isplate, 2));
			st.executeUpdate();
			st.close();
			con.commit();
			// Autocommit is restored on both the success and the failure path, so the printing
			// queries that follow on this connection run outside any open transaction.
			con.setAutoCommit(true);
			return brojbi;
		} catch (Exception e) {
			// Any failure, including the empty-period BMException, undoes the update and the
			// insert; the exception is then rethrown unchanged.
			con.rollback();
			con.setAutoCommit(true);
			throw e;
		}
	}

	/** Ispisuje izvjestaje zadanih brojeva blagajne (godina w_godina) u jedan PDF i otvara ga. */
	void ispisi(String blagajna, int[] brojevi) throws BMException {
		String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		try {
			// The font file named by the fontpath option is embedded with the Cp1250 encoding, and
			// the four sizes built from it serve every cell.
			BaseFont wtimes = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			cour08 = new Font(wtimes, 8, Font.NORMAL);
			cour10 = new Font(wtimes, 10, Font.NORMAL);
			cour10b = new Font(wtimes, 10, Font.BOLD);
			cour12b = new Font(wtimes, 12, Font.BOLD);
			// A4 page with 26-point margins left and right and 25-point margins top and bottom;
			// the page event is attached before open so that it sees every page.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject("Blagajnicki izvjestaj");
			document.open();
			boolean prvi = true;
			for (int brojbi : brojevi) {
				// Each report after the first starts on a new page; main passes a single number,
				// so one report fills the file.
				if (!prvi)
					document.newPage();
				prvi = false;
				izvjestaj(blagajna, brojbi);
			}
			// The document is closed before the file is opened, so the PDF is complete on disk.
			document.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			// The connection is closed here on success and on failure alike, so nothing can use it
			// after ispisi returns.
			zatvori();
		}
		// Reached only when writing succeeded, because the catch rethrows.
		Fun.run(new String[] { sNameOfPdf });
	}

	private void izvjestaj(String blagajna, int brojbi) throws Exception {
		PreparedStatement st = con.prepareStatement("select t1.*, t2.nazivbl from tblizv t1 left join tvrbla t2"
				+ " on t2.poduzece = t1.poduzece and t2.oj = t1.oj and t2.brblag = t1.brblag"
				+ " where t1.poduzece = ? and t1.oj = ? and t1.godina = ? and t1.brblag = ? and t1.brojbi = ?");
		st.setString(1, w_poduzece);
		st.setString(2, w_trgovina);
		st.setString(3, w_godina);
		st.setString(4, blagajna);
		st.setInt(5, brojbi);
		ResultSet rs = st.executeQuery();
		// A number with no tblizv row is skipped silently, which leaves its page empty.
		if (!rs.next()) {
			rs.close();
			st.close();
			return;
		}
		double donos = Fun.myGetDouble(rs, "donos");
		double uplate = Fun.myGetDouble(rs, "uplate");
		double isplate = Fun.myGetDouble(rs, "isplate");
		double saldo = Fun.myGetDouble(rs, "saldo");
		Table t = tablica();
		// The title and the period line span all columns: four without the date column, five with
		// it.
		celija(t, Fun.Convert("BLAGAJNI^KI IZVJE[TAJ br. ") + brojbi, cour12b, (sDatumom ? 5 : 4), Element.ALIGN_CENTER, false);
		celija(t, "Blagajna " + blagajna + " " + Fun.myGetString(rs, "nazivbl").trim() + "   za period od "
				+ Fun.FormatDate(Fun.myGetDate(rs, "datumod"), "dd.MM.yyyy") + " do "
				+ Fun.FormatDate(Fun.myGetDate(rs, "datumdo"), "dd.MM.yyyy"), cour10, (sDatumom ? 5 : 4), Element.ALIGN_CENTER, false);
		// The result set is closed only after the name and dates have been read from it.
		rs.close();
		st.close();
		celija(t, " ", cour10, (sDatumom ? 5 : 4), Element.ALIGN_LEFT, false);
		celija(t, "Broj", cour10b, 1, Element.ALIGN_CENTER, true);
		if (sDatumom)
			celija(t, "Datum", cour10b, 1, Element.ALIGN_CENTER, true);
		celija(t, "Opis", cour10b, 1, Element.ALIGN_LEFT, true);
		celija(t, "Primitak", cour10b, 1, Element.ALIGN_RIGHT, true);
		celija(t, "Izdatak", cour10b, 1, Element.ALIGN_RIGHT, true);
		// The title block and the column headers form one table; the document lines follow as
		// separate tables.
		document.add(t);

		// Lists this report's documents by date, then receipts before payments, then by document
		// number.
		st = con.prepareStatement("select tipbroja, brojpl, datumpl, preime, svrha, iznospl from tblaga"
				+ " where poduzece = ? and oj = ? and godina = ? and brblag = ? and brojbi = ? order by datumpl, tipbroja, brojpl");
		st.setString(1, w_poduzece);
		st.setString(2, w_trgovina);
		st.setString(3, w_godina);
		st.setString(4, blagajna);
		st.setInt(5, brojbi);
		rs = st.executeQuery();
		while (rs.next()) {
			// Every document line is its own table so that fitsPage can test it before it is
			// added; when it does not fit with 60 points to spare, a new page starts and the line
			// is never split.
			t = tablica();
			int tip = Fun.myGetInt(rs, "tipbroja");
			// Receipts get the prefix U- and payments I-; for example, receipt 17 is shown as
			// U-17.
			celija(t, (tip == 1 ? "U-" : "I-") + Fun.myGetInt(rs, "brojpl"), cour08, 1, Element.ALIGN_LEFT, false);
			if (sDatumom)
				celija(t, Fun.FormatDate(Fun.myGetDate(rs, "datumpl"), "dd.MM.yyyy"), cour08, 1, Element.ALIGN_CENTER, false);
			// Payer and purpose are joined with one space, and the outer trim drops that space
			// when either part is empty.
			celija(t, (Fun.myGetString(rs, "preime").trim() + " " + Fun.myGetString(rs, "svrha").trim()).trim(), cour08, 1,
					Element.ALIGN_LEFT, false);
			String iznos = fiznos.format(Fun.myGetDouble(rs, "iznospl"));
			// The amount goes into the Primitak column for a receipt and into Izdatak for a
			// payment; the other cell stays empty so the columns stay aligned.
			celija(t, tip == 1 ? iznos : "", cour08, 1, Element.ALIGN_RIGHT, false);
			celija(t, tip == 2 ? iznos : "", cour08, 1, Element.ALIGN_RIGHT, false);
			if (!writer.fitsPage(t, 60f))
				document.newPage();
			document.add(t);
		}
		rs.close();
		st.close();

		t = tablica();
		// The labels span the number, the optional date and the description columns, so the
		// amounts fall under Primitak and Izdatak.
		int opis = sDatumom ? 3 : 2;
		celija(t, "Promet", cour10b, opis, Element.ALIGN_LEFT, true);
		celija(t, fiznos.format(uplate), cour10b, 1, Element.ALIGN_RIGHT, true);
		celija(t, fiznos.format(isplate), cour10b, 1, Element.ALIGN_RIGHT, true);
		celija(t, "Donos", cour10, opis, Element.ALIGN_LEFT, false);
		celija(t, fiznos.format(donos), cour10, 1, Element.ALIGN_RIGHT, false);
		celija(t, "", cour10, 1, Element.ALIGN_RIGHT, false);
		celija(t, "Ukupno", cour10, opis, Element.ALIGN_LEFT, false);
		// Ukupno sets donos plus receipts against payments: with the numbers above, 100.00 +
		// 250.50 = 350.50 against 80.25, and the saldo printed below, 270.25, is the difference
		// stored in tblizv.
		celija(t, fiznos.format(donos + uplate), cour10, 1, Element.ALIGN_RIGHT, false);
		celija(t, fiznos.format(isplate), cour10, 1, Element.ALIGN_RIGHT, false);
		celija(t, Fun.Convert("Saldo blagajne"), cour10b, opis, Element.ALIGN_LEFT, false);
		celija(t, fiznos.format(saldo), cour10b, 1, Element.ALIGN_RIGHT, false);
		celija(t, "", cour10, 1, Element.ALIGN_RIGHT, false);
		// The 5-point offset separates the totals from the last document line; tablica sets 0 for
		// every other table.
		t.setOffset(5f);
		document.add(t);
	}

	private Table tablica() throws Exception {
		Table t = new Table(sDatumom ? 5 : 4);
		// The relative widths add up to 100 in both layouts; without the date column, the
		// description takes the date's 14 (46 + 14 = 60).
		t.setWidths(sDatumom ? new int[] { 12, 14, 46, 14, 14 } : new int[] { 12, 60, 14, 14 });
		t.setWidth(100);
		t.setBorderWidth(0);
		t.setDefaultCellBorder(Rectangle.NO_BORDER);
		t.setPadding(1);
		t.setOffset(0f);
		return t;
	}

	private void celija(Table t, String tekst, Font f, int colspan, int align, boolean crta) throws Exception {
		Cell cell = new Cell(new Phrase(tekst, f));
		cell.setColspan(colspan);
		cell.setHorizontalAlignment(align);
		// crta draws only a bottom line, which underlines the column headers and the Promet row.
		cell.setBorder(crta ? Rectangle.BOTTOM : Rectangle.NO_BORDER);
		t.addCell(cell);
	}
}
