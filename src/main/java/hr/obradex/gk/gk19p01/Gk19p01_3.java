/*
 * Shows one tplan_nab record read-only and deletes it on OK. The constructor copies the context
 * from args, loads settings and opens the connection held in con. It then looks up the name by
 * args[7] and the company, and lays out two labelled fields, a message line and three buttons. The
 * OK listener calls del_indik, which deletes by the code displayed in w_sif_nab, then asks the
 * parent to refresh and reports the result in poruka. The connection stays open until the window
 * is closed.
 */
package hr.obradex.gk.gk19p01;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Window that shows one tplan_nab record read-only and deletes it when OK is pressed; the record
 * is picked by args[7] and the company in args[0].
 */
public class Gk19p01_3 extends MyJFrame  implements ActionListener{
/**
 * Names the help PDF that the help button opens.
 */
public String w_prghelp = "Gk19p01_3"; /* treba pripaziti na ovo !!!  */
/**
 * These hold "" until the constructor fills them from the settings.
 */
public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf = "";
public String acrobatpath="";
public String pdfDirectory = "";
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = ""; 
public String dbPassword = "";  
/**
 * Shared by the lookup in the constructor and by del_indik; it is null when the connect failed.
 */
public Connection con;
/**
 * These are defaults until the constructor copies args[0] to args[6] into them in order;
 * w_poduzece is the company bound in both queries.
 */
public String w_poduzece = "0";
public String w_nivo = "0";
public String w_skladiste = "0";
public String w_trgovina = "0";
public String w_godina = "0";
public String w_status = "0" ;
public String w_operater = "" ;
protected JLabel poruka;
public String werrmsg = "";  

/**
 * w_sif_nab holds the code to delete and w_naziv the name found for it.
 */
public JFormattedTextField  w_sif_nab, w_naziv;

Gk19p01_3 frame;
/**
 * Receives pomrefresh after a successful delete; it may be null, in which case no refresh happens.
 */
Gk19p01 parent = null;  
//===========================================================
 public Gk19p01_3( String[] args, Gk19p01 prnt ) {      
//===========================================================

    super.setTitle(Fun.Convert("Brisanje plana nabave"));
    parent = prnt;  
    frame = this;
    frame.setSize(550, 200);
	
	// args needs at least eight entries, since args[7] is read further down; fewer would throw
	// from the constructor.
	w_poduzece  = args[0];
	w_nivo      = args[1];
	w_skladiste = args[2];
	w_trgovina  = args[3];
	w_godina    = args[4];
	w_status    = args[5];
	w_operater  = args[6];
	
	// Settings must be loaded before any opcije lookup below; a failed load is only printed, so
	// every setting may fall back to "N/A".
	try { IniXml.IniXml();} catch (Exception ep) {  ep.printStackTrace();}

	helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser= IniXml.opcije.get("dbUser", "N/A");
	dbPassword= IniXml.opcije.get("dbPassword", "N/A");
	 
	// A failed connect leaves con null; the lookup and delete below then fail and are only
	// printed.
	try {
			   
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings before the connection is requested.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			
	} catch (Exception sqle) { sqle.printStackTrace();  System.out.println ( sqle.getMessage()); }

    // Closing the window closes the shared connection, so no query may run after this frame is
    // closed.
    frame.addWindowListener(new WindowAdapter() {
      // Any failure here, including a null con, is ignored so the window still closes.
      public void windowClosing(WindowEvent e) {try {con.close();} catch (Exception e1) {} }
    });
    	
	Fun.center(frame);


  	/*
   	 * Trenutni podatci na glavi
   	 */
	

	MaskFormatter	mf_naziv = null;

	// The pattern has no grouping separators, so the code is displayed as plain digits, e.g. 12345
	// as 12345. A value like "007" in args[7] parses to 7 and is shown as 7.
	DecimalFormat f_sif_nab = new DecimalFormat("##0");
	
  	try {
    		// Forty '*' slots let the name field hold up to forty characters of any kind.
    		mf_naziv = new MaskFormatter("****************************************"); 	
		} catch (Exception sqle) { sqle.printStackTrace();  System.out.println ( sqle.getMessage()); }
   
	w_sif_nab = new JFormattedTextField(f_sif_nab);
	w_naziv =    new JFormattedTextField(mf_naziv);

	// These placeholders are replaced once args[7] is parsed and the lookup runs; after a missing
	// record the name stays empty.
	w_sif_nab.setValue(new Integer(0)); 
	w_naziv.setValue(new String("")); 
	
	JLabel l_sif_nab = new JLabel(Fun.Convert("[ifra  : ")); 
	JLabel l_naziv = new JLabel(Fun.Convert("Naziv  : ")); 

   l_sif_nab.setLabelFor(w_sif_nab);
   l_naziv.setLabelFor(w_naziv);

   w_sif_nab.setToolTipText(Fun.Convert("[ifra plana nabave"));
   w_naziv.setToolTipText(   Fun.Convert("Naziv plana nabave"));

   // args[7] must parse as an int or the constructor throws; the field shows the code that is
   // deleted later.
   w_sif_nab.setValue(new Integer(Integer.parseInt(args[7])));

	// the message label must exist before the lookup may report a missing record
	poruka = new JLabel(" ");
    
	// The lookup binds args[7] as a string, not the parsed int, so the row found is the one with
	// that exact text.
	try {
			
			String sql = "select * from tplan_nab "
				        +"        where sif_nab = ?"
							   +"        and poduzece  = ?" ;
      
         PreparedStatement stmt_read = con.prepareStatement( sql ); 
         stmt_read.setString(1, args[7]);
         stmt_read.setString(2, w_poduzece);
         ResultSet rs = stmt_read.executeQuery(); 

		   // Only the first matching row fills the name; no row leaves the name empty and shows a
		   // red warning, yet OK still stays enabled.
		   if (rs .next() ) {
            w_naziv.setValue(rs.getString("naziv"));
		   } else { 
			  poruka.setForeground((Color.red));
			  poruka.setText(Fun.Convert("Plan nabave misteriozno nestao !! "));
		   }
		   rs.close(); 
		   stmt_read.close();   

      } catch (Exception sqle) { sqle.printStackTrace();  System.out.println ( sqle.getMessage()); }

		// Both fields are display-only so the key being deleted cannot change between lookup and
		// delete.
		w_sif_nab.setEditable(false);
		w_naziv.setEditable(false);
		
		// Column counts only size the fields: five characters for the code and thirty-five for the
		// name.
		w_sif_nab.setColumns(5);
		w_naziv.setColumns(35);

	poruka.setHorizontalAlignment(JLabel.CENTER);
	// Red is the default; the OK listener switches to green only after a successful delete.
	poruka.setForeground((Color.red));
	
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);
 
   // Labels sit right-aligned in column 0. After the anchor changes to WEST, the fields sit
   // left-aligned in column 1. Both rows keep their natural size, since fill is NONE and the
   // weights are zero.
   c.anchor = GridBagConstraints.EAST;
   
   c.fill = GridBagConstraints.NONE ;
   c.weightx = 0.0;  
   c.weighty = 0.0;  
   c.gridx = 0;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_sif_nab, c);
   textControlsPane.add(l_sif_nab);

   c.gridx = 0;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_naziv, c);
   textControlsPane.add(l_naziv);

   c.anchor = GridBagConstraints.WEST;  

   c.gridx = 1;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_sif_nab, c);
   textControlsPane.add(w_sif_nab);

   c.gridx = 1;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_naziv, c);
   textControlsPane.add(w_naziv);


  // The message spans all columns and is centred under both rows.
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.anchor = GridBagConstraints.CENTER; 
  c.gridx = 0;	
  // Row 14 only puts the message below the two field rows; GridBagLayout drops empty rows, so it
  // sits directly under them.
  c.gridy = 14;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);


    // An etched border with an empty title and five pixels of inner padding frames the fields.
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
    
    //Put everything together.
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    JPanel p = new JPanel();

	JButton wok =  new JButton("OK");
	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp = new JButton(Fun.Convert("Pomo}"));

	// Alt+O, Alt+C and Alt+H press the three buttons.
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_C);
	whelp.setMnemonic(KeyEvent.VK_H);
	wok.addActionListener(
		new ActionListener(){
			public void actionPerformed(ActionEvent e){
			  // Clearing to a single space rather than empty text keeps the label one text line
			  // tall.
			  poruka.setText(" ");         
           // The green success text and refresh follow only when del_indik reports success.
           if (!del_indik()) {  // briše zapis 
              poruka.setForeground((Color.red));
              poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
              return;
           }
           if( parent != null)  {      
			     parent.pomrefresh();  
           }
			  poruka.setForeground((Color.green.darker()));
           poruka.setText(Fun.Convert("Podaci brisani !"));
			  // Disabling OK stops a second delete for the same code from this window.
			  wok.setEnabled(false);  	
			}
		}
	);

	wcancel.addActionListener(
		new ActionListener(){
			public void actionPerformed(ActionEvent e){
				clear_data(); 
			}
		}
	);

 //-------------------------

    whelp.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent event){
           // Help is a PDF named after w_prghelp inside helpDirectory, for example
           // helpDirectory/Gk19p01_3.pdf.
           String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

           try {
              // A failure to start the viewer is printed, and the window stays as it is.
              Fun.run(ppp);
           } catch (Exception e) {
              e.printStackTrace();
            }

         }    
     });
 //-------------------------
    
    
	p.add(wok);     
	p.add(wcancel); 
	p.add(whelp); 

  // Buttons are laid out left to right in one row below the fields.
  BoxLayout buttonBox = new BoxLayout(p,BoxLayout.X_AXIS);
  p.setLayout(buttonBox); 

    // Fields go above and buttons below; Fun.center then positions the finished window.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
    
    Fun.center(this);
  
  }

/**
 * No listener registration in this class targets the frame itself; each button has its own
 * anonymous listener, so this method receives no events from them.
 */
public void actionPerformed(ActionEvent e) {
   ;
}

private boolean clear_data() {

   return true;
}

/**
 * Deletes every tplan_nab row matching the shown code and company; returns false only when the
 * statement throws, and deleting zero rows still returns true.
 */
private boolean del_indik() {
 
	try {

		PreparedStatement stmt = con.prepareStatement("delete from tplan_nab " 
				                                               + "   where sif_nab = ?"
				                                               + "   and poduzece= ?");
		// The key is taken from the displayed text, trimmed, so it matches what the lookup bound
		// only while the DecimalFormat output equals args[7].
		stmt.setString(1, w_sif_nab.getText().trim());
		stmt.setString(2, w_poduzece);
		stmt.executeUpdate();

      stmt.close();

	} catch (Exception sqle) { sqle.printStackTrace();  System.out.println ( sqle.getMessage()); return false; }  
  

return true;
}


  /**
   * Not a program entry point because of the second parameter; the caller passes the parent so it
   * can refresh after a delete.
   */
  public static void main( String[] args, Gk19p01 prnt ) {
  // Builds the window for the given context and parent and shows it; the delete happens only
  // later, when OK is pressed.
  Gk19p01_3 tf = new Gk19p01_3(args, prnt);
  tf.setVisible(true); 
  }
}
