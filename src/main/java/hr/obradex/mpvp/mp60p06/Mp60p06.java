/*
 * Splits one saved item list into separate lists, one per partner, and prints them. main stores
 * company, store, year and operator in static fields and opens con. The constructor then reads the
 * list number from args[8] and loads that list's header and items into read-only fields and a
 * 999-row table. The OK button runs update_all, which tags each item with the partner of its
 * newest matching receipt line and regroups the items by that tag. Each new list is numbered from
 * tbroj inside one transaction. stampaj_listu then prints the numbered range and the parent is
 * refreshed.
 */
package hr.obradex.mpvp.mp60p06;

import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.mp60p02.Mp60p02_2;
import hr.obradex.mpvp.mp60p02.Mp60p02_41;
import hr.obradex.util.Fun;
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
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Mp60p06 extends MyJFrame implements ActionListener{

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public  static String w_prghelp    = "Mp60p06";
    public  static String helpDirectory    = "";
    public  static String databaseDirectory    = "";
    public  static String sNameOfPdf    = "";
    public  static String acrobatpath          = "";
    public  static String pdfDirectory         = "";
	/**
	 * Connection settings that main fills from the IniXml options, with "N/A" when an option is
	 * absent; main uses them to open con with DriverManager.
	 */
	public  static String dbDriver    = "";
	public  static String dbUrl       = "";
	public  static String dbUser      = "";
	public  static String dbPassword  = "";
	/**
	 * Pattern shared by every date field; main may replace it from the options. dodaj_glavu_liste
	 * and read_por_1 slice the field text at fixed positions, so they rely on a two-digit day,
	 * two-digit month and then year, as in this default.
	 */
	public  static String dateFormat  = "dd/MM/yyyy";
	/**
	 * Shared connection. main opens it with DriverManager and the constructor's first check reads
	 * use it; after that, most methods reassign it from IniXml.getConnection() before their
	 * queries.
	 */
	public static Connection con;
	public static int wbrojac=0;
	/**
	 * Single status line shared by all methods. Errors are shown in red and successes in darker
	 * green; most database methods blank it with "  " when they finish normally.
	 */
	protected static JLabel poruka;
	public String    werrmsg = "     "; 
	public static String    sql_where      = "";
	/**
	 * Session context that main copies from args[0..6] before the frame is built. Queries bind
	 * w_poduzece, w_trgovina and w_godina through broj, so these must hold integer text or the
	 * query's catch block takes over.
	 */
	public static String    w_poduzece     = "0";
	public static String    w_nivo         = "0";
	public static String    w_skladiste    = "0";
	public static String    w_trgovina     = "0";
	public static String    w_godina       = "0";
	public static String    w_status       = "0";
	public static String    w_operater     = "";
	/**
	 * Number of the source list, taken from args[8]. Zero or unparsable text skips loading both
	 * the header and the items.
	 */
	public static String    w_bropri_param = "";
	public static String    w_siftrg_param = "";
    /**
     * Set to 1 by puni_primku_stavke when a list item refers to an article missing from tartikli.
     */
    public static int       w_error        = 0;  
	/**
	 * Static item table with 999 fixed rows from getFileStats; puni_primku_stavke and clear_all
	 * write into it by row index.
	 */
	private static JTable    jt;  
	public static int   w_dali_dobart  = 0 ; // status kontrole ulaza finalnih artikala
	public static int   w_dali_barcode = 0 ;  // status upisa barkode		
	public static int   w_y            = 0 ;
	public static int   w_editor       = 0 ;
	public static int   w_editor1      = 0 ;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public static JFormattedTextField w_bropri;
	public JFormattedTextField w_bropri1;
	public static JFormattedTextField w_datpri;
	public static JFormattedTextField w_sifpart;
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
    public static JFrame tf;
    public static JFrame f1;
    /**
     * Partner and traffic-type combos bound to w_sifpart and w_sifprom; protect_glava disables the
     * first child component of each.
     */
    public  Tpartner_Combo Csifpart;
    public  Tvrprom_Combo  Csifprom;
    public static JComponent p_artikal;           
	public int tvrprom_oznaka,tvrprom_dalicije,tvrprom_zalumin,tvrprom_vpcije,tvrprom_avans;
	public static Double s_kalkulacija_0 = new Double(0);  // formula
	public static Double s_kalkulacija_1 = new Double(0);  // fakcije
	public static Double s_kalkulacija_2 = new Double(0);  // fakrabat
	public static Double s_kalkulacija_3 = new Double(0);  // oz rabat
	public static Double s_kalkulacija_4 = new Double(0);  // zav tros 1
	public static Double s_kalkulacija_5 = new Double(0);  // oz zav tros 1
	public static Double s_kalkulacija_6 = new Double(0);  // zav tros 2
	public static Double s_kalkulacija_7 = new Double(0);  // oz zav tros 2
	public static Double s_kalkulacija_8 = new Double(0);  // mp marza
	public static Double s_kalkulacija_9 = new Double(0);  // oz mp marza
	public static Double s_kalkulacija_10 = new Double(0);  // porez
	public static Double s_kalkulacija_11 = new Double(0);  // vrposto
	public static Double s_kalkulacija_12 = new Double(0);  // mpcije
	public static Double s_kalkulacija_13 = new Double(0);  // pdv
	public static Double s_kalkulacija_14 = new Double(0);  // vrposto +pdv
	public static Double s_kalkulacija_15 = new Double(0);  // vrprod
	
	public static String s_kalkulacija_16 = new String("");  // promdan
	public static String s_kalkulacija_17 = new String("");  // promrek
	public static String s_kalkulacija_18 = new String("");
	public static String s_kalkulacija_19 = new String("");
	public static String s_kalkulacija_20 = new String("");  // datfak
	public static int    s_kalkulacija_21 = 0 ;
	public static double old_kolicina=0.0;
	public static double old_mpcije=0.0;
	public static double tzalihe_kolzal=0.0,tzalihe_vrizal=0.0;
	public static double  tzalihe_kolula=0.0,tzalihe_vriula=0.0;
	public static double  zap_cijena1=0.0;
	public static int zap_primka=0,zap_stavka=0;
	public static double zap1_cijena1=0.0;
	public static int zap1_primka=0,zap1_stavka=0;
	public static double zap_kolicina=0.0;
	/**
	 * Document number being written. citaj_broj_liste loads it from tbroj, update_broj_liste
	 * stores it plus one back without changing it, and puni_primku_glavu sets it to the header's
	 * brdok when that is positive. update_all finally writes it into the source header's brdok.
	 */
	public static int    insert_bropri=0;
	public static int    insert_brojtk=0;
	public static int    insert_zapisnik=0;
	public String    tartikli_ambalaza;
	public int    tartikli_sifrogr;
	public int    tartikli_sifpor;
	public double    tartikli_kolicina;
	/**
	 * Scratch pieces of the date text used by dodaj_glavu_liste; read_por_1 declares locals with
	 * the same names instead.
	 */
	public static String ddd,dday,dmonth,dyear,novi_datum;  
	public double tporstop_stopa1; 
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	public static String temp_art = "";               // Cuva sifru artikla
	public int    temp_calc = 0;
	public static int      win_calc = 0;
	public static int      w_dalizapisnik = 0;
	public static int      w_dali_smo_snizenja = 0;
	
	 /**
	  * Headers for the six table columns. The \n breaks are rendered by the
	  * MultiLineHeaderRenderer the constructor attaches to every column.
	  */
	 String[] titles = {"Red.\nbr",
             			"Artikal,dob \nbarcod ",
             			"Artikal",
             			" Naziv artikla ",
             			"JM ",
             			Fun.Convert("Koli~ina")};
	 /**
	  * Receipt head and item tables that donesi_rs_cije reads. The leading and trailing spaces let
	  * them be concatenated straight into SQL. The constructor swaps both to the c_/v_ tables when
	  * check 18 of Mp25p01 is 1; being static, the swap stays in effect for later frames in the
	  * same run.
	  */
	 public static String w_primka_glava  = " tprigla_mp ";
	 public static String w_primka_stavke = " tprista_mp ";
	 public int w_dali_cijene_dob =        0;
	 /**
	  * Article code from the PDAInv/NEP_ART check; update_sifpart_u_brdok reports any item
	  * carrying it. It stays 0 when the check is missing or not numeric.
	  */
	 public int nep_art=0;
	 /**
	  * s_greske collects one line per problem found by update_sifpart_u_brdok, and b_kontrola
	  * turns false when an item has no receipt history. error_stavka is set by update_all when an
	  * item insert fails; it makes the source header status 0 instead of 2.
	  */
	 public String s_greske = "";
	 public boolean b_kontrola=true;
	 public int error_stavka=0;
	 /**
	  * First and last new list numbers written by update_all; stampaj_listu prints every number
	  * from the first to the last. Example: with the counter at 40 and two partners, the values
	  * are 40 and 41.
	  */
	 public int w_broj_poc=0,w_broj_kraj=0;
 
	 /**
	  * Builds the frame for the list named in args[8], so args needs at least nine entries. Order
	  * matters here. The check settings are read through the con that main opened. The header is
	  * loaded before the layout is built. The items are loaded only after jt exists, because
	  * puni_primku_stavke writes into it. A non-numeric args[8] shows an error dialog and leaves
	  * the form empty.
	  */
	 public Mp60p06(String[] args,Mp60p02_2 parent) throws ParseException { 
	super.setTitle("Kreiranje naruđba po dobavljačima ");
	setLocation(110,100);
	setSize(800,700);
	w_bropri_param = args[8];
	// Check 18 of Mp25p01 selects which receipt tables donesi_rs_cije searches when looking for an
	// article's last partner.
	w_dali_cijene_dob    =   Fun.GetChk(con,w_poduzece,"Mp25p01",18) ;
	if ( w_dali_cijene_dob == 1 ) {
	     w_primka_glava  = " c_tprigla_mp ";
	     w_primka_stavke = " v_tprista_mp ";
	}
	// A failure to read or parse the NEP_ART check is swallowed, leaving nep_art at 0.
	try {
	    Fun.MyDebug(Fun.GetCheck(con,w_poduzece,"PDAInv","NEP_ART"));
	    nep_art = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"PDAInv","NEP_ART").trim()) ;
	} catch (Exception e1) {}
	w_dalizapisnik = Fun.GetChk(con,w_poduzece,"Mp25p01",6) ;
	w_dali_smo_snizenja = Fun.GetChk(con,w_poduzece,"Mp25p01",6) ;
	// inicijalizacija varijabli     
	DecimalFormat kune = new DecimalFormat("##,###,##0.000");
	//
	DecimalFormat f_sifra    = new DecimalFormat("###0");
	// In a MaskFormatter each '*' accepts any character, so each mask limits input to as many
	// characters as it has asterisks.
	MaskFormatter f_bropri1  = new MaskFormatter("*************");
	MaskFormatter f_naztrg   = new MaskFormatter("******************************");
	DecimalFormat f_bropri   = new DecimalFormat("#####0"); 
	MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************"); 
	MaskFormatter f_dost     = new MaskFormatter("***************"); 
	// Each field gets an initial value of the type its formatter produces: Integer for
	// DecimalFormat, String for masks, Date for SimpleDateFormat. This means getValue starts with
	// a non-null value of that type.
	w_siftrg   = new JFormattedTextField(f_sifra);
	w_siftrg.setValue(new Integer(0));
	w_naztrg = new JFormattedTextField(f_naztrg);
	w_naztrg.setValue(new String(""));
	w_bropri = new JFormattedTextField(f_bropri);
	w_bropri.setValue(new Integer(0));
	w_bropri1 = new JFormattedTextField(f_bropri1);
	w_bropri1.setValue(new String(""));
	w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_datpri.setValue(new java.util.Date());
	w_sifpart = new JFormattedTextField(f_bropri);
	w_sifpart.setValue(new Integer(0));
	w_nazpart1 = new JFormattedTextField(f_naztrg);
	w_nazpart1.setValue(new String(""));
	w_sifprom = new JFormattedTextField(f_sifra);
	w_sifprom.setValue(new Integer(0));
	w_nazprom = new JFormattedTextField(f_naztrg);
	w_nazprom.setValue(new String(""));
	w_komentar = new JFormattedTextField(f_komentar);
	w_komentar.setValue(new String(""));
	w_brdost = new JFormattedTextField(f_dost);
	w_brdost.setValue(new String(""));
	w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_datdost.setValue(new java.util.Date());
	w_brrac = new JFormattedTextField(f_dost);
	w_brrac.setValue(new String(""));
	w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_datrac.setValue(new java.util.Date());
	w_transdoc = new JFormattedTextField(f_dost);
	w_transdoc.setValue(new String(""));
	w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_dattrans.setValue(new java.util.Date());
	w_doprsa = new JFormattedTextField(f_naztrg);
	w_doprsa.setValue(new String(""));
    w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_sysdat.setValue(new java.util.Date());
    Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece); 
    Csifprom = new Tvrprom_Combo (w_sifprom,15,w_poduzece); 
	//
	JLabel l_siftrg     = new JLabel(Fun.Convert("[ifra trgovine"));
	JLabel l_bropri     = new JLabel(Fun.Convert("Broj primke"));
	JLabel l_datpri     = new JLabel(Fun.Convert("Datum narudžbe"));
	JLabel l_sifpart    = new JLabel(Fun.Convert("[ifra partnera"));
	JLabel l_sifprom    = new JLabel(Fun.Convert("[ifra prometa"));
	JLabel l_komentar   = new JLabel(Fun.Convert("Komentar"));
	JLabel l_brdost     = new JLabel(Fun.Convert("Broj  dostavnice"));
	JLabel l_datdost    = new JLabel(Fun.Convert("Datum dostavnice"));	
	JLabel l_brrac      = new JLabel(Fun.Convert("Broj ra~una"));
	JLabel l_datrac     = new JLabel(Fun.Convert("Datum ra~una"));	
	JLabel l_transdoc   = new JLabel(Fun.Convert("Transportni dokument"));	
	JLabel l_dattrans    = new JLabel(Fun.Convert("Datum transporta"));
	JLabel l_doprsa     = new JLabel(Fun.Convert("Dopremljeno sa "));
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
	//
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
	//
	l_datpri.setDisplayedMnemonic('D');
	// The store fields and the list number are never editable here; the other header fields start
	// editable until protect_glava locks them.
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
	//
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
	// panel poruke setup
	poruka = new JLabel(" ovo je porukaaa "); 
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
	por.setPreferredSize(new Dimension(590,20));
	//  defaults podaci po staviti
	w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
	//-------------------------------
	// naziv trgovine
	//------------------------------
	try {
		// Looks up the store's partner name by joining ttrgovin to tpartner on sifpart. A missing
		// row puts the warning into both poruka and the name field. This also reassigns con from
		// IniXml, replacing the connection main opened.
		con = IniXml.getConnection();
		String sql = " select t1.poduzece, " +
		"       t1.siftrg  , " +
		"       t1.sifpart , " +
		"       t2.nazpart1 " +
		"   from ttrgovin t1 ," +
		"tpartner t2 where t1.poduzece = ? " + 
		" and   t2.poduzece = ? " + 
		" and   t1.siftrg   = ? " +
		" and   t1.sifpart = t2.sifpart " +
		" order by 1,2";
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, broj(w_poduzece));
		stmt_read.setInt(2, broj(w_poduzece));
		stmt_read.setInt(3, broj(w_trgovina));
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			w_naztrg.setValue(rs.getString(4));
		} else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
			w_naztrg.setValue("Trgovina misteriozno nestala !! ");
		}
		rs.close();
		stmt_read.close();
	}  //try
	catch (Exception sqle)  {  
		sqle.printStackTrace();
		System.out.println(sqle.getMessage()); 
	}
	//
	//------------------------------------
	// punim vrijednosti  ckbox-ova
	//------------------------------------
	read_chk();
	// args[8] is parsed here. A failure gives 0 after an error dialog, and 0 skips both
	// puni_primku_glavu now and puni_primku_stavke at the end of the constructor.
	int i_bropri_param = 0;
	try{i_bropri_param = Integer.parseInt(w_bropri_param);} 
    catch (Exception e1){i_bropri_param=0;
  	                     Fun.ErrDialog(null," nema parametra--fatal error !!!");}
	if ( i_bropri_param != 0 ) {puni_primku_glavu();}
	//-----------------------------
	// gumbi
	//-----------------------------
	JButton wok = new ok_button();
	wok.setToolTipText("Kreiraj primku");
	wok.setBorderPainted(false);
	wok.setMnemonic(KeyEvent.VK_O);
	JButton whelp = new help_button();
	whelp.setBorderPainted(false);
	whelp.setMnemonic(KeyEvent.VK_H);
	JButton wizlaz = new nazad_button();
	wizlaz.setBorderPainted(false);
	wizlaz.setMnemonic(KeyEvent.VK_I);
	//
	wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) 
		{ 
			if (Fun.DaNeDialog(null,"Kreirati narudžbe po dobavljačima")) {
				wok.setEnabled(false);
				update_all();
				stampaj_listu();
				parent.pomrefresh();
		    }
		}
	});
	//
	wizlaz.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) 
		{ setVisible(false);
		dispose();
		}
	});
	//
	whelp.addActionListener(
		new ActionListener() {
			public void actionPerformed(ActionEvent A) {   
			String[] ppp = new String[1];
			ppp[0] = helpDirectory + "/" + w_prghelp+".pdf";
			try {
				Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//
			}
		}
	) ;
	//
	Object[][] stats = getFileStats();
	// The model is built from the 999 placeholder rows. isCellEditable always refuses, and as a
	// side effect writes its hint into poruka in green every time Swing asks.
	jt = new JTable( stats, titles ) {
		public boolean isCellEditable(int rowIndex, int mColIndex) {
			werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu primke ");
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());		
			return false;
		}
	} ;    
	// With all selection off, the table only displays data; the header fields are the only inputs.
	jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
	jt.setRowSelectionAllowed(false);
	jt.setColumnSelectionAllowed(false);
	jt.setCellSelectionEnabled(false);
	Font pomfont = new Font("Dialog", Font.BOLD, 15);
	jt.getTableHeader().setFont( pomfont );  
	// postavlja visinu retka na najvecu u retku...!
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	Enumeration enum1 = jt.getColumnModel().getColumns();
	while ( enum1.hasMoreElements() ) {
		((TableColumn)enum1.nextElement()).setHeaderRenderer(	h_renderer);
	}
	// Preferred widths in column order: row number, article/barcode, article, name, unit and
	// quantity; resize is off, so these are the actual widths.
	jt.getColumnModel().getColumn( 0).setPreferredWidth( 60);
	jt.getColumnModel().getColumn( 1).setPreferredWidth( 132);
	jt.getColumnModel().getColumn( 2).setPreferredWidth( 80);
	jt.getColumnModel().getColumn( 3).setPreferredWidth( 340);
	jt.getColumnModel().getColumn( 4).setPreferredWidth( 80);
	jt.getColumnModel().getColumn( 5).setPreferredWidth( 80);
	// rendereri za stupce
	ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
	decimal_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	ColorCellRenderer renderer_right   = new ColorCellRenderer();
	renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	ColorCellRenderer renderer_center   = new ColorCellRenderer();
	renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
	ColorCellRenderer renderer_left    = new ColorCellRenderer();
	renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
	TableColumn redni      = jt.getColumnModel().getColumn(0);
	redni.setCellRenderer(renderer_right);  
	TableColumn art        = jt.getColumnModel().getColumn(1);
	art.setCellRenderer(renderer_right);  
	TableColumn art1       = jt.getColumnModel().getColumn(2);
	art1.setCellRenderer(renderer_right);  
	TableColumn jm         = jt.getColumnModel().getColumn(4);
	jm.setCellRenderer(renderer_center);  
	TableColumn kolicina  = jt.getColumnModel().getColumn(5);
	kolicina.setCellRenderer(new DecimalRenderer(kune));  
	//
	JScrollPane jsp = new JScrollPane( jt );
	//------------------------
	// panel
	//------------------------
	JPanel textControlsPane = new JPanel();
	// Each constraint places one named component relative to the form or another component plus a
	// pixel offset, and the components are added under the same names. jsp spans from below the
	// buttons to the form's bottom edge.
	String[] constraints = {"l_siftrg.top=form.top+20","l_siftrg.left=form.left+20",
		"w_siftrg.top=l_siftrg.top","w_siftrg.left=l_siftrg.right+60",
		"w_naztrg.top=w_siftrg.top","w_naztrg.left=w_siftrg.right+80","w_naztrg.right=w_naztrg.left+250",
		"l_datpri.top=l_siftrg.bottom+7","l_datpri.left=form.left+20",
		"w_datpri.top=l_datpri.top","w_datpri.left=w_siftrg.left",
		"l_doprsa.top=l_datpri.bottom+7","l_doprsa.left=form.left+20",
		"w_doprsa.top=l_doprsa.top","w_doprsa.left=w_siftrg.left",
		"por.top=l_doprsa.bottom+10","por.hcenter=form.hcenter",
		"jsp.top=wok.bottom+10","jsp.bottom=form.bottom","jsp.left=form.left","jsp.right=form.right",
		"wok.top=por.bottom+8","wok.left=form.left+240",
		"wizlaz.bottom=wok.bottom","wizlaz.top=wok.top","wizlaz.left=wok.right-10",
		"whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wizlaz.right-10"
	};
	XmFormLayout mfm = new XmFormLayout(constraints);           
	mfm.setDebug(false);
	textControlsPane.setLayout(mfm);                    
	textControlsPane.setPreferredSize(new Dimension(300, 300));
	textControlsPane.add("l_siftrg",l_siftrg);
	textControlsPane.add("w_siftrg",w_siftrg);
	textControlsPane.add("w_naztrg",w_naztrg);
	textControlsPane.add("l_datpri",l_datpri);
	textControlsPane.add("w_datpri",w_datpri);
	textControlsPane.add("l_doprsa",l_doprsa);
	textControlsPane.add("w_doprsa",w_doprsa);
	textControlsPane.add("por",por);
	textControlsPane.add("jsp",jsp);
	textControlsPane.add("wizlaz",wizlaz);
	textControlsPane.add("whelp",whelp);
	textControlsPane.add("wok",wok);
	setContentPane(textControlsPane);
	Fun.center(this);                       
	// Items are loaded only now because puni_primku_stavke needs jt to exist; the OK button is
	// then enabled.
	if ( i_bropri_param != 0 ) {
		puni_primku_stavke();
		wok.setEnabled(true);
	}
	}
	public  void actionPerformed(ActionEvent e) {}
	/**
	 * Trims and parses the text. Non-numeric text throws NumberFormatException, which the callers'
	 * catch-all blocks turn into a printed error and a false or default result.
	 */
	private static int broj(String s) {
		return Integer.parseInt(s.trim());
	}
	//-----------------------------
	// puni primku
	//-----------------------------
	private boolean puni_primku_glavu() {
		try {
			con = IniXml.getConnection();
			String sql =
				" select  poduzece  , " +
				" siftrg    , " +
				" sifra     , " +
				" datum     , " +  
				" broj_liste , " +
				" opis       , " + 
				" status     , " +  
				" operater   , " +
				" tip_obrade , " +
				" brdok      , " +
				" sifpart      " +
				"from t_tliste_gla   where  " +
				"         poduzece    = ? " + 
				" and   siftrg      = ? " +
				" and   broj_liste  = ? ";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, broj(w_poduzece));
			stmt_read.setInt(2, broj(w_trgovina));
			stmt_read.setInt(3, broj(w_bropri_param));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_bropri.setValue(new Integer(Fun.myGetInt(rs,"brdok")));
				// datum is read as text and parsed as yyyy-MM-dd. The field is first set to today,
				// so it holds a value even before the parse is tried.
				w_datpri.setValue(new java.util.Date()); 
				try {
					SimpleDateFormat  datpom =  new SimpleDateFormat("yyyy-MM-dd");   
					w_datpri.setValue(  datpom.parse(rs.getString("datum")) ); 
				}
				catch (Exception sqlf)  {
					// On a parse failure w_datpri keeps today's date.
					w_datpri.setValue(new java.util.Date());
				}
				w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart")));
				w_komentar.setValue(new String(Fun.myGetString(rs,"opis")));
				w_sifprom.setValue(new Integer(0));
				w_brdost.setValue(new String(" "));
				try {
					SimpleDateFormat  datpom =  new SimpleDateFormat("yyyy-MM-dd");   
					w_datdost.setValue(  datpom.parse(rs.getString("datum")) ); 
				}
				catch (Exception sqlf)  {
					w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_brrac.setValue(new String(""));
				try {
					SimpleDateFormat  datpom =  new SimpleDateFormat("yyyy-MM-dd");   
					w_datrac.setValue(  datpom.parse(rs.getString("datum")) ); 
				}
				catch (Exception sqlf)  {
					w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_transdoc.setValue(new String("  "));
				try {
					SimpleDateFormat  datpom =  new SimpleDateFormat("yyyy-MM-dd");   
					w_dattrans.setValue(  datpom.parse(rs.getString("datum")) ); 
				}
				catch (Exception sqlf)  {
					w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_doprsa.setValue(new String("Lista: " + w_bropri_param));
				int w_brdok= Fun.myGetInt(rs,"brdok");
				// A processed list carries the number of its created document in brdok; locking
				// the header and remembering that number keeps update_all's final header update on
				// the same value.
				if ( w_brdok > 0 ) {
				   protect_glava();
				   insert_bropri = w_brdok;
				}
				int pom_brdok= Fun.myGetInt(rs,"brdok");
				if (  pom_brdok > 0) {
					citaj_primku_glavu1(pom_brdok);
				}
			} 
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Lista misteriozno nestala !! "));
				return false;
			}
			rs.close();
			stmt_read.close();
		}  //try
		catch (Exception sqle)  {  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			return false;
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}
	//-----------------------------
	// puni primku
	//-----------------------------
	private boolean citaj_primku_glavu1(int w_bropri_param) {
		try {
			String sql = "select  sifpart   , " +
			"komentar  , " +
			"sifprom   , " +
			"brdost    , " +
			"datdost     " +
			"from tprigla_mp     where  " +
			"poduzece    = ? " + 
			" and   siftrg      = ? " +
			" and   godpri      = ? " +
			" and   bropri      = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, broj(w_poduzece));
			stmt_read.setInt(2, broj(w_trgovina));
			stmt_read.setInt(3, broj(w_godina));
			stmt_read.setInt(4, w_bropri_param);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_bropri.setValue(new Integer(w_bropri_param));
				w_bropri1.setValue(new String(w_bropri_param+""));
				w_sifprom.setValue(new Integer(Fun.myGetInt(rs,"sifprom")));
				w_brdost.setValue(Fun.myGetString(rs,"brdost"));
				try {
					 SimpleDateFormat  datpom =  new SimpleDateFormat("yyyy-MM-dd");   
					 w_datdost.setValue(  datpom.parse(Fun.myGetString(rs,"datdost")) ); 
				}
				catch (Exception sqlf)  {
					w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
			} 
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
				w_naztrg.setValue("Primka misteriozno nestala !! ");
			}
			rs.close();
			stmt_read.close();
		}  //try
		catch (Exception sqle)  {  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}
	//-----------------------------
	// puni primku
	//-----------------------------
	private boolean puni_primku_stavke() {
		try {
			con = IniXml.getConnection();
			String sql =
				" select  t1.poduzece   , " +
				" t1.siftrg     , " +
				" t1.sifra      , " +
				" t1.broj_liste , " +
				" t1.redbr      , " +
				" t1.sifart     , " +
				" t1.barcode    , " +
				" t1.kolicina   , " +
				" t1.cijena     , " +
				" t1.komentar   , " +
				" t1.status     , " +
				" t1.operater   , " +
				" t1.novacij    , " +
				" t2.nazart      " +
				"from t_tliste_sta t1 " + 
				" left join tartikli t2 on t1.poduzece = t2.poduzece and " +
				"t1.sifart = t2.sifart " +
				"  where  " +
				"         t1.poduzece    = ? " + 
				" and   t1.siftrg      = ? " +
				" and   broj_liste     = ? " +
				" order by redbr   ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, broj(w_poduzece));
			stmt_read.setInt(2, broj(w_trgovina));
			stmt_read.setInt(3, broj(w_bropri_param));
			ResultSet rs = stmt_read.executeQuery();
			int i =0;
			// This local counter shadows the static wbrojac and bounds the loop to the table's 999
			// rows, so setValueAt never goes past the model.
			int wbrojac=999;
			double wkolicina=0.0;
			for(i=0;i<wbrojac;i++) {
				if (rs.next()) {
					jt.setValueAt(Fun.myGetInt(rs,"sifart") + "",i,1);
					jt.setValueAt(Fun.myGetInt(rs,"sifart") + "",i,2);
				    try {
				    	// A second query per item fetches the name and unit. For a missing article
				    	// it writes placeholders, appends the redbr and code to the comment field
				    	// and sets w_error. Any exception here stops loading and returns false,
				    	// leaving the remaining rows untouched.
				    	String sql_artikli = "select * from tartikli where " +
				    	                     "        sifart    = " + 
				    	                     Fun.myGetInt(rs,"sifart") +
				    	                     "  and  poduzece  = ? ";
				    	PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);
				    	stmt_artikli.setInt(1, broj(w_poduzece));
				    	ResultSet rs_art = stmt_artikli.executeQuery();
				    	if (! rs_art.next() ) {
				    		jt.setValueAt("Artikal ne postoji!" ,i,3);
				    		jt.setValueAt("???" ,i,4);
				    		String pom_komentar = w_komentar.getText();
				    		pom_komentar	= pom_komentar.trim() + " Nema artikla redbr " + Fun.myGetInt(rs,"redbr") + " - art: " 
				    		+ Fun.myGetInt(rs,"sifart");
				    		w_komentar.setValue(new String (pom_komentar));
				    		w_error =1;
				    	}
				    	else {
				    		if ( Fun.myGetInt(rs,"novacij") == 0  ) {
				    		    jt.setValueAt( rs_art.getString("nazart") ,i,3);
				    		}	
				    		else {jt.setValueAt( "@ " +  rs_art.getString("nazart") ,i,3);	}
				    		jt.setValueAt( rs_art.getString("jmjere") ,i,4);
				    	}
				    	stmt_artikli.close();	
				    }  //try
				    catch (Exception sqle)  {  
				    	sqle.printStackTrace();
				    	System.out.println(sqle.getMessage());
				    	return false;
				    }
					// An unreadable quantity becomes 0.0, so column 5 always holds a Double as
					// DecimalRenderer's cast requires.
					try {wkolicina=Fun.myGetDouble(rs,"kolicina");} 
					catch (Exception a) {wkolicina = 0.0;}
					jt.setValueAt(new Double( wkolicina ),i,5);
				} 
				else {
					break;
				}
			}
			rs.close();
			stmt_read.close();
		}  //try
		catch (Exception sqle)  {  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}
	//-----------------------------
	// daj check vrijednosti 
	//-----------------------------
	private boolean read_chk() {
		try {
			con = IniXml.getConnection();
			String sql = "select * from tchk where " +
			" poduzece     = ? " +
			" and program  = 'Mp25p04' " +
			" order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, broj(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_dobart = Integer.parseInt(rs.getString(5));
			} 
			if (rs.next()) {
				w_dali_barcode = Integer.parseInt(rs.getString(5));
			} 			
			rs.close();
			stmt_read.close();
		}  //try
		catch (Exception sqle)  {  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
	//-----------------------------
	// snimi za sve dobavljace
	//-----------------------------
	private boolean update_all() {
		try {
			con.setAutoCommit(false);
			protect_glava(); 
			// A false result from the tagging step aborts the whole split. Rows it skips for lack
			// of receipt history still count as success; they keep their previous brdok and are
			// grouped under that value.
			if (!update_sifpart_u_brdok()) throw new Exception (" Greska kod update_sifpart_u_brdok()!!");
			con = IniXml.getConnection();
			String sql =
				" select  t1.poduzece   , " +
				" t1.siftrg     , " +
				" t1.sifra      , " +
				" t1.broj_liste , " +
				" t1.redbr      , " +
				" t1.sifart     , " +
				" t1.barcode    , " +
				" t1.kolicina   , " +
				" t1.cijena     , " +
				" t1.komentar   , " +
				" t1.status     , " +
				" t1.operater   , " +
				" t1.novacij    , " +
				" t1.brdok      , " +
				" t2.nazart     , " +  
				" t2.sifpor     , " +  
				" t2.pet       " +  	
				"from t_tliste_sta t1 " + 
				" left join tartikli t2 on t1.poduzece = t2.poduzece and " +
				"t1.sifart = t2.sifart " +
				"  where  " +
				"         t1.poduzece    = ? " + 
				" and   t1.siftrg      = ? " +
				" and   t1.kolicina    > 0 "   + 
				" and   broj_liste  = ? " +
				" order by brdok,redbr   ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, broj(w_poduzece));
			stmt_read.setInt(2, broj(w_trgovina));
			stmt_read.setInt(3, broj(w_bropri_param));
			ResultSet rs = stmt_read.executeQuery();
			error_stavka=0;
			// prvi_prolaz stays true until the first row arrives; the end branch also uses it to
			// decide whether a last header must be written.
			boolean prvi_prolaz = true;
			int  redbr    = 0;   
			int  sifpart    = 0;   
			while (true) {
				if (rs.next()) {
					// On the first row, the current counter value becomes the first new list
					// number and is saved in w_broj_poc for printing.
					if ( prvi_prolaz) {
						sifpart    = Fun.myGetInt(rs,"brdok");
						if (!citaj_broj_liste()) throw new Exception (" Greska kod čitanja broja liste!!");
						redbr    = 0;    
						prvi_prolaz = false;
						w_broj_poc = insert_bropri;
					}    
					// A group's header is written only after its items, using the partner code of
					// the finished group. The counter is then stored plus one and reread, so the
					// next group gets the following number.
					if ( sifpart != Fun.myGetInt(rs,"brdok") ) {    
						// A failed header insert stops the split.
						if (!dodaj_glavu_liste(sifpart)) throw new Exception (" Greska kod upisa glave liste!!");
						if (!update_broj_liste()       ) throw new Exception (" Greska kod čitanja broja liste!!");
						if (!citaj_broj_liste()        ) throw new Exception (" Greska kod čitanja broja liste!!");
						sifpart    = Fun.myGetInt(rs,"brdok");
						redbr    = 0;    
					}
					// Kept for read_por_1's message about missing tax rates.
					tartikli_sifpor=Fun.myGetInt(rs,"sifpor"); 
					// --------------------------------------------------------------
					//   save stavka
					// --------------------------------------------------------------
					redbr++;
					// After a successful insert, the source item's brdok is overwritten with the
					// new list number, linking the item to the list it went into. A failure of
					// that update is rethrown and rolls everything back, while a failed insert
					// only sets error_stavka.
					if (dodaj_stavku_liste(rs,redbr)) {
					    try {
					    	con = IniXml.getConnection();
							PreparedStatement   stmt = con.prepareStatement(
											  "update t_tliste_sta set "+
											  "    brdok    =  " + insert_bropri + 
											  " where   "+
											  "       poduzece    = ? " + 
											  " and   siftrg      = ? " +
											  " and   broj_liste  = ? " +
											  " and   redbr  = " + Fun.myGetInt(rs,"redbr")
							);		
							stmt.setInt(1, broj(w_poduzece));
							stmt.setInt(2, broj(w_trgovina));
							stmt.setInt(3, broj(w_bropri_param));
							stmt.executeUpdate();
						    stmt.close();
							poruka.setForeground(Color.green.darker());
							poruka.setText("Naruđba kreirana !");
					    }  //try
					    catch (Exception sqle)  {  
					    	sqle.printStackTrace();
					    	System.out.println(sqle.getMessage());
					    	throw sqle;
					    }
					}
					else{error_stavka = 1;}
				} 
				else {
					// Writes the header of the last group and saves its number in w_broj_kraj.
					// With no qualifying rows, no header is written and w_broj_poc and w_broj_kraj
					// keep their earlier values.
					if(!prvi_prolaz) { 
				     	if (!dodaj_glavu_liste(sifpart)) throw new Exception (" Greska kod upisa glave liste!!");
				     	w_broj_kraj = insert_bropri;
				     	if (!update_broj_liste()  ) throw new Exception (" Greska kod čitanja broja liste!!");
					}
					// The source header gets status 2 when every insert succeeded and 0 when any
					// failed, plus tip_obrade 30. Its brdok becomes insert_bropri, which after the
					// last update_broj_liste still holds the last list's number (41 in the
					// example).
					int   w_status  = 2; // primljeno
					if (error_stavka ==1) {w_status = 0;}//otvoreno
					//-----------------------
					// snimi brdok u glavu
					//-----------------------
					try {
						con = IniXml.getConnection();
						PreparedStatement   stmt = con.prepareStatement(
										  "update t_tliste_gla set "+
										  "    status     = " + w_status  + " ," +  
										  "   tip_obrade = 30 ,"+
										  "   brdok      =  " + insert_bropri + 
										  " where   "+
										  "       poduzece    = ? " + 
										  " and   siftrg      = ? " +
										  " and   broj_liste  = ? "
						);		
						stmt.setInt(1, broj(w_poduzece));
						stmt.setInt(2, broj(w_trgovina));
						stmt.setInt(3, broj(w_bropri_param));
						stmt.executeUpdate();
					    stmt.close();
						poruka.setForeground(Color.green.darker());
						poruka.setText("Naruđba kreirana !");
				    }  //try
				    catch (Exception sqle)  {  
				    	sqle.printStackTrace();
				    	System.out.println(sqle.getMessage());
				    	throw sqle;
				    }
					break;
				}
			}
			rs.close(); 
			stmt_read.close(); 
			w_editor = 0;
			w_editor1 = 0;
			win_calc = 0;
			// The header is locked again before the commit, so the form stays read-only after a
			// successful run.
			protect_glava(); 
			con.commit();
		}  //try
		catch (Exception sqle)  {  
			// Rollback and the autocommit reset happen before the dialog is shown. Exceptions
			// inside this cleanup are swallowed, and the method returns false.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
			    Greska(sqle.getLocalizedMessage());
			} catch (Exception e) {}
			return false;
		}
		// Restores autocommit after a successful commit; an error doing so is ignored.
		try {con.setAutoCommit(true);} catch (Exception e) {}
		return true;
	}
	//-----------------------------
	// citaj broj liste
	//-----------------------------
	private boolean citaj_broj_liste() {
		try {
			con = IniXml.getConnection();
			String sql = "select broj          from tbroj        where "+
			" poduzece  = ? " + 
			"   and godina    = ? " +
			"   and oj        = ? " +
			"   and sifdok    =  110  for update ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, broj(w_poduzece));
			stmt_read.setInt(2, broj(w_godina));
			stmt_read.setInt(3, broj(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_bropri = Fun.myGetInt(rs,"broj");
				rs.close();
				stmt_read.close();
				return true;
			}	  
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;			
			}
		}  //try
		catch (Exception sqle)  {  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;			
		}  
	}
	//-----------------------------
	// update broj liste
	//-----------------------------
	private boolean update_broj_liste() {
		try {
			con = IniXml.getConnection();
			PreparedStatement   stmt = con.prepareStatement(
							  "update tbroj         set broj = ? " +    
							  "     where poduzece  = ? " + 
							  "   and godina    = ? " +
							  "   and oj        = ? " +
							  "   and sifdok    =  110 "
			);
			stmt.setInt(1,insert_bropri+1);
			stmt.setInt(2, broj(w_poduzece));
			stmt.setInt(3, broj(w_godina));
			stmt.setInt(4, broj(w_trgovina));
			stmt.executeUpdate();
		} //try
		catch (Exception sqle)  {  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;			
		}
		return true;
	}
	//-----------------------------
	// stampaj listu
	//-----------------------------
	private boolean stampaj_listu() {
		String[] par   = {"","","","","","","","","","","","","","","",""};
		par[0] =  w_poduzece;
		par[1] =  w_nivo;
		par[2] =  w_skladiste;
		par[3] =  w_trgovina;
		par[4] =  w_godina;
		par[5] =  w_status;
		par[6] =  "program";
		try {
		  int i = w_broj_poc;
		  do {		
			par[6] =  w_operater;
			par[7] =  i + "";
			par[8] =  "1"; 
			par[9] =  "0"; 
			Mp60p02_41 myprg = new Mp60p02_41(); 	
			myprg.main(par);  
			i++;
		  } while (i<=w_broj_kraj);
		}  //try
		catch (Exception sqle)  {  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;			
		}
		return true;
	}
	//-----------------------------
	// dodaj  glave
	//-----------------------------
	private boolean dodaj_glavu_liste(int sifpart) {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
			    	" insert into t_tliste_gla ( "+
					"  poduzece    "+
					",  siftrg      "+
					",  sifra       "+
					",  datum       "+
					",  broj_liste  "+
					",  opis        "+
					",  status      "+
					",  operater    "+
					",  tip_obrade  "+
					",  brdok       "+
					",  sifpart       "+
					")"+ 
					"values"+
					"( ?,?,?,?,?,?,?,?,?,?,?)"
			);
			stmt.setInt(   1, Integer.parseInt(w_poduzece));
			stmt.setInt(   2, Integer.parseInt(w_trgovina));
			stmt.setInt(   3, 5 );
			try {
				// The date text is sliced as day at 0–1, month at 3–4 and year from 6, then
				// rejoined as year-month-day for java.sql.Date.valueOf. A slicing or format error
				// is only printed, which leaves parameter 4 unbound.
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2); 
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(  4, java.sql.Date.valueOf(novi_datum) );
			} catch (Exception sqlf)  {System.out.println(sqlf);}
			stmt.setInt(   5, insert_bropri );
			stmt.setString(6, " " );
			stmt.setInt(   7, 2 );
			stmt.setString(8, w_operater );
			stmt.setInt(   9, 30 );
			stmt.setInt(   10, Integer.parseInt(w_bropri_param));
			stmt.setInt(   11, sifpart);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");	
			stmt.executeUpdate();
            stmt.close();
		}  //try
		catch (Exception sqle)  {  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;			
		}
		return true;
	}
	//-----------------------------
	// dodaj  stavku
	//-----------------------------
	private boolean dodaj_stavku_liste(ResultSet rs,int redbr) {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					" insert into t_tliste_sta (  " +   
					"poduzece  ,  " +
					"siftrg    ,  " +
					"sifra     ,  " +
					"broj_liste,  " +
					"redbr     ,  " +
					"sifart    ,  " +
					"barcode   ,  " +
					"kolicina  ,  " +
					"cijena    ,  " +
					"komentar  ,  " +
					"status    ,  " +
					"operater  ,  " +
					"novacij   ,  " +
					"brdok        " +
					") values (  " + 
					"?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
			);
			stmt.setInt(1,     Integer.parseInt(w_poduzece));
			stmt.setInt(2,     Integer.parseInt(w_trgovina));
			stmt.setInt(3,     5 );
			stmt.setInt(4,     insert_bropri );
			stmt.setInt(5,     redbr );
			stmt.setInt(6,     Fun.myGetInt(rs,"sifart") );
			stmt.setString(7, Fun.myGetString(rs,"barcode") );
			stmt.setDouble(8, Fun.myGetDouble(rs,"kolicina"));
			stmt.setDouble(9, Fun.myGetDouble(rs,"cijena"));
			stmt.setString(10, Fun.myGetString(rs,"komentar"));
			stmt.setInt(11, 0 );
			stmt.setString( 12, w_operater );
			stmt.setDouble(13, Fun.myGetDouble(rs,"novacij") );
			stmt.setInt(14, Integer.parseInt(w_bropri_param));
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");	
			stmt.executeUpdate();
			stmt.close();
		}  //try
		catch (Exception sqle)  {  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;			
		}   
		return true;
	}
	//-----------------------------
	// protect glava
	//-----------------------------
	private boolean protect_glava() {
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
   //-----------------------------
   // clear all
   //-----------------------------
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
      //  defaults podaci po staviti
	  w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
      //-------------------------------
      // naziv trgovine
      //------------------------------
       try {
            con = IniXml.getConnection();
            String sql = " select t1.poduzece, " +
	                     "       t1.siftrg  , " +
	                     "       t1.sifpart , " +
	                     "       t2.nazpart1 " +
	                     "   from ttrgovin t1 ," +
	                     "tpartner t2 where t1.poduzece = ? " + 
	                     " and   t2.poduzece = ? " + 
	                     " and   t1.siftrg   = ? " +
	                     " and   t1.sifpart = t2.sifpart " +
	                     " order by 1,2";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, broj(w_poduzece));
            stmt_read.setInt(2, broj(w_poduzece));
            stmt_read.setInt(3, broj(w_trgovina));
            ResultSet rs = stmt_read.executeQuery();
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
       }  //try
       catch (Exception sqle)  {  
           sqle.printStackTrace();
           System.out.println(sqle.getMessage()); 
       }
       //
       //------------------------------------
	   // punim vrijednosti  ckbox-ova
	   //------------------------------------
       read_chk();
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
	   tvrprom_oznaka = 0;tvrprom_dalicije = 0;tvrprom_zalumin = 0;tvrprom_vpcije = 0;
	   s_kalkulacija_0 = new Double(0)  ;                 // formula
	   s_kalkulacija_1 = new Double(0);                   // fakcije 
       s_kalkulacija_2 = new Double(0);                   // fakrabat
       s_kalkulacija_3 = new Double(0);                   // oz rabat
       s_kalkulacija_4 = new Double(0);                   // zav tros 1
       s_kalkulacija_5 = new Double(0);                   // oz zav tros 1
       s_kalkulacija_6 = new Double(0);                   // zav tros 2
       s_kalkulacija_7 = new Double(0);                   // oz zav tros 2
       s_kalkulacija_8 = new Double(0);                   // mp marza
       s_kalkulacija_9 = new Double(0);                   // oz mp marza
       s_kalkulacija_10 = new Double(0);                  // porez
       s_kalkulacija_11 = new Double(0);                  // vrposto
       s_kalkulacija_12 = new Double(0);                  // mpcije
       s_kalkulacija_13 = new Double(0);                  // pdv
       s_kalkulacija_14 = new Double(0);                  // vrposto +pdv
       s_kalkulacija_15 = new Double(0);                   // vrprod
       old_kolicina=0.0;
       old_mpcije=0.0;
       tzalihe_kolzal=0.0;tzalihe_vrizal=0.0;
       tzalihe_kolula=0.0;tzalihe_vriula=0.0;
	   insert_bropri=0;
	   insert_brojtk=0;
	   temp_art = "";
	   temp_calc = 0 ;
	   wbrojac=999;
	   int i =0;
	   double a = 0.0;
	   // Column 2 gets an Integer and column 5 a Double, as in getFileStats; column 5's
	   // DecimalRenderer needs the Double.
	   for(i=0;i<wbrojac;i++) {
	       jt.setValueAt("" + (i+1),i,0);
		   jt.setValueAt("" ,i,1);
		   jt.setValueAt(new Integer(0) ,i,2);
		   jt.setValueAt("" ,i,3);
		   jt.setValueAt("" ,i,4);
		   jt.setValueAt(new Double(a) ,i,5);
		}
		return true;
   }
   //---------------------------
   // greska !  
   //---------------------------
   private static void Greska(String errmsg) { 
	   final JOptionPane optionPane = new JOptionPane(
			      errmsg,
			      JOptionPane.WARNING_MESSAGE,
			      JOptionPane.DEFAULT_OPTION); 
	   JDialog.setDefaultLookAndFeelDecorated(true);
	   final JDialog dialog = new JDialog(f1,
			                              Fun.Convert("Gre{ka!!!"), 
			                              true);
	   optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				if (dialog.isVisible()&& (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
					dialog.setVisible(false);
				}        }
		});
	dialog.setContentPane(optionPane);
	dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	dialog.pack();
	dialog.setLocationRelativeTo(f1);
	dialog.setVisible(true);
  }
  //------------------
  // file stats
  //------------------
  public Object[][] getFileStats() {
	wbrojac=999;
	Object[][] results = new Object[wbrojac][6];
	int i=0;
	double a = 0.0;
	for(i=0;i<wbrojac;i++) {
	       results[i][0] = "" + (i+1);
		   results[i][1] = "" ;
		   results[i][2] = new Integer(0);
		   results[i][3] = "";
		   results[i][4] = "";
		   results[i][5] = new Double(a);
	}
	return results;
  }
  //-------------------
  // DecimalRenderer
  //-------------------
  class DecimalRenderer extends DefaultTableCellRenderer {
	DecimalFormat formatter;
	DecimalRenderer(String pattern) {
		this(new DecimalFormat(pattern));
	}
	DecimalRenderer(DecimalFormat formatter) {
		this.formatter = formatter;
		setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	}
	public void setValue(Object value) {
		setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
	}
  }
  //-----------------------------
  // daj poreznu stopu
  //-----------------------------
  private boolean read_por_1(ResultSet rs1) {
		try {
			 tporstop_stopa1 = 0.0;
			 tporstop_oznaka1 = "p";
			 tporstop_stopa2 = 0.0;
			 tporstop_oznaka2 = "p";
			 tporstop_stopa3 = 0.0;
			 tporstop_oznaka3 = "p";
			 tporstop_stopa4 = 0.0;
			 tporstop_oznaka4 = "p";
			 //-----------------------------
		     // citaj datum
		     //-----------------------------
		     String ddd = " ",dday=" ",dmonth=" ",dyear=" ",novi_datum =" ";
		     try {
			     ddd = w_datpri.getText();
			     dday = ddd.substring(0,2); 
			     dmonth = ddd.substring(3,5);
			     dyear = ddd.substring(6);
		     } catch (Exception sqlf)  {System.out.println(sqlf);}
		     // If slicing failed, each piece is still " ", which gives " - - ".
		     // java.sql.Date.valueOf then throws, and the outer catch returns false.
		     novi_datum = dyear + "-" + dmonth + "-" + dday;
			 String sql = " select * from tporstop where "+
			 " sifpor   = " + Fun.myGetInt(rs1,"sifpor")+
			 "  and  status   =  " + " 0 "+
			 "  and  poduzece =    ? " ;
			 String sql1 = " select * from tporstop where "+
			 " sifpor   = " + Fun.myGetInt(rs1,"sifpor")+ 
			 "  and  poduzece =    ? " +  
			 "  and  datum_vazenja <=  ? " + 
			 " order by datum_vazenja desc";
			 sql = sql1;
			 Fun.MyDebug("-----"+sql);
			 PreparedStatement stmt_read = con.prepareStatement(sql);
			 stmt_read.setInt(1, broj(w_poduzece));
			 stmt_read.setDate(2, java.sql.Date.valueOf(novi_datum));
			 ResultSet rs = stmt_read.executeQuery();
			 if (rs.next()) {
				 tporstop_stopa1   = Double.parseDouble(rs.getString("stopa1").trim());
				 tporstop_oznaka1   = rs.getString("oznaka1").trim();
				 tporstop_stopa2   = Double.parseDouble(rs.getString("stopa2").trim());
				 tporstop_oznaka2   = rs.getString("oznaka2").trim();
				 tporstop_stopa3   = Double.parseDouble(rs.getString("stopa3").trim());
				 tporstop_oznaka3   = rs.getString("oznaka3").trim();
				 tporstop_stopa4   = Double.parseDouble(rs.getString("stopa4").trim());
				 tporstop_oznaka4   = rs.getString("oznaka4").trim();
			 } 
			 else {
				 poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor +
						 " ne  postoje prijavljene stope !"));
			     stmt_read.close();
				 return false;			
			 }
			 stmt_read.close();		
		}  //try
		catch (Exception sqle)  {  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;			
		}
	    return true;
  }   
	//-----------------------------
	// update_sifpart_u_brdok
	//-----------------------------
	private boolean update_sifpart_u_brdok() {
		b_kontrola=true;
		try {
			con = IniXml.getConnection();
			String sql =
				" select  t1.poduzece   , " +
				" t1.siftrg     , " +
				" t1.sifra      , " +
				" t1.broj_liste , " +
				" t1.redbr      , " +
				" t1.sifart     , " +
				" t1.barcode    , " +
				" t1.kolicina   , " +
				" t1.cijena     , " +
				" t1.komentar   , " +
				" t1.status     , " +
				" t1.operater   , " +
				" t1.novacij    " +
				"from t_tliste_sta t1 " + 
				" left join tartikli t2 on t1.poduzece = t2.poduzece and " +
				"t1.sifart= t2.sifart " +
				" where  " +
				"         t1.poduzece    = ? " + 
				" and   t1.siftrg      = ? " +
				" and   broj_liste     = ? " +
				" order by redbr   ";
			Fun.MyDebug("update_sifpart_u_brdok-" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, broj(w_poduzece));
			stmt_read.setInt(2, broj(w_trgovina));
			stmt_read.setInt(3, broj(w_bropri_param));
			ResultSet rs = stmt_read.executeQuery();
			while(rs.next()) {
			    int pom_sifart =  Fun.myGetInt(rs,"sifart");
			    Fun.myGetInt(rs,"barcode");
			    // Items carrying the nep_art code are reported, but they still go on to the
			    // partner lookup and can be tagged.
			    if ( pom_sifart == nep_art) {
			             poruka.setForeground(Color.red);
				         poruka.setText(Fun.Convert("Neposotjeći artikli na rednom broju ") +
				        		        Fun.myGetInt(rs,"redbr"));
				         s_greske = s_greske + Fun.Convert("Neposotjeći artikli na rednom broju ") +
		                            Fun.myGetInt(rs,"redbr") + 
		                            " - bc = " + Fun.myGetInt(rs,"barcode") + " "  + Fun.myGetString(rs,"nazart").trim() + "\n";
		                                       
			    }
			    int sifpart = 0;  
			    sifpart = donesi_rs_cije(rs);    
			    if (sifpart == 0 ) {
			        poruka.setForeground(Color.red);
			        poruka.setText(Fun.Convert("Ne postoji cijena za artikli " +
			        		        pom_sifart +" na rednom broju ") +
			        		        Fun.myGetInt(rs,"redbr"));
			        s_greske = s_greske + Fun.Convert("Ne postoji cijena za artikli " +
                                      pom_sifart +
                                      " - bc = " + Fun.myGetInt(rs,"barcode") + 
                                      " "  + 
                                      Fun.myGetString(rs,"nazart").trim() + 
                                      " na rednom broju ") +
                                      Fun.myGetInt(rs,"redbr") + "\n";
			        b_kontrola =false;
			        continue;
			    }    
				try {
					PreparedStatement   stmt = con.prepareStatement(
									  "update t_tliste_sta         "+
									  "set brdok  =  " + sifpart + 
									  " where poduzece    = ? " + 
									  " and   siftrg      = ? " +
									  " and   broj_liste  = ? " +
									  " and   redbr  = " + Fun.myGetInt(rs,"redbr")	);		
					stmt.setInt(1, broj(w_poduzece));
					stmt.setInt(2, broj(w_trgovina));
					stmt.setInt(3, broj(w_bropri_param));
					stmt.executeUpdate();
				    stmt.close();            
			    }  //try
			    catch (Exception sqle)  {  
			    	sqle.printStackTrace();
			    	System.out.println(sqle.getMessage());
			    	return false;
			    }
			} //while
		}  //try
		catch (Exception sqle)  {  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	//----------------------------------
	// donesi_rs_cije
    //---------------------------------
    private int donesi_rs_cije (ResultSet rs1){
    	int result=0;
		try {
			con = IniXml.getConnection();
			String sql =  " select " +
	                      "            t1.poduzece , " +
	                      " t1.siftrg   , " +
	                      " t1.godpri   , " +
	                      " t1.datpri   , " +
	                      " t1.bropri   , " +
	                      " t1.brstapri , " +
	                      " t1.sifart   , " +
	                      " t1.sifpart  , " +
	                      " t1.kolicina , " +
	                      " t1.formula  , " +
	                      " t1.fakcije  , " +
	                      " t1.fakrab   , " +
	                      " t1.ozrab    , " +
	                      " t1.zavtro1  , " +
	                      " t1.oztros1  , " +
	                      " t1.zavtro2  , " +
	                      " t1.oztros2  , " +
	                      " t1.zavtro3  , " +
	                      " t1.oztros3  , " +
	                      " t1.mpmarza  , " +
	                      " t1.ozmpmar  , " +
	                      " t1.sifpor  , " +
	                      " t1.jporez   , " +
	                      " t1.vporez   , " +
	                      " t1.mpcije   , " +
	                      " t1.sifoper  , " +
	                      " t1.jfakvrije , " +
	                      " t1.jnabvrije , " +
	                      " t1.jrabat    , " +
	                      " t1.jtros1    , " +
	                      " t1.jtros2    , " +
	                      " t1.jtros3    , " +
	                      " t1.jmpmarza  , " +
	                      " t1.stopapor  , " +
	                      " t1.jmpvrije  , " +
	                      " t1.pet       , " +
	                      " t1.vpet      , " +
	                      " t1.zapisnik  , " +
	                      " t4.sifprom       " +
				          "from " +w_primka_stavke+" t1,"+
				          "       "+ w_primka_glava + 
				          " t4 ,"+
				          "        tvrprom t2 "+
				          " where t1.poduzece   = ? "+ 
				          "   and   t1.siftrg   = ? "+ 
				          "   and   t1.poduzece = t4.poduzece " + 
				          "   and   t1.siftrg   = t4.siftrg     "+ 
				          "   and   t1.godpri   = t4.godpri     "+ 
				          "   and   t1.bropri   = t4.bropri     "+ 
				          "   and   t1.datpri   <= CURRENT_DATE "+ 
				          "   and   t1.sifart   = ? "+
				          "   and   t4.poduzece  = t2.poduzece  " +                                                                                                                                            
				          "   and   t4.sifprom   = t2.sifprom   " +                                                                                                                                            
				          "   and   t2.avans     = 0            " +                                                                                                                                            
				          "   and   t4.ctrl_status = 0  " +
				          " order by  t1.datpri desc , t1.bropri desc, t1.brstapri desc ";
			    Fun.MyDebug("--cijena==" + sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, broj(w_poduzece));
				stmt_read.setInt(2, broj(w_trgovina));
				stmt_read.setInt(3, Fun.myGetInt(rs1,"sifart"));
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					return Fun.myGetInt(rs,"sifpart");
			    }
				return 0;
			}  //try
			catch (Exception sqle)  {  
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return 0;
			}
    }
	//---------------------------
	// DateRenderer
	//---------------------------
	class DateRenderer extends ColorCellRenderer {
		 private static final long serialVersionUID = 1L;
		  DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		 public DateRenderer() { super(); }
		 public void setValue(Object value) {
		   if (formatter==null) {
		     formatter = DateFormat.getDateInstance();
		     setHorizontalAlignment(JLabel.RIGHT);
		   }
		   setText((value == null) ? "" : formatter.format(value));
		 	setHorizontalAlignment(JLabel.RIGHT);
		 }
    }
  //---------------------------
  // ColorCellRenderer
  //---------------------------
    class ColorCellRenderer extends DefaultTableCellRenderer  {
		private static final long serialVersionUID = 1L;
		public ColorCellRenderer() {}
		public Component getTableCellRendererComponent(
		    JTable table, Object value, boolean isSelected,boolean hasFocus,
		               int row, int column            ) 
		{
		    // Allow the default table cell renderer to build and populate
			Component pt=super.getTableCellRendererComponent(table, value,
					          isSelected, hasFocus, row, column);
		   return pt;
		}
    }	
    //---------------------------
    // ColorDecimalRenderer   
    // color renderer  
    //---------------------------
    class ColorDecimalRenderer extends ColorCellRenderer  {
		private static final long serialVersionUID = 1L;
		DecimalFormat formatter;
		ColorDecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}
		ColorDecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
		}

		public void setValue(Object value) {
			if (value == null) {setText("");}
			else if (value instanceof Double) {
				setText(formatter.format(((Double) value).doubleValue())); 
			}
			else {
				setText(value.toString());
			}
		}
	}
	/**
	 * Entry point the parent screen calls. It copies args[0..6] into the static session fields,
	 * loads the options through IniXml, opens con with the configured driver and credentials, then
	 * builds and shows the frame. A driver or connection failure is only printed, so the
	 * constructor still runs with whatever con holds.
	 */
	public static void main(String[] args,Mp60p02_2 parent ) {
    w_poduzece     = args[0];
    w_nivo         = args[1];
    w_skladiste    = args[2];
    w_trgovina     = args[3];
    w_godina       = args[4];
    w_status       = args[5];
    w_operater     = args[6];    
    try {
    	setDefaultLookAndFeelDecorated(true);
	    try {
	    	IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}	    	
	    helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser              = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
	    dateFormat          = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    try {
        	String databaseDriverName = dbDriver ;
  		    // Loading the driver class by name registers it with DriverManager before
  		    // getConnection is called.
  		    Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
        	sqle.printStackTrace(); 
        	System.out.println(sqle.getMessage()); 
        }
        Mp60p06 tf = new Mp60p06(args,parent);
        tf.setVisible(true);
     
    } catch (Exception e) {   
    	     e.printStackTrace();
    	     System.out.println("Error in main");
    }
  }

}
