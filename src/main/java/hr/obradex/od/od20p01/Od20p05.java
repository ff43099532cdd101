/*
 * Shows a Swing form that collects two numeric ranges: the brobrad range and the sifrad range,
 * plus a checkbox flag. It hands them, with seven session parameters, to Od20p05_1.main as a
 * string array. The session parameters arrive as positional arguments 0 to 6. The database and
 * directory settings come from IniXml, and each instance opens its own JDBC connection, which
 * GetBroj uses to fill both brobrad fields with the company's highest brobrad. main builds one
 * instance, then main_1 reconnects it and builds and shows a second instance; both connections are
 * closed when that window is closed.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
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
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od20p05 extends MyJFrame implements ActionListener {
	/**
	 * Required by ActionListener but does nothing; each button gets its own anonymous listener in
	 * the constructor.
	 */
	public void actionPerformed(ActionEvent e) {   }

	//-- public variable declarations 
	public String w_prghelp = "Od20p05";
	/**
	 * These settings are read from IniXml in the constructor and again in main_1; a missing key
	 * leaves the value "N/A".
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Each instance opens its own connection, so the instance from main and the frame built in
	 * main_1 hold separate connections.
	 */
	public Connection con;
	
	public String naziv_liste = "Pla\u0107a za radnika";
	
	public JFrame frame;

	/**
	 * Filled from args[0] to args[6] in this order and later copied into par[0] to par[6] for
	 * Od20p05_1.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter  = "";
	public String werrmsg="";
	
	protected JLabel poruka = new JLabel(" ");
	
	/**
	 * Each combo is constructed with the text field it goes with, a width of 15 and the company
	 * code.
	 */
	public Tradniko_Combo  Csifradod;
	public Tradniko_Combo  Csifraddo;
	private JCheckBox  b_oj;
	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;
	Tparmobr_Combo odCparmobr;
	Tparmobr_Combo doCparmobr;
	private JFormattedTextField w_sifradod;
	private JFormattedTextField w_sifraddo;
	/**
	 * Expects at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any
	 * window exists.
	 */
	public Od20p05 (String[] args) {
		//-----------------
		 super.setTitle("Pla\u0107a po radniku");
		//-----------------
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status =args[5];
		p_operater= args[6];
		//------------------------------------------- 
		try {
			 IniXml.IniXml ();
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
		//---------------------------------------------Create Database Connection    
		try {
		      // If the driver class or URL is wrong (for example "N/A" when the config key is
		      // missing), the exception is only printed and con stays null, so GetBroj below falls
		      // back to 0.
		      String databaseDriverName = dbDriver; 
		      Class.forName (databaseDriverName).newInstance();
		      con = DriverManager.getConnection(  dbUrl, dbUser, dbPassword);
		} catch(Exception sqle) {
		 	sqle.printStackTrace();
		 	System.out.println(sqle.getMessage());	
		}  
		//---------------------------
		DecimalFormat f_brobrad = new DecimalFormat("######");
		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);
		// Both brobrad fields start at the company's highest brobrad, so the default range is that
		// single number: if the maximum is 42, the range is 42 to 42.
		w_brobradod.setValue(new Integer (GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer (GetBroj(p_poduzece)));
		//---------------------------
		w_sifradod = new JFormattedTextField(f_brobrad);
		w_sifraddo = new JFormattedTextField(f_brobrad);
		// The sifrad range defaults to 1 through 9999.
		w_sifradod.setValue(new Integer (1));
		w_sifraddo.setValue(new Integer (9999));
		//-------------------------------------------
		odCparmobr =  new Tparmobr_Combo(w_brobradod, 15, p_poduzece, p_godina);
		doCparmobr =  new Tparmobr_Combo(w_brobraddo, 15, p_poduzece, p_godina);
		Csifradod  =  new Tradniko_Combo(w_sifradod, 15, p_poduzece);
		Csifraddo  =  new Tradniko_Combo(w_sifraddo, 15, p_poduzece);
		//-------------------------------------------------------
		b_oj = new JCheckBox();
		//-------------------------------------------------------
		JLabel w_brobradodLabel = new JLabel("Od obrade");
		JLabel w_brobraddoLabel = new JLabel("Do obrade");
		JLabel w_sifradodLabel = new JLabel("Od radnika");
		JLabel w_sifraddoLabel = new JLabel("Do radnika");
		//----------------------
	    w_brobradodLabel.setLabelFor(w_brobradod);
	    w_brobraddoLabel.setLabelFor(w_brobraddo);
	    w_sifradodLabel.setLabelFor(w_sifradod);
	    w_sifraddoLabel.setLabelFor(w_sifraddo);
        //--------------------------
		Calendar calendar = Calendar.getInstance();
		//------------------------------------
		calendar.add(Calendar.DATE, -5); 
		//------------------------------------- 	   	    			    	   	    		    	   	    
		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		w_sifradod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		w_sifraddo.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(true);
		       
	    //---------------------------
	    w_brobradod.setColumns(6);
	    w_brobraddo.setColumns(6);
	    w_sifradod.setColumns(6);		
	    w_sifraddo.setColumns(6);	
	    //-----------------------------------------------
	    JPanel textControlsPane = new JPanel();				
        JButton wok = new JButton( "Ok");
        JButton wcancel = new JButton( "Clear");
        JButton whelp= new JButton( "Pomo\u0107");
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.setPreferredSize(new Dimension( 590,  20 ));
		// Each name before a dot must match the name given to textControlsPane.add below. Every
		// row's label sits 16 pixels below the previous label, the fields share the left edge of
		// the first field, and each combo runs from 8 pixels right of its field to 20 pixels from
		// the form's right edge.
		String[] constraints = { "w_brobradodLabel.top=form.top+20",           
				                 "w_brobradodLabel.left=form.left+20",			    
    							 "w_brobradod.top=w_brobradodLabel.top",		
    							 "w_brobradod.left=w_brobradodLabel.right+25",	
    							 "odCparmobr.vcenter=w_brobradodLabel.vcenter",	
    							 "odCparmobr.left=w_brobradod.right+8",		
    							 "odCparmobr.right=form.right-20",		
    							                                        
    							 "w_brobraddoLabel.top=w_brobradodLabel.bottom+16",           
    							 "w_brobraddoLabel.left=form.left+20",			    
								 "w_brobraddo.top=w_brobraddoLabel.top",		
								 "w_brobraddo.left=w_brobradod.left",			
								 "doCparmobr.vcenter=w_brobraddoLabel.vcenter",	
								 "doCparmobr.left=odCparmobr.left",		
								 "doCparmobr.right=odCparmobr.right",		
								                                          
				                 "w_sifradodLabel.top=w_brobraddoLabel.bottom+16",           
				                 "w_sifradodLabel.left=form.left+20",			    
				                 "w_sifradod.top=w_sifradodLabel.top",		
				                 "w_sifradod.left=w_brobradod.left",			
    							 "Csifradod.vcenter=w_sifradodLabel.vcenter",	
    							 "Csifradod.left=odCparmobr.left",
    							 "Csifradod.right=odCparmobr.right",	
				                                        
    							 "w_sifraddoLabel.top=w_sifradodLabel.bottom+16",           
    							 "w_sifraddoLabel.left=form.left+20",			    
								 "w_sifraddo.top=w_sifraddoLabel.top",		
								 "w_sifraddo.left=w_sifradod.left",			
								 "Csifraddo.vcenter=w_sifraddoLabel.vcenter",	
								 "Csifraddo.left=Csifradod.left",
								 "Csifraddo.right=Csifradod.right",	
								                                          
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
		// The debug flag is set to false; the constraint strings are given to the layout through
		// its constructor.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout( mfm );
		// main_1 later sets the frame to 500 by 260, which takes precedence over this preferred
		// size for the visible window.
		textControlsPane.setPreferredSize(new Dimension( 300,  300 ));
		textControlsPane.add( "w_brobradodLabel", w_brobradodLabel);
		textControlsPane.add( "w_brobradod",w_brobradod);
		textControlsPane.add( "odCparmobr",odCparmobr);
		textControlsPane.add( "w_brobraddoLabel",w_brobraddoLabel);
		textControlsPane.add( "w_brobraddo",w_brobraddo);
		textControlsPane.add( "doCparmobr",doCparmobr);
		textControlsPane.add( "w_sifradodLabel", w_sifradodLabel);
		textControlsPane.add( "w_sifradod", w_sifradod);
		textControlsPane.add("Csifradod",Csifradod);
		textControlsPane.add( "w_sifraddoLabel",w_sifraddoLabel);
		textControlsPane.add( "w_sifraddo",w_sifraddo);
		textControlsPane.add( "Csifraddo",Csifraddo);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		setContentPane(textControlsPane);
		//----------------------------------
        wok.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) { 
            	// Twenty slots; only indices 0 to 11 are filled below, and the rest stay empty
            	// strings.
            	String par[] = {"", "", "", "","", "","", "","", "",
            					"", "", "", "","", "","", "","", "" };  
 				par[0] = p_poduzece; 
 				par[1] = p_nivo;  
 				par[2] = p_skladiste;  
 				par[3] = p_trgovina;  
 				par[4] = p_godina; 
 				par[5] = p_status;
 				par[6] = "Od20p05_1"; 
				   try {
			            	  //----------
				              par[ 6] = p_operater;
				              //-------------------------------------
				              if(b_oj.isSelected()){
				            	  par[ 7] = "1";
				              } else {
				            	  par[ 7] = "0";
				              }
				              // getText passes the text as displayed, not the committed value, so
				              // an edit that was never committed is passed exactly as typed.
				              par[ 8] = w_brobradod.getText();	// od broja 
				              par[ 9] = w_brobraddo.getText();	// do broja

				              par[10] = w_sifradod.getText();		// Sifra radnika od
				              par[11] = w_sifraddo.getText();		// Sifra radnika do
							  //----------------------------------------
						      Od20p05_1 myprg = new Od20p05_1();
							  // The report runs synchronously on the event thread; any exception
							  // it throws is printed and the form stays open.
							  myprg.main(par);
							  poruka.setForeground(Color.red);
							  poruka.setText("");
							  //------------------
				   } catch (Exception ep) {
			              ep.printStackTrace();
			       }
            }
        });
        //-----------------------------------
        wcancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });
        //-----------------------------------
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
 
	 		    // Builds a single-element argument from the help directory and the program name,
	 		    // e.g. "help" gives "help/Od20p05.pdf".
	 		    String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" };   
				try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
			
            }
           
        });
	}
	//------------------------------------------------------------
	private int GetBroj(String w_poduzece) {   
		String sql; 
		ResultSet rs = null;
		PreparedStatement stmt_read = null;
		int res = 0;
		//--------------------------------------		

	    try {
			sql = " select max(brobrad) "
				+ "   from  tparmobr "
				+ " where poduzece = ? "
		    	;
     
	    	stmt_read = con.prepareStatement(sql);
	    	stmt_read.setString(1, w_poduzece);
	    	rs = stmt_read.executeQuery();
	    	// An aggregate query returns one row, so this branch is taken whenever the query runs.
	    	if (rs.next()) {
	    		res = Fun.myGetInt(rs, 1);
	    	}
	    	rs.close();
	    	stmt_read.close();

	    } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } 

		return res;		
}
		
	//--------------------------------------------------------------------------------------------
	public void main_1(String[] args) {
		//--------------------------------------------
		p_poduzece = args[0];
		p_nivo = args[1];
	  p_skladiste = args[2];
	  p_trgovina = args[3];
	  p_godina = args[4];
		p_status =args[5];   	 
		p_operater= args[6];
		//-------------------------------------------- 
		JFrame.setDefaultLookAndFeelDecorated(true);
		//------------------------------------------- 
		try {
			 IniXml.IniXml ();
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
		//---------------------------------------------
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
			
		//---------------------------------------------Create Database Connection    
		try {
		      String databaseDriverName = dbDriver; 
		      Class.forName (databaseDriverName).newInstance();
		      // The null check avoids a NullPointerException when the constructor failed to
		      // connect.
		      if (con != null) {
		    	  con.close();
		      }
		      con = DriverManager.getConnection(  dbUrl, dbUser, dbPassword);
		} catch(Exception sqle) {
		 	sqle.printStackTrace();
		 	System.out.println(sqle.getMessage());	
		}  
		//----------------------------------------------
		frame = new Od20p05(args);
	    //-------------------------------------------
	    frame.addWindowListener( new WindowAdapter() {
	    						// The connections are closed only when the window is closed from its
	    						// title bar; the connection opened by the constructor in main is
	    						// closed when main_1 replaces it.
	    						public void windowClosing(WindowEvent e) {
	    								//----------------------------------
										try {
										      ((Od20p05) frame).con.close();
										      con.close();
										} catch(Exception sqle) {
										 	sqle.printStackTrace();
										 	System.out.println(sqle.getMessage());	
										}   	    			    
	    		  		    	  }
	    			      });
	    //------------------------------------------
		frame.setSize (500, 260);            	 	
	    Fun.center(frame);
	    //---------------------------------
	    frame.setVisible(true);
	    //-------------------------------------------------------------------------------
	}
	//------------------------------------------------------------
	public static void main(String[] args) {
		// The order matters: main_1 relies on the fields and the connection that this constructor
		// sets up.
		Od20p05 m = new Od20p05(args);
		m.main_1(args);		
	}
}
