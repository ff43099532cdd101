/*
 * Shows the name for a code held in an outside formatted field, and lets the user find a code by
 * typing part of a name. When the code field's value changes, a listener calls GetNaziv against
 * o_tamog and puts the name into the inner name field. Pressing F9 in the name field runs
 * dlg_list, which queries o_tamog with the typed text, shows the rows in ListDialog and writes the
 * chosen code back to the code field. That write fires the same listener, so the name shown is
 * refreshed from the database. The con field is fetched again from IniXml.getConnection() before
 * each query.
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

public class O_Tamog_Combo extends JPanel {
  
  String w_prghelp = "O_Tamog_Combo";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  Connection con ;
  int wbrojac = 0;
  /**
   * Set by dlg_list from Fun.GetChk; when it is 1 the account column in the list is 8 characters
   * wide, otherwise 6.
   */
  int dalikonto8 = 0;
  JLabel poruka;
  /**
   * Name field the user types into; its text is replaced whenever the code field's value changes.
   */
  JFormattedTextField w_ime;

  
  /**
   * famog is the code field this panel follows and fills; poduzece limits every query to rows with
   * that poduzece.
   */
  public O_Tamog_Combo(final JFormattedTextField famog, final String poduzece) {
	    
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


		famog.addPropertyChangeListener("value", new PropertyChangeListener(){          
        public void propertyChange(PropertyChangeEvent e) {
        	Object tf = e.getSource();
        	// Pending typing is committed first so getValue sees it; a null value makes toString
        	// throw, which is swallowed and leaves the name unchanged.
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
		  // Each * accepts any character, so the name field takes free text up to the mask's fixed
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

				// The list opens only while the field is editable and the key is pressed without
				// Alt, Ctrl or Meta.
				if (w_ime.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {

					switch (e.getKeyCode()) {

					// F9 opens the selection list for the typed text
					case KeyEvent.VK_F9:
						
						
						
						// Blocks until the dialog closes; null means nothing usable was chosen.
						Integer sifra = dlg_list(w_ime, poduzece);
						
						if (sifra != null) {
							// Setting the value fires the property listener above, which loads the
							// matching name into w_ime.
							famog.setValue(sifra);
						}

						// Consuming F9 keeps the formatted field from handling it further.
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
   * Returns the code of the row picked from o_tamog rows matching trazi's text, or null on cancel,
   * an unparsable pick or any error, which is printed.
   */
  private Integer dlg_list(JFormattedTextField trazi, String poduzece) {
	    String[] lista = new String[0];
	    Vector popak = new Vector();
	    Integer selection = null;
	    
	    try { 
	      con = IniXml.getConnection();
	      dalikonto8 = Fun.GetChk(con, poduzece, "Gk01p01", 1);
	      

	      DecimalFormat f_sifra       = new DecimalFormat ("000000");

	      con = IniXml.getConnection();
	      // A row matches when its upper-cased name, with null read as a space, or its konto
	      // starts with the typed text; rows come back in sifgrup order.
	      String sql = "select sifgrup, nazgrup, konto " +
	             "  from o_tamog " +
	             " where poduzece = ? and ( (upper(coalesce(nazgrup,' ')) like ?) " +
	             "    or (konto like ?) " ;
	      
	      sql =  sql + " ) order by sifgrup";
	      
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, poduzece);
	      // Only a trailing % is added, so typing ab finds names starting with AB but not names
	      // that merely contain it.
	      stmt_read.setString(2, trazi.getText().toUpperCase().trim() + "%");
	      stmt_read.setString(3, trazi.getText().trim() + "%");
	      ResultSet rs = stmt_read.executeQuery();
	      while(rs.next()) {
	        int sifgrup = Fun.myGetInt(rs,"sifgrup" );
	        String nazgrup  = Fun.myGetString(rs,"nazgrup") .trim();
	        String konto = Fun.myGetString(rs,"konto").trim();
	        
	        // Each row is the code zero-padded to 6 digits, the name padded or cut to 25
	        // characters, and konto filled with zeros and cut to 8 or 6; code 42, name ABC, konto
	        // 0221 gives 000042 ABC, padding and a space, then 022100, or 02210000 when dalikonto8
	        // is 1.
	        String srow = f_sifra.format(sifgrup)+" "+
	                       (nazgrup             +RFormat.Repeat(" ", 30)).substring(0,25)+" "+
	                       (konto               +RFormat.Repeat("0", 8)).substring(0,dalikonto8==1?8:6);
	        
	        popak.add(srow);
	      }
	      stmt_read.close();
	      rs.close();
	    
	      lista = (String[]) popak.toArray(lista);
	      ListDialog.initialize (trazi,  lista, "Odaberi grupu", "Popis amortizacijskih grupa za dani uvjet:", 540);         
	      // The first row is offered as the initial choice; with no rows an empty string is
	      // passed.
	      String selectedName = ListDialog.showDialog (trazi, lista.length>0?lista[0]:"");
	      
	      
	      try { 
	    	  // The code is read from the first 6 characters, matching the padding above; a null
	    	  // or short choice throws here and leaves selection null.
	    	  selection = new Integer(selectedName.substring(0,6).trim());
	      } catch (Exception e) {}
	      


	    } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());}
	    
	    return selection;

	  }



  /**
   * Returns the trimmed nazgrup of the first row with this poduzece and sifgrup, both bound as
   * strings, or an empty string when none matches or the query fails.
   */
  public String GetNaziv(String poduzece, String sifgrup) {
    String sql = "";
    String naziv = "";
    
    try {
      con = IniXml.getConnection();
      sql = "select        nazgrup" +
            "  from o_tamog "+
            "  where        poduzece  = ?"+
            " and   sifgrup = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, sifgrup);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()){
        naziv  = Fun.myGetString(rs, "nazgrup").trim();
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
   * True when the name field holds only whitespace, as it does when left at the mask's space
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

		// Focus goes to the inner name field later on the event thread, after pending events,
		// since the panel itself takes no typing.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				w_ime.requestFocus();
			}

		});

	}
  
  

  
}
