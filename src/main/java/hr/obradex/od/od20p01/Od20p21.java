/*
 * Builds a Swing form that collects a range of brobrad values and a range of OJ codes, then passes
 * them with the seven launch arguments to Od20p21_1.main as a string array. The constructor reads
 * settings through IniXml and opens a JDBC connection. It prefills both brobrad fields with the
 * company's highest stored value, lays the controls out with named XmFormLayout constraints and
 * wires four buttons. Export and Ok share state through bcsv and outFile: Export picks a CSV path,
 * sets the flag and clicks Ok, which forwards the path and clears the flag. main builds one
 * instance and calls main_1 on it, which shows a second frame.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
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
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Od20p21 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF opened by the help button.
	 */
	public String w_prghelp        = "Od20p21";
	public String helpDirectory    = "";
	public String databaseDirectory= "";	
	public String sNameOfPdf       = "";  
	public String acrobatpath      = "";
	public String pdfDirectory     = ""; 
	public String dbDriver         = "";
	public String dbUrl            = "";
	public String dbUser           = "";
	public String dbPassword       = "";
/**
 * Used by GetBroj and closed on window close; stays null when loading the driver or connecting
 * fails.
 */
public Connection con;    
public String    naziv_liste = "";    

public JFrame frame;

  // program parameters
  public String p_poduzece = "0";
  /**
   * Filled from args[1] to args[6] and copied unchanged into par[1] to par[6] on Ok.
   */
  public String p_nivo     = "0";
  public String p_skladiste= "0";
  public String p_trgovina = "0";   
  public String p_godina   = "0";
  public String p_status   = "0";  
  public String p_operater = "";   

  // working state
  public String w_filter      = "";
  public String werrmsg = "";
  /**
   * Set by the Export handler and read once by the Ok handler, which passes outFile as par[13] and
   * then resets the flag.
   */
  boolean bcsv = false;
  String outFile = "";
  
protected JLabel poruka = new JLabel(" ");

/**
 * Each combo is built around the OJ text field of the same end of the range.
 */
public Torgjed_Combo Csifojod;
public Torgjed_Combo Csifojdo;
private JCheckBox b_oj;
private JFormattedTextField w_brobradod;
private JFormattedTextField w_brobraddo;
private JFormattedTextField w_sifojod;
private JFormattedTextField w_sifojdo;
/**
 * Selected state decides par[12]: button4 gives "1", button5 gives "2".
 */
private JRadioButton button4;
private JRadioButton button5;

public Od20p21(String[] args) {

		super.setTitle ("Rekapitulacija pla\u0107a po OJ"); 

		// At least seven arguments are required; fewer throws ArrayIndexOutOfBoundsException
		// before any window is built.
		this.p_poduzece = args[0];
                this.p_nivo     = args[1];
                this.p_skladiste= args[2];
                this.p_trgovina = args[3];
                this.p_godina   = args[4];
                this.p_status   = args[5];
                this.p_operater = args[6];

		try {
		  	// A failure here is only printed, and each lookup below falls back to "N/A" when its
		  	// key is missing.
		  	IniXml.IniXml(); 
		} catch (Exception ep) {
		  ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath	  = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		                
		// connect to database
		try {
	   		
		  	String databaseDriverName = dbDriver ;
		  	// Loads the configured driver class so DriverManager can find it; on any failure the
		  	// exception is printed and con may stay null.
		  	Class.forName( databaseDriverName ).newInstance();
		  	
		  	con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);

		}
		catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
                

    	 // Six optional digits with no grouping or decimals, so a value such as 123456 is shown as
    	 // "123456".
    	 DecimalFormat f_brobrad = new DecimalFormat("######");
    		
    		
     w_brobradod = new JFormattedTextField(f_brobrad);
     w_brobraddo= new JFormattedTextField(f_brobrad);
     // Both ends start at the company's highest brobrad, so by default only the latest one is
     // selected; if the maximum is 57, both fields show 57.
     w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
     w_brobraddo.setValue(new Integer(GetBroj(p_poduzece))); 

     w_sifojod = new JFormattedTextField(f_brobrad);
     w_sifojdo= new JFormattedTextField(f_brobrad);  
     // Default OJ range runs from 1 to 9999.
     w_sifojod.setValue(new Integer(1));
     w_sifojdo.setValue(new Integer(9999));  
     
     // Each combo gets its text field and the company code; the two numeric arguments are passed
     // as given.
     Csifojod = new Torgjed_Combo(w_sifojod,15,p_poduzece,40);   
     Csifojdo = new Torgjed_Combo(w_sifojdo,15,p_poduzece,40);
     
     b_oj = new JCheckBox();
     button4 = new JRadioButton("", true);
     button5 = new JRadioButton("", false);

     JLabel w_brobradodLabel = new JLabel("Od obrade");
     JLabel w_brobraddoLabel = new JLabel("Do obrade");
     JLabel w_sifojodLabel = new JLabel("Od OJ");
     JLabel w_sifojdoLabel = new JLabel("Do OJ");
     
     w_brobradodLabel.setLabelFor(w_brobradod);
     w_brobraddoLabel.setLabelFor(w_brobraddo);
     w_sifojodLabel.setLabelFor(w_sifojod);
     w_sifojdoLabel.setLabelFor(w_sifojdo);
     
     
     Calendar calendar = Calendar.getInstance(); // Get calendar
     calendar.add(Calendar.DATE, -5);
     
     
     w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
     w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
     w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
     w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
     b_oj.setToolTipText("");
    
     // Starts selected, so par[7] is "1" unless the user clears it.
     b_oj.setSelected(true);
     
     w_brobradod.setColumns(6);
     w_brobraddo.setColumns(6);
     w_sifojod.setColumns(6);
     w_sifojdo.setColumns(6); 
                       
     JPanel textControlsPane = new JPanel();
     
	 JButton wok      =new JButton("Ok");   
	 JButton wexport     =new JButton("Export u CSV");   	  
	 JButton wcancel  =new JButton("Clear");   
	 JButton whelp    =new JButton("Pomo\u0107"); 
	 
	 wok.setMnemonic(KeyEvent.VK_O);
	 wcancel.setMnemonic(KeyEvent.VK_O);
	 whelp.setMnemonic(KeyEvent.VK_H);
			 
     JPanel por = new JPanel();
     por.setLayout(new GridLayout());
     por.setPreferredSize(new Dimension(590,20));  
     
         // Each entry ties an edge or centre of a named component to another one's edge plus or
         // minus pixels. The names must match the keys used in textControlsPane.add below. The
         // export button's right edge sits on the form's horizontal centre, with Ok to its left
         // and Clear and Help to its right, all 8 pixels above the bottom.
         String[] constraints = {
                   	"w_brobradodLabel.top=form.top+20",
			"w_brobradodLabel.left=form.left+20",
	
			"w_brobradod.top=w_brobradodLabel.top",
			"w_brobradod.left=w_brobradodLabel.right+25",
			
			"w_brobraddoLabel.top=w_brobradodLabel.top",
			"w_brobraddoLabel.left=w_brobradod.right+20",

			"w_brobraddo.top=w_brobraddoLabel.top",
			"w_brobraddo.left=w_brobraddoLabel.right+20",
			
			"w_sifojodLabel.top=w_brobradodLabel.bottom+16",
			"w_sifojodLabel.left=w_brobradodLabel.left",
			"w_sifojod.top=w_sifojodLabel.top",
			"w_sifojod.left=w_brobradod.left",
			
			"Csifojod.vcenter=w_sifojodLabel.vcenter",
			"Csifojod.left=w_brobraddoLabel.left",
			
			"w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
			"w_sifojdoLabel.left=w_sifojodLabel.left",
			"w_sifojdo.top=w_sifojdoLabel.top",
			"w_sifojdo.left=w_sifojod.left",
			
			"Csifojdo.vcenter=w_sifojdoLabel.vcenter",
			"Csifojdo.left=Csifojod.left",		

			"por.bottom=wcancel.top-4",
			"por.hcenter=form.hcenter",
			 
			"wok.bottom=form.bottom-8",
			"wok.right=wexport.left-4",
			"wexport.bottom=wcancel.bottom",
			"wexport.top=wcancel.top",
			"wexport.right=form.hcenter",
			
			"wcancel.bottom=wok.bottom",
			"wcancel.top=wok.top",
			"wcancel.left=wexport.right+4",
			
			"whelp.bottom=wcancel.bottom",
			"whelp.top=wcancel.top",
			"whelp.left=wcancel.right+4",
      
       };
    		
	XmFormLayout mfm=new XmFormLayout(constraints);           
    mfm.setDebug(false);

	textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300,300));
        
        // The string key is the name that the constraints above refer to.
        textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
        textControlsPane.add("w_brobradod", w_brobradod);
        textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
        textControlsPane.add("w_brobraddo", w_brobraddo);
        textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
        textControlsPane.add("w_sifojod", w_sifojod);
        textControlsPane.add("Csifojod",Csifojod);
        textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
        textControlsPane.add("w_sifojdo", w_sifojdo);
        textControlsPane.add("Csifojdo",Csifojdo);

        textControlsPane.add("por",por);
        textControlsPane.add("wcancel",wcancel);
        textControlsPane.add("wexport",wexport);
        textControlsPane.add("whelp",whelp);
        textControlsPane.add("wok",wok);
	setContentPane(textControlsPane);
	
	wok.addActionListener(new ActionListener() 
	{
	 
  		public void actionPerformed(ActionEvent e){
  		
    		// All 21 slots start as empty strings, so the unused positions 14 to 20 reach
    		// Od20p21_1 as "" rather than null.
    		String [] par = {"","","","","","","","","","","","","","","","","","","","",""};
    
    		par[0] = p_poduzece;
    		par[1] = p_nivo;
    		par[2] = p_skladiste;
    		par[3] = p_trgovina;
    		par[4] = p_godina;
    		par[5] = p_status;  
    		// Slot 6 is replaced by p_operater inside the try below, and that is the value passed
    		// on.
    		par[6] = "Od20p21_1";
    
    		try{  
              
                    	par[6] = p_operater;
                      	if (b_oj.isSelected()) { par[7] = "1"; } else { par[7] = "0"; }
                      	// Slots 8 to 11 take the fields' current text as shown, not the committed
                      	// numeric values.
                      	par[8] = w_brobradod.getText(); 
                      	par[9] = w_brobraddo.getText(); 
                      	par[10] = w_sifojod.getText();                         	
                      	par[11] = w_sifojdo.getText(); 
                      	// If neither radio button is selected, par[12] stays ""; button4 starts
                      	// selected, so the default is "1".
                      	if (button4.isSelected()) par[12]="1";
                      	if (button5.isSelected()) par[12]="2";   
                      	// par[13] carries a path only when Export triggered this click; otherwise
                      	// it is empty.
                      	if (bcsv)
                      	  par[13] = outFile;
                	else
                	  par[13] = ""; 
                	  
                	  
   			// Clearing the flag here means a later plain Ok click does not reuse the previous
   			// export path.
   			bcsv = false; 
   			  
        		// Runs on the event thread; any exception is printed and the form stays open.
        		Od20p21_1 myprg = new Od20p21_1();
        		myprg.main(par);
                	
    		}
    		catch (Exception ep) {
                	ep.printStackTrace();
    		}
  	}
	});

	wexport.addActionListener(new ActionListener() 
	{
	 
  		public void actionPerformed(ActionEvent e){
  		  
                	FileDialog saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija pla\u0107a na disketu"), FileDialog.SAVE);
                	saveFile.setDirectory("c:\\");
                	// The default name is "rkp_" followed by the two-digit day, month and year,
                	// then ".csv".
                	saveFile.setFile("rkp_" + Fun.FormatDate(new Date(),"ddMMyy") + ".csv");
                	// The dialog is modal, so this call blocks until the user closes it.
                	saveFile.setVisible(true);
                	saveFile.setVisible(false);
                		
			// getFile returns null when the dialog is cancelled, which ends the handler without
			// exporting.
			if (saveFile.getFile() == null)
			  return;
			outFile = saveFile.getDirectory() + saveFile.getFile(); 
			bcsv = true;
			// doClick runs the Ok listener on this same thread, so by the next line bcsv and
			// outFile have been read and the flag cleared.
			wok.doClick();
			// The green message is set after the Ok handler returns.
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
  	}
	});

	wcancel.addActionListener(new ActionListener() 
	{
	 
  		public void actionPerformed(ActionEvent e){
  	}
	});	

	whelp.addActionListener(new ActionListener() 
	{
  		public void actionPerformed(ActionEvent A) {
                	// With helpDirectory "/docs" this becomes "/docs/Od20p21.pdf", passed to
                	// Fun.run as a one-element array.
                	String [] ppp = {helpDirectory+"/" + w_prghelp+".pdf"};
    
    			try {
        			Fun.run(ppp);
			}
    			catch (Exception e) { e.printStackTrace(); }	
    
  		}
	});

}

	/**
	 * Returns the highest brobrad in tparmobr for the given company. It returns 0 when no row is
	 * read or any exception occurs, including con being null.
	 */
	private int GetBroj(String w_poduzece) {
	String sql;
	int res = 0;
    
    	
        try {

		sql = " select max(brobrad) "  
   		+ "   from  tparmobr"
   		+ "  where poduzece = ?";
   	        // The company code is bound as a parameter, not concatenated into the SQL.
   	        PreparedStatement stmt_read    = con.prepareStatement(sql);
   	        stmt_read.setString(1, w_poduzece);
		ResultSet rs           = stmt_read.executeQuery(); 	   		
   		
		// An aggregate query returns at most one row, so only the first row is read.
		if (rs.next()) {
			res = Fun.myGetInt(rs,1);
   		}
		rs.close();
		stmt_read.close(); 
		
        }
        catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
    
        
        return res;
        
	} 

	public void actionPerformed(ActionEvent e) {
  	}

	
	/**
	 * Reloads settings and replaces this object's connection with a new one, then builds a new frame
	 * that opens its own connection. Closing that frame closes both connections.
	 */
	public void main_1(String[] args) {

		this.p_poduzece = args[0];
                this.p_nivo     = args[1];
                this.p_skladiste= args[2];
                this.p_trgovina = args[3];
                this.p_godina   = args[4];
                this.p_status   = args[5];
                this.p_operater = args[6];

		//Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
		  	IniXml.IniXml(); 
		} catch (Exception ep) {
		  ep.printStackTrace();
		}
		// These lookups repeat the constructor's, so edits to the settings file are seen here too.
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath	  = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf     = pdfDirectory + naziv_liste + ".pdf";
  
		// connect to database
		try {
        
            		String databaseDriverName = dbDriver ;
            		Class.forName( databaseDriverName ).newInstance();
            
            		// Closes the connection this object's constructor opened before replacing it.
            		if (con != null) con.close();
            		con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);

        	}
        	catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

		// The new frame runs the constructor again, which reads settings and opens its own
		// connection; this object is never made visible itself.
		frame = new Od20p21(args);
        	frame.addWindowListener( new WindowAdapter() {
                	public void windowClosing(WindowEvent e) {
                     		try {
                            		// Closes this object's connection; if it is null, the
                            		// resulting exception is caught and printed.
                            		con.close();
                     		}
                     		catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
                     		try {
                            		// The cast is needed because frame is typed JFrame; the null
                            		// check covers a failed connection in that frame.
                            		if (((Od20p21) frame).con != null) ((Od20p21) frame).con.close();
                     		}
                     		catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

			}
        	});
		
		// The frame is sized 500 by 230 pixels and centred before it is shown.
		frame.setSize(500,230);
		Fun.center(frame);
		frame.setVisible(true);
  	}
  

	public static void main(String[] args) {
        	// The constructor already builds this instance's form and connection; main_1 then
        	// shows a separate frame.
        	Od20p21 m = new Od20p21(args);
        	m.main_1(args);        
	}
}
