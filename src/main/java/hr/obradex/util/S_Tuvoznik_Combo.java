/*
 * Combines free typing with a lookup of uvoznik values in table s_tuvoznik, limited to the
 * poduzece value passed in. When the field loses focus, a non-empty value missing from the table
 * is inserted, so each newly typed value becomes selectable later. F9 sends the current text to
 * dlg_uvoznik as a filter and writes the chosen value back. Each handler takes a fresh connection
 * from IniXml before querying and keeps it in con.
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

public class S_Tuvoznik_Combo extends JFormattedTextField {
	String w_prghelp = "S_Tuvoznik_Combo";

	String helpDirectory = "";

	String databaseDirectory = "";

	String sNameOfPdf = "";

	String acrobatpath = "";

	String pdfDirectory = "";

    String dbDriver = "";

    String dbUrl = "";

    String dbUser = "";

    String dbPassword = "";

	Connection con;

	  
	public S_Tuvoznik_Combo(String poduzece) {
		super();
        
		// Configuration load errors are only printed; the option reads below fall back to their
		// "undef" default argument.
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

//		 create formatter
		AbstractFormatter editFormatter = new DefaultFormatter();

//		 Then create the formatter factory
		setFormatterFactory(new DefaultFormatterFactory(editFormatter, editFormatter, editFormatter));

		setToolTipText("Ukucaj dio teksta i pritisni F9");
		setColumns(32);
		setBackground(new Color(0xff, 0xff, 0xcc));
		
//		 add a focus listener for this text component; unknown values are inserted into s_tuvoznik
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				try {
					Object tf = e.getSource();
					String par = "";
					
					try {
						((JFormattedTextField) tf).commitEdit();
					  }
					catch (java.text.ParseException e1) {}
					// The text is read after commitEdit, whose ParseException is ignored, and it
					// is trimmed before use.
					try {
						par = getText().trim();
					}
					catch (Exception e1) {}
					
					// Nothing happens for blank text. The trimmed text is matched against trimmed
					// stored values, so "ABC" and "ABC  " are one entry, and an insert happens
					// only when no row matches.
					if (par.compareTo("") != 0) {
						con = IniXml.getConnection();
						String sql = "select uvoznik   from s_tuvoznik  where poduzece    =  " + poduzece + "   and trim(uvoznik) = ?";
						PreparedStatement st = con.prepareStatement(sql);
						st.setString(1, par);
						ResultSet rs = st.executeQuery();
						if (!rs.next()) {
							con = IniXml.getConnection();
							sql = "insert into s_tuvoznik (poduzece, uvoznik) values (" + poduzece + ", ? )";
							PreparedStatement stmtu = con.prepareStatement(sql);
							// The typed value is bound through Fun.safeSetString with 256 as its
							// limit argument.
							Fun.safeSetString(stmtu, 1, par, 256);
							stmtu.executeUpdate();
							stmtu.close();
						}
						rs.close();
						st.close();
						}
					}	
				catch (Exception ep) {
					// Database errors are printed only, and the field keeps whatever was typed.
					ep.printStackTrace();
					System.out.println(ep.getMessage());
					}
				}
			});

		
//		 add key listener for this text component
		addKeyListener(new KeyListener() {
			// Reacts only to F9 in an editable field with Alt, Control and Meta released; Shift is
			// not tested. The arrow-key check cannot exclude F9, so it never changes that outcome.
			public void keyPressed(KeyEvent e) {
				/* No need to react to navigation keys.
				 */
				if (isEditable() && ! isNavigationKey(e.getKeyCode())) {
					if (isTypeAheadKey(e)) {
						if (e.getKeyCode() == KeyEvent.VK_F9) {
							Object tf = e.getSource();
							String naziv = "";
							naziv = (((JFormattedTextField) tf).getText());
							String val = S_Tuvoznik_Combo.this.dlg_uvoznik(poduzece, naziv);
							if (val != null)
								setValue(val);
							// The event is consumed whether or not a value came back from the
							// dialog.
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
	 * Lists every uvoznik of the company whose upper-cased value contains the upper-cased, trimmed
	 * text, sorted by value: "ab" gives "%AB%", and an empty field gives "%%", which lists them
	 * all. Returns the trimmed selection from ListDialog, or null when the selection is null or
	 * the query throws.
	 */
	private String dlg_uvoznik(String poduzece, String naziv) {
		String res = null;
		String[] lista = new String[0] ;
		Vector popak = new Vector();
		
		
		   try {
			   con = IniXml.getConnection();
 		    String sql = "select  uvoznik" +
									"  from s_tuvoznik" + 
									"  where poduzece = " + poduzece +
									"   and upper(uvoznik) like ?" +
									" order by 1";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, "%" + naziv.toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			
			while (rs.next()) {
				String srow;
				String uvoznik     = Fun.myGetString(rs, "uvoznik").trim();
				srow = uvoznik;
				popak.add(srow);
			  }
			stmt_read.close();
			rs.close();
			
			
			// baciti je u listu i pozvati ListDialog
			
			lista = (String[]) popak.toArray(lista);

	        // The dialog gets a null parent and preselects the first entry, or "" when the list is
	        // empty.
	        ListDialog.initialize(null, lista, "Odaberi uvoznika", "Popis partnera:", 540);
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
