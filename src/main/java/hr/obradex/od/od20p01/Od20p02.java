/*
 * Builds a Swing parameter form for a report on allowances per worker and passes the chosen
 * options to Od20p02_1. The constructor reads settings through IniXml, opens its own JDBC
 * connection, fills both processing-number fields with the highest brobrad stored for the company,
 * and places the controls with XmFormLayout using named constraints. The OK listener copies the
 * seven session parameters and the form choices into a 20-slot string array and calls
 * Od20p02_1.main with it. main builds one instance and calls main_1 on it, which reconnects and
 * builds a second instance as the window it shows. Closing that window closes the connections of
 * both instances.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnaknada_ComboOd;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Od20p02  
 extends MyJFrame implements ActionListener {
	//--------------------------------------
	public String w_prghelp="Od20p02";
	/**
	 * This and the following settings hold "N/A" when the key is absent from IniXml.opcije.
	 */
	public String  helpDirectory="";
	public String  databaseDirectory ="";	
	public String  sNameOfPdf ="";		
	public String  acrobatpath ="";			
	public String  pdfDirectory="";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	
	//--------------------------------------	  
	public Connection con;
	/**
	 * Used only in main_1 to build sNameOfPdf; the double space is kept in that file name.
	 */
	public String naziv_liste = "Rekapitulacija  naknada";

	/**
	 * Set by main_1 to the instance it shows; the window listener casts it back to Od20p02 to
	 * reach that instance's connection.
	 */
	public javax.swing.JFrame frame;
	
	/**
	 * This and the next six fields are copied from args[0]..args[6], so both the constructor and
	 * main_1 need at least seven arguments or they throw ArrayIndexOutOfBoundsException;
	 * p_poduzece must also parse as an int for GetBroj to query.
	 */
	public String p_poduzece  = "0";
	public String p_nivo      = "0";
	public String p_skladiste = "0";
	public String p_trgovina  = "0";
	public String p_godina    = "0";
	public String p_status    = "0";
	public String p_operater  = "";
	
	
	public String w_filter = "";
	  
	  public String werrmsg = "";
	  protected JLabel poruka= new JLabel(" ");	
	/**
	 * Each combo is built around one allowance-code field, Cnaknada around w_sifnakod and
	 * Cnaknadado around w_sifnakdo.
	 */
	public Tnaknada_ComboOd	Cnaknada;
	public Tnaknada_ComboOd	Cnaknadado;
	  
	/**
	 * button1 to button3 choose the worker status (par[8]) and button4, button5 the ordering
	 * (par[9]); each set is its own ButtonGroup.
	 */
	private JRadioButton button1,button2,button3,button4,button5;
	private JCheckBox b_rsati,b_oj;
	private JFormattedTextField
	w_sifnakod, w_sifnakdo, w_brobradod , w_brobraddo;
  //------------------------------------------------------------
	  public Od20p02(String[] args) // constructor
	  {
		  // Every instance repeats the whole setup, including its own configuration read,
		  // connection and GetBroj queries.
		  super.setTitle("Naknade po radnicima");
		  
          //set a variables
          p_poduzece  = args[0];
          p_nivo      = args[1];
          p_skladiste = args[2];
          p_trgovina  = args[3];
          p_godina    = args[4];
          p_status    = args[5];
          p_operater  = args[6];
       // -----------------------------------------------------
	  try {
			// A failed read is only printed, and the lookups below then fall back to their "N/A"
			// defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
	    ep.printStackTrace();

		}
	  helpDirectory       = IniXml.opcije.get("helpDirectory"      , "N/A");
	  databaseDirectory   = IniXml.opcije.get("databaseDirectory"  , "N/A");
	  pdfDirectory        = IniXml.opcije.get("pdfDirectory"       , "N/A");
	  acrobatpath         = IniXml.opcije.get("acrobatpath"        , "N/A");
	  dbDriver            = IniXml.opcije.get("dbDriver"           , "N/A");
	  dbUrl               = IniXml.opcije.get("dbUrl"              , "N/A");
	  dbUser              = IniXml.opcije.get("dbUser"             , "N/A");
	  dbPassword          = IniXml.opcije.get("dbPassword"         , "N/A");

	  // konekcija na bazu
	  try {
			String  databaseDriverName=dbDriver;
			     // If loading the driver or connecting fails, con stays null; GetBroj then catches
			     // the NullPointerException and both processing fields start at 0.
			     Class.forName(databaseDriverName).newInstance();
			     con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);

		} catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    

		}
       
		// These patterns format whole numbers without grouping separators; setColumns below only
		// sets the visible width, 4 and 6 characters.
		DecimalFormat f_sifnak=new DecimalFormat("####");
		DecimalFormat f_brobrad=new DecimalFormat("######");
		
		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);
		w_sifnakod = new JFormattedTextField(f_sifnak);
		w_sifnakdo = new JFormattedTextField(f_sifnak);

	    Cnaknada =  new Tnaknada_ComboOd(w_sifnakod, 15, p_poduzece);
	    Cnaknadado =  new Tnaknada_ComboOd(w_sifnakdo, 15, p_poduzece);

		// Both ends start at the latest processing number, so by default the range covers a single
		// processing; GetBroj runs one query for each field.
		w_brobradod.setValue(new Integer( this.GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer( this.GetBroj(p_poduzece)));
		// Allowance codes default to 0 at both ends.
		w_sifnakod.setValue(new Integer( 0));
		w_sifnakdo.setValue(new Integer( 0));
		b_rsati = new JCheckBox(); 
		b_oj = new JCheckBox(); 
		
	    // button1 and button4 start selected, one in each group, so each group always has a
	    // selection and par[8] and par[9] are always set on OK.
	    button1 = new JRadioButton("Svi radnici", true);
	    button2 = new JRadioButton("Aktivni", false);
	    button3 = new JRadioButton("Otišli", false);
	    button4 = new JRadioButton("Šifri", true);
	    button5 = new JRadioButton("Prezimenu", false);
		JLabel w_brobradodLabel = new JLabel("Od obrade");
		JLabel w_brobraddoLabel = new JLabel("Do obrade");
		JLabel w_sifnakodLabel = new JLabel("Od naknade");
		JLabel w_sifnakdoLabel = new JLabel("Do naknade");

				w_brobradodLabel.setLabelFor(w_brobradod);
				w_brobraddoLabel.setLabelFor(w_brobraddo);
				w_sifnakodLabel.setLabelFor(w_sifnakod);
				w_sifnakdoLabel.setLabelFor(w_sifnakdo);
				
			    // Grouping makes the buttons in a set mutually exclusive; group holds the status
			    // choice and group2 the ordering.
			    ButtonGroup group = new ButtonGroup();
			    group.add(button1);
			    group.add(button2);
			    group.add(button3);
			    ButtonGroup group2 = new ButtonGroup();
			    group2.add(button4);
			    group2.add(button5);
			    
		        java.util.Calendar calendar = java.util.Calendar.getInstance();
			    calendar.add(java.util.Calendar.DAY_OF_MONTH, -5);
			    
		        w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		        w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		        w_sifnakod.setToolTipText (Fun.Convert("/u0160ifra naknade od "));
		        w_sifnakdo.setToolTipText (Fun.Convert("/u0160ifra naknade do "));
		        b_rsati.setToolTipText("Radnike pokazati po vrstama naknadama");
		        // b_rsati is never added to the panel and the shown code never changes it, so it
		        // stays selected and par[10] is always "1".
		        b_rsati.setSelected(true);
		        
		        JLabel bl_oj = new JLabel("Podaci po OJ");
		        b_oj.setToolTipText("Radnike pokazati po OJ?");
		        b_oj.setSelected(true);
		        
		        w_brobradod.setColumns(6);
		        w_brobraddo.setColumns(6);
		        w_sifnakod.setColumns(4);
		        w_sifnakdo.setColumns(4);

		JPanel textControlsPane = new JPanel();
		    JButton wok =          new JButton("Ok");      	   
		    JButton wcancel =      new JButton("Clear");      	   
		    JButton whelp =        new JButton("Pomoć");
	  
		    wok.setMnemonic(KeyEvent.VK_O);
		    wcancel.setMnemonic(KeyEvent.VK_O);
		    whelp.setMnemonic(KeyEvent.VK_H);

	        JPanel por = new JPanel();
	        por.setLayout(new GridLayout());
	        por.setPreferredSize(new Dimension(590, 20)); 
		    
		    // Each entry ties an edge or centre of a component, named as in the add calls below,
		    // to another component's edge or to the form, plus a pixel offset. For example,
		    // w_sifnakodLabel.top=w_brobradodLabel.bottom+16 stacks the rows 16 px apart. button2
		    // is centred, with button1 and button3 placed 25 px to either side. wok ends 20 px
		    // left of centre, and wcancel and whelp follow 4 px apart.
		    String cnsts[] = 
		      { 
		        "w_brobradodLabel.top=form.top+20",
		    	"w_brobradodLabel.left=form.left+20",
		    	"w_brobradod.top=w_brobradodLabel.top",
		    	"w_brobradod.left=w_brobradodLabel.right+25",
		    	
		        "w_brobraddoLabel.top=w_brobradodLabel.top",
		    	"w_brobraddoLabel.left=w_brobradod.right+20",
		    	"w_brobraddo.top=w_brobraddoLabel.top",
		    	"w_brobraddo.left=w_brobraddoLabel.right+20",
		    	
		    	"w_sifnakodLabel.top=w_brobradodLabel.bottom+16",
		    	"w_sifnakodLabel.left=w_brobradodLabel.left",
		    	"w_sifnakod.top=w_sifnakodLabel.top",
		    	"w_sifnakod.left=w_brobradod.left",

		    	"Cnaknada.vcenter=w_sifnakodLabel.vcenter",
		    	"Cnaknada.left=w_brobraddoLabel.left",
		    	
		    	"w_sifnakdoLabel.top=w_sifnakodLabel.bottom+16",
		    	"w_sifnakdoLabel.left=w_brobradodLabel.left",
		    	"w_sifnakdo.top=w_sifnakdoLabel.top",
		    	"w_sifnakdo.left=w_brobradod.left",
		    	
		    	"Cnaknadado.vcenter=w_sifnakdoLabel.vcenter",
		    	"Cnaknadado.left=w_brobraddoLabel.left",
		        
		    	"button2.top=w_sifnakdoLabel.bottom+16",
		    	"button2.hcenter=form.hcenter",
		    	
		    	"button1.vcenter=button2.vcenter",
		    	"button1.right=button2.left-25",
		    	
		    	"button3.vcenter=button2.vcenter",
		    	"button3.left=button2.right+25",

		    	"button4.top=button1.bottom+16",
		    	"button4.left=button1.left",	    	

		    	"button5.top=button4.top",
		    	"button5.left=button2.left",

		    	"bl_oj.top=button4.bottom+16",
		    	"bl_oj.hcenter=form.hcenter",
		    	
		    	"b_oj.top=bl_oj.top",
		    	"b_oj.left=bl_oj.right+1",
		    	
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
		    
		    XmFormLayout mfm = new XmFormLayout( cnsts );
		    mfm.setDebug( false );
		    
		    // A name given to add must match a name used in cnsts, or that constraint cannot find
		    // its component.
		    textControlsPane.setLayout(mfm);
		    // main_1 later sets the window to 500x300, which wins over this preferred size.
		    textControlsPane.setPreferredSize(new java.awt.Dimension(300, 300));

		    textControlsPane.add("w_brobradodLabel",  w_brobradodLabel);
		    textControlsPane.add("w_brobradod",  w_brobradod);
		    textControlsPane.add("w_brobraddoLabel",  w_brobraddoLabel);
		    textControlsPane.add("w_brobraddo",  w_brobraddo);
		    textControlsPane.add("w_sifnakodLabel",  w_sifnakodLabel);
		    textControlsPane.add("w_sifnakod",  w_sifnakod);
		    textControlsPane.add("Cnaknada",  Cnaknada);

		    textControlsPane.add("w_sifnakdoLabel",  w_sifnakdoLabel);
		    textControlsPane.add("w_sifnakdo",  w_sifnakdo);
		    textControlsPane.add("Cnaknadado",  Cnaknadado);
		   
		    textControlsPane.add("button1",  button1);
		    textControlsPane.add("button2",  button2);
		    textControlsPane.add("button3",  button3);
		    
		    textControlsPane.add("button4",  button4);
		    textControlsPane.add("button5",  button5);
		   
		    textControlsPane.add("bl_oj",  bl_oj);
		    textControlsPane.add("b_oj",  b_oj);
   		    
		    textControlsPane.add("por",  por);

		    textControlsPane.add("wcancel",  wcancel);
		    textControlsPane.add("whelp",  whelp);
		    
		    textControlsPane.add("wok",  wok);
		    
	        setContentPane(textControlsPane);
	         
		    // Action listeners for buttons
		    wok.addActionListener ( 
		        new ActionListener()  {
		            public void actionPerformed( ActionEvent e ) {

		            	
		            	// Slots 15 to 19 are never filled and reach Od20p02_1 as empty strings.
		            	String[] par={"","","","","","","","","","" ,"","","","","","","","","",""};
		            	  //set a variables
		            	  par[0]  = p_poduzece;
		            	  par[1]  = p_nivo;
		            	  par[2]  = p_skladiste;
		            	  par[3]  = p_trgovina;
		            	  par[4]  = p_godina;
		            	  par[5]  = p_status;
		            	  // This value is replaced by p_operater inside the try, so Od20p02_1
		            	  // receives the operator in par[6].
		            	  par[6]  = "Od20p02_1"; 
		            	  
		            	try {
		            	  par[6]  = p_operater;
		            	  // "1" or "0" for the OJ checkbox. Status gives par[8] "1" for all
		            	  // workers, "2" for active, "3" for departed. Ordering gives par[9] "1"
		            	  // for code, "2" for surname.
		            	  if(b_oj.isSelected()) {par[7]  = "1"; } else  {par[7]  = "0"; }
		            			  
		            	  if(button1.isSelected()) {par[8]  = "1"; }
		            	  if(button2.isSelected()) {par[8]  = "2"; }
		            	  if(button3.isSelected()) {par[8]  = "3"; }
		            	  if(button4.isSelected()) {par[9]  = "1"; }
		            	  if(button5.isSelected()) {par[9]  = "2"; }

		            	  if(b_rsati.isSelected()) {par[10]  = "1"; } else  {par[10]  = "0"; }
		            	  // getText returns the displayed text, not the committed value, so the
		            	  // range reaches the report as the formatted strings shown, e.g. "15" for
		            	  // allowance 15.
		            	  par[11]  = w_sifnakod.getText();
		            	  par[12]  = w_sifnakdo.getText();
		            	  par[13]  = w_brobradod.getText();
		            	  par[14]  = w_brobraddo.getText();
		            	  
		            	  Od20p02_1 myprg = new Od20p02_1() ;
		            	  // Any exception from the report is only printed and the message label is
		            	  // left unchanged.
		            	  myprg.main( par );
		            	  
		                  poruka.setForeground(Color.red);
		                  poruka.setText("");
		                  return;
		            	} catch (Exception ep) {
		            ep.printStackTrace();

		            	} 
		            }
		        } 
		    );  
		       
		        //Cancel        
		        wcancel.addActionListener ( 
		            new ActionListener()  {
		                public void actionPerformed( ActionEvent e ) {
		                    return;
		                }
		            }
		        );  

		        whelp.addActionListener(
		        		new ActionListener() {
		                   public void actionPerformed( ActionEvent event ) {
		                	   
		          		        String [] ppp=new String[1];
		          		        // For helpDirectory "/help" this gives "/help/Od20p02.pdf", and
		          		        // with no setting it gives "N/A/Od20p02.pdf". Failures from
		          		        // Fun.run are only printed.
		          		        ppp[0]= helpDirectory+"/"+w_prghelp+".pdf";
		          		     try {
		          				Fun.run(ppp);
		          			} catch (Exception e) {
		          			    e.printStackTrace();

		          			}
		                   } 
		          		}
		          	);         

	  }
	
	  
	/**
	 * Returns the highest brobrad in tparmobr for the company, or 0 when anything fails: a null
	 * connection, a non-numeric company, or an SQL error. A MAX query always returns one row, so
	 * with no matching rows the value read is SQL NULL, handled by Fun.myGetInt.
	 */
	private int  GetBroj(String w_poduzece ) {
		int res = 0; 
		try {
			String sql=" select max(brobrad)" +
			 "   from  tparmobr  where poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
			    res = Fun.myGetInt(rs,1);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
			    

		}
		return res;
	};	  
	  
	  /**
	   * Required by the ActionListener interface; each button uses its own anonymous listener
	   * instead.
	   */
	  public void actionPerformed(ActionEvent e)
	  {
	  }


	 /**
	  * Re-reads the settings and replaces this instance's connection, then builds and shows a new
	  * Od20p02 that opens its own.
	  */
	 public void main_1(String[] args) {
		 //  set a variables
		 p_poduzece  = args[0];
		 p_nivo      = args[1];
		 p_skladiste = args[2];
		 p_trgovina  = args[3];
		 p_godina    = args[4];
		 p_status    = args[5];
		 p_operater  = args[6];
		  // This affects only frames created afterwards, so it must run before the frame is built
		  // below.
		  javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
		// ini file
		  try {
				IniXml.IniXml();
			} catch (Exception ep) {
		    ep.printStackTrace();

			}
		  helpDirectory       = IniXml.opcije.get("helpDirectory"      , "N/A");
		  databaseDirectory   = IniXml.opcije.get("databaseDirectory"  , "N/A");
		  pdfDirectory        = IniXml.opcije.get("pdfDirectory"       , "N/A");
		  acrobatpath         = IniXml.opcije.get("acrobatpath"        , "N/A");
		  dbDriver            = IniXml.opcije.get("dbDriver"           , "N/A");
		  dbUrl               = IniXml.opcije.get("dbUrl"              , "N/A");
		  dbUser              = IniXml.opcije.get("dbUser"             , "N/A");
		  dbPassword          = IniXml.opcije.get("dbPassword"         , "N/A");
		  
		  // No separator is inserted, so pdfDirectory must end with one; "/pdf/" gives
		  // "/pdf/Rekapitulacija  naknada.pdf".
		  sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

		  // konekcija na bazu

		  try {
				String  databaseDriverName=dbDriver;
				     Class.forName(databaseDriverName).newInstance();
				     // Closes the connection the constructor of this instance opened, so only the
				     // new one stays open for it.
				     if (con != null) con.close();
				     con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);

			} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    

			}
		  // The window shown is this new instance, not the one main_1 runs on.
		  frame = new Od20p02(args);
		  
			frame.addWindowListener(
		    new java.awt.event.WindowAdapter() {
		      // Closes the connection the new frame opened for itself and this instance's. If the
		      // connection was never made, the resulting NullPointerException is caught and
		      // printed.
		      public void windowClosing(java.awt.event.WindowEvent e) {
				  try {
					     ((Od20p02) frame).con.close();
					     con.close();
					} catch (Exception sqle) {
					    sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
					    

					}
		      }
		    }
		  );
		  
		  // Size is set before centring so Fun.center works with the final dimensions.
		  frame.setSize(500, 300);
		  
		  //  Center the window
		  Fun.center(frame);
		  frame.setVisible(true);
		 
	  }
	  
	   /**
	    * m is built with a full constructor of its own (connection and form) and then only serves
	    * to run main_1, which creates and shows the actual window.
	    */
	   public static  void main(String [] args) {
   Od20p02 m= new Od20p02(args);
   m.main_1(args);
	   
	  }
	  
}
