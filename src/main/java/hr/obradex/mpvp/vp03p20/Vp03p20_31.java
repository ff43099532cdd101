/*
 * Prints an issue as a foreign-currency invoice by extending Vp03p01_31a and overriding its hooks
 * for the item query, the head, the column labels, the row cells and the totals. The layout number
 * given to Ispis picks one of three column sets. Glava reads the invoice's currency and exchange
 * rate from the head row, and layout 3 uses that rate to convert the amount due in each row and in
 * the totals. Vp03p20_32 and Vp03p20_33 start the same Ispis with layouts 2 and 3.
 */
package hr.obradex.mpvp.vp03p20;

import hr.obradex.mpvp.vp03p01.Vp03p01_31a;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;

/**
 * Devizni ra~un: stavke u valuti (tizdstad_vp) uz glavu izdatnice (tizdgla_vp) i deviznu glavu
 * (tizdglad_vp: valuta, te~aj, dr`ava kupca). Ispod glave tekstovi ra~una za Vp03p20 (tractxt)
 * prevedeni na jezik dr`ave kupca gdje prijevod postoji (tractxt_lang). Vrsta 1 (ovaj razred):
 * iznosi u valuti; vrsta 2 (Vp03p20_32): i koli~ina pakiranja, neto i bruto te`ina; vrsta 3
 * (Vp03p20_33): iznos u valuti i protuvrijednost u kunama. Parametri kao za Vp03p01_31a (7
 * skladi{te, 8-10 raspon brojeva ra~una, 9 "5").
 */
public class Vp03p20_31 {

	public static void main(String[] args) {
		new Ispis(1).main(args);
	}

	static class Ispis extends Vp03p01_31a {
		int vrsta;
		String valuta = "";
		/**
		 * valuta and tecaj are set only in Glava; until it runs, tecaj stays 1.
		 */
		double tecaj = 1;

		/**
		 * Layout 2 gets ten columns and any other value nine; for each layout the widths, the
		 * zaglavlje labels and the stupci cells are kept at the same count as broj_elemanata.
		 */
		Ispis(int vrsta) {
			this.vrsta = vrsta;
			w_naziv_dokumenta = "DEVIZNI RA^UN";
			if (vrsta == 2) {
				broj_elemanata = 10;
				hw = new float[] { 5, 8, 29, 5, 9, 8, 8, 9, 9, 10 };
			} else {
				broj_elemanata = 9;
				hw = new float[] { 6, 9, 33, 6, 10, 9, 10, 8, 10 };
			}
		}

		/**
		 * Unlike the list query, the currency head is an outer join here, so an issue without one
		 * still prints with an empty currency. Item lines with zero quantity are dropped unless
		 * dali_kolicina_0 is 1, and lines come in brstaiz order. The statement is returned with
		 * its parameters bound but not executed.
		 */
		protected PreparedStatement upit_stavki(String sifskla, int brojizd) throws Exception {
			PreparedStatement ps = con.prepareStatement("select t2.*, t1.datizd, t1.vlapart, t1.datfak, t1.brojfak, t1.obracpp, t1.rokdvo, t1.nacotp,"
					+ " t1.komentar, t1.tipizda, t1.kamion, t1.rabgla, t3.ambalaza, t3.sifartc, d.sifval, d.tecaj, d.sifdrz, v.kratval"
					+ " from tizdgla_vp t1 join tizdstad_vp t2 on t2.poduzece = t1.poduzece and t2.godizd = t1.godizd and t2.sifskla = t1.sifskla and t2.brojizd = t1.brojizd"
					+ " left join tizdglad_vp d on d.poduzece = t1.poduzece and d.godizd = t1.godizd and d.sifskla = t1.sifskla and d.brojizd = t1.brojizd"
					+ " left join tvalute v on v.poduzece = d.poduzece and v.sifval = d.sifval"
					+ " left join tartikli t3 on t3.poduzece = t2.poduzece and t3.sifart = t2.sifart"
					+ " where t1.poduzece = ? and t1.godizd = ? and t1.sifskla = ? and t1.brojizd = ?" + (dali_kolicina_0 == 1 ? "" : " and t2.kolizl <> 0")
					+ " order by t2.brstaiz");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, Fun.Str2Int(w_godina));
			ps.setInt(3, Fun.Str2Int(sifskla));
			ps.setInt(4, brojizd);
			return ps;
		}

		protected void Glava(String[] args, ResultSet rs1) throws Exception {
			super.Glava(args, rs1);
			valuta = Fun.myGetString(rs1, "kratval").trim();
			// getDouble returns 0 both for a stored 0 and for NULL, and either case becomes 1, so
			// the conversion leaves amounts unchanged.
			tecaj = rs1.getDouble("tecaj") == 0 ? 1 : rs1.getDouble("tecaj");
			Font f10 = font(10, Font.NORMAL);
			document.add(new Paragraph(Fun.Convert("Valuta: " + valuta + "   Te~aj: " + fmt("#,##0.000000", tecaj)), f10));
			// Each tractxt line for program Vp03p20 prints in redni order, replaced by the
			// tractxt_lang text for the buyer's country where one exists. A NULL sifdrz reads as 0
			// and matches only translations stored for country 0. The arguments go in placeholder
			// order: sifdrz first, then the company.
			ResultSet t = upit("select coalesce(l.opis, t.opis) from tractxt t left join tractxt_lang l on l.poduzece = t.poduzece and l.prg = t.prg"
					+ " and l.redni = t.redni and l.sifdrz = ? where t.poduzece = ? and t.prg = 'Vp03p20' order by t.redni", rs1.getInt("sifdrz"), Fun.Str2Int(w_poduzece));
			while (t.next()) document.add(new Paragraph(Fun.Convert(Fun.myGetString(t, 1).trim()), f10));
			t.close();
		}

		protected String[] zaglavlje() {
			if (vrsta == 2) return new String[] { "RB", "[ifra", "Naziv robe - usluge", "JM", "Koli~ina", "Komada", "Neto kg", "Bruto kg", "Cijena", "Iznos" };
			if (vrsta == 3) return new String[] { "RB", "[ifra", "Naziv robe - usluge", "JM", "Koli~ina", "Cijena", "Iznos", "Rabat", "Iznos kn" };
			return new String[] { "RB", "[ifra", "Naziv robe - usluge", "JM", "Koli~ina", "Cijena", "Iznos", "Rabat", "Za napl." };
		}

		protected Object[] stupci(ResultSet rs) throws Exception {
			String sif = dali_sifartc == 1 ? Fun.myGetString(rs, "sifartc") : Fun.myGetString(rs, "sifart");
			// Layout 2's last cell is value minus discount: k_vpvrije 50.00 with k_rabvrije 5.00
			// shows 45.00.
			if (vrsta == 2)
				return new Object[] { w_broj_stavke, sif, Fun.myGetString(rs, "nazart"), Fun.myGetString(rs, "jm"), fmt("##,##0.000", k_kolicina),
						fmt("##,##0", rs.getDouble("komada")), fmt("##,##0.000", rs.getDouble("netto")), fmt("##,##0.000", rs.getDouble("bruto")),
						fmt("###,##0.00", k_vpcije), fmt("###,##0.00", k_vpvrije - k_rabvrije) };
			// Layout 3 converts only the last cell, rounded to two places: k_zanaplatu 125.40 at
			// rate 7.5 gives 940.50. Layout 1 shows k_zanaplatu as it is.
			return new Object[] { w_broj_stavke, sif, Fun.myGetString(rs, "nazart"), Fun.myGetString(rs, "jm"), fmt("##,##0.000", k_kolicina),
					fmt("###,##0.00", k_vpcije), fmt("###,##0.00", k_vpvrije), fmt("###,##0.00", k_rabvrije),
					fmt("###,##0.00", vrsta == 3 ? Fun.round(k_zanaplatu * tecaj, 2) : k_zanaplatu) };
		}

		/**
		 * Any failure of tablica_zbroja is wrapped in DocumentException to fit this method's
		 * declared exceptions.
		 */
		public Table getTable1() throws BadElementException, DocumentException {
			try {
				return tablica_zbroja(5);
			} catch (Exception e) {
				throw new DocumentException(e);
			}
		}

		/**
		 * Both branches return five cells, the same count getTable1 passes to tablica_zbroja.
		 * Layout 2 fills only the last cell, with the net value total. Layouts 1 and 3 total the
		 * quantity, value, discount and amount due, and layout 3 converts the amount due by the
		 * rate as stupci does.
		 */
		protected Object[] ukupno() {
			if (vrsta == 2) return new Object[] { "", "", "", "", fmt("###,##0.00", k1_vpvrije - k1_rabvrije) };
			return new Object[] { fmt("##,##0.000", k1_kolicina), "", fmt("###,##0.00", k1_vpvrije), fmt("###,##0.00", k1_rabvrije),
					fmt("###,##0.00", vrsta == 3 ? Fun.round(k1_zanaplatu * tecaj, 2) : k1_zanaplatu) };
		}
	}
}
