/*
 * Builds a Swing form for adding one row to the tvrprom table, keyed by the company code passed on
 * the command line and a code the user enters. The constructor reads settings through IniXml,
 * opens the shared static JDBC connection, builds the fields, buttons and a named-constraint
 * layout, and wires the buttons. Pressing OK runs the ctrl_ checks in a fixed order, then ins_data
 * looks for an existing row with the same key before inserting and clearing the form. The
 * connection is opened once per frame and closed only when the window is closing.
 */
package hr.obradex.mpvp.mp17p01;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

//////////////////////////////////////////////////////////////////
// Opis programa : Dodavanje novih vrsta prometa               //
//                                                            //
//                                                           //
///////////////////////////////////////////////////////////////

public class Mp17p01_1 extends MyJFrame implements ActionListener
{
    //Help
    public static String       w_prghelp = "Mp17p01_1";   //Ime programa za help
    
     //Konfiguracija
     public static String helpDirectory     = "";
     /**
      * Settings filled by the constructor from IniXml; they are static, so every instance of this
      * class in one JVM shares and overwrites them.
      */
     public static String databaseDirectory     = "";
     public static String sNameOfPdf           = "";  
     public static String acrobatpath       = "";
     public static String pdfDirectory      = "";
     /**
      * These four values feed Class.forName and DriverManager.getConnection further down the
      * constructor.
      */
     public static String dbDriver          = "";
     public static String dbUrl             = "";    
     public static String dbUser            = "";
     public static String dbPassword        = "";
     //Baza  
      public static Connection con;
  
     //Ulazni parametri
    public static String p_poduzece = "0";
    /**
     * Launch arguments copied from args in the constructor; p_poduzece is parsed as an int for the
     * form field and for both SQL statements in ins_data.
     */
    public static String p_nivo     = "0";
    public static String p_skladiste= "0";
    public static String p_trgovina = "0";
    public static String p_godina   = "0";
    public static String p_status   = "0";
    public static String p_operater = "";

    //Opis prozora
    protected JLabel  poruka;       //Poruke u dnu forme
    
  //---------------------------
   public  String werrmsg = "";
       
   //Polja u formi  
   public JFormattedTextField       w_poduzece;              
   /**
    * Entry fields read as text by the ctrl_ checks and by ins_data; each is bound to one column of
    * the insert in ins_data.
    */
   public JFormattedTextField       w_sifprom;
   public JFormattedTextField       w_nazprom;
   public JFormattedTextField       w_oznaka;
   public JFormattedTextField       w_dalicije;
   public JFormattedTextField       w_zalumin;
   public JFormattedTextField       w_vpcije;
   public JFormattedTextField       w_avans;
   public JFormattedTextField       w_indik_sk;
   public JFormattedTextField       w_nazdok;
   public  JTextArea                w_komentar;

  
//*********************************************************************************************************************
//Konstruktor
//*********************************************************************************************************************

public Mp17p01_1(String[] args)  throws ParseException
{
 //Definiranje programa
 super.setTitle("Dodavanje nove vrste prometa");
 // Size is set before Fun.center so the centring works from the final 800 by 600 frame.
 setSize(800, 600);
 Fun.center(this);
 
//Korisni parametri      
  p_poduzece = args[0];
  // Positions 0 to 6 of args are read without a length check, so fewer than seven arguments throw
  // here and main only prints the exception, leaving no window.
  p_nivo     = args[1];
  p_skladiste= args[2];
  p_trgovina = args[3];
  p_godina   = args[4];
  p_status   = args[5];
  p_operater = args[6];
  
 ////////////////  D E L 1 ////////////////////////////////////////////////////////////////////////////////////////////////

 //Traženje configuracijske datoteke

  try
  {
  // Loads the configuration; a failure is printed and construction carries on, so the lookups
  // below run against whatever IniXml.opcije holds.
  IniXml.IniXml();
  }
  catch(Exception ep) { ep.printStackTrace(); }
 
  // Each lookup passes "N/A" as the value for a missing key, so an absent entry shows up as that
  // literal text, not as null.
  helpDirectory         = IniXml.opcije.get("helpDirectory", "N/A");
  databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath           = IniXml.opcije.get("acrobatpath", "N/A");
  dbDriver              = IniXml.opcije.get("dbDriver", "N/A");
  dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");
  dbUser                = IniXml.opcije.get("dbUser", "N/A");
  dbPassword            = IniXml.opcije.get("dbPassword", "N/A");
  
////////////////  D E L 2 ////////////////////////////////////////////////////////////////////////////////////////////////
  
 //Connection
       
  try 
  {
    //1 Ucitaj drajver

      String databaseDriverName = dbDriver;
      // Loading the driver class by name lets JDBC find it in the following getConnection call;
      // the class comes entirely from configuration.
      Class.forName(databaseDriverName).newInstance();
      
      String databaseUrl = dbUrl;
      String databaseUser = dbUser;
      String databasePassword = dbPassword;
      // The connection is kept in the static con and reused by every ins_data call until the
      // window closes.
      con = DriverManager.getConnection(databaseUrl,databaseUser,databasePassword);
    }
  
  catch(Exception sqle)
  {
    // Any driver or connection failure is only printed, con keeps its previous value, and the form
    // is still built and shown.
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
 
  }
  
  // Closing the window closes con; because con is static, a second open instance of this class
  // would lose its connection too.
  addWindowListener(new WindowAdapter()
  {
       public void windowClosing(WindowEvent e)
   {
  	    try {
    // 9. Zatvori konekciju
             con.close();
     }
		catch(Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
       
   }
  });

////////////////  D E L 3 ////////////////////////////////////////////////////////////////////////////////////////////////
//Ostali programski segmenti

//Definiranje statickih segmenata u formi

        //Maske
       MaskFormatter mf_naziv50  = new MaskFormatter("**************************************************");
       // In a MaskFormatter each asterisk accepts any character, so the number of asterisks caps
       // how long the name and document-name texts can be.
       MaskFormatter mf_naziv100 = new MaskFormatter("****************************************************************************************************");
       
        //Broj
       DecimalFormat sifra  = new DecimalFormat("###0");    
       // Pattern "###0" gives plain integers with no grouping separators; "0" demands at least one
       // digit but sets no upper digit count, so the one-digit limits are enforced by the ctrl_
       // methods instead.
       DecimalFormat status = new DecimalFormat("0");    
       
     //Poduzece
         w_poduzece             = new JFormattedTextField(sifra);
         // Every field starts at 0 or an empty string, the same values clear_data restores.
         w_poduzece.setValue(new Integer(0));
         JLabel l_poduzece      = new JLabel(Fun.Convert("Poduze}e "));
         w_poduzece.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));  
         w_poduzece.setColumns(5);
         
     //sifprom
         w_sifprom              = new JFormattedTextField(sifra);
         w_sifprom.setValue(new Integer(0));
         JLabel l_sifprom       = new JLabel(Fun.Convert("Vrsta prometa "));
         w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa"));  
         w_sifprom.setColumns(5);
         
     //Naziv
         w_nazprom              = new JFormattedTextField(mf_naziv100);
         w_nazprom.setValue(new String(""));
         JLabel l_nazprom       = new JLabel(Fun.Convert("Naziv "));
         w_nazprom.setToolTipText(Fun.Convert("Naziv vrste prometa"));  
         w_nazprom.setColumns(35);
         
     //Oznaka
         w_oznaka               = new JFormattedTextField(status);
         // Accepted range 0 to 3 is checked in ctrl_oznaka, not by the formatter.
         w_oznaka.setValue(new Integer(0));
         JLabel l_oznaka        = new JLabel(Fun.Convert("Oznaka (Vp/Mp) "));
         w_oznaka.setToolTipText(Fun.Convert("Oznaka 0-Veleprodaja 1-Maloprodaja 2- veleprodaja izdatnica 3- mp racun"));  
         w_oznaka.setColumns(2);
         
     //Dal icije
         w_dalicije               = new JFormattedTextField(status);
         // Accepted range 0 to 1 is checked in ctrl_dalicije.
         w_dalicije.setValue(new Integer(0));
         JLabel l_dalicije        = new JLabel(Fun.Convert("Mijenjanje cijena "));
         w_dalicije.setToolTipText(Fun.Convert("Da li vrsta prometa mijenja cijenu na kasi \n 0-Da 1-Ne"));  
         w_dalicije.setColumns(2);
         
     //Zalihe u minus
         w_zalumin                = new JFormattedTextField(status);
         // Accepted range 0 to 1 is checked in ctrl_zalumin.
         w_zalumin.setValue(new Integer(0));
         JLabel l_zalumin         = new JLabel(Fun.Convert("Zalihe u minus ? "));
         w_zalumin.setToolTipText(Fun.Convert("Da li zalihe mogu u minus za tu vrstu prometa \n 0-Da 1-Ne "));  
         w_zalumin.setColumns(2);
      
     //vpcije
         w_vpcije                = new JFormattedTextField(status);
         // Accepted range 0 to 2 is checked in ctrl_vpcije.
         w_vpcije.setValue(new Integer(0));
         JLabel l_vpcije         = new JLabel(Fun.Convert("Vele/Nabavna cij. "));
         w_vpcije.setToolTipText(Fun.Convert("Koja se cijena u maloprodaji koristi kao veleprodajna \n 0-Veleprodajna+PDV, 1-Veleprodajna 2-Veleprodajna-rabat"));  
         w_vpcije.setColumns(2);
         
     //avans  
         w_avans                = new JFormattedTextField(status);
         // ctrl_avans checks only that some text is present, so any digits the formatter lets
         // through, such as 9, reach the insert.
         w_avans.setValue(new Integer(0));
         JLabel l_avans         = new JLabel(Fun.Convert("Avans ? "));
         w_avans.setToolTipText(Fun.Convert("Da li se pla\u0107eno avansno ovom vrstom pla\u0107anja, ako je 9 kod prihvata \u010dita cjenu dobavlja\u010da po vrsti prometa !!"));  
         w_avans.setColumns(2);
      
     //indik_sk  
          w_indik_sk            = new JFormattedTextField(sifra);
          // No ctrl_ method checks this field; ins_data parses it directly, and text that is not
          // an integer makes that call throw into its catch, so nothing is inserted.
          w_indik_sk.setValue(new Integer(0));
          JLabel l_indik_sk     = new JLabel(Fun.Convert("Indikator za SK "));
          w_indik_sk.setToolTipText(Fun.Convert("Po kojem indikatoru da knji\u017ei fakturu u SK"));  
          w_indik_sk.setColumns(3);
      
     //naz_doc  
          w_nazdok               = new JFormattedTextField(mf_naziv50);
          // Stored in the naz_doc column by ins_data.
          w_nazdok.setValue(new String(""));
          JLabel l_nazdok        = new JLabel(Fun.Convert("Naziv dokumenta"));
          w_nazdok.setToolTipText(Fun.Convert("Naziv dokumenta za tu vrstu prometa (npr ako je avans 'Ra\u010dun za predujam' i sl.)!!"));  
          w_nazdok.setColumns(35);
      
     
     //Za text  
          w_komentar=new JTextArea (2,40);
          // The comment text goes to the kraj column; it starts as a single space, while
          // clear_data empties it completely.
          w_komentar.setLineWrap(false);
          w_komentar.setText(" ");
          JScrollPane komentar_pane=new JScrollPane(w_komentar);
          JLabel w_komentarLabel = new JLabel(Fun.Convert("Komentar"));
          w_komentar.setToolTipText(Fun.Convert("Tekst koji \u0107e biti dodan na kraju ra\u010duna... (Pla\u0107eno avansom ....) "));  
    
         // Shows the launch company and locks it, so the user cannot change it. A non-numeric
         // first argument throws here, which ends construction.
         w_poduzece.setValue( new Integer( Integer.parseInt(p_poduzece) ) );   
         w_poduzece.setEditable(false);
         w_poduzece.setFocusable(false);
         
         w_sifprom.requestFocus(); 

      //Poruke u statusu
     //-------------------------------------------------------------------------------------
        
       poruka = new JLabel(" ");
       // Shared message line written by every check and by ins_data; the OK handler blanks it
       // before each validation run.
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );
       JPanel por = new JPanel();
       por.setLayout( new GridLayout() ); 
       por.add(poruka);
       // Fixed height of 20 keeps the message row stable whether or not a message is showing.
       por.setPreferredSize( new  Dimension(590,20));
       
       
      
    //Buttoni
    //-----------------------------------------------------------------------------------------------
    
       JButton wcancel     = new cancel_button();
                                               
       wcancel.setBorderPainted(false);        
       wcancel.setToolTipText("O\u010disti ekran");

       
       // The three buttons get their own anonymous listeners, so the frame's own actionPerformed
       // below is not involved.
       JButton wok         = new ok_button();
       wok.setBorderPainted(false);    
       // Alt+O and Alt+H trigger OK and Help from the keyboard.
       wok.setMnemonic(KeyEvent.VK_O); //Slovo na koje reagira uz Alt  
              
       JButton whelp      = new help_button();                          
       whelp.setBorderPainted(false);                   
       whelp.setMnemonic(KeyEvent.VK_H); //Slovo na koje reagira uz Alt 
                    
      //*************************************************************************************
      //Ovdje dolazi dogadjaj obrade nakon pritiska na tipku 
       wok.addActionListener(new ActionListener()
        { 
          public void actionPerformed(ActionEvent e)  
          { 
            // The checks run in the order sifprom, dalicije, zalumin, vpcije, oznaka, avans, which
            // differs from the form order. Because && stops at the first false, only the first
            // failing field sets the message and gets focus. Mp17p01.pomrefresh() runs after
            // ins_data whether it returns true or false.
            poruka.setText(" ");
          //Pozivi obrada
            if (ctrl_sifprom() && ctrl_dalicije() && ctrl_zalumin() && ctrl_vpcije() && ctrl_oznaka() && ctrl_avans())
             {
               //Insert (ins_data nakon uspjesnog unosa cisti ekran)
                ins_data();
                //Osvjezi glavno
                Mp17p01.pomrefresh();
              }
          }
       }
       );
      
      //**************************************************      
      wcancel.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {     
          clear_data();
        } 
      }
      );

     //************************************************* 
      whelp.addActionListener(new ActionListener() 
      {

       
        public void actionPerformed(ActionEvent event)
        {
          // The help path is helpDirectory, a slash, the program name and ".pdf"; with
          // helpDirectory "/help" this gives "/help/Mp17p01_1.pdf", which is passed to Fun.run as
          // a one-element array.
          String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
          try {
          Fun.run(ppp);
            }
          catch(Exception e)
          {
           e.printStackTrace();
          }
        }
      }
      );

      // Dugmad se trpaju u programski segment
      JPanel p = new JPanel();
      // Adding OK, Cancel and Help in that order fixes their left-to-right order in the X_AXIS
      // BoxLayout.
      p.add(wok);
      p.add(wcancel);
      p.add(whelp);
      
      // Dugmad u jednom redu
      BoxLayout leftBox1   = new BoxLayout(p, BoxLayout.X_AXIS);
      // The BoxLayout is tied to panel p, so it must be set on that same panel.
      p.setLayout(leftBox1);

      ////////////////  D E L 4 ////////////////////////////////////////////////////////////////////////////////////////////////

     // Definicija forme i polja  

      JPanel textControlsPane = new JPanel(); 
      
      //Definiranje koordinata
       int w_x_koord   = 30;   
       int w_x_koord1  = 150;  
      
      
      //Definicija layout-a

      String[] constraints    = 
       {
       "l_poduzece.top=form.top+20",            "l_poduzece.left=form.left+30", 
       "w_poduzece.top=l_poduzece.top",         "w_poduzece.left=l_poduzece.right+50",
       "l_sifprom.top=l_poduzece.bottom+10",    "l_sifprom.left=form.left+30",
       "w_sifprom.top=l_sifprom.top",           "w_sifprom.left=w_poduzece.left",
       "l_nazprom.top=l_sifprom.bottom+10",     "l_nazprom.left=form.left+30",
       "w_nazprom.top=l_nazprom.top",           "w_nazprom.left=w_poduzece.left",
       "l_oznaka.top=l_nazprom.bottom+10",      "l_oznaka.left=form.left+30",
       "w_oznaka.top=l_oznaka.top",             "w_oznaka.left=w_poduzece.left",
       "l_dalicije.top=l_oznaka.bottom+10",     "l_dalicije.left=form.left+30",
       "w_dalicije.top=l_dalicije.top",         "w_dalicije.left=w_poduzece.left",
       "l_zalumin.top=l_dalicije.bottom+10",    "l_zalumin.left=form.left+30",
       "w_zalumin.top=l_zalumin.top",           "w_zalumin.left=w_poduzece.left",
       "l_vpcije.top=l_zalumin.bottom+10",      "l_vpcije.left=form.left+30",
       "w_vpcije.top=l_vpcije.top",             "w_vpcije.left=w_poduzece.left",
       "l_avans.top=l_vpcije.bottom+10",        "l_avans.left=form.left+30",
       "w_avans.top=l_avans.top",               "w_avans.left=w_poduzece.left",
       "l_indik_sk.top=l_avans.bottom+10",      "l_indik_sk.left=form.left+30",
       "w_indik_sk.top=l_indik_sk.top",         "w_indik_sk.left=w_poduzece.left",
       "l_nazdok.top=l_indik_sk.bottom+10",     "l_nazdok.left=form.left+30",
       "w_nazdok.top=l_nazdok.top",             "w_nazdok.left=w_poduzece.left",
       "w_komentarLabel.top=l_nazdok.bottom+10",    "w_komentarLabel.left=form.left+30",
       "komentar_pane.top=w_komentarLabel.bottom+10",    "komentar_pane.left=form.left+30","komentar_pane.right=form.right-30","komentar_pane.bottom=por.top-20",
       //Smrznuto na dnu prozora    
       "por.bottom=p.top-10",        "por.hcenter=form.hcenter",
       "p.bottom=form.bottom-8",     "p.hcenter=form.hcenter"        
       };
       
       // Each constraint names a component by the string used in the add calls below. Renaming a
       // component in one place and not the other breaks its placement. All value fields line up
       // on w_poduzece.left, which is 50 pixels right of the company label.
       XmFormLayout mfm = new XmFormLayout(constraints);
       mfm.setDebug(false);
       textControlsPane.setLayout(mfm);
       
       // The first argument of each add must match a name used in the constraints array.
       // komentar_pane stretches between its label and 20 pixels above por, while por and p stay
       // pinned to the bottom of the form.
       textControlsPane.add ("l_poduzece", l_poduzece);
       textControlsPane.add ("w_poduzece", w_poduzece);
       textControlsPane.add ("l_sifprom", l_sifprom);
       textControlsPane.add ("w_sifprom", w_sifprom);
       textControlsPane.add ("l_nazprom", l_nazprom);
       textControlsPane.add ("w_nazprom", w_nazprom);
       textControlsPane.add ("l_oznaka", l_oznaka);
       textControlsPane.add ("w_oznaka", w_oznaka);
       textControlsPane.add ("l_dalicije", l_dalicije);
       textControlsPane.add ("w_dalicije", w_dalicije);
       textControlsPane.add ("l_zalumin", l_zalumin);
       textControlsPane.add ("w_zalumin", w_zalumin);
       textControlsPane.add ("l_vpcije", l_vpcije);
       textControlsPane.add ("w_vpcije", w_vpcije);
       textControlsPane.add ("l_avans", l_avans);
       textControlsPane.add ("w_avans", w_avans);
       textControlsPane.add ("l_indik_sk", l_indik_sk);
       textControlsPane.add ("w_indik_sk", w_indik_sk);
       textControlsPane.add ("l_nazdok", l_nazdok);
       textControlsPane.add ("w_nazdok", w_nazdok);
       textControlsPane.add ("w_komentarLabel", w_komentarLabel);
       textControlsPane.add ("komentar_pane", komentar_pane);
       textControlsPane.add ("por", por);
       textControlsPane.add ("p", p);
        
       // The constraint-laid panel replaces the whole content pane, so the message line and
       // buttons live inside it.
       setContentPane(textControlsPane);
       
}

//********************************************************************
public void actionPerformed(ActionEvent e)   
{  
  
}

/**
 * Resets every entry field to its starting value and puts focus back on the code field. It also
 * sets the company field to 0, but ins_data binds p_poduzece and not that field, so later inserts
 * still use the launch company. It leaves poruka untouched, so a message set just before it stays
 * visible.
 */
private boolean clear_data()
{
       // The company field is included in the reset even though it is not editable.
       w_poduzece .setValue(new Integer(0));        
       w_sifprom  .setValue(new Integer(0));        
       w_nazprom  .setValue(new String(""));        
       //-------
       w_oznaka   .setValue(new Integer(0));        
       w_dalicije .setValue(new Integer(0));     
       w_zalumin  .setValue(new Integer(0));    
       w_vpcije   .setValue(new Integer(0));      
       //-------
       w_avans    .setValue(new Integer(0));     
       w_indik_sk .setValue(new Integer(0));     
       w_nazdok   .setValue(new String(""));        
       w_komentar.setText(new String(""));
       
       // Focus goes back to the code field, ready for the next entry.
       w_sifprom.requestFocus(); 
  
   return true;
} 



/**
 * Checks the entered code in three steps and stops at the first failure, setting focus and the
 * message. Empty text fails, the text "0" fails, and more than four characters fails, so 12345 is
 * refused while 1234 passes.
 */
private boolean ctrl_sifprom()
{
     //Kontrola 
     if (w_sifprom.getText().trim().length() == 0)     
    {
      w_sifprom.requestFocus(); 
      poruka.setText(Fun.Convert("Unos {ifra prometa je obavezan"));
      // Returning false stops the && chain in the OK handler, so none of the later checks run.
      return false;
     }
     else
     if (w_sifprom.getText().trim().compareTo("0") == 0)     
     {
      w_sifprom.requestFocus(); 
      poruka.setText(Fun.Convert("[ifra prometa ne mo`e biti 0 !"));
      return false;
     }
     else 
     if (w_sifprom.getText().trim().length() > 4)    
     {
      w_sifprom.requestFocus(); 
      poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke"));
      return false;
     }
  
  // A code that passes here is still checked for duplicates against the database in ins_data.
  return true;
}

/**
 * Requires exactly one character, then parses it and allows only 0 to 3, so 4 is refused with the
 * range message while 3 passes.
 */
private boolean ctrl_oznaka()
{
     //Kontrola 
     if (w_oznaka.getText().trim().length() == 0)    
    {
      w_oznaka.requestFocus(); 
      poruka.setText(Fun.Convert("Unos oznake prometa je obavezan"));
      return false;
     }
     else
     if (w_oznaka.getText().trim().length() > 1)     
     {
      w_oznaka.requestFocus(); 
      poruka.setText(Fun.Convert("Oznaka smije imati najvi{e 1 znamenku"));
      return false;
     }
     else
     {
         // Parsing comes after the length check, so at this point the text is a single character
         // from the field.
         int pom = Integer.parseInt(w_oznaka.getText());
         // The range 0 to 3 matches the four meanings given in the tooltip.
         if (pom < 0 || pom > 3) 
          {
          w_oznaka.requestFocus(); 
          poruka.setText(Fun.Convert("Oznaka moze biti samo 0-Veleprodaja,1-Maloprodaja ili 2 veleprodaja-izdatnica  3- mp racun !"));
          return false;
         }
     }
    
  return true;
}

/**
 * Same pattern as ctrl_oznaka, with the allowed values limited to 0 and 1.
 */
private boolean ctrl_dalicije()
{
     //Kontrola 
     if (w_dalicije.getText().trim().length() == 0)     
    {
      w_dalicije.requestFocus(); 
      poruka.setText(Fun.Convert("Unos oznake mijenjanja cijene je obavezan"));
      return false;
     }
     else
     if (w_dalicije.getText().trim().length() > 1)     
     {
      w_dalicije.requestFocus(); 
      poruka.setText(Fun.Convert("Vrsta mijenjanja cijene mo`e imati najvi{e 1 znamenku"));
      return false;
     }
     else
     {
         // Only one-character text reaches this parse because of the length check before it.
         int pom = Integer.parseInt(w_dalicije.getText());
         if (pom < 0 || pom > 1) 
          {
          w_dalicije.requestFocus(); 
          poruka.setText(Fun.Convert("Oznaka moze biti samo 0-Mijenja ili 1-Ne mijenja cijenu !"));
          return false;
         }
     }
    
  return true;
}

/**
 * Same pattern as ctrl_oznaka, with the allowed values limited to 0 and 1.
 */
private boolean ctrl_zalumin()
{
     //Kontrola 
     if (w_zalumin.getText().trim().length() == 0)     
    {
      w_zalumin.requestFocus(); 
      poruka.setText(Fun.Convert("Unos oznake zaliha u minus je obavezan "));
      return false;
     }
     else
     if (w_zalumin.getText().trim().length() > 1)     
     {
      w_zalumin.requestFocus(); 
      poruka.setText(Fun.Convert("Oznaka zaliha u minus mo`e imati najvi{e 1 znamenku"));
      return false;
     }
     else
     {
         // Only one-character text reaches this parse because of the length check before it.
         int pom = Integer.parseInt(w_zalumin.getText());
         if (pom < 0 || pom > 1) 
          {
          w_zalumin.requestFocus(); 
          poruka.setText(Fun.Convert("Moze biti samo 0-ne smiju u minus ili 1- smiju u minus !"));
          return false;
         }
     }
    
  return true;
}

/**
 * Checks only that the avans field is not empty; length and value are not limited here.
 */
private boolean ctrl_avans()
{
     //Kontrola 
     if (w_avans.getText().trim().length() == 0)     
    {
      w_avans.requestFocus(); 
      poruka.setText(Fun.Convert("Unos oznake avansa je obavezan "));
      return false;
     }
  return true;
}

/**
 * Same pattern as ctrl_oznaka, with the allowed values limited to 0, 1 and 2, matching the three
 * price options in the tooltip.
 */
private boolean ctrl_vpcije()
{
     //Kontrola 
     if (w_vpcije.getText().trim().length() == 0)     
    {
      w_vpcije.requestFocus(); 
      poruka.setText(Fun.Convert("Unos oznake vpcije je obavezan"));
      return false;
     }
     else
     if (w_vpcije.getText().trim().length() > 1)     
     {
      w_vpcije.requestFocus(); 
      poruka.setText(Fun.Convert("Oznaka vpcije mo`e imati najvi{e 1 znamenku"));
      return false;
     }
     else
     {
         // Only one-character text reaches this parse because of the length check before it.
         int pom = Integer.parseInt(w_vpcije.getText());
         if (pom < 0 || pom > 2) 
          {
          w_vpcije.requestFocus(); 
          poruka.setText(Fun.Convert("Moze biti samo 0-veleprodajn+pdv ili 1- veleprodajna, 2- veleprodajna-rabat!"));
          return false;
         }
     }
  return true;
}



//*****************************************************************************

private boolean ins_data()
{
     // Both statements start as null; stmt is prepared before the duplicate check, and only
     // stmt_read is closed in the branches below.
     PreparedStatement stmt = null;
     PreparedStatement stmt_read    = null;
     
     try 
     {
        // Eleven placeholders in column order; the last two are filled from the document-name
        // field (naz_doc) and the comment area (kraj).
        stmt = con.prepareStatement("insert into tvrprom (  poduzece ,  sifprom  ,  nazprom  ,  oznaka   ,  dalicije ,  zalumin  ,  vpcije   ,  avans    ,  indik_sk ,  naz_doc  ,  kraj       ) values (?,?,?,?,?,?,?,?,?,?,?)");
            
        //Provjera da li vec ima takvih podataka ??
        String sql = "select * from tvrprom where poduzece = ? and sifprom = ?";
              
        // The duplicate lookup uses the same two key values the insert will use, company from
        // p_poduzece and code from the field.
        stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece));
        stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText()));
        ResultSet rs = stmt_read.executeQuery();
        // Any returned row means the key is taken; for example company 1 with an existing code 5
        // shows the red message and returns false without inserting.
        if (rs.next())
        {
           poruka.setForeground(Color.red);
         
           poruka.setText(Fun.Convert("Vrsta prometa ve} postoji !! "));
      
           // The read statement is closed here before the early return.
           stmt_read.close();
           return false;
        }
        else
        { 
         //1
            stmt.setInt(1 , Integer.parseInt(p_poduzece));              
         //2
            stmt.setInt(2 , Integer.parseInt(w_sifprom.getText()));            
         //3
            stmt.setString(3 , w_nazprom.getText());         
         //-------------------------------------------------
         //4
            stmt.setInt(4 , Integer.parseInt(w_oznaka.getText()));            
         //5
            stmt.setInt(5 , Integer.parseInt(w_dalicije.getText()));           
         //6
            stmt.setInt(6 , Integer.parseInt(w_zalumin.getText()));          
         //7
            stmt.setInt(7 , Integer.parseInt(w_vpcije.getText()));           
             //-------------------------------------------------
         //8
            stmt.setInt(8 , Integer.parseInt(w_avans.getText()));              
         //9
            stmt.setInt(9 , Integer.parseInt(w_indik_sk.getText()));           
         //10
            stmt.setString(10, w_nazdok.getText());         
         //11
            stmt.setString(11, w_komentar.getText());       

              // Runs only when no row with the same key was found; any SQL or parse error from
              // here on lands in the catch below and the method returns false.
              stmt.executeUpdate();

              // Success is shown in a darker green to set it apart from the red error messages.
              poruka.setForeground(Color.green.darker() );
              poruka.setText("Podaci dodani");
              
              //Očisti ekran
              stmt_read.close();
              // Clearing only after a successful insert keeps the entered values on screen
              // whenever the insert fails.
              clear_data();
              return true;
         }
      }
   catch(Exception sqle)
   {
      // Errors are only printed to the console; the on-screen message is not changed in this path.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
   }       
  
    // Reached only through the catch, since both branches of the try return on their own.
    return false;
}
 
    
/**
 * Starts the form directly from the command line; args must carry the seven values the constructor
 * reads.
 */
public static void main (String args[]) throws ParseException
{
    try
      {
         // Any exception from construction, such as too few arguments or a non-numeric company
         // code, is caught below and printed, and no window is shown.
         Mp17p01_1 tf = new  Mp17p01_1(args);
         tf.setVisible(true);
      } 
      catch (Exception e) 
      {
      e.printStackTrace();
      System.out.println("Error in main");
      }
  }

}
