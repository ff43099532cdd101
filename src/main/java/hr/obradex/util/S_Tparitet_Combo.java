/*
 * Combines free typing with a lookup of paritet values in table s_tparitet, limited to the
 * poduzece value passed in. When the field loses focus, a non-empty value not yet in the table is
 * inserted, so later lookups offer it. Pressing F9 passes the current text to dlg_paritet as a
 * substring filter and puts the chosen value into the field. Each handler fetches a connection
 * from IniXml just before its query and stores it in con.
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

public class S_Tparitet_Combo extends JFormattedTextField {
	String w_prghelp = "S_Tparitet_Combo";

	String helpDirectory = "";

	String databaseDirectory = "";

	String sNameOfPdf = "";

	String acrobatpath = "";

	String pdfDirectory = "";

	Connection con;

	public S_Tparitet_Combo(final String poduzece) {
		super();
        
		// A failure to load the configuration is only printed and construction goes on; the option
		// reads below pass "undef" as their default.
		try {
		  IniXml.IniXml();
		} catch(Exception ep) {
		  ep.printStackTrace();
		}
        
		helpDirectory      = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath        = IniXml.opcije.get("acrobatpath", "undef");

		con = IniXml.getConnection();
		
		// One DefaultFormatter serves as the default, display and edit formatter, so no mask or
		// pattern limits what can be typed.
		AbstractFormatter editFormatter = new DefaultFormatter();

//		 Then create the formatter factory
		
		setFormatterFactory(new DefaultFormatterFactory(editFormatter, editFormatter, editFormatter));
		
		setToolTipText("Ukucaj dio teksta i pritisni F9");
		setColumns(32);
		setBackground(new Color(0xff, 0xff, 0xcc));
		

//		 add a focus listener for this text component; unknown values are inserted into s_tparitet
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				try {
					Object tf = e.getSource();
					String par = "";
					
					// commitEdit moves the typed text into the value before the check; a
					// ParseException is ignored and the text is read anyway.
					try {
						((JFormattedTextField) tf).commitEdit();
					  }
					catch (java.text.ParseException e1) {}
					try {
						par = getText().trim();
					}
					catch (Exception e1) {}
					
					// Blank text is never stored. Otherwise the trimmed text is compared with
					// trimmed table values, so "FOB " and "FOB" count as the same entry, and a row
					// is inserted only when none matches.
					if (par.compareTo("") != 0) {
						con = IniXml.getConnection();
						String sql = "select paritet   from s_tparitet  where poduzece    =  " + poduzece + "   and trim(paritet) = ?";
						PreparedStatement st = con.prepareStatement(sql);
						st.setString(1, par);
						ResultSet rs = st.executeQuery();
						if (!rs.next()) {
							con = IniXml.getConnection();
							sql = "insert into s_tparitet (poduzece, paritet) values (" + poduzece + ", ? )";
							PreparedStatement stmtu = con.prepareStatement(sql);
							// The insert binds the text through Fun.safeSetString, passing 256 as
							// its limit argument.
							Fun.safeSetString(stmtu, 1, par, 256);
							stmtu.executeUpdate();
							stmtu.close();
						}
						rs.close();
						st.close();
						}
					}	
				catch (Exception ep) {
					// Any database error is only printed; focus still moves on and the typed text
					// stays in the field.
					ep.printStackTrace();
					System.out.println(ep.getMessage());
					}
				}
			});

		
		
		
		
//		 add key listener for this text component
		addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				/* No need to react to navigation keys.
				 */
				if (isEditable() && ! isNavigationKey(e.getKeyCode())) {
					// Only F9 acts, and only while the field is editable and Alt, Control and Meta
					// are up; Shift is not checked. The navigation test only excludes arrow keys,
					// which never equal F9.
					if (isTypeAheadKey(e)) {
						if (e.getKeyCode() == KeyEvent.VK_F9) {
							Object tf = e.getSource();
							String naziv = "";
							naziv = (((JFormattedTextField) tf).getText());
							String val = S_Tparitet_Combo.this.dlg_paritet(poduzece, naziv);
							if (val != null)
								setValue(val);
							// The key is consumed even when the dialog returns null, whether or
							// not a value was chosen.
							e.consume();
							}
						}
					}
				}
			public void keyTyped(KeyEvent e) {
				}
			public void keyReleased(KeyEvent e) {
				}
			boolean isTypeAheadKey(KeyEvent e) {
				if (! e.isAltDown() && 
					! e.isControlDown() && 
					! e.isMetaDown()) { 
					return true;
					}
				return false;
				}

			protected boolean isNavigationKey(int keyCode) {
				if (keyCode == KeyEvent.VK_UP ||
					keyCode == KeyEvent.VK_DOWN||
					keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
					keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
					return true;
					}
				return false;
				}
			});
		
		LazyClose lc = new LazyClose(this, con);
		lc.start();
	    }
	/**
	 * Collects every paritet of the company whose upper-cased value contains the upper-cased,
	 * trimmed text, sorted by value: "fo" becomes the pattern "%FO%", and an empty field gives
	 * "%%". The list is shown in ListDialog with its first entry preselected, or "" when empty.
	 * Returns the trimmed selection, or null when the selection is null or the query fails.
	 */
	private String dlg_paritet(String poduzece, String naziv) {
		String res = null;
		String[] lista = new String[0] ;
		Vector popak = new Vector();
		
		
		   try {
			   con = IniXml.getConnection();
 		    String sql = "select  paritet" +
									"  from s_tparitet" + 
									"  where poduzece = " + poduzece +
									"   and upper(paritet) like ?" +
									" order by 1";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, "%" + naziv.toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			
			while (rs.next()) {
				String srow;
				String paritet     = Fun.myGetString(rs, "paritet").trim();
				srow = paritet;
				popak.add(srow);
			  }
			stmt_read.close();
			rs.close();
			
			
			// baciti je u listu i pozvati ListDialog
			
			lista = (String[]) popak.toArray(lista);

	        ListDialog.initialize(null, lista, "Odaberi paritet", "Popis lokacija:", 540);
	        String selectedName = ListDialog.showDialog(null,
	            lista.length > 0 ? lista[0] : "");
	        try {
	      		res = selectedName.trim();
	      		return res;
	      	  }
	        catch (Exception e) {
	        	res = null;
	        	return res;
	          }
		    }
	    catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
	     }
	  return res;
	}
	
	protected void finalize() {
	    }
  }
