/*
 * Shows a form for changing the name of one existing work type in table i_tradovi, picked by the
 * code in args[7] together with the company in args[0]. The constructor loads the same settings as
 * the add form and opens a JDBC connection kept in con. It then reads the stored name for that
 * code into the name field and locks the code field so the key cannot change. OK validates only
 * the name through ctrl_plac, then upd_sifplac rewrites nazrad for that code and company, and the
 * parent window is asked to refresh. Clear empties the name, and Help passes the path of a PDF
 * named after w_prghelp to Fun.run.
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

public class In02p01_2 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF, used by the Help button as helpDirectory + "/" + this value +
	 * ".pdf".
	 */
	public String w_prghelp     = "In02p01_2";	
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
	 * Opened in the constructor, used for the initial read of the row and by upd_sifplac, and
	 * closed when the window closes.
	 */
	public Connection con;       
	public String w_poduzece    = "0";
	public String w_nivo        = "0";
	public String w_skladiste   = "0";
	public String w_trgovina    = "0";
	public String w_godina      = "0";
	public String w_status      = "0";
	public String w_operater    = "";
 
    protected JLabel      poruka ;
    public    String      werrmsg = "";   
    public    JFormattedTextField w_sifplan ;
    public    JFormattedTextField w_nazplan ;
    In02p01_2 f1                   ;
    /**
     * Opening window; when it is not null, its pomrefresh runs after each OK press whose
     * validation passes.
     */
    In02p01 parent = null; 
    JButton wok = null;
       
    /**
     * Precondition: args needs at least eight elements. args[0] to args[6] fill w_poduzece through
     * w_operater, and args[7] is the code to edit. That code is parsed outside any try, so a
     * non-numeric value throws a NumberFormatException out of the constructor.
     */
    public In02p01_2(String[] args, In02p01 prnt) throws ParseException {

      super.setTitle("Mijenjanje vrste radova"); 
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
      
 	  try {
		// A failure to load the settings is only printed, so the reads below still run, with "N/A"
		// passed as each key's default.
		IniXml.IniXml();
	  } 
	  catch (Exception ep) {ep.printStackTrace();}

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
   		 // Loading the driver class by its configured name lets it register before DriverManager
   		 // resolves dbUrl; a failure is printed and leaves con unset.
   		 Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
   	  } 
   	  catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
   	  }
       // Closing the window releases the connection, and any exception from close, including a
       // null con, is discarded without a message.
       f1.addWindowListener(new WindowAdapter() {  
	       public void windowClosing(WindowEvent e) {
	        
             try {
      		 con.close();
       	  } 
       	  catch(Exception sqle) { }
	       }
       });

     	// Same formats as the add form: whole-number code without grouping, and a name mask whose
     	// '*' positions accept any character and pad with spaces.
     	DecimalFormat f_sifpla = new DecimalFormat("#####0")                                           ; 
      	MaskFormatter f_nazplan =  
        	                  new MaskFormatter(
   	                            "**************************************************************************************************************************************************************************");

      	w_sifplan = new JFormattedTextField(f_sifpla)                                                  ; 
      	w_nazplan = new JFormattedTextField(f_nazplan)                                                 ;

    	// The code field shows the code being edited, so args[7] "15" shows 15.
    	w_sifplan.setValue(new Integer(Integer.parseInt(args[7])))                                     ; 
        w_nazplan.setValue(new String(""))                                                             ; 	

		JLabel l_sifplan = new JLabel(Fun.Convert("[ifra radova "))                                      ;
		JLabel l_nazplan = new JLabel(Fun.Convert("Naziv radova "))                                      ;
       
        l_sifplan.setLabelFor(w_sifplan)                                                               ; 
        l_nazplan.setLabelFor(w_nazplan)                                                               ;

        w_sifplan.setToolTipText(Fun.Convert("[ifra radova "))                                           ;
        w_nazplan.setToolTipText(Fun.Convert("Naziv radova "))                                           ;

        w_sifplan.setColumns(6)                                                                        ;
        w_nazplan.setColumns(35)                                                                       ;

        poruka = new JLabel(" ")                                                                       ;
        poruka.setHorizontalAlignment(SwingConstants.CENTER)                                           ;
        poruka.setForeground(Color.red)                                                                ; 
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0))                                  ;
	   
        // Reads the stored row so the name field starts with the current name. If no row matches
        // the code and company, the field stays empty and a red message is shown. Any exception is
        // printed and construction continues.
        try {
			  String sql = "select * from i_tradovi         "+
			  "where sifrad = ?        "+
			  "and poduzece  = ?"    ;

			  PreparedStatement stmt_read = con.prepareStatement(sql) ;
			  stmt_read.setInt(1, Integer.parseInt(args[7].trim()))   ;
			  stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim())) ;
			  ResultSet rs           = stmt_read.executeQuery()     ;  

			  if (rs.next()) {
			      w_nazplan.setValue(Fun.myGetString(rs,"nazrad"))  ;
			   } else {
			 	  poruka.setForeground(Color.red)            ;   
			  	  poruka.setText(Fun.Convert("Vrsta radova misteriozno nestala  !! ")) ;  
			   }
			   rs.close()         ;
			   stmt_read.close()  ; 
     	 } 
    	  catch(Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
    	  } 
    // The code is made read-only and disabled so the key stays fixed, because upd_sifplac takes
    // the field's text for its WHERE clause.
    w_sifplan.setEditable(false)              ;
    w_sifplan.setEnabled(false)               ;
    	
       // prvi ZONA
        JPanel textControlsPane = new JPanel()                                                   ;
        GridBagLayout gridbag   = new GridBagLayout()                                            ;
        GridBagConstraints c    = new GridBagConstraints()                                       ;

        textControlsPane.setLayout(gridbag)                                                      ;
        // Same grid as the add form: labels anchored EAST in column 0 and fields anchored WEST in
        // column 1. setConstraints copies c, so reusing it per cell is fine.
        c.anchor =GridBagConstraints.EAST                                                        ;
        c.fill = GridBagConstraints.NONE                                                         ;  
    	c.weightx =  0.0                                                                        ;
    	c.weighty =  0.0                                                                        ;
    	c.insets.top = 5                                                                        ;
        c.gridx = 0                                                                            ;
    	c.gridy = 0                                                                            ;
    	c.gridwidth = 1                                                                        ;
    	c.gridheight = 1                                                                       ;
    	gridbag.setConstraints(l_sifplan,c)                                                    ;
    	textControlsPane.add(l_sifplan)                                                        ; 

    	c.gridx = 0                                                                            ;
        c.gridy = 1                                                                            ;
        c.gridwidth  = 1                                                                       ;
        c.gridheight = 1                                                                       ;
        gridbag.setConstraints(l_nazplan, c)                                                   ;
        textControlsPane.add(l_nazplan)                                                       ; 

     	c.anchor = GridBagConstraints.WEST                                                     ;
    	c.gridx = 1                                                                            ;
    	c.gridy = 0                                                                            ;
    	c.gridwidth = 1                                                                        ;
    	c.gridheight = 1                                                                       ;
    	gridbag.setConstraints(w_sifplan,c)                                                    ;
    	textControlsPane.add(w_sifplan)                                                        ;
     
    	c.gridx = 1                                                                            ;
        c.gridy = 1                                                                            ;
        c.gridwidth  = 1                                                                       ;
        c.gridheight = 1                                                                       ;
        gridbag.setConstraints(w_nazplan, c)                                                   ;
        textControlsPane.add(w_nazplan)                                                       ;

    	// The message spans the remaining columns, and gridy 14 only places it below the two field
    	// rows, since the empty rows in between get no height.
    	c.gridwidth = GridBagConstraints.REMAINDER                                              ;
        c.anchor =GridBagConstraints.CENTER                                                    ; 
    	c.gridx = 0                                                                            ; 
        c.gridy = 14                                                                           ;
        gridbag.setConstraints(poruka, c)                                                      ;
        textControlsPane.add(poruka)                                                           ; 
 
        
    	  
    	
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
        
        wok  = new JButton("OK");
        JButton wcancel  = new JButton(Fun.Convert("Clear"));
        JButton whelp  = new JButton(Fun.Convert("Pomo}"));

		    // The mnemonics let Alt+O, Alt+C and Alt+H press OK, Clear and Help.
		    wok.setMnemonic(KeyEvent.VK_O);
		    wcancel.setMnemonic(KeyEvent.VK_C);
		    whelp.setMnemonic(KeyEvent.VK_H);
		    
		    // OK blanks the message and checks the name. The update and then the parent refresh
		    // run only when ctrl_plac passes; the refresh does not depend on upd_sifplac's result.
		    wok.addActionListener(new ActionListener() { 
		      public void actionPerformed(ActionEvent e) {
		    	poruka.setText(" ");
    		    if (ctrl_plac()) { 
      		        upd_sifplac();
      		        if (parent != null)  { 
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
		    
		    // Help passes one path, for example "help/In02p01_2.pdf" for helpDirectory "help", to
		    // Fun.run; exceptions are only printed.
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
		    
                p.add(wok)    ;  
                p.add(wcancel)     ;
                p.add(whelp);

                // The buttons sit side by side in the order they were added.
                BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
                p.setLayout(leftBox1);

        // The form panel is stacked above the button row, and the window is centered once its
        // content is set.
        JPanel contentPane = new JPanel()                                              ;
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
                        contentPane.setLayout(box)                                     ;
                        contentPane.add(leftPane)                                      ;
                        contentPane.add(p)                                             ;
   		setContentPane(contentPane)                                                    ;
   		Fun.center(this)                                                               ;
	}
      
  /**
   * Left empty; each button has its own anonymous listener, and the frame is not registered on any
   * of them.
   */
  public void actionPerformed(ActionEvent e) {   
  }
  
  /**
   * The disabled code field keeps its value, so a following OK still updates the loaded row.
   */
  private boolean  clear_data()  {
	w_nazplan.setValue(new String(""))  ;
	return true                         ;
  }
  /**
   * Only the name is checked, because the code field cannot be edited here. Trimming turns an
   * untouched mask field, which is full of placeholder spaces, into length 0, so a blank name is
   * caught.
   */
  private boolean  ctrl_plac()  { 
	    if   (w_nazplan.getText().trim().length() == 0) { 
	   	    w_nazplan.requestFocus()                                   ;             
			poruka.setText(Fun.Convert("Naziv radova je  obavezan"))        ;
	        return false                                               ;     
	    }		  
	    return true                                                    ;  
  }
  
  /**
   * Writes the trimmed name into nazrad of the row whose sifrad and poduzece match the locked code
   * and the company. The parameters are bound in placeholder order: name, code, company. Any
   * exception, from SQL or from parsing, is printed and the method returns false; otherwise it
   * shows the confirmation and returns true.
   */
  private boolean upd_sifplac() {   
  
   try {
    PreparedStatement stmt = con.prepareStatement("update i_tradovi  " +
    		                      "set nazrad =  ?  where              " +
    		                      "sifrad  = ? "+
    		                      "    and   poduzece = ?");    
    stmt.setString(1,  w_nazplan.getText().trim())   ;
    stmt.setInt(2, Integer.parseInt(w_sifplan.getText().trim())) ;
    stmt.setInt(3, Integer.parseInt(w_poduzece.trim()))          ;
    stmt.executeUpdate()                      ;
    poruka.setText("Podaci promjenjeni ! ")   ;
    stmt.close()                              ;
    return true                               ;
    }
    catch (Exception sqle) {
    	   sqle.printStackTrace()                     ;
           System.out.println(sqle.getMessage())      ;
   	}
    return false    ;
 }
  
  /**
   * This is not a JVM entry point, since the launcher only calls main(String[]). It builds the
   * edit frame with the given args, including the code in args[7], and the parent, then shows it.
   */
  public static void main(String[] args, In02p01 prnt) throws ParseException { 

      In02p01_2 tf = new In02p01_2(args, prnt) ;
      tf.setVisible(true) ;

   }
 
}
