/*
 * Shows a program's description next to a caller's code field and lets the user pick a program by
 * typing part of its text. When the code field gets a new value, its listener commits the edit and
 * fills the description field through GetNaziv, which looks up tprg by company and trimmed code.
 * F9 or a double click on the description field runs dlg_part. It searches tprg with a LIKE
 * pattern built from the typed text, lists the matches in ListDialog and writes the chosen code
 * into the code field, whose listener then reloads the description if the value changed. The
 * connection is fetched again from IniXml before each query.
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Tprg1_Combo extends JPanel {

	String w_prghelp = "Tprg1_Combo";
	String helpDirectory = ""; // sets the directory for help
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;
	int wbrojac = 0;
	// Message Area
	JLabel poruka;
	/**
	 * Holds the looked-up description, and its text also serves as the search pattern that
	 * dlg_part reads.
	 */
	JFormattedTextField w_nazpart;

	public Tprg1_Combo(final JFormattedTextField sifpart, final int p_brojst, final String poduzece) {

		try {
			// A failure to load the settings is only printed, so construction goes on with
			// whatever IniXml.opcije already holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		this.wbrojac = p_brojst;

		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		con = IniXml.getConnection();

		setLayout(new BorderLayout());
		// Listens only to the "value" property, so the description is refreshed after a committed
		// value and not on every keystroke.
		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				// A ParseException from commitEdit is ignored, and the field's last valid value is
				// used.
				try {
					((JFormattedTextField) tf).commitEdit();
				} catch (ParseException ex) {
				}
				try {
					// A null value throws on toString; the exception is swallowed and the
					// description stays as it was.
					String tv = ((JFormattedTextField) tf).getValue().toString();
					w_nazpart.setValue(GetNaziv(poduzece, tv));

				} catch (Exception e1) {
				}

			}
		});

		MaskFormatter f_naziv25 = null;
		try {
			// Each '*' accepts any character, so the 25 positions cap the description at 25
			// characters.
			f_naziv25 = new MaskFormatter("*************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		w_nazpart = new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.setBackground(new Color(255, 255, 204));

		w_nazpart.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				// A double click opens the same search dialog as F9. An empty code leaves the code
				// field untouched.
				if (e.getClickCount() > 1) {
					String sifra = dlg_part(poduzece, w_nazpart);
					if (sifra != null && sifra.length() > 0)
						sifpart.setValue(sifra);
					e.consume();
				}
			}
		});

		// F9 otvara prozor za trazenje programa
		w_nazpart.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {

				// Only F9 pressed without Alt, Ctrl or Meta opens the search, and only while the
				// field is editable.
				if (w_nazpart.isEditable() == true) {
					if (!isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
						if (e.getKeyCode() == KeyEvent.VK_F9) {
							String sifra = dlg_part(poduzece, w_nazpart);
							if (sifra != null && sifra.length() > 0)
								sifpart.setValue(sifra);
							e.consume();
						}
					}
				}
			}

			public void keyTyped(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}

			boolean isTypeAheadKey(KeyEvent e) {
				if (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown()) {
					return true;
				} else {
					return false;
				}
			}

			protected boolean isNavigationKey(int keyCode) {
				return ((keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN)
						|| (keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode())
						|| (keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()));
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
	 * Returns the trimmed code of the chosen row, or "" when nothing is chosen or any step throws.
	 */
	private String dlg_part(String poduzece, JFormattedTextField trazi) {

		String[] lista = new String[] {};

		Vector popak = new Vector();
		String sql = "";
		String selection = "";

		try {

			DecimalFormat edFormat = new DecimalFormat("000000");

			con = IniXml.getConnection();
			// Reads a per-company setting under the key "Tpartner_Combo". The value 0 builds a
			// contains pattern (%text%); any other value builds a starts-with pattern (text%).
			int like_style = Fun.read_chk(Integer.parseInt(poduzece), "Tpartner_Combo", 1, con);

			con = IniXml.getConnection();
			// The pattern is matched against the uppercased, trimmed code joined directly to the
			// description. With code "AB" and description "XY", the tested string is "ABXY", so
			// typing "BX" with like_style 0 gives "%BX%" and matches across both parts.
			sql = "select " + "        prg, opis_programa  from tprg "
					+ " where poduzece = " + poduzece + "   and"
					+ " (  upper(trim(prg)) ||  upper(trim(opis_programa)) )  ";

			String uzorak;
			if (like_style == 0) {
				uzorak = "%" + trazi.getText().toUpperCase().trim() + "%";
			} else {
				uzorak = trazi.getText().toUpperCase().trim() + "%";
			}
			sql = sql + "  like ?";
			sql = sql + " order by prg";

			Fun.MyDebug("tprg1=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, uzorak);
			ResultSet rs = stmt_read.executeQuery();

			String nazpart1;
			String nazpart2;

			while (rs.next()) {
				nazpart1 = (Fun.myGetString(rs, "prg").trim() + RFormat.Repeat(" ", 30)).substring(0, 30);
				nazpart2 = Fun.myGetString(rs, "opis_programa").trim();

				// Each row is cut to 66 characters: 30 for the code, 3 for " - " and at most 33
				// for the description.
				String srow = nazpart1 + " - " + nazpart2 + RFormat.Repeat(" ", 66);
				srow = srow.substring(0, 66);

				popak.add(srow);
			}

			stmt_read.close();
			rs.close();

			lista = (String[]) popak.toArray(lista);

			ListDialog.initialize(trazi, lista, "Odaberi program", "Popis programa za dani uvjet:", 600, 400);
			// Preselects the first row, or "" when no row matched.
			String selectedName = ListDialog.showDialog(trazi, lista.length > 0 ? lista[0] : "");

			try {

				// If the dialog returns null or a string shorter than 30 characters, the exception
				// is swallowed and the method returns "".
				selection = selectedName.substring(0, 30).trim();

			} catch (Exception e) {

			}

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;

	}

	/**
	 * Returns the description of the first row whose trimmed code equals the trimmed sifpart,
	 * followed by one space because nazpart2 is always empty ("Opis" becomes "Opis "). Returns ""
	 * when no row matches or the query fails.
	 */
	public String GetNaziv(String poduzece, String sifpart) {

		String sql = "";
		String nazpart1 = "";
		String nazpart2 = "";
		String result = "";

		try {
			con = IniXml.getConnection();
			sql = "select " + "        prg, opis_programa  from tprg "
					+ " where poduzece = " + poduzece + "   and"
					+ " trim(prg)  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				nazpart1 = Fun.myGetString(rs, "opis_programa").trim();
				nazpart2 = "";

				result = nazpart1 + " " + nazpart2;

			}

			stmt_read.close();
			rs.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (result);
	}

	public String getText() {
		return w_nazpart.getText();
	}

	protected void finalize() {
	}

	// Passes focus on to the name field on the event thread.
	public void requestFocus() {
		Runnable request = new Runnable() {
			public void run() {
				w_nazpart.requestFocus();
			}
		};
		SwingUtilities.invokeLater(request);
	}
}
