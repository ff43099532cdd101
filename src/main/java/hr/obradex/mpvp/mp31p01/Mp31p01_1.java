/*
 * Drives a Swing form that records price changes for one w_trgovina and books them through JDBC:
 * the operator picks a transaction type, lists articles with old price, new price and quantity,
 * and OK writes everything in one transaction. main reads settings through IniXml, opens the
 * shared static Connection con and builds the frame, whose constructor reloads a saved record when
 * args[7] is a nonzero number. isCellEditable and three cell editors control the table, and
 * ctrl_art resolves codes or barcodes into a row. insert_all calls the row helpers in a fixed
 * order because they pass values through shared fields such as old_mpcije, insert_bropri and the
 * s_ results.
 */
package hr.obradex.mpvp.mp31p01;

import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVP_scr;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The frame keeps both the form widgets and all the state of a save in fields; many are static, so
 * they are shared by every instance created in the same JVM and by the anonymous listeners. The
 * buttons use their own anonymous listeners rather than the frame's actionPerformed.
 */
@SuppressWarnings("serial")
public class Mp31p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf"
	 * through Fun.run.
	 */
	public static String w_prghelp = "Mp31p01_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * These four connection settings are filled by main from IniXml, each defaulting to "N/A", and
	 * are used once to load the driver class and open con.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Pattern of w_datum. Every save helper cuts the field text at fixed positions (0-2 day, 3-5
	 * month, 6 onward year) and rebuilds it as year-month-day, so a configured pattern must keep a
	 * two-digit day, a two-digit month and the year in that layout.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Single connection shared by all queries; main opens it, the window closing handler closes
	 * it, and the OK and header buttons switch auto-commit off around a save.
	 */
	public static Connection con;
	/**
	 * Row capacity of the table (999). getFileStats, insert_all and citaj_zapisnik set it, and
	 * getPorezi uses it only to size the array it allocates before counting.
	 */
	public static int wbrojac = 0;
	/**
	 * Number of tporez rows counted by getPorezi; it bounds every loop over porezi.
	 */
	public int wbrojac_por = 0;
	/**
	 * Status line shared by all checks and save steps; red marks an error, darker green a success.
	 */
	protected static JLabel poruka;
	public String werrmsg = "     ";

	public static String sql_where = "";
	/**
	 * The caller's context from args[0] to args[7], in the order of these fields. main and the
	 * constructor both copy them, and most SQL in this class concatenates w_poduzece, w_trgovina
	 * and w_godina directly into its text.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	public static String w_bropri_param = "";
	/**
	 * One entry per tporez row: [0] Integer sifpor, [1] the name cut to 30 characters, [2] to [4]
	 * Double sums that start at 0. insert_all rebuilds it before the row loop, and the
	 * first-primka item writers add rounded amounts to the entry whose sifpor matches the article.
	 */
	public Object[][] porezi;

	/**
	 * Static so the anonymous table subclass and the inner editors can reach the table; it is
	 * replaced each time a frame is built.
	 */
	private static JTable jt;
	/**
	 * Set to 1 when the constructor loads a saved record; while nonzero, isCellEditable refuses
	 * column 1, so existing article codes cannot be changed.
	 */
	public int w_mijenjanje = 0;
	/**
	 * Row the user is on: isCellEditable sets it to any row that already has an article,
	 * Cell_1_Editor sets it on a successful commit and Cell_3_Editor advances it by one after a
	 * quantity. The save helpers use a parameter of the same name instead.
	 */
	public static int w_y = 0;
	/**
	 * Article-editor progress: isCellEditable sets 0 when column 1 becomes editable, Cell_1_Editor
	 * moves 0 to 1 when it opens and 1 to 2 on a valid commit.
	 */
	public static int w_editor = 0;
	/**
	 * Cleared by Cell_1_Editor when it opens; the calculation screen in isCellEditable only opens
	 * while it is 0.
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
	JTextArea w_komentar;
	public static JFrame tf, f1;
	public Tvrprom_Combo Csifprom;
	public static JComponent p_artikal;
	/**
	 * Flags from the tvrprom row chosen by ctrl_all, read from its columns 4 to 7.
	 * tvrprom_dalicije equal to 1 makes dodaj_cijenu skip the tcijene write.
	 */
	public int tvrprom_oznaka, tvrprom_dalicije, tvrprom_zalumin, tvrprom_vpcije;
	/**
	 * Rates and labels for the current article, loaded by read_art_za_insert from tporstop;
	 * tporstop_stopa1 feeds every tax split computed while saving.
	 */
	public double tporstop_stopa1, tporstop_stopa2, tporstop_stopa3,
			tporstop_stopa4;
	public String tporstop_oznaka1, tporstop_oznaka2, tporstop_oznaka3,
			tporstop_oznaka4;
	/**
	 * old_mpcije holds the jmpvrije already booked on the item of primka insert_bropri+1 for the
	 * row being saved, or 0 when that item is new. upd_zalihe and update_tk subtract it before
	 * adding the new value, so saving a record twice replaces a row's amount instead of doubling
	 * it; insert_all resets both fields after each row.
	 */
	public static double old_kolicina = 0, old_mpcije = 0;
	/**
	 * mpvrije read from the trgok line before update_tk rewrites it.
	 */
	public double old_tk = 0;
	/**
	 * Stock row of the current article read by dodaj_zalihe; vrizal and razlcije are the ones
	 * upd_zalihe adjusts.
	 */
	public static double tzalihe_kolzal = 0, tzalihe_vrizal = 0,
			tzalihe_kolula = 0, tzalihe_vriula = 0, tzalihe_razlcije = 0;
	/**
	 * Scratch values recomputed by each save helper from table columns 5, 3 and 4. w_ukupno and
	 * w_ukupno_por are running totals added to by the booking-item writers and are never reset
	 * within the class.
	 */
	public double w_kolicna = 0, w_stcije = 0, w_mpcije = 0, w_pstp = 0,
			c_pom = 0, c_pom1 = 0, w_ukupno = 0, w_ukupno_por = 0;
	/**
	 * Document numbers of the current record: insert_brpromc is the record number, insert_bropri
	 * the first of two consecutive primke (the second is insert_bropri+1) and insert_brojtk the
	 * trgok line. They come from tbroj counters for a new record or from the stored rows for a
	 * loaded one.
	 */
	public static int insert_bropri = 0, insert_brpromc = 0, insert_brojtk = 0;
	public String tartikli_ambalaza;
	public int tartikli_sifrogr, tartikli_sifpor;
	public double tartikli_pet, tartikli_kolicina;
	/**
	 * Shared scratch strings for turning the text of w_datum or w_sysdat into yyyy-MM-dd for
	 * java.sql.Date.valueOf.
	 */
	public static String ddd, dday, dmonth, dyear, novi_datum;
	/**
	 * Article code found by read_art_2 through a barcode; emptied when the barcode is unknown and
	 * after a successful article commit, and written back into column 1 by isCellEditable when the
	 * quantity column opens.
	 */
	public static String temp_art = "";
	public int temp_calc = 0;
	/**
	 * Checked by isCellEditable; the calculation screen opens only while it is 0.
	 */
	public static int win_calc = 0;
	/**
	 * Set to 1 once the calculation check has run for a row and back to 0 when the quantity column
	 * opens, so the screen opens at most once per pass over the new-price column.
	 */
	public int w_dali_kalkscr = 0;
	/**
	 * Opens the article picker; enabled only while the article cell editor is open.
	 */
	public final JButton wartikli;
	protected JLabel poruka1;
	protected JLabel poruka2;
	/**
	 * Column headings with embedded line breaks; every column gets the MultiLineHeaderRenderer
	 * installed in the constructor.
	 */
	String[] titles = { "Red.\nbr", "Artikal", " Naziv artikla ",
			"Stara \ncije.", "Nova  \ncije.", Fun.Convert("Koli~ina") };
	/**
	 * Article code and the bropri, brstapri and datpri of its tcijene row, captured by read_art_1
	 * and passed by call_kalk to Mp25p01_KalkVP_scr.
	 */
	public String kalk_sifart = "";
	public String kalk_bropri = "";
	public String kalk_brstapri = "";
	public String kalk_datpri = "";

	/**
	 * Read from tchk by read_chk; 1 lets isCellEditable open the calculation screen when the
	 * new-price column is entered.
	 */
	public int w_dali_kalkulacija = 0;
	/**
	 * Kalkulacija shema varijable
	 */
	public Integer s_formula = new Integer(0);
	/**
	 * Results read by update_stavka_primke, dodaj_stavku_primke, ins_cije and upd_cije right after
	 * Mp31p01_Kalk.main(par, f2); apart from these initial zeros and empty strings the class never
	 * assigns them itself. s_kalkulacija_8 becomes cijena1 in tcijene and mpcije on the item, and
	 * s_kalkulacija_15 is bound as vporez.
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
	/**
	 * Per-unit values bound to the jfakvrije to jmpvrije columns of the first primka's items after
	 * the same call.
	 */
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
	 * This frame, set by the constructor and passed to Mp31p01_Kalk.main by the item writers.
	 */
	Mp31p01_1 f2 = null;

	/**
	 * Builds the form from args (at least eight elements; index 10 is read when present), looks up
	 * the partner of w_trgovina, wires the buttons and table, and for a nonzero args[7] loads that
	 * record in edit mode. It queries con at once, so main must have opened the connection first.
	 */
	public Mp31p01_1(String[] args) throws ParseException {

		super.setTitle("Zapisnik o promjeni cijena");

		setLocation(110, 100);
		setSize(800, 560);
		Fun.center(this);
		f2 = this;
		// ------------------------------
		// PARAMETRI IZ POZIVNOG PROGRAMA
		// ------------------------------
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_bropri_param = args[7];
		// ------------------------------

		// --------------------------------------
		// Citanje parametara za dali je kalkulac
		// --------------------------------------
		read_chk();
		// ---------------------------
		// DEKLARACIJA I IMENOVANJE MASKI ZA UNOS
		// ---------------------------
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");

		// Neither integer pattern groups digits, so the text of these fields goes straight into
		// Integer.parseInt in ctrl_all and the inserts.
		DecimalFormat f_sifra = new DecimalFormat("###0");
		MaskFormatter f_naztrg = new MaskFormatter("******************************");
		DecimalFormat f_bropri = new DecimalFormat("#####0");

		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		w_naztrg = new JFormattedTextField(f_naztrg);
		w_naztrg.setValue(new String(""));
		w_brpromc = new JFormattedTextField(f_bropri);
		w_brpromc.setValue(new Integer(0));
		// Starts at today. While it stays editable, isCellEditable and insert_all treat the form
		// as a new record; protect_glava switches that off.
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new java.util.Date());
		w_sifpart = new JFormattedTextField(f_bropri);
		w_sifpart.setValue(new Integer(0));
		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));
		w_nazprom = new JFormattedTextField(f_naztrg);
		w_nazprom.setValue(new String(""));
		// System date written into sysdat of both headers; dd.MM.yyyy keeps the same fixed
		// positions the helpers cut.
		w_sysdat = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_sysdat.setValue(new java.util.Date());

		Csifprom = new Tvrprom_Combo(w_sifprom, 15, w_poduzece);

		/**
		 * ------------------------ LABELE ZA POLJA ZA UNOS
		 * ------------------------
		 */
		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_brpromc = new JLabel(Fun.Convert("Broj zapisnika"));
		JLabel l_datum = new JLabel(Fun.Convert("Datum zapisnika"));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra promete"));

		l_siftrg.setLabelFor(w_siftrg);
		l_brpromc.setLabelFor(w_brpromc);
		l_datum.setLabelFor(w_datum);
		l_sifprom.setLabelFor(w_sifprom);

		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_brpromc.setToolTipText(Fun
				.Convert("Broj zapisnika o promjeni cijena"));
		w_datum
				.setToolTipText(Fun
						.Convert("Datum zapisnika o promjeni cijena"));
		w_sifprom.setToolTipText(Fun
				.Convert("[ifra vrste prometa (primka, povratnica...)"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

		l_datum.setDisplayedMnemonic('D');
		// Only w_datum and w_sifprom start editable; protect_glava never locks w_sifprom, so the
		// transaction type can still be changed later through the header button.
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
		w_komentar = new JTextArea(2, 30);
		w_komentar.setLineWrap(true);
		w_komentar.setText(" ");
		JScrollPane komentar_pane = new JScrollPane(w_komentar);
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");

		// Shows the w_trgovina code and loads the partner joined to it; w_sifpart becomes the
		// sifpart of both headers, every primka item and the trgok line.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
		Statement stmt_read;
		ResultSet rs;
		try {
			String sql = "select "
					+ "        t1.poduzece,        t1.siftrg  ,"
					+ "        t1.sifpart ,        t2.nazpart1    "
					+ "from ttrgovin t1 ,tpartner t2 where t1.poduzece = "
					+ w_poduzece.trim() + " and   t2.poduzece = "
					+ w_poduzece.trim() + " and   t1.siftrg   = "
					+ w_trgovina.trim()
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			// Only the first row is used; when none matches, w_sifpart stays 0 and the name field
			// shows the message text.
			if (rs.next()) {
				w_sifpart.setValue(new Integer(rs.getInt(3)));
				w_naztrg.setValue(rs.getString(4));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		/*---------------------------------------------------------------*/
		try {
			// Any nonzero number in args[7] switches the frame to loading that record further
			// down; text that does not parse, or 0, leaves a new record.
			insert_brpromc = Integer.parseInt(args[7]);
		} catch (Exception e) {
			insert_brpromc = 0;
		}
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		/*---------------------------------------------------------------*/

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 20;
		textControlsPane.setLayout(gridbag);
		// ---------- redak 1 ---------------
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);
		// -----
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);
		// -----
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_naztrg, c);
		textControlsPane.add(w_naztrg);
		// ---------- redak 2 ---------------
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brpromc, c);
		textControlsPane.add(l_brpromc);
		// -----
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brpromc, c);
		textControlsPane.add(w_brpromc);
		// -----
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
		// ---------- redak 3 ---------------
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);
		// -----
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);
		// -----
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazprom, c);
		textControlsPane.add(w_nazprom);
		// --------
		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);
		// ---------- redak 4 ---------------
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_komentar, c);
		textControlsPane.add(l_komentar);
		// ------
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 5;
		c.gridheight = 3;
		gridbag.setConstraints(komentar_pane, c);
		textControlsPane.add(komentar_pane);
		// ---------- redak 5 ---------------
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 7;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);
		// --------- redak 6 ---------------
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 7;
		c.gridheight = 1;
		gridbag.setConstraints(poruka2, c);
		textControlsPane.add(poruka2);
		// ---------- redak 10 ---------------
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		// ---------- redak 14 ---------------
		c.gridwidth = GridBagConstraints.REMAINDER;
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
		JButton wglava = new JButton("Prom. gl.");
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
		wglava.setMnemonic(KeyEvent.VK_G);
		wartikli.setEnabled(false);
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// Fun.run receives the path of the help PDF; a failure is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		wstampa.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				// par carries the same context layout the other programs take; index 7 is the
				// record number and index 8 stays empty.
				String par[] = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// A 0 in the number field means nothing has been saved yet, so printing is refused
				// with a message.
				if (w_brpromc.getText().trim().compareTo("0") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo zapisnik ??? "));
				} else {
					try {
						par[6] = w_operater;
						par[7] = w_brpromc.getText().trim();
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
		// Article picker: par[6] is first set to the program name and then replaced by the
		// operator, and par[7] and par[8] are "0". p_artikal, the text field of the article cell
		// editor, is handed over with the parameters.
		wartikli.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				String par[] = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp31p01_1";

				try {
					par[6] = w_operater;
					par[7] = "0";
					par[8] = "0";
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// Save: ctrl_all validates the transaction type, then insert_all runs with auto-commit off
		// so all writes to tprigla_mp, tprista_mp, tcijene, tzalihe_mp, tpromc and trgok commit
		// together. A false result is turned into an exception, so the catch rolls back and shows
		// the message through Greska.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (ctrl_all()) {
					try {
						con.setAutoCommit(false);
						if (!insert_all())
							throw new Exception(
									" Greska - kod dodavanja zapisnika");
						con.commit();
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Greska(sqle.getLocalizedMessage());
						} catch (Exception ep) {
						}
					}
					// Auto-commit is restored whether the save committed or rolled back.
					try {
						con.setAutoCommit(true);
					} catch (Exception ep) {
					}
					// The parent list is refreshed only when args has an eleventh element that is
					// not AUTOM; with fewer elements the index exception is caught and no refresh
					// happens.
					try {
						if (args[10].trim().compareTo("AUTOM") != 0)
							Mp31p01.pomrefresh();
					} catch (Exception ep) {
					}
				}
			}
		});

		// Header change: same transaction pattern as OK, but promijeni_glave only rewrites the
		// transaction type and comment of an already saved record, and the parent list is always
		// refreshed afterwards.
		wglava.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (ctrl_all()) {
					try {
						con.setAutoCommit(false);
						if (!promijeni_glave())
							throw new Exception(
									" Greska - kod dodavanja zapisnika -  mijenjanje glave");
						con.commit();
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Greska(sqle.getLocalizedMessage());
						} catch (Exception ep) {
						}
					}
					try {
						con.setAutoCommit(true);
					} catch (Exception ep) {
					}
					Mp31p01.pomrefresh();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// clear_all resets only the w_trgovina header fields; table rows, the comment and
				// the transaction type keep their values.
				clear_all();
			}
		});
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		p.add(wartikli);
		p.add(wok);
		p.add(wcancel);
		p.add(wstampa);
		p.add(JB_help);
		p.add(wglava);
		p.add(wexit);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// -------------------------------------------------------------------
		final Object[][] stats = getFileStats();

		// 999 empty rows from getFileStats back the table. isCellEditable is overridden to gate
		// every edit and also changes shared state, since JTable asks it before starting an
		// editor.
		jt = new JTable(stats, titles) {

			/*
			 * Provjerava glavu i prethodne stavke prije dopustanja unosa u
			 * celiju.
			 */
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				// The article picker button is switched off on every check; Cell_1_Editor turns it
				// back on when the article editor opens.
				wartikli.setEnabled(false);
				// For a new record the header must pass ctrl_all before any cell can be edited,
				// which runs a tvrprom query on each check.
				if (w_datum.isEditable() && !ctrl_all()) {
					return false;
				}
				// Only rows that already hold an article move w_y.
				if (jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0) {
					w_y = rowIndex;
				}
				if (mColIndex == 0) {
					return false;
				}
				// Article codes are fixed once a saved record is loaded.
				if (mColIndex == 1) {
					if (w_mijenjanje != 0)
						return false;
					w_editor = 0;
				}

				if (mColIndex == 2) {
					return false;
				}
				// With the calculation option on, entering the new-price column the first time
				// remembers the row's code in temp_art and opens Mp25p01_KalkVP_scr for the
				// article last read by read_art_1. When kalk_bropri is 0 or not a number the
				// screen is not opened, but w_dali_kalkscr is still set.
				if (w_dali_kalkulacija == 1 && mColIndex == 4
						&& w_editor1 == 0 && win_calc == 0
						&& w_dali_kalkscr == 0) {
					temp_art = jt.getValueAt(rowIndex, 1).toString();
					w_dali_kalkscr = 1;
					int ppp = 0;
					try {
						ppp = Integer.parseInt(kalk_bropri);
					} catch (Exception ep) {
						ppp = 0;
					}
					if (ppp != 0) {
						call_kalk();
						Mp25p01_KalkVP_scr.tf.toFront();
					}

				}
				// Opening the quantity column re-arms the calculation check and writes temp_art
				// back into column 1 when it is set.
				if (mColIndex == 5) {
					w_dali_kalkscr = 0;
					if (temp_art.compareTo("") != 0) {
						jt.setValueAt(temp_art, rowIndex, 1);
						System.out.println("======UZBUNAAAAAAA" + temp_art);
					}

				}
				// A quantity needs an article in the same row.
				if (mColIndex == 5
						&& jt.getValueAt(rowIndex, 1).toString().trim()
								.compareTo("") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"
							+ temp_art));
					return false;
				}

				// Rows must be filled in order: the previous row's column 1 must parse as a
				// nonzero long. For row 0 the lookup of row -1 throws and pppp1 becomes 0, but the
				// rowIndex > 0 test lets it through. Example: editing row index 3 while row index
				// 2 is empty shows the prompt with 3.
				long pppp1 = 0;
				try {
					pppp1 = Long
							.parseLong(jt.getValueAt(rowIndex - 1, 1)
									.toString());
				} catch (Exception ep) {
					pppp1 = 0;
				}
				if (rowIndex > 0 && pppp1 == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi prije stavku broj "
							+ rowIndex));
					return false;
				} else {
					werrmsg = "   ";
					poruka.setText(werrmsg);
					poruka.setForeground(Color.green.darker());
					return true;
				}
			}
		};
		/* ini: ---- ENTER isto kao i TAB */
		jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"),
				"selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

		/* kraj: ---- ENTER isto kao i TAB */
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// --------------------------------------------
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		// --------------------------------------------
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

		// Columns 0 and 1 hold strings or Integers, so a plain right-aligned renderer is used;
		// DecimalRenderer would fail its Double cast there.
		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(renderer);

		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(renderer);

		// The three numeric columns always hold Double values, from getFileStats, the price and
		// quantity editors, read_art_1 and citaj_zapisnik, which DecimalRenderer requires.
		TableColumn st_cije = jt.getColumnModel().getColumn(3);
		st_cije.setCellRenderer(new DecimalRenderer(kune));
		TableColumn nova_cije = jt.getColumnModel().getColumn(4);
		nova_cije.setCellRenderer(new DecimalRenderer(kune));
		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune));

		// Columns 0 and 2 get no editor because isCellEditable never allows them.
		art.setCellEditor(new Cell_1_Editor());
		st_cije.setCellEditor(new Cell_2_Editor());
		nova_cije.setCellEditor(new Cell_2_Editor());
		kolicina.setCellEditor(new Cell_3_Editor());
		/* --------------------------------------- */
		// UCITAVANJE POSTOJECEG ZAPISNIKA
		/* --------------------------------------- */
		if (insert_brpromc != 0) {
			w_mijenjanje = 1;
			citaj_zapisnik();
			citaj_brojtk();
			protect_glava();
			try {
				if (args[10].trim().compareTo("AUTOM") == 0) {
					wok.doClick();
					wok.setEnabled(false);
				}
			} catch (Exception ep) { }
		}
		/* --------------------------------------- */
		JScrollPane jsp = new JScrollPane(jt);

		// contentPane uses BoxLayout, which ignores the BorderLayout constraint, so the table's
		// scroll pane simply follows the button row.
		contentPane.add(jsp, BorderLayout.SOUTH);
		// ================================================

		setContentPane(contentPane);

	}
	// ==================================================================

	public void actionPerformed(ActionEvent e) {
	}

	// --------------------------------------------------------------------------------------------
	/**
	 * This renderer adds commas as thousands separators to numbers and right
	 * aligns the decimal point. NULL values display as empty strings.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		/**
		 * DecimalFormat
		 */
		DecimalFormat formatter;

		/**
		 * @param pattern
		 */
		DecimalRenderer(String pattern) {
			// Builds a DecimalFormat from the pattern and delegates to the other constructor.
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}

		/**
		 * Every non-null value must be a Double or the cast throws; the kune pattern always gives
		 * two decimals, so 1234.5 shows as 1,234.50 under a locale that groups with commas.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter
					.format(((Double) value).doubleValue()));
		}
	}

	// --------------------------------------------------------------------------------------------
	// ---------------------------
	// EDITOR ZA STUPAC ARTIKLA, SIFART
	// ---------------------------
	/**
	 * This editor lets the user enter the article code using a JTextField.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements
			TableCellEditor {
		/**
		 * One text field serves every row; its text is the editor's value.
		 */
		JComponent component = new JTextField();

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {

			// Fun.registerEnter runs each time the editor opens. The String cast on the value
			// holds because column 1 cells start as empty strings, and the Integer cells loaded by
			// citaj_zapisnik are never editable, since w_mijenjanje is then 1.
			Fun.registerEnter(component);
			((JTextField) component).setText((String) value);
			// The picker is enabled only while an article is being typed; isCellEditable disables
			// it again.
			wartikli.setEnabled(true);
			if (w_editor == 0)
				w_editor = 1;
			w_editor1 = 0;
			// Exposes this text field through the static p_artikal so the Artikli button can hand
			// it to Mp25p01_art.
			p_artikal = component;
			return component;
		}

		public Object getCellEditorValue() {
			return ((JTextField) component).getText();
		}

		/**
		 * Commit: empty input is rejected, then ctrl_art must find the text as a barcode or
		 * article code and fill columns 1 to 3 of the editing row before the editor may close.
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
			// On failure the editor stays open with the lookup's message left in poruka.
			if (!ctrl_art(s, jt.getEditingRow())) {
				return false;
			}
			// The cell keeps the resolved article code, not the typed barcode.
			((JTextField) component).setText(jt.getValueAt(jt.getEditingRow(), 1).toString());
			// temp_art is emptied here, so opening the quantity column later does not overwrite
			// the resolved code.
			temp_art = "";
			wartikli.setEnabled(false);
			w_y = jt.getEditingRow();
			// w_editor moving from 1 to 2 marks a completed article entry.
			if (w_editor == 1)
				w_editor = 2;
			return super.stopCellEditing();
		}
	}

	// ---------------------------
	// EDITOR ZA Cijene
	// ---------------------------

	public class Cell_2_Editor extends AbstractCellEditor implements
			TableCellEditor {

		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		/**
		 * The field shows values through kune, but the value returned is parsed from its raw text.
		 */
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);

			// A zero price opens as an empty field so typing need not clear 0.00; the cast needs a
			// Double, which every cell in columns 3 and 4 holds.
			if (((Double) value).doubleValue() == 0) {
				((JFormattedTextField) component).setValue(null);
			} else
				((JFormattedTextField) component).setValue(value);
			return component;
		}

		/**
		 * The text is parsed by MyDouble.parseDouble on every commit, so the formatter's own
		 * committed value is not used.
		 */
		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		public boolean stopCellEditing() {
			return super.stopCellEditing();
		}
	}

	// ---------------------------
	// EDITOR ZA Kolicinu (5. stupac), pamti unesenu kolicinu
	// ---------------------------

	public class Cell_3_Editor extends AbstractCellEditor implements
			TableCellEditor {

		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);

			if (((Double) value).doubleValue() == 0) {
				((JFormattedTextField) component).setValue(null);
			} else
				((JFormattedTextField) component).setValue(value);
			return component;
		}

		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		/**
		 * Stores the typed quantity in tartikli_kolicina and moves w_y to the next row before
		 * JTable takes the value from getCellEditorValue.
		 */
		public boolean stopCellEditing() {
			String s = ((JTextField) component).getText();
			tartikli_kolicina = MyDouble.parseDouble(s);
			w_y++;
			return super.stopCellEditing();
		}
	}
	// ==========================================================
	// CONTROL
	// ==========================================================

	private boolean ctrl_all() {
		// Validates the transaction type in w_sifprom and loads its name and flags into the
		// tvrprom_ fields; it returns false with a message for 0, more than four characters or an
		// unknown code. Text that is not an integer throws NumberFormatException out of this
		// method to the caller.
		int pom = 0;

		pom = Integer.parseInt(w_sifprom.getText());
		if (pom == 0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		}
		// Example: 12345 passes the zero test but is rejected here.
		if (w_sifprom.getText().trim().length() > 4) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}
		Statement stmt_read;
		ResultSet rs;
		try {
			String sql = "select * from tvrprom where      poduzece = "
					+ w_poduzece + " and  sifprom  = " + w_sifprom.getText();
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_nazprom.setValue(rs.getString(3));
				// Columns 4 to 7 of tvrprom are read by position, so the table's column order
				// matters.
				tvrprom_oznaka = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije = Integer.parseInt(rs.getString(7));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			// A query failure is printed and the method still reaches return true.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Resolves typed text into row red: first as a barcode in tbarcod, whose sifart read_art_1
	 * then looks up, otherwise as an article code directly. Example: a barcode mapped to sifart
	 * 1234 fills the row from article 1234; text found in neither table returns false with
	 * read_art_1's message. citaj_zapisnik also uses it to fill names of loaded rows.
	 */
	private boolean ctrl_art(String s, int red) {

		// ---------------------
		// pokupi podatke
		// ---------------------
		if (!read_art_2(s)) {// citanje po barkodu...
			if (!read_art_1(s, red))// citanje po sifri artikla...
				return false;
		} else if (!read_art_1(temp_art, red))// citanje po sifri nadjenoj preko barkoda
			return false;

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	// ==========================================================
	// CITANJE ARTIKLA
	// ==========================================================

	private boolean read_art_1(String s, int red) {
		// Reads an article together with its tcijene row for w_trgovina and writes code, name and
		// current cijena1 into columns 1, 2 and 3 of row red, recording the kalk_ fields for the
		// calculation screen. Both placeholders take the same code, so an article without a price
		// row in w_trgovina is rejected.
		PreparedStatement stmt_read;
		ResultSet rs;
		try {
			String sql = "select t1.sifart ,    t1.nazart ,    t2.cijena1,    t2.bropri   ,    t2.brstapri ,    t2.datpri   ,    t2.cijena2     "
					+ "from tartikli t1 , tcijene t2   where          t1.sifart    = ?"
					+ " and     t2.sifart    = ?"
					+ " and     t2.poduzece  = "
					+ w_poduzece
					+ " and     t1.poduzece  = "
					+ w_poduzece
					+ " and     t2.siftrg    = " + w_trgovina;
			stmt_read = con.prepareStatement(sql);
			// Input that is not a number throws here; the catch returns false without changing
			// poruka.
			stmt_read.setInt(1, Integer.parseInt(s.trim()));
			stmt_read.setInt(2, Integer.parseInt(s.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				kalk_sifart = s.trim();
				kalk_bropri = rs.getString("bropri");
				kalk_brstapri = rs.getString("brstapri");
				kalk_datpri = rs.getString("datpri");
				jt.setValueAt(rs.getString("sifart"), red, 1);
				jt.setValueAt(rs.getString("nazart"), red, 2);
				jt.setValueAt(new Double(rs.getDouble("cijena1")), red, 3);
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
		return true;
	}

	/**
	 * Looks s up as a barcode of w_poduzece; on a hit temp_art holds its sifart, otherwise
	 * temp_art is emptied and the caller tries s as an article code.
	 */
	private boolean read_art_2(String s) {
		PreparedStatement stmt_read;
		ResultSet rs;
		try {
			String sql = " select * from tbarcod  where barcode  = ?"
					+ "   and poduzece = " + w_poduzece;
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				temp_art = rs.getString("sifart");
				stmt_read.close();
			} else {
				temp_art = "";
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

	// ==========================================================
	// Citanje parcijalnog artikla - za potrebe insert / update
	// ==========================================================

	private boolean read_art_za_insert(String s) {
		// Loads what the save helpers need for one article: sifpor and pet from tartikli, with the
		// same tcijene join as read_art_1, then the four rates and labels for that sifpor from
		// tporstop with status 0. Either lookup missing returns false and stops the save.
		PreparedStatement stmt_read;
		ResultSet rs;
		try {
			String sql = "select t1.sifart ,    t1.nazart ,    t1.sifpor ,    t1.pet    ,    t2.cijena1  "
					+ "from tartikli t1 , tcijene t2   where          t1.sifart    = ?"
					+ " and     t2.sifart    = ?"
					+ " and     t2.poduzece  = "
					+ w_poduzece
					+ " and     t1.poduzece  = "
					+ w_poduzece
					+ " and     t2.siftrg    = " + w_trgovina;
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(s.trim()));
			stmt_read.setInt(2, Integer.parseInt(s.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				tartikli_pet = Fun.myGetDouble(rs, "pet");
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
			// ---------------------
			// ::: porezne stope :::
			// ---------------------
			Statement stmt_read2;
			String sql = "select * from tporstop where  sifpor = "
					+ tartikli_sifpor + " and " + " status =  0 "
					+ " and  poduzece  = " + w_poduzece;
			stmt_read2 = con.createStatement();
			rs = stmt_read2.executeQuery(sql);
			// Only the first matching rate row is used.
			if (rs.next()) {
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
				stmt_read2.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Za {ifru poreza "
								+ tartikli_sifpor
								+ " ne  postoje prijavljene stope !"));
				stmt_read2.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ==========================================================
	// INSERTI
	// ==========================================================

	private boolean insert_all() {
		// ----------------------------
		// Je li uneseno ista u stupcima
		// ----------------------------
		if (jt.getValueAt(0, 1).toString().compareTo("") == 0) {
			// Row 0 without an article means nothing to save: the message is shown and true is
			// returned, so the OK handler commits an empty transaction.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" Nema stavaka za zapisnik !"));
			return true;
		}
		System.out.println("INSERTISEM");
		// ------------------------
		// INSERT NOVE GLAVE PRIMKE
		// ------------------------
		if (w_datum.isEditable()) {
			if (!citaj_broj_zapisnika()) { // vadi broj 501 !!!
				return false;
			}
			if (!update_broj_zapisnika()) {
				return false;
			}
			if (!citaj_broj()) { // vadi broj 500 !!!
				return false;
			}
			if (!update_broj()) {
				return false;
			}
			if (!citaj_broj_tk()) { // vadi broj 550 !!!
				return false;
			}
			if (!update_broj_tk()) {
				return false;
			}
			// dodaj_glavu_primke must follow the counters because it uses insert_bropri and
			// insert_brojtk.
			if (!dodaj_glavu_primke()) {
				return false;
			}
		}
		// ------------------------
		// INSERT STAVAKA PRIMKE
		// ------------------------
		porezi = getPorezi();
		// Rows are processed from the top until the first row whose column 1 is empty, at most
		// 999. porezi is rebuilt just before, so its sums cover only this save.
		wbrojac = 999; // najveci broj stavaka
		int i = 0;
		for (i = 0; i < wbrojac && jt.getValueAt(i, 1).toString().compareTo("") != 0; i++) {
			// -------------------------
			// 1) stavka primke s novom cijenom
			// -------------------------
			if (!dodaj_stavku_prim(i)) {
				return false;
			}
			// -------------------------
			// 2) cijena
			// -------------------------
			if (!dodaj_cijenu(i)) {
				return false;
			}
			// -------------------------
			// 3) stavka primke knjizenja
			// -------------------------
			if (!dodaj_stavku_prim1(i)) {
				return false;
			}
			// -------------------------
			// 4) dodaj zalihe
			// -------------------------
			if (!dodaj_zalihe(i)) {
				return false;
			}
			// -------------------------
			// 5) inseruj u zapisnik
			// -------------------------

			if (!dodaj_zapisnik(i)) {
				return false;
			}

			if (!dodaj_u_tk(i)) {
				return false;
			} else {
				// Clearing the previous values keeps one row's booked amount from leaking into the
				// next row.
				old_kolicina = 0;
				old_mpcije = 0;
			}
		}
		// ------------
		// PRIKAZ BROJEVA
		// ------------
		w_brpromc.setValue(new Integer(insert_brpromc));
		protect_glava();
		poruka.setForeground(Color.green.darker());
		// Reports both primka numbers, insert_bropri and the next one.
		poruka.setText(Fun.Convert("Kreirane su primke br. " + insert_bropri
				+ " i " + (insert_bropri + 1)));

		return true;
	}

	/**
	 * Reads the tbroj counter with sifdok 501 for w_poduzece, w_godina and w_trgovina into
	 * insert_brpromc; a missing row is reported both in poruka and through Greska.
	 */
	private boolean citaj_broj_zapisnika() {
		Statement stmt_read;
		ResultSet rs;
		try {
			String sql = "select broj          from tbroj        where poduzece  = "
					+ w_poduzece
					+ "   and godina    = "
					+ w_godina
					+ "   and oj        = "
					+ w_trgovina + "   and sifdok    =  501 ";
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				insert_brpromc = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 501 misteriozno nestao :)) "));
				Greska("Fale brojevi dokumenta 501 !!!! - fatal error !");
				rs.close();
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

	// ==========================================================
	// Update broj dokumenta 501
	// ==========================================================
	private boolean update_broj_zapisnika() {
		PreparedStatement stmt;
		try {
			String sql_insert = "update tbroj         set broj = ?      where poduzece  = "
					+ w_poduzece
					+ "   and godina    = "
					+ w_godina
					+ "   and oj        = "
					+ w_trgovina + "   and sifdok    =  501 ";
			stmt = con.prepareStatement(sql_insert);
			// The number just read belongs to this record, so the counter is left at the next one.
			stmt.setInt(1, insert_brpromc + 1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ==========================================================
	// CITANJE BROJA DOKUMENTA 500
	// ==========================================================
	private boolean citaj_broj() {
		// Reads counter 500 into insert_bropri; unlike citaj_broj_zapisnika, a missing row is only
		// reported in poruka.
		Statement stmt_read;
		ResultSet rs;
		try {
			String sql = "select broj          from tbroj        where poduzece  = "
					+ w_poduzece
					+ "   and godina    = "
					+ w_godina
					+ "   and oj        = "
					+ w_trgovina + "   and sifdok    =  500 ";
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				insert_bropri = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
				rs.close();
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

	// ----------------------------------------------------------
	private boolean update_broj() {
		PreparedStatement stmt;
		try {
			String sql_insert = "update tbroj         set broj = ?      where poduzece  = "
					+ w_poduzece
					+ "   and godina    = "
					+ w_godina
					+ "   and oj        = "
					+ w_trgovina + "   and sifdok    =  500 ";
			stmt = con.prepareStatement(sql_insert);
			// Advances by two because this record takes both insert_bropri and insert_bropri+1.
			stmt.setInt(1, insert_bropri + 2);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ==========================================================
	// CITANJE BROJA DOKUMENTA 550
	// ==========================================================
	private boolean citaj_broj_tk() {
		// Reads counter 550 into insert_brojtk, the trgok line number used by the second header
		// and dodaj_tk.
		Statement stmt_read;
		ResultSet rs;
		try {
			String sql = "select broj          from tbroj        where poduzece  = "
					+ w_poduzece
					+ "   and godina    = "
					+ w_godina
					+ "   and oj        = "
					+ w_trgovina + "   and sifdok    =  550 ";
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				insert_brojtk = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
				rs.close();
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

	// ----------------------------------------------------------
	private boolean update_broj_tk() {
		PreparedStatement stmt;
		try {
			String sql_insert = "update tbroj         set broj = ?      where poduzece  = "
					+ w_poduzece
					+ "   and godina    = "
					+ w_godina
					+ "   and oj        = "
					+ w_trgovina + "   and sifdok    =  550 ";
			stmt = con.prepareStatement(sql_insert);
			// The trgok line just read belongs to this record, so the counter moves on by one.
			stmt.setInt(1, insert_brojtk + 1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ==========================================================
	// DODAJ GLAVU PRIMKE
	// ==========================================================

	private boolean dodaj_glavu_primke() {
		// Inserts two tprigla_mp headers with the same date, partner and transaction type:
		// insert_bropri with brtrgok 0 for the items written by dodaj_stavku_prim, and
		// insert_bropri+1 with brtrgok insert_brojtk for the items written by dodaj_stavku_prim1;
		// citaj_brojtk later reads that brtrgok back. Status is 1 and the four ctrl_ fields are 0.
		PreparedStatement stmt;
		try {

			stmt = con
					.prepareStatement("insert into tprigla_mp"
							+ "( poduzece   ,  siftrg     ,  godpri     ,  bropri     ,  brstapri   ,  brtrgok    ,  datpri     ,"
							+ "  sifpart    ,  komentar   ,  sifprom    ,  brdost     ,  brrac      ,  transdoc   ,  doprsa     ,"
							+ "  sysdat     ,  status     ,  kor_ime    ,  ctrl_nabavna ,  ctrl_rabat   ,  ctrl_status  ,  ctrl_pet    ,"
							+ "   datdost    ,  datrac     ,  dattrans    ) values "
							+ "(  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, 0);
			stmt.setInt(6, 0);

			try {
				// Each date parameter rebuilds yyyy-MM-dd from fixed positions of the field text;
				// text that does not fit makes substring or valueOf throw, the catch only prints
				// it and the parameter is left unset.
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// ---------------------------------
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9, "Zapisnik o promjeni cijena - nove cijene");

			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11, "  ");
			stmt.setString(12, "  ");
			stmt.setString(13, "  ");
			stmt.setString(14, "  ");
			try {
				// ---------- datum u sysdat-------------------
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// ------------------------------------------------------------------------
			stmt.setInt(16, 1);
			stmt.setString(17, w_operater);
			stmt.setInt(18, 0);
			stmt.setInt(19, 0);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);

			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(22, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(23, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(24, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.executeUpdate();
			stmt.close();
			// ================= GLAVA PRIMKE KNJIZENJA =================
			 stmt = con.prepareStatement("insert into tprigla_mp ( "
					+ " poduzece " + "," + " siftrg " + "," + " godpri "
					+ "," + " bropri " + "," + " brstapri " + ","
					+ " brtrgok " + "," + " datpri " + "," + " sifpart " + ","
					+ " komentar " + "," + " sifprom " + "," + " brdost "
					+ "," + " brrac " + "," + " transdoc " + "," + " doprsa "
					+ "," + " sysdat " + "," + " status " + "," + " kor_ime "
					+ "," + " ctrl_nabavna " + "," + " ctrl_rabat " + ","
					+ " ctrl_status " + "," + " ctrl_pet " + "," + " datdost "
					+ "," + " datrac " + "," + " dattrans " + ") values ("
					+ "  ?,?,?,?,?," + " ?,?,?,?,?," + " ?,?,?,?,?,"
					+ " ?,?,?,?,?" + "  ,?,?,?,? )");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			// The second header takes the next primka number and the trgok line number.
			stmt.setInt(4, insert_bropri + 1);
			stmt.setInt(5, 0);
			stmt.setInt(6, insert_brojtk);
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
				// ---------- datum u sysdat-------------------
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// ------------------------------------------------------------------------
			stmt.setInt(16, 1);
			stmt.setString(17, w_operater);
			stmt.setInt(18, 0);
			stmt.setInt(19, 0);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(22, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(23, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(24, java.sql.Date.valueOf(novi_datum));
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

	// ==========================================================
	// STAVKE PRIMKE
	// ==========================================================
	private boolean dodaj_stavku_prim(int w_y) {
		// Upsert of the item in primka insert_bropri, keyed by the row number in column 0 as
		// brstapri: an existing item is rewritten by update_stavka_primke, otherwise
		// dodaj_stavku_primke inserts it.
		Statement stmt_read;
		ResultSet rs;
		try {

			ddd = w_datum.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		try {
			String sql = "select kolicina,mpcije,pet    from tprista_mp   where poduzece  = "
					+ w_poduzece
					+ "   and siftrg    = "
					+ w_trgovina
					+ "   and godpri    = "
					+ w_godina
					+ "   and bropri    = "
					+ insert_bropri
					+ "   and brstapri  = "
					+ jt.getValueAt(w_y, 0).toString();
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				if (!update_stavka_primke(w_y)) {
					return false;
				}
			} else {
				if (!dodaj_stavku_primke(w_y)) {
					return false;
				}
			}
			// ----------
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ----------------------------------------------------------
	private boolean update_stavka_primke(int w_y) {
		// Rewrites an existing item of primka insert_bropri from the current row: it reloads the
		// article's tax data, runs Mp31p01_Kalk with the new price net of pet, and binds the
		// resulting s_ fields. kolicina is always written as 0.
		PreparedStatement stmt;
		try {
			String sql_insert = "update tprista_mp "
					+ "        set kolicina  = ? ,"
					+ "         formula   = ? ,"
					+ "         fakcije   = ? ,"
					+ "         fakrab    = ? ,"
					+ "         ozrab     = ? ,"
					+ "         zavtro1   = ? ,"
					+ "         oztros1   = ? ,"
					+ "         zavtro2   = ? ,"
					+ "         oztros2   = ? ,"
					+ "         zavtro3   = ? ,"
					+ "         oztros3   = ? ,"
					+ "         mpmarza   = ? ,"
					+ "         ozmpmar   = ? ,"
					+ "         sifpor    = ? ,"
					+ "         jporez    = ? ,"
					+ "         vporez    = ? ,"
					+ "         mpcije    = ? ,"
					+ "         sifoper   = ? ,"
					+ "         jfakvrije = ? ,"
					+ "         jnabvrije = ? ,"
					+ "         jrabat    = ? ,"
					+ "         jtros1    = ? ,"
					+ "         jtros2    = ? ,"
					+ "         jtros3    = ? ,"
					+ "         jmpmarza  = ? ,"
					+ "         stopapor  = ? ,"
					+ "         jmpvrije  = ? ,"
					+ "         pet       = ? ,"
					+ "         vpet      = ? "
					+ "     where poduzece  = " + w_poduzece
					+ "   and siftrg    = " + w_trgovina
					+ "   and godpri    = " + w_godina + "   and bropri    = "
					+ insert_bropri + "   and brstapri  = "
					+ jt.getValueAt(w_y, 0).toString();
			stmt = con.prepareStatement(sql_insert);
			int i = 0;
			if (!read_art_za_insert(jt.getValueAt(w_y, 1).toString())) return false;
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			// Net new price and its tax split; w_pstp is the tax share of a gross price. Example:
			// stopa1 25 gives w_pstp 20; a new price 12.50 with pet 0.50 gives w_mpcije 12.00,
			// c_pom 2.40 and c_pom1 9.60.
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString())
					- tartikli_pet;
			w_pstp = (100 * tporstop_stopa1) / (100 + tporstop_stopa1);
			c_pom = (w_mpcije * w_pstp) / 100;
			c_pom1 = w_mpcije - c_pom;
			// ---------------------------------

			String par[] = { "", "", "", "", "", "", "", "", "", "", "", "",
					"", "", "", "", "", "", "", "", "", "" };
			// Parameters for Mp31p01_Kalk: the context, the program name, the article code, the
			// primka number, the net price as plain text and again with two decimals at index 12,
			// and the record date.
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Mp31p01_1";

			par[7] = jt.getValueAt(w_y, 1).toString(); // n_sifart
			par[8] = insert_bropri + "";
			par[9] = w_mpcije + "";
			par[10] = w_datum.getText();
			par[11] = w_poduzece;
			DecimalFormat kune = new DecimalFormat("######0.00");
			par[12] = kune.format(w_mpcije);
			par[13] = "0";
			// ---------------------------------
			Mp31p01_Kalk.main(par, f2);
			BigDecimal a = new BigDecimal(0);
			BigDecimal b = new BigDecimal(0);

			// From here on the bound values are the s_ fields as they stand after
			// Mp31p01_Kalk.main returned.
			stmt.setDouble(1, 0);
			stmt.setInt(2, s_formula);

			a = new BigDecimal(c_pom1);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

			stmt.setDouble(3, s_kalkulacija_0);
			stmt.setDouble(4, s_kalkulacija_1);
			stmt.setString(5, s_kalkulacija_16);
			stmt.setDouble(6, s_kalkulacija_4);
			stmt.setString(7, s_kalkulacija_17);
			stmt.setDouble(8, s_kalkulacija_5);
			stmt.setString(9, s_kalkulacija_18);
			stmt.setDouble(10, s_kalkulacija_6);
			stmt.setString(11, s_kalkulacija_19);
			stmt.setDouble(12, s_kalkulacija_7);
			stmt.setString(13, s_kalkulacija_20);
			stmt.setInt(14, tartikli_sifpor);
			stmt.setDouble(15, s_kalkulacija_14);

			a = new BigDecimal(c_pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

			stmt.setDouble(16, s_kalkulacija_15);
			a = new BigDecimal(w_mpcije);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

			stmt.setDouble(17, s_kalkulacija_8);
			stmt.setString(18, w_operater);
			stmt.setDouble(19, s_jfakvrije);
			stmt.setDouble(20, s_jnabvrije);
			stmt.setDouble(21, s_jrabat);
			stmt.setDouble(22, s_jtros1);
			stmt.setDouble(23, s_jtros2);
			stmt.setDouble(24, s_jtros3);
			stmt.setDouble(25, s_jmpmarza);
			// The stored rate is the article's tporstop_stopa1, not an s_ field.
			stmt.setDouble(26, tporstop_stopa1);
			stmt.setDouble(27, s_jmpvrije);
			stmt.setDouble(28, tartikli_pet);
			stmt.setDouble(29, tartikli_pet);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promjenjeni");
			// zbrajanje po poreznim grupama
			double pom_calc = 0;
			// Adds this row's rounded net, tax and value difference to the porezi entry whose
			// sifpor matches the article. Example: c_pom1 9.60, c_pom 2.40, old price 10.00 and
			// quantity 4 add 9.60, 2.40 and (12.00 - 10.00) * 4 = 8.00, since w_mpcije here is net
			// of pet.
			for (i = 0; i < wbrojac_por; i++) {
				if (((Integer) porezi[i][0]).intValue() == tartikli_sifpor) {
					a = new BigDecimal(c_pom1);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
					pom_calc = ((Double) porezi[i][2]).doubleValue()
							+ b.doubleValue();
					porezi[i][2] = new Double(pom_calc);
					a = new BigDecimal(c_pom);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
					pom_calc = ((Double) porezi[i][3]).doubleValue()
							+ b.doubleValue();
					porezi[i][3] = new Double(pom_calc);
					a = new BigDecimal((w_mpcije - w_stcije) * w_kolicna);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
					pom_calc = ((Double) porezi[i][4]).doubleValue()
							+ b.doubleValue();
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

	// ----------------------------------------------
	private boolean dodaj_stavku_primke(int w_y) {

		// Inserts a new item of primka insert_bropri: like update_stavka_primke it reloads the
		// article, runs Mp31p01_Kalk and binds the s_ results, and it adds the keys, article,
		// partner and zapisnik 0.
		PreparedStatement stmt;
		try {
			stmt = con
					.prepareStatement("insert into tprista_mp "
							+ "("
							+ "  poduzece "
							+ "," + "  siftrg   " + "," + "  godpri   "
							+ "," + "  datpri   " + "," + "  bropri   "
							+ "," + "  brstapri " + "," + "  sifart   "
							+ "," + "  sifpart  " + "," + "  kolicina "
							+ "," + "  formula  " + "," + "  fakcije  "
							+ "," + "  fakrab   " + "," + "  ozrab    "
							+ "," + "  zavtro1  " + "," + "  oztros1  "
							+ "," + "  zavtro2  " + "," + "  oztros2  "
							+ "," + "  zavtro3  " + "," + "  oztros3  "
							+ "," + "  mpmarza  " + "," + "  ozmpmar  "
							+ "," + "  sifpor   " + "," + "  jporez   "
							+ "," + "  vporez   " + "," + "  mpcije   "
							+ "," + "  sifoper  " + "," + "  jfakvrije "
							+ "," + "  jnabvrije " + "," + "  jrabat    "
							+ "," + "  jtros1    " + "," + "  jtros2    "
							+ "," + "  jtros3    " + "," + "  jmpmarza  "
							+ "," + "  stopapor  " + "," + "  jmpvrije  "
							+ "," + "  pet       " + "," + "  vpet      "
							+ "," + "  zapisnik   " + ") values ("
							+ "  ?,?,?,?,?," + " ?,?,?,?,?," + " ?,?,?,?,?,"
							+ " ?,?,?,?,?," + " ?,?,?,?,?," + " ?,?,?,?,?,"
							+ " ?,?,?,?,?," + " ?,?,?" + ")");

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
			// ----------------------------------------------
			if (!read_art_za_insert(jt.getValueAt(w_y, 1).toString())) return false;

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString())
					- tartikli_pet;
			w_pstp = (100 * tporstop_stopa1) / (100 + tporstop_stopa1);

			// Example: new price 12.50, pet 0.50 and stopa1 25 give w_mpcije 12.00, c_pom (11.50 *
			// 20) / 100 = 2.30 and c_pom1 9.20.
			c_pom = ((w_mpcije - tartikli_pet) * w_pstp) / 100;
			c_pom1 = w_mpcije - tartikli_pet - c_pom;

			BigDecimal a = new BigDecimal(0);
			BigDecimal b = new BigDecimal(0);

			String par[] = { "", "", "", "", "", "", "", "", "", "", "", "",
					"", "", "", "", "", "", "", "", "", "" };
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Mp31p01_1";

			par[7] = jt.getValueAt(w_y, 1).toString(); // n_sifart
			par[8] = insert_bropri + "";

			par[9] = w_mpcije + "";
			par[10] = w_datum.getText();
			par[11] = w_poduzece;
			DecimalFormat kune = new DecimalFormat("######0.00");
			par[12] = kune.format(w_mpcije);
			par[13] = "0";
			// ---------------------------------
			Mp31p01_Kalk.main(par, f2);
			// ------------------------------------------------------
			// --------------- upisi sifre
			stmt.setInt(5, insert_bropri); // 5.-broj
			// brstapri is the row number from column 0, the text "1" to "999" set by getFileStats.
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString())); // 6.-stavka
			stmt.setInt(7, Integer
					.parseInt(jt.getValueAt(w_y, 1).toString())); // 7.sifra
			// artikla
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText())); // 8.-partner
			stmt.setDouble(9, 0);
			stmt.setInt(10, s_formula); // 10. formula
			a = new BigDecimal(c_pom1);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

			stmt.setDouble(11, s_kalkulacija_0); // 11. fakcije
			stmt.setDouble(12, s_kalkulacija_1); // 12. fakrab
			stmt.setString(13, s_kalkulacija_16); // 13. ozrab
			stmt.setDouble(14, s_kalkulacija_4); // 14. zavtro1
			stmt.setString(15, s_kalkulacija_17); // 15. oztros1
			stmt.setDouble(16, s_kalkulacija_5); // 16. zavtro2
			stmt.setString(17, s_kalkulacija_18); // 17. oztros2
			stmt.setDouble(18, s_kalkulacija_6); // 18. zavtro3
			stmt.setString(19, s_kalkulacija_19); // 19. oztros3
			stmt.setDouble(20, s_kalkulacija_7); // 20. mpmarza
			stmt.setString(21, s_kalkulacija_20); // 21. ozmpmar
			stmt.setInt(22, tartikli_sifpor); // 22. sifpor;

			stmt.setDouble(23, s_kalkulacija_14); // 23. jpor;
			a = new BigDecimal(c_pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

			stmt.setDouble(24, s_kalkulacija_15); // 24. vporez
			a = new BigDecimal(w_mpcije);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

			stmt.setDouble(25, s_kalkulacija_8); // 25. mpcije
			stmt.setString(26, w_operater);
			stmt.setDouble(27, s_jfakvrije);
			stmt.setDouble(28, s_jnabvrije);
			stmt.setDouble(29, s_jrabat);
			stmt.setDouble(30, s_jtros1);
			stmt.setDouble(31, s_jtros2);
			stmt.setDouble(32, s_jtros3);
			stmt.setDouble(33, s_jmpmarza);
			stmt.setDouble(34, tporstop_stopa1);
			stmt.setDouble(35, s_jmpvrije);
			stmt.setDouble(36, tartikli_pet);
			stmt.setDouble(37, tartikli_pet);
			stmt.setDouble(38, 0);
			int i = 0;
			double pom_calc = 0;
			// Same porezi accumulation as update_stavka_primke, using this method's c_pom and
			// c_pom1.
			for (i = 0; i < wbrojac_por; i++) {
				if (((Integer) porezi[i][0]).intValue() == tartikli_sifpor) {
					a = new BigDecimal(c_pom1);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
					pom_calc = ((Double) porezi[i][2]).doubleValue()
							+ b.doubleValue();
					porezi[i][2] = new Double(pom_calc);
					a = new BigDecimal(c_pom);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
					pom_calc = ((Double) porezi[i][3]).doubleValue()
							+ b.doubleValue();
					porezi[i][3] = new Double(pom_calc);
					a = new BigDecimal((w_mpcije - w_stcije) * w_kolicna);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
					pom_calc = ((Double) porezi[i][4]).doubleValue()
							+ b.doubleValue();
					porezi[i][4] = new Double(pom_calc);
				}
			}
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ==========================================================
	// STAVKE PRIMKE KNJIZENJA (bropri + 1)
	// ==========================================================
	private boolean dodaj_stavku_prim1(int w_y) {
		// Upsert of the item in primka insert_bropri+1; before choosing, the jmpvrije already
		// stored on an existing item is kept in old_mpcije so the later stock and trgok updates
		// can take it back out.
		Statement stmt_read;
		ResultSet rs;
		try {

			ddd = w_datum.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		try {
			String sql = "select kolicina,jmpvrije    from tprista_mp   where poduzece  = "
					+ w_poduzece
					+ "   and siftrg    = "
					+ w_trgovina
					+ "   and godpri    = "
					+ w_godina
					+ "   and bropri    = "
					+ (insert_bropri + 1)
					+ "   and brstapri  = "
					+ jt.getValueAt(w_y, 0).toString();
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				old_mpcije = rs.getDouble("jmpvrije");
				if (!update_stavka_primke1(w_y)) {
					return false;
				}
			} else {
				old_mpcije = 0;
				if (!dodaj_stavku_primke1(w_y)) {
					return false;
				}
			}
			// ----------
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ----------------------------------------------------------
	private boolean update_stavka_primke1(int w_y) {
		// Rewrites the booking item with the fixed formula value, zero prices and charges, and
		// only the value difference and its tax. Example: old 10.00, new 12.50, quantity 4 and
		// stopa1 25 give c_pom 2.50 * 20 / 100 = 0.50, vporez 2.00 and jmpvrije 10.00, and both
		// running totals grow by those amounts.
		PreparedStatement stmt;
		try {
			String sql_insert = "update tprista_mp "
					+ "        set kolicina  = ? ,"
					+ "         formula   = ? ,"
					+ "         fakcije   = ? ,"
					+ "         fakrab    = ? ,"
					+ "         ozrab     = ? ,"
					+ "         zavtro1   = ? ,"
					+ "         oztros1   = ? ,"
					+ "         zavtro2   = ? ,"
					+ "         oztros2   = ? ,"
					+ "         zavtro3   = ? ,"
					+ "         oztros3   = ? ,"
					+ "         mpmarza   = ? ,"
					+ "         ozmpmar   = ? ,"
					+ "         sifpor    = ? ,"
					+ "         jporez    = ? ,"
					+ "         vporez    = ? ,"
					+ "         mpcije    = ? ,"
					+ "         sifoper   = ? ,"
					+ "         jfakvrije = ? ,"
					+ "         jnabvrije = ? ,"
					+ "         jrabat    = ? ,"
					+ "         jtros1    = ? ,"
					+ "         jtros2    = ? ,"
					+ "         jtros3    = ? ,"
					+ "         jmpmarza  = ? ,"
					+ "         stopapor  = ? ,"
					+ "         jmpvrije  = ? "
					+ "     where poduzece  = " + w_poduzece
					+ "   and siftrg    = " + w_trgovina
					+ "   and godpri    = " + w_godina + "   and bropri    = "
					+ (insert_bropri + 1) + "   and brstapri  = "
					+ jt.getValueAt(w_y, 0).toString();
			stmt = con.prepareStatement(sql_insert);

			if (!read_art_za_insert(jt.getValueAt(w_y, 1).toString())) return false;
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			// Unlike the first primka, pet is not taken off the new price here.
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			w_pstp = (100 * tporstop_stopa1) / (100 + tporstop_stopa1);
			c_pom = ((w_mpcije - w_stcije) * w_pstp) / 100;
			c_pom1 = w_mpcije - w_stcije - c_pom;
			// ---------------------------------

			stmt.setDouble(1, 0);
			stmt.setInt(2, 8);
			stmt.setDouble(3, 0);
			stmt.setDouble(4, 0);
			stmt.setString(5, " ");
			stmt.setDouble(6, 0);
			stmt.setString(7, " ");
			stmt.setDouble(8, 0);
			stmt.setString(9, " ");
			stmt.setDouble(10, 0);
			stmt.setString(11, " ");
			stmt.setDouble(12, 0);
			stmt.setString(13, " ");
			stmt.setInt(14, tartikli_sifpor);
			stmt.setDouble(15, 0);
			stmt.setDouble(16, Fun.round(c_pom * w_kolicna, 2));
			w_ukupno_por += Fun.round(c_pom * w_kolicna, 2);
			stmt.setDouble(17, 0);
			stmt.setString(18, w_operater);
			stmt.setDouble(19, 0);
			stmt.setDouble(20, 0);
			stmt.setDouble(21, 0);
			stmt.setDouble(22, 0);
			stmt.setDouble(23, 0);
			stmt.setDouble(24, 0);
			stmt.setDouble(25, 0);
			stmt.setDouble(26, tporstop_stopa1);
			stmt.setDouble(27, Fun.round((w_mpcije - w_stcije) * w_kolicna, 2));
			w_ukupno += Fun.round((w_mpcije - w_stcije) * w_kolicna, 2);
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

	// ----------------------------------------------
	private boolean dodaj_stavku_primke1(int w_y) {

		// Inserts the booking item with the same values as update_stavka_primke1 plus keys,
		// article and partner; pet, vpet and zapisnik are 0.
		PreparedStatement stmt;
		try {
			stmt = con
					.prepareStatement("insert into tprista_mp (  poduzece "
							+ "," + "  siftrg   " + "," + "  godpri   "
							+ "," + "  datpri   " + "," + "  bropri   "
							+ "," + "  brstapri " + "," + "  sifart   "
							+ "," + "  sifpart  " + "," + "  kolicina "
							+ "," + "  formula  " + "," + "  fakcije  "
							+ "," + "  fakrab   " + "," + "  ozrab    "
							+ "," + "  zavtro1  " + "," + "  oztros1  "
							+ "," + "  zavtro2  " + "," + "  oztros2  "
							+ "," + "  zavtro3  " + "," + "  oztros3  "
							+ "," + "  mpmarza  " + "," + "  ozmpmar  "
							+ "," + "  sifpor   " + "," + "  jporez   "
							+ "," + "  vporez   " + "," + "  mpcije   "
							+ "," + "  sifoper  " + "," + "  jfakvrije "
							+ "," + "  jnabvrije " + "," + "  jrabat    "
							+ "," + "  jtros1    " + "," + "  jtros2    "
							+ "," + "  jtros3    " + "," + "  jmpmarza  "
							+ "," + "  stopapor  " + "," + "  jmpvrije  "
							+ "," + "  pet       " + "," + "  vpet      "
							+ "," + "  zapisnik    " + ") values ("
							+ "  ?,?,?,?,?," + " ?,?,?,?,?," + " ?,?,?,?,?,"
							+ " ?,?,?,?,?," + " ?,?,?,?,?," + " ?,?,?,?,?,"
							+ " ?,?,?,?,?," + " ?,?,?"
							+ "      )");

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
			if (!read_art_za_insert(jt.getValueAt(w_y, 1).toString())) return false;
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			w_pstp = (100 * tporstop_stopa1) / (100 + tporstop_stopa1);

			c_pom = ((w_mpcije - w_stcije) * w_pstp) / 100;
			c_pom1 = w_mpcije - w_stcije - c_pom;
			// --------------- upisi sifre
			stmt.setInt(5, insert_bropri + 1); // 5.-broj primke
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString())); // 6.-stavka
			stmt.setInt(7, Integer
					.parseInt(jt.getValueAt(w_y, 1).toString())); // 7.sifra
			// artikla
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText())); // 8.-partner
			stmt.setDouble(9, 0);
			stmt.setInt(10, 8);
			stmt.setDouble(11, 0); // 11. fakcije;
			stmt.setDouble(12, 0); // 12. fakrab;
			stmt.setString(13, " "); // 13. ozrab;
			stmt.setDouble(14, 0); // 14. zavtro1;
			stmt.setString(15, " "); // 15. oztros1;
			stmt.setDouble(16, 0); // 16. zavtro2;
			stmt.setString(17, " "); // 17. oztros2;
			stmt.setDouble(18, 0); // 18. zavtro3;
			stmt.setString(19, " "); // 19. oztros3;
			stmt.setDouble(20, 0); // 20. mpmarza;
			stmt.setString(21, " "); // 21. ozmpmar;
			stmt.setInt(22, tartikli_sifpor); // 22. sifpor;

			stmt.setDouble(23, 0); // 23. jpor;
			stmt.setDouble(24, Fun.round(c_pom * w_kolicna, 2)); // 24. vporez
			w_ukupno_por += Fun.round(c_pom * w_kolicna, 2);
			stmt.setDouble(25, 0); // 25. mpcije
			stmt.setString(26, w_operater);
			stmt.setDouble(27, 0); // jfakvrije
			stmt.setDouble(28, 0); // jnabvrije
			stmt.setDouble(29, 0); // jrabat
			stmt.setDouble(30, 0); // jtros1
			stmt.setDouble(31, 0); // jtros2
			stmt.setDouble(32, 0); // jtros3
			stmt.setDouble(33, 0); // jmpmarza
			stmt.setDouble(34, tporstop_stopa1); // stopapor
			stmt.setDouble(35, Fun.round((w_mpcije - w_stcije) * w_kolicna, 2)); // jmpvrije
			stmt.setDouble(36, 0); // pet
			stmt.setDouble(37, 0); // vpet
			stmt.setDouble(38, 0); // zapisnik
			w_ukupno += Fun.round((w_mpcije - w_stcije) * w_kolicna, 2);

			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ==========================================================
	// UPIS U TRGOK
	// ==========================================================
	private boolean dodaj_u_tk(int w_y) {
		// Keeps one trgok line per record, numbered insert_brojtk, that holds the total value
		// difference of all rows. The number is re-read from the second header on every row; a
		// missing line is inserted with this row's amount and an existing one is adjusted by
		// update_tk.
		Statement stmt_read;
		ResultSet rs;
		try {
			if (!citaj_brojtk()) {
				return false;
			}
			old_tk = 0;
			String sql = "select mpvrije                from trgok                 where poduzece  = "
					+ w_poduzece
					+ "               and siftrg    = "
					+ w_trgovina
					+ "               and godina    = "
					+ w_godina
					+ "               and redbr     = " + insert_brojtk;
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				old_tk = rs.getDouble("mpvrije");
				if (!update_tk(w_y, old_tk)) {
					return false;
				}
			} else {
				if (!dodaj_tk(w_y)) {
					return false;
				}
				old_tk = 0;
			}
			// ----------
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ----------------------------------------------------------
	private boolean dodaj_tk(int w_y) {
		// Inserts the trgok line by column position: keys, date, partner, the second primka
		// number, a text naming the record number, and this row's rounded value difference in
		// column 11.
		PreparedStatement stmt;
		try {
			stmt = con.prepareStatement("insert into trgok values "
					+ "( ?,?,?,?,?," + "?,?,?,?,?," + "?,?,?,?,?" + ")");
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
			stmt.setInt(7, insert_bropri + 1);
			try {
				stmt.setString(8, "Zapisnik broj "
						+ Integer.toString(insert_brpromc));
			} catch (Exception sqlf) {
				stmt.setString(8, "Nesto nije uredu s brojem zapisnika");
			}
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			stmt.setDouble(9, 0);
			stmt.setDouble(10, 0);
			stmt
					.setDouble(11, Fun
							.round((w_mpcije - w_stcije) * w_kolicna, 2));
			stmt.setDouble(12, 0);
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

	// ----------------------------------------------------------
	private boolean update_tk(int w_y, double old_tk) {
		// Sets mpvrije to the line's current total minus what this row booked before plus its new
		// difference, and zeroes mpvribez and vpor. Example: total 30.00, row booked 8.00 before,
		// now old 10.00, new 13.00, quantity 4 = 12.00, giving 34.00. On a first save old_mpcije
		// is 0, so the rows simply add up.
		PreparedStatement stmt;
		try {
			String sql_insert = "update trgok          set                "
					+ "   mpvribez	= ? ,"
					+ "         vpor	          = ? ,"
					+ "         mpvrije	  = ?     " + "     where poduzece  = "
					+ w_poduzece + "   and siftrg    = " + w_trgovina
					+ "   and godina    = " + w_godina + "   and redbr     = "
					+ insert_brojtk;
			stmt = con.prepareStatement(sql_insert);
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			stmt.setDouble(1, 0); // 1. mpvribez
			stmt.setDouble(2, 0); // 2. vpor
			double apom;
			apom = old_tk - old_mpcije + (w_mpcije - w_stcije) * w_kolicna;
			stmt.setDouble(3, Fun.round(apom, 2));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ==========================================================
	// DODAJ CIJENE
	// ==========================================================
	private boolean dodaj_cijenu(int w_y) {
		// Writes the new price into tcijene unless tvrprom_dalicije is 1. Dates are compared as
		// integers year * 10000 + month * 100 + day: an existing price is replaced only when its
		// datpri is not later than the record date, and a missing one is inserted.
		if (tvrprom_dalicije == 1)
			return true;
		PreparedStatement stmt_read;
		ResultSet rs;
		try {
			String sql = "select datpri       from tcijene       where poduzece  = "
					+ w_poduzece
					+ "   and siftrg    = "
					+ w_trgovina
					+ "   and sifart    = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 1).toString().trim()));
			rs = stmt_read.executeQuery();
			int i1 = 0, i2 = 0;
			// --------------------------------------------
			// PRETVORBA DATUMA
			// --------------------------------------------
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// A parseInt failure here ends in the outer catch and the method returns false.
			i1 = (Integer.parseInt(dyear) * 10000)
					+ (Integer.parseInt(dmonth) * 100)
					+ Integer.parseInt(dday);
			// --------------------------------------------
			if (rs.next()) {
				try {
					novi_datum = rs.getString(1);
					dyear = novi_datum.substring(0, 4);
					dmonth = novi_datum.substring(5, 7);
					dday = novi_datum.substring(8);
					i2 = (Integer.parseInt(dyear) * 10000)
							+ (Integer.parseInt(dmonth) * 100)
							+ Integer.parseInt(dday);
				} catch (Exception sqlf) {
				}
				// An unreadable stored date leaves i2 at 0, so the update goes ahead; a stored
				// date equal to the record date also updates.
				if (i2 <= i1) {// samo ako je najnovija...
					if (!upd_cije(w_y)) {
						return false;
					}
				}
			} else {
				if (!ins_cije(w_y)) {
					return false;
				}
			}
			// ----------
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ----------------------------------------------------------
	private boolean ins_cije(int w_y) {
		// Inserts a tcijene row by position with a literal null in the eleventh column; brstapri
		// is the row number and the prices come from the calculation results.
		PreparedStatement stmt;
		try {
			stmt = con.prepareStatement("insert into tcijene values ("
					+ "?,?,?,?,?,?,?,?,?,?,null,?" + ")");
			stmt.setInt(1, Integer.parseInt(w_poduzece)); // 1. poduzece
			stmt.setInt(2, Integer.parseInt(w_trgovina)); // 2. siftrg
			stmt.setInt(3, Integer.parseInt(jt.getValueAt(w_y, 1).toString())); // 3.
			// sifart
			stmt.setInt(4, insert_bropri); // 4. bropri
			stmt
					.setInt(5, Integer
							.parseInt(jt.getValueAt(w_y, 0).toString())); // 5.
			// brstapri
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
			// ----------------------------------------
			stmt.setDouble(7, s_kalkulacija_8); // 7.cijena1
			// Example: s_kalkulacija_8 12.50, pet 0.50 and s_kalkulacija_15 2.40 give cijena2
			// 9.60.
			stmt.setDouble(8, s_kalkulacija_8 - tartikli_pet - s_kalkulacija_15); // 8.cijena2,
			// minus
			// amb.naknada

			stmt.setDouble(9, 0); // 9.cijena3
			stmt.setInt(10, 0);
			stmt.setInt(11, 0); // 11.flag
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ----------------------------------------------------------
	private boolean upd_cije(int w_y) {
		// Points the existing tcijene row at this record's first primka and row, sets its date and
		// prices from the calculation results, and clears cijena3 and flag. The article parameter
		// is bound first; JDBC parameters may be set in any order.
		PreparedStatement stmt;
		try {
			String sql_insert = "update tcijene         set                "
					+ "   bropri   = ?  ,"
					+ "      brstapri = ?  ,"
					+ "      datpri   = ?  ,"
					+ "      cijena1  = ?  ,"
					+ "      cijena2  = ?  ,"
					+ "      cijena3  = ?  ,"
					+ "      flag     = ?    " + " where poduzece  = "
					+ w_poduzece + "   and siftrg    = " + w_trgovina
					+ "   and sifart    = ?";
			stmt = con.prepareStatement(sql_insert);
			stmt.setInt(8, Integer.parseInt(jt.getValueAt(w_y, 1).toString().trim()));

			stmt.setInt(1, insert_bropri); // 1. bropri
			stmt
					.setInt(2, Integer
							.parseInt(jt.getValueAt(w_y, 0).toString())); // 2.
			// brstapri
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
			// ----------------------------------------------------------------
			stmt.setDouble(4, s_kalkulacija_8); // 4.cijena1
			stmt.setDouble(5, s_kalkulacija_8 - tartikli_pet - s_kalkulacija_15); // 5.cijena2,
			// minus
			// amb.naknada

			stmt.setDouble(6, 0); // 6.cijena3
			stmt.setInt(7, 0); // 7.flag

			stmt.executeUpdate();
			// ----------
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ==========================================================
	// INSERT / UPDATE ZALIHE
	// ==========================================================

	private boolean dodaj_zalihe(int w_y) {

		// Reads the tzalihe_mp row of the article for w_godina into the tzalihe_ fields, all
		// zeroed first, then adjusts it with upd_zalihe or creates it with ins_zalihe.
		PreparedStatement stmt_read;
		ResultSet rs;
		try {
			String sql = "select kolzal ,             vrizal ,"
					+ "            kolula ,             vriula ,"
					+ "            razlcije        from tzalihe_mp "
					+ "    where poduzece  = " + w_poduzece + "   and siftrg    = "
					+ w_trgovina + "   and godzal    = " + w_godina
					+ "   and sifart    = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 1).toString().trim()));
			rs = stmt_read.executeQuery();
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolula = 0;
			tzalihe_vriula = 0;
			tzalihe_razlcije = 0;
			if (rs.next()) {
				// Values are read as strings and parsed; a null column throws and the catch
				// returns false.
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolula = Double.parseDouble(rs.getString(3));
				tzalihe_vriula = Double.parseDouble(rs.getString(4));
				tzalihe_razlcije = Double.parseDouble(rs.getString(5));
				if (!upd_zalihe(w_y)) {
					return false;
				}
			} else {
				if (!ins_zalihe(w_y)) {
					return false;
				}
			}
			// ----------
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
	 * Creates the stock row by position with zero quantities and the row's value difference in
	 * columns 9 and 14; columns 5 and 16 are null and column 15 gets the record date. Example: old
	 * 10.00, new 12.00 and quantity 4 write 8.00 in both columns.
	 */
	private boolean ins_zalihe(int w_y) {
		PreparedStatement stmt;
		try {
			stmt = con.prepareStatement("insert into tzalihe_mp values ( "
					+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" + ")");
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 1).toString())); // sifart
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
			stmt.setDouble(8, 0);
			stmt.setDouble(9, (w_mpcije - w_stcije) * w_kolicna);
			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);
			stmt.setInt(12, 0);
			stmt.setInt(13, 0);
			stmt.setDouble(14, (w_mpcije - w_stcije) * w_kolicna);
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
	 * Replaces what this row booked earlier (old_mpcije) with its new difference in vrizal and
	 * razlcije, and stamps zadulaz with the record date. Example: vrizal 500.00, earlier 8.00, now
	 * (12.50 - 10.00) * 4 = 10.00 gives 502.00.
	 */
	private boolean upd_zalihe(int w_y) { // ZA UPDATE ZALIHA !!!!

		PreparedStatement stmt;
		try {
			String sql_insert = "update tzalihe_mp     set                  "
					+ "       vrizal   = ?," + "       razlcije = ?,"
					+ "      zadulaz	 = ? " + "   where poduzece  = "
					+ w_poduzece + "   and siftrg    = " + w_trgovina
					+ "   and godzal    = " + w_godina + "   and sifart    = ?";
			stmt = con.prepareStatement(sql_insert);
			stmt.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 1).toString().trim()));
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			stmt.setDouble(1, tzalihe_vrizal - old_mpcije + (w_mpcije - w_stcije) * w_kolicna);
			stmt.setDouble(2, tzalihe_razlcije	- old_mpcije + (w_mpcije - w_stcije) * w_kolicna);
			try {
				// ---------- datum u zadulaz-------------------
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

	// ==========================================================
	// INSERT / UPDATE TABELE ZAPISNIKA
	// ==========================================================

	private boolean dodaj_zapisnik(int w_y) {

		// Upserts the tpromc row keyed by record number and row number; read_art_za_insert runs
		// first so tartikli_sifpor and tporstop_stopa1 describe this article.
		Statement stmt_read;
		ResultSet rs;
		try {
			String sql = "select *             from tpromc       where poduzece  = "
					+ w_poduzece
					+ "   and siftrg    = "
					+ w_trgovina
					+ "   and godina    = "
					+ w_godina
					+ "   and brpromc   = "
					+ insert_brpromc
					+ "   and redbr     = "
					+ jt.getValueAt(w_y, 0).toString();
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (!read_art_za_insert(jt.getValueAt(w_y, 1).toString())) return false;
			if (rs.next()) {
				if (!upd_zapisnik(w_y)) {
					return false;
				}
			} else {
				if (!ins_zapisnik(w_y)) {
					return false;
				}
			}
			// ----------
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
	 * Inserts one record row: keys, transaction type, article, date, sifpor, the first primka as
	 * bropri2 and brstapri2 with bropri1 and brstapri1 at 0, quantity, old and new price and their
	 * values, the rate and the tax part of the difference. Example: quantity 4, old 10.00, new
	 * 12.50, stopa1 25 give stvrije 40.00, novvrije 50.00 and vporez (50.00 - 40.00) * 20 / 100 =
	 * 2.00, stored unrounded.
	 */
	private boolean ins_zapisnik(int w_y) {
		PreparedStatement stmt;
		try {
			stmt = con
					.prepareStatement("insert into tpromc ( poduzece  "
							+ ",  siftrg    " + ",  godina    "
							+ ",  sifprom   " + ",  brpromc   "
							+ ",  redbr     " + ",  sifart    "
							+ ",  datum     " + ",  sifpor    "
							+ ",  bropri1   " + ",  brstapri1 "
							+ ",  bropri2   " + ",  brstapri2 "
							+ ",  kolinv    " + ",  stcije    "
							+ ",  stvrije   " + ",  novcije   "
							+ ",  novvrije  " + ",  vstopapor "
							+ ",  vporez    " + ",  komentar     "
							+ ") values ( " + " ?,?,?,?,?," + " ?,?,?,?,?,"
							+ " ?,?,?,?,?," + " ?,?,?,?,?," + " ? " + ") ");
			// ------------------------------
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
			// ------------------------------
			stmt.setInt(5, insert_brpromc);
			// ------------------------------
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			// ------------------------------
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
			stmt.setInt(9, tartikli_sifpor); // sifpor
			// ------------------------------
			stmt.setInt(10, 0); // bropri1
			stmt.setInt(11, 0); // brstapri1
			stmt.setInt(12, insert_bropri); // bropri2
			stmt.setInt(13, Integer
					.parseInt(jt.getValueAt(w_y, 0).toString())); // brstapri2
			// ------------------------------
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			stmt.setDouble(14, w_kolicna); // kolinv
			stmt.setDouble(15, w_stcije); // stcije
			stmt.setDouble(16, w_stcije * w_kolicna); // stvrije
			stmt.setDouble(17, w_mpcije); // novcije
			stmt.setDouble(18, w_mpcije * w_kolicna); // novvrije

			w_pstp = (100 * tporstop_stopa1) / (100 + tporstop_stopa1);
			c_pom = (w_mpcije * w_kolicna - w_stcije * w_kolicna) * w_pstp
					/ 100;
			c_pom1 = w_mpcije * w_kolicna - w_stcije * w_kolicna - c_pom;
			stmt.setDouble(19, tporstop_stopa1); // vstopapor
			stmt.setDouble(20, c_pom); // vporez
			// komentar se upisuje samo u prvu stavku
			int pom_redbr = Integer
					.parseInt(jt.getValueAt(w_y, 0).toString().trim());
			if (pom_redbr == 1) {
				stmt.setString(21, w_komentar.getText()); // komentar
			} else {
				stmt.setString(21, "");
			}
			// ------------------------------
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
	 * Rewrites the values of an existing record row with the same formulas as ins_zapisnik; keys,
	 * article, date and primka references stay as stored.
	 */
	private boolean upd_zapisnik(int w_y) {
		PreparedStatement stmt;
		try {
			String sql_insert = "update tpromc    set                  "
					+ "   sifpor    = ?,"
					+ "      kolinv    = ?,"
					+ "      stcije    = ?,"
					+ "      stvrije   = ?,"
					+ "      novcije   = ?,"
					+ "      novvrije  = ?,"
					+ "      vstopapor = ?,"
					+ "      vporez    = ?,"
					+ "      komentar  = ? "
					+ "   where poduzece  = "
					+ w_poduzece
					+ "   and siftrg    = "
					+ w_trgovina
					+ "   and godina    = "
					+ w_godina
					+ "   and brpromc   = "
					+ insert_brpromc
					+ "   and redbr     = "
					+ jt.getValueAt(w_y, 0).toString();
			stmt = con.prepareStatement(sql_insert);
			stmt.setInt(1, tartikli_sifpor); // sifpor
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());

			stmt.setDouble(2, w_kolicna); // kolinv
			stmt.setDouble(3, w_stcije); // stcije
			stmt.setDouble(4, w_stcije * w_kolicna); // stvrije
			stmt.setDouble(5, w_mpcije); // novcije
			stmt.setDouble(6, w_mpcije * w_kolicna); // novvrije
			// ------------------------------
			w_pstp = (100 * tporstop_stopa1) / (100 + tporstop_stopa1);
			c_pom = (w_mpcije * w_kolicna - w_stcije * w_kolicna) * w_pstp
					/ 100;
			c_pom1 = w_mpcije * w_kolicna - w_stcije * w_kolicna - c_pom;

			stmt.setDouble(7, tporstop_stopa1); // vstopapor
			stmt.setDouble(8, c_pom); // vporez
			// komentar se upisuje samo u prvu stavku
			int pom_redbr = Integer
					.parseInt(jt.getValueAt(w_y, 0).toString().trim());
			if (pom_redbr == 1) {
				stmt.setString(9, w_komentar.getText()); // komentar
			} else {
				stmt.setString(9, "");
			}
			stmt.executeUpdate();
			
			// ------------------------------
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ==========================================================
	// POSEBNO ZA PROTEKCIJU GLAVE
	// ==========================================================

	private boolean protect_glava() {
		// Locks the header after a save or a load; w_datum turning read-only is what
		// isCellEditable and insert_all read as an existing record.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_brpromc.setEditable(false);
		w_datum.setEditable(false);
		w_nazprom.setEditable(false);
		return true;
	}

	// ==========================================================
	// POSEBNO ZA BRISANJE CIJELOG EKRANA
	// ==========================================================
	private boolean clear_all() {
		// Only resets the w_trgovina code and reloads its partner name; w_sifpart is not reloaded
		// here.
		Statement stmt_read;
		ResultSet rs;
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
		try {
			String sql = "select "
					+ "        t1.poduzece,        t1.siftrg  ,"
					+ "        t1.sifpart ,        t2.nazpart1    "
					+ "from ttrgovin t1 ,tpartner t2 where t1.poduzece = "
					+ w_poduzece.trim() + " and   t2.poduzece = "
					+ w_poduzece.trim() + " and   t1.siftrg   = "
					+ w_trgovina.trim()
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_naztrg.setValue(rs.getString(4));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Trgovina misteriozno nestala !! "));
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


	// ==========================================================
	// CITANJE ZAPISNIKA
	// ==========================================================
	private boolean citaj_zapisnik() {
		// Loads record insert_brpromc from tpromc, joined with tvrprom for the transaction type's
		// name, one table row per stored row in redbr order. Each row re-fills the header fields,
		// runs ctrl_art to fetch the article name, then overwrites quantity, old and new price
		// with the stored values; insert_bropri ends as bropri2 of the last row.
		Statement stmt;
		ResultSet rs;
		try {
			String sql = "select "
					+ "               t1.poduzece   ,      "
					+ "               t1.siftrg     ,      "
					+ "               t1.godina     ,      "
					+ "               t1.sifprom    ,      "
					+ "               t1.brpromc    ,      "
					+ "               t1.redbr      ,      "
					+ "               t1.sifart     ,      "
					+ "               t1.datum      ,      "
					+ "               t1.sifpor     ,      "
					+ "               t1.bropri1    ,      "
					+ "               t1.brstapri1  ,      "
					+ "               t1.bropri2    ,      "
					+ "               t1.brstapri2  ,      "
					+ "               t1.kolinv     ,      "
					+ "               t1.stcije     ,      "
					+ "               t1.stvrije    ,      "
					+ "               t1.novcije    ,      "
					+ "               t1.novvrije   ,      "
					+ "               t1.vstopapor  ,      "
					+ "           t1.vporez     ,      "
					+ "           t1.komentar   ,      "
					+ "           t2.nazprom       "
					+ "      from tpromc t1,tvrprom t2     "
					+ "     where   t1.poduzece = " + w_poduzece
					+ "   and   t1.godina   = " + w_godina
					+ "   and   t1.siftrg   = " + w_trgovina
					+ "   and   t1.sifprom  = t2.sifprom "
					+ "   and   t1.poduzece = t2.poduzece "
					+ "   and   t1.brpromc  = " + insert_brpromc
					+ " order by 1,2,3,5,6 ";
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			wbrojac = 999;
			int i = 0;
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
			for (i = 0; i < wbrojac && rs.next(); i++) {
				// The comment is taken from the row with redbr 1.
				if (Fun.myGetInt(rs, "redbr") == 1)
					w_komentar.setText(rs.getString("komentar"));
				w_datum.setValue(new java.util.Date());
				try {
					w_datum.setValue(datpom.parse(rs.getString("datum")));
				} catch (Exception sqlf) {
					w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
				}
				w_brpromc.setValue(new Integer(insert_brpromc));
				w_sifprom.setValue(new Integer(Integer.parseInt(rs
						.getString("sifprom"))));
				w_nazprom.setValue(rs.getString("nazprom"));   
				jt.setValueAt(new Integer(Integer.parseInt(rs
						.getString("sifart"))), i, 1);
				// ctrl_art also writes the current tcijene price into column 3, which the next
				// lines replace with the stored old price.
				ctrl_art(jt.getValueAt(i, 1).toString(), i);
				jt.setValueAt(new Double(rs.getDouble("kolinv")), i, 5);
				jt.setValueAt(new Double(rs.getDouble("stcije")), i, 3);
				jt.setValueAt(new Double(rs.getDouble("novcije")), i, 4);
				insert_bropri = rs.getInt("bropri2");
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ==========================================================
	// CITANJE BROJA TRGOK IZ GLAVE PRIMKE KNJIZENJA
	// ==========================================================
	private boolean citaj_brojtk() {
		// Finds insert_brojtk as the brtrgok of the header of primka insert_bropri+1, so
		// insert_bropri must already be set by a save or by citaj_zapisnik.
		Statement stmt_read;
		ResultSet rs;
		try {
			String sql = "select brtrgok     from tprigla_mp"
					+ "   where poduzece  = " + w_poduzece
					+ "   and siftrg    = " + w_trgovina
					+ "   and godpri    = " + w_godina
					+ "   and bropri    = " + (insert_bropri + 1);
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				insert_brojtk = rs.getInt("brtrgok");
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka
						.setText(Fun
								.Convert("Nestala je glava primke "
										+ insert_bropri));
				rs.close();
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

	// ==========================================================
	// MIJENJANJE GLAVA ZAPISNIKA
	// ==========================================================

	private boolean promijeni_glave() {

		// Changes the transaction type of a saved record in both tprigla_mp headers and every
		// tpromc row, and rewrites the comment on row 1. It relies on insert_bropri and
		// insert_brpromc from the last save or load; the four updates run inside the caller's
		// transaction, so a failure in any one rolls back the others.
		PreparedStatement stmt ;
		try {

			String sql_insert = "update    tprigla_mp   set sifprom"
					+ " = " + w_sifprom.getText().trim()

					+ " where poduzece  = " + w_poduzece
					+ "   and siftrg    = " + w_trgovina
					+ "   and godpri    = " + w_godina + "   and bropri    = "
					+ insert_bropri;
			stmt = con.prepareStatement(sql_insert);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try {
			String sql_insert = "update    tprigla_mp   set sifprom"
					+ " = " + w_sifprom.getText().trim()

					+ " where poduzece  = " + w_poduzece
					+ "   and siftrg    = " + w_trgovina
					+ "   and godpri    = " + w_godina + "   and bropri    = "
					+ (insert_bropri + 1);
			stmt = con.prepareStatement(sql_insert);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {
			String sql_insert = "update    tpromc   set sifprom"
					+ " = " + w_sifprom.getText().trim()

					+ " where poduzece  = " + w_poduzece
					+ "   and siftrg    = " + w_trgovina
					+ "   and godina    = " + w_godina + "   and brpromc   = "
					+ insert_brpromc;
			stmt = con.prepareStatement(sql_insert);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {
			String sql_insert = "update    tpromc   set komentar"
					+ " = ?"

					+ " where poduzece  = " + w_poduzece
					+ "   and siftrg    = " + w_trgovina
					+ "   and godina    = " + w_godina + "   and brpromc   = "
					+ insert_brpromc + "   and redbr     = 1 ";
			stmt = con.prepareStatement(sql_insert);
			stmt.setString(1, w_komentar.getText().trim());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Promjenjena glava zapisnika !"));

		return true;
	}

	/**
	 * Vadi iz baze podatke o poreznim grupama, vektor: 0:sifpor,
	 * 1:nazpor - prvih 30 znakova, 2 - osnovica, 3 - porez, 4 - razlika
	 * vrijednosti
	 */
	public Object[][] getPorezi() {

		// Counts tporez rows into wbrojac_por, then builds one entry per row with zeroed sums. A
		// name shorter than 30 characters makes substring throw and is stored whole. A query
		// failure is printed and the array as far as it was built is returned.
		Statement stmt_read, stmt_count;
		ResultSet rs;
		Object[][] results = new Object[wbrojac][5];
		try {
			String sql = "select sifpor,       nazpor   from tporez             where poduzece = "
					+ w_poduzece.trim() + " order by sifpor  ";
			String sql_count = "select count(*) from tporez  where poduzece = "
					+ w_poduzece.trim();
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			// ------------------------------------------------------------------------------------
			// Brojanje
			// -----------------------------------------------------------------------------------
			stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			rs1.next();
			wbrojac_por = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			// ------------------------------------------------------------------------------------
			results = new Object[wbrojac_por][5];
			// ------------------------------------------------------------------------------------
			// Punjenje tabele sa porezima
			// ------------------------------------------------------------------------------------
			int i = 0;
			double a = 0.00;
			for (i = 0; i < wbrojac_por && rs.next(); i++) {
				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				try {
					results[i][1] = rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
					results[i][1] = rs.getString(2);
				}
				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	// Ispisuje gresku...
	private static void Greska(String errmsg) {
		// Shows errmsg in a modal warning dialog; the listener hides it once the option pane's
		// value changes, which happens when its button is pressed, and the close box does nothing.
		JOptionPane optionPane = new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		// Decoration is switched on before the dialog is created because the setting applies only
		// to dialogs made afterwards.
		JDialog.setDefaultLookAndFeelDecorated(true);
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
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
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	/**
	 * Builds the 999 empty table rows: column 0 the row number as text "1" to "999", columns 1 and
	 * 2 empty strings and columns 3 to 5 Double zeros, which the renderers and editors depend on.
	 */
	public Object[][] getFileStats() {
		wbrojac = 999;
		// ukupan broj vektor,
		Object[][] results = new Object[wbrojac][6];
		// 0:redbr 1:sifart
		// ; 2: nazart 3: stara cijena 4: nova cijena 5: kolicina
		int i = 0;
		double a = 0.00;
		for (i = 0; i < wbrojac; i++) {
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
	 * Opens Mp25p01_KalkVP_scr with the context, operator and the kalk_ values of the last article
	 * read by read_art_1; errors are only printed and the result is always true.
	 */
	private boolean call_kalk() {
		String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "" };

		par[0] = this.w_poduzece;
		par[1] = this.w_nivo;
		par[2] = this.w_skladiste;
		par[3] = this.w_trgovina;
		par[4] = this.w_godina;
		par[5] = this.w_status;
		try {
			par[6] = w_operater;
			par[7] = kalk_sifart;
			par[8] = kalk_bropri;
			par[9] = kalk_brstapri;
			par[10] = kalk_datpri;
			Mp25p01_KalkVP_scr.main(par);
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		return true;
	}

	/**
	 * Reads the tchk settings of this program for w_poduzece; column 5 of the first row sets
	 * w_dali_kalkulacija, and with no row it stays 0.
	 */
	private boolean read_chk() {
		Statement stmt_read;
		ResultSet rs;
		try {
			String sql = "select * from tchk where  poduzece     = "
					+ w_poduzece + " and program  = 'Mp31p01_1' "
					+ " order by 1,2,3 ";
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				this.w_dali_kalkulacija = Integer.parseInt(rs.getString(5));
			}
			// -------------
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// =======================================
	// Main
	// =======================================
	public static void main(String[] args) {
		// ------------------------------
		// PARAMETRI IZ POZIVNOG PROGRAMA
		// ------------------------------
		w_poduzece = args[0];
		// Copies the caller's context, loads settings through IniXml, registers the JDBC driver
		// and opens con, then builds and shows the frame. args must hold at least eight values;
		// index 10 is read only when present.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_bropri_param = args[7];
		// ------------------------------

		try {
			setDefaultLookAndFeelDecorated(true);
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
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			try {
				String databaseDriverName = dbDriver;
				// The driver class is loaded before DriverManager is asked for a connection; a
				// failure is printed and the frame is still built, with con as it was.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			Mp31p01_1 tf = new Mp31p01_1(args);
			// Closing the window closes the shared static connection, which every frame of this
			// class uses.
			tf.addWindowListener(new WindowAdapter() {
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
