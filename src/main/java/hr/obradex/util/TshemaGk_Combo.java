/*
 * Keeps a name field in step with a caller's code field, looking both up in tshema_gk rows of a
 * given poduzece and godina that have ozkni = 1. Whenever the code field's value is set, a
 * listener fetches the matching nazivs into the name field. In the other direction, typing part of
 * a name and pressing F9 runs a search, shows the hits in a ListDialog and sets the chosen code on
 * the code field, which fires the listener again and refreshes the name. Each query fetches a
 * connection from IniXml and stores it in the shared con field.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class TshemaGk_Combo extends JPanel {
	String w_prghelp = "TshemaGk_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	/**
	 * Reassigned from IniXml.getConnection() by the constructor and again at the start of each
	 * query, so it holds whichever connection was fetched last.
	 */
	Connection con;
	int wbrojac = 0;
	JLabel poruka;
	JFormattedTextField w_nazpart;

	@SuppressWarnings("deprecation")
	public TshemaGk_Combo(final JFormattedTextField sifpart, int p_brojst,
			final String poduzece, final String godina) {

		/* Ucitaj ini file */
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		wbrojac = p_brojst;
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		con = IniXml.getConnection();
		this.setLayout(new BorderLayout());
		/* Event se javlja prilikom svakog sifpart.setValue */
		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				// Pending text is committed first so getValue returns what was typed; a
				// ParseException leaves the previous value and is ignored.
				Object tf = e.getSource();
				try {
					((JFormattedTextField) tf).commitEdit();
				} catch (ParseException e2) {
				}
				try {
					// A null value makes toString throw; that and any lookup failure are
					// swallowed, leaving the name field as it was. Example: value 12 gives tv
					// "12", and a nazivs of "ABC" comes back as "ABC ".
					String tv = (((JFormattedTextField) tf).getValue()).toString();
					TshemaGk_Combo.this.w_nazpart.setValue(GetNaziv(poduzece,tv,godina));
				} catch (Exception e2) {
				}
			}
		});
		MaskFormatter f_naziv25 = null;
		try {
			// Forty '*' characters let the field take up to 40 characters of any kind, matching
			// the 40 columns set below.
			f_naziv25 = new MaskFormatter("****************************************");
		} catch (java.text.ParseException e1) {
			e1.printStackTrace();
		}
		w_nazpart = new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(40);
		w_nazpart.setBackground(new Color(255, 255, 204));
		/* F9 prebacuje u popis  */
		w_nazpart.addKeyListener(new KeyListener() {
			// Only F9, pressed while the field is editable and without Alt, Ctrl or Meta, opens
			// the search; other keys are left alone.
			public void keyPressed(KeyEvent e) {
				if (w_nazpart.isEditable() &&! isNavigationKey(e.getKeyCode()) &&
				        isTypeAheadKey(e) && (e.getKeyCode() == KeyEvent.VK_F9)){
						Integer sifra  = dlg_part(poduzece,w_nazpart,godina);
						// A null result leaves the code field unchanged; a code goes in through
						// setValue, which fires the value listener and rewrites the name field.
						if (sifra != null)
						   	sifpart.setValue(sifra);
						e.consume();
				}
			}
		    public void keyTyped(KeyEvent e) {}
		    public void keyReleased(KeyEvent e) {
			}
		    boolean isTypeAheadKey(KeyEvent e) {
		        if (e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
		          return false;
		        }
		        return true;
		    }
		    protected boolean isNavigationKey(int keyCode) {
		        if (keyCode == KeyEvent.VK_UP ||
		            keyCode == KeyEvent.VK_DOWN ||
		            keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() || //$NON-NLS-1$
		            keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode() //$NON-NLS-1$
		        ) {
		            return true;
		        }
		        return false;
		    }
		});
		LazyClose lc_part = new LazyClose(w_nazpart, con);
		lc_part.start();
		try {
			this.add(w_nazpart, BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Returns the code picked from rows whose upper(nazivs) contains the trimmed, upper-cased text
	 * of trazi, or null when the query, the dialog or the parse fails. An empty field gives "%%"
	 * and lists every row of the poduzece and godina.
	 */
	private Integer dlg_part(String poduzece, JFormattedTextField trazi ,String godina) {
		String[] lista  = new String[0];
		Vector<String> popak = new Vector<String>();
		PreparedStatement stmt_read;
		Integer selection = null;
		try {
			// Pads codes to at least four digits: 12 becomes "0012", 12345 stays "12345".
			DecimalFormat f_sifra6  = new DecimalFormat ("0000");
			con = IniXml.getConnection();
			String sql = "select distinct(sifras), "
					   + "       nazivs " 
					   +	 "   from tshema_gk " 
					   + " where poduzece = ?"
					   + "   and godina   = ?"
					   + "   and ozkni = 1 " 
					   + "   and upper(nazivs)"
					   + "  like ?"
					   + " order by sifras";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, broj(poduzece));
			stmt_read.setBigDecimal(2, broj(godina));
			stmt_read.setString(3, "%" + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
			   long sifpart  = Fun.myGetLong(rs, "sifras");
			   String  nazpart1 = Fun.myGetString(rs, "nazivs").trim();
			   String  nazpart2 = "";
			   String  zirorac = "";
			   // The name part is cut or padded to exactly 66 characters: code 12 with nazivs
			   // "ABC" gives "0012 ABC" followed by 63 spaces, and names over 66 characters lose
			   // their tail.
			   String srow =  f_sifra6.format(sifpart) + " "
					+ (nazpart1 + " " + nazpart2 + " " + zirorac + RFormat.Repeat(" ", 66)).substring(0, 66);
			   popak.add(srow);
			} //while
			stmt_read.close();
			rs.close();
            lista = popak.toArray(lista);
            ListDialog.initialize(trazi,lista,"Odaberi shemu","Popis shema za dani uvjet:",540);
            String selectedName = ListDialog.showDialog(trazi, (lista.length > 0) ? lista[0] : "");
            // A null choice or one with no space makes the parse throw; it is swallowed and
            // selection stays null. "0012 ABC..." gives 12.
            try {
                // Reads the code back from the characters before the first space, so codes of any
                // length come back whole.
                selection = new Integer (selectedName.substring(0,selectedName.indexOf(' ')).trim());
            } catch (Exception e) {
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	} //dlg_part
	
	/**
	 * Returns the first matching nazivs, trimmed and followed by one space, or an empty string
	 * when no row matches or parsing or the query fails.
	 */
	public String GetNaziv(String poduzece,String sifpart, String godina) {
		String   nazpart1 = "";
		String   nazpart2 = "";
		String   result = "";

		try {
			con = IniXml.getConnection();
			String sql = "select "
					   + "       nazivs "
					   + "  from tshema_gk " 
					   + " where poduzece = ?"
					   + "   and godina   = ?"
					   + "   and ozkni = 1 "
					   + "   and sifras   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, broj(poduzece));
			stmt_read.setBigDecimal(2, broj(godina));
			stmt_read.setBigDecimal(3, broj(sifpart));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
	    		   nazpart1 = Fun.myGetString(rs, "nazivs").trim();
				   nazpart2 = "";
	    		   result    = nazpart1 + " " + nazpart2;
			} // if rs_read
			stmt_read.close();
			rs.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;

}
	
    /**
     * Null or non-numeric text throws, and both callers catch it.
     */
    private static BigDecimal broj(String s) {
        return new BigDecimal(s.trim());
    }

    protected void finalize() {
    }
    /**
     * Passes focus to the name field, queued with invokeLater so it runs after events already
     * pending.
     */
    public void requestFocus() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                w_nazpart.requestFocus();
            }
        });	
	}
}
