package hr.obradex.mpvp.mp54p02;

import hr.obradex.mpvp.mp54p01.Mp54p01_8;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.List;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

/**
 * Rekapitulacija ra~una MP po artiklima sa adresom: the report of Mp54p01_8 by partner, each
 * partner's items headed by its code, name and address; the filter as Mp54p02_12 hands it on.
 */
public class Mp54p02_8 extends Mp54p01_8 {

	/** The partner of the rows printed last. */
	int sifpart = -1;

	/**
	 * The field is -1 at first, and Report0 sets it back to -1 before every run.
	 */
	public Mp54p02_8() {
		naziv_cjenika = "Rekapitulacija_MP_adrese";
		naslov = "Rekapitulacija ra~una MP po artiklima sa adresom od ";
	}

	protected String upit(String[] args, List<Object> v) {
		// Grouping and ordering by partner, then article, keep each partner's rows together, so
		// grupa prints one header per partner. A missing rebate or tax counts as 0: 3 × 10.00 −
		// 2.00 gives an iznos of 28.00.
		return "select t1.sifpart, max(t3.nazpart1) as nazpart1, max(t3.ulpart) as ulpart, max(t4.nazmje) as nazmje,"
				+ " t2.sifart, max(t2.nazart) as nazart, max(t2.jm) as jm, sum(t2.kolizl) as kolicina,"
				+ " sum(t2.kolizl * t2.vpcije - coalesce(t2.vrabat, 0)) as iznos, sum(coalesce(t2.vporez1, 0)) as porez"
				+ " from tizdgla_mp t1 join tizdsta_mp t2 on t2.poduzece = t1.poduzece and t2.godizd = t1.godizd"
				+ " and t2.sifskla = t1.sifskla and t2.brojizd = t1.brojizd"
				+ " left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart"
				+ " left join tmjesto t4 on t4.sifmje = t3.sifmje"
				+ " where t1.poduzece = ?"
				+ filter(args, v)
				+ " group by t1.sifpart, t2.sifart order by t1.sifpart, t2.sifart";
	}

	protected void Report0(String[] args) throws Exception {
		// The reset lets a second run on the same object print the first partner's header again.
		// The only case it would not is a partner code of -1.
		sifpart = -1;
		super.Report0(args);
	}

	/** A new partner: a row with its code, name, street and place. */
	protected void grupa(PdfPTable t, ResultSet rs, Font f9b) throws Exception {
		if (Fun.myGetInt(rs, "sifpart") != sifpart) {
			sifpart = Fun.myGetInt(rs, "sifpart");
			PdfPCell p = celija(sifpart + " " + Fun.myGetString(rs, "nazpart1").trim() + ", " + Fun.myGetString(rs, "ulpart").trim()
					+ ", " + Fun.myGetString(rs, "nazmje").trim(), f9b, Element.ALIGN_LEFT);
			// The header spans seven columns, so it takes a whole row of its own above the
			// partner's items.
			p.setColspan(7);
			t.addCell(p);
		}
	}
}
