/*
 * Small dialog that asks for an item number and hands it to a parent Sk05p01_1 window. It is meant
 * to be opened through the static main(args, parent), which builds the frame, assigns parent and
 * then shows it. The constructor reads seven arguments and settings through IniXml and opens its
 * own JDBC connection. OK parses the field, treating empty text as 0, writes the number into
 * parent.w_stavka and calls parent.citaj_stavku. It then closes this dialog's connection and
 * disposes the window.
 */
package hr.obradex.sk.sk05p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sk05p01_3 extends MyJFrame implements ActionListener {

  public String w_prghelp = "Sk05p01_3";
/* Directories */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

/* Database connection */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public Connection con;
  private NumberFormat cijeli_brojevi;

  public String naziv_cjenika = "Porezne_stope";
  /**
   * Must be assigned before OK is pressed, because the OK handler dereferences it; main sets it
   * right after construction.
   */
  public Sk05p01_1 parent;
  public String p_poduzece = "0";
  public String p_nivo        = "0";
  public String p_skladiste   = "0";
  public String p_trgovina    = "0";
  public String p_godina      = "0";
  public String p_status      = "0";
  public String p_operater    = "";
  protected JLabel poruka;
  public String werrmsg = "";
  public JFormattedTextField w_bst;
  public JFormattedTextField w_datum;

  /**
   * args must hold at least seven entries; the values are stored but not used by the OK handler.
   */
  public Sk05p01_3 (String args [])
  {
    super.setTitle("Broj stavke");
    setLocation(110,130);
    setSize(500,150);
    // Registered before con is assigned, so it closes whatever connection exists at closing time;
    // failures are swallowed silently.
    this.addWindowListener(new WindowAdapter() { 
      public void windowClosing(WindowEvent e){
    	  try {con.close();} catch (Exception e1) {} }  
    });
    p_poduzece = args[0] ;
    p_nivo        = args[1] ;
    p_skladiste   = args[2] ;
    p_trgovina    = args[3] ;
    p_godina      = args[4] ;
    p_status      = args[5] ;
    p_operater    = args[6] ;

    try{
/* Reading initialization file */
      IniXml.IniXml() ;     }
    catch(Exception ep) { ep.printStackTrace() ;}

    helpDirectory                 = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory             = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory                  = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath                   = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver                      = IniXml.opcije.get("dbDriver","N/A");
    dbUrl                         = IniXml.opcije.get("dbUrl","N/A");
    dbUser                        = IniXml.opcije.get("dbUser","N/A");
    dbPassword                    = IniXml.opcije.get("dbPassword","N/A");
    // Built with no separator, so pdfDirectory must end with one; for example "out/" yields
    // "out/Porezne_stope.pdf".
    sNameOfPdf                    = pdfDirectory + naziv_cjenika +".pdf";

    try
    {
/* Kreiranje konekcije na bazu */
      String databaseDriverName = dbDriver;
      // Loads the driver for DriverManager; failures are printed and leave con null, which the
      // close calls tolerate through their catch.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    //Create a formatted number and its label.
    DecimalFormat f_bst = new DecimalFormat("###0");
    w_bst = new JFormattedTextField(f_bst);
    JLabel w_bstLabel = new JLabel(Fun.Convert("Stavka broj : "));
    w_bstLabel.setLabelFor(w_bst);
    w_bst.setToolTipText(Fun.Convert("Broj stavke koju \u017eelis ispravljati"));
    w_bstLabel.setDisplayedMnemonic('B');

    w_bst.setColumns(3); //get some space

    //Create a label for displaying messages.
    poruka = new JLabel("                                      ");

    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

    // The label sits in column 0 pushed right and the field in column 1 pushed left, so the two
    // meet in the middle; row 1 is empty, leaving a gap before the message row.
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;                       //reset to default
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_bstLabel, c);

    textControlsPane.add(w_bstLabel);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_bst, c);
    textControlsPane.add(w_bst);

    // REMAINDER makes the message span the rest of row 2, centered under the label and field pair.
    c.gridwidth = GridBagConstraints.REMAINDER;     //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 2;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));

    //Create a panel that uses BoxLayout.

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
    	  // Empty or blank text gives item 0, while "12" gives 12. Non-numeric text makes parseInt
    	  // throw, which is not caught here, so the dialog stays open.
    	  int where=0;
          if (w_bst.getText().trim().compareTo("")==0)
              where = 0 ;
          else
              where = Integer.parseInt(w_bst.getText().trim());
          // The parent's field is set first and then passed back, so citaj_stavku and any later
          // reads of w_stavka see the same number.
          parent.w_stavka = where ;
          parent.citaj_stavku(parent.w_stavka);
          // Only this dialog's connection is closed here, before dispose, because dispose does not
          // trigger windowClosing.
          try {con.close();} catch (Exception e1) {}
          poruka.setText(" ");
          setVisible(false);
          dispose();
      }
    });
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
;
    }});

    whelp.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent event)
       {
          String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
          try
          {
             Fun.run(ppp);
          }
          catch(Exception e)
          {
             e.printStackTrace();
          }

      }
    });

    // Only OK and help are placed in the button row.
    p.add(wok);
    p.add(whelp);

    // BoxLayout lays out children when the panel is laid out, so setting it after the adds still
    // arranges both buttons left to right.
    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    //Put everything together, using a vertical BoxLayout.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
    Fun.center(this);
  }

  public void actionPerformed(ActionEvent e) {}

  /**
   * Not a command-line entry point, because of the extra parameter; construction errors are
   * printed, and the dialog is then not shown.
   */
  public static void main(String args[], Sk05p01_1 prnt ) {

    try {
      Sk05p01_3 frm = new Sk05p01_3(args) ;

      frm.parent = prnt;
      //Show it.
      frm.setVisible(true);
    }
    catch(Exception e)
    {
      e.printStackTrace() ;
      System.out.println("Error in main") ;
    }
  } }
