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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Matrica priznanja - ispravka   


public class Dk04p01_2 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	// Varijable za ispis help file-a
	public String w_prghelp = "Dk04p01_2"; // Naziv programa za help(PDF)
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
	/**
	 * Original broj of the row being edited. It identifies the row in the update's WHERE clause
	 * after the user changes the field.
	 */
	int old_broj = 0;

	Dk04p01_2 f1;
	Dk04p01 parent = null;

	JButton wok = null;

	/**
	 * Edit form for an existing tmatpriz row. par must hold at least nine entries: seven identity
	 * values, then spol at index 7 and broj at index 8. spol is shown read-only, and only broj can
	 * change.
	 */
	public Dk04p01_2(String par[], Dk04p01 prnt) {
		super.setTitle("Mijenjanje konfiguracije davanja");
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
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Zatvaranje veze s bazom kod zatvaranja prozora
		f1.addWindowListener(new WindowAdapter() {
			// Close errors are ignored here, including the one thrown when the connection was
			// never opened.
			@Override
			public void windowClosing(WindowEvent e) {

				try {
					con.close();
				} // try
				catch (Exception sqle) // greske se zanemaruju
				{
				}
			}
		});

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_spol = new JFormattedTextField();
		w_broj = new JFormattedTextField(cijeli_brojevi);

		// Default vrijednosti
		w_broj.setValue(new Integer(0));
		w_spol.setValue(new String(""));

		// Paneli za unos
		JLabel l_spol = new JLabel(Fun.Convert("Spol         "));
		JLabel l_broj = new JLabel(Fun.Convert("Broj davanja "));
		l_broj.setLabelFor(w_broj);
		l_spol.setLabelFor(w_spol);

		// Tooltip tekstovi za komponente
		w_broj.setToolTipText(Fun.Convert("Broj davanja"));
		w_spol.setToolTipText(Fun.Convert("Spol"));

		// These values replace the defaults set above. old_broj keeps the original broj, so the
		// update can find the row after the user edits the field.
		w_spol.setValue(new String(par[7]));
		old_broj = Fun.Str2Int(par[8]);
		w_broj.setValue(new Integer(old_broj));
		w_spol.setEditable(false);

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
		wok = new JButton("OK");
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
					// Azuriranje u bazi podataka
					upd_broj();
					if (parent != null)
						parent.pomrefresh();
					w_spol.setEnabled(false);
					wok.setEnabled(false);
				} // if ctrl_plac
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
	// Clear polja za unos (kod ispravke se nista ne brise)
	// ***********************************************************************************************************
	private boolean clear_data() {
		// Does nothing and always returns true, so the Clear button leaves both fields unchanged.
		return (true);
	}// Clear()

	// ***********************************************************************************************************
	// Provjera podataka
	// ***********************************************************************************************************
	private boolean ctrl_plac() {
		// Provjera podataka

		// Nema w_broj ?
		if (w_broj.getText().trim().length() == 0) {
			w_broj.requestFocus();
			poruka.setText(Fun.Convert("Broj davanja je obavezan"));
			return false;
		}

		// Ako je uspjesno zavrsena provjera vrati true
		return true;
	}// ctrl_plac()

	// ***********************************************************************************************************
	// Azuriranje broja davanja u tabeli
	// ***********************************************************************************************************
	private boolean upd_broj() {
		try {
			// old_broj is put straight into the SQL text because it is an int, while the new broj
			// and spol are bound as parameters.
			PreparedStatement stmt = con.prepareStatement("update tmatpriz  set broj=  ?  " + " where             " 
					+ " broj  = " + old_broj + "     and " + " spol  = ?");

			// Popuni parametre za UPDATE
			stmt.setInt(1, Fun.Str2Int(w_broj.getText()));
			stmt.setString(2, w_spol.getText().trim());
			// Izvrsi azuriranje
			stmt.executeUpdate();
			// Zatvaranje prepared statement-a
			stmt.close();
			// Korisniku se prikazuje poruka
			poruka.setText("Podaci ažurirani");
			return true;
		}

		// try
		catch (Exception sqle) // handle any errors
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Korisniku se prikazuje poruka
			poruka.setText("Broj davanja već postoji ? " + sqle.getMessage());
			return false;
		}
	}// upd_broj

	public static void main(String[] par, Dk04p01 prnt) {
		Dk04p01_2 tf = new Dk04p01_2(par, prnt);
		tf.setVisible(true);
	}
}// Class Dk04p01_2
