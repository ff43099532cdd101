/*
 * Shows the text passed in args[7] (Arh001_2 sends a row's description) in a wrapped, read-only
 * text area inside a bevelled scroll pane. main copies args[0] to args[6] into static fields,
 * loads options through IniXml and opens a static JDBC connection. It then builds the frame and
 * closes the connection when the window closes. Options and connection are static, so they are
 * shared by every instance in the same JVM.
 */
package hr.obradex.arhiva;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class Arh001_3 extends MyJFrame implements ActionListener 
{
	private static final long serialVersionUID = 1L;
    private NumberFormat cijeli_brojevi;  /* formater za cijele brojeve */
    public static String w_prghelp           = "Arh001_3" ;
  	/**
  	 * Static option values filled by main before the frame is built; a missing key falls back to
  	 * "N/A".
  	 */
  	public static String helpDirectory       = "";
  	public static String databaseDirectory   = "";
  	public static String sNameOfPdf          = "";
  	public static String acrobatpath         = "";
  	public static String pdfDirectory        = "";
  	public static String dbDriver            = "";
  	public static String dbUrl               = "";
  	public static String dbUser              = "";
  	public static String dbPassword          = "";
    /**
     * Static connection opened in main and closed by the frame's window listener; it is null if
     * opening failed.
     */
    public static Connection con = null;
  	
    /**
     * Copied from args[0] to args[6] in main.
     */
    public static String p_poduzece     ="0";
    public static String p_nivo         ="0";
    public static String p_skladiste    ="0";   
    public static String p_trgovina     ="0";   
    public static String p_godina       ="0";   
    public static String p_status       ="0";      
    public static String p_operater     ="" ;     
 	
    protected JLabel poruka;
    public String werrmsg = "";
    public String dateFormat = "dd/MM/yyyy" ;
    
    public JTextArea w_opis ;
    
    /**
     * Uses only args[7], so the caller must supply at least eight elements.
     */
    public Arh001_3(String[] args) throws ParseException {
	    
    	super.setTitle(Fun.Convert("Info")); 
        setSize(600, 400);
   
  	    // Koristi metodu iz Fun.java
  	    Fun.center(this);      
  	  
  	   
		// Preferred size is 6 rows by 50 columns; line wrap together with no editing and no focus
		// makes it a display-only area.
		w_opis=new JTextArea(6,50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setFocusable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setText(args[7]) ;
		
		Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		// The outer raised bevel and the inner lowered bevel give the scroll pane a framed look.
		Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
		   
	    JScrollPane opis_pane = new JScrollPane(w_opis);

	    opis_pane.setBorder(compound);
	  
		opis_pane.setBackground(new Color(255,255,255));		
		
    	poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));
        por.setBackground(new Color(255, 255, 234));
        
		JPanel textControlsPane = new JPanel();
		
		// The scroll pane fills the form with a 5 px margin on every side; "opis_pane" must match
		// the name given to add.
		String[] constraints = {
				"opis_pane.top=form.top+5",
				"opis_pane.left=form.left+5",
				"opis_pane.right=form.right-5",
				"opis_pane.bottom=form.bottom-5"				
				};

		XmFormLayout mfm = new XmFormLayout(constraints); 	
		textControlsPane.setLayout(mfm);
		textControlsPane.setBackground(new Color(255, 255, 234));
		textControlsPane.setPreferredSize(new Dimension(590,300));

		textControlsPane.add("opis_pane", opis_pane);
	
		setContentPane(textControlsPane);
  
		}

  
  public void actionPerformed(ActionEvent e) {
  }
  					
  private boolean clear_data(){
 	 return true;
  } 

 
  /**
   * Fills the static fields before the frame is created, so the close listener finds con already
   * set.
   */
  public static void main(String[] args) throws ParseException {
  
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    
    // Only frames created after this call get the look-and-feel decorations, so it must come
    // before new Arh001_3.
    JFrame.setDefaultLookAndFeelDecorated(true);
    
  	 try
    {
    IniXml.IniXml();
    }
    catch(Exception ep)
    {
        ep.printStackTrace();
    }
	helpDirectory      = IniXml.opcije.get("helpDirectory",   "N/A");
  	databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
  	pdfDirectory       = IniXml.opcije.get("pdfDirectory",   "N/A");
  	acrobatpath        = IniXml.opcije.get("acrobatpath",   "N/A");
  	dbDriver           = IniXml.opcije.get("dbDriver",  "N/A");
  	dbUrl              = IniXml.opcije.get("dbUrl",  "N/A");
  	dbUser             = IniXml.opcije.get("dbUser", "N/A");
  	dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
  	
  	try {
		    String databaseDriverName = dbDriver ;
		    Class.forName(databaseDriverName).newInstance();
			con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    }
		    catch(Exception sqle) {
		  	  sqle.printStackTrace();
  			  System.out.println(sqle.getMessage());
		    }       
   
    	// ParseException from the constructor propagates out of main.
    	JFrame frame = new Arh001_3(args);
    	
    	frame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
                 try {
                	       // Close failures, including a null connection, are printed rather than
                	       // rethrown.
                	       con.close();
                 } catch(Exception sqle) {
    			             sqle.printStackTrace();
    			             System.out.println(sqle.getMessage());
                }
             }
        });
    	
    	frame.setVisible(true);
    	
    }

}
