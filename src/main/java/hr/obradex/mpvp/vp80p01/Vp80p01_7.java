/*
 * Shows a small window that copies every row of one posting scheme in table tshema_gk into a new
 * scheme code and name, within the same company and year. The constructor reads connection
 * settings through IniXml, opens a JDBC connection kept in con for the window's lifetime, and
 * fills the target code and name from the caller's arguments, leaving the user to enter the source
 * code. Pressing OK first runs ctrl_plac, which checks the inputs and then the database. Only if
 * those checks pass does it run upd_tshema's INSERT ... SELECT, after which the parent window is
 * refreshed. Closing the window closes the connection.
 */
package hr.obradex.mpvp.vp80p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaGki_Combo;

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
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp80p01_7 extends MyJFrame implements ActionListener  {                                                                                                              
   private NumberFormat cijeli_brojevi ;         
                                      
   /**
    * Base name of the help PDF; the Help button opens helpDirectory + "/" + this + ".pdf".
    */
   public  String w_prghelp          = "Vp80p01_7" ;
   public  String helpDirectory      = "" ;
   public  String databaseDirectory  = "" ;
   public  String sNameOfPdf         = "" ;
   
   public  String acrobatpath        =  "" ;  
   public  String pdfDirectory       =  ""  ;  
   public  String dbDriver           =  "" ; 
   public  String dbUrl              =  "" ; 
   public  String dbUser             =  "" ; 
   public  String dbPassword         =  "" ;
   
   /**
    * Opened once in the constructor and shared by ctrl_plac and upd_tshema; the window-closing
    * handler closes it.
    */
   public  Connection con     ;

   /**
    * Caller context taken from args[0] to args[6]. These values are kept as strings and parsed
    * with Integer.parseInt each time they are bound into a statement, so w_poduzece and w_godina
    * must hold digits.
    */
   public  String w_poduzece         = "0"  ;
   public  String w_nivo             = "0"  ;
   public  String w_skladiste        = "0"  ;   
   public  String w_trgovina         = "0"  ;
   public  String w_godina           = "0"  ;
   public  String w_status           = "0"  ;  
   public  String w_operater         = ""   ;
   
   protected  JLabel poruka          ;   
   public     String werrmsg         = "";

   /**
    * w_sifplac holds the target code (read-only), w_sifras1 the source code typed by the user, and
    * w_nazplac the name given to the copied rows.
    */
   public  JFormattedTextField    w_sifplac         ;   
   public  JFormattedTextField    w_sifras1         ;   
   public  JFormattedTextField    w_nazplac         ;
      
   int      s_godina  = 0 ; 
   /**
    * Keeps the target code from args[7] so that Clear can put it back.
    */
   private Integer sifplac_preset = new Integer(0) ;
   
   public TshemaGki_Combo      Cshema   ;

  Vp80p01_7 f1;
  /**
   * Window that opened this one; its refresh is called after a successful copy.
   */
  Vp80p01_1 parent;

  /**
   * Kept as a field so the OK listener can disable its own button.
   */
  JButton  wok          = null;

  /**
   * Expects at least nine arguments: the seven context values, the target code in args[7] (it must
   * parse as an int) and the scheme name in args[8].
   */
  public Vp80p01_7( String[] args, Vp80p01_1 prnt ) {
        super.setTitle("Kopiranje iz sheme prošle godine")  ;       
        f1 = this;
        parent = prnt;
        f1.setSize(650, 240);
        Fun.center(f1);        
        
        w_poduzece          =  args[0];
        w_nivo              =  args[1];
        w_skladiste         =  args[2];   
        w_trgovina          =  args[3];
        w_godina            =  args[4];
        w_status            =  args[5];  
        w_operater          =  args[6];
        // Previous year; not used by the checks in ctrl_plac. Throws
        // NumberFormatException if args[4] is not numeric.
        s_godina            =  Integer.parseInt(w_godina)- 1  ;
          
        
        try {
             // A failure to load the settings is only printed, and construction carries on.
             IniXml.IniXml();
        } catch (Exception ep) {    ep.printStackTrace();   }                                
        
        // Each setting falls back to "N/A" when its key is missing.
        helpDirectory         = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");
                
        acrobatpath           = IniXml.opcije.get("acrobatpath",  "N/A");
        dbDriver              = IniXml.opcije.get("dbDriver", "N/A");       
        dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");       
        dbUser                = IniXml.opcije.get("dbUser", "N/A");       
        dbPassword            = IniXml.opcije.get("dbPassword", "N/A");       
                
        try {
              String databaseDriverName = dbDriver   ;
              // Loads the configured driver class before asking DriverManager for a connection;
              // any failure is printed and con is then left unset.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl ,  dbUser  , dbPassword );
        }    catch(Exception sqle) {            
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());              
        }          
                
      
        
        // Closes the connection when the window closes. Exceptions are ignored so that they cannot
        // stop the window from closing.
        f1.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {            
            try { con.close();  }
            catch (Exception e1) {} ;                                          
           }
        });  
        
         
      
          // Grouping is switched off so the fields show plain digits, such as 1234 rather than a
          // grouped 1,234. This matters because ctrl_plac and upd_tshema pass getText() straight
          // to Integer.parseInt, which would fail on a separator.
          cijeli_brojevi = NumberFormat.getIntegerInstance();
          cijeli_brojevi.setGroupingUsed(false);
                   
          
          w_sifplac    = new JFormattedTextField(cijeli_brojevi);
          w_sifras1    = new JFormattedTextField(cijeli_brojevi);
          w_nazplac    = new JFormattedTextField();
          
          
         
          w_sifplac.setValue(new Integer(0));
          w_sifras1.setValue(new Integer(0));
          w_nazplac.setValue(new String(""));                         
                  
  
              
            // The combo is given the source-code field together with the company and year.
            TshemaGki_Combo Cshema = new TshemaGki_Combo(w_sifras1, 25,w_poduzece,w_godina);

              
        
           JLabel l_sifplac    = new JLabel(Fun.Convert("[ifra sheme : ")  );
           JLabel l_sifras1    = new JLabel(Fun.Convert("Kopirati iz : ")  );     
           JLabel l_nazplac    = new JLabel(Fun.Convert("Naziv  : ")      );     
           
           l_sifplac.setLabelFor(w_sifplac);        
           l_nazplac.setLabelFor(w_nazplac);           
        
        
           w_sifplac.setToolTipText(Fun.Convert("[ifra sheme knjiženja")  );
           w_sifras1.setToolTipText(Fun.Convert("[ifra sheme iz koje ću pokupiti podatke")  );           
           w_nazplac.setToolTipText(Fun.Convert("Naziv sheme knjiženja")  );           
          
        
           sifplac_preset = new Integer(Integer.parseInt(args[7]));
           w_sifplac.setValue(sifplac_preset);
           w_nazplac.setValue(new String(args[8]));               
           
           // The caller fixes the target code. When this field gains focus, the listener below
           // passes focus on to the source field, so keyboard navigation skips it.
           w_sifplac.setEditable(false);
           w_sifplac.setColumns(5);    
           w_sifras1.setColumns(5);    
           w_nazplac.setColumns(40);    
           w_sifplac.addFocusListener(   new FocusAdapter() {    
                                           public void focusGained(FocusEvent e)
                                                        { w_sifras1.requestFocus();   }
                                        });   
            
  
        
            // Starts as a single space rather than empty text so the label keeps a line's height
            // in the layout; the OK handler resets it the same way.
            poruka = new JLabel(" ");
            poruka.setHorizontalAlignment(SwingConstants.CENTER);     
            poruka.setForeground(Color.red);    
            
            poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 
        

          JPanel textControlsPane         = new JPanel       ();
          GridBagLayout        gridbag    = new GridBagLayout();
          GridBagConstraints   c          = new GridBagConstraints();                               
          textControlsPane.setLayout(gridbag);                    
          
        
        c.anchor = GridBagConstraints.EAST     ;
        c.insets.top    = 5 ;
        c.fill          =  GridBagConstraints.NONE;
        c.weightx       =  0.0;
        c.weighty       =  0.0;
        
        c.gridx = 0;   c.gridy = 0;	 c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(l_sifplac      , c);textControlsPane.add(l_sifplac);
        c.gridx = 0;   c.gridy = 1;  c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(l_nazplac      , c);textControlsPane.add(l_nazplac);
        c.gridx = 0;   c.gridy = 2;  c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(l_sifras1      , c);textControlsPane.add(l_sifras1);

       
        c.anchor = GridBagConstraints.WEST    ;
        
        c.gridx = 1;   c.gridy = 0;  c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifplac      , c);textControlsPane.add(w_sifplac);
        c.gridx = 1;   c.gridy = 1;  c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_nazplac      , c);textControlsPane.add(w_nazplac);
        c.gridx = 1;   c.gridy = 2;  c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifras1        , c);textControlsPane.add(w_sifras1);

        
        // The combo sits in row 3, under the source-code field. After it, the constraints switch
        // to REMAINDER and CENTER so the message spans the full width.
        c.gridx = 1;   c.gridy = 3;  c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(Cshema      , c);textControlsPane.add(Cshema);
                       c.gridwidth = GridBagConstraints.REMAINDER;
         
                       c.anchor = GridBagConstraints.CENTER  ;
        
         // GridBagLayout gives the empty rows 4 to 13 no height, so a gridy of 14 just places the
         // message directly below the combo.
         c.gridx = 0;     c.gridy = 14; gridbag.setConstraints(poruka, c);  textControlsPane.add(poruka);
                        
        
        
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));
     

                                                           
      JPanel leftPane = new JPanel();
      
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS)  ;
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);
       
        JPanel p  = new JPanel(); 
              
              wok          = new JButton("OK");
        JButton wcancel    = new JButton(Fun.Convert("Clear"));              
        JButton whelp      = new JButton(Fun.Convert("Pomo}"));

       
        
               // Mnemonics give the shortcuts Alt+O, Alt+C and Alt+H.
               wok.setMnemonic(KeyEvent.VK_O);
               wcancel.setMnemonic(KeyEvent.VK_C);
               whelp.setMnemonic(KeyEvent.VK_H);
        
               // After a successful copy OK is disabled so the same scheme cannot be inserted
               // twice; Clear does not enable it again. When upd_tshema returns false an error
               // message is shown instead and OK stays enabled.
               wok.addActionListener(new ActionListener () {
            				   public void actionPerformed(ActionEvent e) {   
                                   // Clears the previous message so that text from an earlier
                                   // attempt does not linger next to a new result.
                                   poruka.setText(" ");
                                   if  ( ctrl_plac() ) {   
                                      if ( ! upd_tshema() ) {
                                         poruka.setForeground(Color.red);
                                         poruka.setText(Fun.Convert("Greška kod dodavanja sheme !!"));
                                         return;
                                      }
                                      // The parent is refreshed only after the insert has reported
                                      // success, so it reloads with the new scheme already in the
                                      // table.
                                      parent.refresh(); 
                                      poruka.setForeground(Color.green.darker());
                                      poruka.setText(Fun.Convert("Shema dodana !! ")); 
                                      wok.setEnabled(false);
                                   }
            				   }
            			    });
            
             wcancel.addActionListener(new ActionListener () {
        				    public void actionPerformed(ActionEvent e) {
        				       // clear_data empties the name, so the next OK press fails the name
        				       // check until a name is typed again.
        				       clear_data();
        				    }
        			      });
               
               whelp.addActionListener(new ActionListener() {
     	        	  public void actionPerformed(ActionEvent event){  
     	                    
     	                    // Fun.run is given a one-element array holding the PDF path; any
     	                    // exception is printed and the window stays open.
     	                    String[] ppp  = {helpDirectory   + "/" +  w_prghelp + ".pdf"};   	                    
     	                    try   {Fun.run(ppp);}     
                            catch (Exception e)  { e.printStackTrace(); }     	                    
     	        	  }    
     	           });
 
            p.add(wok);                  
            p.add(wcancel); 
            p.add(whelp); 	                      	              
            
            // The buttons are laid out in a horizontal row below the form panel.
            BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS)  ;
            p.setLayout(leftBox1);       
                                                          
            JPanel contentPane = new JPanel();
            BoxLayout  box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
            contentPane.setLayout(box);
            contentPane.add(leftPane);   
            contentPane.add(p);
            setContentPane(contentPane);  
            
            Fun.center(this);
        
      } 
      private String  parse_integer(String s_godina2)  {
          return null;
      }      
      /**
       * Satisfies the ActionListener interface; each button is handled by its own anonymous
       * listener.
       */
      public void actionPerformed(ActionEvent e) { }
      
      /**
       * Resets only the target code (to its preset value) and name; the source code and the
       * message stay as they were. Always returns true.
       */
      private boolean clear_data() {                                                                                
                                               
                   w_sifplac.setValue(sifplac_preset);
                   w_nazplac.setValue(new String(""));                         
                   
                   return true;
      }           
      
      /**
       * Runs five checks in order: the name is not blank, the source code is not blank, the source
       * code is at least 1, the target code is not taken, and the source scheme exists. The first
       * check that fails moves focus to the relevant field, shows a message and returns false. For
       * example, with the name "X", source 4 and target 12, it passes only if there is no redbr 1
       * row with sifras 12 and there is one with sifras 4.
       */
      private boolean ctrl_plac() {

             
          if 	(w_nazplac.getText().trim().length() == 0) 
          {	   
               w_nazplac.requestFocus(); 
               poruka.setText(Fun.Convert("Unon naziva sheme je obavezan !!")); 
               return false ; 
          }
          
          if 	(w_sifras1.getText().trim().length() == 0) 
          {	   
               w_sifras1.requestFocus(); 
               poruka.setText(Fun.Convert("Unon sheme iz koje kopiramo je obavezan !!")); 
               return false ; 
          }
          
          // Integer.parseInt throws NumberFormatException for text that is not all digits. That
          // exception is not caught here and leaves through the OK listener.
          if 	(  Integer.parseInt(w_sifras1.getText().trim() ) <    1) 
          {	   
                w_sifras1.requestFocus(); 
                poruka.setText(Fun.Convert("Šifra sheme mora biti veća od 0 !!")); 
                return false ; 
          }
          
          // The duplicate check looks for the new code in w_godina, the year the insert writes to.
          try      {                     
                 // A scheme counts as existing when it has its redbr 1 row with ozkni 2 for this
                 // company and year.
                 String sql =  "select nazivs from tshema_gk "    
                        + " where         poduzece =  ?  AND   godina   =  ?  and   ozkni = 2  "
                        +        "  AND   sifras   =  ?  AND   redbr    =  1 "  ;
          
                 PreparedStatement  stmt_read     = con.prepareStatement(sql);    
                 stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                 stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
                 stmt_read.setInt(3, Integer.parseInt(w_sifplac.getText().trim()));
                 ResultSet  rs            = stmt_read.executeQuery();                                            
                 if ( rs.next()  ) {                    
                                         
                                                w_nazplac.requestFocus();
                                                // Replaces the typed name with the name already
                                                // stored under the target code, so the user sees
                                                // which scheme holds it.
                                                w_nazplac.setValue(rs.getString("nazivs"));                                                
                                                poruka.setForeground(Color.red);
                                                poruka.setText(Fun.Convert("Shema već postoji nije moguće dodavanje !! ")); 
                                                
                                    rs.close(); stmt_read.close();                                                                                                  
                                    return false;
                 }  else {      
                               rs.close(); stmt_read.close();                                  	        
                          }   
          }    catch(Exception sqle) {            
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());              
          }       
          try      {                     
                 // The same query, now bound to the source code. A missing redbr 1 row means there
                 // is nothing to copy.
                 String sql =  "select nazivs from tshema_gk "    
                        + " where         poduzece =  ?  AND   godina   =  ?  and   ozkni = 2 "
                        +        "  AND   sifras   =  ?  AND   redbr    =  1 "  ;
                                        
                 PreparedStatement  stmt_read     = con.prepareStatement(sql);    
                 stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                 stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
                 stmt_read.setInt(3, Integer.parseInt(w_sifras1.getText().trim()));
                 ResultSet  rs            = stmt_read.executeQuery();                                            
                 if ( ! rs.next()  ) {                    
                                         
                                                w_sifras1.requestFocus();                                               
                                                poruka.setForeground(Color.red);
                                                poruka.setText(Fun.Convert("Shema ne postoji - nemam šta dodati !! ")); 
                                                
                                    rs.close(); stmt_read.close();                                                                                                  
                                    return false;
                 }  else {      
                               rs.close(); stmt_read.close();                                  	        
                          }   
          }    catch(Exception sqle) {            
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());              
          }     
          
                
          // Also reached when either query threw, since both catch blocks only print the
          // exception.
          return true ;  
          
         }
      
      /**
       * Copies the rows with one INSERT ... SELECT and returns true if no exception occurs. For
       * example, with target 12, name "X", company 3 and source 4, every ozkni 2 row of scheme 4
       * for company 3 in w_godina is inserted again with 12 and "X". The copies keep the source's
       * poduzece, godina, redbr, konto, dali_rj, oznaka, formula and ozkni.
       */
      private boolean  upd_tshema()    {                                               
      
             
          
             try      {  
                   // The INSERT has no column list, so values go in the table's own column order.
                   // Placeholders 1 and 2 therefore fill the third and fourth columns. Unlike the
                   // checks, the WHERE clause has no redbr filter, so every line of the source
                   // scheme is copied.
                   String upd =  "Insert into  tshema_gk "
                 +   "  select poduzece , godina   ,"               
                 +    " ? , " 
                 + " ? ," 
                 + " redbr    ,"
                 + " konto    ,"
                 + " dali_rj  ,"                 
                 + " oznaka   ,"
                 + " formula  , "
                 + " ozkni "                          
                 + " from tshema_gk where   " 
                 + "        poduzece =  ?  AND   godina   =  ?  and   ozkni = 2 "
                 +        "  AND   sifras   =  ?"  ;                 
          
                PreparedStatement  stmt       =  con.prepareStatement(upd);
                // Parameter order follows the SQL text: target code, name, then company, year and
                // source code for the WHERE clause.
                stmt.setInt(1, Integer.parseInt(w_sifplac.getText().trim()));
                stmt.setString(2, w_nazplac.getText().trim());
                stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
                stmt.setInt(4, Integer.parseInt(w_godina.trim()));
                stmt.setInt(5, Integer.parseInt(w_sifras1.getText().trim()));
             			                 
                // The count of inserted rows is not checked; ctrl_plac has already required the
                // source's redbr 1 row.
                stmt.executeUpdate();                            
                stmt.close();
              
       	 
             }    catch(Exception sqle) {            
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());                    
                    // Any failure, including a code that does not parse, returns false so the OK
                    // handler shows the error message.
                    return false;
             }  
      
             return true;
      }
         
      
      
     /**
      * Takes a second parameter, so the JVM cannot start the program here. It is a static helper
      * that builds the window for a parent and shows it.
      */
     public static void main(String[] args, Vp80p01_1 prnt) {
  		   Vp80p01_7 tf = new Vp80p01_7( args, prnt );
  	   	   tf.setVisible(true);
  	 }
               
}
