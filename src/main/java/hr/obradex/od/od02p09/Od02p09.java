/*
 * Lists the income recipients in tstjepri, which has no company column, so neither the query nor
 * the form uses the current company. Add and edit buttons come from OdForma.gumbi and open forma
 * for the chosen key. Delete, print and search are wired here, each launching its own Od02p09_n
 * program after Autorizacija approves the parametri array for it. Rows are keyed by the code in
 * column 0.
 */
package hr.obradex.od.od02p09;

import hr.obradex.od.OdForma;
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

/*   opis : stjecatelji primitka (tstjepri, zajednicki svim poduzecima): popis s gumbima posla u prozoru
 *          OdPopis; stjecatelja dodaje i ispravlja OdForma (Od02p09_1, _2), brise Od02p09_3. */

public class Od02p09 extends OdPopis {

	/**
	 * Reference to this window for the anonymous listeners, since inside them this is the
	 * listener.
	 */
	Od02p09 f1;

	public Od02p09(String[] args) {
		super(args, "Stjecatelji primitka", "Od02p09", 800);
		f1 = this;

		// Three headers, in the same order as the cells built in getFileStats.
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Oznaka"));
		vnames.add(Fun.Convert("Naziv"));
		JScrollPane jsp = tablica();

		JButton JB_brisi = new JButton(Fun.Convert("Brisanje"));
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The selection is read first, but its absence is reported only after
				// authorisation succeeds.
				int yk = jt.getSelectedRow();
				String[] par = parametri("Od02p09_3");
				if (Autorizacija.Autorizacija(par)) {
					if (yk < 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj {ifru za brisanje"));
						return;
					}
					try {
						par[6] = p_operater;
						// The code from column 0, e.g. a row with code 7 sends "7".
						par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
						Od02p09_3.main(par, f1);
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
				String[] par = parametri("Od02p09_5");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// The printout gets the list's current filter.
						par[7] = sql_where;
						Od02p09_5 myprg = new Od02p09_5();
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
				String[] par = parametri("Od02p09_4");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						Od02p09_4.main(par, f1);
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
		// gumbi gets the program name, parametri("") as the session, the table, a sink that writes
		// messages to poruka, the table name, key column 0, forma to open the form for a key, and
		// pomrefresh as the reload callback. Its first two buttons lead the button row below.
		JButton[] g = OdForma.gumbi("Od02p09", parametri(""), jt, t -> poruka.setText(t), "tstjepri", null, new int[] { 0 }, null, k -> forma(k),
				this::pomrefresh);
		slozi(jsp, g[0], g[1], JB_brisi, JB_stampa, JB_trazi);
	}

	/** The fields of a recipient as Od02p09_3 shows them and the JOPPD (Ug13p03) and Tstjepri_Combo read them. */
	static final String[][] POLJA = { { "sifst", "[ifra stjecatelja", "o", "0" }, { "oznakast", "Oznaka za JOPPD", "o", "" },
			{ "nazivst", "Naziv", "", "" } };

	/** The form of a new recipient (k null) or of the recipient k; the table has no company. */
	void forma(Object[] k) {
		new OdForma("stjecatelj primitka", null, "tstjepri", POLJA, 1, k, this::pomrefresh).prikazi();
	}

	protected void setColumns() {
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		// 80 + 80 + 620 = 780. Only the numeric code is right aligned.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(0).setCellRenderer(right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(620);
	}

	public Vector getFileStats() {
		try {
			// With no where clause before it, sql_where here must be empty or start its own where
			// clause, unlike the company-filtered lists.
			String sql = "select sifst, oznakast, nazivst from tstjepri" + sql_where + " order by sifst";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			while (rs.next()) {
				Vector red = new Vector();
				// The code is kept as an Integer for the right-aligned column and the delete key.
				red.add(new Integer(Fun.myGetInt(rs, "sifst")));
				red.add(Fun.myGetString(rs, "oznakast").trim());
				red.add(Fun.myGetString(rs, "nazivst").trim());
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
			Od02p09 tf = new Od02p09(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
