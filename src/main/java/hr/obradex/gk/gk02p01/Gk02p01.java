/*
 * Lists the sub-balances of table tpodbil for one company in a two-column table, with buttons that
 * open an entry form (Gk02p01_1) for adding or editing, a delete form (Gk02p01_3), a reload and a
 * help PDF. main copies the seven launch arguments into static fields, loads settings through
 * IniXml and opens the JDBC connection, and only then builds the frame, because the constructor
 * already queries through that connection. Connection, table, model and message label are all
 * static, so pomrefresh can be handed to the entry form as a static callback to reload the list.
 * The connection is closed when the window closes.
 */
package hr.obradex.gk.gk02p01;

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
 * GK02P01 - podbilance (tpodbil): lista podbilanci s dodavanjem i ispravkom (Gk02p01_1) i brisanjem (Gk02p01_3).
 */
public class Gk02p01 extends MyJFrame {

	public static String w_prghelp = "Gk02p01";
	public static String helpDirectory = "";
	public static String dateFormat = "dd/MM/yyyy";
	public static Connection con;

	protected static JLabel poruka;

	/** Uvjet koji postavlja trazenje, dodaje se upitu liste (prazno ili " and ..."). */
	public static String sql_where = "";

	/**
	 * Set from args[0..6] by main; the first six go unchanged into slots 0..5 of every parameter
	 * array built for Autorizacija and for the child forms.
	 */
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
	/**
	 * Created once and shared; setDataVector replaces both rows and columns, so column widths and
	 * renderers are lost and sirine must run after each reload.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public Gk02p01(String[] args) {
		setTitle(Fun.Convert("Podbilance"));
		setSize(520, 530);
		Fun.center(this);
		f1 = this;

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv podbilance"));

		_model.setDataVector(getFileStats(), vnames);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		sirine();
		JScrollPane jsp = new JScrollPane(jt);

		JPanel p = new JPanel();
		JButton JB_dod = new JButton(Fun.Convert("Dodavanje"));
		JB_dod.setMnemonic('D');
		JB_dod.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				forma(false);
			}
		});
		p.add(JB_dod);
		JButton JB_isp = new JButton(Fun.Convert("Ispravak"));
		JB_isp.setMnemonic('I');
		JB_isp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				forma(true);
			}
		});
		p.add(JB_isp);
		JButton JB_0 = new JButton(Fun.Convert("Brisanje"));
		JB_0.setMnemonic('B');
		JB_0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Layout of par: 0..5 context, 6 the program name while authorizing and then the
				// operator, 7 the selected code; the fill keeps slot 7 as an empty string instead
				// of null.
				String[] par = new String[8];
				java.util.Arrays.fill(par, "");
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Gk02p01_3";
				// Authorization is checked before the row selection, so an unauthorized user gets
				// the error dialog even with no row selected.
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj red u tablici"));
					return;
				}
				// Column 0 holds podbil, the key that Gk02p01_3 receives in slot 7.
				par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
				par[6] = p_operater;
				try {
					Gk02p01_3.main(par);
					poruka.setText(" ");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		p.add(JB_0);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O');
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pomrefresh();
			}
		});
		p.add(JB_refres);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// With helpDirectory "/h" this runs "/h/Gk02p01.pdf"; without the setting the path
				// starts with "N/A".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		p.add(JB_help);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(java.awt.Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka);

		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** Gk02p01_1: a new sub-balance, or the sub-balance of the selected row (ispravak). */
	void forma(boolean ispravak) {
		String[] par = new String[8];
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Gk02p01_1";
		if (!Autorizacija.Autorizacija(par)) {
			Fun.Greska(f1);
			return;
		}
		int yk = jt.getSelectedRow();
		// Adding needs no selection: par[7] stays empty, which the entry form takes as a new
		// sub-balance.
		if (ispravak && yk < 0) {
			poruka.setText(Fun.Convert("Selektiraj red u tablici"));
			return;
		}
		if (ispravak) par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
		par[6] = p_operater;
		Gk02p01_1.main(par);
		poruka.setText(" ");
	}

	/**
	 * Column 0 (code) is 70 wide and right-aligned, column 1 (name) 420.
	 */
	static void sirine() {
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(420);
	}

	/**
	 * Returns one Vector per row holding podbil and nazpodbil, ordered by podbil; on a database
	 * error the trace is printed and the rows read so far are returned, possibly none.
	 */
	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			// sql_where is spliced between the company filter and the ordering, so it must be
			// empty or begin with " and".
			PreparedStatement stmt = con.prepareStatement("select podbil, nazpodbil from tpodbil where poduzece = ? " + sql_where + " order by podbil");
			stmt.setString(1, p_poduzece);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString("podbil"));
				red.add(Fun.myGetString(rs, "nazpodbil"));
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

	/**
	 * args must have at least seven elements or the assignments below throw.
	 */
	public static void main(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Reset because the field is static and would otherwise keep a filter from an earlier
		// launch in the same JVM.
		sql_where = "";
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			// A failed driver load or connection is only printed; the frame is still built and its
			// first query then fails inside getFileStats.
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		Gk02p01 tf = new Gk02p01(args);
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
