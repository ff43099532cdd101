/*
 * Shows a parameter window for the receipts' recapitulation and launches the report with the
 * chosen values. The constructor keeps the seven caller arguments, puts defaults into formatted
 * fields paired with lookup combos, and lays everything out by named constraints. The print button
 * validates the fields, builds the argument array and hands it to start. Ma03p06 reuses the whole
 * window, overriding start, the title and w_prghelp to run the issues' recapitulation instead.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tpartner_Combo;
import hr.obradex.util.M_Tskladis_Combo;
import hr.obradex.util.MyJFrame;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Rekapitulacija primki: asks for the warehouse, the period and a partner (0 for all) and starts
 * the recapitulation (Ma03p05_1) with them in args[7] to args[10].
 */
public class Ma03p05 extends MyJFrame {
	/**
	 * Read by the help button at click time, so the value Ma03p06 sets after this constructor has
	 * run is the one used.
	 */
	String w_prghelp = "Ma03p05";
	String helpDirectory = "";
	String dateFormat = "";
	Ma03p05 frame;
	/**
	 * Defaults for the seven values copied from args[0] to args[6] and passed on unchanged ahead
	 * of the form values.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	/**
	 * Red one-line message area; each print press clears it, and a failed check writes its reason
	 * here instead of starting the report.
	 */
	public JLabel poruka;
	public JFormattedTextField w_sifskla, w_datum, w_datumdo, w_sifpart;
	M_Tskladis_Combo Csifskla;
	M_Tpartner_Combo Csifpart;

	public Ma03p05(String[] args) {
		super.setTitle("Rekapitulacija primki");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_sifskla = new JFormattedTextField(new DecimalFormat("###0"));
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpart = new JFormattedTextField(new DecimalFormat("#####0"));
		// Each combo gets the field it belongs to and the company, which is why p_poduzece is
		// assigned first.
		Csifskla = new M_Tskladis_Combo(w_sifskla, 15, p_poduzece);
		Csifpart = new M_Tpartner_Combo(w_sifpart, 15, p_poduzece);
		w_sifskla.setValue(new Integer(Fun.Str2Int(p_skladiste)));
		// The start date defaults to January 1 of the working year; the literal is parsed with the
		// fixed dd/MM/yyyy pattern it is built in, not with dateFormat.
		w_datum.setValue(Fun.Str2Date("01/01/" + p_godina, "dd/MM/yyyy"));
		w_datumdo.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_sifskla.setColumns(4);
		w_datum.setColumns(8);
		w_datumdo.setColumns(8);
		w_sifpart.setColumns(6);
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera, 0 za sve"));
		JLabel l_sifskla = new JLabel(Fun.Convert("Skladi{te"));
		JLabel l_datum = new JLabel("Od datuma");
		JLabel l_datumdo = new JLabel("Do datuma");
		JLabel l_sifpart = new JLabel("Partner");

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The warehouse must read as a nonzero number, otherwise no report starts.
				if (Fun.Str2Int(w_sifskla.getText().trim()) == 0) {
					poruka.setText(Fun.Convert("Unos skladi{ta je obavezan !"));
					return;
				}
				// Both dates must parse with the configured dateFormat, the pattern the fields
				// display; the texts themselves are passed on, not the parsed values.
				if (Fun.Str2DateOrNull(w_datum.getText().trim(), dateFormat) == null || Fun.Str2DateOrNull(w_datumdo.getText().trim(), dateFormat) == null) {
					poruka.setText(Fun.Convert("Unesi ispravne datume !"));
					return;
				}
				// Positions 0 to 6 repeat the caller's arguments, 7 is the warehouse, 8 and 9 are
				// the dates as typed, and 10 is the partner normalised through Str2Int.
				String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
						w_sifskla.getText().trim(), w_datum.getText().trim(), w_datumdo.getText().trim(),
						String.valueOf(Fun.Str2Int(w_sifpart.getText().trim())) };
				start(par);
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
				// Opens helpDirectory/w_prghelp.pdf through Fun.run; any exception is only printed
				// and the window stays as it is.
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Each constraint names a component by the string it is added under below. The fields
		// share one left edge, 30 pixels after the warehouse label, the combos stretch to the
		// right edge, and the three buttons are centred along the bottom around Izlaz.
		String constraints[] = { "l_sifskla.top=form.top+20", "l_sifskla.left=form.left+20",
				"w_sifskla.vcenter=l_sifskla.vcenter", "w_sifskla.left=l_sifskla.right+30",
				"Csifskla.vcenter=l_sifskla.vcenter", "Csifskla.left=w_sifskla.right+8", "Csifskla.right=form.right-20",
				"l_datum.top=l_sifskla.bottom+12", "l_datum.left=l_sifskla.left",
				"w_datum.vcenter=l_datum.vcenter", "w_datum.left=w_sifskla.left",
				"l_datumdo.vcenter=l_datum.vcenter", "l_datumdo.left=w_datum.right+30",
				"w_datumdo.vcenter=l_datum.vcenter", "w_datumdo.left=l_datumdo.right+8",
				"l_sifpart.top=l_datum.bottom+12", "l_sifpart.left=l_sifskla.left",
				"w_sifpart.vcenter=l_sifpart.vcenter", "w_sifpart.left=w_sifskla.left",
				"Csifpart.vcenter=l_sifpart.vcenter", "Csifpart.left=w_sifpart.right+8", "Csifpart.right=form.right-20",
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_sifskla", l_sifskla);
		textControlsPane.add("w_sifskla", w_sifskla);
		textControlsPane.add("Csifskla", Csifskla);
		textControlsPane.add("l_datum", l_datum);
		textControlsPane.add("w_datum", w_datum);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
		setSize(600, 220);
		Fun.center(this);
	}

	/** Starts the recapitulation with these values. */
	void start(String[] par) {
		// Ma03p06 overrides this to start the issues' recapitulation with the same array.
		new Ma03p05_1(par);
	}

	public static void main(String[] args) {
		// Standalone entry; args must hold at least the seven caller values.
		Ma03p05 m = new Ma03p05(args);
		m.setVisible(true);
	}
}
