/*
 * Provides a name field for partner types in table ttippart, tied to a caller's code field and
 * limited to the company given by poduzece. When the code field gets a new value, GetNaziv looks
 * it up and the name is shown. A double click or F9 in the name field opens dlg_drz; the chosen
 * tippart code goes into the code field, and its name is written straight back. Every query parses
 * poduzece as a number and fetches a fresh connection from IniXml.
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
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.text.MaskFormatter;

public class Ttippart_Combo extends JPanel {

	
	String w_prghelp = "Ttippart_Combo";
	
	String helpDirectory="";
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";

	Connection con;

	JLabel poruka;
	JFormattedTextField w_nazdrz ;

	public Ttippart_Combo(final JFormattedTextField sifdrz, final String poduzece) {

		//read the ini file
		try
		{
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}
		
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		
		con=IniXml.getConnection();
		setLayout(new BorderLayout());
		// Refreshes the name whenever the code field's value changes; a null value or a failed
		// commit is ignored.
		sifdrz.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				final Object tf = e.getSource();
				try {
					((JFormattedTextField)tf).commitEdit();
				} catch (ParseException e2) {
				}
				try {
					String tv = ((JFormattedTextField)tf).getValue().toString();
					w_nazdrz.setValue( GetNaziv(tv, poduzece) );
				} catch (Exception e2) {
				}
				return;
			}
		});

		javax.swing.text.MaskFormatter f_naziv25=null;

		try {
			f_naziv25 = new MaskFormatter( "***********************************" );
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		// The mask's '*' positions accept any character; the visible text is the search fragment
		// that dlg_drz reads.
		w_nazdrz=new JFormattedTextField(f_naziv25);

		w_nazdrz.setToolTipText("Ukucaj tip i pritisni F9");
		w_nazdrz.setColumns(20);
		w_nazdrz.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {

				// A double click searches with whatever text is already in the field, so typed
				// letters narrow the list.
				if (e.getClickCount()>1) {
					String sifra = dlg_drz( w_nazdrz, poduzece );
					if (sifra != null) {
						sifdrz.setValue( sifra );
						w_nazdrz.setValue( GetNaziv( sifra, poduzece));
					}
					e.consume();
				}
			}
		});

		w_nazdrz.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				if (w_nazdrz.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e) ) {
					if (e.getKeyCode()==KeyEvent.VK_F9) {
						// F9 first replaces the text with a blank value, so the trimmed search
						// text is empty and the dialog lists every type of the company, unlike the
						// double click, which keeps the typed filter.
						w_nazdrz.setValue( new String(" ") );
						String sifra = dlg_drz( w_nazdrz, poduzece );
						if (sifra != null) {
							sifdrz.setValue( sifra );
							// The name is also set here directly, because the code field's
							// listener only fires when the value actually changes, e.g. when the
							// same code is picked again after F9 blanked the name.
							w_nazdrz.setValue( GetNaziv( sifra, poduzece));
						}
						e.consume();
					}
				}
			}//keyPressed

			public void keyTyped(KeyEvent e) {
			}//keyTyped
			public void keyReleased(KeyEvent e) {
			}//keyReleased
			boolean isTypeAheadKey(KeyEvent e) {
				if ( ! e.isAltDown() && ! e.isControlDown() && ! e.isMetaDown() ) {
					return true;
				}
				return false;
			}//isTypeAheadKey
			protected boolean isNavigationKey(int keyCode) {
				if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN 
						|| keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() 
						|| keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
					return true;
				}
				return false;
			}//isNavigationKey
		});

		w_nazdrz.setBackground(new Color(255,255,204));
		try {
			add(w_nazdrz, java.awt.BorderLayout.CENTER);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
		return ;

	} // Ttippart_Combo

	/**
	 * Lists ttippart rows of the given company whose upper-cased naziv contains the field's
	 * trimmed, upper-cased text, ordered by tippart, and returns the code of the picked row; a
	 * non-numeric poduzece or a database error ends in the catch and returns null.
	 */
	private String dlg_drz(  JFormattedTextField trazi, String poduzece ){

		String[]  lista = {};
		Vector  popak = new Vector();
		String    selection = null;

		String    sifdrz = "";
		String    nazdrz = "";
		String    kod2   = "";
		String    kod3   = "";

		try
		{
			con=IniXml.getConnection();

			String sql="";

			sql="select tippart ,        naziv   ,        status      from ttippart  where "+
			"upper(naziv)    like ?"+
			" and poduzece = ?"+
			" order by tippart";

			PreparedStatement stmt_read =con.prepareStatement(sql);
			stmt_read.setString(1, "%"+trazi.getText().toUpperCase().trim()+"%");
			stmt_read.setBigDecimal(2, new java.math.BigDecimal(poduzece.trim()));
			ResultSet rs=stmt_read.executeQuery();

			while(rs.next())
			{

				sifdrz = Fun.myGetString(rs,"tippart");
				nazdrz = Fun.myGetString(rs,"naziv").trim();
				kod2   = "";
				kod3   = "";

				// Each row starts with the code in a ten-character column (tippart's length), a space,
				// then the name formatted to 50 characters.
				String srow   =RFormat.RFormat(sifdrz,0, 10)+" "+
				RFormat.RFormat(nazdrz,1,50);
				popak.add(srow);

			}
			stmt_read.close();
			rs.close();

			lista=(String[]) popak.toArray(lista);
			// The dialog gets an explicit width and height, and the first row, if there is one, is
			// preselected.
			ListDialog.initialize( trazi,lista, "Odaberi tip partnera", "Tip partnera za dani uvjet:", 540, 300);
			String selectedName = ListDialog.showDialog( trazi,(lista.length>0? lista[0] : ""));
			try {
				// The first ten characters of the chosen row are the code; a cancelled dialog
				// returns null, and the code field keeps its value.
				selection = selectedName.substring(0,10).trim();
			}
			catch (Exception e) {};
			return selection; 

		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	/**
	 * Returns the type's name followed by one space, or "" for a blank code, no match or a
	 * failure; stored codes are trimmed and the given one is trimmed and upper-cased, so " abc "
	 * matches a stored "ABC   ".
	 */
	private String GetNaziv( String sifdrz, String poduzece  ){

		String nazdrz   = "" ;
		String result = "";

		// A blank code returns at once without touching the database.
		if ( sifdrz.trim().compareTo("") == 0 ) {
			return "";
		}
		
		try
		{
			con=IniXml.getConnection();

			String sql="select        naziv    from ttippart  where trim(tippart) = ? "+
			" and poduzece = ?";

			PreparedStatement stmt_read =con.prepareStatement(sql);
			stmt_read.setString(1, sifdrz.trim().toUpperCase());
			stmt_read.setBigDecimal(2, new java.math.BigDecimal(poduzece.trim()));
			ResultSet rs=stmt_read.executeQuery();

			if  (rs.next()) {
				nazdrz     =  Fun.myGetString(rs,"naziv").trim();
				result     =  nazdrz+" ";
			}
			stmt_read.close();
			rs.close();
			return result; 

		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

} // Ttippart_Combo
// ---------------- kraj Ttippart_Combo
