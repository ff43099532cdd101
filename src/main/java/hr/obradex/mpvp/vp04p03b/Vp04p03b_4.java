/*
 * Swing window that turns one stored work order (a tnalgla_vp header with tnalsta_vp items) into a
 * new issue document in tizdgla_vp and tizdsta_vp. The constructor reads args and IniXml settings,
 * opens the JDBC connection con, and loads the order into form fields that are not added to any
 * panel and into a 999-row JTable. It leaves the conversion buttons out when loading throws or the
 * order's statusdo is already 1. Each button runs pretvorba or pretvorba_i as one transaction:
 * take numbers from tbroj, write the header, then per grid row replace the item and adjust stock,
 * and finally mark the order. The helpers pass data through instance fields such as w_y,
 * insert_brojizd and new_mpcije, so their call order matters.
 */
package hr.obradex.mpvp.vp04p03b;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

//****************************************************************
//****************************************************************
//        class Vp04p03b_4 
//****************************************************************
//****************************************************************

public class Vp04p03b_4 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + this name + ".pdf"
	 * through Fun.run.
	 */
	public String w_prghelp = "Vp04p03b_4";

	/**
	 * These settings start empty and are overwritten in the constructor from IniXml.opcije, with
	 * "N/A" for any missing key; dbDriver, dbUrl, dbUser and dbPassword are used to open con.
	 */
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
	 * Every date conversion in this class cuts the formatted date text at fixed offsets (0-2 day,
	 * 3-5 month, 6 onward year) to build yyyy-MM-dd for java.sql.Date.valueOf. This pattern must
	 * therefore keep a two-digit day, a two-digit month and the year in that order, as the
	 * dd/MM/yyyy default does; another order swaps fields or makes those conversions fail.
	 */
	public String dateFormat = "";
	/**
	 * The single connection used by every query in this class; pretvorba and pretvorba_i switch
	 * its auto-commit off around their work, and the window listener closes it.
	 */
	public Connection con; // moja baza
	public Connection con1;
	/**
	 * Only used to build sNameOfPdf in the constructor.
	 */
	public String naziv_cjenika = "Rekapitulacija primki"; // dodjeljuje se
															// naziv
															// datoteke

	int tira_sifosl = 8;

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
	 * Row limit for the item grid: getFileStats creates this many rows, and every loop over the
	 * grid resets it to 999 before iterating.
	 */
	public int wbrojac = 0;
	public int wbrojac_por = 0;

	protected JLabel poruka1;
	protected JLabel poruka2;
	protected JLabel poruka3;

	public String sql_where = "";
	/**
	 * Counter-scope flags read from tvrdokum.oj by citaj_dalioj. When w_dali_300, w_dali_310 or
	 * w_dali_600 is 1, the tbroj counter for document 300, 310 or 600 is read and bumped per
	 * warehouse by adding "oj = sifskla" to the query; otherwise one company-wide counter is used.
	 */
	public int w_dali_300 = 0, w_dali_310 = 0, w_dali_600 = 0, w_dali_datdoc = 0;

	/**
	 * Set to 1 when citaj_izdatnicu fails, when an exception reaches the constructor's loading
	 * catch, or when ctrl_nalog refuses the order; the constructor then leaves the three
	 * conversion buttons out of the window.
	 */
	public int w_error = 0;

	/**
	 * Points at this window; Greska passes it to Fun.ErrDialog as the dialog owner.
	 */
	public Vp04p03b_4 f1;

	/**
	 * These formatted fields hold the order header. None is added to a panel: the SQL code reads
	 * them back with getText() and parses the text, so their formats decide what the parse calls
	 * receive.
	 */
	public JFormattedTextField w_datum, w_brojizd, w_datizd, w_datdvo;

	public JFormattedTextField w_sifpart, w_nazpart1, w_sifskla, w_rabgla, w_nazskla, w_sifprom, w_nazprom, w_siftrg,
			w_naztrg, w_primka;

	public JFormattedTextField w_obracpp, w_nazobracpp, w_dvo, w_nacin_otp;

	public JTextArea w_komentar;
	public JFormattedTextField w_sysdat;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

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
	 * Work order number from args[8]. ctrl_nalog and update_nalog use it to find the tnalgla_vp
	 * row. insert_brojizd starts with the same value and is later replaced by the new issue
	 * number.
	 */
	public String w_nalog = "0";

	public Object[][] porezi;

	/**
	 * Item grid filled by citaj_izdatnicu and not added to any panel. Per row, column 0 is the
	 * order line number, 1 the article code as text, 2 the same code as Integer, 3 the name, 4 the
	 * unit, 5 the quantity, 6 the price and 7 the discount percent.
	 */
	private JTable jt;

	public int w_mijenjanje = 0;
	/**
	 * Index of the grid row being processed. pretvorba and pretvorba_i set it before each row, and
	 * every per-row helper reads jt at this index instead of taking a parameter.
	 */
	public int w_y = 0;
	public int w_editor = 0;
	public int w_editor1 = 0;
	public String w_filter = "";

	protected JLabel poruka, dummy;
	public String werrmsg = " ";

	public JFormattedTextField w_sifartod;

	public final JButton wartikli;

	public JComponent p_artikal;

	/**
	 * Columns 4 to 7 of the tvrprom row found by citaj_sifprom, parsed as integers.
	 */
	public int tvrprom_oznaka = 0;
	public int tvrprom_dalicije = 0;
	public int tvrprom_zalumin = 0;
	public int tvrprom_vpcije = 0;

	/**
	 * Rates from the newest tporstop row valid on the order date, loaded by read_art_za_insert for
	 * the current article; of these, only tporstop_stopa1 feeds the VAT arithmetic and the choice
	 * of tira bucket.
	 */
	public double tporstop_stopa1 = 0;
	public String tporstop_oznaka1;
	public double tporstop_stopa2 = 0;
	public String tporstop_oznaka2;
	public double tporstop_stopa3 = 0;
	public String tporstop_oznaka3;
	public double tporstop_stopa4 = 0;
	public String tporstop_oznaka4;

	/**
	 * The old_ values describe a tizdsta_vp item that ctrl_stavku_izdatnice deleted (zero when
	 * there was none), and the new_ values describe the item just inserted; ins_zalihe and
	 * upd_zalihe apply the difference between them to stock.
	 */
	public double old_kolicina = 0;
	public double old_mpcije = 0;
	public double new_kolicina = 0;
	public double new_mpcije = 0;

	/**
	 * Current tzalihe_mp values for the row's article, loaded by dodaj_zalihe (zero when no stock
	 * row exists) and used as the base for the new totals.
	 */
	public double tzalihe_kolzal = 0;
	public double tzalihe_vrizal = 0;
	public double tzalihe_kolizl = 0;
	public double tzalihe_vriizl = 0;
	public double tzalihe_razlcije = 0;

	public double w_kolicna = 0;
	public double w_stcije = 0;
	public double w_mpcije = 0;
	public double w_pstp = 0;
	public double c_pom = 0;
	public double c_pom1 = 0;

	public double w_ukupno = 0;
	public double w_ukupno_por = 0;
	/**
	 * insert_brojizd starts as the work order number and is then replaced by citaj_broj_izdatnice
	 * with the new issue number. insert_brojfak is the invoice number: read from tbroj in
	 * pretvorba, set by the button before pretvorba_i. insert_redbri is the tira sequence number,
	 * and insert_brstaiz counts the items inserted.
	 */
	public int insert_bropri = 0;
	public int insert_brojizd = 0;
	public int insert_brojfak = 0;
	public int insert_mp_bropri = 0;
	public int insert_mp_brtrgok = 0;
	public int insert_redbri = 0;
	public int insert_brstaiz = 0;

	/**
	 * Packaging marker of the current article from tartikli; the value "U" makes both conversion
	 * loops skip the stock update for that row.
	 */
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	/**
	 * Discount percent of the current row. dodaj_stavku_izdatnice sets it from grid column 7, and
	 * dodaj_glavu_fakture and mijenjaj_glavu_fakture read it afterwards for the same row.
	 */
	public double temp_rabsta = 0;
	public String w_vlapart;
	/**
	 * Scratch values shared by the date conversions in several methods; each conversion assigns
	 * them before use, so no value carries meaning from one call to the next.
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
	 * Set by read_chk, which the constructor calls before loading the order. When it is 1,
	 * pretvorba also reserves a 600 number and writes or updates a tira row. After the commit it
	 * also calls Vp03p99_11.proknjizi_fakturu_u_iru.
	 */
	public int w_dali_ira = 0;
	/**
	 * Lowest sifpor with status 0 in tporstop, found by dodaj_ira and written to tira.sifpor; it
	 * can differ from the article's own sifpor.
	 */
	public String w_sifpor = "";
	/**
	 * Column titles; there are eight, matching the width of the rows built by getFileStats.
	 */
	String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena",
			"Rabat" };

	/**
	 * Loaded from tobracpp.dalipdv. While it is 1, the item VAT, the VAT rate and the tira rate
	 * buckets are filled; otherwise they are written as zero.
	 */
	public int tobracpp_dalipdv = 1;

	/**
	 * Partner VAT number from tpartner, written to tira.maticni.
	 */
	public String w_pdvbroj = "";

	/**
	 * Amounts of an existing tira row, loaded by dodaj_ira; mijenjaj_glavu_fakture adds the
	 * current row's change to the matching bucket and writes the other buckets back unchanged.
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
	/**
	 * Value from Fun.GetCheck for Vp03p01 and VRPLAC, stored in tizdgla_vp.vrplac; it stays 0 when
	 * that text cannot be parsed as an integer.
	 */
	public int w_vrplac = 0;

	//****************************************************************
	//****************************************************************
	//        Vp04p03b_4() - Konstruktor 
	//****************************************************************
	//****************************************************************

	public Vp04p03b_4(String args[]) throws ParseException {

		// The window is only 500 by 150 and shows two question labels, the status line and the
		// buttons; all other data lives in fields and in the grid.
		super.setTitle("Pretvorba radnog naloga u fakturu");
		f1 = this;

		setSize(500, 150);
		Fun.center(this);

		// Entries 0 to 8 and 10 of args are read, entry 10 outside any try block further down.
		// Fewer than eleven entries therefore make the constructor throw
		// ArrayIndexOutOfBoundsException, which main catches and prints; entry 9 is not read.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2]; // parametar 2 nam je sklad koji jehvrijedan za
								// knjizenje
		p_trgovina = args[3]; // parametar 3 nam je trgovina za preuzimanje
								// podataka
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// The w_ copies feed the SQL in this class; the p_ copies only go into the par arrays
		// built by the button handlers.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2]; // parametar 2 nam je skladiste koji jehvrijedan
								// za knjizenje
		w_trgovina = args[3]; // parametar 3 nam je trgovina za preuzimanje
								// podataka
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];
		// Work order number; the same args[8] becomes insert_brojizd below, which citaj_izdatnicu
		// uses as the order key.
		w_nalog = args[8];

		// A failure to load the settings is only printed; the lookups below still run.
		try {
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
		// Default pattern when the setting is missing; the fixed-offset slicing described on
		// dateFormat relies on it.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before DriverManager is asked for the connection;
			// on any failure con stays null, and only the stack trace and message are printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Define a WindowListener to catch close events...
		addWindowListener(new WindowAdapter() {

			// Closes con when the window is closed; any failure of the close, including con being
			// null, is ignored.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				}

				catch (Exception e1) {
				}
			}
		});

		// Sve definicije o tome da li se na datum dokumenta moze ispisivat
		w_dali_datdoc = Fun.GetChk(con, w_poduzece, "Vp04p03_4", 1);
		Fun.MyDebug("datum dokumenta =" + w_dali_datdoc);

		try {
			// Left at 0 when the returned text is not a number or the call throws.
			w_vrplac = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01", "VRPLAC"));
		}
		catch (Exception e) {
		}

		// Shared formats: posto shows two decimals and the DecimalFormats show whole numbers. Each
		// '*' in a MaskFormatter accepts any character, so the masks fix the name fields at 30
		// positions and the shipping text at 15.
		DecimalFormat posto = new DecimalFormat("##0.00"); // .99
		DecimalFormat f_sifra = new DecimalFormat("###0");
		javax.swing.text.MaskFormatter f_naziv = new MaskFormatter("******************************");
		DecimalFormat f_brdok = new DecimalFormat("#####0");
		javax.swing.text.MaskFormatter f_dost = new MaskFormatter("***************");
		DecimalFormat f_sifart = new DecimalFormat("########0");

		// w_sifartod serves only as the target of the first label's setLabelFor and carries a
		// tooltip; it is not added to the panel.
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer(0));

		w_brojizd = new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));

		// All date fields start at today. citaj_izdatnicu replaces w_datizd with the order date
		// and the tira methods recompute w_datdvo. w_sysdat keeps today for tizdgla_vp.sysdat.
		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_datdvo.setValue(new Date());

		w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_datizd.setValue(new Date());

		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_sysdat.setValue(new Date());

		w_sifpart = new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer(0));

		w_nazpart1 = new JFormattedTextField(f_naziv);
		w_nazpart1.setValue(new String(""));

		w_sifskla = new JFormattedTextField(f_sifra);
		w_sifskla.setValue(new Integer(0));

		w_rabgla = new JFormattedTextField(posto);
		w_rabgla.setValue(new Double(0));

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

		// Comment text of the order, copied from tnalgla_vp.komentar and written to the new
		// header.
		w_komentar = new JTextArea(2, 50);

		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");

		JLabel w_sifartodLabel = new JLabel(Fun.Convert("@elite li stvarno pretvoriti radni nalog "));
		JLabel w_sifartod1Label = new JLabel(Fun.Convert(" u fakturu? "));

		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_datum.setValue(new Date());

		w_sifartodLabel.setLabelFor(w_sifartod);

		w_sifartod.setToolTipText(Fun.Convert(" Sve je jasno ???"));
		w_sifartod.setColumns(5);

		// dummy is a spacer row. poruka is the status line that the lookups and inserts write to,
		// red for errors and dark green after inserts.
		dummy = new JLabel("                                     ");
		dummy.setHorizontalAlignment(SwingConstants.CENTER);
		dummy.setForeground(Color.red);
		dummy.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		poruka = new JLabel("                                  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// *******************************************************************************************
		// --citaj tchk podatke
		// *******************************************************************************************

		read_chk();

		// *******************************************************************************************

		JPanel textControlsPane = new JPanel();

		// The panel stacks four rows in one column: the two question labels, the spacer, and the
		// status line spanning the remaining width.
		GridBagLayout gridbag = new GridBagLayout();

		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod1Label, c);
		textControlsPane.add(w_sifartod1Label);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(dummy, c);
		textControlsPane.add(dummy);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 3;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// The grid must exist with its 999 placeholder rows before citaj_izdatnicu below runs,
		// because that method writes into it by row index.
		Object[][] stats = getFileStats();
		jt = new JTable(stats, titles);

		// *******************************************************************************************
		// --citaj parametre
		// *******************************************************************************************

		System.out.println("args8" + args[8]);
		System.out.println("args10" + args[10]);

		;
		try {
			// The order key is args[8] and the warehouse is args[10]. Both are parsed here, so a
			// non-numeric value lands in the catch below, which marks the order as missing.
			insert_brojizd = Integer.parseInt(args[8]);
			w_sifskla.setValue(new Integer( args[10]));

			System.out.println("procitao parametre");
			// The boolean results of these reads are not checked. w_error is set only by
			// citaj_izdatnicu's own exception path, by an exception reaching the catch, or by
			// ctrl_nalog returning false; a false from the other reads only leaves a message in
			// poruka, each overwriting the previous one.
			citaj_izdatnicu();
			System.out.println("procitao izdatnicu");

			// citaj_skladiste, citaj_obracpp, citaj_sifprom and citaj_sifpart read the codes that
			// citaj_izdatnicu has just placed in the fields, so they must follow it.
			citaj_skladiste();
			System.out.println("procitao skladiste");

			citaj_obracpp();
			System.out.println("procitao obracpp");

			citaj_sifprom();
			System.out.println("procitao sifprom");

			citaj_sifpart();
			System.out.println("procitao partneraaaa");


			// A true result means either that no order row exists or that its statusdo is not 1.
			if (ctrl_nalog() != true) {
				w_error = 1;
			}

		} catch (Exception e) {
			// Reached for non-numeric args and for any other unchecked exception in the loading
			// sequence; the message shown is the same for all of them.
			System.out.println(e);
			w_error = 1;
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nema radnog naloga !!!! "));
		}

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// -------------------------------------------------------------------------
		// glavni dio
		// ---------------------------------------------------------------
		JPanel p = new JPanel();
		// Three conversion buttons: Faktura runs pretvorba, Izdatnica runs pretvorba_i with
		// invoice number 0, and Izdatnica 999999 runs pretvorba_i with invoice number 999999.
		JButton wok = new JButton("Faktura");
		JButton wok1 = new JButton("Izdatnica");
		JButton wok2 = new JButton("Izdatnica 999999");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_F);
		wok1.setMnemonic(KeyEvent.VK_I);

		// -------------------------------------------------------------------------

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;

				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Vp04p03_4";
				try {

					par[6] = p_operater;

					par[7] = "0"; // broj izdatnice

					par[8] = "0"; // broj fakture

					// pretvorba commits or rolls back by itself. A true result means the commit
					// succeeded, and insert_brojfak then holds the invoice number taken from tbroj
					// 310.
					if (pretvorba()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Radni nalog je pretvoren u fakturu broj "+insert_brojfak));
						// Disabling all three buttons after a success keeps this window from
						// converting the order a second time; after a failure they stay enabled,
						// so the conversion can be retried.
						wok.setEnabled(false);
						wok1.setEnabled(false);
						wok2.setEnabled(false);
					}
					;

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// -------------------------------------------------------------------------

		wok1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;

				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Vp04p03_4";
				try {

					par[6] = p_operater;

					par[7] = "0"; // broj izdatnice

					par[8] = "0"; // broj fakture
					// pretvorba_i does not read a 310 number, so the value set here is what
					// tizdgla_vp.brojfak receives: this button uses 0 and the next one 999999.
					insert_brojfak=0;
					if (pretvorba_i()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Radni nalog je pretvoren u izdatnicu broj "+insert_brojizd));
						wok.setEnabled(false);
						wok1.setEnabled(false);
						wok2.setEnabled(false);
					}
					;

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// -------------------------------------------------------------------------

		wok2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;

				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Vp04p03_4";
				try {

					par[6] = p_operater;

					par[7] = "0"; // broj izdatnice

					par[8] = "0"; // broj fakture
					// Same path as the Izdatnica button, but the new header gets brojfak 999999.
					insert_brojfak=999999;
					if (pretvorba_i()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Radni nalog je pretvoren u izdatnicu broj " +  insert_brojizd));
						wok.setEnabled(false);
						wok1.setEnabled(false);
						wok2.setEnabled(false);
					}
					;

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// -------------------------------------------------------------------------

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// -------------------------------------------------------------------------

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {

				// Opens the help PDF through Fun.run; a failure is only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				System.out.println(ppp);
				try {

					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
					;
				}

			}
		});

		// When loading failed or the order was already converted, only the help button is shown.
		if (w_error == 0) {
			p.add(wok);
			p.add(wok1);
			p.add(wok2);
		}
		p.add(whelp);
		// Setting the BoxLayout after the buttons are added still lays them out in one horizontal
		// row.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

		p.setLayout(leftBox1);

		// -------------------------------------------------------------------------

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	//****************************************************************
	//****************************************************************
	//        actionPerformed(event)
	//****************************************************************
	//****************************************************************

	public void actionPerformed(ActionEvent e) {

	}

	//******************************************************************
	//********************************************************************
	//		getFileStats()
	//********************************************************************
	//********************************************************************

	private Object[][] getFileStats() {

		// Builds 999 placeholder rows of eight cells. citaj_izdatnicu overwrites rows from the
		// top, and the untouched rows keep an empty article code and zero quantity, which the
		// conversion loops test to skip a row or stop.
		wbrojac = 999;

		Object[][] results = new Object[wbrojac][8];
		int i = 0;
		double a = 0;

		for (i = 0; i < wbrojac; i++) {

			// Row numbers "1" to "999" as text; citaj_izdatnicu replaces column 0 with the order's
			// own line numbers in the rows it fills.
			results[i][0] = (i + 1) + "";
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(a);
			results[i][6] = new Double(a);
			results[i][7] = new Double(a);
		}

		return results;
	} // getFileStats()

	//******************************************************************
	//********************************************************************
	//		citaj_izdatnicu()
	//********************************************************************
	//********************************************************************

	private boolean citaj_izdatnicu() {

		// Joins the order header, its tvrprom row and its items, so each result row repeats the
		// header columns next to one item; an order without items returns no rows.
		try {
                    // Ordering by select columns 1, 7 and 14 means datizd, rabgla and brstaiz. The
                    // first two are equal on every row of one order, so the items come in
                    // line-number order.
                    String sql = 
                        "select "+
                       "                       t1.datizd 	," +
                       "      t1.sifpart   ," +
                       "      t1.sifprom   ," +
                       "      t1.siftrg    ," +
                       "      t1.sifskla   ," +
                       "      t1.obracpp   ," +
                       "      t1.rabgla    ," +
                       "      t1.komentar  ," +
                       "      t1.nacotp    ," +
                       "      t1.obracpp   ," +
                       "      t1.bropri    ," +
                       "      t1.rokdvo    ," +
                       "      t2.nazprom   ," +
                       "      t3.brstaiz   ," +
                       "      t3.sifart    ," +
                       "      t3.kolizl    ," +
                       "      t3.vpcije    ," +
                       "      t3.rabsta    ," +
                       "      t3.nazart    ," +
                       "      t3.jm           "+
                       
		    

                    "from tnalgla_vp t1,"+
					"tvrprom t2 , "+
					"tnalsta_vp t3  "  +
                    "where   t1.poduzece = ? " +
                    "   and   t1.godizd   = ? " +
                    "   and   t1.sifskla  = ? " +
                    "   and   t1.brojizd  = ? " +
                    "   and   t1.sifprom  = t2.sifprom "+
                    "   and   t1.poduzece = t2.poduzece "+
                    "   and   t3.poduzece = t1.poduzece "+
                    "   and   t3.godizd   = t1.godizd"+
                    "   and   t3.sifskla  = t1.sifskla  "+ 
                    "   and   t3.brojizd  = t1.brojizd"+ 
             " order by 1,7,14 ";
              
              
              
			System.out.println("citammmmmmm" + sql);
			// The keys are company, year, the warehouse in w_sifskla (set from args[10]), and the
			// order number in insert_brojizd.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(4, insert_brojizd);
			ResultSet rs = stmt_read.executeQuery();

			wbrojac = 999;
			int i = 0;
			// At most 999 items are copied; the loop ends at the first rs.next() that returns
			// false, leaving later grid rows as placeholders.
			for (i = 0; i < wbrojac; i++) {
				if (!rs.next()) {

					break;
				}

				// Header fields are filled from the first row only, because the join repeats the
				// same header on every row.
				if (i == 0) {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					// The date text is parsed as yyyy-MM-dd, and the field then shows it in
					// dateFormat, the form the later slicing code expects.
					w_datizd.setValue(datpom.parse(rs.getString("datizd"))); 
					
					// Displays the order number; dodaj_glavu_izdatnice later stores this text as
					// kamion before replacing it with the new issue number.
					w_brojizd.setValue(new Integer(insert_brojizd));
					w_sifpart.setValue (new  Integer (rs.getString("sifpart")));
					w_sifskla.setValue (new  Integer( rs.getString("sifskla")));
					w_rabgla.setValue(new Double(rs.getString("rabgla")));
					w_sifprom.setValue(new  Integer(rs.getString("sifprom")));
					w_siftrg.setValue (new  Integer(rs.getString("siftrg")));
					w_primka.setValue(new  Integer( rs.getString("bropri")));
					w_obracpp.setValue (new  Integer( rs.getString("obracpp")));
					w_dvo.setValue( new  Integer (rs.getString("rokdvo")));
					w_nacin_otp.setValue( rs.getString("nacotp"));

					w_komentar.setText( rs.getString("komentar"));
                                    
				}
System.out.println("-------->"+rs.getString("brstaiz"));

				// Each item goes into the grid row with the same index. The article code is stored
				// twice: as text in column 1 for the empty-row test, and as Integer in column 2
				// for the SQL keys.
				jt.setValueAt(new  Integer(rs.getString("brstaiz")), i, 0);
				jt.setValueAt(rs.getString("sifart"), i, 1);
				jt.setValueAt( new  Integer(rs.getString("sifart")), i, 2);
				jt.setValueAt(rs.getString("nazart"), i, 3);
				jt.setValueAt(rs.getString("jm"), i, 4);
				jt.setValueAt( new Double (rs.getString("kolizl")), i, 5);
				jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
				jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);
				
                                 

			}

			rs.close();
			stmt_read.close();

		} // try

		catch (Exception sqle) {
			// Any failure, including a null or malformed number in a column, sets w_error and
			// returns false; rows already written to the grid stay there.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_error = 1;
			return (false);
		}

		// When no rows match, the method still returns true, with the fields at their defaults and
		// the grid untouched.
		return (true);

	} // citaj_izdatnicu()

	//****************************************************************
	//****************************************************************
	//        citaj_skladiste()
	//****************************************************************
	//****************************************************************

	private boolean citaj_skladiste() {

		// Looks up the warehouse name for the code in w_sifskla and shows it in w_nazskla.
		try {
			String sql;
			sql = "select sifskla,         nazskla   " + "from tskladis  "
					+ "where poduzece = ?"
					+ " and   sifskla   = ?" +
					" order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_nazskla.setValue(rs.getString("nazskla"));

			} else {
				// A missing warehouse is reported both in poruka and in the name field, and focus
				// is requested on w_sifskla before returning false.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
				w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();

				return (false);
			}

			rs.close();
			stmt_read.close();

		} // try

		catch (Exception sqle) {
			// An exception is printed, and the method still returns true.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (true);

	} // citaj_skladiste()

	//****************************************************************
	//****************************************************************
	//        citaj_sifprom()
	//****************************************************************
	//****************************************************************

	private boolean citaj_sifprom() {

		// Reads the transaction type in w_sifprom, limited to rows whose oznaka is 2, so a code of
		// another kind counts as missing.
		try {
			String sql;
			sql = "select * " + "from tvrprom " + "where      poduzece = ? "
					+ "and  oznaka   =  2 " + "and  sifprom  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				// Columns are read by position 3 to 7, so this depends on the column order of
				// tvrprom. Columns 4 to 7 must hold integer text; otherwise the parse throws,
				// which is only printed, and the method returns true.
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

				w_sifprom.requestFocus();

				return (false);
			}

			rs.close();
			stmt_read.close();

		} // try

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (true);

	} // citaj_sifprom()

	//****************************************************************
	//****************************************************************
	//        citaj_sifpart()
	//****************************************************************
	//****************************************************************

	private boolean citaj_sifpart() {

		// Reads the partner in w_sifpart for this company; its name, vlapart and VAT number are
		// kept for the header and tira inserts.
		try {
			String sql;
			sql = " select * " + " from tpartner  " + " where sifpart  = ?"
					+ "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_nazpart1.setValue(rs.getString("nazpart1"));
				// A null vlapart makes Integer.parseInt in dodaj_glavu_izdatnice throw, which
				// rolls back the whole conversion.
				w_vlapart = rs.getString("vlapart");
				w_pdvbroj = rs.getString("pdvbroj");

			} else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));

				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return (false);

			}

			rs.close();
			stmt_read.close();

		} // try

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (true);

	} // citaj_sifpart()

	//****************************************************************
	//****************************************************************
	//        citaj_obracpp()
	//****************************************************************
	//****************************************************************

	private boolean citaj_obracpp() {

		// Reads the tax-calculation type in w_obracpp; it supplies the display name,
		// tobracpp_dalipdv and possibly tira_sifosl.
		try {
			String sql;
			sql = "select sifobrac,         nazobrac,         dalipdv ,         sifosl  "
					+ "from tobracpp  "
					+ "where poduzece = ?"
					+ "   and sifobrac = ?"
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_obracpp.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_nazobracpp.setValue(rs.getString("nazobrac"));
				// getInt returns 0 for SQL NULL, so a null dalipdv switches VAT off for the whole
				// conversion.
				tobracpp_dalipdv = rs.getInt("dalipdv");
                                
                                // A sifosl of 0 keeps the default 8 in tira_sifosl; any other
                                // value replaces it.
                                if (Fun.myGetInt(rs, "sifosl")!=0)
                                tira_sifosl = Fun.myGetInt(rs, "sifosl");
                                
			} else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Tip obracuna poreza misteriozno nestao !! "));
				w_nazobracpp
						.setValue("Tip obracuna poreza misteriozno nestao !! ");
				w_obracpp.requestFocus();

				rs.close();
				stmt_read.close();

				return (false);
			}

			rs.close();
			stmt_read.close();

		} // try

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (true);

	} // citaj_obracpp


	//****************************************************************
	//****************************************************************
	//        pretvorba()
	//****************************************************************
	//****************************************************************

	private boolean pretvorba() {

		// Full conversion. The steps run in a fixed order on con with auto-commit off, and every
		// step that reports false is turned into an exception, so the single catch below rolls
		// back all counter updates and inserts together.
		try {

			con.setAutoCommit(false);
			// citaj_dalioj must run first, because the counter reads and updates below choose
			// their WHERE clause from the w_dali flags it sets.
			System.out.println("INSERTISEM");
			// da li se dokumenti 300, 310 i 600 vode po oj
			if (!citaj_dalioj())
				throw new Exception(" Greska kod fakturiranja !!");

			// dohvati broj izdatnice
			if (!citaj_broj_izdatnice()) {

				// The issue number is the current tbroj value for document 300, and
				// update_broj_izdatnice then stores that value plus one: with a counter of 57, the
				// new issue is 57 and the counter becomes 58.
				throw new Exception(" Greska kod fakturiranja !!");
			}

			// upisi novi broj u tbroj (300)
			if (!update_broj_izdatnice()) {
				throw new Exception(" Greska kod fakturiranja !!");
			}

			// dohvati broj fakture
			if (!citaj_broj_fakture())
			{
				// The invoice number is taken from the 310 counter the same way, so insert_brojfak
				// equals the stored value and the counter moves up by one.
				throw new Exception(" Greska kod fakturiranja !!");
			}
			;

			// upisi novi broj u tbroj (310)
			if (!update_broj_fakture()) {
				throw new Exception(" Greska kod fakturiranja !!");
			}

			// ako postoji ira preuzmi broje


			if (w_dali_ira == 1) {

				// citaj_broj and update_broj throw on failure rather than return false, and the
				// exception reaches the same catch. This step must run before
				// dodaj_glavu_izdatnice, which stores insert_redbri in the header's izdat column.
				if (!citaj_broj()) {
					throw new Exception(" Greska !!");
				}
				;

				// upisi novi broj u tbroj

				if (!update_broj()) {
					throw new Exception(" Greska !!");
				}
				;

			}

			//  dodaj glavu izdatnice
			if (!dodaj_glavu_izdatnice()) {
				// The header goes in first, and the item inserts use the same insert_brojizd.
				throw new Exception(" Greska kod fakturiranja !!");
			}
			;

			wbrojac = 999;
			int i = 0;
			// Item numbers restart for each attempt; dodaj_stavku_izdatnice increments the counter
			// before each insert, so the first item is 1.
			insert_brstaiz = 0;

			// Makes dodaj_ira run for the first item that gets through the checks below and for no
			// later one.
			boolean prvi_prolaz = true;

			for (i = 0; i < wbrojac; i++) {

				w_y = i;
				try {
					// Column 1 of a placeholder row is an empty string, so parseInt throws and the
					// loop ends at the first unused row; an item whose code text is not a number
					// also ends the loop there.
					int pomart = Integer.parseInt(jt.getValueAt(w_y, 1).toString());
					// Codes from 900000 to 900999 are skipped entirely, with no item, no stock
					// change and no tira amounts; 899999 and 901000 are processed.
					if ((pomart > 899999) && (pomart < 901000)) {
						continue;
					}
				} catch (Exception e) {
					break;
				}

				// Rows with zero quantity are skipped as well.
				if ((jt.getValueAt(w_y, 1).toString().compareTo("") != 0)
						&& (Double.parseDouble(jt.getValueAt(w_y, 5).toString()) != 0)) {

					// dali ima takvih zapisa di treba samo dodati kolicine i izmijeniti iznos

					if (!ctrl_stavku_izdatnice()) {

						// ctrl_stavku_izdatnice runs before the insert. Any existing item with the
						// same line number is then deleted, and its quantity and value are kept in
						// old_ for the stock adjustment.
						throw new Exception(" Greska kod fakturiranja !!");
					}


					// dodaj stavke izdatnice

					if (!dodaj_stavku_izdatnice()) {

						// dodaj_stavku_izdatnice also calls read_art_za_insert, which sets
						// tartikli_ambalaza for this row. The test below needs that value, and for
						// "U" the && stops before dodaj_zalihe.
						throw new Exception(" Greska kod fakturiranja !!");
					}

					// dodaj / uskladi zalihe

					if ((tartikli_ambalaza.compareTo("U") != 0) && (!dodaj_zalihe())) {

						throw new Exception(" Greska kod fakturiranja !!");
					}
					;

					// dodaj_ira comes after dodaj_zalihe because dodaj_glavu_fakture and
					// mijenjaj_glavu_fakture overwrite new_mpcije with the discounted base.
					// Calling it earlier would change the value the stock methods store.
					if (w_dali_ira == 1) {
						// dodaj glavu fakture

						if (prvi_prolaz) {
							if (!dodaj_ira())
								throw new Exception(" Greska !!");
						}
						prvi_prolaz = false;
					}

				}

			}

			// update nalog
			if (!update_nalog()) {
				// update_nalog marks the order inside the same transaction, so a rollback also
				// leaves the order unconverted.
				throw new Exception(" Greska kod fakturiranja !!");
			}
			;

			// Everything above becomes permanent only here.
			con.commit();
			if (w_dali_ira == 1) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;
				par[7] = insert_brojfak + "";
				// Posting to the register happens after the commit, with its own parameter array
				// whose entry 7 is the invoice number. An exception from it still reaches the
				// catch below after the commit, so the rows stay written while the method returns
				// false.
				Vp03p99_11.proknjizi_fakturu_u_iru(par);
			}

		} catch (Exception sqle) {
			try {
				// Rollback undoes the counters, header, items, stock, tira row and order status.
				// The dialog shows the message of the exception that caused it, which for failed
				// steps is the generic text thrown above.
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (Exception e) {
				System.out.println("rollback exeption");
				Greska(sqle.getLocalizedMessage());
			}
			;

			return (false);
		}
		;

		// Auto-commit is restored on the success path too, so later single statements on con
		// commit on their own.
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		;

		return (true);

	} // pretvorba()

	//****************************************************************
	//****************************************************************
	//        pretvorba_i()
	//****************************************************************
	//****************************************************************

	private boolean pretvorba_i() {

		// Issue-only conversion: the same transaction pattern and step order as pretvorba, but
		// without the 310 counter and without tira; brojfak comes from the button that called it.
		try {

			con.setAutoCommit(false);
			Fun.MyDebug("INSERTISEM");
			// da li se dokumenti 300, 310 i 600 vode po oj
			if (!citaj_dalioj())
				throw new Exception(" Greska kod pretvorbe u izdatnicu - citaj_dalioj !!");

			if (!citaj_broj_izdatnice()) {

				throw new Exception(" Greska kod pretvorbe u izdatnicu - citaj_broj_izdatnice!!");
			}

			// upisi novi broj u tbroj (300)
			if (!update_broj_izdatnice()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu - update_broj_izdatnice!!");
			}
			;


			//  dodaj glavu izdatnice
			if (!dodaj_glavu_izdatnice()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_glavu_izdatnice!!");
			}
			;

			wbrojac = 999;
			int i = 0;
			insert_brstaiz = 0;

			// Unlike pretvorba, this loop does not stop at the first empty row. It visits all 999
			// rows, skips those with an empty code or zero quantity, and does not skip the 900000
			// to 900999 codes.
			for (i = 0; i < wbrojac; i++) {

				w_y = i;

				// For a placeholder row, column 1 is "", so the && stops before the quantity is
				// parsed.
				if ((jt.getValueAt(w_y, 1).toString().compareTo("") != 0)
						&& (Double.parseDouble(jt.getValueAt(w_y, 5).toString()) != 0)) {

					// dali ima takvih zapisa di treba samo dodati kolicine i izmijeniti iznos

					if (!ctrl_stavku_izdatnice()) {

						throw new Exception(" Greska kod pretvorbe u izdatnicu - ctrl_stavku_izdatnice !!");
					}

					
					// dodaj stavke izdatnice
					if (!dodaj_stavku_izdatnice()) {

						throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_stavku_izdatnice!!");
					}

					// dodaj / uskladi zalihe

					if ((tartikli_ambalaza.compareTo("U") != 0) && (!dodaj_zalihe())) {

						throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_zalihe!!");
					}
					;


				}

			}

			// update nalog
			if (!update_nalog()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu - update_nalog !!");
			}
					;
					con.commit();


		} catch (Exception sqle) {
			// A failure of the rollback itself is swallowed here, without a dialog.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			;

			return (false);
		}
		;

		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		;

		return (true);

	} // pretvorba_i()

	//****************************************************************
	//****************************************************************
	//        read_art_za_insert()
	//****************************************************************
	//****************************************************************

	private boolean read_art_za_insert(String s) {

		// Loads the article's tax code and packaging marker, then the tax rates valid on the order
		// date. Both lookups must succeed for a true result, and a false result stops the item
		// insert.
		System.out.println("Artikal artikal");
		// These locals hide the fields of the same names, so the date text built here is not
		// visible to other methods.
		String ddd; 
		String dday;
		String dmonth;
		String dyear;
		String novi_datum;

		try {

			String sql;
			// The article must exist in tartikli and have a tcijene row for this company whose
			// siftrg equals the warehouse code in w_sifskla.
			sql = "select t1.sifart ,    t1.nazart ," +
					"    t1.ambalaza ," +
					"    t1.sifpor ," +
					"    t2.cijena1 " +
					" from tartikli t1 ," +
					" tcijene t2 " +
			" where          t1.sifart    = ?" +
			" and     t2.sifart    = ?" +
			" and     t2.poduzece  = ?" +
			" and     t1.poduzece  = ?" +
			" and     t2.siftrg    = ?";
			


	

			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(s.trim()));
			stmt_read.setInt(2, Integer.parseInt(s.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(5, Integer.parseInt(w_sifskla.getText().trim()));

			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is used.
			if (rs.next()) {

				System.out.println("Artikallllllllll");
 
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				tartikli_ambalaza = rs.getString("ambalaza");
		}
		
		 else {


				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
			 
			 stmt_read.close();
			return false;
			 
		}

			stmt_read.close();


		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
		
		
		   
		try {
			String sql;

			 // Each part starts as a single space, so if the slicing fails, novi_datum becomes " -
			 // - ", which java.sql.Date.valueOf rejects, and the method returns false.
			 ddd = " ";
			dday = " ";
			dmonth = " ";
			dyear = " ";
			novi_datum = " ";            
			      
			      try {
			          ddd = w_datizd.getText().trim();
			          // For text in the form DD/MM/YYYY, offsets 0-2, 3-5 and 6 onward give day,
			          // month and year, and novi_datum becomes YYYY-MM-DD.
			          dday =  ddd.substring(0, 2);
			          dmonth = ddd.substring(3,5);
			          dyear = ddd.substring(6);
			          
			      }
			      catch (Exception sqlf) {
			            System.out.println(sqlf);
			      }
			
			novi_datum= dyear + "-" + dmonth + "-" + dday;
			
			// Sorting datum_vazenja descending and reading only the first row picks the newest
			// rate set whose start date is on or before the order date.
			sql = "select * " + "from tporstop " 
				+ "where        sifpor   = ?"
				+ "  and  poduzece =    ?"
				+ "  and  datum_vazenja <=  ?"
				+ " order by datum_vazenja desc" ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				System.out.println("Naso porezzzz");
				// A null stopa or oznaka column throws on trim, and the method returns false.
				tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1")
						.trim());
				tporstop_oznaka1 = rs.getString("oznaka1").trim();
				tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2")
						.trim());
				tporstop_oznaka2 = rs.getString("oznaka2").trim();

				tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3")
						.trim());
				tporstop_oznaka3 = rs.getString("oznaka3").trim();

				tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4")
						.trim());
				tporstop_oznaka4 = rs.getString("oznaka4").trim();

			} else {

				// With no rate set valid on that date, the item insert fails and the conversion
				// rolls back.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor
						+ " ne  postoje prijavljene stope !"));

				stmt_read.close();
				return false;
			}

			stmt_read.close();
			return (true);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (false);

	} // read_art_za_insert

	//****************************************************************
	//****************************************************************
	//        update_nalog()
	//****************************************************************
	//****************************************************************

	private boolean update_nalog() {

		// Sets statusdo to 1 on the order row, which ctrl_nalog checks the next time the window
		// opens, and stores insert_brojizd, now the new issue number, in the row's brojfak column.
		try {
			PreparedStatement stmt = con
					.prepareStatement("update tnalgla_vp "
							+ "   set statusdo = ?,      "
							+ "       brojfak  = ?     " + "where           "
							+ " poduzece  = ?"
							+ " and     sifskla   = ?"
							+ " and     godizd    = ?"
							+ " and     brojizd   = ?");

			stmt.setInt(1, 1);
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(5, Integer.parseInt(w_godina.trim()));
			stmt.setInt(6, Integer.parseInt(w_nalog.trim()));

			stmt.executeUpdate();

			stmt.close();

			// The affected row count is not checked, so the method also returns true when no order
			// row matches.
			return (true);
		}

		catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			return (false);

		}

	} // update_nalog()

	//****************************************************************
	//****************************************************************
	//        ctrl_nalog()
	//****************************************************************
	//****************************************************************

	private boolean ctrl_nalog() {

		// Returns false only when the order row exists with statusdo 1 or the query fails; a
		// missing row returns true at once.
		int w_statusdo = 0;

		try {

			String sql;
			sql = "select statusdo       " + "from tnalgla_vp   "
					+ "where          poduzece  = ?"
					+ " and     sifskla   = ?"
					+ " and     godizd    = ?"
					+ " and     brojizd   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_nalog.trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
			} else {
				w_statusdo = 1;

				stmt_read.close();

				return (true);

			}

			// statusdo must be integer text; a null or other text throws, and the method returns
			// false.
			w_statusdo = Integer.parseInt(rs.getString("statusdo"));

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);

		}

		if (w_statusdo == 1) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Dokument je ve\u0107 pretvoren u izdatnicu! "));
			return false;

		} else {
			return true;
		}

	} // ctrl_nalog


	//****************************************************************
	//****************************************************************
	//        ctrl_stavku_izdatnice()
	//****************************************************************
	//****************************************************************

	private boolean ctrl_stavku_izdatnice() {

		// Looks for an item of the new issue with the line number from grid column 0 of the
		// current row. If one exists, its quantity and value are kept in old_ and the row is
		// deleted, so the insert that follows replaces it.
		try {
			String sql;
			sql = "select *          " + "from tizdsta_vp   "
					+ "where          poduzece  = ?"
					+ " and     sifskla   = ?"
					+ " and     godizd    = ?"
					+ " and     brojizd   = ?"
					+ " and     brstaiz   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

			} else {

				// No existing item: the old_ values are zero, so the stock update applies only the
				// new item.
				old_kolicina = 0;
				old_mpcije = 0;

				stmt_read.close();

				return (true);

			}

			// old_mpcije is vpcije times kolizl, rounded half-up to two decimals through
			// BigDecimal: 3 × 0.375 = 1.125 becomes 1.13.
			old_kolicina = Double.parseDouble(rs.getString("kolizl"));
			old_mpcije = Double.parseDouble(rs.getString("vpcije"))
					* Double.parseDouble(rs.getString("kolizl"));

			double pom = 0;
			BigDecimal b = new BigDecimal(0);

			BigDecimal a = new BigDecimal(0);

			pom = old_mpcije;
			a = new BigDecimal(pom);

			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			old_mpcije = b.doubleValue();

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);

		}

		try {
			// The delete uses the same five keys as the read and runs inside the caller's
			// transaction.
			PreparedStatement stmt = con
					.prepareStatement("delete from  tizdsta_vp   "
							+ "where          poduzece  = ?"
							+ " and     sifskla   = ?"
							+ " and     godizd    = ?"
							+ " and     brojizd   = ?"
							+ " and     brstaiz   = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, insert_brojizd);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			System.out.println(stmt);

			stmt.executeUpdate();
			stmt.close();

			return (true);
		}

		catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			return (false);

		}

	} // ctrl_stavku_izdatnice()

	//****************************************************************
	//****************************************************************
	//        dodaj_stavku_izdatnice()
	//****************************************************************
	//****************************************************************

	private boolean dodaj_stavku_izdatnice() {

		// Inserts one tizdsta_vp item for grid row w_y. It loads tax data and finds the article's
		// receipt line to get its price and margin. It then computes the line amounts from the
		// grid's price, quantity and discount, and leaves new_kolicina and new_mpcije for the
		// stock update.
		try {

			// If the lookup fails, the item is not inserted.
			if (!read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim()))
				return (false);

			int w_bropri = 0;
			int w_brstapri = 0;
			String w_datpri = "";
			double w_vpcije;
			double w_marza;
			double w_calc_rabat;

			try
			{
			String sql;
			// tcijene links the article in this warehouse to a receipt through bropri, brstapri
			// and datpri; without a row, both numbers are 0 and datpri stays empty.
			sql = "select bropri   ,    brstapri ,    datpri     "
					+ "from tcijene   " + "where          sifart    = ?"
					+ " and     poduzece  = ?"
					+ " and     siftrg    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));

			ResultSet rs = stmt_read.executeQuery();
			Fun.MyDebug("insert brojizd--"+sql);

			if (rs.next()) {
				w_bropri = Integer.parseInt(rs.getString("bropri"));
				w_brstapri = Integer.parseInt(rs.getString("brstapri"));
				w_datpri = rs.getString("datpri");

			} else {

				w_bropri = 0;
				w_brstapri = 0;

			}

			w_vpcije = 0;
			w_marza = 0;
			w_calc_rabat=0;

			stmt_read.close();

		} // try

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);

		}

		try {
			String sql;
			// Reads that receipt line: its mpcije, jmpmarza and rabsta give w_vpcije, w_marza and
			// a first temp_rabsta, all 0 when no line matches.
			sql = "select *    " + "from tprista_vp   "

					+ "where        poduzece    = ?" +

					" and     sifskla   = ?"
					+ " and     bropri    = ?"
					+ " and     brstapri  = ?"
					+ " and     datpri    ='" + w_datpri + "'";

			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, w_bropri);
			stmt_read.setInt(4, w_brstapri);

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_vpcije = Fun.myGetDouble(rs, "mpcije");

				w_marza = Fun.myGetDouble(rs, "jmpmarza");

				temp_rabsta = Fun.myGetDouble(rs, "rabsta");

			} else {
				System.out.println("Ne postojiiiii");
				w_vpcije = 0;
				w_marza = 0;
				temp_rabsta = 0;

			}

			stmt_read.close();

		} // try

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);

		}

		double pom = 0;
		BigDecimal b = new BigDecimal(0);

		BigDecimal a = new BigDecimal(0);
		new_kolicina = 0;
		new_mpcije = 0;

		// Line numbers of the new issue run 1, 2, 3 in processing order, independent of the
		// numbers in grid column 0.
		insert_brstaiz = insert_brstaiz + 1;
		// The receipt's rabsta is replaced by the grid's discount percent, which all the amounts
		// below use.
		temp_rabsta = Double.parseDouble(jt.getValueAt(w_y, 7).toString());

		// The insert names no columns, so the 25 parameters must follow the physical column order
		// of tizdsta_vp.
		PreparedStatement stmt = con
				.prepareStatement("insert into tizdsta_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, "
						+ " ?,?,?,?,?,?,?,?,?,? )");

		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, insert_brojizd);
		stmt.setInt(3, Integer.parseInt(w_godina));
		stmt.setInt(4, insert_brstaiz);
		// Parameter 5 is the article code from grid column 2, and parameter 6 is the order date
		// converted from w_datizd.
		stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
		try {
			        ddd = w_datizd.getText();
			        dday =  ddd.substring(0, 2);
			        dmonth = ddd.substring(3,5);
			        dyear = ddd.substring(6);
			        
			       novi_datum= dyear + "-" + dmonth + "-" + dday;
			       stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} 
			catch (Exception sqlf) {
			    System.out.println(sqlf);
			}
		stmt.setInt(7, Integer.parseInt( w_sifpart.getText()));
		stmt.setInt(8, Integer.parseInt( w_sifprom.getText()));
		stmt.setInt(9, Integer.parseInt( w_sifskla.getText()));
		stmt.setDouble(10,
				Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
		System.out.println("------kolicina--------");


		System.out.println("------kolicina--------"
				+ Double.parseDouble(jt.getValueAt(w_y,5).toString()));

		pom = 0;
		// Parameter 11 is (w_marza + grid price − receipt price) × quantity: with margin 2, price
		// 12, receipt price 10 and quantity 3, it is (2 + 2) × 3 = 12.
		pom = (  w_marza + (Double.parseDouble(jt.getValueAt(w_y,6).toString()) - w_vpcije)
			  )
				* Double.parseDouble(jt.getValueAt(w_y, 5).toString());

		b = new BigDecimal(0);
		a = new BigDecimal(pom);
		b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

		stmt.setDouble(11, pom);

		// Parameter 12 is the grid price; parameters 13, 15, 16 and 18 are zero.
		stmt.setDouble(12, Double.parseDouble(jt.getValueAt(w_y, 6).toString()));
		stmt.setDouble(13, 0);
		stmt.setDouble(15, 0);
		stmt.setDouble(16, 0);

		// Parameter 17 holds the rate only when VAT applies, so a calculation type without VAT
		// stores 0 even for a taxed article.
		if (tobracpp_dalipdv == 1) {
			stmt.setDouble(17, tporstop_stopa1);
		} else {
			stmt.setDouble(17, 0);
		}
		;


		stmt.setDouble(18, 0);
		stmt.setInt(19, tartikli_sifpor);

		pom = 0;
		// Parameter 20 is the discount amount, rabsta × price / 100 × quantity: 10 percent at
		// price 12 and quantity 3 gives 3.6.
		pom = temp_rabsta*(Double.parseDouble(jt.getValueAt(w_y, 6).toString())) / 100 *  Double.parseDouble(jt.getValueAt(w_y,5).toString());


		b = new BigDecimal(0);
		a = new BigDecimal(pom);

		b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

		stmt.setDouble(20, pom);

		w_calc_rabat = pom;

		pom = 0;
		// Parameter 14 is the VAT on the discounted line, (price × quantity − discount) × rate /
		// 100, rounded half-up to two decimals. Continuing the example at rate 25: (36 − 3.6) ×
		// 0.25 = 8.10.
		pom = (Double.parseDouble(jt.getValueAt(w_y, 6).toString())
				* Double.parseDouble(jt.getValueAt(w_y, 5).toString()) - w_calc_rabat)
				* tporstop_stopa1 / 100;
		;

		b = new BigDecimal(0);
		a = new BigDecimal(pom);

		b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

		if (tobracpp_dalipdv == 1) {
			stmt.setDouble(14, b.doubleValue());
		} else {
			stmt.setDouble(14, 0);
		}
		;


		// Parameter 21 is the discount percent, 22 and 23 are the name and unit from the grid, 24
		// is zero and 25 is the text "1".
		stmt.setDouble(21, temp_rabsta);
		System.out.println("rabsta =" + temp_rabsta);

		stmt.setString(22, jt.getValueAt(w_y, 3).toString());
		stmt.setString(23, jt.getValueAt(w_y, 4).toString());
		stmt.setInt(24, 0);

		stmt.setString(25, "1");


		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");

		System.out.println(stmt.toString());

		stmt.executeUpdate();
		stmt.close();

		// new_kolicina is the grid quantity, and new_mpcije is price × quantity before discount,
		// rounded to two decimals; in the example, 3 and 36.00. The stock methods use these
		// values.
		new_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString());

		//******************

		pom = 0;
		pom = Double.parseDouble(jt.getValueAt(w_y, 6).toString())
				* Double.parseDouble(jt.getValueAt(w_y, 5).toString());

		b = new BigDecimal(0);
		a = new BigDecimal(pom);

		b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
		new_mpcije = b.doubleValue();

		// The displayed issue number switches to the new number.
		w_brojizd.setValue(new Integer (insert_brojizd));

		//********************

	} catch (

	Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		// Any failure returns false, which the caller turns into a rollback.
		return (false);

	}

	return (true);

} // dodaj_stavku_izdatnice()

//****************************************************************
//****************************************************************
//        dodaj_zalihe()
//****************************************************************
//****************************************************************

private boolean dodaj_zalihe() {

	// Reads the tzalihe_mp stock row for the article, keyed by company, siftrg equal to the
	// warehouse code, year and article, then updates that row or inserts a new one.
	try {
		String sql;
		sql = "select kolzal ,             "
				+ "vrizal ,             "
				+ "kolizl ,             "
				+ "vriizl         "
				+ " from tzalihe_mp     "+
				"where poduzece  = ?" +

				"   and siftrg    = ?" +

				"   and godzal    = ?" +

				"   and sifart    = ?";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
		stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));

		ResultSet rs = stmt_read.executeQuery();

		// Zeroed first, so that ins_zalihe starts from empty stock when no row exists.
		tzalihe_kolzal = 0;
		tzalihe_vrizal = 0;

		tzalihe_kolizl = 0;
		tzalihe_vriizl = 0;

		if (rs.next()) {
			tzalihe_kolzal = Double.parseDouble(rs.getString(1));
			tzalihe_vrizal = Double.parseDouble(rs.getString(2));

			tzalihe_kolizl = Double.parseDouble(rs.getString(3));
			// Stock row found: upd_zalihe rewrites its totals from the values just read.
			tzalihe_vriizl = Double.parseDouble(rs.getString(4));

			// update
			if (!upd_zalihe())
				return (false);

		} else {

			// insert

			if (!ins_zalihe())
				return (false);

		}

		rs.close();
		stmt_read.close();

	} // try

	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return (false);

	}

	return (true);

} // dodaj_zalihe()

//****************************************************************
//****************************************************************
//        ins_zalihe()
//****************************************************************
//****************************************************************

private boolean ins_zalihe() {

	// Inserts a new stock row with 16 positional values; its totals use the same formulas as
	// upd_zalihe, applied to zero starting values.
	try {

		PreparedStatement stmt = con
				.prepareStatement("insert into tzalihe_mp values "
						+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString()
				.trim()));
		stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
		stmt.setInt(4, Integer.parseInt(w_godina));
		
		try {
		        ddd = w_datizd.getText();
		        dday =  ddd.substring(0, 2);
		        dmonth = ddd.substring(3,5);
		        dyear = ddd.substring(6);
		        
		       novi_datum= dyear + "-" + dmonth + "-" + dday;
		        // Parameters 5 and 15 are bound as null; the date text built just before is used
		        // only for parameter 16.
		        stmt.setDate(5, null);
		}
		catch (Exception sqlf) {
		    System.out.println(sqlf);
		}
		stmt.setInt(6, 0);
		stmt.setInt(7, 0);

		// Remaining quantity and value fall by the new item and rise by any deleted one: with no
		// prior stock, old 0 and new 3 and 36.00, parameter 8 is −3 and parameter 9 is −36.00.
		stmt.setDouble(8, tzalihe_kolzal + old_kolicina - new_kolicina);
		stmt.setDouble(9, tzalihe_vrizal + old_mpcije - new_mpcije);

		stmt.setDouble(10, 0);
		stmt.setDouble(11, 0);

		// Issued quantity and value move the opposite way: 3 and 36.00 in the same example.
		stmt.setDouble(12, tzalihe_kolizl - old_kolicina + new_kolicina);
		stmt.setDouble(13, tzalihe_vriizl - old_mpcije + new_mpcije);

		stmt.setInt(14, 0);
		try {
		        ddd = w_datizd.getText();
		        dday =  ddd.substring(0, 2);
		        dmonth = ddd.substring(3,5);
		        dyear = ddd.substring(6);
		        
		       novi_datum= dyear + "-" + dmonth + "-" + dday;
		        stmt.setDate(15, null);
		}
		catch (Exception sqlf) {
		    System.out.println(sqlf);
		}
		
		
		try {
	        ddd = w_datizd.getText();
	        dday =  ddd.substring(0, 2);
	        dmonth = ddd.substring(3,5);
	        dyear = ddd.substring(6);
	        
	       novi_datum= dyear + "-" + dmonth + "-" + dday;
	       // Parameter 16 is the order date from w_datizd.
	       stmt.setDate(16, java.sql.Date.valueOf(novi_datum)); 
		
	}
	catch (Exception sqlf) {
	    System.out.println(sqlf);
	}
		stmt.executeUpdate();

		stmt.close();

		return (true);

	}

	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());

	}

	return (false);

} // ins_zalihe()

//****************************************************************
//****************************************************************
//        upd_zalihe()
//****************************************************************
//****************************************************************

private boolean upd_zalihe() {

	try {

		// Rewrites the stock row's totals and sets zadizlaz to the order date.
		PreparedStatement stmt = con
				.prepareStatement("update tzalihe_mp  "
						+ "  set kolzal = ?, " + "     vrizal = ?, "
						+ "     kolizl = ?, " + "     vriizl = ?, " + "     zadizlaz = ? "

						+ " where poduzece  = ?"
						
						+ "   and siftrg    = ?"
						+ "   and godzal    = ?"
						+ "   and sifart    = ?"
						);
		
		// The deleted item's quantity and value are added back before the new item's are taken
		// away: with kolzal 10, kolizl 4, old 0 and new 3, kolzal becomes 7 and kolizl 7.
		stmt.setDouble(1, (tzalihe_kolzal + old_kolicina - new_kolicina));

		stmt.setDouble(2, (tzalihe_vrizal + old_mpcije - new_mpcije));

		stmt.setDouble(3, (tzalihe_kolizl - old_kolicina	+ new_kolicina)); // ako postoji vrati na staro
		stmt.setDouble(4, (tzalihe_vriizl - old_mpcije + new_mpcije)); // ako postoji vrati na staro
		stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(7, Integer.parseInt(w_sifskla.getText().trim()));
		stmt.setInt(8, Integer.parseInt(w_godina.trim()));
		stmt.setInt(9, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));

		try {
		        ddd = w_datizd.getText();
		        dday =  ddd.substring(0, 2);
		        dmonth = ddd.substring(3,5);
		        dyear = ddd.substring(6);
		        
		       novi_datum= dyear + "-" + dmonth + "-" + dday;
		        stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
		}
		catch (Exception sqlf) {
		    System.out.println(sqlf);
		}
		
		// A statement that matches no row is not detected; the method still returns true.
		stmt.executeUpdate();
		stmt.close();

		return (true);

	} // try

	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());

	}

	return (false);

} // upd_zalihe()

//****************************************************************
//****************************************************************
//        dodaj_glavu_izdatnice()
//****************************************************************
//****************************************************************

private boolean dodaj_glavu_izdatnice() {

	// Inserts the header of the new issue from the loaded order fields. The two null literals in
	// the VALUES list fill punidat and datobr, which leaves 33 bound parameters for 35 columns.
	try {

		PreparedStatement stmt = con
				.prepareStatement("insert into tizdgla_vp ( " + "poduzece  , "
						+ " brojizd   , " + " godizd    , " + " datizd    , "
						+ " sifpart   , " + " vlapart   , " + " sifprom   , "
						+ " datfak    , " + " brojfak   , " + " sifskla   , "
						+ " statusdo  , " + " obracpp   , " + " tippart   , "
						+ " siftipk   , " + " rabgla    , " + " tipizda   , "
						+ " punidat   , " + " sysdat    , " + " datobr    , "
						+ " kamion    , " + " autom     , " + " rokdvo    , "
						+ " nacotp    , " + " izdat     , " + " komentar  , "
						+ " sifval    , " + " siftrg    , " + " bropri    , "
						+ " broobr    , " + " pronal    , " + " zirorac   , "
						+ " autom_sk  , " + " sat_fak   , " + "	vrplac    ," + " kor_ime    " +") "
						+ "  values (   ?,?,?,?,?,  " + "     ?,?,?,?,?,  "
						+ "     ?,?,?,?,?,  " + "     ?,null,?,null,?,  "
						+ "     ?,?,?,?,?,  " + "     ?,?,?,?,?,  "
						+ "     ?,?,?,?,?   " + ") ");

		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, insert_brojizd);
		stmt.setInt(3, Integer.parseInt(w_godina));
		
		// datizd and datfak get today's date, built by formatting new Date() with dateFormat and
		// slicing the text, rather than the order date in w_datizd.
		try {
		        JFormattedTextField pom_date = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		        pom_date.setValue(new Date());
		        ddd = pom_date.getText();
		        dday =  ddd.substring(0, 2);
		        dmonth = ddd.substring(3,5);
		        dyear = ddd.substring(6);
		        
		       novi_datum= dyear + "-" + dmonth + "-" + dday;
		        stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
		     
		}
		catch (Exception sqlf) {
		    System.out.println(sqlf);
		}
		
		stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));
		// vlapart comes from citaj_sifpart; a null or non-numeric value throws here and rolls back
		// the conversion.
		stmt.setInt(6, Integer.parseInt(w_vlapart));
		stmt.setInt(7, Integer.parseInt( w_sifprom.getText()));

		try {
	        JFormattedTextField pom_date = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	        pom_date.setValue(new Date());
	        ddd = pom_date.getText();
	        dday =  ddd.substring(0, 2);
	        dmonth = ddd.substring(3,5);
	        dyear = ddd.substring(6);
	        
	       novi_datum= dyear + "-" + dmonth + "-" + dday;
	        stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
	    
	    }
	    catch (Exception sqlf) {
	        System.out.println(sqlf);
	    }
		
		// In pretvorba this is the number read from tbroj 310; in pretvorba_i it is the value set
		// by the button, 0 or 999999.
		stmt.setInt(9, insert_brojfak);

		stmt.setInt(10, Integer.parseInt( w_sifskla.getText()));
		// The new header starts with statusdo 0 and tipizda 1.
		stmt.setInt(11, 0);// ***STATUSDO
		stmt.setInt(12, Integer.parseInt( w_obracpp.getText()));// ***obracpp
		stmt.setString(13, " ");// ***tippart
		stmt.setInt(14, 0);// ***siftipk
		stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));
		stmt.setInt(16, 1);// ***tipizda

		try {
	        ddd = w_sysdat.getText();
	        dday =  ddd.substring(0, 2);
	        dmonth = ddd.substring(3,5);
	        dyear = ddd.substring(6);
	        
	        novi_datum= dyear + "-" + dmonth + "-" + dday;
	        stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
	    }
	    catch (Exception sqlf) {
	        System.out.println(sqlf);
	    }

		// kamion gets the text of w_brojizd. On a first attempt this is still the work order
		// number set by citaj_izdatnicu, because w_brojizd changes to the new number only after
		// this insert.
		stmt.setString(18, w_brojizd.getText().trim()); // kamion
		stmt.setInt(19, 0); // automatske narudzbenice
		stmt.setInt(20, Integer.parseInt(w_dvo.getText())); // rok_dvo
		stmt.setString(21, w_nacin_otp.getText()); // nacotp
		// izdat is insert_redbri as text: the tira number reserved just before in pretvorba when
		// w_dali_ira is 1, otherwise whatever value it already holds (0 if nothing has set it).
		stmt.setString(22, "" + insert_redbri); // izdat

		Fun.safeSetString(stmt, 23, w_komentar.getText(), 4096);

		stmt.setInt(24, 0); // sifvalute

		stmt.setInt(25, Integer.parseInt(w_siftrg.getText()));
		stmt.setInt(26, Integer.parseInt(w_primka.getText())); // bropri
		stmt.setInt(27, 0); // broobr
		stmt.setInt(28, 0); // pronal
		// zirorac is the value returned by citaj_iban, an empty string when its lookup finds
		// nothing or fails.
		stmt.setString(29, citaj_iban()); // zirorac
		stmt.setInt(30, 0); // autom_sk
		stmt.setInt(31, Fun.MyTime());	// sat_fak

		// Parameter 32 fills vrplac, and parameter 33 fills kor_ime with the operator from
		// args[6].
		stmt.setInt(32, w_vrplac );

		stmt.setString(33, w_operater); // kor_ime

		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
		Fun.MyDebug(stmt.toString());
		stmt.executeUpdate();

		stmt.close();

		w_brojizd.setValue(new Integer(insert_brojizd));

	} // try

	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return (false);

	}

	return (true);

} // dodaj_glavu_izdatnice()



//****************************************************************
//****************************************************************
//        citaj_iban()
//****************************************************************
//****************************************************************

private String citaj_iban() {

	// Returns the iban of the first tpartner row matching the keys bound below, or an empty string
	// when no row matches or the query fails.
	String result = "";
	
	try {
		String sql;
		sql = " select * " + " from tpartner  " + " where sifpart  = ?"
				+ "   and poduzece = ?";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));

		ResultSet rs = stmt_read.executeQuery();

		if (rs.next()) {

			result = rs.getString("iban");
		} 

		rs.close();
		stmt_read.close();

	} // try

	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	return (result);

} // citaj_iban()


//****************************************************************
//****************************************************************
//        update_broj_fakture()
//****************************************************************
//****************************************************************

private boolean update_broj_fakture() {

	// Stores insert_brojfak + 1 as the 310 counter; when w_dali_310 is 1, an extra oj parameter
	// limits the update to the warehouse's counter.
	try {

		String pom = "";

		if (w_dali_310 == 1) {
			pom = "   and oj        = ?";
		}
		;


		PreparedStatement stmt = con
				.prepareStatement("update tbroj         " + "set broj = ?      "
						+ "where poduzece  = ?" + "   and godina    = ?"
						+ "   and sifdok    =  310 " + pom);

		stmt.setInt(1, insert_brojfak + 1);
		stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(3, Integer.parseInt(w_godina.trim()));
		if (w_dali_310 == 1) {
			stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
		}
		stmt.executeUpdate();

		// A missing counter row is not detected here; citaj_broj_fakture has already refused that
		// case.
		return (true);
	}

	catch (Exception sqle) {
		sqle.printStackTrace();

		System.out.println(sqle.getMessage());
		return (false);

	}

} // update_broj_fakture()

//****************************************************************
//****************************************************************
//        citaj_broj_fakture()
//****************************************************************
//****************************************************************

private boolean citaj_broj_fakture() {

	// Reads the current 310 counter into insert_brojfak, using the same WHERE clause as
	// update_broj_fakture so that both touch the same row.
	try {
		String sql;
		sql = "select broj          " + "from tbroj        "
				+ "where poduzece  = ?" + "   and godina    = ?"
				+ "   and sifdok    = 310 ";

		if (w_dali_310 == 1) {
			sql += "   and oj        = ?";
		}

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
		if (w_dali_310 == 1) {
			stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
		}

		ResultSet rs = stmt_read.executeQuery();

		if (rs.next()) {
			insert_brojfak = Integer.parseInt(rs.getString(1));
			System.out.println("broj fakture = " + insert_brojfak);
		} else {

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));

			rs.close();
			stmt_read.close();

			// The user sees this dialog and then, because the caller throws, the caller's error
			// dialog too.
			Greska("Fale brojevi dokumenta !!!! - fatal error !");

			return (false);

		}

		rs.close();
		stmt_read.close();

	} // try

	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return (false);

	}

	return (true);

} // citaj_broj_fakture()

//****************************************************************
//****************************************************************
//        update_broj_izdatnice()
//****************************************************************
//****************************************************************

private boolean update_broj_izdatnice() {

	// Stores insert_brojizd + 1 as the 300 counter, scoped to the warehouse when w_dali_300 is 1.
	try {

		String pom = "";

		if (w_dali_300 == 1) {
			pom = "   and oj        = ?";
		}
		;

		PreparedStatement stmt = con
				.prepareStatement("update tbroj         " + "set broj = ?      "
						+ "where poduzece  = ?" + "   and godina    = ?"
						+ "   and sifdok    =  300 " + pom);

		stmt.setInt(1, insert_brojizd + 1);
		stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(3, Integer.parseInt(w_godina.trim()));
		if (w_dali_300 == 1) {
			stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
		}
		stmt.executeUpdate();

		return (true);
	}

	catch (Exception sqle) {
		sqle.printStackTrace();

		System.out.println(sqle.getMessage());
		return (false);

	}

} // update_broj_izdatnice()

//****************************************************************
//****************************************************************
//        citaj_broj_izdatnice()
//****************************************************************
//****************************************************************

private boolean citaj_broj_izdatnice() {

	// Reads the current 300 counter into insert_brojizd, overwriting the work order number it has
	// held until now; from here on, insert_brojizd means the new issue.
	try {
		String sql;
		sql = "select broj          " + "from tbroj        "
				+ "where poduzece  = ?" + "   and godina    = ?"
				+ "   and sifdok    = 300 ";

		if (w_dali_300 == 1) {
			sql += "   and oj        = ?";
		}
		;

System.out.println("Citam iydatnicuuuuu");
System.out.println(sql);
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
		if (w_dali_300 == 1) {
			stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
		}

		ResultSet rs = stmt_read.executeQuery();

		if (rs.next()) {
			insert_brojizd = Integer.parseInt(rs.getString(1));
			System.out.println("broj izdatnice = " + insert_brojizd);
		} else {

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));

			rs.close();
			stmt_read.close();

			// Same double dialog as for the 310 counter.
			Greska("Fale brojevi dokumenta !!!! - fatal error !");

			return (false);

		}

		rs.close();
		stmt_read.close();

	} // try

	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return (false);

	}

	return (true);

} // citaj_broj_izdatnice()

//****************************************************************
//****************************************************************
//        citaj_dalioj()
//****************************************************************
//****************************************************************

private boolean citaj_dalioj() {

	// Reads tvrdokum.oj for documents 300, 310 and 600 into the three w_dali flags; a missing
	// document row returns false, which aborts the conversion.
	try {

		String sql;
		sql = " select oj from tvrdokum where       poduzece = ?"
				+ " and    sifdok =  300 ";

		System.out.println(sql);

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

		ResultSet rs = stmt_read.executeQuery();

		if (rs.next()) {
			// oj must be integer text; a value of 1 turns on per-warehouse counters for that
			// document.
			w_dali_300 = Integer.parseInt(rs.getString("oj"));
			System.out.println("broj izdatnice = " + insert_brojizd);
		} else {

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));

			rs.close();
			stmt_read.close();

			return (false);

		}

		rs.close();
		stmt_read.close();

	} // try

	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());

		// An exception in the 300 lookup returns false.
		return (false);
	}

	try {

		String sql;
		sql = " select oj from tvrdokum where       poduzece = ?"
				+ " and    sifdok =  310 ";

		System.out.println(sql);

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

		ResultSet rs = stmt_read.executeQuery();

		if (rs.next()) {
			w_dali_310 = Integer.parseInt(rs.getString("oj"));
			System.out.println("broj izdatnice = " + insert_brojizd);
		} else {

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));

			rs.close();
			stmt_read.close();

			return (false);

		}

		sql = " select oj from tvrdokum where       poduzece = ?"
				+ " and    sifdok =  600 ";

		System.out.println(sql);

		stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

		rs = stmt_read.executeQuery();

		if (rs.next()) {
			w_dali_600 = Integer.parseInt(rs.getString("oj"));
			System.out.println("broj izdatnice = " + insert_brojizd);
		} else {

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));

			rs.close();
			stmt_read.close();

			return (false);

		}

		rs.close();
		stmt_read.close();

	} // try

	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());

		// An exception in the 310 or 600 lookups is printed and the method returns true, leaving
		// the affected flag at its previous value.
		return (true);

	}

	return (true);

} // citaj_dalioj()

//****************************************************************
//****************************************************************
//        read_chk()
//****************************************************************
//****************************************************************

private boolean read_chk() {

	// Reads the tchk settings stored for program Vp03p01_1 and this company; the first row,
	// ordered by the first three columns, sets w_dali_ira from its fifth column.
	try {

		String sql;
		sql = "select * from tchk "
				+ "where  poduzece     = ?"
				+ " and program  = 'Vp03p01_1' "
				+ " order by 1,2,3 ";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

		ResultSet rs = stmt_read.executeQuery();

		// With no rows, w_dali_ira stays 0 and the tira steps are skipped; the method returns true
		// in every case.
		if (rs.next()) {

			w_dali_ira = Integer.parseInt(rs.getString(5));

		}

		rs.next();

		rs.close();
		stmt_read.close();

	} // try

	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	return (true);

} // read_chk()

//****************************************************************
//****************************************************************
//        citaj_broj()
//****************************************************************
//****************************************************************

private boolean citaj_broj() throws Exception {

	// Reads the 600 counter into insert_redbri. Unlike the other counter readers, it throws with
	// its own message on any problem instead of returning false.
	String pom = "   "; 
 

	if (w_dali_600 == 1) {
		pom = "   and oj        = ?";

	}
	
	try {
		String sql;
		sql = "select broj          " + "from tbroj        "
				+ "where poduzece  = ?" + "   and godina    = ?"
				+ "   and sifdok    =  600 " + pom;

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
		if (w_dali_600 == 1) {
			stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
		}

		ResultSet rs = stmt_read.executeQuery();

		if (rs.next()) {
			insert_redbri = rs.getInt(1);
			System.out.println("broj ira = " + insert_redbri);
		} else {

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("TBroj 600 ne postoji "));

			// This inner throw is caught by the catch below and replaced by the general read-error
			// message.
			throw new Exception(Fun.Convert("(600) !"));
		}

		rs.close();
		stmt_read.close();

	} // try

	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));

	}

	return (true);

} // citaj_broj()

//****************************************************************
//****************************************************************
//        update_broj()
//****************************************************************
//****************************************************************

private boolean update_broj() throws Exception {

	// Stores insert_redbri + 1 as the 600 counter, per warehouse when w_dali_600 is 1; failures
	// are rethrown with the driver message appended.
	try {

		String pom = "   ";

		if (w_dali_600 == 1) {
			pom = "   and oj        = ?";

		}
		;

		PreparedStatement stmt = con
				.prepareStatement("update tbroj         " + "set broj = ?      "
						+ "where poduzece  = ?" + "   and godina    = ?"
						+ "   and sifdok    =  600 " + pom);

		stmt.setInt(1, insert_redbri + 1);
		stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(3, Integer.parseInt(w_godina.trim()));
		if (w_dali_600 == 1) {
			stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
		}
		stmt.executeUpdate();

		return (true);
	}

	catch (Exception sqle) {
		sqle.printStackTrace();

		System.out.println(sqle.getMessage());

		throw new Exception(Fun
				.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"
						+ sqle.getMessage()));

	}

} // update_broj()

//****************************************************************
//****************************************************************
//        dodaj_ira()
//****************************************************************
//****************************************************************

private boolean dodaj_ira() {

	// Checks whether the tira row for insert_redbri exists. It then updates the row with
	// mijenjaj_glavu_fakture or inserts it with dodaj_glavu_fakture, both working from the current
	// grid row.
	System.out.println("-----------------------------stopapor za iru ");

	try {
		String sql;
		// An aggregate without GROUP BY returns one row. When no rate has status 0, that row holds
		// NULL, w_sifpor becomes null, and Integer.parseInt in the tira methods throws.
		sql = "select min(sifpor) from tporstop where         status =  0  and  poduzece  = ?";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

		ResultSet rs = stmt_read.executeQuery();

		System.out.println("stopapor za iru " + sql);

		if (rs.next()) {
			w_sifpor = rs.getString(1);
		} else {

			poruka.setForeground(Color.red);
			poruka.setText("Nema pdv-a !!!");

			stmt_read.close();
			return false;

		}

		stmt_read.close();

	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return (false);

	}

	// The tira row's oj is the warehouse when document 600 is counted per warehouse, otherwise
	// w_trgovina from args[3]; dodaj_glavu_fakture and mijenjaj_glavu_fakture choose it the same
	// way.
	String pom = "   and oj        = ?";
	String pom_oj = w_trgovina;

	if (w_dali_600 == 1) {
		pom_oj = w_sifskla.getText();

	}
	;

	try {

		String sql;
		sql = " select    poduzece "+
		",  oj"+       
		",  godina"+   
		",  redbri"+   
		",  brofak"+   
		",  datfak"+   
		",  datdvo"+   
		",  sifpart"+  
		",  maticni"+  
		",  sifpor"+   
		",  iznos"+    
		",  neoporez "+
		",  neizvoz "+ 
		",  neostalo"+ 
		",  cl15osnov"+
		",  cl15porez"+
		",  kposnov "+ 
		",  kpporez  "+
		",  rjeseno "+ 
		",  autom   "+ 
		",  broobr  "+ 
		",  opisfak "+ 
		",  automsk "+ 
		",  nulaosn "+ 
		",  autosk  "+ 
		",  autook  "+ 
		",  t10osnov  "+
		",  t10porez "+
		",  dev    "+   
		",  iznosd"+   
		",  netuzem"+ 
		",  t23osnov "+
		",  t23porez "+
		",   t25osnov "+ 
		",   t25porez "+
		",   t5osnov "+ 
		",   t5porez  "+

		" from tira "+
		"  where poduzece  = ?" +

		"   and godina    = ?" +

		"   and redbri    = ?" + pom;

	System.out.println("Citam ira old" + sql);

	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
	stmt_read.setInt(3, insert_redbri);
	stmt_read.setInt(4, Integer.parseInt(pom_oj.trim()));

	ResultSet rs = stmt_read.executeQuery();

	// Reset before the read; only mijenjaj_glavu_fakture uses these totals.
	w_ira_ukupno = 0;
	w_ira_osnovica22 =0;
	w_ira_porez22 = 0;
	w_ira_osnovica0 = 0;
	w_ira_osnovica10 = 0;
	w_ira_porez10 = 0;
	w_ira_osnovica23 = 0;
	w_ira_porez23 = 0;
	w_ira_osnovica25 = 0;
	w_ira_porez25 = 0;
	w_ira_osnovica5 = 0;
	w_ira_porez5 = 0;

	if (rs.next()) {

		// Each column must hold numeric text; a null makes parseDouble throw, and the method
		// returns false.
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

		// Both helpers throw instead of returning false; the exception is caught below and becomes
		// false.
		if (!mijenjaj_glavu_fakture())
			return false;

	} else {
		if (!dodaj_glavu_fakture())
			return false;

	}

	rs.close();

	stmt_read.close();

} catch (Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return (false);

}

return (true);

} // dodaj_ira()

//****************************************************************
//****************************************************************
//        dodaj_glavu_fakture()
//****************************************************************
//****************************************************************

private boolean dodaj_glavu_fakture() throws Exception {

	// Inserts one tira row of 41 values computed from grid row w_y, which pretvorba supplies only
	// for the first processed item; failures are rethrown with the driver message.
	try {

		PreparedStatement stmt = con
				.prepareStatement("insert into tira (  poduzece "
						+ ",  oj 	"
						+ ",  godina   " + ",  redbri   " + ",  brofak   "
						+ ",  datfak   " + ",  datdvo   " + ",  sifpart  "
						+ ",  maticni  " + ",  sifpor   " + ",  iznos    "
						+ ",  neoporez " + ",  neizvoz  " + ",  neostalo "
						+ ",  cl15osnov" + ",  cl15porez" + ",  kposnov  "
						+ ",  kpporez  " + ",  rjeseno  " + ",  autom    "
						+ ",  broobr   " + ",  opisfak  " + ",  automsk  "
						+ ",  nulaosn  " + ",  autosk   " + ",  autook   "
						+ ",  t10osnov " + ",  t10porez " + ",  dev      "
						+ ",  iznosd   " + ",  netuzem  " + ",  t23osnov "
						+ ",  t23porez " + ",  t25osnov " + ",  t25porez "
						+ ",  sifras   " + ",  autogk   " + ",  rj       "
						+ ",  t5osnov  " + ",  t5porez "   + ",  sifosl "
						
                                                 
						+ " )  values (?,?,?,?,?,?,?,?,?,?,"
						+ "?,?,?,?,?,?,?,?,?,?,"
						+ "?,?,?,?,?,?,?,?,?,?,"
						+ "?,?,?,?,?,?,?,?,?,?,?)");

		stmt.setInt(1, Integer.parseInt(w_poduzece));

		// The new IRA row's oj is the warehouse or args[3] depending on the 600 flag, matching
		// the lookup oj above.
		if (w_dali_600 == 1) {
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		} else {
			stmt.setInt(2, Integer.parseInt(w_trgovina));
		}

		stmt.setInt(3, Integer.parseInt(w_godina));
		stmt.setInt(4, insert_redbri);
		stmt.setInt(5, insert_brojfak);
		
		// datfak is the order date held in w_datizd.
		stmt.setDate(6, new java.sql.Date(( (Date)  w_datizd.getValue()).getTime()));

		// datum dospijeca = datum izdatnice + rok dvo
		ddd = w_datizd.getText();
	    dday =  ddd.substring(0, 2);
	    dmonth = ddd.substring(3,5);
	    dyear = ddd.substring(6);
	    Calendar calendar = Calendar.getInstance();
	    calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
	    // datdvo is the order date plus rokdvo days, computed through Calendar, which rolls into
	    // the next month or year as needed: a rokdvo of 30 gives a date 30 days later. The result
	    // is stored in w_datdvo and read back from it.
	    calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));

	    w_datdvo.setValue(calendar.getTime());
		
		stmt.setDate(7, new java.sql.Date(((Date) w_datdvo.getValue()).getTime()));
		stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim()));
		// Parameter 9 (maticni) is the partner VAT number, and parameter 10 is w_sifpor.
		stmt.setString(9,  w_pdvbroj);
		 stmt.setInt(10, Integer.parseInt(w_sifpor));

		double pom = 0;
		double w_calc_rabat = 0.0;
		double w_calc_por = 0.0;

		// The base is round(price × quantity) − round(discount), rounded again: price 12, quantity
		// 3 and 10 percent give 36.00 − 3.60 = 32.40. new_mpcije is overwritten with this base.
		pom = Double.parseDouble(jt.getValueAt(w_y, 6).toString())
				* Double.parseDouble(jt.getValueAt(w_y, 5).toString());
		new_mpcije = Fun.round(pom,2);

		pom = 0;
		pom = temp_rabsta * Double.parseDouble(jt.getValueAt(w_y, 6).toString())
				/ 100 * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
		w_calc_rabat = Fun.round(pom,2);

		new_mpcije = Fun.round(new_mpcije  - w_calc_rabat, 2);

		pom = 0;
		// VAT is base × rate / 100, rounded to two decimals, when dalipdv is 1, and 0 otherwise:
		// 32.40 at 25 percent gives 8.10, so iznos is 40.50.
		pom = new_mpcije * tporstop_stopa1 / 100;

		if (tobracpp_dalipdv == 1) {
			w_calc_por = Fun.round(pom,2);
		} else {
			w_calc_por = 0.0;
		}


		stmt.setDouble(11, new_mpcije + w_calc_por);

		stmt.setDouble(12, MyDouble.parseDouble("0"));
		stmt.setDouble(13, MyDouble.parseDouble("0"));

		stmt.setDouble(14, MyDouble.parseDouble("0"));

		// Only the bucket matching tporstop_stopa1 gets the base and VAT: 22 goes to cl15osnov and
		// cl15porez, 23 to t23, 25 to t25 and 5 to t5. A rate outside the handled values still
		// adds its VAT to iznos but fills no bucket.
		if (tobracpp_dalipdv == 1) {

			if (tporstop_stopa1 == 22) {
				stmt.setDouble(15, new_mpcije);
			} else {
				stmt.setDouble(15, 0);
			}
			;


			if (tporstop_stopa1 == 22) {
				stmt.setDouble(16, w_calc_por);
			} else {
				stmt.setDouble(16, 0);
			}
			;


		} else {
			stmt.setDouble(15, 0);
			stmt.setDouble(16, 0);
		}
		;

		stmt.setDouble(17, MyDouble.parseDouble("0"));
		stmt.setDouble(18, MyDouble.parseDouble("0"));

		stmt.setInt   (19, 0);
		stmt.setInt   (20, 0);
		stmt.setInt   (21, 0);

		stmt.setString(22, "   ");

		stmt.setInt   (23, 0);

		// Rate 0, or a calculation type without VAT, puts the base into neoporez (parameter 12) in
		// place of the zero bound earlier.
		if (tobracpp_dalipdv == 1) {

			if (tporstop_stopa1 == 0) {
				stmt.setDouble(24, 0);
				stmt.setDouble(12, new_mpcije);

			} else {
				stmt.setDouble(24, 0);
			}
			;


		} else {
			stmt.setDouble(24, 0);
			stmt.setDouble(12, new_mpcije);
		}
		;

		stmt.setInt   (25, 0);
		stmt.setInt   (26, 0);

		if (tobracpp_dalipdv == 1) {

			if (tporstop_stopa1 == 10) {
				stmt.setDouble(27, new_mpcije);
			} else {
				stmt.setDouble(27, 0);
			}
			;


			if (tporstop_stopa1 == 10) {
				stmt.setDouble(28, w_calc_por);
			} else {
				stmt.setDouble(28, 0);
			}
			;


		} else {
			stmt.setDouble(27, 0);
			stmt.setDouble(28, 0);

		}

		// Rate 13 is written into the same t10 columns as rate 10. This block runs after the
		// rate-10 block and writes the same values again for rate 10.
		if (tobracpp_dalipdv == 1) {

			if (tporstop_stopa1 == 13 || tporstop_stopa1 == 10) {
				stmt.setDouble(27, new_mpcije);
			} else {
				stmt.setDouble(27, 0);
			}
			;


			if (tporstop_stopa1 == 13 || tporstop_stopa1 == 10) {
				stmt.setDouble(28, w_calc_por);
			} else {
				stmt.setDouble(28, 0);
			}
			;


		} else {
			stmt.setDouble(27, 0);
			stmt.setDouble(28, 0);
		}
		;

		stmt.setInt   (29, 0);
		stmt.setDouble(30, 0);
		stmt.setDouble(31, 0);

		if (tobracpp_dalipdv == 1) {

			if (tporstop_stopa1 == 23) {
				stmt.setDouble(32, new_mpcije);
			} else {
				stmt.setDouble(32, 0);
			}
			;

			if (tporstop_stopa1 == 23) {
				stmt.setDouble(33, w_calc_por);
			} else {
				stmt.setDouble(33, 0);
			}
			;


		} else {
			stmt.setDouble(32, 0);

			stmt.setDouble(33, 0);
		}
		;


		if (tobracpp_dalipdv == 1) {

			if (tporstop_stopa1 == 25) {
				stmt.setDouble(34, new_mpcije);
			} else {
				stmt.setDouble(34, 0);
			}
			;

			if (tporstop_stopa1 == 25) {
				stmt.setDouble(35, w_calc_por);
			} else {
				stmt.setDouble(35, 0);
			}
			;

		} else {
			stmt.setDouble(34, 0);

			stmt.setDouble(35, 0);
		}
		;

		// Parameter 36 (sifras) gets the transaction type code.
		stmt.setInt(36, Integer.parseInt(w_sifprom.getText()));
		stmt.setDouble(37, 0);
		stmt.setDouble(38, 0);

		if (tobracpp_dalipdv == 1) {

			if (tporstop_stopa1 == 5) {
				stmt.setDouble(39, new_mpcije);
			} else {
				stmt.setDouble(39, 0);
			}
			;

			if (tporstop_stopa1 == 5) {
				stmt.setDouble(40, w_calc_por);
			} else {
				stmt.setDouble(40, 0);
			}
			;


		} else {
			stmt.setDouble(39, 0);

			stmt.setDouble(40, 0);
		}
		;

                // sifosl takes tira_sifosl, which is 8 unless citaj_obracpp found a nonzero value.
                stmt.setDouble(41, tira_sifosl);
                
		System.out.println(stmt.toString());

		stmt.executeUpdate();

		stmt.close();

	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		// Any failure is rethrown with a tira-specific message plus the driver text, and dodaj_ira
		// turns it into false.
		throw new Exception(Fun
				.Convert("Gre{ka kod dodavanja u IRA !\n\n"
						+ sqle.getLocalizedMessage()));

	}

	return (true);

} // dodaj_glavu_fakture()

//****************************************************************
//****************************************************************
//        mijenjaj_glavu_fakture()
//****************************************************************
//****************************************************************

private boolean mijenjaj_glavu_fakture() throws Exception {

	// Updates the existing tira row: the current row's base and VAT are added to the loaded
	// totals, and the deleted item's value from old_mpcije is subtracted, only in the bucket of
	// the current rate.
	try {

		String pom_oj = w_trgovina;

		if (w_dali_600 == 1) {
			pom_oj = w_sifskla.getText();

		}
		;

		PreparedStatement stmt = con
				.prepareStatement("update tira "
						+ "set             datfak    = ?,  "
						+ "datdvo    = ?,  "
						+ "sifpart   = ?,  "
						+ "maticni   = ?,  "
						+ "sifpor    = ?,  "
						+ "iznos     = ?,  "
						+ "neoporez  = ?,  "
						+ "neizvoz   = ?,  "
						+ "neostalo  = ?,  "
						+ "cl15osnov = ?,  "
						+ "cl15porez = ?,  "
						+ "kposnov   = ?,  "
						+ "kpporez   = ?,  "
						+ "nulaosn   = ?,  "
						+ "t10osnov  = ?,  "
						+ "t10porez  = ?,  "
						+ "t23osnov  = ?,  "
						+ "t23porez  = ?,  "
						+ "t25osnov  = ?,  "
						+ "t25porez  = ?,  "
						+ "t5osnov  = ?,  "
						+ "t5porez  = ?   "
						+ "where poduzece  = ?"
						+ "   and godina    = ?"
						+ "   and redbri    = ?"
						+ "   and oj        = ?");

		// The key parameters 23 to 26 are bound first; the same oj rule as in dodaj_ira selects
		// the row.
		stmt.setInt(23, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(24, Integer.parseInt(w_godina.trim()));
		stmt.setInt(25, insert_redbri);
		stmt.setInt(26, Integer.parseInt(pom_oj.trim()));


		stmt.setDate(1, new java.sql.Date(( (Date)  w_datizd.getValue()).getTime()));

		ddd = w_datizd.getText();
	    dday =  ddd.substring(0, 2);
	    dmonth = ddd.substring(3,5);
	    dyear = ddd.substring(6);
	    Calendar calendar = Calendar.getInstance();
	    calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
	    calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));

	    w_datdvo.setValue(calendar.getTime());
	    
	    
		stmt.setDate(2, new java.sql.Date(((Date) w_datdvo.getValue()).getTime()));
		stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
		stmt.setString(4, w_pdvbroj);

		 stmt.setInt(5, Integer.parseInt(w_sifpor));

		double pom = 0;
		double w_calc_rabat = 0.0;
		double w_calc_por = 0.0;

		// Base and VAT for the current row are computed as in dodaj_glavu_fakture.
		pom = Double.parseDouble(jt.getValueAt(w_y, 6).toString())
				* Double.parseDouble(jt.getValueAt(w_y, 5).toString());
		new_mpcije = Fun.round(pom,2);

		pom = 0;
		pom = temp_rabsta * Double.parseDouble(jt.getValueAt(w_y, 6).toString())
				/ 100 * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
		w_calc_rabat = Fun.round(pom,2);

		new_mpcije = Fun.round(new_mpcije - w_calc_rabat, 2);

		pom = 0;
		pom = new_mpcije * tporstop_stopa1 / 100;

		if (tobracpp_dalipdv == 1) {
			w_calc_por = Fun.round(pom,2);
		}

		double old_por = 0;

		// old_por recomputes the VAT of the deleted item at the current rate from old_mpcije,
		// which is price × quantity without discount; with no deleted item, both are 0.
		if (tobracpp_dalipdv == 1) {
			old_por = old_mpcije * tporstop_stopa1 / 100;
		} else {
			old_por = 0;
		}
		;

		old_por = Fun.round(old_por,2);

		// New iznos = stored iznos + new base + new VAT − old VAT − old value: 100.00 + 32.40 +
		// 8.10 − 0 − 0 = 140.50.
		stmt.setDouble(6, w_ira_ukupno + new_mpcije + w_calc_por - old_por
				- old_mpcije);

		stmt.setDouble(7, MyDouble.parseDouble("0"));
		stmt.setDouble(8, MyDouble.parseDouble("0"));

		stmt.setDouble(9, MyDouble.parseDouble("0"));

		// Buckets of other rates are written back with their stored values; a calculation type
		// without VAT writes all rate buckets as 0.
		if (tobracpp_dalipdv == 1) {

			if (tporstop_stopa1 == 22) {
				stmt.setDouble(10, w_ira_osnovica22 + new_mpcije - old_mpcije);
			} else {
				stmt.setDouble(10, w_ira_osnovica22);
			}
			;

			if (tporstop_stopa1 == 22) {
				stmt.setDouble(11, w_ira_porez22 + w_calc_por - old_por);
			} else {
				stmt.setDouble(11, w_ira_porez22);
			}
			;

		} else {
			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);
		}
		;

		stmt.setDouble(12, MyDouble.parseDouble("0"));
		stmt.setDouble(13, MyDouble.parseDouble("0"));

		if (tobracpp_dalipdv == 1) {

			if (tporstop_stopa1 == 0) {
				stmt.setDouble(14, 0);
				stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije);

			} else {
				stmt.setDouble(14, 0);
				stmt.setDouble(7, w_ira_osnovica0);
			}
			;

		} else {
			// Without VAT, the accumulated untaxed base goes to nulaosn (parameter 14), while
			// neoporez (parameter 7) keeps the 0 bound above.
			stmt.setDouble(14, w_ira_osnovica0 + new_mpcije - old_mpcije);
		}
		;

		if (tobracpp_dalipdv == 1) {

			if (tporstop_stopa1 == 10) {
				stmt.setDouble(15, w_ira_osnovica10 + new_mpcije - old_mpcije);
			} else {
				stmt.setDouble(15, w_ira_osnovica10);
			}
			;

			if (tporstop_stopa1 == 10) {
				stmt.setDouble(16, w_ira_porez10 + w_calc_por - old_por);
			} else {
				stmt.setDouble(16, w_ira_porez10);
			}
			;


		} else {
			stmt.setDouble(15, 0);
			stmt.setDouble(16, 0);
		}
		
		// stopa 13 se vodi u stupcima t10osnov / t10porez
		if (tobracpp_dalipdv == 1) {

			// Rate 13 shares the t10 bucket, so the rate-10 result above is bound again here with
			// the same values.
			if (tporstop_stopa1 == 13 || tporstop_stopa1 == 10) {
				stmt.setDouble(15, w_ira_osnovica10 + new_mpcije - old_mpcije);
			} else {
				stmt.setDouble(15, w_ira_osnovica10);
			}
			;

			if (tporstop_stopa1 == 13 || tporstop_stopa1 == 10) {
				stmt.setDouble(16, w_ira_porez10 + w_calc_por - old_por);
			} else {
				stmt.setDouble(16, w_ira_porez10);
			}
			;


		} else {
			stmt.setDouble(15, 0);
			stmt.setDouble(16, 0);
		}

		if (tobracpp_dalipdv == 1) {

			if (tporstop_stopa1 == 23) {
				stmt.setDouble(17, w_ira_osnovica23 + new_mpcije - old_mpcije);
			} else {
				stmt.setDouble(17, w_ira_osnovica23);
			}
			;

			if (tporstop_stopa1 == 23) {
				stmt.setDouble(18, w_ira_porez23 + w_calc_por - old_por);
			} else {
				stmt.setDouble(18, w_ira_porez23);
			}
			;

		} else {
			stmt.setDouble(17, 0);
			stmt.setDouble(18, 0);
		}
		;

		if (tobracpp_dalipdv == 1) {

			if (tporstop_stopa1 == 25) {
				stmt.setDouble(19, w_ira_osnovica25 + new_mpcije - old_mpcije);
			} else {
				stmt.setDouble(19, w_ira_osnovica25);
			}
			;

			if (tporstop_stopa1 == 25) {
				stmt.setDouble(20, w_ira_porez25 + w_calc_por - old_por);
			} else {
				stmt.setDouble(20, w_ira_porez25);
			}
			;

		} else {
			stmt.setDouble(19, 0);
			stmt.setDouble(20, 0);
		}
		;

		if (tobracpp_dalipdv == 1) {

			if (tporstop_stopa1 == 5) {
				stmt.setDouble(21, w_ira_osnovica5 + new_mpcije - old_mpcije);
			} else {
				stmt.setDouble(21, w_ira_osnovica5);
			}
			;

			if (tporstop_stopa1 == 5) {
				stmt.setDouble(22, w_ira_porez5 + w_calc_por - old_por);
			} else {
				stmt.setDouble(22, w_ira_porez5);
			}
			;

		} else {
			stmt.setDouble(21, 0);
			stmt.setDouble(22, 0);
		}
		;


		// A statement that matches no row is not detected; the method still returns true.
		stmt.executeUpdate();

		stmt.close();

	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new Exception(Fun
				.Convert("Gre{ka kod dodavanja u IRA !\n\n"
						+ sqle.getLocalizedMessage()));

	}

	return (true);

} // mijenjaj_glavu_fakture()

//****************************************************************
//****************************************************************
//        Greska()
//****************************************************************
//****************************************************************

private void Greska(String errmsg) {
	// Shows errmsg in a dialog owned by this window through Fun.ErrDialog.
	Fun.ErrDialog(f1, errmsg);
}

//****************************************************************
//****************************************************************
//        main()
//****************************************************************
//****************************************************************

public static void main(String args[]) {
	try{
		// Builds the window from the command-line arguments and shows it; any exception from the
		// constructor is printed with "Error in main", and no window appears.
		Vp04p03b_4 frm = new Vp04p03b_4(args);
		frm.setVisible(true);

	} catch (Exception ep) {
		ep.printStackTrace();
		System.out.println("Error in main");
	}

} // main

} // class Vp04p03b_4
