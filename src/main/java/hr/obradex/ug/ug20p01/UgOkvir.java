/*
 * A parameter window shared by report frames. It reads the session from args and opens the
 * connection. It then adds two run fields preset to the company's last run, and subclasses add
 * their own fields and radio rows. Each polje or izbor call appends layout rules and named
 * components. slozi must come last, because it builds the form layout once from everything
 * collected so far and wires the buttons. Ok checks the run range and calls the subclass's ispis,
 * and sesija packs the session for report classes that take an args array.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The parameter window of the ug20 recapitulations that have none of their own: the runs from - to
 * (the last run of the company given), the fields and choices a subclass adds, and Ok, Izlaz and
 * Pomoć; Ok checks the runs and calls ispis().
 */
public abstract class UgOkvir extends MyJFrame {

	public String w_prghelp = "";
	public String helpDirectory = "";
	public Connection con;
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";
	public JLabel poruka;
	public JButton wok;
	public JFormattedTextField w_brobradod, w_brobraddo;

	/**
	 * pravila holds the layout rule strings, dijelovi holds name/component pairs in the order they
	 * were added, and zadnji is the label of the last row. The next row is placed below that
	 * label; null puts it at form.top+20.
	 */
	List<String> pravila = new ArrayList<String>();
	List<Object[]> dijelovi = new ArrayList<Object[]>();
	String zadnji = null;

	public UgOkvir(String[] args, String naslov, String prghelp) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = prghelp;
		// args needs at least 7 entries; the company is later parsed as an int.
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4].trim();
		p_status = args[5];
		p_operater = args[6];
		// A failure here is only printed, and the lookups below still run.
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
		// Both fields start at the last run, so pressing Ok straight away prints it. When there is
		// no run the value is 0, which Ok rejects.
		int zadnja = zadnjaObrada();
		w_brobradod = polje("Od obrade", zadnja, true);
		w_brobraddo = polje("Do obrade", zadnja, true);
	}

	/** The last run of the company (tparmobr_ug), 0 where there is none. */
	int zadnjaObrada() {
		try {
			PreparedStatement ps = con.prepareStatement("select max(brobrad) from tparmobr_ug where poduzece = ?");
			ps.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = ps.executeQuery();
			// max over no rows returns SQL NULL, which getInt reads as 0. A failed query also
			// gives 0.
			int b = rs.next() ? rs.getInt(1) : 0;
			rs.close();
			ps.close();
			return b;
		} catch (Exception e) {
			return 0;
		}
	}

	/** A labelled number field, with the run pick list beside it where obrada. */
	public JFormattedTextField polje(String oznaka, int vrijednost, boolean obrada) {
		JFormattedTextField f = new JFormattedTextField(new DecimalFormat("######"));
		f.setValue(new Integer(vrijednost));
		f.setColumns(6);
		dodaj(oznaka, f, obrada ? new Tparmobr_ComboUg(f, 15, p_poduzece, p_godina) : null);
		return f;
	}

	/**
	 * Names come from the size of dijelovi, so they stay unique across polje and izbor. The first
	 * run field becomes p0 (p0l, p0, p0c, three entries), the second becomes p3, and a following
	 * row becomes p6.
	 */
	void dodaj(String oznaka, JComponent polje, JComponent pick) {
		String n = "p" + dijelovi.size();
		// Each label sits 14 below the previous row's label; all fields start at left+130 so they
		// line up in a column.
		pravila.add(n + "l.top=" + (zadnji == null ? "form.top+20" : zadnji + ".bottom+14"));
		pravila.add(n + "l.left=form.left+20");
		pravila.add(n + ".vcenter=" + n + "l.vcenter");
		pravila.add(n + ".left=form.left+130");
		dijelovi.add(new Object[] { n + "l", new JLabel(Fun.Convert(oznaka)) });
		dijelovi.add(new Object[] { n, polje });
		if (pick != null) {
			pravila.add(n + "c.vcenter=" + n + "l.vcenter");
			pravila.add(n + "c.left=" + n + ".right+8");
			dijelovi.add(new Object[] { n + "c", pick });
		}
		zadnji = n + "l";
	}

	/** Radio buttons on one row, the first selected. */
	public JRadioButton[] izbor(String oznaka, String... tekstovi) {
		ButtonGroup g = new ButtonGroup();
		JRadioButton[] r = new JRadioButton[tekstovi.length];
		// After the two run fields this group is r6, and its buttons r6_0, r6_1 each sit 12 to the
		// right of the one before.
		String n = "r" + dijelovi.size();
		pravila.add(n + "l.top=" + (zadnji == null ? "form.top+20" : zadnji + ".bottom+14"));
		pravila.add(n + "l.left=form.left+20");
		dijelovi.add(new Object[] { n + "l", new JLabel(Fun.Convert(oznaka)) });
		String prethodni = null;
		for (int i = 0; i < tekstovi.length; i++) {
			// The first button is selected, so by default Ug20p10 sends "1".
			r[i] = new JRadioButton(Fun.Convert(tekstovi[i]), i == 0);
			g.add(r[i]);
			String m = n + "_" + i;
			pravila.add(m + ".vcenter=" + n + "l.vcenter");
			pravila.add(m + ".left=" + (prethodni == null ? "form.left+130" : prethodni + ".right+12"));
			dijelovi.add(new Object[] { m, r[i] });
			prethodni = m;
		}
		zadnji = n + "l";
		return r;
	}

	/** Lays the window out; Ok checks the runs and prints. */
	public void slozi(int sirina, int visina) {
		wok = new JButton("Ok");
		wok.setMnemonic('O');
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic('I');
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic('H');
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// broj reads the text rather than the committed value. A blank field gives 0, and
				// dots and commas are removed, so "1.234" reads as 1234.
				int od = broj(w_brobradod), dok = broj(w_brobraddo);
				// 5 - 3 is rejected, and 5 - 5 is accepted as a single run.
				if (od == 0 || dok < od) {
					poruka.setText(Fun.Convert("Upi{ite obrade od - do !"));
					return;
				}
				try {
					ispis(od, dok);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(UgOkvir.this, ex.getMessage());
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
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
		// The message line goes under the last row. Izlaz is centred at the bottom, with Ok to its
		// left and Pomoć to its right.
		pravila.add("poruka.top=" + zadnji + ".bottom+16");
		pravila.add("poruka.left=form.left+20");
		pravila.add("poruka.right=form.right-20");
		pravila.add("wizlaz.bottom=form.bottom-8");
		pravila.add("wizlaz.hcenter=form.hcenter");
		pravila.add("wok.bottom=wizlaz.bottom");
		pravila.add("wok.right=wizlaz.left-4");
		pravila.add("whelp.bottom=wizlaz.bottom");
		pravila.add("whelp.left=wizlaz.right+4");
		JPanel pane = new JPanel();
		pane.setLayout(new XmFormLayout(pravila.toArray(new String[0])));
		// The names passed to add must match those used in pravila for the layout to place each
		// component.
		for (Object[] d : dijelovi)
			pane.add((String) d[0], (JComponent) d[1]);
		pane.add("poruka", poruka);
		pane.add("wok", wok);
		pane.add("wizlaz", wizlaz);
		pane.add("whelp", whelp);
		setContentPane(pane);
		setSize(sirina, visina);
		Fun.center(this);
	}

	public static int broj(JFormattedTextField f) {
		return UgLista.broj(f.getText(), 0);
	}

	/** The session values in the first 7 places of an array of the length given, the rest "". */
	public String[] sesija(int duljina) {
		// Filling with "" keeps the unused slots from being null. sesija(20) gives 7 session
		// values followed by 13 empty strings.
		String[] par = new String[duljina];
		java.util.Arrays.fill(par, "");
		String[] s = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater };
		System.arraycopy(s, 0, par, 0, 7);
		return par;
	}

	/** Prints for the runs od - dok. */
	public abstract void ispis(int od, int dok) throws Exception;
}
