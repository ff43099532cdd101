/*
 * Shows the latest REDOVA medicine register entries of one shop and year from tev_ljek in a
 * fixed-size read-only table, newest first by running number. The launch arguments are kept whole
 * in args: pomrefresh binds company, year and shop from slots 0, 4 and 3, and the print button
 * passes the same array to Mp41p03_1 together with this window. Osvjezi reloads the table; there
 * is no filtering.
 */
package hr.obradex.mpvp.mp41p03;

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
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Evidencija lijekova veterinarske ljekarne: ulazi (primke) i izlazi (recepti) lijekova trgovine
 * iz tev_ljek, najnoviji prvi; stampa evidencije za razdoblje u Mp41p03_1.
 */
public class Mp41p03 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public String w_prghelp = "Mp41p03";
	public String helpDirectory = "";
	public Connection con;
	public String[] args;
	protected JLabel poruka = new JLabel(" ");
	protected JTable jt;
	/**
	 * The same number sets the table's row count and the SQL limit.
	 */
	static final int REDOVA = 200;

	public Mp41p03(String[] args) {
		super.setTitle(Fun.Convert("Evidencija lijekova"));
		this.args = args;
		setSize(950, 560);
		Fun.center(this);
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		String[] titles = { "Rb.", "Datum", "Oznaka", "Primka", "Serija", "Rok trajanja", "Recept", "Propisao",
				Fun.Convert("@ivotinja"), "Opis" };
		// Backed by an array of REDOVA empty rows; no cell is editable.
		jt = new JTable(new Object[REDOVA][titles.length], titles) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
		int[] sirine = { 50, 85, 55, 70, 90, 85, 85, 140, 120, 200 };
		for (int i = 0; i < sirine.length; i++)
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
		pomrefresh();
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P');
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Mp41p03.this is needed because inside the anonymous listener, this is the
				// listener.
				Mp41p03_1.main(Mp41p03.this.args, Mp41p03.this);
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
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
		p.add(JB_stampa);
		p.add(JB_refres);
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
			PreparedStatement st = con.prepareStatement("select redbr, datknjiz, oznaka, bropri, serija, rok_trajanja,"
					+ " dat_recept, ljek_propisao, zivotinja, opis from tev_ljek where poduzece = ? and godina = ? and siftrg = ?"
					+ " order by redbr desc limit " + REDOVA);
			// Company from args[0], year from args[4] and shop from args[3], which is matched
			// against siftrg.
			st.setInt(1, Fun.Str2Int(args[0]));
			st.setInt(2, Fun.Str2Int(args[4]));
			st.setInt(3, Fun.Str2Int(args[3]));
			ResultSet rs = st.executeQuery();
			// All REDOVA rows are written on every refresh, with data or spaces, so a shorter
			// result erases older rows.
			for (int i = 0; i < REDOVA; i++) {
				if (rs.next()) {
					jt.setValueAt(rs.getString("redbr"), i, 0);
					jt.setValueAt(rs.getDate("datknjiz") == null ? "" : df.format(rs.getDate("datknjiz")), i, 1);
					jt.setValueAt(Fun.myGetString(rs, "oznaka").trim(), i, 2);
					jt.setValueAt(Fun.myGetString(rs, "bropri").trim(), i, 3);
					jt.setValueAt(Fun.myGetString(rs, "serija").trim(), i, 4);
					// rok_trajanja and dat_recept are shown as text exactly as read, while
					// datknjiz is formatted as dd.MM.yyyy.
					jt.setValueAt(Fun.myGetString(rs, "rok_trajanja").trim(), i, 5);
					jt.setValueAt(Fun.myGetString(rs, "dat_recept").trim(), i, 6);
					jt.setValueAt(Fun.myGetString(rs, "ljek_propisao").trim(), i, 7);
					jt.setValueAt(Fun.myGetString(rs, "zivotinja").trim(), i, 8);
					jt.setValueAt(Fun.myGetString(rs, "opis").trim(), i, 9);
				} else {
					for (int j = 0; j < 10; j++)
						jt.setValueAt("    ", i, j);
				}
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			// Errors are only printed: poruka stays unchanged and the table keeps its earlier
			// content.
			sqle.printStackTrace();
		}
	}

	public static void main(String[] args) {
		try {
			new Mp41p03(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
