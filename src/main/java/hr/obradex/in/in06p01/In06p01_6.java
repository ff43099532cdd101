/*
 * A search dialog for the contract list. OK turns the fields into an SQL condition fragment on
 * alias t1 and an order clause, stores them in the parent In06p01 with a readable description of
 * each, calls the parent's pomrefresh and closes. The default values select everything:
 * investments 0 to 999999, partner 0 meaning any, and contract dates from 1900 to today. Izlaz
 * closes without touching the parent.
 */
package hr.obradex.in.in06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tra`enje ugovora: the conditions of the contract list (In06p01): the investments from one code
 * to another, a partner (0 for all), the contract dates and the order; they go to the list as
 * sql_where and sql_order with their description (txt_where, txt_order), and the list refreshes.
 */
public class In06p01_6 extends MyJFrame {
	public String dateFormat = "";
	In06p01 parent;
	In06p01_6 frame;
	public JFormattedTextField w_sifraiod, w_sifraido, w_sifpart, w_datumod, w_datumdo;
	/**
	 * The order of the items must match the order array in the OK handler, because the selected
	 * index picks the clause.
	 */
	public JComboBox sortCombo = new JComboBox(new String[] { Fun.Convert("po {ifri investicije"), "po partneru", "po datumu ugovora" });
	public JLabel poruka = new JLabel(" ");

	public In06p01_6(String[] args, In06p01 prnt) {
		super.setTitle(Fun.Convert("Tra`enje ugovora"));
		frame = this;
		parent = prnt;
		IniXml.IniXml();
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// One format is shared by the three code fields; it has no grouping, so the field text is
		// plain digits.
		DecimalFormat f6 = new DecimalFormat("#####0");
		w_sifraiod = new JFormattedTextField(f6);
		w_sifraido = new JFormattedTextField(f6);
		w_sifpart = new JFormattedTextField(f6);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifraiod.setValue(new Integer(0));
		w_sifraido.setValue(new Integer(999999));
		w_sifpart.setValue(new Integer(0));
		// The start date is parsed with a fixed pattern whatever dateFormat is, and is then shown
		// in dateFormat.
		w_datumod.setValue(Fun.Str2Date("01/01/1900", "dd/MM/yyyy"));
		w_datumdo.setValue(new Date());
		JPanel polja = new JPanel(new GridLayout(0, 2, 6, 4));
		polja.add(new JLabel("Investicija od"));
		polja.add(w_sifraiod);
		polja.add(new JLabel("Investicija do"));
		polja.add(w_sifraido);
		polja.add(new JLabel("Partner (0 za sve)"));
		polja.add(w_sifpart);
		polja.add(new JLabel("Datum ugovora od"));
		polja.add(w_datumod);
		polja.add(new JLabel("Datum ugovora do"));
		polja.add(w_datumdo);
		polja.add(new JLabel(Fun.Convert("Slo`eno")));
		polja.add(sortCombo);
		poruka.setForeground(java.awt.Color.red);
		JButton wok = new JButton("OK");
		JButton wizlaz = new JButton("Izlaz");
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// If either date fails to parse, the dialog stays open and the parent is not
				// changed.
				Date od = Fun.Str2DateOrNull(w_datumod.getText().trim(), dateFormat), doo = Fun.Str2DateOrNull(w_datumdo.getText().trim(), dateFormat);
				if (od == null || doo == null) {
					poruka.setText(Fun.Convert("Neispravan datum !"));
					return;
				}
				int sifpart = Fun.Str2Int(w_sifpart.getText().trim());
				// The codes go through Str2Int, so only integers enter the fragment, and the dates
				// are rewritten as quoted yyyy-MM-dd. For investments 10 to 20 and partner 0, the
				// result is " and t1.sifrai between 10 and 20 and t1.datugo between '…' and '…' "
				// with no partner condition.
				String where = " and t1.sifrai between " + Fun.Str2Int(w_sifraiod.getText().trim()) + " and "
						+ Fun.Str2Int(w_sifraido.getText().trim()) + " and t1.datugo between '" + Fun.FormatDate(od, "yyyy-MM-dd")
						+ "' and '" + Fun.FormatDate(doo, "yyyy-MM-dd") + "' " + (sifpart != 0 ? " and t1.sifpart = " + sifpart + " " : "");
				// The description uses the text as typed, and names the partner only when one is
				// chosen.
				String txt = "Investicije od " + w_sifraiod.getText().trim() + " do " + w_sifraido.getText().trim() + ", ugovori od "
						+ w_datumod.getText().trim() + " do " + w_datumdo.getText().trim() + (sifpart != 0 ? ", partner " + sifpart : "");
				// The second and third orders end with sifrai, so contracts that share a partner
				// or a date are sorted by investment.
				String[] order = { " order by t1.sifrai ", " order by t1.sifpart, t1.sifrai ", " order by t1.datugo, t1.sifrai " };
				parent.sql_where = where;
				parent.txt_where = txt;
				parent.sql_order = order[sortCombo.getSelectedIndex()];
				parent.txt_order = Fun.Convert(" Slo`eno ") + sortCombo.getSelectedItem();
				// The parent reloads with the new condition before this dialog is disposed.
				parent.pomrefresh();
				frame.setVisible(false);
				frame.dispose();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
				frame.dispose();
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wizlaz);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		setSize(420, 260);
		Fun.center(this);
	}

	public static void main(String[] args, In06p01 prnt) {
		In06p01_6 frm = new In06p01_6(args, prnt);
		frm.setVisible(true);
	}
}
