/*
 * Opens a small window for adding a new payment code and its name for one company to the tnap
 * table. main stores seven positional command-line values, loads directory and database settings
 * through IniXml, opens the shared static JDBC connection and only then builds the frame. The OK
 * handler runs ctrl_kalo to check the typed code, then ins_kalo, which looks up the company/code
 * pair and inserts a row only when none is found, and then calls Li07p02.pomrefresh. Clear resets
 * the input fields, the help button passes a PDF path to Fun.run, and closing the window closes
 * the connection.
 */
package hr.obradex.li.li07p02;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame's own actionPerformed does nothing; each button gets its own anonymous listener in the
 * constructor.
 */
public class Li07p02_1 extends MyJFrame  implements ActionListener {

	/**
	 * Integer format with grouping turned off, so 1234 is shown as "1234" and not with a
	 * separator; the code field's text is later given to Integer.parseInt, which would reject a
	 * grouped form.
	 */
	private NumberFormat   cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this name + ".pdf".
	 */
	public static String w_prghelp ="Li07p02_1";
	/**
	 * Filled in main by IniXml.opcije.get, with "N/A" given as the second argument of each lookup.
	 */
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
	 * Opened in main before the frame is built and closed by the window listener. If the driver or
	 * connection fails it stays null; ins_kalo then ends in its catch block and shows the error in
	 * poruka.
	 */
	public static Connection con;

	
    /**
     * Set from args[0] to args[6] in this order. p_poduzece is the company code and must parse as
     * an int, because the constructor and both SQL statements call Integer.parseInt on it.
     */
    public static String p_poduzece=         "0";
    public static String p_nivo=             "0";
    public static String p_skladiste=        "0";
    public static String p_trgovina =        "0";
    public static String p_godina=           "0";
    public static String p_status=           "0";
    public static String p_operater=         "";

    /**
     * Status line under the fields. ins_kalo sets its colour before each database message, but
     * ctrl_kalo only sets the text, so its messages appear in whatever colour was set last.
     */
    protected JLabel poruka;

    public 	String 	werrmsg       = "";
    
    public  JFormattedTextField	w_poduzece; 
    public  JFormattedTextField	w_tipnap; 
    public  JFormattedTextField	w_naznap; 

    public Li07p02_1() throws ParseException {
    	
        super.setTitle(Fun.Convert("Dodavanje nove vrste pla}anja Li"));

        cijeli_brojevi   = NumberFormat.getIntegerInstance();
    	cijeli_brojevi.setGroupingUsed(false);

    	// Mask of 100 asterisks: each of the 100 positions accepts any character, so the name
    	// field's text is laid out over 100 positions.
    	MaskFormatter mf_naznap100 = new MaskFormatter ("****************************************************************************************************");
    	
    	w_poduzece   = new JFormattedTextField(cijeli_brojevi);
	    w_tipnap     = new JFormattedTextField(cijeli_brojevi);
	    w_naznap     = new JFormattedTextField(mf_naznap100);
	    
	    // Start values are code 0 and an empty name; clear_data restores the same values.
	    w_tipnap.setValue (new Integer(0)); 
	    w_naznap.setValue (new String("")); 
	    
        JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e     : ")); 
        JLabel l_tipnap   = new JLabel(Fun.Convert("[ifra pla}anja : ")); 
        JLabel l_naznap   = new JLabel(Fun.Convert("Naziv : ")); 
        
        l_poduzece.setLabelFor(w_poduzece);
        l_tipnap.setLabelFor(w_tipnap);
        l_naznap.setLabelFor(w_naznap);

        w_poduzece.setToolTipText  (Fun.Convert("[ifra poduze{a za koje radimo"));
        w_tipnap.setToolTipText    (Fun.Convert("[ifra pla}anja"));
        w_naznap.setToolTipText    (Fun.Convert("Naziv vrste pla}anja u Li"));
        
        // The company comes from args[0] and is shown read-only; a non-numeric value throws
        // NumberFormatException here and the frame is never built.
        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece))); 
        w_poduzece.setEditable(false);
        w_poduzece.setColumns(5);
        
        w_tipnap.setColumns(3);
        w_naznap.setColumns(35);
        
        poruka   = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));       
        
    	// Panel with the labels and input fields, laid out in a grid.
    	JPanel textControlsPane = new JPanel();
    	GridBagLayout gridbag = new GridBagLayout();
    	GridBagConstraints c = new GridBagConstraints();

    	// Set the layout of the textControlsPane container.
    	textControlsPane.setLayout(gridbag);
    	// The anchor direction can be NORTH, NORTHEAST, EAST, SOUTHEAST, SOUTH,
    	// SOUTHWEST, WEST, NORTHWEST, CENTER. The default setting is CENTER. In
    	// addition to setting the anchor direction, you can also specify
    	// RELATIVE, PAGE_START, PAGE_END, LINE_START, LINE_END.
    	c.anchor = GridBagConstraints.EAST;
    	// The fill direction can be NONE, HORIZONTAL, VERTICAL, BOTH. By
    	// default, the fill direction is set to NONE.
    	c.fill = GridBagConstraints.NONE;
    	// The weightx and weighty fields are meant for specifying how to
    	// distribute extra horizontal/vertical space. By default, weightx and
    	// weighty are set to zero.
    	c.weightx = 0.0;
    	c.weighty = 0.0;
    	// The gridx and gridy fields indicate the x,y coordinates of the label.
    	// By default, gridx = GridBagConstraints.RELATIVE and gridy =
    	// GridBagConstraints.RELATIVE.
    	c.gridx = 0;
    	c.gridy = 0;
    	// The gridwidth and gridheight fields indicate the number of columns and
    	// rows spanned by a component. For example, if you set gridwidth to
    	// 1 and gridheight to 2, then the corresponding component spans two
    	// cells (that is, one column wide and two rows high).
    	c.gridheight = 1;

    	gridbag.setConstraints(l_tipnap, c);
    	textControlsPane.add(l_tipnap);
    	
    	c.gridx = 0;
    	c.gridy = 1;
    	c.gridwidth = 1;
    	c.gridheight = 1;

    	gridbag.setConstraints(l_naznap, c);
    	textControlsPane.add(l_naznap);

    	
    	c.anchor = GridBagConstraints.WEST;
    	
	    c.gridx = 1;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;

    	gridbag.setConstraints(w_tipnap, c);
    	textControlsPane.add(w_tipnap);

	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;

    	gridbag.setConstraints(w_naznap, c);
    	textControlsPane.add(w_naznap);

    	c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    // Row 14 puts the message below the two field rows. GridBagLayout gives rows without
	    // components no height, so the message sits directly under row 1, and REMAINDER lets it
	    // span both columns.
	    c.gridy = 14;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);
    	
    	textControlsPane.setBorder(BorderFactory.createCompoundBorder(
    			BorderFactory.createTitledBorder(""),
    			BorderFactory.createEmptyBorder(5,5,5,5)));

    	// Here we create the left panel. It is oriented vertically.
    	JPanel leftPane = new JPanel();
    	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    	leftPane.setLayout(leftBox);
    	leftPane.add(textControlsPane);

    	// Here we create the bottom panel. It is oriented horizontally.
    	JPanel buttonPane = new JPanel();
    	JButton wok = new JButton("OK");
    	JButton wcancel = new JButton(Fun.Convert("Clear"));
    	JButton whelp = new JButton(Fun.Convert("Pomo}"));
    	
    	// Define our mnemonics:
    	wok.setMnemonic(KeyEvent.VK_O);
    	wcancel.setMnemonic(KeyEvent.VK_C);
    	whelp.setMnemonic(KeyEvent.VK_H);
    	
    	// Define the button actions:
    	wok.addActionListener(new ActionListener(){
    	      public void actionPerformed(ActionEvent e){
    	    	    // The old message is cleared first so that an earlier error does not stay on
    	    	    // screen when the new attempt passes.
    	    	    poruka.setText(" ");
	    	    	// The insert runs only when the code passes ctrl_kalo. Li07p02.pomrefresh is
	    	    	// called whenever ins_kalo was reached, whether or not it inserted a row.
	    	    	if(ctrl_kalo()){
	    	    		ins_kalo();
	    	    		Li07p02.pomrefresh();
	    	    	}		
    	      }
    	    });

    	wcancel.addActionListener(new ActionListener(){
  	      public void actionPerformed(ActionEvent e){
    	    	  clear_data();
    	      }
    	    });
    
    	whelp.addActionListener(new ActionListener(){
  	          public void actionPerformed(ActionEvent event) {
  	        	  
  	      	   	// With the fallback setting the path becomes "N/A/Li07p02_1.pdf". It is passed to
  	      	   	// Fun.run as a one-element array, and any exception is only printed.
  	      	   	String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};

  	      		try {
  	      			Fun.run(ppp);
  		       	  } catch (Exception e) {
  		       		 e.printStackTrace();
  		       	  }
  	        	  
   	          }
  	        });
        
    	buttonPane.add(wok);
    	buttonPane.add(wcancel);
    	buttonPane.add(whelp);
    	
    	BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
    	buttonPane.setLayout(buttonBox);

    	// This contentPane will be the contentPane for the JFrame that
    	// will hold the left and bottom JPanels.
    	JPanel contentPane = new JPanel();
    	BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    	contentPane.setLayout(contentBox);
    	contentPane.add(leftPane);
    	contentPane.add(buttonPane);
        
        setContentPane(contentPane);

    }	
    
    public void actionPerformed(ActionEvent e){
    }        
    
    /**
     * Resets the code to 0 and the name to empty, then moves focus to the code field; the Clear
     * button ignores the returned value.
     */
    private boolean clear_data(){
		w_tipnap.setValue (new Integer(0)); 
		w_naznap.setValue (new String("")); 
		w_tipnap.requestFocus();
		return true;
    }
    
    /**
     * Checks the code field's text in this order: not empty, not "0", at most two characters. For
     * example, "7" and "42" pass, "123" fails the length test and "0" fails the zero test. On a
     * failure it writes the message to poruka, focuses the code field and returns false.
     */
    private boolean ctrl_kalo(){
    	
    	if ( w_tipnap.getText().trim().length() == 0){
    		w_tipnap.requestFocus();
    	    poruka.setText(Fun.Convert("Unos {ifre je obavezan"));
    		return false;
    	}    
    	
    	if ( w_tipnap.getText().trim().compareTo("0") == 0){
    		w_tipnap.requestFocus();
    	    poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
    		return false;
    	}    
    	
    	
    	if ( w_tipnap.getText().trim().length() > 2 ){
    		w_tipnap.requestFocus();
    	    poruka.setText(Fun.Convert("[ifra smije imati najvi{e 2 znamenke"));
    		return false;
    	}    

    	return true;	
    }	
    
    /**
     * Looks up the company/code pair first and inserts only when the query returns no row, so this
     * window never adds the same code twice for one company. It returns true only after the insert
     * has run; a found row or any exception returns false with a red message.
     */
    private boolean ins_kalo (){
    	
    	 PreparedStatement stmt = null;
    	 PreparedStatement stmt_read = null;
    	 try {
    		 
    		// The insert has no column list, so its three values fill the table's columns in their
    		// defined order. That order must match company, code, name as bound below.
    		stmt = con.prepareStatement("insert into tnap values (?,?,?)");
        		 
    		// Check whether the code already exists for this company
    		String sql = "select * from tnap where "+
    		" poduzece    = ?" + 
        	" and tipnap    = ?";
    	 
    		 stmt_read = con.prepareStatement(sql);
    		 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    		 // The code text is parsed directly; ctrl_kalo has already checked that it is not
    		 // empty and not "0".
    		 stmt_read.setInt(2, Integer.parseInt(w_tipnap.getText()));
    		 ResultSet rs = stmt_read.executeQuery();
    		
    		 // Any row means the pair is already taken.
    		 if (	rs.next()	){ 
    			poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("\u0160ifra ve} postoji !! "));
				stmt_read.close();
	    		return false;
    		 }
    		 else {
    			 
    			 // Binds the same key values as the lookup, plus the name text from the masked
    			 // field.
    			 stmt.setInt    (1, Integer.parseInt(p_poduzece.trim()));
    			 stmt.setInt    (2, Integer.parseInt(w_tipnap.getText()));
        		 stmt.setString (3, w_naznap.getText());
        		 stmt.executeUpdate();
        		 poruka.setForeground(Color.green.darker());
        		 poruka.setText("Podaci dodani");
     			 stmt_read.close();
            	// Clearing only after a successful insert keeps the typed values on screen when
            	// the code already exists or the insert fails.
            	clear_data();
            	return true;
    		 }
    		 
    	 }	
    	 catch (Exception sqle) {
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    			poruka.setForeground(Color.red);
    			poruka.setText(Fun.Convert("Gre{ka") + ": " + sqle.getMessage());
    			return false;
    	 }
    	 finally {
    		 // Both statements are closed here on every path, including the early return for an
    		 // existing code.
    		 try { if (stmt != null) stmt.close(); } catch (Exception ce) { ce.printStackTrace(); }
    		 try { if (stmt_read != null) stmt_read.close(); } catch (Exception ce) { ce.printStackTrace(); }
    	 }
    	
    }

    /**
     * Needs at least seven arguments; with fewer, ArrayIndexOutOfBoundsException is thrown before
     * any window appears.
     */
    public static void main(String args[]) throws ParseException   {

    	p_poduzece=  args[0];
    	p_nivo=      args[1];
    	p_skladiste= args[2];
    	p_trgovina = args[3];
    	p_godina=    args[4];
    	p_status=    args[5];
    	p_operater=  args[6];
    	
    	JFrame.setDefaultLookAndFeelDecorated(true);
    	
  	    try {
			// Settings are loaded before any option is read; if loading throws, the error is
			// printed and the lookups below still run.
			IniXml.IniXml( );
		} catch (Exception ep) {
			ep.printStackTrace();
		}
  	
  	
  	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
  	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
  	    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
  	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
  	    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  	    dbUser = IniXml.opcije.get("dbUser", "N/A");
  	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

  	        	
        try {
        	String databaseDriverName= dbDriver; 		
        	// Loading and instantiating the driver class registers it with DriverManager before
        	// the connection is requested; on any failure the error is printed and con stays null.
        	Class.forName(databaseDriverName).newInstance();
        	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
     		sqle.printStackTrace();
     		System.out.println(sqle.getMessage());
        }
  	    
    	JFrame frame = new Li07p02_1();
    	
        // Define all the listeners:
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e){
                try {
         			// Closes the shared connection when the window closes; a null con or a close
         			// error is printed, not rethrown.
         			con.close();
         		} catch (Exception sqle) {
         			sqle.printStackTrace();
         			System.out.println(sqle.getMessage());
         		}
            }
        });

        //Display the window.
        frame.setSize(550,200);
        // Called after setSize, so the frame already has its final 550 by 200 size, and before the
        // frame is made visible.
        Fun.center(frame);        
        frame.setVisible(true);
        
    } 

}
