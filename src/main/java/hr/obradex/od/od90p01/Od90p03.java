package hr.obradex.od.od90p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Undoes the last closed payroll run (statobr = 1): allowed only while no run follows it; after
 * confirmation its calculation is deleted as before closing (Od90p02), its hours are kept (only
 * the calculated seniority hours 998 go) and the run is opened again (statobr = 0).
 */
public class Od90p03 extends Od90p02 {

	public Od90p03(String[] args) {
		super(args, "Poništenje obrade nakon zaključka");
		w_prghelp = "Od90p03";
	}

	/**
	 * Only runs with statobr = 1, the closed ones, are taken by this undo.
	 */
	protected int status() {
		return 1;
	}

	public String GetObrada() throws BMException {
		String upit = super.GetObrada();
		try {
			PreparedStatement ps = con.prepareStatement("select max(brobrad) from tparmobr where poduzece = ?");
			ps.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = ps.executeQuery();
			// An empty tparmobr gives 0, which matches no run, so the check below refuses.
			int zadnja = rs.next() ? rs.getInt(1) : 0;
			rs.close();
			ps.close();
			// Only the highest run number may be reopened, so no later run is left resting on a
			// reopened one.
			if (zadnja != w_brobrad)
				throw new BMException(Fun.Convert("Obrada " + w_brobrad + " nije zadnja obrada !\nPoni{tite prvo obradu " + zadnja + "."));
		} catch (BMException e) {
			// BMException passes unchanged so its own message reaches the user; other errors are
			// wrapped.
			throw e;
		} catch (Exception e) {
			throw new BMException(e.getMessage());
		}
		return upit;
	}

	/**
	 * Only the calculated seniority hours 998 are deleted; the hours that were entered stay.
	 */
	protected String uvjetSati() {
		return " and sifvrsat = 998";
	}

	protected void ponovoOtvori() throws Exception {
		izvrsi("update tparmobr set statobr = 0 where poduzece = ? and brobrad = ?", true);
	}

	public static void main(String[] args) {
		pokreni(new Od90p03(args));
	}
}
