/*
 * Builds a landscape PDF of yearly income amounts from one query and passes the file's path to
 * Fun.run. The constructor reads the arguments and settings, checks the year, opens the connection
 * and binds the query. If the query returns a row, it calls pdf(), which writes the headings and
 * then one table row per result row. Each row has key columns from the overridable zaglavlje() and
 * kljuc(), followed by eight fixed amount columns. With poRadniku the rows are split into blocks
 * by sifrad, each with a heading and a subtotal from zbroj(), and a grand total closes the table.
 * Subclasses pass their own query, title, key-column count and grouping flag to the protected
 * constructor and override both key hooks to match.
 */
package hr.obradex.ug.ug12p07;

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

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/*   opis : potvrda o isplati dohotka po radnicima i obradama; isti ispis po mjesecima je IP Ug12p30_1,  */
/*          a bez radnika IPP po mjesecima Ug12p23_1, koji mijenjaju upit, naslov i stupce klju~a (kljuc())  */

public class Ug12p07_1 {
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
	String dateFormat = "dd/MM/yyyy";
	/**
	 * Prefix of the temporary PDF's name, UG_POTVRDA_ for the public constructor.
	 */
	String naziv_liste;
	/** The title of the list and the key columns before the eight amounts. */
	String naslov;
	/**
	 * Number of key columns left of the amounts. The table has kljucnih + 8 columns, and
	 * zaglavlje() and kljuc() must each add exactly this many cells, or every later cell shifts
	 * into the wrong column.
	 */
	int kljucnih;
	/** Grouped by worker, for the workers from-to (args[8], args[9]); else one total only. */
	boolean poRadniku;
	Connection con;
	Document document;
	PdfWriter writer;
	protected Font times8;
	protected Font times8b;
	Font times12b;
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	String w_poduzece = "";
	String w_nivo = "";
	String w_skladiste = "";
	String w_trgovina = "";
	String w_godina = "";
	String w_status = "";
	String w_operater = "";
	String w_godobr = "";
	String w_odsifrad = "";
	String w_dosifrad = "";
	/**
	 * Grand totals, indexed like the table columns. With kljucnih = 2 the amounts sit at 2..9
	 * (bruto at 2, neto at 9) and slots 0..1 stay unused. zbroj() prints and zeroes them.
	 */
	double[] ukupno;
	/**
	 * Subtotal of the current worker. zbroj() zeroes it after printing, so the same array serves
	 * each worker in turn.
	 */
	double[] grupa;

	public Ug12p07_1(String[] args) throws BMException {
		this(args, "UG_POTVRDA_", "P O T V R D A   O   I S P L A T I   D O H O T K A", 2, true,
				"select t1.sifrad, t2.prezime || ' ' || t2.ime as radnik, t1.brobrad, t1.datobr, sum(t1.bruiz) as bruto, sum(t1.iznosdop) as doprinos, sum(t1.bruiz - t1.iznosdop) as dohodak, sum(t1.iznosol1) as odbitak, sum(t1.poreosno) as osnovica, sum(t1.poreizno) as porez, sum(t1.pririzno) as prirez, sum(t1.bruiz - t1.iznosdop - t1.poreizno - t1.pririzno) as neto from trapl_ug t1 left join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad where t1.poduzece = ? and cast(extract(year from t1.datobr) as integer) = ? and t1.sifrad between ? and ? group by t1.sifrad, t2.prezime, t2.ime, t1.brobrad, t1.datobr order by t1.sifrad, t1.datobr, t1.brobrad");
	}

	/**
	 * upit binds poduzece and year (and by worker the from and to worker) and gives the key columns and the
	 * eight amounts (and by worker sifrad and radnik first).
	 */
	protected Ug12p07_1(String[] args, String naziv_liste, String naslov, int kljucnih, boolean poRadniku, String upit) throws BMException {
		this.naziv_liste = naziv_liste;
		this.naslov = naslov;
		this.kljucnih = kljucnih;
		this.poRadniku = poRadniku;
		ukupno = new double[kljucnih + 8];
		grupa = new double[kljucnih + 8];
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_godobr = args[7];
		// Only the grouped list reads args[8] and args[9]. Without grouping the array may have
		// just eight entries.
		if (poRadniku) {
			w_odsifrad = args[8];
			w_dosifrad = args[9];
		}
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Checked before any connection is made, so a missing year fails without touching the
		// database. A value that Str2Int turns into 0 counts as missing.
		if (Fun.Str2Int(w_godobr) == 0)
			throw new BMException(Fun.Convert("Unesi godinu!"));
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// Placeholders are 1 poduzece and 2 the year of datobr, plus 3 and 4 the sifrad range
			// only when grouping by worker. A query without grouping must have exactly the first
			// two.
			PreparedStatement stmt = con.prepareStatement(upit);
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_godobr));
			if (poRadniku) {
				stmt.setInt(3, Fun.Str2Int(w_odsifrad));
				stmt.setInt(4, Fun.Str2Int(w_dosifrad));
			}
			ResultSet rs = stmt.executeQuery();
			// The first row is consumed here to detect an empty result. pdf() therefore uses a
			// do-while that handles this already-positioned row before calling next().
			if (!rs.next()) {
				rs.close();
				stmt.close();
				throw new BMException(Fun.Convert("Nema podataka za zadane uvjete!"));
			}
			pdf(rs);
			rs.close();
			stmt.close();
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			// Runs on success and failure alike. The empty catch also absorbs the error when
			// getConnection failed and con is still null.
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	private void pdf(ResultSet rs) throws Exception {
		// Fallback name, used only when createTempFile fails. The temp file gets naziv_liste plus
		// generated characters, so repeated runs do not overwrite each other.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		times8 = new Font(wtimes, 8, Font.NORMAL);
		times8b = new Font(wtimesb, 8, Font.BOLD);
		times12b = new Font(wtimesb, 12, Font.BOLD);
		// Landscape A4, so the kljucnih + 8 columns fit across the page.
		document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4rotate());
		document.addSubject(Fun.Convert(naslov));
		document.open();
		// nazivPoduzeca() needs the open connection, so pdf() has to run before the constructor's
		// finally closes it.
		document.add(new Paragraph(nazivPoduzeca(), times8b));
		Paragraph p = new Paragraph(Fun.Convert(naslov), times12b);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		if (poRadniku)
			p = new Paragraph(Fun.Convert("Godina: " + w_godobr + "   radnici od: " + w_odsifrad + " do: " + w_dosifrad), times8);
		else
			p = new Paragraph(Fun.Convert("Godina: " + w_godobr), times8);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		document.add(new Paragraph(" ", times8));
		// The column count must equal the number of widths set in zaglavlje(), because
		// PdfPTable.setWidths rejects an array of another length.
		PdfPTable t = new PdfPTable(kljucnih + 8);
		t.setWidthPercentage(100);
		zaglavlje(t);
		cell(t, Fun.Convert("Bruto"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Doprinosi"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Dohodak"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Odbitak"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Osnovica"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Porez"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Prirez"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Neto"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		// The first row of cells (kljucnih key headers plus eight amount headers) repeats at the
		// top of every page.
		t.setHeaderRows(1);
		// A null o_grupa means no worker block has started yet. o_naziv keeps the current block's
		// heading for its subtotal label.
		String o_grupa = null;
		String o_naziv = "";
		do {
			if (poRadniku) {
				String n_grupa = Fun.myGetString(rs, "sifrad").trim();
				// Group break, relying on the query's order by sifrad so each worker forms one
				// contiguous block. Rows with sifrad 5, 5, 7 give heading 5 and two rows, then at
				// the third row Ukupno 5 and heading 7 with its row, and after the loop Ukupno 7
				// and SVEUKUPNO.
				if (o_grupa != null && !o_grupa.equals(n_grupa))
					zbroj(t, grupa, Fun.Convert("Ukupno ") + o_naziv);
				if (o_grupa == null || !o_grupa.equals(n_grupa)) {
					// Overwritten only after the previous subtotal has used the old name. The
					// heading cell spans all columns with no border.
					o_naziv = Fun.myGetInt(rs, "sifrad") + " " + Fun.myGetString(rs, "radnik").trim();
					PdfPCell g = new PdfPCell(new Phrase(o_naziv, times8b));
					g.setColspan(kljucnih + 8);
					g.setBorder(Rectangle.NO_BORDER);
					t.addCell(g);
				}
				o_grupa = n_grupa;
			}
			// Subclass hook, which must add exactly kljucnih cells so the amounts land under their
			// headers.
			kljuc(t, rs);
			// Aliases the query must supply, in table order. Index i feeds array slot kljucnih +
			// i.
			String[] iznosi = { "bruto", "doprinos", "dohodak", "odbitak", "osnovica", "porez", "prirez", "neto" };
			for (int i = 0; i < iznosi.length; i++) {
				double v = Fun.myGetDouble(rs, iznosi[i]);
				ukupno[kljucnih + i] += v;
				grupa[kljucnih + i] += v;
				cell(t, fiznos.format(v), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			}
		} while (rs.next());
		// The last worker has no following row to trigger its break, so its subtotal is printed
		// here.
		if (poRadniku)
			zbroj(t, grupa, Fun.Convert("Ukupno ") + o_naziv);
		zbroj(t, ukupno, Fun.Convert("SVEUKUPNO"));
		document.add(t);
		document.close();
		String ppp[] = { sNameOfPdf };
		Fun.run(ppp);
	}

	/**
	 * Adds one total row: the label spans the key columns, then each slot from kljucnih on is
	 * printed bold and reset to 0. A second call on the same array would print zeros.
	 */
	private void zbroj(PdfPTable t, double[] z, String tekst) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, times8b));
		c.setColspan(kljucnih);
		c.setBorder(Rectangle.TOP);
		t.addCell(c);
		for (int i = kljucnih; i < z.length; i++) {
			cell(t, fiznos.format(z[i]), times8b, Element.ALIGN_RIGHT, Rectangle.TOP);
			z[i] = 0;
		}
	}

	/** The widths of the table and the header of the key columns. */
	protected void zaglavlje(PdfPTable t) throws Exception {
		// Ten relative widths for kljucnih = 2. A subclass with another key count must override
		// this with kljucnih + 8 widths.
		t.setWidths(new float[] { 6f, 8f, 10f, 9f, 10f, 9f, 10f, 9f, 9f, 10f });
		cell(t, Fun.Convert("Obrada"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Datum"), times8b, Element.ALIGN_LEFT, Rectangle.BOTTOM + Rectangle.TOP);
	}

	/** The key columns of a row (the run and its date). */
	protected void kljuc(PdfPTable t, ResultSet rs) throws Exception {
		// brobrad as an integer, then datobr formatted as day.month.year.
		cell(t, "" + Fun.myGetInt(rs, "brobrad"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		cell(t, Fun.FormatDate(rs.getDate("datobr"), "dd.MM.yyyy"), times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
	}

	/**
	 * One phrase in the given font, alignment and border. Several sides are combined by adding the
	 * Rectangle flags.
	 */
	protected void cell(PdfPTable t, String tekst, Font f, int align, int border) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorder(border);
		t.addCell(c);
	}

	private String nazivPoduzeca() {
		try {
			// Looked up by the same poduzece as the main query. No row or any error gives an empty
			// heading instead of stopping the list.
			PreparedStatement st = con.prepareStatement("select naziv from tpoduzece where poduzece = ?");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = st.executeQuery();
			String naziv = rs.next() ? Fun.myGetString(rs, "naziv").trim() : "";
			rs.close();
			st.close();
			return naziv;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Only a BMException is shown in an error dialog.
	 */
	public static void main(String[] args) {
		try {
			new Ug12p07_1(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
