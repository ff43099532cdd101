package hr.obradex.od.od02p09;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdPodaci;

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
		sql(con, "insert into tstjepri (sifst, oznakast, nazivst) values (9617, '99', 'Test stjecatelj')");
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
		sql(con, "delete from tstjepri where sifst = 9617");
	}

	@Test
	void traziIBrise() throws Exception {
		Od02p09.main(args(POD, "Od02p09"));
		Od02p09 lista = cekaj(Od02p09.class);
		klik(lista, "Tra\u017ei");
		Od02p09_4 trazi = cekaj(Od02p09_4.class);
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
		dok(() -> value(con, "select 1 from tstjepri where sifst = 9617") == null);
	}

}
