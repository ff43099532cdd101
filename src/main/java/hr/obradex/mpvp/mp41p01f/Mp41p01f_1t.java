package hr.obradex.mpvp.mp41p01f;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromMpFis_Combo;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.sql.Connection;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Holds the shared fields of the form: configuration values, database handles,
 * input widgets, buttons, and the working variables for article, stock and tax
 * calculations.
 */
public class Mp41p01f_1t extends MyJFrame implements ActionListener {

	/**
	 * Each instance gets its own copy of the non-static fields below. Every static field is shared
	 * by all instances in the JVM, so a value set by one open form is seen by every other.
	 */
	public String w_prghelp = "Mp41p01f_1t";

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

	/**
	 * Null until assigned; nothing here opens it.
	 */
	public Connection con;
	public int wbrojac = 0;
	public int wbrojac_por = 0;
	
	/**
	 * These labels are declared but not created here, so they stay null until assigned.
	 */
	protected JLabel poruka, poruka1, poruka2, poruka3, total, total1,
	l_okvir1, l_okvir2, l_okvir3;
	/**
	 * Starts as five spaces rather than an empty string, so code testing for an empty message sees
	 * a non-empty value.
	 */
	public String werrmsg = "     ";
	public String sql_where = "";


	public int w_dali_300 = 0;
	public int w_dali_310 = 0;
	public static int w_dalizapisnik = 0;
	public static int w_dalizalihe = 0;
	public static int w_dali_stazal = 0;
	public static int w_dali_help_enter = 0;
	public static int f_fiskalizacija = 0;
	
	/**
	 * These identifiers are held as strings, and each defaults to the text "0" rather than null.
	 */
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0",
			w_trgovina = "0", w_godina = "0", w_status = "0", w_operater = "",
					w_tipizda = "2", w_bropri_param = "";
	/**
	 * Null until filled; the shape of the rows is not fixed here.
	 */
	public Object[][] porezi;

	private JTable jt;

	public int w_mijenjanje = 0;
	public static int tekuci_red = 0;
	public int w_y = 0, w_editor = 0,
			w_editor1 = 0;

	public JFormattedTextField w_brojizd, w_datizd, w_sifpart, w_nazpart1,
	w_sifskla, w_rabgla, w_nazskla, w_sifprom, w_nazprom, w_siftrg,
	w_naztrg, w_primka, w_obracpp, w_nazobracpp, w_dvo, w_nacin_otp;
	public JTextArea w_komentar;
	public JFormattedTextField w_sysdat, w_sifval, w_tecaj;
	Tvalute_Combo Csifval;
	public JFormattedTextField w_redbr, w_artikal, w_sifart, w_nazart, w_jm,
	w_kolicina, w_cijena, w_rabat, w_usluga, w_razdoblje, w_osoba,
	w_dana, w_koji_komentar;
	
	/**
	 * Static, so one pair of labels is shared by every instance of this form.
	 */
	public static JLabel w_zki, w_jir;
	
	public Mp41p01f_1t f1;
	public Mp41p01ft parent;

	public Tpartner_Combo Csifpart;
	public Ttrgovine_Combo Csiftrg;
	public Tskladis_Combo Csifskla;
	public TvrpromMpFis_Combo Csifprom;
	public TvrplacFis_Combo Cobracpp;
	public Tkomentari_Combo Ckomentar;

	/**
	 * Only tvrprom_dalipdv has an explicit initializer. The other four start at 0 because Java
	 * gives int fields that default.
	 */
	public int tvrprom_oznaka, tvrprom_dalicije, tvrprom_zalumin,
	tvrprom_vpcije, tvrprom_dalipdv = 0;

	public String tvrplac_oznfis;
	/**
	 * Four rate and label pairs, with rate N belonging to label N. Doubles default to 0.0 and
	 * strings to null until loaded.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	public double old_kolicina = 0.0, old_mpcije = 0.0, old_vrabat = 0.0,
			new_kolicina = 0.0, new_mpcije = 0.0, tzalihe_kolzal = 0.0,
			tzalihe_vrizal = 0.0, tzalihe_kolizl = 0.0, tzalihe_vriizl = 0.0,
			tzalihe_razlcije = 0.0, w_kolicna = 0.0, w_stcije = 0.0,
			w_mpcije = 0.0, w_pstp = 0.0, c_pom = 0.0, c_pom1 = 0.0,
			Total = 0.0, w_ukupno = 0.0, w_ukupno_por = 0.0;

	public int insert_bropri = 0, insert_brojizd = 0, insert_brojfak = 0,
			insert_mp_bropri = 0, insert_mp_brtrgok = 0;

	/**
	 * Static counter shared across instances, unlike the per-instance insert_ counters above.
	 */
	public static int insert_zapisnik = 0;

	public String tartikli_ambalaza = "";
	public int tartikli_sifrogr = 0, tartikli_sifpor = 0;
	public double tartikli_kolicina = 0.0, tartikli_pet = 0.0;
	public double temp_rabsta = 0.0, temp_kolicina = 0.0;
	public String w_vlapart;
	public int w_dali_ugovor = 0;

	public String ddd, dday, dmonth, dyear, novi_datum;

	public String temp_art = "";
	public int temp_calc = 0, win_calc = 0;

	public int w_dali_pos = 0;

	/**
	 * Explicitly null; each button must be created before listeners or layout use it.
	 */
	public JButton wkomentar = null;
	public JButton wkomentar1 = null;
	public JButton prt1 = null;
	public JButton prt2 = null;
	public JButton prt3 = null;
	public JButton prt4 = null;
	public JButton wfiskal = null;
	public JButton wartikli = null;
	public JButton wok = null;
	public JButton wispravak = null;
	public JButton wbrisanje = null;
	public JButton JB_clear = null;
	public JButton JB_kalk = null;

	public JButton otvori_glavu = null;
	public JButton ispravi_glavu = null;

	public JButton wpartner = null;
	

	/**
	 * Static snapshot values shared across instances. Two forms writing them at once overwrite
	 * each other.
	 */
	public static double zap_cijena1 = 0.0;
	public static int zap_primka = 0;
	public static int zap_stavka = 0;

	public static double zap1_cijena1 = 0.0;
	public static int zap1_primka = 0;
	public static int zap1_stavka = 0;

	public static double zap_kolicina = 0.0;
	public static int zap_redni = 0;

	public static int w_def_sifval = 0;
	public static int w_def_obracpp = 0;
	public static int w_def_sifpart = 0;
	public static int w_def_sifprom = 0;

	public static int w_dali_knjiz = 0;
	public static int w_dali_sa_zalihama0 = 0;
	public static int w_dali_preskoci_komentar = 0;

	public static int dali_pdv_po_obracpp = 0;

	public static int w_dali_devizna = 0;
	public static int w_fiskal_trans = 0;

	public static int w_dali_charart = 0;

	public static int w_broj_stavke = 0;

	public static int w_ispravak = 0;
	
	public static boolean ispravak_glave = false;
	
	public String w_ne_zapisnik="";

	/**
	 * Nine headers, one per column of the article grid. The embedded newline splits the first
	 * header over two lines.
	 */
	String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ",
			"JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat", "Iznos" };

	/**
	 * Five headers. The second is one padded string that spans the service, period, person and
	 * days fields under a single column, so its spacing sets the visual alignment.
	 */
	String[] titles2 = { "Red.\nbr",
			"               Usluga                                                         Razdoblje            Osoba Dana",
			Fun.Convert("Koli~ina"), "Cijena", "Rabat" };

	public String kalk_sifart = "", kalk_bropri = "", kalk_brstapri = "",
			kalk_datpri = "";

	private Font labelFont;

	public TartikliCIJE_ZAL_Combo Tartikliz;

	/**
	 * Static, so one component reference is shared by all instances.
	 */
	public static JComponent p_artikal;
}
