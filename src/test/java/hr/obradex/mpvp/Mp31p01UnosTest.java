/*
 * Tests the price change record form Mp31p01_1, opened from the list Mp31p01. The first test fills
 * one table row, saves it with OK and checks both the stored record in tpromc and the booking
 * receipt line it creates. The second test types barcodes into the code column through the cell
 * editor and checks that each row takes the article its barcode is linked to. Both tests start
 * from a cleared company and the shared base and stock data.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.mp31p01.Mp31p01;
import hr.obradex.mpvp.mp31p01.Mp31p01_1;

import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Zapisnik o promjeni cijena (Mp_menu): a new record raises the price of bread 1.60 -> 1.80 on its 12 pieces and books the change. */
public class Mp31p01UnosTest {

	/**
	 * Company number of every row this test writes.
	 */
	static final int POD = 7307;

	/**
	 * Besides the shared cleanup, removes the tax, tax rate and trgok rows the tests add or the
	 * booking may write.
	 */
	@AfterEach
	public void pocisti() throws Exception {
		Mp30Podaci.pocisti(TestUtil.db(), POD);
		for (String t : new String[] { "tporstop", "tporez", "trgok" })
			TestUtil.sql(TestUtil.db(), "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	public void unosZapisnika() throws Exception {
		Connection con = TestUtil.db();
		// Clears leftovers before inserting, so a failed earlier run cannot break the inserts on
		// duplicate keys.
		pocisti();
		Mp30Podaci.osnovno(con, POD);
		Mp30Podaci.zalihe(con, POD);
		// Change kind 31, the one the form is given below.
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka, dalicije, zalumin, vpcije, avans) values (?, 31, 'Promjena cijena', 1, 1, 0, 0, 0)", POD);
		// Counters for sifdok 501, 500 and 550 start at 1 so the booking can draw document
		// numbers.
		TestUtil.sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 2026, 1, 501, 1), (?, 2026, 1, 500, 1), (?, 2026, 1, 550, 1)", POD, POD, POD);
		// Only the first rate slot is set, 25, and the other three slots are 0.
		TestUtil.sql(con, "insert into tporstop (poduzece, sifpor, status, stopa1, oznaka1, stopa2, oznaka2, stopa3, oznaka3, stopa4, oznaka4)"
				+ " values (?, 1, 0, 25, 'PDV', 0, ' ', 0, ' ', 0, ' ')", POD);
		TestUtil.sql(con, "insert into tporez (poduzece, sifpor, nazpor) values (?, 1, 'PDV 25')", POD);

		Mp31p01 lista = VpPodaci.otvori(() -> {
			Mp31p01.main(TestUtil.args(POD, "Mp31p01"));
			return null;
		}, Mp31p01.class);
		TestUtil.klik(lista, "Dodavanje");
		Mp31p01_1 f = TestUtil.cekaj(Mp31p01_1.class);
		// Private fields are fetched by name, because the form exposes only the w_ fields the
		// other tests use.
		JFormattedTextField sifprom = (JFormattedTextField) VpPodaci.polje(f, "w_sifprom");
		JTable jt = (JTable) VpPodaci.polje(f, "jt");
		// Row 0 gets the code, the name, the old price 1.6, the new price 1.8 and the quantity 12
		// in columns 1 to 5.
		TestUtil.onEdt(() -> {
			sifprom.setValue(Integer.valueOf(31));
			jt.setValueAt("101", 0, 1);
			jt.setValueAt("Kruh bijeli", 0, 2);
			jt.setValueAt(Double.valueOf(1.6), 0, 3);
			jt.setValueAt(Double.valueOf(1.8), 0, 4);
			jt.setValueAt(Double.valueOf(12), 0, 5);
			return null;
		});
		TestUtil.klik(f, "OK");
		// Quantity is rounded in SQL so the check does not depend on the column's scale.
		assertEquals("101 1.80 12", TestUtil.value(con, "select sifart || ' ' || novcije || ' ' || round(kolinv) from tpromc where poduzece = ?", POD));
		// the booking receipt's item (dodaj_stavku_primke1): the change of value (1.80 - 1.60) x 12
		assertEquals(2.4, ((Number) TestUtil.value(con, "select jmpvrije from tprista_mp where poduzece = ? and bropri = (select max(bropri)"
				+ " from tprista_mp where poduzece = ?)", POD, POD)).doubleValue(), 0.001);
	}

	@Test
	public void unosBarkodom() throws Exception {
		Connection con = TestUtil.db();
		pocisti();
		Mp30Podaci.osnovno(con, POD);
		Mp30Podaci.zalihe(con, POD);
		TestUtil.sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka, dalicije, zalumin, vpcije, avans) values (?, 31, 'Promjena cijena', 1, 1, 0, 0, 0)", POD);
		// Each of the two barcodes is linked to one article, 101 and 102.
		TestUtil.sql(con, "insert into tbarcod (poduzece, sifart, barcode) values (?, 101, '3850000001019'), (?, 102, '3850000001026')", POD, POD);
		Mp31p01 lista = VpPodaci.otvori(() -> {
			Mp31p01.main(TestUtil.args(POD, "Mp31p01"));
			return null;
		}, Mp31p01.class);
		TestUtil.klik(lista, "Dodavanje");
		Mp31p01_1 f = TestUtil.cekaj(Mp31p01_1.class);
		JTable jt = (JTable) VpPodaci.polje(f, "jt");
		// Collects the code each row shows straight after its barcode is committed.
		String prvi = TestUtil.onEdt(() -> {
			((JFormattedTextField) VpPodaci.polje(f, "w_sifprom")).setValue(Integer.valueOf(31));
			String s = "";
			// bread scanned in row 1, milk in row 2, then the quantity of row 1 is opened again
			for (int red : new int[] { 0, 1, 0 }) {
				// Only an empty code cell gets a barcode, so the third pass over row 0 types
				// nothing.
				if (jt.getValueAt(red, 1).toString().isEmpty()) {
					// Typing goes through the editor component and stopCellEditing, the path a
					// scanner's input takes, so the table turns the barcode into the article code.
					jt.editCellAt(red, 1);
					((JTextField) jt.getEditorComponent()).setText(red == 0 ? "3850000001019" : "3850000001026");
					jt.getCellEditor().stopCellEditing();
					s += jt.getValueAt(red, 1) + " ";
				}
				// Opening the quantity cell and cancelling leaves its value unchanged.
				jt.editCellAt(red, 5);
				jt.getCellEditor().cancelCellEditing();
			}
			return s;
		});
		// each row holds the article its barcode names, and row 1 keeps bread
		assertEquals("101 102 ", prvi);
		// The code cell is trimmed because the table may hold it with padding.
		assertEquals("101 Kruh bijeli", TestUtil.onEdt(() -> jt.getValueAt(0, 1).toString().trim() + " " + jt.getValueAt(0, 2)));
	}
}
