/*
 * Panel that shows a business partner's name beside a code field supplied by the caller, and lets
 * the user find a partner by part of its name. When the code field's value changes, its listener
 * looks the name up with GetNaziv and puts it in the name field. Pressing F9 in the name field
 * runs dlg_part, which lists matching partners of the company in ListDialog. A chosen code is
 * written back into the code field, and that fires the same listener, which refreshes the name.
 * Each query method reassigns the shared connection field before it runs.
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
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Tpartnerp_Combo extends JPanel

{
	String w_prghelp          = "Tpartner_Combo";
 	String helpDirectory      = "";
	String databaseDirectory  = "";
	String sNameOfPdf         = "";
	String acrobatpath        = "";
	String pdfDirectory       = "";
	/**
	 * Set from IniXml.getConnection() in the constructor and again at the start of dlg_part and
	 * GetNaziv, so each lookup uses whatever that call returns at that moment.
	 */
	Connection  con;
	int wbrojac =0;
	JLabel poruka;
    JFormattedTextField w_nazpart;

	public Tpartnerp_Combo( JFormattedTextField  sifpart, int p_brojst, final String poduzece)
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
		// Listens only to the "value" property, so the name refreshes when a value is committed or
		// set, including by the F9 dialog, and not on each keystroke; setting a value equal to the
		// current non-null one fires no event.
		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
		    public void propertyChange(PropertyChangeEvent e) {
		      Object tf = e.getSource();
		      // commitEdit first turns any typed text into the value; a ParseException is ignored
		      // and the previous value stays.
		      try {
		        ((JFormattedTextField) tf).commitEdit();
		      } catch (ParseException ex) {
		      }
		      // A null value throws on toString and is swallowed, which leaves the name field as
		      // it was; an unknown code puts the empty string returned by GetNaziv into it.
		      try {
		        String tv = ((JFormattedTextField) tf)
		            .getValue().toString();
		        w_nazpart.setValue(GetNaziv(poduzece, tv));
		      } catch (Exception f) {
		      }
		    }
		  });  
		MaskFormatter f_naziv25 = null;

		try
		{
			// Each '*' accepts any character. Unfilled positions show the formatter's placeholder,
			// a space by default, which is why dlg_part trims the text before searching.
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
					// F9 is not an arrow key, so only a bare F9 gets through; with Alt, Ctrl or
					// Meta held down, nothing happens.
					if (!isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e))
					{
						if (e.getKeyCode() == KeyEvent.VK_F9)
						{			
							final String sifra  = dlg_part(poduzece, w_nazpart);
							if (sifra != null)
							{
								// Setting the code as a String fires the value listener above,
								// which fills in the name.
								sifpart.setValue(sifra+"");
							}
							// Consumed whether or not a partner was chosen.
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

	private String dlg_part(String poduzece, JFormattedTextField trazi)
	{
		String[] lista = {};
		Vector popak = new Vector();
		String selection       = null;
		String sql             = "";
		String srow            ="";
 		String nazpart1        = "";
		String nazpart2        = "";		
 		String pdvbroj         = "";
		String zirorac         = "";		
		try
		{
			con         = IniXml.getConnection();	                       			
			// The two name columns are uppercased and joined with no separator before the LIKE
			// test, so a search can match across them: nazpart1 "ACME" and nazpart2 "DOO" give
			// "ACMEDOO", which the text "MED" matches.
			sql   = "select sifpart,        "+
					"       nazpart1,       "+
					"       nazpart2,        "+
					"       pdvbroj ,        "+
					"       zirorac     "+                        
					"from tpartner  "+
					"where poduzece = ?   "+
					"and upper(nazpart1) ||  upper(nazpart2) "+
					" "+
					" like ?"+
					" order by sifpart";
			PreparedStatement  stmt_read  = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			// search text is bound as a parameter
			stmt_read.setString(2, "%"+trazi.getText().toUpperCase().trim()+"%");
			ResultSet  rs  = stmt_read.executeQuery();
			while (rs.next())
			{					
				String sifpart = Fun.myGetLong(rs,"sifpart")+"";
				nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
				nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
				pdvbroj  = Fun.myGetString(rs,"pdvbroj").trim();
				zirorac  = Fun.myGetString(rs,"zirorac").trim();				
				// Row is the code, " - ", pdvbroj, a space, then a tail of names and zirorac
				// padded with spaces and cut to exactly 66 characters. For example, code 123,
				// pdvbroj "11", names "ACME" and "DOO" and zirorac "22" give "123 - 11 ACME DOO
				// 22" followed by spaces.
				srow = 	sifpart+" - "+pdvbroj.trim()+" "+
				(nazpart1+" "+nazpart2+" "+zirorac+RFormat.Repeat(" ",66)).substring(0, 66);
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();		
			lista = (String[]) popak.toArray(lista);

			// The dialog is filled with the rows and then shown with the first row preselected, or
			// "" when nothing matched.
			ListDialog.initialize(trazi, lista,"Odaberi partnera", "Popis partnera za dani uvjet:", 540);
			  // show it
			  String selectedName = ListDialog.showDialog(
				  trazi,  // Component-parent of dialog
			      (lista.length > 0 ? lista[0] : ""));  // First item
			try
			{
				// The row starts with the partner code followed by " - ", so the text up to the
				// first '-' minus one character is that code. A null or dash-less selection
				// throws and null is returned.
				selection  = selectedName.substring(0, selectedName.indexOf("-")-1).trim();
				return selection ;
			}
			catch(Exception e)
			{
		        return selection;
			}
		}
		catch (Exception sqle)
		{
			// Any failure in the query or the dialog is printed, and null is returned.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
        return selection;
	}

	/**
	 * Returns nazpart1 and nazpart2 joined by one space, or "" when no row matches or anything
	 * fails. Both arguments are converted with Fun.Str2Int and written into the SQL text as
	 * numbers. A name "ACME" with an empty nazpart2 gives "ACME ".
	 */
	public String GetNaziv( String poduzece, String sifpart)
	{
		String nazpart1        = "";
		String nazpart2        = "";		
		String result          = "";
		String sql             = "";		

		try
		{
			int i_pod   = Fun.Str2Int(poduzece);
			int i_par   = Fun.Str2Int(sifpart);
			
			con         = IniXml.getConnection();	
			
			sql   = "select        nazpart1,       "+
					"       nazpart2   "+
					"from tpartner  "+
					"where poduzece = "+i_pod+"   "+
					"and sifpart  = "+i_par;
			Statement  stmt_read  = con.createStatement();
			ResultSet  rs  = stmt_read.executeQuery(sql);
			if(rs.next())
		    {
				nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
				nazpart2 = Fun.myGetString(rs,"nazpart2").trim();				
				result = (nazpart1+" "+nazpart2);				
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


  /**
   * Returns the name field's text, not the partner code.
   */
  public String getText() 
	{
		return w_nazpart.getText();
	}

	@Override
	protected void finalize(){}
	
	/**
	 * Focus goes to the inner name field. invokeLater defers it until events already queued on the
	 * event dispatch thread have run.
	 */
	@Override
	public void requestFocus() {
	  SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
	    	w_nazpart.requestFocus();
	    }
	  });
	}	
}
