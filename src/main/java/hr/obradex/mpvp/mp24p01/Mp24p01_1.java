/*
 * A Swing window that views and saves one row of the table tkalkset, keyed by sifkalk and
 * poduzece, with seven yes/no flags stored as 1 or 0 and one integer, decimale. main copies
 * positional arguments into static fields, reads settings through IniXml.opcije and opens the
 * shared JDBC connection con. Only then does it build the frame, because the constructor queries
 * the row for args[7] and the static w_poduzece to preset the controls. Pressing OK calls ins_dok,
 * which checks whether the row exists and then calls upd1_dok or ins1_dok. Closing the window
 * closes con.
 */
package hr.obradex.mpvp.mp24p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/***********************************************************************************************************************************************
* 					                                            Ekran					                                          
***********************************************************************************************************************************************/

public class Mp24p01_1 extends MyJFrame implements ActionListener
{
    /**
     * Integer format with grouping switched off, built in the constructor.
     */
    private NumberFormat cijeli_brojevi;

// definicije globalnih varijabli i objekata 

    public static String       w_prghelp      = "Mp24p01_1";
    /**
     * These paths are filled by main from IniXml.opcije, which is called with "N/A" as the default
     * value for each key.
     */
    public static String       helpDirectory      = "";
    public static String       databaseDirectory  = "";
    public static String       sNameOfPdf         = "";
    public static String       acrobatpath        = "";
    public static String       pdfDirectory       = "";
    /**
     * Driver class name and connection details, read only by main to load the driver and open con.
     */
    public static String       dbDriver       = "";
    public static String       dbUrl          = "";
    public static String       dbUser         = "";
    public static String       dbPassword     = "";
    /**
     * The one connection used by every query here; main opens it before the frame exists and the
     * window-closing handler closes it; if opening fails it stays null and each query below fails
     * inside its own catch.
     */
    public static Connection   con;
    
    /**
     * Copied from args[0] to args[6] in main; w_poduzece is the second key of every tkalkset
     * statement here and is passed to Integer.parseInt, so it must hold an integer.
     */
    public static String       w_poduzece     = "0";
    public static String       w_nivo         = "0";
    public static String       w_skladiste    = "0";
    public static String       w_trgovina     = "0";
    public static String       w_godina       = "0";
    public static String       w_status       = "0";
    public static String       w_operater     = "";

    /**
     * Status line: red for errors and darker green for success; the OK handler blanks it before
     * each save.
     */
    protected JLabel           poruka         ; 
    /**
     * Error text field, declared here and not assigned in this class.
     */
    public    String           werrmsg        = "";
    /**
     * First key of the row; it is read-only, and ins_dok, ins1_dok and upd1_dok all parse their
     * key from its text.
     */
    public    JFormattedTextField w_sifkalk;
    /**
     * Each checkbox maps to one flag column, stored as 1 when selected and 0 otherwise.
     */
    public    JCheckBox        w_fakcije;
    public    JCheckBox        w_rabat;
    public    JCheckBox        w_tropri;
    public    JCheckBox        w_troamb;
    public    JCheckBox        w_troost;
    public    JCheckBox        w_marza;
    public    JCheckBox        w_mpcije;
    /**
     * Integer stored in column 10 (decimale) and parsed from the field's text when saving.
     */
    public    JFormattedTextField w_decimale;

    /**
     * Needs at least nine arguments: args[7] is the sifkalk key and args[8] is the window title;
     * con and w_poduzece must already be set by main.
     */
    public Mp24p01_1 (String[] args) 
    {
        super.setTitle (Fun.Convert(args[8].trim()));

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        // The "0" pattern shows integers with no fraction and no grouping, so 1234 shows as "1234"
        // and Integer.parseInt can read getText() back.
        final DecimalFormat sifra = new DecimalFormat( "0" );

        w_sifkalk      = new JFormattedTextField (sifra     ) ;
        w_fakcije      = new JCheckBox        (             ) ;
        w_rabat        = new JCheckBox        (             ) ;
        w_tropri       = new JCheckBox        (             ) ;
        w_troamb       = new JCheckBox        (             ) ;
        w_troost       = new JCheckBox        (             ) ;
        w_marza        = new JCheckBox        (             ) ;
        w_mpcije       = new JCheckBox        (             ) ;
        w_decimale     = new JFormattedTextField (sifra     ) ;

        // Starting at 0 keeps the text non-empty when no row is found; an empty text would make
        // Integer.parseInt throw at save time, and the save would report failure.
        w_decimale.setValue ( new Integer ( 0));

        final JLabel l_sifkalk           = new JLabel (Fun.Convert("[ifra kalkulacije       "));
        final JLabel l_fakcije           = new JLabel (Fun.Convert("Fakturna cijena         "));
        final JLabel l_rabat             = new JLabel (Fun.Convert("Rabat                   "));
        final JLabel l_tropri            = new JLabel (Fun.Convert("Tro{kovi prijevoza      "));
        final JLabel l_troamb            = new JLabel (Fun.Convert("Tro{kovi ambala`e       "));
        final JLabel l_troost            = new JLabel (Fun.Convert("Ostali tro{kovi         "));
        final JLabel l_marza             = new JLabel (Fun.Convert("Mar`a                   "));
        final JLabel l_mpcije            = new JLabel (Fun.Convert("Malopordajna cijena     "));
        final JLabel l_decimale          = new JLabel (Fun.Convert("Broj decimala           "));

        l_sifkalk.setLabelFor(l_sifkalk);
        l_fakcije.setLabelFor(l_fakcije);
        l_rabat.setLabelFor(l_rabat);
        l_tropri.setLabelFor(l_tropri);
        l_troamb.setLabelFor(l_troamb);
        l_troost.setLabelFor(l_troost);
        l_marza.setLabelFor(l_marza);
        l_mpcije.setLabelFor(l_mpcije);
        l_decimale.setLabelFor(l_decimale);

        w_sifkalk      .setToolTipText   ( Fun.Convert("Vrsta kalkulacije za koju radimo konfiguraciju."));
        w_fakcije      .setToolTipText   ( Fun.Convert("Da li se unosi fakturna cijena?"               ));
        w_rabat        .setToolTipText   ( Fun.Convert("Da li se unosi rabat ?"                        ));
        w_tropri       .setToolTipText   ( Fun.Convert("Da li se unosi tro{ak prijevoza ?"             ));
        w_troamb       .setToolTipText   ( Fun.Convert("Da li se unosi tro{ak ambala`e ?"              ));
        w_troost       .setToolTipText   ( Fun.Convert("Da li se unose ostali tro{kovi?"               ));
        w_marza        .setToolTipText   ( Fun.Convert("Da li se unosi mar`a?"                         ));
        w_mpcije       .setToolTipText   ( Fun.Convert("Da li se unosi maloprodajna cijena?"           ));
        w_decimale     .setToolTipText   ( Fun.Convert("Broj decimala na koji ce kalkulacija zaokruzivati ?"));

        // All flags start unchecked, so a missing row or a column value other than "1" leaves the
        // flag off.
        w_fakcije.setSelected  (false);
        w_rabat.setSelected    (false);
        w_tropri.setSelected   (false);
        w_troamb.setSelected   (false);
        w_troost.setSelected   (false);
        w_marza.setSelected    (false);
        w_mpcije.setSelected   (false);

        // Two spaces rather than empty text give the label a line height when the frame is packed,
        // so later messages do not resize the layout.
        poruka = new JLabel("  ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        // Shows the key passed as args[7]; this field is not editable, so every save uses this
        // key.
        w_sifkalk.setValue (new Integer(Integer.parseInt(args[7])));
            
        try
        {
            // Columns are read by position below: 3 to 9 are the flags and 10 is decimale, which
            // matches the positional order ins1_dok uses when inserting.
            String sql = 
                " select * "+
                "from tkalkset "+
                " where sifkalk  = ?"+
                "   and poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt (1, Integer.parseInt (args[7].trim()));
            stmt_read.setInt (2, Integer.parseInt (w_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) 
            {
                // A box is checked only when the column, trimmed, equals "1" exactly; "0", "2" or
                // " 1 " give unchecked, unchecked and checked.
                if (rs.getString(3).trim().compareTo("1")==0) w_fakcije .setSelected (true);
                if (rs.getString(4).trim().compareTo("1")==0) w_rabat   .setSelected (true);
                if (rs.getString(5).trim().compareTo("1")==0) w_tropri  .setSelected (true);
                if (rs.getString(6).trim().compareTo("1")==0) w_troamb  .setSelected (true);
                if (rs.getString(7).trim().compareTo("1")==0) w_troost  .setSelected (true);
                if (rs.getString(8).trim().compareTo("1")==0) w_marza   .setSelected (true);
                if (rs.getString(9).trim().compareTo("1")==0) w_mpcije  .setSelected (true);
                
                // Column 10 is read as text and parsed, so "2" gives 2 in the field.
                w_decimale   .setValue (new Integer(Integer.parseInt(rs.getString(10)))); 
            }
            else
            {
                // No row yet: the controls keep their defaults, and the first OK press will insert
                // a new row.
                poruka.setForeground(Color.red); 
                poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
            }
            rs.close();
            stmt_read.close();
        }
        catch (Exception sqle) 
        {
            // Errors are only printed; the window still opens with whatever values were set before
            // the failure.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The key field is read-only, which ties each save to the row this window was opened for.
        w_sifkalk.setEditable  (false) ;  w_sifkalk.setColumns   (4);
        w_decimale.setColumns  (4);

        final JPanel textControlsPane = new JPanel ();
        final GridBagLayout gridbag = new GridBagLayout();
        final GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);

        // Grid: labels in column 0 and controls in column 1, rows 0 to 8, one row per setting, all
        // anchored to the west with no stretching.
        c.anchor =  GridBagConstraints.WEST;
        c.fill =  GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                        //reset to default
        c.weighty = 0.0;

        c.gridx = 0; c.gridy = 0;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(l_sifkalk, c); textControlsPane.add(l_sifkalk);
        c.gridx = 0; c.gridy = 1;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(l_fakcije, c); textControlsPane.add(l_fakcije);
        c.gridx = 0; c.gridy = 2;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(l_rabat  , c); textControlsPane.add(l_rabat  );
        c.gridx = 0; c.gridy = 3;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(l_tropri , c); textControlsPane.add(l_tropri );
        c.gridx = 0; c.gridy = 4;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(l_troamb , c); textControlsPane.add(l_troamb );
        c.gridx = 0; c.gridy = 5;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(l_troost , c); textControlsPane.add(l_troost );
        c.gridx = 0; c.gridy = 6;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(l_marza  , c); textControlsPane.add(l_marza  );
        c.gridx = 0; c.gridy = 7;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(l_mpcije , c); textControlsPane.add(l_mpcije );
        c.gridx = 0; c.gridy = 8;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(l_decimale, c); textControlsPane.add(l_decimale);
        
        c.anchor =  GridBagConstraints.WEST;
        c.gridx = 1; c.gridy = 0;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_sifkalk  , c); textControlsPane.add(w_sifkalk);
        c.gridx = 1; c.gridy = 1;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_fakcije  , c); textControlsPane.add(w_fakcije);
        c.gridx = 1; c.gridy = 2;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_rabat    , c); textControlsPane.add(w_rabat);
        c.gridx = 1; c.gridy = 3;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_tropri   , c); textControlsPane.add(w_tropri);
        c.gridx = 1; c.gridy = 4;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_troamb   , c); textControlsPane.add(w_troamb);
        c.gridx = 1; c.gridy = 5;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_troost   , c); textControlsPane.add(w_troost);
        c.gridx = 1; c.gridy = 6;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_marza    , c); textControlsPane.add(w_marza);
        c.gridx = 1; c.gridy = 7;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_mpcije   , c); textControlsPane.add(w_mpcije);
        c.gridx = 1; c.gridy = 8;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_decimale , c); textControlsPane.add(w_decimale);
        
        // The message spans the rest of the row at gridy 14; GridBagLayout gives empty rows no
        // height, so it appears right under row 8, centred.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor =  GridBagConstraints.CENTER; 
        c.gridx = 0; c.gridy = 14;
        gridbag.setConstraints (poruka, c); 
        textControlsPane.add (poruka);

        // A titled border with empty title, plus 5 pixels of padding at top and bottom and 40
        // pixels at left and right.
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,40,5,40)));

        final JPanel    leftPane = new JPanel  (    );
        final BoxLayout leftBox  = new BoxLayout  (leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);
        final JPanel p = new JPanel();
        final JButton wok = new JButton ("OK");
        final JButton whelp = new JButton (Fun.Convert("Pomo}"));
        
        // Keyboard mnemonics O and H for the OK and help buttons.
        wok.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        // OK handler: the result of ins_dok chooses the final message, which replaces the message
        // ins1_dok or upd1_dok have just set.
        wok.addActionListener(new ActionListener() 
        {
          public void actionPerformed(ActionEvent e) 
          {
                poruka.setText(" ");
            
                if (ins_dok())
                {
                    poruka.setForeground(Color.green.darker()); 
                    poruka.setText(Fun.Convert("Podaci promijenjeni !"));
                }
                else
                {
                    poruka.setForeground(Color.red); 
                    poruka.setText(Fun.Convert("Gre{ka - podaci nisu promijenjeni !"));
                }
          }
        });
      
        // Help handler: passes a one-element array holding the PDF path to Fun.run; any exception
        // is only printed.
        whelp.addActionListener (new ActionListener() 
        {
            public void actionPerformed(ActionEvent event) 
            {
                String[] ww;

                ww = new String[] { helpDirectory + "/" + w_prghelp + ".pdf" };
                
                try
                {
                    Fun.run (ww);
                } 
                catch (Exception ee)
                {
                    ee.printStackTrace();
                }  
            }
        });
      
        p.add(wok);
        p.add(whelp);

        // Buttons sit side by side under the settings panel, which the vertical content pane
        // stacks above them.
        final BoxLayout leftBox1  = new BoxLayout  (p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        final JPanel contentPane = new JPanel();
    
        final BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add (leftPane);
        contentPane.add (p);

        setContentPane (contentPane);
    }
    
    /**
     * Required by ActionListener; each button has its own anonymous listener, so this method does
     * nothing.
     */
    public void actionPerformed (ActionEvent e) 
    {
    }
    
    /**
     * Chooses between update and insert with the same key query the constructor uses: an existing
     * row means upd1_dok, otherwise ins1_dok. It returns that method's result, or false if the
     * lookup itself throws, for example on a non-numeric key.
     */
    private boolean ins_dok ()
    {
        try
        {
            String sql = 
                "select * from tkalkset"+
                " where       sifkalk = ?"+
                " and poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt (1, Integer.parseInt (w_sifkalk.getText().trim()));
            stmt_read.setInt (2, Integer.parseInt (w_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) return upd1_dok ();
            else  return ins1_dok ();
        }
        catch (Exception sqle) 
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    
    /**
     * The insert has no column list, so values bind by table order: poduzece first, sifkalk
     * second, the seven flags, then decimale. Returns true once executeUpdate completes and false
     * on any exception, such as a duplicate key or non-numeric text.
     */
    private boolean ins1_dok (  )
    { 
        try
        {
            PreparedStatement stmt = con.prepareStatement(
                "insert into tkalkset "+
                "values (?,?,?,?,?,?,?,?,?,?)");
            stmt.setInt (1, Integer.parseInt (w_poduzece));
            stmt.setInt (2, Integer.parseInt (w_sifkalk.getText()));
            // Each flag becomes 1 when checked and 0 when not; flags checked only for fakcije and
            // marza give 1,0,0,0,0,1,0 in positions 3 to 9.
            if      (w_fakcije.isSelected()) stmt.setInt (3, 1);
            else                            stmt.setInt (3, 0);
            if      (w_rabat.isSelected()  ) stmt.setInt (4,   1);
            else                            stmt.setInt (4,   0);
            if      (w_tropri.isSelected() ) stmt.setInt (5,   1);
            else                            stmt.setInt (5,   0);
            if      (w_troamb.isSelected() ) stmt.setInt (6,   1);
            else                            stmt.setInt (6,   0);
            if      (w_troost.isSelected() ) stmt.setInt (7,   1);
            else                            stmt.setInt (7,   0);
            if      (w_marza.isSelected()  ) stmt.setInt (8,   1);
            else                            stmt.setInt (8,   0);
            if      (w_mpcije.isSelected() ) stmt.setInt (9,   1);
            else                            stmt.setInt (9,   0);
            // An empty or non-numeric decimale text throws here, before the insert runs, and the
            // method returns false.
            stmt.setInt (10,    Integer.parseInt (w_decimale.getText()));

            stmt.executeUpdate();
            // This text is shown only briefly: the OK handler overwrites it once this method
            // returns.
            poruka.setForeground(Color.green.darker()); 
            poruka.setText("Podaci dodani");

            stmt.close();
            return true;
        } 
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Updates the columns by name: parameters 1 to 7 are the flags as 1 or 0, 8 is decimale, and 9
     * and 10 are the WHERE keys sifkalk and poduzece. Returns true after executeUpdate and false
     * on any exception.
     */
    private boolean upd1_dok()
    {
        try
        {
            PreparedStatement stmt = con.prepareStatement("UPDATE tkalkset "
                         + "         SET                       "
                         + "fakcije  =  ?,        "
                         + "rabat    =  ?,        "
                         + "tropri   =  ?,        "
                         + "troamb   =  ?,        "
                         + "troost   =  ?,        "
                         + "marza    =  ?,        "
                         + "mpcije   =  ?,        "
                         + "decimale =  ?   "
                         + "WHERE sifkalk =    ?"
                         + " and poduzece = ?");

            if    (w_fakcije.isSelected()  )  stmt.setInt (1, 1); 
            else                              stmt.setInt (1, 0);
            if      (w_rabat.isSelected()  )  stmt.setInt (2, 1);
            else                              stmt.setInt (2, 0);
            if      (w_tropri.isSelected() )  stmt.setInt (3, 1);
            else                              stmt.setInt (3, 0);
            if      (w_troamb.isSelected() )  stmt.setInt (4, 1);
            else                              stmt.setInt (4, 0);
            if      (w_troost.isSelected() )  stmt.setInt (5, 1);
            else                              stmt.setInt (5, 0);
            if      (w_marza.isSelected()  )  stmt.setInt (6, 1);
            else                              stmt.setInt (6, 0);
            if      (w_mpcije.isSelected() )  stmt.setInt (7, 1);
            else                              stmt.setInt (7, 0);
            stmt.setInt (8, Integer.parseInt (w_decimale.getText()));
            // The keys are trimmed before parsing, as in ins_dok, so the same row found there is
            // updated here.
            stmt.setInt (9, Integer.parseInt (w_sifkalk.getText().trim()));
            stmt.setInt (10, Integer.parseInt (w_poduzece.trim()));
            stmt.executeUpdate();
            stmt.close();

            // As in ins1_dok, the OK handler replaces this message right after the method returns.
            poruka.setForeground(Color.green.darker()); 
            poruka.setText("Podaci promijenjeni");
          
            return true;
        }
        catch (Exception sqle) 
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    
    /**
     * The argument order is fixed: 0 poduzece, 1 nivo, 2 skladiste, 3 trgovina, 4 godina, 5
     * status, 6 operater, 7 sifkalk, 8 title. The static fields, the settings and con must all be
     * set before the frame is built.
     */
    public static void main (String[] args) 
    {
        w_poduzece  = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];

        // Must run before any frame is created, because this Swing setting applies only to frames
        // made after the call.
        JFrame.setDefaultLookAndFeelDecorated(true);

        try
        {
            // If loading the settings fails the error is only printed, and the get calls below
            // still run.
            IniXml.IniXml (); 
        }
        catch (Exception ep)
        {
            ep.printStackTrace();
        }    

        helpDirectory = IniXml.opcije.get ("helpDirectory", "N/A");
        databaseDirectory    = IniXml.opcije.get ("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get ("pdfDirectory", "N/A");
        acrobatpath        = IniXml.opcije.get ("acrobatpath", "N/A");
        dbDriver           = IniXml.opcije.get ("dbDriver", "N/A");
        dbUrl              = IniXml.opcije.get ("dbUrl", "N/A");
        dbUser             = IniXml.opcije.get ("dbUser", "N/A");
        dbPassword         = IniXml.opcije.get ("dbPassword", "N/A");
        
        try 
        {
          String databaseDriverName = dbDriver;
          // Loads the driver class by its configured name before DriverManager opens con; a
          // failure is printed and con stays null.
          Class.forName       (databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } 
        catch (Exception sqle) 
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
        JFrame frame = new Mp24p01_1(args);

        // When the window closes, the shared connection is closed; any error there is only
        // printed.
        frame.addWindowListener(new WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
          {
             try
             {
                con.close();
             }   
             catch (Exception sqle) 
             {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
             }       
          }
        });
    
        // pack sizes the frame to its components' preferred sizes, so it must come before
        // centring, and the frame is shown last.
        frame.pack();
        Fun.center (frame);
        frame.setVisible (true);
    }
}
