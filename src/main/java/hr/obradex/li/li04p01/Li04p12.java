/*
 * Shows a small Swing form that collects a year and a range of statement numbers and, on Ok, hands
 * them with the seven launch arguments to Li04p12_1, which builds the payments-by-statement PDF.
 * The constructor reads configuration through IniXml, opens a JDBC connection whose only use here
 * is being closed when the window closes, then builds the form and wires the buttons. Each Ok
 * click creates a fresh Li04p12_1 and passes an array whose first ten slots follow a fixed
 * positional contract. The Help button opens this program's PDF help file from the configured help
 * directory.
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Li04p12 Listanje uplata po izvodima
 * 
 */
public class Li04p12 extends MyJFrame implements ActionListener {
	// Polja vezana za .ini datoteku
	public String w_prghelp = "Li04p12", helpDirectory = "", databaseDirectory = "", sNameOfPdf = "",
			acrobatpath = "";
	private String pdfDirectory = "";
	private String dbDriver = "";
	private String dbUrl = "";
	private String dbUser = "";
	private String dbPassword = "";
	private Connection con;
	/**
	 * Base name joined into sNameOfPdf here; the report class builds its own file name from its
	 * own base name.
	 */
	private String naziv_liste = "Listanje_uplata_po_izvodima_";
	/**
	 * Launch arguments 0 to 6, kept as strings and forwarded in the same positions to the report.
	 */
	private String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";

	// Text fiels
	private JFormattedTextField w_godinaz, w_izvodod, w_izvoddo;

	// poruka
	protected JLabel poruka;

	/**
	 * Needs at least seven arguments; with fewer the constructor throws
	 * ArrayIndexOutOfBoundsException, which is printed here and no window is shown.
	 */
	public static void main(String[] args) {
		try {
			Li04p12 m = new Li04p12(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

	public Li04p12(String[] args) {
		super.setTitle("Listanje uplata po izvodu");
		this.setSize(500, 200);
		Fun.center(this);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// *********************************************************************************
		// Inicijaliziraj bazu
		// ***********************************************************************************

		// Read the ini file
		try {
			// Loads the configuration into IniXml.opcije; a failure is only printed and the
			// lookups below still run, returning "N/A" for any key not found.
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
		// No separator is inserted, so with pdfDirectory "/tmp/" the name is
		// "/tmp/Listanje_uplata_po_izvodima_.pdf" and the directory value must end with one.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {
			// load the driver
			String databaseDriverName = dbDriver;
			// Instantiating the driver class lets DriverManager find it; any failure leaves con
			// null and is only printed.
			Class.forName(databaseDriverName).newInstance();

			// open the database connection
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// *********************************************************************************
		// Zatvaranje prozora sa X na gornjoj traci
		// ***********************************************************************************
		addWindowListener(new WindowAdapter() {
			// Releases the connection when the frame is closed with the title-bar X; the empty
			// catch also absorbs the case where con was never opened.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// *********************************************************************************
		// Definiranje formata unosa
		// ***********************************************************************************
		DecimalFormat f_izvod = new DecimalFormat("######0");
		// Neither pattern has grouping separators, so getText yields plain digits such as 999999
		// that the report can pass straight to new BigDecimal.
		DecimalFormat f_godinaz = new DecimalFormat("###0");

		w_godinaz = new JFormattedTextField(f_godinaz);
		w_izvodod = new JFormattedTextField(f_izvod);
		w_izvoddo = new JFormattedTextField(f_izvod);

		// Defaults cover statements 0 to 999999; the year starts at 0 and must be typed, because
		// the report matches it against the four-digit year of the payment date.
		w_godinaz.setValue(new Integer(0));
		w_izvodod.setValue(new Integer(0));
		w_izvoddo.setValue(new Integer(999999));

		// *********************************************************************************
		// Labele za polja za unos
		// ***********************************************************************************
		JLabel w_godinazLabel = new JLabel("Godina");
		JLabel w_izvododLabel = new JLabel("Od izvoda");
		JLabel w_izvoddoLabel = new JLabel("Do izvoda");

		w_godinazLabel.setLabelFor(w_godinaz);
		w_izvododLabel.setLabelFor(w_izvodod);
		w_izvoddoLabel.setLabelFor(w_izvoddo);

		// *********************************************************************************
		// Tooltips
		// ***********************************************************************************
		w_godinaz.setToolTipText(Fun.Convert("Godina za koju se traži pregled izvoda "));
		w_izvodod.setToolTipText(Fun.Convert("Broj izvoda od kojega se listaju podaci"));
		w_izvoddo.setToolTipText(Fun.Convert("Broj izvoda do kojgae se listaju podaci"));

		// *********************************************************************************
		// Dimenzije polja za unos
		// ***********************************************************************************
		w_godinaz.setColumns(3);
		w_izvodod.setColumns(5);
		w_izvoddo.setColumns(5);

		// *********************************************************************************
		// poruka
		// ***********************************************************************************
		poruka = new JLabel("                                      ");
		// Red status line under the fields; the Ok handler blanks it after a report run.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// **********************************************************************************************
		// panel za text fields
		// **********************************************************************************************
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every component; setConstraints copies it, so each
		// block below only has to reset the cells it changes.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default

		// label
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_godinazLabel, c);
		textControlsPane.add(w_godinazLabel);

		// text field
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_godinaz, c);
		textControlsPane.add(w_godinaz);

		// label
		c.gridx = 0;
		// Rows 1 and 3 to 9 hold nothing and take no height, so the year sits on the first visible
		// row and the range on the next, "from" in columns 0-1 and "to" in columns 2-3.
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izvododLabel, c);
		textControlsPane.add(w_izvododLabel);

		// text field
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izvodod, c);
		textControlsPane.add(w_izvodod);

		// label
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izvoddoLabel, c);
		textControlsPane.add(w_izvoddoLabel);

		// text field
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izvoddo, c);
		textControlsPane.add(w_izvoddo);

		// poruka
		c.gridwidth = GridBagConstraints.REMAINDER; // last
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// *********************************************************************************
		// Panel
		// ***********************************************************************************

		JPanel leftPane = new JPanel();
		// Vertical box holding the bordered form panel.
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

		// *********************************************************************************
		// ok button
		// ***********************************************************************************
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Eighteen slots, of which the report reads 0 to 9: 0 to 5 and the operator at 6
				// come from the launch arguments, 7 is the year and 8 and 9 the statement range as
				// typed.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li04p12_1";
				try {
					par[6] = p_operater;
					par[7] = w_godinaz.getText();
					par[8] = w_izvodod.getText();
					par[9] = w_izvoddo.getText();
					// A new report object per click, since the running total and first-page flag
					// live in its fields and are never reset.
					Li04p12_1 myprg = new Li04p12_1();
					// Runs synchronously on the event thread: the PDF is written and handed to
					// Fun.run before the form responds again.
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// *********************************************************************************
		// clear button
		// ***********************************************************************************
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// *********************************************************************************
		// Help button listener
		// ***********************************************************************************
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory "/help" the file passed to Fun.run is "/help/Li04p12.pdf".
				String[] ppp = new String[] { helpDirectory + "/"
						+ w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Only Ok and Help are placed; the horizontal BoxLayout set afterwards lays out the
		// children already added.
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// *********************************************************************************
		// Main Panel
		// ***********************************************************************************
		JPanel contentPane = new JPanel();
		// Form above, button row below.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	/**
	 * Satisfies the ActionListener interface; the frame is not registered on any component here,
	 * each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}
}
