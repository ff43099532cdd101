/*
 * Edits the exchange-rate rows of ttecaj for the company, with the table and the input form in one
 * window. pomrefresh shows the newest 500 rows, with the currency mark taken from tvalute.
 * Clicking a row copies it into the eight fields through prenesi. Adding and editing run ctrl_unos
 * first, then zapisi, which checks whether the key exists and inserts or updates. Deleting copies
 * the selected row into the fields, asks for confirmation and deletes by the same key. The key is
 * company, list number, list date and currency code, and kljuc binds it the same way for every
 * statement. Printing hands the list number and date to Vp01p01_5.
 */
package hr.obradex.mpvp.vp01p02;

import hr.obradex.mpvp.vp01p01.Vp01p01_5;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Te~ajna lista: te~ajevi valuta po broju i datumu liste (ttecaj). Unos, ispravak i brisanje
 * te~aja odabrane valute; {tampa liste kroz Vp01p01_5.
 */
public class Vp01p02 extends MyJFrame {

	public String w_prghelp = "Vp01p02";
	public String helpDirectory = "";
	public Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	public JLabel poruka = new JLabel(" ");
	public JTable jt;
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};
	Vector vnames = new Vector();

	/**
	 * The order of the fields in polja must match the form labels and the column map in prenesi.
	 */
	public JTextField w_brojliste = new JTextField(6);
	public JTextField w_datumliste = new JTextField(10);
	public JTextField w_sifval = new JTextField(5);
	public JTextField w_kupzaefe = new JTextField(12);
	public JTextField w_srednji = new JTextField(12);
	public JTextField w_prodajni = new JTextField(12);
	public JTextField w_kupzacek = new JTextField(12);
	public JTextField w_kupzaefptt = new JTextField(12);

	/**
	 * Needs at least seven args; fewer throws before any window exists.
	 */
	public Vp01p02(String[] args) {
		super.setTitle(Fun.Convert("Te~ajna lista"));
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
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
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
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

		// Nine headers. "Valuta" is the currency mark from the join and has no form field.
		String[] t = { "Broj liste", "Datum", "[ifra", "Valuta", "Kupovni za devize", "Srednji", "Prodajni",
				"Kupovni za ~ek", "Kupovni za efektivu" };
		for (String s : t) vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		pomrefresh();
		// Any click copies the selected row into the fields and overwrites whatever was typed
		// there.
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				prenesi();
			}
		});

		// Two rows of eight: the first row gets the eight labels and the second the eight fields,
		// so both arrays must keep eight entries in the same order.
		JPanel unos = new JPanel(new GridLayout(2, 8, 4, 2));
		String[] l = { "Broj liste", "Datum liste", "[ifra valute", "Kupovni za devize", "Srednji", "Prodajni",
				"Kupovni za ~ek", "Kupovni za efektivu" };
		for (String s : l) unos.add(new JLabel(Fun.Convert(s)));
		JTextField[] f = polja();
		for (JTextField x : f) unos.add(x);
		w_datumliste.setText(Fun.FormatDate(new java.util.Date()));

		JButton JB_dodaj = new JButton("Dodavanje");
		JB_dodaj.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// zapisi runs only when ctrl_unos passes, and the list refreshes only when the
				// write succeeds.
				if (ctrl_unos() && zapisi(true)) pomrefresh();
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (ctrl_unos() && zapisi(false)) pomrefresh();
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brisi();
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Checks only that a list number is present and that the date has at least ten
				// characters; the date is not parsed here.
				if (w_brojliste.getText().trim().length() == 0 || w_datumliste.getText().trim().length() < 10) {
					poruka(Fun.Convert("Upi{i broj i datum liste za {tampu"));
					return;
				}
				// Ten entries: seven session values, then the list number, the date text and "1".
				String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater,
						w_brojliste.getText().trim(), w_datumliste.getText().trim(), "1" };
				new Vp01p01_5().main(par);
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
		p.add(JB_dodaj);
		p.add(JB_ispravak);
		p.add(JB_brisi);
		p.add(JB_stampa);
		p.add(JB_help);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(unos, BorderLayout.NORTH);
		dolje.add(poruka, BorderLayout.CENTER);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
	}

	private JTextField[] polja() {
		return new JTextField[] { w_brojliste, w_datumliste, w_sifval, w_kupzaefe, w_srednji, w_prodajni, w_kupzacek,
				w_kupzaefptt };
	}

	private void poruka(String s) {
		poruka.setForeground(Color.red);
		poruka.setText(s);
	}

	/** Odabrani red liste u polja za unos. */
	private void prenesi() {
		int yk = jt.getSelectedRow();
		if (yk < 0) return;
		// Maps the eight fields to table columns and skips column 3, the currency mark; for
		// example w_srednji, field 4, takes column 5.
		int[] kol = { 0, 1, 2, 4, 5, 6, 7, 8 };
		JTextField[] f = polja();
		for (int i = 0; i < f.length; i++) f[i].setText(jt.getValueAt(yk, kol[i]).toString());
	}

	private double broj(JTextField f) {
		// Accepts a comma as the decimal sign, so "7,5" becomes 7.5 and an empty field becomes 0.
		// A value such as "1.234,5" becomes "1.234.5" and throws NumberFormatException.
		String s = f.getText().trim().replace(',', '.');
		return s.length() == 0 ? 0 : Double.parseDouble(s);
	}

	/**
	 * ctrl_unos treats a null result as an invalid date.
	 */
	private java.sql.Date datum() {
		return Fun.myTo_Date(w_datumliste.getText().trim());
	}

	/**
	 * Each check stops at the first failure with a red message. The order is: list number present,
	 * date of at least ten characters that parses, currency code present, then the numbers, then
	 * the currency exists in tvalute for the company.
	 */
	private boolean ctrl_unos() {
		if (w_brojliste.getText().trim().length() == 0) {
			poruka(Fun.Convert("Upi{i broj te~ajne liste"));
			return false;
		}
		if (w_datumliste.getText().trim().length() < 10 || datum() == null) {
			poruka(Fun.Convert("Upi{i datum liste (dd.mm.gggg)"));
			return false;
		}
		if (w_sifval.getText().trim().length() == 0) {
			poruka(Fun.Convert("Upi{i {ifru valute"));
			return false;
		}
		try {
			Integer.parseInt(w_brojliste.getText().trim());
			// The results are discarded; the calls are there only to raise NumberFormatException
			// for a bad rate.
			for (JTextField f : new JTextField[] { w_kupzaefe, w_srednji, w_prodajni, w_kupzacek, w_kupzaefptt }) broj(f);
			PreparedStatement ps = con.prepareStatement("select sifval from tvalute where poduzece = ? and sifval = ?");
			ps.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ps.setInt(2, Integer.parseInt(w_sifval.getText().trim()));
			ResultSet rs = ps.executeQuery();
			boolean ima = rs.next();
			rs.close();
			ps.close();
			if (!ima) {
				poruka(Fun.Convert("Nema valute sa {ifrom " + w_sifval.getText().trim()));
				return false;
			}
		} catch (NumberFormatException e) {
			poruka(Fun.Convert("Broj liste, {ifra i te~ajevi moraju biti brojevi"));
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			poruka(e.getMessage());
			return false;
		}
		return true;
	}

	/** Dodaje (novi) ili mijenja te~aj valute na listi. */
	private boolean zapisi(boolean novi) {
		try {
			// count(*) always returns one row, so the single next() is enough.
			PreparedStatement ps = con.prepareStatement("select count(*) from ttecaj where poduzece = ? and brojliste = ? and datumliste = ? and sifval = ?");
			kljuc(ps, 1);
			ResultSet rs = ps.executeQuery();
			rs.next();
			boolean ima = rs.getInt(1) > 0;
			rs.close();
			ps.close();
			// Adding a key that already exists, or editing one that does not, is refused before
			// any write.
			if (novi && ima) {
				poruka(Fun.Convert("Te~aj valute ve} postoji na toj listi"));
				return false;
			}
			if (!novi && !ima) {
				poruka(Fun.Convert("Te~aj valute nije na toj listi"));
				return false;
			}
			// Both statements take the five rates as parameters 1 to 5 and the key as 6 to 9, so
			// one binding sequence serves both.
			if (novi)
				ps = con.prepareStatement("insert into ttecaj (kupzaefe, srednji, prodajni, kupzacek, kupzaefptt, poduzece, brojliste, datumliste, sifval) values (?,?,?,?,?,?,?,?,?)");
			else
				ps = con.prepareStatement("update ttecaj set kupzaefe = ?, srednji = ?, prodajni = ?, kupzacek = ?, kupzaefptt = ? where poduzece = ? and brojliste = ? and datumliste = ? and sifval = ?");
			ps.setDouble(1, broj(w_kupzaefe));
			ps.setDouble(2, broj(w_srednji));
			ps.setDouble(3, broj(w_prodajni));
			ps.setDouble(4, broj(w_kupzacek));
			ps.setDouble(5, broj(w_kupzaefptt));
			kljuc(ps, 6);
			ps.executeUpdate();
			ps.close();
			// A green message marks success, in contrast with the red errors.
			poruka.setForeground(Color.green.darker());
			poruka.setText(novi ? "Podaci dodani" : "Podaci promijenjeni");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			poruka(e.getMessage());
			return false;
		}
	}

	/**
	 * Binds four consecutive parameters from i: company, list number, date and currency code. For
	 * example, i = 6 fills 6 to 9.
	 */
	private void kljuc(PreparedStatement ps, int i) throws Exception {
		ps.setInt(i, Integer.parseInt(w_poduzece.trim()));
		ps.setInt(i + 1, Integer.parseInt(w_brojliste.getText().trim()));
		ps.setDate(i + 2, datum());
		ps.setInt(i + 3, Integer.parseInt(w_sifval.getText().trim()));
	}

	private void brisi() {
		int yk = jt.getSelectedRow();
		if (yk < 0) {
			poruka(Fun.Convert("Selektiraj te~aj za brisanje"));
			return;
		}
		// Copies the selected row into the fields first, so the key used below comes from that row
		// and not from anything typed.
		prenesi();
		// Declining the dialog leaves the row untouched.
		if (!Fun.DaNeDialog(this, Fun.Convert("Obrisati te~aj valute " + w_sifval.getText().trim() + " s liste " + w_brojliste.getText().trim() + " ?"))) return;
		try {
			PreparedStatement ps = con.prepareStatement("delete from ttecaj where poduzece = ? and brojliste = ? and datumliste = ? and sifval = ?");
			kljuc(ps, 1);
			ps.executeUpdate();
			ps.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci obrisani");
			pomrefresh();
		} catch (Exception e) {
			e.printStackTrace();
			poruka(e.getMessage());
		}
	}

	public void pomrefresh() {
		Vector rows = new Vector();
		try {
			// The left join keeps rates whose currency is missing from tvalute. Ordering by newest
			// date, then list number, then code decides which 500 rows are shown; older rows
			// cannot be selected here.
			PreparedStatement ps = con.prepareStatement("select t1.brojliste, t1.datumliste, t1.sifval, t2.kratval, t1.kupzaefe, t1.srednji, t1.prodajni, t1.kupzacek, t1.kupzaefptt "
					+ " from ttecaj t1 left join tvalute t2 on t2.poduzece = t1.poduzece and t2.sifval = t1.sifval "
					+ " where t1.poduzece = ? order by t1.datumliste desc, t1.brojliste desc, t1.sifval limit 500");
			ps.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetInt(rs, "brojliste"));
				red.add(Fun.FormatDate(Fun.myGetDate(rs, "datumliste"), "dd.MM.yyyy"));
				red.add(Fun.myGetInt(rs, "sifval"));
				red.add(Fun.myGetString(rs, "kratval").trim());
				for (String k : new String[] { "kupzaefe", "srednji", "prodajni", "kupzacek", "kupzaefptt" })
					red.add(Fun.FormatDouble(Fun.myGetDouble(rs, k), "0.000000"));
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// Runs even after a failure, with the rows read so far. The nine widths are set again
		// because setDataVector rebuilds the columns.
		_model.setDataVector(rows, vnames);
		int[] w = { 70, 90, 50, 60, 120, 120, 120, 120, 120 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	/**
	 * The constructor does all the setup, so a failure there only prints and no window appears.
	 */
	public static void main(String[] args) {
		try {
			Vp01p02 tf = new Vp01p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
