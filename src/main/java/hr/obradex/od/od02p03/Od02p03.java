/*
 * Lists the company's kinds of hours from tvrsat in a window built on OdPopis, with three buttons
 * from OdForma.gumbi ahead of its own print and search buttons. The print button passes the
 * current sql_where to Od02p03_5, while the search button also gives Od02p03_4 this window. forma
 * opens an OdForma over the POLJA fields of tvrsat with comboboxes on sifdop and szpr. Both
 * OdForma.gumbi and each form receive pomrefresh to reload the grid.
 */
package hr.obradex.od.od02p03;

import hr.obradex.od.OdForma;
import hr.obradex.od.OdPopis;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.Tdoprino_Combo;
import hr.obradex.util.Tszpr_Combo;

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

/*   opis : vrste sati (tvrsat): popis s gumbima posla u prozoru OdPopis; vrstu sati dodaje,
 *          ispravlja i brise OdForma (Od02p03_1, _2, _3). */

public class Od02p03 extends OdPopis {

	Od02p03 f1;

	public Od02p03(String[] args) {
		super(args, "Vrste sati", "Od02p03", 800);
		f1 = this;

		// vnames must be complete before tablica builds the grid with these nine headers, and
		// setColumns addresses exactly these nine columns.
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv vrste sati"));
		vnames.add(Fun.Convert("Vrsta"));
		vnames.add(Fun.Convert("Tip vir."));
		vnames.add(Fun.Convert("Doprinos"));
		vnames.add(Fun.Convert("Naknada"));
		vnames.add(Fun.Convert("Neto"));
		vnames.add(Fun.Convert("Minuli"));
		vnames.add(Fun.Convert("Satnica"));
		JScrollPane jsp = tablica();

		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// After approval slot 6 is switched to the operator and slot 7 carries the current
				// filter to the printout.
				String[] par = parametri("Od02p03_5");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						par[7] = sql_where;
						Od02p03_5 myprg = new Od02p03_5();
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
				String[] par = parametri("Od02p03_4");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// Unlike the printout, the search program receives this window alongside
						// the parameters.
						Od02p03_4.main(par, f1);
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
		// parametri("") leaves slot 6 empty. The table name, key column sifvrsat at grid index 0
		// and a tradsat query bound on company and key go to OdForma.gumbi with forma and
		// pomrefresh; the message lambda reads poruka only when called, which matters because
		// poruka is first created in slozi below.
		JButton[] g = OdForma.gumbi("Od02p03", parametri(""), jt, t -> poruka.setText(t), "tvrsat", new String[] { "sifvrsat" }, new int[] { 0 },
				"select 1 from tradsat where poduzece = ? and sifvrsat = ?", k -> forma(k), this::pomrefresh);
		// The three buttons from gumbi come first, then JB_stampa and JB_trazi, then JB_refres and
		// JB_help added by slozi.
		slozi(jsp, g[0], g[1], g[2], JB_stampa, JB_trazi);
	}

	/** The fields of a kind of hours as the template copy (Od90p08) and the printout (Od02p03_5) name them, its contribution and benefit, its group of the hours' recapitulations (szpr) and the OP order and hours Prebacivanje Op-a (Od90p09) keeps. */
	static final String[][] POLJA = { { "sifvrsat", "[ifra vrste sati", "o", "0" }, { "nazsat", "Naziv vrste sati", "o", "" },
			{ "vrstsat", "Bruto", "", "0" }, { "tipvir", "Prosjek", "", "0" }, { "iznetpl", "Porezna osnovica", "", "0" },
			{ "minrad", "Minuli rad", "", "0" }, { "satnica", "Satnica", "", "0" }, { "sti", "Stimulacija", "", "0" },
			{ "efisat", "Efektivni rad", "", "0" }, { "virtip", "Tip", "", "0" }, { "osob", "Osnova", "", "0" },
			{ "opred", "Red OP", "", "0" }, { "dalisati", "Sati OP", "", "0" }, { "sifdop", "Doprinos", "", "0" }, { "sifnak", "Naknada", "", "0" },
			{ "szpr", "Preraspodjela", "", "0" }, { "opreds", "Red OP preneseni", "", "0" }, { "dalisatis", "Sati OP preneseni", "", "0" } };

	/** The form of a new kind of hours (k null) or of the kind k. */
	void forma(Object[] k) {
		// The form works on tvrsat for this company with the POLJA layout and takes pomrefresh as
		// its reload callback; the comboboxes are attached by field name before prikazi.
		OdForma f = new OdForma("vrsta sati", p_poduzece, "tvrsat", POLJA, 1, k, this::pomrefresh);
		f.uz("sifdop", new Tdoprino_Combo(f.polje("sifdop"), 15, p_poduzece));
		f.uz("szpr", new Tszpr_Combo(f.polje("szpr"), 9));
		f.prikazi();
	}

	protected void setColumns() {
		// Integer cells in this model would be left-aligned by default, so every column except the
		// name in column 1 gets a right-aligned renderer; the widths add up to 780 pixels.
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(0).setCellRenderer(right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		jt.getColumnModel().getColumn(2).setCellRenderer(right);
		jt.getColumnModel().getColumn(3).setPreferredWidth(60);
		jt.getColumnModel().getColumn(3).setCellRenderer(right);
		jt.getColumnModel().getColumn(4).setPreferredWidth(70);
		jt.getColumnModel().getColumn(4).setCellRenderer(right);
		jt.getColumnModel().getColumn(5).setPreferredWidth(70);
		jt.getColumnModel().getColumn(5).setCellRenderer(right);
		jt.getColumnModel().getColumn(6).setPreferredWidth(50);
		jt.getColumnModel().getColumn(6).setCellRenderer(right);
		jt.getColumnModel().getColumn(7).setPreferredWidth(50);
		jt.getColumnModel().getColumn(7).setCellRenderer(right);
		jt.getColumnModel().getColumn(8).setPreferredWidth(60);
		jt.getColumnModel().getColumn(8).setCellRenderer(right);
	}

	public Vector getFileStats() {
		try {
			// sql_where is appended right after the company parameter, so it must start with a
			// space and a connective: " and vrstsat = 1" gives "... where poduzece = ? and vrstsat
			// = 1 order by sifvrsat", and empty text lists every kind of the company. The company
			// code is bound as an int through Fun.Str2Int.
			String sql = "select sifvrsat, nazsat, vrstsat, tipvir, sifdop, sifnak, iznetpl, minrad, satnica from tvrsat where poduzece = ?" + sql_where + " order by sifvrsat";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			while (rs.next()) {
				// Cells are added in the select order, which matches the nine vnames headers, so
				// iznetpl lands under column 6.
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "sifvrsat")));
				red.add(Fun.myGetString(rs, "nazsat").trim());
				red.add(new Integer(Fun.myGetInt(rs, "vrstsat")));
				red.add(new Integer(Fun.myGetInt(rs, "tipvir")));
				red.add(new Integer(Fun.myGetInt(rs, "sifdop")));
				red.add(new Integer(Fun.myGetInt(rs, "sifnak")));
				red.add(new Integer(Fun.myGetInt(rs, "iznetpl")));
				red.add(new Integer(Fun.myGetInt(rs, "minrad")));
				red.add(new Integer(Fun.myGetInt(rs, "satnica")));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			// Any failure, including a null con, yields an empty Vector and an empty grid.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return new Vector();
		}
	}

	public static void main(String[] args) {
		try {
			Od02p03 tf = new Od02p03(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
