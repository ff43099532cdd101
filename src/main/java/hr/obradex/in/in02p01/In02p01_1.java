/*
 * Shows a small form for adding one work-type row, made of a numeric code and a name, to table
 * i_tradovi for the company given in args[0]. The constructor loads settings through IniXml, opens
 * a JDBC connection kept in con, and builds two input fields, a message label and three buttons.
 * It also registers a listener that closes con when the window closes. Pressing OK runs ctrl_plac
 * to validate the fields and then ins_sifplac, which looks the code up for that company and
 * inserts only when no row exists; the parent window is then asked to refresh. Clear resets both
 * fields, and Help hands the path of a PDF named after w_prghelp to Fun.run.
 */
package hr.obradex.in.in02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class In02p01_1 extends MyJFrame implements ActionListener  {
	/**
	 * Base name of the help PDF; the Help button builds helpDirectory + "/" + this value + ".pdf"
	 * from it.
	 */
	public String w_prghelp     = "In02p01_1";	
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver= "";
	public String dbUrl = "";
	public String dbUser= "";
	public String dbPassword= "";
	/**
	 * Opened once in the constructor, used by ins_sifplac for both the lookup and the insert, and
	 * closed by the window-closing listener; it stays null if opening fails.
	 */
	public Connection con;       
	/**
	 * Company number as text, copied from args[0]; every query parses it with Integer.parseInt, so
	 * it must hold a whole number.
	 */
	public String w_poduzece    = "0";
	public String w_nivo        = "0";
	public String w_skladiste   = "0";
	public String w_trgovina    = "0";
	public String w_godina      = "0";
	public String w_status      = "0";
	public String w_operater    = "";
	 
      /**
       * Status line under the fields: validation errors and a duplicate code are shown in red, a
       * successful insert in dark green, and OK resets it to a single space before validating.
       */
      protected JLabel      poruka ;
      public    String      werrmsg = "";   
      public    JFormattedTextField w_sifplan ;
      public    JFormattedTextField w_nazplan ;
      /**
       * Alias of this, used while the constructor sizes and centers the window and attaches the
       * window listener.
       */
      In02p01_1 f1                   ;
      /**
       * Opening window; when it is not null, its pomrefresh is called after each OK press whose
       * validation passes.
       */
      In02p01 parent = null; 
  
     /**
      * Precondition: args needs at least seven elements, copied in order into w_poduzece through
      * w_operater, or an ArrayIndexOutOfBoundsException is thrown before any component exists; the
      * declared ParseException comes from the MaskFormatter constructor.
      */
     public In02p01_1(String[] args,In02p01 prnt) throws ParseException { 

    	  super.setTitle("Dodavanje nove vrste radova"); 
    	  parent = prnt;
    	  f1 = this;
    	  f1.setSize(550,240);
    	  Fun.center(f1);
          
    	  w_poduzece  = args[0];
          w_nivo      = args[1]; 
          w_skladiste = args[2]; 
          w_trgovina  = args[3]; 
          w_godina    = args[4];
          w_status    = args[5];
          w_operater  = args[6];  
          
         	// Učitava parametre konfiguracije
  		try {
  			// A failure to load is only printed, so the reads below still run.
  			IniXml.IniXml();
  		} catch (Exception ep) {ep.printStackTrace();}
  		// Each setting is fetched with "N/A" passed as the default for a missing key, so, for
  		// example, a missing helpDirectory gives a help path of "N/A/In02p01_1.pdf".
  		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
  		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
  		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
  		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
  		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  		dbUser = IniXml.opcije.get("dbUser", "N/A");
  		dbPassword = IniXml.opcije.get("dbPassword", "N/A");  		 
  	  
    	try {
    		 String databaseDriverName = dbDriver;
    		 // Loading the driver class by its configured name lets it register with DriverManager
    		 // before getConnection picks a driver for dbUrl; any failure here or in getConnection
    		 // is printed and leaves con unset.
    		 Class.forName(databaseDriverName).newInstance();
                 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       	  } 
    	  catch(Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
    	  }
        // Closing the window releases the connection; any exception from close, including the one
        // raised when con is null, is printed rather than thrown.
        f1.addWindowListener(new WindowAdapter() {  
	       public void windowClosing(WindowEvent e) {
	        
               try {
	      		 con.close();
	       	  } 
	    	  catch(Exception sqle) {
	             sqle.printStackTrace();
	             System.out.println(sqle.getMessage());
	    	  }
	             }
	       });
  
      	// The pattern "#####0" shows whole numbers with no grouping separator and at least one
      	// digit, so the starting value shows as "0".
      	DecimalFormat f_sifpla = new DecimalFormat("#####0")                                           ; 
      	// Each '*' in a MaskFormatter mask accepts any character, so the mask length caps the name
      	// length; unused positions show the default placeholder, a space, which is why the name
      	// text is trimmed before it is checked or stored.
      	MaskFormatter f_nazplan =  
        	                  new MaskFormatter(
   	                            "**************************************************************************************************************************************************************************")       ;
      	
      	w_sifplan = new JFormattedTextField(f_sifpla)                                                  ; 
      	w_nazplan = new JFormattedTextField(f_nazplan)                                                 ;
       
      	// The code field starts at 0, which ctrl_plac rejects, so the user has to type a code
      	// before OK can insert.
      	w_sifplan.setValue(new Integer(0))                                                             ; 
        w_nazplan.setValue(new String(""))                                                             ; 	

        JLabel l_sifplan = new JLabel(Fun.Convert("[ifra radova "))                                      ;
        JLabel l_nazplan = new JLabel(Fun.Convert("Naziv radova "))                                      ;

        l_sifplan.setLabelFor(w_sifplan)                                                               ; 
        l_nazplan.setLabelFor(w_nazplan)                                                               ;   

        w_sifplan.setToolTipText(Fun.Convert("[ifra radova"))                                            ;
        w_nazplan.setToolTipText(Fun.Convert("Naziv radova"))                                            ; 
     	
        w_sifplan.setColumns(6)                                                                        ;   
        w_nazplan.setColumns(35)                                                                       ; 
        poruka = new JLabel(" ")                                                                       ;
        poruka.setHorizontalAlignment(SwingConstants.CENTER)                                           ;
        poruka.setForeground(Color.red)                                                                ; 
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0))                                  ;
    	
       //---------------------------------------- prvi ZONA-----------------------------------------
        JPanel textControlsPane = new JPanel()                                                   ;
        GridBagLayout gridbag   = new GridBagLayout()                                            ;
        GridBagConstraints c    = new GridBagConstraints()                                       ;
       
        textControlsPane.setLayout(gridbag)                                                      ;

        // One constraints object serves every cell; GridBagLayout.setConstraints stores a copy, so
        // changing c afterwards does not move components already placed. The top inset of 5 set
        // here carries over to every later cell.
        c.anchor =GridBagConstraints.EAST                                                       ;
        c.fill = GridBagConstraints.NONE                                                         ;  
    	c.weightx =  0.0                                                                        ;
    	c.weighty =  0.0                                                                        ;
    	c.insets.top = 5                                                                        ;
        // Column 0 holds the labels pushed right (EAST) and column 1 holds the fields pushed left
        // (WEST), so each label sits directly beside its field in rows 0 and 1.
        c.gridx = 0                                                                            ;
    	c.gridy = 0                                                                            ;
    	c.gridwidth = 1                                                                        ;
    	c.gridheight = 1                                                                       ;
    	gridbag.setConstraints(l_sifplan,c)                                                      ;
    	textControlsPane.add(l_sifplan)                                                          ; 

    	c.gridx = 0                                                                              ;
        c.gridy = 1                                                                              ;
        c.gridwidth  = 1                                                                         ;
        c.gridheight = 1                                                                         ;
        gridbag.setConstraints(l_nazplan, c)                                                     ;
        textControlsPane.add(l_nazplan)                                                          ; 

    	
    	c.anchor = GridBagConstraints.WEST                                                        ;
    	c.gridx = 1                                                                             ;
    	c.gridy = 0                                                                             ;
    	c.gridwidth = 1                                                                         ;
    	c.gridheight = 1                                                                        ;
    	gridbag.setConstraints(w_sifplan,c)                                                       ;
    	textControlsPane.add(w_sifplan)                                                           ;
     
    	c.gridx = 1                                                                             ;
        c.gridy = 1                                                                             ;
        c.gridwidth  = 1                                                                        ;
        c.gridheight = 1                                                                        ;
        gridbag.setConstraints(w_nazplan, c)                                                    ;
        textControlsPane.add(w_nazplan)                                                         ;
        
        // REMAINDER lets the message span the rest of the row; gridy 14 only places it below rows
        // 0 and 1, because GridBagLayout gives the empty rows in between no height.
        c.gridwidth = GridBagConstraints.REMAINDER                                              ;
        c.anchor =GridBagConstraints.CENTER                                                     ; 
    	c.gridx = 0                                                                             ; 
        c.gridy = 14                                                                            ;
        gridbag.setConstraints(poruka, c)                                                       ;
        textControlsPane.add(poruka)                                                            ; 
 
       
    	
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
        JPanel leftPane = new JPanel();
  
      	//Prva zona
        
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		      leftPane.setLayout(leftBox);
		      leftPane.add(textControlsPane);
        
                //Druga zona
                
                JPanel p = new JPanel();
      
                      		JButton wok  = new JButton("OK");
       	            		JButton wcancel  = new JButton(Fun.Convert("Clear"));
       	            		JButton whelp  = new JButton(Fun.Convert("Pomo}"));
 
      	            		
      	        		    // The mnemonics let Alt+O, Alt+C and Alt+H press OK, Clear and Help.
      	        		    wok.setMnemonic(KeyEvent.VK_O);
      	        		    wcancel.setMnemonic(KeyEvent.VK_C);
      	        		    whelp.setMnemonic(KeyEvent.VK_H);
      	        		    
      	        		    // OK first blanks the message and then validates. The insert runs only
      	        		    // when ctrl_plac passes, and the parent refresh follows the insert
      	        		    // attempt whatever ins_sifplac returned.
      	        		    wok.addActionListener(new ActionListener() { 
      	        		      public void actionPerformed(ActionEvent e) {
      	        		    	poruka.setText(" ");
          	        		    if (ctrl_plac()) { 
            	        		        ins_sifplac();
            	        		        if (parent != null) {
                	        		    parent.pomrefresh();
            	        		        }
            	        		}
      	        		      }
      	        		    });	
 
      	        		    wcancel.addActionListener(new ActionListener() { 
      	        		      public void actionPerformed(ActionEvent e) {
      	        		    	  clear_data();
      	        		      }
      	        		    });	
      	        		    
      	        		    // Help builds a single path, for example helpDirectory "help" gives
      	        		    // "help/In02p01_1.pdf", and passes it to Fun.run as a one-element
      	        		    // array; any exception is only printed.
      	        		    whelp.addActionListener(new ActionListener() { 
        	        		      public void actionPerformed(ActionEvent A) {
        	        			     String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        	        				 try {
        	            				 Fun.run(ppp);
        	            			    } catch (Exception e) {
        	            					e.printStackTrace();
        	            			    }
        	        		      }
        	        		    });	
       	            		 
       			            
                		p.add(wok)     ;  
                		p.add(wcancel)     ;
                		p.add(whelp);
                		// The X_AXIS BoxLayout lays the three buttons side by side in the order
                		// they were added.
                		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
       			        p.setLayout(leftBox1);
       			    
       	    // A vertical BoxLayout stacks the bordered form panel above the button row.
       	    JPanel contentPane = new JPanel()                                              ;
       	           BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS)            ;
       	           contentPane.setLayout(box)                                              ;
            	   contentPane.add(leftPane)                                               ;
            	   contentPane.add(p)                                                      ; 
        setContentPane(contentPane)                                                        ;
        Fun.center(this)                                                                   ;
      }
 
 
	    /**
	     * Required by ActionListener and left empty; each button has its own anonymous listener,
	     * and the frame is not registered on any of them.
	     */
	    public void actionPerformed(ActionEvent e) {   
	    }
  /**
   * Puts both fields back to their starting values, code 0 and an empty name; it returns true in
   * every case.
   */
  private boolean  clear_data()  {
		w_sifplan.setValue(new Integer(0))                  ;
		w_nazplan.setValue(new String(""))                  ;
		return true                                         ;
  }
  /**
   * The checks run in this order and stop at the first failure, which moves focus to the failing
   * field and shows its message: empty code, code exactly "0", code longer than four characters,
   * empty name. For example, "12345" has length 5 and is rejected, while "1234" passes the code
   * checks.
   */
  private boolean  ctrl_plac()  {  
    if   (w_sifplan.getText().trim().length() == 0) { 
   	    w_sifplan.requestFocus()                         ;             
		poruka.setText(Fun.Convert("Unos {ifre je obavezan"))   ;
    	return false                                     ;  
    }		  
    // Here compareTo(...) == 0 is a plain string equality test on the trimmed text.
    if   (w_sifplan.getText().trim().compareTo("0") == 0) { 
   	    w_sifplan.requestFocus()                         ;             
		poruka.setText(Fun.Convert("[ifra  ne mo`e biti 0 !"))   ;
    	return false                                     ;  
    }		  
    if   (w_sifplan.getText().trim().length() > 4) { 
   	    w_sifplan.requestFocus()            ;             
		poruka.setText(Fun.Convert("[ifra smije imati najvi{e 4 znamenke"))   ;
    	return false                                     ;  
    }		  
    if   (w_nazplan.getText().trim().length() == 0) { 
   	    w_nazplan.requestFocus()                                   ;             
		poruka.setText(Fun.Convert("Naziv je obavezan"))   ;
        return false                                               ;     
    }		  

    return true                                                    ;  
  }
  
  // Upis nove vrste radova, ako šifra još ne postoji
  private boolean ins_sifplac()  { 
     // The lookup and the insert share the key pair of company number and code. Every exception,
     // including a NumberFormatException from parsing, ends in the catch below, which prints it
     // and returns false.
     try {
    	 
     PreparedStatement stmt = 
             con.prepareStatement("insert into i_tradovi "    +
                                  "(poduzece, sifrad, nazrad)  values (?,?,?)")    ;    
 
     String sql = "select nazrad from i_tradovi "+
                  "where  sifrad = ? and "  +
                  "poduzece = ?"               ;
     PreparedStatement stmt_read = con.prepareStatement(sql)      ;
     // The lookup binds the trimmed code and company, so code "15" and company "3" select rows
     // with sifrad 15 and poduzece 3.
     stmt_read.setInt( 1, Integer.parseInt(w_sifplan.getText().trim()) );
     stmt_read.setInt( 2, Integer.parseInt(w_poduzece.trim()) )   ;
     ResultSet rs           = stmt_read.executeQuery()            ;  
     // A matching row means the code is already taken for this company, so the insert is skipped
     // and the form keeps its values for the user to change the code.
     if (rs.next()) {
    	    // Red is set again because an earlier successful insert leaves the label dark green.
    	    poruka.setForeground(Color.red)               ;   
    	    poruka.setText(Fun.Convert("\u0160ifra ve} postoji !! "))        ;  
            stmt_read.close()                             ; 
            return false                                  ;
     }
    
     // The parameters follow the column list (poduzece, sifrad, nazrad).
     stmt.setInt   ( 1,(Integer.parseInt(w_poduzece)) )   ;
     stmt.setInt   ( 2,(Integer.parseInt(w_sifplan.getText())) );
     stmt.setString( 3, w_nazplan.getText().trim()  );  
     stmt.executeUpdate()                                 ;
     // On success the message turns dark green, clear_data resets the fields to 0 and an empty
     // name, and focus returns to the code field for the next entry.
     poruka.setForeground(Color.green.darker())           ;
     poruka.setText("Podaci dodani")                      ;
     stmt_read.close()                                    ;  
     clear_data()                                         ;
     w_sifplan.requestFocus()                             ;
     return true                                     ;
     }
     
    catch (Exception sqle) {
             sqle.printStackTrace()                        ;
             System.out.println(sqle.getMessage())         ;
    	     return false                                       ;
    	  }
    	  
    
  }

  /**
   * This is not a JVM entry point, because the launcher only calls main(String[]). It is a static
   * helper that builds the frame with the given args and parent and shows it.
   */
  public static void main(String[] args,In02p01 prnt) throws ParseException { 

      In02p01_1 tf = new In02p01_1(args,prnt) ;
      tf.setVisible(true)                                         ;

   }
}
