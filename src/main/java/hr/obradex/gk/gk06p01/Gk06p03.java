package hr.obradex.gk.gk06p01;

import hr.obradex.gk.GkTemeljnicaDnevnika;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Vracanje temeljnice GK: stavke temeljnice zadane simbolom, brojem i datumom knjizenja vracaju se
 * iz dnevnika (tdnev) u temeljnice za unos (tnalog), gdje se mogu ispraviti i ponovno proknjiziti
 * (Gk04p01). Temeljnica istog broja koja je vec u unosu se ne dira. Prozor je GkTemeljnicaDnevnika.
 */
public class Gk06p03 extends GkTemeljnicaDnevnika {

    /**
     * args must hold at least 7 entries in the order company, level, warehouse, store, year,
     * status, operator; fewer throws ArrayIndexOutOfBoundsException before the window is built.
     */
    public Gk06p03(String args[]) {
		super(args, "Gk06p03", "Vrati", "vrati", "vra}ena u unos");
    }

	protected int izvrsi(int simbol, int temelj, java.sql.Date datumk) throws Exception {
		return vrati(simbol, temelj, datumk);
	}

	/** Premjesta stavke temeljnice iz tdnev u tnalog; vraca broj premjestenih stavaka. */
	int vrati(int simbol, int temelj, java.sql.Date datumk) throws Exception {
		// The check ignores oj and dknjiz, so any temeljnica in entry with the same simbol and
		// number blocks the return, whatever its date.
		PreparedStatement stmt = con.prepareStatement("select 1 from tnalog where poduzece = ? and godina = ? and si = ? and nalog = ?");
		stmt.setString(1, p_poduzece);
		stmt.setString(2, p_godina);
		stmt.setInt(3, simbol);
		stmt.setInt(4, temelj);
		ResultSet rs = stmt.executeQuery();
		boolean ima = rs.next();
		rs.close();
		stmt.close();
		if (ima)
			throw new Exception(Fun.Convert("Temeljnica " + temelj + " / " + simbol + " ve} je u unosu"));
		// The copy and the delete run in one transaction so items are neither duplicated nor lost.
		// Any failure rolls back both.
		con.setAutoCommit(false);
		try {
			// The tdnev simbol goes into tnalog column si. The operator becomes the current one,
			// and kontrol and sto start at 0.
			stmt = con.prepareStatement("insert into tnalog (poduzece, godina, si, nalog, redni, dknjiz, konto, rj, oznaka, iznos,"
					+ " opis, oper, kontrol, sto, sifra_vt, sifra1, sif_nab, sifizvor) select poduzece, godina, simbol, nalog, redni,"
					+ " dknjiz, konto, rj, oznaka, iznos, opis, ?, 0, 0, sifra_vt, sifra1, sif_nab, sifizvor from tdnev"
					+ " where poduzece = ? and godina = ? and oj = ? and simbol = ? and nalog = ? and dknjiz = ?");
			Fun.safeSetString(stmt, 1, p_operater, 20);
			stmt.setString(2, p_poduzece);
			stmt.setString(3, p_godina);
			stmt.setString(4, p_trgovina);
			stmt.setInt(5, simbol);
			stmt.setInt(6, temelj);
			stmt.setDate(7, datumk);
			int n = stmt.executeUpdate();
			stmt.close();
			// This uses the same key as the insert, so it removes exactly the rows just copied.
			stmt = con.prepareStatement("delete from tdnev where poduzece = ? and godina = ? and oj = ? and simbol = ? and nalog = ?"
					+ " and dknjiz = ?");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_godina);
			stmt.setString(3, p_trgovina);
			stmt.setInt(4, simbol);
			stmt.setInt(5, temelj);
			stmt.setDate(6, datumk);
			stmt.executeUpdate();
			stmt.close();
			con.commit();
			// When nothing matched, this is 0 and the empty transaction is still committed.
			return n;
		} catch (Exception e) {
			con.rollback();
			// The original exception is rethrown after rollback so the caller sees the real cause.
			throw e;
		} finally {
			// Autocommit is restored even after rollback, so the shared connection returns to its
			// normal mode.
			con.setAutoCommit(true);
		}
	}
    
    /**
     * Launching from the command line still needs the 7 session arguments.
     */
    public static void main(String [] args) {
    	Gk06p03 m = new Gk06p03(args);
    	m.setVisible(true); 
    }

}
