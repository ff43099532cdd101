/*
 * Builds a report-parameter window for a payment recapitulation by statement and payment type: a
 * date range, a statement-number range, a payment-code range and a year-only checkbox. The
 * constructor copies seven positional session arguments, loads settings through IniXml, creates
 * the fields with defaults, lays them out and wires three buttons. Print packs the session values
 * and the raw field texts into a 15-slot array and passes it to Vp07p03_6p's main. Exit relies on
 * main having stored a closing event in windowClosingEvent after construction, and Help opens a
 * PDF through Fun.run.
 */
package hr.obradex.mpvp.vp07p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrplac_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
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

public class Vp07p03_6 extends MyJFrame implements ActionListener {

	// Definicije GLOBALNIH spremeniva
	public String w_prghelp = "Vp07p03_6";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	public Connection con;
	public JFrame frame;
	/**
	 * Session values; the "0" defaults are always overwritten from args[0..6] in the constructor
	 * and then forwarded unchanged as par[0..5] and par[7].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";

	/**
	 * Stays null until main assigns it, so the Exit button only closes the frame when the window
	 * was started through main.
	 */
	WindowEvent windowClosingEvent;
	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_datumod/* datum od */,
	w_datumdo/* datum do */,
	w_odizvoda/* broj izvoda od */,
	w_doizvoda/* broj izvoda do */;

	public Tvrplac_Combo Csifplacod, Csifplacdo;

	public JFormattedTextField w_sifplacod/* tip plac_od */,
	w_sifplacdo/* tip plac_do */;

	public JCheckBox b_godina;

	// Konstruktor klase
	public Vp07p03_6(String[] args) {
		// Define the Frame
		super.setTitle(Fun.Convert("Rekapitulacija uplata po izvodima i vrsti pla}anja"));

		frame = this;

		// The constructor needs at least seven arguments; a shorter array throws
		// ArrayIndexOutOfBoundsException, which main catches and reports as "Error in main".
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);

		// Preuzmi parametre aplikacije
		try {
			// A loading failure is only printed, and the lookups below still run.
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
		// dateFormat drives both date fields' parsing and display, so the report receives dates in
		// this pattern, dd/MM/yyyy when the setting is absent.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Close Program
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}
		});

		setSize(500, 250);
		Fun.center(this);

		// A pattern with no grouping or decimals, so the code and statement fields show plain
		// whole numbers such as 9999.
		DecimalFormat f_sifra = new DecimalFormat("###0");

		// Definicija swing kontrola
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_odizvoda = new JFormattedTextField(f_sifra);
		// Defaults 1 to 9999 for both the statement and payment-code ranges, so an untouched form
		// passes those bounds as "1" and "9999".
		w_odizvoda.setValue(new Integer(1));
		w_doizvoda = new JFormattedTextField(f_sifra);
		w_doizvoda.setValue(new Integer(9999));
		w_sifplacod = new JFormattedTextField(f_sifra);
		w_sifplacod.setValue(new Integer(1));
		w_sifplacdo = new JFormattedTextField(f_sifra);
		w_sifplacdo.setValue(new Integer(9999));

		// Each combo receives its matching code field, the value 15 and the company argument.
		Csifplacod = new Tvrplac_Combo(w_sifplacod, 15, p_poduzece);
		Csifplacdo = new Tvrplac_Combo(w_sifplacdo, 15, p_poduzece);
		b_godina = new JCheckBox();

		// Postavi default datume: od prvog dana ove godine do danas
		this.PostaviDatume(w_datumod, w_datumdo);

		// Naljepnice (label-e) za swing kontrole
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		JLabel w_odizvodaLabel = new JLabel(Fun.Convert("Od izvoda"));
		JLabel w_doizvodaLabel = new JLabel(Fun.Convert("Do izvoda"));
		JLabel w_sifplacodLabel = new JLabel(Fun.Convert("Od {ifre pla}anja"));
		JLabel w_sifplacdoLabel = new JLabel(Fun.Convert("Do {ifre pla}anja"));
		JLabel l_godina = new JLabel("Podaci samo iz godine prijave");

		// Poveži kontrole sa naljepnicama (labelama)
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_odizvodaLabel.setLabelFor(w_odizvoda);
		w_doizvodaLabel.setLabelFor(w_doizvoda);
		w_sifplacodLabel.setLabelFor(w_sifplacod);
		w_sifplacdoLabel.setLabelFor(w_sifplacdo);
		l_godina.setLabelFor(b_godina);

		// Definiraj tool tekstove
		w_datumod.setToolTipText(Fun.Convert("Datum uplate od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum uplate do kojeg se lista "));
		w_odizvoda.setToolTipText(Fun.Convert("Broj izvoda od kojeg se lista "));
		w_doizvoda.setToolTipText(Fun.Convert("Broj izvoda do kojeg se lista "));
		w_sifplacod.setToolTipText(Fun.Convert("[ifra pla}anja od koje se lista "));
		w_sifplacdo.setToolTipText(Fun.Convert("[ifra pla}anja do koje se lista "));
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

		// postavi velicine swing-kontrola
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_odizvoda.setColumns(4);
		w_doizvoda.setColumns(4);
		w_sifplacod.setColumns(4);
		w_sifplacdo.setColumns(4);
		// Checked by default, so par[14] is "1" unless the user clears it.
		b_godina.setSelected(true);

		// Blank status line; its width comes from the spaces, reserving room in the layout for
		// later messages.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Create a grid bag layout manager
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component, so insets and anchor carry over;
		// only gridx, gridy and gridwidth change until the last row.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// Add a set of components to the frame using the grid bag layout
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
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_odizvodaLabel, c);
		textControlsPane.add(w_odizvodaLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_odizvoda, c);
		textControlsPane.add(w_odizvoda);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_doizvodaLabel, c);
		textControlsPane.add(w_doizvodaLabel);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_doizvoda, c);
		textControlsPane.add(w_doizvoda);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacodLabel, c);
		textControlsPane.add(w_sifplacodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacod, c);
		textControlsPane.add(w_sifplacod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		// The payment-code combos sit in column 2 and span two columns, filling the space the "to"
		// label and field take in the rows above.
		gridbag.setConstraints(Csifplacod, c);
		textControlsPane.add(Csifplacod);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacdoLabel, c);
		textControlsPane.add(w_sifplacdoLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplacdo, c);
		textControlsPane.add(w_sifplacdo);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifplacdo, c);
		textControlsPane.add(Csifplacdo);

		// samo podaci iz godine prijave
		c.gridx = 0;
		c.gridy = 4;
		// The checkbox label spans columns 0 to 2 and the box itself goes in column 4, leaving
		// column 3 empty in this row.
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(l_godina, c);
		textControlsPane.add(l_godina);
		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_godina, c);
		textControlsPane.add(b_godina);

		// The status line takes the rest of row 5 and is centred, unlike the west-anchored rows
		// above.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Lijevi panel - panel za unos ulaznih parametara
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Panel botuna
		JPanel p = new JPanel();
		// Dugme za pokretanje programa (za Print)
		final JButton wstampa = new JButton(Fun.Convert("[tampa"));
		final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		// Hot-keys
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// ActionListener štampa
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Definicije lokalnih varijabli

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "" };

				// Pripremi parametre za 6p program
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp07p03_6p";

				try {

					// Slots 8 to 13 take the fields' current text, not their committed values, so
					// whatever is typed is passed unvalidated in the dateFormat and ###0 forms.
					par[7] = p_operater;

					par[8] = w_datumod.getText();
					par[9] = w_datumdo.getText();
					par[10] = w_odizvoda.getText();
					par[11] = w_doizvoda.getText();
					par[12] = w_sifplacod.getText();
					par[13] = w_sifplacdo.getText();
					// The checkbox becomes "1" for selected and "0" otherwise in the last slot.
					if (b_godina.isSelected())
						par[14] = "1";
					else
						par[14] = "0";

					// Pozivaj Process
					Vp07p03_6p myprg = new Vp07p03_6p();
					// Runs the report in the same thread; the status reset below happens only if
					// it returns without throwing.
					myprg.main(par);
					// set values in the same state as when the window returns
					// for other variables
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("          "));
				} catch (BMException ep) {
					// BMException messages go to an error dialog; any other exception is only
					// printed to the console.
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// ActionListener za GUMB Cancel
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Sends the stored WINDOW_CLOSING event so that closing goes through the same
				// windowClosing handler that disposes the frame.
				frame.dispatchEvent(windowClosingEvent);
			}
		});

		// ActionListener za help buton
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// With helpDirectory absent the path becomes "N/A/Vp07p03_6.pdf".
				String[] ppp = {
						helpDirectory + "/" + w_prghelp + ".pdf"};

				try {
					// A failure to open the help file is printed and leaves the window open.
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Add objects to button panel
		p.add(wstampa);
		p.add(wcancel);
		p.add(whelp);

		// Create a new box layout
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

		// Add the box layout to the buttons panel
		p.setLayout(leftBox1);

		// Nasa forma sadrži: Input parametri i dugmei
		JPanel contentPane = new JPanel();
		// Stacks the parameter panel above the button row.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		// add the left pane
		contentPane.add(leftPane);
		// add the button pane
		contentPane.add(p);

		// Add the main content pane to the frame
		setContentPane(contentPane);

	} // constructor

	public void actionPerformed(ActionEvent e) {
	}

	/*
	 * Podprogram za postavljanje datuma: od = prvi dan ove godine, do = danas
	 */
	public void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo) {
		// Both dates start at the current moment; only o_od is moved, so the range end stays at
		// the current time.
		Date o_od = new Date();
		Date o_do = new Date();
		GregorianCalendar gc = new GregorianCalendar();
		try {
			// Postavi o_od na prvi dan ove godine
			gc.setTime(o_od);
			// Day 1 and month 0 (January) are set while year and time of day are kept, so a run on
			// any day of month 7 yields day 1 of January of the same year at the same clock time.
			gc.set(Calendar.DATE, 1);
			gc.set(Calendar.MONTH, 0);

			// Vrati tako postavljeni datum iz kalendara
			o_od.setTime(gc.getTimeInMillis());

			// New Date copies are passed so the fields do not share the local objects.
			dod.setValue(new Date(o_od.getTime()));
			ddo.setValue(new Date(o_do.getTime()));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Expects the seven session values as command-line arguments, in the order the constructor
	 * reads them.
	 */
	public static void main(String args[]) {
		// build and display the frame
		try {
			Vp07p03_6 tf = new Vp07p03_6(args);
			// set up the event needed for a windowClosing event
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);

		} // try
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	} // main
} // Vp07p03_6
