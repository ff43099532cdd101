package hr.obradex.ddk.dk04p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Matrica priznanja - dodavanje   


public class Dk04p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Integer-only format with grouping switched off, so the broj field accepts and shows plain
	 * digits such as 1200 rather than 1,200, which Integer.parseInt in ins_broj could not read.
	 */
	private NumberFormat cijeli_brojevi;

	// Varijable za ispis help file-a
	public String w_prghelp = "Dk04p01_1"; // Naziv programa za help(PDF)
	public String helpDirectory = ""; // Direktori sa help fileovima

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public Connection con;

	// Identifikacija
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	protected JLabel poruka; // poruka korisniku
	public String werrmsg = "";

	public JFormattedTextField w_spol;
	public JFormattedTextField w_broj;

	Dk04p01_1 f1;
	Dk04p01 parent = null;

	/**
	 * Add form for one tmatpriz row (spol, broj). par must hold at least seven entries, in the
	 * order poduzece, nivo, skladiste, trgovina, godina, status, operater. prnt may be null, and
	 * then no list is refreshed after an insert.
	 */
	public Dk04p01_1(String par[], Dk04p01 prnt) {
		super.setTitle("Dodavanje konfiguracije za priznanja");
		parent = prnt;

		f1 = this;
		f1.setSize(550, 240);

		// Identifikacija iz parametara poziva
		w_poduzece = par[0];
		w_nivo = par[1];
		w_skladiste = par[2];
		w_trgovina = par[3];
		w_godina = par[4];
		w_status = par[5];
		w_operater = par[6];

		// Dohvat opcija iz INI file-a-a
		try {
			// A failure to read the options is only printed, so every setting below then falls
			// back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		;

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); // Putanja do direktorija sa PDF
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); // Putanja do direktorija sa bazom
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); // Putanja do direktorija sa PDF
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); // Putanja do Acrobat Reader-a
		dbDriver = IniXml.opcije.get("dbDriver", "N/A"); // Podaci za spajanje na bazu podataka (Driver)
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); // Podaci za spajanje na bazu podataka (URL)
		dbUser = IniXml.opcije.get("dbUser", "N/A"); // Podaci za spajanje na bazu podataka (User)
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); // Podaci za spajanje na bazu podataka (Password)

		/* Spajanje na bazu podataka */
		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver named in the options. If loading or connecting fails, the
			// error is only printed and con stays null, so later database calls throw and land in
			// their own catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Zatvaranje veze s bazom kod zatvaranja prozora
		f1.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				}
				// try
				catch (Exception sqle) // handle any errors
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Pozicija forme
		f1.setLocation(110, 130);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_broj = new JFormattedTextField(cijeli_brojevi);
		w_spol = new JFormattedTextField();

		// Starts broj at 0 and spol empty. The OK check rejects both values, so a form submitted
		// unchanged is never inserted.
		w_broj.setValue(new Integer(0));
		w_spol.setValue(new String(""));

		// Paneli za unos
		JLabel l_spol = new JLabel(Fun.Convert("Spol         "));
		JLabel l_broj = new JLabel(Fun.Convert("Broj davanja "));
		l_broj.setLabelFor(w_broj);
		l_spol.setLabelFor(w_spol);

		w_broj.setToolTipText(Fun.Convert("Broj davanja"));
		w_spol.setToolTipText(Fun.Convert("Spol"));

		// Duljina polja za unos
		w_broj.setColumns(6);
		w_spol.setColumns(3);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Ovdje se definiraju panel u kojem ce biti komponente i njegov layout
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// Smjesta komponente na panel
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_spol, c);
		textControlsPane.add(l_spol);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_broj, c);
		textControlsPane.add(l_broj);

		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_spol, c);
		textControlsPane.add(w_spol);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broj, c);
		textControlsPane.add(w_broj);

		c.gridwidth = GridBagConstraints.REMAINDER; // END ROW
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 only places the message below the two input rows. The empty rows in between take
		// no space in GridBagLayout.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Definira layout
		JPanel leftPane = new JPanel();BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);leftPane.add(textControlsPane);

		// Panel za gumbe
		JPanel p = new JPanel();
		// Gumbi
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Mnemonici za gumbe
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Procedura za 'OK'
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Korisniku se prikazuje poruka
				poruka.setText(" ");
				// Provjera podataka
				if (ctrl_plac()) {
					ins_broj(); // Insertiranje u bazu
					if (parent != null)
						parent.pomrefresh();
				}
			}
		});
		// Procedura za 'Clear'
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The help PDF path is helpDirectory, then "/", then w_prghelp and ".pdf". If the
				// option is missing this gives "N/A/Dk04p01_1.pdf".
				String ppp[] = new String[] { helpDirectory + "/" + w_prghelp + ".pdf" };
				;
				try {
					hr.obradex.util.Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				;
			}
		});

		// Dostavlja gore definirane gumbe u panel
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Definira contentPane
		JPanel contentPane = new JPanel();BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);contentPane.add(leftPane);contentPane.add(p);

		// Postavlja definirani contentPane za aktivni content panel
		setContentPane(contentPane);

		// Centriranje ekrana
		hr.obradex.util.Fun.center(this);
	}

	public void actionPerformed(ActionEvent e) {
	}

	// ***********************************************************************************************************
	// Clear polja za unos
	// ***********************************************************************************************************
	private boolean clear_data() {
		// Inicizlizacija podataka
		w_broj.setValue(new Integer(0));
		w_spol.setValue(new String(""));

		return (true);
	}// Clear()

	// ***********************************************************************************************************
	// Provjera podataka
	// ***********************************************************************************************************
	private boolean ctrl_plac() {
		// Provjera podataka

		// Nema broja davanja ?
		if (w_broj.getText().trim().length() == 0) {
			w_broj.requestFocus();
			poruka.setText(Fun.Convert("Unos broja davanja je obavezan"));
			return false;
		}

		// broj davanja = 0 ?
		if (w_broj.getText().trim().compareTo("0") == 0) {
			w_broj.requestFocus();
			poruka.setText(Fun.Convert("Broj davanja ne mo`e biti 0 !"));
			return false;
		}

		// Nema oznake spola ?
		if (w_spol.getText().trim().length() == 0) {
			w_spol.requestFocus();
			poruka.setText(Fun.Convert("Spol je obavezan"));
			return false;
		}

		// Ispravna oznaka spola ?
		if ((w_spol.getText().trim().compareTo("M") != 0) && (w_spol.getText().trim().compareTo("Ž") != 0)) {
			w_spol.requestFocus();
			poruka.setText(Fun.Convert("Spol može biti M ili Ž"));
			return false;
		}

		// Ako je uspjesno zavrsena provjera vrati true
		return true;
	}// ctrl_plac()

	// ***********************************************************************************************************
	// Insertiranje broja davanja u tabelu
	// ***********************************************************************************************************
	private boolean ins_broj() {
		try {
			// slanje SQL komande
			PreparedStatement stmt = con.prepareStatement("insert into tmatpriz values (?,?)");

			// Definira varijable
			ResultSet rsDodatak;
			PreparedStatement stmt_dodatak;

			// Postoji istovjetan zapis ?
			String sql = "select * from " + "tmatpriz where " + " broj = ?" + " and " + " spol = ?";

			// slanje SQL komande dodatak
			stmt_dodatak = con.prepareStatement(sql);
			// Parses the raw field text. Text parseInt cannot read goes to the catch below and
			// returns false.
			stmt_dodatak.setInt(1, Integer.parseInt(w_broj.getText()));
			stmt_dodatak.setString(2, w_spol.getText().trim());

			// izvrsavanje SQL komande
			rsDodatak = stmt_dodatak.executeQuery();

			// Zapis vec postoji u bazi
			if (rsDodatak.next()) {
				// Korisniku se prikazuje poruka
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj davanja ve\u0107 postoji!! "));

				// Zatvaranje prepared statement-a
				stmt_dodatak.close();

				return false;
			} // if rsDodatak.next

			// Insert
			Fun.safeSetString(stmt, 1, w_spol.getText(), 1);
			stmt.setInt(2, Integer.parseInt(w_broj.getText()));
			stmt.executeUpdate();

			// Korisniku se prikazuje poruka
			poruka.setForeground(Color.green.darker());
			// The message is green here, and it stays green for later checks until a duplicate
			// sets it back to red.
			poruka.setText("Podaci dodani");

			// Zatvaranje prepared statement-a
			stmt_dodatak.close();

			// Ocisti polja za unos
			clear_data();
		}

		// try
		catch (Exception sqle) // handle any errors
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}// ins_broj

	/**
	 * This is not a JVM entry point, because it takes a second parameter. It builds the window and
	 * shows it.
	 */
	public static void main(String[] par, Dk04p01 prnt) {
		Dk04p01_1 tf = new Dk04p01_1(par, prnt);
		tf.setVisible(true);
	}
}// Class Dk04p01_1
