package hr.obradex.bl.bl04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * BL04P01 - uplatnice (args[7] = "1") i isplatnice (args[7] = "2") blagajne (tblaga) za godinu i
 * prodajno mjesto: dodavanje i ispravak (Bl04p01_1), filter po blagajni (Bl04p01_3, sql_where).
 */
public class Bl04p01 extends MyJFrame {

	public static String w_prghelp = "Bl04p01";
	public static String helpDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;

	protected static JLabel poruka;

	/** Filter po blagajni, postavlja ga Bl04p01_3 (" and t1.brblag= N "). */
	public static String sql_where = "";
	/** Tip broja: 1 - uplatnice, 2 - isplatnice. */
	public static String p_tipbroja = "1";
	public static String p_naziv = "";

	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	JFrame f1;
	static JTable jt;
	static Vector vnames = null;
	static DefaultTableModel _model = new DefaultTableModel();

	public Bl04p01(String[] args) {
		setTitle(Fun.Convert(p_tipbroja.equals("2") ? "Isplatnice" : "Uplatnice"));
		setSize(860, 520);
		Fun.center(this);
		f1 = this;

		vnames = new Vector();
		vnames.add(Fun.Convert("Blagajna"));
		vnames.add(Fun.Convert("Broj"));
		vnames.add(Fun.Convert("Datum"));
		vnames.add(Fun.Convert("Ime i prezime"));
		vnames.add(Fun.Convert("Svrha"));
		vnames.add(Fun.Convert("Iznos"));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Veza"));

		_model.setDataVector(getFileStats(), vnames);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		sirine();
		JScrollPane jsp = new JScrollPane(jt);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic('D');
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');
		JButton JB_stampa = new JButton(Fun.Convert("Tra`i"));
		JB_stampa.setMnemonic('T');
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O');
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pokreni("Bl04p01_1", false);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pokreni("Bl04p01_1", true);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pokreni("Bl04p01_3", false);
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(java.awt.Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_help);

		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** Starts a part with the session values; a part that works on a row gets its code in par[7]. */
	void pokreni(String program, boolean red) {
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, program, p_tipbroja, "", "", "" };
		if (!Autorizacija.Autorizacija(par)) {
			Fun.Greska(f1);
			return;
		}
		int yk = jt.getSelectedRow();
		if (red && yk < 0) {
			poruka.setText(Fun.Convert("Selektiraj dokument za ispravak"));
			return;
		}
		par[6] = p_operater;
		par[8] = p_naziv;
		if (red) {
			par[9] = jt.getValueAt(yk, 0).toString().trim();
			par[10] = jt.getValueAt(yk, 1).toString().trim();
		}
		try {
			if (program.equals("Bl04p01_1"))
				Bl04p01_1.main(par, this);
			else
				Bl04p01_3.main(par, this);
			poruka.setText(" ");
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	static void sirine() {
		int[] w = { 60, 60, 80, 180, 230, 90, 60, 70 };
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < w.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
			if (i < 3 || i > 4)
				jt.getColumnModel().getColumn(i).setCellRenderer(renderer_right);
		}
	}

	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement stmt = con.prepareStatement("select t1.brblag, t1.brojpl, to_char(t1.datumpl, 'dd.MM.yyyy') as datumpl,"
					+ " t1.preime, t1.svrha, t1.iznospl, t1.sifpart, t1.veza from tblaga t1"
					+ " where t1.poduzece = ? and t1.oj = ? and t1.godina = ? and t1.tipbroja = ? " + sql_where
					+ " order by t1.brblag, t1.brojpl");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_trgovina);
			stmt.setString(3, p_godina);
			stmt.setString(4, p_tipbroja);
			java.text.DecimalFormat fiznos = new java.text.DecimalFormat("###,###,##0.00");
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString("brblag"));
				red.add(rs.getString("brojpl"));
				red.add(Fun.myGetString(rs, "datumpl"));
				red.add(Fun.myGetString(rs, "preime"));
				red.add(Fun.myGetString(rs, "svrha"));
				red.add(fiznos.format(Fun.myGetDouble(rs, "iznospl")));
				red.add(Fun.myGetString(rs, "sifpart"));
				red.add(Fun.myGetString(rs, "veza"));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	public void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		sirine();
		poruka.setText(" ");
	}

	public static void main(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_tipbroja = args.length > 7 && args[7].trim().equals("2") ? "2" : "1";
		p_naziv = args.length > 8 ? args[8] : "";
		sql_where = "";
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
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		Bl04p01 tf = new Bl04p01(args);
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
