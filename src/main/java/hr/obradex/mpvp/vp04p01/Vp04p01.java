/*
 * Lists up to 200 offer headers for one company, year and warehouse, with each offer's summed item
 * amount, and opens the programs that enter, edit, copy, convert, number and print the selected
 * offer. The constructor reads eight session values, opens its own connection, loads the print
 * flags through postavke, builds the table through pomrefresh and wires the buttons. Each handler
 * that opens another program builds a 13-slot array in parametri and checks it with ovlasten; row
 * actions then fill it from the selected row in odabrana or ponuda. The protected hooks supply the
 * title, table names, button set and target programs, so a subclass can run the same frame over
 * other tables.
 */
package hr.obradex.mpvp.vp04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Ponuda: lista ponuda skladi{ta u godini (tpredgla_vp), najnovije prve po 200. Unos i ispravak
 * ponude (Vp04p01_1), ispravak glave (Vp04p01_2), kloniranje (Vp04p01_8), pretvorba u fakturu
 * (Vp04p01_4), unos broja fakture u ozna~ene ponude (Vp04p01b_9), tra`enje (Vp04p01_6, postavlja
 * sql_filter) i {tampa po konfiguraciji ponude (tchk Vp04p01: vrste 1-3 -> Vp04p01_3, _33, _32).
 * Radni nalog (Vp04p03) je ista lista nad svojim tablicama: razlike daju metode ispod konstruktora.
 */
public class Vp04p01 extends MyJFrame {

	public String w_prghelp = "Vp04p01";
	public String helpDirectory = "";
	public Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * Issue type from args[7]; it goes into slot 7 of every parameter array and into slot 9 for
	 * printing.
	 */
	public String w_tipizda = "0";

	/** Uvjet tra`enja nad tpredgla_vp t1. */
	public String sql_filter = "";

	/**
	 * These are the values kept when tchk has fewer than three rows: layout 1 on, the others off.
	 */
	int tip_racuna_1 = 1, tip_racuna_2 = 0, tip_racuna_3 = 0;

	public JLabel poruka = new JLabel(" ");
	public JTable jt;
	Vector vnames = new Vector();
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	/**
	 * naslov, postavke, stupacBroj, gumbUnos, stavke, glave and brojFakture all run inside this
	 * constructor, so a subclass's overrides run before that subclass's own field initializers and
	 * must not rely on them. args needs at least eight entries.
	 */
	public Vp04p01(String[] args) {
		super.setTitle(naslov());
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];
		setSize(900, 560);
		Fun.center(this);
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A"));
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});
		// The flags are read after the connection opens; a failure is only printed and leaves the
		// defaults in place.
		postavke();

		// odabrana and ponuda read columns 0, 1 and 6, and the invoice-number button reads column
		// 0, so this header order must match the row cells built in pomrefresh.
		for (String s : new String[] { stupacBroj(), "Datum", "Kupac", "Naziv kupca", "Iznos", "Broj fakture", "Skladi{te", "Komentar" })
			vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		pomrefresh();
		// A double click opens the selected offer for editing; if getSelectedRow gives -1, ponuda
		// opens a new entry instead.
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) ponuda(jt.getSelectedRow());
			}
		});

		JButton JB_unos = new JButton(gumbUnos());
		JB_unos.setMnemonic(KeyEvent.VK_U);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_glava = new JButton("Isp.gl.");
		JB_glava.setMnemonic(KeyEvent.VK_G);
		JButton JB_kloniraj = new JButton("Kloniranje");
		JB_kloniraj.setMnemonic(KeyEvent.VK_K);
		JButton JB_faktura = new JButton("U fakturu");
		JB_faktura.setMnemonic(KeyEvent.VK_F);
		JButton JB_brfak = new JButton("Broj fakture");
		JB_brfak.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_unos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ponuda(-1);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0) poruka(Fun.Convert("Selektiraj " + odabrani() + " za ispravak"));
				else ponuda(yk);
			}
		});
		JB_glava.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				glava();
			}
		});
		JB_kloniraj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				kloniraj();
			}
		});
		JB_faktura.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				uFakturu();
			}
		});
		JB_brfak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Authorization is checked before the selection, so a user without rights gets the
				// error even with nothing selected. The selected offer numbers are joined by
				// commas into slot 8: rows showing 105 and 103 give "105,103".
				int[] sel = jt.getSelectedRows();
				String[] par = parametri("Vp04p01b_9");
				if (!ovlasten(par)) return;
				if (sel.length == 0) {
					poruka(Fun.Convert("Ozna~i ponude"));
					return;
				}
				StringBuilder b = new StringBuilder();
				for (int yk : sel) b.append(b.length() > 0 ? "," : "").append(jt.getValueAt(yk, 0));
				par[8] = b.toString();
				Vp04p01b_9.main(par, Vp04p01.this);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stampa();
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// traziPrg names the program used for authorization, while trazi decides which
				// window opens.
				String[] par = parametri(traziPrg());
				if (ovlasten(par)) trazi(par);
			}
		});
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clearing the filter and reloading brings the list back to the newest 200 offers
				// with no search condition.
				sql_filter = "";
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		// The invoice-number button is left out when brojFakture returns false; all other buttons
		// are always added.
		for (JButton b : new JButton[] { JB_unos, JB_ispravak, JB_glava, JB_kloniraj, JB_faktura, JB_brfak, JB_stampa, JB_trazi, JB_pocetak, JB_help })
			if (b != JB_brfak || brojFakture()) p.add(b);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
	}

	protected String naslov() {
		return "Ponuda";
	}

	/** Postavke {tampe iz tchk (prije liste). */
	protected void postavke() {
		try {
			// Only the first three status values in redni order are used; any further rows are
			// ignored.
			PreparedStatement ps = con.prepareStatement("select status from tchk where poduzece = ? and program = 'Vp04p01' order by redni");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = ps.executeQuery();
			if (rs.next()) tip_racuna_1 = rs.getInt(1);
			if (rs.next()) tip_racuna_2 = rs.getInt(1);
			if (rs.next()) tip_racuna_3 = rs.getInt(1);
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Naslov prvog stupca. */
	protected String stupacBroj() {
		return "Broj ponude";
	}

	/** Natpis gumba unosa. */
	protected String gumbUnos() {
		return "Ponuda";
	}

	/** Dokument u porukama ("Selektiraj ponudu"). */
	protected String odabrani() {
		return "ponudu";
	}

	/** Ima li lista gumb Broj fakture (Vp04p01b_9). */
	protected boolean brojFakture() {
		return true;
	}

	/** Program tra`enja za ovlasti. */
	protected String traziPrg() {
		return "Vp04p01_6";
	}

	/** Tablica stavaka (iznos) i glava liste (t1). */
	protected String stavke() {
		// Used as alias t3 in the amount subquery, so the table must have kolizl, vpcije, vrabat,
		// vporez1 and the four key columns.
		return "tpredsta_vp";
	}

	/**
	 * This text is inserted right after the select list, so it must begin with from and name the
	 * header table t1, on which the joins and the where clause depend.
	 */
	protected String glave() {
		return " from tpredgla_vp t1";
	}

	/** Ispravak glave odabrane ponude. */
	protected void glava() {
		String[] par = odabrana("Vp04p01_2");
		if (par != null) Vp04p01_2.main(par, this);
	}

	/** Kloniranje odabrane ponude. */
	protected void kloniraj() {
		String[] par = odabrana("Vp04p01_8");
		if (par != null) Vp04p01_8.main(par, this);
	}

	/** Pretvorba odabrane ponude u fakturu. */
	protected void uFakturu() {
		String[] par = odabrana("Vp04p01_4");
		// Unlike glava and kloniraj, the conversion program gets no reference to this frame.
		if (par != null) Vp04p01_4.main(par);
	}

	/** [tampa odabrane ponude po postavkama. */
	protected void stampa() {
		String[] par = odabrana("Vp04p01_3");
		if (par == null) return;
		// The row parameters are rearranged for the print programs: the warehouse moves from 10 to
		// 7, the issue type goes to 9, and the offer number fills 10 as well as 8, making a range
		// of one. Offer 57 in warehouse 2 sends 7 = "2", 8 = "57", 10 = "57".
		par[7] = par[10];
		par[9] = w_tipizda;
		par[10] = par[8];
		// Each layout whose flag is exactly 1 prints, in this order; with all flags off nothing
		// prints and no message is shown.
		if (tip_racuna_1 == 1) Vp04p01_3.main(par);
		if (tip_racuna_2 == 1) Vp04p01_33.main(par);
		if (tip_racuna_3 == 1) Vp04p01_32.main(par);
	}

	/** Tra`enje po uvjetima (Vp04p01_6; Ponuda MP ima svoje). */
	protected void trazi(String[] par) {
		Vp04p01_6.main(par, this);
	}

	protected void poruka(String s) {
		// The colour is set on every message, so callers only pass the text.
		poruka.setForeground(Color.red);
		poruka.setText(s);
	}

	protected String[] parametri(String prg) {
		// Slot 6 carries the program name for authorization; slots 8 to 12 start empty and are
		// filled by the row helpers.
		return new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, prg, w_tipizda, "", "", "", "", "" };
	}

	protected boolean ovlasten(String[] par) {
		// On success slot 6 of the caller's own array is overwritten with the operator, and that
		// same array is then passed on; on failure Fun.Greska is shown and the caller must stop.
		if (!Autorizacija.Autorizacija(par)) {
			Fun.Greska(this);
			return false;
		}
		par[6] = w_operater;
		return true;
	}

	/** Parametri odabrane ponude: 7 vrsta, 8 broj ponude, 9 datum, 10 skladi{te. */
	protected String[] odabrana(String prg) {
		int yk = jt.getSelectedRow();
		String[] par = parametri(prg);
		// Authorization comes before the selection check; a null result means the caller must do
		// nothing, because an error or message has already been shown.
		if (!ovlasten(par)) return null;
		if (yk < 0) {
			poruka(Fun.Convert("Selektiraj " + odabrani()));
			return null;
		}
		poruka.setText(" ");
		par[8] = jt.getValueAt(yk, 0).toString();
		par[9] = jt.getValueAt(yk, 1).toString();
		par[10] = jt.getValueAt(yk, 6).toString();
		return par;
	}

	/** Nova ponuda (yk < 0) ili ispravak odabrane u Vp04p01_1. */
	protected void ponuda(int yk) {
		String[] par = parametri("Vp04p01_1");
		if (!ovlasten(par)) return;
		if (yk >= 0) {
			// For a new offer slots 8 to 10 stay empty; for an existing one they take the number,
			// the date string and the warehouse from columns 0, 1 and 6.
			par[8] = jt.getValueAt(yk, 0).toString();
			par[9] = jt.getValueAt(yk, 1).toString();
			par[10] = jt.getValueAt(yk, 6).toString();
		}
		poruka.setText(" ");
		Vp04p01_1.main(par, this);
	}

	public void pomrefresh() {
		Vector rows = new Vector();
		try {
			// The amount sums kolizl*vpcije - vrabat + vporez1 over the stavke() rows with the
			// same company, year, warehouse and number, or 0 when there are none. sql_filter sits
			// between the bound conditions and order by, so it must be empty or start with a
			// connective such as and. Only the 200 highest numbers are listed.
			PreparedStatement ps = con.prepareStatement("select t1.brojizd, t1.datizd, t1.sifpart, t2.nazpart1, t1.brojfak, t1.sifskla, t1.komentar,"
					+ " (select coalesce(sum(t3.kolizl * t3.vpcije - t3.vrabat + t3.vporez1), 0) from " + stavke() + " t3 where t3.poduzece = t1.poduzece and t3.godizd = t1.godizd"
					+ " and t3.sifskla = t1.sifskla and t3.brojizd = t1.brojizd) as iznos"
					+ glave() + " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.godizd = ? and t1.sifskla = ? " + sql_filter + " order by t1.brojizd desc limit 200");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, Fun.Str2Int(w_godina));
			ps.setInt(3, Fun.Str2Int(w_skladiste));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getInt("brojizd"));
				red.add(Fun.FormatDate(rs.getDate("datizd"), "dd.MM.yyyy"));
				red.add(rs.getInt("sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(Fun.FormatDouble(rs.getDouble("iznos"), "#,##0.00"));
				red.add(rs.getInt("brojfak"));
				red.add(rs.getInt("sifskla"));
				red.add(Fun.myGetString(rs, "komentar").trim());
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			// The error message is shown through poruka, and the table is still reset below with
			// the rows read before the failure.
			e.printStackTrace();
			poruka(e.getMessage());
		}
		// Resetting the data vector rebuilds the columns, so the eight widths are applied again
		// after each load.
		_model.setDataVector(rows, vnames);
		int[] w = { 80, 80, 70, 220, 90, 80, 60, 200 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		try {
			new Vp04p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
