/*
 * Collects the parameters for listing input invoices with their posting schemes and hands them to
 * Li08p02_1. The constructor copies args 0-6 into the session fields. It gives the scheme fields
 * default codes from 0 to 999999 and the date fields the whole login year, then lays out labels
 * and fields from a table of rows. Ok authorizes the report part, requires both dates, and passes
 * the field texts and three flags in places 7 to 13 of an 18-place array. Help opens the program's
 * PDF from the configured help directory.
 */
package hr.obradex.li.li08p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Listanje UR-a sa shemama knjizenja: the range of schemes and of invoice dates, a new page for
 * each scheme, the year of the login only and the order (invoice date or UF number), handed to
 * Li08p02_1 as args 7-13.
 */
public class Li08p02 extends MyJFrame {

	public String w_prghelp = "Li08p02";
	public String p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater;
	public JFormattedTextField w_shemaod, w_shemado, w_datumod, w_datumdo;
	public JCheckBox b_skok, b_godina;
	public JRadioButton button1, button2;
	protected JLabel poruka;

	public Li08p02(String[] args) {
		super.setTitle(Fun.Convert("Listanje UR-a sa shemama knji`enja"));
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		IniXml.IniXml();
		// The date pattern comes from the dateFormat option, or dd/MM/yyyy when that option is not
		// set. The date fields parse and display with this pattern, and their text is what reaches
		// the report.
		SimpleDateFormat f_datum = new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		// #####0 formats whole numbers without a grouping separator, so the scheme codes read back
		// as plain digits.
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		w_shemaod = new JFormattedTextField(f_sifra);
		w_shemado = new JFormattedTextField(f_sifra);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(f_datum);
		w_shemaod.setValue(new Integer(0));
		w_shemado.setValue(new Integer(999999));
		Calendar cal = Calendar.getInstance();
		// clear zeroes every field, including the time of day, so both dates fall at midnight. For
		// login year Y the range runs from month 0 day 1 to month 11 day 31, that is, 1 January to
		// 31 December of Y.
		cal.clear();
		cal.set(Fun.Str2Int(p_godina), 0, 1);
		w_datumod.setValue(cal.getTime());
		cal.set(Fun.Str2Int(p_godina), 11, 31);
		w_datumdo.setValue(cal.getTime());
		for (JFormattedTextField f : new JFormattedTextField[] { w_shemaod, w_shemado, w_datumod, w_datumdo })
			f.setColumns(10);
		b_skok = new JCheckBox();
		b_godina = new JCheckBox();
		b_godina.setSelected(true);
		button1 = new JRadioButton(Fun.Convert("datumu fakture"), true);
		button2 = new JRadioButton("broju UF-a", false);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		JPanel pane = new JPanel();
		GridBagLayout g = new GridBagLayout();
		pane.setLayout(g);
		// Each row lists up to four cells from left to right. A String becomes a converted label,
		// any other entry is placed as the component itself, and null leaves its cell empty.
		Object[][] redovi = { { "Od sheme", w_shemaod, "Do sheme", w_shemado },
				{ "Od datuma fakture", w_datumod, "Do datuma fakture", w_datumdo },
				{ "Nova strana za svaku shemu", b_skok, "Samo godina prijave", b_godina },
				{ "Podatke sortirati po", button1, button2, null } };
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 3;
		c.anchor = GridBagConstraints.WEST;
		for (int y = 0; y < redovi.length; y++)
			for (int x = 0; x < 4; x++) {
				Object o = redovi[y][x];
				if (o == null)
					continue;
				Component k = o instanceof String ? new JLabel(Fun.Convert((String) o)) : (Component) o;
				c.gridx = x;
				c.gridy = y;
				g.setConstraints(k, c);
				pane.add(k);
			}
		// The message label goes on the row after the last table row, spanning all columns and
		// centered.
		c.gridx = 0;
		c.gridy = redovi.length;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		g.setConstraints(poruka, c);
		pane.add(poruka);
		pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JButton wok = new JButton("Ok");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Place 6 first holds the part name that the authorization checks, and becomes the
				// operator only after the check passes. Places 14 to 17 stay empty.
				String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, "Li08p02_1", "", "", "",
						"", "", "", "", "", "", "", "" };
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(Li08p02.this);
					return;
				}
				// Both dates must hold a value; the scheme fields are not checked.
				if (w_datumod.getValue() == null || w_datumdo.getValue() == null) {
					poruka.setText(Fun.Convert("Unos datuma je obavezan"));
					return;
				}
				par[6] = p_operater;
				// The fields' texts are passed, not their values, so dates travel in the display
				// pattern.
				par[7] = w_shemaod.getText().trim();
				par[8] = w_shemado.getText().trim();
				par[9] = w_datumod.getText().trim();
				par[10] = w_datumdo.getText().trim();
				// The flags go as 1 or 0: place 11 asks for a new page per scheme, place 12 for
				// the login year only, and place 13 for ordering by invoice date, where 0 means by
				// UF number.
				par[11] = b_skok.isSelected() ? "1" : "0";
				par[12] = b_godina.isSelected() ? "1" : "0";
				par[13] = button1.isSelected() ? "1" : "0";
				poruka.setText(" ");
				new Li08p02_1().main(par);
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// Without the helpDirectory option, the path begins with N/A.
					Fun.run(new String[] { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(wok);
		p.add(whelp);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(pane);
		contentPane.add(p);
		setContentPane(contentPane);
		pack();
		Fun.center(this);
	}

	public static void main(String[] args) {
		try {
			new Li08p02(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
