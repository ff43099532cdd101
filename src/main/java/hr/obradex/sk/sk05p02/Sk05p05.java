/*
 * A form takes the link key (konto, partner, veza) and up to three new values. akcija builds the
 * SET list only from the values given, binds those first and the six key values after, and runs
 * one update on the ledger table of kd. The interest field is added only for "K". Otherwise it
 * keeps its initial 0 and never enters the update.
 */
package hr.obradex.sk.sk05p02;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkam_Combo;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFormattedTextField;

/**
 * Ispravak veze, datuma DVO-a, kamate: changes, on the items of one link (konto, partner, veza) of
 * the customer ledger, the link, the due date of its invoices and the interest type; what is left
 * empty (0) stays. Sd05p05 does the link and due date in the supplier ledger.
 */
public class Sk05p05 extends SkForma {

	/**
	 * "K" picks the customer accounts and the interest field; any other value picks the supplier
	 * account list.
	 */
	protected final String kd;
	JFormattedTextField w_konto, w_sifpart, w_veza, w_novaveza, w_datumd, w_kam;

	public Sk05p05(String[] args) {
		this(args, "K", "Ispravak veze, datuma DVO-a, kamate");
	}

	protected Sk05p05(String[] args, String kd, String naslov) {
		super(args, naslov, "Ispravi");
		this.kd = kd;
		w_konto = broj(0, 8);
		w_sifpart = broj(0, 8);
		w_veza = broj(0, 10);
		w_novaveza = broj(0, 10);
		w_datumd = datum(null);
		w_kam = broj(0, 3);
		polje("Konto", w_konto, kd.equals("K") ? new Tkonto_ComboSk(w_konto, 15, p_poduzece)
				: new Tkonto_ComboSd(w_konto, 15, p_poduzece));
		polje("Partner", w_sifpart, new Tpartner_Combo(w_sifpart, 15, p_poduzece));
		polje("Veza", w_veza);
		polje("Nova veza (0 - ista)", w_novaveza);
		polje("Novi datum dospije}a (prazno - isti)", w_datumd);
		if (kd.equals("K"))
			polje("Nova vrsta kamate (0 - ista)", w_kam, new Tvrkam_Combo(w_kam, 15, p_poduzece));
		prikazi();
	}

	protected void akcija() throws Exception {
		// All three key fields are required, because the update must touch exactly one link.
		if (broj(w_konto) == 0 || broj(w_sifpart) == 0 || broj(w_veza) == 0)
			throw new BMException(Fun.Convert("Unesi konto, partnera i vezu"));
		List<Object> v = new ArrayList<Object>();
		String set = "";
		if (w_datumd.getText().trim().length() > 0) {
			// Only invoice rows get the new due date: oznaka 1 in the customer ledger, 2
			// otherwise. All other rows keep their own date.
			set += ", datumd = case when oznaka = " + (kd.equals("K") ? 1 : 2) + " then ? else datumd end";
			v.add(new java.sql.Date(Fun.Str2Date(datum(w_datumd, "datum dospije}a"), dateFormat).getTime()));
		}
		if (broj(w_kam) != 0) {
			set += ", kam = ?";
			v.add(Integer.valueOf((int) broj(w_kam)));
		}
		if (broj(w_novaveza) != 0) {
			set += ", veza = ?";
			v.add(Long.valueOf(broj(w_novaveza)));
		}
		// Each part starts with ", ", which substring(2) strips from the first part. With nothing
		// given, no update is run.
		if (set.length() == 0)
			throw new BMException(Fun.Convert("Nema ispravka"));
		PreparedStatement ps = con.prepareStatement("update " + SkKnjiga.tablica(kd) + " set " + set.substring(2)
				+ " where poduzece = ? and godina = ? and oj = ? and konto = ? and sifpart = ? and veza = ?");
		// The bind order follows the SET parts (due date, interest, link), then firm, year, unit,
		// account, partner and old link.
		int n = 1;
		for (Object o : v)
			ps.setObject(n++, o);
		ps.setInt(n++, Integer.parseInt(p_poduzece));
		ps.setInt(n++, Integer.parseInt(p_godina));
		ps.setInt(n++, Integer.parseInt(p_trgovina));
		ps.setLong(n++, broj(w_konto));
		ps.setLong(n++, broj(w_sifpart));
		ps.setLong(n++, broj(w_veza));
		int broj = ps.executeUpdate();
		ps.close();
		// Zero updated rows means no item carries that link.
		if (broj == 0)
			throw new BMException(Fun.Convert("Nema stavaka s tom vezom"));
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Ispravljeno " + broj + " stavaka"));
	}

	public static void main(String[] args) {
		new Sk05p05(args);
	}
}
