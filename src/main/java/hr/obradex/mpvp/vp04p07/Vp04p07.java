/*
 * Shows a Swing selection form for a recapitulation of work orders by article and hands the chosen
 * filters to Vp04p07_1 as a SQL condition fragment. The constructor runs in a fixed order. It
 * copies the session parameters from par, loads directories and database settings through IniXml,
 * opens a JDBC connection and builds the formatted filter fields with defaults spanning their full
 * ranges. It then lays out the fields and their combos in a grid. The OK listener reads every
 * field back, turns each from/to pair into a "between" clause, adds optional text and operator
 * clauses, and passes the string with the session parameters in a fourteen-slot array to
 * Vp04p07_1.main. The Help button opens a PDF through Fun.run, and closing the window closes the
 * shared connection.
 */
package hr.obradex.mpvp.vp04p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Vp04p07 extends MyJFrame implements ActionListener {

	
	
	
 /**
  * Base name of the help document; the Help listener builds the path as helpDirectory + "/" +
  * w_prghelp + ".pdf".
  */
 public String w_prghelp  =  "Vp04p07";

 public String helpDirectory="";
  
 public String databaseDirectory="";
 public String sNameOfPdf = "";
 public String acrobatpath="";

 public String pdfDirectory="";
  
 /**
  * The four connection settings are filled from IniXml in the constructor, each read with "N/A"
  * passed as its fallback.
  */
 public String dbDriver="";
 public String dbUrl="";
 public String dbUser="";
 public String dbPassword="";
 public String dateFormat="";

 /**
  * Stays null when loading the driver or connecting fails, because the constructor only prints
  * that exception; windowClosing closes it.
  */
 public Connection con=null;
 public String naziv_cjenika="Rek_rad_nal"; 
 public Vp04p07 f1;

//--------------- PARAMETRI ISPISA------------------------------
 public String p_poduzece          ="0" ;
 /**
  * These selection parameters hold "0" only until the constructor overwrites them from par; the OK
  * listener forwards them unchanged as par[0] to par[5].
  */
 public String p_nivo             ="0" ;
 public String p_skladiste        ="0" ;
 public String p_trgovina         ="0" ;
 public String p_godina           ="0" ;
 public String p_status           ="0" ;
//-------------------------------------------------------------
 public String p_operater=""; 


 /**
  * Red, centred message line in the last grid row; the OK listener resets it to a blank after each
  * launch.
  */
 protected JLabel poruka;
 public String werrmsg="";
 
 //------------------------------------------------------------------
 //-----------     SELEKCIJA ZA  LISTANJE  ---------------------------

 public JFormattedTextField  w_sifpartod ;
 public JFormattedTextField  w_sifpartdo ;
                             
 public JFormattedTextField  w_sifpromod;
 public JFormattedTextField  w_sifpromdo;
                             
 public JFormattedTextField  w_datumod;
 public JFormattedTextField  w_datumdo;
                                    
 public JFormattedTextField  w_bropriod ;
 public JFormattedTextField  w_broprido ;
 /**
  * Free-text filter with a 30-position mask; when its trimmed text is empty, the OK listener adds
  * no clause for it.
  */
 public JFormattedTextField  w_uvjet ;
                      
 public JFormattedTextField  w_fakod     ; 
 public JFormattedTextField  w_fakdo;
                     
/**
 * Operator filter; a non-empty trimmed value becomes an exact equality test on t1.kor_ime.
 */
public JFormattedTextField   w_korisnik ;

public JFormattedTextField   w_robgrupod;
public JFormattedTextField   w_robgrupdo;
 //-------------------------------------------
 //-------------------------------------------


 public Tpartner_Combo Csifpartod ;
 /**
  * Each combo is constructed around the formatted field it sits beside, so the field and its combo
  * form one grid row pair.
  */
 public Tpartner_Combo Csifpartdo ;
 public TvrpromVp_Combo Csifpromod ;
 public TvrpromVp_Combo Csifpromdo ;

 public Trobgrup_Combo Crobgrupod;
 public Trobgrup_Combo Crobgrupdo;
 //---------------------------------------
 public JCheckBox b_dobart; 

 /**
  * par must hold at least seven entries, p_poduzece through p_operater in that order; fewer throw
  * ArrayIndexOutOfBoundsException before any component is built.
  */
 public Vp04p07(String par[]) throws ParseException { 

   
 
  super.setTitle("Rekapitulacija radnih naloga po artiklima (vrijednosti)");

  f1 = this;

  setSize(900 ,330);
  Fun.center(this);

  
  // Indices 0 to 5 are copied as they are and later forwarded in the same slots; index 4 must be a
  // whole number because it is parsed for the default start date.
  p_poduzece   = par[0];
  p_nivo       = par[1];
  p_skladiste  = par[2];
  p_trgovina   = par[3];
  p_godina     = par[4];
 
  p_status     = par[5];
  p_operater   = par[6];

  
  
//----------------------------------
//--- program otvara inicijalnu datoteku ----
//-------- odavde uzima direktorije i parametre za konektiranje na bazu
//------------ nakon toga otvara konekciju na bazu podataka

    try {
            // A failure here is only printed; the reads below still run and fall back to their
            // second arguments.
            IniXml.IniXml();
       } catch(Exception  ep ) {
                                          ep.printStackTrace();
                                      }

      
    helpDirectory  =  IniXml.opcije.get("helpDirectory" , "N/A"); 
    databaseDirectory  =  IniXml.opcije.get("databaseDirectory" , "N/A"); 
    pdfDirectory  =  IniXml.opcije.get("pdfDirectory" , "N/A"); 
    acrobatpath  =  IniXml.opcije.get("acrobatpath" , "N/A");
       
    dbDriver   = IniXml.opcije.get("dbDriver" , "N/A"); 
    dbUrl      = IniXml.opcije.get("dbUrl"    , "N/A"); 
    dbUser     = IniXml.opcije.get("dbUser"   , "N/A"); 
    dbPassword = IniXml.opcije.get("dbPassword" , "N/A"); 
    // The date fields format with this pattern, but the OK listener slices the text at fixed
    // positions, so it needs the day, month and year layout of the default dd/MM/yyyy.
    dateFormat = IniXml.opcije.get("dateFormat" , "dd/MM/yyyy"); 



//-----------------------------------------
    
//--------------------------------------------
    sNameOfPdf = pdfDirectory +  naziv_cjenika + ".pdf";

//------------------------------------------------


    try {
             String databaseDriverName  = dbDriver;
             // Loading and instantiating the driver class makes it register itself with
             // DriverManager before getConnection is called.
             Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch(Exception sqle) { sqle.printStackTrace(); 
                                  System.out.println(sqle.getMessage());
        }
  
  
        addWindowListener(
        new WindowAdapter() {
            public void windowClosing( WindowEvent e ) {
					// If the connection never opened, con is null and the resulting exception is
					// swallowed by the empty catch, so closing the window still succeeds.
					try { con.close();} catch (Exception e1){};
                         
                                                      }
                           } 

                         ); 




// NEMA DECIMALNOG DIJELA  
   DecimalFormat f_bropri = new DecimalFormat("#####0");
   // The "#...0" patterns show whole numbers without grouping; parsing text such as "12.7" yields
   // a Double, which brojIzPolja truncates to 12.
   DecimalFormat f_sifpart= new DecimalFormat("#######0");
   DecimalFormat f_sifprom= new DecimalFormat("###0");
   DecimalFormat f_robgrp = new DecimalFormat("###0");
   
   SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
 
   // Each '*' in a MaskFormatter accepts any character, so these fields take up to 30 characters
   // and pad the rest, which is why the OK listener trims their text.
   MaskFormatter f_naziv = new MaskFormatter("******************************");

   



      // One formatter instance is shared by both fields of a pair; the end-date field below gets a
      // separate SimpleDateFormat built from the same pattern.
      w_sifpartod     = new JFormattedTextField( f_sifpart ) ;
      w_sifpartdo     = new JFormattedTextField( f_sifpart ) ;
                                                           
      w_sifpromod     = new JFormattedTextField( f_sifprom ) ;
      w_sifpromdo     = new JFormattedTextField( f_sifprom ) ;
                                                           
      w_datumod       = new JFormattedTextField( f_datum   ) ;
      w_datumdo       = new JFormattedTextField( new SimpleDateFormat( dateFormat ) ) ;
                         
      w_bropriod      = new JFormattedTextField( f_bropri ) ;
      w_broprido      = new JFormattedTextField( f_bropri ) ;
                                                              
      w_uvjet         = new JFormattedTextField( f_naziv ) ;
                         
      w_fakod         = new JFormattedTextField( f_bropri ) ;
      w_fakdo         = new JFormattedTextField( f_bropri ) ;
                         
      w_korisnik      = new JFormattedTextField( f_naziv  ) ;

      w_robgrupod     = new JFormattedTextField( f_robgrp ) ;
      w_robgrupdo     = new JFormattedTextField( f_robgrp ) ;
   //----------------------------------------
   Calendar calendar = Calendar.getInstance();   
    // Five days back from now; this value is shown only briefly, because the start date is
    // replaced by the first day of the selected year further down.
    calendar.add(Calendar.DATE,-5);



      // The defaults span each field's full range, for example partners 0 to 99999999 and orders 0
      // to 999999, so an untouched form selects everything.
      w_sifpartod     .setValue( new Integer (  0  )     ) ; 
      w_sifpartdo     .setValue( new Integer (99999999 ) ) ; 
                                                       
      w_sifpromod     .setValue( new Integer (0   )      ) ; 
      w_sifpromdo     .setValue( new Integer (9999    )  ) ; 
                                                       
      w_datumod       .setValue( calendar.getTime()      ) ; 
      w_datumdo       .setValue( new java.util.Date() ) ; 
                       
      w_bropriod      .setValue( new Integer ( 0  ) ) ; 
      w_broprido      .setValue( new Integer ( 999999 ) ) ; 
                                                           
      // A single space trims to empty, so by default neither the text nor the operator clause is
      // added.
      w_uvjet         .setValue( new String  (" ")) ;
                       
      w_fakod         .setValue( new Integer ( 0  ) ) ;
      w_fakdo         .setValue( new Integer ( 999999 ) ) ; 
                       
      w_korisnik      .setValue( new String ( " ") ) ;

      w_robgrupod     .setValue( new Integer ( 0 ) ) ;
      w_robgrupdo     .setValue( new Integer ( 9999 ) ) ; 
  
   //--------------------------------  
   // datum od = 1. sijecnja zadane godine
java.util.GregorianCalendar dod = new GregorianCalendar();

  // Starts from the end date, which is now, then forces the day to 1, the month to 0 (January) and
  // the year to p_godina; the time of day is kept from now.
  dod.setTime((java.util.Date)w_datumdo.getValue()) ;
  
  dod.set(Calendar.DAY_OF_MONTH,1);
  dod.set(Calendar.MONTH,0);
  // A non-numeric p_godina throws NumberFormatException here, which main catches and prints, so no
  // form is shown.
  dod.set(Calendar.YEAR, Integer.parseInt(p_godina)); 

java.util.Date odset= new java.util.Date();


// Copies the calendar's milliseconds into a plain Date, the value type the date formatter of
// w_datumod works with.
odset.setTime(dod.getTimeInMillis());


     w_datumod.setValue(odset) ;	 
  
  b_dobart = new javax.swing.JCheckBox();
  
  
  JLabel l_dobart =new JLabel(Fun.Convert("Artikal dobavlja\u010da ")); 
  
  
    b_dobart.setToolTipText(Fun.Convert("Da li \u0161tampati artikal dobavlja\u010da umjesto \u0161ifre artikla"));
   // Left unchecked, the OK listener sends "0" in par[9]; checked, it sends "1".
   b_dobart.setSelected(false);


  Csifpartod = new  Tpartner_Combo(w_sifpartod,15, p_poduzece);
  Csifpartdo = new  Tpartner_Combo(w_sifpartdo,15, p_poduzece);
  Csifpromod = new  TvrpromVp_Combo(w_sifpromod,15,p_poduzece);
  Csifpromdo = new  TvrpromVp_Combo(w_sifpromdo,15,p_poduzece);

  // The goods-group combos receive the company code parsed to an int, while the other combos
  // receive it as the string p_poduzece.
  Crobgrupod = new  Trobgrup_Combo(w_robgrupod,15,Integer.parseInt(par[0]));
  Crobgrupdo = new  Trobgrup_Combo(w_robgrupdo,15,Integer.parseInt(par[0]));



 JLabel w_sifpartodLabel   = new JLabel(Fun.Convert("Od partnera ")   ) ;
 JLabel w_sifpartdoLabel   = new JLabel(Fun.Convert("do "           ) ) ;
                         
 JLabel w_sifpromodLabel   = new JLabel(Fun.Convert("Od vr.prom  " )  ) ;
 JLabel w_sifpromdoLabel   = new JLabel(Fun.Convert("do "                  ) );
                         
 JLabel w_datumodLabel     = new JLabel(Fun.Convert("Od datuma "               ) );
 JLabel w_datumdoLabel     = new JLabel(Fun.Convert("do "               ) ); 
                         
 JLabel w_bropriodLabel    = new JLabel(Fun.Convert("Od naloga "              ) );
 JLabel w_bropridoLabel    = new JLabel(Fun.Convert("do "              ) ); 
                                                                       
 JLabel w_uvjetLabel       = new JLabel(Fun.Convert("Tekst : "              ) ); 
                            
 JLabel w_fakodLabel       = new JLabel(Fun.Convert("Od fakture "              ) );
 JLabel w_fakdoLabel       = new JLabel(Fun.Convert("do "                  ) ); 
                             

 JLabel w_korisnikLabel    = new JLabel(Fun.Convert("Oper : "                  ) ); 

 JLabel w_robgrupodLabel   = new JLabel(Fun.Convert("Od grupe "                  ) ); 
 JLabel w_robgrupdoLabel   = new JLabel(Fun.Convert("do "                ) ); 
  
        // Associating each label with its field lets the label act as the field's accessible name.
        w_sifpartodLabel .setLabelFor( w_sifpartod);
        w_sifpartdoLabel .setLabelFor( w_sifpartdo);
                                  
        w_sifpromodLabel .setLabelFor( w_sifpromod);
        w_sifpromdoLabel .setLabelFor( w_sifpromdo);
                                  
        w_datumodLabel   .setLabelFor( w_datumod);
        w_datumdoLabel   .setLabelFor( w_datumdo);
                                  
        w_bropriodLabel  .setLabelFor( w_bropriod);
        w_bropridoLabel  .setLabelFor( w_broprido);
                                  
        w_uvjetLabel     .setLabelFor( w_uvjet);
                                  
        w_fakodLabel     .setLabelFor( w_fakod);
        w_fakdoLabel     .setLabelFor( w_fakdo);
                                  
        w_korisnikLabel  .setLabelFor( w_korisnik );


      
          
		 

           // Every label and tooltip string passes through Fun.Convert before it is shown.
           w_sifpartod     .setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci")) ; 
           w_sifpartdo     .setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci")) ; 
                                                                                          
           w_sifpromod     .setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci")) ; 
           w_sifpromdo     .setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci")) ; 
                                                                                          
           w_datumod       .setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci")) ; 
           w_datumdo       .setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci")) ; 
                                                                                          
           w_bropriod      .setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci")) ; 
           w_broprido      .setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci")) ; 
                                                                                             
           w_uvjet         .setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica")) ; 

           w_fakod         .setToolTipText(Fun.Convert("Faktura od koje se listaju podaci")) ; 
           w_fakdo         .setToolTipText(Fun.Convert("Faktura do kojeg se listaju podaci")) ; 
                                                                                             
           w_korisnik      .setToolTipText(Fun.Convert("Ime operatera koji je uneso izdatnicu")); 
                                                                                       
           w_robgrupod     .setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci")) ; 
           w_robgrupdo     .setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci")) ; 
  
  
            // Column counts set only the preferred widths; with fill NONE below, the fields keep
            // these widths.
            w_sifpartod     .setColumns( 5) ;
            w_sifpartdo     .setColumns( 5) ;
                                    
            w_sifpromod     .setColumns( 3) ;
            w_sifpromdo     .setColumns( 3) ;
                                    
            w_datumod       .setColumns( 6) ;
            w_datumdo       .setColumns( 6) ;
                                    
            w_bropriod      .setColumns( 5) ;
            w_broprido      .setColumns( 5) ;
                                    
            w_uvjet         .setColumns(15) ;
                                    
            w_fakod         .setColumns( 5) ;
            w_fakdo         .setColumns( 5) ;
                                    
            w_korisnik      .setColumns(15) ;
  
            w_robgrupod     .setColumns( 5) ;
            w_robgrupdo     .setColumns( 5) ;
            
  


       // ---------------------------------
       //prikaz poruke
             poruka = new JLabel("                                      ");  // blank for length of
             poruka.setHorizontalAlignment(JLabel.CENTER);
             poruka.setForeground(Color.red);
             // An empty border adds no space around the message.
             poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); // debljina ramova
         

             //-------------

            //Create panes container.
             JPanel textControlsPane = new JPanel();
             GridBagLayout gridbag = new GridBagLayout();
             // One constraints object is reused for every cell; GridBagLayout copies it inside
             // setConstraints, so each block must set all of its values again before that call.
             GridBagConstraints c = new GridBagConstraints();
                       
             // Gives every cell a 5-pixel gap on its left.
             c.insets.left = 5;
                      
             textControlsPane.setLayout(gridbag);
             //----------------------------//
                   
             
             
             c.anchor = GridBagConstraints.WEST;
             // West anchor, no fill and zero weights keep each component at its preferred size,
             // left-aligned in its cell, with no extra space spread over the grid.
             c.fill   = GridBagConstraints.NONE;
             c.weightx = 0.0; 
             c.weighty = 0.0; 

             // -------------- //
             c.gridx = 0;
             // Rows start at 1, leaving row 0 empty; column 0 holds the label, 1 the from field, 3
             // the "do" label and 4 the to field.
             c.gridy = 1;
             c.gridwidth = 1;
             c.gridheight = 1;
             gridbag.setConstraints(w_datumodLabel,c);
             textControlsPane.add(w_datumodLabel);
                    
              
              c.gridx = 1;
	      c.gridy = 1;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_datumod,c);
              textControlsPane.add(w_datumod);
                        
             
             c.gridx = 3;
	     c.gridy = 1;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(w_datumdoLabel,c);
             textControlsPane.add(w_datumdoLabel);
                     
              c.gridx = 4;
	      c.gridy = 1;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_datumdo,c);
              textControlsPane.add(w_datumdo);
                            

             //-------------------------------
              c.gridx = 0;
	      c.gridy = 2;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifpartodLabel,c);
              textControlsPane.add(w_sifpartodLabel);
                     
              
              c.gridx = 1;
	      c.gridy = 2;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifpartod,c);
              textControlsPane.add(w_sifpartod);
                       

             
              // Column 2 holds the combo for the from field, and column 5 holds the combo for the
              // to field.
              c.gridx = 2;
	      c.gridy = 2;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(Csifpartod,c);
              textControlsPane.add(Csifpartod);
                        
                
              c.gridx = 3;
	      c.gridy = 2;
	      c.gridwidth = 1;
	      c.gridheight = 1;gridbag.setConstraints(w_sifpartdoLabel,c);
              textControlsPane.add(w_sifpartdoLabel);
              
              c.gridx = 4;
	      c.gridy = 2;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifpartdo,c);
              textControlsPane.add(w_sifpartdo);
                        
              c.gridx = 5;
	      c.gridy = 2;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(Csifpartdo,c);
              textControlsPane.add(Csifpartdo);
                       


             //-------------------------------
              c.gridx = 0;
	      c.gridy = 3;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifpromodLabel,c);
              textControlsPane.add(w_sifpromodLabel);       
                       
              c.gridx = 1;
	      c.gridy = 3;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifpromod,c);
              textControlsPane.add(w_sifpromod);
                              
              c.gridx = 2;
	      c.gridy = 3;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(Csifpromod,c);
              textControlsPane.add(Csifpromod);
                         
                
              c.gridx = 3;
	      c.gridy = 3;
	      c.gridwidth = 1;
	      c.gridheight = 1;gridbag.setConstraints(w_sifpromdoLabel,c);
              textControlsPane.add(w_sifpromdoLabel);
              
              c.gridx = 4;
	      c.gridy = 3;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_sifpromdo,c);
              textControlsPane.add(w_sifpromdo);
                        

              c.gridx = 5;
	      c.gridy = 3;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(Csifpromdo,c);
              textControlsPane.add(Csifpromdo);
                       


                          



            //-------------------------------

              c.gridx = 0;
	      c.gridy = 4;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_robgrupodLabel,c);
              textControlsPane.add(w_robgrupodLabel);       
                       

              c.gridx = 1;
	      c.gridy = 4;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_robgrupod,c);
              textControlsPane.add(w_robgrupod);
                        
              c.gridx = 2;
	      c.gridy = 4;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(Crobgrupod,c);
              textControlsPane.add(Crobgrupod);
                       
              c.gridx = 3;
	      c.gridy = 4;
	      c.gridwidth = 1;
	      c.gridheight = 1;gridbag.setConstraints(w_robgrupdoLabel,c);
              textControlsPane.add(w_robgrupdoLabel);
              
              c.gridx = 4;
	      c.gridy = 4;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_robgrupdo,c);
              textControlsPane.add(w_robgrupdo);
               
              c.gridx = 5;
	      c.gridy = 4;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(Crobgrupdo,c);
              textControlsPane.add(Crobgrupdo);
                       

                          

             //-------------------------------

              c.gridx = 0;
	      c.gridy = 5;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_bropriodLabel,c);
              textControlsPane.add(w_bropriodLabel);       
                       
              c.gridx = 1;
	      c.gridy = 5;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_bropriod,c);
              textControlsPane.add(w_bropriod);
                        
             
              
                
              // Order and invoice rows have no combos, so their columns 2 and 5 stay empty.
              c.gridx = 3;
	      c.gridy = 5;
	      c.gridwidth = 1;
	      c.gridheight = 1;gridbag.setConstraints(w_bropridoLabel,c);
              textControlsPane.add(w_bropridoLabel);
              
              c.gridx = 4;
	      c.gridy = 5;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_broprido,c);
              textControlsPane.add(w_broprido);
                        

                          

             //-------------------------------

              c.gridx = 0;
	      c.gridy = 6;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_fakodLabel,c);
              textControlsPane.add(w_fakodLabel);       
                       
              c.gridx = 1;
	      c.gridy = 6;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_fakod,c);
              textControlsPane.add(w_fakod);
                        
               
              c.gridx = 3;
	      c.gridy = 6;
	      c.gridwidth = 1;
	      c.gridheight = 1;gridbag.setConstraints(w_fakdoLabel,c);
              textControlsPane.add(w_fakdoLabel);
              
              c.gridx = 4;
	      c.gridy = 6;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_fakdo,c);
              textControlsPane.add(w_fakdo);
                        

                          

             //-------------------------------

              c.gridx = 0;
	      c.gridy = 7;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_uvjetLabel,c);
              textControlsPane.add(w_uvjetLabel);       
                       
              c.gridx = 1;
	      c.gridy = 7;
	      // Text, operator and checkbox cells span two columns, covering the from field and
	      // from-combo columns.
	      c.gridwidth = 2;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_uvjet,c);
              textControlsPane.add(w_uvjet);
                        

                          

             //-------------------------------

              c.gridx = 0;
	      c.gridy = 8;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_korisnikLabel,c);
              textControlsPane.add(w_korisnikLabel);       
                       
              c.gridx = 1;
	      c.gridy = 8;
	      c.gridwidth = 2;
	      c.gridheight = 1;
	      gridbag.setConstraints(w_korisnik,c);
              textControlsPane.add(w_korisnik);
                        
                          

         
              //-------------------------------

              c.gridx = 0;
	      c.gridy = 9;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	      gridbag.setConstraints(l_dobart,c);
              textControlsPane.add(l_dobart);       
                       
              c.gridx = 1;
	      c.gridy = 9;
	      c.gridwidth = 2;
	      c.gridheight = 1;
	      gridbag.setConstraints(b_dobart,c);
              textControlsPane.add(b_dobart);
                        


                      

              
              // -------------- //
              c.gridwidth = GridBagConstraints.REMAINDER;
	      // REMAINDER makes the message cell fill the rest of row 10, and the centre anchor keeps
	      // the text centred under the grid.
	      c.anchor = GridBagConstraints.CENTER;

			     
	      c.gridx = 0;
	      c.gridy = 10; 
              gridbag.setConstraints(poruka,c);
              textControlsPane.add(poruka);
             // -------------- //
		 
		
	     textControlsPane.setBorder( BorderFactory.createCompoundBorder(
            	       BorderFactory.createTitledBorder(""), 
		       BorderFactory.createEmptyBorder(5,5,5,5))); // 5 ramovi oko panela
                        
             
        //------------------------------------
        JPanel leftPane = new JPanel();
        
        
         // Stacks the bordered grid panel vertically; the content pane below adds the button row
         // under it the same way.
         BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox); 
        
        leftPane.add(textControlsPane);
       

          JPanel p = new JPanel();

          // Only the OK and Help buttons are added to the button row further down.
          JButton wok = new JButton("Ok"); 
          JButton wcancel = new JButton(Fun.Convert("Clear")); 
          JButton whelp = new JButton(Fun.Convert("Pomo}" )  ) ; 

          wok     .setMnemonic( KeyEvent.VK_O ); // alt-O (OK)
          wcancel .setMnemonic( KeyEvent.VK_O ); // alt-O
          whelp   .setMnemonic( KeyEvent.VK_H ); // alt-H (Help)
          
         
          // Builds the condition fragment and launches the report synchronously on the event
          // thread, so the form waits until Vp04p07_1.main returns.
          wok.addActionListener(
                 new ActionListener() {
                           public void actionPerformed(ActionEvent e) { 
                           
            // Each clause begins with " and ", so the finished fragment carries no leading keyword
            // of its own; numeric bounds come from brojIzPolja and are never empty.
            String where ="";


       
       
        	where = where + " and t1.sifpart between "+brojIzPolja(w_sifpartod)+" and "+brojIzPolja(w_sifpartdo);

		where = where + " and t1.sifprom between "+brojIzPolja(w_sifpromod)+" and "+brojIzPolja(w_sifpromdo);

		where = where + " and t3.sifrogr between "+brojIzPolja(w_robgrupod)+" and "+brojIzPolja(w_robgrupdo);

		// datum iz polja (DD/MM/YYYY) pretvara se u YYYY-MM-DD
               String ddd1 ;
               String dday;
               String dmonth;
               String dyear;
               //------------
               ddd1=w_datumod.getText().trim();
               // Fixed positions: characters 0-1 give the day, 3-4 the month and 6 onward the
               // year, which java.sql.Date.valueOf needs as year-month-day.
               dday=ddd1.substring(0,2);
               dmonth=ddd1.substring(3,5);
               dyear=ddd1.substring(6);
              //-------------
               where=where + " and t1.datizd between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
             //-------------
              ddd1=w_datumdo.getText().trim();
               dday=ddd1.substring(0,2);
               dmonth=ddd1.substring(3,5);
               dyear=ddd1.substring(6);
              //-------------
               where=where + " and '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
             
        where = where + " and t1.brojizd between "+brojIzPolja(w_bropriod)+" and "+brojIzPolja(w_broprido);
      
        where = where + " and t1.brojfak between "+brojIzPolja(w_fakod)+" and "+brojIzPolja(w_fakdo);
      
		// A non-empty text becomes a case-insensitive substring match: both sides are upper-cased,
		// the text is wrapped in % wildcards and each single quote is doubled so it stays inside
		// the SQL literal.
		if ( w_uvjet.getText().trim().compareTo("") ==0) {where = where ;}
		else 		   {where = where    +  "" +
		                                      " and (    upper(t1.komentar)   like" +
		                                      " '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''") +"%')"  ;}
		// The operator name is compared exactly, after trimming the mask padding and doubling any
		// single quote.
		if ( w_korisnik.getText().trim().compareTo("") ==0) {where = where ;}
		else 		   {where = where    +   " and t1.kor_ime  = '"+w_korisnik.getText().trim().replace("'", "''")+"'";}
		// potom u listing poziv
              
                String[] par={"","","","","","","","","","","","","",""};

                   // Slots 0 to 5 carry the session parameters in the same order they arrived in
                   // par.
                   par[0] = p_poduzece ;
                   par[1] = p_nivo;
                   par[2] = p_skladiste;
                   par[3] = p_trgovina;
                   par[4] = p_godina;
                   par[5] = p_status;
                   // This value is replaced by p_operater inside the try below before the array is
                   // passed on.
                   par[6] = "Vp04p03_3";
                   
            try {      		
		  
		  par[6] = p_operater;
	          // Slot 7 carries the whole condition fragment, slot 8 a single space, and slots 10
	          // to 13 stay empty strings.
	          par[7]= where;
		  par[8]=" ";
		  // Slot 9 is "1" when the supplier-article checkbox is ticked and "0" otherwise.
		  if (b_dobart.isSelected()) {par[9]="1";} else
		  {par[9]="0";}
		  
			// Any exception thrown by the report is caught below and only printed, and the message
			// reset is then skipped.
			Vp04p07_1.main(par);
	      
 		    poruka.setForeground(Color.red);
       	
         	    // Clears the message line only after a successful return from the report call.
         	    poruka.setText(Fun.Convert(" "));
         	 
            } catch (Exception ep) 
                              { ep.printStackTrace(); }  
                          
                                                
                           }
                 }
        );


                   wcancel.addActionListener(
                            new ActionListener() {
                           public void actionPerformed(ActionEvent e) { 
                            }
                             } 
                              );

                   whelp.addActionListener(
                      new ActionListener() {
                           public void actionPerformed(ActionEvent event) 
                                   {
                             
                             String[] ppp = new String[1];
                             // The help file name comes from w_prghelp, so this form opens
                             // Vp04p07.pdf in helpDirectory.
                             ppp[0]= helpDirectory + "/"+ w_prghelp + ".pdf" ;
                             // A failure to open the document is only printed; the form stays
                             // open.
                             try { Fun.run(ppp); } catch(Exception e) {e.printStackTrace(); }
                             
                             
                                   }
                      } 
                   ); 

                   
         
   
          
        
        p.add(wok);
        p.add(whelp);
         
        // Lays the OK and Help buttons out side by side.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1) ;
        
        //--------------
        
        JPanel contentPane = new JPanel();
        // The grid panel sits above the button row in a vertical box.
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
       
        contentPane.add(leftPane);
        contentPane.add(p);

        
        
        setContentPane(contentPane);
        
       
 
  } 


  
  /**
   * The buttons use their own anonymous listeners, so this interface method has no body.
   */
  @Override   public void actionPerformed(ActionEvent e) {
 
  }   // end void actionPerformed(ActionEvent e)

  /**
   * Commits the pending text first so the value reflects what the user typed; the caller always
   * gets digits, because any non-numeric or null value falls back to "0".
   */
  private static String brojIzPolja(JFormattedTextField polje) {
      // If the text does not parse, the exception is ignored and getValue returns the last valid
      // value, for example the default 99999999.
      try { polje.commitEdit(); } catch (ParseException pe) { }
      Object v = polje.getValue();
      // longValue truncates fractions and widens Integer defaults, so an Integer 9999 gives "9999"
      // and a Double 12.7 gives "12".
      if (v instanceof Number) { return String.valueOf(((Number) v).longValue()); }
      return "0";
  }
 
  
   /**
    * Passes the command-line arguments straight to the constructor as par; any failure while
    * building the form is printed and no window appears.
    */
   public static void main(String[] args)   {
               try {
                      Vp04p07 frm = new Vp04p07(args);
                      frm.setVisible(true);
                   } catch (Exception ep) 
                            { ep.printStackTrace(); 
                              System.out.println("Error in main");
                            }
   }  // end main     
 
  }
