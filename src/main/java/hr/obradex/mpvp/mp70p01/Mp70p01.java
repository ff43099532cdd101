/*
 * Collects the conditions of a period statistics run and starts it. The constructor builds range
 * fields with wide defaults and a two-column table of sections in which only the first is ticked.
 * The print button calls pokreni with a blank file name, and each CSV button passes the file name
 * and a kind. pokreni checks the dates and packs nineteen string parameters. It then builds the
 * zero-filled shop table with trgovine and passes both to ispis, which a subclass can override to
 * use its own printer. The protected constructor lets such a subclass supply its own title and
 * section list with the same fields and buttons.
 */
package hr.obradex.mpvp.mp70p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Statistika za period: the filter of the retail statistics (period, shops, articles, goods
 * groups) and the choice of its sections (jracun: a name and a tick each). Ispis builds the table
 * of the shops (t_trgovine: one row a shop of the range, less the shops of the company's check
 * Mp70p01/FILTER, with the sums that the steps Mp70p01_20 to _23 fill in) and hands both to
 * Mp70p01_1, which prints the ticked sections; CSV writes the table to the file instead. Mp77p01
 * is this window with its own title and sections, printed by Mp77p01_1.
 */
public class Mp70p01 extends MyJFrame {

	public String w_prghelp = "Mp70p01";
	public String helpDirectory = "";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/** The mode of the run: blank from the menu, or one of the AUTOM modes of Mp70p01_1. */
	public String w_autom = " ";

	/** The sections of the report, in the order of the rows that Mp70p01_1 reads. */
	static final String[] SEKCIJE = { "Promet po trgovinama", "Promet sa mar`om (to~na mar`a na dan prodaje)",
			"Promet sa mar`om (po zadnjoj ulaznoj kalkulaciji)", "Ulaz po trgovinama 1", "Ulaz po trgovinama 2",
			"Ulaz po trgovinama 3", "Ulaz po trgovinama 4", "Usporedba ulaza i izlaza 2", "Usporedba ulaza i izlaza 3",
			"Usporedba poreza na ulazu i izlazu", "Promet po trgovinama i robnim grupama" };
	/** The number of the columns of a row of t_trgovine. */
	static final int KOLONA = 19;

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_trgod;
	public JFormattedTextField w_trgdo;
	public JFormattedTextField w_artod;
	public JFormattedTextField w_artdo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JTextField w_datoteka;
	public JTable jracun;
	protected JLabel poruka;

	public Mp70p01(String[] args) {
		// The public form uses the statistics title, the full section list and the button for the
		// CSV by goods group.
		this(args, "Statistika za period", SEKCIJE, true);
	}

	/** The window with its title and sections; csv_grupe: the button of the CSV by goods group. */
	protected Mp70p01(String[] args, String naslov, String[] sekcije, boolean csv_grupe) {
		super.setTitle(Fun.Convert(naslov));
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// The mode is taken only when a ninth entry exists and is not blank; otherwise it stays a
		// single space.
		if (args.length > 8 && args[8] != null && args[8].trim().length() > 0) w_autom = args[8].trim();
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// One format object is shared by both date fields, and both start at today.
		SimpleDateFormat f_datum = new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		DecimalFormat f_sifra = new DecimalFormat("#########0");
		w_datumod = new JFormattedTextField(f_datum);
		w_datumod.setValue(new Date());
		w_datumdo = new JFormattedTextField(f_datum);
		w_datumdo.setValue(new Date());
		w_trgod = polje(f_sifra, 0);
		// The upper bounds default to 9999 for shops and goods groups and 999999999 for articles,
		// so an untouched range takes every code up to those values.
		w_trgdo = polje(f_sifra, 9999);
		w_artod = polje(f_sifra, 0);
		w_artdo = polje(f_sifra, 999999999);
		w_robod = polje(f_sifra, 0);
		w_robdo = polje(f_sifra, 9999);
		// The default file is statistika.csv in the pdfDirectory option, or in ./ when that option
		// is absent.
		w_datoteka = new JTextField(IniXml.opcije.get("pdfDirectory", "./") + "statistika.csv", 25);

		JPanel polja = new JPanel(new GridLayout(0, 3, 4, 2));
		red(polja, "Datum od - do", w_datumod, w_datumdo);
		red(polja, "Trgovina od - do", w_trgod, w_trgdo);
		red(polja, "Artikl od - do", w_artod, w_artdo);
		red(polja, "Robna grupa od - do", w_robod, w_robdo);
		polja.add(new JLabel(Fun.Convert("CSV datoteka")));
		polja.add(w_datoteka);
		polja.add(new JLabel(""));
		polja.setBorder(BorderFactory.createTitledBorder(Fun.Convert("Uvjeti")));

		Object[][] redovi = new Object[sekcije.length][2];
		for (int i = 0; i < sekcije.length; i++) {
			redovi[i][0] = Fun.Convert(sekcije[i]);
			// Only the first section starts ticked.
			redovi[i][1] = Boolean.valueOf(i == 0);
		}
		jracun = new JTable(new DefaultTableModel(redovi, new Object[] { Fun.Convert("Sekcija"), Fun.Convert("Ispis") }) {
			public Class getColumnClass(int c) {
				// Declaring column 1 as Boolean makes JTable draw and edit it as a check box.
				return c == 1 ? Boolean.class : String.class;
			}

			public boolean isCellEditable(int r, int c) {
				return c == 1;
			}
		});
		jracun.getColumnModel().getColumn(0).setPreferredWidth(380);
		JScrollPane jsp = new JScrollPane(jracun);
		jsp.setPreferredSize(new java.awt.Dimension(460, 210));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		wstampa.setMnemonic(KeyEvent.VK_P);
		JButton wcsv = new JButton(Fun.Convert("CSV"));
		wcsv.setMnemonic(KeyEvent.VK_C);
		JButton wcsv2 = new JButton(Fun.Convert("CSV robne grupe"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A blank file name and kind mean printing.
				pokreni("", "");
			}
		});
		wcsv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pokreni(w_datoteka.getText().trim(), "1");
			}
		});
		wcsv2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pokreni(w_datoteka.getText().trim(), "2");
			}
		});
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
		JPanel gumbi = new JPanel();
		gumbi.add(wstampa);
		gumbi.add(wcsv);
		// The button for the CSV by goods group is added only when the constructor asks for it.
		if (csv_grupe) gumbi.add(wcsv2);
		gumbi.add(whelp);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(polja, BorderLayout.NORTH);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		// pack sizes the window from its parts, including the 460 by 210 preferred size of the
		// section list.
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

	/** The dates must be given, the first not after the second; the message is in poruka. */
	boolean ctrl_all() {
		Date od = Fun.Str2DateOrNull(w_datumod.getText().trim(), IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		Date doo = Fun.Str2DateOrNull(w_datumdo.getText().trim(), IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		if (od == null || doo == null) {
			poruka.setText(Fun.Convert("Neispravan datum !!! "));
			return false;
		}
		// Equal dates pass and give a one-day period.
		if (od.after(doo)) {
			poruka.setText(Fun.Convert("Datum od je ve}i od datuma do !!! "));
			return false;
		}
		return true;
	}

	/**
	 * Runs the statistics: csv blank prints the ticked sections, otherwise the table goes to the
	 * file (tip "1" by shop, "2" by goods group).
	 */
	public boolean pokreni(String csv, String tip) {
		poruka.setForeground(Color.red);
		poruka.setText(" ");
		if (!ctrl_all()) return false;
		// Any CSV kind needs a file name; the print button sends an empty kind, so it never stops
		// here.
		if (tip.length() > 0 && csv.length() == 0) {
			poruka.setText(Fun.Convert("Unos CSV datoteke je obavezan !!! "));
			w_datoteka.requestFocus();
			return false;
		}
		// The order of par: [0] to [6] the session, [7] and [8] the dates as typed, [9] to [14]
		// the ranges as whole-number text, [15] the mode, [16] "0", [17] the file and [18] the
		// kind.
		String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, w_datumod.getText().trim(),
				w_datumdo.getText().trim(), broj(w_trgod), broj(w_trgdo), broj(w_artod), broj(w_artdo), broj(w_robod),
				broj(w_robdo), w_autom, "0", csv, tip };
		try {
			// Only the shop range narrows the table here; the article and goods group ranges
			// travel on in par.
			Object[][] t_trgovine = trgovine(Fun.Str2Int(par[9]), Fun.Str2Int(par[10]));
			// An empty shop table stops the run before anything is printed or written.
			if (t_trgovine.length == 0) {
				poruka.setText(Fun.Convert("Nema trgovina za zadane uvjete !!! "));
				return false;
			}
			ispis(par, t_trgovine);
			// Printing shows no message here; only a file run reports its name.
			if (csv.length() > 0) {
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Kreirana datoteka ") + csv);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(this, e.getMessage());
			return false;
		}
	}

	/** Prints the ticked sections, or writes the CSV. */
	protected void ispis(String[] par, Object[][] t_trgovine) throws Exception {
		// Only the construction is needed, and the object is not kept; the tick column of jracun
		// chooses the sections.
		new Mp70p01_1(par, t_trgovine, jracun);
	}

	static String broj(JFormattedTextField f) {
		// Passing the text through Fun.Str2Int puts plain whole-number strings into par.
		return String.valueOf(Fun.Str2Int(f.getText()));
	}

	/**
	 * The shops of the range, less those of the check Mp70p01/FILTER (a list of shop codes): [0]
	 * the row, [1] the shop, [2] a count, [3] to [18] the sums, all 0.
	 */
	Object[][] trgovine(int trgod, int trgdo) throws Exception {
		Connection con = IniXml.getConnection();
		// FILTER is a comma-separated list of shop codes; for "3, 7,," the blank pieces are
		// skipped and shops 3 and 7 are left out.
		String filter = Fun.GetCheck(con, w_poduzece, "Mp70p01", "FILTER").trim();
		List<Integer> izuzete = new ArrayList<Integer>();
		if (filter.length() > 0)
			for (String s : filter.split(","))
				if (s.trim().length() > 0) izuzete.add(new Integer(Fun.Str2Int(s.trim())));
		PreparedStatement stmt = con.prepareStatement(
				"select distinct siftrg from ttrgovin where poduzece = ? and siftrg between ? and ? order by siftrg");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, trgod);
		stmt.setInt(3, trgdo);
		ResultSet rs = stmt.executeQuery();
		List<Object[]> redovi = new ArrayList<Object[]>();
		while (rs.next()) {
			int siftrg = rs.getInt(1);
			// Excluded shops are skipped before a row number is taken, so the numbering runs 1, 2,
			// 3 without gaps.
			if (izuzete.contains(new Integer(siftrg))) continue;
			Object[] red = new Object[KOLONA];
			// The row number is the count of rows kept so far plus one.
			red[0] = new Integer(redovi.size() + 1);
			red[1] = new Integer(siftrg);
			red[2] = new Integer(0);
			// Columns 3 to 18 hold Double objects, while the count in [2] is an Integer.
			for (int k = 3; k < KOLONA; k++)
				red[k] = new Double(0);
			redovi.add(red);
		}
		rs.close();
		stmt.close();
		// With no shop left the array is empty, and pokreni reports that.
		return redovi.toArray(new Object[redovi.size()][]);
	}

	public static void main(String[] args) {
		try {
			Mp70p01 tf = new Mp70p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
