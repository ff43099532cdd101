package hr.obradex.os;

import hr.obradex.sk.SkSifarnik;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The edit window of a code list of the fixed assets (SkSifarnik) with two more kinds of column:
 * 'd' a date (in the settings' format) and 'i' an amount; the list takes the search condition
 * uvjet() of the subclass (its sql_where), and a column of a wrong date or amount stops the write.
 */
public abstract class OsSifarnik extends SkSifarnik {

	public OsSifarnik(String[] args, String naslov, String tablica, int kljuc, String[] stupci, String tipovi,
			String[] nazivi) {
		super(args, naslov, tablica, kljuc, stupci, tipovi, nazivi);
	}

	/** The search condition (" and ...") that the search part sets; none here. */
	protected String uvjet() {
		return "";
	}

	/**
	 * The key is the first kljuc columns, and the list is sorted by them. Parameters are bound by
	 * position: the company first, then the values of fiksni in the same order. With kljuc 1 this
	 * reads "select sifosa, … from tosa where poduzece = ? and oj = ? order by sifosa".
	 */
	public Vector getFileStats() {
		StringBuilder sql = new StringBuilder("select ");
		for (int i = 0; i < stupci.length; i++)
			sql.append(i > 0 ? ", " : "").append(stupci[i]);
		sql.append(" from ").append(tablica).append(" where poduzece = ?");
		for (String f : fiksni)
			sql.append(" and ").append(f).append(" = ?");
		// uvjet() is appended as it stands, so it must be empty or begin with " and ".
		sql.append(uvjet()).append(" order by ");
		for (int i = 0; i < kljuc; i++)
			sql.append(i > 0 ? ", " : "").append(stupci[i]);
		List<Object> v = new ArrayList<Object>();
		v.add(Integer.valueOf(w_poduzece));
		// fiksneVrijednosti must match fiksni in count and order, one value for each " and f = ?".
		v.addAll(fiksneVrijednosti);
		return citaj(sql.toString(), v.toArray());
	}

	/**
	 * An empty 'i' field gives 0 and an empty 'd' field gives null. A date that myTo_Date cannot
	 * read throws. Any other kind is read by the superclass.
	 */
	protected Object vrijednost(int i) throws Exception {
		String t = polja[i].getText().trim();
		if (tipovi.charAt(i) == 'i') {
			// read as MyDouble reads it in the start's locale (4.800 is 4800, 1.250,50 is 1250.5); the 4800.0 (1.125, 1.0E7) that a selected row put here stays
			int r = jt.getSelectedRow();
			if (!t.matches("-?\\d+\\.\\d\\d?|.*E.*") && (r < 0 || !t.equals(String.valueOf(jt.getValueAt(r, i)))))
				t = t.replace(".", "").replace(',', '.');
			return Double.valueOf(t.length() == 0 ? "0" : t);
		}
		if (tipovi.charAt(i) == 'd') {
			if (t.length() == 0)
				return null;
			java.sql.Date d = Fun.myTo_Date(t);
			if (d == null)
				throw new Exception(Fun.Convert("Neispravan datum: " + vnames.get(i)));
			return d;
		}
		return super.vrijednost(i);
	}

	/** Checks the dates and amounts; a subclass adds its own checks after these. */
	protected boolean kontrola() {
		for (int i = 0; i < stupci.length; i++)
			try {
				// The value is read only for its exception. The first bad column stops the check
				// and gets the focus.
				vrijednost(i);
			} catch (Exception e) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Neispravan podatak: ") + vnames.get(i));
				polja[i].requestFocus();
				return false;
			}
		return true;
	}
}
