/*
 * Provides a panel with one editable description field that is paired with a caller-owned code
 * field (sifpart) for rows of k_tprg belonging to one poduzece. When the code field's value
 * changes, GetNaziv looks up the matching opis_programa and shows it in the description field.
 * Double-clicking the description field or pressing F9 in it runs dlg_part, which searches k_tprg
 * with the typed text, lists the hits in ListDialog and writes the chosen code back into sifpart.
 * Writing that code fires the value listener again, so the description is refreshed by the same
 * path. The connection comes from IniXml and is fetched again before each query.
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class K_Tprg1_Combo extends JPanel {
    String w_prghelp="Tprg1_Combo";
	String helpDirectory="";
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	Connection con;
	int wbrojac=0;
	JLabel poruka;
	/**
	 * Serves both as the search input for dlg_part and as the place where GetNaziv's description
	 * is shown.
	 */
	JFormattedTextField w_nazpart;
	
	public K_Tprg1_Combo(JFormattedTextField sifpart ,int p_brojst,final String poduzece) {

		//********************************
        //treba popunit sljedece varijable:
        try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
        wbrojac=p_brojst;
        // Each setting falls back to "N/A" when IniXml has no entry for it.
        helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
        con = IniXml.getConnection();

		setLayout(new BorderLayout());

        // Only committed "value" changes trigger a lookup; typing in sifpart without committing
        // does not.
        sifpart.addPropertyChangeListener( "value",
	        new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e)
	            {
	                Object tf = e.getSource();
	                // commitEdit flushes pending text into the value first; a ParseException is
	                // ignored, so the last valid value is used.
	                try {((JFormattedTextField) tf).commitEdit();
	                }catch (ParseException e2) {
	    				}
	                try {
		                  // A null value throws here, and that or any lookup error is swallowed,
		                  // leaving the description unchanged.
		                  String tv = ((JFormattedTextField) tf).getValue().toString();
		                  w_nazpart.setValue(GetNaziv(poduzece,tv));
	                  }catch (Exception e2) {
	    				}
	            }
	    });
		
	    MaskFormatter f_naziv25 = null;
		try {
			// Each '*' in a MaskFormatter mask accepts any character, so the field holds a fixed
			// number of arbitrary characters.
			f_naziv25 = new MaskFormatter("*************************");
		} catch (java.text.ParseException e1) {
			e1.printStackTrace();
		}
		w_nazpart =new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.setBackground(new Color(255,255,204));

		w_nazpart.addMouseListener(new MouseAdapter() {
		      public void mouseClicked(MouseEvent e) {
		        // Only a click count above one opens the dialog; single clicks keep normal caret
		        // behaviour.
		        if (e.getClickCount() > 1) {
		        	  String sifra=dlg_part(poduzece,w_nazpart);
		        	  // A null or empty result (no choice, an unreadable selection or a query
		        	  // error) leaves sifpart untouched.
		        	  if (sifra!=null && sifra.length()>0) sifpart.setValue(sifra);
		    	  e.consume(); 
		        }
		      }
		    });
	    w_nazpart.addKeyListener(new KeyListener() {

	  		@Override
	  		public void keyTyped(KeyEvent e) {
	  		}
	  		@Override
	  		public void keyReleased(KeyEvent e) {
	  		}
	  		@Override
	  		public void keyPressed(KeyEvent e) {
	  			   // F9 opens the dialog only when the field is editable and no Alt, Ctrl or Meta
	  			   // modifier is held.
	  			   if (w_nazpart.isEditable() &&
	  				      !isNavigationKey(e.getKeyCode()) &&
	  				      isTypeAheadKey(e)) {
	  				     // No need to transfer focus, since the combo already has
	  				     // focus.
	  				     if (e.getKeyCode()==KeyEvent.VK_F9){
	  				    	  String sifra=dlg_part(poduzece,w_nazpart);
	  				    	  if (sifra!=null && sifra.length()>0) sifpart.setValue(sifra);			    	  
	  				    	  e.consume();    
	  				     }   
	  				   }
	  		}
		    boolean isTypeAheadKey(KeyEvent e) {
		    	   return !e.isAltDown() && !e.isControlDown() && !e.isMetaDown();
		    	  }
		    	  
		    // Up and down arrows plus their keypad variants, whose codes are taken from KeyStroke
		    // names.
		    protected boolean isNavigationKey(int keyCode) {
			    	   return (keyCode == KeyEvent.VK_UP
			    		  || keyCode == KeyEvent.VK_DOWN
			    		  || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
			    		  || keyCode == KeyStroke.getKeyStroke("KP_DOWN")
			    			 .getKeyCode());
		    	  }
	    });

		new LazyClose(w_nazpart, con).start();   
	    
		       try {
			        add(w_nazpart,BorderLayout.CENTER);
			        }
			        catch (Exception e)
			        {
			        	System.out.println(e.getMessage());
			        }
	}
	
	private String dlg_part(String poduzece,JFormattedTextField trazi) {
				ResultSet rs = null;
				PreparedStatement stmt_read = null;
				String[] lista=new String[] {};
				Vector<String> popak = new Vector<String>();
				String selection="";
				String sql,selectedName,uvjet;
				String sifpart,nazpart1,srow;
				int like_style=0;

				// Any SQL or dialog failure is printed and the method returns the initial empty
				// selection.
				try {
				DecimalFormat f_sifra6=new DecimalFormat("000000");
				con = IniXml.getConnection();
				// A read_chk result of 0 selects a contains search; any other value selects a
				// prefix search.
				like_style=Fun.read_chk(Integer.parseInt(poduzece),"Tpartner_Combo",1,con);
				con = IniXml.getConnection();
				// The pattern is matched against the trimmed, upper-cased code and description
				// joined together: with like_style 0 and typed text " ab ", uvjet becomes "%AB%",
				// so a row matches when AB occurs in its code or description.
				sql="select "
			  	  	+"        prg"
			  	  	+", opis_programa "
			  	  	+" from k_tprg "
			  	  	+" where poduzece = "+poduzece+"  "
			  	  	+" and (  upper(trim(prg)) ||  upper(trim(opis_programa)) ) ";				
				if (like_style ==0){
					sql=sql+"  like ?";
					uvjet="%"+trazi.getText().toUpperCase().trim()+"%";
				}else {
					sql=sql+"  like ?";
					uvjet=trazi.getText().toUpperCase().trim()+"%";
				};
		        sql=sql
		        +" order by prg";
				Fun.MyDebug("tprg1="+sql);
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, uvjet);
				rs = stmt_read.executeQuery();
		        while (rs.next()) {
		        	sifpart=Fun.myGetString(rs,"prg").trim();
		        	nazpart1=Fun.myGetString(rs,"opis_programa").trim();
		        	// The code is padded or cut to 30 characters, then " - " and the description
		        	// follow, and the row is cut to 66, leaving 33 characters of description; code
		        	// "P1" gives "P1", 28 spaces, then " - " and the description.
		        	srow=(sifpart.trim()+RFormat.Repeat(" ", 30)).substring(0, 30)+" - "+
		        	nazpart1+RFormat.Repeat(" ", 66);
		        	srow=srow.substring(0, 66);
		        	popak.add(srow);
		       }
				stmt_read.close();rs.close();
				
//		  	    define window arguments 
				lista = popak.toArray(lista);
				ListDialog.initialize(trazi,lista, "Odaberi program", "Popis programa za dani uvjet:",600,400);
//		  	    show dialog window   
				selectedName = ListDialog.showDialog(trazi,"" +
						((lista.length>0)?lista[0]:"") );
//				get the user's selection (note that the showDialog() returns
//		  	  		only after the user has selected an item)
				try {
					// The first 30 characters are the padded code, so trimming recovers prg; a
					// null or shorter selection throws and leaves selection as "".
					selection=selectedName.substring(0, 30).trim();
				}catch (Exception e ) 
				{};
				return selection;				
				}catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
				return selection;
	}

	/**
	 * Finds opis_programa for the exact trimmed code and returns it followed by one space; returns
	 * "" when no row matches or the query fails.
	 */
	public String GetNaziv(String poduzece, String sifpart ){
		     
			ResultSet rs = null;
			PreparedStatement stmt_read = null;
			String sql;
			String nazpart1,nazpart2;
			String result="";
			try {
			con = IniXml.getConnection();
			sql="select "
		  	  	+"        prg"
		  	  	+", opis_programa "
		  	  	+" from k_tprg "
		  	  	+" where poduzece = "+poduzece+"  "
		  	  	+"   and trim(prg)  = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart.trim());
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				nazpart1=Fun.myGetString(rs,"opis_programa").trim();
				nazpart2="";
				result=nazpart1+" "+nazpart2;
			}
			stmt_read.close();rs.close();
			}catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
			return result;
		  	  }	

	/**
	 * Returns the description field's text, not the code.
	 */
	public String getText() { 
		return 	w_nazpart.getText(); 
	}
	
     protected void finalize() {
	}
 	
 	public void requestFocus(){
 	// Deferred with invokeLater so the focus request runs on the event thread after pending
 	// events.
 	SwingUtilities.invokeLater(new Runnable() {
    public void run() { 
      w_nazpart.requestFocus(); 
 	  } 
   });
  }
}
