package hr.obradex.li.li03p01;

import hr.obradex.li.LiPregled;
import hr.obradex.util.Autorizacija;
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
 * Stampa virmana: the payment orders of the unit in the year that were not printed yet (tvirman,
 * statprt 0), made by Li03p01 from the invoices, with the search of Li03p02_1 (sql_where and the
 * values it shows); Oznaci chooses or leaves out the order (daliprt), Stampa prints the chosen ones
 * (Li03p02_2, or on the HUB3 form Li03p12_2 for the HUB3 and SEPA variants of the menu, args[8] 1
 * and 2), Disketa writes them to a file for the bank (Li03p02_3), Lista lists them (Li03p06).
 * Li03p03 is the same for the orders printed before. The list window is a LiPregled whose Tra`i is
 * among gumbi().
 */
public class Li03p02 extends LiPregled {

	public String[] args;
	/** The values the search shows. */
	public String sql_opis = "", sql_datum = "", sql_datumod = "", sql_datumdo = "", sql_sifzir = "", sql_zirovl = "";
	/** The value of the search text's like ? in sql_where, "" when sql_where has none. */
	public String sql_trazi = "";

	public Li03p02(String[] args) {
		super(args, "Li03p02", null, false, new String[] { "Nalog", "Br. UF-a", "Partner", "Primatelj",
				Fun.Convert("Ra~un primatelja"), "Poziv na broj", "Opis", "Iznos", Fun.Convert("Ozna~eno") },
				new int[] { 60, 70, 60, 220, 180, 150, 160, 90, 60 }, new int[] { 3, 4, 5, 6, 8 }, null, 0, 1000);
		this.args = args;
		super.setTitle(Fun.Convert(naslov()));
	}

	protected JButton[] gumbi() {
		JButton trazi = gumb(Fun.Convert("Tra`i"), KeyEvent.VK_T, "_1", new Runnable() {
			public void run() {
				trazi(sesija());
			}
		});
		JButton oznaci = gumbOznaci("Selektiraj nalog");
		JButton stampa = gumb(Fun.Convert("[tampa"), KeyEvent.VK_P, "_2", new Runnable() {
			public void run() {
				stampa(sesija());
			}
		});
		JButton disketa = gumb("Disketa", KeyEvent.VK_D, "_3", new Runnable() {
			public void run() {
				disketa(sesija());
			}
		});
		JButton lista = gumb("Lista", KeyEvent.VK_L, "_6", new Runnable() {
			public void run() {
				String[] par = sesija();
				par[7] = sql_opis;
				par[8] = sql_datum;
				par[9] = sql_where + statusUvjet();
				par[10] = sql_zirovl;
				par[11] = sql_trazi;
				new Li03p06().main(par);
			}
		});
		return new JButton[] { trazi, oznaci, stampa, disketa, lista };
	}

	protected void ponisti() {
		sql_where = sql_opis = sql_datum = sql_datumod = sql_datumdo = sql_sifzir = sql_zirovl = sql_trazi = "";
	}

	protected void greska(Exception sqle) {
		if (poruka != null)
			poruka.setText(sqle.getMessage());
	}

	protected void oznaciRed(int yk) {
		oznaci(Fun.Str2Int(jt.getValueAt(yk, 0).toString()));
	}

	protected String naslov() {
		String v = varijanta();
		return "[tampa virmana" + (v.equals("1") ? " (HUB3)" : v.equals("2") ? " (SEPA)" : "");
	}

	/** The variant of the menu: 0 the old form, 1 HUB3, 2 SEPA. */
	public String varijanta() {
		return args.length > 8 ? args[8].trim() : "0";
	}

	/** Which orders the list holds: the ones not printed yet. */
	protected String statusUvjet() {
		return " and t1.statprt = 0 ";
	}

	protected void trazi(String[] par) {
		Li03p02_1.main(par, this);
	}

	protected void stampa(String[] par) {
		if (varijanta().equals("0"))
			Li03p02_2.main(par, this);
		else
			Li03p12_2.main(par, this);
	}

	protected void disketa(String[] par) {
		Li03p02_3.main(par, this);
	}

	/** The session values, the variant in [8]. */
	String[] sesija() {
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, "", varijanta(), "",
				"", "", "" };
		return par;
	}

	private JButton gumb(String tekst, int mnemonic, final String dio, final Runnable r) {
		JButton b = new JButton(tekst);
		b.setMnemonic(mnemonic);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, w_prghelp + dio };
				if (Autorizacija.Autorizacija(par)) {
					poruka.setText(" ");
					try {
						r.run();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else
					Fun.Greska(Li03p02.this);
			}
		});
		return b;
	}

	/** Chooses the order for the print, or leaves it out. */
	void oznaci(int redni) {
		try {
			PreparedStatement ps = con.prepareStatement("update tvirman set daliprt = 1 - coalesce(daliprt,0)"
					+ " where poduzece = ? and godina = ? and oj = ? and redni = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_godina));
			ps.setInt(3, Fun.Str2Int(p_trgovina));
			ps.setInt(4, redni);
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	protected PreparedStatement upit() throws Exception {
		PreparedStatement ps = con.prepareStatement("select t1.redni, t1.redbru, t1.sifpar,"
				+ " coalesce(t2.nazpart1, t1.pm_nazpart1) as nazpart1, coalesce(t1.iban, t1.ziro) as racun,"
				+ " t1.pozivbr1, t1.pozivbr2, t1.svrdoz, t1.iznos, t1.daliprt from tvirman t1"
				+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpar"
				+ " left join tufa t4 on t4.poduzece = t1.poduzece and t4.godina = t1.godina and t4.oj = t1.oj"
				+ " and t4.redbru = t1.redbru where t1.poduzece = ? and t1.godina = ? and t1.oj = ? " + statusUvjet()
				+ sql_where + " order by t1.redni");
		ps.setInt(1, Fun.Str2Int(p_poduzece));
		ps.setInt(2, Fun.Str2Int(p_godina));
		ps.setInt(3, Fun.Str2Int(p_trgovina));
		if (sql_trazi != null && !sql_trazi.equals("")) // null while LiPregled's constructor reads the list
			ps.setString(4, sql_trazi);
		return ps;
	}

	protected void red(ResultSet rs, Vector<Object> red) throws Exception {
		red.add("" + rs.getInt("redni"));
		red.add("" + rs.getInt("redbru"));
		red.add("" + rs.getInt("sifpar"));
		red.add(Fun.myGetString(rs, "nazpart1").trim());
		red.add(Fun.myGetString(rs, "racun").trim());
		red.add(Li03p02_s.model("" + rs.getInt("pozivbr1")) + " " + Fun.myGetString(rs, "pozivbr2").trim());
		red.add(Fun.myGetString(rs, "svrdoz").trim());
		red.add(fiznos.format(rs.getDouble("iznos")));
		red.add(rs.getInt("daliprt") == 1 ? "*" : "");
	}

	public static void main(String[] args) {
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			new Li03p02(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
