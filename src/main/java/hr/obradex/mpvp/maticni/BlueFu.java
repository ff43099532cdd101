/*
 * Shows a login window for a user name and password, checks the pair against the tauthor table
 * and, on a match, hands the session values to MaticniFu. main has to run first. It stores the
 * company, year and status arguments in static fields, reads configuration, opens the shared
 * static JDBC connection con and only then builds the frame. The OK handler reads con and those
 * statics, fills in level, warehouse and shop from the matching row and passes all seven values
 * on. It then closes con and disposes the window, while closing the window instead shuts the
 * connection down and ends the JVM.
 */
package hr.obradex.mpvp.maticni;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Most state is static, so main, the frame and the listeners built in the constructor all share
 * it; a second instance would see the same connection and values.
 */
public class BlueFu extends MyJFrame
            implements ActionListener {

    /**
     * Integer-only format with grouping switched off, so 12345 formats as "12345" rather than with
     * a thousands separator.
     */
    private NumberFormat cijeli_brojevi;
    
    //***********************
    //Globalne varijable
    //***********************
    public static String  w_prghelp  =                  "BlueFu"   ; /* Naziv programa za help                */
    /**
     * Set from args[0] in main and written into the login query text as it stands, so it must be a
     * value the database accepts in the poduzece comparison, for example 1.
     */
    public static String  w_poduzece = "0"                         ; /* Sifra poduzeca                       */
    public static String  w_godina   = "0"                         ; /* Godina                               */
    public static String  w_status   = "0"                         ; /* Status knjizenja dokumenta           */ 
    /**
     * Holds "0" until a login succeeds, then takes column 5 of the matching tauthor row.
     */
    public static String  w_nivo     = "0"                         ; /* Nivo ovlasti korisnika               */
    /**
     * Taken from column 6 of the matching tauthor row on a successful login.
     */
    public static String  w_skladiste= "0"                         ; /* Pretpostavljeno skladiste korisnika  */
    /**
     * Taken from column 7 of the matching tauthor row on a successful login.
     */
    public static String  w_trgovina = "0"                         ; /* Pretpostavljena trgovina korisnika   */ 
    public static String  w_operater = ""                          ; /* Operater - identifikator korsinika   */
    public static String  helpDirectory = ""                       ; /* Direktorij sa help datotekama        */
    public static String  databaseDirectory = ""                   ; /* Direktorij sa database datotekama    */
    public static String  sNameOfPdf = ""                          ; /* Naziv sistemskog PDF-a               */
    public static String  acrobatpath = ""                         ; /* Adobe PDF Acrobat Reader             */
    public static String  pdfDirectory= ""                        ; /* PDF Directory                        */

    /**
     * Filled by main from configuration keys of the same names before the connection is opened;
     * the close handler also tests dbDriver for "hsqldb".
     */
    public static String dbDriver="";
    public static String dbUrl="";
    public static String dbUser="";
    public static String dbPassword="";
    /**
     * Single connection opened in main and used by both the login query and the close handler; it
     * stays null when opening fails, and both then end in their catch blocks.
     */
    public static Connection con;

    /**
     * The one window built by main, kept static so the OK handler can hide and dispose it after a
     * successful login.
     */
    private static JFrame frame;
//Global variable definition -end------------------------------

    protected JLabel poruka;
    public  String   werrmsg    = "";


   /**
    * Masked field whose text carries padding up to the mask width, so every reader trims it.
    */
   public JFormattedTextField w_korisnik;
   public JPasswordField      w_password;

    public int      w_mjenjanje = 0;


    //------------------ Components definition - end

    public BlueFu()  throws ParseException {
        super.setTitle("Sample Soft Ltd"); 

        //Handle window closing correctly.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                System.out.println("Unos lozinke izlazzzz");

              try {
                // The SHUTDOWN command is sent only when the driver class name contains "hsqldb"
                // at an index above 0 (for org.hsqldb.jdbc.JDBCDriver the index is 4); any failure
                // there is swallowed so that the close below still runs.
                if (dbDriver.indexOf("hsqldb") > 0 ){
                try {
                    Statement stmt = con.createStatement();
                    stmt.execute("SHUTDOWN");
                 } catch (Exception e1) {
                 }
                 }
                 // Runs for every driver; a null con throws here and the exception is only
                 // printed.
                 con.close();
              } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              }
                // Exits with status 0 whatever happened above, so a failed shutdown or close never
                // keeps the application running.
                System.exit(0);
            }
        });

//-------------------------------------------------------------------
// Constructor - number definitions
//-------------------------------------------------------------------

      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);

//-------------------------------------------------------------------
//Naziv ulaza
//-------------------------------------------------------------------
     MaskFormatter mf_naziv    = new MaskFormatter("********************");
     
     // Twenty '*' mask characters each accept any character, so names of up to 20 characters fit;
     // unfilled positions show the formatter's placeholder, a space by default, which is why the
     // text is trimmed before use.
     w_korisnik  = new JFormattedTextField(mf_naziv);
     w_password = new JPasswordField(20);
     // Each typed password character is shown as '#'.
     w_password.setEchoChar('#');

      // LABELS to identify the fields
      JLabel w_korisnikLabel  = new JLabel  (Fun.Convert("Korisni~ko ime : "));
      JLabel w_passwordLabel = new JLabel("Lozinka        : ");
      // Associate the labels with the fields
      w_korisnikLabel.setLabelFor (w_korisnik  );
      // setLabelFor lets a label's displayed mnemonic move keyboard focus to its field.
      w_passwordLabel.setLabelFor(w_password);
      w_korisnik  .setToolTipText("Unosi se ime korisnika");
      w_password .setToolTipText("Unosi se lozinka");
      w_korisnikLabel.setDisplayedMnemonic('O');
      w_passwordLabel.setDisplayedMnemonic('D');

      w_korisnik  .setColumns(20);
      w_password .setColumns(20);

//-------------------------------------------------------------------
//Poruka
//-------------------------------------------------------------------
      poruka = new JLabel("                                      ");
      // A red, centred message line that starts as spaces, so it already takes up width before any
      // message is shown.
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


 
//-------------------------------------------------------------------
// Layout the components.
//-------------------------------------------------------------------
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      // One constraints object is reused for every component; setConstraints stores a copy, so
      // later changes to c do not alter components already placed.
      GridBagConstraints c = new GridBagConstraints();


      textControlsPane.setLayout(gridbag);
      // Labels in column 0 are anchored east so they sit right against the fields in column 1.
      c.anchor = GridBagConstraints.EAST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_korisnikLabel  , c);
      textControlsPane.add(w_korisnikLabel);

      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_passwordLabel, c);
      textControlsPane.add(w_passwordLabel);

      // Fields in column 1 are anchored west, toward their labels.
      c.anchor = GridBagConstraints.WEST;
      
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_korisnik  , c);
      textControlsPane.add(w_korisnik);

      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_password, c);
      textControlsPane.add(w_password);

      // The message spans from column 0 to the end of the row, centred; rows 2 and 3 hold nothing,
      // and GridBagLayout gives empty rows no height, so it sits directly under the password row.
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 4;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);


//----------------------------------------------------
//Create a border for the layout.
//----------------------------------------------------
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                  BorderFactory.createTitledBorder(" Prijava korisnika")
                              ,    BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);

      leftPane.add(textControlsPane);




//-------------------------------------------------------------------
//Command PushButtons
//-------------------------------------------------------------------
      JPanel p = new JPanel();

      // Declared final because the password focus listener below clicks it.
      final JButton wok     = new JButton("OK");
      JButton wcancel = new JButton("Clear");
      JButton wexit   = new JButton("Exit" );

      wok.setMnemonic(KeyEvent.VK_O);
      wexit.setMnemonic(KeyEvent.VK_X);

   
     // Runs the whole login: clears the old message, checks the user name, queries tauthor and
     // then either hands over to MaticniFu or reports a failed login.
     wok.addActionListener(new ActionListener()   { public void actionPerformed(ActionEvent e) {
              poruka.setText(" ");
              if ( ctrl_korisnik()) {
                   System.out.println("sve je ok");
                    }
            try {
              String pass = new String( w_password.getPassword() );
              // Stored and entered name and password are both compared with spaces trimmed, and
              // coalesce turns a null stored password into '', so a user without a password
              // matches an empty password field; the poduzece condition limits matches to the
              // current company.
              String sql = "select * from tauthor " +
                           " where trim(' ' from kor_ime)  = ? and "  +
                           "       coalesce(trim(' ' from pass), '') = ? and "  +
                           "       poduzece =  "        + w_poduzece ;



            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Parameters are bound in placeholder order: 1 is the trimmed name, 2 the trimmed
            // password.
            stmt_read.setString(1, w_korisnik.getText().trim());
            stmt_read.setString(2, pass.trim());
            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row is used.
            if (rs.next())
            {
                // Columns are read by position from select *, so reordering the tauthor columns
                // changes which values land in level, warehouse and shop.
                w_nivo      = rs.getString(5)   ;
                w_skladiste = rs.getString(6)   ;
                w_trgovina  = rs.getString(7)   ;
                try {

                               // Argument order that MaticniFu.main receives: 0 company, 1 level,
                               // 2 warehouse, 3 shop, 4 year, 5 status, 6 trimmed user name.
                               String wparm[] = { "", "", "", "", "", "", ""}  ;
                               wparm[0] = w_poduzece ;
                               wparm[1] = w_nivo     ;
                               wparm[2] = w_skladiste;
                               wparm[3] = w_trgovina ;
                               wparm[4] = w_godina ;
                               wparm[5] = w_status ;
                               wparm[6] = w_korisnik  .getText().trim()    ;

                    MaticniFu.main(wparm);
                    try {
                      // This connection is closed only after MaticniFu.main returns; an exception
                      // from that call skips the close and leaves this window open.
                      con.close();
                    } catch (Exception sqle) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                      
                    }

                    frame.setVisible(false);
                    // dispose does not raise windowClosing, so the exit handler above does not run
                    // and the JVM keeps running for the next window.
                    frame.dispose();
                } catch (Exception ep)  {
                   ep.printStackTrace();
                }
            }
            else
            {
                // No row matched: focus goes back to the name field, and one message covers both
                // an unknown user and a wrong password.
                System.out.println("nema korisnika");
                w_korisnik  .requestFocus();
                poruka.setText(Fun.Convert("Korisnik ne postoji i/ili je pogrešna lozinka !"));
            }

	    rs.close();
	    stmt_read.close();

              

            } catch (Exception sqle) {
              // Any failure, including a null con, is only printed; the message label keeps
              // whatever text it had.
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
        }  });
    wcancel.addActionListener(new ActionListener()  { public void actionPerformed(ActionEvent e) {
                }  });
    wexit.addActionListener(new ActionListener()    { public void actionPerformed(ActionEvent e) {

                }  });

    p.add(wok);
    p.add(wexit);



    // Lays the buttons out side by side.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);



    // Leaving the password field, by Tab or by clicking elsewhere, runs the OK handler as if OK
    // had been pressed.
    w_password.addFocusListener( new FocusAdapter() { public void focusLost( FocusEvent e) {  wok.doClick();   } });
         
     // Stacks the titled login panel above the button row.
     JPanel contentPane = new JPanel();
     BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
     contentPane.setLayout(box);
     contentPane.add(leftPane);
     contentPane.add(p);

     setContentPane(contentPane);

    }

    @Override
    public void actionPerformed(ActionEvent e) {

     }

      /**
       * Returns false, shows a red message and puts focus back on the name field when the trimmed
       * name is empty, for example a name of only spaces; otherwise returns true.
       */
      private boolean ctrl_korisnik() {
        

        if  (w_korisnik.getText().trim().length() == 0)
        {
            w_korisnik.requestFocus();
            poruka.setText(Fun.Convert("Unos korisnika je obavezan"));
             return false;
        }


        return true;
    }

    /**
     * Expects at least three arguments: company, year and status; fewer throw
     * ArrayIndexOutOfBoundsException before any window appears.
     */
    public static void main(String args[])  throws ParseException

{

     w_poduzece = args[0] ;
     w_godina   = args[1] ;
     w_status   = args[2] ;


        // Must come before the frame is created, because this decoration setting applies only to
        // frames made afterwards.
        JFrame.setDefaultLookAndFeelDecorated(true);


        try {
            // A failure to load configuration is only printed, and startup continues with whatever
            // the lookups below return.
            IniXml.IniXml();
        } catch (Exception ep)  {
              ep.printStackTrace();
        }

     // Each option is read with "N/A" passed as the default value.
     helpDirectory = IniXml.opcije.get("helpDirectory", "N/A") ;
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
     pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
     acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ;

     dbDriver = IniXml.opcije.get("dbDriver", "N/A") ;
     dbUrl    = IniXml.opcije.get("dbUrl"   , "N/A") ;
     dbUser   = IniXml.opcije.get("dbUser"  , "N/A") ;
     dbPassword = IniXml.opcije.get("dbPassword", "N/A") ;
                  
     
    try {
      // Loads and registers the JDBC driver for the database system
      String databaseDriverName = dbDriver;
      // Loads the driver class named in configuration; loading runs its static setup, which makes
      // it available to DriverManager for the getConnection call.
      Class.forName(databaseDriverName).newInstance();

      // Opens a connection to the database
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) {
      // A failed load or connection is only printed; con stays null and the login window still
      // opens.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }




     
     // Created after the connection attempt, so the handlers installed by the constructor find con
     // already set when they fire.
     frame = new BlueFu();


        // Fixed size of 500 by 200; Fun.center is called after this location is set.
        frame.setLocation(110, 100);
        frame.setSize(500, 200);
        Fun.center(frame);

        frame.setVisible(true);
    }
}
