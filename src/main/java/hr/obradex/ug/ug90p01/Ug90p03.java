package hr.obradex.ug.ug90p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Undoes the last closed run of contracts (statobr = 1): allowed only while no run follows it; after
 * confirmation its calculation is deleted as before closing (Ug90p02), its hours are kept (only
 * the calculated seniority hours 998 go) and the run is opened again (statobr = 0).
 */
public class Ug90p03 extends Ug90p02 {

	public Ug90p03(String[] args) {
		super(args, "Poništenje obrade nakon zaključka");
		w_prghelp = "Ug90p03";
	}

	protected int status() {
		return 1;
	}

	public String GetObrada() throws BMException {
		// The parent finds the newest closed run and sets w_brobrad. Only then can it be compared
		// with the newest run overall.
		String upit = super.GetObrada();
		try {
			PreparedStatement ps = con.prepareStatement("select max(brobrad) from tparmobr_ug where poduzece = ?");
			ps.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = ps.executeQuery();
			int zadnja = rs.next() ? rs.getInt(1) : 0;
			rs.close();
			ps.close();
			// For example, if closed run 7 is found while run 8 exists, the undo is refused and
			// the user is asked to undo 8 first.
			if (zadnja != w_brobrad)
				throw new BMException(Fun.Convert("Obrada " + w_brobrad + " nije zadnja obrada !\nPoni{tite prvo obradu " + zadnja + "."));
		} catch (BMException e) {
			// The BMException is passed on unchanged, so its text reaches the dialog.
			throw e;
		} catch (Exception e) {
			throw new BMException(e.getMessage());
		}
		return upit;
	}

	protected String uvjetSati() {
		return " and sifvrsat = 998";
	}

	protected void ponovoOtvori() throws Exception {
		// This runs inside the parent's transaction, just before its commit.
		izvrsi("update tparmobr_ug set statobr = 0 where poduzece = ? and brobrad = ?", true);
	}

	public static void main(String[] args) {
		pokreni(new Ug90p03(args));
	}
}
