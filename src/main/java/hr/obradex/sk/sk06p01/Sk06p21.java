/*
 * Unbooks one voucher of the customer ledger (kd "K") or the supplier ledger, after asking for
 * confirmation. In one transaction it deletes the voucher's rows from the ledger table and from
 * the transit table. It fails if neither had any rows; otherwise it resets brprenos to 0 on tfinau
 * rows of the company and year whose brprenos equals the voucher number and whose oznakadp is 20
 * or 30 for customers, or 10 or 15 for suppliers. Any failure rolls back everything.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tsimbol_ComboSd;
import hr.obradex.util.Tsimbol_ComboSk;

import java.awt.Color;
import java.sql.PreparedStatement;

import javax.swing.JFormattedTextField;

/**
 * Vra}anje temeljnice: takes a booked voucher of the customer ledger back out of it (its ledger
 * and transit items), and returns the statement and invoice items that were posted with it
 * (tfinau, brprenos) to the lists that post them. Sd06p15 does it in the supplier ledger.
 */
public class Sk06p21 extends SkForma {

	protected final String kd;
	JFormattedTextField w_simbol, w_temelj;

	public Sk06p21(String[] args) {
		this(args, "K", "Vra}anje temeljnice");
	}

	protected Sk06p21(String[] args, String kd, String naslov) {
		super(args, naslov, "Vrati");
		this.kd = kd;
		w_simbol = broj(0, 3);
		w_temelj = broj(0, 6);
		polje("Simbol", w_simbol, kd.equals("K") ? new Tsimbol_ComboSk(w_simbol, 15, p_poduzece)
				: new Tsimbol_ComboSd(w_simbol, 15, p_poduzece));
		polje("Temeljnica", w_temelj);
		prikazi();
	}

	protected void akcija() throws Exception {
		int si = (int) broj(w_simbol), temelj = (int) broj(w_temelj);
		// Both symbol and voucher must be non-zero before anything is asked or deleted.
		if (si == 0 || temelj == 0)
			throw new BMException(Fun.Convert("Unesi simbol i temeljnicu"));
		// Answering no leaves the data untouched.
		if (!Fun.DaNeDialog(this, Fun.Convert("@eli{ li vratiti temeljnicu " + si + "-" + temelj + "?")))
			return;
		int pod = Integer.parseInt(p_poduzece), god = Integer.parseInt(p_godina), oj = Integer.parseInt(p_trgovina);
		con.setAutoCommit(false);
		try {
			int n = 0;
			for (String t : new String[] { SkKnjiga.tablica(kd), kd.equals("K") ? "tprelk" : "tpreld" }) {
				PreparedStatement ps = con.prepareStatement("delete from " + t
						+ " where poduzece = ? and godina = ? and oj = ? and si = ? and temelj = ?");
				SkKnjiga.vezi(ps, pod, god, oj, si, temelj);
				n += ps.executeUpdate();
				ps.close();
			}
			// n counts the rows deleted from both tables; the exception triggers the rollback
			// below.
			if (n == 0)
				throw new BMException(Fun.Convert("Temeljnica " + si + "-" + temelj + " ne postoji"));
			PreparedStatement ps = con.prepareStatement("update tfinau set brprenos = 0 where poduzece = ?"
					+ " and godina = ? and brprenos = ? and oznakadp in (?, ?)");
			// The tfinau condition uses the year and voucher number but not the symbol.
			if (kd.equals("K"))
				SkKnjiga.vezi(ps, pod, god, temelj, 20, 30);
			else
				SkKnjiga.vezi(ps, pod, god, temelj, 10, 15);
			ps.executeUpdate();
			ps.close();
			con.commit();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Vra}ena temeljnica " + si + "-" + temelj + ": " + n + " stavaka"));
		} catch (Exception e) {
			con.rollback();
			throw e;
		} finally {
			con.setAutoCommit(true);
		}
	}

	public static void main(String[] args) {
		new Sk06p21(args);
	}
}
