/*
 * Converts one stored order, kept as a header row in tnalgla_vp and item rows in tnalsta_vp, into
 * a new tizdgla_vp header with tizdsta_vp items, and updates tzalihe_mp stock for each item. When
 * the flag read by read_chk is 1, it also adds or updates a tira row and books it through
 * Vp03p99_11. The constructor opens the connection, loads the order into the table jt and the
 * header fields, and checks whether the order was already converted. The buttons then run
 * pretvorba or pretvorba_i, and each runs as one transaction: read flags, take numbers from the
 * tbroj counters, insert the header, walk the jt rows, mark the order, then commit or roll back.
 * Public fields carry state between the steps, and w_y holds the jt row being written.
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame registers as an ActionListener, but its own actionPerformed is empty; each button gets
 * its own anonymous listener in the constructor, and all the work runs from those.
 */
@SuppressWarnings("deprecation")
public class Vp04p03_4 extends MyJFrame implements ActionListener {

	/**
	 * Only the help button reads this; it builds the path helpDirectory + "/" + this value +
	 * ".pdf" and hands that path to Fun.run.
	 */
	public String w_prghelp = "Vp04p03_4";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	public java.sql.Connection con, con1;
	/**
	 * Joined with pdfDirectory and ".pdf" in the constructor to form sNameOfPdf.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * These defaults go into the sifosl and siftran columns of tira. citaj_obracpp replaces
	 * tira_sifosl only when the tobracpp row holds a nonzero sifosl. It always replaces
	 * tira_siftran once that row is found.
	 */
	int tira_sifosl = 8;
	int tira_siftran = 1;

	public String url_dbf = "";
	public ResultSet rs1 = null;
	public ResultSet rs2 = null;
	public ResultSet rs3 = null;
	public ResultSet rs4 = null;
	public Statement stmt_read = null;
	public Statement stmt_read_plu = null;
	public Statement stmt_read_barcode = null;
	public String databaseDriverName_dbf = "", ddd;

	public int wbrojac = 0, wbrojac_por = 0;

	protected JLabel poruka1;

	protected JLabel poruka2;

	protected JLabel poruka3;

	public String sql_where = "";
	/**
	 * citaj_dalioj sets each of these from the oj column of tvrdokum, for document codes 300, 310
	 * and 600. A value of 1 adds "and oj = warehouse" to the matching tbroj read and update, so
	 * each warehouse then keeps its own counter; any other value uses one counter per company and
	 * year.
	 */
	public int w_dali_300 = 0;
	public int w_dali_310 = 0;
	public int w_dali_600 = 0;
	public int w_dali_datdoc = 0;
	/**
	 * Set to 1 when loading the order throws or ctrl_nalog rejects it. While it is 1, the
	 * constructor adds none of the three conversion buttons to the panel, so only help is offered.
	 */
	public int w_error = 0;

	/**
	 * Set to this in the constructor; Greska passes it as the owner of the error dialog.
	 */
	public Vp04p03_4 f1;

	public JFormattedTextField w_datum, w_brojizd, w_datizd, w_datdvo, w_sifpart, w_nazpart1, w_sifskla, w_rabgla,
			w_nazskla, w_sifprom, w_nazprom, w_siftrg, w_naztrg, w_primka, w_obracpp, w_nazobracpp, w_dvo, w_nacin_otp;

	public JTextArea w_komentar;

	public JFormattedTextField w_sysdat;

	/**
	 * The p_ and w_ copies receive the same args values. The SQL and the inserts read the w_
	 * copies, while the button listeners and the help path read the p_ copies.
	 */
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
	/**
	 * w_tipizda comes from args[7], and w_nalog from args[8], the order number. ctrl_nalog uses
	 * w_nalog to find the order row, and update_nalog uses it to mark that row.
	 */
	public String w_tipizda = "0";
	public String w_bropri_param = "";
	public String w_nalog = "0";

	public Object porezi[][];

	/**
	 * jt stores rows between citaj_izdatnicu and the conversion loops. The columns follow titles:
	 * 0 line number, 1 article code as text (empty means an unused row), 2 article code as
	 * Integer, 3 name, 4 unit, 5 quantity, 6 price, 7 discount percent.
	 */
	private JTable jt;

	public int w_mijenjanje = 0;

	/**
	 * The index of the jt row that the per-item methods read. pretvorba and pretvorba_i set it
	 * before each call to ctrl_stavku_izdatnice, dodaj_stavku_izdatnice, dodaj_zalihe and
	 * dodaj_ira.
	 */
	public int w_y = 0;
	public int w_editor = 0;
	public int w_editor1 = 0;
	public String w_filter = "";

	protected JLabel poruka;
	protected JLabel dummy;
	public String werrmsg = " ";

	public JFormattedTextField w_sifartod;

	public final JButton wartikli;
	public JComponent p_artikal;

	/**
	 * Filled by citaj_sifprom from positional columns 4 to 7 of the matching tvrprom row.
	 */
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;

	/**
	 * read_art_za_insert fills these from the latest tporstop row for the article's tax code. The
	 * tax amounts in dodaj_stavku_izdatnice and in the tira methods use only stopa1.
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
	 * old_ values are the quantity and rounded value of an existing tizdsta_vp line with the same
	 * number, set by ctrl_stavku_izdatnice, or 0 when there is none. new_ values are set by
	 * dodaj_stavku_izdatnice after its insert. The stock methods apply old minus new, so an
	 * existing line's amounts are swapped for the new ones rather than added twice.
	 */
	public double old_kolicina = 0;
	public double old_mpcije = 0;
	public double new_kolicina = 0;
	public double new_mpcije = 0;

	/**
	 * The stock row as read by dodaj_zalihe, reset to 0 before each read so that ins_zalihe starts
	 * from zero when no row exists.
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
	public double w_ukupno = 0, w_ukupno_por = 0;

	/**
	 * insert_brojizd starts as the order number so the order can be loaded, then
	 * citaj_broj_izdatnice replaces it with the new document number. insert_brojfak comes either
	 * from citaj_broj_fakture or from the button. insert_redbri is set by citaj_broj.
	 * insert_brstaiz numbers the written items from 1.
	 */
	public int insert_bropri = 0, insert_brojizd = 0, insert_brojfak = 0, insert_mp_bropri = 0, insert_mp_brtrgok = 0,
			insert_redbri = 0, insert_brstaiz = 0;

	/**
	 * read_art_za_insert sets tartikli_ambalaza. When it equals "U", both loops skip the stock
	 * update for that item.
	 */
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	public double temp_rabsta;
	public String w_vlapart, dday, dmonth, dyear, novi_datum;

	public String temp_art = "";
	public int temp_calc = 0;
	public int win_calc = 0;
	/**
	 * read_chk sets this. When it is 1, pretvorba also advances the 600 counter, writes tira for
	 * the first item and books the invoice after commit.
	 */
	public int w_dali_ira = 0;
	public String w_sifpor = "";
	/**
	 * When nonzero, dodaj_glavu_izdatnice stores today's date as DATIZD and DATFAK instead of the
	 * order date.
	 */
	public int w_dali_sys_datum = 0;

	/**
	 * Column headings for jt. The eight entries match the eight columns built by getFileStats.
	 */
	String titles[] = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena",
			"Rabat" };

	/**
	 * Defaults to 1 and is replaced from tobracpp.dalipdv. When 1, item and tira tax amounts use
	 * tporstop_stopa1. Otherwise tax is 0 and the net amount is stored in the untaxed column.
	 */
	public int tobracpp_dalipdv = 1;
	public String w_pdvbroj = "";
	public double w_ira_ukupno = 0;
	/**
	 * Running tira totals read by dodaj_ira. The names map to columns: osnovica22/porez22 to
	 * cl15osnov/cl15porez, osnovica0 to neoporez, and the others to the t10, t23, t25, t5 and t13
	 * columns.
	 */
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
	 * Read in the constructor from Fun.GetCheck for program Vp03p01, key VRPLAC. If parsing fails
	 * it stays 0. It is written to the VRPLAC column of tizdgla_vp.
	 */
	public int w_vrplac = 0;

	/**
	 * args must hold at least 11 entries. The println of args[10] sits outside any try, so a
	 * shorter array throws out of the constructor, and main catches that. args[9] is never read
	 * here. The MaskFormatter patterns below can throw the declared ParseException.
	 */
	public Vp04p03_4(String[] args) throws ParseException {
		super.setTitle("Pretvorba radnog naloga u fakturu");
		f1 = this;
		setSize(500, 150);
		Fun.center(this);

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

		/*** Opcije ***/

		try {
			// A failure here is only printed. Each lookup below then falls back to its default,
			// "N/A" or "dd/MM/yyyy", when the key is missing.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;

			// If the driver or the connection fails, con stays null. Every later query then throws
			// inside its own try, so the frame still opens and shows the "Nema radnog naloga"
			// message set in the load block.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the connection when the window closes and ignores any error. The frame holds its
		// only connection for its whole life.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// w_dali_datdoc is only printed for debugging; no other code in this class reads it.
		w_dali_datdoc = Fun.GetChk(con, w_poduzece, "Vp04p03_4", 1);
		Fun.MyDebug("datum dokumenta =" + w_dali_datdoc);

		try {
			w_vrplac = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01", "VRPLAC"));
		} catch (Exception e1) {
		}

		try {
			// Any failure leaves w_dali_sys_datum at 0, so the order date is used.
			w_dali_sys_datum = Fun.GetChk(con, p_poduzece, "Vp04p03", 19);
		} catch (Exception e1) {
		}

		// These formats fix the text the fields return, and the code parses that text straight
		// back with Integer.parseInt or MyDouble. For example, f_sifra "###0" gives "12", while
		// posto "##0.00" gives "5.00".
		DecimalFormat posto = new DecimalFormat("##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		DecimalFormat f_brdok = new DecimalFormat("#####0");
		MaskFormatter f_dost = new MaskFormatter("***************");
		DecimalFormat f_sifart = new DecimalFormat("########0");

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer(0));

		w_brojizd = new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));

		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdvo.setValue(new java.util.Date());

		w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datizd.setValue(new java.util.Date());

		// pseudo sis dat
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Holds the date the frame was built. dodaj_glavu_izdatnice parses its text into the
		// SYSDAT column, so a frame left open overnight still stores the earlier day.
		w_sysdat.setValue(new java.util.Date());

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

		// The single space is only a starting value; citaj_izdatnicu overwrites it with the
		// order's komentar, which is then stored in the header.
		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");

		JLabel w_sifartodLabel = new JLabel(Fun.Convert("@elite li stvarno pretvoriti radni nalog "));
		JLabel w_sifartod1Label = new JLabel(Fun.Convert(" u fakturu? "));
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new java.util.Date());

		w_sifartodLabel.setLabelFor(w_sifartod);

		w_sifartod.setToolTipText(Fun.Convert(" Sve je jasno ???"));
		w_sifartod.setColumns(5);

		dummy = new JLabel("                                     ");
		dummy.setHorizontalAlignment(SwingConstants.CENTER);
		dummy.setForeground(Color.red);
		dummy.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		poruka = new JLabel("                                  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Must run before any button can be pressed, because pretvorba reads w_dali_ira, which
		// read_chk sets.
		read_chk();

		// ...Create text fields and associated labels.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// ...Create Frame Layout...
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

		textControlsPane
				.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		/* citaj radni nalog i prikazi ga u tabeli */

		Object stats[][] = getFileStats();
		// jt has to exist before citaj_izdatnicu runs, because that method writes the order items
		// straight into it with setValueAt.
		jt = new JTable(stats, titles);

		System.out.println("args8" + args[8]);
		System.out.println("args10" + args[10]);

		// The order matters. insert_brojizd and w_sifskla feed the citaj_izdatnicu query. That
		// method then fills w_sifprom, w_sifpart and w_obracpp, which the later lookups read as
		// their keys. The boolean results of the citaj_ methods are not tested here; only an
		// exception or a false from ctrl_nalog sets w_error.
		try {
			insert_brojizd = Integer.parseInt(args[8]);
			w_sifskla.setValue(new Integer(args[10]));
			System.out.println("procitao parametre");
			citaj_izdatnicu();
			System.out.println("procitao izdatnicu");
			citaj_skladiste();
			System.out.println("procitao skladiste");
			citaj_obracpp();
			System.out.println("procitao obracpp");
			citaj_sifprom();
			System.out.println("procitao sifprom");
			citaj_sifpart();
			System.out.println("procitao partneraaaa");
			if (!ctrl_nalog()) {
				w_error = 1;
			}

		} catch (Exception e1) {
			System.out.println(e1);
			w_error = 1;
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nema radnog naloga !!!! "));
		}

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		/* button */

		JPanel p = new JPanel();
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

		// "Faktura" runs pretvorba. On success, all three conversion buttons are disabled so a
		// second click cannot write another document from the same order. On failure, pretvorba
		// has already rolled back and the buttons stay enabled.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = new String[9];

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p03_4";

				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";

					if (pretvorba()) {
						poruka.setForeground(Color.red);
						poruka.setText(
								Fun.Convert("Radni nalog je pretvoren u fakturu broj " + insert_brojfak + ""));

						wok.setEnabled(false);
						wok1.setEnabled(false);
						wok2.setEnabled(false);

					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// "Izdatnica" sets insert_brojfak to 0 before pretvorba_i, and that 0 ends up in the
		// BROJFAK column of the new header because pretvorba_i never reads the 310 counter.
		wok1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = new String[9];

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p03_4";

				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					insert_brojfak = 0;
					if (pretvorba_i()) {
						poruka.setForeground(Color.red);
						poruka.setText(
								Fun.Convert("Radni nalog je pretvoren u izdatnicu broj " + insert_brojizd + ""));

						wok.setEnabled(false);
						wok1.setEnabled(false);
						wok2.setEnabled(false);

					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		
		// The same as the Izdatnica button, except that 999999 is stored as BROJFAK in the header.
		wok2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = new String[9];

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p03_4";

				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					insert_brojfak = 999999;
					if (pretvorba_i()) {
						poruka.setForeground(Color.red);
						poruka.setText(
								Fun.Convert("Radni nalog je pretvoren u izdatnicu broj " + insert_brojizd + ""));

						wok.setEnabled(false);
						wok1.setEnabled(false);
						wok2.setEnabled(false);

					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// help
		whelp.addActionListener(new java.awt.event.ActionListener() {
			// Opens the help PDF by passing its path, inside a one-element array, to Fun.run.
			// Errors are only printed.
			public void actionPerformed(ActionEvent A) {

				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				System.out.println(ppp);

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The conversion buttons are added only when loading and ctrl_nalog succeeded. The help
		// button is always present.
		if (w_error == 0) {
			p.add(wok);
			p.add(wok1);
			p.add(wok2);
		}

		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Builds 999 rows of placeholders: the row number as text, an empty article code, Integer 0,
	 * empty strings and Double 0.0. The conversion loops treat a row whose column 1 is still empty
	 * as unused, so leftover placeholders are never written.
	 */
	private Object[][] getFileStats() {

		wbrojac = 999;
		Object results[][] = new Object[wbrojac][8];

		int i = 0;
		double a = 0;
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = new StringBuilder().append(i + 1).toString();
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(a);
			results[i][6] = new Double(a);
			results[i][7] = new Double(a);
		}

		return results;
	}

	/**
	 * Joins the order header, its tvrprom row and its items for company, year, warehouse and
	 * insert_brojizd, ordered by datizd, rabgla and item number. The first row fills the header
	 * fields; every row fills one jt row. The method always returns true; on an error it prints
	 * the exception and leaves the remaining rows as placeholders.
	 */
	private boolean citaj_izdatnicu() {
		try {
			String sql = "select                        "
					+ "t1.datizd \t,       t1.sifpart   ,       t1.sifprom   ,       t1.siftrg    ,       "
					+ "t1.sifskla   ,       t1.obracpp   ,       t1.rabgla    ,       t1.komentar  ,       "
					+ "t1.nacotp    ,       t1.obracpp   ,       t1.bropri    ,       t1.rokdvo    ,       "
					+ "t2.nazprom   ,       t3.brstaiz   ,       t3.sifart    ,       t3.kolizl    ,       "
					+ "t3.vpcije    ,       t3.rabsta    ,       t3.nazart    ,       t3.jm           "
					+ "from tnalgla_vp t1,tvrprom t2 , tnalsta_vp t3   where   "
					+ "t1.poduzece = ?   and   t1.godizd   = ?   and   "
					+ "t1.sifskla  = ?   and   t1.brojizd  = ?"
					+ "   and   " + "t1.sifprom  = t2.sifprom   and   t1.poduzece = t2.poduzece   and   "
					+ "t3.poduzece = t1.poduzece   and   t3.godizd   = t1.godizd  and   "
					+ "t3.sifskla  = t1.sifskla    and   t3.brojizd  = t1.brojizd order by 1,7,14 ";

			System.out.println("citammmmmmm" + sql);
			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(4, insert_brojizd);
			ResultSet rs = stmt_read.executeQuery();

			// At most 999 items are loaded, one per jt row. The loop stops at the first missing
			// result row, so the rows after the last item keep the placeholders from getFileStats.
			wbrojac = 999;
			int i = 0;
			for (i = 0; i < wbrojac; i++) {
				if (rs.next()) {
					// Header values are taken only from the first row; all joined rows carry the
					// same header columns. datizd is parsed as yyyy-MM-dd and shown in the
					// dateFormat layout, which later code cuts apart by position.
					if (i == 0) {
						SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
						w_datizd.setValue(datpom.parse(rs.getString("datizd")));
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
					// Column 0 gets the stored item number, which ctrl_stavku_izdatnice later uses
					// as the line key. Column 1 gets sifart as text, which marks the row as
					// filled.
					jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);

					jt.setValueAt(rs.getString("sifart"), i, 1);
					jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
					jt.setValueAt(rs.getString("nazart"), i, 3);
					jt.setValueAt(rs.getString("jm"), i, 4);
					jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
					jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
					jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);

				} else
					break;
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
	 * Looks up the warehouse name for the current w_sifskla. On no row, it shows a message, puts
	 * the message into w_nazskla and returns false. On an exception it prints and returns true.
	 */
	private boolean citaj_skladiste() {
		try {
			String sql = "select sifskla,         nazskla   " + "from tskladis  where poduzece = ?"
					+ " and   sifskla   = ? order by 1,2";
			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazskla.setValue(rs.getString("nazskla"));
				rs.close();
				stmt_read.close();
				return true;
			} else {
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

	/**
	 * Only tvrprom rows with oznaka 2 match. The name and the four tvrprom_ flags are read by
	 * column position 3 to 7, so a change in that table's column order would shift these values.
	 */
	private boolean citaj_sifprom() {
		try {
			String sql = "select * from tvrprom where      poduzece = ? and  oznaka   =  2 "
					+ "and  sifprom  = ?";

			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije = Integer.parseInt(rs.getString(7));
				rs.close();
				stmt_read.close();
				return true;
			} else {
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

	/**
	 * Besides the name, this stores vlapart and pdvbroj, which are needed later: vlapart for the
	 * VLAPART header column, and pdvbroj for the tira maticni column.
	 */
	private boolean citaj_sifpart() {
		try {
			String sql = " select * from tpartner  where sifpart  = ?"
					+ "   and poduzece = ?";

			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazpart1.setValue(rs.getString("nazpart1"));
				w_vlapart = rs.getString("vlapart");
				w_pdvbroj = rs.getString("pdvbroj");
				rs.close();
				stmt_read.close();
				return true;
			} else {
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

	/**
	 * Reads the tax calculation type. dalipdv sets tobracpp_dalipdv, which decides whether any tax
	 * is computed. sifosl and siftran feed tira.
	 */
	private boolean citaj_obracpp() {
		try {
			String sql = "select sifobrac,         nazobrac,         dalipdv ,         sifosl  ,         siftran    "
					+ "from tobracpp  where poduzece = ?   and sifobrac = ?"
					+ " order by 1,2";

			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_obracpp.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazobracpp.setValue(rs.getString("nazobrac"));
				tobracpp_dalipdv = rs.getInt("dalipdv");
				// A zero sifosl keeps the default of 8 rather than storing 0.
				if (Fun.myGetInt(rs, "sifosl") != 0)
					tira_sifosl = Fun.myGetInt(rs, "sifosl");
				tira_siftran = Fun.myGetInt(rs, "siftran");
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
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

	/**
	 * Creates the goods note and invoice numbers, and the tira number when w_dali_ira is 1. It
	 * then writes the header, every non-empty jt item with its stock change, and the tira row,
	 * marks the order, and commits. Any step that returns false throws, and the catch rolls
	 * everything back, including the counter increments, then shows the message and returns false.
	 */
	private boolean pretvorba() {

		try {

			// Turning off autocommit makes every statement up to commit one transaction on con.
			// The counters are read and then raised inside that transaction, so a rollback returns
			// them to their old values.
			con.setAutoCommit(false);

			/* kreiraj zaglavlje dokumenta-cijenu */

			System.out.println("INSERTISEM");

			/* Dohvati zadani broj */
			if (!citaj_dalioj()) {
				throw new Exception(" Greska kod fakturiranja !!");
			}

			/* kreiraj izdatnicu */

			if (!citaj_broj_izdatnice()) {
				throw new Exception(" Greska kod fakturiranja !!");
			}

			if (!update_broj_izdatnice()) {
				throw new Exception(" Greska kod fakturiranja !!");
			}

			/* kreiraj fakturu */

			if (!citaj_broj_fakture()) {
				throw new Exception(" Greska kod fakturiranja !!");
			}

			if (!update_broj_fakture()) {
				throw new Exception(" Greska kod fakturiranja !!");
			}

			// citaj_dalioj must run first, because it sets w_dali_600, which decides whether the
			// 600 counter is kept per warehouse.
			if (w_dali_ira == 1) {
				if (!citaj_broj()) {
					throw new Exception(" Greska !!");
				}
				if (!update_broj()) {
					throw new Exception(" Greska !!");
				}

			}

			// The header is written after all numbers are known, because it stores insert_brojizd,
			// insert_brojfak and insert_redbri.
			if (!dodaj_glavu_izdatnice()) {
				throw new Exception(" Greska kod fakturiranja !!");
			}

			// Walks all 999 jt rows. Rows with an empty article code are placeholders; rows with
			// quantity 0 are skipped, so they get no line number and no stock change.
			wbrojac = 999;
			int i = 0;
			insert_brstaiz = 0;
			boolean prvi_prolaz = true;
			for (i = 0; i < wbrojac; i++) {
				w_y = i;
				if (jt.getValueAt(w_y, 1).toString().compareTo("") != 0) {
					// stavke s kolicinom 0 se preskacu
					if (Double.parseDouble(jt.getValueAt(w_y, 5).toString()) == 0) {
						continue;
					} else {
						if (!ctrl_stavku_izdatnice()) {
							throw new Exception(" Greska kod fakturiranja !!");
						}
						if (!dodaj_stavku_izdatnice()) {
							throw new Exception(" Greska kod fakturiranja !!");
						}
						// Articles whose ambalaza is "U" get an item line but no tzalihe_mp
						// change. tartikli_ambalaza is set by read_art_za_insert inside
						// dodaj_stavku_izdatnice, so that call must come first.
						if (tartikli_ambalaza.compareTo("U") != 0) {
							if (!dodaj_zalihe()) {
								throw new Exception(" Greska kod fakturiranja !!");
							}
						}
						if (w_dali_ira == 1) {
							// dodaj_ira runs once, for the first written item, using the amounts
							// of the jt row at w_y at that moment.
							if (prvi_prolaz) {
								if (!dodaj_ira()) {
									throw new Exception(" Greska !!");
								}
							}
							prvi_prolaz = false;
						}
					}

				}
			}

			// Marks the order as converted before commit, so ctrl_nalog rejects it the next time
			// the frame is opened.
			if (!update_nalog()) {
				throw new Exception(" Greska kod fakturiranja !!");
			}

			// AJMO U BAZU
			con.commit();

			// AJMO KNJIZITI FAKTURU AUTOMATSKI??
			if (w_dali_ira == 1) {
				// Booking runs only after commit, so it reads committed rows. Only slots 0 to 7
				// are filled: the w_ context and the invoice number as text in par[7].
				String[] par = new String[] { "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;
				par[7] = new StringBuilder().append(insert_brojfak).toString();
				Vp03p99_11.proknjizi_fakturu_u_iru(par);

			}

		} // kraj try
		catch (Exception sqle) {
			// Rollback undoes every insert and update, including the counter increments, then
			// restores autocommit and shows the exception message in a dialog.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());

			} catch (Exception e) {
			}
			return false;

		}

		// Restores autocommit after a successful commit, so later use of con is not left inside an
		// open transaction.
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * Works like pretvorba but writes only the goods note: it reads no 310 or 600 counter, writes
	 * no tira row and books nothing. The header's BROJFAK is whatever the pressing button put in
	 * insert_brojfak.
	 */
	private boolean pretvorba_i() {

		try {

			con.setAutoCommit(false);

			/* kreiraj zaglavlje dokumenta-cijenu */
			Fun.MyDebug("INSERTISEM");

			/* Dohvati zadani broj */
			if (!citaj_dalioj()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu - citaj_dalioj !!");
			}

			/* kreiraj izdatnicu */

			if (!citaj_broj_izdatnice()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu - citaj_broj_izdatnice!!");
			}

			if (!update_broj_izdatnice()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu - update_broj_izdatnice!!");
			}

			if (!dodaj_glavu_izdatnice()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_glavu_izdatnice!!");
			}

			wbrojac = 999;
			int i = 0;
			insert_brstaiz = 0;
			for (i = 0; i < wbrojac; i++) {
				w_y = i;
				if (jt.getValueAt(w_y, 1).toString().compareTo("") != 0) {
					// stavke s kolicinom 0 se preskacu
					if (Double.parseDouble(jt.getValueAt(w_y, 5).toString()) == 0) {
						continue;
					} else {
						if (!ctrl_stavku_izdatnice()) {
							throw new Exception(" Greska kod pretvorbe u izdatnicu - ctrl_stavku_izdatnice !!");
						}
						if (!dodaj_stavku_izdatnice()) {
							throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_stavku_izdatnice!!");
						}
						if (tartikli_ambalaza.compareTo("U") != 0) {
							if (!dodaj_zalihe()) {
								throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_zalihe!!");
							}
						}
					}

				}
			}

			if (!update_nalog()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu - update_nalog !!");
			}

			// AJMO U BAZU
			con.commit();

		} // kraj try
		catch (Exception sqle) {
			try {
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());

				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());

			} catch (Exception e) {
			}
			return false;

		}

		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * This loads tartikli_sifpor and tartikli_ambalaza for article s, then the tax rates valid on
	 * the note date into tporstop_*. It returns false if either lookup finds nothing. The caller
	 * then stops writing the item.
	 */
	private boolean read_art_za_insert(String s) {

		// These locals hide the fields with the same names, so date parsing here does not change
		// the ddd, dday, dmonth, dyear or novi_datum fields that other methods use.
		String ddd, dday, dmonth, dyear, novi_datum;
		System.out.println("Artikal artikal");
		try {

			/* citaj podatke o artiklu */
			String sql = "select t1.sifart ,    t1.nazart ,    t1.ambalaza ,    t1.sifpor ,    t2.cijena1  "
					+ "from tartikli t1 , tcijene t2   where          t1.sifart    = ?"
					+ " and     t2.sifart    = ? and     t2.poduzece  = ?"
					+ " and     t1.poduzece  = ? and     t2.siftrg    = ?";

			// executing SELECT query
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The article code is bound twice because tartikli and tcijene are matched separately.
			// siftrg is bound to the warehouse, so an article with no tcijene row for that
			// warehouse counts as missing.
			stmt_read.setInt(1, Integer.parseInt(s.trim()));
			stmt_read.setInt(2, Integer.parseInt(s.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(5, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				System.out.println("Artikallllllllll");
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				tartikli_ambalaza = rs.getString("ambalaza");
				stmt_read.close();
			} else {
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
			// sifra poreza
			/* citaj porez */
			// dohvati datume za postavku
			ddd = " ";
			dday = " ";
			dmonth = " ";
			dyear = " ";
			novi_datum = " ";
			// The date text is cut by position: characters 0 and 1 give the day, 3 and 4 the
			// month, and 6 onward the year. It is then rebuilt as year-month-day. If the text is
			// too short, the parts stay a single space and the tax lookup that follows finds no
			// row.
			try {
				ddd = w_datizd.getText().trim();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday)
					.toString();

			// Rates are ordered newest first, and only the first row is read. The result is the
			// latest rate set whose datum_vazenja is on or before the note date.
			String sql = "select * from tporstop where        sifpor   = ?  and  poduzece =    ?"
					+ "  and  datum_vazenja <=  ?"
					+ " order by datum_vazenja desc";

			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setString(3, novi_datum);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				System.out.println("Naso porezzzz");
				tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
				tporstop_oznaka1 = rs.getString("oznaka1").trim();
				tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
				tporstop_oznaka2 = rs.getString("oznaka2").trim();
				tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
				tporstop_oznaka3 = rs.getString("oznaka3").trim();
				tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
				tporstop_oznaka4 = rs.getString("oznaka4").trim();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(
						Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Sets statusdo to 1 on the order row chosen by w_nalog, and writes the current insert_brojizd
	 * into its brojfak column. It runs inside the caller's transaction and returns false on any
	 * error.
	 */
	private boolean update_nalog() {

		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tnalgla_vp    set statusdo = ?,      brojfak  = ?     where           poduzece  = ?"
							+ " and     sifskla   = ?"
							+ " and     godizd    = ? and     brojizd   = ?");

			stmt.setInt(1, 1);
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(5, Integer.parseInt(w_godina.trim()));
			stmt.setInt(6, Integer.parseInt(w_nalog.trim()));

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
	 * Returns true when the order row is missing or its statusdo is not 1. A statusdo of 1 shows a
	 * message and returns false, which hides the conversion buttons. A query error also returns
	 * false.
	 */
	private boolean ctrl_nalog() {
		int w_statusdo = 0;
		try {
			String sql = "select statusdo       from tnalgla_vp   where          poduzece  = ?"
					+ " and     sifskla   = ? and     godizd    = ?"
					+ " and     brojizd   = ?";

			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_nalog.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_statusdo = Integer.parseInt(rs.getString("statusdo"));
				stmt_read.close();
			} else {
				w_statusdo = 1;
				stmt_read.close();
				return true;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		if (w_statusdo == 1) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dokument je već pretvoren u izdatnicu! "));
			return false;
		}
		return true;
	}

	/**
	 * Looks for an existing tizdsta_vp line with the new note number and this row's column 0
	 * number. If one exists, its quantity and its rounded value are kept in old_kolicina and
	 * old_mpcije so the stock update can reverse them. With no line, both are 0.
	 */
	private boolean ctrl_stavku_izdatnice() {

		try {
			String sql = "select *          from tizdsta_vp   where          poduzece  = ?"
					+ " and     sifskla   = ? and     godizd    = ?"
					+ " and     brojizd   = ? and     brstaiz   = ?";

			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				old_kolicina = Double.parseDouble(rs.getString("kolizl"));
				old_mpcije = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl"));

				double pom = 0;
				java.math.BigDecimal b = new java.math.BigDecimal(0);
				java.math.BigDecimal a = new java.math.BigDecimal(0);
				pom = old_mpcije;
				a = new java.math.BigDecimal(pom);
				// Rounding mode 4 is BigDecimal.ROUND_HALF_UP, to 2 decimals. For example, a
				// quantity of 3 at 4.125 gives 12.375, which rounds to 12.38.
				b = a.setScale(2, 4);
				old_mpcije = b.doubleValue();

				stmt_read.close();
			} else {
				old_kolicina = 0;
				old_mpcije = 0;
				stmt_read.close();
				return true;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Writes one tizdsta_vp line for jt row w_y. It first loads the tax and packaging data, then
	 * the last receipt for the article to get a price and margin. It then inserts the line and
	 * records new_kolicina and new_mpcije for the stock step. Each lookup error returns false,
	 * which makes the caller roll back.
	 */
	private boolean dodaj_stavku_izdatnice() {

		try {
			if (!read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim())) {
				return false;
			}

			int w_bropri = 0, w_brstapri = 0;
			String w_datpri = "";
			double w_vpcije, w_marza, w_calc_rabat;
			try {

				// tcijene points to the last receipt of the article at this warehouse. With no
				// row, bropri and brstapri are 0 and datpri stays "", so the tprista_vp lookup
				// below finds nothing and the price and margin stay 0.
				String sql = "select bropri   ,    brstapri ,    datpri     from tcijene   where          sifart    = ?"
						+ " and     poduzece  = ?"
						+ " and     siftrg    = ?";

				// executing SELECT query
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
				stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();
				
				Fun.MyDebug("insert brojizd--" + sql);

				if (rs.next()) {
					w_bropri = Integer.parseInt(rs.getString("bropri"));
					w_brstapri = Integer.parseInt(rs.getString("brstapri"));
					w_datpri = rs.getString("datpri");
				} else {
					w_bropri = 0;
					w_brstapri = 0;
				}
				stmt_read.close();

				w_vpcije = 0;
				w_marza = 0;
				w_calc_rabat = 0;

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

			try {

				// The receipt line supplies mpcije, which is stored here as w_vpcije, and
				// jmpmarza. Both feed the IZNMAR margin formula.
				String sql = "select *    from tprista_vp   where        poduzece    = ?"
						+ " and     sifskla   = ?"
						+ " and     bropri    = ? and     brstapri  = ?"
						+ " and     datpri    = ?";

				System.out.println(sql);

				// executing SELECT query
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
				stmt_read.setInt(3, w_bropri);
				stmt_read.setInt(4, w_brstapri);
				stmt_read.setString(5, w_datpri);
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
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
			/* insert u TIZDSTA_VP */
			double pom = 0;
			java.math.BigDecimal b = new java.math.BigDecimal(0);
			java.math.BigDecimal a = new java.math.BigDecimal(0);
			new_kolicina = 0;
			new_mpcije = 0;
			// Item numbers run 1, 2, 3 over written items only, because skipped rows never reach
			// this increment.
			insert_brstaiz++;
			
			// The discount used for this line is the percent in jt column 7, taken from the order
			// item.
			temp_rabsta = Double.parseDouble(jt.getValueAt(w_y, 7).toString());

			PreparedStatement stmt = con.prepareStatement(
					"insert into tizdsta_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece)); // PODUZECE
			stmt.setInt(2, insert_brojizd); // BROJIZD
			stmt.setInt(3, Integer.parseInt(w_godina)); // GODIZD
			stmt.setInt(4, insert_brstaiz); // BRSTAIZ
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 2).toString())); // SIFART

			// If the date text cannot be cut or parsed, slot 6 stays unbound and executeUpdate
			// throws. The outer catch then returns false.
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday)
						.toString();
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum)); // DATIZD
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(7, Integer.parseInt(w_sifpart.getText())); // SIFPART

			stmt.setInt(8, Integer.parseInt(w_sifprom.getText())); // SIFPROM

			stmt.setInt(9, Integer.parseInt(w_sifskla.getText())); // SIFSKLA

			stmt.setDouble(10, Double.parseDouble(jt.getValueAt(w_y, 5).toString())); // KOLIZL

			System.out.println("------kolicina--------");

			System.out.println("------kolicina--------" + Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
			pom = 0;
			// Margin is (jmpmarza + price - receipt mpcije) × quantity. For example, a margin of
			// 2, a price of 50, an mpcije of 40 and a quantity of 4 give (2 + 10) × 4 = 48.
			pom = (w_marza + (Double.parseDouble(jt.getValueAt(w_y, 6).toString()) - w_vpcije))
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			b = new java.math.BigDecimal(0);
			a = new java.math.BigDecimal(pom);
			b = a.setScale(2, 4);

			stmt.setDouble(11, pom); // IZNMAR

			stmt.setDouble(12, Double.parseDouble(jt.getValueAt(w_y, 6).toString())); // VPCIJE

			stmt.setDouble(13, 0); // PSTPMP

			stmt.setDouble(15, 0); // PSTPTP
			stmt.setDouble(16, 0); // PSTPRM

			// Slot 17 gets the tax rate when tax applies, and 0 otherwise.
			if (tobracpp_dalipdv == 1)
				stmt.setDouble(17, tporstop_stopa1);
			else
				stmt.setDouble(17, 0);

			stmt.setDouble(18, 0); // PSTPPP

			stmt.setInt(19, tartikli_sifpor); // SIFPOR

			// The discount amount is percent × price / 100 × quantity. For example, 10 × 50 / 100
			// × 4 = 20. It is also kept in w_calc_rabat for the tax base below.
			pom = temp_rabsta * Double.parseDouble(jt.getValueAt(w_y, 6).toString()) / 100
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			b = new java.math.BigDecimal(0);
			a = new java.math.BigDecimal(pom);
			b = a.setScale(2, 4);

			stmt.setDouble(20, pom); // IZNRGL
			w_calc_rabat = pom;

			pom = 0;
			// Tax is (price × quantity − discount) × rate / 100, rounded half up to 2 decimals.
			// With the numbers above and a rate of 25: (200 − 20) × 25 / 100 = 45.
			pom = (Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * Double.parseDouble(jt.getValueAt(w_y, 5)
					.toString()) - w_calc_rabat)
					* tporstop_stopa1 / 100;
			b = new java.math.BigDecimal(0);
			a = new java.math.BigDecimal(pom);
			b = a.setScale(2, 4);

			if (tobracpp_dalipdv == 1)
				stmt.setDouble(14, b.doubleValue()); // IZNPOR
			else
				stmt.setDouble(14, 0); // IZNPOR

			stmt.setDouble(21, temp_rabsta); // RABSTA
			System.out.println("rabsta =" + temp_rabsta);

			stmt.setString(22, jt.getValueAt(w_y, 3).toString());   // nazart
			stmt.setString(23, jt.getValueAt(w_y, 4).toString());   // jm
			stmt.setInt(24, 0); // DALICIJE
			stmt.setString(25, "1"); // DALIKALK

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			System.out.println(stmt.toString());
			stmt.executeUpdate();
			stmt.close();

			// The stock step uses the undiscounted value. With a price of 50 and a quantity of 4,
			// new_mpcije is 200.00 and new_kolicina is 4.
			new_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString());

			pom = 0;
			pom = (Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * Double.parseDouble(jt.getValueAt(w_y, 5)
					.toString()));
			b = new java.math.BigDecimal(0);
			a = new java.math.BigDecimal(pom);
			b = a.setScale(2, 4);
			new_mpcije = b.doubleValue();
			w_brojizd.setValue(new Integer(insert_brojizd));

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.green.darker());
			poruka.setText("Greška kod dodavanja stavke izdatnice !!");

			return false;
		}

		return true;
	}

	/**
	 * Reads the tzalihe_mp row for company, warehouse (as siftrg), year and article. It updates
	 * that row when found and inserts a new one when not. The tzalihe_ fields are reset first, so
	 * an insert starts from zero.
	 */
	private boolean dodaj_zalihe() {

		try {

			/* citam zalihe */
			String sql = "select "
					+ "kolzal ,             vrizal ,             kolizl ,             vriizl          from tzalihe_mp     where "
					+ "poduzece  = ?   and "
					+ "siftrg    = ?   and " + "godzal    = ?"
					+ "   and " +
					"sifart    = ?";

			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;

			// upd_zalihe and ins_zalihe both use tzalihe_, old_ and new_ fields set earlier.
			// dodaj_stavku_izdatnice must already have run for this row.
			if (rs.next()) {
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolizl = Double.parseDouble(rs.getString(3));
				tzalihe_vriizl = Double.parseDouble(rs.getString(4));

				if (!upd_zalihe()) {
					return false;
				}
			} else {

				if (!ins_zalihe()) {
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
	 * Creates the stock row with the same formulas as upd_zalihe, starting from zero. For example,
	 * with no earlier line (old 0) and 4 units worth 200, it stores kolzal −4, vrizal −200, kolizl
	 * 4 and vriizl 200.
	 */
	private boolean ins_zalihe() {

		try {
			PreparedStatement stmt = con.prepareStatement(
					"insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(w_poduzece)); // poduzece
			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim())); // sifart
			stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim())); // siftrg
			stmt.setInt(4, Integer.parseInt(w_godina)); // godzal

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday)
						.toString();
				// Slots 5 and 15 are bound to SQL null; only slot 16 receives the parsed note
				// date.
				stmt.setDate(5, null); // datzal
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(6, 0); // sifrars

			stmt.setInt(7, 0); // sifmjes

			stmt.setDouble(8, tzalihe_kolzal + old_kolicina - new_kolicina); // kolzal

			stmt.setDouble(9, tzalihe_vrizal + old_mpcije - new_mpcije); // vrizal

			stmt.setDouble(10, 0); // kolaku

			stmt.setDouble(11, 0); // vriaku
			stmt.setDouble(12, tzalihe_kolizl - old_kolicina + new_kolicina); // kolizl

			stmt.setDouble(13, tzalihe_vriizl - old_mpcije + new_mpcije); // vriizl

			stmt.setInt(14, 0); // sifkarak

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday)
						.toString();
				stmt.setDate(15, null); // datakcije
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday)
						.toString();
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum)); // datzadlaz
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
	 * Adjusts the stock row by new minus old. For example, with kolzal 10, kolizl 3, no earlier
	 * line and a new quantity of 4, it stores kolzal 10 + 0 − 4 = 6 and kolizl 3 − 0 + 4 = 7.
	 * Values follow the same pattern.
	 */
	private boolean upd_zalihe() {

		try {
			// update
			PreparedStatement stmt = con.prepareStatement(
					"update tzalihe_mp    set kolzal = ?,      vrizal = ?,      kolizl = ?,      vriizl = ?,      zadizlaz = ?   where "
							+ "poduzece  = ?   and " + "siftrg    = ?"
							+ "   and " + "godzal    = ?   and "
							+ "sifart    = ?");

			stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(7, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(8, Integer.parseInt(w_godina.trim()));
			stmt.setInt(9, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));

			stmt.setDouble(1, tzalihe_kolzal + old_kolicina - new_kolicina); // kolzal

			stmt.setDouble(2, tzalihe_vrizal + old_mpcije - new_mpcije); // vrizal

			stmt.setDouble(3, tzalihe_kolizl - old_kolicina + new_kolicina); // kolizl

			stmt.setDouble(4, tzalihe_vriizl - old_mpcije + new_mpcije); // vriizl

			// dohvati datume za update
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday)
						.toString();
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum)); // zadlaz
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
	 * Inserts the tizdgla_vp header with 33 bound values; punidat and datobr are written as SQL
	 * null literals. It runs after every counter is read, because it stores insert_brojizd,
	 * insert_brojfak and insert_redbri.
	 */
	private boolean dodaj_glavu_izdatnice() {

		try {

			PreparedStatement stmt = con.prepareStatement(
					"insert into tizdgla_vp ( poduzece  ,  brojizd   ,  godizd    ,  datizd    ,  sifpart   ,  vlapart   ,  sifprom   ,  datfak    ,  brojfak   ,  sifskla   ,  statusdo  ,  obracpp   ,  tippart   ,  siftipk   ,  rabgla    ,  tipizda   ,  punidat   ,  sysdat    ,  datobr    ,  kamion    ,  autom     ,  rokdvo    ,  nacotp    ,  izdat     ,  komentar  ,  sifval    ,  siftrg    ,  bropri    ,  broobr    ,  pronal    ,  zirorac   ,  autom_sk  ,  sat_fak   ,  vrplac    ,  kor_ime      ) values (   "
							+ "?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,null,?,null,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(w_poduzece)); // PODUZECE
			stmt.setInt(2, insert_brojizd); // BROJIZD
			stmt.setInt(3, Integer.parseInt(w_godina)); // GODIZD

			// dohvati datume za svako
			try {
				// When w_dali_sys_datum is nonzero, a throwaway field formatted with dateFormat
				// and holding today supplies the text. That way the same position-based cut works
				// for both sources.
				JFormattedTextField pom_date = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				pom_date.setValue(new java.util.Date());
				if (w_dali_sys_datum == 0)
					ddd = w_datizd.getText();
				else
					ddd = pom_date.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday)
						.toString();
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum)); // DATIZD
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(5, Integer.parseInt(w_sifpart.getText())); // SIFPART
			stmt.setInt(6, Integer.parseInt(w_vlapart)); // VLAPART
			stmt.setInt(7, Integer.parseInt(w_sifprom.getText())); // SIFPROM

			// dohvati datume za svako
			try {
				JFormattedTextField pom_date = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				pom_date.setValue(new java.util.Date());
				if (w_dali_sys_datum == 0)
					ddd = w_datizd.getText();
				else
					ddd = pom_date.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday)
						.toString();
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum)); // DATFAK
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(9, insert_brojfak); // BROJFAK

			stmt.setInt(10, Integer.parseInt(w_sifskla.getText())); // SIFSKLA

			stmt.setInt(11, 0); // STATUSDO

			stmt.setInt(12, Integer.parseInt(w_obracpp.getText())); // OBRACPP

			stmt.setString(13, " "); // TIPPART

			stmt.setInt(14, 0); // SIFTIPK

			stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText())); // RABGLA

			stmt.setInt(16, 1); // TIPIZDA

			// dohvati datume za update
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday)
						.toString();
				stmt.setDate(17, java.sql.Date.valueOf(novi_datum)); // SYSDAT
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// KAMION gets the displayed text of w_brojizd, which still holds the order number set
			// by citaj_izdatnicu at this point. The new note number is placed in w_brojizd only
			// after this insert.
			stmt.setString(18, w_brojizd.getText().trim()); // KAMION

			stmt.setInt(19, 0); // AUTOM

			stmt.setInt(20, Integer.parseInt(w_dvo.getText())); // ROKDVO - rok isporuke u danima

			stmt.setString(21, w_nacin_otp.getText()); // NACOTP

			// The IZDATNICA slot takes insert_redbri as text. Only citaj_broj sets that field, so
			// on the pretvorba_i path it keeps its current value, which is 0 until the 600 counter
			// is read.
			stmt.setString(22, new StringBuilder().append(insert_redbri).toString()); // IZDATNICA

			Fun.safeSetString(stmt, 23, w_komentar.getText(), 4096); // KOMENTAR

			stmt.setInt(24, 0); // SIFVAL

			stmt.setInt(25, Integer.parseInt(w_siftrg.getText())); // SIFTRG

			stmt.setInt(26, Integer.parseInt(w_primka.getText())); // BROPRI

			stmt.setInt(27, 0); // BROOBR
			stmt.setInt(28, 0); // PRONAL
			// ZIRORAC comes from citaj_iban, which returns "" when no tpartner row matches.
			stmt.setString(29, citaj_iban()); // ZIRORAC
			stmt.setInt(30, 0); // AUTOM_SK
			stmt.setInt(31, Fun.MyTime()); // SAT_FAK
			stmt.setInt(32, w_vrplac); // VRPLAC
			stmt.setString(33, w_operater); // KOR_IME

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani--" + stmt.toString());

			Fun.MyDebug("Glava izdatnice-" + stmt.toString());

			stmt.executeUpdate();
			stmt.close();
			w_brojizd.setValue(new Integer(insert_brojizd));

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Returns the iban column of the first tpartner row matching the two bound values, which are
	 * both w_poduzece here. It returns "" when nothing matches or the query fails.
	 */
	private String citaj_iban() {
		String result = "";
		try {
			String sql = " select * from tpartner  where sifpart  = ?"
					+ "   and poduzece = ?";

			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
				result = rs.getString("iban");
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	/**
	 * Stores insert_brojfak + 1 as the next 310 number. The oj filter is added under the same
	 * w_dali_310 test as in citaj_broj_fakture, so both touch the same counter row.
	 */
	private boolean update_broj_fakture() {
		try {
			String pom = "";
			if (w_dali_310 == 1)
				pom = "   and oj        = ?";

			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where "
							+ "poduzece  = ?   and " + "godina    = ?"
							+ "   and sifdok    =  310 " + pom + "");

			stmt.setInt(1, insert_brojfak + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_310 == 1)
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));

			// AJMO U BAZU
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Reads the 310 counter. The value read is the invoice number itself; for example, broj 57
	 * means this invoice is 57, and update_broj_fakture then stores 58. With no counter row, it
	 * shows an error dialog and returns false.
	 */
	private boolean citaj_broj_fakture() {
		try {

			// select
			// TBROJ
			String sql = "select broj          " + "from tbroj        where " + "poduzece  = ?"
					+ "   and " + "godina    = ?   and " + "sifdok    = 310 ";

			if (w_dali_310 == 1)
				sql += "   and oj        = ?";

			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_310 == 1)
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				insert_brojfak = Integer.parseInt(rs.getString(1));

				System.out.println("broj fakture = " + insert_brojfak);

				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				Greska("Fale brojevi dokumenta !!!! - fatal error !");
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Raises the 300 counter to insert_brojizd + 1, with the same oj rule as citaj_broj_izdatnice.
	 */
	private boolean update_broj_izdatnice() {

		// TBROJ
		try {
			String pom = "";
			if (w_dali_300 == 1)
				pom = "   and oj        = ?";

			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where "
							+ "poduzece  = ?   and " + "godina    = ?"
							+ "   and sifdok    =  300 " + pom + "");

			stmt.setInt(1, insert_brojizd + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_300 == 1)
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));

			// AJMO U BAZU
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Reads the 300 counter into insert_brojizd. This replaces the order number the field held
	 * since construction, so every later item, stock and header write uses the new note number.
	 */
	private boolean citaj_broj_izdatnice() {
		try {

			// select
			// TBROJ
			String sql = "select broj          " + "from tbroj        where " + "poduzece  = ?"
					+ "   and " + "godina    = ?   and " + "sifdok    = 300 ";

			if (w_dali_300 == 1)
				sql += "   and oj        = ?";

			System.out.println("Citam iydatnicuuuuu");
			System.out.println(sql);

			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_300 == 1)
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				insert_brojizd = Integer.parseInt(rs.getString(1));

				System.out.println("broj izdatnice = " + insert_brojizd);

				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				Greska("Fale brojevi dokumenta !!!! - fatal error !");
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Reads the oj flags for document codes 300, 310 and 600 from tvrdokum. A missing 300, 310 or
	 * 600 row shows a message and returns false. An exception in the 310 or 600 part is printed
	 * and the method still returns true.
	 */
	private boolean citaj_dalioj() {
		try {

			String sql = " select oj from tvrdokum where       " + "poduzece = ? and    "
					+ "sifdok =  300 ";

			System.out.println(sql);
			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_dali_300 = Integer.parseInt(rs.getString("oj"));
				System.out.println("broj izdatnice = " + insert_brojizd);
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try {
			String sql = " select oj from tvrdokum where       " + "poduzece = ? and    "
					+ "sifdok =  310 ";

			System.out.println(sql);
			// executing SELECT query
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
				return false;
			}

			sql = " select oj from tvrdokum where       " + "poduzece = ? and    "
					+ "sifdok =  600 ";

			System.out.println(sql);
			// executing SELECT query
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_dali_600 = Integer.parseInt(rs.getString("oj"));
				System.out.println("broj izdatnice = " + insert_brojizd);
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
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

	/**
	 * Reads the tchk rows for program 'Vp03p01_1', ordered by the first three columns, and takes
	 * column 5 of the first row as w_dali_ira. With no row, or on any error, w_dali_ira stays 0.
	 */
	private boolean read_chk() {
		try {

			String sql = "select * from tchk where  poduzece     = ?"
					+ " and program  = 'Vp03p01_1' " + " order by 1,2,3 ";

			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				w_dali_ira = Integer.parseInt(rs.getString(5));
			if (rs.next()) {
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
	 * Reads the 600 counter into insert_redbri, filtered by warehouse when w_dali_600 is 1. Unlike
	 * the other counter reads, it throws instead of returning false; pretvorba's catch handles
	 * both the same way.
	 */
	private boolean citaj_broj() throws Exception {

		// select
		// TBROJ
		String pom = "   ";
		if (w_dali_600 == 1)
			pom = "   and oj        = ?";

		try {
			String sql = "select broj          " + "from tbroj        where " + "poduzece  = ?   and "
					+ "godina    = ?   and " + "sifdok    =  600 " + pom + "";
			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_600 == 1)
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			// provjeri da li postoji slog u bazi
			if (rs.next()) {
				insert_redbri = rs.getInt(1);
				System.out.println("broj ira = " + insert_redbri);
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				throw new Exception(Fun.Convert("(600) !"));
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}
		return true;
	}

	/**
	 * Raises the 600 counter to insert_redbri + 1 and throws with the database message on failure.
	 */
	private boolean update_broj() throws Exception {

		// TBROJ
		try {

			String pom = "   ";
			if (w_dali_600 == 1)
				pom = "   and oj        = ?";

			PreparedStatement stmt = con
					.prepareStatement("update tbroj         set broj = ?      where "
							+ "poduzece  = ?   and " + "godina    = ?"
							+ "   and sifdok    =  600 " + pom + "");

			stmt.setInt(1, insert_redbri + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_600 == 1)
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));

			// AJMO U BAZU
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert(
					"Gre{ka kod a`uriranja tbroj " + "(600) !\n" + sqle.getMessage() + ""));
		}

		return true;
	}

	/**
	 * Picks the lowest sifpor among tporstop rows with status 0 for the tira row. It then reads
	 * any existing tira row for this number and oj. An existing row is adjusted by
	 * mijenjaj_glavu_fakture; otherwise dodaj_glavu_fakture inserts a new one.
	 */
	private boolean dodaj_ira() {
		// citaj pdv i iznos ukupno
		System.out.println("-----------------------------stopapor za iru ");
		try {
			String sql = "select min(sifpor) from tporstop where         status =  0 " + " and  poduzece  = ?";
			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			System.out.println("stopapor za iru " + sql);

			if (rs.next()) {
				w_sifpor = rs.getString(1);

				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);

				poruka.setText("Nema pdv-a !!!");
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(
					sqle.getMessage());
			return false;
		}

		// The oj key is the trgovina value by default, and the warehouse when w_dali_600 is 1.
		// This is the same choice used for the 600 counter and for the tira insert and update.
		String pom = w_trgovina;
		if (w_dali_600 == 1)
			pom = w_sifskla.getText();
		// citaj IRA tzv. LICNI BROJAČ
		try {

			String sql = " select "
					+ "   poduzece "
					+ ",  oj       "
					+ ",  godina   "
					+ ",  redbri   "
					+ ",  brofak   "
					+ ",  datfak   "
					+ ",  datdvo   "
					+ ",  sifpart  "
					+ ",  maticni  "
					+ ",  sifpor   "
					+ ",  iznos    "
					+ ",  neoporez "
					+ ",  neizvoz  "
					+ ",  neostalo "
					+ ",  cl15osnov "
					+ ",  cl15porez "
					+ ",  kposnov   "
					+ ",  kpporez   "
					+ ",  rjeseno   "
					+ ",  autom     "
					+ ",  broobr    "
					+ ",  opisfak   "
					+ ",  automsk   "
					+ ",  nulaosn   "
					+ ",  autosk    "
					+ ",  autook    "
					+ ",  t10osnov  "
					+ ",  t10porez  "
					+ ",  dev       "
					+ ",  iznosd    "
					+ ",  netuzem   "
					+ ",  t23osnov  "
					+ ",  t23porez  "
			// <<new zakocin?
					+ ",  t25osnov  "
					+ ",  t25porez  "

					+ ",  t5osnov   "
					+ ",  t5porez   "
					+ ",  t13osnov  "
					+ ",  t13porez  "
			// new zakocin?
					+ "       from tira           where " + "poduzece  = ?"
					+ "   and " + "godina    = ?   and "
					+ "redbri    = ?"
					+ "   and oj        = ?";

			System.out.println("Citam ira old" + sql);
			// executing SELECT query
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, insert_redbri);
			stmt_read.setInt(4, Integer.parseInt(pom.trim()));
			ResultSet rs = stmt_read.executeQuery();

			w_ira_ukupno = 0;
			w_ira_osnovica22 = 0;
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
			w_ira_osnovica13 = 0;
			w_ira_porez13 = 0;

			// provjeri da li postoji slog u bazi
			if (rs.next()) {
				w_ira_ukupno = Double.parseDouble(rs.getString("iznos"));
				w_ira_osnovica22 = Double.parseDouble(rs.getString("cl15osnov"));
				w_ira_porez22 = Double.parseDouble(rs.getString("cl15porez"));
				w_ira_osnovica0 = Double.parseDouble(rs.getString("neoporez"));
				w_ira_osnovica10 = Double.parseDouble(rs.getString("t10osnov"));
				w_ira_porez10 = Double.parseDouble(rs.getString("t10porez"));
				w_ira_osnovica23 = Double.parseDouble(rs.getString("t23osnov"));
				w_ira_porez23 = Double.parseDouble(rs.getString("t23porez"));
				// <<new zakocin??
				w_ira_osnovica25 = Double.parseDouble(rs.getString("t25osnov"));
				w_ira_porez25 = Double.parseDouble(rs.getString("t25porez"));
				// new zakocin??

				w_ira_osnovica5 = Double.parseDouble(rs.getString("t5osnov"));
				w_ira_porez5 = Double.parseDouble(rs.getString("t5porez"));
				w_ira_osnovica13 = Double.parseDouble(rs.getString("t13osnov"));
				w_ira_porez13 = Double.parseDouble(rs.getString("t13porez"));

				if (!mijenjaj_glavu_fakture()) {
					return false;
				}
			} else {

				if (!dodaj_glavu_fakture()) {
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
	 * Inserts a tira row from the amounts of the jt row at w_y. The net amount, tax and total go
	 * into the column set whose rate equals tporstop_stopa1 exactly; a rate matching none of 22,
	 * 10, 23, 25, 5, 13 or 0 appears only in IZNOS.
	 */
	private boolean dodaj_glavu_fakture() throws Exception {

		double pom = 0;
		try {

			PreparedStatement stmt = con.prepareStatement(
					"insert into tira (  poduzece "
							+ ",  oj\t\t"
							+ ",  godina   "
							+ ",  redbri   "
							+ ",  brofak   "
							+ ",  datfak   "
							+ ",  datdvo   "
							+ ",  sifpart  "
							+ ",  maticni  "
							+ ",  sifpor   "
							+ ",  iznos    "
							+ ",  neoporez "
							+ ",  neizvoz  "
							+ ",  neostalo "
							+ ",  cl15osnov"
							+ ",  cl15porez"
							+ ",  kposnov"
							+ ",  kpporez"
							+ ",  rjeseno"
							+ ",  autom"
							+ ",  broobr "
							+ ",  opisfak"
							+ ",  automsk"
							+ ",  nulaosn"
							+ ",  autosk"
							+ ",  autook"
							+ ",  t10osnov"
							+ ",  t10porez"
							+ ",  dev"
							+ ",  iznosd"
							+ ",  netuzem"
							+ ",  t23osnov"
							+ ",  t23porez"
				// <<new zakocin?
							+ ",  t25osnov"
							+ ",  t25porez"
				// new zakocin?
							+ ",  sifras"
							+ ",  autogk"
							+ ",  rj"
							+ ",  t5osnov"
							+ ",  t5porez"
							+ ",  sifosl"
							+ ",  siftran"
							+ ",  t13osnov"
							+ ",  t13porez"
							+ ",  brrac  "
							+ ",  prostor "
							+ ",  napl_ur "
							+ ")" + "" + " values (?,?,?,?,?,"
							+ "?,?,?,?,?," + "?,?,?,?,?,"
							+ "?,?,?,?,?,"
							+ "?,?,?,?,?,"
							+ "?,?,?,?,?,"
							+ "?,?,?,?,?,"
							+ "?,?,?,?,?,"
							+ "?,?,?,?,?,"
							+ "?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece)); // PODUZECE
			// The OJ stored here is the warehouse field, the same one the IRA counter and
			// lookup use.
			if (w_dali_600 == 1)
				stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim())); // OJ
			else
				stmt.setInt(2, Integer.parseInt(w_trgovina)); // OJ
			stmt.setInt(3, Integer.parseInt(w_godina)); // GODINA

			stmt.setInt(4, insert_redbri); // REDBRI
			stmt.setInt(5, insert_brojfak); // BROJFAK

			stmt.setDate(6, new java.sql.Date(((java.util.Date) w_datizd.getValue()).getTime()));

			// dohvati datume za svako
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			// ako se stavi 28.2.2005 + 30 dana =>28.3.2005 to tu nebi trebalo
			// dzavat

			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
			// mjesec mora bit -1
			w_datdvo.setValue(calendar.getTime());

			stmt.setDate(7, new java.sql.Date(((java.util.Date) w_datdvo.getValue()).getTime()));

			stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim())); // SIFPART
			stmt.setString(9, w_pdvbroj); // MATICNI

			stmt.setInt(10, Integer.parseInt(w_sifpor)); // SIFPOR

			// With a price of 50, a quantity of 4, a discount of 10 and a rate of 25: 200.00 −
			// 20.00 = 180.00 net, and 45.00 tax, so IZNOS = 225.00 and t25osnov/t25porez get
			// 180.00/45.00. With dalipdv not 1, tax is 0 and IZNOS is 180.00.
			pom = 0;
			double w_calc_rabat = 0;
			double w_calc_por = 0;
			// vp bez rabata
			pom = (Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * Double.parseDouble(jt.getValueAt(w_y, 5)
					.toString()));
			new_mpcije = Fun.round(pom, 2);

			// rabat
			pom = 0;
			pom = temp_rabsta * Double.parseDouble(jt.getValueAt(w_y, 6).toString()) / 100
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());

			w_calc_rabat = Fun.round(pom, 2);

			// vp sa rabatom
			new_mpcije = Fun.round(new_mpcije - w_calc_rabat, 2);

			pom = 0;
			pom = new_mpcije * tporstop_stopa1 / 100;
			if (tobracpp_dalipdv == 1)
				w_calc_por = Fun.round(pom, 2);
			else
				w_calc_por = 0;

			stmt.setDouble(11, new_mpcije + w_calc_por); // IZNOS
			stmt.setDouble(12, MyDouble.parseDouble("0")); // NEOPOREZ
			stmt.setDouble(13, MyDouble.parseDouble("0")); // NEIZVOZ
			stmt.setDouble(14, MyDouble.parseDouble("0")); // NEOSTALO

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 22)
					stmt.setDouble(15, new_mpcije); // cl15osnov
				else
					stmt.setDouble(15, 0); // cl15osnov
				if (tporstop_stopa1 == 22)
					stmt.setDouble(16, w_calc_por); // cl15porez
				else
					stmt.setDouble(16, 0); // cl15porez

			} else {
				stmt.setDouble(15, 0.0);
				stmt.setDouble(16, 0.0);
			}

			stmt.setDouble(17, MyDouble.parseDouble("0")); // KPOSNOV
			stmt.setDouble(18, MyDouble.parseDouble("0")); // KPPOREZ
			stmt.setInt(19, 0); // RJESENO
			stmt.setInt(20, 0); // AUTOM
			stmt.setInt(21, 0); // BROOBR
			stmt.setString(22, "   "); // OPISFAK
			stmt.setInt(23, 0); // AUTOMSK
			// Slot 12 is first bound to 0 and rebound to the net amount when the rate is 0 or no
			// tax applies. The last binding is the one sent, so NEOPOREZ carries untaxed sales.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 0) {
					stmt.setDouble(24, 0.0);
					stmt.setDouble(12, new_mpcije); // NEOPOREZ
				} else {
					stmt.setDouble(24, 0.0); // NULAOSN
				}
			} else {
				stmt.setDouble(24, 0.0); // NULAOSN
				stmt.setDouble(12, new_mpcije); // NEOPOREZ
			}

			stmt.setInt(25, 0); // AUTOSK
			stmt.setInt(26, 0); // AUTOOK

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 10) {
					stmt.setDouble(27, new_mpcije); // t10osnov
				} else {
					stmt.setDouble(27, 0.0); // t10osnov
				}
				if (tporstop_stopa1 == 10) {
					stmt.setDouble(28, w_calc_por); // t10porez
				} else {
					stmt.setDouble(28, 0.0); // t10porez
				}
			} else {
				stmt.setDouble(27, 0.0);
				stmt.setDouble(28, 0.0);
			}

			stmt.setInt(29, 0); // DEV
			stmt.setDouble(30, 0.0); // IZNOSD
			stmt.setDouble(31, 0.0); // NETUZEM

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(32, new_mpcije); // t23osnov
				} else {
					stmt.setDouble(32, 0.0); // t23osnov
				}
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(33, w_calc_por); // t23porez
				} else {
					stmt.setDouble(33, 0.0); // t23porez
				}
			} else {
				stmt.setDouble(32, 0.0);
				stmt.setDouble(33, 0.0);
			}

			// <<new zakocin??
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(34, new_mpcije); // t25osnov
				} else {
					stmt.setDouble(34, 0.0); // t25osnov
				}
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(35, w_calc_por); // t25porez
				} else {
					stmt.setDouble(35, 0.0); // t25porez
				}
			} else {
				stmt.setDouble(34, 0.0);
				stmt.setDouble(35, 0.0);
			}
			// new zakocin??

			stmt.setInt(36, Integer.parseInt(w_sifprom.getText())); // sifras
			stmt.setDouble(37, 0.0); // autogk
			stmt.setDouble(38, 0.0); // rj

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(39, new_mpcije); // t5osnov
				} else {
					stmt.setDouble(39, 0.0); // t5osnov
				}
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(40, w_calc_por); // t5porez
				} else {
					stmt.setDouble(40, 0.0); // t5porez
				}
			} else {
				stmt.setDouble(39, 0.0);
				stmt.setDouble(40, 0.0);
			}

			// tira_sifosl and tira_siftran come from citaj_obracpp, or keep their defaults of 8
			// and 1 when no tobracpp row was found.
			stmt.setDouble(41, tira_sifosl); // sifosl
			stmt.setInt(42, tira_siftran); // siftran

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 13) {
					stmt.setDouble(43, new_mpcije); // t13osnov
				} else {
					stmt.setDouble(43, 0.0); // t13osnov
				}
				if (tporstop_stopa1 == 13) {
					stmt.setDouble(44, w_calc_por); // t13porez
				} else {
					stmt.setDouble(44, 0.0); // t13porez
				}
			} else {
				stmt.setDouble(43, 0.0);
				stmt.setDouble(44, 0.0);
			}

			stmt.setInt(45, insert_brojfak); // broj fakture

			stmt.setString(46, w_skladiste); // prostor
			stmt.setInt(47, 1); // napl_ur

			System.out.println(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(
					Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage() + ""));

		}

		return true;
	}

	/**
	 * Adjusts an existing tira row by this item's new amounts minus its old ones. old_mpcije comes
	 * from ctrl_stavku_izdatnice and is 0 when the note had no line with this number. The rate
	 * bucket is chosen the same way as in dodaj_glavu_fakture.
	 */
	private boolean mijenjaj_glavu_fakture() throws Exception {

		try {
			String pom_oj = w_trgovina;
			if (w_dali_600 == 1)
				pom_oj = w_sifskla.getText();

			// UPDATE
			String pom_sql = "update tira set "
					+ "             datfak    = ?,"
					+ "  datdvo    = ?,"
					+ "  sifpart   = ?,"
					+ "  maticni   = ?,"
					+ "  sifpor    = ?,"
					+ "  iznos     = ?,"
					+ "  neoporez  = ?,"
					+ "  neizvoz   = ?,"
					+ "  neostalo  = ?,"
					+ "  cl15osnov = ?,"
					+ "  cl15porez = ?,"
					+ "  kposnov   = ?,"
					+ "  kpporez   = ?,"
					+ "  nulaosn   = ?,"
					+ "  t10osnov  = ?,"
					+ "  t10porez  = ?,"
					+ "  t23osnov  = ?,"
					+ "  t23porez  = ?,"

					+ "  t25osnov  = ?,"
					+ "  t25porez  = ?,"

					+ "  t5osnov  = ?,"
				// treba vidjeti jeli lupi error... znam da treba nebi smo ode
				// minusi sad sa corekcijskim
					+ "  t5porez  = ? ,"
					+ " sifras   = ? ,"
					+ " sifosl    = ?,"
					+ "  siftran   = ?,"
					+ "   t13osnov  = ?,"
					+ "  t13porez  = ?"
					+ "   where "
					+ "poduzece  = ?"
					+ "   and "
					+ "godina    = ?"
					+ "   and "
					+ "redbri    = ?   and oj        = ?";

			PreparedStatement stmt = con.prepareStatement(pom_sql);
			stmt.setInt(28, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(29, Integer.parseInt(w_godina.trim()));
			stmt.setInt(30, insert_redbri);
			stmt.setInt(31, Integer.parseInt(pom_oj.trim()));

			stmt.setDate(1, new java.sql.Date(((java.util.Date) w_datizd.getValue()).getTime()));

			// dohvati datume za svako
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			// ako se stavi 28.2.2005 + 30 dana =>28.3.2005 to tu nebi trebalo
			// dzavat
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
			// mjesec mora bit -1
			w_datdvo.setValue(calendar.getTime());

			stmt.setDate(2, new java.sql.Date(((java.util.Date) w_datdvo.getValue()).getTime()));

			stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setString(4, w_pdvbroj);
			stmt.setInt(5, Integer.parseInt(w_sifpor));

			double pom = 0;
			double w_calc_rabat = 0;
			double w_calc_por = 0;
			// prvo ove pozitivne
			// vp bez rabata
			pom = (Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * Double.parseDouble(jt.getValueAt(w_y, 5)
					.toString()));
			new_mpcije = Fun.round(pom, 2);

			pom = 0;
			pom = temp_rabsta * Double.parseDouble(jt.getValueAt(w_y, 6).toString()) / 100
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());

			w_calc_rabat = Fun.round(pom, 2);

			// vp sa rabatom
			new_mpcije = Fun.round(new_mpcije - w_calc_rabat, 2);

			pom = 0;
			pom = new_mpcije * tporstop_stopa1 / 100;
			if (tobracpp_dalipdv == 1)
				w_calc_por = Fun.round(pom, 2);

			// The old tax is recomputed from old_mpcije at today's stopa1 rather than read from
			// storage. It is 0 when no tax applies.
			double old_por = 0;
			if (tobracpp_dalipdv == 1)
				old_por = old_mpcije * tporstop_stopa1 / 100;
			else
				old_por = 0;
			old_por = Fun.round(old_por, 2);

			// For example, with an existing iznos of 100, a new net of 180 and a new tax of 45,
			// and no old line, IZNOS becomes 100 + 180 + 45 − 0 − 0 = 325.
			stmt.setDouble(6,
					w_ira_ukupno + new_mpcije + w_calc_por - old_por - old_mpcije); // IZNOS

			stmt.setDouble(7, MyDouble.parseDouble("0")); // NEOPOREZ
			stmt.setDouble(8, MyDouble.parseDouble("0")); // NEIZVOZ
			stmt.setDouble(9, MyDouble.parseDouble("0")); // NEOSTALO

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 22)
					stmt.setDouble(10, w_ira_osnovica22 + new_mpcije - old_mpcije); // cl15osnov
				else
					stmt.setDouble(10, w_ira_osnovica22); // cl15osnov

				if (tporstop_stopa1 == 22)
					stmt.setDouble(11, w_ira_porez22 + w_calc_por - old_por);
				// cl15porez
				else
					stmt.setDouble(11, w_ira_porez22);
				// cl15porez

			} else {
				stmt.setDouble(10, 0.0);
				stmt.setDouble(11, 0);
			}

			stmt.setDouble(12, MyDouble.parseDouble("0")); // KPOSNOV
			stmt.setDouble(13, MyDouble.parseDouble("0")); // KPPOREZ

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 0) {
					stmt.setDouble(14, 0);
					stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije);

				} else {
					stmt.setDouble(14, 0);
					stmt.setDouble(7, w_ira_osnovica0);

				}
			} else {
				// Without tax, slot 14 (NULAOSN) gets the adjusted untaxed total, and slot 7
				// (NEOPOREZ) keeps the 0 bound earlier.
				stmt.setDouble(14, w_ira_osnovica0 + new_mpcije - old_mpcije); // NULAOSN
			}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 10) {
					stmt.setDouble(15, w_ira_osnovica10 + new_mpcije - old_mpcije); // t10osnov
				} else {
					stmt.setDouble(15, w_ira_osnovica10); // t10osnov
				}

				if (tporstop_stopa1 == 10) {
					stmt.setDouble(16, w_ira_porez10 + w_calc_por - old_por);
					// t10porez
				} else {
					stmt.setDouble(16, w_ira_porez10);
					// t10porez
				}

			} else {
				stmt.setDouble(15, 0.0);
				stmt.setDouble(16, 0);
			}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(17, w_ira_osnovica23 + new_mpcije - old_mpcije); // t23osnov
				} else {
					stmt.setDouble(17, w_ira_osnovica23); // t23osnov
				}
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(18, w_ira_porez23 + w_calc_por - old_por);
					// t23porez
				} else {
					stmt.setDouble(18, w_ira_porez23);
					// t23porez
				}

			} else {
				stmt.setDouble(17, 0.0);
				stmt.setDouble(18, 0);
			}

			// <<new zakocin??? kako nigdje nije bilo

			// osnovice i porez na 25%
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(19, w_ira_osnovica25 + new_mpcije - old_mpcije);
					// t25osnov
				} else {
					stmt.setDouble(19, w_ira_osnovica25);
					// t25osnov
				}

				if (tporstop_stopa1 == 25) {
					stmt.setDouble(20, w_ira_porez25 + w_calc_por - old_por);
					// t25porez
				} else {
					stmt.setDouble(20, w_ira_porez25);
					// t25porez
				}

			} else {
				stmt.setDouble(19, 0.0);
				stmt.setDouble(20, 0);
			}
			// new zakocin??

			// osnovice i porez na 5%
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(21, w_ira_osnovica5 + new_mpcije - old_mpcije); // t5osnov
				} else {
					stmt.setDouble(21, w_ira_osnovica5); // t5osnov
				}
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(22, w_ira_porez5 + w_calc_por - old_por);
					// t5porez
				} else {
					stmt.setDouble(22, w_ira_porez5);
					// t5porez
				}

			} else {
				stmt.setDouble(21, 0.0);
				stmt.setDouble(22, 0);
			}

			stmt.setInt(23, Integer.parseInt(w_sifprom.getText().trim()));

			stmt.setInt(24, tira_sifosl); // sifosl

			stmt.setInt(25, tira_siftran); // siftran

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 13) {
					stmt.setDouble(26, w_ira_osnovica13 + new_mpcije - old_mpcije);
					// t13osnov
				} else {
					stmt.setDouble(26, w_ira_osnovica13);
					// t13osnov
				}
				if (tporstop_stopa1 == 13) {
					stmt.setDouble(27, w_ira_porez13 + w_calc_por - old_por);
					// t13porez
				} else {
					stmt.setDouble(27, w_ira_porez13);
					// t13porez
				}

			} else {
				stmt.setDouble(26, 0.0);
				stmt.setDouble(27, 0);
			}

			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(
					Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage() + ""));

		}

		return true;
	}

	/**
	 * Shows errmsg in a dialog owned by this frame via Fun.ErrDialog. The counter reads and both
	 * conversion paths use it.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1, errmsg);
	}

	/**
	 * Builds and shows the frame from the command-line args. Any exception from the constructor,
	 * such as too few args, is printed and no window appears.
	 */
	public static void main(String[] args) {
		try {

			Vp04p03_4 frm = new Vp04p03_4(args);
			frm.setVisible(true);
		} catch (Exception ep) {
			ep.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
