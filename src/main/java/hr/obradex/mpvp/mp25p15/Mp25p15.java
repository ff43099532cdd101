/*
 * Edits the two filter settings kept in tcheck under program Mp25p13 for company args[0]: a
 * comma-separated list of goods groups (ROBGRUP_NE) and one group (NE_PRIHVATITI). The constructor
 * loads both into text fields. OK runs upisi, which validates them, updates or inserts each row,
 * logs the change and reports the outcome in poruka.
 */
package hr.obradex.mpvp.mp25p15;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Cijene dobavlja~a - FILTER: the goods groups the taking over of price lists leaves out (the
 * settings ROBGRUP_NE, a list such as 5,7,12, and NE_PRIHVATITI, one group, of Mp25p13 in tcheck,
 * which Mp25p19_1 and Mp25p16_1 read), typed in and written on OK.
 */
public class Mp25p15 extends MyJFrame {

	public String[] p_args;
	public JFormattedTextField w_robgrup_ne, w_ne_prihvatiti;
	public JLabel poruka;

	public Mp25p15(String[] args) {
		super.setTitle(Fun.Convert("Cijene dobavlja~a - FILTER"));
		p_args = args;
		w_robgrup_ne = new JFormattedTextField();
		// Starting values are read through Fun.GetCheck for company args[0], with the same program
		// and id that upisi writes.
		w_robgrup_ne.setValue(Fun.GetCheck(null, args[0], "Mp25p13", "ROBGRUP_NE"));
		w_robgrup_ne.setColumns(30);
		w_robgrup_ne.setToolTipText(Fun.Convert("Robne grupe odvojene zarezom (5,7,12)"));
		w_ne_prihvatiti = new JFormattedTextField();
		w_ne_prihvatiti.setValue(Fun.GetCheck(null, args[0], "Mp25p13", "NE_PRIHVATITI"));
		w_ne_prihvatiti.setColumns(6);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets.top = 3;
		c.insets.left = 6;
		c.gridy = 0;
		polja.add(new JLabel(Fun.Convert("Robne grupe koje se ne prihva}aju ")), c);
		polja.add(w_robgrup_ne, c);
		c.gridy = 1;
		polja.add(new JLabel(Fun.Convert("Robna grupa artikala koji se ne prihva}aju ")), c);
		polja.add(w_ne_prihvatiti, c);
		JButton wok = new JButton("OK");
		wok.setMnemonic('O');
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic('I');
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upisi();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wizlaz);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	/** Writes both settings; false with a message where the list holds anything but group codes. */
	public boolean upisi() {
		String lista = w_robgrup_ne.getText().trim(), jedna = w_ne_prihvatiti.getText().trim();
		// Only digits, spaces and commas pass for the list, and only digits for the single group,
		// so "5, 7,12" is accepted and "5;7" is refused. An empty field passes too and is written
		// blank.
		if (!lista.matches("[0-9 ,]*") || !jedna.matches("[0-9]*")) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unesi samo {ifre robnih grupa odvojene zarezom !"));
			return false;
		}
		try {
			Connection con = IniXml.getConnection();
			// Both settings go through the same update-then-insert, and an exception stops the
			// loop, so the second setting is not written if the first one fails.
			for (String[] v : new String[][] { { "ROBGRUP_NE", lista, "Robne grupe koje se ne prihvacaju" },
					{ "NE_PRIHVATITI", jedna, "Robna grupa artikala koji se ne prihvacaju" } }) {
				PreparedStatement st = con.prepareStatement("update tcheck set sifra = ? where poduzece = ? and trim(program) = 'Mp25p13'"
						+ " and trim(id) = ?");
				st.setString(1, v[1]);
				st.setInt(2, Fun.Str2Int(p_args[0]));
				st.setString(3, v[0]);
				// No row updated means the company has no row for this id yet, so one is inserted
				// with its description and kontrola 0, and later saves then take the update path.
				if (st.executeUpdate() == 0) {
					st.close();
					st = con.prepareStatement("insert into tcheck (sifra, poduzece, program, id, naziv, kontrola) values (?, ?, 'Mp25p13', ?, ?, 0)");
					st.setString(1, v[1]);
					st.setInt(2, Fun.Str2Int(p_args[0]));
					st.setString(3, v[0]);
					st.setString(4, v[2]);
					st.executeUpdate();
				}
				st.close();
			}
			// The change is logged with session values args[0] to args[6] only after both writes
			// succeeded.
			Fun.progLog(con, p_args[0], p_args[1], p_args[2], p_args[3], p_args[4], p_args[5], p_args[6], "Mp25p15",
					"filter cjenika: " + lista + " / " + jedna);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci upisani");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setForeground(Color.red);
			// The exception's own message is shown, and the label turns red again after an earlier
			// success.
			poruka.setText(e.getMessage());
			return false;
		}
	}

	public static void main(String[] args) {
		try {
			new Mp25p15(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
