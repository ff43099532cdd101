/*
 * Pairs a code field supplied by the caller with a 25-character name field for rows of table tamog
 * filtered by poduzece. When the code field's value changes, its listener looks up the matching
 * nazgrup through GetNaziv and writes it into the name field. In the name field, F9 runs dlg_part,
 * which lists every row whose nazgrup contains the typed text. On a choice it sets the code field,
 * which fires that lookup again. The field con is reassigned from IniXml.getConnection() before
 * each query.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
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

public class Tgrupa_Combo extends JPanel  {
	
    String w_prghelp = "Tgrupa_Combo";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    
    Connection con;
	int wbrojac = 0;
	
	JLabel poruka;
	
	JFormattedTextField sifra;
	JFormattedTextField w_nazgrup;
	
	public Tgrupa_Combo(
		final JFormattedTextField sifpart,
		int		                  p_brojst,
		final String              poduzece
		){
	    	    
	    try 
	       {
           // A failure here is only printed, and construction still goes on to read the options
           // and the connection.
           IniXml.IniXml();
	       }
	    catch(Exception ep) 
	       {
	       ep.printStackTrace();
	       }
	    sifra = sifpart;
		wbrojac = p_brojst;
		/*
		 * Dohvaæanje direktorija sa podacima
		 * */
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		con               = IniXml.getConnection();
		setLayout(new BorderLayout());
							
		sifpart.addPropertyChangeListener (
			"value", 
			new PropertyChangeListener(){
				public void propertyChange(PropertyChangeEvent e) {
					Object tf = e.getSource();
					// commitEdit runs first so getValue reflects the typed text; a ParseException
					// is ignored and the last valid value is used instead.
					try 
					{
						((JFormattedTextField)tf).commitEdit();
					} 
					catch (ParseException e2) 
					{ 
					}
					// Any failure in the lookup, including a null value making toString throw, is
					// swallowed, so the name field keeps its previous text.
					try
					{
						String tv = ((JFormattedTextField)tf).getValue().toString();
						w_nazgrup.setValue(GetNaziv(poduzece,tv));
					}
					catch (Exception e2) 
					{
					}
				}
			}
		);
		MaskFormatter f_naziv25   = null;
		try 
		{
			// Each of the 25 '*' placeholders accepts any character, so the field text is a fixed
			// 25 characters; dlg_part trims the padding before searching.
			f_naziv25    = new MaskFormatter("*************************");	
		} 
		catch (ParseException e1) 
		{
			e1.printStackTrace();
		}
		
		w_nazgrup   = new JFormattedTextField(f_naziv25);	
		w_nazgrup.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazgrup.setColumns(20);
		w_nazgrup.addKeyListener(
			new KeyListener() 
			{
				public void keyTyped(KeyEvent e) {}				
				public void keyPressed(KeyEvent e) 
				{
					if (w_nazgrup.isEditable()) 
					{ 
						// Up and down arrows, including the keypad ones, are skipped, and so is
						// any key held with Alt, Ctrl or Meta; only a plain F9 opens the list, so
						// Ctrl+F9 does nothing.
						if (!isNavigationKey(e.getKeyCode())) 
						{ 
							if (isTypeAheadKey(e)) 
							{
								if (e.getKeyCode() == e.VK_F9)
								{
									// A null result leaves the code field untouched; a new value
									// fires the "value" listener above, which refreshes the name
									// through GetNaziv.
									Integer sifgrup = dlg_part(poduzece,w_nazgrup);
									if (sifgrup != null)
									{
										sifra.setValue(sifgrup);
									}
									e.consume();
								}								
							}
						}
					}
				} 
				public void keyReleased(KeyEvent e) {}
				
				boolean isTypeAheadKey(KeyEvent e) 
				{ 
					if (!e.isAltDown() && 
						!e.isControlDown() && 
						!e.isMetaDown()) 
					{ 
						return true; 
					} 
					return false; 
				}
		        /* 
		         * returns true if it's a navigation key. 
		         * By returning true, we are allowing the posting of the KeyEvent in case the keyCode 
		         * is an UP or DOWN arrow KEY. That way we have keyboard navigation through the 
		         * drop down list. 
		         */ 
		        protected boolean isNavigationKey(int keyCode) 
		        { 
		            if ((keyCode == KeyEvent.VK_UP) || 
		                (keyCode == KeyEvent.VK_DOWN) || 
		                (keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()) || 
		                (keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode())) 
		            { 
		                return true; 
		            } 
		            return false; 
		        }				
			}
		);
		new LazyClose(w_nazgrup,con).start();
		
		try 
		{
			add(w_nazgrup, BorderLayout.CENTER);
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}
		
	}		
		
	/*
	 * Lists the groups whose name contains the typed text and
	 * returns the code of the chosen one, or null.
	 */
	private Integer dlg_part(
		String                poduzece  ,
		JFormattedTextField   trazi
		) 
	{
		String [] lista = new String[0];				
		Vector popak    = new Vector();
		Integer selection   = null;
		try
		{
			
			DecimalFormat f_sifra6 = new DecimalFormat("000000");
			
			con = IniXml.getConnection();
			String     sql =
				"select sifgrup         " +
				"     , nazgrup         " +
				"  from tamog           " +
				" where poduzece = " + poduzece   +
				"   and upper(nazgrup)      " +
				"  like ?"                +
				" order by sifgrup          ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Both sides are upper-cased, so the match ignores case; empty input becomes "%%",
			// which matches every row with a non-null nazgrup for this poduzece.
			stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) 
			{
				long sifpart = Fun.myGetLong(rs,"sifgrup");
				String nazgrup = Fun.myGetString(rs,"nazgrup").trim();
				// The code is zero-padded to six digits, followed by a space and the name padded
				// or cut to 66 characters; code 42 with name "Alati" gives "000042 Alati" followed
				// by 61 spaces.
				String srow = 
				f_sifra6.format(sifpart) + " " + 
				(nazgrup + RFormat.Repeat(" ",66)).substring(0,66);
				
				popak.add(srow);
				
			}
		
			/*
			 * Zatvaram prvi cursor
			 * */
			stmt_read.close();
			rs.close();

			lista = (String [])popak.toArray(lista);

			ListDialog.initialize (
				trazi, 
				lista,
				"Odaberi grupe",
				"Popis grupa za dani uvjet:",
				540
			);
			
			// The first listed row is offered as the initial selection, or an empty string when
			// nothing matched.
			String selectedName = ListDialog.showDialog(
				trazi, 
				lista.length > 0 ? lista[0] : ""
			);
			
			try
			{
				// The code is taken from the text before the first space, so "000042 ..." parses
				// to 42; an empty or null result throws here and null is returned.
				selection = new Integer(selectedName.substring(0, selectedName.indexOf(' ')).trim());
			}
			catch(Exception  e)
			{
			}
		}
		catch (Exception sqle) {
				sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}          								
		
		return selection;
		
	}

	public String GetNaziv(
			String poduzece,
			String sifpart
			) 
	{
		String nazgrup  = "";
	    String result = "";
		try
		{
			
			con = IniXml.getConnection();
			String     sql =
				"select        nazgrup  " +
				"  from tamog   "           +
				" where poduzece = " + poduzece  +
				"   and sifgrup  = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The code is bound as a string, and only the first row is read; with no row the
			// method returns an empty string.
			stmt_read.setString(1, sifpart);
			ResultSet rs = stmt_read.executeQuery();
			
			if (rs.next()) 
			{
				nazgrup = Fun.myGetString(rs,"nazgrup").trim();
				result = nazgrup ;
			}
			
			stmt_read.close();
			rs.close();
		}
		catch (Exception sqle) {
				sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}          								
		
		return result;
		
	}		
	protected void finalize() 
	{
	}	

	@Override
	public void setEnabled(boolean state) {
		// Both fields change together, but super.setEnabled is never called, so the panel's own
		// enabled state stays as it was.
		sifra.setEnabled(state);
		w_nazgrup.setEnabled(state);
	}

	@Override
	public void requestFocus() {
		// invokeLater runs the request on the event dispatch thread after events already queued,
		// and focus always goes to the name field rather than the panel.
		SwingUtilities.invokeLater(
			new Runnable(){
				@Override
				public void run() {
					w_nazgrup.requestFocus();
					
				}
			}
		);
	}

}
