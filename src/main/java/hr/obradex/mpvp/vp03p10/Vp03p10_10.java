/*
 * Edits the price and discount items of one contract, identified by company, partner, warehouse
 * and validity date taken from args. kljuc binds those four values as parameters 1-4, and the
 * delete and select statements use it. citaj_podatke reloads the table after each change. Clicking
 * a row copies its values into the input fields, so upis can write over that item. upis replaces
 * an article's item by deleting and then inserting it.
 */
package hr.obradex.mpvp.vp03p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Stavke ugovora: cijene i rabati artikala ugovora partnera za skladi{te i datum va`enja
 * (tugosta). Upis ili ispravak stavke artikla, brisanje, i prihvat stavaka iz drugog ugovora
 * (Vp03p10_14, koji zatim zove citaj_podatke).
 *
 * args: 0-6 sesija, 7 skladi{te, 8 partner, 9 datum va`enja (dd.MM.yyyy).
 */
public class Vp03p10_10 extends MyJFrame {

	public String w_prghelp = "Vp03p10_10";
	public Connection con;
	public String[] p_args;
	/**
	 * Parsed once in the constructor, and used by every statement.
	 */
	public int p_sifskla, p_sifpart;
	/**
	 * Parsed from the dd.MM.yyyy text that the contract list passes in slot 9.
	 */
	public java.sql.Date p_datvaz;

	public JLabel poruka = new JLabel(" ");
	public JTable jt;
	Vector vnames = new Vector();
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};
	public JTextField w_sifart = new JTextField(8);
	public JTextField w_cijena = new JTextField(10);
	public JTextField w_rabat = new JTextField("0", 6);
	public JTextField w_nazcije = new JTextField(20);

	public Vp03p10_10(String[] args) {
		p_args = args;
		p_sifskla = Fun.Str2Int(args[7]);
		p_sifpart = Fun.Str2Int(args[8]);
		p_datvaz = Fun.myTo_Date(args[9]);
		con = IniXml.getConnection();
		// naziv needs con and p_sifpart, so both are set before the title is built.
		setTitle(Fun.Convert("Stavke ugovora - partner " + p_sifpart + " " + naziv() + ", skladi{te " + p_sifskla + ", od " + args[9].trim()));
		setSize(760, 480);
		Fun.center(this);
		for (String s : new String[] { "Artikl", "Naziv artikla", "Cijena", "Rabat %", "Naziv cijene" }) vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		// Fills the table once jt exists, before the mouse listener is attached.
		citaj_podatke();
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0) return;
				// Cells hold formatted text, so the fields receive strings such as "12.50". upis
				// parses these back, accepting a comma as the decimal sign.
				w_sifart.setText(jt.getValueAt(yk, 0).toString());
				w_cijena.setText(jt.getValueAt(yk, 2).toString());
				w_rabat.setText(jt.getValueAt(yk, 3).toString());
				w_nazcije.setText(jt.getValueAt(yk, 4).toString());
			}
		});
		JPanel unos = new JPanel(new GridLayout(2, 4, 4, 2));
		for (String s : new String[] { "Artikl", "Cijena", "Rabat %", "Naziv cijene" }) unos.add(new JLabel(Fun.Convert(s)));
		unos.add(w_sifart);
		unos.add(w_cijena);
		unos.add(w_rabat);
		unos.add(w_nazcije);
		JButton wupis = new JButton("Upis");
		wupis.setMnemonic(KeyEvent.VK_U);
		JButton wbrisi = new JButton("Brisanje");
		wbrisi.setMnemonic(KeyEvent.VK_B);
		JButton wprihvat = new JButton("Prihvat iz ugovora");
		wprihvat.setMnemonic(KeyEvent.VK_P);
		wupis.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upis();
			}
		});
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brisi();
			}
		});
		wprihvat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The child window gets a copy of the args, so it cannot change this window's
				// p_args.
				Vp03p10_14.main(p_args.clone(), Vp03p10_10.this);
			}
		});
		JPanel p = new JPanel();
		p.add(wupis);
		p.add(wbrisi);
		p.add(wprihvat);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(unos, BorderLayout.NORTH);
		dolje.add(poruka, BorderLayout.CENTER);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
	}

	/**
	 * Returns an empty string when the partner is missing or the query fails.
	 */
	private String naziv() {
		try {
			PreparedStatement ps = con.prepareStatement("select nazpart1 from tpartner where poduzece = ? and sifpart = ?");
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ps.setInt(2, p_sifpart);
			ResultSet rs = ps.executeQuery();
			String s = rs.next() ? Fun.myGetString(rs, 1).trim() : "";
			rs.close();
			ps.close();
			return s;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The SQL must list placeholders for poduzece, sifpart, sifskla and datvaz as 1-4 in that
	 * order. Callers bind any further placeholders themselves.
	 */
	private PreparedStatement kljuc(String sql) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setInt(1, Fun.Str2Int(p_args[0]));
		ps.setInt(2, p_sifpart);
		ps.setInt(3, p_sifskla);
		ps.setDate(4, p_datvaz);
		return ps;
	}

	/**
	 * Checks in order: both numbers parse, the article code is nonzero, then the article exists in
	 * tartikli. The first failing check sets the message and stops.
	 */
	private void upis() {
		poruka.setForeground(Color.red);
		int sifart = Fun.Str2Int(w_sifart.getText());
		double cijena, rabat;
		try {
			// A comma is read as the decimal sign, so "12,5" becomes 12.5. An empty price throws
			// NumberFormatException and shows the message.
			cijena = Double.parseDouble(w_cijena.getText().trim().replace(',', '.'));
			// A blank discount counts as 0.
			rabat = w_rabat.getText().trim().length() == 0 ? 0 : Double.parseDouble(w_rabat.getText().trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			poruka.setText(Fun.Convert("Upi{i cijenu i rabat kao brojeve"));
			return;
		}
		// A Str2Int result of 0 is treated as no article code entered.
		if (sifart == 0) {
			poruka.setText(Fun.Convert("Upi{i {ifru artikla"));
			return;
		}
		try {
			PreparedStatement ps = con.prepareStatement("select count(*) from tartikli where poduzece = ? and sifart = ?");
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ps.setInt(2, sifart);
			ResultSet rs = ps.executeQuery();
			rs.next();
			boolean ima = rs.getInt(1) > 0;
			rs.close();
			ps.close();
			if (!ima) {
				poruka.setText(Fun.Convert("Nema artikla " + sifart));
				return;
			}
			// Deleting any existing row for this article first means the insert acts as a replace,
			// leaving one item per article per contract.
			ps = kljuc("delete from tugosta where poduzece = ? and sifpart = ? and sifskla = ? and datvaz = ? and sifart = ?");
			ps.setInt(5, sifart);
			ps.executeUpdate();
			ps.close();
			// The column order here puts datvaz third, unlike kljuc's order, so every parameter is
			// bound by hand.
			ps = con.prepareStatement("insert into tugosta (poduzece, sifpart, datvaz, sifskla, sifart, cijena, rabat, nazcije) values (?,?,?,?,?,?,?,?)");
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ps.setInt(2, p_sifpart);
			ps.setDate(3, p_datvaz);
			ps.setInt(4, p_sifskla);
			ps.setInt(5, sifart);
			ps.setDouble(6, cijena);
			ps.setDouble(7, rabat);
			ps.setString(8, w_nazcije.getText().trim());
			ps.executeUpdate();
			ps.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci upisani");
			// Reloads the table, so the new or changed item appears in article order.
			citaj_podatke();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	private void brisi() {
		int yk = jt.getSelectedRow();
		if (yk < 0) {
			poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
			return;
		}
		try {
			PreparedStatement ps = kljuc("delete from tugosta where poduzece = ? and sifpart = ? and sifskla = ? and datvaz = ? and sifart = ?");
			// The article code comes from column 0 of the selected row.
			ps.setInt(5, Fun.Str2Int(jt.getValueAt(yk, 0).toString()));
			ps.executeUpdate();
			ps.close();
			citaj_podatke();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	/** U~itava stavke ugovora u listu. */
	public void citaj_podatke() {
		Vector rows = new Vector();
		try {
			// The left join keeps items whose article has no tartikli row. Rows come back ordered
			// by article code.
			PreparedStatement ps = kljuc("select s.sifart, a.nazart, s.cijena, s.rabat, s.nazcije from tugosta s left join tartikli a on a.poduzece = s.poduzece and a.sifart = s.sifart"
					+ " where s.poduzece = ? and s.sifpart = ? and s.sifskla = ? and s.datvaz = ? order by s.sifart");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getInt("sifart"));
				red.add(Fun.myGetString(rs, "nazart").trim());
				red.add(Fun.FormatDouble(rs.getDouble("cijena"), "0.00"));
				red.add(Fun.FormatDouble(rs.getDouble("rabat"), "0.00"));
				red.add(Fun.myGetString(rs, "nazcije").trim());
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// setDataVector rebuilds the table columns, so the widths are set again on each load.
		_model.setDataVector(rows, vnames);
		int[] w = { 70, 280, 90, 70, 200 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		try {
			// The options are loaded before the constructor calls IniXml.getConnection.
			IniXml.IniXml();
			new Vp03p10_10(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
