/*
 * Builds a Swing window that turns a stored goods list of type 36 into a retail goods receipt. It
 * writes the receipt header, a trade-book row, receipt items, price rows, stock rows and optional
 * price-change records inside one JDBC transaction. main copies the company, store and year keys
 * from its arguments, opens a connection and builds the frame. The constructor loads and validates
 * the list; the OK button validates again and runs update_all, which numbers the documents from
 * tbroj and hands every list item to dodaj_stavku. Helpers pass results through shared fields, so
 * they must run in the order update_all and dodaj_stavku call them.
 */
package hr.obradex.mpvp.mp60p07;

import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.mp60p02.Mp60p02_2;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Savepoint;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Methods hand results to each other mostly through fields: a lookup stores what it found in
 * fields, and the next method in the chain reads them. Many of these fields are static. A second
 * open window of this class would therefore overwrite the numbers, flags, rates and calculation
 * results the first window is working with.
 */
public class Mp60p08 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help document. The help button opens helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public static String w_prghelp = "Mp60p08";
	/**
	 * These are set by main from IniXml.opcije, with "N/A" as the fallback when an option is
	 * missing. The help button reads helpDirectory, and main uses the db* values to open the first
	 * connection.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Pattern for every date field; main replaces it from the ini before the frame is built. All
	 * text-to-date code below cuts the field text at 0-2 for the day, 3-5 for the month and 6
	 * onward for the year. A pattern must keep that layout, as dd/MM/yyyy does, or the wrong parts
	 * end up in the SQL dates.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Working connection. main opens it with DriverManager, and the constructor's first
	 * configuration reads run on that object. After that, nearly every method reassigns it from
	 * IniXml.getConnection(). Commit, rollback and savepoints therefore act on whatever object it
	 * holds at the moment they run.
	 */
	public static Connection con;
	/**
	 * Row count of the display table. getFileStats sets it to 999 before it allocates the rows.
	 */
	public static int wbrojac = 0;
	
	 /**
	  * Status line between the header fields and the buttons. Red text reports problems; dark
	  * green reports progress or success.
	  */
	 protected static JLabel poruka;
	   
	    public String werrmsg = "     "; 
	  
	    public static String sql_where = "";
	  
	    /**
	     * Company, level, warehouse, store and year keys, copied by main from args 0 to 4.
	     * w_poduzece, w_trgovina and w_godina are pasted unquoted into SQL text and parsed with
	     * Integer.parseInt for inserts, so they must be numeric strings.
	     */
	    public static String w_poduzece = "0";
	    public static String w_nivo = "0";
	    public static String w_skladiste = "0";
	    public static String w_trgovina = "0";
	    public static String w_godina = "0";
	    /**
	     * Status key from args[5], only forwarded in the par arrays. update_all declares a local
	     * int with the same name, which hides this field inside that method.
	     */
	    public static String w_status = "0";
	    /**
	     * Operator name from args[6]. It is bound as a statement parameter into tprigla_mp.kor_ime
	     * and into sifoper of receipt items.
	     */
	    public static String w_operater = "";
	    /**
	     * List number from args[8], kept as text and concatenated into every list query. The
	     * constructor loads a list only when this parses to a non-zero int.
	     */
	    public static String w_bropri_param = "";
	    public static String w_siftrg_param = "";
	    /**
	     * Set to 1 by puni_primku_stavke when a list item names an article that tartikli does not
	     * have. The constructor then keeps OK disabled. Nothing in this class sets it back to 0.
	     */
	    public static int w_error   = 0;
	       
	    /**
	     * Display table of list items. It is created over the 999-row array from getFileStats, and
	     * puni_primku_stavke writes into it by row index.
	     */
	    private static JTable jt;   
	  
	    /**
	     * Filled by read_chk from column 5 of the first and the second tchk row of program
	     * Mp25p04.
	     */
	    public static int w_dali_dobart   = 0;
	    public static int w_dali_barcode   = 0;
	    public static int w_y   = 0;
	    public static int w_editor   = 0;
	    public static int w_editor1  = 0;
	    public JFormattedTextField w_siftrg;
	    public JFormattedTextField w_naztrg;
	    /**
	     * Numeric receipt number; it is never placed on the panel. The visible text form is
	     * w_bropri1, for example "123" after citaj_primku_glavu1 or "123/45" (receipt/trade-book
	     * row) after dodaj_glavu_primke.
	     */
	    public static JFormattedTextField w_bropri;
	    public JFormattedTextField w_bropri1;
	    /**
	     * Receipt date. Its editable state doubles as a flag: update_all allocates numbers and
	     * creates a new header only while this field is editable. protect_glava switches it off
	     * once a receipt exists for the list.
	     */
	    public static JFormattedTextField w_datpri;
	    /**
	     * Partner code, formatted with #####0, so the text never carries grouping separators. The
	     * checks and inserts rely on that when they call Integer.parseInt on the text.
	     */
	    public static JFormattedTextField w_sifpart;
	    public JFormattedTextField w_nazpart1;
	    /**
	     * Turnover type code. puni_primku_stavke fills it from the list type when that holds a
	     * single number, and citaj_primku_glavu1 fills it from an existing receipt. Both
	     * validators require it to be non-zero and at most four characters.
	     */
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
	    /**
	     * Not placed on the panel. It holds the date taken at construction, which
	     * dodaj_glavu_primke writes into tprigla_mp.sysdat.
	     */
	    public JFormattedTextField w_sysdat;

	    /**
	     * f1 serves only as the owner and position reference of the Greska dialog.
	     */
	    public static JFrame tf;
	    public static JFrame f1;
	    
	    /**
	     * Pickers bound to w_sifpart and w_sifprom. protect_glava disables the first child
	     * component of each once a receipt exists.
	     */
	    public Tpartner_Combo Csifpart;
	    public Tvrprom_Combo  Csifprom;
	    public static JComponent p_artikal;
	    
	    /**
	     * Flags of the chosen turnover type, loaded from tvrprom by ctrl_all and
	     * ctrl_all_ok_button. tvrprom_dalicije == 1 makes dodaj_cijenu and dodaj_zapisnik return
	     * at once. tvrprom_avans == 9 limits the price history to receipts of the same turnover
	     * type.
	     */
	    public int tvrprom_oznaka  ;
	    public int tvrprom_dalicije;
	    public int tvrprom_zalumin ;
	    public int tvrprom_vpcije  ;
	    public int tvrprom_avans   ;  
	    /**
	     * Comma-separated allowed turnover codes from t_tip_liste.sifprom_in, pasted into an SQL
	     * IN ( ) clause. When it is empty, that clause is invalid and the turnover check fails
	     * through its catch block.
	     */
	    public String w_sifprom_in = "";

	   /**
	    * Calculation results read by dodaj_stavku_primke_new after Mp60p08_Kalk.main runs. Slots
	    * 0, 1, 4, 5, 6, 7, 14, 15 and 8 go to insert positions 11, 12, 14, 16, 18, 20, 23, 24 and
	    * 25. Slots 16 to 20 fill the text positions beside them, 21 gives position 10 and 22 gives
	    * position 36. Slot 1 must not exceed 100, and slot 7 must lie above 0 and at most 500.
	    */
	   public static  java.lang.Double s_kalkulacija_0  = new Double(0.0);
	   public static  java.lang.Double s_kalkulacija_1  = new Double(0.0); 
	   public static  java.lang.Double s_kalkulacija_2  = new Double(0.0); 
	   public static  java.lang.Double s_kalkulacija_3  = new Double(0.0);
	   public static  java.lang.Double s_kalkulacija_4  = new Double(0.0);
	   public static  java.lang.Double s_kalkulacija_5  = new Double(0.0); 
	   public static  java.lang.Double s_kalkulacija_6  = new Double(0.0);
	   public static  java.lang.Double s_kalkulacija_7  = new Double(0.0);
	   public static  java.lang.Double s_kalkulacija_8  = new Double(0.0);
	   public static  java.lang.Double s_kalkulacija_9  = new Double(0.0);
	   public static  java.lang.Double s_kalkulacija_10 = new Double(0.0);
	   public static  java.lang.Double s_kalkulacija_11 = new Double(0.0);
	   public static  java.lang.Double s_kalkulacija_12 = new Double(0.0);
	   public static  java.lang.Double s_kalkulacija_13 = new Double(0.0);
	   public static  java.lang.Double s_kalkulacija_14 = new Double(0.0);
	   public static  java.lang.Double s_kalkulacija_15 = new Double(0.0);
	   public static  java.lang.String s_kalkulacija_16 = new String("")   ;
	   public static  java.lang.String s_kalkulacija_17 = new String("")   ;
	   public static  java.lang.String s_kalkulacija_18 = new String("")   ;
	   public static  java.lang.String s_kalkulacija_19 = new String("")   ;
	   public static  java.lang.String s_kalkulacija_20 = new String("")   ;
	   public static  int s_kalkulacija_21 = 0         ;  
       public static  java.lang.Double s_kalkulacija_22 = new Double(0.0);
       public static  java.lang.Double s_kalkulacija_23 = new Double(0.0);
	   
    /**
     * Further results read by dodaj_stavku_primke_new after the calculation. They are bound in
     * declaration order to positions 27 to 35 of its tprista_mp insert.
     */
    public static java.lang.Double s_jfakvrije  = new Double(0.0);
    public static java.lang.Double s_jnabvrije  = new Double(0.0);
    public static java.lang.Double s_jrabat     = new Double(0.0);
    public static java.lang.Double s_jtros1     = new Double(0.0);
    public static java.lang.Double s_jtros2     = new Double(0.0);
    public static java.lang.Double s_jtros3     = new Double(0.0); 
    public static java.lang.Double s_jmpmarza   = new Double(0.0);
    public static java.lang.Double s_stopapor   = new Double(0.0);
    public static java.lang.Double s_jmpvrije   = new Double(0.0);

    
	   public static double old_kolicina  = 0 ;
	   public static double old_mpcije    = 0 ;    


	   /**
	    * Stock row of the article read by dodaj_zalihe. upd_zalihe adds the new quantity and value
	    * on top of these, so they must be loaded for the same article just before the update.
	    */
	   public static double tzalihe_kolzal  = 0  ;
	   public static double tzalihe_vrizal  = 0  ;
	   public static double tzalihe_kolula  = 0  ;
	   public static double tzalihe_vriula  = 0  ;

	   /**
	    * zap_cijena1, zap_primka, zap_stavka, zap_primka1 and zap_fc1 hold the previous price row
	    * captured by dodaj_cijenu before tcijene is changed. zap1_* hold the new item captured by
	    * dodaj_stavku_primke, and zap_kolicina the stock quantity before this receipt. The
	    * price-change record methods compare and copy these values.
	    */
	   public static int    zap_fc1       = 0  ;
	   public static int    zap_primka1   = 0  ;
	   public static double zap_cijena1   = 0  ;
	   public static int    zap_primka    = 0  ;
	   public static int    zap_stavka    = 0  ;
	   public static double zap1_cijena1  = 0  ;
	   public static int    zap1_primka   = 0  ;
	   public static int    zap1_stavka   = 0  ;
	   public static double zap_kolicina  = 0  ;
	   /**
	    * Numbers allocated in one update_all run: receipt (tbroj sifdok 500), trade-book row (550)
	    * and price-change record (505). puni_primku_glavu also presets insert_bropri when the list
	    * already points at a receipt, so that later items are appended to it.
	    */
	   public static int    insert_bropri = 0  ;
	   public static int    insert_brojtk = 0  ;
	   public static int    insert_zapisnik = 0 ;
	   public static int    insert_broj_liste = 0 ;

	   /**
	    * Values of the list item being processed, set by the update_all loop before dodaj_stavku.
	    * read_por_1() uses tartikli_sifpor, the unknown-article path uses tartikli_pet, and the
	    * calculation path uses tartikli_sifrogr and tartikli_sifpor.
	    */
	   public  String tartikli_ambalaza;
	   public  int tartikli_sifrogr;
	   public  int tartikli_sifpor;
	   public  double tartikli_kolicina;
	   public  double tartikli_pet;
	   /**
	    * Scratch strings reused by every date conversion. Each method overwrites them, so their
	    * contents are only meaningful right after the assignment that sets them.
	    */
	   public static String ddd ;
	   public static String dday ;
	   public static String dmonth ;
	   public static String dyear ;
	   public static String novi_datum ;
	   
	   /**
	    * Tax rates and markers loaded by read_por_1. dodaj_stavku_primke compares tporstop_stopa1
	    * with stopapor of the price-history row. The unknown-article path computes tax from stopa1
	    * and oznaka1.
	    */
	   public double tporstop_stopa1 ;
	   public String tporstop_oznaka1 ;
	   public double tporstop_stopa2 ;
	   public String tporstop_oznaka2 ;
	   public double tporstop_stopa3 ;
	   public String tporstop_oznaka3 ;
	   public double tporstop_stopa4 ;
	   public String tporstop_oznaka4 ;
	   /**
	    * Article code of the item last inserted. The unknown-article checks and
	    * ins_stavku_zapisnika parse it back to an int.
	    */
	   public static String temp_art = "";
	   public int  temp_calc = 0  ;	  
	   public static int win_calc   = 0;  
	   /**
	    * Both are read by the constructor from the same check, Mp25p01 number 6. When the first is
	    * 1, dodaj_stavku_primke writes a price-change record, always if the second is 0, otherwise
	    * only when the price drops.
	    */
	   public static int   w_dalizapisnik = 0;
	   public static int   w_dali_smo_snizenja = 0;
	   /**
	    * When 1, list items whose article equals nep_art are written by
	    * dodaj_stavku_primke_nepoznatu instead of the price-history paths.
	    */
	   public static int   w_dali_nepoznati_art = 0;
	   /**
	    * When this flag is 1, w_vrprom_povrat must be non-zero. Otherwise ctrl_all hides the OK
	    * button and reports an error.
	    */
	   public static int   w_dali_povrat_za_razlike = 0;
	   public static int   w_vrprom_povrat = 0;
	   /**
	    * dodaj_stavku_primke writes price rows only while this is 0.
	    */
	   public static int   w_insertiram_povrat = 0;
	    
	    /**
	     * Six column headers. The embedded \n splits a header over two lines through
	     * MultiLineHeaderRenderer.
	     */
	    String[]  titles = { "Red.\nbr" , "Artikal,dob \nbarcod " , "Artikal" , " Naziv artikla " , "JM " , Fun.Convert("Koli~ina")  } ; 

		/**
		 * Table names pasted into the FROM clause of donesi_rs_cije. The surrounding spaces keep
		 * them apart from the neighbouring SQL text.
		 */
		public static String w_primka_glava   = " tprigla_mp " ;
		public static String w_primka_stavke  = " tprista_mp " ;
		/**
		 * When 1, ctrl_all also runs ctrl_dobavljac over all list items.
		 */
		public int w_dali_cijene_dob   = 0;
		/**
		 * Article code reserved for unknown articles, read from check PDAInv/NEP_ART. It stays 0
		 * when the check is missing or not a number.
		 */
		public int nep_art = 0 ;
		/**
		 * Newline-separated error texts collected by ctrl_all and ctrl_dobavljac. b_kontrola is
		 * their combined verdict; both are reset at the start of each validator.
		 */
		public String s_greske = "";
		public boolean b_kontrola    = true;
		/**
		 * Set to 1 by update_all when any item fails dodaj_stavku. It turns the list status
		 * written afterwards from 2 into 0.
		 */
		public int error_stavka = 0;
		
		
		/**
		 * Final so the anonymous OK listener can disable it; it is assigned exactly once, in the
		 * constructor.
		 */
		final JButton wok;
	
	/**
	 * List number of a linked order, taken from t_tliste_gla.narudzba. When non-zero, update_all
	 * also sets that list to status 3.
	 */
	public int w_narudzba      = 0;
	/**
	 * List type from t_tliste_sta.sifra, overwritten by each loaded item, so the last item wins.
	 * It stays 0 when the list has no untransferred items, and ctrl_all then rejects the list.
	 */
	public int w_tip_liste     = 0;
	/**
	 * mpcije of the newest row found by donesi_rs_cije_dob, passed to the calculation as par[15].
	 * dodaj_stavku assigns it only when that lookup finds a row, so otherwise it keeps the value
	 * from an earlier item.
	 */
	public double t_mpcije = 0.0;

	
	      /**
	       * Builds the form and, when args[8] names a list, loads and validates it. The order
	       * matters: puni_primku_glavu runs before any field is placed on the panel, and
	       * puni_primku_stavke runs only after jt exists because it writes into the table. parent
	       * receives pomrefresh after OK.
	       */
	      public Mp60p08 (String [] args , Mp60p02_2  parent) throws ParseException   {

	    	    super.setTitle("Prelaznica u market");
	    		
	    		setLocation(110,100) ;
	    		setSize(800,700) ;
	    		// args must hold at least nine entries. A shorter array throws
	    		// ArrayIndexOutOfBoundsException, which is caught in main.
	    		this.w_bropri_param =  args[8];
	            w_dali_cijene_dob = 0;
	            if ( w_dali_cijene_dob == 1 ) {
	            	w_primka_glava   = " c_tprigla_mp " ;
	            	w_primka_stavke  = " c_tprista_mp " ;
	            }
	            
	            // Each check is fetched twice, once for the debug log and once for parsing. A
	            // missing or non-numeric value throws inside the try and leaves the target at 0.
	            // These calls still use the connection that main opened.
	            try {
	            	 Fun.MyDebug(Fun.GetCheck(con,w_poduzece,"PDAInv", "NEP_ART")) ;
	          		nep_art = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"PDAInv", "NEP_ART").trim());
	            } catch (Exception e1) {
	            }
	            try {
	            	 Fun.MyDebug(Fun.GetCheck(con,w_poduzece,"Mp60p04", "VRPROM_POVRAT")) ;
	          		w_vrprom_povrat = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp60p04", "VRPROM_POVRAT").trim());
	            } catch (Exception e1) {
	            }
	            	// Fun.GetChk flags for this company: price-change records, price-drop-only
	            	// mode, unknown-article handling and automatic returns.
	            	w_dalizapisnik           = Fun.GetChk(con,w_poduzece,"Mp25p01",6);
	            	w_dali_smo_snizenja      = Fun.GetChk(con,w_poduzece,"Mp25p01",6);
	            	w_dali_nepoznati_art     = Fun.GetChk(con,w_poduzece,"Mp60p04",1);
	            	w_dali_povrat_za_razlike = Fun.GetChk(con,w_poduzece,"Mp60p04",2);
					// Quantity format with three decimals, e.g. 1234.5 shows as 1,234.500 where
					// the default locale groups with commas. DecimalFormat takes its separators
					// from the default locale.
					DecimalFormat kune = new DecimalFormat("##,###,##0.000");
					DecimalFormat f_sifra = new DecimalFormat("###0");
					// A MaskFormatter '*' accepts any character, one per asterisk, so each mask
					// fixes the field's maximum text length.
					MaskFormatter f_bropri1  = new MaskFormatter("*************");
					MaskFormatter f_naztrg = new MaskFormatter("******************************");
					DecimalFormat f_bropri = new DecimalFormat("#####0");
					MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************") ;
					MaskFormatter f_dost = new MaskFormatter("****************************************************************************************************") ;
					// Code fields use ###0 or #####0. Neither has grouping, so their text parses
					// back with Integer.parseInt; free text uses the masks.
					w_siftrg      = new JFormattedTextField(f_sifra);
					 w_siftrg.setValue(new Integer(0));

				        w_naztrg    = new JFormattedTextField(f_naztrg);
				        w_naztrg.setValue(new String(""));

				        w_bropri    = new JFormattedTextField(f_bropri);
				        w_bropri.setValue(new Integer(0));
				        
				        
				        w_bropri1    = new JFormattedTextField(f_bropri1);
				        w_bropri1.setValue(new String(""));

				        // Date fields start at today and are formatted with dateFormat, which main
				        // has already replaced. When a list is loaded, puni_primku_glavu puts the
				        // list date into them.
				        w_datpri   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				        w_datpri.setValue(new Date());

				        w_sifpart      = new JFormattedTextField(f_bropri);
				        w_sifpart.setValue(new Integer(0));
				     
				        w_nazpart1    = new JFormattedTextField(f_naztrg);
				        w_nazpart1.setValue(new String(""));

				        w_sifprom = new JFormattedTextField(f_sifra);
				        w_sifprom.setValue(new Integer(0));

				        w_nazprom = new JFormattedTextField(f_naztrg);
				        w_nazprom.setValue(new String(""));

				        w_komentar     = new JFormattedTextField(f_komentar);
				        w_komentar.setValue(new String(""));
				 
				        w_brdost    = new JFormattedTextField(f_dost);
				        w_brdost.setValue(new String(""));
			
				        w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				        w_datdost.setValue(new Date());

				        w_brrac    = new JFormattedTextField(f_dost);
				        w_brrac.setValue(new String(""));

				        w_datrac   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				        w_datrac.setValue(new Date());
				        
				        w_transdoc = new JFormattedTextField(f_dost);
				        w_transdoc.setValue(new String(""));
				        
				         w_dattrans   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				         w_dattrans.setValue(new Date());

				        w_doprsa  = new JFormattedTextField(f_naztrg);
				        w_doprsa.setValue(new String(""));

				        w_sysdat   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				        w_sysdat.setValue(new Date());
				         
				        
				        // Each picker is bound to its code field and filtered by company. The 15
				        // is passed through unchanged.
				        Csifpart = new Tpartner_Combo(w_sifpart, 15,  w_poduzece);
				        Csifprom = new Tvrprom_Combo(w_sifprom, 15,  w_poduzece);
				        JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
				        JLabel l_bropri = new JLabel(Fun.Convert("Broj primke")) ;
				        JLabel l_datpri     = new JLabel(Fun.Convert("Datum primke"));
				        JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
				        JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
				        JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
				        JLabel l_brdost    = new JLabel(Fun.Convert("Broj  dostavnice"));
				        JLabel l_datdost   = new JLabel(Fun.Convert("Datum dostavnice"));
				        JLabel l_brrac  = new JLabel(Fun.Convert("Broj ra~una"));
				        JLabel l_datrac  = new JLabel(Fun.Convert("Datum ra~una"));
				        JLabel l_transdoc = new JLabel(Fun.Convert("Transportni dokument"));
				        JLabel l_dattrans  = new JLabel(Fun.Convert("Datum transporta"));
				        JLabel l_doprsa  = new JLabel(Fun.Convert("Dopremljeno sa "));
				     
				        
				        
				        // setLabelFor ties each label to its field, so the mnemonic on l_datpri
				        // (Alt+D) moves focus to w_datpri.
				        l_siftrg.setLabelFor(w_siftrg);
				        l_bropri.setLabelFor(w_bropri1);
				        l_datpri.setLabelFor(w_datpri);
				        l_sifpart.setLabelFor(w_sifpart);
				        l_sifprom.setLabelFor(w_sifprom);
				        l_komentar.setLabelFor(w_komentar); 
				        l_brdost.setLabelFor(w_brdost);
				        l_datdost.setLabelFor(w_datdost);
				        l_brrac.setLabelFor(w_brrac);
				        l_datrac.setLabelFor(w_datrac);
				        l_transdoc.setLabelFor(w_transdoc);
				        l_dattrans.setLabelFor(w_dattrans);
				        l_doprsa.setLabelFor(w_doprsa);

				       
				        w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
				        w_bropri1.setToolTipText(Fun.Convert("Broj primke"));
				        w_datpri.setToolTipText(Fun.Convert("Datum primke"));
				        w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
				        w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
				        w_komentar.setToolTipText(Fun.Convert("Komentar primke"));
				        w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
				        w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
				        w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
				        w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
				        w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
				        w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
				        w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));
				        Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
				        Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
				   
				        l_datpri.setDisplayedMnemonic('D');
				        

				       
				        // Store, name and receipt number are display-only. The remaining header
				        // fields stay editable until protect_glava runs.
				        w_siftrg.setEditable(false);
				        w_naztrg.setEditable(false);
				       w_bropri1.setEditable(false);
				        w_datpri.setEditable(true);
				        w_sifpart.setEditable(true);
				        w_nazpart1.setEditable(false);
				        w_sifprom.setEditable(true);
				        w_nazprom.setEditable(false);
				        w_komentar.setEditable(true); 
				        w_brdost.setEditable(true);
				        w_datdost.setEditable(true);
				        w_brrac.setEditable(true);
				        w_datrac.setEditable(true);
				        w_transdoc.setEditable(true);
				        w_dattrans.setEditable(true);
				        w_doprsa.setEditable(true);
				   

				        
				        // Widths in character columns. Several right edges are overridden by the
				        // layout constraints below.
				        w_siftrg.setColumns(6);
				        w_naztrg.setColumns(18);
				        w_bropri1.setColumns(8);
				        w_datpri.setColumns(6);
				        w_sifpart.setColumns(6);
				        w_nazpart1.setColumns(18);
				        w_sifprom.setColumns(4);
				        w_nazprom.setColumns(18);
				        w_komentar.setColumns(24); 
				        w_brdost.setColumns(10);
				        w_datdost.setColumns(6);
				        w_brrac.setColumns(10);
				        w_datrac.setColumns(6);
				        w_transdoc.setColumns(10);
				        w_dattrans.setColumns(6);
				        w_doprsa.setColumns(24);
				    	
					    // Placeholder text that the loaders and validators replace as soon as they
					    // run.
					    poruka =  new javax.swing.JLabel(" ovo je porukaaa ");
					 	poruka.setHorizontalAlignment(JLabel.CENTER);
					 	poruka.setForeground(Color.red);
					 	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
					  
					 	
					    // Fixed 590x20 panel so the status line keeps its size whatever message it
					    // shows.
					    JPanel por = new JPanel();
					          por.setLayout(new GridLayout());  
					          por.add(poruka); 
					          por.setPreferredSize(new Dimension(590,20));

					          
					          // Shows the store key. A non-numeric w_trgovina throws
					          // NumberFormatException out of the constructor into main's catch.
					          w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
						      
						       	
							      	// Looks up the store and the partner linked to it through
							      	// sifpart. This also swaps con for IniXml.getConnection().
							      	try {
									con = IniXml.getConnection();
								     String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = " +
								                                                         w_poduzece.trim()                             +
								                                " and   t2.poduzece = " + w_poduzece.trim()                    +    
								                                " and   t1.siftrg   = " + w_trgovina.trim()                    +    
								                                " and   t1.sifpart = t2.sifpart "                              +    
								                                " order by 1,2";  
									Statement  stmt_read    = con.createStatement();
										ResultSet  rs           = stmt_read.executeQuery (sql);  
						            	// Only the first row is used. The shown name is that of
						            	// the partner linked to the store, not a separate store
						            	// name.
						            	if ( rs.next() ){
												
										w_naztrg.setValue(rs.getString(4));
										} else {
										poruka.setForeground(Color.red);
										poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
										w_naztrg.setValue("Trgovina misteriozno nestala !! ");
										}
												
									rs.close();
									stmt_read.close();
								}catch (Exception sqle){
										sqle.printStackTrace();
										System.out.println(sqle.getMessage());
								 } 
					     
                          // Loads w_dali_dobart and w_dali_barcode before the list is read.
                          read_chk();
					     int i_bropri_param   = 0;
					     // An unparsable list number becomes 0 after an error dialog, which skips
					     // both list loads below.
					     try  {
					    	 i_bropri_param = Integer.parseInt(w_bropri_param);
					     } catch (Exception e1) {
					          i_bropri_param = 0;
					 	       Fun.ErrDialog(null, " nema parametra--fatal error !!!");
					     }
					     if ( i_bropri_param != 0 ) {
	  	                  // Fills the header from the list before the fields are placed on the
	  	                  // panel. Any field this call replaces in its catch blocks is the one
	  	                  // that ends up on screen.
	  	                  puni_primku_glavu(); 
					     }
					
	
					 	  	 // OK button; the constructor enables it at the end only when the list
					 	  	 // loaded without missing articles.
					 	  	 wok    = new ok_button();
					 	  	 wok.setToolTipText("Kreiraj primku");;
					 	     wok.setBorderPainted(false);

			  
					 	  	 JButton whelp  = new help_button();
					 	  	 whelp.setBorderPainted(false);
					 	  	 whelp.setMnemonic(java.awt.event.KeyEvent.VK_H);
					 	    
					         JButton wizlaz = new nazad_button();
					          wizlaz.setBorderPainted  (false);
					           wizlaz.setMnemonic(java.awt.event.KeyEvent.VK_I);
					 	  	 
					        // OK first revalidates. It disables itself before update_all so a
					        // second click cannot start a second run over the same list. The
					        // button is not re-enabled afterwards, whatever the outcome.
					        wok.addActionListener(new ActionListener() {
					            public void actionPerformed(ActionEvent e) {
					            	 if ( ctrl_all_ok_button() == true ) {
	  						 	      wok.setEnabled(false);
					            	  // The boolean from update_all is ignored here;
					            	  // parent.pomrefresh runs after every attempt.
					            	  update_all();
				 	                  parent.pomrefresh();

					            	 }
					            }});
					        
					        // Hides and disposes this frame only; no transaction is open between
					        // runs, because update_all always commits or rolls back before
					        // returning.
					        wizlaz.addActionListener(new ActionListener() {
					            public void actionPerformed(ActionEvent e) {
					               setVisible( false ); 
	                                dispose();               
					            }});
					        
					       
					        
					        // Opens the help PDF through Fun.run. Errors are printed and otherwise
					        // ignored.
					        whelp.addActionListener(new ActionListener() {
					            public void actionPerformed(ActionEvent evt) {
					                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
					                 try {
					                	    Fun.run(ppp);
									   } catch (Exception e) {
											e.printStackTrace();
									   }	       
					              
					            }});

					        
					        Object[][]  stats = null ;
					        
					         // Fixed 999-row placeholder array. puni_primku_stavke overwrites rows
					         // from index 0 down and never adds rows.
					         stats = getFileStats();
					       
					        		// The table is read-only. Each editability query also writes a
					        		// hint to the status line, and that happens on every such
					        		// query, not only on a real edit attempt.
					        		jt = new JTable(stats, titles) {
					                
					                public boolean isCellEditable(int rowIndex, int mColIndex) {
				                        werrmsg=Fun.Convert(" Mogu}e je ispravljati samo glavu primke ");
				                        poruka.setText(werrmsg);
					                        poruka.setForeground(Color.green.darker());
					                        return false;
					               }
					                
					            }; 
					            
					            // Auto-resize is off, so the preferred widths below are kept and a
					            // horizontal scroll bar appears when they exceed the view.
					            jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
					            jt.setRowSelectionAllowed(false) ;
					            jt.setColumnSelectionAllowed(false) ;
					            jt.setCellSelectionEnabled(false) ;



					            // Every column gets the multi-line header renderer so the \n in
					            // the titles takes effect.
					            Font pomfont = new Font("Dialog", Font.BOLD, 15);
					            jt.getTableHeader().setFont(pomfont);
					            MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
					            Enumeration columns = jt.getColumnModel().getColumns();
					            while (columns.hasMoreElements()) {
					                ((TableColumn)columns.nextElement()).setHeaderRenderer(
					                    h_renderer);
					            }



					            // Preferred widths add up to 60+132+80+340+80+80 = 772 pixels, a
					            // little under the 800-pixel frame.
					            jt.getColumnModel().getColumn(0).setPreferredWidth(60);
					            jt.getColumnModel().getColumn(1).setPreferredWidth(132);
					            jt.getColumnModel().getColumn(2).setPreferredWidth(80);
					            jt.getColumnModel().getColumn(3).setPreferredWidth(340);
					            jt.getColumnModel().getColumn(4).setPreferredWidth(80);
					            jt.getColumnModel().getColumn(5).setPreferredWidth(80);


					            final ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
					            decimal_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT); 
					            // Plain renderers that only set alignment: right for the row
					            // number and both article columns, centred for the unit.
					            final ColorCellRenderer renderer_right  = new ColorCellRenderer();
					            renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
					            final ColorCellRenderer renderer_center  = new ColorCellRenderer();
					            renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
					            final ColorCellRenderer renderer_left  = new ColorCellRenderer();
					            renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

					            final TableColumn redni      =     jt.getColumnModel().getColumn(0) ;
								redni.setCellRenderer(renderer_right);


					            final TableColumn art        =     jt.getColumnModel().getColumn(1) ;
								art.setCellRenderer(renderer_right);

					            final TableColumn art1        =     jt.getColumnModel().getColumn(2) ;
								art1.setCellRenderer(renderer_right);

					            final TableColumn jm        =      jt.getColumnModel().getColumn(4) ;
								jm.setCellRenderer(renderer_center);

					            final TableColumn kolicina        =      jt.getColumnModel().getColumn(5) ;
								// DecimalRenderer casts every value to Double. Column 5 must
								// therefore only ever receive Double values, as getFileStats and
								// puni_primku_stavke do.
								kolicina.setCellRenderer(new DecimalRenderer(kune));

					            
					           
					            JScrollPane jsp = new JScrollPane(jt);
					            
					            JPanel textControlsPane = new JPanel();

				                 // Each string anchors an edge of a named component to an edge of
				                 // another component or of the form, plus an offset. The names are
				                 // the keys passed to textControlsPane.add below, so a rename must
				                 // change both places.
				                 String[] constraints =
				                        { "l_siftrg.top=form.top+20",
				                 	       "l_siftrg.left=form.left+20",
		                                   "w_siftrg.top=l_siftrg.top",
		                                   "w_siftrg.left=l_siftrg.right+60",
		                                   "w_naztrg.top=w_siftrg.top",
		                                   "w_naztrg.left=w_siftrg.right+80",
		                                   "w_naztrg.right=w_naztrg.left+250",
		                                   
					                       "l_bropri.top=l_siftrg.bottom+7",
				                 	       "l_bropri.left=l_siftrg.left",
		                                   "w_bropri1.top=l_bropri.top",
		                                   "w_bropri1.left=w_siftrg.left", 
		                                   "l_datpri.top=l_bropri.top",
		                                   "l_datpri.left=w_naztrg.left",
		                                   "w_datpri.top=l_datpri.top",
		                                   "w_datpri.right=w_naztrg.right",

		                                   "l_sifpart.top=l_bropri.bottom+7",
		                                   "l_sifpart.left=l_siftrg.left", 
		                                   "w_sifpart.top=l_sifpart.top",
		                                   "w_sifpart.left=w_siftrg.left",
		                                   "Csifpart.top=l_sifpart.top",
		                                   "Csifpart.left=w_naztrg.left",
		                                   "Csifpart.right=w_naztrg.right",
		                                   

				                           "l_sifprom.top=l_sifpart.bottom+7",
				                 	       "l_sifprom.left=l_siftrg.left",
		                                   "w_sifprom.top=l_sifprom.top",
		                                   "w_sifprom.left=w_siftrg.left",
		                                   "Csifprom.top=l_sifprom.top",
		                                   "Csifprom.left=w_naztrg.left",
		                                   "Csifprom.right=w_naztrg.right",
		                                   
		                                   
		                                   "l_komentar.top=l_sifprom.bottom+10",
		                 	       "l_komentar.left=l_siftrg.left",
		                           "w_komentar.top=l_komentar.top",
		                           "w_komentar.left=w_siftrg.left",
		                           "w_komentar.right=w_naztrg.right",
		                           

						          	"l_brdost.top=l_komentar.bottom+7",
					                "l_brdost.left=l_siftrg.left",
		                            "w_brdost.top=l_brdost.top",
		                            "w_brdost.left=w_siftrg.left",
		                            "l_datdost.top=l_brdost.top",
		                            "l_datdost.left=l_datpri.left",
		                            "w_datdost.top=l_brdost.top",
		                            "w_datdost.left=w_datpri.left" ,
		                            
						          	"l_brrac.top=l_brdost.bottom+7",
	                                "l_brrac.left=l_siftrg.left",
	                                "w_brrac.top=l_brrac.top",
	                                "w_brrac.left=w_siftrg.left",
	                                "l_datrac.top=l_brrac.top",
	                                "l_datrac.left=l_datpri.left",
	                                "w_datrac.top=l_brrac.top",
	                                "w_datrac.left=w_datpri.left",
	                                
						          	"l_transdoc.top=l_brrac.bottom+7",
                                    "l_transdoc.left=l_siftrg.left",
	                                "w_transdoc.top=l_transdoc.top",
		                            "w_transdoc.left=w_siftrg.left",
		                            "l_dattrans.top=l_transdoc.top",
		                            "l_dattrans.left=l_datpri.left",
		                            "w_dattrans.top=l_transdoc.top",
		                            "w_dattrans.left=w_datpri.left", 
		                            
					                "l_doprsa.top=l_dattrans.bottom+7",
					                "l_doprsa.left=l_siftrg.left",
		                            "w_doprsa.top=l_doprsa.top",
		                            "w_doprsa.left=w_siftrg.left",
		                          
		                            "por.top=l_doprsa.bottom+10",
				                    "por.hcenter=form.hcenter",
				                    
				                    "jsp.top=wok.bottom+10",
			                  	 	"jsp.bottom=form.bottom",
	               	           		"jsp.left=form.left",
				                 	"jsp.right=form.right", 
	        
                  	 	            "wok.top=por.bottom+8",
	        					    "wok.left=form.left+240",
	        	                    "wizlaz.bottom=wok.bottom",
    	                            "wizlaz.top=wok.top",
	        	                    "wizlaz.left=wok.right-10",
		                            "whelp.bottom=wok.bottom",
	                                "whelp.top=wok.top",
	                                "whelp.left=wizlaz.right-10"
		                          };

					                // Debug output of the form layout is switched off.
					                XmFormLayout mfm = new XmFormLayout(constraints);
					                mfm.setDebug(false);
					                textControlsPane.setLayout(mfm);  
					   
					                
 				                // Only a preferred size; the frame size set above decides the real
 				                // space.
 				                textControlsPane.setPreferredSize(new Dimension(300,300)); 
						                
					                
					                // Each key must match a name used in the constraints; a
					                // component added without constraints has nothing to place it.
					                textControlsPane.add("l_siftrg",l_siftrg);
					                textControlsPane.add("w_siftrg",w_siftrg);
					                textControlsPane.add("w_naztrg",w_naztrg);
					 
					                textControlsPane.add("l_bropri",l_bropri ) ;
					                textControlsPane.add("w_bropri1",w_bropri1);
					                textControlsPane.add("l_datpri",l_datpri);
					                textControlsPane.add("w_datpri",w_datpri);

					                textControlsPane.add("l_sifpart",l_sifpart);
					                textControlsPane.add("w_sifpart",w_sifpart);
					                textControlsPane.add("Csifpart",Csifpart);
					 
					                textControlsPane.add("l_sifprom",l_sifprom);
					                textControlsPane.add("w_sifprom",w_sifprom) ;
					                textControlsPane.add("Csifprom",Csifprom) ;

					                textControlsPane.add("l_komentar",l_komentar);
					                textControlsPane.add("w_komentar",w_komentar); 

					                textControlsPane.add("l_brdost",l_brdost); 
					                textControlsPane.add("w_brdost",w_brdost); 
					                textControlsPane.add("l_datdost",l_datdost); 
					                textControlsPane.add("w_datdost",w_datdost);

					                textControlsPane.add("l_brrac",l_brrac); 
					                textControlsPane.add("w_brrac",w_brrac);
					                textControlsPane.add("l_datrac",l_datrac); 
					                textControlsPane.add("w_datrac",w_datrac);
					 
					                textControlsPane.add("l_transdoc",l_transdoc); 
					                textControlsPane.add("w_transdoc",w_transdoc); 
					                textControlsPane.add("l_dattrans",l_dattrans); 
					                textControlsPane.add("w_dattrans",w_dattrans);
					                
					                textControlsPane.add("l_doprsa",l_doprsa); 
					                textControlsPane.add("w_doprsa",w_doprsa);

					                textControlsPane.add("por",por);
					                textControlsPane.add("jsp", jsp); 

					                textControlsPane.add("wizlaz", wizlaz); 
					    
					                textControlsPane.add("whelp",whelp); 
					                textControlsPane.add("wok",wok); 

					                // The constrained panel replaces the whole content pane.
					                setContentPane(textControlsPane);
				 
					       // Centres the frame, overriding the location set at the start.
					       Fun.center(this);
					       // Items are loaded only after jt exists. ctrl_all's boolean is not used
					       // here: only w_error decides whether OK starts enabled, and OK runs its
					       // own validation again.
					       if ( i_bropri_param !=0  ) {
						          puni_primku_stavke();
						          ctrl_all();

						          // w_error is set when a list item has an unknown article. The
						          // items are still shown, but OK stays disabled.
						          if ( w_error == 1 ) {
										wok.setEnabled(false);
										poruka.setForeground(Color.red);
										poruka.setText(Fun.Convert("Postoje gre\u0161ke !! prijavi artikle koji nedostaju prije nastavka !! "));
								  } else  {
	 					 	          wok.setEnabled(true);
								  }
						          // Warns when yesterday's trade-book turnover is missing. It runs
						          // last so the dialog appears over the finished form.
						          ctrl_kp();
					       }
	      }
	    
	      
	      /**
	       * Required by ActionListener. Every button uses its own anonymous listener, so this
	       * stays empty.
	       */
	      public void actionPerformed(ActionEvent e) {
	      }


	      /**
	       * Loads the list header into the form. It returns false when the list is missing or the
	       * query fails. When the list already points at a receipt (brdok > 0), it locks the
	       * header and reloads that receipt's header, so update_all appends to it instead of
	       * creating a new one.
	       */
	      private boolean puni_primku_glavu() {
	    	  
	            try {
	      		     // Takes a new connection into con, the one the list queries use from here on.
	      		     con  = IniXml.getConnection();
	      		     // The list is found by company, store and list number. w_bropri_param is
	      		     // trimmed but otherwise pasted as is.
	      		     String sql = " select  poduzece  , siftrg  " +
	      		                         " , sifra     , datum       , broj_liste " +
	      		    		             " , opis      , status     " +
			      		                 " , operater  , tip_obrade , brdok      , sifpart    " +
			      		                 " , narudzba  " +
			      		                 "  from t_tliste_gla " +
			      		                  "  where          poduzece    = " + w_poduzece       +
                                        " and   siftrg      = " + w_trgovina   +
	                                    " and   broj_liste  = "     + w_bropri_param.trim() ;
	      		     
	      	 		  Fun.MyDebug(sql);
	      		     Statement  stmt_read    = con.createStatement();
	      		           ResultSet  rs           = stmt_read.executeQuery (sql);  
	      		         	
	      		 		  // Only the first matching list header is used.
	      		 		  if ( rs.next() ){
	      		 			
	      			        // brdok is the receipt already created from this list, 0 if none.
	      			        w_bropri.setValue(new Integer(Fun.myGetInt(rs,"brdok")));
					        // Today is set first. The list date (stored as yyyy-MM-dd) replaces
					        // it; if parsing fails, the catch replaces the field object itself
					        // with an empty one.
					        w_datpri.setValue(new Date());
							try {
								SimpleDateFormat   datpom  =  new SimpleDateFormat("yyyy-MM-dd");
								w_datpri.setValue(datpom.parse(rs.getString("datum"))) ;  
							} catch (Exception sqlf) {
								w_datpri   = new JFormattedTextField(new SimpleDateFormat());
							}


	      	                // Partner and linked order number come from the list; the turnover
	      	                // type is cleared here and refilled by puni_primku_stavke.
	      	                w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart")));
	      	                w_narudzba = Fun.myGetInt(rs,"narudzba");
	      	               
	      	                // The list description becomes the receipt comment and, with any notes
	      	                // added later, is written into tprigla_mp.
	      	                w_komentar.setValue(new String(Fun.myGetString(rs,"opis")));
	      	                w_sifprom.setValue(new Integer(0));
	      	                w_brdost.setValue(new String(" "));
							// Delivery, invoice and transport dates all default to the list date.
							try {
								SimpleDateFormat   datpom  =  new SimpleDateFormat("yyyy-MM-dd");
								w_datdost.setValue(datpom.parse(rs.getString("datum"))) ;  
							} catch (Exception sqlf) {
								w_datdost   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
							}


	      	                w_brrac.setValue(new String(""));
							try {
							SimpleDateFormat   datpom  =  new SimpleDateFormat("yyyy-MM-dd");
									w_datrac.setValue(datpom.parse(rs.getString("datum"))) ;  
								} catch (Exception sqlf) {
									w_datrac   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
								}
	      	  				
	      	   
	      	                w_transdoc.setValue(new String("  "));
							try {
							 SimpleDateFormat   datpom  =  new SimpleDateFormat("yyyy-MM-dd");
									w_dattrans.setValue(datpom.parse(rs.getString("datum"))) ;  
								} catch (Exception sqlf) {
									w_dattrans   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
								}

	      		 	 
	      	                // Records the source list, e.g. "Lista: 57", in the field saved as
	      	                // tprigla_mp.doprsa.
	      	                w_doprsa.setValue(new String("Lista: " + w_bropri_param));
	      		 	      
	 					    // A linked receipt freezes the header fields, and update_all then
	 					    // skips number allocation. insert_bropri becomes the receipt that new
	 					    // items are added to.
	 					    int w_brdok = Fun.myGetInt(rs,"brdok") ;	
	      		 	        
		         	        if (w_brdok > 0) {
		      	               protect_glava();       	  
			 	               insert_bropri = w_brdok ;
		      	        } 
					     
		         	        // Reloads the header data of the linked receipt, which overrides the
		         	        // list-derived values for turnover type, delivery number and dates.
		         	        int pom_brdok =   Fun.myGetInt(rs,"brdok") ;	
		         	        if (pom_brdok > 0) {
						     citaj_primku_glavu1(pom_brdok) ;
		         	        }
		      		 		   
	      		 		} else {
	      			 	      // The list row is gone. This returns before the statement is closed,
	      			 	      // and the constructor ignores the result.
	      			 	      poruka.setForeground(Color.red);
	    		     	      poruka.setText(Fun.Convert("Lista misteriozno nestala !! "));
	     		              return false;
	      		 		}
	      		 
	      		     rs.close();
		      		 stmt_read.close();
	      		      
	      		}catch (Exception sqle){
	     			      sqle.printStackTrace();
	      			      System.out.println(sqle.getMessage());
	     			      return false;
	       		} 
	        
	    	 // Clears the status line after a successful load.
	    	 poruka.setForeground(Color.red);
	     	 poruka.setText(Fun.Convert("  "));

	     	 return true;
	      }
	      
	      
	      
	      /**
	       * The parameter hides the String field of the same name and carries the receipt number.
	       * It fills the visible receipt fields from tprigla_mp of the current year. It always
	       * returns true; a missing receipt only shows a notice in w_naztrg.
	       */
	      private boolean citaj_primku_glavu1(int w_bropri_param){
	    		  
		            try {
		      		     // godpri is fixed to w_godina, so a receipt from another year is not
		      		     // found.
		      		     String sql = "select  sifpart   , komentar  , sifprom   , datpri    , brdost    " +
		      		    		         " , datdost  from tprigla_mp   "                               +  
		                                 " where poduzece    = " + w_poduzece.trim()                   +
	                                     " and   siftrg      = " + w_trgovina.trim()                   + 
	                                     " and   godpri      = " + w_godina                            +
	                                     " and   bropri      = " + w_bropri_param   ;
	 
		      		     Statement  stmt_read    = con.createStatement();
		      		           ResultSet  rs           = stmt_read.executeQuery (sql);  
		      		         	
		      		 		  if ( rs.next() ){
		      		 			
		      			        // For receipt 123, w_bropri1 shows "123", without the trade-book
		      			        // part that dodaj_glavu_primke adds.
		      			        w_bropri.setValue(new Integer(w_bropri_param));
		      			        w_bropri1.setValue(new String(w_bropri_param + ""));

		      	                // The receipt's turnover type and delivery number replace the
		      	                // list-derived values.
		      	                w_sifprom.setValue(new Integer(Fun.myGetInt(rs,"sifprom")));
		      	                w_brdost.setValue(Fun.myGetString(rs,"brdost")) ;
              
								// The receipt's own dates replace the list date. A failed parse
								// replaces the field object with an empty one.
								try {
									SimpleDateFormat   datpom  =  new SimpleDateFormat("yyyy-MM-dd");
								    w_datdost.setValue(datpom.parse(Fun.myGetString(rs,"datdost"))) ;  
								} catch (Exception sqlf) {
									w_datdost   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
								}

								try  {
									SimpleDateFormat   datpom  =  new SimpleDateFormat("yyyy-MM-dd");
									w_datpri.setValue(datpom.parse(Fun.myGetString(rs,"datpri"))) ;  
								} catch (Exception sqlf) {
									w_datpri   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
								}

		      		 		} else {
		      			    // Missing receipt: the notice is written to w_naztrg too, because the
		      			    // status line is blanked right after this block.
		      			    poruka.setForeground(Color.red);
		     		     	poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
		      				 
		      			    w_naztrg.setValue("Primka misteriozno nestala !! ");
		      		}
		      		 
		      		 rs.close();
		      		 stmt_read.close();
		      		      
		      		}catch (Exception sqle){
		              sqle.printStackTrace();
		      		System.out.println(sqle.getMessage());
		      		}
	    	// Runs on every path, including after the not-found message above.
	    	poruka.setForeground(Color.red);
	     	poruka.setText(Fun.Convert("  "));

	      	return true;
	      }
		     

	      
	      /**
	       * Fills the display table with the list items not yet transferred (brdok = 0), in redbr
	       * order. It takes the list type and allowed turnover codes from the items and flags
	       * items whose article is missing. It returns false only when an article lookup throws;
	       * other failures are logged and give true.
	       */
	      private boolean puni_primku_stavke() {

	        
	            try {
	      		     con  = IniXml.getConnection();
	      		    // The left joins keep items whose article or list type is missing, with null
	      		    // name or codes. The brdok = 0 filter hides items already written to a
	      		    // receipt, so a reopened list shows only what is left.
	      		    String sql = " select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.redbr      " +
		      		       " , t1.sifart     , t1.barcode    , t1.kolicina   , t1.cijena     , t1.komentar   " + 
		      		       " , t1.status     , t1.operater   ,  t1.novacij  " +
		      		       " , t3.sifprom_in , t2.nazart  " +  
		      		       "    from t_tliste_sta t1 " + 		      		
		      		       " left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart  " + 
		                   " left join t_tip_liste t3 on t1.sifra = t3.sifra " + 
		     		       " where          t1.poduzece    = " + w_poduzece       +
	                       " and   t1.siftrg      = " + w_trgovina   +
	                       " and   t1.brdok       = 0 " +
	                       " and   broj_liste     = " + w_bropri_param.trim() +  
	                       " order by redbr   " ; 
	      		       Fun.MyDebug("LISTA=" + sql);
	      		     Statement  stmt_read    = con.createStatement();
	      		           ResultSet  rs           = stmt_read.executeQuery (sql);  
	      		         	
	      		       // This local wbrojac hides the static field and caps the loop at the
	      		       // table's 999 rows; further items are not shown.
	      		       int i = 0;	
	      		       int wbrojac = 999;
                       double wkolicina = 0;

	      		     for(i = 0; (i < wbrojac ) && rs.next();i++){
	      		    	 // Overwritten for every item, so the last item decides list type and
	      		    	 // allowed codes.
	      		    	 w_tip_liste  = Fun.myGetInt(rs, "sifra") ;  
	      	             w_sifprom_in = Fun.myGetString(rs, "sifprom_in").trim();
		      		     // A single code such as "12" fills w_sifprom. A list such as "12,14"
		      		     // fails to parse, leaving the field unchanged, while the IN clause in the
		      		     // validators still accepts both codes.
		      		     try {
		      		    	 int pom = Integer.parseInt(w_sifprom_in.trim());
	      	                 w_sifprom.setValue(new Integer(pom));
		      		     } catch (Exception e ) {};
		      		    	 
	      	             // Columns 1 and 2 both show the article code.
	      	             jt.setValueAt(Fun.myGetInt(rs, "sifart")+"" , i, 1);  	
		      			 jt.setValueAt(Fun.myGetInt(rs, "sifart")+"" , i, 2);         
		      			
			      		 try {
			      			 
							// Second statement per item while the outer ResultSet is still open.
							// The article name and unit come from this query rather than from the
							// join.
							String sql_artikli = "select * from tartikli where         sifart    = " +  Fun.myGetInt(rs,"sifart") 
						              +   "   and  poduzece  = " + w_poduzece.trim() ;
			    		     Statement  stmt_artikli    = con.createStatement();
		 	    		     ResultSet  rs_art           = stmt_artikli.executeQuery (sql_artikli);  
  			      		 	
			      			 if (rs_art.next() ) 
			      				{
		      					     
			      					 // A non-zero novacij marks the item, and the name is shown
			      					 // with an "@ " prefix.
			      					 if ( Fun.myGetInt(rs, "novacij") == 0 ) {
		      				             jt.setValueAt(rs_art.getString("nazart"), i, 3);
			      					 } else { 
		      				            jt.setValueAt("@ " + rs_art.getString("nazart"), i, 3);
			      					 }


			  		      			 jt.setValueAt(rs_art.getString("jmjere"), i, 4);
			                           
			      		 		 } else {
			      		 		      // Missing article: the row shows placeholders, a note with
			      		 		      // the list position and article code goes into the header
			      		 		      // comment (and later into tprigla_mp), and w_error blocks
			      		 		      // OK.
			      		 		      jt.setValueAt("Artikal ne postoji!", i, 3);
			      				      jt.setValueAt("???", i, 4);
									  
		  		                      String pom_komentar = w_komentar.getText(); 
		  		                      pom_komentar = pom_komentar.trim() + " Nema artikla redbr " + Fun.myGetInt(rs, "redbr") + " - art: " + Fun.myGetInt(rs, "sifart") ;
									  w_komentar.setValue(new String(pom_komentar));
									   w_error = 1;
			      		 		}
			      			 stmt_artikli.close();
			            	
			      		 	 } catch (Exception sqle){
					            // A failed article lookup abandons all remaining items and returns
					            // false.
					            sqle.printStackTrace();
					     		System.out.println(sqle.getMessage());
					     		
					     		return false;
					     	}


	       			// A quantity that cannot be read shows as 0. The receipt itself later uses
	       			// kolicina_doc, not this kolicina value.
	       			try {
							wkolicina = Fun.myGetDouble(rs,"kolicina") ;  
			  		} catch (Exception e) {
							wkolicina = 0;  
			  		}

	       			jt.setValueAt(new Double(wkolicina), i, 5);      
  						
	      		}
    			

	      		      
	      		     rs.close();
		      		 stmt_read.close();
	      		      
	      		}catch (Exception sqle){
	              sqle.printStackTrace();
	      		System.out.println(sqle.getMessage());
	      		}
	      		// Clears the status line, so any missing-article message is visible only in the
	      		// comment field.
	      		poruka.setForeground(Color.red);
	    		poruka.setText(Fun.Convert("  "));
	      	return true;
	      }

	      
	      /**
	       * Checks whether the trade book has turnover for the day before the receipt date and, if
	       * not, opens a yes/no dialog. It always returns true. The date text must follow the
	       * day/month/year positions described at dateFormat, or parseInt throws out of this
	       * method.
	       */
	      private boolean ctrl_kp() {
	    	  
	    		ddd = w_datpri.getText().trim();
	    		dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
	            Calendar calendar = Calendar.getInstance();
	            // Calendar months are zero-based, hence the -1.
	            calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1 , Integer.parseInt(dday)  );
	            // Stepping back one day rolls over months and years; for example day 01 of month
	            // 03 becomes the last day of month 02.
	            calendar.add(Calendar.DATE, -1);
	            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
	            // A temporary field formats the shifted date with dateFormat, so the same position
	            // slicing gives day, month and year of the previous day.
	            JFormattedTextField w_datum   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		        w_datum.setValue(new Date());
		        w_datum.setValue(calendar.getTime()); 
		        ddd = w_datum.getText().trim();
		        dday = ddd.substring(0,2) ;
		        dmonth = ddd.substring(3,5);
		        dyear = ddd.substring(6);
	    		  
	    		try {
	    			con  = IniXml.getConnection();
	    		   // An aggregate without GROUP BY returns exactly one row, NULL when nothing
	    		   // matches. rs.next() is therefore true even on empty days, and the zero test
	    		   // depends on how Fun.myGetDouble reads that NULL.
	    		   String sql = "select                      sum(t1.mpvrije) as iznos    from trgok t1 " +
	    		                              "       where   t1.poduzece = " +  w_poduzece           +
	    	                                  "   and   t1.godina   = " +  w_godina                +
	    	                                  "   and   t1.siftrg   = " +  w_trgovina              +
	    	                                  "   and   t1.zo       =  2 " +
	    	                                  "   and   t1.datknjiz    = " + "'" +
	    	                                  dyear + "-" + dmonth + "-" + dday
	                                          +  "' " ;  
	    			
	    	    		 Statement  stmt_read    = con.createStatement();
				  		 ResultSet  rs           = stmt_read.executeQuery (sql);  

				  		 if ( rs.next() ) {
				  			    double promet = Fun.myGetDouble(rs,"iznos");
 				  		     	 if  ( promet == 0 ) {
 				  		     		    // Inside this block the local String poruka hides the
 				  		     		    // status-line label, so the message is built in the local
 				  		     		    // and goes only to the dialog. par[6] names the program
 				  		     		    // Mp60p01_4 for the dialog.
 				  		     		    String[] par = { "", "","","","","","","",""};
 				  		     		
 				  		     	        par[0] = w_poduzece;	                 	     	
 				  		      	        par[1] = w_nivo;
 				  		      	        par[2] = w_skladiste;
 				  		      	        par[3] = w_trgovina;
 				  		      	        par[4] = w_godina;
 				  		     	        par[5] = w_status;
 				  		     	        par[6] = "Mp60p01_4";
 				  		     	        String poruka = "" ;
 				  		     	        poruka= poruka + "Nije une\u0161en promet za ju\u010der (" + dday + "." + dmonth + "." + dyear + ") u knjigu popisa !!!\n" ;
 				  		     	        poruka= poruka + "Pa ti odlu\u010di \u0161ta ti je \u010diniti !!!\n" ;
 				  		     	        FunDialog.DaNe_Kontrola_Dialog(null,poruka,con,par);
 				  		     	 }  
				  		     	 
				    		  }
	    		   rs.close();
	    		   stmt_read.close();
	    		 }catch (Exception sqle){
	    	    	// Query failures are only logged, and no warning is shown.
	    	    	sqle.printStackTrace();
	    		 	System.out.println(sqle.getMessage());
	            }
	    		    		

	    		
	    		 return true;  	
	      }
	      
		    
	      
	      /**
	       * Full validation used at load time. It collects every problem into s_greske and returns
	       * b_kontrola. A wrong list type, or a partner that is not also a store, returns false at
	       * once without the PDF report that other errors produce at the end.
	       */
	      private boolean ctrl_all() {
         
	    	  int pom = 0;
	    	  s_greske = "";
	    	  b_kontrola   = true;
	    	  
	    	  // Only list type 36 is accepted; any other type stops validation here.
	    	  if ( w_tip_liste != 36 ) {
		    	   poruka.setForeground(Color.red);
		    	   poruka.setText(Fun.Convert("TIP LISTE MORA BITI 36 -" + " Prelaznica ULAZ !!"));
		    	   s_greske = s_greske 	+ Fun.Convert("TIP LISTE MORA BITI 16-" + " Prelaznica ULAZ FATAL ERROR !!") 	+ "\n" ;	
				   b_kontrola = false;
				   return false;

	    	  }
	    	  // A non-numeric or empty partner text throws NumberFormatException out of this
	    	  // method.
	    	  pom = Integer.parseInt(w_sifpart.getText());
				if(pom == 0 ){
				  w_sifpart.requestFocus();   
			      poruka.setForeground(Color.red);
			      poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			      s_greske = s_greske 	+ Fun.Convert("Unos partnera je obavezan !!") 	+ "\n" ;				      
			      b_kontrola = false;
				}
				
				// Counts the characters of the text, so with the #####0 format seven or more
				// digits fail.
				if ( w_sifpart.getText().trim().length() >   6 ){
					  w_sifpart.requestFocus();         
		    	      poruka.setForeground(Color.red);
		    	      poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{" + "e 6 znamenki !!"));
		    	      s_greske = s_greske 	+ Fun.Convert("[ifra partnera smije imati najvi{" + "e 6 znamenki !!") 	+ "\n" ;	
				      b_kontrola = false;
						}         
	
		        
				con  = IniXml.getConnection();
				try {
	 	     	      // The partner is looked up even when its code is 0. If found, its name fills
	 	     	      // w_nazpart1.
	 	     	      String sql    = "select * from tpartner  where  sifpart  = " + pom         +   
	 	     	                      "   and  poduzece = " +  w_poduzece.trim()       ;	 
	 	    		     Statement  stmt_read    = con.createStatement();
	 	    		     ResultSet  rs           = stmt_read.executeQuery (sql);  
		      	     	if (rs.next() ) {
	 	     		                    
	 	     		    w_nazpart1.setValue(rs.getString("nazpart1"));

	 	     	    }  else {
	 	      		  
	 	      		   
	 	      		   poruka.setForeground(Color.red);
	                   poruka.setText(Fun.Convert("Partner ne postoji ! "));
	                   rs.close();
	   	               stmt_read.close();
				       s_greske = s_greske 	+ Fun.Convert("Partner ne postoji ! ") 	+ "\n" ;	
	              	    
	                   b_kontrola = false;
	                    
	                }
		             	
				 rs.close();
				 stmt_read.close();
	            }catch (Exception sqle){
					sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
				} 

	           con  = IniXml.getConnection();
	        try {
 	     	      // The partner code is looked up as a store code (siftrg) of the same company. A
 	     	      // partner without a matching store ends validation with false.
 	     	      String sql    = "select * from ttrgovin  where  siftrg  = " + pom         +   
 	     	                      "   and  poduzece = " +  w_poduzece.trim()       ;	 
 	    		        Statement  stmt_read    = con.createStatement();
 	    		        ResultSet  rs           = stmt_read.executeQuery (sql);  
 		      		if (!rs.next() ) {
 	      			    poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("PARTNER MORA BITI TRGOVINA U KOJU IDE ROBA !!! ! "));
                        rs.close();
                        stmt_read.close();
					    s_greske = s_greske 	+ Fun.Convert("PARTNER MORA BITI TRGOVINA U KOJU IDE ROBA !!! ! ") 	+ "\n" ;	
                        b_kontrola = false;
                        
                        return false;

 		    }
             rs.close();
             stmt_read.close();
  		 	}catch (Exception sqle){
  				sqle.printStackTrace();
  			System.out.println(sqle.getMessage());
	        }

       	
  		  	// The same NumberFormatException rule as for the partner applies to the turnover text.
  		  	pom = Integer.parseInt(w_sifprom.getText());
  		    if(pom == 0 ){ 
		       w_sifprom.requestFocus();    
	           poruka.setForeground(Color.red);
	           poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
		       s_greske = s_greske 	+ Fun.Convert("Unos {ifre prometa je obavezan !!") 	+ "\n" ;	
	           b_kontrola = false;
	         
		     }
		
		    if ( w_sifprom.getText().trim().length() >   4 ){
	  		      w_sifprom.requestFocus();            
	
   		  	      poruka.setForeground(Color.red);
    	          poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{" + "e 4 znamenke !!"));
			      s_greske = s_greske 	+ Fun.Convert("[ifra prometa smije imati najvi{" + "e 4 znamenke !!") 	+ "\n" ;	
		          b_kontrola = false;
		
		      }
	
		    
		  
		    try {
		         con  = IniXml.getConnection();
		    	// The turnover type must exist and also be in the list type's allowed codes. Its
		    	// flags are copied into tvrprom_* for the price and record methods.
		    	String sql   = "select  poduzece ,  sifprom  ,  nazprom  ,  oznaka   " +  
                               " ,  dalicije ,  zalumin  ,  vpcije   ,  avans    " +
                               " ,  indik_sk ,  naz_doc  ,  kraj         from tvrprom where      poduzece = " +  w_poduzece                 +
                              " and  sifprom  = " +  w_sifprom.getText()  + 
                              " and  sifprom in ( " + w_sifprom_in + " ) " ;
	  		        
	             Fun.MyDebug("ctrl_sifprom=" + sql);
		    	Statement  stmt_read     = con.createStatement();
		    	ResultSet  rs            = stmt_read.executeQuery (sql);  
		    	
		    	if ( rs.next() ){
					w_nazprom.setValue(rs.getString(3));

					tvrprom_oznaka          =  Fun.myGetInt(rs,"oznaka");
					tvrprom_dalicije        =  Fun.myGetInt(rs,"dalicije");
					tvrprom_zalumin         =  Fun.myGetInt(rs,"zalumin"); 
					tvrprom_vpcije          =  Fun.myGetInt(rs,"vpcije"); 
					tvrprom_avans           =  Fun.myGetInt(rs,"avans");
									
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Vrsta prometa ne postoji  a mo\u017eda i nije dozvoljena !)) "));
					rs.close();
					stmt_read.close();
				    s_greske = s_greske 	+ Fun.Convert("Vrsta prometa ne postoji a mo\u017eda i nije dozvoljena ! ") 	+ "\n" ;	
					b_kontrola = false;
				}
				rs.close();
				stmt_read.close();
		 	}catch (Exception sqle){
		      	 sqle.printStackTrace();
		      	 System.out.println(sqle.getMessage());
		      	 // A failing query, for example an empty w_sifprom_in, is recorded as a turnover
		      	 // error.
		      	 s_greske = s_greske 	+ Fun.Convert("Vrsta prometa - gre\u0161ka -?????? ! ") 	+ "\n" ;	
		      	 b_kontrola = false;
		    }
		        
		    // At least one of delivery number and invoice number must be non-blank.
		    if  (w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0 ){
	  		      w_brdost.requestFocus(); 
          	      poruka.setForeground(Color.red);
    	          poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
    	          s_greske = s_greske 	+ Fun.Convert("Broj dostavnice ili ra~una je obavezan") 	+ "\n" ;	
          	      b_kontrola = false;
					     
	        }
		    
		    if ( w_dali_cijene_dob == 1 ) {
		    	if ( !ctrl_dobavljac() ) {
		    		b_kontrola = false ;
		    	}
		    }
		    	// Automatic returns need a return turnover type. Without one, OK is both disabled
		    	// and hidden.
		    	if ( w_dali_povrat_za_razlike == 1 && w_vrprom_povrat == 0 ){
			          s_greske = s_greske 	+ Fun.Convert("VRSTA PROMETA ZA AUTOMATSKE POVRATNICE NE MO\u017dE BITI 0 ") 	+ "\n" ;	
				      wok.setEnabled(false);
				      wok.setVisible(false);
		    		  b_kontrola = false ;
		    		  
		    	}
 			
		
		    	// Any collected error is shown as a PDF, headed by the list number, made by
		    	// FunPDF.string_to_pdf and opened through Fun.run. Failures while showing it are
		    	// ignored.
		    	if ( s_greske.trim().compareTo("") != 0 ) {
		    		try {
	                    s_greske = " --------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------ERROR--------\n" +        
	                               "  LISTA BROJ :"   +   w_bropri_param.trim()  + " \n"  + s_greske ;
						   String[] ppp = { FunPDF.string_to_pdf(s_greske) };
	                     	  Fun.run(ppp);
		    		} catch (Exception e)  {}
		    	}
		    return b_kontrola;        
	   }

	      /**
	       * Validation run by the OK button. Compared with ctrl_all it skips the partner-is-store
	       * check, ctrl_dobavljac, the automatic-return check and the PDF report, and it never
	       * returns early after the list-type check. A failing turnover query is only logged here
	       * and does not clear b_kontrola.
	       */
	      private boolean ctrl_all_ok_button() {
	         
	    	  int pom = 0;
	    	  s_greske = "";
	    	  b_kontrola   = true;
	    	  
	    	  if ( w_tip_liste != 36 ) {
		    	   poruka.setForeground(Color.red);
		    	   poruka.setText(Fun.Convert("TIP LISTE MORA BITI 36 -" + " Prelaznica ULAZ !!"));
		    	   // The list type check stops validation at once, exactly as in ctrl_all.
		    	   s_greske = s_greske 	+ Fun.Convert("TIP LISTE MORA BITI 36-" + " Prelaznica ULAZ FATAL ERROR !!") 	+ "\n" ;	
				   b_kontrola = false;
				   return false;

	    	  }
	    	  // An empty or non-numeric partner text throws NumberFormatException out of the
	    	  // listener.
	    	  pom = Integer.parseInt(w_sifpart.getText());
				if(pom == 0 ){
				  w_sifpart.requestFocus();   
			      poruka.setForeground(Color.red);
			      poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			      s_greske = s_greske 	+ Fun.Convert("Unos partnera je obavezan !!") 	+ "\n" ;				      
			      b_kontrola = false;
				}
				
				if ( w_sifpart.getText().trim().length() >   6 ){
					  w_sifpart.requestFocus();         
		    	      poruka.setForeground(Color.red);
		    	      poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{" + "e 6 znamenki !!"));
		    	      s_greske = s_greske 	+ Fun.Convert("[ifra partnera smije imati najvi{" + "e 6 znamenki !!") 	+ "\n" ;	
				      b_kontrola = false;
						}         
	
		        
				con  = IniXml.getConnection();
				try {
	 	     	      String sql    = "select * from tpartner  where  sifpart  = " + pom         +   
	 	     	                      "   and  poduzece = " +  w_poduzece.trim()       ;	 
	 	    		     Statement  stmt_read    = con.createStatement();
	 	    		     ResultSet  rs           = stmt_read.executeQuery (sql);  
		      	     	if (rs.next() ) {
	 	     		                    
	 	     		    w_nazpart1.setValue(rs.getString("nazpart1"));

	 	     	    }  else {
	 	      		  
	 	      		   
	 	      		   poruka.setForeground(Color.red);
	                   poruka.setText(Fun.Convert("Partner ne postoji ! "));
	                   rs.close();
	   	               stmt_read.close();
				       s_greske = s_greske 	+ Fun.Convert("Partner ne postoji ! ") 	+ "\n" ;	
	              	    
	                   b_kontrola = false;
	                    
	                }
		             	
				 rs.close();
				 stmt_read.close();
	            }catch (Exception sqle){
					sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	            } 
       	
  		  	pom = Integer.parseInt(w_sifprom.getText());
  		    if(pom == 0 ){ 
		       w_sifprom.requestFocus();    
	           poruka.setForeground(Color.red);
	           poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
		       s_greske = s_greske 	+ Fun.Convert("Unos {ifre prometa je obavezan !!") 	+ "\n" ;	
		         
	           b_kontrola = false;
	         
		     }
		
		    if ( w_sifprom.getText().trim().length() >   4 ){
	  		      w_sifprom.requestFocus();            
	
   		  	      poruka.setForeground(Color.red);
    	          poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{" + "e 4 znamenke !!"));
			      s_greske = s_greske 	+ Fun.Convert("[ifra prometa smije imati najvi{" + "e 4 znamenke !!") 	+ "\n" ;	
			                
		          b_kontrola = false;
		
		      }
	
		    
		  
		    try {
		         con  = IniXml.getConnection();
		    	// Reloads the turnover flags. The OK run depends on tvrprom_avans and
		    	// tvrprom_dalicije being current for the chosen type.
		    	String sql   = "select  poduzece ,  sifprom  ,  nazprom  ,  oznaka   " +  
                               " ,  dalicije ,  zalumin  ,  vpcije   ,  avans    " +
                               " ,  indik_sk ,  naz_doc  ,  kraj         from tvrprom where      poduzece = " +  w_poduzece                 +
                              " and  sifprom  = " +  w_sifprom.getText()  + 
                              " and  sifprom in ( " + w_sifprom_in + " ) " ;
	 
	             Fun.MyDebug("--strl-tipka-ok-" + sql);
		    	Statement  stmt_read     = con.createStatement();
		    	ResultSet  rs            = stmt_read.executeQuery (sql);  
		    	
		    	if ( rs.next() ){
					w_nazprom.setValue(rs.getString(3));

					tvrprom_oznaka          =  Fun.myGetInt(rs,"oznaka");
					tvrprom_dalicije        =  Fun.myGetInt(rs,"dalicije");
					tvrprom_zalumin         =  Fun.myGetInt(rs,"zalumin"); 
					tvrprom_vpcije          =  Fun.myGetInt(rs,"vpcije"); 
					tvrprom_avans           =  Fun.myGetInt(rs,"avans");
									
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Vrsta prometa ne postoji ili nije dozvoljena !)) "));
					rs.close();
					stmt_read.close();
				    s_greske = s_greske 	+ Fun.Convert("Vrsta prometa ne postoji ili nije dozvoljena ! ") 	+ "\n" ;				                   
					b_kontrola = false;
				}
				rs.close();
				stmt_read.close();
		 	}catch (Exception sqle){
		      	 sqle.printStackTrace();
		      	 System.out.println(sqle.getMessage());
		    }
	
		    try  {
		    	// When w_bropri1 holds a plain non-zero number such as "123" (an existing
		    	// receipt), no document number is needed. "123/45" or an empty text fails to
		    	// parse, and the catch applies the normal delivery-or-invoice rule.
		    	if  (Integer.parseInt(w_bropri1.getText().trim()) == 0 && w_brdost.getText().trim().length() == 0 
		    			&& w_brrac.getText().trim().length() == 0 ){
	  		      w_brdost.requestFocus(); 
          	      poruka.setForeground(Color.red);
    	          poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
    	          s_greske = s_greske 	+ Fun.Convert("Broj dostavnice ili ra~una je obavezan") 	+ "\n" ;	
          	      b_kontrola = false;
					     
	        }
		    } catch (Exception  sqle) {
		    	 if  (w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0 ){
		  		      w_brdost.requestFocus(); 
	          	      poruka.setForeground(Color.red);
	    	          poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
	    	          s_greske = s_greske 	+ Fun.Convert("Broj dostavnice ili ra~una je obavezan") 	+ "\n" ;	
	          	      b_kontrola = false;
						     
		         }
		    }

		    return b_kontrola;        
	   }

	      	      
	      
	      /**
	       * Checks every list item, transferred or not. Unknown-article items and items without
	       * price history are each reported. A gap in the redbr sequence counts as a missing item.
	       * It returns false at once if the query fails.
	       */
	      private boolean ctrl_dobavljac() {
	    	  int ukupno_stavaka = 0;
	    	  int zadnja_stavka = 0;
	          String filter = "";
		try {
	         con  = IniXml.getConnection();
	      		    // filter is empty, so all items of the list are read regardless of brdok.
	      		    String sql = " select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste " +
		      		       " , t1.redbr      , t1.sifart     , t1.barcode    , t1.kolicina   " +
		      		       " , t1.cijena     , t1.komentar   , t1.status     , t1.operater   " +  
		      		       " ,  t1.novacij   " +  
		      		       " ,  t2.nazart    ,  t2.sifpor      " +
		      		       "    from t_tliste_sta t1 " + 		      		
		      		       " left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart= t2.sifart  " + 
 	     		           " where          t1.poduzece    = " + w_poduzece       +
	                       " and   t1.siftrg      = " + w_trgovina   +
	                           " and   broj_liste  = " + w_bropri_param.trim()   + filter +
	                       " order by redbr   " ; 
           

	      		     Statement  stmt_read    = con.createStatement();
	      		           ResultSet  rs           = stmt_read.executeQuery (sql);  
	      		         	
	      		     
	      		       while  (rs.next() )  {
                          ukupno_stavaka    = ukupno_stavaka + 1 ;
                          zadnja_stavka     = Fun.myGetInt(rs, "redbr");	      		    	 
		      		      int pom_sifart    = Fun.myGetInt(rs,"sifart") ;  
		      		      int pom_barcode   = Fun.myGetInt(rs,"barcode") ;  
		      		     // Items carrying the reserved unknown-article code are reported by
		      		     // position, barcode and name.
		      		     if ( pom_sifart == nep_art ) {
		      		    	poruka.setForeground(Color.red);
		      		    	poruka.setText(Fun.Convert("Neposotje\u0107i artikli na rednom broju ")  +  Fun.myGetInt(rs, "redbr") );
		      		     	s_greske = s_greske 	+ 
		      		        Fun.Convert("Neposotje\u0107i artikli na rednom broju ") +  Fun.myGetInt(rs, "redbr") +
		      		        " - bc = " + Fun.myGetInt(rs, "barcode") + " " + Fun.myGetString(rs,"nazart").trim() + "\n" ;	
		      		        b_kontrola   = false;
		      		      } 
		      		     
		      		     // The same price-history lookup that dodaj_stavku uses. It also reloads
		      		     // the tax rates through read_por_1, so tporstop_* afterwards belong to
		      		     // the last item checked.
		      		     ResultSet rs_cije = donesi_rs_cije (rs) ;
		      		     if ( rs_cije == null ) {
		      		    	 poruka.setForeground(Color.red);
			      		     poruka.setText(Fun.Convert("Ne postoji cijena za artikli " + pom_sifart + " na rednom broju ") + Fun.myGetInt(rs, "redbr") );
			      			
			      		     s_greske = s_greske 	+ 
			      		        Fun.Convert("Ne postoji cijena za artikli " + pom_sifart + " - bc = " + Fun.myGetInt(rs, "barcode") + " " 
				                           + 	Fun.myGetString(rs,"nazart").trim() + " na rednom broju ") +  Fun.myGetInt(rs, "redbr") + "\n" ;	
                             b_kontrola = false; 
		      		     } else {
		      		    	 rs_cije.close();
		      		     }
		      		    }
	      		      
	      		}catch (Exception sqle){
	              sqle.printStackTrace();
	      		System.out.println(sqle.getMessage());
	      		return false;
	      		}
	    			
	             // Assumes items are numbered 1 to n. For example positions 1, 2 and 4 give a
	             // count of 3 and a last position of 4, so a missing-item error is put in front of
	             // the others.
	             if ( ukupno_stavaka != zadnja_stavka ) {
                       String pom_error = "--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR\n" ;
                       pom_error        =   pom_error +   Fun.Convert("FALI STAVKA !!   Ukupno_stavaka=" 
	                                  + ukupno_stavaka + " zadnja_stavka = " + zadnja_stavka + "\n") ;
                       pom_error        =   pom_error + "--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR--ERROR\n" ;
                       s_greske = pom_error + s_greske ;
		      		     b_kontrola = false; 
	             }
	          return b_kontrola;  
		      }
	      
	      
	      /**
	       * Loads two flags from tchk for program Mp25p04, in the table's first three columns
	       * order. The first row gives w_dali_dobart and the second w_dali_barcode. A missing row
	       * leaves the flag unchanged, and any exception is only logged.
	       */
	      private boolean read_chk(){
	    		 
	  		try {
	  	    	con  = IniXml.getConnection();
	  		    String sql   = "select * from tchk where  poduzece     = " + w_poduzece  +
	                              " and program  = 'Mp25p04' " +
			   				      " order by 1,2,3 ";
	            	
	  		   Statement  stmt_read     = con.createStatement();
	  		   ResultSet  rs            = stmt_read.executeQuery (sql);  
	  		          if ( rs.next() ) {
	  		              w_dali_dobart = Integer.parseInt(rs.getString(5));

	  		          }
	  		          
	  		          if ( rs.next() ) {
		  		              w_dali_barcode = Integer.parseInt(rs.getString(5));
		  		          }

	  		          rs.close();
	  		          stmt_read.close();
	  		}catch (Exception sqle){
	  	     	      	      sqle.printStackTrace();
	  	     	      	      System.out.println(sqle.getMessage());
	  		}	        
	  		return true;
	  	}
	      
	  /**
	   * Writes the receipt in one transaction and returns true after the commit. Only exceptions
	   * that reach the outer catch roll back. Helpers catch their own errors and return false, so
	   * a failing item is only counted in error_stavka, while the header and the other items stay
	   * in the transaction and are committed.
	   */
	  private boolean   update_all(){
	      
	          
					 try {

					          // Auto-commit is switched off on the connection con holds now. The
					          // commit and rollback below are issued on con as it stands then,
					          // after the many reassignments in between.
					          con.setAutoCommit(false);
					          
					          // Editable means no receipt is linked to this list yet: numbers are
					          // allocated and a new header and trade-book row are written.
					          // Otherwise items are appended to the receipt already in
					          // insert_bropri.
					          if (w_datpri.isEditable() ) {
							          // Each counter is read FOR UPDATE and then stored as the
							          // value read plus one. For example a receipt counter of 120
							          // gives this receipt 120 and leaves 121 for the next one. A
							          // false from any step throws to the rollback below.
							          if ( !citaj_broj() ) {
								             throw new Exception(" Greska  !!");
						              }
							       
							          if ( !citaj_broj_tk() ) {
								              throw new Exception(" Greska  !!");	 
							          }
									
						              if ( !update_broj_tk() ) {
							         	     throw new Exception(" Greska  !!");	
							          }
							        
					                  if ( !update_broj() ) {
							                throw new Exception(" Greska  !!");	
							          }
								
	                                  // The header must be written before the trade-book row and
	                                  // the items, because those reuse insert_bropri and
	                                  // insert_brojtk.
	                                  if ( !dodaj_glavu_primke() ) {
						                     throw new Exception(" Greska  !!");	
							          }
					
	                                  if ( !dodaj_tk() ) {
						                     throw new Exception(" Greska  !!");	
							          }
					
					                  // Locks the header fields as soon as a header row exists.
					                  protect_glava();
					          }   
							          
					    con  = IniXml.getConnection();
		                String sql ;
	                       // kolicina_doc is read under the alias kolicina, so every later
	                       // rs1.getDouble("kolicina") uses the document quantity, not the
	                       // quantity shown in the table. The article's tax code, group and pet
	                       // come along through the join.
	                       sql = " select  t1.poduzece   " +
	                       " , t1.siftrg     , t1.sifra      , t1.broj_liste   " +
	                       " , t1.redbr      , t1.sifart     , t1.barcode      "  +
	                       " , t1.kolicina_doc as kolicina   , t1.cijena       "  +
	                       " , t1.komentar   , t1.status     , t1.operater     "  +
	                       " , t1.novacij  , t2.nazart     "     +
	                       " ,  t2.sifpor     ,  t2.sifrogr    ,  t2.pet       " +
	                       "    from t_tliste_sta t1  "    +
	                       " left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart  "  +   
		                   " where          t1.poduzece    = "   + w_poduzece      + 
	                                   " and   t1.siftrg      = " + w_trgovina       +
	                                   " and   broj_liste  = " + w_bropri_param.trim() +
	                                   " and   brdok = 0 " +
	                                   " order by redbr   " ;  
			          Fun.MyDebug("Main sql=" + sql);
		         	  Statement  stmt_read    = con.createStatement();
		      	      ResultSet  rs           = stmt_read.executeQuery (sql);  
		      	      // Reset per run; any single failed item leaves the list open (status 0).
		      	      error_stavka                         = 0 ;
		      		  while (rs.next() ){ 
		      		      // Set before dodaj_stavku because read_por_1() and the calculation path
		      		      // read these fields rather than the ResultSet.
		      		      tartikli_sifpor = Fun.myGetInt(rs, "sifpor");
		      		      tartikli_sifrogr = Fun.myGetInt(rs, "sifrogr");
		      		      tartikli_pet    = Fun.myGetDouble(rs, "pet");
		      		      
		                     // redbr 0 tells the insert methods to use the item's own position as
		                     // the receipt item number.
		                     if ( dodaj_stavku(rs,0) ) {
							  try {
								  	    con  = IniXml.getConnection();
			                            // Marks the list item as transferred with the receipt
			                            // number. The brdok = 0 filter then skips it on later
			                            // loads and runs.
			                            PreparedStatement  stmt = con.prepareStatement(" update t_tliste_sta set " +
			                                                                        "    brdok    =  " + insert_bropri        +
			                                                                        " where   "                                  +
		                                                                            "       poduzece    = " + w_poduzece       +
	                                                                                " and   siftrg      = " + w_trgovina       +
	                                                                                " and   broj_liste  = " + w_bropri_param   + 
			                                                                        " and   redbr  = " + Fun.myGetInt(rs, "redbr")   ) ;
						                stmt.executeUpdate();
					                    stmt.close();
					              	    poruka.setForeground(Color.green.darker());
					    			    poruka.setText("Primka kreirana !");

  		 			        } catch (Exception sqle){
						        	sqle.printStackTrace();
						        	System.out.println(sqle.getMessage());
						        	// Rethrown so the outer catch rolls back the whole run.
						        	throw sqle;
						   	 	}

		            		 } else {
		            			 // A failed item keeps brdok 0 and can be retried later against
		            			 // the same receipt, because the list header gets brdok set below.
		            			 error_stavka = 1;
		            		 }	 
		            		   
				}

		            // This local hides the static w_status: 2 when every item went through, 0 when
		            // at least one failed.
		            int w_status = 2 ;
		            if ( error_stavka == 1 ) {
		            	w_status = 0;
		            }

		            	  	    try {
				            	  	    con  = IniXml.getConnection();
				                            // The list header gets the status, processing type 35
				                            // and the receipt number, whatever the item outcome.
				                            PreparedStatement  stmt = con.prepareStatement(" update t_tliste_gla set " + 
				                                                                         "   status     = " + w_status      + " ," +
					                                                                     "   tip_obrade = 35 ," +
				                                                                         "   brdok      =  " + insert_bropri    +
				                                                                         " where   "                                  +
			                                                                             "       poduzece    = " + w_poduzece       +
		                                                                                 " and   siftrg      = " + w_trgovina       +
		                                                                                 " and   broj_liste  = " + w_bropri_param   ) ;
							                stmt.executeUpdate();
						                    stmt.close();
		
	  		 				        } catch (Exception sqle){
							        	sqle.printStackTrace();
							        	System.out.println(sqle.getMessage());
							        	throw sqle;
							   	 	}
	
		      		   // A linked order list is set to status 3 and pointed at the same receipt.
		      		   if  ( w_narudzba != 0 )   {
			      	  	    try {
			            	  	    con  = IniXml.getConnection();
			                            PreparedStatement  stmt = con.prepareStatement(" update t_tliste_gla set " + 
			                                                                         "   status     = 3 ," +
				                                                                     "   tip_obrade = 35 ," +
			                                                                         "   brdok      =  " + insert_bropri    +
			                                                                         " where   "                                  +
		                                                                             "       poduzece    = " + w_poduzece       +
	                                                                                 " and   siftrg      = " + w_trgovina       +
	                                                                                 " and   broj_liste  = " + w_narudzba                   ) ;
						                stmt.executeUpdate();
					                    stmt.close();
	
	  		 				        } catch (Exception sqle){
						        	sqle.printStackTrace();
						        	System.out.println(sqle.getMessage());
						        	throw sqle;
						   	 	}
		      		   }
		      	    
	                         rs.close();
		      		 stmt_read.close();
		      		 
		
		      		 // Only a fully transferred list rewrites the receipt comment. This drops the
		      		 // fixed warning prefix that dodaj_glavu_primke put in front and appends "
		      		 // -LISTA=" plus the list number.
		      		 if ( w_status == 2 ) {
			      	  	    try {
			            	  	    con  = IniXml.getConnection();
			                            PreparedStatement  stmt = con.prepareStatement(" update tprigla_mp set " + 
			                                                                         "   komentar   =  ? " +
                                                                                     " where poduzece    = " + w_poduzece.trim()       +
                                                                                     " and   siftrg      = " + w_trgovina.trim()       + 
                                                                                     " and   godpri      = " + w_godina              + 
                                                                                     " and   bropri      = " + insert_bropri     );
			                            stmt.setString(1, w_komentar.getText().trim() + " -LISTA=" + w_bropri_param);
				      		 	               Fun.MyDebug(stmt.toString());
			                        stmt.executeUpdate();
					                    stmt.close();
							              	    poruka.setForeground(Color.green.darker());
							    			    poruka.setText("Primka kreirana !");

	  		 				        } catch (Exception sqle){
						        	sqle.printStackTrace();
						        	System.out.println(sqle.getMessage());
						        	throw sqle;
						   	 	}
		      		 }

    		         // Work counters are reset before the commit.
    		         w_editor = 0;
    		         w_editor1 = 0;
    		         win_calc   = 0;  
	                 
    		         protect_glava();
		      		 // Commits every insert and update of this run.
		      		 con.commit();
		      		
	        }catch (Exception sqle){
	        	try  {
		        	// Any exception that reached here undoes the run as far as the connection in
		        	// con allows, restores auto-commit and shows the message in the Greska dialog.
		        	con.rollback();
	        		con.setAutoCommit(true);
	        		System.out.println("rollback");
	        	    Greska (sqle.getLocalizedMessage()); 
	        	} catch (Exception e) {}
	          return false;
	        }
		 	
		 	try  {
         		// Restores auto-commit after a successful commit.
         		con.setAutoCommit(true);
		 	} catch (Exception e) {}

		 	return true;
	 }
      
     
      
      /**
       * Reads the receipt counter (sifdok 500) for this company, year and store into
       * insert_bropri. FOR UPDATE keeps the counter row locked until the transaction that
       * update_all opened ends. It returns false when the counter row is missing or the query
       * fails.
       */
      private boolean citaj_broj() {
	    	  
    			try {
 	    		     con  = IniXml.getConnection();
 	    		     String sql = "select broj          from tbroj        where poduzece  = " + w_poduzece     +
 	                                    "   and godina    = " + w_godina      +
 	                                    "   and oj        = " + w_trgovina    +
 	                                    "   and sifdok    =  500  for update ";
	    		                      
	    		     Statement  stmt_read    = con.createStatement();
	    		           ResultSet  rs           = stmt_read.executeQuery (sql);  
	    		         	
	    		 		  if ( rs.next() ){
	    		 			     // The counter value is read as text and parsed, so a non-numeric
	    		 			     // value lands in the catch and gives false.
	    		 			     insert_bropri = Integer.parseInt(rs.getString(1));
	    		 			     rs.close();
	    		 			     stmt_read.close();
	    		 			     return true;
	    		 		  } else {
	    			 	      poruka.setForeground(Color.red);
 			     	          poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
 			     	         rs.close();
 			     	         stmt_read.close();
  		     	            return false;
	    			     
	    		 		  }
	    		 
	    		 	}catch (Exception sqle){
			 	       sqle.printStackTrace();
			 	       System.out.println(sqle.getMessage());
			 	       return false;
		        } 
	         
	    	 
      }
          
      /**
       * Stores insert_bropri + 1 as the next receipt number. It must follow citaj_broj in the same
       * transaction.
       */
      private boolean update_broj() {
	    	  
	    		try {
	     		     con  = IniXml.getConnection();
	    		      PreparedStatement  stmt = con.prepareStatement("update tbroj         set broj = ? " +
	    		                                                     "     where poduzece  = " + w_poduzece     +
	 	                                                            "   and godina    = " + w_godina      +
	 	                                                            "   and oj        = " + w_trgovina    +
	 	                                                            "   and sifdok    =  500 " ) ;
	    	
		      		  stmt.setInt(1,insert_bropri + 1);


		    		  stmt.executeUpdate();
		    		  return true;
		      	   } catch (Exception sqle){
		    		 sqle.printStackTrace();
		    		 System.out.println(sqle.getMessage());
		      		 return false;
		   	 		}
	      }

      
      /**
       * Same as citaj_broj for the trade-book counter (sifdok 550), filling insert_brojtk.
       */
      private boolean citaj_broj_tk() {
  	    	  
  			try {
   	    		     con  = IniXml.getConnection();
   	    		     String sql = "select broj          from tbroj        where poduzece  = " + w_poduzece     +
   	                                    "   and godina    = " + w_godina      +
   	                                    "   and oj        = " + w_trgovina    +
   	                                    "   and sifdok    =  550   for update ";
  	    		                      
  	    		     Statement  stmt_read    = con.createStatement();
  	    		           ResultSet  rs           = stmt_read.executeQuery (sql);  
  	    		         	
  	    		 		  if ( rs.next() ){
  	    		 			     insert_brojtk = Integer.parseInt(rs.getString(1));
  	    		 			     rs.close();
  	    		 			     stmt_read.close();
  	    		 			     return true;
  	    		 		  } else {
  	    			 	      poruka.setForeground(Color.red);
   			     	          poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
   			     	          rs.close();
   			     	          stmt_read.close();
  			     	            return false;
  	    			     
  	    		 		  }
  	    		 
  	    		 	}catch (Exception sqle){
  			 	       sqle.printStackTrace();
  			 	       System.out.println(sqle.getMessage());
  			 	       return false;
  		        } 
  	         
  	    	 
        }
            
        /**
         * Stores insert_brojtk + 1 as the next trade-book number.
         */
        private boolean update_broj_tk() {
  	    	  
  	    		try {
  	     		     con  = IniXml.getConnection();
  	    		      PreparedStatement  stmt = con.prepareStatement("update tbroj         set broj = ? " +
  	    		                                                     "     where poduzece  = " + w_poduzece     +
  	 	                                                            "   and godina    = " + w_godina      +
  	 	                                                            "   and oj        = " + w_trgovina    +
  	 	                                                            "   and sifdok    =  550 " ) ;
  	    	
  		      		  stmt.setInt(1,insert_brojtk + 1);


  		    		  stmt.executeUpdate();
  		    		  return true;
  		      	   } catch (Exception sqle){
  		    		 sqle.printStackTrace();
  		    		 System.out.println(sqle.getMessage());
  		      		 return false;
  		   	 		}
	      }

        
        
      /**
       * Inserts the receipt header from the form fields and the two allocated numbers, then shows
       * the numbers as receipt/trade-book text. It returns false on any SQL error, which makes
       * update_all roll back.
       */
      private boolean dodaj_glavu_primke() {

    	    try {
    		    con   = IniXml.getConnection();
 	      	    PreparedStatement  stmt = con.prepareStatement("insert into tprigla_mp (  poduzece   ,  siftrg     ," +
 	 	                                               " godpri     ,  bropri     ,  brstapri   ,  brtrgok    ," +
                                                       " datpri     ,  sifpart    ,  komentar   ," +
                                                       " sifprom    ,  brdost     ,  datdost    ,  brrac  ," +
		                                               " datrac     ,  transdoc   ,  dattrans   ," +
		                                               " doprsa     ,  sysdat     ,  status     ,  kor_ime    ,  ctrl_nabavna ," +
		                                               " ctrl_rabat ,  ctrl_status  ,  ctrl_pet " +
		                                               " ) values (" +
		                                               " ?,?,?,?,?," +
		                                               " ?,?,?,?,?," +
		                                               " ?,?,?,?,?," +
		                                               " ?,?,?,?,?," +
		                                               " ?,?,?,?" +
		                                               ")");

          
	                 // The company, store and year keys must parse as ints. brstapri is written as
	                 // 0 and brtrgok as the trade-book number.
	                 stmt.setInt(1,Integer.parseInt(w_poduzece));
                     stmt.setInt(2,Integer.parseInt(w_trgovina));
                     stmt.setInt(3,Integer.parseInt(w_godina));
                     stmt.setInt(4,insert_bropri);
                     stmt.setInt(5,0);


                     stmt.setInt(6,insert_brojtk);
	                     try {	
		    		                // Turns dd/MM/yyyy text into yyyy-MM-dd, the only form
		    		                // java.sql.Date.valueOf accepts; for example 05/11/YYYY
		    		                // becomes YYYY-11-05. If the slicing fails, the message is
		    		                // printed and position 7 stays unbound.
		    		                ddd = w_datpri.getText();
		                            dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
		                            novi_datum = dyear + "-" + dmonth + "-" + dday ;
		                            stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
	                     } catch (Exception sqlf) {
 		                      System.out.println(sqlf);
	                     } 

                     stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
                     // The comment starts with a fixed warning prefix and the list number.
                     // update_all replaces the whole text once every item succeeded.
                     stmt.setString(9,"PRIHVA\u0106ENO S GRE\u0160KAMA !!! - " + w_bropri_param + " " + w_komentar.getText());
                     stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));
                     stmt.setString(11,w_brdost.getText());
	                     try {	
		    		                ddd = w_datdost.getText();
		                            dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
		                            novi_datum = dyear + "-" + dmonth + "-" + dday ;
		                            stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
	                     } catch (Exception sqlf) {
 		                      System.out.println(sqlf);
	                     } 
                     stmt.setString(13,w_brrac.getText());
	                 try {	
		    		                ddd = w_datrac.getText();
		                        	dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
		                            novi_datum = dyear + "-" + dmonth + "-" + dday ;
		                            stmt.setDate(14,java.sql.Date.valueOf(novi_datum));
	                     } catch (Exception sqlf) {
 		                      System.out.println(sqlf);
	                     } 

                     stmt.setString(15,w_transdoc.getText());
	                     try {	
		    		                ddd = w_dattrans.getText();
		                            dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
		                            novi_datum = dyear + "-" + dmonth + "-" + dday ;
		                            stmt.setDate(16,java.sql.Date.valueOf(novi_datum));
	                     } catch (Exception sqlf) {
 		                      System.out.println(sqlf);
	                     } 

                     stmt.setString(17,w_doprsa.getText());
	                     try {	
		    		                ddd = w_sysdat.getText();
		                            dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
		                            novi_datum = dyear + "-" + dmonth + "-" + dday ;
		                            stmt.setDate(18,java.sql.Date.valueOf(novi_datum));
	                     } catch (Exception sqlf) {
 		                      System.out.println(sqlf);
	                     } 
                     // New headers start with status 0 and all ctrl_* columns at 0.
                     stmt.setInt(19,0);
                     stmt.setString(20,w_operater);
                     stmt.setDouble(21,0);
                     stmt.setDouble(22,0);
                     stmt.setInt(23,0);
                     stmt.setInt(24,0);
                                		   
                  	 poruka.setForeground(Color.green.darker());
  			         poruka.setText("Podaci dodani");

  			         // The success message is set before execution, so a failed insert still shows
  			         // it until update_all's error handling runs.
  			         stmt.executeUpdate();
  				     stmt.close();
                    
  				     w_bropri.setValue(new Integer(insert_bropri));
				     // For example receipt 123 with trade-book row 45 shows "123/45". The OK
				     // validator treats this text as non-numeric.
				     w_bropri1.setValue(new String(String.valueOf(insert_bropri) + '/' + String.valueOf(insert_brojtk) ));
 				   
  				     return true;
 		    } catch (Exception  sqle) {
  		    	sqle.printStackTrace();
  		    	System.out.println(sqle.getMessage());
  		    	return false;
 		    }
       
         
        }
        
        
      /**
       * Inserts the trade-book row (trgok) that belongs to the new receipt, with row number
       * insert_brojtk, the receipt date, the partner and the receipt number. All amounts are
       * written as 0, and zo is written as 1.
       */
      private boolean dodaj_tk() {
	    	   
	             try {
	        	    con   = IniXml.getConnection();
	      	        PreparedStatement  stmt = con.prepareStatement("insert into trgok( poduzece,  godina   ,  siftrg  ,  " +
	 					  "redbr    ,  datknjiz ,  dobavljac,  bropri   ,  brdost   ," +
	 					  " mpvribez ,  vpor     ,  mpvrije  ,  zobrac   ,  zo  ," +
						  " status   ,  brupl    ,  ira      ,  kasaz  " +
	 					  ")values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

	                 stmt.setInt(1,Integer.parseInt(w_poduzece));
                     stmt.setInt(2,Integer.parseInt(w_godina));
                     stmt.setInt(3,Integer.parseInt(w_trgovina));
                     stmt.setInt(4,insert_brojtk);

 	                 try {	 
			    		     ddd = w_datpri.getText();
			                 dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
			                 novi_datum = dyear + "-" + dmonth + "-" + dday ;
			                 stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
		             } catch (Exception sqlf) {
	 		             System.out.println(sqlf);
		             } 
  	             
 		             stmt.setInt(6,Integer.parseInt(w_sifpart.getText()));
 		    
                     stmt.setInt(7,insert_bropri);
		             try {
		    		     // Builds "delivery/turnover-partner name" and cuts it to 30 characters. A
		    		     // shorter text makes substring throw, and the catch binds the full text;
		    		     // for example "D7/12-NAME" (10 characters) goes in whole, while a
		    		     // 40-character text is cut to 30.
		    		     stmt.setString(8,(w_brdost.getText().trim() + '/' + w_sifprom.getText().trim() + '-' + 
		                                w_nazpart1.getText().trim()).substring(0,30));
		             } catch (Exception sqlf) {
		                 stmt.setString(8,(w_brdost.getText().trim() + '/' + w_sifprom.getText().trim() + '-' + 
                                 w_nazpart1.getText().trim()));
		             } 
		             stmt.setDouble(9,0);
		             stmt.setDouble(10,0);
		             stmt.setDouble(11,0);
		             stmt.setDouble(12,0);
		          
		             // zo = 1 here, while ctrl_kp sums rows with zo = 2.
		             stmt.setInt(13,1);  
		             stmt.setInt(14,0);  
		             stmt.setInt(15,0);  
		             stmt.setInt(16,0);  
		             stmt.setInt(17,0);  
		    		 
                     stmt.executeUpdate();
		    		 stmt.close();
		
		    		 return true;
		      	   } catch (Exception sqle){
		    		 sqle.printStackTrace();
		    		 System.out.println(sqle.getMessage());
		      		 return false;
		   	 		}
      }

      /**
       * Writes one list item into the current receipt. It refuses an item whose position already
       * exists in the receipt. Otherwise it picks one of three paths: the unknown-article insert,
       * the copy of the newest price history, or a fresh calculation. redbr 0 means the list
       * position becomes the receipt item number.
       */
      private boolean dodaj_stavku(ResultSet rs1,  int redbr )  {
    	  
    	  
  	    	try {
	    		// Fills the shared date scratch fields; the helpers below slice the date again
	    		// themselves.
	    		ddd = w_datpri.getText();
				dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);	     
			  
	      	} catch (Exception sqlf) {
			     System.out.println(sqlf);
	       	} 
        
	      	try {
	      	       con   = IniXml.getConnection();

	      	      // Checks the receipt for an item with the list position as brstapri. Such a
	      	      // duplicate shows a dialog and returns false, and update_all then counts it as a
	      	      // failed item.
	      	      String sql = "select kolicina,mpcije    from tprista_mp   where poduzece  = " + w_poduzece     +
	      	                                   "   and siftrg    = " +w_trgovina                               +
	      	                                   "   and godpri    = " + w_godina                                +
	      	                                   "   and bropri    = " +insert_bropri                            +
	      	                                   "   and brstapri  = " +rs1.getString("redbr");
      	                  
      		     Statement  stmt_read    = con.createStatement();
      		    ResultSet  rs           = stmt_read.executeQuery (sql);  
        	      		         	
      	      		if ( rs.next() ){
  	      			     rs.close();
      	                 stmt_read.close();
  	      			     Fun.ErrDialog(null, "Stavka br. " + rs1.getString("redbr").trim() + " ve\u0107 postoji u primki br."
  	      					                                            + insert_bropri);
  	      			     return false; 
  	      			} else {
  	      				// Clears the new-item values before one of the insert paths fills them.
  	      				zap1_cijena1 = 0 ;
	    		            zap1_primka  = 0 ;
		 	 	            zap1_stavka  = 0 ;
		 	 	            old_kolicina = 0 ;
		 	 	            old_mpcije   = 0 ;
		 	 	            
		 	 	           	long p_pom_art   = Fun.myGetLong(rs1,"sifart");	
  
	      				// Unknown articles bypass price history: the item is written with the list
	      				// price, and no price or stock rows are touched on this path.
	      				if ( w_dali_nepoznati_art == 1 && p_pom_art == nep_art ) {
		      				if ( ! dodaj_stavku_primke_nepoznatu(rs1,redbr) ){
		  	      			     return false; 
		  	      			}
	      				} else {
	      					// When an earlier receipt of this article exists, its calculation is
	      					// copied, and this returns right after the insert.
	      					ResultSet rs_cije   = donesi_rs_cije (rs1) ;
	                    		if ( rs_cije != null ) {
		                     	if ( ! dodaj_stavku_primke (rs1,rs_cije,redbr) ){
		                     		     rs_cije.close();
				  	      			     return false; 
				  	      			}
	                     		  rs_cije.close();
	                     		  return true;
	                     	   } 

	                     	   // No history: the newest row from the c_ tables supplies t_mpcije
	                     	   // for the calculation. When none exists, t_mpcije keeps the value
	                     	   // from an earlier item.
	                     	   rs_cije = donesi_rs_cije_dob (rs1) ;
	                    		 if ( rs_cije != null )  { 
	                     		   t_mpcije = Fun.myGetDouble(rs_cije, "mpcije");
	                     	   }	
	                    	   
	                     	   // The calculation path rejects implausible results and then writes
	                     	   // the item; it writes no price or stock rows.
	                     	   if ( ! dodaj_stavku_primke_new(rs1,redbr) ) {
	                     		   return false;
	                     	   }
	                     	   if (rs_cije != null ) {
	                     		  rs_cije.close();
	                     	   }
	      				}
      	      		}	
      	      		     
      	      		     // Closes the duplicate-check query; this is reached on the
      	      		     // unknown-article and calculation paths.
      	      		     rs.close();
      	      		 stmt_read.close();
      	      		      
      	      		}catch (Exception sqle){
      	              sqle.printStackTrace();
      	      		System.out.println(sqle.getMessage());
      	      		return false;
	      	    }      	
      	     
        return true;	   
     }
  
      
      /**
       * Returns the newest earlier receipt item of the same article in this store, as a ResultSet
       * already positioned on that row. It returns null when none exists or the query fails. The
       * statement stays open because its ResultSet is handed out, and callers close only the
       * ResultSet.
       */
      private ResultSet donesi_rs_cije (ResultSet rs1)    {
    	    ResultSet result              = null ;

    	  
           try {
	        	  // Loads the tax rates valid on the receipt date for the item's tax code into
	        	  // tporstop_*. The boolean is ignored, so after a failure the rates are the 0/"p"
	        	  // defaults that read_por_1 sets first.
	        	  read_por_1(rs1) ;
    	       con     = IniXml.getConnection();
	           String w_where = "" ;
	              	 
	           // With avans 9 only receipts of the same turnover type count. Otherwise only
	           // receipts whose type has avans = 0 in tvrprom count.
	           if ( tvrprom_avans == 9 ) {
		    	     w_where =   "   and   t4.sifprom  = " + w_sifprom.getText()   ;  	       
	           } else { 
		    	     w_where =   "   and   t4.sifprom in (select sifprom from tvrprom where avans = 0 and  poduzece = " + 
	                                     w_poduzece + ") " ;
	           }
	           
			   try {	
				   ddd = w_datpri.getText();
	               dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
	               novi_datum = dyear + "-" + dmonth + "-" + dday ;
			   } catch (Exception sqlf) {
				   System.out.println(sqlf);
			   } 
	              	 
	       
	            // Joins items to headers and skips formula 8. It keeps receipts dated up to the
	            // current receipt date and sorts newest first by year, date, receipt number and
	            // item number, so the first row is the latest applicable price.
	            String sql = " select             t1.poduzece " + 
	                                              " ,  t1.siftrg      " +
	                                              " ,  t1.godpri    " +
	                                              " ,  t1.datpri    " +
	                                              " ,  t1.bropri    " +
	                                              " ,  t1.brstapri  " +
	                                              " ,  t1.sifart    " +
	                                              " ,  t1.sifpart   " +
	                                              " ,  t1.kolicina  " +
	                                              " ,  t1.formula  "  +
	                                              " ,  t1.fakcije   " +
	                                              " ,  t1.fakrab    " +
	                                              " ,  t1.ozrab     " +
	                                              " ,  t1.zavtro1   " +
	                                              " ,  t1.oztros1   " +
	                                              " ,  t1.zavtro2   " +
	                                              " ,  t1.oztros2   " +
	                                              " ,  t1.zavtro3   " +
	                                              " ,  t1.oztros3   " +
	                                              " ,  t1.mpmarza   " +
	                                              " ,  t1.ozmpmar   " +
	                                              " ,  t1.sifpor   " +
	                                              " ,  t1.jporez    " +
	                                              " ,  t1.vporez    " +
	                                              " ,  t1.mpcije    " +
	                                              " ,  t1.sifoper   " +
                                                  " ,  t1.jfakvrije " +
                                                  " ,  t1.jnabvrije " +
                                                  " ,  t1.jrabat    " +
                                                  " ,  t1.jtros1    " +
                                                  "  ,  t1.jtros2    " + 
                                                  " ,  t1.jtros3    " +
                                                  " ,  t1.jmpmarza  " +
                                                  " ,  t1.stopapor  " +
                                                  " ,  t1.jmpvrije  " +
                                                  " , t1.pet       ,  t1.vpet      ,  t1.zapisnik " +
	                    
	                               "    from " + w_primka_stavke + " t1," +
	                                                                  "       " + w_primka_glava   + " t4 " +
	                    " where t1.poduzece   = " + w_poduzece        +           
	                                     " and   t1.siftrg   = " + w_trgovina        + 
 	                                      " and   t1.poduzece = t4.poduzece "         +
	                                     " and   t1.siftrg   = t4.siftrg     "        + 
	                                     " and   t1.godpri   = t4.godpri     "        +
	                                     " and   t1.bropri   = t4.bropri     "        +
	                                     " and   t1.formula <> 8  " +
	                                     " and   t1.sifart   = " + rs1.getString("sifart") +
 	                                     " and   t4.datpri  <= " + "'"    +
	                                                              novi_datum + "' "  + w_where +
	                    " order by t1.godpri desc, t1.datpri desc, t1.bropri desc, t1.brstapri desc " ;

	            Fun.MyDebug("--cijena==" + sql);
    	    Statement  stmt_read     = con.createStatement();
	    	    ResultSet  rs            = stmt_read.executeQuery (sql);  
            
        	    if ( rs.next() ){
	    		  return rs;
	    		} else 
	    		{
			             return null;
			    }
            }catch (Exception sqle){
            sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return null;
            }
    	 
	
      
      }
      
      /**
       * Same lookup as donesi_rs_cije, but fixed to the c_tprista_mp and c_tprigla_mp tables and
       * not limited by partner. It returns the newest row, or null.
       */
      private ResultSet donesi_rs_cije_dob (ResultSet rs1)    {
  	    ResultSet result              = null ;
  	  
         try {
	        	  read_por_1(rs1) ;
  	       con     = IniXml.getConnection();
	           String w_where = "" ;
	       	 
	           if ( tvrprom_avans == 9 ) {
		    	     w_where =   "   and   t4.sifprom  = " + w_sifprom.getText()   ;  	       
	           } else { 
		    	     w_where =   "   and   t4.sifprom in (select sifprom from tvrprom where avans = 0 and  poduzece = " + 
	                                     w_poduzece + ") " ;
	           }
		       
		      // The partner filter is built and then replaced by a blank, so the history spans all
		      // partners.
		      String w_where_partner =  "  and   t4.sifpart  = " + w_sifpart.getText() ; 
		      w_where_partner = " " ;
	       
			   try {	
				   ddd = w_datpri.getText();
	               dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
	               novi_datum = dyear + "-" + dmonth + "-" + dday ;
			   } catch (Exception sqlf) {
				   System.out.println(sqlf);
			   } 
	              	 
	       
	           String sql = " select             t1.poduzece " + 
	                                             " ,  t1.siftrg      " +
	                                             " ,  t1.godpri    " +
	                                             " ,  t1.datpri    " +
	                                             " ,  t1.bropri    " +
	                                             " ,  t1.brstapri  " +
	                                             " ,  t1.sifart    " +
	                                             " ,  t1.sifpart   " +
	                                             " ,  t1.kolicina  " +
	                                             " ,  t1.formula  "  +
	                                             " ,  t1.fakcije   " +
	                                             " ,  t1.fakrab    " +
	                                             " ,  t1.ozrab     " +
	                                             " ,  t1.zavtro1   " +
	                                             " ,  t1.oztros1   " +
	                                             " ,  t1.zavtro2   " +
	                                             " ,  t1.oztros2   " +
	                                             " ,  t1.zavtro3   " +
	                                             " ,  t1.oztros3   " +
	                                             " ,  t1.mpmarza   " +
	                                             " ,  t1.ozmpmar   " +
	                                             " ,  t1.sifpor   " +
	                                             " ,  t1.jporez    " +
	                                             " ,  t1.vporez    " +
	                                             " ,  t1.mpcije    " +
	                                             " ,  t1.sifoper   " +
                                                 " ,  t1.jfakvrije " +
                                                 " ,  t1.jnabvrije " +
                                                 " ,  t1.jrabat    " +
                                                 " ,  t1.jtros1    " +
                                                 "  ,  t1.jtros2    " + 
                                                 " ,  t1.jtros3    " +
                                                 " ,  t1.jmpmarza  " +
                                                 " ,  t1.stopapor  " +
                                                 " ,  t1.jmpvrije  " +
                                                 " , t1.pet       ,  t1.vpet      ,  t1.zapisnik " +
	                                 "    from  c_tprista_mp  t1," +
	                                                                   "         c_tprigla_mp  t4 " +
	                    " where t1.poduzece   = " + w_poduzece        +           
	                                     " and   t1.siftrg   = " + w_trgovina        + 
 	                                     " and   t1.poduzece = t4.poduzece "         +
	                                     " and   t1.siftrg   = t4.siftrg     "        + 
	                                     " and   t1.godpri   = t4.godpri     "        +
	                                     " and   t1.bropri   = t4.bropri     "        +
	                                     " and   t1.formula <> 8  " +
	                                     " and   t1.sifart   = " + rs1.getString("sifart") + w_where_partner +
 	                                     " and   t4.datpri  <= " + "'"    +
	                                                              novi_datum + "' "  + w_where +
	                    " order by t1.godpri desc, t1.datpri desc, t1.bropri desc, t1.brstapri desc " ;

	            Fun.MyDebug("--cijena==" + sql);
  	    Statement  stmt_read     = con.createStatement();
	    	    ResultSet  rs            = stmt_read.executeQuery (sql);  
          
      	    if ( rs.next() ){
	    		  return rs;
	    		} else 
	    		{
			             return null;
			    }
          }catch (Exception sqle){
          sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return null;
          }
  	 

    
   }
      
/**
 * Inserts one receipt item. The prices are copied from the price-history row rs_cije, or written
 * as zeros when the tax rate has changed. It then updates the price list and stock and may write a
 * price-change record. The insert is rolled back to a savepoint when the price or stock step
 * fails.
 */
private boolean dodaj_stavku_primke (ResultSet rs1, ResultSet rs_cije, int redbr ) {
	        
	        double         pom_mpcije = 0; 
	        double         pom_vpcije = 0; 
	        
		    try {
		  	    con   = IniXml.getConnection();
		  	    // The savepoint is taken on the connection in con at this moment. The rollbacks
		  	    // below are sent to con after dodaj_cijenu and dodaj_zalihe have reassigned it,
		  	    // and a savepoint belongs only to the connection that created it.
		  	    Savepoint sp = con.setSavepoint();
	      	    PreparedStatement  stmt = con.prepareStatement("insert into tprista_mp (  poduzece ,  siftrg   ," +
	 	                                                       " godpri   ,  datpri   ,  bropri   ,  brstapri ," +
                                                               " sifart   ,  sifpart  ,  kolicina ,  formula  ," +
                                                               " fakcije  ,  fakrab   ,  ozrab    ,  zavtro1  ," +
                                                               " oztros1  ,  zavtro2  ,  oztros2  ,  zavtro3  ," +
                                                               " oztros3  ,  mpmarza  ,  ozmpmar  ,  sifpor  ," +
		                                                       " jporez   ,  vporez   ,  mpcije   ,  sifoper  ," +
		                                                       " jfakvrije ,  jnabvrije ,  jrabat    ,  jtros1    , " +
		                                                       " jtros2    ,  jtros3    ,  jmpmarza  ,  stopapor  , " +
		                                                       " jmpvrije  ,  pet       ,  vpet      ,  zapisnik "    +
		                                                       " ) values (" +
		                                                       " ?,?,?,?,?,?,?,?,?,?," +
		                                                       " ?,?,?,?,?,?,?,?,?,?," +
		                                                       " ?,?,?,?,?,?,?,?,?,?," +
		                                                       " ?,?,?,?,?,?,?,?" +
		                                                       ")");
	
		          
		                         stmt.setInt(1,Integer.parseInt(w_poduzece));
	                             stmt.setInt(2,Integer.parseInt(w_trgovina));
	                             stmt.setInt(3,Integer.parseInt(w_godina));
	                             
		 	                     try {	
				    		                ddd = w_datpri.getText();
				                            dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
				                            novi_datum = dyear + "-" + dmonth + "-" + dday ;
				                            stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
			                     } catch (Exception sqlf) {
		 		                      System.out.println(sqlf);
			                     }
			                     
		                         // The new price and the receipt item identity are kept for the
		                         // price-change record methods.
		                         zap1_cijena1      = rs_cije.getDouble("mpcije");
		                         zap1_primka       = insert_bropri;
		                         zap1_stavka       = rs1.getInt("redbr");
		                         stmt.setInt(5,insert_bropri);
		                         // redbr 0 uses the list position as receipt item number.
		                         if  ( redbr > 0 ) {
		                              stmt.setInt(6,redbr);
			                      }  else {
	                                  stmt.setInt(6,rs1.getInt("redbr"));
			                      }
		                          
		                      
		                    
			                 stmt.setInt(7,rs1.getInt("sifart"));
			                 
		                     temp_art = rs1.getString("sifart");
		                     stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
		                    
		                     stmt.setDouble(9,rs1.getDouble("kolicina"));
		                     // When the history row's tax rate differs from the rate now valid
		                     // (e.g. 25 then, 13 now), the item is written with formula 3 and zero
		                     // amounts, and pom_mpcije stays 0. upd_cije then leaves the price
		                     // list alone, and stock grows by quantity with zero value.
		                     if ( rs_cije == null || Fun.myGetDouble(rs_cije,"stopapor") != tporstop_stopa1 ) {
			                     stmt.setInt(10,3);
			                     stmt.setDouble(11,0);
			                     stmt.setDouble(12,0);
			                     stmt.setString(13,"P");
			                     stmt.setDouble(14,0);
			                     stmt.setString(15,"P");
			                     stmt.setDouble(16,0);
			                     stmt.setString(17,"P");
			                     stmt.setDouble(18,0);
			                     stmt.setString(19,"P");
			                     stmt.setDouble(20,0);
			                     stmt.setString(21,"P");
		                         stmt.setInt(22,rs1.getInt("sifpor"));
		                         stmt.setDouble(23,0);
		                         stmt.setDouble(24,0);
		                         stmt.setDouble(25,0);
 		                         // sifoper records NOVA_CIJENA for items marked novacij, otherwise
 		                         // the operator.
 		                         if ( Fun.myGetInt(rs1, "novacij") == 0 ) {
				 	                     stmt.setString(26,w_operater);
		 		                 } else {
				  	                     stmt.setString(26,"NOVA_CIJENA");
		 		                 }
		                         stmt.setDouble(27,0);
		                         stmt.setDouble(28,0);
		                         stmt.setDouble(29,0);
		                         stmt.setDouble(30,0);
		                         stmt.setDouble(31,0);
		                         stmt.setDouble(32,0);
		                         stmt.setDouble(33,0);
		                         stmt.setDouble(34,0);
		                         stmt.setDouble(35,0);
		                         stmt.setDouble(36,rs1.getDouble("pet"));
		                         stmt.setDouble(37,0);
		                         stmt.setDouble(38,0);
		                     
		     		          } else {
		     		        	
		     		        	pom_mpcije = 0; 
		     		        	pom_vpcije = 0; 
		    	                 // Copies formula, costs, markers, tax and retail price from the
		    	                 // history row. The tax code comes from the article, not from the
		    	                 // history.
		    	                 stmt.setInt(10,rs_cije.getInt("formula"));
		    	                 stmt.setDouble(11,rs_cije.getDouble("fakcije"));
		    	                 stmt.setDouble(12,rs_cije.getDouble("fakrab"));
		    	                 stmt.setString(13,rs_cije.getString("ozrab"));
		    	                 stmt.setDouble(14,rs_cije.getDouble("zavtro1"));
		    	                 stmt.setString(15,rs_cije.getString("oztros1"));
		    	                 stmt.setDouble(16,rs_cije.getDouble("zavtro2"));
		    	                 stmt.setString(17,rs_cije.getString("oztros2"));
		    	                 stmt.setDouble(18,rs_cije.getDouble("zavtro3"));
		    	                 stmt.setString(19,rs_cije.getString("oztros3"));
		    	                 stmt.setDouble(20,rs_cije.getDouble("mpmarza"));
		    	                 stmt.setString(21,rs_cije.getString("ozmpmar"));
		 	                     stmt.setInt(22,rs1.getInt("sifpor"));
		    	                 stmt.setDouble(23,rs_cije.getDouble("jporez"));
		    	                 stmt.setDouble(24,rs_cije.getDouble("vporez"));
		    	                 stmt.setDouble(25,rs_cije.getDouble("mpcije"));
		     		             
		     		             int novacijena = Fun.myGetInt(rs1, "novacij") ;
		     		             if ( novacijena == 1 ) {
				     				stmt.setString(26,"NOVA_CIJENA");
		     		             } else {
				     				stmt.setString(26,w_operater);
		     		             }
		     		             // For the reserved unknown article, sifoper carries the item's
		     		             // barcode instead.
		     		             if ( Integer.parseInt(temp_art.trim()) == nep_art  ) {
		 	                        	stmt.setString(26,Fun.myGetString(rs1, "barcode").trim() );
		     		             }
				     				pom_mpcije = rs_cije.getDouble("mpcije");
									// The price-list second price is the retail price minus tax
									// amount and pet. For example 12.50 - 2.50 - 0.20 gives 9.80.
									pom_vpcije = rs_cije.getDouble("mpcije") - rs_cije.getDouble("vporez") -  rs_cije.getDouble("pet");
		    	                 stmt.setDouble(27,rs_cije.getDouble("jfakvrije"));
		    	    			 	stmt.setDouble(28,rs_cije.getDouble("jnabvrije"));
		    	                 stmt.setDouble(29,rs_cije.getDouble("jrabat"));
		    	                 stmt.setDouble(30,rs_cije.getDouble("jtros1"));
		    	     		     stmt.setDouble(31,rs_cije.getDouble("jtros2"));
		    	                 stmt.setDouble(32,rs_cije.getDouble("jtros3"));
		    	                 stmt.setDouble(33,rs_cije.getDouble("jmpmarza"));
		    	                 stmt.setDouble(34,rs_cije.getDouble("stopapor"));
		    	                 stmt.setDouble(35,rs_cije.getDouble("jmpvrije"));
		    	                 stmt.setDouble(36,rs_cije.getDouble("pet"));
		 		                 // vpet uses the absolute quantity. For example a quantity of -3
		 		                 // with pet 0.50 gives 1.50, rounded to two decimals.
		 		                 double pom_kol = rs1.getDouble("kolicina") ;
		 		                 if  ( pom_kol < 0 ) {
		 		                	pom_kol = pom_kol * (-1);
		 		                 }
		    	                 stmt.setDouble(37, Fun.round(pom_kol * rs_cije.getDouble("pet"),2)  );
		    	                 stmt.setDouble(38,0);
		    	                 
		      		           
			     	      }
		                     
				             // The success text is set before execution, so it also shows when the
				             // insert fails.
				             poruka.setForeground(Color.green.darker());
				    		 poruka.setText("Podaci dodani");

		
				    		 stmt.executeUpdate();
		    			     stmt.close();
  		    			
		    			     // Price rows are written only while w_insertiram_povrat is 0. A
		    			     // failure undoes this item's insert through the savepoint.
		    			     if ( w_insertiram_povrat == 0 ) { 
		    			    	  if ( !dodaj_cijenu(rs1, pom_mpcije, pom_vpcije) ) {
		    			    		  con.rollback(sp);
		    			    		  return false;
		    			    	  } 
		    			     }

		    			     
  		    			     // Stock is updated with the same price used for the price list, which
  		    			     // is 0 on the zero-price branch.
  		    			     if ( !dodaj_zalihe(rs1, pom_mpcije) ) {
  		    			    	 con.rollback(sp);
  		    			    	 return false;
  		    			     }

  		    			     // Record mode: when the drop-only flag is 0, every item gets a
  		    			     // record. Otherwise a record is made only when the new price is below
  		    			     // the price list's previous price (zap_cijena1, captured in
  		    			     // dodaj_cijenu). A record failure throws to the catch and returns
  		    			     // false without the savepoint rollback.
  		    			     if ( w_dalizapisnik == 1 ) {
  		    			    	 if ( w_dali_smo_snizenja == 0 ){
  		    			    	      if ( !dodaj_zapisnik() ) {
	      		    			          throw new Exception(" Greska kod dodavanja zapisnika !!") ;
	      		    			      }
  		    			    	 } else {
  		    			    		if ( zap1_cijena1 <  zap_cijena1 ) {
	      		    			          if ( !dodaj_zapisnik() ) {
	         		    			         throw new Exception(" Greska kod dodavanja zapisnika !!") ;
	         		    			      }
  		    			    		}
   		    			    	  
  		    			      	 }
  		    			     }
  		    			   
  		    			     return true ;
  		    
		   	     } catch (Exception sqle){
		    		     sqle.printStackTrace();
		    		     System.out.println(sqle.getMessage());
		      		     return false;
		   	     }
	
	
	

}
      
      /**
       * Brings the store's price-list row for the article up to this receipt's price. It does
       * nothing when the turnover type has dalicije = 1. Before any change it captures the
       * previous row in zap_*, which upd_cije and the record methods compare against.
       */
      private boolean dodaj_cijenu(ResultSet rs1, double mpcije, double vpcije) {
   	          
	          if  ( tvrprom_dalicije == 1 ) {
	  		      return true; 
	  	      }

	          try{
	         	 con   = IniXml.getConnection();
	   	         String sql = "select datpri, cijena1 ,flag, bropri, brstapri,prenos,fc   " +
	      			          "from tcijene       where poduzece  = " + w_poduzece       + 
	                          "   and siftrg    = " + w_trgovina          + 
	                          "   and sifart    = " + rs1.getString("sifart");
	      		 Statement  stmt_read = con.createStatement();
	      		 ResultSet  rs        = stmt_read.executeQuery (sql);  
	      		  
	                    // Cleared first, so with no price row the records see a previous price of
	                    // 0.
	                    zap_cijena1 = 0 ;
	                    zap_primka = 0 ;
	                    zap_stavka = 0 ;
	                    try {	
	                          	
	    		              ddd = w_datpri.getText();
	                          dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
	                     } catch ( Exception sqlf) {
	      		              System.out.println(sqlf);
	                     } 
	                     int i1 = 0 ;
	                     int i2 = 0 ;
	                     // Dates become yyyymmdd ints for comparison. For example year Y, month
	                     // 11, day 5 gives Y*10000 + 1105.
	                     i1 = Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth) * 100 + Integer.parseInt(dday);
	   	     	     if (rs.next() ){
	   	     	    	 zap_primka1  = rs.getInt("bropri") ;
	   	     	    	 zap_fc1      = rs.getInt("fc") ;
	   	     	    	 zap_cijena1  = rs.getDouble("cijena1") ;
	                     zap_primka   = rs.getInt("bropri") ;
	                     zap_stavka   = rs.getInt("brstapri") ;
	                     try {
	                    	 // The stored date is sliced as yyyy-MM-dd. If that fails, i2 stays 0
	                    	 // and the update below always happens.
	                    	 novi_datum = rs.getString(1) ;
	                    	 dyear = novi_datum.substring(0,4);dmonth = novi_datum.substring(5,7);dday = novi_datum.substring(8);
	                         i2 = Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth) * 100 + Integer.parseInt(dday);

	                     } catch (Exception e){}
                         
	                     // The price list is only moved forward: a stored date later than the
	                     // receipt date keeps the existing price.
	                     if ( i2 <= i1 ) {
		                     if ( !upd_cije(rs1, mpcije, vpcije) ) {
		                     	return false; 
		                     }
	                     }
	     	    	 }else {
	     	    		    // No price row yet: one is inserted with this receipt's price.
	     	    		    if ( !ins_cije(rs1, mpcije, vpcije) ) {
	                     	   return false; 
	                        }
 	     	         }
 	     	    	 rs.close();
 	     	    	 stmt_read.close();
 	     	    	 return true;

	      	} catch (Exception sqle){
	                sqle.printStackTrace();
	      		     System.out.println(sqle.getMessage());
	        	     return false;
	      	}
	      }

      
      /**
       * Inserts the store's first price-list row for the article. cijena1 is the retail price and
       * cijena2 the price without tax and pet; cijena3 is 0, flag 0 and fc 1. Both date positions
       * get the receipt date.
       */
      private boolean ins_cije(ResultSet rs1, double mpcije, double vpcije) {
    	  
	      	try {
		  	    con   = IniXml.getConnection();
		  	    PreparedStatement  stmt = con.prepareStatement("insert into tcijene (  poduzece ,  siftrg   ," +
		  	    		                                       " sifart   ,  bropri   ,  brstapri ," +
		  	    		                                       " datpri   ,  cijena1  ,  cijena2  ," +
		  	    		                                       " cijena3  ,  flag     ,  prenos   ," +
		  	    		                                       " fc       ,  sifpart   " +
		                                                       " ) values ( ?,?,?,?,?," +
                                                               " ?,?,?,?,?," + 
                                                               " ?,?,?" +
                                                               ")");

	                 stmt.setInt(1,Integer.parseInt(w_poduzece));
                     stmt.setInt(2,Integer.parseInt(w_trgovina));
                     stmt.setInt(3,rs1.getInt("sifart"));
                     stmt.setInt(4,insert_bropri);
                     stmt.setInt(5,rs1.getInt("redbr"));
	                 try {	
		    		                ddd = w_datpri.getText();
		                            dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
		                            novi_datum = dyear + "-" + dmonth + "-" + dday ;
		                            stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
	                     } catch (Exception sqlf) {
		                      System.out.println(sqlf);
	                     } 
                     stmt.setDouble(7,mpcije);
                     stmt.setDouble(8,vpcije);
                     stmt.setDouble(9,0);
                     stmt.setInt(10,0);
	                 try {	
		    		                ddd = w_datpri.getText();
		                            dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
		                            novi_datum = dyear + "-" + dmonth + "-" + dday ;
		                            stmt.setDate(11,java.sql.Date.valueOf(novi_datum));
	                     } catch (Exception sqlf) {
		                      System.out.println(sqlf);
	                     } 
                     stmt.setInt(12,1);
                     stmt.setInt(13,Integer.parseInt(w_sifpart.getText().trim()));

                                		   
                    
  			         stmt.executeUpdate();
  				     stmt.close();

 		    } catch (Exception sqle){
              sqle.printStackTrace();
        		     System.out.println(sqle.getMessage());
          	     return false;
        	}
         
  			return true;

      }     
       
      /**
       * Overwrites the store's price-list row for the article with this receipt as the source and
       * returns true on success. A price of 0 leaves the row untouched, so zero-price items never
       * lower the list.
       */
      private boolean upd_cije(ResultSet rs1, double mpcije, double vpcije) {
    	  
	      	try {
	      	      if (mpcije == 0 ) {
		      	       return true;
	      	      }
	    		   con   = IniXml.getConnection();
		  	      	 PreparedStatement  stmt = con.prepareStatement("update tcijene         set bropri   = ? " +
		     		                                                    " ,     brstapri = ? "                   +
	  	                                                            " ,     datpri   = ? "                   + 
	  	                                                            " ,     cijena1  = ? "                   + 
	 	                                                            " ,     cijena2  = ? "                   +   
	 	                                                            " ,     cijena3  = ? "                   + 
	  	                                                            " ,     flag     = 0 "                   + 
	  	                                                            " ,       sifpart = ? "                  +
	  	                                                            " ,       fc  = ? "                     +
	  	                                                            "   where poduzece  = " + w_poduzece     +
	 	                                                            "   and siftrg    = " + w_trgovina    +
	 	                                                            "   and sifart    = " + rs1.getString("sifart") ) ;
	    
                     stmt.setInt(1,insert_bropri); 
                     stmt.setInt(2,rs1.getInt("redbr"));
	                 try {	
		    		                ddd = w_datpri.getText();
		                            dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
		                            novi_datum = dyear + "-" + dmonth + "-" + dday ;
		                            stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
	                     } catch (Exception sqlf) {
		                      System.out.println(sqlf);
	                     } 
                     stmt.setDouble(4,mpcije); 
                     stmt.setDouble(5,vpcije);
                     stmt.setDouble(6,0);
                     stmt.setInt(7,Integer.parseInt(w_sifpart.getText().trim()));

                     // fc is 1 when the price changed. With an unchanged price it keeps the old fc
                     // if the previous source was this same receipt, otherwise 0. For example 9.99
                     // to 10.49 gives 1; 10.49 to 10.49 from another receipt gives 0.
                     if  ( mpcije != zap_cijena1 ) {
                        stmt.setDouble(8,1);
                     } else if ( zap_primka1 == insert_bropri ) {
                    	 stmt.setInt(8,zap_fc1);
                     } else {
                    	 stmt.setInt(8,0);
                     }
	 
                     stmt.executeUpdate();
		    		 return true;
		      	} catch (Exception sqle){
		    		 sqle.printStackTrace();
		    		 System.out.println(sqle.getMessage());
		      		 return false;
		   	 	}
      }

      
      /**
       * Adds the item's quantity and value to the article's stock row for this store and year,
       * inserting the row when none exists. The loaded row is kept in tzalihe_* for upd_zalihe.
       * The stock quantity before this receipt goes to zap_kolicina for the price-change record.
       */
      private boolean dodaj_zalihe(ResultSet rs1, double mpcije) {
  	    	  
	      	try {
	      	       con   = IniXml.getConnection();

	      		   String sql = "select kolzal ,             vrizal ,             kolula ,             vriula "         +
	                                        "          from tzalihe_mp     where poduzece  = " + w_poduzece     +
	                                                    "   and siftrg    = " + w_trgovina    +
	                                                    "   and godzal    = " + w_godina      +
	                                                    "   and sifart    = " + rs1.getString("sifart");

	   		   	     Statement  stmt_read = con.createStatement();
	       	    	 ResultSet  rs        = stmt_read.executeQuery (sql);  
        	      		         	
	       	    	  // Cleared first, so a new stock row starts from zero.
	       	    	  tzalihe_kolzal = 0 ;
	       	    	  tzalihe_vrizal = 0 ;
	       	    	  tzalihe_kolula = 0 ;
	       	    	  tzalihe_vriula = 0 ;
	 

	      		 	     if ( rs.next() ){
	      			     tzalihe_kolzal  = Fun.myGetDouble(rs,"kolzal");
	      			     tzalihe_vrizal  = Fun.myGetDouble(rs,"vrizal");
	      			     tzalihe_kolula  = Fun.myGetDouble(rs,"kolula");
	      			     tzalihe_vriula  = Fun.myGetDouble(rs,"vriula");
	      			     zap_kolicina    = Fun.myGetDouble(rs,"kolzal");
	      			   
	      			     if ( !upd_zalihe(rs1, mpcije) ) {
					 		    return false; 
					 		 }

 	      			} else {
	            	       if ( !ins_zalihe(rs1, mpcije) ) {
	                              return false; 
	                       }
	                 }
	 
				     rs.close();
				     stmt_read.close();
				 	return true;
	      	} catch (Exception sqle){
	              sqle.printStackTrace();
	      		     System.out.println(sqle.getMessage());
	        	     return false;
	      	}
	      }

      /**
       * Creates the stock row of the article for this year from the item alone. Quantity and value
       * go into both kolzal/vrizal and kolula/vriula; for example 10 at 2.50 gives 25.00 in each
       * value column. zadizlaz is written as SQL null, and zadulaz is the receipt date.
       */
      private boolean ins_zalihe (ResultSet rs1, double mpcije ) {
    	     try {
	    		    con   = IniXml.getConnection();
	      	        PreparedStatement  stmt = con.prepareStatement("insert into tzalihe_mp (  poduzece ,  sifart   ," +
                                                    " siftrg   ,  godzal   ,  datinv   ,  kolinv   ," +
                                                    " vriinv   ,  kolzal   ,  vrizal   ,  kolula   ," +
                                                    " vriula   ,  kolizl   ,  vriizl   ,  razlcije ," +
                                                    " zadulaz  ,  zadizlaz  ," +
                                                    " prelula  ,  vripula  ," +
                                                    " prelizl  ,  vripizl    " +
                                                    ") values (" +
                                                    " ?,?,?,?,?,?,?,?,?,?," +
                                                    " ?,?,?,?,?," +
                                                    " null," +
                                                    " ?,?,?,?" +
                                                    ")");

          
	                 stmt.setInt(1,Integer.parseInt(w_poduzece));
                     stmt.setInt(2,rs1.getInt("sifart"));
                     stmt.setInt(3,Integer.parseInt(w_trgovina));
                     stmt.setInt(4,Integer.parseInt(w_godina));
	                 try {	
		    		                ddd = w_datpri.getText();
		                            dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
		                            novi_datum = dyear + "-" + dmonth + "-" + dday ;
		                            // The inventory date is bound as null; the date slicing around
		                            // it only fills the scratch fields.
		                            stmt.setDate(5,null);
	                     } catch (Exception sqlf) {
		                      System.out.println(sqlf);
	                     } 
                     stmt.setInt(6,0);
                     stmt.setInt(7,0);
                     stmt.setDouble(8,rs1.getDouble("kolicina"));
                     stmt.setDouble(9,rs1.getDouble("kolicina") * mpcije);
                     stmt.setDouble(10,rs1.getDouble("kolicina"));
                     stmt.setDouble(11,rs1.getDouble("kolicina") * mpcije);

                     stmt.setDouble(12,0);
                     stmt.setDouble(13,0);
                     stmt.setDouble(14,0);
	                 try {	
		    		                ddd = w_datpri.getText();
		                            dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
		                            novi_datum = dyear + "-" + dmonth + "-" + dday ;
		                            stmt.setDate(15,java.sql.Date.valueOf(novi_datum));
	                     } catch (Exception sqlf) {
		                      System.out.println(sqlf);
	                     } 
                     stmt.setDouble(16,0);
                     stmt.setDouble(17,0);
                     stmt.setDouble(18,0);
                     stmt.setDouble(19,0);
  			         stmt.executeUpdate();
  				     stmt.close();
 		    } catch (Exception sqle){
              sqle.printStackTrace();
        		     System.out.println(sqle.getMessage());
          	     return false;
        	}
         
  			return true;

      }
      
      /**
       * Adds the item to the stock row loaded by dodaj_zalihe. For example a kolzal of 5 plus a
       * quantity of 10 gives 15, and the value grows by quantity times price. zadulaz becomes the
       * receipt date.
       */
      private boolean upd_zalihe(ResultSet rs1, double mpcije) {
	    	  
	      	try {
	    		    con   = IniXml.getConnection();
	    		    PreparedStatement  stmt = con.prepareStatement("update tzalihe_mp    "               +
	    		    		                                   "  set kolzal = ?,      " +
	    		                                               "      vrizal = ?,      " + 
	    		                                               "      kolula = ?,      " +
	    		                                               "      vriula = ?,      " +
	    		                                               "      zadulaz = ?   "    + 
	    		                                               
	    		                                               "   where poduzece  = " + w_poduzece     +
	 	                                                       "   and siftrg    = " + w_trgovina    +
	 	                                                       "   and godzal    = " + w_godina      +
	 	                                                       "   and sifart    = " + rs1.getString("sifart") ) ;
	    	    stmt.setDouble(1,(tzalihe_kolzal + rs1.getDouble("kolicina")) );
                stmt.setDouble(2,tzalihe_vrizal + rs1.getDouble("kolicina") * mpcije); 
                stmt.setDouble(3,tzalihe_kolula + rs1.getDouble("kolicina"));
 	            stmt.setDouble(4,tzalihe_vriula + rs1.getDouble("kolicina") * mpcije);
              try	{  
		    		ddd = w_datpri.getText();
		            dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
		            novi_datum = dyear + "-" + dmonth + "-" + dday ;
		            stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
             } catch (Exception sqlf) {
                 System.out.println(sqlf);
             } 
 	                 stmt.executeUpdate();
	        		 stmt.close();
	
	        		 return true;
	          	} catch (Exception sqle){
	        		 sqle.printStackTrace();
	        		 System.out.println(sqle.getMessage());
	          		 return false;
	       	 }
	      }


      /**
       * Makes every header field read-only and disables the pickers. update_all reads the
       * resulting read-only receipt date as "receipt already exists", so calling this changes what
       * the next run does. It always returns true.
       */
      private boolean  protect_glava() {
  
    	    	  w_siftrg.setEditable(false);
    	          w_naztrg.setEditable(false);
    	         w_bropri1.setEditable(false);
    	          w_datpri.setEditable(false);
    	          w_sifpart.setEditable(false);
    	          w_nazpart1.setEditable(false);
    	          w_sifprom.setEditable(false);
    	          w_nazprom.setEditable(false);
		          w_komentar.setEditable(false); 
		          w_brdost.setEditable(false);
		          w_datdost.setEditable(false);
		          w_brrac.setEditable(false);
		          w_datrac.setEditable(false);
		          w_transdoc.setEditable(false);
		          w_dattrans.setEditable(false);
		          w_doprsa.setEditable(false);

		          Csifpart.getComponent(0).setEnabled(false);
		          Csifprom.getComponent(0).setEnabled(false);
		          
    	return true;
      }

      
      /**
       * Puts the form back into new-receipt state: header fields editable, values cleared,
       * numbers, stock fields and calculation results reset, table rows blanked. w_siftrg is set
       * to the store, the store name is reloaded, and then both are cleared again.
       */
      private boolean clear_all() {
    	    
    	    
      	  w_siftrg.setEditable(false);
          w_naztrg.setEditable(false);
         w_bropri1.setEditable(false);
          w_datpri.setEditable(true);
          w_sifpart.setEditable(true);
          w_nazpart1.setEditable(false);
          w_sifprom.setEditable(true);
          w_nazprom.setEditable(false);
          w_komentar.setEditable(true); 
          w_brdost.setEditable(true);
          w_datdost.setEditable(true);
          w_brrac.setEditable(true);
          w_datrac.setEditable(true);
          w_transdoc.setEditable(true);
          w_dattrans.setEditable(true);
          w_doprsa.setEditable(true);
	      w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
		    
    	 
	      
	      try {
		   	     		     con  = IniXml.getConnection();
		   	     	 String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    " +
		                          "    from ttrgovin t1 ,tpartner t2 where t1.poduzece = " + 
		                          w_poduzece.trim()     +
		                          " and   t2.poduzece = " + w_poduzece.trim()    +    
		                          " and   t1.siftrg   = " + w_trgovina.trim()    +    
		                          " and   t1.sifpart = t2.sifpart "              +    
		                          " order by 1,2";                        
		   	     	Statement  stmt_read    = con.createStatement();
		   	     	ResultSet  rs           = stmt_read.executeQuery (sql);  
	   	 		              	if ( rs.next() ){
					
							w_naztrg.setValue(rs.getString(4));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
							w_naztrg.setValue("Trgovina misteriozno nestala !! ");
						}
							
						rs.close();
						stmt_read.close();
		   		  	 } catch (Exception sqle){
		   			      sqle.printStackTrace();
		   			      System.out.println(sqle.getMessage());
	                  }
						   	  
   	   	 				    read_chk();
			   	 		   w_siftrg.setValue(new Integer(0));

		    		        w_naztrg.setValue(new String(""));

		    		        w_bropri.setValue(new Integer(0));
				        
				        
		    		        w_bropri1.setValue(new String(""));

				           w_datpri.setValue(new Date());

		    		       w_sifpart.setValue(new Integer(0));
				     
		    		       w_nazpart1.setValue(new String(""));

				           w_sifprom.setValue(new Integer(0));

		    		       w_nazprom.setValue(new String(""));

		    		       w_komentar.setValue(new String(""));
		    		       w_brdost.setValue(new String(""));
		    		       w_datdost.setValue(new Date());
	    		           w_brrac.setValue(new String(""));
		    		       w_datrac.setValue(new Date());
 	    		           w_transdoc.setValue(new String(""));
		    		       w_dattrans.setValue(new Date());
		    		       w_doprsa.setValue(new String(""));
		    		       w_sysdat.setValue(new Date());
		    		       w_datpri.requestFocus();
				        
		    		         tvrprom_oznaka          =0;
		    		         tvrprom_dalicije        =0;  
		    		         tvrprom_zalumin         =0; 
		    		         tvrprom_vpcije          =0; 

		    		         s_kalkulacija_0        =  new Double(0.0) ;
		    		         s_kalkulacija_1        =  new Double(0.0) ;
		    		         s_kalkulacija_2        =  new Double(0.0) ;
		    		         s_kalkulacija_3        =  new Double(0.0) ;
		    		         s_kalkulacija_4        =  new Double(0.0) ;
		    		         s_kalkulacija_5        =  new Double(0.0) ;
		    		         s_kalkulacija_6        =  new Double(0.0) ;
		    		         s_kalkulacija_7        =  new Double(0.0) ;
		    		         s_kalkulacija_8        =  new Double(0.0) ;
		    		         s_kalkulacija_9        =  new Double(0.0) ;
		    		         s_kalkulacija_10       =  new Double(0.0) ;
		    		         s_kalkulacija_11       =  new Double(0.0) ;
		    		         s_kalkulacija_12       =  new Double(0.0) ;
		    		         s_kalkulacija_13       =  new Double(0.0) ;
		    		         s_kalkulacija_14       =  new Double(0.0) ;
		    		         s_kalkulacija_15       =  new Double(0.0) ;

		     	  	 
  		    		         old_kolicina = 0 ;
  		    		         old_mpcije   = 0 ;
  		    		         


  		    		         tzalihe_kolzal   =  0 ;
  		    		         tzalihe_vrizal   =  0 ;
  		    		         tzalihe_kolula   =  0 ;
  		    		         tzalihe_vriula   =  0 ;

  		    		           insert_bropri = 0 ;
  		    		           insert_brojtk = 0 ;
  		    		           
  		    		         temp_art = "";
  		    		         
  		    		      
  		    		         temp_calc = 0 ;	
  		    		      
  		    		         wbrojac = 999;

	                             int i = 0;
	                             double zero =  0.000;
	                             // Rewrites all 999 rows with a row number, blanks, Integer 0 in
	                             // column 2 and a Double 0 in column 5, the type DecimalRenderer
	                             // expects.
	                             for(i = 0; (i < wbrojac);i++){
	                                 jt.setValueAt(i + 1 + "", i, 0);
	                                 jt.setValueAt("", i, 1);              			
	                                 jt.setValueAt(new Integer(0), i, 2);    
				         
	                                 jt.setValueAt("", i, 3);    
			         
	                                 jt.setValueAt("", i, 4);
			         
	                                 jt.setValueAt(new Double(zero), i, 5);           
	                            } 
 
	    		 
	    		       return true;
      }


     
      /**
       * Shows errmsg in a modal warning dialog owned by f1 and returns once it is closed.
       */
      private static void Greska(String errmsg) {
	 	    		
 	      JOptionPane optionPane = new JOptionPane(errmsg,
 	                                    JOptionPane.WARNING_MESSAGE,
 	                                    JOptionPane.DEFAULT_OPTION);


 	    // Applies to every JDialog created afterwards, not only this one.
 	    javax.swing.JDialog.setDefaultLookAndFeelDecorated(true);
 	     final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
 	     
 	    // close the dialog once an option is chosen
 	    optionPane.addPropertyChangeListener( new PropertyChangeListener() {
 	       // Hides the dialog once the option pane's value changes, that is when its button is
 	       // pressed. setVisible(true) below then returns.
 	       public void propertyChange(PropertyChangeEvent e) {
 	         String prop = e.getPropertyName();

 	         if (dialog.isVisible()  && (e.getSource() == optionPane)
 	          && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
 	           dialog.setVisible(false);
 	         }
 	       }
 	     });

 	     dialog.setContentPane(optionPane);

             // The window close box does nothing, so the option button is the only way out.
             dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE); 
               
 	     dialog.pack();
 	     dialog.setLocationRelativeTo(f1);
 	     dialog.setVisible(true);
               
      

  }

      
     
              /**
               * Allocates the 999 x 6 array the table is built on: row number text, empty article
               * text, Integer 0, empty name and unit, and a Double 0 quantity. The table has
               * exactly these rows for its whole life.
               */
              public Object[][] getFileStats() {
                 
      
                                  int i = 0;
                                  wbrojac = 999 ;
                                  Object[][] results = new Object[wbrojac][6];
                                  double zero = 0.000 ;
                                  for(i = 0; (i < wbrojac);i++){
                                     results[i][0] = i + 1 + "" ;
                                     results[i][1] = new String ("") ;
                                     results[i][2] = new Integer(0) ;
                                     results[i][3] = new String ("") ;
                                     results[i][4] = new String ("") ;
                                     results[i][5] = new Double (zero);  
                                  
                                  }
                                  
                                  return results;
                  }
              
                  /**
                   * Right-aligned renderer that formats its value with a DecimalFormat. A null
                   * value shows as empty text. Any non-null value that is not a Double throws
                   * ClassCastException.
                   */
                  class DecimalRenderer extends DefaultTableCellRenderer {
      
                          DecimalFormat formatter;
                  
                          DecimalRenderer(String pattern) {
                              this(new DecimalFormat(pattern));
                          }
                  
                          DecimalRenderer(DecimalFormat formatter) {
                              this.formatter = formatter;
                              setHorizontalAlignment(RIGHT);
                          }
                  
                          public void setValue(Object value) {
                              setText((value == null) ? "" : formatter.format(
                                      ((Double)value).doubleValue()));
                          }
                  }

                  
                  
                  /**
                   * Loads into tporstop_* the tax rates for the item's tax code that were valid on
                   * the receipt date. It resets them to 0 and "p" first, so a failure leaves those
                   * defaults. It uses con as it stands and returns false when no rate exists or a
                   * value does not parse.
                   */
                  private boolean read_por_1(ResultSet rs1) {
                		
                	 	try {
                	 		    tporstop_stopa1 =  0  ;
                	 		    tporstop_oznaka1 = "p";
                	 		    tporstop_stopa2 =  0 ;
                	 		    tporstop_oznaka2 = "p";
                	 		    tporstop_stopa3 =  0 ;
                	 		    tporstop_oznaka3 = "p";
                	 		    tporstop_stopa4 =  0 ;
                	 		    tporstop_oznaka4 = "p";
                	 		    // These locals hide the static scratch fields; this method leaves
                	 		    // the shared ones untouched.
                	 		    String ddd = " ";
                	 		    String dday = " ";
                	 		    String dmonth = " ";
                	 		    String dyear = " ";
                	 		    String novi_datum = " ";

                	 		   try {	
           		                          	
		    		                                  ddd = w_datpri.getText();
		                                              dday = ddd.substring(0,2);
		                                              dmonth = ddd.substring(3,5);
		                                              dyear = ddd.substring(6);
		                                } catch ( Exception sqlf) {
		      		                               System.out.println(sqlf);
		                                } 
           		                       novi_datum = dyear + "-" + dmonth + "-" + dday ;
                	 		  
                	 	           // The status-filtered query is replaced at once by sql1, so
                	 	           // only the validity date restricts the rates.
                	 	           String sql = "select * from tporstop where        sifpor   = " + Fun.myGetInt(rs1,"sifpor")  + 
	           		                            "  and  status   =  0 " +
	     		                                "  and  poduzece =    " + w_poduzece ;

                	 	            
		           		                 // Rates dated up to the receipt date, newest first. The
		           		                 // first row is the rate in force; for example of two rows
		           		                 // valid from earlier dates, the later one wins.
		           		                 String sql1  = "select * from tporstop where        sifpor   = " + Fun.myGetInt(rs1,"sifpor")    + 
     		                                            "  and  poduzece =    " + w_poduzece    + 
     		                                               "  and  datum_vazenja <=  '" + novi_datum  + "'" +
		                                   " order by datum_vazenja desc";
		                                  
		                                     sql = sql1;                  		                    

		                    	             Fun.MyDebug("-----" + sql) ;
                 
                				  	     Statement  stmt_read = con.createStatement();
		                                 ResultSet  rs        = stmt_read.executeQuery (sql);  
                     
		                                 if ( rs.next() ){
		                                              
		                                              } else {
                        	 	     	     	 poruka.setForeground(Color.red);
   	     	                                      // The message names tartikli_sifpor, while the query
   	     	                                      // used the code from rs1.
   	     	                                      poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !") );
   			                                      stmt_read.close();
                					              return false;
		                                }
   		                		  	    tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
                 						tporstop_oznaka1 = rs.getString("oznaka1").trim();
                 		                tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
                 						tporstop_oznaka2 = rs.getString("oznaka2").trim();
                 		                tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
                 						tporstop_oznaka3 = rs.getString("oznaka3").trim();
                 		               
                 						tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1").trim());
                 						tporstop_oznaka4 = rs.getString("oznaka4").trim();
                                       stmt_read.close();
		                              return true;
                                                                      
                                                           
           		                 } catch (Exception sqle) {
           		                	 sqle.printStackTrace();
	    		    	             System.out.println(sqle.getMessage());
	    		    	             return false;
			                  }	 
		      } 
              
	      /**
	       * Writes or updates the price-change record for the item just inserted. It does nothing
	       * when the turnover type has dalicije = 1. It reads the record number stored on that
	       * receipt item and hands over to dodaj_stavku_zapisnika. It returns false when the item
	       * cannot be found.
	       */
	      private boolean dodaj_zapisnik() {
		    	    
			      if  ( tvrprom_dalicije == 1 ) {
          		      return true; 
          	      }

		    	  try  {
		    		    // Looks up the receipt item written moments ago, identified by
		    		    // zap1_stavka.
		    		    String sql =  " select zapisnik    from tprista_mp   where poduzece  = " + w_poduzece     +
         	                                  "   and siftrg    = " +w_trgovina                               +
         	                                  "   and godpri    = " + w_godina                                +
         	                                  "   and bropri    = " +insert_bropri                            +
         	                                  "   and brstapri  = " +zap1_stavka;
		    	         Fun.MyDebug("misteriozni zapisnik=" + sql) ;
	      		         Statement  stmt_read    = con.createStatement();
	 		             ResultSet  rs           = stmt_read.executeQuery (sql);  
            	      		         	
	      		 		if ( rs.next() ){
	      		 			int  pom = rs.getInt("zapisnik");
	      		 			// A record number of 0, or an item number of 0, means no existing
	      		 			// record. dodaj_stavku_primke writes this column as 0.
	      		 			if  ( pom == 0 || zap1_stavka == 0 ) {
	      		 				insert_zapisnik = 0;
 	      		 		    } else {
	      		 				insert_zapisnik = pom;
			      		    }
	      		 		     if ( !dodaj_stavku_zapisnika() ) {
	      		 		    	 return false;
	      		 		     }
	      		 			 rs.close();
	      		 			     stmt_read.close();
	      		 			     return true;
	      		 		  } else {
	      			 	      poruka.setForeground(Color.red);
		     	          poruka.setText(Fun.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) "));
		     	          return false;
	      		 		  }
		    	  
		    	  }catch (Exception sqle) {
		    		  sqle.printStackTrace();
		    	      System.out.println(sqle.getMessage());
		    	      return false;
		    	  }
		    	 
	      }

	      /**
	       * Acts on the record row numbered insert_zapisnik. If that row exists and is already
	       * processed (status > 0), a new record with the new price is made and linked to the
	       * item, followed by a second new record carrying the old row's values. An open row only
	       * gets its new price. Without a row, a record is made only when the price really
	       * changed.
	       */
	      private boolean dodaj_stavku_zapisnika() {

		    	  try  {
		    		    String sql =  " select                 poduzece  ,       siftrg    ,       godina    ," +   
		    		                  "       redni     ,       status    ,       sifart    ,       datum     ," +
		    		                  "       sifpor    ,       bropri1   ,       brstapri1 ,       bropri2   ," + 
		    		                  "       brstapri2 ,       kolinv    ,       stcije    ,       novcije      " +
		    		                  " from tpromc_prep     where poduzece  = " + w_poduzece     +                        
		    		                  "   and siftrg    = " + w_trgovina    + 
		    		                  "   and godina    = " + w_godina      +  
		    		                  "   and redni     = " + insert_zapisnik;

	      		         Statement  stmt_read    = con.createStatement();
	 		             ResultSet  rs           = stmt_read.executeQuery (sql);  
            	      		         	
	      		 		if ( rs.next() ){
	      		 			int w_status = rs.getInt("status");
	      		 			if  ( w_status > 0 ) {
	      			             
	      		 		         // Each new record number is read and then stored plus one, like
	      		 		         // the document counters.
	      		 		         if ( !citaj_broj_zap() ) {
						              return false;	 
					             }
								
	      		 		         if  ( !update_broj_zap() ) {
						              return false;	 
						         }
	      		 		    	 if (!  ins_stavku_zapisnika1(rs)   ) {
						              return false;	 
						         }
	      		 		    	 // The item is linked to the first new record. The second
	      		 		    	 // allocation below overwrites insert_zapisnik, so the correction
	      		 		    	 // record gets the next number and is not linked.
	      		 		    	 if (!  update_stavka_primke_zap()   ) {
						              return false;	 
						         }
								 if ( !citaj_broj_zap() ) {
						              return false;	 
			                     }
							     if  ( !update_broj_zap() ) {
						              return false;	 
						         }
	      		 		    	 if (!  ins_stavku_zapisnika_old(rs)   ) {
						              return false;	 
						         }
	      		 		    	 
	      		 		     } else {
	      		 		    	 if ( !upd_stavku_zapisnika() ) {
						              return false;	 
						         }
	      		 		     }
		    
	      		 		} else {
		     	          // No record yet: one is created only when the new price differs from the
		     	          // price list's previous price.
		     	          if  ( zap_cijena1 !=  zap1_cijena1 ) {
		          		      if ( !citaj_broj_zap() ) {
							              return false;	 
						      }
     		 				 
	      		 		     if ( !update_broj_zap() ) {
						          return false;	 
						     }

	      		 		    if ( ! ins_stavku_zapisnika() ) {
						            return false;	 
						    }
	      		 		      
		         		    if  ( ! update_stavka_primke_zap() ) {
							          return false;	 
						    }
	      		 		 }
	      		 	}
	      		 	
	      		 	   rs.close();
								    	          
						 stmt_read.close();
						 return true;
		    	  }catch (Exception sqle) {
		    		  sqle.printStackTrace();
		    	      System.out.println(sqle.getMessage());
		    		  return false;
		    	  }
	      }

	      /**
	       * Inserts a copy of an existing record row under number insert_zapisnik, with status 0,
	       * the new price zap1_cijena1 and a comment naming this receipt. The row's date is sliced
	       * as yyyy-MM-dd.
	       */
	      private boolean ins_stavku_zapisnika1(ResultSet rs ) {
		    	  
		      	try {
			  	    
		      		PreparedStatement  stmt = con.prepareStatement("insert into tpromc_prep (" +
		      				                                       "      poduzece  ,       siftrg    ," + 
		      				                                       "       godina    ,       redni     ," +
		      				                                       "       status    ,       sifart    ," +
		      				                                       "       datum     ,       sifpor    ," +
		      				                                       "       bropri1   ,       brstapri1 ," + 
		      				                                       "       bropri2   ,       brstapri2 ," + 
		      				                                       "       kolinv    ,       stcije    ,       novcije   ,       komentar " +
		      				                                       " ) " +
		      				                                       " values " +
		      				                                       "   ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? " +
		      				                                       " )");

                	              stmt.setInt(1,rs.getInt("poduzece"));
                                  stmt.setInt(2,rs.getInt("siftrg"));
                                  stmt.setInt(3,rs.getInt("godina"));
                                  stmt.setInt(4,insert_zapisnik);
                                  stmt.setInt(5,0);
                                  stmt.setInt(6,rs.getInt("sifart"));
	                              try {	
		    		                ddd = rs.getString("datum");
		                            dyear = ddd.substring(0,4);dmonth = ddd.substring(5,7);dday = ddd.substring(8);
		                            novi_datum = dyear + "-" + dmonth + "-" + dday ;
		                            stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
	                              } catch (Exception sqlf) {
		                            System.out.println(sqlf);
	                              } 
	                              stmt.setInt(8,rs.getInt("sifpor"));
                                  stmt.setInt(9,rs.getInt("bropri1"));
                                  stmt.setInt(10,rs.getInt("brstapri1"));
                                  stmt.setInt(11,rs.getInt("bropri2"));
                                  stmt.setInt(12,rs.getInt("brstapri2"));
                                  stmt.setDouble(13,rs.getDouble("kolinv"));
                                  stmt.setDouble(14,rs.getDouble("stcije"));
                                  stmt.setDouble(15,zap1_cijena1);
                                  stmt.setString(16,insert_bropri + "/primka MP ");
                
                                  stmt.executeUpdate();
  				                  stmt.close();
 		    } catch (Exception sqle){
              sqle.printStackTrace();
        		     System.out.println(sqle.getMessage());
          	     return false;
        	}
        
 		return true;
		    	  
		    	  
      }     
            
	      /**
	       * Same copy as ins_stavku_zapisnika1, but it keeps the row's own novcije. It carries the
	       * comment "receipt/primka MP - ispravak".
	       */
	      private boolean ins_stavku_zapisnika_old(ResultSet rs ) {
		    	  
		      	try {
					             
		      		PreparedStatement  stmt = con.prepareStatement("insert into tpromc_prep (" +
		      				                                       "      poduzece  ,       siftrg    ," + 
		      				                                       "       godina    ,       redni     ," +
		      				                                       "       status    ,       sifart    ," +
		      				                                       "       datum     ,       sifpor    ," +
		      				                                       "       bropri1   ,       brstapri1 ," + 
		      				                                       "       bropri2   ,       brstapri2 ," + 
		      				                                       "       kolinv    ,       stcije    ,       novcije   ,       komentar " +
		      				                                       " ) " +
		      				                                       " values " +
		      				                                       "   ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? " +
		      				                                       " )");

                	              stmt.setInt(1,rs.getInt("poduzece"));
                                  stmt.setInt(2,rs.getInt("siftrg"));
                                  stmt.setInt(3,rs.getInt("godina"));

                                  stmt.setInt(4,insert_zapisnik);
                                  stmt.setInt(5,0);
                                  stmt.setInt(6,rs.getInt("sifart"));
	                              try {	
		    		                ddd = rs.getString("datum");
		                            dyear = ddd.substring(0,4);dmonth = ddd.substring(5,7);dday = ddd.substring(8);
		                            novi_datum = dyear + "-" + dmonth + "-" + dday ;
		                            stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
	                              } catch (Exception sqlf) {
		                            System.out.println(sqlf);
	                              } 
	                              stmt.setInt(8,rs.getInt("sifpor"));
                                  stmt.setInt(9,rs.getInt("bropri1"));
                                  stmt.setInt(10,rs.getInt("brstapri1"));
                                  stmt.setInt(11,rs.getInt("bropri2"));
                                  stmt.setInt(12,rs.getInt("brstapri2"));
                                  stmt.setDouble(13,rs.getDouble("kolinv"));
                                  stmt.setDouble(14,rs.getDouble("stcije"));
                                  stmt.setDouble(15,rs.getDouble("novcije"));
                                  stmt.setString(16,insert_bropri + "/primka MP - ispravak");
                                  stmt.executeUpdate();
  				                  stmt.close();
 		    } catch (Exception sqle){
              sqle.printStackTrace();
        		     System.out.println(sqle.getMessage());
          	     return false;
        	}
        
 		return true;
		    	  
		    	  
      }     

	      /**
	       * Inserts a fresh record for this item. The source pair is the previous price's receipt
	       * and item from tcijene, and the target pair is this receipt and item. It carries the
	       * stock quantity before the receipt, the old price and the new price, dated with the
	       * receipt date. temp_art must hold a numeric article code.
	       */
	      private boolean ins_stavku_zapisnika() {
		    	  
		      	try {
			  	    
		      		PreparedStatement  stmt = con.prepareStatement("insert into tpromc_prep (" +
		      				                                       "      poduzece  ,       siftrg    ," + 
		      				                                       "       godina    ,       redni     ," +
		      				                                       "       status    ,       sifart    ," +
		      				                                       "       datum     ,       sifpor    ," +
		      				                                       "       bropri1   ,       brstapri1 ," + 
		      				                                       "       bropri2   ,       brstapri2 ," + 
		      				                                       "       kolinv    ,       stcije    ,       novcije   ,       komentar " + 
		      				                                       ") " + 
		      				                                       " values " + 
		      				                                       "   ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? " + 
		      				                                       " )");

                	              stmt.setInt(1,Integer.parseInt(w_poduzece));
                                  stmt.setInt(2,Integer.parseInt(w_trgovina));
                        		  stmt.setInt(3,Integer.parseInt(w_godina));
                        		  stmt.setInt(4,insert_zapisnik);
                                  stmt.setInt(5,0);
                                  stmt.setInt(6,Integer.parseInt(temp_art));
 	                              try {	
		    		                             ddd = w_datpri.getText();
		                                         dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
		                                         novi_datum = dyear + "-" + dmonth + "-" + dday ;
		                                         stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
	                              } catch (Exception sqlf) {
		                                         System.out.println(sqlf);
	                              } 
	                                             stmt.setInt(8,tartikli_sifpor);

                                  stmt.setInt(9,zap_primka);

                                  stmt.setInt(10,zap_stavka);

                                  stmt.setInt(11,zap1_primka);

                                  stmt.setInt(12,zap1_stavka);

                                  stmt.setDouble(13,zap_kolicina);

                                  stmt.setDouble(14,zap_cijena1);

                                  stmt.setDouble(15,zap1_cijena1);

                                  stmt.setString(16,insert_bropri + "/primka MP ");
 
  
                                  stmt.executeUpdate();

                                  stmt.close();
  				     
 		    } catch (Exception sqle){
              sqle.printStackTrace();
        		     System.out.println(sqle.getMessage());
          	     return false;
        	}
        
 		return true;
		    	  
		    	  
      }     
      
	      /**
	       * Sets the new price on the still-open record numbered insert_zapisnik.
	       */
	      private boolean upd_stavku_zapisnika() {
    	  
		      	try {
			  	    
		      		PreparedStatement  stmt = con.prepareStatement("update tpromc_prep set           novcije = ? " +
                    		                                         "   where poduzece  = " + w_poduzece     +
                                                                     "   and siftrg    = " + w_trgovina    +
                                                                     "   and godina    = " + w_godina      +  
                                                                     "   and redni     = " + insert_zapisnik  ) ;
		      		                       stmt.setDouble(1,zap1_cijena1);

		      		                     stmt.executeUpdate();
  				                         stmt.close();
 		    } catch (Exception sqle){
              sqle.printStackTrace();
        		     System.out.println(sqle.getMessage());
          	     return false;
        	}
        
 		return true;
		    	  
		    	  
      }     
      
	      /**
	       * Stores insert_zapisnik on the receipt item just written, identified by insert_bropri
	       * and zap1_stavka, linking item and record.
	       */
	      private boolean update_stavka_primke_zap() {

	    	     try {

	    			  PreparedStatement  stmt = con.prepareStatement("update tprista_mp         set zapisnik  = ? " +
	    				                                               "   where poduzece  = " + w_poduzece     +
		                                                               "   and siftrg    = " + w_trgovina    +
		                                                               "   and godpri    = " + w_godina      +
		                                                               "   and bropri    = " + insert_bropri +
		                                                               "   and brstapri  = " + zap1_stavka ) ;
	    	    	  
	   		    		     stmt.setInt(1,insert_zapisnik);

			                 stmt.executeUpdate();
				  		     stmt.close();
				  		     return true;
 		    } catch (Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
			 	}

	      }

	      /**
	       * Reads the record counter (sifdok 505) into insert_zapisnik. Unlike the receipt and
	       * trade-book counters it reads without FOR UPDATE, and it uses con without fetching a
	       * new connection.
	       */
	      private boolean citaj_broj_zap() {
		    	  
	     			try {
		    		     String sql = "select broj          from tbroj        where poduzece  = " + w_poduzece     +
	 	                                    "   and godina    = " + w_godina      +
	 	                                    "   and oj        = " + w_trgovina    +
	 	                                    "   and sifdok    =  505 ";
		    		
		    		     Statement  stmt_read    = con.createStatement();
		    		           ResultSet  rs           = stmt_read.executeQuery (sql);  
		    		         	
		    		 		  if ( rs.next() ){
		    		 			     insert_zapisnik = Integer.parseInt(rs.getString(1));
		    		 			     rs.close();
		    		 			     stmt_read.close();
		    		 			     return true;
		    		 		  } else {
		    			 	      poruka.setForeground(Color.red);
	 			     	          poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
	 			     	          rs.close();
	 			     	          stmt_read.close();
	  		     	            return false;
		    			     
		    		 		  }
		    		 
		    		 	}catch (Exception sqle){
				 	       sqle.printStackTrace();
				 	       System.out.println(sqle.getMessage());
				 	       return false;
			        } 
		         

	      }
	          
	      /**
	       * Stores insert_zapisnik + 1 as the next record number.
	       */
	      private boolean update_broj_zap() {
		    	  
	    		try {
	    		      PreparedStatement  stmt = con.prepareStatement("update tbroj         set broj = ? " +
	    		                                                     "     where poduzece  = " + w_poduzece     +
	 	                                                            "   and godina    = " + w_godina      +
	 	                                                            "   and oj        = " + w_trgovina    +
	 	                                                            "   and sifdok    =  505 " ) ;
	    	
		      		  stmt.setInt(1,insert_zapisnik + 1);

		    		  stmt.executeUpdate();
		    		  return true;
		      	   } catch (Exception sqle){
		    		 sqle.printStackTrace();
		    		 System.out.println(sqle.getMessage());
		      		 return false;
		   	 		}
	      }
  	    
  	

		    /**
		     * Renderer that writes dates as dd.MM.yyyy, right-aligned. The formatter is created
		     * with the object, so the null branch runs only if it is later set to null.
		     * DateFormat.format accepts only Date or Number values.
		     */
		    class DateRenderer extends ColorCellRenderer {
		    	private static final long serialVersionUID = 1L;
            	DateFormat formatter = new SimpleDateFormat ("dd.MM.yyyy");
	                public DateRenderer() { super();}
	                
	                public void setValue(Object value) {
	                    if (formatter==null) {
	                        formatter = DateFormat.getDateInstance();
	                        setHorizontalAlignment(RIGHT);
	                    }
	                    setText((value == null) ? "" : formatter.format(value));
	                    setHorizontalAlignment(RIGHT);
	                }
	            }
	     	     
	         /**
	          * Passes every call straight to DefaultTableCellRenderer. No colouring is applied, so
	          * instances differ only in the alignment set on them.
	          */
	         class ColorCellRenderer extends DefaultTableCellRenderer {
	        	 private static final long serialVersionUID = 1L;

	             public ColorCellRenderer() { super(); }
	                 
	             public Component getTableCellRendererComponent(JTable table, Object value,
	                                                  boolean isSelected, boolean hasFocus,
	                                                  int row, int column) {
	                 return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	             }
	         }

		    /**
		     * Like DecimalRenderer, but tolerant: null shows empty text, a Double is formatted,
		     * and any other value shows its toString().
		     */
		    class ColorDecimalRenderer extends ColorCellRenderer {
		    	private static final long serialVersionUID = 1L;
	     	DecimalFormat formatter;
	         ColorDecimalRenderer(String pattern) {
	             this(new DecimalFormat(pattern));
	         }
	        
	         ColorDecimalRenderer(DecimalFormat formatter) {
	             super();
	             this.formatter = formatter;
	             setHorizontalAlignment(RIGHT );
	         }

	         public void setValue(Object value) {
	             if (value==null)           setText("");
	             else if (value instanceof Double ) 
	                  setText(formatter.format(((Double)value).doubleValue() ));
	             else setText(value.toString());
	         }
	     }
	     
	        /**
	         * Writes an unknown-article item from the list price alone. Tax is added at the rate
	         * valid on the receipt date, the result is rounded to cents, and the article's pet is
	         * added. It touches no price or stock rows and returns false on any SQL error.
	         */
	        private boolean dodaj_stavku_primke_nepoznatu (ResultSet rs1, int redbr )    {
		        
   	        double         pom_mpcije = 0; 
   	        double         pom_vpcije = 0; 
   	        
	        
	        
   		    try {
   		    	
   		    	
		  	    con   = IniXml.getConnection();
	      	    PreparedStatement  stmt = con.prepareStatement("insert into tprista_mp (  poduzece ,  siftrg   ," +
	 	                                                       " godpri   ,  datpri   ,  bropri   ,  brstapri ," +
                                                               " sifart   ,  sifpart  ,  kolicina ,  formula  ," +
                                                               " fakcije  ,  fakrab   ,  ozrab    ,  zavtro1  ," +
                                                               " oztros1  ,  zavtro2  ,  oztros2  ,  zavtro3  ," +
                                                               " oztros3  ,  mpmarza  ,  ozmpmar  ,  sifpor  ," +
		                                                       " jporez   ,  vporez   ,  mpcije   ,  sifoper  ," +
		                                                       " jfakvrije ,  jnabvrije ,  jrabat    ,  jtros1    , " +
		                                                       " jtros2    ,  jtros3    ,  jmpmarza  ,  stopapor  , " +
		                                                       " jmpvrije  ,  pet       ,  vpet      ,  zapisnik "    +
		                                                       " ) values (" +
		                                                       " ?,?,?,?,?,?,?,?,?,?," +
		                                                       " ?,?,?,?,?,?,?,?,?,?," +
		                                                       " ?,?,?,?,?,?,?,?,?,?," +
		                                                       " ?,?,?,?,?,?,?,?" +
		                                                       ")");
	
		          
		                         stmt.setInt(1,Integer.parseInt(w_poduzece));
	                             stmt.setInt(2,Integer.parseInt(w_trgovina));
	                             stmt.setInt(3,Integer.parseInt(w_godina));
	                             
		 	                     try {	
				    		                ddd = w_datpri.getText();
				                            dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
				                            novi_datum = dyear + "-" + dmonth + "-" + dday ;
				                            stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
			                     } catch (Exception sqlf) {
		 		                      System.out.println(sqlf);
			                     }
			                     
		                      

		                         stmt.setInt(5,insert_bropri);
		                         if  ( redbr > 0 ) {
		                              stmt.setInt(6,redbr);
			                      }  else {
	                                  stmt.setInt(6,rs1.getInt("redbr"));
			                      }


			                 stmt.setInt(7,rs1.getInt("sifart"));
			                 
		                     temp_art = rs1.getString("sifart");
		                     stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
		                    
		                     stmt.setDouble(9,rs1.getDouble("kolicina"));
		                     // tax rates for tartikli_sifpor
		                     read_por_1() ; 
		                    
		                     // n_fakcije is the list item's price and serves as invoice and
		                     // purchase price.
		                     double n_kolicina    = rs1.getDouble("kolicina") ;
		                     double n_fakcije     = rs1.getDouble("cijena")   ;
		                     pom_mpcije = 0; 
		     		         pom_vpcije = 0;
		     		         
		                     double n_nabcije   = n_fakcije   ;
		                     double n_jpdv      = 0.0 ;
		                     
		                     // A "P" marker, in either case, means a percentage; otherwise stopa1
		                     // is a fixed amount. For example price 10 at 25 P gives tax 2.50.
		                     if  (  tporstop_oznaka1.toUpperCase().compareTo("P") == 0 ) {
		                    	  n_jpdv = n_nabcije *  tporstop_stopa1 /100 ;
		                     } else {
		                    	  n_jpdv = tporstop_stopa1 ;
		                     }
		                     
		                     double n_mpcije = n_nabcije + n_jpdv ; 
		                     double pom  = 0;
		                     BigDecimal     scaled = new BigDecimal(0);
		                     BigDecimal     raw    = new BigDecimal(0);

		                     pom   = n_mpcije ;
		                     // Rounds half up to two decimals from the exact binary value of the
		                     // double. For example 12.50 stays 12.50, while a value stored just
		                     // under a half, such as 1.005, becomes 1.00.
		                     raw = new BigDecimal(pom);
		                     scaled = raw.setScale(2,BigDecimal.ROUND_HALF_UP);
 		                     n_mpcije = scaled.doubleValue() ;
		                      
		                     // Adds pet per unit: a price of 12.50 with pet 0.20 gives 12.70. For
		                     // 3 units vpet is 0.60, not rounded here.
		                     double n_vpet = n_kolicina * tartikli_pet ;
		                     double n_mpcijepet  = n_mpcije + tartikli_pet ;
		                     
		                    	 // Formula 3 with the list price and empty markers. Tax rate, tax
		                    	 // amount and the price including pet go into positions 23 to 25,
		                    	 // and again into 34 and 35.
		                    	 stmt.setInt(10,3);
		                    	 stmt.setDouble(11,n_fakcije);
		    	                 stmt.setDouble(12,0);
		    	                 stmt.setString(13,"P");
		    	                 stmt.setDouble(14,0);
		    	                 stmt.setString(15,"P");
		    	                 stmt.setDouble(16,0);
		    	                 stmt.setString(17,"P");
		    	                 stmt.setDouble(18,0);
		    	                 stmt.setString(19,"P");
		    	                 stmt.setDouble(20,0);
		    	                 stmt.setString(21,"P");
		 	                     stmt.setInt(22,rs1.getInt("sifpor"));
		    	                 stmt.setDouble(23,tporstop_stopa1);
		    	                 stmt.setDouble(24,n_jpdv);
		    	                 stmt.setDouble(25,n_mpcijepet);
		     		             if ( Fun.myGetInt(rs1, "novacij") == 0 ) {
				 	                     stmt.setString(26,w_operater);
		 		                 } else {
				  	                     stmt.setString(26,"NOVA_CIJENA");
		 		                 }
		     		             if ( Integer.parseInt(temp_art.trim()) == nep_art  ) {
		 	                        	stmt.setString(26,Fun.myGetString(rs1, "barcode").trim() );
		     		             }
		    	                 stmt.setDouble(27,n_fakcije);
		    	                 stmt.setDouble(28,n_fakcije);
		    	                 stmt.setDouble(29,0);
		    	                 stmt.setDouble(30,0);
		    	                 stmt.setDouble(31,0);
		    	                 stmt.setDouble(32,0);
		    	                 stmt.setDouble(33,0);
		    	                 stmt.setDouble(34,tporstop_stopa1);
		    	                 stmt.setDouble(35,n_mpcijepet);
		    	                 stmt.setDouble(36,tartikli_pet);
		    	                 stmt.setDouble(37,n_vpet);
		    	                 stmt.setDouble(38,0);
		                     
				             poruka.setForeground(Color.green.darker());
				    		 poruka.setText("Podaci dodani");

		
				    		 stmt.executeUpdate();
		    			     stmt.close();
  		    			
		    		
   		    			  return true ; 
   		    
		   	     } catch (Exception sqle){
		    		     sqle.printStackTrace();
		    		     System.out.println(sqle.getMessage());
		      		     return false;
		   	     }
    	
    }
	         
	        
	         
	         /**
	          * Like read_por_1(rs1), but keyed by tartikli_sifpor, which update_all sets before
	          * each item. It does not reset tporstop_* first, so after a failure the rates of the
	          * previous item remain, and dodaj_stavku_primke_nepoznatu ignores the result.
	          */
	         private boolean read_por_1( ) {
	         		
		                  try {
	                          String ddd = " ";
	              	 		  String dday = " ";
	              	 		  String dmonth = " ";
	              	 		  String dyear = " ";
	              	 		  String novi_datum = " ";

		                      try {	
		                      	          ddd = w_datpri.getText();
		                                  dday = ddd.substring(0,2);
		                                  dmonth = ddd.substring(3,5);
		                                  dyear = ddd.substring(6);
		                          } catch ( Exception sqlf) {
		                                  System.out.println(sqlf);
		                          } 
		                      novi_datum = dyear + "-" + dmonth + "-" + dday ;
		         	 		  
		  			       // The status-filtered query is replaced by sql1, so only the validity
		  			       // date restricts the rates.
		  			       String sql = "select * from tporstop where        sifpor   = " + tartikli_sifpor    + 
	 		                          "  and  status   =  0 " +
	                            		"  and  poduzece =    " + w_poduzece ;
			   	 	       
				             	 
		            	       
			                   String sql1  = "select * from tporstop where        sifpor   = " + tartikli_sifpor    + 
		                                      "  and  poduzece =    " + w_poduzece                           +    
		                                      "  and  datum_vazenja <=  '" + novi_datum  + "'"                +
				                              " order by datum_vazenja desc";
				             	 
		                      
		 		              sql = sql1;
		 			     
		 		             
		 		    	             Fun.MyDebug("-----" + sql) ;
		         
		        				  	Statement  stmt_read = con.createStatement();
				                    ResultSet  rs        = stmt_read.executeQuery (sql);  
		            
				                    if ( rs.next()){
		                           
					                        } else {
		               	 	     	         poruka.setForeground(Color.red);
			     	                         poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !") );
					                         stmt_read.close();
		        					         return false;
				                     }
			 		                     
			 		                  tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
		         						tporstop_oznaka1 = rs.getString("oznaka1").trim();
		         				        tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
		         						tporstop_oznaka2 = rs.getString("oznaka2").trim();
		         				        tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
		         						tporstop_oznaka3 = rs.getString("oznaka3").trim();
		         				       
		         						tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1").trim());
		         						tporstop_oznaka4 = rs.getString("oznaka4").trim();
		         				      stmt_read.close();
				                      return true;
			                                              
		                              	  
		                   } catch (Exception sqle) {
			                        sqle.printStackTrace();
			                        System.out.println(sqle.getMessage());
			                        return false;
		                  }	 
		   
	         } 
	         
	        
	         
	            
	      /**
	       * Calculates an item's prices through Mp60p08_Kalk.main and inserts the item from the
	       * results it leaves in the s_kalkulacija_* and s_j* fields. It returns false when the
	       * results fall outside fixed limits or the insert fails. brstapri 0 uses the list
	       * position.
	       */
	      private boolean dodaj_stavku_primke_new (ResultSet rs1, long brstapri  )  {
	 	

	                // par carries company, level, warehouse, store, year, status, program name,
	                // article, receipt number, item number, receipt date, partner and list price.
	                // Slot 13 is "0", slot 14 is "3" and slot 15 is the c_-table retail price; the
	                // remaining slots are empty.
	                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	    
	                  try {
                   
		                  par[0] = w_poduzece;	                 	     	
                        par[1] = w_nivo;
                        par[2] = w_skladiste;
                        par[3] = w_trgovina;
		              	par[4] = w_godina;
		              	par[5] = w_status;
		              	par[6] = "Mp60p08";
		              	par[7] = Fun.myGetInt(rs1,"sifart") + "";
		              	par[8] = insert_bropri + "";
		              	par[9] = brstapri + "" ;
		              	par[10] = w_datpri.getText();
	       
			            par[11] = w_sifpart.getText();
			            
			            par[12] = Fun.myGetDouble(rs1,"cijena") + "" ;
			            par[13] = "0" ;
			            par[14] = "3" ;
			            par[15] = t_mpcije + "";
			            // Looks up the article group's settings for this store. A zero mar_pro is
			            // only written to the debug log and does not stop the item.
			            String sql = "select * from trobgrup_ctrl   where   sifrogr    = " + tartikli_sifrogr  +
			                         "   and  poduzece   = " +  w_poduzece      +
			                         "   and  siftrg     = " +  w_trgovina     ;
				   
			            
			            Statement  stmt_read     = con.createStatement();
					    ResultSet  rs            = stmt_read.executeQuery (sql);  
            
		           		if ( rs.next() ) {
			        		  if ( Fun.myGetDouble(rs,"mar_pro") == 0 ) {
			        			  Fun.MyDebug("Prosje\u010dna mar\u017ea = 0 za robnu grupu " + tartikli_sifrogr + " za artikal" +  Fun.myGetInt(rs1, "sifart"));
	                              rs.close();
	         		     	      stmt_read.close();
			         	      }
		         	    } 
			   		  
		   		  
			   		 rs.close();
			   		 stmt_read.close();
			   		 
	                      // Everything the insert below writes comes from static fields read after
	                      // this call, not from a return value.
	                      Mp60p08_Kalk.main(par);

	                      // Rejects results whose position-12 value (slot 1) exceeds 100, or whose
	                      // position-20 value (slot 7) is not above 0 or exceeds 500. For example
	                      // a slot 7 of 0 or of 620 fails the item.
	                      if ( s_kalkulacija_1 > 100 )   {
	                   	    return false;
	                      }
	
	                      if  ( s_kalkulacija_7 < 0 ) {
	                   	    return false;
	                      }
	                      if ( s_kalkulacija_7  == 0 ) {
	                    	  return false;
	                      }
	                      if ( s_kalkulacija_7  > 500 ) {
	                    	  return false;
	                      }
                      
	                	  
	                  }  catch (Exception ex)  {
       	                   ex.printStackTrace();
       	                   return false;
                      }
              
	                  try{
	            		  // No column list: the 37 values bind by position to the first 37 columns
	            		  // of tprista_mp. This depends on the table keeping the column order used
	            		  // by the named inserts, and zapisnik is left to its default.
	            		  PreparedStatement  stmt = con.prepareStatement("insert into tprista_mp values ( ?,?,?,?,?,?,?,?,?,?," +
 	                                                                                                 "?,?,?,?,?,?,?,?,?,?," +
 	                                                                                                 "?,?,?,?,?,?,?,?,?,?," +
 	                                                                                                 "?,?,?,?,?,?,? )");

	                          stmt.setInt(1,Integer.parseInt(w_poduzece));
	                          stmt.setInt(2,Integer.parseInt(w_trgovina));
	                          stmt.setInt(3,Integer.parseInt(w_godina));

	                          
	            		     
                              try {	
	    		                String ddd = w_datpri.getText();
	                            String dday = ddd.substring(0,2);
	                            String dmonth = ddd.substring(3,5);
	                            String dyear = ddd.substring(6);
	                            String novi_datum = dyear + "-" + dmonth + "-" + dday ;
	                            stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
 
                               } catch (Exception sqlf) {
	                               System.out.println(sqlf);
                               } 

                              stmt.setInt(5,insert_bropri);

	                          if   (brstapri > 0)   {
                            
                                   stmt.setInt(6,(int)brstapri);
				              } else {
                                   stmt.setInt(6,rs1.getInt("redbr"));
					          }
                         
	                          temp_art           =  rs1.getString("sifart");
                              stmt.setInt(7,rs1.getInt("sifart"));
                              
	                          stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
	              		
		                      stmt.setDouble(9,rs1.getDouble("kolicina"));
		                      stmt.setInt(10,s_kalkulacija_21);

		                      stmt.setDouble(11,s_kalkulacija_0);
		                      stmt.setDouble(12,s_kalkulacija_1);
		                      stmt.setString(13,s_kalkulacija_16);

		                      stmt.setDouble(14,s_kalkulacija_4);
		                      stmt.setString(15,s_kalkulacija_17);

		                      stmt.setDouble(16,s_kalkulacija_5);
		                      stmt.setString(17,s_kalkulacija_18);

		                      stmt.setDouble(18,s_kalkulacija_6);
		                      stmt.setString(19,s_kalkulacija_19);

		                      // An infinite slot 7 is written as 0.
		                      try {
		                    	  if ( Double.isInfinite(s_kalkulacija_7 )) {
		                             s_kalkulacija_7 = new Double(0.0);
		                    	  }
		                      } catch (Exception sqlf) {
		                    	  s_kalkulacija_7 = new Double(0.0);
		                      } 
		                      stmt.setDouble(20,s_kalkulacija_7);
		                      stmt.setString(21,s_kalkulacija_20);

		                      stmt.setInt(22,tartikli_sifpor);

		                      stmt.setDouble(23,s_kalkulacija_14);
		                      stmt.setDouble(24,s_kalkulacija_15);

		                      stmt.setDouble(25,s_kalkulacija_8);
		                      stmt.setString(26,w_operater);

		                      stmt.setDouble(27,s_jfakvrije );
		                      stmt.setDouble(28,s_jnabvrije );
		                      stmt.setDouble(29,s_jrabat    );
		                      stmt.setDouble(30,s_jtros1    );
		                      stmt.setDouble(31,s_jtros2    );
		                      stmt.setDouble(32,s_jtros3    );
		                      stmt.setDouble(33,s_jmpmarza  );
		                      stmt.setDouble(34,s_stopapor  );
		                      stmt.setDouble(35,s_jmpvrije  );
		                      stmt.setDouble(36,s_kalkulacija_22);
		                      // vpet is the quantity times slot 22, rounded to two decimals, here
		                      // without taking the absolute quantity.
		                      stmt.setDouble(37,Fun.round(rs1.getDouble("kolicina") * s_kalkulacija_22,2));
		                      
		                      
		            		  Fun.MyDebug("insert stavke=" + stmt.toString()) ; 
		              		 
		                                  
		                      stmt.executeUpdate();
		   	                  stmt.close();
		      
		                      return true;
		     
	                  }  catch (Exception sqle){
        	                            sqle.printStackTrace();
        	                            System.out.println(sqle.getMessage());
		                                return false;
		          }
	     }   
	
	   
	  
	     
	     
	         /**
	          * Entry called from the parent window; it is not the JVM entry point because it takes
	          * a second parameter. It copies args 0 to 6 into the static keys, loads the ini
	          * options, opens the first connection with DriverManager and shows the frame. Any
	          * exception while building the frame is printed and the window is not shown.
	          */
	         public static void main(String [] args, Mp60p02_2 parent) {
	        	 w_poduzece =  args[0];
	             w_nivo = args[1];
	             w_skladiste = args[2];
	             w_trgovina = args[3];
	             w_godina = args[4]; 
	             w_status = args[5];
	             w_operater = args[6];

	             try {
		                 setDefaultLookAndFeelDecorated(true);
		        	     
		        		 /*
		        		  * read ini file and get database connectivity parameters
		        		  */
		                 try {
		                	 // A failed ini load is only printed, and the option reads below fall
		                	 // back to their defaults.
		                	 IniXml.IniXml();
		        		 } catch (Exception ep) {
		                	 ep.printStackTrace();
		                 }
		                helpDirectory =  IniXml.opcije.get( "helpDirectory" , "N/A");
		                databaseDirectory =  IniXml.opcije.get( "databaseDirectory" , "N/A");
		                pdfDirectory =  IniXml.opcije.get( "pdfDirectory" ,"N/A");
		                acrobatpath =  IniXml.opcije.get( "acrobatpath" , "N/A");
		                dbDriver =  IniXml.opcije.get( "dbDriver" , "N/A");
		                dbUrl =  IniXml.opcije.get( "dbUrl" ,"N/A");
		                dbUser =  IniXml.opcije.get( "dbUser" , "N/A");
		                dbPassword =  IniXml.opcije.get( "dbPassword" , "N/A");
		                // Must be set before the frame is built, because the date fields take the
		                // pattern when they are created.
		                dateFormat =  IniXml.opcije.get( "dateFormat" , "dd/MM/yyyy");
					              	
		        		 try {
	        				String databaseDriverName = dbDriver;
	        	            // Registers the driver by class name and opens the connection the
	        	            // constructor's first checks use. On failure con keeps its previous
	        	            // value.
	        	            Class.forName(databaseDriverName).newInstance();	        	 
	        	            con  = DriverManager.getConnection (  dbUrl , dbUser, dbPassword);
	        			} catch (Exception sqle){
	    	            	sqle.printStackTrace();
	    	            	System.out.println(sqle.getMessage());
	    	            }
		                // args must contain at least nine entries, because the constructor reads
		                // args[8].
		                Mp60p08 tf = new Mp60p08(args, parent);
		                tf.setVisible(true);
		               
	     	      } catch (Exception e) {
	                  e.printStackTrace();
	                  System.out.println("Error in main");
	              }
	
           }

	
}
