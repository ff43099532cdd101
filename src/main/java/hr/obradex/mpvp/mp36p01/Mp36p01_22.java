package hr.obradex.mpvp.mp36p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Sredivanje zaliha, ulazi: kolicinu i vrijednost ulaza (kolula, vriula) trgovine i godine racuna
 * iznova iz stavaka primki (tprista_mp bez zapisnika o promjeni cijena) s datumom od par[8] do
 * par[7]; uz par[10] = "1" primka u minus nije ulaz nego izlaz (Mp36p01_21). Uz par[9] = "1"
 * postavlja i datum zadnjeg ulaza. Zatim stanje (kolzal, vrizal) racuna iz ulaza, izlaza i
 * zapisnika; inventuru mu dodaje Mp36p01. Mp36p01_21 i Mp36p01_23 isto rade za izlaze i zapisnike.
 */
public class Mp36p01_22 {
	/**
	 * Column names written by the second update in main. Mp36p01_23 replaces them, and a null
	 * vrijednost or zadnji leaves that column out of the update.
	 */
	protected String kolicina = "kolula";
	protected String vrijednost = "vriula";
	protected String zadnji = "zadulaz";

	/** Promet po artiklu: sifart, kolicina, vrijednost, zadnji datum; parametri trgovina, godina, od, do. */
	protected String promet(String[] par) {
		// Rows with a zapisnik are left out because price changes are counted by Mp36p01_23. With
		// option 10 only positive quantities count here, and the negative ones go to Mp36p01_21 as
		// exits.
		return "select sifart, sum(kolicina) as kol, sum(kolicina * mpcije) as vri, max(datpri) as dat from tprista_mp"
				+ " where poduzece = ? and siftrg = ? and godpri = ? and datpri between ? and ? and coalesce(zapisnik, 0) = 0"
				+ (opcija(par, 10) ? " and kolicina > 0" : "") + " group by sifart";
	}

	/** Koliko puta promet trazi skupinu parametara poduzece, trgovina, godina, od, do. */
	protected int ponavljanja(String[] par) {
		// main binds the five promet parameters this many times in a row, so an override must
		// match the number of such groups in its promet query.
		return 1;
	}

	/** Prekidac par[i] ("1" ukljucen); nepostojeci je iskljucen. */
	protected static boolean opcija(String[] par, int i) {
		// A missing index, a null or any value other than "1" counts as off. " 1 " counts as on.
		return par.length > i && par[i] != null && par[i].trim().equals("1");
	}

	public void main(String[] par) throws Exception {
		Connection con = IniXml.getConnection();
		int pod = Fun.Str2Int(par[0].trim()), trg = Fun.Str2Int(par[3].trim()), god = Fun.Str2Int(par[4].trim());
		java.sql.Date od = Fun.myTo_Date(par[8].trim()), doo = Fun.myTo_Date(par[7].trim());
		// Both dates are checked before any write, so a bad date changes nothing.
		if (od == null || doo == null) throw new Exception(Fun.Convert("Neispravan datum sre|ivanja"));
		// All three statements run in one transaction, so a failure rolls back the new rows and
		// the updates together.
		con.setAutoCommit(false);
		try {
			// artikli s prometom koji nemaju stanje dobiju prazan redak
			PreparedStatement st = con.prepareStatement("insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolinv, vriinv,"
					+ " kolzal, vrizal, kolula, vriula, kolizl, vriizl, razlcije) select ?, p.sifart, ?, ?, 0,0,0,0,0,0,0,0,0 from ("
					+ promet(par) + ") p where not exists (select 1 from tzalihe_mp z where z.poduzece = ? and z.siftrg = ?"
					+ " and z.godzal = ? and z.sifart = p.sifart)");
			// Placeholders follow the SQL text: the insert values (company, store, year), then the
			// promet groups, then the not exists filter.
			int i = postavi(st, 1, pod, trg, god);
			for (int n = 0; n < ponavljanja(par); n++)
				i = postavi(st, i, pod, trg, god, od, doo);
			postavi(st, i, pod, trg, god);
			st.executeUpdate();
			st.close();
			// The left join covers every stock row of the store and year. An article without
			// movement in the period is set to 0 and keeps its old last entry date.
			st = con.prepareStatement("update tzalihe_mp z set " + kolicina + " = coalesce(p.kol, 0)"
					+ (vrijednost != null ? ", " + vrijednost + " = coalesce(p.vri, 0)" : "")
					+ (opcija(par, 9) && zadnji != null ? ", " + zadnji + " = coalesce(p.dat, z." + zadnji + ")" : "")
					+ " from (select z1.sifart, p1.kol, p1.vri, p1.dat from tzalihe_mp z1 left join (" + promet(par)
					+ ") p1 on p1.sifart = z1.sifart where z1.poduzece = ? and z1.siftrg = ? and z1.godzal = ?) p"
					+ " where z.poduzece = ? and z.siftrg = ? and z.godzal = ? and z.sifart = p.sifart");
			// Here the promet groups come first because they sit in the from subquery, then the z1
			// filter, then the outer where.
			i = 1;
			for (int n = 0; n < ponavljanja(par); n++)
				i = postavi(st, i, pod, trg, god, od, doo);
			i = postavi(st, i, pod, trg, god);
			postavi(st, i, pod, trg, god);
			st.executeUpdate();
			st.close();
			// Stock follows from the recalculated columns: kolula 10 and kolizl 4 give kolzal 6;
			// vriula 100, vriizl 40 and razlcije 5 give vrizal 65.
			st = con.prepareStatement("update tzalihe_mp set kolzal = coalesce(kolula, 0) - coalesce(kolizl, 0),"
					+ " vrizal = coalesce(vriula, 0) - coalesce(vriizl, 0) + coalesce(razlcije, 0)"
					+ " where poduzece = ? and siftrg = ? and godzal = ?");
			postavi(st, 1, pod, trg, god);
			st.executeUpdate();
			st.close();
			con.commit();
		} catch (Exception e) {
			con.rollback();
			throw e;
		} finally {
			con.setAutoCommit(true);
		}
	}

	/** Veze pocevsi od indeksa i: poduzece, trgovina, godina i, ako su zadani, datumi od i do. */
	static int postavi(PreparedStatement st, int i, int pod, int trg, int god, java.sql.Date... datumi) throws Exception {
		// Returns the next free index, so calls can be chained in the order of the SQL text.
		st.setInt(i++, pod);
		st.setInt(i++, trg);
		st.setInt(i++, god);
		for (java.sql.Date d : datumi)
			st.setDate(i++, d);
		return i;
	}
}
