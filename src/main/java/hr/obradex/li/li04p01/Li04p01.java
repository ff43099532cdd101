/*
 * Builds a Swing window that collects a date range, a year-only flag and a sort choice, then hands
 * them with the caller's arguments to Li04p01_1.main. The constructor reads seven positional
 * arguments and loads settings from IniXml.opcije. It opens a JDBC connection, which the
 * window-closing handler closes. It then lays out the controls and wires the print and help
 * buttons. Printing packs the arguments and the current control values into a fixed 20-slot string
 * array. Help opens a PDF through Fun.run.
 */
package hr.obradex.li.li04p01;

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
import java.util.GregorianCalendar;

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

public class Li04p01 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Li04p01";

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
	 * Fallback pattern only; the constructor replaces it with the "dateFormat" setting, which then
	 * drives both date fields and so the text passed on as the date range.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public Connection con;

	public String naziv_liste = "";
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	protected JLabel poruka;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private JRadioButton button1;
	private JRadioButton button2;
	private JCheckBox b_godina;

	public Li04p01(String[] args) {
		super.setTitle("Lista neriješenih ulaznih faktura");
		setSize(500, 200);
		Fun.center(this);

		// Expects at least seven arguments, else an ArrayIndexOutOfBoundsException ends
		// construction. p_godina must also parse as an int, because the date defaults below call
		// Integer.parseInt on it.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failure here is only printed and construction goes on to read the options.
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
		// naziv_liste is still empty at this point, so with pdfDirectory "/pdf/" this yields
		// "/pdf/.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		

		// otvaranje baze
		try {
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, con stays null. The closing handler's
			// con.close() then throws, and its empty catch absorbs that.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// Kontrole koje ne čine grupu kontrola
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// The end date defaults to now when p_godina is the current year. Otherwise it is 31
		// December of p_godina, keeping the current time of day because only day, month and year
		// are changed.
		if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new java.util.Date());
		} else {
			// Calendar.set defers recomputation until getTimeInMillis, so setting day 31 before
			// the month cannot roll over into a shorter current month.
			ddo.set(Calendar.DAY_OF_MONTH, 31);
			ddo.set(Calendar.MONTH, Calendar.DECEMBER);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			java.util.Date doset = new java.util.Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
		// The start date is always 1 January of p_godina, also at the current time of day.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);

		b_godina = new JCheckBox();

		// Only one of the two can be selected because of the ButtonGroup. The default, button1,
		// sends "1" in par[10], and button2 sends "0".
		button1 = new JRadioButton("datumu DVO-a", true);
		button2 = new JRadioButton("broju UF-a", false);

		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");
		JLabel l_sort = new JLabel("Podatke sortirati po");

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		bl_godina.setLabelFor(b_godina);

		w_datumod.setToolTipText(Fun.Convert("od datuma"));
		w_datumdo.setToolTipText(Fun.Convert("do datuma"));
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// Checked by default, so par[9] is "1" unless the user clears it.
		b_godina.setSelected(true);

		// Message label
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		// Border for message label
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Panel sa svim kontrolama
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		// GridBagLayout gives empty rows no height, so the gaps between rows 3, 6, 8 and 13 only
		// fix the vertical order.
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

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(bl_godina, c);
		textControlsPane.add(bl_godina);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_godina, c);
		textControlsPane.add(b_godina);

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

		// REMAINDER from column 0 lets the message label take the whole row, and CENTER keeps its
		// text in the middle.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// border
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// "lijevi" dio pokaznih opcija
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		/******************************************************
		 * Donji button-i
		 ******************************************************/
		JPanel p = new JPanel();

		// Dodavanje button-a
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

		// Podesavmo mnemonic
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Slots 0–5 carry the constructor arguments and 6 the operator. Slots 7–8 carry
				// the date texts, 9 the year flag and 10 the sort flag. Slots 11–19 stay empty
				// strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li04p01_1";
				try {
					par[6] = p_operater;
					// getText returns the text as shown, in the dateFormat pattern, so the
					// receiver gets strings rather than Date objects.
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					if (b_godina.isSelected()) {
						par[9] = "1";
					} else {
						par[9] = "0";
					}
					if (button1.isSelected()) {
						par[10] = "1";
					} else {
						par[10] = "0";
					}
					// The report runs inside this listener, so the window waits until
					// Li04p01_1.main returns. Any exception it throws is only printed.
					Li04p01_1 myprg = new Li04p01_1();
					myprg.main(par);
					// Clears the message label after the report call returns, by setting it to a
					// single space.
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

		// Listener za pomoc
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help path is helpDirectory, a slash, the program name and ".pdf". With the
				// "N/A" fallback this gives "N/A/Li04p01.pdf".
				String[] ppp = new String[] { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wstampa1);
		p.add(whelp);

		// Layout
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		// BoxLayout arranges the buttons already added, so setting it after the add calls still
		// lays them out left to right.
		p.setLayout(leftBox1);

		// GLAVNI CONTENT PANE
		JPanel contentPane = new JPanel();
		// Stacks the options panel above the button row.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/*******************************************************************
	 * POKRETANJE PROGRAMA
	 *******************************************************************/

	public static void main(String[] args) {
		try {
			// Construction errors, such as too few arguments, are caught here and printed, and no
			// window is shown.
			Li04p01 m = new Li04p01(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
