/*
 * Opens a Swing window that records single-article sales lines for one shop and till into tpluret,
 * driven by the PLU field. main runs main_1, which opens the JDBC connection into the static con,
 * reads the w_lindi switch and then builds the visible frame; that frame's constructor loads the
 * shop name and the current counter from tbroj. When the PLU field loses focus, the typed code is
 * resolved to an article through tbarcod, then the sifartc column of tartikli, then the plain
 * number. The handler then fills name and price, computes value as price times quantity and, if
 * ctrl_all passes, calls insert_all. insert_all re-reads the counter, increments it and inserts
 * the row in one transaction, while the formatted fields, most of them not placed on any panel,
 * hold the state passed between these steps.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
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
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener only through the empty actionPerformed below; every button gets its
 * own anonymous listener.
 */
public class Mp35p01_31 extends MyJFrame implements ActionListener {
	//
	// Kontekst
	
	public String w_prghelp = "Mp35p01_31"; /* program za help */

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
	 * Static, so the single connection opened in main_1 is shared by every instance, and every
	 * query method here goes through it.
	 */
	public static Connection con; /* database connection */
	public String naziv_cjenika = "Rekapitulacija primki";

	public JFrame frame; /* okvir kroz koji vidimo sve */
	public String p_poduzece = "0"; /* parametar sa predhodnog menia */
	public String p_nivo = "0"; /* parametar sa predhodnog menia */
	public String p_skladiste = "0"; /* parametar sa predhodnog menia */
	public String p_trgovina = "0"; /* parametar sa predhodnog menia */
	public String p_godina = "0"; /* parametar sa predhodnog menia */
	public String p_status = "0"; /* parametar sa predhodnog menia */
	public String p_operater = ""; /* parametar sa predhodnog menia */

	public String w_filter = "";

	/**
	 * Counter read from tbroj by citaj_broj; the inserted row stores this value and update_broj
	 * writes it plus one back.
	 */
	int insert_broj = 0;
	/**
	 * Static switch loaded by read_chk before the frame is built; when it is 1 the PLU handler
	 * shortens codes longer than 13 characters.
	 */
	public static int w_lindi = 0;

	/**
	 * Single red status line shared by every check and lookup; each method overwrites it, so only
	 * the latest message is visible.
	 */
	protected JLabel poruka;
	public String werrmsg = " "; /* poruka */

	public JFormattedTextField w_siftrg, w_naztrg; /* sifra i naziv trgovine */
	public JFormattedTextField w_sifkasa; /* sifra kase */
	public JFormattedTextField w_datz; /* datum */
	public JFormattedTextField w_brrac; /* Broj racuna */

	public JFormattedTextField w_plu; /* plu */
	public JFormattedTextField w_sifart; /* sifra artikla */
	public JFormattedTextField w_nazart; /* naziv artikla */
	public JFormattedTextField w_cijena, w_kolicina, w_vrijednost; /* cijena, kolicina, vrijednost */

	public final JButton wartikli;

	public Tkase_Combo Csifkasa;

	public JCheckBox b_sifart; /* provjera po sifri artikla */
	public JCheckBox b_nazart; /* provjera po nazivu artikla */

	public static JComponent p_artikal;

	/**
	 * Expects at least seven args in the order poduzece, nivo, skladiste, trgovina, godina,
	 * status, operater; a shorter array throws ArrayIndexOutOfBoundsException. The lookups below
	 * need con to be open already.
	 */
	public Mp35p01_31(String[] args) throws ParseException {

		super.setTitle("Unos dnevnog prometa po artiklima");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Code fields use integer-only DecimalFormats, and money and quantity share one
		// two-decimal grouped format. The name and PLU fields use MaskFormatters of 50 and 30 '*'
		// positions, which accept any character.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_brrac = new DecimalFormat("###0");
		DecimalFormat f_sifkasa = new DecimalFormat("###0");
		MaskFormatter f_naziv = new MaskFormatter("**************************************************");
		MaskFormatter f_plu = new MaskFormatter("******************************");
		DecimalFormat kune = new DecimalFormat("###,###,##0.00");

		w_siftrg = new JFormattedTextField(f_sifkasa);
		w_naztrg = new JFormattedTextField(f_naziv);
		w_sifkasa = new JFormattedTextField(f_sifkasa);
		w_datz = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_brrac = new JFormattedTextField(f_brrac);
		w_plu = new JFormattedTextField(f_plu);
		w_sifart = new JFormattedTextField(f_sifart);
		w_nazart = new JFormattedTextField(f_naziv);
		w_cijena = new JFormattedTextField(kune);
		w_kolicina = new JFormattedTextField(kune);
		w_vrijednost = new JFormattedTextField(kune);

		// p_trgovina must be numeric here, because new Integer throws NumberFormatException
		// otherwise; the till defaults to 1 and the date to the current day.
		w_siftrg.setValue(new Integer(p_trgovina));
		w_naztrg.setValue(new String(" "));
		w_sifkasa.setValue(new Integer(1));
		w_datz.setValue(new Date());
		w_brrac.setValue(new Integer(0));
		w_plu.setValue(new String(" "));
		w_sifart.setValue(new Integer(0));
		w_nazart.setValue(new String(" "));
		w_cijena.setValue(new Double(0.));
		w_kolicina.setValue(new Double(0.));
		w_vrijednost.setValue(new Double(0.));

		// labele

		JLabel w_siftrgLabel = new JLabel(Fun.Convert("Šifra trgovine"));
		JLabel w_sifkasaLabel = new JLabel(Fun.Convert("Šifra kase "));
		JLabel w_datzLabel = new JLabel(Fun.Convert("Datum"));
		JLabel w_brracLabel = new JLabel(Fun.Convert("Broj racuna"));
		JLabel w_pluLabel = new JLabel(Fun.Convert("Plu "));
		JLabel w_sifartLabel = new JLabel(Fun.Convert("Artikla "));
		JLabel w_cijenaLabel = new JLabel(Fun.Convert("Cijena"));
		JLabel w_kolicinaLabel = new JLabel(Fun.Convert("Kolicina"));
		JLabel w_vrijednostLabel = new JLabel(Fun.Convert("Vrijednost"));
		w_siftrgLabel.setLabelFor(w_siftrg);
		w_sifkasaLabel.setLabelFor(w_sifkasa);
		w_datzLabel.setLabelFor(w_datz);
		w_brracLabel.setLabelFor(w_brrac);
		w_pluLabel.setLabelFor(w_plu);
		w_sifartLabel.setLabelFor(w_sifart);
		w_cijenaLabel.setLabelFor(w_cijena);
		w_kolicinaLabel.setLabelFor(w_kolicina);
		w_vrijednostLabel.setLabelFor(w_vrijednost);

		// toolTip

		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine "));
		w_naztrg.setToolTipText(Fun.Convert("Naziv trgovine "));
		w_sifkasa.setToolTipText(Fun.Convert("[ifra kase za koju se unosi promet "));
		w_datz.setToolTipText(Fun.Convert("Datum za koji se unosi promet "));
		w_brrac.setToolTipText(Fun.Convert("Broj racuna - dodjeljuje se automatski "));
		w_plu.setToolTipText(Fun.Convert("Plu, {ifra artikla, barcod...... "));
		w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
		w_cijena.setToolTipText(Fun.Convert("Cijena "));
		w_kolicina.setToolTipText(Fun.Convert("Količina "));
		w_vrijednost.setToolTipText(Fun.Convert("Vrijednost "));

		// pozicija

		w_siftrg.setColumns(5);
		w_naztrg.setColumns(20);
		w_sifkasa.setColumns(5);
		w_datz.setColumns(6);
		w_brrac.setColumns(6);
		w_plu.setColumns(15);
		w_sifart.setColumns(6);
		w_nazart.setColumns(20);
		w_cijena.setColumns(10);
		w_kolicina.setColumns(10);
		w_vrijednost.setColumns(10);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red); /* crvena poruka */
		poruka.setBorder(BorderFactory.createEmptyBorder(0, // top
				0, // left
				0, // bottom
				0) // right
		);

		// Fills the shop name; its result is ignored, since it returns true in every case.
		ctrl_siftrg();

		// If the tbroj counter row is missing or can't be read, every field is made read-only and
		// the message is shown.
		if (citaj_broj()) {
			w_brrac.setValue(new Integer(insert_broj));
		} else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 560 misteriozno nestao :)) "));
			w_siftrg.setEditable(false);
			w_naztrg.setEditable(false);
			w_sifkasa.setEditable(false);
			w_datz.setEditable(false);
			w_brrac.setEditable(false);
			w_plu.setEditable(false);
			w_sifart.setEditable(false);
			w_nazart.setEditable(false);
			w_cijena.setEditable(false);
			w_kolicina.setEditable(false);
			w_vrijednost.setEditable(false);
		}

		// These fields are filled by lookups or by the counter, not typed, so they stay read-only
		// in both branches.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_cijena.setEditable(false);
		w_brrac.setEditable(false);
		w_nazart.setEditable(false);

		w_sifkasa.requestFocus();

		// The whole entry cycle runs when the PLU field loses focus, so tabbing out of it both
		// resolves the article and attempts the insert.
		w_plu.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Each scan starts from quantity 1 and value 0, whatever the previous line used.
				w_kolicina.setValue(new Double(1.));
				w_vrijednost.setValue(new Double(0.));

				// An empty PLU returns right after that reset, leaving the previous article's name
				// and price in place.
				String ccc = w_plu.getText().trim();
				if (ccc.length() == 0)
					return;

				// vodeci minus znaci povrat (negativna kolicina)
				if (ccc.substring(0, 1).compareTo("-") == 0) {
					w_kolicina.setValue(new Double(-1.));
					ccc = w_plu.getText().trim().substring(1);
					w_plu.setValue(new String(ccc));
				}

				try {
					// A purely numeric PLU is also taken as an article code. Text that doesn't
					// parse as an int, such as a 14-digit barcode beyond int range, sets the code
					// to 0; this is the fallback when neither lookup below matches.
					w_sifart.setValue(new Integer(Integer.parseInt(w_plu.getText().trim())));
				} catch (Exception ep) {
					w_sifart.setValue(new Integer(0));
				}

				// Runs after the minus is stripped and after the code was parsed, so it only
				// changes the text used by the lookups and stored. For example, a 14-character
				// code keeps its first 12 characters, while a 13-character code is left whole.
				if (w_lindi == 1 && ccc.length() > 13) {
					ccc = ccc.substring(0, 12);
					w_plu.setValue(new String(ccc));
				}

				// Lookup order is the barcode table, then the trimmed sifartc column; either match
				// overwrites w_sifart before read_art_1 uses it.
				if (read_art_2()) // tabela barcod
					read_art_1();
				else if (read_art_1_1()) // tabela artikli - sifart c
					read_art_1();

				// Runs in every path, so after a match read_art_1 runs twice. Its last run sets
				// name and price from whatever code w_sifart now holds.
				read_art_1();

				// Value is price times quantity. For example, PLU "-123" with a price of 4.50
				// gives quantity -1 and value -4.50. If read_art_1 found no article, the price
				// stays from the previous one, but ctrl_all then rejects the same code, so no row
				// is inserted.
				double a = MyDouble.parseDouble(w_cijena.getText().trim());
				double b = MyDouble.parseDouble(w_kolicina.getText().trim());
				w_vrijednost.setValue(new Double(a * b));
				// Because && short-circuits, insert_all runs only after ctrl_all passes. On
				// success, PLU and code are cleared and focus returns to PLU for the next scan.
				if (ctrl_all() && (insert_all())) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" Podaci dodali"));
					clear_data();
				}

			}
		});

		// Only the PLU label, the PLU field and the message are placed on this grid; gridy 13 with
		// REMAINDER gives the message its own full-width row below.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;

		c.fill = GridBagConstraints.NONE; /* reset to default */
		c.weightx = 0.0; /* reset to default */
		c.weighty = 0.0; /* reset to default */

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pluLabel, c);
		textControlsPane.add(w_pluLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_plu, c);
		textControlsPane.add(w_plu);

		c.gridwidth = GridBagConstraints.REMAINDER; /* end row */
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		//
		// Definiranje buttona za pozivanje dijaloga

		final JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);

		// Runs the same ctrl_all and insert_all pair as the PLU focus handler; any exception is
		// only printed.
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp35p01_23";
				try {
					par[6] = p_operater;

					if (ctrl_all() && (insert_all())) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" Podaci dodali"));
						clear_data();
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});

		// Hands the six context values, the operator in par[6] and two "0" entries, together with
		// the static p_artikal, to Mp25p01_art, then blanks the message.
		wartikli.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";

				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";

					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);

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
			public void actionPerformed(ActionEvent A) {
				// The help path is helpDirectory, a slash, the program name and ".pdf"; with
				// helpDirectory "help" it becomes "help/Mp35p01_31.pdf", and Fun.run receives it
				// as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Only the Artikli and Help buttons go into the bottom row, laid out left to right by the
		// BoxLayout set just after.
		p.add(wartikli);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane); /* dodjela kontekst panela okviru */

	}

	/**
	 * Required by the ActionListener interface and does nothing.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Clears only the PLU text and article code. Quantity, price, till and date keep their values
	 * until the next focus-loss handler resets quantity and value. Always returns true.
	 */
	private boolean clear_data() {
		w_plu.setValue(new String(" "));
		w_sifart.setValue(new Integer(0));
		w_plu.requestFocus();
		return true;
	}

	/**
	 * Loads the article name from tartikli by the numeric code in w_sifart, then its price from
	 * tcijene for this company and shop. It returns false if the article is missing (after
	 * blanking PLU and refocusing it) or if either query throws. A non-numeric w_sifart text
	 * throws before the query and lands in the outer catch.
	 */
	private boolean read_art_1() {

		try {
			String sql = "select * from tartikli " + " where sifart   = ?"
					+ "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				w_plu.setValue(new String(""));
				w_plu.requestFocus();
				stmt_read.close();
				return false;
			} else {
				w_nazart.setValue(new String(rs.getString("nazart"))); /* naziv artikla */
			}
			w_kolicina.requestFocus();
			stmt_read.close();

			try {
				sql = "select cijena1 " + "    from tcijene     " + "   where poduzece  = ?"
						+ "   and siftrg    = ?" + "   and sifart    = ?";

				stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
				stmt_read.setInt(3, Integer.parseInt(w_sifart.getText().trim()));
				rs = stmt_read.executeQuery();

				// With no tcijene row the price is set to zero, so the previous article's price
				// is not used.
				if (rs.next()) {
					w_cijena.setValue(new Double(rs.getDouble("cijena1")));
				} else {
					w_cijena.setValue(new Double(0.));
				}
				rs.close();
				stmt_read.close();
				return true;

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Reached only when the price query throws; by then the name has already been updated.
			return false;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Matches the PLU text against the trimmed sifartc column of tartikli for this company; on a
	 * hit it sets both the numeric code and the name. An empty PLU returns true without querying:
	 * a lone "-" is stripped to empty by the handler, so read_art_1 then runs with code 0.
	 */
	private boolean read_art_1_1() {

		if (w_plu.getText().trim().compareTo("") == 0)
			return true;

		try {
			String sql = "select * from tartikli " + " where  trim( from sifartc)   = ?"
					+ "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_plu.getText().trim());
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// A miss here is not final, since the handler still runs read_art_1 with the code
			// parsed from the PLU.
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			} else {
				w_sifart.setValue(new Integer(rs.getInt("sifart")));
				w_nazart.setValue(new String(rs.getString("nazart"))); /* naziv artikla */
			}
			w_kolicina.requestFocus();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Looks the trimmed PLU up in tbarcod for this company and copies its sifart into w_sifart. It
	 * sets no message on a miss, so the sifartc lookup can try next; if several rows match, the
	 * first one returned is used.
	 */
	private boolean read_art_2() {

		try {
			String sql = " select * from tbarcod " + " where barcode = ?"
					+ " and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_plu.getText().trim());
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				stmt_read.close();
				return false;
			} else {
				w_sifart.setValue(new Integer(rs.getInt("sifart")));
			}
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Last gate before insert: the article code must exist in tartikli and the till code in tkase
	 * for this company. The first failing check sets its message and returns false, and a query
	 * error also returns false with only console output.
	 */
	private boolean ctrl_all() {

		// artikli

		try {
			String sql = "select * from tartikli " + " where sifart   = ?"
					+ "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));

				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// kase

		try {
			String sql = "select * from tkase " + " where sifkasa   = ?"
					+ "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifkasa.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Kasa ne postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Joins ttrgovin to tpartner on sifpart and puts the fourth column, nazpart1, into w_naztrg. A
	 * missing shop writes the message into both the label and the name field. Errors are only
	 * printed, and true is returned in every case.
	 */
	private boolean ctrl_siftrg() {

		try {
			String sql = "select t1.poduzece,        " + "       t1.siftrg  ,        "
					+ "       t1.sifpart ,        " + "       t2.nazpart1    " + "from ttrgovin t1 ,"
					+ "tpartner t2 " + "where t1.poduzece = ?" + " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?" + " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_naztrg.setValue(rs.getString(4)); /* naziv trgovine */

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Reads the current counter from tbroj for company, year and shop (oj) with sifdok 560 into
	 * insert_broj. The value is read as a string and parsed, so a non-integer value lands in the
	 * catch. Returns false when the row is missing or on any error.
	 */
	private boolean citaj_broj()

	{
		try {
			String sql = "select broj          " + "    from tbroj        " + "   where poduzece  = ?"
					+ "   and godina    = ?" + "   and oj        = ?"
					+ "   and sifdok    =  560 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_broj = Integer.parseInt(rs.getString(1));

				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 560 misteriozno nestao :)) "));

			rs.close();
			stmt_read.close();

			return false;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return false;
	}

	/**
	 * Writes insert_broj + 1 back to the same tbroj row, so 41 becomes 42. It returns true even
	 * when no row matched, because the update count isn't checked.
	 */
	private boolean update_broj() {

		try {
			PreparedStatement stmt = con.prepareStatement("update tbroj         " + "set broj = ?      "
					+ "where poduzece  = ?" + "   and godina    = ?" + "   and oj        = ?"
					+ "   and sifdok    =  560 ");

			stmt.setInt(1, insert_broj + 1); /* broj */
			stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(p_godina.trim()));
			stmt.setInt(4, Integer.parseInt(p_trgovina.trim()));

			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Runs the counter read, counter increment and row insert as one transaction on the shared
	 * connection. Re-reading the counter here makes each row take the number currently stored, so
	 * consecutive inserts get 41, 42 and so on. A step returning false throws, which rolls back
	 * all three, restores auto-commit and shows the exception text in an error dialog.
	 */
	private boolean insert_all()

	{
		// auto commit - false

		try {
			con.setAutoCommit(false);
			if (!citaj_broj())
				throw new Exception(" Greska  !!");

			if (!update_broj())
				throw new Exception(" Greska  !!");

			if (!insert_tpluret())
				throw new Exception(" Greska  !!");

			con.commit();

		} catch (Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}
		// Auto-commit is restored after a successful commit too, so later statements on con don't
		// stay inside an open transaction.
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * Inserts one tpluret row by position, so the sixteen parameters must follow the table's
	 * column order exactly. Quantity and value are parsed from the formatted field text with
	 * MyDouble. Any exception returns false, which makes insert_all roll back.
	 */
	private boolean insert_tpluret()

	{

		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tpluret values  ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(p_poduzece)); /* poduzece */
			stmt.setInt(2, Integer.parseInt(p_trgovina)); /* trgovina */
			stmt.setInt(3, Integer.parseInt(p_godina)); /* godina */
			stmt.setString(4, w_plu.getText()); /* plu */
			stmt.setInt(5, Integer.parseInt(w_sifart.getText().trim())); /* sifart */
			stmt.setDouble(6, MyDouble.parseDouble(w_kolicina.getText().trim())); /* kolicina */
			stmt.setDouble(7, MyDouble.parseDouble(w_vrijednost.getText().trim())); /* vrijednost */
			// The date text is split at fixed positions, which matches the dd.MM.yyyy pattern
			// given to w_datz: characters 0-1 are the day, 3-4 the month and from 6 on the year.
			String novi_datum = "";
			try {
				String ddd = w_datz.getText();
				// dd.MM.yyyy -> yyyy-MM-dd
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum)); /* datum  */
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// Columns 9, 10, 12, 15 and 16 get fixed values that don't depend on any input.
			stmt.setInt(9, 999999); /* vrijemez */
			stmt.setInt(10, 9); /* sviprolazi */
			stmt.setInt(11, Integer.parseInt(w_sifkasa.getText())); /* sifra kase */

			stmt.setInt(12, 0);

			// The row number is the counter insert_all just re-read, the same value update_broj
			// advanced past.
			stmt.setInt(13, insert_broj); /* broj  */

			// The same date is derived again for column 14. If the text can't be split, novi_datum
			// stays empty, Date.valueOf throws IllegalArgumentException, and the outer catch
			// returns false.
			novi_datum = "";
			try {
				String ddd = w_datz.getText();
				// dd.MM.yyyy -> yyyy-MM-dd

				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setDate(14, java.sql.Date.valueOf(novi_datum)); /* datum  */

			stmt.setInt(15, 0); /* par1 */
			stmt.setInt(16, 0); /* par2 */

			stmt.executeUpdate();

			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Reads the w_lindi switch from tchk rows for program Mp25p01 and this company: the first two
	 * rows are skipped, and the fifth column of the third is parsed. With fewer than three rows,
	 * w_lindi keeps its current value. Errors are only printed, and true is returned in every
	 * case.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk" + " where  poduzece     = ?" + " and program  = 'Mp25p01' "
					+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			rs.next();
			rs.next();
			if (rs.next()) { // 3. red 5. stupac
				w_lindi = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Stores the seven context values, loads options through IniXml, opens the static connection,
	 * reads w_lindi, then builds and shows the entry frame. The connection has to be open before
	 * that frame is constructed, because its constructor runs the shop and counter queries through
	 * con.
	 */
	public void main_1(String[] args) throws ParseException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each option is read with "N/A" passed as the default.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// No separator is added, so it has to be part of pdfDirectory; with "pdf/" the result is
		// "pdf/Rekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// A failure to load the driver or connect is only printed, and con is not assigned.
			// Each later query then fails inside its own catch block.
			Class.forName(databaseDriverName).newInstance();
			// povezemo se

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		read_chk();

		// The new frame starts with an empty helpDirectory, so the value read here is copied into
		// it for the help button.
		frame = new Mp35p01_31(args);
		((Mp35p01_31) frame).helpDirectory = helpDirectory;
		frame.addWindowListener(new WindowAdapter() {

			// Closing the window closes the shared connection; the option values read afterwards
			// only refresh this instance's fields.
			public void windowClosing(WindowEvent e) {
				try {

					con.close();

					dbDriver = IniXml.opcije.get("dbDriver", "N/A");
					dbUrl = IniXml.opcije.get("dbUrl", "N/A");
					dbUser = IniXml.opcije.get("dbUser", "N/A");
					dbPassword = IniXml.opcije.get("dbPassword", "N/A");

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		frame.setLocation(110, 130); /* pozicija dijaloga gdje se pojavljuje */
		frame.setSize(700, 300); /* velicina dijaloga koji se pojavljuje */
		frame.setVisible(true); /* prikaze dijago na ekranu */
	}

	/**
	 * The instance built here is used only to run main_1, which creates and shows the entry
	 * window; args must hold the seven context values.
	 */
	public static void main(String[] args) throws ParseException {

		Mp35p01_31 m = new Mp35p01_31(args);
		m.main_1(args);

	}

}
