package hr.obradex.sk.sk05p02;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.Fun;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.sql.PreparedStatement;

import javax.swing.ButtonGroup;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;

/**
 * Zatvaranje stavaka: closes (os 1) the open items of the customer ledger that settle each other:
 * those of a link (konto, partner, veza) whose debit and credit come to zero, or, by partner, all
 * the open items of a partner whose open balance on the account is zero. Konto and partner 0 mean
 * all. Sd05p03 does the same in the supplier ledger.
 */
public class Sk05p03 extends SkForma {

	protected final String kd;
	JFormattedTextField w_konto, w_sifpart;
	JRadioButton b_veza = new JRadioButton("Po vezi", true);
	JRadioButton b_partner = new JRadioButton("Po partneru (saldo partnera 0)");

	public Sk05p03(String[] args) {
		this(args, "K", "Zatvaranje stavaka");
	}

	protected Sk05p03(String[] args, String kd, String naslov) {
		super(args, naslov, "Zatvori");
		this.kd = kd;
		w_konto = broj(0, 8);
		w_sifpart = broj(0, 8);
		ButtonGroup g = new ButtonGroup();
		g.add(b_veza);
		g.add(b_partner);
		polje("Konto (0 - sva)", w_konto, kd.equals("K") ? new Tkonto_ComboSk(w_konto, 15, p_poduzece)
				: new Tkonto_ComboSd(w_konto, 15, p_poduzece));
		polje("Partner (0 - svi)", w_sifpart, new Tpartner_Combo(w_sifpart, 15, p_poduzece));
		polje("Zatvaranje", b_veza, b_partner);
		prikazi();
	}

	/**
	 * Closes the open items of a group whose open debit and credit net to zero within half a cent,
	 * grouped by link or by partner.
	 */
	protected void akcija() throws Exception {
		String t = SkKnjiga.tablica(kd);
		long konto = broj(w_konto), sifpart = broj(w_sifpart);
		// uvjet is used in both the outer update and the subquery, so its parameters are bound
		// twice.
		String uvjet = (konto != 0 ? " and konto = ?" : "") + (sifpart != 0 ? " and sifpart = ?" : "");
		String grupa = b_veza.isSelected() ? "konto, sifpart, veza" : "konto, sifpart";
		// The subquery sums only open items, so items that are already closed never take part in a
		// group's balance.
		PreparedStatement ps = con.prepareStatement("update " + t + " set os = 1 where poduzece = ? and godina = ?"
				+ " and oj = ? and os = 0" + uvjet + " and (" + grupa + ") in (select " + grupa + " from " + t
				+ " where poduzece = ? and godina = ? and oj = ? and os = 0" + uvjet + " group by " + grupa
				+ " having abs(sum(case when oznaka = 1 then iznos else -iznos end)) < 0.005)");
		int n = 1;
		// First pass binds the outer where, second the subquery. Both use the same order: unit,
		// year, oj, then konto and partner when they are not 0.
		for (int i = 0; i < 2; i++) {
			ps.setInt(n++, Integer.parseInt(p_poduzece));
			ps.setInt(n++, Integer.parseInt(p_godina));
			ps.setInt(n++, Integer.parseInt(p_trgovina));
			if (konto != 0)
				ps.setLong(n++, konto);
			if (sifpart != 0)
				ps.setLong(n++, sifpart);
		}
		// n now holds the number of rows closed.
		n = ps.executeUpdate();
		ps.close();
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Zatvoreno " + n + " stavaka"));
	}

	public static void main(String[] args) {
		new Sk05p03(args);
	}
}
