/*
 * Collects a date range, a warehouse range and article kinds in a Swing form, then prints
 * transfers between warehouses through the nested Ispis report. stampa checks the input and copies
 * the first seven caller arguments unchanged. It then adds the form values at positions 7 to 11
 * and runs the report. The report counts each transfer line as inflow to the receiving warehouse
 * (sifsklau) and as outflow from the sending one (sifsklaiz). It lists quantity and VP value per
 * warehouse and article, with a heading row per warehouse and a totals line.
 */
package hr.obradex.mpvp.vp01p05;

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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Promet skladi{ta - prelaznice: za raspon datuma i skladi{ta po skladi{tu i artiklu ulaz
 * (prelaznice u skladi{te, tprelgla_vp.sifsklau) i izlaz (iz skladi{ta, sifsklaiz) u koli~ini i
 * po VP cijeni, za odabrane vrste artikala (roba, ambala`a, usluge).
 */
public class Vp01p05_12 extends MyJFrame {

	/**
	 * Base name of the help PDF that the help button opens.
	 */
	public String w_prghelp = "Vp01p05_12";
	/**
	 * Caller arguments. Entries 0 to 6 are passed to the report unchanged, and entry 2 supplies
	 * the default warehouse.
	 */
	public String[] p_args;
	public JTextField w_datumod = new JTextField(10);
	public JTextField w_datumdo = new JTextField(10);
	public JTextField w_sifsklaod = new JTextField(5);
	public JTextField w_sifsklado = new JTextField(5);
	public JCheckBox b_roba = new JCheckBox("", true);
	public JCheckBox b_ambalaza = new JCheckBox();
	public JCheckBox b_usluge = new JCheckBox();
	/**
	 * Red message line for input errors. It is reset to a single space, not to an empty string, so
	 * the label keeps its line height.
	 */
	public JLabel poruka = new JLabel(" ");

	public Vp01p05_12(String[] args) {
		super.setTitle(Fun.Convert("Promet skladi{ta - prelaznice"));
		p_args = args;
		// The defaults run from January 1 of the current year to today.
		Calendar c = Calendar.getInstance();
		w_datumdo.setText(Fun.FormatDate(c.getTime()));
		c.set(Calendar.DAY_OF_YEAR, 1);
		w_datumod.setText(Fun.FormatDate(c.getTime()));
		// Both warehouse bounds start at the caller's warehouse, so by default only that warehouse
		// is reported.
		w_sifsklaod.setText(args[2].trim());
		w_sifsklado.setText(args[2].trim());

		// Seven rows of label and field pairs in two columns.
		JPanel polja = new JPanel(new GridLayout(7, 2, 4, 4));
		polja.add(new JLabel(Fun.Convert("Od datuma")));
		polja.add(w_datumod);
		polja.add(new JLabel(Fun.Convert("Do datuma")));
		polja.add(w_datumdo);
		polja.add(new JLabel(Fun.Convert("Od skladi{ta")));
		polja.add(w_sifsklaod);
		polja.add(new JLabel(Fun.Convert("Do skladi{ta")));
		polja.add(w_sifsklado);
		polja.add(new JLabel(Fun.Convert("Roba")));
		polja.add(b_roba);
		polja.add(new JLabel(Fun.Convert("Ambala`a")));
		polja.add(b_ambalaza);
		polja.add(new JLabel(Fun.Convert("Usluge")));
		polja.add(b_usluge);
		polja.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);

		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		wstampa.setMnemonic(KeyEvent.VK_P);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stampa();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Opens the PDF named after w_prghelp under the configured help directory,
					// with "N/A" as the fallback. Failures are only printed.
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

	private void stampa() {
		// Each ticked box adds a comma and a quoted letter. Goods and services give ",'R','U'",
		// and substring(1) later strips the leading comma.
		String vrste = (b_roba.isSelected() ? ",'R'" : "") + (b_ambalaza.isSelected() ? ",'A'" : "") + (b_usluge.isSelected() ? ",'U'" : "");
		// An empty string means no box is ticked, and an empty IN list would not form a valid
		// query.
		if (vrste.length() == 0) {
			poruka.setText(Fun.Convert("Odaberi robu, ambala`u ili usluge"));
			return;
		}
		// Both dates must parse before the report runs.
		if (Fun.myTo_Date(w_datumod.getText()) == null || Fun.myTo_Date(w_datumdo.getText()) == null) {
			poruka.setText(Fun.Convert("Upi{i datume od - do"));
			return;
		}
		poruka.setText(" ");
		// Layout read by Ispis: 0 to 6 from the caller, 7 and 8 dates, 9 and 10 warehouses, 11 the
		// quoted letter list.
		String[] par = { p_args[0], p_args[1], p_args[2], p_args[3], p_args[4], p_args[5], p_args[6], w_datumod.getText(), w_datumdo.getText(),
				w_sifsklaod.getText(), w_sifsklado.getText(), vrste.substring(1) };
		new Ispis().main(par);
	}

	/** Ispis prometa prelaznica: 7-8 datumi, 9-10 skladi{ta, 11 vrste artikala ('R','A','U'). */
	static class Ispis extends VpIspis {
		protected String naziv() {
			return "Promet_prelaznice_";
		}

		/**
		 * Transfer report. Dates are args 7 and 8, warehouses 9 and 10, and article kinds 11.
		 */
		protected void Report0(String[] args) throws Exception {
			naslov = "Promet skladi{ta - prelaznice";
			podnaslov = new String[] { "Od datuma " + args[7].trim() + " do " + args[8].trim() + "   skladi{te " + args[9].trim() + " - " + args[10].trim() };
			stupci = new String[] { "[ifra", "Naziv artikla", "Ulaz kol.", "Ulaz vrijednost", "Izlaz kol.", "Izlaz vrijednost" };
			sirine = new float[] { 9, 39, 12, 14, 12, 14 };
			int pod = broj(w_poduzece), sko = broj(args[9]), skd = broj(args[10]);
			java.sql.Date od = datum(args[7]), d0 = datum(args[8]);
			// Only the characters R, A, U, comma and single quote are kept, so "'R','U'" passes
			// through unchanged. The IN match on ambalaza that follows is case-sensitive.
			String vrste = args[11].replaceAll("[^RAU,']", "");
			// A transfer whose sending and receiving warehouses both fall in the range appears
			// twice: as inflow under one warehouse and as outflow under the other. The 11 values
			// are company, dates and warehouse range for each branch, plus the company for
			// tartikli.
			ResultSet rs = upit("select p.sifskla, p.sifart, t2.nazart, sum(p.ulk) as ulk, sum(p.ulv) as ulv, sum(p.izk) as izk, sum(p.izv) as izv from ("
					+ " select g.sifsklau as sifskla, s.sifart, s.kolula as ulk, s.kolula * s.vpcije as ulv, 0 as izk, 0 as izv"
					+ " from tprelgla_vp g join tprelsta_vp s on s.poduzece = g.poduzece and s.godprel = g.godprel and s.sifsklaiz = g.sifsklaiz and s.brojprel = g.brojprel"
					+ " where g.poduzece = ? and g.datprel between ? and ? and g.sifsklau between ? and ?"
					+ " union all select g.sifsklaiz, s.sifart, 0, 0, s.kolula, s.kolula * s.vpcije"
					+ " from tprelgla_vp g join tprelsta_vp s on s.poduzece = g.poduzece and s.godprel = g.godprel and s.sifsklaiz = g.sifsklaiz and s.brojprel = g.brojprel"
					+ " where g.poduzece = ? and g.datprel between ? and ? and g.sifsklaiz between ? and ?"
					+ ") p join tartikli t2 on t2.poduzece = ? and t2.sifart = p.sifart where t2.ambalaza in (" + vrste + ")"
					+ " group by p.sifskla, p.sifart, t2.nazart order by p.sifskla, p.sifart", pod, od, d0, sko, skd, pod, od, d0, sko, skd, pod);
			double[] t = new double[4];
			// -1 forces a heading before the first row. The sort by warehouse keeps each heading
			// to one appearance.
			int skla = -1;
			while (rs.next()) {
				if (rs.getInt("sifskla") != skla) {
					skla = rs.getInt("sifskla");
					red("", "Skladi{te " + skla + " " + naziv("select nazskla from tskladis where poduzece = ? and sifskla = ?", pod, skla), "", "", "", "");
				}
				double[] r = { rs.getDouble("ulk"), rs.getDouble("ulv"), rs.getDouble("izk"), rs.getDouble("izv") };
				red(rs.getInt("sifart"), rs.getString("nazart"), kol(r[0]), r[1], kol(r[2]), r[3]);
				for (int i = 0; i < 4; i++) t[i] += r[i];
			}
			rs.close();
			ukupno("UKUPNO", "", kol(t[0]), t[1], kol(t[2]), t[3]);
		}
	}

	public static void main(String[] args) {
		try {
			// Configuration is initialised before the frame is built, because the help button
			// reads IniXml.opcije.
			IniXml.IniXml();
			new Vp01p05_12(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
