/*
 * Tests Od02p08, the list of a company's levels of education, without OdPodaci: rows go straight
 * into tstrusp, and cleanup deletes the tstrusp and tprg rows of POD. The list is filtered by
 * setting sql_where and calling pomrefresh on the event thread, then a level is added through
 * Od02p08_1 and read back from the table.
 */
package hr.obradex.od.od02p08;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Str. sprema: the list of the company's levels of education, its search and its add form. */
public class Od02p08Test {
	static final int POD = 9608;
	Connection con = db();

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		sql(con, "delete from tstrusp where poduzece = ?", POD);
		sql(con, "delete from tprg where poduzece = ?", POD);
	}

	@Test
	void listaTraziIDodaje() throws Exception {
		// Inserted as 7 before 4; row 0 showing 4 means the list sorts by code, not by insertion.
		sql(con, "insert into tstrusp (poduzece, strucsp, naziv) values (?, 7, 'VSS'), (?, 4, 'SSS')", POD, POD);
		Od02p08.main(args(POD, "Od02p08"));
		Od02p08 lista = cekaj(Od02p08.class);
		assertEquals(2, (int) onEdt(() -> lista.jt.getRowCount()));
		assertEquals("4", onEdt(() -> String.valueOf(lista.jt.getValueAt(0, 0))));

		// The filter is applied without the search dialog; UPPER(naziv) against '%VSS%' leaves
		// only the VSS row, as the next two asserts check.
		onEdt(() -> {
			lista.sql_where = " and UPPER(naziv) like '%VSS%'";
			lista.pomrefresh();
			return null;
		});
		assertEquals("VSS", onEdt(() -> lista.jt.getValueAt(0, 1)));
		assertEquals(1, (int) onEdt(() -> lista.jt.getRowCount()));

		klik(lista, "Dodavanje");
		Od02p08_1 unos = cekaj(Od02p08_1.class);
		// The fields are taken in the order nadji returns them: index 0 gets code 5 and index 1
		// the name.
		List<JFormattedTextField> f = onEdt(() -> nadji(unos, JFormattedTextField.class));
		upisi(f.get(0), "5");
		upisi(f.get(1), "VSS - inzenjer");
		// commitEdit turns each typed text into the field's value before OK is clicked, all on the
		// event thread.
		onEdt(() -> {
			f.get(0).commitEdit();
			f.get(1).commitEdit();
			gumb(unos, "OK").doClick();
			return null;
		});
		// naziv is trimmed both in SQL and in Java, so padding around the stored name cannot fail
		// the comparison.
		assertEquals("VSS - inzenjer", String.valueOf(value(con, "select trim(naziv) from tstrusp where poduzece = ? and strucsp = 5", POD)).trim());
	}
}
