/*
 * Drives the contract register Uu01p01 and its forms as a user would, against fixture contracts
 * filled by UuPodaci under company POD. Windows are found with cekaj, buttons are pressed with
 * klik, and fields are set on the event thread with onEdt. Results are checked both in the tables
 * and in the window lists. Teardown closes the windows first and then deletes the rows.
 */
package hr.obradex.uu.uu01p01;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Ugovori - izlazni / ulazni: the register of one kind, a new contract with its instalments, the
 * invoice number of an instalment by hand (Uu01p01_2b), the search (Uu01p01_4) and the deletion.
 */
public class Uu01p01Test {
	static final int POD = 8870;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		// Fills the fixture: outgoing contract UG-1/2026 with three instalments and incoming
		// contract DOB-7.
		UuPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UuPodaci.obrisi(con, POD);
	}

	static String[] vrsta(String v) {
		String[] a = args(POD, "Uu01p01");
		// Argument 7 carries the contract kind: "0" outgoing, "1" incoming.
		a[7] = v;
		return a;
	}

	@Test
	void ulazniINoviSRatama() throws Exception {
		Uu01p01.main(vrsta("1"));
		Uu01p01 l = cekaj(Uu01p01.class);
		// Kind 1 shows only the one incoming fixture contract.
		assertEquals(1, (int) onEdt(() -> l.jt.getRowCount()));
		assertEquals("DOB-7", onEdt(() -> l.jt.getValueAt(0, 1)));
		klik(l, "Dodavanje");
		Uu01p01_2 f = cekaj(Uu01p01_2.class);
		onEdt(() -> {
			f.w_sifra_ugovora.setValue("DOB-8");
			return null;
		});
		// Saving with only a code is refused until a partner is given.
		klik(f, "Snimi");
		assertEquals("Unesi partnera !", onEdt(() -> f.poruka.getText()));
		onEdt(() -> {
			f.w_sifpart.setValue(new Integer(20));
			f.w_predmet.setValue("Servis");
			f.w_datum_do.setValue("31.12.2026");
			f.w_iznos.setValue("500,00");
			return null;
		});
		klik(f, "Snimi");
		// The new contract is expected to get code 3, the next after the fixture's contracts, and
		// to keep kind 1.
		assertEquals(3, value(con, "select sifug_reg from tug_registar where poduzece = ? and sifra_ugovora = 'DOB-8'", POD));
		assertEquals(1, value(con, "select vrsta_ugovora from tug_registar where poduzece = ? and sifug_reg = 3", POD));
		onEdt(() -> {
			f.w_rdatum.setValue("31.07.2026");
			f.w_riznos.setValue("250");
			return null;
		});
		// Two instalments of 250 add up to the contract's 500.
		klik(f, "Dodaj ratu");
		onEdt(() -> {
			f.w_rdatum.setValue("31.08.2026");
			f.w_riznos.setValue("250");
			return null;
		});
		klik(f, "Dodaj ratu");
		assertEquals(2, (int) onEdt(() -> f.jt.getRowCount()));
		assertEquals(500.0, ((Number) value(con, "select sum(iznos) from trate_reg where poduzece = ? and sifug_reg = 3", POD)).doubleValue(), 0.001);
		// dok waits until the register list has been refreshed to show the new contract.
		dok(() -> onEdt(() -> l.jt.getRowCount()) == 2);
	}

	@Test
	void brojFaktureRateTrazenjeIBrisanje() throws Exception {
		Uu01p01.main(vrsta("0"));
		Uu01p01 l = cekaj(Uu01p01.class);
		onEdt(() -> {
			l.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(l, "Ispravak");
		Uu01p01_2 f = cekaj(Uu01p01_2.class);
		assertEquals("UG-1/2026", onEdt(() -> f.w_sifra_ugovora.getText()));
		assertEquals(3, (int) onEdt(() -> f.jt.getRowCount()));
		onEdt(() -> {
			// Row 1 is the second instalment, and its invoice number is set by hand.
			f.jt.setRowSelectionInterval(1, 1);
			return null;
		});
		klik(f, "Broj fakture");
		Uu01p01_2b b = cekaj(Uu01p01_2b.class);
		onEdt(() -> {
			b.w_redbru.setValue(new Integer(502));
			return null;
		});
		klik(b, "Ok");
		// Confirms the change; the instalment is then marked as sent (poslano = 1).
		poruka("Da");
		dok(() -> Integer.valueOf(502).equals(onEdt(() -> f.jt.getValueAt(1, 4))));
		assertEquals(1, value(con, "select poslano from trate_reg where poduzece = ? and sifug_reg = 1 and sifrate = 2", POD));
		// search by the text of the register
		klik(l, "Tra\u017ei");
		Uu01p01_4 t = cekaj(Uu01p01_4.class);
		// No register text contains "godisnje", so the search leaves the list empty and Osvježi
		// brings the contract back.
		upisi(t.w_uvjet_tekst, "godisnje");
		onEdt(() -> {
			gumbOpis(t, "Ok").doClick();
			return null;
		});
		dok(() -> onEdt(() -> l.jt.getRowCount()) == 0);
		klik(l, "Osvježi");
		assertEquals(1, (int) onEdt(() -> l.jt.getRowCount()));
		// a contract with invoiced instalments stays
		onEdt(() -> {
			l.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(l, "Brisanje");
		// Deleting is refused because an instalment is invoiced, and the register row stays.
		poruka("Da");
		dok(() -> onEdt(() -> l.poruka.getText()).startsWith("Ugovor ima fakturirane rate"));
		assertEquals(1L, value(con, "select count(*) from tug_registar where poduzece = ? and sifug_reg = 1", POD));
	}

	@Test
	void trazenjeBezPartnera() throws Exception {
		// the partner field emptied and Ok pressed at once: the search runs with no partner
		Uu01p01.main(vrsta("0"));
		Uu01p01 l = cekaj(Uu01p01.class);
		klik(l, "Tra\u017ei");
		Uu01p01_4 t = cekaj(Uu01p01_4.class);
		// Emptying the partner field is the case checked: the search must still run and find
		// nothing.
		upisi(t.w_uvjet_partner, "");
		upisi(t.w_uvjet_tekst, "godisnje");
		onEdt(() -> {
			gumbOpis(t, "Ok").doClick();
			return null;
		});
		dok(() -> onEdt(() -> l.jt.getRowCount()) == 0);
	}
}
