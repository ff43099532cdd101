/*
 * Read-only table of the year's invoices for one company (p_args[0], p_args[4]), one row per
 * invoice number and customer, highest number first. pomrefresh() rebuilds the whole model from
 * tracun left-joined to tpartner, with sql_where placed among the fixed conditions. The search
 * window Fu05p03_3 receives this frame (f1) as its parent. The constructor loads the table once,
 * before the buttons are built.
 */
package hr.obradex.fu.fu05p01;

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
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Pregled ra~una fakturiranja godine (tracun, po broju ra~una, s kupcem): broj, datum, broj
 * obrade, kupac, opis obrade i iznos; tra`enje (Fu05p03_3) su`ava listu (sql_where, uvjeti na t1
 * tracun i t2 tpartner).
 */
public class Fu05p03 extends MyJFrame {

	public String w_prghelp = "Fu05p03";
	/**
	 * Extra SQL text inserted after the year condition and before group by. It must be empty or
	 * begin with " and", and it may refer to t1 and t2.
	 */
	public String sql_where = "";
	String[] p_args;
	public JTable jt;
	public JLabel poruka = new JLabel(" ");
	Vector vnames = new Vector();
	/**
	 * Every cell refuses editing, so the table only displays.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};
	/**
	 * The frame itself, reachable inside the anonymous listeners, where this means the listener.
	 */
	Fu05p03 f1;

	public Fu05p03(String[] args) {
		super.setTitle(Fun.Convert("Pregled ra~una"));
		f1 = this;
		p_args = args;
		for (String s : new String[] { "Ra~un", "Datum", "Obrada", "Kupac", "Naziv kupca", "Opis", "Iznos" }) vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		pomrefresh();
		JButton wtrazi = new JButton(Fun.Convert("Tra`i"));
		wtrazi.setMnemonic(KeyEvent.VK_T);
		JButton wrefresh = new JButton(Fun.Convert("Osvje`i"));
		wrefresh.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wtrazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Fu05p03_3.main(p_args, f1);
			}
		});
		wrefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pomrefresh();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel p = new JPanel();
		p.add(wtrazi);
		p.add(wrefresh);
		p.add(wizlaz);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(950, 480);
		Fun.center(this);
	}

	public void pomrefresh() {
		Vector rows = new Vector();
		try {
			// Grouping by brodok and sifpart merges the invoice lines into one row. min() picks
			// one date, run number, name and comment per group. The amount sums each line after
			// rounding it to 2 decimals, e.g. 2 × 1.255 counts as 2.51. The left join keeps
			// invoices that have no matching partner.
			PreparedStatement ps = IniXml.getConnection().prepareStatement("select t1.brodok, min(t1.datum) datum, min(t1.broobr) broobr,"
					+ " t1.sifpart, min(t2.nazpart1) nazpart1, min(t1.komentar) komentar, sum(round(t1.kolicina * t1.cijena, 2)) iznos"
					+ " from tracun t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.godina = ? " + sql_where + " group by t1.brodok, t1.sifpart order by t1.brodok desc");
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ps.setInt(2, Fun.Str2Int(p_args[4]));
			ResultSet rs = ps.executeQuery();
			DecimalFormat f = new DecimalFormat("#,##0.00");
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getInt("brodok"));
				red.add(rs.getDate("datum") == null ? "" : Fun.FormatDate(rs.getDate("datum"), "dd.MM.yyyy"));
				red.add(rs.getInt("broobr"));
				red.add(rs.getInt("sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(Fun.myGetString(rs, "komentar").trim());
				red.add(f.format(rs.getDouble("iznos")));
				rows.add(red);
			}
			rs.close();
			ps.close();
			// Cleared only after a successful read, so an earlier error message goes away.
			poruka.setText(" ");
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// Runs even after an error, which then leaves an empty table. setDataVector rebuilds the
		// columns, so the two widths are set again on every refresh.
		_model.setDataVector(rows, vnames);
		jt.getColumnModel().getColumn(4).setPreferredWidth(250);
		jt.getColumnModel().getColumn(5).setPreferredWidth(200);
	}

	public static void main(String[] args) {
		try {
			new Fu05p03(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
