/*
 * Panel that pairs an outside code field with a name field for rows of the p_tvrtro table that
 * belong to one company. When the code field gets a new value, GetNaziv looks up the name and
 * shows it. Double-clicking the name field, or pressing F9 in it, runs dlg_part. That method finds
 * the names containing the typed text, shows them in a list dialog and writes the chosen code back
 * into the code field. Writing the code refreshes the name through the same listener. Each query
 * fetches the connection from IniXml again and stores it in the shared con field.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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

public class P_tvrtro_Combo extends JPanel { 

	String w_prghelp  = "P_tvrpri_Combo";
	String helpDirectory  = "";
	String databaseDirectory  = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con=null;
	int wbrojac=0;
	JLabel poruka;
	int w_sort_naziv=0;
    int w_trazi_od_pocetak=0;
    int w_vpcije = 0;
	/**
	 * Sorts the search results by the second selected column, the name, so the list appears
	 * alphabetically.
	 */
	String w_order_by = " order by 2 ";
	String w_like = " ";
	String w_cijena = "  ";
	
    JFormattedTextField w_nazpart;
    
	public P_tvrtro_Combo(final JFormattedTextField sifpart, int p_brojst, final String poduzece) {
		Fun.MyDebug("-----P_tvrtro_Combo-u\u0161oooo-----");	 
		try { 
			IniXml.IniXml();
		} catch (Exception ep) { 
			ep.printStackTrace();
		}
		
		wbrojac = p_brojst; 
	    helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");  
		con=IniXml.getConnection();

		// The leading wildcard turns the search into a contains match: typed text "PRIJ" searches
		// for "%PRIJ%", not only for names that start with it.
		w_like = "%";
		
	    setLayout(new BorderLayout());
	    
    	// Reacts to each new value of the code field. A blank code clears the name instead of
    	// querying, and any failure, such as a null value, is swallowed.
    	sifpart.addPropertyChangeListener("value",new PropertyChangeListener() {
    	    public void propertyChange(PropertyChangeEvent e) { 
    	    	Object tf = e.getSource();
    			try {
    				((JFormattedTextField)tf).commitEdit();
    	        } catch (ParseException ee) {}
    	        try {
    	    	   String tv = ((JFormattedTextField)tf).getValue().toString();

    	    	   if (tv.trim().compareTo("") !=0)
    	    	       w_nazpart.setValue(GetNaziv(poduzece,tv));
    	    	   else
    	    	       w_nazpart.setValue(new String(""));	
    	           
    	        }catch (Exception ep) {}
    	    }
    	});
    	MaskFormatter f_naziv25=null;
		try { 
			// Each '*' placeholder accepts any character, and the length of the mask limits how
			// much search text the name field holds.
			f_naziv25 = new MaskFormatter("***********************************"); 
		} catch (ParseException e1) { 
			e1.printStackTrace();
		}

	    w_nazpart = new JFormattedTextField(f_naziv25);
	    w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
	    w_nazpart.setColumns(20);
		// Double-clicking is one of two ways to open the search dialog; a null result, meaning
		// nothing was chosen, leaves the code field untouched.
		w_nazpart.addMouseListener(new MouseAdapter()  {
		      public void mouseClicked(MouseEvent e) {
		            if (e.getClickCount()>1) {
		            	Integer sifra = dlg_part(poduzece,w_nazpart);
		              if (sifra != null)
		                   sifpart.setValue(sifra);
		                e.consume();
		            }
		        }
		 });
		 w_nazpart.addKeyListener(new KeyListener() {
			 public void keyPressed(KeyEvent e) {
			            // F9 opens the search only while the field is editable and no Alt, Ctrl or
			            // Meta modifier is held.
			            if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e) ) {
					      if (e.getKeyCode() == KeyEvent.VK_F9) {		
						    	Integer sifra = dlg_part(poduzece,w_nazpart);
								if (sifra != null)	                   
								   sifpart.setValue(sifra);
					          e.consume();
					      }
					    }		            
		        }

		        public void keyTyped(KeyEvent e) {
		        }
		        public void keyReleased(KeyEvent e) {
		        	
		        }

		        boolean isTypeAheadKey(KeyEvent e) {
		            return !e.isAltDown() && !e.isControlDown() && !e.isMetaDown();
		        }
		        
                // Counts both the main and the keypad up/down arrows as navigation keys.
                protected boolean isNavigationKey(int keyCode) {
                    return keyCode == KeyEvent.VK_UP ||
                           keyCode == KeyEvent.VK_DOWN ||
                           keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
                           keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode();
                }

        });
		 w_nazpart.setBackground(new Color(255, 255, 204));		
		new LazyClose (sifpart, con).start();    

	    try { 
		    add(w_nazpart, BorderLayout.CENTER);
		    
	    } catch(Exception e) {
	        System.out.println(e.getMessage());
	    }
	}
	
	/**
	 * Builds the search list and returns the chosen code, or null when the dialog gives no choice
	 * that parses or the query fails; errors are printed, not thrown.
	 */
	public Integer dlg_part(String poduzece,JFormattedTextField trazi) {
		    String[] lista = {};
	        Vector popak = new Vector();
	        Integer selection = null;
	        
	        try {
	            DecimalFormat f_sifra6 = new DecimalFormat("0000");
	            int ppp=0;
	            try {
	        	    ppp = Integer.parseInt(trazi.getText().trim());
	            } catch(Exception e) {}
		        con=IniXml.getConnection();
		           String sql = "";
		           
		           // the typed search text is bound as a parameter
		           sql = "select siftro, "
		           +"       naztro"
		           +"    from p_tvrtro "
		           +" where poduzece = ?" 
		           +"   and upper(naztro)  " 
		           + "  like ?"
		           + w_order_by;
		           PreparedStatement stmt_read =  con.prepareStatement(sql);
		           stmt_read.setString(1, poduzece);
		           // The pattern is w_like, then the upper-cased and trimmed text, then '%'. With
		           // w_like '%' and the text " bus " it becomes "%BUS%", which is matched against
		           // upper(naztro), so case is ignored.
		           stmt_read.setString(2, w_like + trazi.getText().toUpperCase().trim() + "%");
		           ResultSet rs = stmt_read.executeQuery();
	                while (rs.next()) {
	                    long sifpart = Fun.myGetLong(rs, "siftro");
	            	    String nazpart = (Fun.myGetString(rs, "naztro")).trim();
	                    // Each row is the code padded to four digits, a space, and the name padded
	                    // or cut to exactly 50 characters; code 7 with the name "Autobus" gives
	                    // "0007 Autobus" followed by spaces up to 55 characters.
	                    String srow = f_sifra6.format(sifpart)+" "+(nazpart+" "+ RFormat.Repeat(" ",50)).substring(0,50);
	                    popak.add(srow);
	                }
	                   stmt_read.close();
	                   rs.close();
	                   lista = (String[]) popak.toArray(lista);
	                   
	                   ListDialog.initialize(trazi, lista, "Odaberi vrstu prevoza", 
	                		             "Popis vrsti prijevoza za dani uvjet:",540, 500);
	                   // The first entry is preselected, or an empty string when nothing matched.
	                   String selectedName = ListDialog.showDialog(trazi, (lista.length>0)?lista[0]:"");
	                   try {
	                       // Reads the code back from the first four characters of the chosen row,
	                       // which matches the four-digit padding; a null or shorter selection
	                       // throws here and selection stays null.
	                       selection = new Integer(selectedName.substring(0,4).trim());
	                   } catch(Exception e) {}
	        } catch (Exception sqle) {
	        	sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
		return selection;
	}

	   /**
	    * Returns the trimmed name plus one trailing space for the given company and code, or an
	    * empty string when no row matches or the query fails.
	    */
	   private String GetNaziv(String poduzece,String sifpart) {
		   
		   String nazpart    = "";
		   String result     = "";
		   
		   String sql="";
		   try {
				con=IniXml.getConnection();
		 	  sql = "" 
		  	    + "select        naztro"
		  	    + "    from p_tvrtro "
				+ " where poduzece = ?"
				+ "   and siftro  = ?";
		 	    
		 	  System.out.println(sql);
		    PreparedStatement stmt_read =  con.prepareStatement(sql);
		    stmt_read.setString(1, poduzece);
		    stmt_read.setString(2, sifpart);
		    ResultSet rs  = stmt_read.executeQuery();
		       // Only the first matching row is used.
		       if (rs.next()== true) {	
			   nazpart    = (Fun.myGetString(rs,"naztro")).trim();
			   result = nazpart + " ";
		       }
		       stmt_read.close();
		       rs.close();
		       
		   } catch(Exception sqle) {
			  sqle.printStackTrace();
		       System.out.println(sqle.getMessage());
		   }
		return result;
		}


	protected void finalize() {
	}

	/**
	 * Sends focus to the name field, deferred with invokeLater so it runs after the events already
	 * queued on the Swing event thread.
	 */
	public void requestFocus() {
	    SwingUtilities.invokeLater(new Runnable() {
	        public void run() {
	        	w_nazpart.requestFocus();
	        }
	    });
	}

}
