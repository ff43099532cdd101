/*
 * Shows a Swing window that collects criteria for the trial-production report: a date range, an
 * issue-document number range and a transaction-type code. The constructor reads settings through
 * IniXml and opens its own JDBC connection. It then builds formatted fields and places them with
 * XmFormLayout, using named constraints that match the names given to add. The print button checks
 * the code with ctrl_sifprom, which uses that connection and writes to the message label poruka,
 * and then passes the criteria as a string array to Pr02p01_100.main. The static main builds one
 * instance and calls main_1 on it, and main_1 builds and shows a second frame with a close
 * handler.
 */
package hr.obradex.mpvp.pr02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TvrpromVpi_Combo;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// *************************************************************************
//  Mining materijala - probna proizvodnja - uvijet odabira proizodnih naloga
// **************************************************************************

public class Pr02p01_1 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	// work
	public String w_prghelp = "Pr02p01_1";
	/**
	 * Filled in the constructor from IniXml.opcije; any key missing from the settings becomes
	 * "N/A".
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = ""; // path to adobe
	public String pdfDirectory = ""; // pdf directory
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor and used by ctrl_sifprom. If the driver or connection fails, it
	 * stays null, and ctrl_sifprom then returns false through its catch block.
	 */
	public Connection con;

// parent arguments
	public String p_poduzece = "0";
	/**
	 * These defaults are replaced in the constructor by args[0] to args[6], so the caller must
	 * pass at least seven elements.
	 */
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

// constants
	public String dateFormat = "dd/MM/yyyy";
	String stdateFormat = "dd.MM.yyyy";

	/**
	 * Static, so it is shared by all instances of this window.
	 */
	public static JComponent p_artikal;

	// prikazna polja
	JLabel poruka;

	JLabel linija;

	JLabel linija1;

	public String werrmsg = "";
	/**
	 * The date fields use the configured dateFormat, so their text, which is what the print button
	 * sends on, is in that pattern.
	 */
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_izdod;
	public JFormattedTextField w_izddo;
	/**
	 * Holds the transaction-type code that ctrl_sifprom checks and that is sent as the report's
	 * last criterion.
	 */
	JFormattedTextField w_sifprom; // format broja

	/**
	 * Combo bound to w_sifprom and the company code, built in the constructor.
	 */
	TvrpromVpi_Combo Csifprom;

	// ---------------------------------------------------------

	public JFrame frame;
	Pr02p01 parent;
	Pr02p01_1 f1;
	public int insert_brojobr = 0;

	// ---------------------------------------------------------
	// Button constants
	// ---------------------------------------------------------

	final JButton wok;

	/**
	 * Builds the whole window. It loads settings, opens the database connection, creates the
	 * fields with their defaults, wires the button listeners and lays everything out. The args
	 * array gives company, level, warehouse, shop, year, status and operator, in that order.
	 */
	public Pr02p01_1(String[] args, Pr02p01 prnt) {
		super.setTitle("Probni proizvodni nalog");

		// read parent's arguments
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		f1 = this;
		parent = prnt;
		try {
			// Must run before IniXml.opcije is read. A failure is only printed, and then every
			// setting below falls back to its default.
			IniXml.IniXml();
		}

		catch (Exception ep) {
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
		// Overrides the built-in default, so the date fields created below use the configured
		// pattern.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Konekcija na bazu

		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in the settings so that DriverManager can find it
			// for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			// Connect to database (DBMS specific)

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		setSize(520, 230);

		// Center the main Frame within screen

		Fun.center(this);
		// integer format without grouping separator

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Neither pattern groups digits, so 1234 shows as "1234" rather than "1,234". This matters
		// because the text is later parsed with Long.parseLong.
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		DecimalFormat f_izd = new DecimalFormat("#####0");

		// Work fields

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Both date bounds start at today, so by default the range covers a single day.
		w_datumod.setValue(new Date());
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new Date());
		w_izdod = new JFormattedTextField(f_izd);
		// With 0 as the lower bound and 999999 as the upper, the default range spans every number
		// the six-digit f_izd pattern can show.
		w_izdod.setValue(new Integer(0)); // new will convert int to INteger,
											// cannot be float
		w_izddo = new JFormattedTextField(f_izd);
		w_izddo.setValue(new Integer(999999)); // new will convert int to
												// INteger, cannot be float
		w_sifprom = new JFormattedTextField(f_sifprom);
		w_sifprom.setValue(new Integer(0)); // new will convert int to INteger,

		// The combo is given w_sifprom so that it shares the code field. It is also given the
		// company code and the width 15.
		Csifprom = new TvrpromVpi_Combo(w_sifprom, 15, p_poduzece);

		JLabel l_datumod = new JLabel(Fun.Convert("Od  "));
		JLabel l_datumdo = new JLabel(Fun.Convert(" do "));
		JLabel l_izdod = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel l_izddo = new JLabel(Fun.Convert(" do izdatnice "));
		JLabel l_sifprom = new JLabel(Fun.Convert("Za vrstu prometa"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_izdod.setLabelFor(w_izdod);
		l_izddo.setLabelFor(w_izddo);
		l_sifprom.setLabelFor(w_sifprom);

		l_datumod.setToolTipText(Fun.Convert("Od datuma  "));
		l_datumdo.setToolTipText(Fun.Convert("Do datuma  "));
		l_izdod.setToolTipText(Fun.Convert("Od izdatnice  "));
		l_izddo.setToolTipText(Fun.Convert("Do izdatnice  "));
		l_sifprom.setToolTipText(Fun.Convert("Vrsta prometa koja se obradjuje"));

		// Set fields column lengths

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_izdod.setColumns(6);
		w_izddo.setColumns(6);
		w_sifprom.setColumns(4);

		// Set up some info labels and fields
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		linija = new JLabel(
				"_____________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());

		linija1 = new JLabel(
				"_____________________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());

		// Set up panel for controls and add controls to panel

		JPanel textControlsPane = new JPanel();

		// Buttons *********************************************

		wok = new JButton("OK");

		JButton wispravak = new JButton("Ispravak");

		JButton wbrisanje = new JButton("Brisanje");
		JButton wstavka = new JButton("Stavka");
		JButton wstampa = new JButton("Štampa");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Buttons mnemonics ************************************

		wok.setMnemonic(KeyEvent.VK_O);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wbrisanje.setMnemonic(KeyEvent.VK_B);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Add action listeners on buttons ***********************

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

			}
		});

		wispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

			}
		});

		wbrisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

			}
		});

		wstavka.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (!w_datumod.isEditable()) {

					String[] par = { "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Pr02p01_3";
					try {

						par[6] = p_operater;
						par[7] = "0";
						par[8] = "";
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					poruka.setText(" ");

				} else {
					poruka.setText(" Prije ispravka bilo bi poželjno unesti temeljnicu ! ");

				}
			}
		});

		// Builds a 13-slot parameter array. Slots 0 to 5 are the parent arguments and slot 6 is
		// the operator. Slots 7 to 11 hold the trimmed texts of the two dates, the two issue
		// numbers and the type code. Slot 12 stays empty.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pr02p01_2";
				try {

					par[6] = p_operater;
					par[7] = w_datumod.getText().trim();
					par[8] = w_datumdo.getText().trim();
					par[9] = w_izdod.getText().trim();
					par[10] = w_izddo.getText().trim();
					par[11] = w_sifprom.getText().trim();

					// The report runs only when the type code exists. Otherwise ctrl_sifprom has
					// already shown the red message and moved focus to the code field.
					if (ctrl_sifprom()) {
						Pr02p01_100 myprg = new Pr02p01_100();
						myprg.main(par);
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert(" "));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The help file path is built from the help directory and w_prghelp, for example
				// helpDirectory + "/Pr02p01_1.pdf", and handed to Fun.run.
				String[] ppp = {
						helpDirectory + "/" + w_prghelp + ".pdf" };
				// run the pdf
				try {
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		// A GridLayout with no arguments gives one cell, so the message label fills the whole
		// strip.
		por.setLayout(new GridLayout());

		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// *****************************************************************************
		// Define constraints and position wigets
		// *****************************************************************************

		String[] constraints = {

				// 1. red
				"l_datumod.top=form.top+15",
				"l_datumod.left=form.left+70",

				"w_datumod.top=l_datumod.top",
				"w_datumod.left=w_sifprom.left",

				"l_datumdo.top=form.top+15",
				"l_datumdo.left=w_datumod.right+20",

				"w_datumdo.top=l_datumdo.top",
				"w_datumdo.left=w_izddo.left",

				// 2. red
				"l_izdod.top=l_datumod.bottom+15",
				"l_izdod.left=form.left+70",
				"w_izdod.top=l_izdod.top",
				"w_izdod.left=w_sifprom.left",

				"l_izddo.top=l_izdod.top",
				"l_izddo.left=w_izdod.right+20",
				"w_izddo.top=l_izddo.top",
				"w_izddo.left=l_izddo.right+20",

				// 3. red
				"l_sifprom.top=l_izddo.bottom+15",
				"l_sifprom.left=form.left+70",
				"w_sifprom.top=l_sifprom.top",
				"w_sifprom.left=l_sifprom.right+20",
				"Csifprom.top=l_sifprom.top",
				"Csifprom.left=w_sifprom.right+20",
				"Csifprom.right=w_izddo.right",

				// poruke

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				// *****************************************************************************

				// buttons
				"wstampa.bottom=form.bottom-8", "wstampa.left=form.left+150",
				"wcancel.bottom=wstampa.bottom", "wcancel.top=wstampa.top", "wcancel.left=wstampa.right+4",
				"whelp.bottom=wstampa.bottom", "whelp.top=wstampa.top", "whelp.left=wcancel.right+4",
		};

		// Each name in the constraints array refers to a component by the string passed to add
		// below, so renaming a component means changing both places. Edges such as
		// w_datumod.left=w_sifprom.left line up the input columns across the three rows.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		// an instance of XmFormLayout is added to container as a *layout manager*

		textControlsPane.setLayout(mfm);
		// The preferred size is replaced by the frame size of 520 by 230 set earlier, because this
		// panel becomes the content pane.
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// and attach buttons to panel

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("l_izdod", l_izdod);
		textControlsPane.add("w_izdod", w_izdod);
		textControlsPane.add("l_izddo", l_izddo);
		textControlsPane.add("w_izddo", w_izddo);

		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);
		textControlsPane.add("Csifprom", Csifprom);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);

		setContentPane(textControlsPane); // attach data entry panel to
		// contentpane

		// ---------------------------------------------------------------

	}

	/**
	 * Required by the ActionListener interface. Every button uses its own anonymous listener
	 * instead of this one.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// Methods for control

	public boolean ctrl_sifprom() {
		// Checks that the code in w_sifprom is in tvrprom for the current company. It returns true
		// when the query gives at least one row. Text that is not numeric, including empty text,
		// makes parseLong throw, so the catch returns false without setting a message.
		try {

			String sql = "select nazprom   from tvrprom  where        poduzece = ?"
					+ "   and sifprom  = ?";

			// check if exist and display variable

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Both keys are bound as longs. For example, company "1" and code "25" query the row
			// with poduzece 1 and sifprom 25.
			stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// No row means the code is unknown. The method shows a red message in poruka, moves
			// focus to the code field so the user can correct it, and returns false.
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Šifra vrste prometa ne postoji !! "));
				w_sifprom.requestFocus();

				return false;
			}

			rs.close();
			stmt_read.close();
			return true;
		}

		// Detect problems and inform the user

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// Main method of the window

	public void main_1(String[] args, Pr02p01 prnt) {
		// Must be called before the frame is created, because it affects only frames built
		// afterwards.
		JFrame.setDefaultLookAndFeelDecorated(true);

		// Builds a new frame rather than showing the instance this method runs on. That frame
		// opens its own database connection in its constructor.
		frame = new Pr02p01_1(args, prnt);

		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Tells the parent screen to refresh before the connections are closed.
				Pr02p01.pomrefresh();
				try {
					((Pr02p01_1) frame).con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Display the window.
		frame.setVisible(true);

	}

	// MAIN method called from parent

	public static void main(String[] args, Pr02p01 prnt) {

		System.out.println("Eto mainnnnnnnn");
		// The instance created here only serves to call main_1, which builds and shows the frame
		// the user actually sees.
		Pr02p01_1 m = new Pr02p01_1(args, prnt);
		m.main_1(args, prnt);
	}

	// -------------------------------------

}
