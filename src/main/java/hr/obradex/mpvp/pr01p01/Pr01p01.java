/*
 * Shows two tables side by side, the company's norms and the items of one norm, with entry panels
 * below. Selecting a norm row copies its product and warehouse into the norm fields and reloads
 * the item table through citaj_stavke. That method always reads the items of whatever number the
 * product field holds. Selecting an item row copies its material and quantity into the item
 * fields. Each button writes straight to the database over the single connection opened in the
 * constructor and then refreshes. Norm changes call pomrefresh, which reloads both tables; item
 * changes reload only the item table.
 */
package hr.obradex.mpvp.pr01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Normativi: the norms of the company's products. A norm (tnormgla) is a product (sifnorm1, an
 * article) with the warehouse its materials are issued from (sifsklaiz); its items (tnormsta) are
 * the materials with the quantity that one unit of the product uses (kolicina1). The production
 * orders (Pr02p01_200, Pr06p01_200) and their trial prints issue the materials by these norms.
 */
public class Pr01p01 extends MyJFrame {

	/**
	 * Names the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Pr01p01";
	public String helpDirectory = "";
	public Connection con;

	/**
	 * The constructor reads args[0] to args[6] into these fields, so args needs at least seven
	 * entries or the window is never built.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	protected JLabel poruka;
	public JTable jt_gla;
	public JTable jt_sta;
	DefaultTableModel m_gla;
	DefaultTableModel m_sta;
	/**
	 * Column headers are kept so setDataVector can replace the rows while keeping the same
	 * columns.
	 */
	Vector n_gla = new Vector();
	Vector n_sta = new Vector();

	public JFormattedTextField w_sifnorm1;
	public JFormattedTextField w_sifsklaiz;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_kolicina1;

	public Pr01p01(String[] args) {
		super.setTitle(Fun.Convert("Normativi"));
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Closing the window only closes the connection. If opening it failed, con is null and the
		// error is swallowed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		String[] ng = { "Proizvod", "Naziv", "JM", "Skl.izd." };
		for (int i = 0; i < ng.length; i++)
			n_gla.add(Fun.Convert(ng[i]));
		String[] ns = { "Materijal", "Naziv", "JM", "Koli~ina" };
		for (int i = 0; i < ns.length; i++)
			n_sta.add(Fun.Convert(ns[i]));
		m_gla = new DefaultTableModel(new Vector(), n_gla);
		m_sta = new DefaultTableModel(new Vector(), n_sta);
		jt_gla = new JTable(m_gla);
		jt_sta = new JTable(m_sta);
		jt_gla.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jt_sta.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// This listener uses w_sifnorm1 and w_sifsklaiz, which are created further down. It only
		// runs on a selection, and the table is first filled by pomrefresh at the end of the
		// constructor.
		jt_gla.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Skipping adjusting events avoids reloading the items for every row passed while
				// the selection is still moving.
				if (e.getValueIsAdjusting()) return;
				int yk = jt_gla.getSelectedRow();
				// A cleared selection gives -1, which is ignored so the fields keep their values.
				if (yk < 0) return;
				// The cells hold the text written by pomrefresh, so they are parsed back into
				// numbers. Column 3 is the issuing warehouse.
				w_sifnorm1.setValue(new Integer(Integer.parseInt(jt_gla.getValueAt(yk, 0).toString())));
				w_sifsklaiz.setValue(new Integer(Integer.parseInt(jt_gla.getValueAt(yk, 3).toString())));
				citaj_stavke();
			}
		});
		jt_sta.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting()) return;
				int yk = jt_sta.getSelectedRow();
				if (yk < 0) return;
				w_sifart.setValue(new Integer(Integer.parseInt(jt_sta.getValueAt(yk, 0).toString())));
				// Column 3 holds String.valueOf of a double, e.g. "2.5", which parseDouble reads
				// back.
				w_kolicina1.setValue(new Double(Double.parseDouble(jt_sta.getValueAt(yk, 3).toString())));
			}
		});

		DecimalFormat f_sifra = new DecimalFormat("#########0");
		w_sifnorm1 = new JFormattedTextField(f_sifra);
		w_sifnorm1.setValue(new Integer(0));
		w_sifsklaiz = new JFormattedTextField(f_sifra);
		// A new norm defaults to the warehouse given in the startup arguments; a non-numeric value
		// there throws here.
		w_sifsklaiz.setValue(new Integer(Integer.parseInt(w_skladiste.trim())));
		w_sifart = new JFormattedTextField(f_sifra);
		w_sifart.setValue(new Integer(0));
		// Four decimals for the quantity per unit of product, e.g. 0.0125.
		w_kolicina1 = new JFormattedTextField(new DecimalFormat("#######0.0000"));
		w_kolicina1.setValue(new Double(0));

		JButton JB_norm = new JButton(Fun.Convert("Upis normativa"));
		JB_norm.setMnemonic(KeyEvent.VK_N);
		JButton JB_brisinorm = new JButton(Fun.Convert("Brisanje normativa"));
		JButton JB_stavka = new JButton(Fun.Convert("Upis stavke"));
		JB_stavka.setMnemonic(KeyEvent.VK_S);
		JButton JB_brisistavku = new JButton(Fun.Convert("Brisanje stavke"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_norm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upis_normativa();
			}
		});
		JB_brisinorm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brisi_normativ();
			}
		});
		JB_stavka.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upis_stavke();
			}
		});
		JB_brisistavku.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brisi_stavku();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		JPanel p_gla = new JPanel(new GridLayout(0, 2, 4, 2));
		p_gla.setBorder(BorderFactory.createTitledBorder(Fun.Convert("Normativ")));
		p_gla.add(new JLabel(Fun.Convert("Proizvod (artikl)")));
		p_gla.add(w_sifnorm1);
		p_gla.add(new JLabel(Fun.Convert("Skladi{te izdavanja")));
		p_gla.add(w_sifsklaiz);
		p_gla.add(JB_norm);
		p_gla.add(JB_brisinorm);
		JPanel p_sta = new JPanel(new GridLayout(0, 2, 4, 2));
		p_sta.setBorder(BorderFactory.createTitledBorder(Fun.Convert("Stavka normativa")));
		p_sta.add(new JLabel(Fun.Convert("Materijal (artikl)")));
		p_sta.add(w_sifart);
		p_sta.add(new JLabel(Fun.Convert("Koli~ina za jedinicu proizvoda")));
		p_sta.add(w_kolicina1);
		p_sta.add(JB_stavka);
		p_sta.add(JB_brisistavku);
		JPanel unos = new JPanel(new GridLayout(1, 2, 8, 0));
		unos.add(p_gla);
		unos.add(p_sta);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(unos, BorderLayout.NORTH);
		dno.add(poruka, BorderLayout.CENTER);
		JPanel gumbi = new JPanel();
		gumbi.add(JB_help);
		dno.add(gumbi, BorderLayout.SOUTH);

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(jt_gla), new JScrollPane(jt_sta));
		// The norms table gets the first 420 pixels of the 900-wide window.
		split.setDividerLocation(420);
		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		setSize(900, 600);
		Fun.center(this);
		// Filling the tables last ensures both listeners and all fields already exist.
		pomrefresh();
	}

	/**
	 * The company is parsed on every call; a non-numeric value makes every query method throw.
	 */
	int poduzece() {
		return Integer.parseInt(w_poduzece.trim());
	}

	/**
	 * Reads the field's displayed text, not its committed value, so a number still being typed is
	 * used as shown.
	 */
	int broj(JFormattedTextField f) {
		return Fun.Str2Int(f.getText());
	}

	/** The article's name and unit, or null where the company has no such article. */
	String[] artikl(int sifart) throws Exception {
		PreparedStatement stmt = con.prepareStatement("select nazart, jmjere from tartikli where poduzece = ? and sifart = ?");
		stmt.setInt(1, poduzece());
		stmt.setInt(2, sifart);
		ResultSet rs = stmt.executeQuery();
		String[] r = null;
		if (rs.next()) r = new String[] { Fun.myGetString(rs, "nazart").trim(), Fun.myGetString(rs, "jmjere").trim() };
		rs.close();
		stmt.close();
		return r;
	}

	void poruka(String s, boolean dobro) {
		poruka.setForeground(dobro ? Color.green.darker() : Color.red);
		poruka.setText(Fun.Convert(s));
	}

	/** Adds the norm of the product, or changes its issuing warehouse. */
	boolean upis_normativa() {
		try {
			int sifnorm1 = broj(w_sifnorm1);
			// The product must be an existing article of the company. A number of 0 or less is
			// refused before any query runs.
			if (sifnorm1 <= 0 || artikl(sifnorm1) == null) {
				poruka("Proizvod ne postoji !!! ", false);
				w_sifnorm1.requestFocus();
				return false;
			}
			// Update first. n is the count of changed rows, and only 0 leads to the insert, so
			// saving an existing norm never adds a second row.
			PreparedStatement stmt = con.prepareStatement("update tnormgla set sifsklaiz = ? where poduzece = ? and sifnorm1 = ?");
			stmt.setInt(1, broj(w_sifsklaiz));
			stmt.setInt(2, poduzece());
			stmt.setInt(3, sifnorm1);
			int n = stmt.executeUpdate();
			stmt.close();
			if (n == 0) {
				stmt = con.prepareStatement("insert into tnormgla (poduzece, sifnorm1, sifnorm2, sifsklaiz) values (?,?,?,?)");
				stmt.setInt(1, poduzece());
				stmt.setInt(2, sifnorm1);
				// sifnorm2 is written with the same number as sifnorm1.
				stmt.setInt(3, sifnorm1);
				stmt.setInt(4, broj(w_sifsklaiz));
				stmt.executeUpdate();
				stmt.close();
			}
			// n also chooses the message: 0 means added, any other count means changed.
			poruka(n == 0 ? "Normativ dodan" : "Normativ promijenjen", true);
			pomrefresh();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(this, sqle.getMessage());
			return false;
		}
	}

	/** Deletes the norm with its items. */
	boolean brisi_normativ() {
		int sifnorm1 = broj(w_sifnorm1);
		// The number comes from the field, not the selection. A number with no norm deletes
		// nothing but still reports success.
		if (!Fun.DaNeDialog(this, Fun.Convert("Brisati normativ ") + sifnorm1 + " ?")) return false;
		try {
			// Items are deleted before the norm in one transaction, so a failure rolls both back.
			// Auto-commit is turned back on in both paths.
			con.setAutoCommit(false);
			for (String t : new String[] { "tnormsta", "tnormgla" }) {
				PreparedStatement stmt = con.prepareStatement("delete from " + t + " where poduzece = ? and sifnorm1 = ?");
				stmt.setInt(1, poduzece());
				stmt.setInt(2, sifnorm1);
				stmt.executeUpdate();
				stmt.close();
			}
			con.commit();
			con.setAutoCommit(true);
			poruka("Normativ obrisan", true);
			pomrefresh();
			return true;
		} catch (Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
			Fun.ErrDialog(this, sqle.getMessage());
			return false;
		}
	}

	/** Adds the material to the norm, or changes its quantity. */
	boolean upis_stavke() {
		try {
			int sifnorm1 = broj(w_sifnorm1);
			// An item can only be added under an existing norm, checked against the number in the
			// field.
			if (!postoji_normativ(sifnorm1)) {
				poruka("Normativ ne postoji, prvo upi{ite normativ !!! ", false);
				return false;
			}
			int sifart = broj(w_sifart);
			if (sifart <= 0 || artikl(sifart) == null) {
				poruka("Materijal ne postoji !!! ", false);
				w_sifart.requestFocus();
				return false;
			}
			// commitEdit turns the typed text into the value before it is read. Text that does not
			// parse throws and ends in the error dialog.
			w_kolicina1.commitEdit();
			double kolicina = ((Number) w_kolicina1.getValue()).doubleValue();
			// Zero and negative quantities are refused; there is no upper bound.
			if (kolicina <= 0) {
				poruka("Koli~ina mora biti ve}a od nule !!! ", false);
				w_kolicina1.requestFocus();
				return false;
			}
			// Same update-then-insert pattern as for norms, keyed by company, norm and material,
			// so this form keeps each material at most once per norm.
			PreparedStatement stmt = con.prepareStatement("update tnormsta set kolicina1 = ? where poduzece = ? and sifnorm1 = ? and sifart = ?");
			stmt.setDouble(1, kolicina);
			stmt.setInt(2, poduzece());
			stmt.setInt(3, sifnorm1);
			stmt.setInt(4, sifart);
			int n = stmt.executeUpdate();
			stmt.close();
			if (n == 0) {
				stmt = con.prepareStatement("insert into tnormsta (poduzece, sifnorm1, sifart, kolicina1) values (?,?,?,?)");
				stmt.setInt(1, poduzece());
				stmt.setInt(2, sifnorm1);
				stmt.setInt(3, sifart);
				stmt.setDouble(4, kolicina);
				stmt.executeUpdate();
				stmt.close();
			}
			poruka(n == 0 ? "Stavka dodana" : "Stavka promijenjena", true);
			citaj_stavke();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(this, sqle.getMessage());
			return false;
		}
	}

	boolean brisi_stavku() {
		try {
			// Deletes by the numbers in the fields. A count of 0 means there was no such item,
			// which is shown in red and returned as false.
			PreparedStatement stmt = con.prepareStatement("delete from tnormsta where poduzece = ? and sifnorm1 = ? and sifart = ?");
			stmt.setInt(1, poduzece());
			stmt.setInt(2, broj(w_sifnorm1));
			stmt.setInt(3, broj(w_sifart));
			int n = stmt.executeUpdate();
			stmt.close();
			poruka(n > 0 ? "Stavka obrisana" : "Stavka ne postoji !!! ", n > 0);
			citaj_stavke();
			return n > 0;
		} catch (Exception sqle) {
			Fun.ErrDialog(this, sqle.getMessage());
			return false;
		}
	}

	boolean postoji_normativ(int sifnorm1) throws Exception {
		PreparedStatement stmt = con.prepareStatement("select 1 from tnormgla where poduzece = ? and sifnorm1 = ?");
		stmt.setInt(1, poduzece());
		stmt.setInt(2, sifnorm1);
		ResultSet rs = stmt.executeQuery();
		boolean r = rs.next();
		rs.close();
		stmt.close();
		return r;
	}

	/** The items of the norm in the fields. */
	void citaj_stavke() {
		// The left join keeps items whose material has no row in tartikli in the list.
		Vector rows = new Vector();
		try {
			PreparedStatement stmt = con.prepareStatement("select s.sifart, a.nazart, a.jmjere, s.kolicina1 from tnormsta s"
					+ " left join tartikli a on a.poduzece = s.poduzece and a.sifart = s.sifart"
					+ " where s.poduzece = ? and s.sifnorm1 = ? order by s.sifart");
			stmt.setInt(1, poduzece());
			stmt.setInt(2, broj(w_sifnorm1));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(String.valueOf(Fun.myGetInt(rs, "sifart")));
				red.add(Fun.myGetString(rs, "nazart").trim());
				red.add(Fun.myGetString(rs, "jmjere").trim());
				red.add(String.valueOf(Fun.myGetDouble(rs, "kolicina1")));
				rows.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// The rows are replaced even after an error, so a failed read leaves the item table empty.
		m_sta.setDataVector(rows, n_sta);
	}

	/** Reads the norms again. */
	public void pomrefresh() {
		Vector rows = new Vector();
		try {
			PreparedStatement stmt = con.prepareStatement("select g.sifnorm1, a.nazart, a.jmjere, g.sifsklaiz from tnormgla g"
					+ " left join tartikli a on a.poduzece = g.poduzece and a.sifart = g.sifnorm1"
					+ " where g.poduzece = ? order by g.sifnorm1");
			stmt.setInt(1, poduzece());
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(String.valueOf(Fun.myGetInt(rs, "sifnorm1")));
				red.add(Fun.myGetString(rs, "nazart").trim());
				red.add(Fun.myGetString(rs, "jmjere").trim());
				red.add(String.valueOf(Fun.myGetInt(rs, "sifsklaiz")));
				rows.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		m_gla.setDataVector(rows, n_gla);
		// Items are reloaded for the number in w_sifnorm1. After a deletion that number has no
		// norm, so the item table comes back empty.
		citaj_stavke();
	}

	public static void main(String[] args) {
		try {
			// The window is shown only after the constructor has connected and filled both tables.
			Pr01p01 tf = new Pr01p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
