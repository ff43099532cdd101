/*
 * Shows a small Swing form that collects a range of processing numbers, a range of four-digit unit
 * codes and a sort choice, then passes them with seven caller-supplied context strings to
 * Od20p29_1.main when Ok is pressed. Settings come from IniXml.opcije, and a JDBC connection
 * opened from them is used during construction by GetBroj to preset both processing-number fields
 * to the highest brobrad stored in tparmobr for the company in args[0]. main builds one instance
 * and calls main_1 on it, which reconnects and builds and shows a second instance.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;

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
import javax.swing.SwingConstants;

/**
 * The class-level ActionListener method is empty; every button gets its own anonymous listener in
 * the constructor instead.
 */
public class Od20p29 extends MyJFrame 
implements ActionListener 
{		

  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  public String w_prghelp        = "Od20p29";
  public String helpDirectory      = "";
  public String databaseDirectory  = "";
  public String sNameOfPdf         = "";
  public String acrobatpath        = "";
  public String pdfDirectory       = "";
  public String dbDriver           = "";
  public String dbUrl              = "";
  public String dbUser             = "";
  public String dbPassword         = "";
  /**
   * Opened in the constructor and read by GetBroj; it stays null if the driver or connection
   * fails, and GetBroj then returns 0.
   */
  public Connection con;

  public String naziv_liste     = "Rek. odra\u0111enih sati za nivo 40";
  public JFrame frame;
  /**
   * These defaults are replaced from args[0] to args[6] in both the constructor and main_1.
   */
  public String p_poduzece      =  "0";
  public String p_nivo =  "0";
  public String p_skladiste =  "0";
  public String p_trgovina =  "0";
  public String p_godina =  "0";
  public String p_status =  "0";
  public String p_operater      =  "";
  public String w_filter        =  "";
  public String werrmsg         =  "";
  /**
   * Status line under the form; the Ok handler blanks it after a run.
   */
  protected JLabel               poruka;

  private JRadioButton           button1, button2, button3, button4, button5;
  private JCheckBox              b_rsati, b_oj;
  JFormattedTextField            w_brobradod,  w_brobraddo,
                                 w_odmt, w_domt;
  Torgjed_Combo           Codmt,        Cdomt;


  /**
   * Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any window
   * is built.
   */
  public Od20p29(String[] args)
  {
    super.setTitle(naziv_liste);
    
    p_poduzece       =  args[0];
    p_nivo =  args[1];
    p_skladiste =  args[2];
    p_trgovina =  args[3];
    p_godina =  args[4];
    p_status =  args[5];
    p_operater       =  args[6];
    
    // A failed settings load is only printed, so each lookup below falls back to the literal
    // "N/A".
    try
    {
      IniXml.IniXml();
    }
    catch (Exception  ep)
    {
      ep.printStackTrace();
    }
    helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver           = IniXml.opcije.get("dbDriver", "N/A"); 
    dbUrl              = IniXml.opcije.get("dbUrl", "N/A"); 
    dbUser             = IniXml.opcije.get("dbUser", "N/A"); 
    dbPassword         = IniXml.opcije.get("dbPassword", "N/A");

    // Loading the driver class lets DriverManager find it; any failure here is printed and leaves
    // con null.
    try
    {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    String MASKA = "####";
    DecimalFormat f_decimaldvije = new DecimalFormat(MASKA);
        
    // Neither pattern contains a comma, so no grouping separators are shown and getText later
    // yields plain digits such as "1234".
    MASKA = "######";
    DecimalFormat f_brobrad      = new DecimalFormat(MASKA);

    MASKA = "###0";
    DecimalFormat f_siforgj      = new DecimalFormat(MASKA);

    w_brobradod         = new JFormattedTextField(f_brobrad);
    w_brobraddo         = new JFormattedTextField(f_brobrad);

    w_odmt              = new JFormattedTextField(f_siforgj);
    w_domt              = new JFormattedTextField(f_siforgj);

    // Each combo is built with its code field and the company from args[0].
    Codmt               = new Torgjed_Combo(w_odmt,  15,  p_poduzece,
                                          40);

    Cdomt               = new Torgjed_Combo(w_domt,  15,  p_poduzece,
                                          40);

    // Both ends start at the latest processing number, so by default the range covers a single
    // processing; if the lookup failed both show 0.
    w_brobradod.setValue( new Integer(GetBroj(p_poduzece)));
    w_brobraddo.setValue( new Integer(GetBroj(p_poduzece)));
    w_odmt.setValue( new Integer(0));
    // 0 to 9999 spans every code that fits the four-digit field, so by default no unit is
    // excluded.
    w_domt.setValue( new Integer(9999));
    
    b_rsati           = new JCheckBox(); 
    b_oj              = new JCheckBox(); 

    button4      = new JRadioButton("Šifri", true);
    button5      = new JRadioButton("Prezimenu", false);


    JLabel w_brobradodLabel   = new JLabel("Od obrade");
    JLabel w_brobraddoLabel   = new JLabel("Do obrade");

    JLabel l_odmt         = new JLabel("Od OJ");
    JLabel l_domt         = new JLabel("Do OJ");
    

    w_brobradodLabel.setLabelFor(w_brobradod);
    w_brobraddoLabel.setLabelFor(w_brobraddo);

    l_odmt.setLabelFor(w_odmt);
    l_domt.setLabelFor(w_domt);
    

    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    group.add(button3);


    // The group keeps exactly one sort option selected, and button4 starts selected, so the Ok
    // handler always sets par[8].
    ButtonGroup group2 = new ButtonGroup();
    group2.add(button4);
    group2.add(button5);


    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5);
    
    w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
    w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));

    w_odmt.setToolTipText("Od \u0160ifre OJ");
    w_domt.setToolTipText("Do \u0160ifre OJ");
    

    w_brobradod.setColumns(6);
    w_brobraddo.setColumns(6);

    w_odmt.setColumns(4);
    w_domt.setColumns(4);
    

    // The run of spaces gives the empty label a width, so the row keeps its size before any
    // message is set.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);

    c.anchor  = GridBagConstraints.WEST;
    c.fill    = GridBagConstraints.NONE;

    c.weightx           = 0.0;
    c.weighty           = 0.0;

    // GridBagLayout gives empty rows no height, so starting at row 2 and skipping row 6 leaves no
    // gaps.
    c.gridx             = 0;
    c.gridy             = 2;
    c.gridwidth         = 1;
    c.gridheight        = 1;
    gridbag.setConstraints(w_brobradodLabel, c);
    textControlsPane.add(w_brobradodLabel);

    c.gridx             = 1;
    c.gridy             = 2;
    c.gridwidth         = 1;
    c.gridheight        = 1;
    gridbag.setConstraints(w_brobradod, c);
    textControlsPane.add(w_brobradod);


    c.gridx             = 2;
    c.gridy             = 2;
    c.gridwidth         = 1;
    c.gridheight        = 1;
    gridbag.setConstraints(w_brobraddoLabel, c);
    textControlsPane.add(w_brobraddoLabel);

    c.gridx             = 3;
    c.gridy             = 2;
    c.gridwidth         = 1;
    c.gridheight        = 1;
    gridbag.setConstraints(w_brobraddo, c);
    textControlsPane.add(w_brobraddo);


    c.gridx             = 0;
    c.gridy             = 3;
    c.gridwidth         = 1;
    c.gridheight        = 1;
    gridbag.setConstraints(l_odmt, c);
    textControlsPane.add(l_odmt);

    c.gridx             = 1;
    c.gridy             = 3;
    c.gridwidth         = 1;
    c.gridheight        = 1;
    gridbag.setConstraints(w_odmt, c);
    textControlsPane.add(w_odmt);

    c.gridx             = 2;
    c.gridy             = 3;
    c.gridwidth         = 1;
    c.gridheight        = 1;
    gridbag.setConstraints(Codmt, c);
    textControlsPane.add(Codmt);


    c.gridx             = 0;
    c.gridy             = 4;
    c.gridwidth         = 1;
    c.gridheight        = 1;
    gridbag.setConstraints(l_domt, c);
    textControlsPane.add(l_domt);

    c.gridx             = 1;
    c.gridy             = 4;
    c.gridwidth         = 1;
    c.gridheight        = 1;
    gridbag.setConstraints(w_domt, c);
    textControlsPane.add(w_domt);

    c.gridx             = 2;
    c.gridy             = 4;
    c.gridwidth         = 1;
    c.gridheight        = 1;
    gridbag.setConstraints(Cdomt, c);
    textControlsPane.add(Cdomt);

    
    c.gridx             = 1;
    c.gridy             = 5;
    c.gridwidth         = 1;
    c.gridheight        = 1;
    gridbag.setConstraints(button4, c);
    textControlsPane.add(button4);


    c.gridx             = 2;
    c.gridy             = 5;
    c.gridwidth         = 1;
    c.gridheight        = 1;
    gridbag.setConstraints(button5, c);
    textControlsPane.add(button5);

    // REMAINDER makes the message span the whole row, and CENTER places it under the middle of the
    // fields.
    c.gridwidth   = GridBagConstraints.REMAINDER;     //end row
    c.anchor      = GridBagConstraints.CENTER;
    c.gridx       = 0;
    c.gridy       = 7;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                               BorderFactory.createTitledBorder(""),
                               BorderFactory.createEmptyBorder(5, 5, 5, 5))
                               );

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    // Button bar placed below the form in the vertical content pane.
    JPanel p = new JPanel();
    JButton wok      = new JButton("Ok");
    JButton wcancel  = new JButton("Clear");
    JButton whelp    = new JButton("Pomoć");


    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) 
      { 
        // Twenty slots are passed; slots 13 to 19 stay empty strings.
        String[] par = {"","","","","","","","","","","","","","","","","","","",""};
        
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Od20p29_1";

        try
        {
        	// Slot 6 ends up holding the operator, and slot 7 is always "1".
        	par[6]  = p_operater;
          par[7]  = "1";
          // Slot 8 encodes the sort: "1" for code order, "2" for surname order.
          if (button4.isSelected()) 
          {
            par[8]  = "1"; 
          }
          if (button5.isSelected()) 
          {
            par[8]  = "2"; 
          }
          // The displayed text is passed, not the committed value, so an edit that is still being
          // typed is sent as typed.
          par[9]  = w_brobradod.getText();
          par[10]  = w_brobraddo.getText();
          par[11] = w_odmt.getText();
          par[12] = w_domt.getText();

          // The report runs in the same JVM; an exception from it is caught below and leaves the
          // message line unchanged.
          Od20p29_1   myprg = new Od20p29_1();
          myprg.main(par);

          poruka.setForeground(Color.red);
          poruka.setText("");

        }
        catch (Exception  ep)
        {
          ep.printStackTrace();
        }
      }
    });

    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {

      }
    });

    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event) 
      {
        String[] ppp;
        ppp  =  new String[1];
        // With a missing helpDirectory setting this becomes "N/A/Od20p29.pdf".
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

        try
        {
          Fun.run(ppp);
        }
        catch (Exception  e)
        {
          e.printStackTrace();
        }
      }
    });

    p.add(wok);
    p.add(whelp);

    // BoxLayout is set after the buttons are added; the container lays out its existing children
    // with it, placing them side by side.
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
   * Returns the highest brobrad for the given company, or 0 when the query cannot run, for example
   * when con is null.
   */
  private int GetBroj(String  w_poduzece)
  {
    String              sql;
    PreparedStatement   stmt_read;
    ResultSet           rs;
    
    int res = 0;
    
    try
    {
      // An aggregate without GROUP BY returns one row, so rs.next() succeeds even when the company
      // has no rows.
      sql   =" select max(brobrad) "+
             "   from  tparmobr " +
             " where poduzece = ?";

      stmt_read   = con.prepareStatement(sql);       
      stmt_read.setString(1, w_poduzece);
      rs   = stmt_read.executeQuery();

      if (rs.next())
      {
        res = Fun.myGetInt(rs, 1);
      }      

      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Any exception above is only printed, and the 0 set at the start is returned.
    return res;
  }
  
  public void actionPerformed(ActionEvent e) 
  { 

  }



  /**
   * Takes the same seven arguments as the constructor and repeats its settings and connection
   * setup on the instance main created.
   */
  public void main_1(String[] args)
  {
    p_poduzece       =  args[0];
    p_nivo =  args[1];
    p_skladiste =  args[2];
    p_trgovina =  args[3];
    p_godina =  args[4];
    p_status =  args[5];
    p_operater       =  args[6];
    
    //Make sure we have nice window decorations.
    JFrame.setDefaultLookAndFeelDecorated(true);

    try
    {
      IniXml.IniXml();
    }
    catch (Exception  ep)
    {
      ep.printStackTrace();
    }
    helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver           = IniXml.opcije.get("dbDriver", "N/A"); 
    dbUrl              = IniXml.opcije.get("dbUrl", "N/A"); 
    dbUser             = IniXml.opcije.get("dbUser", "N/A"); 
    dbPassword         = IniXml.opcije.get("dbPassword", "N/A"); 

    sNameOfPdf  = pdfDirectory + naziv_liste + ".pdf";

    try
    {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();

      // The connection opened by this instance's constructor is closed first, so only one
      // connection per instance stays open.
      if (con != null) con.close();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The displayed frame is a new instance. The instance main_1 runs on, created by main, is
    // never shown; main_1 closes its first connection and the close handler its second.
    frame = new Od20p29(args);

    frame.addWindowListener(new WindowAdapter() 
    {
      // Closes the shown frame's connection first; if that throws, this instance's connection is
      // not closed.
      @Override
      public void windowClosing(WindowEvent e) 
      {
        try
        {
          ((Od20p29) frame).con.close();
          con.close();          
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    }); 

    // Fixed size for the form; Fun.center is then applied to the sized frame before it is shown.
    frame.setSize(550,220);

    Fun.center(frame);
    frame.setVisible(true);
  }

  /**
   * Construction runs before main_1, so the database lookups in the first instance happen before
   * main_1 replaces its connection.
   */
  public static void main(String[] args)
  {
    Od20p29 m = new Od20p29(args);
    m.main_1(args);
  }
}
