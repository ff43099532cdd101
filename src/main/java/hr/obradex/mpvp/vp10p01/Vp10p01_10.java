/*
 * A Swing form that copies per-article inventory totals from tinv_mp into tzalihe_mp for one
 * company, store (p_skladiste) and year (p_godina), all in one transaction. The constructor stores
 * seven launch arguments and builds a date field, a year field and a checkbox. OK calls sredi_inv,
 * which reloads settings, makes sure con is open and turns auto-commit off. It then optionally
 * runs nuliraj_zalihe, then sredi_01, which groups tinv_mp rows by sifart and, for each article,
 * uses citaj_tzalihe to choose update_zalihe or insert_zalihe, ending in a commit or a rollback.
 * main builds one instance and calls main_1 on it, which opens that instance's connection and
 * shows a second frame.
 */
package hr.obradex.mpvp.vp10p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// Punjenje inventure u stanje zaliha VP
public class Vp10p01_10 extends MyJFrame implements ActionListener {

	// definicije
	// Init-programa
	public String w_prghelp = "Vp10p01_10";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = ""; // adresar za pdf file
	public String acrobatpath = "";
	public String pdfDirectory = ""; // adresar za pdf file
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Shared by every query method of the instance; sredi_inv opens it when it is null or closed
	 * and turns auto-commit off for the length of one run.
	 */
	public Connection con;// konekcija
	public String naziv_cjenika = " "; // naziv cjenika
	/**
	 * Read by the constructor before anything else can assign it, so every instance builds
	 * w_datumod with the dd/MM/yyyy pattern.
	 */
	public String dateFormat = "dd/MM/yyyy"; // date format
	public JFrame frame; // frame forme
	// parametri
	public String p_poduzece = "0"; // poduzece
	public String p_nivo = "0"; // uprava - nivo pristupa
	/**
	 * Bound as siftrg in every statement, so it selects the store rows in both tinv_mp and
	 * tzalihe_mp.
	 */
	public String p_skladiste = "0"; // setifra skladista - prodajno mjesto
	public String p_trgovina = "0";
	/**
	 * Bound as godzal when tzalihe_mp is read, zeroed, inserted or updated; the year typed into
	 * w_godina only filters tinv_mp.
	 */
	public String p_godina = "0"; // godina
	public String p_status = "0"; // vrsta naloga
	public String p_operater = ""; // trenutni operater
	public String w_filter = ""; // filterska recenica
	// visual
	protected JLabel poruka; // poruka ispod
	protected JLabel poruka1; // poruka ispod
	// pomocne definicije
	public String werrmsg = ""; // niz za poruku o gresci
	// definicije objekata
	public JFormattedTextField w_datumod; // datum inventure
	public JFormattedTextField w_sifartod; // sifart od
	public JFormattedTextField w_sifartdo; // sifart do
	public JFormattedTextField w_stranaod; // stranica od
	public JFormattedTextField w_stranado; // stranica do
	/**
	 * Matched against tinv_mp.godina; it starts at 0, so the year has to be typed in before OK or
	 * only rows with godina 0 are read.
	 */
	public JFormattedTextField w_godina; // godina inventure
	/**
	 * When ticked, every vriinv and kolinv of the store and year is set to 0 before the inventory
	 * totals are written.
	 */
	public JCheckBox b_nulirati; // nulirati staru inventuru
	public static JComponent p_artikal;

	// konstruktor za inicijalizaciju
	public Vp10p01_10(String[] args) {
		// naslov forme
		super.setTitle("Punjenje inventure u stanje zaliha VP");

		// parametri
		p_poduzece = args[0]; // poduzece
		p_nivo = args[1]; // uprava - nivo pristupa
		p_skladiste = args[2]; // setifra skladista - prodajno mjesto
		p_trgovina = args[3];
		p_godina = args[4]; // godina
		p_status = args[5]; // vrsta naloga
		p_operater = args[6]; // operater

		// opis objekata

		// godina
		DecimalFormat f_godina = new DecimalFormat("###0");
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_godina = new JFormattedTextField(f_godina);
		w_datumod.setValue(new Date());
		w_godina.setValue(new Integer(0));
		// nulirati staru inventuru
		b_nulirati = new JCheckBox();
		b_nulirati.setSelected(false);

		// opisi
		javax.swing.JLabel w_datumodLabel = new javax.swing.JLabel(Fun
				.Convert("Datum inventure"));
		javax.swing.JLabel w_godinaLabel = new javax.swing.JLabel(Fun
				.Convert("Godina inventure"));
		javax.swing.JLabel l_nulirati = new javax.swing.JLabel(Fun
				.Convert("Nulirati staru inventuru"));

		w_datumodLabel.setLabelFor(w_datumod);
		w_godinaLabel.setLabelFor(w_godina);

		w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
		w_godina.setToolTipText(Fun.Convert("Godina inventure"));
		b_nulirati.setToolTipText(Fun.Convert("Nulirati staru inventuru"));

		w_datumod.setColumns(6);
		w_godina.setColumns(3);

		// poruka
		poruka1 = new JLabel(
				"Poslije ovog programa obavezno propustiti sređivanje zaliha !!");
		poruka1.setHorizontalAlignment(SwingConstants.CENTER);
		poruka1.setForeground(Color.red);

		// The run of spaces gives the label a preferred width, so the end-of-run message set later
		// by sredi_inv has room in the layout.
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ---------------------------------------------------
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
		// copy, so changing c after each call does not move components already added.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		// ***************************
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// datumod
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

		// godina
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_godinaLabel, c);
		textControlsPane.add(w_godinaLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_godina, c);
		textControlsPane.add(w_godina);

		// nulirati
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nulirati, c);
		textControlsPane.add(l_nulirati);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_nulirati, c);
		textControlsPane.add(b_nulirati);

		// poruka1
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);

		// poruka
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// ***************************
		// ---------------------------------------------------
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// ***************************
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// donji panel za gumbe
		JPanel p = new JPanel();

		// Opis gumbova
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("Ok"));

		// Definicija mnemonic-a
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_O);

		// slusaoci

		// OK - punjenje inventure
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };

				// parametri
				par[0] = p_poduzece; // poduzece
				par[1] = p_nivo; // uprava - nivo pristupa
				par[2] = p_skladiste; // setifra skladista - prodajno mjesto
				par[3] = p_trgovina; // trgovina
				par[4] = p_godina; // godina
				par[5] = p_status; // vrsta naloga
				par[6] = "Vp10p01_10";

				try {

					// unos / ispravak u bazu
					par[6] = p_operater; // operater
					// sredi_inv runs on the event dispatch thread, so the window does not repaint
					// or react until every database statement has finished.
					sredi_inv();

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}

		});

		// clear
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// Pomo}
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// helpDirectory is empty in a frame until main_1 copies it in or sredi_inv reloads
				// the settings, and with an empty value the path begins with "/".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Only OK and help are placed in the button row.
		p.add(wstampa1);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// ----------------------------------------------------------------
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	// -------------------------------------------------
	public void actionPerformed(ActionEvent e) {
	}

	// sredi_inv - sredi podatke o inventuri
	private boolean sredi_inv() {
		// Always returns true, whatever happens; failure shows up only through the error dialog,
		// and success through the message in poruka.
		try {

			// definicije
			try {
				// The settings are read again on every OK click, so changes to the configuration
				// apply without a restart; a connection is opened when none is open yet.
				IniXml.IniXml(); // ucitaj podatke za inicijalizaciju
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			// Any key missing from the settings comes back as "N/A", which then fails as a driver
			// class name or a database URL.
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			// naziv izlaznog pdf fila
			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

			try {
				String databaseDriverName = dbDriver;
				// Loads the configured driver class by name so DriverManager can find a driver for
				// dbUrl.
				Class.forName(databaseDriverName).newInstance();
				// An open connection is reused, so repeated OK clicks on the same frame share one
				// connection; if opening fails, con stays null and the next call on it throws,
				// which ends in the catch below.
				if (con == null || con.isClosed()) {
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				}

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// ---------------------------------------------------------

			// sprema zalihe u bazu
			con.setAutoCommit(false);

			// nuliranje
			if (b_nulirati.isSelected()) {
				// Zeroing runs first and inside the same transaction, so articles missing from the
				// inventory stay at 0 while articles present are overwritten by sredi_01, and a
				// failure in sredi_01 rolls back the zeroing as well.
				if (!nuliraj_zalihe()) {
					throw new Exception(" Greska u prebacivanju !!");
				}
			}

			// sredjivanje stavaka inventure
			if (!sredi_01()) {
				throw new Exception(" Greska u prebacivanju !!");
			}

			// poruka-obrada zavrsena
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" Obrada završena ! "));

			// Nothing written by nuliraj_zalihe or sredi_01 is visible to other connections until
			// this commit.
			con.commit();

		} catch (Exception sqle) {
			// Undoes every statement of the run; if con is null, rollback throws before the
			// dialog, and the inner catch swallows it, so no dialog appears.
			try {
				System.out.println("-------izlazima-rollback-" + con);
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			System.out.println("-------izlazima");
		}
		// Restores auto-commit on both the success path and the failure path.
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		return true;

	}

	// nuliraj_zalihe - nulira vrijednosti inventure za skladiste i godinu
	private boolean nuliraj_zalihe() {

		// Returns false on any exception, which sredi_inv turns into a rollback of the whole run.
		try {

			String sql = ("update tzalihe_mp set vriinv = 0 ," + "      "
					+ "kolinv = 0    where poduzece = ?"
					+ " and  siftrg   = ?"
					+ " and  godzal   = ?");

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The three key parameters are trimmed and parsed as integers, so a non-numeric launch
			// argument ends here with false.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim())); // poduzece
			stmt_read.setInt(2, Integer.parseInt(p_skladiste.trim())); // skladiste
			stmt_read.setInt(3, Integer.parseInt(p_godina.trim())); // godina
			// Updates every matching article row, including rows that receive no inventory total
			// later.
			stmt_read.executeUpdate();

			stmt_read.close();

			return (true);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// sredi_01 - sredjivanje stavaka inventure
	private boolean sredi_01() {

		// Returns true only when every grouped article has been written; the first failed write
		// returns false at once and leaves the rest unprocessed.
		try {

			// datum inventure
			String ddd = w_datumod.getText();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			// Column 2 is the summed kolinv and column 3 the summed vriinv for each sifart, so
			// several inventory rows of one article on the chosen date add up, e.g. 2 plus 3 gives
			// 5.
			String sql = ("select                           t1.sifart           ,         sum(t1.kolinv)           ,         sum(t1.vriinv)              from  tinv_mp t1    where t1.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and  t1.godina = ?"
					+ " and  t1.datinv  = ?"
					+ " group by  t1.sifart  "
					+ " order by  t1.sifart");

			System.out.println(sql);

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim())); // poduzece
			stmt.setInt(2, Integer.parseInt(p_skladiste.trim())); // skladiste
			// The year comes from the form here, not from p_godina as in every other statement.
			stmt.setInt(3, Integer.parseInt(w_godina.getText().trim())); // godina
			stmt.setDate(4, java.sql.Date.valueOf(dyear + "-" + dmonth + "-"
					+ dday)); // datinv
			ResultSet rs = stmt.executeQuery();

			// for svi artikli
			while (rs.next()) {

				// citaj_tzalihe decides per article whether a tzalihe_mp row for the year already
				// exists; sums are passed as kolinv then vriinv, and getDouble gives 0 for an SQL
				// NULL sum.
				System.out.println(rs.getString("sifart"));

				// postoji li u zalihama ?
				if (citaj_tzalihe(rs.getString("sifart"))) {

					// update zaliha
					if (!update_zalihe(rs.getString("sifart"), rs.getDouble(2),
							rs.getDouble(3))) {
						// A single failed write stops the loop; sredi_inv then throws and rolls
						// back everything this run wrote.
						return false;
					}

				} else {

					// insert u tzalihe
					if (!insert_zalihe(rs.getString("sifart"), rs.getDouble(2),
							rs.getDouble(3))) {
						return false;
					}

				}
			}

			// Also reached when the query returns no rows, in which case nothing is written.
			return (true);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// citaj_tzalihe - postoji li artikal u zalihama ?
	private boolean citaj_tzalihe(String w_sifart) {

		// Stays false when the query throws, so an error in the lookup sends the article to
		// insert_zalihe.
		boolean rezultat = false;

		try {

			String sql = ("select sifart from tzalihe_mp  where poduzece = ?"
					+ " and  siftrg   = ?"
					+ " and  godzal = ?"
					+ " and sifart = ?");

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim())); // poduzece
			stmt_read.setInt(2, Integer.parseInt(p_skladiste.trim())); // skladiste
			stmt_read.setInt(3, Integer.parseInt(p_godina.trim())); // godina
			// sifart is parsed as an integer, so a non-numeric code throws and is reported as not
			// found.
			stmt_read.setInt(4, Integer.parseInt(w_sifart.trim())); // sifart
			ResultSet rs = stmt_read.executeQuery();
			// Only whether at least one row exists matters; the row contents are never read.
			rezultat = rs.next();

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (rezultat);

	}

	// insert_zalihe - dodaj artikal u zalihe
	private boolean insert_zalihe(String p_sifart, double w_kolinv,
			double w_vriinv) {

		// Writes a new tzalihe_mp row whose only non-zero amounts are the inventory totals;
		// returns false on any exception.
		try {
			// datum inventure
			String ddd = w_datumod.getText();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			PreparedStatement stmt = con
					.prepareStatement("insert into tzalihe_mp ( poduzece,  siftrg, godzal, sifart, datinv, kolinv,  vriinv, kolzal, vrizal, kolula,  vriula, kolizl, vriizl, razlcije,  zadulaz, zadizlaz ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			// These keys are parsed without trim, so a value with surrounding spaces throws and
			// returns false.
			stmt.setInt(1, Integer.parseInt(p_poduzece)); // poduzece
			stmt.setInt(2, Integer.parseInt(p_skladiste)); // skladiste
			stmt.setInt(3, Integer.parseInt(p_godina)); // godina
			stmt.setInt(4, Integer.parseInt(p_sifart)); // sifart
			stmt
					.setDate(
							5,
							java.sql.Date.valueOf(dyear + "-" + dmonth + "-"
									+ dday));
			stmt.setDouble(6, w_kolinv); // kolinv
			stmt.setDouble(7, w_vriinv); // vriinv

			// Every other amount column starts at 0 for a new row.
			stmt.setDouble(8, 0); // kolzal
			stmt.setDouble(9, 0); // vrizal
			stmt.setDouble(10, 0); // kolula
			stmt.setDouble(11, 0); // vriula
			stmt.setDouble(12, 0); // kolizl
			stmt.setDouble(13, 0); // vriizl
			stmt.setDouble(14, 0); // razlcije
			// zadulaz is stored as NULL, while datinv and zadizlaz both get the inventory date.
			stmt.setDate(15, null); // zadulaz
			stmt
					.setDate(
							16,
							java.sql.Date.valueOf(dyear + "-" + dmonth + "-"
									+ dday)); // zadizlaz

			stmt.executeUpdate();
			stmt.close();

			return (true);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// update_zalihe - korekcije stavki stanja zaliha
	private boolean update_zalihe(String p_sifart, double w_kolinv,
			double w_vriinv) {

		// Overwrites only vriinv, kolinv and datinv of an existing row, so every other amount in
		// the row is kept.
		try {

			// datum inventure
			String ddd = w_datumod.getText();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			// Placeholders 1 to 3 are the new values and 4 to 7 the row key, which is why vriinv
			// is bound before kolinv here.
			String sql = ("update tzalihe_mp set vriinv =  ?, "
					+ "     kolinv =  ?, "
					+ "     datinv  = ?"
					+ " where poduzece = ?"
					+ " and  siftrg   = ?"
					+ " and  godzal   = ?"
					+ " and  sifart   = ?");

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setDouble(1, w_vriinv); // vriinv
			stmt_read.setDouble(2, w_kolinv); // kolinv
			stmt_read.setDate(3, java.sql.Date.valueOf(dyear + "-" + dmonth
					+ "-" + dday)); // datinv
			stmt_read.setInt(4, Integer.parseInt(p_poduzece.trim())); // poduzece
			stmt_read.setInt(5, Integer.parseInt(p_skladiste.trim())); // skladiste
			stmt_read.setInt(6, Integer.parseInt(p_godina.trim())); // godina
			stmt_read.setInt(7, Integer.parseInt(p_sifart.trim())); // sifart
			// If no row matches, nothing changes and no error is raised; the method still returns
			// true.
			stmt_read.executeUpdate();

			// zatvori tabelu
			stmt_read.close();

			return (true);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// main_1 - probni main da prihvati parametre
	public void main_1(String[] args) {

		// parametri
		p_poduzece = args[0]; // poduzece
		p_nivo = args[1]; // uprava - nivo pristupa
		p_skladiste = args[2]; // setifra skladista - prodajno mjesto
		p_trgovina = args[3]; // trgovina
		p_godina = args[4]; // godina
		p_status = args[5]; // vrsta naloga
		p_operater = args[6]; // operater

		// main_1 runs on the instance built by main: it overwrites that instance's parameters,
		// reads the settings, opens that instance's connection, then builds and shows a separate
		// frame from the same arguments.
		JFrame.setDefaultLookAndFeelDecorated(true);

		// definicije
		// procitaj konfiguracioni file
		try {
			IniXml.IniXml(); // ucitaj podatke za inicijalizaciju
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// procitana konfiguracija
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// dateFormat is read into this instance only; the frame built below runs its own
		// constructor and uses its own dd/MM/yyyy default.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// naziv izlaznog pdf fila
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// --------------------------------------------------------------
		// konekcija na bazu
		// --------------------------------------------------------------
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Opens a new connection unconditionally on this instance, separate from the one
			// sredi_inv opens for the shown frame.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ----------------------------
		frame = new Vp10p01_10(args); // frame forme
		((Vp10p01_10) frame).helpDirectory = helpDirectory;

		// Zatvaranje prozora
		frame.addWindowListener(new WindowAdapter() {
			// Closing the shown frame closes both connections; if opening failed earlier and con
			// is null, con.close throws and the catch prints it.
			public void windowClosing(WindowEvent e) {
				try {
					// The connection opened here is closed when the window closes, and so is the
					// one sredi_inv opened for the shown frame.
					Connection fcon = ((Vp10p01_10) frame).con;
					if (fcon != null) {
						fcon.close();
					}
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The frame is given a fixed 500 by 180 size, centred by Fun.center and then made visible.
		frame.setSize(500, 180);
		Fun.center(frame);
		frame.setVisible(true);
	}

	// glavna metoda
	public static void main(String[] args) {

		System.out.println("Eto mainnnnnnnn");
		// This instance is never made visible; it only carries main_1, which shows the frame the
		// user works in.
		Vp10p01_10 m = new Vp10p01_10(args);
		m.main_1(args); // start

	}
}
