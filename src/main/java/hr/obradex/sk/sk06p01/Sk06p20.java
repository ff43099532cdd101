package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkRekapitulacija;

/**
 * Ka{njenje pla}anja kupaca: how late the customers are with their open items on a date
 * (Sk06p20_1), under the recapitulation's conditions, printed or written to a CSV file.
 */
public class Sk06p20 extends SkRekapitulacija {

	public Sk06p20(String[] args) {
		super(args, "Ka{njenje pla}anja kupaca");
		// The file field is added after the inherited condition fields, then the form is shown.
		polje("Datoteka (CSV)", w_outFile);
		prikazi();
	}

	protected void akcija() throws Exception {
		// uvjeti fills the recapitulation's conditions up to slot 16; slot 17 is the file name.
		String[] par = uvjeti(18);
		par[17] = w_outFile.getText().trim();
		new Sk06p20_1(par);
	}

	public static void main(String[] args) {
		new Sk06p20(args);
	}
}
