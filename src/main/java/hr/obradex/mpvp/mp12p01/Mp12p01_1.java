package hr.obradex.mpvp.mp12p01;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Forma za dodavanje vrste dokumenata.
 */
public class Mp12p01_1 extends MyJFrame implements ActionListener {
	// Deklaracije formatiranih polja-----------------------------------------
	private NumberFormat cijeli_brojevi; // format za cijele brojeve

	public static String w_prghelp = "Mp12p01_1";

	public static String helpDirectory = "";
	// podaci o bazi podataka
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";

	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	public static Connection con;

	// parametri pozivnog programa
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	// Deklaracije potrebne za upis u tablicu i ostalo-
	protected JLabel poruka;
	// Deklaracije tekstualnih polja za dokument------------------------------
	public String werrmsg = "";

	public JFormattedTextField w_sifdok;
	public JFormattedTextField w_nazdok;
	public JFormattedTextField w_oj;
	public JFormattedTextField w_nulirati;

	// -----------------------------------------------------------------------------

	// Konstruktor - inicijaizira formu
	public Mp12p01_1() {

		super.setTitle("Dodavanje vrste dokumenata");
		setSize(650, 280);

		// Deklaracije cijeli_broj
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without this, a four-digit code would display as "1.234" or "1,234". The later length
		// check and parseInt read the field text, so that separator would break them.
		cijeli_brojevi.setGroupingUsed(false); // ova linija sprecava da se
												// dijele tisuce

		// format za polje oj (1-unosi se, 0-ne unosi se)
		DecimalFormat status = new DecimalFormat("0");

		w_sifdok = new JFormattedTextField(cijeli_brojevi);
		w_nazdok = new JFormattedTextField();
		w_oj = new JFormattedTextField(status);

		// inicijalne vrijednosti tekst polja
		w_sifdok.setValue(new Integer(0));
		w_nazdok.setValue(new String(""));
		// The oj format "0" has no decimals. Only 0 or 1 pass ctrl_dok, which becomes the value of
		// the oj column.
		w_oj.setValue(new Integer(0));
		// ----------------------------------------------------------------------------

		// Labele
		JLabel l_sifdok = new JLabel(Fun.Convert("[ifra   : "));
		JLabel l_nazdok = new JLabel(Fun.Convert("Naziv   : "));
		JLabel l_oj = new JLabel(Fun.Convert("Unos oj : "));

		// pridruzivanje labela i komponenti
		l_sifdok.setLabelFor(w_sifdok);
		l_nazdok.setLabelFor(w_nazdok);
		l_oj.setLabelFor(w_oj);

		// Tool tip za tekst polja
		w_sifdok.setToolTipText(Fun.Convert("[ifra"));
		w_nazdok.setToolTipText(Fun.Convert("Naziv dokumenta"));
		w_oj.setToolTipText(Fun.Convert("Da li se unosi oj 1-da 0 -ne "));

		// Sirine tekstualnih polja
		w_sifdok.setColumns(4);
		w_nazdok.setColumns(30);
		w_oj.setColumns(4);

		// polje za pocetni broj
		DecimalFormat f_nulirati = new DecimalFormat("0");
		w_nulirati = new JFormattedTextField(f_nulirati);
		JLabel l_nulirati = new JLabel(Fun.Convert("Početni broj na : "));
		w_nulirati
				.setToolTipText(Fun.Convert("Ako je nula ostavi od lani inače stavi 1"));
		w_nulirati.setColumns(1);
		w_nulirati.setValue(new Integer(0));

		// Labela za poruku

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Slaganje glavnog JPanela - textControlsPane------------------------
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// glavni panel sa smjestenim komponentama bit ce layouta gridbag
		textControlsPane.setLayout(gridbag);

		// labele su u prvoj koloni poravnate desno
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 5;
		c.insets.left = 5;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifdok, c);
		textControlsPane.add(l_sifdok);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazdok, c);
		textControlsPane.add(l_nazdok);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oj, c);
		textControlsPane.add(l_oj);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nulirati, c);
		textControlsPane.add(l_nulirati);

		// ovdje ide anchor lijevo
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifdok, c);
		textControlsPane.add(w_sifdok);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazdok, c);
		textControlsPane.add(w_nazdok);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_oj, c);
		textControlsPane.add(w_oj);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nulirati, c);
		textControlsPane.add(w_nulirati);


		// Poruka
		c.gridwidth = GridBagConstraints.REMAINDER; // zauzima ostatak retka
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 leaves empty rows between the fields and the message. GridBagLayout gives empty
		// rows no height, so the message sits right under row 3.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane
				.setBorder(BorderFactory.createCompoundBorder(BorderFactory
						.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// panel sa 3 komande na dnu forme---------

		JPanel p = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);// ovime definiramo ALT+O hot key
		wcancel.setMnemonic(KeyEvent.VK_C);// ovime definiramo ALT+C hot key
		whelp.setMnemonic(KeyEvent.VK_H);// ovime definiramo ALT+H hot key

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The parent list is refreshed only when validation passes and ins_dok reports
				// a stored record.
				if (ctrl_dok()) {
					if (ins_dok()) { // upisuje podatke u tabelu tvrdokum
						Mp12p01.pomrefresh();
					}
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// brisanje podataka iz polja
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// otvara pdf s pomoci za ovaj program
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		// definiranje layouta za banner sa komandama BUTTONIMA
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		// ------------------------------------------------------------------------

		// panel sa poljima za unos, slozen po y osi
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// glavni panel: polja za unos gore, komande dolje
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	// akcije su definirane na samim gumbima
	public void actionPerformed(ActionEvent e) {

	}

	// Funkcije Podrska komandama---------------------------------------------------------------

	// brisanje svih sadrzaja polja
	private boolean clear_data() {
		w_sifdok.setValue(new Integer(0));
		w_nazdok.setValue(new String(""));
		w_oj.setValue(new Integer(0));
		w_nulirati.setValue(new Integer(0));
		w_sifdok.requestFocus();
		return true;
	}

	// ova funkcija provjerava ulazne podatke
	private boolean ctrl_dok() {

		if (w_sifdok.getText().trim().length() == 0) {
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre dokumenta je obavezan."));
			return false;
		}
		// A field cleared by the user still shows its last committed value, so an empty code
		// rarely reaches this check. The "0" test matches only the exact text, so "00" passes here
		// and is stored as 0.
		if (w_sifdok.getText().trim().compareTo("0") == 0) {
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("[ifra dokumenta ne mo`e biti 0 !"));
			return false;
		}
		// The length is checked after the zero test, so a code such as "00000" is rejected here
		// rather than as zero. Four characters is also the column width set for this field.
		if (w_sifdok.getText().trim().length() > 4) {
			w_sifdok.requestFocus();
			poruka.setText(Fun
					.Convert("[ifra dokumenta smije imati najvi{e 4 znamenke"));
			return false;
		}
		if ((w_oj.getText().trim().length()) == 0) {
			w_oj.requestFocus();
			poruka.setText(Fun
					.Convert("Mo`e samo 1-unosi se , 0-ne unosi se"));
			return false;
		}
		// This throws NumberFormatException when the text is not a plain integer. The exception
		// escapes the OK handler, and the user gets no message in poruka.
		int pom = Integer.parseInt(w_oj.getText());
		if (pom > 1 || pom < 0) {
			w_oj.requestFocus();
			poruka.setText(Fun
					.Convert("Mo`e samo 1-unosi se , 0-ne unosi se"));
			return false;
		}

		return true;
	}

	// funkcija u podrsci INSERT BUTTONU inserta zapis na bazu
	private boolean ins_dok() {

		try {
			// definira prepareStatement sa 5 upitnika (ulaza)
			PreparedStatement stmt = con
					.prepareStatement("insert into tvrdokum (  poduzece ,"
							+ "  sifdok   ,  nazdok   ,  oj       ,  nulirati    )"
							+ "values (?,?,?,?,?)");
			PreparedStatement stmt_read = con
					.prepareStatement(" select * from tvrdokum where       poduzece = ?"
							+ " and    sifdok = ?");
			// The duplicate check looks only at the pair (poduzece, sifdok), so the same sifdok
			// may exist under another poduzece. w_poduzece comes from args[0], and a non-numeric
			// value makes parseInt throw. That exception lands in the catch below and is shown
			// in poruka.
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifdok.getText()));
			ResultSet rs = stmt_read.executeQuery();
			// On a duplicate the method returns before stmt is used. The frame stays filled in so
			// the user can change the code.
			if (rs.next()) { // zapis vec postoji u tabeli , javi gresku
								// Vec postojeca vrsta dokumenta - ne unosi se
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Vrsta dokumenta ve} postoji u bazi podataka."));
				stmt_read.close();
				return false;
			}

			// Postavljanje varijabli u insert statement-------------------------

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifdok.getText()));
			stmt.setString(3, w_nazdok.getText());
			stmt.setInt(4, Integer.parseInt(w_oj.getText()));
			// w_nulirati starts at 0, which the tooltip describes as "keep last year's numbering",
			// while 1 restarts it.
			stmt.setInt(5, Integer.parseInt(w_nulirati.getText()));

			// Execute the insert statement
			stmt.executeUpdate();

			// The colour is reset to red before each duplicate message, so a red error can follow
			// a green success. A failed insert shows a red message from the catch below.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();
			// The fields are cleared only after a successful insert, so the operator can enter the
			// next document type right away. Any failure leaves the input in place.
			clear_data();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText("Podaci nisu dodani: " + sqle.getMessage());
		}

		return false;
	}

	public static void main(String[] args) {

		// All seven arguments are required, in this order. Fewer than seven throws
		// ArrayIndexOutOfBoundsException before any window appears. Each value is a numeric string
		// except w_operater.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// "N/A" is the fallback when a key is missing or the ini could not be read. A missing
		// dbDriver then fails in Class.forName and leaves con null.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Load the driver and connect to the database.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// If this fails, con stays null and the form still opens. Every OK then fails inside
			// ins_dok, and closing the window hits a NullPointerException that is caught and
			// printed.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Mp12p01_1();

		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {

				try {
					// This is the only place the shared static connection is closed. It runs when
					// the user closes the window.
					con.close();
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// pack() replaces the 650x280 size set in the constructor with the preferred size of the
		// content.
		frame.pack();
		Fun.center(frame);

		frame.setVisible(true);

	}
}
