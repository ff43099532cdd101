package hr.obradex.fu.fu06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * [tampa ra~una s opomenom (Fu06p083): the invoices od/do (args[7], [8]) of a processing number
 * (args[9]; 0: of every run), with a reminder page for a partner whose debt on the day (args[10],
 * yyyy-MM-dd, the day of Dugovanje, tduguje) reaches the amount typed (args[11]) and whose debt
 * in that many instalments (args[12]) is no less than the invoice.
 */
public class Fu06p083_4 extends Fu06p03_4 {

	JFormattedTextField w_broobr, w_datdug, w_opiznos, w_oprata;

	public Fu06p083_4(String[] args) {
		super(args);
		w_prghelp = "Fu06p083";
	}

	String naslov() {
		return Fun.Convert("[tampa ra~una s opomenom");
	}

	JPanel dodatno() {
		w_broobr = new JFormattedTextField(cijeli_brojevi);
		w_broobr.setValue(Integer.valueOf(0));
		w_datdug = new JFormattedTextField(new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy")));
		w_datdug.setValue(new Date());
		w_opiznos = new JFormattedTextField(new DecimalFormat("#####0.00"));
		w_opiznos.setValue(Double.valueOf(0));
		w_oprata = new JFormattedTextField(cijeli_brojevi);
		w_oprata.setValue(Integer.valueOf(1));
		JPanel p = new JPanel(new GridLayout(0, 2, 10, 6));
		p.add(new JLabel("Broj obrade"));
		p.add(w_broobr);
		p.add(new JLabel("Dugovanje na dan"));
		p.add(w_datdug);
		p.add(new JLabel(Fun.Convert("Opomena od iznosa duga")));
		p.add(w_opiznos);
		p.add(new JLabel("Broj rata"));
		p.add(w_oprata);
		return p;
	}

	void stampaj(String[] par) {
		if (w_datdug.getValue() == null || Fun.Str2Int(w_oprata.getText()) <= 0) {
			poruka.setText(Fun.Convert("Unesi dan dugovanja i broj rata"));
			return;
		}
		par[9] = w_broobr.getText().trim().length() == 0 ? "0" : w_broobr.getText().trim();
		par[10] = new SimpleDateFormat("yyyy-MM-dd").format((Date) w_datdug.getValue());
		par[11] = String.valueOf(((Number) w_opiznos.getValue()).doubleValue());
		par[12] = w_oprata.getText().trim();
		Fu06p083.main(par);
	}

	public static void main(String[] args) {
		new Fu06p083_4(args).setVisible(true);
	}
}
