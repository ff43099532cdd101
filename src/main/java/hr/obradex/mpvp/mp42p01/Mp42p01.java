/*
 * Collects shop prices into a label table and sends it to the label-printing forms. napuni runs
 * one query over tcijene with article name, unit, price per unit of measure, receipt, date, latest
 * old price from tpromc, first barcode and supplier. The query is bounded by article, receipt and
 * date ranges plus optional price-change filters, and its result replaces the table contents. The
 * public constructor wires the search form Mp42p01_13, which reports back through the static
 * pomrefresh into the static jt; the protected constructor builds the shared window for
 * subclasses, optionally with its own range fields. gumb adds buttons to tipke, and zavrsi adds
 * the common buttons and the bottom panel, so it must be called last.
 */
package hr.obradex.mpvp.mp42p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Naljepnice s cijenama: artikli za naljepnice (cijene trgovine iz tcijene s nazivom, barkodom, JM,
 * cijenom po JM, primkom, datumom cijene, starom cijenom iz zadnjeg zapisnika i dobavljacem), koje
 * bira Mp42p01_13 (pomrefresh), i stampe naljepnica (Mp42p01_4, Mp42p01_7, Mp42p01_8) iz te
 * tablice. Mp42p02, Mp42p04, Mp42p05 i Mp42p06 su isti prozor sa svojim stampama.
 */
public class Mp42p01 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * These fields are static and shared by all windows and by the static napuni and parametri;
	 * each construction overwrites them, so the arguments of the last window opened apply to all.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	/**
	 * Set by the public constructor to its table; pomrefresh fills it.
	 */
	public static JTable jt;
	public String w_prghelp = "Mp42p01";
	public String helpDirectory = "";
	protected JTable tablica;
	protected JLabel poruka = new JLabel(" ");
	protected JPanel tipke = new JPanel();
	/**
	 * The column order must match the values napuni adds for each row.
	 */
	static final String[] NASLOVI = { Fun.Convert("[ifra"), "Naziv artikla", "Barkod", "JM", "Cijena", "Cijena/JM", "Primka",
			"Datum", "Stara cijena", Fun.Convert("Dobavlja~") };

	public Mp42p01(String[] args) {
		this(args, "Naljepnice s cijenama", "Mp42p01", false);
		// Assigned after the protected constructor has created tablica.
		jt = tablica;
		gumb("Tra`i", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp42p01_13.main(parametri());
			}
		});
		gumb("8 na stranici", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Mp42p01_4 gets mode 1 or 2, Mp42p01_7 mode 3 and Mp42p01_8 mode 4; each receives
				// the current table, including manual edits and deletions.
				Mp42p01_4.main(parametri(), tablica, 1);
			}
		});
		gumb("Cijena u JM", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp42p01_4.main(parametri(), tablica, 2);
			}
		});
		gumb("4 x 7", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp42p01_7.main(parametri(), tablica, 3);
			}
		});
		gumb("7 x 3", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp42p01_8.main(parametri(), tablica, 4);
			}
		});
		// Called after the screen's own buttons, so Brisi red and Pomoc come last and the bottom
		// panel is added once.
		zavrsi();
	}

	/** Prozor s tablicom artikala; s_odabirom dodaje polja za odabir (artikli, datum cijene) iznad nje. */
	protected Mp42p01(String[] args, String naslov, String program, boolean s_odabirom) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = program;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		setSize(950, 560);
		Fun.center(this);
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// A DefaultTableModel whose cells are editable, so values can be changed before printing.
		tablica = new JTable(new DefaultTableModel(new Vector<Object>(java.util.Arrays.asList(NASLOVI)), 0));
		tablica.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
		getContentPane().add(new JScrollPane(tablica), BorderLayout.CENTER);
		if (s_odabirom) {
			JPanel odabir = new JPanel();
			// The defaults cover articles 0 to 999999999 and price dates from Date(0) to today.
			final JFormattedTextField od = polje(odabir, "Od artikla", new DecimalFormat("#########0"), new Long(0));
			final JFormattedTextField doo = polje(odabir, "do", new DecimalFormat("#########0"), new Long(999999999));
			final JFormattedTextField dod = polje(odabir, "Cijene od", new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy")), new Date(0));
			final JFormattedTextField ddo = polje(odabir, "do", new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy")), new Date());
			JButton prikazi = new JButton(Fun.Convert("Prika`i"));
			prikazi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The receipt range is fixed at 0-999999999 and slots 6-9 are empty, so
					// neither the zapisnik filter nor the change filter applies.
					napuni(tablica, new String[] { od.getText(), doo.getText(), "0", "999999999", dod.getText(), ddo.getText(), "", "", "", "" });
				}
			});
			odabir.add(prikazi);
			getContentPane().add(odabir, BorderLayout.NORTH);
		}
	}

	static JFormattedTextField polje(JPanel p, String oznaka, java.text.Format format, Object vrijednost) {
		JFormattedTextField f = new JFormattedTextField(format);
		f.setValue(vrijednost);
		f.setColumns(8);
		p.add(new JLabel(Fun.Convert(oznaka)));
		p.add(f);
		return f;
	}

	protected JButton gumb(String tekst, ActionListener akcija) {
		JButton b = new JButton(Fun.Convert(tekst));
		b.addActionListener(akcija);
		tipke.add(b);
		return b;
	}

	/** Tipke Brisi red i Pomoc, poruka i tipke ispod tablice. */
	protected void zavrsi() {
		gumb("Bri{i red", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Removes the row from the table only; the database is not touched.
				if (tablica.getSelectedRow() >= 0) ((DefaultTableModel) tablica.getModel()).removeRow(tablica.getSelectedRow());
			}
		});
		gumb("Pomo}", new ActionListener() {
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
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(tipke, BorderLayout.SOUTH);
		getContentPane().add(dolje, BorderLayout.SOUTH);
	}

	public static String[] parametri() {
		// Slots 7 and 8 are "0" and slot 9 is empty for the forms called with this array.
		return new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, "0", "0", "" };
	}

	/** Odabir iz Mp42p01_13: res[0-1] artikli, res[2-3] primke, res[4-5] datum cijene. */
	public static void pomrefresh(String[] res) {
		// napuni returns at once when jt is null, which happens if no window was built with the
		// public constructor.
		napuni(jt, res);
	}

	/**
	 * Puni tablicu cijenama trgovine u zadanim granicama (res kao Mp42p01_13; res[8] broj zapisnika
	 * o promjeni cijena cije artikle uzima, res[9] "1" samo artikli s promjenom cijene u razdoblju).
	 */
	public static void napuni(JTable t, String[] res) {
		if (t == null) return;
		DefaultTableModel m = (DefaultTableModel) t.getModel();
		// Cleared before querying, so a failed query leaves the table empty.
		m.setRowCount(0);
		// res may be shorter than ten elements; a missing slot 8 or 9 means that filter is off.
		int zapisnik = res.length > 8 ? Fun.Str2Int(res[8].trim()) : 0;
		boolean promjene = res.length > 9 && res[9].trim().equals("1");
		try {
			Connection con = IniXml.getConnection();
			// The latest old price of the article, ordered by date and then record number; with no
			// record the value is null and getDouble reads it as 0.0.
			String stara = "(select z.stcije from tpromc z where z.poduzece = c.poduzece and z.siftrg = c.siftrg and z.sifart = c.sifart"
					+ " order by z.datum desc, z.brpromc desc limit 1)";
			// nullif turns a zero sadrjm into null instead of dividing by zero; for example price
			// 12.00 with content 0.5 gives 24.00. When an article has several barcodes, the
			// smallest one is used.
			PreparedStatement st = con.prepareStatement("select c.sifart, a.nazart, a.jmjere, c.cijena1,"
					+ " c.cijena1 / nullif(a.sadrjm, 0) as cijena_jm, c.bropri, c.datpri, " + stara + " as stara, p.nazpart1,"
					+ " (select min(b.barcode) from tbarcod b where b.poduzece = c.poduzece and b.sifart = c.sifart) as barcode"
					+ " from tcijene c join tartikli a on a.poduzece = c.poduzece and a.sifart = c.sifart"
					+ " left join tpartner p on p.poduzece = c.poduzece and p.sifpart = c.sifpart"
					+ " where c.poduzece = ? and c.siftrg = ? and c.sifart between ? and ? and c.bropri between ? and ?"
					+ " and c.datpri between ? and ?"
					+ (zapisnik > 0 ? " and c.sifart in (select z.sifart from tpromc z where z.poduzece = c.poduzece and z.siftrg = c.siftrg"
							+ " and z.brpromc = ?)" : "")
					+ (promjene ? " and c.sifart in (select z.sifart from tpromc z where z.poduzece = c.poduzece and z.siftrg = c.siftrg"
							+ " and z.datum between ? and ?)" : "")
					+ " order by c.sifart");
			// Binding follows the placeholder order: company, shop, article range, receipt range,
			// date range, then zapisnik, then the change range.
			int i = 1;
			st.setInt(i++, Fun.Str2Int(w_poduzece));
			st.setInt(i++, Fun.Str2Int(w_trgovina));
			st.setLong(i++, Fun.Str2Long(res[0].trim()));
			// An empty upper bound means 999999999, the highest allowed value.
			st.setLong(i++, res[1].trim().length() == 0 ? 999999999L : Fun.Str2Long(res[1].trim()));
			st.setLong(i++, Fun.Str2Long(res[2].trim()));
			st.setLong(i++, res[3].trim().length() == 0 ? 999999999L : Fun.Str2Long(res[3].trim()));
			java.sql.Date od = Fun.myTo_Date(res[4].trim()), doo = Fun.myTo_Date(res[5].trim());
			// When myTo_Date gives null, the range falls back to 1900-01-01 and 2999-12-31.
			st.setDate(i++, od == null ? java.sql.Date.valueOf("1900-01-01") : od);
			st.setDate(i++, doo == null ? java.sql.Date.valueOf("2999-12-31") : doo);
			if (zapisnik > 0) st.setInt(i++, zapisnik);
			if (promjene) {
				// Reuses the price date range, so res[9] = "1" keeps only articles whose price
				// changed within it.
				st.setDate(i++, od == null ? java.sql.Date.valueOf("1900-01-01") : od);
				st.setDate(i++, doo == null ? java.sql.Date.valueOf("2999-12-31") : doo);
			}
			ResultSet rs = st.executeQuery();
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			while (rs.next())
				m.addRow(new Object[] { rs.getString("sifart"), Fun.myGetString(rs, "nazart").trim(), Fun.myGetString(rs, "barcode").trim(),
						Fun.myGetString(rs, "jmjere").trim(), String.valueOf(rs.getDouble("cijena1")),
						String.valueOf(Fun.round(rs.getDouble("cijena_jm"), 2)), rs.getString("bropri"),
						rs.getDate("datpri") == null ? "" : df.format(rs.getDate("datpri")), String.valueOf(rs.getDouble("stara")),
						Fun.myGetString(rs, "nazpart1").trim() });
			rs.close();
			st.close();
		} catch (Exception e) {
			// Errors are only printed and leave the table empty.
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		try {
			new Mp42p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
