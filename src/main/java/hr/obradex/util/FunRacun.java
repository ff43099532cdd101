package hr.obradex.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

//! \class  FunRacun
/**
 * Helpers shared by the invoice (racun) prints.
 */
public final class FunRacun {

    private FunRacun() {
    }

    /**
     * Reads the invoice texts (traccfg: prije, poslije, zag, komentar and their dali* flags) of a
     * company. When the company keeps them per business unit (check Vp03p03 no. 1 set to 1, as in
     * the Vp03p03 editor) only the row of unit oj is read, otherwise the company's row.
     * The caller reads the first row and closes the ResultSet; its statement closes with it.
     */
    public static ResultSet citaj_traccfg(Connection con, int poduzece, int oj) throws SQLException {
        boolean poOj = Fun.GetChk(con, String.valueOf(poduzece), "Vp03p03", 1) == 1;
        // The oj condition and its bind at index 2 go together. The second parameter exists only
        // when poOj is set.
        String sql = "select * from traccfg where poduzece = ?" + (poOj ? " and oj = ?" : "");
        PreparedStatement stmt = con.prepareStatement(sql);
        stmt.setInt(1, poduzece);
        if (poOj) {
            stmt.setInt(2, oj);
        }
        ResultSet rs = stmt.executeQuery();
        // Without this the statement would stay open after the caller closes rs. With it, closing
        // rs also closes the statement, so the caller only has to handle the ResultSet.
        stmt.closeOnCompletion();
        return rs;
    }
}
