/*
 * Shows a login window that checks a user name and password against the tauthor table and then
 * hands off to GlavniMenuFD. The constructor takes company, year and status from the arguments,
 * reads connection settings through IniXml and opens one JDBC connection. It then calls read_chk,
 * which sets w_cauthor from the tchk table, and builds the form, using w_cauthor to choose between
 * the plain user field and the Tauthor_Combo. When the OK handler finds a matching row, it passes
 * seven strings to GlavniMenuFD, closes the connection and disposes this frame.
 */
package hr.obradex.test;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.text.MaskFormatter;

/**
 * actionPerformed on the frame itself does nothing; each button gets its own anonymous listener in
 * the constructor.
 */
public class BlueFD extends MyJFrame implements ActionListener
{
  private NumberFormat cijeli_brojevi;
  public String w_prghelp = "BlueFD";
  /**
   * The first three values are replaced from args; w_nivo, w_skladiste and w_trgovina keep "0"
   * until a login succeeds and fills them from columns 5 to 7 of the tauthor row.
   */
  public String w_poduzece   = "0";
  public String w_godina     = "0";
  public String w_status     = "0";
  public String w_nivo       = "0";
  public String w_skladiste  = "0";
  public String w_trgovina   = "0";
  public String w_operater   = "";
  
  public String helpDirectory     = "";
  public String databaseDirectory = "";
  public String sNameOfPdf        = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = "";

  /**
   * Filled from the INI options in the constructor and used only to open con.
   */
  public String dbDriver   = "";
  public String dbUrl      = "";
  public String dbUser     = "";
  public String dbPassword = "";

  
  /**
   * Opened in the constructor and closed either by the window-closing handler or after a
   * successful login hands off to GlavniMenuFD.
   */
  public Connection con;
  //Frame
  private JFrame frame;
  protected JLabel poruka; 
  
  public String werrmsg         = "";

  public JFormattedTextField w_korisnik;
  public JPasswordField      w_password;
  
  public Tauthor_Combo       Cauthor;
  
  public int w_mjenjanje = 0;
  /**
   * read_chk sets this before the layout code reads it: from tchk column 5, or to 1 when it has to
   * insert the default row.
   */
  public int w_cauthor   = 0; // 0=samo korisnik, inace Tauthor_Combo
  
  /**
   * args must hold at least three elements, or reading args[2] throws. The steps run in a fixed
   * order: INI settings, then the connection, then read_chk (which needs con), then the layout
   * (which needs w_cauthor).
   */
  public BlueFD(String[] args) throws ParseException
  {
    super.setTitle("Example Soft d.o.o.");
    frame = this;
    w_poduzece   = args[0];
    w_godina     = args[1];
    w_status     = args[2];
    
    frame.setLocation(110, 100);
    frame.setSize(500, 200);
    Fun.center(frame);
    JFrame.setDefaultLookAndFeelDecorated(true); // The last call enables decorations for all new JFrames.
// Dohvat INI postavki
    try
    {
      // A failure here is only printed, and the lookups below still run.
      IniXml.IniXml();
    }
    catch(Exception ep)                      
    {
      ep.printStackTrace();                  
    }
    
  // Each lookup passes "N/A" as the default for a missing key.
  helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
  acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");

  dbDriver   = IniXml.opcije.get("dbDriver",   "N/A");
  dbUrl      = IniXml.opcije.get("dbUrl",      "N/A");
  dbUser     = IniXml.opcije.get("dbUser",     "N/A");
  dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    
// Parm: 1-broj poduzeca, 2-odabrana godina, 3-status
    try
    {
      String databaseDriverName = dbDriver;
      // Loads the JDBC driver class named in the settings; an unknown name such as "N/A" fails
      // here.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace(); 
      System.out.println(sqle.getMessage());
      // Rethrown unchecked so that construction stops and no window is shown without a connection.
      throw new IllegalStateException(sqle);
    }
    read_chk();
    addWindowListener(
// Close the window when the close box is clicked
          new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
                try
                {
                	con.close();
                }
                catch (Exception sqle)
                {
                	sqle.printStackTrace(); 
                  System.out.println(sqle.getMessage());
                }  
                  // The JVM exits even when closing the connection fails.
                  System.exit(0);
              }
          }
    ); // kraj addWindowListener
    
    // Integer-only format with the thousands separator turned off.
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    // Input field
    MaskFormatter mf_naziv = new MaskFormatter("********************");
    
    // A MaskFormatter pads unfilled positions with its placeholder, a space by default, so the
    // code trims the text of this field before every use.
    w_korisnik    = new JFormattedTextField(mf_naziv);
    w_password  = new JPasswordField(20);
    // The combo is built around the same w_korisnik field plus the company code.
    Cauthor    = new Tauthor_Combo(w_korisnik,15,w_poduzece);
    
    w_password.setEchoChar('#');
    
    JLabel w_korisnikLabel = new JLabel(Fun.Convert("Korisni~ko ime : "));
    JLabel w_passwordLabel  = new JLabel("Lozinka        : ");
    
    w_korisnikLabel.setLabelFor(w_korisnik);
    w_passwordLabel.setLabelFor(w_password);

    w_korisnik.setToolTipText("Unosi se ime korisnika");
    w_password.setToolTipText("Unosi se lozinka");
    
    // Together with setLabelFor, the mnemonic on a label moves focus to its field: 'O' for the
    // user field, 'D' for the password.
    w_korisnikLabel.setDisplayedMnemonic('O');   
    w_passwordLabel.setDisplayedMnemonic('D');
    w_korisnik.setColumns(20);
    w_password.setColumns(20);
    
    // The blank text gives the label a preferred width before any message is shown.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red); 
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout  gridbag = new GridBagLayout();
    GridBagConstraints c   = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    //Row Labels
    c.anchor =                GridBagConstraints.EAST;
    c.fill   =                GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx=0;
    c.gridy=0; 
    c.gridwidth  = 1; 
    c.gridheight = 1;
    gridbag.setConstraints(w_korisnikLabel,c);
    textControlsPane.add(w_korisnikLabel);

    c.gridx=0;
    c.gridy=1; 
    c.gridwidth  = 1; 
    c.gridheight = 1;
    gridbag.setConstraints(w_passwordLabel,c);
    textControlsPane.add(w_passwordLabel);

    c.anchor =                GridBagConstraints.WEST;
    // With the value 0 the plain field goes in row 0, column 1; with any other value the combo
    // goes there instead.
    if ( w_cauthor == 0)  // samo korisnik
    {
      c.gridx=1;
      c.gridy=0; 
      c.gridwidth  = 1; 
      c.gridheight = 1;
      gridbag.setConstraints(w_korisnik,c);
      textControlsPane.add(w_korisnik);
    }  
    else
    {
      c.gridx=1;
      c.gridy=0; 
      c.gridwidth  = 1; 
      c.gridheight = 1;
      gridbag.setConstraints(Cauthor,c);
      textControlsPane.add(Cauthor);
    }
    c.gridx=1;
    c.gridy=1; 
    c.gridwidth  = 1; 
    c.gridheight = 1;
    gridbag.setConstraints(w_password,c);
    textControlsPane.add(w_password);

    // The message fills the rest of row 4; rows 2 and 3 have no components.
    c.gridwidth = GridBagConstraints.REMAINDER;// last in row
    c.anchor =                GridBagConstraints.CENTER;
    c.gridx=0;
    c.gridy=4;
    gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(" Prijava korisnika"),
                BorderFactory.createEmptyBorder(5,5,5,5)));
    
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    
    leftPane.add(textControlsPane);
// dugme    
    JPanel p = new JPanel();
    JButton wok     = new JButton("OK");
    JButton wcancel = new JButton("Clear");
    JButton wexit   = new JButton("Exit");
    
    wok.setMnemonic(KeyEvent.VK_O);
    wexit.setMnemonic(KeyEvent.VK_X);
    
    wok.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) 
       {
         // Clears any message left by an earlier attempt.
         poruka.setText(" ");
// control
         if ( ctrl_korisnik() )
         {
           System.out.println("sve je ok");
         }

         try
         {
        	String a = new String(w_password.getPassword());
           // Both stored columns are trimmed and a null pass becomes '', so an account with no
           // password matches an empty entry: null → '' and blank input trimmed → '' compare
           // equal.
           String sql = "select * from tauthor  where trim(' ' from kor_ime)  = ? and "  + 
                        "       coalesce(trim(' ' from pass), '') = ? and " +
                        "       poduzece = ?";
          
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_korisnik.getText().trim());
           stmt_read.setString(2, a.trim());
           // A non-numeric company code throws NumberFormatException here; the outer catch prints
           // it and no message is shown.
           stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
           ResultSet rs = stmt_read.executeQuery();
           // Only the first matching row is read.
           if ( rs.next() )
           {
             // Columns are read by position from select *, so they follow the table's column
             // order.
             BlueFD.this.w_nivo    =  rs.getString(5);
             BlueFD.this.w_skladiste    =  rs.getString(6);
             BlueFD.this.w_trgovina    =  rs.getString(7);
             
             try
             {
                // The order is company, w_nivo, w_skladiste, w_trgovina, year, status, then the
                // trimmed user name.
                String[] wparm = {"","","","","","",""};
                wparm[0] = w_poduzece;
                wparm[1] = w_nivo;
                wparm[2] = w_skladiste;
                wparm[3] = w_trgovina;
                wparm[4] = w_godina;
                wparm[5] = w_status;
                wparm[6] = w_korisnik.getText().trim();
                GlavniMenuFD myprg        = new GlavniMenuFD(wparm);
                myprg.show();
                try
                {
             	   // GlavniMenuFD receives only wparm from here, not this connection.
             	   con.close();
                }
                catch (Exception sqle)
                {
             	   sqle.printStackTrace(); 
                   System.out.println(sqle.getMessage());
                }  
                // dispose does not fire windowClosing, so the System.exit in the close handler
                // does not run and the menu window stays open.
                frame.setVisible(false);
                frame.dispose();
              }
              catch(Exception ep)                      
              {
                ep.printStackTrace();                  
              }
           }
           else
           {
             w_korisnik.requestFocus();
             // The same message covers both an unknown user and a wrong password.
             poruka.setText(Fun.Convert("Korisnik ne postoji i/ili je pogre\u0161na lozinka !"));
           }  
           rs.close();
           stmt_read.close();
         }
         catch (Exception sqle)
         {
               sqle.printStackTrace(); 
               System.out.println(sqle.getMessage());
         }    
       } 
    } ); 
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) 
      {
      }   
    } );   
     wexit.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) 
     {
          
  } 
} );    
        
    p.add(wok);
    p.add(wexit);
    BoxLayout  leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    // Tabbing or clicking out of the password field presses OK.
    w_password.addFocusListener(new FocusAdapter()
    {
       public void focusLost(FocusEvent e)
       {
    	   wok.doClick();
       }  
    }) ;

    // prenesi upisani tekst iz combo polja u polje korisnika
    Cauthor.getComponent(0).addFocusListener(new FocusAdapter()
    {
     public void focusLost(FocusEvent e)
       { 
       try
          {
            ((JFormattedTextField)Cauthor.getComponent(0)).commitEdit();
          }
          catch(java.text.ParseException exc) {}
          w_korisnik.setValue(((JFormattedTextField)Cauthor.getComponent(0)).getText());

       }  
    })   ;        
    
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);                // dugmad
    setContentPane(contentPane);
 

  }   
  public void actionPerformed(ActionEvent e) 
  {
  
  }    
  /**
   * Returns false, moves focus back to the field and shows a message when the field holds only
   * mask padding or spaces.
   */
  private boolean ctrl_korisnik()
  {
     if ( w_korisnik.getText().trim().length() == 0)
     {
        w_korisnik.requestFocus();
        poruka.setText(Fun.Convert("Unos korisnika je obavezan"));
        return false;
     }
     return true;
  }    

  /**
   * Looks up the Tauthor option in tchk for this company and reads column 5 into w_cauthor. If
   * there is no row, it inserts a default row and sets w_cauthor to 1. It returns false only when
   * that insert fails; a failed query is printed and still returns true.
   */
  private boolean read_chk()
  {
    try
    {
       String sql = "select * from tchk where  poduzece     = ?" +
                                     " and program  = 'Tauthor' " +
                                     " order by 1,2,3 ";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
       ResultSet rs  = stmt_read.executeQuery();
       if ( rs.next()) 
       {
          // A non-numeric value throws here, and the outer catch leaves w_cauthor at 0.
          w_cauthor = Integer.parseInt(rs.getString(5)); // value
       }
       else
       {
// Default to 1 both         
           try
           {
              PreparedStatement stmt;
              // Values by position: company, program name 'Tauthor', 1, description text, and the
              // option value 1.
              String sqlinsert = "insert into tchk values (?,?,?,?,?)"; // Initial insert     
              stmt = con.prepareStatement(sqlinsert);
              stmt.setInt(1,Integer.parseInt(w_poduzece));
              stmt.setString(2,"Tauthor");
              stmt.setInt(3,1); // Initial value
              stmt.setString(4," Da li mo\u017ee F9 kod unosa korisnika"); // Description
              stmt.setInt(5,1); // Initial value  
              stmt.executeUpdate();   
              w_cauthor = 1;
           }
           catch (Exception sqle)
           {
               sqle.printStackTrace(); 
               System.out.println(sqle.getMessage());
               return false;
            }
      }	
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle)
    {
        sqle.printStackTrace(); 
        System.out.println(sqle.getMessage());
    }    
    return true;
  }    

  public static void main(String[] args) throws ParseException
  {
    // Sets the Croatian default locale before the frame is built, so
    // NumberFormat.getIntegerInstance in the constructor uses it.
    java.util.Locale.setDefault(new java.util.Locale("hr"));
    // The command-line arguments go straight to the constructor, which reads the first three.
    BlueFD fr = new BlueFD(args);
    fr.setVisible(true);
  }
  
} // End Class
