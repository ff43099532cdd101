/*
 * Lists the non-taxable receipt codes from tprinepo with their mark and description, across all
 * companies, since the query has no company condition. Add, print and search each launch an
 * Od02p11_n program after Autorizacija approves the parametri array for it, and a refusal shows
 * Fun.Greska on this window. This window offers no edit or delete button.
 */
package hr.obradex.od.od02p11;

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

/*   opis : sifarnik neoporezivih primitaka (tprinepo): popis s gumbima posla u prozoru OdPopis. */

public class Od02p11 extends OdPopis {

	/**
	 * Reference to this window for the anonymous listeners, since inside them this is the
	 * listener.
	 */
	Od02p11 f1;

	public Od02p11(String[] args) {
		super(args, "[ifarnik neoporezivih primitaka", "Od02p11", 800);
		f1 = this;

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Oznaka"));
		vnames.add(Fun.Convert("Opis"));
		JScrollPane jsp = tablica();

		JButton JB_dodavanje = new JButton(Fun.Convert("Dodavanje"));
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Od02p11_1");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// Slot 7 gets "0" because adding has no selected code.
						par[7] = "0";
						Od02p11_1.main(par, f1);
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
				String[] par = parametri("Od02p11_5");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// The printout gets the current sql_where, so it matches the list.
						par[7] = sql_where;
						Od02p11_5 myprg = new Od02p11_5();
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
				String[] par = parametri("Od02p11_4");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// Search receives the operator and this window.
						Od02p11_4.main(par, f1);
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
		slozi(jsp, JB_dodavanje, JB_stampa, JB_trazi);
	}

	protected void setColumns() {
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		// 80 + 80 + 620 = 780. The code is right aligned.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(0).setCellRenderer(right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(620);
	}

	public Vector getFileStats() {
		try {
			// No where clause precedes sql_where, so it must be empty or begin its own where
			// clause.
			String sql = "select sifprine, ozprine, opisprine from tprinepo" + sql_where + " order by sifprine";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			while (rs.next()) {
				Vector red = new Vector();
				// The code is stored as an Integer for the right-aligned column.
				red.add(new Integer(Fun.myGetInt(rs, "sifprine")));
				red.add(Fun.myGetString(rs, "ozprine").trim());
				red.add(Fun.myGetString(rs, "opisprine").trim());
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
			Od02p11 tf = new Od02p11(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
