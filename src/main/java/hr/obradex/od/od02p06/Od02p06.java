/*
 * Shows, for the current company, each worker's stored averages over 1, 3, 6 and 12 months from
 * tprosrad, with the surname and first name looked up in tradniko, in a table window built by
 * OdPopis. The constructor fills the headers, builds the table, wires a print and a search button
 * and hands them to slozi. getFileStats supplies the rows, and setColumns sizes the seven columns
 * in header order. Both buttons check Autorizacija on the parametri array first and fill in the
 * operator only after that.
 */
package hr.obradex.od.od02p06;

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

/*   opis : prosjek radnika (tprosrad): popis s gumbima posla u prozoru OdPopis. */

public class Od02p06 extends OdPopis {

	/**
	 * Reference to this window for the anonymous listeners, since inside them this is the
	 * listener.
	 */
	Od02p06 f1;

	public Od02p06(String[] args) {
		super(args, "Prosjek radnika", "Od02p06", 800);
		f1 = this;

		// The seven headers go into vnames before tablica() builds the scroll pane, and their
		// order matches the cells each row gets in getFileStats.
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Prezime"));
		vnames.add(Fun.Convert("Ime"));
		vnames.add(Fun.Convert("Prosjek 1 mj."));
		vnames.add(Fun.Convert("Prosjek 3 mj."));
		vnames.add(Fun.Convert("Prosjek 6 mj."));
		vnames.add(Fun.Convert("Prosjek 12 mj."));
		JScrollPane jsp = tablica();

		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Od02p06_5");
				if (Autorizacija.Autorizacija(par)) {
					try {
						// Slot 6 is overwritten with the operator only after the check. Slot 7
						// carries the current sql_where, so the printout uses the same filter as
						// the list.
						par[6] = p_operater;
						par[7] = sql_where;
						Od02p06_5 myprg = new Od02p06_5();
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
				String[] par = parametri("Od02p06_4");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// Search gets only the operator and this window, not the filter.
						Od02p06_4.main(par, f1);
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
		slozi(jsp, JB_stampa, JB_trazi);
	}

	protected void setColumns() {
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		// The widths add up to 760 (60 + 160 + 120 + 4 × 105). The code and the four averages are
		// right aligned.
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(0).setCellRenderer(right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(160);
		jt.getColumnModel().getColumn(2).setPreferredWidth(120);
		jt.getColumnModel().getColumn(3).setPreferredWidth(105);
		jt.getColumnModel().getColumn(3).setCellRenderer(right);
		jt.getColumnModel().getColumn(4).setPreferredWidth(105);
		jt.getColumnModel().getColumn(4).setCellRenderer(right);
		jt.getColumnModel().getColumn(5).setPreferredWidth(105);
		jt.getColumnModel().getColumn(5).setCellRenderer(right);
		jt.getColumnModel().getColumn(6).setPreferredWidth(105);
		jt.getColumnModel().getColumn(6).setCellRenderer(right);
	}

	public Vector getFileStats() {
		try {
			// The left join keeps average rows whose worker has no tradniko match. sql_where is
			// appended after the company condition, so it must be empty or continue that where
			// clause.
			String sql = "select t1.sifrad, t2.prezime, t2.ime, t1.pmjesec1, t1.pmjesec3, t1.pmjesec6, t1.pmjesec12 from tprosrad t1 left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad where t1.poduzece = ?" + sql_where + " order by t1.sifrad";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "sifrad")));
				red.add(Fun.myGetString(rs, "prezime").trim());
				red.add(Fun.myGetString(rs, "ime").trim());
				// Each average is formatted as text with pattern #,##0.00, so these columns hold
				// strings, not numbers.
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "pmjesec1"), "#,##0.00"));
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "pmjesec3"), "#,##0.00"));
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "pmjesec6"), "#,##0.00"));
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "pmjesec12"), "#,##0.00"));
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

	/**
	 * Builds and shows the window; construction errors are only printed.
	 */
	public static void main(String[] args) {
		try {
			Od02p06 tf = new Od02p06(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
