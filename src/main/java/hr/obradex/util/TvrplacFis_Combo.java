/*
 * Lets the user pick one company's payment type by name instead of from a drop-down. A yellow
 * 25-character text field shows the name for the code held in the caller's sifpart field, and a
 * double click or F9 opens a list dialog of all status-0 tvrplac rows. Picking an entry writes its
 * code into sifpart, and the value listener on sifpart then calls GetNaziv and puts the name into
 * the text field. Each database call fetches a connection from IniXml into the shared con field.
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

//TvrplacFis_Combo
public class  TvrplacFis_Combo extends  JPanel {

	String w_prghelp = "TvrplacFis_Combo";
	String helpDirectory ="";
	String databaseDirectory ="";
	String sNameOfPdf ="";
	String acrobatpath ="";
	String pdfDirectory ="";
	Connection con;
	int wbrojac = 0;
	JLabel  poruka;
	/**
	 * The name field is created later in the constructor, after the sifpart listener that writes
	 * to it has been registered.
	 */
	JFormattedTextField w_nazpart;


	public  TvrplacFis_Combo(JFormattedTextField sifpart, int p_brojst, String poduzece) {

		// 0. Inicijalizacija iz konfiguracijske datoteke
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}  //end of catch

		wbrojac = p_brojst;
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		con =  IniXml.getConnection();

		setLayout(new BorderLayout());

		
		
		// 2F. naziv za upisanu sifru
		sifpart.addPropertyChangeListener("value", new PropertyChangeListener(){
			// Runs whenever sifpart's value changes, including when the mouse or F9 handlers below
			// store a code picked in dlg_part.
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();  
				
				// Commits any typed text so that getValue reflects it. Text that does not parse is
				// ignored and the previous value stays.
				try { ((JFormattedTextField)tf).commitEdit(); ; } 
				catch ( java.text.ParseException e2 ) { }
				
				// A null value or a failed lookup is swallowed and the name field is left
				// unchanged. This also covers events that arrive before w_nazpart exists.
				try {
					String tv=((JFormattedTextField)tf).getValue().toString(); 
					w_nazpart.setValue(GetNaziv(poduzece,tv)); 
				} catch(Exception e2){}
			}
		});

	//----------------
		MaskFormatter f_naziv25 = null;
		try {
			// In a MaskFormatter each '*' accepts any character, so the field holds exactly 25
			// free characters.
			f_naziv25 = new MaskFormatter("*************************");

		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		w_nazpart = new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.setBackground(new Color(255,255,204));


//----------------------------------------------------------------------------			
		w_nazpart.addMouseListener(new java.awt.event.MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				// Only a double or further click opens the dialog. A null result, from cancelling
				// or a failed query, leaves sifpart as it was.
				if (e.getClickCount() > 1) {
					Integer sifra =	 dlg_part(poduzece,w_nazpart);
					if (sifra != null) { sifpart.setValue(sifra); }
					e.consume();
				}
			}
		});
		//----------------

		
		w_nazpart.addKeyListener(new KeyListener() {

			@Override
			public void keyPressed(KeyEvent e) {
				// F9 acts only when the field is editable, no Alt, Ctrl or Meta is held, and the
				// key is not an arrow key.
				if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()) &&
						isTypeAheadKey(e)) { 
					if ( e.getKeyCode() ==  KeyEvent.VK_F9 ) {
						Integer sifra =	 dlg_part(poduzece, w_nazpart);
						if (sifra != null) {sifpart.setValue(sifra); }
						e.consume();    
					}
				}
			}

			@Override
			public void keyReleased(KeyEvent arg0) {}
			
			@Override
			public void keyTyped(KeyEvent arg0) {}

			boolean isTypeAheadKey(KeyEvent e) {
				if(e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
					return false;
				}
				return true;
			}

			// Treats the up and down arrow codes, and the keypad arrow codes looked up through
			// KeyStroke, as navigation.
			protected boolean isNavigationKey(int keyCode) {
				if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN ||
						keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
						keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
					return true;
				}
				return false;

			} // end of  isNavigationKey 


		});   	 

//----------------------------------------------------------------------------

		new LazyClose(w_nazpart, con).start();

		
		try {
			add(w_nazpart, BorderLayout.CENTER);
		} catch (Exception e) { 
			System.out.println(e.getMessage());}

	} //end of TvrplacFis_Combo(,)


	//		 --------------- metode 2-F ----------------------------------------		
	private Integer dlg_part(String poduzece, JFormattedTextField trazi) {

		// Stays null unless a row was chosen and its code parsed; callers treat null as nothing
		// picked.
		Integer selection = null;

		try {

			// Zero-pads codes to four digits, e.g. 7 becomes "0007".
			DecimalFormat f_sifra6 = new DecimalFormat("0000");

			con =  IniXml.getConnection();
			// 1. raspored kolona

			Fun.read_chk(Integer.parseInt(poduzece), "Tpartner_Combo", 1, con);

			// 2. nadji


			con =  IniXml.getConnection();

			// Lists only this company's rows with status 0, ordered by code. poduzece must parse
			// as an int for the setInt call below.
			String sql =  "select        sifplac, " +
					       "       coalesce(trim(' ' from nazplac),'') as nazplac" +
					       " from tvrplac " +
					       " where poduzece = ? and " +
					       " status = 0 ";

			sql =  sql + " order by sifplac";

			//  ++++ indikacije za debugiranje - izmjeni po potrebi ++++
			Fun.MyDebug("----" + sql );

			//  4. priprema za zadavanje upita
			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			long sifpart;  
			String nazpart1, nazpart2, zirorac;

			Vector popak = new Vector(); 
			String[]  lista = new String[0]; 

			// pripremi retke za listu
			while ( rs.next() )  {

				sifpart 	= Fun.myGetInt(rs,    "sifplac");
				nazpart1    = Fun.myGetString(rs, "nazplac").trim();
				nazpart2	= "";
				zirorac		= "";

				// Each row is the padded code, one space, then the name padded and cut to exactly
				// 66 characters. Code 12 with name "Cash" gives a 71-character row starting "0012
				// Cash".
				String srow  = f_sifra6.format(sifpart) + " " +
						(nazpart1 +  RFormat.Repeat(" ",66)).substring(0,66);
						
				popak.add(srow);				
			} // while ( rs.next() )

			stmt_read.close();
			rs.close(); 

			// toArray returns a String[] sized to the vector; with no rows lista stays empty.
			lista = (String[]) popak.toArray(lista);


			// now is displayed:
			ListDialog.initialize(
					trazi,     			       // component from which the frame will be determined            
					lista,              // list of strings to be displayed
					"Odaberi vrstu plaćanja",   // title of dialogue
					"Popis vr. plac. za dani uvjet:", // label over list 
					600,   		       // overall length 
					400);			    // overall height

			// The dialog opens with the first row preselected, or with an empty string when the
			// list is empty.
			String selectedName
			= ListDialog.showDialog(trazi,                                   
					(lista.length > 0) ? lista[0]: "");


			try {
				// Reads the code back from the first four characters, matching the 0000 mask for
				// codes up to 9999, so "0012 Cash..." gives 12. A null or shorter result throws
				// here and leaves selection null.
				selection =  new Integer( selectedName.substring(0, 4).trim());

			} catch (Exception e) {  }

		} catch (Exception sqle) {
			// Any database error prints the trace and message, and the method returns null.
			sqle.printStackTrace();
			System.out.println(
					sqle.getMessage());

		}

		return selection;

	} // dlg_part

	//-----------------------------------------------------------------------
	// naziv za sifru i poduzece
	public String  GetNaziv(String poduzece, String sifpart){
		String nazpart1, nazpart2, result = "";

		try {

			Fun.MyDebug("get----naziv-----");
			con =  IniXml.getConnection();
			// Looks up one name by company and code, among rows with status 0 only.
			String sql =  "select       " +
						  " nazplac " +
						  "  from tvrplac " +
						  " where poduzece = ? " + 
						  "   and sifplac  = ? " +
						  "   and  status  =  0 ";

			//  4. priprema za zadavanje upita
			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			// sifpart is the field value as text. Non-numeric text throws here, and the method
			// then returns "".
			stmt_read.setInt(2, Integer.parseInt(sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is read.
			if ( rs.next() )  {
				// nadji naziv
				
				nazpart1     = Fun.myGetString(rs, "nazplac").trim();
				nazpart2	 = "";
				// nazpart2 is always empty, so the result is the name followed by one space, e.g.
				// "Cash ".
				result       = nazpart1 + " " + nazpart2;
				

			} // if ( rs.next() )

			stmt_read.close();
			rs.close(); 

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(
					sqle.getMessage());

		}

		// Returns "" when no row matches or when any error occurs.
		return  result;               

	} // end of GetNaziv(,,,,)  

//-----------------------------------------------
	public String getText() {
		// Returns the name field's text as laid out by the 25-character mask.
		return w_nazpart.getText(); }
	
	//-----------------------------------------------
	


	@Override
	protected void finalize() {

	}

	
	
	  public void requestFocus() {
		   
		   // Defers the focus request to the event dispatch thread, after events already queued,
		   // and passes it to the name field instead of the panel.
		   SwingUtilities.invokeLater(new Runnable(){
			   public void run(){
				   w_nazpart.requestFocus();
			   }
		   });
	   }
	  
	  
	  
	  
} //  end of class TvrplacFis_Combo
