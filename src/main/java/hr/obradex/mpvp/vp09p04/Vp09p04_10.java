/*
 * Collects the inputs for the report titled "Rekapitulacija prelaznica" and hands them to
 * Vp09p04_6. main builds an instance and calls main_1 on it. main_1 reads settings through IniXml,
 * opens a JDBC connection, then constructs and shows a fresh frame from the same seven startup
 * arguments. The constructor lays out a locked target warehouse, a date range and a traffic-type
 * code, each code field paired with a picker combo. The print button packs the startup arguments
 * and the field texts into a twenty-slot array for Vp09p04_6.main, while closing the shown window
 * closes the connection held by the instance that ran main_1.
 */
package hr.obradex.mpvp.vp09p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp09p04_10 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF: with helpDirectory "h" the help button opens "h/Vp09p02_10.pdf".
	 */
	public String w_prghelp = "Vp09p02_10";
	// PROGRAM ZA UNOS parametara
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";

	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public Connection con;
	public String naziv_cjenika = "";	
	public String dateFormat = "dd/MM/yyyy";


	public JFrame frame;

	// parametri 	
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";

	// Dodatne labele
	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_sifpart, w_sifsklado, w_datumod, w_datumdo, w_sifsklaiz, w_sifsklau, w_sifprom;
	public final Tskladis_Combo Csifsklaiz;
	public final TvrpromVpi_Combo Csifprom;

	public static JComponent p_artikal;

	public Vp09p04_10(String[] args) {
		super();

		super.setTitle("Rekapitulacija prelaznica");
		// Ucitavanje parametara
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// "###0" shows whole numbers without grouping separators, so a code such as 1200 is shown
		// and later passed as "1200". The same format object backs both code fields.
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		w_sifsklaiz = new JFormattedTextField(f_sifskla);
		// The pattern comes from this instance's dateFormat at construction, that is its initial
		// "dd/MM/yyyy". main_1 assigns dateFormat only on the instance that calls it.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifprom = new JFormattedTextField(f_sifskla);

		w_sifprom.setValue(0);
		w_sifsklaiz.setValue(0);
		w_datumdo.setValue(new Date());
		// Pocetni datum je prvi dan tekuce godine
		GregorianCalendar dod = new GregorianCalendar();
		// The start date is derived from the end field's value, so both share the current clock
		// time. Setting DATE to 1 and then MONTH to 0 gives the first of January of the same year,
		// and the time of day is kept rather than reset to midnight.
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(GregorianCalendar.DATE,1);
		dod.set(GregorianCalendar.MONTH,0);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		Csifsklaiz = new Tskladis_Combo(w_sifsklaiz,15,Integer.parseInt(p_poduzece));
		Csifprom = new TvrpromVpi_Combo(w_sifprom,15,p_poduzece);
		JLabel w_sifsklaizLabel = new JLabel(Fun.Convert("U skladište "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		JLabel w_sifpromLabel = new JLabel(Fun.Convert("Za vr. prometa"));
		w_sifsklaizLabel.setLabelFor(w_sifsklaiz);
		w_sifpromLabel.setLabelFor(w_sifprom);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_sifprom.setToolTipText(Fun.Convert("Šifra vrste prometa, prazno za sve vrste."));
		w_sifsklaiz.setToolTipText(Fun.Convert("U skladište "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifsklaiz.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifprom.setColumns(3);
		w_sifsklaiz.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// Disables the combo's first child component so no warehouse can be picked; together with
		// the focus redirect below, the startup warehouse cannot be changed.
		Csifsklaiz.getComponent(0).setEnabled(false);
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Skladiste se ne unosi, fokus prelazi na datum od
		w_sifsklaiz.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				w_datumod.requestFocus();
			}
		});

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		// c is reused for every cell; setConstraints stores a copy, so the anchor, fill and insets
		// set here (top 10, left 20, replacing the 5 above) apply to all later cells until
		// changed.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 10;
		c.insets.left = 20;

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklaizLabel, c);
		textControlsPane.add(w_sifsklaizLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklaiz, c);
		textControlsPane.add(w_sifsklaiz);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifsklaiz, c);
		textControlsPane.add(Csifsklaiz);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromLabel, c);
		textControlsPane.add(w_sifpromLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);


		// Rows 4 to 12 hold nothing and take no height in GridBagLayout, so the message label sits
		// directly under row 3, spanning the full width.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);


		JPanel p = new JPanel();


		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Slots 0 to 10 are filled below; slots 11 to 19 are passed on as empty strings.
				String[] par={""	//0 - poduzece
						,""			//1 - nivo cijena
						,""			//2 - skladiste
						,""			//3 - trgovina
						,""			//4 - arhivska ili tekuca godina
						,""			//5 - status
						,""			//6 - operater
						,""			//7 - datum od
						,""			//8 - datum do
						,""			//9 - skladiste
						,""			//10 - vrsta prometa
						,""
						,""
						,""
						,""
						,""
						,""
						,""
						,""
						,""
				}; 

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp01p04_1";
				try {
					par[6] = p_operater;
					// getText returns the text as displayed, so dates reach Vp09p04_6 in the
					// field's pattern and codes as plain digits; trim strips surrounding spaces.
					par[7] = w_datumod.getText().trim();
					par[8] = w_datumdo.getText().trim();
					par[9] = w_sifsklaiz.getText().trim();
					par[10] = w_sifprom.getText().trim();
					// Any exception from Vp09p04_6 is only printed, and in that case the message
					// label is not reset to a blank.
					Vp09p04_6 myprg = new Vp09p04_6();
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
			public void actionPerformed(ActionEvent e) {
				// helpDirectory is filled by main_1, which also passes it on to the frame it builds.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

				try {
					Fun.run(ppp);
				} catch (Exception ex) { 
					ex.printStackTrace();
				}
			}
		});
		p.add(wstampa1);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane); 
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * No component here registers the frame itself as a listener; each button has its own
	 * anonymous listener.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Takes the same seven-argument layout as the constructor and copies it again into this
	 * instance's fields.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);
		//Ucitavanje pedefiniranih parametara
		try {
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Parametrizacija postavki
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// naziv_cjenika is still empty here, so with pdfDirectory "out/" this gives "out/.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class named in the settings before asking
			// DriverManager for a connection. On any failure con stays null, and the error is
			// printed twice, once as a trace and once as its message.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}



		// Final pogled.
		frame = new Vp09p04_10(args);
		((Vp09p04_10) frame).helpDirectory = helpDirectory;
		// The listener closes the connection of the instance that ran main_1. If connecting
		// failed, con is null and the resulting exception ends up in this catch.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// Oslobadjamo vezu ako je dotad bilo uspjesnog spajanja
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		//Display the window.
		frame.setLocation(200,210);
		frame.setSize(600, 240);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Prints a marker line. The instance created here only runs main_1, which builds and shows a
	 * second frame.
	 */
	public static void main(String[] args) {
		System.out.println("Eto main");
		Vp09p04_10 m = new Vp09p04_10(args);
		m.main_1(args);
	}
}
