/*
 * Shows a donor's first name from tdavaoci in a yellow formatted text field, kept in step with the
 * donor code held in the companion field passed to the constructor. When that field's value
 * changes, the listener calls GetNaziv and puts the name into w_ime. Typing part of a name (or a
 * JMBG or OIB, if enabled) and pressing F9 runs dlg_list, which queries matching donors and opens
 * a ListDialog. The chosen code is written back into the companion field, and that change fires
 * the same listener to refresh the name. The connection is fetched again from IniXml before each
 * query.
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

public class TdavaociIme_Combo extends JPanel {

	String w_prghelp = "Tdavaoci_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;
	int wbrojac = 0;
	/**
	 * Set at the end of the constructor; only the value 1 adds the JMBG condition to the search
	 * and the JMBG column to each list row.
	 */
	int dalijmbg = 0;
	/**
	 * Same as dalijmbg, but for the OIB condition and column.
	 */
	int dalioib = 0;
	/**
	 * Pasted verbatim after "status in" in dlg_list, so it must already be a parenthesised SQL
	 * list.
	 */
	String filtstat = "";
	JLabel poruka;
	JFormattedTextField w_ime;

	public TdavaociIme_Combo(final JFormattedTextField fdavaoci,
			final String poduzece) {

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
		fdavaoci.addPropertyChangeListener("value",
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent e) {
						Object tf = e.getSource();
						// Committing first makes getValue reflect text just typed; if parsing
						// fails, the previous value stays.
						try {
							((JFormattedTextField) tf).commitEdit();
						} catch (ParseException e2) {
						}
						// A null value or a failed lookup throws here and is swallowed, so the
						// displayed name is left as it was.
						try {
							String tv = ((JFormattedTextField) tf).getValue()
									.toString();
					 		w_ime.setValue(GetNaziv(poduzece, tv));

						} catch (Exception e2) {
						}
					}
				});

		MaskFormatter f_naziv25 = null;
		try {
			f_naziv25 = new MaskFormatter("*****************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// The mask accepts any character in every position, so the field has a fixed width and the
		// formatter pads shorter text.
		w_ime = new JFormattedTextField(f_naziv25);
		w_ime.setToolTipText(Fun
				.Convert("Ukucaj dio naziva i pritisni F9"));
		w_ime.setBackground(new Color(255, 255, 204));
		w_ime.setColumns(24);
		w_ime.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {

				// Only editable fields react, and not to up/down arrows or keys held with Alt,
				// Ctrl or Meta; of the remaining keys, only F9 does anything.
				if (TdavaociIme_Combo.this.w_ime.isEditable()
						&& !isNavigationKey(e.getKeyCode())
						&& isTypeAheadKey(e)) {

					if (e.getKeyCode() == KeyEvent.VK_F9) // ako stisnem F9 zovem LIST
					{
						Integer sifra = dlg_list(TdavaociIme_Combo.this.w_ime,
								poduzece);
						// A null result (cancel, no match, unparsable row) leaves the companion
						// field and its name untouched.
						if (sifra != null) {
							fdavaoci.setValue(sifra);
						}
						// Consuming F9 stops other listeners on the field from handling it.
						e.consume();
					}

				}
			}

			public void keyTyped(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}

			boolean isTypeAheadKey(KeyEvent e) {
				return !(e.isAltDown() || e.isControlDown() || e.isMetaDown());
			}

			protected boolean isNavigationKey(int keyCode) {
				return (keyCode == KeyEvent.VK_UP
						|| keyCode == KeyEvent.VK_DOWN
						|| keyCode == KeyStroke.getKeyStroke("KP_UP")
								.getKeyCode() || keyCode == KeyStroke
						.getKeyStroke("KP_DOWN").getKeyCode());
			}
		});

		LazyClose lc = new LazyClose(w_ime, con);
		lc.start();

		try {
			this.add(w_ime, BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		// Settings are read under the key in w_prghelp, so they must be loaded before the first F9
		// builds its query.
		dalijmbg = Fun.GetChk(con, poduzece, w_prghelp, 1);
		dalioib = Fun.GetChk(con, poduzece, w_prghelp, 2);
		filtstat = Fun.Str2InChars(Fun.GetCheck(con, poduzece, "Dk01p01",
				"DEFSTAT"));

	}

	// To je popup dijalog

	private Integer dlg_list(JFormattedTextField trazi, String poduzece) {
		// Builds one display row per matching donor, shows them in a ListDialog, and returns the
		// code parsed from the chosen row, or null.
		String[] lista = {};
		Vector popak = new Vector();
		Integer selection = null;

		try {
			DecimalFormat f_sifra = new DecimalFormat("000000");
			con = IniXml.getConnection();
			// Prefix match: typed "hor" becomes "HOR%". A blank field becomes "%", which matches
			// every donor that has the allowed status.
			String trazeno = trazi.getText().toUpperCase().trim() + "%";
			String sql = "select sifra_dav, trim(prezime) || ' ' || trim(imeime) as ime, jmbg, oib "
					+ "  from tdavaoci "
					+ "  where poduzece = ?"
					+ " and status in "
					+ filtstat
					+ " and ( (upper(imeime) like ?) ";
			if (dalijmbg == 1)
				sql += " or (jmbg like ?) ";
			if (dalioib == 1)
				sql += " or (oib like ?) ";
			sql += " ) order by imeime";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The counter binds the placeholders in the same order as the optional JMBG and OIB
			// clauses were appended.
			int param = 1;
			stmt_read.setString(param++, poduzece);
			// The same pattern is reused for JMBG and OIB; upper-casing does not affect their
			// digits.
			stmt_read.setString(param++, trazeno);
			if (dalijmbg == 1)
				stmt_read.setString(param++, trazeno);
			if (dalioib == 1)
				stmt_read.setString(param++, trazeno);
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				int sifra_dav = Fun.myGetInt(rs, "sifra_dav");
				String ime = Fun.myGetString(rs, "ime").trim();
				String jmbg = Fun.myGetString(rs, "jmbg").trim();
				String oib = Fun.myGetString(rs, "oib").trim();
				String srow = f_sifra.format(sifra_dav)
						+ " "
						+ (ime + RFormat.Repeat(" ", 25)).substring(0, 25);
				if (dalijmbg == 1)
					srow += " "
							+ (jmbg + RFormat.Repeat(" ", 13)).substring(0, 13);
				if (dalioib == 1)
					srow += " "
							+ (oib + RFormat.Repeat(" ", 11)).substring(0, 11);
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();
			lista = (String[]) popak.toArray(lista);

			ListDialog.initialize(trazi, lista, "Odaberi davaoca",
					"Popis davaoca za dani uvjet:", 540);

			// The first row is preselected; with no rows, an empty string is passed instead.
			String selectedName = ListDialog
					.showDialog(trazi, lista.length > 0 ? lista[0] : "");

			try {
				// "000042 ..." parses to 42. A null or too-short selection throws, and the catch
				// leaves selection null.
				selection = new Integer(selectedName.substring(0, 6).trim());
			} catch (Exception e) {
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	/**
	 * Returns the trimmed imeime for the company and code, or "" when no row matches or the query
	 * fails. The code is bound as a string.
	 */
	public String GetNaziv(String poduzece, String sifra_dav) {
		String ime = "";
		try {
			con = IniXml.getConnection();
			String sql = "select        trim(imeime) as ime "
					+ " from tdavaoci " + "   where        poduzece  = ?"
					+ " and   sifra_dav = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, sifra_dav);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				ime = Fun.myGetString(rs, "ime").trim();

			}
			stmt_read.close();
			rs.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return ime;
	}

	protected void finalize() {
	}

	public String getText() {
		// Returns the field text, which holds only the name.
		return w_ime.getText();
	}

	public boolean empty() {
		// Text consisting only of mask padding also counts as empty.
		if (w_ime.getText().trim().length() == 0)
			return true;
		else
			return false;
	}

	public void requestFocus() {
		// Deferring the request lets pending events, such as showing the panel, finish before
		// focus moves to the field.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				w_ime.requestFocus();
			}

		});
	}
}
