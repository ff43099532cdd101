/*
 * Lists the qualification codes and names from tstrusp for the current company and offers add,
 * edit, delete, print and search, each launching its own Od02p08_n program. Every button first
 * asks Autorizacija with the parametri array for that program, and on refusal Fun.Greska is shown
 * on this window. Edit and delete take the key from column 0 of the selected row, while add passes
 * "0" as the key. Print passes the current filter, and search passes only the operator and this
 * window.
 */
package hr.obradex.od.od02p08;

import hr.obradex.od.OdPopis;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/*   opis : strucna sprema (tstrusp): popis s gumbima posla u prozoru OdPopis. */

public class Od02p08 extends OdPopis {

	/**
	 * Reference to this window for the anonymous listeners, since inside them this is the
	 * listener.
	 */
	Od02p08 f1;

	public Od02p08(String[] args) {
		super(args, "Stru~na sprema", "Od02p08", 800);
		f1 = this;

		// Two headers, in the same order as the cells built in getFileStats.
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv"));
		JScrollPane jsp = tablica();

		JButton JB_dodavanje = new JButton(Fun.Convert("Dodavanje"));
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton(Fun.Convert("Ispravak"));
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton(Fun.Convert("Brisanje"));
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Od02p08_1");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// Slot 7 gets "0" here, where edit and delete put the selected code.
						par[7] = "0";
						Od02p08_1.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The selected row is read before the check, but the missing-selection message
				// reaches only authorised users; others get Fun.Greska whether or not a row is
				// selected.
				int yk = jt.getSelectedRow();
				String[] par = parametri("Od02p08_2");
				if (Autorizacija.Autorizacija(par)) {
					if (yk < 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj {ifru za ispravak"));
						return;
					}
					try {
						par[6] = p_operater;
						// Column 0 holds the Integer from getFileStats, so a row with code 12
						// sends "12".
						par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
						Od02p08_2.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = parametri("Od02p08_3");
				if (Autorizacija.Autorizacija(par)) {
					if (yk < 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj {ifru za brisanje"));
						return;
					}
					try {
						par[6] = p_operater;
						// Same key handling as edit, but it launches the delete program.
						par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
						Od02p08_3.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Od02p08_5");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// The current sql_where goes to the printout so it lists the same rows as
						// the table.
						par[7] = sql_where;
						Od02p08_5 myprg = new Od02p08_5();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Od02p08_4");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// Search gets the operator and this window only.
						Od02p08_4.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		// The buttons appear in this order next to the table.
		slozi(jsp, JB_dodavanje, JB_ispravak, JB_brisi, JB_stampa, JB_trazi);
	}

	protected void setColumns() {
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		// 100 + 680 = 780. The numeric code is right aligned.
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(0).setCellRenderer(right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(680);
	}

	public Vector getFileStats() {
		try {
			// Rows are limited to the current company. sql_where is appended after that condition,
			// so it must be empty or continue the where clause.
			String sql = "select strucsp, naziv from tstrusp where poduzece = ?" + sql_where + " order by strucsp";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			while (rs.next()) {
				Vector red = new Vector();
				// The code is stored as an Integer, and edit and delete read it back from this
				// column as the key.
				red.add(new Integer(Fun.myGetInt(rs, "strucsp")));
				red.add(Fun.myGetString(rs, "naziv").trim());
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return new Vector();
		}
	}

	public static void main(String[] args) {
		try {
			Od02p08 tf = new Od02p08(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
