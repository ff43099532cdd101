/*
 * Links a caller's code field to a 25-character name field for rows of trobgrup_ok. When the code
 * field's value changes, GetNaziv runs and its result is shown in w_nazpart. Pressing F9 in
 * w_nazpart runs dlg_part, which lists the rows for one poduzece and year whose nazrogr contains
 * the typed text. On a choice it sets the code field, which fires that same value path. The year
 * narrows only the F9 list, because GetNaziv matches on poduzece and sifrogr alone. requestFocus
 * is passed on to the inner field.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class TrobgrupOk_Combo extends JPanel {

    String w_prghelp = "TrobgrupOk_Combo";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
   
    /**
     * Set by the constructor and set again by each query method from IniXml.getConnection(), so it
     * holds the connection fetched last.
     */
    Connection con ;

    int wbrojac = 0;
    JLabel poruka;

    /**
     * The name display and search field. The value listener registered before it is created reads
     * it only when an event arrives.
     */
    JFormattedTextField w_nazpart ;
    
    /**
     * p_poduzece and p_godina are ints, so p_poduzece + "" is a plain digit string, with a minus
     * sign if negative, and the BigDecimal conversions in both queries accept it.
     */
    public TrobgrupOk_Combo(JFormattedTextField sifpart, int p_brojst, int p_poduzece, int p_godina) {

    	try {
    		// A failure here is only printed, and construction continues with the option reads and
    		// getConnection.
    		IniXml.IniXml();
		  } catch (Exception ep) {
		      ep.printStackTrace();
	      }
    	
    	//u konstruktoru primi kao parametar trenutni broj zaduzenog korisnika.
    	wbrojac = p_brojst;
    	
    	//preuzmi varijable okruzenja
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A"); 
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        
      //spoji se na bazu
        con = IniXml.getConnection();
         
        //------------------------------------------------------------
        setLayout(new BorderLayout());
        
        //----------------------------------------
        // realizirati update kod promjene sifre
        //----------------------------------------
        
        

        sifpart.addPropertyChangeListener(
                "value",
                new PropertyChangeListener() {
                    public void propertyChange(
                            PropertyChangeEvent e) {
                        // The source is sifpart, the only component this listener is added to.
                        Object tf = e.getSource();
                    
                        // Moves pending text into the value. A ParseException leaves the old value
                        // in place and is ignored.
                        try {
                            ((JFormattedTextField)tf).commitEdit();
                        } catch (ParseException e2) {
                        }

                        try {
                            // A null value makes toString throw. That is swallowed together with
                            // any setValue failure, and the name field is left as it was.
                            String tv = ((JFormattedTextField)tf).getValue().toString();

                          
                          // The year is not passed. If one sifrogr exists under several godina
                          // values, whichever row the database returns first supplies the name,
                          // and "" is shown when none matches.
                          w_nazpart.setValue(
                                    GetNaziv(p_poduzece + "" , tv));

 	
                        } catch (Exception e2) {
                        }
                    }
                });
        //---------------------------------------------------------------------------------
        MaskFormatter f_naziv25 = null;
        try {
            // Each of the 25 '*' positions accepts any character, so the field is at most 25
            // characters wide. Unused positions hold placeholder spaces, which dlg_part trims
            // away.
            f_naziv25 = new MaskFormatter("*************************");
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        
            
        w_nazpart = new JFormattedTextField(f_naziv25);
        w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
        w_nazpart.setColumns(20);
        w_nazpart.setBackground(new Color(255, 255, 204));
        
   
        
        w_nazpart.addKeyListener ( 
                new KeyListener() {
                    @Override
                    public void keyPressed(KeyEvent e)
                    {
                      
                    	
                    	
                      {
                        // Up/Down keys and Alt, Ctrl or Meta combinations are skipped. Shift is
                        // not tested, so Shift+F9 also opens the list. A field that is not
                        // editable never opens it.
                        if (   w_nazpart.isEditable()
                               && !isNavigationKey(e.getKeyCode())
                               && isTypeAheadKey(e) 
                            ){ 

                          switch (e.getKeyCode()) {
                            case KeyEvent.VK_F9 :

                              {



                                // A null code (no rows, an empty or unparsable choice, or a query
                                // error) leaves sifpart unchanged. Choosing the value it already
                                // holds fires no change event, so the typed text stays.
                                Integer sifra = dlg_part (p_poduzece + "", w_nazpart, p_godina);
                                if (sifra != null) {
                                  sifpart.setValue( sifra );
                                }
                                e.consume(); // So as not to invoke the old action.

                              }
                              break;
                          }
                        }	
                      }
                    }
                    
                    @Override
                    public void keyTyped(KeyEvent e) {
                        
                    }
                    @Override
                    public void keyReleased(KeyEvent e) {
                        
                    }
                    boolean isTypeAheadKey(KeyEvent e) {
                        if ( !e.isAltDown() && !e.isControlDown() && !e.isMetaDown() ) {
                            return true;
                        }
                        return false;
                    }
                    protected boolean isNavigationKey(int keyCode) {
                        if ( keyCode == KeyEvent.VK_UP
                             || keyCode == KeyEvent.VK_DOWN
                             || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
                             || keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode() ) {
                            return true;
                        }
                        return false;
                    }
                }); // end addKeyListener 
            
            
        
        
            
        //-----------------------------------------------------------
        LazyClose  lc = new LazyClose(w_nazpart, con);
        // The name field and the connection from the constructor are handed to LazyClose, which is
        // started once per panel.
        lc.start();
    
          //---------------------------------------------------------

        try {
            // If adding fails, only the message is printed and the panel stays empty.
            add (w_nazpart, BorderLayout.CENTER);
           
            
            
            
        } catch (Exception e){
            System.out.println(e.getMessage());
        } 

    }
    /**
     * Lists trobgrup_ok rows for poduzece and godina whose nazrogr contains the text of trazi,
     * ignoring case. Returns the code of the row picked in the dialog, or null if nothing usable
     * is picked or any step throws.
     */
    private Integer dlg_part (String poduzece, JFormattedTextField trazi, int godina)
    {
        String[] lista = {};
        Vector popak = new Vector();
        Integer selection = null;
       
        try {
          //------------------------------------------
          DecimalFormat f_sifra6 = new DecimalFormat("0000"); 
        
          //spoji se na bazu------------------------------------------
          con = IniXml.getConnection();
          String sql = "";
          
          String nazpart1;
          
          sql = new StringBuilder().append(" select sifrogr, ")
            .append("       nazrogr ")
            .append("   from trobgrup_ok   where ") 
            .append("      poduzece =  ?")
            .append("   and godina   =  ?")
            .append("   and upper(nazrogr) ")
            .append("  like ?")
      
            .append(" order by sifrogr")
            .toString();

          // 	pripremi za citanje
          PreparedStatement stmt_read = con.prepareStatement(sql);
          // poduzece arrives as the digit string built from p_poduzece, so this conversion does
          // not fail here.
          stmt_read.setBigDecimal(1, new BigDecimal(poduzece.trim()));
          stmt_read.setInt(2, godina);
          // Upper-casing both sides makes the search ignore case. The trim strips the mask
          // padding, so typed "mli" becomes "%MLI%". An empty field becomes "%%" and matches every
          // non-null nazrogr.
          stmt_read.setString(3, "%" + trazi.getText().toUpperCase().trim() + "%");

          // citaj recordset

          ResultSet rs = stmt_read.executeQuery();

          

          while (rs.next()) {

        	  long sifpart  = Fun.myGetLong(rs, "sifrogr"); 
            nazpart1 = Fun.myGetString(rs, "nazrogr").trim(); 
             
            // The code is formatted to at least four digits, then a space, then the name padded
            // and cut to exactly 66 characters. For example, code 7 with "MLIJEKO" gives "0007
            // MLIJEKO" followed by spaces to 71 characters, and code 12345 keeps all five digits.
            String srow = new StringBuilder().append(f_sifra6.format(sifpart)).append(" ")
              .append(new StringBuilder().append(nazpart1.trim())
                .append(" ")
                .append(RFormat.Repeat(" ", 66)).toString()
                .substring(0, 66)).toString();
            popak.add(srow);
            
          }

          // zatvaranje
          stmt_read.close();
          
          rs.close();
          // Since the array passed in is empty, toArray creates a new String[] with one entry per
          // row.
          lista = (String[])popak.toArray(lista);
          ListDialog.initialize(trazi, lista,"Odaberi robnu grupu", "Popis robnih grupa za zadani uvjet:", 540);
        
          // The first row is the initial choice, or "" when the query returned nothing.
          String selectedName = ListDialog.showDialog(trazi, lista.length > 0
            ? lista[0]
            : "");
          // The code is read from the first four characters, so "0007 MLIJEKO ..." gives 7. Any
          // parse exception, including on a null or short selection, leaves selection null.
          try {
            // sifra je u prva cetiri znaka odabranog retka
            selection = new Integer(selectedName.substring(0, 4).trim());
          } catch (Exception e) {
          }
          
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

        return selection;
    }

    /**
     * Returns the trimmed nazrogr for poduzece and sifrogr, with no trailing space. Returns ""
     * when no row matches or when sifpart is not numeric, because the BigDecimal conversion then
     * throws into the catch.
     */
    public String GetNaziv (String poduzece, String sifpart)
    {

        String nazpart1 = "";
        String result = "";

        try {
          //spoji se na bazu------------------------------------------
          con = IniXml.getConnection();
          String sql = "";

          sql = new StringBuilder().append(" select        nazrogr ")
             .append(" from trobgrup_ok    where ")
             .append("       poduzece =  ?")
             .append("   and sifrogr   =  ?")
             .toString();

          // 	pripremi za citanje
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setBigDecimal(1, new BigDecimal(poduzece.trim()));
          stmt_read.setBigDecimal(2, new BigDecimal(sifpart.trim()));

          // citaj recordset

          ResultSet rs = stmt_read.executeQuery();

          // When more than one row matches, only the first is read.
          if (rs.next()) {

            nazpart1 = Fun.myGetString(rs, "nazrogr").trim(); 
           
            result = nazpart1 ;
          }

          // zatvaranje
          stmt_read.close();
          rs.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

        return result;
    }
    protected void finalize() {
    }
    /**
     * Redirects focus to the inner field instead of the panel. invokeLater queues the request on
     * the event dispatch thread, so it runs after events already queued there.
     */
    @Override
    public void requestFocus ()
    {
      SwingUtilities.invokeLater( 
        new Runnable() {
          public void run() {
            w_nazpart.requestFocus();
          }
        });
    } 
    
    
    
}
