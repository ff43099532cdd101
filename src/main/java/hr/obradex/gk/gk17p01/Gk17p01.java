/*
 * Shows a small window that asks for a date range and starts the report built by Gk17p01_1. The
 * constructor takes seven positional startup values, reads directory and format settings from
 * IniXml, and fills the two date fields with defaults based on p_godina. The print button packs
 * the startup values and both dates, formatted with the configured dateFormat, into an array for
 * Gk17p01_1 and shows any BMException it throws in an error dialog. The help button opens a PDF
 * through Fun.run, and the exit button closes the window.
 */
package hr.obradex.gk.gk17p01;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Gk17p01 extends MyJFrame implements ActionListener {
	String w_prghelp = "Gk17p01";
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
	 * Startup values copied from args in the constructor; the print handler forwards them
	 * unchanged, in the same positions, to Gk17p01_1.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";


	JLabel poruka;
	/**
	 * Both date fields format and parse with dateFormat from the configuration, the same pattern
	 * Gk17p01_1 uses to read the dates back.
	 */
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;


	public Gk17p01(String[] args) {

		super.setTitle("Listanje broja stavaka");


		// **********************************************************
		// inicijalizacija prozorčića
		// **********************************************************

		frame = this;

		// args must hold at least seven entries in the order p_poduzece, p_nivo, p_skladiste,
		// p_trgovina, p_godina, p_status, p_operater; fewer throws ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];

		p_nivo = args[1];
		p_skladiste = args[2];

		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];


		// Configuration has to be loaded before IniXml.opcije is read; a load failure is only
		// printed and construction goes on.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// When the key is absent, dateFormat falls back to dd/MM/yyyy, which then drives both date
		// fields.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		// **********************************************************
		// components declaration
		// **********************************************************

		// Gregorian calendar
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// p_godina must be a decimal integer or parseInt throws. If it is the current year the end
		// date is today; otherwise it is 31 December of p_godina, since Calendar months count from
		// 0 and 11 is December.
		if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina))  {
			w_datumdo.setValue(new Date());
		} else {
			ddo.set(Calendar.DAY_OF_MONTH, 31);
			ddo.set(Calendar.MONTH, 11);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
		// The start date is always 1 January of p_godina. Only day, month and year are set, so the
		// time of day stays that of the moment the window opened.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);


		// labele
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);

		// tool tip

		w_datumod.setToolTipText(Fun.Convert("Od datuma "));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma "));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);


		// The label starts as blanks so it has width before any text is set; the print handler
		// clears it after a run.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));

		// buttons
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);


		JPanel textControlsPane = new JPanel();
		// The buttons are placed relative to wizlaz at the bottom centre, with wstampa on its
		// left, whelp on its right and the message panel just above. The two date pairs sit on
		// either side of the horizontal centre.
		String [] constraints = {

				"l_datumod.top=form.top+20",
				"l_datumod.right=w_datumod.left-8",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.right=form.hcenter-20",

				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=form.hcenter+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",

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

		// Each key passed to add must match a component name used in constraints.
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);

		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);


		// **********************************************************
		// listeners
		// **********************************************************


		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// par has ten slots: 0 to 6 carry the startup values, 7 and 8 the formatted dates,
				// and 9 stays empty. Gk17p01_1 reads slots 0 to 8.
				String [] par = {"0", "0", "0", "0", "0", "0", "0", "", "", ""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;

				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {
					par[6] = p_operater;
					// The field values are Date objects because the fields use a SimpleDateFormat.
					// They are turned back into text with dateFormat for Gk17p01_1 to parse.
					par[7] = Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
					par[8] = Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);


					// The constructor builds the report and hands it to Fun.run. A missing date or
					// a start after the end comes back as BMException and is shown over this
					// frame.
					Gk17p01_1 myprg = new Gk17p01_1(par);
					try {
						myprg.wait(100);
					} catch (RuntimeException re) {}

					poruka.setText(Fun.Convert(" "));



				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {ex.printStackTrace();}
			}
		});


		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding and then disposing closes only this window; no System.exit is called
				// here.
				frame.setVisible(false);
				frame.dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The help file is the PDF named after w_prghelp in helpDirectory, passed to
				// Fun.run.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception ex) {ex.printStackTrace();}



				}
		});

		// **********************************************************

		this.setContentPane(textControlsPane);
		// The 380 by 190 size leaves room for the 360-wide message panel and the button row.
		this.setSize(380, 190);
		Fun.center(this);
		this.setVisible(true);
	}


	// **********************************************************
	// implemented methods
	// **********************************************************


	public void actionPerformed(ActionEvent e) {}





	// **********************************************************
	// main
	// **********************************************************


	public static void main(String[] args) {
			// The constructor already makes the window visible.
			Gk17p01 m = new Gk17p01(args);
			m.setVisible(true);
	}

}
