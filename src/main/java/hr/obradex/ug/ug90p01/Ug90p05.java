package hr.obradex.ug.ug90p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Closes the open run of contracts (menu "Zaključak"): after confirmation the run gets statobr = 1, so
 * the calculation and the undo of Ug90p01/Ug90p02 no longer take it. A run without calculated net
 * pay (tneto_ug) is not closed.
 */
public class Ug90p05 extends Ug90p02 {

	public Ug90p05(String[] args) {
		super(args, "Zaključak obrade");
		w_prghelp = "Ug90p05";
	}

	public String GetObrada() throws BMException {
		// The question from the parent is discarded. The call is kept for w_brobrad and for its
		// check that an open run exists.
		super.GetObrada();
		try {
			PreparedStatement ps = con.prepareStatement("select count(*) from tneto_ug where poduzece = ? and brobrad = ?");
			ps.setInt(1, Integer.parseInt(p_poduzece));
			ps.setInt(2, w_brobrad);
			ResultSet rs = ps.executeQuery();
			int n = rs.next() ? rs.getInt(1) : 0;
			rs.close();
			ps.close();
			// A run with no tneto_ug rows has not been calculated and is not closed.
			if (n == 0) throw new BMException(Fun.Convert("Obrada " + w_brobrad + " nije izra~unata !"));
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			throw new BMException(e.getMessage());
		}
		return Fun.Convert("@elite li zaklju~iti\nobradu broj " + w_brobrad);
	}

	/** Closes the run. */
	public void PonistiObradu() throws BMException {
		// Only the status changes. No rows are deleted and the counter stays as it is.
		try {
			izvrsi("update tparmobr_ug set statobr = 1 where poduzece = ? and brobrad = ?", true);
			con.commit();
		} catch (Exception e) {
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			throw new BMException(e.getMessage());
		}
	}

	public static void main(String[] args) {
		// pokreni is not used here: there are no status bar calls, and the success message names
		// the run. Only BMException is caught, so any other exception leaves main.
		Ug90p05 tf = new Ug90p05(args);
		try {
			tf.setVisible(true);
			String upit = tf.GetObrada();
			if (Fun.DaNeDialog(tf, upit)) {
				tf.PonistiObradu();
				Fun.MsgDialog(tf, Fun.Convert("Obrada " + tf.w_brobrad + " zaklju~ena."));
			}
		} catch (BMException ep) {
			Fun.ErrDialog(tf, ep.getMessage());
		}
	}
}
