/*
 * A Swing window for one kind of document: the constructor builds a read-only list of the year's
 * headers above an entry form (header fields plus an item grid) and fills both. Clicking a list
 * row loads that document into the form through citaj. Novi clears the form. Spremi checks the
 * form, computes the total with ukupno, then deletes and re-inserts the header and items under one
 * number. Brisi removes both. Every query is keyed by the company in p_args[0] and the year in
 * p_args[4], and the table names in glava and stavke let a subclass run the same flow on other
 * tables.
 */
package hr.obradex.ff.ff02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.S_Tusluge_Combo;
import hr.obradex.util.Tpartner_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Ra~uni {pedicije: lista ra~una godine (s_tfakgla s partnerom, su`ena tra`enjem Ff02p01_2:
 * sql_where) i unos odabranog ili novog ra~una - zaglavlje (datum, valuta, partner, ispostava,
 * vrsta prometa, pozivi na broj, avans) i stavke tro{kova (s_tfaksta: {ifra i tip tro{ka, iznos,
 * popust); ukupno ra~una je neto iznos stavki s PDV-om tro{kova koji ga imaju (s_ttrosak.porez,
 * stopa iz s_tporez). [tampa ispisuje ra~une od broja do broja (Ff02p01_100). Ponuda (Ff02p02)
 * je isti unos nad svojim tablicama.
 */
public class Ff02p01 extends MyJFrame {

	public String w_prghelp = "Ff02p01";
	/**
	 * SQL text pasted after the company and year conditions in pomrefresh. A single space means no
	 * filter, so any other value has to begin with its own connector such as and, because it
	 * follows the year condition directly.
	 */
	public String sql_where = " ";
	/**
	 * Launch arguments kept for every query: index 0 is the company and index 4 the year. par()
	 * copies the first seven, so at least seven entries are needed.
	 */
	String[] p_args;
	/**
	 * Header and item table names, concatenated into each SQL statement, so one class can serve
	 * other document tables.
	 */
	String glava, stavke;
	public JTable jt, jt_stavke;
	public JLabel poruka = new JLabel(" ");
	public JTextField w_broj = new JTextField(8);
	public JTextField w_datdug = new JTextField(10), w_datval = new JTextField(10);
	public JFormattedTextField w_sifpart, w_ispostava, w_vrstaprom, w_avansizn;
	public JTextField w_nasapoz1 = new JTextField(10), w_nasapoz2 = new JTextField(22);
	public JLabel l_ukupno = new JLabel(" ");
	public JButton wnovi, wspremi, wbrisi;
	Vector vnames = new Vector(), vstavke = new Vector();
	/**
	 * The list model refuses all edits, so a click only selects the row that the mouse listener
	 * then loads.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};
	/**
	 * Editable item grid with four columns: code, type, amount and discount percent. ukupno and
	 * spremi read each cell with toString(), and a row whose code cell is blank is skipped
	 * everywhere.
	 */
	public DefaultTableModel m_stavke = new DefaultTableModel();
	/**
	 * Number of the document in the form. 0 means not yet saved, which makes spremi take a new
	 * number and brisi refuse.
	 */
	int w_brojracuna = 0;
	protected Ff02p01 f1;

	public Ff02p01(String[] args) {
		this(args, "s_tfakgla", "s_tfaksta", Fun.Convert("Ra~un"));
	}

	/**
	 * Shared constructor: a subclass passes in the title and the two table names.
	 */
	protected Ff02p01(String[] args, String glava, String stavke, String naziv) {
		super.setTitle(naziv + " - unos i pregled");
		f1 = this;
		p_args = args;
		this.glava = glava;
		this.stavke = stavke;
		for (String s : new String[] { "Broj", "Datum", "Valuta", "Partner", "Naziv partnera", "Ukupno" }) vnames.add(s);
		for (String s : new String[] { Fun.Convert("[ifra tro{ka"), "Tip", "Iznos", "Popust %" }) vstavke.add(s);
		jt = new JTable(_model);
		jt_stavke = new JTable(m_stavke);
		DecimalFormat cijeli = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(cijeli);
		w_sifpart.setColumns(6);
		w_ispostava = new JFormattedTextField(cijeli);
		w_ispostava.setColumns(4);
		w_vrstaprom = new JFormattedTextField(cijeli);
		w_vrstaprom.setColumns(4);
		w_avansizn = new JFormattedTextField(new DecimalFormat("#,##0.00"));
		w_avansizn.setColumns(10);
		w_broj.setEditable(false);
		// Each combo is given the field it works with and the company from args[0], and is placed
		// next to that field in the layout below.
		Tpartner_Combo Cpartner = new Tpartner_Combo(w_sifpart, 15, args[0]);
		S_Tusluge_Combo Cusluge = new S_Tusluge_Combo(w_vrstaprom, args[0]);
		// novi runs before pomrefresh, so the form starts as an unsaved document with ten blank
		// rows while the list shows the whole year, since sql_where is still blank.
		novi();
		pomrefresh();
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int yk = jt.getSelectedRow();
				// Column 0 holds the document number. No sorter is set, so the view row is the
				// model row and its text parses back to the key citaj needs.
				if (yk >= 0) citaj(Integer.parseInt(jt.getValueAt(yk, 0).toString()));
			}
		});
		wnovi = new JButton("Novi");
		wnovi.setMnemonic(KeyEvent.VK_N);
		wspremi = new JButton("Spremi");
		wspremi.setMnemonic(KeyEvent.VK_S);
		wbrisi = new JButton(Fun.Convert("Bri{i"));
		wbrisi.setMnemonic(KeyEvent.VK_B);
		JButton wtrazi = new JButton(Fun.Convert("Tra`i"));
		wtrazi.setMnemonic(KeyEvent.VK_T);
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		wstampa.setMnemonic(KeyEvent.VK_P);
		JButton wrefresh = new JButton(Fun.Convert("Osvje`i"));
		wrefresh.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wnovi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				novi();
			}
		});
		wspremi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				spremi();
			}
		});
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brisi();
			}
		});
		wtrazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					trazi();
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stampa();
			}
		});
		wrefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pomrefresh();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel z1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		z1.add(new JLabel("Broj :"));
		z1.add(w_broj);
		z1.add(new JLabel("Datum :"));
		z1.add(w_datdug);
		z1.add(new JLabel("Valuta :"));
		z1.add(w_datval);
		z1.add(new JLabel("Partner :"));
		z1.add(w_sifpart);
		z1.add(Cpartner);
		JPanel z2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		z2.add(new JLabel("Ispostava :"));
		z2.add(w_ispostava);
		z2.add(new JLabel("Vrsta prometa :"));
		z2.add(w_vrstaprom);
		z2.add(Cusluge);
		JPanel z3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		z3.add(new JLabel("Poziv na broj :"));
		z3.add(w_nasapoz1);
		z3.add(w_nasapoz2);
		z3.add(new JLabel("Avans :"));
		z3.add(w_avansizn);
		z3.add(l_ukupno);
		JPanel zaglavlje = new JPanel();
		zaglavlje.setLayout(new BoxLayout(zaglavlje, BoxLayout.Y_AXIS));
		zaglavlje.add(z1);
		zaglavlje.add(z2);
		zaglavlje.add(z3);
		JScrollPane sst = new JScrollPane(jt_stavke);
		sst.setBorder(BorderFactory.createTitledBorder("Stavke"));
		JPanel unos = new JPanel(new BorderLayout());
		unos.add(zaglavlje, BorderLayout.NORTH);
		unos.add(sst, BorderLayout.CENTER);
		JPanel sredina = new JPanel(new GridLayout(2, 1));
		sredina.add(new JScrollPane(jt));
		sredina.add(unos);
		JPanel p = new JPanel();
		for (JButton b : new JButton[] { wnovi, wspremi, wbrisi, wtrazi, wstampa, wrefresh, wizlaz }) p.add(b);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(sredina, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(1000, 700);
		Fun.center(this);
	}

	/** The search over the list (Ff02p01_2 sets sql_where). */
	protected void trazi() throws Exception {
		Ff02p01_2.main(par(), this);
	}

	/** The print of a range of numbers (Ff02p01_100). */
	protected void stampa() {
		Ff02p01_100.main(par());
	}

	protected String[] par() {
		// Thirteen slots: the first seven come from p_args and the rest start as empty strings.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		System.arraycopy(p_args, 0, par, 0, 7);
		return par;
	}

	int poduzece() {
		return Fun.Str2Int(p_args[0]);
	}

	int godina() {
		return Fun.Str2Int(p_args[4]);
	}

	/** Reads the year's documents again with the filter of the search. */
	public void pomrefresh() {
		Vector rows = new Vector();
		try {
			// The left join keeps documents whose partner row is missing, and descending order
			// puts the highest number first.
			PreparedStatement ps = IniXml.getConnection().prepareStatement("select t1.brojracuna, t1.datdug, t1.datval, t1.sifpart,"
					+ " t2.nazpart1, t1.totracun from " + glava + " t1 left join tpartner t2 on t2.poduzece = t1.poduzece"
					+ " and t2.sifpart = t1.sifpart where t1.poduzece = ? and t1.godina = ? " + sql_where
					+ " order by t1.brojracuna desc");
			ps.setInt(1, poduzece());
			ps.setInt(2, godina());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getInt("brojracuna"));
				red.add(Fun.FormatDate(rs.getDate("datdug"), "dd.MM.yyyy"));
				red.add(Fun.FormatDate(rs.getDate("datval"), "dd.MM.yyyy"));
				red.add(rs.getInt("sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				// Formatted with grouping and two decimals, so the total column holds text, not
				// numbers.
				red.add(new DecimalFormat("#,##0.00").format(rs.getDouble("totracun")));
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// Runs after a failure too, so the list then shows whatever rows were read before it.
		// setDataVector also rebuilds the columns, which is why the name column width is set again
		// each time.
		_model.setDataVector(rows, vnames);
		jt.getColumnModel().getColumn(4).setPreferredWidth(300);
	}

	/** An empty document: today's date, no number yet, ten empty item rows. */
	void novi() {
		w_brojracuna = 0;
		w_broj.setText("novi");
		w_datdug.setText(Fun.FormatDate(new java.util.Date()));
		w_datval.setText(Fun.FormatDate(Fun.myAddDays(new java.util.Date(), 15)));
		w_sifpart.setValue(Integer.valueOf(0));
		w_ispostava.setValue(Integer.valueOf(0));
		w_vrstaprom.setValue(Integer.valueOf(0));
		w_avansizn.setValue(Double.valueOf(0));
		w_nasapoz1.setText("");
		w_nasapoz2.setText("");
		l_ukupno.setText(" ");
		// Replacing the data keeps the headers. The ten rows are filled with empty strings so
		// later toString() calls on the cells never meet null.
		m_stavke.setDataVector(new Vector(), vstavke);
		for (int i = 0; i < 10; i++) m_stavke.addRow(new Object[] { "", "", "", "" });
	}

	void citaj(int broj) {
		try {
			Connection con = IniXml.getConnection();
			// The header is read first; if no row matches, the method returns and leaves the form
			// as it was.
			PreparedStatement ps = con.prepareStatement("select * from " + glava + " where poduzece = ? and godina = ? and brojracuna = ?");
			ps.setInt(1, poduzece());
			ps.setInt(2, godina());
			ps.setInt(3, broj);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				rs.close();
				ps.close();
				return;
			}
			// novi clears the form and resets w_brojracuna to 0, so the number must be set after
			// it, not before.
			novi();
			w_brojracuna = broj;
			w_broj.setText(String.valueOf(broj));
			w_datdug.setText(Fun.FormatDate(rs.getDate("datdug")));
			w_datval.setText(rs.getDate("datval") == null ? "" : Fun.FormatDate(rs.getDate("datval")));
			w_sifpart.setValue(Integer.valueOf(rs.getInt("sifpart")));
			w_ispostava.setValue(Integer.valueOf(rs.getInt("ispostava")));
			w_vrstaprom.setValue(Integer.valueOf(rs.getInt("vrstaprom")));
			w_nasapoz1.setText(Fun.myGetString(rs, "nasapoz1").trim());
			w_nasapoz2.setText(Fun.myGetString(rs, "nasapoz2").trim());
			w_avansizn.setValue(Double.valueOf(rs.getDouble("avansizn")));
			l_ukupno.setText("Ukupno: " + new DecimalFormat("#,##0.00").format(rs.getDouble("totracun")));
			rs.close();
			ps.close();
			ps = con.prepareStatement("select siftro, tiptros, iznos, popustp from " + stavke
					+ " where poduzece = ? and godina = ? and brojracuna = ? order by redbr");
			ps.setInt(1, poduzece());
			ps.setInt(2, godina());
			ps.setInt(3, broj);
			rs = ps.executeQuery();
			int i = 0;
			while (rs.next()) {
				if (i >= m_stavke.getRowCount()) m_stavke.addRow(new Object[] { "", "", "", "" });
				// Values go in as strings, like the blank rows, so ukupno and spremi parse loaded
				// and typed cells the same way. An amount of 150 shows as 150.0, and rows beyond
				// the first ten are added as needed.
				m_stavke.setValueAt(String.valueOf(rs.getInt("siftro")), i, 0);
				m_stavke.setValueAt(String.valueOf(rs.getInt("tiptros")), i, 1);
				m_stavke.setValueAt(String.valueOf(rs.getDouble("iznos")), i, 2);
				m_stavke.setValueAt(String.valueOf(rs.getDouble("popustp")), i, 3);
				i++;
			}
			rs.close();
			ps.close();
			poruka.setText(" ");
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	private static double broj(Object o) {
		// Turns a grid cell into a number: null or blank gives 0, and a comma is read as the
		// decimal point, so 12,5 gives 12.5. Text with grouping such as 1.234,50 becomes 1.234.50
		// and throws NumberFormatException, which spremi reports as a wrong amount.
		String s = o == null ? "" : o.toString().trim().replace(",", ".");
		return s.length() == 0 ? 0 : Double.parseDouble(s);
	}

	/** The document's total: the items less their discount, with the VAT of the costs that carry it. */
	double ukupno(Connection con, int vrstaprom) throws Exception {
		double ukupno = 0;
		// One statement is prepared and reused for every item row. The left join to s_tporez gives
		// a rate of 0 when the tax code has no rate row.
		PreparedStatement ps = con.prepareStatement("select t2.porez, t2.kada, t3.postpor from s_ttrosak t2"
				+ " left join s_tporez t3 on t3.poduzece = t2.poduzece and t3.siftros = t2.porez where t2.poduzece = ? and t2.siftros = ?");
		for (int i = 0; i < m_stavke.getRowCount(); i++) {
			if (m_stavke.getValueAt(i, 0).toString().trim().length() == 0) continue;
			int siftro = Fun.Str2Int(m_stavke.getValueAt(i, 0).toString());
			// Net of one line, rounded to cents: an amount of 200 with a discount of 10 gives 200
			// × 0.90 = 180.00.
			double neto = Fun.round(broj(m_stavke.getValueAt(i, 2)) * (1 - broj(m_stavke.getValueAt(i, 3)) / 100), 2);
			ukupno += neto;
			ps.setInt(1, poduzece());
			ps.setInt(2, siftro);
			ResultSet rs = ps.executeQuery();
			// VAT is added only when the cost exists, has a non-zero tax code, and its kada is 0
			// or equal to the document's vrstaprom. For vrstaprom 2 or 6, only cost codes above 95
			// qualify. At a rate of 25, the 180.00 line adds 45.00, so the total becomes 225.00.
			if (rs.next() && rs.getDouble("porez") != 0 && (rs.getInt("kada") == 0 || rs.getInt("kada") == vrstaprom)
					&& ((vrstaprom != 2 && vrstaprom != 6) || siftro > 95))
				ukupno += Fun.round(neto * rs.getDouble("postpor") / 100, 2);
			rs.close();
		}
		ps.close();
		return Fun.round(ukupno, 2);
	}

	/** Writes the document: a new one takes the year's next number; its items are written again. */
	void spremi() {
		// Set back to red on each save, since a successful save switches the message to green.
		poruka.setForeground(Color.red);
		// Ends an open cell edit so the value being typed is written to m_stavke before the grid
		// is read; without this the last entry would be lost.
		if (jt_stavke.isEditing()) jt_stavke.getCellEditor().stopCellEditing();
		// The document date is required; the due date is not checked and is written as parsed
		// below.
		java.sql.Date datum = Fun.myTo_Date(w_datdug.getText());
		if (datum == null) {
			poruka.setText(Fun.Convert("Upi{ite datum"));
			return;
		}
		int sifpart = Fun.Str2Int(w_sifpart.getText().trim());
		if (sifpart == 0) {
			poruka.setText(Fun.Convert("Upi{ite partnera"));
			return;
		}
		int stavaka = 0;
		for (int i = 0; i < m_stavke.getRowCount(); i++)
			if (m_stavke.getValueAt(i, 0).toString().trim().length() > 0) stavaka++;
		if (stavaka == 0) {
			poruka.setText(Fun.Convert("Upi{ite stavke"));
			return;
		}
		try {
			Connection con = IniXml.getConnection();
			int vrstaprom = Fun.Str2Int(w_vrstaprom.getText().trim());
			// The total is computed before any delete, so a bad amount in the grid throws here and
			// leaves the stored document untouched.
			double ukupno = ukupno(con, vrstaprom);
			PreparedStatement ps;
			if (w_brojracuna == 0) {
				// New number is the highest of the company's year plus one, or 1 for the first
				// document; with 41 stored, the new one is 42.
				ps = con.prepareStatement("select coalesce(max(brojracuna), 0) + 1 from " + glava + " where poduzece = ? and godina = ?");
				ps.setInt(1, poduzece());
				ps.setInt(2, godina());
				ResultSet rs = ps.executeQuery();
				rs.next();
				w_brojracuna = rs.getInt(1);
				rs.close();
				ps.close();
			} else {
				// An existing header is deleted and inserted again under the same number rather
				// than updated; its items are cleared next on both paths.
				ps = con.prepareStatement("delete from " + glava + " where poduzece = ? and godina = ? and brojracuna = ?");
				ps.setInt(1, poduzece());
				ps.setInt(2, godina());
				ps.setInt(3, w_brojracuna);
				ps.executeUpdate();
				ps.close();
			}
			ps = con.prepareStatement("delete from " + stavke + " where poduzece = ? and godina = ? and brojracuna = ?");
			ps.setInt(1, poduzece());
			ps.setInt(2, godina());
			ps.setInt(3, w_brojracuna);
			ps.executeUpdate();
			ps.close();
			// Moves the typed advance text into the field's value, which getValue reads below.
			// Unparsable text throws ParseException, which the generic handler reports.
			w_avansizn.commitEdit();
			ps = con.prepareStatement("insert into " + glava + " (poduzece, godina, brojracuna, datdug, datval, sifpart, ispostava, vrstaprom,"
					+ " nasapoz1, nasapoz2, totracun, avansizn) values (?,?,?,?,?,?,?,?,?,?,?,?)");
			ps.setInt(1, poduzece());
			ps.setInt(2, godina());
			ps.setInt(3, w_brojracuna);
			ps.setDate(4, datum);
			ps.setDate(5, Fun.myTo_Date(w_datval.getText()));
			ps.setInt(6, sifpart);
			ps.setInt(7, Fun.Str2Int(w_ispostava.getText().trim()));
			ps.setInt(8, vrstaprom);
			ps.setString(9, w_nasapoz1.getText().trim());
			ps.setString(10, w_nasapoz2.getText().trim());
			ps.setDouble(11, ukupno);
			ps.setDouble(12, ((Number) w_avansizn.getValue()).doubleValue());
			ps.executeUpdate();
			ps.close();
			ps = con.prepareStatement("insert into " + stavke + " (poduzece, godina, brojracuna, redbr, siftro, tiptros, iznos, popustp)"
					+ " values (?,?,?,?,?,?,?,?)");
			// redbr is renumbered 1, 2, … over non-blank rows only, so gaps in the grid close up
			// and citaj reads the items back in this order.
			int redbr = 0;
			for (int i = 0; i < m_stavke.getRowCount(); i++) {
				if (m_stavke.getValueAt(i, 0).toString().trim().length() == 0) continue;
				ps.setInt(1, poduzece());
				ps.setInt(2, godina());
				ps.setInt(3, w_brojracuna);
				ps.setInt(4, ++redbr);
				ps.setInt(5, Fun.Str2Int(m_stavke.getValueAt(i, 0).toString()));
				ps.setInt(6, Fun.Str2Int(m_stavke.getValueAt(i, 1).toString()));
				ps.setDouble(7, broj(m_stavke.getValueAt(i, 2)));
				ps.setDouble(8, broj(m_stavke.getValueAt(i, 3)));
				ps.executeUpdate();
			}
			ps.close();
			w_broj.setText(String.valueOf(w_brojracuna));
			l_ukupno.setText("Ukupno: " + new DecimalFormat("#,##0.00").format(ukupno));
			pomrefresh();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Dokument " + w_brojracuna + " spremljen");
		} catch (NumberFormatException e) {
			poruka.setText(Fun.Convert("Pogre{an iznos u stavkama"));
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	void brisi() {
		poruka.setForeground(Color.red);
		// Only a loaded or saved document can be deleted, and only after the operator confirms.
		if (w_brojracuna == 0) {
			poruka.setText(Fun.Convert("Odaberi dokument za brisanje"));
			return;
		}
		if (!Fun.DaNeDialog(null, Fun.Convert("Obrisati dokument ") + w_brojracuna + " ?")) return;
		try {
			Connection con = IniXml.getConnection();
			// Items are deleted before their header, both by company, year and number; then the
			// form is cleared and the list is read again.
			for (String t : new String[] { stavke, glava }) {
				PreparedStatement ps = con.prepareStatement("delete from " + t + " where poduzece = ? and godina = ? and brojracuna = ?");
				ps.setInt(1, poduzece());
				ps.setInt(2, godina());
				ps.setInt(3, w_brojracuna);
				ps.executeUpdate();
				ps.close();
			}
			novi();
			pomrefresh();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	public static void main(String[] args) {
		try {
			new Ff02p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
