/*
 * Panel pairing a caller-supplied code field for tpica with a name field, with no company or year
 * filter. When a value is committed in the code field, GetNaziv looks up nazpic and the name field
 * shows it. F9 in the name field lists the rows whose uppercased name contains the typed text. A
 * chosen code is set as an Integer on the code field, which fires the same listener. dlg_part and
 * GetNaziv each fetch the connection again into the shared field.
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

public class Tpica_Combo extends JPanel

{
	String w_prghelp          = "Tpica_Combo";
 	String helpDirectory      = "";
	String databaseDirectory  = "";
	String sNameOfPdf         = "";
	String acrobatpath        = "";
	String pdfDirectory       = "";
	Connection  con;
	int wbrojac =0;
	JLabel poruka;
    JFormattedTextField w_nazpart;

	public Tpica_Combo( JFormattedTextField  sifpart, int p_brojst)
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
		// Reacts only to the "value" property, so both F9 selections and committed edits refresh
		// the name; setting a value equal to the current one fires nothing.
		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
		    public void propertyChange(PropertyChangeEvent e) {
		      Object tf = e.getSource();
		      // Typed text is committed first; a parse failure is ignored and the old value is
		      // kept.
		      try {
		        ((JFormattedTextField) tf).commitEdit();
		      } catch (ParseException ex) {
		      }
		      // The value's string form, e.g. "7" for Integer 7, goes to GetNaziv. A null value
		      // throws and leaves the name unchanged.
		      try {
		        String tv = ((JFormattedTextField) tf)
		            .getValue().toString();
		        w_nazpart.setValue(GetNaziv(tv));
		      } catch (Exception f) {
		      }
		    }
		  });  
		MaskFormatter f_naziv25 = null;

		try
		{
			// Each '*' accepts any character. Unfilled positions hold the placeholder, a space by
			// default, hence the trim before the search.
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
					// Only a bare F9 opens the list; arrow keys are excluded, and any Alt, Ctrl or
					// Meta modifier blocks it.
					if (!isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e))
					{
						if (e.getKeyCode() == KeyEvent.VK_F9)
						{			
							final Integer sifra  = dlg_part( w_nazpart);
							if (sifra != null)
							{
								// Setting the Integer fires the code field's value listener, which
								// fills in the name.
								sifpart.setValue(sifra);
							}
							// Consumed even when the dialog returned null.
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

	private Integer dlg_part( JFormattedTextField trazi)
	{
		String[] lista = {};
		Vector popak = new Vector();
		Integer selection       = null;
		String sql             = "";
		String srow            ="";
 		String nazpart1        = "";
 		// Pads codes to at least two digits: 7 becomes "07" and 123 stays "123". The formatted
 		// code never holds a space, so the first space in the row ends it.
 		DecimalFormat f_sifra6 = new DecimalFormat("00"); 
		try
		{
			con         = IniXml.getConnection();	                       			
			sql   = "select sifpic,        "+
					"       nazpic    "+
					"from tpica   "+
					"where   upper(nazpic)  "+
					" like ";
			// The LIKE pattern is the only placeholder.
			sql = sql + "?"+" order by sifpic";
			PreparedStatement  stmt_read  = con.prepareStatement(sql);
			// search text is bound as a parameter
			stmt_read.setString(1, "%"+trazi.getText().toUpperCase().trim()+"%");
			ResultSet  rs  = stmt_read.executeQuery();
			while (rs.next())
			{					
				long sifpart = Fun.myGetLong(rs,"sifpic");
				nazpart1 = Fun.myGetString(rs,"nazpic").trim();
				// Row is the formatted code, a space, then the name padded with spaces and cut to
				// 66 characters. For example, code 7 and name "COLA" give "07 COLA" plus trailing
				// spaces, 69 characters in all for a two-digit code.
				srow = (f_sifra6.format(sifpart)+" "+
					   (nazpart1+" "+RFormat.Repeat(" ",66)).substring(0, 66));
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();		
			lista = (String[]) popak.toArray(lista);

			// The dialog is filled with the rows and then shown with the first row preselected, or
			// "" when nothing matched.
			ListDialog.initialize(trazi, lista,"Odaberi šifru pića ", "Popis pića za zadani uvjet:", 540);
			  // show it
			  String selectedName = ListDialog.showDialog(
				  trazi,  // Component-parent of dialog
			      (lista.length > 0 ? lista[0] : ""));  // First item
			try
			{
				// Reads back the code: the characters before the first space of the row.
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
			// Any query or dialog failure is printed, and null is returned.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
        return selection;
	}

	/**
	 * Returns the trimmed nazpic for the code, or "" when no row matches or any step fails. The
	 * code string is converted with Fun.Str2Int before it is bound.
	 */
	public String GetNaziv( String sifpart)
	{
		String nazpart1        = "";
		String result          = "";
		String sql             = "";		

		try
		{			
			con         = IniXml.getConnection();	
			
			sql   = "select        nazpic   "+
					"from tpica    "+
					"where     "+
					"sifpic   =  ?";
			PreparedStatement  stmt_read  = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(sifpart));
			ResultSet  rs  = stmt_read.executeQuery();
			if(rs.next())
		    {
				nazpart1 = Fun.myGetString(rs,"nazpic").trim();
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
	  // Moves focus to the inner name field after events already queued on the event dispatch
	  // thread.
	  SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
	    	w_nazpart.requestFocus();
	    }
	  });
	}		
}
