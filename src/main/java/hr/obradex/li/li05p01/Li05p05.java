package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;

/**
 * Obracun poreza za obrtnike: racuni placeni do kraja razdoblja dobivaju broj obrade, upisuje se
 * obrada (tobrada_li) i pretporez u PDV obrazac (Li05Obracun.OBRTNICI).
 */
public class Li05p05 extends Li05Parametri {

	public Li05p05(String[] args) {
		super(args, "Obra~un poreza za obrtnike", DATUMI, null);
	}

	protected String stampa(final String[] par) {
		// A second run starting on a date that already starts a run would be refused here, before
		// anything is written. A date that cannot be read passes this check.
		if (postojiObrada(par[7]))
			return "Ve} postoji obrada sa tim datumom";
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				// The window only passes the dates; the run itself checks them and may still
				// refuse them.
				new Li05Obracun(par, Li05Obracun.OBRTNICI).obracun(false, Fun.Convert("Rekapitulacija predporeza za obrtnike"), "Obracun_obrtnici_");
			}
		});
		return null;
	}

	public static void main(String[] args) {
		try {
			new Li05p05(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
