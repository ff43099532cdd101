/*
 * A Swing form that adds one row to table tmjesto from an integer code and a name. main copies
 * seven positional arguments into static fields, loads options through IniXml, opens the static
 * JDBC connection con, and then builds and shows the frame. Closing the window closes that
 * connection. Pressing OK runs ctrl_mje and then ins_mje, which looks the code up before
 * inserting, and then calls Mp11p01.pomrefresh. Clear resets the fields, and the help button opens
 * a PDF through Fun.run.
 */
package hr.obradex.mpvp.mp11p01;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The frame does its work in the anonymous button listeners, which need con to be opened by main
 * before the constructor runs.
 */
public class Mp11p01_1 extends MyJFrame  implements ActionListener { 

/**
 * Grouping is turned off so a code such as 12345 shows as "12345" rather than with a separator; a
 * separator would add a character and trip the 5-character limit in ctrl_mje.
 */
private NumberFormat cijeli_brojevi;

/**
 * Base name of the help PDF, joined as helpDirectory + "/" + "Mp11p01_1" + ".pdf".
 */
public static String w_prghelp = "Mp11p01_1";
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
 * Shared by the whole class: opened in main, used by ins_mje and closed when the window closes.
 */
public static Connection con;
/**
 * These seven fields are filled from args[0] to args[6] in main; their "0" and "" values only last
 * until then.
 */
public static String w_poduzece = "0";
public static String w_nivo = "0";
public static String w_skladiste  = "0";
public static String w_trgovina  = "0";
public static String w_godina  = "0";
public static String w_status = "0";
public static String w_operater = "";

/**
 * Status line for both errors and success; its colour is set again before each message because
 * ins_mje switches it between red and green.
 */
protected JLabel poruka;
public String werrmsg = "";
public JFormattedTextField w_sifmje;
public JFormattedTextField w_nazmje;


//****************************************************************************
//**        public Mp11p01_1 ()                                             **
//****************************************************************************
 public Mp11p01_1()
   { 
	super.setTitle("Dodavanje mjesta");
	    
    cijeli_brojevi = NumberFormat.getIntegerInstance();// formatira brojeve
    cijeli_brojevi.setGroupingUsed(false);
    w_sifmje = new JFormattedTextField(cijeli_brojevi); 
    w_nazmje = new JFormattedTextField();

    // The code starts at 0, a value that ctrl_mje rejects, so the user has to type a real code
    // before OK can insert.
    w_sifmje.setValue(new Integer(0));
    w_nazmje.setValue(new String(""));
 
    JLabel l_sifmje = new JLabel(Fun.Convert("[ifra"));
    JLabel l_nazmje = new JLabel(Fun.Convert("Naziv mjesta"));

    l_sifmje.setLabelFor(w_sifmje);
    l_nazmje.setLabelFor(w_nazmje);

    w_sifmje.setToolTipText(Fun.Convert("[ifra mjesta"));
    w_nazmje.setToolTipText(Fun.Convert("Naziv mjesta"));
 
    // Five columns match the five-digit limit enforced in ctrl_mje.
    w_sifmje.setColumns(5);
    w_nazmje.setColumns(35);
           

    // A single space instead of an empty string lets the label keep a line of height before any
    // message appears.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    //Use a GridBagLayout in this panel.
    JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
 
    textControlsPane.setLayout(gridbag);
    //Layout the text controls and labels.

    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;                       //reset to default
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifmje, c);
    textControlsPane.add(l_sifmje);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nazmje, c);
    textControlsPane.add(l_nazmje);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifmje, c);
    textControlsPane.add(w_sifmje);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazmje, c);
    textControlsPane.add(w_nazmje);

    // REMAINDER makes the message span the full width; gridy 14 only places it below rows 0 and 1,
    // because empty grid rows take no space.
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

////// lijeva strana

       
     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),                
                BorderFactory.createEmptyBorder(5,5,5,5)));
   
    // Lay out everything.
    
    JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);
    
    
    
	leftPane.add(textControlsPane);


////// desna strana    
    
	//		========================================================================

    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    
	wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
     
	// A click first blanks the old message. If validation passes, the handler inserts and then
	// calls the refresh, and the refresh runs even when ins_mje returns false.
	wok.addActionListener(new
    	ActionListener()
    		{ public void actionPerformed(ActionEvent e) {poruka.setText(" ");
    				if ( ctrl_mje() ) {
    						ins_mje();
							Mp11p01.pomrefresh();} } } );
 
    wcancel.addActionListener(new
    	ActionListener()
    		{ public void actionPerformed(ActionEvent e){
    			clear_data(); } } );

			
    whelp.addActionListener(new ActionListener() {
       
    
    	public void actionPerformed(ActionEvent event) {
            
    		String para[] = new String[1];
            // For example, a helpDirectory of "h" gives "h/Mp11p01_1.pdf". Exceptions from Fun.run
            // are only printed.
            para[0] = helpDirectory + "/" + w_prghelp + ".pdf";
            
            
            try {
	    		Fun.run(para);
	    		} 
            	catch (Exception e) { 
	    		e.printStackTrace();} } });

	p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);	
////// glavni box    
  
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);	
    contentPane.add(p);
    setContentPane(contentPane);

    }


//********************************************************************
public void actionPerformed (ActionEvent e)
{
}

//********************************************************************

private boolean clear_data()
	{
 	// Resets the form to its starting state, a code of 0 and an empty name; the return value is
 	// always true and is not used by the caller.
 	w_sifmje.setValue(new Integer(0));
    w_nazmje.setValue(new String(""));
    return (true);
	}


/**
 * The checks look at the displayed text, not the committed value, and run in order: empty text,
 * exactly "0", then more than 5 characters. For example, "123456" passes the first two checks and
 * fails the third. Each failure puts focus on the code field and shows a message.
 */
private boolean ctrl_mje()
	    {	
		if (w_sifmje.getText().trim().length() == 0)
		{
			w_sifmje.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre mjesta je obavezan"));
			return(false);
		}
		
		
		if (w_sifmje.getText().trim().compareTo("0") == 0 )
		{
			w_sifmje.requestFocus();
			poruka.setText(Fun.Convert("[ifra mjesta ne mo`e biti 0 !"));
			return(false);
		}
		if (w_sifmje.getText().trim().length() > 5)
		{
			w_sifmje.requestFocus();
			poruka.setText(Fun.Convert("[ifra mjesta smije imati najvi{e 5 znamenaka"));
			return(false);
		}

	  return (true);
	     }
	    
	     


/**
 * Looks the code up first and stops with a red message if a row already exists; otherwise it
 * inserts the code and name, shows a green message and clears the form. Any exception, such as a
 * NumberFormatException from parseInt on non-numeric text, is caught and shown in the label, and
 * the method returns false.
 */
private boolean ins_mje()
{
 try
 {
	PreparedStatement stmt;
	
 	// With no column list, the two placeholders bind to the table's columns in their declared
 	// order, code first and name second.
 	stmt = con.prepareStatement("insert into tmjesto values (?,?)"); 

    String sql = "select * from tmjesto where  sifmje = ?";
                 
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(w_sifmje.getText()));
    ResultSet rs        = stmt_read.executeQuery();
    if (rs.next()) {
        poruka.setForeground (Color.red);
		poruka.setText(Fun.Convert("Mjesto ve} postoji u bazi podataka."));
		stmt_read.close();
		return(false); 
	} 
    
 	stmt.setInt(1, Integer.parseInt(w_sifmje.getText()));
 	stmt.setString(2, w_nazmje.getText());
 	 
 		 
    stmt.executeUpdate();
 		
    // Success is shown in darker green; the error paths set red again so later errors don't
    // inherit this colour.
    poruka.setForeground (Color.green.darker());
	poruka.setText("Podaci dodani");
	stmt_read.close();
 	// Clearing after a successful insert means a second OK fails validation instead of attempting
 	// a duplicate.
 	clear_data();
	return(true);
 }
 
 
 catch (Exception sqle)
     { sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       poruka.setForeground(Color.red);
       poruka.setText("Podaci nisu dodani: " + sqle.getMessage());
       return(false);
     }
}


// *******************************************************************
public static void main (String args []) 
{ 
  // At least seven arguments are needed; fewer makes this throw before any window appears.
  w_poduzece = args[0];
  w_nivo = args[1];
  w_skladiste  = args[2];
  w_trgovina  = args[3];
  w_godina  = args[4];
  w_status = args[5];
  w_operater = args[6];
  
  JFrame.setDefaultLookAndFeelDecorated(true);
        
//---------------------------------------------------------------------


  try {
      
	// A load failure is only printed; each get below then falls back to "N/A" for any missing key.
	IniXml.IniXml();
    	   
       }	
catch (Exception ep)
	{ ep.printStackTrace();
       }

    helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");   
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");   
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

  		
  dbDriver = IniXml.opcije.get("dbDriver","N/A");
  dbUrl = IniXml.opcije.get("dbUrl","N/A");
  dbUser = IniXml.opcije.get("dbUser","N/A");
  dbPassword = IniXml.opcije.get("dbPassword","N/A");
    
     
  try
    {  
    String databaseDriverName = dbDriver;
    // Loads the driver class named in the configuration so DriverManager can find it for dbUrl.
    Class.forName (databaseDriverName).newInstance ();
	// If this fails the error is only printed and con stays unset, so later database calls fail
	// inside their own catch blocks.
	con = DriverManager.getConnection (dbUrl,dbUser, dbPassword);
	}

  catch (Exception sqle)
	  { sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	  }
  
    
    
    // The frame is created only after the connection attempt, because its handlers use con.
    JFrame frame = new Mp11p01_1();

    frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {  
        
        		try
				 	{ 
				 	// Closing the shared connection here ends the database session together with
				 	// the window.
				 	con.close ();
				 	}
				   
				   catch (Exception sqle)
				   { sqle.printStackTrace();
				      System.out.println(sqle.getMessage());
				   }
				    
				  }
		     });
    
    // pack sizes the frame to its preferred layout before Fun.center positions it, and only then
    // is it shown.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);
    
    }

}
