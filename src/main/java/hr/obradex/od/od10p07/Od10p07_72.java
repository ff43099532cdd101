/*
 * A parameter window for a year's holiday recap per organisational unit. The user enters a range
 * of processing numbers, an optional transfer processing number, an hours base, a unit level, a
 * sort order and two flags. Print and Export both go through pokreni. pokreni packs the fields and
 * the seven launch arguments into a 19-slot string array with GetParams and passes it to a new
 * Od10p07_73. Export first asks for a target file with izborDatoteke and stores the path in the
 * shared field outFile. For a plain print outFile stays empty.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/*   opis : rekapitulacija godisnjih odmora po OJ - 2014 (Od10p07_73); Od10p07_74 je isti prozor s
 *          drugim naslovom i unaprijed oznacenom obradom neiskoristenog prava. */

public class Od10p07_72 extends MyJFrame {
	/**
	 * Names the help PDF and is also the key under which izborDatoteke stores the last save
	 * directory, so a window built with another prghelp keeps its own directory and help page.
	 */
	String w_prghelp = "Od10p07_72";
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
	 * Copied from args[0] to args[6] by the constructor and passed on unchanged as par[0] to
	 * par[6], so args must hold at least seven entries.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	/**
	 * Empty means print; a path means export. It is cleared at the start of pokreni and set only
	 * by izborDatoteke.
	 */
	String outFile = "";

	JLabel poruka;
	JFormattedTextField w_odbrobrad;
	Tparmobr_Combo Codbrobrad;
	JFormattedTextField w_dobrobrad;
	Tparmobr_Combo Cdobrobrad;
	JFormattedTextField w_brobradpr;
	Tparmobr_Combo Cbrobradpr;
	JFormattedTextField w_bazaobr;
	JComboBox w_nivooj;
	JComboBox w_sort;
	JCheckBox w_pravo;
	JCheckBox w_sintetika;

	/**
	 * Opens the plain variant: the unused-right box starts unticked.
	 */
	public Od10p07_72(String[] args) {
		this(args, "Rekapitulacija godi{njih odmora po OJ - 2014", "Od10p07_72", false);
	}

	/** The window with its own title and help page; pravo ticks the unused-right box (Od10p07_74). */
	protected Od10p07_72(String[] args, String naslov, String prghelp, boolean pravo) {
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

		// A failed load is only printed; the option reads below still run and fall back to their
		// "N/A" or date defaults.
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

		// Whole-number field built with its own Tparmobr_Combo, which gets the same field, the
		// company and the year. The same pattern is repeated for the end number and the transfer
		// number.
		w_odbrobrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Codbrobrad = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
		// Starting at 0 forces an entry, because GetParams rejects a zero start or end number; a
		// zero transfer number is accepted.
		w_odbrobrad.setValue(new Integer(0));
		w_odbrobrad.setColumns(6);
		JLabel l_odbrobrad = new JLabel(Fun.Convert("Od obrade"));
		w_dobrobrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Cdobrobrad = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece, p_godina);
		w_dobrobrad.setValue(new Integer(0));
		w_dobrobrad.setColumns(6);
		JLabel l_dobrobrad = new JLabel(Fun.Convert("Do obrade"));
		w_brobradpr = new JFormattedTextField(new DecimalFormat("#####0"));
		Cbrobradpr = new Tparmobr_Combo(w_brobradpr, 15, p_poduzece, p_godina);
		w_brobradpr.setValue(new Integer(0));
		w_brobradpr.setColumns(6);
		JLabel l_brobradpr = new JLabel(Fun.Convert("Obrada prijenosa GO"));
		w_bazaobr = new JFormattedTextField(new DecimalFormat("##0"));
		// The default base is 8; GetParams refuses 0 here.
		w_bazaobr.setValue(new Integer(8));
		w_bazaobr.setColumns(6);
		JLabel l_bazaobr = new JLabel(Fun.Convert("Baza za prera~unavanje sati"));
		w_nivooj = new JComboBox(new String[] { Fun.Convert("20"), Fun.Convert("30"), Fun.Convert("40"), Fun.Convert("50") });
		// Preselects the second entry. GetParams sends the index, not the label, so a user who
		// leaves "30" selected passes "1" in par[11].
		w_nivooj.setSelectedIndex(1);
		JLabel l_nivooj = new JLabel(Fun.Convert("Nivo OJ"));
		// The selected index, 0 to 2, goes out in par[12].
		w_sort = new JComboBox(new String[] { Fun.Convert("[ifra radnika"), Fun.Convert("Prezime i ime"), Fun.Convert("Stanje") });
		JLabel l_sort = new JLabel(Fun.Convert("Sort"));
		w_pravo = new JCheckBox(Fun.Convert("Obrada neiskori{tenog prava"));
		// The box is only ever ticked here, never cleared, so the plain constructor leaves it at
		// the JCheckBox default.
		if (pravo) w_pravo.setSelected(true);
		w_sintetika = new JCheckBox(Fun.Convert("Sintetika"));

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
		// XmFormLayout constraints keyed by the names given to add() below, so a renamed component
		// must change in both places. Each label sits 12 px under the previous one. Exit is
		// centred at the bottom, with Print to its left, Export left of Print and Help to its
		// right.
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
			"l_brobradpr.top=l_dobrobrad.bottom+12",
			"l_brobradpr.left=form.left+20",
			"w_brobradpr.vcenter=l_brobradpr.vcenter",
			"w_brobradpr.left=form.left+165",
			"Cbrobradpr.vcenter=l_brobradpr.vcenter",
			"Cbrobradpr.left=w_brobradpr.right+8",
			"Cbrobradpr.right=form.right-20",
			"l_bazaobr.top=l_brobradpr.bottom+12",
			"l_bazaobr.left=form.left+20",
			"w_bazaobr.vcenter=l_bazaobr.vcenter",
			"w_bazaobr.left=form.left+210",
			"l_nivooj.top=l_bazaobr.bottom+12",
			"l_nivooj.left=form.left+20",
			"w_nivooj.vcenter=l_nivooj.vcenter",
			"w_nivooj.left=form.left+165",
			"l_sort.top=l_nivooj.bottom+12",
			"l_sort.left=form.left+20",
			"w_sort.vcenter=l_sort.vcenter",
			"w_sort.left=form.left+165",
			"w_pravo.top=l_sort.bottom+12",
			"w_pravo.left=form.left+20",
			"w_sintetika.top=w_pravo.bottom+12",
			"w_sintetika.left=form.left+20",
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
		textControlsPane.add("l_brobradpr", l_brobradpr);
		textControlsPane.add("w_brobradpr", w_brobradpr);
		textControlsPane.add("Cbrobradpr", Cbrobradpr);
		textControlsPane.add("l_bazaobr", l_bazaobr);
		textControlsPane.add("w_bazaobr", w_bazaobr);
		textControlsPane.add("l_nivooj", l_nivooj);
		textControlsPane.add("w_nivooj", w_nivooj);
		textControlsPane.add("l_sort", l_sort);
		textControlsPane.add("w_sort", w_sort);
		textControlsPane.add("w_pravo", w_pravo);
		textControlsPane.add("w_sintetika", w_sintetika);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wexport", wexport);

		// Print runs the report without a file.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pokreni(false);
			}
		});
		// Export runs the report after a file has been chosen.
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pokreni(true);
			}
		});
		// Hides and disposes only this window; the process keeps running.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help path is built from the directory and w_prghelp, for example
				// helpDirectory + "/Od10p07_74.pdf" for the variant.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		// Fixed 600 x 336 size; the constraints place the buttons relative to the bottom edge.
		setSize(600, 336);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Asks for an export file and returns false when the dialog is cancelled, which makes
	 * getFile() null. It starts in the directory saved for this operator and program, or in the
	 * dialog's default when that read fails or is empty, and proposes go.csv. The AWT save
	 * FileDialog is modal, so setVisible(true) returns only once the user has closed it.
	 */
	private boolean izborDatoteke() {
		Connection con = IniXml.getConnection();
		String defdir = "";
		try {
			defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
		} catch (Exception ex) {
		}
		FileDialog saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija godi{njih odmora"), FileDialog.SAVE);
		if (defdir.length() > 0) saveFile.setDirectory(defdir);
		saveFile.setFile("go.csv");
		saveFile.setVisible(true);
		saveFile.setVisible(false);
		if (saveFile.getFile() == null) return false;
		// Directory and file name are joined directly, with no separator added.
		outFile = saveFile.getDirectory() + saveFile.getFile();
		try {
			// A failure to remember the directory is ignored; the chosen file is still used.
			Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
		} catch (Exception ex) {
		}
		return true;
	}

	/**
	 * Clearing outFile first stops a print that follows an export from writing to the earlier
	 * file. A cancelled file choice ends the run before validation. A BMException raised in this
	 * block is shown in an error dialog; any other exception is only printed.
	 */
	void pokreni(boolean datoteka) {
		try {
			poruka.setText(" ");
			outFile = "";
			if (datoteka && !izborDatoteke()) return;
			String[] par = GetParams();
			new Od10p07_73(par);
		} catch (BMException ep) {
			Fun.ErrDialog(frame, ep.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public String[] GetParams() throws Exception {
		// All 19 slots start as empty strings, so slots 16 to 18, which nothing fills, are never
		// null.
		String[] par = new String[19];
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		// Checked in this order, and the first failure stops with its message. A start of 5 with
		// an end of 0 reports the missing end number.
		if (Fun.Str2Long(w_odbrobrad.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi po~etni broj obrade!"));
		if (Fun.Str2Long(w_dobrobrad.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi zavr{ni broj obrade!"));
		if (Fun.Str2Long(w_bazaobr.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi koeficijent sati/dani!"));
		// The trimmed field text is sent, not the parsed number.
		par[7] = w_odbrobrad.getText().trim();
		par[8] = w_dobrobrad.getText().trim();
		par[9] = w_brobradpr.getText().trim();
		par[10] = w_bazaobr.getText().trim();
		par[11] = "" + w_nivooj.getSelectedIndex();
		par[12] = "" + w_sort.getSelectedIndex();
		par[13] = outFile;
		// Flags are sent as "1" when ticked and "0" otherwise.
		par[14] = (w_pravo.isSelected() ? "1" : "0");
		par[15] = (w_sintetika.isSelected() ? "1" : "0");
		return par;
	}

	public static void main(String[] args) {
		// The constructor has already shown the window.
		Od10p07_72 m = new Od10p07_72(args);
		m.setVisible(true);
	}
}
