/*
 * Collects the filters for an invoice journal listed by transaction type and passes them to
 * Vp01p04_19 as a string array. Startup has two steps. main builds a first instance and calls its
 * main_1, which loads IniXml settings, opens a JDBC connection, reads a flag from table tchk and
 * writes it into args[8]. main_1 then builds a second instance from those args, and that is the
 * window shown. The constructor reads args[8] to decide whether to lay out the warehouse range
 * row, and the print button copies the field texts into fixed slots of a 26-element array before
 * calling Vp01p04_19.main.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
import javax.swing.SwingConstants;

//*****************************************************************************

// Dnevnik faktura po vrsti prometa

//*****************************************************************************

public class Vp01p04_18 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Vp01p04_18";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * Connection settings, filled only by main_1 from IniXml options, with "N/A" as the fallback
	 * for a missing key.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened by main_1 and then used by read_chk and by the close listener; only the instance that
	 * ran main_1 ever holds it.
	 */
	public Connection con;
	public String naziv_cjenika = "";

	/**
	 * Pattern for both date fields. The constructor uses this initial value; main_1 later reads
	 * the configured pattern, but only onto its own instance, whose fields already exist.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;

	/**
	 * The p_ fields hold args[0] to args[6] as given; p_skladiste must parse as an integer because
	 * it seeds the warehouse range.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifsklaod;
	public JFormattedTextField w_sifsklado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public TvrpromVpi_Combo Csifpromod;
	public TvrpromVpi_Combo Csifpromdo;
	public JFormattedTextField w_racod;
	public JFormattedTextField w_racdo;

	public Tpartner_Combo Csifpart;
	public static JComponent p_artikal;
	/**
	 * A value of 1 adds the warehouse from/to row to the form, and any other value leaves it out;
	 * it is set from args[8] in the constructor and from tchk in read_chk.
	 */
	public int w_dali_skladiste = 0;

	/**
	 * Needs at least seven args; args[8] is optional.
	 */
	public Vp01p04_18(String[] args) {

		super.setTitle("Dnevnik faktura po vrsti robe");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A short array or non-numeric text throws here, and the catch turns either case into
			// 0.
			w_dali_skladiste = Integer.parseInt(args[8]);
		} catch (Exception sqle) {
			w_dali_skladiste = 0;
		}

		// These patterns format integers with at least one digit and no grouping; the count of #
		// signs does not cap how many digits a value may have.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");

		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifsklaod = new JFormattedTextField(f_sifskla);
		w_sifsklado = new JFormattedTextField(f_sifskla);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_sifpart.setValue(new Integer(0));
		// Both warehouse bounds start at the session warehouse, so by default the range covers
		// just that one warehouse.
		w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		// The 0 to 9999 defaults include every transaction code of up to four digits unless the
		// user narrows them.
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumdo.setValue(new Date());
		// Datum od je 1. sijecnja tekuce godine, datum do je danasnji
		GregorianCalendar dod = new GregorianCalendar();
		// The start date is derived from the end date by setting day 1 and month 0 (January) on
		// the same calendar, keeping the year and time of day; a value on day 17 of month 6
		// becomes day 1 of month 0 of the same year.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		// Odabir partnera
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		// vrste prometa od
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, args[0]);
		// vrste prometa do
		Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo, 15, args[0]);

		// OVDJE SE POSTAVLJAJU OZNAKA POLJA ZA UNESITI
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
		JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
		JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifsklaodLabel.setLabelFor(w_sifsklaod);
		w_sifskladoLabel.setLabelFor(w_sifsklado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);

		// OVDJE SE POSTAVLJAJU NAPOMENE ZA NEKA POLJA
		w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
		w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
		w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		// OVO U NEKOM SMISLU DEFINIRA DUZINU , SIRINU, POLJA
		w_sifpart.setColumns(4);
		w_sifsklaod.setColumns(3);
		w_sifsklado.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		// broj racuna od - do
		DecimalFormat f_sifrac = new DecimalFormat("#####0");
		// Invoice bounds reuse the partner code format; the defaults of 0 and 999999 include every
		// invoice number of up to six digits.
		w_racod = new JFormattedTextField(f_sifpart);
		w_racod.setValue(new Integer(0));
		w_racod.setColumns(4);
		JLabel l_racod = new JLabel(Fun.Convert("Od računa"));

		w_racdo = new JFormattedTextField(f_sifpart);
		w_racdo.setValue(new Integer(999999));
		w_racdo.setColumns(4);
		JLabel l_racdo = new JLabel(Fun.Convert("Do "));

		// A red status line under the form; the print handler blanks it after the report call
		// returns normally.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// DEFINICIJA PANELA GRID BAG
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component. setConstraints stores a copy, so
		// changing c later does not move components already added.
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Without the flag the warehouse fields are not shown, but they still hold the session
		// warehouse and are still sent as par[9] and par[10].
		if (w_dali_skladiste == 1) {
			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifsklaodLabel, c);
			textControlsPane.add(w_sifsklaodLabel);

			c.gridx = 1;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifsklaod, c);
			textControlsPane.add(w_sifsklaod);

			c.gridx = 2;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifskladoLabel, c);
			textControlsPane.add(w_sifskladoLabel);

			c.gridx = 3;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifsklado, c);
			textControlsPane.add(w_sifsklado);

		}

		// Odabir Datuma

		c.gridx = 0;
		// Rows use odd gridy values (1, 3, 5, 7, 9, 13). GridBagLayout gives empty rows no height,
		// so the gaps add no space, and when the warehouse row is absent the dates become the top
		// row.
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

		// Odabir Šifre Partnera
		
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);
		
		// Odabir vrste prometa od

		c.gridx = 0;
		// This is the widest row, six columns, because both transaction type pickers sit on it.
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

		// Odabir vrste prometa do
		
		c.gridx = 3;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);

		c.gridx = 4;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);

		c.gridx = 5;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);

		// broj racuna
		
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_racod, c);
		textControlsPane.add(l_racod);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_racod, c);
		textControlsPane.add(w_racod);

		c.gridx = 2;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_racdo, c);
		textControlsPane.add(l_racdo);

		c.gridx = 3;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_racdo, c);
		textControlsPane.add(w_racdo);


// Komentar za radar tj poruku 
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

// Atribut tj izbor dimenzija panela unosa atributa 

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
// lijevi panel
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		// button labeli

		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

		// javlja govori koji se slovo treba unesiti da se poziva taj button
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		// Slot positions are fixed. par[12] repeats the partner code in par[11], while par[15] and
		// par[18] to par[25] stay empty strings. getText sends the displayed text, so dates go in
		// the field's pattern.
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// This value is replaced inside the try by p_operater, so the called main receives
				// the operator in slot 6.
				par[6] = "Vp01p04_1";

				try {
					par[6] = p_operater;
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					par[9] = w_sifsklaod.getText();
					par[10] = w_sifsklado.getText();
					par[11] = w_sifpart.getText();
					par[12] = w_sifpart.getText();
					par[13] = w_sifpromod.getText();
					par[14] = w_sifpromdo.getText();
					par[16] = w_racod.getText();
					par[17] = w_racdo.getText();
					// The call runs synchronously on the event thread, and poruka is blanked only
					// after it returns without an exception.
					Vp01p04_19 myprg = new Vp01p04_19();
					myprg.main(par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					// Any exception from the field reads or the report call is only printed, and
					// poruka is left as it was.
					ep.printStackTrace();
				}

			}
		});

		// Do buttona se zakaci odredena akcija

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help file is expected as <helpDirectory>/Vp01p04_18.pdf. helpDirectory is
				// filled in main_1 on the first instance and copied to the visible second
				// instance.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Only the print and help buttons are added to the button row.
		p.add(wstampa1);

		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	} // kraj construktora klase

	/**
	 * The buttons use their own anonymous listeners, so nothing reaches this empty handler from
	 * them.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	// cita postavke, spaja se na bazu i otvara prozor
	public void main_1(String[] args) {

		// Requires at least nine args, because args[8] is written below. The order matters:
		// settings come first, then the connection, then read_chk, which needs con, and only then
		// the window.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);
		try {

			// A loading failure is only printed, and execution still goes on to the option reads
			// below.
			IniXml.IniXml();

		} catch (Exception ep) {

			ep.printStackTrace();

		}

		// citanje iz xml a koji sto definira koji ce se putanja koristiti

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// konekcija na bazu podataka
		{
			try {
				String databaseDriverName = dbDriver;
				// The driver class named in the settings is loaded before connecting. If any step
				// fails, the exception is printed and con stays as it was, which is null on the
				// first call, so the later queries and the close call throw and are caught.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}

		// Ova pozivno cita iz tabele tchk
		
		read_chk();
		
		// Hands the tchk flag to the second instance through args[8], which its constructor reads;
		// this overwrites the caller's array slot.
		args[8] = Integer.toString(w_dali_skladiste);

		// This second instance is the one shown. It gets args and helpDirectory; con and the
		// other settings stay on the instance that ran main_1, which the close listener still
		// uses.
		frame = new Vp01p04_18(args);
		((Vp01p04_18) frame).helpDirectory = helpDirectory;
		// The listener's con is the field of the instance that ran main_1, not of the window
		// itself.
		frame.addWindowListener(new WindowAdapter() { // zatvara konekciju pri zatvaranju prozora
			@Override
			public void windowClosing(WindowEvent e) {

				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Fixed window size, set before centring so the centring works with the final dimensions.
		frame.setSize(800, 250);
		// centriranje samog panela na sredinu ekrana
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * Only the first row in redni order is used; with no rows, w_dali_skladiste keeps its value
	 * from the constructor. It always returns true, and main_1 ignores the result.
	 */
	private boolean read_chk() {

		String sql = "";
		try

		{
			
			// The program key is the fixed text 'Vp01p04_1', not this class's own name.
			sql = "select status from tchk " + "where  poduzece     = ? "
			          + " and program  = 'Vp01p04_1' "
			          + " order by redni";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
			       w_dali_skladiste = Fun.myGetInt(rs,"status");
			      }
			rs.close();
			stmt_read.close();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * The first instance builds a full form from args but is never shown; it serves only to run
	 * main_1, which creates and shows the real window.
	 */
	public static void main(String[] args) {
		Vp01p04_18 m = new Vp01p04_18(args);
		m.main_1(args);
	}

}
