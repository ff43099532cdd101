package hr.obradex.os.os08p01;

import hr.obradex.sk.SkLista;

import java.util.Vector;

/**
 * Punjenje inventure podacima s terminala: the rows read from the bar code terminal (tinosa_prep,
 * Os08p01_a1) of the company's unit for the year, which the parts delete (Os08p01_1), correct in cost
 * unit (Os08p01_2) or asset code (Os08p01_3), filter (Os08p01_4, sql_where) and load into the
 * inventory (Os08p01_5). The parts work on the rows selected in the list.
 */
public class Os08p01 extends SkLista {

	public Os08p01(String[] args) {
		super(args, "Punjenje inventure podacima s terminala", "Prijenos", "Red.br.", "Datum terminala", "[ifra OSA",
				"Naziv OSA", "RJ", "Naziv RJ", "Kom.", "Status");
		// The list opens on rows of status 0, the ones the transfer writes, until the filter sets
		// another condition.
		sql_where = " and t1.status = 0 ";
		dio("Brisanje", "Os08p01_1", 1);
		dio("Promjena RJ", "Os08p01_2", 2);
		dio("Promjena OSA", "Os08p01_3", 3);
		dio("Filter", "Os08p01_4", 4);
		dio("Punjenje inventure", "Os08p01_5", 5);
		gumb("Osvje`i", e -> pomrefresh());
		prikazi(900, 560, 70, 60, 110, 80, 250, 50, 150, 50, 50);
	}

	/** A button for the part prg (1 to 5), which gets the rows selected; all but the filter need some. */
	private void dio(String tekst, String prg, int n) {
		gumb(tekst, e -> {
			int[] sel = jt.getSelectedRows();
			// The filter (4) and the loading (5) run without a selection; deleting and both
			// corrections need at least one row.
			if (n != 4 && n != 5 && sel.length == 0) {
				poruka.setForeground(java.awt.Color.red);
				poruka.setText(hr.obradex.util.Fun.Convert("Selektiraj podatke !"));
				return;
			}
			if (!autoriziran(prg))
				return;
			String[] par = par(8);
			if (n == 1)
				Os08p01_1.main(par, this, sel, jt);
			if (n == 2)
				Os08p01_2.main(par, this, sel, jt);
			if (n == 3)
				Os08p01_3.main(par, this, sel, jt);
			if (n == 4)
				Os08p01_4.main(par, this, sel, jt);
			if (n == 5)
				Os08p01_5.main(par, this, sel, jt);
		});
	}

	public Vector getFileStats() {
		// Left joins keep rows whose asset or unit is unknown; the unit's name is looked up at
		// level 50.
		return citaj("select t1.brprenosa, t1.redbr, t1.datum_ter, t1.sifosa, t2.nazosa, t1.rj, t3.nazorgj, t1.brkom,"
				+ " t1.status from tinosa_prep t1 left join tosa t2 on t2.poduzece = t1.poduzece and t2.sifosa = t1.sifosa"
				+ " left join torgjed t3 on t3.poduzece = t1.poduzece and t3.nivoorg = 50 and t3.siforgj = t1.rj"
				+ " where t1.poduzece = ? and t1.godina = ? and t1.oj = ?" + sql_where + " order by t1.brprenosa, t1.redbr",
				Integer.valueOf(w_poduzece), Integer.valueOf(w_godina), Integer.valueOf(w_trgovina));
	}

	public void pomrefresh() {
		osvjezi();
	}

	public static void main(String[] args) {
		new Os08p01(args);
	}
}
