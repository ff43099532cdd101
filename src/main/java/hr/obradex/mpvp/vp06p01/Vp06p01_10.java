/*
 * Shows a small form for a wholesale price list and prints it. The print button checks the article
 * range, then builds a 13-slot array: session slots 0 to 6 copied from the starting arguments,
 * followed by the form values. It passes the array to the nested Ispis report, whose Report0 reads
 * the values back by position. The help button opens a PDF named after w_prghelp in the configured
 * help directory.
 */
package hr.obradex.mpvp.vp06p01;

import hr.obradex.mpvp.vp01p04.VpIspis;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * [tampa cjenika VP: cijene skladi{ta (tcijene) za raspon artikala i robnih grupa, po {ifri ili
 * nazivu, po `elji bez artikala s cijenom 0; cijena s PDV-om (cijena1), VP cijena (cijena2), cijena 3 i
 * datum cijene.
 */
public class Vp06p01_10 extends MyJFrame {

	/**
	 * Also the base name of the PDF that the help button opens.
	 */
	public String w_prghelp = "Vp06p01_10";
	/**
	 * The starting arguments; slots 0 to 6 go unchanged into every print.
	 */
	String[] p_args;
	public JTextField w_sifartod = new JTextField("0", 9);
	public JTextField w_sifartdo = new JTextField("999999999", 9);
	public JTextField w_robod = new JTextField("0", 5);
	public JTextField w_robdo = new JTextField("9999", 5);
	public JCheckBox b_nazart = new JCheckBox();
	/**
	 * Starts selected, so by default articles whose first price is 0 are left out of the list.
	 */
	public JCheckBox b_nula = new JCheckBox("", true);
	public JLabel poruka = new JLabel(" ");

	public Vp06p01_10(String[] args) {
		super.setTitle(Fun.Convert("[tampa cjenika VP"));
		p_args = args;
		// Six rows of two cells; the loop below gives each row its label and then its field.
		JPanel polja = new JPanel(new GridLayout(6, 2, 4, 2));
		Object[][] r = { { "Od artikla", w_sifartod }, { "Do artikla", w_sifartdo }, { "Od robne grupe", w_robod }, { "Do robne grupe", w_robdo },
				{ "Po nazivu", b_nazart }, { "Bez cijene 0", b_nula } };
		for (Object[] x : r) {
			polja.add(new JLabel(Fun.Convert((String) x[0])));
			polja.add((java.awt.Component) x[1]);
		}
		polja.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		wstampa.setMnemonic(KeyEvent.VK_P);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A reversed article range stops here with a red message. A later valid press
				// resets the line to a single space, which keeps the label's height in the layout.
				if (Fun.Str2Int(w_sifartdo.getText()) < Fun.Str2Int(w_sifartod.getText())) {
					poruka.setText(Fun.Convert("Do artikla je manje od od artikla"));
					return;
				}
				poruka.setText(" ");
				// Slots 7 to 10 carry the range texts as typed. Slots 11 and 12 carry the two
				// checkboxes as "1" or "0", at the positions Ispis reads.
				String[] par = { p_args[0], p_args[1], p_args[2], p_args[3], p_args[4], p_args[5], p_args[6], w_sifartod.getText(), w_sifartdo.getText(),
						w_robod.getText(), w_robdo.getText(), b_nazart.isSelected() ? "1" : "0", b_nula.isSelected() ? "1" : "0" };
				new Ispis().main(par);
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// If helpDirectory is not set, the path begins with "N/A". A failure to open
					// the file is only printed.
					Fun.run(new String[] { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" });
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(wstampa);
		p.add(whelp);
		JPanel sve = new JPanel();
		sve.setLayout(new BoxLayout(sve, BoxLayout.Y_AXIS));
		sve.add(polja);
		sve.add(poruka);
		sve.add(p);
		setContentPane(sve);
		pack();
		Fun.center(this);
	}

	/** Ispis cjenika: 7-8 artikli, 9-10 robne grupe, 11 "1" po nazivu, 12 "1" bez cijene 0. */
	static class Ispis extends VpIspis {
		protected String naziv() {
			return "Cjenik_VP_";
		}

		protected void Report0(String[] args) throws Exception {
			int pod = broj(w_poduzece), skl = broj(w_skladiste);
			naslov = "Cjenik VP";
			// The subtitle names the warehouse from tskladis by company and warehouse code.
			podnaslov = new String[] { "Skladi{te " + skl + " " + naziv("select nazskla from tskladis where poduzece = ? and sifskla = ?", pod, skl) };
			stupci = new String[] { "[ifra", "Naziv artikla", "JM", "Cijena s PDV", "VP cijena", "Cijena 3", "Datum" };
			sirine = new float[] { 10, 42, 6, 11, 10, 10, 11 };
			ResultSet rs = upit("select t1.sifart, t2.nazart, t2.jmjere, t1.cijena1, t1.cijena2, t1.cijena3, t1.datpri from tcijene t1"
					+ " join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.sifart between ? and ? and t2.sifrogr between ? and ?"
					+ (args[12].equals("1") ? " and t1.cijena1 <> 0" : "") + " order by " + (args[11].equals("1") ? "t2.nazart" : "t1.sifart"),
					pod, skl, broj(args[7]), broj(args[8], 999999999), broj(args[9]), broj(args[10], 9999));
			while (rs.next())
				red(rs.getInt("sifart"), rs.getString("nazart") == null ? "" : rs.getString("nazart"), rs.getString("jmjere"), rs.getDouble("cijena1"),
						rs.getDouble("cijena2"), rs.getDouble("cijena3"), dat(rs.getDate("datpri")));
			rs.close();
		}
	}

	public static void main(String[] args) {
		try {
			// The configuration is loaded before the frame is built, because the help button reads
			// helpDirectory from it.
			IniXml.IniXml();
			new Vp06p01_10(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
