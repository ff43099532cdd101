/*
 * Shows a small window where the user picks a range of processing runs and a range of workers,
 * then passes those with seven context values from the command line to a report. The constructor
 * reads settings, builds four numeric fields each paired with a combo, places them with
 * XmFormLayout and wires Print, Exit and Help. Print goes through pokreni, which gathers the array
 * with GetParams and hands it to izvjestaj. A subclass can use the protected constructor and
 * override izvjestaj to reuse the same window for another title, help page and report.
 */
package hr.obradex.od.od12p27;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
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

/*   opis : listanje OP-a (Od12p27_1) za raspon obrada i radnika; Od12p36 (obrazac OP, novi) je isti
 *          prozor s drugim naslovom i izvjestajem. */

public class Od12p27 extends MyJFrame {
	/**
	 * Base name of the help PDF; the protected constructor replaces it with the value it receives.
	 */
	String w_prghelp = "Od12p27";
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
	 * Copied from the first seven arguments and forwarded unchanged as report parameters 0 to 6.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	public JFormattedTextField w_odbrobrad;
	Tparmobr_Combo Codbrobrad;
	public JFormattedTextField w_dobrobrad;
	Tparmobr_Combo Cdobrobrad;
	public JFormattedTextField w_odsifrad;
	Tradniko_Combo Codsifrad;
	public JFormattedTextField w_dosifrad;
	Tradniko_Combo Cdosifrad;

	public Od12p27(String[] args) {
		this(args, "Listanje OP-a", "Od12p27");
	}

	/** The window with its own title and help page (the lists that only make another report). */
	protected Od12p27(String[] args, String naslov, String prghelp) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = prghelp;
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure is only printed; every key below then takes its default value.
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

		// The "#####0" pattern has no grouping separator, so getText returns plain digits such as
		// 12 that pass straight into the report parameters.
		w_odbrobrad = new JFormattedTextField(new DecimalFormat("#####0"));
		// Each combo gets the text field it sits beside; the run combos also get the company and
		// year, while the worker combos get only the company.
		Codbrobrad = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
		w_odbrobrad.setValue(new Integer(0));
		w_odbrobrad.setColumns(6);
		JLabel l_odbrobrad = new JLabel(Fun.Convert("Od obrade"));
		w_dobrobrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Cdobrobrad = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece, p_godina);
		w_dobrobrad.setValue(new Integer(0));
		w_dobrobrad.setColumns(6);
		JLabel l_dobrobrad = new JLabel(Fun.Convert("Do obrade"));
		w_odsifrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Codsifrad = new Tradniko_Combo(w_odsifrad, 15, p_poduzece);
		w_odsifrad.setValue(new Integer(0));
		w_odsifrad.setColumns(6);
		JLabel l_odsifrad = new JLabel(Fun.Convert("Od radnika"));
		w_dosifrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Cdosifrad = new Tradniko_Combo(w_dosifrad, 15, p_poduzece);
		// The worker range starts out as 0 to 9999, while both run fields start at 0 and must be
		// changed before printing succeeds.
		w_dosifrad.setValue(new Integer(9999));
		w_dosifrad.setColumns(6);
		JLabel l_dosifrad = new JLabel(Fun.Convert("Do radnika"));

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
		// Each constraint names a component by the key it is added under below. Labels sit 20
		// points in, fields start 165 points from the left, and combos stretch from their field to
		// 20 points short of the right edge. The three buttons are centred at the bottom with the
		// message panel just above them.
		String[] constraints = new String[] {
			"l_odbrobrad.top=form.top+20",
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
			"l_odsifrad.top=l_dobrobrad.bottom+12",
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
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_odbrobrad", l_odbrobrad);
		textControlsPane.add("w_odbrobrad", w_odbrobrad);
		textControlsPane.add("Codbrobrad", Codbrobrad);
		textControlsPane.add("l_dobrobrad", l_dobrobrad);
		textControlsPane.add("w_dobrobrad", w_dobrobrad);
		textControlsPane.add("Cdobrobrad", Cdobrobrad);
		textControlsPane.add("l_odsifrad", l_odsifrad);
		textControlsPane.add("w_odsifrad", w_odsifrad);
		textControlsPane.add("Codsifrad", Codsifrad);
		textControlsPane.add("l_dosifrad", l_dosifrad);
		textControlsPane.add("w_dosifrad", w_dosifrad);
		textControlsPane.add("Cdosifrad", Cdosifrad);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// Print builds the parameters and runs the report.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pokreni(false);
			}
		});
		// Exit hides and disposes only this window.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Opens helpDirectory/<w_prghelp>.pdf, for example Od12p27.pdf for this window;
				// any error is only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		// Fixed size, then centred on screen before it is shown.
		setSize(560, 228);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Clears the message label, then gathers the parameters and makes the report. A BMException
	 * from either step is shown in a dialog over this frame, and any other exception is only
	 * printed.
	 */
	void pokreni(boolean datoteka) {
		try {
			poruka.setText(" ");
			String[] par = GetParams();
			izvjestaj(par);
		} catch (BMException ep) {
			Fun.ErrDialog(frame, ep.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Makes the report (Od12p27_1). */
	protected void izvjestaj(String[] par) throws Exception {
		new Od12p27_1(par);
	}

	/**
	 * Builds the 14-slot array the report receives, with slots 11 to 13 left as empty strings
	 * rather than null. A zero start or end run throws BMException before slots 7 to 10 are
	 * filled, and the worker range is not checked. With runs 3 and 5 and the default workers,
	 * par[7] to par[10] are "3", "5", "0", "9999".
	 */
	public String[] GetParams() throws Exception {
		String[] par = new String[14];
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		if (Fun.Str2Long(w_odbrobrad.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi po~etni broj obrade!"));
		if (Fun.Str2Long(w_dobrobrad.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi zavr{ni broj obrade!"));
		par[7] = w_odbrobrad.getText().trim();
		par[8] = w_dobrobrad.getText().trim();
		par[9] = w_odsifrad.getText().trim();
		par[10] = w_dosifrad.getText().trim();
		return par;
	}

	/**
	 * Opens the window with the command-line arguments as context.
	 */
	public static void main(String[] args) {
		Od12p27 m = new Od12p27(args);
		m.setVisible(true);
	}
}
