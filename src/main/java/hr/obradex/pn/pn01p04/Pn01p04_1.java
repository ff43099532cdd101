/*
 * A Swing window that adds one new transport-vehicle type row to table p_prsredvrs. The
 * constructor takes seven context strings from args, reads its paths and JDBC settings through
 * IniXml, and opens the connection held in con. That connection stays open until the window
 * closes. The add button clears the message line and runs ctrl_prsrvrs on the code field. Only if
 * that passes does it call ins_prsrvrs, which first looks the code up and inserts only when no row
 * has it, and then parent.pomrefresh(). The clear button resets both fields through clear_data,
 * and the help button opens a PDF named after w_prghelp.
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
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Dodavanje vrste prijevoznog sredstva
 *
 */

public class  Pn01p04_1 extends MyJFrame 
                   implements  ActionListener {
  
  /**
   * Integer format with grouping turned off, used by the code field, so a code such as 1234 is
   * shown and typed as "1234" rather than with a separator.
   */
  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
   */
  String w_prghelp = "Pn01p04_1";
		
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
  
  /**
   * Context values filled in the constructor from args[0] to args[6], in the order listed here.
   */
  String w_poduzece   = "0";
  String w_nivo       = "0";
  String w_skladiste  = "0";
  String w_trgovina   = "0";
  String w_godina     = "0";
  String w_status     = "0";
  String w_operater   = "";
  
  JLabel poruka;
  String werrmsg = "";
  
  /**
   * Owning list window; its pomrefresh() is called after the add button's validation passes.
   */
  Pn01p04  parent;
  
  Pn01p04_1  frame;
		
  JFormattedTextField w_sifprsrvrs
                    , w_opis;
  
  /**
   * The constructor reads args[0] to args[6] directly, so args needs at least seven elements or an
   * ArrayIndexOutOfBoundsException is thrown before the window is built.
   */
  public Pn01p04_1( String[] args
                  , Pn01p04  prnt  ) {

    super.setTitle(Fun.Convert("Dodavanje vrste prijevoznog sredstva"));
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
      // A failure to load the settings is only printed; the lookups below still run and pass "N/A"
      // as the value for a missing key.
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
      // The driver class is loaded before getConnection so that pre-JDBC-4 drivers register
      // themselves with DriverManager; if either step throws, con stays null and every later
      // database call fails with a NullPointerException that the handlers below catch.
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
                                        // Closes the shared connection when the window closes; if
                                        // the connection never opened, con is null and the
                                        // resulting exception is caught and printed here.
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
    JLabel      l_sifprsrvrs     = new JLabel(Fun.Convert("\u0160ifra"));
	JLabel      l_opis           = new JLabel(Fun.Convert("Opis"));
    
//	FORMAT
    w_sifprsrvrs   = new JFormattedTextField(cijeli_brojevi); 
    // The description field has no formatter, so any text is accepted and sent as it stands.
    w_opis         = new JFormattedTextField();
	
    l_sifprsrvrs.setLabelFor(w_sifprsrvrs);
    l_opis.setLabelFor(w_opis);
    
//  tooltip
    w_sifprsrvrs.setToolTipText(Fun.Convert("\u0160ifra vrste prijevoznog sredstva"));
    w_opis.setToolTipText(Fun.Convert("Opis vrste prijevoznog sredstva"));
    
//  vrijednosti
    w_sifprsrvrs.setValue(new Integer(0));
    w_opis.setValue(new String ());

//  duljine
    w_sifprsrvrs.setColumns(5);
    w_opis.setColumns(35);

     
//  poruka
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
    
    JPanel               textControlsPane = new JPanel ();
    GridBagLayout        gridbag          = new GridBagLayout ();
    GridBagConstraints   c                = new GridBagConstraints ();
    
    textControlsPane.setLayout(gridbag);
   
/*
 *  kontrole    
 */
    /******************* red0 *********************/
    c.anchor  = GridBagConstraints.EAST;
    // One constraints object is reused for every component; GridBagLayout.setConstraints keeps its
    // own copy, so changing c afterwards does not move components already added.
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
    

    // Labels in column 0 sit against the right edge of their cell, and the fields in column 1 sit
    // against the left, so each label lines up beside its field.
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
    // Row 14 just puts the message below rows 0 and 1; GridBagLayout gives the empty rows in
    // between no height.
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
    JButton wok = new JButton("Dodaj");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    // zasti}ene to~ke
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    //  akcijski na~ini
    wok.addActionListener(new  ActionListener ()  {
                                 public  void  actionPerformed (ActionEvent e)  {
                                                                                 // The old message is blanked first so an earlier
                                                                                 // error does not stay next to a new result.
                                                                                 poruka.setText(" ");
        		                                                                 
                                                                                 // The value returned by ins_prsrvrs is not checked;
                                                                                 // the parent refresh runs whenever validation
                                                                                 // passes.
                                                                                 if (ctrl_prsrvrs()) {
                                	                                                   ins_prsrvrs   ();
                                                                                     parent.pomrefresh();
                                                                                 }

                                	                                             return;
                                }
    } );//  wok
    
    
    wcancel.addActionListener(new  ActionListener ()  {
                                     public  void  actionPerformed (ActionEvent e)  {
                                    	                                        clear_data();
                                    	                                        return;
                                    }
    }); //  wcancel 
   
    whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A)  {
                String[] ppp = new String[1] ;
                // For example, a helpDirectory of "/help" gives "/help/Pn01p04_1.pdf", which is
                // handed to Fun.run.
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
    
    // BoxLayout along X lays the three buttons out in one row in the order they were added.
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
  
	/**
	 * The frame-level listener does nothing; each button has its own anonymous listener.
	 */
	public void  actionPerformed (ActionEvent e)  {	
    }

  /**
   * Resets the code to 0 and the description to empty but leaves the message line alone, so a
   * success message from ins_prsrvrs stays visible after it is called there; always returns true.
   */
  private boolean  clear_data(){

//        	 vrijednosti
    w_sifprsrvrs.setValue(new Integer(0));
    w_opis.setValue(new String ());
       return (true);
  }
  
  /**
   * Validates the code's raw text with three checks in order, and the first failure focuses the
   * field, shows a red message and returns false. For example, "" fails the first check, "0" the
   * second and "12345" the third, while "42" passes.
   */
  private boolean ctrl_prsrvrs () {
	  
	  if( w_sifprsrvrs.getText().trim().length()==0)   {
		  w_sifprsrvrs.requestFocus();
		  poruka.setText(Fun.Convert("Unos \u0161ifre vrste prijevoznog sredstva je obavezan!"));
		  poruka.setForeground(Color.red);
		  return false;
	  }
	  
	  // The check compares the trimmed text with exactly "0", so text such as "00" is not caught
	  // here.
	  if( w_sifprsrvrs.getText().trim().compareTo("0")==0)   {
		  w_sifprsrvrs.requestFocus();
		  poruka.setText(Fun.Convert("\u0160ifra vrste prijevoznog sredstva ne mo\u017ee biti 0!"));
		  poruka.setForeground(Color.red);
		  return false;
	  }
	 
	  
	  // Length counts every character, including a minus sign, so "-123" passes this check while
	  // "12345" does not.
	  if( w_sifprsrvrs.getText().trim().length()>4)   {
		  w_sifprsrvrs.requestFocus();
		  poruka.setText(Fun.Convert("\u0160ifra vrste prijevoznog sredstva smije imati najvi\u0161e 4 znamenke!"));
		  poruka.setForeground(Color.red);
		  return false;
	  }
	
	  return true;
  }
  
  /**
   * Inserts a new row only if no row with this code exists yet. It returns false with a message if
   * the code exists, and also on any exception, which is printed and reported in poruka.
   */
  private boolean ins_prsrvrs() {
		
	  try { 
		  // The insert binds values by position only, so p_prsredvrs must have exactly two
		  // columns: the code first, then the description.
		  PreparedStatement stmt = con.prepareStatement ("insert into p_prsredvrs values (?,?)");
		  String sql= " select sifprsrvrs "
	                 +" ,             opis "
			         +" from      p_prsredvrs  "
			         +" where     sifprsrvrs = ?"
			         ;
		  PreparedStatement stmt_read = con.prepareStatement (sql);
		  // The field text is parsed directly; text that is not a whole number throws
		  // NumberFormatException, which ends in the catch below.
		  stmt_read.setInt(1,Integer.parseInt(w_sifprsrvrs.getText()));
		  ResultSet rs = stmt_read.executeQuery () ;
		  
		  // Any row returned means the code is taken, so nothing is inserted.
		  if (rs.next()) {
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("Pod ovom \u0161ifrom ve\u0107 postoji vrsta prijevoznog sredstva!"));
		      stmt_read.close();
   	   	      return false; 
		  }
	    	  
	      stmt.setInt(1,Integer.parseInt(w_sifprsrvrs.getText()));
	      stmt.setString(2,w_opis.getText());     	      
	      stmt.executeUpdate();
	      
	      // Success is shown in dark green, then the fields are reset for the next entry.
	      poruka.setForeground(Color.green.darker());
	      poruka.setText("Podaci dodani.");
      
	      stmt_read.close();  
	      clear_data();

	  } catch( Exception sqle ) {
		  sqle.printStackTrace ();
		  System.out.println(sqle.getMessage());
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Podaci nisu dodani!"));
		  return false;
	  }
	  return true;
  }

  /**
   * This is not a JVM entry point because of the extra parent parameter; the parent window calls
   * it to create and show the frame.
   */
  public static void main(String[] args, Pn01p04  prnt) {
	  Pn01p04_1 tf= new Pn01p04_1(args, prnt);
	  tf.setVisible(true);
    }  

}
