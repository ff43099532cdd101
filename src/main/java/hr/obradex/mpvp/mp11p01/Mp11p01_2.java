/*
 * A Swing form that edits the name of one existing row in table tmjesto, picked by the code passed
 * as the eighth program argument. main stores args[0] to args[6], loads options through IniXml and
 * opens the static connection con. It then passes the same args to the constructor, which reads
 * the current name from the database and makes the code field read-only. Pressing OK runs
 * ctrl_mje, then the UPDATE in mje_mje, then Mp11p01.pomrefresh. Closing the window closes con.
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
 * Like its sibling form it depends on main having opened con, and here the constructor itself
 * queries the database as well.
 */
public class Mp11p01_2 extends MyJFrame  implements ActionListener { 

/**
 * Grouping is turned off so the code keeps its plain digits and stays within the 5-character
 * check.
 */
private NumberFormat cijeli_brojevi;

/**
 * Base name of the help PDF, joined as helpDirectory + "/" + "Mp11p01_2" + ".pdf".
 */
public static String w_prghelp = "Mp11p01_2";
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
 * Opened in main before the frame exists; the constructor and mje_mje both use it, and the window
 * listener closes it.
 */
public static Connection con;
public static String w_poduzece = "0";
public static String w_nivo = "0";
public static String w_skladiste  = "0";
public static String w_trgovina  = "0";
public static String w_godina  = "0";
public static String w_status = "0";
public static String w_operater = "";

protected JLabel poruka;
public String werrmsg = "";
public JFormattedTextField w_sifmje; 
public JFormattedTextField w_nazmje; 

//****************************************************************************
//**        public Mp11p01_2 (String[] args)     				       **
//****************************************************************************
 public Mp11p01_2(String[] args)
   { 
	
	super.setTitle("Mijenjanje mjesta");
    cijeli_brojevi = NumberFormat.getIntegerInstance();// formatira brojeve
    cijeli_brojevi.setGroupingUsed(false);
    w_sifmje = new JFormattedTextField(cijeli_brojevi); 
    w_nazmje = new JFormattedTextField();

    w_sifmje.setValue(new Integer(0));
    w_nazmje.setValue(new String(""));

    JLabel l_sifmje = new JLabel(Fun.Convert("[ifra mjesta"));
    JLabel l_nazmje = new JLabel(Fun.Convert("Naziv mjesta"));
    
    l_sifmje.setLabelFor(w_sifmje);
    l_nazmje.setLabelFor(w_nazmje);
 
    w_sifmje.setToolTipText(Fun.Convert("[ifra"));
    w_nazmje.setToolTipText(Fun.Convert("Naziv mjesta"));

// parseInt is outside the try below, so a missing or non-numeric args[7] throws out of the
// constructor and no frame is built.
w_sifmje.setValue(new Integer(Integer.parseInt(args[7])));

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

// Fetches the row for that code. If it exists, column 2 (the name, by table order) fills the name
// field; if not, a red message is shown and the name stays empty.
try {
    	String sql = "select * from tmjesto where sifmje = ?";
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setInt(1, Integer.parseInt(args[7]));
		ResultSet rs        = stmt_read.executeQuery();
		if (rs.next()) {
			w_nazmje.setValue(rs.getString(2));}
		else {
		poruka.setForeground (Color.red);
		poruka.setText(Fun.Convert("Mjesto misteriozno nestalo :)) "));}
		rs.close();
		stmt_read.close();}

		
catch (Exception sqle)
     { sqle.printStackTrace();
       System.out.println(sqle.getMessage());
      }

    // The code is locked so the UPDATE always targets the row that was loaded.
    w_sifmje.setEditable(false);
      
    w_sifmje.setColumns(5);
    w_nazmje.setColumns(35);
           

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

    // REMAINDER spans the message across both columns; row 14 just lands below rows 0 and 1, since
    // empty rows collapse.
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

	// Blanks the message, validates, updates, then refreshes; the refresh runs even if mje_mje
	// fails.
	wok.addActionListener(new
		ActionListener()
			{ public void actionPerformed(ActionEvent e){
						poruka.setText(" ");
						if ( ctrl_mje() ) {
								mje_mje();
								Mp11p01.pomrefresh();} } } );

	wcancel.addActionListener(new
		ActionListener()
			{ public void actionPerformed(ActionEvent e){
				clear_data(); } } );

			
	whelp.addActionListener(new ActionListener() {
		
		
		public void actionPerformed(ActionEvent event) {
					
			String para[] = new String[1];
			// For example, a helpDirectory of "h" gives "h/Mp11p01_2.pdf"; failures from Fun.run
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
 	// Resets both fields to 0 and empty and always returns true; the caller does not use the
 	// result.
 	w_sifmje.setValue(new Integer(0));
   w_nazmje.setValue(new String(""));
    return (true);
	}


/**
 * Checks are made on the field text in order: empty, exactly "0", then longer than 5 characters.
 * The first one to fail puts focus on the code field, shows its message and returns false.
 */
private boolean ctrl_mje()
{	
	if (w_sifmje.getText().trim().length() == 0)
	{
		w_sifmje.requestFocus();
		poruka.setText(Fun.Convert("Unos mjesta je obavezan."));
		return(false);
	}
	
	
	if (w_sifmje.getText().trim().compareTo("0") == 0 )
	{
		w_sifmje.requestFocus();
		poruka.setText(Fun.Convert("[ifra mjesta ne smije biti 0."));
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
 * Writes the edited name for the locked code; the code text is trimmed before parseInt. On success
 * it leaves the message label as the OK handler set it. Any exception is printed, shown in red and
 * returns false.
 */
private boolean mje_mje()
{
    try
    {
			
		PreparedStatement stmt;
			
		// The name is bound first and the code second, following the order of the placeholders in
		// the SQL text.
		stmt = con.prepareStatement("UPDATE tmjesto        SET nazmje =  ?  WHERE sifmje =    ?");  
		stmt.setString(1, w_nazmje.getText());   
		stmt.setInt(2, Integer.parseInt(w_sifmje.getText().trim()));

	 	stmt.executeUpdate(); 
		
		stmt.close();
		return(true);
	}
    
    catch (Exception sqle)
		{ sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Gre{ka kod promjene podataka: ") + sqle.getMessage());
		  return(false);
		}
}

// *******************************************************************
public static void main (String args []) 
{ 
  // At least eight arguments are needed in total: indexes 0 to 6 here and index 7 in the
  // constructor.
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
      
	// A load failure is only printed; the gets below then fall back to "N/A" for missing keys.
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
    // Loads the configured driver class so that DriverManager can resolve dbUrl.
    Class.forName (databaseDriverName).newInstance ();
	// A failure is only printed and con stays unset, so the constructor's lookup then fails inside
	// its own catch.
	con = DriverManager.getConnection (dbUrl,dbUser, dbPassword);
	}

  catch (Exception sqle)
	  { sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	  }
	  
    
    // Construction comes after the connection attempt, because the constructor reads the row
    // through con right away.
    JFrame frame = new Mp11p01_2(args);

    frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) { 
        
        		try
				 	{ 
				 	// Closing the connection when the window closes ends the database session
				 	// together with the form.
				 	con.close ();
				 	}
				  		
				  catch (Exception sqle)
				  { sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
				  }
				  
				  	 
				   }
				 });
    
    // pack sizes the frame to its layout before Fun.center positions it and before it becomes
    // visible.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);

       

    }

}
