/*
 * Collects a customer code and a date range in a small Swing window and passes them, together with
 * seven launch arguments, to Mp35p01_29's main to print a report. main builds one instance and
 * calls main_1 on it. main_1 reads settings through IniXml and opens a JDBC connection on that
 * instance, then builds and shows a second instance whose date fields use the loaded format. The
 * print button packs the launch context and the three field texts into an eighteen-slot String
 * array. The help button opens a PDF named after w_prghelp inside helpDirectory through Fun.run.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class Mp35p01_19 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp35p01_19";
	public String helpDirectory = "";
	public String databaseDirectory = "";

	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	/**
	 * main_1 appends this name, plus ".pdf", directly to pdfDirectory with no separator, so
	 * pdfDirectory must end with one for sNameOfPdf to point inside that directory.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * This pattern applies until main_1 replaces it with the dateFormat setting; the constructor
	 * always builds its fields with this value.
	 */
	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	protected JLabel poruka;

	public String werrmsg = " ";
	public JFormattedTextField w_sifpart, w_datumod, w_datumdo;

	public Tpartner_Combo Csifpart;
	public JCheckBox b_sifart, b_nazart;

	public static JComponent p_artikal;

	public Mp35p01_19(String[] args) {
		super.setTitle("Rekapitulacija prometa po kupcu");

		// args must hold at least seven elements, in the order company, level, warehouse, shop,
		// year, status, operator; with fewer, this throws ArrayIndexOutOfBoundsException before
		// any component is built.
		p_poduzece = args[0];

		p_nivo = args[1];

		p_skladiste = args[2];

		p_trgovina = args[3];

		p_godina = args[4];

		p_status = args[5];

		p_operater = args[6];

		// ------------------------------------------------------------------------------
		// Create the input fields.
		// ------------------------------------------------------------------------------
		DecimalFormat f_sifpart = new DecimalFormat("#####0");

		// The pattern has no grouping and no fraction digits, so a code such as 12345 is shown as
		// "12345" and the default 0 as "0".
		w_sifpart = new JFormattedTextField(f_sifpart);

		// The date fields are built with dateFormat as it is at construction time, so a value
		// loaded later in main_1 is applied to the shown frame there.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// Default values
		w_sifpart.setValue(new Integer(0));
		// Both dates start at the current moment; the formatter shows only day, month and year, so
		// the range defaults to a single day.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		// Customer field
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		// ----------------------------------------------------------------------
		// Labels to identify fields
		// ----------------------------------------------------------------------
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));

		// Associate the labels with the fields
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		// set the tooltip text
		w_sifpart.setToolTipText(Fun.Convert("[ifra kupca čiji promet listamo "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));

		// set the width in characters of the field
		w_sifpart.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// poruka
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ----------------------------------------------------------------------
		// Layout the text fields & labels
		// ----------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// The same constraints object is reused for every component; setConstraints stores a copy,
		// so this left inset applies to every later placement, and later edits to c do not move
		// components already placed.
		c.insets.left = 5;
		// ----------------------------------------------------------------------

		textControlsPane.setLayout(gridbag);

		// the text field and all other controls with fixed width (ostali)
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// poruka

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Rows 3 to 12 hold no components, and GridBagLayout gives empty rows no height, so the
		// message line sits directly under the "Do" row and spans all columns because of
		// REMAINDER.
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// ----------------------------------------------------------------------
		// Layout remaining buttons
		// ----------------------------------------------------------------------
		// some containers

		JPanel leftPane = new JPanel();

		// will lay out components from top to bottom
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

		whelp.setMnemonic('h');
		wstampa1.setMnemonic('p');

		wstampa1.addActionListener(new ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {

				// Slots 0 to 9 are filled below; slots 10 to 17 stay empty strings and are passed
				// to the report as they are.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "","","","","","","","" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp35p01_27";

				try {

					par[6] = p_operater;

					// getText returns the text currently in the field, so the report gets the
					// dates in the active dateFormat pattern, and any edit that has not yet been
					// committed is sent as typed.
					par[7] = w_sifpart.getText();
					par[8] = w_datumod.getText();
					par[9] = w_datumdo.getText();

					// print the report
					Mp35p01_29 myprg = new Mp35p01_29();
					// The report runs inside this listener on the event thread, so the window
					// waits until main returns; any exception it throws is printed and poruka
					// keeps its old text.
					myprg.main(par);

					// poruka is cleared only after the report returns normally.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// ----------------------------------------------------------------------

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// ----------------------------------------------------------------------

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				// main_1 copies helpDirectory into the shown frame before it becomes visible, so
				// the path is built from the configured directory, for example
				// "<helpDirectory>/Mp35p01_19.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {

					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		});

		// ----------------------------------------------------------------------
		// Layout the buttons
		// ----------------------------------------------------------------------

		p.add(whelp);
		// Only the help and print buttons are added to the button row; the row is then switched to
		// a horizontal BoxLayout.
		p.add(wstampa1);

		// regroup to handle horizontal layout

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// ----------------------------------------------------------------------
		//
		// // Now do the layout of all containers
		//
		// ----------------------------------------------------------------------
		JPanel contentPane = new JPanel();

		// will lay out components from top to bottom
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);

		contentPane.add(p);

		setContentPane(contentPane);
	}

	/**
	 * The buttons are wired to their own anonymous listeners, and no code shown here registers
	 * this frame as a listener.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Loads settings and opens the connection on this instance, then shows a second, newly built
	 * frame; the connection closed on exit belongs to this instance, while the help path and
	 * date format are passed on to the visible frame.
	 */
	public void main_1(String[] args) {

		// These are the same assignments the constructor makes; main passes the same args to both,
		// so the values do not change.
		p_poduzece = args[0];

		p_nivo = args[1];

		p_skladiste = args[2];

		p_trgovina = args[3];

		p_godina = args[4];

		p_status = args[5];

		p_operater = args[6];

		// Use the default look and feel decorations for this window.
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {

			// A failure here is only printed, and the lookups below run anyway.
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
		
		// This value is read after both instances' fields could already exist, which is why the
		// shown frame's formatters are replaced below.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {

			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, the error is printed, con stays null and
			// the window is still shown; when the window is closed, close then throws
			// NullPointerException, which that catch prints.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//Create and set up the window.
		Mp35p01_19 shown = new Mp35p01_19(args);
		shown.helpDirectory = helpDirectory;
		shown.dateFormat = dateFormat;
		// Installing a new formatter factory redisplays the current value in the loaded pattern; a
		// setting of "yyyy-MM-dd" would show each date as year-month-day. Each field gets its own
		// SimpleDateFormat because that class keeps mutable state.
		shown.w_datumod.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		shown.w_datumdo.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		frame = shown;
		// frame refers to the shown instance, but the listener closes con of the instance that ran
		// main_1, because the anonymous class captures that instance.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Close the db
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Display the window.

		frame.setSize(500, 200);
		Fun.center(frame);

		frame.setVisible(true);
	}

	public static void main(String[] args) {
		// This instance is never made visible. It carries the settings and the connection, so the
		// constructor runs twice in one launch: once here and once in main_1.
		Mp35p01_19 m = new Mp35p01_19(args);
		m.main_1(args);
	}

}
