/*
 * Asks for the output file, a note and the preparer's name and contacts for the period passed in
 * args, and shows the period as a fixed label. OK runs kreiraj, which checks the required fields
 * and packs the caller's arguments, the entered text and the reformatted period into one array.
 * pisi then hands that array to the XML writer, and subclasses override pisi to use their own
 * writer. The result or the error goes to the poruka label or to an error dialog.
 */
package hr.obradex.mpvp.pd11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Export of the VAT return of the selected period (args[7] to args[8], dd.mm.yyyy) as the XML
 * form: asks for the file and the preparer (name, phone, fax, e-mail) and a note, then Pd13p01_1
 * writes the file.
 */
public class Pd13p01 extends MyJFrame {

	public String w_prghelp = "Pd13p01";
	public String helpDirectory = "";
	public String pdfDirectory = "";
	public String dateFormat = "";

	/**
	 * Copied from args[0] to args[8] in the constructor, so the caller must pass at least nine
	 * arguments.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_datumod = "";
	public String p_datumdo = "";

	protected JLabel poruka;
	public JTextField w_datoteka;
	public JTextField w_napomena;
	public JTextField w_ime;
	public JTextField w_prezime;
	public JTextField w_telefon1;
	public JTextField w_telefon2;
	public JTextField w_email;

	public Pd13p01(String[] args) {
		super.setTitle(Fun.Convert("XML PDV obrasca"));
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Trimmed because kreiraj parses both dates with the pattern dd.MM.yyyy, and the default
		// file name is built from the start date.
		p_datumod = args[7].trim();
		p_datumdo = args[8].trim();
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// pdfDirectory is joined without a separator, so it must end with one. The dots of the
		// start date become underscores in the name.
		w_datoteka = new JTextField(pdfDirectory + "PDV_" + p_datumod.replace('.', '_') + ".xml", 30);
		w_napomena = new JTextField(30);
		w_ime = new JTextField(20);
		w_prezime = new JTextField(20);
		w_telefon1 = new JTextField(20);
		w_telefon2 = new JTextField(20);
		w_email = new JTextField(20);

		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.WEST;
		String[] labele = { "Razdoblje", "Datoteka", "Napomena", "Ime", "Prezime", "Telefon", "Fax", "E-mail" };
		// Matched to labele by index; null at index 0 makes the period row a plain label instead
		// of a field.
		JTextField[] f = { null, w_datoteka, w_napomena, w_ime, w_prezime, w_telefon1, w_telefon2, w_email };
		for (int i = 0; i < labele.length; i++) {
			c.gridy = i;
			c.gridx = 0;
			polja.add(new JLabel(Fun.Convert(labele[i])), c);
			c.gridx = 1;
			if (f[i] == null)
				polja.add(new JLabel(p_datumod + " - " + p_datumdo), c);
			else
				polja.add(f[i], c);
		}

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Red is the default for errors; kreiraj turns it green after a file is written and back
		// to red on the next run.
		poruka.setForeground(Color.red);

		JButton wok = new JButton("OK");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic(KeyEvent.VK_I);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				kreiraj();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Subclasses set w_prghelp, so each one opens its own help PDF.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wizlaz);
		gumbi.add(whelp);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	/** Writes the XML of the period; the file name and the first phone are required. */
	public boolean kreiraj() {
		// Resets the colour in case an earlier success left it green.
		poruka.setForeground(Color.red);
		// The checks run in order; the first empty field gets the message and the focus, and
		// nothing is written.
		if (w_datoteka.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Unos datoteke je obavezan !!! "));
			w_datoteka.requestFocus();
			return false;
		}
		if (w_telefon1.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Unos telefona je obavezan !!! "));
			w_telefon1.requestFocus();
			return false;
		}
		// Indices 0 to 6 are the caller's arguments and 7 is the file name. 8 and 9 are the period
		// converted from dd.MM.yyyy to the configured dateFormat (dd/MM/yyyy when unset). 10 is
		// the note, 11 is left empty, and 12 to 16 are name, surname, phone, fax and e-mail.
		String[] a = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_datoteka.getText().trim(),
				Fun.FormatDate(Fun.Str2Date(p_datumod, "dd.MM.yyyy"), dateFormat),
				Fun.FormatDate(Fun.Str2Date(p_datumdo, "dd.MM.yyyy"), dateFormat), w_napomena.getText().trim(), "",
				w_ime.getText().trim(), w_prezime.getText().trim(), w_telefon1.getText().trim(), w_telefon2.getText().trim(),
				w_email.getText().trim() };
		try {
			pisi(a);
			poruka.setForeground(Color.green.darker());
			// a[7] is the trimmed file name that was written.
			poruka.setText(Fun.Convert("Kreirana datoteka ") + a[7]);
			return true;
		} catch (Exception e) {
			// On failure the label is cleared and the exception message appears in a dialog
			// instead.
			poruka.setText(" ");
			Fun.ErrDialog(this, e.getMessage());
			return false;
		}
	}

	/** Writes the form of this list's year (Pd23p01 and Pd33p01 write theirs). */
	protected void pisi(String[] a) throws Exception {
		// The writer's constructor does the work; any exception it throws reaches kreiraj.
		new Pd13p01_1(a);
	}

	public static void main(String[] args) {
		try {
			Pd13p01 frm = new Pd13p01(args);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
