package hr.obradex.od.od50p01;

import hr.obradex.od.od20p01.ListaOkvir;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;

/**
 * Parameters of the employees by age group and unit (menu "Zaposlenici po starosnim skupinama i po
 * OJ"): the date the ages are counted to and the workers, handed to Od50p13_1.
 */
public class Od50p13 extends ListaOkvir {

	public JFormattedTextField w_datumdo;
	public JRadioButton[] radnici;

	public Od50p13(String[] args) {
		super(args, "Zaposlenici po starosnim skupinama i po OJ", "Od50p13");
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy")));
		w_datumdo.setValue(new Date());
		w_datumdo.setColumns(8);
		dodaj("Do datuma", w_datumdo, null);
		radnici = izbor("Svi radnici", "Aktivni");
		slozi(560, 190);
	}

	public void ispis() throws Exception {
		// An unreadable date stops here. The text goes on as typed.
		if (Fun.Str2DateOrNull(w_datumdo.getText().trim(), "dd.MM.yyyy") == null) {
			poruka.setText(Fun.Convert("Upi{ite datum !"));
			return;
		}
		String[] par = sesija(20);
		// The report is always by unit and in order "1". Only all ("1") or active ("2") can be
		// chosen here.
		par[7] = "1";
		par[8] = radnici[0].isSelected() ? "1" : "2";
		par[9] = "1";
		par[10] = w_datumdo.getText().trim();
		new Od50p13_1().main(par);
	}

	public static void main(String[] args) {
		try {
			new Od50p13(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
