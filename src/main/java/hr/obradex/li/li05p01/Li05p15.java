/*
 * Shows a small window where the user picks a date range for a recap of transferred payments, then
 * hands that range and seven context values to Li05p15_1, which builds and opens the PDF. main
 * creates one instance only to call main_1. main_1 reads settings through IniXml, opens a JDBC
 * connection and builds a second instance, which is the window that is shown. The connection is
 * closed when that window closes. The print button packs the context values, the date texts and a
 * flag into a 20-slot array for the report. The help button opens a PDF from the configured help
 * directory through Fun.run.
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Li05p15 extends MyJFrame implements ActionListener {

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * The help file path is built as helpDirectory + "/" + w_prghelp + ".pdf", so with
	 * helpDirectory "/h" it becomes "/h/Li05p15.pdf".
	 */
	public String w_prghelp = "Li05p15";

	/**
	 * main_1 fills these from IniXml and passes "N/A" as the fallback for each lookup. The
	 * constructor does not read them, so a new instance has empty strings until they are copied
	 * in.
	 */
	public String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "";
	public String pdfDirectory = "", dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";

	/**
	 * Opened in main_1 and closed from the window listener. The print path does not use it,
	 * because Li05p15_1 opens its own connection.
	 */
	public Connection con;

	public String naziv_liste = "";
	public JFrame frame;
	/**
	 * The context values come from args[0] to args[6] in this field order and are passed on
	 * unchanged to the report.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	protected JLabel poruka;
	/**
	 * The fields parse and show dates as dd.MM.yyyy, but the print handler passes on their raw
	 * text, not the parsed Date value.
	 */
	private JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
	private JFormattedTextField w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
	private JCheckBox b_godina = new JCheckBox();

	/**
	 * args must hold at least seven entries, and args[4] must be an integer year, because
	 * Integer.parseInt below throws otherwise.
	 */
	public Li05p15(String[] args) {
		super.setTitle("Rekapitulacija prenesenih uplata");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		b_godina.setSelected(true);

		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();

		// The end date depends on the year. For the current year it is today. For any other year Y
		// it is 31.12.Y.
		if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new Date());
		} else {
			// GregorianCalendar resolves fields only in getTimeInMillis, so the order of these set
			// calls does not change the result. The time of day stays at the current clock time.
			ddo.set(Calendar.DATE, 31);
			ddo.set(Calendar.MONTH, 11);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}

		GregorianCalendar dod = new GregorianCalendar();

		// The start date is always 1 January of p_godina, whichever branch chose the end date.
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_datumod.setToolTipText(Fun.Convert("od datuma"));
		w_datumdo.setToolTipText(Fun.Convert("do datuma"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// The run of spaces gives the message label a width before any text is set, so the layout
		// keeps room for it.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// The same constraints object is reused for every component, so each add only changes the
		// fields that differ. The 5-pixel left inset applies to all of them.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Row 3 holds the label, field, label, field sequence across columns 0 to 3.
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// REMAINDER lets the message label span the rest of the row. GridBagLayout gives empty
		// rows no height, so row 13 simply sits under row 3.
		c.gridwidth = GridBagConstraints.REMAINDER;

		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,
						5, 5, 5)));

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel buttonPane = new JPanel();

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Slots 0 to 5 carry the context values, slot 6 the operator, slots 7 and 8 the
				// date texts and slot 9 the flag. The remaining slots stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li05p15_1";

				try {
					par[6] = p_operater;

					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();

					// The checkbox is selected in the constructor, so the flag is "1" unless
					// something clears it.
					if (b_godina.isSelected()) {
						par[9] = "1";
					} else {
						par[9] = "0";
					}

					// The report runs on the event thread, and it writes and opens the PDF before
					// this call returns.
					Li05p15_1 myprg = new Li05p15_1();
					myprg.main(par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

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

				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		buttonPane.add(wstampa1);
		buttonPane.add(whelp);

		// X_AXIS lays the print and help buttons side by side.
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		setContentPane(contentPane);
	}

	/**
	 * Expects the same seven-entry args as the constructor, because it builds a new instance from
	 * them.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// This only affects frames created afterwards, so it has to run before the frame below is
		// built.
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

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {
			String databaseDriverName = dbDriver;

			// Creating the driver class registers it with DriverManager before getConnection. If
			// either step fails, con stays null and the window still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The new frame's own helpDirectory is empty because the constructor does not read the
		// settings, so the value loaded here is copied in.
		frame = new Li05p15(args);
		((Li05p15) frame).helpDirectory = helpDirectory;

		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// If the connection failed earlier, con is null here, and the resulting
					// exception is caught and printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setSize(500, 200);

		// Fun.center runs after setSize, so it works with the final 500x200 size.
		Fun.center(frame);

		frame.setVisible(true);

	}

	public static void main(String[] args) {

		// The first instance only serves to run main_1. The window that is shown is the one main_1
		// creates.
		Li05p15 m = new Li05p15(args);
		m.main_1(args);
	}

}
