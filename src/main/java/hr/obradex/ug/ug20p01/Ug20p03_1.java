package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.util.List;

import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;

/**
 * The pay of the collaborators for the bank (Ug20p03, "Rekap. pla}a za banku"): for the runs from -
 * to, per bank from - to (tradniko_ug.sifpart), its collaborators with their account and the pay
 * out, the bank's total and the total.
 */
public class Ug20p03_1 {

	/** args: 7 order "1" by code, "2" by surname; 8-9 banks from - to; 10-11 runs from - to. */
	public void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			// A blank bank range means 0 to 999999. A blank upper run defaults to the lower one,
			// so a single run is taken, e.g. 5 and blank gives 5 - 5.
			int bankaOd = UgLista.broj(args[8], 0), bankaDo = UgLista.broj(args[9], 999999);
			int od = UgLista.broj(args[10], 0), dok = UgLista.broj(args[11], od);
			String poredak = "2".equals(args[7].trim()) ? "r.sifpart, r.prezime, r.ime, r.sifrad" : "r.sifpart, r.sifrad";
			List<UgLista.Suradnik> sur = UgLista.suradnici(con, args[0], od, dok, poredak);
			UgLista l = new UgLista("Specifikacija_za_banku_", false);
			l.naslov(con, args[0], Fun.Convert("Specifikacija pla}a suradnika za banku"), "Obrade " + od + " - " + dok);
			l.tablica(new String[] { "[ifra", "Prezime i ime", "Ra~un", "Iznos" }, new float[] { 8, 40, 32, 20 });
			double banka = 0, ukupno = 0;
			int n = 0, staraBanka = -1;
			for (UgLista.Suradnik s : sur) {
				// Skips banks outside the range and collaborators whose payout is below half a
				// cent, so no zero rows are printed.
				if (s.banka < bankaOd || s.banka > bankaDo || Math.abs(s.isplata()) < 0.005) continue;
				// The order always starts with r.sifpart, so each bank's rows come together. A
				// bank change closes the previous bank's subtotal and starts a header. -1 means no
				// bank yet.
				if (s.banka != staraBanka) {
					if (staraBanka != -1) l.zbroj("Ukupno banka", 3, new double[] { banka });
					banka = 0;
					PdfPCell c = new PdfPCell(new Phrase(Fun.Convert("Banka " + s.banka + " " + UgLista.naziv(con,
							"select nazpart1 from tpartner where poduzece = ? and sifpart = ?", new Integer(Integer.parseInt(args[0].trim())),
							new Integer(s.banka))), l.f8b));
					c.setColspan(4);
					l.table.addCell(c);
					staraBanka = s.banka;
				}
				l.red(l.f8, new Integer(s.sifrad), s.naziv(), s.racun, new Double(s.isplata()));
				banka += s.isplata();
				ukupno += s.isplata();
				n++;
			}
			// The last bank's subtotal, which no change of bank inside the loop has closed.
			if (staraBanka != -1) l.zbroj("Ukupno banka", 3, new double[] { banka });
			// The grand total also shows the count of rows printed, not of all collaborators read.
			if (n > 0) l.zbroj("Sveukupno (" + n + ")", 3, new double[] { ukupno });
			l.zatvori(n == 0);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
