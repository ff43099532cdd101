/*
 * Builds a price-change record for one store's retail stock. At startup every article with
 * positive stock in the given partner, article and goods-group ranges is listed with its current
 * price and a new price raised by a percentage. The OK button stores the record in one database
 * transaction. main loads settings and opens the shared static connection; the constructor lays
 * out the header and table and fills it through citaj_zapisnik; OK runs ctrl_all, then insert_all.
 * insert_all takes document numbers and adds two receipt headers on the first save, then runs a
 * fixed chain of writers per row that pass values to each other through fields, so the chain's
 * order matters.
 */
package hr.obradex.mpvp.mp46p03;

import hr.obradex.mpvp.mp31p01.Mp31p01_20;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The window itself; nearly all working state lives in fields, many of them static and therefore
 * shared by whatever code runs in this class.
 */
public class Mp46p03_1 extends MyJFrame implements ActionListener {

	// globalne varijable
	public static String w_prghelp = "Mp46p03_1";

	/**
	 * Filled by main from the IniXml options, with "N/A" when a key is absent; helpDirectory later
	 * forms the help PDF path used by the help button.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * Driver class and connection details that main passes to Class.forName and
	 * DriverManager.getConnection to open con.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Pattern for both date fields. Every date conversion in this class cuts the field text at
	 * fixed offsets that fit dd/MM/yyyy, so a different pattern from the settings no longer yields
	 * a valid yyyy-MM-dd string.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	/**
	 * The single connection opened in main and used by every query here. The OK handler switches
	 * it to manual commit for one save and back again, and the window-closing listener closes it.
	 */
	public static Connection con;

	/**
	 * Number of table rows (999) created by getFileStats. It is also the upper bound of the save
	 * loop and the size of getPorezi's fallback array; citaj_zapisnik fails when a selection
	 * yields more rows than this.
	 */
	public static int wbrojac = 999;
	/**
	 * Number of tax codes counted by getPorezi; the tax accumulation loops in the first-receipt
	 * writers use it as the bound for porezi.
	 */
	public int wbrojac_por = 0;

	/**
	 * Status line under the header fields. Red text marks a refusal or error, dark green a passed
	 * check or written data. The constructor creates it only after the store lookup.
	 */
	protected static JLabel poruka; // Status bar
	public String werrmsg = "     ";
	public static String sql_where = "";

	public static String w_poduzece = "0";
	public static String w_nivo = "0";

	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	public static String w_bropri_param = "";

	/**
	 * One entry per tax code from getPorezi: code, name cut to 30 characters, then running sums of
	 * net part, tax part and value difference that the first-receipt line writers add to for the
	 * row's tax code.
	 */
	public Object[][] porezi;

	/**
	 * The item table. Its columns are ordinal, article code, name, old price, new price and
	 * quantity, and every save step reads its values straight from these cells.
	 */
	private static JTable jt; // ulaz za tabelu

	/**
	 * A non-zero value locks the article column in isCellEditable; the code shown here only reads
	 * it.
	 */
	public int w_mijenjanje = 0;
	/**
	 * Index of the current row. isCellEditable and the article editor set it, and the quantity
	 * editor advances it. The row writers take a parameter of the same name that hides this field.
	 */
	public static int w_y = 0;
	/**
	 * Article-editor state: isCellEditable sets 0 when the article column is allowed, opening the
	 * editor moves 0 to 1, and an accepted code moves 1 to 2.
	 */
	public static int w_editor = 0;
	/**
	 * Reset to 0 each time the article editor opens.
	 */
	public static int w_editor1 = 0;

	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public JFormattedTextField w_brpromc;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_sysdat;
	public JFormattedTextField w_sifpart;

	/**
	 * Default transaction code read from the program settings under "Mp34p02_1"/"SIFPROM" at
	 * startup; it is the initial value of w_sifprom.
	 */
	int d_sifprom = 0;
	public static JFrame tf;
	/**
	 * Transaction-type picker built around w_sifprom; protect_glava disables it after the first
	 * save.
	 */
	public Tvrprom_Combo Csifprom;

	/**
	 * The article editor's text field, stored when editing starts so that the Artikli button can
	 * hand it to the article browser.
	 */
	public static JComponent p_artikal;
	// iz tabele tvrprom
	public int tvrprom_oznaka;
	/**
	 * ctrl_all loads this and the other tvrprom flags from columns 4 to 7 of the chosen
	 * transaction type. dodaj_cijenu leaves tcijene untouched when this flag is 1.
	 */
	public int tvrprom_dalicije; // 1 ili 0 - ne dira nabavne cijene ili dira
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;
	// iz tabele tporstop
	public double tporstop_stopa1;
	/**
	 * Tax rates and labels for the current article's tax code, reloaded by read_art_za_insert.
	 * stopa1 drives every tax split in the row writers. When that lookup fails, the callers only
	 * show a message, so these fields keep the previous article's values.
	 */
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	// iz tabele tprista_mp
	public static double old_kolicina = 0;
	/**
	 * The value difference stored on this row's second-receipt line before the current save
	 * (jmpvrije), or 0 for a new line. update_tk and upd_zalihe subtract it so that a re-save
	 * replaces this row's earlier amount instead of adding to it. insert_all resets it after each
	 * row.
	 */
	public static double old_mpcije = 0;
	// iz tabele trgok
	public double old_tk = 0;
	// iz tabele tzalihe_mp
	public static double tzalihe_kolzal = 0;
	/**
	 * Stock-row figures read by dodaj_zalihe. They are set to 0 before each read, so a missing
	 * stock row does not reuse the previous article's numbers.
	 */
	public static double tzalihe_vrizal = 0;
	public static double tzalihe_kolula = 0;
	public static double tzalihe_vriula = 0;
	public static double tzalihe_razlcije = 0;
	/**
	 * Scratch values for the current row: quantity, old price and new price. Each writer re-parses
	 * them from the table before use.
	 */
	public double w_kolicna = 0;
	public double w_stcije = 0;
	public double w_mpcije = 0;
	public double w_pstp = 0; // postotak poreza na stopa1
	/**
	 * Tax part and net part of the amount the current writer works on; each writer recomputes them
	 * from w_pstp.
	 */
	public double c_pom = 0;
	public double c_pom1 = 0;
	/**
	 * Running totals of value difference and tax, added to by the second-receipt line writers;
	 * insert_all does not reset them between saves.
	 */
	public double w_ukupno = 0;
	public double w_ukupno_por = 0;

	/**
	 * Numbers taken on the first save: the first receipt (the second one is this plus 1), the
	 * record, and the trgok entry. They are static and are not re-read on later saves, so every
	 * re-save writes to the same documents.
	 */
	public static int insert_bropri = 0;
	public static int insert_brpromc = 0;
	public static int insert_brojtk = 0;
	public String tartikli_ambalaza; // Informativno polje šifra ambalaže
	public int tartikli_sifrogr; // Informativno polje šifra robne grupe
	public int tartikli_sifpor; // Informativno polje šifra poreza
	public double tartikli_pet;
	public double tartikli_kolicina;

	/**
	 * Scratch for date conversion: ddd holds the field text, dday/dmonth/dyear its pieces, and
	 * novi_datum the yyyy-MM-dd form passed to java.sql.Date.valueOf. Every conversion in this
	 * class overwrites them.
	 */
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;

	// šifra artikla dohvaćena preko barkoda
	public static String temp_art = "";
	public int temp_calc = 0;
	public static int win_calc = 0;

	/**
	 * Article browser button. The article cell editor enables it; isCellEditable and a successful
	 * article entry disable it again.
	 */
	public final JButton wartikli;

	// Header naslovi
	String[] titles = { "Red.\nbr", "Artikal", " Naziv artikla ", "Stara \ncije.",
			"Nova  \ncije.", Fun.Convert("Koli~ina") };

	/**
	 * The open window. It owns the Greska dialogs and is disposed if the rows cannot be loaded.
	 */
	public static Mp46p03_1 f1;
	/**
	 * The percentage from args[13]. It is only written into the note of each new record line;
	 * citaj_zapisnik parses the same argument itself for the price rise.
	 */
	public double w_posto_promjene = 0.00;

	// kalkulacija
	public Integer s_formula = new Integer(0);
	/**
	 * The first-receipt writers read these right after Mp46p03_Kalk.main(par2, f2), so they must
	 * then hold the current row's calculation. They are copied into tprista_mp, and
	 * s_kalkulacija_8 and s_kalkulacija_15 also give the tcijene prices.
	 */
	public Double s_kalkulacija_0 = new Double(0);
	public Double s_kalkulacija_1 = new Double(0);
	public Double s_kalkulacija_2 = new Double(0);
	public Double s_kalkulacija_3 = new Double(0);
	public Double s_kalkulacija_4 = new Double(0);
	public Double s_kalkulacija_5 = new Double(0);
	public Double s_kalkulacija_6 = new Double(0);
	public Double s_kalkulacija_7 = new Double(0);
	public Double s_kalkulacija_8 = new Double(0);
	public Double s_kalkulacija_9 = new Double(0);
	public Double s_kalkulacija_10 = new Double(0);
	public Double s_kalkulacija_11 = new Double(0);
	public Double s_kalkulacija_12 = new Double(0);
	public Double s_kalkulacija_13 = new Double(0);
	public Double s_kalkulacija_14 = new Double(0);
	public Double s_kalkulacija_15 = new Double(0);
	public String s_kalkulacija_16 = new String("");
	public String s_kalkulacija_17 = new String("");
	public String s_kalkulacija_18 = new String("");
	public String s_kalkulacija_19 = new String("");
	public String s_kalkulacija_20 = new String("");
	public int s_kalkulacija_21 = 0;
	public Double s_kalkulacija_22 = new Double(0);
	public Double s_kalkulacija_23 = new Double(0);
	public double s_kolicina = 0;
	public Double s_jfakvrije = new Double(0);
	public Double s_jnabvrije = new Double(0);
	public Double s_jrabat = new Double(0);
	public Double s_jtros1 = new Double(0);
	public Double s_jtros2 = new Double(0);
	public Double s_jtros3 = new Double(0);
	public Double s_jmpmarza = new Double(0);
	public Double s_stopapor = new Double(0);
	public Double s_jmpvrije = new Double(0);

	/**
	 * Second reference to this window; it is passed to Mp46p03_Kalk.main as the object whose s_
	 * fields are read after the call.
	 */
	Mp46p03_1 f2 = null;

	/**
	 * Expects at least 14 arguments. Positions 0 to 6 are company, complexity level, warehouse,
	 * store, year, status and operator. Positions 7 to 12 are the partner, article and goods-group
	 * ranges read by citaj_zapisnik, and 13 is the percentage. con must already be open, because
	 * the default transaction code and the store name are read here. If loading the rows fails,
	 * the window is disposed before its content pane is set.
	 */
	public Mp46p03_1(String[] args) throws ParseException {

		super.setTitle("Promjena maloprodajne cijene za zadane uvjete");

		setSize(800, 560);
		Fun.center(this);

		f1 = this;
		f2 = this;

		w_poduzece = args[0]; // Poduzece
		w_nivo = args[1]; // Nivo sloznosti
		w_skladiste = args[2]; // Skladiste
		w_trgovina = args[3]; // Trgovina
		w_godina = args[4]; // Godina obrade
		w_status = args[5]; // Status
		w_operater = args[6]; // Šifra operatera
		w_bropri_param = args[7];
		w_posto_promjene = MyDouble.parseDouble(args[13].trim()); // iznos promjene u postotcima

		// zadana šifra prometa
		d_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp34p02_1", "SIFPROM").trim());

		// Shared formats: kune for money with grouping and two decimals, f_sifra and f_bropri for
		// whole-number codes, and a 30-character mask for names.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		MaskFormatter f_naztrg = new MaskFormatter("******************************");
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		w_naztrg = new JFormattedTextField(f_naztrg);
		w_naztrg.setValue(new String(""));
		w_brpromc = new JFormattedTextField(f_bropri);
		w_brpromc.setValue(new Integer(0));
		// Record date, editable until the first save. The save code later splits its text by
		// position into day, month and year.
		w_datum = new JFormattedTextField(new SimpleDateFormat(Mp46p03_1.dateFormat));
		w_datum.setValue(new Date());
		w_sifpart = new JFormattedTextField(f_bropri);
		w_sifpart.setValue(new Integer(0));
		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(d_sifprom));
		w_nazprom = new JFormattedTextField(f_naztrg);
		w_nazprom.setValue(new String(""));
		// Entry date written into both receipt headers. It is not placed on any panel, so it keeps
		// the date the window was opened.
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(Mp46p03_1.dateFormat));
		w_sysdat.setValue(new Date());
		Csifprom = new Tvrprom_Combo(w_sifprom, 15, w_poduzece);

		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_brpromc = new JLabel(Fun.Convert("Broj zapisnika"));
		JLabel l_datum = new JLabel(Fun.Convert("Datum zapisnika"));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra promete"));

		l_siftrg.setLabelFor(w_siftrg);
		l_brpromc.setLabelFor(w_brpromc);
		l_datum.setLabelFor(w_datum);
		l_sifprom.setLabelFor(w_sifprom);

		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_brpromc.setToolTipText(Fun.Convert("Broj zapisnika o promjeni cijena"));
		w_datum.setToolTipText(Fun.Convert("Datum zapisnika o promjeni cijena"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

		l_datum.setDisplayedMnemonic('D');

		// Store code, store name and record number are display-only; the record number is filled
		// in by the save.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_brpromc.setEditable(false);
		w_datum.setEditable(true);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);

		w_siftrg.setColumns(6);
		w_naztrg.setColumns(20);
		w_brpromc.setColumns(8);
		w_datum.setColumns(6);
		w_sifprom.setColumns(4);
		w_nazprom.setColumns(20);

		// The store code comes from the arguments; the query below adds its partner code and
		// partner name.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

		try {
			String sql = "select t1.poduzece, "
					+ "       t1.siftrg  , "
					+ "       t1.sifpart , "
					+ "       t2.nazpart1  "
					+ "  from ttrgovin t1 ,tpartner t2 "
					+ " where t1.poduzece = ? "
					+ " and   t2.poduzece = ? "
					+ " and   t1.siftrg   = ? "
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			// Joins the store to its partner. The partner code is later written to both receipt
			// headers, the receipt lines and the trgok entry; the name is shown beside the store
			// code.
			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery ();

			if (rs.next() ) {
				w_sifpart.setValue(new Integer(rs.getInt(3)));
				w_naztrg.setValue(rs.getString(4));

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}

			rs.close();
			stmt_read.close();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		insert_brpromc = 0;
		// Top status bar
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// The store field is read-only, so focus that lands on it is passed on to the transaction
		// code.
		w_siftrg.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {

				w_sifprom.requestFocus();

			}
		});

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// Every cell gets a 20-pixel left gap. The one constraint object is reused, so each add
		// below sets all the grid values it needs.
		c.insets.left = 20;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default

		// Red 1
		c.weighty = 0.0;
		// Row 1: store label, store code, and the name spanning two columns.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_naztrg, c);
		textControlsPane.add(w_naztrg);

		// Red 2
		c.weighty = 0.0;
		// Row 2: record number and record date.
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brpromc, c);
		textControlsPane.add(l_brpromc);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brpromc, c);
		textControlsPane.add(w_brpromc);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datum, c);
		textControlsPane.add(l_datum);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);

		// Red 3
		c.weighty = 0.0;
		// Row 3: transaction code, its name spanning three columns, and the picker.
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazprom, c);
		textControlsPane.add(w_nazprom);

		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);

		// STATUS bar
		c.anchor = GridBagConstraints.CENTER;
		// Status line, centred below the three field rows across six columns.
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(" "), BorderFactory
						.createEmptyBorder(1, 1, 1, 1)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		wartikli = new JButton("Artikli");
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		JButton wexit = new JButton("Exit");
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));

		JB_help.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);

		// Artikli starts disabled; only the article cell editor turns it on.
		wartikli.setEnabled(false);

		// Print runs Mp31p01_20 with the session values plus record number, date and transaction
		// code. It refuses while w_brpromc still shows 0, which is the case until a save has
		// assigned a number.
		wstampa.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				// Thirteen slots; positions 10 to 12 stay empty.
				String[] par = { "", "", "", "","", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				if (w_brpromc.getText().trim().compareTo("0") == 0 ) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo zapisnik ??? "));
				} else {
					try {
						par[6] = w_operater;
						par[7] = w_brpromc.getText().trim();
						par[8] = w_datum.getText().trim();
						par[9] = w_sifprom.getText().trim();

						Mp31p01_20 myprg = new Mp31p01_20();
						myprg.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		// Opens the article browser Mp25p01_art with the session values and the article editor's
		// text field taken from p_artikal.
		wartikli.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// par[6] is overwritten with the operator code inside the try below, so that is
				// the value the browser receives there.
				par[6] = "Mp46p02_1";

				try {
					par[6] = w_operater;
					par[7] = "0";
					par[8] = "0";

					Mp25p01_art calc = new Mp25p01_art(par, p_artikal);
					calc.main(par, p_artikal);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});

		// Save. It runs only when ctrl_all accepts the transaction code. insert_all runs with
		// auto-commit off, and a false result is turned into an exception so that the same
		// rollback path handles it. Auto-commit is switched back on whatever happened.
		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				if (Mp46p03_1.this.ctrl_all()) {

					try {

						// Everything insert_all writes, including the increments of the number
						// counters, is committed or rolled back as one unit.
						con.setAutoCommit(false);

						if (insert_all(args) == false) {
							throw new Exception(" Greska - kod dodavanja zapisnika");
						}

						con.commit();

					} // try

					catch (Exception sqle) {
						// After a rollback the user sees the exception text in a modal Greska
						// dialog; errors from the rollback itself are swallowed by the empty
						// catch.
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Greska(sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
					} // catch

					try {
						con.setAutoCommit(true);

					} catch (Exception e1) {
					}

				} // if

			} // actionPerformed
		});

		// Clear only re-reads the store name; the rows, the record number and the header lock stay
		// as they are.
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				clear_all();

			}

		});

		// Help opens helpDirectory + "/Mp46p03_1.pdf" through Fun.run.
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Exit has an empty listener. Closing the window goes through the listener added in main,
		// which closes the connection.
		wexit.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
			}

		});

		p.add(wartikli);
		p.add(wok);
		p.add(wcancel);
		p.add(wstampa);
		p.add(JB_help);
		p.add(wexit);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Ukupno
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane); // Dodaj polja iz gornjeg prozora
		contentPane.add(p); // Dodaj buttone

		// The table is built on 999 blank rows, each with its ordinal in column 0 and zeros in the
		// number columns.
		Object[][] stats = getFileStats();

		// tabela

		jt = new JTable(stats, titles) {
			// Decides whether a cell can be edited, and has side effects. It disables Artikli.
			// While the header is open it calls ctrl_all, which reloads tvrprom each time, and
			// refuses every cell if the check fails. It records the row as w_y. Columns 0 and 2
			// are fixed, quantity needs a numeric article code on its row, and any row after the
			// first needs a code on the row above, so rows fill without gaps.
			public boolean isCellEditable(int rowIndex, int mColIndex) {

				wartikli.setEnabled(false);

				if (w_datum.isEditable() == true && ctrl_all() == false) {
					return false;
				}

				// w_y only follows rows that already hold an article code.
				if (jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0)
					w_y = rowIndex;

				if (mColIndex == 0)
					return false;

				if (mColIndex == 1) {
					if (w_mijenjanje != 0)
						return false;
					w_editor = 0;
				}

				if (mColIndex == 2)
					return false;

				// The row's article code as a number; an empty or non-numeric cell counts as 0.
				int pppp = 0;
				try {
					pppp = Integer.parseInt(jt.getValueAt(rowIndex, 1).toString());
				} catch (Exception ep) {
					pppp = 0;
				}

				if (mColIndex == 5 && pppp == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
					return false;
				}

				// For row 0, the lookup of row -1 throws and gives 0, which the rowIndex > 0 test
				// below then ignores.
				int pppp1 = 0;
				try {
					pppp1 = Integer.parseInt(jt.getValueAt(rowIndex-1, 1).toString());
				} catch (Exception ep) {
					pppp1 = 0;
				}

				// The message uses rowIndex, which equals the ordinal of the row above because
				// ordinals start at 1. Example: editing index 3 while index 2 is empty asks for
				// item 3 first.
				if (rowIndex > 0 && pppp1 == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));
					return false;
				}

				// Passing every check clears the status line in green.
				werrmsg = "   ";
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
				return true;
			}

		};

		// ENTER prelazi na sljedecu celiju
		jt.getInputMap(JTable.WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

		// ENTER moves to the next cell in all three focus conditions instead of JTable's default
		// move to the next row.
		jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

		jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

		// Columns keep their set widths and the scroll pane scrolls sideways instead of squeezing
		// them; no selection highlighting is shown.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		JTableHeader header = jt.getTableHeader();
		header.setFont(pomfont);
		// A multi-line header renderer is set on every column so that the \n in the titles splits
		// the header text.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(132);
		jt.getColumnModel().getColumn(2).setPreferredWidth(340);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(renderer);

		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(renderer);

		// Prices and quantity use the kune pattern, so 1234.5 is shown with grouping and two
		// decimals in the default locale's symbols.
		TableColumn st_cije = jt.getColumnModel().getColumn(3);
		st_cije.setCellRenderer(new DecimalRenderer(kune));

		TableColumn nova_cije = jt.getColumnModel().getColumn(4);
		nova_cije.setCellRenderer(new DecimalRenderer(kune));

		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune));

		// The article column is checked against the database, both price columns share one editor
		// type, and quantity has its own editor that also records the typed amount.
		art.setCellEditor(new Cell_1_Editor());
		st_cije.setCellEditor(new Cell_2_Editor());
		nova_cije.setCellEditor(new Cell_2_Editor());
		kolicina.setCellEditor(new Cell_3_Editor());

		// napuni tabelu stavkama zapisnika

		if (citaj_zapisnik(args) != true) {
			f1.setVisible(false);
			f1.dispose();
			return;
		}

		// tabela u scroll pane
		JScrollPane jsp = new JScrollPane(jt);
		contentPane.add(jsp, BorderLayout.SOUTH);

		setContentPane(contentPane);

	}

	/**
	 * Required by ActionListener; no component registers the frame itself, because the buttons
	 * have their own listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Article-code editor. Opening it exposes its field to the Artikli button. Closing it accepts
	 * only text that resolves, as a barcode or an article code, to an article priced in this
	 * store, and fills the row from the database.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements
			TableCellEditor {
		JComponent component = new JTextField();

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			((JTextField) component).setText((String) value);

			wartikli.setEnabled(true);
			// Moves the state from 0 to 1 only right after isCellEditable has reset it.
			if (w_editor == 0) {
				w_editor = 1;
			}

			w_editor1 = 0;

			p_artikal = component;
			return component;
		}

		public Object getCellEditorValue() {
			return ((JTextField) component).getText();
		}

		/**
		 * Returning false keeps the editor open, so an empty entry or an unknown article leaves
		 * the user in the cell with a red message.
		 */
		public boolean stopCellEditing() {

			String s = (String) getCellEditorValue();

			if (s.compareTo("") == 0) {
				werrmsg = Fun.Convert("Unos artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}

			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());

			// ctrl_art writes code, name and old price into the editing row before the edit is
			// committed.
			if (ctrl_art(s, jt.getEditingRow()) == false)
				return false;

			wartikli.setEnabled(false);

			w_y = jt.getEditingRow();

			if (w_editor == 1) {
				w_editor = 2;
			}

			// The superclass call ends editing and lets the table take the editor's value into the
			// cell.
			return super.stopCellEditing();
		}

	}

	/**
	 * Price editor. A stored 0 opens as an empty field, and the text is turned back into a Double
	 * with MyDouble.parseDouble when editing stops.
	 */
	public class Cell_2_Editor extends AbstractCellEditor implements
			TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			// The cast relies on price cells holding Double values, which is what getFileStats,
			// citaj_zapisnik, read_art_1 and this editor put there.
			if (((Double) value).doubleValue() == 0.00)
				((JFormattedTextField) component).setValue(null);
			else
				((JFormattedTextField) component).setValue(value);
			return component;
		}

		public Object getCellEditorValue() {
			String ppp;
			ppp = ((JTextField) component).getText();
			return new Double(MyDouble.parseDouble(ppp));
		}

		public boolean stopCellEditing() {

			return super.stopCellEditing();
		}

	}

	/**
	 * Quantity editor. It works like the price editor, but on stop it also copies the amount into
	 * tartikli_kolicina and moves w_y one row down.
	 */
	public class Cell_3_Editor extends AbstractCellEditor implements
			TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			if (((Double) value).doubleValue() == 0.00)
				((JFormattedTextField) component).setValue(null);
			else
				((JFormattedTextField) component).setValue(value);
			return component;
		}

		public Object getCellEditorValue() {
			String ppp;
			ppp = ((JTextField) component).getText();
			return new Double(MyDouble.parseDouble(ppp));
		}

		public boolean stopCellEditing() {

			String s = ((JTextField) component).getText();
			tartikli_kolicina = MyDouble.parseDouble(s);

			w_y = w_y + 1;

			return super.stopCellEditing();
		}

	}

	/**
	 * Checks the transaction code and loads its tvrprom row: the name goes into w_nazprom and four
	 * flags into the tvrprom fields. Zero, more than four characters or a missing row give false
	 * with a message. A database exception is only printed, and the method still answers true.
	 * Called by OK, and by isCellEditable while the header is open.
	 */
	private boolean ctrl_all() {

		int pom = 0;

		pom = Integer.parseInt(w_sifprom.getText());

		if (pom == 0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return (false);
		}

		// Length is checked on the text; e.g. 12345 is refused even though it parses.
		if (w_sifprom.getText().trim().length() > 4) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return (false);
		}

		// Read tvrprom
		try {
			String sql = "select * from tvrprom where      poduzece = ? "
					+ "and  sifprom  = ? ";

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery ();

			// Columns are read by position: 3 is the name, and 4 to 7 are the flags, each read as
			// text and parsed to int.
			if (rs.next() ) {
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije = Integer.parseInt(rs.getString(7));

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));

				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));

		return (true);

	}

	/**
	 * Tries the typed text first as a barcode, where read_art_2 leaves the article code in
	 * temp_art, and otherwise as an article code; read_art_1 then fills the row. A barcode found
	 * in tbarcod leads to its sifart. Unknown text is tried as sifart directly, and non-numeric
	 * text fails in Long.parseLong, giving false.
	 */
	private boolean ctrl_art(String s, int red) {

		// read_art_2 iz tbarcod i zamijeni barkod za sifart
		if (read_art_2(s) == false) {

			if (read_art_1(s, red) == false)
				return false;
		} else {

			if (read_art_1(temp_art, red) == false)
				return false;

		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));

		return (true);

	}

	/**
	 * Inner join of the article and this store's price row, so an article without a tcijene row
	 * for the store is reported as not existing. On success it writes code, name and cijena1 (the
	 * old price) into columns 1 to 3 of row red.
	 */
	private boolean read_art_1(String s, int red) {
		// Read art
		try {

			String sql = "select t1.sifart ,    t1.nazart ," + "    t2.cijena1 "
					+ " from tartikli t1 , tcijene t2 " + "  where "
					+ "        t1.sifart    = ? "
					+ " and     t2.sifart    = ? "
					+ " and     t2.poduzece  = ? "
					+ " and     t1.poduzece  = ? "
					+ " and     t2.siftrg    = ? ";

			PreparedStatement stmt_read = con.prepareStatement (sql);
			long sifart = Long.parseLong(s.trim());
			stmt_read.setLong(1, sifart);
			stmt_read.setLong(2, sifart);
			stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(5, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery ();
			if (rs.next()) {
				jt.setValueAt(rs.getString("sifart"), red, 1);
				jt.setValueAt(rs.getString("nazart"), red, 2);
				jt.setValueAt(new Double(rs.getDouble("cijena1")), red, 3);
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));

				stmt_read.close();
				return false;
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
	 * Looks the text up as a barcode for this company. A match leaves the article code in the
	 * static temp_art for ctrl_art; no match, or an error, returns false without a message.
	 */
	private boolean read_art_2(String s) {
		// read_art_2 iz tbarcod
		try {
			String sql = " select * from tbarcod  where barcode  = ? "
					+ "   and poduzece = ? ";
			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setString(1, s.trim());
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery ();
			if (rs.next()) {
				temp_art = rs.getString("sifart");
			} else {

				stmt_read.close();
				return false;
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
	 * Loads the article's tax code and pet amount, then the active (status 0) rates of that tax
	 * code. The price join here is a left join, so an article without a store price still passes.
	 * The row writers call this before every computation, but on false they only show a message,
	 * so the fields keep the previous article's values.
	 */
	private boolean read_art_za_insert(String s) {

		// Read art
		try {

			String sql = "select t1.sifart ,    t1.nazart , "
					+ "   t1.sifpor ,    t1.pet    ,"
					+ "   t2.cijena1 " + " from tartikli t1 "
					+ "     left join tcijene t2 " + " on   t1.poduzece = "
					+ "            t2.poduzece " + " and   t1.sifart=t2.sifart "
					+ " and    t2.siftrg    = ? " + " where "
					+ "         t1.sifart    = ? " + " and "
					+ "     t1.poduzece  = ? ";

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setLong(2, Long.parseLong(s.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery ();
			if (rs.next()) {
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				// pet is read through Fun.myGetDouble. The first-receipt writers take it off the
				// new price before the tax split and write it into both pet columns.
				tartikli_pet = Fun.myGetDouble(rs, "pet");

			} else {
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

		// Read tporstop
		try {
			// Only status 0 rows count; the first match gives four rate/label pairs, each read as
			// text and parsed.
			String sql = "select * from tporstop where  " + " sifpor = ? "
					+ " and " + " status =  0 "
					+ " and  poduzece  = ? ";

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery ();

			if (rs.next() ) {
				tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
				tporstop_oznaka1 = rs.getString("oznaka1").trim();
				tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
				tporstop_oznaka2 = rs.getString("oznaka2").trim();
				tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
				tporstop_oznaka3 = rs.getString("oznaka3").trim();
				tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
				tporstop_oznaka4 = rs.getString("oznaka4").trim();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Za {ifru poreza "
								+ tartikli_sifpor
								+ " ne  postoje prijavljene stope !"));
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
	 * One save inside the caller's transaction. An empty first row ends with a message and true.
	 * On the first save, while the date is still editable, it takes the record, receipt and trgok
	 * numbers and adds both receipt headers. Later saves reuse the static numbers, so the row
	 * writers update the same documents. Each row then runs the chain below until an empty article
	 * code; any false stops with false, which the OK handler rolls back.
	 */
	private boolean insert_all(String args[]) {

		// Provjeri ima li što napraviti

		if (jt.getValueAt(0, 1).toString().compareTo("") == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" Nema stavaka za zapisnik !"));
			return true;
		}

		// The editable date field marks a first save. protect_glava locks it at the end, so
		// numbers are taken only once per window.
		if (w_datum.isEditable() == true) {

			// Uzmi broj zapisnika (501)

			if (citaj_broj_zapisnika() == false) {
				// Each read/update pair stores the current counter value in a static field and
				// writes the next free value back. Both run in the OK transaction, so a rollback
				// also restores the counters.
				return false;
			}

			// na 'update zadnji broj'
			if (update_broj_zapisnika() == false) {
				return false;
			}

			// Uzmi broj primke (500)
			if (citaj_broj() == false) {
				return false;
			}

			// na 'update zadnji broj'
			if (update_broj() == false) {
				// The 500 counter rises by two, because this save uses two receipt numbers, bropri
				// and bropri + 1.
				return false;
			}

			// Uzmi broj tk (550)
			if (citaj_broj_tk() == false) {
				return false;
			}

			// na 'update zadnji broj'
			if (update_broj_tk() == false) {
				return false;
			}

			// Napravi glavu primke

			if (dodaj_glavu_primke() == false) {
				// The headers must exist before any row: dodaj_u_tk reads the trgok number back
				// from the second header.
				return false;
			}

		}

		// Fresh zeroed tax totals for this save; the first-receipt writers add each row's amounts
		// to them.
		porezi = getPorezi();

		// Za sve stavke ...dodaj_stavku
		int i = 0;
		// isCellEditable keeps rows filled without gaps, so the first empty article code ends the
		// list.
		for (i = 0; i < wbrojac; i++) {

			if (jt.getValueAt(i, 1).toString().compareTo("") == 0)
				break;

			// Provjeri stavku za ovu primku
			if (dodaj_stavku_prim(i) == false) {
				// Order within a row matters. This step runs the item calculation whose s_ results
				// dodaj_cijenu writes to tcijene, and dodaj_stavku_prim1 sets old_mpcije before
				// dodaj_zalihe and dodaj_u_tk subtract it.
				return false;
			}

			// upis cijene u tcijene
			if (dodaj_cijenu(i) == false) {
				return false;
			}

			// Provjeri stavku za drugu primku
			if (dodaj_stavku_prim1(i) == false) {
				return false;
			}

			// Provjeri da li postoji zaliha
			if (dodaj_zalihe(i) == false) {
				return false;
			}

			// Provjeri da li postoji evidencija u tpromc
			if (dodaj_zapisnik(i) == false) {
				return false;
			}

			// kreiraj i trgok kod diff primke
			if (dodaj_u_tk(i) == false) {
				return false;
			}

			// Cleared so that the next row does not start with this row's earlier amount.
			old_kolicina = 0;
			old_mpcije = 0;

		}

		// update_status_tpromc_prep returns true without doing any database work.
		if (update_status_tpromc_prep(args) == false) {
			return false;
		}

		// Shows the record number, which also lets the print button run.
		w_brpromc.setValue(new Integer(insert_brpromc));

		// Locks the header, so later saves skip numbering and isCellEditable stops calling
		// ctrl_all.
		protect_glava();

		// Example: receipt number 40 gives a message naming receipts 40 and 41.
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Kreirane su primke br. " + insert_bropri
				+ " i " + (insert_bropri + 1)));

		return true;

	}

	// Uzmi broj zapisnika
	private boolean citaj_broj_zapisnika() {
		// Reads the next free record number (sifdok 501) for company, year and store (matched on
		// oj). A missing counter row stops the save with a message, a Greska dialog and false.
		try {
			String sql = "select broj "
					+ "          from tbroj "
					+ "          where poduzece  = ? "
					+ "          "
					+ " and godina    = ? "
					+ "          "
					+ " and oj        = ? "
					+ "          "
					+ " and sifdok    =  501 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery ();

			if (rs.next()) {
				// The number is read as text and parsed to int.
				insert_brpromc = Integer.parseInt(rs.getString(1));
			} else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 501 misteriozno nestao :)) "));
				Greska("Fale brojevi dokumenta 501 !!!! - fatal error !");

				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// update broj zapisnika
	private boolean update_broj_zapisnika() {

		// Writes back the number after the one just taken: a stored 17 becomes this record's
		// number, and 18 is written.
		try {

			PreparedStatement stmt = con
					.prepareStatement("update tbroj "
							+ "        set broj = ? "
							+ "     where poduzece  = ? "
							+ "   and godina    = ? "
							+ "   and oj        = ? "
							+ "   and sifdok    =  501 ");

			stmt.setInt(1, insert_brpromc + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
			stmt.executeUpdate();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// Uzmi broj primke
	private boolean citaj_broj() {
		// Same read for the receipt counter (sifdok 500) into insert_bropri.
		try {
			String sql = "select broj "
					+ "          from tbroj "
					+ "          where poduzece  = ? "
					+ "          "
					+ " and godina    = ? "
					+ "          "
					+ " and oj        = ? "
					+ "          "
					+ " and sifdok    =  500 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery ();

			if (rs.next()) {
				insert_bropri = Integer.parseInt(rs.getString(1));
			} else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));

				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// update broj primke
	private boolean update_broj() {

		try {

			PreparedStatement stmt = con
					.prepareStatement("update tbroj "
							+ "        set broj = ? "
							+ "     where poduzece  = ? "
							+ "   and godina    = ? "
							+ "   and oj        = ? "
							+ "   and sifdok    =  500 ");

			// Example: a stored 40 becomes 42, reserving 40 for the first receipt and 41 for the
			// second.
			stmt.setInt(1, insert_bropri + 2);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
			stmt.executeUpdate();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// Uzmi broj tk
	private boolean citaj_broj_tk() {
		// Same read for sifdok 550 into insert_brojtk, the number that goes into the second
		// receipt's header.
		try {
			String sql = "select broj "
					+ "          from tbroj "
					+ "          where poduzece  = ? "
					+ "          "
					+ " and godina    = ? "
					+ "          "
					+ " and oj        = ? "
					+ "          "
					+ " and sifdok    =  550 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery ();

			if (rs.next()) {
				insert_brojtk = Integer.parseInt(rs.getString(1));
			} else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));

				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// update broj tk
	private boolean update_broj_tk() {

		try {

			PreparedStatement stmt = con
					.prepareStatement("update tbroj "
							+ "        set broj = ? "
							+ "     where poduzece  = ? "
							+ "   and godina    = ? "
							+ "   and oj        = ? "
							+ "   and sifdok    =  550 ");

			// Advances the 550 counter by one.
			stmt.setInt(1, insert_brojtk + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
			stmt.executeUpdate();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// upis glava obje primke
	private boolean dodaj_glavu_primke() {

		// Inserts the two tprigla_mp headers. The statement covers 20 columns with literal nulls
		// in columns 12, 14 and 16, so parameters 12 to 17 land in columns 13, 15 and 17 to 20; a
		// change in the table's column order shifts these meanings. The first header, numbered
		// bropri, carries trgok number 0; the second, bropri + 1, carries insert_brojtk.
		try {
			// 1. ulazna primka ...500
			PreparedStatement stmt = con
					.prepareStatement("insert into tprigla_mp "
							+ " values ( ?,?,?,?,?,?,?,?,?,?,?,null,?,null,?,null,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, 0);
			stmt.setInt(6, 0); // tk ide u 2.primci

			try {
				// The date conversion used throughout: the dd/MM/yyyy text is cut at offsets 0-2,
				// 3-5 and 6-end and rebuilt as yyyy-MM-dd for java.sql.Date.valueOf. A failure is
				// only printed, and parameter 7 then stays unset.
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));

			// The description texts tell the two headers apart: "nove cijene" on the first,
			// "knjizenje" on the second.
			stmt.setString(9, "Zapisnik o promjeni cijena - nove cijene");
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11, "  ");
			stmt.setString(12, "  ");
			stmt.setString(13, "  ");
			stmt.setString(14, "  ");

			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(16, 1);
			stmt.setString(17, w_operater);

			stmt.executeUpdate();

			stmt.close();

			// 2. primka za knjizenje, s brojem tk

			stmt = con
					.prepareStatement("insert into tprigla_mp "
							+ " values ( ?,?,?,?,?,?,?,?,?,?,?,null,?,null,?,null,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri + 1);
			stmt.setInt(5, 0);
			stmt.setInt(6, insert_brojtk); // tk ide u 2.primci

			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9, "Zapisnik o promjeni cijena - knjizenje");
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11, "  ");
			stmt.setString(12, "  ");
			stmt.setString(13, "  ");
			stmt.setString(14, "  ");

			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(16, 1);
			stmt.setString(17, w_operater);

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// upis jedne stavke primke
	private boolean dodaj_stavku_prim(int w_y) {

		// Chooses update or insert for this row's line on the first receipt, keyed by receipt
		// number and the row ordinal from column 0. A database error here is printed, and the
		// method still returns true, so the chain goes on.
		try {

			ddd = w_datum.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}

		try {
			String sql = "select kolicina,mpcije "
					+ "   from tprista_mp "
					+ "   where poduzece  = ? "
					+ "   and siftrg    = ? "
					+ "   and godpri    = ? "
					+ "   and bropri    = ? "
					+ "   and brstapri  = ? ";

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_bropri);
			// The ordinal string in column 0 ("1", "2", ...) is the line number brstapri, so a
			// re-save maps each row to the same line.
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery ();

			if (rs.next()) {
				if (update_stavka_primke(w_y) == false) {
					return false;
				}
			} else {

				if (dodaj_stavku_primke(w_y) == false) {
					return false;
				}

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	// update jedne stavke primke
	private boolean update_stavka_primke(int w_y) {

		try {
			// Rewrites the row's first-receipt line. The new price less pet is split into tax and
			// net part by the rate. Mp46p03_Kalk is run on that price, its s_ results fill the
			// line, and quantity on this receipt is written as 0. It also adds the row's amounts
			// to the matching porezi totals.
			PreparedStatement stmt = con.prepareStatement("update tprista_mp "
					+ "        set kolicina  = ? , "
					+ "        formula   = ? , "
					+ "        fakcije   = ? , "
					+ "        fakrab    = ? , "
					+ "        ozrab     = ? , "
					+ "        zavtro1   = ? , "
					+ "        oztros1   = ? , "
					+ "        zavtro2   = ? , "
					+ "        oztros2   = ? , "
					+ "        zavtro3   = ? , "
					+ "        oztros3   = ? , "
					+ "        mpmarza   = ? , "
					+ "        ozmpmar   = ? , "
					+ "        sifpor    = ? , "
					+ "        jporez    = ? , "
					+ "        vporez    = ? , "
					+ "        mpcije    = ? , "
					+ "        sifoper   = ? , "
					+ "        jfakvrije = ? , "
					+ "        jnabvrije = ? , "
					+ "        jrabat    = ? , "
					+ "        jtros1    = ? , "
					+ "        jtros2    = ? , "
					+ "        jtros3    = ? , "
					+ "        jmpmarza  = ? , "
					+ "        stopapor  = ? , "
					+ "        jmpvrije  = ? , "
					+ "        pet       = ? , "
					+ "        vpet      = ? "
					+ "     where poduzece  = ? "
					+ "   and siftrg    = ? "
					+ "   and godpri    = ? "
					+ "   and bropri    = ? "
					+ "   and brstapri  = ? ");

			// Key parameters 30 to 34 follow the 29 SET values.
			stmt.setInt(30, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(31, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(32, Integer.parseInt(w_godina.trim()));
			stmt.setInt(33, insert_bropri);
			stmt.setInt(34, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));

			// citaj podatke artikla
			if (read_art_za_insert(jt.getValueAt(w_y, 1).toString()) == false) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Greška kod čitanja artikla !!!");

			}

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			// pet is taken off before the split, so tax is computed on the price without it.
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString()) - tartikli_pet;
			// Tax share of a tax-inclusive price: 100*s/(100+s). Example: a rate of 25 gives
			// 2500/125 = 20, so 20 percent of a gross price is tax.
			w_pstp = (100 * tporstop_stopa1) / ((100 + tporstop_stopa1));

			// Example: new price 12.50 with pet 0 gives tax 12.50*20/100 = 2.50 and net 10.00.
			c_pom = (w_mpcije * w_pstp) / 100;

			c_pom1 = w_mpcije - c_pom;

			BigDecimal a = new BigDecimal(0);
			BigDecimal b = new BigDecimal(0);

			// Twenty-two slots for the calculation; slots 0 to 13 are filled with the session
			// values, this program's name, article code, receipt number, the price as raw text and
			// with two decimals, the record date, the company again and "0".
			String par2[] = { "", "", "", "", "", "", "", "", "", "", "", "", "",
					"", "", "", "", "", "", "", "", "" };

			par2[0] = w_poduzece;
			par2[1] = w_nivo;
			par2[2] = w_skladiste;
			par2[3] = w_trgovina;
			par2[4] = w_godina;
			par2[5] = w_status;
			par2[6] = "Mp46p03_1";
			par2[7] = jt.getValueAt(w_y,1).toString();
			par2[8] = String.valueOf(insert_bropri);
			par2[9] = String.valueOf(w_mpcije);
			par2[10] = w_datum.getText();
			par2[11] = w_poduzece;
			DecimalFormat kune = new DecimalFormat("######0.00");
			par2[12] = kune.format(w_mpcije);
			par2[13] = "0";

			// kalkulacija stavke
			Mp46p03_Kalk.main(par2, f2);

			stmt.setDouble(1, 0.00);
			// From here on the s_ fields are read, so they must hold this row's results once
			// Mp46p03_Kalk.main has returned.
			stmt.setInt(2, s_formula);
			a = new BigDecimal(c_pom1);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			// fakcije, fakrab and its label, three costs with labels, and margin with its label
			// take s_kalkulacija 0, 1, 16, then 4 and 17, 5 and 18, 6 and 19, 7 and 20, in that
			// order.
			stmt.setDouble(3, s_kalkulacija_0);
			stmt.setDouble(4, s_kalkulacija_1);
			stmt.setString(5,s_kalkulacija_16);
			stmt.setDouble(6, s_kalkulacija_4);
			stmt.setString(7,s_kalkulacija_17);
			stmt.setDouble(8, s_kalkulacija_5);
			stmt.setString(9,s_kalkulacija_18);
			stmt.setDouble(10, s_kalkulacija_6);
			stmt.setString(11,s_kalkulacija_19);
			stmt.setDouble(12, s_kalkulacija_7);
			stmt.setString(13,s_kalkulacija_20);
			stmt.setInt(14, tartikli_sifpor);
			// jporez, vporez and mpcije take s_kalkulacija 14, 15 and 8.
			stmt.setDouble(15, s_kalkulacija_14);
			a = new BigDecimal(c_pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(16,s_kalkulacija_15);
			a = new BigDecimal(w_mpcije);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(17, s_kalkulacija_8);
			stmt.setString(18, w_operater);
			stmt.setDouble(19,s_jfakvrije);
			stmt.setDouble(20,s_jnabvrije);
			stmt.setDouble(21,s_jrabat);
			stmt.setDouble(22,s_jtros1);
			stmt.setDouble(23,s_jtros2);
			stmt.setDouble(24,s_jtros3);
			stmt.setDouble(25,s_jmpmarza);
			// The tax-rate column takes tporstop_stopa1 rather than a calculation result.
			stmt.setDouble(26,tporstop_stopa1);
			stmt.setDouble(27,s_jmpvrije);
			// pet and vpet both take the article's pet amount.
			stmt.setDouble(28, tartikli_pet);
			stmt.setDouble(29,tartikli_pet);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promjienjeni");

			// uvecaj porez - ako treba
			int i = 0;
			double pom_calc = 0.00;
			// Adds the rounded net and tax parts and the value difference to every porezi entry
			// whose code equals the article's tax code.
			for (i = 0; i < wbrojac_por; i++) {
				if (((Integer) porezi[i][0]).intValue() == tartikli_sifpor) {
					a = new BigDecimal(c_pom1);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
					// new BigDecimal(double) keeps the exact binary value before HALF_UP rounding,
					// so 2.675, stored slightly below itself, rounds to 2.67.
					pom_calc = ((Double) porezi[i][2]).doubleValue() + b.doubleValue();
					porezi[i][2] = new Double(pom_calc);

					a = new BigDecimal(c_pom);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
					pom_calc = ((Double) porezi[i][3]).doubleValue() + b.doubleValue();
					porezi[i][3] = new Double(pom_calc);

					// Example: new price 12.50 (pet 0), old price 10.00 and quantity 4 add 10.00
					// to the difference total.
					a = new BigDecimal((w_mpcije - w_stcije) * w_kolicna);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
					pom_calc = ((Double) porezi[i][4]).doubleValue() + b.doubleValue();
					porezi[i][4] = new Double(pom_calc);
				}
			}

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
	 * Inserts the first-receipt line when none exists. It carries the same calculation results as
	 * update_stavka_primke, plus the date, receipt number, ordinal, article and partner in columns
	 * 4 to 8, for 37 values in all.
	 */
	private boolean dodaj_stavku_primke(int w_y) {
		// ulazna primka ...500
		try {

			PreparedStatement stmt = con
					.prepareStatement("insert into tprista_mp "
							+ " values ( ?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));

			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			if (read_art_za_insert(jt.getValueAt(w_y, 1).toString()) == false) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Greška kod čitanja artikla 02 !!!");

			}

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString()) - tartikli_pet;
			w_pstp = (100 * tporstop_stopa1) / ((100 + tporstop_stopa1));

			c_pom = ((w_mpcije - tartikli_pet) * w_pstp) / 100;

			c_pom1 = (w_mpcije - tartikli_pet) - c_pom;

			BigDecimal a = new BigDecimal(0);
			BigDecimal b = new BigDecimal(0);

			String par2[] = { "", "", "", "", "", "", "", "", "", "", "", "", "",
					"", "", "", "", "", "", "", "", "" };

			par2[0] = w_poduzece;
			par2[1] = w_nivo;
			par2[2] = w_skladiste;
			par2[3] = w_trgovina;
			par2[4] = w_godina;
			par2[5] = w_status;
			par2[6] = "Mp46p03_1";
			par2[7] = jt.getValueAt(w_y, 1).toString();
			par2[8] = String.valueOf(insert_bropri);
			par2[9] = String.valueOf(w_mpcije);
			par2[10] = w_datum.getText();
			par2[11] = w_poduzece;
			DecimalFormat kune = new DecimalFormat("######0.00");
			par2[12] = kune.format(w_mpcije);
			par2[13] = "0";

			// kalkulacija stavke
			Mp46p03_Kalk.main(par2, f2);

			stmt.setInt(5, insert_bropri);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble(9, 0.00);
			stmt.setInt(10, s_formula);
			a = new BigDecimal(c_pom1);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(11, s_kalkulacija_0);
			stmt.setDouble(12, s_kalkulacija_1);
			stmt.setString(13,s_kalkulacija_16);
			stmt.setDouble(14, s_kalkulacija_4);
			stmt.setString(15,s_kalkulacija_17);
			stmt.setDouble(16, s_kalkulacija_5);
			stmt.setString(17,s_kalkulacija_18);
			stmt.setDouble(18, s_kalkulacija_6);
			stmt.setString(19,s_kalkulacija_19);
			stmt.setDouble(20, s_kalkulacija_7);
			stmt.setString(21,s_kalkulacija_20);
			stmt.setInt(22, tartikli_sifpor);
			stmt.setDouble(23, s_kalkulacija_14);
			a = new BigDecimal(c_pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(24,s_kalkulacija_15);
			a = new BigDecimal(w_mpcije);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(25, s_kalkulacija_8);
			stmt.setString(26, w_operater);
			stmt.setDouble(27,s_jfakvrije);
			stmt.setDouble(28,s_jnabvrije);
			stmt.setDouble(29,s_jrabat);
			stmt.setDouble(30,s_jtros1);
			stmt.setDouble(31,s_jtros2);
			stmt.setDouble(32,s_jtros3);
			stmt.setDouble(33,s_jmpmarza);
			stmt.setDouble(34,tporstop_stopa1);
			stmt.setDouble(35,s_jmpvrije);
			stmt.setDouble(36, tartikli_pet);
			stmt.setDouble(37,tartikli_pet);

			// uvecaj porez - ako treba
			int i = 0;
			double pom_calc = 0.00;
			for (i = 0; i < wbrojac_por; i++) {

				if (((Integer) porezi[i][0]).intValue() == tartikli_sifpor) {
					a = new BigDecimal(c_pom1);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
					pom_calc = ((Double) porezi[i][2]).doubleValue() + b.doubleValue();
					porezi[i][2] = new Double(pom_calc);

					a = new BigDecimal(c_pom);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
					pom_calc = ((Double) porezi[i][3]).doubleValue() + b.doubleValue();
					porezi[i][3] = new Double(pom_calc);

					a = new BigDecimal((w_mpcije - w_stcije) * w_kolicna);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
					pom_calc = ((Double) porezi[i][4]).doubleValue() + b.doubleValue();
					porezi[i][4] = new Double(pom_calc);
				}
			}
			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	/**
	 * The same update-or-insert choice for the second receipt (bropri + 1). Before updating, it
	 * keeps the line's stored jmpvrije in old_mpcije so that later steps can take this row's
	 * earlier amount out of running values; a new line leaves old_mpcije at 0.
	 */
	private boolean dodaj_stavku_prim1(int w_y) {

		try {

			ddd = w_datum.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}

		try {
			String sql = "select kolicina,jmpvrije "
					+ "   from tprista_mp "
					+ "   where poduzece  = ? "
					+ "   and siftrg    = ? "
					+ "   and godpri    = ? "
					+ "   and bropri    = ? "
					+ "   and brstapri  = ? ";

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_bropri + 1);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery ();

			if (rs.next()) {
				// Must be read before update_stavka_primke1 overwrites jmpvrije with the new
				// amount.
				old_mpcije = rs.getDouble("jmpvrije"); // za tk
				if (update_stavka_primke1(w_y) == false) {
					return false;
				}
			} else {

				old_mpcije = 0;
				if (dodaj_stavku_primke1(w_y) == false) {
					return false;
				}

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// update jedne stavke druge primke
	private boolean update_stavka_primke1(int w_y) {

		try {
			// Rewrites the second-receipt line, which books only the price difference. Formula is
			// 8, every calculation column is 0, vporez is the tax in the difference times
			// quantity, and jmpvrije is the rounded difference times quantity. Both amounts are
			// also added to w_ukupno_por and w_ukupno.
			PreparedStatement stmt = con.prepareStatement("update tprista_mp "
					+ "        set kolicina  = ? , "
					+ "        formula   = ? , "
					+ "        fakcije   = ? , "
					+ "        fakrab    = ? , "
					+ "        ozrab     = ? , "
					+ "        zavtro1   = ? , "
					+ "        oztros1   = ? , "
					+ "        zavtro2   = ? , "
					+ "        oztros2   = ? , "
					+ "        zavtro3   = ? , "
					+ "        oztros3   = ? , "
					+ "        mpmarza   = ? , "
					+ "        ozmpmar   = ? , "
					+ "        sifpor    = ? , "
					+ "        jporez    = ? , "
					+ "        vporez    = ? , " // porez po stavci
					+ "        mpcije    = ? , "
					+ "        sifoper   = ? , "
					+ "        jfakvrije = ? , "
					+ "        jnabvrije = ? , "
					+ "        jrabat    = ? , "
					+ "        jtros1    = ? , "
					+ "        jtros2    = ? , "
					+ "        jtros3    = ? , "
					+ "        jmpmarza  = ? , "
					+ "        stopapor  = ? , "
					+ "        jmpvrije  = ? "
					+ "     where poduzece  = ? "
					+ "   and siftrg    = ? "
					+ "   and godpri    = ? "
					+ "   and bropri    = ? "
					+ "   and brstapri  = ? ");

			stmt.setInt(28, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(29, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(30, Integer.parseInt(w_godina.trim()));
			stmt.setInt(31, insert_bropri + 1);
			stmt.setInt(32, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));

			// citaj podatke artikla
			if (read_art_za_insert(jt.getValueAt(w_y, 1).toString()) == false) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Greška kod čitanja artikla 03 !!!");

			}

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());

			w_pstp = (100 * tporstop_stopa1) / ((100 + tporstop_stopa1));

			// Example: old 10.00, new 12.50, rate 25 gives a difference of 2.50 and tax
			// 2.50*20/100 = 0.50; with quantity 4, vporez is 2.00 and jmpvrije 10.00.
			c_pom = ((w_mpcije - w_stcije) * w_pstp) / 100;

			c_pom1 = (w_mpcije - w_stcije) - c_pom;

			stmt.setDouble(1, 0.00);
			// Formula is fixed at 8 here; no calculation is run for these lines.
			stmt.setInt(2, 8);
			stmt.setDouble(3, 0.00);
			stmt.setDouble(4, 0.00);
			stmt.setString(5, " ");
			stmt.setDouble(6, 0.00);
			stmt.setString(7, " ");
			stmt.setDouble(8, 0.00);
			stmt.setString(9, " ");
			stmt.setDouble(10, 0.00);
			stmt.setString(11, " ");
			stmt.setDouble(12, 0.00);
			stmt.setString(13, " ");
			stmt.setInt(14, tartikli_sifpor);
			stmt.setDouble(15, 0.00);

			// porez po stavci
			stmt.setDouble(16, Fun.round(c_pom * w_kolicna, 2));

			// ukupni porez
			w_ukupno_por = w_ukupno_por + Fun.round(c_pom
					* w_kolicna, 2);

			stmt.setDouble(17, 0.00);
			stmt.setString(18, w_operater);
			stmt.setDouble(19, 0.00);
			stmt.setDouble(20, 0.00);
			stmt.setDouble(21, 0.00);
			stmt.setDouble(22, 0.00);
			stmt.setDouble(23, 0.00);
			stmt.setDouble(24, 0.00);
			stmt.setDouble(25, 0.00);

			stmt.setDouble(26, tporstop_stopa1);
			stmt.setDouble(27, Fun.round(
					((w_mpcije - w_stcije) * w_kolicna), 2));
			w_ukupno = w_ukupno + Fun.round(
					((w_mpcije - w_stcije) * w_kolicna), 2);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promjenjeni");

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	/**
	 * Insert form of the same difference line: 35 values, with the date, receipt bropri + 1,
	 * ordinal, article and partner in columns 4 to 8.
	 */
	private boolean dodaj_stavku_primke1(int w_y) {
		// druga primka (bropri + 1)

		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tprista_mp "
							+ " values ( ?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));

			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			if (read_art_za_insert(jt.getValueAt(w_y, 1).toString()) == false) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Greška kod čitanja artikla !!!");

			}

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			w_pstp = (100 * tporstop_stopa1) / ((100 + tporstop_stopa1));

			c_pom = ((w_mpcije - w_stcije) * w_pstp) / 100;

			c_pom1 = (w_mpcije - w_stcije) - c_pom;

			stmt.setInt(5, insert_bropri + 1);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble(9, 0.00);
			stmt.setInt(10, 8);
			stmt.setDouble(11, 0.00);
			stmt.setDouble(12, 0.00);
			stmt.setString(13, " ");
			stmt.setDouble(14, 0.00);
			stmt.setString(15, " ");
			stmt.setDouble(16, 0.00);
			stmt.setString(17, " ");
			stmt.setDouble(18, 0.00);
			stmt.setString(19, " ");
			stmt.setDouble(20, 0.00);
			stmt.setString(21, " ");
			stmt.setInt(22, tartikli_sifpor);
			stmt.setDouble(23, 0.00);

			// porez po stavci
			stmt.setDouble(24, Fun.round(c_pom * w_kolicna, 2));

			// ukupni porez
			w_ukupno_por = w_ukupno_por + Fun.round(c_pom
					* w_kolicna, 2);

			stmt.setDouble(25, 0.00);
			stmt.setString(26, w_operater);

			stmt.setDouble(27, 0.00);
			stmt.setDouble(28, 0.00);
			stmt.setDouble(29, 0.00);
			stmt.setDouble(30, 0.00);
			stmt.setDouble(31, 0.00);
			stmt.setDouble(32, 0.00);
			stmt.setDouble(33, 0.00);

			stmt.setDouble(34, tporstop_stopa1);
			stmt.setDouble(35, Fun.round(
					((w_mpcije - w_stcije) * w_kolicna), 2));
			w_ukupno = w_ukupno + Fun.round(
					((w_mpcije - w_stcije) * w_kolicna), 2);

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	/**
	 * Keeps one trgok entry per save. The number is read back from the second header; if the entry
	 * exists it is updated using its stored mpvrije, otherwise the first row inserts it. Every
	 * later row therefore adds its difference to the same entry.
	 */
	private boolean dodaj_u_tk(int w_y) {

		try {

			// Re-reading brtrgok keeps insert_brojtk right on re-saves, where citaj_broj_tk is not
			// called.
			if (citaj_brojtk() == false)
				return (false);

			old_tk = 0;
			String sql = "select mpvrije "
					+ "               from trgok "
					+ "                where poduzece  = ? "
					+ "               and siftrg    = ? "
					+ "               and godina    = ? "
					+ "               and redbr     = ? ";

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_brojtk);
			ResultSet rs = stmt_read.executeQuery ();

			if (rs.next()) {

				old_tk = rs.getDouble("mpvrije");

				if (update_tk(w_y, old_tk) == false) {
					return false;
				}
			} else {

				if (dodaj_tk(w_y) == false) {
					return false;
				}

				old_tk = 0;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Inserts the trgok entry for the first row: 15 values including the partner, receipt bropri +
	 * 1, a text naming the record number, and mpvrije as the rounded difference times quantity.
	 * Here the columns go company, year, store, while the queries list them as company, store,
	 * year.
	 */
	private boolean dodaj_tk(int w_y) {

		BigDecimal a= new BigDecimal(0);
		BigDecimal b= new BigDecimal(0);
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into trgok "
							+ " values ( ?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setInt(4, insert_brojtk);

			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(6, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(7, (insert_bropri + 1));

			try {
				stmt.setString(8, "Zapisnik broj "
						+ Integer.toString(insert_brpromc));
			} catch (Exception sqlf) {
				stmt.setString(8,
						"Nesto nije uredu s brojem zapisnika");
			}

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());

			stmt.setDouble(9, 0.00);
			stmt.setDouble(10, 0.00);
			// Example: (12.50 - 10.00) * 4 = 10.00.
			a= new BigDecimal((w_mpcije - w_stcije) * w_kolicna);
			b= a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(11, b.doubleValue());
			stmt.setDouble(12, 0.00);
			stmt.setInt(13, 1);
			stmt.setInt(14, 0);
			stmt.setInt(15, 0);
			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	/**
	 * Replaces this row's earlier share of mpvrije with its new one: old_tk - old_mpcije +
	 * difference*quantity. Example: an entry of 16.00 after rows of 10.00 and 6.00; re-saving row
	 * 1 with a difference of 12.00 gives 16.00 - 10.00 + 12.00 = 18.00. On a first save old_mpcije
	 * is 0, so the amounts simply add up.
	 */
	private boolean update_tk(int w_y, double old_tk) {

		BigDecimal a= new BigDecimal(0);
		BigDecimal b= new BigDecimal(0);
		try {
			PreparedStatement stmt = con
					.prepareStatement("update trgok "
							+ "         set  mpvribez\t= ? , "
							+ "        vpor\t    = ? , "
							+ "        mpvrije\t= ? "
							+ "     where poduzece  = ? "
							+ "   and siftrg    = ? "
							+ "   and godina    = ? "
							+ "   and redbr     = ? ");

			stmt.setInt(4, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(5, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(6, Integer.parseInt(w_godina.trim()));
			stmt.setInt(7, insert_brojtk);

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());

			// mpvribez and vpor are set to 0 on every update.
			stmt.setDouble(1, 0.00);
			stmt.setDouble(2, 0.00);

			a=new BigDecimal((old_tk - old_mpcije)+((w_mpcije - w_stcije) * w_kolicna));
			b= a.setScale(2, BigDecimal.ROUND_HALF_UP);

			stmt.setDouble(3, b.doubleValue());

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	/**
	 * Finds this store's stock row for the article in the working year and updates it, or inserts
	 * one if it is missing.
	 */
	private boolean dodaj_zalihe(int w_y) {

		try {
			String sql = "select kolzal , " + "            vrizal , "
					+ "            kolula , " + "            vriula , "
					+ "            razlcije " + "       from tzalihe_mp "
					+ "    where poduzece  = ? "
					+ "   and siftrg    = ? "
					+ "   and godzal    = ? "
					+ "   and sifart    = ? ";

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setLong(4, Long.parseLong(jt.getValueAt(w_y, 1).toString().trim()));
			ResultSet rs = stmt_read.executeQuery ();

			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolula = 0;
			tzalihe_vriula = 0;
			tzalihe_razlcije = 0;

			if (rs.next()) {

				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolula = Double.parseDouble(rs.getString(3));
				tzalihe_vriula = Double.parseDouble(rs.getString(4));
				tzalihe_razlcije = Double.parseDouble(rs.getString(5));

				if (upd_zalihe(w_y) == false) {
					return false;
				}
			} else {

				if (ins_zalihe(w_y) == false) {
					return false;
				}

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * New stock row with zero quantities, the unrounded difference times quantity in columns 9 and
	 * 14, the record date in column 15, and null dates in columns 5 and 16.
	 */
	private boolean ins_zalihe(int w_y) {

		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tzalihe_mp "
							+ " values ( ?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,? )");

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setInt(4, Integer.parseInt(w_godina));

			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, null);
			} catch (Exception sqlf) {
			}
			stmt.setInt(6, 0);
			stmt.setInt(7, 0);
			stmt.setDouble(8, 0.00);
			stmt.setDouble(9, ((w_mpcije - w_stcije) * w_kolicna));
			stmt.setDouble(10, 0.00);
			stmt.setDouble(11, 0.00);
			stmt.setInt(12, 0);
			stmt.setInt(13, 0);
			stmt.setDouble(14, ((w_mpcije - w_stcije) * w_kolicna));
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	/**
	 * Adjusts only values, not quantities: vrizal and razlcije each lose old_mpcije and gain
	 * difference*quantity, and zadulaz takes the record date. Example: vrizal 500.00 on a first
	 * save with a difference of 10.00 gives 510.00; a re-save with the line's earlier 10.00 and a
	 * new 12.00 gives 512.00.
	 */
	private boolean upd_zalihe(int w_y) {

		try {
			PreparedStatement stmt = con
					.prepareStatement("update tzalihe_mp " + "  set "
							+ "                vrizal = ?, "
							+ "     razlcije = ?, " + "  zadulaz = ? "
							+ "  where poduzece  = ? "
							+ "   and siftrg    = ? "
							+ "   and godzal    = ? "
							+ "   and sifart    = ? ");

			stmt.setInt(4, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(5, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(6, Integer.parseInt(w_godina.trim()));
			stmt.setLong(7, Long.parseLong(jt.getValueAt(w_y, 1).toString().trim()));

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());

			stmt.setDouble(1, (tzalihe_vrizal - old_mpcije) + ((w_mpcije - w_stcije) * w_kolicna));
			stmt.setDouble(2, (tzalihe_razlcije - old_mpcije) + ((w_mpcije - w_stcije) * w_kolicna));

			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	/**
	 * Update-or-insert for the tpromc line of this record and row ordinal. It loads the article's
	 * tax data first, because both branches need sifpor and stopa1.
	 */
	private boolean dodaj_zapisnik(int w_y) {

		try {
			String sql = "select * "
					+ "            from tpromc   "
					+ "       where poduzece  = ? "
					+ "   and siftrg    = ? "
					+ "   and godina    = ? "
					+ "   and brpromc   = ? "
					+ "   and redbr     = ? ";

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_brpromc);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery ();

			// Ujedno dohvati artikal
			if (read_art_za_insert(jt.getValueAt(w_y, 1).toString()) == false) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Greška kod čitanja artikla !!!");

			}

			if (rs.next()) {
				if (upd_zapisnik(w_y) == false) {
					return false;
				}
			} else {

				if (ins_zapisnik(w_y) == false) {
					return false;
				}

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// upis jedne stavke zapisnika
	private boolean ins_zapisnik(int w_y) {

		try {
			// Writes the record line: keys, transaction code, ordinal, article, date and tax code,
			// the first receipt's number and line, then quantity, old price and value, new price
			// and value, the rate, the tax in the value difference, and a note with the
			// percentage.
			PreparedStatement stmt = con
					.prepareStatement("insert into tpromc  "
							+ "values ( ?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,?,?,?,?,?,"
							+ "? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(5, insert_brpromc);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));

			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(9, tartikli_sifpor);
			stmt.setInt(10, 0);
			stmt.setInt(11, 0);

			stmt.setInt(12, insert_bropri);
			stmt.setInt(13, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());

			stmt.setDouble(14, w_kolicna);
			stmt.setDouble(15, w_stcije);
			stmt.setDouble(16, w_stcije * w_kolicna);
			stmt.setDouble(17, w_mpcije);
			stmt.setDouble(18, w_mpcije * w_kolicna);
			w_pstp = (100 * tporstop_stopa1) / ((100 + tporstop_stopa1));

			// Example: quantity 4, old 10.00, new 12.50, rate 25 give values 40.00 and 50.00 and
			// tax (50 - 40)*20/100 = 2.00.
			c_pom = ((w_mpcije * w_kolicna) - (w_stcije * w_kolicna)) * w_pstp / 100;

			c_pom1 = (w_mpcije * w_kolicna)
					- (w_stcije * w_kolicna)
					- c_pom;

			stmt.setDouble(19, tporstop_stopa1);
			stmt.setDouble(20, c_pom);
			// The double is printed by Java, so 10 shows as "10.0" in the note.
			stmt.setString(21, "Promjena cijene za "+w_posto_promjene+"%");

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// update jedne stavke zapisnika
	private boolean upd_zapisnik(int w_y) {

		try {
			// Same values as ins_zapisnik for an existing line; the keys and the note stay as they
			// were.
			PreparedStatement stmt = con
					.prepareStatement("update tpromc   " + " set "
							+ "               sifpor    = ?, "
							+ "     kolinv    = ?, " + "  stcije    = ?, "
							+ "  stvrije   = ?, " + "  novcije   = ?, "
							+ "  novvrije  = ?, " + "  vstopapor = ?, "
							+ "  vporez    = ? " + "  where poduzece  = ? "
							+ "   and siftrg    = ? "
							+ "   and godina    = ? "
							+ "   and brpromc   = ? "
							+ "   and redbr     = ? ");

			stmt.setInt(9, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(10, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(11, Integer.parseInt(w_godina.trim()));
			stmt.setInt(12, insert_brpromc);
			stmt.setInt(13, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));

			stmt.setInt(1, tartikli_sifpor);

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());

			stmt.setDouble(2, w_kolicna);
			stmt.setDouble(3, w_stcije);
			stmt.setDouble(4, w_stcije * w_kolicna);
			stmt.setDouble(5, w_mpcije);
			stmt.setDouble(6, w_mpcije * w_kolicna);
			w_pstp = (100 * tporstop_stopa1) / ((100 + tporstop_stopa1));

			c_pom = ((w_mpcije * w_kolicna) - (w_stcije * w_kolicna)) * w_pstp / 100;

			c_pom1 = (w_mpcije * w_kolicna)
					- (w_stcije * w_kolicna)
					- c_pom;

			stmt.setDouble(7, tporstop_stopa1);
			stmt.setDouble(8, c_pom);
			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	private boolean update_status_tpromc_prep(String args[]) {

		// Does no database work; insert_all's call to it always succeeds.
		return true;

	}

	// Uzmi broj trgok iz glave druge primke
	private boolean citaj_brojtk() {
		// Reads the trgok number from the second receipt's header (bropri + 1) into insert_brojtk;
		// a missing header stops the row with false.
		try {
			String sql = "select brtrgok "
					+ "   from tprigla_mp "
					+ "   where poduzece  = ? "
					+ "   and siftrg    = ? "
					+ "   and godpri    = ? "
					+ "   and bropri    = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_bropri + 1);
			ResultSet rs = stmt_read.executeQuery ();

			if (rs.next()) {
				insert_brojtk = rs.getInt("brtrgok");
			} else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Nestala je glava primke "
						+ insert_bropri));

				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Makes the header read-only after a save; insert_all and isCellEditable read w_datum's
	 * editable flag as the first-save marker.
	 */
	private boolean protect_glava() {

		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_brpromc.setEditable(false);
		w_datum.setEditable(false);
		w_sifprom.setEditable(false);
		w_nazprom.setEditable(false);
		Csifprom.setEnabled(false);
		return true;

	}

	private boolean clear_all() {

		// Re-reads the store's partner name; nothing else is reset.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
		try {
			String sql = "select t1.poduzece, " + "       t1.siftrg  , "
					+ "       t1.sifpart , "
					+ "       t2.nazpart1    " + "  from ttrgovin t1 ,"
					+ "tpartner t2 " + "where t1.poduzece = ? "
					+ " and   t2.poduzece = ? "
					+ " and   t1.siftrg   = ? "
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery ();

			if (rs.next()) {
				w_naztrg.setValue(rs.getString(4));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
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

	private boolean citaj_zapisnik(String args[]) {

		// uvjeti iz parametara
		int w_sifpartod = Integer.parseInt(args[7].trim());
		// args 7 to 12 are inclusive BETWEEN ranges for partner, article code and goods group;
		// args 13 is the percentage.
		int w_sifpartdo = Integer.parseInt(args[8].trim());
		long w_sifartod = Long.parseLong(args[9].trim());
		long w_sifartdo = Long.parseLong(args[10].trim());
		int w_robod = Integer.parseInt(args[11].trim());
		int w_robdo = Integer.parseInt(args[12].trim());
		double w_iznos = MyDouble.parseDouble(args[13].trim());

		int i = 0;

		// Fills the table from stock: each article of this store and year with positive stock
		// whose price row leads to a receipt line from a partner in range, with article code and
		// goods group in range, in article-code order.
		try {
			// The old price is the mpcije of the receipt line that the store's tcijene row points
			// to through bropri, brstapri and datpri. The BETWEEN tests on t4 and t2 drop rows
			// where those left joins found nothing, so such articles are not listed.
			String sql = " select   t1.poduzece , "
					+ " t1.siftrg   , " + " t1.sifart   , "
					+ " t2.nazart   , " + " t1.kolzal   , "
					+ " t4.mpcije     "
					+ " from tzalihe_mp t1 left join tartikli t2 on t1.poduzece=t2.poduzece and t1.sifart=t2.sifart "
					+ " left join tcijene t3 on t1.poduzece=t3.poduzece and t1.siftrg=t3.siftrg and t1.sifart=t3.sifart "
					+ " left join tprista_mp t4 on t1.poduzece=t4.poduzece and t1.siftrg=t4.siftrg and t4.sifart=t3.sifart "
					+ " and t4.bropri=t3.bropri and t4.brstapri=t3.brstapri and t4.datpri=t3.datpri where "
					+ " t1.poduzece  = ? " + " and " + "t1.godzal= ? "
					+ " and " + "t1.siftrg  = ? " + " and " + "t4.sifpart between  "
					+ "? and ? " + "and t1.sifart between  "
					+ "? and ? " + "and t2.sifrogr between  "
					+ "? and ? " + "and t1.kolzal > 0 "
					+ " order by t1.sifart";

			// The SQL text goes to Fun.MyDebug before it runs.
			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(4, w_sifpartod);
			stmt_read.setInt(5, w_sifpartdo);
			stmt_read.setLong(6, w_sifartod);
			stmt_read.setLong(7, w_sifartdo);
			stmt_read.setInt(8, w_robod);
			stmt_read.setInt(9, w_robdo);
			ResultSet rs = stmt_read.executeQuery ();

			// Rows fill indexes 0, 1, 2, ...; a 1000th result fails in setValueAt, and the catch
			// reports the index reached.
			while (rs.next()) {

				jt.setValueAt(new Integer(rs.getInt("sifart")), i, 1);
				jt.setValueAt(new String(rs.getString("nazart")), i, 2);
				jt.setValueAt(new Double(rs.getDouble("kolzal")), i, 5);
				jt.setValueAt(new Double(rs.getDouble("mpcije")), i, 3);

				// nova cijena = stara cijena uvecana za postotak, zaokruzena
				double pom = Fun.round(rs.getDouble("mpcije")
						* (1 + (w_iznos / 100)), 2);

				// New price: old price times (1 + p/100), rounded to cents, then adjusted by
				// zaokruzi_cijenu. Example: 12.34 at 10 percent gives 13.574, rounded to 13.57 and
				// adjusted to 13.59.
				jt.setValueAt(new Double(zaokruzi_cijenu(pom)), i, 4);

				i++;
			}

			rs.close();
			stmt_read.close();

			return true;
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			// The user sees the row index reached, and the false return makes the constructor
			// dispose the window.
			Fun.ErrDialog(null,"greška kod kreiranja zapisnika -broj stavke = " + i + "  " + sqle.getMessage());
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// porezi po šiframa poreza
	public Object[][] getPorezi() {

		// Builds the tax-code table for one save: counts the company's tax codes, sizes the array
		// to that count, and fills code, name and three zero sums per code in code order. If a
		// query fails before that, this first 999-row array, with null cells, is returned.
		Object porez[][] = new Object[wbrojac][5];

		try {
			String sql = "select sifpor,       nazpor "
					+ "   from tporez    "
					+ "         where poduzece = ? "
					+ " order by sifpor  ";

			String sql_count = "select count(*) from tporez  where poduzece = ? ";

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery ();

			PreparedStatement stmt_count = con.prepareStatement (sql_count);
			stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs1 = stmt_count.executeQuery ();

			// wbrojac_por bounds both this fill and the accumulation loops in the row writers.
			rs1.next();
			wbrojac_por = rs1.getInt(1);

			rs1.close();
			stmt_count.close();

			porez = new Object[wbrojac_por][5];

			int i = 0;
			double a = 0.00;

			for (i = 0; i < wbrojac_por; i++) {

				if (rs.next() != true)
					break;

				porez[i][0] = new Integer(Integer.parseInt(rs.getString(1)));

				// Trunciraj naziv
				try {
					// Names shorter than 30 characters make substring throw, and the catch keeps
					// them whole.
					porez[i][1] = rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
					porez[i][1] = rs.getString(2);
				}

				porez[i][2] = new Double(a);
				porez[i][3] = new Double(a);
				porez[i][4] = new Double(a);

			}

			rs.close();
			stmt_read.close();
			return porez;

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return porez;

	}

	/**
	 * Shows a modal warning dialog over f1 with one button. The listener hides the dialog when the
	 * pane's value changes, and setVisible(true) blocks until then.
	 */
	private static void Greska(String g) {

		final String errmsg = g;

		JOptionPane optionPane = new JOptionPane(errmsg,
				JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);

		JDialog.setDefaultLookAndFeelDecorated(true);
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"),
				true);

		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				if (dialog.isVisible() && (e.getSource() == optionPane)
						&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {

					dialog.setVisible(false);
				}
			}
		});
		dialog.setContentPane(optionPane);
		// The close box does nothing, so the pane's button is the way out.
		dialog.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	public Object[][] getFileStats() {

		// prazne stavke tabele
		Object results[][] = new Object[wbrojac][6];

		int i = 0;
		double a = 0.00;

		for (i = 0; i < wbrojac; i++) {

			// Ordinals are stored as strings; the save code parses them back as line numbers.
			results[i][0] = (i + 1) + "";
			results[i][1] = "";
			results[i][2] = "";
			results[i][3] = new Double(a);
			results[i][4] = new Double(a);
			results[i][5] = new Double(a);

		}

		return results;

	}

	/**
	 * Right-aligned renderer that formats each value as a Double with the given pattern and shows
	 * null as empty text.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value) {
			setText((value == null) ? "" : formatter
					.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Stores the calculated price in tcijene unless the transaction type says not to touch prices
	 * (tvrprom_dalicije 1). An existing price row is overwritten only if its date is not after the
	 * record date; with no row, one is inserted.
	 */
	private boolean dodaj_cijenu(int w_y) {

		// 1 = vrsta prometa ne dira cijene
		if (tvrprom_dalicije == 1) {
			return true;
		}

		try {
			String sql = "select datpri "
					+ "   from tcijene "
					+ "   where poduzece  = ? "
					+ "   and siftrg    = ? "
					+ "   and sifart    = ? ";

			PreparedStatement stmt_read = con.prepareStatement (sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setLong(3, Long.parseLong(jt.getValueAt(w_y, 1).toString().trim()));
			ResultSet rs = stmt_read.executeQuery ();
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			int i1,i2;
			i1 = i2 = 0;
			// Dates are compared as year*10000 + month*100 + day, which orders them like the
			// calendar because month and day each take two digits.
			i1 = Integer.parseInt(dyear) * 10000
					+ Integer.parseInt(dmonth) * 100
					+ Integer.parseInt(dday);

			if (rs.next()) {

				// datum postojece cijene; ako ga nema ostaje 0
				try {
					// The stored date is cut as yyyy-MM-dd text into the same static pieces. A
					// null or odd value throws, i2 stays 0, and the price is updated.
					novi_datum = rs.getString(1);
					dyear = novi_datum.substring(0,4);
					dmonth = novi_datum.substring(5,7);
					dday = novi_datum.substring(8);
					i2 = Integer.parseInt(dyear) * 10000
							+ Integer.parseInt(dmonth) * 100
							+ Integer.parseInt(dday);
				} catch (Exception e) {

				}

				// A price dated after this record is left unchanged.
				if (i2 <= i1) {
					if (upd_cije(w_y) == false) {
						return false;
					}
				}

			} else {

				if (ins_cije(w_y) == false) {
					return false;
				}

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// upis cijene
	private boolean ins_cije(int w_y) {

		// New price row pointing at the first receipt's line: receipt bropri, ordinal, record
		// date, cijena1 as the calculated price s_kalkulacija_8, and cijena2 as that price less
		// pet and s_kalkulacija_15. These s_ values come from the Mp46p03_Kalk run in
		// dodaj_stavku_prim for the same row.
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tcijene "
							+ "values ( ?,?,?,?,?,?,?,?,?,?,"
							+ "null,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));

			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setDouble(7, s_kalkulacija_8);
			// Example: price 12.59, pet 0.50 and s_kalkulacija_15 2.42 give cijena2 = 12.59 - 0.50
			// - 2.42 = 9.67.
			stmt.setDouble(8, (s_kalkulacija_8 - tartikli_pet)-s_kalkulacija_15);
			stmt.setDouble(9, 0.00);
			stmt.setInt(10, 0);
			stmt.setInt(11, 0);

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// update cijene
	private boolean upd_cije(int w_y) {

		// Points the existing price row at this save's first-receipt line and date, and writes the
		// same cijena1 and cijena2 as ins_cije, with cijena3 and flag set to 0.
		try {
			PreparedStatement stmt = con.prepareStatement("update tcijene "
					+ "        set bropri   = ?  , "
					+ "     brstapri = ?  , " + "  datpri   = ?  , "
					+ "  cijena1  = ?  , " + "  cijena2  = ?  , "
					+ "  cijena3  = ?  , " + "  flag     = ?    "
					+ "  where poduzece  = ? " + "   and siftrg    = ? "
					+ "   and sifart    = ? ");

			stmt.setInt(8, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(9, Integer.parseInt(w_trgovina.trim()));
			stmt.setLong(10, Long.parseLong(jt.getValueAt(w_y, 1).toString().trim()));

			stmt.setInt(1, insert_bropri);
			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));

			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setDouble(4, s_kalkulacija_8);
			stmt.setDouble(5, (s_kalkulacija_8 - tartikli_pet)-s_kalkulacija_15);
			stmt.setDouble(6, 0.00);
			stmt.setInt(7, 0);

			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	/**
	 * Makes a price's cents end in 9. The first decimal digit is kept and the second becomes 9; a
	 * first digit of 0 gives 19; whole amounts (.00) stay as they are. Examples: 13.57 becomes
	 * 13.59, 7.04 becomes 7.19, 11.00 stays 11.00. Any exception returns the input unchanged.
	 */
	private double zaokruzi_cijenu(double p_cije) {

		double result = p_cije;

		try {

			DecimalFormat kune = new DecimalFormat("######0.00");
			// The field formats the value with the pattern, giving exactly two decimals after one
			// separator character.
			JFormattedTextField k_mpcije = new JFormattedTextField(kune);
			k_mpcije.setValue(new Double(p_cije));
			String cije = k_mpcije.getText();

			// The left part drops the separator and both decimals; the right part is the two
			// decimals.
			String cije_ljevo = cije.substring(0, cije.length() - 3);
			String cije_desno = cije.substring(cije.length() - 2);

			if (cije_desno.compareTo("00") != 0) {
				double pom_pet = 0.00;

				String prva_znamenka = cije_desno.substring(0, 1);

				String i_cije_desno = prva_znamenka + "9";

				if (i_cije_desno.compareTo("09") == 0)
					i_cije_desno = "19";

				// The result is rebuilt with a comma as separator, e.g. "13,59", and parsed by
				// MyDouble.parseDouble.
				double d_cije = MyDouble.parseDouble(cije_ljevo + ","
						+ i_cije_desno);
				result = d_cije;
			}
			return result;
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return result;
		}

	}

	// Procedura main koja je ujedno i kostur Java aplikacije
	public static void main(String[] args) {

		// globalne varijable iz args
		w_poduzece = args[0]; // Poduzece
		// Session values from args; the constructor copies them again, together with the ranges
		// and the percentage.
		w_nivo = args[1]; // Nivo sloznosti
		w_skladiste = args[2]; // Skladiste
		w_trgovina = args[3]; // Trgovina
		w_godina = args[4]; // Godina obrade
		w_status = args[5]; // Status
		w_operater = args[6]; // Šifra operatera
		w_bropri_param = args[7];

		try {
			JFrame.setDefaultLookAndFeelDecorated(true);

			try {
				// Settings are loaded before any option is read; a failure here is only printed.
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
			// The date pattern defaults to dd/MM/yyyy, the layout the date conversions cut by
			// position.
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

			// Vrati konekciju
			try {
				// Load the database driver
				String databaseDriverName = dbDriver;
				// The driver class is loaded by name before DriverManager opens con; any failure
				// is only printed.
				Class.forName(databaseDriverName).newInstance();

				// Connect to the database
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}

			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The constructor reads con, so the window is built only after the connection attempt.
			Mp46p03_1 tf = new Mp46p03_1(args);
			// zatvori konekciju kod zatvaranja prozora
			tf.addWindowListener(new WindowAdapter() {
				// Closing the window closes the shared connection.
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}

				}

			});

			tf.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
