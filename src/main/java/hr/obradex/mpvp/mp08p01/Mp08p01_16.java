/*
 * Collects four partner code ranges and four partner types, and passes them to Mp08p01_17.stampaj
 * in a nineteen-element array. Entries 0 to 6 are the session arguments. Range i goes to entries
 * 7+2i and 8+2i, and type i goes to entry 15+i. The first range defaults to 0 to 999999 and the
 * other three to 0 to 0. Every range is checked for start not above end before anything is
 * printed, and the first failing row stops the press with a message.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttippart_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Zbirka osobnih podataka (menu): asks for up to four partner code ranges (0 to 0: none) and up to
 * four partner types (blank: all), and prints the collection of personal data of those partners
 * (Mp08p01_17).
 */
public class Mp08p01_16 extends MyJFrame {

	public String w_prghelp = "Mp08p01_16";
	public String helpDirectory = "";
	public String[] p_args;
	/**
	 * The three arrays are index-aligned: element i of each belongs to the same on-screen row.
	 */
	public JFormattedTextField[] w_od = new JFormattedTextField[4], w_do = new JFormattedTextField[4],
			w_tippart = new JFormattedTextField[4];
	public JLabel poruka;

	public Mp08p01_16(String[] args) {
		super.setTitle(Fun.Convert("Zbirka osobnih podataka"));
		p_args = args;
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(JLabel.CENTER);

		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets.left = 4;
		c.insets.top = 3;
		for (int i = 0; i < 4; i++) {
			w_od[i] = new JFormattedTextField(cijeli);
			w_do[i] = new JFormattedTextField(cijeli);
			w_od[i].setValue(new Integer(0));
			// Only the first range starts open, for example 0 to 999999; ranges 2 to 4 start at 0
			// to 0.
			w_do[i].setValue(new Integer(i == 0 ? 999999 : 0));
			w_od[i].setColumns(7);
			w_do[i].setColumns(7);
			c.gridy = i;
			polja.add(new JLabel(Fun.Convert((i + 1) + ". od partnera ")), c);
			polja.add(w_od[i], c);
			polja.add(new JLabel(" do "), c);
			polja.add(w_do[i], c);
		}
		for (int i = 0; i < 4; i++) {
			// Has no formatter, so it holds free text. The combo added next is tied to this field
			// and to the company in p_args[0].
			w_tippart[i] = new JFormattedTextField();
			w_tippart[i].setValue("");
			w_tippart[i].setColumns(3);
			// The type rows sit in grid rows 4 to 7, below the four range rows.
			c.gridy = 4 + i;
			c.gridx = 0;
			polja.add(new JLabel(Fun.Convert((i + 1) + ". tip partnera ")), c);
			c.gridx = 1;
			polja.add(w_tippart[i], c);
			c.gridx = 2;
			// The combo spans the two columns that the range rows use for " do " and the end
			// field.
			c.gridwidth = 2;
			polja.add(new Ttippart_Combo(w_tippart[i], p_args[0]), c);
			c.gridwidth = 1;
			c.gridx = GridBagConstraints.RELATIVE;
		}
		polja.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		JButton wok = new JButton("OK");
		wok.setMnemonic('O');
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic('H');
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = new String[19];
				for (int i = 0; i < 7; i++)
					par[i] = p_args[i];
				for (int i = 0; i < 4; i++) {
					// Read as text, so values not yet committed by the formatter count too.
					int od = Fun.Str2Int(w_od[i].getText().trim()), DO = Fun.Str2Int(w_do[i].getText().trim());
					if (od > DO) {
						// The row is named 1-based; for example, a failure in the third range
						// gives "3.".
						poruka.setText(Fun.Convert((i + 1) + ". po~etni partner je ve}i od zavr{nog !"));
						return;
					}
					// For example, row i = 2 fills par[11] and par[12], and its type goes to
					// par[17].
					par[7 + 2 * i] = String.valueOf(od);
					par[8 + 2 * i] = String.valueOf(DO);
					// A blank type is passed as an empty string.
					par[15 + i] = w_tippart[i].getText().trim();
				}
				poruka.setText(" ");
				// Each press builds a new Mp08p01_17 and prints with the current values; the
				// dialog stays open.
				new Mp08p01_17().stampaj(par);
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
			new Mp08p01_16(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
