package hr.obradex.gk.gk06p01;

import hr.obradex.gk.GkTemeljnicaDnevnika;

import java.sql.PreparedStatement;

/**
 * Brisanje temeljnice GK: brise iz dnevnika (tdnev) sve stavke temeljnice zadane simbolom, brojem i
 * datumom knjizenja prodajnog mjesta; prozor je GkTemeljnicaDnevnika.
 */
public class Gk06p02 extends GkTemeljnicaDnevnika {

    /**
     * args must hold at least 7 entries in the order company, level, warehouse, store, year,
     * status, operator; fewer throws ArrayIndexOutOfBoundsException before the window is built.
     */
    public Gk06p02(String args[]) {
		super(args, "Gk06p02", "Obri{i", "obri{i", "obrisana");
    }

	protected int izvrsi(int simbol, int temelj, java.sql.Date datumk) throws Exception {
		// The whole action is the delete; its row count is returned as the result.
		return brisi(simbol, temelj, datumk);
	}

	/** Brise stavke temeljnice iz dnevnika; vraca broj obrisanih stavaka. */
	int brisi(int simbol, int temelj, java.sql.Date datumk) throws Exception {
		// The temeljnica is keyed by company, year, oj, simbol, number and posting date. All its
		// items go in one statement.
		PreparedStatement stmt = con.prepareStatement("delete from tdnev where poduzece = ? and godina = ? and oj = ?"
				+ " and simbol = ? and nalog = ? and dknjiz = ?");
		stmt.setString(1, p_poduzece);
		stmt.setString(2, p_godina);
		stmt.setString(3, p_trgovina);
		stmt.setInt(4, simbol);
		stmt.setInt(5, temelj);
		stmt.setDate(6, datumk);
		// This is 0 when no items match; nothing here treats that as an error.
		int n = stmt.executeUpdate();
		stmt.close();
		return n;
	}

    /**
     * Launching from the command line still needs the 7 session arguments.
     */
    public static void main(String [] args) {
    	Gk06p02 m = new Gk06p02(args);
    	m.setVisible(true); 
    }

}
