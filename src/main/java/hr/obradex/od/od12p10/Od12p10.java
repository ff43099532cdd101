/*
 * Shows a form for a deduction card list and passes every filter on to Od12p10_1 as text. Runs,
 * workers and partners each have a comma-separated list field and a from/to range, and there is
 * also a date range. The print button calls pokreni, which clears the message, builds a 21-slot
 * array in GetParams and constructs Od12p10_1 with it. A BMException from there is shown in a
 * dialog, and other failures are only printed. Unlike the specification windows, GetParams checks
 * nothing, and the range fields start at wide defaults, so an untouched form sends the broadest
 * ranges.
 */
package hr.obradex.od.od12p10;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od12p10 extends MyJFrame {
	/**
	 * Help page name used by the help button.
	 */
	String w_prghelp = "Od12p10";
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
	 * Launch arguments 0 to 6, copied in order into the first seven parameters; company and year
	 * are also passed to the run combos, and company to the worker and partner combos.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	/**
	 * w_obrade, w_radnici and w_partneri are free-text fields with no number format, so their
	 * entries are sent exactly as typed.
	 */
	JFormattedTextField w_obrade;
	JFormattedTextField w_odbrobrad;
	Tparmobr_Combo Codbrobrad;
	JFormattedTextField w_dobrobrad;
	Tparmobr_Combo Cdobrobrad;
	JFormattedTextField w_radnici;
	JFormattedTextField w_odsifrad;
	Tradniko_Combo Codsifrad;
	JFormattedTextField w_dosifrad;
	Tradniko_Combo Cdosifrad;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_partneri;
	JFormattedTextField w_odpart;
	Tpartner_Combo Codpart;
	JFormattedTextField w_dopart;
	Tpartner_Combo Cdopart;

	public Od12p10(String[] args) {
		super.setTitle(Fun.Convert("Kartica obustave"));
		frame = this;
		// At least seven arguments are required; fewer throw ArrayIndexOutOfBoundsException before
		// the window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed options load is only printed. Each lookup below passes a default, and
		// dateFormat, dd/MM/yyyy unless set, also drives the two date fields.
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

		w_obrade = new JFormattedTextField();
		// Starts as an empty string; the tooltip tells the user that run numbers are separated by
		// commas and that an empty list means the from/to fields apply.
		w_obrade.setValue("");
		w_obrade.setColumns(16);
		w_obrade.setToolTipText(Fun.Convert("Brojevi obrada odvojeni zarezom; prazno - od/do"));
		JLabel l_obrade = new JLabel(Fun.Convert("Obrade (popis)"));
		w_odbrobrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Codbrobrad = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
		// The run range defaults to 0 through 999999, the widest range six-digit numbers allow.
		w_odbrobrad.setValue(new Integer(0));
		w_odbrobrad.setColumns(6);
		JLabel l_odbrobrad = new JLabel(Fun.Convert("Od obrade"));
		w_dobrobrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Cdobrobrad = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece, p_godina);
		w_dobrobrad.setValue(new Integer(999999));
		w_dobrobrad.setColumns(6);
		JLabel l_dobrobrad = new JLabel(Fun.Convert("Do obrade"));
		w_radnici = new JFormattedTextField();
		w_radnici.setValue("");
		w_radnici.setColumns(16);
		w_radnici.setToolTipText(Fun.Convert("[ifre radnika odvojene zarezom; prazno - od/do"));
		JLabel l_radnici = new JLabel(Fun.Convert("Radnici (popis)"));
		w_odsifrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Codsifrad = new Tradniko_Combo(w_odsifrad, 15, p_poduzece);
		w_odsifrad.setValue(new Integer(0));
		w_odsifrad.setColumns(6);
		JLabel l_odsifrad = new JLabel(Fun.Convert("Od radnika"));
		w_dosifrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Cdosifrad = new Tradniko_Combo(w_dosifrad, 15, p_poduzece);
		// The worker range defaults to 0 through 9999, so its upper bound has four digits where
		// the run and partner bounds have six.
		w_dosifrad.setValue(new Integer(9999));
		w_dosifrad.setColumns(6);
		JLabel l_dosifrad = new JLabel(Fun.Convert("Do radnika"));
		// Dates are shown, and later sent, in the dateFormat pattern, so the text in slots 13 and
		// 14 follows that pattern.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// The default start is built from the year argument: with year Y, the text 01.Y is read as
		// MM.yyyy, giving January of that year.
		w_datumod.setValue(Fun.Str2Date("01." + p_godina.trim(), "MM.yyyy"));
		w_datumod.setColumns(8);
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// The default end is the current date and time when the window opens.
		w_datumdo.setValue(new Date());
		w_datumdo.setColumns(8);
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		w_partneri = new JFormattedTextField();
		w_partneri.setValue("");
		w_partneri.setColumns(16);
		w_partneri.setToolTipText(Fun.Convert("[ifre partnera odvojene zarezom; prazno - od/do"));
		JLabel l_partneri = new JLabel(Fun.Convert("Partneri (popis)"));
		w_odpart = new JFormattedTextField(new DecimalFormat("#####0"));
		Codpart = new Tpartner_Combo(w_odpart, 15, p_poduzece);
		w_odpart.setValue(new Integer(0));
		w_odpart.setColumns(6);
		JLabel l_odpart = new JLabel(Fun.Convert("Od partnera"));
		w_dopart = new JFormattedTextField(new DecimalFormat("#####0"));
		Cdopart = new Tpartner_Combo(w_dopart, 15, p_poduzece);
		// The partner range defaults to 0 through 999999.
		w_dopart.setValue(new Integer(999999));
		w_dopart.setColumns(6);
		JLabel l_dopart = new JLabel(Fun.Convert("Do partnera"));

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
		// Each constraint places a component by the name it is added under below. Every label sits
		// 12 pixels under the one before, input fields start 165 pixels from the left, and each
		// combo stretches from 8 pixels right of its field to 20 pixels from the form's right
		// edge.
		String[] constraints = new String[] {
			"l_obrade.top=form.top+20",
			"l_obrade.left=form.left+20",
			"w_obrade.vcenter=l_obrade.vcenter",
			"w_obrade.left=form.left+165",
			"l_odbrobrad.top=l_obrade.bottom+12",
			"l_odbrobrad.left=form.left+20",
			"w_odbrobrad.vcenter=l_odbrobrad.vcenter",
			"w_odbrobrad.left=form.left+165",
			"Codbrobrad.vcenter=l_odbrobrad.vcenter",
			"Codbrobrad.left=w_odbrobrad.right+8",
			"Codbrobrad.right=form.right-20",
			"l_dobrobrad.top=l_odbrobrad.bottom+12",
			"l_dobrobrad.left=form.left+20",
			"w_dobrobrad.vcenter=l_dobrobrad.vcenter",
			"w_dobrobrad.left=form.left+165",
			"Cdobrobrad.vcenter=l_dobrobrad.vcenter",
			"Cdobrobrad.left=w_dobrobrad.right+8",
			"Cdobrobrad.right=form.right-20",
			"l_radnici.top=l_dobrobrad.bottom+12",
			"l_radnici.left=form.left+20",
			"w_radnici.vcenter=l_radnici.vcenter",
			"w_radnici.left=form.left+165",
			"l_odsifrad.top=l_radnici.bottom+12",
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
			"l_datumod.top=l_dosifrad.bottom+12",
			"l_datumod.left=form.left+20",
			"w_datumod.vcenter=l_datumod.vcenter",
			"w_datumod.left=form.left+165",
			"l_datumdo.top=l_datumod.bottom+12",
			"l_datumdo.left=form.left+20",
			"w_datumdo.vcenter=l_datumdo.vcenter",
			"w_datumdo.left=form.left+165",
			"l_partneri.top=l_datumdo.bottom+12",
			"l_partneri.left=form.left+20",
			"w_partneri.vcenter=l_partneri.vcenter",
			"w_partneri.left=form.left+165",
			"l_odpart.top=l_partneri.bottom+12",
			"l_odpart.left=form.left+20",
			"w_odpart.vcenter=l_odpart.vcenter",
			"w_odpart.left=form.left+165",
			"Codpart.vcenter=l_odpart.vcenter",
			"Codpart.left=w_odpart.right+8",
			"Codpart.right=form.right-20",
			"l_dopart.top=l_odpart.bottom+12",
			"l_dopart.left=form.left+20",
			"w_dopart.vcenter=l_dopart.vcenter",
			"w_dopart.left=form.left+165",
			"Cdopart.vcenter=l_dopart.vcenter",
			"Cdopart.left=w_dopart.right+8",
			"Cdopart.right=form.right-20",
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
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_obrade", l_obrade);
		textControlsPane.add("w_obrade", w_obrade);
		textControlsPane.add("l_odbrobrad", l_odbrobrad);
		textControlsPane.add("w_odbrobrad", w_odbrobrad);
		textControlsPane.add("Codbrobrad", Codbrobrad);
		textControlsPane.add("l_dobrobrad", l_dobrobrad);
		textControlsPane.add("w_dobrobrad", w_dobrobrad);
		textControlsPane.add("Cdobrobrad", Cdobrobrad);
		textControlsPane.add("l_radnici", l_radnici);
		textControlsPane.add("w_radnici", w_radnici);
		textControlsPane.add("l_odsifrad", l_odsifrad);
		textControlsPane.add("w_odsifrad", w_odsifrad);
		textControlsPane.add("Codsifrad", Codsifrad);
		textControlsPane.add("l_dosifrad", l_dosifrad);
		textControlsPane.add("w_dosifrad", w_dosifrad);
		textControlsPane.add("Cdosifrad", Cdosifrad);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_partneri", l_partneri);
		textControlsPane.add("w_partneri", w_partneri);
		textControlsPane.add("l_odpart", l_odpart);
		textControlsPane.add("w_odpart", w_odpart);
		textControlsPane.add("Codpart", Codpart);
		textControlsPane.add("l_dopart", l_dopart);
		textControlsPane.add("w_dopart", w_dopart);
		textControlsPane.add("Cdopart", Cdopart);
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
				// Hides and releases only this window.
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Opens helpDirectory, a slash, Od12p10 and .pdf through Fun.run; a failure is
				// only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		// The height fits eleven filter rows above the message line and the buttons.
		setSize(560, 417);
		Fun.center(this);
		setVisible(true);
	}

	void pokreni(boolean datoteka) {
		try {
			// Clears any earlier message first.
			poruka.setText(" ");
			String[] par = GetParams();
			// The report is built directly here, with no overridable hook as in the specification
			// windows, and the whole array is passed to Od12p10_1's constructor.
			new Od12p10_1(par);
		} catch (BMException ep) {
			// A BMException is shown to the user; any other exception is only printed.
			Fun.ErrDialog(frame, ep.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public String[] GetParams() throws Exception {
		// 21 slots, all set to empty strings first; slots 18 to 20 are never set and stay empty.
		String[] par = new String[21];
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		// Nothing is checked. Every value is the text currently in its field, so an empty list or
		// a cleared range bound arrives as an empty string.
		par[7] = w_obrade.getText().trim();
		// The slot order differs from the screen order: 7 is the run list, 8 the worker list, 9
		// and 10 the run range, 11 and 12 the worker range, 13 and 14 the dates, 15 the partner
		// list, and 16 and 17 the partner range. An array carries values only by position, so
		// reordering these assignments changes what the report reads in each slot.
		par[8] = w_radnici.getText().trim();
		// Numeric fields send their formatted text, and the pattern has no grouping, so the
		// default bound 999999 goes as 999999.
		par[9] = w_odbrobrad.getText().trim();
		par[10] = w_dobrobrad.getText().trim();
		par[11] = w_odsifrad.getText().trim();
		par[12] = w_dosifrad.getText().trim();
		par[13] = w_datumod.getText().trim();
		// Dates are sent as displayed, in the dateFormat pattern, not as Date values.
		par[14] = w_datumdo.getText().trim();
		par[15] = w_partneri.getText().trim();
		par[16] = w_odpart.getText().trim();
		par[17] = w_dopart.getText().trim();
		return par;
	}

	public static void main(String[] args) {
		// The constructor already shows the window; this call shows it again.
		Od12p10 m = new Od12p10(args);
		m.setVisible(true);
	}
}
