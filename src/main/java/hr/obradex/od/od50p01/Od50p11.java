/*
 * Presents a Swing dialog for an employee count report by OJ: it asks for a cutoff date and, on
 * Ok, hands the context values to Od50p11_1. The entry point makes one instance, then calls main_1
 * on it. main_1 reads the configuration, connects through JDBC into con, and opens a separate
 * Od50p11 instance as the shown window, whose closing releases con. The constructor repeats the
 * configuration read and copies the same seven arguments. The Ok handler fills an 18-slot string
 * array by position.
 */
package hr.obradex.od.od50p01;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Od50p11 extends MyJFrame implements ActionListener {

	/**
	 * Used to build the help path helpDirectory + "/Od50p11.pdf".
	 */
	public String w_prghelp = "Od50p11";

	/**
	 * Configuration strings: each is replaced from IniXml.opcije, with "N/A" for keys that are not
	 * present.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Set only by main_1; null when the driver cannot be loaded or the connection is refused.
	 */
	public Connection con;

	/**
	 * Becomes part of sNameOfPdf in main_1, between pdfDirectory and ".pdf".
	 */
	public String naziv_liste = "Pregled broja zaposlenika po OJ";

	public JFrame frame;

	/**
	 * Defaults used until args[0] to args[6] are copied in.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";
	public String werrmsg = "";

	/**
	 * Red, centred message label that is emptied after a completed Ok call.
	 */
	protected JLabel poruka;

	/**
	 * Receives the first of January of the to-date's year.
	 */
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	/**
	 * Grouped choice between "Šifri" (default) and "Prezimenu".
	 */
	private JRadioButton button4;
	private JRadioButton button5;
	/**
	 * Preselected; neither handler reads it.
	 */
	private JCheckBox b_oj;

	/** Konstruktor od jednog frejma */
	public Od50p11(String[] args) {
		// Requires args.length >= 7; shorter input throws on the copies below.
		super.setTitle("Pregled broja zaposlenika po OJ");

		try {
			// Errors are printed, and the opcije reads that follow still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije
				.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Argument order: company, level, warehouse, shop, year, status, operator.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		//
		// Formatiram (mijenjam default-ne) tekstualne objekte
		//

		SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");

		// Separate formatter instances, both with the dd.MM.yyyy pattern.
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		b_oj = new JCheckBox();

		button4 = new JRadioButton("Šifri", true);
		button5 = new JRadioButton("Prezimenu", false);

		// Lets only one of the two radio buttons be selected at a time.
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);

		Calendar calendar = Calendar.getInstance();

		calendar.add(Calendar.DATE, -5);

		// Defaults the cutoff to now.
		w_datumdo.setValue(new java.util.Date());

		// Početni datum je 1. siječnja tekuće godine
		GregorianCalendar dod = new GregorianCalendar();
		// The from-date copies the to-date and then resets day and month to 1 and January, keeping
		// the year and the clock time.
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);

		// The calendar value is moved through getTimeInMillis into a plain Date.
		Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);

		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");

		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(true);

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_datumdo.setToolTipText("Datum zaposlenja do kojega se listaju podaci");
		// Narrow field sized for dd.MM.yyyy text.
		w_datumdo.setColumns(6);

		// Ispis poruke

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Organizacija u panele
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// Shared constraints; each setConstraints call stores its own copy.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Row 1 holds the label at column 1 and the field at column 2.
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// From here on, components fill the rest of their row and are centred; poruka sits at row
		// 7.
		c.gridwidth = GridBagConstraints.REMAINDER; // END ROW
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 7;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// Put everything together, using the content pane's BoxLayout.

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

		// Builds the parameter array for Od50p11_1 from the fields and controls.
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Slots left unassigned reach Od50p11_1 as "".
				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od50p11_1";

				try {

					par[6] = p_operater;
					// Constant flags "1" and "2" occupy slots 7 and 8.
					par[7] = "1";
					par[8] = "2";
					// Only "Prezimenu" writes slot 9; with "Šifri" it remains empty.
					if (button5.isSelected()) {
						par[9] = "2";
					}
					// Sends the date exactly as typed or displayed, in dd.MM.yyyy.
					par[10] = w_datumdo.getText();

					Od50p11_1 myprg = new Od50p11_1();
					myprg.main(par);

					// Runs only after Od50p11_1 returns without throwing.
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

		// Opens the help PDF through Fun.run with the path as the only array element.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The button panel is laid out horizontally with Ok, then Pomoć.
		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

		p.setLayout(leftBox1);

		// Vertical stack: the date controls on top, the buttons below.
		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);

		contentPane.add(leftPane);

		contentPane.add(p);

		setContentPane(contentPane);

	}

	/**
	 * Events are handled by the individual button listeners.
	 * 
	 * @param e
	 *            The event to act on.
	 */

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * The fields are refreshed here, then the settings and the connection, then a new frame is
	 * made. The window listener closes this instance's con, not one held by the new frame.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Applies only to frames created afterwards, hence it runs before new Od50p11(args).
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije
				.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// The name is concatenated directly after pdfDirectory with no separator added.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Driver class instantiation precedes getConnection; failures are printed and leave
			// con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Nakon ovog svi parametri trebaju biti ažurni

		frame = new Od50p11(args);

		// Closing the window tries to close the connection and only prints any exception.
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

		// Display the window.

		frame.setSize(500, 200);
		// Centring after setSize uses the final 500x200 frame size.
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * First instance parses args in its constructor; main_1 then builds and shows the displayed
	 * one.
	 */
	public static void main(String args[]) {

		Od50p11 m = new Od50p11(args);

		m.main_1(args);

	}

}
