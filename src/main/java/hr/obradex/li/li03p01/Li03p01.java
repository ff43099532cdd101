/*
 * Lists a unit's open supplier invoices for one year and turns those chosen for payment into
 * payment-order rows in one database transaction. upit and red fill the list, with the invoice
 * number in column 0; oznaciRed hands that number to oznaci, which flips the invoice's statvir
 * between 0 and 1. Virmani copies every invoice with statvir 1 into tvirman and raises those
 * invoices to statvir 2, so upit's statvir below 2 filter leaves them out the next time the list
 * is read. The search window fills sql_where and the shown values; ponisti clears them, and Stampa
 * passes them on to the print.
 */
package hr.obradex.li.li03p01;

import hr.obradex.li.LiPregled;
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
import javax.swing.JFrame;

/**
 * Odabir faktura za likvidiranje: the unresolved invoices of the unit in the year (tufa, rjeseno
 * below 8) that have no payment order yet (statvir below 2), with what is left to pay and the
 * search of Li03p01_1 (sql_where). Oznaci chooses the invoice for payment (statvir 1) or leaves it
 * out, Virmani makes a payment order (tvirman, for the print of Li03p02) for each chosen invoice on
 * the company's account of Maticni o virmanima (tmatvir) and marks the invoice (statvir 2), Stampa
 * lists the invoices (Li03p01_3). The list window is a LiPregled.
 */
public class Li03p01 extends LiPregled {

	/** The values the search shows. */
	public String sql_opis = "", sql_datumod = "", sql_datumdo = "", sql_zirorac = "";

	public Li03p01(String[] args) {
		// The eight headers and widths line up, in order, with the eight values red adds for each
		// row.
		super(args, "Li03p01", "Odabir faktura za likvidiranje", false, new String[] { "Br. UF-a", "Datum DVO", "Partner",
				"Naziv partnera", "Opis", "Iznos", "Ostaje", Fun.Convert("Ozna~eno") },
				new int[] { 70, 90, 60, 230, 230, 100, 100, 60 }, new int[] { 3, 4 }, "_1", 13, 960);
	}

	protected JButton[] gumbi() {
		JButton JB_oznaci = gumbOznaci("Selektiraj fakturu");
		JButton JB_virmani = new JButton("Virmani");
		JB_virmani.setMnemonic(KeyEvent.VK_V);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		JB_virmani.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_2");
				if (Autorizacija.Autorizacija(par)) {
					// virmani runs before pomrefresh so the list is read again only after the
					// chosen invoices have moved to statvir 2; the message uses wvirmana, which
					// virmani has just set.
					String greska = virmani();
					pomrefresh();
					if (greska != null) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(greska));
					} else {
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert("Napravljeno virmana: " + wvirmana));
					}
				} else
					Fun.Greska(Li03p01.this);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_3");
				if (Autorizacija.Autorizacija(par)) {
					// Slots 6 to 11 carry the operator and the current search, so the print covers
					// the same rows as the list; the array from sesija needs at least twelve
					// slots.
					par[6] = p_operater;
					par[7] = sql_opis;
					par[8] = sql_datumod;
					par[9] = sql_datumdo;
					par[10] = sql_where;
					par[11] = sql_zirorac;
					new Li03p01_3().main(par);
				} else
					Fun.Greska(Li03p01.this);
			}
		});
		return new JButton[] { JB_oznaci, JB_virmani, JB_stampa };
	}

	protected void trazi(String[] par) {
		Li03p01_1.main(par, this);
	}

	protected void ponisti() {
		// Emptying sql_where drops the extra filter upit appends, so the list goes back to all
		// open invoices without a payment order.
		sql_where = sql_opis = sql_datumod = sql_datumdo = sql_zirorac = "";
	}

	protected void greska(Exception sqle) {
		if (poruka != null)
			poruka.setText(sqle.getMessage());
	}

	protected void oznaciRed(int yk) {
		// red stores redbru as text in column 0, so it is parsed back here to find the invoice to
		// toggle.
		oznaci(Fun.Str2Int(jt.getValueAt(yk, 0).toString()));
	}

	/** Chooses the invoice for payment (statvir 1), or leaves it out (0). */
	void oznaci(int redbru) {
		try {
			// The case turns 1 into 0 and anything else (null or 0) into 1; the statvir below 2
			// condition leaves invoices that already have an order untouched, even when an
			// outdated list row is clicked.
			PreparedStatement ps = con.prepareStatement("update tufa set statvir = case when coalesce(statvir,0) = 1"
					+ " then 0 else 1 end where poduzece = ? and oj = ? and godina = ? and redbru = ? and coalesce(statvir,0) < 2");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_trgovina));
			ps.setInt(3, Fun.Str2Int(p_godina));
			ps.setInt(4, redbru);
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	/** The payment orders made by the last Virmani. */
	public int wvirmana = 0;

	/**
	 * Makes a payment order for what is left to pay of each chosen invoice, on the company's first
	 * account of tmatvir, to the partner's account; returns the message where nothing can be made.
	 */
	public String virmani() {
		// Reset first so a run that fails or finds nothing reports zero orders.
		wvirmana = 0;
		int pod = Fun.Str2Int(p_poduzece), oj = Fun.Str2Int(p_trgovina), god = Fun.Str2Int(p_godina);
		try {
			// The company's lowest sifzir is the paying account; with no tmatvir row, min gives
			// SQL null, getInt turns it into 0, and the method returns before writing anything.
			PreparedStatement ps = con.prepareStatement("select min(sifzir) from tmatvir where poduzece = ?");
			ps.setInt(1, pod);
			ResultSet rs = ps.executeQuery();
			int sifzir = rs.next() ? rs.getInt(1) : 0;
			rs.close();
			ps.close();
			if (sifzir == 0)
				return "Nema ra~una platitelja u mati~nim podacima o virmanima";
			// The insert and the status update share one transaction, so no invoice reaches
			// statvir 2 without its order and no chosen invoice gets its order twice.
			con.setAutoCommit(false);
			try {
				// Each chosen, unresolved invoice becomes one row. redni continues past the unit's
				// highest number in redbru order: with a maximum of 40 and invoices 5, 9 and 12
				// chosen, they get 41, 42 and 43. The amount is iznospl minus everything paid in
				// tufup for the same veza, e.g. 1000.00 with 300.00 paid gives 700.00. pozivbr1
				// keeps only the digits of pozivo1 and falls back to 99 when none remain. A
				// missing partner leaves the name and accounts null through the left join.
				ps = con.prepareStatement("insert into tvirman (poduzece, godina, oj, redni, veza, redbru, sifpar, pm_nazpart1,"
						+ " sifzir, zad1, sifzad, invsif, svrdoz, svrdoz1, pozivbr1, pozivbr2, iznos, ziro, iban, sifnam, vrsta,"
						+ " sysdat, daliprt, statprt)"
						+ " select t1.poduzece, t1.godina, t1.oj, (select coalesce(max(v.redni),0) from tvirman v where"
						+ " v.poduzece = t1.poduzece and v.godina = t1.godina and v.oj = t1.oj)"
						+ " + row_number() over (order by t1.redbru), t1.veza, t1.redbru, t1.sifpart, t2.nazpart1, ?, '', 0, 0,"
						+ " 'Pla\u0107anje UF ' || t1.redbru, substr(coalesce(t1.opis,''), 1, 100),"
						+ " coalesce(nullif(regexp_replace(coalesce(t1.pozivo1,''), '[^0-9]', '', 'g'), ''), '99')::integer,"
						+ " t1.pozivo2, t1.iznospl - (select coalesce(sum(t3.placeno),0) from tufup t3 where t3.poduzece = t1.poduzece"
						+ " and t3.oj = t1.oj and t3.godina = t1.godina and t3.veza = t1.veza), t2.zirorac, t2.iban, '', 0,"
						+ " CURRENT_DATE, 1, 0 from tufa t1 left join tpartner t2 on t2.poduzece = t1.poduzece"
						+ " and t2.sifpart = t1.sifpart where t1.poduzece = ? and t1.oj = ? and t1.godina = ?"
						+ " and coalesce(t1.statvir,0) = 1 and coalesce(t1.rjeseno,0) < 8");
				// The binding order follows the placeholders: the account in the select list
				// first, then company, unit and year in the where clause.
				ps.setInt(1, sifzir);
				ps.setInt(2, pod);
				ps.setInt(3, oj);
				ps.setInt(4, god);
				// The inserted row count is the number of orders reported to the user.
				wvirmana = ps.executeUpdate();
				ps.close();
				// Its where clause repeats the insert's, so the same invoices move to 2 within the
				// transaction.
				ps = con.prepareStatement("update tufa set statvir = 2 where poduzece = ? and oj = ? and godina = ?"
						+ " and coalesce(statvir,0) = 1 and coalesce(rjeseno,0) < 8");
				ps.setInt(1, pod);
				ps.setInt(2, oj);
				ps.setInt(3, god);
				ps.executeUpdate();
				ps.close();
				con.commit();
			} catch (Exception e) {
				// On any failure both statements are undone and the exception reaches the outer
				// catch, which returns its message.
				con.rollback();
				throw e;
			} finally {
				// Auto-commit is restored on the shared connection whether or not the commit
				// happened.
				con.setAutoCommit(true);
			}
			return wvirmana == 0 ? "Nije ozna~ena nijedna faktura" : null;
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
	}

	protected PreparedStatement upit() throws Exception {
		// ostaje uses the same remaining-amount subquery as the insert, so the list shows what an
		// order would carry. sql_where is appended as SQL text after the fixed conditions, so it
		// must be empty or begin with and; only the three leading placeholders are bound.
		PreparedStatement ps = con.prepareStatement("select t1.redbru, t1.datdvo, t1.sifpart, t2.nazpart1, t1.opis,"
				+ " t1.iznospl, t1.statvir, t1.iznospl - (select coalesce(sum(t3.placeno),0) from tufup t3"
				+ " where t3.poduzece = t1.poduzece and t3.oj = t1.oj and t3.godina = t1.godina and t3.veza = t1.veza) as ostaje"
				+ " from tufa t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " where t1.poduzece = ? and t1.oj = ? and t1.godina = ? and coalesce(t1.rjeseno,0) < 8"
				+ " and coalesce(t1.statvir,0) < 2 " + sql_where + " order by t1.veza");
		ps.setInt(1, Fun.Str2Int(p_poduzece));
		ps.setInt(2, Fun.Str2Int(p_trgovina));
		ps.setInt(3, Fun.Str2Int(p_godina));
		return ps;
	}

	protected void red(ResultSet rs, Vector<Object> red) throws Exception {
		red.add("" + rs.getInt("redbru"));
		red.add(Fun.FormatDate(rs.getDate("datdvo")));
		red.add("" + rs.getInt("sifpart"));
		red.add(Fun.myGetString(rs, "nazpart1").trim());
		red.add(Fun.myGetString(rs, "opis").trim());
		red.add(fiznos.format(rs.getDouble("iznospl")));
		red.add(fiznos.format(rs.getDouble("ostaje")));
		// Only statvir 1 shows a star; 0 and null show an empty cell.
		red.add(rs.getInt("statvir") == 1 ? "*" : "");
	}

	public static void main(String[] args) {
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			new Li03p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
