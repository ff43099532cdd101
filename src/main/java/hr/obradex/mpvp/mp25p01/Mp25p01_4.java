/*
 * Turns receiving notes into one PDF. main makes args[7] a range of one note and passes it to
 * stampaj. stampaj reads the company name once, then walks the header rows of the range. For each
 * header it writes a header block, a row table whose columns depend on the form, a totals block
 * and a signature line. The header result set stays open while each note's rows are queried on the
 * same connection, so one note's rows are read and summed before the next header is fetched. The
 * file is handed to Fun.run only after the document is closed.
 */
package hr.obradex.mpvp.mp25p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * [tampa prijemnog lista, duga (the long print): the receiving note args[7] of the session's
 * store and year with the whole calculation of each row (invoice price, discount, purchase price,
 * costs, margin, VAT, retail price and values) and the totals. Its engine, stampaj, also prints the
 * short form (Mp25p01_41, Mp25p03_41), the form without purchase values (Mp25p01_40), a range of
 * notes (Mp25p03_4) and the suppliers' price lists (Mp25p10_4).
 */
public class Mp25p01_4 {

	/** The forms: the whole calculation, purchase and retail values, retail values only. */
	public static final int DUGA = 0, KRATKA = 1, BEZ_NABAVNE = 2;

	public void main(String[] args) {
		// Both ends of the range are the same number, so stampaj prints just this note, in the
		// long form on a landscape page.
		int br = Fun.Str2Int(args[7].trim());
		stampaj(args, "tprigla_mp", "tprista_mp", br, br, DUGA, "PRIJEMNI LIST");
	}

	/**
	 * Prints the documents bropri od..do of the session's store and year (args[0], args[3],
	 * args[4]) from the header table glava and the rows table stavke, each on its own page, in
	 * the form vrsta, and opens the PDF; returns it (null where nothing was printed).
	 */
	public static File stampaj(String[] args, String glava, String stavke, int od, int DO, int vrsta, String naslov) {
		// Called before IniXml.opcije and IniXml.getConnection are used below.
		IniXml.IniXml();
		// Only places 0, 3 and 4 of args are read here (company, store, year); stampaj takes the
		// other session values but does not read them.
		int pod = Fun.Str2Int(args[0].trim()), trg = Fun.Str2Int(args[3].trim()), god = Fun.Str2Int(args[4].trim());
		// kn prints amounts with exactly two decimals and grouping, e.g. 1234.5 as 1,234.50 in the
		// default locale's symbols. kol prints up to three decimals and drops trailing zeros, e.g.
		// 2.5 as 2.5 and 3.0 as 3.
		DecimalFormat kn = new DecimalFormat("#,##0.00"), kol = new DecimalFormat("#,##0.###");
		try {
			Connection con = IniXml.getConnection();
			// createTempFile gives each print its own name that starts with Primka_, so a second
			// print does not overwrite the first. If the directory cannot be written, the
			// exception ends in the catch and null is returned.
			File pdf = File.createTempFile("Primka_", ".pdf", new File(IniXml.opcije.get("pdfDirectory", "./pdf/")));
			// The long form has fourteen columns, so it alone is set on landscape A4; the other
			// forms are portrait. The margins are 26 points left and right and 25 top and bottom.
			Document document = new Document(vrsta == DUGA ? PageSize.A4.rotate() : PageSize.A4, 26, 26, 25, 25);
			// The writer must be attached before document.open(), or the content is not written to
			// the file.
			PdfWriter.getInstance(document, new FileOutputStream(pdf));
			document.addSubject(naslov);
			document.open();
			// The font comes from the fontpath option in the Cp1250 encoding and is embedded
			// (true), so the converted Croatian letters print. If the font cannot be loaded,
			// createFont throws and the whole print returns null.
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			Font f7 = new Font(bf, 7, Font.NORMAL), f8b = new Font(bf, 8, Font.BOLD), f9 = new Font(bf, 9, Font.NORMAL),
					f12b = new Font(bf, 12, Font.BOLD);

			String poduzece = "";
			// Ordering by godina descending and reading only the first row takes the name of the
			// latest year. With no row the name stays blank.
			PreparedStatement st = con.prepareStatement("select naziv from tpoduzece where poduzece = ? order by godina desc");
			st.setInt(1, pod);
			ResultSet rs = st.executeQuery();
			if (rs.next()) poduzece = Fun.myGetString(rs, 1).trim();
			rs.close();
			st.close();

			PreparedStatement gl = con.prepareStatement("select t1.*, t2.nazpart1 from " + glava + " t1 left join tpartner t2"
					+ " on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godpri = ? and t1.bropri between ? and ? order by t1.bropri");
			gl.setInt(1, pod);
			gl.setInt(2, trg);
			gl.setInt(3, god);
			// min and max let the range be given either way round, e.g. od 12 and DO 7 prints
			// notes 7 to 12.
			gl.setInt(4, Math.min(od, DO));
			gl.setInt(5, Math.max(od, DO));
			ResultSet rg = gl.executeQuery();
			int dokumenata = 0;
			while (rg.next()) {
				// A page break goes before every note but the first, so the PDF does not start
				// with a blank page. dokumenata also counts the notes for the empty case below.
				if (dokumenata++ > 0) document.newPage();
				int bropri = rg.getInt("bropri");
				Table t = new Table(2);
				t.setWidth(100);
				t.setBorderWidth(0);
				t.setDefaultCellBorder(Rectangle.NO_BORDER);
				t.addCell(new Cell(new Phrase(poduzece, f8b)));
				Cell c = new Cell(new Phrase(naslov + " br. " + bropri, f12b));
				c.setHorizontalAlignment(Element.ALIGN_RIGHT);
				t.addCell(c);
				// Each pair is a label and its value. Only the label goes through Fun.Convert
				// below; the values from the database are printed as read.
				String[][] glavaRed = { { "Trgovina", String.valueOf(trg) }, { "Datum", Fun.FormatDate(rg.getDate("datpri")) },
						{ "Dobavlja~", rg.getInt("sifpart") + " " + Fun.myGetString(rg, "nazpart1").trim() },
						{ "Vrsta prometa", Fun.myGetString(rg, "sifprom").trim() },
						{ "Otpremnica", Fun.myGetString(rg, "brdost").trim() + "  " + Fun.FormatDate(rg.getDate("datdost")) },
						{ "Ra~un", Fun.myGetString(rg, "brrac").trim() + "  " + Fun.FormatDate(rg.getDate("datrac")) },
						{ "Komentar", Fun.myGetString(rg, "komentar").trim() } };
				for (String[] r : glavaRed) {
					t.addCell(new Cell(new Phrase(Fun.Convert(r[0]) + ": " + r[1], f9)));
					// A blank cell fills the second column, so each label and value line takes a
					// whole row. The first row instead puts the company and the title side by
					// side.
					t.addCell(new Cell(new Phrase(" ", f9)));
				}
				document.add(t);

				String[] zag;
				float[] sir;
				if (vrsta == DUGA) {
					zag = new String[] { "Rb", "[ifra", "Naziv artikla", "JM", "Koli~ina", "Fakt. cijena", "Rabat", "Nab. cijena",
							"Tro{kovi", "Mar`a", "PDV %", "MP cijena", "Nab. vrijednost", "MP vrijednost" };
					// The widths are relative weights, one for each heading. zag and sir must have
					// the same length, which is also the column count given to the Table.
					sir = new float[] { 3, 5, 20, 4, 6, 7, 6, 7, 6, 6, 5, 7, 9, 9 };
				} else if (vrsta == KRATKA) {
					zag = new String[] { "Rb", "[ifra", "Naziv artikla", "JM", "Koli~ina", "Nab. cijena", "Nab. vrijednost", "MP cijena",
							"MP vrijednost" };
					sir = new float[] { 4, 7, 30, 5, 8, 10, 12, 10, 12 };
				} else {
					zag = new String[] { "Rb", "[ifra", "Naziv artikla", "JM", "Koli~ina", "MP cijena", "MP vrijednost" };
					sir = new float[] { 5, 8, 40, 6, 11, 13, 15 };
				}
				Table tab = new Table(zag.length);
				tab.setWidths(sir);
				tab.setWidth(100);
				tab.setPadding(2);
				tab.setBorderWidth(0);
				tab.setDefaultCellBorder(Rectangle.NO_BORDER);
				for (String z : zag) {
					Cell h = new Cell(new Phrase(Fun.Convert(z), f8b));
					h.setBorder(Rectangle.BOTTOM);
					// Cells marked as header, closed by endHeaders, are repeated at the top of
					// each page when a note's rows run over more than one page.
					h.setHeader(true);
					tab.addCell(h);
				}
				tab.endHeaders();

				PreparedStatement sp = con.prepareStatement("select t1.*, t2.nazart, t2.jmjere from " + stavke + " t1 left join tartikli t2"
						+ " on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
						+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godpri = ? and t1.bropri = ? order by t1.brstapri");
				sp.setInt(1, pod);
				sp.setInt(2, trg);
				sp.setInt(3, god);
				sp.setInt(4, bropri);
				ResultSet rsp = sp.executeQuery();
				// Totals are summed in unrounded doubles and formatted only at the end, so a total
				// can differ by a cent from the sum of the rounded row values printed.
				double uFak = 0, uRab = 0, uNab = 0, uTro = 0, uMar = 0, uPdv = 0, uMp = 0;
				while (rsp.next()) {
					// tro is the per-unit sum of the three cost columns. Each per-unit amount is
					// multiplied by the quantity, e.g. k 4 and jfakvrije 2.50 add 10.00 to uFak.
					double k = rsp.getDouble("kolicina"), tro = rsp.getDouble("jtros1") + rsp.getDouble("jtros2") + rsp.getDouble("jtros3");
					uFak += k * rsp.getDouble("jfakvrije");
					uRab += k * rsp.getDouble("jrabat");
					uNab += k * rsp.getDouble("jnabvrije");
					uTro += k * tro;
					uMar += k * rsp.getDouble("jmpmarza");
					// uPdv sums the per-unit VAT amount vporez, while a row shows the rate
					// stopapor. All seven totals are summed in every form, though the short forms
					// print only some of them.
					uPdv += k * rsp.getDouble("vporez");
					uMp += k * rsp.getDouble("mpcije");
					String[] red;
					if (vrsta == DUGA)
						red = new String[] { rsp.getString("brstapri"), rsp.getString("sifart"), Fun.myGetString(rsp, "nazart").trim(),
								Fun.myGetString(rsp, "jmjere").trim(), kol.format(k), kn.format(rsp.getDouble("jfakvrije")),
								kn.format(rsp.getDouble("jrabat")), kn.format(rsp.getDouble("jnabvrije")), kn.format(tro),
								kn.format(rsp.getDouble("jmpmarza")), kn.format(rsp.getDouble("stopapor")), kn.format(rsp.getDouble("mpcije")),
								kn.format(k * rsp.getDouble("jnabvrije")), kn.format(k * rsp.getDouble("mpcije")) };
					else if (vrsta == KRATKA)
						red = new String[] { rsp.getString("brstapri"), rsp.getString("sifart"), Fun.myGetString(rsp, "nazart").trim(),
								Fun.myGetString(rsp, "jmjere").trim(), kol.format(k), kn.format(rsp.getDouble("jnabvrije")),
								kn.format(k * rsp.getDouble("jnabvrije")), kn.format(rsp.getDouble("mpcije")),
								kn.format(k * rsp.getDouble("mpcije")) };
					else
						red = new String[] { rsp.getString("brstapri"), rsp.getString("sifart"), Fun.myGetString(rsp, "nazart").trim(),
								Fun.myGetString(rsp, "jmjere").trim(), kol.format(k), kn.format(rsp.getDouble("mpcije")),
								kn.format(k * rsp.getDouble("mpcije")) };
					for (int i = 0; i < red.length; i++) {
						Cell k1 = new Cell(new Phrase(red[i], f7));
						// Columns from place 4 (the quantity) onward hold numbers and are aligned
						// right; number, code, name and unit stay on the left.
						if (i >= 4) k1.setHorizontalAlignment(Element.ALIGN_RIGHT);
						tab.addCell(k1);
					}
				}
				rsp.close();
				sp.close();
				document.add(tab);

				Table uk = new Table(2);
				uk.setWidths(new float[] { 70, 30 });
				// The totals take 60% of the page width at the right edge, split 70/30 between
				// label and value.
				uk.setWidth(60);
				uk.setAlignment(Element.ALIGN_RIGHT);
				uk.setBorderWidth(0);
				uk.setDefaultCellBorder(Rectangle.NO_BORDER);
				String[][] ukupno = vrsta == DUGA
						? new String[][] { { "Fakturna vrijednost", kn.format(uFak) }, { "Rabat", kn.format(uRab) },
								{ "Nabavna vrijednost", kn.format(uNab) }, { "Zavisni tro{kovi", kn.format(uTro) }, { "Mar`a", kn.format(uMar) },
								{ "PDV", kn.format(uPdv) }, { "Maloprodajna vrijednost", kn.format(uMp) } }
						: vrsta == KRATKA
								? new String[][] { { "Nabavna vrijednost", kn.format(uNab) }, { "Maloprodajna vrijednost", kn.format(uMp) } }
								: new String[][] { { "Maloprodajna vrijednost", kn.format(uMp) } };
				for (String[] r : ukupno) {
					uk.addCell(new Cell(new Phrase(Fun.Convert(r[0]), f8b)));
					Cell v = new Cell(new Phrase(r[1], f8b));
					v.setHorizontalAlignment(Element.ALIGN_RIGHT);
					uk.addCell(v);
				}
				document.add(uk);
				Table potpis = new Table(2);
				potpis.setWidth(100);
				potpis.setBorderWidth(0);
				potpis.setDefaultCellBorder(Rectangle.NO_BORDER);
				// Sastavio shows the header's kor_ime column; Primio is a line left to be signed
				// by hand.
				potpis.addCell(new Cell(new Phrase(Fun.Convert("Sastavio: ") + Fun.myGetString(rg, "kor_ime").trim(), f9)));
				potpis.addCell(new Cell(new Phrase(Fun.Convert("Primio: ____________________"), f9)));
				document.add(potpis);
			}
			rg.close();
			gl.close();
			// A range with no headers gives one page saying so, with od and DO as passed (not
			// swapped). The file is still opened and returned.
			if (dokumenata == 0) {
				Table t = new Table(1);
				t.setBorderWidth(0);
				t.setDefaultCellBorder(Rectangle.NO_BORDER);
				t.addCell(new Cell(new Phrase(Fun.Convert("Nema dokumenata od " + od + " do " + DO), f9)));
				document.add(t);
			}
			document.close();
			Fun.run(new String[] { pdf.getCanonicalPath() });
			return pdf;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
