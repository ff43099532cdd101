/*
 * Shows a window that gathers a year and a from-to range of runs, and optionally a reversal flag
 * and the compiler's name and contacts, then runs an export through izvoz. The constructor reads
 * the seven launch arguments and the IniXml options, builds the fields, lays them out from
 * constraint strings and wires three buttons. Export calls pokreni(true). That method asks for a
 * target file with izborDatoteke, validates the form in GetParams and hands the resulting array to
 * izvoz. outFile is the state carried from the file dialog into the parameters. The protected
 * constructor sets the title, help name, offered file name and whether the compiler part appears.
 */
package hr.obradex.ug.ug12p04;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_ComboUg;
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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/*   opis : export obrasca u XML za obrade od-do (IP Ug12p04; isti prozor i za ID-1 Ug12p18 i, bez storna i  */
/*          sastavlja~a, za IDD Ug12p24, koji ga pro{iruju)                                                   */

public class Ug12p04 extends MyJFrame {
	/**
	 * Serves both as the help PDF name and as the key under which the operator's last save
	 * directory is stored.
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
	 * Launch arguments 0 to 6, in this order; they go unchanged into the first seven slots of
	 * every parameter array.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	/**
	 * Full path picked in the save dialog; emptied at the start of each run and passed on as
	 * parameter 7.
	 */
	String outFile = "";

	JLabel poruka;
	public JFormattedTextField w_godobr;
	public JFormattedTextField w_odobr;
	Tparmobr_ComboUg Codobr;
	public JFormattedTextField w_doobr;
	Tparmobr_ComboUg Cdoobr;
	/**
	 * These six controls exist only when sastavljac is true and stay null otherwise, so every use
	 * of them is guarded by that flag.
	 */
	public JCheckBox w_storno;
	public JFormattedTextField w_ime;
	public JFormattedTextField w_prezime;
	public JFormattedTextField w_telefon1;
	public JFormattedTextField w_telefon2;
	public JFormattedTextField w_email;
	/** The title, the file offered and whether the form asks the reversal and the compiler (IP, ID-1) or not (IDD). */
	String naslov;
	String imeDatoteke;
	boolean sastavljac;

	/**
	 * The launch array must hold at least seven values, or the indexing below throws before any
	 * window appears.
	 */
	public Ug12p04(String[] args) {
		this(args, "Export IP-a u XML", "Ug12p04", "IP.xml", true);
	}

	protected Ug12p04(String[] args, String naslov, String help, String datoteka, boolean sastavljac) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = help;
		this.naslov = naslov;
		this.imeDatoteke = datoteka;
		this.sastavljac = sastavljac;
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed IniXml load is only printed; construction goes on and reads the options anyway.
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
		// The year field starts from the launch year; a non-numeric p_godina throws
		// NumberFormatException here.
		w_godobr.setValue(new Integer(Integer.parseInt(p_godina.trim())));
		w_godobr.setColumns(6);
		JLabel l_godobr = new JLabel(Fun.Convert("Godina"));
		w_odobr = new JFormattedTextField(new DecimalFormat("#####0"));
		Codobr = new Tparmobr_ComboUg(w_odobr, 15, p_poduzece, p_godina);
		// Both run numbers start at 0, which GetParams rejects, so the user must set both ends of
		// the range.
		w_odobr.setValue(new Integer(0));
		w_odobr.setColumns(6);
		JLabel l_odobr = new JLabel(Fun.Convert("Od obrade"));
		w_doobr = new JFormattedTextField(new DecimalFormat("#####0"));
		Cdoobr = new Tparmobr_ComboUg(w_doobr, 15, p_poduzece, p_godina);
		w_doobr.setValue(new Integer(0));
		w_doobr.setColumns(6);
		JLabel l_doobr = new JLabel(Fun.Convert("Do obrade"));
		// Declared outside the branch so that the add calls further down can reach them; they stay
		// null without the compiler part.
		JLabel l_ime = null, l_prezime = null, l_telefon1 = null, l_telefon2 = null, l_email = null;
		if (sastavljac) {
			w_storno = new JCheckBox(Fun.Convert("Storno"));
			w_ime = new JFormattedTextField();
			w_ime.setValue("");
			w_ime.setColumns(20);
			l_ime = new JLabel(Fun.Convert("Ime (sastavlja~)"));
			w_prezime = new JFormattedTextField();
			w_prezime.setValue("");
			w_prezime.setColumns(20);
			l_prezime = new JLabel(Fun.Convert("Prezime"));
			w_telefon1 = new JFormattedTextField();
			w_telefon1.setValue("");
			w_telefon1.setColumns(15);
			l_telefon1 = new JLabel(Fun.Convert("Telefon"));
			w_telefon2 = new JFormattedTextField();
			w_telefon2.setValue("");
			w_telefon2.setColumns(15);
			l_telefon2 = new JLabel(Fun.Convert("Telefaks"));
			w_email = new JFormattedTextField();
			w_email.setValue("");
			w_email.setColumns(25);
			l_email = new JLabel(Fun.Convert("E-mail"));
		}

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(530, 20));
		JButton wstampa = new JButton(Fun.Convert("Export"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		JPanel textControlsPane = new JPanel();
		// Rows for the reversal box and the five contact fields, each hanging 12 pixels under the
		// previous one; the first hangs from l_doobr, so these rows must come after the run rows.
		String[] sastavljacConstraints = new String[] {
			"w_storno.top=l_doobr.bottom+12",
			"w_storno.left=form.left+20",
			"l_ime.top=w_storno.bottom+12",
			"l_ime.left=form.left+20",
			"w_ime.vcenter=l_ime.vcenter",
			"w_ime.left=form.left+165",
			"l_prezime.top=l_ime.bottom+12",
			"l_prezime.left=form.left+20",
			"w_prezime.vcenter=l_prezime.vcenter",
			"w_prezime.left=form.left+165",
			"l_telefon1.top=l_prezime.bottom+12",
			"l_telefon1.left=form.left+20",
			"w_telefon1.vcenter=l_telefon1.vcenter",
			"w_telefon1.left=form.left+165",
			"l_telefon2.top=l_telefon1.bottom+12",
			"l_telefon2.left=form.left+20",
			"w_telefon2.vcenter=l_telefon2.vcenter",
			"w_telefon2.left=form.left+165",
			"l_email.top=l_telefon2.bottom+12",
			"l_email.left=form.left+20",
			"w_email.vcenter=l_email.vcenter",
			"w_email.left=form.left+165"
		};
		// The first 18 entries place the year row and the two run rows; the remaining 10 place the
		// message line and the buttons from the bottom edge.
		String[] constraints = new String[] {
			"l_godobr.top=form.top+20",
			"l_godobr.left=form.left+20",
			"w_godobr.vcenter=l_godobr.vcenter",
			"w_godobr.left=form.left+165",
			"l_odobr.top=l_godobr.bottom+12",
			"l_odobr.left=form.left+20",
			"w_odobr.vcenter=l_odobr.vcenter",
			"w_odobr.left=form.left+165",
			"Codobr.vcenter=l_odobr.vcenter",
			"Codobr.left=w_odobr.right+8",
			"Codobr.right=form.right-20",
			"l_doobr.top=l_odobr.bottom+12",
			"l_doobr.left=form.left+20",
			"w_doobr.vcenter=l_doobr.vcenter",
			"w_doobr.left=form.left+165",
			"Cdoobr.vcenter=l_doobr.vcenter",
			"Cdoobr.left=w_doobr.right+8",
			"Cdoobr.right=form.right-20",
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
		// Splices the compiler rows in after entry 18: 28 + 22 = 50 slots, with the base rows at
		// 0..17, the compiler rows at 18..39 and the message and button rows at 40..49. The
		// literal 18 must change if rows are added above the buttons.
		if (sastavljac) {
			String[] sve = new String[constraints.length + sastavljacConstraints.length];
			System.arraycopy(constraints, 0, sve, 0, 18);
			System.arraycopy(sastavljacConstraints, 0, sve, 18, sastavljacConstraints.length);
			System.arraycopy(constraints, 18, sve, 18 + sastavljacConstraints.length, constraints.length - 18);
			constraints = sve;
		}
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		// The names passed to add must match the names used in the constraint strings.
		textControlsPane.add("l_godobr", l_godobr);
		textControlsPane.add("w_godobr", w_godobr);
		textControlsPane.add("l_odobr", l_odobr);
		textControlsPane.add("w_odobr", w_odobr);
		textControlsPane.add("Codobr", Codobr);
		textControlsPane.add("l_doobr", l_doobr);
		textControlsPane.add("w_doobr", w_doobr);
		textControlsPane.add("Cdoobr", Cdoobr);
		if (sastavljac) {
			textControlsPane.add("w_storno", w_storno);
			textControlsPane.add("l_ime", l_ime);
			textControlsPane.add("w_ime", w_ime);
			textControlsPane.add("l_prezime", l_prezime);
			textControlsPane.add("w_prezime", w_prezime);
			textControlsPane.add("l_telefon1", l_telefon1);
			textControlsPane.add("w_telefon1", w_telefon1);
			textControlsPane.add("l_telefon2", l_telefon2);
			textControlsPane.add("w_telefon2", w_telefon2);
			textControlsPane.add("l_email", l_email);
			textControlsPane.add("w_email", w_email);
		}
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// Passes true so that the file dialog comes before the parameters are built.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pokreni(true);
			}
		});
		// Closes only this frame.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is helpDirectory, a slash, w_prghelp and .pdf, opened through
				// Fun.run; failures are only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		// 363 pixels high with the six compiler rows, 200 without them.
		setSize(560, sastavljac ? 363 : 200);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Asks for the output file in a save dialog that starts in the directory stored for this
	 * operator and program, then stores the chosen directory back. Returns false on cancel, when
	 * getFile is null, and leaves outFile untouched. Errors while reading or writing the stored
	 * directory are swallowed, so the dialog opens in its default place and the choice is simply
	 * not remembered.
	 */
	private boolean izborDatoteke() {
		Connection con = IniXml.getConnection();
		String defdir = "";
		try {
			// If the lookup throws, defdir stays empty and setDirectory below is skipped.
			defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
		} catch (Exception ex) {
		}
		FileDialog saveFile = new FileDialog(frame, Fun.Convert(naslov), FileDialog.SAVE);
		if (defdir.length() > 0) saveFile.setDirectory(defdir);
		saveFile.setFile(imeDatoteke);
		// FileDialog is modal, so setVisible(true) returns only once the user has closed it.
		saveFile.setVisible(true);
		saveFile.setVisible(false);
		if (saveFile.getFile() == null) return false;
		// Directory and file name are joined directly, with no separator added.
		outFile = saveFile.getDirectory() + saveFile.getFile();
		try {
			Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
		} catch (Exception ex) {
		}
		return true;
	}

	/**
	 * Runs one export. It clears the message and outFile, asks for the file when datoteka is true
	 * and stops silently on cancel, then builds the parameters and calls izvoz. A BMException
	 * shows only its message in an error dialog. Any other exception is printed and shown through
	 * toString, which includes its class name.
	 */
	void pokreni(boolean datoteka) {
		try {
			poruka.setText(" ");
			outFile = "";
			if (datoteka && !izborDatoteke()) return;
			String[] par = GetParams();
			izvoz(par);
			poruka.setForeground(Color.green.darker());
			// Only reached after izvoz returns, so the path shown is the one just written.
			poruka.setText(Fun.Convert("Podaci uspje{no snimljeni u " + outFile));
		} catch (BMException ep) {
			Fun.ErrDialog(frame, ep.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
			Fun.ErrDialog(frame, ex.toString());
		}
	}

	/** The export itself (Ug12p04_1; the twins name their own). */
	protected void izvoz(String[] par) throws Exception {
		new Ug12p04_1(par);
	}

	/**
	 * Checks that the year and both run numbers are nonzero and, with the compiler part, that the
	 * first and last name are filled. Only then does it fill slots 7 onward, so a failure throws
	 * before anything past the launch values is set. Slots: 7 outFile, 8 year, 9 from run, 10 to
	 * run. With sastavljac it also sets 11 reversal, 12 first name, 13 last name, and 14 to 16
	 * w_telefon1, w_telefon2 and w_email. The array has 20 slots in that case and 11 otherwise,
	 * with unset slots holding "".
	 */
	public String[] GetParams() throws Exception {
		String[] par = new String[sastavljac ? 20 : 11];
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		if (Fun.Str2Long(w_godobr.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi godinu"));
		if (Fun.Str2Long(w_odobr.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi po~etni broj obrade!"));
		if (Fun.Str2Long(w_doobr.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi zavr{ni broj obrade!"));
		if (sastavljac && w_ime.getText().trim().length() == 0) throw new BMException(Fun.Convert("Unesi ime sastavlja~a"));
		if (sastavljac && w_prezime.getText().trim().length() == 0) throw new BMException(Fun.Convert("Unesi prezime sastavlja~a"));
		par[7] = outFile;
		par[8] = w_godobr.getText().trim();
		par[9] = w_odobr.getText().trim();
		par[10] = w_doobr.getText().trim();
		if (!sastavljac) return par;
		// "1" when the reversal box is ticked, otherwise "0".
		par[11] = (w_storno.isSelected() ? "1" : "0");
		par[12] = w_ime.getText().trim();
		par[13] = w_prezime.getText().trim();
		par[14] = w_telefon1.getText().trim();
		par[15] = w_telefon2.getText().trim();
		par[16] = w_email.getText().trim();
		return par;
	}

	public static void main(String[] args) {
		Ug12p04 m = new Ug12p04(args);
		m.setVisible(true);
	}
}
