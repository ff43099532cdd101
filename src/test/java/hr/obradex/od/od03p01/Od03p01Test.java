/*
 * Tests Od03p01, the list of a company's payment order types in ttipvir_od, whose jt is reached
 * through the class, not the instance. One test deletes the setup row through Od03p01_3. The
 * other, on company 7551 filled and cleared inside the test, adds a type through OdForma, with
 * bank 501 refused and 500 accepted, and then corrects it.
 */
package hr.obradex.od.od03p01;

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

/** Tipovi virmana Od: the list and a payment order type deleted after the confirmation. */
public class Od03p01Test {
	static final int POD = 9603;
	Connection con = db();

	@BeforeEach
	void podaci() throws Exception {
		OdPodaci.napuni(con, POD);
		// A type for bank 500 with code 4 and name 'Porez'; empty strings and zeros fill the other
		// listed columns.
		sql(con, "insert into ttipvir_od (poduzece, banka, tipvir, nazivr, svrdoz1, svrdoz2, ukorist1, ukorist2, sifinv, zirop1, pozivo1, pozivo2)"
						+ " values (?, 500, 4, 'Porez', '', '', '', '', 0, '', 0, '')", POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvori();
		OdPodaci.obrisi(con, POD);
	}

	@Test
	void listaIBrisanje() throws Exception {
		Od03p01.main(args(POD, "Od03p01"));
		Od03p01 lista = cekaj(Od03p01.class);
		// The setup row is the only one, with its name in column 2.
		assertEquals(1, (int) onEdt(() -> Od03p01.jt.getRowCount()));
		assertEquals("Porez", onEdt(() -> Od03p01.jt.getValueAt(0, 2)));
		onEdt(() -> {
			Od03p01.jt.setRowSelectionInterval(0, 0);
			return null;
		});
		klik(lista, "Brisanje");
		Od03p01_3 brisanje = cekaj(Od03p01_3.class);
		// The delete form's first formatted field must show bank 500.
		assertEquals("500", onEdt(() -> nadji(brisanje, JFormattedTextField.class).get(0).getText().trim()));
		klik(brisanje, "OK");
		// Deletion is checked for the whole company: no ttipvir_od row for POD may remain.
		dok(() -> value(con, "select 1 from ttipvir_od where poduzece = ?", POD) == null);
	}

	/** A payment order type added (an unknown bank refused first), then corrected. */
	@Test
	void dodavanjeIspravak() throws Exception {
		// napuni runs inside try, so obrisi in finally runs even when napuni throws.
		int pod = 7551;
		try {
			OdPodaci.napuni(con, pod);
			Od03p01.main(args(pod, "Od03p01"));
			Od03p01 lista = cekaj(Od03p01.class);
			klik(lista, "Dodavanje");
			OdForma f = cekaj(OdForma.class);
			upisi(f.polje("banka"), "501");
			upisi(f.polje("tipvir"), "5");
			upisi(f.polje("nazivr"), "Porez i prirez");
			upisi(f.polje("pozivo1"), "68");
			klik(f, "OK");
			// Bank 501 is refused with a red message; the same form then accepts 500.
			assertEquals("Banka - banka ne postoji !", oznaka(f, Color.red));
			upisi(f.polje("banka"), "500");
			klik(f, "OK");
			// The added type is company 7551's only row, so row 0 is selected next.
			dok(() -> onEdt(() -> Od03p01.jt.getRowCount()) == 1);
			onEdt(() -> {
				Od03p01.jt.setRowSelectionInterval(0, 0);
				return null;
			});
			klik(lista, "Ispravak");
			OdForma g = cekaj(OdForma.class);
			// The correction form must load the stored name before zirop1 is typed.
			dok(() -> onEdt(() -> g.polje("nazivr").getText()).equals("Porez i prirez"));
			upisi(g.polje("zirop1"), "HR1210010051863000160");
			klik(g, "OK");
			// The row must read bank 500, type 5, its name, pozivo1 68 and the zirop1 typed in the
			// correction, so both the add and the change are kept.
			dok(() -> "[500, 5, Porez i prirez, 68, HR1210010051863000160]".equals(java.util.Arrays.toString(rows(con,
					"select banka, tipvir, nazivr, pozivo1, zirop1 from ttipvir_od where poduzece = ?", pod).get(0))));
		} finally {
			zatvori();
			OdPodaci.obrisi(con, pod);
		}
	}
}
