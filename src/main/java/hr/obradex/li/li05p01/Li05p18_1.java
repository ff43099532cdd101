/*
 * Lets the user reset the tax status of one invoice by setting broobr to 0 on the matching tufa
 * row. main must run first. It copies the seven command-line parameters into the static fields,
 * reads the ini options and opens the static connection con that ins_partner uses later. The OK
 * handler calls ins_partner, which looks the row up by the entered number plus the year, unit and
 * company parameters, and updates it only if it exists. The handler then reports the outcome in
 * poruka and clears the field on success.
 */
package hr.obradex.li.li05p01;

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

public class Li05p18_1 extends MyJFrame implements ActionListener 
{
    private NumberFormat cijeli_brojevi;
    public static String w_prghelp    = "Li05p18_1";
    public static String helpDirectory    = "";
    public static String databaseDirectory    = "";
    public static String sNameOfPdf    = ""; 
    public static String acrobatpath  = "";
    public static String pdfDirectory    = "";    
    public static String dbDriver  = "";
    public static String dbUrl     = "";
    public static String dbUser    = "";
    public static String dbPassword= "";
    /**
     * Single shared connection, opened in main before the window exists and closed when the window
     * closes. It is null if the connection attempt failed; every OK press then ends in the
     * exception branch of ins_partner and reports failure.
     */
    public static Connection con;
    
    // Polja koja pristizu sa komandne linije
    public static String p_poduzece   = "0";
    /**
     * Set from args in main; of these, only p_poduzece, p_trgovina and p_godina reach the SQL in
     * this class, with p_trgovina matched against column oj.
     */
    public static String p_nivo       = "0";
    public static String p_skladiste  = "0";
    public static String p_trgovina   = "0";
    public static String p_godina     = "0";
    public static String p_status     = "0";
    public static String p_operater   = "";

    /**
     * Status line under the field, red for failures and dark green for success; both ins_partner
     * and the OK handler write to it, and the handler writes last.
     */
    protected JLabel poruka;
    
    public String werrmsg="";
    public JFormattedTextField w_redbru;
    public JFormattedTextField w_redbru1;

     public Li05p18_1()
     {
          super.setTitle("Vra\u0107anje poreznog statusa fakture ");
          setSize(300,200);
          Fun.center(this);
          
  	// Get the number format for this locale.
          cijeli_brojevi = NumberFormat.getIntegerInstance();
          // With grouping off a value like 1234 is shown as 1234, not 1,234, so the field text
          // stays readable by Long.parseLong in ins_partner.
          cijeli_brojevi.setGroupingUsed(false);

          // create the screen fields
          w_redbru  = new JFormattedTextField(cijeli_brojevi);
          w_redbru1 = new JFormattedTextField(cijeli_brojevi);
          
          JLabel w_redbruLabel  = new JLabel("Broj URA : ");
          w_redbruLabel.setLabelFor(w_redbru);
          w_redbru.setToolTipText("Unosi se broj URA-a");
          w_redbruLabel.setDisplayedMnemonic('I');          
          w_redbru.setColumns(5);
          
          // Message field
          poruka   = new JLabel(" ");
          poruka.setHorizontalAlignment(JLabel.CENTER);
          poruka.setForeground(Color.red);
          poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
            
 
          JPanel textControlsPane = new JPanel();
          GridBagLayout gridbag = new GridBagLayout();
          GridBagConstraints c = new GridBagConstraints();
          textControlsPane.setLayout(gridbag);
          
          
          c.anchor = GridBagConstraints.EAST;
          c.fill = GridBagConstraints.NONE;      //reset to default
          c.weightx = 0.0;                       //reset to default
          c.weighty = 0.0;
          c.gridx = 0;
          c.gridy = 0;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_redbruLabel, c);
          textControlsPane.add(w_redbruLabel);
 
          c.anchor = GridBagConstraints.WEST;
          c.gridx = 1;
          c.gridy = 0;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_redbru, c);
          textControlsPane.add(w_redbru);
 
          // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the message spans the row;
          // gridy 15 only has to be greater than the field's row 0, since GridBagLayout gives
          // empty rows no height.
          c.gridwidth = 0;
          c.anchor = GridBagConstraints.CENTER;
          c.gridx = 0;
          c.gridy = 15;
          gridbag.setConstraints(poruka, c);
          textControlsPane.add(poruka);   
 
 
          textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                         BorderFactory.createTitledBorder(""),
                                         BorderFactory.createEmptyBorder(5,5,5,5)));

          JPanel leftPane = new JPanel();
          BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
          leftPane.setLayout(leftBox);
  
          leftPane.add(textControlsPane);
          JPanel p = new JPanel();
          //Button Row
          JButton wok = new JButton("OK");
          JButton wcancel = new JButton(Fun.Convert("Clear"));
          JButton whelp = new JButton(Fun.Convert("Pomo}"));
          wok.setMnemonic(KeyEvent.VK_O);
          wcancel.setMnemonic(KeyEvent.VK_C);
          whelp.setMnemonic(KeyEvent.VK_H);
          // Clears any earlier message before the attempt; on success the field is reset to 0,
          // while on failure the entered number stays so it can be corrected.
          wok.addActionListener(new ActionListener(){  public void actionPerformed(ActionEvent e){    
                                  poruka.setText(" ");
                                  if(ins_partner()) {
                                     poruka.setForeground(Color.green.darker());
		                     poruka.setText("Podaci promijenjeni");
		                     clear_data();
		                  }
		                  else              {
                                     poruka.setForeground(Color.red);
   		                     poruka.setText(Fun.Convert("Neuspje\u0161na promjena"));
		                  }
                        }
          });
          wcancel.addActionListener(new ActionListener(){  public void actionPerformed(ActionEvent e){    
                                     clear_data();
                        }
          });
	  whelp.addActionListener(new ActionListener(){  public void actionPerformed(ActionEvent event){   
	    	                         // Builds the path helpDirectory/Li05p18_1.pdf and hands it to
	    	                         // Fun.run; any exception is only printed.
	    	                         String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                                         try
                                         { 
			                     Fun.run(ppp);
                                         }        
                                         catch(Exception ep)
                                         {
                                             ep.printStackTrace();
                                         }
		                        }
          });
  
          p.add(wok);
          p.add(wcancel);
          p.add(whelp);

          BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
          p.setLayout(leftBox1);

          JPanel contentPane = new JPanel();
          BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
          contentPane.setLayout(box);
          contentPane.add(leftPane);
          contentPane.add(p);
 
          setContentPane(contentPane);
     }

    /**
     * Required by ActionListener but does nothing; each button has its own anonymous listener
     * instead.
     */
    public void actionPerformed(ActionEvent e)  { }
    
    /**
     * Resets the number field to 0; the result is always true and no caller uses it.
     */
    private boolean clear_data()
    {
      w_redbru.setValue(new Integer(0));
      return true;
    }  


    /**
     * Returns true only when a tufa row matches the entered number and the year, unit and company
     * parameters, in which case its broobr becomes 0. Returns false when no row matches or any
     * step throws, for example on an empty or non-numeric field or a null con.
     */
    private boolean ins_partner()
    { 
       // Example: field text " 42 " trims to "42", parses to 42 and is bound as the string "42";
       // text "abc" throws NumberFormatException, and the catch returns false.
       try 
       {                 
           // only a whole number may go into the statements
           String redbru = String.valueOf(Long.parseLong(w_redbru.getText().trim()));

           // reset the tax status of the invoice
           PreparedStatement stmt = con.prepareStatement
		    ("update tufa set broobr  = 0  where redbru = ?" + 
	             "  and godina = ?  and oj     = ?" +
	             "  and poduzece = ?");
           // The update is only prepared here; it runs below only after the lookup finds a row, so
           // a number with no matching invoice changes nothing.
           stmt.setString(1, redbru);
           stmt.setString(2, p_godina);
           stmt.setString(3, p_trgovina);
           stmt.setString(4, p_poduzece);

           String sql = 
	      ("select * from tufa where redbru = ?" +  
 	       "  and godina   = ?  and oj       = ?" + 
	       "  and poduzece = ?" );

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, redbru);
          stmt_read.setString(2, p_godina);
          stmt_read.setString(3, p_trgovina);
          stmt_read.setString(4, p_poduzece);
            
          ResultSet rs = stmt_read.executeQuery();         
          // Only the presence of a first row is checked; if several rows match, the single update
          // still resets all of them.
          boolean found = rs.next();
          if(found)
	  {
	     poruka.setForeground(Color.green.darker());
	     poruka.setText("Podaci promijenjeni");
	     stmt.executeUpdate();
          }
          else
          {
	     // Once false is returned, the OK handler replaces this text with its own failure message.
	     poruka.setForeground(Color.red);
 	     poruka.setText(Fun.Convert("Mijenjanje neuspje\u0161no"));
          }
        rs.close(); 
        stmt.close();
        stmt_read.close();
        return found;
      } 
      catch(Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      } 
    }
      
	
     /**
      * Expects at least seven arguments, copied in order into p_poduzece through p_operater; fewer
      * throw ArrayIndexOutOfBoundsException before any window opens.
      */
     public static void main(String[] args)
     {
	  // Uzmi parametre iz komandne linije
          p_poduzece   = args[0];
          p_nivo       = args[1];
          p_skladiste  = args[2];
          p_trgovina   = args[3];
          p_godina     = args[4];
          p_status     = args[5];
          p_operater   = args[6];
	  
          //Make sure we have nice window decorations.
          JFrame.setDefaultLookAndFeelDecorated(true);
          
          // Get values from ini
          try 
          {
             // Ini errors are only printed; the reads below still run, each passing "N/A" as its
             // fallback.
             IniXml.IniXml();	
          } 
          catch(Exception ep) 
          {
             ep.printStackTrace();
          }
 
          helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
          databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
          pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
          acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");
          dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
          dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
          dbUser         = IniXml.opcije.get("dbUser", "N/A");
          dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
          
         // Establish Connection
         try                                         
         {
            String databaseDriverName = dbDriver;
            // Loads the configured JDBC driver class before asking DriverManager for a connection;
            // a failure leaves con null, but the window still opens.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch (Exception sqle) 
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        } 

        //Create and set up the window.
        JFrame frame = new Li05p18_1();
        // Closes the shared connection when the window is closed; a null con just lands in the
        // catch.
        frame.addWindowListener(new WindowAdapter() 
        {
            @Override
            public void windowClosing(WindowEvent e) 
            {
                try 
                {
                   con.close();
                }
                catch(Exception sqle) 
                {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
               }
            }
        });
        frame.setVisible(true);
    }
}
