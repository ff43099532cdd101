/*
 * A Swing filter form for the yearly sales recapitulation. It turns the user's choices into the
 * positional string array that the report Vp70p06_1 reads. The constructor builds the fields with
 * full-range defaults and lays them out in a three-column grid. The Print button calls parametri,
 * which checks the dates, copies the session values and filter into fixed positions and appends
 * the summed and taken-away flags. Nothing is launched when parametri returns null, and its
 * message is then left in poruka.
 */
package hr.obradex.mpvp.vp70p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Rekapitulacija prometa po godinama VP: the filter of the sales statistics (period, warehouses,
 * articles, tax and goods groups, the customer, the kinds of packing) and the amounts to sum, each
 * added or taken away; the report (Vp70p06_1) sets the period of this year against the same period
 * of the years before. Its arguments: [7] to [16] the filter as the statistics share it, [19] the
 * customer (0 all), [20] the kinds of packing (e.g. 'R','U'), [21] and [22] in kuna or in foreign
 * currency, [30] to [34] the amount, return fee, VAT, margin and discount summed (1), [35] to [39]
 * each of them taken away (1).
 */
public class Vp70p06 extends MyJFrame {

	public String w_prghelp = "Vp70p06";
	public String helpDirectory = "";

	/**
	 * These are copied unchanged from args[0] to args[6] into the first seven report arguments.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_trgod;
	public JFormattedTextField w_trgdo;
	public JFormattedTextField w_artod;
	public JFormattedTextField w_artdo;
	public JFormattedTextField w_porod;
	public JFormattedTextField w_pordo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_sifpart;
	public JTextField w_ambalaza;
	public JCheckBox b_devizni;
	/** Which amounts are summed, and which of them taken away: iznos, PET, PDV, marža, rabat. */
	public JCheckBox[] b_iznosi = new JCheckBox[5];
	/**
	 * Paired by index with b_iznosi. Each taken-away flag is sent on its own, whether or not its
	 * amount is checked.
	 */
	public JCheckBox[] b_minus = new JCheckBox[5];
	protected JLabel poruka;

	public Vp70p06(String[] args) {
		super.setTitle(Fun.Convert("Rekapitulacija prometa po godinama VP"));
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		SimpleDateFormat f_datum = new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		DecimalFormat f_sifra = new DecimalFormat("#########0");
		w_datumod = new JFormattedTextField(f_datum);
		// Both dates default to today, so the first period is a single day.
		w_datumod.setValue(new Date());
		w_datumdo = new JFormattedTextField(f_datum);
		w_datumdo.setValue(new Date());
		w_trgod = polje(f_sifra, 0);
		w_trgdo = polje(f_sifra, 9999);
		w_artod = polje(f_sifra, 0);
		// Every range defaults to everything, from 0 to the highest code the field allows.
		w_artdo = polje(f_sifra, 999999999);
		w_porod = polje(f_sifra, 0);
		w_pordo = polje(f_sifra, 9999);
		w_robod = polje(f_sifra, 0);
		w_robdo = polje(f_sifra, 9999);
		w_sifpart = polje(f_sifra, 0);
		w_ambalaza = new JTextField("", 10);
		b_devizni = new JCheckBox(Fun.Convert("U devizama"));
		String[] iznosi = {"Iznos", "PET", "PDV", "Mar`a", "Rabat"};
		for (int i = 0; i < 5; i++) {
			// Only the first amount, Iznos, starts checked.
			b_iznosi[i] = new JCheckBox(Fun.Convert(iznosi[i]), i == 0);
			b_minus[i] = new JCheckBox(Fun.Convert("oduzeti"));
		}
		// Three cells per row: a label and two fields. Rows with a single input are padded with an
		// empty label so later rows stay aligned.
		JPanel polja = new JPanel(new GridLayout(0, 3, 4, 2));
		red(polja, "Datum od - do", w_datumod, w_datumdo);
		red(polja, "Skladi{te od - do", w_trgod, w_trgdo);
		red(polja, "Artikl od - do", w_artod, w_artdo);
		red(polja, "Porezna grupa od - do", w_porod, w_pordo);
		red(polja, "Robna grupa od - do", w_robod, w_robdo);
		polja.add(new JLabel(Fun.Convert("Kupac (0 svi)")));
		polja.add(w_sifpart);
		polja.add(new JLabel(""));
		polja.add(new JLabel(Fun.Convert("Ambala`a (npr. 'R','U')")));
		polja.add(w_ambalaza);
		polja.add(b_devizni);
		for (int i = 0; i < 5; i++) {
			polja.add(b_iznosi[i]);
			polja.add(b_minus[i]);
			polja.add(new JLabel(""));
		}
		polja.setBorder(BorderFactory.createTitledBorder(Fun.Convert("Uvjeti")));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		JPanel gumbi = new JPanel();
		JButton w_0 = new JButton(Fun.Convert("[tampa"));
		w_0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = parametri(false);
				// A null result means the dates were wrong; the message is already shown, so the
				// report is not started.
				if (par == null) return;
				try {
					// Calls the report's static main through a new instance, passing the finished
					// argument array.
					new Vp70p06_1().main(par);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(null, ex.getMessage());
				}
			}
		});
		gumbi.add(w_0);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		gumbi.add(whelp);

		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	static JFormattedTextField polje(DecimalFormat f, int v) {
		JFormattedTextField p = new JFormattedTextField(f);
		p.setValue(new Integer(v));
		p.setHorizontalAlignment(JTextField.RIGHT);
		return p;
	}

	static void red(JPanel p, String l, JFormattedTextField od, JFormattedTextField doo) {
		p.add(new JLabel(Fun.Convert(l)));
		p.add(od);
		p.add(doo);
	}

	/**
	 * Passes the field text through Fun.Str2Int and back to text, so the report receives the
	 * parsed number instead of the formatted display.
	 */
	static String broj(JFormattedTextField f) {
		return String.valueOf(Fun.Str2Int(f.getText()));
	}

	/** The arguments of the report; null, with the message in poruka, where the dates are wrong. */
	public String[] parametri(boolean csv) {
		poruka.setForeground(Color.red);
		poruka.setText(" ");
		Date od = Fun.Str2DateOrNull(w_datumod.getText().trim(), "dd.MM.yyyy");
		Date doo = Fun.Str2DateOrNull(w_datumdo.getText().trim(), "dd.MM.yyyy");
		// A start after the end is reported with the same message as an unparsable date.
		if (od == null || doo == null || od.after(doo)) {
			poruka.setText(Fun.Convert("Neispravan datum !!! "));
			return null;
		}
		// All forty slots start empty, so positions the form does not fill (23 to 29) arrive as ""
		// instead of null.
		String[] par = new String[40];
		for (int i = 0; i < par.length; i++) par[i] = "";
		// Positions 17 and 18 are always 0 and 9999, and the dates are passed as typed. The pair
		// of currency flags at the end is always opposite: checking the box gives "0","1",
		// otherwise "1","0".
		String[] p = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, broj(w_artod), broj(w_artdo),
				broj(w_porod), broj(w_pordo), broj(w_robod), broj(w_robdo), w_datumod.getText().trim(), w_datumdo.getText().trim(),
				broj(w_trgod), broj(w_trgdo), "0", "9999", broj(w_sifpart), w_ambalaza.getText().trim(),
				b_devizni.isSelected() ? "0" : "1", b_devizni.isSelected() ? "1" : "0" };
		// The 23 values fill positions 0 to 22; the amount flags are then written from position
		// 30.
		System.arraycopy(p, 0, par, 0, p.length);
		for (int i = 0; i < 5; i++) {
			// Flag i goes to 30 + i when summed and to 35 + i when taken away, in the order Iznos,
			// PET, PDV, Mar`a, Rabat.
			par[30 + i] = b_iznosi[i].isSelected() ? "1" : "0";
			par[35 + i] = b_minus[i].isSelected() ? "1" : "0";
		}
		return par;
	}

	/**
	 * The args must hold at least seven entries, which are kept and forwarded to the report.
	 */
	public static void main(String[] args) {
		try {
			Vp70p06 tf = new Vp70p06(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
