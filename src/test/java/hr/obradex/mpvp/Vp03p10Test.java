/*
 * Tests the wholesale contract list and its items, and the foreign-currency invoice list with its
 * print. Each test starts from the shared company data, one issue note and one contract for
 * partner 1, and the data is cleared afterwards. The item tests open the item form through
 * stavke(), fill its fields, press Upis and then check the message and the tugosta table. The
 * currency test adds its own currency, header, item and texts, then reuses the list and print
 * helpers from Vp03p01Test.
 */
package hr.obradex.mpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.TestUtil;
import hr.obradex.mpvp.vp03p10.Vp03p10;
import hr.obradex.mpvp.vp03p10.Vp03p10_10;
import hr.obradex.mpvp.vp03p10.Vp03p10_2;
import hr.obradex.mpvp.vp03p20.Vp03p20;

import java.math.BigDecimal;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Ugovori VP (Vp03p10 with the contract items Vp03p10_10) and Devizna faktura (Vp03p20 with its prints). */
public class Vp03p10Test {

	/**
	 * The company number that every row here is inserted under and that pocisti deletes by. The
	 * other test classes use 9401, 9337 and 9437, so their data do not mix with this one.
	 */
	static final int POD = 9404;

	@BeforeEach
	public void pripremi() throws Exception {
		Connection con = TestUtil.db();
		VpPodaci.osnovno(con, POD);
		VpPodaci.izdatnica(con, POD, 1, "2026-01-10", 4);
		// The contract's keys (partner 1, warehouse 1, valid from 2026-01-01) are the same ones
		// the tugosta check below uses to find its items.
		TestUtil.sql(con, "insert into tugovori (poduzece, sifpart, datvaz, sifskla, rabat, dvo, dalikomentar, komentar, s_izdatnica, s_racun, s_narudzba, s_ponuda, s_radnal)"
				+ " values (?, 1, '2026-01-01', 1, 5, 30, 0, 'Godisnji ugovor', 0, 1, 0, 0, 0)", POD);
	}

	@AfterEach
	public void pocisti() throws Exception {
		VpPodaci.pocisti(TestUtil.db(), POD);
	}

	/**
	 * Opens the contract list and selects its first row, which must be Kupac Jedan. It then
	 * presses Stavke and returns the item window that button opens.
	 */
	static Vp03p10_10 stavke() throws Exception {
		Vp03p10 l = VpPodaci.otvori(() -> {
			Vp03p10.main(TestUtil.args(POD, "Vp03p10"));
			return null;
		}, Vp03p10.class);
		JTable jt = (JTable) VpPodaci.polje(l, "jt");
		assertEquals("Kupac Jedan", jt.getValueAt(0, 1));
		TestUtil.onEdt(() -> {
			jt.setRowSelectionInterval(0, 0);
			TestUtil.gumb(l, "Stavke").doClick();
			return null;
		});
		return TestUtil.cekaj(Vp03p10_10.class);
	}

	@Test
	public void stavkaUgovoraUpisujeCijenuIRabat() throws Exception {
		stavke();
		// The price is typed with a decimal comma, and the test expects 7.5 to be stored, so the
		// form must read the comma as the decimal separator.
		Vp03p10_10 f = VpPodaci.otvori(() -> null, Vp03p10_10.class, "w_sifart", "1", "w_cijena", "7,50", "w_rabat", "5", "w_nazcije", "Akcija");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "Upis").doClick();
			return null;
		});
		// Uses compareTo rather than equals, so a stored 7.50 still matches 7.5 despite the
		// different scale.
		assertEquals(0, new BigDecimal("7.5").compareTo((BigDecimal) TestUtil.value(TestUtil.db(),
				"select cijena from tugosta where poduzece = ? and sifpart = 1 and sifskla = 1 and datvaz = '2026-01-01' and sifart = 1", POD)));
		assertEquals(1, f.jt.getRowCount());
		assertEquals("Vijak M8", f.jt.getValueAt(0, 1));
	}

	@Test
	public void stavkaNepostojecegArtiklaSeNeUpisuje() throws Exception {
		stavke();
		// The test expects article 77 to be unknown to the item form.
		Vp03p10_10 f = VpPodaci.otvori(() -> null, Vp03p10_10.class, "w_sifart", "77", "w_cijena", "7");
		TestUtil.onEdt(() -> {
			TestUtil.gumb(f, "Upis").doClick();
			return null;
		});
		assertEquals("Nema artikla 77", f.poruka.getText());
		// count(*) comes back as a Long here, so the expected value is the long 0L.
		assertEquals(0L, TestUtil.value(TestUtil.db(), "select count(*) from tugosta where poduzece = ?", POD));
	}

	/** Ispravak of a contract deleted after the list was read: the form says it is gone (before: the label empty, a NullPointerException printed). */
	@Test
	public void ispravakNestalogUgovora() throws Exception {
		Vp03p10 l = VpPodaci.otvori(() -> {
			Vp03p10.main(TestUtil.args(POD, "Vp03p10"));
			return null;
		}, Vp03p10.class);
		// The contract is deleted after the list has been read. The selected row therefore names a
		// contract that is gone by the time Ispravak reads it.
		TestUtil.sql(TestUtil.db(), "delete from tugovori where poduzece = ?", POD);
		TestUtil.onEdt(() -> {
			((JTable) VpPodaci.polje(l, "jt")).setRowSelectionInterval(0, 0);
			TestUtil.gumb(l, "Ispravak").doClick();
			return null;
		});
		Vp03p10_2 f = TestUtil.cekaj(Vp03p10_2.class);
		assertEquals("Ugovor misteriozno nestao :)) ", ((javax.swing.JLabel) VpPodaci.polje(f, "poruka")).getText());
	}

	/** Devizna faktura: the invoice in the buyer's currency with the invoice texts in the buyer's language. */
	@Test
	public void deviznaFakturaNaJezikuKupca() throws Exception {
		Connection con = TestUtil.db();
		TestUtil.sql(con, "insert into tvalute (poduzece, sifval, kratval, nazval, jedinica) values (?, 978, 'EUR', 'Euro', 1)", POD);
		TestUtil.sql(con, "insert into tizdglad_vp (poduzece, brojizd, godizd, datizd, sifpart, sifskla, brojfak, tipizda, sifval, tecaj, sifdrz) values (?, 1, 2026, '2026-01-10', 1, 1, 1, 1, 978, 7.5, 276)", POD);
		TestUtil.sql(con, "insert into tizdstad_vp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, vrabat, vporez1, stopapos, nazart, jm, komada, netto, bruto)"
				+ " values (?, 1, 2026, 1, 1, 1, 4, 1.2, 0, 0, 0, 'Vijak M8', 'kom', 1, 0.4, 0.5)", POD);
		TestUtil.sql(con, "insert into tractxt (poduzece, prg, redni, opis) values (?, 'Vp03p20', 1, 'Hvala na povjerenju')", POD);
		// The language row has the same sifdrz as the header (276), so the print should take this
		// text over the default one in tractxt.
		TestUtil.sql(con, "insert into tractxt_lang (poduzece, prg, sifdrz, redni, opis) values (?, 'Vp03p20', 276, 1, 'Danke fuer Ihr Vertrauen')", POD);
		TestUtil.sql(con, "insert into tchk (poduzece, program, redni, status) values (?, 'Vp03p20_6', 1, 1)", POD);
		// Passes POD explicitly, because the two-argument lista would open the list for
		// Vp03p01Test's company 9401.
		Vp03p20 l = Vp03p01Test.lista(Vp03p20.class, "2", POD);
		assertEquals("EUR", ((JTable) VpPodaci.polje(l, "jt")).getValueAt(0, 7));
		// The expected item line is quantity 4 times price 1.20, giving 4.80, with no discount and
		// no tax added.
		VpPodaci.sadrzi(Vp03p01Test.pritisni(l, "Štampa", 0), "DEVIZNI RAČUN broj 1/1", "Valuta: EUR", "Danke fuer Ihr Vertrauen", "1 1 Vijak M8 kom 4.000 1.20 4.80 0.00 4.80");
	}
}
