/*
 * Shows a window with a first and a last run number and prints the deduction specification for
 * that range. The print button calls pokreni. pokreni clears the message, GetParams collects the
 * seven launch arguments and both run numbers, and izvjestaj constructs Od12p09_1, the Od12p08_1
 * list with the range in its heading. GetParams and Od12p08_1 both stop with a BMException on a
 * zero bound, and pokreni shows it in a dialog. The protected constructor and izvjestaj let a
 * subclass keep this window and change only the title, help page and report.
 */
package hr.obradex.od.od12p09;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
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

/*   opis : specifikacija obustava za obrade od-do (Od12p09_1); Od12p12 (listanje DNR obrasca) i Od12p29
 *          (ID od 01.01.2011) su isti prozor s drugim naslovom i izvjestajem. */

public class Od12p09 extends MyJFrame {
	/**
	 * Help page name, replaced by the protected constructor's prghelp argument.
	 */
	String w_prghelp = "Od12p09";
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
	 * Launch arguments 0 to 6, copied in order into the first seven report parameters.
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

	public Od12p09(String[] args) {
		this(args, "Specifikacija ob. od do", "Od12p09");
	}

	/** The window with its own title and help page (the lists that only make another report). */
	protected Od12p09(String[] args, String naslov, String prghelp) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = prghelp;
		frame = this;
		// Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before the
		// window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed options load is only printed; every lookup below still runs and passes its own
		// default.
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

		w_odbrobrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Codbrobrad = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
		// Both bounds start at 0, which GetParams rejects, so the user has to set each one.
		w_odbrobrad.setValue(new Integer(0));
		w_odbrobrad.setColumns(6);
		JLabel l_odbrobrad = new JLabel(Fun.Convert("Od obrade"));
		w_dobrobrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Cdobrobrad = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece, p_godina);
		w_dobrobrad.setValue(new Integer(0));
		w_dobrobrad.setColumns(6);
		JLabel l_dobrobrad = new JLabel(Fun.Convert("Do obrade"));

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
		// Each constraint names a component by the key it is added under below. The second row
		// sits 12 pixels under the first, both fields start 165 pixels from the left, and the
		// buttons share one row around the centred exit button.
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
				// The help path is helpDirectory, a slash, w_prghelp and .pdf, so a subclass's
				// prghelp selects its own page; a failure to open it is only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		// 27 pixels taller than the single-run window, to fit the second row.
		setSize(560, 174);
		Fun.center(this);
		setVisible(true);
	}

	void pokreni(boolean datoteka) {
		try {
			// Clears any earlier message first.
			poruka.setText(" ");
			String[] par = GetParams();
			izvjestaj(par);
		} catch (BMException ep) {
			// A BMException is a message for the user and goes to a dialog; other exceptions are
			// only printed.
			Fun.ErrDialog(frame, ep.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Makes the report (Od12p09_1). */
	protected void izvjestaj(String[] par) throws Exception {
		// Od12p09_1 does all its work in its constructor, so creating it is enough to produce the
		// list.
		new Od12p09_1(par);
	}

	public String[] GetParams() throws Exception {
		// Twelve slots, all set to empty strings first, so the unset slots 9 to 11 are never null.
		String[] par = new String[12];
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		// The two bounds are checked one after the other, the first before the second, and a 0 in
		// either ends here with its own message.
		if (Fun.Str2Long(w_odbrobrad.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi po~etni broj obrade!"));
		if (Fun.Str2Long(w_dobrobrad.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi zavr{ni broj obrade!"));
		// Slot 7 is the first run and slot 8 the last. The report includes both ends, so 4 and 6
		// give runs 4, 5 and 6, while 6 and 4 give no rows.
		par[7] = w_odbrobrad.getText().trim();
		par[8] = w_dobrobrad.getText().trim();
		return par;
	}

	public static void main(String[] args) {
		Od12p09 m = new Od12p09(args);
		m.setVisible(true);
	}
}
