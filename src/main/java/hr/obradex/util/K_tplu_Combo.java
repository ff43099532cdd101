/*
 * Provides a panel with one search and description field paired with a caller-owned code field
 * (sifpart) for PLU rows of one poduzece and one store (siftrg). A change of the code field's
 * value makes GetNaziv fetch the matching opis from k_tplu and show it in the field. Pressing F9
 * there runs dlg_part, which searches tartikli by a numeric code range or k_tplu by description,
 * lists the hits in ListDialog and writes the chosen code into sifpart. That write fires the value
 * listener again and refreshes the description. Only F9 opens the dialog; there is no mouse
 * trigger.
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.text.MaskFormatter;

public class K_tplu_Combo extends JPanel {
    String w_prghelp="Tplu_Combo";
	String helpDirectory="";
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	Connection con;
	int wbrojac=0;
	JLabel poruka;
	JFormattedTextField w_nazpart;
	
	public K_tplu_Combo(JFormattedTextField sifpart ,int p_brojst,final String poduzece,final String siftrg) {

		//********************************
        //treba popunit sljedece varijable:
        try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
        wbrojac=p_brojst;
        helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
        con = IniXml.getConnection();

		setLayout(new BorderLayout());

        // Reacts only to committed "value" changes; commitEdit flushes pending text first, and a
        // null value or failed lookup is swallowed, so the description stays as it was.
        sifpart.addPropertyChangeListener( "value",
	        new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e)
	            {
	                Object tf = e.getSource();
	                try {((JFormattedTextField) tf).commitEdit();
	                }catch (ParseException e2) {
	    				}
	                try {
		                  String tv = ((JFormattedTextField) tf).getValue().toString();
		                  // siftrg is captured from the constructor, so every lookup is limited to
		                  // the store the panel was built for.
		                  w_nazpart.setValue(GetNaziv(poduzece,tv,siftrg));
	                  }catch (Exception e2) {
	    				}
	            }
	    });
		
	    MaskFormatter f_naziv25 = null;
		try {
			// Each '*' accepts any character, giving a fixed-length free-text field.
			f_naziv25 = new MaskFormatter("***********************************");
		} catch (java.text.ParseException e1) {
			e1.printStackTrace();
		}
		w_nazpart =new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj PLU i pritisni F9"));
		w_nazpart.setColumns(20);
	    w_nazpart.addKeyListener(new KeyListener() {
	  		@Override
	  		public void keyTyped(KeyEvent e) {
	  		}
	  		@Override
	  		public void keyReleased(KeyEvent e) {
	  		}
	  		@Override
	  		public void keyPressed(KeyEvent e) {
	  			   // F9 counts only when the field is editable and no Alt, Ctrl or Meta modifier
	  			   // is held.
	  			   if (w_nazpart.isEditable() &&
	  				      !isNavigationKey(e.getKeyCode()) &&
	  				      isTypeAheadKey(e)) {
	  				     // No need to transfer focus, since the combo already has
	  				     // focus.
	  				     if (e.getKeyCode()==KeyEvent.VK_F9){
	  				    	  String sifra=dlg_part(poduzece,w_nazpart,siftrg);
	  				    	  // Only null is filtered out here; dlg_part returns null when the
	  				    	  // selection cannot be read or a query fails.
	  				    	  if (sifra!=null) sifpart.setValue(sifra);			    	  
	  				    	  e.consume();    
	  				     }   
	  				   }
	  		}
		    boolean isTypeAheadKey(KeyEvent e) {
		    	   return !e.isAltDown() && !e.isControlDown() && !e.isMetaDown();
		    	  }
		    	  
		    	  protected boolean isNavigationKey(int keyCode) {
			    	   return (keyCode == KeyEvent.VK_UP
			    		  || keyCode == KeyEvent.VK_DOWN
			    		  || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
			    		  || keyCode == KeyStroke.getKeyStroke("KP_DOWN")
			    			 .getKeyCode());
		    	  }
	    });
	    w_nazpart.setBackground(new Color(255,255,204));
	    
		       try {
			        add(w_nazpart,BorderLayout.CENTER);
			        }
			        catch (Exception e)
			        {
			        	System.out.println(e.getMessage());
			        }
	}
	
	private String dlg_part(String poduzece,JFormattedTextField trazi,String trgovina) {
				ResultSet rs = null;
				PreparedStatement stmt_read = null;
				String[] lista=new String[] {};
				Vector<String> popak = new Vector<String>();
				String selection=null;
				String sql,selectedName;
				String uvjet=null;
				String sifpart="";
				String nazpart1,srow;
				long ccc,ppp;
				ccc=0;int prvi_prolaz;
				DecimalFormat f_sifra6=new DecimalFormat("000000000");
				try {
					con = IniXml.getConnection();
				ppp=0;
				// Text that parses as a positive int switches to the numeric search; anything
				// else, including 0, negatives and non-digits, leaves ppp at 0 and falls through
				// to the description search.
				try {
					  ppp=Integer.parseInt(trazi.getText().trim());
				}catch (Exception e){};
				sql="";
				if (ppp>0){
				  // The typed number is the leading part of sifart: typing 12 lists sifart from
				  // 12000 to 12999. This branch binds no parameter, so uvjet stays null.
				  sql="select sifart as plu,        nazart as opis    from tartikli  where poduzece = "+poduzece+"  "
				  		+" and sifart >= "+trazi.getText().trim()+"000"
							+" and sifart <= "+trazi.getText().trim()+"999"
					        +" order by sifart";
				}else{
				sql="select "
			  	  	+"plu"
			  	  	+",          opis "
			  	  	+"    from k_tplu "
			  	  	+" where poduzece = "+poduzece+"  "
			  	  	+" and siftrg   = "+trgovina+"  "
			  	  	+" and upper(opis)  "
			  	  	+"  like ?"
		        	+" order by plu";
				// A contains search on the upper-cased description within trgovina: typing "kava "
				// gives "%KAVA%".
				uvjet="%"+trazi.getText().toUpperCase().trim()+"%";
				};
				con = IniXml.getConnection();
				stmt_read = con.prepareStatement(sql);
				// A parameter is bound only in the description branch, the only one that sets
				// uvjet.
				if (uvjet!=null) stmt_read.setString(1, uvjet);
				rs = stmt_read.executeQuery();
				 prvi_prolaz=0;
				 ccc=0;
		        while (rs.next()) {
		        	sifpart=Fun.myGetString(rs,"plu");
		        	nazpart1=Fun.myGetString(rs,"opis").trim();
		        	// Each row is 66 characters: the code padded or cut to 15, a space, then the
		        	// description padded or cut to 50.
		        	srow=(sifpart+" "+RFormat.Repeat(" ", 15)).substring(0, 15)+" "+
		        	(nazpart1+" "+RFormat.Repeat(" ", 50)).substring(0, 50);
		        	popak.add(srow);
				prvi_prolaz=1;
		       }//while
				stmt_read.close();rs.close();
				
//		  	    define window arguments 
				lista = popak.toArray(lista);
					ListDialog.initialize(trazi,lista, "Odaberi artikal", "Popis artikala za dani uvjet:",540,300);
//		  	    show dialog window   
				selectedName = ListDialog.showDialog(trazi,
						(lista.length>0)?lista[0]:"");
//				get the user's selection (note that the showDialog() returns
//		  	  		only after the user has selected an item)
				try {
					// The first 15 characters hold the padded code; a null or empty selection
					// throws here and leaves selection null.
					selection=selectedName.substring(0, 15).trim();
				}catch (Exception e ) {};
				return selection;				
				}catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
				return selection;
	}

	/**
	 * Returns the first opis, ordered by plu, whose trimmed upper-cased plu equals the trimmed
	 * upper-cased code in the given store, followed by one space; returns "" when nothing matches
	 * or the query fails.
	 */
	private String GetNaziv(String poduzece, String sifpart, String trgovina ){
			ResultSet rs = null;
			PreparedStatement stmt_read = null;
			String sql;
			String nazpart1,nazpart2;
			String result="";
			try {
			con = IniXml.getConnection();
			sql="select "
		  	  	+"        opis "
		  	  	+" from k_tplu "
		  	  	+" where poduzece = "+poduzece+"  "
		  	  	+" and siftrg   = "+trgovina+"  "
		  	  	+" and upper(trim(plu))= ?"
	        	+" order by plu";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart.toUpperCase().trim());
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				nazpart1=Fun.myGetString(rs,"opis").trim();
				nazpart2="";
				result=nazpart1+" ";
			}
			stmt_read.close();rs.close();
			}catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
			return result;
		  	  }	

     protected void finalize() {
	}
}
