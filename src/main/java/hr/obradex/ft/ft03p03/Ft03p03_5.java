/*
 * Gathers user, device and worker ranges, a date period, the list kind and the order, then builds
 * the argument array that Ft03p03_6 reads. The constructor lays out the form row by row with red.
 * ok calls argumenti, which checks the fields and returns null after setting a message when a
 * field is wrong; otherwise ok starts the report. The protected constructor takes the title, and
 * the protected members let a subclass add rows and arguments.
 */
package hr.obradex.ft.ft03p03;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Spisak korisnika: parametri rekapitulacije iz kartica korisnika (Ft03p03_6) - korisnik,
 * sprava-usluga i radnik od-do, razdoblje, kartice, kartice s arhivom ili samo arhiva, poredak;
 * args[7..16] kao ih ~ita Ft03p03_6 (datumi dd.MM.yyyy, [13] poredak, [14] vrsta liste 0, 2 ili 3).
 * Statistika (Ft03p04_5) je isti prozor s vi{e uvjeta.
 */
public class Ft03p03_5 extends MyJFrame {

	public String w_prghelp = "Ft03p03_5";
	protected String[] p_args;
	protected JPanel polja = new JPanel(new GridBagLayout());
	protected GridBagConstraints c = new GridBagConstraints();
	/**
	 * Next grid row. Each call of red takes one row, so rows appear in the order of the calls.
	 */
	protected int red = 0;
	public JTextField w_sifpartod = polje("0"), w_sifpartdo = polje("999999"), w_sifspod = polje("0"), w_sifspdo = polje("999999");
	/**
	 * w_uslugaod and w_uslugado hold the worker range (labelled "Radnik"). They go to par[15] and
	 * par[16].
	 */
	public JTextField w_datumod, w_datumdo, w_uslugaod = polje("0"), w_uslugado = polje("999999");
	public JRadioButton b_kartice = new JRadioButton("Kartice", true), b_obje = new JRadioButton("Kartice i arhiva"),
			b_arhiva = new JRadioButton("Arhiva");
	public JRadioButton b_sifra = new JRadioButton(Fun.Convert("Po {ifri"), true), b_naziv = new JRadioButton("Po nazivu");
	public JLabel poruka = new JLabel(" ");
	public JButton wok;

	public Ft03p03_5(String[] args) {
		this(args, "Spisak korisnika");
	}

	protected Ft03p03_5(String[] args, String naslov) {
		super.setTitle(Fun.Convert(naslov));
		p_args = args;
		String danas = Fun.FormatDate(new Date());
		// The period starts on 1 January of the year in args[4] and ends today.
		w_datumod = polje(Fun.FormatDate(Fun.Str2Date("01.01." + args[4].trim(), "dd.MM.yyyy")));
		w_datumdo = polje(danas);
		c.insets = new Insets(3, 3, 3, 3);
		red("Korisnik od", w_sifpartod, "do", w_sifpartdo);
		red("Sprava-usluga od", w_sifspod, "do", w_sifspdo);
		red("Datum od", w_datumod, "do", w_datumdo);
		red("Radnik od", w_uslugaod, "do", w_uslugado);
		ButtonGroup g1 = new ButtonGroup(), g2 = new ButtonGroup();
		for (JRadioButton b : new JRadioButton[] { b_kartice, b_obje, b_arhiva }) g1.add(b);
		g2.add(b_sifra);
		g2.add(b_naziv);
		red("Lista", b_kartice, b_obje, b_arhiva);
		red("Poredak", b_sifra, b_naziv);
		wok = new JButton("Ok");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wok.addActionListener(e -> ok());
		wizlaz.addActionListener(e -> dispose());
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wizlaz);
		poruka.setForeground(Color.red);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(polja);
		contentPane.add(poruka);
		contentPane.add(p);
		setContentPane(contentPane);
		setSize(560, 360);
		Fun.center(this);
	}

	protected static JTextField polje(String v) {
		JTextField t = new JTextField(v, 10);
		t.setHorizontalAlignment(JTextField.RIGHT);
		return t;
	}

	/** A row of the form: its label, then the components, the labels among them as text. */
	protected void red(String naziv, Object... k) {
		// The label sits in column 0, right-aligned, and each component takes the next column,
		// left-aligned. String components become plain labels without Fun.Convert, unlike the row
		// name.
		c.gridy = red++;
		c.gridx = 0;
		c.anchor = GridBagConstraints.EAST;
		polja.add(new JLabel(Fun.Convert(naziv) + " : "), c);
		c.anchor = GridBagConstraints.WEST;
		for (Object o : k) {
			c.gridx++;
			polja.add(o instanceof String ? new JLabel((String) o) : (java.awt.Component) o, c);
		}
	}

	/** The report's arguments: the session values and [7..22] from the fields; null (with the message) where a field is wrong. */
	protected String[] argumenti() {
		// Codes must be digits only, so an empty or negative value is rejected and focus moves to
		// the first wrong field.
		for (JTextField t : new JTextField[] { w_sifpartod, w_sifpartdo, w_sifspod, w_sifspdo, w_uslugaod, w_uslugado })
			if (!t.getText().trim().matches("\\d+")) {
				poruka.setText(Fun.Convert("[ifre se upisuju brojem"));
				t.requestFocus();
				return null;
			}
		Date od = Fun.Str2DateOrNull(w_datumod.getText(), null), dO = Fun.Str2DateOrNull(w_datumdo.getText(), null);
		// A date that does not parse, or an end before the start, is rejected. A period whose
		// start and end are the same day is accepted.
		if (od == null || dO == null || dO.before(od)) {
			poruka.setText(Fun.Convert("Razdoblje je pogre{no"));
			return null;
		}
		// The array has 23 slots. Slots 17 to 22 keep these preset values because the form fills
		// only slots 7 to 16. The copy below needs p_args to have at least 7 entries.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0", "0", "99999", "0", "999999999", "" };
		System.arraycopy(p_args, 0, par, 0, 7);
		par[7] = w_sifpartod.getText().trim();
		par[8] = w_sifpartdo.getText().trim();
		par[9] = w_sifspod.getText().trim();
		par[10] = w_sifspdo.getText().trim();
		par[11] = Fun.FormatDate(od, "dd.MM.yyyy");
		par[12] = Fun.FormatDate(dO, "dd.MM.yyyy");
		// The order is passed as SQL text: by the first or the second column.
		par[13] = b_sifra.isSelected() ? " order by 1 " : " order by 2 ";
		// The list kind is 0 for cards only, 2 for cards and archive, and 3 for archive only.
		par[14] = b_kartice.isSelected() ? "0" : b_obje.isSelected() ? "2" : "3";
		par[15] = w_uslugaod.getText().trim();
		par[16] = w_uslugado.getText().trim();
		return par;
	}

	protected void ok() {
		// Messages in this window are shown in red. A blank text replaces the previous message
		// once the arguments pass the checks.
		poruka.setForeground(Color.red);
		String[] par = argumenti();
		if (par == null) return;
		poruka.setText(" ");
		new Ft03p03_6().main(par);
	}

	public static void main(String[] args) {
		try {
			new Ft03p03_5(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
