/*
 * A parameter window for Gk10p03_1. It reads seven startup values from args, loads connection and
 * path settings from the XML configuration and opens its own JDBC connection, which is closed when
 * the window is closed. It then sets up date and list-code fields with year-based defaults and
 * lays them out with named XmFormLayout constraints. The Print button packs the startup values and
 * the field values into an array and starts Gk10p03_1. Help opens a PDF named after w_prghelp.
 */
package hr.obradex.gk.gk10p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttippog_Combo;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Pogonsko s indeksima: parametri za Gk10p03_1 (period i tip liste za pogonsko), kao Gk10p01.
 */
public class Gk10p03 extends MyJFrame {
	/**
	 * The base name of the help PDF that the Help button builds.
	 */
	String w_prghelp = "Gk10p03";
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

	Gk10p03 frame;

	/**
	 * These start at "0" but are always overwritten from args in the constructor, in the same
	 * order in which they are later copied into the report parameters.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;

	Ttippog_Combo Ctippog;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_tippog;

	public Gk10p03(String[] args) {

		super.setTitle("Pogonsko s indeksima");
		frame = this;

		// args needs at least seven elements; with fewer, this block throws and no window is
		// built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// citaj inicijalne postavke iz inicijalne konfiguracije
		try {
			// If loading the configuration fails, the trace is printed and construction goes on,
			// so the lookups below return their given defaults.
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

		try {
			String databaseDriverName = dbDriver;
			// The driver class named in the configuration is loaded before the connection is
			// requested. If either step fails, con stays null and the window still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The connection belongs to this window and is closed only through this listener, when the
		// user closes the window.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The pattern "###0" shows the list code as a plain integer with no grouping, so 15 shows
		// as "15".
		DecimalFormat tippog = new DecimalFormat("###0");

		// varijable za unos u formu
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_tippog = new JFormattedTextField(tippog);

		// The combo is tied to w_tippog and is given 15 and the company number from args.
		Ctippog = new Ttippog_Combo(w_tippog, 15, Integer.parseInt(p_poduzece));

		w_datumdo.setValue(new Date());
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// The to-date defaults to today when the startup year is the current calendar year. For
		// any other year it defaults to the last day of that year.
		if (danas.get(GregorianCalendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new Date());
		} else {
			// Only the day, month and year fields are set, so the time of day keeps the current
			// clock time. The calendar resolves the fields together when getTimeInMillis is
			// called, so setting day 31 before month 11 still gives the last day of the year.
			ddo.set(GregorianCalendar.DAY_OF_MONTH, 31);
			ddo.set(GregorianCalendar.MONTH, 11);
			ddo.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}

		GregorianCalendar dod = new GregorianCalendar();
		// The from-date always defaults to the first day of the startup year, whichever branch set
		// the to-date.
		dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		// The list code starts at 0.
		w_tippog.setValue(new Integer(0));

		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_tippog = new JLabel(Fun.Convert("Tip liste"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_tippog.setLabelFor(w_tippog);

		w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
		w_tippog.setToolTipText(Fun.Convert("[ifra liste"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_tippog.setColumns(4);

		// The blank text gives the message label an initial width. It is cleared again after each
		// print.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// String for XmFormLayout(fleksibilne dimenzije forme)
		String constraints[] = {

				"l_datumod.top=form.top+20",	// l_datumod
				"l_datumod.left=form.left+20",

				"w_datumod.vcenter=l_datumod.vcenter", // w_datumod
				"w_datumod.left=l_datumod.right+8",

				"l_datumdo.top=l_datumod.bottom+12",// l_datumdo
				"l_datumdo.left=l_datumod.left",

				"w_datumdo.vcenter=l_datumdo.vcenter", // w_datumdo
				"w_datumdo.left=l_datumdo.right+8",

				"l_tippog.top=l_datumdo.bottom+12",	// l_tippog
				"l_tippog.left=l_datumod.left",

				"w_tippog.vcenter=l_tippog.vcenter", // w_tippog
				"w_tippog.left=w_datumod.left",

				"Ctippog.vcenter=l_tippog.vcenter", // Ctippog
				"Ctippog.left=w_tippog.right+8",
				"Ctippog.right=form.right-20",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",

				"wizlaz.bottom=form.bottom-8", // wizlaz
				"wizlaz.hcenter=form.hcenter",

				"wstampa.bottom=wizlaz.bottom", // wstampa
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",

				"whelp.bottom=wizlaz.bottom", // whelp
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4"

		};

		// The names used in the add calls below are the keys that the constraint strings refer to,
		// so renaming a component means changing its entries in both places.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);

		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("l_tippog", l_tippog);
		textControlsPane.add("w_tippog", w_tippog);
		textControlsPane.add("Ctippog", Ctippog);

		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The order of par is the contract with Gk10p03_1: the seven startup arguments,
				// then from date, to date and list code as text, then one unused slot.
				String par[] = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try {
					par[6] = p_operater;
					// Both dates are formatted back with the same configured pattern their fields
					// parse with, so Gk10p03_1 gets them in that format.
					par[7] = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
					par[8] = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);
					// The list code goes as the field's displayed text, not as its parsed value.
					par[9] = w_tippog.getText();
					Gk10p03_1 myprg = new Gk10p03_1(par);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The window is hidden and then disposed.
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help file path is helpDirectory plus "/Gk10p03.pdf"; if the config lacks
				// helpDirectory this becomes "N/A/Gk10p03.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		// The fixed size of 520 by 220 sets the area that the form constraints lay out in, and the
		// window is then centred.
		setSize(520, 220);
		Fun.center(this);
	}

	public static void main(String[] args) {
		// The arguments are passed straight to the constructor, which reads the first seven of
		// them.
		Gk10p03 m = new Gk10p03(args);
		m.setVisible(true);
	}
}
