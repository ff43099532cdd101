/*
 * Shows a parameter window for the work orders overview and launches it with the chosen warehouse
 * and number range. The constructor keeps the seven caller arguments, fills the fields with
 * defaults and lays them out by named constraints. The print button checks the warehouse and the
 * range, builds the argument array and hands it to start, which calls Ma03p10_1.main. Help opens a
 * PDF named after w_prghelp.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Pregled radnih naloga: asks for the warehouse and a range of work order numbers and starts the
 * overview of the issues on them (Ma03p10_1) with these in args[7] to args[9].
 */
public class Ma03p10 extends MyJFrame {
	String w_prghelp = "Ma03p10";
	String helpDirectory = "";
	Ma03p10 frame;
	/**
	 * Defaults for args[0] to args[6], passed on unchanged at the head of the report's arguments.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	/**
	 * Red message line; cleared on every print press and set when a check fails.
	 */
	public JLabel poruka;
	public JFormattedTextField w_sifskla, w_odbrojnal, w_dobrojnal;
	M_Tskladis_Combo Csifskla;

	public Ma03p10(String[] args) {
		super.setTitle("Pregled radnih naloga");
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

		w_sifskla = new JFormattedTextField(new DecimalFormat("###0"));
		w_odbrojnal = new JFormattedTextField(new DecimalFormat("#####0"));
		w_dobrojnal = new JFormattedTextField(new DecimalFormat("#####0"));
		// The combo is tied to w_sifskla and to the company read from args[0].
		Csifskla = new M_Tskladis_Combo(w_sifskla, 15, p_poduzece);
		w_sifskla.setValue(new Integer(Fun.Str2Int(p_skladiste)));
		// Defaults from 1 to 999999 give the widest range of six-digit numbers.
		w_odbrojnal.setValue(new Integer(1));
		w_dobrojnal.setValue(new Integer(999999));
		w_sifskla.setColumns(4);
		w_odbrojnal.setColumns(6);
		w_dobrojnal.setColumns(6);
		w_odbrojnal.setToolTipText(Fun.Convert("Po~etni broj radnog naloga"));
		w_dobrojnal.setToolTipText(Fun.Convert("Zavr{ni broj radnog naloga"));
		JLabel l_sifskla = new JLabel(Fun.Convert("Skladi{te"));
		JLabel l_odbrojnal = new JLabel("Radni nalog od");
		JLabel l_dobrojnal = new JLabel("do");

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
				// A warehouse that reads as 0 stops here, before any report starts.
				if (Fun.Str2Int(w_sifskla.getText().trim()) == 0) {
					poruka.setText(Fun.Convert("Unos skladi{ta je obavezan !"));
					return;
				}
				// Equal numbers pass and select a single work order; only a start above the end is
				// rejected.
				if (Fun.Str2Int(w_odbrojnal.getText().trim()) > Fun.Str2Int(w_dobrojnal.getText().trim())) {
					poruka.setText(Fun.Convert("Po~etni broj ne mo`e biti ve}i od zavr{nog !"));
					return;
				}
				// Positions 7 to 9 are the warehouse and the two numbers as typed, not re-read
				// through Str2Int.
				String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
						w_sifskla.getText().trim(), w_odbrojnal.getText().trim(), w_dobrojnal.getText().trim() };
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
				try {
					// Any exception from Fun.run is only printed; the window stays open.
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Labels sit at the left, both range fields are placed after them with the do label
		// between, and the three buttons are centred on the bottom around Izlaz.
		String constraints[] = { "l_sifskla.top=form.top+20", "l_sifskla.left=form.left+20",
				"w_sifskla.vcenter=l_sifskla.vcenter", "w_sifskla.left=l_sifskla.right+30",
				"Csifskla.vcenter=l_sifskla.vcenter", "Csifskla.left=w_sifskla.right+8", "Csifskla.right=form.right-20",
				"l_odbrojnal.top=l_sifskla.bottom+12", "l_odbrojnal.left=l_sifskla.left",
				"w_odbrojnal.vcenter=l_odbrojnal.vcenter", "w_odbrojnal.left=w_sifskla.left",
				"l_dobrojnal.vcenter=l_odbrojnal.vcenter", "l_dobrojnal.left=w_odbrojnal.right+20",
				"w_dobrojnal.vcenter=l_odbrojnal.vcenter", "w_dobrojnal.left=l_dobrojnal.right+8",
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_sifskla", l_sifskla);
		textControlsPane.add("w_sifskla", w_sifskla);
		textControlsPane.add("Csifskla", Csifskla);
		textControlsPane.add("l_odbrojnal", l_odbrojnal);
		textControlsPane.add("w_odbrojnal", w_odbrojnal);
		textControlsPane.add("l_dobrojnal", l_dobrojnal);
		textControlsPane.add("w_dobrojnal", w_dobrojnal);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
		setSize(600, 190);
		Fun.center(this);
	}

	/** Starts the overview with these values. */
	void start(String[] par) {
		// Calls the report's static main rather than a constructor, passing the same array.
		Ma03p10_1.main(par);
	}

	public static void main(String[] args) {
		// Standalone entry; args must hold the seven caller values.
		Ma03p10 m = new Ma03p10(args);
		m.setVisible(true);
	}
}
