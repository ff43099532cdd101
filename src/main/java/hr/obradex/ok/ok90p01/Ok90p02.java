package hr.obradex.ok.ok90p01;

import hr.obradex.os.OsIspis;
import hr.obradex.sk.SkForma;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.JFormattedTextField;

/**
 * Otvaranje novog obrtnika - po predlo`ku: copies the code lists of a template company into the
 * company of the session for a year: the bookkeeping documents (tkis), the tax groups (tporgru), and
 * of the year the kinds of income and expense (tpir), goods groups (trobgrup_ok), articles
 * (tartikli_ok), dishes (tjelo) and normatives (tnormati_ok); what the company has already is left
 * as it is.
 */
public class Ok90p02 extends SkForma {

	JFormattedTextField w_predlozak;
	JFormattedTextField w_godina;

	/** The tables copied: name, its columns after poduzece (godina first where it has one), its key. */
	static final String[][] TABLICE = { { "tkis", "sifkis, nazkis", "sifkis" },
			{ "tporgru", "sifpor, nazpor, porez1, porez2, porez3, porez4", "sifpor" },
			{ "tpir", "godina, sifpir, inpr, nazpir, sifdje, sifun1, sifun2, sifun3, sifun4", "godina, sifpir" },
			{ "trobgrup_ok", "godina, sifrogr, nazrogr", "godina, sifrogr" },
			{ "tartikli_ok", "godina, sifart, nazart, jmjere, vrsta, tippica, sifpor, robgru", "godina, sifart" },
			{ "tjelo", "godina, sifjel, nazjel, jm, tip, sifpor", "godina, sifjel" },
			{ "tnormati_ok", "godina, redbr, sifjel, sifart, kolicina", "godina, sifjel, redbr" } };

	public Ok90p02(String[] args) {
		super(args, "Otvaranje novog obrtnika - po predlo`ku", "Kreiranje");
		w_predlozak = broj(0, 6);
		w_godina = broj(Fun.Str2Int(p_godina), 4);
		polje("Poduze}e predlo`ak", w_predlozak);
		polje("Godina", w_godina);
		prikazi();
	}

	protected void akcija() throws Exception {
		long predlozak = broj(w_predlozak), godina = broj(w_godina);
		if (predlozak == 0)
			throw new BMException(Fun.Convert("Unesi poduze}e predlo`ak !"));
		// A company cannot be its own template.
		if (predlozak == Fun.Str2Int(p_poduzece))
			throw new BMException(Fun.Convert("Predlo`ak mora biti drugo poduze}e !"));
		Connection c = OsIspis.veza();
		int n = 0;
		try {
			// One transaction: either every table is copied or none is.
			c.setAutoCommit(false);
			for (String[] t : TABLICE) {
				// Only tables whose column list starts with godina are filtered by the year
				// chosen; the others are copied whole.
				boolean god = t[1].startsWith("godina");
				StringBuilder uvjet = new StringBuilder();
				// A template row is skipped where the company already has a row with the same key.
				for (String k : t[2].split(", "))
					uvjet.append(" and n.").append(k).append(" = s.").append(k);
				// Each column gets the prefix "s.": for tkis this selects ?, s.sifkis, s.nazkis
				// from the template.
				PreparedStatement ps = c.prepareStatement("insert into " + t[0] + " (poduzece, " + t[1] + ") select ?, "
						+ t[1].replaceAll("(^|, )", "$1s.") + " from " + t[0]
						+ " s where s.poduzece = ?" + (god ? " and s.godina = ?" : "") + " and not exists (select 1 from "
						+ t[0] + " n where n.poduzece = ?" + uvjet + ")");
				// Parameter order: the company, the template, the year where there is one, then
				// the company again for the key check.
				ps.setInt(1, Fun.Str2Int(p_poduzece));
				ps.setLong(2, predlozak);
				if (god) {
					ps.setLong(3, godina);
					ps.setInt(4, Fun.Str2Int(p_poduzece));
				} else
					ps.setInt(3, Fun.Str2Int(p_poduzece));
				n += ps.executeUpdate();
				ps.close();
			}
			c.commit();
		} catch (Exception e) {
			// Any error rolls back the tables already copied.
			c.rollback();
			throw e;
		} finally {
			c.close();
		}
		// Checked after the commit; with 0 rows nothing was written anyway.
		if (n == 0)
			throw new BMException(Fun.Convert("Predlo`ak nema ni{ta za prijenos !"));
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Preneseno redaka: " + n));
	}

	public static void main(String[] args) {
		new Ok90p02(args);
	}
}
