package hr.obradex.li;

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

/**
 * The book of received invoices (tufa) of the unit in the year of the login, with the paid amount (tufup), of
 * Li02p01 and Li02p03 (a LiPregled whose search is the part _6): Dodavanje (_1) and Ispravak (_2, the UF
 * number in args[7]) open the entry form of forma(), Brisanje (_3) deletes the chosen invoice.
 */
public abstract class LiKnjiga extends LiPregled {

	/** The window with the session of args; naslov is a Fun.Convert text. */
	protected LiKnjiga(String[] args, String w_prghelp, String naslov) {
		// Nine names and nine widths (sum 1010, in a window 1060 wide). Only columns 4 and 5
		// (partner name, description) stay left aligned. The 14 session slots leave room for the
		// UF number in [7].
		super(args, w_prghelp, Fun.Convert(naslov), false, new String[] { "Br. UF-a", "Datum fakture", "Datum DVO", "Partner",
				"Naziv partnera", "Opis", "Iznos", Fun.Convert("Pla}eno"), Fun.Convert("Rije{eno") },
				new int[] { 70, 90, 90, 60, 220, 220, 100, 100, 60 }, new int[] { 4, 5 }, "_6", 14, 1060);
	}

	/** Opens the entry form with par (args[7] the UF number to change, "" for a new one). */
	protected abstract void forma(String[] par);

	/** The buttons Dodavanje, Ispravak and Brisanje. */
	protected JButton[] unos() {
		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JB_dodavanje.addActionListener(dio("_1"));
		JB_ispravak.addActionListener(dio("_2"));
		JB_brisi.addActionListener(dio("_3"));
		return new JButton[] { JB_dodavanje, JB_ispravak, JB_brisi };
	}

	/**
	 * The check runs on the name w_prghelp + dio in par[6]; only after it passes is [6] replaced
	 * by the operator.
	 */
	ActionListener dio(final String dio) {
		return new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija(dio);
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(LiKnjiga.this);
					return;
				}
				par[6] = p_operater;
				// Only Dodavanje works without a chosen row. When none is chosen, odabrani() has
				// already shown the message, so this just returns.
				if (!dio.equals("_1")) {
					par[7] = odabrani();
					if (par[7] == null)
						return;
				}
				if (dio.equals("_3"))
					brisi(Fun.Str2Int(par[7]));
				else
					forma(par);
			}
		};
	}

	/** Why the document of rs cannot be changed (tax run, supplier ledger), or a blank. */
	public static String zakljucana(ResultSet rs) throws Exception {
		// The tax run is tested first, so an invoice held by both shows the tax message.
		if (rs.getInt("broobr") != 0)
			return Fun.Convert("Faktura je ve} pro{la obradu poreza i ne mo`e se mijenjati!");
		if (rs.getInt("autosd") != 0)
			return Fun.Convert("Faktura je preba~ena u saldakonte i ne mo`e se mijenjati!");
		// A single blank rather than "", so callers must test trim().length() and not isEmpty().
		return " ";
	}

	/** Deletes the invoice redbru after the question, unless a tax run or the supplier ledger holds it. */
	void brisi(int redbru) {
		if (!Fun.DaNeDialog(this, Fun.Convert("Obrisati fakturu " + redbru + " ?")))
			return;
		// Lock messages and errors show in red; only a done delete turns the label green.
		poruka.setForeground(Color.red);
		try {
			PreparedStatement ps = con.prepareStatement("select broobr, autosd from tufa where poduzece = ? and oj = ?"
					+ " and godina = ? and redbru = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_trgovina));
			ps.setInt(3, Fun.Str2Int(p_godina));
			ps.setInt(4, redbru);
			ResultSet rs = ps.executeQuery();
			// A row no longer in tufa counts as not locked; the delete then touches no row and the
			// list is still refreshed.
			String zakljucana = rs.next() ? zakljucana(rs) : " ";
			rs.close();
			ps.close();
			if (zakljucana.trim().length() > 0) {
				poruka.setText(zakljucana);
				return;
			}
			// Same four key values as the check above; the two statements must stay in step.
			ps = con.prepareStatement("delete from tufa where poduzece = ? and oj = ? and godina = ? and redbru = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_trgovina));
			ps.setInt(3, Fun.Str2Int(p_godina));
			ps.setInt(4, redbru);
			ps.executeUpdate();
			ps.close();
			pomrefresh();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Obrisana UF broj " + redbru));
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	/** The UF number of the chosen row, or null (with a message) where none is chosen. */
	protected String odabrani() {
		int yk = jt.getSelectedRow();
		if (yk < 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj fakturu"));
			return null;
		}
		// Column 0 holds redbru as text (see red()); callers turn it back with Fun.Str2Int.
		return jt.getValueAt(yk, 0).toString();
	}

	/** The invoices of the book of the unit in the year of the login, with the search's condition. */
	protected PreparedStatement upit() throws Exception {
		// The subquery sums the payments with the same veza; coalesce gives 0 for an invoice with
		// none. The left join keeps invoices whose partner is not in tpartner.
		PreparedStatement ps = con.prepareStatement("select t1.redbru, t1.datfak, t1.datdvo, t1.sifpart, t2.nazpart1,"
				+ " t1.opis, t1.iznospl, t1.rjeseno, (select coalesce(sum(t3.placeno),0) from tufup t3"
				+ " where t3.poduzece = t1.poduzece and t3.oj = t1.oj and t3.godina = t1.godina and t3.veza = t1.veza) as placeno"
				+ " from tufa t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " where t1.poduzece = ? and t1.oj = ? and t1.godina = ? " + sql_where + " order by t1.redbru");
		ps.setInt(1, Fun.Str2Int(p_poduzece));
		ps.setInt(2, Fun.Str2Int(p_trgovina));
		ps.setInt(3, Fun.Str2Int(p_godina));
		return ps;
	}

	/**
	 * The order of the values must match the column names given in the constructor.
	 */
	protected void red(ResultSet rs, Vector<Object> red) throws Exception {
		red.add("" + rs.getInt("redbru"));
		red.add(Fun.FormatDate(rs.getDate("datfak")));
		red.add(Fun.FormatDate(rs.getDate("datdvo")));
		red.add("" + rs.getInt("sifpart"));
		red.add(Fun.myGetString(rs, "nazpart1").trim());
		red.add(Fun.myGetString(rs, "opis").trim());
		red.add(fiznos.format(rs.getDouble("iznospl")));
		red.add(fiznos.format(rs.getDouble("placeno")));
		// Only rjeseno 8 shows as "Da"; every other value leaves the cell blank.
		red.add(rs.getInt("rjeseno") == 8 ? "Da" : "");
	}
}
