/*
 * Manages one partner's services: the regular (tstdevent) and occasional (tspeevent) rows shown
 * together, adding a row priced from tfartikli, and deleting the selected row. The company
 * (args[0]) and the partner (args[7]) key every query. pomrefresh reads both tables into one model
 * and tags each row "R" or "P" in column 0, with its redbr in column 1. brisi uses those two
 * columns to pick the table and the row, and dodaj uses tablica on the combo text to choose where
 * to insert. Dates read from the database go through okreni_datum for display.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Usluge korisnika args[7]: redovne (tstdevent, zara~unavaju se za razdoblje od datuma do datuma,
 * do datuma prazan dok traju) i povremene (tspeevent, jednom s datumom usluge), koje automatska
 * obrada (Fd01p02, Fd01p03) fakturira; artikl se ~ita iz {ifarnika usluga (tfartikli, oj 1).
 */
public class Fd01p01_1 extends MyJFrame {

	public String w_prghelp = "Fd01p01_1";
	String[] p_args;
	/**
	 * Partner code, parsed once from args[7] and used as sifpart in every query.
	 */
	int w_sifpart;
	public JTable jt;
	/**
	 * tablica looks only at the first letter of the chosen item, so Redovna maps to tstdevent and
	 * Povremena to tspeevent.
	 */
	public JComboBox<String> w_vrsta = new JComboBox<String>(new String[] { "Redovna", "Povremena" });
	public JFormattedTextField w_sifart, w_kolicina;
	public JTextField w_datum_od = new JTextField(10), w_datum_do = new JTextField(10);
	public JLabel poruka = new JLabel(" ");
	public JButton wdodaj, wbrisi;
	Vector vnames = new Vector();
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	/** A date turned round: yyyy-MM-dd (as the database gives it) to dd.MM.yyyy, and back; empty stays empty. */
	public static String okreni_datum(String datum) {
		String d = datum == null ? "" : datum.trim();
		// The day comes from characters 8–9, the month from 5–6 and the year from 0–3; anything
		// after the tenth character, such as a time part, is dropped.
		if (d.matches("\\d{4}-\\d{2}-\\d{2}.*")) return d.substring(8, 10) + "." + d.substring(5, 7) + "." + d.substring(0, 4);
		// Accepts '.', '/' or '-' as separators; a string matching neither pattern comes back
		// trimmed.
		if (d.matches("\\d{2}[./-]\\d{2}[./-]\\d{4}")) return d.substring(6, 10) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2);
		return d;
	}

	public Fd01p01_1(String[] args) {
		super.setTitle("Usluge korisnika " + args[7]);
		p_args = args;
		w_sifpart = Fun.Str2Int(args[7]);
		for (String s : new String[] { "Vrsta", "Red.br.", "[ifra", "Naziv usluge", "JM", "Koli~ina", "Cijena", "PDV", "Od datuma", "Do datuma" })
			vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		// Integer-only pattern for the article code; the quantity below allows up to three
		// decimals and starts at 1.
		w_sifart = new JFormattedTextField(new DecimalFormat("#####0"));
		w_sifart.setColumns(6);
		w_kolicina = new JFormattedTextField(new DecimalFormat("#,##0.###"));
		w_kolicina.setValue(Double.valueOf(1));
		w_kolicina.setColumns(6);
		// Defaults to today in Fun.FormatDate's format, which dodaj reads back with Fun.myTo_Date.
		w_datum_od.setText(Fun.FormatDate(new java.util.Date()));
		pomrefresh();
		wdodaj = new JButton("Dodaj");
		wdodaj.setMnemonic(KeyEvent.VK_D);
		wbrisi = new JButton(Fun.Convert("Bri{i"));
		wbrisi.setMnemonic(KeyEvent.VK_B);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wdodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dodaj();
			}
		});
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brisi();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel unos = new JPanel(new FlowLayout(FlowLayout.LEFT));
		unos.add(w_vrsta);
		unos.add(new JLabel(Fun.Convert("Usluga :")));
		unos.add(w_sifart);
		unos.add(new JLabel(Fun.Convert("Koli~ina :")));
		unos.add(w_kolicina);
		unos.add(new JLabel("Od :"));
		unos.add(w_datum_od);
		unos.add(new JLabel("Do :"));
		unos.add(w_datum_do);
		JPanel p = new JPanel();
		p.add(wdodaj);
		p.add(wbrisi);
		p.add(wizlaz);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel();
		dolje.setLayout(new BoxLayout(dolje, BoxLayout.Y_AXIS));
		dolje.add(unos);
		dolje.add(poruka);
		dolje.add(p);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(900, 450);
		Fun.center(this);
	}

	/**
	 * Any value not starting with "R", including the "P" tag from column 0, maps to tspeevent.
	 */
	String tablica(String vrsta) {
		return vrsta.startsWith("R") ? "tstdevent" : "tspeevent";
	}

	public void pomrefresh() {
		Vector rows = new Vector();
		try {
			// Regular rows come first, then occasional ones, each ordered by redbr. redbr is
			// numbered per table, so the same number can occur in both and only column 0 tells the
			// rows apart.
			for (String t : new String[] { "tstdevent", "tspeevent" }) {
				PreparedStatement ps = IniXml.getConnection().prepareStatement("select redbr, sifart, nazart, jm, kolicina, cijena, pdv, datum_od, datum_do"
						+ " from " + t + " where poduzece = ? and sifpart = ? order by redbr");
				ps.setInt(1, Fun.Str2Int(p_args[0]));
				ps.setInt(2, w_sifpart);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					Vector red = new Vector();
					red.add(t.equals("tstdevent") ? "R" : "P");
					red.add(rs.getInt("redbr"));
					red.add(rs.getInt("sifart"));
					red.add(Fun.myGetString(rs, "nazart").trim());
					red.add(Fun.myGetString(rs, "jm").trim());
					red.add(rs.getDouble("kolicina"));
					red.add(rs.getDouble("cijena"));
					red.add(rs.getDouble("pdv"));
					red.add(okreni_datum(Fun.myGetString(rs, "datum_od")));
					red.add(okreni_datum(Fun.myGetString(rs, "datum_do")));
					rows.add(red);
				}
				rs.close();
				ps.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		_model.setDataVector(rows, vnames);
		int[] w = { 40, 50, 60, 250, 40, 70, 80, 50, 80, 80 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	/** Adds the service from the article list to the user's regular or occasional services. */
	void dodaj() {
		poruka.setForeground(Color.red);
		int sifart = Fun.Str2Int(w_sifart.getText().trim());
		java.sql.Date od = Fun.myTo_Date(w_datum_od.getText());
		java.sql.Date dO = Fun.myTo_Date(w_datum_do.getText());
		if (od == null) {
			poruka.setText(Fun.Convert("Upi{ite datum od"));
			return;
		}
		if (w_datum_do.getText().trim().length() > 0 && (dO == null || dO.before(od))) {
			poruka.setText(Fun.Convert("Datum do je pogre{an"));
			return;
		}
		try {
			Connection con = IniXml.getConnection();
			// Name, unit, price and tax are copied from the article (org. unit 1) into the service
			// row when it is added.
			PreparedStatement ps = con.prepareStatement("select nazart, jm, cijena, porez from tfartikli where poduzece = ? and oj = 1 and sifart = ?");
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ps.setInt(2, sifart);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				rs.close();
				ps.close();
				poruka.setText(Fun.Convert("Usluga ") + sifart + Fun.Convert(" ne postoji"));
				return;
			}
			String nazart = Fun.myGetString(rs, "nazart").trim(), jm = Fun.myGetString(rs, "jm").trim();
			double cijena = rs.getDouble("cijena"), porez = rs.getDouble("porez");
			rs.close();
			ps.close();
			String t = tablica(w_vrsta.getSelectedItem().toString());
			// redbr is the highest redbr of this company and partner in the chosen table plus one,
			// so the first service gets 1. Parameters 3 and 4 repeat company and partner for that
			// subquery.
			ps = con.prepareStatement("insert into " + t + " (poduzece, sifpart, redbr, sifart, nazart, jm, kolicina, cijena, pdv, datum_od, datum_do)"
					+ " values (?, ?, (select coalesce(max(redbr), 0) + 1 from " + t + " where poduzece = ? and sifpart = ?), ?, ?, ?, ?, ?, ?, ?, ?)");
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ps.setInt(2, w_sifpart);
			ps.setInt(3, Fun.Str2Int(p_args[0]));
			ps.setInt(4, w_sifpart);
			ps.setInt(5, sifart);
			ps.setString(6, nazart);
			ps.setString(7, jm);
			// Pushes the typed text into the value first; unparseable text throws ParseException,
			// which the catch shows, and nothing is inserted.
			w_kolicina.commitEdit();
			ps.setDouble(8, ((Number) w_kolicina.getValue()).doubleValue());
			ps.setDouble(9, cijena);
			// The article's porez goes into the pdv column.
			ps.setDouble(10, porez);
			ps.setDate(11, od);
			ps.setDate(12, dO);
			ps.executeUpdate();
			ps.close();
			pomrefresh();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Usluga dodana"));
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	void brisi() {
		int yk = jt.getSelectedRow();
		if (yk < 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj uslugu za brisanje"));
			return;
		}
		try {
			// The table comes from the row's "R"/"P" tag, and redbr from column 1, an Integer in
			// the model, parsed back from its text.
			PreparedStatement ps = IniXml.getConnection().prepareStatement("delete from " + tablica(jt.getValueAt(yk, 0).toString())
					+ " where poduzece = ? and sifpart = ? and redbr = ?");
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ps.setInt(2, w_sifpart);
			ps.setInt(3, Integer.parseInt(jt.getValueAt(yk, 1).toString()));
			ps.executeUpdate();
			ps.close();
			pomrefresh();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	public static void main(String[] args) {
		try {
			new Fd01p01_1(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
