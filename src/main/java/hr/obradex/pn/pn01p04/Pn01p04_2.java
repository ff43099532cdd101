/*
 * A Swing window that changes the description of one existing transport-vehicle type in
 * p_prsredvrs. The constructor reads seven context strings plus the row's code (args[7]) and
 * description (args[8]), loads settings through IniXml and opens a JDBC connection. It shows the
 * code read-only and the description editable. If the connection failed, it shows a message and
 * disables the change button. The change button runs mje_prsrvrs, which updates the description by
 * code; only on success does it call parent.pomrefresh() and lock the form. The connection is
 * closed when the window closes.
 */
package hr.obradex.pn.pn01p04;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * MIJENJANJE VRSTE PRIJEVOZNOG SREDSTVA
 *
 */


public class  Pn01p04_2 extends MyJFrame 
                   implements  ActionListener {
  
  /**
   * Integer format without grouping, so a code such as 1234 displays as "1234".
   */
  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  String w_prghelp = "Pn01p04_1";  // ovisno po potrebi
		
  String helpDirectory      = "";
  String databaseDirectory  = "";
  String sNameOfPdf         = "";
  String acrobatpath        = "";
  String pdfDirectory       = "";
  String dbDriver           = "";
  String dbUrl              = "";
  String dbUser             = "";
  String dbPassword         = "";
  
  Connection con;
  
  String w_poduzece   = "0";
  String w_nivo       = "0";
  String w_skladiste  = "0";
  String w_trgovina   = "0";
  String w_godina     = "0";
  String w_status     = "0";
  String w_operater   = "";
  
  JLabel poruka;
  String werrmsg = "";
  
  Pn01p04  parent;
  
  Pn01p04_2  frame;
		
  JFormattedTextField w_sifprsrvrs
                    , w_opis;
  
  /**
   * Kept as fields rather than locals because mje_prsrvrs disables both buttons after a successful
   * update.
   */
  JButton       wcancel
              , wok;

  
  /**
   * args must hold at least nine elements: 0 to 6 are context values, 7 is the code and 8 the
   * description. A non-numeric args[7] throws NumberFormatException while the window is being
   * built.
   */
  public Pn01p04_2( String[] args
                  , Pn01p04  prnt) {

    super.setTitle(Fun.Convert("Izmjena vrste prijevoznog sredstva"));
    frame = this;
    parent = prnt;
/*
 *  dohvat argumenata
 */ 
    w_poduzece   = args[0];                
    w_nivo       = args[1];                
    w_skladiste  = args[2];                
    w_trgovina   = args[3];                
    w_godina     = args[4];                
    w_status     = args[5];                
    w_operater   = args[6];    
/*
 *  dohvat  datoteka direktorija iz INI.xml
 */ 
    try {
      IniXml.IniXml ();
    } catch ( Exception ep  ) {
       ep.printStackTrace ();
    }
    
    helpDirectory      = IniXml.opcije.get ("helpDirectory"      , "N/A");
    databaseDirectory  = IniXml.opcije.get ("databaseDirectory"  , "N/A");

    pdfDirectory       = IniXml.opcije.get ("pdfDirectory"       , "N/A");
    acrobatpath        = IniXml.opcije.get ("acrobatpath"        , "N/A");
    dbDriver           = IniXml.opcije.get ("dbDriver"           , "N/A");
    dbUrl              = IniXml.opcije.get ("dbUrl"              , "N/A");
    dbUser             = IniXml.opcije.get ("dbUser"             , "N/A");
    dbPassword         = IniXml.opcije.get ("dbPassword"         , "N/A");
    
/*
 *  spajanje na bazu
 */  
     
    try {
      String databaseDriverName = dbDriver;
      // If loading the driver or connecting throws, con stays null; the constructor checks for
      // this below to show a message and disable the change button.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
    } catch( Exception sqle ) {
      sqle.printStackTrace ();
      System.out.println(sqle.getMessage());
    }
/*
 *  zatvaranje prozora
 */ 
    addWindowListener (new  WindowAdapter ()  {
                         public   void  windowClosing (WindowEvent e)  {
                                        // Closes the connection on window close; a null con
                                        // throws, and that is caught and printed.
                                        try {con.close();}
                                        catch( Exception sqle ) {
                                          sqle.printStackTrace ();
                                          System.out.println(sqle.getMessage());
                                        }
                                        return;
                        }
    } ); 
/* 
 *  velicina prozora
 */   
    setSize (600, 300);
/*
 *  pozicija prozora
 */ 
    Fun.center(this);
/*
 *  FORMATI
 */
    cijeli_brojevi   = NumberFormat.getIntegerInstance  ();         cijeli_brojevi.setGroupingUsed(false);
/*
 *  gornji panel
 */
    w_sifprsrvrs   = new JFormattedTextField(cijeli_brojevi); 
    w_opis         = new JFormattedTextField();
    

//  vrijednosti
    w_sifprsrvrs.setValue(new Integer(0));
    w_opis.setValue(new String ());
    
    JLabel      l_sifprsrvrs     = new JLabel(Fun.Convert("\u0160ifra"));
	JLabel      l_opis           = new JLabel(Fun.Convert("Opis"));
//  labeli	
    l_sifprsrvrs.setLabelFor(w_sifprsrvrs);
    l_opis.setLabelFor(w_opis);
	
//  tooltip
    w_sifprsrvrs.setToolTipText(Fun.Convert("\u0160ifra vrste prijevoznog sredstva"));
    w_opis.setToolTipText(Fun.Convert("Opis vrste prijevoznog sredstva"));
    
//  vrijednosti
    w_sifprsrvrs.setValue(new Integer(Integer.parseInt(args[7])));
    // For example, args[7] = "12" and args[8] = "Truck" fill the fields. The code field is then
    // made read-only, so the update always targets the row the window was opened for.
    w_opis.setValue(new String (args[8]));
    
//  w_sifprsrvrs   mora biti moæe samo èitati
    w_sifprsrvrs.setEditable(false);
    
//  duljine  
    w_sifprsrvrs.setColumns(5);
    w_opis.setColumns(35);

     
//  poruka
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    // A failed connection is reported as soon as the window opens rather than only when the button
    // is pressed.
    if (con == null) {
      poruka.setText(Fun.Convert("Nema veze s bazom podataka."));
    }
/*
 * opis stavke    
 */  
    JPanel               textControlsPane = new JPanel ();
    GridBagLayout        gridbag          = new GridBagLayout ();
    GridBagConstraints   c                = new GridBagConstraints ();
    
    textControlsPane.setLayout(gridbag);
   
/*
 *  kontrole    
 */
    /******************* red0 *********************/
    c.anchor  = GridBagConstraints.EAST;
    // The same constraints object serves every component; setConstraints stores a copy, so each
    // later change affects only the next component.
    c.fill    = GridBagConstraints.NONE; //reset to default
    c.weightx = 0.0; //reset to default
    c.weighty = 0.0; //reset to default
    c.gridx      = 0;
    c.gridy      = 0;
    c.gridwidth  = 1;  
    c.gridheight = 1;  
    gridbag.setConstraints (l_sifprsrvrs, c);  
    textControlsPane.add (l_sifprsrvrs);
    
    /******************* red1 ****************************/
    c.gridx      = 0;
    c.gridy      = 1;
    c.gridwidth  = 1;  
    c.gridheight = 1;  
    gridbag.setConstraints (l_opis, c);  
    textControlsPane.add (l_opis);
    

    c.anchor  = GridBagConstraints.WEST;
    /******************* red0 ****************************/
    c.gridx      = 1;
    c.gridy      = 0;
    c.gridwidth  = 1;  
    c.gridheight = 1;  
    gridbag.setConstraints (w_sifprsrvrs, c);  
    textControlsPane.add (w_sifprsrvrs);
    
    /******************* red1 ****************************/
    c.gridx      = 1;
    c.gridy      = 1;
    c.gridwidth  = 1;  
    c.gridheight = 1;  
    gridbag.setConstraints (w_opis, c);  
    textControlsPane.add (w_opis);

    
    /******************* red14 *********************/
    c.gridwidth   = GridBagConstraints.REMAINDER; //end row
    c.anchor      = GridBagConstraints.CENTER;
    c.gridx       = 0;
    // Row 14 only places the message under the two input rows; the empty rows between take no
    // space.
    c.gridy       = 14;
    gridbag.setConstraints (poruka, c);
    textControlsPane.add (poruka);

    textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));

    
/*
 *  LEFT PANE 
 */
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

/*
 *   unosna stavka
 */
    leftPane.add(textControlsPane);

/*
 *  BUTTONS PANE
 */
    JPanel p = new JPanel();
    //  buttoni
    wok  = new JButton("Izmijeni");
    wcancel  = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    // zasti}ene to~ke
    wok.setMnemonic(KeyEvent.VK_O);
    // The change button is usable only when a connection exists.
    wok.setEnabled(con != null);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    //  akcijski na~ini
    wok.addActionListener(new  ActionListener ()  {
                                 public  void  actionPerformed (ActionEvent e)  {
                                	                                           poruka.setText(" ");
                                	                                           // The parent list is refreshed only when the update
                                	                                           // succeeds.
                                	                                           if (mje_prsrvrs ()) {
                                                                               parent.pomrefresh();
                                	                                           }
                                	                                           return;
                                }
    } );//  wok
    
   
    wcancel.addActionListener(new  ActionListener ()  {
                                     public  void  actionPerformed (ActionEvent e)  {
                                    	                                        // Clear empties only the description and the
                                    	                                        // message; the code stays because it identifies the
                                    	                                        // row being edited.
                                    	                                        clear_data();
                                    	                                        return;
                                    }
    } ); //  wcancel 
    
    whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A)  {
                String[] ppp = new String[1] ;
                ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
              
                try {
                     Fun.run(ppp);
                 }
                 catch( Exception e ) {e.printStackTrace();}
            return;
            }
        } );//whelp

//  stavljamo buttone u panel     
    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    
    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

// box za glavni container
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);

    contentPane.add(p);

// stavljamo u glavni object
    setContentPane(contentPane);
    
    }
  
	public void  actionPerformed (ActionEvent e)  {	
    }
 
  /**
   * Always returns true; the code field is not touched.
   */
  private boolean clear_data() {
      w_opis.setValue(new String ());
      poruka.setText(new String(" "));
	  return true;
  }
  
  private boolean mje_prsrvrs() {
	  try {
		  
			// Only the description is a bound parameter; the code goes into the statement as the
			// field's trimmed text, so a field showing 12 gives "where sifprsrvrs = 12".
			PreparedStatement stmt = con.prepareStatement ("update p_prsredvrs "
					   +"       set    opis        =  ? "
					   +"  where  sifprsrvrs      =  "+w_sifprsrvrs.getText().trim()
					 );
			
			
			stmt.setString(1,w_opis.getText());
			
			// The count of changed rows is not read, so this path reports success even when no row
			// has that code.
			stmt.executeUpdate();
	   	    stmt.close();
	   	    
	   	    poruka.setText(Fun.Convert("Vrsta prijevoznog sredstva izmijenjena."));
  	   	    poruka.setForeground(Color.green.darker());
  	   	    
  	   	    // After one successful update the description, clear and change buttons are locked, so
  	   	    // each window applies at most one change; help stays enabled.
  	   	    w_opis.setEditable(false);
  	   	    wcancel.setEnabled(false);
			wok.setEnabled(false);
			        
	  } catch( Exception sqle ) {
		  sqle.printStackTrace ();
		  System.out.println(sqle.getMessage());
		  // On failure the exception's message is appended to the red text, and the controls stay
		  // enabled so the user can try again.
		  poruka.setText(Fun.Convert("Izmjena nije uspjela: ") + sqle.getMessage());
		  poruka.setForeground(Color.red);
		  return false;
	  }
	  return true;
  }
  
  /**
   * Not a JVM entry point because of the parent parameter; the parent window uses it to create and
   * show the edit frame.
   */
  public static void main(String[] args, Pn01p04  prnt) {
	  Pn01p04_2 tf= new Pn01p04_2(args, prnt);
	  tf.setVisible(true);
  }  

}
