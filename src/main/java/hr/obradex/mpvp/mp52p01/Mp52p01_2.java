/*
 * Shows a small window for changing one stored value in the tuserprop table, the row keyed by
 * operator, program and id. main loads options through IniXml and opens the JDBC connection into
 * the static con before building the frame, because the constructor queries that connection at
 * once to fill the value field. On OK, ctrl_prg checks that the program exists in tprg for the
 * current company; if it does, ins_slog writes the edited value back and Mp52p01.pomrefresh is
 * called. The poruka label is shared by every step to report a missing row, a failed check or
 * success, and closing the window closes the connection.
 */
package hr.obradex.mpvp.mp52p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg_Combo;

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

/**
 * Frame holding the four fields. The connection and the command-line parameters live in static
 * fields so main and the instance share them.
 */
public class Mp52p01_2 extends MyJFrame implements ActionListener
{
  /**
   * Integer format with grouping turned off, so 12345 is rendered as "12345" without separators.
   */
  private java.text.NumberFormat cijeli_brojevi;
  public static String w_prghelp          = "Mp52p01_2";
  /**
   * Paths and connection settings are filled in main from IniXml options, each set to "N/A" when
   * its key is missing.
   */
  public static String helpDirectory      = "";
  public static String databaseDirectory  = "";
  public static String sNameOfPdf         = "";
  public static String acrobatpath        = "";
  public static String pdfDirectory      = "";
  public  static String dbDriver       = "";
  public  static String dbUrl          = "";
  public  static String dbUser         = "";
  public  static String dbPassword     = "";
  /**
   * Single connection used by the constructor, ctrl_prg and ins_slog. It stays null if main fails
   * to connect, and each later use then throws inside a catch block that only prints the error.
   */
  public  static Connection con;
  /**
   * Parameters taken from args[0] to args[6], kept as strings. p_poduzece is parsed as an int for
   * the combo and the tprg query, so it must be numeric, and p_operater is the username key used
   * in tuserprop.
   */
  public static String p_poduzece = "0";
  public static String p_nivo     = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0"; 
  public static String p_godina   = "0";
  public static String p_status   = "0";
  public static String p_operater = "";
  protected JLabel poruka;
  public  String  werrmsg  = "";
  public JFormattedTextField w_username;
  public JFormattedTextField w_prog;
  public JFormattedTextField w_id;
  public JFormattedTextField w_value;
  /**
   * Login name read from the user.name system property. It is shown in w_username, but the queries
   * key on p_operater instead.
   */
  public static String username;   

     /**
      * Needs args with at least nine entries: 0 to 6 are the same parameters main reads, 7 is the
      * program and 8 is the id of the row to edit. con must already be set, because the current
      * value is read here.
      */
     public Mp52p01_2(String []args) throws ParseException
     {
        super.setTitle("Mijenjanje user property");
        // Reassigns the statics from args, so they match whatever array the frame was built with.
        p_poduzece =  args[0];
        p_nivo     =  args[1];
        p_skladiste   = args[2]; 
        p_trgovina = args[3]; 
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];

        username = System.getProperty("user.name");

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        // '*' in a MaskFormatter accepts any character, and the mask length caps the input (22
        // characters for the key fields). getText returns the text padded with placeholder spaces
        // to that length, which is why every value is trimmed before it is bound to SQL.
        MaskFormatter mf_username       = new MaskFormatter("**********************");
        MaskFormatter mf_prog           = new MaskFormatter("**********************");
        MaskFormatter mf_id             = new MaskFormatter("**********************");
        MaskFormatter mf_value          = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
        w_username = new JFormattedTextField(mf_username);
        w_prog = new JFormattedTextField(mf_prog);
        w_id = new JFormattedTextField(mf_id);
        w_value = new JFormattedTextField(mf_value);

        w_username.setValue(new String(username.trim()));
        w_prog.setValue(new String(""));
        w_id.setValue(new String(""));
        w_value.setValue(new String(""));

        Tprg_Combo Cprg = new Tprg_Combo(w_prog,25,Integer.parseInt(p_poduzece));
        JLabel l_username  = new JLabel( Fun.Convert("Operater    ")); 
        JLabel l_prog      = new JLabel( Fun.Convert("Program     "));
        JLabel l_id        = new JLabel( Fun.Convert("Id          ")); 
        JLabel l_value     = new JLabel( Fun.Convert("Vrijednost  "));
        
        l_username.setLabelFor(w_username);
        l_prog.setLabelFor(w_prog);
        l_id.setLabelFor(w_id);
        l_value.setLabelFor(w_value);

        w_username.setToolTipText(  Fun.Convert("Operater za kojeg unosimo vrijednost") ); 
        w_prog.setToolTipText(      Fun.Convert("Program za koje radimo")                );          
        w_id.setToolTipText(        Fun.Convert("Id")                                    );                
        w_value.setToolTipText(     Fun.Convert("Vrijednost")                            ); 
        poruka  = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // The key of the row to edit comes from args[7] and args[8]. It is set before the query
        // because the query reads it back from these fields.
        w_prog.setValue(new String(args[7]));
        w_id.setValue(new String(args[8]));
        // On a match, w_value gets the stored value. With no row, w_value stays empty and the red
        // message appears; the value can still be edited, but the later update will match no row.
        try
        {
            String sql  =  "select username   ,  prog      ,  id        ,  value        from tuserprop"
                         +" where "
                         +" username     = ?"
                         +" and prog     = ?"
                         +" and id       = ?"
                         ;
            Fun.MyDebug(sql);
           
            PreparedStatement stmt_read = con.prepareStatement(sql); 
            stmt_read.setString(1, p_operater.trim());
            stmt_read.setString(2, w_prog.getText().trim());
            stmt_read.setString(3, w_id.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next())
            {
                w_value.setValue(new String(rs.getString("value")));
            }
            else
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Slog ne postoji !! "));
                stmt_read.close();
            }  
            stmt_read.close();
        } 
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
        // Only the value is editable; the key fields keep their contents for the life of the
        // window.
        w_username.setEditable(false);
        w_prog.setEditable(false);
        w_id.setEditable(false);
        w_username.setColumns(10);
        w_prog.setColumns(15);
        w_id.setColumns(15);
        w_value.setColumns(35);
        
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
       
        // Labels go in column 0, rows 0 to 3, and fields go in column 1. The program combo sits in
        // column 2 of row 1 and spans two columns. The constraints object c is reused, so each add
        // sets the cells it changes on top of the previous settings.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.00;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_username, c);
        textControlsPane.add(l_username);
       
        c.gridx = 0;
        c.gridy = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_prog, c);
        textControlsPane.add(l_prog);
        
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_id, c);
        textControlsPane.add(l_id);
        
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_value, c);
        textControlsPane.add(l_value);
        
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_username, c);
        textControlsPane.add(w_username);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_prog, c);
        textControlsPane.add(w_prog);
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Cprg, c);
        textControlsPane.add(Cprg);
     
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_id, c);
        textControlsPane.add(w_id);
        
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_value, c);
        textControlsPane.add(w_value);
        
        c.anchor = GridBagConstraints.CENTER;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridx = 0;
        // GridBagLayout gives empty rows no height, so row 14 simply puts the message directly
        // under row 3, spanning all columns through REMAINDER.
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                                     BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);


        // buttons
        JPanel p = new JPanel();
       
        JButton wok      = new JButton("OK");
        JButton wcancel  = new JButton(Fun.Convert("Clear"));
        JButton whelp    = new JButton(Fun.Convert("Pomo}")); 
            
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        
               
       
      // Listeners.
      w_username.addFocusListener( new FocusAdapter()
        { public void focusGained( FocusEvent e )
        {
          w_value.requestFocus();
        } } );
      
       wok.addActionListener(new ActionListener() 
       {
           public void actionPerformed(ActionEvent e)
           {
                  // Clears the previous message before validating, so a stale error or success
                  // text is not left showing.
                  poruka.setText(" ");
                  
                  if (ctrl_program())
                  {
                      // The boolean that ins_slog returns is ignored, so pomrefresh runs after any
                      // passed check, even when the update threw.
                      ins_slog();
                      Mp52p01.pomrefresh();
                  }
            }
         });
       wcancel.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
            }
         });

       whelp.addActionListener(new ActionListener()
         {
             public void actionPerformed(ActionEvent event)
             {
                 // With helpDirectory set to "/help", for example, the single element handed to
                 // Fun.run is "/help/Mp52p01_2.pdf".
                 String[] cmd = new String[]{helpDirectory  +"/"+w_prghelp+".pdf"};
                 try
                 {
                     Fun.run(cmd) ;
                 }
                 catch (Exception e)
                 {
                     e.printStackTrace();
                 }
             }
          });
       p.add(wok);
       p.add(wcancel);
       p.add(whelp);
      
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

      // Put everything together.
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);

      setContentPane(contentPane);
      
     }

     /**
      * Required by implements ActionListener. The frame is never registered as a listener itself,
      * because each button has its own anonymous listener, so this body does nothing.
      */
     public void actionPerformed(ActionEvent e){}
  
     /**
      * Returns the result of ctrl_prg, the only check made before saving.
      */
     private boolean ctrl_program()
     {
    
        if (!ctrl_prg())      return false;
        return true;
     }
      
     /**
      * Looks up tprg by company number and trimmed program code, and any row found counts as
      * valid. On a miss it moves focus to the program field and sets the message. Any exception,
      * including a non-numeric p_poduzece, returns false, so nothing is saved.
      */
     private boolean ctrl_prg()
     {
        String sql;
        
        try
        {
            sql  =  "select * from tprg where "
                   +" poduzece =  ?"
                   +" and prg  = ?"
                   ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setString(2, w_prog.getText().trim());
            ResultSet rs       = stmt_read.executeQuery();
            if (rs.next())
            {
               stmt_read.close();
               return true;
            }
            w_prog.requestFocus();
            poruka.setText(Fun.Convert("Program ne postoji !"));
            stmt_read.close();
            return false;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
     }


     /**
      * Changes only the value of the row matching p_operater, program and id; no row is inserted.
      * If nothing matches, zero rows are updated and the success message is still shown. Returns
      * false only when an exception is thrown.
      */
     private boolean ins_slog()
     {
        try
        {
               PreparedStatement   stmt   = con.prepareStatement(
                               "update  tuserprop"
                             +"    set  value = ?"
                             
                             +"   where   "
                             +"    username     = ?"
                             +" and prog     = ?"
                             +" and id       = ?"
                             );
            
            
            stmt.setString(1,w_value.getText().trim());
            stmt.setString(2,p_operater.trim());
            stmt.setString(3,w_prog.getText().trim());
            stmt.setString(4,w_id.getText().trim());
            stmt.executeUpdate();
            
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
      * Entry point, taking args as described for the constructor. Order matters: parameters first,
      * then options, then the connection, and only then the frame, whose constructor queries con.
      */
     public static void main(String[] args) throws ParseException
     {
       p_poduzece =  args[0];
       p_nivo     =  args[1];
       p_skladiste   = args[2]; 
       p_trgovina = args[3]; 
       p_godina   = args[4]; 
       p_status   = args[5]; 
       p_operater = args[6]; 
      
        JFrame.setDefaultLookAndFeelDecorated(true);
	     // A failure to load the options is only printed, and the option lookups below still run.
	     try       		  { IniXml.IniXml();  }   
       catch(Exception ep){	ep.printStackTrace();         }

        helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory   =  IniXml.opcije.get("pdfDirectory",   "N/A");
        acrobatpath    =  IniXml.opcije.get("acrobatpath",    "N/A");
        dbDriver       =  IniXml.opcije.get("dbDriver"    ,   "N/A");
        dbUrl          =  IniXml.opcije.get("dbUrl"       ,   "N/A");
        dbUser         =  IniXml.opcije.get("dbUser"      ,   "N/A");
        dbPassword     =  IniXml.opcije.get("dbPassword"  ,   "N/A");
        try
      	{
	       	  String databaseDriverName = dbDriver;
	          // Loads the driver class named in the options by reflection before DriverManager
	          // connects. If this fails, con stays null, and the frame is still built with an
	          // empty value field.
	          Class.forName(databaseDriverName).newInstance();
	          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } 
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
       }
       
       JFrame frame = new Mp52p01_2(args);
       frame.addWindowListener(new WindowAdapter() {
       // Closes the shared connection when the window is closed; if con is null, the resulting
       // exception is just printed.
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
      }
  });
  // pack runs first so the frame has its final size when it is passed to Fun.center.
  frame.pack();
  Fun.center(frame);
  frame.setVisible(true);
}
}
