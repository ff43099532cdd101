/*
 * A small window that lets the user pick a month and then print the general-ledger day book for
 * the company, year and unit passed in `args`. The constructor reads the settings, opens a
 * connection, builds the month combo, a status label and three buttons, and arranges them with
 * constraint strings. Pressing the print button calls `KonMje`, which checks `tgkzbir` for an
 * existing book for that month or any later month. If any warning text comes back, the user must
 * confirm before `Gk05p01_1` is started with the parameter array. The connection is opened once
 * per window and closed when the window closes.
 */
package hr.obradex.gk.gk05p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Gk05p01 extends MyJFrame implements ActionListener {

	String w_prghelp = "Gk05p01";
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
	Connection con;

	JFrame frame;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	JComboBox mjeseciCombo;

	public Gk05p01(String[] args) {
		super.setTitle("Listanje dnevnika");
		frame = this;
		// `args` must carry seven entries in this fixed order (company, level, warehouse, shop,
		// year, status, operator), and these are copied into the print parameters unchanged.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
	
		/* citanje INI datoteke */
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
		
		/* DB connection */
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Auto-commit stays on here because this window only reads data.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/*
		 * Zatvori bazu
		 */
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Closing through the window frame closes the connection; the exit button
					// below only hides and disposes the window.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		/* Mjeseci u godini na izbor */
		mjeseciCombo = new JComboBox();
		mjeseciCombo.addItem(Fun.Convert(" 1 - Sije\u010danj"));
		mjeseciCombo.addItem(Fun.Convert(" 2 - Velja\u010da"));
		mjeseciCombo.addItem(Fun.Convert(" 3 - O\u017eujak"));
		mjeseciCombo.addItem(Fun.Convert(" 4 - Travanj"));
		mjeseciCombo.addItem(Fun.Convert(" 5 - Svibanj"));
		mjeseciCombo.addItem(Fun.Convert(" 6 - Lipanj"));
		mjeseciCombo.addItem(Fun.Convert(" 7 - Srpanj"));
		mjeseciCombo.addItem(Fun.Convert(" 8 - Kolovoz"));
		mjeseciCombo.addItem(Fun.Convert(" 9 - Rujan"));
		mjeseciCombo.addItem(Fun.Convert("10 - Listopad"));
		mjeseciCombo.addItem(Fun.Convert("11 - Studeni"));
		mjeseciCombo.addItem(Fun.Convert("12 - Prosinac"));
		GregorianCalendar dd = new GregorianCalendar();
		dd.setTime(new Date());
		// `Calendar.MONTH` is zero-based, which matches the combo order: index 3 selects " 4 -
		// Travanj".
		mjeseciCombo.setSelectedIndex(dd.get(Calendar.MONTH));

		JLabel l_mjesec = new JLabel(Fun.Convert("Dnevnik za mjesec"));
		l_mjesec.setLabelFor(mjeseciCombo);
		mjeseciCombo.setToolTipText(Fun.Convert("Mjesec za koji listamo dnevnik"));

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		/*
		 * Panel
		 */
		JPanel textControlsPane = new JPanel();

		/*
		 * Form layout
		 */
		String[] constraints = { "l_mjesec.top=form.top+20",
				"l_mjesec.right=form.hcenter-8",
				"mjeseciCombo.vcenter=l_mjesec.vcenter",
				"mjeseciCombo.left=l_mjesec.right+8", 
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter", 
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter", 
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4"
				};

		XmFormLayout mfm = new XmFormLayout(constraints);

		// Setiraj layout containera
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_mjesec", l_mjesec);
		textControlsPane.add("mjeseciCombo", mjeseciCombo);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		/*
		 * Stampa dnevnika
		 */
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The array has eight slots: positions 0 to 6 hold the startup values, and
				// position 7 holds the chosen month.
				String[] par = { "0", "0", "0", "0", "0", "0", "0", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {

					par[6] = p_operater;

					par[7] = "";
					/* Mjesec izabran za listanje */
					String smj = "";
					try {
						// Converts the zero-based combo index back to a month number, so index 3
						// becomes "4".
						smj = (1 + mjeseciCombo.getSelectedIndex()) + "";
					} catch (Exception e1) {
						Fun.ErrDialog(frame, e1.getMessage());
					}

					par[7] = smj;

					/*
					 * Ispitaj da li je pozeljno za {to uopce pokretati
					 */
					String kms = KonMje(p_poduzece, p_godina, p_trgovina, smj);
					// A non-empty warning is shown as a yes/no question; answering yes clears it
					// so printing goes ahead, while answering no keeps it non-empty and skips
					// printing.
					if (kms.compareTo("") != 0) {
						if (Fun.DaNeDialog(frame, kms)) {
							kms = "";
						}
					}

					/*
					 * Stampa
					 */
					if (kms.compareTo("") == 0) {
						// The shop value `p_trgovina` was passed to `KonMje` as the organisational
						// unit, and the same parameter array is handed on here.
						Gk05p01_1 myprg = new Gk05p01_1(par);
						try {
							myprg.wait(100);
						} catch (Exception e1) {
						}

					}
					// Clears the status label whether or not printing was started.
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		/*
		 * Izlaz iz forme
		 */
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				/*
				 * Brisi pozvanu formu i vrati poziv
				 */
				setVisible(false);
				dispose();
			}
		});

		/*
		 * Help
		 */
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String ppp[] = new String[1];
				// For example, a `helpDirectory` of "/help" gives the path "/help/Gk05p01.pdf",
				// which is passed to `Fun.run`.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);

		this.setSize(380, 160);
		Fun.center(this);
		this.setVisible(true);

	} // END FORMA

	/**
	 * Ispituj da li je za podrucje moguce pocesti dnevnik
	 */
	public String KonMje(String poduzece, String godina, String oj,
			String mjesec) throws BMException {

		// Both checks append to the same text, so the user sees either one warning or both in a
		// single dialog, and an empty string means there is nothing to confirm.
		String res = "";
		try {
			String sql = "";

			PreparedStatement stmt_read;
			ResultSet rs;
			/*
			 * Ima li vec dnevnika za mjesec.
			 */
			sql = "select strana "
					+ "  from tgkzbir "
					+ "  where        poduzece = ?"
					+ "   and godina   = ?"
					+ "   and oj       = ?"
					+ "   and mjesec   = ?";

			stmt_read = con.prepareStatement(sql);
			// All four values are parsed as integers; a non-numeric value throws, and that error
			// is rethrown as a `BMException` carrying the same message.
			stmt_read.setInt(1, Integer.parseInt(poduzece));
			stmt_read.setInt(2, Integer.parseInt(godina));
			stmt_read.setInt(3, Integer.parseInt(oj));
			stmt_read.setInt(4, Integer.parseInt(mjesec));
			rs = stmt_read.executeQuery();

			// Any row of `tgkzbir` for exactly this month counts as an existing book.
			if (rs.next()) {
				res += Fun.Convert("Dnevnik ve} postoji. @eli{ li ga ponoviti?\n\n");
			}

			rs.close();
			stmt_read.close();

			/*
			 * Da li veci od traženog postoji.
			 */
			sql = "select strana "
					+ "  from tgkzbir "
					+ "  where        poduzece = ?"
					+ "   and godina   = ?"
					+ "   and oj       = ?"
					+ "   and mjesec    > ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece));
			stmt_read.setInt(2, Integer.parseInt(godina));
			stmt_read.setInt(3, Integer.parseInt(oj));
			stmt_read.setInt(4, Integer.parseInt(mjesec));
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				res += Fun.Convert("Postoje dnevnici za mjesece nakon tra\u017eenog.\n\u017deli\u0161 li nastaviti?");
			}

			rs.close();

			stmt_read.close();

			return res;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

	/**
	 * Poziv (obavezan)
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * main
	 */
	public static void main(String[] args) {

		Gk05p01 m = new Gk05p01(args);
		// The constructor already makes the window visible, so this call only repeats it.
		m.setVisible(true);

	}

}
