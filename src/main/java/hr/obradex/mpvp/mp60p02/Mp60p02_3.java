/*
 * Edits one shop list written by hand. The constructor builds the header fields, the item fields
 * and the item table, and then citaj loads the header of an existing list. refresh fills the table
 * from t_tliste_sta joined to tartikli. Every item insert or delete is keyed on the company, the
 * shop and w_broj_liste. For that reason a new list is saved through spremi_listu before its first
 * item or an issue-slip import, so that it has a number. Each change ends with refresh, and
 * closing the window makes the calling list reload through pomrefresh.
 */
package hr.obradex.mpvp.mp60p02;

import hr.obradex.mpvp.mp60p12.Mp60p12;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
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
 * A list of the shop written by hand: its header (t_tliste_gla: the number, args[8], 0 for a new
 * one; the date, the kind, the partner, a description) and its items (t_tliste_sta: the article,
 * the quantity, the price). Prihvat izdatnice (Mp60p12) takes the items of an issue slip of the
 * partner's warehouse to this shop (ins_izdatnica). The calling list is refreshed on close.
 */
public class Mp60p02_3 extends MyJFrame {

	public String w_prghelp = "Mp60p02_3";
	public Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * Stays 0 until spremi_listu inserts the header; every query pairs this value with the company
	 * and the shop.
	 */
	public int w_broj_liste = 0;

	Mp60p02_2 parent;
	/**
	 * Holds this frame so the anonymous listeners can pass it to Mp60p12.main, which later calls
	 * ins_izdatnica on it.
	 */
	Mp60p02_3 f1;
	/**
	 * The session array of the caller: [0] to [6] are the company, level, warehouse, shop, year,
	 * status and operator, [8] is the list number and [9] is the starting list kind; it is handed
	 * unchanged to Mp60p12.
	 */
	String[] args;
	protected JLabel poruka;
	public JTable jt;
	DefaultTableModel _model;
	/**
	 * Kept so that refresh can reset the model with setDataVector without losing the column
	 * headers.
	 */
	Vector vnames = new Vector();

	public JFormattedTextField w_datum;
	public JFormattedTextField w_sifra;
	/** The partner of the list: for an issue slip, the warehouse it comes from. */
	public JFormattedTextField w_sifpart;
	public JTextField w_opis;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_cijena;

	public Mp60p02_3(String[] a, Mp60p02_2 prnt) {
		args = a;
		parent = prnt;
		f1 = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_broj_liste = Fun.Str2Int(args[8]);
		super.setTitle(Fun.Convert("Lista ") + (w_broj_liste == 0 ? Fun.Convert("- nova") : String.valueOf(w_broj_liste)));
		con = IniXml.getConnection();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// The parent is optional, and any error while refreshing it is swallowed so
					// the window still closes.
					if (parent != null) parent.pomrefresh();
				} catch (Exception e1) {
				}
			}
		});

		DecimalFormat f_sifra = new DecimalFormat("#########0");
		w_datum = new JFormattedTextField(new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy")));
		w_datum.setValue(new Date());
		w_sifra = new JFormattedTextField(f_sifra);
		// The list kind starts from args[9]; for an existing list citaj overwrites it with the
		// stored value.
		w_sifra.setValue(new Integer(Fun.Str2Int(args[9])));
		w_sifpart = new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer(0));
		w_opis = new JTextField(30);
		w_sifart = new JFormattedTextField(f_sifra);
		w_sifart.setValue(new Integer(0));
		w_kolicina = new JFormattedTextField(new DecimalFormat("#######0.000"));
		w_kolicina.setValue(new Double(0));
		w_cijena = new JFormattedTextField(new DecimalFormat("#######0.00"));
		w_cijena.setValue(new Double(0));

		String[] naslovi = { "R.br.", "Artikl", "Naziv", "Koli~ina", "Cijena" };
		for (int i = 0; i < naslovi.length; i++)
			vnames.add(Fun.Convert(naslovi[i]));
		_model = new DefaultTableModel(new Vector(), vnames);
		jt = new JTable(_model);

		JPanel glava = new JPanel(new GridLayout(0, 4, 4, 2));
		glava.setBorder(BorderFactory.createTitledBorder(Fun.Convert("Lista")));
		glava.add(new JLabel(Fun.Convert("Datum")));
		glava.add(w_datum);
		glava.add(new JLabel(Fun.Convert("Tip liste")));
		glava.add(w_sifra);
		glava.add(new JLabel(Fun.Convert("Partner / skladi{te")));
		glava.add(w_sifpart);
		glava.add(new JLabel(Fun.Convert("Opis")));
		glava.add(w_opis);
		JPanel stavka = new JPanel(new GridLayout(0, 6, 4, 2));
		stavka.setBorder(BorderFactory.createTitledBorder(Fun.Convert("Stavka")));
		stavka.add(new JLabel(Fun.Convert("Artikl")));
		stavka.add(w_sifart);
		stavka.add(new JLabel(Fun.Convert("Koli~ina")));
		stavka.add(w_kolicina);
		stavka.add(new JLabel(Fun.Convert("Cijena")));
		stavka.add(w_cijena);

		JButton JB_glava = new JButton(Fun.Convert("Spremi listu"));
		JButton JB_stavka = new JButton(Fun.Convert("Dodaj stavku"));
		JButton JB_brisi = new JButton(Fun.Convert("Bri{i stavku"));
		JButton JB_izdatnica = new JButton(Fun.Convert("Prihvat izdatnice"));
		JB_glava.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				spremi_listu();
			}
		});
		JB_stavka.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dodaj_stavku();
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				// Deletes by the row number shown in column 0 (redbr), not by the table index, so
				// gaps left by earlier deletes do not matter.
				if (yk >= 0) brisi_stavku(Fun.Str2Int(jt.getValueAt(yk, 0).toString()));
			}
		});
		JB_izdatnica.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A new list is saved first so the import has a list number to write to; if the
				// save fails, its message stays in poruka and nothing is opened.
				if (w_broj_liste == 0 && !spremi_listu()) return;
				try {
					Mp60p12.main(args, f1);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel gumbi = new JPanel();
		gumbi.add(JB_glava);
		gumbi.add(JB_stavka);
		gumbi.add(JB_brisi);
		gumbi.add(JB_izdatnica);
		JPanel gore = new JPanel(new BorderLayout());
		gore.add(glava, BorderLayout.NORTH);
		gore.add(stavka, BorderLayout.SOUTH);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		setSize(760, 560);
		Fun.center(this);
		// Loading comes last because citaj writes into the fields and the model created above.
		citaj();
	}

	int poduzece() {
		// Integer.parseInt throws NumberFormatException on a value that is not a whole number;
		// every query method catches it together with its SQL errors.
		return Integer.parseInt(w_poduzece.trim());
	}

	int trgovina() {
		return Integer.parseInt(w_trgovina.trim());
	}

	/** Reads the header and the items of the list. */
	void citaj() {
		// A new list has no rows yet, so the empty table and the default field values stay.
		if (w_broj_liste == 0) return;
		try {
			PreparedStatement stmt = con.prepareStatement("select datum, sifra, sifpart, opis from t_tliste_gla"
					+ " where poduzece = ? and siftrg = ? and broj_liste = ?");
			stmt.setInt(1, poduzece());
			stmt.setInt(2, trgovina());
			stmt.setInt(3, w_broj_liste);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				// If the stored date is missing, the field keeps today's date set by the
				// constructor.
				if (rs.getDate("datum") != null) w_datum.setValue(rs.getDate("datum"));
				w_sifra.setValue(new Integer(Fun.myGetInt(rs, "sifra")));
				w_sifpart.setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
				w_opis.setText(Fun.myGetString(rs, "opis").trim());
			}
			rs.close();
			stmt.close();
			// Items are read only when the header query succeeded; an exception above skips them
			// and only prints the trace.
			refresh();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
	}

	public void refresh() {
		Vector rows = new Vector();
		try {
			// The left join keeps items whose article has no tartikli row, and redbr ordering
			// shows them in the order they were added.
			PreparedStatement stmt = con.prepareStatement("select s.redbr, s.sifart, a.nazart, s.kolicina, s.cijena from t_tliste_sta s"
					+ " left join tartikli a on a.poduzece = s.poduzece and a.sifart = s.sifart"
					+ " where s.poduzece = ? and s.siftrg = ? and s.broj_liste = ? order by s.redbr");
			stmt.setInt(1, poduzece());
			stmt.setInt(2, trgovina());
			stmt.setInt(3, w_broj_liste);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(String.valueOf(Fun.myGetInt(rs, "redbr")));
				red.add(String.valueOf(Fun.myGetInt(rs, "sifart")));
				red.add(Fun.myGetString(rs, "nazart").trim());
				red.add(String.valueOf(Fun.myGetDouble(rs, "kolicina")));
				red.add(String.valueOf(Fun.myGetDouble(rs, "cijena")));
				rows.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// The model is reset even after a failed query, which leaves an empty table rather than
		// the old rows.
		_model.setDataVector(rows, vnames);
	}

	/** Writes the header; a new list takes the shop's next number. */
	public boolean spremi_listu() {
		poruka.setForeground(Color.red);
		// The date is parsed from the field text rather than from its committed value, so an edit
		// still being typed is checked too.
		Date datum = Fun.Str2DateOrNull(w_datum.getText().trim(), IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		if (datum == null) {
			poruka.setText(Fun.Convert("Neispravan datum !!! "));
			return false;
		}
		try {
			PreparedStatement stmt;
			if (w_broj_liste == 0) {
				// The new number is the shop's highest list number plus one, and 1 for its first
				// list; for example, lists 1, 2 and 5 give 6.
				stmt = con.prepareStatement("select coalesce(max(broj_liste), 0) + 1 from t_tliste_gla where poduzece = ? and siftrg = ?");
				stmt.setInt(1, poduzece());
				stmt.setInt(2, trgovina());
				ResultSet rs = stmt.executeQuery();
				rs.next();
				w_broj_liste = rs.getInt(1);
				rs.close();
				stmt.close();
				// The insert and the update take their first eight parameters in the same order,
				// so the setters below serve both; status, tip_obrade and brdok start at 0.
				stmt = con.prepareStatement("insert into t_tliste_gla (datum, sifra, sifpart, opis, operater, poduzece, siftrg, broj_liste,"
						+ " status, tip_obrade, brdok) values (?,?,?,?,?,?,?,?,0,0,0)");
			} else {
				stmt = con.prepareStatement("update t_tliste_gla set datum = ?, sifra = ?, sifpart = ?, opis = ?, operater = ?"
						+ " where poduzece = ? and siftrg = ? and broj_liste = ?");
			}
			stmt.setDate(1, new java.sql.Date(datum.getTime()));
			stmt.setInt(2, Fun.Str2Int(w_sifra.getText()));
			stmt.setInt(3, Fun.Str2Int(w_sifpart.getText()));
			Fun.safeSetString(stmt, 4, w_opis.getText().trim(), 100);
			Fun.safeSetString(stmt, 5, w_operater.trim(), 50);
			stmt.setInt(6, poduzece());
			stmt.setInt(7, trgovina());
			stmt.setInt(8, w_broj_liste);
			stmt.executeUpdate();
			stmt.close();
			// The title now shows the assigned number in place of "nova".
			setTitle(Fun.Convert("Lista ") + w_broj_liste);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Lista spremljena"));
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(this, sqle.getMessage());
			return false;
		}
	}

	int novi_redbr() throws Exception {
		// Row numbers follow the same rule as list numbers: the highest in this list plus one,
		// starting at 1.
		PreparedStatement stmt = con.prepareStatement("select coalesce(max(redbr), 0) + 1 from t_tliste_sta where poduzece = ? and siftrg = ? and broj_liste = ?");
		stmt.setInt(1, poduzece());
		stmt.setInt(2, trgovina());
		stmt.setInt(3, w_broj_liste);
		ResultSet rs = stmt.executeQuery();
		rs.next();
		int r = rs.getInt(1);
		rs.close();
		stmt.close();
		return r;
	}

	void upisi_stavku(int sifart, double kolicina, double cijena) throws Exception {
		PreparedStatement stmt = con.prepareStatement("insert into t_tliste_sta (poduzece, siftrg, broj_liste, redbr, sifart, barcode,"
				+ " kolicina, kolicina_doc, cijena, operater, status, brdok, sifra) values (?,?,?,?,?,'',?,0,?,?,0,0,?)");
		stmt.setInt(1, poduzece());
		stmt.setInt(2, trgovina());
		stmt.setInt(3, w_broj_liste);
		// novi_redbr runs while the insert is being prepared, so each item takes the number after
		// the current last one.
		stmt.setInt(4, novi_redbr());
		stmt.setInt(5, sifart);
		stmt.setDouble(6, kolicina);
		stmt.setDouble(7, cijena);
		Fun.safeSetString(stmt, 8, w_operater.trim(), 50);
		// The list kind from w_sifra is also stored on every item.
		stmt.setInt(9, Fun.Str2Int(w_sifra.getText()));
		stmt.executeUpdate();
		stmt.close();
	}

	/** Adds the item; the article must exist and the quantity must not be 0. */
	public boolean dodaj_stavku() {
		poruka.setForeground(Color.red);
		try {
			// A new list is saved before its first item so the item can reference w_broj_liste.
			if (w_broj_liste == 0 && !spremi_listu()) return false;
			int sifart = Fun.Str2Int(w_sifart.getText());
			PreparedStatement stmt = con.prepareStatement("select 1 from tartikli where poduzece = ? and sifart = ?");
			stmt.setInt(1, poduzece());
			stmt.setInt(2, sifart);
			ResultSet rs = stmt.executeQuery();
			boolean ima = rs.next();
			rs.close();
			stmt.close();
			if (!ima) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikl ne postoji !!! "));
				w_sifart.requestFocus();
				return false;
			}
			// commitEdit moves the typed text into the value and throws ParseException when the
			// text does not parse, which ends in the error dialog.
			w_kolicina.commitEdit();
			w_cijena.commitEdit();
			double kolicina = ((Number) w_kolicina.getValue()).doubleValue();
			// Only a zero quantity is refused; negative quantities and a zero price are accepted.
			if (kolicina == 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Unos koli~ine je obavezan !!! "));
				w_kolicina.requestFocus();
				return false;
			}
			upisi_stavku(sifart, kolicina, ((Number) w_cijena.getValue()).doubleValue());
			refresh();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Stavka dodana"));
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(this, sqle.getMessage());
			return false;
		}
	}

	boolean brisi_stavku(int redbr) {
		try {
			PreparedStatement stmt = con.prepareStatement("delete from t_tliste_sta where poduzece = ? and siftrg = ? and broj_liste = ? and redbr = ?");
			stmt.setInt(1, poduzece());
			stmt.setInt(2, trgovina());
			stmt.setInt(3, w_broj_liste);
			stmt.setInt(4, redbr);
			stmt.executeUpdate();
			stmt.close();
			refresh();
			return true;
		} catch (Exception sqle) {
			Fun.ErrDialog(this, sqle.getMessage());
			return false;
		}
	}

	/**
	 * Takes the items of the issue slip of the partner's warehouse (tizdsta_vp of the year) into
	 * the list, at their quantities and wholesale prices. Mp60p12 calls it once the slip is checked.
	 */
	public boolean ins_izdatnica(String brojizd) {
		try {
			// Reads the slip of warehouse w_sifpart for the session year in slip-line order
			// (brstaiz), so the partner field must hold the source warehouse before the import.
			PreparedStatement stmt = con.prepareStatement("select sifart, kolizl, vpcije from tizdsta_vp"
					+ " where poduzece = ? and godizd = ? and sifskla = ? and brojizd = ? order by brstaiz");
			stmt.setInt(1, poduzece());
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt.setInt(3, Fun.Str2Int(w_sifpart.getText()));
			stmt.setInt(4, Fun.Str2Int(brojizd));
			ResultSet rs = stmt.executeQuery();
			int n = 0;
			while (rs.next()) {
				// Each slip line becomes one list item with the next row number; if a write fails
				// part way, the items written before it remain and the error dialog replaces the
				// count.
				upisi_stavku(Fun.myGetInt(rs, "sifart"), Fun.myGetDouble(rs, "kolizl"), Fun.myGetDouble(rs, "vpcije"));
				n++;
			}
			rs.close();
			stmt.close();
			refresh();
			poruka.setForeground(Color.green.darker());
			// n counts the lines written, and 0 means the slip had no lines for this warehouse and
			// year.
			poruka.setText(Fun.Convert("Prihva}eno stavaka: ") + n);
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(this, sqle.getMessage());
			return false;
		}
	}

	/**
	 * Indices [8] and [9] are read, so args must have at least ten entries.
	 */
	public static void main(String[] args, Mp60p02_2 parent) {
		try {
			Mp60p02_3 frm = new Mp60p02_3(args, parent);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
