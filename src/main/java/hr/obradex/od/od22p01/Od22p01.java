/*
 * Collects the options for a report on extra pay for length of service per worker (a to-date, a
 * percentage limit, which workers, which kind of service) and starts `Od22p01_1` with them. `main`
 * builds one instance that reads the settings from ini.xml and opens the JDBC connection in
 * `main_1`; `main_1` then builds a second instance, which is the window that is shown. Only
 * `helpDirectory` is copied into the shown frame, so its Help button can find the PDF. Clicking Ok
 * packs the launch arguments and the choices on screen into an 18-slot string array in a fixed
 * order for `Od22p01_1.main`.
 */
package hr.obradex.od.od22p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Od22p01 extends MyJFrame implements ActionListener {

  public String w_prghelp = "Od22p01";   // broj prozora (za F1)
  public String helpDirectory = "";      // direktorij s helpovima
  public String databaseDirectory = "";  // direktorij data baze
  public String sNameOfPdf = "";         // puno ime izlaznog PDF fajla
  public String acrobatpath = "";        // putanja do AcrobatReader-a
  public String pdfDirectory = "";       // direktorij s fajlovima
  public String dbDriver = "";           // JDBC drajver
  public String dbUrl = "";              // url baze
  public String dbUser = "";             // user id
  public String dbPassword = "";         // zaporka
  public Connection con;                 // konekcija
  public String naziv_liste = "Obračun minulog rada za radnike";
  public JFrame frame;
  /**
   * The p_ fields below are set from the first seven launch arguments. They go unchanged into
   * slots 0–5 of the report parameters, and the operator goes into slot 6.
   */
  public String p_poduzece = "0";  
  public String p_nivo ="0";
  public String p_skladiste ="0";  
  public String p_trgovina ="0";
  public String p_godina ="0";
  public String p_status ="0";
  public String p_operater =""; 
  public String w_filter =""; 
  public String werrmsg ="";

  /**
   * Red status line at the bottom of the form. Ok clears it once the report call returns.
   */
  protected  JLabel poruka;
  private JFormattedTextField w_datumod;
  private JFormattedTextField w_datumdo;
  private JRadioButton button1, button2, button3, button4, button5, button6;
  private JCheckBox b_oj;
  /**
   * Percentage limit field. Ok reads its raw text, not its parsed value, so whatever was typed is
   * passed on, even an empty string.
   */
  JFormattedTextField w_limitp;
  
  /**
   * Builds the whole form but does not show it. `args` must hold at least seven elements, or
   * copying them throws `ArrayIndexOutOfBoundsException`.
   */
  public Od22p01(String[] args)
  {
    super.setTitle("Obračun minulog rada po radnicima");

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];  

/* Formatirana polja - pocetak */
   SimpleDateFormat f_datum   = new SimpleDateFormat("dd.MM.yyyy");
   // The "##" pattern formats the limit as a whole number with no grouping or decimals.
   DecimalFormat posto   = new DecimalFormat("##");

/* Formatirana polja - kraj */  
   w_datumod    = new JFormattedTextField(f_datum);
   w_datumdo    = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
   w_limitp    = new JFormattedTextField(posto);
   w_limitp.setColumns(2);
   
   
   //Create the radio buttons.
   button1 = new JRadioButton("Svi radnici", false);  
   button2 = new JRadioButton("Aktivni", true);  
   button3 = new JRadioButton("Otišli", false);  
   // Service filter: "Ukupan staž" starts selected. Ok maps the choices to par[11] as 1, 2 or 3 in
   // button order.
   button4 = new JRadioButton("Ukupan staž", true);  
   button5 = new JRadioButton("Samo staž u tom pod.", false);  
   button6 = new JRadioButton("Po izvanrednom stažu", false);  
   
   //Group the radio buttons.
   ButtonGroup group = new ButtonGroup();
   group.add(button1);
   group.add(button2);
   group.add(button3);
   
   ButtonGroup group2 = new ButtonGroup();
   group2.add(button4);
   group2.add(button5);
   group2.add(button6);
   
   Calendar calendar = Calendar.getInstance();  
   calendar.add(Calendar.DATE, -5); 
   // The to-date defaults to today; the from-date below is derived from it.
   w_datumdo.setValue(new Date());

   // pocetni datum: 1. sijecnja tekuce godine
   GregorianCalendar dod = new GregorianCalendar();
   // The from-date takes the year of the to-date, with the day set to 1 and the month to 0
   // (January). For example, a to-date in March gives 1 January of that same year.
   dod.setTime((Date) w_datumdo.getValue());
   dod.set(GregorianCalendar.DATE, 1); 
   dod.set(GregorianCalendar.MONTH, 0);
      
   Date odset = new Date();
   odset.setTime(dod.getTimeInMillis());
   w_datumod.setValue(odset);

   
   JLabel label0 = new JLabel("Podaci po OJ");
   JLabel w_datumodLabel = new JLabel("Od datuma");
   JLabel w_datumdoLabel = new JLabel("Do datuma");
   JLabel l_limitp = new JLabel("Granični postotak");

   w_datumodLabel.setLabelFor(w_datumod);
   w_datumdoLabel.setLabelFor(w_datumdo);
   l_limitp.setLabelFor(w_limitp);
   w_datumdo.setToolTipText("Datum do kojega se obračunava minuli rad");
   w_datumdo.setColumns(6);


   // Starting the label with a row of spaces gives it a width in the grid before any message is
   // set.
   poruka = new JLabel("                                      "); 
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

   JPanel textControlsPane = new JPanel();
   GridBagLayout gridbag = new GridBagLayout();
   GridBagConstraints c = new GridBagConstraints();

   // This 5-pixel left inset and the WEST anchor carry over to every component below, because the
   // same constraints object is reused.
   c.insets.left=5;
   textControlsPane.setLayout(gridbag);
  
   c.anchor = GridBagConstraints.WEST;      
   c.fill = GridBagConstraints.NONE;     //reset to default
   c.weightx = 0.0;                       //reset to default
   c.weighty = 0.0;                       //reset to default
   
       // Labels sit in column 1 and fields in column 2, on rows 1 and 3. The radio buttons use
       // columns 0, 2 and 4 on rows 5 and 6.
       c.gridx = 1;
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumdoLabel, c);
       textControlsPane.add(w_datumdoLabel);
   
       c.gridx = 2;
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumdo, c);
       textControlsPane.add(w_datumdo);

       c.gridx = 1;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_limitp, c);
       textControlsPane.add(l_limitp);
   
       c.gridx = 2;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_limitp, c);
       textControlsPane.add(w_limitp);
 

       c.gridx = 0;
       c.gridy = 5;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(button1, c);
       textControlsPane.add(button1);
       
       c.gridx = 2;
       c.gridy = 5;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(button2, c);
       textControlsPane.add(button2);

       c.gridx = 4;
       c.gridy = 5;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(button3, c);
       textControlsPane.add(button3);
 
       c.gridx = 0;
       c.gridy = 6;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(button4, c);
       textControlsPane.add(button4);
       
       c.gridx = 2;
       c.gridy = 6;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(button5, c);
       textControlsPane.add(button5);

       c.gridx = 4;
       c.gridy = 6;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(button6, c);
       textControlsPane.add(button6);

       // REMAINDER makes the message span to the end of its row, and CENTER puts it in the middle
       // of the form under the radio rows.
       c.gridwidth = GridBagConstraints.REMAINDER;
       c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0;
       c.gridy = 11;
       gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);

       
       textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));
 
       JPanel leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);
       leftPane.add(textControlsPane);
 
   JPanel p = new JPanel();
   JButton wok  = new JButton("Ok");
   JButton wcancel     = new JButton("Clear");
   JButton whelp = new JButton("Pomoć");
   wok.setMnemonic(KeyEvent.VK_O);
   wcancel.setMnemonic(KeyEvent.VK_O);
   whelp.setMnemonic(KeyEvent.VK_H);
   // Builds the report parameters from the current state of the form and runs `Od22p01_1` in the
   // same process. Any exception is only printed, so the form stays open.
   wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) 
            {           
                // 18 slots, all starting as empty strings. Slots 0–11 are filled below; slots
                // 12–17 stay empty.
                String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                par[0]=p_poduzece;
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina; 
                par[4]=p_godina; // godina 
                par[5]=p_status; // status
                // This program name is overwritten a few lines down by the operator, so slot 6
                // ends up holding `p_operater`.
                par[6]="Od22p01_1";
 
                try {
                    par[6] = p_operater; // operater
                    // status
                    par[7] = "0";
                    // The to-date is passed as the text typed in the dd.MM.yyyy field, not as a
                    // parsed `Date`.
                    if (button1.isSelected()){par[8] = "1";}  // svi radnici
                    if (button2.isSelected()){par[8] = "2";}  // samo aktivni
                    if (button3.isSelected()){par[8] = "3";}  // otišli
                    // datum
                    par[9] = w_datumdo.getText();  
                    // limitni postotak
                    par[10] = w_limitp.getText();
                    if (button4.isSelected()){par[11] = "1";}  // ukupni staz
                    if (button5.isSelected()){par[11] = "2";}  // samo staz u tom pod
                    if (button6.isSelected()){par[11] = "3";}  // po izvanrednom stažu
                    
                    // Calls `main` through a new instance. Whatever happens inside it finishes
                    // before the message is cleared.
                    Od22p01_1 myprg = new Od22p01_1(); // nova instanca programa
                    myprg.main(par); // pozovi program        
                    
                    // Clearing only happens if the report call did not throw.
                    poruka.setForeground(Color.red);
                    poruka.setText(""); 
                    
                } catch (Exception ep) {ep.printStackTrace();}   
            }      
   });

   wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) 
            {
            }      
   });

          // Opens `<helpDirectory>/Od22p01.pdf` through `Fun.run`. When `main_1` was never called,
          // `helpDirectory` is still empty, so the path becomes "/Od22p01.pdf".
          whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                // Help file path is built from helpDirectory read from ini.xml; main_1 copies it
                // into the frame that is shown.
                String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                try {
                    Fun.run(ppp);
                }catch(Exception e){e.printStackTrace();}             
            } 
          } );  

   // Only Ok and Pomoć are added to the button row.
   p.add(wok);
   p.add(whelp);

   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
   p.setLayout(leftBox1);
 
   JPanel contentPane = new JPanel();
   BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
   contentPane.setLayout(box);
   contentPane.add(leftPane);
   contentPane.add(p);

   setContentPane(contentPane);
 
  }
 
  /**
   * The frame's own listener does nothing; each button has its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) {}

  /**
   * Loads the settings, opens the database connection on this instance, then builds and shows a
   * separate `Od22p01` window. The connection is closed when that window closes.
   */
  public void main_1(String[] args)  {

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
     
    JFrame.setDefaultLookAndFeelDecorated(true);
    
        
    // If ini.xml cannot be loaded, the error is printed and the lookups below still run against
    // `IniXml.opcije`.
    try {IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();}   
    
    // Each missing key falls back to the literal "N/A", which then flows on into paths and the
    // JDBC settings.
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");       // ucitaj iz ini.xml direktorij
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); // ucitaj iz ini.xml direktorij
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");         // ucitaj pdf-ove
    acrobatpath =  IniXml.opcije.get("acrobatpath","N/A");          // acrobatreader    
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");   
    // The name is joined with no separator, so `pdfDirectory` must end with one. A directory
    // "/out/" gives "/out/Obračun minulog rada za radnike.pdf".
    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";  // puno ime izlaznog PDF fajla
     
    try {
            String databaseDriverName = dbDriver;
            // Loading the driver class lets the JDBC driver register itself before
            // `getConnection`. On any failure the error is printed and `con` stays null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } 
    // The shown window is a new instance built from the same arguments. Only the help path is
    // copied to it below; the connection stays on this instance.
    frame = new Od22p01(args);    

    ((Od22p01) frame).helpDirectory = helpDirectory;
    // Closes this instance's connection when the shown window closes. If the connection was never
    // opened, the resulting exception is caught and printed.
    frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
                  try
                  {
                      con.close();
                  }   catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage()); } 
       }
    });



  //Display the window.
  frame.setSize(600, 250);
  // The size is set before centring, so `Fun.center` works with the final 600×250 frame.
  Fun.center(frame);
  frame.setVisible(true);

}

    /**
     * Both steps need at least seven arguments: company, level, warehouse, shop, year, status and
     * operator.
     */
    public static void main(String[] args) {
        Od22p01 m = new Od22p01(args);
        m.main_1(args);
    }
  
}
