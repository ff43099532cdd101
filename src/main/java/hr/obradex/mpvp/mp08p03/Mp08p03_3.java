/*
 * Deletes one partner type of a company after checking that no partner uses it. The constructor
 * reads the type named by args[7] from ttippart into three read-only fields. It leaves the Brisati
 * button enabled only when that row was found. brisi then counts the company's partners of that
 * type in tpartner and deletes the ttippart row only when the count is 0. After a successful
 * delete, the button is disabled and the parent list, if one was passed, is refreshed through
 * pomrefresh.
 */
package hr.obradex.mpvp.mp08p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Brisanje tipa partnera: shows the partner type args[7] of the company (read-only) and deletes it
 * on Brisati, unless a partner still has that type; the list (Mp08p03) is refreshed.
 */
public class Mp08p03_3 extends MyJFrame {

	public String w_prghelp = "Mp08p03_3";
	public String helpDirectory = "";
	public Connection con;
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "";
	public JFormattedTextField w_tippart, w_naziv, w_statuss;
	public JLabel poruka;
	Mp08p03 parent;
	Mp08p03_3 f1;

	/**
	 * prnt may be null; then no list is refreshed after deleting.
	 */
	public Mp08p03_3(String[] args, Mp08p03 prnt) {
		super.setTitle("Brisanje tipa partnera");
		f1 = this;
		parent = prnt;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		w_tippart = new JFormattedTextField();
		w_tippart.setColumns(3);
		w_naziv = new JFormattedTextField();
		w_naziv.setColumns(35);
		w_statuss = new JFormattedTextField();
		w_statuss.setColumns(5);
		w_tippart.setEditable(false);
		w_naziv.setEditable(false);
		w_statuss.setEditable(false);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		final JButton wok = new JButton("Brisati");
		wok.setMnemonic(KeyEvent.VK_B);
		try {
			// The stored type is compared trimmed, and args[7] is trimmed and upper-cased before
			// binding, so ' a' is looked up as 'A'.
			PreparedStatement st = con.prepareStatement("select * from ttippart where trim(tippart) = ? and poduzece = ?");
			st.setString(1, args[7].trim().toUpperCase());
			st.setInt(2, Integer.parseInt(w_poduzece));
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				w_tippart.setValue(Fun.myGetString(rs, "tippart").trim());
				w_naziv.setValue(Fun.myGetString(rs, "naziv").trim());
				w_statuss.setValue(String.valueOf(Fun.myGetInt(rs, "status")));
			} else {
				poruka.setText(Fun.Convert("Tip partnera ne postoji !! "));
				// With no row found, the button stays disabled, so brisi never runs on empty
				// fields.
				wok.setEnabled(false);
			}
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A query error also disables the button, but without a message.
			wok.setEnabled(false);
		}

		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets.top = 5;
		c.insets.left = 4;
		String[] naslovi = { "Tip partnera : ", "Naziv : ", "Status : " };
		JFormattedTextField[] f = { w_tippart, w_naziv, w_statuss };
		// Each of the three rows puts its label in grid column 0 and its field in column 1.
		for (int i = 0; i < 3; i++) {
			c.gridy = i;
			c.gridx = 0;
			polja.add(new JLabel(naslovi[i]), c);
			c.gridx = 1;
			polja.add(f[i], c);
		}
		polja.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Disabling the button after a delete stops this window from deleting the same
				// type a second time.
				if (brisi()) {
					wok.setEnabled(false);
					if (parent != null) parent.pomrefresh();
				}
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

	/** Deletes the type where no partner of the company has it; says which way it went. */
	private boolean brisi() {
		try {
			// The type comes from the shown field, which holds the value read from ttippart, and
			// is upper-cased here.
			String tip = w_tippart.getText().trim().toUpperCase();
			PreparedStatement st = con.prepareStatement("select count(*) from tpartner where poduzece = ? and upper(trim(tippart)) = ?");
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setString(2, tip);
			ResultSet rs = st.executeQuery();
			// A count query returns one row; 0 is used only if none comes back.
			int n = rs.next() ? rs.getInt(1) : 0;
			rs.close();
			st.close();
			// Example: 4 partners of this type give the refusal message with (4) in it, and
			// nothing is deleted.
			if (n > 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Tip ima partnera (" + n + "), brisanje nije mogu}e !"));
				return false;
			}
			st = con.prepareStatement("delete from ttippart where trim(tippart) = ? and poduzece = ?");
			st.setString(1, tip);
			st.setInt(2, Integer.parseInt(w_poduzece));
			st.executeUpdate();
			st.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci obrisani");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// An error shows its text in the message line and counts as not deleted.
			poruka.setText(e.getMessage());
			return false;
		}
	}

	/**
	 * This main takes the parent list as a second argument, so it is called from that list and is
	 * not a program entry point.
	 */
	public static void main(String[] args, Mp08p03 prnt) {
		Mp08p03_3 tf = new Mp08p03_3(args, prnt);
		tf.setVisible(true);
	}
}
