/*
 * Shows a Swing form that collects an inventory date and an article-code range, then passes them
 * with seven startup context values to Vp10p02, which produces the report. main builds one
 * instance only to call main_1. main_1 reads INI options, opens a JDBC connection, builds a second
 * instance from the same arguments and shows that one; the window-closing handler closes the
 * connection. The "Artikli" button opens the Mp25p01_art picker on the static p_artikal, which
 * focus listeners point at whichever article field last lost focus.
 */
package hr.obradex.mpvp.vp10p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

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
 * Each button gets its own anonymous listener; the frame's own actionPerformed is never
 * registered.
 */
public class Vp10p02_4 extends MyJFrame implements ActionListener{
  /**
   * w_prghelp names the help PDF, resolved as helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public String w_prghelp = "Vp10p02_4"; public String helpDirectory = "";public String databaseDirectory = "";
  public String sNameOfPdf = "";public String acrobatpath ="";public String pdfDirectory ="";
  /**
   * con is opened in main_1 and closed when the shown window closes; it stays null if the driver
   * load or the connection fails.
   */
  public String dbDriver = "";public String dbUrl = "";public String dbUser  = "";public String dbPassword = "";public Connection con; 
  /**
   * naziv_cjenika feeds sNameOfPdf by plain concatenation, e.g. pdfDirectory "/pdf/" gives
   * "/pdf/Rekapitulacija primki.pdf", so pdfDirectory must end with a separator.
   */
  public String naziv_cjenika = "Rekapitulacija primki"; public String dateFormat = "dd/MM/yyyy";
  public JFrame frame;   public static JFrame m; 
  
  /**
   * The p_ fields hold args[0] to args[6] in this order and are forwarded unchanged as the first
   * seven slots of every parameter array built below.
   */
  public String p_poduzece = "0";  
  public String p_nivo = "0";  
  public String p_skladiste = "0"; 
  public String p_trgovina = "0"; 
  public String p_godina = "0"; 
  public String p_status = "0"; 
  public String p_operater = "";
  public String w_filter = "";
  protected  JLabel poruka;
  public String werrmsg = "";

  public JFormattedTextField w_datumod;
  public JFormattedTextField w_sifartod;  // šifra artikla
  public JFormattedTextField w_sifartdo;  // šifra artikla
  public JFormattedTextField w_stranaod;
  public JFormattedTextField w_stranado;
  public final JButton wartikli;
  public JCheckBox b_novastrana;
  public JCheckBox b_sumirati;

  // article field that last lost focus; passed to the article picker
  public static JComponent p_artikal; 
  
  public void actionPerformed(ActionEvent e)
  {   
    
  }
  /**
   * args must have at least seven entries, otherwise the assignments below throw
   * ArrayIndexOutOfBoundsException before any component exists.
   */
  public Vp10p02_4 (String[] args){
    super.setTitle("Inventurni elaborat VP");

    p_poduzece   = args[0]; p_nivo       = args[1]; p_skladiste  = args[2]; p_trgovina   = args[3]; p_godina     = args[4]; p_status     = args[5]; p_operater = args[6];
    
    // "########0" formats whole numbers without grouping and always shows at least one digit, so
    // the article range fields display codes such as 0 and 999999999 as plain digit strings.
    DecimalFormat f_sifart = new DecimalFormat("########0");
    DecimalFormat f_sifrogr = new DecimalFormat("###0");
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifartod = new JFormattedTextField(f_sifart);
    w_sifartdo = new JFormattedTextField(f_sifart);
    w_stranaod = new JFormattedTextField(f_sifrogr);
    w_stranado = new JFormattedTextField(f_sifrogr);
    b_novastrana = new JCheckBox();
    b_sumirati = new JCheckBox();
    
    // The defaults select everything: today's date, articles 0 to 999999999 and pages 0 to 9999.
    w_datumod.setValue(new Date());
    w_sifartod.setValue(new Integer(0));
    w_sifartdo.setValue(new Integer(999999999));
    w_stranaod.setValue(new Integer(0));
    w_stranado.setValue(new Integer(9999));
    
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
    JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
    JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
    JLabel b_novastranaLabel = new JLabel(Fun.Convert("Svaka strana na novu stranu"));
    JLabel b_sumiratiLabel = new JLabel(Fun.Convert("Svaki artikal 1 red "));

    
    w_datumodLabel.setLabelFor(w_datumod);
    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartdoLabel.setLabelFor(w_sifartdo);
    b_novastranaLabel.setLabelFor(b_novastrana);
    b_sumiratiLabel.setLabelFor(b_sumirati);
    
    w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
    
    w_datumod.setColumns(6);
    w_sifartod.setColumns(5);
    w_sifartdo.setColumns(5);

    poruka = new JLabel("                                    ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);  
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // Recording the field on focus loss lets the article picker know which field to fill, because
    // clicking the Artikli button normally takes focus from the field being edited.
    w_sifartod.addFocusListener(new FocusAdapter() {public void focusLost(FocusEvent e) {p_artikal = w_sifartod;}});
    w_sifartdo.addFocusListener(new FocusAdapter() {public void focusLost(FocusEvent e) {p_artikal = w_sifartdo;}});

    // Layout the text controls and labels in a panel.
    // The layout treats the text fields the same, so they are easier to align.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // The single constraints object c is reused for every cell, so these insets and the later
    // anchor and fill apply to all components until changed.
    c.insets.left = 5;c.insets.top = 10;
    textControlsPane.setLayout(gridbag);

    //datum dokumenta
    c.anchor = GridBagConstraints.WEST;
    c.fill   = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    // Row 0 holds the date and row 1 holds the from/to article pairs across columns 0 to 3.
    c.gridx = 0;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_datumodLabel, c);textControlsPane.add(w_datumodLabel);
    c.gridx = 1;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_datumod, c);textControlsPane.add(w_datumod);

    c.gridx = 0;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_sifartodLabel, c); textControlsPane.add(w_sifartodLabel);
    c.gridx = 1;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_sifartod, c);      textControlsPane.add(w_sifartod);
    c.gridx = 2;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_sifartdoLabel, c); textControlsPane.add(w_sifartdoLabel);
    c.gridx = 3;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_sifartdo, c);      textControlsPane.add(w_sifartdo);

    // REMAINDER makes the message label span the rest of row 5; rows 2 to 4 are empty, and
    // GridBagLayout gives empty rows no height.
    c.gridwidth  = GridBagConstraints.REMAINDER; c.anchor = GridBagConstraints.CENTER;c.gridx = 0;c.gridy = 5;gridbag.setConstraints(poruka, c);textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));

 //BoxLayout
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    // Add the subcomponents
    leftPane.add(textControlsPane);

    JPanel buttonPane = new JPanel();
        wartikli = new JButton("Artikli");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    JButton wstampa1 =  new JButton(Fun.Convert("OK"));

    // Set the mnemonics
    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wstampa1.setMnemonic(KeyEvent.VK_O);

    // OK builds an 18-slot array; slots 0 to 6 carry the context, 7 to 9 the raw displayed text of
    // the from-article, to-article and date fields, and slots 10 to 17 stay empty.
    wstampa1.addActionListener(new ActionListener() { 
       public void actionPerformed(ActionEvent e) { 
         String[] par={"","","","","","","","","","","","","","","","","",""};
         // par[6] is set to the program name here and then replaced by p_operater in the try
         // block, so the operator is what Vp10p02 receives.
         par[0] = p_poduzece; par[1] = p_nivo; par[2] = p_skladiste; par[3] = p_trgovina;par[4] = p_godina;par[5] = p_status;par[6] = "Vp10p02_4";
         try { par[6] = p_operater; par[7] = w_sifartod.getText(); par[8] = w_sifartdo.getText(); par[9] = w_datumod.getText();
         
            Vp10p02 myprg = new Vp10p02(par);
            try {
              // Any exception from this wait is ignored by the inner catch, so Vp10p02.main is
              // still reached with the same array.
              myprg.wait(100);
             } catch (Exception e1) {
              }
            Vp10p02.main(par);
          }
        catch (Exception ep){ep.printStackTrace();}
       }
    });
    wartikli.addActionListener(new ActionListener() { 
       public void actionPerformed(ActionEvent e) { 
         // The picker gets a nine-slot array whose last two slots are fixed to "0", together with
         // the field that last lost focus.
         String[] par={"","","","","","","","",""};
         par[0] = p_poduzece; par[1] = p_nivo; par[2] = p_skladiste; par[3] = p_trgovina;par[4] = p_godina;par[5] = p_status;par[6] = "Vp10p02_1";
         try {
            par[6] = p_operater; par[7] = "0"; par[8] = "0"; 
    
            Mp25p01_art mp95 = new Mp25p01_art(par, p_artikal); 
            mp95.main(par, p_artikal); 
            // The message label is reset to red after the picker call returns.
            poruka.setForeground(Color.red);           
            poruka.setText(Fun.Convert(" "));
          }
        catch (Exception ep){ep.printStackTrace();}
       }
    });
    wcancel.addActionListener(new ActionListener() { 
        public void actionPerformed(ActionEvent e) { 
        }  
    });
  
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
          // For example, helpDirectory "/help" yields "/help/Vp10p02_4.pdf", which Fun.run
          // receives as its only argument.
          String[] ppp = {helpDirectory+"/" + w_prghelp + ".pdf"};
          try { 
              Fun.run(ppp);
          }  catch ( Exception e ) {
            e.printStackTrace();
          }

      }
    });
    buttonPane.add(wartikli);
    buttonPane.add(whelp);
    buttonPane.add(wstampa1);


  // BoxLayout along the X axis lays out the three added buttons in one row in the order Artikli,
  // help, OK.
  BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
  buttonPane.setLayout(leftBox1);
      
   JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
   
    contentPane.add(leftPane);
    contentPane.add(buttonPane);
    setContentPane(contentPane);
  
  }  

  /**
   * main_1 must run before the window is usable: it loads options, connects, then creates and
   * shows the real frame.
   */
  public   void main_1(String[] args) {
    p_poduzece   = args[0]; p_nivo       = args[1]; p_skladiste  = args[2]; p_trgovina   = args[3]; p_godina     = args[4]; p_status     = args[5];
    p_operater = args[6];
    JFrame.setDefaultLookAndFeelDecorated(true);

    //read INI file
    try {
      // Options are read into IniXml.opcije; a failure here is only printed, and every key then
      // falls back to "N/A".
      IniXml.IniXml();
    }  catch ( Exception ep ) {
         ep.printStackTrace();
    }
    //inicijalizacija parametara
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");   
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");   
    acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    sNameOfPdf = pdfDirectory+ naziv_cjenika +  ".pdf";
    //database connection
    try {
      String databaseDriverName = dbDriver;
      // Instantiating the driver class registers it with DriverManager before getConnection looks
      // it up by URL.
      Class.forName(databaseDriverName).newInstance(); 
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch ( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }    

    // The shown frame is a new instance; only helpDirectory is copied to it, because its help
    // button reads its own field.
    frame = new Vp10p02_4(args);
    ((Vp10p02_4) frame).helpDirectory = helpDirectory;
    // The handler closes con of the instance running main_1, not of the new frame; if that
    // connection is null the exception is caught and printed.
    frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        try { 
              con.close();
        } catch ( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        }
    }); 
    // Fun.center is called after the size is set so that it places a 500 by 250 window.
    frame.setSize(500, 250);
    Fun.center(frame);
    frame.setVisible(true);
  }      
  /**
   * The instance built here has its form created but is never shown; it exists to run main_1,
   * which shows a second instance.
   */
  public static void main(String[] args) {
    System.out.println("Eto mainnnnnnnn");
    Vp10p02_4 m = new Vp10p02_4(args);
    m.main_1(args);
  }
}
