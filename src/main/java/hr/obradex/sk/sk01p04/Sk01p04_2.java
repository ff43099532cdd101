/*
 * Opens a Swing form that changes the name of one existing tjbiljeznik row, found by the code in
 * args[7] and the company in args[0]. The constructor loads settings, opens the JDBC connection
 * kept in con until the window closes, reads the current name into w_naziv and locks the code
 * field. OK checks the fields with ctrl_indik, then upd_indik updates the name by code and
 * company. Only when that update succeeds is the parent refreshed and OK disabled.
 */
package hr.obradex.sk.sk01p04;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sk01p04_2 extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the help PDF, opened from helpDirectory as helpDirectory + "/Sk01p04.pdf".
	 */
	String w_prghelp =  "Sk01p04";

    String helpDirectory     ="";
	String databaseDirectory ="";
	String sNameOfPdf        ="";
	String acrobatpath       ="";
	String pdfDirectory      ="";
	String dbDriver 	="";
	String dbUrl 	=""; 
	String dbUser 	=""; 
	String dbPassword    ="";
    

    /**
     * Connection used by the lookup in the constructor and by upd_indik. It is closed when the
     * window closes and stays null if opening fails.
     */
    Connection con;
    
    /**
     * Context values from args[0] through args[6]. Only w_poduzece takes part in the SQL, as the
     * company key.
     */
    String w_poduzece="0" ;
    String w_nivo="0" ;
    String w_skladiste="0" ;
    String w_trgovina="0" ;
    String w_godina="0" ;
    String w_status="0" ;
    String w_operater="";
    
    /**
     * Status line for the lookup result, validation messages and the update outcome.
     */
    protected JLabel poruka ;
    String werrmsg="";
    
    JFormattedTextField w_sifra;
    JFormattedTextField w_naziv;
        
    Sk01p04_2 f1;
    /**
     * Window whose pomrefresh is called after a successful update. It may be null.
     */
    Sk01p04 parent = null;
    
    /**
     * Kept as a field so the OK listener can disable it after a successful update.
     */
    JButton wok = null;
    
    /**
     * args needs at least eight entries: seven context values, then args[7], the code of the row
     * to edit, which must parse as an int.
     */
    public Sk01p04_2(String[] args,Sk01p04 prnt)
    { 
        super.setTitle("Mijenjanje javnog bilje\u017enika");

        parent = prnt;
        
        f1     = this;
        f1.setSize(750,200) ;
        
        w_poduzece = args[0];
        w_nivo 	   = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6]; 
    
        // Settings are read even if loading throws, with "N/A" passed as the fallback for each
        // key.
        try{  IniXml.IniXml();
			 
		   }catch (Exception ep){ep.printStackTrace();}
		  
		  helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
		  databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		  pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
		  acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
		  dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
		  dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
		  dbUser         = IniXml.opcije.get("dbUser", "N/A");
		  dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
		  
        
        try
        {
          String  databaseDriverName = dbDriver;
          // Instantiates the configured driver class before asking DriverManager for a connection.
          // Any failure is printed and con stays unset.
          Class.forName(databaseDriverName).newInstance();
          // Get a connection
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        
		   addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e)
                {
                    // Closes the connection on window close. Any exception here is swallowed
                    // without output.
                    try{  con.close() ;
		            }catch (Exception ep){}
                	
             }
           });    
        
        //Create the text field for reading decimal numbers.
        Fun.center(f1);
        
        // The "##0" pattern shows whole numbers without grouping, so the three-character limit in
        // ctrl_indik counts digits.
        DecimalFormat f_sifra_vt = new DecimalFormat("##0");
        
        w_sifra = new JFormattedTextField(f_sifra_vt);
        w_naziv = new JFormattedTextField(); 
        
        w_sifra.setValue(new Integer(0));
        w_naziv.setValue(new String(""));
        
        JLabel l_sifra = new JLabel(Fun.Convert("[ifra  : "));
        JLabel l_naziv = new JLabel(Fun.Convert("Naziv  : "));
        
        l_sifra.setLabelFor(w_sifra);
        l_naziv.setLabelFor(w_naziv);
        
        w_sifra.setToolTipText(Fun.Convert("[ifra "));
        w_naziv.setToolTipText(Fun.Convert("Naziv "));


        // Shows the code being edited. It is parsed from args[7], so a non-numeric value throws
        // here and the window is not built.
        w_sifra.setValue(new Integer(Integer.parseInt(args[7])));
        
        // created before the lookup so a missing record can be reported
        poruka = new JLabel(" ");
        
        // Loads the current name for this code and company. If no row matches, the name stays
        // empty and a red message is shown. Exceptions are printed and the form still opens.
        try {
	       String  sql         =   "select * from tjbiljeznik         " +
	                               "where sifbilj = ?        " +
	                               "and poduzece  = ?";
	
	       PreparedStatement   stmt_read = con.prepareStatement(sql);  
	       stmt_read.setInt(1, Integer.parseInt(args[7]));
	       stmt_read.setInt(2, Integer.parseInt(w_poduzece));
	       ResultSet rs            = stmt_read.executeQuery() ;
	         
	       if (rs.next())
	       {
	   
	         w_naziv.setValue(rs.getString("nazbilj"));
	         	         
	       }   
	       else
	       {
	    	   poruka.setForeground(Color.red) ;
	           poruka.setText(Fun.Convert("Podatak misteriozno nestao !! "));
	       }
		          
		   rs.close();	          
		   stmt_read.close();		   
	     }
	   catch (Exception sqle)
	   {
	       sqle.printStackTrace();
           System.out.println(sqle.getMessage());
	   }        
        
		// The code identifies the row, so it is read-only, and only the name can change.
		w_sifra.setEditable(false);
        w_sifra.setColumns(5);
		w_naziv.setColumns(60);
		

		// Whenever the read-only code field gains focus, focus moves on to the name field, so
		// tabbing or clicking lands where editing is possible.
		w_sifra.addFocusListener(new FocusAdapter() {
			  public void focusGained(FocusEvent e)
			  {
			      w_naziv.requestFocus();	   
			  }
			});		
		
        // Red is the colour for the messages that follow. A successful update switches it to dark
        // green.
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
          
        //Lay out the text controls and the labels.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);
        
        // Labels sit in column 0 anchored right and fields in column 1 anchored left, on rows 0
        // and 1.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;                       //reset to default
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifra, c);
        textControlsPane.add(l_sifra);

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
        gridbag.setConstraints(w_sifra, c);
        textControlsPane.add(w_sifra);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_naziv, c);
        textControlsPane.add(w_naziv);        
                
        // The message label spans the remaining columns. Row 14 just places it below the two field
        // rows, since empty rows take no height.
        c.gridwidth=GridBagConstraints.REMAINDER; 
         		
        c.anchor=GridBagConstraints.CENTER;
        c.gridx=0;
        c.gridy=14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
             
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                   BorderFactory.createTitledBorder(""),
                                   BorderFactory.createEmptyBorder(5,5,5,5)));  
                 
        //Lay out the text controls pane vertically.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
         
        //Button pane.
        JPanel p = new JPanel();
       
        wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
      
        // Mnemonic keys O, C and H for OK, Clear and help.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
    
        // set listeners 
        wok.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) 
          {
        	// Clears the previous message so only this attempt's result shows.
        	poruka.setText(" ");  
            if (ctrl_indik()){ 	  
                 	
        	  // The refresh runs and OK is disabled only when the update succeeded, so a failed
        	  // edit can be retried in this window.
        	  if (!upd_indik()) return;
        	  
        	  if(parent != null) parent.pomrefresh();
        	  
        	   // Once an update succeeds, OK is disabled for the rest of this window's life, so
        	   // the same change cannot be sent twice.
        	   wok.setEnabled(false);
        	 	
            }  
         }
       });
       
        // Clear calls clear_data, which leaves both fields untouched in this window.
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) 
             {
                clear_data();
             } 	
        });
        
        whelp.addActionListener(new ActionListener() {
          	  public void actionPerformed(ActionEvent A)
          	  {
          		String pp = helpDirectory + "/" + w_prghelp + ".pdf" ;
          	    String[] ppp = { pp };
          		try { Fun.run(ppp);  }
          		catch (Exception e) {e.printStackTrace();}  
          	  }
              });  
        
               
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
       
         
        //Put everything together. 
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
        Fun.center(this);
  }
    /**
     * Required by ActionListener but empty. The buttons use their own listeners.
     */
    public void actionPerformed(ActionEvent e) 
    {

    }
    
    /**
     * Does nothing except return true, so Clear has no visible effect here.
     */
    private boolean clear_data() {
        
    	    return true ;
    }	
    /**
     * Same checks as the insert form, stopping at the first failure. The code field is set from
     * args[7] and cannot be edited, so the code checks fail only for the value passed in. For
     * example, args[7] "1234" shows as "1234", which has four characters, so no change can be
     * saved.
     */
    private boolean ctrl_indik() {
        if (w_sifra.getText().trim().length() == 0){
            w_sifra.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre je obavezan")) ;
            return false;
        }  
        if (w_sifra.getText().trim().compareTo("0") == 0){
            w_sifra.requestFocus();
            poruka.setText(Fun.Convert("\u0160ifra ne mo`e biti 0 !")) ;
            return false;
        }  
        if (w_sifra.getText().trim().length() > 3){
            w_sifra.requestFocus();
            poruka.setText(Fun.Convert("\u0160ifra smije imati najvi{e 3 znamenki")) ;
            return false;
        }
        if (w_naziv.getText().trim().length() == 0){
            w_naziv.requestFocus();
            poruka.setText(Fun.Convert("Naziv je obavezan")) ;
            return false;
        }
       

        return true ;
    }
    
    /**
     * Binds the name, the trimmed code and the company in placeholder order, then shows a dark
     * green message and returns true. Any exception is printed, shows a red error and returns
     * false.
     */
    private boolean upd_indik() {			
		try{    
        PreparedStatement stmt = con.prepareStatement("update tjbiljeznik  " +
        		        "set nazbilj =  ?  " +
        		        "where              " +
        		        "sifbilj  = ?" +
        		        "     and   poduzece = ?"   
        		        );
        
       		 stmt.setString(1, w_naziv.getText());
       		 // The code text is trimmed before parsing here, while the constructor's lookup parses
       		 // args[7] directly.
       		 stmt.setInt(2, Integer.parseInt(w_sifra.getText().trim()));
       		 stmt.setInt(3, Integer.parseInt(w_poduzece));
       		 
       		 stmt.executeUpdate();
       		
       		 stmt.close();
       		    		 
       		 poruka.setForeground(Color.green.darker()) ;
       		 poruka.setText("Podaci promijenjeni ");
       	
		}catch (Exception sqle){
			sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Gre{ka: podaci nisu promijenjeni !! "));
            return false;
 	   }
		
		    return true;
	}
  /**
   * Entry point that also takes the parent window. It is not a JVM launch method and must be
   * called directly.
   */
  public static void main(String[] args,Sk01p04 prnt)
  {
    Sk01p04_2 tf = new Sk01p04_2(args,prnt);
      tf.setVisible(true);
   }
  
}
