package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;

/**
 * Payslips for envelopes (menu "Liste za kuvertiranje DP"): for the runs and workers from - to,
 * one worker a page with the address on the side the envelope's window is (left or right), the
 * annual leave days where asked.
 */
public class Od20p24 extends ListaOkvir {

	public JFormattedTextField w_brobradod, w_brobraddo, w_sifradod, w_sifraddo;
	public JCheckBox b_go;
	public JRadioButton[] strana;

	public Od20p24(String[] args) {
		super(args, "Liste za kuvertiranje", "Od20p24");
		int zadnja = zadnjaObrada();
		w_brobradod = polje("######", new Integer(zadnja));
		dodaj("Od obrade", w_brobradod, new Tparmobr_Combo(w_brobradod, 25, p_poduzece, p_godina));
		w_brobraddo = polje("######", new Integer(zadnja));
		dodaj("Do obrade", w_brobraddo, new Tparmobr_Combo(w_brobraddo, 25, p_poduzece, p_godina));
		// Workers 1 to 999999 by default.
		w_sifradod = polje("######", new Integer(1));
		dodaj("Od radnika", w_sifradod, new Tradniko_Combo(w_sifradod, 25, p_poduzece));
		w_sifraddo = polje("######", new Integer(999999));
		dodaj("Do radnika", w_sifraddo, new Tradniko_Combo(w_sifraddo, 25, p_poduzece));
		b_go = kvacica("Godi{nji odmor", false);
		strana = izbor("Adresa lijevo", "Adresa desno");
		slozi(620, 300);
	}

	public void ispis() throws Exception {
		// Nothing is printed when the first run reads 0 or the last is below the first; the
		// message asks for both runs.
		if (broj(w_brobradod) == 0 || broj(w_brobraddo) < broj(w_brobradod)) {
			poruka.setText(Fun.Convert("Upi{ite obrade od - do !"));
			return;
		}
		PlatnaLista p = new PlatnaLista(sesija(7));
		p.obrade(w_brobradod.getText(), w_brobraddo.getText());
		p.radnici(w_sifradod.getText(), w_sifraddo.getText());
		p.godisnji = b_go.isSelected();
		// The first choice gives 1, the address on the left; the other 2, on the right, as
		// PlatnaLista.kuverta reads them.
		p.kuverta = strana[0].isSelected() ? 1 : 2;
		p.ispisi("Liste_za_kuvertiranje_");
	}

	public static void main(String[] args) {
		try {
			new Od20p24(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
