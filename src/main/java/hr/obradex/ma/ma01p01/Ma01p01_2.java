/*
 * Opens a window for renaming an existing warehouse record identified by the company and code
 * launch parameters. The constructor copies eight parameters, loads settings through IniXml, opens
 * its own JDBC connection and then fills the name field from m_tskladis with popuni_polja. The
 * code field shows p_sifra and cannot be edited. OK validates the name with ctrl_flds and runs
 * upd_data in a manual transaction. Closing the window closes the connection and asks the parent
 * Ma01p01 to refresh.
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
 * The connection and both fields are instance state shared by the listeners, popuni_polja and
 * upd_data; the record key stays fixed for the window's lifetime.
 */
public class Ma01p01_2 extends MyJFrame {
	public  String     w_prghelp    = "Ma01p01_2";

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
	 * Stays null if connecting fails; popuni_polja then fails into its catch and shows a second
	 * dialog, leaving the name empty.
	 */
	public  Connection con ;
	
	/**
	 * Filled from args by position; p_poduzece and p_sifra are both parsed to ints, so both must
	 * hold integer strings.
	 */
	public  String p_poduzece 	= "0"; 
	public  String p_nivo     	= "0";      
    public  String p_skladiste	= "0"; 
    public  String p_trgovina 	= "0"; 
    public  String p_godina   	= "0";
    public  String p_status   	= "0";
    public  String p_operater 	= ""; 
    public  String p_sifra      = "";
    
    JLabel poruka;
    Ma01p01 parent;
    Ma01p01_2 frame;  
    String     werrmsg = "";
   
    JFormattedTextField  w_sifskla;
	JFormattedTextField  w_nazskla;


	 /**
	  * args must hold at least eight entries; prnt receives pomrefresh when this window closes.
	  */
	 public Ma01p01_2(String[] args  , Ma01p01 prnt) {
	        super();
	     super.setTitle(Fun.Convert("Mijenjanje skladi{ta")) ;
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
	    	  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  Fun.ErrDialog(null,sqle.getLocalizedMessage());
            	}
 	
 		   
 		  // zatvaranje konekcije 
	        addWindowListener(new WindowAdapter() {
	            // Each step has its own try, so a null or closed connection still lets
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
  	       // Each '*' accepts any character, so the mask bounds the name length; unfilled
  	       // positions hold the placeholder space, hence the trims on every read.
  	       MaskFormatter f_nazskla = null;
  	        try {
  	              f_nazskla = new MaskFormatter("******************************************************************************************************************************************************");
  	        	    	  	    	
  	        } catch(ParseException e1) { }
  	        

  	
 	       w_sifskla   = new JFormattedTextField(f_sifra);
 	       w_nazskla   = new JFormattedTextField(f_nazskla);
	   
 	       // šifra skladišta se ne može mijenjati
 	       w_sifskla   .setValue(new Integer(Integer.parseInt(p_sifra)));
 	       w_sifskla   .   setEnabled(false);
 	       w_nazskla   .setValue(new String());
   
 	       JLabel l_sifskla   = new JLabel(Fun.Convert("[ifra skladi{ta"));
 	       JLabel l_nazskla   = new JLabel(Fun.Convert("Naziv skladi{ta"));

 	       l_sifskla.setLabelFor(w_sifskla);
 	       l_nazskla.setLabelFor(w_nazskla);

 	       w_sifskla.setToolTipText(Fun.Convert("Šifra skladi{ta"));
 	       w_nazskla.setToolTipText(Fun.Convert("Naziv skladi{ta"));

 	       w_sifskla.setColumns(4);
 	       w_nazskla.setColumns(80);


 	       // Must run after con is opened and w_nazskla exists; it replaces the empty value just
 	       // set. If no row matches, the name stays empty and ctrl_flds blocks OK until one is
 	       // typed.
 	       popuni_polja();
 	       w_nazskla.requestFocusInWindow();
 	    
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
                       // Auto-commit is off only around upd_data, so the commit or rollback below
                       // decides the update's fate.
                       con.setAutoCommit(false);
                       // upd_data catches its own exceptions and returns false; a false result
                       // is rolled back here.
                       if (upd_data()) {
                           con.commit();
                       } else {
                           con.rollback();
                       }
                    	} catch(Exception sqle) {	
                    		try {       	            
                    	 		con.rollback();
                    	 		con.setAutoCommit(true);
                    	 		System.out.println("rollback");
                    	 		Fun.ErrDialog(null,sqle.getLocalizedMessage());
                    	 	} catch(Exception e1){ }
                    	}
                    	// Restores auto-commit after every path, so later statements commit on
                    	// their own.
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
              // connection and refreshes the parent.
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
       			// With helpDirectory "/help" this gives "/help/Ma01p01_2.pdf", passed to Fun.run.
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
           
            // Keys match the names in the add calls below; the buttons line up with wok at
            // form.bottom-8, with OK and Clear left of the horizontal centre.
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
	 * Empties only the name, because the code field is fixed to p_sifra for this window.
	 */
	private boolean clear_data() {
 		 w_nazskla   .setValue(new String());
	 	 w_nazskla   .requestFocusInWindow();
	     return true;
	}

	/**
	 * Called after a successful update, so the name cannot be edited again in this window.
	 */
	private void protect_flds () {
            w_nazskla.setEnabled(false);	             
	} 
	
	/**
	 * Only the name is checked, because the code is fixed; a name of only spaces trims to empty
	 * and is rejected.
	 */
	private boolean ctrl_flds()
   	{
   	
                if (w_nazskla.getText().trim().length() == 0) {
    	    	    w_nazskla.requestFocus();
    			    poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
    				 return false;
            	}
	     
		return true;	 	 	 
   }

		/**
		 * Reads the name for the company and code parameters and uses only the first matching row.
		 * On an exception it shows a dialog and leaves the field unchanged.
		 */
		private void popuni_polja() { //	pregled/mijenjanje
			try {
	               String sql = "select  nazskla  from m_tskladis  " +
			                        "where poduzece = ?" +
			                		"   and sifskla = ?" ;
		       
			    PreparedStatement stmt_read       = con.prepareStatement(sql);
			    stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			    stmt_read.setInt(2, Integer.parseInt(p_sifra));
			    ResultSet rs  = stmt_read.executeQuery();
			    if (rs.next()) { 
	               w_nazskla.setValue(Fun.myGetString(rs,"nazskla"));
			}
		 
		rs.close();
	    stmt_read.close();
	} catch(Exception sqle) {	 	
     	 sqle.printStackTrace();
     	 Fun.ErrDialog(null,sqle.getLocalizedMessage());
         }
  }

	
	   /**
	    * Sets the trimmed name on the row matching the company and the code from the disabled
	    * field. On success it disables the name field and reports in poruka. Any exception is
	    * shown in a dialog and becomes false, which the OK handler rolls back.
	    */
	   private boolean upd_data() { // izmjena naziva skladišta
			
	      try {
	    	  PreparedStatement stmt = con.prepareStatement(
	    			  "update m_tskladis set  nazskla = ?  "+ 
	    			  "where  poduzece= ? "+
	                  "and  sifskla= ?");
	      	  Fun.safeSetString   (stmt ,1, w_nazskla.getText().trim(),250);
	    	  stmt.setInt(2, Integer.parseInt(p_poduzece));
	    	  stmt.setInt(3, Integer.parseInt(w_sifskla.getText()));
	    	  stmt.executeUpdate();
	      	  stmt.close();	     
	      	
	    	  protect_flds ();
	      	  poruka.setText("Podaci ažurirani");           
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
	 * open this window with the launch parameters and itself for the closing refresh.
	 */
	public static void main(String[] args, Ma01p01      prnt) { 
		Ma01p01_2 frm =new Ma01p01_2(args      , prnt);
           frm.setVisible(true);
       
	}
	
}
