/*
 * Keeps a name field in step with a caller's code field, looking both up in tshema_mp_gk rows of a
 * given poduzece and godina that have ozkni = 1. Each time the code field's value is set, a
 * listener reads the matching nazivs into the name field. Typing part of a name and pressing F9
 * searches nazivs, lists the hits in a ListDialog and sets the picked code on the code field,
 * which fires the listener again and refreshes the name. Each query gets a connection from IniXml
 * and leaves it in the shared con field.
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

public class TshemaMpGk_Combo extends JPanel {
	String w_prghelp = "TshemaGk_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	/**
	 * Replaced by the constructor and by each query with a new IniXml.getConnection() result, so
	 * it holds the connection fetched last.
	 */
	Connection con;
	int wbrojac = 0;
	JLabel poruka;
	JFormattedTextField w_nazpart;

	@SuppressWarnings("deprecation")
	public TshemaMpGk_Combo(final JFormattedTextField sifpart, int p_brojst,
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
				// Pending text is committed first so getValue sees what was typed; a
				// ParseException keeps the previous value and is ignored.
				Object tf = e.getSource();
				try {
					((JFormattedTextField) tf).commitEdit();
				} catch (ParseException e2) {
				}
				try {
					// A null value makes toString throw; that and any failed lookup are swallowed
					// and the name field is left as it was. Example: value 305 gives tv "305", and
					// nazivs "MP" comes back as "MP ".
					String tv = (((JFormattedTextField) tf).getValue()).toString();
					TshemaMpGk_Combo.this.w_nazpart.setValue(GetNaziv(poduzece,tv,godina));
				} catch (Exception e2) {
				}
			}
		});
		MaskFormatter f_naziv25 = null;
		try {
			// Forty '*' characters accept any character each, so the field takes up to 40
			// characters, matching its 40 columns.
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
			// Only F9 without Alt, Ctrl or Meta, pressed while the field is editable, starts the
			// search; other keys are not touched.
			public void keyPressed(KeyEvent e) {
				if (w_nazpart.isEditable() &&! isNavigationKey(e.getKeyCode()) &&
				        isTypeAheadKey(e) && (e.getKeyCode() == KeyEvent.VK_F9)){
						Integer sifra  = dlg_part(poduzece,w_nazpart,godina);
						// A null result leaves the code field alone; a picked code is set through
						// setValue, which fires the value listener and reloads the name.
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
	 * Returns the code picked from tshema_mp_gk rows whose upper(nazivs) contains the trimmed,
	 * upper-cased text of trazi, or null if the query, the dialog or the parse fails. With an
	 * empty field the pattern is "%%", which lists all rows of the poduzece and godina.
	 */
	private Integer dlg_part(String poduzece, JFormattedTextField trazi ,String godina) {
		String[] lista  = new String[0];
		Vector<String> popak = new Vector<String>();
		PreparedStatement stmt_read;
		Integer selection = null;
		try {
			// Pads to four digits at least: 305 becomes "0305", 12345 is unchanged.
			DecimalFormat f_sifra6  = new DecimalFormat ("0000");
			con = IniXml.getConnection();
			String sql = "select distinct(sifras), "
					   + "       nazivs " 
					   +	 "   from tshema_mp_gk " 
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
			   // The part after the code is padded or cut to exactly 66 characters: code 305 with
			   // nazivs "MP" gives "0305 MP" plus 64 spaces, and names longer than 66 characters
			   // are cut.
			   String srow =  f_sifra6.format(sifpart) + " "
					+ (nazpart1 + " " + nazpart2 + " " + zirorac + RFormat.Repeat(" ", 66)).substring(0, 66);
			   popak.add(srow);
			} //while
			stmt_read.close();
			rs.close();
            lista = popak.toArray(lista);
            ListDialog.initialize(trazi,lista,"Odaberi shemu","Popis shema za dani uvjet:",540);
            String selectedName = ListDialog.showDialog(trazi, (lista.length > 0) ? lista[0] : "");
            // A null choice or one without a space makes the parse throw; it is swallowed and null
            // is returned. "0305 MP..." yields 305.
            try {
                // The code is read back up to the first space, so codes of any length are kept.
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
	 * Reads the first tshema_mp_gk row with the given code and returns its trimmed nazivs plus one
	 * space, or an empty string when none matches or parsing or the query fails.
	 */
	public String GetNaziv(String poduzece,String sifpart, String godina) {
		String   nazpart1 = "";
		String   nazpart2 = "";
		String   result = "";

		try {
			con = IniXml.getConnection();
			String sql = "select "
					   + "       nazivs "
					   + "  from tshema_mp_gk " 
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
     * Trims and parses; null or non-numeric text throws, and both callers catch it.
     */
    private static BigDecimal broj(String s) {
        return new BigDecimal(s.trim());
    }

    protected void finalize() {
    }
    /**
     * Sends focus to the name field via invokeLater, so it happens after events already queued.
     */
    public void requestFocus() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                w_nazpart.requestFocus();
            }
        });	
	}
}
