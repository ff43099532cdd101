/*
 * Writes a landscape PDF with one row per collaborator for the runs from - to, limited to a
 * collaborator code range. When asked, the rows are grouped by unit, each group with a header and
 * a subtotal, and a grand total follows. The loop keeps the current unit in staraOj. When the unit
 * changes, it writes the previous unit's subtotal and opens a new header.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.util.List;

import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;

/**
 * Contracts by collaborator (Ug20p05, "Liste po suradniku"): for the runs from - to and the collaborators
 * from - to, a row of each collaborator with the columns of UgLista, broken by unit where asked, and
 * the total.
 */
public class Ug20p05_1 {

	/** args: 7 by unit ("1"), 8-9 runs from - to, 10-11 collaborators from - to. */
	public void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			boolean poOj = "1".equals(args[7].trim());
			// dok defaults to od, so filling only "from" prints that single run.
			int od = UgLista.broj(args[8], 0), dok = UgLista.broj(args[9], od);
			// Grouping needs the rows ordered by unit first. Otherwise a unit whose rows are split
			// would get several headers and subtotals.
			List<UgLista.Suradnik> sur = UgLista.suradnici(con, args[0], od, dok, poOj ? "r.mjezad, r.sifrad" : "r.sifrad");
			// A blank collaborator range means 0 - 999999.
			int odK = UgLista.broj(args[10], 0), doK = UgLista.broj(args[11], 999999);
			UgLista l = new UgLista("Ugovori_po_suradniku_", true);
			l.naslov(con, args[0], Fun.Convert("Pla}a za suradnike"), "Obrade " + od + " - " + dok);
			String[] zag = new String[UgLista.STUPCI.length + 2];
			zag[0] = "[ifra";
			zag[1] = "Prezime i ime";
			System.arraycopy(UgLista.STUPCI, 0, zag, 2, UgLista.STUPCI.length);
			float[] sir = new float[zag.length];
			// Relative widths: code 5, name 16, each amount column 7.
			for (int i = 0; i < sir.length; i++) sir[i] = i == 1 ? 16 : i == 0 ? 5 : 7;
			l.tablica(zag, sir);
			double[] ukupno = new double[UgLista.STUPCI.length], uOj = new double[UgLista.STUPCI.length];
			// -1 means no unit header has been written yet, so the first unit writes no subtotal
			// before its header.
			int n = 0, staraOj = -1;
			for (UgLista.Suradnik s : sur) {
				// Collaborators outside the range are left out of n and of both totals.
				if (s.sifrad < odK || s.sifrad > doK) continue;
				if (poOj && s.oj != staraOj) {
					if (staraOj != -1) l.zbroj("Ukupno OJ", 2, uOj);
					uOj = new double[UgLista.STUPCI.length];
					PdfPCell c = new PdfPCell(new Phrase(Fun.Convert("OJ " + s.oj + " " + UgLista.naziv(con,
							"select nazorgj from torgjed where poduzece = ? and siforgj = ?", new Integer(Integer.parseInt(args[0].trim())),
							new Integer(s.oj))), l.f8b));
					c.setColspan(zag.length);
					l.table.addCell(c);
					staraOj = s.oj;
				}
				// The code and name give 2 cells and the 13 amounts give the rest, which fills
				// exactly zag.length (15) cells, so each collaborator is one table row.
				l.red(l.f8, new Integer(s.sifrad), s.naziv());
				l.red(l.f8, UgLista.amounts(s.iznosi()));
				UgLista.dodaj(uOj, s.iznosi());
				UgLista.dodaj(ukupno, s.iznosi());
				n++;
			}
			if (poOj && staraOj != -1) l.zbroj("Ukupno OJ", 2, uOj);
			// Colspan 2 covers the code and name columns, so the totals line up under STUPCI.
			if (n > 0) l.zbroj("Ukupno suradnika: " + n, 2, ukupno);
			l.zatvori(n == 0);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
