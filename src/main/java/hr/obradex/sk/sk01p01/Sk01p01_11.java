/*
 * Runs as a standalone window that adds one row to the tvrovrhe table under the company code given
 * as the first program argument. main first stores the seven arguments in static fields, then
 * loads directory and database settings through IniXml and opens the shared static connection, and
 * only then builds the frame, so every later query goes through that connection. Pressing OK
 * clears the status line, validates the code field with ctrl_plac, inserts through ins_sifovr and
 * then calls Sk01p01_10.pomrefresh. Clear resets both fields, and the help button hands a PDF path
 * to Fun.run.
 */
package hr.obradex.sk.sk01p01;

import hr.obradex.util.Fun;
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
import javax.swing.SwingConstants;

//==========================================================================
public class Sk01p01_11 extends MyJFrame implements ActionListener{
 
 /**
  * Integer format with grouping turned off, so the code field's text is plain digits; ctrl_plac
  * measures that text's length, and 1234 would otherwise show as four digits plus a separator.
  */
 private NumberFormat cijeli_brojevi;
 /**
  * Base name of the help PDF opened by the help button.
  */
 public static String w_prghelp =	"Sk01p01_11";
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
  * Shared connection opened in main and closed when the window closes; it stays null if opening
  * failed, and insertion then fails inside its own catch block.
  */
 public static Connection con;

 /**
  * Company code taken from args[0]; ins_sifovr parses it as an int both for the duplicate check
  * and for the insert.
  */
 public static String w_poduzece =  "0";
 public static String w_nivo =  "0";
 public static String w_skladiste =  "0";
 public static String w_trgovina =  "0" ;
 public static String w_godina =     "0" ;
 public static String w_status =     "0" ;
 public static String w_operater =     "" ;

 /**
  * Status line under the fields: red for validation and database errors, dark green after a
  * successful insert.
  */
 protected JLabel poruka;
 public String werrmsg="";

 public JFormattedTextField w_sifovr;
 public JFormattedTextField w_nazovr;


 //**************************************************************************
 public Sk01p01_11()//set title and create panel
 {
  super.setTitle("Dodavanje nove vrste ovrhe");

  cijeli_brojevi = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);
  w_sifovr = new JFormattedTextField(cijeli_brojevi);
  w_nazovr = new JFormattedTextField();

  // The code starts at 0, so pressing OK without typing a code is rejected by ctrl_plac's zero
  // check.
  w_sifovr.setValue(new Integer(0));
  w_nazovr.setValue(new String(""));

  // labels for the text fields
  JLabel l_sifovr=new JLabel(Fun.Convert("[ifra ovrhe : "));
  JLabel l_nazovr=new JLabel(Fun.Convert("Naziv ovrhe : "));

  // attach labels to components so they'll be acccessible to screen readers
  l_sifovr.setLabelFor(w_sifovr);
  l_nazovr.setLabelFor(w_nazovr);

  // tooltip strings
  w_sifovr.setToolTipText(Fun.Convert("[ifra ovrhe"));
  w_nazovr.setToolTipText(Fun.Convert("Naziv ovrhe"));

  w_sifovr.setColumns(5);
  w_nazovr.setColumns(35);

  // A single space rather than an empty string keeps the label's height, so the layout does not
  // jump when a message appears.
  poruka  =  new JLabel(" ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER); // to center
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0));

  // place text fields and main controls into another panel
  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  // One constraints object is reused for every component; setConstraints stores a copy, so
  // changing c afterwards leaves earlier components as placed.
  GridBagConstraints c = new GridBagConstraints();
  textControlsPane.setLayout(gridbag);

  c.anchor =  GridBagConstraints.EAST;
  c.fill   =  GridBagConstraints.NONE;
  c.weightx	=  0.0;
  c.weighty	=  0.0;

  // Lijeva kolona

  c.gridx	   =  0;
  c.gridy	   =  0;
  c.gridwidth  =  1;
  c.gridheight =  1;
  gridbag.setConstraints(l_sifovr,c);
  textControlsPane.add(l_sifovr);

  c.gridx	   =  0;
  c.gridy     =  1;
  c.gridwidth  =  1;
  c.gridheight =  1;
  gridbag.setConstraints(l_nazovr,c);
  textControlsPane.add(l_nazovr);


	  // Desna kolona
	  c.anchor	  =  GridBagConstraints.WEST;

	  c.gridx	  =  1;
	  c.gridy	  =  0;
	  c.gridwidth  =  1;
	  c.gridheight =  1;
	  gridbag.setConstraints(w_sifovr,c);
	  textControlsPane.add(w_sifovr);

	  c.gridx	  =  1;
	  c.gridy	  =  1;
	  c.gridwidth  =  1;
	  c.gridheight =  1;
	  gridbag.setConstraints(w_nazovr,c);
	  textControlsPane.add(w_nazovr);

	  // *****************************************
	  c.gridwidth =  GridBagConstraints.REMAINDER;
	  c.anchor	   =  GridBagConstraints.CENTER;
	  c.gridx	   =  0;
	  // Rows 2 to 13 hold nothing and collapse, so the message sits directly under the two field
	  // rows; REMAINDER spans it across both columns.
	  c.gridy	   =  14;
	  gridbag.setConstraints(poruka,c);
	  textControlsPane.add(poruka);

	  textControlsPane.setBorder(
	     BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
	     BorderFactory.createEmptyBorder(5,5,5,5)));
	  JPanel leftPane = new JPanel();
	  BoxLayout leftBox  =  new BoxLayout(leftPane,BoxLayout.Y_AXIS);
	  leftPane.setLayout(leftBox);
	  leftPane.add(textControlsPane);

	 // ************
	   JPanel p = new JPanel();
	   JButton  wok = new JButton("OK");
	   JButton  wcancel = new JButton(Fun.Convert("Clear"));
	   JButton  whelp = new JButton(Fun.Convert("Pomo}"));

	  wok.setMnemonic(KeyEvent.VK_O);
	  wcancel.setMnemonic(KeyEvent.VK_C);
	  whelp.setMnemonic(KeyEvent.VK_H);

	   wok.addActionListener(new ActionListener() {
	     public void actionPerformed(ActionEvent e) {
	         //----------------------------------------
	     poruka.setText(" ");
	    // ins_sifovr's return value is ignored, so pomrefresh runs whenever validation passes,
	    // including after a duplicate or a failed insert.
	    if (ctrl_plac()==true)
		{ ins_sifovr();
		  Sk01p01_10.pomrefresh();
		}
	  }});

	   wcancel.addActionListener(new ActionListener() {
	     public void actionPerformed(ActionEvent e) {
	         //----------------------------------------
	    clear_data();

	  }});

	   whelp.addActionListener(new ActionListener() {
	     public void actionPerformed(ActionEvent A) {
	         //----------------------------------------
	    String  ppp[] = new String[] { helpDirectory+"/"+ w_prghelp+".pdf"} ;
	    try {
	    Fun.run(ppp);
	    } catch (Exception e) {e.printStackTrace(); }
	  }});

	 p.add(wok);
	 p.add(wcancel);
	 p.add(whelp);
	 BoxLayout leftBox1  =  new BoxLayout(p,BoxLayout.X_AXIS);
	 p.setLayout(leftBox1);

	  // Put everything together in the content pane.
	    JPanel contentPane = new JPanel();
	    BoxLayout box  =  new BoxLayout(contentPane,BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);

	   setContentPane(contentPane);
 }//Constructor


   /**
    * Has no effect; every button is handled by its own anonymous listener in the constructor.
    */
   public void actionPerformed(ActionEvent e) {
   
   }

   //==============================================================================
   private boolean clear_data() //
   //==============================================================================
       {
         // Always returns true, and no caller reads the result.
         w_sifovr.setValue(new Integer(0));
         w_nazovr.setValue(new String(""));

         return true;
     }

     //==============================================================================
     private boolean ctrl_plac()
     //==============================================================================
     {
     // The checks run in order: empty text, text exactly "0", then more than two characters; each
     // failure focuses the code field, shows a message and returns false. For example, 7 and 42
     // pass, while 0 and 100 fail.
     if (w_sifovr.getText().trim().length()==0)
       {   w_sifovr.requestFocus();
           poruka.setText(Fun.Convert("Unos {ifre ovrhe je obavezan"));
           return false;
       }
     if (w_sifovr.getText().trim().compareTo("0")==0)
       {   w_sifovr.requestFocus();
           poruka.setText(Fun.Convert("[ifra ovrhe ne mo`e biti 0 !"));
           return false;
       }

     if (w_sifovr.getText().trim().length()> 2)
       {   w_sifovr.requestFocus();
           poruka.setText(Fun.Convert("[ifra ovrhe smije imati najvi{e 2 znamenki"));
           return false;
       }

     return true;
     }  //ctrl_plac
 //==============================================================================
 private boolean ins_sifovr()
 //==============================================================================
     {
         try
           {
             // A positional insert with three values, so the order of the parameters below must
             // match the table's column order.
             PreparedStatement stmt = con.prepareStatement("insert into tvrovrhe values (?,?,?)");
             String sql="select * from tvrovrhe where  sifovr = ? and "+
                        "poduzece = ?";

             PreparedStatement stmt_read = con.prepareStatement(sql);
             // Parsing the field text or the company code can throw NumberFormatException, which
             // the catch below reports like an SQL error.
             stmt_read.setInt(1,Integer.parseInt(w_sifovr.getText().trim()));
             stmt_read.setInt(2,Integer.parseInt(w_poduzece.trim()));
             ResultSet rs = stmt_read.executeQuery();
             // A row with the same code and company already exists, so nothing is inserted and the
             // method returns false.
             if(rs.next()!= false) {
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Vrsta ovrhe ve} postoji !! "));
               stmt_read.close();
               return false;
             }
               // Values go in as company code, row code, then name, in that order.
               stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
               stmt.setInt(2,Integer.parseInt(w_sifovr.getText().trim()));
               stmt.setString(3,w_nazovr.getText());
               stmt.executeUpdate();
               poruka.setForeground(Color.green.darker());
               poruka.setText("Podaci dodani");
               stmt_read.close();
               // Resetting after success leaves the form ready for the next entry while the green
               // message stays visible.
               clear_data();
                return true;
         }
         catch (Exception sqle) {
         // Also catches the NullPointerException raised when main could not open the connection.
         sqle.printStackTrace();
          System.out.println(sqle.getMessage());
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Gre{ka: podaci nisu dodani !! "));
         return false;
            }
     }


 //******************************************************************************
 public static void main(String[] args)
 //******************************************************************************
 {
     // At least seven arguments are required; with fewer, an ArrayIndexOutOfBoundsException ends
     // main before any window appears.
     w_poduzece = args[0];
     w_nivo = args[1];
     w_skladiste = args[2];
     w_trgovina = args[3];
     w_godina = args[4];
     w_status = args[5];
     w_operater = args[6];

    JFrame.setDefaultLookAndFeelDecorated(true);


      // A failed settings load is only printed, and the lookups below still run, each with N/A
      // passed as the default value.
      try { hr.obradex.util.IniXml.IniXml(); }
      catch(Exception ep) { ep.printStackTrace(); }

	       helpDirectory=hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
	       databaseDirectory=hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
	       pdfDirectory=hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
	       acrobatpath=hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver=hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser=hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword=hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

       try {
            String databaseDriverName = dbDriver;
                        // Loads and instantiates the configured driver class so that DriverManager
                        // can find it before getConnection.
                        Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) {
        // On failure con stays null and the window still opens; the error only shows later, when
        // an insert is attempted.
        sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }




      //Create and set up the window and its components.
      JFrame frame = new Sk01p01_11();
		  // Closes the shared connection when the window is closing; if con is null, the resulting
		  // exception is caught and printed.
		  frame.addWindowListener(new WindowAdapter() {
			   public void windowClosing(WindowEvent e) {
			    try { con.close();
				}
		     catch (Exception sqle) {
		         sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		            }
         }});

      //Display the window.
      frame.pack();
      // pack runs first so the frame has its final size before Fun.center uses it.
      Fun.center(frame);
      frame.setVisible(true);
 }


}
