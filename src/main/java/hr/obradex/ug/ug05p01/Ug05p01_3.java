/*
 * Shows one row of table tpnetp_ug, picked by the code passed in args[7], in read-only fields, and
 * deletes that row when OK is pressed. main copies args[0] to args[6] into static fields, loads
 * settings through IniXml and opens the static connection con before it builds the frame. The
 * constructor then reads the row through that same con. OK runs ctrl_dok and then ins_dok, and on
 * success calls Ug05p01.pomrefresh. Closing the window closes con, so con must be opened before
 * the constructor runs and is shared by every query in the class.
 */
package hr.obradex.ug.ug05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Ovaj program:                                                                                          //
// . dohvaca i brise stopu poreza                                                                         //

public class Ug05p01_3 extends MyJFrame implements ActionListener
{
/**
 * Integer format with grouping turned off, so 1234 would be printed as 1234 with no separator.
 */
private NumberFormat cijeli_brojevi;

// atributi prozora  
public static String w_prghelp          = "Ug05p01_3";

// parametri 
public static String helpDirectory      = "";
/**
 * Filled in main from IniXml settings; a key that is not found yields the text "N/A" rather than
 * an empty string.
 */
public static String databaseDirectory  = "";
public static String sNameOfPdf         = "";
public static String acrobatpath        = "";
public static String pdfDirectory       = "";
public static String dbDriver           = "";
public static String dbUrl              = "";
public static String dbUser             = "";
public static String dbPassword         = "";

// konekcija
public static Connection con ;

// varijable ekrana 
public static String w_poduzece    = "0" ;
/**
 * Copied from args[1] to args[6] in main; the "0" and empty defaults hold only until main runs.
 */
public static String w_nivo        = "0" ;
public static String w_skladiste   = "0" ;
public static String w_trgovina    = "0" ;
public static String w_godina      = "0" ;
public static String w_status      = "0" ;
public static String w_operater    = "" ;

// komponente ekrana  
protected JLabel poruka;
public String werrmsg = "";

/**
 * One field per column of the row; w_sifpnetp holds the key that both the select and the delete
 * use.
 */
public JFormattedTextField w_sifpnetp ;
public JFormattedTextField w_odcifre ;
public JFormattedTextField w_docifre ;
public JFormattedTextField w_fixpnetp ;
public JFormattedTextField w_pospnetp ;

/**
 * Needs con already opened and args with at least eight entries, because args[7] is read below as
 * the tax code.
 */
public Ug05p01_3(String[] args) {
super.setTitle (Fun.Convert("Brisanje stopa poreza iz neto pla}a")) ;
setSize (500, 300) ;
Fun.center (this) ;

// definiranje pictura 
cijeli_brojevi = NumberFormat.getIntegerInstance();
cijeli_brojevi.setGroupingUsed(false);
// Groups digits by three and always shows two decimals, so 1234.5 is shown as 1,234.50, using the
// separators of the default locale.
DecimalFormat f_iznos   = new DecimalFormat("####,##0.00");
// Whole number with at least one digit, so 12 is shown as 12.
DecimalFormat f_sifra   = new DecimalFormat("#0");

// definiranje komponenti ekrana  
w_sifpnetp     = new JFormattedTextField(f_sifra) ;
w_odcifre      = new JFormattedTextField(f_iznos) ;
w_docifre      = new JFormattedTextField(f_iznos) ;
w_fixpnetp     = new JFormattedTextField(f_iznos) ;
w_pospnetp     = new JFormattedTextField(f_iznos) ;

// Gives each field a typed value so that it has formatted text before the database read.
w_sifpnetp.setValue(new Integer(0)) ;
w_odcifre.setValue(new Double(0)) ;
w_docifre.setValue(new Double(0)) ;
w_fixpnetp.setValue(new Double(0)) ;
w_pospnetp.setValue(new Double(0)) ;


JLabel l_sifpnetp  = new JLabel(Fun.Convert("[ifra poreza : ")) ;
JLabel l_odcifre   = new JLabel(Fun.Convert("Od iznosa osnovice : ")) ;
JLabel l_docifre   = new JLabel(Fun.Convert("Do iznosa osnovice : ")) ;
JLabel l_fixpnetp  = new JLabel(Fun.Convert("Fiksni iznos poreza : ")) ;
JLabel l_pospnetp  = new JLabel(Fun.Convert("Postotni iznos poreza : ")) ;

l_sifpnetp.setLabelFor(w_sifpnetp);
l_odcifre.setLabelFor(w_odcifre);
l_docifre.setLabelFor(w_docifre);
l_fixpnetp.setLabelFor(w_fixpnetp);
l_pospnetp.setLabelFor(w_pospnetp);

w_sifpnetp.setToolTipText(Fun.Convert("[ifra poreza"));
w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));

// popunjavanje komponenti
// dohvat parametara 
w_sifpnetp.setValue(new Integer (Integer.parseInt("" + args[7]))) ;

poruka = new JLabel (" ");

try
 {
  // The key in the where clause is the field's formatted text, not args[7] directly, so it always
  // passes through the "#0" format first.
  String sql =
" select * from tpnetp_ug " +
"        where         sifpnetp = " + w_sifpnetp.getText() ;
  Statement stmt_read = con.createStatement() ;
   ResultSet rs  = stmt_read.executeQuery (sql) ;
  // Only the first matching row is read; when none is found the fields keep their zero values and
  // a red message is shown.
  if(rs.next())
   {
    w_odcifre.setValue(new Double(rs.getDouble("odcifre"))) ;
    w_docifre.setValue(new Double(rs.getDouble("docifre"))) ;
    w_fixpnetp.setValue(new Double(rs.getDouble("fixpnetp"))) ;
    w_pospnetp.setValue(new Double(rs.getDouble("pospnetp"))) ;
   }
   else
   {
   poruka.setForeground(Color.red) ;
   poruka.setText(Fun.Convert("Porez misteriozno nestao !)) ")) ;
   }
  rs.close();
  stmt_read.close();
 }  catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());} 

// All fields are read-only, so the screen only confirms which row will be deleted.
w_sifpnetp.setEditable(false);
w_odcifre.setEditable(false);
w_docifre.setEditable(false);
w_fixpnetp.setEditable(false);
w_pospnetp.setEditable(false);

// Widths in columns: the two-digit code needs fewer than the amounts.
w_sifpnetp.setColumns(4);
w_odcifre.setColumns(7);
w_docifre.setColumns(7);
w_fixpnetp.setColumns(7);
w_pospnetp.setColumns(7);

poruka.setHorizontalAlignment(JLabel.CENTER);
poruka.setForeground(Color.red);

// Focus that lands on the code field is passed on to w_odcifre; this also applies after clear_data
// asks for focus on the code field.
w_sifpnetp.addFocusListener(new java.awt.event.FocusAdapter()
   {
    public void focusGained(java.awt.event.FocusEvent e)
    {
    w_odcifre.requestFocus() ;
    }});


// poruka
poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

// definiranje panela komponenti ekrana  
JPanel textControlsPane = new JPanel ();
// Labels go in column 0 anchored east and fields in column 1 anchored west, one row each from 0 to
// 4, so each label sits right next to its field.
GridBagLayout gridbag = new GridBagLayout ();
GridBagConstraints c = new GridBagConstraints ();

textControlsPane.setLayout(gridbag);

c.anchor = GridBagConstraints.EAST;
// Leaves 10 pixels below every component, because the same constraints object is reused for all of
// them.
c.insets.bottom = 10 ;
c.fill = GridBagConstraints.NONE ;
c.weightx = 0.0;
c.weighty = 0.0;

// definiranje labela komponenti ekrana  
c.gridx = 0;   c.gridy = 0;   c.gridwidth = 1; c.gridheight = 1;
gridbag.setConstraints (l_sifpnetp, c);
textControlsPane.add (l_sifpnetp);

c.gridx = 0;   c.gridy = 1;   c.gridwidth = 1; c.gridheight = 1;
gridbag.setConstraints (l_odcifre, c);
textControlsPane.add (l_odcifre);

c.gridx = 0;   c.gridy = 2;   c.gridwidth = 1; c.gridheight = 1;
gridbag.setConstraints (l_docifre, c);
textControlsPane.add (l_docifre);

c.gridx = 0;   c.gridy = 3;   c.gridwidth = 1; c.gridheight = 1;
gridbag.setConstraints (l_fixpnetp, c);
textControlsPane.add (l_fixpnetp);

c.gridx = 0;   c.gridy = 4;   c.gridwidth = 1; c.gridheight = 1;
gridbag.setConstraints (l_pospnetp, c);
textControlsPane.add (l_pospnetp);


// definiranje pictura komponenti ekrana  
c.anchor = GridBagConstraints.WEST ;
c.gridx = 1;   c.gridy = 0;   c.gridwidth = 1; c.gridheight = 1;
gridbag.setConstraints (w_sifpnetp, c);
textControlsPane.add (w_sifpnetp);

c.gridx = 1;   c.gridy = 1;   c.gridwidth = 1; c.gridheight = 1;
gridbag.setConstraints (w_odcifre, c);
textControlsPane.add (w_odcifre);

c.gridx = 1;   c.gridy = 2;   c.gridwidth = 1; c.gridheight = 1;
gridbag.setConstraints (w_docifre, c);
textControlsPane.add (w_docifre);

c.gridx = 1;   c.gridy = 3;   c.gridwidth = 1; c.gridheight = 1;
gridbag.setConstraints (w_fixpnetp, c);
textControlsPane.add (w_fixpnetp);

c.gridx = 1;   c.gridy = 4;   c.gridwidth = 1; c.gridheight = 1;
gridbag.setConstraints (w_pospnetp, c);
textControlsPane.add (w_pospnetp);

// poruka
c.gridwidth = GridBagConstraints.REMAINDER; //end row
c.anchor = GridBagConstraints.CENTER ;
// Rows 5 to 13 hold no component and GridBagLayout gives them no height, so the message sits
// directly under the last field and spans both columns.
c.gridx = 0 ; c.gridy = 14;
gridbag.setConstraints(poruka,c);
textControlsPane.add(poruka); 


textControlsPane.setBorder(BorderFactory.createCompoundBorder(
BorderFactory.createTitledBorder(""),
BorderFactory.createEmptyBorder(5,5,5,5)));

JPanel leftPane = new JPanel() ;
BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
leftPane.setLayout(leftBox);
leftPane.add(textControlsPane);

// definiranje komandnih dugmadi   
JPanel p = new JPanel();
JButton wok = new JButton("OK");
JButton wcancel = new JButton(Fun.Convert("Clear"));
JButton whelp = new JButton(Fun.Convert("Pomo}"));

wok.setMnemonic(KeyEvent.VK_O);
wcancel.setMnemonic(KeyEvent.VK_C);
whelp.setMnemonic(KeyEvent.VK_H);

// akcije na dugmadima 
wok.addActionListener(new ActionListener() 
 {public void actionPerformed(ActionEvent e)   
  {poruka.setText(" ");
  // && makes sure ins_dok runs only after ctrl_dok passes; after a successful delete the parent
  // list is refreshed and OK is disabled, so the same delete can't be sent twice.
  if(ctrl_dok() && ins_dok()) 
   {
    Ug05p01.pomrefresh();     
    wok.setEnabled(false);
   }
  }});
  
// Clear sets the code back to 0, so a later OK is stopped by the zero check in ctrl_dok.
wcancel.addActionListener(new ActionListener(){
	  public void actionPerformed(ActionEvent e) {		
	  clear_data() ;
  }});  
  
whelp.addActionListener(new ActionListener() 
 { public void actionPerformed(ActionEvent event) 
   { 
   // With helpDirectory "/help" this gives "/help/Ug05p01_3.pdf", which is handed to Fun.run; any
   // failure is only printed.
   String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};

try
 {
 Fun.run(ppp);
 }
 catch (Exception e)
 { e.printStackTrace();}
  }})  ;

p.add (wok);
p.add (wcancel);
p.add (whelp);

BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
p.setLayout(leftBox1);

JPanel contentPane = new JPanel() ;
BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
contentPane.setLayout(box);
contentPane.add(leftPane);
contentPane.add(p);
 
setContentPane (contentPane) ;
} // kraj konstruktora 

public void actionPerformed (ActionEvent e){
}

/////////////////////////////////////////////////////////////////////////////////////////////
// metoda clear_data                                                                       //
/////////////////////////////////////////////////////////////////////////////////////////////
private boolean clear_data() 
{
// Resets every field to zero, including the key.
w_sifpnetp.setValue(new Integer(0)) ;
w_odcifre.setValue(new Double(0)) ;
w_docifre.setValue(new Double(0)) ;
w_fixpnetp.setValue(new Double(0)) ;
w_pospnetp.setValue(new Double(0)) ;

// The focus listener on the code field moves this focus on to w_odcifre.
w_sifpnetp.requestFocus() ;

return(true) ;
}
/////////////////////////////////////////////////////////////////////////////////////////////
// metoda ctrl_dok                                                                         //
/////////////////////////////////////////////////////////////////////////////////////////////
private boolean ctrl_dok() 
{

// Checks run in this order and stop at the first failure, each one focusing the field it concerns
// and setting the message: empty code, code "0", code longer than two characters, and an upper
// amount of zero or less. For example, code 123 fails on length and code 7 passes.
if(w_sifpnetp.getText().trim().length() == 0)
 {
  w_sifpnetp.requestFocus() ;
  poruka.setText(Fun.Convert("Unos {ifre je obavezan.")) ;
  return false ;
  }
if(w_sifpnetp.getText().trim().compareTo("0") == 0)
 {
  w_sifpnetp.requestFocus() ;
  poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !")) ;
  return false ;
  }
if(w_sifpnetp.getText().trim().length() > 2)
 {
  w_sifpnetp.requestFocus() ;
  poruka.setText(Fun.Convert("[ifra smije imati najvi{e 2 znamenki")) ;
  return false ;
  }


// kontrola iznosa 
double pom = 0 ;
// When no row was found, w_docifre is still 0, so this check also stops a delete for a code that
// is missing from the table.
pom = MyDouble.parseDouble(w_docifre.getText()) ;
if(pom <= 0)
 {
  w_docifre.requestFocus() ;
  poruka.setText(Fun.Convert("Iznos do mora biti ve\u0107i od 0 !")) ;
  return false ;
 }

return(true) ;
}

/////////////////////////////////////////////////////////////////////////////////////////////
// metoda ins_dok                                                                          //
/////////////////////////////////////////////////////////////////////////////////////////////
private boolean ins_dok()
{
// brisanje stope poreza
try
 {
  // Deletes every row whose code matches the field text; the success message is shown whenever the
  // statement runs without an exception, whatever number of rows it removed.
  PreparedStatement stmt  =  con.prepareStatement(
 " delete from tpnetp_ug " +
 "      where                         sifpnetp = " + w_sifpnetp.getText()) ;
  stmt.executeUpdate() ;
  // The green colour replaces the red set in the constructor, so a later validation message stays
  // green until the frame is rebuilt.
  poruka.setForeground(Color.green.darker()) ;
  poruka.setText("Podaci brisani !");
 return(true);
 } catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage()); Fun.ErrDialog(null, sqle.getLocalizedMessage()); return(false);}
}
/////////////////////////////////////////////////////////////////////////////////////////////
// metoda main                                                                             //
/////////////////////////////////////////////////////////////////////////////////////////////
  public static void main (String[] args)
    {

    // Needs at least seven arguments here, and the constructor also reads args[7]; a shorter array
    // throws before the try block.
    w_poduzece     = args[0] ;
    w_nivo         = args[1] ;
    w_skladiste    = args[2] ;
    w_trgovina     = args[3] ;
    w_godina       = args[4] ;
    w_status       = args[5] ;
    w_operater     = args[6] ;


    
    try
      {
      // Has to be set before the frame is created for the decorations to apply to it.
      JFrame.setDefaultLookAndFeelDecorated(true);
      
      // A failure while loading settings is only printed, and the code goes on to read the
      // options.
      try
       {IniXml.IniXml();}
      catch(Exception ep){ep.printStackTrace();}
      
      helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A"); 
      databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A"); 
      pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A"); 
      acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A"); 
      dbDriver           = IniXml.opcije.get("dbDriver", "N/A"); 
      dbUrl              = IniXml.opcije.get("dbUrl", "N/A"); 
      dbUser             = IniXml.opcije.get("dbUser", "N/A"); 
      dbPassword         = IniXml.opcije.get("dbPassword", "N/A"); 

      // konekcija
      try
       {
       String databaseDriverName = dbDriver ;
       // Loads and instantiates the JDBC driver class named in the settings before DriverManager
       // is asked for a connection.
       Class.forName (databaseDriverName).newInstance() ;
       // The shared static connection used by the constructor, ins_dok and the close handler; if
       // opening it fails, the error is printed and the frame is still built.
       con      =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       }  catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());} 

      JFrame frame = new Ug05p01_3(args) ;
      // Closes the shared connection when the window is closed; errors while closing are printed
      // only.
      frame.addWindowListener (new WindowAdapter(){
      public void windowClosing (WindowEvent e){
        try
         {
         con.close();
         }  catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());} 
        }
      });
      frame.setVisible (true);
      }
    catch (Exception e)
      {
      e.printStackTrace();
      System.out.println("Error in main");
      }
    }
  }
