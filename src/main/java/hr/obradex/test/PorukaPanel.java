package hr.obradex.test;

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
 * The internal messages panel of GlavniMenu's first tab (switch ALL/2 in tchk): the unread
 * messages (status 0) of tporuke for the company args[0] addressed to the operator args[6] or to
 * everyone (empty kor_ime), newest first.
 */
public class PorukaPanel {

	public JPanel Poruka_panel(Connection con, String[] args, int x_panel, int y_panel) {
		Vector rows = new Vector();
		try {
			PreparedStatement stmt_read = con.prepareStatement(
					"select datum, upisao, opis from tporuke"
					+ " where poduzece = ? and status = 0"
					+ "   and (trim(kor_ime) = ? or coalesce(trim(kor_ime), '') = '')"
					+ " order by datum desc");
			stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
			stmt_read.setString(2, args[6].trim());
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getTimestamp(1) == null ? "" : new java.text.SimpleDateFormat("dd.MM.yyyy HH:mm").format(rs.getTimestamp(1)));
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
		JTable jt = new JTable(rows, names) {
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};
		jt.getColumnModel().getColumn(0).setPreferredWidth(110);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(x_panel - 220);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder(" Interne poruke "));
		panel.add(new JScrollPane(jt), BorderLayout.CENTER);
		panel.setPreferredSize(new Dimension(x_panel, y_panel));
		return panel;
	}
}
