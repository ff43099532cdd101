package hr.obradex.mpvp.mp36p01;

/**
 * Sredivanje zaliha, izlazi: kolicinu i vrijednost izlaza (kolizl, vriizl) racuna iznova iz
 * prometa s kasa (tpluret), maloprodajnih racuna (tizdsta_mp) i, uz par[10] = "1", primki u minus;
 * uz par[9] = "1" i datum zadnjeg izlaza. Ostalo kao Mp36p01_22.
 */
public class Mp36p01_21 extends Mp36p01_22 {

	public Mp36p01_21() {
		kolicina = "kolizl";
		vrijednost = "vriizl";
		zadnji = "zadizlaz";
	}

	protected String promet(String[] par) {
		return "select sifart, sum(kol) as kol, sum(vri) as vri, max(dat) as dat from ("
				+ " select t.sifart, t.kolicina as kol, t.vrijednost as vri, t.datz as dat from tpluret t, (select ?::int as pod,"
				+ " ?::int as trg, ?::int as god, ?::date as od, ?::date as do) p where t.poduzece = p.pod and t.siftrg = p.trg"
				+ " and t.godina = p.god and t.datz between p.od and p.do and coalesce(t.funkcija, 0) = 0"
				+ " union all select s.sifart, s.kolizl, round(s.kolizl * s.vpcije, 2), s.datizl from tizdsta_mp s,"
				+ " (select ?::int as pod, ?::int as trg, ?::int as god, ?::date as od, ?::date as do) p where s.poduzece = p.pod"
				+ " and s.sifskla = p.trg and s.godizd = p.god and s.datizl between p.od and p.do"
				+ (opcija(par, 10) ? " union all select r.sifart, -r.kolicina, -r.kolicina * r.mpcije, r.datpri"
						+ " from tprista_mp r, (select ?::int as pod, ?::int as trg, ?::int as god, ?::date as od, ?::date as do) p"
						+ " where r.poduzece = p.pod and r.siftrg = p.trg and r.godpri = p.god and r.datpri between p.od and p.do"
						+ " and coalesce(r.zapisnik, 0) = 0 and r.kolicina < 0" : "")
				+ ") x group by sifart";
	}

	protected int ponavljanja(String[] par) {
		return opcija(par, 10) ? 3 : 2;
	}
}
