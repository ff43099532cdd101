/*
 * Lists the prices of one store's articles, 200 rows per page sorted by article code, joining
 * tcijene with tartikli. main copies the start arguments into the static w_ fields before the
 * constructor, which reads switch 1 of this program to choose simple or extended search before the
 * first load. pomrefresh builds its query from the static sql_where and, in simple mode, from the
 * static w_sifart field, so search screens can change either one and reload the list. The back
 * button pages by adding an article-code lower bound to sql_where, and it tracks that bound in
 * w_stranica so the bound can be swapped out later.
 */
package hr.obradex.mpvp.mp32p01;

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
 * Cjenik trgovine: cijene artikala (tcijene t1, tartikli t2), 200 redaka po stranici. Unos (Mp32p01_31)
 * i ispravak cijene (Mp32p01_30), trazenje po sifri (Mp32p01_12, puni w_sifart) ili prosireno
 * (Mp32p01_61, postavlja sql_where) prema prekidacu 1 programa Mp32p01 u tchk, stampe cjenika
 * (Mp32p01_11, Mp32p01_15), kartica cijene (Mp32p01_14) i selektiranje za prijenos na kase (Mp32p01_13).
 */
public class Mp32p01 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public static String w_prghelp = "Mp32p01";
	public static String helpDirectory = "";
	public static Connection con;
	/**
	 * May hold a search condition followed by at most one page bound tracked in w_stranica; both
	 * are appended unchanged after the join conditions.
	 */
	public static String sql_where = "";
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	/**
	 * Created in the constructor before jt, so once pomrefresh gets past its jt check this field
	 * exists.
	 */
	public static JFormattedTextField w_sifart;
	protected static JLabel poruka;
	static JTable jt;
	static final int REDOVA = 200;
	/**
	 * Read from the tchk switch by company; 0 selects the single-code search, and any other value
	 * selects the extended search.
	 */
	static int w_prosireni_trazi = 0;
	/**
	 * The exact text of the last page bound added to sql_where, so the next page can remove it
	 * before adding its own.
	 */
	private static String w_stranica = "";

	public Mp32p01() {
		super.setTitle("Cjenik");
		setSize(900, 560);
		Fun.center(this);
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		// Holds whole numbers only and starts at 0, which means no single-article filter.
		w_sifart = new JFormattedTextField(new DecimalFormat("########0"));
		w_sifart.setValue(new Integer(0));
		// Read before the first pomrefresh, which depends on the search mode.
		w_prosireni_trazi = Fun.GetChk(con, w_poduzece, "Mp32p01", 1);

		String[] titles = { Fun.Convert("[ifra"), Fun.Convert("Naziv artikla"), Fun.Convert("JM"), Fun.Convert("Cijena"),
				Fun.Convert("Cijena 2"), Fun.Convert("Datum \n cijene"), Fun.Convert("Primka"), Fun.Convert("Prijenos") };
		jt = new JTable(new Object[REDOVA][titles.length], titles) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
		int[] sirine = { 80, 260, 50, 100, 100, 90, 70, 70 };
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		DecimalRenderer iznos = new DecimalRenderer(new DecimalFormat("##,###,##0.00"));
		for (int i = 0; i < sirine.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
			// Columns 0 and 5 to 7 are aligned right; columns 3 and 4 hold Doubles shown with two
			// decimals.
			if (i == 0 || i >= 5) jt.getColumnModel().getColumn(i).setCellRenderer(desno);
			if (i == 3 || i == 4) jt.getColumnModel().getColumn(i).setCellRenderer(iznos);
		}
		// Static state can remain from an earlier open of the price list, so the filter is cleared
		// before loading.
		sql_where = "";
		pomrefresh();

		JButton JB_unos = new JButton("Unos");
		JB_unos.setMnemonic('U');
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T');
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P');
		JButton JB_dobavljac = new JButton(Fun.Convert("Cjenik dobavlja~a"));
		JButton JB_kartica = new JButton(Fun.Convert("Kartica"));
		JButton JB_prijenos = new JButton(Fun.Convert("Za kase"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		JB_unos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				otvori("Mp32p01_31", "0");
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				// Refuses to open an edit unless the selected row's code parses to a non-zero
				// number.
				if (yk < 0 || Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 0)).trim()) == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj artikal"));
					return;
				}
				otvori("Mp32p01_30", String.valueOf(jt.getValueAt(yk, 0)).trim());
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// The simple search gets the shared w_sifart field to fill; the extended one
					// receives only the parameters.
					if (w_prosireni_trazi == 0)
						Mp32p01_12.main(w_sifart, parametri(w_operater));
					else
						Mp32p01_61.main(parametri(w_operater));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				sql_where = "";
				// w_sifart is zeroed as well; otherwise in simple mode pomrefresh would rebuild
				// the single-article filter right away.
				w_sifart.setValue(new Integer(0));
				pomrefresh();
			}
		});
		JB_nazad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Reads the code in the last table row (index 199); if it does not parse to a
				// non-zero number, nothing more is done.
				String zadnji = String.valueOf(jt.getValueAt(REDOVA - 1, 0)).trim();
				if (Fun.Str2Int(zadnji) == 0) return;
				// Zeroing the code stops pomrefresh in simple mode from replacing the page bound
				// with a single-article filter.
				w_sifart.setValue(new Integer(0));
				// Example: a last code of 1450 gives " and t1.sifart >= 1450", so the next page
				// starts with article 1450 again; the old bound is removed first, so only one
				// bound stays in the filter.
				String stranica = " and t1.sifart >= " + Fun.Str2Int(zadnji);
				sql_where = sql_where.replace(w_stranica, "") + stranica;
				w_stranica = stranica;
				pomrefresh();
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The print, supplier list, card and transfer screens all receive "0" as the
				// article code.
				otvori("Mp32p01_11", "0");
			}
		});
		JB_dobavljac.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				otvori("Mp32p01_15", "0");
			}
		});
		JB_kartica.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				otvori("Mp32p01_14", "0");
			}
		});
		JB_prijenos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				otvori("Mp32p01_13", "0");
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
		p.add(JB_unos);
		p.add(JB_ispravak);
		p.add(JB_trazi);
		p.add(JB_pocetak);
		p.add(JB_nazad);
		p.add(JB_stampa);
		p.add(JB_dobavljac);
		p.add(JB_kartica);
		p.add(JB_prijenos);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(new JScrollPane(jt), "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");
	}

	static String[] parametri(String program) {
		// Ten slots: 0 to 5 carry the session context, slot 6 the program name used by the
		// authorization check, and slot 7 is filled by otvori.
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

	/** Otvara dio programa (uz autorizaciju) sa sifrom artikla u par[7]. */
	void otvori(String program, String sifart) {
		String[] par = parametri(program);
		if (!Autorizacija.Autorizacija(par)) {
			Fun.ErrDialog(null, "Niste autorizirani!");
			return;
		}
		try {
			par[6] = w_operater;
			par[7] = sifart;
			// Only the screen whose name matches exactly is opened; any other name opens nothing
			// but still clears the message.
			if (program.equals("Mp32p01_31")) Mp32p01_31.main(par);
			if (program.equals("Mp32p01_30")) Mp32p01_30.main(par);
			if (program.equals("Mp32p01_11")) Mp32p01_11.main(par);
			if (program.equals("Mp32p01_15")) Mp32p01_15.main(par);
			if (program.equals("Mp32p01_14")) Mp32p01_14.main(par);
			if (program.equals("Mp32p01_13")) Mp32p01_13.main(par);
			poruka.setText(" ");
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	/**
	 * Puni tablicu cijenama trgovine uz sql_where; kod jednostavnog trazenja sifra iz w_sifart
	 * (razlicita od 0) bira jedan artikal. Bez otvorenog cjenika ne radi nista.
	 */
	public static void pomrefresh() {
		if (jt == null) return;
		// In simple mode a non-zero code replaces all of sql_where, including any page bound; for
		// example 1450 gives " and t1.sifart = 1450" and at most one row.
		if (w_prosireni_trazi == 0 && Fun.Str2Long(w_sifart.getText().trim()) != 0)
			sql_where = " and t1.sifart = " + Fun.Str2Long(w_sifart.getText().trim());
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		try {
			// The join is an inner join, so prices whose article is missing from tartikli do not
			// appear.
			String sql = "select t1.sifart, t2.nazart, t2.jmjere, t1.cijena1, t1.cijena2, t1.datpri, t1.bropri, t1.prenos"
					+ " from tcijene t1, tartikli t2 where t1.poduzece = ? and t1.siftrg = ?"
					+ " and t2.poduzece = t1.poduzece and t2.sifart = t1.sifart " + sql_where
					+ " order by t1.sifart limit " + REDOVA;
			con = IniXml.getConnection();
			PreparedStatement st = con.prepareStatement(sql);
			// Only company and store are bound here; year and the other context fields do not
			// limit the list.
			st.setInt(1, Fun.Str2Int(w_poduzece));
			st.setInt(2, Fun.Str2Int(w_trgovina));
			ResultSet rs = st.executeQuery();
			for (int i = 0; i < REDOVA; i++) {
				if (rs.next()) {
					jt.setValueAt(rs.getString("sifart"), i, 0);
					jt.setValueAt(Fun.myGetString(rs, "nazart").trim(), i, 1);
					jt.setValueAt(Fun.myGetString(rs, "jmjere").trim(), i, 2);
					jt.setValueAt(new Double(rs.getDouble("cijena1")), i, 3);
					jt.setValueAt(new Double(rs.getDouble("cijena2")), i, 4);
					// A null purchase date is shown as an empty string; any other date is shown as
					// dd.MM.yyyy.
					jt.setValueAt(rs.getDate("datpri") == null ? "" : df.format(rs.getDate("datpri")), i, 5);
					jt.setValueAt(rs.getString("bropri"), i, 6);
					jt.setValueAt(Fun.myGetString(rs, "prenos").trim(), i, 7);
				} else {
					// Rows past the result are blanked, with null in the two price columns and
					// four spaces elsewhere, so an earlier, longer page leaves nothing behind.
					for (int j = 0; j < 8; j++)
						jt.setValueAt(j == 3 || j == 4 ? null : "    ", i, j);
				}
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			// Errors are only printed, and the rows written before the failure stay in the table.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * args needs at least seven entries; they must be stored before the constructor, because the
	 * switch lookup and the first load use them.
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
			Mp32p01 tf = new Mp32p01();
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
