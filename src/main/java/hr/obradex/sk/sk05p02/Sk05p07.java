/*
 * A form takes account, partner and interest type. akcija requires account and partner, then sets
 * kam on that partner's open rows (os 0) in tkupci for the firm, year and unit. It reports how
 * many rows changed, or throws an error when none matched.
 */
package hr.obradex.sk.sk05p02;

import hr.obradex.sk.SkForma;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkam_Combo;

import java.awt.Color;
import java.sql.PreparedStatement;

import javax.swing.JFormattedTextField;

/**
 * Ispravak kamata po partneru: gives all open items of a partner on an account of the customer
 * ledger the interest type chosen (0: no interest).
 */
public class Sk05p07 extends SkForma {

	JFormattedTextField w_konto, w_sifpart, w_kam;

	public Sk05p07(String[] args) {
		super(args, "Ispravak kamata po partneru", "Ispravi");
		w_konto = broj(0, 8);
		w_sifpart = broj(0, 8);
		w_kam = broj(0, 3);
		polje("Konto", w_konto, new Tkonto_ComboSk(w_konto, 15, p_poduzece));
		polje("Partner", w_sifpart, new Tpartner_Combo(w_sifpart, 15, p_poduzece));
		polje("Vrsta kamate", w_kam, new Tvrkam_Combo(w_kam, 15, p_poduzece));
		prikazi();
	}

	protected void akcija() throws Exception {
		// The interest type is not checked, so 0 is written like any other value.
		if (broj(w_konto) == 0 || broj(w_sifpart) == 0)
			throw new BMException(Fun.Convert("Unesi konto i partnera"));
		PreparedStatement ps = con.prepareStatement("update tkupci set kam = ? where poduzece = ? and godina = ?"
				+ " and oj = ? and konto = ? and sifpart = ? and os = 0");
		ps.setInt(1, (int) broj(w_kam));
		ps.setInt(2, Integer.parseInt(p_poduzece));
		ps.setInt(3, Integer.parseInt(p_godina));
		ps.setInt(4, Integer.parseInt(p_trgovina));
		ps.setLong(5, broj(w_konto));
		ps.setLong(6, broj(w_sifpart));
		int n = ps.executeUpdate();
		ps.close();
		// No row updated means the partner has no open item on that account.
		if (n == 0)
			throw new BMException(Fun.Convert("Partner nema otvorenih stavaka na tom kontu"));
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Ispravljeno " + n + " stavaka"));
	}

	public static void main(String[] args) {
		new Sk05p07(args);
	}
}
