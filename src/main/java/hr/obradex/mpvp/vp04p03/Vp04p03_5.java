/*
 * Runs a Swing confirmation window that converts one stored work order (tnalgla_vp header with
 * tnalsta_vp lines) into an issue document, receipt documents, a shop-book entry, stock changes
 * and, when enabled, an IRA entry, all written through one JDBC connection. The constructor reads
 * the order into an in-memory JTable, looks up shop, warehouse, tax-calculation type, movement
 * type and partner, and shows Ok only when ctrl_nalog does not reject the order. Pressing Ok runs
 * pretvorba inside one transaction: it takes and advances document counters in tbroj, inserts the
 * header rows, then handles each filled table row in turn, marks the order as converted and
 * commits. The private methods share their working values through fields (current row w_y, the
 * insert_* numbers, kk_*, tporstop_*, old_* and new_* amounts), so they must run in the order
 * pretvorba calls them.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.mpvp.vp03p01.Vp03p99_11;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

/**
 * The frame is its own ActionListener, but its actionPerformed is empty; the Ok and help buttons
 * use anonymous listeners built in the constructor. Fields mix configuration read from IniXml,
 * Swing widgets that double as value holders, and per-row working amounts that one private method
 * sets and the next one reads.
 */
public class Vp04p03_5 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Vp04p03_5";
	public String helpDirectory = "";
	/**
	 * Read from IniXml with "N/A" as the fallback when the key is absent.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * Driver class, URL, user and password come from IniXml and are used once in the constructor
	 * to open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern for every date field; the methods that slice date text with substring(0,2), (3,5)
	 * and (6) only give a valid yyyy-MM-dd string when the text is laid out as two-digit day,
	 * separator, two-digit month, separator, year, which the default dd/MM/yyyy does.
	 */
	public String dateFormat = "";

	/* DB connections */
	public Connection con = null;
	public Connection con1 = null;
	/**
	 * Used only to build sNameOfPdf in the constructor.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Written to tira.sifosl by dodaj_glavu_fakture and mijenjaj_glavu_fakture; starts at 8 and is
	 * replaced by citaj_obracpp only when tobracpp.sifosl is nonzero.
	 */
	int tira_sifosl = 8;
	/**
	 * Written to tira.siftran alongside tira_sifosl; starts at 1.
	 */
	int tira_siftran = 1;

	public String url_dbf = "";
	public ResultSet rs1 = null;
	public ResultSet rs2 = null;
	public ResultSet rs3 = null;
	public ResultSet rs4 = null;
	public Statement stmt_read = null;
	public Statement stmt_read_plu = null;
	public Statement stmt_read_barcode = null;
	public String databaseDriverName_dbf = "";

	/**
	 * Row capacity of the grid; set to 999 by getFileStats, citaj_izdatnicu and pretvorba, so
	 * every loop over the table stops at row 998.
	 */
	public int wbrojac = 0;
	public int wbrojac_por = 0;

	protected JLabel poruka1;
	protected JLabel poruka2;
	protected JLabel poruka3;

	public String sql_where = "";

	/**
	 * Flags loaded by citaj_dalioj from tvrdokum.oj for documents 300, 310 and 600; when a flag is
	 * 1 the matching tbroj counter is selected and updated with an extra "oj = warehouse code"
	 * filter, otherwise one counter per company and year is used.
	 */
	public int w_dali_300 = 0;
	public int w_dali_310 = 0;
	public int w_dali_600 = 0;
	/**
	 * Set to 1 when the order cannot be read or ctrl_nalog rejects it; the constructor then leaves
	 * the Ok button out of the button row.
	 */
	public int w_error = 0;

	/**
	 * Self reference, used as the parent window for the error dialog in Greska.
	 */
	public Vp04p03_5 f1;

	/*******************************************************************************
	 * 
	 * Widgeti za upisivanje/mijenjanje
	 * 
	 ******************************************************************************/

	public JFormattedTextField w_datum;
	public ResultSet rr1;

	/**
	 * Due date of the invoice; dodaj_glavu_fakture and mijenjaj_glavu_fakture overwrite it with
	 * the issue date plus w_dvo days before writing tira.
	 */
	public JFormattedTextField w_datdvo;
	public JFormattedTextField w_brojizd;
	/**
	 * Issue date shown in the window; it is set to the current date in the constructor and is the
	 * source of every document date the conversion writes.
	 */
	public JFormattedTextField w_datizd;
	/**
	 * Partner code, filled from the order header and used as the partner on every inserted row and
	 * as the key for citaj_sifpart.
	 */
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;
	/**
	 * Warehouse code; set from args[10] and then from the order header, and used as the filter in
	 * most reads and writes, including the stock rows in tzalihe_mp.
	 */
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_rabgla;
	public JFormattedTextField w_nazskla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	/**
	 * Shop code from the order header; keys the tcijene price lookup, the retail receipt rows and
	 * the 500 and 550 counters.
	 */
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public JFormattedTextField w_primka;
	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_nazobracpp;
	/**
	 * Payment delay in days from the order's rokdvo; added to the issue date for the due date and
	 * written to tizdgla_vp.rokdvo.
	 */
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_nacin_otp;
	public JTextArea w_komentar;
	public JFormattedTextField w_sysdat;

	/**
	 * Raw copies of args[0] to args[6]; the Ok handler copies them into its par array.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/**
	 * Working copies of the same arguments, used as query parameters throughout; w_tipizda and
	 * w_nalog take args[7] and args[8].
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_tipizda = "0";
	public String w_bropri_param = "";
	/**
	 * Number of the work order being converted; ctrl_nalog and update_nalog use it as brojizd when
	 * reading and marking tnalgla_vp.
	 */
	public String w_nalog = "0";
	public Object porezi[][];
	/**
	 * Grid of 999 rows built in the constructor; it is not placed in any panel, so it serves as
	 * row storage that citaj_izdatnicu fills and pretvorba and the per-row methods read by column
	 * index (0 item number, 1 code text, 2 article code, 3 name, 4 unit, 5 quantity, 6 price, 7
	 * discount percent).
	 */
	private JTable jt;
	public int w_mijenjanje = 0;
	/**
	 * Index of the table row currently being converted; pretvorba sets it before each row, and
	 * every per-row method reads jt at this index instead of taking a parameter.
	 */
	public int w_y = 0;
	public int w_editor = 0;
	public int w_editor1 = 0;
	public String w_filter = "";

	protected JLabel poruka;
	protected JLabel dummy;

	/**
	 * Message text field; the shown methods report errors through poruka and Greska instead.
	 */
	public String werrmsg = " ";

	/* edit field ...novi zapisi */
	public JFormattedTextField w_sifartod;

	public final JButton wartikli;

	public JComponent p_artikal;

	/**
	 * Values of the movement-type row loaded by citaj_sifprom.
	 */
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;

	/**
	 * Rates and labels from the newest tporstop row found by read_art_za_insert for the current
	 * article; only tporstop_stopa1 enters the amount calculations.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	/**
	 * Earlier quantity and value of the same item number, loaded by ctrl_stavku_izdatnice (0 when
	 * no earlier row exists); the stock and IRA formulas subtract them so a re-written item
	 * replaces rather than adds to its earlier effect.
	 */
	public double old_kolicina = 0.00d;
	public double old_mpcije = 0.00d;
	public double old_kolicina_vp = 0.00d;
	public double old_mpcije_vp = 0.00d;
	public double old_kolicina_mp = 0.00d;
	public double old_mpcije_mp = 0.00d;

	/**
	 * Quantity and gross value (price rounded to 2 decimals times quantity) of the row just
	 * inserted by dodaj_stavku_izdatnice; dodaj_zalihe moves stock by these amounts, and the IRA
	 * methods overwrite new_mpcije with the net value after discount.
	 */
	public double new_kolicina = 0.00d;
	public double new_mpcije = 0.00d;

	/**
	 * Stock values read from tzalihe_mp for the current article, reset to 0 before each read so a
	 * missing row is treated as empty stock.
	 */
	public double tzalihe_kolzal = 0.00d;
	public double tzalihe_vrizal = 0.00d;
	public double tzalihe_kolizl = 0.00d;
	public double tzalihe_vriizl = 0.00d;
	public double tzalihe_razlcije = 0.00d;
	public double tzalihe_kolula = 0.00d;
	public double tzalihe_vriula = 0.00d;

	public double w_kolicna = 0.00d;
	public double w_stcije = 0.00d;
	public double w_mpcije = 0.00d;
	public double w_pstp = 0.00d;
	public double c_pom = 00d;
	public double c_pom1 = 00d;
	public double w_ukupno = 0.00d;
	public double w_ukupno_por = 0.00d;

	/**
	 * Numbers taken from tbroj counters during pretvorba: receipt (200), issue (300), invoice
	 * (310), retail receipt (500), shop-book entry (550) and IRA (600, insert_redbri).
	 */
	public int insert_bropri = 0;
	public int insert_brojizd = 0;
	public int insert_brojfak = 0;
	public int insert_mp_bropri = 0;
	public int insert_mp_brtrgok = 0;
	public int insert_redbri = 0;

	/**
	 * Item counter of the new issue; reset to 0 in pretvorba and incremented once for each
	 * converted row.
	 */
	public int insert_brstaiz = 0;

	/* artikli pomocne */
	public String tartikli_ambalaza;
	/**
	 * Tax code of the current article from tartikli; also used as the key for the tporstop lookup.
	 */
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	/**
	 * Discount percent of the current row (table column 7), kept in a field so the IRA methods can
	 * reuse it after dodaj_stavku_izdatnice.
	 */
	public double temp_rabsta;
	public String w_vlapart;
	public String w_pdvbroj = "";

	/* tprista karakteristike */
	public int kk_formula = 1;
	/**
	 * Receipt characteristics recomputed by puni_kk for each row and copied into the tprista_vp
	 * and tprista_mp inserts.
	 */
	public double kk_fakcije = 0d;
	public double kk_fakrab = 0d;
	public String kk_ozrab = "";
	public double kk_zavtro1 = 0d;
	public String kk_oztros1 = "";
	public double kk_zavtro2 = 0d;
	public String kk_oztros2 = "";
	public double kk_zavtro3 = 0d;
	public String kk_oztros3 = "";
	public double kk_mpmarza = 0d;
	public String kk_ozmpmar = "";
	public int kk_sifpor = 0;
	public double kk_jporez = 0d;
	public double kk_vporez = 0d;
	public double kk_jfakvrije = 0d;
	public double kk_jnabvrije = 0d;
	public double kk_jrabat = 0d;
	public double kk_jtros1 = 0d;
	public double kk_jtros2 = 0d;
	public double kk_jtros3 = 0d;
	public double kk_jmpmarza = 0d;
	public double kk_mpcije = 0d;
	public double kk_pet = 0d;
	public double kk_vpet = 0d;
	/**
	 * Price fields shared between dodaj_stavku_izdatnice and puni_kk; puni_kk resets w_vpcije and
	 * then replaces it and w_pocetna_vpcije with the table price, so the cijena2 value stored just
	 * before survives only in the local copy inside dodaj_stavku_izdatnice.
	 */
	double w_vpcije = 0;
	double w_marza = 0;
	double w_pocetna_vpcije = 0;
	/**
	 * Scratch strings for turning date text into yyyy-MM-dd; many methods overwrite them, so they
	 * hold nothing between calls.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public String temp_art = "";
	public int temp_calc = 0;
	public int win_calc = 0;
	/**
	 * Eight column headers, one per column that getFileStats fills.
	 */
	String[] titles = { "Red.\nbr",
			"Barcod",
			"Artikal",
			" Naziv artikla ",
			"JM",
			Fun.Convert("Koli~ina"),
			"Cijena",
			"Rabat" };

	/* IRA */
	public int w_dali_ira = 0;
	/**
	 * Smallest tax code with status 0 in tporstop, loaded by dodaj_ira and written as tira.sifpor.
	 */
	public String w_sifpor = "";
	/**
	 * Values of an existing tira row, read by dodaj_ira; mijenjaj_glavu_fakture adds the new row's
	 * amounts to them and subtracts the old ones, so the row keeps running totals per tax rate.
	 */
	public double w_ira_ukupno = 0;
	public double w_ira_osnovica22 = 0;
	public double w_ira_porez22 = 0;
	public double w_ira_osnovica0 = 0;
	public double w_ira_osnovica10 = 0;
	public double w_ira_porez10 = 0;
	public double w_ira_osnovica23 = 0;
	public double w_ira_porez23 = 0;
	public double w_ira_osnovica25 = 0;
	public double w_ira_porez25 = 0;
	public double w_ira_osnovica5 = 0;
	public double w_ira_porez5 = 0;
	public double w_ira_osnovica13 = 0;
	public double w_ira_porez13 = 0;
	/**
	 * From tobracpp.dalipdv; 1 means tax is calculated and booked under the matching rate columns,
	 * any other value writes zero tax and books the net amount as untaxed.
	 */
	public int tobracpp_dalipdv = 1;
	/**
	 * Payment-type value written to tizdgla_vp.vrplac; stays 0 when the lookup or its integer
	 * parse fails.
	 */
	public int w_vrplac = 0;

	/**
	 * Needs at least eleven arguments: args[0] to args[8] are read at once and args[10] is printed
	 * before the try at 515, so a shorter array ends construction with an exception that main
	 * catches.
	 */
	public Vp04p03_5(String[] args) throws ParseException {
		super.setTitle("Pretvorba radnog naloga u fakturu");

		f1 = this;
		this.setSize(400, 150);
		Fun.center(this);

		// Argument order: company, level, warehouse, shop, year, status, operator, issue type,
		// order number.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];
		w_nalog = args[8];

		/*
		 * Parametri za citanje i definiranje datoteka
		 */

		try {
			// Loads the option store that IniXml.opcije reads from; a failure is only printed, and
			// the gets below fall back to their defaults when a key is missing.
			hr.obradex.util.IniXml.IniXml();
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// PDF path built from pdfDirectory and naziv_cjenika.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		/*
		 * Connection to database
		 */

		try {
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class registers it with DriverManager before
			// getConnection; any failure is printed and con stays null, so later database calls
			// throw and each method's own catch handles it.
			Class
					.forName(databaseDriverName)
					.newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {

			// Reads the VRPLAC option of program Vp03p01 for this company; a missing or
			// non-numeric value leaves w_vrplac at 0 because the catch is empty.
			w_vrplac =
					Integer.parseInt(Fun
							.GetCheck(con, w_poduzece, "Vp03p01", "VRPLAC"));

		} catch (Exception e1) {
		}

		/*** Prozor zatvoren ****************************************************/
		this.addWindowListener(new WindowAdapter() {
			// Closing the window closes the connection; errors from close are ignored.
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {}
			}
		});

		/***************************************************************************************/

		/* Formatiranje */
		DecimalFormat posto = new DecimalFormat("##0.00");
		// Integer codes display without grouping; f_naziv's 30 asterisks accept any 30 characters.
		DecimalFormat f_sifra = new DecimalFormat("###0");
		MaskFormatter f_naziv = new MaskFormatter("******************************");

		DecimalFormat f_brdok = new DecimalFormat("#####0");
		MaskFormatter f_dost = new MaskFormatter("***************");

		// The article-code field is created with a tooltip and label link but is not placed in the
		// layout.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer(0));

		w_brojizd = new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));

		// The date fields format with the configured pattern; w_sysdat supplies the sysdat columns
		// and w_datizd every other date.
		w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datizd.setValue(new Date());

		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdvo.setValue(new Date());

		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		w_sifpart = new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer(0));

		w_nazpart1 = new JFormattedTextField(f_naziv);
		w_nazpart1.setValue(new String(""));

		w_sifskla = new JFormattedTextField(f_sifra);
		w_sifskla.setValue(new Integer(0));

		w_rabgla = new JFormattedTextField(posto);
		w_rabgla.setValue(new Double(0.00));

		w_nazskla = new JFormattedTextField(f_naziv);
		w_nazskla.setValue(new String(""));

		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));

		w_nazprom = new JFormattedTextField(f_naziv);
		w_nazprom.setValue(new String(""));

		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));

		w_naztrg = new JFormattedTextField(f_naziv);
		w_naztrg.setValue(new String(""));

		w_primka = new JFormattedTextField(f_brdok);
		w_primka.setValue(new Integer(0));

		w_obracpp = new JFormattedTextField(f_sifra);
		w_obracpp.setValue(new Integer(0));

		w_nazobracpp = new JFormattedTextField(f_naziv);
		w_nazobracpp.setValue(new String(""));

		w_dvo = new JFormattedTextField(f_sifra);
		w_dvo.setValue(new Integer(0));

		w_nacin_otp = new JFormattedTextField(f_dost);
		w_nacin_otp.setValue(new String(""));

		// Comment text of the order; filled from tnalgla_vp.komentar and copied into tizdgla_vp.
		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");

		/* Labele */

		JLabel w_sifartodLabel =
				new JLabel(Fun.Convert("@elite li stvarno pretvoriti radni nalog "));
		// Two lines of the confirmation question shown above the message label.
		JLabel w_sifartod1Label = new JLabel(Fun.Convert(" u fakturu? "));

		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new Date());

		/* Veza between label and textfield - keyboard shortcuts */
		w_sifartodLabel.setLabelFor(w_sifartod);

		w_sifartod.setToolTipText(Fun.Convert(" Sve je jasno ???"));
		w_sifartod.setColumns(5);

		// Runs before the table exists because it needs only con and w_poduzece; it decides
		// w_dali_ira, which later controls whether pretvorba touches the IRA counter and tira.
		read_chk();

		// Blank red label used as a spacer row between the question and the message line.
		dummy = new JLabel("                                     ");
		dummy.setHorizontalAlignment(javax.swing.JLabel.CENTER);
		dummy.setForeground(Color.red);
		dummy.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Status line that every method writes its errors and success text into.
		poruka = new JLabel("                                  ");
		poruka.setHorizontalAlignment(javax.swing.JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Four-row grid: two question labels, the spacer, and the message label spanning the rest
		// of its row.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default
		c.gridx = 0;
		c.gridy = 0; // first row
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 0;
		c.gridy = 1; // second row
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_sifartod1Label, c);
		textControlsPane.add(w_sifartod1Label);

		c.gridx = 0;
		c.gridy = 2; // third row
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(dummy, c);
		textControlsPane.add(dummy);

		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 3; // fourth row

		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// The grid must exist before citaj_izdatnicu, which writes order lines into it with
		// setValueAt.
		Object[][] stats = getFileStats();

		/* Stalno treba biti tabela !!! */

		jt = new JTable(stats, titles);
		// Debug output of the order number and warehouse arguments.
		System.out.println("args8" + args[8]);
		System.out.println("args10" + args[10]);
		/* uzima parametar i zove funkciju */
		try {
			// insert_brojizd holds the order number only while the order is being read; pretvorba
			// later overwrites it with the new issue number taken from the 300 counter.
			insert_brojizd = Integer.parseInt(args[8]);
			// The warehouse argument must be set first because citaj_izdatnicu filters tnalgla_vp
			// by it.
			w_sifskla.setValue(new Integer(args[10]));
			System.out.println("procitao parametre");
			// Order matters: citaj_izdatnicu fills shop, warehouse, tax-calculation type, movement
			// type and partner fields that the following lookups use as keys. Their boolean
			// results are ignored; only ctrl_nalog's result or an exception sets w_error.
			citaj_izdatnicu();
			System.out.println("procitao izdatnicu");
			citaj_trgovinu();
			System.out.println("procitao trgovinu");
			citaj_skladiste();
			System.out.println("procitao skladiste");
			citaj_obracpp();
			System.out.println("procitao obracpp");
			citaj_sifprom();
			System.out.println("procitao sifprom");
			citaj_sifpart();
			System.out.println("procitao partneraaaa");
			// ctrl_nalog returns false when the order is already marked as converted or its status
			// cannot be read.
			if (!ctrl_nalog())
				w_error = 1;
		} catch (Exception e1) {
			// Reached for example when args[8] or args[10] is not a number; the message tells the
			// user there is no order and Ok stays hidden.
			System.out.println(e1);

			/*********************************************************
			 * Ako nema parametra nemoj se dignut !!!
			 * 
			 *********************************************************/

			w_error = 1;

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nema radnog naloga !!!! "));

		}

		/* Left Pane */
		JPanel leftPane = new JPanel();
		BoxLayout leftBox =
				new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		/* button box below left pane */
		JPanel p = new JPanel();
		// Final so the listener can disable it after a successful conversion.
		final JButton wok = new JButton("Ok");

		// Created with a mnemonic; only Ok and help are added to the button row.
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);

		/*************************************************************************
		* Logic statements for buttons
		 *************************************************************************/
		wok.addActionListener(new ActionListener() {
			// Fills a nine-slot parameter array from the p_* values and then runs the conversion.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p03_5";

				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";

					/* ************************************************************* 
					 * glavna pretvorba !!
					 * 
					 *************************************************************/

					if (!pretvorba())
						return;
					// Reached only when pretvorba committed; the message shows the new issue
					// number, and disabling Ok stops a second conversion from this window.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Radni nalog je pretvoren u izdatnicu broj "
							+ insert_brojizd));
					wok.setEnabled(false);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// Listener with no body for the Clear button, which is not added to the panel.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		// Opens the help PDF by passing its path to Fun.run; failures are only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = {
						helpDirectory
								+ "/" + w_prghelp + ".pdf"
				};
				System.out.println(ppp);
				try {
					Fun.run(ppp);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});

		/* Ok gumb samo ako nema greske */
		if (w_error == 0)
			p.add(wok);
		// The help button is added whether or not Ok is.
		p.add(whelp);

		BoxLayout leftBox1 =
				new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		/* sve zajedno */
		JPanel contentPane = new JPanel();
		BoxLayout box =
				new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// Final layout: the question panel above the button row, stacked vertically.
		setContentPane(contentPane);
	}

	/**
	 * Required by ActionListener; no component in the shown code registers this frame as its
	 * listener.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/***********************************************************************************/
	/***********************************************************************************/

	/*
	 * Tablica za GUI
	 */
	public Object[][] getFileStats() {

		// Fixed capacity: an order with more than 999 lines has only its first 999 loaded and
		// converted.
		wbrojac = 999;

		Object results[][] = new Object[wbrojac][8];

		int i = 0;
		double zero = 0.00d;
		String pom = "";

		for (i = 0; i < wbrojac; i++) {

			/* Red.br */
			results[i][0] = new StringBuilder()
					.append(i + 1).toString();
			/* Barcod */
			results[i][1] = "";
			/* Artikal */
			results[i][2] = new Integer(0);
			/* Naziv artikla */
			results[i][3] = "";
			/* JM */
			results[i][4] = "";
			/* Kolicina */
			results[i][5] = new Double(zero);
			/* Cijena */
			results[i][6] = new Double(zero);
			/* Rabat */
			results[i][7] = new Double(zero);

		}
		return results;

	}

	/***********************************************************************************/
	/***********************************************************************************/
	// citanje_podataka_iz_radnog_naloga
	private boolean citaj_izdatnicu() {

		// One query returns the order header joined to its movement type and to every order line,
		// so header columns repeat on each row; ORDER BY 1,7,14 sorts by datizd, rabgla and
		// brstaiz, which within one order comes down to line order.
		try {
			String sql = "select "
					+ "       t1.datizd "
					+ "\t,       t1.sifpart   "
					+ ",       t1.sifprom   "
					+ ",       t1.siftrg    "
					+ ",       t1.sifskla   "
					+ ",       t1.obracpp   "
					+ ",       t1.rabgla    "
					+ ",       t1.komentar  "
					+ ",       t1.nacotp    "
					+ ",       t1.obracpp   "
					+ ",       t1.bropri    "
					+ ",       t1.rokdvo    "
					+ ",       t2.nazprom   "
					+ ",       t3.brstaiz   "
					+ ",       t3.sifart    "
					+ ",       t3.kolizl    "
					+ ",       t3.vpcije    "
					+ ",       t3.rabsta    "
					+ ",       t3.nazart    "
					+ ",       t3.jm        "
					+ "   from tnalgla_vp t1,"
					+ "tvrprom t2 , "
					+ " tnalsta_vp t3   "

					+ "where   t1.poduzece = ?   "
					+ "and   t1.godizd   = ?   "
					+ "and   t1.sifskla  = ?   "
					+ "and   t1.brojizd  = ?   "
					+ "and   t1.sifprom  = t2.sifprom "
					+ "and   t1.poduzece = t2.poduzece "
					+ "and   t3.poduzece = t1.poduzece "
					+ "and   t3.godizd   = t1.godizd "
					+ "and   t3.sifskla  = t1.sifskla  "
					+ "and   t3.brojizd  = t1.brojizd"
					+ " order by 1,7,14 ";

			System.out.println("citammmmmmm" + "" + sql);

			/* Dohvat upita !! */

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Keyed by company, year, warehouse and the order number held in insert_brojizd at
			// this point.
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(4, insert_brojizd);

			/* prvi red */

			ResultSet rs = stmt_read.executeQuery();

			int i = 0;

			wbrojac = 999;
			// Copies at most 999 lines into the grid, row i for the i-th line.
			for (i = 0; (i < wbrojac)
					&& rs.next();
					i++) {
				// Header fields are taken from the first row only; datizd is selected but w_datizd
				// keeps the date set in the constructor.
				if (i == 0) {
					w_brojizd.setValue(new Integer(insert_brojizd));
					w_sifpart.setValue(new Integer(rs.getString("sifpart")));
					w_sifskla.setValue(new Integer(rs.getString("sifskla")));
					w_rabgla.setValue(new Double(rs.getString("rabgla")));
					w_sifprom.setValue(new Integer(rs.getString("sifprom")));
					w_siftrg.setValue(new Integer(rs.getString("siftrg")));
					w_primka.setValue(new Integer(rs.getString("bropri")));
					w_obracpp.setValue(new Integer(rs.getString("obracpp")));
					w_dvo.setValue(new Integer(rs.getString("rokdvo")));
					w_nacin_otp.setValue(rs.getString("nacotp"));
					w_komentar.setText(rs.getString("komentar"));
				}
				System.out.println("-------->" + rs.getString("brstaiz"));
				// Column 0 becomes the order's line number, and the article code is written both
				// as text into column 1 and as an Integer into column 2; pretvorba treats a
				// non-empty column 1 as a filled row.
				jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
				/* barcode */
				jt.setValueAt(rs.getString("sifart"), i, 1);
				/* sifra artikla */
				jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
				/* naziv artikla */
				jt.setValueAt(rs.getString("nazart"), i, 3);
				/* JedMJ */
				jt.setValueAt(rs.getString("jm"), i, 4);

				/*
				 * Koli~ina
				 */

				jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);

				/* cijena */

				jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);

				/* rabat */
				jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Returns true even when the query fails.
		return true;

	}

	// citanje_podataka_iz_radnog_naloga
	private boolean citaj_trgovinu() {

		// The shop's name is the partner name of the shop's partner: ttrgovin is joined to
		// tpartner on sifpart, both filtered by company.
		try {
			String sql = "select t1.poduzece,"
					+ "        t1.siftrg  ,"
					+ "        t1.sifpart ,"
					+ "        t2.nazpart1  "
					+ "  from ttrgovin t1 ,tpartner t2 "
					+ "where t1.poduzece = ? "
					+ "and   t2.poduzece = ? "
					+ "and   t1.siftrg   = ? "
					+ "and   t1.sifpart = t2.sifpart "

					+ " order by 1,2";
			/* Dohvat upita !! */

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));

			/* prvi red */

			ResultSet rs = stmt_read.executeQuery();
			// First match wins; a missing shop shows a message, puts the text into the name field
			// and returns false, while an exception is printed and the method returns true.
			if (rs.next()) {
				w_naztrg.setValue(rs.getString("nazpart1"));
				rs.close();
				stmt_read.close();
				return true;
			} /* ako nema naziva trgovine */
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
				w_siftrg.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	// citanje_podataka_iz_radnog_naloga
	private boolean citaj_skladiste() {

		// Looks up the warehouse name by company and code.
		try
		{
			String sql = "select sifskla,"
					+ "         nazskla   "
					+ " from tskladis "
					+ " where poduzece = ? "
					+ " and   sifskla   = ? "
					+ " order by 1,2";
			/* Dohvat upita !! */

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));

			/* prvi red */

			ResultSet rs = stmt_read.executeQuery();
			// Missing warehouse: message, text in the name field, focus on the code field, false.
			if (rs.next()) {

				w_nazskla.setValue(rs.getString("nazskla"));
				rs.close();
				stmt_read.close();
				return true;
			} /* ako nema naziva skladista */
			else
			{

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
				w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	// citanje_podataka_iz_radnog_naloga
	private boolean citaj_sifprom() {

		// Only movement types with oznaka = 2 are found, so an order whose movement type has
		// another oznaka fails this lookup.
		try {
			String sql = "select "
					+ " poduzece " // 1
					+ ",  sifprom  " // 2
					+ ",  nazprom  " // 3
					+ ",  oznaka   " // 4
					+ ",  dalicije " // 5
					+ ",  zalumin  " // 6
					+ ",  vpcije   " // 7
					+ ",  avans    " // 8
					+ ",  indik_sk    " // 9

					+ "from tvrprom  "
					+ "where      poduzece = ? "
					+ "and  oznaka   =  2 "
					+ "and  sifprom  = ?";

			/* Dohvat upita !! */
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazprom.setValue(rs.getString(3));

				// Columns 4 to 7 are read by position and parsed as integers into the tvrprom_*
				// fields.
				tvrprom_oznaka = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije = Integer.parseInt(rs.getString(7));

				rs.close();
				stmt_read.close();
				return true;
			} else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();

				w_sifprom.requestFocus();
				return false;
			}
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	// citaj_sifpart
	private boolean citaj_sifpart() {

		// Partner lookup by code and company.
		try {
			String sql = " select "
					+ "  nazpart1 " // 1
					+ ", vlapart " // 2
					+ ", pdvbroj " // 3

					+ "    from tpartner  "
					+ " where sifpart  = ? "
					+ "   and poduzece = ?";

			/* Dohvat upita !! */
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// vlapart is later parsed as an integer for tizdgla_vp, and pdvbroj is written to
				// tira.maticni.
				w_nazpart1.setValue(rs.getString("nazpart1"));
				/* vlapart */
				w_vlapart = rs.getString("vlapart");
				/* pdvbroj */
				w_pdvbroj = rs.getString("pdvbroj");
				rs.close();
				stmt_read.close();
				return true;
			}

			/* Partner ne postoji */
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;

			}

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	// citanje_podataka_iz_radnog_naloga
	private boolean citaj_obracpp() {

		try
		{
			// Reads the tax-calculation type named by the order's obracpp.
			String sql = "select sifobrac,"
					+ "         nazobrac,"
					+ "         dalipdv ,"
					+ "         sifosl   "
					+ " from tobracpp "
					+ " where poduzece = ? "
					+ "   and sifobrac = ? "
					+ " order by 1,2";
			/* Dohvat upita !! */

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_obracpp.getText().trim()));

			/* prvi red */

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_nazobracpp.setValue(rs.getString("nazobrac"));
				// dalipdv decides in dodaj_stavku_izdatnice, dodaj_glavu_fakture and
				// mijenjaj_glavu_fakture whether tax is calculated.
				tobracpp_dalipdv = rs.getInt("dalipdv");

				// A zero sifosl keeps the default of 8.
				if (Fun.myGetInt(rs, "sifosl") != 0)
				{
					tira_sifosl = Fun.myGetInt(rs, "sifosl");
				}
				tira_siftran = Fun.myGetInt(rs, "siftran");

				rs.close();
				stmt_read.close();
				return true;

			} /* ako nema tipa obracuna */
			else
			{

				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Tip obracuna poreza misteriozno nestao !! "));
				w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
				w_obracpp.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	// pretvorba()
	private boolean pretvorba() {

		/*
		 * ovo mora biti potpuni atomic !!!
		 */
		try
		{

			// With auto-commit off, every counter update and insert below belongs to one
			// transaction that is committed at 1177 or rolled back in the catch.
			con.setAutoCommit(false);

			/*
			 * Citanje brojeva !!
			 */
			System.out.println("INSERTISEM");

			// Must run before the counter reads because it sets w_dali_300, w_dali_310 and
			// w_dali_600, which change their SQL; its result is ignored.
			citaj_dalioj();

			// Each counter pair reads the current value into an insert_* field and stores value +
			// 1; for example broj 57 for document 300 makes the issue number 57 and leaves 58 for
			// the next issue. Only this read and the IRA pair are checked; the others return true
			// even when their row is missing.
			if (!citaj_broj_izdatnice()) throw new Exception(" Greska !!");

			update_broj_izdatnice();

			citaj_broj_fakture();

			update_broj_fakture();

			citaj_broj_primke();

			update_broj_primke();

			citaj_broj_mp_primke();

			update_broj_mp_primke();

			citaj_broj_mp_brtrgok();

			update_broj_mp_brtrgok();

			// The IRA counter is taken only when read_chk set w_dali_ira to 1; both of its methods
			// throw on failure instead of returning false.
			if (w_dali_ira == 1)
			{

				if (!citaj_broj()) throw new Exception(" Greska !!");

				if (!update_broj())
					throw new Exception(" Greska !!");
			}

			/*
			 * Punjenje izdatnice koja je nastala
			 */

			if (!dodaj_glavu_izdatnice()) throw new Exception(" Greska !!");

			// The receipt headers and the shop-book entry are inserted before any items, and their
			// results are ignored, so only an SQL exception inside them stops nothing here.
			dodaj_glavu_primke_vp();

			dodaj_glavu_primke_mp();

			dodaj_tk();

			/*
			 * Citanje i ucitavanje po tablici
			 */

			wbrojac = 999;

			int i = 0;

			// Restarting the item counter gives the new issue item numbers 1..n in table order,
			// whatever rows are skipped.
			insert_brstaiz = 0;
			boolean prvi_prolaz = true;

			// Walks all 999 table rows; w_y is set first because every per-row method reads the
			// table at w_y.
			for (i = 0; (i <
					wbrojac); i++) {

				w_y = i;

				// A row is converted only when column 1 is non-empty and the quantity is nonzero;
				// with a three-line order rows 0 to 2 pass and rows 3 to 998 keep their "" and 0
				// placeholders and are skipped.
				if ((jt.getValueAt(w_y, 1).toString().compareTo("") != 0)
						&&
						(Double.parseDouble(jt.getValueAt(w_y, 5).toString()) != 0) /* stavka sadrzi podataka */
						)
				{

					// Sets the old_* amounts for this item number, which dodaj_zalihe and the IRA
					// methods subtract; its result is ignored.
					ctrl_stavku_izdatnice(); /* racuna stare kolicine i vidi da li
												postoji */

					/* dodaj stavku izdatnice */

					if (!dodaj_stavku_izdatnice())
						throw new Exception(" Greska kod pretvorbe !!");

					/* Zalihe samo ako artikl nije oznacen s "U" */

					if (tartikli_ambalaza.compareTo("U") != 0) {
						// A false result throws, which sends control to the catch and rolls
						// everything back.
						if (!dodaj_zalihe())
							throw new Exception(
									" Greska kod fakturiranja - zalihe !!");
					}

					// dodaj_ira runs only for the first converted row, so tira receives amounts
					// computed from that row alone.
					if (w_dali_ira == 1) {
						if (prvi_prolaz)
							if (!dodaj_ira()) throw new Exception(" Greska !!");

						prvi_prolaz = false;
					}

				}

			}

			// Marks the order as converted; its result is ignored.
			update_nalog();

			// After this point the conversion is permanent; the IRA posting below runs after the
			// commit.
			con.commit();

			if (w_dali_ira == 1)
			{
				// Twelve-slot parameter array for the IRA posting: company, level, warehouse,
				// shop, year, status, operator and, at index 7, the invoice number.
				String par[] = { "",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"", };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;
				par[7] = new StringBuilder()
						.append(insert_brojfak).toString();

				// An exception thrown here reaches the catch below, which shows the error and
				// returns false even though the commit has already happened.
				Vp03p99_11.proknjizi_fakturu_u_iru(par);

			}
		}

		catch (Exception sqle) {

			// Undoes every uncommitted write, restores auto-commit and shows the exception text in
			// an error dialog; failures during the rollback itself are ignored.
			try {
				con.rollback();
				con.setAutoCommit(true);

				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (Exception e) {}

			// On rollback the caller skips the success message, because it checks pretvorba's
			// boolean result.
			return false;
		}
		try {

			// Restores auto-commit after a successful run.
			con.setAutoCommit(true);

		} catch (Exception e) {
		}
		return true;

	}

	/*
	 * zalihe
	 */
	private boolean dodaj_zalihe() {

		// Reads the stock row for this article, year, company and, as siftrg, the warehouse code;
		// an existing row is updated by upd_zalihe, a missing one is created by ins_zalihe.
		try
		{

			/* Ucitavaju se lager i cijena */

			String sql = "select "
					+ "kolzal , "
					+ " vrizal , "
					+ " kolizl , "
					+ " vriizl "

					+ "    from tzalihe_mp    "
					+
					"where poduzece  = ? "

					+ "and siftrg    = ?  "

					+ "and godzal    = ?  "

					+ "and sifart    = ? ";

			/* Dohvat upita !! */

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));

			/* prvi red */

			ResultSet rs = stmt_read.executeQuery();

			// Zeroing first means the insert path starts from empty stock.
			tzalihe_kolzal = 0.00d;
			tzalihe_vrizal = 0.00d;
			tzalihe_kolizl = 0.00d;
			tzalihe_vriizl = 0.00d;

			if (rs.next()) {

				tzalihe_kolzal = Double.parseDouble(rs.getString(1).toString());
				tzalihe_vrizal = Double.parseDouble(rs.getString(2).toString());
				tzalihe_kolizl = Double.parseDouble(rs.getString(3).toString());
				tzalihe_vriizl = Double.parseDouble(rs.getString(4).toString());

				/* tamo je update !!! */

				if (!upd_zalihe()) return false;
			}

			/* Ne postoji */
			else
			{
				if (!ins_zalihe()) return false;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {

			// An exception here is printed and the method still returns true, so pretvorba
			// continues.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	/**
	 * Creates the stock row for an article that has none; with the zero starting values the row
	 * records only this issue.
	 */
	private boolean ins_zalihe() {

		try
		{

			PreparedStatement stmt = con
					.prepareStatement(
							"insert into tzalihe_mp( poduzece ,  sifart   ,  siftrg   ,  godzal   ,  datinv   ,  kolinv   ,  vriinv   ,  kolzal   ,  vrizal   ,  kolula   ,  vriula   ,  kolizl   ,  vriizl   ,  razlcije ,  zadulaz  ,  zadizlaz    ) "

									+ "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			// Same key as the read in dodaj_zalihe: company, article, warehouse code as siftrg,
			// year.
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString()
					.trim()));
			stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(4, Integer.parseInt(w_godina));
			/* datinv date */
			try
			{

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				// datinv is bound as null; the date text computed just above is not used for it.
				stmt.setDate(5, null);
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(6, 0);
			stmt.setInt(7, 0);
			// Stock is stored + old - new and issued amount is stored - old + new; with no row and
			// a new quantity of 5, kolzal becomes -5 and kolizl 5.
			stmt.setDouble(8, tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(9, tzalihe_vrizal + old_mpcije - new_mpcije);
			stmt.setDouble(10, 0.0d);
			stmt.setDouble(11, 0.0d);
			// Issued value moves the same way, using the gross value new_mpcije.
			stmt.setDouble(12, tzalihe_kolizl - old_kolicina + new_kolicina);
			stmt.setDouble(13, tzalihe_vriizl - old_mpcije + new_mpcije);
			stmt.setInt(14, 0);
			/*****************************************************************************/
			/* Datum zadnjeg ulaza */
			/*****************************************************************************/
			try
			{

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(15, null);
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			/*****************************************************************************/
			/* Datum zadnje promjene u zalihama */
			/*****************************************************************************/
			try
			{

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				// zadizlaz gets the issue date rewritten from dd/MM/yyyy to yyyy-MM-dd; if
				// Date.valueOf rejects the text the parameter stays unbound and executeUpdate
				// throws, which this method turns into false.
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// Articles marked "U" get no stock row; pretvorba already skips dodaj_zalihe for them,
			// so this check repeats that rule.
			if (tartikli_ambalaza.compareTo("U") != 0)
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
	 * Applies the same stock change to an existing row: for kolzal 100, kolizl 20, no old item and
	 * a new quantity of 5, the row becomes kolzal 95 and kolizl 25.
	 */
	private boolean upd_zalihe() {

		try {

			/* Ucitavaju se lager i cijena */
			PreparedStatement stmt = con
					.prepareStatement("update tzalihe_mp    "
							+ "set kolzal = ?,      "
							+ "vrizal = ?,      "
							+ "kolizl = ?,      "
							+ "vriizl = ?,      "
							+ "zadizlaz = ?   "

							+
							"where poduzece  = ? "

							+ "and siftrg    = ?  "

							+ "and godzal    = ?  "

							+ "and sifart    = ? ");

			// WHERE parameters are bound first; JDBC parameters may be set in any order before
			// execution.
			stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(7, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(8, Integer.parseInt(w_godina.trim()));
			stmt.setInt(9, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));

			stmt.setDouble(1, tzalihe_kolzal + old_kolicina
					- new_kolicina);
			stmt.setDouble(2, tzalihe_vrizal + old_mpcije
					- new_mpcije);
			stmt.setDouble(3, tzalihe_kolizl - old_kolicina
					+ new_kolicina);
			stmt.setDouble(4, tzalihe_vriizl - old_mpcije
					+ new_mpcije);
			/********************************************************************/
			/* zadnja promjena zalihe se pomice na datum izdatnice */
			/********************************************************************/
			try
			{

				// zadizlaz, the last-issue date, is moved to the issue date.
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// No update for "U" articles.
			if (tartikli_ambalaza.compareTo("U") != 0)
				stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/*
	 * dohvat podataka
	 */

	private boolean read_art_za_insert(String sifra_artikla) {

		// Locals with the same names as the date fields, so this method leaves those fields
		// untouched.
		String ddd = " ";
		String dday = " ";
		String dmonth = " ";
		String dyear = " ";
		String novi_datum = " ";

		try {
			// First part: the article must exist for this company; its tax code and packaging mark
			// are stored for the inserts that follow.
			String sql = "select t1.sifart ,"
					+ "    t1.nazart ,"
					+ "    t1.ambalaza ,"
					+ "    t1.sifpor "
					+ " from tartikli t1 ";

			sql = sql
					+ "   where          t1.sifart    = ? "
					+ "and     t1.poduzece  = ?";

			System.out.println(sql);
			/* Dohvat upita !! */
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(sifra_artikla.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// A missing article shows a message and returns false, which dodaj_stavku_izdatnice
			// passes up so the whole conversion rolls back.
			if (rs.next()) {
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				tartikli_ambalaza = rs.getString("ambalaza");
				stmt_read.close();
			} else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {
			/* Datum je reformatiran u aaaa-mm-dd format */
			try
			{
				// The issue date becomes yyyy-MM-dd text so it can be compared with datum_vazenja;
				// if the text is too short the parts keep their blank defaults.
				ddd = w_datizd.getText().trim();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			novi_datum = dyear + "-" + dmonth + "-" + dday;

			// Picks the tax rates in force on the issue date: all rows of this tax code valid on
			// or before that date, newest first, and only the first row is used. The tax code and
			// the date are concatenated into the SQL, the company is bound.
			String sql = "select "
					+ " poduzece "
					+ ",  sifpor   "
					+ ",  datum_vazenja "
					+ ",  datum_vazenja_kraj "
					+ ",  status   "
					+ ",  stopa1   "
					+ ",  oznaka1  "
					+ ",  stopa2   "
					+ ",  oznaka2  "
					+ ",  stopa3   "
					+ ",  oznaka3  "
					+ ",  stopa4   "
					+ ",  oznaka4   "
					+ "    from tporstop "

					+ "where        sifpor   = " + tartikli_sifpor + " "

					+ " and  poduzece =    ?"

					+ " and  datum_vazenja <=  '" + novi_datum + "'"
					+ " order by datum_vazenja desc";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				System.out.println("Naso porezzzz");
				// Every rate and label is trimmed and parsed; a null column throws and the method
				// returns false.
				tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
				tporstop_oznaka1 = rs.getString("oznaka1").trim();
				tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
				tporstop_oznaka2 = rs.getString("oznaka2").trim();
				tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
				tporstop_oznaka3 = rs.getString("oznaka3").trim();
				tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
				tporstop_oznaka4 = rs.getString("oznaka4").trim();
				stmt_read.close();
				return true;
			} else
			{
				/*
				 * Ne postoji porez !!
				 */

				poruka.setForeground(Color.red);
				poruka
						.setText(Fun.Convert("Za {ifru poreza "
								+ tartikli_sifpor + " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;

			}

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Converts one table row (at w_y) in a fixed sequence: checks the article and tax rates, reads
	 * the shop price, fills the characteristics, inserts the issue item, the receipt item, updates
	 * retail stock and inserts the retail receipt item. The first failing step returns false and
	 * later steps are not run.
	 */
	private boolean dodaj_stavku_izdatnice() {

		try
		{

			// If the article or its tax rates are missing, the item fails and pretvorba rolls
			// back.
			if (!read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim()))
				return false;

			// Locals for the tcijene row; w_vpcije here shadows the field of the same name.
			int w_bropri = 0;
			int w_brstapri = 0;
			String w_datpri = "";

			double w_vpcije = 0;
			double w_marza = 0;
			double w_calc_rabat = 0d;

			/* ucitaj cijenu iz tcijene !!! */

			try {
				// Price row for this article in the order's shop; its bropri, brstapri and datpri
				// locate the receipt item that produced the price.
				String sql =
						"select bropri   , "
								+ "    brstapri ,"
								+ "    cijena1  ,"
								+ "    datpri   ,"
								+ "    cijena2 "

								+ "    from tcijene   "
								+ "where          sifart    = ?"
								+ " and     poduzece  = ? "
								+ "and     siftrg    = ?";

				System.out.println(sql);

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
				stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();

				// Only the first matching price row is used.
				if (rs.next()) {

					w_bropri = Integer.parseInt(rs.getString("bropri"));
					w_brstapri = Integer.parseInt(rs.getString("brstapri"));
					w_datpri = rs.getString("datpri");
					// Writes the field and keeps a copy in the local w_vpcije declared above, so
					// the margin formula below uses the cijena2 value.
					this.w_vpcije = Fun.myGetDouble(rs, "cijena2");
					w_vpcije = this.w_vpcije;
					this.w_marza = 0d;
					w_pocetna_vpcije = this.w_vpcije;
					stmt_read.close();
				} else
				/* nema cijene u tcijene */
				{

					// Without a shop price the row cannot be converted; the message names the
					// article and false rolls back the conversion.
					w_bropri = 0;
					w_brstapri = 0;
					w_pocetna_vpcije = 0;
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Za artikal "
							+ jt.getValueAt(w_y, 2).toString()
							+ " nema cijene u maloprodaji !!"));

					stmt_read.close();
					return false;
				}

			} catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

			/****************************************************************************
			 * Vidjeti postoji li primka u stanjima !!!
			 * Karakteristike se pune u oba slucaja
			 ****************************************************************************/

			try {
				// Both branches call puni_kk, so whether the receipt item exists only changes the
				// debug output; the values come from tcijene and are concatenated into the SQL.
				String sql =
						"select *    from tprista_mp   where "
								+ "       poduzece    = ? "
								+ "and     siftrg    = ?"
								+ " " + "and     bropri    = " + w_bropri
								+ " " + "and     brstapri  = "
								+ w_brstapri + " " + "and     datpri    ='"
								+ w_datpri + "'";

				System.out.println(sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();

				if (!rs.next())
				/* stavka ne postoji */
				{
					puni_kk();
					System.out.println("Ne postojiiiii");
				} else
				{

					puni_kk();
				}
				stmt_read.close();
			} catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

			double pom = 0d;
			BigDecimal bd1 = new BigDecimal(0);
			BigDecimal scaled1 = new BigDecimal(0);

			// Cleared before the insert so a failure leaves no values from the previous row for
			// dodaj_zalihe.
			new_kolicina = 0.00d;
			new_mpcije = 0.00d;

			// The new item number used at parameter 4 below.
			insert_brstaiz++;

			// Discount percent of the row, used both in the amounts below and later by the IRA
			// methods.
			temp_rabsta = Double
					.parseDouble(jt.getValueAt(w_y, 7).toString());

			/*****************************************************************************************************************************/
			PreparedStatement stmt = con.prepareStatement(
					"insert into tizdsta_vp values "
							+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, "
							+
							"?,?,?,?,?,?,?,?,?,? " + ")");

			// tizdsta_vp is filled by position with 25 values, so the parameter order must match
			// the table's column order.
			System.out.println("ins--->" + Integer.parseInt(w_poduzece));
			System.out.println("ins--->" + insert_brojizd);
			System.out.println("ins--->" + Integer.parseInt(w_godina));
			System.out
					.println("ins--->" + jt.getValueAt(w_y, 0)
							.toString());
			System.out.println("ins--->"
					+ Integer.parseInt(jt.getValueAt(w_y, 2).toString()));

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			/* tizdsta podaci */
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_godina));
			// Item number in the new issue; the order's own line number (column 0) is used instead
			// for the receipt items further down.
			stmt.setInt(4, insert_brstaiz);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
			// Item date is the issue date in yyyy-MM-dd form; a badly formed date text leaves
			// parameter 6 unbound and the insert fails.
			try {

				/* datum izdatnice */
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(8, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(9, Integer.parseInt(w_sifskla.getText()));
			stmt.setDouble(10, Double.parseDouble(jt.getValueAt(w_y, 5)
					.toString()));
			// marza UKUPNO

			pom = 0;
			// Margin total: (w_marza + rounded table price - shop price from cijena2) x quantity,
			// with w_marza the local 0. Price 12.30, cijena2 10.00 and quantity 3 give (0 + 2.30)
			// x 3 = 6.90.
			pom =
					(w_marza +
					(Fun.round(
					Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) - w_vpcije))
							* Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			/*
			 * 2 dec zaokruzenje
			 */

			stmt.setDouble(11, Fun.round(pom, 2));

			// Unit price rounded to two decimals with Fun.round; the same rounded price feeds the
			// discount and tax below.
			stmt.setDouble(12, Fun.round(
					Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2));

			stmt.setDouble(13, 0.00d);
			stmt.setDouble(15, 0.00d);
			stmt.setDouble(16, 0.00d);
			// The tax rate is stored only when tax is calculated for this order type.
			if (tobracpp_dalipdv == 1)
			{
				stmt.setDouble(17, tporstop_stopa1);
			} else
			{
				stmt.setDouble(17, 0.00d);
			}
			stmt.setDouble(18, 0.00d);
			stmt.setInt(19, tartikli_sifpor);

			pom = 0d;
			// Discount amount: percent x rounded price / 100 x quantity; 10 % on 12.30 x 3 gives
			// 3.69.
			pom =
					temp_rabsta *
							Fun.round(
									Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) /
							100 *
							Double.parseDouble(jt.getValueAt(w_y, 5).toString());

			stmt.setDouble(20, Fun.round(pom, 2));
			w_calc_rabat = pom;

			pom = 0d;
			// Tax on the discounted amount: (rounded price x quantity - discount) x rate / 100.
			// Continuing the example at rate 25: (36.90 - 3.69) x 25 / 100 = 8.3025, stored as
			// 8.30.
			pom =
					(Fun.round(
							Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) *
					Double.parseDouble(jt.getValueAt(w_y, 5).toString()) - w_calc_rabat)
							*
							tporstop_stopa1 / 100;

			if (tobracpp_dalipdv == 1) {
				stmt.setDouble(14, Fun.round(pom, 2));

			} /* poreza nema */
			else
			{
				stmt.setDouble(14, 0.00d);
			}

			// The discount percent is stored next to its computed amount at parameter 20.
			stmt.setDouble(21, temp_rabsta);
			System.out.println("rabsta =" +
					temp_rabsta);
			stmt.setString(22, jt.getValueAt(w_y, 3).toString());
			stmt.setString(23, jt.getValueAt(w_y, 4).toString());
			// Fixed values for the last two columns, 0 and the text "3".
			stmt.setInt(24, 0);
			stmt.setString(25, "3");

			poruka.setForeground(Color.green.darker());

			poruka.setText("Podaci dodani");

			System.out.println();
			stmt.executeUpdate();
			stmt.close();

			// After the insert, new_kolicina and the gross value (rounded price x quantity, 36.90
			// in the example, before discount) are kept for dodaj_zalihe.
			new_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			pom = 0d;
			pom =
					Fun.round(
							Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) *
					Double.parseDouble(jt.getValueAt(w_y, 5).toString());

			/* 2 dec zaokruzenje */
			new_mpcije = Fun.round(pom, 2);
			/***************************************************************/

			w_brojizd.setValue(new Integer(insert_brojizd));
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		/*****************************************************************************************************************************/
		/*
		 * table_tprista.insert
		 */
		/*****************************************************************************************************************************/

		try
		{

			// Wholesale receipt item, 41 positional values; not inserted for "U" articles.
			PreparedStatement stmt = con.prepareStatement(
					"insert into tprista_vp values "
							+ "( ?,?,?,?,?,?,?,?,?,?,"
							+
							"?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  " + ")");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText()));
			stmt.setInt(3, Integer.parseInt(w_godina));
			/* datum primke */
			try
			{

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			/* primka */
			stmt.setInt(5, insert_bropri);
			// brstapri is the order's line number from column 0, so receipt items keep the order's
			// numbering.
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));

			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			// The receipt quantity is positive here, while the retail receipt item below stores it
			// negated.
			stmt.setDouble(9, Double
					.parseDouble(jt.getValueAt(w_y, 5).toString()));

			/*
			 * ulaz
			 */
			stmt.setInt(10, 3);

			/* Karakteristike */
			stmt.setDouble(11, kk_fakcije);
			// Characteristics from puni_kk; with its values kk_fakcije is the table price and all
			// cost, discount and margin fields are zero.
			stmt.setDouble(12, kk_fakrab);
			stmt.setString(13, kk_ozrab);
			stmt.setDouble(14, kk_zavtro1);
			stmt.setString(15, kk_oztros1);
			stmt.setDouble(16, kk_zavtro2);

			stmt.setString(17, kk_oztros2);
			stmt.setDouble(18, kk_zavtro3);
			stmt.setString(19, kk_oztros3);
			stmt.setDouble(20, kk_mpmarza);
			stmt.setString(21, kk_ozmpmar);
			stmt.setInt(22, tartikli_sifpor);

			stmt.setDouble(23, 0.0);
			stmt.setDouble(24, 0.0);
			// kk_mpcije - kk_mpmarza - kk_vporez comes back to the table price, because puni_kk
			// built kk_mpcije as price + tax with a zero margin: 15.375 - 0 - 3.075 = 12.30.
			stmt.setDouble(25, kk_mpcije - kk_mpmarza - kk_vporez);
			stmt.setString(26, w_operater);
			stmt.setDouble(27, kk_jfakvrije);
			stmt.setDouble(28, kk_jnabvrije);
			stmt.setDouble(29, kk_jrabat);
			stmt.setDouble(30, kk_jtros1);
			stmt.setDouble(31, kk_jtros2);
			stmt.setDouble(32, kk_jtros3);
			stmt.setDouble(33, kk_jmpmarza);
			stmt.setDouble(34, 0.0);
			stmt.setDouble(35, kk_mpcije - kk_mpmarza - kk_vporez);
			stmt.setDouble(36, 0.0);
			stmt.setString(37, "");
			stmt.setDouble(38, 0.00d);
			// Price without tax, the same difference without the margin term.
			stmt.setDouble(39, kk_mpcije - kk_vporez);
			stmt.setDouble(40, kk_pet);
			stmt.setDouble(41, kk_vpet);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			if (tartikli_ambalaza.compareTo("U") != 0)
				stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		/*****************************************************************************************************************************/
		/* Zalihe artikla za maloprodaju */
		/*****************************************************************************************************************************/

		/* Ucitavaju se lager i cijena */

		try {
			// Retail stock read, keyed with the warehouse code as siftrg like dodaj_zalihe; a
			// missing row leaves the four values at 0 and the update below then matches no row.
			String sql = "select "
					+ "kolzal , "
					+ " vrizal , "
					+ " kolula , "
					+ " vriula "

					+ "    from tzalihe_mp    "

					+ "where poduzece  = ? "

					+ "and siftrg    = ?  "

					+ "and godzal    = ?  "

					+ "and sifart    = ?"
					+ " ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));

			ResultSet rs = stmt_read.executeQuery();

			tzalihe_kolzal = 0.00d;
			tzalihe_vrizal = 0.00d;

			tzalihe_kolula = 0.00d;
			tzalihe_vriula = 0.00d;

			// Read errors are printed only, so the update still runs with zeros.
			if (rs.next()) {

				tzalihe_kolzal = Double.parseDouble(rs.getString(1).toString());
				tzalihe_vrizal = Double.parseDouble(rs.getString(2).toString());

				tzalihe_kolula = Double.parseDouble(rs.getString(3).toString());
				tzalihe_vriula = Double.parseDouble(rs.getString(4).toString());

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// Lowers retail stock and its receipt totals by this row and records the issue date as
			// zadulaz.
			PreparedStatement stmt = con.prepareStatement("update tzalihe_mp    "
					+ "set kolzal = ?,      "
					+ "vrizal = ?,      "
					+ "kolula = ?,      "
					+ "vriula = ?,      "
					+ "zadulaz = ?   "

					+ "where poduzece  = ? "

					+ "and siftrg   = ? "

					+ "and godzal   = ? "

					+ "and sifart   = ? ");

			stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
			// This retail stock update matches siftrg against the warehouse field, as the read
			// above does.
			stmt.setInt(7, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(8, Integer.parseInt(w_godina.trim()));
			stmt.setInt(9, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));

			// Quantity: stored - old retail quantity - new quantity; 40 in stock, no old item and
			// quantity 3 leave 37.
			stmt.setDouble(1, tzalihe_kolzal + old_kolicina_mp *
					-1.0 - Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
			// Value: stored - old quantity x old value - quantity x kk_mpcije; 500 - 3 x 15.375
			// gives 453.875.
			stmt.setDouble(2, tzalihe_vrizal + old_kolicina_mp *
					old_mpcije_mp *
					-1.0 - Double.parseDouble(jt.getValueAt(w_y, 5).toString()) *
					kk_mpcije);

			// kolula and vriula are lowered by the same amounts as kolzal and vrizal.
			stmt.setDouble(3, tzalihe_kolula + old_kolicina_mp *
					-1.0 - Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
			stmt.setDouble(4, tzalihe_vriula + old_kolicina_mp *
					old_mpcije_mp *
					-1.0 - Double.parseDouble(jt.getValueAt(w_y, 5).toString()) *
					kk_mpcije);

			System.out.println("----tzalihe-mp----" + stmt.toString());
			try
			{

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			if (tartikli_ambalaza.compareTo("U") != 0)
				stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {

			// Retail receipt item with 37 positional values, keyed by the shop code and the 500
			// counter number.
			PreparedStatement stmt = con.prepareStatement("insert into tprista_mp values "
					+ "( ?,?,?,?,?,?,?,?,?,?,"
					+
					"?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?,?,?,?,?,? " + ")");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_siftrg.getText()));
			stmt.setInt(3, Integer.parseInt(w_godina));
			/* datum primke */
			try
			{

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			/* primka */
			stmt.setInt(5, insert_mp_bropri);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));

			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));

			// The negated quantity makes this a negative receipt line for the shop.
			stmt.setDouble(9, Double.parseDouble(jt.getValueAt(w_y, 5).toString())
					* -1);

			/* Originalni podaci */
			stmt.setInt(10, kk_formula);
			// Characteristics as filled by puni_kk, including tax per unit and the price with tax.
			stmt.setDouble(11, kk_fakcije);
			stmt.setDouble(12, kk_fakrab);
			stmt.setString(13, kk_ozrab);
			stmt.setDouble(14, kk_zavtro1);
			stmt.setString(15, kk_oztros1);
			stmt.setDouble(16, kk_zavtro2);
			stmt.setString(17, kk_oztros2);
			stmt.setDouble(18, kk_zavtro3);
			stmt.setString(19, kk_oztros1);
			stmt.setDouble(20, kk_mpmarza);
			stmt.setString(21, kk_ozmpmar);
			stmt.setInt(22, kk_sifpor);
			stmt.setDouble(23, kk_jporez);
			stmt.setDouble(24, kk_vporez);
			stmt.setDouble(25, kk_mpcije);
			stmt.setString(26, w_operater);
			stmt.setDouble(27, kk_jfakvrije);
			stmt.setDouble(28, kk_jnabvrije);
			stmt.setDouble(29, kk_jrabat);
			stmt.setDouble(30, kk_jtros1);
			stmt.setDouble(31, kk_jtros2);
			stmt.setDouble(32, kk_jtros3);
			stmt.setDouble(33, kk_jmpmarza);
			// Rate used in puni_kk, kept with the item.
			stmt.setDouble(34, tporstop_stopa1);
			stmt.setDouble(35, kk_mpcije);
			stmt.setDouble(36, 0.00d);
			stmt.setDouble(37, 0.00d);

			System.out.println(stmt.toString());

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			// Nothing is inserted for "U" articles.
			if (tartikli_ambalaza.compareTo("U") != 0)
				stmt.executeUpdate();
			stmt.close();

			return true;

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/* algoritam za karakteristike */

	private boolean puni_kk() {

		// Every kk_* field is first reset so nothing carries over from the previous row.
		kk_formula = 1;
		kk_fakcije = 0d;
		kk_fakrab = 0d;
		kk_ozrab = "";
		kk_zavtro1 = 0d;
		kk_oztros1 = "";
		kk_zavtro2 = 0d;
		kk_oztros2 = "";
		kk_zavtro3 = 0d;
		kk_oztros3 = "";
		kk_mpmarza = 0d;
		kk_ozmpmar = "";
		kk_sifpor = 0;
		kk_jporez = 0d;
		kk_vporez = 0d;
		kk_jfakvrije = 0d;
		kk_jnabvrije = 0d;
		kk_jrabat = 0d;
		kk_jtros1 = 0d;
		kk_jtros2 = 0d;
		kk_jtros3 = 0d;
		kk_jmpmarza = 0d;
		kk_mpcije = 0d;
		kk_pet = 0d;
		kk_vpet = 0d;
		w_vpcije = 0;
		w_marza = 0;

		// w_vpcije was set to 0 two lines above, so this branch always runs and the starting price
		// is the table price of the row, replacing the cijena2 value dodaj_stavku_izdatnice stored
		// in the field.
		if (w_vpcije == 0)
		{
			w_vpcije = Double.parseDouble(jt.getValueAt(w_y, 6).toString());
			w_pocetna_vpcije = w_vpcije;
		}

		w_marza = 0d;

		kk_formula = 1;
		kk_fakcije = w_pocetna_vpcije;
		kk_fakrab = 0d;
		kk_ozrab = "";
		kk_zavtro1 = 0d;
		kk_oztros1 = "";
		kk_zavtro2 = 0d;
		kk_oztros2 = "";
		kk_zavtro3 = 0d;
		kk_oztros3 = "";
		kk_mpmarza = 0d;
		kk_ozmpmar = "";
		kk_sifpor = tartikli_sifpor;
		double pom = 0d;
		pom = 0;

		/* porez na pocetnu cijenu */
		pom = w_pocetna_vpcije * tporstop_stopa1 / 100;
		// Tax per unit on the starting price: price 12.30 at rate 25 gives 3.075, stored both as
		// unit tax and total tax.
		kk_jporez = pom;
		kk_vporez = pom;

		kk_jfakvrije = kk_fakcije;
		kk_jnabvrije = kk_fakcije;
		kk_jrabat = 0;
		kk_jtros1 = 0;
		kk_jtros2 = 0;
		kk_jtros3 = 0;
		kk_jmpmarza = 0;
		// Price with tax: 12.30 + 3.075 = 15.375; purchase and invoice values equal the starting
		// price and all other amounts stay 0.
		kk_mpcije = pom + kk_fakcije;

		kk_pet = 0;
		kk_vpet = 0;
		System.out.println("--------kkkkkkkk-pom=" +
				pom);

		System.out.println("--------kkkkkkkk-pocetna=" + w_pocetna_vpcije);
		return true;

	}

	/**
	 * Looks for rows already stored under the new issue and receipt numbers with this row's line
	 * number, records their quantities and values in the old_* fields and deletes them, so the
	 * inserts that follow replace them. The first lookup that finds nothing sets its old values to
	 * 0 and returns true at once, so the later blocks then do not run.
	 */
	private boolean ctrl_stavku_izdatnice() {

		/********************************************************************************************************************************/
		/* Stara stavka se brise iz tizdsta i tprista a racuna se koliko ima starih zaliha */
		/********************************************************************************************************************************/

		try
		{

			// Earlier issue item with the new issue number and the order's line number from column
			// 0.
			String sql =
					"select *          from tizdsta_vp   where " + "          poduzece  = ? "
							+ "     and     sifskla   = ? "

							+ "     and     godizd    = ? "

							+ "     and     brojizd   = ? "

							+ "     and     brstaiz   = ?";

			/* Dohvat upita !! */
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			/* prvi red */

			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) /* ne postoji */
			{
				old_kolicina = 0.00d;
				old_mpcije = 0.00d;
				stmt_read.close();
				return true;
			} else
			{
				// Old quantity and value (vpcije x kolizl), the value rounded half up to two
				// decimals through BigDecimal; a price of 2.50 and quantity 3 give 7.50.
				old_kolicina = Double.parseDouble(rs
						.getString("kolizl"));
				/* count stare mpcije */
				old_mpcije =
						Double.parseDouble(rs.getString("vpcije"))
								* Double.parseDouble(rs
										.getString("kolizl"));

				double pom = 0d;
				BigDecimal bd1 = new BigDecimal(0);
				BigDecimal scaled1 = new BigDecimal(0);

				/* zaokruzenje na 2 decimale */
				pom = old_mpcije;

				bd1 = new BigDecimal(pom);
				scaled1 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);
				old_mpcije = scaled1.doubleValue();
				stmt_read.close();
			}
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		/********************************************************************************************************************************/
		/* stara stavka primke veleprodaje */
		/********************************************************************************************************************************/
		try
		{

			// Earlier wholesale receipt item under insert_bropri with the same line number.
			String sql =
					"select *          from tprista_vp   where " + "          poduzece  = ? "
							+ "     and     sifskla   = ? "

							+ "     and     godizd    = ? "

							+ "     and     bropri    = ? "

							+ "     and     brstapri  = ?";

			/* Dohvat upita !! */

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_bropri);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			/* prvi red */

			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) /* ne postoji */
			{
				old_kolicina_vp = 0.00d;
				old_mpcije_vp = 0.00d;
				stmt_read.close();
				return true;
			} else
			{
				// Old wholesale quantity and value (mpcije x kolicina).
				old_kolicina_vp = Double.parseDouble(rs
						.getString("kolicina"));
				/* count stare mpcije */
				old_mpcije_vp =
						Double.parseDouble(rs.getString("mpcije"))
								* Double.parseDouble(rs
										.getString("kolicina"));

				double pom = 0d;
				BigDecimal bd1 = new BigDecimal(0);
				BigDecimal scaled1 = new BigDecimal(0);

				/* zaokruzenje na 2 decimale */
				pom = old_mpcije;

				bd1 = new BigDecimal(pom);
				scaled1 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);
				old_mpcije = scaled1.doubleValue();
				stmt_read.close();
			}
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		/********************************************************************************************************************************/
		/* brisanje podataka iz izdatnice */
		/********************************************************************************************************************************/

		try
		{

			// Removes the earlier issue item so the new one with this line number can be inserted
			// without a duplicate.
			PreparedStatement stmt = con.prepareStatement("delete from  " +
					"tizdsta_vp " +
					"  where " + "          poduzece  = ? "
					+ "     and     sifskla   = ? "

					+ "     and     godizd    = ? "

					+ "     and     brojizd   = ? "

					+ "     and     brstaiz   = ?");

			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, insert_brojizd);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));

			System.out.println(stmt);

			stmt.executeUpdate();
			stmt.close();
		}

		catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// Earlier retail receipt item under the 500 counter number and the shop code; its quantity
		// and value feed the retail stock formula in dodaj_stavku_izdatnice.
		try
		{

			String sql =
					"select *          from tprista_mp   where " + "          poduzece  = ? "
							+ "     and     siftrg   = ? "

							+ "     and     godpri    = ? "

							+ "     and     bropri    = ? "

							+ "     and     brstapri  = ?";

			/* Dohvat upita !! */
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_mp_bropri);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			/* prvi red */

			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) /* ne postoji */
			{
				old_kolicina_mp = 0.00d;
				old_mpcije_mp = 0.00d;
				stmt_read.close();
				return true;
			} else
			{
				old_kolicina_mp = Double.parseDouble(rs
						.getString("kolicina"));
				/* count stare mpcije */
				old_mpcije_mp =
						Double.parseDouble(rs.getString("mpcije"))
								* Double.parseDouble(rs
										.getString("kolicina"));

				double pom = 0d;
				BigDecimal bd1 = new BigDecimal(0);
				BigDecimal scaled1 = new BigDecimal(0);

				/* zaokruzenje na 2 decimale */
				pom = old_mpcije;

				bd1 = new BigDecimal(pom);
				scaled1 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);
				old_mpcije = scaled1.doubleValue();
				stmt_read.close();
			}
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		/********************************************************************************************************************************/
		/* brisanje podataka iz primke */
		/********************************************************************************************************************************/

		try
		{

			// Deletes the earlier receipt item rows keyed by insert_bropri and this row's line
			// number before the new ones are inserted.
			PreparedStatement stmt = con.prepareStatement("delete from  " +
					"prista_vp " +
					"  where " + "          poduzece  = ? "
					+ "     and     sifskla   = ? "

					+ "     and     godpri    = ? "

					+ "     and     bropri    = ? "

					+ "     and     brstapri  = ?");

			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));

			System.out.println(stmt);

			stmt.executeUpdate();
			stmt.close();
		}

		catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try
		{

			// Same deletion for the retail side, keyed by the shop code and insert_mp_bropri.
			PreparedStatement stmt = con.prepareStatement("delete from  " +
					"prista_mp " +
					"  where " + "          poduzece  = ? "
					+ "     and     siftrg   = ? "

					+ "     and     godpri    = ? "

					+ "     and     bropri    = ? "

					+ "     and     brstapri  = ?");

			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, insert_mp_bropri);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));

			System.out.println(stmt);

			stmt.executeUpdate();
			stmt.close();

			return true;
		}

		catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// dodaj_tk()
	private boolean dodaj_tk() {

		try
		{

			// Inserts the shop-book entry: number from the 550 counter, linked to the retail
			// receipt number, with all amounts 0.
			PreparedStatement stmt = con.prepareStatement(
					"insert into trgok values "
							+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" +
							")");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_siftrg.getText()));
			stmt.setInt(4, insert_mp_brtrgok);
			/* datum TK */
			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(6, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(7, insert_mp_bropri);
			/* opis je skracen na 30 znakova ako je dulji */
			try {
				// The description is cut to 30 characters; substring throws when the text is
				// shorter, and the catch then stores it whole, so "izdatnica vp-mp/2-ABC" (21
				// characters) is stored as is.
				stmt.setString(8, ("izdatnica vp-mp/" + w_sifprom
						.getText()
						.trim() + '-' + w_nazpart1.getText().trim())
						.substring(0, 30));
			} catch (Exception sqlf) {

				stmt.setString(8, ("izdatnica vp-mp/" + w_sifprom
						.getText()
						.trim() + '-' + w_nazpart1.getText().trim()));

			}

			stmt.setDouble(9, 0.00d);
			stmt.setDouble(10, 0.00d);
			stmt.setDouble(11, 0.00d);
			stmt.setDouble(12, 0.00d);
			stmt.setInt(13, 1);
			stmt.setInt(14, 0);
			stmt.setInt(15, 0);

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
	 * Inserts the wholesale receipt header under the 200 counter number, with the issue number as
	 * delivery-note number and the retail receipt number as its comment.
	 */
	private boolean dodaj_glavu_primke_vp() {
		try {

			PreparedStatement stmt = con.prepareStatement(
					"insert into tprigla_vp ( "
							+
							"poduzece "
							+ ",  "
							+ "sifskla "
							+ ",  "
							+ "godpri "
							+ ",  "
							+ "bropri "
							+ ",  "
							+ "brstapri"
							+ ",  "
							+ "brtrgok "
							+ ",  "
							+ "datpri "
							+ ",  "
							+ "sifpart "
							+ ",  "
							+ "komentar"
							+ ",  "
							+ "sifprom "
							+ ",  "
							+ "brdost  "
							+ ",  "
							+ "datdost "
							+ ",  "
							+ "brrac   "
							+ ",  "
							+ "datrac  "
							+ ",  "
							+ "transdoc"
							+ ",  "
							+ "dattrans"
							+ ",  "
							+ "doprsa  "
							+ ",  "
							+ "sysdat  "
							+ ",  "
							+ "status  "
							+ ",  "
							+ "kor_ime "
							+ "" +
							")values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" +
							")");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina));

			/* primka */
			stmt.setInt(4, insert_bropri);
			/* brstapri */
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0)
					.toString()));
			/* brtrgok */
			stmt.setInt(6, 0);
			/* datpri */
			try
			{

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			/* partner */
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			/* komentar - broj maloprodajne primke */
			stmt.setString(9, (new StringBuilder()
					.append(insert_mp_bropri).toString()));
			/* sifra prometa */

			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			/* brdost */
			stmt.setInt(11, insert_brojizd);

			/* datdost */
			try
			{

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			/* brrac */
			stmt.setString(13, "0");
			/* datrac */
			try
			{

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			/* transdoc */
			stmt.setString(15, "  ");
			/* dattrans */
			try
			{

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			/* doprsa */
			stmt.setString(17, "   ");
			/* sysdat */
			try
			{

				// sysdat uses the separate w_sysdat field, also the current date.
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			/* status */

			stmt.setInt(19, 0);
			/* kor_ime */
			stmt.setString(20, w_operater);

			System.out.println(stmt.toString());
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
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
	 * Inserts the retail receipt header under the shop code and the 500 counter number, with the
	 * shop-book number at position 6.
	 */
	private boolean dodaj_glavu_primke_mp() {
		try {

			PreparedStatement stmt = con.prepareStatement("insert into tprigla_mp values "
					+ "( ?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?,?,?,?" + ")");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina));
			/* primka */
			stmt.setInt(4, insert_mp_bropri);
			// Fixed 0 at position 5, between the receipt number and the shop-book number.
			stmt.setInt(5, 0);
			stmt.setInt(6, insert_mp_brtrgok);

			/* datum primke */
			try
			{

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			/* partner */
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			/* komentar s brojevima povezanih dokumenata */
			stmt.setString(9, " bropri-"
					+ Integer.toString(insert_bropri) +
					" brojizd-"
					+ Integer.toString(insert_brojizd) +
					" brojfak-"
					+ Integer.toString(insert_brojfak) +
					" mp_bropri-"
					+ Integer.toString(insert_mp_bropri) +
					" mp_brtrgok-"
					+
					Integer.toString(insert_mp_brtrgok));
			/* sifra prometa */
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			/* broj veleprodajne primke */
			stmt.setString(11, (Integer.toString(insert_bropri)));
			// Positions 12, 14 and 16 all receive the issue date, position 18 the system date.
			try
			{

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(13, "    ");
			try
			{

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15, "       ");
			try
			{

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(17, "  ");
			try
			{

				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(19, 0);

			stmt.setString(20, w_operater);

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
	 * Inserts the issue header under the new issue number, carrying the invoice number, receipt
	 * number and the order's header values.
	 */
	private boolean dodaj_glavu_izdatnice() {

		try {

			// The column list has 35 names but only 33 placeholders because punidat and datobr
			// receive literal nulls; from parameter 17 on the numbers shift, so 17 is sysdat, 20
			// rokdvo, 22 izdat, 23 komentar and 33 kor_ime.
			PreparedStatement stmt = con.prepareStatement("insert into tizdgla_vp ( "
					+
					"poduzece"
					+ "  ,  "
					+
					"brojizd"
					+ "   ,  "
					+
					"godizd"
					+ "    ,  "
					+
					"datizd"
					+ "    ,  "
					+
					"sifpart"
					+ "   ,  "
					+
					"vlapart"
					+ "   ,  "
					+
					"sifprom"
					+ "   ,  "
					+
					"datfak"
					+ "    ,  "
					+
					"brojfak"
					+ "   ,  "
					+
					"sifskla"
					+ "   ,  "
					+
					"statusdo"
					+ "  ,  "
					+ "obracpp" + "   ,  "
					+ "tippart" + "   ,  "
					+ "siftipk" + "   ,  "
					+ "rabgla" + "    ,  "
					+ "tipizda" + "   ,  "
					+ "punidat" + "   ,  "
					+ "sysdat" + "    ,  "
					+ "datobr" + "    ,  "
					+ "kamion" + "    ,  "
					+ "autom" + "     ,  "
					+ "rokdvo" + "    ,  "
					+ "nacotp" + "    ,  "
					+ "izdat" + "     ,  "
					+ "komentar" + "  ,  "
					+ "sifval" + "    ,  "
					+ "siftrg" + "    ,  "
					+ "bropri" + "    ,  "
					+ "broobr" + "    ,  "
					+ "pronal" + "    ,  "
					+ "zirorac" + "   ,  "
					+ "autom_sk" + "  ,  "
					+ "sat_fak" + "   ,  "
					+ "vrplac" + "    ,  "
					+ "kor_ime" +
					"      ) values (   "
					+
					"?,?,?,?,?,  ?,?,?,?,?,  "
					+
					"?,?,?,?,?,  ?,null,?,null,?,  "
					+
					"?,?,?,?,?,  "
					+
					"?,?,?,?,?,  ?,?,?,?,?" +
					")");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_godina));
			try
			{

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));
			// vlapart from the partner row is parsed as an integer; a null or text value throws
			// and the header insert returns false, which rolls the conversion back.
			stmt.setInt(6, Integer.parseInt(w_vlapart));
			stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));
			try
			{

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// The invoice number from the 310 counter; datfak at position 8 is the issue date.
			stmt.setInt(9, insert_brojfak);
			stmt.setInt(10, Integer.parseInt(w_sifskla.getText()));
			stmt.setInt(11, 0);
			stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));
			stmt.setString(13, " ");
			stmt.setInt(14, 0);
			// Header discount is parsed from the field's formatted text with MyDouble.
			stmt.setDouble(15,
					MyDouble.parseDouble(w_rabgla.getText()));
			// tipizda is written as 3 regardless of w_tipizda.
			stmt.setInt(16, 3);
			try
			{

				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(18, " ");
			stmt.setInt(19, 0);
			stmt.setInt(20, Integer.parseInt(w_dvo.getText()));
			stmt.setString(21, w_nacin_otp.getText());

			// izdat receives the IRA number insert_redbri, which is 0 when IRA is not enabled.
			stmt.setString(22, (new StringBuilder()
					.append(insert_redbri).toString()));
			// Comment written through Fun.safeSetString with 4096 as the limit argument.
			Fun.safeSetString(stmt, 23, w_komentar.getText(), 4096);
			stmt.setInt(24, 0);
			stmt.setInt(25, Integer.parseInt(w_siftrg.getText()));
			stmt.setInt(26, insert_bropri);
			stmt.setInt(27, 0);
			stmt.setInt(28, 0);
			stmt.setString(29, "");
			stmt.setInt(30, 0);
			/*
			 * Popuni vrijeme obrade racuna
			 */
			stmt.setInt(31, Fun.MyTime());
			stmt.setInt(32, w_vrplac);
			stmt.setString(33, w_operater);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();

			// The window's receipt and issue fields show the new numbers.
			w_primka.setValue(new Integer(insert_bropri));
			w_brojizd.setValue(new Integer(insert_brojizd));
			return true;

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// citaj_broj_mp_primke()
	private boolean citaj_broj_mp_primke() {

		try {
			// Counter 500 is kept per shop (oj = shop code); a missing row only sets a message and
			// leaves insert_mp_bropri unchanged, and the method still returns true.
			String sql = "select broj "
					+
					" from tbroj"
					+ "        where poduzece  = ? "

					+ "   and godina    = ? "

					+ "   and oj        = ? "

					+ "   and sifdok    =  500 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				insert_mp_bropri = Integer.parseInt(rs.getString(1));

				System.out.println("insert_mp_bropri = "
						+ insert_mp_bropri);
			} /* Nema brojeva za org. jedinicu !!! */
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));

			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	// update_broj_mp_primke()
	private boolean update_broj_mp_primke() {

		try
		{

			PreparedStatement stmt = con.prepareStatement("update tbroj         "
					+ "set broj = ?      " +
					"where poduzece  = ? "

					+ "   and godina    = ? "

					+ "   and oj        = ? "

					+ "   and sifdok    =  500 ");

			// Stores the next free number; if the counter row is missing this updates nothing.
			stmt.setInt(1, insert_mp_bropri + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_siftrg.getText().trim()));

			stmt.executeUpdate();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	// citaj_broj_mp_brtrgok()
	private boolean citaj_broj_mp_brtrgok() {

		try {
			// Counter 550, also per shop, gives the shop-book number.
			String sql = "select broj "
					+
					" from tbroj"
					+ "        where poduzece  = ? "

					+ "   and godina    = ? "

					+ "   and oj        = ? "

					+ "   and sifdok    =  550 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				insert_mp_brtrgok = Integer.parseInt(rs.getString(1));

				System.out.println("insert_mp_brtrgok= "
						+ insert_mp_brtrgok);
			} /* Nema brojeva za org. jedinicu !!! */
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));

			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	// update_broj_mp_brtrgok()
	private boolean update_broj_mp_brtrgok() {

		try
		{

			PreparedStatement stmt = con.prepareStatement("update tbroj          "
					+ "set broj = ?      " +
					"where poduzece  = ? "

					+ "   and godina    = ? "

					+ "   and oj        = ? "

					+ "   and sifdok    =  550 ");

			stmt.setInt(1, insert_mp_brtrgok + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_siftrg.getText().trim()));

			stmt.executeUpdate();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	// citaj_broj_primke()
	private boolean citaj_broj_primke() {

		try {
			// Counter 200 is always kept per warehouse and gives insert_bropri.
			String sql = "select broj "
					+
					" from tbroj"
					+ "        where poduzece  = ? "

					+ "   and godina    = ? "

					+ "   and sifdok    = 200 " + "   and oj        = ?";

			System.out.println("Citam iydatnicuuuuu");
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				insert_bropri = Integer.parseInt(rs.getString(1));

				System.out.println("broj primke = " + insert_bropri);
			} /* Nema brojeva za org. jedinicu !!! */
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 200 misteriozno nestao :)) "));

			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	// citaj_broj_izdatnice()
	private boolean citaj_broj_izdatnice() {

		try {
			// Counter 300 gives the new issue number; the oj filter and its third parameter are
			// added together only when w_dali_300 is 1, so the placeholder count always matches.
			String sql = "select broj "
					+
					" from tbroj"
					+ "        where poduzece  = ? "

					+ "   and godina    = ? "

					+ "   and sifdok    = 300 ";

			if (w_dali_300 == 1)
				sql = sql + "   and oj        = ?";

			System.out.println("Citam iydatnicuuuuu");
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_300 == 1)
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				// A missing counter row or a failed query makes the method return false.
				insert_brojizd = Integer.parseInt(rs.getString(1));

				System.out.println("broj izdatnice = " + insert_brojizd);
			} /* Nema brojeva za org. jedinicu !!! */
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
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

	// citaj_broj_fakture()
	private boolean citaj_broj_fakture() {

		try {
			// Counter 310 gives the invoice number, with the same optional warehouse filter
			// controlled by w_dali_310; a missing row leaves insert_brojfak unchanged and returns
			// true.
			String sql = "select broj "
					+
					" from tbroj"
					+ "        where poduzece  = ? "

					+ "   and godina    = ? "

					+ "   and sifdok    = 310 ";

			if (w_dali_310 == 1)
				sql = sql + "   and oj        = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_310 == 1)
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				insert_brojfak = Integer.parseInt(rs.getString(1));

				System.out.println("broj fakture = " + insert_brojfak);
			} /* Nema brojeva za org. jedinicu !!! */
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));

			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	// update_broj_izdatnice()
	private boolean update_broj_izdatnice() {

		try
		{
			String pom = "";

			/* Brojac je po org. jedinici */
			if (w_dali_300 == 1)
				pom = "   and oj        = ?";

			// The optional filter text and the fourth parameter depend on the same flag, keeping
			// SQL and bindings in step.
			PreparedStatement stmt = con.prepareStatement("update tbroj         "
					+ "set broj = ?      " +
					"where poduzece  = ? "

					+ "   and godina    = ? "

					+ "   and sifdok    =  300 " + pom);

			// Next free issue number.
			stmt.setInt(1, insert_brojizd + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_300 == 1)
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));

			stmt.executeUpdate();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	// update_broj_fakture()
	private boolean update_broj_fakture() {

		try
		{
			String pom = "";
			/* Brojac je po org. jedinici */
			if (w_dali_310 == 1)
				pom = "   and oj        = ?";

			PreparedStatement stmt = con.prepareStatement("update tbroj         "
					+ "set broj = ?      " +
					"where poduzece  = ? "

					+ "   and godina    = ? "

					+ "   and sifdok    =  310 " + pom);

			// Next free invoice number.
			stmt.setInt(1, insert_brojfak + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_310 == 1)
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));

			stmt.executeUpdate();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	// update_broj_primke()
	private boolean update_broj_primke() {

		try
		{

			// The 200 counter is updated per warehouse, matching citaj_broj_primke.
			PreparedStatement stmt = con.prepareStatement("update tbroj         "
					+ "set broj = ?      " +
					"where poduzece  = ? "

					+ "   and godina    = ? "

					+ "   and oj        = ? "

					+ "   and sifdok    =  200 ");

			stmt.setInt(1, insert_bropri + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));

			stmt.executeUpdate();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	// citaj_dalioj()
	private boolean citaj_dalioj() {

		// Reads the oj flag of documents 300, 310 and 600 from tvrdokum in turn; the first missing
		// document shows a message and returns false, leaving the remaining flags at their
		// previous values.
		try {
			String sql = " select oj "
					+
					"from tvrdokum where " + "      poduzece = ?"
					+ " " +
					"and    sifdok =  300 ";

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				// The flag is parsed from text; 1 makes the counter per warehouse.
				w_dali_300 = Integer.parseInt(rs.getString("oj"));

				System.out.println("broj izdatnice = " + insert_brojizd);

				rs.close();
				stmt_read.close();

			} /* Dokument 300 ne postoji */
			else
			{

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
				return false;
			}

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		/* dokument 310 */
		try {
			String sql = " select oj "
					+
					"from tvrdokum where " + "      poduzece = ?"
					+ " " +
					"and    sifdok =  310 ";

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_dali_310 = Integer.parseInt(rs.getString("oj"));

				System.out.println("broj izdatnice = " + insert_brojizd);

				rs.close();
				stmt_read.close();
			} /* Dokument 310 ne postoji */
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
				return false;
			}
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		/* dokument 600 */

		try {
			String sql = " select oj "
					+
					"from tvrdokum where " + "      poduzece = ?"
					+ " " +
					"and    sifdok =  600 ";

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_dali_600 = Integer.parseInt(rs.getString("oj"));

				System.out.println("broj ira = " + insert_brojizd);

				rs.close();
				stmt_read.close();
			} /* Dokument 600 ne postoji */
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				return false;
			}
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// update_nalog()
	private boolean update_nalog() {
		/* Broj naloga se prosljeduje iz pozivajuceg programa !! */

		try
		{
			// Marks the source order: statusdo 1, bropri set to the new issue number and brojfak
			// to the invoice number, keyed by w_nalog rather than the overwritten insert_brojizd.
			PreparedStatement cached_update =
					con.prepareStatement("update tnalgla_vp    "
							+ "set statusdo = ?,      " +
							"bropri   = ?,      " +
							"brojfak  = ?     " +
							"where           poduzece  = ? "

							+ "and     sifskla   = ?"
							+ " "

							+ "and     godizd    = ? "

							+ "and     brojizd   = ?");

			cached_update.setInt(1, 1);
			cached_update.setInt(4, Integer.parseInt(w_poduzece.trim()));
			cached_update.setInt(5, Integer.parseInt(w_sifskla.getText().trim()));
			cached_update.setInt(6, Integer.parseInt(w_godina.trim()));
			cached_update.setInt(7, Integer.parseInt(w_nalog.trim()));
			cached_update.setInt(2, insert_brojizd);
			cached_update.setInt(3, insert_brojfak);
			cached_update.executeUpdate();
			cached_update.close();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;

	}

	// ctrl_nalog()
	private boolean ctrl_nalog() {
		/* Broj naloga se prosljeduje iz pozivajuceg programa !! */

		int w_statusdo = 0;

		/* Dali je nalog pretvoren u fakturu */

		try
		{
			/* Dohvat upita !! */
			String sql = "select statusdo       from tnalgla_vp   where          poduzece  = ?"
					+ " "

					+ "and     sifskla   = ?"
					+ " "

					+ "and     godizd    = ?"
					+ " "

					+ "and     brojizd   = ?";

			// Reads the order's statusdo; a missing order counts as allowed and returns true.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_nalog.trim()));

			/* prvi red */

			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) /* ne postoji */
			{
				w_statusdo = 1;
				stmt_read.close();
				return true;
			}

			w_statusdo = Integer.parseInt(rs.getString("statusdo"));
			stmt_read.close();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		/* Ispisi poruku da je sve vec napravljeno ! */

		if (w_statusdo == 1)
		{
			// statusdo 1 means the order was converted before, so the message is shown and false
			// keeps the Ok button hidden.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dokument je ve\u0107 pretvoren u izdatnicu! "));
			return false;

		}

		return true;
	}

	/************************************************************************************************/
	/*
	 * funkcija za citanje parametara/chkova 
	 */

	private boolean read_chk() {

		// Reads the check rows stored for program Vp03p02_1; column 5 of the first row (in ORDER
		// BY 1,2,3) becomes w_dali_ira, and without rows it stays 0.
		try {
			/* Dohvat upita !! */
			String sql = "select * from tchk where  poduzece     = ?"
					+ " "

					+ "and program  = 'Vp03p02_1' "
					+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

			/* prvi red */

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{

				w_dali_ira = Integer.parseInt(rs
						.getString(5));

			}
			rs.next();
			System.out.println("w_dali_ira ---------------->" + w_dali_ira);
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	/* cita broj IRA dokumenta (600) */
	private boolean citaj_broj() throws Exception {
		// IRA counter 600, per warehouse when w_dali_600 is 1; both a missing row and any other
		// failure end in an exception, which makes pretvorba roll back.
		try
		{

			String pom = "  ";

			/* Je li brojac po org. jedinici */

			if (w_dali_600 == 1)
				pom = "   and oj        = ?";

			String sql =
					"select broj          from tbroj        where poduzece  = ?"
							+ " "

							+ "   and godina    = ? "

							+ "   and sifdok    =  600 " + pom;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_600 == 1)
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));

			/* prvi red */

			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				throw new Exception(Fun.Convert("(600) !"));
			}

			// The number read becomes insert_redbri, used as the tira row number and in
			// tizdgla_vp.izdat.
			insert_redbri = rs.getInt(1);

			System.out.println("broj ira = " + insert_redbri);

			rs.close();
			stmt_read.close();

			return true;

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			// The catch replaces any earlier exception with this one, so pretvorba's dialog shows
			// this text.
			throw new Exception(
					Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}
	}

	/* azurira broj IRA dokumenta (600) */
	private boolean update_broj() throws Exception {
		// Stores insert_redbri + 1 as the next IRA number; failures are rethrown with the database
		// message attached.
		try
		{

			String pom = " ";

			/* Je li brojac po org. jedinici */
			if (w_dali_600 == 1)
				pom = "   and oj        = ?";

			PreparedStatement stmt =
					con.prepareStatement("update tbroj         "
							+ "set broj = ?      " +
							"where poduzece  = ? "

							+ "   and godina    = ? "

							+ "   and sifdok    =  600 " + pom);

			stmt.setInt(1, insert_redbri + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_600 == 1)
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.executeUpdate();

			return true;

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"
					+ sqle.getMessage()));
		}
	}

	// dodaj_ira()
	private boolean dodaj_ira() {

		// Tax code for the IRA row: the smallest sifpor among tporstop rows with status 0 for this
		// company.
		try
		{
			/* najmanja sifra poreza */

			String sql = "select min(sifpor) from tporstop where " +
					"        status =  0  and  poduzece  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			System.out.println("stopapor za iru " + sql);
			if (rs.next())
			{
				w_sifpor = rs.getString(1);

			} else
			{
				poruka.setForeground(Color.red);
				poruka.setText("Nema pdv-a !!!");
				stmt_read.close();
				return false;
			}

			stmt_read.close();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		/* citaj postojecu IRA stavku */
		String pom = "   and oj        = ?";
		// The IRA row is keyed by the shop argument, or by the warehouse code when document 600 is
		// counted per warehouse; the oj filter is always part of this query.
		String pom_oj = w_trgovina;

		if (w_dali_600 == 1)
			pom_oj = w_sifskla.getText();

		try {
			// Reads an existing tira row under the IRA number; if one exists its totals are loaded
			// and mijenjaj_glavu_fakture adds to them, otherwise dodaj_glavu_fakture inserts a new
			// row.
			String sql = "select "
					+
					"poduzece "
					+ ",  "
					+ "oj  "
					+ ",  "
					+ "godina "
					+ ",  "
					+ "redbri "
					+ ",  "
					+ "brofak "
					+ ",  "
					+ "datfak "
					+ ",  "
					+ "datdvo "
					+ ",  "
					+ "sifpart "
					+ ",  "
					+ "maticni "
					+ ",  "
					+ "sifpor "
					+ ",  "
					+ "iznos "
					+ ",  "
					+ "neoporez "
					+ ",  "
					+ "neizvoz "
					+ ",  "
					+ "neostalo "
					+ ",  "
					+ "cl15osnov "
					+ ",  "
					+ "cl15porez "
					+ ",  "
					+ "kposnov "
					+ ",  "
					+ "kpporez "
					+ ",  "
					+ "rjeseno "
					+ ",  "
					+ "autom "
					+ ",  "
					+ "broobr "
					+ ",  "
					+ "opisfak "
					+ ",  "
					+ "automsk "
					+ ",  "
					+ "nulaosn "
					+ ",  "
					+ "autosk "
					+ ",  "
					+ "autook "
					+ ",  "
					+ "t10osnov "
					+ ",  "
					+ "t10porez "
					+ ",  "
					+ "dev "
					+ ",  "
					+ "iznosd "
					+ ",  "
					+ "netuzem "
					+ ",  "
					+ "t23osnov "
					+ ",  "
					+ "t23porez "
					+ ",  "
					+ " t25osnov "
					+ ",  "
					+ " t25porez "
					+ ",  "
					+ " t5osnov "
					+ ",  "
					+ " t5porez "
					+ ",  "
					+ " t13osnov "
					+ ",  "
					+ " t13porez "
					+ "       " +
					"from tira           where poduzece  = ? "

					+ "   and godina    = ? "

					+ "   and redbri    = ?" + pom;

			System.out.println("Citam ira old" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, insert_redbri);
			stmt_read.setInt(4, Integer.parseInt(pom_oj.trim()));
			ResultSet rs = stmt_read.executeQuery();

			/* Stavi sve vrijednosti na 0 */

			w_ira_ukupno = 0.00d;
			// All running totals start at 0 so a missing row gives a clean base.
			w_ira_osnovica22 = 0.00d;
			w_ira_porez22 = 0.00d;
			w_ira_osnovica0 = 0.00d;
			w_ira_osnovica10 = 0.00d;
			w_ira_porez10 = 0.00d;
			w_ira_osnovica23 = 0.00d;
			w_ira_porez23 = 0.00d;
			w_ira_osnovica25 = 0.00d;
			w_ira_porez25 = 0.00d;
			w_ira_osnovica5 = 0.00d;
			w_ira_porez5 = 0.00d;
			w_ira_osnovica13 = 0.00d;
			w_ira_porez13 = 0.00d;

			if (rs.next())
			{

				w_ira_ukupno = Double.parseDouble(rs.getString("iznos"));
				w_ira_osnovica22 = Double.parseDouble(rs.getString("cl15osnov"));
				w_ira_porez22 = Double.parseDouble(rs.getString("cl15porez"));
				w_ira_osnovica0 = Double.parseDouble(rs.getString("neoporez"));
				w_ira_osnovica10 = Double.parseDouble(rs.getString("t10osnov"));
				w_ira_porez10 = Double.parseDouble(rs.getString("t10porez"));
				w_ira_osnovica23 = Double.parseDouble(rs.getString("t23osnov"));
				w_ira_porez23 = Double.parseDouble(rs.getString("t23porez"));
				w_ira_osnovica25 = Double.parseDouble(rs.getString("t25osnov"));
				w_ira_porez25 = Double.parseDouble(rs.getString("t25porez"));
				w_ira_osnovica5 = Double.parseDouble(rs.getString("t5osnov"));
				w_ira_porez5 = Double.parseDouble(rs.getString("t5porez"));
				w_ira_osnovica13 = Double.parseDouble(rs.getString("t13osnov"));
				w_ira_porez13 = Double.parseDouble(rs.getString("t13porez"));

				/* Ako postoji, mijenja se IRA pod postojecim brojem */
				if (!mijenjaj_glavu_fakture()) return false;
			} /* inace se dodaje nova */

			else
			{
				// Both header methods throw on failure; the catch below turns that into false,
				// which pretvorba turns into a rollback.
				if (!dodaj_glavu_fakture()) return false;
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
	 * Inserts a new tira row for the invoice, computing net amount and tax from the current table
	 * row and placing them under the column group of that row's tax rate.
	 */
	private boolean dodaj_glavu_fakture() throws Exception {

		try
		{

			// 47 columns listed with 47 placeholders.
			PreparedStatement stmt = con.prepareStatement(
					"insert into  tira   ("
							+ " poduzece "
							+ ", oj		"
							+ ", godina"
							+ ", redbri"
							+ ", brofak"
							+ ", datfak"
							+ ", datdvo"
							+ ", sifpart"
							+ ", maticni"
							+ ", sifpor"
							+ ", iznos"
							+ ", neoporez"
							+ ", neizvoz"
							+ ", neostalo"
							+ ", cl15osnov"
							+ ", cl15porez"
							+ ", kposnov"
							+ ", kpporez"
							+ ", rjeseno"
							+ ", autom"
							+ ", broobr"
							+ ", opisfak"
							+ ", automsk"
							+ ", nulaosn"
							+ ", autosk"
							+ ", autook"
							+ ", t10osnov"
							+ ", t10porez"
							+ ",  dev "
							+ ", iznosd"
							+ ", netuzem"
							+ ",  t23osnov "
							+ ",  t23porez "
							+ ",  t25osnov "
							+ ",  t25porez "
							+ ",  sifras  "
							+ ",  autogk  "
							+ ",  rj      "
							+ ",  t5osnov "
							+ ",  t5porez "
							+ ",  sifosl  "
							+ ",  siftran "
							+ ",  t13osnov "
							+ ",  t13porez "
							+ ",  brrac    "
							+ ",  prostor  "
							+ ",  napl_ur    "
							+
							") " +
							"values" +
							"(?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,?,?,?,?,?," +
							"?,?,?,?,?,?,?,?,?,?," +
							"?,?,?,?,?,?,?,?,?,?," +
							"?,?,?,?,?,?,?" + ")");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			// oj matches the key dodaj_ira used: warehouse code when 600 is per warehouse,
			// otherwise the shop argument.
			if (w_dali_600 == 1)
				stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			else
				stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_redbri);
			stmt.setInt(5, insert_brojfak);
			// Invoice date from the issue date field's Date value.
			stmt.setDate(6, new java.sql.Date(
					((java.util.Date) w_datizd.getValue()).getTime()));
			/*
			 * datum dospijeca = datum fakture + dani odgode
			 */
			ddd = w_datizd.getText();
			// Due date is the issue date plus w_dvo days; Calendar rolls over month ends, so
			// adding 30 days to day 15 of a 31-day month gives day 14 of the next month.
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear),
					Integer.parseInt(dmonth) - 1,
					Integer.parseInt(dday));
			System.out.println("datizd------" + calendar.getTime());
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo
					.getText()));
			System.out.println("datizd------" + calendar.getTime());
			w_datdvo.setValue(calendar.getTime());

			stmt.setDate(7, new java.sql.Date(((java.util.Date) w_datdvo
					.getValue()).getTime()));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setString(9, w_pdvbroj);
			// w_sifpor was set by dodaj_ira and is parsed here.
			stmt.setInt(10, Integer.parseInt(w_sifpor));

			double pom = 0d;
			double w_calc_rabat = 0d;
			double w_calc_por = 0d;

			// Gross = price x quantity rounded to two decimals (12.30 x 3 = 36.90); the discount
			// 10 % of that is 3.69, so net new_mpcije is 33.21.
			pom = Double.parseDouble(jt.getValueAt(w_y, 6)
					.toString()) *
					Double.parseDouble(jt.getValueAt(w_y, 5)
							.toString()) /* 2 dec zaokruzenje */;

			double ccc0 = Fun.round(pom, 2);

			new_mpcije = ccc0;
			/* Uracunaj rabat */
			pom = 0d;
			pom = temp_rabsta *
					Double.parseDouble(jt.getValueAt(w_y, 6)
							.toString()) / 100 *
					Double.parseDouble(jt.getValueAt(w_y, 5)
							.toString()) /* 2 dec zaokruzenje */;

			w_calc_rabat = Fun.round(pom, 2);

			new_mpcije = new_mpcije - w_calc_rabat;
			/*
			 * porez = osnovica * stopa1
			 */
			pom = 0d;
			// Tax = net x rate / 100 rounded: 33.21 x 25 / 100 = 8.3025, stored as 8.30, or 0 when
			// dalipdv is not 1.
			pom = new_mpcije * tporstop_stopa1 / 100 /* 2 dec zaokruzenje */;

			double ccc2 = Fun.round(pom, 2);

			if (tobracpp_dalipdv == 1) {
				w_calc_por = ccc2;
			} else
			{
				w_calc_por = 0d;
			}

			// Total of the invoice: net plus tax, 33.21 + 8.30 = 41.51 in the example.
			stmt.setDouble(11, new_mpcije + w_calc_por);

			/**********************************************/
			/* Upis oporezivih iznosa !!! */
			/**********************************************/
			stmt.setDouble(12, MyDouble.parseDouble("0"));
			stmt.setDouble(13, MyDouble.parseDouble("0"));
			stmt.setDouble(14, MyDouble.parseDouble("0"));

			// The net and tax go into the column pair of the exact rate: 22 into cl15osnov and
			// cl15porez, 10 into t10, 23 into t23, 25 into t25, 5 into t5 and 13 into t13; the
			// other pairs get 0. The rate is compared with == on doubles.
			if (tobracpp_dalipdv == 1)
			{
				if (tporstop_stopa1 == 22)

					stmt.setDouble(15, new_mpcije);
				else
					stmt.setDouble(15, 0.00d);

				if (tporstop_stopa1 == 22)

					stmt.setDouble(16, w_calc_por);
				else
					stmt.setDouble(16, 0.00d);

			} else
			{
				stmt.setDouble(15, 0.0d);
				stmt.setDouble(16, 0.0d);
			}
			stmt.setDouble(17, MyDouble.parseDouble("0"));
			stmt.setDouble(18, MyDouble.parseDouble("0"));
			stmt.setInt(19, 0);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);
			stmt.setString(22, "   ");

			stmt.setInt(23, 0);
			/********************/
			/* Oslobodjeno PDV-a 0% */
			/********************/

			if (tobracpp_dalipdv == 1)
			{
				// At rate 0 the net is booked in neoporez (position 12); when dalipdv is not 1 it
				// is booked there whatever the rate.
				if (tporstop_stopa1 == 0) {
					stmt.setDouble(24, 0.00d);
					stmt.setDouble(12, new_mpcije);
				} else
				{
					stmt.setDouble(24, 0.00d);
				}
			} else
			{
				stmt.setDouble(24, 0.00d);
				stmt.setDouble(12, new_mpcije);
			}
			stmt.setInt(25, 0);
			stmt.setInt(26, 0);

			if (tobracpp_dalipdv == 1)
			{
				if (tporstop_stopa1 == 10)
					stmt.setDouble(27, new_mpcije);
				else
					stmt.setDouble(27, 0.00d);

				if (tporstop_stopa1 == 10)
					stmt.setDouble(28, w_calc_por);
				else
					stmt.setDouble(28, 0.00d);
			} else
			{
				stmt.setDouble(27, 0.0d);
				stmt.setDouble(28, 0.0d);
			}

			stmt.setInt(29, 0);

			stmt.setDouble(30, 0.00d);
			stmt.setDouble(31, 0.00d);

			if (tobracpp_dalipdv == 1)
			{
				if (tporstop_stopa1 == 23)
					stmt.setDouble(32, new_mpcije);
				else
					stmt.setDouble(32, 0.00d);

				if (tporstop_stopa1 == 23)
					stmt.setDouble(33, w_calc_por);
				else
					stmt.setDouble(33, 0.00d);
			} else
			{
				stmt.setDouble(32, 0.0d);
				stmt.setDouble(33, 0.0d);
			}

			if (tobracpp_dalipdv == 1)
			{
				if (tporstop_stopa1 == 25)
					stmt.setDouble(34, new_mpcije);
				else
					stmt.setDouble(34, 0.00d);

				if (tporstop_stopa1 == 25)
					stmt.setDouble(35, w_calc_por);
				else
					stmt.setDouble(35, 0.00d);
			} else
			{
				stmt.setDouble(34, 0.0d);
				stmt.setDouble(35, 0.0d);
			}

			stmt.setInt(36, Integer.parseInt(w_sifprom.getText()));

			stmt.setDouble(37, 0.00d);
			stmt.setDouble(38, 0.00d);

			if (tobracpp_dalipdv == 1)
			{
				if (tporstop_stopa1 == 5)
					stmt.setDouble(39, new_mpcije);
				else
					stmt.setDouble(39, 0.00d);

				if (tporstop_stopa1 == 5)
					stmt.setDouble(40, w_calc_por);
				else
					stmt.setDouble(40, 0.00d);
			} else
			{
				stmt.setDouble(39, 0.0d);
				stmt.setDouble(40, 0.0d);
			}

			// Values from citaj_obracpp, or their defaults 8 and 1.
			stmt.setDouble(41, tira_sifosl);
			stmt.setInt(42, tira_siftran);

			if (tobracpp_dalipdv == 1)
			{
				if (tporstop_stopa1 == 13)
					stmt.setDouble(43, new_mpcije);
				else
					stmt.setDouble(43, 0.00d);

				if (tporstop_stopa1 == 13)
					stmt.setDouble(44, w_calc_por);
				else
					stmt.setDouble(44, 0.00d);
			} else
			{
				stmt.setDouble(43, 0.0d);
				stmt.setDouble(44, 0.0d);
			}

			// brrac repeats the invoice number, prostor is the warehouse argument, napl_ur is
			// fixed at 1.
			stmt.setInt(45, insert_brojfak);
			stmt.setString(46, w_skladiste);

			stmt.setInt(47, 1);

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			throw new Exception(
					Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"
							+
							sqle.getLocalizedMessage()));
		}
		return true;

	}

	// mijenjaj_glavu_fakture()
	private boolean mijenjaj_glavu_fakture() throws Exception {

		// Rounded intermediate values: gross, tax and old tax.
		double ccc0 = 0;
		double ccc1 = 0;
		double ccc2 = 0;
		double old_por = 0;

		try
		{
			// This string is never added to the SQL; the unit bound at parameter 29 is the one
			// dodaj_ira used to read the row.
			String pom_oj = "   and oj        = " + w_trgovina;

			if (w_dali_600 == 1)
				pom_oj =
						"   and oj        = " + w_sifskla.getText();

			// Updates an existing tira row; the WHERE parameters are 28 to 31.
			PreparedStatement stmt = con.prepareStatement("update  tira set "
					+
					"datfak = ?,  " +
					"datdvo = ?,  " +
					"sifpart = ?,  " +
					"maticni = ?,  " +
					"sifpor = ?,  " +
					"iznos = ?,  " +
					"neoporez = ?,  " +
					"neizvoz = ?,  " +
					"neostalo = ?,  " +
					"cl15osnov = ?,  " +
					"cl15porez = ?,  " +
					"kposnov = ?,  " +
					"kpporez = ?,  " +
					"nulaosn = ?,  " +
					"t10osnov = ?,  " +
					"t10porez = ?,  " +
					"t23osnov = ?,  " +
					"t23porez = ?,  " +
					"t25osnov = ?,  " +
					"t25porez = ?,  " +
					"sifras = ?,  " +
					"t5osnov = ?,  " +
					"t5porez = ?,  " +
					"sifosl = ?,  " +
					"siftran = ?,  " +
					"t13osnov = ?,  " +
					"t13porez = ?  "
					+
					"where poduzece  = ? "

					+ "and oj        = ? "

					+ "and godina    = ? "

					+ "and redbri    = ?");

			stmt.setInt(28, Integer.parseInt(w_poduzece.trim()));
			// oj is chosen the same way as in dodaj_ira so the update reaches the row that was
			// read.
			stmt.setInt(29, Integer.parseInt(w_dali_600 == 1 ? w_sifskla.getText().trim() : w_trgovina.trim()));
			stmt.setInt(30, Integer.parseInt(w_godina.trim()));
			stmt.setInt(31, insert_redbri);

			// Invoice and due dates are recomputed exactly as in dodaj_glavu_fakture.
			stmt.setDate(1, new java.sql.Date(
					((java.util.Date) w_datizd.getValue()).getTime()));
			/*
			 * datum dospijeca = datum fakture + dani odgode
			 */
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear),
					Integer.parseInt(dmonth) - 1,
					Integer.parseInt(dday));
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo
					.getText()));

			w_datdvo.setValue(calendar.getTime());

			stmt.setDate(2, new java.sql.Date(((java.util.Date) w_datdvo
					.getValue()).getTime()));
			stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setString(4, w_pdvbroj);
			stmt.setInt(5, Integer.parseInt(w_sifpor));

			double pom = 0d;
			double w_calc_rabat = 0d;
			double w_calc_por = 0d;

			pom = Double.parseDouble(jt.getValueAt(w_y, 6)
					.toString()) *
					Double.parseDouble(jt.getValueAt(w_y, 5)
							.toString()) /* 2 dec zaokruzenje */;

			// Same gross, discount and net as in dodaj_glavu_fakture, except that the net is
			// rounded again here.
			ccc0 = Fun.round(pom, 2);

			new_mpcije = ccc0;
			/* Uracunaj rabat */
			pom = 0d;
			pom = temp_rabsta *
					Double.parseDouble(jt.getValueAt(w_y, 6)
							.toString()) / 100 *
					Double.parseDouble(jt.getValueAt(w_y, 5)
							.toString()) /* 2 dec zaokruzenje */;

			w_calc_rabat = Fun.round(pom, 2);
			new_mpcije = Fun.round(new_mpcije - w_calc_rabat,
					2);
			/*
			 * porez = osnovica * stopa1
			 */
			pom = 0d;
			pom = new_mpcije * tporstop_stopa1 / 100 /* 2 dec zaokruzenje */;

			ccc1 = Fun.round(pom, 2);

			// w_calc_por stays 0 when tax is not calculated.
			if (tobracpp_dalipdv == 1)
				w_calc_por = ccc1;

			/* Racunaj vrijednost poreza u prethodnom iznosu !!! */
			old_por = 0d;

			// Tax on the old value at the current rate, rounded; it is what the earlier item had
			// added to the row.
			if (tobracpp_dalipdv == 1) {
				old_por =
						old_mpcije * tporstop_stopa1 / 100;
			}

			else
				old_por = 0.00d;

			ccc2 = Fun.round(old_por, 2);

			old_por = ccc2;

			// New total = stored total + new net + new tax - old tax - old net; stored 100.00 with
			// the example row and no old item gives 141.51.
			stmt.setDouble(6, w_ira_ukupno + new_mpcije + w_calc_por - old_por -
					old_mpcije);

			/**********************************************/
			/* Upis oporezivih iznosa !!! */
			/**********************************************/
			stmt.setDouble(7, MyDouble.parseDouble("0"));
			stmt.setDouble(8, MyDouble.parseDouble("0"));
			stmt.setDouble(9, MyDouble.parseDouble("0"));

			// Only the pair matching the rate moves by new - old; every other pair is written back
			// unchanged, and without tax calculation all taxed pairs are set to 0.
			if (tobracpp_dalipdv == 1)
			{
				if (tporstop_stopa1 == 22)

					stmt.setDouble(10, w_ira_osnovica22 + new_mpcije - old_mpcije);
				else
					stmt.setDouble(10, w_ira_osnovica22);

				if (tporstop_stopa1 == 22)

					stmt.setDouble(11, w_ira_porez22 + w_calc_por - old_por);
				else
					stmt.setDouble(11, w_ira_porez22);

			} else
			{
				stmt.setDouble(10, 0.0d);
				stmt.setDouble(11, 0.0d);
			}
			/********************/
			/* Oslobodjeno PDV-a 0% */
			/********************/
			stmt.setDouble(12, MyDouble.parseDouble("0"));
			stmt.setDouble(13, MyDouble.parseDouble("0"));

			// With rate 0 the untaxed base neoporez moves; without tax calculation the change goes
			// to nulaosn at position 14 while neoporez stays 0.
			if (tobracpp_dalipdv == 1)
			{
				if (tporstop_stopa1 == 0) {
					stmt.setDouble(14, 0.00d);
					stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije);
				} else
				{
					stmt.setDouble(14, 0.00d);
					stmt.setDouble(7, w_ira_osnovica0);
				}
			} else
			{
				stmt.setDouble(14, w_ira_osnovica0 + new_mpcije - old_mpcije);
			}

			if (tobracpp_dalipdv == 1)
			{
				if (tporstop_stopa1 == 10)
					stmt.setDouble(15, w_ira_osnovica10 + new_mpcije - old_mpcije);
				else
					stmt.setDouble(15, w_ira_osnovica10);

				if (tporstop_stopa1 == 10)
					stmt.setDouble(16, w_ira_porez10 + w_calc_por - old_por);
				else
					stmt.setDouble(16, w_ira_porez10);
			} else
			{
				stmt.setDouble(15, 0.0d);
				stmt.setDouble(16, 0.0d);
			}

			if (tobracpp_dalipdv == 1)
			{
				if (tporstop_stopa1 == 23)
					stmt.setDouble(17, w_ira_osnovica23 + new_mpcije - old_mpcije);
				else
					stmt.setDouble(17, w_ira_osnovica23);

				if (tporstop_stopa1 == 23)
					stmt.setDouble(18, w_ira_porez23 + w_calc_por - old_por);
				else
					stmt.setDouble(18, w_ira_porez23);
			} else
			{
				stmt.setDouble(17, 0.0d);
				stmt.setDouble(18, 0.0d);
			}

			if (tobracpp_dalipdv == 1)
			{
				if (tporstop_stopa1 == 25)
					stmt.setDouble(19, w_ira_osnovica25 + new_mpcije - old_mpcije);
				else
					stmt.setDouble(19, w_ira_osnovica25);

				if (tporstop_stopa1 == 25)
					stmt.setDouble(20, w_ira_porez25 + w_calc_por - old_por);
				else
					stmt.setDouble(20, w_ira_porez25);
			} else
			{
				stmt.setDouble(19, 0.0d);
				stmt.setDouble(20, 0.0d);
			}

			// sifras is the movement type code.
			stmt.setInt(21, Integer.parseInt(w_sifprom.getText().trim()));

			if (tobracpp_dalipdv == 1)
			{
				if (tporstop_stopa1 == 5)
					stmt.setDouble(22, w_ira_osnovica5 + new_mpcije - old_mpcije);
				else
					stmt.setDouble(22, w_ira_osnovica5);

				if (tporstop_stopa1 == 5)
					stmt.setDouble(23, w_ira_porez5 + w_calc_por - old_por);
				else
					stmt.setDouble(23, w_ira_porez5);
			} else
			{
				stmt.setDouble(22, 0.0d);
				stmt.setDouble(23, 0.0d);
			}

			// Settlement values from citaj_obracpp or their defaults.
			stmt.setInt(24, tira_sifosl);
			stmt.setInt(25, tira_siftran);

			if (tobracpp_dalipdv == 1)
			{
				if (tporstop_stopa1 == 13)
					stmt.setDouble(26, w_ira_osnovica13 + new_mpcije - old_mpcije);
				else
					stmt.setDouble(26, w_ira_osnovica13);

				if (tporstop_stopa1 == 13)
					stmt.setDouble(27, w_ira_porez13 + w_calc_por - old_por);
				else
					stmt.setDouble(27, w_ira_porez13);
			} else
			{
				stmt.setDouble(26, 0.0d);
				stmt.setDouble(27, 0.0d);
			}

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			throw new Exception(
					Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"
							+
							sqle.getLocalizedMessage()));
		}
		return true;

	}

	/***************************************************************************
	 *Error handling
	 *Prikazuje gresku
	 ***************************************************************************/
	private void Greska(String errmsg)
	{
		// Shows the message in an error dialog owned by this window.
		Fun.ErrDialog(f1, errmsg);

	}

	/*************************************************************************/
	/*
	 * ulazna tocka programa
	 */
	/*************************************************************************/

	public static void main(String[] args) {

		// Builds the window from the command-line arguments and shows it; any exception during
		// construction is printed and no window appears.
		Vp04p03_5 frm;
		try {

			frm = new Vp04p03_5(args);
			frm.setVisible(true);

		} catch (Exception ep) {

			ep.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
