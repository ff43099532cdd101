/*
 * Shows the sifra column of the tcheck row whose id is held in the caller's sifdrz field, limited
 * to one poduzece and one program. When sifdrz gets a new value, GetNaziv looks up that id and
 * writes the result into the name field. A double-click or F9 in the name field opens a ListDialog
 * of every id and sifra pair for the company and program. The chosen id is written back into
 * sifdrz, and the name field is refreshed directly as well. Every database call fetches its
 * connection from IniXml again.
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

public class Tcheck_Combo extends JPanel {

	String w_prghelp = "Tdrzava_Combo";

	// Directory of helpfiles
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	Connection con;

	JLabel poruka;

	JFormattedTextField w_nazdrz;

	public Tcheck_Combo(final JFormattedTextField sifdrz, final String prg, final String poduzece) {
	        
	        // Runs before the opcije reads and getConnection below. A failure is only printed, and
	        // construction carries on with whatever those calls then return.
	        try {IniXml.IniXml();} catch (final Exception ep) {ep.printStackTrace();};
	        
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			con = IniXml.getConnection();

			setLayout(new BorderLayout());

			// This listener is registered before w_nazdrz exists. A value change that arrives
			// earlier hits a null field, and the catch silently swallows the resulting exception.
			sifdrz.addPropertyChangeListener("value", new PropertyChangeListener() {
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
						w_nazdrz.setValue(GetNaziv(tv, prg, poduzece));
					} catch (final Exception ie) {
					}
				}
			});
			MaskFormatter f_naziv25 = null;
			try {
				// If the mask is rejected, f_naziv25 stays null and the name field is built
				// without a formatter.
				f_naziv25 = new MaskFormatter("***********************************");
			} catch (final ParseException e1) {
				e1.printStackTrace();
			}
			w_nazdrz = new JFormattedTextField(f_naziv25);
			w_nazdrz.setToolTipText("Ukucaj dio naziva i pritisni F9");
			w_nazdrz.setColumns(20);
			w_nazdrz.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(final MouseEvent e) {
					// The name is cleared before the dialog opens, so if the user picks nothing
					// the field is left blank instead of showing the old name.
					if (e.getClickCount() > 1) {
						w_nazdrz.setValue(new String(" "));
						// dlg_drz returns an empty string when nothing is chosen, never null, so
						// an empty code is skipped.
						final String sifra = dlg_drz(w_nazdrz, prg, poduzece);
						if (sifra != null && sifra.length() > 0) {
							sifdrz.setValue(sifra);
							w_nazdrz.setValue(GetNaziv(sifra.toString(), prg, poduzece));
						}
						e.consume();
					}
				}
			});
			w_nazdrz.addKeyListener(new KeyListener() {
				@Override
				public void keyPressed(final KeyEvent e) {
					// Plain F9 passes both checks. Alt, Ctrl or Meta with F9, and the up and down
					// arrows, are ignored.
					if (w_nazdrz.isEditable() && !this.isNavigationKey(e.getKeyCode()) && this.isTypeAheadKey(e)) {
						if (e.getKeyCode() == KeyEvent.VK_F9) {
							w_nazdrz.setValue(new String(" "));
							final String sifra = dlg_drz(w_nazdrz, prg, poduzece);
							if (sifra != null && sifra.length() > 0) {
								sifdrz.setValue(sifra);
								w_nazdrz.setValue(GetNaziv(sifra.toString(), prg, poduzece));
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
					if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() || keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
						return true;
					}
					return false;
				}
			});
			w_nazdrz.setBackground(new Color(255, 255, 204));
			try {
				add(w_nazdrz, "Center");
			} catch (final Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
			}
		
	}

	private String dlg_drz(final JFormattedTextField trazi, final String prg, final String poduzece) {
		String[] lista = new String[0];
		final Vector popak = new Vector();
		String selection = new String("");

		String sql;
		int sifdrz;
		String id;
		String sifra;

		PreparedStatement stmt_read;
		ResultSet rs;;

		id="";
		sifra="";
		try {
			// Open Db File
			con =  IniXml.getConnection();

			// Prepare Statement
			sql = "";
			// poduzece goes into the SQL text as it stands, so it must already be a literal the
			// database accepts. The program is bound as a parameter and trimmed so it matches
			// TRIM(program).
			sql = "select id,        sifra     from tcheck  where  poduzece = " + poduzece + " and TRIM(program) =  ? "
					+ " order by sifra";
			Fun.MyDebug("Tcheck_combo=" + sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, prg.trim());
			rs = stmt_read.executeQuery();

			// Collect all records for the selection list
			while (rs.next()) {
				id = Fun.myGetString(rs, "id").trim();
				sifra = Fun.myGetString(rs, "sifra").trim();

				// Build output string and add to popak collecion
				final String srow = RFormat.RFormat(id, 1, 16) + " " + RFormat.RFormat(sifra, 1,50);
				popak.add(srow);

			}
			;
			// Close Cursor
			stmt_read.close();
			rs.close();

			lista = (String[]) popak.toArray(lista);
			ListDialog.initialize(trazi, lista, "Odaberi !", "Popis za dani uvjet:", 540, 300);
			// The first row is preselected, or an empty string when the query found no rows.
			final String selectedName = ListDialog.showDialog(trazi, (lista.length > 0) ? lista[0] : "");
			try {
				// The 16-character slice is returned without trimming. A cancelled dialog or a
				// shorter row throws here, which leaves selection as "".
				selection = selectedName.substring(0, 16);
			} catch (final Exception ej) {
			}
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	/**
	 * A blank code returns "" without querying. Otherwise the result is the trimmed sifra of the
	 * first matching row plus one trailing space, so id 7 with sifra "ABC" gives "ABC ". If no row
	 * matches or any error occurs, the result is "".
	 */
	private String GetNaziv(final String sifdrz, final String prg, final String poduzece) {
		String tmpstring;
		String nazdrz = "";
		String result = "";
		PreparedStatement stmt_read;
		ResultSet rs;;
		if (sifdrz.trim().compareTo("") == 0)
			return "";
		try {
			// Open Db File
			con =  IniXml.getConnection();

			tmpstring = "";
			tmpstring = "select id,        sifra     from tcheck  where poduzece = " + poduzece + " and TRIM(program) =  ? "
					+ " and id = ? " + " order by id";
			stmt_read = con.prepareStatement(tmpstring);
			stmt_read.setString(1, prg.trim());
			stmt_read.setString(2, sifdrz);
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				nazdrz = Fun.myGetString(rs, "sifra").trim();
				result = nazdrz + " ";
			}

			stmt_read.close();
			rs.close();

		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

}
