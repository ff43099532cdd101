/*
 * Tests Od02p11, the list of non-taxable receipts in the shared table tprinepo. It searches for
 * code 9618 through Od02p11_4 and reads the name of the single row found. The row is inserted
 * without a company, so pocisti deletes it by sifprine after zatvori and obrisi.
 */
package hr.obradex.od.od02p11;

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

/** Sifarnik neoporezivih primitaka (tprinepo, shared): the list and its search by code. */
public class Od02p11Test {
	static final int POD = 9618;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		sql(con, "insert into tprinepo (sifprine, ozprine, opisprine) values (9618, '99', 'Test primitak')");
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
		sql(con, "delete from tprinepo where sifprine = 9618");
	}

	@Test
	void traziPoSifri() throws Exception {
		Od02p11.main(args(POD, "Od02p11"));
		Od02p11 lista = cekaj(Od02p11.class);
		klik(lista, "Tra\u017ei");
		Od02p11_4 trazi = cekaj(Od02p11_4.class);
		// 9618 is typed into w_opisprine, and one row with "Test primitak" in column 2 must
		// remain.
		upisi(trazi.w_opisprine, "9618");
		klik(trazi, "OK");
		dok(() -> onEdt(() -> lista.jt.getRowCount()) == 1);
		assertEquals("Test primitak", onEdt(() -> lista.jt.getValueAt(0, 2)));
	}

}
