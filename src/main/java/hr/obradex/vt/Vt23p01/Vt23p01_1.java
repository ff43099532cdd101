/*
 * Builds a Swing parameter window for report 23. The window collects a date range and a storage
 * code range and passes them, with the company context, to Vt23p01_10.main. The constructor reads
 * eight launch arguments, loads settings through IniXml, opens a JDBC connection kept in con, and
 * places widgets by name with XmFormLayout. OK fills a 20-slot string array from the fields. The
 * hidden export button first sets bcsv and outFile and then clicks OK, so the same path carries a
 * CSV target in slot 12. Closing the window, directly or through Izlaz, closes the connection.
 */
package hr.obradex.vt.Vt23p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Frame whose whole behaviour is wired in the constructor; after construction the listeners only
 * read the fields and the p_ parameters captured here.
 */
public class Vt23p01_1 extends MyJFrame {

	// --------------------------------------------------------------------------------
	// Objekti nužni za rad s bazama podataka
	// --------------------------------------------------------------------------------
	public String w_prghelp = "Vt23p01_1";
	/**
	 * Filled from IniXml.opcije in the constructor; a missing key leaves the literal "N/A", which
	 * the help button would then use as a directory prefix.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * Driver class name and connection settings read from the same configuration and used once to
	 * open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor and closed by the windowClosing listener; it stays null if driver
	 * loading or connecting fails, since that exception is only printed.
	 */
	public Connection con;
	/**
	 * Pattern shared by both date fields; it defaults to dd/MM/yyyy when the key is absent, and
	 * the text typed in that pattern is what reaches the report.
	 */
	public String dateFormat = "";

	// --------------------------------------------------------------------------------
	// Parametri koji ovise o firmi korisnika
	// --------------------------------------------------------------------------------
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";

	/**
	 * Status line under the form: green for success, red after a report run.
	 */
	JLabel poruka;
	/**
	 * Self reference so anonymous listeners can target the frame without qualifying this.
	 */
	Vt23p01_1 frame;
	String werrmsg = "";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifskla_got;
	public JFormattedTextField w_sifskla_vp;
	public JFormattedTextField w_grupa_got;
	public JFormattedTextField w_grupa_vp;

	public final Tskladis_Combo Csifskla_got;
	public final Tskladis_Combo Csifskla_vp;
	public Trobgrup_Combo Cgrupa_got;
	public Trobgrup_Combo Cgrupa_vp;

	/**
	 * Set only by the export button and cleared right after the OK handler reads it, so only the
	 * run that export triggers gets a CSV path.
	 */
	boolean bcsv = false;
	/**
	 * Full path chosen in the export dialog, put into par[12] when bcsv is set.
	 */
	String  outFile="";
	
	// =================================================================================
	// Konstruktor daje posebni naslov prozora koji ima ovaj program.
	// =================================================================================
	public Vt23p01_1(String args[]) {

		// postavljanje naslova prozora
		super.setTitle("23 - POREMEĆENA SEKRECIJA VIMENA");

		frame = this;

		// The array needs at least eight elements in this order; a shorter one throws
		// ArrayIndexOutOfBoundsException before any widget exists.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		try {
			// A failure here is only printed, so the lookups below still run and fall back to
			// their defaults.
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
			// Loading the class by name lets the driver register itself with DriverManager before
			// getConnection is called.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// If con is null the NullPointerException is caught and ignored, so closing
					// never fails because of a missing connection.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		this.setSize(500, 250);
		Fun.center(this);

		// No grouping separator in the pattern, so code 9999 shows as 9999 rather than 9,999.
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_grupa = new DecimalFormat("###0");

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifskla_got = new JFormattedTextField(f_sifskla);
		w_sifskla_vp = new JFormattedTextField(f_sifskla);
		w_grupa_got = new JFormattedTextField(f_grupa);
		w_grupa_vp = new JFormattedTextField(f_grupa);

		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		// Defaults 1 and 9999 make the storage range span codes 1 through 9999 unless the user
		// narrows it.
		w_sifskla_got.setValue(new Integer(1));
		w_sifskla_vp.setValue(new Integer(9999));

		// The group fields start at 0 and are never added to the panel, so unless set elsewhere
		// they send 0 in par[10] and par[11].
		w_grupa_got.setValue(new Integer(0));
		w_grupa_vp.setValue(new Integer(0));

		// Početni datum je 1. siječnja zadane godine
		GregorianCalendar dod = new GregorianCalendar();

		// Starts from today's date in w_datumdo and moves it to day 1 of month 0 (January) of the
		// year in p_godina, keeping today's time of day. A non-numeric p_godina throws
		// NumberFormatException here.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();

		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each combo is bound to its text field and built for the company in p_poduzece, which
		// must also parse as an integer.
		Csifskla_got = new Tskladis_Combo(w_sifskla_got, 15, Integer.parseInt(p_poduzece));
		Csifskla_vp = new Tskladis_Combo(w_sifskla_vp, 15, Integer.parseInt(p_poduzece));

		Cgrupa_got = new Trobgrup_Combo(w_grupa_got, 15, Integer.parseInt(p_poduzece));
		Cgrupa_vp = new Trobgrup_Combo(w_grupa_vp, 15, Integer.parseInt(p_poduzece));
		
		// --------------------------------------------------------------------------------
		// Labele
		// --------------------------------------------------------------------------------
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
		JLabel l_sifskla_got = new JLabel(Fun.Convert("Od skladišta"));
		JLabel l_sifskla_vp = new JLabel(Fun.Convert("Do skladišta"));
		
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_sifskla_got.setLabelFor(w_sifskla_got);
		l_sifskla_vp.setLabelFor(w_sifskla_vp);
		
		// --------------------------------------------------------------------------------
		// Postavljanje ToolTipova u text fieldove.
		// --------------------------------------------------------------------------------
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifskla_got.setToolTipText(Fun.Convert("Od skladišta"));
		w_sifskla_vp.setToolTipText(Fun.Convert("Do skladišta"));
		w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
		w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));
		
		// --------------------------------------------------------------------------------
		// Postavljanje širine text fieldova.
		// --------------------------------------------------------------------------------
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifskla_got.setColumns(3);
		w_sifskla_vp.setColumns(3);
		w_grupa_got.setColumns(3);
		w_grupa_vp.setColumns(3);

		// ------------------------------------------------------------------------------------
		// Postavljanje koji je text field pri ulasku u prozor aktivan
		// ------------------------------------------------------------------------------------
		w_datumod.requestFocusInWindow();

		// --------------------------------------------------------------------------------
		// Ovo je katkad neÐto važno pojaviti na ekranu
		// --------------------------------------------------------------------------------
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// --------------------------------------------------------------------------------
		// Deklaracija dugmeta u donjem dijelu prozora
		// --------------------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wexport.setMnemonic(KeyEvent.VK_E);

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Clears the previous message first, so a failed run leaves the line blank.
				poruka.setText(" ");
				// ctrl_flds returns true unconditionally, so every click proceeds to the report.
				if (ctrl_flds()) {
					// Twenty empty slots: 0 to 5 hold the launch context, 6 to 12 hold the form
					// values and optional CSV path, and the rest stay empty.
					String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Mp38p01_1";
					try {
						// Field text is sent as displayed, in the dateFormat pattern for dates and
						// the ###0 pattern for codes.
						par[6] = w_datumod.getText();
						par[7] = w_datumdo.getText();
						par[8] = w_sifskla_got.getText();
						par[9] = w_sifskla_vp.getText();
						par[10] = w_grupa_got.getText();
						par[11] = w_grupa_vp.getText();
						if (bcsv)
							par[12] = outFile;
						else
							par[12] = "";
						// Reset before running the report so a later plain OK click prints without
						// exporting.
						bcsv = false;
						Fun.MyDebug("stampammmmmm!!!");
						Vt23p01_10 myprg = new Vt23p01_10();
						// Runs on the event dispatch thread, so the window stays unresponsive
						// until the report call returns; any exception is printed and the message
						// is not updated.
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("   "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Help is a PDF named after w_prghelp inside helpDirectory, opened through
				// Fun.run.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Proposes a file Rk plus today's ddMMyy plus .csv in the root of drive C; the
				// result is directory plus file name.
				FileDialog saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija na disketu"), FileDialog.SAVE);
				saveFile.setDirectory("c:\\");
				saveFile.setFile("Rk" + Fun.FormatDate(new Date(), "ddMMyy") + ".csv");
				// A null file name ends the handler without touching bcsv or outFile.
				if (saveFile.getFile() != null) {
					;
				} else
					return;
				outFile = saveFile.getDirectory() + saveFile.getFile();
				bcsv = true;

				// Reuses the OK handler synchronously, so par[12] receives outFile and bcsv is
				// cleared before the success text below replaces the OK message.
				wok.doClick();
																		// stampanje
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});

		// The button stays in the layout because wok and wcancel are positioned relative to it,
		// but it is not shown.
		wexport.setVisible(false);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each rule names a component by the key it is added under below; the por bar sits just
		// above the buttons, and the button row hangs off form.bottom and form.hcenter.
		String constraints[] = { "l_datumod.top=form.top+40",
				"l_datumod.left=form.left+80", "w_datumod.top=l_datumod.top",
				"w_datumod.left=l_datumod.right+20",

				"l_datumdo.top=l_datumod.top",
				"l_datumdo.left=w_datumod.right+20",
				"w_datumdo.top=l_datumod.top",
				"w_datumdo.left=l_datumdo.right+20",

				"l_sifskla_got.top=l_datumod.bottom+10",
				"l_sifskla_got.left=form.left+20",
				"w_sifskla_got.top=l_sifskla_got.top",
				"w_sifskla_got.left=l_sifskla_got.right+20",
				"Csifskla_got.top=w_sifskla_got.top",
				"Csifskla_got.left=w_sifskla_got.right+20",

				"l_sifskla_vp.top=l_sifskla_got.bottom+10",
				"l_sifskla_vp.left=form.left+20",
				"w_sifskla_vp.top=l_sifskla_vp.top",
				"w_sifskla_vp.left=w_sifskla_got.left",
				"Csifskla_vp.top=w_sifskla_vp.top",
				"Csifskla_vp.left=w_sifskla_vp.right+20",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

		"wok.bottom=form.bottom-8", "wok.right=wexport.left-4",

		"wexport.bottom=form.bottom-8", "wexport.right=wcancel.left-4",

		"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.right=form.hcenter+40",

				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",

				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wizlaz.right+4", };

		// Debug output of the layout is turned off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// Names passed to add must match those used in the constraints, or the layout cannot place
		// the component.
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);

		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("l_sifskla_got", l_sifskla_got);
		textControlsPane.add("w_sifskla_got", w_sifskla_got);
		textControlsPane.add("Csifskla_got", Csifskla_got);

		textControlsPane.add("l_sifskla_vp", l_sifskla_vp);
		textControlsPane.add("w_sifskla_vp", w_sifskla_vp);
		textControlsPane.add("Csifskla_vp", Csifskla_vp);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wexport", wexport);

		setContentPane(textControlsPane);
	}

	/**
	 * Returns true without changing any field, so Clear has no visible effect.
	 */
	private boolean clear_data() {
		return true;
	}

	private boolean ctrl_flds() {
		return true;
	}

	// =================================================================================
	// Main metoda programa koji samo otvara prozor.
	// =================================================================================
	public static void main(String args[]) {
		// Passes the launch arguments straight to the constructor, which needs the eight context
		// values described there.
		Vt23p01_1 frm = new Vt23p01_1(args);
		frm.setVisible(true);

	}

}
