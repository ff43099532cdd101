/*
 * Lists the stimulation percentage and amount stored in tstimul for each run and organisational
 * unit. Its buttons hand adding, editing, deleting, printing and searching to separate programs.
 * Fields such as con, jt, poruka, sql_where and p_operater come from OdPopis, as do tablica,
 * parametri and slozi; this class supplies the column names, the column settings, the query and
 * the handlers. Each handler first sends parametri with its program name to Autorizacija, and only
 * then calls that program with the operator in par[6].
 */
package hr.obradex.od.od10p04;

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

/*   opis : unos stimulacije za OJ (tstimul): popis s gumbima posla u prozoru OdPopis. */

public class Od10p04 extends OdPopis {

	Od10p04 f1;

	/**
	 * Title, help name and width go to OdPopis; the column names that follow match the order in
	 * which getFileStats fills each row.
	 */
	public Od10p04(String[] args) {
		super(args, "Unos stimulacije za OJ", "Od10p04", 800);
		f1 = this;

		vnames = new Vector();
		vnames.add(Fun.Convert("Obrada"));
		vnames.add(Fun.Convert("Naziv obrade"));
		vnames.add(Fun.Convert("OJ"));
		vnames.add(Fun.Convert("Naziv OJ"));
		vnames.add(Fun.Convert("Stimulacija %"));
		vnames.add(Fun.Convert("Masa"));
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

		// Adding passes 0 in par[7] and needs no selected row.
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Od10p04_1");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						par[7] = "0";
						Od10p04_1.main(par, f1);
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
		// Edit and delete pass the run number and unit code from columns 0 and 2 of the selected
		// row in par[7] and par[8], the pair that identifies a tstimul row in this list.
		// Authorisation is checked before the selection.
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = parametri("Od10p04_2");
				if (Autorizacija.Autorizacija(par)) {
					if (yk < 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj {ifru za ispravak"));
						return;
					}
					try {
						par[6] = p_operater;
						par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
						par[8] = String.valueOf(jt.getValueAt(yk, 2)).trim();
						Od10p04_2.main(par, f1);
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
				String[] par = parametri("Od10p04_3");
				if (Autorizacija.Autorizacija(par)) {
					if (yk < 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj {ifru za brisanje"));
						return;
					}
					try {
						par[6] = p_operater;
						par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
						par[8] = String.valueOf(jt.getValueAt(yk, 2)).trim();
						Od10p04_3.main(par, f1);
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
		// The print program receives the current sql_where in par[7], the same filter the list
		// uses; the program is called on a new instance.
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Od10p04_5");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						par[7] = sql_where;
						Od10p04_5 myprg = new Od10p04_5();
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
		// Search gets only the session values and the operator.
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Od10p04_4");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						Od10p04_4.main(par, f1);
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
		slozi(jsp, JB_dodavanje, JB_ispravak, JB_brisi, JB_stampa, JB_trazi);
	}

	/**
	 * Widths follow the six columns in vnames order; the two codes and the two numbers are
	 * right-aligned.
	 */
	protected void setColumns() {
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(0).setCellRenderer(right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(200);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		jt.getColumnModel().getColumn(2).setCellRenderer(right);
		jt.getColumnModel().getColumn(3).setPreferredWidth(210);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setCellRenderer(right);
		jt.getColumnModel().getColumn(5).setPreferredWidth(120);
		jt.getColumnModel().getColumn(5).setCellRenderer(right);
	}

	public Vector getFileStats() {
		try {
			// Run names come from tparmobr, and unit names from torgjed at nivoorg 50 only; left
			// joins keep a row with no name. sql_where follows the company parameter directly, so
			// it must begin with a space and a connective. Rows are sorted with the newest run
			// first, then by unit code.
			String sql = "select t1.brobrad, t2.nazobr, t1.siforgj, t3.nazorgj, t1.stimul, t1.masaizn from tstimul t1 left join tparmobr t2 on t2.poduzece = t1.poduzece and t2.brobrad = t1.brobrad left join torgjed t3 on t3.poduzece = t1.poduzece and t3.nivoorg = 50 and t3.siforgj = t1.siforgj where t1.poduzece = ?" + sql_where + " order by t1.brobrad desc, t1.siforgj";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "brobrad")));
				red.add(Fun.myGetString(rs, "nazobr").trim());
				red.add(new Integer(Fun.myGetInt(rs, "siforgj")));
				red.add(Fun.myGetString(rs, "nazorgj").trim());
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "stimul"), "#,##0.00"));
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "masaizn"), "#,##0.00"));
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
	 * Starts the window from the session arguments; a constructor failure is printed and no window
	 * opens.
	 */
	public static void main(String[] args) {
		try {
			Od10p04 tf = new Od10p04(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
