package hr.obradex.gk.gk02p01;

import hr.obradex.gk.gk22p01.Gk22p01_1;

import javax.swing.JFormattedTextField;

/**
 * GK02P01_1 - unos podbilance (tpodbil): nova podbilanca (args[7] prazan) ili ispravak naziva podbilance args[7];
 * podbilanca je obavezna, ne 0 (u kontnom planu 0 je bez podbilance), najvise 3 znamenke (Tpodbil_Combo je
 * ispisuje kao '000'), nova ne smije postojati. Oblik je unos grupe izvora (Gk22p01_1).
 */
public class Gk02p01_1 extends Gk22p01_1 {

	public JFormattedTextField w_podbil;
	public JFormattedTextField w_nazpodbil;

	public Gk02p01_1(String[] args) {
		// Arguments are table, key column, name column, the form texts, at most 3 digits, the list
		// refresh callback and the program name.
		super(args, "tpodbil", "podbil", "nazpodbil", new String[] { "Dodavanje podbilance", "Ispravak podbilance", "Podbilanca : ",
				"Naziv podbilance : ", "Unos podbilance je obavezan ! ", "Podbilanca ne mo`e biti 0 !",
				"Podbilanca smije imati najvi{e 3 znamenke", "Podbilanca ve} postoji !! " }, 3, Gk02p01::pomrefresh, "Gk02p01_1");
		// Superclass fields exposed under the names of this table.
		w_podbil = w_sifgru;
		w_nazpodbil = w_nazgru;
	}

	public static void main(String[] args) {
		new Gk02p01_1(args).setVisible(true);
	}
}
