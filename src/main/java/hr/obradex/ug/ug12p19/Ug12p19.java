/*
 * Sets a new payment date for one run. The user picks a run number and a date, and ispravi writes
 * that date for the launch company and that run. The Ispravak button calls pokreni, which
 * validates the run number in GetParams, calls ispravi and reports how many rows the second update
 * changed. A missing date, a zero run number or a run that is not found stops with a message in an
 * error dialog.
 */
package hr.obradex.ug.ug12p19;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_ComboUg;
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

public class Ug12p19 extends MyJFrame {
	/**
	 * Fixed help name; the help button opens it as a PDF under helpDirectory.
	 */
	String w_prghelp = "Ug12p19";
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
	 * Launch arguments 0 to 6; only p_poduzece and p_godina are used beyond being copied into the
	 * parameters.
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
	/**
	 * Parses and shows dates with the dateFormat option, which defaults to dd/MM/yyyy.
	 */
	JFormattedTextField w_datum;

	/**
	 * Sets the payment date of the run: the run's date (tparmobr_ug.datobr, which the IP forms take
	 * the year and month from) and the date of its R-S rows (tregos_ug.datums).
	 */
	int ispravi(String[] par) throws Exception {
		// Unless the field's value is a Date, it stops before touching the database.
		if (!(w_datum.getValue() instanceof Date)) throw new BMException(Fun.Convert("Unesi datum isplate!"));
		// setDate needs java.sql.Date, so the same millisecond value is wrapped.
		java.sql.Date datum = new java.sql.Date(((Date) w_datum.getValue()).getTime());
		java.sql.Connection con = IniXml.getConnection();
		// Both updates key on company par[0] and run par[7], each parsed with Fun.Str2Int.
		java.sql.PreparedStatement stmt = con.prepareStatement("update tparmobr_ug set datobr = ? where poduzece = ? and brobrad = ?");
		stmt.setDate(1, datum);
		stmt.setInt(2, Fun.Str2Int(par[0]));
		stmt.setInt(3, Fun.Str2Int(par[7]));
		int n = stmt.executeUpdate();
		stmt.close();
		// Zero changed rows means the run does not exist for this company; the second update is
		// then never run.
		if (n == 0) throw new BMException(Fun.Convert("Obrada ne postoji!"));
		stmt = con.prepareStatement("update tregos_ug set datums = ? where poduzece = ? and brobrad = ?");
		stmt.setDate(1, datum);
		stmt.setInt(2, Fun.Str2Int(par[0]));
		stmt.setInt(3, Fun.Str2Int(par[7]));
		n = stmt.executeUpdate();
		stmt.close();
		// Returns only the second update's count; 0 is possible when the run has no such rows and
		// is still reported as done.
		return n;
	}

	public Ug12p19(String[] args) {
		super.setTitle(Fun.Convert("Ispravak datuma"));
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
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Starts at today's date.
		w_datum.setValue(new Date());
		w_datum.setColumns(8);
		JLabel l_datum = new JLabel(Fun.Convert("Datum isplate"));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(530, 20));
		JButton wstampa = new JButton(Fun.Convert("Ispravak"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		JPanel textControlsPane = new JPanel();
		String[] constraints = new String[] {
			"l_brobrad.top=form.top+20",
			"l_brobrad.left=form.left+20",
			"w_brobrad.vcenter=l_brobrad.vcenter",
			"w_brobrad.left=form.left+165",
			"Cbrobrad.vcenter=l_brobrad.vcenter",
			"Cbrobrad.left=w_brobrad.right+8",
			"Cbrobrad.right=form.right-20",
			"l_datum.top=l_brobrad.bottom+12",
			"l_datum.left=form.left+20",
			"w_datum.vcenter=l_datum.vcenter",
			"w_datum.left=form.left+165",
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
		textControlsPane.add("l_datum", l_datum);
		textControlsPane.add("w_datum", w_datum);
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
		// Fits the two input rows plus the message line and buttons.
		setSize(560, 174);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Clears the message, checks the run number, runs ispravi and shows its count in green. A
	 * BMException shows only its message, and other exceptions are printed and shown through
	 * toString.
	 */
	void pokreni(boolean datoteka) {
		try {
			poruka.setText(" ");
			String[] par = GetParams();
			int n = ispravi(par);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Datum ispravljen, redaka R-S: " + n));
		} catch (BMException ep) {
			Fun.ErrDialog(frame, ep.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
			Fun.ErrDialog(frame, ex.toString());
		}
	}

	/**
	 * Only the run number is checked and stored in slot 7; slots 8 to 10 stay "". ispravi reads
	 * slots 0 and 7 only.
	 */
	public String[] GetParams() throws Exception {
		String[] par = new String[11];
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		if (Fun.Str2Long(w_brobrad.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi broj obrade!"));
		par[7] = w_brobrad.getText().trim();
		return par;
	}

	public static void main(String[] args) {
		Ug12p19 m = new Ug12p19(args);
		m.setVisible(true);
	}
}
