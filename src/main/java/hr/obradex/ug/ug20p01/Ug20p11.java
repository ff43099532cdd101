/*
 * Sums the amount columns of the collaborators of the chosen runs by qualification code, and
 * counts the collaborators of each code. It then prints one row per code in ascending order with
 * the code's name, followed by a total. At the end it reports the number of collaborators in the
 * window's message label.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;

import java.util.List;
import java.util.TreeMap;

/**
 * Recapitulation of the pay by qualification (menu "Rekap. pla}a po str.spr."): for the runs from -
 * to, per qualification of the collaborators (tradniko_ug.strucsp, named by tstrusp) the number of
 * collaborators and the columns of UgLista, and the total.
 */
public class Ug20p11 extends UgOkvir {

	public Ug20p11(String[] args) {
		super(args, "Rekap. pla}a po str.spr.", "Ug20p11");
		slozi(560, 190);
	}

	public void ispis(int od, int dok) throws Exception {
		List<UgLista.Suradnik> sur = UgLista.suradnici(con, p_poduzece, od, dok, "r.strucsp, r.sifrad");
		// TreeMap keys come out in ascending order whatever order the rows were fetched in. The
		// two maps always get the same keys together.
		TreeMap<Integer, double[]> sume = new TreeMap<Integer, double[]>();
		TreeMap<Integer, Integer> broj = new TreeMap<Integer, Integer>();
		for (UgLista.Suradnik s : sur) {
			// A missing qualification arrives as 0 from the query, so those collaborators form
			// group 0.
			if (!sume.containsKey(s.strucsp)) {
				sume.put(s.strucsp, new double[UgLista.STUPCI.length]);
				broj.put(s.strucsp, 0);
			}
			UgLista.dodaj(sume.get(s.strucsp), s.iznosi());
			broj.put(s.strucsp, broj.get(s.strucsp) + 1);
		}
		UgLista l = new UgLista("Rekapitulacija_po_str_spr_", true);
		l.naslov(con, p_poduzece, Fun.Convert("Rekapitulacija pla}a po stru~noj spremi"), "Obrade " + od + " - " + dok);
		String[] zag = new String[UgLista.STUPCI.length + 2];
		zag[0] = "Stru~na sprema";
		zag[1] = "Suradnika";
		System.arraycopy(UgLista.STUPCI, 0, zag, 2, UgLista.STUPCI.length);
		float[] sir = new float[zag.length];
		for (int i = 0; i < sir.length; i++) sir[i] = i == 0 ? 16 : 7;
		l.tablica(zag, sir);
		double[] ukupno = new double[UgLista.STUPCI.length];
		for (Integer k : sume.keySet()) {
			// The label and the count give 2 cells and the amounts give 13, which together make
			// one full row.
			l.red(l.f8, k + " " + UgLista.naziv(con, "select naziv from tstrusp where poduzece = ? and strucsp = ?",
					new Integer(Integer.parseInt(p_poduzece)), k), broj.get(k));
			l.red(l.f8, UgLista.amounts(sume.get(k)));
			UgLista.dodaj(ukupno, sume.get(k));
		}
		if (!sur.isEmpty()) {
			// Each collaborator falls into exactly one group, so the list size is the sum of all
			// the group counts.
			l.red(l.f8b, "Ukupno", new Integer(sur.size()));
			l.red(l.f8b, UgLista.amounts(ukupno));
		}
		l.zatvori(sur.isEmpty());
		// The label is red by default for errors, so success is shown in green.
		poruka.setForeground(java.awt.Color.green.darker());
		poruka.setText(Fun.Convert("Ispisano suradnika: " + sur.size()));
	}

	public static void main(String[] args) {
		try {
			new Ug20p11(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
