/*
 * A Swing form for adding one row to the tkase table. main copies seven command-line arguments
 * into static fields, loads settings through IniXml, opens the shared JDBC connection con and then
 * builds the frame. The constructor needs p_poduzece to already hold an integer string. Pressing
 * OK runs ctrl_siftrg and then ctrl_kasa; only if both pass does ins_kasa check for an existing
 * row with the same company, store and kasa codes, insert when none exists and clear the form.
 * Closing the window closes con.
 */
package hr.obradex.mpvp.mp15p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

// Ekran za dodavanje nove kase
public class Mp15p01_1 extends MyJFrame implements ActionListener
{
  // inicijalizacija globalnih polja
  public static String w_prghelp = "Mp15p01_1";
  /**
   * Configuration values that main fills from IniXml.opcije, each falling back to "N/A" when its
   * key is missing; only helpDirectory and the four db values are read by the code here.
   */
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * Single connection shared by the whole class: opened in main, used by ins_kasa for both
   * statements, closed in the windowClosing handler.
   */
  public  static Connection     con = null;
  /**
   * Startup parameters copied from args[0] to args[6] in main. p_poduzece is parsed with
   * Integer.parseInt in the constructor and again in ins_kasa, so it must be a whole-number string
   * such as "3"; the default "0" is used only if main did not set it.
   */
  public static String      p_poduzece  = "0";
  public static String      p_nivo      = "0";
  public static String      p_skladiste = "0";
  public static String      p_trgovina  = "0";
  public static String      p_godina    = "0";
  public static String      p_status    = "0";
  public static String      p_operater  = "";
   // definiranje varijabli
  protected JLabel poruka;
  public  String   werrmsg = "";
  public JFormattedTextField w_poduzece;
  public JFormattedTextField w_siftrg;
  public JFormattedTextField w_sifkasa;
  public JFormattedTextField w_nazkasa;
  public JFormattedTextField w_path;
  public JFormattedTextField w_username;
  public JFormattedTextField w_pass;
  public JFormattedTextField w_master;
  public JFormattedTextField w_path_local;


  // konstruktor
  public Mp15p01_1() throws ParseException
  {
    super.setTitle("Dodavanje nove kase");
    // inicijalizacije
    DecimalFormat f_sifra       = new DecimalFormat("###0");
    // A mask of '*' accepts any character in each position, up to 250 characters. The text sent to
    // the insert is taken from the field and trimmed of the mask's placeholder spaces.
    MaskFormatter mf_naziv250   = new MaskFormatter ("**********************************************************************************************************************************************************************************************************************************************************");
    // Same kind of any-character mask as the 250-character one, limited to 50 characters; used for
    // username and password.
    MaskFormatter mf_naziv50   = new MaskFormatter ("**************************************************");
    // The "###0" pattern has no grouping separator, so a value such as 1234 shows as "1234" and
    // not "1,234". ins_kasa depends on this, because it passes the raw field text to
    // Integer.parseInt.
    w_poduzece        = new JFormattedTextField(f_sifra);
    w_siftrg          = new JFormattedTextField(f_sifra);
    w_sifkasa         = new JFormattedTextField(f_sifra);
    w_nazkasa         = new JFormattedTextField(mf_naziv250);
    w_path            = new JFormattedTextField(mf_naziv250);
    w_username        = new JFormattedTextField(mf_naziv50);
    w_pass            = new JFormattedTextField(mf_naziv50);
    // These starting values match what clear_data restores: 0 for the codes and empty strings for
    // the text fields.
    w_siftrg.setValue(new Integer(0));
    w_sifkasa.setValue(new Integer(0));
    w_nazkasa.setValue(new String(""));
    w_path.setValue(new String(""));
    w_username.setValue(new String(""));
    w_pass.setValue(new String(""));
    // The combo takes w_siftrg, the number 25 and the parsed company code; parsing fails here if
    // p_poduzece is not numeric.
    Ttrgovine_Combo Csiftrg       = new Ttrgovine_Combo(w_siftrg,25,Integer.parseInt(p_poduzece)) ;
    JLabel l_poduzece    = new JLabel(Fun.Convert("Poduze}e   : "));
    JLabel l_siftrg      = new JLabel(Fun.Convert("[ifra trg. : "));
    JLabel l_sifkasa     = new JLabel(Fun.Convert("[ifra kase : "));
    JLabel l_nazkasa     = new JLabel(Fun.Convert("Naziv kase : "));
    JLabel l_path        = new JLabel(Fun.Convert("Path       : "));
    JLabel l_username    = new JLabel(Fun.Convert("Username   : "));
    JLabel l_pass        = new JLabel(Fun.Convert("Password   : "));
    l_poduzece.setLabelFor(w_poduzece); l_siftrg.setLabelFor(w_siftrg); 
    l_sifkasa.setLabelFor(w_sifkasa);   l_nazkasa.setLabelFor(w_nazkasa);
    l_path.setLabelFor(w_path);         l_username.setLabelFor(w_username); l_pass.setLabelFor(w_pass); 
    w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));  
    w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
    w_sifkasa.setToolTipText(Fun.Convert("[ifra kase"));
    w_nazkasa.setToolTipText(Fun.Convert("Naziv kase"));
    w_path.setToolTipText(Fun.Convert("jdbc:postgresql://10.20.30.40/baza"));
    w_username.setToolTipText(Fun.Convert("Username    ")); 
    w_pass.setToolTipText(Fun.Convert("Password    ")); 
    // The company field only displays p_poduzece and cannot be edited; ins_kasa reads p_poduzece
    // directly rather than this field.
    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
    w_poduzece.setEditable(false);
    w_siftrg.setColumns(5);
    w_sifkasa.setColumns(5);
    w_nazkasa.setColumns(40);
    w_path.setColumns(40);
    w_username.setColumns(40);
    w_pass.setColumns(40);
    // The "0" pattern formats whole numbers with no grouping. The tooltip lists 1, 0 and 9 as
    // meaningful values, but nothing restricts the entry to those; ins_kasa parses whatever
    // integer text is present.
    DecimalFormat f_master      = new DecimalFormat("0");
    w_master          = new JFormattedTextField(f_master);
    w_master.setValue(new Integer(0));
    w_master.setHorizontalAlignment(JFormattedTextField.RIGHT);
    JLabel l_master      = new JLabel(Fun.Convert("Master     : "));
    w_master.setToolTipText(Fun.Convert("1-MASTER KASA , 0 - Normalna kasa , 9 - Lokalna kasa "));
    w_master.setColumns(1);
    w_path_local      = new JFormattedTextField(mf_naziv250);
    w_path_local.setValue(new String(""));
    w_path_local.setHorizontalAlignment(JFormattedTextField.LEFT);
    JLabel l_path_local      = new JLabel(Fun.Convert("Lokalno  : "));
    w_path_local.setToolTipText(Fun.Convert("jdbc:postgresql://192.168.1.1/baza"));
    w_path_local.setColumns(40);
    // Message line shared by validation and insert; it starts red, ins_kasa switches it to dark
    // green on success and to red on a duplicate, and the OK handler blanks it before each
    // attempt.
    poruka             = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // definiranje panela
    // definiranje panela text controls pane
    JPanel textControlsPane = new JPanel();
    // One GridBagConstraints object is reused for every component; setConstraints stores a copy
    // for each component, so later changes to c do not move components already added. The insets
    // (left 20, top 7) apply to every cell.
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();
    c.insets.left           = 20;
    c.insets.top            = 7;
    textControlsPane.setLayout(gridbag);
    c.anchor    = GridBagConstraints.EAST;
    c.fill      = GridBagConstraints.NONE;     //reset to default
    c.weightx   = 0.0;                         //reset to default
    c.weighty   = 0.0;                         //reset to default
    c.gridx     = 0;
    c.gridy     = 0;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(l_poduzece, c);
    textControlsPane.add(l_poduzece);
    c.gridx     = 0;
    c.gridy     = 1;
    c.gridheight= 1;
    gridbag.setConstraints(l_siftrg, c);
    textControlsPane.add(l_siftrg);
    c.gridx     = 1;
    c.gridy     = 1;
    c.gridwidth = 1;
    c.gridheight= 1;
    // The combo is placed in the same cell, column 1 row 1, that w_siftrg is given further down.
    gridbag.setConstraints(Csiftrg, c);
    textControlsPane.add(Csiftrg);
    c.gridx     = 0;
    c.gridy     = 2;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(l_sifkasa, c);
    textControlsPane.add(l_sifkasa);
    c.gridx     = 0;
    c.gridy     = 3;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(l_nazkasa, c);
    textControlsPane.add(l_nazkasa);
    c.gridx     = 0;
    c.gridy     = 4;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(l_path, c);
    textControlsPane.add(l_path);
    c.gridx     = 0;
    c.gridy     = 5;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(l_path_local, c);
    textControlsPane.add(l_path_local);
    c.gridx     = 0;
    c.gridy     = 6;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(l_username, c);
    textControlsPane.add(l_username);
    c.gridx     = 0;
    c.gridy     = 7;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(l_pass, c);
    textControlsPane.add(l_pass);
    c.gridx     = 0;
    c.gridy     = 8;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(l_master, c);
    textControlsPane.add(l_master);
    // From here on, components go in column 1 and align left, facing the right-aligned labels in
    // column 0 rows 0 to 8.
    c.anchor    = GridBagConstraints.WEST;
    c.gridx     = 1;
    c.gridy     = 0;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(w_poduzece, c);
    textControlsPane.add(w_poduzece);
    c.gridx     = 1;
    c.gridy     = 1;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(w_siftrg, c);
    textControlsPane.add(w_siftrg);
    c.gridx     = 1;
    c.gridy     = 2;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(w_sifkasa, c);
    textControlsPane.add(w_sifkasa);
    c.gridx     = 1;
    c.gridy     = 3;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(w_nazkasa, c);
    textControlsPane.add(w_nazkasa);
    c.gridx     = 1;
    c.gridy     = 4;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(w_path, c);
    textControlsPane.add(w_path);
    c.gridx     = 1;
    c.gridy     = 5;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(w_path_local, c);
    textControlsPane.add(w_path_local);
    c.gridx     = 1;
    c.gridy     = 6;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(w_username, c);
    textControlsPane.add(w_username);
    c.gridx     = 1;
    c.gridy     = 7;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(w_pass, c);
    textControlsPane.add(w_pass);
    c.gridx     = 1;
    c.gridy     = 8;
    c.gridwidth = 1;
    c.gridheight= 1;
    gridbag.setConstraints(w_master, c);
    textControlsPane.add(w_master);

    // komponenta za ispis poruka
    c.gridwidth = 0;
    c.anchor    = GridBagConstraints.CENTER;
    c.gridx     = 0;
    c.gridy     = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(
    BorderFactory.createCompoundBorder(
    BorderFactory.createTitledBorder(""),
    BorderFactory.createEmptyBorder(5,5,5,5)));

    
    // panel za definiciju kontrola
    JPanel leftPane = new JPanel();
    // Vertical box holding the field panel.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    // dodavanje komponenti
    leftPane.add(textControlsPane);

    // panel s komandama
    JPanel p                 = new JPanel();
    // definiranje komandi
    JButton wok     = new JButton("OK"       );
    JButton wcancel = new JButton(Fun.Convert("Clear"    ));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"    ));
    // Mnemonics let Alt+O, Alt+C and Alt+H trigger OK, Clear and Help from the keyboard.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    // definiranje akcija na buttonima
    wok.addActionListener(new ActionListener()
    {
      // Validation runs the store code first, so when both codes are bad only the store message
      // shows. pomrefresh is called whenever both checks pass, whether or not ins_kasa added a
      // row, since its boolean result is ignored.
      public void actionPerformed(ActionEvent e)
      {
        poruka.setText(" ");
        if (ctrl_siftrg() == false)  return;
        if (ctrl_kasa() == false) return;
        ins_kasa();
        Mp15p01.pomrefresh();
      }
    });

    // Clear only resets the fields; it does not blank the message line.
    wcancel.addActionListener(new ActionListener()
    {
     public void actionPerformed(ActionEvent e)
     {
      clear_data();
     }
    });
    whelp.addActionListener(new ActionListener() 
    {
    public void actionPerformed(ActionEvent event)
     {
      // The help file path is helpDirectory plus "/Mp15p01_1.pdf", for example "N/A/Mp15p01_1.pdf"
      // when the key was missing. It is passed to Fun.run as a one-element array, and any failure
      // is printed only to the console.
      String[] ppp = new String[1];
      ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
      try
      {
      Fun.run(ppp);
      }
      catch (Exception e)
      {
       e.printStackTrace();
      }
      return;
     }
    });
    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    // definiranje boxa
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    // Lays the three buttons out in one horizontal row.
    p.setLayout(leftBox1);

    // panel za definiranje layouta FRAM-a
    JPanel contentPane = new JPanel();
    // Stacks the field panel above the button row to form the frame content.
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    // inicijalizacija
    setContentPane(contentPane);
  }   // kraj konstruktora
//----------------------------------------------------------------------------------
  public void actionPerformed(ActionEvent e)
  {
  }
//----------------------------------------------------------------------------------

  private boolean clear_data()
  {
      // Resets every editable field except the company and moves focus to the store code. It
      // always returns true; it is called from Clear and after a successful insert.
      w_siftrg.setValue(new Integer(0));
      w_sifkasa.setValue(new Integer(0));
      w_nazkasa.setValue(new String(""));
      w_path.setValue(new String(""));
      w_path_local.setValue(new String(""));
      w_username.setValue(new String(""));
      w_pass.setValue(new String(""));
      w_siftrg.requestFocus();
      w_master.setValue(new Integer(0));
    return true;
  }  // kraj metode clear_data
//----------------------------------------------------------------------------------
  private boolean ctrl_kasa()
  {
    // provjera w_sifkasa
    if (w_sifkasa.getText().trim().length() == 0 )
    {
      // Checks run in order: empty text, exactly "0", then more than 4 characters. The first
      // failure focuses the field, shows its message and returns false. For example, "12345"
      // passes the first two checks and fails on length.
      w_sifkasa.requestFocus();
      poruka.setText( Fun.Convert("Unos {ifra kasa je obavezan"));
      return false;
    }
    // This is a text comparison, so only the exact string "0" is rejected here.
    if (w_sifkasa.getText().trim().compareTo("0") == 0 )
    {
      w_sifkasa.requestFocus();
      poruka.setText( Fun.Convert("[ifra kase ne mo`e biti 0 !"));
      return false;
    }
    if (w_sifkasa.getText().trim().length() > 4 )
    {
      w_sifkasa.requestFocus();
      poruka.setText( Fun.Convert("[ifra kasa smije imati najvi{e 4 znamenke"));
      return false;
    }
    return true;
 }  // kraj metode ctrl_kasa
 //----------------------------------------------------------------------------------
  private boolean ctrl_siftrg()
  {
    // provjera w_siftrg
    if (w_siftrg.getText().trim().length() == 0 )
    {
      // Same three checks, in the same order, as ctrl_kasa, applied to the store code field.
      w_siftrg.requestFocus();
      poruka.setText( Fun.Convert("Unos {ifre trgovine je obavezan"));
      return false;
    }
    if (w_siftrg.getText().trim().compareTo("0") == 0 )
    {
      w_siftrg.requestFocus();
      poruka.setText( Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
      return false;
    }
    if (w_siftrg.getText().trim().length() > 4 )
    {
      w_siftrg.requestFocus();
      poruka.setText( Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenki"));
      return false;
    }
    return true;
 }  // kraj metode ctrl_siftrg
 //----------------------------------------------------------------------------------

 // rutina za zapisivanje podataka u tablicu
   private boolean ins_kasa()
  {
    try
    {
        // The insert is prepared before the duplicate check, but it is executed only when no
        // matching row is found. Its nine placeholders follow the column list in order.
        PreparedStatement stmt= con.prepareStatement
        ("insert into tkase (   poduzece   ,   siftrg     ,   sifkasa    ,   naziv_kase ,   path       ,   username   ,   pass       ,   master     ,   path_local    ) "+
                            "values (?,?,?,?,?,?,?,?,?)");
       // provjera postoji li vec kasa
       String sql =  "select * from tkase where  "+
                     " poduzece    = ?"+
                     " and siftrg  = ?"+
                     " and sifkasa = ?";
       // A row counts as a duplicate when company, store code and kasa code all match; any
       // returned row stops the insert with a red message and false.
       PreparedStatement  stmt_read   = con.prepareStatement(sql);
       stmt_read.setInt(1,Integer.parseInt(p_poduzece));
       // parseInt reads the displayed text, which validation has already limited to non-zero
       // entries of at most four characters. Non-numeric text throws and is handled by the catch
       // below.
       stmt_read.setInt(2,Integer.parseInt(w_siftrg.getText()));
       stmt_read.setInt(3,Integer.parseInt(w_sifkasa.getText()));
       ResultSet rs          = stmt_read.executeQuery();
       if (rs.next()                  )
       {
        poruka.setForeground(Color.red);
        poruka.setText( Fun.Convert("Kasa ve} postoji !! "));
        stmt_read.close();
        return false;
    }
    stmt.setInt(1,Integer.parseInt(p_poduzece));        
    stmt.setInt(2,Integer.parseInt(w_siftrg.getText()));        
    stmt.setInt(3,Integer.parseInt(w_sifkasa.getText()));        
    stmt.setString(4,w_nazkasa.getText().trim());        
    stmt.setString(5,w_path.getText().trim());       
    stmt.setString(6,w_username.getText().trim());
    stmt.setString(7,w_pass.getText().trim());
    // master is stored as the integer parsed from its field text, with no range check.
    stmt.setInt(8,Integer.parseInt(w_master.getText()));        
    stmt.setString(9,w_path_local.getText().trim());        
    stmt.executeUpdate();
    // Success turns the message dark green, closes the read statement and empties the form for the
    // next entry.
    poruka.setForeground(Color.green.darker());
    poruka.setText("Podaci dodani");
    stmt_read.close();
    clear_data();
    return true;
   }
   catch(Exception sqle)
   {
    // Any exception, whether from SQL, parsing or the connection, is only printed to the console;
    // the message line is not updated and the method returns false.
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }
   return false;
  }  // kraj metode ins_kasa
 //----------------------------------------------------------------------------------

  public static void main(String args[]) throws ParseException
  {
    // Exactly this order of seven arguments is expected; fewer than seven throws before any window
    // is created.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    JFrame.setDefaultLookAndFeelDecorated(true);
    // inicijalizacija globalnih polja
     try
    {
     // A failure to load the settings is printed and startup continues.
     IniXml.IniXml();
    }
    catch (Exception ep)
    {
     ep.printStackTrace();
    }
    // Missing keys yield "N/A", which then flows into the help path and the connection settings.
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    try
    {
     //Register the JDBC driver.
     String             databaseDriverName       = dbDriver;
     // The driver class named in the settings is loaded before DriverManager is asked for a
     // connection. If either step fails the error is printed, con stays null and the frame still
     // opens.
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch(Exception sqle)
    {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    }
    // The frame is built only after p_poduzece has been set from args[0], which the constructor
    // requires.
    JFrame frame = new Mp15p01_1();
    // zatvaranje veze i izlaz
    frame.addWindowListener(new WindowAdapter() 
    {
    public void windowClosing(WindowEvent e) 
    {
      try
      {
       // Closes the shared connection when the user closes the window; errors are only printed.
       con.close();
      }
     catch(Exception sqle)
     {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
     }
    }
    });
    // Fixed 700 by 350 size, centred by Fun.center before the frame is shown.
    frame.setSize(700, 350);
    Fun.center(frame);
    frame.setVisible(true);
  }  // kraj glavnog programa
  } //kraj klase
