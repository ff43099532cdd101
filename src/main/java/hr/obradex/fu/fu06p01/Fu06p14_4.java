package hr.obradex.fu.fu06p01;

import hr.obradex.util.Fun;

import java.awt.GridLayout;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * [tampa ra~una - gospodarenje otpadom (Fu06p14): the invoices od/do (args[7], [8]) of the
 * processing numbers od/do (args[9], [10]; 0: of every run, od alone: that run).
 */
public class Fu06p14_4 extends Fu06p03_4 {

	JFormattedTextField w_broobr, w_broobrdo;

	public Fu06p14_4(String[] args) {
		super(args);
		w_prghelp = "Fu06p14";
	}

	String naslov() {
		return Fun.Convert("[tampa ra~una - gospodarenje otpadom");
	}

	JPanel dodatno() {
		w_broobr = new JFormattedTextField(cijeli_brojevi);
		w_broobrdo = new JFormattedTextField(cijeli_brojevi);
		w_broobr.setValue(Integer.valueOf(0));
		w_broobrdo.setValue(Integer.valueOf(0));
		w_broobr.setColumns(4);
		w_broobrdo.setColumns(4);
		JPanel p = new JPanel(new GridLayout(1, 0, 10, 0));
		p.add(new JLabel("Od broja obrade"));
		p.add(w_broobr);
		p.add(new JLabel("do broja obrade"));
		p.add(w_broobrdo);
		return p;
	}

	void stampaj(String[] par) {
		par[9] = w_broobr.getText().trim().length() == 0 ? "0" : w_broobr.getText().trim();
		par[10] = w_broobrdo.getText().trim().length() == 0 ? "0" : w_broobrdo.getText().trim();
		ispis(par);
	}

	/** Prints the invoices with args[0] to args[10] filled. */
	void ispis(String[] par) {
		Fu06p14.main(par);
	}

	public static void main(String[] args) {
		new Fu06p14_4(args).setVisible(true);
	}
}
