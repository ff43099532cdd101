/*
 * Shows the naztros name from s_ttrosak for a code held in a separate field passed in as siftro.
 * When that code field's value changes, GetNaziv looks up the name and puts it here. Pressing F9
 * here runs dlg_tro, which searches by code or by part of the name. The chosen code is then
 * written into the code field and the name into this one. Because writing the code fires the code
 * field's listener first, the dialog's name is set afterwards and is what stays.
 */
package hr.obradex.util;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

public class S_Ttrosak_Combo extends JFormattedTextField {
	String w_prghelp = "S_Ttrosak_Combo";

	String helpDirectory = "";

	String databaseDirectory = "";

	String sNameOfPdf = "";

	String acrobatpath = "";

	String pdfDirectory = "";

	Connection con;

	/**
	 * Code field paired with this name field; the constructor adds a listener to it, so it must
	 * not be null when passed in.
	 */
	JFormattedTextField w_siftro;
	
	public S_Ttrosak_Combo(final JFormattedTextField siftro, final String poduzece) {
		super();
		w_siftro = siftro;
        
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
		// fill in the name whenever the code field changes
		w_siftro.addPropertyChangeListener("value", new PropertyChangeListener() {
		    // Runs on every value change of the code field, including the change made by the F9
		    // handler below.
		    public void propertyChange(PropertyChangeEvent e) {

		        int sif = 0;
				String naz;

				Object tf = e.getSource();
				
				// The code field's text is committed before it is read; a parse failure is ignored
				// and the raw text is used.
				try {
					((JFormattedTextField) tf).commitEdit();
				  }
				catch (java.text.ParseException e2) {}

				try {
					sif = Fun.Str2Int(((JFormattedTextField) tf).getText());
					
					// Code 0 leaves the name alone. Codes below 96 always replace the name with
					// the stored one, while codes of 96 and above fill it only when this field is
					// empty: code 12 overwrites a typed "Test", but code 97 keeps it.
					if (sif != 0) {
						naz = getText().trim();
						if ((sif < 96) || (naz.compareTo("") == 0)) {
							setValue(GetNaziv(poduzece, sif + ""));
							}
						}
					}
				catch(Exception e2) {
					e2.printStackTrace();
					System.out.println(e2.getMessage());
				    }
				}
			});
	
		// A mask made only of '*' characters accepts any character at each position; if the mask
		// fails to parse, the factory receives null.
		MaskFormatter f_naziv40 = null;
		try {
			f_naziv40 = new MaskFormatter("************************************************************");
			}
		catch (ParseException e1) {
			e1.printStackTrace();
			}
		setFormatterFactory(new DefaultFormatterFactory(f_naziv40));
		setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		setColumns(40);
		setBackground(new Color(0xff, 0xff, 0xcc));
		

  		LazyClose lc = new LazyClose(this, con);
		lc.start();
//		 add key listener for this text component
		addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				/* No need to react to navigation keys.
				 */
				if (isEditable() && ! isNavigationKey(e.getKeyCode())) {
					if (isTypeAheadKey(e)) {
						if (e.getKeyCode() == KeyEvent.VK_F9) {
							Object tf = e.getSource();
							
							// The text is committed first because dlg_tro gets getValue rather
							// than getText; a null value would make toString throw here.
							try {
								((JFormattedTextField) tf).commitEdit();
							  }
							catch (java.text.ParseException e2) {}
							
							String naziv = "";
							naziv = ((JFormattedTextField) tf).getValue().toString();
							String[] artikal = S_Ttrosak_Combo.this.dlg_tro(poduzece, naziv);
							
							// artikal[0] is parsed with new Integer, so it must hold digits;
							// setting it fires the code field's listener before this field
							// receives artikal[2].
							if (artikal != null) {
							  if (!(w_siftro == null)) {
								  w_siftro.setValue(new Integer(artikal[0].trim()));
							  }
							  setValue(artikal[2]);
							  
							 }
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

	    }
	/**
	 * Returns {code, "", name} for the row picked in ListDialog, with index 1 left empty. Returns
	 * null when the selection is null or too short to split, and the initial three empty strings
	 * when the query fails.
	 */
	private String[] dlg_tro(String poduzece, String naziv) {
		String[] res = {"", "", ""};
		String[] lista = new String[0] ;
		Vector popak = new Vector();
		
		
		   try {
			   // Only text that parses as a positive integer searches by exact code, so "12" gives
			   // siftros = 12. Text such as "0", "-3" or "12a" searches names instead, and "gor"
			   // gives the pattern "%GOR%".
			   int ppp = 0;
			   
			   // a numeric entry searches by code, anything else by name
			   try {
				   ppp = Integer.parseInt(naziv.trim());
			   		}
			   catch (Exception e) {
			   		}
			   
			   con = IniXml.getConnection();
 		    String sql = "select  siftros," + 
									"  coalesce(trim(' ' from naztros),'') as naztros" + 
									"  from s_ttrosak" + 
									"  where poduzece = " + poduzece;
			if (ppp > 0) {
				sql +=	" and siftros = " + ppp;
				} else {
				sql +=	" and upper(naztros) like ?";
				}
			
			sql +=	" order by siftros";
									
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Only the name search has a placeholder, so the parameter is bound only when ppp is
			// not positive.
			if (ppp <= 0) {
				stmt_read.setString(1, "%" + naziv.toUpperCase().trim() + "%");
				}
			ResultSet rs = stmt_read.executeQuery();
			
			while (rs.next()) {
				String srow;
				long   siftro      = Fun.myGetLong(rs, "siftros");
				String naztro      = Fun.myGetString(rs, "naztros").trim(); 
				// Each row is the code formatted by RFormat with width argument 4, one space, then
				// the name padded with spaces and cut to exactly 60 characters. The split after
				// the dialog relies on this layout: it reads the code from the first four
				// characters and the name from position 5 on.
				srow = RFormat.RFormat(siftro, 0, 4) +
					   " " + 
					   (naztro + RFormat.Repeat(" ", 60)).substring(0, 60);
				popak.add(srow);
			  }
			stmt_read.close();
			rs.close();
			
			
			// baciti je u listu i pozvati ListDialog
			
			lista = (String[]) popak.toArray(lista);

	        ListDialog.initialize(null, lista, "Odaberi trošak", "Popis troškova:", 540);
	        String selectedName = ListDialog.showDialog(null,
	            lista.length > 0 ? lista[0] : "");
	        try {
	      		res[0] = selectedName.substring(0, 4).trim();
	      		res[2] = selectedName.substring(5).trim();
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

	/**
	 * Returns the trimmed name for the given code of the company, or an empty string when no row
	 * matches or the query fails; sifra goes into the SQL text as given.
	 */
	public String GetNaziv(String poduzece, String sifra) {
		String naztro = "";
	
	
	   try {
		   con = IniXml.getConnection();
		    String sql = "select  coalesce(trim(' ' from naztros),'') as naztros" + 
								"  from s_ttrosak" + 
								"  where poduzece = " + poduzece +
								"   and siftros   = " + sifra;
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		
		if (rs.next()) {
			naztro = Fun.myGetString(rs, "naztros").trim(); 
		}
		stmt_read.close();
		rs.close();
		
	}
	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return naztro;
}

	protected void finalize() {
	   }
 }
