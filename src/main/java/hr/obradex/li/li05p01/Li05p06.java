/*
 * Parameter window over a range of runs, with a choice between two orders; stampa passes the
 * parameters to Li05Obracun.ponovljena in RACUNI mode inside Li05Obracun.pokreni and returns null,
 * whereas Li05p05 returns a message string when it refuses.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;

/**
 * Ponovljena rekapitulacija predporeza po obradama: racuni obrada od-do (Li05Obracun.RACUNI).
 */
public class Li05p06 extends Li05Parametri {

	public Li05p06(String[] args) {
		super(args, "Ponovljena rekapitulacija predporeza po obradama", OBRADE, new String[] { "datumu ra~una", "broju UF-a" });
	}

	protected String stampa(final String[] par) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				new Li05Obracun(par, Li05Obracun.RACUNI).ponovljena(Fun.Convert("Ponovljena rekapitulacija predporeza"), "Ponovljena_rekapitulacija_");
			}
		});
		return null;
	}

	public static void main(String[] args) {
		try {
			new Li05p06(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
