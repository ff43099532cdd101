/*
 * Sends lists for one run by e-mail. The form collects the run number, a from-to range of codes,
 * the sender address, the subject and the message text. Ug12p28_1 does the sending. The Slanje
 * button calls pokreni, which checks the run and the sender in GetParams, constructs Ug12p28_1
 * with the parameter array and reports its poslano count. Errors from checking or sending end in
 * an error dialog.
 */
package hr.obradex.ug.ug12p28;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_ComboUg;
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

public class Ug12p28 extends MyJFrame {
	/**
	 * Fixed help name; the help button opens it as a PDF under helpDirectory.
	 */
	String w_prghelp = "Ug12p28";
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
	 * Launch arguments 0 to 6, copied unchanged into the first seven parameter slots; p_poduzece
	 * and p_godina also feed the combos.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	JFormattedTextField w_brobrad;
	Tparmobr_ComboUg Cbrobrad;
	JFormattedTextField w_odsifrad;
	Tradniko_ComboUg Codsifrad;
	JFormattedTextField w_dosifrad;
	Tradniko_ComboUg Cdosifrad;
	/**
	 * Plain text fields for the message; only the sender is required by GetParams.
	 */
	JFormattedTextField w_from;
	JFormattedTextField w_subject;
	JFormattedTextField w_tekst;

	public Ug12p28(String[] args) {
		super.setTitle(Fun.Convert("Liste suradnicima na e-mail"));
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

		w_brobrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Cbrobrad = new Tparmobr_ComboUg(w_brobrad, 15, p_poduzece, p_godina);
		// Starts at 0, which GetParams rejects, so a run must be chosen.
		w_brobrad.setValue(new Integer(0));
		w_brobrad.setColumns(6);
		JLabel l_brobrad = new JLabel(Fun.Convert("Obrada"));
		w_odsifrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Codsifrad = new Tradniko_ComboUg(w_odsifrad, 15, p_poduzece);
		w_odsifrad.setValue(new Integer(0));
		w_odsifrad.setColumns(6);
		JLabel l_odsifrad = new JLabel(Fun.Convert("Od suradnika"));
		w_dosifrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Cdosifrad = new Tradniko_ComboUg(w_dosifrad, 15, p_poduzece);
		// The range defaults to 0..9999, so leaving both fields unchanged covers every code in
		// that span.
		w_dosifrad.setValue(new Integer(9999));
		w_dosifrad.setColumns(6);
		JLabel l_dosifrad = new JLabel(Fun.Convert("Do suradnika"));
		w_from = new JFormattedTextField();
		w_from.setValue("");
		w_from.setColumns(25);
		JLabel l_from = new JLabel(Fun.Convert("E-mail po{iljatelja"));
		w_subject = new JFormattedTextField();
		// The subject starts with a default text passed through Fun.Convert; the user can
		// overwrite it.
		w_subject.setValue(Fun.Convert("Lista za isplatu pla}e"));
		w_subject.setColumns(25);
		JLabel l_subject = new JLabel(Fun.Convert("Predmet"));
		w_tekst = new JFormattedTextField();
		w_tekst.setValue("");
		w_tekst.setColumns(25);
		JLabel l_tekst = new JLabel(Fun.Convert("Tekst poruke"));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(530, 20));
		JButton wstampa = new JButton(Fun.Convert("Slanje"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		JPanel textControlsPane = new JPanel();
		// Each row hangs 12 pixels under the previous one, with labels at 20 and fields at 165
		// from the left edge. The combos stretch from their field to 20 pixels short of the right
		// edge.
		String[] constraints = new String[] {
			"l_brobrad.top=form.top+20",
			"l_brobrad.left=form.left+20",
			"w_brobrad.vcenter=l_brobrad.vcenter",
			"w_brobrad.left=form.left+165",
			"Cbrobrad.vcenter=l_brobrad.vcenter",
			"Cbrobrad.left=w_brobrad.right+8",
			"Cbrobrad.right=form.right-20",
			"l_odsifrad.top=l_brobrad.bottom+12",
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
			"l_from.top=l_dosifrad.bottom+12",
			"l_from.left=form.left+20",
			"w_from.vcenter=l_from.vcenter",
			"w_from.left=form.left+165",
			"l_subject.top=l_from.bottom+12",
			"l_subject.left=form.left+20",
			"w_subject.vcenter=l_subject.vcenter",
			"w_subject.left=form.left+165",
			"l_tekst.top=l_subject.bottom+12",
			"l_tekst.left=form.left+20",
			"w_tekst.vcenter=l_tekst.vcenter",
			"w_tekst.left=form.left+165",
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
		// The names passed to add must match the names used in these constraint strings.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_brobrad", l_brobrad);
		textControlsPane.add("w_brobrad", w_brobrad);
		textControlsPane.add("Cbrobrad", Cbrobrad);
		textControlsPane.add("l_odsifrad", l_odsifrad);
		textControlsPane.add("w_odsifrad", w_odsifrad);
		textControlsPane.add("Codsifrad", Codsifrad);
		textControlsPane.add("l_dosifrad", l_dosifrad);
		textControlsPane.add("w_dosifrad", w_dosifrad);
		textControlsPane.add("Cdosifrad", Cdosifrad);
		textControlsPane.add("l_from", l_from);
		textControlsPane.add("w_from", w_from);
		textControlsPane.add("l_subject", l_subject);
		textControlsPane.add("w_subject", w_subject);
		textControlsPane.add("l_tekst", l_tekst);
		textControlsPane.add("w_tekst", w_tekst);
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
		// 282 pixels fit the six input rows plus the message line and buttons.
		setSize(560, 282);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * The work happens inside the Ug12p28_1 constructor; poslano is read only after it returns, so
	 * the count shown covers the whole run. A BMException shows only its message, and other
	 * exceptions are printed and shown through toString.
	 */
	void pokreni(boolean datoteka) {
		try {
			poruka.setText(" ");
			String[] par = GetParams();
			Ug12p28_1 l = new Ug12p28_1(par);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Poslano lista: " + l.poslano));
		} catch (BMException ep) {
			Fun.ErrDialog(frame, ep.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
			Fun.ErrDialog(frame, ex.toString());
		}
	}

	/**
	 * Checks the run number and the sender, then fills the slots: 7 run, 8 from code, 9 to code,
	 * 10 sender, 11 subject, 12 text. The array has 16 slots, and the rest stay "". The range,
	 * subject and text are passed as typed.
	 */
	public String[] GetParams() throws Exception {
		String[] par = new String[16];
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		if (Fun.Str2Long(w_brobrad.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi broj obrade!"));
		// Only emptiness is checked here; the address form is left to the sending code.
		if (w_from.getText().trim().length() == 0) throw new BMException(Fun.Convert("Unesi e-mail adresu po{iljatelja!"));
		par[7] = w_brobrad.getText().trim();
		par[8] = w_odsifrad.getText().trim();
		par[9] = w_dosifrad.getText().trim();
		par[10] = w_from.getText().trim();
		par[11] = w_subject.getText().trim();
		par[12] = w_tekst.getText().trim();
		return par;
	}

	public static void main(String[] args) {
		Ug12p28 m = new Ug12p28(args);
		m.setVisible(true);
	}
}
