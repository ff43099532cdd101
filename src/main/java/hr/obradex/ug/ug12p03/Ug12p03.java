/*
 * Collects the settings for a bank recapitulation: destination, bank, file format, a range of run
 * numbers, payment date and the company and e-mail details. The constructor loads the
 * configuration and builds the form. It then fills the company's partner code, registration number
 * and account from the database. The action button calls pokreni(), which first asks for an output
 * file through izborDatoteke(), then builds a 23-slot array in GetParams() and passes it to
 * Ug12p03_1. The chosen save directory is stored per operator, so the next file dialog opens in
 * it.
 */
package hr.obradex.ug.ug12p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_ComboUg;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ug12p03 extends MyJFrame {
	/**
	 * Fixed program name. It builds the help file path and is the key for the per-operator
	 * "savedir" setting.
	 */
	String w_prghelp = "Ug12p03";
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

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	/**
	 * Output path set by izborDatoteke(). pokreni() clears it on every run, and it is passed on as
	 * par[8].
	 */
	String outFile = "";

	JLabel poruka;
	JComboBox w_dest;
	JFormattedTextField w_banka;
	Tpartner_Combo Cbanka;
	JComboBox w_tip;
	JFormattedTextField w_odobr;
	Tparmobr_ComboUg Codobr;
	JFormattedTextField w_doobr;
	Tparmobr_ComboUg Cdoobr;
	JFormattedTextField w_datum;
	JFormattedTextField w_mbs;
	JFormattedTextField w_ziro;
	JFormattedTextField w_model;
	JFormattedTextField w_poziv;
	JFormattedTextField w_from;
	JFormattedTextField w_to;
	JFormattedTextField w_subject;
	JFormattedTextField w_tekst;

	/**
	 * Filled from the company query in the constructor. w_sifpart goes out as par[9] and stays "0"
	 * when no company row is found.
	 */
	String w_sifpart = "0";
	String w_nazpart = "";

	public Ug12p03(String[] args) {
		super.setTitle(Fun.Convert("Rekap. za banku na disketi/e-mail"));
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

		// GetParams sends the selected index plus one as par[7], so the first entry becomes "1"
		// and the second "2".
		w_dest = new JComboBox(new String[] { Fun.Convert("1 - Datoteka"), Fun.Convert("2 - E-mail") });
		JLabel l_dest = new JLabel(Fun.Convert("Odredi{te"));
		// The pattern has no grouping, so a code like 123456 stays "123456". The starting 0 means
		// no bank, and GetParams rejects it.
		w_banka = new JFormattedTextField(new DecimalFormat("#####0"));
		Cbanka = new Tpartner_Combo(w_banka, 15, p_poduzece);
		w_banka.setValue(new Integer(0));
		w_banka.setColumns(6);
		JLabel l_banka = new JLabel(Fun.Convert("Banka"));
		// Unlike the destination, this index is sent unchanged as par[22], "0" or "1".
		w_tip = new JComboBox(new String[] { Fun.Convert("0 - slogovi 0, 9 i 1"), Fun.Convert("1 - slogovi 030 i 031") });
		JLabel l_tip = new JLabel(Fun.Convert("Format datoteke"));
		w_odobr = new JFormattedTextField(new DecimalFormat("#####0"));
		// The from and to run fields each get their own combo, built with the company and the
		// year.
		Codobr = new Tparmobr_ComboUg(w_odobr, 15, p_poduzece, p_godina);
		w_odobr.setValue(new Integer(0));
		w_odobr.setColumns(6);
		JLabel l_odobr = new JLabel(Fun.Convert("Od obrade"));
		w_doobr = new JFormattedTextField(new DecimalFormat("#####0"));
		Cdoobr = new Tparmobr_ComboUg(w_doobr, 15, p_poduzece, p_godina);
		w_doobr.setValue(new Integer(0));
		w_doobr.setColumns(6);
		JLabel l_doobr = new JLabel(Fun.Convert("Do obrade"));
		// The user types the date in the configured pattern. GetParams sends it in ddMMyyyy form,
		// eight digits with the day first.
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new Date());
		w_datum.setColumns(8);
		JLabel l_datum = new JLabel(Fun.Convert("Datum isplate"));
		// The text fields below have no formatter. setValue("") makes getText start empty, and the
		// company query may overwrite the registration number and account.
		w_mbs = new JFormattedTextField();
		w_mbs.setValue("");
		w_mbs.setColumns(13);
		JLabel l_mbs = new JLabel(Fun.Convert("Mati~ni broj"));
		w_ziro = new JFormattedTextField();
		w_ziro.setValue("");
		w_ziro.setColumns(21);
		JLabel l_ziro = new JLabel(Fun.Convert("@iro ra~un"));
		w_model = new JFormattedTextField();
		// The model starts as "00" and is sent trimmed as par[12].
		w_model.setValue("00");
		w_model.setColumns(2);
		JLabel l_model = new JLabel(Fun.Convert("Model"));
		w_poziv = new JFormattedTextField();
		w_poziv.setValue("");
		w_poziv.setColumns(22);
		JLabel l_poziv = new JLabel(Fun.Convert("Poziv na broj"));
		w_from = new JFormattedTextField();
		w_from.setValue("");
		w_from.setColumns(25);
		JLabel l_from = new JLabel(Fun.Convert("E-mail po{iljatelja"));
		w_to = new JFormattedTextField();
		w_to.setValue("");
		w_to.setColumns(25);
		JLabel l_to = new JLabel(Fun.Convert("E-mail banke"));
		w_subject = new JFormattedTextField();
		w_subject.setValue(Fun.Convert("Pla}e"));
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
		por.setPreferredSize(new Dimension(570, 20));
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		JPanel textControlsPane = new JPanel();
		// Labels sit 20 pixels from the left and their fields at 165, so the fields line up in one
		// column. Each row starts 12 pixels below the label above it.
		String[] constraints = new String[] {
			"l_dest.top=form.top+20",
			"l_dest.left=form.left+20",
			"w_dest.vcenter=l_dest.vcenter",
			"w_dest.left=form.left+165",
			"l_banka.top=l_dest.bottom+12",
			"l_banka.left=form.left+20",
			"w_banka.vcenter=l_banka.vcenter",
			"w_banka.left=form.left+165",
			"Cbanka.vcenter=l_banka.vcenter",
			"Cbanka.left=w_banka.right+8",
			"Cbanka.right=form.right-20",
			"l_tip.top=l_banka.bottom+12",
			"l_tip.left=form.left+20",
			"w_tip.vcenter=l_tip.vcenter",
			"w_tip.left=form.left+165",
			"l_odobr.top=l_tip.bottom+12",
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
			"l_datum.top=l_doobr.bottom+12",
			"l_datum.left=form.left+20",
			"w_datum.vcenter=l_datum.vcenter",
			"w_datum.left=form.left+165",
			"l_mbs.top=l_datum.bottom+12",
			"l_mbs.left=form.left+20",
			"w_mbs.vcenter=l_mbs.vcenter",
			"w_mbs.left=form.left+165",
			"l_ziro.top=l_mbs.bottom+12",
			"l_ziro.left=form.left+20",
			"w_ziro.vcenter=l_ziro.vcenter",
			"w_ziro.left=form.left+165",
			"l_model.top=l_ziro.bottom+12",
			"l_model.left=form.left+20",
			"w_model.vcenter=l_model.vcenter",
			"w_model.left=form.left+165",
			"l_poziv.top=l_model.bottom+12",
			"l_poziv.left=form.left+20",
			"w_poziv.vcenter=l_poziv.vcenter",
			"w_poziv.left=form.left+165",
			"l_from.top=l_poziv.bottom+12",
			"l_from.left=form.left+20",
			"w_from.vcenter=l_from.vcenter",
			"w_from.left=form.left+165",
			"l_to.top=l_from.bottom+12",
			"l_to.left=form.left+20",
			"w_to.vcenter=l_to.vcenter",
			"w_to.left=form.left+165",
			"l_subject.top=l_to.bottom+12",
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
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_dest", l_dest);
		textControlsPane.add("w_dest", w_dest);
		textControlsPane.add("l_banka", l_banka);
		textControlsPane.add("w_banka", w_banka);
		textControlsPane.add("Cbanka", Cbanka);
		textControlsPane.add("l_tip", l_tip);
		textControlsPane.add("w_tip", w_tip);
		textControlsPane.add("l_odobr", l_odobr);
		textControlsPane.add("w_odobr", w_odobr);
		textControlsPane.add("Codobr", Codobr);
		textControlsPane.add("l_doobr", l_doobr);
		textControlsPane.add("w_doobr", w_doobr);
		textControlsPane.add("Cdoobr", Cdoobr);
		textControlsPane.add("l_datum", l_datum);
		textControlsPane.add("w_datum", w_datum);
		textControlsPane.add("l_mbs", l_mbs);
		textControlsPane.add("w_mbs", w_mbs);
		textControlsPane.add("l_ziro", l_ziro);
		textControlsPane.add("w_ziro", w_ziro);
		textControlsPane.add("l_model", l_model);
		textControlsPane.add("w_model", w_model);
		textControlsPane.add("l_poziv", l_poziv);
		textControlsPane.add("w_poziv", w_poziv);
		textControlsPane.add("l_from", l_from);
		textControlsPane.add("w_from", w_from);
		textControlsPane.add("l_to", l_to);
		textControlsPane.add("w_to", w_to);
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
				// The argument is always true, so a file is chosen first whatever destination is
				// selected.
				pokreni(true);
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				// dispose releases the window's resources. It does not just hide the window.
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

		try {
			java.sql.PreparedStatement st = IniXml.getConnection().prepareStatement(
					"select t1.sifpart, t1.matbroj, t2.nazpart1, t2.oib, t2.zirorac from tpoduzec_ug t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart where t1.poduzece = ?");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			java.sql.ResultSet rs = st.executeQuery();
			if (rs.next()) {
				w_sifpart = "" + Fun.myGetInt(rs, "sifpart");
				w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
				w_mbs.setValue(Fun.myGetString(rs, "matbroj").trim());
				w_ziro.setValue(Fun.myGetString(rs, "zirorac").trim());
			}
			rs.close();
			st.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		setContentPane(textControlsPane);
		// The height fits thirteen rows plus the message line and the buttons.
		setSize(600, 483);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Returns false only when the user cancels the dialog. Errors while reading or saving the
	 * stored directory are ignored, so the dialog then opens without a preset directory.
	 */
	private boolean izborDatoteke() {
		Connection con = IniXml.getConnection();
		String defdir = "";
		try {
			defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
		} catch (Exception ex) {
		}
		FileDialog saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija za banku"), FileDialog.SAVE);
		if (defdir.length() > 0) saveFile.setDirectory(defdir);
		saveFile.setFile("place.txt");
		// A SAVE FileDialog is modal, so this call blocks until the user closes it. getFile is
		// then null if the user cancelled.
		saveFile.setVisible(true);
		saveFile.setVisible(false);
		if (saveFile.getFile() == null) return false;
		outFile = saveFile.getDirectory() + saveFile.getFile();
		try {
			// The directory is saved after every accepted choice, so the next run starts where
			// this one ended.
			Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
		} catch (Exception ex) {
		}
		return true;
	}

	/**
	 * The message and outFile are cleared first, so an earlier run's path is never reused. If the
	 * user cancels the dialog, the method returns with no message.
	 */
	void pokreni(boolean datoteka) {
		try {
			poruka.setText(" ");
			outFile = "";
			if (datoteka && !izborDatoteke()) return;
			// Checks run only after the file is chosen, so a missing bank or run number is
			// reported after the file dialog.
			String[] par = GetParams();
			new Ug12p03_1(par);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Podaci uspje{no snimljeni u " + outFile));
		} catch (BMException ep) {
			Fun.ErrDialog(frame, ep.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
			Fun.ErrDialog(frame, ex.toString());
		}
	}

	/**
	 * Every slot starts as "", so the called program never gets null. Slots 0 to 6 are the launch
	 * arguments, and the rest come from the form.
	 */
	public String[] GetParams() throws Exception {
		String[] par = new String[23];
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		// The checks run in order: bank, first run, last run. The first zero found throws, and its
		// message goes to the user. getText returns the text as displayed.
		if (Fun.Str2Long(w_banka.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi banku!"));
		if (Fun.Str2Long(w_odobr.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi po~etni broj obrade!"));
		if (Fun.Str2Long(w_doobr.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi zavr{ni broj obrade!"));
		par[7] = "" + (w_dest.getSelectedIndex() + 1);
		par[8] = outFile;
		par[9] = w_sifpart;
		par[10] = w_mbs.getText().trim();
		par[11] = w_ziro.getText().trim();
		par[12] = w_model.getText().trim();
		par[13] = w_poziv.getText().trim();
		par[14] = w_odobr.getText().trim();
		par[15] = w_doobr.getText().trim();
		par[16] = w_banka.getText().trim();
		par[17] = w_from.getText().trim();
		par[18] = w_to.getText().trim();
		par[19] = w_subject.getText().trim();
		par[20] = w_tekst.getText().trim();
		// The value is cast to Date. The field starts with one, and its formatter parses typed
		// dates into one.
		par[21] = Fun.FormatDate((java.util.Date) w_datum.getValue(), "ddMMyyyy");
		par[22] = "" + w_tip.getSelectedIndex();
		return par;
	}

	public static void main(String[] args) {
		Ug12p03 m = new Ug12p03(args);
		m.setVisible(true);
	}
}
