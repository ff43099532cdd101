/*
 * Swing window showing a warehouse's stock for a year from tzalihe_mp: quantity, value, average
 * price, one price from tcijene and minimum stock, at most 200 articles from code w_sifart upward,
 * narrowed by sql_where. All state is static, so the connection, session values, filter and table
 * model are shared with the search, positioning and print windows, which get the session through
 * parametri(). pomrefresh() rebuilds the rows from that state; main loads settings, connects,
 * shows the frame and closes the connection when the window closes.
 */
package hr.obradex.mpvp.vp05p01;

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
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Zalihe VP: stanje artikala skladi{ta u godini (tzalihe_mp, siftrg = skladi{te) s koli~inom,
 * vrijedno{}u, prosje~nom cijenom i cijenom s PDV-om, po 200 od artikla w_sifart. Tra`enje po
 * uvjetima nad artiklom t2 (Vp05p01_61, postavlja sql_where), pozicioniranje na artikl (Vp05p01_12, upisuje
 * w_sifart) i {tampa stanja (Vp05p01_11); oba zovu pomrefresh().
 */
public class Vp05p01 extends MyJFrame {

	public static String w_prghelp = "Vp05p01";
	public static String helpDirectory = "";
	/**
	 * Opened in main before the frame is built and shared by every static method and the called
	 * windows.
	 */
	public static Connection con;

	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/** Uvjet nad tartikli t2 (Vp05p01_61). */
	public static String sql_where = "";
	/** Prvi artikl liste (Vp05p01_12). */
	public static JFormattedTextField w_sifart = new JFormattedTextField(new DecimalFormat("########0"));

	protected static JLabel poruka = new JLabel(" ");
	static JTable jt;
	static Vector vnames = new Vector();
	/**
	 * Read-only model; pomrefresh replaces all its data with setDataVector.
	 */
	static DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Vp05p01(String[] args) {
		super.setTitle("Zalihe VP");
		setSize(900, 560);
		Fun.center(this);
		// The column names must exist before pomrefresh, which passes them to setDataVector.
		vnames = new Vector();
		for (String s : new String[] { "[ifra", "Naziv artikla", "JM", "Koli~ina", "Vrijednost", "Prosj. cijena", "Cijena s PDV", "Min. zaliha" })
			vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		sql_where = "";
		w_sifart.setValue(new Integer(0));
		// The first load runs in the constructor, before the buttons are built.
		pomrefresh();

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_artikl = new JButton("Od artikla");
		JB_artikl.setMnemonic(KeyEvent.VK_A);
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JB_pocetak.setMnemonic(KeyEvent.VK_O);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Vp05p01_61.main(parametri());
			}
		});
		JB_artikl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Vp05p01_12.main(w_sifart, parametri());
			}
		});
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears both the filter and the start code, then reloads from the first article.
				sql_where = "";
				w_sifart.setValue(new Integer(0));
				pomrefresh();
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Vp05p01_11.main(parametri());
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
		for (JButton b : new JButton[] { JB_trazi, JB_artikl, JB_pocetak, JB_stampa, JB_help }) p.add(b);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
	}

	private static String[] parametri() {
		// The seven session values plus two "0" arguments.
		return new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, "0", "0" };
	}

	public static void pomrefresh() {
		Vector rows = new Vector();
		try {
			PreparedStatement ps = con.prepareStatement("select t1.sifart, t2.nazart, t2.jmjere, t1.kolzal, t1.vrizal, t2.minzal,"
					+ " coalesce((select c.cijena1 from tcijene c where c.poduzece = t1.poduzece and c.siftrg = t1.siftrg and c.sifart = t1.sifart limit 1), 0) as vpc"
					+ " from tzalihe_mp t1 join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godzal = ? and t1.sifart >= ? " + sql_where + " order by t1.sifart limit 200");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, Fun.Str2Int(w_skladiste));
			ps.setInt(3, Fun.Str2Int(w_godina));
			ps.setInt(4, Fun.Str2Int(w_sifart.getText()));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				double k = rs.getDouble("kolzal"), v = rs.getDouble("vrizal");
				Vector red = new Vector();
				red.add(rs.getInt("sifart"));
				red.add(Fun.myGetString(rs, "nazart").trim());
				red.add(Fun.myGetString(rs, "jmjere").trim());
				red.add(Fun.FormatDouble(k, "#,##0.000"));
				red.add(Fun.FormatDouble(v, "#,##0.00"));
				// Average price is value divided by quantity, for example 125.00 / 10 = 12.50, and
				// 0 when the quantity is 0.
				red.add(Fun.FormatDouble(k == 0 ? 0 : v / k, "#,##0.00"));
				red.add(Fun.FormatDouble(rs.getDouble("vpc"), "#,##0.00"));
				red.add(Fun.FormatDouble(rs.getDouble("minzal"), "#,##0.000"));
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			// The error appears in the red label, and the table keeps the rows read before the
			// failure.
			poruka.setText(e.getMessage());
		}
		_model.setDataVector(rows, vnames);
		// Allows a refresh before any frame exists. The widths are set again after each load
		// because setDataVector rebuilds the table columns.
		if (jt == null) return;
		int[] w = { 80, 280, 50, 90, 100, 90, 90, 90 };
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
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A"));
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// Session values and the connection must be set before construction, since the constructor
		// loads the data at once.
		Vp05p01 tf = new Vp05p01(args);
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
