/*
 * A Swing window that takes a range of payroll runs and an optional bank and then runs Od12p38_1.
 * The Print button (wstampa) makes a PDF list, and Export writes a CSV file that the user picks.
 * The seven start arguments are stored as p_ fields and passed through unchanged in the first
 * seven parameter slots. pokreni clears outFile and asks for a file only when exporting. It then
 * builds the parameters with GetParams, and the empty or filled outFile tells Od12p38_1 which
 * output to produce. The chosen save directory is remembered per operator through Fun's user
 * properties.
 */
package hr.obradex.od.od12p38;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * All components, the layout and the listeners are built in the constructor.
 */
public class Od12p38 extends MyJFrame {
	/**
	 * This name serves both as the help PDF's base name and as the key for the remembered save
	 * directory.
	 */
	String w_prghelp = "Od12p38";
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
	 * The defaults are overwritten from args[0] to args[6], so the start arguments need at least
	 * seven elements.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	/**
	 * An empty outFile means PDF output; only izborDatoteke sets it.
	 */
	String outFile = "";

	JLabel poruka;
	JFormattedTextField w_odbrobrad;
	Tparmobr_Combo Codbrobrad;
	JFormattedTextField w_dobrobrad;
	Tparmobr_Combo Cdobrobrad;
	JFormattedTextField w_banka;
	Tpartner_Combo Cbanka;

	public Od12p38(String[] args) {
		super.setTitle(Fun.Convert("Specifikacija za banku na disketi/e-mail od 1.6.2014"));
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

		// Each number field is paired with a lookup combo that is given the field. The pattern
		// "#####0" shows whole numbers without grouping.
		w_odbrobrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Codbrobrad = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
		// The run fields start at 0, which GetParams rejects, so a run must be chosen. For the
		// bank field, 0 selects all banks through the (? = 0 or ...) test in Od12p38_1's query.
		w_odbrobrad.setValue(new Integer(0));
		w_odbrobrad.setColumns(6);
		JLabel l_odbrobrad = new JLabel(Fun.Convert("Od obrade"));
		w_dobrobrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Cdobrobrad = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece, p_godina);
		w_dobrobrad.setValue(new Integer(0));
		w_dobrobrad.setColumns(6);
		JLabel l_dobrobrad = new JLabel(Fun.Convert("Do obrade"));
		w_banka = new JFormattedTextField(new DecimalFormat("#####0"));
		Cbanka = new Tpartner_Combo(w_banka, 15, p_poduzece);
		w_banka.setValue(new Integer(0));
		w_banka.setColumns(6);
		JLabel l_banka = new JLabel(Fun.Convert("Banka (0 - sve)"));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(570, 20));
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		JButton wexport = new JButton(Fun.Convert("Export"));
		wexport.setMnemonic(KeyEvent.VK_E);
		JPanel textControlsPane = new JPanel();
		// Constraint names must match the names used in add below. Labels sit at left+20, fields
		// at left+165, and combos stretch to right-20. The buttons are chained around Izlaz,
		// giving Export, Print, Izlaz and help from left to right, with the message panel just
		// above.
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
			"l_banka.top=l_dobrobrad.bottom+12",
			"l_banka.left=form.left+20",
			"w_banka.vcenter=l_banka.vcenter",
			"w_banka.left=form.left+165",
			"Cbanka.vcenter=l_banka.vcenter",
			"Cbanka.left=w_banka.right+8",
			"Cbanka.right=form.right-20",
			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",
			"wizlaz.bottom=form.bottom-8",
			"wizlaz.hcenter=form.hcenter",
			"wstampa.bottom=wizlaz.bottom",
			"wstampa.top=wizlaz.top",
			"wstampa.right=wizlaz.left-4",
			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4",
			"wexport.bottom=wizlaz.bottom",
			"wexport.top=wizlaz.top",
			"wexport.right=wstampa.left-4"
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_odbrobrad", l_odbrobrad);
		textControlsPane.add("w_odbrobrad", w_odbrobrad);
		textControlsPane.add("Codbrobrad", Codbrobrad);
		textControlsPane.add("l_dobrobrad", l_dobrobrad);
		textControlsPane.add("w_dobrobrad", w_dobrobrad);
		textControlsPane.add("Cdobrobrad", Cdobrobrad);
		textControlsPane.add("l_banka", l_banka);
		textControlsPane.add("w_banka", w_banka);
		textControlsPane.add("Cbanka", Cbanka);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wexport", wexport);

		// Print passes false so outFile stays empty and a PDF is made; Export passes true and
		// needs a chosen file.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pokreni(false);
			}
		});
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pokreni(true);
			}
		});
		// Closes only this window; the application keeps running if other frames are open.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file path is helpDirectory/Od12p38.pdf, opened through Fun.run;
				// failures are only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		setSize(600, 201);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Returns false when the dialog is cancelled. Failures to read or store the remembered
	 * directory are ignored and only lose the default folder.
	 */
	private boolean izborDatoteke() {
		Connection con = IniXml.getConnection();
		String defdir = "";
		try {
			defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
		} catch (Exception ex) {
		}
		FileDialog saveFile = new FileDialog(frame, Fun.Convert("Specifikacija za banku"), FileDialog.SAVE);
		if (defdir.length() > 0) saveFile.setDirectory(defdir);
		saveFile.setFile("place.csv");
		// setVisible(true) on a modal FileDialog blocks until the user closes it, so the choice is
		// read after this call.
		saveFile.setVisible(true);
		saveFile.setVisible(false);
		if (saveFile.getFile() == null) return false;
		outFile = saveFile.getDirectory() + saveFile.getFile();
		try {
			// The directory is stored only after a file was actually chosen.
			Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
		} catch (Exception ex) {
		}
		return true;
	}

	/**
	 * Clearing outFile first means a print after an export does not reuse the earlier CSV path. A
	 * cancelled file choice returns without a message.
	 */
	void pokreni(boolean datoteka) {
		try {
			poruka.setText(" ");
			outFile = "";
			if (datoteka && !izborDatoteke()) return;
			String[] par = GetParams();
			// Od12p38_1 does its work in its constructor; its BMException is shown against this
			// frame, and other failures are only printed.
			new Od12p38_1(par);
		} catch (BMException ep) {
			Fun.ErrDialog(frame, ep.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * All 14 slots start as "", and only slots 0 to 10 are filled. Slot 7 holds the first run, 8
	 * the last, 9 the bank and 10 the output file, matching what Od12p38_1 reads.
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
		// A run text that converts to 0 stops here with BMException, before Od12p38_1 is called.
		if (Fun.Str2Long(w_odbrobrad.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi po~etni broj obrade!"));
		if (Fun.Str2Long(w_dobrobrad.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi zavr{ni broj obrade!"));
		par[7] = w_odbrobrad.getText().trim();
		par[8] = w_dobrobrad.getText().trim();
		par[9] = w_banka.getText().trim();
		par[10] = outFile;
		return par;
	}

	/**
	 * The constructor already makes the frame visible.
	 */
	public static void main(String[] args) {
		Od12p38 m = new Od12p38(args);
		m.setVisible(true);
	}
}
