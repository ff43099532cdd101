/*
 * Panel pairing a caller-supplied code field for tpir with a name field, limited to the company
 * and year given to the constructor. Those two ints are captured by the listeners, turned into
 * strings and converted back with Fun.Str2Int in each query. When a code value is committed,
 * GetNaziv looks up its name and the name field shows it. F9 in the name field lists matching rows
 * through ListDialog. A chosen code, set as an Integer on the code field, triggers the same name
 * lookup.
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

public class Tpir_Combo extends JPanel
{
	String w_prghelp          = "Tpir_Combo";
 	String helpDirectory      = "";
	String databaseDirectory  = "";
	String sNameOfPdf         = "";
	String acrobatpath        = "";
	String pdfDirectory       = "";
	Connection  con;
	int wbrojac =0;
	JLabel poruka;
    JFormattedTextField w_nazpart;

	/**
	 * p_poduzece and p_godina are final so the anonymous listeners can read them; they stay fixed
	 * for the panel's lifetime.
	 */
	public Tpir_Combo( JFormattedTextField  sifpart, int p_brojst, final int p_poduzece, final int p_godina)
	{	
		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		wbrojac         = p_brojst;
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		con                 = IniXml.getConnection();

		setLayout(new BorderLayout());     
		// Reacts only to "value" changes, so both committed edits and F9 selections refresh the
		// name; an equal value fires nothing.
		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
		    public void propertyChange(PropertyChangeEvent e) {
		      Object tf = e.getSource();
		      try {
		        ((JFormattedTextField) tf).commitEdit();
		      } catch (ParseException ex) {
		      }
		      try {
		        String tv = ((JFormattedTextField) tf)
		            .getValue().toString();
		        // The company and year ints are turned into strings by concatenation with ""; a
		        // null value throws and leaves the name unchanged.
		        w_nazpart.setValue(GetNaziv(p_poduzece+"",tv,p_godina+""));
		      } catch (Exception f) {
		      }
		    }
		  });  
		MaskFormatter f_naziv25 = null;

		try
		{
			// Each '*' accepts any character. Unfilled positions show a space placeholder by
			// default, which the search trims away.
			f_naziv25 = new MaskFormatter("*************************");
		} 
		catch (ParseException exc)
		{
	  		exc.printStackTrace();
		}
		w_nazpart = new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.setBackground(new Color(255,255,204));
		w_nazpart.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent e)
			{
				if(w_nazpart.isEditable())
				{
					// Only a bare F9 opens the list; arrows are excluded, and Alt, Ctrl or Meta
					// block it.
					if (!isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e))
					{
						if (e.getKeyCode() == KeyEvent.VK_F9)
						{			
							final Integer sifra  = dlg_part(p_poduzece+"", w_nazpart,p_godina+"");
							if (sifra != null)
							{
								// The Integer value fires the code field's listener, which
								// refreshes the name.
								sifpart.setValue(sifra);
							}
							// Consumed whether or not a row was chosen.
							e.consume();
						}
					}
				}
			}
			public void keyTyped(KeyEvent e){}
			public void keyReleased(KeyEvent e){}
			boolean isTypeAheadKey(KeyEvent e)
			{
				if (!e.isAltDown() &&
					!e.isControlDown() &&
					!e.isMetaDown())
				{
					return true;
				} 
				else
				{
					return false;
				}
			}
			protected boolean isNavigationKey(int keyCode)
			{
				if (keyCode == KeyEvent.VK_UP || 
					keyCode == KeyEvent.VK_DOWN ||
					keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
					keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode())
				{
					return true;
				} 
				else
				{
					return false;
				}
			}
		});
		LazyClose w_nazpart_lazyclose = new LazyClose(w_nazpart,con);			
		w_nazpart_lazyclose.start();
		try
		{
			add(w_nazpart,BorderLayout.CENTER);
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}	            
	}

	private Integer dlg_part( String poduzece, JFormattedTextField trazi, String godina)
	{
		String[] lista = {};
		Vector popak = new Vector();
		Integer selection       = null;
		String sql             = "";
		String srow            ="";
 		String nazpart1        = "";
 		// Codes are padded to at least four digits: 42 becomes "0042" and 12345 stays "12345". The
 		// formatted code holds no space, so the first space still ends it.
 		DecimalFormat f_sifra6 = new DecimalFormat("0000"); 
		try
		{
			con         = IniXml.getConnection();	                       			
			// Three placeholders in order: company, year, then the LIKE pattern. The setInt and
			// setString calls below must bind them in that same order.
			sql   = "select sifpir,        "+
					"       nazpir    "+
					"from tpir     "+
					"where       poduzece =  ?  "+
					"and godina   =  ?  "+
					"and upper(nazpir) "+
					"  like "+
					"?"+
					" order by sifpir";
			PreparedStatement  stmt_read  = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(godina));
			// search text is bound as a parameter
			stmt_read.setString(3, "%"+trazi.getText().toUpperCase().trim()+"%");
			ResultSet  rs  = stmt_read.executeQuery();
			while (rs.next())
			{					
				long sifpart = Fun.myGetLong(rs,"sifpir");
				nazpart1 = Fun.myGetString(rs,"nazpir").trim();
				// Row is the four-digit code, a space, then the name padded with spaces and cut to
				// 66 characters. For example, 42 and "NAJAM" give "0042 NAJAM" plus spaces, 71
				// characters in all.
				srow = (f_sifra6.format(sifpart)+" "+
					   (nazpart1+" "+RFormat.Repeat(" ",66)).substring(0, 66));
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();		
			lista = (String[]) popak.toArray(lista);

			// The dialog is filled and then shown with the first row preselected, or "" when no
			// row matched.
			ListDialog.initialize(trazi, lista,"Odaberi konto prihoda i rashoda", "Popis za dani uvjet:", 540);
			  // show it
			  String selectedName = ListDialog.showDialog(
				  trazi,  // Component-parent of dialog
			      (lista.length > 0 ? lista[0] : ""));  // First item
			try
			{
				// The characters before the first space are parsed as the code, whatever its
				// length; a cancelled or unparsable
				// selection returns null.
				selection  = new Integer(selectedName.substring(0, selectedName.indexOf(' ')).trim());
				return selection ;
			}
			catch(Exception e)
			{
		        return selection;
			}
		}
		catch (Exception sqle)
		{
			// Any failure is printed, and null is returned.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
        return selection;
	}

	/**
	 * Returns the trimmed nazpir for the company, year and code, or "" when no row matches or any
	 * step fails. All three strings are converted with Fun.Str2Int and bound in placeholder order.
	 */
	public String GetNaziv( String poduzece, String sifpart, String godina)
	{
		String nazpart1        = "";
		String result          = "";
		String sql             = "";		

		try
		{			
			con         = IniXml.getConnection();	
			
			sql   = "select        nazpir   "+
					"from tpir    "+
					"where        poduzece =  ?  "+
					"and godina   =  ?  "+
					"and sifpir   =  ?";
			PreparedStatement  stmt_read  = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(godina));
			stmt_read.setInt(3, Fun.Str2Int(sifpart));
			ResultSet  rs  = stmt_read.executeQuery();
			if(rs.next())
		    {
				nazpart1 = Fun.myGetString(rs,"nazpir").trim();
				result   = nazpart1;				
			}
			stmt_read.close();
			rs.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}			
		return result;
	}
	
	@Override
	protected void finalize(){}
	
	@Override
	public void requestFocus() {
	  // Gives focus to the name field after events already queued on the event dispatch thread
	  // have run.
	  SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
	    	w_nazpart.requestFocus();
	    }
	  });
	}		
}
