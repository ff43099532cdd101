/*
 * Builds a Swing window that collects options for a worked-hours recap and hands them to
 * Od20p28_1. Settings come from IniXml.opcije, which holds paths plus JDBC driver, URL, user and
 * password, and a JDBC connection is opened from them. That connection pre-fills both range fields
 * with the highest brobrad for the company. Pressing Ok packs the startup arguments and the form
 * choices into a 20-slot string array and calls Od20p28_1.main with it. main builds one instance,
 * and main_1 then opens a fresh connection and shows a second instance, whose close handler closes
 * both connections.
 */
package hr.obradex.od.od20p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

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

/**
 * 
 * Class-Description   :  Rekapitulacija sati 
 */

public class Od20p28 extends MyJFrame implements ActionListener {

  // globals
  public String w_prghelp     = "Od20p28";

  /**
   * Each path and database setting below is filled from IniXml.opcije, where "N/A" stands for any
   * missing key.
   */
  public String helpDirectory = "", databaseDirectory = "";
  public String sNameOfPdf = "";
  // acrobat reader
  public String acrobatpath = "";
  public String pdfDirectory = "";
  // db driver 
  public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";

  // globals
  public Connection    con;

  /**
   * Used as the window title and as the base name of sNameOfPdf.
   */
  public String naziv_liste = "Rek. odrađenih sati";

  /**
   * Set only by main_1, which shows it and uses it in the close handler.
   */
  public JFrame frame;

  // input parameters
  public String p_poduzece  = "0";
  /**
   * The p_ values are copied from args[0]..args[6] and passed on unchanged as par[0]..par[6].
   */
  public String p_nivo 		  = "0";
  public String p_skladiste = "0";
  public String p_trgovina  = "0";
  public String p_godina    = "0";
  public String p_status 	  = "0";
  public String p_operater  = "";

  public String w_filter = "";

  public String werrmsg 	= "";

  // dijalozi
  protected JLabel poruka;
  /**
   * button1 to button3 form one group and button4 and button5 another; only the second group is
   * read when Ok is pressed.
   */
  private JRadioButton button1, button2, button3, button4, button5;
  private JCheckBox b_rsati, b_oj;

  private JFormattedTextField w_brobradod, w_brobraddo, w_vrsatod, w_vrsatdo;

  /**
   * args must hold at least seven elements, or the copies below throw
   * ArrayIndexOutOfBoundsException before the window is built.
   */
  public Od20p28(String[] args) {

    super.setTitle(naziv_liste);

    // ulazni parametri	
    p_poduzece = args[0];
    p_nivo 	   = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status 	 = args[5];
    p_operater = args[6];


    // inicijalizacija putanja (help, acrobat,...)
    try
    {
      // Loads the settings that the get calls below read; if loading fails, the trace is printed
      // and the defaults are used.
      IniXml.IniXml();    
    } 
    catch (Exception ep) {ep.printStackTrace();}
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    // db driver 
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");


    // connection ------------------------------------------------------------------------------
    try {
      String databaseDriverName = dbDriver;
      // Loads and registers the JDBC driver class named in the settings before DriverManager is
      // asked for a connection. On failure con stays null, and GetBroj then falls back to 0.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,
          dbUser,
          dbPassword);
    } catch(Exception sqle)
    { 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }


    // A '#' pattern shows digits without grouping and does not cap their number. setColumns
    // further down sets only the visible width, so 12345 still shows as "12345" in a 4-column
    // field.
    DecimalFormat f_vrsat = new DecimalFormat("####");
    DecimalFormat f_brobrad = new DecimalFormat("######");
    w_brobradod  = new JFormattedTextField(f_brobrad);
    w_brobraddo  = new JFormattedTextField(f_brobrad);
    w_vrsatod  = new JFormattedTextField(f_vrsat);
    w_vrsatdo  = new JFormattedTextField(f_vrsat);

    // Both range ends start at the same number, the current maximum from GetBroj, so the default
    // range covers one brobrad.
    w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
    w_brobraddo.setValue(new Integer(GetBroj(p_poduzece))); 
    w_vrsatod.setValue(new Integer(1));
    w_vrsatdo.setValue(new Integer(9999));
    b_rsati    = new JCheckBox();
    b_oj       = new JCheckBox();

    button1 = new JRadioButton("Svi radnici", true);
    button2 = new JRadioButton("Aktivni", false);
    button3 = new JRadioButton("Otišli", false);
    button4 = new JRadioButton("Šifri", true);
    button5 = new JRadioButton("Prezimenu", false);

    //Create labels for the text fields.
    JLabel w_brobradodLabel  = new JLabel("Od obrade");
    JLabel w_brobraddoLabel  = new JLabel("Do obrade");	
    JLabel w_vrsatodLabel    = new JLabel("Od vrste");
    JLabel w_vrsatdoLabel    = new JLabel("Do vrste");

    //Associate labels with the corresponding components.
    w_brobradodLabel.setLabelFor(w_brobradod);
    w_brobraddoLabel.setLabelFor(w_brobraddo);
    w_vrsatodLabel.setLabelFor(w_vrsatod);
    w_vrsatdoLabel.setLabelFor(w_vrsatdo);

    //Radiobuttons
    ButtonGroup group = new ButtonGroup();

    group.add(button1);
    group.add(button2);
    group.add(button3);

    //Radiobuttons
    ButtonGroup group2 = new ButtonGroup();

    group2.add(button4);
    group2.add(button5);

    // date five days back (not used further)
    Calendar calendar = Calendar.getInstance();

    calendar.add(Calendar.DATE, -5);

    w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
    w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
    w_vrsatod.setToolTipText(Fun.Convert("/u0160ifra vrsate sati od "));
    w_vrsatdo.setToolTipText(Fun.Convert("/u0160ifra vrsate sati do "));
    b_rsati.setToolTipText("Radnike pokazati po vrstama sati");
    b_rsati.setSelected(true);
    JLabel bl_oj     = new JLabel("Podaci po OJ");
    b_oj.setToolTipText("Radnike pokazati po OJ?");
    b_oj.setSelected(false);

    w_brobradod.setColumns(6);
    w_brobraddo.setColumns(6);
    w_vrsatod.setColumns(4);
    w_vrsatdo.setColumns(4);

    // left pane -----------------------------------------------------------------------------------------

    // 0.1 Poruka
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red); 
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    //Create a panel that uses GridBagLayout.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    // This one constraints object is reused for every cell. That works because
    // GridBagLayout.setConstraints stores a copy, so a later change to c does not move components
    // placed earlier.
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);

    // 1.1
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;                       //reset to default
    c.gridx = 0;
    // Rows 2, 3, 5 and 7 are used. GridBagLayout gives unused rows no height, so the gaps add no
    // space.
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brobradodLabel, c);
    textControlsPane.add(w_brobradodLabel); 

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brobradod, c);
    textControlsPane.add(w_brobradod);

    // 1.2

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brobraddoLabel, c);
    textControlsPane.add(w_brobraddoLabel);  

    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brobraddo, c);
    textControlsPane.add(w_brobraddo);


    // 2.1
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button4, c);
    textControlsPane.add(button4);

    // 2.2
    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button5, c);
    textControlsPane.add(button5);



    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(bl_oj, c);
    textControlsPane.add(bl_oj);
    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_oj, c);
    textControlsPane.add(b_oj);


    // 3. poruka
    c.gridwidth = GridBagConstraints.RELATIVE;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 7;
    gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka);


    //Put everything together.

    textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5))
    );

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);



    // ----------------------------------------------------------------

    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomoć");


    // 1. mnemonics
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O); 
    whelp.setMnemonic(KeyEvent.VK_H);


    // OK 
    wok.addActionListener (new ActionListener ()
    {
      public void actionPerformed (ActionEvent e)
      {


        // Slots 0-10 are filled below. Slots 11-19 stay empty strings, so Od20p28_1 always
        // receives 20 elements.
        String[] par = {"", "", "", "", "", "", "", "", "", "", "","","","","","","","","", ""}; 
        par[0] =	p_poduzece;
        par[1] =	p_nivo;	
        par[2] =	p_skladiste;
        par[3] =	p_trgovina;
        par[4] = 	p_godina;
        par[5] =	p_status;
        par[6] =	"Od20p28_1";

        try {

          // This replaces the program name put in par[6] just above with the operator from
          // args[6].
          par[6] = p_operater;
          if (b_oj.isSelected())
            par[7] = "1";
          else
           	par[7] = "0";
          
          // par[8] becomes "1" for the Šifri choice and "2" for Prezimenu. The group starts with
          // button4 selected, so one of the two normally holds.
          if (button4.isSelected()) 
           par[8] = "1";

          if (button5.isSelected()) 
           par[8] = "2";
          
          
          // getText returns the field's current text, including an edit that was not yet
          // committed, not the Integer value. The default is the GetBroj number formatted by
          // "######", for example "57".
          par[9] = w_brobradod.getText();
          par[10] = w_brobraddo.getText(); 

          // Runs the report synchronously on the event thread. The message label is cleared only
          // if this call returns without throwing.
          Od20p28_1 myprg = new Od20p28_1();
          myprg.main(par);
          poruka.setForeground(Color.red);       
          poruka.setText("");

        } catch (Exception ep){ep.printStackTrace();}

      }
    });

    // Brisanje 
    wcancel.addActionListener (new ActionListener ()
    {
      public void actionPerformed (ActionEvent e)
      {

      }
    });

    // Help 
    whelp.addActionListener (new ActionListener ()
    {
      public void actionPerformed (ActionEvent event)
      {

        // The help file is named after w_prghelp, giving helpDirectory + "/Od20p28.pdf"; with no
        // setting this becomes "N/A/Od20p28.pdf".
        String [] ppp   = {helpDirectory + "/"+w_prghelp+".pdf"};
        try
        {
          Fun.run (ppp);
        }
        catch (Exception e)  { e.printStackTrace();  }
      }
    });


    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);


    // set default content pane
    JPanel contentPane = new javax.swing.JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);


    setContentPane(contentPane);

  }


  /**
   * Returns the highest brobrad in tparmobr for the given company, read from the first column
   * through Fun.myGetInt. The result is 0 when no row comes back or any exception occurs,
   * including a null con after a failed connect.
   */
  private int GetBroj(String w_poduzece) 
  {


    int res = 0;

    try	 {

      String sql = " select max(brobrad)    "+
          "from  tparmobr  "+
          "where poduzece = ?";

      // The company is bound as a parameter rather than joined into the SQL text.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      if(rs.next()) {
        res = Fun.myGetInt(rs, 1);
      }
      // The result set and statement are closed only on the success path; an exception skips
      // straight to the catch.
      rs.close();
      stmt_read.close();

    } catch(Exception sqle)
    { 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return res;

  }


  // required methods from implemented interfaces
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Repeats the argument and settings steps of the constructor for this instance, then builds and
   * shows a new Od20p28 as frame. That new instance opens its own connection, so two connections
   * stay open until the window closes.
   */
  public void main_1(String[] args) {

    // ulazni parametri	
    p_poduzece = args[0];
    p_nivo 	   = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status 	 = args[5];
    p_operater = args[6];


    //Make sure we have nice window decorations.
    JFrame.setDefaultLookAndFeelDecorated(true);


    // inicijalizacija putanja (help, acrobat,...)
    try
    {
      IniXml.IniXml();    
    } 
    catch (Exception ep) {ep.printStackTrace();}
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    // db driver 
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // The directory and name are joined without a separator. For example, pdfDirectory "out/"
    // gives "out/Rek. odrađenih sati.pdf", so the setting needs its own trailing slash.
    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

    try {
      // Closes the connection the constructor opened on this instance before a new one is assigned
      // to con.
      if (con != null) con.close();
    } catch(Exception sqle) { sqle.printStackTrace(); }

    // connection ------------------------------------------------------------------------------
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,
          dbUser,
          dbPassword);
    } catch(Exception sqle)
    { 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }



    //Create and set up the window.
    frame = new Od20p28(args);

    // Closes the shown frame's connection and then this instance's connection. Separate try blocks
    // let the second close run even if the first throws.
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {

        try
        {
          ((Od20p28) frame).con.close();
        }
        catch(Exception sqle) { sqle.printStackTrace(); }
        try
        {
          con.close();
        }  
        catch(Exception sqle)
        { 
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    }
        );


    //Display the window.
    frame.setSize(550, 220);
    // The size is set first so that Fun.center works with the final dimensions.
    Fun.center(frame);
    frame.setVisible(true);
  }

  /**
   * Entry point that passes the same args array to both the constructor and main_1. The instance
   * built here is never made visible and serves to run main_1.
   */
  public static void main(String[] args) {
    Od20p28 m = new Od20p28(args);
    m.main_1(args);
  }



}
