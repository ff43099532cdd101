/*
 * Shows the tnaknad rows of one company in an OdPopis window and attaches four buttons that start
 * the add, edit, delete and print programs. Each button first asks Autorizacija about a parameter
 * array that parametri builds for its sub-program. If the check passes, the button puts p_operater
 * into slot 6, adds the selected row's code in slot 7 for edit and delete, and hands the array on.
 * If the check fails, Fun.Greska reports the refusal. getFileStats supplies the rows, and
 * setColumns sizes the eight columns named in vnames.
 */
package hr.obradex.od.od06p01;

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

/*   opis : naknade (tnaknad): popis s gumbima posla u prozoru OdPopis. */

public class Od06p01 extends OdPopis {

	Od06p01 f1;

	public Od06p01(String[] args) {
		super(args, "Naknade", "Od06p01", 800);
		// f1 lets the anonymous listeners below pass this frame to the sub-programs and to
		// Fun.Greska, because inside them this is the listener.
		f1 = this;

		// The eight headers must stay in the order in which getFileStats adds values to each row,
		// and in step with the column indexes 0 to 7 in setColumns.
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv naknade"));
		vnames.add(Fun.Convert("Vrsta sati"));
		vnames.add(Fun.Convert("Max iznos"));
		vnames.add(Fun.Convert("U prosjek"));
		vnames.add(Fun.Convert("U porez"));
		vnames.add(Fun.Convert("Tip vir."));
		vnames.add(Fun.Convert("Primitak"));
		JScrollPane jsp = tablica();

		JButton JB_dodavanje = new JButton(Fun.Convert("Dodavanje"));
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton(Fun.Convert("Ispravak"));
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton(Fun.Convert("Brisanje"));
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Slot 6 is overwritten with the operator only after the check has passed, so
				// Autorizacija sees whatever parametri put there.
				String[] par = parametri("Od06p01_1");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						Od06p01_1.main(par, f1);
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
				// The selection is read first but tested only after authorization, so a refused
				// user gets Fun.Greska even when no row is chosen. A negative value means nothing
				// is selected.
				int yk = jt.getSelectedRow();
				String[] par = parametri("Od06p01_2");
				if (Autorizacija.Autorizacija(par)) {
					if (yk < 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj {ifru za ispravak"));
						return;
					}
					try {
						par[6] = p_operater;
						// Slot 7 carries the first-column value of the selected row, trimmed;
						// getFileStats puts sifnak first in each row.
						par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
						Od06p01_2.main(par, f1);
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
				String[] par = parametri("Od06p01_3");
				if (Autorizacija.Autorizacija(par)) {
					if (yk < 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj {ifru za brisanje"));
						return;
					}
					try {
						par[6] = p_operater;
						// Delete receives the code in slot 7 the same way edit does.
						par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
						Od06p01_3.main(par, f1);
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
				String[] par = parametri("Od06p01_5");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// Print gets "0" in slots 7 and 8, where edit and delete pass a code. It
						// is started through its constructor rather than a main method.
						par[7] = "0";
						par[8] = "0";
						new Od06p01_5(par);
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
		slozi(jsp, JB_dodavanje, JB_ispravak, JB_brisi, JB_stampa);
	}

	/**
	 * One shared renderer right-aligns columns 0 and 2 to 7, while column 1, the name, keeps the
	 * default. The fixed indexes assume that all eight vnames columns exist.
	 */
	protected void setColumns() {
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(0).setCellRenderer(right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		jt.getColumnModel().getColumn(2).setPreferredWidth(70);
		jt.getColumnModel().getColumn(2).setCellRenderer(right);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setCellRenderer(right);
		jt.getColumnModel().getColumn(4).setPreferredWidth(70);
		jt.getColumnModel().getColumn(4).setCellRenderer(right);
		jt.getColumnModel().getColumn(5).setPreferredWidth(60);
		jt.getColumnModel().getColumn(5).setCellRenderer(right);
		jt.getColumnModel().getColumn(6).setPreferredWidth(60);
		jt.getColumnModel().getColumn(6).setCellRenderer(right);
		jt.getColumnModel().getColumn(7).setPreferredWidth(60);
		jt.getColumnModel().getColumn(7).setCellRenderer(right);
	}

	public Vector getFileStats() {
		try {
			// sql_where is appended between the company condition and the ordering. When it is not
			// empty it must continue the where clause, starting with something like " and". The
			// company is bound as an int from p_poduzece.
			String sql = "select t1.sifnak, t1.naznak, t1.sifvrsat, t1.maxiznos, t1.ulpros, t1.ulpor, t1.tipvir, t1.sifvrpri from tnaknad t1 where t1.poduzece = ?" + sql_where + " order by t1.sifnak";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "sifnak")));
				red.add(Fun.myGetString(rs, "naznak").trim());
				red.add(new Integer(Fun.myGetInt(rs, "sifvrsat")));
				// maxiznos goes into the row as the result of Fun.FormatDouble with pattern
				// #,##0.00; the other numeric columns are added as Integer values.
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "maxiznos"), "#,##0.00"));
				red.add(new Integer(Fun.myGetInt(rs, "ulpros")));
				red.add(new Integer(Fun.myGetInt(rs, "ulpor")));
				red.add(new Integer(Fun.myGetInt(rs, "tipvir")));
				red.add(new Integer(Fun.myGetInt(rs, "sifvrpri")));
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
	 * Builds and shows the frame; any exception from construction is only printed.
	 */
	public static void main(String[] args) {
		try {
			Od06p01 tf = new Od06p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
