/*
 * Shows a Swing window where the user picks options for an employee listing, then passes them as a
 * string array to Od50p27_1.main. main builds one instance and calls main_1 on it; main_1 reads
 * the configuration, opens a JDBC connection and then shows a second instance as the visible
 * window. The constructor copies seven positional arguments into the p_ fields and builds and lays
 * out three radio groups, a checkbox and an end date field. Pressing Ok packs the p_ fields and
 * the current selections into an eighteen-slot array; the help button opens a PDF file through
 * Fun.run.
 */
package hr.obradex.od.od50p01;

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

/**
 * The class-level actionPerformed does nothing; every button has its own anonymous listener.
 */
public class Od50p27 extends MyJFrame implements ActionListener {
  
    /**
     * Combined with helpDirectory into the help file path, so a helpDirectory of "help" gives
     * "help/Od50p27.pdf".
     */
    public String w_prghelp    = "Od50p27";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    /**
     * Set only in main_1 as pdfDirectory + naziv_liste + ".pdf"; no separator is inserted, so
     * pdfDirectory must carry its own trailing one.
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Opened in main_1 on the instance that main creates; the window actually shown is a second
     * instance, whose own con is never assigned.
     */
    public Connection con;
    public String naziv_liste = "Rekapit. radnog staža i godina starosti po radnicima";
    protected JLabel poruka;
    public JFrame frame;

  
    /**
     * Filled from args[0] to args[6] and forwarded unchanged as par[0] to par[6] when Ok is
     * pressed.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0"; 
    public String p_skladiste = "0";
    public String p_trgovina = "0"; 
    public String p_godina = "0";   
    public String p_status = "0";
    public String p_operater = "";
    
    private JFormattedTextField w_datumod;
    /**
     * Its text in dd.MM.yyyy form is sent as par[10] exactly as typed, not as a parsed Date.
     */
    private JFormattedTextField w_datumdo;
    private JRadioButton button1 ;
    private JRadioButton button2 ;
    private JRadioButton button3 ;
    private JRadioButton button4 ;
    private JRadioButton button5 ;
    private JRadioButton button6 ;
    private JRadioButton button7 ;
    private JRadioButton button8 ;
    private JRadioButton button9 ;
    /**
     * Its state becomes par[7]: "1" when ticked, "0" when not; it starts ticked.
     */
    private JCheckBox b_oj;
    
    public String w_filter = "";
    public String werrmsg = "";
    
    /**
     * Needs at least seven arguments; with fewer, the args reads below throw
     * ArrayIndexOutOfBoundsException and no window is built.
     */
    public Od50p27(String[] args) {
      
      super.setTitle("Rekapit. radnika prema statusu stalni/sezonac");

//    Postupak dohvata opcija iz konfiguracije
      try {  IniXml.IniXml();
      }
      catch(Exception ep)
      {
        ep.printStackTrace( );
      }
      // Any key missing from the configuration falls back to the literal "N/A".
      helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A"); 

      databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
      dbUser              = IniXml.opcije.get("dbUser", "N/A");
      dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
     
      // Argument order is fixed: company, level, warehouse, shop, year, status, operator.
      p_poduzece = args[0];
      p_nivo = args[1]; 
      p_skladiste = args[2];
      p_trgovina = args[3]; 
      p_godina = args[4];   
      p_status = args[5];
      p_operater = args[6];
      
      SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
        
      w_datumod = new JFormattedTextField(f_datum);
      w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
      b_oj = new JCheckBox();
      button1 = new JRadioButton("Svi radnici", true);
      button2 = new JRadioButton("Aktivni", false);
      button3 = new JRadioButton("Otišli", false);
      button4 = new JRadioButton("Šifri", true);
      button5 = new JRadioButton("Prezimenu", false);
      button6 = new JRadioButton("Dolasku", false);
      button7 = new JRadioButton("Svi radnici", true);
      button8 = new JRadioButton("Sezonci", false);
      button9 = new JRadioButton("Stalni", false);

      // Each group makes its three buttons mutually exclusive, and since one button per group
      // starts selected, exactly one stays selected, so par[8], par[9] and par[11] always receive
      // a value.
      ButtonGroup group = new ButtonGroup();
      group.add(button1);
      group.add(button2);
      group.add(button3);
      
      ButtonGroup group2 = new ButtonGroup();
      group2.add(button4);
      group2.add(button5);
      group2.add(button6);

      ButtonGroup group3 = new ButtonGroup();
      group3.add(button7);
      group3.add(button8);
      group3.add(button9);

// ----------------------------------------------
// Pocetna vrijednost datuma   
      
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.DAY_OF_MONTH,-5);         
       
      // The end date starts as the current date and time.
      w_datumdo .setValue(new Date());
      
      // Derived from the end date with the day forced to 1 and the month to 0 (January), giving
      // the first of January of the current year at the same time of day.
      GregorianCalendar dod = new GregorianCalendar();
      dod.setTime((Date) w_datumdo.getValue());
      dod.set(Calendar.DAY_OF_MONTH,  1);
      dod.set(Calendar.MONTH,  0);

      Date odset = new Date();
      odset . setTime (dod . getTimeInMillis());
      
      w_datumod .setValue(odset);
        
// ----------------------------------------------

    JLabel bl_oj = new JLabel("Podaci po OJ");
    JLabel w_datumodLabel = new JLabel("Od datuma");
    JLabel w_datumdoLabel = new JLabel("Do datuma");
    b_oj.setToolTipText("Radnike pokazati po OJ?");
    b_oj.setSelected     (true);

    w_datumodLabel .setLabelFor(w_datumod);
    w_datumdoLabel .setLabelFor(w_datumdo);

    w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
    w_datumdo.setColumns(6);
    
    // The run of spaces reserves width for the red message label, which is emptied after each Ok
    // run.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground         (java.awt.Color.red);
    poruka.setBorder             (javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));

    //Lay out the text controls and the labels.
    JPanel textControlsPane = new JPanel();
    GridBagLayout      gridbag = new GridBagLayout();
    GridBagConstraints c       = new GridBagConstraints();
    // The left inset of 5 applies to every component, because the same constraints object c is
    // reused for all of them.
    c  . insets.left =5;

    textControlsPane.setLayout(gridbag);

    // Since c is shared, each block below sets gridx, gridy, gridwidth and gridheight again;
    // anything not reset carries over to the next component.
    c.anchor  = GridBagConstraints.WEST;
    c.fill    = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                        //reset to default
    c.weighty = 0.0;  

    c.gridx      = 1;
    c.gridy      = 1;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx      = 2;
    c.gridy      = 1;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add   (w_datumdo);

    // The three rows of radio buttons sit in rows 3, 5 and 7, each using columns 0, 2 and 4.
    c.gridx      = 0;
    c.gridy      = 3;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button1, c);
    textControlsPane.add (button1);

    c.gridx      = 2;
    c.gridy      = 3;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button2, c);
    textControlsPane.add (button2);

    c.gridx      = 4;
    c.gridy      = 3;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button3, c);
    textControlsPane.add (button3);
    
    c.gridx      = 0;
    c.gridy      = 5;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button4, c);
    textControlsPane.add (button4);

    c.gridx      = 2;
    c.gridy      = 5;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button5, c);
    textControlsPane.add (button5);

    c.gridx      = 4;
    c.gridy      = 5;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button6, c);
    textControlsPane.add (button6);
    
    c.gridx      = 0;
    c.gridy      = 7;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button7, c);
    textControlsPane.add (button7);

    c.gridx      = 2;
    c.gridy      = 7;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button8, c);
    textControlsPane.add (button8);

    c.gridx      = 4;
    c.gridy      = 7;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button9, c);
    textControlsPane.add (button9);

    c.gridx      = 1;
    c.gridy      = 9;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(bl_oj, c);
    textControlsPane.add   (bl_oj);
    
    c.gridx      = 2;
    c.gridy      = 9;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_oj, c);
    textControlsPane.add   (b_oj);

    // REMAINDER and CENTER are set last so they affect only the message label, which shares row 9
    // with the checkbox and its label.
    c.gridwidth=GridBagConstraints.REMAINDER; //end row
    c.anchor  = GridBagConstraints.CENTER;
    c.gridx      = 0;
    c.gridy      = 9;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add   (poruka);

    textControlsPane.setBorder(
      BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));

    //Put everything together.
    JPanel leftPane = new JPanel();
    BoxLayout leftBox  = new BoxLayout(leftPane,  BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // Holds the Ok and help buttons side by side along the X axis.
    JPanel p = new JPanel();
      JButton wok     = new JButton("Ok");
      JButton wcancel = new JButton("Clear");
      JButton whelp   = new JButton("Pomoć");
     
      wok    .setMnemonic(KeyEvent.VK_O);  
      wcancel.setMnemonic(KeyEvent.VK_O);
      whelp  .setMnemonic(KeyEvent.VK_H);

      // Builds the parameter array from the launch arguments and the current selections, then runs
      // Od50p27_1 with it.
      wok.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent e)
        {    
          // Eighteen slots; only slots 0 to 11 are filled here, and slots 12 to 17 stay empty
          // strings.
          String[]   par = {"","","","","","","","","","","","","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo; 
          par[2] = p_skladiste;
          par[3] = p_trgovina; 
          par[4] = p_godina;   
          par[5] = p_status;
          par[6] = "Od50p27_1";
          
          try {
              // par[6] ends up holding the operator, replacing the program name assigned just
              // above.
              par[6] = p_operater;
              
              if (b_oj.isSelected())
                par[7] = "1";
              else  
                par[7] = "0"; 

              // Status choice by button order: all workers "1", active "2", departed "3".
              if (button1.isSelected())
                  par[8] = "1";
              if (button2.isSelected())
                  par[8] = "2";
              if (button3.isSelected())
                  par[8] = "3";

              // Sort choice: code "1", surname "2", arrival "3".
              if (button4.isSelected())
                  par[9] = "1";
              if (button5.isSelected())
                  par[9] = "2";
              if (button6.isSelected())
                  par[9] = "3";
              
              par[10] = w_datumdo.getText();

              // Worker type: all "1", seasonal "2", permanent "3".
              if (button7.isSelected())
                  par[11] = "1";
              if (button8.isSelected())
                  par[11] = "2";
              if (button9.isSelected())
                  par[11] = "3";
              
              // Runs synchronously on the event thread, so this window waits until Od50p27_1.main
              // returns.
              Od50p27_1 myprg = new Od50p27_1();
              myprg.main(par);

              // Reached only when Od50p27_1.main returns normally; an exception skips straight to
              // the stack trace and leaves the message as it was.
              poruka.setForeground (java.awt.Color.red);
              poruka.setText       ("");
          }
          catch (Exception ep) {ep.printStackTrace();} 
        }
      });

      wcancel.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent e)
        {    
        }
      });
      
      whelp.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent A)
        {
          // Single-element argument array for Fun.run, holding the help PDF path.
          String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
          try
          {
          Fun.run(ppp);
          }
          catch(Exception e){e.printStackTrace( );}
      }} );      
      
     p.add(wok);
     p.add(whelp);
     BoxLayout leftBox1  = new BoxLayout(p,  BoxLayout.X_AXIS);
     p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box  = new BoxLayout(contentPane,  BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane); 
    contentPane.add(p);
    
    setContentPane(contentPane);

 }

  public void actionPerformed(ActionEvent e) { 
  }
  
      /**
       * Repeats the constructor's argument and configuration reads on this instance, adds the PDF
       * name, opens the database connection, then creates and shows a separate Od50p27 window.
       */
      public void main_1 (String[] args)
      {  

       p_poduzece = args[0];
       p_nivo = args[1]; 
       p_skladiste = args[2];
       p_trgovina = args[3]; 
       p_godina = args[4];   
       p_status = args[5];
       p_operater = args[6];
       
        // Must run before the frame below is created to affect its decorations.
        JFrame.setDefaultLookAndFeelDecorated(true);

//    Postupak dohvata opcija iz konfiguracije
      try {  IniXml.IniXml();
      }
      catch(Exception ep)
      {
        ep.printStackTrace( );
      }
      helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A"); 

      databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
      dbUser              = IniXml.opcije.get("dbUser", "N/A");
      dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
     
        sNameOfPdf          = pdfDirectory+naziv_liste+".pdf";

        try
        {
        String databaseDriverName = dbDriver;
        // Loads the JDBC driver class named in the configuration; if loading or connecting fails,
        // the error is printed and con stays null.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch(Exception sqle) {sqle.printStackTrace( );System.out.println(sqle.getMessage( ));}
        
        // The new instance runs the constructor again, re-reading the configuration and rebuilding
        // the controls from the same args.
        frame = new Od50p27(args);
        // The con used here belongs to the instance running main_1, not to the frame being closed;
        // if it is null, the resulting exception is caught and printed.
        frame.addWindowListener(new WindowAdapter()
        {  @Override
            public void windowClosing(WindowEvent e)
            {
               try { con.close();
                 } catch(Exception sqle) {sqle.printStackTrace( );System.out.println(sqle.getMessage( ));}
            }
        });

        // A fixed 500 by 200 size, then Fun.center positions the frame before it is shown.
        frame.setSize(500,200);
        Fun.center(frame);
        
        frame.setVisible(true);
      }
      
    /**
     * The instance built here is never made visible; it only runs main_1 and keeps the database
     * connection in its con field.
     */
    public static void main(String[] args) { 
          
            Od50p27 m = new Od50p27(args);
            m.main_1(args);
        }

}
