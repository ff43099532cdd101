/*
 * Links a numeric code field supplied by the caller to a name field this panel creates, both
 * drawing on table i_tradovi filtered by the company value passed in. A change to the code field's
 * value calls GetNaziv, and its result fills the name field. F9 in the name field runs dlg_part,
 * which searches for names containing the typed text, shows them in a list and puts the picked
 * code into the code field. That write in turn refreshes the name. Each query first fetches a
 * connection into the shared con field.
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

public class I_Tradovi_Combo extends JPanel {
	String w_prghelp        = "Tpartner_Combo";
	String helpDirectory     = "";
	String databaseDirectory = "";
	String sNameOfPdf        = "";
	String acrobatpath       = "";
	String pdfDirectory      = "";
	Connection con;
	int wbrojac = 0;
	JLabel poruka;
	/**
	 * Displays the name for the current code and supplies the search text for F9.
	 */
	JFormattedTextField w_nazpart;
	public I_Tradovi_Combo(JFormattedTextField sifpart, int p_brojst, String poduzece) {
	// Setup errors are printed and construction continues.
	try {
			IniXml.IniXml();
		} catch (Exception ep) {
		  ep.printStackTrace();
		} 
	wbrojac = p_brojst;
	helpDirectory     = IniXml.opcije.get("helpDirectory","N/A"); 
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	setLayout(new BorderLayout());
	// Fires on every code change, F9 picks included. Parse errors from commitEdit and any failure
	// of the lookup, such as a null value, are ignored and leave the name as it was.
	sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				try {
					((JFormattedTextField) tf).commitEdit();
				} catch (java.text.ParseException e2) {
	     	   } 
				try {
					String tv = ((JFormattedTextField) tf).getValue().toString();
					w_nazpart.setValue(GetNaziv(poduzece, tv));
				} catch (Exception e2) {
				} 
			}});
		// The 25-position any-character mask caps the name field at 25 characters.
		MaskFormatter f_naziv25 = null;
		try {
			f_naziv25 = new MaskFormatter("*************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}  
		w_nazpart = new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.setBackground(new Color(255, 255, 204));
		w_nazpart.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
		if (!w_nazpart.isEditable()) return; // ignore
		          if (isNavigationKey(e.getKeyCode())) return; // ignore
		          if (!isTypeAheadKey(e)) return; // ignore
		          // Reached only for F9 pressed without Alt, Ctrl or Meta in an editable field; a
		          // null result from the dialog leaves the code field unchanged.
		          if (e.getKeyCode()==KeyEvent.VK_F9) {
		        	Integer sifra = dlg_part(poduzece,w_nazpart);
		        	if (sifra != null) sifpart.setValue(sifra);
		    		e.consume();
		          }
			   }
			public void keyTyped(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {}
			boolean isTypeAheadKey(KeyEvent e) {
			       if (e.isAltDown() || e.isControlDown() || e.isMetaDown())
			              return false;
			        return true;
			    }
		
			// Up and down arrows, keypad forms included, are ignored by the F9 handling.
			protected boolean isNavigationKey(int keyCode) {
			        if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN || keyCode == KeyStroke.
			                getKeyStroke("KP_UP").getKeyCode() || (keyCode == KeyStroke.
			                getKeyStroke("KP_DOWN").getKeyCode())) {
			            return true;
			      }
			      return false;
			}
		});
		new LazyClose(w_nazpart, con).start();
		try {
			add(w_nazpart, BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println( e.getMessage());
		} 
    }

	
	private Integer dlg_part(String poduzece, JFormattedTextField trazi) {
		String[] lista = new String[] {};
  	  	Vector<String> popak = new Vector<String>();
		Integer selection = null;
        try {
      	  // Six-digit zero padding puts the code in the first six characters of each row; 7
      	  // becomes 000007.
      	  DecimalFormat f_sifra6   = new DecimalFormat("000000");
      	  con = IniXml.getConnection();
      	  String sql = "select sifrad, "                         +
	          	       "       nazrad "                          +
          			   "  from i_tradovi "                     +
          			   " where poduzece = "+poduzece        +
          			   "   and upper(nazrad) "               +
          			   "  like ?"             + 
          			   " order by sifrad";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          // Case-insensitive substring match: the typed text is upper-cased, trimmed and wrapped
          // in %, so blank text lists all rows that have a name.
          stmt_read.setString(1, "%"+trazi.getText().toUpperCase().trim()+"%");
          ResultSet rs        = stmt_read.executeQuery();
          while (rs.next()) {
      		long    sifpart      = Fun.myGetLong(rs, "sifrad");
      		String  nazpart1 = Fun.myGetString(rs, "nazrad").trim();
				// Row layout is the code, one space, then the name padded or cut to exactly 66
				// characters, so a six-digit code gives a 73-character row.
				String  srow = f_sifra6.format(sifpart) + " "
						     + (nazpart1 + RFormat.Repeat(" ",66)).substring(0,66)
					         ;
				popak.add(srow);
          }    
          stmt_read.close();
          rs.close();
  		  lista = popak.toArray(lista);
          ListDialog.initialize(trazi,lista, "Odaberi radove","Popis radova za dani uvjet:",540);
          // The dialog opens with the first row preselected, or with an empty default when nothing
          // matched.
          String selectedName = ListDialog.showDialog(trazi, (lista.length > 0) ? lista[0] : "");
          // Get numeric value to work on
		  try {
	          // Parses the first six characters back into the code; if the result is null or too
	          // short, the exception is swallowed and null is returned.
	          selection = new Integer(selectedName.substring(0,6).trim());
		  } catch (Exception e) {			
		  }			
        } catch (Exception sqle) {
	   		sqle.printStackTrace();
	   		System.out.println( sqle.getMessage());
        }
		  return(selection);

      }

	
	/**
	 * Looks up the name for one code and returns it trimmed, or an empty string when no row
	 * matches or an error occurs.
	 */
	public String GetNaziv(String poduzece, String sifpart)
	{
		String nazpart1 = "";
		String result   = "";
        try {
      	  con = IniXml.getConnection();
          String sql = "select "                          +
          			   "       nazrad "                   +
          			   "  from i_tradovi "                 +
          			   " where poduzece = "+poduzece    +
          			   "   and sifrad   = ?"            + 
          			   "";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, sifpart);
          ResultSet rs        = stmt_read.executeQuery();
          if (rs.next()) {
        	  nazpart1 = Fun.myGetString(rs, "nazrad").trim();
			  result = (nazpart1);
          }
          stmt_read.close();
          rs.close();    
        } catch (Exception sqle) {
	   		sqle.printStackTrace();
	   		System.out.println( sqle.getMessage());
        }
		return(result);
	} 

	
	public String getText() {
		// Gives the name text, not the code.
		return(w_nazpart.getText());
	}
	

	protected void finalize( ) {
	}
  
	public void requestFocus()  	{
	      // Deferring to the event thread lets pending events finish before focus moves to the
	      // name field.
	      SwingUtilities.invokeLater(new Runnable() {
		         public void run() {
		        	   w_nazpart.requestFocus();
		         }
		    });
	}
}
