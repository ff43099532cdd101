/*
 * Tests the contracts for work through the list Ug30p02. Its Unos opens Ug30p02_1, which takes its
 * proposed number from counter 780 and writes tugovor, and the list prints a contract from a
 * template in tipugo or a recapitulation through Ug30p02_6. Prints are found by the time taken
 * before the click and read back as text. Each test starts from UgPodaci.napuni for POD, with all
 * windows closed and the company's data removed after it.
 */
package hr.obradex.ug.ug30p02;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgPodaci;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Unos ugovora: a contract for work of a calculated collaborator, numbered from the counter 780, and its print. */
public class Ug30p02Test {
	static final int POD = 8815;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		UgPodaci.napuni(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		UgPodaci.obrisi(con, POD);
	}

	@Test
	void unosIStampa() throws Exception {
		// Counter 780 holds 15, so the form proposes contract 15 and saving moves the counter to
		// 16.
		sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 2026, 0, 780, 15)", POD);
		// The template text carries table.column placeholders between @ signs, filled at print
		// time; the second line starts after \n.
		sql(con, "insert into tipugo (poduzece, tipugo, opisugo, textugo) values (?, 1, 'Ugovor o djelu', 'Izvodjac @TRADNIKO.PREZIME@ce izvrsiti predavanje.\nRacun @TRADNIKO.BRSTEDK@')", POD);
		sql(con, "insert into tneto_ug (poduzece, brobrad, sifrad, placa, poreizno, pririzno, naknada, naknadap, obustave) values (?, 1, 1, 850, 170, 17, 0, 0, 0)", POD);
		// the print fills the contract's text from the company's partner (sifpart = company), the
		// collaborator and his bank, all of whose names it needs
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, sifmje) values (?, ?, 'Test UG d.o.o.', '', ?)", POD, POD, POD);
		// The collaborator's place and the bank partner 500's place are set to POD, the same code
		// given as place to the company's partner row, and the account number to 12345.
		sql(con, "update tradniko_ug set mjestan = ?, brstedk = 12345 where poduzece = ? and sifrad = 1", POD, POD);
		sql(con, "update tpartner set sifmje = ?, nazpart2 = '' where poduzece = ? and sifpart = 500", POD, POD);
		Ug30p02.main(args(POD, "Ug30p02"));
		Ug30p02 lista = cekaj(Ug30p02.class);
		assertEquals(0, (int) onEdt(() -> lista.jt.getRowCount()));
		klik(lista, "Unos");
		Ug30p02_1 f = cekaj(Ug30p02_1.class);
		assertEquals("15", onEdt(() -> f.w_brugo.getText().trim()));
		onEdt(() -> {
			f.w_sifrad.setValue(new Integer(1));
			f.w_mjezad.setValue(new Integer(10));
			f.w_bruto.setValue(new Double(1000));
			f.w_neto.setValue(new Double(663));
			f.w_brobrad.setValue(new Integer(1));
			// Type 9 does not exist: OK is refused with the message asserted below, and type 1
			// then saves.
			f.w_tipugo.setValue(new Integer(9));
			return null;
		});
		klik(f, "OK");
		assertEquals("Tip ugovora ne postoji !", onEdt(() -> f.poruka.getText()).trim());
		onEdt(() -> {
			f.w_tipugo.setValue(new Integer(1));
			return null;
		});
		klik(f, "OK");
		// The save follows the click, so the database is polled until the contract exists.
		dok(() -> value(con, "select brugo from tugovor where poduzece = ?", POD) != null);
		assertEquals(15, value(con, "select brugo from tugovor where poduzece = ?", POD));
		assertEquals(16, value(con, "select broj from tbroj where poduzece = ? and sifdok = 780", POD));
		onEdt(() -> {
			// pomrefresh reloads the list so the new contract is row 0 before it is selected.
			lista.pomrefresh();
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		long t = System.currentTimeMillis();
		klik(lista, "\u0160tampa ugovora");
		File pdf = novaDatoteka(t);
		// the text's second line too (before: Cell.setNoWrap, which in iText 1.4.8 keeps one line)
		assertTrue(pdfTekst(pdf).contains("Izvodjac Babic ce izvrsiti predavanje.\nRacun 12345"), pdfTekst(pdf));
	}

	/** The worker's tax and surtax come from the calculation (tneto_ug), his net and gross from his hours (tradsat_ug), with their decimals (before: 204,00 and 20,00, net 852,00). */
	@Test
	void porezIzObracuna() throws Exception {
		sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, 2026, 0, 780, 1)", POD);
		sql(con, "insert into tipugo (poduzece, tipugo, opisugo, textugo) values (?, 1, 'Ugovor o djelu', 'x')", POD);
		// Tax 204 and surtax 20.40 are in tneto_ug, net 852.50 and gross 1200.75 in tradsat_ug;
		// the expected contract takes each from its own table with two decimals.
		sql(con, "insert into tneto_ug (poduzece, brobrad, sifrad, placa, poreizno, pririzno, naknada, naknadap, obustave) values (?, 1, 1, 1020, 204, 20.40, 0, 0, 0)", POD);
		sql(con, "insert into tradsat_ug (poduzece, brobrad, sifrad, netizn, brutizn) values (?, 1, 1, 852.50, 1200.75)", POD);
		Ug30p02.main(args(POD, "Ug30p02"));
		klik(cekaj(Ug30p02.class), "Unos");
		Ug30p02_1 f = cekaj(Ug30p02_1.class);
		upisi(f.w_sifrad, "1");
		onEdt(() -> {
			// commitEdit moves the typed code into the field's value, and the focus listeners are
			// called by hand, because the amounts are filled in when the field loses focus.
			f.w_sifrad.commitEdit();
			for (FocusListener l : f.w_sifrad.getFocusListeners())
				l.focusLost(new FocusEvent(f.w_sifrad, FocusEvent.FOCUS_LOST));
			f.w_tipugo.setValue(new Integer(1));
			return null;
		});
		klik(f, "OK");
		dok(() -> value(con, "select brugo from tugovor where poduzece = ?", POD) != null);
		// The database joins the four columns as text, so their stored decimals are compared
		// exactly.
		assertEquals("204.00 20.40 852.50 1200.75", value(con, "select porez || ' ' || prirez || ' ' || neto || ' ' || bruto from tugovor where poduzece = ?", POD));
	}

	/** A contract without an end date, its partner without a second name: the text with the date left out (before: no PDF; the comment for the date). */
	@Test
	void stampaBezDatumaDo() throws Exception {
		// The template uses @TUGOVOR.DATDO@, while the contract below leaves datdo out and the
		// partner has no nazpart2; the print must still be written.
		sql(con, "insert into tipugo (poduzece, tipugo, opisugo, textugo) values (?, 1, 'Ugovor o djelu', 'Do @TUGOVOR.DATDO@kraj, @TRADNIKO.PREZIME@')", POD);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, sifmje) values (?, ?, 'Test UG d.o.o.', ?)", POD, POD, POD);
		sql(con, "update tpartner set sifmje = ? where poduzece = ? and sifpart = 500", POD, POD);
		sql(con, "insert into tugovor (poduzece, mjezad, brugo, sifrad, datu, datod, bruto, neto, porez, prirez, brobrad, tipugo, komentar) values (?, 10, 1, 1, '2026-03-01', '2026-03-01', 1000, 663, 170, 17, 1, 1, 'Napomena')", POD);
		Ug30p02.main(args(POD, "Ug30p02"));
		Ug30p02 lista = cekaj(Ug30p02.class);
		onEdt(() -> {
			lista.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		long t = System.currentTimeMillis();
		klik(lista, "\u0160tampa ugovora");
		String s = pdfTekst(novaDatoteka(t));
		// The date is dropped from the text, and the contract's comment Napomena must not appear
		// in the print.
		assertTrue(s.contains("kraj, Babic") && !s.contains("Napomena"), s);
	}

	/** Rekapitulacija: title, head and the two contracts a line apart, none over another (before: the head 'Ugo.' over the first row's '1'). */
	@Test
	void rekapitulacija() throws Exception {
		// Contracts 1 and 2 belong to collaborators 1 and 2, both in run 1.
		for (int b = 1; b <= 2; b++)
			sql(con, "insert into tugovor (poduzece, mjezad, brugo, sifrad, datu, datod, datdo, bruto, neto, postpor, porez, prirez, brobrad) values (?, 10, ?, ?, '2026-03-01', '2026-03-01', '2026-03-31', 1000, 663, 0, 170, 17, 1)", POD, b, b);
		Ug30p02.main(args(POD, "Ug30p02"));
		klik(cekaj(Ug30p02.class), "Rekapitulacija");
		long t = System.currentTimeMillis();
		klik(cekaj(Ug30p02_6.class), "Ok");
		File pdf = novaDatoteka(t);
		// razmak gets the title, the head and the two collaborators in their top-to-bottom order,
		// and bezPreklapanja checks that no text is printed over another.
		razmak(pdf, "Rekapitulacija", "Ugo.", "Babic", "Peric");
		bezPreklapanja(pdf);
	}
}
