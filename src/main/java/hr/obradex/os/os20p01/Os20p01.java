/*
 * Shows a parameter dialog for a printed list of a company's fixed assets and hands the chosen
 * values to Os20p01_1. The user picks a from/to range of asset codes, each field paired with a
 * Tosa_Combo, and a sort choice by code or by name. Ok packs the company context, that choice and
 * the range into a twelve-element array and calls Os20p01_1.main with it. main builds one instance
 * and calls main_1 on it, which builds and shows a second instance. Each constructor reads the
 * same settings and opens its own connection, and closing the shown window closes both.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tosa_Combo;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Os20p01 extends MyJFrame implements ActionListener{

	 public   String w_prghelp = "Os20p01"; 
	 public   String helpDirectory = "";                   // help 
	 public   String databaseDirectory = "";             // database
	 public   String sNameOfPdf = "";
	 public   String acrobatpath = "";    	      	 		// Acrobat Reader
	 public   String pdfDirectory = "";        	  			// pdf direktorij
	 public   String dbDriver  = "" ;
	 public   String dbUrl     = "";                // database  
	 public   String dbUser    = "";
	 public   String dbPassword= "";
	 /**
	  * Opened per instance by the constructor; main_1 opens another only when this one is still
	  * null.
	  */
	 public   Connection con;
	 public   String naziv_liste = "Popisna lista OS_a na dan";

	 public    JFrame frame;
	 /**
	  * Instance copies of the seven positional arguments. The Ok handler forwards the first six,
	  * and puts p_operater in slot 6.
	  */
	 public    String p_poduzece ="0";
	 public    String p_nivo     ="0";
 	 public    String p_skladiste="0";
 	 public    String p_trgovina ="0";
 	 public    String p_godina   ="0";
 	 public    String p_status   ="0";
 	 public    String p_operater = "";
 	 
 	public String w_filter = "";
	public String werrmsg = "";
	protected JLabel poruka = new JLabel(" ");	
	public Tosa_Combo Cosa;
	public Tosa_Combo Cosado;
 	 
	 //----------------------------
	    //Variables declaration
	    private JRadioButton button1;  // sifra   
	    private JRadioButton button2;  // naziv
	    
	    private JRadioButton button3;  // sva
	    private JRadioButton button4;  // aktivna
	    private JRadioButton button5;  // prodana/rashodovana
	    //----------------
	    private JFormattedTextField w_sifosaod; 
	    private JFormattedTextField w_sifosado; 
	 
	 //========================================================
	    public Os20p01(String[] args) {
	        super.setTitle("Lista OS_a ");
	        
	   		// At least seven arguments are needed; fewer throw ArrayIndexOutOfBoundsException
	   		// before any window is built.
	   		p_poduzece   = args[0];
			p_nivo       = args[1];
			p_skladiste  = args[2];
			p_trgovina   = args[3];
			p_godina     = args[4];
			p_status     = args[5];
			p_operater   = args[6] ;
			
	  		try { IniXml.IniXml(); } catch (Exception ep){ ep.printStackTrace();   }
		    helpDirectory   = IniXml.opcije.get("helpDirectory"  , "N/A"); 
		    databaseDirectory= IniXml.opcije.get("databaseDirectory" , "N/A"); 
		    pdfDirectory    = IniXml.opcije.get("pdfDirectory"  , "N/A"); 
		    acrobatpath     = IniXml.opcije.get("acrobatpath"   , "N/A"); 
		    dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
		    dbUrl       = IniXml.opcije.get("dbUrl"   , "N/A");   
			dbUser      = IniXml.opcije.get("dbUser"    , "N/A");    
			dbPassword  = IniXml.opcije.get("dbPassword", "N/A");  
			try {
				String databaseDriverName = dbDriver ;
				// A failure to load the driver or to connect is only printed, which leaves con
				// null for this instance.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
			} catch(Exception sqle) { sqle.printStackTrace();
										System.out.println(sqle.getMessage()); }
			
	        //--------------------------
            DecimalFormat f_sifosa = new DecimalFormat("#########");    
            w_sifosaod   = new JFormattedTextField(f_sifosa);
            w_sifosado   = new JFormattedTextField(f_sifosa);

           	// Each combo is built with the code field it sits beside, the number 15 and the
           	// company code. The layout places Cosa right of w_sifosaod and Cosado right of
           	// w_sifosado.
           	Cosa =      new Tosa_Combo(w_sifosaod, 15, p_poduzece);
       	    Cosado =    new Tosa_Combo(w_sifosado, 15, p_poduzece);       	    
       	    //-----------------------
       	    w_sifosaod.setValue(new Integer(1));
       	    w_sifosado.setValue(new Integer(999999999));
       	    
       	    // button1 starts selected and its group allows one choice at a time; the Ok handler
       	    // turns that choice into par[7].
       	    button1 = new JRadioButton("Šifri"                 , true);
       	    button2 = new JRadioButton("Nazivu"                , false);
       	    //----------------------------------
       	    button3 = new JRadioButton("Sva"                   , false);
       	    button4 = new JRadioButton("Aktivna"               , true);
       	    button4 = new JRadioButton("Prodana/rashod."       , false);
       	    //--------------------------
       	    JLabel w_sifosaodLabel  = new JLabel("Od OSA");
       	    JLabel w_sifosadoLabel  = new JLabel("Do OSA");
       	    w_sifosaodLabel.setLabelFor(w_sifosaod);
       	    w_sifosadoLabel.setLabelFor(w_sifosado);	 
       	    //------------------------
            ButtonGroup group = new ButtonGroup();
            group.add(button1);
            group.add(button2);
            //---------------------
            ButtonGroup group1 = new ButtonGroup();
            group1.add(button3);
            group1.add(button4);
            group1.add(button5);
            //---------------------------
            Calendar calendar = Calendar.getInstance();      		      
    	    calendar.add(Calendar.DAY_OF_MONTH, -5);
   	        
   	        // ------------------------
            w_sifosaod.setToolTipText(Fun.Convert("/u0160ifra OSA od "));
            w_sifosado.setToolTipText(Fun.Convert("/u0160ifra OSA do "));

            w_sifosaod.setColumns(6); 
       	    w_sifosado.setColumns(6); 
            
       	    JPanel textControlsPane = new JPanel();           
       	    JButton wok = new JButton("Ok");
       	    JButton wcancel     = new JButton("Clear");
       	    JButton whelp   = new JButton("Pomoć");

       	    wok.setMnemonic(KeyEvent.VK_O);
       	    wcancel.setMnemonic(KeyEvent.VK_O);
       	    whelp.setMnemonic(KeyEvent.VK_H);

       	    JPanel por = new JPanel();
   		    por.setLayout(new GridLayout());
   		    por.setPreferredSize(new Dimension(590, 20));
     		
            // Each rule names a component by the string it is added under below and places it
            // relative to the form or to another named component, so renaming a component means
            // changing both places. The two code rows sit 40 pixels from the top and 16 apart. Ok,
            // Clear and Help are anchored 8 pixels above the bottom, and por sits just above them.
            String[] constraints = {                            	   
                "w_sifosaodLabel.top=form.top+40"           ,
                "w_sifosaodLabel.left=form.left+20"          ,
                "w_sifosaod.top=w_sifosaodLabel.top"       ,                
                "w_sifosaod.left=w_sifosaodLabel.right+25",
                
                "Cosa.top=form.top+40"           ,
                "Cosa.left=w_sifosaod.right+10",   
                
                "w_sifosadoLabel.top=w_sifosaodLabel.bottom+16"  ,
                "w_sifosadoLabel.left=form.left+20"           ,
                "w_sifosado.top=w_sifosadoLabel.top"           ,                
                "w_sifosado.left=w_sifosadoLabel.right+25",
                
                "Cosado.top=w_sifosaodLabel.bottom+16"    ,
                "Cosado.left=w_sifosado.right+10",   
                
                "button1.top=w_sifosadoLabel.bottom+16"  ,                 
                "button1.hcenter=form.hcenter-30"  , 
                "button2.top=button1.top"          ,               
                "button2.left=button1.right+33"   ,
                //---------------
                "por.bottom=wcancel.top-4"        ,
                "por.hcenter=form.hcenter"        ,
                //---------------
                "wok.bottom=form.bottom-8"   ,                 
                "wok.right=form.hcenter-20"  ,
                "wcancel.bottom=wok.bottom"   ,                
                "wcancel.top=wok.top"        ,
                "wcancel.left=wok.right+4"     ,                
                "whelp.bottom=wcancel.bottom"   ,
                "whelp.top=wcancel.top"        ,
                "whelp.left=wcancel.right+4"     
                };
                
           	XmFormLayout mfm = new XmFormLayout(constraints);
           	mfm.setDebug(false);
            
           	textControlsPane.setLayout(mfm);         
           	textControlsPane.setPreferredSize(new Dimension(300, 300));
            
      		textControlsPane.add("w_sifosaodLabel", w_sifosaodLabel);
       		textControlsPane.add("w_sifosaod", w_sifosaod);      		
      		textControlsPane.add("Cosa", Cosa);
      		
       		textControlsPane.add("w_sifosadoLabel", w_sifosadoLabel);
       		textControlsPane.add("w_sifosado", w_sifosado);    
       		textControlsPane.add("Cosado", Cosado);
       		      		
       		textControlsPane.add("button1", button1);
       		textControlsPane.add("button2", button2);
       		textControlsPane.add("por", por);
       		
       		textControlsPane.add("wcancel", wcancel);
       		textControlsPane.add("whelp", whelp);
       		textControlsPane.add("wok", wok);
 		
       		setContentPane(textControlsPane);
    	      
       		wok.addActionListener(new ActionListener() {
       			public void actionPerformed(ActionEvent e) {
       				// Twelve slots are sent, but only slots 0 to 9 are filled here, so slots 10
       				// and 11 reach Os20p01_1 as empty strings.
       				String [] par = {"","","","","","","","","","","",""};
       				par[0] = p_poduzece;
       				par[1] = p_nivo;
       				par[2] = p_skladiste;
       				par[3] = p_trgovina;
       				par[4] = p_godina;
       				par[5] = p_status;
       				// This value is overwritten with p_operater before the call, so Os20p01_1
       				// receives the operator in slot 6.
       				par[6] = "Os20p01_1";
       			    
       				Os20p01_1 myprg;
       				
       				try {

       				  par[6] = p_operater;
       				  // -------------------------------
       				  if ( button1.isSelected() ) par[7] = new String("1");
	 				  if ( button2.isSelected() ) par[7] = new String("2");
       				  // ---------------------
	 				  par[8] = w_sifosaod.getText();
	 				  par[9] = w_sifosado.getText();
	 				  
	 				  myprg = new Os20p01_1 ();
	 				  myprg.main(par);
	 		     	  poruka.setForeground(Color.red); 
	 		     	  poruka.setText(""); 	
       				}catch(Exception ep) { ep.printStackTrace();  }
       			} // end of ActionPerformed '0k'
       		});  //end of wok.actionListener
       		// --------------------------------  	      
       		wcancel.addActionListener(new ActionListener() {
       			public void actionPerformed(ActionEvent e) {
       			}
       		});
       			
            	whelp.addActionListener(new ActionListener() {
           			public void actionPerformed(ActionEvent A) {	
           				// The help path is helpDirectory, a slash, the program name and .pdf; with
           				// helpDirectory set to /help this gives /help/Os20p01.pdf.
           				String[] ppp = { helpDirectory +"/"+ w_prghelp +".pdf" };
     					try {
     					    Fun.run(ppp);  
     					}catch(Exception e) {e.printStackTrace();  }
           			}
           		});            
      		 	 
	  }
	    public void  actionPerformed(ActionEvent e) {
	    }
	    	 
    // ===========================
	public  void main_1(String[] args)
	{                                   
 		   p_poduzece = args[0];
		   p_nivo     = args[1];
		   p_skladiste= args[2];
		   p_trgovina = args[3];
		   p_godina   = args[4];
		   p_status   = args[5];
		   p_operater = args[6] ;

		  JFrame.setDefaultLookAndFeelDecorated(true);

		  try { IniXml.IniXml(); } catch (Exception ep){ ep.printStackTrace();   }
		    helpDirectory   = IniXml.opcije.get("helpDirectory"  , "N/A"); 
		    databaseDirectory= IniXml.opcije.get("databaseDirectory" , "N/A"); 
		    pdfDirectory    = IniXml.opcije.get("pdfDirectory"  , "N/A"); 
		    acrobatpath     = IniXml.opcije.get("acrobatpath"   , "N/A"); 
		    dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
		    dbUrl       = IniXml.opcije.get("dbUrl"   , "N/A");   
			dbUser      = IniXml.opcije.get("dbUser"    , "N/A");    
			dbPassword  = IniXml.opcije.get("dbPassword", "N/A");  
		    // No separator is inserted, so with pdfDirectory set to /out/ this gives /out/Popisna
		    // lista OS_a na dan.pdf.
		    sNameOfPdf  = pdfDirectory + naziv_liste + ".pdf" ;

		    try {
			       String databaseDriverName = dbDriver ;
			       Class.forName(databaseDriverName).newInstance();
				   // The connection opened by this instance's constructor is kept if it exists; a
				   // new one is opened only when that attempt failed.
				   if (con == null) con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
			     } catch(Exception sqle) { sqle.printStackTrace();
										   System.out.println(sqle.getMessage()); }
			    // Create and set up the window.
		        frame =    new Os20p01(args);
		        // Closing the shown window closes the connection held by this instance and its own.
		        frame.addWindowListener(new WindowAdapter() {
		        		public void windowClosing(WindowEvent e) {
		        				try {
				           			// con is this instance's connection and the cast reaches the
				           			// shown frame's connection. If the first close throws, the
				           			// second is skipped.
				           			con.close();
				           			((Os20p01) frame).con.close();
		        				} catch(Exception sqle) { 
		        					sqle.printStackTrace();
		        				    System.out.println(sqle.getMessage()); } } });
		        // Display the window.
		   		frame.setSize(500,220);
			    Fun.center(frame);
		       	frame.setVisible(true);
	}
    //-------------------------
	public static void main(String[] args)
	{   
		// This first instance is never shown; it only supplies the connection that main_1 reuses.
		Os20p01 m = new Os20p01(args);
		m.main_1(args);
		
	}
    //-------------------------
}
