/*
 * Shows one PET group row of table tpetgru in a read-only form and deletes it when OK is pressed.
 * main copies the first seven arguments into the static p_ fields, loads the IniXml options and
 * opens the shared static connection con, and only then builds the frame, because the constructor
 * queries con and parses p_poduzece. The constructor takes the group code from args[7], reads the
 * row for that company and code, and shows its name. The OK handler checks the code with
 * ctrl_kalo, deletes through del_kalo, then calls Mp51p01.pomrefresh and disables OK. Closing the
 * window closes con.
 */
package hr.obradex.mpvp.mp51p01;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp51p01_3 extends MyJFrame implements ActionListener {

  /**
   * Maska cijelih brojeva  
   */
  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
   */
  public static String w_prghelp        = "Mp51p01_3";

  /** IniXml parameters */
  public static String  helpDirectory       = "";
  /**
   * Filled from IniXml options in main; a key missing from the configuration gives "N/A".
   */
  public static String  databaseDirectory   = "";
  public static String  sNameOfPdf          = "";
  public static String  acrobatpath         = "";
  public static String  pdfDirectory        = "";
  public static String  dbDriver     = "";
  public static String  dbUrl        = "";
  public static String  dbUser       = "";
  public static String  dbPassword   = "";
  
  /**
   * Opened in main before the frame is built; the read in the constructor and the delete both use
   * it, and the window-closing listener closes it.
   */
  public static Connection con;

  /**
   * Copied from args[0] to args[6] in main; only p_poduzece is used in this class, parsed with
   * Integer.parseInt, so it must hold digits.
   */
  public static String p_poduzece    = "0";
  public static String p_nivo        = "0";
  public static String p_skladiste   = "0";
  public static String p_trgovina    = "0";
  public static String p_godina      = "0";
  public static String p_status      = "0";
  public static String p_operater    = "";
  
  /**
   * Status line under the fields, red for errors and dark green after a successful delete.
   */
  protected JLabel poruka;
  public    String werrmsg   = "";
  
  /**
   * w_poduzece and w_sifkalo use cijeli_brojevi, so their text is plain digits that the queries
   * can parse back with Integer.parseInt.
   */
  public JFormattedTextField w_poduzece, w_sifkalo; 
  public JFormattedTextField w_naziv;
  public JFormattedTextField w_stopa;
  

 public Mp51p01_3(String[] args) throws ParseException {
    super.setTitle("Brisanje PET grupa");
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    // Grouping is off so that a code such as 1234 shows as "1234" and not "1,234"; the SQL
    // parameters are parsed from the field text, and a separator would make parseInt throw.
    cijeli_brojevi.setGroupingUsed(false);

    // Each * in the mask accepts any character, one position per star.
    MaskFormatter mf_naziv250       = new MaskFormatter("******************************");

    
    DecimalFormat stopa=new DecimalFormat("##0.00");
   
    
    w_poduzece             = new JFormattedTextField(cijeli_brojevi);    
    w_sifkalo              = new JFormattedTextField(cijeli_brojevi);
    w_naziv                = new JFormattedTextField(mf_naziv250);
    w_stopa                = new JFormattedTextField(stopa);

    //define default values
    w_sifkalo.setValue(new Integer(0));
    w_naziv.setValue(new String(""));
    w_stopa.setValue(new Double(0));
    
    //create labels
    JLabel l_poduzece         = new JLabel(Fun.Convert("Poduze}e  : "));
    JLabel l_sifkalo          = new JLabel(Fun.Convert("[ifra     : "));
    JLabel l_naziv            = new JLabel(Fun.Convert("Naziv     : "));
    JLabel l_stopa            = new JLabel(Fun.Convert("Stopa otpisa : "));
    

    //assign labels to fields
    l_poduzece.setLabelFor(w_poduzece);
    l_sifkalo.setLabelFor(w_sifkalo);
    l_naziv.setLabelFor(w_naziv);
    l_stopa.setLabelFor(w_stopa);
           
    
    //help for fields
    w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
    w_sifkalo.setToolTipText(Fun.Convert("[ifra "));
    w_naziv.setToolTipText(Fun.Convert("Naziv "));
    w_stopa.setToolTipText(Fun.Convert("Stopa otpisa"));

    // values
    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
    // args[7] is the group code to delete; if it is absent or not numeric, construction throws
    // before the frame exists.
    w_sifkalo.setValue(new Integer(Integer.parseInt(args[7])));

   poruka = new JLabel(" ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
   
    // read data  
   try {
      String sql;
      // Selects the row by company and group code; column 3 of the result fills the name field.
      sql = "select * from tpetgru where  poduzece    = ?"
                             + " and petgru = ?";  
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifkalo.getText().trim()));
      ResultSet rs=stmt_read.executeQuery();

      if (rs.next()) {
        w_naziv.setValue(rs.getString(3));
      } else{
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Grupa misteriozno nestala :)) "));
      }  
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    
    
    
    //giving states & properties
    w_poduzece.setEditable(false);
    w_sifkalo.setEditable(false);
    w_naziv.setEditable(false);
    w_stopa.setEditable(false);
         
   
    w_poduzece.setColumns(5);
    w_sifkalo.setColumns(5);
    w_naziv.setColumns(35);
    w_stopa.setColumns(10);
   
    //Put labels and fields inside container
    JPanel textControlsPane = new JPanel();
    GridBagLayout           gridbag = new GridBagLayout();
    GridBagConstraints      c       = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
            
    //place labels in column 0 and fields in column 1
    c.anchor    = GridBagConstraints.EAST;
    c.fill      = GridBagConstraints.NONE;
    c.weightx   = 0.0;
    c.weighty   = 0.0;

        // Labels column
    
    c.gridx = 0;  c.gridy = 0;  c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_poduzece, c);
    textControlsPane.add(l_poduzece);

    c.gridx = 0;  c.gridy = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifkalo, c);
    textControlsPane.add(l_sifkalo);
    
    c.gridx = 0;  c.gridy = 2;  c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_naziv, c);
    textControlsPane.add(l_naziv);
    
   // Text field column

    c.anchor    = GridBagConstraints.WEST;
    
    c.gridx = 1;  c.gridy = 0;  c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_poduzece, c);
    textControlsPane.add(w_poduzece);
    
    c.gridx = 1;  c.gridy = 1;  c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifkalo, c);
    textControlsPane.add(w_sifkalo);

    c.gridx = 1;  c.gridy = 2;  c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_naziv, c);
    textControlsPane.add(w_naziv);
    
    // Poruke
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor    = GridBagConstraints.CENTER;
    c.gridx = 0; c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
       BorderFactory.createTitledBorder(""),
       BorderFactory.createEmptyBorder(5,5,5,5)));
    
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    
    leftPane.add(textControlsPane);
    
    //Putting action buttons in the horizontal small box panel  
    JPanel p = new JPanel();
    JButton wok              = new JButton("OK");
    JButton wcancel          = new JButton(Fun.Convert("Clear" ));
    JButton whelp        = new JButton(Fun.Convert("Pomo}"));     
    
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    // Validation runs first, and the refresh and success message happen only when del_kalo returns
    // true.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)  {
        poruka.setText(" ");
        if (ctrl_kalo()) {
          if (del_kalo()) {
            Mp51p01.pomrefresh();
            poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Podaci brisani !"));
            // Disabling OK after a successful delete stops a second delete from this window.
            wok.setEnabled( false );            
          } 
        } 
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)  {
        clear_data();                    
      }
    });
    
  whelp.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent A) {
          // The help file path is built from the configured directory and w_prghelp, then opened
          // through Fun.run.
          String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
         try {
             Fun.run(ppp);
         } catch ( Exception event ) {
               event.printStackTrace();
         }
     }
   });
    
    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    
    //Putting left pane and button panel in the container
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
  }
  
  public void actionPerformed(ActionEvent e) {
        
  }
  
  private boolean clear_data() {
  return true;
  
}

/**
 * ctrl_kalo method : checks the entered group code
 */
private boolean ctrl_kalo() {
  
  // An empty code sends focus back to the field, sets a message in poruka and returns false.
  if (w_sifkalo.getText().trim().length() == 0) {
    w_sifkalo.requestFocus();
    poruka.setText(Fun.Convert("Unos {ifra grupe je obavezan"));   
    return false;
  }
   // Text longer than three characters is refused: "1234" fails, while "12" or "123" passes.
   if (w_sifkalo.getText().trim().length() > 3 ) {
    w_sifkalo.requestFocus();
    poruka.setText(Fun.Convert("[ifra grupe smije imati najvi{e 2 znamenke"));
    return false;
  }  
  return true;
}

/**
 * del_kalo method : deletes the group from db
 */
private boolean del_kalo() {
  try {
    String sql_upd;  

  sql_upd = "delete from  tpetgru    where                 poduzece  = ?"
    + "   and  petgru    = ?";

    // Both parameters are parsed from text, p_poduzece from the startup argument and the code from
    // the field.
    PreparedStatement stmt = con.prepareStatement(sql_upd);   
    stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
    stmt.setInt(2, Integer.parseInt(w_sifkalo.getText().trim()));
    stmt.executeUpdate();  
    stmt.close();
    // Success means only that the statement ran; the affected-row count is not read, so a code
    // with no row still returns true.
    return true;
  } catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());  
    return false;
  }
}


  
  public static void main(String[] args) throws ParseException {
    
    // Fills the static parameters before the frame exists, because the constructor reads
    // p_poduzece.
    p_poduzece   = args[0];
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina   = args[3];
    p_godina     = args[4];
    p_status     = args[5];
    p_operater   = args[6];
    
    
    JFrame.setDefaultLookAndFeelDecorated(true);
    
    //variable iz konfiguracijskog ini.xml file-a
   try {
      // Loads the configuration into IniXml.opcije; a failure is only printed, and the lookups
      // below still run.
      IniXml.IniXml();
   } catch ( Exception ep ) {
	   ep.printStackTrace();
   }
   
   helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver          = IniXml.opcije.get("dbDriver","N/A");
   dbUrl             = IniXml.opcije.get("dbUrl","N/A");
   dbUser            = IniXml.opcije.get("dbUser","N/A");
   dbPassword        = IniXml.opcije.get("dbPassword","N/A");
   
   // Loads the driver class by name before DriverManager.getConnection; errors are printed and con
   // is not set.
   try {
       String databaseDriverName = dbDriver;
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
   } catch ( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
   }
  
    
    Mp51p01_3 frame = new Mp51p01_3(args);
    // The only place con is closed, when the user closes the window.
    frame.addWindowListener(new WindowAdapter() {
      @Override
	public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // pack sizes the frame to its panels before Fun.center positions it.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);
  }
  
  

}
