/*
 * Lists the payment order types of ttipvir_od for the current company, keyed by bank and type, in
 * a self-contained window whose state is all static. main must run first: it copies the session
 * from args, reads options through IniXml, opens the JDBC connection and only then builds the
 * window, whose constructor already reads rows through that connection. Add and edit come from
 * OdForma.gumbi and open forma. Delete launches Od03p01_3 after an Autorizacija check. The refresh
 * button and the forms reload through pomrefresh, which swaps in the shared model and re-applies
 * setColumns.
 */
package hr.obradex.od.od03p01;

import hr.obradex.od.OdForma;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvop_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/*   opis : tipovi virmana place (ttipvir_od): popis; tip virmana dodaje i ispravlja OdForma (Od03p01_1, _2), brise Od03p01_3. */

public class Od03p01 extends MyJFrame {

	/**
	 * Base name of the help PDF, e.g. a helpDirectory of "/help" gives "/help/Od03p01.pdf".
	 */
	public static String w_prghelp = "Od03p01";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Opened once in main, read by getFileStats and closed when the window closes. If opening
	 * fails it stays null, and getFileStats ends in its catch with an empty list.
	 */
	public static Connection con;
	public static JLabel poruka;
	public static String sql_where = "";
	/**
	 * The session values stay "0" until main fills them from args[0] to args[5]; args[6] becomes
	 * w_operater.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	static Od03p01 f1;
	static JTable jt;
	static Vector vnames;
	/**
	 * One model shared by every refresh. The first table is built on its own data vector, and the
	 * first pomrefresh switches it to this model.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public Od03p01() {
		super.setTitle(Fun.Convert("Tipovi virmana Od"));
		setSize(800, 530);
		Fun.center(this);
		f1 = this;
		// Closing the window closes the connection, and any error there is ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		vnames = new Vector();
		vnames.add(Fun.Convert("Banka"));
		vnames.add(Fun.Convert("Tip virmana"));
		vnames.add(Fun.Convert("Naziv virmana"));
		vnames.add(Fun.Convert("@iro ra~un"));
		vnames.add(Fun.Convert("Poziv 1"));
		vnames.add(Fun.Convert("Poziv 2"));
		// The constructor reads rows at once, so con must already be open.
		jt = new JTable(getFileStats(), vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		setColumns();
		JScrollPane jsp = new JScrollPane(jt);

		// Ten slots with the last four empty, given to OdForma.gumbi in place of a parametri
		// array.
		String[] sesija = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, "", "", "", "" };
		// Columns 0 and 1, bank and type, form the key handed to forma.
		JButton[] g = OdForma.gumbi("Od03p01", sesija, jt, t -> poruka.setText(t), "ttipvir_od", null, new int[] { 0, 1 }, null, k -> forma(k),
				Od03p01::pomrefresh);
		JButton JB_brisi = new JButton(Fun.Convert("Brisanje"));
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				// Slot 6 first holds the program name for the check and is then replaced by the
				// operator. Slots 7 and 8 get bank and type, e.g. bank "1001" and type 3 send
				// "1001" and "3".
				String[] par = new String[10];
				java.util.Arrays.fill(par, "");
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od03p01_3";
				if (Autorizacija.Autorizacija(par)) {
					// A missing selection is reported only to authorised users.
					if (yk < 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj virman za brisanje"));
						return;
					}
					try {
						par[6] = w_operater;
						par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
						par[8] = String.valueOf(jt.getValueAt(yk, 1)).trim();
						Od03p01_3.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The path is helpDirectory, a slash and w_prghelp with ".pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);
		JPanel p = new JPanel();
		p.add(g[0]);
		p.add(g[1]);
		p.add(JB_brisi);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		// The table goes north, the message in the centre and the buttons south.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** The fields of a payment order type as Od03p01_3 shows them (the bank, a partner, and the type are the key). */
	static final String[][] POLJA = { { "banka", "Banka", "o", "0" }, { "tipvir", "Tip virmana", "o", "0" }, { "nazivr", "Naziv", "", "" },
			{ "svrdoz1", "Svrha doznake 1", "", "" }, { "svrdoz2", "Svrha doznake 2", "", "" }, { "ukorist1", "U korist ra~una 1", "", "" },
			{ "ukorist2", "U korist ra~una 2", "", "" }, { "sifinv", "[ifra", "", "0" }, { "zirop1", "@iro ra~un", "", "" },
			{ "pozivo1", "Broj modela", "", "0" }, { "pozivo2", "Poziv na broj", "", "" }, { "sifvop", "Vrsta osobnih primanja", "", "0" } };

	/** The form of a new payment order type (k null) or of the type k (bank, type). */
	static void forma(Object[] k) {
		OdForma f = new OdForma("tip virmana", w_poduzece, "ttipvir_od", POLJA, 2, k, Od03p01::pomrefresh);
		// A bank with no tpartner row for the company fails this check, with the given text as the
		// message.
		f.provjere = new String[][] { { "banka", "select 1 from tpartner where poduzece = ? and sifpart = ?", " - banka ne postoji !" } };
		f.uz("banka", new Tpartner_Combo(f.polje("banka"), 15, w_poduzece));
		f.uz("sifvop", new Tvop_Combo(f.polje("sifvop"), 60, 100, 399));
		f.prikazi();
	}

	static void setColumns() {
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		// 80 + 80 + 300 + 160 + 80 + 80 = 780. Only the Integer type column is right aligned; the
		// bank is text.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setCellRenderer(right);
		jt.getColumnModel().getColumn(2).setPreferredWidth(300);
		jt.getColumnModel().getColumn(3).setPreferredWidth(160);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
	}

	public static Vector getFileStats() {
		try {
			// Ordered by bank, then type, the same columns that key the rows. sql_where is not
			// applied here.
			String sql = "select t1.banka, t1.tipvir, t1.nazivr, t1.zirop1, t1.pozivo1, t1.pozivo2 from ttipvir_od t1 where t1.poduzece = ? order by t1.banka, t1.tipvir";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			while (rs.next()) {
				Vector red = new Vector();
				// The bank is read as text and the type as an Integer, which matches the alignment
				// in setColumns.
				red.add(Fun.myGetString(rs, "banka").trim());
				red.add(new Integer(Fun.myGetInt(rs, "tipvir")));
				red.add(Fun.myGetString(rs, "nazivr").trim());
				red.add(Fun.myGetString(rs, "zirop1").trim());
				red.add(Fun.myGetString(rs, "pozivo1").trim());
				red.add(Fun.myGetString(rs, "pozivo2").trim());
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return new Vector();
		}
	}

	public static void pomrefresh() {
		// setDataVector rebuilds the table's columns, which drops the widths and the renderer, so
		// setColumns must follow.
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		setColumns();
	}

	public static void main(String[] args) {
		// args needs at least seven entries, or indexing throws before any window opens.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		sql_where = "";
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Any option that is not set becomes "N/A".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			// A failing driver load or connection is only printed. The window still opens, with an
			// empty table.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			Od03p01 tf = new Od03p01();
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
