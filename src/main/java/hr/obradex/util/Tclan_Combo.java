/*
 * Shows the nazclan of the tclan row whose sifclan is in the caller's sifpart field, limited to
 * one poduzece. A new value in sifpart is looked up by GetNaziv and written into the name field.
 * Pressing F9 in the name field searches for names that contain the typed text, ignoring case, and
 * lists them in a ListDialog. The chosen code goes back into sifpart as an Integer, and that value
 * change then fills in the name through the listener. requestFocus sends focus on to the name
 * field.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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

public class Tclan_Combo extends JPanel {

	String w_prghelp = "Tclan_Combo";

	// Directory of helpfiles
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	Connection con;
	int wbrojac = 0;

	JLabel poruka;

	JFormattedTextField w_nazpart;

	public Tclan_Combo(final JFormattedTextField sifpart, final int p_brojst, final String poduzece) {

		try {
            IniXml.IniXml();
        } catch (final Exception ep) {
            ep.printStackTrace();
        };
		
		wbrojac = p_brojst;

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		con = IniXml.getConnection();

		setLayout(new BorderLayout());

		// As in the other lookup panels, a value change that arrives before w_nazpart is created
		// fails silently in the catch.
		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent e) {
				final Object tf = e.getSource();
				String tv;
				try {
					((JFormattedTextField) tf).commitEdit();
				} catch (final ParseException pe) {
				}
				try {
					tv = ((JFormattedTextField) tf).getValue().toString();
					// The argument order here is company first, then code.
					w_nazpart.setValue(GetNaziv(poduzece, tv));
				} catch (final Exception ie) {
				}
			}
		});
		MaskFormatter f_naziv25 = null;
		try {
			f_naziv25 = new MaskFormatter("*************************");
		} catch (final ParseException e1) {
			e1.printStackTrace();
		}
		w_nazpart = new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(final KeyEvent e) {
				Integer sifra;
				if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
					if (e.getKeyCode() == KeyEvent.VK_F9) {
						// The typed text is not cleared before the dialog opens, because dlg_part
						// uses it as the search pattern. A null result means nothing was chosen
						// and leaves sifpart unchanged.
						sifra = dlg_part(poduzece, w_nazpart);
						if (sifra != null) {
							sifpart.setValue(sifra);
						}
						e.consume();
					}
				}
			}

			@Override
			public void keyTyped(final KeyEvent e) {
			}

			@Override
			public void keyReleased(final KeyEvent e) {
			}

			boolean isTypeAheadKey(final KeyEvent e) {
				if (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown()) {
					return true;
				} else {
					return false;
				}
			}

			protected boolean isNavigationKey(final int keyCode) {
				if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
						|| keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
					return true;
				}
				return false;
			}
		});
		new LazyClose(sifpart, con).start();
		try {
			add(w_nazpart, "Center");
		} catch (final Exception e) {
			System.out.println(e.getMessage());
		}
	}

	@Override
	protected void finalize() {
	}

	private Integer dlg_part(final String poduzece, final JFormattedTextField trazi) {
		String[] lista = new String[0];
		final Vector popak = new Vector();
		Integer selection = null;

		String sql;
		long sifpart;
		String nazpart1;

		PreparedStatement stmt_read;
		ResultSet rs;;

		try {

			// Pads each code to six digits, so 42 is shown as "000042".
			final DecimalFormat f_sifra6 = new DecimalFormat("000000");

	        // Open Db File
	        con =  IniXml.getConnection();

			// Prepare Statement
			sql = "";
			sql = "select sifclan,        nazclan    from tclan  where poduzece = " + poduzece + "   and upper(nazclan) "
					+ "  like ?" + " order by sifclan";
			stmt_read = con.prepareStatement(sql);
			// Typed text such as "ana" becomes the pattern "%ANA%", which is compared against
			// upper(nazclan) to match anywhere in the name.
			stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
			rs = stmt_read.executeQuery();

			// Collect all matching records for the selection list
			while (rs.next()) {
				sifpart = Fun.myGetLong(rs, "sifclan");
				nazpart1 = Fun.myGetString(rs, "nazclan").trim();

				// Build output string and add to popak collecion
				final String srow = f_sifra6.format(sifpart) + " " + (nazpart1 + " " + RFormat.Repeat(" ", 66)).substring(0, 66);
				popak.add(srow);

			}
			;
			// Close Cursor
			stmt_read.close();
			rs.close();

			lista = (String[]) popak.toArray(lista);
			ListDialog.initialize(trazi, lista, "Odaberi članarinu", "Popis članarina za dani uvjet:", 540);
			final String selectedName = ListDialog.showDialog(trazi, (lista.length > 0) ? lista[0] : "");
			try {
				// "000042 ..." gives the Integer 42. A cancelled dialog or an empty list throws
				// here, so selection stays null.
				selection = new Integer(selectedName.substring(0, 6).trim());
			} catch (final Exception ej) {
			}
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	/**
	 * Returns the trimmed nazclan of the matching row, or "" when no row matches.
	 */
	public String GetNaziv(final String poduzece, final String sifpart) {
		String nazpart1 = "";
		String result = "";
		PreparedStatement stmt_read;
		ResultSet rs;;
		try {
	        // Open Db File
	        con =  IniXml.getConnection();

			String tmpstring = "select        nazclan   from tclan    where poduzece = " + poduzece + "   and sifclan  = ?";
			stmt_read = con.prepareStatement(tmpstring);
			// A code that is not numeric throws NumberFormatException. It is printed by the catch,
			// and the method returns "".
			stmt_read.setLong(1, Long.parseLong(sifpart.trim()));
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				nazpart1 = Fun.myGetString(rs, "nazclan").trim();
				result = nazpart1;
			}

			// Close Cursor
			stmt_read.close();
			rs.close();

		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	@Override
	public void requestFocus() {
		// Focus is requested later on the event thread, after events already in the queue have
		// been handled, instead of being taken by the panel itself.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				w_nazpart.requestFocus();
			}
		});
	}
}
