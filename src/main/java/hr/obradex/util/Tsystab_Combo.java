/*
 * Builds a lookup panel with one yellow name field that shows and searches rows of tsystab_ok for
 * a numeric code field passed in by the caller. When the code field gets a new value, its listener
 * runs GetNaziv and writes "nazkni kolona" into the name field. Pressing F9 in the name field runs
 * dlg_part, and the chosen code is put into the code field, which fires that same listener to
 * refresh the name. Both query methods fetch a fresh connection from IniXml before running.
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

public class Tsystab_Combo extends JPanel {
	
	String w_prghelp = "Tsystab_Combo"; 
	String helpDirectory="";
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	/**
	 * Assigned from IniXml.getConnection() in the constructor and again at the start of each query
	 * method.
	 */
	Connection con;
	int wbrojac=0;
	JLabel poruka;
	/**
	 * The name field shown by this panel; both the code field's listener and the F9 handler end up
	 * writing into it.
	 */
	JFormattedTextField w_nazpart ;

	public Tsystab_Combo(final JFormattedTextField sifpart, int p_brojst) {

		//read the ini file
		try
		{
			// Loads the settings before the option reads below; a failure is only printed, and
			// construction goes on.
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		wbrojac = p_brojst;
		// Each option is read with "N/A" passed as the default.
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");

		con=IniXml.getConnection();
		setLayout(new BorderLayout());
		// Keeps the name in step with the code: every new value on sifpart is looked up and its
		// description shown.
		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				final Object tf = e.getSource();
				// Tries to commit any pending text first; a parse failure is ignored and the
				// current value is used.
				try {
					((JFormattedTextField)tf).commitEdit();
				} catch (ParseException e1) {
				}
				// A null value throws on toString and is swallowed here, so the name field keeps
				// what it had.
				try {
					String tv = ((JFormattedTextField)tf).getValue().toString();
					w_nazpart.setValue( GetNaziv(tv) );
				} catch (Exception e1) {
				}
				return;
			}
		});


		javax.swing.text.MaskFormatter f_naziv25=null;
		try {
			f_naziv25 = new MaskFormatter( "*************************" );
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// Each '*' in the mask accepts any character, so the field holds free text that dlg_part
		// later uses as the search fragment.
		w_nazpart=new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.setBackground(new Color(255,255,204));
		w_nazpart.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// F9 only acts when the field is editable, the key is not an up or down arrow
				// (main or keypad), and Alt, Ctrl and Meta are all released.
				if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e) ) {
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						// A non-null code is written to sifpart, whose value listener then fetches
						// and shows the matching name; on null nothing changes.
						Integer sifra = dlg_part( w_nazpart );
						if (sifra != null) {
							sifpart.setValue( sifra );
						}
						e.consume();
					}
				}
			}
			public void keyTyped(KeyEvent e) {
			}
			public void keyReleased(KeyEvent e) {
			}
			boolean isTypeAheadKey(KeyEvent e) {
				if ( ! e.isAltDown() && ! e.isControlDown() && ! e.isMetaDown() ) {
					return true;
				}
				return false;
			}
			protected boolean isNavigationKey(int keyCode) {
				if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN 
						|| keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() 
						|| keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
					return true;
				}
				return false;
			}
		});
		new LazyClose(w_nazpart, con).start();
		try {
			add(w_nazpart, java.awt.BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return ;

	} // Tsystab_Combo


	/**
	 * Searches tsystab_ok for rows whose upper-cased nazkni followed by kolona contains the typed
	 * text, shows them in ListDialog, and returns the code of the chosen row, or null on cancel,
	 * an unreadable row or any database error.
	 */
	private Integer dlg_part( JFormattedTextField trazi ){

		String[]  lista = {};
		Vector popak = new Vector();
		Integer   selection = null;

		try
		{
			DecimalFormat f_sifra6 = new DecimalFormat("000");
			con=IniXml.getConnection();

			// The bound pattern is the trimmed, upper-cased field text wrapped in %, so an empty
			// field searches with "%%".
			String sql="select sifun,         kolona,        nazkni    from tsystab_ok  where    upper(nazkni) ||  upper(kolona)  like ?"+
			" order by sifun";

			PreparedStatement stmt_read =con.prepareStatement(sql);
			stmt_read.setString(1, "%"+trazi.getText().toUpperCase().trim()+"%");
			ResultSet rs=stmt_read.executeQuery();

			while(rs.next())
			{

				long   sifpart    =  Fun.myGetLong  (rs,"sifun") ;
				String nazpart1   =  Fun.myGetString(rs,"nazkni").trim();
				String nazpart2   =  Fun.myGetString(rs,"kolona").trim();
				String zirorac    =  "";

				// Row layout: the code zero-padded to at least three digits, a space, then name,
				// column and an empty account part, padded with 66 spaces and cut to exactly 66
				// characters; e.g. code 7 gives "007 " followed by that 66-character text.
				String srow   = f_sifra6.format(sifpart)+" "
				+(nazpart1+" "+nazpart2+" "+zirorac + RFormat.Repeat(" ", 66)).substring(0, 66 );
				popak.add(srow);

			}
			stmt_read.close();
			rs.close();

			lista=(String[]) popak.toArray(lista);

			ListDialog.initialize( trazi,lista, "Odaberi djelatnost", "Popis djelatnosti za dani uvjet:", 540);
			// The first row, if there is one, is offered as the initial choice.
			String selectedName = ListDialog.showDialog( trazi, (lista.length>0? lista[0] : ""));
			try {
				// The code is read back from the first three characters of the chosen string,
				// matching the "000" format above; a null choice or a non-numeric prefix leaves
				// selection null.
				selection = new Integer( selectedName.substring(0,3).trim());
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
	 * Returns "nazkni kolona" for the row whose sifun equals the given code, or "" when no row
	 * matches, the code is not a number, or the query fails.
	 */
	public String GetNaziv( String sifpart ){

		String nazpart1   = "" ;
		String nazpart2   = "" ;
		String result = "";

		try
		{
			con=IniXml.getConnection();

			String sql="select        sifun,         kolona,        nazkni    from tsystab_ok  where     sifun  = ?";

			PreparedStatement stmt_read =con.prepareStatement(sql);
			// The code is trimmed and parsed as a BigDecimal; e.g. " 12 " binds 12, while text
			// like "ab" throws and ends in the catch below.
			stmt_read.setBigDecimal(1, new java.math.BigDecimal(sifpart.trim()));
			ResultSet rs=stmt_read.executeQuery();

			if  (rs.next()) {
				nazpart1   =  Fun.myGetString(rs,"nazkni").trim();
				nazpart2   =  Fun.myGetString(rs,"kolona").trim();
				result     =  nazpart1+" "+nazpart2;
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

	protected void finalize() {
		// nothing to do yet
	}

	/**
	 * Moves focus to the inner name field on the event thread once pending events have run, so
	 * focusing the panel lands in the editable field.
	 */
	public void requestFocus() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				w_nazpart.requestFocus();
			}
		});
	}


} // Tsystab_Combo
// ----------------> kraj Tsystab_Combo
