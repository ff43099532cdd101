package hr.obradex.ff.ff01p05;

import hr.obradex.ff.FfSifarnik;
import hr.obradex.od.OdForma;
import hr.obradex.util.S_Tusluge_Combo;

/**
 * Tro{kovi {pedicije (s_ttrosak), stavke ra~una i ponude: porez je {ifra poreza (s_tporez, 0 bez
 * PDV-a), koji vrijedi uz vrstu prometa kada (0 uz svaku, ina~e {ifra usluge s_tusluge).
 */
public class Ff01p05 extends FfSifarnik {

	public Ff01p05(String[] args) {
		super(args, "Ff01p05", "Tro{kovi", "s_ttrosak", new String[][] { { "siftros", "[ifra tro{ka", "", "0" }, { "naztros", "Naziv tro{ka", "o", "" },
				{ "porez", "Porez ({ifra poreza)", "", "0" }, { "kada", "Porez uz vrstu prometa (0 uz svaku)", "", "0" },
				{ "trosplatpr", "Tro{ak platnog prometa (1 da)", "", "0" } });
	}

	protected void uz(OdForma f) {
		// A code of 0 passes both checks. porez must be a siftros of s_tporez, and kada must be a
		// sifusl of s_tusluge.
		f.provjere = new String[][] { sifra("porez", "s_tporez", "siftros", " - porez ne postoji !"), sifra("kada", "s_tusluge", "sifusl", " - usluga ne postoji !") };
		f.uz("kada", new S_Tusluge_Combo(f.polje("kada"), p_args[0]));
	}

	public static void main(String[] args) {
		try {
			new Ff01p05(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
