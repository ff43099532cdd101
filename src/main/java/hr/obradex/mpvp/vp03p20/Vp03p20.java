/*
 * Shows a read-only table of up to 200 issue headers for one company, year and warehouse that have
 * a foreign-currency head row, with each issue's summed item amount and currency, and opens the
 * programs that enter, edit, search and print them. The constructor reads the session values from
 * args, opens its own JDBC connection from the IniXml options, loads three print flags, fills the
 * table through pomrefresh and then wires the buttons. Every button that opens another program
 * first checks an authorization array whose slot 6 holds that program's name, then puts the
 * operator into slot 6 before passing the array on. pomrefresh rebuilds all rows and column widths
 * from the current sql_filter each time it is called.
 */
package hr.obradex.mpvp.vp03p20;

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
 * Devizna faktura: devizne fakture skladi{ta u godini (tizdgla_vp s deviznom glavom tizdglad_vp),
 * najnovije prve po 200. Unos i ispravak ra~una (Vp03p20_1, koji osvje`ava listu kroz
 * pomrefresh), tra`enje (Vp03p20_6, postavlja sql_filter) i {tampa po konfiguraciji (tchk
 * Vp03p20_6: vrste 1-3 -> Vp03p20_31, _32, _33).
 */
public class Vp03p20 extends MyJFrame {

	public String w_prghelp = "Vp03p20";
	public String helpDirectory = "";
	public Connection con;

	/**
	 * Session values are kept as strings and are parsed with Fun.Str2Int only where they bind
	 * query parameters.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/** Uvjet nad tizdgla_vp t1 (tra`enje, Vp03p20_6). */
	public String sql_filter = "";

	/**
	 * Print flags for the three invoice layouts, read once in the constructor; a layout prints
	 * only when its flag is exactly 1, and several may be on at once.
	 */
	int tip_racuna_1 = 0, tip_racuna_2 = 0, tip_racuna_3 = 0;

	public JLabel poruka = new JLabel(" ");
	public JTable jt;
	Vector vnames = new Vector();
	/**
	 * Returning false for every cell makes the table read-only; the button handlers only read
	 * values back from it.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	/**
	 * args needs at least seven entries, in the order poduzece, nivo, skladiste, trgovina, godina,
	 * status, operater; a shorter array throws before the frame is built.
	 */
	public Vp03p20(String[] args) {
		super.setTitle("Devizna faktura");
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		setSize(900, 560);
		Fun.center(this);
		// A failure to load the settings is only printed, so construction goes on with whatever
		// IniXml.opcije then returns.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// If the driver or connection fails, the exception is only printed and con stays null, so
		// later queries fail and pomrefresh shows the exception message in poruka.
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A"));
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// The connection belongs to this frame and is closed when the window closes; errors on
		// close are ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});
		// Flags 1 to 3 are read for this company under the key Vp03p20_6 through the open
		// connection, so this must follow the connection setup.
		tip_racuna_1 = Fun.GetChk(con, w_poduzece, "Vp03p20_6", 1);
		tip_racuna_2 = Fun.GetChk(con, w_poduzece, "Vp03p20_6", 2);
		tip_racuna_3 = Fun.GetChk(con, w_poduzece, "Vp03p20_6", 3);

		// These headers follow the order of the cells each row gets in pomrefresh; the handlers
		// read column 0 as the issue number, 1 as the invoice number and 3 as the warehouse, so
		// reordering either list breaks them.
		for (String s : new String[] { "Broj izdatnice", "Broj fakture", "Datum fakture", "Skladi{te", "Kupac", "Naziv kupca", "Iznos", "Valuta" })
			vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		// Auto-resize is off so the fixed preferred widths set in pomrefresh apply and the table
		// scrolls sideways.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// The first load needs vnames filled and jt created, because pomrefresh sets the model
		// data with vnames and then sizes jt's columns.
		pomrefresh();

		JButton JB_unos = new JButton("Unos");
		JB_unos.setMnemonic(KeyEvent.VK_U);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JB_unos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				racun(-1);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A missing selection is stopped here, because racun treats -1 as a new entry
				// rather than an edit.
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj ra~un za ispravak"));
					return;
				}
				racun(yk);
			}
		});
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each selected row prints separately: slot 7 gets the warehouse, slots 8 and 10
				// the invoice number as both ends of the range, slot 9 the fixed "5". With flags
				// 1, 0, 1 and two selected rows, four documents print, _31 and then _33 for each
				// row.
				int[] sel = jt.getSelectedRows();
				if (sel.length == 0) {
					poruka.setText(Fun.Convert("Selektiraj fakture za {tampu"));
					return;
				}
				poruka.setText(" ");
				for (int yk : sel) {
					String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater,
							jt.getValueAt(yk, 3).toString(), jt.getValueAt(yk, 1).toString(), "5", jt.getValueAt(yk, 1).toString(), "", "" };
					if (tip_racuna_1 == 1) Vp03p20_31.main(par);
					if (tip_racuna_2 == 1) Vp03p20_32.main(par);
					if (tip_racuna_3 == 1) Vp03p20_33.main(par);
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Authorization sees the search program's name in slot 6; only on success is slot
				// 6 replaced by the operator and the search window opened with this frame.
				String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, "Vp03p20_6", "" };
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(Vp03p20.this);
					return;
				}
				par[6] = w_operater;
				Vp03p20_6.main(par, Vp03p20.this);
			}
		});
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clearing the filter before refreshing brings the list back to the newest 200
				// issues with no search condition.
				sql_filter = "";
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Help is the PDF named after w_prghelp in the configured help directory;
					// errors starting it are only printed.
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(JB_unos);
		p.add(JB_ispravak);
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

	/** Unos (yk < 0) ili ispravak ra~una (8 broj izdatnice, 10 skladi{te) u Vp03p20_1. */
	private void racun(int yk) {
		// For a new invoice slot 8 stays "0" and slot 10 holds the session warehouse; editing a
		// row that shows issue 412 in warehouse 3 sends "412" and "3" instead.
		String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, "Vp03p20_1", "", "0", "", w_skladiste };
		if (!Autorizacija.Autorizacija(par)) {
			Fun.Greska(this);
			return;
		}
		// Slot 6 carries the program name only for the authorization check; the entry program gets
		// the operator there.
		par[6] = w_operater;
		if (yk >= 0) {
			par[8] = jt.getValueAt(yk, 0).toString();
			par[10] = jt.getValueAt(yk, 3).toString();
		}
		poruka.setText(" ");
		// Errors from the entry window are printed and otherwise dropped, leaving the list as it
		// was.
		try {
			Vp03p20_1.main(par, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pomrefresh() {
		Vector rows = new Vector();
		try {
			// Only issues with a row in tizdglad_vp appear, because that join is inner, while
			// currency and partner are outer joins. The amount sums kolizl*vpcije - vrabat +
			// vporez1 over the item rows, or 0 with none: one item of 3 x 10.00 with discount 1.50
			// and tax 7.13 gives 35.63. sql_filter is inserted between the last bound condition
			// and order by, so it must be empty or start with a connective such as and.
			PreparedStatement ps = con.prepareStatement("select t1.brojizd, t1.brojfak, t1.datfak, t1.sifskla, t1.sifpart, t2.nazpart1, v.kratval,"
					+ " (select coalesce(sum(t3.kolizl * t3.vpcije - t3.vrabat + t3.vporez1), 0) from tizdstad_vp t3 where t3.poduzece = t1.poduzece and t3.godizd = t1.godizd"
					+ " and t3.sifskla = t1.sifskla and t3.brojizd = t1.brojizd) as iznos"
					+ " from tizdgla_vp t1 join tizdglad_vp d on d.poduzece = t1.poduzece and d.godizd = t1.godizd and d.sifskla = t1.sifskla and d.brojizd = t1.brojizd"
					+ " left join tvalute v on v.poduzece = d.poduzece and v.sifval = d.sifval"
					+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.godizd = ? and t1.sifskla = ? " + sql_filter + " order by t1.brojizd desc limit 200");
			// The three bound values follow the placeholder order poduzece, godizd, sifskla.
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, Fun.Str2Int(w_godina));
			ps.setInt(3, Fun.Str2Int(w_skladiste));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getInt("brojizd"));
				red.add(rs.getInt("brojfak"));
				red.add(Fun.FormatDate(rs.getDate("datfak"), "dd.MM.yyyy"));
				red.add(rs.getInt("sifskla"));
				red.add(rs.getInt("sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(Fun.FormatDouble(rs.getDouble("iznos"), "#,##0.00"));
				red.add(Fun.myGetString(rs, "kratval").trim());
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			// On an error the message goes to poruka and the table is still reset below with the
			// rows read before the failure.
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// setDataVector rebuilds the columns and so drops earlier widths, which is why the eight
		// widths, one per header, are set again on every refresh.
		_model.setDataVector(rows, vnames);
		int[] w = { 80, 80, 90, 70, 70, 250, 100, 60 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		try {
			Vp03p20 tf = new Vp03p20(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
