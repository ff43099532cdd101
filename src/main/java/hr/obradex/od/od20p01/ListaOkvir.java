package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The parameter window that the payroll reports of od13 ... od90 share: the session values of the
 * menu, a column of labelled fields (each with a pick list beside it where one is given), radio
 * groups and check boxes, and the buttons Ok, Izlaz and Pomoć; Ok calls ispis().
 */
public abstract class ListaOkvir extends MyJFrame {

	public String w_prghelp = "";
	public String helpDirectory = "";
	public Connection con;
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";
	public JLabel poruka;
	public JButton wok;
	public ListaOkvir frame;

	/**
	 * Layout rules and named parts built by dodaj, izbor and kvacica; only slozi uses them. Fields
	 * added after slozi do not show.
	 */
	List<String> pravila = new ArrayList<String>();
	List<Object[]> dijelovi = new ArrayList<Object[]>();
	/**
	 * Name of the part the next row is placed under; null before the first row.
	 */
	String zadnji = null;
	/**
	 * One counter for every kind of row gives unique names such as p0, r1, k2.
	 */
	int broj = 0;

	public ListaOkvir(String[] args, String naslov, String prghelp) {
		super.setTitle(Fun.Convert(naslov));
		frame = this;
		w_prghelp = prghelp;
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4].trim();
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
	}

	/** The 7 session values, as the printing parts take them in their first places. */
	public String[] sesija(int duljina) {
		// At least 7 places; the ones after the session are "" rather than null. sesija(15) gives
		// places 0-6 set and 7-14 empty.
		String[] par = new String[Math.max(duljina, 7)];
		for (int i = 0; i < par.length; i++) par[i] = "";
		String[] s = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater };
		System.arraycopy(s, 0, par, 0, 7);
		return par;
	}

	/** A number field in the pattern given (e.g. "######"), holding the value. */
	public static JFormattedTextField polje(String uzorak, Object vrijednost) {
		JFormattedTextField f = new JFormattedTextField(new DecimalFormat(uzorak));
		f.setValue(vrijednost);
		// The field is as many columns wide as the pattern is long.
		f.setColumns(uzorak.length());
		return f;
	}

	/** A labelled number field with the value given, without a pick list. */
	public JFormattedTextField broj(String oznaka, String uzorak, Object vrijednost) {
		JFormattedTextField f = polje(uzorak, vrijednost);
		dodaj(oznaka, f, null);
		return f;
	}

	/** A labelled field (text, date...) with a pick list beside it where one is given. */
	public void dodaj(String oznaka, JComponent polje, JComponent pick) {
		// Label "pNl", field "pN", pick list "pNc"; the field and pick list are centred on the
		// label's row.
		String n = "p" + (broj++);
		JLabel l = new JLabel(Fun.Convert(oznaka));
		if (zadnji == null) {
			pravila.add(n + "l.top=form.top+20");
		} else {
			pravila.add(n + "l.top=" + zadnji + ".bottom+14");
		}
		pravila.add(n + "l.left=form.left+20");
		pravila.add(n + ".vcenter=" + n + "l.vcenter");
		// Fields start at 150 and labels at 20, so they form two columns.
		pravila.add(n + ".left=form.left+150");
		dijelovi.add(new Object[] { n + "l", l });
		dijelovi.add(new Object[] { n, polje });
		if (pick != null) {
			pravila.add(n + "c.vcenter=" + n + "l.vcenter");
			pravila.add(n + "c.left=" + n + ".right+8");
			dijelovi.add(new Object[] { n + "c", pick });
		}
		zadnji = n + "l";
	}

	/** Radio buttons on one row, the first selected. */
	public JRadioButton[] izbor(String... tekstovi) {
		ButtonGroup g = new ButtonGroup();
		JRadioButton[] r = new JRadioButton[tekstovi.length];
		String prethodni = null;
		for (int i = 0; i < tekstovi.length; i++) {
			r[i] = new JRadioButton(Fun.Convert(tekstovi[i]), i == 0);
			g.add(r[i]);
			String n = "r" + (broj++);
			// All buttons of one call share a row under the previous part, each to the right of
			// the one before.
			pravila.add(n + ".top=" + (zadnji == null ? "form.top+20" : zadnji + ".bottom+12"));
			pravila.add(n + ".left=" + (prethodni == null ? "form.left+150" : prethodni + ".right+12"));
			dijelovi.add(new Object[] { n, r[i] });
			prethodni = n;
		}
		// The next row goes under the first button of this row.
		zadnji = "r" + (broj - tekstovi.length);
		return r;
	}

	/** A check box on its own row. */
	public JCheckBox kvacica(String tekst, boolean izabrano) {
		JCheckBox b = new JCheckBox(Fun.Convert(tekst), izabrano);
		String n = "k" + (broj++);
		pravila.add(n + ".top=" + (zadnji == null ? "form.top+20" : zadnji + ".bottom+12"));
		pravila.add(n + ".left=form.left+150");
		dijelovi.add(new Object[] { n, b });
		zadnji = n;
		return b;
	}

	/** Builds the window from the fields added; width and height as given. */
	public void slozi(int sirina, int visina) {
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(sirina - 40, 20));
		// Created here, so wok is null until slozi runs.
		wok = new JButton("Ok");
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setForeground(Color.red);
				poruka.setText(" ");
				try {
					ispis();
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(frame, ex.getMessage());
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// The buttons sit at the bottom, with Ok left of Izlaz and Pomoć right of it. The message
		// line is just above them.
		String[] kraj = { "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter", "wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter", "wok.bottom=wizlaz.bottom", "wok.top=wizlaz.top", "wok.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		for (String s : kraj) pravila.add(s);
		JPanel pane = new JPanel();
		pane.setLayout(new XmFormLayout(pravila.toArray(new String[0])));
		for (Object[] d : dijelovi) pane.add((String) d[0], (JComponent) d[1]);
		pane.add("por", por);
		pane.add("wok", wok);
		pane.add("wizlaz", wizlaz);
		pane.add("whelp", whelp);
		setContentPane(pane);
		setSize(sirina, visina);
		Fun.center(this);
	}

	/** Ok: the report. */
	public abstract void ispis() throws Exception;

	/** The last payroll run of the company (max brobrad of tparmobr), 0 where none. */
	public int zadnjaObrada() {
		try {
			// The highest run over all years of the company. With no rows, max gives NULL and
			// getInt reads it as 0.
			PreparedStatement ps = con.prepareStatement("select max(brobrad) from tparmobr where poduzece = ?");
			ps.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = ps.executeQuery();
			int r = rs.next() ? rs.getInt(1) : 0;
			rs.close();
			ps.close();
			return r;
		} catch (Exception e) {
			// A failed query counts as no run: the error is printed and 0 returned.
			e.printStackTrace();
			return 0;
		}
	}

	/** The field as a whole number, 0 where empty or not a number. */
	public static int broj(JFormattedTextField f) {
		// Dots and commas are removed, so a grouped "1.234" reads as 1234.
		return Fun.Str2Int(f.getText().trim().replace(".", "").replace(",", ""));
	}
}
