/*
 * Lists the rows of tfile_t (oid, file, description, status) in a table that cannot be edited,
 * ordered by file name. Ispravak passes the first seven session values and the selected row's oid
 * to Ins002, with this window as its owner. pomrefresh reloads the query into the shared _model
 * and resets the column widths. It runs once in the constructor and again from the Osvježi button.
 */
package hr.obradex.update.instalacija;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Tabela file-ova za update (tfile_t): lista datoteka s opisom i statusom; Ispravak otvara
 * Ins002 na odabranom retku (args[7] je njegov oid) i osvje`ava listu nakon spremanja.
 */
public class Ins001 extends MyJFrame {

	public String w_prghelp = "Ins001";
	String[] p_args;
	public JTable jt;
	public JLabel poruka = new JLabel(" ");
	Vector vnames = new Vector();
	/**
	 * All cells are read-only, so changes are made only through Ins002.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};
	Ins001 f1;

	public Ins001(String[] args) {
		super.setTitle("Tabela File-ova za update");
		f1 = this;
		p_args = args;
		for (String s : new String[] { "Oid", "Datoteka", "Opis", "Status" }) vnames.add(s);
		jt = new JTable(_model);
		// The first load runs before the buttons exist; it needs jt to be built and poruka set up,
		// which both are by this point.
		pomrefresh();
		JButton wispravak = new JButton("Ispravak");
		wispravak.setMnemonic(KeyEvent.VK_I);
		JButton wrefresh = new JButton(Fun.Convert("Osvje`i"));
		wrefresh.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_Z);
		wispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				// With no selected row, only the red message appears.
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj datoteku za ispravak"));
					return;
				}
				String[] par = { "", "", "", "", "", "", "", "", "" };
				// Copies at most seven session values; if args has only three, par[3] to par[6]
				// stay empty strings.
				System.arraycopy(p_args, 0, par, 0, Math.min(7, p_args.length));
				// Column 0 holds the oid as a Long, and it is passed on as text in par[7].
				par[7] = jt.getValueAt(yk, 0).toString();
				Ins002.main(par, f1);
			}
		});
		wrefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pomrefresh();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only this window is closed.
				dispose();
			}
		});
		JPanel p = new JPanel();
		p.add(wispravak);
		p.add(wrefresh);
		p.add(wizlaz);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(800, 450);
		Fun.center(this);
	}

	public void pomrefresh() {
		Vector rows = new Vector();
		poruka.setText(" ");
		try {
			// The oid ordering keeps rows with the same file name in a fixed order.
			PreparedStatement ps = IniXml.getConnection().prepareStatement("select oid, datoteka, opis, status from tfile_t order by datoteka, oid");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getLong("oid"));
				red.add(Fun.myGetString(rs, "datoteka").trim());
				red.add(Fun.myGetString(rs, "opis").trim());
				red.add(rs.getInt("status"));
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// setDataVector rebuilds the columns, so the four widths, one per header in vnames, are
		// set again on every reload.
		_model.setDataVector(rows, vnames);
		int[] w = { 60, 400, 250, 60 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		try {
			new Ins001(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
