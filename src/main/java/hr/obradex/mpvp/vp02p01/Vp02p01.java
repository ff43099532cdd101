/*
 * Shows the receipts for the session's company, year and warehouse in a read-only table, newest
 * first, and starts the programs that enter, correct, print or search them. main stores the
 * session values in static fields and opens the connection. The constructor builds the table and
 * buttons. Every action builds its parameter array from the session. pomrefresh_s is static, so
 * the list can be reloaded without an instance; it works on the static model, filter and
 * connection.
 */
package hr.obradex.mpvp.vp02p01;

import hr.obradex.mpvp.vp02p02.Vp02p02_1;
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
 * Prijemni list - VP: lista primki skladi{ta u godini (tprigla_vp, najnovije prve) iz koje se
 * unosi nova primka sa stavkama i ispravljaju stavke odabrane (primka u kunama u Vp02p02_1, koji
 * po zatvaranju zove pomrefresh_s), otvara prijemni list primke (Vp02p01_2) i tra`i po uvjetima
 * (Vp02p01_3, koji postavlja sql_filter i zove pomrefresh_s).
 */
public class Vp02p01 extends MyJFrame {

	public static String w_prghelp = "Vp02p01";
	public static String helpDirectory = "";
	public static Connection con;

	/**
	 * Company, year and warehouse are parsed to int only when the list query binds them.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/** Uvjet nad tprigla_vp t1 koji postavi tra`enje (Vp02p01_3). */
	public static String sql_filter = "";
	/**
	 * Appended after the order by, so the list holds at most the 200 newest receipts.
	 */
	public static String w_limit = " limit 200";

	protected static JLabel poruka = new JLabel(" ");
	static JTable jt;
	static Vector vnames = new Vector();
	/**
	 * Cells cannot be edited in place; every change goes through the buttons.
	 */
	static DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Vp02p01(String[] args) {
		super.setTitle(Fun.Convert("Prijemni list - VP"));
		setSize(900, 560);
		Fun.center(this);
		// The column names are set before the first load because setDataVector takes them as the
		// header.
		vnames = new Vector();
		for (String s : new String[] { "Broj primke", "Datum", "Dobavlja~", "Naziv dobavlja~a", "Vrsta prometa", "Dostavnica", "Ra~un", "Komentar" })
			vnames.add(Fun.Convert(s));
		// jt is assigned before the first load so that pomrefresh_s can set the column widths.
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Clears any filter left in the static field, so the window opens with the unfiltered
		// list.
		sql_filter = "";
		pomrefresh_s();
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click does the same as the Prijemni list button.
				if (e.getClickCount() > 1) ispravak();
			}
		});

		JButton JB_unos = new JButton("Unos");
		JB_unos.setMnemonic(KeyEvent.VK_U);
		JButton JB_stavke = new JButton("Ispravak");
		JB_stavke.setMnemonic(KeyEvent.VK_S);
		JButton JB_ispravak = new JButton("Prijemni list");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JB_pocetak.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_unos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = parametri("Vp02p01_1");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(Vp02p01.this);
					return;
				}
				par[6] = w_operater;
				// Passes 0 in the receipt-number slot, where Ispravak passes the selected receipt.
				par[7] = "0";
				Vp02p02_1.main(par, false);
			}
		});
		JB_stavke.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Uses the same program name and authorization as Unos, but with the selected
				// receipt number in par[7].
				String[] par = odabrana("Vp02p01_1");
				if (par != null) Vp02p02_1.main(par, false);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ispravak();
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = parametri("Vp02p01_3");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(Vp02p01.this);
					return;
				}
				par[6] = w_operater;
				Vp02p01_3.main(par);
			}
		});
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Drops the search condition and reloads the full list.
				sql_filter = "";
				pomrefresh_s();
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
		p.add(JB_unos);
		p.add(JB_stavke);
		p.add(JB_ispravak);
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

	private static String[] parametri(String prg) {
		// Slots 0 to 5 hold the session and slot 6 the program name that Autorizacija checks.
		// Callers then overwrite slot 6 with the operator. Slots 7 and 8 start empty.
		return new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, prg, "", "" };
	}

	/** Prijemni list odabrane primke (Vp02p01_2, [7] broj primke). */
	private void ispravak() {
		String[] par = odabrana("Vp02p01_2");
		if (par != null) Vp02p01_2.main(par);
	}

	/** Parametri programa prg za odabranu primku ([7] broj primke), ili null s porukom. */
	private String[] odabrana(String prg) {
		int yk = jt.getSelectedRow();
		String[] par = parametri(prg);
		// Authorization comes before the selection check, so an unauthorized user gets the error
		// even when no row is selected.
		if (!Autorizacija.Autorizacija(par)) {
			Fun.Greska(this);
			return null;
		}
		if (yk < 0) {
			poruka.setText(Fun.Convert("Selektiraj primku"));
			return null;
		}
		poruka.setText(" ");
		par[6] = w_operater;
		// Column 0 holds bropri, so par[7] is the receipt number as text.
		par[7] = jt.getValueAt(yk, 0).toString();
		return par;
	}

	public static void pomrefresh_s() {
		Vector rows = new Vector();
		try {
			// sql_filter is inserted after the three fixed conditions. It must be a fragment that
			// continues the where clause, and it must carry no placeholders, since only three
			// values are bound. The left joins keep receipts whose partner or transaction type is
			// missing.
			PreparedStatement ps = con.prepareStatement("select t1.bropri, t1.datpri, t1.sifpart, t2.nazpart1, t1.sifprom, t3.nazprom, t1.brdost, t1.brrac, t1.komentar"
					+ " from tprigla_vp t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " left join tvrprom t3 on t3.poduzece = t1.poduzece and t3.sifprom = t1.sifprom"
					+ " where t1.poduzece = ? and t1.godpri = ? and t1.sifskla = ? " + sql_filter + " order by t1.bropri desc" + w_limit);
			ps.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ps.setInt(2, Integer.parseInt(w_godina.trim()));
			ps.setInt(3, Integer.parseInt(w_skladiste.trim()));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getInt("bropri"));
				red.add(Fun.FormatDate(rs.getDate("datpri"), "dd.MM.yyyy"));
				red.add(rs.getInt("sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(rs.getInt("sifprom") + " " + Fun.myGetString(rs, "nazprom").trim());
				red.add(Fun.myGetString(rs, "brdost").trim());
				red.add(Fun.myGetString(rs, "brrac").trim());
				red.add(Fun.myGetString(rs, "komentar").trim());
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		_model.setDataVector(rows, vnames);
		// Skips the widths when no table exists yet.
		if (jt == null) return;
		// setDataVector rebuilds the table's columns, so the eight widths, one per name in vnames,
		// are set again after every load.
		int[] w = { 80, 80, 70, 220, 130, 90, 90, 200 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			// A failure to read the options is only printed, and startup continues.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A"));
			// A failed connection is only printed. con then stays null, and the first load reports
			// the error through poruka.
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		Vp02p01 tf = new Vp02p01(args);
		// Closing the window closes the shared connection; errors from close are ignored.
		tf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});
		tf.setVisible(true);
	}
}
