/*
 * Shows a shop's cash-register item lines for one company, shop and year in a fixed 200-row table,
 * newest first, and pages backwards through them. All state is static: context strings set by
 * main, the connection, w_filter holding an SQL fragment added to the where clause, and sql_where
 * holding the paging condition. pomrefresh reads only these statics. Trazi clears paging and opens
 * Mp35p01_1 with the filter fields, Pocetak resets everything, Nazad builds a row-value bound from
 * the last row shown, and the 999999 button passes the selected line's PLU on after an
 * authorization check.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Autorizacija;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Kontrolna traka: stavke prometa s kasa trgovine (tpluret t1, tartikli t2), 200 redaka po
 * stranici. Uvjete postavlja Mp35p01_1 u w_filter (opis u w_naziv); za stavku s nepoznatim
 * artiklom 999999 Mp35p01_999999 upisuje pravu sifru.
 */
public class Mp35p01 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public static String w_prghelp = "Mp35p01";
	public static String helpDirectory = "";
	public static Connection con;
	/**
	 * Paging condition placed after the filter; empty means start from the newest line.
	 */
	public static String sql_where = "";
	/**
	 * Raw SQL text concatenated into pomrefresh's where clause; empty means no extra condition.
	 */
	public static JFormattedTextField w_filter;
	public static JFormattedTextField w_naziv;
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	protected static JLabel poruka;
	static JTable jt;
	/**
	 * The model always has exactly this many rows, and pomrefresh blanks the unused ones.
	 */
	static final int REDOVA = 200;

	public Mp35p01() {
		super.setTitle("Kontrolna traka");
		setSize(1000, 600);
		Fun.center(this);
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		w_filter = new JFormattedTextField();
		w_filter.setValue("");
		w_naziv = new JFormattedTextField();
		w_naziv.setValue(" ");
		w_naziv.setEditable(false);

		String[] titles = { "Kasa", "Z", Fun.Convert("Ra~un"), "Rb.", "Datum", "Vrijeme", "Operater", "PLU",
				Fun.Convert("[ifra"), "Naziv artikla", Fun.Convert("Koli~ina"), "Cijena", "Vrijednost" };
		jt = new JTable(new Object[REDOVA][titles.length], titles) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
		int[] sirine = { 45, 45, 60, 40, 85, 60, 70, 110, 70, 200, 70, 80, 90 };
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		DecimalRenderer iznos = new DecimalRenderer(new DecimalFormat("##,###,##0.00"));
		for (int i = 0; i < sirine.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
			// Columns 6, 7 and 9 (operator, PLU, name) keep default alignment; 10 to 12 hold
			// Doubles and get the two-decimal renderer.
			if (i != 9 && i != 6 && i != 7) jt.getColumnModel().getColumn(i).setCellRenderer(i >= 10 ? iznos : desno);
		}
		sql_where = "";
		// Runs before poruka is created, which is why pomrefresh checks poruka for null.
		pomrefresh();

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T');
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
		JButton JB_999999 = new JButton(Fun.Convert("Artikal 999999"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				sql_where = "";
				// Paging is cleared first so a new filter starts from the newest line; the dialog
				// gets the shared w_filter and w_naziv fields themselves.
				Mp35p01_1.main(w_filter, parametri(w_operater), w_naziv);
			}
		});
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				sql_where = "";
				w_filter.setValue("");
				w_naziv.setValue(" ");
				pomrefresh();
			}
		});
		JB_nazad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// sljedeca stranica: stavke prije zadnje prikazane (datum, kasa, Z, racun, redni broj)
				int z = REDOVA - 1;
				// The last row is the oldest line shown; a Kasa value of 0 there means it is not a
				// real line, so there is no older page to load.
				if (Fun.Str2Int(String.valueOf(jt.getValueAt(z, 0)).trim()) == 0) return;
				// The tuple bound mirrors the descending order in pomrefresh, so the next query
				// returns lines strictly before the last one; a last row with kasa 2, Z 15, racun
				// 340, Rb 3 gives the bound (its date, 2, 15, 340, 3). Assigning replaces the
				// previous page's bound instead of adding to it.
				sql_where = " and (t1.datz, t1.sifkasa, t1.z, t1.brrac, t1.redbr) < ('"
						+ Fun.myTo_Date(String.valueOf(jt.getValueAt(z, 4)).trim()) + "', "
						+ Fun.Str2Int(String.valueOf(jt.getValueAt(z, 0)).trim()) + ", "
						+ Fun.Str2Int(String.valueOf(jt.getValueAt(z, 1)).trim()) + ", "
						+ Fun.Str2Int(String.valueOf(jt.getValueAt(z, 2)).trim()) + ", "
						+ Fun.Str2Int(String.valueOf(jt.getValueAt(z, 3)).trim()) + ")";
				pomrefresh();
			}
		});
		JB_999999.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				// Only a line whose Sifra cell reads exactly 999999 is accepted.
				if (yk < 0 || !String.valueOf(jt.getValueAt(yk, 8)).trim().equals("999999")) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj stavku s artiklom 999999"));
					return;
				}
				// Authorization sees the program name in slot 6; only after it passes is that slot
				// replaced by the operator and slot 7 filled with the line's PLU.
				String[] par = parametri("Mp35p01_999999");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.ErrDialog(null, "Niste autorizirani!");
					return;
				}
				par[6] = w_operater;
				par[7] = String.valueOf(jt.getValueAt(yk, 7)).trim();
				Mp35p01_999999.main(par);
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

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel(new java.awt.BorderLayout());
		p1.add(w_naziv, "North");
		p1.add(poruka, "Center");
		JPanel p = new JPanel();
		p.add(JB_trazi);
		p.add(JB_pocetak);
		p.add(JB_nazad);
		p.add(JB_999999);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(new JScrollPane(jt), "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");
	}

	/**
	 * Ten slots: 0-5 context, 6 the given value, 7-9 empty for callers to fill.
	 */
	static String[] parametri(String program) {
		String[] par = { "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = program;
		return par;
	}

	/** Puni tablicu stavkama kontrolne trake uz uvjete iz w_filter (Mp35p01_1) i stranicu (sql_where). */
	public static void pomrefresh() {
		if (jt == null) return;
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		try {
			String sql = "select t1.sifkasa, t1.z, t1.brrac, t1.redbr, t1.datz, t1.satrac, t1.oper, t1.plu, t1.sifart,"
					+ " t2.nazart, t1.kolicina, t1.cijena1, t1.vrijednost"
					+ " from tpluret t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godina = ? " + String.valueOf(w_filter.getValue())
					+ sql_where + " order by t1.datz desc, t1.sifkasa desc, t1.z desc, t1.brrac desc, t1.redbr desc limit "
					+ REDOVA;
			con = IniXml.getConnection();
			PreparedStatement st = con.prepareStatement(sql);
			st.setInt(1, Fun.Str2Int(w_poduzece));
			st.setInt(2, Fun.Str2Int(w_trgovina));
			st.setInt(3, Fun.Str2Int(w_godina));
			ResultSet rs = st.executeQuery();
			// Exactly REDOVA rows are written each time, so nothing from the previous page
			// survives.
			for (int i = 0; i < REDOVA; i++) {
				if (rs.next()) {
					jt.setValueAt(rs.getString("sifkasa"), i, 0);
					jt.setValueAt(rs.getString("z"), i, 1);
					jt.setValueAt(rs.getString("brrac"), i, 2);
					jt.setValueAt(rs.getString("redbr"), i, 3);
					jt.setValueAt(rs.getDate("datz") == null ? "" : df.format(rs.getDate("datz")), i, 4);
					jt.setValueAt(vrijeme(rs.getInt("satrac")), i, 5);
					jt.setValueAt(Fun.myGetString(rs, "oper").trim(), i, 6);
					jt.setValueAt(Fun.myGetString(rs, "plu").trim(), i, 7);
					jt.setValueAt(rs.getString("sifart"), i, 8);
					jt.setValueAt(Fun.myGetString(rs, "nazart").trim(), i, 9);
					jt.setValueAt(new Double(rs.getDouble("kolicina")), i, 10);
					jt.setValueAt(new Double(rs.getDouble("cijena1")), i, 11);
					jt.setValueAt(new Double(rs.getDouble("vrijednost")), i, 12);
				} else {
					for (int j = 0; j < 13; j++)
						jt.setValueAt(j >= 10 ? null : "    ", i, j);
				}
			}
			rs.close();
			st.close();
			if (poruka != null) poruka.setText(" ");
		} catch (Exception sqle) {
			sqle.printStackTrace();
			// An error before the first row leaves the table as it was.
			if (poruka != null) poruka.setText(Fun.Convert("Neispravni uvjeti tra`enja"));
		}
	}

	/** Vrijeme HHMMSS kao HH:MM. */
	static String vrijeme(int hhmmss) {
		// Adding 1000000 and dropping the leading 1 pads to six digits; 93005 becomes 093005,
		// shown as 09:30. Expects values from 0 to 999999.
		String s = String.valueOf(1000000 + hhmmss).substring(1);
		return s.substring(0, 2) + ":" + s.substring(2, 4);
	}

	public static void main(String[] args) {
		// Needs at least seven arguments, set before the constructor because its first pomrefresh
		// reads them.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			Mp35p01 tf = new Mp35p01();
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
