/*
 * Tests Od02p09, the list of recipients in tstjepri, a table with no company column, so rows are
 * keyed by sifst and cleanup deletes codes 9617 and 7550 directly. One test finds code 9617
 * through Od02p09_4 and deletes it through Od02p09_3. The other adds code 7550 through OdForma,
 * refused once for a missing mark, and then corrects its name.
 */
package hr.obradex.od.od02p09;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdForma;
import hr.obradex.od.OdPodaci;

import java.awt.Color;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Stjecatelji primitka (tstjepri, shared): the list, its search by code and a delete. */
public class Od02p09Test {
	static final int POD = 9617;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		// The code 9617 equals POD only by value; the row itself carries no company.
		sql(con, "insert into tstjepri (sifst, oznakast, nazivst) values (9617, '99', 'Test stjecatelj')");
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
		sql(con, "delete from tstjepri where sifst in (9617, 7550)");
	}

	@Test
	void traziIBrise() throws Exception {
		Od02p09.main(args(POD, "Od02p09"));
		Od02p09 lista = cekaj(Od02p09.class);
		klik(lista, "Tra\u017ei");
		Od02p09_4 trazi = cekaj(Od02p09_4.class);
		// The code is typed into w_nazivst, and exactly the 9617 row must come back, with its name
		// in column 2.
		upisi(trazi.w_nazivst, "9617");
		klik(trazi, "OK");
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 1);
		assertEquals("Test stjecatelj", onEdt(() -> lista.jt.getValueAt(0, 2)));
		onEdt(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(lista, "Brisanje");
		Od02p09_3 brisanje = cekaj(Od02p09_3.class);
		klik(brisanje, "OK");
		// The delete is checked in the database: the select gives null once no row has sifst 9617.
		dok(() -> value(con, "select 1 from tstjepri where sifst = 9617") == null);
	}

	/** A recipient added (the shared table has no company; an empty mark refused first), then corrected. */
	@Test
	void dodavanjeIspravak() throws Exception {
		// 7550 is passed only as the company argument; no napuni runs for it, and the added row is
		// removed by the sifst 7550 delete in pocisti.
		Od02p09.main(args(7550, "Od02p09"));
		Od02p09 lista = cekaj(Od02p09.class);
		klik(lista, "Dodavanje");
		OdForma f = cekaj(OdForma.class);
		upisi(f.polje("sifst"), "7550");
		upisi(f.polje("nazivst"), "Radnik - test");
		klik(f, "OK");
		// OK without oznakast must show the required-field message for the JOPPD mark in red.
		assertEquals("Oznaka za JOPPD - unos je obavezan !", oznaka(f, Color.red));
		upisi(f.polje("oznakast"), "0001");
		klik(f, "OK");
		// The loop finds the new row wherever it sorts and selects it; equals(7550) holds only
		// when the cell is an Integer, because Integer.equals is false for a Long or a String.
		dok(() -> onEdt(() -> {
			for (int r = 0; r < lista.jt.getRowCount(); r++)
				if (lista.jt.getValueAt(r, 0).equals(7550)) {
					lista.jt.setRowSelectionInterval(r, r);
					return true;
				}
			return false;
		}));
		klik(lista, "Ispravak");
		OdForma g = cekaj(OdForma.class);
		// The correction form must be filled with the stored mark 0001 before the name is changed.
		dok(() -> onEdt(() -> g.polje("oznakast").getText()).equals("0001"));
		upisi(g.polje("nazivst"), "Radnik");
		klik(g, "OK");
		// The row is matched on both sifst and oznakast, so the change has to keep the mark 0001.
		dok(() -> "Radnik".equals(value(con, "select nazivst from tstjepri where sifst = 7550 and oznakast = '0001'")));
	}
}
