/*
 * Shows a vehicle's registration in a yellow masked text field that is bound to a separate
 * vehicle-code field. When the code field's value changes, GetNaziv reads the vehicle row for the
 * company and the field shows its registration. A blank code clears the field instead. Pressing F9
 * in the field runs dlg_part, which lists the vehicles whose registration contains the typed text.
 * If the user picks one, its code is written back into the code field, and that change triggers
 * the lookup again. Each query takes its connection from IniXml anew.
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

public class Tvozilo_Combo extends JPanel {
	String						w_prghelp			= "Tpartner_Combo";
	String						helpDirectory		= "";
	String						databaseDirectory	= "";
	String						sNameOfPdf			= "";
	String						acrobatpath			= "";
	String						pdfDirectory		= "";

	Connection					con;
	int							wbrojac				= 0;
	JLabel						poruka;
	/**
	 * The value listener reads this field when it fires, not when it is registered, so creating
	 * the field later in the constructor is enough.
	 */
	JFormattedTextField			w_nazpart;

	public Tvozilo_Combo(final JFormattedTextField sifpart, int p_brojst, String poduzece) {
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
					// A null value or any lookup failure is swallowed here and leaves the
					// displayed text as it was.
					String tv = ((JFormattedTextField) tf).getValue().toString();

					if (tv.trim().compareTo("") != 0) {
						w_nazpart.setValue(GetNaziv(poduzece, tv));
					} else {
						w_nazpart.setValue(new String(""));
					}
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
		w_nazpart.setToolTipText(hr.obradex.util.Fun.Convert("Ukucaj dio šifre i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {

			}

			@Override
			public void keyReleased(KeyEvent e) {

			}

			// True only when no Alt, Ctrl or Meta modifier is held, so for example Ctrl+F9 does
			// not open the dialog.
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
					Integer sifra = dlg_part(poduzece, w_nazpart);
					if (sifra != null) {
						// Setting the code fires the value listener above, but only if it differs
						// from the current value; the listener then replaces the search text with
						// the chosen vehicle's registration.
						sifpart.setValue(sifra);
					}
					// consume
					e.consume();
				}
			}
		});
		w_nazpart.setBackground(new Color(255, 255, 204));
		new LazyClose(w_nazpart, con).start();
		try {
			add(w_nazpart, BorderLayout.CENTER);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Returns the chosen vehicle code, or null when the query fails, the dialog returns nothing,
	 * or the chosen row does not start with a number.
	 */
	private Integer dlg_part(String poduzece, JFormattedTextField trazi) {
		Integer selection = null;
		String[] lista = new String[0];
		Vector popak = new Vector();

		try {
			DecimalFormat f_sifra6 = new DecimalFormat("000000000");
			con = hr.obradex.util.IniXml.getConnection();

			String sql = "";
			sql =
					"select     sifvoz , "
							+ " sifpart, "
							+ " sasija , "
							+ " reg    "
							+ ",  marka     "
							+ " from tvozilo "
							+ " where poduzece = ?"
							+ "   and upper(reg)  "
							+ "  like ?"
							+ " order by sifvoz";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			// The typed text, upper-cased and trimmed, is matched anywhere in the upper-cased
			// registration; a blank search matches every vehicle of the company that has a
			// registration.
			stmt_read.setString(2, "%" + trazi.getText().toUpperCase().trim() + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				long sifpart = hr.obradex.util.Fun.myGetLong(rs, "sifvoz");
				String nazpart1 = hr.obradex.util.Fun.myGetString(rs, "reg").trim();
				nazpart1 += " / ";
				nazpart1 += hr.obradex.util.Fun.myGetString(rs, "sasija").trim();
				nazpart1 += " / ";
				nazpart1 += hr.obradex.util.Fun.myGetString(rs, "sifpart").trim();
				nazpart1 += " / ";
				String nazpart2 = hr.obradex.util.Fun.myGetString(rs, "marka").trim();

				// Each row is the code zero-padded to nine digits, a space, then marka, reg,
				// sasija and sifpart, padded with blanks and cut to 50 characters. For sifvoz 42
				// the row starts with 000000042, which the parse below turns back into 42.
				String srow =
						f_sifra6.format(sifpart)
								+ " "
								+ (nazpart2
										+ " "
										+ nazpart1
										+ " " + hr.obradex.util.RFormat.Repeat(" ", 50)).substring(0, 50);

				popak.add(srow);
			}
			stmt_read.close();
			rs.close();

			lista = (String[]) popak.toArray(lista);
			ListDialog.initialize(trazi, lista, "Odaberi vozilo", "Popis vozila za dani uvjet:", 540);
			// The first row is offered as the initial choice; with no rows, an empty string is
			// passed.
			String selectedName = ListDialog.showDialog(trazi, lista.length > 0 ? lista[0] : "");
			try {
				// Reads the code back from the first nine characters; a null or shorter result
				// throws here and leaves selection null.
				selection = new Integer(selectedName.substring(0, 9).trim());
			} catch (Exception e) {

			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	/**
	 * Returns the vehicle's registration followed by one space, or an empty string when no row
	 * matches, either code is not a number, or the query fails.
	 */
	public String GetNaziv(String poduzece, String sifpart) {
		String result = "";
		String nazpart1 = "";
		try {
			con = hr.obradex.util.IniXml.getConnection();
			String sql = "";
			sql =
					"select     sifvoz , "
							+ " sifpart, "
							+ " sasija , "
							+ " reg    "
							+ ",  marka     "
							+ " from tvozilo "
							+ " where poduzece = ?"
							+ "   and sifvoz   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				nazpart1 = hr.obradex.util.Fun.myGetString(rs, "reg").trim();
				result = nazpart1 + " ";
			}
			stmt_read.close();
			rs.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	public String getText() {
		return w_nazpart.getText();
	}

	/**
	 * Enables or disables only the inner field; the panel's own enabled state is left unchanged.
	 */
	public void setEnabled(boolean fl) {
		w_nazpart.setEnabled(fl);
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
