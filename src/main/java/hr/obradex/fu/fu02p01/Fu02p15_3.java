/*
 * Deletes the location row of one partner (company par[0], partner par[7]) after a yes/no
 * confirmation, then refreshes the calling list; a failing statement is printed and shown in an
 * error dialog.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.PreparedStatement;

/**
 * Brisanje lokacije/op}ine partnera par[7] (tlokacija), uz potvrdu, i osvje`avanje liste (Fu02p15).
 */
public class Fu02p15_3 {

	public static void main(String[] par, Fu02p15 prnt) {
		try {
			if (!Fun.DaNeDialog(null, Fun.Convert("Obrisati lokaciju/op}inu partnera ") + par[7].trim() + " ?")) return;
			PreparedStatement ps = IniXml.getConnection().prepareStatement("delete from tlokacija where poduzece = ? and sifpart = ?");
			ps.setInt(1, Fun.Str2Int(par[0]));
			ps.setInt(2, Fun.Str2Int(par[7]));
			ps.executeUpdate();
			ps.close();
			// prnt may be null, and then no list is refreshed.
			if (prnt != null) prnt.pomrefresh();
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
