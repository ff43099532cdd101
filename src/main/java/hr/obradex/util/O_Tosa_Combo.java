/*
 * Keeps a name field in step with a code field for o_tosa rows and offers a lookup list on F9. A
 * value change on the outside code field triggers GetNaziv, whose result replaces the name text.
 * F9 in the name field calls dlg_list, which searches o_tosa by name or account, shows the matches
 * in ListDialog and sets the chosen code on the code field. Setting that code fires the value
 * listener again, so the displayed name always comes from the database. Each query first fetches
 * con anew from IniXml.getConnection().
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

public class O_Tosa_Combo extends JPanel {
  
  String w_prghelp = "O_Tosa_Combo";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  Connection con ;
  int wbrojac = 0;
  /**
   * Filled by dlg_list from Fun.GetChk; 1 selects an 8-character account column, any other value 6
   * characters.
   */
  int dalikonto8 = 0;
  JLabel poruka;
  /**
   * Editable name field; overwritten with the looked-up name on every code change.
   */
  JFormattedTextField w_ime;

  
  /**
   * fsifosa is the code field this panel reads from and writes to; poduzece is bound into every
   * query as the company filter.
   */
  public O_Tosa_Combo(final JFormattedTextField fsifosa, final String poduzece) {
	    
	    try {
	        IniXml.IniXml();
	    } catch (Exception ep) {
	      ep.printStackTrace();
	    }

	    helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
	    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");

	    con = IniXml.getConnection();


		setLayout(new BorderLayout());


		fsifosa.addPropertyChangeListener("value", new PropertyChangeListener(){          
        public void propertyChange(PropertyChangeEvent e) {
        	Object tf = e.getSource();
        	// A failed commit is ignored; if the value is then null, toString throws, the
        	// exception is swallowed and the name stays as it was.
        	try {((JFormattedTextField)tf).commitEdit();} catch (ParseException e2) {}
        	try {
        	String tv = ((JFormattedTextField)tf).getValue().toString();
        	w_ime.setValue(GetNaziv(poduzece, tv));
        	} catch (Exception e2) {}
        	
        }
      });

		// Ime   
		MaskFormatter f_naziv25 = null;
		
		try {
		  // Every * position accepts any character, giving a free-text name field of fixed mask
		  // length.
		  f_naziv25 = new MaskFormatter("*****************************");} catch (ParseException e1) {
			  e1.printStackTrace();
			  }
		w_ime     = new JFormattedTextField(f_naziv25);
		w_ime.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9")); 
		w_ime.setBackground(new Color(0xFFffcc));
		w_ime.setColumns(24);

		
		w_ime.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {

			}

			@Override
			public void keyReleased(KeyEvent e) {

			}

			@Override
			public void keyPressed(KeyEvent e) {

				// F9 is handled only on an editable field with no Alt, Ctrl or Meta held.
				if (w_ime.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {

					switch (e.getKeyCode()) {

					// F9 opens the selection list for the typed text
					case KeyEvent.VK_F9:
						
						
						
						// Returns only after the dialog is closed; null leaves the code field
						// untouched.
						Integer sifra = dlg_list(w_ime, poduzece);
						
						if (sifra != null) {
							// This setValue triggers the value listener, which fills w_ime with
							// the name for the new code.
							fsifosa.setValue(sifra);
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


		new LazyClose(w_ime, con).start();



		
			try {
		add(w_ime, BorderLayout.CENTER);} catch (Exception e) {
			System.out.println(e.getMessage());
		}
			
	
  }
  
  
  
  /**
   * Builds, shows and reads back a list of o_tosa rows matching trazi's text; returns the picked
   * code, or null when the user cancels, the pick cannot be parsed or the query fails.
   */
  private Integer dlg_list(JFormattedTextField trazi, String poduzece) {
	    String[] lista = new String[0];
	    Vector popak = new Vector();
	    Integer selection = null;
	    
	    try { 
	      con = IniXml.getConnection();
	      dalikonto8 = Fun.GetChk(con, poduzece, "Gk01p01", 1);
	      

	      DecimalFormat f_sifra       = new DecimalFormat ("000000000");

	      con = IniXml.getConnection();
	      // Rows match when the upper-cased name, null read as a space, contains the typed text or
	      // konto starts with it; output is ordered by sifosa.
	      String sql = "select sifosa, nazosa, konto " +
	             "  from o_tosa " +
	             " where poduzece = ? and ( (upper(coalesce(nazosa,' ')) like ?) " +
	             "    or (konto like ?) " ;
	      
	      sql =  sql + " ) order by sifosa";
	      
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, poduzece);
	      // The name pattern has % on both sides, so any part of the name matches, while the
	      // account pattern on the next line only matches from the start.
	      stmt_read.setString(2, "%" + trazi.getText().toUpperCase().trim() + "%");
	      stmt_read.setString(3, trazi.getText().trim() + "%");
	      ResultSet rs = stmt_read.executeQuery();
	      while(rs.next()) {
	        int sifosa = Fun.myGetInt(rs,"sifosa" );
	        String nazosa     = Fun.myGetString(rs,"nazosa") .trim();
	        String konto = Fun.myGetString(rs,"konto").trim();
	        
	        // The code is zero-padded to 9 digits, the name padded or cut to 25 and konto filled
	        // with zeros to 8 or 6; code 1234, name XYZ, konto 0221 gives 000001234 XYZ, padding
	        // and a space, then 022100, or 02210000 when dalikonto8 is 1.
	        String srow = f_sifra.format(sifosa)+" "+
	                       (nazosa     +RFormat.Repeat(" ", 30)).substring(0,25)+" "+
	                       (konto               +RFormat.Repeat("0", 8)).substring(0,dalikonto8==1?8:6);
	        
	        popak.add(srow);
	      }
	      stmt_read.close();
	      rs.close();
	    
	      lista = (String[]) popak.toArray(lista);
	      ListDialog.initialize (trazi,  lista, "Odaberi osnovno sredstvo", "Popis OSA za dani uvjet:", 540);         
	      // The first row starts selected; an empty list passes an empty string.
	      String selectedName = ListDialog.showDialog (trazi, lista.length>0?lista[0]:"");
	      
	      
	      try { 
	    	  // The first 9 characters hold the padded code; a null or shorter choice throws and
	    	  // leaves selection null.
	    	  selection = new Integer(selectedName.substring(0,9).trim());
	      } catch (Exception e) {}
	      


	    } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());}
	    
	    return selection;

	  }



  /**
   * Looks up the trimmed nazosa for this poduzece and sifosa, both bound as strings; returns an
   * empty string if no row matches or the query fails.
   */
  public String GetNaziv(String poduzece, String sifosa) {
    String sql = "";
    String naziv = "";
    
    try {
      con = IniXml.getConnection();
      sql = "select        nazosa" +
            "  from o_tosa "+
            "  where        poduzece  = ?"+
            " and   sifosa = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, sifosa);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()){
        naziv  = Fun.myGetString(rs, "nazosa").trim();
        }
      stmt_read.close();
      rs.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());}
    
    return naziv;
  }

  @Override
protected void finalize(){}

  public String getText(){return w_ime.getText();}

  /**
   * True when the name text is blank after trimming, such as a mask left at its space
   * placeholders.
   */
  public boolean empty() {

		if (w_ime.getText().trim().length() == 0) {
			return true;
		}

		return false;

	}

  @Override
  public void requestFocus() {

		// The request is deferred onto the event thread so it runs after pending events and lands
		// on the name field.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				w_ime.requestFocus();
			}

		});

	}
  
  

  
}
