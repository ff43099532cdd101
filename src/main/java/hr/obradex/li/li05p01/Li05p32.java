/*
 * Provides a window that collects a range of run numbers and a sort choice, then passes them with
 * the seven start parameters to Li05p32_1.main. The constructor only builds the form and reads no
 * settings, so helpDirectory stays empty until set from outside. main builds a hidden instance;
 * its main_1 loads settings, opens the JDBC connection kept in that hidden instance, creates the
 * visible frame and copies helpDirectory into it so the help button finds the PDF. The connection
 * is closed when the visible window closes.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * 
 * <pre>
 *      Naziv: Li05p32 - Ponovljena rekapitulacija predporeza po obradama
 * </pre>
 */

public class Li05p32 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF, opened as helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Li05p32";

	// parametri za Acrobat.exe
	public String helpDirectory = "";

	public String databaseDirectory = "";

	public String sNameOfPdf = "";

	public String acrobatpath = "";

	public String pdfDirectory = "";

	// parametri ODBC
	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	// koristim jedan conn. za sve operacije
	public Connection con;

	// naziv liste
	public String naziv_liste = "Rekapitulacija_predporeza_od_obrade_do_obrade_"; 

	// parametri za frame
	public JFrame frame;

	// parametri koje prenosim iz glavnog programa
	public String p_poduzece = "0";

	public String p_nivo = "0";

	public String p_skladiste = "0";

	public String p_trgovina = "0";

	public String p_godina = "0";

	public String p_status = "0";

	public String p_operater = "";

	// ostali parametri
	public String w_filter = "";

	// greska pri ucitavanju parametara
	public String werrmsg = "";

	// poruka
	protected JLabel poruka;

	// podaci za unos
	private JFormattedTextField w_od;

	private JFormattedTextField w_do;

	private JRadioButton button1;

	private JRadioButton button2;

	/**
	 * Needs at least seven arguments: args[0] to args[6] fill p_poduzece through p_operater in
	 * declaration order, and fewer elements throw ArrayIndexOutOfBoundsException.
	 */
	public Li05p32(String[] args) {

		// naslov glavnog prozora
		super.setTitle(
		"Ponovljena rekapitulacija predporeza po obradama - prema Zakonu o PDV-u (NN 73/2013");

		// parametri koje prenosim iz glavnog programa
		p_poduzece = args[0];

		p_nivo = args[1];

		p_skladiste = args[2];

		p_trgovina = args[3];

		p_godina = args[4];

		p_status = args[5];

		p_operater = args[6];

		// podaci za upis
		DecimalFormat f_mt = new DecimalFormat("###0");

		// Both fields share the "###0" DecimalFormat, which shows whole numbers without grouping
		// separators, so 1234 shows and is sent as "1234".
		w_od = new JFormattedTextField(f_mt);

		w_do = new JFormattedTextField(f_mt);

		Calendar calendar = Calendar.getInstance();

		calendar.add(Calendar.DATE, -5);

		// The default range 0 to 99 takes in every run numbered within it unless the user narrows
		// it.
		w_od.setValue(new Integer(0));

		w_do.setValue(new Integer(99));

		// Create a text label.
		JLabel w_odLabel = new JLabel("Od obrade");

		JLabel w_doLabel = new JLabel("Do obrade");

		JLabel l_sort = new JLabel("Podatke sortirati po");

		w_odLabel.setLabelFor(w_od);

		w_doLabel.setLabelFor(w_do);

		// Set up the field's tooltip.
		w_od.setToolTipText("Obrada od koje se listaju podaci");

		w_do.setToolTipText("Obrada do koje se listaju podaci");

		w_od.setColumns(2);

		w_do.setColumns(2);

		// The ButtonGroup lets only one of the two be selected, and button1 starts selected.
		button1 = new JRadioButton("datumu računa", true);

		button2 = new JRadioButton("broju UF-a", false);

		ButtonGroup group = new ButtonGroup();

		group.add(button1);

		group.add(button2);

		// poruka
		poruka = new JLabel("                                      ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);

		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Create a panel that uses GridBagLayout.
		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();

		GridBagConstraints c = new GridBagConstraints();

		// Left inset of 10 pixels spaces each label and field from its left neighbour.
		c.insets.left = 10;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;

		c.fill = GridBagConstraints.NONE;

		c.weightx = 0;

		c.weighty = 0;

		// prvi red unosa
		c.gridx = 0;

		c.gridy = 2;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(w_odLabel, c);

		textControlsPane.add(w_odLabel);

		c.gridx = 1;

		c.gridy = 2;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(w_od, c);

		textControlsPane.add(w_od);

		c.gridx = 2;

		c.gridy = 2;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(w_doLabel, c);

		textControlsPane.add(w_doLabel);

		c.gridx = 3;

		c.gridy = 2;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(w_do, c);

		textControlsPane.add(w_do);

		// nacin sortiranja podataka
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


		// The message label spans the rest of the row and is centred below the sort choice.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row

		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;

		c.gridy = 10;

		gridbag.setConstraints(poruka, c);

		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""), BorderFactory
		.createEmptyBorder(5, 5, 5, 5)));

		// Put everything together.

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");

		JButton wcancel = new JButton("Clear");

		JButton whelp = new JButton("Pomoć");

		wok.setMnemonic(KeyEvent.VK_O);

		wcancel.setMnemonic(KeyEvent.VK_O);

		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Eighteen slots, of which only 0 to 9 get values; the rest stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };

				par[0] = p_poduzece;

				par[1] = p_nivo;

				par[2] = p_skladiste;

				par[3] = p_trgovina;

				par[4] = p_godina;

				par[5] = p_status;

				par[6] = "Li05p32_1";

				try {
					// Slot 6 ends up holding the operator; slots 7 and 8 carry the run range as
					// typed.
					par[6] = p_operater;

					par[7] = w_od.getText();

					par[8] = w_do.getText();

					// Slot 9 carries the sort choice: "1" for datumu računa, "0" for broju UF-a.
					if (button1.isSelected()) {

						par[9] = "1";

					} else {

						par[9] = "0";

					}

					// Li05p32_1.main runs on the event thread during the click; anything it throws
					// is only printed, and on return the message is cleared.
					Li05p32_1 myprg = new Li05p32_1();

					myprg.main(par);

					poruka.setForeground(Color.red);

					poruka.setText("");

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

			@Override
			public void actionPerformed(ActionEvent A) {

				// Reads the helpDirectory copied in by main_1; an instance made only by the
				// constructor would build the path from an empty directory.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {

					Fun.run(ppp);

				} catch (Exception e) {

					e.printStackTrace();

				}

			}

		});

		p.add(wok);

		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

		p.setLayout(leftBox1);

		// dodavanje u glavni panel
		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);

		contentPane.add(leftPane);

		contentPane.add(p);

		// postavljanje glavnog Panela u prozor
		setContentPane(contentPane);

	} // konstruktor

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Loads the arguments and settings, opens the connection kept in this hidden instance, then
	 * creates and shows the frame the user works in.
	 */
	public void main_1(String[] args) {

		// parametri koje prenosim iz glavnog programa
		p_poduzece = args[0];

		p_nivo = args[1];

		p_skladiste = args[2];

		p_trgovina = args[3];

		p_godina = args[4];

		p_status = args[5];

		p_operater = args[6];

		// Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);

		// ******ucitavanje parametara za pozivanje Acrobata ********
		try {
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();

		}

		// parametri za pozivanje Acrobat-a
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// parametri za pozivanje sql-a
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// The report file name is pdfDirectory + naziv_liste + ".pdf", with naziv_liste fixed in
		// its declaration.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		// ************************************************************

		// otvaram ODBC konekciju
		try {
			// Database connection
			String databaseDriverName = dbDriver;

			// Instantiate the JDBC driver.
			Class.forName(databaseDriverName).newInstance();

			// postavljam connection
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			// A failed driver load or connect is only printed, and the window is still built and
			// shown.
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
		}

		// ucitavam window
		frame = new Li05p32(args);
		((Li05p32) frame).helpDirectory = helpDirectory;

		// definiram zatvaranje prozora klikom na x
		frame.addWindowListener(new WindowAdapter() {
			// Closes the connection opened in main_1 on this hidden instance; the visible frame
			// opens none of its own.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();

					System.out.println(sqle.getMessage());
				}
			}
		});

		// Display the window.

		frame.setSize(600, 300);

		Fun.center(frame);

		frame.setVisible(true);
	}

	/**
	 * Builds an instance that is never shown and serves only as the host for main_1.
	 */
	public static void main(String[] args) {

		Li05p32 m = new Li05p32(args);

		m.main_1(args);

	}
} // public class Li05p32
