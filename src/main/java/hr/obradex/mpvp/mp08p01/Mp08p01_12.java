/*
 * Collects a partner code range and two filter flags, and passes them to Mp08p01_13.main as an
 * eleven-element argument array. Entries 0 to 6 are copied unchanged from the session arguments,
 * entries 7 and 8 hold the range, and entries 9 and 10 hold "1" or "0" for the two checkboxes.
 * Nothing is read from the database here. The only check is that the start of the range is not
 * above its end.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * [tampa partnera (menu): asks for the partner range and whether to keep only the partners with a
 * VAT number or with an OIB, and prints the list (Mp08p01_13).
 */
public class Mp08p01_12 extends MyJFrame {

	/**
	 * Used only to build the help PDF path from helpDirectory.
	 */
	public String w_prghelp = "Mp08p01_12";
	public String helpDirectory = "";
	/**
	 * Kept whole so that its first seven entries can be passed on to the print program.
	 */
	public String[] p_args;
	public JFormattedTextField sifpartod, sifpartdo;
	public JCheckBox b_mb, b_oib;
	public JLabel poruka;

	public Mp08p01_12(String[] args) {
		super.setTitle(Fun.Convert("[tampa partnera"));
		p_args = args;
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		// With grouping off, 999999 is shown without separators, so the text read back with
		// getText holds only digits.
		cijeli.setGroupingUsed(false);
		sifpartod = new JFormattedTextField(cijeli);
		sifpartdo = new JFormattedTextField(cijeli);
		sifpartod.setValue(new Integer(0));
		// The defaults cover every code from 0 to 999999.
		sifpartdo.setValue(new Integer(999999));
		sifpartod.setColumns(8);
		sifpartdo.setColumns(8);
		b_mb = new JCheckBox(Fun.Convert("Samo partneri s PDV brojem"));
		b_oib = new JCheckBox(Fun.Convert("Samo partneri s OIB-om"));
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(JLabel.CENTER);

		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets.left = 4;
		c.insets.top = 3;
		c.gridy = 0;
		polja.add(new JLabel(Fun.Convert("Od partnera ")), c);
		polja.add(sifpartod, c);
		polja.add(new JLabel(Fun.Convert(" do ")), c);
		polja.add(sifpartdo, c);
		c.gridy = 1;
		c.gridwidth = 4;
		polja.add(b_mb, c);
		c.gridy = 2;
		polja.add(b_oib, c);
		polja.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		JButton wok = new JButton("OK");
		wok.setMnemonic('O');
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic('H');
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The text is read rather than getValue, so a number typed but not yet committed
				// by the formatter is still used.
				int od = Fun.Str2Int(sifpartod.getText().trim()), DO = Fun.Str2Int(sifpartdo.getText().trim());
				// Equal bounds pass, so for example 15 to 15 prints a single partner.
				if (od > DO) {
					poruka.setText(Fun.Convert("Po~etni partner je ve}i od zavr{nog !"));
					return;
				}
				poruka.setText(" ");
				String[] par = new String[11];
				// p_args must hold at least seven entries, or this throws inside the listener.
				for (int i = 0; i < 7; i++)
					par[i] = p_args[i];
				par[7] = String.valueOf(od);
				par[8] = String.valueOf(DO);
				par[9] = b_mb.isSelected() ? "1" : "0";
				par[10] = b_oib.isSelected() ? "1" : "0";
				// The dialog stays open, so the print can be repeated with other values.
				Mp08p01_13.main(par);
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(whelp);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	public static void main(String[] args) {
		try {
			new Mp08p01_12(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
