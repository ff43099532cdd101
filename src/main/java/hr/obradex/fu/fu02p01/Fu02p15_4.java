/*
 * Small search window for the location list. Ok turns the typed text into an extra SQL condition,
 * stores it in the parent's sql_where, reloads the parent and closes. Izlaz closes without
 * touching the filter.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Tra`enje lokacija/op}ina: dio naziva partnera ili op}ine, postavljen u filter liste
 * (Fu02p15.sql_where) prije osvje`avanja; prazno prikazuje sve.
 */
public class Fu02p15_4 extends MyJFrame {

	public String w_prghelp = "Fu02p15_4";
	public JTextField w_uvjet = new JTextField(25);
	public JLabel poruka = new JLabel(" ");
	Fu02p15 parent;

	public Fu02p15_4(String[] par, Fu02p15 prnt) {
		super.setTitle(Fun.Convert("Tra`enje"));
		parent = prnt;
		w_uvjet.setToolTipText(Fun.Convert("Dio naziva partnera ili op}ine"));
		JButton wok = new JButton("Ok");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Upper-cased to match the upper() applied to both columns. Single quotes are
				// doubled so the text stays one SQL string literal, e.g. A'B becomes A''B.
				String u = w_uvjet.getText().trim().toUpperCase().replace("'", "''");
				// Empty input resets the filter to an empty string, so the parent lists every row.
				// Otherwise a leading " and (...)" clause matches the text anywhere in either the
				// partner name (t2) or the municipality name (t3).
				parent.sql_where = u.length() == 0 ? "" : " and (upper(t2.nazpart1) like '%" + u + "%' or upper(t3.nazopc) like '%" + u + "%')";
				parent.pomrefresh();
				dispose();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel polje = new JPanel(new FlowLayout());
		polje.add(new JLabel(Fun.Convert("Tra`i : ")));
		polje.add(w_uvjet);
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wizlaz);
		poruka.setForeground(Color.red);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(polje);
		contentPane.add(p);
		setContentPane(contentPane);
		setSize(420, 130);
		Fun.center(this);
	}

	public static void main(String[] par, Fu02p15 prnt) {
		try {
			new Fu02p15_4(par, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
