/*
 * Shows a window that takes a year, optionally a month and optionally a from-to range of workers,
 * and passes them to ispis to produce the list. The flags radnici and mjesec, set through the
 * protected constructor, decide which fields exist, which rows survive in the constraint list and
 * how long the parameter array is. The print button calls pokreni, which validates the input in
 * GetParams and calls ispis. There is no success message; only errors are shown.
 */
package hr.obradex.ug.ug12p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tradniko_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/*   opis : listanje potvrde o isplati dohotka (godina, radnici od-do); isti prozor za IP Ug12p30 i, bez     */
/*          radnika, za IPP Ug12p23 i, s mjesecom, za ID-1 Ug12p17 ga pro{iruje                              */

public class Ug12p07 extends MyJFrame {
	/**
	 * Name of the help PDF opened by the help button.
	 */
	String w_prghelp;
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	JFrame frame;

	/**
	 * Launch arguments 0 to 6; they are copied unchanged into the first seven parameter slots.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	public JFormattedTextField w_godobr;
	/**
	 * The worker fields and their combos exist only when radnici is true, and w_mjeobr only when
	 * mjesec is true; otherwise they stay null.
	 */
	public JFormattedTextField w_odsifrad;
	Tradniko_ComboUg Codsifrad;
	public JFormattedTextField w_dosifrad;
	public JFormattedTextField w_mjeobr;
	Tradniko_ComboUg Cdosifrad;

	/** The form asks the workers from-to; the month. */
	boolean radnici;
	boolean mjesec;

	/**
	 * Default form: workers from-to, no month.
	 */
	public Ug12p07(String[] args) {
		this(args, "Listanje potvrde", "Ug12p07", true, false);
	}

	protected Ug12p07(String[] args, String naslov, String help, boolean radnici, boolean mjesec) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = help;
		this.radnici = radnici;
		this.mjesec = mjesec;
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_godobr = new JFormattedTextField(new DecimalFormat("###0"));
		// A non-numeric launch year throws NumberFormatException here.
		w_godobr.setValue(new Integer(Integer.parseInt(p_godina.trim())));
		w_godobr.setColumns(6);
		JLabel l_godobr = new JLabel(Fun.Convert("Godina"));
		JLabel l_mjeobr = null;
		if (mjesec) {
			w_mjeobr = new JFormattedTextField(new DecimalFormat("#0"));
			// The month starts at 1, so it passes the nonzero check unless the user clears it.
			w_mjeobr.setValue(new Integer(1));
			w_mjeobr.setColumns(6);
			l_mjeobr = new JLabel(Fun.Convert("Mjesec"));
		}
		JLabel l_odsifrad = null, l_dosifrad = null;
		if (radnici) {
			w_odsifrad = new JFormattedTextField(new DecimalFormat("#####0"));
			Codsifrad = new Tradniko_ComboUg(w_odsifrad, 15, p_poduzece);
			w_odsifrad.setValue(new Integer(0));
			w_odsifrad.setColumns(6);
			l_odsifrad = new JLabel(Fun.Convert("Od radnika"));
			w_dosifrad = new JFormattedTextField(new DecimalFormat("#####0"));
			Cdosifrad = new Tradniko_ComboUg(w_dosifrad, 15, p_poduzece);
			// The range defaults to 0..9999, so leaving both fields unchanged takes every code in
			// that span.
			w_dosifrad.setValue(new Integer(9999));
			w_dosifrad.setColumns(6);
			l_dosifrad = new JLabel(Fun.Convert("Do radnika"));
		}

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(530, 20));
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		JPanel textControlsPane = new JPanel();
		// Written for the full worker form; the loop below removes rows and inserts rows to match
		// the flags.
		String[] constraints = new String[] {
			"l_godobr.top=form.top+20",
			"l_godobr.left=form.left+20",
			"w_godobr.vcenter=l_godobr.vcenter",
			"w_godobr.left=form.left+165",
			"l_odsifrad.top=l_godobr.bottom+12",
			"l_odsifrad.left=form.left+20",
			"w_odsifrad.vcenter=l_odsifrad.vcenter",
			"w_odsifrad.left=form.left+165",
			"Codsifrad.vcenter=l_odsifrad.vcenter",
			"Codsifrad.left=w_odsifrad.right+8",
			"Codsifrad.right=form.right-20",
			"l_dosifrad.top=l_odsifrad.bottom+12",
			"l_dosifrad.left=form.left+20",
			"w_dosifrad.vcenter=l_dosifrad.vcenter",
			"w_dosifrad.left=form.left+165",
			"Cdosifrad.vcenter=l_dosifrad.vcenter",
			"Cdosifrad.left=w_dosifrad.right+8",
			"Cdosifrad.right=form.right-20",
			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",
			"wizlaz.bottom=form.bottom-8",
			"wizlaz.hcenter=form.hcenter",
			"wstampa.bottom=wizlaz.bottom",
			"wstampa.top=wizlaz.top",
			"wstampa.right=wizlaz.left-4",
			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4"
		};
		// without the workers' rows where the form has none, with the month's under the year
		java.util.Vector v = new java.util.Vector();
		// Skips every entry containing sifrad when radnici is false, which drops 14 of the 28
		// entries. The four month rows are inserted only when an entry exactly equals the year's
		// last row, so editing that string silently loses them. Example: radnici false and mjesec
		// true give 14 + 4 = 18 entries.
		for (int i = 0; i < constraints.length; i++) {
			if (!radnici && constraints[i].indexOf("sifrad") >= 0) continue;
			v.add(constraints[i]);
			if (mjesec && constraints[i].equals("w_godobr.left=form.left+165")) {
				v.add("l_mjeobr.top=l_godobr.bottom+12");
				v.add("l_mjeobr.left=form.left+20");
				v.add("w_mjeobr.vcenter=l_mjeobr.vcenter");
				v.add("w_mjeobr.left=form.left+165");
			}
		}
		// The kept entries go back into a String array, the form XmFormLayout is built from.
		constraints = (String[]) v.toArray(new String[v.size()]);
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_godobr", l_godobr);
		textControlsPane.add("w_godobr", w_godobr);
		// Components are added only where their rows are still in the constraint list.
		if (mjesec) {
			textControlsPane.add("l_mjeobr", l_mjeobr);
			textControlsPane.add("w_mjeobr", w_mjeobr);
		}
		if (radnici) {
			textControlsPane.add("l_odsifrad", l_odsifrad);
			textControlsPane.add("w_odsifrad", w_odsifrad);
			textControlsPane.add("Codsifrad", Codsifrad);
			textControlsPane.add("l_dosifrad", l_dosifrad);
			textControlsPane.add("w_dosifrad", w_dosifrad);
			textControlsPane.add("Cdosifrad", Cdosifrad);
		}
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pokreni(false);
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		// Each row adds 27 pixels: 147 for the year alone, 174 with the month, and 201 with the
		// two worker rows.
		setSize(560, radnici ? 201 : mjesec ? 174 : 147);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Clears the message, builds and checks the parameters, then calls ispis. A BMException shows
	 * only its message, and other exceptions are printed and shown through toString.
	 */
	void pokreni(boolean datoteka) {
		try {
			poruka.setText(" ");
			String[] par = GetParams();
			ispis(par);
		} catch (BMException ep) {
			Fun.ErrDialog(frame, ep.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
			Fun.ErrDialog(frame, ex.toString());
		}
	}

	/** The list itself (Ug12p07_1; Ug12p30, Ug12p23 and Ug12p17 name their own). */
	protected void ispis(String[] par) throws Exception {
		new Ug12p07_1(par);
	}

	/**
	 * Length is 13 with workers, 12 with only a month, and 11 otherwise, all set to "" first.
	 * Slots 0..6 hold the launch values and 7 the year. Slot 8 holds the month when only mjesec is
	 * set and the from-worker when radnici is set; slot 9 holds the to-worker.
	 */
	public String[] GetParams() throws Exception {
		String[] par = new String[radnici ? 13 : mjesec ? 12 : 11];
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		if (Fun.Str2Long(w_godobr.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi godinu!"));
		// The month is checked only when its field exists; 0 stops with a message.
		if (mjesec && Fun.Str2Long(w_mjeobr.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi mjesec!"));
		par[7] = w_godobr.getText().trim();
		if (mjesec) par[8] = w_mjeobr.getText().trim();
		if (radnici) {
			par[8] = w_odsifrad.getText().trim();
			par[9] = w_dosifrad.getText().trim();
		}
		return par;
	}

	public static void main(String[] args) {
		Ug12p07 m = new Ug12p07(args);
		m.setVisible(true);
	}
}
