package hr.obradex.sd.sd06p01;

import hr.obradex.sk.SkRekapitulacija;

/**
 * Rekapitulacija potra`ivanja od dobavlja~a: the debt to each supplier on a date by how long it is
 * overdue (Sd06p20_1), under the recapitulation's conditions and in the order chosen.
 */
public class Sd06p20 extends SkRekapitulacija {

	public Sd06p20(String[] args) {
		super(args, "Rekapitulacija potra`ivanja od dobavlja~a");
		// These two fields follow the base class's fields, and the form is shown only after them.
		polje("Redoslijed", w_sort);
		polje("Datoteka (CSV)", w_outFile);
		prikazi();
	}

	protected void akcija() throws Exception {
		// uvjeti(19) fills the recapitulation's conditions; the last slot, [18], carries the CSV
		// file name.
		String[] par = uvjeti(19);
		par[18] = w_outFile.getText().trim();
		new Sd06p20_1(par);
	}

	public static void main(String[] args) {
		new Sd06p20(args);
	}
}
