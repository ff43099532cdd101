/*
 * Shows one store record of a company, with its partner code and name, in a read-only window, and
 * deletes that store from ttrgovin when OK passes validation. main must run first. It copies the
 * launch arguments into the static p_ fields, loads the ini settings and opens the shared
 * connection con, and only then builds the window. The constructor uses con, p_poduzece and
 * args[7] to fill the fields. The OK handler chains ctrl_trg, which calls ctrl_part, then del_trg,
 * then asks Mp14p01 to refresh its list. Closing the window closes con.
 */
package hr.obradex.mpvp.mp14p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp14p01_3 extends MyJFrame implements ActionListener  {
  
  /**
   * One integer format without grouping is shared by the three numeric fields, so a code such as
   * 1234 is shown and read back as "1234" with no thousands separator; ctrl_trg's text checks
   * depend on that plain digit string.
   */
  private NumberFormat cijeli_brojevi;
  public  static String   w_prghelp       = "Mp14p01_3";
  public  static String helpDirectory   = "";
  public  static String databaseDirectory = "";
  public  static String sNameOfPdf        = "";
  public  static String acrobatpath       = "";
  public  static String pdfDirectory      = "";
  public  static String dbDriver          = "";
  public  static String dbUrl             = "";
  public  static String dbUser            = "";
  public  static String dbPassword        = "";
  
  /**
   * Opened once in main and shared by the constructor's lookup, ctrl_part and del_trg;
   * windowClosing closes it.
   */
  public  static Connection con;

  /**
   * Set from main's args[0] to args[6]; p_poduzece fills the company field and is the company used
   * by ctrl_part's partner lookup.
   */
  public static String p_poduzece  = "0";
  public static String p_nivo      = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina  = "0";
  public static String p_godina    = "0";
  public static String p_status    = "0";
  public static String p_operater     = "";
  /**
   * Shared status line: the constructor, ctrl_trg and del_trg write their messages here, in red or
   * dark green.
   */
  protected        JLabel        poruka;
  
  public           String        werrmsg = "";
    
  public  JFormattedTextField       w_poduzece;
  public  JFormattedTextField       w_siftrg;
  public  JFormattedTextField       w_sifpart;
  public  JFormattedTextField       w_nazpart;


  public Mp14p01_3 (String[] args) 
  {
    super.setTitle("Brisanje trgovine");
//  Create the labela for the text fields
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    w_poduzece = new JFormattedTextField(cijeli_brojevi);
    w_siftrg = new JFormattedTextField(cijeli_brojevi);
    w_sifpart = new JFormattedTextField(cijeli_brojevi);
    w_nazpart = new JFormattedTextField();
    
    w_poduzece.setValue(new Integer(0));
    w_siftrg.setValue(new Integer(0));
    w_sifpart.setValue(new Integer(0));
    w_nazpart.setValue(new String(""));



    JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e       : "));
    JLabel l_siftrg   = new JLabel(Fun.Convert("[ifra trgovine : "));
    JLabel l_sifpart  = new JLabel(Fun.Convert("[ifra partnera : "));
    JLabel l_nazpart  = new JLabel(Fun.Convert("Naziv partnera : "));

  //Glue the labelas to their textfields.
    l_poduzece.setLabelFor(w_poduzece);
    l_siftrg.setLabelFor(w_siftrg);
    l_sifpart.setLabelFor(w_sifpart);
    l_nazpart.setLabelFor(w_nazpart);

    w_poduzece.setToolTipText(Fun.Convert("[ifra op}ine"));
    w_siftrg.setToolTipText(Fun.Convert("Naziv op}ine"));
    w_sifpart.setToolTipText(Fun.Convert("[ifra `upanije"));
    w_nazpart.setToolTipText(Fun.Convert("Naziv `upanije"));


    // Both parses throw NumberFormatException on non-numeric text, and args[7] must exist, so the
    // launch needs at least eight arguments with numeric company and store codes; for example
    // args[7] "12" shows store 12.
    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
    w_siftrg.setValue(new Integer(Integer.parseInt(args[7])));

    // the message label must exist before the store lookup can report a missing store
    poruka = new JLabel(" ");
    
    // The query joins the store to its partner through sifpart inside one company, so the same
    // company number is bound to both the first and second placeholders.
    try {
  //Prepare a statement to read the records
    String sql =      "select t1.poduzece," +
                      "        t1.siftrg  ," +
                      "        t1.sifpart ," +
                      "        t2.nazpart1 " +
                      "   from ttrgovin t1 ," +
                      "tpartner t2 " +
                      "where t1.poduzece = ?" +
                      " and   t2.poduzece = ?" +
                      " and   t1.siftrg   = ?" +
                      " and   t1.sifpart = t2.sifpart " +
                      " order by 1,2";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    int arg_poduzece = Integer.parseInt(args[0].trim());
    stmt_read.setInt(1, arg_poduzece);
    stmt_read.setInt(2, arg_poduzece);
    stmt_read.setInt(3, Integer.parseInt(args[7].trim()));
    ResultSet rs=stmt_read.executeQuery();
 // read records
      if (rs.next())
        {
        w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(3)))); 
        w_nazpart.setValue(rs.getString(4) );
        }
      else
        {
        poruka.setForeground(Color.red);  
        poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
        }
      rs.close();
      stmt_read.close();
  } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
         }
    // All fields are read-only, so OK always acts on the store shown at startup; Clear only
    // changes what is displayed.
    w_poduzece.setEditable(false);
    w_siftrg.setEditable(false);
    w_sifpart.setEditable(false);
    w_nazpart.setEditable(false);
    
    w_poduzece.setColumns(5);
    w_siftrg.setColumns(5);
    w_sifpart.setColumns(5);
    w_nazpart.setColumns(35);
    // The red colour is set again here because the lookup sets it only when no row was found.
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);

    // Labels go in column 0, right-aligned, and fields go in column 1, left-aligned, one pair per
    // row from 0 to 3.
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

    c.gridx =  0;c.gridy = 0;   c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_poduzece,c);  textControlsPane.add(l_poduzece);
    c.gridx =  0;c.gridy = 1;   c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_siftrg,c);    textControlsPane.add(l_siftrg);
    c.gridx =  0;c.gridy = 2;   c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_sifpart,c);   textControlsPane.add(l_sifpart);
    c.gridx =  0;c.gridy = 3;   c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_nazpart,c);   textControlsPane.add(l_nazpart);

  //Layout the text controlsa
    c.anchor = GridBagConstraints.WEST;

    c.gridx =  1;c.gridy = 0;   c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_poduzece,c);  textControlsPane.add(w_poduzece);
    c.gridx =  1;c.gridy = 1;   c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_siftrg,c);    textControlsPane.add(w_siftrg);
    c.gridx =  1;c.gridy = 2;   c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_sifpart,c);   textControlsPane.add(w_sifpart);
    c.gridx =  1;c.gridy = 3;   c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_nazpart,c);   textControlsPane.add(w_nazpart);

    
    // gridwidth 0 is GridBagConstraints.REMAINDER, so the message spans the whole row; gridy 14
    // only has to be larger than 3, since empty grid rows take no space.
    c.gridwidth = 0;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx =  0;c.gridy = 14;
    gridbag.setConstraints(poruka,c);      textControlsPane.add(poruka);

//  put the border on the textControlsPane
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder(""),
                                        BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
//  Initialize the push buttons
    JPanel buttonPane = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel   = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));

    // The mnemonics let Alt+O, Alt+C and Alt+H press the three buttons.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
        
    // Validation runs before the delete, and the list in Mp14p01 is refreshed only after ctrl_trg
    // succeeds. It is not refreshed when del_trg returns false.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      // Any earlier message is cleared first, so a message left after this click comes from this
      // attempt.
      poruka.setText(" ");
//    Delete pressed
      if(ctrl_trg())
        {   
          if (del_trg())
            Mp14p01.pomrefresh();
        }
    }
    });
    
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });
    
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) 
       {
       // The help file is helpDirectory + "/" + "Mp14p01_3.pdf", passed to Fun.run as a
       // one-element array.
       String[] ppp = { helpDirectory + "/" + w_prghelp +".pdf" };
   
        try
        {
           Fun.run(ppp);
        }
        catch(Exception e){ e.printStackTrace(); }
       }
     });


   
     buttonPane.add(wok);
     buttonPane.add(wcancel);
     buttonPane.add(whelp);
    BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
    buttonPane.setLayout(buttonBox);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(buttonPane);
    setContentPane(contentPane);

  }

  /**
   * Empty; each button has its own anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * The company field is left as is. After Clear, the store text is "0", so a following OK stops
   * in ctrl_trg with the "cannot be 0" message and nothing is deleted.
   */
  private boolean clear_data()
  {
  
    w_siftrg.setValue(new Integer(0));
    w_sifpart.setValue(new Integer(0));
    w_nazpart.setValue(new String(""));
    
    return true;

  } 
    /**
     * The checks run in a fixed order and stop at the first failure, which focuses the field, sets
     * poruka and returns false. The store code must be non-empty, not "0" and at most 4 characters
     * long after trimming, so "1234" passes and "12345" fails. The partner code must be non-empty
     * and not "0", and the partner must exist.
     */
    private boolean ctrl_trg()
  {
  //    Post-unosnjs kontrole  
      if(w_siftrg.getText().trim().length() == 0 ) {  
        w_siftrg.requestFocus();
        poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
        return false;
        }
      if(w_siftrg.getText().trim().compareTo("0") == 0 ) {  
        w_siftrg.requestFocus();
        poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
        return false;
        }
      if(w_siftrg.getText().trim().length() > 4 ) {  
        w_siftrg.requestFocus();
        poruka.setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenke"));
        return false;
        }
      if(w_sifpart.getText().trim().length() == 0 ) {  
        w_sifpart.requestFocus();
        poruka.setText(Fun.Convert("Unos {ifre partnera je obavezan"));
        return false;
        }
      if(w_sifpart.getText().trim().compareTo("0") == 0 ) {  
        w_sifpart.requestFocus();
        poruka.setText(Fun.Convert("[ifra partnera ne mo`e biti 0 !"));
        return false;
        }
      // ctrl_part also rewrites the partner name field as a side effect when the partner is found.
      if(!ctrl_part()) {  
        w_sifpart.requestFocus();
        poruka.setText(Fun.Convert("Partner ne postoji !"));
        return false;
        }
    return true;
  }

  /**
   * Returns true only when tpartner has a row for p_poduzece and the partner code in the field. A
   * missing row returns false, and so does any exception, such as non-numeric field text or a
   * failed query.
   */
  private boolean ctrl_part() 
  {
  try{
    String sql = "select * from tpartner where " + " poduzece = ?" +
    " and sifpart = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
    ResultSet rs=stmt_read.executeQuery();
    if(rs.next())
      {
      try{
        // substring(0,30) throws for names shorter than 30 characters, and the catch then shows
        // the full name; a 12-character name is shown whole, while a 45-character name is cut to
        // its first 30 characters.
        w_nazpart.setValue(rs.getString("nazpart1").substring(0,30));
         }
        catch (Exception sqle) {
        w_nazpart.setValue(rs.getString("nazpart1"));

           }
      
      }
    else
      {
        // The statement is closed on both paths before returning, which under JDBC also closes its
        // ResultSet.
        stmt_read.close();
        return false;
      }
    stmt_read.close();
  }
  catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
  }
  
  return true;
}


  
  /**
   * Deletes from ttrgovin by the company and store codes in the read-only fields. The row count
   * from executeUpdate is not checked, so the dark green message appears also when no row matched.
   */
  private boolean del_trg()
{
  
//  Delete records
         try {
           
            PreparedStatement stmt = con.prepareStatement("delete from ttrgovin    " +
                                                        "where poduzece = ?" + 
                                                        "  and  siftrg   = ?");
            stmt.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
            stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
           
            stmt.executeUpdate();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci brisani");
           stmt.close();
           return true;
        } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           poruka.setForeground(Color.red);
           poruka.setText("Podaci nisu brisani");
          return false;
        }
}

  /**
   * args[0] to args[6] go to the static fields here, and the constructor reads args[7] as the
   * store code.
   */
  public static void main(String[] args) {
            p_poduzece  = args[0];
            p_nivo      = args[1];
            p_skladiste = args[2];
            p_trgovina  = args[3];
            p_godina    = args[4];
            p_status    = args[5];
            p_operater  = args[6];

    JFrame.setDefaultLookAndFeelDecorated(true);

//  Read the ini file
    try{
      // A failed ini load is only printed; each following get then falls back to "N/A".
      IniXml.IniXml();
     
       }
      catch(Exception ep)
       {
         ep.printStackTrace();
       }
    
    helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
  
//  Set up a DB 
    try {
        String databaseDriverName = dbDriver;
        // The JDBC driver is loaded by class name. If this or the connect fails, con stays null
        // and an error dialog is shown, but the window is still created and its lookup falls into
        // its own catch.
        Class.forName(databaseDriverName).newInstance();
//      Get a connection
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          Fun.ErrDialog(null, sqle.getLocalizedMessage());
        }
    //Create and set up the window.
    final JFrame frame = new Mp14p01_3(args);
    // Closing the window closes the shared connection; a null con only causes a printed exception.
    frame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            try
            {
            con.close();
            }catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
            }});
    
//  Display the window.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);
  } 
    
}
