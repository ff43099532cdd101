package hr.obradex.test;

import hr.obradex.util.Fun;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The internal messages panel of GlavniMenu's first tab (switch ALL/2 in tchk): the open messages
 * (status 0) of tkor_poruke, the table that Mp62p01_4 and Mp25p12_6 write, for the company args[0]
 * that are global, or for the unit args[3], or for the operator args[6], and whose days
 * (datum_poc to datum_kraj) hold today; the important ones (vazno) first, then the newest.
 */
public class PorukaPanel {

	public JPanel Poruka_panel(Connection con, String[] args, int x_panel, int y_panel) {
		Vector rows = new Vector();
		try {
			// A null datum_poc or datum_kraj counts as today, so a message without dates is shown
			// on every day.
			PreparedStatement stmt_read = con.prepareStatement(
					"select datum_unosa, sender, poruka from tkor_poruke"
					+ " where poduzece = ? and status = 0"
					+ "   and (global = 1 or oj = ? or trim(kor_ime) = ?)"
					+ "   and current_date between coalesce(datum_poc, current_date) and coalesce(datum_kraj, current_date)"
					+ " order by vazno desc, datum_unosa desc, id_poruka desc");
			// A non-numeric company throws and leaves the table empty; unit and operator are read
			// more leniently.
			stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
			stmt_read.setInt(2, Fun.Str2Int(args[3]));
			// kor_ime is trimmed in SQL and the operator here, so padding on either side does not
			// stop a match.
			stmt_read.setString(3, args[6].trim());
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// A null date shows as an empty cell, not an error.
				red.add(rs.getDate(1) == null ? "" : new java.text.SimpleDateFormat("dd.MM.yyyy").format(rs.getDate(1)));
				red.add(rs.getString(2) == null ? "" : rs.getString(2).trim());
				red.add(rs.getString(3) == null ? "" : rs.getString(3).trim());
				rows.add(red);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}

		Vector names = new Vector();
		names.add("Datum");
		names.add("Od");
		names.add("Poruka");
		// Cells are read-only; the table only shows messages.
		JTable jt = new JTable(rows, names) {
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};
		jt.getColumnModel().getColumn(0).setPreferredWidth(110);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		// The message column takes the width left after 110 and 90 and 20 more, e.g. 800 gives
		// 580.
		jt.getColumnModel().getColumn(2).setPreferredWidth(x_panel - 220);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder(" Interne poruke "));
		panel.add(new JScrollPane(jt), BorderLayout.CENTER);
		panel.setPreferredSize(new Dimension(x_panel, y_panel));
		return panel;
	}
}
