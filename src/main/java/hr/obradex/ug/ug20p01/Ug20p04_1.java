package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.util.List;

/**
 * Contracts of the company (Ug20p04, "Liste za poduze}e"): the collaborators, hours, gross, contributions,
 * income, tax, surtax, net, allowances, deductions and pay out of the runs from - to, in one total or,
 * asked so, a row per organisational unit.
 */
public class Ug20p04_1 {

	/** args: 7 by unit ("1"), 8-9 runs from - to. */
	public void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			// "1" gives one row per organisational unit. Any other value gives only the company
			// total.
			boolean poOj = "1".equals(args[7].trim());
			int od = UgLista.broj(args[8], 0), dok = UgLista.broj(args[9], od);
			List<UgLista.Suradnik> sur = UgLista.suradnici(con, args[0], od, dok, "r.mjezad, r.sifrad");
			UgLista l = new UgLista("Ugovori_za_poduzece_", true);
			l.naslov(con, args[0], Fun.Convert("Ugovori za poduze}e"), "Obrade " + od + " - " + dok);
			String[] zag = new String[UgLista.STUPCI.length + 2];
			zag[0] = poOj ? "Organizacijska jedinica" : "";
			zag[1] = "Suradnika";
			System.arraycopy(UgLista.STUPCI, 0, zag, 2, UgLista.STUPCI.length);
			float[] sir = new float[zag.length];
			// The first column, with the unit name, is 16 wide. Every count and amount column is
			// 7.
			for (int i = 0; i < sir.length; i++) sir[i] = i == 0 ? 16 : 7;
			l.tablica(zag, sir);
			double[] ukupno = new double[UgLista.STUPCI.length], oj = new double[UgLista.STUPCI.length];
			int n = 0, nOj = 0, staraOj = -1;
			for (UgLista.Suradnik s : sur) {
				// A unit's row is written when the next unit starts. Rows of one unit must come in
				// one run, or that unit is printed more than once. A fresh array keeps the written
				// sums from being added to.
				if (poOj && s.oj != staraOj && nOj > 0) {
					red(con, l, args[0], staraOj, nOj, oj);
					oj = new double[UgLista.STUPCI.length];
					nOj = 0;
				}
				// This is tracked even without the unit break, but only read when poOj is set.
				staraOj = s.oj;
				UgLista.dodaj(oj, s.iznosi());
				UgLista.dodaj(ukupno, s.iznosi());
				nOj++;
				n++;
			}
			// Writes the last unit, which no change of unit inside the loop has flushed.
			if (poOj && nOj > 0) red(con, l, args[0], staraOj, nOj, oj);
			if (n > 0) {
				// With units, this is labelled as the total under them. Without them, it is the
				// company's only row.
				l.red(l.f8b, Fun.Convert(poOj ? "Ukupno" : "Poduze}e"), new Integer(n));
				l.red(l.f8b, UgLista.amounts(ukupno));
			}
			l.zatvori(n == 0);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	static void red(Connection con, UgLista l, String pod, int oj, int n, double[] iznosi) {
		l.red(l.f8, oj + " " + UgLista.naziv(con, "select nazorgj from torgjed where poduzece = ? and siforgj = ?",
				new Integer(Integer.parseInt(pod.trim())), new Integer(oj)), new Integer(n));
		l.red(l.f8, UgLista.amounts(iznosi));
	}
}
