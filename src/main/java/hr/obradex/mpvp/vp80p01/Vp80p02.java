/*
 * Collects a range of posting schemes, an invoice date range and three options, then starts the
 * IRA listing report with them. The constructor reads the help folder and date format from the
 * settings, binds a scheme picker to each code field, and sets the period from the start of the
 * login year to today. Štampa parses both dates with the same format the fields show and refuses
 * to run if either fails. It then passes a fourteen-value array: the seven session values, the two
 * scheme codes, the dates rewritten as dd-MM-yyyy, and three flags. No database connection is held
 * in this window.
 */
package hr.obradex.mpvp.vp80p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaGki_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Listanje IR-a sa shemama knjiženja: the range of schemes and of invoice dates for the list of
 * the IRA book by posting scheme (Vp80p02_1).
 */
public class Vp80p02 extends MyJFrame {

	public String w_prghelp = "Vp80p02";
	public String helpDirectory = "";
	/**
	 * Pattern used both to show the date fields and to parse their text when printing.
	 */
	public String dateFormat = "";
	/**
	 * Session values; [0] is the company and [4] the year.
	 */
	public String[] f_args;

	public JLabel poruka;
	public JFormattedTextField w_shemaod, w_shemado, w_datumod, w_datumdo;
	public JCheckBox b_godina, b_skok;
	public JRadioButton b_datum, b_redbri;
	public JButton wstampa;
	Vp80p02 frame;

	public Vp80p02(String[] args) {
		super.setTitle(Fun.Convert("Listanje IR-a sa shemama knji`enja"));
		frame = this;
		f_args = args;
		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {frame.dispose();}
		});

		DecimalFormat f_sifra = new DecimalFormat("#####0");
		w_shemaod = new JFormattedTextField(f_sifra);
		w_shemado = new JFormattedTextField(f_sifra);
		// Defaults of 0 to 9999 cover the full range of scheme codes.
		w_shemaod.setValue(new Integer(0));
		w_shemado.setValue(new Integer(9999));
		w_shemaod.setColumns(5);
		w_shemado.setColumns(5);
		// Each picker is built on its code field together with 15, the company (args[0]) and the
		// year (args[4]).
		TshemaGki_Combo Cshemaod = new TshemaGki_Combo(w_shemaod, 15, args[0], args[4]);
		TshemaGki_Combo Cshemado = new TshemaGki_Combo(w_shemado, 15, args[0], args[4]);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Month 0 is January in GregorianCalendar, so the period starts on 1 January of the year
		// in args[4] and ends today.
		w_datumod.setValue(new GregorianCalendar(Fun.Str2Int(args[4]), 0, 1).getTime());
		w_datumdo.setValue(new Date());
		w_datumod.setColumns(8);
		w_datumdo.setColumns(8);
		b_godina = new JCheckBox("Podaci samo iz godine prijave", true);
		b_skok = new JCheckBox(Fun.Convert("Svaka shema na novoj stranici"), false);
		b_datum = new JRadioButton("Po datumu fakture", true);
		b_redbri = new JRadioButton("Po rednom broju", false);
		// Grouping the two radio buttons keeps exactly one selected, so flag [13] is 0 only when
		// ordering by ordinal number.
		ButtonGroup g = new ButtonGroup();
		g.add(b_datum);
		g.add(b_redbri);
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0; c.gridy = 0; polja.add(new JLabel("Od sheme"), c);
		c.gridx = 1; polja.add(w_shemaod, c);
		c.gridx = 2; polja.add(Cshemaod, c);
		c.gridx = 0; c.gridy = 1; polja.add(new JLabel("Do sheme"), c);
		c.gridx = 1; polja.add(w_shemado, c);
		c.gridx = 2; polja.add(Cshemado, c);
		c.gridx = 0; c.gridy = 2; polja.add(new JLabel("Od datuma"), c);
		c.gridx = 1; polja.add(w_datumod, c);
		c.gridx = 0; c.gridy = 3; polja.add(new JLabel("Do datuma"), c);
		c.gridx = 1; polja.add(w_datumdo, c);
		c.gridx = 0; c.gridy = 4; c.gridwidth = 3; polja.add(b_godina, c);
		c.gridy = 5; polja.add(b_skok, c);
		c.gridy = 6; c.gridwidth = 2; polja.add(b_datum, c);
		c.gridx = 2; c.gridwidth = 1; polja.add(b_redbri, c);
		c.gridx = 0; c.gridy = 7; c.gridwidth = 3; polja.add(poruka, c);

		wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wcancel = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wcancel.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Parsing uses the same pattern as the fields, so the date a field shows is what
				// is read back.
				Date d_od = Fun.Str2DateOrNull(w_datumod.getText().trim(), dateFormat);
				Date d_do = Fun.Str2DateOrNull(w_datumdo.getText().trim(), dateFormat);
				if (d_od == null || d_do == null) {
					poruka.setText(Fun.Convert("Neispravan datum!"));
					return;
				}
				poruka.setText(" ");
				// [7] and [8] hold the scheme codes as integers, [9] and [10] the dates as
				// dd-MM-yyyy, [11] a new page per scheme, [12] data from the login year only, and
				// [13] ordering by invoice date (1) or by ordinal number (0).
				String[] par = {f_args[0], f_args[1], f_args[2], f_args[3], f_args[4], f_args[5], f_args[6],
						"" + Fun.Str2Int(w_shemaod.getText().trim()), "" + Fun.Str2Int(w_shemado.getText().trim()),
						Fun.FormatDate(d_od, "dd-MM-yyyy"), Fun.FormatDate(d_do, "dd-MM-yyyy"),
						b_skok.isSelected() ? "1" : "0", b_godina.isSelected() ? "1" : "0", b_datum.isSelected() ? "1" : "0"};
				// The window stays open, so the report can be run again with other values.
				new Vp80p02_1().main(par);
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// WINDOW_CLOSING reaches the listener above, which only disposes the frame.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens helpDirectory/Vp80p02.pdf; an error is only printed.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {Fun.run(ppp);} catch (Exception ep) {ep.printStackTrace();}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wstampa);
		gumbi.add(wcancel);
		gumbi.add(whelp);

		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(polja);
		contentPane.add(gumbi);
		setContentPane(contentPane);
		setSize(660, 300);
		Fun.center(this);
	}

	/**
	 * Starts the window from the command line with the session values.
	 */
	public static void main(String[] args) {
		try {
			Vp80p02 tf = new Vp80p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
