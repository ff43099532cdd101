/*
 * Lists register receipts stored in tpluret_nofis, grouping their lines into one row per shop,
 * register, Z and receipt, 200 rows at a time. Static fields hold the context from the
 * constructor's arguments, the connection and w_filter, an SQL fragment that uvjeti uses as the
 * condition or replaces with status 0 when blank. upit builds the grouped query without an order,
 * so pomrefresh and the print action each add their own; the per-register action passes only the
 * condition to Mp35p07_3.
 */
package hr.obradex.mpvp.mp35p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Nefiskalizirani racuni (LOG): racuni s kasa zapisani u tpluret_nofis, jedan redak po racunu.
 * Uvjete postavlja Mp35p07_2 u w_filter (opis u w_naziv); stampa liste (Mp35p07_1, isti upit) i
 * zbroj po trgovini i kasi (Mp35p07_3).
 */
public class Mp35p07 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public static String w_prghelp = "Mp35p07";
	public static String helpDirectory = "";
	public static Connection con;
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
	static final int REDOVA = 200;

	public Mp35p07(String[] args) {
		super.setTitle(Fun.Convert("Nefiskalizirani ra~uni"));
		// Context is copied first because pomrefresh at the end of setup reads it; args needs at
		// least seven entries.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		setSize(950, 580);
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
		w_naziv.setValue(Fun.Convert(" Nefiskalizirani ra~uni (status 0)"));
		w_naziv.setEditable(false);
		// poruka must exist before pomrefresh, which writes to it without a null check.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		String[] titles = { "Trgovina", "Naziv trgovine", "Kasa", "Z", Fun.Convert("Ra~un"), "Datum", "Vrijeme",
				"Operater", "Zapisa", "Status" };
		jt = new JTable(new Object[REDOVA][titles.length], titles) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
		int[] sirine = { 60, 200, 50, 50, 70, 85, 60, 80, 100, 50 };
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < sirine.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
			// Columns 1 and 7 (shop name, operator) keep default alignment; all others, counts and
			// status included, are right-aligned.
			if (i != 1 && i != 7) jt.getColumnModel().getColumn(i).setCellRenderer(desno);
		}
		pomrefresh();

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T');
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P');
		JButton JB_rekap = new JButton(Fun.Convert("Po kasama"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Only opens the dialog with the shared filter fields; no refresh happens here.
				Mp35p07_2.main(w_filter, parametri(), w_naziv);
			}
		});
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				w_filter.setValue("");
				w_naziv.setValue(Fun.Convert(" Nefiskalizirani ra~uni (status 0)"));
				pomrefresh();
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = parametri();
				// The print list gets the full query with ascending order and no row limit in
				// par[7], and the description shown above the table in par[8].
				par[7] = upit() + " order by t1.siftrg, t1.sifkasa, t1.z, t1.brrac";
				par[8] = String.valueOf(w_naziv.getValue());
				new Mp35p07_1(par);
			}
		});
		JB_rekap.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = parametri();
				// Gets only the condition fragment, already defaulted to status 0 when the filter
				// is blank.
				par[7] = uvjeti();
				par[8] = "";
				Mp35p07_3.main(par);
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
		JPanel p1 = new JPanel(new BorderLayout());
		p1.add(w_naziv, "North");
		p1.add(poruka, "Center");
		JPanel p = new JPanel();
		p.add(JB_trazi);
		p.add(JB_pocetak);
		p.add(JB_stampa);
		p.add(JB_rekap);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(new JScrollPane(jt), "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");
	}

	static String[] parametri() {
		return new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, "", "", "" };
	}

	/** Uvjeti iz Mp35p07_2; bez njih samo nefiskalizirani (status 0). */
	static String uvjeti() {
		String f = String.valueOf(w_filter.getValue());
		// A filter of only spaces counts as empty; any other text is used as it is, so a custom
		// filter replaces the status 0 default instead of adding to it.
		return f.trim().length() == 0 ? " and t1.status = 0 " : f;
	}

	/** Racuni iz tpluret_nofis s nazivom trgovine, bez redoslijeda. */
	static String upit() {
		// Grouping makes each row one receipt: min picks the per-receipt values, count gives its
		// number of lines, and min(status) the lowest status among them. Left joins keep receipts
		// whose shop or partner row is missing, with a null name. The company number is
		// concatenated after integer conversion, not bound.
		return "select t1.siftrg, min(t3.nazpart1) as nazpart1, t1.sifkasa, t1.z, t1.brrac, min(t1.datz) as datz,"
				+ " min(t1.satrac) as satrac, min(t1.oper) as oper, count(*) as zapisa, min(t1.status) as status"
				+ " from tpluret_nofis t1 left join ttrgovin t2 on t2.poduzece = t1.poduzece and t2.siftrg = t1.siftrg"
				+ " left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t2.sifpart"
				+ " where t1.poduzece = " + Fun.Str2Int(w_poduzece) + uvjeti()
				+ " group by t1.siftrg, t1.sifkasa, t1.z, t1.brrac";
	}

	public static void pomrefresh() {
		if (jt == null) return;
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		try {
			con = IniXml.getConnection();
			// Within a shop and register the newest Z and receipt come first; the limit caps rows
			// at REDOVA.
			PreparedStatement st = con.prepareStatement(upit() + " order by t1.siftrg, t1.sifkasa, t1.z desc, t1.brrac desc limit " + REDOVA);
			ResultSet rs = st.executeQuery();
			for (int i = 0; i < REDOVA; i++) {
				if (rs.next()) {
					jt.setValueAt(rs.getString("siftrg"), i, 0);
					jt.setValueAt(Fun.myGetString(rs, "nazpart1").trim(), i, 1);
					jt.setValueAt(rs.getString("sifkasa"), i, 2);
					jt.setValueAt(rs.getString("z"), i, 3);
					jt.setValueAt(rs.getString("brrac"), i, 4);
					jt.setValueAt(rs.getDate("datz") == null ? "" : df.format(rs.getDate("datz")), i, 5);
					// Adding 1000000 and dropping the first digit gives six digits; 71500 becomes
					// 071500, shown as 07:15.
					String s = String.valueOf(1000000 + rs.getInt("satrac")).substring(1);
					jt.setValueAt(s.substring(0, 2) + ":" + s.substring(2, 4), i, 6);
					jt.setValueAt(Fun.myGetString(rs, "oper").trim(), i, 7);
					jt.setValueAt(rs.getString("zapisa"), i, 8);
					jt.setValueAt(rs.getString("status"), i, 9);
				} else {
					// All ten columns of unused rows are blanked so nothing from the previous
					// result remains.
					for (int j = 0; j < 10; j++)
						jt.setValueAt("    ", i, j);
				}
			}
			rs.close();
			st.close();
			poruka.setText(" ");
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(Fun.Convert("Neispravni uvjeti tra`enja"));
		}
	}

	public static void main(String[] args) {
		try {
			Mp35p07 tf = new Mp35p07(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
