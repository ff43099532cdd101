/*
 * Pairs an outside code field with a name field for o_tosa rows, searching by name only. A value
 * change on the code field runs GetNaziv, and the result becomes the name text. F9 in the name
 * field calls dlg_part, which lists o_tosa rows whose name contains the typed text and sets the
 * chosen code on the code field, firing the listener again. setEnabled switches both the code
 * field and the name field together.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class O_Tosa_Combo1 extends JPanel {
  
  String w_prghelp = "Tosa_Combo";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  Connection con ;
  int wbrojac = 0;
  JLabel poruka;
  /**
   * Reference to the outside code field, kept so the F9 handler and setEnabled can reach it.
   */
  JFormattedTextField sifra;
  JFormattedTextField w_nazpart;

  
  /**
   * sifpart is the code field to follow and fill; p_brojst is stored in wbrojac; poduzece filters
   * every query.
   */
  public O_Tosa_Combo1(final JFormattedTextField sifpart,int p_brojst, final String poduzece) {
	    
	    try {
	        IniXml.IniXml();
	    } catch (Exception ep) {
	      ep.printStackTrace();
	    }
	    sifra = sifpart;
	    wbrojac = p_brojst;
	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

	    con = IniXml.getConnection();


		setLayout(new BorderLayout());


		sifpart.addPropertyChangeListener("value", new PropertyChangeListener(){          
        public void propertyChange(PropertyChangeEvent e) {
        	Object tf = e.getSource();
        	try {((JFormattedTextField)tf).commitEdit();} catch (ParseException e2) {}
        	try {
        	String tv = ((JFormattedTextField)tf).getValue().toString();
        	// Any exception here, including the one from a null value's toString, is swallowed and
        	// leaves the name text unchanged.
        	w_nazpart.setValue(GetNaziv(poduzece, tv));
        	} catch (Exception e2) {}
        	
        }
      });

		// Ime   
		MaskFormatter f_naziv25 = null;
		
		try {
		  // Mask of * positions, each taking any character, which fixes the name field's length.
		  f_naziv25 = new MaskFormatter("*************************");} catch (ParseException e1) {
			  e1.printStackTrace();
			  }
		w_nazpart     = new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9")); 
		w_nazpart.setColumns(20);
		w_nazpart.setBackground(new Color(0xFFffcc));

		
		w_nazpart.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {

			}

			@Override
			public void keyReleased(KeyEvent e) {

			}

			@Override
			public void keyPressed(KeyEvent e) {

				// The list opens only for an editable field and a key pressed without Alt, Ctrl or
				// Meta.
				if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {

					switch (e.getKeyCode()) {

					// F9 opens the selection list for the typed text
					case KeyEvent.VK_F9:
						
						Integer sifosa = dlg_part(poduzece, w_nazpart);
						
						if (sifosa != null) {
							// Writing the code fires the value listener, which reloads the name
							// from o_tosa.
							sifra.setValue(sifosa);
						}

						e.consume();
					
						break;

					}

				}

			}

			boolean isTypeAheadKey(KeyEvent e) {

				if (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown()) {
					return true;
				}

				return false;

			}

			protected boolean isNavigationKey(int keyCode) {

				if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
						|| keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
					return true;
				}

				return false;

			}

		});


		new LazyClose(w_nazpart, con).start();
		
		
			try {
		add(w_nazpart, BorderLayout.CENTER);} catch (Exception e) {
			System.out.println(e.getMessage());
		}
			
	
  }
  
  
  
  /**
   * Returns the code of the o_tosa row the user picks, or null after a cancel, an unparsable pick
   * or a failed query, which is printed.
   */
  private Integer dlg_part(String poduzece, JFormattedTextField trazi) {
	    String[] lista = new String[0];
	    Vector popak = new Vector();
	    Integer selection = null;
	    
	    try { 

	      DecimalFormat f_sifra6       = new DecimalFormat ("000000000");
	      con = IniXml.getConnection();
	      // Only the name is searched; a null nazosa makes upper(nazosa) null, so that row never
	      // matches.
	      String sql =  "select sifosa  "+
	      ",        nazosa     " +
          "  from o_tosa "+
	      " where poduzece = ?   and upper(nazosa) " +
          " like ?" +
	      " order by sifosa";
	      
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, poduzece);
	      // % on both sides, so typed text matches anywhere in the name.
	      stmt_read.setString(2, "%" + trazi.getText().toUpperCase().trim() + "%");
	      ResultSet rs = stmt_read.executeQuery();
	      while(rs.next()) {
	        // The code is read as a long here, but read back as an Integer below.
	        long sifpart   = Fun.myGetLong(rs,"sifosa" );
	        String nazpart1     = Fun.myGetString(rs,"nazosa") .trim();

	        // A row is the code zero-padded to 9 digits and the name padded or cut to 66
	        // characters; code 1234, name XYZ gives 000001234 XYZ followed by 63 spaces.
	        String srow = f_sifra6.format(sifpart)+" "+
	                      (nazpart1   +RFormat.Repeat(" ", 66)).substring(0,66);
	                      
	        popak.add(srow);
	      }
	      stmt_read.close();
	      rs.close();
	    
	      lista = (String[]) popak.toArray(lista);
	      ListDialog.initialize (trazi,  lista, "Odaberi OS-a", "Popis OS-a za dani uvjet:", 540);         
	      String selectedName = ListDialog.showDialog (trazi, lista.length>0?lista[0]:"");
	      
	      try { 
	    	  // Parses the first 9 characters back into the code; a null or short choice throws
	    	  // and leaves selection null.
	    	  selection = new Integer(selectedName.substring(0,9).trim());
	      } catch (Exception e) {}

	    } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());}
	    
	    return selection;

	  }



  /**
   * Returns the trimmed nazosa followed by a space, since nazpart2 is always empty, or an empty
   * string when no row matches or the query fails.
   */
  public String GetNaziv(String poduzece, String sifpart) {
    String sql = "";
    String nazpart1 = "";
    String nazpart2 = "";
    String result = "";
    
    try {
      con = IniXml.getConnection();
      sql = "select        nazosa" +
	            "  from o_tosa "+
	            " where poduzece = ?"+
	            "   and sifosa  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, sifpart);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()){
        nazpart1  = Fun.myGetString(rs, "nazosa").trim();
        nazpart2  ="";
        result = nazpart1+" "+nazpart2;
        }
      stmt_read.close();
      rs.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());}
    
    return result;
  }

  @Override
protected void finalize(){}

/**
 * Turns both the outside code field and the name field on or off; this override does not call the
 * panel's own setEnabled.
 */
@Override
public void setEnabled(boolean state){
	sifra.setEnabled(state);
	w_nazpart.setEnabled(state);
}


  @Override
  public void requestFocus() {

		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// Deferred through invokeLater so the name field gets focus after pending events
				// are handled.
				w_nazpart.requestFocus();
			}

		});

	}
  

  
}
