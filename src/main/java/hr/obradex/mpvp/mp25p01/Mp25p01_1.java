/*
 * Runs a Swing entry form for one document: header fields at the top, a fixed 999-row item table
 * below, and buttons that open related programs. Entry is driven from the table: isCellEditable
 * validates the header with ctrl_all and enforces row order, Cell_1_Editor resolves the typed code
 * through ctrl_art into temp_art and the tartikli_* fields, and Cell_3_Editor hands the quantity
 * to insert_all. insert_all writes in one transaction the header and trgok rows (for the first
 * item of a new document), then the tprista_mp item, its tcijene row, its tzalihe_mp row and
 * optional tev_ljek and tpromc_prep rows. The values s_kalkulacija_* and s_j* are never computed
 * in this class but must be set before a quantity is saved. main must copy its arguments into the
 * static context fields before the constructor runs, because the constructor queries with them.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.mpvp.mp21p01.Mp21p01_100;
import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.mpvp.mp42p01.Mp42p01_7;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * <b><i><font size=+1 color=red>Unos kalkulacija</i></b></font>
 * <p>
 * Most fields are static, so every open instance of this frame shares one copy, and a second
 * window overwrites the first window's values. Only the fields without static belong to each
 * instance.
 *
 * Form for a goods receipt (primka) in a store: header fields plus a table of items. Most state is
 * static, so it is shared by every open instance of this form.
 *
 * This window records a receipt header and its items. Much of its state lives in static fields
 * shared by every instance, including the connection, the status label and the calculation values.
 * All methods assume these fields were filled before they are called.
 */
public class Mp25p01_1 extends MyJFrame implements ActionListener {
	
	/**
	 * Joined as helpDirectory + "/" + w_prghelp + ".pdf" to form the path that the help button
	 * passes to Fun.run.
	 */
	public	static	   String w_prghelp = "Mp25p01_1";
	/**
	 * Set by main from IniXml.opcije, with the text "nema" when an option is missing; a missing
	 * helpDirectory therefore gives the help path "nema/Mp25p01_1.pdf".
	 */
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
	 * Almost every database method reassigns this from IniXml.getConnection() before use.
	 * insert_all turns auto-commit off on the connection it obtains, and the helpers it calls
	 * fetch the connection again, so their writes share that transaction only when getConnection
	 * hands back the same object.
	 */
	public static Connection  con;
	
	/**
	 * Number of table rows. getFileStats and clear_all set it to 999 and loop over that many rows,
	 * while citaj_primku_stavke and getFileStats_c each declare a local of the same name.
	 */
	public static int wbrojac=0;
	/**
	 * Status line shared by all methods: red for errors and for blank resets, dark green after a
	 * successful step. It is static so that static helpers such as insert_dobart, call_kalk and
	 * DaNe_Kontrola_Dialog's callers can write to it.
	 */
	protected static JLabel poruka;
	public String werrmsg = "     ";
	public static String  sql_where="";
	/**
	 * w_poduzece through w_bropri_param are copied from args[0] to args[7] in main. Most SQL
	 * helpers pass them through Integer.parseInt or splice them into SQL text, so all of them
	 * except w_operater must hold plain digits.
	 */
	public static String  w_poduzece="0";
	public static String  w_nivo="0";
	public static String  w_skladiste="0";
	public static String  w_trgovina="0";
	public static String  w_godina="0";
	public static String  w_status="0";
	public static String  w_operater="";
	/**
	 * A non-zero number here makes the constructor load that existing document's header and items.
	 * Empty or non-numeric text counts as 0, which starts a new document.
	 */
	public static String  w_bropri_param="";
	
	
	/**
	 * Every date field formats with this pattern, and all later conversions cut the text at fixed
	 * positions 0-2, 3-5 and 6 onward. Changing the pattern breaks the day, month and year
	 * extraction in ctrl_all and in every insert helper.
	 */
	public static String  dateFormat="dd/MM/yyyy";
	/**
	 * The item table. It is static so that static helpers such as call_kalk, call_donesi_kalk and
	 * getFileStats_c can read the current row.
	 */
	private static JTable jt;
	/**
	 * This flag and the nine below it, up to w_dali_ctrl_sume, are loaded by read_chk from
	 * consecutive tchk rows for program Mp25p01 in query order, w_dali_dobart first.
	 * w_dali_ctrl_pet is read separately through Fun.GetChk index 12.
	 */
	public static int w_dali_dobart=0;
	public static int w_dali_barcode=0;
	/**
	 * When 1, an article code longer than 13 characters typed into column 1 is cut to its first 12
	 * characters before lookup.
	 */
	public static int  w_lindi=0;
	/**
	 * Chooses the short print (perform_stampa tip 1) over the long one when w_dalipitati is 0 and
	 * no dialog is shown.
	 */
	public  static int  w_skracena=0;
	public static int  w_dalipitati=0;
	public static int  w_dalizapisnik=0;
	/**
	 * At 0, editing a quantity cell opens the calculation window. At 1, a row that already has a
	 * quantity calls call_donesi_kalk instead. The jb_kolicina button toggles it and clear_all
	 * reloads it from tchk.
	 */
	public static int  w_dali_preskok_kalkulacije=0;
	public static int  w_dali_smo_promjene=0;
	public static int  w_dali_smo_snizenja=0;
	/**
	 * At 0, all control-sum fields are hidden. At 1, they are shown, and insert_all and a loaded
	 * document refresh them through update_ctrl_sume.
	 */
	public static int  w_dali_ctrl_sume=0;
	public static int  w_dali_ctrl_pet=0;
	
	/**
	 * Read through Fun.GetChk index 13. When 0, Cell_1_Editor returns the typed text unchanged and
	 * skips the lookup by name.
	 */
	public int  w_dali_help_enter=0;
	/**
	 * Read from the Mp25p01_art checks at index 6 and passed as the last argument to the
	 * TartikliCIJE_ZAL_Combo lookup.
	 */
	public int  w_dali_sa_zalihama0=0;
	
	/**
	 * Created anew for every non-numeric article entry in Cell_1_Editor.getCellEditorValue.
	 */
	public TartikliCIJE_ZAL_Combo Tartikli;
	/**
	 * Index of the table row being worked on. Cell_1_Editor sets it to the editing row and
	 * Cell_3_Editor advances it after a save. Every write helper takes the item number from column
	 * 0 of this row, so it must point at the row whose quantity is being stored.
	 */
	public static int w_y=0;
	/**
	 * Row that ColorCellRenderer paints with selection colours. isCellEditable moves it to the row
	 * being asked about, and insert_all adds one to it after a successful save.
	 */
	public static int tekuci_red=0;
	/**
	 * Phase of article entry: 0 idle, 1 article editor open, 2 article accepted by
	 * stopCellEditing, 3 after the follow-up getCellEditorValue. While it is above 0,
	 * isCellEditable refuses any row other than w_y. insert_all, its rollback and clear_all set it
	 * back to 0.
	 */
	public static int w_editor=0;
	/**
	 * isCellEditable starts call_kalk only while this and win_calc are 0. The article editor and
	 * insert_all reset it.
	 */
	public static int w_editor1=0;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	/**
	 * Static, unlike most neighbouring fields, because the static helpers call_kalk and
	 * call_donesi_kalk read the document number from it. It is also what printing and
	 * update_ctrl_sume read; w_bropri1 shows the combined "bropri/brtrgok" text.
	 */
	public static JFormattedTextField w_bropri;
	public JFormattedTextField w_bropri1;
	/**
	 * Besides holding the document date, its editable state marks the header as not yet saved.
	 * insert_all, isCellEditable and ctrl_dali_postoji test isEditable(), and protect_glava turns
	 * it off.
	 */
	public static JFormattedTextField w_datpri;
	/**
	 * Static so that the static insert_dobart can pass the partner code. read_art_3, ctrl_all and
	 * every insert parse its text as an integer.
	 */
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
	/**
	 * Control sums: w_c_* are totals typed in by the user, w_u_* are totals summed from the saved
	 * items, and w_s_* show c minus u. Only the c fields accept input.
	 */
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
	/**
	 * Choosers bound to w_sifpart and w_sifprom respectively, each given the company code.
	 * protect_glava disables them once the header is saved and clear_all enables them again.
	 */
	public Tpartner_Combo Csifpart;
	public Tvrprom_Combo Csifprom; 
	/**
	 * Text field of the article cell editor, captured each time editing starts so that
	 * Mp25p01_art.main and Mp25p01_Dobart.main receive the field currently in use.
	 */
	public  static JComponent p_artikal;
	/**
	 * Filled by ctrl_all from columns 4 to 8 of the tvrprom row and from its sifprom column. When
	 * tvrprom_dalicije is 1, upd_cije and dodaj_zapisnik return without writing.
	 */
	public int  tvrprom_oznaka;
	public int  tvrprom_dalicije;
	public int  tvrprom_zalumin;
	public int  tvrprom_vpcije;
	public static int tvrprom_avans;
	public static int tvrprom_sifprom;
	
	/**
	 * Read when an item is stored. In update_stavka_primke and dodaj_stavku_primke, 0 goes to
	 * fakcije, 1 to fakrab, 4 to 6 to zavtro1-3, 7 to mpmarza, 8 to mpcije, 14 to jporez and 15 to
	 * vporez; clear_all resets 0 to 15 to zero.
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
	 * Text values stored beside the amounts: 16 as ozrab, 17 to 19 as oztros1-3 and 20 as ozmpmar.
	 */
	public static String s_kalkulacija_16= new String("");
	public static String s_kalkulacija_17= new String("");
	public static String s_kalkulacija_18= new String("");
	public static String s_kalkulacija_19= new String("");
	
	
	public static String s_kalkulacija_20= new String("");
	
	/**
	 * Stored as the item's formula column, and Cell_3_Editor refuses a quantity while it is 0.
	 * s_kalkulacija_22 is the per-unit pet value: it is multiplied by the quantity for vpet and
	 * subtracted when cijena2 is computed.
	 */
	public static int      s_kalkulacija_21= 0 ;
	public static Double   s_kalkulacija_22= new Double(0);
    public static Double   s_kalkulacija_23= new Double(0); 
	
	/**
	 * Written to tev_ljek for items of the RECEPT group. s_rok_trajanja must be text shaped like
	 * dd/MM/yyyy; otherwise its date parameter stays unset and the JDBC execute fails.
	 */
	public static String s_serija="";
	public static String s_rok_trajanja="";
      
	/**
	 * Per-unit values stored in the item's j* columns. s_jmpvrije also becomes zap1_cijena1, the
	 * new value that is compared with the old cijena1 for the tpromc_prep rows.
	 */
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
	 * Quantity and mpcije the item had before this save. dodaj_stavku zeroes them for a new item,
	 * so upd_zalihe then subtracts nothing.
	 */
	public static double old_kolicina=0;
	public static double old_mpcije=0;
	/**
	 * Values of the tzalihe_mp row for this trgovina, year and article, read by dodaj_zalihe just
	 * before it updates them.
	 */
	public static double tzalihe_kolzal=0;
	public static double tzalihe_vrizal=0;
	public static double tzalihe_kolula=0;
	public static double tzalihe_vriula=0;
	
	/**
	 * cijena1 and flag of the existing tcijene row, read by dodaj_cijenu. upd_cije uses them to
	 * decide the flag it stores.
	 */
	public static double tcijene_cijena1=0;
	public static int tcijene_flag=0;
	
	/**
	 * zap_* describe the tcijene row before this save (its cijena1, document and item) and zap1_*
	 * describe the new item. dodaj_stavku_zapisnika compares the two values and
	 * ins_stavku_zapisnika stores both.
	 */
	public static double zap_cijena1=0;
	public static int zap_primka=0;
	public static int zap_stavka=0;
	
	public static double zap1_cijena1=0;
	public static int zap1_primka=0;
	public static int zap1_stavka=0;
	
	/**
	 * Stock quantity before this save, stored as kolinv in a new tpromc_prep row.
	 */
	public static double zap_kolicina=0;
	
	// za izracun trenutnih zaliha
	public int trenutne_zalihe=0;
	
	/**
	 * Numbers taken from tbroj counters: insert_bropri for the document, insert_brojtk for brtrgok
	 * and trgok, insert_zapisnik for tpromc_prep and insert_ljek for tev_ljek. insert_bropri is
	 * also set when an existing document is loaded.
	 */
	public static int insert_bropri=0;
	public static int insert_brojtk=0;
	public static int insert_zapisnik=0;
	public static int insert_ljek=0;
	
	/**
	 * Article attributes copied by read_art_1. tartikli_sifpor 0 makes insert_all abort and is
	 * tested in isCellEditable; tartikli_kolicina is the quantity set by Cell_3_Editor.
	 */
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifrogr1;
	public int tartikli_sifrogr2;
	public int tartikli_sifrogr3;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	
	// za format datuma
	public static String ddd;
  	/**
  	 * These fields and ddd are scratch space for date conversions, overwritten by nearly every
  	 * helper. ctrl_all's year check reads dyear right after filling it.
  	 */
  	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	
	/**
	 * Article code resolved from the typed entry by read_art_1 to read_art_4. All item, tcijene
	 * and tzalihe_mp writes use it as sifart, so it must belong to row w_y when insert_all runs.
	 */
	public static String temp_art="";
	public int temp_calc=0;
	/**
	 * Reset to 0 whenever the article editor opens; call_kalk is skipped unless it is 0.
	 */
	public static int win_calc=0;
	
	/**
	 * Enabled when the article editor opens and disabled again when an article is accepted or
	 * isCellEditable is next called.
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
	
	/**
	 * Set by DaNe_Kontrola_Dialog from its checkbox. When it is 1 and the user is authorised for
	 * Mp25p01_kontrola, printing first calls update_status_1.
	 */
	public static int w_dali_kontrolirana=0;
	/**
	 * This and the next two flags come from Fun.GetChk indexes 14, 15 and 16: duplicate checks on
	 * w_brdost and on w_brrac, and dropping the trgovina filter from both checks.
	 */
	public static int w_dali_kontrola_dost=0;
	public static int w_dali_kontrola_rac=0;
	public static int w_dali_kontrola_sve=0;
	
	/**
	 * This flag, w_dali_cijene_dob and w_dali_kontrola_plava come from Fun.GetChk indexes 17, 18
	 * and 19 in the constructor.
	 */
	public static int w_dali_kontrola_robgrup=0;
	
	public static int w_dali_cijene_dob=0;
	public static int w_dali_kontrola_plava=0;
	/**
	 * Set by main to 1 when args[20] trimmed is exactly "Mp25p01_1_KOL". The constructor then
	 * forces w_dali_preskok_kalkulacije to 1 and disables the calculation toggle and most buttons,
	 * and isCellEditable refuses to change the article of a stored item.
	 */
	public static int w_dali_ispravak_marketi=0;
	
	/**
	 * Product group whose items get a tev_ljek row. It defaults to 999999 when the RECEPT option
	 * is 0, missing or not a number, and insert_all also requires sifrogr3 to be above 0.
	 */
	public static int w_robgrup_recept=999999;
	

    /**
     * Right-aligned renderer for the quantity column. A Double is formatted with the given
     * pattern, null shows as empty text and any other type throws ClassCastException; extending
     * ColorCellRenderer keeps the current-row highlight.
     */
    class DecimalRenderer extends ColorCellRenderer  {
        DecimalFormat formatter;
        DecimalRenderer(String pattern){this(new DecimalFormat(pattern));}
        DecimalRenderer(DecimalFormat formatter){
            this.formatter = formatter;
            setHorizontalAlignment(JLabel.RIGHT);
        }
        /**
         * Called from inside DefaultTableCellRenderer.getTableCellRendererComponent, so the text
         * is set before ColorCellRenderer adjusts the colours.
         */
        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }
    }

    /**
     * Paints row tekuci_red with the table's selection colours, whatever JTable itself has
     * selected (cell selection is turned off in the constructor). The focused cell gets a
     * near-white background.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer {

        public ColorCellRenderer() {
        }
        public Component getTableCellRendererComponent(JTable table,
                        Object value,
                                                     boolean isSelected,
                        boolean hasFocus,
                        int row,
                        int column) {
            Component pt  = super.getTableCellRendererComponent(table, value,
                                                                isSelected, hasFocus, row, column);
            // tekuci_red is static, so the highlight follows the row set in isCellEditable or
            // advanced by insert_all, not JTable's selection model.
            if(Mp25p01_1.tekuci_red==row) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            }
            else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            // Applied after the row colours, so a focused cell in the current row shows the
            // near-white background instead of the selection colour.
            if(hasFocus) {
               setBackground(new Color(251,251,251));
            }
            return pt;
        }
    }




    /**
     * Build order matters. Option flags are read first because field visibility and the
     * calculation button text depend on them. A document passed in w_bropri_param has its header
     * loaded before the panel is laid out, and its items only after jt exists.
     */
    public Mp25p01_1() throws ParseException {

        super.setTitle("Prijemni list");
        setLocation(110,100);
        setSize(800,560);


        con=IniXml.getConnection();


        // read_chk fills the ten tchk flags in row order. Each GetChk call below reads one more
        // numbered check for the named program.
        read_chk();
       w_dali_ctrl_pet=Fun.GetChk(con,w_poduzece,"Mp25p01",12);
       w_dali_help_enter=Fun.GetChk(con,w_poduzece,"Mp25p01",13);
       w_dali_sa_zalihama0=Fun.GetChk(con,w_poduzece,"Mp25p01_art",6);
       w_dali_kontrola_dost=Fun.GetChk(con,w_poduzece,"Mp25p01",14);
       w_dali_kontrola_rac=Fun.GetChk(con,w_poduzece,"Mp25p01",15);
       w_dali_kontrola_sve=Fun.GetChk(con,w_poduzece,"Mp25p01",16);
       w_dali_kontrola_robgrup=Fun.GetChk(con,w_poduzece,"Mp25p01",17);
       w_dali_cijene_dob=Fun.GetChk(con,w_poduzece,"Mp25p01",18);
       w_dali_kontrola_plava=Fun.GetChk(con,w_poduzece,"Mp25p01",19);
        try {
           // The RECEPT value must parse as an integer. Zero, a non-number or a failed lookup all
           // fall back to 999999.
           w_robgrup_recept=Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp21p01", "RECEPT").trim());
           if(w_robgrup_recept==0) w_robgrup_recept=999999;
        } catch (Exception ep) {
           w_robgrup_recept=999999;
         }



     DecimalFormat kune  = new DecimalFormat("##,###,##0.00");
     DecimalFormat f_sifra = new DecimalFormat("###0");

     // In a MaskFormatter each '*' accepts one character of any kind, so the number of asterisks
     // fixes the field length: 13 here for w_bropri1.
     MaskFormatter f_bropri1 = new MaskFormatter ("*************");

     MaskFormatter f_naztrg = new MaskFormatter ("******************************");

     DecimalFormat f_bropri = new DecimalFormat("#####0");

     MaskFormatter f_komentar = new MaskFormatter ("**********************************************************************************************************************************************************************************************************************************************************");

     MaskFormatter f_dost = new MaskFormatter ("****************************************************************************************************");


     w_siftrg = new JFormattedTextField(f_sifra);
     w_siftrg.setValue(new Integer(0));
     w_naztrg = new JFormattedTextField(f_naztrg);
     w_naztrg.setValue(new String( ""));
     w_bropri = new JFormattedTextField(f_bropri);
     w_bropri.setValue(new Integer(0));
     w_bropri1 = new JFormattedTextField(f_bropri1);
     w_bropri1.setValue(new String( ""));
     // SimpleDateFormat(dateFormat) makes getText return dd/MM/yyyy text, which ctrl_all and the
     // insert helpers cut into day, month and year.
     w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datpri.setValue(new Date());
     w_sifpart = new JFormattedTextField(f_bropri);
     w_sifpart.setValue(new Integer(0));
     w_nazpart1 = new JFormattedTextField(f_naztrg);
     w_nazpart1.setValue(new String( ""));
     w_sifprom = new JFormattedTextField(f_sifra);
     w_sifprom.setValue(new Integer(0));
     w_nazprom = new JFormattedTextField(f_naztrg);
     w_nazprom.setValue(new String( ""));
     w_komentar = new JFormattedTextField(f_komentar);
     w_komentar.setValue(new String( ""));
     w_brdost= new JFormattedTextField(f_dost);
     w_brdost.setValue(new String( ""));
     w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datdost.setValue(new Date());
     w_brrac= new JFormattedTextField(f_dost);
     w_brrac.setValue(new String( ""));
     w_datrac= new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datrac.setValue(new Date());

     w_transdoc= new JFormattedTextField(f_dost);
     w_transdoc.setValue(new String( ""));
     w_dattrans= new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_dattrans.setValue(new Date());
     w_doprsa= new JFormattedTextField(f_naztrg);
     w_doprsa.setValue(new String( ""));
     w_sysdat= new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_sysdat.setValue(new Date());



     // The choosers receive the text fields they fill and the company code. They are laid out
     // beside the code fields in grid rows 2 and 3.
     Csifpart  = new Tpartner_Combo(w_sifpart,15,w_poduzece);
     Csifprom = new Tvrprom_Combo(w_sifprom,15,w_poduzece);



     JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
     JLabel l_bropri = new JLabel(Fun.Convert("Broj primke"));
     JLabel l_datpri = new JLabel(Fun.Convert("Datum primke"));
     JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
     JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
     JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
     JLabel l_brdost = new JLabel(Fun.Convert("Broj  dostavnice"));
     JLabel l_datdost = new JLabel(Fun.Convert("Datum dostavnice"));
     JLabel l_brrac = new JLabel(Fun.Convert("Broj ra~una"));
     JLabel l_datrac = new JLabel(Fun.Convert("Datum ra~una"));
     JLabel l_transdoc = new JLabel(Fun.Convert("Transportni dokument"));
     JLabel l_dattrans = new JLabel(Fun.Convert("Datum transporta"));
     JLabel l_doprsa = new JLabel(Fun.Convert("Dopremljeno sa "));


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



        // The date, partner, transaction-type, comment, number, date and doprsa fields start
        // editable. protect_glava and clear_all switch this same set off and back on.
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

        DecimalFormat f_iznosi = new DecimalFormat("#####,##0.00");
        w_c_nabvrije= new JFormattedTextField(f_iznosi);
        w_c_nabvrije.setValue(new Double( 0.00));w_c_nabvrije.setColumns(6);
        JLabel l_nabavna = new JLabel(Fun.Convert("Nabavna"));
        w_c_rabat= new JFormattedTextField(f_iznosi);
        w_c_rabat.setValue(new Double( 0.00));w_c_rabat.setColumns(6);
        JLabel l_rabat= new JLabel(Fun.Convert("Rabat"));
        w_c_pet= new JFormattedTextField(f_iznosi);
        w_c_pet.setValue(new Double( 0.00));w_c_pet.setColumns(5);
        JLabel l_pet= new JLabel(Fun.Convert("Pet"));
        w_u_nabvrije= new JFormattedTextField(f_iznosi);
         w_u_nabvrije.setValue(new Double( 0.00));w_u_nabvrije.setColumns(6);w_u_nabvrije.setEnabled(false);
        w_u_rabat= new JFormattedTextField(f_iznosi);
        w_u_rabat.setValue(new Double( 0.00));w_u_rabat.setColumns(6);w_u_rabat.setEnabled(false);
        w_u_pet= new JFormattedTextField(f_iznosi);
        w_u_pet.setValue(new Double( 0.00));w_u_pet.setColumns(5);w_u_pet.setEnabled(false);
        w_s_nabvrije= new JFormattedTextField(f_iznosi);
         w_s_nabvrije.setValue(new Double( 0.00));w_s_nabvrije.setColumns(6);w_s_nabvrije.setEnabled(false);
        w_s_rabat= new JFormattedTextField(f_iznosi);
        w_s_rabat.setValue(new Double( 0.00));w_s_rabat.setColumns(6);w_s_rabat.setEnabled(false);
        w_s_pet= new JFormattedTextField(f_iznosi);
        w_s_pet.setValue(new Double( 0.00));w_s_pet.setColumns(5);w_s_pet.setEnabled(false);



        // With control sums off, every c, u and s field and its labels are hidden. With them on,
        // only the pet column is hidden, and only when w_dali_ctrl_pet is 0.
        if(w_dali_ctrl_sume==0) {
             l_rabat.setVisible(false);
             l_nabavna.setVisible(false);
             l_pet.setVisible(false);
             w_c_pet.setVisible(false);
             w_c_rabat.setVisible(false);
             w_c_nabvrije.setVisible(false);
             w_u_pet.setVisible(false);
             w_u_rabat.setVisible(false);
             w_u_nabvrije.setVisible(false);
             w_s_pet.setVisible(false);
             w_s_rabat.setVisible(false);
             w_s_nabvrije.setVisible(false);
        }
        else {

            if(w_dali_ctrl_pet==0) {
              l_pet.setVisible(false);
              w_c_pet.setVisible(false);
              w_u_pet.setVisible(false);
              w_s_pet.setVisible(false);
            }

        }



        // Created here, before any lookup, because the trgovina query and citaj_primku_glavu below
        // write messages to it.
        poruka = new JLabel("  ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


    // w_trgovina must be numeric; a NumberFormatException here escapes the constructor and is
    // caught by main.
    w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));



    // These statics survive from any earlier window, so they are reset to start entry on row 0
    // with no editor or calculation window marked as open.
    w_y=0 ;
    w_editor=0;
    w_editor1 = 0;
    win_calc=0;


try {
    con=IniXml.getConnection();

    // Joins ttrgovin with the partner it refers to and shows that partner's nazpart1 as the
    // trgovina name. A missing row puts the error text in both the status line and the name field.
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
     catch (Exception sqle)   {
         
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
     }

      // A missing, empty or non-numeric w_bropri_param gives 0, which means a new document.
      int i_bropri_param=0;
      try {
          i_bropri_param=Integer.parseInt(w_bropri_param);
      } catch (Exception e) {
          i_bropri_param=0;
      }
     


      // Loads the stored header, runs ctrl_all to fill the partner and transaction names plus the
      // tvrprom_* values, then locks the header. The lock tells isCellEditable and insert_all that
      // the header already exists.
      if(i_bropri_param!=0) {
        citaj_primku_glavu();
        ctrl_all();
        protect_glava();
      }

    //Create standard text controls and set up their layout
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // Grid plan: columns 0 to 3 hold header labels and fields. Columns 5 to 7 hold the control
        // sums, with labels in row 4, entered values in row 5, item totals in row 6 and
        // differences in row 7; the status line sits in row 10.
        c.insets.left = 20;

        textControlsPane.setLayout(gridbag);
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


        // ********************************************************************   RED 2
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_bropri, c);
        textControlsPane.add(l_bropri);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropri1, c);
        textControlsPane.add(w_bropri1);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datpri, c);
        textControlsPane.add(l_datpri);

        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datpri, c);
        textControlsPane.add(w_datpri);

        // ********************************************************************   RED 3

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifpart, c);
        textControlsPane.add(l_sifpart);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazpart1, c);
        textControlsPane.add(w_nazpart1);

        c.gridx = 5;
        c.gridy = 2;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);


        // ********************************************************************   RED 4

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifprom, c);
        textControlsPane.add(l_sifprom);


        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifprom, c);
        textControlsPane.add(w_sifprom);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazprom, c);
        textControlsPane.add(w_nazprom);

        c.gridx = 5;
        c.gridy = 3;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(Csifprom, c);
        textControlsPane.add(Csifprom);


        // ********************************************************************   RED 5
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_komentar, c);
        textControlsPane.add(l_komentar);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_komentar, c);
        textControlsPane.add(w_komentar);



        c.gridx = 5;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nabavna, c);
        textControlsPane.add(l_nabavna);

        c.gridx = 6;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_rabat, c);
        textControlsPane.add(l_rabat);

        c.gridx = 7;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_pet, c);
        textControlsPane.add(l_pet);


        // ******************************************************************  RED 6
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_brdost, c);
        textControlsPane.add(l_brdost);
         
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brdost, c);
        textControlsPane.add(w_brdost);

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datdost, c);
        textControlsPane.add( l_datdost);

        c.gridx = 3;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datdost, c);
        textControlsPane.add(w_datdost);

        c.gridx = 5;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_c_nabvrije, c);
        textControlsPane.add( w_c_nabvrije);
        c.gridx = 6;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_c_rabat, c);
        textControlsPane.add( w_c_rabat);
        c.gridx = 7;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_c_pet, c);
        textControlsPane.add( w_c_pet);
        // ******************************************************************  RED 7
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_brrac, c);
        textControlsPane.add(l_brrac);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brrac, c);
        textControlsPane.add(w_brrac);

        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datrac, c);
        textControlsPane.add( l_datrac);

        c.gridx = 3;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datrac, c);
        textControlsPane.add(w_datrac);

        c.gridx = 5;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_u_nabvrije, c);
        textControlsPane.add( w_u_nabvrije);

        c.gridx = 6;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_u_rabat, c);
        textControlsPane.add( w_u_rabat);
        c.gridx = 7;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_u_pet, c);
        textControlsPane.add( w_u_pet);

        // ******************************************************************  RED 8
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_transdoc, c);
        textControlsPane.add(l_transdoc);

        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_transdoc, c);
        textControlsPane.add(w_transdoc);

        c.gridx = 2;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_dattrans, c);
        textControlsPane.add( l_dattrans);

        c.gridx = 3;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_dattrans, c);
        textControlsPane.add(w_dattrans);

        c.gridx = 5;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_s_nabvrije, c);
        textControlsPane.add( w_s_nabvrije);

        c.gridx = 6;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_s_rabat, c);
        textControlsPane.add( w_s_rabat);
        c.gridx = 7;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_s_pet, c);
        textControlsPane.add( w_s_pet);
        // ******************************************************************  RED 9

        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_doprsa, c);
        textControlsPane.add(l_doprsa);

        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_doprsa, c);
        textControlsPane.add(w_doprsa);

        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        c.gridwidth = GridBagConstraints.REMAINDER;  
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;


        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" "),
                                                            BorderFactory.createEmptyBorder(1, 1, 1, 1)));


        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
         
        
        
// ************************************************ buttoni -----------------------------
wartikli = new JButton("Artikli");
JButton wok = new JButton("OK");
JButton wcancel = new JButton("Clear");
JButton wexit = new JButton("Exit");
JButton wstampa = new JButton(Fun.Convert("[tampa"));
JButton wnart = new JButton(Fun.Convert("Novi.art."));
JButton wdobart = new JButton(Fun.Convert("Dobart"));
JButton wkontrola = new JButton (Fun.Convert("Kont."));
JButton wbarcod = new JButton (Fun.Convert("B.cod"));
JButton wcjene = new JButton (Fun.Convert("Cjene"));
JButton JB_help = new JButton(Fun.Convert("Pomo}"));
JB_help.setMnemonic(KeyEvent.VK_H);

JButton jb_kolicina = new JButton(Fun.Convert("Kalkulacija"));
// The button label and colour mirror w_dali_preskok_kalkulacije: red "Ne ulazi u kalkulaciju" when
// it is 1, dark green "Ulazi u Kalkulaciju" otherwise.
if(w_dali_preskok_kalkulacije==1) {   jb_kolicina.setText("Ne ulazi u kalkulaciju");jb_kolicina.setForeground(Color.red); 
                                           } 
   else { jb_kolicina.setText("Ulazi u Kalkulaciju");jb_kolicina.setForeground(Color.green.darker()); }

wartikli.setMnemonic(KeyEvent.VK_A);
wok.setMnemonic(KeyEvent.VK_O);
wcancel.setMnemonic(KeyEvent.VK_C);
wexit.setMnemonic(KeyEvent.VK_X);
wstampa.setMnemonic(KeyEvent.VK_P);
wnart.setMnemonic(KeyEvent.VK_N);
wdobart.setMnemonic(KeyEvent.VK_D);
wbarcod.setMnemonic(KeyEvent.VK_B);
wcjene.setMnemonic(KeyEvent.VK_C);
wkontrola.setMnemonic(KeyEvent.VK_C);
// Stays disabled until Cell_1_Editor opens an article cell.
wartikli.setEnabled(false);


 jb_kolicina.addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                            String ppp [] =new String [1];
                            ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
                             // Flips w_dali_preskok_kalkulacije between 0 and 1 and updates the
                             // label to match. The flag is static, so the change applies to every
                             // open window of this class.
                             if(w_dali_preskok_kalkulacije==0) {   w_dali_preskok_kalkulacije=1;
                                                                   jb_kolicina.setText("Ne ulazi u kalkulaciju");jb_kolicina.setForeground(Color.red); 
                                                               } 
                                                 
                                else { w_dali_preskok_kalkulacije=0;
                                       jb_kolicina.setText("Ulazi u Kalkulaciju"); jb_kolicina.setForeground(Color.green.darker());  }

                        }
                    }
            );

 
 
 
 wstampa.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        // par[0] to par[5] carry the context. par[6] first names the program for the authorisation
        // check and is then replaced by the operator, and par[7] carries the document number.
        String par[]={"","","","","","","","",""};
         par[0]=w_poduzece;
         par[1]=w_nivo;
         par[2]=w_skladiste;
         par[3]=w_trgovina;
         par[4]=w_godina;
         par[5]=w_status;
         par[6]="Mp25p01_4";
         // perform_stampa repeats this check with the same program name to choose between report
         // variants.
         Autorizacija.Autorizacija(par);
  try {
      par[6]=w_operater;
      par[7]=(w_bropri.getText()).trim();



      // With w_dalipitati 1 the user chooses: Yes gives the long print (tip 0) and No the short
      // one (tip 1); with control sums on, the dialog also shows the checkbox. With w_dalipitati
      // 0, w_skracena decides without asking.
      if(w_dalipitati==1) {
          if(w_dali_ctrl_sume==0)  {                // kontrola nije aktivirana
           if(Fun.DaNeDialog(null," Duga štampa?"))  perform_stampa(par,0);
                                                else perform_stampa(par,1);
          }
          else {       // kontrola aktivirana
                if(DaNe_Kontrola_Dialog(null," Duga štampa?"))
                                    {  par[6]="Mp25p01_kontrola";par[1]="1";
                                       if( (Autorizacija.Autorizacija(par))&&(w_dali_kontrolirana==1) )  {  update_status_1(par[7]); }
                                       perform_stampa(par,0);
                                    }
                                    else
                                       {  par[6]="Mp25p01_kontrola";par[1]="1";
                                         if( (Autorizacija.Autorizacija(par))&&(w_dali_kontrolirana==1) )  {  update_status_1(par[7]); }
                                            perform_stampa(par,1);
                                   }

          }
      }
      else
      {
         if(w_skracena==0) perform_stampa(par,0);
                      else perform_stampa(par,1);
      }
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(" "));
        }
                  catch(Exception ep) { ep.printStackTrace(); }
        }
    }


     );
 
     wartikli.addActionListener(
          new ActionListener() {
             // Context values come from Mp25p01's static fields rather than this class's. par[7]
             // carries the partner code, and the current article editor field p_artikal goes along
             // to Mp25p01_art.main.
             public void actionPerformed(ActionEvent e) {
                String par[]={"","","","","","","","",""};
                par[0]=Mp25p01.w_poduzece;
                par[1]=Mp25p01.w_nivo;
                par[2]=Mp25p01.w_skladiste;
                par[3]=Mp25p01.w_trgovina;
                par[4]=Mp25p01.w_godina;
                par[5]=Mp25p01.w_status;
                par[6]="Mp25p01_1";
    try {
                    par[6]=Mp25p01.w_operater;
                    par[7]=(w_sifpart.getText()).trim();
                    Mp25p01_art.main(par,p_artikal);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
                }
                  catch(Exception ep) { ep.printStackTrace(); }

            }
        }


     );


     wok.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent e) {
              // Runs the header checks on demand. The boolean result is visible only through the
              // status line and the name fields that ctrl_all fills.
              ctrl_all();
            }
        }
    );


     wcancel.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 clear_all();
            }
        }
    );


wexit.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
                 // dispose() does not fire windowClosing, so the listener added in main, which
                 // calls Mp25p01.pomrefresh_s, runs only when the window is closed from its title
                 // bar.
                 setVisible(false);
                 dispose();
         }
    }
  );




 wnart.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                  String par[]={"","","","","","","","",""};
                     par[0]=w_poduzece;
                     par[1]=w_nivo;
                     par[2]=w_skladiste;
                     par[3]=w_trgovina;
                     par[4]=w_godina;
                     par[5]=w_status;
      try {
                     par[6]=w_operater;
                     par[7]=(w_bropri.getText()).trim();
                    // par[7] is the current document number as shown in w_bropri.
                    Mp21p01_100.main(par);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
                }
                  catch(Exception ep) { ep.printStackTrace(); }

            }
        }


     );


wdobart.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                  String par[]={"","","","","","","","",""};
             
                     par[0]=w_poduzece;
                     par[1]=w_nivo;
                     par[2]=w_skladiste;
                     par[3]=w_trgovina;
                     par[4]=w_godina;
                     par[5]=w_status;

  try {
                     par[6]=w_operater;
                     par[7]=(w_bropri.getText()).trim();
                     // Passes the resolved article code in column 2 of row w_y. Before any row is
                     // entered, that cell holds the Integer 0 from getFileStats.
                     insert_dobart ( jt.getValueAt(Mp25p01_1.w_y,2).toString());
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
                }
                  catch(Exception ep) { ep.printStackTrace(); }

            }
        }


     );



wdobart.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                  String par[]={"","","","","","","","",""};
                     par[0]=w_poduzece;
                     par[1]=w_nivo;
                     par[2]=w_skladiste;
                     par[3]=w_trgovina;
                     par[4]=w_godina;
                     par[5]=w_status;
 try {
                     par[6]=w_operater;
                     par[7]=(w_bropri.getText()).trim();
                     insert_dobart ( jt.getValueAt(Mp25p01_1.w_y,2).toString());
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
                }
                  catch(Exception ep) { ep.printStackTrace(); }

            }
        }


     );

     ///////////////////////////////////
     wkontrola.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent e) {

                  String par[]={"","","","","","","","",""};
                     par[0]=w_poduzece;
                     par[1]=w_nivo;
                     par[2]=w_skladiste;
                     par[3]=w_trgovina;
                     par[4]=w_godina;
                     par[5]=w_status;
try {

                     par[6]=w_operater;
                     // Unlike the other buttons, this one sends the article code of row w_y in
                     // par[7], not the document number.
                     par[7]=(jt.getValueAt(Mp25p01_1.w_y,2).toString());
                    Mp25p01_cijene.main(par);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
                }
                  catch(Exception ep) { ep.printStackTrace(); }

            }
        }


     );

     wbarcod.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                  String par[]={"","","","","","","","",""};
                     par[0]=w_poduzece;
                     par[1]=w_nivo;
                     par[2]=w_skladiste;
                     par[3]=w_trgovina;
                     par[4]=w_godina;
                     par[5]=w_status;
          try {                 
                   par[6]=w_operater;
                   par[7]=(w_bropri.getText()).trim();
                   
                    // Passes the resolved article code of row w_y to insert_barcod, which opens
                    // Mp22p01 with it.
                    insert_barcod(jt.getValueAt(Mp25p01_1.w_y,2).toString());
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
                }
                  catch(Exception ep) { ep.printStackTrace(); }


            }
        }


     );

     wcjene.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent event) {
                  String par [] = {"","","","","","","","","","" };
                  par [0]=w_poduzece;
                  par [1]=w_nivo;
                  par [2]=w_skladiste;
                  par [3]=w_trgovina;
                  par [4]=w_godina;
                  par [5]=w_status;
                  par [6]="Mp42p01_5";

                   // Requires authorisation for Mp42p01_5; without it Fun.Greska is shown.
                   if(Autorizacija.Autorizacija(par))
                 {
                   try {
                                     par[6]=w_operater;
                                     par[7]="";
                                     Fun.GetCheck(con,w_poduzece, "Mp25p01", "NALJEPNICA").trim();

                                    String rrr[]={"","","","","","","","","",""};
                                    // getFileStats_c turns the table's filled rows into
                                    // eight-column rows that match the vnames_c headers. The
                                    // resulting table goes to Mp42p01_7.main with 4 as its last
                                    // argument.
                                    Vector stats_c = getFileStats_c(rrr);
                                    Vector vnames_c = null;
                                    vnames_c = new Vector();
                                    vnames_c.addElement(Fun.Convert("Artikal"));        //0                       
                                    vnames_c.addElement(Fun.Convert("Naziv artikla"));  //1   
                                    vnames_c.addElement(Fun.Convert("Barcod"));         //2
                                    vnames_c.addElement(Fun.Convert("JM"));     //3   
                                    vnames_c.addElement(Fun.Convert("Cijena"));    //4
                                    vnames_c.addElement(Fun.Convert("Vp Cijena"));  //5 
                                    vnames_c.addElement(Fun.Convert("Primka"));  //6 
                                    vnames_c.addElement(Fun.Convert("Datum"));  //7
                                    JTable jt_c = new JTable(stats_c, vnames_c);
                                    Mp42p01_7.main(par,jt_c,4);
                                  poruka.setForeground(Color.red);
                                   poruka.setText(Fun.Convert(" "));
                                  }
                                  catch(Exception ep) { ep.printStackTrace(); }
                   
                 }  
                 else {  Fun.Greska(f1); }


             }
        }
     );
     

      JB_help.addActionListener(
        new ActionListener() {
             public void actionPerformed(ActionEvent event) {
             String ppp []=new String [1];
             // Opens helpDirectory/Mp25p01_1.pdf through Fun.run; failures are only printed.
             ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
             try                              { Fun.run(ppp);}
             catch (Exception e)               {   e.printStackTrace(); }

                    }
        }
     );

    JPanel p  = new JPanel ();
    JPanel p1 = new JPanel ();
    // JPanel's default FlowLayout lines the buttons up in the order they are added.
    p1.add(wartikli,BorderLayout.CENTER);
    p1.add(wok,BorderLayout.CENTER);
    p1.add(wcancel,BorderLayout.CENTER);
    p1.add(wstampa,BorderLayout.CENTER);
    p1.add(wexit,BorderLayout.CENTER);
    p1.add(wnart,BorderLayout.CENTER);
    p1.add(wdobart,BorderLayout.CENTER);
    p1.add(wbarcod,BorderLayout.CENTER);
    p1.add(wcjene,BorderLayout.CENTER); 
    p1.add(JB_help,BorderLayout.CENTER); 
       
    JPanel p2 = new JPanel();
    p2.add(wkontrola,BorderLayout.CENTER); 
    p2.add(jb_kolicina,BorderLayout.CENTER); 
    
    BorderLayout border = new BorderLayout();
    p.setLayout(border);
    p.add(p1,BorderLayout.NORTH);
    p.add(p2,BorderLayout.SOUTH);  
    
    // In quantity-correction mode the calculation is forced off and jb_kolicina, Clear, Novi.art.,
    // Dobart, Kont., Cjene and B.cod are disabled. Artikli, OK, print, Exit and help stay usable.
    if(w_dali_ispravak_marketi==1) {   w_dali_preskok_kalkulacije=1;
                                       jb_kolicina.setText("Ne ulazi u kalkulaciju");jb_kolicina.setForeground(Color.red); 
                                       jb_kolicina.setEnabled(false);
                                       
                                       wcancel.setEnabled(false);
                                       wnart.setEnabled(false);
                                       wdobart.setEnabled(false);
                                       wkontrola.setEnabled(false);
                                       wcjene.setEnabled(false);
                                       wbarcod.setEnabled(false);
    }                                   
                                                                                     
///////////////////////////////////////////////////////////////  KRAJ BUTTONA

     JPanel contentPane = new JPanel();
     BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
     contentPane.setLayout(box);
     contentPane.add(leftPane);
     contentPane.add(p);

     // getFileStats supplies 999 empty rows. The table has a fixed row count and rows are never
     // added.
     Object[][] stats = getFileStats();

      // JTable asks isCellEditable before starting an edit, and this override applies all entry
      // rules at that moment: header validation while the header is unsaved, staying on the row
      // being entered, protecting the articles of stored items, opening the calculation for column
      // 5, and filling rows in order. A false return leaves the reason in poruka.
      jt = new JTable(stats, titles)  {
         public boolean isCellEditable(int rowIndex, int mColIndex)
          { 
             // Moves the highlight to the row asked about, even when the edit is then refused.
             if(tekuci_red!=rowIndex) { tekuci_red=rowIndex; jt.repaint(); }               
             Mp25p01_1.this.wartikli.setEnabled(false);      
       //prvo kontrola zaglavlja
       if (w_datpri.isEditable()==true)
       {
       // While the header is still editable, any cell edit first validates the whole header. A
       // failing check blocks the edit, and ctrl_all has already shown the reason.
       if(!ctrl_all()) {                                         return false; }
       }
      // Once article entry has started, only row w_y may be edited. For example, with w_y 2, a
      // click on index 4 shows the message naming row 3.
      if(w_editor>0) {
           if(rowIndex!=w_y) {
                   poruka.setText(Fun.Convert("Završ zapocet unos u "+(w_y+1)+". redu"));
                      return false;
           }
      }


     // A non-zero code in column 2 marks a row with a resolved article. If column 1 of such a row
     // is clicked and the item exists in tprista_mp, its article is reloaded into the row and the
     // edit is refused, so a stored item keeps its article.
     if(Integer.parseInt(jt.getValueAt(rowIndex,2).toString())!=0) {
       w_y=rowIndex;
       if(mColIndex==1)  if( ctrl_dali_postoji((new Integer(w_y+1)).toString() ))  { ctrl_art (jt.getValueAt(rowIndex,2).toString(),w_y); return false; }
     }


        // Column 0 holds the fixed item numbers, and read_art_1 fills columns 2 to 4, so none of
        // them is edited directly.
        if(mColIndex==0) return false;


        if(mColIndex==1) {

              // In quantity-correction mode, column 1 of a stored item is refused with a message;
              // otherwise the editor phase restarts at 0.
              if((w_dali_ispravak_marketi==1)&&(ctrl_dali_postoji((new Integer(w_y+1)).toString() ))) { poruka.setText(Fun.Convert("Dozvoljen je samo ispravak količine !!!"));
                   return false; }
             w_editor=0;

            }

        if (mColIndex==2)  return false;
        if (mColIndex==3)  return false;
        if (mColIndex==4)  return false;
         
        int pppp=Integer.parseInt(jt.getValueAt(rowIndex,2).toString());
       
        // The quantity column stays closed until the row has a resolved article code.
        if ((mColIndex==5)&&(pppp==0))
        {
             poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
                return false;
        }

        // Current quantity in the row; 0 for a row not yet saved.
        double pom_kol = MyDouble.parseDouble(jt.getValueAt(rowIndex,5).toString());

        if (mColIndex==5)
        {
            // tartikli_sifpor is 0 before read_art_1 has loaded an article, for example right
            // after opening a stored document. In that case a stored item's article is read first
            // to fill the tartikli_* fields, and a failed read refuses the edit.
            if(tartikli_sifpor==0)  {
            if(ctrl_dali_postoji((new Integer(w_y+1)).toString() )) { if(!ctrl_art (jt.getValueAt(rowIndex,2).toString(),w_y)) { return false; } }
            }
         // A row that already has a quantity, with the calculation switched off, fetches values
         // through call_donesi_kalk. Otherwise the calculation window is opened once, guarded by
         // w_editor1 and win_calc, and brought to the front.
         if ((pom_kol!=0)&&(w_dali_preskok_kalkulacije!=0)) { temp_art=jt.getValueAt(rowIndex,2).toString();  call_donesi_kalk();   }
            else { if((w_editor1==0)&&(Mp25p01_1.win_calc==0)) {  temp_art=jt.getValueAt(rowIndex,2).toString();
                                                         call_kalk();Mp25p01_Kalk.tf.toFront(); }
            }
            
         
         }
          // Rows must be filled in order. With index 2 still empty, a click on index 3 shows
          // "Unesi prije stavku broj 3" and is refused.
          if ((rowIndex >0)&& (Integer.parseInt(jt.getValueAt(rowIndex-1,2).toString())==0))
        {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unesi prije stavku broj "+rowIndex));


            return false;
        }



        // All checks passed, so the message is cleared and set to dark green.
        werrmsg = "   ";
        poruka.setText(werrmsg);
        poruka.setForeground(Color.green.darker());
        return true;



          }
         };
        // Enter is bound to "selectNextColumnCell" in all three input maps, so it moves across the
        // row (from the article cell onward) instead of down to the next row.
        jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put( KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");
        jt.getInputMap(JTable.WHEN_FOCUSED).put( KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");
        jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");

        // Fixed column widths, no auto-resize and no cell selection; the current row is shown
        // through tekuci_red instead.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getTableHeader().setReorderingAllowed(false);

        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();

        while (enum1.hasMoreElements())
        {
               ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(132);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(340);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);



        // Separate renderer instances per alignment are needed because setHorizontalAlignment
        // changes the instance shared by every column it is set on.
        ColorCellRenderer renderer = new ColorCellRenderer();
        renderer.setHorizontalAlignment(JLabel.RIGHT);

        ColorCellRenderer centar = new ColorCellRenderer();
        centar.setHorizontalAlignment(JLabel.CENTER);

        ColorCellRenderer left = new ColorCellRenderer();
        left.setHorizontalAlignment(JLabel.LEFT);

        TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(renderer);
        TableColumn art = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(renderer);
        TableColumn art1 = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(renderer);
        TableColumn nazart = jt.getColumnModel().getColumn(3);
        nazart.setCellRenderer(left);
        TableColumn jm = jt.getColumnModel().getColumn(4);
        jm.setCellRenderer(centar);
        
        TableColumn kolicina = jt.getColumnModel().getColumn(5);
        // The quantity column needs a Double in every cell, which getFileStats, clear_all and
        // citaj_primku_stavke provide.
        kolicina.setCellRenderer(new DecimalRenderer(kune));


        // Only the article column (1) and the quantity column (5) get custom editors;
        // isCellEditable refuses edits to the other columns.
        art.setCellEditor(new Cell_1_Editor());
        kolicina.setCellEditor(new Cell_3_Editor());

      // Items are loaded only now because citaj_primku_stavke writes into jt, and the control sums
      // are computed from the stored items.
      if(i_bropri_param!=0) {
        citaj_primku_stavke();
        if(w_dali_ctrl_sume==1) {
          update_ctrl_sume();
        }
      }

      JScrollPane jsp = new JScrollPane(jt);
      contentPane.add(jsp,BorderLayout.SOUTH);
      setContentPane(contentPane);

    Fun.center(this);

    }

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
	}

	// =======================================================
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor
	{
		/**
		 * One text field reused for every article edit.
		 */
		JComponent component = new JTextField();

		// =======================================================
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex)
		{
			// Registered again on every edit start, on the same field each time.
			Fun.registerEnter(component);
			// Lets isCellEditable open the calculation window again for the next quantity.
			win_calc = 0;
			((JTextField) component).setText((String) value);
			wartikli.setEnabled(true);
			// Only an open from phase 0 moves to phase 1; an open while a later phase is active
			// leaves the phase alone.
			if (w_editor == 0)
				w_editor = 1;
			w_editor1 = 0;
			p_artikal = component;
			return component;
		}

		// =======================================================
		public Object getCellEditorValue()
		{
			// JTable reads the editor value again after stopCellEditing succeeds, and
			// stopCellEditing has just set phase 2. This branch therefore runs once per accepted
			// article: it sets phase 3 and, if enabled, opens the Dobart or barcode window for
			// temp_art.
			if (w_editor == 2)
			{
				w_editor = 3;
				// tu se vracam nakon sto je uneseno insertom u interni vindovz i onda se vracam nazad
				if (w_dali_dobart == 1)
				{
					insert_dobart(temp_art);
					Mp25p01_Dobart.w_dobart.requestFocus();
					Mp25p01_1.this.toBack();
					Mp25p01_Dobart.tf.toFront();
				}
				else if (w_dali_barcode == 1)
				{
					insert_barcod(temp_art);
					Mp25p01_1.this.toBack();
					Mp22p01.tf.toFront();
				}
			}
			
			String ccc = ((JTextField) component).getText();
            // With w_lindi 1, a code of 14 or more characters is cut to its first 12, so
            // "12345678901234" becomes "123456789012". This return also skips the lookup by name
            // below.
            if (w_lindi == 1 && ccc.length()>13)
            {
            	ccc = ccc.substring(0, 12);
            	return ccc;
            }
			// With the lookup by name switched off, the raw text is returned, blank or not.
			if (w_dali_help_enter == 0)
				return ((JTextField) component).getText();
			JTextField pom = (JTextField) component;
			String s_uneseno = pom.getText().trim();
			long n_uneseno = 0;
			if (s_uneseno.length() == 0)
			{
				// An empty entry is returned unchanged, and stopCellEditing then reports that an
				// article is required.
				Fun.MyDebug("nisi bre nista uneso=" + s_uneseno);
				return ((JTextField) component).getText();
			}
			else
			{
				try
				{
					// Numeric text passes through unchanged and is resolved later by ctrl_art.
					n_uneseno = Long.parseLong(s_uneseno);
				}
				catch (Exception e)
				{
					// not a numeric code: look the article up by name
					JFormattedTextField w_nazpart = new JFormattedTextField();
					// Text that is not a number goes to the TartikliCIJE_ZAL_Combo lookup. The
					// chosen code, or nothing, is written back into the editor and "" is returned,
					// so this stop is refused and the next Enter submits the chosen code.
					w_nazpart.setValue(new String(s_uneseno));
					// ==============================================================================
					Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart, 25, w_poduzece, w_trgovina, w_godina, w_dali_sa_zalihama0);
					Integer sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_trgovina, w_godina, w_dali_sa_zalihama0);
					if (null != sifra)
					{
						((JTextField) component).setText("" + sifra);
					}
					else
					{
						((JTextField) component).setText("");
					}
					return "";
				}
			}
			return ((JTextField) component).getText();
		}

		// =======================================================
		public boolean stopCellEditing()
		{
			// Reads the value through getCellEditorValue, which also performs the lookup by name
			// and the w_lindi truncation.
			String s = (String) getCellEditorValue();
			if (s.compareTo("") == 0)
			{
				werrmsg = Fun.Convert("Unos artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			else
			{
				// =============================================================
				werrmsg = "          ";
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
				// ctrl_art resolves the entry by sifartc, barcode, dobart or plain code and fills
				// columns 2 to 4 of the editing row. If nothing matches, the editor stays open.
				if (!ctrl_art(s, jt.getEditingRow()))
				{
					werrmsg = Fun.Convert("Artikal ne postoji !!!");
					poruka.setForeground(Color.red);
					poruka.setText(werrmsg);
					return false;
				}
				wartikli.setEnabled(false);
				// From here on the quantity editor and the write helpers work on this row.
				w_y = jt.getEditingRow();
				if (w_editor == 1)
					w_editor = 2;
			}
			return super.stopCellEditing();
		}
	}

	// =======================================================
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor
	{
		/**
		 * Quantities are edited with two decimals and digit grouping.
		 */
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		// =======================================================
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex)
		{
			Fun.registerEnter(component);
			// A zero cell opens empty so the user types a fresh quantity. The cast requires the
			// cell to hold a Double.
			if (((Double) value).doubleValue() == 0.00)
				((JFormattedTextField) component).setValue(null);
			else
				((JFormattedTextField) component).setValue(value);
			return component;
		}

		// =======================================================
		public Object getCellEditorValue()
		{
			String ppp = ((JTextField) component).getText();
			// getText returns the text as typed, even when the formatter has not committed it, and
			// MyDouble.parseDouble converts that text.
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		// =======================================================
		public boolean stopCellEditing()
		{
			String s = ((JTextField) component).getText();
			// formula 0 means no calculation result is present for this item, so the quantity
			// cannot be stored and the editor stays open.
			if (s_kalkulacija_21 == 0)
			{
				werrmsg = Fun.Convert("Napravi kalkulaciju ako misliš unijeti količinu !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			else
			{
				// The quantity is stored at once. insert_all writes the item and its related rows
				// in one transaction, and a failure keeps the editor open. On success w_y moves to
				// the next row, in step with tekuci_red, which insert_all has already advanced.
				tartikli_kolicina = MyDouble.parseDouble(s);
				if (!insert_all())
					return false;
				w_y = w_y + 1;

			}
			return super.stopCellEditing();
		}
	}

	// ==================================
	private boolean citaj_primku_glavu()
	{
		// Reads the header with select *, so the positions used below (4 bropri, 7 datpri, 8
		// sifpart, up to 17 doprsa) are the positions in dodaj_glavu_primke's column list. They
		// hold only while the table keeps that column order.
		try
		{
			// *******************************************
			String sql = "select *        " + "from tprigla_mp     " + "where poduzece    = ?" + " and   siftrg      = ?"
					+ " and   godpri      = ?" + " and   bropri      = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			stmt_read.setString(3, w_godina);
			stmt_read.setString(4, w_bropri_param);
			ResultSet rs = stmt_read.executeQuery();
			// *******************************************
			if (rs.next())
			{
				w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
				// insert_bropri must match the loaded document because ctrl_dali_postoji and every
				// item write use it as the document number.
				insert_bropri = Integer.parseInt(rs.getString(4));
				w_datpri.setValue(new Date());
				try
				{
					// Dates come back as yyyy-MM-dd text; the field shows today's date until the
					// parse succeeds.
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datpri.setValue(datpom.parse(rs.getString(7)));
				}
				catch (Exception sqlf)
				{
					// This runs before the constructor lays out the panel, so the replacement
					// field is the one added to the layout, without the width and tooltip given
					// earlier.
					w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
				w_komentar.setValue(new String(rs.getString(9) == null ? "" : rs.getString(9)));
				w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
				w_brdost.setValue(new String(rs.getString(11) == null ? "" : rs.getString(11)));
				try
				{
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datdost.setValue(datpom.parse(rs.getString(12)));
				}
				catch (Exception sqlf)
				{
					w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_brrac.setValue(new String(rs.getString(13) == null ? "" : rs.getString(13)));
				try
				{
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datrac.setValue(datpom.parse(rs.getString(14)));
				}
				catch (Exception sqlf)
				{
					w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_transdoc.setValue(new String(rs.getString(15) == null ? "" : rs.getString(15)));
				try
				{
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_dattrans.setValue(datpom.parse(rs.getString(16)));
				}
				catch (Exception sqlf)
				{
					w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_doprsa.setValue(new String(rs.getString(17) == null ? "" : rs.getString(17)));
				// The control sums entered for the stored document are restored from their named
				// columns.
				w_c_nabvrije.setValue(new Double(Fun.myGetDouble(rs, "ctrl_nabavna")));
				w_c_rabat.setValue(new Double(Fun.myGetDouble(rs, "ctrl_rabat")));
				w_c_pet.setValue(new Double(Fun.myGetDouble(rs, "ctrl_pet")));
			}
			else
			{
				// obrisani je u medjuvremenu??????
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
				w_naztrg.setValue("Primka misteriozno nestala !! ");
			}

			// Shows "bropri/brtrgok" from columns 4 and 6. When no row was found, reading the
			// result set throws here and the exception is only printed.
			w_bropri1.setValue(new String(rs.getString(4).trim() + '/' + rs.getString(6).trim()));
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Clears the status line on every path, including after the not-found branch above.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	// ==================================
	private boolean citaj_primku_stavke()
	{
		// Items go into rows 0, 1, 2 and so on in brstapri order, with the article code in both
		// columns 1 and 2. Positions 7 and 9 read sifart and kolicina from the places where
		// dodaj_stavku_primke writes them.
		try
		{
			// *******************************************
			con = IniXml.getConnection();
			String sql = "select *        " + "from tprista_mp     " + "where poduzece    = ?" + " and   siftrg      = ?"
					+ " and   godpri      = ?" + " and   bropri      = ?"
					+ " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			stmt_read.setString(3, w_godina);
			stmt_read.setString(4, w_bropri_param);
			ResultSet rs = stmt_read.executeQuery();
			// *******************************************
			int i = 0;
			int wbrojac = 999;
			double wkolicina = 0.00;
			for (i = 0; (i < wbrojac && rs.next()); i++)
			{
				jt.setValueAt(rs.getString("sifart"), i, 1);
				jt.setValueAt(rs.getString("sifart"), i, 2);
				// compareTo gives 0 only for exactly "NOVA_CIJENA" after trimming; such items get
				// "@ " before the name.
				int nova_cijena = (Fun.myGetString(rs, "sifoper").trim().compareTo("NOVA_CIJENA"));
				try
				{
					String sql_artikli = "select * from tartikli " + "where        sifart = ?" + " and poduzece = ?";
					PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);
					stmt_artikli.setString(1, rs.getString(7).trim());
					stmt_artikli.setString(2, w_poduzece.trim());
					ResultSet rs_art = stmt_artikli.executeQuery();
					if (rs_art.next() == false)
					{
						jt.setValueAt("Artikal ne postoji!", i, 3);
						jt.setValueAt("???", i, 4);
					}
					else
					{
						if (nova_cijena == 0)
						{
							jt.setValueAt("@ " + rs_art.getString("nazart"), i, 3);
						}
						else
						{
							jt.setValueAt(rs_art.getString("nazart"), i, 3);
						}
						jt.setValueAt(rs_art.getString("jmjere"), i, 4);
					}
					stmt_artikli.close();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					// A failed article lookup stops loading and leaves the remaining rows empty.
					return false;
				}
				// =======================================================
				try
				{
					wkolicina = Double.parseDouble(rs.getString(9));
				}
				catch (Exception a)
				{
					// A null or unparsable quantity shows as 0.
					wkolicina = 0.00;
				}
				jt.setValueAt(new Double(wkolicina), i, 5); // kolicina
				// =======================================================
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	// ==========================================
	private boolean ctrl_dali_postoji(String redni)
	{
		// redni is the item number as text, for example "3" for the row at index 2. A found item,
		// or a query that fails, returns true and sets the status message; only a missing row
		// returns false.
		try
		{
			// An editable header means the receipt has not been saved yet, so none of its items
			// can exist; insert_bropri may still hold another receipt's number.
			if (w_datpri.isEditable())
				return false;
			con = IniXml.getConnection();
			String sql = "select kolicina " + "  from tprista_mp     " + "where poduzece    = ?" + " and   siftrg      = ?"
					+ " and   godpri      = ?" + " and   bropri      = ?" + " and   brstapri    = ?"
					+ " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
			Fun.MyDebug("dali_postoji=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			stmt_read.setString(3, w_godina);
			stmt_read.setString(4, String.valueOf(insert_bropri));
			stmt_read.setString(5, redni);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false)
				return false;
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText("Ne može se mijenjati artikal - stavi stavku na 0 !");
		return true;
	}

  
  /**
   * Validates the header in order: document year, partner, transaction type, presence of a
   * w_brdost or w_brrac number, then the optional duplicate checks. Each failure writes the reason
   * and returns false, and database errors are only printed and let the check pass. It also fills
   * the partner and type names and the tvrprom_* fields.
   */
  private boolean ctrl_all()
  {     
      
   try { // datpri
        // dyear is static. If the date text is too short, the comparison below uses whatever dyear
        // last held, and a null dyear makes parseInt throw out of ctrl_all.
        ddd=w_datpri.getText(); dday=ddd.substring(0,2);dmonth=ddd.substring(3,5);dyear=ddd.substring(6);
   } catch (Exception sqlf) {  System.out.println(sqlf);} 
     
   
   // The document date's year must equal the working year w_godina.
   if (Integer.parseInt(w_godina)   != Integer.parseInt(dyear)) {           
           w_datpri.requestFocus();                     
           poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));     
           return false;    		
   }
   
   
   // w_sifpart 
   int pom = 0;
   // Non-numeric text makes parseInt throw out of ctrl_all. The zero check runs before the length
   // check.
   pom = Integer.parseInt(w_sifpart.getText()); 
   if ( pom == 0  ) {           
        w_sifpart.requestFocus();                     
        poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));     
        return false;    		
   }
   if ( w_sifpart.getText().trim().length() > 6 ) {           
         w_sifpart.requestFocus();                     
         poruka.setForeground(Color.red); poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));     
         return false;    		
   }
     
    try     {
     // open
     con = IniXml.getConnection();
    
     // The partner must exist for this company; its nazpart1 is shown beside the code.
     String sql = " select * from tpartner  where sifpart  = " + pom +                ////// dohvati partnera            
                  "   and poduzece = " + w_poduzece.trim() ;
            
     
 
     Statement stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery( sql );          

     // ctrl
     if (  !rs.next() )  {
       poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Partner ne postoji ! ")); 
       rs.close();stmt_read.close();          
       return false;
     }
     
     w_nazpart1.setValue(rs.getString("nazpart1")); 
              
     // close
     rs.close();stmt_read.close();
       
   }
   catch (Exception sqle)    {      
            sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
    }
        
   
   
   // w_sifprom   
   pom = Integer.parseInt(w_sifprom.getText()); 
   if ( pom == 0  ) {           
        w_sifprom.requestFocus();                     
        poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));     
        return false;    		
   }
   if ( w_sifprom.getText().trim().length() > 4 ) {           
         w_sifprom.requestFocus();                     
         poruka.setForeground(Color.red); poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));     
         return false;    		
   }
    
   try      {
     con = IniXml.getConnection();
    
     // Besides proving the type exists, columns 3 to 8 supply the displayed name and the tvrprom_*
     // fields used by the tcijene and tpromc_prep writes.
     String sql = "select * from tvrprom where      poduzece = "+w_poduzece+
                  " and  sifprom  = ?" ;
     Fun.MyDebug(sql);    
 
     PreparedStatement stmt_read = con.prepareStatement( sql );
     stmt_read.setInt(1, pom);
     ResultSet rs = stmt_read.executeQuery();          

     // ctrl
     if (  !rs.next() )  {
        poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));   
        rs.close();stmt_read.close();
        return false;
     }
     
     w_nazprom.setValue(rs.getString(3)); 
     tvrprom_oznaka = Integer.parseInt(rs.getString(4));
     tvrprom_dalicije = Integer.parseInt(rs.getString(5));
     tvrprom_zalumin = Integer.parseInt(rs.getString(6));
     tvrprom_vpcije = Integer.parseInt(rs.getString(7));
     tvrprom_avans = Integer.parseInt(rs.getString(8));
     tvrprom_sifprom= Fun.myGetInt(rs,"sifprom");
     
         
     // close
     rs.close();stmt_read.close();
   }
   catch (Exception sqle)    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }
        
  // w_brdost   w_brrac 
  if ( w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0  ) {           
       w_brdost.requestFocus();                     
       poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));     
       return false;
  }          
    
                       
   // The duplicate check is an exact match, ignoring surrounding spaces, within the same partner
   // and year. Within the search the value is not upper-cased, so lower-case input will not
   // match stored letters.
   if ( w_dali_kontrola_dost == 1  && w_brdost.getText().trim().length() > 0 ) { 
          try      {
              con = IniXml.getConnection();

              String sql = "select * from tprigla_mp where      poduzece = "+w_poduzece+
                           " and   siftrg = "+w_trgovina.trim()+           
                           " and   godpri = "+w_godina+
                           " and   upper(trim(brdost)) = ?"+
                           " and  sifpart  = ?" ;
                    
              // With w_dali_kontrola_sve the trgovina filter is dropped, so the number must be
              // unique for this partner across all trgovine of the company in the year. The
              // message then names the trgovina holding the match.
              if ( w_dali_kontrola_sve == 1 ) {      
                  
                  sql = "select * from tprigla_mp where      poduzece = "+w_poduzece+                          
                           " and   godpri = "+w_godina+
                           " and   upper(trim(brdost)) = ?"+
                           " and  sifpart  = ?" ;
              }        

              PreparedStatement stmt_read = con.prepareStatement( sql );
              stmt_read.setString(1, w_brdost.getText().trim());
              stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText()));
              ResultSet rs = stmt_read.executeQuery();          

              if (  rs.next() ) {  
                          String pom_trg = " "                ;
                          if ( w_dali_kontrola_sve == 1 ) {
                               pom_trg = " u trgovini " + rs.getString("siftrg")  ;
                          }
       		          // The bropri of the first matching header is reported.
       		          poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Broj dostavnice već postoji na primki br. "+rs.getString("bropri") + pom_trg));    
                          rs.close();stmt_read.close();
                          return false;
	      }

              rs.close();stmt_read.close();

        }
        catch (Exception sqle)    {      
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
        }           
    }
    // The same rules as the w_brdost check above, applied to w_brrac.
    if ( w_dali_kontrola_rac == 1  && w_brrac.getText().trim().length() > 0  ) {         
                 
        try {
            con = IniXml.getConnection();

            String sql = "select * from tprigla_mp where      poduzece = "+w_poduzece+
                         " and   siftrg = "+w_trgovina.trim()+           
                         " and   godpri = "+w_godina+
                         " and   upper(trim(brrac)) = ?"+
                         " and  sifpart  = ?" ;

                 if ( w_dali_kontrola_sve == 1 ) {      

                     sql = "select * from tprigla_mp where      poduzece = "+w_poduzece+                          
                              " and   godpri = "+w_godina+
                              " and   upper(trim(brrac)) = ?"+
                              " and  sifpart  = ?" ;
                 }        

            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setString(1, w_brrac.getText().trim());
            stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText()));
            ResultSet rs = stmt_read.executeQuery();          

            if (  rs.next() ) { 
                            	  String pom_trg = " "                ;
                          if ( w_dali_kontrola_sve == 1 ) {
                               pom_trg = " u trgovini " + rs.getString("siftrg")  ;
                          }
                            
       		          poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Broj ra\u0107una postoji na primki br. "+rs.getString("bropri") + pom_trg )); 
                          rs.close();stmt_read.close();
                          return false;
	      }

              rs.close();stmt_read.close();

       }
       catch (Exception sqle)    {      
       sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }       
   }
           
        
  // SVE OK
  poruka.setForeground(Color.red); poruka.setText(Fun.Convert("  ")); 
  return true;
 }  

  
  /**
   * Tries the entry in a fixed order: sifartc (skipping ambalaza 'P' or 'p'), then barcode, then
   * the partner's dobart code, and only then as a plain sifart. Each earlier hit stores the code
   * in temp_art and loads it with read_art_1. For example, a barcode found in tbarcod is replaced
   * by its sifart, whose name and unit are then written to the row.
   */
  private boolean ctrl_art(String s, int red) {    
      
     if ( !read_art_4(s) ) {   
      
          if ( !read_art_2(s) ) {

              if ( !read_art_3(s) ) {

                  if ( !read_art_1(s, red) ) {
                      return false;
                  }
              }
              else {
                  if ( !read_art_1(temp_art, red) ) {
                      return false;
                  }
              }
          }
          else if ( !read_art_1(temp_art, red) ) {
                 return false;
          }
     }
     else if ( !read_art_1(temp_art, red) ) {
            return false;
     }
     
     

    // SVE OK
    poruka.setForeground(Color.red); poruka.setText(Fun.Convert("  ")); 
    return true;
    
 }

  
  /**
   * An entry that does not parse as a long is rejected with a message before the query is built.
   */
  private boolean read_art_1(String s, int red) { 
      
      long n_uneseno = 0;
      try { n_uneseno = Long.parseLong(s);} catch (Exception e) {poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! ")); return false;}
      
      try
      {
        con = IniXml.getConnection();
       
        String sql = "select       sifart "+
                     ",    nazart "+
                     ",    ambalaza"+
                     ",    jmjere  " +
                     ",    pet     "+
                     ",    sifpor  "+
                     ",    sifrogr "+
                     ",    sifrogr1"+
                     ",    sifrogr2"+  
                     ",    sifrogr3 "+ 
                     " from tartikli  where sifart   = " + s.trim() +
                     "   and poduzece = " + w_poduzece.trim() ;
           
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery( sql );          

        // ctrl
        if (  !rs.next() )  {
          poruka.setForeground(Color.red); poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));    
          stmt_read.close();         
          return false;
        }
        
         
        // temp_art is also set here, so a plain code becomes the article used by insert_all.
        // Columns 2 to 4 of row red get code, name and unit. sifrogr and sifpor must be non-null
        // numbers, or the parse throws and false is returned.
        temp_art = rs.getString("sifart");
        jt.setValueAt(rs.getString("sifart"),red,2); 
        jt.setValueAt(rs.getString("nazart"),red,3);
        jt.setValueAt(rs.getString("jmjere"),red,4); 
        tartikli_ambalaza = rs.getString("ambalaza").trim(); 
        tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
        tartikli_sifrogr1 = Fun.myGetInt(rs,"sifrogr1");
        tartikli_sifrogr2 = Fun.myGetInt(rs,"sifrogr2");
        tartikli_sifrogr3 = Fun.myGetInt(rs,"sifrogr3");        
        tartikli_sifpor =  Integer.parseInt(rs.getString("sifpor"));
        Fun.MyDebug("===sifpor======>"+tartikli_sifpor);        
       // close
        stmt_read.close();
        return true;
      }
      catch (Exception sqle)    {
           sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
           return false;
    }        
 }

  
  /**
   * Maps a barcode to its sifart within the company. There is no message on a miss because
   * ctrl_art moves on to the next lookup.
   */
  private boolean read_art_2(String s) {     
      
      try
      {
        con = IniXml.getConnection();
       
        String sql = " select sifart from tbarcod  where barcode = ?" +
                     " and poduzece = "+ w_poduzece.trim() ;
           
        PreparedStatement stmt_read = con.prepareStatement( sql );
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery();          

        // ctrl
        if (  !rs.next() )  {          
           stmt_read.close();         
           return false;
        }
        
        temp_art = rs.getString("sifart");       
        stmt_read.close();
        return true;
      }
      catch (Exception sqle)    {
           sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
           return false;
    }        
 }

  
  /**
   * Looks up the dobart code for the partner in w_sifpart, whose text must parse as an integer.
   */
  private boolean read_art_3(String s) { 
      
      try
      {
        con = IniXml.getConnection();
       
        String sql = " select sifart from tdobart_mp where              trim(dobart) = ?" +
                     "           and sifpart = ?" +
                     "           and poduzece = " + w_poduzece.trim() ;
           
        PreparedStatement stmt_read = con.prepareStatement( sql );
        stmt_read.setString(1, s.trim());
        stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText()));
        ResultSet rs = stmt_read.executeQuery();          

        // ctrl
        if (  !rs.next() )  {          
           stmt_read.close();         
           return false;
        }
        
        temp_art = rs.getString("sifart");       
        stmt_read.close();
        return true;
      }
      catch (Exception sqle)    {
           sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
           return false;
    }        
 }

  
  /**
   * Matches the trimmed sifartc, skipping articles whose ambalaza is 'P' or 'p'; only the first
   * matching row is used.
   */
  private boolean read_art_4(String s) { 
      
      try
      {
        con = IniXml.getConnection();
        
        

        String sql = " select sifart from tartikli where            trim(sifartc) = ?" +
                     "           and poduzece = " + w_poduzece.trim() +
                     "           and ambalaza not in ('P' , 'p' )";
           
        Fun.MyDebug("charart="+sql);
        
        PreparedStatement stmt_read = con.prepareStatement( sql );
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery();          

        // ctrl
        if (  !rs.next() )  {          
           stmt_read.close();         
           return false;
        }
        
        temp_art = rs.getString("sifart");       
        stmt_read.close();
        return true;
      }
      catch (Exception sqle)    {
           sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
           return false;
    }        
 }

  
                  
  /**
   * Static, so it reaches the partner field and p_artikal through static fields. Context values
   * come from Mp25p01, and par[7] and par[8] carry the partner code and the article. It returns
   * true whether or not the call succeeds.
   */
  private static boolean insert_dobart(String sifart) {               
             String[] par = {"","","","","","","","",""};

             par[0] = Mp25p01.w_poduzece;
             par[1] = Mp25p01.w_nivo;
             par[2] = Mp25p01.w_skladiste;
             par[3] = Mp25p01.w_trgovina;
             par[4] = Mp25p01.w_godina;
             par[5] = Mp25p01.w_status;
             par[6] = "Mp25p01_1";

             try {         
                     // user 
                     par[6] = Mp25p01.w_operater;
                     par[7] = w_sifpart.getText().trim();                    
                     par[8] = sifart.trim() ;
                     // run
                     Mp25p01_Dobart.main(par,p_artikal,w_dali_barcode);
              
                     
                    // back
                    poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" ")); 


             } catch(Exception ep){ep.printStackTrace();}
    
        return true;        
    
  }                     

  
  /**
   * par[7] carries the article code for Mp22p01.main. It returns true and only prints errors.
   */
  private static boolean insert_barcod(String sifart) {               
             String[] par = {"","","","","","","","","",""};

             par[0] = w_poduzece;
             par[1] = w_nivo;
             par[2] = w_skladiste;
             par[3] = w_trgovina;
             par[4] = w_godina;
             par[5] = w_status;
             par[6] = "Mp22p01";

             try {         
                     // user 
                     par[6] = w_operater;                    
                     par[7] = sifart;                    

                     // run
                     Mp22p01.main(par);

                     // back
                     poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" ")); 

             } catch(Exception ep){ep.printStackTrace();}
        return true;        
    
  }

   
  /**
   * Passes the article, the document number from w_bropri (0 before the header is saved), the item
   * number from column 0 of row w_y, and the date text to Mp25p01_Kalk.main.
   */
  private static boolean call_kalk() {            
             
                                           
             String[] par = {"","","","","","","","","","","","",""};

             par[0] = w_poduzece;
             par[1] = w_nivo;
             par[2] = w_skladiste;
             par[3] = w_trgovina;
             par[4] = w_godina;
             par[5] = w_status;
             

             try {            
                    par[6] = w_operater;
                    par[7] = temp_art;
                    par[8] = w_bropri.getText();
                    par[9] = jt.getValueAt(w_y,0).toString();
                    par[10] = w_datpri.getText();                     
                    
                    // run
                   Mp25p01_Kalk.main(par);
                    
                     // back
                     poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" ")); 
              } catch(Exception ep){ep.printStackTrace();}
        return true;        
    
  }

  /**
   * Sends the same parameters as call_kalk to Mp25p01_Donesi_Kalk.main, for a row that already has
   * a quantity.
   */
  private static boolean call_donesi_kalk() {                         
             String[] par = {"","","","","","","","","","","","",""};

             par[0] = w_poduzece;
             par[1] = w_nivo;
             par[2] = w_skladiste;
             par[3] = w_trgovina;
             par[4] = w_godina;
             par[5] = w_status;
             try {            
                    par[6] = w_operater;
                    par[7] = temp_art;
                    par[8] = w_bropri.getText();
                    par[9] = jt.getValueAt(w_y,0).toString();
                    par[10] = w_datpri.getText();                                      
                    // run
                   Mp25p01_Donesi_Kalk.main(par);  
                     // back
                     poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" ")); 
              } catch(Exception ep){ep.printStackTrace();}
        return true;        
    
  }

  
  /**
   * Reads tchk rows for program Mp25p01 ordered by the first three columns and takes column 5 of
   * each as a flag. If fewer than ten rows exist, the remaining flags keep their previous static
   * values. A non-numeric value throws, is printed, and leaves the later flags unread.
   */
  private boolean read_chk() {        
      
      try
      {
        con = IniXml.getConnection();        
        
        String sql = "select * from tchk where  poduzece     = "+ w_poduzece +  
                     " and program  = 'Mp25p01' " + 
                     " order by 1,2,3 ";
                
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery( sql );          

        // ctrl - one flag per row, in query order
        if (rs.next())    { w_dali_dobart = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_dali_barcode = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_lindi = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_skracena = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_dalipitati = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_dalizapisnik = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_dali_preskok_kalkulacije = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_dali_smo_promjene = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_dali_smo_snizenja = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_dali_ctrl_sume = Integer.parseInt(rs.getString(5));       }                            
     
        // close
        rs.close();stmt_read.close();
       
      }
      catch (Exception sqle)    {
           sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
      }
      
      return true;
  }  

 
  /**
   * Stores one item as a single transaction: header and counters for the first item, then the
   * RECEPT counter, the item row, the tcijene row, the tzalihe_mp row and optional tpromc_prep
   * rows. A failing step throws, which rolls all of it back, shows the reason in a dialog and
   * returns false.
   */
  private boolean insert_all() {
    try
    {

      con = IniXml.getConnection();      
      // Auto-commit stays off until the commit or rollback below, so the counter reads and updates
      // stay uncommitted together with the rows that use them.
      con.setAutoCommit(false);
      
      
      // glava dokumenta 
                   
      if ( tartikli_sifpor == 0 )
      {
         // sifpor 0 is what tartikli_sifpor holds before read_art_1 has loaded an article.
         throw new Exception(" Greska - šifra poreza je 0 PONOVI !!");
      }
      
      
                 
      // An editable date means no header exists yet, so this first item also creates it. The
      // counters are read, the header and trgok rows are inserted with those numbers, and only
      // then are both counters raised by one.
      if ( w_datpri.isEditable())
      {  
            if ( !citaj_broj() )
            {
              throw new Exception(" Greska citaj_broj !!");  
            }
                    
            if ( !citaj_broj_tk() )
            {
              throw new Exception(" Greska citaj_broj_tk !!");  
            }
    
            if ( !dodaj_glavu_primke() )
            {
              throw new Exception(" Greska dodaj_glavu_primke !!");  
            }
    
            if ( !dodaj_tk() )
            {
              throw new Exception(" Greska dodaj_tk !!");  
            }
            
            // The header fields are locked after the commit below.
            
            if ( !update_broj_tk() )
            {
              throw new Exception(" Greska update_broj_tk !!");  
            }
    
            if ( !update_broj() )
            {
              throw new Exception(" Greska update_broj !!");  
            }
            
            
      }
      
      // receptura
      if ( tartikli_sifrogr3 == w_robgrup_recept && tartikli_sifrogr3 > 0  ){
      
                   if ( !citaj_broj_ljek() )
                   {
                      throw new Exception(" Greska citaj_broj_tk !!");  
                   }

                   if ( !update_broj_ljek() )
                   {
                      throw new Exception(" Greska update_broj_tk !!");  
                   }            
                       
      }                         
      
      
      // primka
      if ( !dodaj_stavku() )
      {
        throw new Exception(" Greska kod dodavanja stavke primke !!");  
      }
    
     
      if ( !dodaj_cijenu() )
      {
        throw new Exception(" Greska  kod ažuriranja cijena !!");  
      }
      
      if ( !dodaj_zalihe() )
      {
        throw new Exception(" Greska kod ažuriranja zaliha !!");  
      }
      
      // With w_dalizapisnik 1, every item goes to dodaj_zapisnik unless w_dali_smo_snizenja is 1;
      // then only a lower new value does. Old 12.50 and new 11.90 is passed on; new 13.00 is not.
      if ( w_dalizapisnik == 1 )
      { 
          if ( w_dali_smo_snizenja == 0 ) 
          { 
                if ( !dodaj_zapisnik() )
                {
                 throw new Exception(" Greska kod dodavanja zapisnika !!");  
                }
          }
          else
          {
              if ( zap1_cijena1 < zap_cijena1  )
              {    
                    if ( !dodaj_zapisnik() )
                    {
                       throw new Exception(" Greska kod dodavanja zapisnika !!");  
                    }                                 
              }
          }    
      }  
      
      
      // Editor state is reset before the commit so the next row starts fresh, and tekuci_red moves
      // the highlight down one row.
      w_editor =0;
      w_editor1 =0;
      win_calc = 0;
      tekuci_red++;   
      
      
      con.commit();
      // After the commit the header is locked, which tells later calls that it now exists.
      protect_glava();
      if ( w_dali_ctrl_sume == 1 ) { 
           update_ctrl_sume();
      }
    }

    catch (Exception sqle)    {    
       
      // The rollback path resets the editor state, restores auto-commit and shows the message in a
      // modal dialog. The quantity editor stays open because false is returned.
      try { w_editor =0; w_editor1 =0; win_calc = 0; 
            con.rollback(); con.setAutoCommit(true); System.out.println("rollback");  
            
            Greska(sqle.getLocalizedMessage());
            
          } catch (Exception e) {};
                                                           
      return false;        
    }
    
    
    
    
    try { 
          con.setAutoCommit(true);  
        } 
        catch (Exception e)
        {
          
        } 
       
    
    
    return true;
          
 }

	/**
	 * The tbroj row with sifdok 500 for company, year and trgovina holds the next number to use.
	 * Its current value becomes insert_bropri and update_broj later writes value + 1, so broj 17
	 * gives document 17 and leaves 18. A missing row shows a message and returns false.
	 */
	private boolean citaj_broj() {

		try {
			con = IniXml.getConnection();

			String sql =
				"select "
				+ "broj "
				+ "from tbroj "
				+ "where poduzece  = ? "
				+ "and godina    = ? "
				+ "and oj        = ? "
                + "and sifdok    =  500 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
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

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Writes insert_bropri + 1 back and returns true once the statement runs, whatever number of
	 * rows it updated.
	 */
	private boolean update_broj() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
				con.prepareStatement(
					"update tbroj  "
						+ "set broj = ? "
						+ "where poduzece  = ? "
						+ "and godina    = ? "
						+ "and oj        = ? "
                        + "and sifdok    =  500 ");
			stmt.setInt(1, insert_bropri + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_trgovina));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Same scheme for sifdok 550, which numbers the trgok row and the header's brtrgok column.
	 */
	private boolean citaj_broj_tk() {

		try {
			con = IniXml.getConnection();

			String sql =
				"select "
				+ "broj "
				+ "from tbroj "
				+ "where poduzece  = ? "
				+ "and godina    = ? "
				+ "and oj        = ? "
                + "and sifdok    =  550 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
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

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Same scheme for sifdok 590, which gives the tev_ljek redbr.
	 */
	private boolean citaj_broj_ljek() {

		try {
			con = IniXml.getConnection();

			String sql =
				"select "
				+ "broj "
				+ "from tbroj "
				+ "where poduzece  = ? "
				+ "and godina    = ? "
				+ "and oj        = ? "
                + "and sifdok    =  590 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
                insert_ljek = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			} else {
                poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 590 misteriozno nestao :)) "));
				rs.close();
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
	 * Writes insert_brojtk + 1 to the sifdok 550 row.
	 */
	private boolean update_broj_tk() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
				con.prepareStatement(
					"update tbroj  "
						+ "set broj = ? "
						+ "where poduzece  = ? "
						+ "and godina    = ? "
						+ "and oj        = ? "
                        + "and sifdok    =  550 ");
			stmt.setInt(1, insert_brojtk + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_trgovina));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Writes insert_ljek + 1 to the sifdok 590 row.
	 */
	private boolean update_broj_ljek() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
				con.prepareStatement(
					"update tbroj  "
						+ "set broj = ? "
						+ "where poduzece  = ? "
						+ "and godina    = ? "
						+ "and oj        = ? "
                        + "and sifdok    =  590 ");
			stmt.setInt(1, insert_ljek + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_trgovina));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Inserts the header with 24 explicit columns. brstapri, status and ctrl_status start at 0,
	 * kor_ime is the operator, and the three ctrl_* amounts come from the entered control sums.
	 */
	private boolean dodaj_glavu_primke() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
				con.prepareStatement(
					"insert into tprigla_mp ( "
						+ " poduzece   , "
						+ " siftrg     , "
						+ " godpri     , "
						+ " bropri     , "
						+ " brstapri   , "
						+ " brtrgok    , "
						+ " datpri     , "
						+ " sifpart    , "
						+ " komentar   , "
						+ " sifprom    , "
						+ " brdost     , "
						+ " datdost    , "
						+ " brrac      , "
						+ " datrac     , "
						+ " transdoc   , "
						+ " dattrans   , "
						+ " doprsa     , "
						+ " sysdat     , "
						+ " status     , "
						+ " kor_ime    , "
						+ " ctrl_nabavna , "
						+ " ctrl_rabat   , "
						+ " ctrl_status  , "
						+ " ctrl_pet        "
						+ ") values "
						+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
						+ ")");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, 0);
			stmt.setInt(6, insert_brojtk);

			// dates are entered as dd.mm.yyyy and stored as yyyy-mm-dd
			try {
				// Each date is rearranged from dd/MM/yyyy text into yyyy-MM-dd for
				// java.sql.Date.valueOf, taking "DD" from positions 0-2, "MM" from 3-5 and "YYYY"
				// from 6 on. If the text is malformed, the parameter stays unset and executeUpdate
				// throws, which rolls back the item.
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9, w_komentar.getText());
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11, w_brdost.getText());
			try {
				ddd = w_datdost.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(13, w_brrac.getText());
			try {
				ddd = w_datrac.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15, w_transdoc.getText());
			try {
				ddd = w_dattrans.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(17, w_doprsa.getText());
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(19, 0);
			stmt.setString(20, w_operater);
			stmt.setDouble(21, MyDouble.parseDouble(w_c_nabvrije.getText().trim()));
			stmt.setDouble(22, MyDouble.parseDouble(w_c_rabat.getText().trim()));
			stmt.setInt(23, 0);
			stmt.setDouble(24, MyDouble.parseDouble(w_c_pet.getText().trim()));

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			stmt.executeUpdate();
			stmt.close();

			// The new numbers are shown at once. w_bropri is what call_kalk, printing and
			// update_ctrl_sume read.
			w_bropri.setValue(new Integer(insert_bropri));
			w_bropri1.setValue(new String(String.valueOf(insert_bropri) + '/' + String.valueOf(insert_brojtk)));

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Chooses between updating and inserting the item identified by insert_bropri and the item
	 * number in column 0 of row w_y. Items of the RECEPT group also get their tev_ljek row updated
	 * or inserted.
	 */
	private boolean dodaj_stavku() {

		try {
			// Only checks that the date text can be split; the pieces are recomputed where they
			// are used.
			ddd = w_datpri.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}

		try {
			con = IniXml.getConnection();

            String sql =
                    "select kolicina,mpcije, zapisnik " + "from tprista_mp "
                            + "where poduzece  = ? "
                            + "and siftrg    = ? "
                            + "and godpri    = ? "
                            + "and bropri    = ? "
                            + "and brstapri  = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina));
			stmt_read.setInt(3, Integer.parseInt(w_godina));
			stmt_read.setInt(4, insert_bropri);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			ResultSet rs = stmt_read.executeQuery();
			// Reset first, so a new item leaves old_kolicina and old_mpcije at 0 and upd_zalihe
			// adds the full quantity.
			zap1_cijena1 = 0;
			zap1_primka = 0;
			zap1_stavka = 0;
			old_kolicina = 0;
			old_mpcije = 0;

			if (rs.next()) {


				// The previous quantity and mpcije are kept so that upd_zalihe can remove the
				// item's former contribution before adding the new one.
				old_kolicina = Fun.myGetDouble(rs, "kolicina");
				old_mpcije   = Fun.myGetDouble(rs, "mpcije");

				// The update is called while rs is still open, and a failed update makes
				// dodaj_stavku return false.
				if (!update_stavka_primke()) return false;

                // The item's zapisnik value becomes insert_ljek, the redbr that
                // mjenjaj_stavku_evidencije updates.
                insert_ljek = Fun.myGetInt(rs, "zapisnik");

                if (tartikli_sifrogr3==w_robgrup_recept && tartikli_sifrogr3 > 0) {
                    mjenjaj_stavku_evidencije();
                }

            } else {

				// A new item is inserted; for the RECEPT group its tev_ljek row is added with the
				// number insert_all has just read.
				if (!dodaj_stavku_primke()) return false;
                if (tartikli_sifrogr3==w_robgrup_recept && tartikli_sifrogr3 > 0) {
                    dodaj_stavku_evidencije();
                }

            }

			rs.close();
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Overwrites the calculated columns of a stored item. The quantity becomes tartikli_kolicina;
	 * it is not added to the old quantity.
	 */
	private boolean update_stavka_primke() {

		try {

			con = IniXml.getConnection();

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
                    + "     and siftrg    = ? "
                    + "     and godpri    = ? "
                    + "     and bropri    = ? "
                    + "     and brstapri  = ? ");


			// zap1_* record the new value and this item for the tpromc_prep rows.
			zap1_cijena1 = s_jmpvrije.doubleValue();
			zap1_primka = insert_bropri;
			zap1_stavka = Integer.parseInt(jt.getValueAt(w_y, 0).toString());

			stmt.setDouble(1, tartikli_kolicina);
			stmt.setInt(2, s_kalkulacija_21);
			stmt.setDouble(3, s_kalkulacija_0.doubleValue());
			stmt.setDouble(4, s_kalkulacija_1.doubleValue());
			stmt.setString(5, s_kalkulacija_16);
			stmt.setDouble(6, s_kalkulacija_4.doubleValue());
			stmt.setString(7, s_kalkulacija_17);
			stmt.setDouble(8, s_kalkulacija_5.doubleValue());
			stmt.setString(9, s_kalkulacija_18);
			stmt.setDouble(10, s_kalkulacija_6.doubleValue());
			stmt.setString(11, s_kalkulacija_19);
			stmt.setDouble(12, s_kalkulacija_7.doubleValue());
			stmt.setString(13, s_kalkulacija_20);
			stmt.setInt(14, tartikli_sifpor);
			stmt.setDouble(15, s_kalkulacija_14.doubleValue());
			stmt.setDouble(16, s_kalkulacija_15.doubleValue());
			stmt.setDouble(17, s_kalkulacija_8.doubleValue());
			stmt.setString(18, w_operater);
			stmt.setDouble(19, s_jfakvrije.doubleValue());
			stmt.setDouble(20, s_jnabvrije.doubleValue());
			stmt.setDouble(21, s_jrabat.doubleValue());
			stmt.setDouble(22, s_jtros1.doubleValue());
			stmt.setDouble(23, s_jtros2.doubleValue());
			stmt.setDouble(24, s_jtros3.doubleValue());
			stmt.setDouble(25, s_jmpmarza.doubleValue());
			stmt.setDouble(26, s_stopapor.doubleValue());
			stmt.setDouble(27, s_jmpvrije.doubleValue());
			// vpet is the per-unit pet value times the quantity: 0.50 × 12 gives 6.0.
			double pom1 = s_kalkulacija_22.doubleValue();
			double pom2 = tartikli_kolicina;
			double pom = pom1 * pom2;
			stmt.setDouble(28, s_kalkulacija_22.doubleValue());
			stmt.setDouble(29, pom);
			stmt.setInt(30, Integer.parseInt(w_poduzece));
			stmt.setInt(31, Integer.parseInt(w_trgovina));
			stmt.setInt(32, Integer.parseInt(w_godina));
			stmt.setInt(33, insert_bropri);
			stmt.setInt(34, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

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
	 * Inserts with no column list, so the 38 parameters must follow the table's column order.
	 * Position 4 is datpri, 5 bropri, 6 brstapri, 7 sifart, 8 sifpart and 9 kolicina, then the
	 * calculation values in update_stavka_primke's sequence, and 38 insert_ljek.
	 */
	private boolean dodaj_stavku_primke() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
				con.prepareStatement(
					"insert into tprista_mp values "
						+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "
						+ ")");

			zap1_cijena1 = s_jmpvrije.doubleValue();
			zap1_primka = insert_bropri;
			zap1_stavka = Integer.parseInt(jt.getValueAt(w_y, 0).toString());

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));

			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(5, insert_bropri);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			// temp_art must be numeric; it is the code that ctrl_art resolved.
			stmt.setInt(7, Integer.parseInt(temp_art));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble(9, tartikli_kolicina);
			stmt.setInt(10, s_kalkulacija_21);
			stmt.setDouble(11, s_kalkulacija_0.doubleValue());
			stmt.setDouble(12, s_kalkulacija_1.doubleValue());
			stmt.setString(13, s_kalkulacija_16);
			stmt.setDouble(14, s_kalkulacija_4.doubleValue());
			stmt.setString(15, s_kalkulacija_17);
			stmt.setDouble(16, s_kalkulacija_5.doubleValue());
			stmt.setString(17, s_kalkulacija_18);
			stmt.setDouble(18, s_kalkulacija_6.doubleValue());
			stmt.setString(19, s_kalkulacija_19);
			stmt.setDouble(20, s_kalkulacija_7.doubleValue());
			stmt.setString(21, s_kalkulacija_20);
			stmt.setInt(22, tartikli_sifpor);
			stmt.setDouble(23, s_kalkulacija_14.doubleValue());
			stmt.setDouble(24, s_kalkulacija_15.doubleValue());
			stmt.setDouble(25, s_kalkulacija_8.doubleValue());
			stmt.setString(26, w_operater);
			stmt.setDouble(27, s_jfakvrije.doubleValue());
			stmt.setDouble(28, s_jnabvrije.doubleValue());
			stmt.setDouble(29, s_jrabat.doubleValue());
			stmt.setDouble(30, s_jtros1.doubleValue());
			stmt.setDouble(31, s_jtros2.doubleValue());
			stmt.setDouble(32, s_jtros3.doubleValue());
			stmt.setDouble(33, s_jmpmarza.doubleValue());
			stmt.setDouble(34, s_stopapor.doubleValue());
			stmt.setDouble(35, s_jmpvrije.doubleValue());
			double pom1 = s_kalkulacija_22.doubleValue();
			double pom2 = tartikli_kolicina;
			double pom = pom1 * pom2;
			stmt.setDouble(36, s_kalkulacija_22.doubleValue());
			stmt.setDouble(37, pom);
            stmt.setInt(38, insert_ljek);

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

	 
	/*******************************************************************
		dodaj_stavku_evidencije
	********************************************************************/
	private boolean dodaj_stavku_evidencije() {
	    // Adds a tev_ljek row numbered insert_ljek with oznaka 1, linked to the document and item
	    // and carrying serija and rok_trajanja. dat_recept is null and the next two fields hold a
	    // space. opis records article, quantity and operator, for example " 1205-3.0 op1".
	    try {
	    	con = IniXml.getConnection();
	      PreparedStatement stmt = con.prepareStatement("insert into tev_ljek "+
	      		" (  poduzece  "+
	      		" ,  godina    "+
	      		" ,  siftrg    "+
	      		" ,  redbr     "+
	      		" ,  oznaka    "+
	      		" ,  bropri    "+
	      		" ,  brstapri  "+
	      		" ,  datknjiz  "+
	      		" ,  serija    "+
	      		" ,  rok_trajanja "+
	      		" ,  dat_recept   "+
	      		" ,  ljek_propisao"+
	      		" ,  zivotinja    "+
	      		" ,  opis          "+
	      		") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
	      //poduzece  
	      stmt.setInt(1, Integer.parseInt( w_poduzece ));		
	      //godina    
	      stmt.setInt(2, Integer.parseInt( w_godina ));													
	      //siftrg    
	      stmt.setInt(3, Integer.parseInt( w_trgovina ));
	      //redbr
	      stmt.setInt(4, insert_ljek);
	      //oznaka    
	      stmt.setInt(5, 1);
	      //bropri    
	      stmt.setInt(6, insert_bropri);
	      //brstapri  
	      stmt.setInt(7, Integer.parseInt( jt.getValueAt(w_y, 0).toString() ));	
	      //datknjiz	  
	      try {
						ddd = w_datpri.getText();
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(8, java.sql.Date.valueOf(novi_datum));   
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      
	      //serija    
	      stmt.setString(9, s_serija);
	      //rok_trajanja
	      try {
						// rok_trajanja is cut at the same positions as the document date.
						ddd = s_rok_trajanja;
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(10, java.sql.Date.valueOf(novi_datum));   
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      
	      //dat_recept
	      stmt.setDate(11, null);
	      //ljek_propisao
	      stmt.setString(12," ");
	      //zivotinja
	      stmt.setString(13," ");
	      //opis    
	      stmt.setString(14, " "+temp_art+"-"+tartikli_kolicina+" "+w_operater);
	      
	      stmt.executeUpdate();
	      stmt.close();
	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}

	/*******************************************************************
		mjenjaj_stavku_evidencije
	********************************************************************/
	private boolean mjenjaj_stavku_evidencije() {
	    // Updates datknjiz, serija and rok_trajanja of the tev_ljek row whose redbr is
	    // insert_ljek, the value dodaj_stavku read from the stored item.
	    try {
	    	con = IniXml.getConnection();
	      PreparedStatement stmt = con.prepareStatement("update tev_ljek "
	        +" set  datknjiz     = ?"    
	        +", serija       = ?"    
	        +", rok_trajanja = ?"    
	        +" where "
	        +"     poduzece =  "+w_poduzece
	        +" and godina   =  "+w_godina
	        +" and siftrg   =  "+w_trgovina
	        +" and redbr    =  "+insert_ljek	
	      ); 
	      //datknjiz	  
	      try {
						ddd = w_datpri.getText();
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(1, java.sql.Date.valueOf(novi_datum));   
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      
	      //serija    
	      stmt.setString(2, s_serija);
	      //rok_trajanja
	      try {
						ddd = s_rok_trajanja;
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(3, java.sql.Date.valueOf(novi_datum));   
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      
	      Fun.MyDebug("ev---"+stmt.toString());
	      stmt.executeUpdate();
	      stmt.close();
	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}

	
	/*******************************************************************
		dodaj_tk
	********************************************************************/
	private boolean dodaj_tk() {
	    // Inserts a trgok row numbered insert_brojtk, linked to the partner and the document
	    // number, with four zero amounts followed by 1, 0 and 0.
	    try {
	    	con = IniXml.getConnection();
	      PreparedStatement stmt = con.prepareStatement(
	        "insert into trgok "
	        +"values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
	      );
	      //poduzece  
	      stmt.setInt(1, Integer.parseInt( w_poduzece ));		
	      //godina    
	      stmt.setInt(2, Integer.parseInt( w_godina ));													
	      //siftrg    
	      stmt.setInt(3, Integer.parseInt( w_trgovina ));
	      stmt.setInt(4, insert_brojtk);
	      try {
						ddd = w_datpri.getText();
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(5, java.sql.Date.valueOf(novi_datum));   
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      
	      stmt.setInt(6, Integer.parseInt( w_sifpart.getText() ));													
	      stmt.setInt(7, insert_bropri);
	      // tekst skracen na 30 znakova, kraci ostaje cijeli
	      try { 
		      // For example, w_brdost "D-77", w_sifprom "3" and partner "ABC" give "D-77/3-ABC",
		      // which is 10 characters. substring(0, 30) throws for any text shorter than 30, so
		      // the catch stores it whole.
		      stmt.setString(8,  (w_brdost.getText().trim() +'/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()).substring(0,30));
	      } catch( Exception sqlf ) {
	        stmt.setString(8, w_brdost.getText().trim() +'/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim());
	      }
	      stmt.setDouble(9,0d);	
	      stmt.setDouble(10,0d);	
	      stmt.setDouble(11,0d);
	      stmt.setDouble(12,0d);
	      stmt.setInt(13,1);
	      stmt.setInt(14,0);
	      stmt.setInt(15,0);
	      
	      stmt.executeUpdate();
	      stmt.close();
	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}

	
	/*******************************************************************
		dodaj_cijenu
	********************************************************************/
	private boolean dodaj_cijenu() {
	    // Keeps one tcijene row per trgovina and article. With no row, one is inserted. An
	    // existing row is replaced unless its datpri is later than this document's date, so an
	    // older document does not overwrite a newer cijena1.
	    try {
	    	con = IniXml.getConnection();
	      String sql = "select datpri,cijena1 ,flag, bropri, brstapri,prenos  "
	        +" from tcijene      "
	        +" where poduzece  = "+w_poduzece
	        +"   and siftrg    = "+w_trgovina
	        +"   and sifart    = "+temp_art
	      ;

	    	Statement stmt_read = con.createStatement(); 
	      ResultSet rs = stmt_read.executeQuery( sql );

	      // Reset so that a missing row leaves zap_cijena1 at 0 for the later comparison.
	      tcijene_cijena1=0d;   tcijene_flag=0 ;
	      zap_cijena1=0d;       zap_primka=0;     zap_stavka=0;
		      //datum
		      try {
							ddd = w_datpri.getText();
							dday = ddd.substring(0,2);			
							dmonth= ddd.substring(3,5);		
							dyear = ddd.substring(6);
			      } catch ( Exception sqlf ) {
							System.out.println( sqlf ); }	      
			      // datumi kao broj yyyymmdd za usporedbu
			      int i1=0, i2=0;
		        // Dates are compared as yyyymmdd integers: day 5 of month 11 gives year × 10000 +
		        // 1105. The stored yyyy-MM-dd text is turned into the same form as i2.
		        i1 = Integer.parseInt(dyear) * 10000 + 
						     Integer.parseInt(dmonth)* 100+
						     Integer.parseInt(dday) ;
	      if( rs.next() ) {
		        try {
		          // If the stored date cannot be read, i2 stays 0 and the row is updated.
		          novi_datum = rs.getString("datpri"); 
		          dyear = novi_datum.substring(0,4);
		          dmonth= novi_datum.substring(5,7); 
		          dday = novi_datum.substring(8);
		          i2 = Integer.parseInt(dyear) *10000+ 
							     Integer.parseInt(dmonth)*100 +
							     Integer.parseInt(dday)    ;
		        } catch (Exception e) {}

		        tcijene_cijena1 = rs.getDouble( "cijena1" );
			      tcijene_flag = rs.getInt( "flag" );
			      zap_cijena1 = rs.getDouble( "cijena1" );
			      zap_primka = rs.getInt( "bropri" );
			      zap_stavka = rs.getInt( "brstapri" );
			      
		        String c_novi_datum=" ";
		        String c_dyear="0", c_dmonth="0",c_dday="0";
	          try { 
							c_novi_datum = rs.getString("prenos"); 
							c_dyear = c_novi_datum.substring(0,4);
							c_dmonth= c_novi_datum.substring(5,7); 
							c_dday = c_novi_datum.substring(8);
		        } catch (Exception e ) {}
	            
		        // A prenos year before the working year resets the flag to 0 before upd_cije uses
		        // it; so does a missing prenos, because its year stays "0".
		        if ( Integer.parseInt(c_dyear)<Integer.parseInt(w_godina))  tcijene_flag=0;

		        // Equal dates also update, so saving an item of the same document again refreshes
		        // its row.
		        if ( !(i2 >  i1)) {
			        if( !upd_cije() ) return false;
		        }
	      } else {
	        if( !ins_cije() ) return false;
	      }
	      rs.close(); stmt_read.close();
	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}

	/*******************************************************************
		ins_cije
	********************************************************************/
	private boolean ins_cije() {
	    // Creates the tcijene row from this item. cijena1 is mpcije; cijena2 is mpcije minus
	    // vporez minus pet, rounded to 2 places (12.50 − 2.50 − 0.10 = 9.90); flag is 0 and prenos
	    // is the document date.
	    try {
	    	con = IniXml.getConnection();
	      PreparedStatement stmt = con.prepareStatement(
	        "insert into tcijene (  poduzece "
	        + ",  siftrg   "
	        + ",  sifart   "
	        + ",  bropri   "
	        + ",  brstapri "
	        + ",  datpri   "
	        + ",  cijena1  "
	        + ",  cijena2  "
	        + ",  cijena3  "
	        + ",  flag     "
	        + ",  prenos   "
	        + ",  fc       "
	        + ",  sifpart    "
	        + ") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?)");
	      //poduzece  
	      stmt.setInt(1, Integer.parseInt( w_poduzece ));		
	      //siftrg
	      stmt.setInt(2, Integer.parseInt( w_trgovina ));
	      //sifart
	      stmt.setInt(3, Integer.parseInt( temp_art ));
	      //bropri
	      stmt.setInt(4, insert_bropri);
	      //brstapri
	      stmt.setInt(5, Integer.parseInt( jt.getValueAt(w_y, 0).toString() ));	                                           
	      //datum
	      try {
						ddd = w_datpri.getText();
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(6, java.sql.Date.valueOf(novi_datum));   
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      

					double pom= s_kalkulacija_8-s_kalkulacija_15-s_kalkulacija_22;
	        //cijena1
	      stmt.setDouble(7, s_kalkulacija_8);
	      //cijena2
	      stmt.setDouble(8, Fun.round(pom,2));
	      //cijena3
	      stmt.setDouble(9, 0d);
	      //flag=0
	      stmt.setInt(10,0);
	      //prenos
	      try {
						ddd = w_datpri.getText();
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(11, java.sql.Date.valueOf(novi_datum));   
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      
	        //fc
	      stmt.setInt(12, 0);
	      //sifpart
	      stmt.setInt( 13,Integer.parseInt(w_sifpart.getText().trim()));	                                           
	      stmt.executeUpdate();
	      stmt.close();
	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}

	/*******************************************************************
		upd_cije
	********************************************************************/
	private boolean upd_cije() {
		// When tvrprom_dalicije is 1 the tcijene row is left untouched.
		if (tvrprom_dalicije==1) return true;
	    try {
	    	con = IniXml.getConnection();
	      PreparedStatement stmt = con.prepareStatement("update tcijene  "
	        +" set bropri   = ?  "
	        +",     brstapri = ?  "
	        +",     datpri   = ?  "
	        +",     cijena1  = ?  "
	        +",     cijena2  = ?  "
	        +",     cijena3  = ?  "
	        +",     flag     = ?  "
	        +",     sifpart  = ?  "
	        +"   where poduzece  = "+w_poduzece
	        +"   and siftrg    = "+w_trgovina
	        +"   and sifart    = "+temp_art
	      ); 
	    	//bropri
	      stmt.setInt(1, insert_bropri);
	      //brstapri
	      stmt.setInt(2, Integer.parseInt( jt.getValueAt(w_y, 0).toString() ));	                                           
	      //datum
	      try {
						ddd = w_datpri.getText();
						dday = ddd.substring(0,2);
						dmonth= ddd.substring(3,5);
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;
						stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }

					// Same cijena2 rule as ins_cije. The flag becomes 0 when w_dali_smo_promjene
					// is 0 or cijena1 differs from the stored one; otherwise it keeps
					// tcijene_flag.
					double pom= s_kalkulacija_8-s_kalkulacija_15-s_kalkulacija_22;
			      //cijena1
	      stmt.setDouble(4, s_kalkulacija_8);
	      //cijena2
	      stmt.setDouble(5, Fun.round(pom,2));
	      //cijena3
	      stmt.setDouble(6, 0);
	      //flag
	      if (w_dali_smo_promjene==0)      stmt.setInt( 7,0);    
	      else if (tcijene_cijena1!=s_kalkulacija_8.doubleValue() )	{
						// cijena se promijenila
						stmt.setInt( 7,0);    
	        }			else
			    stmt.setInt( 7,tcijene_flag);    
	      //sifpart
	      stmt.setInt( 8,Integer.parseInt(w_sifpart.getText().trim()));	                                           
				stmt.executeUpdate();

	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}


	/*******************************************************************
		dodaj_zalihe
	********************************************************************/
	private boolean dodaj_zalihe() {
	    // Reads the tzalihe_mp row for this trgovina, year and article. An existing row is
	    // adjusted by upd_zalihe and a missing one is created by ins_zalihe. A null value makes
	    // parseDouble throw, and the item rolls back.
	    try {
	    	con = IniXml.getConnection();
      String sql = "select kolzal              "
	        + ",             vrizal              "
	        + ",             kolula              "
	        + ",             vriula              "
	        + "  from tzalihe_mp  "
	        + " where poduzece  = "+w_poduzece
	        + "   and siftrg    = "+w_trgovina
	        + "   and godzal    = "+w_godina
	        + "   and sifart    = "+temp_art
	        ;
	      
	    	Statement stmt_read = con.createStatement(); 
	      ResultSet rs = stmt_read.executeQuery(sql);
	      
	      tzalihe_kolzal=0d;tzalihe_vrizal=0d;
	      tzalihe_kolula=0d;tzalihe_vriula=0d;
	      zap_kolicina=0d;
	      
	      if( rs.next() )    {
		        tzalihe_kolzal = Double.parseDouble(rs.getString(1));
		        tzalihe_vrizal = Double.parseDouble(rs.getString(2));
		        tzalihe_kolula = Double.parseDouble(rs.getString(3));
		        tzalihe_vriula = Double.parseDouble(rs.getString(4));
		        // Stock quantity before this save, later stored as kolinv in a new tpromc_prep
		        // row.
		        zap_kolicina = tzalihe_kolzal;

		        if( !upd_zalihe() ) return false;
	      } else {
	        if( !ins_zalihe() ) return false;
	      }
	      	      
	      rs.close(); stmt_read.close();
	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}

	
	/*******************************************************************
		ins_zalihe
	********************************************************************/
	private boolean ins_zalihe() {
	    // Inserts 16 columns by position. The new quantity fills both quantity pairs and quantity
	    // × mpcije fills both value pairs (4 × 12.50 = 50.0); column 5 is null and column 15 is
	    // the document date.
	    try {
	    	con = IniXml.getConnection();
	      PreparedStatement stmt = con.prepareStatement(
	        "insert into tzalihe_mp values "
	        + "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null )"
	      );
	      stmt.setInt(1, Integer.parseInt( w_poduzece ));		
	      //sifart
	      stmt.setInt(2, Integer.parseInt( temp_art ));	     
	      //siftrg
	      stmt.setInt(3, Integer.parseInt( w_trgovina ));
	      //godzal
	      stmt.setInt(4, Integer.parseInt( w_godina ) );
	      // The pieces are cut here, but column 5 is set to null whatever the date text holds.
	      try {
						ddd = w_datpri.getText();
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(5, null);
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      
	      stmt.setInt(6, 0);
	      stmt.setInt(7, 0);
	      //tzalihe_kolzal
	      stmt.setDouble(8, tartikli_kolicina);
	      //tzalihe_vrizal
	      stmt.setDouble(9, tartikli_kolicina * s_kalkulacija_8);
	      //tzalihe_kolula
	      stmt.setDouble(10, tartikli_kolicina);
	      //tzalihe_vriula
	      stmt.setDouble(11, tartikli_kolicina * s_kalkulacija_8);	         
	      stmt.setInt(12, 0);	         
	      stmt.setInt(13, 0);	
	      stmt.setInt(14, 0);	
	      
	      try {
						ddd = w_datpri.getText();
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(15, java.sql.Date.valueOf(novi_datum));   
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      

	      stmt.executeUpdate();
	      stmt.close();
	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}

	/*******************************************************************
		upd_zalihe
	********************************************************************/
	private boolean upd_zalihe() {
	    // Applies the difference between the new and the former version of the item. Stock 20
	    // worth 230.00, a former item of 5 at 10.00 and a new one of 8 at 11.00 give kolzal 23 and
	    // vrizal 230 − 50 + 88 = 268. zadulaz gets the document date.
	    try {
	    	con = IniXml.getConnection();
	      PreparedStatement stmt = con.prepareStatement(
	        "update tzalihe_mp "
	        + "   set kolzal = ?"
	        + ",      vrizal = ?"
	        + ",      kolula = ?"
	        + ",      vriula = ?"
	        + ",      zadulaz = ?"
	        + "  where poduzece  = "+w_poduzece
	        + "   and siftrg    = "+w_trgovina
	        + "   and godzal    = "+w_godina
	        + "   and sifart    = "+temp_art
	      ); 
	         stmt.setDouble(1, tzalihe_kolzal   -old_kolicina    +tartikli_kolicina );
	         stmt.setDouble(2, tzalihe_vrizal   -old_kolicina * old_mpcije	   +tartikli_kolicina * s_kalkulacija_8);
	         stmt.setDouble(3, tzalihe_kolula   -old_kolicina    +tartikli_kolicina );
	         stmt.setDouble(4, tzalihe_vriula   -old_kolicina * old_mpcije    +tartikli_kolicina * s_kalkulacija_8);
	         try {
							ddd = w_datpri.getText();
							dday = ddd.substring(0,2);			
							dmonth= ddd.substring(3,5);		
							dyear = ddd.substring(6);
							novi_datum = dyear+"-"+dmonth+"-"+dday;          
							stmt.setDate(5, java.sql.Date.valueOf(novi_datum));   
			      } catch ( Exception sqlf ) {
							System.out.println( sqlf ); }	      

				 stmt.executeUpdate();
	      stmt.close();
	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}

	
	/**
	 * Locks the header and control-sum fields. The non-editable date field is what other methods
	 * read as "header stored".
	 */
	private boolean protect_glava()
	{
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
		w_c_pet.setEnabled(false);
		w_u_rabat.setEnabled(false);
		w_u_nabvrije.setEnabled(false);
		w_u_pet.setEnabled(false);
		w_s_rabat.setEnabled(false);
		w_s_nabvrije.setEnabled(false);
		w_s_pet.setEnabled(false);
		return true;
	}

	/**
	 * Starts a new document: unlocks the header, reloads the trgovina name and the tchk flags,
	 * empties header values, zeroes s_kalkulacija_0 to 15, the tzalihe and old values and the
	 * document numbers, and resets all 999 rows.
	 */
	private boolean clear_all()
	{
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
		Csifpart.setEnabled(true);
		Csifprom.setEnabled(true);
		w_editor = 0;
		w_y = 0;

		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

		try
		{
			con = IniXml.getConnection();
			String sql = "select t1.poduzece, " + "       t1.siftrg  , " + "       t1.sifpart , "
					+ "       t2.nazpart1    " + "from ttrgovin t1 ," + "tpartner t2 " + "where t1.poduzece = "
					+ "?" + " and   "
					+ "t2.poduzece = "+"?"+" and   "
					+ "t1.siftrg   = " + "?" + " and   t1.sifpart = t2.sifpart " + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				w_naztrg.setValue(rs.getString(4));
			} else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Re-reading the flags restores w_dali_preskok_kalkulacije and the other tchk flags to
		// their stored values.
		read_chk();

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

		w_c_nabvrije.setValue(new Double(0));
		w_c_nabvrije.setEnabled(true);

		w_c_rabat.setValue(new Double(0));
		w_c_rabat.setEnabled(true);

		w_c_pet.setValue(new Double(0));
		w_c_pet.setEnabled(true);

		w_u_nabvrije.setValue(new Double(0));
		w_u_nabvrije.setEnabled(false);

		w_u_rabat.setValue(new Double(0));
		w_u_rabat.setEnabled(false);

		w_u_pet.setValue(new Double(0));
		w_u_pet.setEnabled(false);

		w_s_nabvrije.setValue(new Double(0));
		w_s_nabvrije.setEnabled(false);

		w_s_rabat.setValue(new Double(0));
		w_s_rabat.setEnabled(false);

		w_s_pet.setValue(new Double(0));
		w_s_pet.setEnabled(false);

		if (w_dali_ctrl_sume == 0)
		{
			w_c_rabat.setVisible(false);
			w_c_nabvrije.setVisible(false);
			w_c_pet.setVisible(false);
			w_u_rabat.setVisible(false);
			w_u_nabvrije.setVisible(false);
			w_u_pet.setVisible(false);
			w_s_rabat.setVisible(false);
			w_s_nabvrije.setVisible(false);
			w_s_pet.setVisible(false);

		} else
		{
			if (w_dali_ctrl_pet == 0)
			{
				w_c_pet.setVisible(false);
				w_u_pet.setVisible(false);
				w_s_pet.setVisible(false);
			}
		}

		tvrprom_oznaka = 0;
		tvrprom_dalicije = 0;
		tvrprom_zalumin = 0;
		tvrprom_vpcije = 0;

		s_kalkulacija_0 = new Double(0);
		s_kalkulacija_1 = new Double(0);
		s_kalkulacija_2 = new Double(0);
		s_kalkulacija_3 = new Double(0);
		s_kalkulacija_4 = new Double(0);
		s_kalkulacija_5 = new Double(0);
		s_kalkulacija_6 = new Double(0);
		s_kalkulacija_7 = new Double(0);
		s_kalkulacija_8 = new Double(0);
		s_kalkulacija_9 = new Double(0);
		s_kalkulacija_10 = new Double(0);
		s_kalkulacija_11 = new Double(0);
		s_kalkulacija_12 = new Double(0);
		s_kalkulacija_13 = new Double(0);
		s_kalkulacija_14 = new Double(0);
		s_kalkulacija_15 = new Double(0);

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
		wbrojac = 999;
		int i = 0;

		double a = 0;
		String pom = "";
		// Rows get back their item numbers and the cell types that isCellEditable, the renderers
		// and the editors expect: Integer 0 in column 2 and Double 0 in column 5.
		for (i = 0; i < wbrojac; i++)
		{
			jt.setValueAt(((i + 1) + ""), i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt(new Integer(0), i, 2);
			jt.setValueAt("", i, 3);
			jt.setValueAt("", i, 4);
			jt.setValueAt(new Double(a), i, 5);

		}

		

		return true;

	}

	/**
	 * Builds the initial 999 rows. Column 0 is the item number as text, which the write helpers
	 * parse as brstapri. Column 2 starts as Integer 0, the empty-row marker isCellEditable checks,
	 * and column 5 is a Double for the renderer and editor.
	 */
	public Object[][] getFileStats()
	{

		wbrojac = 999;

		Object results[][] = new Object[wbrojac][6];

		int i = 0;

		double a = 0;
		String pom = "";
		for (i = 0; i < wbrojac; i++)
		{
			results[i][0] = (i + 1) + "";
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(a);
		}

		return results;

	} // getFileStats

	

	/**
	 * Skipped when tvrprom_dalicije is 1. The item was just written by dodaj_stavku, and its
	 * zapisnik value selects which tpromc_prep row is worked on; a missing item returns false,
	 * which rolls back the save.
	 */
	private boolean dodaj_zapisnik()
	{

		if (tvrprom_dalicije == 1)
		{
			return true;
		}

		try
		{
			con = IniXml.getConnection();
			String sql = "select zapisnik " + "   from tprista_mp " + "  where poduzece  = ?"
					+ "   and siftrg    = ?" + "   and godpri    = ?" + "   and bropri    = ?"
					+ "   and brstapri  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_godina);
			stmt_read.setInt(4, insert_bropri);
			stmt_read.setString(5, jt.getValueAt(w_y, 0).toString());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				int pom = rs.getInt("zapisnik");

				if (pom == 0)
				{
					insert_zapisnik = 0;
				} else
				{
					insert_zapisnik = pom;
				}

				dodaj_stavku_zapisnika();

				rs.close();
				stmt_read.close();
				return true;
			} else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) "));
				return false;
			}
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Three cases, chosen by the tpromc_prep row numbered insert_zapisnik. Status above 0: a new
	 * row with the new value is added and linked to the item, then a second row reverses the old
	 * one. Status 0: that row's novcije is replaced. No row: a new row is added only when the
	 * value changed.
	 */
	private boolean dodaj_stavku_zapisnika()
	{
		try
		{
			con = IniXml.getConnection();
			String sql = "select                 poduzece  ,       siftrg    ,       godina    ,       redni     ,       status    ,       sifart    ,       datum     ,       sifpor    ,       bropri1   ,       brstapri1 ,       bropri2   ,       brstapri2 ,       kolinv    ,       stcije    ,       novcije       from tpromc_prep     where poduzece  = "
					+ "?"
					+ "   and siftrg    = ?"
					+ "   and godina    = ?"
					+ "   and redni     = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_godina);
			stmt_read.setInt(4, insert_zapisnik);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				int w_status = rs.getInt("status");

				if (w_status > 0)
				{

					// Zapisnik je vec obraden: nova stavka s novom cijenom

					if (!citaj_broj_zap())
					{
						return false;
					}

					if (!update_broj_zap())
					{
						return false;
					}

					// Each new row takes the current value of counter 505 and raises it. The item
					// is linked to the first number before the second is read, so the item keeps
					// the first number.
					if (!ins_stavku_zapisnika1(rs))
					{
						return false;
					}

					if (!update_stavka_primke_zap())
					{
						return false;
					}

					// Druga stavka: storno stare stavke

					if (!citaj_broj_zap())
					{
						return false;
					}

					if (!update_broj_zap())
					{
						return false;
					}

					if (!ins_stavku_zapisnika_old(rs))
					{
						return false;
					}

				} else
				{
					// Status neobrađen: azurira se postojeca stavka

					if (!upd_stavku_zapisnika())
					{
						return false;
					}
				}

			} else
			{
				// Old cijena1 12.50 and new 11.90 create a row with stcije 12.50 and novcije
				// 11.90; equal values add nothing.
				if (zap_cijena1 != zap1_cijena1)
				{
					// Zapisnik ne postoji: nova stavka samo ako se cijena promijenila

					if (!citaj_broj_zap())
					{
						return false;
					}

					if (!update_broj_zap())
					{
						return false;
					}

					if (!ins_stavku_zapisnika())
					{
						return false;
					}

					if (!update_stavka_primke_zap())
					{
						return false;
					}

				}
			}

			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Copies the existing row under the new number insert_zapisnik with status 0 and the new value
	 * as novcije. komentar is the document number followed by "/primka MP ".
	 */
	private boolean ins_stavku_zapisnika1(ResultSet rs)
	{

		try
		{
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("insert into tpromc_prep (      poduzece  ,       siftrg    ,       godina    ,       redni     ,       status    ,       sifart    ,       datum     ,       sifpor    ,       bropri1   ,       brstapri1 ,       bropri2   ,       brstapri2 ,       kolinv    ,       stcije    ,       novcije   ,       komentar   )  values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, rs.getInt("poduzece"));
			stmt.setInt(2, rs.getInt("siftrg"));
			stmt.setInt(3, rs.getInt("godina"));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, rs.getInt("sifart"));
			try
			{
				// The stored date is yyyy-MM-dd text, cut at positions 0-4, 5-7 and 8 onward.
				ddd = (rs.getString("datum"));
				dyear = ddd.substring(0, 4);
				dmonth = ddd.substring(5, 7);
				dday = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf)
			{
				System.out.println(sqlf);
			}

			stmt.setInt(8, rs.getInt("sifpor"));
			stmt.setInt(9, rs.getInt("bropri1"));
			stmt.setInt(10, rs.getInt("brstapri1"));
			stmt.setInt(11, rs.getInt("bropri2"));
			stmt.setInt(12, rs.getInt("brstapri2"));
			stmt.setDouble(13, rs.getDouble("kolinv"));
			stmt.setDouble(14, rs.getDouble("stcije"));
			// nova cijena s primke
			stmt.setDouble(15, zap1_cijena1);
			stmt.setString(16, insert_bropri + "/primka MP ");
			stmt.executeUpdate();
			stmt.close();

			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Copies the same keys and values under another new number, with status 0 and komentar ending
	 * in " - ispravak".
	 */
	private boolean ins_stavku_zapisnika_old(ResultSet rs)
	{

		try
		{
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("insert into tpromc_prep (      poduzece  ,       siftrg    ,       godina    ,       redni     ,       status    ,       sifart    ,       datum     ,       sifpor    ,       bropri1   ,       brstapri1 ,       bropri2   ,       brstapri2 ,       kolinv    ,       stcije    ,       novcije   ,       komentar    )  values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, rs.getInt("poduzece"));
			stmt.setInt(2, rs.getInt("siftrg"));
			stmt.setInt(3, rs.getInt("godina"));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, rs.getInt("sifart"));
			try
			{
				ddd = (rs.getString("datum"));
				dyear = ddd.substring(0, 4);
				dmonth = ddd.substring(5, 7);
				dday = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf)
			{
				System.out.println(sqlf);
			}

			stmt.setInt(8, rs.getInt("sifpor"));
			stmt.setInt(9, rs.getInt("bropri1"));
			stmt.setInt(10, rs.getInt("brstapri1"));
			stmt.setInt(11, rs.getInt("bropri2"));
			stmt.setInt(12, rs.getInt("brstapri2"));
			// storno: kolicina s negativnim predznakom
			stmt.setDouble(13, rs.getDouble("kolinv") * (-1));
			stmt.setDouble(14, rs.getDouble("stcije"));
			stmt.setDouble(15, rs.getDouble("novcije"));
			stmt.setString(16, insert_bropri + "/primka MP - ispravak");
			stmt.executeUpdate();
			stmt.close();

			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * New row from this save: bropri1/brstapri1 point to the item that set the old cijena1 and
	 * bropri2/brstapri2 to this item. kolinv is the stock before the save, stcije the old value
	 * and novcije the new one.
	 */
	private boolean ins_stavku_zapisnika()
	{

		try
		{
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("insert into tpromc_prep (      poduzece  ,       siftrg    ,       godina    ,       redni     ,       status    ,       sifart    ,       datum     ,       sifpor    ,       bropri1   ,       brstapri1 ,       bropri2   ,       brstapri2 ,       kolinv    ,       stcije    ,       novcije   ,       komentar )  values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, Integer.parseInt(temp_art));
			try
			{
				ddd = (w_datpri.getText());
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf)
			{
				System.out.println(sqlf);
			}

			stmt.setInt(8, tartikli_sifpor);
			stmt.setInt(9, zap_primka);
			stmt.setInt(10, zap_stavka);
			stmt.setInt(11, zap1_primka);
			stmt.setInt(12, zap1_stavka);
			stmt.setDouble(13, zap_kolicina);
			stmt.setDouble(14, zap_cijena1);
			stmt.setDouble(15, zap1_cijena1);
			stmt.setString(16, insert_bropri + "/primka MP ");
			stmt.executeUpdate();

			stmt.close();

			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Replaces only novcije of the status-0 row, setting it to the new value.
	 */
	private boolean upd_stavku_zapisnika() {

		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tpromc_prep set " +
							"          novcije = ?   " +
							" where poduzece  = " + w_poduzece +
							"   and siftrg    = " + w_trgovina +
							"   and godina    = " + w_godina +
							"   and redni     = " + insert_zapisnik
					);

			stmt.setDouble(1, zap1_cijena1);
			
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
	 * Links the current item to insert_zapisnik through its zapisnik column.
	 */
	private boolean update_stavka_primke_zap() {

		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tprista_mp         " +
							"set zapisnik  = ?      " +
							"where poduzece  = " + w_poduzece +
							"   and siftrg    = " + w_trgovina +
							"   and godpri    = " + w_godina +
							"   and bropri    = " + insert_bropri +
							"   and brstapri  = " + jt.getValueAt(w_y, 0).toString()
					);

			stmt.setInt(1, insert_zapisnik);
			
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
	 * Reads the current value of the sifdok 505 row into insert_zapisnik; a missing row shows a
	 * message and returns false.
	 */
	private boolean citaj_broj_zap() {

		try {
			con = IniXml.getConnection();
			String sql =
					"select broj          " +
							"from tbroj        " +
							"where poduzece  = " + w_poduzece +
							"   and godina    = " + w_godina +
							"   and oj        = " + w_trgovina +
							"   and sifdok    =  505 ";

			Statement stmt_read = con.createStatement();
			
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next())
			{
				insert_zapisnik = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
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

	/**
	 * Writes insert_zapisnik + 1 to the sifdok 505 row.
	 */
	private boolean update_broj_zap() {

		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tbroj         " +
							"set broj = ?      " +
							"where poduzece  = " + w_poduzece +
							"   and godina    = " + w_godina +
							"   and oj        = " + w_trgovina +
							"   and sifdok    =  505 "
					);

			stmt.setInt(1, insert_zapisnik + 1);
			
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Modal warning dialog for insert_all failures. Closing from the title bar is disabled, so
	 * only the option button, which fires VALUE_PROPERTY, hides it.
	 * setDefaultLookAndFeelDecorated(true) is a global setting and also applies to dialogs created
	 * later.
	 */
	private static void Greska(String errmsg) {

		JOptionPane optionPane = new JOptionPane(
				errmsg,
				JOptionPane.WARNING_MESSAGE,
				JOptionPane.DEFAULT_OPTION
		);

		JDialog.setDefaultLookAndFeelDecorated(true);
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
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
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();

		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	/**
	 * Builds rows for the table's filled rows from the top. It stops at the first row with code 0,
	 * or at the first article without a tcijene row for this trgovina. Each row holds sifart,
	 * nazart, sifart again under the "Barcod" header, jmjere, cijena1, cijena2, bropri and the
	 * date; only the first joined row per article is used.
	 */
	public static Vector getFileStats_c(String[] res) {
		int wbrojac = 999;

		Vector results = new Vector();
		Vector red = null;
		int i = 0;
		for (i = 0; i < wbrojac; i++) {
			red = new Vector();
			String l_sifart = jt.getValueAt(i, 2).toString().trim();

			if (Double.parseDouble(l_sifart) != 0.0) {
				try {
					con = IniXml.getConnection();
					String sql =
							"select t1.sifart ,  " +
									"  t1.nazart ,  " +
									"  t1.jmjere ,  " +
									"  t2.cijena1,  " +
									"  t2.cijena2,  " +
									"  t2.bropri,   " +
									"  t2.datpri  " +
									"  from tartikli t1, tcijene t2  " +
									" where t1.sifart = " + l_sifart +
									"   and t1.poduzece = " + w_poduzece +
									"   and t1.sifart   = t2.sifart  " +
									"   and t2.poduzece = " + w_poduzece +
									"   and t2.siftrg   = " + w_trgovina +
									" order by 1";

					Statement stmt_read = con.createStatement();
					
					ResultSet rs = stmt_read.executeQuery(sql);
					if (rs.next()) {
						red = new Vector();
						red.add(Fun.myGetString(rs, "sifart"));
						red.add(Fun.myGetString(rs, "nazart"));
						red.add(Fun.myGetString(rs, "sifart"));
						red.add(Fun.myGetString(rs, "jmjere"));
						red.add(Fun.myGetString(rs, "cijena1"));
						red.add(Fun.myGetString(rs, "cijena2"));
						red.add(Fun.myGetString(rs, "bropri"));
						try {
							ddd = Fun.myGetString(rs, "datpri");
							// The variable names do not match the pieces they hold, but the result
							// is day-month-year: stored "YYYY-MM-DD" becomes "DD-MM-YYYY". A date
							// that cannot be cut adds a Date object instead.
							dday = ddd.substring(0, 4);
							dmonth = ddd.substring(5, 7);
							dyear = ddd.substring(8);

							red.add(dyear + "-" + dmonth + "-" + dday);
						} catch (Exception sqlf) {
							red.add(new Date());
						}
						results.add(red);
					} else {
						// Setting i past wbrojac ends the loop after this pass.
						i = wbrojac + 1;
					}

					rs.close();
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			} else {
				i = wbrojac + 1;
			}
		}
		return results;
	}


	/**
	 * Compares the entered control sums with totals of the stored items. u is sum(jfakvrije ×
	 * kolicina), sum(jrabat × kolicina) and sum(vpet), each rounded to 2 places, and s = c − u is
	 * green when zero and red otherwise. Entered 1000.00 against items totalling 987.40 shows
	 * 12.60 in red.
	 */
	private boolean update_ctrl_sume() {

		double p_c_nabvrije = 0.0;
		double p_c_rabat = 0.0;
		double p_c_pet = 0.0;
		double p_u_nabvrije = 0.0;
		double p_u_rabat = 0.0;
		double p_u_pet = 0.0;
		double p_s_nabvrije = 0.0;
		double p_s_rabat = 0.0;
		double p_s_pet = 0.0;

		try {


			p_c_nabvrije = MyDouble.parseDouble(w_c_nabvrije.getText().trim());
			p_c_rabat = MyDouble.parseDouble(w_c_rabat.getText().trim());
			p_c_pet = MyDouble.parseDouble(w_c_pet.getText().trim());

			con = IniXml.getConnection();
			String sql =
					"select  sum(jfakvrije*kolicina) as fakvrije, " +
							" sum(jrabat*kolicina)    as fakrab, " +
							" sum(vpet)    as pet " +
							" from tprista_mp    " +
							" where poduzece    = " + w_poduzece.trim() +

							" and   siftrg      = " + w_trgovina.trim() +
							" and   godpri      = " + w_godina +
							" and   bropri      = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// w_bropri must hold the saved document number; before the first item it is 0, which
			// matches no items.
			stmt_read.setInt(1, Integer.parseInt(w_bropri.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				p_u_nabvrije = Fun.round(Fun.myGetDouble(rs, "fakvrije"),2);
				p_u_rabat = Fun.round(Fun.myGetDouble(rs, "fakrab"),2);
				p_u_pet = Fun.round(Fun.myGetDouble(rs, "pet"),2);


			}

			p_s_nabvrije = p_c_nabvrije - p_u_nabvrije;
			p_s_rabat = p_c_rabat - p_u_rabat;
			p_s_pet = p_c_pet - p_u_pet;

			w_u_nabvrije.setValue(new Double(p_u_nabvrije));
			w_u_rabat.setValue(new Double(p_u_rabat));
			w_u_pet.setValue(new Double(p_u_pet));
			w_s_nabvrije.setValue(new Double(p_s_nabvrije));
			w_s_rabat.setValue(new Double(p_s_rabat));
			w_s_pet.setValue(new Double(p_s_pet));

			w_s_nabvrije.setBackground(Color.green.darker());
			w_s_rabat.setBackground(Color.green.darker());
			w_s_pet.setBackground(Color.green.darker());

			if (p_s_nabvrije != 0) {
				w_s_nabvrije.setBackground(Color.red);
			}

			if (p_s_rabat != 0) {
				w_s_rabat.setBackground(Color.red);
			}
			if (p_s_pet != 0) {
				w_s_pet.setBackground(Color.red);
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		p_s_rabat = p_c_rabat - p_u_rabat;

		return true;
	}

	/**
	 * Yes/No dialog with a checkbox whose default comes from check 5 of Mp25p01_4. The checkbox
	 * state goes to w_dali_kontrolirana whatever the answer, and closing the dialog counts as No.
	 * The parameter poruka is the title and hides the static status label inside this method.
	 */
	public static boolean DaNe_Kontrola_Dialog(JFrame frame,
	                                           String poruka) {


		JCheckBox b_kontrola = new JCheckBox();

		int w_dali_kontrola_selected = 0;
		w_dali_kontrola_selected = Fun.GetChk(con, w_poduzece, "Mp25p01_4", 5);
		b_kontrola.setSelected(false);
		if (w_dali_kontrola_selected == 1) {
			b_kontrola.setSelected(true);
		}

		Object[] array = {
				new JLabel("Ozna\u010diti primku kao kontroliranu "),
				b_kontrola};


		int n = JOptionPane.showConfirmDialog(frame,
				array,
				poruka,
				JOptionPane.YES_NO_OPTION);
		w_dali_kontrolirana = 0;
		if (b_kontrola.isSelected()) {
			w_dali_kontrolirana = 1;
		}

		if (n == JOptionPane.YES_OPTION)
			return true;

		return false;

	}


	/**
	 * Refuses a document with any item whose formula is 8, showing a message. Otherwise it sets
	 * ctrl_status to 1 and ctrl_oper to the operator. The parameter w_bropri is the number as text
	 * and hides the static field.
	 */
	private boolean update_status_1(String w_bropri) {

		try {

			con = IniXml.getConnection();
			String sql =
					"select * " +
							"from tprista_mp  " +
							"where poduzece    = " + w_poduzece.trim() +
							" and   siftrg      = " + w_trgovina.trim() +
							" and   godpri      = " + w_godina +
							" and   bropri      = ?" +
							" and   formula = 8   ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_bropri.trim()));
			
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne može se otvoriti ni dirati !"));
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();

			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tprigla_mp       set " +
							"ctrl_status = 1 ,       " +
							" ctrl_oper = ?" +
							" where poduzece    = " + w_poduzece.trim() +
							" and   siftrg      = " + w_trgovina.trim() +
							" and   godpri      = " + w_godina +
							" and   bropri      = ?"
					);
			stmt.setString(1, w_operater.trim());
			stmt.setInt(2, Integer.parseInt(w_bropri.trim()));
			Fun.MyDebug(stmt.toString());
			
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Greška kod otvaranja primke !"));
			return false;
		}

	}

	/**
	 * Picks the report from tip and the Mp25p01_4 authorisation: tip 0 runs Mp25p01_4, tip 1
	 * Mp25p01_41 and tip 2 Mp25p01_42, and each falls back to Mp25p01_40 when the check fails.
	 * par[6] and par[7] carry the operator and the document number.
	 */
	private boolean perform_stampa(String[] args, int tip) {
		try {

			String[] par = {"", "", "", "", "", "", "", "", ""};

			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Mp25p01_4";

			Autorizacija.Autorizacija(par);


			if (tip == 0) {

				if (Autorizacija.Autorizacija(par)) {
					par[6] = w_operater;
					par[7] = w_bropri.getText().trim();

					Mp25p01_4 myprg = new Mp25p01_4();
					myprg.main(par);
				} else {
					par[6] = w_operater;
					par[7] = w_bropri.getText().trim();

					Mp25p01_40 myprg = new Mp25p01_40();
					myprg.main(par);
				}
			}
			if (tip == 1) {

				if (Autorizacija.Autorizacija(par)) {
					par[6] = w_operater;
					par[7] = w_bropri.getText().trim();

					Mp25p01_41 myprg = new Mp25p01_41();
					myprg.main(par);
				} else {
					par[6] = w_operater;
					par[7] = w_bropri.getText().trim();

					Mp25p01_40 myprg = new Mp25p01_40();
					myprg.main(par);
				}
			}
			if (tip == 2) {

				if (Autorizacija.Autorizacija(par)) {
					par[6] = w_operater;
					par[7] = w_bropri.getText().trim();

					Mp25p01_42 myprg = new Mp25p01_42();
					myprg.main(par);
				} else {
					par[6] = w_operater;
					par[7] = w_bropri.getText().trim();

					Mp25p01_40 myprg = new Mp25p01_40();
					myprg.main(par);
				}
			}

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}


		return true;
	}


	/**
	 * Expects at least eight arguments, in the order of the fields w_poduzece through
	 * w_bropri_param; with fewer, args[7] throws before the frame is built. args[20] is optional.
	 */
	public static void main(String[] args) {
		w_poduzece = args[0];

		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_bropri_param = args[7];

		

		
		try {

			// An array shorter than 21 elements, or any other value, leaves quantity-correction
			// mode off.
			if (args[20].trim().compareTo("Mp25p01_1_KOL") == 0)
				w_dali_ispravak_marketi = 1;
			else
				w_dali_ispravak_marketi = 0;
		} catch (Exception ep) {
			w_dali_ispravak_marketi = 0;
		}

		
		try {
			setDefaultLookAndFeelDecorated(true);
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();

			}

			// Each option missing from IniXml.opcije reads as "nema".
			helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
			acrobatpath = IniXml.opcije.get("acrobatpath", "nema");

			// The connection is obtained before the constructor, which reads flags through it.
			con = IniXml.getConnection();

			final Mp25p01_1 tf = new Mp25p01_1();
			// Closing from the title bar calls Mp25p01.pomrefresh_s before disposing the frame.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						Mp25p01.pomrefresh_s();
						tf.dispose();
						System.gc();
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
