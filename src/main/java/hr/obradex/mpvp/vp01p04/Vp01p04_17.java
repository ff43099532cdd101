/*
 * Builds and shows a Swing form for a short stock card report: an article code, a date range, a
 * warehouse, a partner and two options. The print button packs these values into an 18-slot string
 * array and passes it to Vp01p04_14.main. Both the constructor and main_1 copy the same seven
 * startup arguments into p_poduzece through p_operater and read settings from IniXml.opcije. main
 * creates an instance and calls main_1, which also opens a JDBC connection, shows the frame and
 * closes the connection when that window closes. The article field is published through the static
 * p_artikal after it loses focus, and the Artikli button passes it to Mp25p01_art.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp01p04_17 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Vp01p04_17";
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
	 * Used only to build sNameOfPdf: with pdfDirectory "/pdf/" the name becomes
	 * "/pdf/RobKar_kr.pdf".
	 */
	public String naziv_cjenika = "RobKar_kr";
	/**
	 * This pattern applies only when the settings give no dateFormat. Both date fields parse and
	 * display with whichever pattern is loaded.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;

	/**
	 * These seven fields hold args[0] to args[6] as strings and are forwarded unchanged to the
	 * report and to the article picker.
	 */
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

	public JFormattedTextField w_sifart;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_sifpart;
	public Tskladis_Combo Csifskla;
	public Tpartner_Combo Csifpart;

	public final JButton wartikli;
	public JCheckBox b_donos;
	public JCheckBox b_vise_godina;
	/**
	 * Because it is static, all instances of this frame share one value, and it stays null until
	 * w_sifart first loses focus.
	 */
	public static JComponent p_artikal;

	/**
	 * Expects at least seven arguments; fewer throw ArrayIndexOutOfBoundsException. A non-numeric
	 * args[0] or args[2] throws NumberFormatException from the parseInt calls below, and neither
	 * exception is caught here.
	 */
	public Vp01p04_17(String[] args) {

		super.setTitle("Robna kartica - KRATKA");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed settings load is only printed; construction continues with whatever
		// IniXml.opcije returns afterwards.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// These patterns have no grouping and no decimals and show at least one digit, so 0
		// displays as "0" and 1234 as "1234".
		DecimalFormat f_sifart = new DecimalFormat("########0");

		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");

		w_sifart = new JFormattedTextField(f_sifart);

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifskla = new JFormattedTextField(f_sifskla);
		w_sifpart = new JFormattedTextField(f_sifpart);
		b_donos = new JCheckBox();
		b_vise_godina = new JCheckBox();
		JLabel l_vise_godina = new JLabel(Fun.Convert("Kroz vi\u0161e godina "));
		b_vise_godina.setToolTipText(Fun.Convert("Da li da \u0161tampa kroz vi\u0161e godina a ne samo iz teku\u0107e ? "));

		// Article, warehouse and partner start at 0 and both dates start at today; the warehouse
		// and the start date are replaced further down.
		w_sifart.setValue(new Integer(0));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_sifskla.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));

		// Labels to identify the fields
		JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel b_donosLabel = new JLabel(Fun.Convert("Sa donosom "));
		JLabel w_sifsklaLabel = new JLabel(Fun.Convert("Skladi\u0161te "));
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za partnera "));
		// Associate labels with their fields.

		w_sifartLabel.setLabelFor(w_sifart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		b_donosLabel.setLabelFor(b_donos);
		w_sifsklaLabel.setLabelFor(w_sifskla);

		// postavi da od bude pocetak tekuce godine
		w_datumdo.setValue(new java.util.Date());
		// Trace: from the 15th of March, setting DATE to 1 and MONTH to 0 gives 1 January of the
		// same year, keeping the current time of day.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);

		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// create combo box for editing
		Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(p_poduzece));
		// Each combo is bound to its code field. The warehouse combo takes the company as an int
		// and the partner combo takes it as a string.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		b_donos.setToolTipText(Fun.Convert("Da li da od}tampa donos na pocetku stranice "));
		w_sifskla.setToolTipText(Fun.Convert("\u0160ifra skladi\u0161ta za koje se lista "));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera za kojeg se prikazuju podaci"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

		// Replaces the 0 set above, so the warehouse field opens on the warehouse from args[2].
		w_sifskla.setValue(new Integer(Integer.parseInt(p_skladiste)));

		w_sifart.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifskla.setColumns(6);
		w_sifpart.setColumns(5);
		b_donos.setSelected(true);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Putting the two check boxes in one ButtonGroup makes them mutually exclusive, so
		// selecting one clears the other. b_donos starts selected.
		ButtonGroup g_buton = new ButtonGroup();
		g_buton.add(b_donos);
		g_buton.add(b_vise_godina);

		w_sifart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// The static field receives the component itself, not a copy of its current value.
				p_artikal = w_sifart;
			}
		});

		// Rows 0 and 2 to 7 are used, and row 1 stays empty. Labels go in column 0 and fields in
		// column 1; the end date and the two combos use columns 2 and 3.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The same constraints object is reused for every component, so these insets and the
		// anchor below carry over until they are changed.
		c.insets.left = 10;
		c.insets.top = 10;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartLabel, c);
		textControlsPane.add(w_sifartLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklaLabel, c);
		textControlsPane.add(w_sifsklaLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifskla, c);
		textControlsPane.add(w_sifskla);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifskla, c);
		textControlsPane.add(Csifskla);
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donosLabel, c);
		textControlsPane.add(b_donosLabel);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donos, c);
		textControlsPane.add(b_donos);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vise_godina, c);
		textControlsPane.add(l_vise_godina);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_vise_godina, c);
		textControlsPane.add(b_vise_godina);

		// With gridx 0, REMAINDER lets the message label span the whole last row, centred.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 7;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		wstampa1.addActionListener(new ActionListener() {
			// Slots 0-5 come from the startup fields, 6 is the operator and 7 the article. Slot 8
			// is the warehouse, 9-10 are the dates, 11 and 13 are the check boxes as "1" or "0"
			// and 12 is the partner. Slots 14-17 stay empty.
			public void actionPerformed(ActionEvent e) {

				// parametri za Vp01p04_14
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp01p04_13";

				try {
					// Slot 6 ends up holding the operator, replacing the value set just above.
					par[6] = p_operater;

					// getText returns the displayed text, so the dates reach the report in the
					// configured pattern, for example 01/01/ followed by the year under
					// dd/MM/yyyy.
					par[7] = w_sifart.getText();
					par[8] = w_sifskla.getText();
					par[9] = w_datumod.getText();
					par[10] = w_datumdo.getText();
					if (b_donos.isSelected())
						par[11] = "1";
					else
						par[11] = "0";
					par[12] = w_sifpart.getText();
					if (b_vise_godina.isSelected())
						par[13] = "1";
					else
						par[13] = "0";

					// The report opens only when the article code parses to a value above zero. A
					// zero, negative, empty or unparsable code keeps focus on w_sifart and shows
					// the "required" message instead.
					int pom_art = Fun.Str2Int(w_sifart.getText());
					if (pom_art > 0) {

						Vp01p04_14 myprg = new Vp01p04_14();
						// Any exception thrown from the report's main is caught below and only
						// printed.
						myprg.main(par);
						poruka.setForeground(Color.red);
						// Blanking the message clears a warning left by an earlier attempt without
						// an article.
						poruka.setText(Fun.Convert("   "));
					}

					else {
						w_sifart.requestFocus();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unos \u0161ifre artikla je obavezan !! "));

					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}

		});

		wartikli.addActionListener(new ActionListener() {
			// Slots 0-5 come from the startup fields, except slot 3, which repeats p_skladiste.
			// Slot 6 is the operator and slots 7 and 8 are "0". p_artikal is passed as is and is
			// null if the article field has never lost focus.
			public void actionPerformed(ActionEvent e) {

				// parametri za Mp25p01_art
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_skladiste;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";

				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";

					Mp25p01_art Ac = new Mp25p01_art(par, p_artikal);
					Ac.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				}

				catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}

		});

		whelp.addActionListener(new ActionListener() {
			// Execute when button is pressed
			public void actionPerformed(ActionEvent event) {

				// za pokretanje pomo}i (HELP-a)
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {

					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);
		// The button row is laid out horizontally and placed under the field panel in a vertical
		// box.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Repeats the argument copy and settings load of the constructor, and additionally reads the
	 * four database settings used for the connection.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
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
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// The driver class is loaded by name before DriverManager.getConnection. Any failure is
		// printed and con stays null.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The frame created here is the one shown, built from the same args.
		frame = new Vp01p04_17(args);

		// If the connection was never opened, con is null, and the resulting NullPointerException
		// is caught and printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				try {
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}

		});

		// The window has a fixed size of 600x300 and is centred by Fun.center before it is shown.
		frame.setSize(600, 300);
		Fun.center(frame);
		frame.setVisible(true);

	}

	public static void main(String[] args) {
		// This instance exists only to run main_1, which then creates and shows a separate frame.
		Vp01p04_17 m = new Vp01p04_17(args);

		m.main_1(args);
	}

}
