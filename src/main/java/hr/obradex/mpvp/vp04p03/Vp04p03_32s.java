package hr.obradex.mpvp.vp04p03;

import java.sql.ResultSet;

/**
 * Prazni radni nalog: glava naloga (kupac, datum, komentar) i zaglavlje stavaka kao Vp04p03_32, s
 * praznim redovima za ru~ni upis umjesto stavaka. Parametri kao Vp04p03_3.
 */
public class Vp04p03_32s {

	public static void main(String[] args) {
		new Prazni().main(Vp04p03_3.raspon(args));
	}

	static class Prazni extends Vp04p03_32.Ispis {
		Prazni() {
			super("RADNI NALOG");
		}

		/**
		 * Prints nothing per item, so the order's items never appear; the blank rows come from
		 * Pisi_kraj.
		 */
		public void Pisi_red(String[] args, ResultSet rs, ResultSet rs1) {
		}

		protected void Pisi_kraj(String[] args, ResultSet rs1) throws Exception {
			// Twenty numbered rows of broj_elemanata cells with only a bottom border, for writing
			// by hand.
			for (int i = 1; i <= 20; i++) {
				com.lowagie.text.Table t = getTable();
				t.setDefaultCellBorder(com.lowagie.text.Rectangle.BOTTOM);
				t.addCell(celija(String.valueOf(i), font(8, com.lowagie.text.Font.NORMAL), com.lowagie.text.Element.ALIGN_RIGHT));
				for (int k = 1; k < broj_elemanata; k++) t.addCell(celija(" ", font(8, com.lowagie.text.Font.NORMAL), com.lowagie.text.Element.ALIGN_LEFT));
				document.add(t);
			}
			// Called last so the base ending prints below the blank rows.
			super.Pisi_kraj(args, rs1);
		}
	}
}
