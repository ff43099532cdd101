/*
 * A Swing window collects a cash-register code, a date range, two yes/no flags and a sort choice,
 * and hands them to Bl10p11_1.main. The seven launch arguments are also forwarded. Before building
 * the form, the constructor loads settings through IniXml and opens a JDBC connection from them.
 * The connection is held in con and closed when the window closes. Pressing Ok packs the session
 * values and the form values into one string array, in fixed positions, and runs Bl10p11_1 with it
 * in the same JVM.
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

public class Bl10p11 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Bl10p11";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	private String pdfDirectory = "";
	private String dbDriver = "";
	private String dbUrl = "";
	private String dbUser = "";
	private String dbPassword = "";
	/**
	 * Default pattern; it is overwritten from the dateFormat option and then used by both date
	 * fields, so their text follows whatever pattern the settings give.
	 */
	private String dateFormat = "dd/MM/yyyy";

	/**
	 * Opened in the constructor and closed by the window listener; it stays null if the driver
	 * load or connect fails.
	 */
	private Connection con;

	/**
	 * Combined with pdfDirectory into sNameOfPdf; for example, pdfDirectory "/out/" gives
	 * "/out/Listanje_uplatnica_dev.pdf".
	 */
	private String naziv_liste = "Listanje_uplatnica_dev";
	/**
	 * The session values from args are copied here and later passed unchanged at the same
	 * positions par[0] to par[5] of the Ok handler's array.
	 */
	private String p_poduzece = "0";
	private String p_nivo = "0";
	private String p_skladiste = "0";
	private String p_trgovina = "0";
	private String p_godina = "0";
	private String p_status = "0";
	private String p_operater = "";

	/**
	 * Recomputed on every Ok click from b_skok, as "1" or "0", and sent as par[11].
	 */
	private String w_filter = "";

	protected JLabel poruka;

	public Tvrbla_Combo Cvrblag;
	private JFormattedTextField w_blagaod, w_datumod, w_datumdo;
	private JCheckBox b_skok, b_godina;
	private JRadioButton button1, button2;

	public Bl10p11(String[] args) {

		super.setTitle("Listanje deviznih uplatnica");
		setSize(600, 300);
		Fun.center(this);

		// -----account ---
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// standard code -- connect to database
		try {
			// A failure here is only printed, so the option reads below still run.
			IniXml.IniXml();
		}

		catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each option missing from the settings comes back as the literal "N/A".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// Loads the driver class by name, then connects; any failure is printed and the form is
		// still built, with con left null.
		try {
			String databaseDriverName = dbDriver;

			Class driverName = Class.forName(databaseDriverName);
			driverName.newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window releases the connection; any exception, including one from a null
		// con, is swallowed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ex) {
				}
			}
		});

		// ---------------------------------------------------------------------
		// define components
		// ---------------------------------------------------------------------

		DecimalFormat f_blaga = new DecimalFormat("#0");
		// Each date field gets its own formatter instance built from the same pattern.
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		// The pattern "#0" shows whole numbers without grouping and with at least one digit.
		w_blagaod = new JFormattedTextField(f_blaga);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		b_godina = new JCheckBox();
		b_skok = new JCheckBox();

		button1 = new JRadioButton("Datumu uplate", true);
		button2 = new JRadioButton("Br. uplatnice", false);

		// Group the radio buttons.
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);

		// The company and shop codes must parse as integers, or Integer.parseInt throws a
		// NumberFormatException out of the constructor.
		Cvrblag = new Tvrbla_Combo(w_blagaod, 15,
				Integer.parseInt(p_poduzece), Integer.parseInt(p_trgovina));
		w_blagaod.setValue(new Integer(0));

		// Both dates start at today, so the default range covers a single day.
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());

		JLabel w_blagaodLabel = new JLabel("Za blagajnu");
		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");

		JLabel bl_skok = new JLabel("Svaka blagajna na svojoj stranici");
		JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");
		JLabel l_sort = new JLabel("Podatke sortirati po");

		w_blagaodLabel.setLabelFor(w_blagaod);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		bl_skok.setLabelFor(b_skok);

		w_blagaod.setToolTipText(Fun
				.Convert("[ifra blagajne za koju se listaju podaci"));
		w_datumod.setToolTipText("Datum uplate od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum uplate do kojega se listaju podaci");
		b_godina
				.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

		// The default is to restrict data to the login year and not to break pages per register.
		b_godina.setSelected(true);

		w_blagaod.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		b_skok.setSelected(false);

		// The run of spaces gives the empty message label a width before any text is set.
		poruka = new JLabel("                                      ");
		/*
		 * Set the color of the text of the poruka.
		 */
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ---------------------------------------------------------------------
		// Layout components
		// ---------------------------------------------------------------------

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The same constraints object is reused for every cell, so this 5-pixel left inset and the
		// anchor settings below apply to all of them until changed.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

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

		c.gridx = 0;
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

		// ---------------------------------------------------------------------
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
		// ---------------------------------------------------------------------

		// message label spans the rest of the row, centered
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// A vertical box wraps the grid panel so it stacks above the button row.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomo\u0107");

		wok.setMnemonic('O');
		wcancel.setMnemonic('O');
		whelp.setMnemonic('H');

		// Builds an 18-slot array in which every slot starts as "", so positions that are never
		// assigned reach Bl10p11_1 as empty strings; par[14] to par[17] are never assigned.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (b_skok.isSelected()) {
					w_filter = "1";
				} else {
					w_filter = "0";
				}

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Bl10p11_1";

				try {

					par[6] = p_operater;
					// getText returns the displayed text rather than the parsed value, so the
					// dates travel in the dateFormat pattern and the register code as typed.
					par[7] = w_blagaod.getText();
					par[8] = "";
					par[9] = w_datumod.getText();
					par[10] = w_datumdo.getText();
					par[11] = w_filter;
					// par[12] is "1" when data is limited to the login year, and par[13] is "1"
					// when sorting by payment date (button1), else "0".
					if (b_godina.isSelected())
						par[12] = "1";
					else
						par[12] = "0";

					if (button1.isSelected())
						par[13] = "1";
					else
						par[13] = "0";

					// Runs the listing synchronously on the event thread; the message is cleared
					// only if no exception was thrown.
					Bl10p11_1 myprg = new Bl10p11_1();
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
			public void actionPerformed(ActionEvent A) {
				// Fun.run receives a one-element array holding the help PDF path.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Only the Ok and help buttons are placed in the button row.
		p.add(wok);
		p.add(whelp);

		// The layout is set after the buttons are added, and lays them out left to right.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Put everything together.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {

	}

	public static void main(String[] args) {

		// ULAZNI PARAMETRI
		// {poduzece,nivo,skladiste,trgovina,godina,status,operater}

		try {
			// Exceptions from construction, such as too few arguments or non-numeric codes, are
			// printed here and no window is shown.
			Bl10p11 m = new Bl10p11(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
