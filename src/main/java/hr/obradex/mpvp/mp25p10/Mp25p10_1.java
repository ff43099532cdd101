package hr.obradex.mpvp.mp25p10;

import hr.obradex.mpvp.mp21p01.Mp21p01_100;
import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.mpvp.mp42p01.Mp42p01_4;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Extends MyJFrame and declares ActionListener, but its own actionPerformed is empty; every button
 * gets its own anonymous listener in the constructor, and the grid's behaviour comes from the
 * overridden isCellEditable plus the two nested editors.
 */
public class Mp25p10_1 extends MyJFrame implements ActionListener {
	
	//	Parametri
	public static String    w_prghelp        = "Mp25p10_1"; 
	/**
	 * Paths and database settings are filled by main from the IniXml options, with N/A as the
	 * default; helpDirectory is the one read afterwards, to build the help PDF path.
	 */
	public static String    helpDirectory    = "";
	public static String    databaseDirectory= "";
	public static String    sNameOfPdf	     = "";
	public static String    acrobatpath	     = "";
	public static String    pdfDirectory	 = "";

	/**
	 * Passed once to DriverManager in main to open the shared static connection con, which every
	 * query in this class uses and which the window-closing handler closes.
	 */
	public static String    dbDriver	     = "";
	public static String    dbUrl	         = "";
	public static String    dbUser	         = "";
	public static String    dbPassword	     = "";

	//	Database
	public static Connection con;

	/**
	 * Row count of the grid; getFileStats and clear_all set it to 999, and citaj_primku_stavke and
	 * getFileStats_c use local variables of the same name and value.
	 */
	public static int       wbrojac         = 0;            // broj redova u gridu        
	/**
	 * Single status line shared by instance and static methods; errors are written in red,
	 * successes in darker green, and most successful paths blank it with a space string.
	 */
	protected static JLabel poruka          ;               // poruka
	public  String          werrmsg         = "     ";
	public  static String   sql_where       = "";

	// Parametri sa komandne linije
	public static String    w_poduzece     = "0";
	public static String    w_nivo         = "0";
	public static String    w_skladiste    = "0";
	public static String    w_trgovina     = "0";
	public static String    w_godina       = "0";
	public static String    w_status       = "0";
	public static String    w_operater     = "";
	/**
	 * Eighth command-line argument; the constructor parses it and, when the result is non-zero,
	 * loads that existing document; text that is not a number counts as 0, which opens an empty
	 * new document.
	 */
	public static String    w_bropri_param = "";

	// Format datuma
	public static String    dateFormat = "dd/MM/yyyy";
	/**
	 * The item grid, static so that static helpers such as call_kalk and getFileStats_c can read
	 * it; column 0 holds the 1-based item number, column 2 the internal article code (0 for an
	 * empty row), column 5 the quantity as a Double.
	 */
	private static  JTable  jt;


	/**
	 * Filled in order by read_chk from successive tchk rows; w_dali_dobart and w_dali_barcode pick
	 * the dialog opened after an article is accepted, w_lindi enables truncation of long codes,
	 * w_dali_preskok_kalkulacije reuses a stored calculation, and w_dali_smo_promjene controls the
	 * price flag in upd_cije.
	 */
	public static int       w_dali_dobart           = 0;
	public static int       w_dali_barcode          = 0;
	public static int       w_lindi                 = 0;
	public static int       w_skracena              = 0;
	public static int       w_dalipitati            = 0;
	public static int       w_dalizapisnik          = 0;
	public static int       w_dali_preskok_kalkulacije=0;
	public static int       w_dali_smo_promjene     = 0;
	public static int       w_dali_smo_snizenja     = 0;
	public static int       w_dali_ctrl_sume        = 0;
	public static int       w_dali_ctrl_pet         = 0;
	/**
	 * Read per instance through Fun.GetChk; w_dali_help_enter allows typing an article name
	 * instead of a code, and w_dali_sa_zalihama0 is passed through to the name search combo.
	 */
	public        int       w_dali_help_enter       = 0;  
	public        int       w_dali_sa_zalihama0     = 0;  
	/**
	 * Recreated on every name search in Cell_1_Editor.getCellEditorValue.
	 */
	public TartikliCIJE_ZAL_Combo          Tartikli;

	/**
	 * w_y is the 0-based grid row the current entry belongs to; dialogs and writes read the item
	 * number from column 0 of this row, and a successful quantity commit advances it by one.
	 */
	public static int         w_y         = 0;
	/**
	 * Row painted with selection colours by ColorCellRenderer; isCellEditable moves it to the row
	 * being touched and insert_all advances it after a save.
	 */
	public static int         tekuci_red  = 0;
	/**
	 * Entry phase of the article column: 0 idle, 1 editor opened, 2 code accepted by
	 * stopCellEditing, 3 after the follow-up dobart or barcode dialog; while it is above 0 only
	 * row w_y can be edited. w_editor1 and win_calc must both be 0 for isCellEditable to open the
	 * calculation window.
	 */
	public static int         w_editor    = 0;
	public static int         w_editor1   = 0;

	// Polja glave
	public  JFormattedTextField w_siftrg;
	public  JFormattedTextField w_naztrg;  
	/**
	 * Holds the bare document number used in queries and passed to other windows; w_bropri1 shows
	 * the same number with a suffix as number/brtrgok, for example 57/0.
	 */
	public  static JFormattedTextField w_bropri;
	public  JFormattedTextField w_bropri1;
	public  static JFormattedTextField w_datpri;
	public  static JFormattedTextField w_sifpart;
	public  JFormattedTextField w_nazpart1;
	public  JFormattedTextField w_sifprom;
	public  JFormattedTextField w_nazprom;
	public  JFormattedTextField w_komentar;
	public  JFormattedTextField w_brdost;
	public  JFormattedTextField w_datdost;
	public  JFormattedTextField w_brrac;
	public  JFormattedTextField w_datrac;
	public  JFormattedTextField w_transdoc;
	public  JFormattedTextField w_dattrans;
	public  JFormattedTextField w_doprsa;
	public  JFormattedTextField w_sysdat  ;
	public  JFormattedTextField w_c_nabvrije;
	public  JFormattedTextField w_c_rabat;
	public  JFormattedTextField w_c_pet;
	public  JFormattedTextField w_u_nabvrije;
	public  JFormattedTextField w_u_rabat;
	public  JFormattedTextField w_u_pet;
	public  JFormattedTextField w_s_nabvrije;
	public  JFormattedTextField w_s_rabat;
	public  JFormattedTextField w_s_pet;
	public double           d_c_nabvrije    = 0.0;
	public double           d_c_rabat       = 0.0;
	public double           d_c_pet         = 0.0;
	public double           d_u_nabvrije    = 0.0;
	public double           d_u_rabat       = 0.0;
	public double           d_u_pet         = 0.0;
	public double           d_s_nabvrije    = 0.0;
	public double           d_s_rabat       = 0.0;
	public double           d_s_pet         = 0.0;
	/**
	 * tf is sent to the back when a follow-up dialog opens, and f1 is used as the owner of error
	 * dialogs.
	 */
	public static   JFrame  tf;
	public static   JFrame  f1;
	public Tpartner_Combo   Csifpart;
	public Tvrprom_Combo    Csifprom;
	/**
	 * The article editor's text field, stored each time the editor opens and handed to Mp25p01_art
	 * and Mp25p10_Dobart together with the other parameters.
	 */
	public static JComponent p_artikal;

	// Flagovi
	public int        tvrprom_oznaka;
	/**
	 * Set by ctrl_all from positional columns 4 to 8 of the matching tvrprom row; clear_all resets
	 * the four instance flags to 0 but not the two static ones.
	 */
	public int        tvrprom_dalicije;
	public int        tvrprom_zalumin;
	public int        tvrprom_vpcije;
	public static     int tvrprom_avans;
	public static     int tvrprom_sifprom;

	// Kalkulacija podaci
	public static Double   s_kalkulacija_0  =new Double(0.0) ;  // fakcije
	public static Double   s_kalkulacija_1  =new Double(0.0) ;  // fakrab
	public static Double   s_kalkulacija_2  =new Double(0.0) ;
	public static Double   s_kalkulacija_3  =new Double(0.0) ;
	public static Double   s_kalkulacija_4  =new Double(0.0) ;  // zavtro1
	public static Double   s_kalkulacija_5  =new Double(0.0) ;  // zavtro2
	public static Double   s_kalkulacija_6  =new Double(0.0) ;  // zavtro3
	public static Double   s_kalkulacija_7  =new Double(0.0) ;  // mpmarza
	/**
	 * Retail price of the calculation; it is written to the item's mpcije and becomes cijena1 of
	 * the shop's current price, and cijena2 is derived from it as s_kalkulacija_8 minus
	 * s_kalkulacija_15 minus s_kalkulacija_22.
	 */
	public static Double   s_kalkulacija_8  =new Double(0.0) ;  // mp cijena
	public static Double   s_kalkulacija_9  =new Double(0.0) ;
	public static Double   s_kalkulacija_10  =new Double(0.0) ;
	public static Double   s_kalkulacija_11  =new Double(0.0) ;
	public static Double   s_kalkulacija_12  =new Double(0.0) ;
	public static Double   s_kalkulacija_13  =new Double(0.0) ;
	public static Double   s_kalkulacija_14  =new Double(0.0) ;  // jporez
	public static Double   s_kalkulacija_15  =new Double(0.0) ;  // vporez
	public static String   s_kalkulacija_16  =new String("") ;  // ozrab
	public static String   s_kalkulacija_17  =new String("") ;  // oztros1
	public static String   s_kalkulacija_18  =new String("") ;  // oztros2
	public static String   s_kalkulacija_19  =new String("") ;  // oztros3
	public static String   s_kalkulacija_20  =new String("") ;  // ozmpmar
	/**
	 * Formula of the calculation; 0 means none was made and Cell_3_Editor then refuses the
	 * quantity; it is stored as the item's formula, and update_status_1 refuses documents
	 * containing an item with formula 8.
	 */
	public static int      s_kalkulacija_21  = 0 ;  // formula, 0 = nema kalkulacije
	/**
	 * Per-unit value stored as the item's pet; the item's vpet is this times the quantity, for
	 * example 0.25 times 12 gives 3.0, and update_ctrl_sume sums vpet.
	 */
	public static Double   s_kalkulacija_22  =new Double(0.0) ; // pet
	public static Double   s_kalkulacija_23  =new Double(0.0) ;

	// cijene troskovi ...
	public static Double   s_jfakvrije=new Double(0.0) ;
	/**
	 * Unit values copied into the item row; s_jmpvrije also becomes zap1_cijena1. This class only
	 * reads these and the s_kalkulacija values; clear_all resets s_kalkulacija_0 to
	 * s_kalkulacija_15 to zero.
	 */
	public static Double   s_jnabvrije=new Double(0.0) ;
	public static Double   s_jrabat=new Double(0.0) ;
	public static Double   s_jtros1=new Double(0.0) ;
	public static Double   s_jtros2=new Double(0.0) ;
	public static Double   s_jtros3=new Double(0.0) ;
	public static Double   s_jmpmarza=new Double(0.0) ;
	public static Double   s_stopapor=new Double(0.0) ;
	public static Double   s_jmpvrije=new Double(0.0) ;

	// Stara kolicina i cijena stavke
	public static double   old_kolicina         = 0;
	/**
	 * old_kolicina and old_mpcije capture the stored quantity and retail price of an item before
	 * dodaj_stavku overwrites it, and are reset to 0 before each lookup.
	 */
	public static double   old_mpcije           = 0;

	// Polja tzalihe
	public static double   tzalihe_kolzal  = 0;
	public static double   tzalihe_vrizal  = 0;
	public static double   tzalihe_kolula  = 0;
	public static double   tzalihe_vriula  = 0;

	// Polja tcijene
	public static double   tcijene_cijena1 = 0;
	/**
	 * Snapshot of the shop's current price row taken by dodaj_cijenu; upd_cije compares
	 * tcijene_cijena1 with the new price to decide whether to keep tcijene_flag.
	 */
	public static int      tcijene_flag    = 0;

	// Polja zapisnika o promjeni cijena
	public static double   zap_cijena1 = 0;
	/**
	 * zap_* hold the price, document and item that were current before this save; the zap1_*
	 * fields below hold the price, document and item being written.
	 */
	public static int      zap_primka  = 0;
	public static int      zap_stavka  = 0;

	// Polja zapisnika o promjeni cijena
	public static double   zap1_cijena1 = 0;
	public static int      zap1_primka  = 0;
	public static int      zap1_stavka  = 0;

	public static double   zap_kolicina = 0;

	/**
	 * Number of the document being edited: read from the loaded header, or allocated from the
	 * tbroj counter on the first save; every item and price write targets it.
	 */
	public static int      insert_bropri = 0;
	/**
	 * Only ever 0 in this class; it is written as brtrgok in the header and shown after the slash
	 * in w_bropri1.
	 */
	public static int      insert_brojtk = 0;
	public static int      insert_zapisnik = 0;

	// Polja artikla iz tabele tartikli
	public String          tartikli_ambalaza;
	public int             tartikli_sifrogr;
	/**
	 * Tax code of the last article loaded by read_art_1; insert_all refuses to save while it is 0,
	 * and isCellEditable treats 0 as article data not yet loaded for the row.
	 */
	public int             tartikli_sifpor;
	public double          tartikli_kolicina;

	/**
	 * Scratch fields for date splitting, overwritten by every method that parses a date. The
	 * substring positions used throughout assume day at 0–1, month at 3–4 and year from 6, as in
	 * dd/MM/yyyy; for 15/03/2024 they give 15, 03 and 2024, rebuilt as 2024-03-15 for
	 * java.sql.Date.valueOf.
	 */
	public static String   ddd;
	public static String   dday;
	public static String   dmonth;
	public static String   dyear;
	public static String   novi_datum;
	/**
	 * Internal article code carried from lookup to save: read_art_2, 3 and 4 set it from the
	 * matching row, read_art_1 sets it again, and the calculation call, item insert and price
	 * update all use it.
	 */
	public static String   temp_art      = "";
	public int             temp_calc     = 0;
	/**
	 * Reset to 0 when the article editor opens and after each save or rollback; isCellEditable
	 * opens the calculation window only while it and w_editor1 are 0.
	 */
	public static int      win_calc      = 0;
	/**
	 * Final so the anonymous JTable subclass and the editor can toggle it: enabled only while the
	 * article editor is open, disabled again by isCellEditable and after a code is accepted.
	 */
	public final JButton   wartikli;
	/**
	 * Grid headers; MultiLineHeaderRenderer is set on every column, so a newline splits a title
	 * onto two lines.
	 */
	String[] titles = {
			"Red.\nbr" , 
			"Artikal,dob \nbarcod " , 
			"Artikal" ,  
			" Naziv artikla " , 
			"JM " ,
			Fun.Convert("Koli~ina")
	};

	/**
	 * Set from the checkbox of DaNe_Kontrola_Dialog; when 1 the print button first calls
	 * update_status_1.
	 */
	public static int w_dali_kontrolirana=0;
	public static int w_dali_kontrola_dost=0;
	public static int w_dali_kontrola_rac=0;
	public static int w_dali_kontrola_sve=0;
	public static int w_dali_kontrola_robgrup=0;
	/**
	 * Accumulated messages of ctrl_primka_marza, one per problem, each ending in a newline.
	 */
	public static String ctrl_primka_marza_log="";

	/**
	 * Builds the whole window in a fixed order: flags first, since they decide which fields are
	 * shown, then header fields and layout, buttons, the grid, and finally the existing items; it
	 * relies on main having set the static parameters and con beforehand.
	 */
	public Mp25p10_1 () throws ParseException {
		super.setTitle("Cijene dobavlja\u010da - Cijenici");
		setLocation(110,100); 
		setSize(800,560); 

		// Must run before the visibility checks below, because w_dali_ctrl_sume and the other
		// flags it sets decide which fields are shown.
		read_chk();
		w_dali_ctrl_pet      = Fun.GetChk(con,w_poduzece,"Mp25p01",12);
		w_dali_help_enter    = Fun.GetChk(con,w_poduzece,"Mp25p01",13);
		w_dali_sa_zalihama0  = Fun.GetChk(con,w_poduzece,"Mp25p01_art",6);
		w_dali_kontrola_dost=0;
		w_dali_kontrola_rac=0;
		w_dali_kontrola_sve=0;
		w_dali_kontrola_robgrup    = Fun.GetChk(con,w_poduzece,"Mp25p01",17);

		// Grid definicija  f o r matteri
		DecimalFormat kune      = new DecimalFormat( "##,###,##0.00" );
		DecimalFormat f_sifra    = new DecimalFormat( "###0" );

		// Each asterisk of a MaskFormatter accepts any character, so the number of asterisks caps
		// the field length: 13 here, 30 for the name fields.
		MaskFormatter   f_bropri1  = new MaskFormatter("*************");

		MaskFormatter   f_naztrg  = new MaskFormatter("******************************");

		DecimalFormat f_bropri    = new DecimalFormat( "#####0" );

		MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

		MaskFormatter f_dost    = new MaskFormatter("****************************************************************************************************");

		// Integer fields use DecimalFormat patterns without grouping, so getText returns plain
		// digits that ctrl_all and the inserts can pass to Integer.parseInt.
		w_siftrg     = new JFormattedTextField(f_sifra);
		w_siftrg  .setValue(new Integer(0));  
		w_naztrg     = new JFormattedTextField(f_naztrg);          
		w_naztrg  .setValue(new String("")); 
		w_bropri     = new JFormattedTextField(f_bropri);
		w_bropri  .setValue(new Integer(0));  
		w_bropri1     = new JFormattedTextField(f_bropri1);
		w_bropri1  .setValue(new String("")); 
		// Date fields use the configured dateFormat and start at today; later code splits their
		// text by fixed positions.
		w_datpri     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpri  .setValue(new Date());
		w_sifpart     = new JFormattedTextField(f_bropri);
		w_sifpart  .setValue(new Integer(0));  
		w_nazpart1     = new JFormattedTextField(f_naztrg);
		w_nazpart1  .setValue(new String(""));  
		w_sifprom     = new JFormattedTextField(f_sifra);
		w_sifprom  .setValue(new Integer(0));  
		w_nazprom     = new JFormattedTextField(f_naztrg);
		w_nazprom  .setValue(new String("")); 
		w_komentar     = new JFormattedTextField(f_komentar);
		w_komentar  .setValue(new String("")); 
		w_brdost     = new JFormattedTextField(f_dost);
		w_brdost  .setValue(new String("")); 
		w_datdost     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdost  .setValue(new Date());
		w_brrac     = new JFormattedTextField(f_dost);
		w_brrac  .setValue(new String("")); 
		w_datrac     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datrac  .setValue(new Date());
		w_transdoc     = new JFormattedTextField(f_dost);
		w_transdoc  .setValue(new String(""));  
		w_dattrans     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dattrans  .setValue(new Date());
		w_doprsa     = new JFormattedTextField(f_naztrg);
		w_doprsa  .setValue(new String(""));  

		w_sysdat      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat  .setValue(new Date());
		
		// Pick-lists bound to the partner and transaction code fields; protect_glava disables them
		// once the document is saved.
		Csifpart   = new Tpartner_Combo ( w_sifpart , 15 ,  w_poduzece );
		Csifprom   = new Tvrprom_Combo  ( w_sifprom , 15 ,  w_poduzece );

		JLabel l_siftrg  = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_bropri  = new JLabel(Fun.Convert("Broj cij."));
		JLabel l_datpri  = new JLabel(Fun.Convert("Datum cij."));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		JLabel l_komentar= new JLabel(Fun.Convert("Komentar"));
		JLabel l_brdost  = new JLabel(Fun.Convert("Broj  dostavnice"));
		JLabel l_datdost = new JLabel(Fun.Convert("Datum dostavnice"));
		JLabel l_brrac   = new JLabel(Fun.Convert("Broj ra~una"));
		JLabel l_datrac  = new JLabel(Fun.Convert("Datum ra~una"));
		JLabel l_transdoc= new JLabel(Fun.Convert("Transportni dokument"));
		JLabel l_dattrans= new JLabel(Fun.Convert("Datum transporta"));
		JLabel l_doprsa  = new JLabel(Fun.Convert("Dopremljeno sa "));
		
		l_siftrg  .setLabelFor(w_siftrg);
		l_bropri  .setLabelFor(w_bropri1);
		l_datpri  .setLabelFor(w_datpri);
		l_sifpart .setLabelFor(w_sifpart);
		l_sifprom .setLabelFor(w_sifprom);
		l_komentar.setLabelFor(w_komentar);
		l_brdost  .setLabelFor(w_brdost);
		l_datdost .setLabelFor(w_datdost);
		l_brrac   .setLabelFor(w_brrac);
		l_datrac  .setLabelFor(w_datrac);
		l_transdoc.setLabelFor(w_transdoc);
		l_dattrans.setLabelFor(w_dattrans);
		l_doprsa  .setLabelFor(w_doprsa);

		w_siftrg  .setToolTipText(Fun.Convert("[ifra trgovine"));
		w_bropri1  .setToolTipText(Fun.Convert("Broj cjenika"));
		w_datpri  .setToolTipText(Fun.Convert("Datum cjenika"));
		w_sifpart .setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_sifprom .setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_komentar.setToolTipText(Fun.Convert("Komentar cjenika"));
		w_brdost  .setToolTipText(Fun.Convert("Broj dostavnive"));
		w_datdost .setToolTipText(Fun.Convert("Datum dostavnice"));
		w_brrac   .setToolTipText(Fun.Convert("Broj ra~una"));
		w_datrac  .setToolTipText(Fun.Convert("Datum ra~una"));
		w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
		w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
		w_doprsa  .setToolTipText(Fun.Convert("^im je roba dobremljena"));
		Csifpart  .setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		Csifprom  .setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
	
		l_datpri.setDisplayedMnemonic('D');

		// The header starts editable; w_datpri.isEditable() is the marker for a not yet saved
		// document, checked by isCellEditable, ctrl_dali_postoji and insert_all, and cleared by
		// protect_glava.
		w_siftrg     .setEditable(false);
		w_naztrg     .setEditable(false);
		w_bropri1    .setEditable(false);
		w_datpri     .setEditable(true);  
		w_sifpart    .setEditable(true);
		w_nazpart1   .setEditable(false);   
		w_sifprom    .setEditable(true);
		w_nazprom    .setEditable(false);   
		w_komentar   .setEditable(true);
		w_brdost     .setEditable(true);   
		w_datdost    .setEditable(true);   
		w_brrac      .setEditable(true);   
		w_datrac     .setEditable(true);
		w_transdoc   .setEditable(true);   
		w_dattrans   .setEditable(true);   
		w_doprsa     .setEditable(true);   
		
		w_siftrg     .setColumns(6);
		w_naztrg     .setColumns(18);      
		w_bropri1     .setColumns(8);
		w_datpri     .setColumns(6);      
		w_sifpart    .setColumns(6);
		w_nazpart1   .setColumns(18);      
		w_sifprom    .setColumns(4);
		w_nazprom    .setColumns(18);      
		w_komentar   .setColumns(24);
		w_brdost     .setColumns(10);      
		w_datdost    .setColumns(6); 
		w_brrac      .setColumns(10);      
		w_datrac     .setColumns(6);
		w_transdoc   .setColumns(10);      
		w_dattrans   .setColumns(6);
		w_doprsa     .setColumns(24);

		// Control total fields: the c row holds totals typed from the supplier document, the u row
		// the sums over saved items, the s row their difference, as computed in update_ctrl_sume.
		DecimalFormat f_iznosi    = new DecimalFormat( "#####,##0.00" );
		w_c_nabvrije     = new JFormattedTextField(f_iznosi);
		w_c_nabvrije  .setValue(new Double(0.0));
		w_c_nabvrije  .setColumns(6);
		JLabel l_nabavna= new JLabel(Fun.Convert("Nabavna"));
		w_c_nabvrije .setEnabled(false);
		w_c_nabvrije .setVisible(false);
		l_nabavna.setVisible(false);

		w_c_rabat     = new JFormattedTextField(f_iznosi);
		w_c_rabat  .setValue(new Double(0.0));
		w_c_rabat  .setColumns(6);
		JLabel l_rabat= new JLabel(Fun.Convert("Rabat"));
		w_c_rabat .setEnabled(false);
		w_c_rabat .setVisible(false);
		l_rabat.setVisible(false);

		w_c_pet     = new JFormattedTextField(f_iznosi);
		w_c_pet  .setValue(new Double(0.0));
		w_c_pet  .setColumns(5);
		JLabel l_pet= new JLabel(Fun.Convert("Pet"));
		w_c_pet .setEnabled(false);
		w_c_pet .setVisible(false);
		l_pet.setVisible(false);

		w_u_nabvrije     = new JFormattedTextField(f_iznosi);
		w_u_nabvrije  .setValue(new Double(0.0));
		w_u_nabvrije  .setColumns(6);
		w_u_nabvrije .setEnabled(false);
		w_u_nabvrije .setVisible(false);

		w_u_rabat     = new JFormattedTextField(f_iznosi);
		w_u_rabat  .setValue(new Double(0.0));
		w_u_rabat  .setColumns(6);
		w_u_rabat .setEnabled(false);
		w_u_rabat .setVisible(false);

		w_u_pet     = new JFormattedTextField(f_iznosi);
		w_u_pet  .setValue(new Double(0.0));
		w_u_pet  .setColumns(5);
		w_u_pet .setEnabled(false);
		w_u_pet .setVisible(false);

		w_s_nabvrije     = new JFormattedTextField(f_iznosi);
		w_s_nabvrije  .setValue(new Double(0.0));
		w_s_nabvrije  .setColumns(6);
		w_s_nabvrije .setEnabled(false);
		w_s_nabvrije .setVisible(false);

		w_s_rabat     = new JFormattedTextField(f_iznosi);
		w_s_rabat  .setValue(new Double(0.0));
		w_s_rabat  .setColumns(6);
		w_s_rabat .setEnabled(false);
		w_s_rabat .setVisible(false);

		w_s_pet     = new JFormattedTextField(f_iznosi);
		w_s_pet  .setValue(new Double(0.0));
		w_s_pet  .setColumns(5);
		w_s_pet .setEnabled(false);
		w_s_pet .setVisible(false);

		// All nine fields were already hidden above; this block only repeats the hiding for the
		// sum and pet cases.
		if(w_dali_ctrl_sume == 0) {
			l_rabat.setVisible(false);
			l_nabavna.setVisible(false);
			l_pet.setVisible(false);
			w_c_pet .setVisible(false);
			w_c_rabat .setVisible(false);
			w_c_nabvrije .setVisible(false);
			w_u_pet .setVisible(false);
			w_u_rabat .setVisible(false);
			w_u_nabvrije .setVisible(false);
			w_s_pet .setVisible(false);
			w_s_rabat .setVisible(false);
			w_s_nabvrije .setVisible(false);
		}
		else {
			if(w_dali_ctrl_pet == 0) {
				l_pet.setVisible(false);
				w_c_pet .setVisible(false);
				w_u_pet .setVisible(false);
				w_s_pet .setVisible(false);
			}
		}
		// Delivery, invoice, transport and origin fields are hidden but still exist, so
		// dodaj_glavu_primke writes their default values, empty text and today's date, into the
		// header.
		w_brdost  .setVisible(false);
		w_datdost .setVisible(false); 
		w_brrac   .setVisible(false);
		w_datrac  .setVisible(false);
		w_transdoc.setVisible(false);
		w_dattrans.setVisible(false);
		w_doprsa  .setVisible(false);
		l_brdost  .setVisible(false);
		l_datdost .setVisible(false); 
		l_brrac   .setVisible(false);
		l_datrac  .setVisible(false);
		l_transdoc.setVisible(false);
		l_dattrans.setVisible(false);
		l_doprsa  .setVisible(false);
		
		// Status line for validation results; it sits on its own grid row below the header fields.
		poruka  = new JLabel("  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);	
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));  

		// These counters are static and survive earlier windows in the same JVM, so a fresh window
		// starts the entry sequence from idle.
		w_y          = 0;
		w_editor     = 0;
		w_editor1    = 0;
		win_calc     = 0;
		try 
		{   
			// The shop's display name is the name of the partner linked to the shop in ttrgovin; a
			// missing shop leaves a message in both poruka and the name field.
			String sql = new StringBuilder("select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ").append( w_poduzece.trim() ).append(" and   t2.poduzece = ").append( w_poduzece.trim() ).append(" and   t1.siftrg   = ").append( w_trgovina.trim() ).append(" and   t1.sifpart = t2.sifpart ").append(" order by 1,2").toString();     
			Statement stmt_read = con.createStatement();        
			ResultSet rs         = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_naztrg.setValue(rs.getString(4));
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");  
			}
			rs.close();
			stmt_read.close();    
		}        
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() );}
		
		// Any parse failure of the document parameter counts as 0, meaning a new document.
		int i_bropri_param = 0;
		try {
			i_bropri_param = Integer.parseInt(w_bropri_param);
		}
		catch(Exception e) {
			i_bropri_param=0;
		}
		// Opening an existing document: load the header, validate it, which also fills the partner
		// and transaction names and the tvrprom flags, then lock it; the locked header tells the
		// grid the document is already saved.
		if( i_bropri_param !=0 ) {
			citaj_primku_glavu(); 
			ctrl_all() ;
			protect_glava(); 
		}

		// Lay out the labels in a panel.
		JPanel textControlsPane = new JPanel();
		// Header fields are placed on a GridBagLayout: labels in column 0, codes in column 1,
		// names spanning from column 2, pick-lists from column 5, and the hidden control totals in
		// columns 5 to 7.
		GridBagLayout            gridbag      = new GridBagLayout();
		GridBagConstraints       c            = new GridBagConstraints();
		// The left inset of 20 pixels applies to every cell because the same constraints object is
		// reused.
		c.insets.left=20;
		textControlsPane.setLayout(gridbag);

		//                  Prvi red
		c.anchor     = GridBagConstraints.WEST;
		// Each cell below reuses c, so every field sets gridx, gridy, gridwidth and gridheight
		// explicitly to avoid inheriting the previous cell's values.
		c.fill       = GridBagConstraints.NONE;      //reset to default
		c.weightx    = 0.0;                          //reset to default
		c.weighty    = 0.0;                          //reset to default
		c.gridx      = 0; 
		c.gridy      = 0; 
		c.gridwidth  = 1;       
		c.gridheight = 1;			
		gridbag.setConstraints(l_siftrg,c);
		textControlsPane.add(l_siftrg);
		c.gridx      = 1; 
		c.gridy      = 0; 
		c.gridwidth  = 1;                
		c.gridheight = 1;			
		gridbag.setConstraints(w_siftrg,c);
		textControlsPane.add(w_siftrg);
		c.gridx      = 2; 
		c.gridy      = 0; 
		c.gridwidth  = 2;
		c.gridheight = 1;			
		gridbag.setConstraints(w_naztrg,c);
		textControlsPane.add(w_naztrg);

		// ####    Drugi red
		c.gridx      = 0; 
		c.gridy      = 1; 
		c.gridwidth  = 1;       
		c.gridheight = 1;			
		gridbag.setConstraints(l_bropri,c);
		textControlsPane.add(l_bropri);
		c.gridx      = 1; 
		c.gridy      = 1; 
		c.gridwidth  = 1;       
		c.gridheight = 1;			
		gridbag.setConstraints(w_bropri1,c);
		textControlsPane.add(w_bropri1);
		c.gridx      = 2; 
		c.gridy      = 1; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(l_datpri,c);
		textControlsPane.add(l_datpri);
		c.gridx      = 3; 
		c.gridy      = 1; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(w_datpri,c);
		textControlsPane.add(w_datpri);
		
		// ####    Treci red
		c.gridx      = 0; 
		c.gridy      = 2; 
		c.gridwidth  = 1;       
		c.gridheight = 1;			
		gridbag.setConstraints(l_sifpart,c);
		textControlsPane.add(l_sifpart);
		c.gridx      = 1; 
		c.gridy      = 2; 
		c.gridwidth  = 1;       
		c.gridheight = 1;			
		gridbag.setConstraints(w_sifpart,c);
		textControlsPane.add(w_sifpart);
		c.gridx      = 2; 
		c.gridy      = 2; 
		c.gridwidth  = 3;       
		c.gridheight = 1;			
		gridbag.setConstraints(w_nazpart1,c);
		textControlsPane.add(w_nazpart1);
		c.gridx      = 5; 
		c.gridy      = 2; 
		c.gridwidth  = 3;
		c.gridheight = 1;			
		gridbag.setConstraints(Csifpart,c);
		textControlsPane.add(Csifpart);     

		// ####    Cetvrti red
		c.gridx      = 0; 
		c.gridy      = 3; 
		c.gridwidth  = 1;       
		c.gridheight = 1;			
		gridbag.setConstraints(l_sifprom,c);
		textControlsPane.add(l_sifprom);
		c.gridx      = 1; 
		c.gridy      = 3; 
		c.gridwidth  = 1;       
		c.gridheight = 1;			
		gridbag.setConstraints(w_sifprom,c);
		textControlsPane.add(w_sifprom);
		c.gridx      = 2; 
		c.gridy      = 3; 
		c.gridwidth  = 3;
		c.gridheight = 1;			
		gridbag.setConstraints(w_nazprom,c);
		textControlsPane.add(w_nazprom);
		c.gridx      = 5; 
		c.gridy      = 3; 
		c.gridwidth  = 3;
		c.gridheight = 1;			
		gridbag.setConstraints(Csifprom,c);
		textControlsPane.add(Csifprom);

		// ####    Peti red
		c.gridx      = 0; 
		c.gridy      = 4; 
		c.gridwidth  = 1;       
		c.gridheight = 1;			
		gridbag.setConstraints(l_komentar,c);
		textControlsPane.add(l_komentar);
		c.gridx      = 1; 
		c.gridy      = 4; 
		c.gridwidth  = 3;
		c.gridheight = 1;			
		gridbag.setConstraints(w_komentar,c);
		textControlsPane.add(w_komentar);
		c.gridx      = 5; 
		c.gridy      = 4; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(l_nabavna,c);
		textControlsPane.add(l_nabavna);
		c.gridx      = 6; 
		c.gridy      = 4; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(l_rabat,c);
		textControlsPane.add(l_rabat);
		c.gridx      = 7; 
		c.gridy      = 4; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(l_pet,c);
		textControlsPane.add(l_pet);

		//     Sesti red 
		c.gridx      = 0; 
		c.gridy      = 5; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(l_brdost,c);
		textControlsPane.add(l_brdost);     
		c.gridx      = 1; 
		c.gridy      = 5; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(w_brdost,c);
		textControlsPane.add(w_brdost);     
		c.gridx      = 2; 
		c.gridy      = 5; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(l_datdost,c);
		textControlsPane.add(l_datdost);     
		c.gridx      = 3; 
		c.gridy      = 5; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(w_datdost,c);
		textControlsPane.add(w_datdost); 
		c.gridx      = 5; 
		c.gridy      = 5; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(w_c_nabvrije,c);
		textControlsPane.add(w_c_nabvrije);
		c.gridx      = 6; 
		c.gridy      = 5; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(w_c_rabat,c);
		textControlsPane.add(w_c_rabat);
		c.gridx      = 7; 
		c.gridy      = 5; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(w_c_pet,c);
		textControlsPane.add(w_c_pet);
		
		//     Sedmi red 
		c.gridx      = 0; 
		c.gridy      = 6; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(l_brrac,c);
		textControlsPane.add(l_brrac);     
		c.gridx      = 1; 
		c.gridy      = 6; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(w_brrac,c);
		textControlsPane.add(w_brrac);     
		c.gridx      = 2; 
		c.gridy      = 6; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(l_datrac,c);
		textControlsPane.add(l_datrac);     
		c.gridx      = 3; 
		c.gridy      = 6; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(w_datrac,c);
		textControlsPane.add(w_datrac); 
		c.gridx      = 5; 
		c.gridy      = 6; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(w_u_nabvrije,c);
		textControlsPane.add(w_u_nabvrije);
		c.gridx      = 6; 
		c.gridy      = 6; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(w_u_rabat,c);
		textControlsPane.add(w_u_rabat);
		c.gridx      = 7; 
		c.gridy      = 6; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(w_u_pet,c);
		textControlsPane.add(w_u_pet);
		
		//     Osmi red 
		c.gridx      = 0; 
		c.gridy      = 7; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(l_transdoc,c);
		textControlsPane.add(l_transdoc);     
		c.gridx      = 1; 
		c.gridy      = 7; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(w_transdoc,c);
		textControlsPane.add(w_transdoc);     
		c.gridx      = 2; 
		c.gridy      = 7; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(l_dattrans,c);
		textControlsPane.add(l_dattrans);     
		c.gridx      = 3; 
		c.gridy      = 7; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(w_dattrans,c);
		textControlsPane.add(w_dattrans); 
		c.gridx      = 5; 
		c.gridy      = 7; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(w_s_nabvrije,c);
		textControlsPane.add(w_s_nabvrije);
		c.gridx      = 6; 
		c.gridy      = 7; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(w_s_rabat,c);
		textControlsPane.add(w_s_rabat);
		c.gridx      = 7; 
		c.gridy      = 7; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(w_s_pet,c);
		textControlsPane.add(w_s_pet);
		
		//     Deveti red 
		c.gridx      = 0; 
		c.gridy      = 8; 
		c.gridwidth  = 1;
		c.gridheight = 1;			
		gridbag.setConstraints(l_doprsa,c);
		textControlsPane.add(l_doprsa);     
		c.gridx      = 1; 
		c.gridy      = 8; 
		c.gridwidth  = 3;
		c.gridheight = 1;			
		gridbag.setConstraints(w_doprsa,c);
		textControlsPane.add(w_doprsa);     

		// The status label spans six columns and is centred on row 10, leaving room below the
		// header rows.
		c.anchor      = GridBagConstraints.CENTER; 
		c.gridx       = 0; 
		c.gridy       = 10; 
		c.gridwidth   = 6; 
		c.gridheight  = 1;			
		gridbag.setConstraints(poruka,c);     // poruka pise tu      
		textControlsPane.add(poruka);

		c.gridwidth   = GridBagConstraints.REMAINDER;
		c.anchor      = GridBagConstraints.CENTER;
		c.gridx       = 0; c.gridy      = 14; 
		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder( " " )
						, BorderFactory.createEmptyBorder(1,1,1,1))		
				);

		// Put everything together
		JPanel leftPane     = new JPanel();
		BoxLayout leftBox   = new BoxLayout(leftPane, BoxLayout.Y_AXIS);  
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// Layout buttona
		JPanel p = new JPanel();
		// Buttons are laid out in one horizontal BoxLayout row; each gets its own anonymous
		// listener below.
		wartikli  = new JButton("Artikli");
		JButton wok       = new JButton("OK");
		JButton wcancel   = new JButton("Clear");
		JButton wexit     = new JButton("Exit");
		JButton wstampa   = new JButton(Fun.Convert("[tampa"));
		JButton wnart     = new JButton(Fun.Convert("Novi.art."));
		JButton wdobart   = new JButton(Fun.Convert("Dobart"));
		JButton wkontrola = new JButton(Fun.Convert("Kont.C"));
		JButton wkontrolaT= new JButton(Fun.Convert("KONT"));
		JButton wbarcod   = new JButton(Fun.Convert("B.cod"));
		JButton wcjene    = new JButton(Fun.Convert("Cjene"));
		JButton JB_help   = new JButton(Fun.Convert("Pomo}"));

		JB_help.setMnemonic(KeyEvent.VK_H);

		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wnart.setMnemonic(KeyEvent.VK_N);
		wdobart.setMnemonic(KeyEvent.VK_D);
		wbarcod.setMnemonic(KeyEvent.VK_B);
		wkontrola.setMnemonic(KeyEvent.VK_C);
		wkontrolaT.setMnemonic(KeyEvent.VK_T);

		wkontrola.setToolTipText("Kartica cijene za trgovinu");
		wkontrolaT.setToolTipText("Cijene kroz sve trgovine");

		// Disabled until the article editor opens, since the artikli window is handed that editor
		// through p_artikal.
		wartikli.setEnabled(false); 

		// Print: checks authorisation for Mp25p10_4, then asks through DaNe_Kontrola_Dialog;
		// either answer runs the same steps, where a ticked checkbox first marks the document
		// controlled with update_status_1, and then Mp25p10_4 is started with the document number.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				
				String[] par = { "","","","","","","","","" };
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;				
				par[6]="Mp25p10_4";  
				// Autorizacija receives the program name in par[6]; only afterwards is that slot
				// reused for the operator, so the order of these assignments matters.
				Autorizacija.Autorizacija(par);
				
				try {
					par[6]=w_operater;
					par[7]=w_bropri.getText().trim();  
					// dali je duga - kontrolirana stampa 
					if(DaNe_Kontrola_Dialog(null," Duga \u0161tampa?")) {
						if( w_dali_kontrolirana == 1 ) {
							update_status_1(par[7]);
						}                  
						Mp25p10_4 myprg = new Mp25p10_4();
						myprg.main(par); 
					}
					else {
						if( w_dali_kontrolirana == 1 ) {
							update_status_1(par[7]);
						}                  
						Mp25p10_4 myprg = new Mp25p10_4();
						myprg.main(par);  
					}
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				}
				catch (Exception ep) {
					ep.printStackTrace();
				}     
			}
		});

		// Opens Mp25p01_art with the partner code in par[7] and the live editor field; the button
		// is enabled only while that editor is open.
		wartikli.addActionListener( new ActionListener()
		{  public void actionPerformed(ActionEvent e) {
			String[] par={"","","","","","","","","" }; 
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]="Mp25p10_1";
			try {
				par[6]=w_operater;
				par[7]=w_sifpart.getText().trim();
				Mp25p01_art.main(par,p_artikal);
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));
			}
			catch (Exception ep) {
				ep.printStackTrace();
			}     
		}
		}    );

		// OK only validates the header; saving happens when a quantity is committed in the grid.
		wok.addActionListener( new ActionListener()
		{  public void actionPerformed(ActionEvent e) {
			ctrl_all();
		}
		}    );

		// Clear resets the window to an empty new document, including all 999 grid rows.
		wcancel.addActionListener( new ActionListener()
		{  public void actionPerformed(ActionEvent e) {

			clear_all();
		}
		}    );

		// Exit hides and disposes directly; the windowClosing handler registered in main, which
		// refreshes Mp25p10 and closes the connection, runs only when the window is closed through
		// the frame itself.
		wexit.addActionListener( new ActionListener()
		{  public void actionPerformed(ActionEvent e) {
			setVisible(false);
			dispose(); 

		}
		}   
				);
		// Opens Mp21p01_100 with the current document number.
		wnart.addActionListener( new ActionListener()
		{  public void actionPerformed(ActionEvent e) {

			String[] par={"","","","","","","","","" }; 

			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;

			try {
				par[6]=w_operater;
				par[7]=w_bropri.getText().trim();
				Mp21p01_100.main(par); 
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));    
			}
			catch (Exception ep) {
				ep.printStackTrace();
			}     
		}
		}    );
		// Opens the supplier article dialog for the article in column 2 of row w_y; for an empty
		// row that value is the Integer 0 from getFileStats.
		wdobart.addActionListener( new ActionListener()
		{  public void actionPerformed(ActionEvent e) {
			String[] par={"","","","","","","","","" }; 
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;		
			try {
				par[6]=w_operater;
				par[7]=w_bropri.getText().trim();
				insert_dobart( ( jt.getValueAt(w_y,2)).toString() );
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));      
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));      
			}
			catch (Exception ep) {
				ep.printStackTrace();
			}     
		}
		}    );  

		// A second listener on the same button; each click runs both, and this one only rebuilds
		// the parameters and clears the status line.
		wdobart.addActionListener( new ActionListener()
		{  public void actionPerformed(ActionEvent e) {
			String[] par={"","","","","","","","","" }; 
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;	
			try {
				par[6]=w_operater;
				par[7]=w_bropri.getText().trim();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
			}
			catch (Exception ep) {
				ep.printStackTrace();
			}     
		}
		}    );     

		// dodaj kontrolu cijena
		wkontrola.addActionListener( new ActionListener()
		{  public void actionPerformed(ActionEvent e) {
			// Shows the price card of the article in row w_y for this shop through Mp25p10_cijene;
			// the variant below, through Mp25p10_cijeneT, covers all shops.
			String[] par={"","","","","","","","","" }; 
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;

			try {
				par[6]=w_operater;
				par[7]=( jt.getValueAt(w_y,2)).toString();
				Mp25p10_cijene.main( par);
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));
			}
			catch (Exception ep) {
				ep.printStackTrace();
			}     
		}
		}    );  

		// dodaj kontrolu cijena za sve trgovine
		wkontrolaT.addActionListener( new ActionListener()
		{  public void actionPerformed(ActionEvent e) {
			String[] par={"","","","","","","","","" }; 
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;

			try {
				par[6]=w_operater;
				par[7]=( jt.getValueAt(w_y,2)).toString();
				Mp25p10_cijeneT.main( par);
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));
			}
			catch (Exception ep) {
				ep.printStackTrace();
			}     
		}
		}    );  

		// Opens barcode maintenance for the article in row w_y through insert_barcod.
		wbarcod.addActionListener( new ActionListener()
		{  public void actionPerformed(ActionEvent e) {
			String[] par={"","","","","","","","","" }; 
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;		
			try {
				par[6]=w_operater;
				par[7]=w_bropri.getText().trim();
				insert_barcod( (jt.getValueAt(w_y,2)).toString() );
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));      
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));      
			}
			catch (Exception ep) {
				ep.printStackTrace();
			}     
		}
		}    );  

		// Akcija na buttonu cjene 
		wcjene.addActionListener(new ActionListener(){
			// Current prices: requires authorisation for Mp42p01_5 and stops with Fun.Greska
			// otherwise; then builds one row per grid article through getFileStats_c and passes
			// the resulting table to Mp42p01_4 with mode 1.
			public void actionPerformed(ActionEvent evt){
				String[] par={"","","","","","","","","","" };           
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Mp42p01_5";
				if( !(Autorizacija.Autorizacija(par)) ) {
					Fun.Greska(f1);
					return;
				}
				try {
					par[6]=w_operater;
					par[7]="";
					String[] rrr={"","","","","","","","","",""}; 
					// getFileStats_c builds its rows from the grid; the eight values in each match
					// the eight column names added below.
					Vector stats_c =getFileStats_c(rrr);
					Vector vnames_c =null;
					vnames_c = new Vector();
					vnames_c.add(Fun.Convert("Artikal"));         
					vnames_c.add(Fun.Convert("Naziv artikla"));
					vnames_c.add(Fun.Convert("Barcod"));
					vnames_c.add(Fun.Convert("JM"));
					vnames_c.add(Fun.Convert("Cijena"));
					vnames_c.add(Fun.Convert("Vp Cijena"));
					vnames_c.add(Fun.Convert("Cjenik"));
					vnames_c.add(Fun.Convert("Datum"));

					JTable jt_c = new JTable(stats_c,vnames_c );          
					Mp42p01_4.main(par,jt_c,1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				}
				catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		}     
				);
		JB_help.addActionListener( new ActionListener()
		{  public void actionPerformed(ActionEvent evt) {
			// The help file is helpDirectory/Mp25p10_1.pdf, opened through Fun.run.
			String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" }; 
			try { 
				Fun.run(ppp) ;          
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		}    );        

		p.add(wartikli);  
		p.add(wok);  
		p.add(wcancel);  
		p.add(wstampa);  
		p.add(wnart);
		p.add(wdobart);
		p.add(wbarcod);
		p.add(wcjene);
		p.add(JB_help);
		p.add(wkontrola);
		p.add(wkontrolaT);

		BoxLayout leftBox1  = new BoxLayout(p, BoxLayout.X_AXIS); 
		p.setLayout(leftBox1);

		// The content pane stacks the header panel, the button row and, below them, the grid's
		// scroll pane vertically.
		JPanel  contentPane             = new JPanel();
		BoxLayout  box                  = new BoxLayout(contentPane,BoxLayout.Y_AXIS); 
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		// Grid stavki
		Object[][] stats = getFileStats();
		// Anonymous JTable subclass: isCellEditable is the gatekeeper of the whole entry sequence
		// and has side effects (row highlight, header validation, opening the calculation), so
		// every edit attempt Swing makes triggers them.
		jt = new JTable(stats,titles)
		{
			// Overriding cell editable method for conditional display.
			public boolean isCellEditable(int rowIndex, int mColIndex)
			{
				// The highlight follows the row being touched; repaint makes ColorCellRenderer
				// redraw with the new tekuci_red.
				if ( tekuci_red!=rowIndex ) {   
					tekuci_red=rowIndex;
					jt.repaint();
				}
				// Disabled on every edit attempt; Cell_1_Editor re-enables it when it actually
				// opens.
				wartikli.setEnabled(false); 
				// While the header is unsaved every edit attempt revalidates it, so no item can
				// start before date, partner and transaction type pass ctrl_all.
				if( w_datpri.isEditable() ) {
					if( !ctrl_all() ) {
						return false;
					}
				}
				// A half-finished entry locks the grid to row w_y; for example, after an article
				// is accepted in row index 2, clicking another row only shows a message naming row
				// 3.
				if( w_editor>0 ) {
					if( rowIndex !=w_y ) {
						poruka.setText(Fun.Convert("Zavr\u0161 zapocet unos u "+(w_y+1)+". redu"));  
						return false;
					}
				}
				// Column 2 holds the internal article code, 0 for an empty row; parseInt needs it
				// to be numeric text or an Integer.
				if( !(Integer.parseInt(( jt.getValueAt(rowIndex,2)).toString()) ==0) ) {
					w_y=rowIndex;
					if(mColIndex==1){
						// On a saved document an existing item's article cannot be replaced:
						// ctrl_dali_postoji takes the 1-based item number, and if the item exists
						// the row is only refreshed through ctrl_art and the edit refused.
						if( ctrl_dali_postoji(""+(w_y+1)) ) {
							ctrl_art( ( jt.getValueAt(rowIndex,2)).toString(),w_y) ;
							return false;
						}
					}                        
				}
				// Only the article code column 1 and quantity column 5 are editable; the rest are
				// filled by lookups.
				if(mColIndex==0){
					return false;
				}
				// Starting on the article column resets the entry phase to idle; the editor then
				// moves it to 1.
				if(mColIndex==1){
					w_editor=0;
				}
				if(mColIndex==2){
					return false;
				}
				if(mColIndex==3){
					return false;
				}
				if(mColIndex==4){
					return false;
				}

				// A quantity cannot be entered before an article is chosen for the row.
				int pppp = Integer.parseInt( jt.getValueAt(rowIndex,2).toString() );
				if(mColIndex==5 && pppp == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));  
					return false;
				}

				// Quantity already in the row; non-zero together with the skip flag means a stored
				// calculation is reused instead of opening a new one.
				double pom_kol = MyDouble.parseDouble( jt.getValueAt(rowIndex,5).toString() );

				if(mColIndex==5){

					// When no article data is loaded yet (tax code 0) and the item exists in the
					// saved document, ctrl_art reloads it so that sifpor and temp_art belong to
					// this row.
					if( (tartikli_sifpor == 0)  && ctrl_dali_postoji(""+(w_y+1)) ) {
						if( !ctrl_art( ( jt.getValueAt(rowIndex,2)).toString(),w_y) ) {
							return false;
						}
					}

					// s unesenom kolicinom i preskokom kalkulacije donosi se postojeca kalkulacija
					if( ( pom_kol != 0.0 ) && ( w_dali_preskok_kalkulacije != 0) ) {
						// Mp25p10_Donesi_Kalk receives the row's article code through temp_art and
						// the item number through w_y.
						temp_art =  jt.getValueAt(rowIndex,2).toString();
						call_donesi_kalk() ;
					}
					else {
						// The calculation window opens only once per entry; win_calc is reset when
						// the article editor opens and after a save.
						if( ( w_editor1==0 ) && ( win_calc==0 ) ) {
							temp_art =  jt.getValueAt(rowIndex,2).toString();
							call_kalk() ;
							Mp25p10_Kalk.tf.toFront();
						}
					}
				}        

				// goni ga dok ne unese stavku 1-999      
				if( rowIndex>0 ) {
					// Rows must be filled in order: editing index 2 needs an article in index 1,
					// and the message names item 2, the 1-based number of that previous row.
					int n_kollll=Integer.parseInt( jt.getValueAt(rowIndex-1,2).toString() );
					if (n_kollll == 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unesi prije stavku broj "+ rowIndex));  
						return false;
					}
				}                                              
				// All checks passed: clear the message and allow editing.
				werrmsg="   ";
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
				return true;
			}
		};                  

		// Enter moves to the next column cell in all three input maps, so pressing it inside an
		// editor commits and moves on rather than going down a row.
		jt.getInputMap(JComponent.WHEN_FOCUSED ).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell"); 

		// The fixed preferred widths below only apply with auto-resize off; the scroll pane then
		// scrolls horizontally.
		jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		// The current row is shown by ColorCellRenderer through tekuci_red rather than by JTable's
		// own selection.
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);                     
		jt.getTableHeader().setFont(pomfont);   
		jt.getTableHeader().setReorderingAllowed(false);  

		// Visestruki redovi naslova
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Sets the multi-line renderer on each column so titles containing newlines wrap.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) 
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);      

		jt.getColumnModel().getColumn(0).setPreferredWidth( 60) ;
		jt.getColumnModel().getColumn(1).setPreferredWidth( 132) ;
		jt.getColumnModel().getColumn(2).setPreferredWidth( 80) ;
		jt.getColumnModel().getColumn(3).setPreferredWidth( 340) ;
		jt.getColumnModel().getColumn(4).setPreferredWidth( 80) ;
		jt.getColumnModel().getColumn(5).setPreferredWidth( 80) ;

		//  Formatiranje kolona tabele
		// poravnanje desno
		ColorCellRenderer  renderer = new ColorCellRenderer();  
		// The three ColorCellRenderer instances differ only in alignment; all share the row
		// colouring.
		renderer .setHorizontalAlignment( SwingConstants.RIGHT );  
		ColorCellRenderer  centar = new ColorCellRenderer();  
		centar.setHorizontalAlignment(SwingConstants.CENTER);
		// poravnanje lijevo       
		ColorCellRenderer  left = new ColorCellRenderer();  
		left.setHorizontalAlignment( SwingConstants.LEFT );  

		TableColumn redni       = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(renderer); 
		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(renderer);       
		TableColumn art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(renderer);       

		TableColumn nazart      = jt.getColumnModel().getColumn(3);
		nazart.setCellRenderer(left); 
		TableColumn jm          = jt.getColumnModel().getColumn(4);
		jm.setCellRenderer(centar); 

		TableColumn kolicina    = jt.getColumnModel().getColumn(5);
		// The quantity column shows two decimals with grouping, for example 1234.5 as 1,234.50 in
		// a locale with comma grouping and dot decimals.
		kolicina.setCellRenderer( new DecimalRenderer(kune) ) ;

		// Custom editors on the two editable columns carry the rest of the entry logic.
		art.setCellEditor(new Cell_1_Editor());
		kolicina.setCellEditor(new Cell_3_Editor());
		// Existing items are loaded only after the grid and its renderers exist, since
		// citaj_primku_stavke writes into jt.
		if( i_bropri_param !=0 ) {
			citaj_primku_stavke() ; 
			if(w_dali_ctrl_sume == 1) {
				update_ctrl_sume();
			}
		}

		JScrollPane jsp = new JScrollPane(jt);          
		contentPane.add(jsp, BorderLayout.SOUTH);
		setContentPane(contentPane);
		Fun.center(this);    
	}

	/**
	 * Required by the ActionListener interface; nothing is registered to this frame itself.
	 */
	public void actionPerformed(ActionEvent e) {
	}  

	/**
	 * Editor for the article code column; it accepts an internal code, a text code, a barcode, a
	 * supplier code or, with w_dali_help_enter, part of a name.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor
	{
		JComponent component = new JTextField();

		/**
		 * Called when editing starts: registers Enter handling, allows a new calculation, enables
		 * the Artikli button and publishes the field through p_artikal.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected, int rowIndex,int vColIndex) 
		{

			Fun.registerEnter(component);
			win_calc=0;
			((JTextField) component).setText((String) value);
			wartikli.setEnabled(true); 
			// Only idle moves to phase 1; an editor reopened in a later phase keeps that phase.
			if( w_editor ==0 ) {
				w_editor=1;
			}  
			w_editor1=0;
			p_artikal=component;
			return component;                        
		}

		/**
		 * JTable obtains this value twice per commit: once inside stopCellEditing while w_editor
		 * is still 1, and again after super.stopCellEditing, when w_editor has become 2; only that
		 * second call opens the dobart or barcode dialog and moves the phase to 3.
		 */
		public Object getCellEditorValue()
		{
			if( w_editor==2 ) {   
				w_editor=3;                    
				// Dobart takes priority over barcode; the main window is sent back so the opened
				// dialog is on top.
				if( w_dali_dobart==1 ) {
					insert_dobart(temp_art);
					Mp25p10_Dobart.w_dobart.requestFocus();
					tf.toBack();
					Mp25p10_Dobart.tf.toFront();
				}
				else {
					if(w_dali_barcode==1) {
						insert_barcod(temp_art); 
						tf.toBack();                         
						Mp22p01.tf.toFront();
					}
				}                                    
			}

			// Raw editor text; the branches below decide whether it is returned as typed,
			// shortened, or replaced by a name search.
			String ccc = ((JTextField) component).getText();   

			// With w_lindi on, input longer than 13 characters is cut to its first 12; a 14-digit
			// input 12345678901234 becomes 123456789012.
			if ( w_lindi==1 && ccc.length() > 13 ) {
				ccc = ccc.substring(0,12) ; 
				return ccc;         
			}  

			// Without name search the raw text is the value.
			if(w_dali_help_enter == 0) {
				return ((JTextField) component).getText();         
			}

			JTextField pom = (JTextField) component;
			String s_uneseno = pom.getText().trim();
			// Empty input is returned unchanged and rejected by stopCellEditing.
			if(s_uneseno.length() == 0) {
				Fun.MyDebug("nisi bre nista uneso="+s_uneseno);
				return ((JTextField) component).getText();             
			}

			long n_uneseno = 0 ;
			try {
				// Anything that parses as a long is treated as a code and returned as typed.
				n_uneseno = Long.parseLong(s_uneseno);
				return ((JTextField) component).getText();             
			} catch (Exception e) {
				// nije broj - trazi artikal po nazivu
				JFormattedTextField w_nazpart = new JFormattedTextField();
				w_nazpart.setValue(new String(s_uneseno));  

				// Not a number: the text is used as a name filter for a search combo built with
				// company, shop, year and the zero-stock flag.
				Tartikli = new TartikliCIJE_ZAL_Combo ( w_nazpart , 25 , w_poduzece , w_trgovina , w_godina , w_dali_sa_zalihama0  );      

				Integer sifra = Tartikli.dlg_part(w_poduzece, w_nazpart , w_trgovina ,w_godina , w_dali_sa_zalihama0  ) ;    
				// The chosen code replaces the field text, or the field is cleared; the value
				// returned is empty either way, so stopCellEditing keeps the editor open and the
				// next Enter submits the chosen code. Typing a name and picking code 1234
				// therefore takes two Enters.
				if ( sifra !=null )  {
					((JTextField) component).setText( ""+sifra );
				}
				else {
					((JTextField) component).setText("");
				}
			}  
			return "";
		}  

		/**
		 * Accepts only a code that ctrl_art can resolve; on success the row's article columns are
		 * filled, w_y points at this row and the phase moves from 1 to 2.
		 */
		public boolean stopCellEditing() 
		{    
			String s = (String) getCellEditorValue();             
			if( s.compareTo("") == 0 ) {

				werrmsg= Fun.Convert("Unos artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);                 
				return  false;
			}
			werrmsg="          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			// ctrl_art fills columns 2 to 4 of the editing row and sets temp_art and sifpor as a
			// side effect.
			if( !ctrl_art(s,jt.getEditingRow()) ) {
				werrmsg=Fun.Convert("Artikal ne postoji !!!");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}            
			wartikli.setEnabled(false); 

			// w_y is fixed here so that the following calculation and save target this row.
			w_y=jt.getEditingRow();
			if (w_editor ==1) { w_editor=2; }
			return super.stopCellEditing();
		}
	}    

	/**
	 * Editor for the quantity column; committing it saves the item.
	 */
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor
	{
		DecimalFormat kune = new DecimalFormat( "##,###,##0.00" );
		DecimalFormat posto = new DecimalFormat( "##0.00" );
		JComponent component = new JFormattedTextField( kune );  

		public Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected, int rowIndex,int vColIndex) 
		{
			Fun.registerEnter(component);
			// Column 5 must hold a Double; a zero quantity opens as an empty field.
			if ( ( ((Double)value).doubleValue() ) ==0) {
				((JFormattedTextField)    component).setValue( null );            
			}                            
			else {
				((JFormattedTextField)    component).setValue(value);
			}
			return component;   

		}
		/**
		 * Parsed through MyDouble.parseDouble and returned as a Double, keeping column 5's type
		 * for the renderer.
		 */
		public Object getCellEditorValue()
		{     
			String ppp = ((JTextField)component).getText();
			Double ppd = new Double( MyDouble.parseDouble(ppp)) ;
			return ppd;
		}  

		/**
		 * Commit path of an item: requires a calculation, stores the quantity, then saves
		 * everything through insert_all; a failed save keeps the editor open.
		 */
		public boolean stopCellEditing() 
		{    
			String s = ((JTextField)component).getText();             

			if (s_kalkulacija_21 ==0 ) {

				werrmsg=Fun.Convert("Napravi kalkulaciju ako mislis unijeti kolicinu !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);                 
				return  false;
			} 

			// tartikli_kolicina carries the quantity into the item insert or update and into the
			// vpet product.
			tartikli_kolicina=MyDouble.parseDouble(s);               

			if( !insert_all() ) {
				return false;
			}
			// After a save the next row becomes current, ready for the next item.
			w_y++;
			return super.stopCellEditing();
		}           
	}  

	// Glava cjenika
	private boolean citaj_primku_glavu() { 

		// Loads the header row of the document given on the command line, for this company, shop
		// and year, reading most columns by position in the order dodaj_glavu_primke writes them.
		try 
		{  

			String sql = new StringBuilder("select *        from c_tprigla_mp     where poduzece    = ").append( w_poduzece.trim() ).append(" and   siftrg      = ").append( w_trgovina.trim() ).append(" and   godpri      = ").append( w_godina ).append(" and   bropri      = ?").toString();     
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_bropri_param.trim()));

			ResultSet rs         = stmt_read.executeQuery();

			if (rs.next()) {   
				// Column 4 is the document number; insert_bropri takes it so that later item and
				// price writes target this document.
				w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
				insert_bropri = Integer.parseInt(rs.getString(4));
				w_datpri      .setValue(new Date());
				try {
					SimpleDateFormat datpom        = new SimpleDateFormat("yyyy-MM-dd");
					// Dates come back as yyyy-MM-dd text and are parsed into Date values for the
					// display format.
					w_datpri     .setValue(datpom.parse(rs.getString(7)));  
				}
				catch (Exception sqlf) { w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat)); }                

				w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
				// Null text columns become empty strings.
				w_komentar.setValue(new String(rs.getString(9) == null ? "" : rs.getString(9))); 
				w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
				w_brdost. setValue(new String(rs.getString(11) == null ? "" : rs.getString(11))); 
				try {
					SimpleDateFormat datpom        = new SimpleDateFormat("yyyy-MM-dd");
					w_datdost.setValue(datpom.parse(rs.getString(12))); 
				}
				catch (Exception sqlf) {w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat)); }

				w_brrac.  setValue(new String(rs.getString(13) == null ? "" : rs.getString(13))); 
				try {
					SimpleDateFormat datpom        = new SimpleDateFormat("yyyy-MM-dd");
					w_datrac.setValue(datpom.parse(rs.getString(14))); 
				}
				catch (Exception sqlf) {w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat)); }

				w_transdoc.setValue(new String(rs.getString(15) == null ? "" : rs.getString(15))); 
				try {
					SimpleDateFormat datpom        = new SimpleDateFormat("yyyy-MM-dd");
					w_dattrans.setValue(datpom.parse(rs.getString(16))); 
				}
				catch (Exception sqlf) {w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat)); }

				w_doprsa  .setValue(new String(rs.getString(17) == null ? "" : rs.getString(17))); 

				// Control totals are read by column name.
				w_c_nabvrije  .setValue(new Double( Fun.myGetDouble(rs,"ctrl_nabavna")));
				w_c_rabat  .setValue(new Double( Fun.myGetDouble(rs,"ctrl_rabat")));
				w_c_pet  .setValue(new Double( Fun.myGetDouble(rs,"ctrl_pet")));

			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Cjenik misteriozno nestala !! "));
				w_naztrg.setValue("Cjenik misteriozno nestala !! ");
			}   

			// Display as number/brtrgok from columns 4 and 6, for example 57/0.
			w_bropri1.setValue(new String(new StringBuilder(String.valueOf(rs.getString(4).trim())).append('/').append(rs.getString(6).trim()).toString()));
			rs.close();
			stmt_read.close();    
		}       
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() );}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));                
		return true;                          
	}

	// citaj_primku_stavke
	private boolean citaj_primku_stavke() {             

		// Loads up to 999 items of the document into consecutive grid rows in item-number order;
		// each row gets the code in columns 1 and 2, the article name and unit from tartikli, and
		// the quantity.
		try {
			String sql = new StringBuilder("select *        from v_tprista_mp     where poduzece    = ").append( w_poduzece.trim() ).append(" and   siftrg      = ").append( w_trgovina.trim() ).append(" and   godpri      = ").append( w_godina ).append(" and   bropri      = ?").append(" order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ").toString();     
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_bropri_param.trim()));
			ResultSet rs        = stmt_read.executeQuery();
			int i               = 0;
			// Local limit equal to the grid size; items beyond 999 are not read.
			int wbrojac         = 999;   
			double wkolicina    = 0;             
			int nova_cijena = 0;
			for(i=0;i<wbrojac && rs.next();i++) {                  

				// stavka  1
				jt.setValueAt(rs.getString( "sifart" ),i,1);  
				// stavka  2
				jt.setValueAt(rs.getString( "sifart" ),i,2);  

				// 0 when the item's sifoper equals NOVA_CIJENA; such items get an @ prefix before
				// the name.
				nova_cijena = Fun.myGetString(rs,"sifoper").trim().compareTo("NOVA_CIJENA") ;
				// stavka 3
				try {
					// Column 7 of the item row is where dodaj_stavku_primke writes the article
					// code.
					String sql_artikli = new StringBuilder("select * from tartikli where        sifart = ").append( rs.getString(7).trim() ).append(" and poduzece = ").append( w_poduzece.trim() ).toString();
					Statement stmt_artikli = con.createStatement();
					ResultSet rs_art        = stmt_artikli.executeQuery(sql_artikli);

					// A missing article still fills the row, with a placeholder name and unit.
					if (!rs_art.next())  {
						jt.setValueAt( "Artikal ne postoji!" ,i,3);
						jt.setValueAt( "???" ,i,4);
					}
					else {
						if(nova_cijena ==0) {
							jt.setValueAt( "@ "+ rs_art.getString("nazart") ,i,3);
						}
						else {
							jt.setValueAt( rs_art.getString("nazart") ,i,3);
						}
						jt.setValueAt( rs_art.getString("jmjere") ,i,4);
					}
					stmt_artikli.close();
				}
				catch(Exception sqle) {sqle.printStackTrace(); System.out.println( sqle.getMessage() ); return false;}

				// stavka 5
				try {wkolicina        = Double.parseDouble( rs.getString(9) ); } catch (Exception ex) { wkolicina    = 0;}                                
				// Column 9 is the quantity; unparsable text gives 0.
				jt.setValueAt( new Double(wkolicina),i,5);

			}  // for
			rs.close();
			stmt_read.close();    
		} 
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() );}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));                
		return true;                          

	}

	/**
	 * Tells whether item number redni (1-based) already exists in the saved document; answering
	 * true also writes a message that the article cannot be changed. An unsaved document always
	 * answers false.
	 */
	private boolean ctrl_dali_postoji(String redni) {

		try 
		{  
			// An editable header means the document has not been saved yet.
			if ( w_datpri.isEditable() ) {
				return false;
			}
			// Uses insert_bropri, the number of the loaded or just created document.
			int ppp = insert_bropri;

			String sql = new StringBuilder("select kolicina   from v_tprista_mp     where poduzece    = ").append( w_poduzece.trim() ).append(" and   siftrg      = ").append( w_trgovina.trim() ).append(" and   godpri      = ").append( w_godina ).append(" and   bropri      = ?").append(" and   brstapri    = ").append( redni ).append(" order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ").toString();     
			Fun.MyDebug("dali_postoji=" + sql  );                              
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, ppp);

			ResultSet rs         = stmt_read.executeQuery();
			if (rs.next()) {    
				// nista
			}
			else {
				return false;
			}                

			rs.close();
			stmt_read.close();    
		}       
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() );}                

		poruka.setForeground(Color.red);
		poruka.setText("Ne mo\u017ee se mijenjati artikal - stavi stavku na 0 !"); 
		return true;
	}

	// ctrl_all()
	private boolean ctrl_all() {    

		// ****************************************************
		// *         KONTROLE                                 *                          
		// *******************************************
		// godina je u danom intervalu
		try {
			// Header validation, stopping at the first failure with focus on the faulty field: the
			// date's year must equal w_godina, and partner and transaction codes must be non-zero,
			// at most 6 and 4 characters long, and exist; on success the names and tvrprom flags
			// are filled in.
			ddd = w_datpri.getText();
			dday = ddd.substring(0,2)  ; 
			dmonth = ddd.substring(3,5)  ; 
			dyear = ddd.substring(6)    ;
		}
		catch (Exception sqlf) { System.out.println(sqlf); }

		// Example: with w_godina 2024, the date 15/03/2024 passes while 31/12/2023 is refused.
		if ( Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
			w_datpri.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));  
			return false;
		}  // if GODINA        

		// Sifra partnera je obavezna
		int pom = 0;
		// getText of an integer field gives plain digits, so parseInt works; the length limit is
		// checked afterwards on the same text.
		pom = Integer.parseInt ( w_sifpart.getText() );
		if (pom==0) {  
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));  
			return false;
		} 

		// Sifra partnera smije imati najvise 6 znamenki
		if (w_sifpart.getText().trim().length()>6) {  
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));  
			return false;
		} 
		// Bas taj partner postoji ?
		try {           
			// The existence check also fetches nazpart1 for display.
			String sql = new StringBuilder(" select * from tpartner  where sifpart  = ").append( pom ).append("   and poduzece = ").append( w_poduzece.trim() ).toString();     
			Statement stmt_read = con.createStatement();                
			ResultSet rs        = stmt_read.executeQuery(sql);

			if (!rs.next()) { 
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				rs.close();
				stmt_read.close();                   
				return false;
			}  // next               
			else {
				w_nazpart1.setValue(rs.getString( "nazpart1" ));
			}                
			rs.close();
			stmt_read.close();        
		}  // try 1            
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() );}

		// Sifra prometa je obavezna
		pom = Integer.parseInt ( w_sifprom.getText() );
		if (pom==0) {  
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));  
			return false;
		}                       
		// Sifra prometa smije imati najvise 4 znamenke
		if (w_sifprom.getText().trim().length()>4) {  
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));  
			return false;
		} 

		// Bas ta vrsta prometa postoji ?
		try {           

			// Transaction type row: name in column 3, flags in columns 4 to 8.
			String sql = new StringBuilder("select * from tvrprom where      poduzece = ").append( w_poduzece ).append(" and  sifprom  = ?").toString();     
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, pom);
			ResultSet rs         = stmt_read.executeQuery();

			if (!rs.next()) { 
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();                   
				return false;
			}  // next               
			else {
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka=Integer.parseInt(rs.getString(4));
				tvrprom_dalicije=Integer.parseInt(rs.getString(5));
				tvrprom_zalumin=Integer.parseInt(rs.getString(6));
				tvrprom_vpcije=Integer.parseInt(rs.getString(7));
				tvrprom_avans=Integer.parseInt(rs.getString(8));
				tvrprom_sifprom=Fun.myGetInt(rs,"sifprom");
			}                

			rs.close();
			stmt_read.close();        
		}  // try 1            
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() );}                

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;   
	}

	// trazi artikal po internoj sifri, barkodu, sifri dobavljaca i sifri artikla
	private boolean ctrl_art( String s,int red ) {

		// Lookups run in this order: text code sifartc, barcode, supplier code for the current
		// partner, and finally the input itself as an internal code. The first three only set
		// temp_art; read_art_1 then loads the article by temp_art into row red. For example, a
		// barcode hit sets temp_art to its sifart and the row is filled from tartikli.
		if( !read_art_4(s) ) {
			if( !read_art_2(s) ) {
				if( !read_art_3(s) ) {
					// Nothing matched: the input itself must be a numeric internal code.
					if( !read_art_1(s,red) ) {
						return false;
					}
				}
				else {
					if( !read_art_1(temp_art,red) ) {
						return false;
					}
				}
			}
			else {
				if( !read_art_1(temp_art,red) ) {
					return false;
				}
			}
		}
		else {
			if( !read_art_1(temp_art,red) ) {
				return false;
			}
		}
		// Success clears the status line.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  ")); 
		return true;
	}

	// read tartikli
	private boolean read_art_1(String s,int red) { 

		// Loads an article by internal code into row red, columns 2 to 4, and keeps packaging,
		// goods group and tax code in fields; non-numeric text is refused before any query.
		long n_uneseno = 0 ;
		try {
			n_uneseno = Long.parseLong(s);
		} catch (Exception e) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));  
			return false;    
		}               // catch



		try {
			String sql = new StringBuilder("select       sifart ,    nazart ,    ambalaza,    jmjere  ,    pet     ,    sifpor  ,    sifrogr   from tartikli  where sifart   = ").append( s.trim() ).append("   and poduzece = ").append( w_poduzece.trim() ).toString();
			Statement stmt_read = con.createStatement();                
			ResultSet rs         = stmt_read.executeQuery(sql);

			if(!rs.next())  {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();          
				return false;
			} 
			else {
				// temp_art is set again from the found row, so it always matches what is written
				// to column 2.
				temp_art=( rs.getString( "sifart" ));
				jt.setValueAt( rs.getString( "sifart" ),red,2);
				jt.setValueAt( rs.getString( "nazart" ),red,3);
				jt.setValueAt( rs.getString( "jmjere" ),red,4);
				tartikli_ambalaza=( rs.getString( "ambalaza" ).trim());
				tartikli_sifrogr=Integer.parseInt( rs.getString( "sifrogr" ));
				// sifpor gates insert_all; a value of 0 prevents saving.
				tartikli_sifpor=Integer.parseInt( rs.getString( "sifpor" ));                  
				Fun.MyDebug("===sifpor======>"+tartikli_sifpor);         
				stmt_read.close();                   
			}                
			return true;
		}             
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() );}   
		return false;
	}                           

	// read tbarcod
	private boolean read_art_2(String s) {           
		// Barcode lookup, with the code passed as a bound parameter.
		try {
			String sql = new StringBuilder(" select sifart from tbarcod  where barcode = ?").append(" and poduzece = ").append( w_poduzece.trim() ).toString();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs         = stmt_read.executeQuery();
			if(!rs.next())  {
				stmt_read.close();          
				return false;
			}
			else  {
				temp_art=( rs.getString( "sifart" ));
				stmt_read.close();         
			}
			return true;
		}             
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() );}   
		return false;
	}

	// read tdobart_mp
	private boolean read_art_3(String s) {            
		try {
			// Supplier article codes are per partner, so the partner code field must hold a
			// number; otherwise the lookup throws and returns false.
			String sql = new StringBuilder(" select sifart from tdobart_mp where              trim(dobart) = ?").append("           and sifpart = ?").append("           and poduzece = ").append( w_poduzece.trim() ).toString();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs         = stmt_read.executeQuery();

			if(!rs.next())  {
				stmt_read.close();          
				return false;
			}
			else  {
				temp_art=( rs.getString( "sifart" ));
				stmt_read.close();         
			}
			return true;
		}             
		catch(Exception sqle) {
			sqle.printStackTrace();  System.out.println( sqle.getMessage() );
			return false;                        
		}   
	}                        

	// Dali je ovo interni broj artikla 
	private boolean read_art_4(String s) {            

		try {
			// Matches the trimmed text code of the article against the trimmed input.
			String sql = new StringBuilder(" select sifart from tartikli where            trim(sifartc) = ?").append("           and poduzece = ").append( w_poduzece.trim() ).toString();     
			Fun.MyDebug("charart=" + sql  );               
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs         = stmt_read.executeQuery();

			if(!rs.next())  {
				stmt_read.close();      
				return false;
			}
			else  {
				temp_art=( rs.getString( "sifart" ));
				stmt_read.close();  
			}
			return true;
		}             
		catch(Exception sqle) {
			sqle.printStackTrace();  System.out.println( sqle.getMessage() );                       
			return false;     
		}   
	}       

	/**
	 * Opens Mp25p10_Dobart for the given article with the partner code, the article editor and the
	 * barcode flag; it always returns true.
	 */
	private static boolean insert_dobart(String sifart ) {
		String[] par={"","","","","","","","","" };          

		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;
		par[6]="Mp25p01_1";

		try {
			par[6]=w_operater;
			par[7]=w_sifpart.getText().trim();
			par[8]=sifart.trim();

			Mp25p10_Dobart.main(par,p_artikal,w_dali_barcode);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));  
		}
		catch (Exception ep) {ep.printStackTrace();}        
		return true;
	}

	/**
	 * Opens Mp22p01 for the given article; it always returns true.
	 */
	private static boolean insert_barcod(String sifart ) {           

		String[] par={"","","","","","","","","","" };          

		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;
		par[6]="Mp22p01";

		try {
			par[6]=w_operater;
			par[7]=sifart;

			Mp22p01.main(par);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));  
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}        
		return true;        
	}                    

	// poziv na modul kalkulacija
	private static boolean call_kalk() {           

		// Starts Mp25p10_Kalk with the article, the document number, the 1-based item number from
		// column 0 of row w_y and the header date; the array has thirteen slots, the last two left
		// empty.
		String[] par={"","","","","","","","","","","","","" };          

		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;

		try {
			par[6]=w_operater;
			par[7]=temp_art;
			par[8]=w_bropri.getText();
			par[9]=( jt.getValueAt(w_y,0)).toString();
			par[10]=w_datpri.getText();

			Mp25p10_Kalk.main(par);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));      
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		return true;
	}                

	/**
	 * Same parameters as call_kalk, but starts Mp25p10_Donesi_Kalk.
	 */
	private static boolean call_donesi_kalk() {           

		String[] par={"","","","","","","","","","","","","" };          

		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;

		try {
			par[6]=w_operater;
			par[7]=temp_art;
			par[8]=w_bropri.getText();
			par[9]=( jt.getValueAt(w_y,0)).toString();
			par[10]=w_datpri.getText();                                 

			Mp25p10_Donesi_Kalk.main(par);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));      
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		return true;
	}                

	/**
	 * Reads the tchk rows of program Mp25p01 for this company in order and assigns column 5 of
	 * successive rows to the flags: first row dobart, second barcode, then lindi, skracena,
	 * dalipitati, dalizapisnik, preskok_kalkulacije, promjene and snizenja. Fewer rows leave the
	 * remaining flags unchanged.
	 */
	private boolean read_chk() {                          

		try {            

			String sql = new StringBuilder("select * from tchk where  poduzece     = ").append( w_poduzece ).append(" and program  = 'Mp25p01' ").append(" order by 1,2,3 ").toString();     
			Statement stmt_read = con.createStatement();                
			ResultSet rs         = stmt_read.executeQuery(sql);
			if( rs.next() ) { w_dali_dobart=Integer.parseInt(rs.getString(5)); }
			if( rs.next() ) { w_dali_barcode=Integer.parseInt(rs.getString(5)); }
			if( rs.next() ) { w_lindi=Integer.parseInt(rs.getString(5)); } 
			if( rs.next() ) { w_skracena=Integer.parseInt(rs.getString(5)); }
			if( rs.next() ) { w_dalipitati=Integer.parseInt(rs.getString(5)); }
			if( rs.next() ) { w_dalizapisnik=Integer.parseInt(rs.getString(5)); }
			if( rs.next() ) { w_dali_preskok_kalkulacije=Integer.parseInt(rs.getString(5)); }
			if( rs.next() ) { w_dali_smo_promjene=Integer.parseInt(rs.getString(5)); }
			if( rs.next() ) { w_dali_smo_snizenja=Integer.parseInt(rs.getString(5)); }
			// A tenth row sets w_dali_ctrl_sume to 0.
			if( rs.next() ) { w_dali_ctrl_sume=0; }

			rs.close();
			stmt_read.close();  
		}        
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() );}   
		return true;  
	}

	/**
	 * Saves the current item in one transaction: the header and number counter when the document
	 * is new, then the item row, then the shop price. Any failure rolls back all of them, resets
	 * the entry state and shows the error in a dialog.
	 */
	private boolean insert_all() {                                

		try {

			// Auto-commit off makes header, counter, item and price one unit; it is switched back
			// on in both outcomes.
			con.setAutoCommit( false );

			// Thrown exceptions carry the message later shown by Greska.
			if ( tartikli_sifpor==0) { throw new Exception(" Greska - \u0161ifra poreza je 0 PONOVI !!"); }

			// An editable header means first save: number allocation, header insert and counter
			// update happen inside the same transaction as the first item.
			if ( w_datpri.isEditable() ) {
				// Example: tbroj holds 57, so the document becomes 57 and the counter is set to
				// 58.
				if ( !citaj_broj() ) { throw new Exception(" Greska citaj_broj !!"); }

				if ( !dodaj_glavu_primke() ) {throw new Exception(" Greska dodaj_glavu_primke !!");}
				if ( !update_broj() ) {throw new Exception(" Greska update_broj !!");}
			}

			if ( !dodaj_stavku() )  { throw new Exception(" Greska kod dodavanja stavke primke !!"); }
			// obvezno nakon dodaj_stavku
			if ( !dodaj_cijenu() ) { throw new Exception(" Greska  kod a\u017euriranja cijena !!"); }

			// Entry finished: unlock the grid and allow a new calculation.
			w_editor=0;
			w_editor1=0;
			win_calc  = 0;
			tekuci_red++;    

			con.commit();
			// Locking the header after commit makes later saves skip the header steps.
			protect_glava();
			if(w_dali_ctrl_sume == 1) {
				update_ctrl_sume();
			}
		}
		catch (Exception sqle) {                         
			try { 
				w_editor   = 0;
				w_editor1  = 0;
				win_calc= 0;
				// Rollback undoes the counter update too, so a failed first save does not use up a
				// number.
				con.rollback();       
				con.setAutoCommit( true );
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());   
			} 
			catch (Exception e) { }                    
			return false;
		}         
		try {  con.setAutoCommit( true ); } catch (Exception e) {}
		return true;                                
	}                

	/**
	 * Reads the next document number from the tbroj row with sifdok 502 for company, year and
	 * shop; a missing row writes a message and fails.
	 */
	private boolean citaj_broj() {                

		try {           
			String sql = new StringBuilder("select broj          from tbroj        where poduzece  = ").append( w_poduzece ).append("   and godina    = ").append( w_godina ).append("   and oj        = ").append( w_trgovina ).append("   and sifdok    =  502 ").toString();     
			Statement stmt_read = con.createStatement();                              
			ResultSet rs        = stmt_read.executeQuery(sql);

			if (rs.next()) {
				insert_bropri= Integer.parseInt(rs.getString(1));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 502 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}  // next
			rs.close();
			stmt_read.close();    
			return true;
		}        
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() );}                                
		return false;                
	}

	private boolean update_broj() {

		try {      
			// Stores the number after the one just used.
			PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = "+w_poduzece+"   and godina    = "+w_godina+"   and oj        = "+w_trgovina+"   and sifdok    =  502 ");            
			stmt.setInt(1,insert_bropri+1); 
			stmt.executeUpdate();
		}        
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() );return false; }
		return true ;                          
	}

	/**
	 * Inserts the header with 24 values in the listed column order: item number 0, status 0 and
	 * control status 0, the operator as kor_ime, and dates converted from the display format.
	 */
	private boolean dodaj_glavu_primke() {

		try {           


			PreparedStatement stmt = con.prepareStatement("insert into c_tprigla_mp (  poduzece   ,  siftrg     ,  godpri     ,  bropri     ,  brstapri   ,  brtrgok    ,  datpri     ,  sifpart    ,  komentar   ,  sifprom    ,  brdost     ,  datdost    ,  brrac      ,  datrac     ,  transdoc   ,  dattrans   ,  doprsa     ,  sysdat     ,  status     ,  kor_ime    ,  ctrl_nabavna ,  ctrl_rabat   ,  ctrl_status  ,  ctrl_pet        ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_trgovina));
			stmt.setInt(3,Integer.parseInt(w_godina));
			stmt.setInt(4,insert_bropri);
			stmt.setInt(5,0);
			stmt.setInt(6,insert_brojtk);
			// date
			try {
				// 15/03/2024 becomes 2024-03-15 for java.sql.Date.valueOf.
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2)  ; 
				dmonth = ddd.substring(3,5)  ; 
				dyear = ddd.substring(6)    ;
				novi_datum=dyear +"-"+dmonth+"-"+dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum)) ;
			}
			catch (Exception sqlf) { System.out.println(sqlf); }
			stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9,w_komentar.getText());
			stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11,w_brdost.getText());
			// date
			try {
				ddd = w_datdost.getText();
				dday = ddd.substring(0,2)  ; 
				dmonth = ddd.substring(3,5)  ; 
				dyear = ddd.substring(6)    ;
				novi_datum=dyear +"-"+dmonth+"-"+dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum)) ;
			}
			catch (Exception sqlf) { System.out.println(sqlf); }
			stmt.setString(13,w_brrac.getText());
			try {
				ddd = w_datrac.getText();
				dday = ddd.substring(0,2)  ; 
				dmonth = ddd.substring(3,5)  ; 
				dyear = ddd.substring(6)    ;
				novi_datum=dyear +"-"+dmonth+"-"+dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum)) ;
			}
			catch (Exception sqlf) { System.out.println(sqlf); }
			stmt.setString(15,w_transdoc.getText());
			try {
				ddd = w_dattrans.getText();
				dday = ddd.substring(0,2)  ; 
				dmonth = ddd.substring(3,5)  ; 
				dyear = ddd.substring(6)    ;
				novi_datum=dyear +"-"+dmonth+"-"+dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum)) ;
			}
			catch (Exception sqlf) { System.out.println(sqlf); }
			stmt.setString(17,w_doprsa.getText());
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0,2)  ; 
				dmonth = ddd.substring(3,5)  ; 
				dyear = ddd.substring(6)    ;
				novi_datum=dyear +"-"+dmonth+"-"+dday;
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum)) ;
			}
			catch (Exception sqlf) { System.out.println(sqlf); }
			stmt.setInt(19,0);
			stmt.setString(20,w_operater);
			stmt.setDouble(21, MyDouble.parseDouble(w_c_nabvrije.getText().trim()) );           
			stmt.setDouble(22, MyDouble.parseDouble(w_c_rabat.getText().trim()) );           
			stmt.setInt(23,0);
			stmt.setDouble(24, MyDouble.parseDouble(w_c_pet.getText().trim()) );                       

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");                     

			stmt.executeUpdate();          
			stmt.close();         
			// The header fields show the number only after the insert.
			w_bropri.setValue(new Integer(insert_bropri)); 
			w_bropri1.setValue(new String(new StringBuilder(String.valueOf(String.valueOf(insert_bropri))).append('/').append(String.valueOf(insert_brojtk)).toString()));
		} 
		catch(Exception sqle) {
			sqle.printStackTrace();  
			System.out.println( sqle.getMessage() );
			return false;
		}
		return true;                          
	}                

	/**
	 * Decides between updating and inserting the item: it looks up the item number from column 0
	 * of row w_y in this document, remembers the old quantity and price when found, and updates or
	 * inserts accordingly.
	 */
	private boolean dodaj_stavku() {

		try {
			// datum
			ddd = w_datpri.getText();
			dday = ddd.substring(0,2)  ; 
			dmonth = ddd.substring(3,5)  ; 
			dyear = ddd.substring(6)    ;
		}
		catch (Exception sqlf) { System.out.println(sqlf); }                    

		try {                    
			String sql = new StringBuilder("select kolicina,mpcije    from v_tprista_mp   where poduzece  = ").append( w_poduzece ).append("   and siftrg    = ").append( w_trgovina ).append("   and godpri    = ").append( w_godina ).append("   and bropri    = ").append( insert_bropri ).append("   and brstapri  = ").append( (jt.getValueAt(w_y,0)).toString() ).toString();     
			Statement stmt_read = con.createStatement();
			ResultSet rs        = stmt_read.executeQuery(sql);
			zap1_cijena1 = 0;
			zap1_primka = 0;
			zap1_stavka = 0;
			// Reset before the lookup so that a new item leaves them at 0.
			old_kolicina = 0;
			old_mpcije   = 0;                       
			if (rs.next()) {
				old_kolicina = Double.parseDouble(rs.getString( 1 ));
				old_mpcije = Double.parseDouble(rs.getString( 2 ));
				if ( !update_stavka_primke() ) { rs.close(); stmt_read.close(); return false; }
			}
			else {           
				if ( !dodaj_stavku_primke() ) { rs.close(); stmt_read.close(); return false; }
			}
			rs.close();
			stmt_read.close();
		} 
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() ); return false; }                
		return true;
	}                

	/**
	 * Updates every calculated column of an existing item in place, keyed by company, shop, year,
	 * document and item number.
	 */
	private boolean update_stavka_primke() {

		try {                    
            
			PreparedStatement stmt = con.prepareStatement("update v_tprista_mp"
					+ "         set kolicina  = ? ,"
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
					+ "      where poduzece  = "+w_poduzece
					+ "   and siftrg    = "+w_trgovina
					+ "   and godpri    = "+w_godina
					+ "   and bropri    = "+insert_bropri
					+ "   and brstapri  = "+(jt.getValueAt(w_y,0)).toString()
					); 
			// cijene zapisnika o promjeni cijena  
			zap1_cijena1 = s_jmpvrije;
			// zap1 records the price, document and item being written.
			zap1_primka = insert_bropri;
			zap1_stavka = Integer.parseInt( (jt.getValueAt(w_y,0)).toString() );

			stmt.setDouble(1,tartikli_kolicina);
			stmt.setInt(2,s_kalkulacija_21);
			stmt.setDouble(3,s_kalkulacija_0);
			stmt.setDouble(4,s_kalkulacija_1);
			stmt.setString(5,s_kalkulacija_16);
			stmt.setDouble(6,s_kalkulacija_4);
			stmt.setString(7,s_kalkulacija_17);
			stmt.setDouble(8,s_kalkulacija_5);
			stmt.setString(9,s_kalkulacija_18);
			stmt.setDouble(10,s_kalkulacija_6);
			stmt.setString(11,s_kalkulacija_19);
			stmt.setDouble(12,s_kalkulacija_7);
			stmt.setString(13,s_kalkulacija_20);
			stmt.setInt(14,tartikli_sifpor);
			stmt.setDouble(15,s_kalkulacija_14);
			stmt.setDouble(16,s_kalkulacija_15);
			stmt.setDouble(17,s_kalkulacija_8);
			stmt.setString(18,w_operater);
			// Dodatno
			stmt.setDouble(19,s_jfakvrije);
			stmt.setDouble(20,s_jnabvrije);
			stmt.setDouble(21,s_jrabat);
			stmt.setDouble(22,s_jtros1);
			stmt.setDouble(23,s_jtros2);
			stmt.setDouble(24,s_jtros3);
			stmt.setDouble(25,s_jmpmarza);
			stmt.setDouble(26,s_stopapor );
			stmt.setDouble(27,s_jmpvrije );

			// vpet is unit pet times quantity: 0.25 and 12 give 3.0.
			double pom1=s_kalkulacija_22;
			double pom2=tartikli_kolicina;
			double pom=pom1*pom2;

			stmt.setDouble(28,s_kalkulacija_22);
			stmt.setDouble(29,pom);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
                        
			stmt.executeUpdate();

			stmt.close();                            
		} 
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() ); return false; }                
		return true;
	}                

	/**
	 * Inserts a new item with 37 positional values, so their order must match the column order of
	 * v_tprista_mp.
	 */
	private boolean dodaj_stavku_primke() {

		try {                    

			PreparedStatement stmt = con.prepareStatement("insert into v_tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			// cijene zapisnika o promjeni cijena  
			zap1_cijena1 = s_jmpvrije;
			zap1_primka = insert_bropri;
			zap1_stavka = Integer.parseInt( (jt.getValueAt(w_y,0)).toString() );

			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_trgovina));
			stmt.setInt(3,Integer.parseInt(w_godina));
			// date
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2)  ; 
				dmonth = ddd.substring(3,5)  ; 
				dyear = ddd.substring(6)    ;
				novi_datum=dyear +"-"+dmonth+"-"+dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum)) ;
			}
			catch (Exception sqlf) { System.out.println(sqlf); }
			stmt.setInt(5,insert_bropri);
			stmt.setInt(6,Integer.parseInt( (jt.getValueAt(w_y,0)).toString()) );
			// temp_art must be numeric here; it is the code set by the last lookup.
			stmt.setInt(7,Integer.parseInt(temp_art));
			stmt.setInt(8,Integer.parseInt(w_sifpart.getText() ));

			stmt.setDouble(9,tartikli_kolicina);
			stmt.setInt(10,s_kalkulacija_21);    
			stmt.setDouble(11,s_kalkulacija_0);
			stmt.setDouble(12,s_kalkulacija_1);     
			stmt.setString(13,s_kalkulacija_16);
			stmt.setDouble(14,s_kalkulacija_4);
			stmt.setString(15, s_kalkulacija_17 );
			stmt.setDouble(16,s_kalkulacija_5);
			stmt.setString(17,s_kalkulacija_18);
			stmt.setDouble(18,s_kalkulacija_6);
			stmt.setString(19,s_kalkulacija_19);
			stmt.setDouble(20,s_kalkulacija_7);
			stmt.setString(21, s_kalkulacija_20);
			stmt.setInt(22,tartikli_sifpor);
			stmt.setDouble(23,s_kalkulacija_14);
			stmt.setDouble(24,s_kalkulacija_15);
			stmt.setDouble(25,s_kalkulacija_8);
			stmt.setString(26, w_operater );
			// Dodatno   
			stmt.setDouble(27,s_jfakvrije);
			stmt.setDouble(28,s_jnabvrije);
			stmt.setDouble(29,s_jrabat);
			stmt.setDouble(30,s_jtros1);
			stmt.setDouble(31,s_jtros2);
			stmt.setDouble(32,s_jtros3);
			stmt.setDouble(33,s_jmpmarza);
			stmt.setDouble(34,s_stopapor );             
			stmt.setDouble(35,s_jmpvrije );  

			double pom1=s_kalkulacija_22;
			double pom2=tartikli_kolicina;
			double pom=pom1*pom2;
                                         
			stmt.setDouble(36,s_kalkulacija_22);
			stmt.setDouble(37,pom);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");                     

			stmt.executeUpdate();          
			stmt.close();                            
		} 
		catch(Exception sqle) { sqle.printStackTrace();  System.out.println( sqle.getMessage() ); return false; }                
		return true;
	}   

	/**
	 * Updates the shop's current price record for temp_art. If none exists one is inserted; if one
	 * exists it is updated only when its date is not later than the document date, so an older
	 * document never overwrites a newer price.
	 */
	private boolean dodaj_cijenu() {  

		try {                    
			String sql = new StringBuilder("select datpri,cijena1 ,flag, bropri, brstapri,prenos   from c_tcijene       where poduzece  = ").append( w_poduzece ).append("   and siftrg    = ").append( w_trgovina ).append("   and sifart    = ").append( temp_art ).toString();     
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			tcijene_cijena1 = 0;
			tcijene_flag    = 0;    
			zap_cijena1 = 0;             
			zap_primka =  0;             
			zap_stavka =  0;
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2)  ; 
				dmonth = ddd.substring(3,5)  ; 
				dyear = ddd.substring(6)    ;
			}
			catch (Exception sqlf) { System.out.println(sqlf); }            
			int i1=0;
			int i2=0;
			// Dates compare as yyyymmdd integers: 15/03/2024 gives 20240315.
			i1 = Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
			if (rs.next()) {
				try {
					novi_datum = rs.getString("datpri") ; 
					dyear = novi_datum.substring(0,4)  ; 
					dmonth = novi_datum.substring(5,7)  ; 
					dday = novi_datum.substring(8)    ;
					// Stored 2024-02-01 gives 20240201, which is not later, so the price is
					// updated; if this text does not split, i2 stays 0 and the update also
					// happens.
					i2 = Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
				} catch (Exception e){                    
				}
				tcijene_cijena1 = rs.getDouble("cijena1");
				// Snapshot used by upd_cije to decide the flag.
				tcijene_flag    = rs.getInt("flag");    

				zap_cijena1 = rs.getDouble("cijena1");             
				zap_primka =  rs.getInt("bropri");             
				zap_stavka =  rs.getInt("brstapri");                
				// *******************************************************
				// FLAG se vrti svake godine !!                
				// *******************************************************
				//  u prvom slucaju moram uci jer je cijena u staroj godini
				String c_novi_datum = " "; 
				String c_dyear = "0";
				String c_dmonth = "0";
				String c_dday = "0";              
				try {
					// prenos flaga cijene
					c_novi_datum = rs.getString("prenos") ; 
					// prenos is read as yyyy-MM-dd; when it is null or too short, c_dyear stays 0.
					c_dyear = c_novi_datum.substring(0,4)  ; 
					c_dmonth = c_novi_datum.substring(5,7)  ; 
					c_dday = c_novi_datum.substring(8)    ;                  
				} catch (Exception e){
					// jer je mozda prazno polje kao kod null kod
				}                                     
				// A flag from an earlier year is reset: a prenos year of 2023, or a missing prenos
				// (year 0), with w_godina 2024 gives flag 0.
				if( Integer.parseInt(c_dyear) < Integer.parseInt(w_godina) ) {
					tcijene_flag = 0; 
				}
				if( i2 <= i1) {  
					if( !upd_cije() ) {
						return false;
					}
				}                    
			}
			else {                   
				if( !ins_cije() ) {
					return false;
				}
			}  
			rs.close();
			stmt_read.close();
		} 
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() ); return false; }                
		return true;
	}          

	/**
	 * Inserts a new current-price row with 12 positional values: keys, document and item, date,
	 * cijena1 as the calculated retail price, cijena2 derived below, cijena3 0, flag 0, the date
	 * again and a final 0.
	 */
	private boolean ins_cije() {
		try {                    
			PreparedStatement stmt = con.prepareStatement("insert into c_tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_trgovina));
			stmt.setInt(3,Integer.parseInt(temp_art));
			stmt.setInt(4,insert_bropri);
			stmt.setInt(5,Integer.parseInt( (jt.getValueAt(w_y,0)).toString()) );
			// date
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2)  ; 
				dmonth = ddd.substring(3,5)  ; 
				dyear = ddd.substring(6)    ;
				novi_datum=dyear +"-"+dmonth+"-"+dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum)) ;
			}
			catch (Exception sqlf) { System.out.println(sqlf); }  

			// cijena2 is the retail price minus s_kalkulacija_15 minus s_kalkulacija_22, rounded
			// to 2 places: 12.50 − 2.50 − 0.10 gives 9.90.
			double pom = s_kalkulacija_8            
					- s_kalkulacija_15
					- s_kalkulacija_22;

			stmt.setDouble(7,s_kalkulacija_8);
			stmt.setDouble(8,Fun.round(pom,2));
			stmt.setDouble(9,0.00);
			stmt.setInt(10,0);
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2)  ; 
				dmonth = ddd.substring(3,5)  ; 
				dyear = ddd.substring(6)    ;
				novi_datum=dyear +"-"+dmonth+"-"+dday;
				stmt.setDate(11, java.sql.Date.valueOf(novi_datum)) ;
			}
			catch (Exception sqlf) { System.out.println(sqlf); } 
			stmt.setInt(12,0);
			stmt.executeUpdate();                     
			stmt.close();       
		}        
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() ); return false; }                
		return true ;                                 
	}

	/**
	 * Moves the current price to this document: new document, item, date and prices, and a flag
	 * chosen below.
	 */
	private boolean upd_cije() {
		try {                    
			PreparedStatement stmt = con.prepareStatement("update c_tcijene"
					+ "         set bropri   = ?  ,"
					+ "      brstapri = ?  ,"
					+ "      datpri   = ?  ,"
					+ "      cijena1  = ?  ,"
					+ "      cijena2  = ?  ,"
					+ "      cijena3  = ?  ,"
					+ "      flag     = ?    where poduzece  = "+w_poduzece
					+ "   and siftrg    = "+w_trgovina
					+ "   and sifart    = "+temp_art
					);                    
			stmt.setInt(1,insert_bropri);
			stmt.setInt(2, Integer.parseInt( (jt.getValueAt(w_y,0)).toString()) );
			// date
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2)  ; 
				dmonth = ddd.substring(3,5)  ; 
				dyear = ddd.substring(6)    ;
				novi_datum=dyear +"-"+dmonth+"-"+dday;                    
				stmt.setDate(3, java.sql.Date.valueOf(novi_datum)) ;
			}
			catch (Exception sqlf) { System.out.println(sqlf); }  

			double pom = s_kalkulacija_8           
					- s_kalkulacija_15
					- s_kalkulacija_22;
                    
			stmt.setDouble(4,s_kalkulacija_8);
			stmt.setDouble(5,Fun.round(pom,2));
			stmt.setDouble(6,0.00 );
			// promjena cijena  ?
			if ( w_dali_smo_promjene==0 ) { stmt.setInt(7,0); }
			else {
				// smo li promijenili cijenu -primka!?!
				if (tcijene_cijena1 != s_kalkulacija_8) { stmt.setInt(7,0); }
				else {                              
					// Flag rule: with w_dali_smo_promjene 0 it is always 0; otherwise a different
					// price resets it to 0 and an equal price keeps tcijene_flag, which
					// dodaj_cijenu has already set to 0 if it came from an earlier year. The
					// comparison is exact double equality.
					stmt.setInt(7,tcijene_flag);
				}
			}              
			stmt.executeUpdate();                        
		}        
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() ); return false; }                
		return true;        
	}   

	/**
	 * Locks every header field and pick-list and disables the control totals; from then on
	 * w_datpri is not editable, which the rest of the class reads as a saved document.
	 */
	private boolean protect_glava() {                            

		w_siftrg     .setEditable(false);
		w_naztrg     .setEditable(false);
		w_bropri1    .setEditable(false);
		w_datpri     .setEditable(false);  
		w_sifpart    .setEditable(false);
		w_nazpart1   .setEditable(false);   
		w_sifprom    .setEditable(false);
		w_nazprom    .setEditable(false);   
		w_komentar   .setEditable(false);
		w_brdost     .setEditable(false);   
		w_datdost    .setEditable(false);   
		w_brrac      .setEditable(false);   
		w_datrac     .setEditable(false);
		w_transdoc   .setEditable(false);   
		w_dattrans   .setEditable(false);   
		w_doprsa     .setEditable(false);  
		Csifpart     .setEnabled(false);
		Csifprom     .setEnabled(false);
		w_c_rabat    .setEnabled(false);
		w_c_nabvrije .setEnabled(false);
		w_c_pet      .setEnabled(false);   
		w_u_rabat    .setEnabled(false);
		w_u_nabvrije .setEnabled(false);
		w_u_pet      .setEnabled(false);   
		w_s_rabat    .setEnabled(false);
		w_s_nabvrije .setEnabled(false);
		w_s_pet      .setEnabled(false);   
		return true;
	}

	/**
	 * Returns the window to a new document: header editable again, shop name reloaded, flags
	 * re-read, fields set to empty or today, entry state and document number reset, and all 999
	 * grid rows blanked with the same types getFileStats uses.
	 */
	private boolean clear_all() {

		w_siftrg     .setEditable(false);
		w_naztrg     .setEditable(false);
		w_bropri1    .setEditable(false);
		w_datpri     .setEditable(true);  
		w_sifpart    .setEditable(true);
		w_nazpart1   .setEditable(false);   
		w_sifprom    .setEditable(true);
		w_nazprom    .setEditable(false);   
		w_komentar   .setEditable(true);
		w_brdost     .setEditable(true);   
		w_datdost    .setEditable(true);   
		w_brrac      .setEditable(true);   
		w_datrac     .setEditable(true);
		w_transdoc   .setEditable(true);   
		w_dattrans   .setEditable(true);   
		w_doprsa     .setEditable(true);   

		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));              

		try {           
			String sql = new StringBuilder("select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ").append( w_poduzece.trim() ).append(" and   t2.poduzece = ").append( w_poduzece.trim() ).append(" and   t1.siftrg   = ").append( w_trgovina.trim() ).append(" and   t1.sifpart = t2.sifpart ").append(" order by 1,2").toString();     
			Statement stmt_read = con.createStatement();        
			ResultSet rs         = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_naztrg  .setValue(rs.getString(4));
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");  
			}

			rs.close();
			stmt_read.close();    
		}        
		catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() );}                

		// Flags are re-read since they decide the control total visibility set below.
		read_chk();
		w_bropri     .setValue(new Integer(0));         
		w_bropri1    .setValue(new String("")); 
		w_datpri     .setValue(new Date());
		w_sifpart    .setValue(new Integer(0));  
		w_nazpart1   .setValue(new String("")); 
		w_sifprom    .setValue(new Integer(0));  
		w_nazprom    .setValue(new String("")); 
		w_komentar   .setValue(new String("")); 
		w_brdost     .setValue(new String("")); 
		w_datdost    .setValue(new Date());
		w_brrac      .setValue(new String("")); 
		w_datrac     .setValue(new Date());
		w_transdoc   .setValue(new String("")); 
		w_dattrans   .setValue(new Date());
		w_doprsa     .setValue(new String("")); 
		w_sysdat     .setValue(new Date()); 

		w_datpri     .requestFocus();

		// Unlike in the constructor, the c control fields are enabled here, while the u and s ones
		// stay disabled because they are computed.
		w_c_nabvrije   .setValue(new Double(0.0));
		w_c_nabvrije   .setEnabled(true); 
		w_c_rabat      .setValue(new Double(0.0));
		w_c_rabat      .setEnabled(true); 
		w_c_pet        .setValue(new Double(0.0));
		w_c_pet        .setEnabled(true); 
		w_u_nabvrije   .setValue(new Double(0.0));
		w_u_nabvrije   .setEnabled(false); 
		w_u_rabat      .setValue(new Double(0.0));
		w_u_rabat      .setEnabled(false); 
		w_u_pet        .setValue(new Double(0.0));
		w_u_pet        .setEnabled(false); 
		w_s_nabvrije   .setValue(new Double(0.0));
		w_s_nabvrije   .setEnabled(false); 
		w_s_rabat      .setValue(new Double(0.0));
		w_s_rabat      .setEnabled(false); 
		w_s_pet        .setValue(new Double(0.0));
		w_s_pet        .setEnabled(false); 
		if(w_dali_ctrl_sume == 0) {
			w_c_rabat      .setVisible(false);
			w_c_nabvrije   .setVisible(false); 
			w_c_pet        .setVisible(false);
			w_u_rabat      .setVisible(false);
			w_u_nabvrije   .setVisible(false); 
			w_u_pet        .setVisible(false);
			w_s_rabat      .setVisible(false);
			w_s_nabvrije   .setVisible(false); 
			w_s_pet        .setVisible(false);                
		}
		else {
			if(w_dali_ctrl_pet == 0) {
				w_c_pet        .setVisible(false); 
				w_u_pet        .setVisible(false); 
				w_s_pet        .setVisible(false);                    
			}
		}
		tvrprom_oznaka   = 0 ;                   
		tvrprom_dalicije = 0 ;
		tvrprom_zalumin  = 0 ;
		tvrprom_vpcije   = 0 ;

		s_kalkulacija_0  =new Double(0.0) ;    
		s_kalkulacija_1  =new Double(0.0) ;    
		s_kalkulacija_2  =new Double(0.0) ;    
		s_kalkulacija_3  =new Double(0.0) ;    
		s_kalkulacija_4  =new Double(0.0) ;    
		s_kalkulacija_5  =new Double(0.0) ;    
		s_kalkulacija_6  =new Double(0.0) ;    
		s_kalkulacija_7  =new Double(0.0) ;    
		s_kalkulacija_8  =new Double(0.0) ;    
		s_kalkulacija_9  =new Double(0.0) ;    
		s_kalkulacija_10  =new Double(0.0) ;    
		s_kalkulacija_11  =new Double(0.0) ;    
		s_kalkulacija_12  =new Double(0.0) ;    
		s_kalkulacija_13  =new Double(0.0) ;    
		s_kalkulacija_14  =new Double(0.0) ;    
		s_kalkulacija_15  =new Double(0.0) ;
		old_kolicina         = 0;
		old_mpcije           = 0;
		// Polja tzalihe
		tzalihe_kolzal  = 0;
		tzalihe_vrizal  = 0;
		tzalihe_kolula  = 0;
		tzalihe_vriula  = 0;
		insert_bropri = 0;
		insert_brojtk = 0;
		temp_art      = "";
		temp_calc     = 0;
		wbrojac         = 999;
		int i = 0;
		double zero=0.00;
		String pom="";
		for( i=0; i<wbrojac; i++ ) {
			// Column types must stay String, Integer, Double as in getFileStats, since parseInt
			// and the renderer's Double cast depend on them.
			jt.setValueAt( new StringBuilder(String.valueOf(i+1)).toString(),i,0);
			jt.setValueAt( "",i,1);
			jt.setValueAt( new Integer(0),i,2);
			jt.setValueAt( "",i,3);
			jt.setValueAt( "",i,4);
			jt.setValueAt( new Double(zero),i,5);
		}                          
		return true;
	}

	/**
	 * Initial grid content: 999 rows numbered 1 to 999, empty article columns with code Integer 0
	 * and quantity Double 0.
	 */
	public Object[][] getFileStats() {

		wbrojac = 999;
		Object[][] results = new Object[wbrojac][6];

		int i = 0;
		double zero=0.00;
		String pom="";
		for( i=0; i<wbrojac; i++ ) {
			results[i][0] = new StringBuilder(String.valueOf(i+1)).toString();
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(zero);
		}                           
		return results;
	}
    
    /**
     * Modal warning dialog owned by f1 that closes only through its OK button: the window close
     * action does nothing, and the property listener hides it when the option pane's value
     * changes.
     */
    private static void Greska(String errmsg) {

        JOptionPane optionPane = new JOptionPane(errmsg,
                                                 JOptionPane.WARNING_MESSAGE,
                                                 JOptionPane.DEFAULT_OPTION );        
        // This static call also affects the decoration of dialogs created afterwards.
        JDialog.setDefaultLookAndFeelDecorated(true);
        final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
        
        // Bitno je da ZATVORI na OK
        optionPane.addPropertyChangeListener(
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent e) {
                        String prop = e.getPropertyName();

                        if(dialog.isVisible()
                           && (e.getSource() == optionPane)
                           && JOptionPane.VALUE_PROPERTY.equals(prop)) {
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
	 * Number formatting renderer; it extends ColorCellRenderer to keep the row colouring.
	 */
	class DecimalRenderer extends ColorCellRenderer {
		DecimalFormat formatter;
		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT); 
		}

		/**
		 * DefaultTableCellRenderer calls setValue while rendering, so overriding it formats the
		 * Double; a null value shows as empty.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}                

	/**
	 * Builds the rows for the current prices window by walking the grid from the top; it stops at
	 * the first row without an article, or at the first article without a tcijene row for this
	 * shop. With codes 101, 205, 0 it returns two rows.
	 */
	public static Vector getFileStats_c(String[] res) {

		int wbrojac = 999;
		Vector results = new Vector();
		Vector red     = null;           
		int i = 0;

		for( i=0; i<wbrojac; i++ ) {                                  

			red = new Vector();
			String l_sifart  = jt.getValueAt(i,2).toString().trim();               
			// Column 2 may be an Integer or a String after lookups; toString and parseDouble
			// handle both, and 0 marks the end.
			if( Double.parseDouble(l_sifart) != 0 ) {
				try {                    
					String sql = new StringBuilder("select t1.sifart ,    t1.nazart ,    t1.jmjere ,    t2.cijena1,    t2.cijena2,    t2.bropri,     t2.datpri    from tartikli t1, tcijene t2   where t1.sifart = ").append( l_sifart ).append("   and t1.poduzece = ").append( w_poduzece ).append("   and t1.sifart   = t2.sifart  ").append("   and t2.poduzece = ").append( w_poduzece ).append("   and t2.siftrg   = ").append( w_trgovina ).append(" order by 1").toString();
					Statement stmt_read = con.createStatement();        
					ResultSet rs = stmt_read.executeQuery(sql);

					if (rs.next()) { 
						red = new Vector();                                             
						red.add(  Fun.myGetString(rs,"sifart")  );
						red.add(  Fun.myGetString(rs,"nazart")  );
						// The article code appears twice; the second fills the column titled
						// Barcod.
						red.add(  Fun.myGetString(rs,"sifart")  );
						red.add(  Fun.myGetString(rs,"jmjere")  );
						red.add(  Fun.myGetString(rs,"cijena1")  );
						red.add(  Fun.myGetString(rs,"cijena2")  );
						red.add(  Fun.myGetString(rs,"bropri")  );
						try {
	                        ddd = Fun.myGetString(rs,"datpri");
	                        // For 2024-03-15 dday holds 2024, dmonth 03 and dyear 15, so the text
	                        // added is 15-03-2024, day first.
	                        dday = ddd.substring(0,4)  ; 
	                        dmonth = ddd.substring(5,7)  ; 
	                        dyear = ddd.substring(8)    ;
	                        red.add( dyear+"-"+dmonth+"-"+dday);
	                    }                    
	                    catch (Exception sqlf) { red.add(new Date()) ; }
						results.add(red); 
					}
					else {
						// Setting i past the limit ends the loop after this iteration.
						i=wbrojac+1;
					}                    
					rs.close();
					stmt_read.close();    
				}        
				catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() );}                           
			}
			else {
				i=wbrojac+1;
			}                    
		}
		return results;
	}                

	/**
	 * Row colouring shared by all columns: the highlighted row tekuci_red uses selection colours,
	 * other rows with a quantity of 51 or more get a light tint, and the focused cell is drawn
	 * almost white.
	 */
	class ColorCellRenderer extends DefaultTableCellRenderer {

		public ColorCellRenderer(){
			super();
		}

		public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) {

			Component pt = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
			double dug=0;
			// Reads the quantity from model column 5 through its view index; the cast requires a
			// Double, which getFileStats, clear_all and the editors provide.
			dug=(Double)table.getValueAt(row,table.convertColumnIndexToView(5));

			if (Mp25p10_1.tekuci_red==row) {

				setForeground(table.getSelectionForeground()); 
				setBackground(table.getSelectionBackground());
			}
			else {

				setForeground(table.getForeground()); 
				setBackground(table.getBackground());                 
				// Example: quantity 50 keeps the table background, 51 gets the tint.
				if (dug<51.00) {
				}
				else {

					super.setBackground(new Color(240,224,224));   
				}                   
			}  

			if (hasFocus) {
				setBackground(new Color(251,251,251)); 
			}                   
			// The returned component is this renderer itself, so the colours set on it apply.
			return pt;
		}
	}

	// update_ctrl_sume()
	private boolean update_ctrl_sume() {

		// Recomputes the u and s control totals: sums over the saved items of unit invoice value
		// times quantity, unit discount times quantity and vpet, rounded to 2 places, then
		// subtracts them from the entered totals and colours each difference green when zero and
		// red otherwise.
		double p_c_nabvrije;
		double p_c_rabat;
		double p_c_pet;  
		double p_u_nabvrije;
		double p_u_rabat;
		double p_u_pet;  
		double p_s_nabvrije;
		double p_s_rabat;
		double p_s_pet;
		p_c_nabvrije=0;
		p_c_rabat=0;
		p_c_pet=0;
		p_u_nabvrije=0;
		p_u_rabat=0;
		p_u_pet=0;
		p_s_nabvrije=0;
		p_s_rabat=0;
		p_s_pet=0;

		try {                    
			p_c_nabvrije = MyDouble.parseDouble(w_c_nabvrije.getText().trim());
			p_c_rabat    = MyDouble.parseDouble(w_c_rabat.getText().trim()); 
			p_c_pet      = MyDouble.parseDouble(w_c_pet.getText().trim());  

			String sql = new StringBuilder("select  sum(jfakvrije*kolicina) as fakvrije,  sum(jrabat*kolicina)    as fakrab,  sum(vpet)    as pet  from tprista_mp     where poduzece    = ").append( w_poduzece.trim() ).append(" and   siftrg      = ").append( w_trgovina.trim() ).append(" and   godpri      = ").append( w_godina ).append(" and   bropri      = ?").toString();        
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Uses the displayed document number, so it must be set before this runs.
			stmt_read.setInt(1, Integer.parseInt(w_bropri.getText().trim()));
			ResultSet rs        = stmt_read.executeQuery();

			if (rs.next()) {            
				p_u_nabvrije = Fun.round( Fun.myGetDouble(rs,"fakvrije"),2) ;
				p_u_rabat    = Fun.round( Fun.myGetDouble(rs,"fakrab")   ,2) ;
				p_u_pet      = Fun.round( Fun.myGetDouble(rs,"pet")      ,2) ;                   
			}
			// Example: entered 1000.00 and items summing to 980.50 give 19.50, shown red.
			p_s_nabvrije = p_c_nabvrije - p_u_nabvrije;
			p_s_rabat    = p_c_rabat - p_u_rabat;
			p_s_pet      = p_c_pet - p_u_pet;
			w_u_nabvrije.setValue(new Double(p_u_nabvrije));
			w_u_rabat.setValue(new Double(p_u_rabat));
			w_u_pet.setValue(new Double(p_u_pet));                
			w_s_nabvrije.setValue(new Double(p_s_nabvrije));
			w_s_rabat.setValue(new Double(p_s_rabat));
			w_s_pet.setValue(new Double(p_s_pet));
			w_s_nabvrije.setBackground(Color.green.darker());
			w_s_rabat.setBackground(Color.green.darker());
			w_s_pet.setBackground(Color.green.darker()); 
			if ( p_s_nabvrije != 0 ) { w_s_nabvrije.setBackground(Color.red); }
			if ( p_s_rabat != 0 ) { w_s_rabat.setBackground(Color.red); }
			if ( p_s_pet != 0 ) { w_s_pet.setBackground(Color.red); }            
		}        
		catch(Exception sqle) {               
			sqle.printStackTrace();  
			System.out.println( sqle.getMessage() );
			return false;                        
		}    

		p_s_rabat    = p_c_rabat - p_u_rabat;
		return true;                          
	} 

	/**
	 * Yes/No dialog with a checkbox for marking the document controlled; the checkbox starts
	 * ticked when the Mp25p01_4 flag 5 is 1, and its state is stored in w_dali_kontrolirana
	 * whatever the answer. Returns true only for Yes.
	 */
	public static boolean DaNe_Kontrola_Dialog(JFrame frame,String poruka) {

		JCheckBox b_kontrola = new JCheckBox();

		int w_dali_kontrola_selected = Fun.GetChk(con,w_poduzece,"Mp25p01_4",5);

		b_kontrola.setSelected( false );
		if( w_dali_kontrola_selected  == 1 ) {
			b_kontrola.setSelected( true );
		}  

		Object[] array = { new JLabel("Ozna\u010diti cjenik kao kontroliran "), b_kontrola };
		int n = JOptionPane.showConfirmDialog(frame,array,poruka,JOptionPane.YES_NO_OPTION);

		w_dali_kontrolirana = 0;
		if( b_kontrola.isSelected() ) {
			w_dali_kontrolirana = 1;  
		}
		if(n==JOptionPane.YES_OPTION) {
			return true;}
		else{ return false;}                     
	}                

	/**
	 * Marks the document as controlled, setting ctrl_status 1 with the operator, unless it
	 * contains an item with formula 8, in which case it writes a message and returns false. When
	 * w_dali_kontrola_robgrup is 1 the margin check runs first and reports its findings in its own
	 * dialog.
	 */
	private boolean update_status_1(String w_bropri) {
		try {
			if(w_dali_kontrola_robgrup == 1) {
				ctrl_primka_marza();
			}
			// Items with formula 8 block the status change.
			String sql = new StringBuilder("select * from v_tprista_mp  where poduzece    = ").append( w_poduzece.trim() ).append(" and   siftrg      = ").append( w_trgovina.trim() ).append(" and   godpri      = ").append( w_godina ).append(" and   bropri      = ?").append(" and   formula = 8   ").toString();        
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_bropri.trim()));
			ResultSet rs        = stmt_read.executeQuery();

			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne mo\u017ee se otvoriti ni dirati !"));
				rs.close();
				stmt_read.close();    
				return false;
			}            
			rs.close();
			stmt_read.close();          
			PreparedStatement stmt = con.prepareStatement(new StringBuilder("update c_tprigla_mp       set ctrl_status = 1 ,        ctrl_oper = ?").append(" where poduzece    = ").append(w_poduzece.trim()).append(" and   siftrg      = ").append(w_trgovina.trim()).append(" and   godpri      = ").append(w_godina).append(" and   bropri      = ?").toString());            
			stmt.setString(1, w_operater.trim());
			stmt.setInt(2, Integer.parseInt(w_bropri.trim()));
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			return true;  
		}
		catch (Exception sqle) {
			sqle.printStackTrace();  
			System.out.println( sqle.getMessage() );
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja Cjenika !"));                
			return false; 
		}                
	}                

	// ctrl_primka_marza
	private boolean ctrl_primka_marza() { 

		// Checks every item of the document against its goods group margin limits for this shop
		// and collects a message for each problem; any messages are shown together in one error
		// dialog and the result is false.
		ctrl_primka_marza_log="";                

        try {             

			String sql = new StringBuilder("select *        from v_tprista_mp     where poduzece    = ").append( w_poduzece.trim() ).append(" and   siftrg      = ").append( w_trgovina.trim() ).append(" and   godpri      = ").append( w_godina ).append(" and   bropri      = ?").append(" order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ").toString();     
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_bropri.getText().trim()));
			ResultSet rs         = stmt_read.executeQuery();
			double wkolicina    = 0;             
			while(rs.next())  {
				try {
					// Left join: the article row is returned even when its goods group has no
					// limits for this shop.
					String sql_artikli = new StringBuilder("select  t1.sifrogr,  t1.sifpor ,  t2.mar_min ,  t2.mar_max   from tartikli t1 left join trobgrup_ctrl t2 on t2.sifrogr = t1.sifrogr and t1.poduzece = t2.poduzece and t2.siftrg = ").append( w_trgovina ).append(" where ").append("       t1.sifart = ").append( Fun.myGetInt(rs,"sifart") ).append(" and t1.poduzece = ").append( w_poduzece.trim() ).toString();             
					Fun.MyDebug(sql_artikli);
					Statement stmt_artikli = con.createStatement();
					ResultSet rs_art        = stmt_artikli.executeQuery(sql_artikli);

					if (!rs_art.next())  {
						// ne postoji - dodati poruku                                
						ctrl_primka_marza_log=  ctrl_primka_marza_log                                        
								+"Ne postoji artikal "+ Fun.myGetInt(rs_art,"sifart")
								+" za primku "+w_bropri_param
								+" stavka "+ Fun.myGetInt(rs,"brstapri")+"\n";                                

					}    
					double w_kolicina     = Fun.myGetDouble(rs_art,"kolicina");
					// proslo je mora biti 0 - bila je greska kod prihvata koja nije obradjena
					if(w_kolicina>50) {
						ctrl_primka_marza_log=  ctrl_primka_marza_log
								+"Koli\u010dina mora biti 0 - bila je gre\u0161ka kod prihvata koja nije obra\u0111ena !! "
								+" za artikal "+ Fun.myGetInt(rs,"sifart") +" iz robne grupe "+ Fun.myGetInt(rs_art,"sifrogr") 
								+" za primku "+w_bropri_param 
								+" stavka "+ Fun.myGetInt(rs,"brstapri")+"\n";                                
					} 
					double w_ctrl_marza_od  = Fun.myGetDouble(rs_art,"mar_min");
					double w_ctrl_marza_do  = Fun.myGetDouble(rs_art,"mar_max");
					double pom_marza= Fun.myGetDouble(rs,"mpmarza");
					// A margin outside the group range adds a message: with limits 10 and 30, a
					// margin of 35 or 5 is reported.
					if( (pom_marza < w_ctrl_marza_od) || (pom_marza > w_ctrl_marza_do) ) {
						ctrl_primka_marza_log=  ctrl_primka_marza_log                                        
								+"Mar\u017ea mora biti izme\u0111u ("+w_ctrl_marza_od+" i "+w_ctrl_marza_do+" ) "
								+" za artikal "+ Fun.myGetInt(rs,"sifart")+" iz robne grupe "+ Fun.myGetInt(rs_art,"sifrogr")
								+" za cjenik "+w_bropri_param 
								+" stavka "+ Fun.myGetInt(rs,"brstapri")+"\n";                               
					}                               
					rs_art.close();
					stmt_artikli.close();    
				}
				catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() ); return false; } 
			} // while po stavkama
			rs.close();
			stmt_read.close();    
		}         
		catch(Exception sqle)  {
			sqle.printStackTrace();  
			System.out.println( sqle.getMessage() );
		} 

        // No messages means the document passes.
        if ( ctrl_primka_marza_log.trim().compareTo( "" ) == 0 ) {
            Fun.MyDebug("log="+ctrl_primka_marza_log);
            return true;
        }
        Fun.MyDebug("log="+ctrl_primka_marza_log);
        ctrl_primka_marza_log=  "ERROR - Gre\u0161ka u dokumentu !!! \n"+ctrl_primka_marza_log;
        Fun.ErrDialog(null,ctrl_primka_marza_log);
        return false;
	}                

	/**
	 * Entry point: takes company, level, warehouse, shop, year, status, operator and document
	 * number from the first eight arguments, reads options, opens the shared connection, then
	 * builds and shows the window.
	 */
	public static void main(String[] args) {

		// At least eight arguments are required; fewer throw before the try block.
		w_poduzece     =  args[0];
		w_nivo         =  args[1];
		w_skladiste    =  args[2];
		w_trgovina     =  args[3];
		w_godina       =  args[4];
		w_status       =  args[5];
		w_operater     =  args[6];
		w_bropri_param =  args[7];

		try{
			MyJFrame.setDefaultLookAndFeelDecorated(true);

			try {
			        IniXml.IniXml();
			} 
			catch (Exception ep) { ep.printStackTrace();  }
			
			// Missing options fall back to N/A, or to dd/MM/yyyy for the date format, which the
			// date substring code expects.
			helpDirectory= IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath= IniXml.opcije.get("acrobatpath","N/A");

			dbDriver= IniXml.opcije.get("dbDriver","N/A");
			dbUrl= IniXml.opcije.get("dbUrl","N/A");
			dbUser= IniXml.opcije.get("dbUser","N/A");
			dbPassword= IniXml.opcije.get("dbPassword","N/A");
			dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

			try {
				String databaseDriverName = dbDriver;
				// Loading the driver class by name registers it with DriverManager before the
				// connection is opened.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);            
			}
			catch(Exception sqle) {sqle.printStackTrace();  System.out.println( sqle.getMessage() );}

			// The constructor needs con and the parameters above, so it must come after them.
			final Mp25p10_1 tf = new Mp25p10_1();

			// Closing from the frame refreshes Mp25p10, closes the shared connection and disposes
			// the window.
			tf.addWindowListener( 
			new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						Mp25p10.pomrefresh_s();
						con.close();
						tf.dispose(); 
						System.gc(); 

					}
					catch (Exception sqle) { sqle.printStackTrace();  System.out.println( sqle.getMessage() );}
				};
			}
					);
			tf.setVisible(true);
		}
		catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
