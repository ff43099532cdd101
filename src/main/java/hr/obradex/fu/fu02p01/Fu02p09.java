package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Listanje objekata 3 (Fu02p09_1): the conditions of Listanje objekata (Fu02p06) and the size of
 * bin the objects hold (args[19]: 0 any, else 120, 180, 240, 550, 770 or 1100 litres).
 */
public class Fu02p09 extends Fu02p06 {

	JComboBox w_velicina;

	public Fu02p09(String[] args) {
		super(args);
		w_prghelp = "Fu02p09";
	}

	String naslov() {
		return "Listanje objekata 3";
	}

	JPanel dodatno() {
		w_velicina = new JComboBox(new String[] { "Sve", "120", "180", "240", "550", "770", "1100" });
		JPanel p = new JPanel();
		p.add(new JLabel(Fun.Convert("Veli~ina spremnika (l)")));
		p.add(w_velicina);
		return p;
	}

	void stampaj(String[] par) {
		par[19] = w_velicina.getSelectedIndex() == 0 ? "0" : (String) w_velicina.getSelectedItem();
		new Fu02p09_1(par);
	}

	public static void main(String[] args) {
		new Fu02p09(args).setVisible(true);
	}
}
