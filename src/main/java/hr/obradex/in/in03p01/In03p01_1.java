/*
 * Builds a window that adds one row (poduzece, sifizf, nazfin) to table i_tizfin, using the
 * company passed in args[0]. The constructor loads settings through IniXml and opens its own JDBC
 * connection in con. It then lays out a code field, a name field and a message label, and wires
 * three buttons. OK runs ctrl_plac to validate the fields, then ins_sifplac to check for a
 * duplicate and insert, then asks the parent window to refresh. Clear resets both fields, and the
 * shared connection is closed when the window closes.
 */
package hr.obradex.in.in03p01;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class In03p01_1 extends MyJFrame implements ActionListener {
    public String w_prghelp = "In03p01_1";
    public String helpDirectory = "";   
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl  =  "";
    public String dbUser =  "";
    public String dbPassword =  "";
    /**
     * Opened once in the constructor and left null if loading the driver or connecting fails.
     * Every query uses it, so with a null con an OK press ends in the catch of ins_sifplac, which
     * only prints the error.
     */
    public Connection con;
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    /**
     * Starts red. ins_sifplac sets it red for a duplicate and green after an insert, while
     * ctrl_plac changes only the text, so a validation message keeps whatever color was last set.
     */
    protected JLabel poruka;
    public String werrmsg = "";
    public JFormattedTextField w_sifplan;
    public JFormattedTextField w_nazplan;
    In03p01_1 f1;
    In03p01 parent = null;
    
    /**
     * args must hold at least seven entries, copied in order into w_poduzece through w_operater; a
     * shorter array throws ArrayIndexOutOfBoundsException before any window is built. prnt may be
     * null, in which case no refresh is requested after OK.
     */
    public In03p01_1( String[]  args,  In03p01 prnt  ) throws ParseException  { 

    setTitle(Fun.Convert("Dodavanje izvora financiranja"));
    parent = prnt;
    f1=this;
    f1.setSize(550,240); 
    Fun.center(f1); 
    
    w_poduzece = args[ 0 ]; 
    w_nivo = args[ 1 ];
    w_skladiste = args[ 2 ];
    w_trgovina  = args[ 3 ];
    w_godina = args[ 4 ];
    w_status = args[ 5 ];
    w_operater = args[ 6 ];
    
/*		Read opcije from XML file.				                 */
    
    try {
	    // Settings must be loaded before the opcije lookups below, and each lookup supplies "N/A"
	    // as its default.
	    IniXml.IniXml(); 
    }     

    catch (Exception ep) {
          ep.printStackTrace();
          }        
		
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    
    dbDriver       =  IniXml.opcije.get("dbDriver", "N/A");   
    dbUrl         = IniXml.opcije.get("dbUrl", "N/A");     
    dbUser         = IniXml.opcije.get("dbUser", "N/A");     
    dbPassword     = IniXml.opcije.get("dbPassword", "N/A");     
  
   
   
	try {
	  String databaseDriverName = dbDriver;
   	 // Loads and instantiates the driver class named in the settings before asking DriverManager
   	 // for a connection. Any failure here or in getConnection is printed, and con stays null.
   	 Class.forName(databaseDriverName).newInstance();
   	    con = DriverManager.getConnection(dbUrl, dbUser , dbPassword);

		 } catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		 }
	
	
	// Closes the shared connection when the window closes; with a null con the resulting exception
	// is caught and printed.
	f1.addWindowListener(new WindowAdapter() {
		   public void windowClosing(WindowEvent e) {
		       try {
		           con.close();
		           }
			   catch (Exception sqle) {
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
			   }
		   
		       }
 	});
	 
    // The pattern ###0 has no grouping separator, so a code such as 1234 is shown as plain digits
    // that Integer.parseInt can read back in ins_sifplac.
    DecimalFormat f_sifpla        = new DecimalFormat("###0");
    // Each * in the mask accepts any character, so the mask length caps how long a name can be
    // typed.
    MaskFormatter f_nazplan        = new MaskFormatter("**************************************************************************************************************************************************************************");
    
  
    w_sifplan = new JFormattedTextField(f_sifpla);
    w_nazplan = new JFormattedTextField(f_nazplan);
   

    // The starting code 0 is rejected by ctrl_plac, so the user must type a real code before OK
    // can insert anything.
    w_sifplan.setValue(  new Integer(0) );  
    w_nazplan.setValue(  new String("") );  
   
  
    
    JLabel l_sifplan = new JLabel(Fun.Convert("[ifra izvora "));
    JLabel l_nazplan = new JLabel(Fun.Convert("Naziv izvora "));
   
    
    l_sifplan.setLabelFor(w_sifplan);
    l_nazplan.setLabelFor(w_nazplan);
   
    
    w_sifplan.setToolTipText( Fun.Convert("[ifra izvora"));
    w_nazplan.setToolTipText( Fun.Convert("Naziv izvora") ); 
 
    

    w_sifplan.setColumns(5);
    w_nazplan.setColumns(35);
  
    

    poruka = new JLabel(" ");
 	poruka.setHorizontalAlignment(JLabel.CENTER );
 	poruka.setForeground(Color.red);
  	poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0));


    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
 
   textControlsPane.setLayout(gridbag);
   c.anchor = GridBagConstraints.EAST; 
   c.fill = GridBagConstraints.NONE;
   c.weightx=0.0;
   c.weighty=0.0;
   c.insets.top = 5;
   c.gridx = 0;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(l_sifplan, c);
   textControlsPane.add(l_sifplan);
   
   c.gridx = 0;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(l_nazplan, c);
   textControlsPane.add(l_nazplan);
   
   c.anchor = GridBagConstraints.WEST; 
   c.gridx = 1;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(w_sifplan, c);
   textControlsPane.add(w_sifplan);
   
   c.gridx = 1;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight= 1;
   gridbag.setConstraints(w_nazplan, c);
   textControlsPane.add(w_nazplan);
   
   
   // Row 14 leaves empty rows in between, but GridBagLayout gives empty rows no height. The
   // message therefore sits right under the name row and spans the remaining columns from column
   // 0.
   c.gridwidth = GridBagConstraints.REMAINDER; 
   c.anchor =  GridBagConstraints.CENTER; 
   c.gridx = 0 ;
   c.gridy = 14;
   gridbag.setConstraints(poruka, c);
   textControlsPane.add(poruka);
   
   
   textControlsPane.setBorder( BorderFactory.createCompoundBorder(
          BorderFactory.createTitledBorder(""),
          BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
   
   
    JPanel p = new JPanel();
    
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    
    // Validation must pass before the insert runs. Because the boolean from ins_sifplac is
    // ignored, parent.pomrefresh is called after every validated attempt, including a duplicate or
    // a failed insert.
    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	poruka.setText(" ");
        	
        	if (ctrl_plac()) {
        	   
        	    ins_sifplac();
        	    if (parent  != null) {
        	    	 parent.pomrefresh() ;
        	    }
        	} // ctrl
        }
    });
     
     wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	clear_data();
         }
     });
     
  
     whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
       
        	 // Builds the path helpDirectory/In03p01_1.pdf from w_prghelp and hands it to Fun.run;
        	 // a failure is only printed.
        	 String[] ppp = {helpDirectory+ "/"+w_prghelp+".pdf"};

           try { Fun.run(ppp); }
             catch (Exception e) {
               e.printStackTrace();
             }
         }
     });
     
     
     p.add(wok);
     p.add(wcancel);
     p.add(whelp);
     
     // BoxLayout on the X axis lines the buttons up left to right in the order they were added:
     // OK, Clear, help.
     BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
     p.setLayout(leftBox1);
 
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
   
    setContentPane(contentPane);
    Fun.center(this);  
    }
    
    /**
     * Required by the ActionListener interface; each button has its own anonymous listener, so
     * this method does nothing.
     */
    public void actionPerformed(ActionEvent e) {
    	 
  	}
    
    private boolean clear_data() {
    	
    	w_sifplan.setValue(  new Integer(0) );   
        w_nazplan.setValue(  new String("") );   
       return true;
    }
    
    /**
     * Checks run in order and stop at the first failure, which gets focus and a message: empty
     * code, code equal to "0", code longer than four characters, then empty name. For example,
     * 12345 passes the first two checks and fails on length.
     */
    private boolean ctrl_plac() {
    	if  ( w_sifplan.getText().trim().length() == 0 ) { 
    	      w_sifplan.requestFocus(); 
    	      poruka.setText(Fun.Convert("Unos {ifre je obavezan"));
    	      return false;
    	    }
    	if  ( w_sifplan.getText().trim().compareTo("0") == 0  ) { 
  	      w_sifplan.requestFocus(); 
  	      poruka.setText(Fun.Convert("[ifra  ne mo`e biti 0 !"));
  	      return false;
  	    }
    	
    	if  ( w_sifplan.getText().trim().length() > 4  ) { 
   	      w_sifplan.requestFocus(); 
   	      poruka.setText(Fun.Convert("[ifra smije imati najvi{e 4 znamenke"));
   	      return false;
   	    }
    	
    	 if  ( w_nazplan.getText().trim().length() == 0 ) { 
      	      w_nazplan.requestFocus(); 
      	      poruka.setText(Fun.Convert("Naziv plana obavezan"));
      	      return false;
      	    }
    	
    	return true;
    }
    
    /**
     * Looks up the sifizf and poduzece pair first and returns false with a message if a row
     * exists, so the insert only runs for a new pair. Any parse or SQL exception is printed and
     * returns false, leaving the fields as typed.
     */
    private boolean ins_sifplac() 
  {
        try {

            // The insert is prepared before the lookup but only executed when the lookup finds no
            // row.
            PreparedStatement stmt = con.prepareStatement(
                "insert into i_tizfin (poduzece, sifizf, nazfin )  values (?,?,?)");
          
         String sql = "select nazfin from i_tizfin where "+
                     " sifizf = ?" +
       		     " and " +
       		     "poduzece = ?";
        
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifplan.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(w_poduzece));
      ResultSet rs = stmt_read.executeQuery();
      
      // Any matching row counts as a duplicate; its nazfin value is not read.
      if ( rs.next() )   {
    	  poruka.setForeground(Color.red); 
    	  poruka.setText(Fun.Convert("Izvor ve} postoji !! ") );
    	  stmt_read.close();
    	  return false;
      }
      
    	
       stmt.setInt(1, Integer.parseInt(w_poduzece)); 
       
       stmt.setInt(2, Integer.parseInt(w_sifplan.getText()) ); 
       stmt.setString(3, w_nazplan.getText().trim()); 
       stmt.executeUpdate();
       poruka.setForeground(Color.green.darker()); 
       poruka.setText("Podaci dodani"); 
       stmt_read.close();
       // Clearing resets the code to 0, so pressing OK again without typing a new code stops at
       // the zero check in ctrl_plac instead of reaching the duplicate lookup.
       clear_data(); 
       w_sifplan.requestFocus();
       return true;
    }   
    catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage()); 
           return false;
    } 
    
    }  
     
    /**
     * Not a JVM entry point because of its second parameter; callers use it to build the window
     * with its parent and show it.
     */
    public static void main( String[]  args  , In03p01 prnt)  throws ParseException   {
    	In03p01_1 tf = new In03p01_1(args, prnt);
        tf.setVisible(true);
  }
  
 
}
