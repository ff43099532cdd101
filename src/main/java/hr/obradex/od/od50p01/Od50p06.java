/*
 * Builds a Swing dialog that gathers the options for a per-worker service-record summary and hands
 * them to Od50p06_1 as a string array. Settings come from IniXml, and caller context comes from
 * seven positional arguments. The static main creates one instance, and its main_1 opens a JDBC
 * connection and then shows a second instance as the visible window. When that window closes, the
 * connection held by the first instance is closed. The Ok button is where the work happens: it
 * reads the checkbox, both radio groups and the end date into par[7..10].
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
import javax.swing.SwingConstants;

/**
 * Radni pregled po radnicima
 */
public class Od50p06 extends MyJFrame implements ActionListener {
	/************************************************************************************************/
	// Deklaracija i inicijalizacija varijabli
	public String w_prghelp = "Od50p06";
	/**
	 * Each of these config fields is filled from IniXml.opcije, with "N/A" passed as the default
	 * value.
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
	 * Opened in main_1 and closed by the window listener there; if opening fails it stays null.
	 */
	public Connection con;
	public String naziv_liste = "Rekapitulacija radnog staža po radnicima";

	public JFrame frame;

	/**
	 * Caller context, copied from args[0]..args[6] and passed unchanged as par[0]..par[6] to
	 * Od50p06_1.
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

	protected JLabel poruka;

	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	/**
	 * button1..3 form one group (all, active, left) and button4..5 another (by code, by surname),
	 * so each group has exactly one selection.
	 */
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;
	private JRadioButton button5;
	private JCheckBox b_oj;

	// **************************************************************************************
	// Konstruktor
	public Od50p06(String[] args) {
		super.setTitle(this.naziv_liste);
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// IniXml.IniXml() above must run first so that opcije holds the settings; a failure there
		// is only printed, and these reads still go ahead.
		this.helpDirectory = IniXml.opcije.get(
				"helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword",
				"N/A");

		// The args array needs at least seven elements, or this throws before any component
		// exists.
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];

		SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
		this.w_datumod = new JFormattedTextField(f_datum);
		this.w_datumdo = new JFormattedTextField(new SimpleDateFormat(
				"dd.MM.yyyy"));
		this.b_oj = new JCheckBox();

		this.button1 = new JRadioButton("Svi radnici", true);
		this.button2 = new JRadioButton("Aktivni", false);
		this.button3 = new JRadioButton("Otišli", false);
		// Created with true, like button1, because it is the initial choice of its own group.
		this.button4 = new JRadioButton("Šifri", true);
		this.button5 = new JRadioButton("Prezimenu", false);

		ButtonGroup group = new ButtonGroup();
		group.add(this.button1);
		group.add(this.button2);
		group.add(this.button3);

		ButtonGroup group2 = new ButtonGroup();
		group2.add(this.button4);
		group2.add(this.button5);

		Calendar calendar = Calendar.getInstance();
		// This moves five days back, but the result is never read; the
		// dates come from w_datumdo below.
		calendar.add(Calendar.DAY_OF_MONTH, -5);

		// The end date starts as today, and the start date below is derived from it.
		this.w_datumdo.setValue(new java.util.Date());

		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) this.w_datumdo.getValue());

		// Setting DAY_OF_MONTH to 1 and MONTH to 0 moves the start
		// date to January 1 of the end date's year, e.g. 17.09.2024 gives 01.01.2024.
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);

		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		this.w_datumod.setValue(odset);

		JLabel bl_oj = new JLabel("Podaci po OJ");
		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");
		this.b_oj.setToolTipText("Radnike pokazati po OJ?");
		this.b_oj.setSelected(true);
		w_datumodLabel.setLabelFor(this.w_datumod);
		w_datumdoLabel.setLabelFor(this.w_datumdo);
		this.w_datumdo.setToolTipText("Datum do kojega se listaju podaci");

		// Six columns is enough to show a dd.MM.yyyy value such as 17.09.2024.
		this.w_datumdo.setColumns(6);

		this.poruka = new JLabel(
				"                                      ");
		// The blank initial text reserves width so the layout does not
		// collapse before a message is shown.
		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka.setForeground(Color.red);
		this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// This left inset of 5 pixels carries over to every component placed with this shared
		// constraints object.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		// Later gridwidth REMAINDER makes the message label span the row.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0D;
		c.weighty = 0.0D;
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
		gridbag.setConstraints(this.w_datumdo, c);
		textControlsPane.add(this.w_datumdo);

		// The radio buttons use columns 0, 2 and 4 on odd rows, so their rows stay apart from the
		// date row (1) and the OJ row (7).
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.button1, c);
		textControlsPane.add(this.button1);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.button2, c);
		textControlsPane.add(this.button2);

		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.button3, c);
		textControlsPane.add(this.button3);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.button4, c);
		textControlsPane.add(this.button4);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.button5, c);
		textControlsPane.add(this.button5);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_oj, c);
		textControlsPane.add(bl_oj);
		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.b_oj, c);
		textControlsPane.add(this.b_oj);

		// Setting gridx back to 0 with REMAINDER lets the message label start at the left edge and
		// span the full width.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 9;
		gridbag.setConstraints(this.poruka, c);
		textControlsPane.add(this.poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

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
				// The array has 18 slots, all starting as empty strings; only indexes 0 to 10 are
				// filled, so 11 to 17 reach Od50p06_1 as "".
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };

				par[0] = Od50p06.this.p_poduzece;
				par[1] = Od50p06.this.p_nivo;
				par[2] = Od50p06.this.p_skladiste;
				par[3] = Od50p06.this.p_trgovina;
				par[4] = Od50p06.this.p_godina;
				par[5] = Od50p06.this.p_status;
				par[6] = "Od50p06_1";
				try {
					par[6] = Od50p06.this.p_operater;

					// par[7] is "1" when workers should be grouped by OJ and "0" otherwise, e.g.
					// the default checked box gives "1".
					if (Od50p06.this.b_oj.isSelected()) {
						par[7] = "1";
					} else {
						par[7] = "0";
					}
					
					// The three ifs are exclusive because of the button group, so par[8] ends up
					// as exactly one of "1", "2" or "3".
					if (Od50p06.this.button1.isSelected()) {
						par[8] = "1";
					}
					
					if (Od50p06.this.button2.isSelected()) {
						par[8] = "2";
					}

					if (Od50p06.this.button3.isSelected()) {
						par[8] = "3";
					}

					// Similarly, par[9] is "1" for ordering by code and "2" for ordering by
					// surname.
					if (Od50p06.this.button4.isSelected()) {
						par[9] = "1";
					}
					
					if (Od50p06.this.button5.isSelected()) {
						par[9] = "2";
					}

					// The raw field text is passed in dd.MM.yyyy form, e.g. "17.09.2024", rather
					// than a Date object.
					par[10] = Od50p06.this.w_datumdo.getText();

					// The report runs through the target's main with the assembled array; any
					// exception it throws is caught below, so the message is not cleared.
					Od50p06_1 myprg = new Od50p06_1();
					myprg.main(par);

					// This is reached only after Od50p06_1 returns normally, and it clears any
					// message shown earlier.
					Od50p06.this.poruka.setForeground(Color.red);
					Od50p06.this.poruka.setText("");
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
			public void actionPerformed(ActionEvent event) {
				// The help file name is helpDirectory + "/" + "Od50p06.pdf"; with no helpDirectory
				// setting this becomes "N/A/Od50p06.pdf".
				String[] ppp = { Od50p06.this.helpDirectory + "/"
						+ Od50p06.this.w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Only Ok and Pomoć are added to the button row.
		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Button clicks are handled by the anonymous listeners in the constructor, so this interface
	 * method does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Zapocinje izvodenje programa
	 */
	public void main_1(String[] args) {
		// The seven arguments are copied again here, with the same indexing as the constructor.
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		this.helpDirectory = IniXml.opcije.get(
				"helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword",
				"N/A");

		// No separator is added, so pdfDirectory must already end with one; "dir/" gives
		// "dir/Rekapitulacija radnog staža po radnicima.pdf".
		this.sNameOfPdf = (this.pdfDirectory + this.naziv_liste + ".pdf");

		try {
			String databaseDriverName = this.dbDriver;
			// Loading the driver class by its configured name lets it be found by DriverManager
			// before getConnection runs.
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser,
					this.dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The window that is shown is a new instance built from the same args; this instance keeps
		// the connection.
		this.frame = new Od50p06(args);

		this.frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// Od50p06.this refers to the instance running main_1, so closing the window
					// closes that instance's connection.
					Od50p06.this.con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// The size is set before centering so that Fun.center works with the final 500 by 200
		// bounds.
		this.frame.setSize(500, 200);
		Fun.center(this.frame);
		this.frame.setVisible(true);
	}

	/**
	 * Zapocinjanje svih pozivanja programa
	 */
	public static void main(String[] args) {
		// The constructor builds this instance's components, but main_1 creates and shows a
		// separate frame.
		Od50p06 m = new Od50p06(args);
		m.main_1(args);
	}
}
