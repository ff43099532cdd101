/*
 * Shows the price-change records of one store and year, one table row per record, built by
 * grouping the tpromc lines of each record into a line count, summed old and new values and their
 * difference. main copies the start arguments into the static w_ fields before building the frame,
 * because the constructor's first pomrefresh already reads them. pomrefresh is static and reads
 * the static sql_filter, so any screen can narrow the list and reload it. Each button builds a
 * parameter array with parametri, puts the operator in slot 6 and the record number in slot 7, and
 * then opens its screen.
 */
package hr.obradex.mpvp.mp31p01;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Zapisnici o promjeni cijena trgovine (tpromc), jedan redak po zapisniku. Dodavanje i ispravak
 * (Mp31p01_1, kljuc zapisnika u par[7]), stampa (Mp31p01_20), trazenje (Mp31p01_13 postavlja
 * sql_filter nad stavkama t1).
 */
public class Mp31p01 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public static String w_prghelp = "Mp31p01";
	public static String helpDirectory = "";
	public static Connection con;
	/**
	 * Appended unchanged after the company, store and year conditions, so it must be empty or a
	 * valid continuation such as one starting with " and"; the constructor and the start button
	 * reset it to empty.
	 */
	public static String sql_filter = "";
	/**
	 * The w_ fields are filled from args[0..6] in main; the "0" defaults give 0 when pomrefresh
	 * parses them with Str2Int.
	 */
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
	 * Sets both the number of table rows and the SQL limit, so the table always has exactly 200
	 * rows and rows past the result are blanked instead of removed.
	 */
	static final int REDOVA = 200;
	/**
	 * Holds the outer frame so the search listener can pass it to Mp31p01_13.
	 */
	Mp31p01 frame;

	public Mp31p01() {
		super.setTitle("Zapisnik o promjeni cijena");
		frame = this;
		setSize(900, 560);
		Fun.center(this);
		try {
			// A failure here is only printed; the help directory and the connection are still read
			// on the next lines.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		String[] titles = { Fun.Convert("Broj \n zapisnika"), Fun.Convert("Datum"), Fun.Convert("Vrsta prometa"),
				Fun.Convert("Stavaka"), Fun.Convert("Stara vrijednost"), Fun.Convert("Nova vrijednost"),
				Fun.Convert("Razlika"), Fun.Convert("Komentar") };
		// The model is a fixed 200 x 8 array and no cell can be edited, so only pomrefresh changes
		// the contents, through setValueAt.
		jt = new JTable(new Object[REDOVA][titles.length], titles) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		// With automatic resizing off, the widths in sirine (880 pixels in total) stay as set, and
		// a horizontal scroll appears if the window is narrower.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
		int[] sirine = { 80, 90, 150, 60, 110, 110, 100, 180 };
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		DecimalRenderer iznos = new DecimalRenderer(new DecimalFormat("##,###,##0.00"));
		for (int i = 0; i < sirine.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
			// Columns 0, 1 and 3 are aligned right; columns 4 to 6 hold Doubles that
			// DecimalRenderer shows grouped with two decimals.
			if (i == 0 || i == 1 || i == 3) jt.getColumnModel().getColumn(i).setCellRenderer(desno);
			if (i >= 4 && i <= 6) jt.getColumnModel().getColumn(i).setCellRenderer(iznos);
		}
		// The filter is static and can still hold an earlier search, so it is cleared before the
		// first load.
		sql_filter = "";
		pomrefresh();

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic('D');
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P');
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T');
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				otvori("0");
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String broj = odabrani();
				if (broj != null) otvori(broj);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String broj = odabrani();
				if (broj == null) return;
				// This screen is opened without an authorization check, and the program name in
				// slot 6 is overwritten with the operator at once.
				String[] par = parametri("Mp31p01_20");
				par[6] = w_operater;
				par[7] = broj;
				// The date is passed as the table shows it, dd.MM.yyyy, or an empty string when
				// the record has no date.
				par[8] = String.valueOf(jt.getValueAt(jt.getSelectedRow(), 1));
				new Mp31p01_20().main(par);
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = parametri(w_operater);
				Mp31p01_13.main(par, frame);
			}
		});
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				sql_filter = "";
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help document is helpDirectory + "/Mp31p01.pdf".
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
		JPanel p1 = new JPanel();
		p1.add(poruka, "Center");
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_stampa);
		p.add(JB_trazi);
		p.add(JB_pocetak);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(new JScrollPane(jt), "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");
	}

	/**
	 * Returns 13 slots: 0 to 5 carry the session context, slot 6 the program name, and the rest
	 * are empty for callers to fill from slot 7 on.
	 */
	static String[] parametri(String program) {
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = program;
		return par;
	}

	/** Broj odabranog zapisnika, ili null uz poruku. */
	String odabrani() {
		// Rejects no selection, and rejects rows whose column 0 does not parse to a non-zero
		// number.
		int yk = jt.getSelectedRow();
		if (yk < 0 || Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 0)).trim()) == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj zapisnik"));
			return null;
		}
		return String.valueOf(jt.getValueAt(yk, 0)).trim();
	}

	/** Unos (broj "0") ili ispravak zapisnika u Mp31p01_1; par[10] prazan, pa Ok osvjezi listu. */
	void otvori(String broj) {
		// Authorization sees the program name in slot 6, so the check has to run before slot 6 is
		// replaced with the operator.
		String[] par = parametri("Mp31p01_1");
		if (!Autorizacija.Autorizacija(par)) {
			Fun.ErrDialog(null, "Niste autorizirani!");
			return;
		}
		try {
			par[6] = w_operater;
			par[7] = broj;
			Mp31p01_1.main(par);
			// The message is cleared only after Mp31p01_1.main returns without an exception.
			poruka.setText(" ");
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	/**
	 * The date and movement code are the minimum over a record's lines, the comment is the largest
	 * non-null one, and the movement name comes from a correlated subquery on that minimum code.
	 * Records are sorted newest first by brpromc, with at most 200.
	 */
	public static void pomrefresh() {
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		try {
			String sql = "select t1.brpromc, min(t1.datum) as datum, min(t1.sifprom) as sifprom, count(*) as stavaka,"
					+ " sum(t1.stvrije) as stvrije, sum(t1.novvrije) as novvrije,"
					+ " max(coalesce(t1.komentar, '')) as komentar,"
					+ " (select max(t2.nazprom) from tvrprom t2 where t2.poduzece = t1.poduzece and t2.sifprom = min(t1.sifprom)) as nazprom"
					+ " from tpromc t1 where t1.poduzece = ? and t1.siftrg = ? and t1.godina = ? " + sql_filter
					+ " group by t1.poduzece, t1.brpromc order by t1.brpromc desc limit " + REDOVA;
			// The connection is fetched again on every refresh, not reused from the constructor.
			con = IniXml.getConnection();
			PreparedStatement st = con.prepareStatement(sql);
			st.setInt(1, Fun.Str2Int(w_poduzece));
			st.setInt(2, Fun.Str2Int(w_trgovina));
			st.setInt(3, Fun.Str2Int(w_godina));
			ResultSet rs = st.executeQuery();
			for (int i = 0; i < REDOVA; i++) {
				if (rs.next()) {
					jt.setValueAt(rs.getString("brpromc"), i, 0);
					jt.setValueAt(rs.getDate("datum") == null ? "" : df.format(rs.getDate("datum")), i, 1);
					// Shows the code, one space, and the trimmed name; the name column is filled
					// even when the subquery finds nothing.
					jt.setValueAt(rs.getString("sifprom") + " " + Fun.myGetString(rs, "nazprom").trim(), i, 2);
					jt.setValueAt(rs.getString("stavaka"), i, 3);
					jt.setValueAt(new Double(rs.getDouble("stvrije")), i, 4);
					jt.setValueAt(new Double(rs.getDouble("novvrije")), i, 5);
					// Example: lines with old values 700 and 500 and new values 800 and 550 give
					// 1200.00, 1350.00 and a difference of 150.00.
					jt.setValueAt(new Double(rs.getDouble("novvrije") - rs.getDouble("stvrije")), i, 6);
					jt.setValueAt(Fun.myGetString(rs, "komentar").trim(), i, 7);
				} else {
					// Rows past the result hold null in the amount columns, so the renderer leaves
					// them empty, and four spaces elsewhere; this clears what a longer earlier
					// result left behind.
					for (int j = 0; j < 8; j++)
						jt.setValueAt(j >= 4 && j <= 6 ? null : "    ", i, j);
				}
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * args needs at least seven entries; they must be stored before the constructor runs, because
	 * its pomrefresh uses company, store and year.
	 */
	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			Mp31p01 tf = new Mp31p01();
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
