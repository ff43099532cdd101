package hr.obradex.ok.ok30p01;

import hr.obradex.ok.OkDokument;

/**
 * Prihodi: the income documents of the craftsman for the year (tizda_ok): the dishes sold (tjelo)
 * with quantity and price, the link to the journal and the document's mark, whose items Ok30p01_1
 * edits and Ok30p01_101 prints with the payments of the link (tizdas_ok).
 */
public class Ok30p01 extends OkDokument {

	public Ok30p01(String[] args) {
		super(args, "Prihodi", "tizda_ok", "");
		gumb("[tampa", e -> {
			Object s = odabrano(0, "Selektiraj dokument");
			if (s != null && autoriziran("Ok30p01_101")) {
				String[] par = par(9);
				par[7] = s.toString();
				// The ninth parameter is the document's link to the journal, by which the print
				// finds its payments in tizdas_ok.
				par[8] = veza(s.toString());
				Ok30p01_101.main(par);
			}
		});
		gumb("Osvje`i", e -> osvjezi());
		prikazi(800, 520, 70, 90, 70, 330, 60, 110);
	}

	/** The link of document brodok to the journal. */
	private String veza(String brodok) {
		// max gives one value even where several rows share brodok; brodok must be numeric, or
		// Long.valueOf throws.
		java.util.Vector r = citaj("select max(veza) from tizda_ok where poduzece = ? and godina = ? and brodok = ?",
				Integer.valueOf(w_poduzece), Integer.valueOf(w_godina), Long.valueOf(brodok));
		Object v = r.isEmpty() ? null : ((java.util.Vector) r.get(0)).get(0);
		// A document without a link passes "0".
		return v == null ? "0" : v.toString();
	}

	protected String filter() {
		return sql_where;
	}

	protected void stavke(long brodok) {
		new Ok30p01_1(par(8), brodok, this);
	}

	public static void main(String[] args) {
		new Ok30p01(args);
	}
}
