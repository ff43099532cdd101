/*
 * Builds a search condition for the help list from a program prefix and a description fragment. Ok
 * stores the condition in the static Help001.sql_where, asks the parent list to refresh, and
 * closes the window. Izlaz closes it and leaves sql_where as it was.
 */
package hr.obradex.help;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Tra`enje pomo}i: uvjet po programu i po dijelu opisa, koji se postavlja u filter liste
 * (Help001.sql_where) prije osvje`avanja.
 */
public class Help001_6 extends MyJFrame {

	public String w_prghelp = "Help001_6";
	public JTextField w_program = new JTextField(15);
	public JTextField w_opis = new JTextField(25);
	public JLabel poruka = new JLabel(" ");
	/**
	 * May be null, in which case the filter is set but no refresh is requested.
	 */
	Help001 parent;

	public Help001_6(String[] args, Help001 prnt) {
		super.setTitle(Fun.Convert("Tra`enje pomo}i"));
		parent = prnt;
		w_program.setToolTipText(Fun.Convert("Program ili po~etak naziva programa"));
		w_opis.setToolTipText(Fun.Convert("Dio opisa pomo}i"));
		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 3, 3, 3);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 0; c.gridy = 0;
		polja.add(new JLabel("Program : "), c);
		c.gridy = 1;
		polja.add(new JLabel("Opis : "), c);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1; c.gridy = 0;
		polja.add(w_program, c);
		c.gridy = 1;
		polja.add(w_opis, c);
		c.gridx = 0; c.gridy = 2; c.gridwidth = 2; c.anchor = GridBagConstraints.CENTER;
		poruka.setForeground(Color.red);
		polja.add(poruka, c);
		polja.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JButton wok = new JButton("Ok");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The shared static field is set before pomrefresh, so the refreshed list reads
				// the new condition.
				Help001.sql_where = uvjet(w_program.getText(), w_opis.getText());
				if (parent != null) parent.pomrefresh();
				dispose();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wizlaz);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(polja);
		contentPane.add(p);
		setContentPane(contentPane);
		setSize(450, 170);
		Fun.center(this);
	}

	/**
	 * The filter that Help001 appends after "from thelp t1": empty fields give " " (every row), a
	 * program matches its beginning, the description any part of it.
	 */
	static String uvjet(String program, String opis) {
		String where = "";
		if (program.trim().length() > 0)
			where += " and upper(t1.program) like '" + program.trim().toUpperCase().replace("'", "''") + "%'";
		if (opis.trim().length() > 0)
			where += " and upper(t1.opis) like '%" + opis.trim().toUpperCase().replace("'", "''") + "%'";
		// Substring(5) drops the leading " and " of the first condition. For example, "gk" and
		// "plan" give " where upper(t1.program) like 'GK%' and upper(t1.opis) like '%PLAN%'".
		return where.length() == 0 ? " " : " where " + where.substring(5);
	}

	public static void main(String[] args, Help001 prnt) {
		try {
			Help001_6 frm = new Help001_6(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
