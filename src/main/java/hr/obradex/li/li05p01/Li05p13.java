/*
 * Parameter window whose stampa lists the reporting year's invoices with UF numbers par[7]-par[8],
 * through Li05Knjiga inside Li05Obracun.pokreni.
 */
package hr.obradex.li.li05p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.Fun;

/**
 * Listanje faktura od - do: racuni godine prijave od-do UF-a sa PDV-om.
 */
public class Li05p13 extends Li05Parametri {

	public Li05p13(String[] args) {
		super(args, "Listanje faktura od - do", UF, null);
	}

	protected String stampa(final String[] par) {
		Li05Obracun.pokreni(new Li05Obracun.Posao() {
			public void radi() throws Exception {
				Li05Knjiga k = new Li05Knjiga();
				k.naziv_liste = "Lista_faktura_od_do_";
				k.naslov = "Lista faktura od - do";
				k.sesija(par);
				int od = LiIspis.broj(par[7]), doo = LiIspis.broj(par[8]);
				// The year par[4] and the two UF bounds are bound in this order, but only the UF
				// range gets a subtitle.
				k.i("t1.godina = ? and t1.redbru between ? and ?", Fun.Str2Int(par[4]), od, doo);
				k.podnaslovi.add("Od UF-a " + od + " do UF-a " + doo);
				k.ispis();
			}
		});
		return null;
	}

	public static void main(String[] args) {
		try {
			new Li05p13(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
