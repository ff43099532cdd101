/*
 * Asks for a month, a year and a sort order, checks them, and starts the nights report Fu02p22_1
 * with an 11-element argument array. The first seven values are copied from the launch arguments,
 * and the year field is prefilled from args[4]. Help opens a PDF named after w_prghelp in the
 * configured help directory.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Listanje evidencije no}enja (Fu02p22_1): the nights per partner of a month (args[8]; empty: of
 * the whole year) of a year (args[9]), sorted by the partner's code (args[10] 1) or name.
 */
public class Fu02p22 extends MyJFrame {

	/**
	 * Used to form the help file name helpDirectory/Fu02p22.pdf when help is clicked.
	 */
	String w_prghelp = "Fu02p22";
	String helpDirectory = "";
	String[] p_args;
	JLabel poruka;
	/**
	 * The year is prefilled from launch argument 4, so args needs at least five elements.
	 */
	JFormattedTextField w_mjesec, w_godinar;
	JCheckBox w_sort;

	public Fu02p22(String[] args) {
		super.setTitle(Fun.Convert("Listanje evidencije no}enja"));
		p_args = args;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// The integer format has no grouping, so a year such as 2024 is shown and sent as "2024"
		// rather than with a separator.
		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		w_mjesec = new JFormattedTextField(cijeli);
		w_godinar = new JFormattedTextField(cijeli);
		w_mjesec.setColumns(2);
		w_godinar.setColumns(4);
		w_mjesec.setToolTipText(Fun.Convert("Prazno: cijela godina"));
		w_godinar.setValue(Integer.valueOf(Fun.Str2Int(args[4])));
		w_sort = new JCheckBox(Fun.Convert("po {ifri partnera (ina~e po nazivu)"), false);
		JLabel l_mjesec = new JLabel("Mjesec");
		JLabel l_godinar = new JLabel("Godina");
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_S);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		String[] constraints = { "l_mjesec.top=form.top+30", "l_mjesec.left=form.left+60",
				"w_mjesec.vcenter=l_mjesec.vcenter", "w_mjesec.left=form.left+140",
				"l_godinar.vcenter=l_mjesec.vcenter", "l_godinar.left=w_mjesec.right+20",
				"w_godinar.vcenter=l_mjesec.vcenter", "w_godinar.left=l_godinar.right+10",
				"w_sort.top=l_mjesec.bottom+20", "w_sort.left=l_mjesec.left",
				"poruka.bottom=wizlaz.top-8", "poruka.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_mjesec", l_mjesec);
		textControlsPane.add("w_mjesec", w_mjesec);
		textControlsPane.add("l_godinar", l_godinar);
		textControlsPane.add("w_godinar", w_godinar);
		textControlsPane.add("w_sort", w_sort);
		textControlsPane.add("poruka", poruka);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Only the range is checked here: 13 or -1 is rejected, while 0 passes and is sent
				// as the text "0", not as an empty string.
				int mjesec = Fun.Str2Int(w_mjesec.getText().trim());
				if (mjesec < 0 || mjesec > 12) {
					poruka.setText(Fun.Convert("Mjesec od 1 do 12 (prazno: cijela godina)"));
					w_mjesec.requestFocus();
					return;
				}
				// The year is only required to be non-empty; any integer value is accepted.
				if (w_godinar.getText().trim().length() == 0) {
					poruka.setText(Fun.Convert("Unesi godinu"));
					w_godinar.requestFocus();
					return;
				}
				// There are 11 slots; index 7 is never set here and stays "".
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				// Copies launch arguments 0 to 6 unchanged, so p_args needs at least seven
				// elements.
				System.arraycopy(p_args, 0, par, 0, 7);
				// The month's text goes to the report as typed and trimmed, so an empty field
				// stays empty and means the whole year.
				par[8] = w_mjesec.getText().trim();
				par[9] = w_godinar.getText().trim();
				// "1" sorts by the partner's code and "0" by name; the box starts unchecked, so
				// name is the default.
				par[10] = w_sort.isSelected() ? "1" : "0";
				new Fu02p22_1(par);
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		// The form has a fixed size and no extra panel.
		setSize(420, 200);
		Fun.center(this);
	}

	public static void main(String[] args) {
		new Fu02p22(args).setVisible(true);
	}
}
