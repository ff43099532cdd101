/*
 * Lists VP invoice headers (brojfak > 0, any year or warehouse), newest year and number first,
 * capped at 200 rows, and prints the selected ones. The constructor stores the session args, opens
 * its own JDBC connection from the IniXml options, reads the five print-type flags through
 * Vp03p01.tipovi and fills the table via pomrefresh. sql_filter is the shared state that shapes
 * the list: args[10] seeds it, the Početak button clears it, and the search window receives this
 * frame. Printing builds one parameter array per selected row and calls every enabled invoice
 * printer for it.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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
 * [tampa faktura od do broja: fakture VP svih godina i skladi{ta (tizdgla_vp s brojem fakture),
 * najnovije prve po 200, s po~etnim uvjetom iz args[10] (npr. otvorene stavke kupca,
 * Vp03p01_OtvSta) ili iz tra`enja (Vp03p05_61, postavlja sql_filter i zove pomrefresh).
 * Odabrane fakture ispisuje po konfiguraciji {tampe (tchk Vp03p01_6: vrste 1-5 -> Vp03p01_31,
 * _31, _32, _33, _34; bez ijedne uklju~ene prva), svaku za njezinu godinu i skladi{te.
 */
public class Vp03p05 extends MyJFrame {

	public String w_prghelp = "Vp03p05";
	public String helpDirectory = "";
	public Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/** Uvjet nad tizdgla_vp t1 (tra`enje ili args[10]). */
	public String sql_filter = "";

	/**
	 * Flags for invoice types 1-5 from tipovi; a value of 1 means that printer runs.
	 */
	int tip_racuna_1 = 0, tip_racuna_2 = 0, tip_racuna_3 = 0, tip_racuna_4 = 0, tip_racuna_5 = 0;

	public JLabel poruka = new JLabel(" ");
	public JTable jt;
	/**
	 * Column names are reused by every setDataVector call in pomrefresh.
	 */
	Vector vnames = new Vector();
	/**
	 * Cells are read-only, so the table serves only for viewing and selection.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Vp03p05(String[] args) {
		super.setTitle(Fun.Convert("[tampa faktura od do broja"));
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// args[10] is raw SQL wrapped as " and (...)", so it must be a boolean condition over the
		// query's t1/t2 aliases. A missing or blank args[10] leaves the filter empty.
		if (args.length > 10 && args[10].trim().length() > 0) sql_filter = " and (" + args[10] + ")";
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
			// If loading the driver or connecting fails, the exception is only printed and con
			// stays null.
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// Closing the window closes this frame's connection, and any error on close is ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});
		// tipovi returns the flags in type order 1-5.
		int[] tip = Vp03p01.tipovi(con, w_poduzece);
		tip_racuna_1 = tip[0];
		tip_racuna_2 = tip[1];
		tip_racuna_3 = tip[2];
		tip_racuna_4 = tip[3];
		tip_racuna_5 = tip[4];

		// This order must match the order of red.add in pomrefresh and the indices used in
		// printing: 0 year, 1 invoice number, 3 warehouse.
		for (String s : new String[] { "Godina", "Broj fakture", "Datum fakture", "Skladi{te", "Kupac", "Naziv kupca", "Iznos", "Izdatnica" })
			vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Runs once jt and vnames exist, because pomrefresh fills the model and sets column widths
		// on jt.
		pomrefresh();

		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Several rows may be selected, and each is printed on its own.
				int[] sel = jt.getSelectedRows();
				if (sel.length == 0) {
					poruka.setText(Fun.Convert("Selektiraj fakture za {tampu"));
					return;
				}
				poruka.setText(" ");
				for (int yk : sel) {
					// Slot 4 takes the row's year rather than the session year, and slot 7 the
					// row's warehouse. Slots 8 and 10 both hold the invoice number, so the range
					// covers one invoice. "5" in slot 9 marks these as invoice numbers.
					String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, jt.getValueAt(yk, 0).toString(), w_status, w_operater,
							jt.getValueAt(yk, 3).toString(), jt.getValueAt(yk, 1).toString(), "5", jt.getValueAt(yk, 1).toString(), "", "" };
					// Types 1 and 2 both run Vp03p01_31, so enabling both prints that layout twice
					// for the row.
					if (tip_racuna_1 == 1) new Vp03p01_31().main(par);
					if (tip_racuna_2 == 1) new Vp03p01_31().main(par);
					if (tip_racuna_3 == 1) Vp03p01_32.main(par);
					if (tip_racuna_4 == 1) new Vp03p01_33().main(par);
					if (tip_racuna_5 == 1) new Vp03p01_34().main(par);
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Authorization sees the program name "Vp03p05_61" in slot 6. Only after it passes
				// is slot 6 swapped for the operator before the search opens.
				String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, "Vp03p05_61", "" };
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(Vp03p05.this);
					return;
				}
				par[6] = w_operater;
				Vp03p05_61.main(par, Vp03p05.this);
			}
		});
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clearing the filter returns the list to the newest 200 invoices.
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
		p.add(JB_stampa);
		p.add(JB_trazi);
		p.add(JB_pocetak);
		p.add(JB_help);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
	}

	public void pomrefresh() {
		Vector rows = new Vector();
		try {
			// sql_filter is concatenated into the text ahead of the ordering, and limit 200
			// applies after sorting by year and then invoice number, both descending. The amount
			// adds only vporez1 of the taxes.
			PreparedStatement ps = con.prepareStatement("select t1.godizd, t1.brojfak, t1.datfak, t1.sifskla, t1.sifpart, t2.nazpart1, t1.brojizd,"
					+ " (select coalesce(sum(t3.kolizl * t3.vpcije - t3.vrabat + t3.vporez1), 0) from tizdsta_vp t3 where t3.poduzece = t1.poduzece and t3.godizd = t1.godizd"
					+ " and t3.sifskla = t1.sifskla and t3.brojizd = t1.brojizd) as iznos"
					+ " from tizdgla_vp t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.brojfak > 0 " + sql_filter + " order by t1.godizd desc, t1.brojfak desc limit 200");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getInt("godizd"));
				red.add(rs.getInt("brojfak"));
				// Year, invoice number and warehouse stay Integer, so toString in printing yields
				// plain digits. The date and amount are stored as formatted text.
				red.add(Fun.FormatDate(rs.getDate("datfak"), "dd.MM.yyyy"));
				red.add(rs.getInt("sifskla"));
				red.add(rs.getInt("sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(Fun.FormatDouble(rs.getDouble("iznos"), "#,##0.00"));
				red.add(rs.getInt("brojizd"));
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the table shows the rows gathered so far, possibly none, and the error
			// message appears in red.
			poruka.setText(e.getMessage());
		}
		// setDataVector rebuilds the table columns, so preferred widths are applied again after
		// each refresh.
		_model.setDataVector(rows, vnames);
		int[] w = { 60, 90, 90, 70, 70, 250, 100, 80 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		try {
			Vp03p05 tf = new Vp03p05(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
