/*
 * Window that collects the parameters of the PDV-S form and hands them to Li05p38_1p, either to
 * print the form or to write its XML into a named file. The constructor reads the newest run of
 * the company, unit and year to prefill the run, month and date fields. ispis checks
 * authorization, packs the fields into a 21-slot array and calls Li05p38_1p. Results and
 * BMException messages appear in the poruka label.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Listanje PDV-S obrasca: the values of the form of the acquisitions from the EU (Li05p38_1p) -
 * the runs, their month and period, and the person who fills it in; Stampa prints the form,
 * XML writes it into the file given instead.
 */
public class Li05p38_1 extends MyJFrame {

	public String w_prghelp = "Li05p38_1";
	public String p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater;
	public JTextField w_odobr, w_doobr, w_mjesec, w_datumod, w_datumdo, w_ime, w_prezime, w_telefon, w_fax, w_email,
			w_datoteka;
	protected JLabel poruka;
	Connection con;

	public Li05p38_1(String[] args) {
		super.setTitle("Listanje PDV-S obrasca");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		IniXml.IniXml();
		con = IniXml.getConnection();
		// Format used to prefill the date fields; it is dd/MM/yyyy unless the options set another.
		String dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Stays 0, with both dates null, when the year has no run or the query fails; both run
		// fields then show 0 and the date fields stay empty.
		int zadnja = 0;
		java.util.Date od = null, doo = null;
		try {
			// Ordering by run number descending with limit 1 fetches only the newest run.
			PreparedStatement ps = con.prepareStatement("select broobr, datumod, datumdo from tobrada_li where poduzece = ?"
					+ " and oj = ? and godina = ? order by broobr desc limit 1");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_trgovina));
			ps.setInt(3, Fun.Str2Int(p_godina));
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				zadnja = rs.getInt(1);
				od = rs.getDate(2);
				doo = rs.getDate(3);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Without a run the calendar keeps the current date, so the month field shows the current
		// month.
		Calendar cal = Calendar.getInstance();
		if (od != null)
			cal.setTime(od);
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		w_odobr = polje("" + zadnja, 5);
		w_doobr = polje("" + zadnja, 5);
		// Calendar.MONTH counts from 0, hence the +1: a run starting on 1 July gives 6 + 1 = 7.
		w_mjesec = polje("" + (cal.get(Calendar.MONTH) + 1), 3);
		w_datumod = polje(od == null ? "" : sdf.format(od), 10);
		w_datumdo = polje(doo == null ? "" : sdf.format(doo), 10);
		w_ime = polje("", 20);
		w_prezime = polje("", 20);
		w_telefon = polje("", 15);
		w_fax = polje("", 15);
		w_email = polje("", 25);
		w_datoteka = polje("", 30);

		JPanel pane = new JPanel();
		GridBagLayout g = new GridBagLayout();
		pane.setLayout(g);
		// Each row holds up to two label-and-field pairs in columns 0-3; a null cell leaves a gap.
		Object[][] redovi = { { "Od obrade", w_odobr, "Do obrade", w_doobr }, { "Mjesec", w_mjesec, null, null },
				{ "Od datuma", w_datumod, "Do datuma", w_datumdo }, { "Ime", w_ime, "Prezime", w_prezime },
				{ "Telefon", w_telefon, "Fax", w_fax }, { "E-mail", w_email, null, null },
				{ "XML datoteka", w_datoteka, null, null } };
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 3;
		c.anchor = GridBagConstraints.WEST;
		for (int y = 0; y < redovi.length; y++)
			for (int x = 0; x < 4; x++) {
				Object o = redovi[y][x];
				if (o == null)
					continue;
				// Strings become labels passed through Fun.Convert; every other entry is already a
				// component.
				java.awt.Component k = o instanceof String ? new JLabel(Fun.Convert((String) o)) : (java.awt.Component) o;
				c.gridx = x;
				c.gridy = y;
				g.setConstraints(k, c);
				pane.add(k);
			}
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		c.gridx = 0;
		c.gridy = redovi.length;
		// The message label spans the full width, on the row below the last field row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		g.setConstraints(poruka, c);
		pane.add(poruka);
		pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wxml = new JButton("XML");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_P);
		wxml.setMnemonic(KeyEvent.VK_X);
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ispis("");
			}
		});
		wxml.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// XML needs a file name; when it is empty the user is told, the file field gets
				// focus, and nothing runs.
				if (w_datoteka.getText().trim().length() == 0) {
					poruka.setText(Fun.Convert("Upi{ite ime XML datoteke"));
					w_datoteka.requestFocus();
					return;
				}
				ispis(w_datoteka.getText().trim());
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// The help PDF path is helpDirectory plus the program name, with N/A as the
					// directory when the option is missing.
					Fun.run(new String[] { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(wstampa);
		p.add(wxml);
		p.add(whelp);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(pane);
		contentPane.add(p);
		setContentPane(contentPane);
		pack();
		Fun.center(this);
	}

	private static JTextField polje(String v, int stupaca) {
		JTextField f = new JTextField(v, stupaca);
		return f;
	}

	/** Prints the form (datoteka "") or writes its XML into datoteka. */
	void ispis(String datoteka) {
		// The unused slots are filled with empty strings so that no slot is null.
		String[] par = new String[21];
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		// During the check, slot 6 holds the program name Li05p38_1p; it is replaced by the
		// operator only after Autorizacija passes.
		par[6] = "Li05p38_1p";
		if (!Autorizacija.Autorizacija(par)) {
			Fun.Greska(this);
			return;
		}
		par[6] = p_operater;
		// Slot 7 joins the run range, e.g. "3-5", while slots 9 and 10 carry the two bounds
		// separately.
		par[7] = w_odobr.getText().trim() + "-" + w_doobr.getText().trim();
		par[8] = w_mjesec.getText().trim();
		par[9] = w_odobr.getText().trim();
		par[10] = w_doobr.getText().trim();
		par[11] = w_datumod.getText().trim();
		par[12] = w_datumdo.getText().trim();
		par[13] = w_ime.getText().trim();
		par[14] = w_prezime.getText().trim();
		par[15] = w_telefon.getText().trim();
		par[16] = w_fax.getText().trim();
		par[17] = w_email.getText().trim();
		// An empty datoteka means print; a non-empty one is the XML target.
		par[18] = datoteka;
		// Clears the previous message before the new attempt.
		poruka.setText(" ");
		try {
			new Li05p38_1p().main(par);
			// A success message is shown only when a file was written.
			if (datoteka.length() > 0) {
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Zapisano u " + datoteka));
			}
		} catch (BMException e) {
			// The colour is reset to red because an earlier success may have left it green.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(e.getMessage()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		try {
			new Li05p38_1(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
