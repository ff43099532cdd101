package hr.obradex.bl.bl03p01;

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
 * BL01P01 - vrste dokumenta za blagajnu (tvrdok): lista s dodavanjem (Bl03p01_1), ispravkom
 * (Bl03p01_2), brisanjem (Bl03p01_3) i stampom (Bl03p01_5).
 */
public class Bl03p01 extends MyJFrame {

	public static String w_prghelp = "Bl03p01";
	public static String helpDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;

	protected static JLabel poruka;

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

	public Bl03p01(String[] args) {
		setTitle(Fun.Convert("Brojevi uplatnica/isplatnica"));
		setSize(560, 480);
		Fun.center(this);
		f1 = this;

		vnames = new Vector();
		vnames.add(Fun.Convert("Blagajna"));
		vnames.add(Fun.Convert("Naziv blagajne"));
		vnames.add(Fun.Convert("Tip broja"));
		vnames.add(Fun.Convert("Broj"));

		_model.setDataVector(getFileStats(), vnames);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		sirine();
		JScrollPane jsp = new JScrollPane(jt);

		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic('B');
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P');
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O');
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pokreni("Bl03p01_3", true);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pokreni("Bl03p01_5", false);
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
		p.add(JB_brisi);
		p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_help);

		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** Starts a part with the session values; a part that works on a row gets its code in par[7]. */
	private void pokreni(String program, boolean red) {
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, program, "", "" };
		if (!Autorizacija.Autorizacija(par)) {
			Fun.Greska(f1);
			return;
		}
		int yk = jt.getSelectedRow();
		if (red && yk < 0) {
			poruka.setText(Fun.Convert("Selektiraj broja~"));
			return;
		}
		par[6] = p_operater;
		if (red) {
			par[7] = jt.getValueAt(yk, 0).toString().trim();
			par[8] = jt.getValueAt(yk, 2).toString().trim();
		}
		try {
			if (program.equals("Bl03p01_3"))
				Bl03p01_3.main(par);
			else
				new Bl03p01_5().main(par);
			poruka.setText(" ");
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	static void sirine() {
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(2).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(3).setCellRenderer(renderer_right);
	}

	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement stmt = con.prepareStatement("select t1.brblag, t2.nazivbl, t1.tipbroja, t1.broj"
					+ " from tblbroj t1 left join tvrbla t2 on t2.poduzece = t1.poduzece and t2.oj = t1.oj and t2.brblag = t1.brblag"
					+ " where t1.poduzece = ? and t1.godina = ? and t1.oj = ? order by t1.brblag, t1.tipbroja");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_godina);
			stmt.setString(3, p_trgovina);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString("brblag"));
				red.add(Fun.myGetString(rs, "nazivbl"));
				red.add(rs.getString("tipbroja"));
				red.add(rs.getString("broj"));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	public static void pomrefresh() {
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
		Bl03p01 tf = new Bl03p01(args);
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
