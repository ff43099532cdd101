/*
 * Puts a 25-character masked name field in a panel and keeps it in step with a code field that the
 * caller passes in. The constructor loads settings through IniXml and attaches a "value" listener
 * to the code field. Whenever that value changes, GetNaziv reads the matching nazosa from tosa and
 * writes it into the name field. Pressing F9 in the name field runs dlg_part, which lists every
 * row whose name contains the typed text. The code the user picks is written back into the code
 * field, which fires the listener again and refreshes the name. Each lookup replaces con with a
 * fresh IniXml.getConnection() result.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Tosa_Combo extends javax.swing.JPanel {  
  
  String w_prghelp = "Tosa_Combo";
  
  String helpDirectory ="";
  String databaseDirectory ="";
  String sNameOfPdf ="";
  String acrobatpath = "";
  String pdfDirectory = "";
  Connection con;
  
  int wbrojac = 0 ;
  JLabel poruka;
  
  JFormattedTextField sifra;
  JFormattedTextField w_nazpart;
  

  public Tosa_Combo( JFormattedTextField sifpart, int p_brojst, final String poduzece) {
        //initialize from xml 
        
        try { 
     		   		// If loading the settings fails, the error is only printed and construction
     		   		// goes on. The option reads below then rely on their "N/A" defaults.
     		   		IniXml.IniXml();
         } 
  		 catch (Exception ep) {
	    			 ep.printStackTrace();	 			
  		}          
               
        this.sifra = sifpart;
        this.wbrojac = p_brojst;       
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");  
        
        con = IniXml.getConnection() ;
        
        setLayout ( new BorderLayout() );
            
        // The listener reads w_nazpart, which is only created further down. This works because the
        // field is read only when an event fires, and by then the constructor has finished.
        sifpart.addPropertyChangeListener( "value", new java.beans.PropertyChangeListener() {
             public void propertyChange(java.beans.PropertyChangeEvent e) {
                  JFormattedTextField tf = (JFormattedTextField) e.getSource();
                  
                  try {         
                      // commitEdit moves any typed but uncommitted text into the value. On a
                      // ParseException the previous value stays, and it is still looked up below.
                      tf.commitEdit();         
                  } catch (java.text.ParseException exc) {
                      //in case of parse exception do nothing
                  }
                  
                  String tv;
                  try {
                    // A null value throws here, and the empty catch leaves the name field
                    // unchanged. Any other failure in the lookup or the assignment is handled the
                    // same way.
                    tv = tf.getValue().toString();
                    w_nazpart.setValue(GetNaziv( poduzece ,tv));
                  } catch (Exception re) {
                    
                  }      		 
               
             }
        });
            
        
        MaskFormatter f_naziv25=null;
        
        try{
           // Each '*' in the mask accepts any character, so the field's text is always 25
           // characters long. That is why dlg_part trims it before building the search pattern.
           f_naziv25 = new MaskFormatter("*************************");
        } catch (java.text.ParseException e1) {
           // If the mask fails to parse, f_naziv25 stays null and the name field is created
           // without a formatter.
           e1.printStackTrace();
        }
        
        this.w_nazpart = new JFormattedTextField(f_naziv25);
        w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
        w_nazpart.setColumns(20);
        w_nazpart.setBackground( new Color(255, 255, 204 ));
        w_nazpart.addKeyListener ( new KeyListener() { 
            
             public void keyPressed(KeyEvent e ) { 
            	 
              // The search runs only for F9 in an editable field while Alt, Ctrl and Meta are all
              // up. Other keys pass through untouched.
              if (w_nazpart.isEditable() &&
                      !isNavigationKey(e.getKeyCode() ) && isTypeAheadKey(e) && (e.getKeyCode() == KeyEvent.VK_F9) ) {
                      
                 // dlg_part returns null when nothing usable was chosen, and in that case the code
                 // field keeps its old value.
                 Integer sifosa = dlg_part( poduzece , w_nazpart);
                 if ( sifosa != null) {
                   sifra.setValue(sifosa);
                 }
                 
                 // The event is consumed so F9 goes no further once the search has handled it.
                 e.consume();
              }
             }
        
             public void keyTyped(KeyEvent e ) {}
             
             public void keyReleased(KeyEvent e ) {}
             
             // Returns true when none of Alt, Ctrl or Meta is held. Shift alone does not block the
             // search.
             boolean isTypeAheadKey( KeyEvent e ) {
                if ( !e.isAltDown() && !e.isControlDown() && !e.isMetaDown() ) {
                     return true;
                 }
                 return false;
             }
             
             // Treats the Up and Down arrows and their keypad forms as navigation keys.
             protected boolean isNavigationKey( int keyCode ) {
                 if ( keyCode == KeyEvent.VK_UP ||
                      keyCode == KeyEvent.VK_DOWN ||
                      keyCode == KeyStroke.getKeyStroke( "KP_UP" ).getKeyCode() ||
                      keyCode == KeyStroke.getKeyStroke( "KP_DOWN" ).getKeyCode() ) {
                     return true;
                 }
                 return false;
             }
        } );
        
        (new LazyClose(w_nazpart, con )).start();
       
        try{
           add(w_nazpart, BorderLayout.CENTER);
          } catch (Exception e) {
            System.out.println(e.getMessage());
          }             
    }
       

   /**
    * Matches rows by a case-insensitive "contains" test: the pattern is "%" + trimmed upper-case
    * text + "%". Blank text gives "%%", which matches every row whose nazosa is not null. Each row
    * becomes a nine-digit code, a space and the name fixed at 66 characters. For example, code 42
    * with name "Stol" gives "000000042 Stol" followed by padding. The chosen row's first nine
    * characters are parsed back, so "000000042" yields 42.
    */
   private Integer dlg_part(String poduzece, JFormattedTextField trazi) {
        String[] lista = {};
        java.util.Vector popak = new java.util.Vector();
        Integer selection = null;
        String sql;
        String srow;
        
        
        try {        
            // Nine zeros pad every code to exactly nine digits. The substring(0,9) parse below
            // depends on that width.
            DecimalFormat f_sifra6 = new DecimalFormat("000000000");
            
            con = IniXml.getConnection() ;

            sql = "select sifosa  ," +
                      "        nazosa      from tosa " +
                  " where poduzece = " +  poduzece  +
                  "   and upper(nazosa)  " +
                  "  like ?" +
                  " order by sifosa";
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
            ResultSet rs = stmt_read.executeQuery();
            while (rs.next()) {
               long sifpart = Fun.myGetLong( rs, "sifosa");
               String nazpart1 = Fun.myGetString( rs, "nazosa").trim();
               srow = f_sifra6.format(sifpart) + " "  +
                      (nazpart1+ RFormat.Repeat(" ",66)).substring(0,66);
               popak.add(srow);
            }//while 
            stmt_read.close();
            rs.close();    
            
            // toArray receives an empty array, so it returns a new String array sized to the
            // number of rows read.
            lista = (String[]) popak.toArray( lista);            
            hr.obradex.util.ListDialog.initialize(trazi, lista, "Odaberi OS-a", "Popis OS-a za dani uvjet:", 540);
            // The first row is preselected. When no row matched, "" is passed instead.
            String selectedName = hr.obradex.util.ListDialog.showDialog( trazi ,(lista.length>0)? lista[0] : "");
            try {
               // A null from a cancelled dialog, a short string or non-numeric text throws here.
               // The selection then stays null.
               selection = new Integer(selectedName.substring(0,9).trim());
            } catch (Exception e) {
                  
            }
        } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
        return selection;
    }

   /**
    * Reads only the first matching row. It returns the trimmed name plus one trailing space,
    * because nazpart2 stays "". For example, "Stol" becomes "Stol ". It returns "" when no row
    * matches or on any exception.
    */
   public String GetNaziv(String poduzece, String sifpart) {
      String sql ; 
      String nazpart1 = "";
      String nazpart2 = "";
      String result = "";
      
      try {        
          con = IniXml.getConnection() ;

          sql = "select        nazosa " +
              " from tosa " + 
                " where poduzece = " +  poduzece  +
                "   and sifosa  = " + sifpart;
          
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          if (rs.next()) {
             nazpart1 = Fun.myGetString( rs, "nazosa").trim();
             result = nazpart1 + " " + nazpart2;
          }
          stmt_read.close();
          rs.close();    

      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }        	
      return result;
   }
    
   protected void finalize ()   {     
   }
 
   /**
    * Turns both the outside code field and the name field on or off. super.setEnabled is not
    * called, so the panel's own enabled flag keeps its value.
    */
   public void  setEnabled ( boolean state ) {
       sifra.setEnabled( state);
       w_nazpart.setEnabled( state );
   }
     
   /**
    * Writes the name field directly, with no database lookup.
    */
   public void setValue(Object o ) {
       w_nazpart.setValue(o );
   }  
   
   public String getText() {
       return  w_nazpart.getText();
   }

   /**
    * invokeLater queues the focus request on the event dispatch thread, so it runs after events
    * already pending.
    */
   public void  requestFocus () {
       SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                w_nazpart.requestFocus();                
            }
       });
    }

}
