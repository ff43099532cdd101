/*
 * Shows a Swing form for adding a new tax-rate row to the tporstop table for a tax code that
 * already exists in tporez. The constructor loads settings through IniXml, opens one JDBC
 * connection, and builds the fields and layout. The OK button runs ctrl_por, which checks the form
 * and queries the database through con_por, con_por_status and con_posto. If every check passes,
 * ins_porstop inserts the row and the parent window is asked to refresh. All methods share the
 * connection con and the red or green message label poruka.
 */
package hr.obradex.mpvp.mp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

//----------------------------------------------------------------
public class Mp06p01_1
 extends MyJFrame
 implements  ActionListener  {

//----------------------------------------------------------------
public Mp06p01_1(String[] args, Mp06p01 prnt) throws ParseException {                    
 // The args array must hold at least seven entries in this order: company, level, warehouse,
 // store, year, status and operator. Fewer entries throw ArrayIndexOutOfBoundsException before the
 // window is built.
 super.setTitle("Dodavanje novog poreza");
 setSize(600,400);
 parent       = prnt ;
 w_poduzece   = args[0] ; 
 w_nivo       = args[1] ;       
 w_skladiste  = args[2] ;       
 w_trgovina   = args[3] ;       
 w_godina     = args[4] ;       
 w_status     = args[5] ;        
 w_operater   = args[6] ;         

//---ini-------------------------------------------------------------------------
try {
     // A failed settings load is only printed and construction goes on, so every lookup below
     // falls back to "N/A" for any key it cannot find.
     IniXml.IniXml();
      } catch (Exception ep) {
     ep.printStackTrace();  
}

// dateFormat feeds both date fields below and must match the fixed-position slicing in
// ins_porstop. The driver, URL and credentials feed the connection opened next.
helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A"); 
databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A"); 
pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A"); 
acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A"); 
dbDriver         = IniXml.opcije.get("dbDriver", "N/A"); 
dbUrl            = IniXml.opcije.get("dbUrl", "N/A"); 
dbUser           = IniXml.opcije.get("dbUser", "N/A"); 
dbPassword       = IniXml.opcije.get("dbPassword", "N/A"); 
dateFormat       = IniXml.opcije.get("dateFormat", "N/A"); 

//----startdatabase------------------------------------------------

try {
        String databaseDriverName = dbDriver;
        // The driver class is loaded by its configured name before the connection is requested. If
        // loading or connecting fails, the exception is printed and con stays null. Each later
        // query then ends in its own catch block and returns false.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
 }  catch(Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
}

//---prozor na x-----------------------------------------------------------------
addWindowListener (new WindowAdapter()
   {
       // Closing the window closes the shared connection. Any exception is swallowed, including
       // the one thrown when con was never opened.
       public void windowClosing(WindowEvent e)
           {
           try    {    con.close();
		    }
	        catch (Exception e1){}
           }
    });
    
// The company code is trimmed because every query passes it to Integer.parseInt.
w_poduzece  =  args[0].trim(); 
//---number format---------------------------------------------------------------
cijeli_brojevi = NumberFormat.getIntegerInstance();
// Grouping is turned off so a code such as 1234 shows with no separator. ctrl_por's four-character
// length check and Integer.parseInt both read that text.
cijeli_brojevi.setGroupingUsed(false);
// Rates are shown with two decimals, so 25 appears as 25.00, using the default locale's decimal
// separator.
DecimalFormat stopa    = new DecimalFormat("##0.00");
// The single-character mask "*" accepts any one character. It is used for the percent or fixed
// markers checked in con_posto.
MaskFormatter oznaka   = new MaskFormatter("*");
// The status format has no decimals, so the value 1 shows as "1".
DecimalFormat status   = new DecimalFormat("0");
          
//---definiranje objekata--------------------------------------------------------   
  w_sifpor               = new JFormattedTextField(cijeli_brojevi) ;
  w_nazpor               = new JFormattedTextField() ;
  // Both date fields parse and show text with the configured pattern. ins_porstop later reads the
  // day at offsets 0-1, the month at 3-4 and the year from offset 6, so the pattern must fit those
  // positions.
  w_datum_vazenja        = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
  // The start date defaults to today. The end date stays empty, which ins_porstop stores as SQL
  // NULL.
  w_datum_vazenja.setValue(new java.util.Date());
  w_datum_vazenja_kraj   = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
  w_status_poreza        = new JFormattedTextField(status) ;
  w_stopa1               = new JFormattedTextField(stopa) ;
  w_oznaka1              = new JFormattedTextField(oznaka) ;
  w_stopa2               = new JFormattedTextField(stopa) ;
  w_oznaka2              = new JFormattedTextField(oznaka) ;
  w_stopa3               = new JFormattedTextField(stopa) ;
  w_oznaka3              = new JFormattedTextField(oznaka) ;
  w_stopa4               = new JFormattedTextField(stopa) ;
  w_oznaka4              = new JFormattedTextField(oznaka) ;
  w_stopa1.setValue(new Double(0));
  w_stopa2.setValue(new Double(0));
  w_stopa3.setValue(new Double(0));
  w_stopa4.setValue(new Double(0));
  w_oznaka1.setValue(new String("p"));
  w_oznaka2.setValue(new String("p"));
  w_oznaka3.setValue(new String("p"));
  w_oznaka4.setValue(new String("p"));

//---combo boxevi
  Tporez_Combo Csifpor = new Tporez_Combo(w_sifpor,25, w_poduzece);
  
//---natpis u formi za TextField-------------------------------------------------
  JLabel l_sifpor               = new JLabel(Fun.Convert("[ifra poreza : "));
  JLabel l_nazpor               = new JLabel(Fun.Convert("Naziv poreza : "));
  JLabel l_datum_vazenja        = new JLabel(Fun.Convert("Pocetak va`enja : "));
  JLabel l_datum_vazenja_kraj   = new JLabel(Fun.Convert("Kraj va`enja : "));
  JLabel l_status               = new JLabel(Fun.Convert("Status poreza : "));
  JLabel l_stopa1               = new JLabel(Fun.Convert("Stopa  1 : "));
  JLabel l_oznaka1              = new JLabel(Fun.Convert("Oznaka 1 : "));
  JLabel l_stopa2               = new JLabel(Fun.Convert("Stopa  2 : "));
  JLabel l_oznaka2              = new JLabel(Fun.Convert("Oznaka 2 : "));
  JLabel l_stopa3               = new JLabel(Fun.Convert("Stopa  3 : "));
  JLabel l_oznaka3              = new JLabel(Fun.Convert("Oznaka 3 : "));
  JLabel l_stopa4               = new JLabel(Fun.Convert("Stopa  4 : "));
  JLabel l_oznaka4              = new JLabel(Fun.Convert("Oznaka 4 : "));
  
//---veze natpisa na objekte-----------------------------------------------------
  l_sifpor.setLabelFor(w_sifpor);
  l_nazpor.setLabelFor(w_nazpor);
  l_datum_vazenja.setLabelFor(w_datum_vazenja);
  l_datum_vazenja_kraj.setLabelFor(w_datum_vazenja_kraj);
  l_status.setLabelFor(w_status_poreza);
  l_stopa1.setLabelFor(w_stopa4);
  l_oznaka1.setLabelFor(w_oznaka4);
  l_stopa2.setLabelFor(w_stopa4);
  l_oznaka2.setLabelFor(w_oznaka4);
  l_stopa3.setLabelFor(w_stopa4);
  l_oznaka3.setLabelFor(w_oznaka4);
  l_stopa4.setLabelFor(w_stopa4);
  l_oznaka4.setLabelFor(w_oznaka4);

//---tooltip texts---------------------------------------------------------------
  w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
  w_nazpor.setToolTipText(Fun.Convert("Naziv poreza"));
  w_datum_vazenja.setToolTipText(Fun.Convert("Datum po~etka va`enja")); 
  w_datum_vazenja_kraj.setToolTipText(Fun.Convert("Datum prestanka va`enja")); 
  w_status_poreza.setToolTipText(Fun.Convert("Status poreza 0-Aktivan 1-Neaktivan")); 
  w_stopa1.setToolTipText(Fun.Convert("Stopa poreza 1 "));
  w_oznaka1.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno "));
  w_stopa2.setToolTipText(Fun.Convert("Stopa poreza 1 "));
  w_oznaka2.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno"));
  w_stopa3.setToolTipText(Fun.Convert("Stopa poreza 1 "));
  w_oznaka3.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno"));
  w_stopa4.setToolTipText(Fun.Convert("Stopa poreza 1 "));
  w_oznaka4.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno"));

//---tekst polja u formi---------------------------------------------------------
   w_sifpor.setColumns(5);
   w_nazpor.setColumns(35);
   w_datum_vazenja.setColumns(8);
   w_datum_vazenja_kraj.setColumns(8);
   w_status_poreza.setColumns(2);
   w_stopa1.setColumns(5);
   w_oznaka1.setColumns(2);
   w_stopa2.setColumns(5);
   w_oznaka2.setColumns(2);
   w_stopa3.setColumns(5);
   w_oznaka3.setColumns(2);
   w_stopa4.setColumns(5);
   w_oznaka4.setColumns(2);
   
//---pocetne upute---------------------------------------------------------------
   w_nazpor.setEditable(false);
   w_stopa1.setValue(new Double(0));
   w_stopa2.setValue(new Double(0));
   w_stopa3.setValue(new Double(0));
   w_stopa4.setValue(new Double(0));
   w_oznaka1.setValue(new String("p"));
   w_oznaka2.setValue(new String("p"));
   w_oznaka3.setValue(new String("p"));
   w_oznaka4.setValue(new String("p"));

//---labela za poruke i ispis greske---------------------------------------------
   poruka = new JLabel(" ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(java.awt.Color.red);    
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

//---postavka izgleda forme------------------------------------------------------
   JPanel textControlsPane = new JPanel();       
   GridBagLayout            gridbag = new GridBagLayout();
   GridBagConstraints       c       = new GridBagConstraints();
   textControlsPane.setLayout(gridbag);

   // The first pass puts the labels in column 0, rows 0 to 12, aligned right. The constraint
   // object is reused, so only the fields changed next carry over.
   c.anchor      = GridBagConstraints.EAST; 
   c.fill        = GridBagConstraints.NONE;   
   c.weightx     = 0.0;
   c.weighty     = 0.0;

   c.gridx       = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(l_sifpor,c);
   textControlsPane.add(l_sifpor);

   c.gridx       = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(Csifpor,c);
   textControlsPane.add(Csifpor);

   c.gridx       = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(l_nazpor,c);
   textControlsPane.add(l_nazpor);

   c.gridx       = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(l_datum_vazenja,c);
   textControlsPane.add(l_datum_vazenja);

   c.gridx       = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(l_datum_vazenja_kraj,c);
   textControlsPane.add(l_datum_vazenja_kraj);

   c.gridx       = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(l_status,c);
   textControlsPane.add(l_status);

   c.gridx       = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(l_stopa1,c);
   textControlsPane.add(l_stopa1);

   c.gridx       = 0; c.gridy = 6; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(l_oznaka1,c);
   textControlsPane.add(l_oznaka1);

   c.gridx       = 0; c.gridy = 7; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(l_stopa2,c);
   textControlsPane.add(l_stopa2);

   c.gridx       = 0; c.gridy = 8; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(l_oznaka2,c);
   textControlsPane.add(l_oznaka2);

   c.gridx       = 0; c.gridy = 9; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(l_stopa3,c);
   textControlsPane.add(l_stopa3);

   c.gridx       = 0; c.gridy = 10; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(l_oznaka3,c);
   textControlsPane.add(l_oznaka3);

   c.gridx       = 0; c.gridy = 11; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(l_stopa4,c);
   textControlsPane.add(l_stopa4);

   c.gridx       = 0; c.gridy = 12; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(l_oznaka4,c);
   textControlsPane.add(l_oznaka4);

   // The second pass puts the input fields in column 1, aligned left. It reuses the same fill,
   // weights and sizes.
   c.anchor      = GridBagConstraints.WEST; 

   c.gridx       = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(w_sifpor,c);
   textControlsPane.add(w_sifpor);

   c.gridx       = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(w_nazpor,c);
   textControlsPane.add(w_nazpor);

   c.gridx       = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(w_datum_vazenja,c);
   textControlsPane.add(w_datum_vazenja);

   c.gridx       = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(w_datum_vazenja_kraj,c);
   textControlsPane.add(w_datum_vazenja_kraj);

   c.gridx       = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(w_status_poreza,c);
   textControlsPane.add(w_status_poreza);

   c.gridx       = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(w_stopa1,c);
   textControlsPane.add(w_stopa1);

   c.gridx       = 1; c.gridy = 6; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(w_oznaka1,c);
   textControlsPane.add(w_oznaka1);

   c.gridx       = 1; c.gridy = 7; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(w_stopa2,c);
   textControlsPane.add(w_stopa2);

   c.gridx       = 1; c.gridy = 8; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(w_oznaka2,c);
   textControlsPane.add(w_oznaka2);

   c.gridx       = 1; c.gridy = 9; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(w_stopa3,c);
   textControlsPane.add(w_stopa3);

   c.gridx       = 1; c.gridy = 10; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(w_oznaka3,c);
   textControlsPane.add(w_oznaka3);

   c.gridx       = 1; c.gridy = 11; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(w_stopa4,c);
   textControlsPane.add(w_stopa4);

   c.gridx       = 1; c.gridy = 12; c.gridwidth = 1; c.gridheight= 1;
   gridbag.setConstraints(w_oznaka4,c);
   textControlsPane.add(w_oznaka4);

   // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the message spans the rest of row 14
   // and is centred. Row 13 stays empty.
   c.gridwidth   = 0; 
   c.anchor      = GridBagConstraints.CENTER; 
   c.gridx       = 0; c.gridy = 14;
   gridbag.setConstraints(poruka,c);
   textControlsPane.add(poruka);

   textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                               BorderFactory.createTitledBorder(""),
                               BorderFactory.createEmptyBorder(5,5,5,5)));

   JPanel leftPane = new JPanel();
   BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

//---postavka izgleda entera-----------------------------------------------------
    JPanel p      = new JPanel();
    // The mnemonics let Alt+O, Alt+C and Alt+H press the OK, Clear and help buttons.
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
      // The old message is cleared first. An insert is tried only when every check passes.
      // parent.pomrefresh runs whenever validation passes, whatever the insert returns.
      poruka.setText(" ");
      if ( ctrl_por() ) {
           ins_porstop();
           parent.pomrefresh();
      }
   }
   } );

    wcancel.addActionListener(new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
      // Clear resets the fields only. Whatever poruka shows stays in place.
      clear_data();
    }
    } );

    whelp.addActionListener(new ActionListener()
    {
    public void actionPerformed(ActionEvent event)
    {
        // The help file path is built from helpDirectory and w_prghelp, giving
        // helpDirectory/Mp06p01_1.pdf. It is passed to Fun.run as a one-element array.
        String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};           
        try {
              Fun.run(ppp);
             } 
            catch (Exception e) {
                e.printStackTrace();
             }            
    }
    } ); 
//---dovrsetak izgleda enter-----------------------------------------------------        
    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    // The horizontal BoxLayout is set after the buttons are added. They keep their add order: OK,
    // Clear, help.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
//---nL postavka gornjih JPanela------------------------------------
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);    
    setContentPane(contentPane);

//---kraj gornjih JPanela----------------------------------------------------------        
    Fun.center(this); 
}

//------------------------------------------------
public void actionPerformed(ActionEvent e){
}

//---definiranje metoda----------------------------------------------------------
private boolean clear_data() {

    // Resets every field to the same defaults the constructor sets. The empty end date later
    // becomes SQL NULL. The method always returns true, and no caller reads the result.
    w_sifpor.setValue(new Integer(0));
    w_nazpor.setValue(new String(""));
    w_datum_vazenja.setValue(new java.util.Date());
    w_datum_vazenja_kraj.setValue(null);
    w_status_poreza.setValue(new Integer(0));
    w_stopa1.setValue(new Double(0));
    w_stopa2.setValue(new Double(0));
    w_stopa3.setValue(new Double(0));
    w_stopa4.setValue(new Double(0));
    w_oznaka1.setValue(new String("p"));
    w_oznaka2.setValue(new String("p"));
    w_oznaka3.setValue(new String("p"));
    w_oznaka4.setValue(new String("p"));

    return true;
}

//----------------------------------------------------------------
private boolean ctrl_por()  {

     // The checks run in a fixed order. First the code must be present, not exactly "0", and at
     // most four characters. Then it must exist in tporez, the status must be present, no active
     // rate may exist, and the status must be 0 or 1. Last come the four marker and rate pairs.
     // The first failure moves focus to its field and returns false. Either this method or the
     // helper it called sets the message.
     if (w_sifpor.getText().trim().length() == 0) {           
         w_sifpor.requestFocus();
         poruka.setText(Fun.Convert("Unos {ifre poreza je obavezan"));
         return false;
    } 
     if (w_sifpor.getText().trim().compareTo("0") == 0) {           
         w_sifpor.requestFocus();
         poruka.setText(Fun.Convert("[ifra poreza ne mo`e biti 0 !"));
         return false;
    } 
     // With an integer-only field, a code such as 12345 is stopped here, before any database query
     // runs.
     if (w_sifpor.getText().trim().length() > 4) {           
         w_sifpor.requestFocus();
         poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 4 znamenki"));
         return false;
    } 
     
     // con_por also fills w_nazpor with the tax name when the code is found. If the code text does
     // not parse as an int, its catch block returns false without setting a message.
     if (! con_por() ) {
         w_sifpor.requestFocus();
         return false;
     }
     if (w_status_poreza.getText().trim().length() == 0) {           
         w_status_poreza.requestFocus();
         poruka.setText(Fun.Convert("Unos statusa je obavezan 0-Aktivan 1-Neaktivan"));
         return false;
    } 
     // This check runs before the status value is read, so any active (status 0) tporstop row for
     // the code blocks the form, whatever status was entered.
     if (! con_por_status() ) {
         w_status_poreza.requestFocus();
         return false;
     } 
     // Only 0 and 1 pass the range check. For example, an entered 2 sets the message and focuses
     // the status field.
     int statusPoreza = Integer.parseInt(w_status_poreza.getText());
     if (statusPoreza < 0 || statusPoreza > 1) {
         w_status_poreza.requestFocus();
         poruka.setText(Fun.Convert("Status mo`e  biti samo 0-Neaktivan 1-Aktivan"));
         return false;
    }
     // The four pairs are checked in order 1 to 4. The first failing pair gets focus, and
     // con_posto has already set the message.
     if (! con_posto(w_oznaka1.getText().trim(),MyDouble.parseDouble(w_stopa1.getText())) ) {
         w_oznaka1.requestFocus();
         return false;
     }
     if (! con_posto(w_oznaka2.getText().trim(),MyDouble.parseDouble(w_stopa2.getText())) ) {
         w_oznaka2.requestFocus();
         return false;
     }
     if (! con_posto(w_oznaka3.getText().trim(),MyDouble.parseDouble(w_stopa3.getText())) ) {
         w_oznaka3.requestFocus();
         return false;
     }
     if (! con_posto(w_oznaka4.getText().trim(),MyDouble.parseDouble(w_stopa4.getText())) ) {
         w_oznaka4.requestFocus();
         return false;
     }
     return true;
 }      

//----------------------------------------------------------------
private boolean con_posto(String oznaka, double stopa)  {

     // An empty marker is accepted only when its rate is not zero. Any other marker must be p, f,
     // P or F. Worked cases: an empty marker with rate 0 falls through and fails; "x" with rate 5
     // fails; "F" with rate 0 passes.
     if (oznaka.trim().length() == 0 && stopa != 0) {           
         return true;
    } 
     if  (oznaka.trim().compareTo("p") != 0 && oznaka.trim().compareTo("f") != 0 && 
          oznaka.trim().compareTo("P") != 0 && oznaka.trim().compareTo("F") != 0) {           
         poruka.setText(Fun.Convert("Oznaka mo`e biti samo p-posto f-fiksno "));
         return false;
    } 

     return true;
 }      

//----------------------------------------------------------------
private boolean con_por()  {
 // Looks up the entered code under the current company in tporez. No row gives a red message and
 // false. A found name is cut to at most 20 characters, so a 30-character name keeps its first 20
 // and an 8-character name stays whole.
 try   {
       String sql = "select * from tporez "+
                    "where       poduzece = ? "+
                    " and  sifpor     = ? ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Both codes must parse as int. A parse error, a SQL error or a null name lands in the
            // catch block, which prints and returns false without a message.
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifpor.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();  
            if (!rs.next() ) {
                 poruka.setForeground(java.awt.Color.red);
                 poruka.setText(Fun.Convert("Porez "+w_sifpor.getText().trim()+" nije prijavljen u porezima."));
                 rs.close();
                 stmt_read.close();
                 return false;
             }
                 String nazpor = rs.getString("nazpor");
                 w_nazpor.setValue(nazpor.substring(0,Math.min(20, nazpor.length())));

             rs.close();
             stmt_read.close();
        return true;
         }  catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
    }
}

//----------------------------------------------------------------
private boolean con_por_status()  {
 try   {
       // Any tporstop row for this company and code with status 0 counts as an existing active
       // rate, and the method returns false. The method returns true only when no such row exists.
       String sql = "select * from tporstop "+
                    "where       poduzece = ? "+
                    "  and sifpor     = ? "+
                    "  and status     = 0 ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifpor.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();  
            if (rs.next() ) {
                 poruka.setForeground(java.awt.Color.red);
                 poruka.setText(Fun.Convert("Postoji aktivna porezna stopa sa {ifrom "+
                 w_sifpor.getText().trim()+" u porezima."));
                 rs.close();
                 stmt_read.close();
                 return false;
             }

             rs.close();
             stmt_read.close();
        return true;
         }  catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
    }
}

//----------------------------------------------------------------
private boolean ins_porstop()  {
 // Runs after ctrl_por passes. It first rejects a duplicate start date. Then it binds the 13
 // values by position in the table's column order, inserts, shows a green message and clears the
 // form.
 try   {
        PreparedStatement stmt = con.prepareStatement(
        "insert into "+"tporstop "+"values "+"(?,?,?,?,?,?,?,?,?,?,?,?,?)");

            // The start date text is rearranged by position into the yyyy-mm-dd form that
            // java.sql.Date.valueOf needs. For example, "DD.MM.YYYY" becomes "YYYY-MM-DD". Text
            // shorter than six characters throws StringIndexOutOfBoundsException, and the outer
            // catch returns false.
            String ddd1 = w_datum_vazenja.getText();
            String dday1 = ddd1.substring(0, 2);
            String dmonth1 = ddd1.substring(3,5);
            String dyear1 = ddd1.substring(6);
            String novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

         String sql = "select * from tporstop "+
                    "where       poduzece = ? "+
                    "  and sifpor     = ? and "+
                    " datum_vazenja = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifpor.getText().trim()));
            stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum1));
            ResultSet rs = stmt_read.executeQuery();  
            // A row with the same company, code and start date stops the insert with a red
            // message, and nothing is written.
            if (rs.next() ) {
                 poruka.setForeground(java.awt.Color.red);
                 poruka.setText(Fun.Convert("Postoji aktivna porezna stopa za uneseni datum !! "));
                 stmt_read.close();
                 return false;
             }

	 // The parameters follow the table columns: 1 company, 2 code, 3 start date, 4 end date, 5
	 // status, then rate and marker pairs for 6 through 13.
	 stmt.setInt        (1,Integer.parseInt(w_poduzece));
 	 stmt.setInt        (2,Integer.parseInt(w_sifpor.getText()));

         // This slices the same text that was already converted above, so a bad start date has
         // already ended in the outer catch before reaching this point.
         try {
            String ddd = w_datum_vazenja.getText();
            String dday = ddd.substring(0, 2);
            String dmonth = ddd.substring(3,5);
            String dyear = ddd.substring(6);
            String novi_datum = dyear + "-" + dmonth + "-" + dday;
            stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
	 } catch(Exception sqlf) { System.out.println(sqlf); } 

         try {
             // An empty end date is bound as SQL NULL. Any other text is sliced by the same fixed
             // positions. If slicing or conversion fails, the error is only printed.
             if (w_datum_vazenja_kraj.getText().trim().compareTo("") == 0) {
                 stmt.setDate(4, null);
             } else {
                   String ddd = w_datum_vazenja_kraj.getText();
                   String dday = ddd.substring(0, 2);
                   String dmonth = ddd.substring(3,5);
                   String dyear = ddd.substring(6);
                   String novi_datum = dyear + "-" + dmonth + "-" + dday;
                   stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
             }
	 } catch(Exception sqlf) { System.out.println(sqlf); } 

 	 // Markers are upper-cased before storing, so an entered "p" is saved as "P".
 	 stmt.setInt        (5,Integer.parseInt(w_status_poreza.getText()));
 	 stmt.setDouble     (6,MyDouble.parseDouble(w_stopa1.getText()));
 	 stmt.setString     (7,w_oznaka1.getText().toUpperCase());
 	 stmt.setDouble     (8,MyDouble.parseDouble(w_stopa2.getText()));
 	 stmt.setString     (9,w_oznaka2.getText().toUpperCase());
 	 stmt.setDouble     (10,MyDouble.parseDouble(w_stopa3.getText()));
 	 stmt.setString     (11,w_oznaka3.getText().toUpperCase());
 	 stmt.setDouble     (12,MyDouble.parseDouble(w_stopa4.getText()));
 	 stmt.setString     (13,w_oznaka4.getText().toUpperCase());

	 // On success the message turns green and the form is reset. clear_data leaves poruka alone,
	 // so the success text stays visible.
	 stmt.executeUpdate ();
         poruka.setForeground(java.awt.Color.green.darker());
         poruka.setText("Podaci dodani");
         stmt_read.close();
         clear_data();
        return true;
         }  catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
    }
}

//-------main-----------------------------------------------------------
public static void main(String[] args, Mp06p01 prnt) throws ParseException  {
    // The extra parent parameter means the JVM cannot use this method as a program entry point.
    // The owning window must call it directly to build and show the form.
    Mp06p01_1 frm = new Mp06p01_1(args, prnt);
    frm.setVisible(true);
}
//-------main-----------------------------------------------------------

//---deklaracije varijabli-------------------------------------------------------
public Connection con;
/**
 * The parent window is refreshed after each OK press that passes validation.
 */
public Mp06p01      parent;

public  String w_prghelp  = "Mp06p01_1";  // drugi dio imena vlastite hlp datoteke

/**
 * The company code is parsed as an int in every query and insert. It must be numeric text.
 */
public  String w_poduzece = "0" ;  
public  String w_nivo     = "0" ;  
public  String w_skladiste= "0" ; 
public  String w_trgovina = "0" ; 
public  String w_godina   = "0" ; 
public  String w_status   = "0" ; 
public  String w_operater = ""  ; 

/**
 * The message line is shared by every check and by the insert. Red marks errors and green marks a
 * saved row.
 */
protected       JLabel     poruka;
public String werrmsg = "";

public String helpDirectory     = ""; 
public String databaseDirectory = ""; 
public String sNameOfPdf        = ""; 
public String acrobatpath       = ""; 
public String pdfDirectory      = ""; 
public String dbDriver          = ""; 
public String dbUrl             = ""; 
public String dbUser            = ""; 
public String dbPassword        = "";
public String dateFormat        = ""; 

/**
 * These fields are read as text by ctrl_por and ins_porstop, and reset by clear_data.
 */
public JFormattedTextField w_sifpor;
public JFormattedTextField w_nazpor;
public JFormattedTextField w_datum_vazenja;
public JFormattedTextField w_datum_vazenja_kraj;
public JFormattedTextField w_status_poreza;
public JFormattedTextField w_stopa1;
public JFormattedTextField w_oznaka1;
public JFormattedTextField w_stopa2;
public JFormattedTextField w_oznaka2;
public JFormattedTextField w_stopa3;
public JFormattedTextField w_oznaka3;
public JFormattedTextField w_stopa4;
public JFormattedTextField w_oznaka4;

/**
 * This integer-only format backs the tax-code field, built in the constructor with grouping turned
 * off.
 */
private NumberFormat cijeli_brojevi;
}
