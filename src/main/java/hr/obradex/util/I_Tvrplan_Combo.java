/*
 * Shows the names of one company's plans from the i_tvrplan table in a name field, and keeps that
 * field tied to a separate code field that the caller owns. When the code field's value changes,
 * its listener looks the name up with GetNaziv and writes it into the name field. Typing part of a
 * name and pressing F9 runs dlg_part, which lists the matching plans in a ListDialog and writes
 * the chosen code back to the code field. That write fires the same listener, so the name is
 * refreshed. Each query method gets a fresh connection from IniXml and stores it in con.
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

public class I_Tvrplan_Combo extends JPanel
{
	
	String 	w_prghelp		= "Tpartner_Combo";
	String 	helpDirectory	= "";     
	String 	databaseDirectory = ""; 
	String 	sNameOfPdf 			= "";      
	String 	acrobatpath     = "";
	String 	pdfDirectory   	= "";
	Connection con;           
	int wbrojac 		= 0; 

	JLabel poruka;
	JFormattedTextField w_nazpart;



	/**
	 * sifpart is the code field that this panel follows and updates, and poduzece limits every
	 * lookup to one company.
	 */
	public I_Tvrplan_Combo(	final JFormattedTextField sifpart,int p_brojst,final String poduzece ) {

		try {
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		wbrojac = p_brojst;
		helpDirectory	 		= IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory 		= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory   			= IniXml.opcije.get("pdfDirectory",   "N/A");
		acrobatpath 			= IniXml.opcije.get("acrobatpath",    "N/A");

		con               		= IniXml.getConnection();

		setLayout(new BorderLayout());

		// w_nazpart is created further down; the listener reads it only when a value change fires,
		// and by then the constructor has assigned it.
		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();



				try {
					((JFormattedTextField) tf).commitEdit();
				} catch(ParseException e2) {}

				// A null value throws on toString and is swallowed, so the name stays as it was;
				// an unknown code gets an empty name from GetNaziv.
				try {
					String tv = ((JFormattedTextField) tf).getValue().toString();
					w_nazpart.setValue(GetNaziv(poduzece,tv));
				} catch(Exception e2) {}
			}
		});



		// The mask of twenty-five * characters lets the field take up to 25 characters of any
		// kind; dlg_part trims the unfilled places before it searches.
		MaskFormatter  f_naziv25 = null;
		try {
			f_naziv25 = new MaskFormatter("*************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		w_nazpart    	          		= new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.setBackground(new Color(255,255,204));


		w_nazpart.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {
				// F9 counts only while the field is editable, the key is not an up or down arrow,
				// and no Alt, Ctrl or Meta modifier is held.
				if(	w_nazpart.isEditable()
						&&	!isNavigationKey(e.getKeyCode())
						&&  isTypeAheadKey(e)) {

					// F9 opens the lookup list for the typed part of the name
					if (e.getKeyCode()== KeyEvent.VK_F9)  {
						Integer sifra = dlg_part(poduzece,w_nazpart);
						if (sifra != null) {
							sifpart.setValue(sifra);
						}
						// Consuming the event keeps F9 from reaching the field's other key
						// handlers.
						e.consume();
					}
				}
			}
			public void keyTyped(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {}

			boolean isTypeAheadKey(KeyEvent e) {
				if (!(e.isAltDown() || e.isControlDown() || e.isMetaDown())) {
					return true;
				} else {
					return false;
				}
			}

			protected boolean isNavigationKey(int keyCode) {
				if (	keyCode == KeyEvent.VK_UP  ||	keyCode == KeyEvent.VK_DOWN
						||  keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
						||  keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode() ) {
					return true;
				} else {
					return false;
				} 
			}
		});

		new LazyClose(w_nazpart,con).start();

		try { 
			add(w_nazpart,BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}	
	}

	/**
	 * Returns the code of the plan picked from those whose name contains the typed text, ignoring
	 * case, or null when none is picked.
	 */
	private Integer dlg_part(String poduzece,JFormattedTextField trazi) {

		String[] lista=new String[0];
		Vector popak = new Vector();
		Integer selection = null;
		long sifpart=0;
		String nazpart1="";

		try {

			DecimalFormat f_sifra6   = new DecimalFormat("0000");


			con              = IniXml.getConnection();
			String sql = "select sifplan, " +
					"       nazplan  " +
					"from i_tvrplan "+
					" where poduzece = ?   and upper(nazplan)  "+
					"  like ?" +
					" order by sifplan";


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			// Example: typing kap becomes %KAP%, while blank text becomes %%, which matches every
			// plan of the company.
			stmt_read.setString(2, "%"+ trazi.getText().toUpperCase().trim() +"%");

			ResultSet rs        = stmt_read.executeQuery();

			while (rs.next()) {
				String srow = "";
				sifpart  = Fun.myGetLong(rs,"sifplan");
				nazpart1 = Fun.myGetString(rs,"nazplan").trim();

				// Each row is the code padded with zeros to four digits, a space, and the name
				// padded or cut to 66 characters, so code 7 and name Plan A give a row that starts
				// with 0007 Plan A.
				srow = f_sifra6.format(sifpart)+" "+ (nazpart1+RFormat.Repeat(" ",66)).substring(0,66);

				popak.add(srow);
			}

			stmt_read.close();
			rs.close() ; 
			lista = (String[])popak.toArray(lista);

			ListDialog.initialize (trazi, lista,
					"Odaberi plan","Popis planova za dani uvjet:",540);
			String selectedName = ListDialog.showDialog(trazi,
					lista.length>0 ? lista[0] : "");
			try {
				// The first four characters hold the code, so 0007 gives 7; a cancelled dialog or
				// a row that can't be parsed leaves selection null.
				selection = new Integer(selectedName.substring(0,4).trim());
			} catch(Exception e) {}     	 

		}     
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return selection ;

	}

	/**
	 * Returns the plan name for one code of one company, or an empty string when no row matches or
	 * the query throws.
	 */
	public String GetNaziv(String poduzece,String sifpart) {

		String  nazpart1="";
		String  result="";

		try {

			con              = IniXml.getConnection();
			String sql = "select " +
					"       nazplan  " +
					"from i_tvrplan "+
					" where poduzece = ?   and sifplan   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, sifpart);

			ResultSet rs        = stmt_read.executeQuery();

			if (rs.next()) {
				nazpart1 = Fun.myGetString(rs,"nazplan").trim();
				result   = nazpart1;
			}
			stmt_read.close();
			rs.close() ;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}  

	public String getText () {

		return w_nazpart.getText();
	}


protected void finalize() {
}


/**
 * The focus request is queued on the event thread, so it runs after the events and layout already
 * waiting there.
 */
public void requestFocus() {
	SwingUtilities.invokeLater(new Runnable() {
		public void run() { 
			w_nazpart.requestFocus();
		}
	});
}
}
