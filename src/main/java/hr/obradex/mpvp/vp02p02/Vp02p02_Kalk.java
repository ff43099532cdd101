/*
 * Provides a window that takes one line item's price and percentages and shows the derived kuna
 * prices when the calculate button is pressed. On OK it writes the results into static fields of
 * Vp02p02_1. The article name and tax rate are read once in the constructor. izracun does all the
 * arithmetic; OK calls it in write mode and closes the window only when it succeeds. main sets the
 * win_calc and s_kalkulacija_21 fields of Vp02p02_1 when the window opens, and every way out
 * resets win_calc.
 */
package hr.obradex.mpvp.vp02p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Kalkulacija stavke devizne primke: iz cijene u valuti i te~aja fakturna cijena u kunama, rabat,
 * zavisni tro{kovi i mar`a (postoci) daju nabavnu i VP cijenu, porez artikla daje cijenu s
 * porezom. OK upisuje kalkulaciju u kunama (s_...) i u valuti (sk_...) u Vp02p02_1, koji zatim
 * prima koli~inu stavke. Primka u kunama (bez valute) upisuje fakturnu cijenu, te~aj je 1.
 *
 * par: 0-6 sesija, 7 artikl, 8 broj primke, 9 stavka, 10 datum primke, 11 valuta (prazno u
 * kunama), 12 te~aj.
 */
public class Vp02p02_Kalk extends MyJFrame {

	/**
	 * Holds the most recently opened window.
	 */
	public static JFrame tf;

	public JTextField w_cijval = new JTextField(12);
	public JTextField w_tecaj = new JTextField(12);
	public JTextField w_rabat = new JTextField("0", 12);
	public JTextField w_tros1 = new JTextField("0", 12);
	public JTextField w_tros2 = new JTextField("0", 12);
	public JTextField w_tros3 = new JTextField("0", 12);
	public JTextField w_marza = new JTextField("0", 12);
	public JTextField w_stopa = new JTextField("0", 12);
	public JLabel l_fakcije = new JLabel(" ");
	public JLabel l_nabavna = new JLabel(" ");
	public JLabel l_vpcije = new JLabel(" ");
	public JLabel l_mpcije = new JLabel(" ");
	public JLabel poruka = new JLabel(" ");
	public JButton wok = new JButton("OK");
	public JButton wcancel = new JButton("Exit");
	boolean devizna;

	public Vp02p02_Kalk(String[] par) {
		// True when par[11], the currency, is not blank. In that case the rate row is shown and
		// the price label refers to the currency.
		devizna = par[11].trim().length() > 0;
		super.setTitle(Fun.Convert(devizna ? "Kalkulacija devizne primke" : "Kalkulacija primke"));
		Connection con = IniXml.getConnection();
		String nazart = "";
		double stopa = 0;
		try {
			// The tax rate comes from the tporstop row with the latest datum_vazenja for the
			// article's sifpor. It falls back to porez1 from tporgru and then to 0. If the article
			// is missing or the query fails, the name stays empty and the rate stays 0.
			PreparedStatement ps = con.prepareStatement("select t1.nazart, coalesce((select s.stopa1 from tporstop s where s.poduzece = t1.poduzece and s.sifpor = t1.sifpor"
					+ " order by s.datum_vazenja desc limit 1), (select g.porez1 from tporgru g where g.poduzece = t1.poduzece and g.sifpor = t1.sifpor), 0)"
					+ " from tartikli t1 where t1.poduzece = ? and t1.sifart = ?");
			ps.setInt(1, Integer.parseInt(par[0].trim()));
			ps.setInt(2, Integer.parseInt(par[7].trim()));
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				nazart = Fun.myGetString(rs, 1).trim();
				stopa = rs.getDouble(2);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A blank par[12] gives a rate of 1.
		w_tecaj.setText(par[12].trim().length() == 0 ? "1" : par[12].trim());
		w_stopa.setText(Fun.FormatDouble(stopa, "0.00"));

		// Thirteen rows cover the article row and the twelve field rows. In kuna mode the rate row
		// is skipped, and the last grid row stays empty.
		JPanel polja = new JPanel(new GridLayout(13, 2, 4, 2));
		polja.add(new JLabel(Fun.Convert("Artikl")));
		polja.add(new JLabel(par[7].trim() + " " + nazart));
		Object[][] r = { { devizna ? "Cijena u valuti" : "Fakturna cijena", w_cijval }, { "Te~aj", w_tecaj }, { "Rabat %", w_rabat }, { "Tro{ak 1 %", w_tros1 },
				{ "Tro{ak 2 %", w_tros2 }, { "Tro{ak 3 %", w_tros3 }, { "Mar`a %", w_marza }, { "Porez %", w_stopa },
				{ "Fakturna cijena kn", l_fakcije }, { "Nabavna cijena", l_nabavna }, { "VP cijena", l_vpcije }, { "Cijena s porezom", l_mpcije } };
		for (Object[] x : r) {
			if (!devizna && x[1] == w_tecaj) continue;
			polja.add(new JLabel(Fun.Convert((String) x[0])));
			polja.add((java.awt.Component) x[1]);
		}
		polja.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JButton wracun = new JButton(Fun.Convert("Izra~un"));
		wracun.setMnemonic(KeyEvent.VK_R);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_X);
		wracun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				izracun(false);
			}
		});
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (izracun(true)) zatvori();
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				zatvori();
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window through its frame also clears win_calc, just as OK and Exit
				// do through zatvori.
				Vp02p02_1.win_calc = 0;
			}
		});
		JPanel p = new JPanel();
		p.add(wracun);
		p.add(wok);
		p.add(wcancel);
		JPanel sve = new JPanel();
		sve.setLayout(new BoxLayout(sve, BoxLayout.Y_AXIS));
		sve.add(polja);
		sve.add(poruka);
		sve.add(p);
		setContentPane(sve);
		pack();
		Fun.center(this);
	}

	private void zatvori() {
		Vp02p02_1.win_calc = 0;
		setVisible(false);
		dispose();
	}

	private static double broj(JTextField f) {
		// Accepts a comma as the decimal sign and reads an empty field as 0. Other bad text throws
		// NumberFormatException, which izracun turns into a message.
		String s = f.getText().trim().replace(',', '.');
		return s.length() == 0 ? 0 : Double.parseDouble(s);
	}

	/**
	 * Ra~una kalkulaciju; s upisom prenosi vrijednosti po jedinici u Vp02p02_1 (formula 1) i
	 * omogu}uje unos koli~ine.
	 */
	public boolean izracun(boolean upis) {
		double cv, tecaj, rab, t1, t2, t3, mar, stopa;
		try {
			cv = broj(w_cijval);
			tecaj = broj(w_tecaj);
			rab = broj(w_rabat);
			t1 = broj(w_tros1);
			t2 = broj(w_tros2);
			t3 = broj(w_tros3);
			mar = broj(w_marza);
			stopa = broj(w_stopa);
		} catch (NumberFormatException e) {
			poruka.setText(Fun.Convert("Upi{i brojeve"));
			return false;
		}
		// A price of 0 or below is refused before anything is computed, so the labels and
		// Vp02p02_1 keep their earlier values.
		if (cv <= 0) {
			poruka.setText(Fun.Convert(devizna ? "Upi{i cijenu u valuti" : "Upi{i fakturnu cijenu"));
			return false;
		}
		// Requiring a positive rate also keeps the divisions by tecaj in the write step from
		// dividing by zero.
		if (tecaj <= 0) {
			poruka.setText(Fun.Convert("Te~aj mora biti ve}i od 0"));
			return false;
		}
		poruka.setText(" ");
		// Worked case: price 10, rate 7.5, rebate 10, cost 1 at 2, costs 2 and 3 at 0, margin 20
		// and tax 10. This gives fak 75, jrab 7.5, osn 67.5, jt1 1.35, nab 68.85, jmar 13.77, vpc
		// 82.62 and por 8.26, for a price with tax of 90.88.
		double fak = Fun.round(cv * tecaj, 4);
		double jrab = Fun.round(fak * rab / 100, 4);
		double osn = fak - jrab;
		double jt1 = Fun.round(osn * t1 / 100, 4), jt2 = Fun.round(osn * t2 / 100, 4), jt3 = Fun.round(osn * t3 / 100, 4);
		double nab = osn + jt1 + jt2 + jt3;
		double jmar = Fun.round(nab * mar / 100, 4);
		// The parts are rounded to four decimals, and the VP price and tax to two. osn and nab are
		// plain sums of rounded parts.
		double vpc = Fun.round(nab + jmar, 2);
		double por = Fun.round(vpc * stopa / 100, 2);
		l_fakcije.setText(Fun.FormatDouble(fak, "#,##0.0000"));
		l_nabavna.setText(Fun.FormatDouble(nab, "#,##0.0000"));
		l_vpcije.setText(Fun.FormatDouble(vpc, "#,##0.00"));
		l_mpcije.setText(Fun.FormatDouble(vpc + por, "#,##0.00"));
		// The calculate button stops here, showing the results without touching Vp02p02_1.
		if (!upis) return true;

		Vp02p02_1.s_kalkulacija_0 = fak;
		Vp02p02_1.s_kalkulacija_1 = rab;
		Vp02p02_1.s_kalkulacija_2 = jrab;
		Vp02p02_1.s_kalkulacija_3 = nab;
		Vp02p02_1.s_kalkulacija_4 = t1;
		Vp02p02_1.s_kalkulacija_5 = t2;
		Vp02p02_1.s_kalkulacija_6 = t3;
		Vp02p02_1.s_kalkulacija_7 = mar;
		// Slot 8 holds the price with tax, while s_jmpvrije below holds the VP price without it.
		Vp02p02_1.s_kalkulacija_8 = vpc + por;
		Vp02p02_1.s_kalkulacija_9 = tecaj;
		Vp02p02_1.s_kalkulacija_14 = stopa;
		Vp02p02_1.s_kalkulacija_15 = por;
		Vp02p02_1.s_kalkulacija_16 = "P";
		Vp02p02_1.s_kalkulacija_17 = "P";
		Vp02p02_1.s_kalkulacija_18 = "P";
		Vp02p02_1.s_kalkulacija_19 = "P";
		Vp02p02_1.s_kalkulacija_20 = "P";
		Vp02p02_1.s_kalkulacija_22 = 0.0;
		Vp02p02_1.s_jfakvrije = fak;
		Vp02p02_1.s_jrabat = jrab;
		Vp02p02_1.s_jtros1 = jt1;
		Vp02p02_1.s_jtros2 = jt2;
		Vp02p02_1.s_jtros3 = jt3;
		Vp02p02_1.s_jnabvrije = nab;
		Vp02p02_1.s_jmpmarza = jmar;
		Vp02p02_1.s_stopapor = stopa;
		Vp02p02_1.s_jmpvrije = vpc;

		// The sk_ fields repeat the kuna calculation in the currency. Amounts are divided by
		// tecaj, percentages and the tax rate are copied unchanged, and sk_jfakvrije is the price
		// as typed. With a rate of 1 they equal the s_ values.
		Vp02p02_1.sk_kalkulacija_0 = cv;
		Vp02p02_1.sk_kalkulacija_1 = rab;
		Vp02p02_1.sk_kalkulacija_2 = jrab / tecaj;
		Vp02p02_1.sk_kalkulacija_3 = nab / tecaj;
		Vp02p02_1.sk_kalkulacija_4 = t1;
		Vp02p02_1.sk_kalkulacija_5 = t2;
		Vp02p02_1.sk_kalkulacija_6 = t3;
		Vp02p02_1.sk_kalkulacija_7 = mar;
		Vp02p02_1.sk_kalkulacija_8 = (vpc + por) / tecaj;
		Vp02p02_1.sk_kalkulacija_9 = tecaj;
		Vp02p02_1.sk_kalkulacija_14 = stopa;
		Vp02p02_1.sk_kalkulacija_15 = por / tecaj;
		Vp02p02_1.sk_kalkulacija_16 = "P";
		Vp02p02_1.sk_kalkulacija_17 = "P";
		Vp02p02_1.sk_kalkulacija_18 = "P";
		Vp02p02_1.sk_kalkulacija_19 = "P";
		Vp02p02_1.sk_kalkulacija_20 = "P";
		Vp02p02_1.sk_kalkulacija_22 = 0.0;
		Vp02p02_1.sk_jfakvrije = cv;
		Vp02p02_1.sk_jrabat = jrab / tecaj;
		Vp02p02_1.sk_jtros1 = jt1 / tecaj;
		Vp02p02_1.sk_jtros2 = jt2 / tecaj;
		Vp02p02_1.sk_jtros3 = jt3 / tecaj;
		Vp02p02_1.sk_jnabvrije = nab / tecaj;
		Vp02p02_1.sk_jmpmarza = jmar / tecaj;
		Vp02p02_1.sk_stopapor = stopa;
		Vp02p02_1.sk_jmpvrije = vpc / tecaj;

		// These markers are set last, after every value is written. main sets s_kalkulacija_21 to
		// 0 on open, so a value of 1 means this window completed a write.
		Vp02p02_1.s_kalkulacija_21 = 1;
		Vp02p02_1.sk_kalkulacija_21 = 1;
		Vp02p02_1.w_editor1 = 1;
		return true;
	}

	public static void main(String[] par) {
		// win_calc is 1 while the window is open, and each exit path resets it to 0.
		Vp02p02_1.win_calc = 1;
		Vp02p02_1.s_kalkulacija_21 = 0;
		tf = new Vp02p02_Kalk(par);
		tf.setVisible(true);
	}
}
