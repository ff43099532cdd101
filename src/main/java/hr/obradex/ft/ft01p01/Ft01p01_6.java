/*
 * A search window that sets the filter of a parent Ft01p01 list. main copies seven positional
 * arguments into static fields, loads settings through IniXml, opens a JDBC connection into the
 * static con, then builds this frame, sizes it, centers it and shows it. On Ok, the typed text
 * becomes an SQL condition matched against sifsp and naziv. That condition is stored in the
 * parent's sql_where, the parent's pomrefresh runs, the connection is closed and the window is
 * hidden. The Ok and close handlers rely on the static frame and con, which only main assigns.
 */
package hr.obradex.ft.ft01p01;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Ft01p01_6
    extends MyJFrame
    implements ActionListener
{
    /**
     * Integer formatter built in the constructor with grouping turned off, so 12345 formats as
     * 12345 with no separators.
     */
    private NumberFormat cijeli_brojevi;
    
    /**
     * Base name of the help file; the help button opens helpDirectory/Ft01p01_6.pdf.
     */
    static public String  w_prghelp = "Ft01p01_6";
    
    /**
     * Filled by main from IniXml.opcije, with "N/A" passed to get as the fallback for each missing
     * key.
     */
    static public String  helpDirectory     = "";
    static public String  databaseDirectory = "";
    /**
     * Set in main as pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so "/docs/"
     * gives "/docs/Porezne_stope.pdf".
     */
    static public String  sNameOfPdf        = "";
    static public String  acrobatpath       = "";    
    static public String  pdfDirectory      = "";
    
    static public String dbDriver           = "";
    static public String dbUrl              = "";
    static public String dbUser             = "";
    static public String dbPassword         = "";
    /**
     * Static connection opened in main and closed either by the Ok handler or when the window
     * closes.
     */
    static public Connection con;           // connection 
    static public  String naziv_cjenika     = "Porezne_stope";
    
    /**
     * Window instance created in main; the Ok handler hides this frame.
     */
    static public JFrame frame;
    /**
     * Context values copied from args[0] through args[6] in main; each keeps its default until
     * then.
     */
    static public  String p_poduzece = "0";
    static public  String p_nivo     = "0";
    static public  String p_skladiste= "0";
    static public  String p_trgovina= "0";
    static public  String p_godina   = "0";
    static public  String p_status   = "0";
    static public  String p_operater = "";
    
    
    /**
     * Red message line centered under the fields; Ok resets it to a single space.
     */
    protected JLabel poruka;
    public    String werrmsg       = "";
       
    public JFormattedTextField w_uvjet;  // Your Search value
    public JFormattedTextField w_telefon;// Telephone Number
    public JFormattedTextField w_datum;
    
    /** Builds the search dialog that sets the filter of the parent list. */
    public Ft01p01_6( String[] args
       , final  Ft01p01 prnt
    )  throws ParseException
    {
        super.setTitle(Fun.Convert("Tra`enje"));
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        // Each '*' position accepts any character, so both fields take at most 30 characters; one
        // formatter object is installed on both fields.
        MaskFormatter f_naziv = new MaskFormatter("******************************");
        w_uvjet      = new JFormattedTextField(f_naziv);
        JLabel w_uvjetLabel  = new JLabel(Fun.Convert("Tra\u017ei : "));
        w_uvjetLabel.setLabelFor(w_uvjet);
           w_uvjet.setToolTipText(Fun.Convert("Uvjet po kojem \u0107e biti prikazani podaci"));
        w_uvjetLabel.setDisplayedMnemonic(KeyEvent.VK_T);
        w_uvjet.setColumns(15);                           
        w_telefon   = new JFormattedTextField(f_naziv);
        JLabel l_telefon  = new JLabel(Fun.Convert("Telefon : "));
           w_telefon.setToolTipText(Fun.Convert("Samo broj telefonaaaaa"));
        l_telefon.setDisplayedMnemonic(KeyEvent.VK_F);
        w_telefon.setColumns(15);        
        // The telephone row is hidden, but its field keeps the focus listener added below.
        w_telefon.setVisible(false);
        l_telefon.setVisible(false);
     
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag   = new GridBagLayout();
        GridBagConstraints c    = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
        
        // Labels go in column 0 anchored east, fields in column 1 anchored west, and the message
        // sits in row 2; insets.top adds 5 pixels above every cell.
        c.anchor = GridBagConstraints.EAST;
        
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        
        c.insets.top = 5;
        
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_uvjetLabel, c);
        textControlsPane.add(w_uvjetLabel);
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_telefon, c);
        textControlsPane.add(l_telefon);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_uvjet, c);
        textControlsPane.add(w_uvjet);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_telefon, c);
        textControlsPane.add(w_telefon);
        // REMAINDER lets the message span the rest of row 2, centered under both columns.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 2;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        textControlsPane.setBorder(
                   BorderFactory.createCompoundBorder(
                   BorderFactory.createTitledBorder(""),
                   BorderFactory.createEmptyBorder(5,5,5,5)));
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        JPanel p = new JPanel();
        final JButton wok = new JButton("Ok");
        JButton wcancel   = new JButton(Fun.Convert("Clear"));
        JButton whelp  = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.addActionListener(new ActionListener()
        {
             public void actionPerformed(ActionEvent e)
             {
                // Input that is blank or only whitespace leaves where empty, which clears the
                // parent's filter. Otherwise the text is trimmed, upper-cased and has its quotes
                // doubled, then is wrapped in % wildcards and matched against sifsp formatted with
                // the '000000' mask and against upper(naziv). For example, ab'c becomes like
                // '%AB''C%'. The condition begins with " and ", so it only reads as SQL after a
                // preceding condition.
                String where = "";
                // set your fetching criteria to Ft01p01
                
                if (w_uvjet.getText().trim().compareTo("") ==0 )
                {
                    where = "";
                }
                else
                {
                    where = where                                           
                            +" and (   to_char(sifsp,'000000')  like " 
                            +"'%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%' "
                            +"       or upper(naziv)  like "
                            + "'%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%' " 
                            +" ) "
                            ;
                }
                // The filter is stored on the parent first, and pomrefresh is called after it.
                prnt.sql_where = where;
                poruka.setText(" ");
                // pomrefresh makes a refresh of the screen
                prnt.pomrefresh();
                try
                {
                    // Closes the static connection from main; a failure is printed and the window
                    // is still hidden.
                    con.close();
                }
                catch (Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    
                }   
                // Hides the window without disposing it.
                frame.setVisible(false);
             }
        });

        wcancel.addActionListener(new ActionListener()
        {
                public void actionPerformed(ActionEvent e)
                {
                  ;
                }
        });
        whelp.addActionListener(new ActionListener()
        {
             public void actionPerformed(ActionEvent ev)
             {
                // The path is helpDirectory + "/" + w_prghelp + ".pdf", so an unconfigured
                // helpDirectory yields "N/A/Ft01p01_6.pdf"; any error from Fun.run is only
                // printed.
                String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                try{
                    Fun.run(ppp);}
                    catch(Exception e){e.printStackTrace();}

             }
        });
        // Leaving the telephone field clicks Ok programmatically, applying the filter at once.
        w_telefon.addFocusListener(new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    wok.doClick();
                }
        });
        p.add(wok);
        p.add(whelp);
        // The Ok and help buttons sit left to right in a horizontal box.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        // now build your screen
        JPanel contentPane = new JPanel();
        // The field panel is stacked above the button row.
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);          
        setContentPane(contentPane);        
    }
    /**
     * Required by ActionListener and does nothing; each button has its own listener.
     */
    public void actionPerformed(ActionEvent e){;}
    /**
    * @param args the command line arguments
    */
    static public void main(String[] args,final Ft01p01 prnt)
    {
      // args needs at least seven entries. With fewer, the index exception is caught by the outer
      // catch, "Error in main" is printed, no window appears, and the fields assigned before the
      // missing index keep their new values.
      try{
          p_poduzece = args[0];
          p_nivo     = args[1];
          p_skladiste= args[2];  
          p_trgovina = args[3];
          p_godina   = args[4]; 
          p_status   = args[5];  
          p_operater = args[6];
          // Set before the frame is constructed, so the new frame gets the decorated look.
          JFrame.setDefaultLookAndFeelDecorated(true);
          try{
              // A failure to load the settings is only printed; the reads below still run.
              IniXml.IniXml();
             }
          catch(Exception ep)
          {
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
          sNameOfPdf = pdfDirectory +naziv_cjenika+".pdf";
          try
          {
             String databaseDriverName = dbDriver;
             // Loads the driver class named in the settings, then connects. A failure is printed,
             // and the window is still built with whatever con already holds.
             java.lang.Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          }
          catch (Exception sqle)
          {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());            
          }            
          // The parent reference is passed in so the Ok handler can write its filter and trigger
          // the refresh.
          frame = new Ft01p01_6(args,prnt);
          // Closing the window also closes the shared connection, with errors only printed.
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
            
          // The size is set before Fun.center so that centering uses the final 500 by 150 size.
          frame.setSize(500,150);
          Fun.center(frame);
          frame.setVisible(true); 
      }// end try
      catch (Exception e)
      {
            e.printStackTrace();
            System.out.println("Error in main");
      }
    }
}
