/*
 * Builds a window that changes nazfin of one existing row in table i_tizfin, identified by the
 * code in args[7] and the company in args[0]. The constructor loads settings through IniXml, opens
 * its own JDBC connection in con, loads the stored nazfin into the name field and locks the code
 * field. OK runs ctrl_plac, which only requires a name, then upd_sifplac to write the name back,
 * then asks the parent window to refresh. Clear empties only the name, and the connection is
 * closed when the window closes.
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class In03p01_2 extends MyJFrame implements ActionListener {
    public String w_prghelp = "In03p01_2";
    public String helpDirectory = "";   
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl  =  "";
    public String dbUser =  "";
    public String dbPassword =  "";
    public Connection con;
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    protected JLabel poruka;
    public String werrmsg = "";
    public JFormattedTextField w_sifplan;
    public JFormattedTextField w_nazplan;
    In03p01_2 f1;
    In03p01 parent = null;
    JButton wok = null;
    
    /**
     * args needs at least eight entries. The first seven fill w_poduzece through w_operater, and
     * args[7] is the code of the row to edit. args[7] must parse as an int, or the constructor
     * throws NumberFormatException outside any try.
     */
    public In03p01_2( String[]  args,  In03p01 prnt  ) throws ParseException  { 

    setTitle("Mijenjanje izvora financiranja"); 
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
   	 	// Loads the driver class named in the settings before connecting. Any failure is printed,
   	 	// leaves con null, and makes the row lookup below fail into its catch.
   	 	Class.forName(databaseDriverName).newInstance();
   	    con = DriverManager.getConnection(dbUrl, dbUser , dbPassword);

		 } catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		 }
	
	// Closes con on window close; any exception, including one from a null con, is ignored.
	f1.addWindowListener(new WindowAdapter() {
		   public void windowClosing(WindowEvent e) {
		       try {
		           con.close();
		           }
			   catch (Exception sqle) {
		       }
		     } });
	 
	 
    DecimalFormat f_sifpla        = new DecimalFormat("###0");
    MaskFormatter f_nazplan        = new MaskFormatter("**************************************************************************************************************************************************************************");
    w_sifplan = new JFormattedTextField(f_sifpla);
    w_nazplan = new JFormattedTextField(f_nazplan);
   
    // The code shown is args[7], and because the field is disabled below, this is the value
    // upd_sifplac parses back as the row key. For example, args[7] = "12" shows 12 and later
    // updates the row with sifizf 12.
    w_sifplan.setValue(  new Integer( Integer.parseInt( args[7] ) ));   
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
  		  
	// Loads the stored name for this code and company. If no row matches, the name stays empty and
	// a red message is shown. Since ctrl_plac rejects an empty name, OK then changes nothing until
	// a name is typed.
	try {
	      String sql = "select * from i_tizfin         where sifizf = ?"+
	   "        and poduzece  = ?" ;

      
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(args[7].trim()));
		  stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
		  ResultSet rs = stmt_read.executeQuery();
		   
		  if ( rs.next() ) {
		     w_nazplan.setValue(Fun.myGetString(rs, "nazfin" ));
		  }
		  else {
		     poruka.setForeground(Color.red); 
		     poruka.setText(Fun.Convert("Vrsta izvora misteriozno nestala  !! ") );
		  } 
      
		  rs.close();
		  stmt_read.close();
		 
	   } catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		 }
    
	// Disabling the code field keeps the key fixed, so OK can only change nazfin of the row that
	// was loaded.
	w_sifplan.setEditable(false);
	w_sifplan.setEnabled(false);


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
   
   
   // Row 14 leaves empty rows in between, which GridBagLayout gives no height, so the message sits
   // right under the name row across all columns.
   c.gridwidth = GridBagConstraints.REMAINDER; 
   c.anchor =  GridBagConstraints.CENTER; 
   c.gridx = 0;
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
   
    wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    // Because the boolean from upd_sifplac is not checked, parent.pomrefresh runs after every
    // attempt that passes ctrl_plac.
    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	poruka.setText(" ");
        	
        	if (ctrl_plac()) {
        	    upd_sifplac();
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
     
  
     // Builds the path helpDirectory/In03p01_2.pdf from w_prghelp and hands it to Fun.run; a
     // failure is only printed.
     whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
       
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
    
    /**
     * The disabled code field keeps its value, so a later OK still updates the row that was
     * loaded.
     */
    private boolean clear_data() {
    	
        w_nazplan.setValue(  new String("") );   
       return true;
    }
    
    /**
     * The code is not checked because its field is disabled and holds the value set from args[7].
     * An empty or blank name fails, takes focus and shows a message.
     */
    private boolean ctrl_plac() {
    	  if  ( w_nazplan.getText().trim().length() == 0 ) { 
      	      w_nazplan.requestFocus(); 
      	      poruka.setText(Fun.Convert("Naziv plana obavezan"));
      	      return false;
      	    }
    	
    	return true;
    }
    
    /**
     * Writes the trimmed name to the row matching the locked code and the company. The success
     * message is set once executeUpdate returns, without reading how many rows changed, and it
     * keeps the label's current color. Any exception is printed and returns false, leaving the
     * message blank from the OK handler.
     */
    private boolean upd_sifplac() 
    {
        try {

            PreparedStatement stmt = con.prepareStatement(
                "update i_tizfin  set nazfin =  ?  where              sifizf  = ?"+ 
                "     and   poduzece = ?"    );
           
              stmt.setString(1, w_nazplan.getText().trim()); 
              stmt.setInt(2, Integer.parseInt(w_sifplan.getText().trim()));
              stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
              stmt.executeUpdate();
              poruka.setText("Podaci promjenjeni ! ");
              stmt.close();
              return true;
       
    }   
    catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage()); 
           return false;
    } 
    
    }    
   
     
    /**
     * Not a JVM entry point because of its second parameter; callers pass args with the code in
     * args[7] and the parent window, then the window is shown.
     */
    public static void main( String[]  args  , In03p01 prnt)  throws ParseException   {
     In03p01_2 tf = new In03p01_2(args, prnt);
     tf.setVisible(true);
  }
  
}
