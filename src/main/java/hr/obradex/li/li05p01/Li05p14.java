/*
 * Shows a small form that collects a date range for one business year and passes it, with seven
 * context arguments, to Li05p14_1 for printing. The static main builds one instance from the
 * arguments and calls main_1 on it. main_1 loads settings through IniXml, opens a JDBC connection
 * on that instance, then builds and shows a second Li05p14 frame. The constructor reads the same
 * seven arguments, fills the date fields from the year in the fifth one, and wires the print and
 * help buttons. The connection is closed when the shown frame starts closing.
 */
package hr.obradex.li.li05p01;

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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Li05p14 extends MyJFrame implements ActionListener {

  
  /**
   * Base name of the help PDF, so the help button opens helpDirectory/Li05p14.pdf.
   */
  public String w_prghelp="Li05p14"; 
  
  /**
   * main_1 reads this from settings and copies it onto the shown frame, whose help button reads
   * it; without that copy the help path would start with "/".
   */
  public String helpDirectory     = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver    = "";
  public String dbUrl       = "";
  public String dbUser      = "";
  public String dbPassword  = "";
  /**
   * Opened in main_1 on the instance built by main; it stays null if loading the driver or
   * connecting fails.
   */
  public Connection con;
  public String naziv_liste = "";
  public JFrame frame;

  /**
   * Caller context taken from args[0] to args[6]; p_godina must parse as an int, and all seven are
   * forwarded to the print step as par[0] to par[6].
   */
  public String       p_poduzece = "0";
  public String       p_nivo     = "0";
  public String       p_skladiste= "0";
  public String       p_trgovina = "0";
  public String       p_godina   = "0";
  public String       p_status   = "0";
  public String       p_operater = "";
  
  
  protected   JLabel             poruka;
  /**
   * Both date fields parse and show dd.MM.yyyy; their raw text, not the parsed value, is what goes
   * to the print step.
   */
  private     JFormattedTextField w_datumod;
  private     JFormattedTextField w_datumdo;
  /**
   * Starts selected; its state is sent as par[9], "1" when selected and "0" otherwise.
   */
  private     JCheckBox           b_godina;


  //===========================================================================
  // Konstruktor
  //===========================================================================
  public Li05p14(String[] args) {
    super.setTitle("Rekapitulacija prenesenih faktura");
    
    // At least seven arguments are needed; fewer throw ArrayIndexOutOfBoundsException before any
    // field is built.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6]; 
    
    w_datumod   = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    w_datumdo   = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    b_godina    = new JCheckBox();
    b_godina.setSelected(true);
 
    GregorianCalendar danas = new GregorianCalendar();
    GregorianCalendar ddo   = new GregorianCalendar();

    // In the current year the range ends today; for any other year it ends on the last day of that
    // year. A non-numeric year throws NumberFormatException here.
    if ( danas.get(Calendar.YEAR) == Integer.parseInt(p_godina) ) {
      w_datumdo.setValue(new Date());
    } else {
      // The calendar recomputes its fields only on getTimeInMillis, so setting the day before the
      // month still gives the 31st of December; the time of day stays that of now.
      ddo.set( Calendar.DATE, 31);
      ddo.set( Calendar.MONTH,11);
      ddo.set( Calendar.YEAR,Integer.parseInt(p_godina));
      Date doset   = new Date();
      doset.setTime(ddo.getTimeInMillis());
      w_datumdo.setValue(doset);
    }

    // The range start is set the same way in both cases: the first of January of the given year,
    // at the current time of day.
    GregorianCalendar dod = new GregorianCalendar();
    dod.set( Calendar.DATE, 1);
    dod.set( Calendar.MONTH,0);
    dod.set( Calendar.YEAR,Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
 
    w_datumod.setValue(odset);

    JLabel w_datumodLabel  = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel  = new JLabel(Fun.Convert("Do datuma"));

    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    
    w_datumod.setToolTipText(Fun.Convert("od datuma"));
    w_datumdo.setToolTipText(Fun.Convert("do datuma"));
    
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);

    // The spaces give the message label a starting width; it is reset to a blank after each print.
    poruka   = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();
 
    c.insets.left = 5;    
 
    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE; //reset to default
    c.weightx = 0.0; //reset to default
    c.weighty = 0.0; //reset to default

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 3;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    // GridBagLayout gives empty rows no height, so rows 3 and 13 sit directly below each other;
    // REMAINDER lets the message span the whole row and be centred.
    c.gridwidth = GridBagConstraints.REMAINDER;     //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);


    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
    
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel buttonPane = new JPanel();
    JButton wcancel   = new JButton(Fun.Convert("Clear"));
    JButton whelp     = new JButton(Fun.Convert("Pomoć"));
    JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
    
    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_P);
    
    wstampa1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Twenty slots are passed; only indexes 0 to 9 are filled, and the rest stay empty
        // strings.
        String[] par = {"","","","","","","","","","","","","","","","","","","",""};
        par[0] = p_poduzece ;
        par[1] = p_nivo     ;
        par[2] = p_skladiste;
        par[3] = p_trgovina ;
        par[4] = p_godina   ;
        par[5] = p_status   ;
        par[6] = "Li05p14_1";
        
        try {
          // Slot 6 ends up holding the operator, replacing the value set just above.
          par[6] = p_operater;
          par[7] = w_datumod.getText();
          par[8] = w_datumdo.getText();
          if ( b_godina.isSelected() ) {
            par[9] = "1";
          } else {
            par[9] = "0";
          }
          // Li05p14_1 runs through its main with the assembled parameters on the event thread; if
          // it throws, the exception is printed and the message label is left as it was.
          Li05p14_1 myprg = new Li05p14_1();
          myprg.main(par);    
          
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch ( Exception ep )  {
          ep.printStackTrace();
        }
      }
    });    

    
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent  e) {
      }
    });

    
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The path is built from this frame's own helpDirectory, which is why main_1 copies that
        // field onto the frame it shows.
        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        
        try {
          Fun.run(ppp);
        } catch ( Exception e )  {
          e.printStackTrace();
        }
      }
    });

    buttonPane.add(wstampa1);
    buttonPane.add(whelp);

    BoxLayout buttonBox = new BoxLayout(buttonPane,BoxLayout.X_AXIS);
    buttonPane.setLayout(buttonBox);

    JPanel contentPane = new JPanel();
    BoxLayout box      = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(buttonPane);
    
    setContentPane(contentPane);    
    
  }
  //===========================================================================

  //===========================================================================
  // Event Handling
  //===========================================================================
  @Override
  public void actionPerformed(ActionEvent e)
  {
  }
  //===========================================================================
  
  public void main_1(String[] args){ 
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
 
    // This must run before the frame below is created, because it only applies to frames made
    // afterwards.
    JFrame.setDefaultLookAndFeelDecorated(true);

    try {
      // A failure here is only printed, and execution goes on to the lookups below.
      IniXml.IniXml();
    } catch (Exception ep)  {
       ep.printStackTrace();
    }

    // A missing key yields "N/A", so a missing dbDriver ends in ClassNotFoundException, which is
    // caught below.
    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");  
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");

    // When started through main, naziv_liste is still empty here, so this is pdfDirectory followed
    // by ".pdf".
    sNameOfPdf        = pdfDirectory+naziv_liste+".pdf";

    try
    {
      String databaseDriverName = dbDriver;
      // Loading the class lets the driver register with DriverManager before the connection is
      // requested.
      Class.forName(databaseDriverName).newInstance();
      // On failure con stays null and the frame is still shown.
      con   = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace ();
      System.out.println (sqle.getMessage());
    }        

    
    // A fresh frame is built from the same arguments and shown, while the instance running main_1
    // keeps the connection and closes it from the listener below.
    frame= new Li05p14(args);
    ((Li05p14) frame).helpDirectory = helpDirectory;
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e)
      {
        try
        {
          // If the connection never opened, con is null and the resulting NullPointerException is
          // caught and printed.
          con.close();
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace ();
          System.out.println (sqle.getMessage());
        }
      }
    });
    frame.setSize(500, 200);
    Fun.center(frame);
    frame.setVisible(true);
  }
  
  //===========================================================================
  // main
  //===========================================================================
  public static void main(String[] args)
  {
    // This instance reads the arguments and builds its own widgets; main_1 then opens the database
    // and shows a second frame.
    Li05p14 m = new Li05p14(args);
    m.main_1(args);
  }
 
}
