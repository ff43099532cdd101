/*
 * Couples a caller's code field with a 40-character name field for tshema_gk rows of one poduzece
 * and godina where ozkni = 9. Setting the code field's value triggers a listener that calls
 * GetNaziv and writes the name into w_nazpart. Pressing F9 in w_nazpart runs dlg_part, which lists
 * the rows whose nazivs contains the typed text and puts the chosen sifras into the code field,
 * re-entering that listener. poduzece and godina arrive as strings and are converted to BigDecimal
 * in each query, so non-numeric input makes the queries fail, giving an empty name or no choice.
 * requestFocus is passed on to the inner field.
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

public class TshemaGk9_Combo extends JPanel {

    String w_prghelp = "TshemaGk9_Combo";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
   
    /**
     * Set by the constructor and replaced by each query method with a fresh IniXml.getConnection()
     * result.
     */
    Connection con ;

    int wbrojac = 0;
    JLabel poruka;

    /**
     * The name display and search field. It is assigned after the value listener is added, and the
     * listener reads it only when an event fires.
     */
    JFormattedTextField w_nazpart ;
    
    /**
     * sifpart is only listened to and written here. poduzece and godina are kept as strings and
     * parsed as numbers each time a query runs.
     */
    public TshemaGk9_Combo(JFormattedTextField sifpart, int p_brojst, String poduzece, String godina) {

    	try {
    		// A failure is printed and ignored, and the option reads and getConnection still run.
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
                        // The source is sifpart, the only component this listener is attached to.
                        Object tf = e.getSource();
                    
                        // Commits pending text to the value. A ParseException keeps the previous
                        // value and is ignored.
                        try {
                            ((JFormattedTextField)tf).commitEdit();
                        } catch (ParseException e2) {
                        }

                        try {
                            // A null value makes toString throw. That is swallowed, like a
                            // setValue failure, and the name field is left as it was.
                            String tv = ((JFormattedTextField)tf).getValue().toString();

                          
                          // The lookup uses the same poduzece, godina and ozkni filter as the F9
                          // list, so a code chosen there finds its name here. "" is shown when
                          // nothing matches.
                          w_nazpart.setValue(
                                    GetNaziv( poduzece, tv, godina));

 	
                        } catch (Exception e2) {
                        }
                    }
                });
        //---------------------------------------------------------------------------------
        MaskFormatter f_naziv25 = null;
        try {
            // Each of the 40 '*' positions accepts any character, matching setColumns(40).
            // Unfilled positions show placeholder spaces, which dlg_part trims off.
            f_naziv25 = new MaskFormatter("****************************************");
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        
            
        w_nazpart = new JFormattedTextField(f_naziv25);
        w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
        w_nazpart.setColumns(40);
        w_nazpart.setBackground(new Color(255, 255, 204));
        
   
        
        w_nazpart.addKeyListener ( 
                new KeyListener() {
                    @Override
                    public void keyPressed(KeyEvent e)
                    {
                      
                    	
                    	
                      {
                        // Up/Down keys (main and keypad) and Alt, Ctrl or Meta combinations are
                        // ignored. Shift is not tested, so Shift+F9 works too. A non-editable
                        // field never opens the list.
                        if (   w_nazpart.isEditable()
                               && !isNavigationKey(e.getKeyCode())
                               && isTypeAheadKey(e) 
                            ){ 

                          switch (e.getKeyCode()) {
                            case KeyEvent.VK_F9 :

                              {



                                // A null code (no rows, an empty or unparsable choice, or a query
                                // error) leaves sifpart alone. Re-choosing the current value fires
                                // no change event, so the typed text remains.
                                Integer sifra = dlg_part ( poduzece, w_nazpart, godina);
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
        // The name field and the constructor's connection go to LazyClose, which is started once
        // per panel.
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
     * Lists tshema_gk rows for poduzece, godina and ozkni = 9 whose nazivs contains the text of
     * trazi, ignoring case. Returns the sifras of the row the user picks, or null if nothing
     * usable is picked or any step throws.
     */
    private Integer dlg_part (String poduzece, JFormattedTextField trazi, String godina)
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
          
          long sifpart1;
          String nazpart1;
          String nazpart2;
         
          // DISTINCT applies to the whole selected row, not only to sifras. Duplicate (sifras,
          // nazivs) pairs collapse into one, but a sifras stored with two different names is
          // listed twice.
          sql = new StringBuilder().append(" select distinct(sifras), ")
            .append("       nazivs ")
            .append("   from tshema_gk  where poduzece = ?")
            .append("   and godina   = ?")
            .append("   and ozkni = 9 ")   
            .append("   and upper(nazivs) ")
            .append("  like ?")
            
            .append(" order by sifras")
            .toString();

          // 	pripremi za citanje
          PreparedStatement stmt_read = con.prepareStatement(sql);
          // A non-numeric poduzece or godina throws here. The outer catch prints it, and null is
          // returned without showing a dialog.
          stmt_read.setBigDecimal(1, new BigDecimal(poduzece.trim()));
          stmt_read.setBigDecimal(2, new BigDecimal(godina.trim()));
          // Upper-casing both sides makes the match ignore case. The trim removes mask padding, so
          // typed "akt" becomes "%AKT%", and an empty field becomes "%%", which matches every
          // non-null nazivs.
          stmt_read.setString(3, "%" + trazi.getText().toUpperCase().trim() + "%");

          // citaj recordset

          ResultSet rs = stmt_read.executeQuery();

          

          while (rs.next()) {

            sifpart1  = Fun.myGetLong(rs, "sifras"); 
            nazpart1 = Fun.myGetString(rs, "nazivs").trim(); 
              // nazpart2 and zirorac are set to "" on every row, so they add only the two
              // separating spaces.
              nazpart2 = "";
            String zirorac = "";
             
            // Each row is the code formatted to at least four digits, a space, then name + " " + "
            // " + padding, cut to 66 characters. For example, code 12 with "AKTIVA" gives "0012
            // AKTIVA" followed by spaces to 71 characters.
            String srow = new StringBuilder().append(f_sifra6.format(sifpart1)).append(" ")
              .append(new StringBuilder().append(nazpart1.trim())
                .append(" ")
                .append(nazpart2.trim())
                .append(" ")
                .append(zirorac)
                .append(RFormat.Repeat(" ", 66)).toString()
                .substring(0, 66)).toString();
            popak.add(srow);
            
          }

          // zatvaranje
          stmt_read.close();
          
          rs.close();
          // Because the array passed in is empty, toArray allocates a new String[] holding one
          // entry per row.
          lista = (String[])popak.toArray(lista);
          ListDialog.initialize(trazi, lista,"Odaberi shemu", "Popis shema za dani uvjet:", 540);
        
          // The first row is the initial choice, or "" when the query returned no rows.
          String selectedName = ListDialog.showDialog(trazi, lista.length > 0
            ? lista[0]
            : "");
          // The code is taken from the characters before the first space. An empty selection
          // throws, and the result stays null.
          try {
            // For "0012 AKTIVA ..." the text before the first space is "0012", which gives 12.
            // "12345 ..." is read whole as 12345, because the cut depends on the space and not on
            // a fixed width.
            selection = new Integer(selectedName.substring(0, selectedName.indexOf(' ')).trim());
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
     * Returns the trimmed nazivs followed by one space, as in "AKTIVA ", since nazpart2 is empty.
     * Returns "" when no row matches or when any argument is not numeric, because the BigDecimal
     * conversion then throws into the catch.
     */
    public String GetNaziv (String poduzece, String sifpart, String godina)
    {

        String nazpart1 = "";
        String nazpart2 = "";
        String result = "";

        try {
          //spoji se na bazu------------------------------------------
          con = IniXml.getConnection();
          String sql = "";

          sql = new StringBuilder().append(" select        nazivs ")
             .append(" from tshema_gk  where poduzece = ?")
             .append("   and godina   = ?")
             .append("   and ozkni = 9 ")   
             .append("   and sifras   = ?")
             .toString();

          // 	pripremi za citanje
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setBigDecimal(1, new BigDecimal(poduzece.trim()));
          stmt_read.setBigDecimal(2, new BigDecimal(godina.trim()));
          stmt_read.setBigDecimal(3, new BigDecimal(sifpart.trim()));

          // citaj recordset

          ResultSet rs = stmt_read.executeQuery();

          // If several rows match, only the first one returned is used.
          if (rs.next()) {

            nazpart1 = Fun.myGetString(rs, "nazivs").trim(); 
            nazpart2 = "";
              

            result = new StringBuilder().append(nazpart1.trim())
              .append(" ").append(nazpart2.trim())
              .toString();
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
     * Focus is requested for the inner field, not the panel. invokeLater queues the request on the
     * event dispatch thread, so it runs after the events already waiting there.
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
