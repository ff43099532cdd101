/*
 * A single-line text field for entering a vehicle name for one company, with two helpers built on
 * the s_tvozilo table. When the field loses focus, it commits and trims its text; if the result is
 * not empty and no row with that company and trimmed name exists, it inserts one. Pressing F9 with
 * no Alt, Ctrl or Meta lists the matching vehicles in a ListDialog and puts the chosen one into
 * the field. Settings are loaded through IniXml before the connection is fetched. The connection
 * field con is fetched again from IniXml before each query.
 */
package hr.obradex.util;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class S_Tvozilo_Combo extends JFormattedTextField {

	String w_prghelp= "S_Tvozilo_Combo" ;
	
	String helpDirectory="";
	String databaseDirectory="";
    String sNameOfPdf="" ;
    String acrobatpath="";
    String pdfDirectory=""; 
    Connection con;
    
 	public S_Tvozilo_Combo(String poduzece) {
	super();
      
  
     // ---------------------------------------
	try{
		// A failure while loading settings is only printed, and construction goes on to read the
		// options and the connection.
		IniXml.IniXml();
		}
	catch (Exception ep){
		ep.printStackTrace();
	}
	helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");

	con=IniXml.getConnection();
     // ---------------------------------------
     JFormattedTextField.AbstractFormatter   editFormatter = new DefaultFormatter();
	this.setFormatterFactory(new DefaultFormatterFactory(editFormatter, 
			 editFormatter, editFormatter));
     
     this.setToolTipText("Ukucaj dio teksta i pritisni F9");
     this.setColumns(32); 
     this.setBackground(new Color(0xff, 0xff, 0xcc));
     // on focus loss, store a vehicle that is not yet in s_tvozilo
     this. addFocusListener(new FocusAdapter() {
			  public void focusLost(FocusEvent e) {
	       
				  try {
					  // commitEdit errors are ignored on purpose, so the text read next is used
					  // whether or not it parsed into a value.
					  Object tf = e.getSource();
					  String par = "";
					  try {
						  ((JFormattedTextField) tf).commitEdit();
						  }
					  catch ( ParseException e1) {
						  }
					  try{
					   par = S_Tvozilo_Combo.this.getText().trim();}
					  catch (Exception e1){
						  }
					  	// Empty or blank text ends the handler without touching the database.
					  	if ( par.compareTo("") !=0 )
					  	{ 
					  		con=IniXml.getConnection();  
					  		// poduzece is pasted into the SQL text as it is, so it must already be
					  		// a valid SQL literal such as a number.
					  		String sql = "select vozilo   from s_tvozilo  "+
					  					 "where poduzece    =  "+poduzece +
					  					 "   and trim(vozilo) = ?";
					  		PreparedStatement st = S_Tvozilo_Combo.this.con.prepareStatement(sql);
					  		st.setString(1, par);
					  		ResultSet rs = st.executeQuery();
					  		if ( ! rs.next() ) {
					  			con=IniXml.getConnection();  
					  			sql = "insert into s_tvozilo (poduzece, vozilo) values ("+poduzece+", ? )";
					  			PreparedStatement stmtu= S_Tvozilo_Combo.this.con.prepareStatement(sql);
					  			Fun.safeSetString(stmtu,1,par,256);
										stmtu.executeUpdate(); 
										stmtu.close();
					  		}
					  		rs.close(); 	
							st.close();
					  	}
				  } catch (Exception ep) {
					  ep.printStackTrace();
					  System.out.println(ep.getMessage());
				  }
				  
			  }
		  });
		  // F9 (key code 120) opens the vehicle selection dialog
		  this.addKeyListener(new KeyListener() {
		      public void keyPressed(KeyEvent e) {
		        // Only editable fields react, and the up/down arrows (also on the keypad) are left
		        // to the field's normal handling.
		        if (isEditable() && !isNavigationKey(e.getKeyCode())
		              && isTypeAheadKey(e)) {
		        	
		        	if ( (e.getKeyCode()) == 120 ) {
		        		Object tf = e.getSource();
		        		String naziv = "";
              	
		        		naziv = ((JFormattedTextField) tf).getText() ;
		        		// The current text, untrimmed, is the search fragment that dlg_vozilo
		        		// trims and upper-cases.
		        		String val = dlg_vozilo(poduzece,naziv);
		        		// A null result from the dialog or the query leaves the field's text
		        		// unchanged.
		        		if (  val != null )
		        			S_Tvozilo_Combo.this.setValue(val );
		        		// Consuming the event keeps F9 from reaching other key handling after the
		        		// dialog closes.
		        		e.consume();
		        	}

		        }
		      }  
		 
		      public void keyReleased(KeyEvent e) {
		      // not used
		      }
		      
		      public void keyTyped(KeyEvent e) {
		      // not used
		      }
			     // Keys pressed with Alt, Ctrl or Meta held never open the dialog, so Ctrl+F9 is
			     // left to other bindings.
			     boolean isTypeAheadKey(KeyEvent e) {
			        if (e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
			          return false;
			        }
			        return true;
			      }
			  
			    protected boolean isNavigationKey(int keyCode) {
			        if(keyCode == KeyEvent.VK_UP ||
			              keyCode == KeyEvent.VK_DOWN ||
			              keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
			              keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
			          return true;
			        }
			        return false;
			    }

		  });	 // Key 
     
      new LazyClose( this,con ).start();
     // --------------------------------------------------------------------------------------------   
}
     
    /**
     * Collects every vehicle of the company whose upper-cased name contains the fragment, sorted
     * by name, and shows them in ListDialog. It returns the trimmed choice, or null when nothing
     * was chosen or the query failed.
     */
    private String dlg_vozilo(String poduzece, String naziv) {
    	String res = null ;
    	String[] lista = new String[0];
    	Vector popak = new Vector();
    	
    	try {
               con=IniXml.getConnection();  
    		   String sql = "select  vozilo  from s_tvozilo "+	
    		   				" where poduzece = "+poduzece +
    		   				"   and upper(vozilo) like ?" +
    		   				" order by 1";
    	      PreparedStatement stmt_read = con.prepareStatement(sql);
    	      // Upper-casing comes before trimming, so " zg " becomes the pattern "%ZG%".
    	      stmt_read.setString(1, "%"+ naziv.toUpperCase().trim() +"%");
    	      ResultSet rs = stmt_read.executeQuery();  
    	      while (rs.next()) {
    	    	  String srow =  Fun.myGetString(rs,"vozilo").trim();
    	    	  popak.add(srow);
    	      }
    	      stmt_read.close();
    	      rs.close(); 
    	       
    	    // Passing the empty array makes toArray allocate a String array of the right size.
    	    lista = (String[]) popak.toArray(lista);
    	    
          	ListDialog.initialize(null, lista, "Odaberi vozilo","Popis vozila:",540);
          	// The first vehicle is preselected; when the list is empty, an empty string is passed
          	// instead.
          	String selectedName = ListDialog.showDialog(null, (lista.length>0 ? lista[0] : "") );
        	
          	// A null selection makes trim throw, and the catch turns that into a null result.
          	try {
    			  res = selectedName.trim();
    		  }
    		  catch ( Exception e){
    			  res = null;
    		  }
	    }
	    catch(Exception sqle){
	    	sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
	    }

    	return res; 
  }
    protected void finalize() {
    
  }

}
