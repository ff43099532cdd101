/*
 * Shows, with every field read-only, a stored per-unit price calculation for one item. The
 * calculation covers invoice price, rebate, three dependent costs, margin, VAT, retail price,
 * retail price plus the item's PET amount, and wholesale price. The constructor copies eleven call
 * arguments into static fields and reads the item and its tax rates. It then calls read_calc to
 * find the stored tprista_mp row, and puni_kalkulaciju copies that row into the fields and loads
 * the calculation type through ctrl_tvrkalk. refresh_kalk then recomputes the derived amounts for
 * that type. main sets Mp25p01_1.win_calc and keeps the frame in the static tf, which the OK and
 * Exit buttons close.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkalk_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp25p01_KalkVPI_scr extends MyJFrame  implements  ActionListener  {
		/**
		 * Integer format with grouping turned off, so 1234 prints as 1234 rather than with a
		 * thousands separator.
		 */
		private NumberFormat cijeli_brojevi;

//----------------
//-Deklaracije  - 
//----------------
		
    public  static String           w_prghelp          =  "Mp25p01_kalkVPI_scr";

    /**
     * Filled from IniXml.opcije in both main and the constructor, with "nema" passed as the
     * fallback. The help button builds its path as helpDirectory, a slash, w_prghelp and ".pdf".
     */
    public  static String           helpDirectory      =  "";
    public  static String           databaseDirectory  =  "";
    public  static String           sNameOfPdf         =  "";
    public  static String           acrobatpath        =  "";
    public  static String           pdfDirectory       =  "";  

    public  static  String            dbDriver          =  "";
    public  static  String            dbUrl             =  "";
    public  static  String            dbUser            =  "";
    public  static  String            dbPassword        =  "";
    
    
		/**
		 * Shared connection, reassigned from IniXml.getConnection() at the start of every query
		 * method, so each query uses whatever that call returns at that moment.
		 */
		public   static    Connection        con                    ;
		
// --------------------
//   Parametri poziva
// --------------------

		public   static   String             p_poduzece   = "0" ;
		/**
		 * Call parameters are copied from args[0] to args[6] and args[7] to args[10] by both main
		 * and the constructor. Being static, they are shared by every instance, and the latest
		 * call's values win.
		 */
		public   static   String             p_nivo       = "0" ;
		public   static   String             p_skladiste  = "0" ;   
		public   static   String             p_trgovina   = "0" ;
		public   static   String             p_godina     = "0" ;
		public   static   String             p_status     = "0" ;
		public   static   String             p_operater   = ""  ;

		public   static   String             p_sifpart    = "0" ;   
		public   static   String             p_sifart     = "0" ;
		/**
		 * Together with p_brstapri, p_trgovina and the year in tcijene_godina, this keys the
		 * tprista_mp lookups. citaj_cijenu can replace it and p_brstapri with the values found in
		 * tcijene.
		 */
		public   static   String             p_bropri     = "0" ;
		public   static   String             p_brstapri   = "0" ;
		/**
		 * The constructor takes its first four characters as the lookup year, so the value must be
		 * at least four characters long.
		 */
		public   static   String             p_datpri     = ""  ;
    
//  -------------------------
//	Deklaracije transklaznih polja
//  --------------------------
    
    protected  JLabel       poruka;
    public   String         werrmsg = "";       
   
	/**
	 * The k_ fields show the calculation. Each entered rate or amount has a one-character flag
	 * field beside it (k_ozrab, k_oztros1 to k_oztros3, k_ozmpmar): "P" in any case means a
	 * percentage, and anything else means a fixed amount per unit. The k_j fields show the
	 * per-unit amounts the refresh methods derive.
	 */
	public  JFormattedTextField     k_vrkalk            ;
	public  JFormattedTextField     k_fakcije           ;
	public  JFormattedTextField     k_fakrab            ;
	public  JFormattedTextField     k_ozrab             ;
	public  JFormattedTextField     k_jfakrab           ;
	public  JFormattedTextField     k_nabcije           ;
	public  JFormattedTextField     k_zavtro1           ;
	public  JFormattedTextField     k_oztros1           ;
	public  JFormattedTextField     k_zavtro2           ;
	public  JFormattedTextField     k_oztros2           ;
	public  JFormattedTextField     k_zavtro3           ;
	public  JFormattedTextField     k_oztros3           ;
	public  JFormattedTextField     k_mpmarza           ;
	public  JFormattedTextField     k_ozmpmar           ;
	public  JFormattedTextField     k_mpcije            ;
	public  JFormattedTextField     k_mpcijepet         ;
	public  JFormattedTextField     k_jzavtro1          ;
	public  JFormattedTextField     k_jzavtro2          ;
	public  JFormattedTextField     k_jzavtro3          ;
	public  JFormattedTextField     k_jsumtro           ;
	public  JFormattedTextField     k_jmpmarza          ;
	public  JFormattedTextField     k_vpcije            ;
	public  JFormattedTextField     k_pdv               ;
	public  JFormattedTextField     k_jpdv              ;
	public  JFormattedTextField     k_jmpcije           ;
	                        
	/**
	 * Item block: code, name and tax code; l_art_zcije1 and l_art_zcije2 are the two
	 * previous-price values from citaj_predzadnju; l_art_pet is the PET amount that every refresh
	 * method adds to the retail price.
	 */
	public  JFormattedTextField     l_art_sifra1        ;
	public  JFormattedTextField     l_art_naziv1        ;
	public  JFormattedTextField     l_art_porez1        ;
	public  JFormattedTextField     l_art_zcije1        ;
	public  JFormattedTextField     l_art_zcije2        ;
	public  JFormattedTextField     l_art_pet           ;
	
	public 	static   String           ddd                       ;
	public  static   String           dday                      ;
	public  static   String           dmonth                    ;
	public  static   String           dyear                     ;
	public  static   String           novi_datum                ;
	
   /**
    * Built over k_vrkalk and kept disabled, so the type shown always comes from the stored row and
    * never from a choice in this window.
    */
   public   final Tvrkalk_Combo C_tvrkalk;
    /**
     * Frame built by main. The OK and Exit listeners hide and dispose this reference, not the
     * instance that registered them, so they act on the frame main created.
     */
    public static  JFrame tf  ;

    /**
     * Besides being clicked, the OK button is also clicked from code when k_vrkalk loses focus.
     */
    public   final JButton wok     ;
    public   final JButton wcancel ;

//  ------------------
//  Varijable konfiguracije kalkulacije
//  ------------------

		public        int        kontrola_polja             =     0  ;

		/**
		 * Calculation type code that ctrl_tvrkalk reads from column 2 of tkalkset, and on which
		 * refresh_kalk dispatches. It is static, so a window that loads no configuration keeps the
		 * value an earlier window left in the same JVM, 0 at first.
		 */
		public static int        tvrkalk_sifkalk            =     0  ;
		/**
		 * These fields hold columns 3 to 10 of the same tkalkset row, each parsed with
		 * Integer.parseInt.
		 */
		public        int        tvrkalk_fakcije            =     0  ;	
		public        int        tvrkalk_rabat              =     0  ;	
		public        int        tvrkalk_tropri             =     0  ;	
		public        int        tvrkalk_troamb             =     0  ;	
		public        int        tvrkalk_troost             =     0  ;	
		public        int        tvrkalk_marza              =     0  ;	
		public        int        tvrkalk_mpcije             =     0  ;	
		public        int        tvrkalk_decimale           =     0  ;	

//  ----------------------
//  Varijable kalkulacije
//  ----------------------

		public    double w_fakcije         ;
		/**
		 * citaj_isnose_1 loads every one of these from the screen text. The refresh methods then
		 * overwrite the derived ones (w_j fields, w_nabcije, w_mpcije, w_mpcijepet), and
		 * vrati_iznose_1 writes those back to the matching fields.
		 */
		public    double w_fakrab          ;
		public    double w_jfakrab         ;
		public    double w_nabcije         ;
		public    double w_zavtro1         ;
		public    double w_zavtro2         ;
		public    double w_zavtro3         ;
		public    double w_mpmarza         ;
		public    double w_mpcije          ;
		public    double w_mpcijepet       ; 
		public    double w_jzavtro1        ;
		public    double w_jzavtro2        ;
		public    double w_jzavtro3        ;
		public    double w_jsumtro         ;
		public    double w_jmpmarza        ;
		public    double w_pdv             ;
		public    double w_jpdv            ;

//  ----------------------
//  Varijable poreza
//  ----------------------

		public        double tporstop_stopa1         ;  
		/**
		 * Four rate and flag pairs from tporstop. Only tporstop_oznaka1, and tporstop_stopa1
		 * through k_pdv, feed the calculation. tporstop_oznaka1 starts as an empty string, so the
		 * refresh methods can call toUpperCase on it even when read_por_1 found no row; the other
		 * flags start as null.
		 */
		public        String tporstop_oznaka1  = ""  ; 
		public        double tporstop_stopa2         ;  
		public        String tporstop_oznaka2        ; 
		public        double tporstop_stopa3         ;  
		public        String tporstop_oznaka3        ; 
		public        double tporstop_stopa4         ;  
		public        String tporstop_oznaka4        ; 

//  ----------------------
//  Varijable artikla
//  ----------------------

    public   String     tartikli_nazart1      ;
    /**
     * Item data set by read_art_1. tartikli_sifpor is the tax code read_por_1 looks up, and it
     * stays 0 in a new window when the item is not found.
     */
    public   String     tartikli_ambalaza     ;
    public   int        tartikli_sifrogr      ;
    public   int        tartikli_sifpor       ;
    public   double    ppp1               =     0 ;
    /**
     * Year key for the tprista_mp lookups. It is taken from the first four characters of p_datpri,
     * and citaj_cijenu may replace it with p_godina or the year of the price record it finds.
     */
    public   static   String             tcijene_godina= "0";

//----------------
//-Konstruktor  - 
//----------------
   public   Mp25p01_KalkVPI_scr(String[] args)   throws ParseException { 
   	                              
        super.setTitle("Kalkulacija s VPCIJE");
		Fun.center(this);
		

//   -----------------------------------------
//   Zapisi prenesene parametre iz maticnog ekrana
//   ----------------------------------------		
	 	   
		p_poduzece    =  args[0] ;
	 	// args must hold at least eleven entries; a shorter array throws
	 	// ArrayIndexOutOfBoundsException before any field is built.
	 	p_nivo        =  args[1] ;
	 	p_skladiste   =  args[2] ;   
		p_trgovina    =  args[3] ;
		p_godina      =  args[4] ;
		p_status      =  args[5] ;
		p_operater    =  args[6] ;

 	    p_sifart      =  args[7] ;
 	    p_bropri      =  args[8] ;
 	    p_brstapri    =  args[9] ;
 	    p_datpri      =  args[10] ;
    
		Fun.MyDebug("----------art---"+p_sifart);
		Fun.MyDebug("----------------"+p_datpri);
		
		// A p_datpri shorter than four characters makes substring throw
		// StringIndexOutOfBoundsException, which is not caught here and ends the constructor.
		tcijene_godina=p_datpri.substring(0,4);
		
//   -----------------------------------------
//   Dohvat inicijalnih parametara programa 
//   -----------------------------------------

        try  {
	        // A configuration load failure is only printed; the option reads below still run,
	        // passing "nema" as the fallback value.
	        IniXml.IniXml()  ;
	          } catch (Exception ep)  {   
		        ep.printStackTrace();   
	        }  
            
        helpDirectory      = IniXml.opcije.get("helpDirectory"     ,"nema")  ;
        databaseDirectory  = IniXml.opcije.get("databaseDirectory" ,"nema")  ;
        pdfDirectory       = IniXml.opcije.get("pdfDirectory"      ,"nema")  ;
        acrobatpath        = IniXml.opcije.get("acrobatpath"       ,"nema")  ;
            
	    con = IniXml.getConnection();
		
//   ------------------------------------
//   Inicijalizacija globalnih varijabli
//   -----------------------------------

        addWindowListener(new WindowAdapter() {
            // Nothing happens here on closing. Only the Exit button resets Mp25p01_1.win_calc and
            // sets Mp25p01_1.w_editor1.
            public void windowClosing(WindowEvent e)   {
                }
        });

    	  // Every time the window opens, the shared calculation slots in Mp25p01_1 are reset:
    	  // slots 0 to 15 and 22 to 23 to 0.0, slots 16 to 20 to empty strings, and slot 21 to 0.
    	  // No code in this class writes them again.
    	  Mp25p01_1.s_kalkulacija_0      =    new Double(0)                                      ;   
    	  Mp25p01_1.s_kalkulacija_1      =    new Double(0)                                      ;   
      	  Mp25p01_1.s_kalkulacija_2      =    new Double(0)                                      ;   
    	  Mp25p01_1.s_kalkulacija_3      =    new Double(0)                                      ;   
    	  Mp25p01_1.s_kalkulacija_4      =    new Double(0)                                      ;   
    	  Mp25p01_1.s_kalkulacija_5      =    new Double(0)                                      ;   
    	  Mp25p01_1.s_kalkulacija_6      =    new Double(0)                                      ;   
    	  Mp25p01_1.s_kalkulacija_7      =    new Double(0)                                      ;   
    	  Mp25p01_1.s_kalkulacija_8      =    new Double(0)                                      ;   
    	  Mp25p01_1.s_kalkulacija_9      =    new Double(0)                                      ;   
    	  Mp25p01_1.s_kalkulacija_10     =    new Double(0)                                      ;   
    	  Mp25p01_1.s_kalkulacija_11     =    new Double(0)                                      ;   
    	  Mp25p01_1.s_kalkulacija_12     =    new Double(0)                                      ;   
    	  Mp25p01_1.s_kalkulacija_13     =    new Double(0)                                      ;   
    	  Mp25p01_1.s_kalkulacija_14     =    new Double(0)                                      ;   
    	  Mp25p01_1.s_kalkulacija_15     =    new Double(0)                                      ;   
    	  Mp25p01_1.s_kalkulacija_16     =    new String("")                                     ;   
    	  Mp25p01_1.s_kalkulacija_17     =    new String("")                                     ;   
    	  Mp25p01_1.s_kalkulacija_18     =    new String("")                                     ;   
    	  Mp25p01_1.s_kalkulacija_19     =    new String("")                                     ;   
    	  Mp25p01_1.s_kalkulacija_20     =    new String("")                                     ;   
    	  Mp25p01_1.s_kalkulacija_21     =    0     									       	      ;   
    	  Mp25p01_1.s_kalkulacija_22     =    new Double(0)                                      ;   
    	  Mp25p01_1.s_kalkulacija_23     =    new Double(0)                                      ;   
    	  
    	  
// 	      -----------------------------
//        --  Definicije formatiranja --  
//  	      -----------------------------

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        // Grouping is switched off on the shared integer format.
        cijeli_brojevi.setGroupingUsed(false);

        // One-character mask. "*" accepts any single character, which fits the P or F flags shown
        // in the flag fields.
        MaskFormatter oznaka    =  new MaskFormatter("*");
        // Two fixed decimals with at least one integer digit, so 7.5 shows as 7.50 and 0 as 0.00.
        // The refresh methods parse this text back through MyDouble.parseDouble.
        DecimalFormat kune      =  new DecimalFormat("######0.00");      
	 	DecimalFormat posto     =  new DecimalFormat("###0.00");
	 	DecimalFormat vrkalk    =  new DecimalFormat("0");
	 	DecimalFormat porez     =  new DecimalFormat("###0");        
        // Thirty-character mask used for the item code and name fields.
        MaskFormatter naziv     =  new MaskFormatter("******************************"); 
        
//   ---------------------------------
//   Definiceje formatiranih polja
//   ---------------------------------

	 	k_vrkalk    = new JFormattedTextField(vrkalk) ;
 		// Each field's formatter decides both how setValue renders a number and the text getText
 		// returns, which citaj_isnose_1 later parses into the w_ values.
 		k_fakcije   = new JFormattedTextField(kune)   ;
	 	k_fakrab    = new JFormattedTextField(kune)   ;
	 	k_ozrab     = new JFormattedTextField(oznaka) ;
	 	k_jfakrab   = new JFormattedTextField(kune)   ;
	 	k_nabcije   = new JFormattedTextField(kune)   ;
	 	k_zavtro1   = new JFormattedTextField(kune)   ;
	 	k_oztros1   = new JFormattedTextField(oznaka) ;
	 	k_zavtro2   = new JFormattedTextField(kune)   ;
	 	k_oztros2   = new JFormattedTextField(oznaka) ;
	 	k_zavtro3   = new JFormattedTextField(kune)   ;
	 	k_oztros3   = new JFormattedTextField(oznaka) ;
	 	k_mpmarza   = new JFormattedTextField(kune)   ;
	 	k_ozmpmar   = new JFormattedTextField(oznaka) ;
	 	k_vpcije    = new JFormattedTextField(kune)   ;
	 	k_mpcije    = new JFormattedTextField(kune)   ;
	 	k_mpcijepet = new JFormattedTextField(kune)   ;
	 	k_jzavtro1  = new JFormattedTextField(kune)   ;
	 	k_jzavtro2  = new JFormattedTextField(kune)   ;
	 	k_jzavtro3  = new JFormattedTextField(kune)   ;
	 	k_jsumtro   = new JFormattedTextField(kune)   ;
	 	k_jmpmarza  = new JFormattedTextField(kune)   ;
	 	k_pdv       = new JFormattedTextField(posto)  ; 
	 	k_jpdv      = new JFormattedTextField(kune)   ; 

        l_art_sifra1   =   new  JFormattedTextField(naziv)                  ;    
        l_art_naziv1   =   new  JFormattedTextField(naziv)    				;
        l_art_porez1   =   new  JFormattedTextField(porez)                  ;
        l_art_zcije1   =   new  JFormattedTextField(kune)                   ;
        l_art_zcije2   =   new  JFormattedTextField(kune)  				    ;       	                       
        l_art_pet      =   new  JFormattedTextField(kune)				    ;      	                       

        // Every field starts with a typed zero or empty value, so getText returns formatted text
        // such as 0.00 even if read_calc finds no stored row.
        k_vrkalk.setValue(new   Integer(0))            ;
 		k_fakcije.setValue(new  Double(0.0))		   ;
	 	k_fakrab.setValue(new   Double(0.0))		   ;
	 	k_ozrab.setValue(       new String(""))		   ;
	 	k_jfakrab.setValue(new  Double(0.0))		   ;
	 	k_nabcije.setValue(new  Double(0.0))		   ;
	 	k_zavtro1.setValue(new  Double(0.0))		   ;
	 	k_oztros1.setValue(new  String(""))			   ;
	 	k_zavtro2.setValue(new  Double(0.0))		   ;
	 	k_oztros2.setValue(new  String(""))			   ;
	 	k_zavtro3.setValue(new  Double(0.0))		   ;
	 	k_oztros3.setValue(new  String(""))			   ;
	 	k_mpmarza.setValue(new  Double(0.0))		   ;
	 	k_ozmpmar.setValue(new  String(""))			   ;
	 	k_mpcije.setValue(  new  Double(0.0))		   ;
	 	k_mpcijepet.setValue( new  Double(0.0))		   ;
	 	k_vpcije.setValue(    new  Double(0.0))		   ;
	 	k_jzavtro1.setValue(  new  Double(0.0))		   ;
	 	k_jzavtro2.setValue(  new  Double(0.0))		   ;
	 	k_jzavtro3.setValue(  new  Double(0.0))		   ;
	 	k_jsumtro.setValue(   new  Double(0.0))		   ;
	 	k_jmpmarza.setValue(  new  Double(0.0))		   ;
	 	k_pdv.setValue(       new  Double(0.0))        ;
	 	k_jpdv.setValue(      new  Double(0.0))        ;


// --- Combo box 1

        C_tvrkalk   	= new Tvrkalk_Combo(k_vrkalk,25);
        C_tvrkalk.setEnabled(false);
        
// --------------------------------------
//   Definiceje labela
// --------------------------------------
        
    	JLabel l_vrkalk 	= new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
    	JLabel l_fakcije 	= new JLabel(Fun.Convert(("Fakturna cijena      ")));
    	JLabel l_fakrab  	= new JLabel(Fun.Convert("Rabat                "));
    	JLabel l_nabcije 	= new JLabel(Fun.Convert(("Neto fakturna cijena ")));
    	JLabel l_zavtro0 	= new JLabel(Fun.Convert("Tro{kovi             "));   
    	JLabel l_zavtro1  	= new JLabel(Fun.Convert("               - prijevoz"));
    	JLabel l_zavtro2  	= new JLabel(Fun.Convert(("               - ambala`a")));
    	JLabel l_zavtro3  	= new JLabel(Fun.Convert("               - ostalo  "));
    	JLabel l_uk_zav  	= new JLabel(Fun.Convert(("Ukupno zav. tro{kovi ")));
    	JLabel l_mpmarza 	= new JLabel(Fun.Convert(("Maloprodajna mar`a   ")));
    	JLabel l_vpcije  	= new JLabel(Fun.Convert("VELEPRODAJNA CIJENA  "));
    	JLabel l_pdv     	= new JLabel(Fun.Convert("PDV                  "));
    	JLabel l_mpcije  	= new JLabel(Fun.Convert("Maloprodajna cijena  "));
    	JLabel l_mpcijepet 	= new JLabel(Fun.Convert("Mp. cijena + naknada "));

    	// Separator rows: the minus line sits under the rebate row, and the plus line under the
    	// three cost rows, before their totals.
    	JLabel   l_line  	= new JLabel(Fun.Convert("            -   ----------------------------"));
    	JLabel   l_line1  	= new JLabel(Fun.Convert("            +   ----------------------------"));

    	JLabel l_art_sifra 	= new JLabel(Fun.Convert("[ifra artikal     "));
    	JLabel l_art_naziv 	= new JLabel(Fun.Convert(("Naziv artikla     ")));
    	JLabel l_art_porez 	= new JLabel(Fun.Convert("PDV               "));
    	JLabel l_art_zcije 	= new JLabel(Fun.Convert(("Zadnja cijena     ")));
    	JLabel l_art_pet1  	= new JLabel(Fun.Convert("PET"));

    	
// -------------------------    	
// ---- Tool Tips (scr) - 
// -------------------------
    	
        k_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
 	    k_fakcije.setToolTipText(Fun.Convert("Fakturna cijena od dobavlja~a za jedan komad"));
	 	k_fakrab.setToolTipText(  Fun.Convert("Rabat po komadu "));
	 	k_ozrab.setToolTipText(   Fun.Convert("Oznaka rabata P-postotak F-fiksno "));
	 	k_jfakrab.setToolTipText( Fun.Convert("Iznos rabata po jednom artiklu "));
	 	k_nabcije.setToolTipText( Fun.Convert("Nabavna cijena = fakturna cijena - rbat "));
	 	k_zavtro1.setToolTipText( Fun.Convert("Tro[kovi prijevoza po jednom artiklu"));
	 	k_oztros1.setToolTipText( Fun.Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno "));
	 	k_zavtro2.setToolTipText( Fun.Convert("Tro[kovi ambala`e po jednom artiklu"));
	 	k_oztros2.setToolTipText( Fun.Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno "));
	 	k_zavtro3.setToolTipText( Fun.Convert("Ostali tro[kovi po jednom artiklu"));
	 	k_oztros3.setToolTipText( Fun.Convert("Oznaka ostalih tro{kova P-postotak F-fiksno "));
	 	k_mpmarza.setToolTipText(  Fun.Convert("Maloprodajna mar`a po jednom artikli "));
	 	k_ozmpmar.setToolTipText( Fun.Convert("Oznaka mar`e P-postotak F-fiksno "));
	 	k_mpcije.setToolTipText(  Fun.Convert("Maloprojdajna cijena po jednom artiklu"));
	 	k_jzavtro1.setToolTipText(Fun.Convert("Iznos tro{kova prijevoza po jednom artiklu"));
	 	k_jzavtro2.setToolTipText(Fun.Convert("Iznos tro{kova ambala`e po jednom artiklu"));
	 	k_jzavtro3.setToolTipText(Fun.Convert("Iznos ostalih tro{kova  po jednom artiklu"));
	 	k_jsumtro.setToolTipText( Fun.Convert("Suma svih tro{kova po artiklu"));
	 	k_jmpmarza.setToolTipText(Fun.Convert("Iznos mar`e po jednom artiklu"));
	 	k_pdv.setToolTipText(     Fun.Convert("Stopa PDV-a po jednom artiklu"));
	 	k_jpdv.setToolTipText(    Fun.Convert("Iznos PDV-a po jednom artiklu"));
	 	C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));  
	 	k_vpcije.setToolTipText(Fun.Convert("Veleprodajna cijena"));
    	
// -------------------------------------
//  Postavi vrijednosti podataka artikla - 
// -------------------------------------

    	   
  		read_art_1(args[7])              ;

		// Must run after read_art_1, because it looks up the tax code that read_art_1 stores in
		// tartikli_sifpor. Both results are ignored, and a miss only shows a red message.
		read_por_1();
		
    	// p_sifart must be a decimal integer here, or parseInt throws NumberFormatException out of
    	// the constructor.
    	l_art_sifra1.setValue( new  Integer(Integer.parseInt(p_sifart)))   	                ;
    	// When the item was not found, tartikli_nazart1 is null and the name field is left
    	// empty.
    	l_art_naziv1.setValue( new  String(tartikli_nazart1 == null ? "" : tartikli_nazart1))  		         	                ;
    	// Shows the tax code that read_por_1 used, 0 when the item was not found in a new window.
    	l_art_porez1.setValue( new  Integer(tartikli_sifpor))   		                        ;
    	// Both previous-price fields start at 0 and change only when citaj_predzadnju finds an
    	// earlier row.
    	l_art_zcije1.setValue( new  Double(0.0))            		                            ;
    	l_art_zcije2.setValue( new  Double(0.0))              	                                ;
    	
    	// No field is editable. The window displays a stored calculation and the amounts
    	// refresh_kalk derives from it, and takes no input.
    	k_fakcije.setEditable(  false ) ;
	 	k_fakrab.setEditable(   false ) ;
	 	k_ozrab.setEditable(    false ) ;  
	 	k_zavtro1.setEditable(  false ) ;
	 	k_oztros1.setEditable(  false ) ;  
	 	k_zavtro2.setEditable(  false ) ;
	 	k_oztros2.setEditable(  false ) ;  
	 	k_zavtro3.setEditable(  false ) ;
	 	k_oztros3.setEditable(  false ) ;  
	 	k_mpmarza.setEditable(  false ) ;  
	 	k_ozmpmar.setEditable(  false ) ;  
	 	k_mpcije.setEditable(   false ) ;  
	 	k_mpcijepet.setEditable( false ); 
	 	k_vrkalk.setEditable( false ); 
	 	
	 	
	 	k_jfakrab.setEditable(  false ) ;  
	 	k_nabcije.setEditable(  false ) ;  
	 	k_jzavtro1.setEditable( false ) ;  
	 	k_jzavtro2.setEditable( false ) ;  
	 	k_jzavtro3.setEditable( false ) ;
	 	k_jsumtro.setEditable(  false ) ;
	 	k_jmpmarza.setEditable( false ) ;
	 	k_pdv.setEditable(      false ) ;
	 	k_jpdv.setEditable(     false ) ;
	 	k_vpcije.setEditable(   false ) ;
	 	
        l_art_sifra1.setEditable(false)  ;
        l_art_naziv1.setEditable(false)  ;
        l_art_porez1.setEditable(false)  ;
        l_art_zcije1.setEditable(false)  ;
        l_art_zcije2.setEditable(false)  ;
        l_art_pet.setEditable(   false)  ;
		    	                                    		                      

    	k_vrkalk.setColumns(    1)  ;
 	    k_fakcije.setColumns(  10) 		   ;
	 	k_fakrab.setColumns(   10 )		   ;
	 	k_ozrab.setColumns(     1)		   ;
	 	k_jfakrab.setColumns( 10)		   ;
	 	k_nabcije.setColumns( 10)		   ;
	 	k_zavtro1.setColumns(  10)		   ;
	 	k_oztros1.setColumns(   1)		   ;
	 	k_zavtro2.setColumns(  10)		   ;
	 	k_oztros2.setColumns(   1)		   ;
	 	k_zavtro3.setColumns(  10)		   ;
	 	k_oztros3.setColumns(   1)		   ;
	 	k_mpmarza.setColumns( 10 )		   ;
	 	k_ozmpmar.setColumns(  1 )		   ;
	 	k_mpcije.setColumns(  10 )		   ;
	 	k_mpcijepet.setColumns(   10);
	 	k_jzavtro1.setColumns(    10)  ;
	 	k_jzavtro2.setColumns(    10)  ;
	 	k_jzavtro3.setColumns(    10)  ;
	 	k_jsumtro.setColumns(     10)  ;
	 	k_jmpmarza.setColumns(    10)  ;
	 	k_vpcije.setColumns(    10)  ;
	 	k_pdv.setColumns(         10)  ;
	 	k_jpdv.setColumns(        10)  ;
				        
        l_art_sifra1.setColumns(10)   ;
        l_art_naziv1.setColumns(20)   ;
        l_art_porez1.setColumns(10)   ;
        l_art_zcije1.setColumns(10)   ;
        l_art_zcije2.setColumns(10)   ;
        l_art_pet.setColumns(   10)   ;
		               				                                      

		
		  // Red message line below the grid, where the lookup methods report a missing item, tax
		  // rate or calculation configuration.
		  poruka  = new JLabel(" ");
		  poruka.setHorizontalAlignment(JLabel.CENTER);
		  poruka.setForeground(Color.red) ;
	      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0,0,0));
	      // The wholesale price is shown in red to set it apart; refresh never overwrites it.
	      k_vpcije.setForeground(Color.red) ;
	      
		  // read_calc must run before refresh_kalk. It fills the rates and flags and, through
		  // puni_kalkulaciju and ctrl_tvrkalk, sets tvrkalk_sifkalk, which selects the formula.
		  // Without a stored row the type keeps its previous value, and refresh may compute
		  // nothing.
		  read_calc();
		 		
		  refresh_kalk();
	  	
//        ------------------------------------
//        --  Definicija prozora za unos     --  
//        ------------------------------------

    JPanel textControlsPane = new JPanel();
    // Grid columns: 0 holds labels, 1 the entered rate or amount, 2 its P or F flag, 3 the
    // separators, and 4 the computed per-unit amount. Rows 0 to 19 follow the calculation from top
    // to bottom, and row 20 holds the message.
    GridBagLayout gridbag = new GridBagLayout();

    GridBagConstraints c = new GridBagConstraints();


    textControlsPane.setLayout(gridbag);   
	c.anchor = GridBagConstraints.WEST ;
    c.fill = GridBagConstraints.NONE;

// -------------------------------
//   Predefinicija c rastera 
// -------------------------------
    
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets.top   = 2;
    c.insets.left  = 10;
    
// --- 1 line
    c.gridx = 0; c.gridy = 0; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_vrkalk, c);     textControlsPane.add(l_vrkalk);

    c.gridx = 4; c.gridy = 0; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_vrkalk, c);     textControlsPane.add(k_vrkalk);

// --- 2 line
    c.gridx = 0; c.gridy = 1; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_fakcije, c);     textControlsPane.add(l_fakcije);

    c.gridx = 4; c.gridy = 1; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_fakcije, c);     textControlsPane.add(k_fakcije);

// --- 3 line
    c.gridx = 0; c.gridy = 2; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_fakrab, c);     textControlsPane.add(l_fakrab);
    
    c.gridx = 1; c.gridy = 2; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_fakrab, c);     textControlsPane.add(k_fakrab);
    
    c.gridx = 2; c.gridy = 2; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_ozrab, c);      textControlsPane.add(k_ozrab);
    
    c.gridx = 4; c.gridy = 2; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_jfakrab, c);    textControlsPane.add(k_jfakrab);
    
// --- 4 line

    c.gridx = 3; c.gridy = 3; c.gridwidth=3; c.gridheight=1;
    // The separator spans three columns starting at 3, so it lies over the computed-amount column.
    gridbag.setConstraints(l_line, c);    textControlsPane.add(l_line);
    
// --- 5 line

    c.gridx = 0; c.gridy = 4; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_nabcije, c);     textControlsPane.add(l_nabcije);
       
    c.gridx = 4; c.gridy = 4; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_nabcije, c);     textControlsPane.add(k_nabcije);
//  ---  6 line
    
    c.gridx = 0; c.gridy = 5; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_zavtro0, c);     textControlsPane.add(l_zavtro0);

// --- 7 line
    
    c.gridx = 0; c.gridy = 6; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_zavtro1, c);     textControlsPane.add(l_zavtro1);

    c.gridx = 1; c.gridy = 6; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_zavtro1, c);     textControlsPane.add(k_zavtro1);
    
    c.gridx = 2; c.gridy = 6; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_oztros1, c);     textControlsPane.add(k_oztros1);

    c.gridx = 4; c.gridy = 6; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_jzavtro1, c);     textControlsPane.add(k_jzavtro1);
    
// --- 8 line
    
    c.gridx = 0; c.gridy = 7; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_zavtro2, c);     textControlsPane.add(l_zavtro2);

    c.gridx = 1; c.gridy = 7; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_zavtro2, c);     textControlsPane.add(k_zavtro2);
    
    c.gridx = 2; c.gridy = 7; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_oztros2, c);     textControlsPane.add(k_oztros2);

    c.gridx = 4; c.gridy = 7; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_jzavtro2, c);     textControlsPane.add(k_jzavtro2);
    
// --- 9 line
    
    c.gridx = 0; c.gridy = 8; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_zavtro3, c);     textControlsPane.add(l_zavtro3);

    c.gridx = 1; c.gridy = 8; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_zavtro3, c);     textControlsPane.add(k_zavtro3);
    
    c.gridx = 2; c.gridy = 8; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_oztros3, c);     textControlsPane.add(k_oztros3);

    c.gridx = 4; c.gridy = 8; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_jzavtro3, c);     textControlsPane.add(k_jzavtro3);

// --- 10 line

    c.gridx = 3; c.gridy = 9; c.gridwidth=3; c.gridheight=1;
    gridbag.setConstraints(l_line1, c);    textControlsPane.add(l_line1);
    
// ------ 11 line
    
    c.gridx = 0; c.gridy = 10; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_uk_zav, c);     textControlsPane.add(l_uk_zav);

    c.gridx = 4; c.gridy = 10; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_jsumtro, c);     textControlsPane.add(k_jsumtro);
    
// -----  12 line

    c.gridx = 0; c.gridy = 11; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_mpmarza, c);     textControlsPane.add(l_mpmarza);

    c.gridx = 1; c.gridy = 11; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_mpmarza, c);     textControlsPane.add(k_mpmarza);

    c.gridx = 2; c.gridy = 11; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_ozmpmar, c);     textControlsPane.add(k_ozmpmar);
    
    c.gridx = 4; c.gridy = 11; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_jmpmarza, c);     textControlsPane.add(k_jmpmarza);

 // ---- 13 line
    
    c.gridx = 0; c.gridy = 12; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_vpcije, c);     textControlsPane.add(l_vpcije);
       
    c.gridx = 1; c.gridy = 12; c.gridwidth=1; c.gridheight=1;
    // Row 12 shows the previous price less its vporez next to the current wholesale price, so the
    // two can be compared.
    gridbag.setConstraints(l_art_zcije2, c);    textControlsPane.add(l_art_zcije2);
       
    c.gridx = 4; c.gridy = 12; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_vpcije, c);     textControlsPane.add(k_vpcije);
 
    // -----  14 line

    c.gridx = 0; c.gridy = 13; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_pdv, c);     textControlsPane.add(l_pdv);

    c.gridx = 1; c.gridy = 13; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_pdv, c);     textControlsPane.add(k_pdv);
    
    c.gridx = 4; c.gridy = 13; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_jpdv, c);     textControlsPane.add(k_jpdv);

// ----- 15 line
    
    c.gridx = 0; c.gridy = 14; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_mpcije, c);     textControlsPane.add(l_mpcije);
       
    c.gridx = 4; c.gridy = 14; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_mpcije, c);     textControlsPane.add(k_mpcije);
    
// ---- 16 line
    
    c.gridx = 0; c.gridy = 15; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_mpcijepet, c);     textControlsPane.add(l_mpcijepet);
       
    c.gridx = 4; c.gridy = 15; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(k_mpcijepet, c);     textControlsPane.add(k_mpcijepet);
    
// ---- 17 line
    
    c.gridx = 0; c.gridy = 16; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_art_sifra, c);     textControlsPane.add(l_art_sifra);

    c.gridx = 1; c.gridy = 16; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_art_sifra1, c);     textControlsPane.add(l_art_sifra1);
    
// ----  18 line    
    c.gridx = 0; c.gridy = 17; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_art_naziv, c);     textControlsPane.add(l_art_naziv);

    c.gridx = 1; c.gridy = 17; c.gridwidth=4; c.gridheight=1;
    gridbag.setConstraints(l_art_naziv1, c);     textControlsPane.add(l_art_naziv1);
    
// ----  19 line
    
    
    
    c.gridx = 0; c.gridy = 18; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_art_porez, c);     textControlsPane.add(l_art_porez);

    c.gridx = 1; c.gridy = 18; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_art_porez1, c);     textControlsPane.add(l_art_porez1);
    
    // ---- 20 line
    
    c.gridx = 0; c.gridy = 19; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_art_zcije, c);     textControlsPane.add(l_art_zcije);

    c.gridx = 1; c.gridy = 19; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_art_zcije1, c);     textControlsPane.add(l_art_zcije1);
    
    c.gridx = 3; c.gridy = 19; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_art_pet1, c);     textControlsPane.add(l_art_pet1);

    c.gridx = 4; c.gridy = 19; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_art_pet, c);     textControlsPane.add(l_art_pet);

// ---- 21 line poruka    
    
    c.gridwidth = GridBagConstraints.REMAINDER;     //end row
    // The message is centered and spans the rest of the row. It is the last grid component, so the
    // changed anchor affects nothing else.
    c.anchor = GridBagConstraints.CENTER;         //reset to default
    c.gridx = 0; c.gridy = 20;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                            BorderFactory.createTitledBorder(""),
                            BorderFactory.createEmptyBorder(5,5,5,5)));

// -----------------------------------    
// ---   Donji gumbi 
// -----------------------------------

//  ---- Postavi panel

	JPanel leftPane = new JPanel();
    // A vertical box holds the grid panel; the button row is added below it in contentPane.
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

//  ---- Postavi prvi red 

 	  	JPanel p = new JPanel();
	    // The Alt mnemonics set below are O for OK, X for Exit and H for help.
	    wok = new JButton("OK");
	    wcancel = new JButton( Fun.Convert("Exit"));
	    JButton  whelp    = new JButton( Fun.Convert("Pomo}"));
   	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_X);
	    whelp.setMnemonic(KeyEvent.VK_H);

	    // OK hides and disposes the frame in tf and, unlike Exit, leaves Mp25p01_1.w_editor1 and
	    // win_calc untouched.
	    wok.addActionListener(new ActionListener() {
 	 	     public void actionPerformed(ActionEvent e) {
 	 	            tf.setVisible(false);
 	 	            tf.dispose();
 	 	            }   
 	 			       	   
 	 	  });

 	    // Exit disposes tf, sets Mp25p01_1.w_editor1 to 1, and clears Mp25p01_1.win_calc, which
 	    // main set to 1 when the window opened.
 	    wcancel.addActionListener(new ActionListener() {
	 	     public void actionPerformed(ActionEvent e) {
	 	            tf.setVisible(false);
	 	            Mp25p01_1.w_editor1 = 1 ;
	 	            tf.dispose();
	 	          	Mp25p01_1.win_calc = 0 ;
	 	         	             }   
			       	   
	 	  });
 	    
	     whelp.addActionListener(new ActionListener() { 
	          public void actionPerformed(ActionEvent event) {
	     	 
	 		   // The help path is helpDirectory, a slash, w_prghelp and ".pdf". Fun.run receives
	 		   // it as a one-element array, and any exception it throws is only printed.
	 		   String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"} ;
	 		   try {Fun.run(ppp) ;  } catch (Exception e)   {e.printStackTrace() ;};
	              
	     };
	     });

	     
   	  	// Leaving the calculation type field acts like pressing OK, so the window closes once
   	  	// focus moves away from k_vrkalk.
   	  	k_vrkalk.addFocusListener(new FocusAdapter() {
   	  		public void focusLost(FocusEvent e) {
   	  			wok.doClick();
   	  		}
   	  	});
	     
		  p.add(wok);
		  p.add(wcancel);
		  p.add(whelp);

	    // The three buttons are laid out side by side in one horizontal row.
	    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	          
// --------------------------------	          
// --- Smjesti sve u contentPane
// --------------------------------
   		   	JPanel  contentPane = new JPanel();
   		    // The content pane stacks the grid panel above the button row.
   		    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
   		    contentPane.setLayout(box);
   		    contentPane.add(leftPane);
   		    contentPane.add(p);
   		    setContentPane(contentPane);
  }  
//------------------
//- Akcije
//------------------

public void actionPerformed(ActionEvent e) 	{
}


//  ---------------------------
//				Kontrola parametara kalkulacije  
//  --------------------------------------------	


private boolean ctrl_tvrkalk() {
	// Loads the calculation type configuration for the code currently shown in k_vrkalk and for
	// the company, so k_vrkalk must already hold the stored type. The first matching row's columns
	// 2 to 10 are parsed as integers into the tvrkalk_ fields. When no row exists, it shows a red
	// message and returns false.
	try {
		con = IniXml.getConnection();
		
		String sql =
			      "select * from tkalkset  " +
			      "where  sifkalk  = ?" +
  	              "   and  poduzece = ?"                      ;

		
		PreparedStatement stmt_read  = con.prepareStatement(sql) ;
		// k_vrkalk uses the "0" format, so a type of 3 is sent as the text 3.
		stmt_read.setString(1, k_vrkalk.getText().trim());
		stmt_read.setString(2, p_poduzece);
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()   ) {
			   // Column 2 is the type code itself; refresh_kalk dispatches on it.
			   tvrkalk_sifkalk   = Integer.parseInt(rs.getString(2));
			   tvrkalk_fakcije   = Integer.parseInt(rs.getString(3));
			   tvrkalk_rabat     = Integer.parseInt(rs.getString(4));
			   tvrkalk_tropri    = Integer.parseInt(rs.getString(5));
			   tvrkalk_troamb    = Integer.parseInt(rs.getString(6));
			   tvrkalk_troost    = Integer.parseInt(rs.getString(7));
   		   	   tvrkalk_marza     = Integer.parseInt(rs.getString(8));
			   tvrkalk_mpcije    = Integer.parseInt(rs.getString(9));
			   tvrkalk_decimale  = Integer.parseInt(rs.getString(10));
			   rs.close();
	           stmt_read.close();
	           return true ;
		} else {
   			      poruka.setForeground(Color.red) ;
                  poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
        			   rs.close();
        			   stmt_read.close();
                       return false;
		      }
	}
	catch (Exception sqle) {
	      	  sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	          return true ;
	      }	
}

private boolean  set_fields_active() {
	
    
	// Returns true without changing any field; puni_kalkulaciju calls it after loading a row.
	return true;
}
//  ---------------------------
//				Dohvati opis artikla
//  --------------------------------------------	

private boolean read_art_1(String sifart)	{;
	// Reads the item by code and company, keeping its name, packaging, group and tax code. A null
	// in nazart or ambalaza makes trim throw, and a non-numeric sifrogr or sifpor makes parseInt
	// throw; either is caught and returns false.
	try {
		con = IniXml.getConnection();
		
		String sql ="select * from tartikli where         sifart    = ?" +
					"   and  poduzece  = ?";
		
		PreparedStatement stmt_read  = con.prepareStatement(sql) ;
		// The code is trimmed, so leading or trailing blanks in args[7] do not prevent a match.
		stmt_read.setString(1, sifart.trim());
		stmt_read.setString(2, p_poduzece);
		ResultSet rs = stmt_read.executeQuery();
		
		if (rs.next()   ) 
		{
			   tartikli_nazart1  = rs.getString("nazart").trim();
			   tartikli_ambalaza = rs.getString("ambalaza").trim();
			   tartikli_sifrogr  = Integer.parseInt(rs.getString("sifrogr"));
			   tartikli_sifpor   = Integer.parseInt(rs.getString("sifpor"));
			   // A missing, null or non-numeric pet column sets PET to 0.00 instead of failing the
			   // whole item read.
			   try {
				   l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet"))));
			   }
			   catch (Exception ex)
		      	  {     	
				       l_art_pet.setValue(new   Double(0.00));			   
   		          }
			   stmt_read.close();
	           return true;
		}
		else
		{
			      // No item matched: a red message is shown and the tartikli_ fields are left as
			      // they were.
			      poruka.setForeground(Color.red) ;
                  poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
	        	  stmt_read.close();
	        	  return false;
 		}
	}
	catch (Exception sqle) {
	      	  sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
        	  return false;
	}

}

//  ---------------------------
//				Dohvati opis i stope PDV
//  --------------------------------------------	

private boolean  read_por_1()
{;
	// Reads the tax rates for tartikli_sifpor and the company from rows with status 0. stopa1 is
	// also put into k_pdv, where citaj_isnose_1 reads it as w_pdv, so the refresh VAT uses rate 1
	// with flag oznaka1.
	try {
		con = IniXml.getConnection();
		String sql =
				"select * from tporstop where        sifpor   = ?" +
				"  and  status   =  0 " +
	            "  and  poduzece =    ?";
		;
			    PreparedStatement stmt_read  = con.prepareStatement(sql) ;
		// The tax code is bound as an int, while the company, like every other key in this class,
		// is bound as a string.
		stmt_read.setInt(1, tartikli_sifpor);
		stmt_read.setString(2, p_poduzece);
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()   ) 
		{
			   tporstop_stopa1   = Double.parseDouble(rs.getString("stopa1").trim());
			   tporstop_oznaka1  = rs.getString("oznaka1").trim();
			   tporstop_stopa2   = Double.parseDouble(rs.getString("stopa2").trim());
			   tporstop_oznaka2  = rs.getString("oznaka2").trim();
			   tporstop_stopa3   = Double.parseDouble(rs.getString("stopa3").trim());
			   tporstop_oznaka3  = rs.getString("oznaka3").trim();
			   tporstop_stopa4   = Double.parseDouble(rs.getString("stopa1").trim());
			   tporstop_oznaka4  = rs.getString("oznaka4").trim();
			   k_pdv.setValue(new Double(tporstop_stopa1));
			   stmt_read.close();
			   return true   ;
		}
		else
		{
			      poruka.setForeground(Color.red) ;
                  // The message includes the tax code looked up, which helps tell a missing item
                  // (code 0) from missing rates.
                  poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
	        	  stmt_read.close();
	        	  return false  ;
 		}
	}
	catch (Exception sqle) {
	      	  sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
        	  return false  ;
	}

}
//  ---------------------------
//				Opcenito refresh kalkulacije
//  ------------------------------------------

private boolean refresh_kalk()
{
	
	// Dispatches on tvrkalk_sifkalk. Type 1 computes on the invoice price, types 3 and 4 on the
	// net price after rebate, type 2 only adds PET to the shown retail price, and types 5 and 9
	// change nothing. Any other code, including 0 when no configuration was loaded, leaves the
	// fields as read_calc set them.
	if (tvrkalk_sifkalk == 1)
	{
	  refresh_kalk_1();	
	}
	if (tvrkalk_sifkalk == 2)
	{
	  refresh_kalk_2();	
	}

	if (tvrkalk_sifkalk == 3)
	{
	  refresh_kalk_3();	
	}

	if (tvrkalk_sifkalk == 3)
	{
	  refresh_kalk_3();	
	}
	
	if (tvrkalk_sifkalk == 4)
	{
	  refresh_kalk_4();	
	}
	
	if (tvrkalk_sifkalk == 5)
	{
	  refresh_kalk_5();	
	}
	
	if (tvrkalk_sifkalk == 9)
	{
	  refresh_kalk_9();	
	}
	return true ;
}	
//  ---------------------------
//				Refresh kalkulacije tip 1
//  ------------------------------------------

private boolean refresh_kalk_1()
{	
	// Type 1 reloads every w_ value from the screen, then bases costs, margin, VAT and retail
	// price on the gross price w_fakcije; the rebate lowers only w_nabcije. For example, take
	// price 100, rebate 10 P, transport 5 P, other costs 0, margin 20 P and VAT 25 P. This gives
	// rebate 10, net 90, costs 5, margin (100+5)*20/100 = 21, VAT (100+5+21)*25/100 = 31.5, and
	// retail 100+5+21+31.5 = 157.5.
	citaj_isnose_1();  	                                //   Izracunaj fakturnu cijenu - rabat 
    // The flag is trimmed and upper-cased, so "p" and " P" count as percentage; empty or any other
    // text means a fixed amount. With price 100 and rebate 10, P gives 10 and F also gives 10, but
    // with rebate 4, P gives 4.0 only at price 100.
    if  (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
    {
     	  w_jfakrab   =      w_fakcije*w_fakrab/100 ;
    }
    else
    {
    	  w_jfakrab   =      w_fakrab ;
    }
      
	  // The net price is shown in k_nabcije but does not enter the type 1 retail price.
	  w_nabcije    =   w_fakcije  - w_jfakrab    ;

//    Izracunaj zavisne troskove

      if  (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0)	
      {
    	    // Each cost percentage is taken of the gross invoice price in type 1; in types 3 and 4
    	    // it is taken of the net price.
    	    w_jzavtro1 = w_fakcije*w_zavtro1/100  ;
      }
      else
      {
	        w_jzavtro1 = w_zavtro1;
      }

      if  (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0)	
      {
    	    w_jzavtro2 = w_fakcije*w_zavtro2/100  ;
      }
      else
      {
	        w_jzavtro2 = w_zavtro2 ;
      }
      
      if  (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0)	
      {
    	    w_jzavtro3 = w_fakcije*w_zavtro3/100 ;
      }
      else
      {
	        w_jzavtro3 = w_zavtro3;
      }

      // The total dependent costs are the sum of the three per-unit cost amounts, each already
      // converted from percentage where flagged.
      w_jsumtro   = w_jzavtro1 + w_jzavtro2 + w_jzavtro3  ;
      
//    Izracunaj maloprodajnu marzu
      
      if  (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0)	
      {
    	    // A percentage margin applies to the invoice price plus the total costs; a fixed
    	    // margin is used as is.
    	    w_jmpmarza = (w_fakcije + w_jsumtro)*w_mpmarza/100  ;
      }
      else
      {
	        w_jmpmarza = w_mpmarza;
      }
      
//    Izracunaj porez
      if  ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0)	
      {
	        // The VAT flag comes from the tax table, not from a screen field. With P, w_pdv is a
	        // rate applied to price, costs and margin; otherwise w_pdv itself is taken as the VAT
	        // amount per unit.
	        w_jpdv      = (w_fakcije + w_jsumtro + w_jmpmarza)*w_pdv/100 ;
      }
      else
      {
	        w_jpdv   = w_pdv ;
      }
           
//    Izracunaj mp cijenu

      w_mpcije   = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv  ;    
      
      
//    Uvecaj za PET
      w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
      
//     vrati isnose na ekran 
      
	 vrati_iznose_1();

	 return true;
}

//  ---------------------------
//				Refresh kalkulacije tip 2
//  ------------------------------------------

private boolean refresh_kalk_2() {	
	
//    eventualno korigiraj mpcijepet
   w_mpcije     = MyDouble.parseDouble(k_mpcije.getText())  ;
   // Type 2 keeps the retail price shown in k_mpcije and only adds PET. It does not call
   // citaj_isnose_1, so the other w_ amounts that vrati_iznose_1 writes back are whatever they
   // already hold, 0 in a new window.
   w_mpcijepet  = w_mpcije + MyDouble.parseDouble(l_art_pet.getText())  ;
   vrati_iznose_1();
   return true;
}

//  ---------------------------
//				Refresh kalkulacije tip 3
//  ------------------------------------------

private boolean refresh_kalk_3()
{	
	// Type 3 follows the type 1 steps but bases costs, margin, VAT and retail on the net price
	// w_nabcije. For example, price 100 with rebate 10 P gives net 90. Transport 5 P gives 4.5 and
	// packaging 2 F gives 2, so costs total 6.5. Margin 20 P gives 19.3, and VAT 25 P gives
	// (90+6.5+19.3)*25/100 = 28.95. Retail is 144.75, or 145.25 with PET 0.50.
	citaj_isnose_1();   	                                            //   Izracunaj fakturnu cijenu - rabat 
    if  (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
    {
     	  w_jfakrab   =      w_fakcije*w_fakrab/100 ;
    }
    else
    {
    	  w_jfakrab   =      w_fakrab ;
    }
      
	  w_nabcije    =   w_fakcije  - w_jfakrab    ;

//    Izracunaj zavisne troskove

      if  (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0)	
      {
    	    // The percentage is taken of the net price, so a rebate also lowers every percentage
    	    // cost.
    	    w_jzavtro1 = w_nabcije*w_zavtro1/100  ;
      }
      else
      {
	        w_jzavtro1 = w_zavtro1;
      }

      if  (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0)	
      {
    	    w_jzavtro2 = w_nabcije*w_zavtro2/100  ;
      }
      else
      {
	        w_jzavtro2 = w_zavtro2 ;
      }
      
      if  (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0)	
      {
    	    w_jzavtro3 = w_nabcije*w_zavtro3/100 ;
      }
      else
      {
	        w_jzavtro3 = w_zavtro3;
      }

      w_jsumtro   = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;

//    Izracunaj maloprodajnu marzu
      
      if  (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0)	
      {
    	    // The margin base is the net price plus costs, so with net 90 and costs 6.5, a 20 P
    	    // margin gives 19.3.
    	    w_jmpmarza = (w_nabcije + w_jsumtro)*w_mpmarza/100  ;
      }
      else
      {
	        w_jmpmarza = w_mpmarza;
      }
      
//    Izracunaj porez
      
 	  if  (tporstop_oznaka1.toUpperCase().compareTo("P") == 0)	
      {
	        // VAT covers net price, costs and margin, and the retail price below adds all four.
	        w_jpdv = (w_nabcije + w_jsumtro + w_jmpmarza)*w_pdv/100  ;
      }
      else
      {
	        w_jpdv   = w_pdv        ;
      }
           
// Izracunaj ukupno sa PDV
                
     w_mpcije    = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv  ;  
     // PET is parsed from the formatted text of l_art_pet, as loaded by read_art_1 or 0.00.
     w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText())  ;

//     vrati isnose na ekran 
      
	 	vrati_iznose_1();

	 return true;
}


//  ---------------------------
//			  Refresh kalkulacije tip 4
//  ------------------------------------------

private boolean refresh_kalk_4()
{	
	// Type 4 computes exactly as type 3, step for step, on the net price w_nabcije.
	citaj_isnose_1();   	                                            //   Izracunaj fakturnu cijenu - rabat 
    if  (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)
    {
     	  w_jfakrab   =      w_fakcije*w_fakrab/100 ;
    }
    else
    {
    	  w_jfakrab   =      w_fakrab ;
    }
      
	  w_nabcije    =   w_fakcije  - w_jfakrab    ;

//    Izracunaj zavisne troskove

      if  (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0)	
      {
    	    w_jzavtro1 = w_nabcije*w_zavtro1/100  ;
      }
      else
      {
	        w_jzavtro1 = w_zavtro1;
      }

      if  (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0)	
      {
    	    w_jzavtro2 = w_nabcije*w_zavtro2/100  ;
      }
      else
      {
	        w_jzavtro2 = w_zavtro2 ;
      }
      
      if  (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0)	
      {
    	    w_jzavtro3 = w_nabcije*w_zavtro3/100 ;
      }
      else
      {
	        w_jzavtro3 = w_zavtro3;
      }

      w_jsumtro   = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;

//    Izracunaj maloprodajnu marzu
      
      if  (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0)	
      {
    	    w_jmpmarza = (w_nabcije + w_jsumtro)*w_mpmarza/100  ;
      }
      else
      {
	        w_jmpmarza = w_mpmarza;
      }
      
//    Izracunaj porez
  	  if  (tporstop_oznaka1.toUpperCase().compareTo("P") == 0)	
      {
	        w_jpdv = (w_nabcije + w_jsumtro + w_jmpmarza)*w_pdv/100  ;
      }
      else
      {
	        w_jpdv   = w_pdv ;
      }
      
//    Izracunaj ukupno sa PDV
      
      w_mpcije    = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv  ;  
      w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText())  ;


//     vrati isnose na ekran 
      
      vrati_iznose_1();

	 return true;
}

//  ---------------------------
//				Refresh kalkulacije tip 5
//  ------------------------------------------

private boolean refresh_kalk_5()
{	
	// For type 5, every field keeps the value loaded from the stored row.
	return true ;
}

//  ---------------------------
//				Refresh kalkulacije tip 9
//  ------------------------------------------

private boolean refresh_kalk_9()
{	
	// For type 9, every field keeps the value loaded from the stored row.
	return true ;
}

//  ---------------------------
//				Citaj isnose sa ekrana
//  ------------------------------------------

private   boolean citaj_isnose_1()
{
	
	// Copies each screen field into its w_ counterpart using the formatted text, such as 100.00.
	// Each field has its own try, so a value whose parse throws keeps its previous w_ value while
	// the other fields are still read. It always returns true.
	try
    {
   	  w_fakcije =   MyDouble.parseDouble(k_fakcije.getText())  	    ;
    }
   	catch (Exception ex)    {ex.printStackTrace();System.out.println(ex.getMessage());}

   	try
    {
      w_fakrab =    MyDouble.parseDouble(k_fakrab.getText())   	    ;
    }
   	catch (Exception ex)    {ex.printStackTrace(); System.out.println(ex.getMessage());}

   	try 
    {
      w_jfakrab =   MyDouble.parseDouble(k_jfakrab.getText())  	      ;
   	}   
   	catch (Exception ex)    {ex.printStackTrace()  ; System.out.println(ex.getMessage());}
    
   	try
    {
      w_nabcije =   MyDouble.parseDouble(k_nabcije.getText())  	    ;
    }
   	catch (Exception ex)    {ex.printStackTrace() ;System.out.println(ex.getMessage());}
    
   	try
    {
      w_zavtro1 =   MyDouble.parseDouble(k_zavtro1.getText())  	    ;
    }
   	catch (Exception ex)    {ex.printStackTrace() ;System.out.println(ex.getMessage());}
    
   	try
    {
      w_zavtro2 =   MyDouble.parseDouble(k_zavtro2.getText())  	     ;
    }
   	catch (Exception ex)    {ex.printStackTrace() ;System.out.println(ex.getMessage());}
    
   	try
    {
      w_zavtro3 =   MyDouble.parseDouble(k_zavtro3.getText())   	    ;
    }
   	catch (Exception ex)    {ex.printStackTrace() ;System.out.println(ex.getMessage());}
    
   	try
     {
      w_mpmarza =   MyDouble.parseDouble(k_mpmarza.getText())   	    ;
     }
   	catch (Exception ex)    {ex.printStackTrace() ;System.out.println(ex.getMessage());}

   	try
    {
      w_mpcije =   MyDouble.parseDouble(k_mpcije.getText())   	    ;
    }
   	catch (Exception ex)    {ex.printStackTrace() ;System.out.println(ex.getMessage());}

   	try
    {
      w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText()) 	    ;
    }
   	catch (Exception ex)    {ex.printStackTrace() ;System.out.println(ex.getMessage());}
   	   
   	try
    {
      w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText()) 	    ;
    }
   	catch (Exception ex)    {ex.printStackTrace() ;System.out.println(ex.getMessage());}
   	   
   	try
    {
      w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText()) 	    ;
    }
   	catch (Exception ex)    {ex.printStackTrace() ;System.out.println(ex.getMessage());}

   	try
    {
      w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText())   	    ;
    }
   	catch (Exception ex)    {ex.printStackTrace() ;System.out.println(ex.getMessage());}
   	
   	try
    {
      w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText()) 	    ;
    }
   	catch (Exception ex)    {ex.printStackTrace() ;System.out.println(ex.getMessage());}
   	   
   	try
    {
      // w_pdv is the tax rate from k_pdv in ###0.00 form, set from tporstop_stopa1 by read_por_1.
      w_pdv = MyDouble.parseDouble(k_pdv.getText())       	        ;
    }
   	catch (Exception ex)    {ex.printStackTrace() ;System.out.println(ex.getMessage());}
  	
   	try
    {
      w_jpdv = MyDouble.parseDouble(k_jpdv.getText())         	    ;
    }
   	catch (Exception ex)    {ex.printStackTrace() ;System.out.println(ex.getMessage());}  	
	
    
  	return true                                                       ;
}
//  ---------------------------
//				Vrati iznose na ekran
//  ------------------------------------------

private   boolean vrati_iznose_1() {

	// Writes each derived w_ amount back to its display field. The entered rates, the flags,
	// k_fakcije, k_pdv and k_vpcije are not written, so the wholesale price stays as
	// puni_kalkulaciju computed it from the stored row.
	try
    {
   	  k_jfakrab.setValue(new Double(w_jfakrab)) ;
   	  k_nabcije.setValue(new Double(w_nabcije)) ;     
   	  k_mpcije.setValue(new Double(w_mpcije)) ;     
   	  k_jzavtro1.setValue(new Double(w_jzavtro1)) ;
   	  k_jzavtro2.setValue(new Double(w_jzavtro2)) ;
   	  k_jzavtro3.setValue(new Double(w_jzavtro3)) ;
   	  k_jsumtro.setValue(new Double(w_jsumtro)) ;
   	  k_jmpmarza.setValue(new Double(w_jmpmarza)) ;
   	  k_jpdv.setValue(new Double(w_jpdv)) ;
   	  k_mpcijepet.setValue(new Double(w_mpcijepet)) ;
    }
   	catch (Exception ex) 
   		{
   	     System.out.println("Greska kod parse double - vrati_iznose_1 !! ")   ;
   		}

	
	return true;

}
// ------------------     
//  Dohvati kalkulaciju za dato trziste i cijenu 
//--------------------------------------------	 
private boolean read_calc()
{;
	// Looks up the stored calculation row for the company, store p_trgovina, year tcijene_godina,
	// bropri and brstapri. If none exists, citaj_cijenu takes new keys from the item's price
	// record, and citaj_primku repeats the same lookup with them.
	try {
		con = IniXml.getConnection();
		String sql =
				"select *             "+
				"from tprista_mp   "+
				"where poduzece  = ?" +
				"   and siftrg    = ?" +
				"   and godpri    = ?" +
				"   and bropri    = ?" +
				"   and brstapri  = ?";

				Fun.MyDebug("kalk-"+sql);
				
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, p_poduzece);
				stmt_read.setString(2, p_trgovina);
				// Every key, the year included, is bound as a string; any type conversion is left
				// to the database.
				stmt_read.setString(3, tcijene_godina);
				stmt_read.setString(4, p_bropri);
				stmt_read.setString(5, p_brstapri);
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()   ) 
		{
		 	// Only the first matching row is used.
		 	puni_kalkulaciju(rs)   ;
		}
		else
		{
			if (citaj_cijenu())
			{
			   citaj_primku();
			}	
			else
			{
				   k_fakcije.setValue(new Double(0.0));
       		       k_fakrab.setValue(new Double(0.0));
			       k_zavtro1.setValue(new Double(0.0));
			       k_zavtro2.setValue(new Double(0.0));
			       k_zavtro3.setValue(new Double(0.0));
			       k_mpmarza.setValue(new Double(0.0));
			       k_mpcije.setValue(new Double(0.0));
			       k_jpdv.setValue(new Double(0.0));
			   
			       k_ozrab.setValue(new String(""));
			       k_oztros1.setValue(new String(""));
			       k_oztros2.setValue(new String(""));
			       k_oztros3.setValue(new String(""));
			       k_ozmpmar.setValue(new String(""));
			       k_vrkalk.setValue(new  Integer(0)) ;            
			}
		}
		rs.close();
    	stmt_read.close();
     } catch (Exception    sqle)
	     {
	      	  sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
	     }
	  // Returns true in every case, whether or not a row was found.
	  return true;
}   	 
// ------------------     
//  Dohvati primku sa kalkulacijom dobavljaca
//--------------------------------------------	 
private boolean citaj_primku()
{;
	// Repeats read_calc's lookup with the keys as citaj_cijenu left them. When the row now exists,
	// it is loaded through puni_kalkulaciju; otherwise the fields keep their initial zero values.
	try {
		con = IniXml.getConnection();
		String sql =
				"select *             "+
				"from tprista_mp   "+
				"where poduzece  = ?" +
				"   and siftrg    = ?" +
				"   and godpri    = ?" +
				"   and bropri    = ?" +
				"   and brstapri  = ?";

				Fun.MyDebug("kalk="+sql);
				
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, p_poduzece);
				stmt_read.setString(2, p_trgovina);
				stmt_read.setString(3, tcijene_godina);
				stmt_read.setString(4, p_bropri);
				stmt_read.setString(5, p_brstapri);
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()   ) 
		{
		 	puni_kalkulaciju(rs)   ;
		}
		
		rs.close();
    	stmt_read.close();
     } catch (Exception    sqle)
	     {
	      	  sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
	     }
	  return true;
}   	 

// ------------------     
//  Dohvati primku i godinu cijene
//--------------------------------------------	 
private boolean citaj_cijenu()
{;
	// Finds the item's price record in tcijene for the company and store. It takes that record's
	// bropri, brstapri and the first four characters of datpri as the new lookup keys. It always
	// returns true.
	try {
		con = IniXml.getConnection();
		String sql =
				"select bropri,brstapri,datpri   "+
				"from tcijene       "+
				"where poduzece  = ?" +
				"   and siftrg    = ?" +
				"   and sifart    = ?";

				Fun.MyDebug("kalk="+sql);
				
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, p_poduzece);
				stmt_read.setString(2, p_trgovina);
				stmt_read.setString(3, p_sifart);
		ResultSet rs = stmt_read.executeQuery();
		// The year is reset to the call's year first, so with no price record the later lookup
		// uses p_godina, with bropri and brstapri as passed.
		tcijene_godina=p_godina;
		// Only the first row is read, and the query has no ORDER BY, so with several price records
		// the database's row order decides which keys are used.
		if (rs.next()   ) 
		{
      		  p_bropri=rs.getString(1);
      		  p_brstapri = rs.getString(2);
      		  String ppp_datpri="";
      		  // A read failure on datpri leaves an empty string, and substring(0,4) on any text
      		  // shorter than four characters throws to the outer catch. By then p_bropri and
      		  // p_brstapri are already replaced, and the year stays p_godina.
      		  try
      		  {
      			ppp_datpri=rs.getString(3);      		  
      		  }
      		  catch (Exception sqlf)
      		  {
      			ppp_datpri="";
      		  }
      		  tcijene_godina = ppp_datpri.substring(0,4);
		}
		
		rs.close();
    	stmt_read.close();
     } catch (Exception    sqle)
	     {
	      	  sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
	     }
	  return true;
}   	 


// ------------------     
//  Pronadi kalkulaciju u result setu 
//--------------------------------------------	 

private boolean puni_kalkulaciju(ResultSet rs)
{;
	// Copies one tprista_mp row into the fields by column position: 10 is the type, 11 the price,
	// 12 and 13 the rebate and its flag, 14 to 19 three costs with flags, 20 and 21 the margin and
	// its flag, and 24 the VAT amount. mpcije and pet are read by name. A parse failure skips the
	// remaining steps, ctrl_tvrkalk included.
	try {
		k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11))));
        k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12))));
        k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14))));
        k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16))));
        k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18))));	
        double p_1  =  rs.getDouble("mpcije");
        double p_2  =  rs.getDouble("pet")   ; 
        // The stored mpcije includes PET, so the shown retail price is mpcije minus pet. For
        // example, 145.25 and 0.50 give 144.75, and refresh adds PET back.
        double p_3  =  p_1 - p_2;  
        k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20))));
        k_mpcije.setValue(new Double(p_3));
        
        // Must use the final year and bropri keys, because citaj_predzadnju searches for rows
        // before them; it also fills l_art_zcije2.
        l_art_zcije1.setValue(new Double(citaj_predzadnju()));
        
        k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24))));
        
        k_ozrab.setValue(new String(rs.getString(13))); 
        k_oztros1.setValue(new String(rs.getString(15))); 
        k_oztros2.setValue(new String(rs.getString(17))); 
        k_oztros3.setValue(new String(rs.getString(19)));
        k_ozmpmar.setValue(new String(rs.getString(21)));   
        // k_vrkalk must be set before ctrl_tvrkalk, which reads the type from this field's text.
        k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));
        double pom_por   = rs.getDouble(24)             ;
        // The wholesale price is the stored mpcije less column 24; for example, 145.25 and 28.95
        // give 116.30. No refresh method recomputes it.
        k_vpcije.setValue( new Double(p_1 - pom_por ))  ;
        ctrl_tvrkalk()                                  ;
        set_fields_active()                             ;
        k_fakcije.requestFocus() ;
        C_tvrkalk.setEnabled(false);    
     } catch (Exception    sqle)
	     {
	      	  sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
	     }
	  return true;
}   	 
// ------------------     
//  Procitaj predzadnju  cijenu
//--------------------------------------------	 
private double citaj_predzadnju()
{
// Returns the mpcije of the most recent earlier row for the same item and store, or 0 when there
// is none. Earlier means the same year with a lower bropri, or any earlier year. Sorting by year
// and bropri descending puts that row first: for bropri 7 in year Y, rows (Y, 3) and (Y-1, 12)
// qualify, and (Y, 3) is taken.
double rezult=0	;
	try {
		con = IniXml.getConnection();
		String sql =
				"select *             "+
				"from tprista_mp   "+
				"where poduzece  = ?" +
				"   and siftrg    = ?" +
				"   and sifart    = ?" +
				"   and ( ( godpri    = ?" +
				"           and bropri    < ?" +
				"          ) or "       +
				"( godpri    < ? ) ) " + 
				"   order by poduzece , siftrg,godpri desc , bropri desc " ;

				Fun.MyDebug("predzadnja="+sql);
				
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, p_poduzece);
				stmt_read.setString(2, p_trgovina);
				stmt_read.setString(3, p_sifart);
				// tcijene_godina is bound twice, once for the same-year test and once for the
				// earlier-year test.
				stmt_read.setString(4, tcijene_godina);
				stmt_read.setString(5, p_bropri);
				stmt_read.setString(6, tcijene_godina);
		ResultSet rs1 = stmt_read.executeQuery();
		if (rs1.next())
		{
        	 rezult= rs1.getDouble("mpcije");
        	 double rezult2=rs1.getDouble("mpcije");
        	 double rezult3=rs1.getDouble("vporez");
        	 // The second previous-price field shows that row's mpcije less its vporez; for
        	 // example, 120 and 24 give 96.
        	 l_art_zcije2.setValue(new Double(rezult2-rezult3));  
		}
		    rs1.close();
            stmt_read.close();
     } catch (Exception    sqle)
	     {
	      	  sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
	     }
	return rezult;  
}   	 


public static void main(String[] args) throws ParseException {

	//---------------------------   	
    //--------------------------- Parametri programa
	//---------------------------   	    	  
	
    p_poduzece    =  args[0] ;
 	// main stores the same eleven arguments that the constructor stores again, so both need at
 	// least eleven entries.
 	p_nivo        =  args[1] ;
 	p_skladiste   =  args[2] ;   
	p_trgovina    =  args[3] ;
	p_godina      =  args[4] ;
	p_status      =  args[5] ;
	p_operater    =  args[6] ;
 	p_sifart      =  args[7] ;
 	p_bropri      =  args[8] ;
 	p_brstapri    =  args[9] ;
 	p_datpri      =  args[10] ;
     
//---------------------------   	
//--  S postavi UI - check poziva
//---------------------------   	

   	Mp25p01_1.win_calc = 1 ;

		// Set before any frame is created, since Swing applies it only to frames made afterwards.
		// win_calc was set to 1 just above, and the Exit button sets it back to 0.
		JFrame.setDefaultLookAndFeelDecorated(true);
        
//   -----------------------------------------
//   Dohvat inicijalnih parametara programa 
//   -----------------------------------------
        try  {
	        IniXml.IniXml()  ;
	         }  
		        catch (Exception ep) {   
		        	ep.printStackTrace();   
	         }  
        
//  -----------------------------------------
//  Spajanje na bazu
//  -----------------------------------------
        
        helpDirectory      = IniXml.opcije.get("helpDirectory"     ,"nema")  ;
        databaseDirectory  = IniXml.opcije.get("databaseDirectory" ,"nema")  ;
        pdfDirectory       = IniXml.opcije.get("pdfDirectory"      ,"nema")  ;
        acrobatpath        = IniXml.opcije.get("acrobatpath"       ,"nema")  ;
            
	    con = IniXml.getConnection();

//-----------------------------        
//----      Prikazi prozor
//-----------------------------
		  
        tf = new Mp25p01_KalkVPI_scr(args) ;
        // tf is assigned before the window is shown, so the OK, Exit and focus handlers that act
        // on it always find the frame.
        tf.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            }
        });
        tf.setLocation(110,130);
        // pack sizes the frame to its content, and the location set just before it is kept.
        tf.pack();
        tf.setVisible(true) ;
        tf.toFront();


    }	
   	    
}
