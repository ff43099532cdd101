package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;

import java.text.NumberFormat;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Listanje objekata sa dugovanjem: the conditions of Listanje objekata (Fu02p06), the number of
 * persons of the object compared with the one typed (args[19] the comparison, -1 none, 1 =, 2 <,
 * 3 >, 4 <>, 5 <=, 6 >=; args[20] the number), and with the partner's balance (args[21] 1,
 * Fu02p10_1) or without it (Fu02p10_2).
 */
public class Fu02p10 extends Fu02p06 {

	JComboBox w_operator;
	JFormattedTextField w_brojosoba;
	JCheckBox w_saldo;

	public Fu02p10(String[] args) {
		super(args);
		w_prghelp = "Fu02p10";
	}

	String naslov() {
		return "Listanje objekata sa dugovanjem";
	}

	JPanel dodatno() {
		w_operator = new JComboBox(new String[] { "", "=", "<", ">", "<>", "<=", ">=" });
		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		w_brojosoba = new JFormattedTextField(cijeli);
		w_brojosoba.setColumns(3);
		w_saldo = new JCheckBox("sa saldom partnera", true);
		JPanel p = new JPanel();
		p.add(new JLabel("Broj osoba"));
		p.add(w_operator);
		p.add(w_brojosoba);
		p.add(w_saldo);
		return p;
	}

	void stampaj(String[] par) {
		par[19] = w_operator.getSelectedIndex() == 0 ? "-1" : String.valueOf(w_operator.getSelectedIndex());
		par[20] = w_brojosoba.getText().trim();
		if (par[19].compareTo("-1") != 0 && par[20].length() == 0) {
			poruka.setText(Fun.Convert("Unesi broj osoba"));
			w_brojosoba.requestFocus();
			return;
		}
		if (w_saldo.isSelected()) {
			par[21] = "1";
			new Fu02p10_1(par);
		} else {
			par[21] = "0";
			new Fu02p10_2(par);
		}
	}

	public static void main(String[] args) {
		new Fu02p10(args).setVisible(true);
	}
}
