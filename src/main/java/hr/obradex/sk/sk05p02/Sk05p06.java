/*
 * A form takes konto, partner and, when poVezi is set, veza. akcija checks that these fields are
 * non-zero, then runs one update that sets os 0 on the matching rows whose os is not 0, and
 * reports the count. Sk05p08 passes poVezi false, which hides the link field and drops it from the
 * where clause.
 */
package hr.obradex.sk.sk05p02;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.sql.PreparedStatement;

import javax.swing.JFormattedTextField;

/**
 * Otvaranje stavaka po vezi: opens again (os 0) the closed items of one link (konto, partner,
 * veza) of the customer ledger; Sk05p08 opens all items of a partner, Sd05p06 and Sd05p08 do the
 * same in the supplier ledger.
 */
public class Sk05p06 extends SkForma {

	protected final String kd;
	/**
	 * true limits the update to one link; false opens every closed item of the partner on the
	 * account.
	 */
	protected final boolean poVezi;
	JFormattedTextField w_konto, w_sifpart, w_veza;

	public Sk05p06(String[] args) {
		this(args, "K", true, "Otvaranje stavaka po vezi");
	}

	protected Sk05p06(String[] args, String kd, boolean poVezi, String naslov) {
		super(args, naslov, "Otvori");
		this.kd = kd;
		this.poVezi = poVezi;
		w_konto = broj(0, 8);
		w_sifpart = broj(0, 8);
		w_veza = broj(0, 10);
		polje("Konto", w_konto, kd.equals("K") ? new Tkonto_ComboSk(w_konto, 15, p_poduzece)
				: new Tkonto_ComboSd(w_konto, 15, p_poduzece));
		polje("Partner", w_sifpart, new Tpartner_Combo(w_sifpart, 15, p_poduzece));
		if (poVezi)
			polje("Veza", w_veza);
		prikazi();
	}

	protected void akcija() throws Exception {
		if (broj(w_konto) == 0)
			throw new BMException(Fun.Convert("Unesi konto"));
		if (broj(w_sifpart) == 0)
			throw new BMException(Fun.Convert("Unesi partnera"));
		if (poVezi && broj(w_veza) == 0)
			throw new BMException(Fun.Convert("Unesi vezu"));
		PreparedStatement ps = con.prepareStatement("update " + SkKnjiga.tablica(kd) + " set os = 0"
				+ " where poduzece = ? and godina = ? and oj = ? and os <> 0 and konto = ? and sifpart = ?"
				+ (poVezi ? " and veza = ?" : ""));
		// Firm, year and unit are handed to SkKnjiga.vezi for the first three placeholders;
		// account, partner and link follow at the fixed indexes 4 to 6.
		SkKnjiga.vezi(ps, Integer.parseInt(p_poduzece), Integer.parseInt(p_godina), Integer.parseInt(p_trgovina));
		ps.setLong(4, broj(w_konto));
		ps.setLong(5, broj(w_sifpart));
		if (poVezi)
			ps.setLong(6, broj(w_veza));
		// A count of 0 still ends with the success message.
		int n = ps.executeUpdate();
		ps.close();
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Otvoreno " + n + " stavaka"));
	}

	public static void main(String[] args) {
		new Sk05p06(args);
	}
}
