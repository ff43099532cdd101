/*
 * A Swing panel holding a yellow 25-character name field that shows and picks an entry from the
 * tradniko table, keyed by a code held in an outside field passed in as sifpart. Whenever
 * sifpart's value changes, GetNaziv looks up the prezime and ime for that code and writes them
 * into the name field. Pressing F9 in the name field runs dlg_part, which lists rows whose name
 * contains the typed text and writes the chosen code back into sifpart. That write fires the value
 * listener again, so the shown name is refreshed from the database. Each lookup fetches its
 * connection from IniXml and stores it in con.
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

public class Tradniko_OJ_Combo extends JPanel {

	String acrobatpath = "";
	
	Connection con;
	int wbrojac   = 0;
	
	JLabel poruka;
	
	JFormattedTextField w_nazpart;
	
	/**
	 * Settings are loaded first so the connection and directory options exist before the listeners
	 * are attached; a failed load is only printed and construction continues.
	 */
	public Tradniko_OJ_Combo(JFormattedTextField sifpart, int p_brojst, final String poduzece,final int oj) {

		// sifra, preko koje punimo naziv
		// maximalni broj redaka

		// podaci za .pdf
		try {
			IniXml.IniXml();
			} catch(Exception ep){
				ep.printStackTrace();
			}

		// Missing options fall back to the literal "N/A" rather than null.
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

		con               = IniXml.getConnection();
		wbrojac   = p_brojst;
		setLayout(new BorderLayout());
		
		// Listens only to the "value" property, so the name is refreshed when sifpart commits a
		// new value, not on each keystroke.
		sifpart.addPropertyChangeListener("value", 
			    new PropertyChangeListener() {
			        // This method is called whenever the value in the 
			        // formatted text field changes.
			        public void propertyChange(PropertyChangeEvent e) {
			            // Get the source of the property change, which
			            // in this case is a JFormattedTextField.
			            Object tf = e.getSource();
			            // Cast the source Object to a JFormattedTextField
			            // to use in the following statements.
			            try {
			            ((JFormattedTextField)tf).commitEdit(); 
			            } catch (ParseException ex) {}
			            // A null value, a code that is not a number or any lookup failure is
			            // swallowed here, leaving the name field as it was.
			            try {
			                // Convert the value from Object to String.
			                String tv = ((JFormattedTextField) tf).getValue().toString();
			                w_nazpart.setValue(GetNaziv(poduzece,tv));  
			            } catch(Exception e3) {} ;	
			        }
			    });		
		
		MaskFormatter f_naziv25 = null;
        try {
            // Each '*' accepts any character, so the field holds exactly 25 characters; if the
            // formatter fails it stays null and the field is built without a mask.
            f_naziv25 = new MaskFormatter(
            "*************************");
        } catch (ParseException e1) {            
			e1.printStackTrace();
		}
        w_nazpart = new JFormattedTextField(f_naziv25);
        w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio imena i pritisni F9"));       
        
        w_nazpart.setColumns(20);
        w_nazpart.setBackground(new Color(255,255,204));
        w_nazpart.addKeyListener(new java.awt.event.KeyListener() {
            public void keyPressed(KeyEvent e) {
      			Integer sifra;
                // Key presses are ignored while the field is read-only, for up/down arrow keys
                // (keypad too) and whenever Alt, Ctrl or Meta is held.
                if (w_nazpart.isEditable() == false ||
                    isNavigationKey(e.getKeyCode())||
                    !isTypeAheadKey(e)) {
                	
                    return;
                    }
                else{
                	if(e.getKeyCode() == KeyEvent.VK_F9)
                 	{
                  	// The typed name fragment in w_nazpart is the search text; a null result
                  	// (cancelled or nothing parsed) leaves sifpart untouched.
                  	sifra = dlg_part(
                 			poduzece,w_nazpart,oj);
                  	if (sifra != null) {
                  		sifpart.setValue(sifra);
                  	}
                  	// Consuming stops F9 from reaching other listeners once the dialog has run.
                  	e.consume();
                 		}                     
                }
        }
            public void keyTyped(KeyEvent e) {} 
            public void keyReleased(KeyEvent e) {} 
	        boolean isTypeAheadKey(KeyEvent e) {
	            return !e.isAltDown()
	                   && !e.isControlDown()
	                   && !e.isMetaDown();
	        }

	        protected boolean
	        isNavigationKey(int keyCode) {
	            return keyCode == KeyEvent.VK_UP
	                   || keyCode == KeyEvent.VK_DOWN
	                   || keyCode == KeyStroke.getKeyStroke(
	                       KeyEvent.VK_KP_UP, 0).getKeyCode()
	                   || keyCode == KeyStroke.getKeyStroke(
	                       KeyEvent.VK_KP_DOWN, 0).getKeyCode();
	          }
        });		
		
		new LazyClose(w_nazpart, con).start();

		try{
			add(w_nazpart,BorderLayout.CENTER);
		} catch(Exception e1) {System.out.println(e1.getMessage());}

	}
	

	// odabir iz popisa radnika

	private Integer dlg_part(String poduzece,JFormattedTextField trazi,int oj) {

	// Builds the code range from oj, queries active rows (statusr = 1) of the given poduzece whose
	// upper-cased surname and first name contain the typed text, shows them in ListDialog and
	// returns the picked code or null.
	String sql;
	String wpom;
	int wod;
	int wdo;
	
	long sifpart;
	String nazpart1;
	String nazpart2;

	String srow;
	String[] lista = new String[0];
	Vector popak = new Vector();

	Integer selection = null;
	PreparedStatement stmt_read;
	ResultSet rs;
	
	DecimalFormat f_sifra6 = new DecimalFormat("0000");
    
	// raspon sifri OJ: oj dopunjen nulama (od) odnosno bez nula na kraju dopunjen devetkama (do) na 4 znamenke
    wod = oj;
	wdo = wod;
	// Example: oj = 12 gives wod 12 → 120 → 1200 and wdo "12" padded to 1299; oj = 120 gives the
	// same 1200..1299. Values of 1000 or more, or zero, are left unchanged in wod.
	while(wod > 0 && wod < 1000){wod = wod * 10;}
	wpom = "" + wdo;
	// Trailing zeros are stripped before padding; for oj = 0 the string becomes empty and pads to
	// 9999, so the range is 0..9999.
	wpom = wpom.replaceAll("0+$","");
	while(wpom.length() < 4){wpom = wpom + "9";}
	wdo = Integer.parseInt(wpom);
	try {
	con = IniXml.getConnection();

       sql = "select sifrad, "
	      + "        prezime, "
	      + "        ime "
	      + "        from tradniko "
	      + "       where poduzece = " + poduzece
	      + "   and upper(prezime) || ' ' ||  upper(ime) like ?"
          + "   and mjezad between " + wod + " and " + wdo
	      + "   and statusr  = 1   "
	      + " order by sifrad"
	      + " ";
		    	   
	stmt_read = con.prepareStatement(sql);
	// The text is upper-cased, trimmed and wrapped in % on both sides, so an empty field matches
	// every name.
	stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
	rs = stmt_read.executeQuery();
	while (rs.next() ) {
		 sifpart = Fun.myGetLong(rs,"sifrad");
		 nazpart1 = Fun.myGetString(rs,"prezime").trim();
		 nazpart2 = Fun.myGetString(rs,"ime").trim();

	     // Each row is the code with at least four digits, a space, then the name padded with
	     // spaces and cut to exactly 66 characters.
	     srow = f_sifra6.format(sifpart) + " "
	     		  + (nazpart1 + " " + nazpart2+ " " + RFormat.Repeat(" ",66) 
	     		     ).substring(0,66);
	      popak.add(srow);
	   }// while po tabeli tradniko

	   stmt_read.close();
	   rs.close();

 	   lista = (String[])popak.toArray(lista);

		  ListDialog.initialize(trazi,
   lista, "Odaberi radnika",
		  "Popis radnika za dani uvjet:", 540);
			// The dialog starts on the first row, or on an empty string when nothing matched.
			String selectedName = ListDialog.showDialog(trazi, lista.length > 0 ? lista[0] : "");
			try {
				// The code is read back from the first four characters of the chosen row; a null
				// or unparsable choice leaves selection null.
				selection = new Integer(selectedName.substring(0, 4).trim());
			} catch (Exception e) {}
	} catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	
	return selection;
}

	
	/**
	 * Returns "prezime ime" for the code in the given poduzece, or an empty string when no row
	 * matches or any error occurs.
	 */
	public String GetNaziv(String poduzece,String sifpart){
		  String sql;
	      PreparedStatement stmt_read;
	      ResultSet rs;

	      String nazpart1 = "";
	      String nazpart2 = "";
          String result = "";
	      
		try {    
		con = IniXml.getConnection();

	       sql = "select "     
		      + "        prezime, "
		      + "        ime "
   		      + "       from tradniko "
		      + "  where poduzece = " + poduzece
		      + "    and sifrad   = ? ";
			    	   
		stmt_read = con.prepareStatement(sql);
		// A code that is not a whole number throws here and ends in the catch, so the result stays
		// empty.
		stmt_read.setLong(1, Long.parseLong(sifpart.trim()));
		rs = stmt_read.executeQuery();
		if (rs.next() ) {
			nazpart1 = Fun.myGetString(rs,"prezime").trim();
			nazpart2 = Fun.myGetString(rs,"ime").trim();
  		    result = nazpart1 + " " + nazpart2;
		}

		   stmt_read.close();
		   rs.close();
	} catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
    return result;
	}
	
	protected void finalize() {
	}

	public void requestFocus() {

		// Focus moves to the inner name field after pending events on the event thread, not to the
		// panel itself.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				w_nazpart.requestFocus();
			}
		});
	}

	String w_prghelp = "Tradnik_OJ_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";

	String sNameOfPdf = "";

	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";


}
