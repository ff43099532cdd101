/*
 * Lists at most 200 of the newest prepared price-change records in tpromc_prep for the company,
 * store and year taken from args, newest first. The table has a fixed 200 rows created up front,
 * and pomrefresh overwrites each one with a record or with blanks. The search program receives
 * this window and sets sql_filter, which is appended verbatim after the fixed conditions. The
 * Start button clears the filter again. Unlike the other windows, all state here belongs to the
 * instance.
 */
package hr.obradex.mpvp.mp46p01;

import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Arhiva automatskih zapisnika: pripremljene promjene cijena s kasa (tpromc_prep) trgovine,
 * najnovije prve; trazenje (Mp46p01_13 postavlja sql_filter) i kontrola (Mp46p01_23).
 */
public class Mp46p01 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public String w_prghelp = "Mp46p01";
	public String helpDirectory = "";
	public Connection con;
	/**
	 * This value is inserted right after "t1.godina = ? " and before order by, so it must be empty
	 * or begin with a connector such as "and".
	 */
	public String sql_filter = "";
	/**
	 * args[0], args[3] and args[4] are bound to poduzece, siftrg and godina in pomrefresh.
	 */
	public String[] args;
	protected JLabel poruka = new JLabel(" ");
	protected JTable jt;
	/**
	 * Sets both the table size and the query limit, so changing it changes both.
	 */
	static final int REDOVA = 200;

	public Mp46p01(String[] args) {
		super.setTitle("Arhiva automatskih zapisnika");
		this.args = args;
		setSize(950, 560);
		Fun.center(this);
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		String[] titles = { "Redni", "Datum", "Status", Fun.Convert("[ifra"), "Naziv artikla", Fun.Convert("Koli~ina"),
				"Stara cijena", "Nova cijena", "Komentar" };
		// The array-backed model has exactly REDOVA rows; rows are never added or removed, only
		// overwritten.
		jt = new JTable(new Object[REDOVA][titles.length], titles) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		// Auto-resize is off so the widths in sirine are kept, and the table scrolls horizontally
		// when wider.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
		int[] sirine = { 60, 85, 60, 70, 230, 80, 90, 90, 160 };
		DecimalRenderer iznos = new DecimalRenderer(new DecimalFormat("##,###,##0.00"));
		for (int i = 0; i < sirine.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
			// Columns 5 to 7 get the decimal renderer; pomrefresh puts Double values or null into
			// them.
			if (i >= 5 && i <= 7) jt.getColumnModel().getColumn(i).setCellRenderer(iznos);
		}
		pomrefresh();
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_kontrola = new JButton("Kontrola");
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Mp46p01_13.main(Mp46p01.this.args, Mp46p01.this);
			}
		});
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				sql_filter = "";
				pomrefresh();
			}
		});
		JB_kontrola.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Mp46p01_23.main(Mp46p01.this.args);
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_trazi);
		p.add(JB_pocetak);
		p.add(JB_kontrola);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(new JScrollPane(jt), "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");
	}

	public void pomrefresh() {
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		try {
			con = IniXml.getConnection();
			PreparedStatement st = con.prepareStatement("select t1.redni, t1.datum, t1.status, t1.sifart, t2.nazart, t1.kolinv,"
					+ " t1.stcije, t1.novcije, t1.komentar from tpromc_prep t1 left join tartikli t2 on t2.poduzece = t1.poduzece"
					+ " and t2.sifart = t1.sifart where t1.poduzece = ? and t1.siftrg = ? and t1.godina = ? " + sql_filter
					+ " order by t1.datum desc, t1.redni desc limit " + REDOVA);
			st.setInt(1, Fun.Str2Int(args[0]));
			st.setInt(2, Fun.Str2Int(args[3]));
			st.setInt(3, Fun.Str2Int(args[4]));
			ResultSet rs = st.executeQuery();
			// Walks all REDOVA rows, filling them from the result and blanking the rest, so a
			// smaller result leaves nothing stale; with 35 matches, rows 0 to 34 are filled and
			// rows 35 to 199 are cleared.
			for (int i = 0; i < REDOVA; i++) {
				if (rs.next()) {
					jt.setValueAt(rs.getString("redni"), i, 0);
					jt.setValueAt(rs.getDate("datum") == null ? "" : df.format(rs.getDate("datum")), i, 1);
					jt.setValueAt(rs.getString("status"), i, 2);
					jt.setValueAt(rs.getString("sifart"), i, 3);
					jt.setValueAt(Fun.myGetString(rs, "nazart").trim(), i, 4);
					// getDouble returns 0 for SQL null, so missing quantities and prices appear as
					// zero.
					jt.setValueAt(new Double(rs.getDouble("kolinv")), i, 5);
					jt.setValueAt(new Double(rs.getDouble("stcije")), i, 6);
					jt.setValueAt(new Double(rs.getDouble("novcije")), i, 7);
					jt.setValueAt(Fun.myGetString(rs, "komentar").trim(), i, 8);
				} else {
					for (int j = 0; j < 9; j++)
						jt.setValueAt(j >= 5 && j <= 7 ? null : "    ", i, j);
				}
			}
			rs.close();
			st.close();
			poruka.setText(" ");
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including bad filter SQL or args shorter than five, is reported as
			// invalid search conditions, and the table keeps its earlier contents.
			poruka.setText(Fun.Convert("Neispravni uvjeti tra`enja"));
		}
	}

	public static void main(String[] args) {
		try {
			new Mp46p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
