/*
 * Shows a store's inventory rows for the session's year in a fixed table of 200 rows, and launches
 * the parts that add, edit, recode, search and export them. All state is static: the session
 * values, con, sql_where and sql_order are shared with the parts, so Mp30p01_8 can change the
 * filter and the order, and the static pomrefresh reloads with them. Paging goes by article code:
 * Nazad adds a lower bound taken from the last row shown and remembers it in w_stranica, so the
 * next press can replace it. Cells are overwritten in place; rows are never added.
 */
package hr.obradex.mpvp.mp30p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
 * Inventura maloprodaje: lista stavaka tinv_mp trgovine i godine, 200 redaka po stranici. Unos
 * (Mp30p01_1), ispravak (Mp30p01_2), promjena sifre (Mp30p01_3), brisanje, trazenje (Mp30p01_8,
 * koji postavlja sql_where i sql_order) i export u CSV (Mp30p01_CSV).
 */
public class Mp30p01 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public static String w_prghelp = "Mp30p01";
	public static String helpDirectory = "";
	public static Connection con;
	public static String sql_where = "";
	/**
	 * The default order shows the newest inventory date, page and row first; Nazad replaces it
	 * with an order by article.
	 */
	public static String sql_order = " order by poduzece,siftrg,godina,datinv desc,strana desc,redbr desc ,sifart asc";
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
	 * Fixed row count of the table and the limit of every load.
	 */
	static final int REDOVA = 200;
	/**
	 * The page condition last added to sql_where, kept so the next page can take it out before
	 * adding its own.
	 */
	private static String w_stranica = "";
	static String[] titles = { Fun.Convert("Datum"), Fun.Convert("Strana"), Fun.Convert("Red.br."),
			Fun.Convert("[ifra"), Fun.Convert("Naziv artikla"), Fun.Convert("Cijena"),
			Fun.Convert("Koli~ina"), Fun.Convert("Vrijednost") };

	public Mp30p01() {
		super.setTitle("Inventura");
		setSize(900, 560);
		Fun.center(this);
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		// The model has exactly REDOVA rows of empty cells; pomrefresh writes into them and never
		// adds rows.
		jt = new JTable(new Object[REDOVA][titles.length], titles) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
		int[] sirine = { 90, 60, 60, 80, 260, 90, 90, 100 };
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		DecimalRenderer iznos = new DecimalRenderer(new DecimalFormat("##,###,##0.00"));
		for (int i = 0; i < sirine.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
			// Column 4, the name, keeps the default left alignment; columns 0 to 3 are right
			// aligned and 5 to 7 use the amount format.
			if (i != 4) jt.getColumnModel().getColumn(i).setCellRenderer(i > 4 ? iznos : desno);
		}
		// pomrefresh touches only jt, so it can run before poruka and the buttons exist.
		pomrefresh();

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic('D');
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');
		JButton JB_sifra = new JButton(Fun.Convert("Promjena {ifre"));
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic('B');
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T');
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
		JButton JB_csv = new JButton("CSV");
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Rights are checked with the part's name in place 6, and the operator then takes
				// that place for the part itself. Adding does not reload the table.
				String[] par = parametri("Mp30p01_1");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.ErrDialog(null, "Niste autorizirani!");
					return;
				}
				try {
					par[6] = w_operater;
					Mp30p01_1.main(par);
					poruka.setText(" ");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				otvori_stavku("Mp30p01_2");
			}
		});
		JB_sifra.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				otvori_stavku("Mp30p01_3");
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Deleting is allowed to anyone who may run the edit part Mp30p01_2.
				String[] par = parametri("Mp30p01_2");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.ErrDialog(null, "Niste autorizirani!");
					return;
				}
				int yk = jt.getSelectedRow();
				// A row without a nonzero article code in column 3 counts as no selection.
				if (yk < 0 || Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 3)).trim()) == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj stavku inventure"));
					return;
				}
				if (!Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku inventure ?"))) return;
				try {
					con = IniXml.getConnection();
					// The key is the session's company, store and year, plus date, page, row
					// number and article from columns 0 to 3 of the selected row.
					PreparedStatement st = con.prepareStatement("delete from tinv_mp where poduzece = ? and siftrg = ?"
							+ " and godina = ? and datinv = ? and strana = ? and redbr = ? and sifart = ?");
					st.setInt(1, Fun.Str2Int(w_poduzece));
					st.setInt(2, Fun.Str2Int(w_trgovina));
					st.setInt(3, Fun.Str2Int(w_godina));
					st.setDate(4, Fun.myTo_Date(String.valueOf(jt.getValueAt(yk, 0))));
					st.setInt(5, Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 1)).trim()));
					st.setInt(6, Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 2)).trim()));
					st.setInt(7, Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 3)).trim()));
					st.executeUpdate();
					st.close();
					// The table is reloaded before the message, so the deleted row is already gone
					// when the message appears.
					pomrefresh();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Podaci obrisani !!"));
				} catch (Exception sqle) {
					sqle.printStackTrace();
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Search runs without a rights check, with the operator in place 6.
				String[] par = parametri("Mp30p01_8");
				par[6] = w_operater;
				Mp30p01_8.main(par);
			}
		});
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Only the filter is cleared; sql_order stays, so after a Nazad press the list
				// restarts at the first page by article.
				sql_where = "";
				pomrefresh();
			}
		});
		JB_nazad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// sljedeca stranica: od zadnjeg prikazanog artikla dalje
				String po_artiklu = " order by poduzece,siftrg,godina,sifart asc";
				if (!sql_order.equals(po_artiklu)) {
					// prikaz jos nije po artiklu: prvo prva stranica po artiklu
					sql_order = po_artiklu;
					pomrefresh();
					return;
				}
				// Example: if row 199 shows article 1520, the next page gets t1.sifart >= 1520, so
				// the rows of 1520 already shown appear again at the top of the next page. A short
				// last page leaves row 199 without a code, and paging stops.
				String zadnji = String.valueOf(jt.getValueAt(REDOVA - 1, 3)).trim();
				if (Fun.Str2Int(zadnji) == 0) return;
				String stranica = " and t1.sifart >= " + Fun.Str2Int(zadnji);
				// The previous page bound is cut out of sql_where by its text before the new one
				// is added, so bounds do not pile up.
				sql_where = sql_where.replace(w_stranica, "") + stranica;
				w_stranica = stranica;
				sql_order = po_artiklu;
				pomrefresh();
			}
		});
		JB_csv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				izvoz_csv();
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
		JPanel p1 = new JPanel();
		p1.add(poruka, "Center");
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_sifra);
		p.add(JB_brisi);
		p.add(JB_trazi);
		p.add(JB_pocetak);
		p.add(JB_nazad);
		p.add(JB_csv);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(new JScrollPane(jt), "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");
	}

	static String[] parametri(String program) {
		// 17 places: the session in 0 to 5, the part's name in 6, and blanks in 7 to 16 for key
		// and export values.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = program;
		return par;
	}

	/** Ispravak i promjena sifre dobivaju kljuc odabrane stavke: datum, strana, redni broj, artikal. */
	void otvori_stavku(String program) {
		String[] par = parametri(program);
		if (!Autorizacija.Autorizacija(par)) {
			Fun.ErrDialog(null, "Niste autorizirani!");
			return;
		}
		int yk = jt.getSelectedRow();
		if (yk < 0 || Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 3)).trim()) == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj stavku inventure"));
			return;
		}
		try {
			par[6] = w_operater;
			for (int i = 0; i < 4; i++)
				par[7 + i] = String.valueOf(jt.getValueAt(yk, i)).trim();
			if (program.equals("Mp30p01_2"))
				Mp30p01_2.main(par);
			else
				Mp30p01_3.main(par);
			poruka.setText(" ");
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	/** Export inventure s datumom odabrane (ili prve) stavke u CSV datoteku koju operater izabere. */
	void izvoz_csv() {
		// Without a selection row 0 is used, so the export takes the date of the first row shown.
		int yk = Math.max(jt.getSelectedRow(), 0);
		String datum = String.valueOf(jt.getValueAt(yk, 0)).trim();
		if (Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 3)).trim()) == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nema stavaka inventure za export"));
			return;
		}
		FileDialog fd = new FileDialog(this, "CSV", FileDialog.SAVE);
		fd.setFile("CSV-Inventura-" + w_trgovina + ".csv");
		fd.setVisible(true);
		// A cancelled dialog gives a null file, and nothing is exported.
		if (fd.getFile() == null) return;
		// Here place 6 holds the operator; places 7 to 11 give wide ranges, 12 the date, and 15
		// the chosen path.
		String[] par = parametri(w_operater);
		par[7] = "0";
		par[8] = "999999999";
		par[9] = "0";
		par[10] = "999999";
		par[11] = "0";
		par[12] = datum;
		par[15] = fd.getDirectory() + fd.getFile();
		poruka.setForeground(Color.red);
		if (new Mp30p01_CSV().main(par))
			poruka.setText(Fun.Convert("Podaci exportirani !"));
		else
			poruka.setText(Fun.Convert("Gre{ka kod exporta podataka !"));
	}

	/** Puni 200 redaka tablice iz tinv_mp uz sql_where i sql_order; prazni redovi dobiju razmake. */
	public static void pomrefresh() {
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		try {
			// sql_where and sql_order are added as text, and the placeholders bind only company,
			// store and year; the limit matches the table's row count.
			String sql = "select t1.poduzece, t1.siftrg, t1.godina, t1.datinv, t1.strana, t1.redbr, t1.sifart,"
					+ " t1.cijena, t1.kolinv, t1.vriinv, t2.nazart from tinv_mp t1"
					+ " left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godina = ? " + sql_where + sql_order
					+ " limit " + REDOVA;
			con = IniXml.getConnection();
			PreparedStatement st = con.prepareStatement(sql);
			st.setInt(1, Fun.Str2Int(w_poduzece));
			st.setInt(2, Fun.Str2Int(w_trgovina));
			st.setInt(3, Fun.Str2Int(w_godina));
			ResultSet rs = st.executeQuery();
			for (int i = 0; i < REDOVA; i++) {
				if (rs.next()) {
					jt.setValueAt(df.format(rs.getDate("datinv")), i, 0);
					jt.setValueAt(rs.getString("strana"), i, 1);
					jt.setValueAt(rs.getString("redbr"), i, 2);
					jt.setValueAt(rs.getString("sifart"), i, 3);
					jt.setValueAt(Fun.myGetString(rs, "nazart"), i, 4);
					jt.setValueAt(new Double(rs.getDouble("cijena")), i, 5);
					jt.setValueAt(new Double(rs.getDouble("kolinv")), i, 6);
					jt.setValueAt(new Double(rs.getDouble("vriinv")), i, 7);
				} else {
					// Rows past the result get spaces in the text columns and null in the amount
					// columns.
					for (int j = 0; j < 5; j++)
						jt.setValueAt("    ", i, j);
					for (int j = 5; j < 8; j++)
						jt.setValueAt(null, i, j);
				}
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			// On an error, the rows not yet written keep what the previous load put there.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// Only sql_where is reset, here and on closing; sql_order and w_stranica carry over to a
		// window opened again in the same run.
		sql_where = "";
		try {
			Mp30p01 tf = new Mp30p01();
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					sql_where = "";
				}
			});
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
