/*
 * Runs as a standalone window that renames one existing tvrovrhe row, identified by the company
 * code in args[0] and the row code in args[7]. main stores the arguments, loads settings and opens
 * the static connection, returning with an error dialog if that fails. Only then does it construct
 * the frame, because the constructor itself queries the connection to load the current name. The
 * code field is read-only; OK validates it with ctrl_plac and writes the name through upd_sifovr,
 * calling Sk01p01_10.pomrefresh only on success.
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
public class Sk01p01_12 extends MyJFrame implements ActionListener{

 private NumberFormat cijeli_brojevi;
 /**
  * Base name of the help PDF opened by the help button.
  */
 public static String w_prghelp =	"Sk01p01_12";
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
  * Shared connection that must be open before the constructor runs, since the constructor reads
  * the row through it.
  */
 public static Connection con;

 /**
  * Company code from args[0]; both the load query and the update filter on it.
  */
 public static String w_poduzece =  "0";
 public static String w_nivo =  "0";
 public static String w_skladiste =  "0";
 public static String w_trgovina =  "0" ;
 public static String w_godina =     "0" ;
 public static String w_status =     "0" ;
 public static String w_operater =     "" ;

 protected JLabel poruka;
 /**
  * Becomes non-empty when the load query throws, and the OK handler then does nothing, so a row
  * that failed to load is never updated.
  */
 public String werrmsg="";

 public JFormattedTextField w_sifovr;
 public JFormattedTextField w_nazovr;

 //**************************************************************************
 public Sk01p01_12(String args[])//set title and create panel
 {

  super.setTitle("Mijenjanje vrsta ovrhe");

  cijeli_brojevi = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);
  w_sifovr = new JFormattedTextField(cijeli_brojevi);
  w_nazovr = new JFormattedTextField();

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

  poruka  =  new JLabel(" ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER); // to center
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0));

  // args[7] is parsed outside the try block, so a non-numeric code throws out of the constructor
  // and no window is built.
  w_sifovr.setValue(new Integer(Integer.parseInt(args[7])));
  try
   {
  	String sql="select * from tvrovrhe "+
  	        "        where sifovr = ?" +
  	        "        and poduzece  = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1,Integer.parseInt(args[7].trim()));
    stmt_read.setInt(2,Integer.parseInt(w_poduzece.trim()));
    ResultSet rs = stmt_read.executeQuery();
     // A missing row only shows a red message; werrmsg stays empty, so OK remains active for that
     // code.
     if(rs.next()!= false)
       {
         w_nazovr.setValue(rs.getString("nazovr"));
  		}
  	 else
  	  {
  	   	poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Vrsta ovrhe misteriozno nestala !! "));
       }
    rs.close();
   	stmt_read.close();
    }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          // String.valueOf turns a null message into the text "null", so werrmsg is non-empty
          // after any exception and the OK guard still applies.
          werrmsg = String.valueOf(sqle.getMessage());
          poruka.setForeground(Color.red);
          poruka.setText(werrmsg);
        }

  // The code field is made read-only only after loading, so the update key stays the code that was
  // passed in.
  w_sifovr.setEditable(false);
  w_sifovr.setColumns(5);

  w_nazovr.setColumns(35);

  // place text fields and main controls into another panel
  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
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
    if (werrmsg.length()>0) return;
    poruka.setText(" ");
    if (ctrl_plac()==true)
	   {
			// Runs only when upd_sifovr succeeds.
			if (upd_sifovr()==true)
			Sk01p01_10.pomrefresh();
	   }
  }});

// Clear also sets the read-only code to 0, so a later OK fails ctrl_plac's zero check until the
// window is reopened.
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
   * Has no effect; the buttons use their own anonymous listeners.
   */
  public void actionPerformed(ActionEvent e) {

  }

   //==============================================================================
   private boolean clear_data() //
   //==============================================================================
       {
         // Always returns true; the Clear handler ignores the result.
         w_sifovr.setValue(new Integer(0));
         w_nazovr.setValue(new String(""));

         return true;
     }

     //==============================================================================
     private boolean ctrl_plac()
     //==============================================================================
     {
     // The same three checks as for adding: empty, exactly "0", more than two characters; for
     // example, 5 passes while 0 and 123 fail.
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
     private boolean upd_sifovr()
     //==============================================================================
         {
             try {
             // The updated row count is not read, so the method returns true even when no row
             // matches the code and company.
             PreparedStatement stmt = con.prepareStatement("update tvrovrhe "+
                         " set nazovr=  ? "+
                         " where             "+
                         " sifovr   = ?"+
                         "     and   poduzece = ?");
                   // The parameter order is new name, row code, company code, matching the
                   // placeholders in the statement.
                   stmt.setString(1,w_nazovr.getText());
                   stmt.setInt(2,Integer.parseInt(w_sifovr.getText().trim()));
                   stmt.setInt(3,Integer.parseInt(w_poduzece.trim()));
                   stmt.executeUpdate();
                   stmt.close();

                   return true;
             }

         catch (Exception sqle) {
         sqle.printStackTrace();
          System.out.println(sqle.getMessage());
         // The exception text appears in the status line in whatever colour it currently has.
         poruka.setText(sqle.getMessage());
         return false;
		 }
     }


 //******************************************************************************
 public static void main(String[] args)
 //******************************************************************************
 {
     // Eight arguments are needed: these seven here, plus args[7], which the constructor reads as
     // the row code.
     w_poduzece = args[0];
     w_nivo = args[1];
     w_skladiste = args[2];
     w_trgovina = args[3];
     w_godina = args[4];
     w_status = args[5];
     w_operater = args[6];


	 JFrame.setDefaultLookAndFeelDecorated(true);
	 // A failed settings load is only printed; the lookups below then get N/A as the default
	 // value.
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
                        // can find it.
                        Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) {
        sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          // Unlike the add form, a connection failure shows an error dialog and returns without
          // opening the window, because the constructor needs the connection.
          Fun.ErrDialog(null, String.valueOf(sqle.getMessage()));
          return;
        }

      //Create and set up the window and its components.
      JFrame frame = new Sk01p01_12(args);
		  // Closes the shared connection when the window is closing; any exception is printed.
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
