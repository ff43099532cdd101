/*
 * Shows a small Swing form that collects a range of processing numbers and a range of unit codes,
 * then hands them to Ug20p12_1 together with the caller's context. The static main builds one
 * instance, whose constructor reads settings through IniXml, opens a JDBC connection and lays out
 * the form. It then calls main_1 on that instance, which reloads the settings, replaces the
 * connection, and builds and shows a second instance as the visible frame. GetBroj uses the
 * connection to seed both processing-number fields, so the connection is opened before those
 * fields are filled.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug20p12 extends MyJFrame implements  ActionListener {
	public String w_prghelp ="Ug20p12";
	  public String helpDirectory     = "";
	  public String databaseDirectory = "";
	  public String sNameOfPdf        = "";
	  public String  acrobatpath   = "";
	  public String pdfDirectory   = "";
	  public String dbDriver   ="";
	  public String dbUrl      ="";
	  public String dbUser     ="";
	  public String dbPassword ="";
//db	  
	  public Connection con;  
	  public String naziv_liste = "Pla\u0107a za " ;
	  public JFrame frame;
	  /**
	   * These context values start as "0" (p_operater as empty) until a constructor or main_1
	   * overwrites them from args[0] to args[6], and they are copied unchanged into the first
	   * slots of the array sent to Ug20p12_1.
	   */
	  public String p_poduzece   ="0";
	  public String p_nivo       ="0"; 
	  public String p_skladiste  ="0";
	  public String p_trgovina   ="0";
	  public String p_godina     ="0";
	  public String p_status     ="0";
	  public String p_operater   = "";
	  public String w_filter  = "";
	  public String werrmsg ="";
	  protected  JLabel poruka = new JLabel(" ");
	  public Torgjed_Combo Csifojod;
	  public Torgjed_Combo Csifojdo;

	  private JCheckBox b_oj;

	  /**
	   * The first two fields bound the processing-number range and the last two bound the
	   * unit-code range; all four share one DecimalFormat.
	   */
	  private JFormattedTextField w_brobradod;
	  private JFormattedTextField w_brobraddo;  
	  private JFormattedTextField w_sifojod;
	  private JFormattedTextField w_sifojdo;   
	  	  
  /**
   * Expects args with at least seven elements, stored in p_poduzece through p_operater in that
   * order; fewer throws ArrayIndexOutOfBoundsException before any window is built.
   */
  public Ug20p12(String[] args) {
	    super.setTitle("Pla\u0107a za suradnike po OJ");
	    p_poduzece =args[0];
	    p_nivo =args[1]; 
	    p_skladiste =args[2];
	    p_trgovina =args[3];
	    p_godina =args[4];
	    p_status =args[5];
	    p_operater =args[6];
	    // A failure to load settings is only printed; the lookups below still run, each passing
	    // "N/A" as its default argument.
	    try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		} 
	      	
	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");   
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");   
	    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
//db	    
	    dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl  = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser  = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
//ucitaj db	  
		   try {
		        // Class.forName(...).newInstance() loads the JDBC driver named in the settings
		        // before DriverManager is asked for a connection. If any step fails, the error is
		        // printed and con stays null.
		        String databaseDriverName = dbDriver;
		        Class.forName(databaseDriverName).newInstance();  
		        con = DriverManager.getConnection(dbUrl
                       ,dbUser, dbPassword);
		    }
		    catch(Exception sqle) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage() ); 
		    }
		   
		 	// The pattern has only digit placeholders, so values show as plain integers with no
		 	// grouping or decimals, e.g. 1234 shows as 1234.
		 	DecimalFormat f_brobrad = new DecimalFormat("######"); 
	        	w_brobradod=new JFormattedTextField(f_brobrad);
	        	w_brobraddo=new JFormattedTextField(f_brobrad);
	        	// Both ends of the processing range start at the company's highest processing
	        	// number, so by default one processing run is selected; e.g. if GetBroj returns
	        	// 57, the range is 57 to 57.
	        	w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
	        	w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
			 	w_sifojod=new JFormattedTextField(f_brobrad);
		        w_sifojdo=new JFormattedTextField(f_brobrad);
		        // The unit-code range defaults to 1 through 9999.
		        w_sifojod.setValue(new Integer(1));
		        w_sifojdo.setValue(new Integer(9999));
	 	 // Each combo is built around its matching unit-code field, and the layout puts it on that
	 	 // field's row, aligned under the "Do obrade" column.
	 	 Csifojod = new Torgjed_Combo(w_sifojod,15, p_poduzece, 40);
		 Csifojdo = new Torgjed_Combo(w_sifojdo,15, p_poduzece, 40);
		 
		 b_oj = new JCheckBox();
		 
		// Labels to identify the fields
        	JLabel w_brobradodLabel = new JLabel("Od obrade");
        	JLabel w_brobraddoLabel = new JLabel("Do obrade");
		    JLabel w_sifojodLabel = new JLabel("Od OJ");
		    JLabel w_sifojdoLabel = new JLabel("Do OJ");
        
		 	w_brobradodLabel.setLabelFor(w_brobradod);
		 	w_brobraddoLabel.setLabelFor(w_brobraddo);
		 	w_sifojodLabel.setLabelFor(w_sifojod);
		 	w_sifojdoLabel.setLabelFor(w_sifojdo);	 
//tekući dan, godina,mjesec
	    java.util.Calendar calendar = java.util.Calendar.getInstance();
//prije pet dana
	    calendar.add(java.util.Calendar.DAY_OF_MONTH, -5);	
		 	
		 	w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		 	w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		 	w_sifojod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		 	w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		 	b_oj.setToolTipText("Suradnike pokazati po OJ?");		    

		 	// The checkbox starts checked, so par[7] is "1" unless the user clears it.
		 	b_oj.setSelected(true);
		 	  
		 		
		 	w_brobradod.setColumns(6);
		 	w_brobraddo.setColumns(6);
		 	w_sifojod.setColumns(6);
		 	w_sifojdo.setColumns(6);		 		
//=================================================
		//Create a containing panel and put everything in it
		  JPanel textControlsPane = new JPanel();
//		#############################################
//		  ovo su buttoni  
		 	  JButton wok = new JButton("Ok");   
		 	  JButton wcancel = new JButton("Clear");
		  	  JButton whelp = new JButton("Pomo\u0107");
		  	  wok.setMnemonic(KeyEvent.VK_O);
		  	  wcancel.setMnemonic(KeyEvent.VK_O);
		 	  whelp.setMnemonic(KeyEvent.VK_H);
    	  	  JPanel por = new JPanel();
    	  	  por.setLayout(new GridLayout());
    	  	  por.setPreferredSize(new Dimension(590, 20));  
//==========================================
String[] constraints =  {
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
		   	"wok.right=form.hcenter-20",
		   	"wcancel.bottom=wok.bottom",
		   	"wcancel.top=wok.top",
		   	"wcancel.left=wok.right+4",
		   	"whelp.bottom=wcancel.bottom",
		   	"whelp.top=wcancel.top",
		   	"whelp.left=wcancel.right+4"
		   	};   
//===========================================

			XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
        	textControlsPane.setLayout(mfm); 
        	textControlsPane.setPreferredSize(new Dimension(300, 300));   
        	// Each key passed to add here is the name the constraint strings refer to, so a
        	// renamed or new component needs the same key in both places.
        	textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
        	textControlsPane.add("w_brobradod", w_brobradod);  
        	textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
        	textControlsPane.add("w_brobraddo", w_brobraddo);
	        textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
        	textControlsPane.add("w_sifojod", w_sifojod);                   
        	textControlsPane.add("Csifojod", Csifojod);  
		textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
        	textControlsPane.add("w_sifojdo", w_sifojdo);                   
        	textControlsPane.add("Csifojdo", Csifojdo);  
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);                    
		this.setContentPane(textControlsPane);
//===========================================OBRADI============================
	       wok.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e){
	        		// Twenty-slot argument array; slots 0 to 11 are filled below and slots 12 to
	        		// 19 stay empty strings.
	        		String[] par=	{"","","","","","","","","","",
	        		                 "","","","","","","","","","",
	        		                  }; 
	        		par[0]=p_poduzece;
	        		par[1]=p_nivo;
	        		par[2]=p_skladiste;
	        		par[3]=p_trgovina;
	        		par[4]=p_godina;
	        		par[5]=p_status;
	        		par[6]="Ug20p12_1";
	        		try {
	        		par[6]=p_operater;
	        		if (b_oj.isSelected()){
	        			par[7] = "1";
	        		}else{
	        			par[7] = "0";
	        		}
	        		// getText passes the displayed text as it stands, not a parsed number, so
	        		// whatever the user typed reaches Ug20p12_1 unchanged.
	        		par[8] = w_brobradod.getText();
	        		par[9] = w_brobraddo.getText();
	        		
	        		par[10] = w_sifojod.getText();
	        		par[11] = w_sifojdo.getText();

	        		// Ug20p12_1 receives the array through its main method; any exception from it
	        		// is printed and the form stays open.
	        		Ug20p12_1  myprg = new Ug20p12_1();
	        		myprg.main(par);
	        		poruka.setForeground(Color.red);
	        		poruka.setText("");
	        		}catch(Exception ep ) {
	        			ep.printStackTrace();   
	        		}
	            } 
	        }); 

	       wcancel.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e){
	            }
	        });
//====================================   
                 whelp.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent event) {
	        		// The help path is helpDirectory plus "/" plus the program name plus ".pdf",
	        		// e.g. a helpDirectory of docs gives docs/Ug20p12.pdf, which is handed to
	        		// Fun.run.
	        		String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
	        		try {
	        		Fun.run(ppp);
	            	}catch(Exception ep ) {
	    				ep.printStackTrace();
	    			}
	            }
	        });   
  }//KONSTRUKTOR PUNI
//===================================================
  private int GetBroj(String w_poduzece){
	    int res = 0;  	
	    try {    
	    	String sql =
	                 " select max(brobrad)    "
	                +"  from  tparmobr_ug  "
	                +" where poduzece = ?";	
	      	PreparedStatement stmt_read = con.prepareStatement(sql);
	      	stmt_read.setString(1, w_poduzece);
	    	ResultSet rs = stmt_read.executeQuery();  
	    	if (rs.next()) res =   Fun.myGetInt(rs,1);   	
	    	rs.close();
	    	stmt_read.close();
	    }catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage() );
	    }        
	return res;		
  }           

  /**
   * Required by the ActionListener interface; the buttons use their own anonymous listeners
   * instead.
   */
  public void actionPerformed(ActionEvent e) {
//ne bi trebalo biti ništa
}
//===================================================         
  public void main_1(String[] args){
		p_poduzece   =args[0];
	    p_nivo       =args[1];
	    p_skladiste  =args[2];
	    p_trgovina   =args[3];
	    p_godina     =args[4];
	    p_status     =args[5];
	    p_operater   = args[6];
	    // Called before the frame below is created, because this setting affects only JFrames
	    // created afterwards.
	    JFrame.setDefaultLookAndFeelDecorated(true);  
	    try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		} 
	      	
	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");   
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");   
	    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    //db	    
	    dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl  = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser  = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
	    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	    //ucitaj db	  
	    try {
	        String databaseDriverName = dbDriver;
	        Class.forName(databaseDriverName).newInstance();  
	        // Closing the constructor's connection before reconnecting leaves this instance
	        // holding just one open connection.
	        if (con != null) con.close();
	        con = DriverManager.getConnection(dbUrl
                    ,dbUser, dbPassword);
	    }
	    catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage() ); 
	    }
	    	   
		// The new instance runs its own constructor with the same args, so it opens its own
		// connection and computes its own GetBroj defaults, independent of this instance.
		frame = new Ug20p12(args);
		// Closing the window closes the con of this instance, the one opened in main_1, and the
		// connection held by the new frame.
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
			    try {
			        // The frame's connection is null-checked because its connect may have failed.
			        // This instance's con is closed without a check, so a null or a failure there
			        // goes to the catch and is printed.
			        if (((Ug20p12) frame).con != null) ((Ug20p12) frame).con.close();
			        con.close( ); 
			      } catch (Exception sqle) {
			        sqle.printStackTrace();
			        System.out.println(sqle.getMessage() );
			      }
			   } });
		// The frame is sized before it is passed to Fun.center and then made visible.
		frame.setSize(500,230);
		Fun.center(frame);
		frame.setVisible(true);
  }

//===================================================        
  public static void main(String[] args){
	// The instance built here only does setup; main_1 on it creates and shows the actual window,
	// so two instances exist while the form is open.
	Ug20p12 m = new Ug20p12(args);
 	m.main_1(args);
  }
//=================================================================== 
}//class
