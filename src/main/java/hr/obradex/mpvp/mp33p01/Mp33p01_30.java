/*
 * Opens a read-only window showing one article's retail stock record for a company, shop and year:
 * inventory, receipts, issues, current stock and their values, last receipt and issue dates, name
 * and retail price. main copies the first seven command-line arguments into static fields, reads
 * settings through IniXml and opens a JDBC connection into the static con. Only then does it build
 * the frame, because the constructor binds those static fields and uses con in its single query.
 * The constructor fills the fifteen formatted fields from the first matching row, puts any error
 * text into the message label, and lays everything out in a grid. Closing the window closes the
 * shared connection.
 */
package hr.obradex.mpvp.mp33p01;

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
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but each button gets its own anonymous listener and the frame's
 * actionPerformed is empty.
 */
public class Mp33p01_30 extends MyJFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the help button builds the path as helpDirectory + "/" +
	 * w_prghelp + ".pdf".
	 */
	public static String w_prghelp = "Mp33p01_30";
	public static String helpDirectory = "";

	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * Filled by main from IniXml settings; main passes dbDriver to Class.forName and the other
	 * three to DriverManager.getConnection.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared connection opened in main before the frame is built; it stays null if opening fails
	 * and is closed from windowClosing.
	 */
	public static Connection con;
	/* parametri */
	public static String p_poduzece = "0";
	/**
	 * p_poduzece, p_trgovina and p_godina are bound as strings into the constructor's query;
	 * p_nivo, p_skladiste, p_status and p_operater are only stored by main.
	 */
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	/**
	 * Red message line; created during loading when there is an error to show, otherwise created
	 * blank just before layout.
	 */
	protected JLabel poruka;
	/* BEG 0 GLOBAL user_data */
	public String werrmsg = "";
	/**
	 * Display pattern for the three date fields, day/month/year with slashes; it differs from the
	 * yyyy-MM-dd pattern used to parse the database strings.
	 */
	public String dateFormat = "dd/MM/yyyy";
	/* END 0 GLOBAL user_data */
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_datinv;
	public JFormattedTextField w_kolinv;
	public JFormattedTextField w_vriinv;
	public JFormattedTextField w_kolzal;
	public JFormattedTextField w_vrizal;
	public JFormattedTextField w_kolula;
	public JFormattedTextField w_vriula;
	public JFormattedTextField w_kolizl;
	public JFormattedTextField w_vriizl;
	public JFormattedTextField w_razlcije;
	public JFormattedTextField w_zadulaz;
	public JFormattedTextField w_zadizlaz;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_cijena;

	public Mp33p01_30(String[] args) throws ParseException {

		/* BEG.1 GLOBAL user_data */
		super.setTitle("Zalihe info");
		setSize(600, 400);

		// Center the window
		Fun.center(this);
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Each '*' in the mask accepts any character, so the name field holds fifty characters.
		MaskFormatter mf_naziv = new MaskFormatter("**************************************************");
		// No grouping and no decimals, so code 1234 shows as "1234".
		DecimalFormat f_sifart = new DecimalFormat("########0");
		// Shared by all amount fields: two decimals and groups of three, so 1234.5 shows as
		// "1,234.50" when the default locale uses ',' for grouping and '.' for decimals.
		DecimalFormat f_kune = new DecimalFormat("##,###,##0.00");
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifart.setValue(new Integer(0));
		JLabel l_sifart = new JLabel("Šifra artikla: ");
		l_sifart.setLabelFor(w_sifart);
		w_datinv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Today is only a default until the query supplies a date.
		w_datinv.setValue(new Date());
		JLabel l_datinv = new JLabel("Datum inventure:");
		l_datinv.setLabelFor(w_datinv);
		w_kolinv = new JFormattedTextField(f_kune);
		w_kolinv.setValue(new Double(0));
		w_kolinv.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_kolinv = new JLabel("Inventurna koli\u0107ina: ");
		l_kolinv.setLabelFor(w_kolinv);
		JLabel l_kol = new JLabel("Količina ");
		JLabel l_vri = new JLabel("Vrijednost ");
		w_vriinv = new JFormattedTextField(f_kune);
		w_vriinv.setValue(new Double(0));
		w_vriinv.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_vriinv = new JLabel("INVENTURA");
		l_vriinv.setLabelFor(w_vriinv);
		w_kolzal = new JFormattedTextField(f_kune);
		w_kolzal.setValue(new Double(0));
		w_kolzal.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_kolzal = new JLabel("STANJE");
		l_kolzal.setLabelFor(w_kolzal);
		w_vrizal = new JFormattedTextField(f_kune);
		w_vrizal.setValue(new Double(0));
		w_vrizal.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_vrizal = new JLabel("Vrijednost na zalihi: ");
		l_vrizal.setLabelFor(w_vrizal);
		w_kolula = new JFormattedTextField(f_kune);
		w_kolula.setValue(new Double(0));
		w_kolula.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_kolula = new JLabel("ULAZ");
		l_kolula.setLabelFor(w_kolula);
		w_vriula = new JFormattedTextField(f_kune);
		w_vriula.setValue(new Double(0));
		w_vriula.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_vriula = new JLabel("Vrijednost ulaza: ");
		l_vriula.setLabelFor(w_vriula);
		w_kolizl = new JFormattedTextField(f_kune);
		w_kolizl.setValue(new Double(0));
		w_kolizl.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_kolizl = new JLabel("IZLAZ");
		l_kolizl.setLabelFor(w_kolizl);
		w_vriizl = new JFormattedTextField(f_kune);
		w_vriizl.setValue(new Double(0));
		w_vriizl.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_vriizl = new JLabel("Vrijednost izlaza: ");
		l_vriizl.setLabelFor(w_vriizl);
		w_razlcije = new JFormattedTextField(f_kune);
		w_razlcije.setValue(new Double(0));
		w_razlcije.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_razlcije = new JLabel("ZAPISNICI ");
		l_razlcije.setLabelFor(w_razlcije);
		w_zadulaz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_zadulaz.setValue(new Date());
		JLabel l_zadulaz = new JLabel("Zadnji ulaz: ");
		l_zadulaz.setLabelFor(w_zadulaz);
		w_zadizlaz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_zadizlaz.setValue(new Date());
		JLabel l_zadizlaz = new JLabel("Zadnji izlaz:");
		l_zadizlaz.setLabelFor(w_zadizlaz);
		w_nazart = new JFormattedTextField(mf_naziv);
		w_nazart.setValue(new String(""));
		JLabel l_nazart = new JLabel("Naziv artikla:");
		l_nazart.setLabelFor(w_nazart);
		w_cijena = new JFormattedTextField(f_kune);
		w_cijena.setValue(new Double(0));
		JLabel l_cijena = new JLabel("Mp Cijena :");
		l_cijena.setLabelFor(w_cijena);
		/* END.1 GLOBAL user_data */
		/* BEG.5 CHOSSEN DISPLAY USER & SESSION DATA */

		w_sifart.setValue(new Integer(Integer.parseInt(args[7])));
		// The article code from args[7] is parsed just above, outside this try, so a missing or
		// non-integer eighth argument ends the constructor with an exception before any query
		// runs.
		try {
			// BEGIN: 01 MASTER tzalihe_mp
			String sql = "select " + "                      t1.poduzece  "
					+ "   ,       t1.siftrg    " + "   ,       t1.godzal    " + "   ,       t1.sifart    "
					+ "   ,       t1.datinv    " + "   ,       t1.kolinv    " + "   ,       t1.vriinv    "
					+ "   ,       t1.kolzal    " + "   ,       t1.vrizal    " + "   ,       t1.kolula    "
					+ "   ,       t1.vriula    " + "   ,       t1.kolizl    " + "   ,       t1.vriizl    "
					+ "   ,       t1.razlcije  " + "   ,       t1.zadulaz   " + "   ,       t1.zadizlaz  "
					+ "   ,       t2.nazart    " + "   ,       t3.cijena1      " + " from  tartikli t2 , tzalihe_mp t1   "
					+ "      left join tcijene t3  on                   " + "               t3.poduzece = t1.poduzece and "
					+ "             t3.siftrg   = t1.siftrg and                   " + "               t3.sifart   = t1.sifart "
					+ "       where   t1.poduzece = ?  " + "   and   t2.poduzece = ?"
					+ "  " + "   and   t1.siftrg   = ?  " + "   and   t1.godzal   = ?"
					+ "  " + "   and   t1.sifart   = ?  " + "   and   t2.sifart   = t1.sifart " + " order by 1,2,3,4 ";
			// Joins the stock row t1 to its article t2 on company and code, and left-joins the
			// price t3 on company, shop and code, so a missing price still returns the row with
			// cijena1 as SQL NULL. The five placeholders are bound in order below, all as strings;
			// the company is bound twice because both t1 and t2 are filtered by it.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_poduzece);
			stmt_read.setString(3, p_trgovina);
			stmt_read.setString(4, p_godina);
			stmt_read.setString(5, args[7]);
			// Only the first row is read, in order of company, shop, year and code.
			ResultSet rs = stmt_read.executeQuery();
			// When no row matches, the fields keep their defaults apart from the code from args,
			// and the else branch sets the message.
			if (rs.next()) {
				w_sifart.setValue(new Integer(rs.getInt("sifart")));
				try {
					// Dates arrive as yyyy-MM-dd strings; a null column or any other format makes
					// parse throw, which lands in the catch.
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datinv.setValue(datpom.parse(rs.getString("datinv")));
				}
				catch (Exception sqlf) {
					// Replaces the field with an empty one instead of keeping today's default;
					// this new object is the one made read-only and laid out below. The two date
					// fields that follow are handled the same way.
					w_datinv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				// getDouble returns 0 for SQL NULL, so an empty column shows as 0.00.
				w_kolinv.setValue(new Double(rs.getDouble("kolinv")));
				w_vriinv.setValue(new Double(rs.getDouble("vriinv")));
				w_kolzal.setValue(new Double(rs.getDouble("kolzal")));
				w_vrizal.setValue(new Double(rs.getDouble("vrizal")));
				w_kolula.setValue(new Double(rs.getDouble("kolula")));
				w_vriula.setValue(new Double(rs.getDouble("vriula")));
				w_kolizl.setValue(new Double(rs.getDouble("kolizl")));
				w_vriizl.setValue(new Double(rs.getDouble("vriizl")));
				w_razlcije.setValue(new Double(rs.getDouble("razlcije")));
				// cijena1 is NULL when the left join finds no price row, so the price then shows
				// 0.00.
				w_cijena.setValue(new Double(rs.getDouble("cijena1")));
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_zadulaz.setValue(datpom.parse(rs.getString("zadulaz")));
				}
				catch (Exception sqlf) {
					w_zadulaz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_zadizlaz.setValue(datpom.parse(rs.getString("zadizlaz")));
				}
				catch (Exception sqlf) {
					w_zadizlaz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_nazart.setValue(rs.getString("nazart"));
			}
			else {
				/** SIFRA NE POSTOJI!!!!!!!!!!!! **/
				this.poruka = new JLabel(" ");
				this.poruka.setForeground(Color.red);
				this.poruka.setText(Fun.Convert("Zalihe misteriozno nestale :)) "));
			}
			rs.close();
			stmt_read.close();
			// END: 01 MASTER tzalihe_mp
		}
		catch (Exception sqle) {
			// Any failure here, including a null connection when main could not connect, is
			// printed and shown in the message line. The window still opens with the default
			// values set above.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			this.poruka = new JLabel(" ");
			this.poruka.setForeground(Color.red);
			this.poruka.setText(Fun.Convert("Podaci o zalihama nisu pro~itani: ") + sqle.getMessage());
		}
		// Every field is display-only; nothing in the window writes back to the database.
		w_sifart.setEditable(false);
		w_datinv.setEditable(false);
		w_kolinv.setEditable(false);
		w_vriinv.setEditable(false);
		w_kolzal.setEditable(false);
		w_vrizal.setEditable(false);
		w_kolula.setEditable(false);
		w_vriula.setEditable(false);
		w_kolizl.setEditable(false);
		w_vriizl.setEditable(false);
		w_razlcije.setEditable(false);
		w_zadulaz.setEditable(false);
		w_zadizlaz.setEditable(false);
		w_nazart.setEditable(false);
		w_cijena.setEditable(false);
		// Preferred widths in character columns: 6 for dates, 35 for the name, 10 for amounts.
		w_sifart.setColumns(8);
		w_datinv.setColumns(6);
		w_kolinv.setColumns(10);
		w_vriinv.setColumns(10);
		w_kolzal.setColumns(10);
		w_vrizal.setColumns(10);
		w_kolula.setColumns(10);
		w_vriula.setColumns(10);
		w_kolizl.setColumns(10);
		w_vriizl.setColumns(10);
		w_razlcije.setColumns(10);
		w_zadulaz.setColumns(6);
		w_zadizlaz.setColumns(6);
		w_nazart.setColumns(35);
		w_cijena.setColumns(10);

		/* END.5 CHOSSEN DISPLAY USER & SESSION DATA */
		/* BEG.6 GLOBAL panel */
		// keep a message already set while loading
		if (poruka == null) {
			poruka = new JLabel(" ");
		}
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// c is reused for every cell; setConstraints stores a copy, so later changes do not move
		// cells already placed. The left and top insets set here stay on every later cell.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0.0;
		c.insets.left = 20;
		c.insets.top = 10;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		// Column 0 holds the right-aligned row labels, column 1 holds the code, name, dates and
		// price, and columns 2 and 3 hold quantity and value under the headers on row 2. Rows 3,
		// 4, 5 and 7 are inventory, receipts, issues and stock.
		gridbag.setConstraints(l_sifart, c);
		textControlsPane.add(l_sifart);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazart, c);
		textControlsPane.add(l_nazart);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datinv, c);
		textControlsPane.add(l_datinv);
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_kolula, c);
		textControlsPane.add(l_kolula);
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_kolizl, c);
		textControlsPane.add(l_kolizl);
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_razlcije, c);
		textControlsPane.add(l_razlcije);
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_kolzal, c);
		textControlsPane.add(l_kolzal);
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zadulaz, c);
		textControlsPane.add(l_zadulaz);
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zadizlaz, c);
		textControlsPane.add(l_zadizlaz);
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_cijena, c);
		textControlsPane.add(l_cijena);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_kol, c);
		textControlsPane.add(l_kol);
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vri, c);
		textControlsPane.add(l_vri);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazart, c);
		// The name spans columns 1 to 3 so its 35-column width fits.
		textControlsPane.add(w_nazart);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datinv, c);
		textControlsPane.add(w_datinv);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolinv, c);
		textControlsPane.add(w_kolinv);
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vriinv, c);
		textControlsPane.add(w_vriinv);
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolula, c);
		textControlsPane.add(w_kolula);
		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vriula, c);
		textControlsPane.add(w_vriula);
		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolizl, c);
		textControlsPane.add(w_kolizl);
		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vriizl, c);
		textControlsPane.add(w_vriizl);
		// Row 6 has only a value cell; column 2 stays empty there.
		c.gridx = 3;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_razlcije, c);
		textControlsPane.add(w_razlcije);
		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolzal, c);
		textControlsPane.add(w_kolzal);
		c.gridx = 3;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vrizal, c);
		textControlsPane.add(w_vrizal);
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zadulaz, c);
		textControlsPane.add(w_zadulaz);
		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zadizlaz, c);
		textControlsPane.add(w_zadizlaz);
		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena, c);
		textControlsPane.add(w_cijena);
		// GridBagLayout gives empty rows 11 to 14 no height, so the message sits right below the
		// price. REMAINDER makes it span every column, centred.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 15;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// OK only blanks the message line.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				/***************GUMB_OK*****************/
				poruka.setText(" ");
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				/***************GUMB_CANCEL*****************/
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				/*****************GUMB_HELP*******************/
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				// With helpDirectory "/help" the path is "/help/Mp33p01_30.pdf"; any exception
				// from Fun.run is only printed.
				try {
					Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// p runs horizontally, and the content pane stacks the grid panel above p.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		/* END.6 GLOBAL panel */
	}

	public void actionPerformed(ActionEvent e) {
	}

	private boolean clear_data() {
		boolean rc = false;

		rc = true;
		return rc;
	}

	public static void main(String[] args) throws ParseException {
		
		// Arguments 0 to 6 fill the static parameters, and the constructor reads args[7], so at
		// least eight are needed; fewer throw ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Affects only frames created afterwards, so it must run before the frame is constructed.
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			// A failure loading the settings is only printed, and execution goes on to the
			// lookups.
			IniXml.IniXml();
		}
		catch (Exception ep) {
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
		// BEGIN: Otvaram DATASOURCES:
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class lets DriverManager find a driver for dbUrl; a failure here
			// or in getConnection is printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// END : Otvaram DATASOURCES:
		JFrame frame = new Mp33p01_30(args);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				try {
					// If con is null, the NullPointerException is caught and printed like any
					// other close failure.
					con.close();
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		frame.setVisible(true);
	}
}
