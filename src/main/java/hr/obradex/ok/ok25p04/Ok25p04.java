package hr.obradex.ok.ok25p04;

import hr.obradex.ok.OkDokument;
import hr.obradex.ok.OkStavke;
import hr.obradex.util.Fun;

/**
 * Predra~un / Izdatnica: the pro forma invoices (tizdap_ok, kind 2) and the issue slips (kind 3) of
 * the craftsman for the year, chosen when the window opens: each a partner, a date, the articles
 * with quantity and price and a comment (Ok25p04_komentar); [tampa prints one.
 */
public class Ok25p04 extends OkDokument {

	int vrsta;
	String naziv;

	public Ok25p04(String[] args, int vrsta) {
		// Kind 2 is the pro forma invoice. Any other value gets the title and name of the issue
		// slip.
		super(args, vrsta == 2 ? "Predra~un" : "Izdatnica", "tizdap_ok", " and d.vrsta = ?", Integer.valueOf(vrsta));
		this.vrsta = vrsta;
		naziv = vrsta == 2 ? Fun.Convert("Predra~un") : "Izdatnica";
		gumb("[tampa", e -> {
			Object s = odabrano(0, "Selektiraj dokument");
			if (s != null)
				try {
					// The print is limited to the window's own kind, so a number of the other kind
					// is not found.
					ispis(par(8), "tizdap_ok", " and d.vrsta = ?", new Object[] { Integer.valueOf(vrsta) },
							Long.parseLong(s.toString()), naziv, "tartikli_ok", "sifart", "nazart");
				} catch (Exception ep) {
					Fun.ErrDialog(this, ep.getMessage());
				}
		});
		gumb("Osvje`i", e -> osvjezi());
		prikazi(860, 520, 70, 90, 70, 330, 60, 110);
	}

	protected String filter() {
		return sql_where;
	}

	protected void stavke(long brodok) {
		// Items are bound to the document and to the window's kind.
		OkStavke s = new OkStavke(par(8), naziv + " - stavke", "tizdap_ok", brodok, new String[] { "vrsta" },
				new Object[] { Integer.valueOf(vrsta) }, new String[] { "sifpart" }, new String[] { "Partner" },
				"[ifra artikla", this);
		s.komentar(e -> Ok25p04_komentar.main(par(8), s.komentar()));
		s.prikaziStavke();
	}

	/** Asks for predra~un or izdatnica and opens its list. */
	public static void main(String[] args) {
		Object[] izbor = { Fun.Convert("Predra~un"), "Izdatnica" };
		int i = javax.swing.JOptionPane.showOptionDialog(null, Fun.Convert("Odaberi vrstu dokumenta"),
				Fun.Convert("Predra~un / Izdatnica"), javax.swing.JOptionPane.DEFAULT_OPTION,
				javax.swing.JOptionPane.QUESTION_MESSAGE, null, izbor, izbor[0]);
		// A closed dialog gives -1 and opens nothing. The first choice gives kind 2, the second
		// kind 3.
		if (i >= 0)
			new Ok25p04(args, i == 0 ? 2 : 3);
	}
}
