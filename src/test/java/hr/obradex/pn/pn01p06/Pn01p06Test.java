/*
 * Opens the list Pn01p06 and adds cost type 8881 through Pn01p06_1. The test checks the row in
 * p_trosvrst, then waits until the list's column 1 shows its description. The cleanup deletes code
 * 8881.
 */
package hr.obradex.pn.pn01p06;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Vrste troskova: a new row from the list, shown in it. */
public class Pn01p06Test {
	static final int POD = 8881;
	Connection con = db();

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		sql(con, "delete from p_trosvrst where siftrvr = 8881");
	}

	@Test
	void dodavanje() throws Exception {
		Pn01p06.main(args(POD, "Pn01p06"));
		Pn01p06 l = cekaj(Pn01p06.class);
		klik(l, "Dodavanje");
		Pn01p06_1 d = cekaj(Pn01p06_1.class);
		onEdt(() -> {
			d.w_siftrvr.setValue(new Integer(8881));
			d.w_opis.setValue("Test 8881");
			return null;
		});
		klik(d, "Dodaj");
		assertEquals("Test 8881", value(con, "select trim(opis) from p_trosvrst where siftrvr = 8881"));
		// The scan is retried through dok until some row's column 1 holds the new text.
		dok(() -> onEdt(() -> {
			for (int r = 0; r < l.jt.getRowCount(); r++)
				if ("Test 8881".equals(l.jt.getValueAt(r, 1))) return true;
			return false;
		}));
	}
}
