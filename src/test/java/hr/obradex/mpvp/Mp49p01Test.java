/*
 * Walks a vehicle through the list's add, change and delete forms for company POD. Adding without
 * a registration is refused, and then vehicle 5 is saved with ZG-1234-AB. The list row is selected
 * for the change form, which must show the saved make before the mileage is set to 13000. Finally
 * the row is deleted after confirming, and the database is polled until no vehicle of POD remains.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp49p01.Mp49p01;
import hr.obradex.mpvp.mp49p01.Mp49p01_1;
import hr.obradex.mpvp.mp49p01.Mp49p01_2;
import hr.obradex.mpvp.mp49p01.Mp49p01_3;
import hr.obradex.util.Fun;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vozila (Mat_menu): a vehicle is added, changed and deleted through the list. */
public class Mp49p01Test {

	static final int POD = 9222;

	@BeforeEach
	public void podaci() throws Exception {
		Mp30Podaci.osnovno(TestUtil.db(), POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
	}

	@Test
	public void dodavanjeIspravakBrisanje() throws Exception {
		Mp49p01 lista = VpPodaci.otvori(() -> {
			Mp49p01.main(TestUtil.args(POD, "Mp49p01"));
			return null;
		}, Mp49p01.class);
		TestUtil.klik(lista, "Dodavanje");
		// The registration field w_reg is left empty here, so the first Ok gets the refusal before
		// it is typed in.
		Mp49p01_1 f = VpPodaci.otvori(() -> null, Mp49p01_1.class, "w_sifvoz", "5", "w_sifpart", "1", "w_marka", "Fiat", "w_km", "12500");
		TestUtil.klik(f, "Ok");
		assertEquals(Fun.Convert("Upi{ite {ifru vozila i registraciju !"), TestUtil.oznaka(f, Color.red));
		TestUtil.upisi((JTextComponent) VpPodaci.polje(f, "w_reg"), "ZG-1234-AB");
		TestUtil.klik(f, "Ok");
		assertEquals("ZG-1234-AB", TestUtil.value(TestUtil.db(), "select reg from tvozilo where poduzece = ? and sifvoz = 5", POD));

		JTable jt = TestUtil.nadji(lista, JTable.class).get(0);
		// The list is polled until row 0 holds code 5; the row count check avoids reading from an
		// empty table.
		TestUtil.dok(() -> "5".equals(TestUtil.onEdt(() -> jt.getRowCount() > 0 ? String.valueOf(jt.getValueAt(0, 0)).trim() : "")));
		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Ispravak");
		Mp49p01_2 i = VpPodaci.otvori(() -> null, Mp49p01_2.class);
		assertEquals("Fiat", ((JTextComponent) VpPodaci.polje(i, "w_marka")).getText().trim());
		TestUtil.upisi((JTextComponent) VpPodaci.polje(i, "w_km"), "13000");
		TestUtil.klik(i, "Ok");
		// km is compared with BigDecimal.compareTo, so 13000 and 13000.00 count as equal, whereas
		// equals would also compare the scale.
		assertEquals(0, new java.math.BigDecimal("13000").compareTo((java.math.BigDecimal) TestUtil.value(TestUtil.db(),
				"select km from tvozilo where poduzece = ? and sifvoz = 5", POD)));

		// The row is selected again before Brisanje instead of relying on the earlier selection.
		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			return null;
		});
		TestUtil.klik(lista, "Brisanje");
		Mp49p01_3 b = TestUtil.cekaj(Mp49p01_3.class);
		TestUtil.klik(b, "Ok");
		TestUtil.poruka("Da");
		// count(*) comes back as a Long, hence 0L in the comparison.
		TestUtil.dok(() -> TestUtil.value(TestUtil.db(), "select count(*) from tvozilo where poduzece = ?", POD).equals(0L));
	}
}
