/*
 * Builds a Swing parameter form for the "Rek. odrađenih sati za nivo 30" report and hands the
 * chosen values to Od20p34_1 as a string array. The form holds a processing-number range, an OJ
 * code range and a choice between the Šifri and Prezimenu buttons. Each instance reads its
 * database and help settings through IniXml in its constructor and opens its own JDBC connection.
 * That connection is then used to prefill both processing-number fields with the company's highest
 * number. Start-up goes through main, which builds one instance and calls main_1 on it; main_1
 * reloads the settings, reopens that instance's connection, then creates and shows a second
 * instance.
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
 * Each instance owns its connection in con and its own widgets. The Ok, help and window listeners
 * are anonymous classes that read these fields directly.
 */
public class Od20p34 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF: with helpDirectory "docs", the help button opens
   * "docs/Od20p34.pdf".
   */
  public String w_prghelp             =  "Od20p34";
  /**
   * Filled from IniXml in the constructor and again in main_1, with "N/A" passed to opcije.get as
   * the default. A driver name of "N/A" fails to load, which leaves con null.
   */
  public String helpDirectory         =  ""
  ,             databaseDirectory     =  ""
  ,             sNameOfPdf            =  ""
  ,             acrobatpath           =  ""
  ,             pdfDirectory          =  ""
  ,             dbDriver              =  ""
  ,             dbUrl                 =  ""
  ,             dbUser                =  ""
  ,             dbPassword            =  "";
  /**
   * Opened in the constructor, replaced in main_1 and closed by the window listener. It stays null
   * when loading the driver or connecting fails, and GetBroj then returns 0.
   */
  public Connection    con;

  /**
   * Used both as the window title and, in main_1, as the PDF file name.
   */
  public String 
                  naziv_liste       = "Rek. odrađenih sati za nivo 30"
  ;

  // variable from menu
  public JFrame frame;
  /**
   * Copied from args[0] to args[5], so args needs at least seven elements including p_operater.
   * They are forwarded unchanged as par[0] to par[5]; p_poduzece also selects the company in
   * GetBroj and the combos.
   */
  public String p_poduzece  = "0"
  ,             p_nivo      = "0"
  ,             p_skladiste = "0"
  ,             p_trgovina  = "0"
  ,             p_godina    = "0"
  ,             p_status    = "0"
  ;
  public String p_operater = ""
  ;
  public String w_filter               = ""
                ;

  public String    werrmsg  = "";

  /**
   * Red status line, emptied after Ok hands the parameters over without an exception.
   */
  protected JLabel        poruka;

  private JRadioButton button1
  ,                    button2
  ,                    button3
  ,                    button4
  ,                    button5
;
  private JCheckBox       
                       b_rsati
  ,                    b_oj
  ;
  
  /**
   * The text of these four fields becomes par[9] to par[12] in that order.
   */
  JFormattedTextField w_brobradod
  , w_brobraddo
  , w_odmt
  , w_domt
  ;
  /**
   * Built around w_odmt and w_domt respectively, and laid out in column 2 beside them.
   */
  Torgjed_Combo Codmt, Cdomt;
    
    
    /**
     * Sets up configuration, the connection and the whole form, but does not size or show the
     * frame; main_1 does that for the instance it creates.
     */
    public Od20p34 (String[] args) {
    super.setTitle( naziv_liste) ;
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    
    // A failure here is only printed; the lookups below still run.
    try {IniXml.IniXml ();} catch ( Exception ep ) {ep.printStackTrace(); }
    helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A"); 
    dbDriver          = IniXml.opcije.get("dbDriver",          "N/A"); 
    dbUrl             = IniXml.opcije.get("dbUrl",             "N/A"); 
    dbUser            = IniXml.opcije.get("dbUser",            "N/A"); 
    dbPassword        = IniXml.opcije.get("dbPassword",        "N/A"); 
    


        try {
          String databaseDriverName = dbDriver ;
          // Any failure, including an unknown driver class, is printed and con stays null. The
          // constructor carries on, so the form still opens.
          Class.forName ( databaseDriverName ).newInstance();
          con         = DriverManager.getConnection( dbUrl, dbUser, dbPassword );

        } catch ( Exception sqle ) {
          sqle.printStackTrace(); System. out .println ( sqle.getMessage() );
        } 
    // Neither pattern has a grouping separator, so 1234 is shown and read back as "1234" rather
    // than "1,234".
    DecimalFormat f_brobrad = new DecimalFormat("######") ;
    DecimalFormat f_siforgj = new DecimalFormat("###0") ;
    
    w_brobradod = new JFormattedTextField(f_brobrad) ;
    w_brobraddo = new JFormattedTextField(f_brobrad) ;
    w_odmt = new JFormattedTextField(f_siforgj) ;
    w_domt = new JFormattedTextField(f_siforgj) ;
    
    Codmt  = new Torgjed_Combo (w_odmt,15,p_poduzece,30);
    Cdomt  = new Torgjed_Combo (w_domt,15,p_poduzece,30);
    // Both fields start at the company's highest processing number, so the default range covers a
    // single processing, for example 57 to 57.
    w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
    w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
    // The OJ range defaults to 0 to 9999, the widest span of four digits, matching the four
    // columns set below.
    w_odmt.setValue(new Integer("0")); 
    w_domt.setValue(new Integer("9999")); 
    
    b_rsati      = new JCheckBox() ;
    b_oj      = new JCheckBox() ;
    
    
    // Šifri starts selected, so par[8] is "1" unless the user picks Prezimenu.
    button4     = new JRadioButton("Šifri",true) ;
    button5     = new JRadioButton("Prezimenu",false) ;
    
    
    JLabel w_brobradodLabel = new JLabel("Od obrade") ;
    JLabel w_brobraddoLabel = new JLabel("Do obrade") ;
    JLabel l_odmt = new JLabel("Od OJ") ;
    JLabel l_domt = new JLabel("Do OJ") ;
    
    w_brobradodLabel.setLabelFor(w_brobradod);
    w_brobraddoLabel.setLabelFor(w_brobraddo);
    l_odmt.setLabelFor(w_odmt);
    l_domt.setLabelFor(w_domt);
    
    ButtonGroup group =  new ButtonGroup() ;
    group.add(button1);
    group.add(button2);
    group.add(button3);
    
    // The group makes button4 and button5 mutually exclusive, so exactly one of them sets par[8].
    ButtonGroup group2 =  new ButtonGroup() ;
    group2.add(button4);
    group2.add(button5);
    
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5);
   
    
        w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
        w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
        w_odmt.setToolTipText("Od Šifre OJ");
        w_domt.setToolTipText("Do Šifre OJ");
        
        w_brobradod.setColumns(6);
        w_brobraddo.setColumns(6);
        w_odmt.setColumns(4);
        w_domt.setColumns(4);
       
            
        // The spaces give the label a nonzero preferred width before any message is set.
        poruka = new JLabel( "                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
       
      // ************* panel 1_1***********************
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      // c is reused for every cell, so this five-pixel left inset applies to all components in the
      // panel.
      c.insets.left = 5 ;
      textControlsPane.setLayout(gridbag);

  // labela prikaz tip
       c.anchor = GridBagConstraints.WEST;
       c.fill = GridBagConstraints.NONE;
       c.weightx = 0.0;
       c.weighty = 0.0;
       
       // Only rows 2, 3, 4, 5 and 7 hold components; GridBagLayout gives the empty rows 0, 1 and 6
       // no height.
       c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
       gridbag.setConstraints(w_brobradodLabel, c);
       textControlsPane.add(w_brobradodLabel);
       c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
       gridbag.setConstraints(w_brobradod, c);
       textControlsPane.add(w_brobradod);
       c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
       gridbag.setConstraints(w_brobraddoLabel, c);
       textControlsPane.add(w_brobraddoLabel);
       c.gridx = 3; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
       gridbag.setConstraints(w_brobraddo, c);
       textControlsPane.add(w_brobraddo);
       
       c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
       gridbag.setConstraints(l_odmt, c);
       textControlsPane.add(l_odmt);
       c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
       gridbag.setConstraints(w_odmt, c);
       textControlsPane.add(w_odmt);
       c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
       gridbag.setConstraints(Codmt, c);
       textControlsPane.add(Codmt);
       
       c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
       gridbag.setConstraints(l_domt, c);
       textControlsPane.add(l_domt);
       c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
       gridbag.setConstraints(w_domt, c);
       textControlsPane.add(w_domt);
       c.gridx = 2; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
       gridbag.setConstraints(Cdomt, c);
       textControlsPane.add(Cdomt);
       
       
       c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
       gridbag.setConstraints(button4, c);
       textControlsPane.add(button4);
       c.gridx = 2; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
       gridbag.setConstraints(button5, c);
       textControlsPane.add(button5);
       

       // REMAINDER starting at gridx 0 stretches the message cell across every column, and CENTER
       // keeps the text in the middle.
       c.gridwidth = GridBagConstraints.REMAINDER;
       c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0; c.gridy = 7;
       gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);

       textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));


      // ************ kraj panel 1_1 *******************
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);
      
      JPanel p = new JPanel();
      JButton wok       = new JButton("Ok");
      JButton wcancel   = new JButton("Clear");
      JButton whelp     = new JButton("Pomoć");
 
      wok       .setMnemonic(KeyEvent.VK_O);
      wcancel   .setMnemonic(KeyEvent.VK_O);
      whelp     .setMnemonic(KeyEvent.VK_H);


      // Collects the form values into par and runs Od20p34_1 with them. A new Od20p34_1 is created
      // on every click.
      wok     .addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e)
           {	

     	 // Twenty slots; par[13] to par[19] are always sent as empty strings.
     	 String[]  par =         { "","","","","",
     	                           "","","","","", 
     	                           "","","","","", 
     	                           "","","","",""};
     	  par[0] = p_poduzece  ;
     	  par[1] = p_nivo      ;                               
     	  par[2] = p_skladiste ;                               
     	  par[3] = p_trgovina  ;                               
     	  par[4] = p_godina    ;                               
     	  par[5] = p_status    ;
     	 // par[6] reaches Od20p34_1 as p_operater, because it is reassigned inside the try.
     	 par[6] = "Od20p34_1";
         try {
         Od20p34_1 myprg; 
     	 par[6] = p_operater ;                               
     	 // par[7] is always "1".
     	 par[7] = "1" ;                             
     	 if (button4.isSelected())                                       
     	     par[8] = "1" ;                             
     	 if (button5.isSelected())                                       
     	     par[8] = "2" ;                             
         // getText returns the current text, including edits not yet committed to the field's
         // value.
         par[9] =  w_brobradod .getText();
         par[10] = w_brobraddo .getText();
         par[11] = w_odmt .getText();
         par[12] = w_domt.getText();
         myprg = new Od20p34_1(); 
         myprg.main(par);


              // Reached only if Od20p34_1's main returns normally; an exception is printed and
              // poruka keeps its text.
              poruka.setForeground(Color.red);
              poruka.setText("");
         } catch (Exception ep ) {
    	       ep.printStackTrace();
         }

           }
    } );

    wcancel .addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e)
           {	
    }});
    
    
    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
               // helpDirectory is joined with "/", so a value that already ends in a separator
               // gives a doubled one.
               String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};	
               try {Fun.run(ppp); } catch(Exception e) {e.printStackTrace();}
        }
    } );
 
 
     // Only Ok and Pomoć are placed on the button row.
     p.add(wok);                                       
     p.add(whelp);                                       
     BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
     p.setLayout(leftBox1);
                              
     JPanel contentPane = new JPanel();
     BoxLayout box = new BoxLayout (contentPane, BoxLayout.Y_AXIS);
     contentPane.setLayout (box);
     contentPane.add(leftPane);
     contentPane.add(p);
     setContentPane(contentPane);
  }

  
  /**
   * Returns the highest brobrad in tparmobr for the company. w_poduzece is trimmed and parsed as
   * an int, so " 12 " binds 12. Any exception, such as a non-numeric company or a null con, is
   * printed and 0 is returned. If the query yields no row, res also stays 0.
   */
  private int GetBroj (String w_poduzece) {
      String sql ;
      int res = 0 ;
      PreparedStatement stmt_read = null;
      ResultSet rs        = null;

      try {
    	    sql  =  
		  " select max(brobrad)    ";
		    sql += 
		  "  from  tparmobr " ;
		  sql +=
		  " where poduzece = ?";

    	  stmt_read = con.prepareStatement ( sql );
    	  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
          rs = stmt_read.executeQuery ();
          if (rs.next())
          res =  Fun.myGetInt(rs, 1);

      	  rs.close();
    	  stmt_read.close();
      } catch ( Exception sqle ) {
          sqle.printStackTrace(); System. out .println ( sqle.getMessage() );
     }         
    return res;
    }
  
  public void actionPerformed(ActionEvent e) {

  } 

  /**
   * Re-runs the configuration and connection steps on this instance, then builds, sizes, centres
   * and shows a new Od20p34 for the same args.
   */
  public void main_1(String[] args) {
      p_poduzece  = args[0];
      p_nivo      = args[1];
      p_skladiste = args[2];
      p_trgovina  = args[3];
      p_godina    = args[4];
      p_status    = args[5];
      p_operater  = args[6];

	  
    // This applies only to frames created afterwards, so the frame created below is decorated,
    // while the instance main built before this call is not.
    JFrame.setDefaultLookAndFeelDecorated(true);

    try {IniXml.IniXml ();} catch ( Exception ep ) {ep.printStackTrace(); }
    helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A"); 
    dbDriver          = IniXml.opcije.get("dbDriver",          "N/A"); 
    dbUrl             = IniXml.opcije.get("dbUrl",             "N/A"); 
    dbUser            = IniXml.opcije.get("dbUser",            "N/A"); 
    dbPassword        = IniXml.opcije.get("dbPassword",        "N/A"); 

    // Concatenated with no separator, so pdfDirectory "out/" gives "out/Rek. odrađenih sati za
    // nivo 30.pdf".
    sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";

    // povezivanje na bazu    
    try {
      // Closes the connection this instance's constructor opened before a new one replaces it.
      if (con != null) con.close();
      String databaseDriverName = dbDriver ;
      Class.forName ( databaseDriverName ).newInstance();
      con         = DriverManager.getConnection( dbUrl, dbUser, dbPassword );

    } catch ( Exception sqle ) {
      sqle.printStackTrace(); System. out .println ( sqle.getMessage() );
    } 

    // The displayed frame is a second instance that opens its own connection in its constructor.
    // The listener below closes con of this instance, the one opened just above, and con of the
    // displayed frame.
    frame = new Od20p34(args);
    // Each close is wrapped separately, so a failure on the first connection still lets the second
    // one be closed.
    frame.addWindowListener(new WindowAdapter() {
          @Override
          public void windowClosing(WindowEvent e) {
       	  try {
    	      ((Od20p34) frame).con.close();
        } catch ( Exception sqle ) {
             sqle.printStackTrace(); System. out .println ( sqle.getMessage() );
        }   
       	  try {
    	      con.close();
        } catch ( Exception sqle ) {
             sqle.printStackTrace(); System. out .println ( sqle.getMessage() );
        }   
      }
    });

  // Set the size before centring, because Fun.center receives the frame only after its size is
  // fixed.
  frame.setSize( 550, 220);
  Fun.center(frame);
  frame.setVisible(true);
  }

  /**
   * Builds an instance that only serves as the launcher; main_1 then creates and shows the visible
   * frame.
   */
  public static void main(String[] args) {
      Od20p34 m = new Od20p34 (args);
      m.main_1(args);
    }
  }
