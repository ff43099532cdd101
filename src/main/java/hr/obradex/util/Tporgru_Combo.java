/*
 * Lets the user pick a tax group of one company by name instead of from a drop-down list. The
 * panel shows a yellow name field, and F9 there lists the tporgru rows whose name contains the
 * typed text. Choosing a row writes its code into the caller's code field. A change of that
 * field's value then looks the name up with GetNaziv and shows it in the name field. A LazyClose
 * thread is started with the name field and the connection. Each query first refreshes con from
 * IniXml, and requestFocus forwards focus to the name field.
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

//=================================================================================================
public class Tporgru_Combo extends JPanel {
	
	//==========================================================================================================

		String w_prghelp ="Tporgru_Combo";							//  naziv fajla
		String helpDirectory="";
		String databaseDirectory="";
		String sNameOfPdf="";
		String acrobatpath="";
		String pdfDirectory="";
		
		Connection con;
		int wbrojac=0;

		JLabel poruka;
		
		/**
		 * Name field shown in the panel. It is created only after the listener that writes to it
		 * has been registered.
		 */
		JFormattedTextField w_nazpart;										

//==========================================================================================================
		public Tporgru_Combo(final JFormattedTextField sifpart,int p_brojst,final int p_poduzece) {
		
		try {
			IniXml.IniXml();		
		}catch (Exception ep) {
			ep.printStackTrace();
		}
		
		wbrojac=p_brojst;		// potreban broj redaka za panel 		
					
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");

		con = IniXml.getConnection();		
		setLayout(new BorderLayout());

		// Any change of the code, including one made by an F9 choice, reloads the name. A change
		// that arrives before w_nazpart exists throws inside the try and is ignored.
		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			 public void propertyChange(PropertyChangeEvent e) {
		     Object tf = e.getSource();
		     try {
		    	 ((JFormattedTextField)tf).commitEdit();
		     	} catch (ParseException e2) {} 	
		     try {	
		    	 String tv = ((JFormattedTextField)tf).getValue().toString();
			     // GetNaziv returns an empty string when no row matches or the query fails, so an
			     // unknown code sets the name field to an empty value.
			     w_nazpart.setValue(GetNaziv(""+p_poduzece,tv));			     
		     } catch (Exception e2) {}
		    }
		});
		MaskFormatter f_naziv25=null;
		try {
			// Each asterisk accepts any one character, so the field takes up to 25 characters. If
			// the mask fails to parse, the field is built with a null formatter.
			f_naziv25 = new MaskFormatter("*************************"); 
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		w_nazpart     = new JFormattedTextField(f_naziv25);	
   	   	w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.setBackground(new Color(255,255,204));	
		w_nazpart.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
					
				// F9 otvara popis poreznih grupa za upisani dio naziva
				if ( w_nazpart.isEditable() &&
						!isNavigationKey( e.getKeyCode() ) && isTypeAheadKey(e) && (e.getKeyCode()==KeyEvent.VK_F9) )   {
						    // The key test comes down to F9 without Alt, Ctrl or Meta while the
						    // field is editable, since F9 is never one of the arrow keys. Only a
						    // non-null code is written, so a cancelled or failed dialog leaves the
						    // code field as it was, and the key is consumed in both cases.
						    Integer sifra = dlg_part(p_poduzece+"", w_nazpart);
							if (sifra!=null) sifpart.setValue(sifra);
							e.consume();
				}				
			}

			public void keyReleased(KeyEvent arg0) {	}
			
			public void keyTyped(KeyEvent arg0) {}
			
			boolean isTypeAheadKey(KeyEvent e) {
			    if (e.isAltDown() || (e.isControlDown()) || (e.isMetaDown())) return false;
			    return true;
			}
			
			protected boolean isNavigationKey(int keyCode) {
				
				   if ((keyCode == KeyEvent.VK_UP)||(keyCode == KeyEvent.VK_DOWN)||(keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode())||(keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()))
				      return true;
				   else return false;
			}	   
		})	;
		
		LazyClose lc = new LazyClose(w_nazpart,con); 
		lc.start();
				
		try {
			
				add(w_nazpart,BorderLayout.CENTER);

				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
    	
	}
		//===================================================================================================================
		private Integer dlg_part(String poduzece,JFormattedTextField trazi){
		//===================================================================================================================
			
			String[] lista={};
			Vector popak = new Vector();
			String srow;
			Integer selection=null;
			long sifpart;
			String nazpart1;
			try {	
				DecimalFormat f_sifra6  = new DecimalFormat("000");
				con = IniXml.getConnection();

				// poduzece is appended unquoted, while the name pattern is bound as a parameter.
				// The upper-cased name is compared with the upper-cased, trimmed input wrapped in
				// %, so typing "por" matches any name that contains "POR", and a blank field
				// matches every group of the company.
				String sql="select sifpor, "                                      +
						"       nazpor"                                           +
						"    from tporgru "                                          +
						"    where       poduzece =  " + poduzece                                                                              +
						"  and upper(nazpor) "  +                                                                                                      
						"  like ?"    +
						" order by sifpor";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, "%"+trazi.getText().toUpperCase().trim()+"%");
		        ResultSet rs = stmt_read.executeQuery();
				
				while(rs.next()) {
					
					sifpart  = Fun.myGetLong(rs,"sifpor");
					nazpart1 = Fun.myGetString(rs,"nazpor").trim();
					
					// Each row is the code padded to three digits, a space, and the name padded or
					// cut to 66 characters, e.g. 5 gives "005 name…". The code is read back from
					// the characters before the first space.
					srow = f_sifra6.format(sifpart)+" "
					+(nazpart1 + " "+                                                     
				    RFormat.Repeat(" ", 66)).substring(0,66);
					 
					popak.add(srow);

				}
				stmt_read.close();
				rs.close();
							
					// The empty lista only supplies the array type. toArray returns a new array
					// sized to the collected rows.
					lista = (String[])popak.toArray(lista);
					
					ListDialog.initialize(trazi, lista, "Odaberi poreznu grupu", 
							"Popis poreznih grupa za zadani uvjet:", 540);
					
					
					// The first row is offered as the first choice, or an empty string when no row
					// matched.
					String selectedName = ListDialog.showDialog(trazi, (lista.length > 0 ? lista[0] : ""));
                    try{
                    	// A cancelled dialog gives null. The null case is swallowed.
                    	String sSel=selectedName.substring(0, selectedName.indexOf(' ')).trim();
                    	// For example, "005 name" gives "005", which parses as 5.
                    	selection  = new Integer(sSel);

                    	
                    } catch(Exception e){} 
			}	catch(Exception sqle){
				// Any database failure is printed and null is returned, the same result as a
				// cancelled dialog.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			return selection; 
		}

	//==========================================================================================
	public String GetNaziv(
			String poduzece, 				
		    String sifpart) {
	//==========================================================================================
		
		String nazpart1   =  ""; 	
		String SqlString  =  "";
		String result     =  "";

		try {

				con = IniXml.getConnection();
				// select iz baze
				SqlString="select "                                                         +                   
						  "       nazpor" 			  		                                +						
						  "   from tporgru "                                        	+
						  "   where        poduzece =  ?"                                       +
					      "  and" +
					      " sifpor   =  ?";

				PreparedStatement stmt_read = con.prepareStatement(SqlString);
				// Both values are bound as strings. Only the first matching row is read, and
				// result stays an empty string when there is no row or the query throws.
				stmt_read.setString(1, poduzece);
				stmt_read.setString(2, sifpart);
		        ResultSet rs = stmt_read.executeQuery();

		        if (rs.next()) {
					
					nazpart1  = Fun.myGetString(rs,"nazpor").trim();
				
					result = nazpart1; 
				}
				stmt_read.close();
		        rs.close();		
			}	catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			return result;
	}
	   
    //======================================================================
    protected void finalize (){
    //======================================================================
    }

    //===========================================================================
	@Override public void requestFocus() {
	//===========================================================================
	  SwingUtilities.invokeLater(new Runnable(){
	    // The request is queued on the event dispatch thread and forwarded to the name field, so
	    // this call never gives focus to the panel itself.
	    public void run(){
	    	w_nazpart.requestFocus();
	    }
	  });
	}
}
