/*
 * Shows a small Swing dialog that takes an end date and, when Ok is pressed, passes the caller's
 * context values to Od50p10_1. Static main builds one instance from the seven arguments, then
 * calls main_1 on it. main_1 reloads the settings, opens a JDBC connection into con, and builds
 * and shows a second instance as the visible frame. Settings come from IniXml.opcije after
 * IniXml.IniXml() has run, so that call comes before every read. The Ok listener copies the p_
 * fields, fixed flags and the date text into set positions of an 18-element string array.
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

public class Od50p10 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf",
	 * here ending in "/Od50p10.pdf".
	 */
	public String w_prghelp = "Od50p10";

	/**
	 * This field and the ones below are filled from IniXml.opcije, both in the constructor and
	 * again in main_1, and hold "N/A" when a key is absent.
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
	 * Opened only in main_1 and stays null if loading the driver or connecting fails.
	 */
	public Connection con;

	/**
	 * Combined in main_1 as pdfDirectory + naziv_liste + ".pdf" to form sNameOfPdf.
	 */
	public String naziv_liste = "Struktura zaposlenika prema stru/u010Dnoj spremi";

	public JFrame frame;

	/**
	 * Context values that keep "0" or "" until they are overwritten from args[0] to args[6].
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
	 * Status line under the date field; the Ok handler clears it after the report call returns.
	 */
	protected JLabel poruka;

	/**
	 * Set to the first of January of the to-date's year.
	 */
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	/**
	 * Sort choice; only button5 ("Prezimenu") changes the output, setting par[9] to "2".
	 */
	private JRadioButton button4;
	private JRadioButton button5;
	/**
	 * Starts selected and carries a tooltip; its state is not read by the handlers.
	 */
	private JCheckBox b_oj;

	/** Konstruktor od jednog frejma */
	public Od50p10(String[] args) {
		// The args array must hold at least seven elements, or the copies below throw
		// ArrayIndexOutOfBoundsException.
		super.setTitle("Struktura zaposlenika prema stručnoj spremi");

		// A failure here is only printed, and construction goes on to read opcije anyway.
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

		// Positions are fixed: company, level, warehouse, shop, year, status, operator.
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

		// Each field gets its own dd.MM.yyyy format, so typed text is parsed in day.month.year
		// order.
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		b_oj = new JCheckBox();

		button4 = new JRadioButton("Šifri", true);
		button5 = new JRadioButton("Prezimenu", false);

		// The group makes the two radio buttons mutually exclusive.
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);

		Calendar calendar = Calendar.getInstance();

		calendar.add(Calendar.DATE, -5);

		// The to-date starts as the current moment.
		w_datumdo.setValue(new java.util.Date());

		// Početni datum je 1. siječnja tekuće godine
		GregorianCalendar dod = new GregorianCalendar();
		// The from-date is derived by copying the to-date and forcing day 1 and month January, so
		// the year and time of day are kept; any to-date in year Y gives the first of January of
		// Y.
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);

		// Goes through milliseconds to turn the calendar back into a Date the field accepts.
		Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);

		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");

		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(true);

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_datumdo.setToolTipText("Datum zaposlenja" + "do kojega se listaju podaci");
		// Six columns is enough width for a dd.MM.yyyy value.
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

		// One constraints object is reused; setConstraints stores a copy, so later changes to c do
		// not affect components that were already placed.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Label in column 1 and field in column 2 of row 1.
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

		// REMAINDER and CENTER make the message label span the rest of row 7, starting at column
		// 0.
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

		// Collects the dialog state into the positional array expected by Od50p10_1.
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Eighteen slots; any slot not set below is passed as an empty string.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od50p10_1";

				try {

					par[6] = p_operater;
					// Slots 7 and 8 always carry the constants "1" and "2".
					par[7] = "1";
					par[8] = "2";
					// Slot 9 stays "" unless "Prezimenu" is chosen.
					if (button5.isSelected()) {
						par[9] = "2";
					}
					// Passes the raw field text in dd.MM.yyyy form, not a parsed Date.
					par[10] = w_datumdo.getText();

					Od50p10_1 myprg = new Od50p10_1();
					myprg.main(par);

					// Reached only if the report call returns normally; on an exception, the stack
					// trace is printed and poruka stays as it was.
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

		// Fun.run receives a single-element array holding the help PDF path.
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

		// The button row lays out Ok and Pomoć side by side on the X axis.
		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);

		contentPane.add(leftPane);

		contentPane.add(p);

		// The content pane stacks the date panel above the button row.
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
	 * This call order matters: copy the arguments, load the settings, connect, then create and
	 * show the frame. Because the frame is a new instance, con belongs to this instance, not to
	 * the frame that is displayed.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// It must be set before the frame is constructed to affect that frame's decorations.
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

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// The driver is loaded by its configured class name before DriverManager is asked for
			// a connection; on any failure, both lines are printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Nakon ovog svi parametri trebaju biti ažurni

		frame = new Od50p10(args);

		// When the frame's window closes, this instance's connection is closed, and close errors
		// are only printed.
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
		// The size is set first, so centring uses the 500x200 dimensions.
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Builds the first instance from args (its constructor copies them too), then main_1 creates
	 * and shows the real window.
	 */
	public static void main(String args[]) {

		Od50p10 m = new Od50p10(args);

		m.main_1(args);

	}

}
