/*
 * Search dialog for the advances list Li02p02: it turns a partner code or name fragment and the
 * unspent box into SQL conditions, stores them in the list's sql_filter, empties the static
 * Li02p02.sql_where and refreshes the list. Sve does the same with an empty filter. Both buttons
 * close the dialog.
 */
package hr.obradex.li.li02p02;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Trazenje akontacija (Li02p02): a partner's code or a part of its name, and whether only the
 * advances not spent yet are shown; OK sets the list's filter (sql_filter) and refreshes it, Sve
 * clears the filter.
 */
public class Li02p02_2 extends MyJFrame {

	/**
	 * The list whose sql_filter is set and which is refreshed by either button.
	 */
	public Li02p02 parent;
	public JTextField w_opis;
	public JCheckBox b_ostatak;
	protected JLabel poruka;

	public Li02p02_2(String[] args, Li02p02 prnt) {
		super.setTitle(Fun.Convert("Tra`enje"));
		parent = prnt;
		w_opis = new JTextField(25);
		b_ostatak = new JCheckBox(Fun.Convert("Samo nepotro{ene akontacije"));
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		JPanel pane = new JPanel();
		GridBagLayout g = new GridBagLayout();
		pane.setLayout(g);
		// One constraints object is reused, so gridx, gridy, anchor and gridwidth carry over
		// between components and each add sets only what changes.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 3;
		JLabel l = new JLabel(Fun.Convert("Partner ({ifra ili naziv) : "));
		c.gridx = 0;
		c.gridy = 0;
		g.setConstraints(l, c);
		pane.add(l);
		c.gridx = 1;
		g.setConstraints(w_opis, c);
		pane.add(w_opis);
		c.gridx = 1;
		c.gridy = 1;
		c.anchor = GridBagConstraints.WEST;
		g.setConstraints(b_ostatak, c);
		pane.add(b_ostatak);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		g.setConstraints(poruka, c);
		pane.add(poruka);
		pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JButton wok = new JButton("OK");
		JButton wsve = new JButton("Sve");
		wok.setMnemonic(KeyEvent.VK_O);
		wsve.setMnemonic(KeyEvent.VK_S);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String filter = "";
				String t = w_opis.getText().trim();
				if (t.length() > 0) {
					// When Str2Int yields a non-zero code the filter is the exact partner; when it
					// yields 0 the text is searched in the name, upper-cased with quotes doubled,
					// e.g. ab'c gives like '%AB''C%', and a null name counts as empty.
					int sifra = Fun.Str2Int(t);
					if (sifra != 0)
						filter += " and t1.sifpart = " + sifra;
					else
						filter += " and upper(coalesce(t2.nazpart1,'')) like '%" + t.toUpperCase().replace("'", "''") + "%'";
				}
				// Unspent means a non-zero ostatak, with null counted as 0.
				if (b_ostatak.isSelected())
					filter += " and coalesce(t1.ostatak,0) <> 0";
				// Each condition starts with " and "; code 12 with the box ticked gives " and
				// t1.sifpart = 12 and coalesce(t1.ostatak,0) <> 0".
				parent.sql_filter = filter;
				// Cleared here and in Sve, so the refresh runs with sql_filter and an empty
				// sql_where.
				Li02p02.sql_where = "";
				parent.pomrefresh();
				dispose();
			}
		});
		wsve.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.sql_filter = "";
				Li02p02.sql_where = "";
				parent.pomrefresh();
				dispose();
			}
		});
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wsve);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(pane);
		contentPane.add(p);
		setContentPane(contentPane);
		pack();
		Fun.center(this);
	}

	public static void main(String[] args, Li02p02 prnt) {
		try {
			new Li02p02_2(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
