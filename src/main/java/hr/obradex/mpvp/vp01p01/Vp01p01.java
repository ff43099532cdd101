/*
 * Keeps the company's currency list from tvalute in a read-only table and opens the add, edit,
 * delete and print parts. All state is static, including the connection, table, model and message
 * label, so the parts can refresh the list through pomrefresh without holding the frame. main sets
 * the session values, reads the settings and connects before it builds the frame. Each part
 * receives an eight-entry array from parametri. The edit and delete parts need a selected row, and
 * odabrani puts that row's code into the array.
 */
package hr.obradex.mpvp.vp01p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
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
 * Valute: lista valuta poduzeca (tvalute) s dodavanjem (Vp01p01_1), ispravkom (Vp01p01_2),
 * brisanjem (Vp01p01_3) i stampom (Vp01p01_4). Dijelovi osvjezavaju listu kroz pomrefresh().
 */
public class Vp01p01 extends MyJFrame {

	public static String w_prghelp = "Vp01p01";
	public static String helpDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;

	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	protected static JLabel poruka;
	static JTable jt;
	static Vector vnames = new Vector();
	/**
	 * Every cell refuses editing, so a double click selects a row instead of opening an editor.
	 */
	static DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Vp01p01(String[] args) {
		super.setTitle(Fun.Convert("Valute"));
		setSize(760, 480);
		Fun.center(this);

		// The headers must exist before pomrefresh, which passes them to setDataVector.
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Oznaka"));
		vnames.add(Fun.Convert("Naziv valute"));
		vnames.add(Fun.Convert("Dr`ava"));
		vnames.add(Fun.Convert("Jedinica"));

		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		// Runs before poruka is created; pomrefresh does not use the label, so this order works.
		pomrefresh();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Adding needs no selection: only the authorization check, then the operator in
				// [6].
				String par[] = parametri("_1");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(Vp01p01.this);
					return;
				}
				try {
					par[6] = w_operater;
					Vp01p01_1 myprg = new Vp01p01_1();
					myprg.main(par);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// A null means the check failed or no row was chosen, and the message has already
				// been shown.
				String par[] = odabrani("_2", "Selektiraj valutu za ispravak");
				if (par == null) return;
				try {
					Vp01p01_2 myprg = new Vp01p01_2(par);
					myprg.main(par);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = odabrani("_3", "Selektiraj valutu za brisanje");
				if (par == null) return;
				try {
					Vp01p01_3 myprg = new Vp01p01_3(par);
					myprg.main(par);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = parametri("_4");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(Vp01p01.this);
					return;
				}
				par[6] = w_operater;
				// The print part gets "sifval" in [7] in place of a selected code.
				par[7] = "sifval";
				Vp01p01_4 myprg = new Vp01p01_4();
				myprg.main(par);
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_brisi);
		p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_help);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
	}

	/** Parametri sesije za dio programa; [6] je naziv programa za autorizaciju. */
	private String[] parametri(String dio) {
		// Eight entries: [0] to [5] are session values, [6] the program name with its suffix (for
		// example "Vp01p01_3"), and [7] an empty slot that the callers fill.
		return new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_prghelp + dio, "" };
	}

	/** Parametri za odabranu valutu ([7] sifra) ili null uz poruku. */
	private String[] odabrani(String dio, String greska) {
		// The authorization is checked before the selection, so an unauthorized user gets
		// Fun.Greska even when no row is chosen.
		int yk = jt.getSelectedRow();
		String par[] = parametri(dio);
		if (!Autorizacija.Autorizacija(par)) {
			Fun.Greska(this);
			return null;
		}
		if (yk < 0) {
			poruka.setText(Fun.Convert(greska));
			return null;
		}
		poruka.setText(" ");
		par[6] = w_operater;
		// Column 0 holds the Integer code, so the part receives it as text, for example "3".
		par[7] = jt.getValueAt(yk, 0).toString();
		return par;
	}

	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement ps = con.prepareStatement("select sifval, kratval, nazval, drzava, jedinica from tvalute where poduzece = ? order by sifval");
			ps.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// The codes and units stay Integer, while the text columns are trimmed.
				red.add(Fun.myGetInt(rs, "sifval"));
				red.add(Fun.myGetString(rs, "kratval").trim());
				red.add(Fun.myGetString(rs, "nazval").trim());
				red.add(Fun.myGetString(rs, "drzava").trim());
				red.add(Fun.myGetInt(rs, "jedinica"));
				results.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception sqle) {
			// On failure the list keeps the rows read so far, which may be none.
			sqle.printStackTrace();
		}
		return results;
	}

	/**
	 * Static so the parts can call it through the class.
	 */
	public static void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		// The model can be filled before the table exists; the widths are applied only once jt is
		// set.
		if (jt == null) return;
		// setDataVector rebuilds the columns, so the five widths are set again after each refresh.
		int[] w = { 60, 70, 300, 200, 70 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	/**
	 * Needs at least seven args. The settings and the connection must be ready before the
	 * constructor, which fills the list immediately.
	 */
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
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			Class.forName(dbDriver);
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		Vp01p01 tf = new Vp01p01(args);
		tf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
				}
			}
		});
		tf.setVisible(true);
	}
}
