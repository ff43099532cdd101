/*
 * Opens a window for changing the name of one existing payment code of a company in the tnap
 * table. main stores the same seven positional arguments as the add window, loads settings through
 * IniXml and opens the static connection before the constructor runs. That order matters because
 * the constructor itself queries tnap, using args[0] as the company and args[7] as the code, to
 * fill the name field. Both keys are read-only, so only the name can be edited. OK checks the code
 * with ctrl_kalo, runs the update in ins_kalo and then calls Li07p02.pomrefresh; closing the
 * window closes the connection.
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
 * As in the add window, the frame's own actionPerformed is empty and the buttons use anonymous
 * listeners.
 */
public class Li07p02_2 extends MyJFrame  implements ActionListener {

	/**
	 * Integer format without grouping; the text of both key fields goes straight into SQL text, so
	 * a grouped form such as "1,234" would not form a valid condition.
	 */
	private NumberFormat   cijeli_brojevi;

	public static String w_prghelp ="Li07p02_2";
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
	 * Must be open before the constructor runs, because the constructor reads the current name
	 * through it.
	 */
	public static Connection con;

	
    /**
     * Set from args[0] to args[6]; args[7], the code being edited, is read only by the
     * constructor.
     */
    public static String p_poduzece=         "0";
    public static String p_nivo=             "0";
    public static String p_skladiste=        "0";
    public static String p_trgovina =        "0";
    public static String p_godina=           "0";
    public static String p_status=           "0";
    public static String p_operater=         "";

    protected JLabel poruka;

    public 	String 	werrmsg       = "";
    
    public  JFormattedTextField	w_poduzece; 
    public  JFormattedTextField	w_tipnap; 
    public  JFormattedTextField	w_naziv; 

    /**
     * Takes the whole argument array so it can read args[7]. It builds the form and also loads the
     * stored name, so main must open con first.
     */
    public Li07p02_2(String[] args) throws ParseException {
    	
        super.setTitle(Fun.Convert("Mijenjanje vrste pla}anja"));

        cijeli_brojevi   = NumberFormat.getIntegerInstance();
    	cijeli_brojevi.setGroupingUsed(false);

    	MaskFormatter mf_naziv100  = new MaskFormatter ("****************************************************************************************************");
    	
    	w_poduzece   = new JFormattedTextField(cijeli_brojevi);
	    w_tipnap     = new JFormattedTextField(cijeli_brojevi);
	    w_naziv      = new JFormattedTextField(mf_naziv100);
	    
	    w_tipnap.setValue (new Integer(0)); 
	    w_naziv.setValue (new String("")); 
	    
        JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e     : ")); 
        JLabel l_tipnap   = new JLabel(Fun.Convert("[ifra pla}anja : ")); 
        JLabel l_naziv    = new JLabel(Fun.Convert("Naziv : ")); 
        
        l_poduzece.setLabelFor(w_poduzece);
        l_tipnap.setLabelFor(w_tipnap);
        l_naziv.setLabelFor(w_naziv);

        w_poduzece.setToolTipText  (Fun.Convert("[ifra poduze{a za koje radimo"));
        w_tipnap.setToolTipText    (Fun.Convert("[ifra pla}anja"));
        w_naziv.setToolTipText     (Fun.Convert("Naziv vrste pla}anja u Li"));
        
        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece))); 
        // The code comes from args[7]; a missing or non-numeric value throws before the lookup,
        // and the frame is not built.
        w_tipnap.setValue(new Integer(Integer.parseInt(args[7]))); 
        
        poruka   = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));       
        
        try {
  			// The two key values are written into the SQL text from the fields, which show plain
  			// digits because grouping is off. For company 1 and code 5 the condition becomes
  			// poduzece = 1 and tipnap = 5.
  			String sql = " select * from tnap where "+
  			"       poduzece = " + w_poduzece.getText() +
  			"  and  tipnap  = "   + w_tipnap.getText();

  			Statement stmt_read = con.createStatement();

  			ResultSet rs = stmt_read.executeQuery(sql);

  			// Only the first row is used. When no row matches, the name stays empty and a red
  			// message is shown. Any exception, including one caused by a null con, is printed and
  			// the form still opens.
  			if (rs.next()) {
           		w_naziv.setValue(new String (rs.getString("naznap")));
   			}
   			else {
   	    	    poruka.setForeground(Color.red);
   				poruka.setText(Fun.Convert("Podaci misteriozno nestali :)) "));
   			}
  			rs.close();
  			stmt_read.close();
  		}
  		catch (Exception sqle) {
  			sqle.printStackTrace();
  			System.out.println(sqle.getMessage());
  		}

        // Read-only means the user cannot type into these fields, but setValue still works, so
        // clear_data can set the code to 0, which ctrl_kalo then rejects.
        w_poduzece.setEditable(false);
        w_tipnap.setEditable(false);
        
        w_poduzece.setColumns(5);
        w_tipnap.setColumns(3);
        w_naziv.setColumns(35);
        
        // The code is fixed here, so focus moves on to the name field
        w_tipnap.addFocusListener(new FocusAdapter(){
        	public void focusGained(FocusEvent e){
        		// This also handles the focus request in clear_data, so after Clear the cursor
        		// ends up in the name field.
        		w_naziv.requestFocus();
        	}
        });
        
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

    	gridbag.setConstraints(l_naziv, c);
    	textControlsPane.add(l_naziv);

    	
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

    	gridbag.setConstraints(w_naziv, c);
    	textControlsPane.add(w_naziv);

    	c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    // Row 14 and REMAINDER put the message under both field rows, spanning both columns; the
	    // empty rows in between take no height.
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
    	    	    poruka.setText(" ");
	    	    	// The update runs only when ctrl_kalo passes; pomrefresh is called even when
	    	    	// ins_kalo returns false.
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
  	        	  
  	      	   	// Uses this class's help name, for example "N/A/Li07p02_2.pdf" when the setting
  	      	   	// falls back; errors from Fun.run are only printed.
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
     * Resets the code to 0 and the name to empty. Because the code field passes focus on to the
     * name field, focus ends in the name field, and a following OK stops at the zero check.
     */
    private boolean clear_data(){
		w_tipnap.setValue (new Integer(0)); 
		w_naziv.setValue (new String("")); 
		w_tipnap.requestFocus();
		return true;
    }
    
    /**
     * Checks only for empty and "0" and sets no length limit, because the code comes from args[7]
     * and cannot be typed. For example, args[7] "5" passes, while a cleared form showing "0"
     * fails.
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

    	return true;	
    }	
    
    /**
     * Writes the name field's text as the new name for the row keyed by the two read-only fields
     * and returns true. On any exception it prints the error and returns false without changing
     * poruka.
     */
    private boolean ins_kalo (){
    	
 		try {
 			// Only the name is a bound parameter; company and code are part of the SQL text. An
 			// update that matches no row still completes, and the success message is shown.
 			PreparedStatement stmt = con.prepareStatement(" update tnap "+
 			" set naznap  = ?     "+
 	 			  " where "+
 			"       poduzece = " + w_poduzece.getText() +
 			"  and  tipnap  = " + w_tipnap.getText());

 			stmt.setString (1, w_naziv.getText());
 			stmt.executeUpdate();
 			poruka.setForeground(Color.green.darker());
 			poruka.setText("Podaci promijenjeni");
     			
 		}
 		catch (Exception sqle) {
 			sqle.printStackTrace();
 			System.out.println(sqle.getMessage());
 		return false;
 		}
    
    return true; 
		
    }

    /**
     * Needs at least eight arguments: the seven stored values plus args[7], which is read in the
     * constructor.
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
			// Settings must be loaded before the option lookups; a load error is printed and
			// execution continues.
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
        	// The driver is loaded and the connection opened before the constructor, which queries
        	// tnap right away.
        	Class.forName(databaseDriverName).newInstance();
        	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
     		sqle.printStackTrace();
     		System.out.println(sqle.getMessage());
        }
  	    
    	JFrame frame = new Li07p02_2(args);
    	
        // Define all the listeners:
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e){
                try {
         			// Closing the window releases the connection; errors are only printed.
         			con.close();
         		} catch (Exception sqle) {
         			sqle.printStackTrace();
         			System.out.println(sqle.getMessage());
         		}
            }
        });

        //Display the window.
        frame.setSize(550,200);
        Fun.center(frame);        
        frame.setVisible(true);
      
    } 
    
}
