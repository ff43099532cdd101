/*
 * Builds and shows a Swing form that collects a municipality code range, a worker-status choice
 * and a sort order, then passes them as a string array to Od50p25_1.main when Ok is pressed. The
 * seven call parameters in args are copied into fields, settings are read from IniXml.opcije and a
 * JDBC connection is opened, both in the constructor and again in main_1. main creates one
 * instance only to run main_1, which builds a second instance as the visible window. That window's
 * close listener closes both connections. The help button opens a PDF path built from the
 * configured help directory.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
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
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Od50p25 extends MyJFrame implements ActionListener{
//datoteke
    public  String w_prghelp = "Od50p25";           //naziv modula za pomoć
    /**
     * Filled from IniXml.opcije, where any missing key yields the literal "N/A", so these paths
     * and credentials are never null but may not be usable.
     */
    public  String helpDirectory = "";
    public  String databaseDirectory = "";         //direktorij
    /**
     * Set only in main_1, as pdfDirectory followed by naziv_liste and ".pdf" with no separator
     * added between them, so the directory value must end with its own separator.
     */
    public  String sNameOfPdf = "";
    public  String acrobatpath = "";
    public  String pdfDirectory = "";
    public  String  dbDriver="";                    
    public  String  dbUrl="";
    public  String dbUser="";                    
    public  String dbPassword="";  
    /**
     * Opened by the constructor and reopened by main_1; if the first attempt throws, the exception
     * is only printed and con stays null.
     */
    public Connection con;
    public String naziv_liste = "Rekapitulacija  opcina";      

    public JFrame frame;                           // glavni prozor
    
    /**
     * Copied from args[0] to args[6] in this order; the constructor and main_1 both index args
     * directly, so fewer than seven entries throws ArrayIndexOutOfBoundsException.
     */
    public String p_poduzece     = "0";            //parametri poziva
    public String p_nivo         = "0";
    public String p_skladiste    = "0";
    public String p_trgovina     = "0";
    public String p_godina       = "0";
    public String p_status       = "0";
    public String p_operater     = "";
    
    
    public String w_filter       = "";
    public String werrmsg        = "";
    protected JLabel poruka = new JLabel(" ");
 //-----------------------------------------------------------------------
  private Topcine_Combo Copcina;
  private Topcine_Combo Copcinado;
  private JRadioButton button1;
  private JRadioButton button2;
  private JRadioButton button3;
  private JRadioButton button4;
  private JRadioButton button5;
  private JCheckBox    b_rsati;
  private JCheckBox    b_oj;
  /**
   * Code fields for the start and end of the municipality range; the Ok handler passes on their
   * text, not their value.
   */
  private JFormattedTextField w_sifopod;
  private JFormattedTextField w_sifopdo;
 //-----------------------------------------------------------------------

 
 @SuppressWarnings("unchecked")
 public Od50p25(String[] args){
     super.setTitle("Naknade po radnicima");                         // puni naslov pri sklapanju
     // The constructor repeats the args copy, settings read and connection opening that main_1
     // does, so every instance holds a connection of its own.
     p_poduzece  	= args[0];
     p_nivo      	= args[1];
     p_skladiste 	= args[2];
     p_trgovina 	= args[3];
     p_godina    	= args[4];
     p_status    	= args[5];
     p_operater    	= args[6];
   //citam inixml
        try {
             // A failed load is only printed; the get calls below then fall back to their "N/A"
             // defaults.
             IniXml.IniXml();
            }
        catch(Exception ep) {
            ep.printStackTrace();
            }
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get("dbUser", "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
   //otvaranje baze
     try{
            String databaseDriverName = dbDriver;
            // Loading and instantiating the driver class lets DriverManager find a driver for
            // dbUrl; if any step throws, con keeps its previous value.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
     }
     catch (Exception sqle){
             sqle.printStackTrace();
             System.out.println(sqle.getMessage()); 
     }
  //========================================================formatiranje polja formi
        DecimalFormat f_sifopk = new DecimalFormat("####");
        // The "####" pattern has no grouping, so a code such as 1234 is shown, and returned by
        // getText, as "1234" without separators.
        w_sifopod    = new JFormattedTextField(f_sifopk);
        w_sifopdo    = new JFormattedTextField(f_sifopk);
        // Each combo is built around its matching code field; the 15 is passed through as given.
        Copcina      = new Topcine_Combo(w_sifopod,15);
        Copcinado    = new Topcine_Combo(w_sifopdo,15);
        // Both fields start at 0, so an untouched form sends "0" for both ends of the range.
        w_sifopod.setValue(new Integer(0));
        w_sifopdo.setValue(new Integer(0));
        System.out.println("Ja sam općina = "+w_sifopod.getText());
        b_rsati = new JCheckBox();
        b_oj    = new JCheckBox();
 //-------------------------------------------------------------------------------------       
        button1 = new JRadioButton("Svi radnici", false);
        // Aktivni and Šifri start selected, so par[8] and par[9] are set even when the user
        // changes nothing.
        button2 = new JRadioButton("Aktivni"    , true);
        button3 = new JRadioButton("Otišli"     , false);
        button4 = new JRadioButton("Šifri"      , true);
        button5 = new JRadioButton("Prezimenu"  , false);
 //-------------------------------------------------------------------------------------       
        JLabel w_sifopodLabel = new JLabel("Od općine");
        JLabel w_sifopdoLabel = new JLabel("Do općine");
        w_sifopodLabel   .setLabelFor(w_sifopod);
        w_sifopdoLabel   .setLabelFor(w_sifopdo);
   //--------------------------------------------------------------------------------------

       ButtonGroup group = new ButtonGroup();
         // The two groups keep the status buttons and the sort buttons mutually exclusive; the Ok
         // handler relies on this when it writes par[8] and par[9] from whichever button is
         // selected.
         group.add(button1);
         group.add(button2);
         group.add(button3);
       ButtonGroup group2 = new ButtonGroup();
         group2.add(button4);
         group2.add(button5);
//---------------------------------------------------------------------------------------
//======================================================================
  Calendar calendar = Calendar.getInstance();
  calendar.add(Calendar.DATE, -5);
  w_sifopod.setToolTipText(Fun.Convert("/u0160ifra općine od "));
  w_sifopdo.setToolTipText(Fun.Convert("/u0160ifra općine do "));
  b_rsati.setToolTipText("Radnike pokazati po vrstama općinama");
  // Both boxes start checked, which gives "1" for par[10] and par[7] unless they are cleared.
  b_rsati.setSelected(true);
  b_oj.setToolTipText("Radnike pokazati po OJ?");
  b_oj.setSelected(true);
  w_sifopdo.setColumns(6);
  w_sifopod.setColumns(4);
  w_sifopdo.setColumns(4);
//======================================================================
	//=====================================================================
 	//Vidljivi dio (gumbi)
 	//=====================================================================
  JPanel textControlsPane = new JPanel ();
  JButton wok = new JButton("Ok");
  JButton wcancel = new JButton("Clear");
  JButton whelp = new JButton("Pomoć");
  wok .setMnemonic(KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_O);
  whelp.setMnemonic(KeyEvent.VK_H);
  JPanel por = new JPanel(); 
     por.setLayout(new GridLayout());
  por.setPreferredSize(new Dimension(590, 20));
  // Each entry places a named component relative to another one or to form. The names must match
  // the keys passed to textControlsPane.add below, so renaming one side alone loses the placement.
  String constraints[] =
       {
        "w_sifopodLabel.top=form.top+20",
        "w_sifopodLabel.left=form.left+20",

        "w_sifopod.top=w_sifopodLabel.top",
        "w_sifopod.left=w_sifopodLabel.right+25",

        "Copcina.top=w_sifopod.top",
        "Copcina.left=w_sifopod.right+15",

        "w_sifopdoLabel.top=w_sifopodLabel.bottom+20",
        "w_sifopdoLabel.left=w_sifopodLabel.left",

        "w_sifopdo.top=w_sifopdoLabel.top",
        "w_sifopdo.left=w_sifopodLabel.right+25",

        "Copcinado.top=w_sifopdoLabel.top",
        "Copcinado.left=w_sifopdo.right+15",


        "button2.top=w_sifopdoLabel.bottom+30",
        "button2.hcenter=form.hcenter",

        "button1.vcenter=button2.vcenter",
        "button1.right=button2.left-25",

        "button3.vcenter=button2.vcenter",
        "button3.left=button2.right+25",

        "button4.top=button1.bottom+16",
        "button4.left=button1.left",

        "button5.top=button4.top",
        "button5.left=button2.left",
        //--------- poruka
        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",
//       Ok
        "wok.bottom=form.bottom-8",
        "wok.right=form.hcenter-20",
//       cancel
        "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top",
        "wcancel.left=wok.right+4",
//          help
        "whelp.bottom=wcancel.bottom",
        "whelp.top=wcancel.top",
        "whelp.left=wcancel.right+4"
       }
       ;
       // The layout reads the constraint strings, and debug output is switched off.
       XmFormLayout mfm = new XmFormLayout(constraints);
                    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
 //--------------------------------------TEXT -------------------------
  textControlsPane.add("w_sifopodLabel",w_sifopodLabel);
  textControlsPane.add("w_sifopod",w_sifopod);
  textControlsPane.add("Copcina",Copcina);

  textControlsPane.add("w_sifopdoLabel",w_sifopdoLabel);
  textControlsPane.add("w_sifopdo",w_sifopdo);
  textControlsPane.add("Copcinado",Copcinado);


  textControlsPane.add("button1",button1);
  textControlsPane.add("button2",button2);
  textControlsPane.add("button3",button3);
  textControlsPane.add("button4",button4);
  textControlsPane.add("button5",button5);

  textControlsPane.add("por",por);
  textControlsPane.add("wcancel",wcancel);
  textControlsPane.add("whelp",whelp);
  textControlsPane.add("wok",wok);
  
  // The panel replaces the content pane, so only the components added above appear in this frame.
  this.setContentPane(textControlsPane);

//=======================================================================
//  Akcije za klikove
//=======================================================================
wok.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
//----------------------------------------------------------------
        Od50p25_1 myprg;
        // Twenty slots that all start as empty strings; only 0 to 12 are filled below, so 13 to 19
        // reach Od50p25_1 as "".
        String par[] = {"", "", "", "","","", "", "", "", "",
                        "", "", "", "","","", "", "", "", ""};
               par[0] = p_poduzece;
               par[1] = p_nivo;
               par[2] = p_skladiste;
               par[3] = p_trgovina;
               par[4] = p_godina;
               par[5] = p_status;
               par[6] = "Od50p25_1";;//naziv ovog modula
       try    {
               //------------------------------------------
               par[6] = p_operater;
               // Checkbox flags are sent as "1" when checked and "0" otherwise.
               if(b_oj.isSelected()) par[7]  = "1"; else
                                     par[7]  = "0";
               // Status code in par[8] is 1 for all workers, 2 for active and 3 for those who
               // left; the sort code in par[9] is 1 by code and 2 by surname.
               if(button1.isSelected()) par[8]  = "1";  
               if(button2.isSelected()) par[8]  = "2";  
               if(button3.isSelected()) par[8]  = "3"; 
       //--------------------------------------
               if(button4.isSelected()) par[9]  = "1";  
               if(button5.isSelected()) par[9]  = "2";  
       //--------------------------------------
               if(b_rsati.isSelected()) par[10]  = "1"; else
                                        par[10]  = "0";
       //--------------------------------------
               par[11] = w_sifopod.getText();
               // For example, a range from 10 to 25 gives par[11] "10" and par[12] "25"; the text
               // is sent as typed, with no check that the start is not above the end.
               par[12] = w_sifopdo.getText();
       //---------------------------------------
                myprg = new Od50p25_1();
                // The report runs through main of a new Od50p25_1 object; any exception it throws
                // is caught and printed, and this form stays open.
                myprg.main(par);
                poruka.setForeground(Color.red);        
                // Runs only after the report call returns without throwing, and leaves the message
                // label empty.
                poruka.setText("");
        } 
        catch (Exception ep){
         ep.printStackTrace();
        } 
      }
 });
//============================================================
wcancel.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e) {
         }
  });
//================================================================
whelp.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event){
           // A one-element argument array for Fun.run holding the help PDF path. For example,
           // helpDirectory "/help" gives "/help/Od50p25.pdf", and a missing key gives
           // "N/A/Od50p25.pdf".
           String ppp[] = {"",};
                  ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
          try {
               Fun.run(ppp);
          }
          catch(Exception e) {
           e.printStackTrace();
          }
       }
  });
//============================================================
}
/**
 * Needed because the class implements ActionListener; each button here registers its own anonymous
 * listener instead.
 */
public void actionPerformed(ActionEvent e) {
        
}
//======================================================================
//======================================================================
//*****************************CIL PROGRAMA*************************************
  public static void main(String args[])       {
               // This instance is never made visible; it only serves to run main_1, which creates
               // the window that is shown.
               Od50p25 m = new Od50p25(args);
                       m.main_1(args);
  }
//------------------------------------------------------------------------------
  public void main_1(String args[])      {
         p_poduzece     = args[0];
         p_nivo         = args[1];
         p_skladiste    = args[2];
         p_trgovina     = args[3];
         p_godina       = args[4];
         p_status       = args[5];
         p_operater       = args[6];

         // Must be called before the frame below is created for the decorated look to apply to it.
         JFrame.setDefaultLookAndFeelDecorated(true);
     //citam inixml
        try {
             IniXml.IniXml();
            }
        catch(Exception ep) {
            ep.printStackTrace();
         }
         helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
         databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
         pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
         acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
         dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
         dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
         dbUser            = IniXml.opcije.get("dbUser", "N/A");
         dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
         // Computed only on this instance, so the displayed frame keeps its own sNameOfPdf empty.
         sNameOfPdf        = pdfDirectory+naziv_liste+".pdf";
   //otvaranje baze
     try{
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // Closes the connection this instance's constructor already opened before opening a
            // new one; without this step that first connection would stay open.
            if (con != null) con.close();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
     }
     catch (Exception sqle){
             sqle.printStackTrace();
             System.out.println(sqle.getMessage()); 
     }
  
   // obrada kada se zatvara glavni prozor
   //=============================================
   frame  = new Od50p25(args);
   frame.addWindowListener(new WindowAdapter(){
    public void windowClosing(WindowEvent e){
           // Closes the displayed frame's connection first and then the one held by the instance
           // running main_1; each close has its own try, so a failure on the first does not skip
           // the second.
           try {
                ((Od50p25)frame).con.close();
               }
           catch(Exception sqle) {
               sqle.printStackTrace();
               }
           try {
                con.close();
               }
           catch(Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               }
    }
   });

   // Size is set before Fun.center, so the frame is centered using these 400 by 300 dimensions.
   frame.setSize(400,300);
   Fun.center(frame);
   frame.setVisible(true);
 }
}
