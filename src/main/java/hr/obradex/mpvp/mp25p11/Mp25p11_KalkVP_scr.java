/*
 * Shows a read-only screen that recalculates one article's price chain from a stored row of
 * v_tprista_mp: unit rabat, three cost lines, margin, PDV, retail price and the retail price plus
 * the article's PET amount. The constructor drives the whole flow in a fixed order: configuration
 * and connection, then read_art_1, read_por_1, read_calc and refresh_kalk, then the grid layout.
 * Lookup keys live in static fields (p_bropri, p_brstapri, tcijene_godina), and citaj_cijenu can
 * overwrite them before the row is re-read. citaj_isnose_1 copies the screen into the w_ working
 * fields, a refresh_kalk_n variant computes with them, and vrati_iznose_1 writes the results back.
 * main fills the statics, opens the connection, stores the frame in tf and shows it; OK, Exit and
 * window closing each close con.
 */
package hr.obradex.mpvp.mp25p11;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

   public class Mp25p11_KalkVP_scr extends MyJFrame implements ActionListener 
   {  
   
   private java.text.NumberFormat cijeli_brojevi;        // prikaz brojeva 
   
   // definicija administativnih parametara
   public static String w_prghelp = "Mp25p11_kalkVP_scr";
   /**
    * The directory and database statics below are filled from IniXml.opcije, both in main and in
    * the constructor, and each falls back to the text N/A when its key is missing.
    */
   public static String    helpDirectory = "";          // katalog s help-ovima
   public static String    databaseDirectory = "";      // katalog s DB driverom
   public static String    sNameOfPdf = "";
   public static String    acrobatpath = "" ;
   public static String    pdfDirectory = "" ;
   public static String    dbDriver = "" ;              // podaci za odnos s bazom
   public static String    dbUrl = "" ;                 // podaci za odnos s bazom
   public static String    dbUser = "" ;                // podaci za odnos s bazom
   public static String    dbPassword = "" ;            // podaci za odnos s bazom

   /**
    * A single static connection is used by every query in this class. It is closed by the
    * window-closing listener and by the OK and Exit handlers.
    */
   public static Connection con;
   
   
   // definicija input parametara 
   public static String p_poduzece  = "0";      
   public static String p_nivo      = "0";      
   public static String p_skladiste = "0";      
   public static String p_trgovina  = "0";      
   public static String p_godina    = "0";      
   public static String p_status    = "0";      
   public static String p_operater  = ""  ;     
   public static String p_sifart    = "0";          
   public static String p_bropri    = "0";       
   public static String p_brstapri  = "0";       
   public static String p_datpri    = "";          

   //  definicija poruka  
   protected JLabel poruka;
   public String    werrmsg = ""; 
  
   // definicija polja
   public JFormattedTextField k_vrkalk;                 // Formatirano polje 
   /**
    * The plain k_ fields hold the amounts read from the stored row. The k_oz fields hold a
    * one-character flag where P means percent and any other text means a fixed amount. The k_j
    * fields, k_nabcije, k_mpcije and k_mpcijepet are the results that vrati_iznose_1 writes.
    */
   public JFormattedTextField k_fakcije;	        // Formatirano polje 
   public JFormattedTextField k_fakrab;	                // Formatirano polje 
   public JFormattedTextField k_ozrab;                  // Formatirano polje 
   public JFormattedTextField k_jfakrab;	        // Formatirano polje 
   public JFormattedTextField k_nabcije;	        // Formatirano polje 
   public JFormattedTextField k_zavtro1;	        // Formatirano polje 
   public JFormattedTextField k_oztros1;	        // Formatirano polje 
   public JFormattedTextField k_zavtro2;	        // Formatirano polje 
   public JFormattedTextField k_oztros2;	        // Formatirano polje 
   public JFormattedTextField k_zavtro3;	        // Formatirano polje 
   public JFormattedTextField k_oztros3;	        // Formatirano polje 
   public JFormattedTextField k_mpmarza;	        // Formatirano polje 
   public JFormattedTextField k_ozmpmar;	        // Formatirano polje 
   public JFormattedTextField k_mpcije;                 // Formatirano polje 
   public JFormattedTextField k_mpcijepet;              // Formatirano polje 
   public JFormattedTextField k_jzavtro1;	        // Formatirano polje 
   public JFormattedTextField k_jzavtro2;	        // Formatirano polje 
   public JFormattedTextField k_jzavtro3;	        // Formatirano polje 
   public JFormattedTextField k_jsumtro;	        // Formatirano polje 
   public JFormattedTextField k_jmpmarza;	        // Formatirano polje 
   public JFormattedTextField k_vpcije;                 // Formatirano polje 
   public JFormattedTextField k_pdv  ;	                // Formatirano polje 
   public JFormattedTextField k_jpdv ;	                // Formatirano polje 
   public JFormattedTextField k_jmpcije;                // Formatirano polje 

   /**
    * The l_art fields fill the article block at the bottom of the grid. l_art_pet is added to the
    * retail price to give k_mpcijepet. l_art_zcije1 and l_art_zcije2 are filled from the previous
    * entry for the same article by citaj_predzadnju.
    */
   public JFormattedTextField l_art_sifra1;             // Formatirano polje 
   public JFormattedTextField l_art_naziv1;             // Formatirano polje 
   public JFormattedTextField l_art_porez1;             // Formatirano polje 
   public JFormattedTextField l_art_zcije1;             // Formatirano polje 
   public JFormattedTextField l_art_zcije2;             // Formatirano polje 
   public JFormattedTextField l_art_pet;                // Formatirano polje 

   public static String ddd;
   public static String dday;
   public static String dmonth;
   public static String dyear;
   public static String novi_datum;
        
   
   // definicija tipki za kontrolu   
   public final Tvrkalk_Combo C_tvrkalk;  // Combo box 
   /**
    * This static frame is the window that main creates. The OK and Exit handlers hide and dispose
    * this frame rather than the instance that registered them.
    */
   public static javax.swing.JFrame tf;
   public final javax.swing.JButton wok;                        // Return u calling progam
   public final JButton wcancel;                        // Exit...
   

   // definicija internih varijabli   

   
   public int kontrola_polja = 0; 
   /**
    * The variant number loaded by ctrl_tvrkalk is the only value refresh_kalk branches on. Because
    * it is static, it is shared by all instances, and it keeps the value of the last successful
    * load (0 before any load), so a screen whose calculation row was not found reuses that value.
    */
   public static int tvrkalk_sifkalk;
   public int tvrkalk_fakcije;
   public int tvrkalk_rabat;
   public int tvrkalk_tropri;
   public int tvrkalk_troamb;
   public int tvrkalk_troost;
   public int tvrkalk_marza;
   public int tvrkalk_mpcije;
   public int tvrkalk_decimale;

   /**
    * These are working copies of the screen values, filled by citaj_isnose_1, changed by a refresh
    * variant and copied back by vrati_iznose_1. They carry no meaning between those calls.
    */
   public double w_fakcije;
   public double w_fakrab;
   public double w_jfakrab;
   public double w_nabcije;
   public double w_zavtro1;
   public double w_zavtro2;
   public double w_zavtro3;
   public double w_mpmarza;
   public double w_mpcije;
   public double w_mpcijepet;
   public double w_jzavtro1;
   public double w_jzavtro2;
   public double w_jzavtro3;
   public double w_jsumtro;
   public double w_jmpmarza;
   public double w_pdv;
   public double w_jpdv;

   /**
    * tporstop_oznaka1 starts as an empty string so that the toUpperCase call in the refresh
    * variants still works when read_por_1 found no rate row. The empty flag then selects the
    * fixed-amount PDV branch.
    */
   public double  tporstop_stopa1;                // stope poreza 
   public String  tporstop_oznaka1 = "";
   public double  tporstop_stopa2;
   public String  tporstop_oznaka2;
   public double  tporstop_stopa3;
   public String  tporstop_oznaka3;
   public double  tporstop_stopa4;
   public String  tporstop_oznaka4;
   public String  tartikli_nazart1;                // podaci o artiklu   
   public String  tartikli_ambalaza;
   public int     tartikli_sifrogr;
   public int     tartikli_sifpor;
   public double  ppp1 = 0;  
   /**
    * This is the year key used together with p_bropri and p_brstapri by read_calc, citaj_primku
    * and citaj_predzadnju. The constructor sets it from p_datpri, and citaj_cijenu may replace it.
    */
   public static String  tcijene_godina = "0";
   
   // definicija konstruktora
   public Mp25p11_KalkVP_scr(String args[]) throws java.text.ParseException
    {   
        
        // The constructor runs everything in order. It sets up parameters and connection, loads
        // the article, the tax rates and the stored calculation, recomputes, and then builds the
        // layout. So every value on screen is fixed before the frame is first shown.
        super.setTitle("Kalkulacija s VPCIJE");
       
        Fun.center(this);
        
        // predefinicija ulaznih parametara  !!! 


        p_poduzece   =  args[0];             
        // args is read by position, indexes 0 to 10, into the static parameters in declaration
        // order. Fewer than eleven elements throws ArrayIndexOutOfBoundsException out of the
        // constructor.
        p_nivo       =  args[1];            
        p_skladiste  =  args[2];             
        p_trgovina   =  args[3];             
        p_godina     =  args[4];            
        p_status     =  args[5];             
        p_operater   =  args[6];              
        p_sifart     =  args[7];                   
        p_bropri     =  args[8];               
        p_brstapri   =  args[9];                 
        p_datpri     =  args[10];           

        // The year key is the first four characters of p_datpri. A p_datpri shorter than four
        // characters throws StringIndexOutOfBoundsException here, and nothing in the constructor
        // catches it.
        tcijene_godina = p_datpri.substring(0,4);
        
        // A failure while loading the configuration is only printed. Construction goes on with
        // whatever IniXml.opcije holds, which then feeds the directory and connection settings
        // below.
        try {
               IniXml.IniXml();  
            }
        catch ( Exception e ) { e.printStackTrace(); }
        
        // predefinicija imena direktorija
        helpDirectory      =  IniXml.opcije.get( "helpDirectory"  ,"N/A" );                     
        databaseDirectory  =  IniXml.opcije.get( "databaseDirectory"   ,"N/A" );                      
        pdfDirectory       =  IniXml.opcije.get( "pdfDirectory"   ,"N/A" );                       
        acrobatpath        =  IniXml.opcije.get( "acrobatpath"   ,"N/A" );                       
        dbDriver           =  IniXml.opcije.get( "dbDriver"   ,"N/A" ); 
        dbUrl              =  IniXml.opcije.get( "dbUrl"   ,"N/A" ); 
        dbUser             =  IniXml.opcije.get( "dbUser"   ,"N/A" );
        dbPassword         =  IniXml.opcije.get( "dbPassword"   ,"N/A" );                   

      
        // The driver class is loaded by reflection from the configured name before the connection
        // is requested. If this fails, con keeps its earlier value, and each later query fails
        // inside its own catch block, so the screen stays at its initial zeros.
        try { 
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();   
                con = DriverManager.getConnection (dbUrl,dbUser, dbPassword );
               
              } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  }
        
         // Closing the window closes the shared connection. The listener that main adds does
         // nothing itself, so this listener is what closes con on that path.
         addWindowListener(new WindowAdapter() {
               // u slučaju zatvaranja 
            public void windowClosing(WindowEvent e) {
               try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  }   
                  } });
     
          
        // definicija varijabli za ekran           

        cijeli_brojevi = java.text.NumberFormat.getIntegerInstance();
        // Grouping is turned off, so a large integer shows without separators, for example 12345
        // rather than a grouped form.
        cijeli_brojevi.setGroupingUsed(false);        // Instancica za formatiranje cijelih brojeva

        
        javax.swing.text.MaskFormatter oznaka  = new javax.swing.text.MaskFormatter("*");
        // kune always shows two decimals, so a computed 160.5 is displayed as 160.50. posto does
        // the same for rates, vrkalk shows a bare integer, and porez shows an integer without
        // decimals.
        java.text.DecimalFormat kune           = new java.text.DecimalFormat("######0.00");
        java.text.DecimalFormat posto          = new java.text.DecimalFormat("###0.00");
        java.text.DecimalFormat vrkalk         = new java.text.DecimalFormat("0");
        java.text.DecimalFormat porez          = new java.text.DecimalFormat("###0");

        
        // The 30-character mask sets the width of the article code and name fields. The
        // one-character mask in oznaka limits each flag field to a single character.
        javax.swing.text.MaskFormatter  naziv  = new javax.swing.text.MaskFormatter("******************************");

        k_vrkalk      = new JFormattedTextField(vrkalk);    // vrsta kalkulacije 
        k_fakcije     = new JFormattedTextField(kune);      // fakturna cijena
        k_fakrab      = new JFormattedTextField(kune);      // rabat 
        k_ozrab       = new JFormattedTextField(oznaka);    // oznaka rabata 
        k_jfakrab     = new JFormattedTextField(kune);      // iznos rabata po jednom komadu
        k_nabcije     = new JFormattedTextField(kune);      // nabavna cijena 
        k_zavtro1     = new JFormattedTextField(kune);      // troskovi prijevoza 
        k_oztros1     = new JFormattedTextField(oznaka);    // oznaka troskova
        k_zavtro2     = new JFormattedTextField(kune);      // troskovi ambalaze
        k_oztros2     = new JFormattedTextField(oznaka);    // oznaka troskova 
        k_zavtro3     = new JFormattedTextField(kune);      // ostali troskovi
        k_oztros3     = new JFormattedTextField(oznaka);    // oznaka ostalih troskova
        k_mpmarza     = new JFormattedTextField(kune);      // marza 
        k_ozmpmar     = new JFormattedTextField(oznaka);    // oznaka marze 
        k_vpcije      = new JFormattedTextField(kune);      // predlozena veleprodajna cijena
        k_mpcije      = new JFormattedTextField(kune);      // predlozena maloprodajna cijena
        k_mpcijepet   = new JFormattedTextField(kune);      // predlozena maloprodajna cijena za spremnike
        k_jzavtro1    = new JFormattedTextField(kune);      // troskovi prijevoza 
        k_jzavtro2    = new JFormattedTextField(kune);      // troskovi ambalaze
        k_jzavtro3    = new JFormattedTextField(kune);      // ostali troskovi
        k_jsumtro     = new JFormattedTextField(kune);      // ukupni troskovi
        k_jmpmarza    = new JFormattedTextField(kune);      // maloprodajna marza
        k_pdv         = new JFormattedTextField(posto);     // stopa poreza  
        k_jpdv        = new JFormattedTextField(kune);      // iznos poreza 

        l_art_sifra1  = new JFormattedTextField(naziv);     // sifra artikla 
        l_art_naziv1  = new JFormattedTextField(naziv);     // naziv artikla 
        l_art_porez1  = new JFormattedTextField(porez);     // stopa poreza 
        l_art_zcije1  = new JFormattedTextField(kune);      // zadnja cijena 
        l_art_zcije2  = new JFormattedTextField(kune);      // predzadnja  cijena 
        l_art_pet     = new JFormattedTextField(kune);      // naknada za PET 
        
        
        // definicija inicijalnih vrijedsnosti 
        
        k_vrkalk.setValue(new Integer(0));
        // Every numeric field starts at a Double zero and every flag at an empty string.
        // citaj_isnose_1 therefore always parses a formatted number, even when no stored row is
        // found later.
        k_fakcije.setValue(new Double(0));    
        k_fakrab.setValue(new Double(0));
        k_ozrab.setValue(new String(""));
        k_jfakrab.setValue(new Double(0));    
        k_nabcije.setValue(new Double(0));    
        k_zavtro1.setValue(new Double(0));    
        k_oztros1.setValue(new String(""));    
        k_zavtro2.setValue(new Double(0));  
        k_oztros2.setValue(new String(""));    
        k_zavtro3.setValue(new Double(0));  
        k_oztros3.setValue(new String(""));    
        k_mpmarza.setValue(new Double(0));   
        k_ozmpmar.setValue(new String(""));    
        k_mpcije.setValue(new Double(0)); 
        k_mpcijepet.setValue(new Double(0)); 
        k_vpcije.setValue(new Double(0));  

        k_jzavtro1.setValue(new Double(0));        
        k_jzavtro2.setValue(new Double(0));        
        k_jzavtro3.setValue(new Double(0));        
        k_jsumtro.setValue(new Double(0));        
        k_jmpmarza.setValue(new Double(0));        
        k_pdv.setValue(new Double(0));        
        k_jpdv.setValue(new Double(0));        

        

        // definicija kontrole vrste kalkulacija =================================
        
        C_tvrkalk = new Tvrkalk_Combo(k_vrkalk,25);
        // The combo box for the calculation type is built on k_vrkalk but stays disabled.
        // puni_kalkulaciju disables it again after loading a row.
        C_tvrkalk.setEnabled(false);

        // definicija labela
        JLabel l_vrkalk  = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
        JLabel l_fakcije = new JLabel(Fun.Convert("Fakturna cijena      "));
        JLabel l_fakrab  = new JLabel(Fun.Convert("Rabat                "));
        JLabel l_nabcije = new JLabel(Fun.Convert("Neto fakturna cijena "));
        JLabel l_zavtro0 = new JLabel(Fun.Convert("Tro{kovi             "));
        JLabel l_zavtro1 = new JLabel(Fun.Convert("               - prijevoz"));
        JLabel l_zavtro2 = new JLabel(Fun.Convert("               - ambala`a"));
        JLabel l_zavtro3 = new JLabel(Fun.Convert("               - ostalo  "));
        JLabel l_uk_zav  = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
        JLabel l_mpmarza = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
        JLabel l_vpcije  = new JLabel(Fun.Convert("VELEPRODAJNA CIJENA  "));
        JLabel l_pdv     = new JLabel(Fun.Convert("PDV                  "));
        JLabel l_mpcije  = new JLabel(Fun.Convert("Maloprodajna cijena  "));
        JLabel l_mpcijepet  = new JLabel(Fun.Convert("Mp. cijena + naknada "));
        
        JLabel l_line    = new JLabel(Fun.Convert("            -   ----------------------------"));
        JLabel l_line1   = new JLabel(Fun.Convert("            +   ----------------------------"));
        
        JLabel l_art_sifra = new JLabel(Fun.Convert("[ifra artikal     "));
        JLabel l_art_naziv = new JLabel(Fun.Convert("Naziv artikla     "));
        JLabel l_art_porez = new JLabel(Fun.Convert("PDV               "));
        JLabel l_art_zcije = new JLabel(Fun.Convert("Zadnja cijena     "));
        JLabel l_art_pet1  = new JLabel(Fun.Convert("PET"));
        
        
        k_vrkalk    .setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
        k_fakcije   .setToolTipText(Fun.Convert("Fakturna cijena od dobavlja~a za jedan komad"));
        k_fakrab    .setToolTipText(Fun.Convert("Rabat po komadu "));
        k_ozrab     .setToolTipText(Fun.Convert("Oznaka rabata P-postotak F-fiksno "));
        k_jfakrab   .setToolTipText(Fun.Convert("Iznos rabata po jednom artiklu "));
        k_nabcije   .setToolTipText(Fun.Convert("Nabavna cijena = fakturna cijena - rbat "));
        k_zavtro1   .setToolTipText(Fun.Convert("Tro[kovi prijevoza po jednom artiklu"));
        k_oztros1   .setToolTipText(Fun.Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno "));
        k_zavtro2   .setToolTipText(Fun.Convert("Tro[kovi ambala`e po jednom artiklu"));
        k_oztros2   .setToolTipText(Fun.Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno "));
        k_zavtro3   .setToolTipText(Fun.Convert("Ostali tro[kovi po jednom artiklu"));
        k_oztros3   .setToolTipText(Fun.Convert("Oznaka ostalih tro{kova P-postotak F-fiksno "));
        k_mpmarza   .setToolTipText(Fun.Convert("Maloprodajna mar`a po jednom artikli "));
        k_ozmpmar   .setToolTipText(Fun.Convert("Oznaka mar`e P-postotak F-fiksno "));
        k_mpcije    .setToolTipText(Fun.Convert("Maloprojdajna cijena po jednom artiklu"));
        k_jzavtro1  .setToolTipText(Fun.Convert("Iznos tro{kova prijevoza po jednom artiklu"));
        k_jzavtro2  .setToolTipText(Fun.Convert("Iznos tro{kova ambala`e po jednom artiklu"));
        k_jzavtro3  .setToolTipText(Fun.Convert("Iznos ostalih tro{kova  po jednom artiklu"));
        k_jsumtro   .setToolTipText(Fun.Convert("Suma svih tro{kova po artiklu"));
        k_jmpmarza  .setToolTipText(Fun.Convert("Iznos mar`e po jednom artiklu"));
        k_pdv       .setToolTipText(Fun.Convert("Stopa PDV-a po jednom artiklu"));
        k_jpdv      .setToolTipText(Fun.Convert("Iznos PDV-a po jednom artiklu"));

        C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));
        k_vpcije.setToolTipText(Fun.Convert("Veleprodajna cijena"));

        
        // ===================================================================
        

        read_art_1(args[7]);       //  citaj artikl 
        // read_por_1 looks up tax rates by tartikli_sifpor, which read_art_1 has just set, so
        // these two calls must keep this order. If the article was missing, sifpor is still 0 and
        // that value is what gets looked up.
        read_por_1();              //  citaj stope poreza 
        
        // p_sifart is parsed as an int for display. A non-numeric article code throws
        // NumberFormatException out of the constructor.
        l_art_sifra1   .setValue(new Integer(Integer.parseInt(p_sifart)));     
        // tartikli_nazart1 stays null when the article row is missing, so the name field falls
        // back to an empty string.
        l_art_naziv1   .setValue(new String(tartikli_nazart1 == null ? "" : tartikli_nazart1));   
        l_art_porez1   .setValue(new Integer(tartikli_sifpor));   
        l_art_zcije1   .setValue(new Double(0));   
        l_art_zcije2   .setValue(new Double(0));   
        // definicija polja za ekran 

        k_fakcije.setEditable(false);
        // Every field on the screen is made read-only. In this class, values change only through
        // read_calc and refresh_kalk during construction, so no calculation is re-run while the
        // window is open.
        k_fakrab.setEditable(false);
        k_ozrab.setEditable(false);
        k_zavtro1.setEditable(false);
        k_oztros1.setEditable(false);
        k_zavtro2.setEditable(false);
        k_oztros2.setEditable(false);
        k_zavtro3.setEditable(false);
        k_oztros3.setEditable(false);
        k_mpmarza.setEditable(false);
        k_ozmpmar.setEditable(false);
        k_mpcije.setEditable(false);        
        k_mpcijepet.setEditable(false);        
        k_vrkalk.setEditable(false);
        k_jfakrab.setEditable(false);
        k_nabcije.setEditable(false);
        k_jzavtro1.setEditable(false);
        k_jzavtro2.setEditable(false);
        k_jzavtro3.setEditable(false);
        k_jsumtro.setEditable(false);
        k_jmpmarza.setEditable(false);
        k_pdv.setEditable(false);
        k_jpdv.setEditable(false);   
        k_vpcije.setEditable(false);  
        
        l_art_sifra1.setEditable(false); 
        l_art_naziv1.setEditable(false);   
        l_art_porez1.setEditable(false);   
        l_art_zcije1.setEditable(false);   
        l_art_zcije2.setEditable(false);   
        l_art_pet.setEditable(false);   
          
          
          
        
        // The widths are in columns of text: 1 for the flag and variant fields, 10 for amounts and
        // 20 for the article name.
        k_vrkalk.setColumns(1);
        k_fakcije.setColumns(10);
        k_fakrab.setColumns(10);
        k_ozrab.setColumns(1);
        k_jfakrab.setColumns(10);
        k_nabcije.setColumns(10);
        k_zavtro1.setColumns(10);
        k_oztros1.setColumns(1);
        k_zavtro2.setColumns(10);
        k_oztros2.setColumns(1);
        k_zavtro3.setColumns(10);
        k_oztros3.setColumns(1);
        k_mpmarza.setColumns(10);
        k_ozmpmar.setColumns(1);
        k_mpcije.setColumns(10);
        k_mpcijepet.setColumns(10);
        k_jzavtro1.setColumns(10);
        k_jzavtro2.setColumns(10);
        k_jzavtro3.setColumns(10);
        k_jsumtro.setColumns(10);
        k_jmpmarza.setColumns(10);
        k_vpcije.setColumns(10);
        k_pdv.setColumns(10);
        k_jpdv.setColumns(10);      
        
        l_art_sifra1.setColumns(10);
        l_art_naziv1.setColumns(20);
        l_art_porez1.setColumns(10);
        l_art_zcije1.setColumns(10);
        l_art_zcije2.setColumns(10);     
        l_art_pet.setColumns(10);     




        
        //stvori labelu za eventualne poruke 
        poruka = new JLabel(" ");
        // The message label starts with a single space rather than an empty string, so it keeps a
        // line's height in the grid before any message is set.
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));  // Mjesto za poruke
        // This repeats the missing-article message that read_art_1 sets. The message stays if the
        // later calls set no message of their own, and its foreground is already red from the line
        // above.
        if (tartikli_nazart1 == null)
            poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
        
        // Only the derived wholesale price is drawn in red, which sets it apart from the other
        // results in the right-hand column.
        k_vpcije.setForeground(Color.red);
       
        // read_calc must run before refresh_kalk. It loads the stored row, and through
        // puni_kalkulaciju and ctrl_tvrkalk it sets tvrkalk_sifkalk, which refresh_kalk uses to
        // choose the formula. If no row is loaded, refresh_kalk works with whatever
        // tvrkalk_sifkalk already held.
        read_calc();
        refresh_kalk();
        
        
       //stvori glavni panel =======================================
        
        
        JPanel textControlsPane = new JPanel();
        // One GridBagConstraints object is reused for every cell. This works because
        // GridBagLayout.setConstraints stores a copy, so each cell sets its own gridx, gridy and
        // gridwidth explicitly.
        GridBagLayout gridbag   = new GridBagLayout();
        GridBagConstraints c    = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // The WEST anchor, no fill, zero weights and the top and left insets stay in force for
        // every cell added below, until the message row changes the anchor and width.
        c.anchor    = c.WEST;
        c.fill      = c.NONE;
        c.weightx   = 0.0;
        c.weighty   = 0.0;                      
        c.insets.top = 2;                       // Udaljenost od vrha
        c.insets.left = 10;                     // Udaljenost od labela

        // Grid columns are used consistently: column 0 holds the labels, column 1 the stored
        // amounts, column 2 the P or fixed flags, column 4 the computed per-unit results, and
        // column 3 the separator rules spanning three columns.
        c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_vrkalk, c); textControlsPane.add(l_vrkalk);
        c.gridx = 4; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_vrkalk, c); textControlsPane.add(k_vrkalk);

        
        c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_fakcije, c); textControlsPane.add(l_fakcije);
        c.gridx = 4; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_fakcije, c); textControlsPane.add(k_fakcije);

        c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_fakrab, c);  textControlsPane.add(l_fakrab);
        c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_fakrab, c);  textControlsPane.add(k_fakrab);
        c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_ozrab, c);   textControlsPane.add(k_ozrab);
        c.gridx = 4; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_jfakrab, c); textControlsPane.add(k_jfakrab);

        // This rule sits under the rabat row, ahead of the row showing fakcije minus rabat.
        c.gridx = 3; c.gridy = 3; c.gridwidth = 3; c.gridheight = 1;
        gridbag.setConstraints(l_line, c);    textControlsPane.add(l_line);
        
        c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_nabcije, c); textControlsPane.add(l_nabcije);
        c.gridx = 4; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_nabcije, c); textControlsPane.add(k_nabcije);
        
         //===================== ostali troskovi
        
        c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_zavtro0, c);  textControlsPane.add(l_zavtro0);

        //===================== 1

        c.gridx = 0; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_zavtro1, c);  textControlsPane.add(l_zavtro1);
        c.gridx = 1; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_zavtro1, c);  textControlsPane.add(k_zavtro1);
        c.gridx = 2; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_oztros1, c);  textControlsPane.add(k_oztros1);
        c.gridx = 4; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_jzavtro1, c); textControlsPane.add(k_jzavtro1);
        
        
        //===================== 2

        c.gridx = 0; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_zavtro2, c);  textControlsPane.add(l_zavtro2);
        c.gridx = 1; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_zavtro2, c);  textControlsPane.add(k_zavtro2);
        c.gridx = 2; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_oztros2, c);  textControlsPane.add(k_oztros2);
        c.gridx = 4; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_jzavtro2, c); textControlsPane.add(k_jzavtro2);
        
        
        //===================== 3

        c.gridx = 0; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_zavtro3, c);  textControlsPane.add(l_zavtro3);
        c.gridx = 1; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_zavtro3, c);  textControlsPane.add(k_zavtro3);
        c.gridx = 2; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_oztros3, c);  textControlsPane.add(k_oztros3);
        c.gridx = 4; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_jzavtro3, c); textControlsPane.add(k_jzavtro3);
        
        
        //===================== 
               
        c.gridx = 3; c.gridy = 9; c.gridwidth = 3; c.gridheight = 1;
        // This rule sits under the three cost rows, ahead of their sum in k_jsumtro.
        gridbag.setConstraints(l_line1, c);    textControlsPane.add(l_line1);
        
        //===================== ukupno troskovi
                
        c.gridx = 0; c.gridy = 10; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_uk_zav, c);   textControlsPane.add(l_uk_zav);
        
        c.gridx = 4; c.gridy = 10; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_jsumtro, c); textControlsPane.add(k_jsumtro);

        //===================== marza

     
        c.gridx = 0; c.gridy = 11; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_mpmarza, c);  textControlsPane.add(l_mpmarza);
        c.gridx = 1; c.gridy = 11; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_mpmarza, c);  textControlsPane.add(k_mpmarza);
        c.gridx = 2; c.gridy = 11; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_ozmpmar, c);  textControlsPane.add(k_ozmpmar);
        c.gridx = 4; c.gridy = 11; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_jmpmarza, c); textControlsPane.add(k_jmpmarza);
        
        // Prodajna cijena
        
        
        c.gridx = 0; c.gridy = 12; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_vpcije, c);  textControlsPane.add(l_vpcije);
        
        c.gridx = 1; c.gridy = 12; c.gridwidth = 1; c.gridheight = 1;
        // l_art_zcije2, the previous entry's retail price minus its vporez, sits next to the
        // wholesale price so the two can be compared in one row.
        gridbag.setConstraints(l_art_zcije2, c);  textControlsPane.add(l_art_zcije2);        
        
        c.gridx = 4; c.gridy = 12; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_vpcije, c); textControlsPane.add(k_vpcije);
        
        // Pdv
        
        c.gridx = 0; c.gridy = 13; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_pdv, c);  textControlsPane.add(l_pdv);
        c.gridx = 1; c.gridy = 13; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_pdv, c);  textControlsPane.add(k_pdv);

        c.gridx = 4; c.gridy = 13; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_jpdv, c); textControlsPane.add(k_jpdv);

        // maloprodajna cijena

        
        c.gridx = 0; c.gridy = 14; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_mpcije, c);  textControlsPane.add(l_mpcije);
        c.gridx = 4; c.gridy = 14; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_mpcije, c);  textControlsPane.add(k_mpcije);

        // maloprodajna cijena sa naknadom 
        
        
        c.gridx = 0; c.gridy = 15; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_mpcijepet, c);  textControlsPane.add(l_mpcijepet);
        c.gridx = 4; c.gridy = 15; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(k_mpcijepet, c);  textControlsPane.add(k_mpcijepet);

        // podaci o artiklu
        
        
        c.gridx = 0; c.gridy = 16; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_art_sifra, c);  textControlsPane.add(l_art_sifra);
        c.gridx = 1; c.gridy = 16; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_art_sifra1, c);  textControlsPane.add(l_art_sifra1);
        
        c.gridx = 0; c.gridy = 17; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_art_naziv, c);  textControlsPane.add(l_art_naziv);
        c.gridx = 1; c.gridy = 17; c.gridwidth = 4; c.gridheight = 1;
        gridbag.setConstraints(l_art_naziv1, c);  textControlsPane.add(l_art_naziv1);
        
        c.gridx = 0; c.gridy = 18; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_art_porez, c);  textControlsPane.add(l_art_porez);
        c.gridx = 1; c.gridy = 18; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_art_porez1, c);  textControlsPane.add(l_art_porez1);
        
        c.gridx = 0; c.gridy = 19; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_art_zcije, c);  textControlsPane.add(l_art_zcije);
        c.gridx = 1; c.gridy = 19; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_art_zcije1, c);  textControlsPane.add(l_art_zcije1);
        
        c.gridx = 3; c.gridy = 19; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_art_pet1, c);  textControlsPane.add(l_art_pet1);
        c.gridx = 4; c.gridy = 19; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_art_pet, c);  textControlsPane.add(l_art_pet);
        
        
        
        // Labela s porukom
        c.gridwidth  = GridBagConstraints.REMAINDER; //kraj reda
        // The message row spans all remaining columns and is centred, so messages from any loading
        // step show below the article block.
        c.anchor     = GridBagConstraints.CENTER;
        c.gridx      = 0; c.gridy      = 20;
        gridbag.setConstraints(poruka, c); textControlsPane.add(poruka);
        
        // The titled border has an empty title, so the grid gets a plain frame line with five
        // pixels of padding inside it.
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));
        
                 
        // Panel za kalkulaciju  
        JPanel leftPane = new JPanel();
        // The vertical box holds only the grid panel. The content pane below stacks this box above
        // the button row.
        BoxLayout leftBox = new BoxLayout(leftPane,javax.swing.BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
          
        // Panel s komandnim gumbima 
        JPanel p = new JPanel();
        // wok and wcancel are final fields because the anonymous listeners below, including the
        // k_vrkalk focus listener, refer to wok.
        wok = new JButton("OK");
        wcancel = new JButton(Fun.Convert("Exit"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        
        // The mnemonics make Alt+O, Alt+X and Alt+H trigger OK, Exit and help.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_X);
        whelp.setMnemonic(KeyEvent.VK_H);
         
        // OK hides the static frame tf, closes the shared connection and disposes tf. The screen
        // saves nothing, so OK and Exit end the same way.
        wok.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                 tf.setVisible(false);   
                  try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  }   
                 tf.dispose();  
                } });
         
         // Exit follows the same three steps as OK: hide tf, close con and dispose tf. A failure
         // while closing is printed and does not stop the dispose.
         wcancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                 tf.setVisible(false);
                  try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  }   
                tf.dispose();   
                } });
         
        // The help document path is helpDirectory, a slash, w_prghelp and .pdf. For example, a
        // helpDirectory of help gives help/Mp25p11_kalkVP_scr.pdf, which is passed to Fun.run as a
        // one-element array.
        whelp.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent event) {
                  String ppp[] = {helpDirectory + "/" + w_prghelp+".pdf"};
                   try {  Fun.run( ppp);   } catch (Exception e) {e.printStackTrace();} 
                 } });
        // When k_vrkalk loses focus, the listener clicks OK programmatically, so leaving that
        // field closes the screen the same way the OK button does.
        k_vrkalk.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // izlaz s ekrana kao tipka OK
                 wok.doClick();
          }});
        
        
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
         
        // The buttons are laid out left to right in the order they were added: OK, Exit, help.
        BoxLayout leftBox1 = new BoxLayout(p,javax.swing.BoxLayout.X_AXIS);
        p.setLayout(leftBox1); 
               
        //  GORNJA VRPCA EKRANA 
        //================================================================
        JPanel contentPane = new JPanel();
        // The content pane stacks the calculation panel above the button row. pack in main sizes
        // the window from this pane.
        BoxLayout box = new BoxLayout(contentPane,javax.swing.BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);  
        contentPane.add(p);
        setContentPane(contentPane);
        //================================================================              
    }
    
   
    public void actionPerformed(ActionEvent e){ }
    
    
// ==================== definicija internih procedura ===========================
    
    // ================ Provjera vrste kalkulacije =============================
    private boolean ctrl_tvrkalk() {

        // The variant row is looked up by the text of k_vrkalk, so puni_kalkulaciju must set that
        // field before calling here. The company key comes from p_poduzece.
        try {   
                   // procitaj vrstu kalkulacije  
                   String sql  = "select * from tkalkset  where  sifkalk  = ?   and  poduzece = ?";
                   PreparedStatement stmt_read = con.prepareStatement(sql);
                   stmt_read.setString(1, k_vrkalk.getText().trim());
                   stmt_read.setString(2, p_poduzece);
                   ResultSet rs  = stmt_read.executeQuery();  
                        
                   if (rs.next()) {
                      // Columns 2 to 10 are read by position and parsed as int. A null or
                      // non-numeric value throws, and the catch below then skips the remaining
                      // assignments, leaving earlier values in place.
                      tvrkalk_sifkalk =   Integer.parseInt(rs.getString(2));
                      tvrkalk_fakcije =   Integer.parseInt(rs.getString(3));
                      tvrkalk_rabat  =   Integer.parseInt(rs.getString(4));
                      tvrkalk_tropri =   Integer.parseInt(rs.getString(5));
                      tvrkalk_troamb =   Integer.parseInt(rs.getString(6));
                      tvrkalk_troost =   Integer.parseInt(rs.getString(7));
                      tvrkalk_marza  =   Integer.parseInt(rs.getString(8));
                      tvrkalk_mpcije =   Integer.parseInt(rs.getString(9));
                      tvrkalk_decimale = Integer.parseInt(rs.getString(10));
                      
                      rs.close();
                      stmt_read.close();
                      return true;
                      } 
                     else {
                      // Without a matching row, the variant fields keep their previous values, so
                      // refresh_kalk still dispatches on the old tvrkalk_sifkalk.
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
                      rs.close();
                      stmt_read.close();
                      return false;
                  }
              } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); 
              } 
        return true;
        }
    //=============================================================
    
    private boolean set_fields_active() {
        return true;
    }
   
    private boolean read_art_1(String sifart) {

        try {   
               // procitaj artikl  
               
               String sql  = "select * from tartikli where         sifart    = ?" +  
                             "   and  poduzece  = ?";
               
               // The article is matched on the trimmed code and the company. Only the first row
               // returned is used.
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, sifart.trim());
               stmt_read.setString(2, p_poduzece);
               ResultSet rs  = stmt_read.executeQuery();  

               if (rs.next()) {
                   
                  // trim on a null column throws NullPointerException, which the outer catch turns
                  // into a false result. The fields assigned before the failing line keep their
                  // new values.
                  tartikli_nazart1 =   rs.getString("nazart").trim();
                  tartikli_ambalaza =  rs.getString("ambalaza").trim();
                  tartikli_sifrogr =   Integer.parseInt(rs.getString("sifrogr"));
                  tartikli_sifpor =    Integer.parseInt(rs.getString("sifpor"));
                  // A missing or non-numeric pet value is shown as 0.0 instead of stopping the
                  // load, so the PET amount added later is 0 in that case.
                  try {  l_art_pet.setValue(new Double(Double.parseDouble(rs.getString("pet")))); }
                  catch (Exception ex ) {  l_art_pet.setValue(new Double(0.0)); }
                  
                  
                      } 
                  else  {
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                 
                      stmt_read.close();
                      return false;
                  }
                  
                  stmt_read.close();
                  return true;
                  
              } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }  
     
        }
// =================================
  
    private boolean read_por_1() {

        // Rates are looked up by the article's sifpor, restricted to status 0 and the company.
        // Only the first matching row is read.
        try {   
                // procitaj stope poreza  
                String sql  = "select * from tporstop where        sifpor   = ?";
                       sql += "  and  status   =  0 " ;
                       sql += "  and  poduzece =    ?";

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, tartikli_sifpor);
                stmt_read.setString(2, p_poduzece);
                ResultSet rs  = stmt_read.executeQuery();  
                if (rs.next()) {
                   tporstop_stopa1   =  Double.parseDouble(rs.getString("stopa1").trim());
                   tporstop_oznaka1  =  rs.getString("oznaka1").trim();
                   tporstop_stopa2   =  Double.parseDouble(rs.getString("stopa2").trim());
                   tporstop_oznaka2  =  rs.getString("oznaka2").trim();
                   tporstop_stopa3   =  Double.parseDouble(rs.getString("stopa3").trim());
                   tporstop_oznaka3  =  rs.getString("oznaka3").trim();
                   tporstop_stopa4   =  Double.parseDouble(rs.getString("stopa1").trim());
                   tporstop_oznaka4  =  rs.getString("oznaka4").trim();
                   // Only stopa1 reaches the screen. It becomes k_pdv, which citaj_isnose_1 reads
                   // as w_pdv, and oznaka1 decides whether that value is a percent or a fixed
                   // amount.
                   k_pdv.setValue(new Double( tporstop_stopa1 ) ); 

                   } 
                   
                else {
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne "+
                                                       " postoje prijavljene stope !"));
                      stmt_read.close();
                      return false;
                 }
                  stmt_read.close();
                  return true;
                  
              } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }  
     
        }
    
    // ================ definicija refresh procedure za podlijed vrste kalkulacije   ===========
    
    private boolean refresh_kalk() {  
        // The variant is chosen only by tvrkalk_sifkalk. A value with no branch leaves every field
        // as loaded, and the method always returns true.
        if (tvrkalk_sifkalk == 1 ) { 
           refresh_kalk_1(); 
        }
        if (tvrkalk_sifkalk == 2 ) {  
           refresh_kalk_2(); 
        }
        if (tvrkalk_sifkalk == 3 ) { 
           refresh_kalk_3(); 
        }
        if (tvrkalk_sifkalk == 3 ) { 
           refresh_kalk_3(); 
        }
        if (tvrkalk_sifkalk == 4 ) {  
           refresh_kalk_4(); 
        }
        if (tvrkalk_sifkalk == 5 ) { 
           refresh_kalk_5(); 
        }
        if (tvrkalk_sifkalk == 9 ) {  
           refresh_kalk_9(); 
        }
        
        return true;
    }
    
    
    // ============ Procedura 1  FAKCIJE NA ULAZ................. ===============

    private boolean refresh_kalk_1() {  
        
        // The formula starts from the screen values. The rabat only produces k_jfakrab and
        // k_nabcije, and every later step uses w_fakcije as its base. Example: fakcije 100 with
        // rabat 10 P gives jfakrab 10 and nabcije 90, but transport 5 P is taken on 100 and gives
        // 5.
        citaj_isnose_1() ;
        
        // Izracun 
        
        // jedinicni rabat  
        if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)  
            w_jfakrab = (w_fakcije * w_fakrab) / 100;
        else 
            w_jfakrab = w_fakrab;
        // With a fixed rabat flag, w_fakrab is the unit amount itself. For example, rabat 3 with
        // flag F gives jfakrab 3 and nabcije 97 on a fakcije of 100.
        w_nabcije = w_fakcije - w_jfakrab;
        
        // troškovi 
        if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0)  
            w_jzavtro1 = (w_fakcije * w_zavtro1) / 100;
        else  
            w_jzavtro1 = w_zavtro1;
        
        // Each cost line chooses its own flag, so a percent line and a fixed line can be mixed.
        // For example, packing 2 with flag F adds exactly 2.
        if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0)  
            w_jzavtro2 = (w_fakcije * w_zavtro2) / 100;
        else  
            w_jzavtro2 = w_zavtro2;
          
        if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0)  
            w_jzavtro3 = (w_fakcije * w_zavtro3) / 100; 
        else 
            w_jzavtro3 = w_zavtro3;
          
        // Example for this variant: transport 5 P on 100 gives 5, packing 2 F gives 2 and other 0
        // gives 0, so jsumtro is 7.
        w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;  
        
        // Marza 
        if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) 
            w_jmpmarza = ((w_fakcije + w_jsumtro) * w_mpmarza) / 100; 
        else
            w_jmpmarza = w_mpmarza;
        
        //PDV 
        if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )  
            w_jpdv = (w_fakcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
        else 
            w_jpdv = w_pdv;
        
        // UKUPNO 
        w_mpcije = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv ;
        // Continuing the example: margin 20 P gives (100 + 7) × 20 / 100 = 21.4. PDV 25 with
        // oznaka1 P gives (100 + 7 + 21.4) × 25 / 100 = 32.1. That makes mpcije 160.5, and a PET
        // of 0.5 gives mpcijepet 161.
        w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
        
        
        // Writing back refreshes only the derived fields. The stored amounts and flags keep the
        // values that puni_kalkulaciju set.
        vrati_iznose_1() ; 
        
        return true;
        
    }
    
    // ============ Procedura 2  - PROIZVOLJNO/ ULAZ S PC.. ===============
    
    private boolean refresh_kalk_2() {  
         // Variant 2 takes the retail price as stored and only adds the PET fee. The other derived
         // fields are read from the screen first and written back unchanged.
        citaj_isnose_1() ;
         // k_mpcije already holds the stored retail price minus the row's pet, set by
         // puni_kalkulaciju. Adding the article's PET gives the displayed total, for example 157.5
         // + 2.5 = 160.
         w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
         w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
        vrati_iznose_1() ; 
        return true;
    } 
    
    
    // ============ Procedura 3  RABAT NA UKUPNE TROŠKOVE - ULAZ  ===============
    
    private boolean refresh_kalk_3() {  
        
        // The steps are the same as variant 1, but the costs, margin and PDV are based on nabcije,
        // the price after rabat, instead of fakcije.
        citaj_isnose_1() ;
        
        // Izracun 
        
        // jedinicni rabat  
        if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)  
            w_jfakrab = (w_fakcije * w_fakrab) / 100;
        else 
            w_jfakrab = w_fakrab;
        // Example: fakcije 100 with rabat 10 P gives nabcije 90. This 90 is the base for every
        // percentage below.
        w_nabcije = w_fakcije - w_jfakrab;
        
        // troškovi 
        if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0)  
            w_jzavtro1 = (w_nabcije * w_zavtro1) / 100;
        else  
            w_jzavtro1 = w_zavtro1;
        
        if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0)  
            w_jzavtro2 = (w_nabcije * w_zavtro2) / 100;
        else  
            w_jzavtro2 = w_zavtro2;
          
        if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0)  
            w_jzavtro3 = (w_nabcije * w_zavtro3) / 100; 
        else 
            w_jzavtro3 = w_zavtro3;
          
        // Continuing the example: transport 5 P on 90 gives 4.5, packing 2 F gives 2 and other 0
        // gives 0, so jsumtro is 6.5.
        w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;  
        
        // Marza 
        if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) 
            w_jmpmarza = ((w_nabcije + w_jsumtro) * w_mpmarza) / 100; 
        else
            w_jmpmarza = w_mpmarza;
        
        //PDV 
        if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )  
            w_jpdv = (w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
        else 
            w_jpdv = w_pdv;
        
        // UKUPNO 
        w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv ;
        // Continuing the example: margin 20 P gives (90 + 6.5) × 0.2 = 19.3. PDV 25 P gives (90 +
        // 6.5 + 19.3) × 0.25 = 28.95. mpcije is therefore 90 + 6.5 + 19.3 + 28.95 = 144.75.
        w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
        
        
        vrati_iznose_1() ; 
        
        return true;
    } 
  
    
    // ============ Procedura 4  ROBA U FUNT || ROBA NA LOKACIJI  ===============
    
    private boolean refresh_kalk_4() {  
        
        // The steps and bases match variant 3 line for line. Every percentage is taken on nabcije,
        // so the same inputs give the same results, for example 144.75 in the variant 3 example.
        citaj_isnose_1() ;
        
        // Izracun 
        
        // jedinicni rabat  
        if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0)  
            w_jfakrab = (w_fakcije * w_fakrab) / 100;
        else 
            w_jfakrab = w_fakrab;
        w_nabcije = w_fakcije - w_jfakrab;
        
        // troškovi 
        if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0)  
            w_jzavtro1 = (w_nabcije * w_zavtro1) / 100;
        else  
            w_jzavtro1 = w_zavtro1;
        
        if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0)  
            w_jzavtro2 = (w_nabcije * w_zavtro2) / 100;
        else  
            w_jzavtro2 = w_zavtro2;
          
        if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0)  
            w_jzavtro3 = (w_nabcije * w_zavtro3) / 100; 
        else 
            w_jzavtro3 = w_zavtro3;
          
        w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3 ;  
        
        // Marza 
        if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) 
            w_jmpmarza = ((w_nabcije + w_jsumtro) * w_mpmarza) / 100; 
        else
            w_jmpmarza = w_mpmarza;
        
        //PDV 
        if ( tporstop_oznaka1.toUpperCase().compareTo("P") == 0 )  
            w_jpdv = (w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
        else 
            w_jpdv = w_pdv;
        
        // UKUPNO 
        w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv ;
        // As in the other variants, mpcijepet adds the article's PET from l_art_pet, not the pet
        // column of the stored row.
        w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
        
        
        vrati_iznose_1() ; 
        
        return true;
        
    }  
    
    // ============ Procedura 5  ROBA NA LOKACIJI  ===============
    
    private boolean refresh_kalk_5() {  
        return true;
    }
    
    // ============ Procedura 9 TUZEMNA NABAVA |  IZ PRODAJNOG MIJESTA ===============
    
    private boolean refresh_kalk_9() {  
        
        return true;
        
    } 
    

    // ============ POMOCNE PROCEDURE  ===============
    
    private boolean citaj_isnose_1() {  
        
        // Every field is parsed separately. A parse failure leaves that w_ value at its previous
        // content, which is 0 on first use, instead of stopping the remaining reads. Variants 1, 3
        // and 4 overwrite the derived fields read here before they are used; variant 2 writes them
        // back as read.
        try { w_fakcije = MyDouble.parseDouble(k_fakcije.getText()); } catch (Exception ex) {
                                                                              ex.printStackTrace();
                                                                              System.out.println(ex.getMessage());
                                                                              }
        try { w_fakrab = MyDouble.parseDouble(k_fakrab.getText()); } catch (Exception ex) {
                                                                              ex.printStackTrace();
                                                                              System.out.println(ex.getMessage());
                                                                              }
       try { w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText()); } catch (Exception ex) {
                                                                             ex.printStackTrace();
                                                                             System.out.println(ex.getMessage());
                                                                             }
       try { w_nabcije = MyDouble.parseDouble(k_nabcije.getText()); } catch (Exception ex) {
                                                                              ex.printStackTrace();
                                                                              System.out.println(ex.getMessage());
                                                                              }
       try { w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText()); } catch (Exception ex) {
                                                                              ex.printStackTrace();
                                                                              System.out.println(ex.getMessage());
                                                                              }
       try { w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText()); } catch (Exception ex) {
                                                                              ex.printStackTrace();
                                                                              System.out.println(ex.getMessage());
                                                                              }
       try { w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText()); } catch (Exception ex) {
                                                                              ex.printStackTrace();
                                                                              System.out.println(ex.getMessage());
                                                                              }
       try { w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText()); } catch (Exception ex) {
                                                                              ex.printStackTrace();
                                                                              System.out.println(ex.getMessage());
                                                                              }
       try { w_mpcije = MyDouble.parseDouble(k_mpcije.getText()); } catch (Exception ex) {
                                                                              ex.printStackTrace();
                                                                              System.out.println(ex.getMessage());
                                                                             }
       try { w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText()); } catch (Exception ex) {
                                                                              ex.printStackTrace();
                                                                              System.out.println(ex.getMessage());
                                                                              }
       try { w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText()); } catch (Exception ex) {
                                                                              ex.printStackTrace();
                                                                              System.out.println(ex.getMessage());
                                                                              }
       try { w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText()); } catch (Exception ex) {
                                                                              ex.printStackTrace();
                                                                              System.out.println(ex.getMessage());
                                                                              }
       try { w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText()); } catch (Exception ex) {
                                                                              ex.printStackTrace();
                                                                              System.out.println(ex.getMessage());
                                                                              }
       try { w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText()); } catch (Exception ex) {
                                                                              ex.printStackTrace();
                                                                              System.out.println(ex.getMessage());
                                                                              }
       // k_pdv holds the rate that read_por_1 set from stopa1, not a value read from the stored
       // row. A missing rate row therefore leaves w_pdv at 0.
       try { w_pdv = MyDouble.parseDouble(k_pdv.getText()); } catch (Exception ex) {
                                                                              ex.printStackTrace();
                                                                              System.out.println(ex.getMessage());
                                                                              }
       try { w_jpdv = MyDouble.parseDouble(k_jpdv.getText()); } catch (Exception ex) {
                                                                              ex.printStackTrace();
                                                                              System.out.println(ex.getMessage());
                                                                              }
        return true;
    }
    
    /**
     * Only the derived fields are written back. The stored amounts, the flags and k_vpcije keep
     * the values that puni_kalkulaciju set. A failure is only printed, so the fields set before it
     * keep their new values.
     */
    private boolean vrati_iznose_1() {  
        try {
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
            } catch ( Exception ex) { System.out.println("Greska kod parse double - vrati_iznose_1 !! ") ;}
        return true;
    }
    
    
    // -------------------- read  ----------------------------------
    private boolean read_calc() {
       
      try {  
          
              // The stored row is looked up by company, store (p_trgovina), year key, entry number
              // and line number. The first row returned is used.
              String sql  = "select *             "; 
              sql += "from v_tprista_mp   where poduzece  = ?";
              sql += "   and siftrg    = ?";
              sql += "   and godpri    = ?";
              sql += "   and bropri    = ?";
              sql += "   and brstapri  = ?";  
            
              
              // The SQL text, with its placeholders only, is passed to Fun.MyDebug for tracing.
              // The bound values are not included.
              Fun.MyDebug("kalk-"+sql);
              
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, p_poduzece);
               stmt_read.setString(2, p_trgovina);
               stmt_read.setString(3, tcijene_godina);
               stmt_read.setString(4, p_bropri);
               stmt_read.setString(5, p_brstapri);
               ResultSet rs  = stmt_read.executeQuery();  
               
               // If no row matches the starting keys, citaj_cijenu may replace p_bropri,
               // p_brstapri and tcijene_godina from the price table. citaj_primku then runs the
               // same query again with those keys.
               if (rs.next() ) {                        
                   // procedura slaganja
                   puni_kalkulaciju(rs);
               }
               else  {
                       //  ako ne postoji stavka onda je to standardna kazaljka 
                       //  sad je potrebno vidjeti postojanje cijena !!! 
                       if (citaj_cijenu() ) {
                           citaj_primku();
                       }
                       else {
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
                          k_vrkalk.setValue(new Integer(0));
                      }
               }
                 
               // The result set and statement are closed only when no exception was thrown. The
               // catch block below only prints the error.
               rs.close();
               stmt_read.close();
              
       } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  }
        return true;
      }
    
    
    //==========================================
    
    
    private boolean citaj_primku() {  
       
      // This query is identical to the one in read_calc. It can still find a row because
      // citaj_cijenu has just rewritten the static keys that are bound here.
      try {   
              String sql  = "select *             "; 
              sql += "from v_tprista_mp   where poduzece  = ?";
              sql += "   and siftrg    = ?";
              sql += "   and godpri    = ?"; 
              sql += "   and bropri    = ?";
              sql += "   and brstapri  = ?";  
            
              
              Fun.MyDebug("kalk="+sql);
              
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, p_poduzece);
               stmt_read.setString(2, p_trgovina);
               stmt_read.setString(3, tcijene_godina);
               stmt_read.setString(4, p_bropri);
               stmt_read.setString(5, p_brstapri);
               ResultSet rs  = stmt_read.executeQuery();  
               
               if (rs.next() ) {                        
                   // procedura slaganja
                   puni_kalkulaciju(rs);
               }
  
               rs.close();
               stmt_read.close();
              
       } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  }
        return true;
      }
    
    private boolean citaj_cijenu() {  
      // The price table is searched by company, the p_skladiste parameter as siftrg, and the
      // article. The first row supplies the entry number, line number and date used to re-read the
      // calculation.
      try {  String sql  = "select bropri,brstapri,datpri   "; 
              sql += "from c_tcijene       where poduzece  = ?";
              sql += "   and siftrg    = ?";
              sql += "   and sifart    = ?";
              
              Fun.MyDebug("kalk="+sql);
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, p_poduzece);
               stmt_read.setString(2, p_skladiste);
               stmt_read.setString(3, p_sifart);
               ResultSet rs  = stmt_read.executeQuery();  
               // The year key is reset to p_godina before the lookup, so it stays p_godina when
               // the price table has no row.
               tcijene_godina =  p_godina ;
               if (rs.next() ) {                        
                   p_bropri   = rs.getString(1);
                   p_brstapri = rs.getString(2);
                   
                   String ppp_datpri = "";
                   
                   try  {       
                         ppp_datpri = rs.getString(3); 
                         } catch (Exception sqlf) { ppp_datpri = "";  }
                   // The year is the first four characters of datpri. A null datpri comes back
                   // from getString without throwing, so substring throws here instead. The outer
                   // catch absorbs that, and p_bropri and p_brstapri have already changed while
                   // the year stays p_godina.
                   tcijene_godina = ppp_datpri.substring(0,4);
                }
               rs.close();
               stmt_read.close();
              
       } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  }
        return true;
      }
    
    //==========================================
    
    private boolean puni_kalkulaciju(ResultSet rs) {  
       
      try {   
                   // Columns are read by position in the view: 11 fakcije, 12 rabat, 14, 16 and 18
                   // costs, 20 margin and 24 PDV amount, with the flags at 13, 15, 17, 19 and 21.
                   // A parse failure skips every later step, including ctrl_tvrkalk.
                   k_fakcije.setValue(new Double(Double.parseDouble(rs.getString(11)))); 
                   k_fakrab.setValue(new Double(Double.parseDouble(rs.getString(12)))); 
                   k_zavtro1.setValue(new Double(Double.parseDouble(rs.getString(14)))); 
                   k_zavtro2.setValue(new Double(Double.parseDouble(rs.getString(16)))); 
                   k_zavtro3.setValue(new Double(Double.parseDouble(rs.getString(18)))); 
                   
                   double p_1 = rs.getDouble("mpcije");
                   double p_2 = rs.getDouble("pet");
                   // The retail price shown excludes the row's pet. For example, mpcije 160 with
                   // pet 2.5 gives 157.5 in k_mpcije, and the refresh variants add the article's
                   // PET back for k_mpcijepet.
                   double p_3 = p_1-p_2;
                   
                   k_mpmarza.setValue(new Double(Double.parseDouble(rs.getString(20)))); 
                   k_mpcije.setValue(new Double(p_3)); 
                   
                   // predzadnja cijena 
                   
                   l_art_zcije1 .setValue(new Double(citaj_predzadnju())); 
                   
                   k_jpdv.setValue(new Double(Double.parseDouble(rs.getString(24)))); 
                   k_ozrab.setValue(new String(rs.getString(13))); 
                   k_oztros1.setValue(new String(rs.getString(15)));    
                   k_oztros2.setValue(new String(rs.getString(17)));    
                   k_oztros3.setValue(new String(rs.getString(19)));    
                   k_ozmpmar.setValue(new String(rs.getString(21)));    
                   // k_vrkalk must be set before ctrl_tvrkalk below, because that method reads the
                   // variant number from this field's text.
                   k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10)))); 
                   
                   // Column 24 is read again as a double for the wholesale price, even though it
                   // was parsed above for k_jpdv.
                   double pom_por = rs.getDouble(24);   
                   
                   // The wholesale price is the stored retail price, without PET, minus VAT.
                   // Example: 157.5 - 31.5 = 126.0.
                   k_vpcije .setValue(new Double(p_3-pom_por)); 
   
                   // ctrl_tvrkalk loads the variant settings for the value just placed in
                   // k_vrkalk. This sets tvrkalk_sifkalk, which refresh_kalk uses once read_calc
                   // returns.
                   ctrl_tvrkalk();
                   set_fields_active();
                   // requestFocus only asks for focus. The frame is not yet visible at this point,
                   // so focus moves only if the window system grants it later.
                   k_fakcije.requestFocus();
                   C_tvrkalk.setEnabled(false);
  
       } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  }
        return true;
      }
    
 private double citaj_predzadnju() {  
   
     // The result stays 0 when no earlier entry exists or the query fails, and l_art_zcije2 then
     // keeps its initial zero.
     double rezult = 0;
     
      try {   
              String sql  = "select *             "; 
              sql += "from v_tprista_mp   where poduzece  = ?";
              sql += "   and siftrg    = ?";
              sql += "   and sifart    = ?";
              // Earlier entries are those in the same year with a lower entry number, or in an
              // earlier year. Sorting by year and number descending puts the nearest earlier entry
              // first.
              sql += "   and ( ( godpri    = ?           and bropri    < ?          ) or ( godpri    < ? ) ) "; 
              sql += "   order by poduzece , siftrg ,godpri desc , bropri desc ";  
              Fun.MyDebug("predzadnja="+sql);
              
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, p_poduzece);
               stmt_read.setString(2, p_trgovina);
               stmt_read.setString(3, p_sifart);
               stmt_read.setString(4, tcijene_godina);
               stmt_read.setString(5, p_bropri);
               // The year key is bound twice, once for the same-year test and once for the
               // earlier-year test, so both tests use the same value.
               stmt_read.setString(6, tcijene_godina);
               ResultSet rs1  = stmt_read.executeQuery();  
               
               if (rs1.next() ) {    
                   
                   // The previous retail price is returned for l_art_zcije1. The same price minus
                   // that row's vporez goes into l_art_zcije2, so a price of 125 with a vporez of
                   // 25 shows 100.
                   rezult = rs1.getDouble("mpcije"); 
                   
                   // cijena bez poreza
                   
                   l_art_zcije2 .setValue(new Double(rezult-rs1.getDouble("vporez"))); 
                   
                   }
               
               rs1.close();
               stmt_read.close();
              
             } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  }
      return rezult;
      }
 
 
  /**
   * main fills the same static parameters and connection settings as the constructor, then builds
   * the frame. It assigns the frame to tf before the window is shown, and the OK and Exit handlers
   * depend on tf.
   */
  public static void main (String args[]) throws java.text.ParseException
    {          
        
        // As in the constructor, args must have at least eleven elements, read by position.
        p_poduzece   =  args[0];             
        p_nivo       =  args[1];            
        p_skladiste  =  args[2];             
        p_trgovina   =  args[3];             
        p_godina     =  args[4];            
        p_status     =  args[5];             
        p_operater   =  args[6];              
        p_sifart     =  args[7];                   
        p_bropri     =  args[8];               
        p_brstapri   =  args[9];                 
        p_datpri     =  args[10];                 
        
        
        // The decorated look and feel must be requested before any frame is created, so it comes
        // before the constructor runs.
        JFrame.setDefaultLookAndFeelDecorated(true);
  
  try {
           IniXml.IniXml();  
        }
        catch ( Exception e ) { e.printStackTrace(); }
  
 // prihvati parametre iz IniXml
  
        // preddefinicija imena direktorija
     
        helpDirectory      =  IniXml.opcije.get( "helpDirectory"  ,"N/A" );                     
        databaseDirectory  =  IniXml.opcije.get( "databaseDirectory"   ,"N/A" );                      
        pdfDirectory       =  IniXml.opcije.get( "pdfDirectory"   ,"N/A" );                       
        acrobatpath        =  IniXml.opcije.get( "acrobatpath"   ,"N/A" );                       
        dbDriver           =  IniXml.opcije.get( "dbDriver"   ,"N/A" ); 
        dbUrl              =  IniXml.opcije.get( "dbUrl"   ,"N/A" ); 
        dbUser             =  IniXml.opcije.get( "dbUser"   ,"N/A" );
        dbPassword         =  IniXml.opcije.get( "dbPassword"   ,"N/A" );                   

      
        // main opens a connection into con here, and the constructor then opens another connection
        // and assigns it to con.
        try { 
                String databaseDriverName = dbDriver;
                   Class.forName(databaseDriverName).newInstance();   
                   con = DriverManager.getConnection (dbUrl,dbUser, dbPassword );
            }  catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
        
  // kreni s display-om 
            
        tf = new Mp25p11_KalkVP_scr(args);        
        tf.addWindowListener(new WindowAdapter() {
               // zatvaranje obrađuje listener iz konstruktora 
            public void windowClosing(WindowEvent e) {
                  } });
     
    // setLocation comes before pack, and pack sizes the window from the content pane. setVisible
    // and toFront then show the frame and bring it to the front.
    tf.setLocation(110,130); 
    tf.pack();
    tf.setVisible(true);
  
       tf.toFront();
   
   
    }
}
