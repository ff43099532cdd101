/*
 * Opens a window for changing the header of one existing document, identified by company, store,
 * year and number passed to main, and keeps the grid of its item rows read-only. The constructor
 * reads option flags, fills the header fields from tprigla_mp, runs ctrl_all once to fill the
 * looked-up names and record the traffic type's price flag, and then fills the grid from
 * tprista_mp. OK runs ctrl_all again, then update_all, which writes the header, the items' date,
 * partner and operator, and the linked trgok row in one transaction. If the traffic type's price
 * flag or the document date has changed, OK also starts Mp36p01_25. After a save the header is
 * locked and printing is enabled. Nearly all state is held in static fields shared by every method
 * and by both dialogs.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.mpvp.mp36p01.Mp36p01_25;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Swing frame that edits one document header; it declares ActionListener but leaves
 * actionPerformed empty, and every button gets its own anonymous listener in the constructor.
 */
public class Mp25p01_2 extends MyJFrame implements ActionListener {
  /*----------------------------------------------------- varijable ----------------------------------------------------*/
  // file properties
  public static String w_prghelp         = "Mp25p01_2";                // Naziv Help datoteke pdf
  /**
   * Set in main from the ini option of the same name, falling back to "nema"; the help button
   * builds its path from this directory, w_prghelp and ".pdf".
   */
  public static String helpDirectory     = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf        = "";
  public static String acrobatpath       = "";
  public static String pdfDirectory      = "";
  public static String dbDriver          = "";
  public static String dbUrl             = ""; 
  public static String dbUser            = ""; 
  public static String dbPassword        = "";
  /**
   * Pattern of every date field, so getText returns day, month and year at fixed positions; all
   * conversions to SQL dates cut the text at 0-2, 3-5 and 6 on, turning DD/MM/YYYY into
   * YYYY-MM-DD.
   */
  public static String dateFormat        = "dd/MM/yyyy";
      
  /**
   * Shared connection that almost every method reassigns from IniXml.getConnection() before use;
   * update_all's transaction covers the helper updates only if that call hands back this same
   * connection.
   */
  public static java.sql.Connection con = null;
  /**
   * getFileStats sets this static to maxrbr, while citaj_primku_stavke and clear_all use a local
   * of the same name.
   */
  public static int    wbrojac    = 0;
  /**
   * Fixed number of grid rows; getFileStats and clear_all build exactly this many rows, and
   * citaj_primku_stavke stops loading items when it reaches this count.
   */
  public static final int maxrbr  = 999;
  // JLabela koja javlja greske
  protected static JLabel poruka;
  /**
   * Set by the grid's isCellEditable to the notice that only the header can be changed, and then
   * shown in poruka.
   */
  public        String    werrmsg = "     ";
  public static String sql_where   = "";
  /**
   * Session values copied from main's arguments 0 to 7; they key every query and update in this
   * class and are passed on to the print, article and price programs.
   */
  public static String w_poduzece  = "0";
  public static String w_nivo      = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina  = "0";
  public static String w_godina    = "0";
  public static String w_status    = "0";
  public static String w_operater  = "";
  /**
   * Number of the document to load, kept as text; if it is not numeric or is 0, the constructor
   * loads no header and no items.
   */
  public static String w_bropri_param  = ""; 
  /**
   * Read-only grid of item rows, created in the constructor from getFileStats and later filled by
   * citaj_primku_stavke or blanked by clear_all.
   */
  private static  javax.swing.JTable        jt;

   /**
    * read_chk fills the ten flags starting here in row order from the tchk rows of program
    * Mp25p01, so a missing row leaves its flag and all later ones at their previous value.
    */
   public static  int w_dali_dobart = 0;
   public static  int w_dali_barcode = 0;
   public static  int w_lindi = 0;
   public static  int w_skracena = 0;
   public static  int w_dalipitati = 0;
   public static  int w_dalizapisnik = 0;
   public static  int w_dali_preskok_kalkulacije = 0;
   public static  int w_dali_smo_promjene = 0;
   public static  int w_dali_smo_snizenja = 0;
   /**
    * read_chk sets this from the tenth tchk row, but the constructor then overwrites it with
    * Fun.GetChk item 10. When it is 1, the control-sum fields are shown and update_ctrl_sume runs
    * after the load and after a save.
    */
   public static  int w_dali_ctrl_sume = 0;
   public static  int w_dali_ctrl_pet = 0;
   public static  int w_y = 0;              
   public static  int w_editor = 0;          
   public static  int w_editor1 = 0;          
   public JFormattedTextField w_siftrg;        // sifra trgovine
   public JFormattedTextField w_naztrg;        // naziv trgovine
   /**
    * Holds only the plain document number; it is never placed on the panel, but print and
    * update_ctrl_sume read their number from it.
    */
   public static JFormattedTextField w_bropri ;      // broj primke
   /**
    * Display-only text made of the number and the second number, joined by a slash.
    */
   public JFormattedTextField w_bropri1;      // broj primke i broj trokut
   public static JFormattedTextField w_datpri ;      // datum primke
   public static JFormattedTextField w_sifpart;      // sifra partnera
   public JFormattedTextField w_nazpart1;      // naziv partnera
   public JFormattedTextField w_sifprom;       // sifra vrste prometa
   public JFormattedTextField w_nazprom;       // naziv vrste prometa
   public JFormattedTextField w_komentar;      // komentar uz primku
   public JFormattedTextField w_brdost ;       // broj dostavnice
   public JFormattedTextField w_datdost;       // datum dostavnice
   public JFormattedTextField w_brrac;         // broj racuna
   public JFormattedTextField w_datrac;        // datum racuna
   public JFormattedTextField w_transdoc;      // transportni dokument
   public JFormattedTextField w_dattrans;      // datum transporta
   public JFormattedTextField w_doprsa;        // dopremljeno sa
   public JFormattedTextField w_sysdat;        // sistemski datum
   /**
    * The c fields hold the expected totals that the user types and that are stored as ctrl_nabavna
    * and ctrl_rabat. The u fields hold the totals summed from the item rows, and the s fields hold
    * the difference c minus u; the u and s fields are computed and are never enabled.
    */
   public JFormattedTextField w_c_nabvrije;    // cilj - nabavna vrijednost
   public JFormattedTextField w_c_rabat;       // cilj - rabat
   public JFormattedTextField w_u_nabvrije;    // unos - nabavna vrijednost
   public JFormattedTextField w_u_rabat;       // unos - rabat
   public JFormattedTextField w_s_nabvrije;    // stanje  - nabavna vrijednost
   public JFormattedTextField w_s_rabat;       // stanje  - rabat
   public static javax.swing.JFrame tf;
   public static  JFrame f1;    
   /**
    * Pick lists tied to the partner and traffic-type code fields; protect_glava disables them
    * after a save.
    */
   public Tpartner_Combo Csifpart;
   public Tvrprom_Combo Csifprom;
   public static javax.swing.JComponent p_artikal;
   /**
    * Filled by ctrl_all from columns 4 to 7 of the chosen tvrprom row; tvrprom_dalicije is the
    * value compared against w_ctrl_dalicije to decide whether prices need re-running.
    */
   public int     tvrprom_oznaka;
   public int     tvrprom_dalicije;
   public int     tvrprom_zalumin;
   public int     tvrprom_vpcije;
	/**
	 * This class does nothing with these values except reset them in clear_all.
	 */
	public static   Double s_kalkulacija_0 = new Double(0.0);              
	public static   Double s_kalkulacija_1 = new Double(0.0);
	public static	Double s_kalkulacija_2 = new Double(0.0); 
	public static	Double s_kalkulacija_3 = new Double(0.0);               
	public static	Double s_kalkulacija_4 = new Double(0.0);               
	public static	Double s_kalkulacija_5 = new Double(0.0);
	public static	Double s_kalkulacija_6 = new Double(0.0); 
	public static	Double s_kalkulacija_7 = new Double(0.0);               
	public static	Double s_kalkulacija_8 = new Double(0.0);               
	public static	Double s_kalkulacija_9 = new Double(0.0);
	public static	Double s_kalkulacija_10 = new Double(0.0); 
	public static	Double s_kalkulacija_11 = new Double(0.0);               
	public static	Double s_kalkulacija_12 = new Double(0.0);               
	public static	Double s_kalkulacija_13 = new Double(0.0);
	public static	Double s_kalkulacija_14 = new Double(0.0); 
	public static	Double s_kalkulacija_15 = new Double(0.0);               
	public static	String s_kalkulacija_16 = new String("");
	public static	String s_kalkulacija_17 = new String("");
	public static	String s_kalkulacija_18 = new String("");
	public static	String s_kalkulacija_19 = new String("");
	public static  String s_kalkulacija_20 = new String("");
	public static	int    s_kalkulacija_21 = 0;               
  
  /**
   * Like the block above, these are only reset in clear_all here.
   */
  public static double old_kolicina = 0;
  public static double old_mpcije = 0;
  public static double tzalihe_kolzal = 0;
  public static double tzalihe_vrizal = 0;
  public static double tzalihe_kolula = 0;
  public static double tzalihe_vriula = 0;
  
  /**
   * Copied from columns 4 and 6 of the loaded header row. insert_bropri keys the header and item
   * updates, and insert_brojtk keys the trgok row through redbr.
   */
  public static  int  insert_bropri = 0;
  public static  int  insert_brojtk = 0;

  public String       tartikli_ambalaza ;
  public int          tartikli_sifrogr;
  public int      tartikli_sifpor;
  public  double      tartikli_kolicina;
  
  /**
   * Scratch strings shared by every date conversion; since they are static, a failed split leaves
   * whatever the previous conversion stored.
   */
  public static String ddd;
  public static String dday;
  public static String dmonth;
  public static String dyear;
  public static String novi_datum ;
  /**
   * Reset in clear_all together with temp_calc.
   */
  public static String temp_art = "";
  public int           temp_calc = 0;
  public static int    win_calc = 0;
  /**
   * Both buttons start disabled. wstampa is enabled after OK saves. wartikli is disabled again
   * whenever the grid asks whether a cell can be edited.
   */
  public final JButton wartikli;
  public final JButton wstampa;  
  /**
   * One header per grid column; there must be six entries, because getFileStats builds six-wide
   * rows and the constructor sets widths and renderers for columns 0 to 5.
   */
  String[] titles = {"Red.\nbr",
		             "Artikal,dob \nbarcod ",
		             "Artikal" ,
		             " Naziv artikla ", 
		             "JM ", 	
		             Fun.Convert("Koli~ina")
  };
  
  /**
   * Read from Fun.GetChk for Mp25p01_art item 6 in the constructor.
   */
  public  int w_dali_sa_zalihama0 = 0; 
  
  /**
   * Set by DaNe_Kontrola_Dialog from its checkbox whatever the answer; when it is 1, print calls
   * update_status_1 before starting the report.
   */
  public static int w_dali_kontrolirana = 0;
  /**
   * Options 14, 15 and 16 from Fun.GetChk. They turn on the duplicate check for the delivery-note
   * number and for the invoice number; kontrola_sve widens both checks from this store to all
   * stores.
   */
  public static int w_dali_kontrola_dost = 0;
  public static int w_dali_kontrola_rac = 0;  
  public static int w_dali_kontrola_sve = 0;
  public static int w_dali_kontrola_sifprom = 0;

  /**
   * -1 means the traffic type's price flag has not been recorded yet; the first ctrl_all after a
   * load records the loaded type's value here.
   */
  public static int w_ctrl_dalicije = -1;
  /**
   * Becomes 1 when a later ctrl_all sees a different price flag, or when OK finds that the date
   * has changed; clear_all never sets it back to 0, so once set it stays set.
   */
  public static int w_dali_sredicije = 0;
  /**
   * Date text as loaded, in the field's display format, so that OK can compare it with the current
   * text directly.
   */
  public static String w_ctrl_datpri = ""; 

    /**
     * Builds the whole window. The header is loaded before the grid exists, and the items only
     * after the grid has been created; this order matters because citaj_primku_stavke writes into
     * jt.
     */
    public Mp25p01_2() throws ParseException {
      super.setTitle("Prijemni list - ispravak glave");
      setLocation(110,100);
      setSize(800,560);
  	  con = IniXml.getConnection();
      // read_chk must run before the GetChk calls below, since item 10 overrides the
      // w_dali_ctrl_sume value that read_chk took from its tenth row.
      read_chk();
      w_dali_ctrl_sume = Fun.GetChk(con,Mp25p01_2.w_poduzece,"Mp25p01",10);
      w_dali_ctrl_pet = Fun.GetChk(con,Mp25p01_2.w_poduzece,"Mp25p01",12);

      w_dali_sa_zalihama0 = Fun.GetChk(con,Mp25p01_2.w_poduzece,"Mp25p01_art",6);
      w_dali_kontrola_dost= Fun.GetChk(con,Mp25p01_2.w_poduzece,"Mp25p01",14);
      w_dali_kontrola_rac = Fun.GetChk(con,Mp25p01_2.w_poduzece,"Mp25p01",15);
      w_dali_kontrola_sve = Fun.GetChk(con,Mp25p01_2.w_poduzece,"Mp25p01",16);
      
      // These are static, so they would otherwise keep the values from a window opened earlier in
      // the same run; -1 makes the ctrl_all call below record the loaded type's flag.
      w_ctrl_dalicije = -1;
      w_dali_sredicije = 0;
      
      // Pattern for the quantity column; in an English locale 1234.5 is shown as 1,234.50.
      DecimalFormat      kune     = new DecimalFormat("##,###,##0.00");
      DecimalFormat      f_sifra  = new DecimalFormat("###0");
      // With '*' any character is accepted, and the length of each mask sets the field's width.
      // The text comes back padded with the mask's placeholder, which is why codes and numbers are
      // trimmed before they are tested or sent to SQL.
      MaskFormatter      f_bropri1 = new MaskFormatter("*************");     
      MaskFormatter      f_naztrg = new MaskFormatter("******************************");
      // Integer pattern without grouping, so w_bropri and w_sifpart give plain digits that
      // Integer.parseInt accepts.
      DecimalFormat      f_bropri  = new DecimalFormat("#####0");
      MaskFormatter      f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
      MaskFormatter      f_dost = new MaskFormatter("****************************************************************************************************");
      
      w_siftrg   = new JFormattedTextField(f_sifra);
      w_siftrg.setValue(new Integer(0));
      w_naztrg   = new JFormattedTextField(f_naztrg);
      w_naztrg.setValue(new String(""));
      w_bropri   = new JFormattedTextField(f_bropri);
      w_bropri.setValue(new Integer(0));  
      w_bropri1   = new JFormattedTextField(f_bropri1);
      w_bropri1.setValue(new String(""));  
      // Date fields parse and show the text through dateFormat, and every field starts at today
      // until a loaded value replaces it.
      w_datpri   = new JFormattedTextField(new SimpleDateFormat(dateFormat));      
      w_datpri.setValue(new java.util.Date()); 
      w_sifpart   = new JFormattedTextField(f_bropri);
      w_sifpart.setValue(new Integer(0));    
      w_nazpart1   = new JFormattedTextField(f_naztrg);
      w_nazpart1.setValue(new String(""));  
      w_sifprom   = new JFormattedTextField(f_sifra);
      w_sifprom.setValue(new Integer(0));    
      w_nazprom   = new JFormattedTextField(f_naztrg);
      w_nazprom.setValue(new String(""));  
      w_komentar   = new JFormattedTextField(f_komentar);
      w_komentar.setValue(new String(""));  
      w_brdost   = new JFormattedTextField(f_dost);
      w_brdost.setValue(new String(""));  
      w_datdost   = new JFormattedTextField(new SimpleDateFormat(dateFormat));      
      w_datdost.setValue(new java.util.Date()); 
      w_brrac   = new JFormattedTextField(f_dost);
      w_brrac.setValue(new String(""));  
      w_datrac   = new JFormattedTextField(new SimpleDateFormat(dateFormat));      
      w_datrac.setValue(new java.util.Date()); 
      w_transdoc   = new JFormattedTextField(f_dost);
      w_transdoc.setValue(new String(""));  
      w_dattrans   = new JFormattedTextField(new SimpleDateFormat(dateFormat));      
      w_dattrans.setValue(new java.util.Date()); 
      w_doprsa   = new JFormattedTextField(f_naztrg);
      w_doprsa.setValue(new String(""));
      w_sysdat   = new JFormattedTextField(new SimpleDateFormat(dateFormat));      
      w_sysdat.setValue(new java.util.Date()); 
      
      // The combos receive the code fields they fill, a width of 15 and the company code.
      Csifpart   = new Tpartner_Combo (w_sifpart , 15,Mp25p01_2.w_poduzece);
      Csifprom   = new Tvrprom_Combo  (w_sifprom , 15,Mp25p01_2.w_poduzece);

      JLabel l_siftrg   = new JLabel(Fun.Convert("[ifra trgovine")); 
      JLabel l_bropri   = new JLabel(Fun.Convert("Broj primke")); 
      JLabel l_datpri   = new JLabel(Fun.Convert("Datum primke"));
      JLabel l_sifpart  = new JLabel(Fun.Convert("[ifra partnera"));
      JLabel l_sifprom  = new JLabel(Fun.Convert("[ifra prometa"));
  	  JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
  	  JLabel l_brdost   = new JLabel(Fun.Convert("Broj  dostavnice")); 
  	  JLabel l_datdost  = new JLabel(Fun.Convert("Datum dostavnice")); 
  	  JLabel l_brrac    = new JLabel(Fun.Convert("Broj ra~una")); 
  	  JLabel l_datrac   = new JLabel(Fun.Convert("Datum ra~una"));
  	  JLabel l_transdoc = new JLabel(Fun.Convert("Transportni dokument")); 
  	  JLabel l_dattrans = new JLabel(Fun.Convert("Datum transporta")); 
  	  JLabel l_doprsa   = new JLabel(Fun.Convert("Dopremljeno sa ")); 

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

      // Store, number and the three name fields only show looked-up values, while the fields that
      // make up the header stay editable until protect_glava runs.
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
      
      
      // Amount pattern with two decimals, shared by all six control-sum fields.
      DecimalFormat      f_iznosi  = new DecimalFormat("#####,##0.00");
      w_c_nabvrije = new JFormattedTextField(f_iznosi);      
      w_c_nabvrije.setValue(new Double(0.0));  
      w_c_nabvrije.setColumns(6);
      JLabel l_nabavna = new JLabel(Fun.Convert("Nabavna"));
      
      w_c_rabat = new JFormattedTextField(f_iznosi);      
      w_c_rabat.setValue(new Double(0.0));  
      w_c_rabat.setColumns(6);
      JLabel l_rabat = new JLabel(Fun.Convert("Rabat"));
      
      // The u and s fields only show results from update_ctrl_sume, so they are disabled from the
      // start.
      w_u_nabvrije = new JFormattedTextField(f_iznosi);      
      w_u_nabvrije.setValue(new Double(0.0));  
      w_u_nabvrije.setColumns(6);
      w_u_nabvrije.setEnabled(false);
      
      w_u_rabat = new JFormattedTextField(f_iznosi);      
      w_u_rabat.setValue(new Double(0.0));  
      w_u_rabat.setColumns(6);
      w_u_rabat.setEnabled(false);
      
      w_s_nabvrije = new JFormattedTextField(f_iznosi);      
      w_s_nabvrije.setValue(new Double(0.0));  
      w_s_nabvrije.setColumns(6);
      w_s_nabvrije.setEnabled(false);
      
      w_s_rabat = new JFormattedTextField(f_iznosi);      
      w_s_rabat.setValue(new Double(0.0));  
      w_s_rabat.setColumns(6);
      w_s_rabat.setEnabled(false);
      
      // With control sums turned off, the labels and all six amount fields are hidden, but they
      // still hold values and take part in the update.
      if (w_dali_ctrl_sume == 0 ) {
    	  l_rabat.setVisible(false);
    	  l_nabavna.setVisible(false);
    	  w_c_rabat.setVisible(false);
    	  w_c_nabvrije.setVisible(false);
    	  w_u_rabat.setVisible(false);
    	  w_u_nabvrije.setVisible(false);
    	  w_s_rabat.setVisible(false);
    	  w_s_nabvrije.setVisible(false);
      }
      // Message line shared by every method: red for errors, dark green for notices, and cleared
      // to spaces after a check succeeds.
      poruka = new JLabel("  ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      // A store code that is not numeric throws NumberFormatException here, out of the constructor
      // and into main's catch.
      w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));  
      try {
          con = IniXml.getConnection();      
          // Joins the store with the partner row linked to it, so the store name shown is that
          // partner's nazpart1, read from column 4; only the first row is used.
          String sql = "select t1.poduzece, "+
          			   "       t1.siftrg  , "+
          			   "       t1.sifpart , "+
          			   "       t2.nazpart1 "+
          			   "   from ttrgovin t1 ,tpartner t2"+
          			   " where t1.poduzece = "+w_poduzece.trim()+
          			   " and   t2.poduzece = "+w_poduzece.trim()+
          			   " and   t1.siftrg   = "+w_trgovina.trim()+
          			   " and   t1.sifpart = t2.sifpart "+
          			   " order by 1,2";
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          if(rs.next()){
           w_naztrg.setValue(rs.getString(4));
          }
          else{
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
              w_naztrg.setValue("Trgovina misteriozno nestala !! ");
          }
         rs.close();
         stmt_read.close();
      } 
      catch (Exception sqle ){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
      // An unparsable document number only prints a trace and leaves 0, which skips both the
      // header and the item load.
      int i_bropri_param = 0;
      try {
          i_bropri_param  = Integer.parseInt(w_bropri_param);
      } 
      catch (Exception e ) {
          e.printStackTrace();
      }
      // ctrl_all runs right after the load to fill the partner and traffic-type names and record
      // w_ctrl_dalicije; its return value is ignored, so a failed check here only leaves its
      // message.
      if( i_bropri_param != 0) {
    	  citaj_primku_glavu();
    	  ctrl_all();
      }
      
      // Labels to identify the fields  
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      // The constraints object is reused for every cell, so this left inset of 20 applies to all
      // of them. Columns 0 to 3 hold the header fields, and columns 5 and 6 hold the control-sum
      // pairs.
      c.insets.left=20;
      textControlsPane.setLayout(gridbag);
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;  
      c.weightx = 0.0;
      c.weighty =0.0;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_siftrg , c );   
      textControlsPane.add(l_siftrg );
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_siftrg , c );   
      textControlsPane.add(w_siftrg );
      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 2;
      c.gridheight = 1;
      gridbag.setConstraints(w_naztrg , c );   
      textControlsPane.add(w_naztrg );     
      
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_bropri , c );   
      textControlsPane.add(l_bropri );
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_bropri1 , c );   
      textControlsPane.add(w_bropri1 );      
      c.gridx = 2;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_datpri , c );   
      textControlsPane.add(l_datpri );

      c.gridx = 3;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datpri , c );   
      textControlsPane.add(w_datpri );  
      
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_sifpart , c );   
      textControlsPane.add(l_sifpart );
      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpart , c );   
      textControlsPane.add(w_sifpart );
      c.gridx = 2;
      c.gridy = 2;
      c.gridwidth = 3;
      c.gridheight = 1;
      gridbag.setConstraints(w_nazpart1, c );   
      textControlsPane.add(w_nazpart1);      
      c.gridx = 5;
      c.gridy = 2;
      c.gridwidth = 3;
      c.gridheight = 1;
      gridbag.setConstraints(Csifpart , c );  
      textControlsPane.add(Csifpart );
      
      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_sifprom , c );   
      textControlsPane.add(l_sifprom );
      c.gridx = 1;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifprom , c );   
      textControlsPane.add(w_sifprom );
      c.gridx = 2;
      c.gridy = 3;
      c.gridwidth = 3;
      c.gridheight = 1;
      gridbag.setConstraints(w_nazprom , c );   
      textControlsPane.add(w_nazprom );      
      c.gridx = 5;
      c.gridy = 3;
      c.gridwidth = 3;
      c.gridheight = 1;
      gridbag.setConstraints(Csifprom , c );   
      textControlsPane.add(Csifprom);
      
      c.gridx = 0;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_komentar, c );
      textControlsPane.add(l_komentar);
      c.gridx = 1;
      c.gridy = 4;
      c.gridwidth = 3;
      c.gridheight = 1;
      gridbag.setConstraints(w_komentar , c );   
      textControlsPane.add(w_komentar );      
      c.gridx = 5;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_nabavna , c );   
      textControlsPane.add(l_nabavna  );
      c.gridx = 6;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_rabat , c );   
      textControlsPane.add(l_rabat  );


      
      c.gridx = 0;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_brdost , c );   
      textControlsPane.add(l_brdost);
      c.gridx = 1;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_brdost , c );   
      textControlsPane.add(w_brdost );      
      c.gridx = 2;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_datdost , c );   
      textControlsPane.add(l_datdost  );
      c.gridx = 3;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datdost , c );   
      textControlsPane.add(w_datdost );      
      
      c.gridx = 5;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_c_nabvrije , c );   
      textControlsPane.add(w_c_nabvrije );      
      c.gridx = 6;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_c_rabat , c );   
      textControlsPane.add(w_c_rabat );      
      
      
      c.gridx = 0;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_brrac , c );   
      textControlsPane.add(l_brrac);
      c.gridx = 1;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_brrac , c );   
      textControlsPane.add(w_brrac );      
      c.gridx = 2;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_datrac , c );   
      textControlsPane.add(l_datrac  );
      c.gridx = 3;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datrac , c );   
      textControlsPane.add(w_datrac  );
      
      
      c.gridx = 5;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_u_nabvrije , c );   
      textControlsPane.add(w_u_nabvrije );      
      c.gridx = 6;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_u_rabat , c );   
      textControlsPane.add(w_u_rabat );      
      
      
      c.gridx = 0;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_transdoc , c );   
      textControlsPane.add(l_transdoc);
      c.gridx = 1;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_transdoc , c );   
      textControlsPane.add(w_transdoc );      
      c.gridx = 2;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_dattrans , c );   
      textControlsPane.add(l_dattrans  );
      c.gridx = 3;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_dattrans , c );   
      textControlsPane.add(w_dattrans  );
      
      c.gridx = 5;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_s_nabvrije , c );   
      textControlsPane.add(w_s_nabvrije );      
      c.gridx = 6;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_s_rabat , c );   
      textControlsPane.add(w_s_rabat );      
      
      
      c.gridx = 0;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_doprsa , c );   
      textControlsPane.add(l_doprsa );
      c.gridx = 1;
      c.gridy = 8;
      c.gridwidth = 3;
      c.gridheight = 1;
      gridbag.setConstraints(w_doprsa , c );   
      textControlsPane.add(w_doprsa );            
 

      // The message line sits in row 10 and spans six columns, centred below the fields.
      c.anchor = GridBagConstraints.CENTER;      
      c.gridx = 0;
      c.gridy = 10;
      c.gridwidth = 6;
      c.gridheight = 1;
      gridbag.setConstraints(poruka , c );   
      textControlsPane.add(poruka);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;      
      c.gridx = 0;
      c.gridy = 14;

      textControlsPane.setBorder(
              BorderFactory.createCompoundBorder(
              BorderFactory.createTitledBorder(" "),
              BorderFactory.createEmptyBorder(1,1,1,1)));
      
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);      

      JPanel p = new JPanel();

      // Button bar. Articles and print start disabled, and print is only enabled after OK has
      // saved.
      wartikli = new JButton("Artikli");
      final JButton wok = new JButton("OK");
      JButton wcancel = new JButton("Clear");
      JButton wexit = new JButton("Exit");
      wstampa = new JButton(Fun.Convert("[tampa"));

      wartikli.setMnemonic('A');
      wok.setMnemonic('O');
      wcancel.setMnemonic('C');
      wexit.setMnemonic('X');
      wstampa.setMnemonic('P');
      
      JButton JB_help   = new JButton(Fun.Convert("Pomo}"));
      JB_help     .setMnemonic('H');
      
      wartikli.setEnabled(false);
      wstampa.setEnabled(false);
      
      // Opens the help PDF by passing a single path, built from helpDirectory, w_prghelp and
      // ".pdf", to Fun.run; failures are only printed.
      JB_help.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent A) {
              String [] ppp = {""};
              ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
              try {
                  Fun.run(ppp);
              } 
              catch (Exception e) {
                  e.printStackTrace();
              }
          } // end actionPerformed
      }); // end actionlistener		

      // Print handler. Slot 6 first holds the report name for Autorizacija and is then replaced by
      // the operator for the report itself; slot 7 carries the trimmed document number from
      // w_bropri.
      wstampa.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              String [] par = {"","","","","","","","",""};
              par[0] = w_poduzece;
              par[1] = w_nivo;                                           
              par[2] = w_skladiste;
              par[3] = w_trgovina;
              par[4] = w_godina;
              par[5] = w_status;
              par[6] = "Mp25p01_4";
              Autorizacija.Autorizacija(par);
              try {
                  par[6] = w_operater;
                  par[7] = w_bropri.getText().trim();
                  // When w_dalipitati is 1 the user chooses between the long report Mp25p01_4 and
                  // Mp25p01_41; otherwise w_skracena chooses, 0 giving Mp25p01_4.
                  if ( w_dalipitati == 1 ) {
                      if( w_dali_ctrl_sume == 0 ) {                      
                          if( Fun.DaNeDialog(null," Duga \u0161tampa?")) {
                              Mp25p01_4 myprg = new Mp25p01_4();
                              myprg.main(par);
                          }
                          else {
                              Mp25p01_41 myprg = new Mp25p01_41();
                              myprg.main(par);
                          }                                        
                      }
                      else {                        
                          // With control sums on, the question dialog also offers the checkbox. If
                          // it was ticked, update_status_1 runs before either report, and the
                          // report starts even if that marking is refused.
                          if( DaNe_Kontrola_Dialog( null," Duga \u0161tampa?")) {
                              if(w_dali_kontrolirana == 1 ) {
                                  update_status_1( par[7] );
                              }
                              Mp25p01_4 myprg = new Mp25p01_4();
                              myprg.main(par);
                          }
                          else {
                              if(w_dali_kontrolirana == 1 ) {
                                  update_status_1( par[7] );
                              }
                              Mp25p01_41 myprg = new Mp25p01_41();
                              myprg.main(par);
                          }
                      }                                        
                  }
                  else {
                      if(w_skracena == 0) {
                          Mp25p01_4 myprg = new Mp25p01_4();
                          myprg.main(par);
                      }
                      else {
                          Mp25p01_41 myprg = new Mp25p01_41();
                          myprg.main(par);
                      }
                  }
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(" "));
              } 
              catch (Exception ep ) {
                  ep.printStackTrace();
              }
          } // end actionPerformed
      }); // end actionlistener		

      // Opens the article program with values taken from Mp25p01's static fields rather than this
      // class's, passing the partner code in slot 7 and p_artikal.
      wartikli.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              java.lang.String [] par = {"","","","","","","","",""};
              par[0] = Mp25p01.w_poduzece;
              par[1] = Mp25p01.w_nivo;
              par[2] = Mp25p01.w_skladiste;
              par[3] = Mp25p01.w_trgovina;
              par[4] = Mp25p01.w_godina;
              par[5] = Mp25p01.w_status;
              par[6] = "Mp25p01_2";
              try {
                  par[6] = Mp25p01.w_operater;
                  par[7] = w_sifpart.getText().trim();
                  Mp25p01_art.main(par,p_artikal);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
              } 
              catch ( Exception ep ) {
                  ep.printStackTrace();
              }
          } // end actionPerformed
      }); // end actionlistener		

      // OK handler. It only acts while the date field is editable; protect_glava locks it after a
      // successful save, so further clicks do nothing until Clear.
      wok.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              java.lang.String [] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
              par[0] = w_poduzece;
              par[1] = w_nivo;
              par[2] = w_skladiste;
              par[3] = w_trgovina;
              par[4] = w_godina;
              par[5] = w_status;
              par[6] = "Mp25p01_2";                                            			
              try {
                  if( w_datpri.isEditable() == true ) {
                      if ( ctrl_all() == true ) {
                          String por_txt = "";
                          // The traffic type's price flag has changed since load: the user must
                          // confirm before anything is saved, a No saves nothing and leaves print
                          // disabled, and a Yes saves and then runs Mp36p01_25 on the document
                          // number.
                          if ( w_dali_sredicije == 1) {
                               por_txt = por_txt+                                            
                              "Nova vrsta prometa a\u017eurira cijene druga\u010dije nego prija\u0161nja ( primka "+w_bropri_param+")\n"+
                              "Potrebno je propustiti sre\u0111ivanje cijena !! proces kre\u0107e automatski !!\n"+
                              "Ovo mo\u017ee potrajati !! ";
            		          if (FunDialog.DaNe_Kontrola_Dialog(null,por_txt,Mp25p01_2.con,par)==true) {
				                  // da sredjuje cijene 
                                  if (update_all() == false) return;
                                  par[7] = w_bropri_param;
                                  Mp36p01_25 myprg = new Mp36p01_25();
                                  myprg.main(par);
                                  wstampa.setEnabled(true);
                              }
                          }                                            
                          else {
                              // Same flag as loaded: save first, then compare the loaded date text
                              // with the current one; any difference sets w_dali_sredicije and
                              // runs Mp36p01_25 without asking.
                              if (update_all() == false) return;
                              String w_ctrl_datpri_new = w_datpri.getText().trim();
                              if ( w_ctrl_datpri.compareTo(w_ctrl_datpri_new) != 0 ) {
                                    w_dali_sredicije = 1;
                                    Fun.MyDebug("sredjujem cijene");
                                    por_txt = "Promjenjen datum primke - Potrebno je propustiti sre\u0111ivanje cijena !!\n\n";
                                    par[7] = w_bropri_param;
                                    Mp36p01_25 myprg = new Mp36p01_25();
                                    myprg.main(par);
                               }
							  // Print is enabled after every save on this path, whether prices
							  // were re-run or not.
							  wstampa.setEnabled(true);					          
				          }
				      }
				  }
			  } 
              catch ( Exception ee ) {
                ee.printStackTrace();
			  }
          } // end actionPerformed
      }); // end actionlistener		

      // Clear blanks the header and the grid and makes the fields editable again; see clear_all.
      wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              clear_all();
          } // end actionPerformed
      }); // end actionlistener		

      // Hides and disposes only this window.
      wexit.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              Mp25p01_2.this.setVisible(false); 
              dispose();
          } // end actionPerformed
      }); // end actionlistener		

      p.add(wartikli );
      p.add(wok);      
      p.add(JB_help);
      p.add(wstampa);      
      p.add(wexit);            
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
 
      // BoxLayout places the components one under another and ignores the BorderLayout constraint
      // given to the scroll pane below.
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);  
      contentPane.add(leftPane);
      contentPane.add(p); 

      
      // 999 rows of six cells. Column 5 must always hold a Double, since DecimalRenderer casts it.
      final Object[][] stats = getFileStats();
      // The grid answers false for every column from 0 to 5; the final true branch is only reached
      // for indexes above 5, which this six-column table does not have. Each query also disables
      // the article button and shows a green notice.
      jt = new javax.swing.JTable( stats, titles ) {
   	  public boolean isCellEditable(int rowIndex, int mColIndex) {
              
    	      wartikli.setEnabled(false);
    	      werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu primke ");
    	      poruka.setText(werrmsg);
    	      poruka.setForeground(Color.green.darker());
    		  if(mColIndex == 0){
    			  return false;
    		  }
    		  else
    		  if(mColIndex == 1){
    			  return false;
    		  }
    		  else
    			  if(mColIndex == 2){
    				  return false;
    			  }
    		  else
    			  if(mColIndex == 3){
    				  return false;
    			  }
    		  else
    			  if(mColIndex == 4){
    				  return false;
    			  }
    		  else
    			  if(mColIndex == 5){
    				  return false;
    			  }
    		  else 
        	      return true;
              }
          };

          // Turning auto-resize off keeps the preferred widths below, and the scroll pane then
          // scrolls sideways when the columns are wider than the view.
          jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
          jt.setRowSelectionAllowed(false);
          jt.setColumnSelectionAllowed(false);
          jt.setCellSelectionEnabled(false);
	      Font pomfont = new Font("Dialog", Font.BOLD, 15);
          jt.getTableHeader().setFont(pomfont);
          // A single header renderer is shared by every column.
          MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
          Enumeration enum1 = jt.getColumnModel().getColumns();
          while (enum1.hasMoreElements()) {
              ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);     
          }
          
          jt.getColumnModel().getColumn(0).setPreferredWidth( 60);
          jt.getColumnModel().getColumn(1).setPreferredWidth(132);
          jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
          jt.getColumnModel().getColumn(3).setPreferredWidth(340);
          jt.getColumnModel().getColumn(4).setPreferredWidth( 80);
          jt.getColumnModel().getColumn(5).setPreferredWidth( 80);


          DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();     
          renderer.setHorizontalAlignment( SwingConstants.RIGHT   );
  
          DefaultTableCellRenderer centar = new DefaultTableCellRenderer();     
          centar.setHorizontalAlignment(  SwingConstants.CENTER );


          TableColumn redni = jt.getColumnModel().getColumn(0);
          redni.setCellRenderer(renderer);
          
          TableColumn art = jt.getColumnModel().getColumn(1);
          art.setCellRenderer(renderer);
          TableColumn art1 = jt.getColumnModel().getColumn(2);
          art1.setCellRenderer(renderer);
          
          TableColumn jm = jt.getColumnModel().getColumn(4);
          jm.setCellRenderer(centar);
  
          TableColumn kolicina = jt.getColumnModel().getColumn(5);
          // Quantities are drawn right-aligned through the kune pattern.
          kolicina.setCellRenderer(new DecimalRenderer(kune));
          
          // popunjavanje polja prema postojecem stanju 
          if ( i_bropri_param != 0 ) {
        	  citaj_primku_stavke();
        	  if ( w_dali_ctrl_sume == 1 ) {
            	  update_ctrl_sume();
        	  }
          }
          JScrollPane jsp = new JScrollPane(jt);
          contentPane.add(jsp,BorderLayout.SOUTH);
          setContentPane(contentPane);
          Fun.center(this);
	}

	/**
	 * Required by the ActionListener interface; it does nothing, since all buttons use their own
	 * listeners.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		
	}

	/*-----------------------------------------------------------------------*/  
    /*-------------------------------citaj_primku_glavu -----------------------------*/  
    /*-----------------------------------------------------------------------*/  
    private boolean citaj_primku_glavu( ) {
           	// Reads the header row for the session company, store and year and the number
           	// w_bropri_param into the fields. It always returns true, and query errors are only
           	// printed.
           	try {
          
          	  con = IniXml.getConnection();
          	  // select * is read by position: 4 and 6 are the two numbers, 7 the document date, 8
          	  // the partner, 9 the comment, 10 the traffic type, 11 to 16 the delivery note,
          	  // invoice and transport numbers with their dates, and 17 where the goods came from.
          	  // The control totals are read by column name.
          	  String sql = "select *"+
          	  				"        from tprigla_mp"+
          	  				"     where poduzece    = "+w_poduzece.trim()+
          	  				"   and   siftrg      = "+w_trgovina.trim()+
          	  				"   and   godpri      = "+w_godina+
          	  				"   and   bropri      = "+w_bropri_param;
          	  Statement stmt_read = con.createStatement();
          	  ResultSet rs = stmt_read.executeQuery(sql);
          	  if(rs.next()){
          		w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
          		insert_bropri = Integer.parseInt(rs.getString(4));
          		insert_brojtk = Integer.parseInt(rs.getString(6));

          		// The date is reset to today first, so that a null or unparsable column leaves
          		// today rather than the previous value; the column text is expected as yyyy-MM-dd.
          		w_datpri.setValue(new java.util.Date());
          		try {
          			SimpleDateFormat datpom = new SimpleDateFormat( "yyyy-MM-dd" );
          			w_datpri.setValue(datpom.parse(rs.getString(7)));
          		}
          		catch(Exception sqlf) {
          			w_datpri.setValue(new java.util.Date());
          		}
          		// Captured after setValue, so it uses the field's display format, the same one the
          		// OK handler reads back for comparison.
          		w_ctrl_datpri = w_datpri.getText().trim();
          		
          		w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
          		// Null text columns become empty strings, so the mask fields always get a String
          		// value.
          		w_komentar.setValue(new String(rs.getString(9) == null ? "" : rs.getString(9)));
          		w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
          		w_brdost.setValue(new String(rs.getString(11) == null ? "" : rs.getString(11)));
          		try {
          			SimpleDateFormat datpom = new SimpleDateFormat( "yyyy-MM-dd" );
          			w_datdost.setValue(datpom.parse(rs.getString(12)));
          		}
          		catch(Exception sqlf) {
          			w_datdost.setValue(new java.util.Date());
          		}
          		w_brrac.setValue(new String(rs.getString(13) == null ? "" : rs.getString(13)));
          		try {
          			SimpleDateFormat datpom = new SimpleDateFormat( "yyyy-MM-dd" );
          			w_datrac.setValue(datpom.parse(rs.getString(14)));
          		}
          		catch(Exception sqlf) {
          			w_datrac.setValue(new java.util.Date());
          		}
          		w_transdoc.setValue(new String(rs.getString(15) == null ? "" : rs.getString(15)));
          		try {
          			SimpleDateFormat datpom = new SimpleDateFormat( "yyyy-MM-dd" );
          			w_dattrans.setValue(datpom.parse(rs.getString(16)));
          		}
          		catch(Exception sqlf) {
          			w_dattrans.setValue(new java.util.Date());
          		}
          		w_doprsa.setValue(new String(rs.getString(17) == null ? "" : rs.getString(17)));
          		w_c_nabvrije.setValue(new Double(Fun.myGetDouble(rs,"ctrl_nabavna") ));
          		w_c_rabat.setValue(new Double(Fun.myGetDouble(rs,"ctrl_rabat") ));
          	
          	  }
          	  else{
          		// No header row: the message and the store-name field say so, and the other fields
          		// keep their start values.
          		poruka.setForeground(Color.red);
          		poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
          		w_naztrg.setValue("Primka misteriozno nestala !! ");
          	  }
          	  // Display number joins the two numbers with a slash, so 15 and 203 give "15/203".
          	  w_bropri1.setValue(new String(rs.getString(4).trim()+'/'+rs.getString(6).trim()));
          	  rs.close();
          	  stmt_read.close();
           	} 
           	catch (Exception sqle ){
             	sqle.printStackTrace();
             	System.out.println(sqle.getMessage());
            }
            // This clears poruka on every path, including the not-found text set above.
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("  "));
            return true;
          
     } 
  
 
    /*-----------------------------------------------------------------------*/  
    /*-------------------------------citaj_primku_stavke------------------------------*/  
    /*-----------------------------------------------------------------------*/  
    private boolean citaj_primku_stavke( ) {
       	// Fills grid rows from the document's items in item order. Each row shows the article code
       	// in columns 1 and 2, the name and unit from tartikli, and the quantity. The method
       	// returns false only when an article lookup fails.
       	try {
       	  con = IniXml.getConnection();
       	  // Ordering by all key columns with brstapri last makes grid row i follow the document's
       	  // item order.
       	  String sql = "select *"+
       	  				"        from tprista_mp"+
       	  				"     where poduzece    = "+w_poduzece.trim()+
       	  				"   and   siftrg      = "+w_trgovina.trim()+
       	  				"   and   godpri      = "+w_godina+
       	  				"   and   bropri      = "+w_bropri_param+
       	  				" order by "+
       	  				"  poduzece,"+
       	  				"siftrg,"+
       	  				"godpri,"+
       	  				"datpri,"+
       	  				"bropri,"+
       	  				"brstapri ";
       	  Statement stmt_read = con.createStatement();
       	  ResultSet rs = stmt_read.executeQuery(sql);
       	  int i = 0;
       	  int wbrojac = maxrbr;
       	  double wkolicina = 0;
     	  // Stops after maxrbr rows or when the items run out; rows that are not reached keep the
     	  // blanks from getFileStats.
     	  for(i = 0 ; i < wbrojac && rs.next(); i++ ){
     			  // Column 7 is the article code; column 2 held an Integer 0 before and now
     			  // receives the same code as text.
     			  jt.setValueAt(rs.getString(7),i,1);
     			  jt.setValueAt(rs.getString(7),i,2);
     			  try {

     				  con = IniXml.getConnection();
     				  // One lookup per item row, matching on article code and company.
     				  String sql_artikli = "select * from tartikli where         sifart    = "+rs.getString(7).trim()+
     				  "   and  poduzece  = "+w_poduzece.trim();
     				  Statement stmt_artikli = con.createStatement();
     				  ResultSet rs_art = stmt_artikli.executeQuery(sql_artikli);
     				  // A missing article still fills the row, with a placeholder name and "???"
     				  // as its unit.
     				  if(rs_art.next() == false ) {
     					  jt.setValueAt("Artikal ne postoji!",i,3);
     					  jt.setValueAt("???",i,4);
     				  }
     				  else {
     					  jt.setValueAt(rs_art.getString("nazart"),i,3);
     					  jt.setValueAt(rs_art.getString("jmjere"),i,4);
     				  }
     				  stmt_artikli.close();
     			  } 
     			  catch (Exception sqle ) {
     				  sqle.printStackTrace();
     				  System.out.println(sqle.getMessage());
     				  // Returning here stops the load at this row, so the rows after it stay
     				  // blank.
     				  return false;
     			  }

     			  try {
     				  // Column 9 is the quantity; null or non-numeric text gives 0, so column 5
     				  // always gets a Double.
     				  wkolicina = Double.parseDouble(rs.getString(9));
     			  }
     			  catch ( Exception a ) {
     				  wkolicina = 0;
     			  }
     			  jt.setValueAt(new Double(wkolicina),i,5);
     	  }
       	  rs.close();
       	  stmt_read.close();
        	} 
        	catch (Exception sqle ){
          	sqle.printStackTrace();
          	System.out.println(sqle.getMessage());
         }
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("  "));
         return true;
       
  } 
 

  
  /*------------------------------------------------------------------------*/  
  /*-------------------------------ctrl_all-------------------------------*/  
  /*------------------------------------------------------------------------*/  
 
  private boolean ctrl_all(){
	  try{
		  // Splits the date text at fixed positions: 0-2 the day, 3-5 the month and 6 on the year.
		  ddd = w_datpri.getText();
		  dday = ddd.substring(0,2);
		  dmonth = ddd.substring(3,5);
		  dyear = ddd.substring(6);
	  }
	  catch(Exception sqlf) {
		  System.out.println(sqlf);
	  }	  
	  // The document's year must equal the session year; if the split above failed, dyear keeps
	  // its last value (null before any), and parseInt then throws to the caller.
	  if(Integer.parseInt(w_godina) != Integer.parseInt(dyear)){
		  w_datpri.requestFocus();
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
		  return false;   	
	  }  
	  int pom = 0;
	  // Empty or non-numeric partner text throws NumberFormatException out of ctrl_all; the
	  // constructor does not catch it, while the OK handler's catch does.
	  pom = Integer.parseInt(w_sifpart.getText()) ;
	  if(  pom      == 0){
          w_sifpart.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
          return false;
	  }
	  // The length is tested after trim, because the integer format does not limit the number of
	  // digits.
	  if(  w_sifpart.getText().trim().length() > 6 ){
		  w_sifpart.requestFocus();
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
		  return false;
	  }
	  // The partner must exist for this company; on a hit its name fills w_nazpart1. A query error
	  // is only printed and the checks go on.
	  try {
		  con = IniXml.getConnection();
		  String sql = "select * from tpartner "+                                
		  " where  sifpart  = "+pom+
		  "   and  poduzece = "+w_poduzece.trim()  ;
		  Statement stmt_read = con.createStatement();
		  ResultSet rs = stmt_read.executeQuery(sql);
		  if(rs.next() == false ){
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("Partner ne postoji ! "));
			  rs.close();
			  stmt_read.close();
			  return false;
		  }
		  else{
			  w_nazpart1.setValue(rs.getString("nazpart1"));
			  rs.close();
			  stmt_read.close();
		  }  
	  }
	  catch (Exception sqle ){
       	sqle.printStackTrace();
       	System.out.println(sqle.getMessage());
      }  
      pom = Integer.parseInt(w_sifprom.getText()) ;
      if(  pom      == 0){
    	  w_sifprom.requestFocus();
    	  poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
          return false;
      }
      // A traffic-type code may have at most 4 digits, tested the same way as the partner's 6.
      if(  w_sifprom.getText().trim().length() > 4 ){
          w_sifprom.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
          return false;
      }
      try {
          con = IniXml.getConnection();
          // Column 3 of tvrprom is the name and columns 4 to 7 are the four flags; non-numeric
          // flag text throws inside the try and is only printed.
          String sql = "select * from tvrprom where "+
          " poduzece = "+w_poduzece    + 
          " and  sifprom  = "+w_sifprom.getText() ;          
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          if(rs.next() == false ){
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
              rs.close();
              stmt_read.close();
              return false;
          }
          else{
              w_nazprom.setValue(rs.getString(3));
              tvrprom_oznaka = Integer.parseInt(rs.getString(4));
              tvrprom_dalicije = Integer.parseInt(rs.getString(5));
              tvrprom_zalumin = Integer.parseInt(rs.getString(6));
              tvrprom_vpcije = Integer.parseInt(rs.getString(7));
              rs.close();
              stmt_read.close();
          }                
      }                                                                  
      catch (Exception sqle ) {                                  
    	  sqle.printStackTrace();                                  
    	  System.out.println(sqle.getMessage());                
      }
      
      
      // The first call records the price flag. Later calls mark a change, for example flag 1 at
      // load and 0 now. Switching back to 1 does not clear the mark.
      if (w_ctrl_dalicije < 0) {
    	  w_ctrl_dalicije = tvrprom_dalicije;
      }
      else if (w_ctrl_dalicije != tvrprom_dalicije)  {
    	  w_dali_sredicije = 1;
      }
      Fun.MyDebug("------CIJE---------"+w_dali_sredicije+"/"+w_ctrl_dalicije);
      
      
      // At least one of the delivery-note number and the invoice number must be filled, tested
      // after trimming the mask padding.
      if (  w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0 ) {
    	  	w_brdost.requestFocus();
    	  	poruka.setForeground(Color.red);
          	poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
          	return false;
      }
      // Looks for another document of the same company, year, store and partner whose
      // delivery-note number, trimmed and upper-cased by SQL, equals the trimmed field text,
      // leaving out the document being edited.
      if ( w_dali_kontrola_dost == 1 && w_brdost.getText().trim().length() > 0) {
	      try {
	    	  con = IniXml.getConnection();
	    	  String sql = "select * from tprigla_mp where      poduzece = "+w_poduzece+      		   
	    	  				" and   siftrg = "+w_trgovina.trim()+
	    	  				" and   godpri = "+w_godina+
	    	  				" and   bropri <> "+w_bropri.getText().trim()+      		   
	    	  				" and   upper(trim(brdost)) = ?"+
	    	  				" and  sifpart  = "+w_sifpart.getText() ;
	    	  // kontrola_sve drops the store filter, so the search covers every store, and the
	    	  // message then names the store where the duplicate was found.
	    	  if ( w_dali_kontrola_sve == 1) {
	    		  sql = "select * from tprigla_mp where      poduzece = "+w_poduzece+      		   
	          	  		" and   godpri = "+w_godina+
	          	  		" and   bropri <> "+w_bropri.getText().trim()+      		   
	          	  		" and   upper(trim(brdost)) = ?"+
	          	  		" and  sifpart  = "+w_sifpart.getText() ;
	    	  }

	    	  
	    	  Fun.MyDebug("ctrl dostavinica-----"+sql);

	    	  // The typed number goes in as a bound parameter rather than as text in the query.
	    	  PreparedStatement stmt_read = con.prepareStatement(sql);
	    	  // broj dostavnice ide kao parametar upita
	    	  stmt_read.setString(1, w_brdost.getText().trim());
	          ResultSet rs = stmt_read.executeQuery();
	          if(rs.next() == true) {
	              
	        	  // A hit is only rejected after a further comparison of the found row with the
	        	  // loaded document number w_bropri_param.
	        	  if (Integer.parseInt( w_bropri_param.trim()) != Fun.myGetInt(rs,"bropir")) {
	        		  String pom_trg = " ";
	        		  if ( w_dali_kontrola_sve == 1) {
	        			  pom_trg = " u trgovini "+rs.getString("siftrg");
	        		  }
	        		  poruka.setForeground(Color.red);
	        		  poruka.setText(Fun.Convert("Broj dostavnice ve\u0107 postoji na primki br. "+rs.getString("bropri")+pom_trg));
	        		  rs.close();
	        		  stmt_read.close();
	        		  return false;
	        	  }
	          }
	          rs.close();
	          stmt_read.close();
	      } 
		  catch (Exception sqle) {                                  
			  sqle.printStackTrace();                                  
	    	  System.out.println(sqle.getMessage());                
	      }
	  }  
	  
      // The invoice-number check builds the same query on brrac, but any hit rejects the header.
      if ( w_dali_kontrola_rac == 1 && w_brrac.getText().trim().length() > 0) {
	      try {
	    	  con = IniXml.getConnection();
	    	  String sql = "select * from tprigla_mp where      poduzece = "+w_poduzece+      		   
	    	  				" and   siftrg = "+w_trgovina.trim()+
	    	  				" and   godpri = "+w_godina+
	    	  				" and   bropri <> "+w_bropri.getText().trim()+      		   
	    	  				" and   upper(trim(brrac)) = ?"+
	    	  				" and  sifpart  = "+w_sifpart.getText() ;	    	  				
	    	  if ( w_dali_kontrola_sve == 1) {
	    		  sql = "select * from tprigla_mp where      poduzece = "+w_poduzece+      		   
      	  				" and   godpri = "+w_godina+
      	  				" and   bropri <> "+w_bropri.getText().trim()+      		   
      	  				" and   upper(trim(brrac)) = ?"+
      	  				" and  sifpart  = "+w_sifpart.getText() ;
	    	  }
	    	  Fun.MyDebug("ctrl ra\u010dunnnn-----"+sql);

	    	  PreparedStatement stmt_read = con.prepareStatement(sql);
	    	  // broj racuna ide kao parametar upita
	    	  stmt_read.setString(1, w_brrac.getText().trim());
	          ResultSet rs = stmt_read.executeQuery();
	          if(rs.next() == true) {
	        	  String pom_trg = " ";
	        	  if ( w_dali_kontrola_sve == 1) {
	        		  pom_trg = " u trgovini "+rs.getString("siftrg");
	        	  }

	        	  poruka.setForeground(Color.red);
	        	  poruka.setText(Fun.Convert("Broj ra\u0107una postoji na primki br. "+rs.getString("bropri")+pom_trg));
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
	      }
	  }  
	  // Every check has passed, so the message line is cleared.
	  poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("  "));
      return true;
  }

  /*------------------------------------------------------------------------*/  
  /*-------------------------------read_chk-------------------------------*/  
  /*------------------------------------------------------------------------*/  
  private boolean read_chk(){
      // Copies column 5 of up to ten tchk rows for company and program Mp25p01, ordered by the
      // first three columns, into the flags in that order. Fewer rows leave the remaining flags as
      // they were, and non-numeric text stops the reading with a printed trace.
      try {
          con = IniXml.getConnection();
          String sql = "select * from tchk" +
                       " where  poduzece     = "+w_poduzece+
                       " and program  = 'Mp25p01' "+
                       " order by 1,2,3 ";
          
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          if(rs.next() == true) {
              w_dali_dobart = Integer.parseInt(rs.getString(5));
          }
          if(rs.next() == true) {
              w_dali_barcode = Integer.parseInt(rs.getString(5));
          }
          if(rs.next() == true) {
              w_lindi = Integer.parseInt(rs.getString(5));
          }   
          if(rs.next() == true) {
              w_skracena = Integer.parseInt(rs.getString(5));
          }   
          if(rs.next() == true) {
              w_dalipitati = Integer.parseInt(rs.getString(5));
          }
          if(rs.next() == true) {
              w_dalizapisnik = Integer.parseInt(rs.getString(5));
          }       
          if(rs.next() == true) {
              w_dali_preskok_kalkulacije = Integer.parseInt(rs.getString(5));
          }       
          if(rs.next() == true) {
              w_dali_smo_promjene = Integer.parseInt(rs.getString(5));
          }       
          if(rs.next() == true) {
              w_dali_smo_snizenja = Integer.parseInt(rs.getString(5));
          }       
          if(rs.next() == true) {
              w_dali_ctrl_sume = Integer.parseInt(rs.getString(5));
          }       
          
          rs.close();
          stmt_read.close();
      } 
      catch (Exception sqle ) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
      
      return true;
  }


  /*------------------------------------------------------------------------*/  
  /*-------------------------------update_all-------------------------------*/  
  /*------------------------------------------------------------------------*/  
  private boolean update_all(){
     // Saves in one transaction, in this order: header, items and the trgok row. Each helper
     // returns false instead of throwing, so every false is turned into an exception that leads to
     // the rollback below.
     try {
          con = IniXml.getConnection();
          // Auto-commit is switched off so the three updates are committed together, and it is
          // switched back on at both exits.
          con.setAutoCommit(false); 
          if ( update_glava_primke() == false) {
              throw new Exception(" Greska !!");		          
          }
  	      if (update_stavka_primke() == false) {
		      throw new Exception(" Greska !!");
	      }
	      if ( update_trgok() == false ) {
		      throw new Exception(" Greska !!");
	      }
          // The fields are locked before the commit, so the OK handler's editable test ignores
          // later clicks.
          protect_glava();
	      con.commit();
	      // Control sums are refreshed after the commit, because they are read from the stored
	      // item rows.
	      if ( w_dali_ctrl_sume == 1 ) {
	    	  update_ctrl_sume();
	      }
        } 
        catch (Exception sqle ){
          // On any failure the transaction is rolled back and the exception text, which is "
          // Greska !!" for a helper failure, is shown in a modal warning; errors during the
          // rollback itself are ignored.
          try {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Greska(sqle.getLocalizedMessage());
          }
          catch (Exception e) { 
          }
          return false;
        }
        try {
            con.setAutoCommit(true);
        }
        catch(Exception e) {
        }
        return true;
  }


  /*------------------------------------------------------------------------*/  
  /*------------------------update_glava_primke-------------------------*/  
  /*------------------------------------------------------------------------*/  
  private boolean update_glava_primke() {
    // Writes the 16 header columns from the fields for the row keyed by company, store, year and
    // insert_bropri, the number loaded from the database.
    try {
      con = IniXml.getConnection();      
      PreparedStatement stmt = con.prepareStatement("update tprigla_mp"+
                                                    "         set datpri    = ? ,"+ 
                                                    "         sifpart   = ? ,"+ 
                                                    "         komentar  = ? ,"+ 
                                                    "         sifprom   = ? ,"+ 
                                                    "         brdost    = ? ,"+ 
                                                    "         datdost   = ? ,"+ 
                                                    "         brrac     = ? ,"+ 
                                                    "         datrac    = ? ,"+ 
                                                    "         transdoc  = ? ,"+ 
                                                    "         dattrans  = ? ,"+ 
                                                    "         doprsa    = ? ,"+ 
                                                    "         sysdat    = ? ,"+ 
                                                    "         status    = ? ,"+ 
                                                    "         kor_ime   = ? ,"+ 
                                                    "         ctrl_nabavna = ? ,"+ 
                                                    "       ctrl_rabat   = ?    "+                                                     
                                                    " where poduzece  = "+w_poduzece+
                                                    "   and siftrg    = "+w_trgovina+
                                                    "   and godpri    = "+w_godina+
                                                    "   and bropri    = "+insert_bropri);
	  // Date conversion repeated for each date field: the display text is cut at fixed positions
	  // and reassembled as YYYY-MM-DD for java.sql.Date.valueOf; a failure is only printed and
	  // leaves that parameter unset.
	  try {  
		  ddd = w_datpri.getText();    		   
		  dday = ddd.substring(0,2);
		  dmonth = ddd.substring(3,5);
		  dyear = ddd.substring(6);
		  novi_datum = dyear + "-" + dmonth + "-" + dday;
		  stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
	  }  
	  catch(Exception sqlf ) {
		  System.out.println(sqlf);
	  }
      // Partner and traffic-type codes have already been checked by ctrl_all, so they parse as
      // integers here.
      stmt.setInt(2,Integer.parseInt(w_sifpart.getText()));
      stmt.setString(3,w_komentar.getText());
      stmt.setInt(4,Integer.parseInt(w_sifprom.getText()));
      stmt.setString(5,w_brdost.getText());

      try {
    	  ddd = w_datdost.getText();                  
    	  dday = ddd.substring(0,2);
    	  dmonth = ddd.substring(3,5);
    	  dyear = ddd.substring(6);
    	  novi_datum = dyear + "-" + dmonth + "-" + dday;
    	  stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
      }               
      catch(Exception sqlf ) {
    	  System.out.println(sqlf);
      } 
      stmt.setString(7,w_brrac.getText());
      
      try {
    	  ddd = w_datrac.getText();                  
    	  dday = ddd.substring(0,2);
    	  dmonth = ddd.substring(3,5);
    	  dyear = ddd.substring(6);
    	  novi_datum = dyear + "-" + dmonth + "-" + dday;
    	  stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
      }               
      catch(Exception sqlf ) {
    	  System.out.println(sqlf);
      } 
      stmt.setString(9,w_transdoc.getText());
      
      try {
    	  ddd = w_dattrans.getText();                  
    	  dday = ddd.substring(0,2);
    	  dmonth = ddd.substring(3,5);
    	  dyear = ddd.substring(6);
    	  novi_datum = dyear + "-" + dmonth + "-" + dday;
    	  stmt.setDate(10,java.sql.Date.valueOf(novi_datum));
      }               
      catch(Exception sqlf ) {
    	  System.out.println(sqlf);
      } 
      stmt.setString(11,w_doprsa.getText());
      
      try {
    	  ddd = w_sysdat.getText();                  
    	  dday = ddd.substring(0,2);
    	  dmonth = ddd.substring(3,5);
    	  dyear = ddd.substring(6);
    	  novi_datum = dyear + "-" + dmonth + "-" + dday;
    	  stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
      }               
      catch(Exception sqlf ) {
    	  System.out.println(sqlf);
      } 
      // Status is always written as 0, and kor_ime receives the session operator.
      stmt.setInt(13,0);
      stmt.setString(14,w_operater);

      // Expected totals come from the c fields, whose text is trimmed before parsing.
      stmt.setDouble(15,MyDouble.parseDouble(w_c_nabvrije.getText().trim()) );
      stmt.setDouble(16,MyDouble.parseDouble(w_c_rabat.getText().trim()) );
      
      // The success message is set before executeUpdate runs.
      poruka.setForeground(Color.green.darker());  
      poruka.setText("Podaci promijenjeni");		                    	                                
      stmt.executeUpdate();
		
      stmt.close();
      // Refreshes both number fields from the loaded numbers, for example 15 and 203 giving
      // "15/203".
      w_bropri.setValue(new Integer(insert_bropri));
      w_bropri1.setValue(new String(String.valueOf(insert_bropri)+'/'+String.valueOf(insert_brojtk)));
      return true;
      
    } 
    catch (Exception sqle ){
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    	return false;
    }
    
  }     
  
  /*------------------------------------------------------------------------*/  
  /*------------------------------------------------------------------------*/  
  private boolean update_stavka_primke() {
    // Copies the new date, the partner and the operator onto every item row of the document,
    // matched by the same four keys as the header.
    try {
      
      con = IniXml.getConnection();      
      PreparedStatement stmt = con.prepareStatement("update tprista_mp"+
                                                    "         set datpri    = ? ,"+
                                                    "         sifpart   = ? ,"+
                                                    "         sifoper   = ?      "+                                                    
                                                    " where poduzece  = "+w_poduzece+
                                                    "   and siftrg    = "+w_trgovina+
                                                    "   and godpri    = "+w_godina+
                                                    "   and bropri    = "+insert_bropri);
	  try {  
		  ddd = w_datpri.getText();    		   
		  dday = ddd.substring(0,2);
		  dmonth = ddd.substring(3,5);
		  dyear = ddd.substring(6);
		  novi_datum = dyear + "-" + dmonth + "-" + dday;
		  stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
	  }  
	  catch(Exception sqlf ) {
		  System.out.println(sqlf);
	  }
      stmt.setInt(2,Integer.parseInt(w_sifpart.getText()));
      stmt.setString(3,w_operater);
                                                                                                                                                  
	  stmt.executeUpdate();
	
      stmt.close();
      return true;
      
    } 
    catch (Exception sqle ){
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    	return false;
    }
    
  }     
  
  /*------------------------------------------------------------------------*/  
  /*------------------------------------------------------------------------*/  
  private boolean update_trgok(){
	    // Updates the trgok row that belongs to this document, matched by company, store, year and
	    // redbr equal to insert_brojtk, with the partner, a delivery text and the document date as
	    // booking date.
	    try {
	        con = IniXml.getConnection();      
	        PreparedStatement stmt = con.prepareStatement("update trgok"+
	                                                      "             set dobavljac = ? ,"+ 
	                                                      "        brdost    = ? ,"+ 
	                                                      "        datknjiz  = ?     "+
	                                                      " where poduzece  = "+w_poduzece+ 
	                                                      "   and siftrg    = "+w_trgovina+ 
	                                                      "   and godina    = "+w_godina+ 
	                                                      "   and redbr     = "+insert_brojtk);
	        stmt.setInt(1,Integer.parseInt(w_sifpart.getText()));
	        // Delivery text is the delivery-note number, a slash, the traffic type, a dash and the
	        // partner name, cut to 30 characters. A shorter text makes substring(0, 30) throw, and
	        // the catch stores it whole: "D12/5-Name" is 10 characters, so it is stored as it is.
	        try {
	        	stmt.setString(2,(w_brdost.getText().trim()+'/'+
	  	        				 w_sifprom.getText().trim()+'-'+
	  	        		 	     w_nazpart1.getText().trim()).substring(0, 30));
	        } 
	        catch (Exception sqlf ) {
	        	stmt.setString(2,(w_brdost.getText().trim()+'/'+
	  	        				 w_sifprom.getText().trim()+'-'+
	  	        		 	     w_nazpart1.getText().trim()));
	        }
	        try {
		        ddd = w_datpri.getText();
		        dday = ddd.substring(0,2);
		        dmonth = ddd.substring(3,5);
		        dyear = ddd.substring(6);
		        novi_datum = dyear + "-" + dmonth + "-" + dday;
		        stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
	        }
	        catch(Exception sqlf) {
	        	System.out.println(sqlf);
	        }
	        
		    stmt.executeUpdate();
		    stmt.close();
		    
		 return true;  
	    } 
	    catch (Exception sqle ){
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	return false;
	    }
	    
	  }    
	  
  /*------------------------------------------------------------------------*/  
  /*-------------------------protect_glava----------------------------------*/  
  /*------------------------------------------------------------------------*/  
  private boolean protect_glava() {
	  
      // Locks every header field, both pick lists and all control-sum fields after a save;
      // clear_all is the only way back to an editable header.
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
      Csifpart.setEnabled(false);
      Csifprom.setEnabled(false);
      
      w_c_rabat.setEnabled(false);
      w_c_nabvrije.setEnabled(false);
      w_u_rabat.setEnabled(false);
      w_u_nabvrije.setEnabled(false);
      w_s_rabat.setEnabled(false);
      w_s_nabvrije.setEnabled(false);
	  return true;

  }

  
  /*-------------------------------clear_all--------------------------------*/  
  /*------------------------------------------------------------------------*/  
  private boolean clear_all() {

	  
	  // inicijalizacija glavnih varijabli  
      w_siftrg.setEditable(false);
      // Restores the editable state of the constructor, reloads the store name and the tchk flags,
      // then blanks the fields, counters and grid. It keeps w_ctrl_dalicije and w_dali_sredicije.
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
          con = IniXml.getConnection();      
          String sql = "select t1.poduzece, "+
          			   "       t1.siftrg  , "+
          			   "       t1.sifpart , "+
          			   "       t2.nazpart1 "+
          			   "   from ttrgovin t1 ,tpartner t2"+
          			   " where t1.poduzece = "+w_poduzece.trim()+
          			   " and   t2.poduzece = "+w_poduzece.trim()+
          			   " and   t1.siftrg   = "+w_trgovina.trim()+
          			   " and   t1.sifpart = t2.sifpart "+
          			   " order by 1,2";
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          if(rs.next()){
           w_naztrg.setValue(rs.getString(4));
          }
          else{
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
              w_naztrg.setValue("Trgovina misteriozno nestala !! ");
          }
         rs.close();
         stmt_read.close();
      } 
      catch (Exception sqle ){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }      
      
      read_chk();
	  
      // Every header field is reset to its blank start value, which also replaces the store code
      // and name filled just above.
      w_siftrg.setValue(new Integer(0));
      w_naztrg.setValue(new String(""));
      w_bropri.setValue(new Integer(0));  
      w_bropri1.setValue(new String(""));  
      w_datpri.setValue(new java.util.Date()); 
      w_sifpart.setValue(new Integer(0));    
      w_nazpart1.setValue(new String(""));  
      w_sifprom.setValue(new Integer(0));    
      w_nazprom.setValue(new String(""));  
      w_komentar.setValue(new String(""));  
      w_brdost.setValue(new String(""));  
      w_datdost.setValue(new java.util.Date()); 
      w_brrac.setValue(new String(""));  
      w_datrac.setValue(new java.util.Date()); 
      w_transdoc.setValue(new String(""));  
      w_dattrans.setValue(new java.util.Date()); 
      w_doprsa.setValue(new String(""));
      w_sysdat.setValue(new java.util.Date()); 
      w_datpri.requestFocus();
      
      
      // The expected totals are set back to 0; whether they stay hidden still depends on
      // w_dali_ctrl_sume.
      w_c_nabvrije.setValue(new Double(0));
      w_c_nabvrije.setEnabled(true);
      w_c_rabat.setValue(new Double(0));
      w_s_rabat.setEnabled(true);

      w_u_nabvrije.setValue(new Double(0));
      w_u_nabvrije.setEnabled(false);
      w_u_rabat.setValue(new Double(0));
      w_u_rabat.setEnabled(false);

      w_s_nabvrije.setValue(new Double(0));
      w_s_nabvrije.setEnabled(false);
      w_s_rabat.setValue(new Double(0));
      w_s_rabat.setEnabled(false);
      if (w_dali_ctrl_sume == 0 ) {
    	  w_c_rabat.setVisible(false);
    	  w_c_nabvrije.setVisible(false);
    	  w_u_rabat.setVisible(false);
    	  w_u_nabvrije.setVisible(false);
    	  w_s_rabat.setVisible(false);
    	  w_s_nabvrije.setVisible(false);
      }

      tvrprom_oznaka = 0;
      tvrprom_dalicije = 0;
      tvrprom_zalumin = 0;
      tvrprom_vpcije = 0;																	
 	  s_kalkulacija_0 = new Double(0.0);              
 	  s_kalkulacija_1 = new Double(0.0);
 	  s_kalkulacija_2 = new Double(0.0); 
 	  s_kalkulacija_3 = new Double(0.0);               
 	  s_kalkulacija_4 = new Double(0.0);               
 	  s_kalkulacija_5 = new Double(0.0);
 	  s_kalkulacija_6 = new Double(0.0); 
 	  s_kalkulacija_7 = new Double(0.0);               
 	  s_kalkulacija_8 = new Double(0.0);               
 	  s_kalkulacija_9 = new Double(0.0);
 	  s_kalkulacija_10 = new Double(0.0); 
 	  s_kalkulacija_11 = new Double(0.0);               
 	  s_kalkulacija_12 = new Double(0.0);               
 	  s_kalkulacija_13 = new Double(0.0);
 	  s_kalkulacija_14 = new Double(0.0); 
 	  s_kalkulacija_15 = new Double(0.0);               
      old_kolicina = 0;
      old_mpcije = 0;
      tzalihe_kolzal = 0;
      tzalihe_vrizal = 0;
      tzalihe_kolula = 0;
      tzalihe_vriula = 0;
		
      insert_bropri = 0;
      insert_brojtk = 0;
 		
      temp_art = "";
      temp_calc = 0;
	  
	  // The grid is refilled with the same types as getFileStats, so column 5 keeps Double values
	  // for DecimalRenderer.
	  wbrojac = maxrbr;
	  int i = 0;
	  double a = 0;
	  
	  for( i = 0 ; i < wbrojac; i++ ) {
	      jt.setValueAt(new StringBuilder().append(i + 1).toString(), i, 0);
	      jt.setValueAt(        "", i, 1);
	      jt.setValueAt(new Integer(0), i, 2);
	      jt.setValueAt(        "", i, 3);
	      jt.setValueAt(        "", i, 4);
	      jt.setValueAt(new Double(a), i, 5);
	  }
	  return true;
  }	

	
  
  /*------------------------------------------------------------------------*/  
  /*-------------------------------Greska-----------------------------------*/  
  /*------------------------------------------------------------------------*/  
  private static void Greska(String errmsg) {
	  
	  // Shows a modal warning with one OK option, owned by f1.
	  final JOptionPane optionPane = new JOptionPane(errmsg,
              							  			 JOptionPane.WARNING_MESSAGE,
              							  			 JOptionPane.DEFAULT_OPTION);
	  // This static setting applies to every JDialog created after it, not just this one.
	  JDialog.setDefaultLookAndFeelDecorated(true);
	  final JDialog dialog = new JDialog( f1, Fun.Convert("Gre{ka!!!"),true);
	  // Hides the dialog once the option pane's value changes, that is, when its button is
	  // pressed.
	  optionPane.addPropertyChangeListener(new PropertyChangeListener() {
		  public void propertyChange(PropertyChangeEvent e) {
			  String prop = e.getPropertyName();
			  
			  if (dialog.isVisible()
					  && (e.getSource() == optionPane)
					  && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
				  dialog.setVisible(false);
			  }
		  }
	  });
	  dialog.setContentPane(optionPane);
	  // The window's close button does nothing, so only the option button can end the dialog.
	  dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	  dialog.pack();
	  dialog.setLocationRelativeTo(f1);
	  // The dialog is modal, so this call blocks until it is hidden, and update_all returns false
	  // only afterwards.
	  dialog.setVisible(true);
  }
  /*------------------------------------------------------------------------*/  

  public Object[][] getFileStats() {
	  
      // Builds the grid's starting data: maxrbr rows, numbered "1" to "999" in column 0, with an
      // Integer 0 in column 2 and a Double 0.0 in column 5.
      wbrojac = maxrbr;
  	  final Object[][] results = new Object[  wbrojac       ] [6];
  	  int i = 0;
  	  double a = 0;
  	  for( i = 0 ; i < wbrojac ; i++ ) {
  		results[i][0] = new StringBuilder().append(i + 1).toString();
  		results[i][1] = "";
  		results[i][2] = new Integer(0);
  		results[i][3] = "";
  		results[i][4] = "";
  		results[i][5] = new Double(a);
  	  }
  	  return results;
  }

      
   /**
    * Cell renderer that shows numbers right-aligned through a DecimalFormat; it expects each
    * non-null value to be a Double, and null is shown as an empty cell.
    */
   @SuppressWarnings("serial")
   class DecimalRenderer extends DefaultTableCellRenderer {
	   DecimalFormat formatter;
	   /**
	    * Convenience constructor that builds the format from a pattern string.
	    */
	   DecimalRenderer(String pattern) {
		   this(new DecimalFormat(pattern));
	   }
	   DecimalRenderer(DecimalFormat formatter) {
		   this.formatter = formatter;
		   setHorizontalAlignment( DefaultTableCellRenderer.RIGHT  );
	   }
	   /**
	    * Casts to Double, so any other non-null value in a column using this renderer throws
	    * ClassCastException.
	    */
	   public void setValue(Object value) {
		   setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
	   }
   }

   /*------------------------------------------------------------------------*/  
   /*-------------------------------------------------------------------------*/
  private boolean update_ctrl_sume() {
	    // Computes the control sums: the c values come from the typed fields, the u values are
	    // sums over the stored items, and s is c minus u, colored green when zero and red
	    // otherwise.
	    double  p_c_nabvrije = 0.0;
	    double  p_c_rabat    = 0.0;
	    double  p_u_nabvrije = 0.0;
	    double  p_u_rabat    = 0.0;
	    double  p_s_nabvrije = 0.0;
	    double  p_s_rabat    = 0.0;

	  	try {
	  		p_c_nabvrije = MyDouble.parseDouble(w_c_nabvrije.getText().trim());
	  		p_c_rabat = MyDouble.parseDouble(w_c_rabat.getText().trim());
	  		con = IniXml.getConnection();
	  		// Sums the unit invoice value and the unit discount, each multiplied by quantity, over
	  		// all items of the number shown in w_bropri.
	  		String sql = "select "+
	  					 "        sum(jfakvrije*kolicina) as fakvrije, "+
	  					 "        sum(jrabat*kolicina)    as fakrab "+
	  					 "        from tprista_mp"+
	  					 "     where poduzece    = "+w_poduzece.trim()+
	  					 "   and   siftrg      = "+w_trgovina.trim()+
	  					 "   and   godpri      = "+w_godina+
	  					 "   and   bropri      = "+w_bropri.getText().trim();
	  		Statement stmt_read = con.createStatement();
	  		ResultSet rs = stmt_read.executeQuery(sql);
	  		// Both sums are rounded to two decimals before the difference is taken.
	  		if(rs.next()==true) {
	  			p_u_nabvrije = Fun.round( Fun.myGetDouble  (rs,"fakvrije") ,2);
	  			p_u_rabat    = Fun.round( Fun.myGetDouble  (rs,"fakrab") ,2);
	  			
	  		}

	  		// Worked case: an expected 1000.00 against items summing to 980.50 leaves 19.50, which
	  		// turns the field red.
	  		p_s_nabvrije = p_c_nabvrije - p_u_nabvrije;
	  		p_s_rabat    = p_c_rabat    - p_u_rabat;
	  		
	  		w_u_nabvrije.setValue(new Double(p_u_nabvrije));  
	  		w_u_rabat.setValue(new Double(p_u_rabat));  
	  		
	  		w_s_nabvrije.setValue(new Double(p_s_nabvrije));
	  		w_s_rabat.setValue(new Double(p_s_rabat));
	  		
	  		w_s_nabvrije.setBackground(Color.green.darker());
	  		w_s_rabat.setBackground(Color.green.darker());
	  		if ( p_s_nabvrije != 0.0 ){
	  			w_s_nabvrije.setBackground(Color.red);
	  		}
	  		if ( p_s_rabat != 0.0 ){
	  			w_s_rabat.setBackground(Color.red);
	      	}
	  		
	  		
	  	}
	  	catch (Exception sqle) {
	  		sqle.printStackTrace();
	  		System.out.println(sqle.getMessage());
	  		return false;
	  	}
	  	p_s_rabat    = p_c_rabat    - p_u_rabat;
	  	return true;
	}
  
	/*------------------------------------------------------------------------*/  
	public static boolean DaNe_Kontrola_Dialog( JFrame frame, String poruka ) {
		// Yes/No dialog that also offers a checkbox for marking the document as controlled. The
		// poruka parameter is the dialog title and hides the static message label inside this
		// method.
		JCheckBox b_kontrola = new JCheckBox();
		con = IniXml.getConnection();              
		// The checkbox starts ticked when Fun.GetChk returns 1 for Mp25p01_4 item 5.
		int w_dali_kontrola_selected = Fun.GetChk(con,w_poduzece,"Mp25p01_4",5);
		b_kontrola.setSelected(false);
		if ( w_dali_kontrola_selected == 1) {
			b_kontrola.setSelected(true);
		}

		Object[] array = {
				new JLabel("Ozna\u010diti primku kao kontroliranu "),
				b_kontrola,
		};
		// Returns YES_OPTION, NO_OPTION or CLOSED_OPTION; anything but Yes, including closing the
		// window, returns false.
		int n = JOptionPane.showConfirmDialog(frame,array,poruka,JOptionPane.YES_NO_OPTION);
		// The checkbox state is stored even when the answer is No or the window is closed.
		w_dali_kontrolirana = 0;
		if (b_kontrola.isSelected() ) {
			w_dali_kontrolirana = 1;
		}
		if (n == JOptionPane.YES_OPTION) {
			return true;
		} 
		else {
			return false;
		}
	}

	/*-----------------------------------------------------------------------*/  
	/*-------------------------------update_status_1-----------------------------*/ 
    /*-----------------------------------------------------------------------*/  
    private boolean update_status_1( String w_bropri ) {
    	// Marks a document as controlled by the current operator. It refuses, and returns false,
    	// when any of its items has formula 8. The parameter w_bropri hides the static field of
    	// the same name.
    	try {
    		con = IniXml.getConnection();
    		String sql = "select * from tprista_mp "+                                
    		" where poduzece    = "+w_poduzece.trim()+
    		" and   siftrg      = "+w_trgovina.trim()+
    		" and   godpri      = "+w_godina+
    		" and   bropri      = "+w_bropri+
    		" and   formula = 8   "  ;
    		Statement stmt_read = con.createStatement();
    		ResultSet rs = stmt_read.executeQuery(sql);
    		// One matching item row is enough to refuse the marking.
    		if(rs.next() == true ){
    			poruka.setForeground(Color.red);
    			poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne mo\u017ee se otvoriti ni dirati !"));
    			rs.close();
    			stmt_read.close();
    			return false;
    		}
    		rs.close();
			stmt_read.close();
			
    		// Sets ctrl_status to 1 and binds the operator as a parameter; the number and the
    		// other keys are added as text.
    		PreparedStatement stmt = con.prepareStatement("update tprigla_mp "+
            		"       set ctrl_status = 1 ,"+
            		"        ctrl_oper = ?"+
            		" where poduzece    = "+w_poduzece.trim()+
            		" and   siftrg      = "+w_trgovina.trim()+
            		" and   godpri      = "+w_godina+
            		" and   bropri      = "+w_bropri);
    		stmt.setString(1, w_operater.trim());
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
      } 
      catch (Exception sqle) {
    	  sqle.printStackTrace();
    	  System.out.println(sqle.getMessage());
    	  poruka.setForeground(Color.red);
    	  poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja primke !"));
    	  return false;
      }
      return true;
    }
  
    /*-------------------------------------------------------------------------------------------main---*/
    /*----------------------------------------------------------------------------------------------------*/
    public static void main(String[] args) {
        
      //uzmi parametre 
      w_poduzece  = args[0];
      // At least eight arguments are required; fewer throw ArrayIndexOutOfBoundsException before
      // the try below.
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];
      w_bropri_param = args[7];
      try {
          // Looks
          setDefaultLookAndFeelDecorated(true);
          
          //ucitaj ih iz ini
          try {
        	    // Loads the ini options; a failure is only printed, and the lookups below then
        	    // fall back to "nema".
        	    IniXml.IniXml();
          }
          catch (Exception ep) {
        	  ep.printStackTrace();
          }
          // Only helpDirectory is read by this class's own code; the other options are stored in
          // static fields.
          helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"nema");
          databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
          pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"nema");
          acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"nema");   
          dbDriver          = IniXml.opcije.get("dbDriver"         ,"nema");
          
          //make connection 
          con = IniXml.getConnection();
          
          //start program
          Mp25p01_2 tf = new Mp25p01_2();
          // The closing listener is empty, so closing follows the frame's default close operation.
          tf.addWindowListener(new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
            	   
              }
          });
          tf.setVisible(true);
      }

      catch (Exception e) {
          // Any exception from building the window, including a non-numeric store code, ends here
          // as a trace and a short message.
          e.printStackTrace();
          System.out.println("Error in main");
      }
   } 
}
