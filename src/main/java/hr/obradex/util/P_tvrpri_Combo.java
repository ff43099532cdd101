/*
 * Shows the name that belongs to a numeric code held in a caller-supplied formatted field, and
 * lets the user find a code by typing part of a name. When the code field's value changes,
 * GetNaziv reads the name for that code and company from table p_tvrpri and shows it in the
 * panel's own text field. Double-clicking that text field, or pressing F9 in it, runs dlg_part,
 * which lists matching rows in a ListDialog. The chosen code is written back to the code field,
 * whose listener then fills in the name. Connections come from IniXml, which the constructor
 * initialises first.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class P_tvrpri_Combo extends JPanel
{
	String w_prghelp = "P_tvrpri_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;
	int wbrojac = 0;
	javax.swing.JLabel poruka;
	
	int w_sort_naziv = 0;
	
	int w_trazi_od_pocetak = 0;
	
	int w_vpcije = 0;

	/**
	 * Appended to the search query; ordering by the second selected column sorts the list by name.
	 */
	String w_order_by = " order by 2 ";
	
	/**
	 * Prefix of the LIKE pattern. The constructor sets it to "%", so a search matches the typed
	 * text anywhere in the name, not only at its start.
	 */
	String w_like = " ";
	
	String w_cijena = "  ";
	
	
	javax.swing.JFormattedTextField w_nazpart;
  
  public P_tvrpri_Combo(final javax.swing.JFormattedTextField sifpart, final int p_brojst, final String poduzece)
  {
		Fun.MyDebug("-----P_tvrpri_Combo-u\u0161oooo-----");
		
		try
		{
			// Loads the settings that the option reads and getConnection below depend on; a
			// failure is only printed, and construction carries on.
			IniXml.IniXml();
		} 
		catch (Exception ep) { ep.printStackTrace();}
		
		wbrojac = p_brojst;
		helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
		con = IniXml.getConnection();

		w_like = "%";

		setLayout(new BorderLayout());

		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() 
		{
			public void propertyChange(PropertyChangeEvent e)
			{
					Object tf = e.getSource();
	
				try
				{
					((javax.swing.JFormattedTextField)tf).commitEdit();
				}
				catch( java.text.ParseException e2) {}
	
				try
				{
					String tv = ((javax.swing.JFormattedTextField)tf).getValue().toString();
					// w_nazpart is read when the event fires, not when the listener is registered.
					// A blank code clears the name, and any failure, including an event before
					// w_nazpart exists, is swallowed.
					if ( tv.trim().compareTo("") != 0)
							w_nazpart.setValue( GetNaziv(poduzece, tv) );
					else
							w_nazpart.setValue( new String("") );
				}
				catch( Exception e2) {}
		}
		});

		javax.swing.text.MaskFormatter f_naziv25 = null;
		
		try
		{
			// One any-character position per asterisk, which caps how many characters of a name
			// can be typed.
			f_naziv25 = new javax.swing.text.MaskFormatter("***********************************");
		}
		catch( java.text.ParseException e1) { e1.printStackTrace(); 	}

    w_nazpart = new javax.swing.JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
    w_nazpart.setColumns(20);
    w_nazpart.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseClicked(java.awt.event.MouseEvent e)
      {
        if (e.getClickCount() > 1)
        {
					Integer sifra = dlg_part(poduzece, w_nazpart);
					if ( sifra != null )
					{
						 sifpart.setValue(sifra);
					}
          e.consume();
        }
      }
    });

		w_nazpart.addKeyListener(new java.awt.event.KeyListener()
  	       {
    			public void keyPressed(KeyEvent e)
   	     	{
        			// F9 opens the search only in an editable field and only without Alt, Ctrl or
        			// Meta; arrow keys, including keypad arrows, are excluded first.
        			if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode())
      					       && isTypeAheadKey(e))
      			{
        				if (e.getKeyCode() == KeyEvent.VK_F9)
        				{
									Integer sifra = dlg_part(poduzece, w_nazpart);
									if ( sifra != null )
									{
										sifpart.setValue(sifra);
									}
	          			e.consume();
	        		}
	      		}
			}

			public void keyTyped(KeyEvent e)
		  {}

			public void keyReleased(KeyEvent e)
		  {}

			boolean isTypeAheadKey(KeyEvent e)
			{
				return !e.isAltDown() && !e.isControlDown() && !e.isMetaDown();
			}

			protected boolean isNavigationKey(int keyCode)
			{
				return (keyCode == KeyEvent.VK_UP ||
				keyCode == KeyEvent.VK_DOWN ||
				keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
				keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode());
			}
		});
    w_nazpart.setBackground(new Color(255,255,204));


  	LazyClose z = new LazyClose(sifpart, con);
		z.start();

	  	try
		{
			add(w_nazpart,"Center");
		}
		catch (Exception e) {System.out.println(e.getMessage());}
  }

	public Integer dlg_part(String poduzece, javax.swing.JFormattedTextField trazi)
	{
		String[] lista = new String[0];
	  Vector popak = new Vector(); 
	  Integer selection = null;        
		int ppp = 0;                     
		 
		  
		try
 	 
		{
			DecimalFormat f_sifra6 = new DecimalFormat("0000");
			
			 try
		   {
		   	ppp = Integer.parseInt( trazi.getText().trim() );                                                                                 
		   } 
		 	 catch (Exception e) {} 
  		
		   
			con = IniXml.getConnection();
			
			String sql = ""; 
			
			// the search text is passed to the statement as the LIKE pattern
			sql = "select sifpri,        nazpri    " +
      			"from p_tvrpri  where poduzece = " + poduzece +
      			"   and upper(nazpri)  " + " " + 
      			" like ? " + 
      			w_order_by  ;
      
			PreparedStatement stmt_read = con.prepareStatement(sql);  
			// Example: w_like "%" and typed text " auto " give the pattern "%AUTO%", matched
			// against the upper-cased name.
			stmt_read.setString(1, w_like + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery (); 

			while ( rs.next() )
			{
				long sifpart = Fun.myGetLong(rs,"sifpri"); 
				String nazpart1 =  Fun.myGetString(rs,"nazpri").trim();

				// Each row is the code padded to four digits, a space, and the name padded with
				// spaces and cut to exactly 50 characters; code 7 becomes "0007 " followed by the
				// name.
				String srow = new StringBuilder(String.valueOf( f_sifra6.format( sifpart ) )).append(" ").append(new StringBuilder( String.valueOf( nazpart1 ) ).append(" ").append( RFormat.Repeat(" ",50)).toString().substring( 0 , 50 ) ).toString();
    	  popak.add(srow);
	  	}

			stmt_read.close();
			rs.close();

			lista = (String[])(popak.toArray(lista));
			ListDialog.initialize(trazi,lista,"Odaberi vrstu prevoza","Popis vrsti prijevoza za dani uvjet:",540,500);

			// The dialog opens with the first row preselected, or with an empty string when
			// nothing matched.
			String selectedName = ListDialog.showDialog(trazi,lista.length>0?lista[0]:"");
				
		 try
		 {
		 	// The code is read back from the first four characters of the chosen row. A selection
		 	// that is null or shorter than four characters throws here, and null is returned.
		 	selection = new Integer( selectedName.substring(0,4).trim() );
		 }
		 catch (Exception e) {}

		}
		catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
	  
		return selection;
	}
	
	private String GetNaziv(String poduzece, String sifpart)
	{
		String nazpart1 = "";   	
		String result = "";   	

		try
		{
			con = IniXml.getConnection();

			String sql = "select        nazpri    " + 
							"from p_tvrpri  where poduzece = " + poduzece +	
							"   and sifpri  = ?"  ;
      System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);  
			// A code that is not a number throws here and, like a missing row, leaves the result
			// empty.
			stmt_read.setLong(1, Long.parseLong(sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery (); 
			
	
			if (rs.next())	
			{
				nazpart1 =  Fun.myGetString(rs,"nazpri").trim();	
				// The trimmed name is returned with one trailing space.
				result = new StringBuilder(String.valueOf( nazpart1 ) ).append(" ").toString();
			}
			
			stmt_read.close();
			rs.close();

		}
		catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
  		
		return result;
	}


  protected void finalize()
  {
  }
	
  public void requestFocus() 
  { 
     // focus goes to the name field once pending events are handled
     SwingUtilities.invokeLater(   new Runnable() 
     {
			 public void run() 
				{ 
        	P_tvrpri_Combo.this.w_nazpart.requestFocus(); 
      	} 
  	});
	}

}
