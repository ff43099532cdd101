/*
 * Lists the payments of bank statements in tfinau that are accepted (oznakadp 10) but not yet
 * posted (brprenos 0) for the login's company and year, in the login's unit or unit 0, and lets
 * the operator toggle a print mark (daliprt) on each one. The query in upit, the row layout in red
 * and the toggle in oznaci all apply the same fixed filter, so any row the list shows can be
 * toggled. The search part adds its condition through sql_where, and the print button hands an
 * authorized session to Li06p04_2.
 */
package hr.obradex.li.li06p01;

import hr.obradex.li.LiPregled;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Prikaz neproknjizenih uplata: the payments of the statements accepted from the bank (tfinau,
 * oznakadp 10) that are not posted to the invoices yet (brprenos 0), with the search of Li06p04_1
 * (sql_where); Oznaci marks or unmarks the chosen payment for the list (daliprt 1), Stampa prints
 * the marked ones (Li06p04_2). The list window is a LiPregled.
 */
public class Li06p04 extends LiPregled {

	public Li06p04(String[] args) {
		// The eight headers pair with the eight widths and with the eight values red adds to each
		// row, so changing a column means keeping all three in step.
		super(args, "Li06p04", Fun.Convert("Prikaz neproknji`enih uplata"), true, new String[] { "Izvod", "Veza", "Datum",
				"Partner", "Naziv partnera", Fun.Convert("@iro ra~un"), "Iznos", Fun.Convert("Ozna~eno") },
				new int[] { 60, 80, 90, 70, 250, 180, 100, 70 }, new int[] { 4, 5 }, "_1", 10, 900);
	}

	protected JButton[] gumbi() {
		JButton JB_oznaci = gumbOznaci("Selektiraj uplatu");
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The session for part _2 is authorized first; only after that are places 6 and 7
				// both set to the operator and the print part built.
				String[] par = sesija("_2");
				if (Autorizacija.Autorizacija(par)) {
					par[6] = p_operater;
					par[7] = p_operater;
					try {
						new Li06p04_2(par);
						// The status line is cleared only when building the print part threw
						// nothing.
						poruka.setText(" ");
					} catch (BMException e) {
						// A BMException carries a message for the user and goes to a dialog; any
						// other exception is only printed to the console.
						Fun.ErrDialog(Li06p04.this, e.getMessage());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else
					Fun.Greska(Li06p04.this);
			}
		});
		return new JButton[] { JB_oznaci, JB_stampa };
	}

	protected void trazi(String[] par) {
		try {
			// The search part receives the session array and this window; any exception it throws
			// is only printed.
			Li06p04_1.main(par, this);
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	protected void greska(Exception sqle) {
		System.out.println(sqle.getMessage());
	}

	protected void oznaciRed(int yk) {
		// Column 0 holds the statement number and column 1 the link (veza), as red fills them, and
		// together they pick the payment to toggle.
		oznaci(Fun.Str2Int(jt.getValueAt(yk, 0).toString()), Long.parseLong(jt.getValueAt(yk, 1).toString()));
	}

	/** Marks the payment for the list, or unmarks a marked one. */
	void oznaci(int broizv, long veza) {
		try {
			// 1 - coalesce(daliprt,0) flips the flag: null or 0 becomes 1, and 1 becomes 0. The
			// where clause repeats the list's filter, so only an unposted, accepted payment of
			// this company, year and unit (or unit 0) changes.
			PreparedStatement ps = con.prepareStatement("update tfinau set daliprt = 1 - coalesce(daliprt,0)"
					+ " where poduzece = ? and godina = ? and (oj = ? or oj = 0) and broizv = ? and veza = ?"
					+ " and brprenos = 0 and oznakadp = 10");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_godina));
			ps.setInt(3, Fun.Str2Int(p_trgovina));
			ps.setInt(4, broizv);
			ps.setLong(5, veza);
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	/** The payments not posted yet, with the search's condition. */
	protected PreparedStatement upit() throws Exception {
		// sql_where is appended as raw SQL between the fixed filter and the order by, so it has to
		// be empty or start with a joining and. Ordering by veza, then broizv, keeps the payments
		// of one link together.
		PreparedStatement ps = con.prepareStatement("select t1.broizv, t1.veza, t1.datizv, t1.sifpart, t1.nazivp,"
				+ " t1.partziro, t1.iznos, t1.daliprt from tfinau t1 where t1.poduzece = ? and t1.godina = ?"
				+ " and (t1.oj = ? or t1.oj = 0) and t1.brprenos = 0 and t1.oznakadp = 10 " + sql_where
				+ " order by t1.veza, t1.broizv");
		ps.setInt(1, Fun.Str2Int(p_poduzece));
		ps.setInt(2, Fun.Str2Int(p_godina));
		ps.setInt(3, Fun.Str2Int(p_trgovina));
		return ps;
	}

	protected void red(ResultSet rs, Vector<Object> red) throws Exception {
		red.add("" + rs.getInt("broizv"));
		red.add("" + rs.getLong("veza"));
		red.add(Fun.FormatDate(rs.getDate("datizv")));
		red.add("" + rs.getInt("sifpart"));
		red.add(Fun.myGetString(rs, "nazivp").trim());
		red.add(Fun.myGetString(rs, "partziro").trim());
		red.add(fiznos.format(rs.getDouble("iznos")));
		// Only daliprt 1 shows as a star; null and 0 show blank, which matches the values the
		// toggle produces.
		red.add(rs.getInt("daliprt") == 1 ? "*" : "");
	}

	public static void main(String[] args) {
		try {
			// The decorated look is set before the frame is built, so that it applies to this
			// frame.
			JFrame.setDefaultLookAndFeelDecorated(true);
			new Li06p04(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
