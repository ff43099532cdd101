/*
 * Shows an existing wholesale goods receipt in a Swing window so its header can be edited, with
 * the receipt's item lines displayed read-only in a table below. main copies company, warehouse,
 * year, operator and receipt number from its arguments into static fields, opens one JDBC
 * connection shared as con, and builds the frame. The constructor then loads the warehouse name,
 * the tchk flags, the header and currency rows, and the item rows. OK runs ctrl_all and then
 * update_all, which writes the header, currency, item and trgok rows in one transaction, after
 * which protect_glava locks the form. Almost all state is static and shared between methods, so
 * order matters: the updates key on insert_bropri and insert_brojtk, and only citaj_primku_glavu
 * sets them.
 */
package hr.obradex.mpvp.vp02p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrpromVp_Combo;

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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Vp02p02_2  extends MyJFrame implements ActionListener
{

   public static String w_prghelp        = "Vp02p02_2";
   /**
    * Each of these is filled from IniXml options in main and falls back to "N/A" when the option
    * is missing.
    */
   public static String helpDirectory   = "";
   public static String databaseDirectory   = "";
   public static String sNameOfPdf   = "";
   public static String acrobatpath   = "";
   public static String pdfDirectory   = "";
   /**
    * Driver class name, URL and credentials, read in main and used once there to open con.
    */
   public static String dbDriver   = "";
   public static String dbUrl   = "";
   public static String dbUser   = "";
   public static String dbPassword   = "";
   /**
    * Pattern used by every date field. ctrl_all and the update methods cut the field text at fixed
    * positions 0-2, 3-5 and 6 onward, so they assume text shaped like dd/MM/yyyy whatever pattern
    * is configured here.
    */
   public static String dateFormat   = "dd/MM/yyyy";
   /**
    * This one connection is opened in main and serves every query. update_all switches it between
    * manual and automatic commit, and the window listener closes it.
    */
   public static Connection con;
   /**
    * getFileStats and clear_all set this to 999, which is also the table's row count.
    */
   public static int wbrojac = 0;
   /**
    * Status line for messages: red for failures, darker green for success. The constructor assigns
    * it more than once, and only the last instance is placed in the layout.
    */
   protected static JLabel poruka;
   protected static JLabel linija;
   public String werrmsg = "     ";
   public static String sql_where = "";
   /**
    * Context values taken from main's arguments. They are kept as strings and parsed with
    * Integer.parseInt at each use, so a non-numeric value throws NumberFormatException inside
    * whichever try block uses it.
    */
   public static String w_poduzece            = "0";
   public static String w_nivo                = "0";
   public static String w_skladiste           = "0";
   public static String w_trgovina            = "0";
   public static String w_godina              = "0";
   public static String w_status              = "0";
   public static String w_operater            = "";
   /**
    * Receipt to load. When it is zero or cannot be parsed, the constructor loads nothing and the
    * form starts blank.
    */
   public static String w_bropri_param        = "";
  
   /**
    * Item table of 999 rows by 6 columns, filled by citaj_primku_stavke and reset by clear_all.
    */
   private static JTable jt;
	
   /**
    * read_chk sets these two from column 5 of the first and second tchk rows for program
    * 'Vp02p02'.
    */
   public static int w_dali_dobart   = 0 ; 
   public static int w_dali_barcode  = 0 ; 
   public static int w_y             = 0 ; 
   public static int w_editor        = 0 ; 
   public static int w_editor1       = 0 ;  
  public JFormattedTextField w_siftrg     ;
  public JFormattedTextField w_naztrg     ;
  public  static JFormattedTextField w_bropri      ;
  public JFormattedTextField w_bropri1      ;
  public  static JFormattedTextField w_datpri     ;
  public static JFormattedTextField w_sifpart     ;
  public JFormattedTextField w_nazpart1   ;
  public JFormattedTextField w_sifprom    ;
  public JFormattedTextField w_nazprom    ;
  public JFormattedTextField w_komentar   ;
  public JFormattedTextField w_brdost    ;
  public JFormattedTextField w_datdost   ;
  public JFormattedTextField w_brrac     ;
  public JFormattedTextField w_datrac    ;
  public JFormattedTextField w_transdoc  ;
  public JFormattedTextField w_dattrans  ;
  public JFormattedTextField w_doprsa    ;
  public JFormattedTextField w_sysdat    ;
  public JFormattedTextField w_sifval    ;
  public JFormattedTextField w_tecaj     ;
  public JFormattedTextField w_iznos_dev ;
  public JFormattedTextField w_iznos_kn  ;
  public JFormattedTextField w_datdosp   ;
  public static JFrame tf;
  public static JFrame f1;
  /**
   * Picker components bound to the code fields w_sifpart, w_sifprom and w_sifval. protect_glava
   * disables all three.
   */
  public  Tpartner_Combo     Csifpart   ;
  public  TvrpromVp_Combo    Csifprom   ;
  public  Tvalute_Combo       Csifval   ;
  /**
   * Passed unchanged to Mp25p01_art.main by the Artikli button.
   */
  static public JComponent p_artikal ;
  /**
   * ctrl_all parses columns 4 to 7 of the matching tvrprom row into these four ints, and clear_all
   * resets them to zero.
   */
  public int tvrprom_oznaka   ;
  public int tvrprom_dalicije ;
  public int tvrprom_zalumin  ;
  public int tvrprom_vpcije   ;

// kalkulacijske stvari
  // specificne s_ varijable
  public static Double s_kalkulacija_0 = new Double(0.);
  /**
   * Calculation scratch values. clear_all resets entries 0 to 15 to zero; the String and int
   * entries 16 to 21 keep their values.
   */
  public static Double s_kalkulacija_1 = new Double(0.);
  public static Double s_kalkulacija_2 = new Double(0.);
  public static Double s_kalkulacija_3 = new Double(0.);
  public static Double s_kalkulacija_4 = new Double(0.);
  public static Double s_kalkulacija_5 = new Double(0.);
  public static Double s_kalkulacija_6 = new Double(0.);
  public static Double s_kalkulacija_7 = new Double(0.);
  public static Double s_kalkulacija_8 = new Double(0.);
  public static Double s_kalkulacija_9 = new Double(0.);
  public static Double s_kalkulacija_10 = new Double(0.);
  public static Double s_kalkulacija_11 = new Double(0.);
  public static Double s_kalkulacija_12 = new Double(0.);
  public static Double s_kalkulacija_13 = new Double(0.);
  public static Double s_kalkulacija_14 = new Double(0.);
  public static Double s_kalkulacija_15 = new Double(0.);
  public static String  s_kalkulacija_16 = new String("");
  public static String  s_kalkulacija_17 = new String("");
  public static String  s_kalkulacija_18 = new String("");
  public static String  s_kalkulacija_19 = new String("");
  public static String  s_kalkulacija_20 = new String("");
  public static int     s_kalkulacija_21 = 0;
	  // vezano uz stare vrijednosti i stanje pri promjeni jednog u stavci
  public static double old_kolicina   = 0.;
  /**
   * Remembered quantity, price and stock values, all zeroed by clear_all.
   */
  public static double old_mpcije     = 0.;
  public static double tzalihe_kolzal = 0.;
  public static double tzalihe_vrizal = 0.;
  public static double tzalihe_kolula = 0.;
  public static double tzalihe_vriula = 0.;
  // ukoliko je pronadjeno neko nesto koristiti u clear_all()
  public static int insert_bropri = 0;
  /**
   * Column 4 (bropri) and column 6 (brojtk) of the loaded header row. Every update uses them as
   * keys, and clear_all sets both to 0.
   */
  public static int insert_brojtk = 0;
  /**
   * Article attributes, not read or written by any method in this class.
   */
  public String tartikli_ambalaza      ;
  public int    tartikli_sifrogr     ;
  public int    tartikli_sifpor      ;
  public double tartikli_kolicina    ;
    /**
     * Shared scratch strings used by ctrl_all and the update methods to split a date field and
     * rebuild it as yyyy-MM-dd. Each use overwrites the previous contents.
     */
    public static String ddd       ;
    public static String dday      ;
    public static String dmonth    ;
    public static String dyear     ;
    public static String novi_datum;
 
    /**
     * clear_all resets temp_art and temp_calc.
     */
    public static String temp_art = ""   ;
    public int temp_calc   = 0 ;  
    public static int win_calc   = 0 ;
    /**
     * Artikli button. It is created disabled, and the table's isCellEditable disables it again on
     * every call, so nothing in this class enables it.
     */
    public final JButton wartikli;

	/**
	 * Six column headings. The embedded line breaks are there for the multi-line header renderer
	 * installed in the constructor, and the last heading goes through Fun.Convert like the labels.
	 */
	String[] titles = { "Red.\nbr", "Artikal,dob \nbarcod ", "Artikal"," Naziv artikla ","JM ",Fun.Convert("Koli~ina") };

	/**
	 * Builds the form, loads the requested receipt when w_bropri_param is nonzero, and lays out
	 * header fields, buttons and the item table. main must set the static context and open con
	 * beforehand, because queries run during construction.
	 */
	public Vp02p02_2() throws ParseException {
		super.setTitle("Prijemni list - veleprodaja");
		setLocation(110, 100);
		setSize(800, 560);
		// Money format with thousands grouping and two decimals. It is used for the amount fields
		// and, through DecimalRenderer, for the quantity column.
		DecimalFormat kune       = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_sifra    = new DecimalFormat("###0");
		// In a MaskFormatter each '*' accepts any character, so the mask length fixes the field
		// width: 13 characters here, 30 for the name fields, 15 for the document numbers.
		MaskFormatter f_bropri1  = new MaskFormatter("*************");
		MaskFormatter f_naztrg   = new MaskFormatter("******************************");
		DecimalFormat f_bropri   = new DecimalFormat("#####0");
		MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		MaskFormatter f_dost    = new MaskFormatter("***************");
		DecimalFormat f_sifval   = new DecimalFormat("##0");
		// The exchange rate keeps six decimals.
		DecimalFormat f_tecaj    = new DecimalFormat("###0.000000");
		DecimalFormat f_iznos_dev= new DecimalFormat("##,###,##0.00");
		DecimalFormat f_iznos_kn = new DecimalFormat("##,###,##0.00");
		// Every field gets an initial value of the type its formatter expects. The code fields
		// start at 0, which ctrl_all rejects as no partner or no sifprom chosen.
		w_siftrg          = new JFormattedTextField ( f_sifra ) ; w_siftrg.setValue (new Integer(0));    
		w_naztrg          = new JFormattedTextField ( f_naztrg );                w_naztrg.setValue (new String(""));    
		w_bropri          = new JFormattedTextField  ( f_bropri ) ; w_bropri.setValue (new Integer(0)); 
		w_bropri1         = new JFormattedTextField  ( f_bropri1) ;             w_bropri1.setValue (new String("")); 
		// Date fields parse and display with dateFormat and start at today.
		w_datpri          = new JFormattedTextField( new SimpleDateFormat(dateFormat))  ; 
		                                          w_datpri.setValue          (new Date());
		w_sifpart         = new JFormattedTextField  ( f_bropri) ; w_sifpart.setValue(new Integer(0));    
		w_nazpart1        = new JFormattedTextField ( f_naztrg );                w_nazpart1.setValue(new String(""));    
		w_sifprom         = new JFormattedTextField ( f_sifra ) ; w_sifprom.setValue(new Integer(0));    
		w_nazprom         = new JFormattedTextField( f_naztrg );                 w_nazprom.setValue(new String(""));
		w_komentar        = new JFormattedTextField( f_komentar );               w_komentar.setValue(new String(""));
		w_brdost         = new JFormattedTextField( f_dost);                   w_brdost.setValue(new String(""));
		w_datdost        = new JFormattedTextField( new SimpleDateFormat(dateFormat));  
		                                                                       w_datdost.setValue (new Date()); 
		w_brrac          = new JFormattedTextField( f_dost);                   w_brrac.setValue(new String(""));
		w_datrac         = new JFormattedTextField( new SimpleDateFormat(dateFormat));  
		                                                                       w_datrac.setValue (new Date());
		w_transdoc       = new JFormattedTextField( f_dost);                   w_transdoc.setValue(new String(""));
		w_dattrans       = new JFormattedTextField( new SimpleDateFormat(dateFormat)); 
		                                                                       w_dattrans.setValue (new Date());  
		w_doprsa         = new JFormattedTextField( f_naztrg);                 w_doprsa.setValue(new String(""));
		w_sysdat         = new JFormattedTextField( new SimpleDateFormat(dateFormat));  
		                                                                       w_sysdat.setValue (new Date()); // ustvari sysdate
		w_sifval         = new JFormattedTextField( f_sifval ) ; w_sifval.setValue (new Integer(0)); 
		w_tecaj          = new JFormattedTextField( f_tecaj ) ; w_tecaj.setValue (new Double(0)); 
		w_iznos_dev      = new JFormattedTextField( f_iznos_dev ) ; w_iznos_dev.setValue (new Double(0)); 
		w_iznos_kn       = new JFormattedTextField( f_iznos_kn ) ; w_iznos_kn.setValue (new Double(0)); 
		w_datdosp        = new JFormattedTextField( new SimpleDateFormat(dateFormat));
		                                                                       w_datdosp.setValue (new Date()); 
		
		// Each combo is tied to its code field. The currency combo takes the company as an int, so
		// w_poduzece must be numeric at this point or construction throws.
		Csifpart          = new Tpartner_Combo  ( w_sifpart, 15,w_poduzece);
		Csifprom          = new TvrpromVp_Combo  ( w_sifprom, 15,w_poduzece);
		Csifval           = new Tvalute_Combo  ( w_sifval, 15, Integer.parseInt(w_poduzece) );
		// Label texts go through Fun.Convert before display.
		JLabel l_siftrg    = new JLabel  (Fun.Convert("[ifra skladi{ta"));
		JLabel l_bropri    = new JLabel  (Fun.Convert("Broj primke")); 
		JLabel l_datpri    = new JLabel  (Fun.Convert("Datum primke"));
		 
		JLabel l_sifpart   = new JLabel  (Fun.Convert("[ifra partnera"));
		JLabel l_sifprom    = new JLabel  (Fun.Convert("[ifra prometa"));
		JLabel l_komentar   = new JLabel  (Fun.Convert("Komentar"));
		JLabel l_brdost   = new JLabel  (Fun.Convert("Broj  dostavnice"));
		JLabel l_datdost    = new JLabel  (Fun.Convert("Datum dostavnice"));
		JLabel l_brrac   = new JLabel  (Fun.Convert("Broj ra~una"));
		JLabel l_datrac    = new JLabel  (Fun.Convert("Datum ra~una"));
		JLabel l_transdoc   = new JLabel  (Fun.Convert("Transportni dokument"));
		JLabel l_dattrans    = new JLabel  (Fun.Convert("Datum transporta"));
		JLabel l_doprsa   = new JLabel  (Fun.Convert("Dopremljeno sa "));
		JLabel l_sifval   = new JLabel  (Fun.Convert("Valuta"));
		JLabel l_tecaj   = new JLabel  (Fun.Convert("Te\u010daj"));
		JLabel l_iznos_dev   = new JLabel  (Fun.Convert("Iznos dev. "));
		JLabel l_iznos_kn   = new JLabel  (Fun.Convert("Iznos kn.  "));
		JLabel l_datdosp   = new JLabel  (Fun.Convert("Datum dosp."));
	
	
		// Linking each label to its field lets a label mnemonic move focus to that field.
		l_siftrg.        setLabelFor(w_siftrg     ) ;  
		l_bropri.        setLabelFor(w_bropri1    ) ;
		l_datpri.        setLabelFor(w_datpri     ) ; 
	
	  
		l_sifpart.        setLabelFor(w_sifpart     ) ;
		l_sifprom.        setLabelFor(w_sifprom     ) ;
		l_komentar.        setLabelFor(w_komentar   ) ;
		l_brdost.        setLabelFor(w_brdost   ) ;
		l_datdost.        setLabelFor(w_datdost   ) ;
		l_brrac.        setLabelFor(w_brrac   ) ;
		l_datrac.        setLabelFor(w_datrac   ) ;
		l_transdoc.        setLabelFor(w_transdoc   ) ;
		l_dattrans.        setLabelFor(w_dattrans   ) ;
		l_doprsa.        setLabelFor(w_doprsa   ) ;
		l_sifval.        setLabelFor(w_sifval   ) ;
		l_tecaj.        setLabelFor(w_tecaj   ) ;
		l_iznos_dev.        setLabelFor(w_iznos_dev   ) ;
		l_iznos_kn.        setLabelFor(w_iznos_kn   ) ;
		l_datdosp.        setLabelFor(w_datdosp   ) ;
	
		w_siftrg.   setToolTipText(Fun.Convert("[ifra skladi{ta"       )) ;  
		w_bropri1.  setToolTipText(Fun.Convert("Broj primke"         )) ;   
		w_datpri.   setToolTipText(Fun.Convert("Datum primke"           )) ;
		
		w_sifpart.   setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba")) ;
		w_sifprom.   setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)")) ;
		w_komentar.   setToolTipText(Fun.Convert("Komentar primke")) ;
		w_brdost.   setToolTipText(Fun.Convert("Broj dostavnive")) ;
		w_datdost.   setToolTipText(Fun.Convert("Datum dostavnice")) ;
		w_brrac.   setToolTipText(Fun.Convert("Broj ra~una")) ;
		w_datrac.   setToolTipText(Fun.Convert("Datum ra~una")) ;
		w_transdoc.   setToolTipText(Fun.Convert("Transportni dokument")) ;
		w_dattrans.   setToolTipText(Fun.Convert("Datum transporta robe")) ;
		w_doprsa.   setToolTipText(Fun.Convert("^im je roba dobremljena")) ;
		w_sifval.   setToolTipText(Fun.Convert("[ifra valute")) ;
		w_tecaj.   setToolTipText(Fun.Convert("Te\u010daj")) ;
		w_iznos_dev.   setToolTipText(Fun.Convert("Iznos u valuti")) ;
		w_iznos_kn.   setToolTipText(Fun.Convert("Iznos u kunama")) ;
		w_datdosp.   setToolTipText(Fun.Convert("Datum dospije\u0107a dokumenta")) ;
		
		Csifpart.    setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba")) ;
		Csifprom.    setToolTipText(Fun.Convert("Izaberi vrstu prometa.")) ;
		Csifval.    setToolTipText(Fun.Convert("Izaberi valutu u kojoj je ra\u010dun")) ;
		// Because l_datpri is the label for w_datpri, its mnemonic 'D' moves focus into the
		// receipt date.
		l_datpri.      setDisplayedMnemonic  ('D') ;
		// The warehouse fields, the number display and the two looked-up names are read-only.
		// Everything else stays editable until protect_glava locks it.
		w_siftrg.       setEditable  (false   ) ;  
		w_naztrg.       setEditable  (false   ) ;  
		w_bropri1.       setEditable  (false   ) ;  
		w_datpri.       setEditable  (true   ) ;
		 
		w_sifpart.       setEditable  (true   ) ;
		w_nazpart1.       setEditable  (false  ) ;
			 
		w_sifprom.       setEditable  (true   ) ;
		w_nazprom.       setEditable  (false   ) ;
		w_komentar.       setEditable  (true   ) ;
		w_brdost.       setEditable  (true   ) ;
		w_datdost.       setEditable  (true   ) ;
		w_brrac.       setEditable  (true   ) ;
		w_datrac.       setEditable  (true   ) ;
		w_transdoc.       setEditable  (true   ) ;
		w_dattrans.       setEditable  (true   ) ;
		w_doprsa.       setEditable  (true   ) ;
		w_sifval.       setEditable  (true   ) ;
		w_tecaj.       setEditable  (true   ) ;
		w_iznos_dev.       setEditable  (true   ) ;
		w_iznos_kn.       setEditable  (true   ) ;
		w_datdosp.       setEditable  (true   ) ;
		
	   
		w_siftrg.       setColumns   (6) ;  
		w_naztrg.       setColumns   (20) ;
		w_bropri1.       setColumns (8)   ;
		w_datpri.       setColumns   (6) ;
		w_sifpart.       setColumns   (6) ;
		w_nazpart1.       setColumns   (20) ;
		 
		w_sifprom.       setColumns   (4) ;
		w_nazprom.       setColumns   (20) ;
		w_komentar.       setColumns   (24) ;
		w_brdost.       setColumns   (10) ;
		w_datdost.       setColumns   (6) ;
		w_brrac.       setColumns   (10) ;
		w_datrac.       setColumns   (6) ;
		w_transdoc.       setColumns   (10) ;
		w_dattrans.       setColumns   (6) ;
		w_doprsa.       setColumns   (24) ;
		w_sifval.      setColumns   (3) ;
		w_tecaj.       setColumns   (6) ;
		w_iznos_dev.       setColumns   (6) ;
		w_iznos_kn.       setColumns   (6) ;
		w_datdosp.      setColumns   (6) ;

		// The warehouse code comes from the launch argument. Its name is then looked up in
		// tskladis, and only column 3 of the result is used.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_skladiste)));
			try {

				String sql =" select t1.poduzece,"+
                        "        t1.sifskla  ,"+
                        "        t1.nazskla   "+
                        "from tskladis t1  "+
        				"where t1.poduzece = ?"+
        				" and   t1.sifskla  = ?"+
        				" order by 1,2";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
				ResultSet rs = stmt_read.executeQuery();
				if ( rs.next() ) {
					w_naztrg.setValue(rs.getString(3));
				}
				else
				    { poruka.setForeground( Color.red );
					  poruka.setText( Fun.Convert("Skladiste misteriozno nestalo !! ") ) ;
					  w_naztrg.setValue("Skladiste misteriozno nestalo !! ");
				    }
				rs.close();					
				stmt_read.close();	        
			} 
			catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			
			// A fresh status label is created before read_chk. The label placed in the layout is
			// created again further down, so any text set up to that point is not shown.
			poruka              = new JLabel  ("  "  );
	  	 read_chk();	            

		// A parse failure leaves 0 here, which skips loading the receipt.
		int i_bropri_param = 0; 
		try{ i_bropri_param = Integer.parseInt(w_bropri_param );
		}  catch(Exception e)    { e.printStackTrace();}
		if (i_bropri_param != 0)
		    {
			
		      // The header is read first. ctrl_all then looks up and fills the partner name, the
		      // sifprom name and the tvrprom_ values; its true or false result is ignored here.
		      citaj_primku_glavu(); 
		      ctrl_all();
		    } 
		
		poruka      = new JLabel  ("  "  );
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground( Color.red );
		// Separator heading for the currency block, spanning nine grid columns on row 6.
		linija = new JLabel("DEVIZE ==============================================================================================="); 
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground( Color.black.darker() );
		
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 	
		JPanel textControlsPane = new JPanel();
		// GridBag grid: labels in column 0, codes in column 1, names and combos further right.
		// Header items use rows 0 to 8 and the status line sits on row 10.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 20;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		//-----------------------------------------------------------------------------------------------------------
		//  Komponente
		//-----------------------------------------------------------------------------------------------------------
		c.gridx        = 0;
		c.gridy        = 0;
		c.gridwidth    = 1;
		c.gridheight   = 1;
		gridbag.setConstraints (l_siftrg, c);
		textControlsPane.add (l_siftrg); 
 
		c.gridx      = 1;
		c.gridy      = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints (w_siftrg, c);
		textControlsPane.add (w_siftrg); 
	
		c.gridx =  2;
		c.gridy =  0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints (w_naztrg, c);
		textControlsPane.add (w_naztrg); 
	
		c.gridx =  0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (l_bropri, c);
		textControlsPane.add (l_bropri); 
	
		c.gridx =  1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (w_bropri1, c);
		textControlsPane.add (w_bropri1); 
		
		c.gridx =  2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (l_datpri, c);
		textControlsPane.add (l_datpri); 
	
		c.gridx =  3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (w_datpri, c);
		textControlsPane.add (w_datpri); 
		
		c.gridx =  0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (l_sifpart, c);
		textControlsPane.add (l_sifpart); 
			
		c.gridx =  1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (w_sifpart, c);
		textControlsPane.add (w_sifpart); 
	 	
		c.gridx =  2;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints (w_nazpart1, c);
		textControlsPane.add (w_nazpart1); 
	 
	 
		
		c.gridx =  5;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints (Csifpart, c);
		textControlsPane.add (Csifpart); 

		
		c.gridx =  0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (l_sifprom, c);
		textControlsPane.add (l_sifprom); 
			
		c.gridx =  1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (w_sifprom, c);
		textControlsPane.add (w_sifprom); 
		
	 	
		c.gridx =  2;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints (w_nazprom, c);
		textControlsPane.add (w_nazprom); 
	 
		
		c.gridx =  5;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints (Csifprom, c);
		textControlsPane.add (Csifprom); 
		
		c.gridx =  0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (l_komentar, c);
		textControlsPane.add (l_komentar); 

		c.gridx =  1;
		c.gridy = 4;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints (w_komentar, c);
		textControlsPane.add (w_komentar); 
		 
		c.gridx =  0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (l_brdost, c);
		textControlsPane.add (l_brdost); 
	 		
		c.gridx =  1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (w_brdost, c);
		textControlsPane.add (w_brdost); 
		
		c.gridx =  2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (l_datdost, c);
		textControlsPane.add (l_datdost); 
	 
	 
		c.gridx =  3;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (w_datdost, c);
		textControlsPane.add (w_datdost); 
		
		c.gridx =  0;
		c.gridy = 6;
		c.gridwidth = 9;
		c.gridheight = 1;
		gridbag.setConstraints (linija, c);
		textControlsPane.add (linija); 
		
		// devize
		c.gridx =  0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (l_sifval, c);
		textControlsPane.add (l_sifval); 
	 	
		c.gridx =  1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (w_sifval, c);
		textControlsPane.add (w_sifval); 
	 	
		c.gridx =  2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (Csifval, c);
		textControlsPane.add (Csifval); 
		 

		
		
		// The rate label and field share the cell at column 5, row 7, which spans three columns.
		// The WEST and EAST anchors push them to opposite ends of that cell.
		c.anchor = GridBagConstraints.WEST;
		c.gridx =  5;
		c.gridy = 7;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints (l_tecaj, c);
		textControlsPane.add (l_tecaj); 
		 
		c.anchor = GridBagConstraints.EAST;
		c.gridx =  5;
		c.gridy = 7;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints (w_tecaj, c);
		textControlsPane.add (w_tecaj); 
		 
		c.anchor = GridBagConstraints.WEST;
		c.gridx =  0;
		c.gridy =  8;
		c.gridwidth =  1;
		c.gridheight = 1;
		gridbag.setConstraints (l_iznos_dev, c);
		textControlsPane.add (l_iznos_dev);
	 	
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (w_iznos_dev, c);
		textControlsPane.add (w_iznos_dev); 
	 
	 	
		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (l_iznos_kn, c);
		textControlsPane.add (l_iznos_kn); 
		 

		 
		
		c.gridx = 3;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints (w_iznos_kn, c);
		textControlsPane.add (w_iznos_kn); 
		 

		
		// The due date uses the same shared-cell arrangement on row 8.
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 5;
		c.gridy = 8;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints (l_datdosp, c);
		textControlsPane.add (l_datdosp); 
	 
		 
		
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 5;
		c.gridy = 8;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints (w_datdosp, c);
		textControlsPane.add (w_datdosp); 

		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints (poruka, c);
		textControlsPane.add (poruka); 
		 

		
		// These constraints are set after the last component has been added, so they apply to no
		// component.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		textControlsPane.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder( " "),
				BorderFactory.createEmptyBorder(1,1,1,1)));
		// leftPane stacks the header panel vertically.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Button row. Only Artikli, OK and Exit are added to it; the Clear and print buttons get
		// mnemonics and listeners but are not placed on this panel.
		JPanel p = new JPanel();
		wartikli = new JButton("Artikli");
		JButton wok   = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		JButton wexit   = new JButton("Exit");

		 
		JButton wstampa = new JButton(Fun.Convert("[tampa")); 
		
		
		wartikli.setMnemonic  ('A' );
		wok.setMnemonic  ('O' ); 
        wcancel.setMnemonic('C');
        wexit.setMnemonic  ('X' ); 
      
  
		wstampa.setMnemonic  ('P' ); 
        wartikli.setEnabled(false);

         
      	// The print button's listener does nothing.
      	wstampa.addActionListener (
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
				}
			}); 
		
			// Builds the argument array for Mp25p01_art.main. Slots 0 to 5 come from Vp02p02's
			// static fields. Slot 6 first gets the program name, then that is overwritten by the
			// operator. Slot 7 gets the trimmed partner code, and slot 8 stays empty.
			wartikli.addActionListener (
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						{
				 		String par[] = {"","","","","","","","",""};
				 		par[0] = Vp02p02.w_poduzece ;
				 		par[1] = Vp02p02.w_nivo ;
				 		par[2] = Vp02p02.w_skladiste;
				 		par[3] = Vp02p02.w_trgovina;
				 		par[4] = Vp02p02.w_godina;
				 		par[5] = Vp02p02.w_status;
						par[6] = "Vp02p02_2";
						try {
							par[6] = Vp02p02.w_operater;
							par[7] = w_sifpart.getText().trim();
							Mp25p01_art.main (par, p_artikal);
							poruka.setForeground( Color.red );
							// Converting an empty string clears the status text after the call
							// returns.
							poruka.setText( Fun.Convert("") ) ;
						      
						}
				   		catch (Exception ep) {ep.printStackTrace(); } }

					}
				}); 
			// OK acts only while the receipt date is editable. After a successful save
			// protect_glava locks that field, so further presses do nothing until clear_all
			// reopens the form. update_all runs only when ctrl_all accepts the header.
			wok.addActionListener (
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							if ( w_datpri.isEditable() )if (ctrl_all() ) update_all();

						}
					}); 
			// Resets the whole form through clear_all.
			wcancel.addActionListener (
						new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								 clear_all() ;
			 				}
						}); 
		// dispose does not fire windowClosing, so the refresh and connection close registered in
		// main run only when the window is closed from its title bar.
		wexit.addActionListener (
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
					
							setVisible(false);
							dispose();
					}
				}); 
        p.add(wartikli);				
		p.add(wok);
		p.add(wexit);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
	 
		// Vertical stack: header panel, then the button row, then the table.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		// 999 placeholder rows, so citaj_primku_stavke and clear_all can write into rows by index
		// with setValueAt.
		Object[][] stats = getFileStats();
        	// Every editability query disables Artikli, shows the header-only message in dark
        	// green, and refuses editing for all six columns. The final true is returned only for
        	// a column index beyond the six this table has.
        	jt = new JTable(stats, titles) {
				@Override
				public boolean isCellEditable(int rowIndex, int mColIndex) {
					    { wartikli.setEnabled(false);
						  werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu primke ") ;
					      poruka.setText( werrmsg );
					      poruka.setForeground( Color.green.darker() );
						  if(mColIndex==0) {                            
							return false;
						} else if(mColIndex==1) {                            
							return false;
						} else if(mColIndex==2) {                            
							return false;
						} else if(mColIndex==3) {                            
							return false;
						} else if(mColIndex==4) {                               
							return false;
						} else if(mColIndex==5) {                               
							return false;
						}						
						return true;
				    }
                }
			 }; 
		// With auto-resize off, the preferred widths below hold and the table scrolls horizontally
		// instead of squeezing columns.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
		jt.setRowSelectionAllowed   ( false );
		jt.setColumnSelectionAllowed( false );
		jt.setCellSelectionEnabled  ( false );
		Font pomfont = new java.awt.Font("Dialog",Font.BOLD,15);
		jt.getTableHeader().setFont (pomfont);
		// One shared header renderer is installed on every column so the two-line titles display.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); 
		Enumeration enum1 = jt.getColumnModel().getColumns(); 
		while (enum1.hasMoreElements()) 
		{
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		// The preferred widths add up to 772 pixels, slightly less than the 800-pixel frame.
		jt.getColumnModel().getColumn(0).setPreferredWidth( 60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(132);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(340);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		// Row numbers and article codes are right-aligned; the unit column is centered.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer(); 
		renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT); 
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer(); 
		centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		
		TableColumn redni = jt.getColumnModel().getColumn(0);
	    redni.setCellRenderer(renderer);
	    TableColumn art = jt.getColumnModel().getColumn(1);
	    art.setCellRenderer(renderer);
	    TableColumn art1 = jt.getColumnModel().getColumn(2);
	    art1.setCellRenderer(renderer);
	    TableColumn jm = jt.getColumnModel().getColumn(4);
	    jm.setCellRenderer(centar);
	    TableColumn kolicina = jt.getColumnModel().getColumn(5);
	    // DecimalRenderer casts to Double, so column 5 must always hold Double values.
	    // getFileStats, citaj_primku_stavke and clear_all all keep to that.
	    kolicina.setCellRenderer(new DecimalRenderer(kune)); 

		// učitaj detalje primke ( stavke )
		if (i_bropri_param != 0) citaj_primku_stavke();
	    
		
		JScrollPane jsp = new JScrollPane(jt);
		// BoxLayout ignores the "South" constraint, so the scroll pane simply follows the button
		// row.
		contentPane.add(jsp, "South");
		setContentPane(contentPane); 
		Fun.center(this);


	}

	/**
	 * Required by ActionListener. Every button has its own anonymous listener and the frame is
	 * registered with none of them, so this never receives events.
	 */
	public void actionPerformed(ActionEvent e) {}

 // procedure vezane za rad (citaj,ctrl,update)
 	// read

 	private boolean citaj_primku_glavu() {
 		try {
 			String sql       = 
 				      			" select *"+
               			        "       from tprigla_vp "+
					            "    where poduzece    = ?"+
					   	 	    " and   sifskla     = ?"+
					   	 	    " and   godpri      = ?"+
					   	 	    " and   bropri      = ?";
 			PreparedStatement stmt_read = con.prepareStatement(sql);
 			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
 			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
 			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
 			stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
 			ResultSet rs        = stmt_read.executeQuery();
 			if (rs.next()) {
 				 
 				// Column 4 (bropri) and column 6 (brojtk) are kept in insert_bropri and
 				// insert_brojtk as the keys every later update uses.
 				w_bropri.setValue (new Integer(Integer.parseInt(rs.getString(4))));
 				insert_bropri = Integer.parseInt(rs.getString(4));
				insert_brojtk = Integer.parseInt(rs.getString(6));
 				 // Today is set first so the field still holds a value if parsing the stored date
 				 // fails.
 				 w_datpri.setValue    (new Date());  
 				// Stored dates arrive as yyyy-MM-dd text. A null or differently shaped value
 				// throws, and the fallback applies: today for the receipt date, null for the
 				// delivery, invoice and transport dates.
 				try{   SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
 					   w_datpri.setValue(datpom.parse(rs.getString(7) ));         }
 				catch(Exception sqlf){  w_datpri.setValue(new Date());}
 				// Columns 8 to 17 map in order to partner, comment, sifprom, delivery number and
 				// date, invoice number and date, transport document and date, and doprsa.
 				w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8)) ));
 				w_komentar.setValue    (new String  (rs.getString(9)));                 
 				w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10)) ));
 				 w_brdost.setValue    (new String  (rs.getString(11)));
 				 try{   SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
 				        w_datdost.setValue(datpom.parse(rs.getString(12) ));         }
 				 catch(Exception sqlf){  w_datdost.setValue(null);}
 				 w_brrac.setValue    (new String  (rs.getString(13)));
  				 try{   SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
  				        w_datrac.setValue(datpom.parse(rs.getString(14) ));         }
  				 catch(Exception sqlf){  w_datrac.setValue(null);}
 				 w_transdoc.setValue    (new String  (rs.getString(15)));
 				 
  				 try{   SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
  				        w_dattrans.setValue(datpom.parse(rs.getString(16) ));         }
  				 catch(Exception sqlf){  w_dattrans.setValue(null);}
 				 w_doprsa.setValue    (new String  (rs.getString(17)));
 				 
 				 
 			}
 			else
 			    { poruka.setForeground( Color.red );
 				  poruka.setText( Fun.Convert("Primka misteriozno nestala !! ") ) ;
 				  w_naztrg.setValue("Primka misteriozno nestala !! ");
 			    }
 			// The display joins the two keys with '/': bropri 15 and brojtk 207 give "15/207".
 			// This runs after the if/else, so when no row was found, reading column 4 throws and
 			// control goes to the catch below.
 			w_bropri1.setValue (new String ( rs.getString(4).trim()+'/'+rs.getString(6).trim()));
 			rs.close();
 		
 			stmt_read.close();	        
 		} 
 		catch (Exception sqle) {

 			sqle.printStackTrace();
 			System.out.println(sqle.getMessage());
 		}
		// The currency query is independent of the first and runs even if reading the header
		// failed.
		try {
			String sql       = 
 				 	"select   sifval     ,"+
 				    "  tecaj      ,"+
 				    "  iznos_dev  ,"+
 				    "  iznos_kn   ,"+
                    "  datdosp      "+
          	        "from tpriglad_vp "+
		            "    where poduzece    = ?"+
		   	 	    " and   sifskla     = ?"+
		   	 	    " and   godpri      = ?"+
		   	 	    " and   bropri      = ?";
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	        stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
	        stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	        stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
	        ResultSet rs        = stmt_read.executeQuery();
	        if (rs.next()) {
				 
				// These columns are read by name through the Fun helpers rather than by position.
				w_sifval.setValue       (new Integer (Fun.myGetInt(rs,"sifval")));
				w_tecaj.setValue        (new Double  (Fun.myGetDouble(rs,"tecaj")));
				w_iznos_dev.setValue    (new Double  (Fun.myGetDouble(rs,"iznos_dev")));
				w_iznos_kn.setValue     (new Double  (Fun.myGetDouble(rs,"iznos_kn" )));
				// The due date defaults to today and keeps that value when the stored text cannot
				// be parsed.
				w_datdosp.setValue      (new Date());  
				try{   SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
				       w_datdosp.setValue(datpom.parse(rs.getString("datdosp")));         }
				catch(Exception sqlf){  w_datdosp.setValue(new Date());}
	           }
	        else
	         { poruka.setForeground( Color.red );
 				  poruka.setText( Fun.Convert("Devizna primka misteriozno nestala !! ") ) ;
 				  w_naztrg.setValue("Devizna primka misteriozno nestala !! ");
 			}
						
		     rs.close();
		
		     stmt_read.close();	        
			} 
			catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}

	
	


 		return true;
 	}

 	/**
 	 * Fills the item table from the tprista_vp rows of this receipt, ordered by date, receipt and
 	 * line number, with at most 999 rows. For each row it looks up the article's name and unit in
 	 * tartikli.
 	 */
 	private boolean citaj_primku_stavke() {
 		try {
 			String sql = 
				    "select *"+
		            "from tprista_vp "+
				    "where poduzece    = ?"+
		   	 	" and   sifskla     = ?"+
	   	 	    " and   godpri      = ?"+
	   	 	    " and   bropri      = ?"+
   	 	        " order by  poduzece,sifskla,godpri,datpri,bropri,brstapri ";
 			PreparedStatement stmt_read = con.prepareStatement(sql);
 			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
 			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
 			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
 			stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
 			ResultSet rs        = stmt_read.executeQuery();
 			int i = 0;
			// This local limit shadows the static wbrojac. At 999 it matches the table's row
			// count, so setValueAt never writes past the last row.
			int wbrojac = 999 ;
			double wkolicina = 0.;
 			// Stops at whichever comes first, 999 rows or the end of the result set. Rows after
 			// the loaded ones keep their placeholder values.
 			for (i = 0; i < wbrojac && rs.next(); i++) {
                
               // Column 7 of the item row is the article code, shown in both article columns.
               jt.setValueAt (rs.getString(7), i,1);
               jt.setValueAt (rs.getString(7), i,2);
 				
               try {
					// Looks up the article by code and company, with both values inserted directly
					// into the query text.
					String sql_artikli = 
								"select * "+
								"from tartikli "+
								"where         sifart    = "+rs.getString(7).trim() + "   and  poduzece  = " +w_poduzece.trim() ;
					Statement stmt_artikli = con.createStatement();
					ResultSet rs_art       = stmt_artikli.executeQuery(sql_artikli);

                    // For an unknown article, the name and unit columns show placeholders instead.
                    if (!rs_art.next()) 
						  {  jt.setValueAt ("Artikal ne postoji!", i,3);
						     jt.setValueAt ("???", i,4);
						  }
					else  {  jt.setValueAt (rs_art.getString("nazart"), i,3);
                             jt.setValueAt (rs_art.getString("jmjere"), i,4);
						  }
					stmt_artikli.close();
				}
				catch (Exception sqle) 
				{ sqle.printStackTrace();
				      System.out.println(sqle.getMessage());
					// An article lookup failure abandons the remaining rows and returns false.
					return false;
				}
                try {
					 // Column 9 is the quantity. A null or non-numeric value is shown as 0.
					 wkolicina = Double.parseDouble(rs.getString(9));
				}  catch(Exception a){ wkolicina    = 0.; }  	 	
				
               // Stored as a Double because DecimalRenderer casts column 5 values to Double.
               jt.setValueAt (new Double (wkolicina), i,5);
               
               
               
 			}

            
 		 	rs.close();
 			stmt_read.close();
 		} 
 		catch (Exception sqle) {
 			sqle.printStackTrace();
 			System.out.println(sqle.getMessage());
 			
 		}     

 	    // Clears the status line once loading ends, whether or not it succeeded.
 	    poruka.setForeground( Color.red );
 	    poruka.setText( Fun.Convert("  ") ) ;
 		return true;
 	}

 	// controls 

 	private boolean ctrl_all() {
		try{
	        // The date text is cut at fixed positions. For text shaped DD/MM/YYYY, the pieces are
	        // DD from index 0, MM from index 3, and YYYY from index 6 to the end.
	        ddd = w_datpri.getText();
	        dday = ddd.substring(0,2);
	        dmonth = ddd.substring(3,5);
	        dyear = ddd.substring(6);
		}catch(Exception sqlf){System.out.println(sqlf); } 	
	    
	    // The receipt date's year must equal w_godina. If the split above failed, dyear keeps its
	    // earlier value; when it was never set it is null, and parseInt throws out of this method.
	    if (Integer.parseInt(w_godina) != Integer.parseInt(dyear))
	        { w_datpri.requestFocus();
	    	  poruka.setForeground( Color.red );
	          poruka.setText( Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!") ) ;
	    	  return false;
	        }
	    int pom = 0 ;
	    // The partner formatter has no grouping, so its text parses directly. A value of 0 means
	    // no partner was chosen.
	    pom = Integer.parseInt(w_sifpart.getText())  ;                       
	    if (pom == 0)
	        { w_sifpart.requestFocus();
	    	  poruka.setForeground( Color.red );
	          poruka.setText( Fun.Convert("Unos partnera je obavezan !!") ) ;
	    	  return false;
	        }
	    // Codes longer than six characters are refused; for example, 1234567 fails.
	    if (w_sifpart.getText().trim().length() > 6)
        { w_sifpart.requestFocus();
    	  poruka.setForeground( Color.red );
          poruka.setText( Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!") ) ;
    	  return false;
        }
	    try {
				String sql       = 
							"select * from tpartner "+
	                        " where  sifpart  = ?" +
	                        "   and  poduzece = ?";
	        // A database error during this lookup is only printed, and validation continues as
	        // though the partner existed.
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1, pom);
	        stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
	        ResultSet rs        = stmt_read.executeQuery();
	        if (rs.next())	{
				 
				w_nazpart1.setValue    (rs.getString("nazpart1"));
	             		}
	        else {
	        	    	
	            poruka.setForeground( Color.red );
	            poruka.setText( Fun.Convert("Partner ne postoji ! ") ) ;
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

	    // The sifprom code is checked the same way: nonzero, at most four characters, and present
	    // in tvrprom.
	    pom = Integer.parseInt(w_sifprom.getText())  ;                       
	    if (pom == 0)
        { w_sifprom.requestFocus();
    	  poruka.setForeground( Color.red );
          poruka.setText( Fun.Convert("Unos {ifre prometa je obavezan !!") ) ;
    	  return false;
        }
	    if (w_sifprom.getText().trim().length() > 4)
        { w_sifprom.requestFocus();
    	  poruka.setForeground( Color.red );
          poruka.setText( Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!") ) ;
    	  return false;
        }
		

	    try {
				String sql       = 
					"select * from tvrprom " +
	                "where      poduzece = ?" +" and  sifprom  = ?"
	                ;
	            PreparedStatement stmt_read = con.prepareStatement(sql);
	            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	            stmt_read.setInt(2, pom);
		        ResultSet rs        = stmt_read.executeQuery();
		        if (rs.next())
			        { w_nazprom.setValue(rs.getString(3));
			          tvrprom_oznaka   = Integer.parseInt(rs.getString(4));
			          tvrprom_dalicije = Integer.parseInt(rs.getString(5));
			          tvrprom_zalumin  = Integer.parseInt(rs.getString(6));
			          tvrprom_vpcije   = Integer.parseInt(rs.getString(7));
			        }
		         else{ 
		       	 
			          poruka.setForeground( Color.red );
				      poruka.setText( Fun.Convert("Vrsta prometa ne postoji !)) ") ) ;
		    	      rs.close();
		    	      stmt_read.close();	        
		        	  return false;}
			     rs.close();
			     stmt_read.close();	        
				} 
				catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
					}
				    // At least one of the delivery number and the invoice number must be
				    // non-blank. Focus goes to the delivery number.
				    if (w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0  )
				    { w_brdost.requestFocus();
			    	  poruka.setForeground( Color.red );
			          poruka.setText( Fun.Convert("Broj dostavnice ili ra~una je obavezan") ) ;
			    	  return false;
				    }

	    // On success the status line is cleared.
	    poruka.setForeground( Color.red );
		poruka.setText( Fun.Convert("  ") ) ;

	return true;
	}
 	// ostale procedure 
 	private boolean read_chk() {
 		try {
 		 String  sql   ="select * from  tchk"+
	 				   " where  poduzece     = ?"+
                       " and program  = 'Vp02p02' "+
                       " order by 1,2,3 " ;

		 PreparedStatement stmt_read = con.prepareStatement(sql);
		 stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		 ResultSet rs        = stmt_read.executeQuery();
		 if (rs.next()) { w_dali_dobart     = Integer.parseInt(rs.getString( 5));}
		 if (rs.next()) { w_dali_barcode    = Integer.parseInt(rs.getString( 5));}
 		 rs.close();
 		 stmt_read.close();	      
 		} 
         catch (Exception sqle) {

 			sqle.printStackTrace();
 			System.out.println(sqle.getMessage());
 		}

 	 return true;
	}
 	
 	/**
 	 * Runs the writes as one transaction: autocommit off, then header and currency rows, item rows
 	 * and trgok, stopping at the first false. Any failure throws, rolls back, restores autocommit
 	 * and shows the message through Greska. Success locks the form and commits.
 	 */
 	private boolean update_all() 
   { try{ 
	      con.setAutoCommit(false);	
	      if (!update_glava_primke() ||
	          !update_stavka_primke() ||
	          !update_trgok()) throw new Exception("Podaci nisu promijenjeni");
	      // The form is locked before commit. If commit throws, the rollback path runs and the
	      // fields stay locked.
	      protect_glava();
	      con.commit();}
   catch (Exception sqle)	
       	{
                
	       	  try{ 
	       				con.rollback();
	       				con.setAutoCommit(true);
	       				System.out.println("rollback");
	       				
	       				Greska(sqle.getLocalizedMessage());
	       			   }catch(Exception e){	; 		} 
	       			  return false;	}
	       	  // Autocommit is restored on the success path too, so later statements on con commit
	       	  // one by one again.
	       	  try{   con.setAutoCommit(true);}catch(Exception e){	; } 
	       return true;
   }
 	/**
 	 * Writes the header fields to tprigla_vp and then the currency fields to tpriglad_vp, both
 	 * keyed by company, warehouse, year and insert_bropri. Either statement failing returns false
 	 * so update_all rolls back. The currency update runs only after the header update succeeded.
 	 */
 	private boolean update_glava_primke() {
 		try {
 			PreparedStatement stmt =
  				con.prepareStatement(
 					       "update tprigla_vp "+
 					       "     set datpri    = ? ,"+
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
 					       "         kor_ime   = ?   "+
 					       " where poduzece  = ?"+
	                   	   "   and sifskla   = ?"+
	                  	   "   and godpri    = ?"+
	                  	   "   and bropri    = ?" );
 			// The key parameters, 15 to 18, are bound first. insert_bropri comes from
 			// citaj_primku_glavu and is 0 after clear_all.
 			stmt.setInt      (15, Integer.parseInt(w_poduzece.trim()) );
 			stmt.setInt      (16, Integer.parseInt(w_skladiste.trim()) );
 			stmt.setInt      (17, Integer.parseInt(w_godina.trim()) );
 			stmt.setInt      (18, insert_bropri );
 			 try{
 				 // Turns DD/MM/YYYY text into YYYY-MM-DD, the form java.sql.Date.valueOf accepts.
 				 ddd = w_datpri.getText();
 				 dday = ddd.substring(0,2);
 				 dmonth = ddd.substring(3,5);
 				 dyear = ddd.substring(6);
 				 novi_datum = dyear+"-"+dmonth+"-"+dday;
 				 stmt.setDate     (1 , java.sql.Date.valueOf(novi_datum) );
 			 }catch(Exception sqlf){System.out.println(sqlf); } 	
 			stmt.setInt      (2 , Integer.parseInt(w_sifpart.getText()) )       ;     
 			stmt.setString   (3,  w_komentar.getText() )              ;
 			stmt.setInt      (4 , Integer.parseInt(w_sifprom.getText()) )      ;
 			stmt.setString   (5 , w_brdost.getText() );
 			 try{
 				 ddd = w_datdost.getText();
 				 dday = ddd.substring(0,2);
 				 dmonth = ddd.substring(3,5);
 				 dyear = ddd.substring(6);
 				 novi_datum = dyear+"-"+dmonth+"-"+dday;
 				 stmt.setDate     (6 , java.sql.Date.valueOf(novi_datum) );
 			 }catch(Exception sqlf){System.out.println(sqlf); stmt.setDate(6, null);} 	
 			stmt.setString   (7,  w_brrac.getText() )              ;
 			 try{
 				 ddd = w_datrac.getText();
 				 dday = ddd.substring(0,2);
 				 dmonth = ddd.substring(3,5);
 				 dyear = ddd.substring(6);
 				 novi_datum = dyear+"-"+dmonth+"-"+dday;
 				 stmt.setDate     (8 , java.sql.Date.valueOf(novi_datum) );
 			 }catch(Exception sqlf){stmt.setDate (8, null);
 			                        System.out.println(sqlf); } 				
 			stmt.setString   (9,  w_transdoc.getText() )              ;
  			 try{
 				 ddd = w_dattrans.getText();
 				 dday = ddd.substring(0,2);
 				 dmonth = ddd.substring(3,5);
 				 dyear = ddd.substring(6);
 				 novi_datum = dyear+"-"+dmonth+"-"+dday;
 				 stmt.setDate     (10 , java.sql.Date.valueOf(novi_datum) );
 			 }catch(Exception sqlf){System.out.println(sqlf); 
 			 stmt.setDate(10, null );} 	
 			 
 			stmt.setString   (11,  w_doprsa.getText() )              ;
 			try{
 				 // The system date comes from w_sysdat, which is set to today at construction and
 				 // by clear_all.
 				 ddd = w_sysdat.getText();
 				 dday = ddd.substring(0,2);
 				 dmonth = ddd.substring(3,5);
 				 dyear = ddd.substring(6);
 				 novi_datum = dyear+"-"+dmonth+"-"+dday;
 				 stmt.setDate     (12 , java.sql.Date.valueOf(novi_datum) );
 			 }catch(Exception sqlf){System.out.println(sqlf); } 	
 			// Every save writes status 0 and the operator name.
 			stmt.setInt      (13,   0   ) ;
 			stmt.setString   (14,  w_operater     );
 			// The success message is set before executeUpdate runs. If the update throws,
 			// update_all reports the error in a dialog.
 			poruka.setForeground( Color.green.darker() );
 			poruka.setText("Podaci promijenjeni");
 		    stmt.executeUpdate();
 		    stmt.close();
 				   // The number display is rebuilt from the stored keys, for example "15/207".
 				   w_bropri.setValue (new Integer(insert_bropri));
 				   w_bropri1.setValue (new String (String.valueOf(insert_bropri)+'/' +String.valueOf(insert_brojtk)));
 			
 		} 
 		catch (Exception sqle) {

 			sqle.printStackTrace();
 			System.out.println(sqle.getMessage());
 			return false;
 		}
 		
 		try {
 			PreparedStatement stmt1 =
  				con.prepareStatement(
 					         "update tpriglad_vp "+
					     	 " set  sifval    = ? ,"+
					     	 "  tecaj     = ? ,"+
					     	 "  iznos_dev = ? ,"+
					     	 "  iznos_kn  = ? ,"+
					     	 "  datdosp   = ?   "+
					     	 
		                     " where poduzece  = ?"+
		                  	 "   and sifskla   = ?"+
		                  	 "   and godpri    = ?"+
		                  	 "   and bropri    = ?" );
 			 stmt1.setInt      (6 , Integer.parseInt(w_poduzece.trim()) );
 			 stmt1.setInt      (7 , Integer.parseInt(w_skladiste.trim()) );
 			 stmt1.setInt      (8 , Integer.parseInt(w_godina.trim()) );
 			 stmt1.setInt      (9 , insert_bropri );
 			 // The currency code is parsed directly. The amounts and rate go through
 			 // MyDouble.parseDouble because their fields show formatted text.
 			 stmt1.setInt      (1 , Integer.parseInt(w_sifval.getText()) )    ;     
 		     stmt1.setDouble   (2 , MyDouble.parseDouble(w_tecaj.getText())                 ) ;
 			 stmt1.setDouble   (3 , MyDouble.parseDouble(w_iznos_dev.getText())                  ) ;
 			 stmt1.setDouble   (4 , MyDouble.parseDouble(w_iznos_kn.getText())                  ) ;
 			 
 			 try{
 				 ddd = w_datdosp.getText();
 				 dday = ddd.substring(0,2);
 				 dmonth = ddd.substring(3,5);
 				 dyear = ddd.substring(6);
 				 novi_datum = dyear+"-"+dmonth+"-"+dday;
 				 stmt1.setDate(5, java.sql.Date.valueOf(novi_datum ));
 			 }catch(Exception sqlf){  stmt1.setDate     (5 , null);} 	
 			poruka.setForeground( Color.green.darker() );
 			poruka.setText("Podaci promijenjeni");
 		    stmt1.executeUpdate();
 		    stmt1.close();
 		} 
 		catch (Exception sqle) {

 			sqle.printStackTrace();
 			System.out.println(sqle.getMessage());
 			return false;
 		}
 	
 	    return true;	
 	}

 	/**
 	 * Copies the header's receipt date, partner and operator onto every item row of the receipt in
 	 * tprista_vp so the items match the edited header. A receipt with no item rows updates nothing
 	 * and still returns true.
 	 */
 	private boolean update_stavka_primke() {
 		try { 
 		 PreparedStatement stmt =
 				con.prepareStatement(
				         "update tprista_vp "+
					     " set datpri    = ? ,"+
					     "     sifpart   = ? ,"+
					     "     sifoper   = ?   "+
					     " where poduzece  = ?"+
                   	     "   and sifskla   = ?"+
                  	     "   and godpri    = ?"+
                  	     "   and bropri    = ?" );
	     stmt.setInt        (4,    Integer.parseInt(w_poduzece.trim()) ) ;
	     stmt.setInt        (5,    Integer.parseInt(w_skladiste.trim()) ) ;
	     stmt.setInt        (6,    Integer.parseInt(w_godina.trim()) ) ;
	     stmt.setInt        (7,    insert_bropri ) ;
 	
             try{
 				ddd = w_datpri.getText();
 				dday = ddd.substring(0,2);
 				dmonth = ddd.substring(3,5);
 				dyear = ddd.substring(6);
 				novi_datum = dyear+"-"+dmonth+"-"+dday;
 				stmt.setDate     (1 , java.sql.Date.valueOf(novi_datum) );
 			}catch(Exception sqlf){System.out.println(sqlf); } 	
	     stmt.setInt        (2,    Integer.parseInt(w_sifpart.getText()) ) ;
	     stmt.setString (3,  w_operater )  ;
 	 	
         stmt.executeUpdate();
 	 	 stmt.close();
 		} 
 		catch (Exception sqle) {

 			sqle.printStackTrace();
 			System.out.println(sqle.getMessage());
 			return false;
 		}
 		return true;
 	}

 	/**
 	 * Sets the supplier of the trgok row numbered insert_brojtk to the current partner code.
 	 * siftrg is matched against the warehouse code, along with company and year.
 	 */
 	private boolean update_trgok() {
 		try { 
 		 PreparedStatement stmt =
 				con.prepareStatement(
				         "update trgok "+
					     " set dobavljac = ? "+
					     " where poduzece  = ?"+
                   	     "   and siftrg    = ?"+
                  	     "   and godina    = ?"+
                  	     "   and redbr     = ?" );
	     stmt.setInt        (2,    Integer.parseInt(w_poduzece.trim()) ) ;
	     stmt.setInt        (3,    Integer.parseInt(w_skladiste.trim()) ) ;
	     stmt.setInt        (4,    Integer.parseInt(w_godina.trim()) ) ;
	     stmt.setInt        (5,    insert_brojtk ) ;
 	
           
	     stmt.setInt        (1,    Integer.parseInt(w_sifpart.getText()) ) ;
	    
 	 	
         stmt.executeUpdate();
 	 	 stmt.close();
 		} 
 		catch (Exception sqle) {

 			sqle.printStackTrace();
 			System.out.println(sqle.getMessage());
 			return false;
 		}
 		return true;
 	}

 
 	/**
 	 * Makes every header field read-only and disables the three combos after a save. Because OK
 	 * checks w_datpri.isEditable(), this also turns OK into a no-op. Always returns true.
 	 */
 	private boolean protect_glava() {

	    w_siftrg.       setEditable  (false   ) ;  
		w_naztrg.       setEditable  (false   ) ;  
		w_bropri1.       setEditable  (false   ) ;  
		w_datpri.       setEditable  (false   ) ;
		w_sifpart.       setEditable  (false   ) ;
		w_nazpart1.       setEditable  (false   ) ;
		w_sifprom.       setEditable  (false   ) ;
		w_nazprom.       setEditable  (false   ) ;
		w_komentar.       setEditable  (false   ) ;
		w_brdost.       setEditable  (false   ) ;
		w_datdost.       setEditable  (false   ) ;
		w_brrac.       setEditable  (false   ) ;
		w_datrac.       setEditable  (false   ) ;
		w_transdoc.       setEditable  (false   ) ;
		w_dattrans.       setEditable  (false   ) ;
		w_doprsa.       setEditable  (false   ) ;
		w_sifval.       setEditable  (false   ) ;
		w_tecaj.       setEditable  (false   ) ;
		w_iznos_dev.       setEditable  (false   ) ;
		w_iznos_kn.       setEditable  (false   ) ;
		w_datdosp.       setEditable  (false   ) ;
		Csifpart.setEnabled(false);
		Csifprom.setEnabled(false);
		Csifval.setEnabled (false);
	    return true ; 
	}
 	
 	// clear 
 	private boolean clear_all() {
	
	    w_siftrg.       setEditable  (false   ) ;  
		w_naztrg.       setEditable  (false   ) ;  
		w_bropri1.       setEditable  (false   ) ;  
		w_datpri.       setEditable  (true   ) ;
		w_sifpart.       setEditable  (true   ) ;
		w_nazpart1.       setEditable  (false   ) ;
		w_sifprom.       setEditable  (true   ) ;
		w_nazprom.       setEditable  (false   ) ;
		w_komentar.       setEditable  (true   ) ;
		w_brdost.       setEditable  (true   ) ;
		w_datdost.       setEditable  (true   ) ;
		w_brrac.       setEditable  (true   ) ;
		w_datrac.       setEditable  (true   ) ;
		w_transdoc.       setEditable  (true   ) ;
		w_dattrans.       setEditable  (true   ) ;
		w_doprsa.       setEditable  (true   ) ;
		// The warehouse code and name are loaded again here, but the resets further down set them
		// back to 0 and empty.
		w_siftrg.   setValue (new Integer(Integer.parseInt(w_skladiste)));
		
		try {
             String      sql           = 
               	         " select t1.poduzece,"+  
               	         "        t1.sifskla  ,"+
               	         "        t1.nazskla   "+
                         " from  tskladis t1  "+
               	         " where t1.poduzece = ?"+
                	     " and   t1.sifskla  = ?"+
               	         " order by 1,2";
 		PreparedStatement stmt_read = con.prepareStatement(sql);
 		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
 		stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
 		ResultSet rs = stmt_read.executeQuery();
        if ( rs.next() ) {	w_naztrg.setValue(rs.getString(3)); }
	  	else {  poruka.setForeground( Color.red );
 		        poruka.setText( Fun.Convert("Skladiste misteriozno nestalo !! ") ) ;
 		        w_naztrg.setValue("Skladiste misteriozno nestalo !! ");
 		     }
 		rs.close();
 					
 		stmt_read.close();	        
        } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
        }
       // The tchk flags are re-read before the field values are reset.
       read_chk();
               w_siftrg.       setValue   (new Integer(0  )) ;  
	           w_naztrg.       setValue   (new String ("" )) ;  
		       w_bropri.      setValue   (new Integer(0     ));
		       w_bropri1.      setValue   (new String ("" )) ;  
		       w_datpri.       setValue    (new Date());
		       w_sifpart.      setValue    (new Integer(0  )) ;
		       w_nazpart1.     setValue   (new String ("" )) ;
		       w_sifprom.      setValue    (new Integer(0  )) ;
		       w_nazprom.       setValue   (new String ("" )) ;
		       w_komentar.      setValue   (new String ("" )) ;
		       w_brdost.       setValue   (new String ("" )) ;
		       w_datdost.       setValue    (new Date());
		       w_brrac.        setValue   (new String ("" )) ;
		       w_datrac.        setValue    (new Date());
		       w_transdoc.       setValue   (new String ("" )) ;
		       w_dattrans.       setValue    (new Date());
		       w_doprsa.        setValue   (new String ("" )) ;
			   w_sysdat.      setValue (new Date()); // ustvari sysdate
			  // Focus returns to the receipt date, the first field ctrl_all checks.
			  w_datpri.requestFocus() ;  
			   tvrprom_oznaka   = 0;
			   tvrprom_dalicije = 0;
			   tvrprom_zalumin  = 0;
			   tvrprom_vpcije   = 0
			   ;
               s_kalkulacija_0 = new Double(0.);
               s_kalkulacija_1 = new Double(0.);
               s_kalkulacija_2 = new Double(0.);
               s_kalkulacija_3 = new Double(0.);
               s_kalkulacija_4 = new Double(0.);
               s_kalkulacija_5 = new Double(0.);
               s_kalkulacija_6 = new Double(0.);
               s_kalkulacija_7 = new Double(0.);
               s_kalkulacija_8 = new Double(0.);
               s_kalkulacija_9 = new Double(0.);
               s_kalkulacija_10 = new Double(0.);
               s_kalkulacija_11 = new Double(0.);
               s_kalkulacija_12 = new Double(0.);
               s_kalkulacija_13 = new Double(0.);
               s_kalkulacija_14 = new Double(0.);
               s_kalkulacija_15 = new Double(0.);               

               	   old_kolicina = 0.;
                   old_mpcije   = 0.;	  
               	   tzalihe_kolzal = 0.;
               	   tzalihe_vrizal = 0.;
               	   tzalihe_kolula = 0.;
               	   tzalihe_vriula = 0.;
               	   
         	       // With both keys at zero, a later save targets bropri 0 and trgok row 0.
         	       insert_bropri = 0;
         	       insert_brojtk = 0;
		  
		      temp_art = ""   ;
			  temp_calc = 0   ;
			 
				wbrojac = 999 ;
				int i = 0;
				double a = 0.;
				String pom = "";
				// Uses the same placeholder shape as getFileStats: row number as text, Integer 0
				// in column 2, and Double 0 in column 5 for DecimalRenderer.
				for ( i = 0; i < wbrojac; i++) {		
					jt.setValueAt (String.valueOf(i+1), i,0);
					jt.setValueAt (""    , i,1);
	               jt.setValueAt (new Integer (0), i,2);
	               jt.setValueAt (""    , i,3);
	               jt.setValueAt (""    , i,4);
	               jt.setValueAt (new Double (a), i,5);
	             }
       return true;   
 	}
	
	

	

	/**
	 * Shows errmsg in a modal warning dialog owned by f1. The listener hides the dialog when the
	 * pane's value property changes, that is, when the option button is pressed; the window close
	 * button does nothing.
	 */
	private static void Greska(String errmsg)
    {

    	final JOptionPane optionPane = new JOptionPane(
    			              errmsg,	
    			              JOptionPane.WARNING_MESSAGE,	
    			              JOptionPane.DEFAULT_OPTION);

    	 // This static setting applies to every JDialog created afterwards, not just this one.
    	 JDialog.setDefaultLookAndFeelDecorated(true);
    	final JDialog dialog = new JDialog(f1,
    				              Fun.Convert("Gre{ka!!!"),
    				              true);

    	optionPane.addPropertyChangeListener(
    			new PropertyChangeListener() {
    				public void propertyChange(PropertyChangeEvent e) {
    					String prop = e.getPropertyName();
    					if (dialog.isVisible() 
    							 && (e.getSource() == optionPane)
    						&& ("value".equals(prop))) {
    					    dialog.setVisible(false);
    					}
    				}
    			}); 

    			dialog.setContentPane(optionPane); 
    			dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    			dialog.pack();
    			dialog.setLocationRelativeTo(f1);
    			// The dialog is modal, so setVisible blocks the caller, here update_all, until the
    			// user dismisses it.
    			dialog.setVisible(true);

    }
/**
 * Builds the initial 999-by-6 table data: row numbers "1" to "999" in column 0, empty strings,
 * Integer 0 in column 2 and Double 0 in column 5. It also sets the static wbrojac to 999.
 */
public Object[][] getFileStats() 
	{
		 int i = 0;
		double a = 0.;
		String pom = "";
		wbrojac = 999 ;
		Object[][] results = new Object[wbrojac][6];
		
		for ( i = 0; i < wbrojac; i++) {		
			results[i][0] = String.valueOf(i+1)    ;    
			results[i][1] = ""    ;          
			results[i][2] = new Integer(0) ;  
			results[i][3] = ""    ;
			results[i][4] = ""    ; 
			results[i][5] = new Double(a);           
		                                   
			}
			
			

		return results;
	}


	/**
	 * Frame-level helper, separate from the table's own override. Returns true for every column
	 * except 0.
	 */
	public boolean isCellEditable(int col) {
		if (col == 0) return false;
		return true;
	}
	/**
	 * Right-aligned renderer that formats Double cell values with a DecimalFormat. With the money
	 * pattern, a quantity of 1234.5 shows as 1,234.50, with grouping and decimal symbols from the
	 * default locale.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;
		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}
		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(DefaultTableCellRenderer.RIGHT); 
		}
		@Override
		public void setValue(Object value) {
			// A null value shows as empty; any value that is not a Double throws
			// ClassCastException.
			setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
			}
	}

	

	/**
	 * Reads eight positional arguments into the static context; fewer than eight throws
	 * ArrayIndexOutOfBoundsException before anything else runs. It then loads options through
	 * IniXml, loads the JDBC driver, opens con, and builds and shows the frame.
	 */
	public static void main(String[] args) {
        
    	 w_poduzece            = args[0];
	     w_nivo                = args[1];
	     w_skladiste           = args[2];
	     w_trgovina            = args[3];
	     w_godina              = args[4];
	     w_status              = args[5];
	     w_operater            = args[6];
	     w_bropri_param        = args[7];
      try {
         
  	    setDefaultLookAndFeelDecorated(true);
          // A failure to read the options is printed, and every lookup below then falls back to
          // its default.
          try{IniXml.IniXml(); }
      	  catch(Exception ep)     { ep.printStackTrace();}
      	  helpDirectory         = IniXml.opcije.get("helpDirectory", "N/A");
      	  databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
      	  pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");
      	  acrobatpath           = IniXml.opcije.get("acrobatpath", "N/A");
      	  dbDriver              = IniXml.opcije.get("dbDriver", "N/A");
      	  dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");
      	  dbUser                = IniXml.opcije.get("dbUser", "N/A");
      	  dbPassword            = IniXml.opcije.get("dbPassword", "N/A");
      	  // dateFormat must be set before the constructor runs, because the date fields build
      	  // their formatters from it.
      	  dateFormat            = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		  try{
  		         String databaseDriverName = dbDriver;           
        	     // The driver class is loaded by name from the configured string.
        	     Class.forName(databaseDriverName).newInstance();
        	     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		  }
		  catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  }
		  
          Vp02p02_2 tf = new Vp02p02_2();
          // When the window is closed from its title bar, Vp02p02 is refreshed first and then the
          // shared connection is closed.
          tf.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					try {
						Vp02p02.pomrefresh ();
						con.close();
						
					} catch (Exception sqle) {

						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
	        });
            tf.setVisible(true);
    } 
	catch (Exception e) {
    e.printStackTrace();
    System.out.println("Error in main");
    }
 }
}
