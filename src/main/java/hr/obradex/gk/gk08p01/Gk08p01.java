package hr.obradex.gk.gk08p01;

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
 * GK08P01 - tipovi listi za pogonsko (ttippog): sifra i naziv liste; red odabran u tablici puni
 * polja, "Snimi" dodaje ili mijenja, "Brisanje" brise tip liste.
 */
public class Gk08p01 extends MyJFrame {

	public static String w_prghelp = "Gk08p01";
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
	public static javax.swing.JTextField w_naziv = new javax.swing.JTextField();

	JFrame f1;
	static JTable jt;
	static Vector vnames = null;
	static DefaultTableModel _model = new DefaultTableModel();

	public Gk08p01(String[] args) {
		setTitle(Fun.Convert("Tipovi listi za pogonsko"));
		setSize(560, 520);
		Fun.center(this);
		f1 = this;

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv liste"));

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
		w_siflis.setColumns(4);
		pe.add(new JLabel(Fun.Convert("[ifra")));
		pe.add(w_siflis);
		w_naziv.setColumns(30);
		pe.add(new JLabel(Fun.Convert("Naziv")));
		pe.add(w_naziv);
		jt.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0)
					return;
				w_siflis.setText(String.valueOf(jt.getValueAt(yk, 0)).trim());
				w_naziv.setText(String.valueOf(jt.getValueAt(yk, 1)).trim());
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
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(460);
	}

	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement stmt = con.prepareStatement("select siflis, naziv from ttippog where poduzece = ? " + sql_where + " order by siflis");
			stmt.setString(1, p_poduzece);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString("siflis"));
				red.add(Fun.myGetString(rs, "naziv"));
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
		try {
			PreparedStatement st = con.prepareStatement("update ttippog set naziv = ? where poduzece = ? and siflis = ?");
			int i = 1;
			postavi(st, i++, w_naziv.getText());
			st.setString(i++, p_poduzece);
			st.setString(i++, w_siflis.getText().trim());
			int n = st.executeUpdate();
			st.close();
			if (n == 0) {
				st = con.prepareStatement("insert into ttippog (poduzece, siflis, naziv) values (?,?,?)");
				st.setString(1, p_poduzece);
				i = 2;
				postavi(st, i++, w_siflis.getText());
				postavi(st, i++, w_naziv.getText());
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
			PreparedStatement st = con.prepareStatement("delete from ttippog where poduzece = ? and siflis = ?");
			st.setString(1, p_poduzece);
			st.setString(2, w_siflis.getText().trim());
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
		Gk08p01 tf = new Gk08p01(args);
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
