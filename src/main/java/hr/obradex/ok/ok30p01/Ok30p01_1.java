package hr.obradex.ok.ok30p01;

import hr.obradex.ok.OkStavke;
import hr.obradex.util.Fun;

import java.awt.Color;

/**
 * The items of an income document (tizda_ok) of the list Ok30p01: the head (link to the journal,
 * kind of bookkeeping document, document's mark, date) and the dishes (tjelo) sold with quantity and
 * price. Stavka asks for an item number (Ok30p01_3), which citaj_stavku brings into the fields.
 */
public class Ok30p01_1 extends OkStavke {

	/** The item number that Ok30p01_3 asks for. */
	public int w_stavka = 0;

	public Ok30p01_1(String[] args, long brodok, Ok30p01 lista) {
		// No fixed fields; the head shows the link, the kind of bookkeeping document and the mark.
		super(args, "Prihodi - stavke", "tizda_ok", brodok, new String[0], new Object[0],
				new String[] { "veza", "sifkis", "dokument" }, new String[] { "Veza", "Isprava", "Dokument" },
				"[ifra jela", lista);
		gumb("Stavka", e -> {
			String[] par = par(8);
			Ok30p01_3.main(par, this);
		});
		prikaziStavke();
	}

	/** Brings item n of the document into the fields; a message where there is none. */
	public void citaj_stavku(int n) {
		// Rows are matched by column 0 read as an integer; the first match is selected and
		// scrolled into view.
		for (int r = 0; r < jt.getRowCount(); r++)
			if (Fun.Str2Int(String.valueOf(jt.getValueAt(r, 0))) == n) {
				jt.setRowSelectionInterval(r, r);
				jt.scrollRectToVisible(jt.getCellRect(r, 0, true));
				// A blank text clears an earlier "no item" message.
				poruka.setText(" ");
				return;
			}
		// A number with no row leaves the selection as it was.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Nema stavke broj " + n));
	}
}
