/*
 * Shows a small search window where the user picks a partner code, either typed into a field or
 * through a Tpartner_Combo built on that same field. The constructor reads settings from
 * IniXml.opcije, opens a database connection that the window listener closes, and lays out the
 * controls with GridBagLayout and BoxLayout. On Ok the chosen code becomes an SQL condition stored
 * in Vp03p10.sql_filter, Vp03p10.pomrefresh is called and the window is disposed. Help passes this
 * screen's help PDF path to Fun.run.
 */
package hr.obradex.mpvp.vp03p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Vp03p10_6 extends MyJFrame implements ActionListener {

 String w_prghelp      = "Vp03p10_6";
 String helpDirectory  = "";
 String databaseDirectory = "";
 String sNameOfPdf    = "";
 String acrobatpath   = "";
 String pdfDirectory  = "";
 String dbDriver      = "";
 String dbUrl         = "";
 String dbUser        = "";
 String dbPassword    = "";
 String dateFormat    = "";
 /**
  * Opened in the constructor and closed when the window is closing or closed; it stays null if the
  * driver or the connection fails.
  */
 Connection  con;
 String naziv_cjenika = "Ugovori_";

    Vp03p10_6 frame;
    Vp03p10 parent;    
    
    String p_poduzece  ="0";
    String p_nivo      ="0";
    String p_skladiste ="0";
    String p_trgovina  ="0";
    String p_godina    ="0";
    String p_status    ="0";
    String p_operater  ="";
    protected JLabel poruka;
    String werrmsg = "";

 JFormattedTextField w_sifpartod, w_uvjet;
 public Tpartner_Combo Csifpartod;
 public JCheckBox      b_faktura;

  /**
   * Can throw ParseException from the MaskFormatter; args must hold at least seven entries, read
   * as company, level, warehouse, shop, year, status and operator.
   */
  public Vp03p10_6(String[] args, Vp03p10 prnt) throws ParseException{
    super.setTitle(Fun.Convert("Tra`enje"));
    setSize(750, 250);
    Fun.center(this);
    frame = this; 
    parent = prnt;
    p_poduzece  =  args[0];
    p_nivo      =  args[1];
    p_skladiste =  args[2];
    p_trgovina  =  args[3];
    p_godina    =  args[4];
    p_status    =  args[5];
    p_operater  =  args[6];

//Read parametars    
      try{
        IniXml.IniXml();
      }catch(Exception ep){
       ep.printStackTrace();
      }
    //Directories
      helpDirectory     = IniXml.opcije.get( "helpDirectory"       ,"N/A");
      databaseDirectory = IniXml.opcije.get( "databaseDirectory"   ,"N/A");
      pdfDirectory      = IniXml.opcije.get( "pdfDirectory"        ,"N/A");
      acrobatpath       = IniXml.opcije.get( "acrobatpath"         ,"N/A");
      //Database params
      dbDriver          = IniXml.opcije.get( "dbDriver"            ,"N/A");
      dbUrl             = IniXml.opcije.get( "dbUrl"               ,"N/A");
      dbUser            = IniXml.opcije.get( "dbUser"              ,"N/A");
      dbPassword        = IniXml.opcije.get( "dbPassword"          ,"N/A");
      // Unlike the other settings, dateFormat falls back to a real pattern rather than 'N/A'.
      dateFormat        = IniXml.opcije.get( "dateFormat"          ,"dd/MM/yyyy");
      sNameOfPdf        = pdfDirectory + naziv_cjenika+".pdf";


       
    try {
            String  databaseDriverName  = dbDriver;
            Class.forName( databaseDriverName ).newInstance();
            // A failure is only printed; the window still opens, with con left null.
            con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
          } catch (Exception sqle) {
              sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            } 
   // Both events close con, so the second close may run on a connection that is already closed;
   // any exception is ignored.
   addWindowListener(new WindowAdapter(){
     public void windowClosing(WindowEvent e ) {
       try {
          con.close();
         }catch (Exception ex) {}
     } 
     public void windowClosed(WindowEvent e ) {
       try {
          con.close();
         }catch (Exception ex) {}
     } 
   }); //addWindowListener     
   // Digit-only pattern without grouping, so a code shows as 1234 rather than 1,234.
   DecimalFormat f_sifpart = new DecimalFormat("#######0");
   // Thirty '*' positions: the mask accepts any character in each of exactly 30 places.
   MaskFormatter f_naziv = new MaskFormatter("******************************");
    w_sifpartod      = new JFormattedTextField(f_sifpart);   
    w_uvjet          = new JFormattedTextField(f_naziv);    

  java.util.Calendar calendar = java.util.Calendar.getInstance();
  calendar.add(Calendar.DATE, -5);

  //Default values                  
  w_sifpartod.setValue(new Integer(0));
  w_uvjet.setValue(new String(" "));
  // The combo is built on w_sifpartod itself and on the company code.
  Csifpartod           = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
  b_faktura            = new JCheckBox();
  
  JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Za partnera "));
  w_sifpartodLabel.setLabelFor(w_sifpartod);  
  
  w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
  w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));
  b_faktura.setToolTipText(Fun.Convert("Da li da traži po izdatnici ili fakturi ?"));

  w_sifpartod.setColumns(5);
  w_uvjet.setColumns(15);
  b_faktura.setSelected(true);
  
  poruka = new JLabel("                                      ");
  poruka.setHorizontalAlignment (JLabel.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder( BorderFactory.createEmptyBorder(0, 0, 0, 0) );        
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        c.insets.left=5;
        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
       c.fill = GridBagConstraints.NONE;      //reset to default
       c.weightx = 0.0;                       //reset to default
       c.weighty = 0;                     //reset to default

//Drugi red
// Šifra partnera od  
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpartodLabel, c);
      textControlsPane.add(w_sifpartodLabel);
      
      
      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpartod, c);
      textControlsPane.add(w_sifpartod);
      
      c.gridx = 2;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Csifpartod, c);
      textControlsPane.add(Csifpartod);
      
      
      //poruka
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER; 
      c.gridx = 0;
      c.gridy = 2;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                     BorderFactory.createTitledBorder(""),
                     BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();
      //use vertical BoxLayout
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);
    
    //Button panel 
    JPanel p = new JPanel();
    final JButton wok   = new JButton("Ok");
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton whelp   = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);  //Definiram posebnu kratku tipku ALT/O       
    wcancel.setMnemonic(KeyEvent.VK_O);  //Definiram posebnu kratku tipku ALT/O       
    whelp.setMnemonic(KeyEvent.VK_H);  //Definiram posebnu kratku tipku ALT/H       
    wok.addActionListener(new ActionListener (){
    public void actionPerformed(ActionEvent e) {
       String where = "";
       // The filter applies only when the field text is not exactly '0'; '0' gives an empty
       // filter, and '123' gives ' and t1.sifpart = 123'.
       if (w_sifpartod.getText().compareTo("0") != 0) {
           // Parsing to long first means only a number is joined into the SQL text; text that is
           // not a number shows a message and leaves the window open.
           try {
               where = " and t1.sifpart = "  +Long.parseLong(w_sifpartod.getText().trim());
           } catch (NumberFormatException nfe) {
               poruka.setText("Neispravna šifra partnera");
               return;
           }
       }
       // The filter is handed over through a static field of Vp03p10, so it has to be set before
       // pomrefresh runs.
       Vp03p10.sql_filter = where;
       poruka.setText(" ");
       Vp03p10.pomrefresh();
       frame.setVisible(false); //you can't see me!
       frame.dispose();         //Destroy the JFrame object
       
    };
    });

    wcancel.addActionListener(new ActionListener (){
    public void actionPerformed(ActionEvent e) {
     
    };
    });

    whelp.addActionListener(new ActionListener (){
      public void actionPerformed(ActionEvent event) {
          // The help file path is helpDirectory plus this screen's name, for example
          // helpDirectory/Vp03p10_6.pdf.
          String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
      }
   });

    w_uvjet.addFocusListener(new FocusAdapter() {
        // Leaving the condition field runs the Ok handler just as a click would.
        public void focusLost(FocusEvent e) {
           System.out.println("fokus lost2------");
           wok.doClick();
        }
    });      

     
     
    p.add(wok); 
    p.add(whelp);  
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);    

    //add the panel to this frame
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);

     
  }
   
    public void actionPerformed(ActionEvent e){
     
    
      }

    /**
     * Creates and shows the window; a ParseException or other failure is printed and shown in an
     * error dialog instead of propagating.
     */
    public static void main(String[] args, Vp03p10 prnt)  {
        try {
                 Vp03p10_6 tf = new Vp03p10_6(args, prnt);
                 tf.setVisible(true);
             } catch (Exception ep) {
                 ep.printStackTrace();
                 Fun.ErrDialog(null,ep.getMessage()); 
            }
    }
}
