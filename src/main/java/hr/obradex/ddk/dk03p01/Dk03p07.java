/*
 * Collects the parameters of the analytic overview and hands them to Dk03p07_1 as strings through
 * par. stampa checks both dates through datum and discards the results, passing the fields' text
 * instead. The place name is read from tmjesto and the municipality name from its combo, each only
 * when its code is not 0. The checkbox becomes "1" or "0".
 */
package hr.obradex.ddk.dk03p01;

import hr.obradex.ddk.Parametri;
import hr.obradex.util.Fun;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Topcine_Combo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;

/**
 * Analiti~ki pregled: asks for the period of the donations, a place and a municipality (0 for
 * all) and whether to count donations rather than donors, and starts the overview (Dk03p07_1).
 */
public class Dk03p07 extends Parametri {

	public JFormattedTextField w_oddatum, w_dodatum, w_sifmje, w_sifopc;
	public JCheckBox b_davdav = new JCheckBox();
	Tmjesto_Combo Cmjesto;
	Topcine_Combo Copcina;

	public Dk03p07(String[] args) {
		super("Analiti~ki pregled", "Dk03p07", args);
		w_oddatum = datum(pocetakGodine());
		w_dodatum = datum(new Date());
		w_sifmje = broj(0, 6);
		w_sifopc = broj(0, 6);
		Cmjesto = new Tmjesto_Combo(w_sifmje, 15);
		Copcina = new Topcine_Combo(w_sifopc, 15);
		red("Od datuma davanja", w_oddatum, null);
		red("Do datuma davanja", w_dodatum, null);
		red("Mjesto (0 za sva)", w_sifmje, Cmjesto);
		red("Op}ina (0 za sve)", w_sifopc, Copcina);
		red("Po davanjima", b_davdav, null);
		zavrsi();
	}

	protected void stampa() throws Exception {
		// These calls are made only for the check; the raw field text is what gets passed on.
		datum(w_oddatum, "Od datuma davanja");
		datum(w_dodatum, "Do datuma davanja");
		int sifmje = Fun.Str2Int(w_sifmje.getText().trim()), sifopc = Fun.Str2Int(w_sifopc.getText().trim());
		// A code of 0 sends an empty name and skips the lookup. Argument order: dates, place code,
		// place name, municipality code, municipality name, then the donations flag.
		new Dk03p07_1(par(w_oddatum.getText().trim(), w_dodatum.getText().trim(), String.valueOf(sifmje),
				sifmje != 0 ? nazmje(sifmje) : "", String.valueOf(sifopc), sifopc != 0 ? Copcina.getText().trim() : "",
				b_davdav.isSelected() ? "1" : "0"));
	}

	/** The name of the place (tmjesto). */
	private String nazmje(int sifmje) throws Exception {
		// Returns "" when no place has this code.
		PreparedStatement ps = con.prepareStatement("select nazmje from tmjesto where sifmje = ?");
		ps.setInt(1, sifmje);
		ResultSet rs = ps.executeQuery();
		String n = rs.next() ? Fun.myGetString(rs, 1).trim() : "";
		rs.close();
		ps.close();
		return n;
	}

	public static void main(String[] args) {
		Dk03p07 m = new Dk03p07(args);
		m.setVisible(true);
	}
}
