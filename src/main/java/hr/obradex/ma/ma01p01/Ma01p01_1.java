/*
 * Opens a window for entering a new warehouse record. The constructor copies eight launch
 * parameters, loads settings through IniXml and opens its own JDBC connection. The OK button
 * validates the fields with ctrl_flds, then runs ins_data inside a manual transaction. ins_data
 * inserts into m_tskladis only when no row with the same company and code exists. Closing the
 * window, by the title bar or the exit button, closes the connection and asks the parent Ma01p01
 * to refresh.
 */
package hr.obradex.ma.ma01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * The connection, the two input fields and the status label are instance state shared by the
 * constructor's listeners, ctrl_flds, clear_data and ins_data; each window owns its connection for
 * its whole lifetime.
 */
public class Ma01p01_1 extends MyJFrame {
	public  String     w_prghelp    = "Ma01p01_1";

	public  String     helpDirectory = "";
	public  String     databaseDirectory = "";
	public  String     sNameOfPdf    = "";
	public  String     acrobatpath   = "";
	public  String     pdfDirectory  = "";

	public  String     dbDriver      = "";
	public  String     dbUrl         = "";
	public  String     dbUser        = "";
	public  String     dbPassword    = "";	
	/**
	 * Stays null if loading the driver or connecting fails; every later database call then throws
	 * into its own catch block.
	 */
	public  Connection con ;
	
	/**
	 * Filled from args by position; p_poduzece is parsed to an int for each query, so it must hold
	 * an integer string.
	 */
	public  String p_poduzece 	= "0"; 
	public  String p_nivo     	= "0";      
    public  String p_skladiste	= "0"; 
    public  String p_trgovina 	= "0"; 
    public  String p_godina   	= "0";
    public  String p_status   	= "0";
    public  String p_operater 	= ""; 
    public  String p_sifra      = "";
    
    /**
     * Status line: green for success, switched to red by ins_data on a duplicate code.
     */
    JLabel poruka;
    Ma01p01 parent;
    Ma01p01_1 frame;  
    String     werrmsg = "";
   
    JFormattedTextField  w_sifskla;
	JFormattedTextField  w_nazskla;


	 /**
	  * args must hold at least eight entries, or the copies below throw; prnt receives pomrefresh
	  * when this window closes.
	  */
	 public Ma01p01_1(String[] args  , Ma01p01 prnt) {
	        super();
	     super.setTitle(Fun.Convert("Unos skladi{ta"));
 		frame = this;
 		parent = prnt;
 		 
        p_poduzece 	= args[0]; // dohvat parametara
        p_nivo     	= args[1]; 
        p_skladiste	= args[2];  
        p_trgovina 	= args[3];  
        p_godina   	= args[4]; 
        p_status   	= args[5]; 
        p_operater 	= args[6]; 
        p_sifra     = args[7]; 
        
        // Settings must be loaded before the opcije lookups below; a load failure is only printed,
        // and each lookup passes "N/A" as its default.
        try {
			IniXml.IniXml();
		} catch (Exception ep) {
 	 	
			ep.printStackTrace();
		}

		
  	helpDirectory    = IniXml.opcije.get("helpDirectory",   "N/A");  
	databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A"); 
   pdfDirectory     = IniXml.opcije.get("pdfDirectory",    "N/A"); 
   acrobatpath      = IniXml.opcije.get("acrobatpath",     "N/A"); 
   dbDriver         = IniXml.opcije.get("dbDriver",        "N/A"); 
   dbUrl            = IniXml.opcije.get("dbUrl",           "N/A"); 
   dbUser           = IniXml.opcije.get("dbUser",          "N/A"); 
   dbPassword       = IniXml.opcije.get("dbPassword",      "N/A"); 

		
 		     // otvaranje konekcije
 		     try {
			    	 String databaseDriverName = dbDriver;
			   // Instantiating the driver class registers it with DriverManager before
			   // getConnection resolves the URL.
			   Class.forName(databaseDriverName).newInstance();
			        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch(Exception sqle) { 	
	    	  // The window is still built after a failure, so the user sees the error dialog and
	    	  // an otherwise normal form.
	    	  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  Fun.ErrDialog(null,sqle.getLocalizedMessage());
            	}
 	
 		   
 		  // zatvaranje konekcije 
	        addWindowListener(new WindowAdapter() {
	            // Each step has its own try, so a null or already closed connection still lets
	            // parent.pomrefresh run.
	            @Override
	            public void windowClosing(WindowEvent e) {
	             try {
	     			con.close();
	     		} catch(Exception e1){ }
	     		try {        			
	        			   parent.pomrefresh();
	         	 		
	         	 	} catch(Exception e1){
	         	 		 
	         	 	} 
	            }
	        });
	        
	        setSize(550,160);
	        Fun.center(this);
	        // formatter
  		    DecimalFormat  f_sifra = new  DecimalFormat("###0");
  	       // Each '*' in a MaskFormatter accepts any character, so the mask bounds the name
  	       // length; unfilled positions hold the placeholder, a space by default, which is why the
  	       // name is trimmed wherever it is read.
  	       MaskFormatter f_nazskla = null;
  	        try {
  	              f_nazskla = new MaskFormatter("******************************************************************************************************************************************************");
  	        	    	  	    	
  	        } catch(ParseException e1) { }
  	        

 	       w_sifskla   = new JFormattedTextField(f_sifra);
 	       w_nazskla   = new JFormattedTextField(f_nazskla);
	   
 	       // Starts at 0, which ctrl_flds rejects, so a real code must be typed before OK can
 	       // succeed.
 	       w_sifskla.setValue(new Integer(0));
 	       w_nazskla.setValue(new String());
   
 	       JLabel l_sifskla   = new JLabel(Fun.Convert("[ifra skladi{ta"));
 	       JLabel l_nazskla   = new JLabel(Fun.Convert("Naziv skladi{ta"));

 	       l_sifskla.setLabelFor(w_sifskla);
 	       l_nazskla.setLabelFor(w_nazskla);

 	       w_sifskla.setToolTipText(Fun.Convert("Šifra skladi{ta"));
 	       w_nazskla.setToolTipText(Fun.Convert("Naziv skladi{ta"));

 	       w_sifskla.setColumns(4);
 	       w_nazskla.setColumns(80);

 	    
 	       w_sifskla.requestFocusInWindow();
 	       poruka = new JLabel();        
 	       poruka.setText(" ");
 	       poruka.setHorizontalAlignment(SwingConstants.CENTER);
 	       poruka.setForeground(Color.green.darker());
        
            JPanel textControlsPane = new JPanel();
            JButton wok      = new JButton("OK");
            JButton wcancel  = new JButton(Fun.Convert("Clear"));
            JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
            JButton whelp    = new JButton(Fun.Convert("Pomo}"));

          wok        .setMnemonic(KeyEvent.VK_O);
          wcancel    .setMnemonic(KeyEvent.VK_C);
          wizlaz     .setMnemonic(KeyEvent.VK_I);
          whelp      .setMnemonic(KeyEvent.VK_H);

          wok.addActionListener(new ActionListener(){   
				public void actionPerformed(ActionEvent e) {
					poruka.setText(" ");
					if (ctrl_flds()) {
                    	try {
                       // ins_data catches its own exceptions, so the rollback below runs only when
                       // setAutoCommit or commit throws; commit runs even after a duplicate was
                       // found and nothing was written.
                       con.setAutoCommit(false);
                       ins_data();
                       con.commit();
                    	} catch(Exception sqle) {	
                    	 	try {       	            
                    	 		con.rollback();
                    	 		con.setAutoCommit(true);
                    	 		System.out.println("rollback");
                    	 		Fun.ErrDialog(null,sqle.getLocalizedMessage());
                    	 	} catch(Exception e1){ }
                    		
                    	}
                    	// Restores auto-commit after both paths, so later statements on this
                    	// connection commit on their own.
                    	try {           	            
                    		     con.setAutoCommit(true);
                    	     	} catch(Exception e1){ }
					    }
					}
               });


              wcancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
							clear_data();
					}
                });
              
              // Hides the frame, then queues WINDOW_CLOSING, so the closing listener closes the
              // connection and refreshes the parent exactly as a title-bar close does.
              wizlaz     .addActionListener(new ActionListener() {
       				public void actionPerformed(ActionEvent e) {       				
       					SwingUtilities.invokeLater(new Runnable() {
       						public void run() {
       							frame.setVisible(false);
       							frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      						} 
       					});
       				} 
       			});
                    
             whelp.addActionListener(new ActionListener(){
         		public void actionPerformed(ActionEvent event) {
         			// With helpDirectory "/help" this gives "/help/Ma01p01_1.pdf", passed to
         			// Fun.run as a one-element array.
         			String[] ppp = {
             				      helpDirectory+"/"+w_prghelp+".pdf"};
         	         try { Fun.run(ppp);
         	            } catch(Exception e) { e.printStackTrace(); }
 	    		  }

         	});

         
              JPanel por = new JPanel();
     	      por.setLayout(new GridLayout());
     	      por.add(poruka);
     	      por.setPreferredSize(new Dimension(590, 20));
           
            // Components are named by the keys used in the add calls below, and "form" is the
            // container. The buttons line up with wok at form.bottom-8, and wcancel's right edge
            // sits 2 pixels left of the horizontal centre. That puts OK and Clear left of centre,
            // and exit and help right of it.
            String[] constraints = {
            		"l_sifskla.top=form.top+20",
            		"l_sifskla.left=form.left+20",  
            		
            		"w_sifskla.vcenter=l_sifskla.vcenter",
            		"w_sifskla.left=l_sifskla.right+8",   
            		           		
            		"l_nazskla.top=l_sifskla.bottom+12",
            		"l_nazskla.left=l_sifskla.left",
            		            		
            		"w_nazskla.vcenter=l_nazskla.vcenter",
            		"w_nazskla.left=w_sifskla.left",
            		"w_nazskla.right=form.right-20",

                	"por.bottom=wcancel.top-4",
                	"por.hcenter=form.hcenter",

                	"wok.bottom=form.bottom-8",                            
                	"wok.right=wcancel.left-4",

                	"wcancel.bottom=wok.bottom",
                	"wcancel.top=wok.top",
                	"wcancel.right=form.hcenter-2",
                           
                	"wizlaz.bottom=wok.bottom",
                	"wizlaz.top=wok.top",
                	"wizlaz.left=wcancel.right+4",
                	
                	"whelp.bottom=wok.bottom",  
                	"whelp.top=wok.top",  
                	"whelp.left=wizlaz.right+4"                    	

            };
 		   XmFormLayout mfm=new XmFormLayout(constraints); 
 		   mfm.setDebug(false);
 		   textControlsPane.setLayout(mfm);
 		   textControlsPane.setPreferredSize(new Dimension(300,300));
 		   textControlsPane.add("l_sifskla",   l_sifskla);	
 		   textControlsPane.add("w_sifskla",   w_sifskla);
 	       textControlsPane.add("l_nazskla",   l_nazskla);
 	       textControlsPane.add("w_nazskla",   w_nazskla); 	
           textControlsPane.add("por",         por);
           textControlsPane.add("wcancel",     wcancel);
           textControlsPane.add("wizlaz",      wizlaz);
           textControlsPane.add("whelp",       whelp);
         
           textControlsPane.add("wok",     wok);
            
		   this.setContentPane(textControlsPane);
	}

	
	

	   
	 /**
	  * Called by Clear and after a successful insert; ins_data sets its success message after
	  * this, so the message stays visible on the emptied form.
	  */
	 private boolean clear_data() {
		 w_sifskla   .setValue(new Integer(0));
		 w_nazskla   .setValue(new String());
 	     w_sifskla   .requestFocusInWindow();
     return true;
	 }

	 /**
	  * Checks stop at the first failure, which focuses the field and writes the reason to poruka.
	  * The order is: empty code, code longer than 4 characters, code equal to 0, then empty name.
	  * For example, "0" passes both length checks but parses to 0 and is rejected, and "12345"
	  * fails the length check.
	  */
	 private boolean ctrl_flds()
   	 {
   	
            if (w_sifskla.getText().trim().length() == 0) {
    	         w_sifskla.requestFocus();
			     poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
				 return false;
            }
               
            if (w_sifskla.getText().trim().length() > 4) {
   	             w_sifskla.requestFocus();
			     poruka.setText(Fun.Convert("Šifra ne može biti duža od 4 mjesta ! "));
				 return false;
          }
            
            if (Integer.parseInt(w_sifskla.getText().trim()) == 0) {
              	     w_sifskla.requestFocus();
			         poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
				     return false;
             }

          
            if (w_nazskla.getText().trim().length() == 0) {
  	    	 w_nazskla.requestFocus();
			 poruka.setText(Fun.Convert("Unos skladi{ta je obavezan ! "));
					return false;
           }

		     
	return true;	 	 	 
   }

	

	   /**
	    * First looks for a row with the same company and code. If one is found, it closes both
	    * statements, sounds an error, shows a red message and returns false without inserting.
	    * Otherwise it inserts tipskla 1, the trimmed name, the company and the code, then clears
	    * the form. Any exception is shown in a dialog and becomes false.
	    */
	   private boolean ins_data() { // unos novog skladišta
			
	      try {
	    	  PreparedStatement stmt = con.prepareStatement(			 
	    		"insert into m_tskladis ( tipskla , nazskla , poduzece, sifskla) values (?,?,?,?)");
	              
	    	  // provjera postoji li već skladište s istom šifrom
	    	  String sql= "select * from m_tskladis where      " +
	    			    "poduzece = ?" +    
	    			    " and sifskla   = ?"  ;  
	          PreparedStatement stmt_read       = con.prepareStatement(sql);
	          stmt_read.setInt(1, Integer.parseInt(p_poduzece));
	          stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
	          ResultSet rs  = stmt_read.executeQuery();
	      
	          // Resets the colour so a red duplicate message from an earlier attempt does not tint
	          // this attempt's success message.
	          poruka.setForeground(Color.green.darker());
	          if (rs.next()) {
	        	  stmt.close();
		      	  stmt_read.close();
	        	  Fun.ErrSound();		    
	              poruka.setForeground(Color.red);
	              poruka.setText("Šifra već postoji!");
	              return false;
	          } 
    
	          stmt.setInt (1,1);
	      	  Fun.safeSetString   (stmt ,2, w_nazskla.getText().trim(),250);
	      	  stmt.setInt (3, Integer.parseInt(p_poduzece));
	      	  stmt.setInt (4, Integer.parseInt(w_sifskla.getText()));
	      	  
	      	  
	    	  stmt.executeUpdate();
	      	  stmt.close();
	      	  stmt_read.close();
	      	  
	    	  clear_data();
	      	  poruka.setText("Podaci dodani");           
           return true;
		  } catch(Exception sqle) { 	 	  
	    	  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  Fun.ErrDialog(null,sqle.getLocalizedMessage());
			  return false;
              }
	   }
  
    
	/**
	 * Takes a second parameter, so it is not a JVM entry point; the parent Ma01p01 calls it to
	 * open this window with the launch parameters and itself as the target for the closing
	 * refresh.
	 */
	public static void main(String[] args, Ma01p01      prnt) { 
		Ma01p01_1 frm = new Ma01p01_1(args      , prnt);
           frm.setVisible(true);
       
	}
	
}
