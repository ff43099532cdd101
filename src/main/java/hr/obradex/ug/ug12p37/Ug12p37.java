/*
 * Swing form that takes a run number and the compiler's name and contact details, asks for an
 * output file, and passes all of it with the seven session values from the command line to
 * Ug12p37_1. The constructor reads the settings and lays out the form. The create button calls
 * pokreni, which runs izborDatoteke first to set outFile and then GetParams to check and pack the
 * fields. outFile must therefore be set before GetParams copies it into par[8]. A BMException from
 * the checks appears as its message in an error dialog; any other exception is printed and shown
 * as text.
 */
package hr.obradex.ug.ug12p37;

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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ug12p37 extends MyJFrame {
	String w_prghelp = "Ug12p37";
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
	/**
	 * Set to this so the anonymous listeners and izborDatoteke can parent their dialogs on the
	 * window.
	 */
	JFrame frame;

	/**
	 * Session values copied from args[0] to args[6]; they pass unchanged into par[0] to par[6].
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	/**
	 * Full path of the chosen file. pokreni clears it at the start of each run, izborDatoteke sets
	 * it, and GetParams copies it into par[8].
	 */
	String outFile = "";

	JLabel poruka;
	JFormattedTextField w_brobrad;
	Tparmobr_ComboUg Cbrobrad;
	JFormattedTextField w_ime;
	JFormattedTextField w_prezime;
	JFormattedTextField w_telefon;
	JFormattedTextField w_fax;
	JFormattedTextField w_email;

	/**
	 * args needs at least seven entries; fewer throws ArrayIndexOutOfBoundsException before any
	 * part of the form is built.
	 */
	public Ug12p37(String[] args) {
		super.setTitle(Fun.Convert("Kreiranje JOPPD-a"));
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failed settings load is only printed, so the form still opens.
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

		// The integer-only pattern with no grouping shows a run number as plain digits such as
		// 1234. The combo is given this field together with the company and the year.
		w_brobrad = new JFormattedTextField(new DecimalFormat("#####0"));
		Cbrobrad = new Tparmobr_ComboUg(w_brobrad, 15, p_poduzece, p_godina);
		// Starting at 0 makes GetParams refuse to create anything until a run number is chosen or
		// typed.
		w_brobrad.setValue(new Integer(0));
		w_brobrad.setColumns(6);
		JLabel l_brobrad = new JLabel(Fun.Convert("Obrada"));
		w_ime = new JFormattedTextField();
		// Empty starting values make the name checks in GetParams fail until both the first and
		// the last name are typed.
		w_ime.setValue("");
		w_ime.setColumns(20);
		JLabel l_ime = new JLabel(Fun.Convert("Ime (sastavlja~)"));
		w_prezime = new JFormattedTextField();
		w_prezime.setValue("");
		w_prezime.setColumns(20);
		JLabel l_prezime = new JLabel(Fun.Convert("Prezime"));
		w_telefon = new JFormattedTextField();
		w_telefon.setValue("");
		w_telefon.setColumns(15);
		JLabel l_telefon = new JLabel(Fun.Convert("Telefon"));
		w_fax = new JFormattedTextField();
		w_fax.setValue("");
		w_fax.setColumns(15);
		JLabel l_fax = new JLabel(Fun.Convert("Telefaks"));
		w_email = new JFormattedTextField();
		w_email.setValue("");
		w_email.setColumns(25);
		JLabel l_email = new JLabel(Fun.Convert("E-mail"));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// The fixed height keeps the message row in place even while it holds only a single space.
		por.setPreferredSize(new Dimension(530, 20));
		JButton wstampa = new JButton(Fun.Convert("Kreiranje"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		JPanel textControlsPane = new JPanel();
		// Every name on the left must match a name passed to add below. Labels sit 20 pixels in
		// and fields 165 pixels in, each row 12 pixels below the label above it. The other two
		// buttons are placed 4 pixels either side of wizlaz, which is centred at the bottom.
		String[] constraints = new String[] {
			"l_brobrad.top=form.top+20",
			"l_brobrad.left=form.left+20",
			"w_brobrad.vcenter=l_brobrad.vcenter",
			"w_brobrad.left=form.left+165",
			"Cbrobrad.vcenter=l_brobrad.vcenter",
			"Cbrobrad.left=w_brobrad.right+8",
			"Cbrobrad.right=form.right-20",
			"l_ime.top=l_brobrad.bottom+12",
			"l_ime.left=form.left+20",
			"w_ime.vcenter=l_ime.vcenter",
			"w_ime.left=form.left+165",
			"l_prezime.top=l_ime.bottom+12",
			"l_prezime.left=form.left+20",
			"w_prezime.vcenter=l_prezime.vcenter",
			"w_prezime.left=form.left+165",
			"l_telefon.top=l_prezime.bottom+12",
			"l_telefon.left=form.left+20",
			"w_telefon.vcenter=l_telefon.vcenter",
			"w_telefon.left=form.left+165",
			"l_fax.top=l_telefon.bottom+12",
			"l_fax.left=form.left+20",
			"w_fax.vcenter=l_fax.vcenter",
			"w_fax.left=form.left+165",
			"l_email.top=l_fax.bottom+12",
			"l_email.left=form.left+20",
			"w_email.vcenter=l_email.vcenter",
			"w_email.left=form.left+165",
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
		textControlsPane.add("l_brobrad", l_brobrad);
		textControlsPane.add("w_brobrad", w_brobrad);
		textControlsPane.add("Cbrobrad", Cbrobrad);
		textControlsPane.add("l_ime", l_ime);
		textControlsPane.add("w_ime", w_ime);
		textControlsPane.add("l_prezime", l_prezime);
		textControlsPane.add("w_prezime", w_prezime);
		textControlsPane.add("l_telefon", l_telefon);
		textControlsPane.add("w_telefon", w_telefon);
		textControlsPane.add("l_fax", l_fax);
		textControlsPane.add("w_fax", w_fax);
		textControlsPane.add("l_email", l_email);
		textControlsPane.add("w_email", w_email);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// true asks for the file first; pokreni(false) would skip the dialog and leave
				// outFile empty.
				pokreni(true);
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides and releases this window; nothing else is closed here.
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help PDF is named after w_prghelp and sits in the configured help directory.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		setSize(560, 282);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Returns false when the dialog is cancelled. Otherwise it sets outFile to the directory plus
	 * the file name and stores that directory as the operator's savedir, so the next run opens
	 * there. Failures reading or storing the property are ignored, and a failed read leaves the
	 * default directory empty.
	 */
	private boolean izborDatoteke() {
		Connection con = IniXml.getConnection();
		String defdir = "";
		try {
			defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
		} catch (Exception ex) {
		}
		FileDialog saveFile = new FileDialog(frame, Fun.Convert("Kreiranje JOPPD-a"), FileDialog.SAVE);
		// An empty saved directory leaves the dialog's own starting directory.
		if (defdir.length() > 0) saveFile.setDirectory(defdir);
		saveFile.setFile("JOPPD.xml");
		// FileDialog is modal, so this call returns only after the user confirms or cancels; the
		// next line then hides the dialog.
		saveFile.setVisible(true);
		saveFile.setVisible(false);
		// getFile is null when the dialog was cancelled.
		if (saveFile.getFile() == null) return false;
		outFile = saveFile.getDirectory() + saveFile.getFile();
		try {
			Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
		} catch (Exception ex) {
		}
		return true;
	}

	void pokreni(boolean datoteka) {
		try {
			poruka.setText(" ");
			// Clearing outFile first stops a path from an earlier run from reaching par[8] when
			// the dialog is cancelled or skipped.
			outFile = "";
			if (datoteka && !izborDatoteke()) return;
			String[] par = GetParams();
			// Only the construction of Ug12p37_1 is used. The success text follows only if that
			// construction returns without throwing.
			new Ug12p37_1(par);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("JOPPD snimljen u " + outFile));
		} catch (BMException ep) {
			Fun.ErrDialog(frame, ep.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
			Fun.ErrDialog(frame, ex.toString());
		}
	}

	/**
	 * Returns 17 slots: 0 to 13 filled here and 14 to 16 left empty. Throws BMException when the
	 * run number is 0 or either name is blank, so nothing is passed on without them. Telephone,
	 * fax and e-mail may be empty.
	 */
	public String[] GetParams() throws Exception {
		String[] par = new String[17];
		// Filling with empty strings means the unused slots hold empty text, not null.
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		// The text is read as shown, so a number typed but not yet committed still counts; a value
		// that Str2Long reads as 0, such as the starting 0, stops the create.
		if (Fun.Str2Long(w_brobrad.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi broj obrade!"));
		if (w_ime.getText().trim().length() == 0) throw new BMException(Fun.Convert("Unesi ime sastavlja~a"));
		if (w_prezime.getText().trim().length() == 0) throw new BMException(Fun.Convert("Unesi prezime sastavlja~a"));
		par[7] = w_brobrad.getText().trim();
		par[8] = outFile;
		par[9] = w_ime.getText().trim();
		par[10] = w_prezime.getText().trim();
		par[11] = w_telefon.getText().trim();
		par[12] = w_fax.getText().trim();
		par[13] = w_email.getText().trim();
		return par;
	}

	public static void main(String[] args) {
		// The constructor already shows the window, so this second setVisible changes nothing.
		Ug12p37 m = new Ug12p37(args);
		m.setVisible(true);
	}
}
