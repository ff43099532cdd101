/*
 * Shows a small Swing dialog where the user picks an article-code range, a receipt-number range
 * and a date range, then hands those bounds back to Vp45p01 for price printing. The static main
 * builds one instance and calls main_1 on it. main_1 loads settings from IniXml, opens a JDBC
 * connection and builds and shows a second instance. The constructor lays out the fields and wires
 * the buttons. Ok hides the window, sets pritisnut_ok and passes the array from Vp45p01_13_ret to
 * Vp45p01.pomrefresh. The Artikli button opens Mp25p01_art on whichever article field last lost
 * focus, tracked in the static p_artikal.
 */
package hr.obradex.mpvp.vp45p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The connection and configuration strings are filled by main_1 on the launching instance, while
 * the visible window is a second instance created there, so each instance holds a different part
 * of the state.
 */
public class  Vp45p01_13 extends MyJFrame implements ActionListener{

    public String w_prghelp      = "Vp45p01_13";
    public String helpDirectory  = "";	
    public String databaseDirectory  = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public Connection con;
    public String naziv_cjenika = "select artikala";

    /**
     * The constructor points this at its own instance, so the Ok handler hides the window it
     * belongs to; main_1 then overwrites it on the launching instance with the newly shown window.
     */
    public Vp45p01_13 frame;	
      public String p_poduzece = "0";
      public String p_nivo     = "0";
      public String p_skladiste= "0";
      public String p_trgovina = "0";
      public String p_godina   = "0";
      public String p_status    = "0";
      public String p_operater = "";
      public String w_filter = "";
          // Messagebox
          protected JLabel poruka;
    public String werrmsg = " ";

    public JFormattedTextField w_sifartod = null;
    public JFormattedTextField w_sifartdo = null;	
    public JFormattedTextField w_primkaod = null;
    public JFormattedTextField w_primkado = null;
    public JFormattedTextField w_datumod = null;	
    public JFormattedTextField w_datumdo = null;	
    public final JButton wartikli;           
    PreparedStatement stmt1;
    public Tporez_Combo	 Csifporod = null; 
    public Tporez_Combo	 Csifpordo = null; 
    public JCheckBox b_sifart;
    public JCheckBox b_barcode;
    public JCheckBox b_select;

    /**
     * Stays 0 until Ok is pressed; Vp45p01_13_ret returns only empty strings while it is 0.
     */
    public int pritisnut_ok = 0;
   /**
    * Static, so it is shared by every instance; it is null until one of the two article fields has
    * lost focus, and Mp25p01_art receives it as is.
    */
   public static JComponent p_artikal = null;

 /**
  * args must hold at least seven entries (company, level, warehouse, shop, year, status,
  * operator), or indexing throws ArrayIndexOutOfBoundsException before any component is built.
  */
 public Vp45p01_13(String[] args) {
     super.setTitle("Selektiranje artikle za štampu cijena VP");
     frame = this;
     p_poduzece = args[0];
     p_nivo     = args[1];
     p_skladiste = args[2];
     p_trgovina = args[3];
     p_godina   = args[4];
     p_status   = args[5];
     p_operater = args[6];
  //prva kolona-- lijevi dio
    final DecimalFormat f_sifart = new DecimalFormat("########0");
    final DecimalFormat f_sifrogr = new DecimalFormat("###0");        
    w_sifartod  = new JFormattedTextField(f_sifart);	
    w_sifartdo  = new JFormattedTextField(f_sifart);	
    w_primkaod = new JFormattedTextField(f_sifrogr);	
    w_primkado = new JFormattedTextField(f_sifrogr);
    w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));	
    w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));	

    b_sifart = new JCheckBox();
    b_barcode = new JCheckBox();
    b_select = new JCheckBox();
    
    // Defaults span the widest range, 0 to 999999999 for articles and 0 to 999999 for receipts, so
    // an untouched form selects everything.
    w_sifartod.setValue(new Integer(0));
    w_sifartdo.setValue(new Integer(999999999));
    w_primkaod.setValue(new Integer(0));
    w_primkado.setValue(new Integer(999999));
    // Both dates default to the current day, so an untouched form limits prices to a single day;
    // getText returns them as dd.MM.yyyy text.
    w_datumod.setValue(new java.util.Date());
    w_datumdo.setValue(new java.util.Date());

                    
    JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
    JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
    JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od primke "));
    JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
    
    JLabel b_sifartLabel = new JLabel(Fun.Convert("Prenesti {ifre artikla "));
    JLabel b_barcodeLabel = new JLabel(Fun.Convert("Prenesti barcodove "));
    JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));
 
                      
    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartdoLabel.setLabelFor(w_sifartdo);
    w_primkaodLabel.setLabelFor(w_primkaod);
    w_primkadoLabel.setLabelFor(w_primkado);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);

    b_sifartLabel.setLabelFor(b_sifart);
    b_barcodeLabel.setLabelFor(b_barcode);
    b_selectLabel.setLabelFor(b_select);
    
                  
    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));	
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));	
    w_primkaod.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
    w_primkado.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
    w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));

    b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
    b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
    b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));

        
           
    w_sifartod.setColumns(5);
    w_sifartdo.setColumns(5);
    w_primkaod.setColumns(4);
    w_primkado.setColumns(4);                          
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);  
    b_sifart.setSelected(true);
    b_barcode.setSelected(true);
    b_select.setSelected(true);

    // The run of spaces gives the empty message label a starting width before any text is set.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);	
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // remember the last article field for the article picker
    w_sifartod.addFocusListener(new java.awt.event.FocusAdapter() {
        // Recording the field on focus loss means that clicking Artikli, which takes focus away,
        // still reports the field the user was last typing in.
        public void focusLost(java.awt.event.FocusEvent e) {
            p_artikal = w_sifartod;      
        }
     });

    w_sifartdo.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusLost(java.awt.event.FocusEvent e) {
            p_artikal = w_sifartdo;
        }
    });

    // Three rows of label, from-field, label, to-field in grid columns 0 to 3, all anchored WEST
    // with no stretching.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left   = 5;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
  //1 red
    c.weightx = 0.0; 
    c.weighty = 0.0; 
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifartodLabel, c);
    textControlsPane.add(w_sifartodLabel);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifartod, c);
    textControlsPane.add(w_sifartod);
 
    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifartdoLabel, c);
    textControlsPane.add(w_sifartdoLabel);
    
    c.gridx = 3;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifartdo, c);
    textControlsPane.add(w_sifartdo);
  //2 red
    c.gridx = 0;
    c.gridy = 1; 
    c.gridwidth = 1;
    c.gridheight=1;
    gridbag.setConstraints(w_primkaodLabel, c);
    textControlsPane.add(w_primkaodLabel);
 	
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight=1;
    gridbag.setConstraints(w_primkaod, c);
    textControlsPane.add(w_primkaod);

    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight=1;
    gridbag.setConstraints(w_primkadoLabel, c);
    textControlsPane.add(w_primkadoLabel);     
              
    c.gridx = 3;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight=1;
    gridbag.setConstraints(w_primkado, c);
    textControlsPane.add(w_primkado);
    
 //3 red                
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);    
 	
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);
                  
    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel); 
             
    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);                  
                                       
    // gridwidth 0 is GridBagConstraints.REMAINDER, so the message spans the whole row; rows 3 to 7
    // are empty, so gridy 8 places it directly under the date row.
    c.gridwidth=0;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 8;  
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);   
                         
    textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)));
                      
                      
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);  
    leftPane.add(textControlsPane);
//DUGMAD       
    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    wartikli = new  JButton("Artikli");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wok.setMnemonic(KeyEvent.VK_O);                           
                          
    wartikli.addActionListener(new ActionListener() {
        public  void actionPerformed(ActionEvent e) {
             // Nine slots: the six context values, the operator in slot 6, and slots 7 and 8 set
             // to "0" before Mp25p01_art is built.
             String[] par = {"","","","","","","","",""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status; 
                par[6] = "Mp30p01_1";
                try {
                    par[6] = p_operater;
                    par[7] = "0";
                    par[8] = "0";
                    // The picker is given the field object itself rather than its value; if
                    // neither article field has lost focus yet, p_artikal is null here.
                    Mp25p01_art nuwin = new Mp25p01_art(par,p_artikal);
                      nuwin.main(par,p_artikal);
                    poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" ")); 	 	
                } catch(Exception ep) {ep.printStackTrace();}    
        }
  });
                       
    wok.addActionListener(new ActionListener() {
        public  void actionPerformed(ActionEvent e) {
            try {
                    // The flag has to be set before Vp45p01_13_ret runs, or the array returned
                    // would hold only empty strings.
                    frame.setVisible(false);
                    pritisnut_ok = 1;
                    String[] res = {"","","","","","","","","",""};
                    res = Vp45p01_13_ret();
                    // The ten-slot result goes back to Vp45p01; only slots 0 to 5 (article
                    // from/to, receipt from/to, date from/to) carry values.
                    Vp45p01.pomrefresh(res);                    
            } catch(Exception ep) {ep.printStackTrace();}           
        }
     
    });
                               

    wcancel.addActionListener(new ActionListener() {
        public  void actionPerformed(ActionEvent e) {
        } }); 
           
                          
    whelp.addActionListener(new ActionListener() {
        public  void actionPerformed(ActionEvent A) {                    
             // helpDirectory is read when clicked, not when the listener is built, so the value
             // main_1 assigns after construction is the one used; with it still empty the path is
             // "/Vp45p01_13.pdf".
             String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
            try {
                Fun.run(ppp);
            } catch (Exception e) { e.printStackTrace();}             
           } 
  });
                          
      
    // The button row holds Ok, Artikli and help, laid out left to right by the BoxLayout set
    // below.
    p.add(wok);
    p.add(wartikli);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);     
                                     
                      
//okviranje po dijelovima panela
    JPanel contentPane = new JPanel();           
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box); 
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);   
}
public void actionPerformed(ActionEvent e) {}

 /**
  * Returns the displayed text of the six range fields in slots 0 to 5 once Ok was pressed. The
  * text may differ from the committed value if an edit was not yet committed. Slots 6 to 9 are
  * always empty.
  */
 String[]  Vp45p01_13_ret() { 
       String[] par = {"","","","","","","","","",""};  
       if (pritisnut_ok == 1)
       {
        par[0] = w_sifartod.getText();
        par[1] = w_sifartdo.getText();
        par[2] = w_primkaod.getText();
        par[3] = w_primkado.getText();
        par[4] = w_datumod.getText();
        par[5] = w_datumdo.getText();
        // Blanks the message label, so an earlier prompt from the Artikli button does not stay
        // visible once values are taken.
        poruka.setText(new String("     "));                                             
       }
   
    return par;
} 
 
/**
 * Repeats the argument copy done by the constructor, since this instance's fields are read again
 * below, then loads configuration and opens the database before building the visible window.
 */
public  void main_1(String[] args) { 
     p_poduzece = args[0];
     p_nivo     = args[1];
     p_skladiste = args[2];
     p_trgovina = args[3];
     p_godina   = args[4];
     p_status   = args[5];
     p_operater = args[6];
     JFrame.setDefaultLookAndFeelDecorated(true);
     try{ IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace();}    
     // Each setting is looked up with "N/A" as the fallback, so an absent key leaves that literal
     // text in the field instead of null.
     helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A"); 
     databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");   
     acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
     dbDriver = IniXml.opcije.get("dbDriver", "N/A");
     dbUrl = IniXml.opcije.get("dbUrl", "N/A");
     dbUser = IniXml.opcije.get("dbUser", "N/A");
     dbPassword = IniXml.opcije.get("dbPassword", "N/A");
     // No separator is added, so pdfDirectory must end with one; "C:/pdf/" gives "C:/pdf/select
     // artikala.pdf".
     sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
    try { 
           String databaseDriverName = dbDriver;
           // Loading the driver class by name registers it with DriverManager; any failure is
           // printed and con stays null.
           Class.forName (databaseDriverName).newInstance();
           con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) { 
             sqle.printStackTrace(); 
             System.out.println(sqle.getMessage());}                                             
                               
    // The shown window is a new instance whose own con is null; the connection stays on this
    // instance, which is never displayed.
    frame = new Vp45p01_13(args); 
                               
    // Needed because the constructor leaves helpDirectory empty; without this copy the help button
    // would look for the file at the filesystem root.
    frame.helpDirectory = helpDirectory;
    frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            // Closes the connection held by the launching instance when the window closes; if
            // opening had failed, con is null and the resulting NullPointerException is caught and
            // printed.
            try {con.close(); } catch (Exception sqle) { 
               sqle.printStackTrace(); 
               System.out.println(sqle.getMessage());}              
        }
    });
                               
    // Fixed size of 400 by 250, centred via Fun.center before the window is made visible.
    frame.setSize(400,250);
    Fun.center(frame);
    frame.setVisible(true);
                               
} 
/**
 * Builds a throwaway instance only to call main_1 on it; that instance's window is never shown,
 * and main_1 creates the one that is.
 */
public static void main(String[] args) {
 Vp45p01_13 m = new Vp45p01_13(args);
  m.main_1(args);
}
    
}//public class Vp45p01_13 extends
