/*
 * Pairs a caller's code field with a name field for rows of table trobgrup that belong to one
 * poduzece. When the code field's value changes, its listener looks up the name through GetNaziv
 * and writes it into w_nazpart. When the user types part of a name into w_nazpart and presses F9,
 * dlg_part lists the matching rows in a ListDialog and sets the chosen code into the code field,
 * which fires that same listener. As a result, one lookup path fills the name whether the code
 * came from the dialog or from elsewhere. The constructor calls IniXml.IniXml() before it reads
 * options or the connection, and each query fetches the connection again when it runs.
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
import javax.swing.text.MaskFormatter;

public class TrobgrupN_Combo extends JPanel {

    String w_prghelp = "Tpartner_Combo";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
   
    /**
     * Set by the constructor and set again by each query method from IniXml.getConnection(), so it
     * holds whichever connection was fetched last.
     */
    Connection con ;

    int wbrojac = 0;
    JLabel poruka;

    /**
     * The name display and search field. It is created after the value listener is registered, so
     * the listener reaches it only through this field, at event time.
     */
    JFormattedTextField w_nazpart ;
    
    /**
     * sifpart only gets a listener here and is written by the F9 handler. poduzece must parse as a
     * number, because both queries turn it into a BigDecimal; otherwise the query throws, the
     * error is printed and nothing is found.
     */
    public TrobgrupN_Combo(JFormattedTextField sifpart, int p_brojst, String poduzece) {

    	try {
    		// A failure here is only printed, so construction goes on and the option reads and
    		// getConnection still run.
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
                    
                        // commitEdit pushes pending text into the value. A ParseException keeps
                        // the previous value and is ignored.
                        try {
                            ((JFormattedTextField)tf).commitEdit();
                        } catch (ParseException e2) {
                        }

                        try {
                            // A null value makes toString throw. That, like a failure in setValue,
                            // is swallowed and leaves the name field as it was.
                            String tv = ((JFormattedTextField)tf).getValue().toString();

                          
                          // GetNaziv returns "" when no row matches, and that empty string is what
                          // gets set.
                          w_nazpart.setValue(
                                    GetNaziv(poduzece, tv));

 	
                        } catch (Exception e2) {
                        }
                    }
                });
        //---------------------------------------------------------------------------------
        MaskFormatter f_naziv25 = null;
        try {
            // Each of the 35 '*' positions accepts any character, so the field holds at most 35
            // characters. Its text is padded with placeholder spaces, which is why dlg_part trims
            // what it reads.
            f_naziv25 = new MaskFormatter("***********************************");
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        
            
        w_nazpart = new JFormattedTextField(f_naziv25);
        w_nazpart.setToolTipText(Fun.Convert("Ukucaj robnu grupu i pritisni F9"));
        w_nazpart.setColumns(20);
        w_nazpart.addKeyListener ( 
                new KeyListener() {
                    @Override
                    public void keyPressed(KeyEvent e)
                    {
                      
                        {
                          // Only plain key presses reach the switch. Up/Down (main and keypad) and
                          // any Alt, Ctrl or Meta combination are skipped. Shift is not checked,
                          // so Shift+F9 also opens the list. A non-editable field never opens it.
                          if (   w_nazpart.isEditable()
                                 && !isNavigationKey(e.getKeyCode())
                                 && isTypeAheadKey(e) 
                              ){ 

                            switch (e.getKeyCode()) {
                              case KeyEvent.VK_F9 :

                                {



                                  // dlg_part blocks until the dialog closes. A null result (no
                                  // rows, an empty or unparsable choice, or a query error) leaves
                                  // sifpart untouched. If the chosen code equals the current
                                  // value, setValue fires no change event, so the name field keeps
                                  // the typed text.
                                  Integer sifra = dlg_part (poduzece, w_nazpart);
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
            
            w_nazpart.setBackground(new Color(255, 255, 204));
        
        
            
        //-----------------------------------------------------------
        LazyClose  lc = new LazyClose(sifpart, con);
        // Started once per constructed panel, with the code field and the connection fetched
        // above.
        lc.start();
    
          //---------------------------------------------------------

        try {
            // A failure to add is only printed, which leaves the panel empty.
            add (w_nazpart, BorderLayout.CENTER);
        } catch (Exception e){
            System.out.println(e.getMessage());
        } 

    }
    /**
     * Searches trobgrup within poduzece for names containing the text of trazi, ignoring case, and
     * shows the hits. It returns the code of the chosen row, or null when nothing usable is chosen
     * or any step fails.
     */
    private Integer dlg_part (String poduzece, JFormattedTextField trazi)
    {
        String[] lista = {};
        Vector popak = new Vector();
        Integer selection = null;
       
        long sifpart = 0;
        try {
          //------------------------------------------
    	  DecimalFormat f_sifra6 = new DecimalFormat("0000"); // u zagradi format
    	  
    	    
          //spoji se na bazu------------------------------------------
          con = IniXml.getConnection();
          String sql = "";
          
         
          sql = new StringBuilder().append(" select sifrogr, ")
            .append("       nazrogr ")
            .append("   from trobgrup  where poduzece = ?")
            .append("   and upper(nazrogr) ")
            .append("  like ?")
            .append(" order by sifrogr")
            .toString();

          // 	pripremi za citanje
          PreparedStatement stmt_read = con.prepareStatement(sql);
          // A non-numeric poduzece throws here. The outer catch prints it, and null is returned
          // without a dialog.
          stmt_read.setBigDecimal(1, new BigDecimal(poduzece.trim()));
          // Both sides are upper-cased, so the match ignores case. The trim removes the mask
          // padding; for example, typing "vij" gives the pattern "%VIJ%". An empty field gives
          // "%%", which matches every row whose nazrogr is not null.
          stmt_read.setString(2, "%" + trazi.getText().toUpperCase().trim() + "%");

          // citaj recordset

          ResultSet rs = stmt_read.executeQuery();

          int prvi_prolaz = 0;
          long ccc = 0;

          while (rs.next()) {

        	  sifpart  = Fun.myGetLong(rs, "sifrogr");
              String nazpart1 = Fun.myGetString(rs, "nazrogr").trim(); 
              
              // The code is padded by "0000" to at least four digits, then a space, then the name
              // plus padding cut to exactly 50 characters. For example, code 7 and name "VIJCI"
              // give "0007 VIJCI" followed by spaces up to 55 characters. Code 12345 keeps all
              // five digits.
              String srow = new StringBuilder().append(f_sifra6.format(sifpart)).append(" ")
                .append(new StringBuilder().append(nazpart1.trim())
                  .append(" ")
                  .append(RFormat.Repeat(" ", 50)).toString()
                  .substring(0, 50)).toString();
              popak.add(srow);
            prvi_prolaz = 1;
            ccc = sifpart;
          }

          // zatvaranje
          stmt_read.close();
          rs.close();
          // Because the array passed in is empty, toArray allocates a new String[] sized to the
          // number of rows read.
          lista = (String[])popak.toArray(lista);
          ListDialog.initialize(trazi, lista,"Odaberi grupu", "Popis robne grupe za dani uvjet:", 540);
        
          // The first row is offered as the initial choice. With no rows, "" is passed instead.
          String selectedName = ListDialog.showDialog(trazi, lista.length > 0
            ? lista[0]
            : "");
          // Only the first four characters are parsed, so "0007 VIJCI ..." yields 7. Any
          // exception, such as from a null or shorter selection, is swallowed and selection stays
          // null.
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
     * Returns nazrogr for this poduzece and sifrogr, trimmed and followed by one space, as in
     * "VIJCI ". Returns "" when no row matches or when either argument is not numeric, because the
     * BigDecimal conversion then throws into the catch.
     */
    private String GetNaziv (String poduzece, String sifpart)
    {

        String nazpart1 = "";
        String result = "";

        try {
          //spoji se na bazu------------------------------------------
          con = IniXml.getConnection();
          String sql = "";

          sql = new StringBuilder().append(" select   ")
            .append("      nazrogr ")
            .append("  from trobgrup  where poduzece = ?")
           .append("   and sifrogr  = ?")
            .toString();

          // 	pripremi za citanje
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setBigDecimal(1, new BigDecimal(poduzece.trim()));
          stmt_read.setBigDecimal(2, new BigDecimal(sifpart.trim()));

          // citaj recordset

          ResultSet rs = stmt_read.executeQuery();

          // If several rows match, only the first one returned is read.
          if (rs.next()) {

            nazpart1 = Fun.myGetString(rs, "nazrogr").trim(); 
             
            result = new StringBuilder().append(nazpart1.trim())
              .append(" ").toString();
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
 
}
