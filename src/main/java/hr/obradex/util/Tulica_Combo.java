/*
 * A Swing panel holding a street-name field tied to an external formatted field, with an F9 lookup
 * of matching street names from the tulica table. Whenever the external field's value changes, its
 * value is copied into the inner field; pressing F9 in the inner field runs a filtered query,
 * shows a list dialog and writes the chosen name back into the external field, which in turn
 * refreshes the inner field through the same value listener.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Tulica_Combo extends JPanel {

	String w_prghelp = "Tulica_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con = null;
	int wbrojac = 0;
	JLabel poruka;
	JFormattedTextField w_ulica;

	public Tulica_Combo(final JFormattedTextField ulica, final String poduzece,final String trgovina) {

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		con = IniXml.getConnection();

		setLayout(new BorderLayout());

		
		  // Fires on every value change of the external field; it commits pending edits first,
		  // then mirrors the value into w_ulica. Any failure, including w_ulica still being null
		  // if this fires before it is assigned below, is swallowed.
		  ulica .addPropertyChangeListener("value", new
		  java.beans.PropertyChangeListener() { public void
		  propertyChange(java.beans.PropertyChangeEvent e) { Object tf =
		  e.getSource(); try { ((JFormattedTextField) tf).commitEdit(); } catch
		  (java.text.ParseException e1) {} try { String tv = ((JFormattedTextField)
		  tf).getValue().toString(); w_ulica.setValue(GetNaziv(tv));
		  
		  
		  } catch (Exception e1) {} } });

		MaskFormatter f_naziv25 = null;
		try {
			// Each asterisk accepts any character, so the mask only limits the length; unfilled
			// positions show the formatter's placeholder.
			f_naziv25 = new MaskFormatter("*****************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		} ; 
		w_ulica = new JFormattedTextField(f_naziv25);
		w_ulica.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_ulica.setColumns(30);
		w_ulica.addKeyListener(new KeyListener() {

			@Override
			public void keyPressed(KeyEvent e) {
				if (!w_ulica.isEditable())
					return;
				// Ignore navigation keys
				if (isNavigationKey(e.getKeyCode()))
					return;
				// only start where there is a potential type ahead key
				// pressed
				if (!isTypeAheadKey(e))
					return;

				/****** F9 ******/
				if (e.getKeyCode() == KeyEvent.VK_F9) {

					String sifra;

					
					  // A null result (dialog cancelled or failed) leaves the external field
					  // unchanged; a non-null one triggers the value listener above.
					  sifra = dlg_part(poduzece,trgovina,w_ulica); if ( sifra != null )
					  ulica.setValue(sifra);
					 
					// Consumed so F9 is not handled further by other listeners.
					e.consume();

				}
			}

			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}

			// Keys pressed together with Alt, Control or Meta never start a lookup.
			boolean isTypeAheadKey(KeyEvent e) {
				if (e.isAltDown() || e.isControlDown() || e.isMetaDown())
					return false;

				return true;
			}

			protected boolean isNavigationKey(int keyCode) {
				if ((keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN)
						|| (keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode())
						|| (keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()))
					return true;
				else
					return false;
			}
		});

		new LazyClose(w_ulica, con).start();
		try {
			add(w_ulica, BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}			
	}

	private String dlg_part(String poduzece,String trgovina,JFormattedTextField trazi) {
		String lista[] = {};

		Vector popak = new Vector();

		String selection = null;

		try {
			con = IniXml.getConnection();

			// Company and unit values are spliced into the SQL text as given; only the search text
			// is bound as a parameter.
			String sql = "select ulica      from tulica "
					+ "  where poduzece = " + poduzece 
					+ "   and oj       = " + trgovina
					+ "   and upper(ulica) like ?"
					+ " order by ulica";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Matches anywhere in the name, case-insensitively: typed text " il " becomes the
			// pattern "%IL%".
			stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();

			while (rs.next()) {
				String ulica = Fun
						.myGetString(rs, "ulica");
				// Padding is appended to each name so the fixed 50-character cut applied to the
				// selection below has enough characters.
				String srow = ulica + RFormat.Repeat(" ", 50).substring(0, 50);
				popak.add(srow);

			}

			stmt_read.close();
			rs.close();

			lista = (String[]) popak.toArray(lista);

			ListDialog.initialize(trazi, lista, "Odaberi naziv ulice", "Popis ulica za dani uvjet:", 540);
			// The first row is preselected, or nothing when the query returned no rows.
			String selectedName = ListDialog.showDialog(trazi, (lista.length > 0 ? lista[0] : ""));

			try {
				// Example: "Ilica" plus padding is cut to 50 characters and trimmed back to
				// "Ilica". Names longer than 50 characters are truncated. A null result or one
				// shorter than 50 characters throws here and leaves selection null.
				selection = new String(selectedName.substring(0, 50).trim());
			} catch (Exception e) {
			}
			;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return selection;

	}

	private String GetNaziv( String ulica) {
		return ulica;
	}

	protected void finalize() {
	}

	public String getText() {
		return w_ulica.getText();
	}
	
	/**
	 * Trimming treats a field holding only mask placeholders or spaces as empty.
	 */
	public boolean empty() {
		if ( w_ulica.getText().trim().length() == 0 )
		  return true;
		else
		  return false;
	}
	
	
	@Override
    public void requestFocus() {
        // Deferred until pending events are processed, so the inner field receives focus rather
        // than the panel.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	w_ulica.requestFocus();
            }
        });
    }
}
