/*
 * Builds a Swing parameter form for a listing and hands the entered values, with the seven
 * start-up arguments, to Bl10p03_1. The constructor reads the arguments and IniXml options, opens
 * a JDBC connection, and lays out the date-range fields, the w_blagaod field with its
 * Tvrbla_Combo, two check boxes and a sort choice. The Ok listener packs everything into one
 * string array in fixed slots and runs Bl10p03_1.main with it. Help opens a PDF through Fun.run,
 * and closing the window closes the connection.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Bl10p03 extends MyJFrame implements ActionListener{
	public String w_prghelp = "Bl10p03";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";

	private String pdfDirectory = "";
	private String dbDriver = "";
	private String dbUrl = "";
	private String dbUser = "";
	private String dbPassword = "";
	private String dateFormat = "dd/MM/yyyy";
	private Connection con;
	private String naziv_liste = "Listanje_poreza_";
	private String p_poduzece = "0";
	private String p_nivo = "0";
	private String p_skladiste = "0";
	private String p_trgovina = "0";
	private String p_godina = "0";
	private String p_status = "0";
	private String p_operater = "";
	private String w_filter = "";

	protected JLabel poruka;
	public Tvrbla_Combo Cvrblag;
	private JFormattedTextField w_blagaod, w_datumod, w_datumdo;
	private JCheckBox b_skok;
	private JRadioButton button1, button2;
	private JCheckBox b_godina;

	/**
	 * Expects at least seven arguments in the order company, level, warehouse, store, year,
	 * status, operator; fewer throws ArrayIndexOutOfBoundsException before any field is built.
	 */
	public Bl10p03(String[] args) {
		super.setTitle("Listanje poreza");
		this.setSize(600, 300);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure to load the settings is only printed, so the get calls below still run and
		// fall back to their given defaults.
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
		// No separator is inserted, so pdfDirectory must end with one: "C:/pdf/" gives
		// "C:/pdf/Listanje_poreza_.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		// spajanje na bazu
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// osluskivac dogadaja zatvaranja prozora
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Any exception from close is swallowed, including the NullPointerException when
				// the connection was never opened.
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// The "#0" pattern formats whole numbers without grouping, so 1500 shows as "1500".
		DecimalFormat f_blaga = new DecimalFormat("#0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

		w_blagaod = new JFormattedTextField(f_blaga);
		w_datumod = new JFormattedTextField(f_datum);
		// Gets its own SimpleDateFormat instance rather than sharing f_datum, though both use the
		// configured dateFormat pattern.
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_godina = new JCheckBox();
		b_skok = new JCheckBox();
		button1 = new JRadioButton("Datumu uplate", true);
		button2 = new JRadioButton("Br. uplatnice", false);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		// Integer.parseInt throws NumberFormatException when the company or store argument is not
		// numeric, which aborts the constructor; main then prints the error.
		Cvrblag = new Tvrbla_Combo(w_blagaod, 15, Integer.parseInt(p_poduzece), Integer.parseInt(p_trgovina));
		// Starts at 0 so the field has a committed value before the user types.
		w_blagaod.setValue(new Integer(0));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());

		// Create the labels.
		JLabel w_blagaodLabel = new JLabel("Za blagajnu");
		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");
		JLabel bl_skok = new JLabel("Svaka blagajna na svojoj stranici");
		JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");
		JLabel l_sort = new JLabel("Podatke sortirati po");

		// Tell accessibility tools about label/component relationships.
		w_blagaodLabel.setLabelFor(w_blagaod);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		bl_skok.setLabelFor(b_skok);
		// Add tooltips to the text fields.
		w_blagaod.setToolTipText(Fun.Convert("[ifra blagajne za koju se listaju podaci"));
		w_datumod.setToolTipText("Datum uplate od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum uplate do kojega se listaju podaci");
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		// Selected by default, so an unchanged form sends "1" in slot 12.
		b_godina.setSelected(true); // ispisuju se samo podaci iz godine prijave
		w_blagaod.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		b_skok.setSelected(false);

		// The run of spaces gives the label an initial width in the grid before any message is
		// set.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// 1. Create a JPanel with a GridBagLayout manager.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// separacija komponenti lijevo od desno
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; 

		// 2. Create a components and put them in the grid.

		// od datuma
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		// do datuma
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// za blagajnu
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_blagaodLabel, c);
		textControlsPane.add(w_blagaodLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_blagaod, c);
		textControlsPane.add(w_blagaod);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrblag, c);
		textControlsPane.add(Cvrblag);

		// podaci samo iz godine prijave
		c.gridx = 0;
		// GridBagLayout gives empty rows no height, so the jumps from row 2 to 7 and 8 to 10 add
		// no vertical space.
		c.gridy = 7;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(bl_godina, c);
		textControlsPane.add(bl_godina);
		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_godina, c);
		textControlsPane.add(b_godina);

		// sort po datumu uplate ili broju uplatnice
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sort, c);
		textControlsPane.add(l_sort);
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);
		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);
		// poruka
		c.gridwidth = GridBagConstraints.REMAINDER; // kraj reda
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// 3. Create a panel that holds the controls panel.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Button listener: What should the buttons on the form do?
		// declaring the button & its listener at the same time
		// add it to the panel
		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		// calls actionPerformed() using anonymous inner class
		// listening to "ok" button
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Slot 11 gets "1" when each cash desk should start its own page, otherwise "0".
				if (b_skok.isSelected()) {
					w_filter = "1";
				} else {
					w_filter = "0";
				}

				// prvi su zajednicki parametri primljeni pri pokretanju
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Bl10p03_1"; // naziv_programa

				try {
					// Slot 6 ends up holding the operator received as args[6].
					par[6] = p_operater;
					// sljedi lista mogucih parametara.

					par[7] = w_blagaod.getText(); // blagajna
					par[8] = "";
					par[9] = w_datumod.getText(); // od datuma
					par[10] = w_datumdo.getText(); // do datuma
					par[11] = w_filter;
					if (b_godina.isSelected()) {
						par[12] = "1"; // samo aktivna godina
					} else {
						par[12] = "0";
					}

					// Slot 13 is "1" for sorting by payment date and "0" for sorting by slip
					// number; the ButtonGroup guarantees exactly one is selected.
					if (button1.isSelected()) {
						par[13] = "1"; // sort po datumu uplate
					} else {
						par[13] = "0";
					}

					// Bl10p03_1.main runs synchronously on the event thread, so the form stays
					// unresponsive until it returns.
					Bl10p03_1 myprg = new Bl10p03_1();
					myprg.main(par);

					// The message label is cleared only after the called program returns without
					// throwing.
					poruka.setForeground(Color.red);
					poruka.setText("");

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// calls actionPerformed() using anonymous inner class
		// listening to "clear" button
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		// calls actionPerformed() using anonymous inner class
		// listening to "help" button
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds the path helpDirectory + "/Bl10p03.pdf" from w_prghelp and passes it as
				// the only element of the array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// add an ok and a help button horizontally/inline
		p.add(wok);
		p.add(whelp);
		// The horizontal BoxLayout is set after the buttons are added; the layout is applied when
		// the panel is next laid out, so the order does not matter.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// 4. Create a panel that stacks the controls and the buttons vertically.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}// konstruktor

	/**
	 * Empty; each button is wired to its own anonymous listener in the constructor instead.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Forwards the start-up arguments unchanged; any exception from building the form is printed
	 * and the window is not shown.
	 */
	public static void main(String[] args) {
		try {
			Bl10p03 m = new Bl10p03(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
