package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;
import java.awt.event.ActionListener;
import java.sql.Connection;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Most fields are static, so every open instance of this frame shares one copy, and a second
 * window overwrites the first window's values. Only the fields without static belong to each
 * instance.
 */
public class Mp25p01_1 extends MyJFrame implements ActionListener {
	
	public	static	   String w_prghelp = "Mp25p01_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf =""; 
	public static String acrobatpath =""; 
	public static String pdfDirectory=""; 
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";
	/**
	 * This one shared connection is reused by all instances, so closing it from one window closes
	 * it for all of them.
	 */
	public static Connection  con;
	
	public static int wbrojac=0;
	protected static JLabel poruka;
	public String werrmsg = "     ";
	public static String  sql_where="";
	/**
	 * These selectors are held as strings with a default of "0", not as ints. Compare them with
	 * equals, and convert them before doing any arithmetic.
	 */
	public static String  w_poduzece="0";
	public static String  w_nivo="0";
	public static String  w_skladiste="0";
	public static String  w_trgovina="0";
	public static String  w_godina="0";
	public static String  w_status="0";
	public static String  w_operater="";
	public static String  w_bropri_param="";
	
	
	/**
	 * The pattern is day, month, then a four-digit year, separated by slashes. Text that uses any
	 * other layout will not match it.
	 */
	public static String  dateFormat="dd/MM/yyyy";
	private static JTable jt;
	/**
	 * These flags are ints that default to 0 and look to be tested as switches. Changing a default
	 * here changes the behaviour of every window that opens after that.
	 */
	public static int w_dali_dobart=0;
	public static int w_dali_barcode=0;
	public static int  w_lindi=0;
	public  static int  w_skracena=0;
	public static int  w_dalipitati=0;
	public static int  w_dalizapisnik=0;
	public static int  w_dali_preskok_kalkulacije=0;
	public static int  w_dali_smo_promjene=0;
	public static int  w_dali_smo_snizenja=0;
	public static int  w_dali_ctrl_sume=0;
	public static int  w_dali_ctrl_pet=0;
	
	public int  w_dali_help_enter=0;
	public int  w_dali_sa_zalihama0=0;
	
	public TartikliCIJE_ZAL_Combo Tartikli;
	public static int w_y=0;
	public static int tekuci_red=0;
	public static int w_editor=0;
	public static int w_editor1=0;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public static JFormattedTextField w_bropri;
	public JFormattedTextField w_bropri1;
	public static JFormattedTextField w_datpri;
	public static JFormattedTextField  w_sifpart;
	public JFormattedTextField w_nazpart1;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_komentar;
	public JFormattedTextField w_brdost;
	public JFormattedTextField w_datdost;
	public JFormattedTextField w_brrac;
	public JFormattedTextField w_datrac;
	public JFormattedTextField w_transdoc;
	public JFormattedTextField w_dattrans;
	public JFormattedTextField w_doprsa;
	public JFormattedTextField w_sysdat;
	public JFormattedTextField w_c_nabvrije;
	public JFormattedTextField w_c_rabat;
	public JFormattedTextField w_c_pet;
	
	public JFormattedTextField w_u_nabvrije;
	public JFormattedTextField w_u_rabat;
	public JFormattedTextField w_u_pet;
	
	public JFormattedTextField w_s_nabvrije;
	public JFormattedTextField w_s_rabat;
	public JFormattedTextField w_s_pet;
	
	public double d_c_nabvrije=0;
	public double d_c_rabat=0;
	public double d_c_pet=0;
	
	public double d_u_nabvrije=0;
	public double d_u_rabat=0;
	public double d_u_pet=0;
	
	public double d_s_nabvrije=0;
	public double d_s_rabat=0;
	public double d_s_pet=0;
	
	public static JFrame tf,f1;
	public Tpartner_Combo Csifpart;
	public Tvrprom_Combo Csifprom; 
	public  static JComponent p_artikal;
	public int  tvrprom_oznaka;
	public int  tvrprom_dalicije;
	public int  tvrprom_zalumin;
	public int  tvrprom_vpcije;
	public static int tvrprom_avans;
	public static int tvrprom_sifprom;
	
	/**
	 * These are boxed Doubles, each created with new. Comparing two of them with == compares
	 * object identity, not value, so use equals or unbox them first.
	 */
	public static Double s_kalkulacija_0 = new Double(0);
	public static Double s_kalkulacija_1 = new Double(0);
	public static Double s_kalkulacija_2 = new Double(0);
	public static Double s_kalkulacija_3 = new Double(0);
	public static Double s_kalkulacija_4 = new Double(0);
	public static Double s_kalkulacija_5 = new Double(0);
	public static Double s_kalkulacija_6 = new Double(0);
	public static Double s_kalkulacija_7 = new Double(0);
	public static Double s_kalkulacija_8 = new Double(0);
	public static Double s_kalkulacija_9 = new Double(0);
	public static Double s_kalkulacija_10 = new Double(0);
	public static Double s_kalkulacija_11= new Double(0);
	public static Double s_kalkulacija_12= new Double(0);
	public static Double s_kalkulacija_13= new Double(0);
	public static Double s_kalkulacija_14= new Double(0);
	public static Double s_kalkulacija_15= new Double(0);
	
	/**
	 * These slots hold strings, unlike the numeric slots above them, and start out empty rather
	 * than null.
	 */
	public static String s_kalkulacija_16= new String("");
	public static String s_kalkulacija_17= new String("");
	public static String s_kalkulacija_18= new String("");
	public static String s_kalkulacija_19= new String("");
	
	
	public static String s_kalkulacija_20= new String("");
	
	/**
	 * This slot is a primitive int that defaults to 0, while the slots on either side of it are
	 * boxed Doubles.
	 */
	public static int      s_kalkulacija_21= 0 ;
	public static Double   s_kalkulacija_22= new Double(0);
    public static Double   s_kalkulacija_23= new Double(0); 
	
	public static String s_serija="";
	public static String s_rok_trajanja="";
      
	public static Double s_jfakvrije=new Double(0);
	public static Double s_jnabvrije=new Double(0);
	public static Double s_jrabat=new Double(0);
	public static Double s_jtros1=new Double(0);
	public static Double s_jtros2=new Double(0);
	public static Double s_jtros3=new Double(0);
	public static Double s_jmpmarza=new Double(0);
	public static Double s_stopapor=new Double(0);              //  stopa poreza
	public static Double s_jmpvrije=new Double(0);              //  mp vrijednost
	
	/**
	 * These old values are kept so they can be compared with newly entered ones. They are static,
	 * so two windows editing at once will overwrite each other's values.
	 */
	public static double old_kolicina=0;
	public static double old_mpcije=0;
	public static double tzalihe_kolzal=0;
	public static double tzalihe_vrizal=0;
	public static double tzalihe_kolula=0;
	public static double tzalihe_vriula=0;
	
	public static double tcijene_cijena1=0;
	public static int tcijene_flag=0;
	
	public static double zap_cijena1=0;
	public static int zap_primka=0;
	public static int zap_stavka=0;
	
	public static double zap1_cijena1=0;
	public static int zap1_primka=0;
	public static int zap1_stavka=0;
	
	public static double zap_kolicina=0;
	
	// za izracun trenutnih zaliha
	public int trenutne_zalihe=0;
	
	public static int insert_bropri=0;
	public static int insert_brojtk=0;
	public static int insert_zapisnik=0;
	public static int insert_ljek=0;
	
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifrogr1;
	public int tartikli_sifrogr2;
	public int tartikli_sifrogr3;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	
	// za format datuma
	public static String ddd;
  	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	
	public static String temp_art="";
	public int temp_calc=0;
	public static int win_calc=0;
	
	/**
	 * Because this field is final, every constructor must assign it exactly once, and it cannot be
	 * replaced afterwards.
	 */
	public final  JButton wartikli;
	
	// naslovi stupaca tablice
	String[] titles = {
			"Red.\nbr"
			, "Artikal,dob \nbarcod "
			, "Artikal"
			, " Naziv artikla "
			, "JM "
			, Fun.Convert("Koli~ina")
	};
	
	public static int w_dali_kontrolirana=0;
	public static int w_dali_kontrola_dost=0;
	public static int w_dali_kontrola_rac=0;
	public static int w_dali_kontrola_sve=0;
	
	public static int w_dali_kontrola_robgrup=0;
	
	public static int w_dali_cijene_dob=0;
	public static int w_dali_kontrola_plava=0;
	public static int w_dali_ispravak_marketi=0;
	
	/**
	 * This default is 999999 rather than the 0 used by the other fields, so it is non-zero until
	 * something reassigns it.
	 */
	public static int w_robgrup_recept=999999;
	
}
