package hr.obradex.gk.gk09p01;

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
 * GK09P01 - unos formula za pogonsko (tlispog): redovi liste s nazivom reda, stranom (D/P) i formulom;
 * red odabran u tablici puni polja, "Snimi" dodaje ili mijenja, "Brisanje" brise red; izbor liste
 * (Gk09p01_4, sql_where) i stampa (Gk09p01_5).
 */
public class Gk09p01 extends MyJFrame {

	public static String w_prghelp = "Gk09p01";
	public static String helpDirectory = "";
	public static String dateFormat = "dd/MM/yyyy";
	public static Connection con;

	protected static JLabel poruka;

	/** Uvjet koji postavlja trazenje, dodaje se upitu liste (prazno ili " and ..."). */
	public static String sql_where = "";

	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static javax.swing.JTextField w_siflis = new javax.swing.JTextField();
	public static javax.swing.JTextField w_redbr = new javax.swing.JTextField();
	public static javax.swing.JTextField w_nazred = new javax.swing.JTextField();
	public static javax.swing.JTextField w_dugpot = new javax.swing.JTextField();
	public static javax.swing.JTextField w_formula = new javax.swing.JTextField();

	JFrame f1;
	static JTable jt;
	static Vector vnames = null;
	static DefaultTableModel _model = new DefaultTableModel();

	public Gk09p01(String[] args) {
		setTitle(Fun.Convert("Unos formula za pogonsko"));
		setSize(860, 560);
		Fun.center(this);
		f1 = this;

		vnames = new Vector();
		vnames.add(Fun.Convert("Lista"));
		vnames.add(Fun.Convert("Naziv liste"));
		vnames.add(Fun.Convert("Red"));
		vnames.add(Fun.Convert("Naziv reda"));
		vnames.add(Fun.Convert("D/P"));
		vnames.add(Fun.Convert("Formula"));

		_model.setDataVector(getFileStats(), vnames);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		sirine();
		JScrollPane jsp = new JScrollPane(jt);

		JPanel p = new JPanel();
		JButton JB_0 = new JButton(Fun.Convert("Snimi"));
		JB_0.setMnemonic('S');
		JB_0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				snimi();
			}
		});
		p.add(JB_0);
		JButton JB_1 = new JButton(Fun.Convert("Brisanje"));
		JB_1.setMnemonic('B');
		JB_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (Fun.DaNeDialog(f1, Fun.Convert("@elite li obrisati red?"))) brisi();
			}
		});
		p.add(JB_1);
		JButton JB_2 = new JButton(Fun.Convert("Izbor liste"));
		JB_2.setMnemonic('L');
		JB_2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = new String[8];
				java.util.Arrays.fill(par, "");
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Gk09p01_4";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				try {
					Gk09p01_4.main(par);
					poruka.setText(" ");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		p.add(JB_2);
		JButton JB_3 = new JButton(Fun.Convert("[tampa"));
		JB_3.setMnemonic('P');
		JB_3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = new String[8];
				java.util.Arrays.fill(par, "");
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Gk09p01_5";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				try {
					par[7] = sql_where;
					new Gk09p01_5().main(par);
					poruka.setText(" ");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		p.add(JB_3);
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

		JPanel pe = new JPanel();
		w_siflis.setColumns(3);
		pe.add(new JLabel(Fun.Convert("Lista")));
		pe.add(w_siflis);
		w_redbr.setColumns(3);
		pe.add(new JLabel(Fun.Convert("Red")));
		pe.add(w_redbr);
		w_nazred.setColumns(18);
		pe.add(new JLabel(Fun.Convert("Naziv reda")));
		pe.add(w_nazred);
		w_dugpot.setColumns(2);
		pe.add(new JLabel(Fun.Convert("D/P")));
		pe.add(w_dugpot);
		w_formula.setColumns(25);
		pe.add(new JLabel(Fun.Convert("Formula")));
		pe.add(w_formula);
		jt.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0)
					return;
				w_siflis.setText(String.valueOf(jt.getValueAt(yk, 0)).trim());
				w_redbr.setText(String.valueOf(jt.getValueAt(yk, 2)).trim());
				w_nazred.setText(String.valueOf(jt.getValueAt(yk, 3)).trim());
				w_dugpot.setText(String.valueOf(jt.getValueAt(yk, 4)).trim());
				w_formula.setText(String.valueOf(jt.getValueAt(yk, 5)).trim());
			}
		});
		JPanel pd = new JPanel(new BorderLayout());
		pd.add(pe, BorderLayout.NORTH);
		pd.add(p1, BorderLayout.CENTER);
		pd.add(p, BorderLayout.SOUTH);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.CENTER);
		contentPane.add(pd, BorderLayout.SOUTH);
	}

	static void sirine() {
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(170);
		jt.getColumnModel().getColumn(2).setPreferredWidth(50);
		jt.getColumnModel().getColumn(2).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(3).setPreferredWidth(220);
		jt.getColumnModel().getColumn(4).setPreferredWidth(40);
		jt.getColumnModel().getColumn(5).setPreferredWidth(300);
	}

	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement stmt = con.prepareStatement("select t1.siflis, t2.naziv, t1.redbr, t1.nazred, t1.dugpot, t1.formula from tlispog t1 left join ttippog t2 on t2.poduzece = t1.poduzece and t2.siflis = t1.siflis where t1.poduzece = ? " + sql_where + " order by 1, 3");
			stmt.setString(1, p_poduzece);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString("siflis"));
				red.add(Fun.myGetString(rs, "naziv"));
				red.add(rs.getString("redbr"));
				red.add(Fun.myGetString(rs, "nazred"));
				red.add(Fun.myGetString(rs, "dugpot"));
				red.add(Fun.myGetString(rs, "formula"));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	/** Upisuje red iz polja: postojeci red (isti kljuc) se mijenja, inace se dodaje. */
	static void snimi() {
		poruka.setForeground(java.awt.Color.red);
		if (Fun.Str2Int(w_siflis.getText()) <= 0) {
			w_siflis.requestFocus();
			poruka.setText(Fun.Convert("Unesi {ifru"));
			return;
		}
		if (Fun.Str2Int(w_redbr.getText()) <= 0) {
			w_redbr.requestFocus();
			poruka.setText(Fun.Convert("Unesi {ifru"));
			return;
		}
		try {
			PreparedStatement st = con.prepareStatement("update tlispog set nazred = ?, dugpot = ?, formula = ? where poduzece = ? and siflis = ? and redbr = ?");
			int i = 1;
			postavi(st, i++, w_nazred.getText());
			postavi(st, i++, w_dugpot.getText());
			postavi(st, i++, w_formula.getText());
			st.setString(i++, p_poduzece);
			st.setString(i++, w_siflis.getText().trim());
			st.setString(i++, w_redbr.getText().trim());
			int n = st.executeUpdate();
			st.close();
			if (n == 0) {
				st = con.prepareStatement("insert into tlispog (poduzece, siflis, redbr, nazred, dugpot, formula) values (?,?,?,?,?,?)");
				st.setString(1, p_poduzece);
				i = 2;
				postavi(st, i++, w_siflis.getText());
				postavi(st, i++, w_redbr.getText());
				postavi(st, i++, w_nazred.getText());
				postavi(st, i++, w_dugpot.getText());
				postavi(st, i++, w_formula.getText());
				st.executeUpdate();
				st.close();
			}
			pomrefresh();
			poruka.setForeground(java.awt.Color.green.darker());
			poruka.setText(n == 0 ? "Podaci dodani" : "Podaci promijenjeni");
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
		}
	}

	/** Brise red s kljucem iz polja. */
	static void brisi() {
		try {
			PreparedStatement st = con.prepareStatement("delete from tlispog where poduzece = ? and siflis = ? and redbr = ?");
			st.setString(1, p_poduzece);
			st.setString(2, w_siflis.getText().trim());
			st.setString(3, w_redbr.getText().trim());
			int n = st.executeUpdate();
			st.close();
			pomrefresh();
			poruka.setForeground(n > 0 ? java.awt.Color.green.darker() : java.awt.Color.red);
			poruka.setText(n > 0 ? "Podaci brisani" : Fun.Convert("Nema reda s tom {ifrom"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
		}
	}

	static void postavi(PreparedStatement st, int i, String v) throws java.sql.SQLException {
		if (v.trim().length() == 0)
			st.setNull(i, java.sql.Types.VARCHAR);
		else
			st.setString(i, v.trim());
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
		sql_where = "";
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		Gk09p01 tf = new Gk09p01(args);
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
