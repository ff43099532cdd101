/*
 * Lists the receipts of the session's company, year and warehouse that have a foreign-currency
 * header, showing the newest 200 first. From this list it opens the programs for entry,
 * correction, the receipt list and printing. main stores the session in static fields and opens
 * the connection, and the constructor builds the table and buttons. pomrefresh reloads the static
 * model from the database. Each button that opens a program builds its parameters with parametri;
 * all of them except Unos take the receipt number from the selected row.
 */
package hr.obradex.mpvp.vp02p02;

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
 * Devizna primka - VP: lista deviznih primki skladi{ta u godini (tprigla_vp s deviznom glavom
 * tpriglad_vp). Unos i ispravak primke (Vp02p02_1), prijemni list (Vp02p02_2), {tampa
 * (Vp02p02_4); dijelovi osvje`avaju listu kroz pomrefresh().
 */
public class Vp02p02 extends MyJFrame {

	public static String w_prghelp = "Vp02p02";
	public static String helpDirectory = "";
	public static Connection con;

	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	protected static JLabel poruka = new JLabel(" ");
	static JTable jt;
	static Vector vnames = new Vector();
	static DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Vp02p02(String[] args) {
		super.setTitle(Fun.Convert("Devizna primka - VP"));
		setSize(900, 560);
		Fun.center(this);
		vnames = new Vector();
		for (String s : new String[] { "Broj primke", "Datum", "Dobavlja~", "Naziv dobavlja~a", "Valuta", "Te~aj", "Iznos u valuti", "Iznos kn", "Dospije}e" })
			vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		pomrefresh();

		JButton JB_unos = new JButton("Unos");
		JB_unos.setMnemonic(KeyEvent.VK_U);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_prijem = new JButton("Prijemni list");
		JB_prijem.setMnemonic(KeyEvent.VK_L);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_unos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = parametri("Vp02p02_1");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(Vp02p02.this);
					return;
				}
				par[6] = w_operater;
				// Unos puts 0 where Ispravak puts the selected receipt number.
				par[7] = "0";
				Vp02p02_1.main(par);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = odabrana("Vp02p02_1");
				if (par != null) Vp02p02_1.main(par);
			}
		});
		JB_prijem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = odabrana("Vp02p02_2");
				if (par != null) Vp02p02_2.main(par);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = odabrana("Vp02p02_4");
				// Here main is called on a new instance, whereas the other programs are started
				// through their class.
				if (par != null) new Vp02p02_4().main(par);
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The list reloads only on demand, and this window has no search filter.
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
		p.add(JB_unos);
		p.add(JB_ispravak);
		p.add(JB_prijem);
		p.add(JB_stampa);
		p.add(JB_refres);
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
		// Slot 6 carries the program name for Autorizacija and is then replaced by the operator.
		// Slot 7 gets the receipt number.
		return new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, prg, "", "" };
	}

	/** Parametri za odabranu primku ([7] broj primke), ili null uz poruku. */
	private String[] odabrana(String prg) {
		int yk = jt.getSelectedRow();
		String[] par = parametri(prg);
		// Authorization comes first, so an unauthorized user gets the error whether or not a row
		// is selected.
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
		par[7] = jt.getValueAt(yk, 0).toString();
		return par;
	}

	public static void pomrefresh() {
		Vector rows = new Vector();
		try {
			// The inner join with tpriglad_vp leaves out receipts that have no foreign-currency
			// header. The left joins keep rows whose partner or currency is missing. Three values
			// are bound, matching the three placeholders.
			PreparedStatement ps = con.prepareStatement("select t1.bropri, t1.datpri, t1.sifpart, t2.nazpart1, d.sifval, v.kratval, d.tecaj, d.iznos_dev, d.iznos_kn, d.datdosp"
					+ " from tprigla_vp t1 join tpriglad_vp d on d.poduzece = t1.poduzece and d.sifskla = t1.sifskla and d.godpri = t1.godpri and d.bropri = t1.bropri"
					+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " left join tvalute v on v.poduzece = t1.poduzece and v.sifval = d.sifval"
					+ " where t1.poduzece = ? and t1.godpri = ? and t1.sifskla = ? order by t1.bropri desc limit 200");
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
				red.add(rs.getInt("sifval") + " " + Fun.myGetString(rs, "kratval").trim());
				// The exchange rate is shown with six decimals, and the amounts with two decimals
				// and thousands separators.
				red.add(Fun.FormatDouble(rs.getDouble("tecaj"), "0.000000"));
				red.add(Fun.FormatDouble(rs.getDouble("iznos_dev"), "#,##0.00"));
				red.add(Fun.FormatDouble(rs.getDouble("iznos_kn"), "#,##0.00"));
				red.add(Fun.FormatDate(rs.getDate("datdosp"), "dd.MM.yyyy"));
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			// The message appears in red below the table, and the rows read before the failure are
			// still loaded.
			poruka.setText(e.getMessage());
		}
		_model.setDataVector(rows, vnames);
		if (jt == null) return;
		// setDataVector recreates the columns, so the widths are set again after each load, one
		// for each of the nine column names.
		int[] w = { 80, 80, 70, 220, 80, 90, 100, 100, 80 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		// args[0] to args[6] must all be present; they become the session values that parametri
		// passes on.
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
			Class.forName(IniXml.opcije.get("dbDriver", "N/A"));
			// A failed connection is only printed. con stays null, and the first load reports the
			// error through poruka.
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		Vp02p02 tf = new Vp02p02(args);
		// The connection is closed together with the window, and any error is ignored.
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
