/*
 * Shows a document type's name in a yellow masked field tied to a document-code field. Every value
 * change of the code field calls GetNaziv with the new value, so a blank code also goes there and
 * yields an empty name. Pressing F9 runs dlg_part, which lists the types whose name contains the
 * typed text, sorted by name. The chosen code is written back to the code field, which in turn
 * triggers the name lookup. Each query takes its connection from IniXml again.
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Tvrdok1_Combo extends JPanel {
	String						w_prghelp			= "Tvrdok1_Combo";
	String						helpDirectory		= "";
	String						databaseDirectory	= "";
	String						sNameOfPdf			= "";
	String						acrobatpath			= "";
	String						pdfDirectory		= "";

	Connection					con;
	int							wbrojac				= 0;
	JLabel						poruka;
	JFormattedTextField			w_nazpart;

	public Tvrdok1_Combo(final JFormattedTextField sifpart, int p_brojst, String poduzece) {
		/* inicijaliziraj ini */
		try {
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		wbrojac = p_brojst;
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		con = hr.obradex.util.IniXml.getConnection();
		setLayout(new BorderLayout());

		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				// Commits any text still being typed so that getValue reflects it; a parse failure
				// keeps the previous value.
				try {
					((JFormattedTextField) tf).commitEdit();
				} catch (ParseException e1) {
					// do nothing
				}
				try {
					String tv = ((JFormattedTextField) tf).getValue().toString();
					// There is no blank check here: a blank code makes the number parse inside
					// GetNaziv fail, so the field shows an empty string.
					w_nazpart.setValue(GetNaziv(poduzece, tv));
				} catch (Exception e1) {
				}
			}
		});

		MaskFormatter f_naziv25 = null;
		try {
			// Each asterisk accepts any character, so the mask only limits the length of the text.
			f_naziv25 = new MaskFormatter("***********************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		w_nazpart = new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(hr.obradex.util.Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.setBackground(new Color(255, 255, 204));
		w_nazpart.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {

			}

			@Override
			public void keyReleased(KeyEvent e) {

			}

			boolean isTypeAheadKey(KeyEvent e) {
				return !e.isAltDown() && !e.isControlDown() && !e.isMetaDown();
			}

			protected boolean isNavigationKey(int keyCode) {
				return (keyCode == KeyEvent.VK_UP
						|| keyCode == KeyEvent.VK_DOWN
						|| keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() || keyCode == KeyStroke
						.getKeyStroke("KP_DOWN").getKeyCode()) ? true : false;
			}

			@Override
			public void keyPressed(KeyEvent e) {
				// Up and down arrows and modified keys are ignored, and a read-only field never
				// opens the dialog.
				if (!w_nazpart.isEditable() || isNavigationKey(e.getKeyCode()) || !isTypeAheadKey(e))
					return;

				if (e.getKeyCode() == KeyEvent.VK_F9) {
					Integer sifra = null;
					sifra = dlg_part(poduzece, w_nazpart);
					if (sifra != null) {
						// Setting a different code fires the value listener, which replaces the
						// search text with the chosen type's name.
						sifpart.setValue(sifra);
					}
					// consume
					e.consume();
				}
			}
		});
		new LazyClose(w_nazpart, con).start();
		try {
			add(w_nazpart, BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Returns the chosen document code, or null when the query fails, the dialog returns nothing,
	 * or the row does not start with a number.
	 */
	private Integer dlg_part(String poduzece, JFormattedTextField trazi) {
		Integer selection = null;
		String[] lista = new String[0];
		Vector popak = new Vector();

		try {
			// Codes are zero-padded to four digits, so sifdok 7 gives 0007, and the first four
			// characters of the chosen row are parsed back below.
			DecimalFormat f_sifra6 = new DecimalFormat("0000");
			con = hr.obradex.util.IniXml.getConnection();

			String sql =
					"select sifdok,        nazdok "
							+ " from tvrdokum "
							+ " where poduzece = ?"
							+ "   and upper(nazdok)  "
							+ "  like ?"
							+ " order by nazdok";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			// The typed text, upper-cased and trimmed, is matched anywhere in the upper-cased
			// name; a blank search lists every type of the company that has a name.
			stmt_read.setString(2, "%" + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				long sifpart = hr.obradex.util.Fun.myGetLong(rs, "sifdok");
				String nazpart1 = hr.obradex.util.Fun.myGetString(rs, "nazdok").trim();
				String nazpart2 = "";
				String zirorac = "";
				// nazpart2 is always empty, so each row is the padded code, the name and two
				// trailing spaces.
				String srow = f_sifra6.format(sifpart) + " " + nazpart1 + " " + nazpart2 + " ";
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();
			lista = (String[]) popak.toArray(lista);
			ListDialog.initialize(trazi, lista, "Odaberi vrstu dokumenta", "Popis dokumenta za dani uvjet:", 540, 400);
			String selectedName = ListDialog.showDialog(trazi, lista.length > 0 ? lista[0] : "");
			try {
				// A null or too-short choice throws here and leaves selection null.
				selection = new Integer(selectedName.substring(0, 4).trim());
			} catch (Exception e) {

			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	/**
	 * Returns the document name plus one trailing space, or an empty string if no row matches, a
	 * code does not parse, or the query fails.
	 */
	public String GetNaziv(String poduzece, String sifpart) {
		String result = "";
		String nazpart1 = "";
		String nazpart2;
		try {
			con = hr.obradex.util.IniXml.getConnection();
			String sql =
					"select        nazdok " + " from tvrdokum " + " where poduzece = ?"
							+ "   and sifdok  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The finally block closes the statement even if binding or the query throws, and the
			// outer catch still prints the error.
			try {
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				nazpart1 = hr.obradex.util.Fun.myGetString(rs, "nazdok").trim();
				nazpart2 = "";
				result = nazpart1 + " " + nazpart2;
			}
			stmt_read.close();
			rs.close();
			} finally {
				stmt_read.close();
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	/**
	 * Returns the displayed name text, not the code.
	 */
	public String getText() {
		return w_nazpart.getText();
	}

	protected void finalize() {
	}

	@Override
	public void requestFocus() {
		// Queued on the event dispatch thread, so the focus request runs after the events already
		// waiting there.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				w_nazpart.requestFocus();
			}
		});

	}

}
