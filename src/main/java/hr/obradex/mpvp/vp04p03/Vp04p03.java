package hr.obradex.mpvp.vp04p03;

import hr.obradex.mpvp.vp04p01.Vp04p01;
import hr.obradex.util.Fun;

/**
 * Radni nalog: lista radnih naloga skladi{ta u godini (tnalgla_vp), najnoviji prvi po 200, ista
 * lista kao Ponuda (Vp04p01) nad svojim tablicama. Unos i ispravak naloga (Vp04p03_1), ispravak
 * glave (Vp04p03_2), kloniranje (Vp04p03_88), pretvorba u fakturu (Vp04p03_4), tra`enje
 * (Vp04p03_6, postavlja sql_filter) i {tampa po konfiguraciji naloga (tchk Vp04p03 3 i 4: ra~un
 * Vp04p03_3, nalog Vp04p03_32; bez postavki nalog); bez gumba Broj fakture.
 */
public class Vp04p03 extends Vp04p01 {

	// Bez po~etnih vrijednosti: postavke() ih puni ve} iz konstruktora Vp04p01.
	int tip_racuna_1, tip_racuna_2;

	public Vp04p03(String[] args) {
		super(args);
		w_prghelp = "Vp04p03";
	}

	protected String naslov() {
		return "Radni nalog";
	}

	/**
	 * Chk 3 turns on the invoice printout and chk 4 the order printout. With neither set, the
	 * order prints.
	 */
	protected void postavke() {
		tip_racuna_1 = Fun.GetChk(con, w_poduzece, "Vp04p03", 3);
		tip_racuna_2 = Fun.GetChk(con, w_poduzece, "Vp04p03", 4);
		if (tip_racuna_1 == 0 && tip_racuna_2 == 0) tip_racuna_2 = 1;
	}

	protected String stupacBroj() {
		return "Broj naloga";
	}

	protected String gumbUnos() {
		return "Radni nalog";
	}

	protected String odabrani() {
		return "nalog";
	}

	protected boolean brojFakture() {
		return false;
	}

	protected String traziPrg() {
		return "Vp04p03_6";
	}

	protected String stavke() {
		return "tnalsta_vp";
	}

	protected String glave() {
		return " from tnalgla_vp t1 cross join lateral (select t1.brojizd) t3";
	}

	protected void glava() {
		String[] par = odabrana("Vp04p03_2");
		if (par != null) Vp04p03_2.main(par, this);
	}

	protected void kloniraj() {
		String[] par = odabrana("Vp04p03_88");
		if (par != null) Vp04p03_88.main(par, this);
	}

	protected void uFakturu() {
		String[] par = odabrana("Vp04p03_4");
		if (par != null) faktura(par);
	}

	/**
	 * Uses this class's own tip_racuna_1 and tip_racuna_2, which hide the parent's fields. The
	 * parent's kind 3 is never read here.
	 */
	protected void stampa() {
		String[] par = odabrana("Vp04p03_3");
		if (par == null) return;
		// Same rearrangement as in Vp04p01.stampa: 7 skladiste, 8 and 10 the order number, 9
		// tipizda.
		par[7] = par[10];
		par[9] = w_tipizda;
		par[10] = par[8];
		if (tip_racuna_1 == 1) Vp04p03_3.main(par);
		if (tip_racuna_2 == 1) Vp04p03_32.main(par);
	}

	/** Tra`enje po uvjetima (Vp04p03_6; Nalog MP ima svoje). */
	protected void trazi(String[] par) {
		Vp04p03_6.main(par, this);
	}

	/** Pretvorba odabranog naloga u fakturu. */
	protected void faktura(String[] par) {
		Vp04p03_4.main(par);
	}

	/** Unos i ispravak idu u nalog (Nalog MP i blue imaju svoj). */
	protected void ponuda(int yk) {
		nalog(yk);
	}

	/** Nova nalog (yk < 0) ili ispravak odabrane u Vp04p03_1. */
	protected void nalog(int yk) {
		// Indices 8-10 come from columns 0, 1 and 6 of the parent's list.
		String[] par = parametri("Vp04p03_1");
		if (!ovlasten(par)) return;
		if (yk >= 0) {
			par[8] = jt.getValueAt(yk, 0).toString();
			par[9] = jt.getValueAt(yk, 1).toString();
			par[10] = jt.getValueAt(yk, 6).toString();
		}
		poruka.setText(" ");
		Vp04p03_1.main(par, this);
	}

	public static void main(String[] args) {
		try {
			new Vp04p03(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
