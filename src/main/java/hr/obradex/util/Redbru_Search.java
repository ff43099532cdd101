package hr.obradex.util;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JFormattedTextField;

/**
 * Field for the register number (redbru) of an incoming invoice (tufa) of the company and year, in
 * the unit held by the caller's oj field. F9 lists the unit's invoices - those whose partner name or
 * description holds the typed text, or all when the field holds a number - and puts the chosen
 * number into the field.
 */
public class Redbru_Search extends JFormattedTextField {

	String w_prghelp = "Redbru_Search";
	Connection con;

	public Redbru_Search(final String poduzece, final String godina, final JFormattedTextField oj) {
		super();
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		con = IniXml.getConnection();
		setToolTipText(Fun.Convert("Ukucaj broj ili dio naziva partnera i pritisni F9"));
		setBackground(new Color(255, 255, 204));
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (isEditable() && isEnabled() && e.getKeyCode() == KeyEvent.VK_F9
						&& !e.isAltDown() && !e.isControlDown() && !e.isMetaDown()) {
					// The unit is read from the oj field when F9 is pressed, so a unit changed
					// after construction is used.
					Integer redbru = dlg_part(poduzece, godina, Fun.Str2Int(oj.getText()));
					if (redbru != null) {
						// The value is set as a String, not as the Integer.
						setValue(String.valueOf(redbru));
					}
					e.consume();
				}
			}
		});
	}

	/**
	 * Lists the invoices of the company, year and unit for the text in the field and returns the
	 * chosen register number, or null on cancel or error. Each row is the six-digit number, the
	 * invoice date, the partner name and the amount.
	 */
	Integer dlg_part(String poduzece, String godina, int oj) {
		String[] lista = {};
		Vector popak = new Vector();
		Integer selection = null;
		try {
			DecimalFormat f_sifra6 = new DecimalFormat("000000");
			DecimalFormat f_iznos = new DecimalFormat("#,##0.00");
			SimpleDateFormat f_dat = new SimpleDateFormat("dd.MM.yyyy");
			String tekst = getText().toUpperCase().trim();
			// "\\d*" also matches an empty text. So an empty field or any number lists all
			// invoices of the unit, and the number does not filter them.
			boolean broj = tekst.matches("\\d*");
			con = IniXml.getConnection();
			String sql = "select t1.redbru, t1.datfak, t1.iznospl, t1.opis, t2.nazpart1 " +
					"  from tufa t1 left join tpartner t2 on t1.poduzece = t2.poduzece and t1.sifpart = t2.sifpart " +
					" where t1.poduzece = ? and t1.godina = ? and t1.oj = ? " +
					(broj ? "" : " and upper(coalesce(t2.nazpart1,'') || ' ' || coalesce(t1.opis,'')) like ? ") +
					" order by t1.redbru desc";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(godina));
			stmt_read.setInt(3, oj);
			if (!broj) {
				stmt_read.setString(4, "%" + tekst + "%");
			}
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				java.sql.Date datfak = rs.getDate("datfak");
				// The columns have fixed widths: number 6, date 10 (blank when datfak is null),
				// partner and description 40. This lines up the amounts in the monospaced list.
				String srow = f_sifra6.format(Fun.myGetLong(rs, "redbru")) + " " +
						(datfak == null ? "          " : f_dat.format(datfak)) + " " +
						(Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "opis").trim()
								+ RFormat.Repeat(" ", 40)).substring(0, 40) + " " +
						f_iznos.format(Fun.myGetDouble(rs, "iznospl"));
				popak.add(srow);
			}
			rs.close();
			stmt_read.close();
			lista = (String[]) popak.toArray(lista);

			ListDialog.initialize(this, lista, "Odaberi ulazni ra~un", "Popis ulaznih ra~una za dani uvjet:", 600, 400);
			String selectedName = ListDialog.showDialog(this, (lista.length > 0 ? lista[0] : ""));
			try {
				// The number is read back from the first 6 characters of the row. A cancelled
				// dialog gives null, so this throws and null is returned.
				selection = Integer.valueOf(selectedName.substring(0, 6).trim());
			} catch (Exception e) {
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}
}
