/*
 * Lists up to REDOVA retail invoices of one shop and year in a fixed-size read-only table, newest
 * first, with each total summed from the invoice's items inside the query. The constructor copies
 * the seven launch arguments into the w_ fields, opens the connection and fills the table with
 * pomrefresh. The buttons open the invoice form or the search window through otvori and trazi,
 * which subclasses override, passing an array built by parametri. sql_filter is shared state: the
 * search window sets it, pomrefresh appends it to the where clause, and the Pocetak button clears
 * it.
 */
package hr.obradex.mpvp.mp41p01;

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
 * Racuni maloprodaje trgovine (tizdgla_mp t1, iznos iz stavaka tizdsta_mp): novi racun i ispravak
 * u formi racuna (Mp41p01_1, broj i skladiste u par[8] i par[10]), trazenje (Mp41p01_6 postavlja
 * sql_filter). Fiskalni racuni (Mp41p01f), usluge (Mp41p01ft) i veterina (Mp41p02f) su ista lista
 * sa svojim formama.
 */
public class Mp41p01 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public String w_prghelp = "Mp41p01";
	public String helpDirectory = "";
	public Connection con;
	public String sql_filter = "";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	protected JLabel poruka;
	protected JTable jt;
	/**
	 * Used both as the table's fixed row count and as the SQL limit, so every row can always be
	 * written.
	 */
	static final int REDOVA = 200;

	public Mp41p01(String[] args) {
		this(args, "Ra~uni MP", "Mp41p01");
	}

	/**
	 * Lets subclasses reuse the window with their own title and help name; args must hold at least
	 * seven elements.
	 */
	protected Mp41p01(String[] args, String naslov, String program) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = program;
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
		// Falls back to "N/A" when the option is missing, which gives the help path
		// "N/A/<program>.pdf".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		String[] titles = { Fun.Convert("Ra~un"), "Datum", "Skl.", "Partner", Fun.Convert("Na~in pla}anja"), "Iznos",
				"JIR", "Komentar" };
		// Backed by an array of REDOVA empty rows rather than a growing model; no cell is
		// editable, so only pomrefresh sets values.
		jt = new JTable(new Object[REDOVA][titles.length], titles) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
		int[] sirine = { 70, 85, 45, 200, 130, 100, 250, 150 };
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < sirine.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
			// Columns 0 and 2 (invoice number and store) are right-aligned; the amount column 5
			// gets the decimal renderer below.
			if (i == 0 || i == 2) jt.getColumnModel().getColumn(i).setCellRenderer(desno);
		}
		jt.getColumnModel().getColumn(5).setCellRenderer(new DecimalRenderer(new DecimalFormat("##,###,##0.00")));
		// Fills the table before the buttons exist; a failure only shows a message in poruka.
		pomrefresh();

		JButton JB_novi = new JButton(Fun.Convert("Novi ra~un"));
		JB_novi.setMnemonic('N');
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T');
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');
		JB_novi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				racun("", "");
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				// Opens the form only when a row is selected and its number converts to a nonzero
				// value; otherwise it shows a prompt.
				if (yk < 0 || Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 0)).trim()) == 0) {
					poruka.setText(Fun.Convert("Selektiraj ra~un"));
					return;
				}
				// Invoice number from column 0 and store from column 2, which racun puts into
				// par[8] and par[10].
				racun(String.valueOf(jt.getValueAt(yk, 0)).trim(), String.valueOf(jt.getValueAt(yk, 2)).trim());
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The search gets the operator in slot 6, because parametri puts its argument
				// there.
				trazi(parametri(w_operater));
			}
		});
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Clearing the filter before refreshing returns to the unfiltered list.
				sql_filter = "";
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
		JPanel p1 = new JPanel();
		p1.add(poruka, "Center");
		JPanel p = new JPanel();
		p.add(JB_novi);
		p.add(JB_ispravak);
		p.add(JB_trazi);
		p.add(JB_pocetak);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(new JScrollPane(jt), "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");
	}

	public String[] parametri(String program) {
		// Twelve slots: 0-5 are the launch arguments, 6 is the given program or operator, 7 is
		// "2", and 8-11 are left empty for callers to fill.
		return new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, program, "2", "", "", "", "" };
	}

	/** Novi racun (broj "") ili ispravak racuna broj sa skladista skl, uz autorizaciju forme. */
	void racun(String broj, String skl) {
		// Authorization is checked against the form name in slot 6, for example "Mp41p01_1"; slot
		// 6 is then replaced by the operator before the form opens.
		String[] par = parametri(w_prghelp + "_1");
		if (!Autorizacija.Autorizacija(par)) {
			Fun.ErrDialog(null, "Niste autorizirani!");
			return;
		}
		par[6] = w_operater;
		par[8] = broj;
		par[10] = skl;
		otvori(par);
		// Clears an earlier "select an invoice" prompt.
		poruka.setText(" ");
	}

	/** Forma racuna ove liste. */
	protected void otvori(String[] par) {
		Mp41p01_1.main(par, this);
	}

	/** Trazenje racuna ove liste. */
	protected void trazi(String[] par) {
		Mp41p01_6.main(par, this);
	}

	/** Puni tablicu racunima trgovine i godine uz sql_filter, najnoviji prvi. */
	public void pomrefresh() {
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		try {
			con = IniXml.getConnection();
			// The total per invoice is the sum of kolizl*vpcije minus vrabat, with a null discount
			// counted as 0 and an invoice with no items as 0; for example 2 x 10.00 with a 1.50
			// discount gives 18.50. sql_filter is inserted as raw SQL between the three bound
			// conditions and the order by, so a non-empty filter has to continue the where clause.
			PreparedStatement st = con.prepareStatement("select t1.brojizd, t1.datizd, t1.sifskla, t1.sifpart, t2.nazpart1,"
					+ " t1.obracpp, t3.nazplac, t1.jir, t1.komentar, coalesce((select sum(s.kolizl * s.vpcije - coalesce(s.vrabat, 0))"
					+ " from tizdsta_mp s where s.poduzece = t1.poduzece and s.godizd = t1.godizd and s.brojizd = t1.brojizd"
					+ " and s.sifskla = t1.sifskla), 0) as iznos from tizdgla_mp t1"
					+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " left join tvrplac t3 on t3.poduzece = t1.poduzece and t3.sifplac = t1.obracpp"
					+ " where t1.poduzece = ? and t1.godizd = ? and t1.sifskla = ? " + sql_filter
					+ " order by t1.brojizd desc limit " + REDOVA);
			st.setInt(1, Fun.Str2Int(w_poduzece));
			st.setInt(2, Fun.Str2Int(w_godina));
			// The store column sifskla is matched against w_trgovina, not w_skladiste.
			st.setInt(3, Fun.Str2Int(w_trgovina));
			ResultSet rs = st.executeQuery();
			for (int i = 0; i < REDOVA; i++) {
				if (rs.next()) {
					jt.setValueAt(rs.getString("brojizd"), i, 0);
					jt.setValueAt(rs.getDate("datizd") == null ? "" : df.format(rs.getDate("datizd")), i, 1);
					jt.setValueAt(rs.getString("sifskla"), i, 2);
					jt.setValueAt(rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim(), i, 3);
					jt.setValueAt(rs.getInt("obracpp") + " " + Fun.myGetString(rs, "nazplac").trim(), i, 4);
					// Stored as a Double so the DecimalRenderer formats it.
					jt.setValueAt(new Double(rs.getDouble("iznos")), i, 5);
					jt.setValueAt(Fun.myGetString(rs, "jir").trim(), i, 6);
					jt.setValueAt(Fun.myGetString(rs, "komentar").trim(), i, 7);
				} else {
					// Rows past the result are blanked so earlier invoices do not stay visible;
					// the amount cell gets null instead of spaces so the number renderer never
					// receives text.
					for (int j = 0; j < 8; j++)
						jt.setValueAt(j == 5 ? null : "    ", i, j);
				}
			}
			rs.close();
			st.close();
			poruka.setText(" ");
		} catch (Exception sqle) {
			sqle.printStackTrace();
			// Any failure, including an invalid sql_filter, shows this message; rows written
			// before the failure stay in the table.
			poruka.setText(Fun.Convert("Neispravni uvjeti tra`enja"));
		}
	}

	public static void main(String[] args) {
		try {
			new Mp41p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
