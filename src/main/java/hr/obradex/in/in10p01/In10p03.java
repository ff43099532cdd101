/*
 * Shows a Swing form where the user picks range limits and sort options for a long investment card
 * report, then hands them to In10p03_1. The constructor reads settings through IniXml, opens a
 * JDBC connection, and builds formatted fields, combo helpers and checkboxes, placed by
 * XmFormLayout. Pressing Ok packs the seven launch arguments, six range field texts and three
 * ordering strings into an 18-slot string array for In10p03_1.main. The static main builds one
 * instance and calls main_1 on it; main_1 opens a second instance as the visible window and closes
 * connections when that window closes.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *   Crtanje izvjestaja
 */
 
 
 
 
/////////////////////////////////////////////////////////////////
//
// Klasa prikazuje uvjete za ispis duge kartice investicije
//
/////////////////////////////////////////////////////////////////

public class In10p03 extends MyJFrame implements ActionListener {
  
  
  /**
   * Also serves as the help file name: the help button opens helpDirectory + "/" + this value +
   * ".pdf".
   */
  public  String w_prghelp       = "In10p03";      // ime programa
  public  String helpDirectory   = "";
  public  String databaseDirectory = "";
  public  String sNameOfPdf      = "";
  public  String acrobatpath     = "";
  public  String pdfDirectory    = "";
  /**
   * Connection settings are read from the IniXml options in the constructor and in main_1, falling
   * back to "N/A" for missing keys.
   */
  public  String dbDriver        = "" ;
  public  String dbUrl           = "";
  public  String dbUser          = "";
  public  String dbPassword      = "";
  String dateFormat              = "" ;
  /**
   * Set by the constructor; stays null if the driver cannot be loaded or the connection fails,
   * because those exceptions are only printed.
   */
  public  Connection con;
  /**
   * Used to build sNameOfPdf, so changing it changes the report PDF file name.
   */
  public String naziv_liste      = "Duga kartica invest.";
  
  /**
   * The window opened and shown by main_1; the instance that runs main_1 is not itself made
   * visible there.
   */
  public  JFrame    frame;
  

  /**
   * These defaults are always overwritten from args[0] to args[6] by the constructor and by main_1
   * before any use.
   */
  public String p_poduzece        = "0";          //br.podruznice
  public String p_nivo            = "0";          //nivo
  public String p_skladiste       = "0";          //sifra skladista
  public String p_trgovina        = "0";          //sifra trgovine
  public String p_godina          = "0";          //godina
  public String p_status          = "0";          //status liste
  public String p_operater        = "";           //operater
  
  String w_filter = "";
  /**
   * Keeps the ORDER list built by the last Ok press, which is also sent as par[13].
   */
  String w_order  = "";
  String werrmsg  ="";
  /**
   * Keeps the second ordering list from the last Ok press, sent as par[14].
   */
  String w_orderu  ="";
  /**
   * Final order for the third ordering slot (par[15]); it is empty unless partner sorting is
   * chosen for the current run.
   */
  String w_orderf  ="";
  
    
  /**
   * Range bounds: their current text is sent unchanged as par[7] to par[12]; the status fields are
   * not among them.
   */
  JFormattedTextField w_sifraiod;                 //sifra investicije od
  JFormattedTextField w_sifraido;                 //sifra investicije do
  JFormattedTextField w_sifplanod;                //sifra plana od
  JFormattedTextField w_sifplando;                //sifra plana do
  JFormattedTextField w_sifvlaod;                 //vlasnik od
  JFormattedTextField w_sifvlado;                 //vlasnik do
  JFormattedTextField w_statusod;                 //status od 
  JFormattedTextField w_statusdo;                 //status do
  JFormattedTextField w_uvjet;                    //uvjet

  /**
   * Each combo helper is built around one of the range fields above and the company code.
   */
  I_Tinvest_Combo Csifinvod;                       // sifra investicije od

  I_Tinvest_Combo Csifinvdo;                       // sifra investicije do
  I_Tinvest_Combo Cvlasnikod;                      // vlasnik od
  I_Tinvest_Combo Cvlasnikdo;                      // vlasnik do
  I_Tvrplan_Combo Csifplaod;                       // sifra plana od
  I_Tvrplan_Combo Csifplado;                       // sifra plana do

  /**
   * Read only when Ok is pressed; their columns are always appended in a fixed order, whatever
   * order the boxes were ticked in.
   */
  JCheckBox b_sifrainv;      // sort po sifri investicije 
  JCheckBox b_nazinv;        // sort po nazivu investicije  
  JCheckBox b_sifplan;       // sort po sifri plana 
  JCheckBox b_vlasnik;       // sort po vlasniku 
  JCheckBox b_datum;         // sort po datumu  
  JCheckBox b_partner;       // sort po partneru

  /**
   * Red message line under the form; it is emptied after a report call returns without an
   * exception.
   */
  protected JLabel poruka;
  

  /**
   * Needs args with at least seven entries, or an ArrayIndexOutOfBoundsException is thrown at the
   * args reads, after the connection has already been attempted.
   */
  public In10p03(String args[]) {
      super();
      super.setTitle("Duga kartica investicije");
      
    	  // A failure to load the settings is only printed; the get calls below still run, and
    	  // missing keys give "N/A".
    	  try{ IniXml.IniXml(); } catch(Exception ep){ ep.printStackTrace();} 
  	  helpDirectory = IniXml.opcije.get("helpDirectory","N/A")  ;
  	  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A")  ;
  	  pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A")  ;
  	  acrobatpath     = IniXml.opcije.get("acrobatpath","N/A")  ;
  	  dbDriver        = IniXml.opcije.get("dbDriver","N/A")  ;
  	  dbUrl           = IniXml.opcije.get("dbUrl","N/A")  ;
  	  dbUser          = IniXml.opcije.get("dbUser","N/A")  ;
  	  dbPassword      = IniXml.opcije.get("dbPassword","N/A")  ;
  	  // No separator is added, so pdfDirectory must end with one: "C:/pdf/" gives "C:/pdf/Duga
  	  // kartica invest..pdf".
  	  sNameOfPdf = pdfDirectory+naziv_liste+".pdf";


    try {
             //bp2. SETUP
             //1. ucitaj drajver 
            String databaseDriverName = dbDriver;
            // With the "N/A" default this throws ClassNotFoundException, which is caught below, so
            // con stays null and the form is still built.
            Class.forName(databaseDriverName).newInstance();
    
            // 2. kreiraj konekciju prema bazi podataka 
            con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);           
    
        } catch(Exception sqle) {
    			     sqle.printStackTrace();
               System.out.println(sqle.getMessage()); 
        } 

      //bpp2 inicijalizacija parametra

      p_poduzece = args[0];                                        //br.podruznice
      p_nivo     = args[1];                                        //nivo
      p_skladiste= args[2];                                        //sifra skladista
      p_trgovina = args[3];                                        //sifra trgovine
      p_godina   = args[4];                                        //godina
      p_status   = args[5];                                        //status liste
      p_operater = args[6];                                        //operater
      
    //bdb1 oblikovanje tekstualnih polja  
    //bp1 inicijalizacija i deklaracije

    DecimalFormat f_sifrai;
    DecimalFormat f_sifpla;
    DecimalFormat f_status;
    DecimalFormat f_vlasnik;

    // Integer patterns with no grouping: at least one digit is shown, so zero appears as "0" and
    // 12345 as "12345".
    f_sifrai   = new DecimalFormat("#######0");             //formati za unos podataka
    f_sifpla   = new DecimalFormat("##0");
    f_status   = new DecimalFormat("##0");
    f_vlasnik  = new DecimalFormat("#######0");

    w_sifraiod= new JFormattedTextField(f_sifrai);
    w_sifraido= new JFormattedTextField(f_sifrai);    
    w_sifplanod= new JFormattedTextField(f_sifpla);
    w_sifplando= new JFormattedTextField(f_sifpla);    
    w_sifvlaod= new JFormattedTextField(f_vlasnik);
    w_sifvlado= new JFormattedTextField(f_vlasnik);    
    w_statusod= new JFormattedTextField(f_status);
    w_statusdo= new JFormattedTextField(f_status);    
    

    w_sifraiod.setHorizontalAlignment(JFormattedTextField.RIGHT);
    w_sifraido.setHorizontalAlignment(JFormattedTextField.RIGHT);
    w_sifplanod.setHorizontalAlignment(JFormattedTextField.RIGHT);
    w_sifplando.setHorizontalAlignment(JFormattedTextField.RIGHT);
    w_sifvlaod.setHorizontalAlignment(JFormattedTextField.RIGHT);
    w_sifvlado.setHorizontalAlignment(JFormattedTextField.RIGHT);
    w_statusod.setHorizontalAlignment(JFormattedTextField.RIGHT);
    w_statusdo.setHorizontalAlignment(JFormattedTextField.RIGHT);

    b_sifrainv =new JCheckBox();
    b_nazinv   =new JCheckBox();
    b_sifplan  =new JCheckBox();
    b_vlasnik  =new JCheckBox();
    b_datum    =new JCheckBox();
    b_partner  =new JCheckBox();

    // The defaults span the widest bounds, so pressing Ok without edits sends "0" to "99999999"
    // for investments and owners and "0" to "9999" for plans.
    w_sifraiod.setValue(new Integer(0));                    //vrijednosti unosa
    w_sifraido.setValue(new Integer(99999999));
    w_sifplanod.setValue(new Integer(0));
    w_sifplando.setValue(new Integer(9999));
    w_sifvlaod.setValue(new Integer(0));
    w_sifvlado.setValue(new Integer(99999999));
    w_statusod.setValue(new Integer(0));
    w_statusdo.setValue(new Integer(999));

      // instanciranje combo objekata sa klasama koje prikazuju dijalog
      
    Csifinvod     = new I_Tinvest_Combo(w_sifraiod,15,p_poduzece);
    Csifinvdo     = new I_Tinvest_Combo(w_sifraido,15,p_poduzece);
  
    Cvlasnikod     = new I_Tinvest_Combo(w_sifvlaod,15,p_poduzece);
    Cvlasnikdo     = new I_Tinvest_Combo(w_sifvlado,15,p_poduzece);
      
    Csifplaod     = new I_Tvrplan_Combo(w_sifplanod,15,p_poduzece);
    Csifplado     = new I_Tvrplan_Combo(w_sifplando,15,p_poduzece);
    
    //baa3 definicija labela
    JLabel l_sifraiod     = new JLabel(Fun.Convert("Od investicije "));
    JLabel l_sifraido     = new JLabel(Fun.Convert("Do investicije "));
    JLabel l_sifplanod    = new JLabel(Fun.Convert("Od plana "));
    JLabel l_sifplando    = new JLabel(Fun.Convert("Do plana "));
    JLabel l_sifvlaod     = new JLabel(Fun.Convert("Od vlasnika "));
    JLabel l_sifvlado     = new JLabel(Fun.Convert("Do vlasnika "));
    JLabel lb_sifrainv    = new JLabel(Fun.Convert("Sortirati po šifri investicije"));
    JLabel lb_nazinv      = new JLabel(Fun.Convert("Sortirati po nazivu investicije"));
    JLabel lb_vlasnik     = new JLabel(Fun.Convert("Sortirati po vlasniku investicije"));
    JLabel lb_datum       = new JLabel(Fun.Convert("Sortirati po datumu investicije"));
    JLabel lb_partner     = new JLabel(Fun.Convert("Sortirati po partneru"));

    // definiranje tooltip tekstova
    w_sifraiod.setToolTipText(Fun.Convert("[ifra investicije od koje se prikazuju podaci"));
    w_sifraido.setToolTipText(Fun.Convert("[ifra investicije do koje se prikazuju podaci"));
    w_sifplanod.setToolTipText(Fun.Convert("[ifra plana od kojeg se prikazuju podaci"));
    w_sifplando.setToolTipText(Fun.Convert("[ifra plana do kojeg se prikazuju podaci"));
    w_sifvlaod.setToolTipText(Fun.Convert("[ifra vlasnika od kojeg se prikazuju podaci"));
    w_sifvlado.setToolTipText(Fun.Convert("[ifra vlasnika do koje se prikazuju podaci"));
    w_statusod.setToolTipText(Fun.Convert("Status  od kojeg se prikazuju podaci"));
    w_statusdo.setToolTipText(Fun.Convert("Status do kojeg se prikazuju podaci"));

    
    //bcc1 velicine polja   
    w_sifraiod.setColumns(7);
    w_sifraido.setColumns(7);
    w_sifplanod.setColumns(4);
    w_sifplando.setColumns(4);
    w_sifvlaod.setColumns(7);
    w_sifvlado.setColumns(7);
    w_statusod.setColumns(3);
    w_statusdo.setColumns(3);

     
     
    //bp3 label za poruke 
     
     poruka = new JLabel("                                    ");  
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      
     // A one-cell GridLayout lets the message label fill the whole 590 by 20 strip.
     JPanel por= new JPanel();                              
     por.setLayout(new GridLayout());                       
     por.add(poruka);                                       
     por.setPreferredSize(new Dimension(590, 20));

    
    //bbp2 pushbottoni
    JButton wok    = new JButton("Ok");                      
    JButton wcancel = new JButton(Fun.Convert("Clear"));                      
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    
    // Alt+O triggers Ok and Alt+H triggers help.
    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    JPanel textControlsPane = new JPanel();                  
    
    
     // layanaut
       String [] constraints = {
          "l_sifraiod.top=form.top+20", "l_sifraiod.left=form.left+20",
          "w_sifraiod.vcenter=l_sifraiod.vcenter", "w_sifraiod.left=l_sifraiod.right+80",
          "Csifinvod.vcenter=l_sifraiod.vcenter", "Csifinvod.left=w_sifraiod.right+20", 
           
          "l_sifraido.top=l_sifraiod.bottom+10", "l_sifraido.left=form.left+20",
          "w_sifraido.vcenter=l_sifraido.vcenter", "w_sifraido.left=l_sifraido.right+80",
          "Csifinvdo.vcenter=l_sifraido.vcenter", "Csifinvdo.left=w_sifraido.right+20",
           
          "l_sifplanod.top=l_sifraido.bottom+10", "l_sifplanod.left=form.left+20",
          "w_sifplanod.vcenter=l_sifplanod.vcenter", "w_sifplanod.right=w_sifraiod.right",
          "Csifplaod.vcenter=l_sifplanod.vcenter", "Csifplaod.left=w_sifplanod.right+20",
           
          "l_sifplando.top=l_sifplanod.bottom+10", "l_sifplando.left=form.left+20",
          "w_sifplando.vcenter=l_sifplando.vcenter", "w_sifplando.right=w_sifraiod.right",
          "Csifplado.vcenter=l_sifplando.vcenter", "Csifplado.left=w_sifplando.right+20",
    
          "l_sifvlaod.top=l_sifplando.bottom+10", "l_sifvlaod.left=form.left+20",
          "w_sifvlaod.vcenter=l_sifvlaod.vcenter", "w_sifvlaod.right=w_sifraiod.right",
          "Cvlasnikod.vcenter=l_sifvlaod.vcenter", "Cvlasnikod.left=w_sifvlaod.right+20", 
           
          "l_sifvlado.top=l_sifvlaod.bottom+10", "l_sifvlado.left=form.left+20",
          "w_sifvlado.vcenter=l_sifvlado.vcenter", "w_sifvlado.right=w_sifraiod.right",
          "Cvlasnikdo.vcenter=l_sifvlado.vcenter", "Cvlasnikdo.left=w_sifvlado.right+20", 
    
          "lb_sifrainv.top=l_sifvlado.bottom+10", "lb_sifrainv.left=form.left+20",
          "b_sifrainv.vcenter=lb_sifrainv.vcenter", "b_sifrainv.right=w_sifraiod.right",
    
          "lb_nazinv.top=lb_sifrainv.bottom+10", "lb_nazinv.left=form.left+20",
          "b_nazinv.vcenter=lb_nazinv.vcenter", "b_nazinv.right=w_sifraiod.right",
    
          "lb_vlasnik.top=lb_nazinv.bottom+10", "lb_vlasnik.left=form.left+20",
          "b_vlasnik.vcenter=lb_vlasnik.vcenter", "b_vlasnik.right=w_sifraiod.right",
          
          "lb_datum.top=lb_vlasnik.bottom+10", "lb_datum.left=form.left+20",
          "b_datum.vcenter=lb_datum.vcenter", "b_datum.right=w_sifraiod.right",
          
          "lb_partner.top=lb_datum.bottom+10", "lb_partner.left=form.left+20",
          "b_partner.vcenter=lb_partner.vcenter", "b_partner.right=w_sifraiod.right",

          "por.bottom=wok.top-4", "por.hcenter=form.hcenter",          

          "wok.bottom=form.bottom-8", "wok.left=form.left+200",
          "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wok.right+20"
       };
       
       // Each constraint ties one edge or centre of a named component to a form edge or another
       // component; rows are stacked 10 pixels apart, and the plan, owner and checkbox controls
       // share the right edge of w_sifraiod.
       XmFormLayout mfm = new  XmFormLayout(constraints);
       mfm.setDebug(false); 
       textControlsPane.setLayout(mfm);
       textControlsPane.setPreferredSize(new Dimension(300, 300));             
       
       // The names given to add are the names the constraint strings refer to, so renaming a
       // component here means changing its constraints too.
       textControlsPane.add("l_sifraiod",l_sifraiod);                  
       textControlsPane.add("w_sifraiod",w_sifraiod);                  
       textControlsPane.add("Csifinvod",Csifinvod); 
       textControlsPane.add("l_sifraido",l_sifraido);                  
       textControlsPane.add("w_sifraido",w_sifraido);                  
       textControlsPane.add("Csifinvdo",Csifinvdo); 
       textControlsPane.add("l_sifplanod",l_sifplanod);                  
       textControlsPane.add("w_sifplanod",w_sifplanod);                  
       textControlsPane.add("Csifplaod",Csifplaod); 
       textControlsPane.add("l_sifplando",l_sifplando);                  
       textControlsPane.add("w_sifplando",w_sifplando);                  
       textControlsPane.add("Csifplado",Csifplado); 
       textControlsPane.add("l_sifvlaod",l_sifvlaod);                  
       textControlsPane.add("w_sifvlaod",w_sifvlaod);                  
       textControlsPane.add("Cvlasnikod",Cvlasnikod); 
       textControlsPane.add("l_sifvlado",l_sifvlado);                  
       textControlsPane.add("w_sifvlado",w_sifvlado);                  
       textControlsPane.add("Cvlasnikdo",Cvlasnikdo); 
       
       textControlsPane.add("lb_sifrainv",lb_sifrainv);                  
       textControlsPane.add("b_sifrainv",b_sifrainv);
       
       textControlsPane.add("lb_nazinv",lb_nazinv);                  
       textControlsPane.add("b_nazinv",b_nazinv);
       
       textControlsPane.add("lb_vlasnik",lb_vlasnik);                  
       textControlsPane.add("b_vlasnik",b_vlasnik);
       
       textControlsPane.add("lb_datum",lb_datum);                  
       textControlsPane.add("b_datum",b_datum);
       
       textControlsPane.add("lb_partner",lb_partner);                  
       textControlsPane.add("b_partner",b_partner);

       textControlsPane.add("por",por);                                             
       textControlsPane.add("whelp",whelp);                  
       textControlsPane.add("wok",wok);                                             
       
       // The whole form, messages and buttons included, becomes the frame content.
       setContentPane(textControlsPane);

    

    
    //bb1. ok akcija
    wok.addActionListener(new ActionListener() {
    public   void actionPerformed(ActionEvent e) {
         // Starting with the company column means the ORDER list is never empty, and a leading
         // comma is always valid for appended columns.
         String order = " t1.poduzece ";
         String orderu = " t1.sifrai, t1.sifugo, t1.sifpart, t1.sifrad ";
         // Eighteen slots: 0 to 15 are filled below, while 16 and 17 stay empty strings.
         String par[] = {"","","","","","","","","","","","","","","","","",""};
         
         par[0] = p_poduzece;
         par[1] = p_nivo;
         par[2] = p_skladiste;
         par[3] = p_trgovina;
         par[4] = p_godina;
         par[5] = p_status;
         par[6] = "In10p03_1";
      try {     
         
         par[6] = p_operater;
         // getText returns the text as displayed, so an edit not yet committed to the formatter is
         // still passed, such as "99999999" or whatever was typed.
         par[7] = w_sifraiod.getText();
         par[8] = w_sifraido.getText();
         par[9] = w_sifplanod.getText();
         par[10] = w_sifplando.getText();
         par[11] = w_sifvlaod.getText();
         par[12] = w_sifvlado.getText();
         
         // Example: with the investment code and date boxes ticked, order becomes " t1.poduzece  ,
         // t1.sifrai  , t1.datpiv ".
         if (b_sifrainv.isSelected())
              order += " , t1.sifrai ";
            
         if (b_nazinv.isSelected())
              order += " , t1.nazivi ";
              
         if (b_vlasnik.isSelected())
              order += " , t1.vlainv ";
              
         if (b_datum.isSelected())
              order += " , t1.datpiv ";
              
         w_order = order;
         par[13] = w_order;

         // Reset on each press so a partner choice from an earlier run does not carry over when
         // the box is later cleared.
         w_orderf = "";
         if (b_partner.isSelected())
         {
              // Partner sorting swaps sifugo and sifpart in the second list and sets a third list;
              // otherwise par[15] is sent empty.
              orderu = " t1.sifrai, t1.sifpart, t1.sifugo, t1.sifrad   ";
              w_orderf = " t1.sifrai, t1.sifpart, t1.redbru ";
         }
              
         w_orderu = orderu;
         par[14] = w_orderu;
         par[15] = w_orderf;
         

         // Any exception from building or running the report is caught below and only printed,
         // which leaves the message line unchanged.
         In10p03_1 myprg = new In10p03_1();          // definicija
          myprg.main(par);

         // Clears the message line only after the report call has returned normally.
         poruka.setForeground(Color.red);
         poruka.setText("");     
       } catch(Exception ep){ ep.printStackTrace();}
     
           }                
        });   
        
        //bb2. clear akcija
        wcancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                }
          });   
        
        
    //bp2. Poziv helpa        
    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
               
          // Example: helpDirectory "help" gives "help/In10p03.pdf", passed as the only element to
          // Fun.run.
          String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
          try{ Fun.run(ppp); } catch(Exception e){ e.printStackTrace();} 
              
        }
     }); 

           
      
  }                
  /**
   * Required by the ActionListener interface; each button uses its own anonymous listener, so this
   * method is left with no work.
   */
  public void actionPerformed(ActionEvent e)
    {
    }

//bmm2. main funkcija


public void main_1(String args[]) {

      // Repeats the argument reads of the constructor, with the same need for seven entries.
      p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste= args[2];
      p_trgovina = args[3];
      p_godina   = args[4];
      p_status   = args[5];
      p_operater = args[6];
        
      // Affects frames created after this call, so it must run before the new In10p03 below is
      // built.
      JFrame.setDefaultLookAndFeelDecorated(true);

    	  try{ IniXml.IniXml(); } catch(Exception ep){ ep.printStackTrace();} 
  	  helpDirectory = IniXml.opcije.get("helpDirectory","N/A")  ;
  	  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A")  ;
  	  pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A")  ;
  	  acrobatpath     = IniXml.opcije.get("acrobatpath","N/A")  ;
  	  dbDriver        = IniXml.opcije.get("dbDriver","N/A")  ;
  	  dbUrl           = IniXml.opcije.get("dbUrl","N/A")  ;
  	  dbUser          = IniXml.opcije.get("dbUser","N/A")  ;
  	  dbPassword      = IniXml.opcije.get("dbPassword","N/A")  ;
  	  sNameOfPdf = pdfDirectory+naziv_liste+".pdf";


    try {
             //bp2. SETUP
             //1. ucitaj drajver 
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
    
            // 2. kreiraj konekciju prema bazi podataka 
            if (con == null) con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);           
    
        } catch(Exception sqle) {
    			     sqle.printStackTrace();
               System.out.println(sqle.getMessage()); 
        } 
      
       // The frame opened here is a new instance with its own connection; the window listener
       // below closes the con field of this object and that of the frame.
       frame = new In10p03(args);
       
       // Connections are closed only when the user closes the window.
       frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
           try {
             // If this object's con is null or closing it throws, the exception is caught and
             // printed, and the frame's own connection is then left open.
             con.close();
             ((In10p03) frame).con.close();
           } catch(Exception sqle) {
			       sqle.printStackTrace();
             System.out.println(sqle.getMessage()); 
          }
        }
        });
      

      // Size is set before centering so Fun.center works with the final 600 by 450 size.
      frame.setSize(600, 450);
      Fun.center(frame);

      frame.setVisible(true);

}

      public static void main(String args[]) {
      
      // The constructor already loads settings, connects and builds a form for this instance;
      // main_1 then opens the window that is actually shown.
      In10p03 m = new In10p03(args);
      m.main_1(args);
}     
}
