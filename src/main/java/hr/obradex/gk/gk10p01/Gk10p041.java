package hr.obradex.gk.gk10p01;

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
 * GK10P041 - unos plana glavne knjige po mjesecima (tplangk): iznos plana po kontu, strani (1 duguje,
 * 2 potrazuje), RJ, izvoru i mjesecu (1-12) godine; stampa plana (Gk10p04_5).
 */
public class Gk10p041 extends MyJFrame {

	public static String w_prghelp = "Gk10p041";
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
	public static javax.swing.JTextField w_konto = new javax.swing.JTextField();
	public static javax.swing.JTextField w_oznaka = new javax.swing.JTextField();
	public static javax.swing.JTextField w_siforgj = new javax.swing.JTextField();
	public static javax.swing.JTextField w_sifizv = new javax.swing.JTextField();
	public static javax.swing.JTextField w_mjesec = new javax.swing.JTextField();
	public static javax.swing.JTextField w_pliznos = new javax.swing.JTextField();

	JFrame f1;
	static JTable jt;
	static Vector vnames = null;
	static DefaultTableModel _model = new DefaultTableModel();

	public Gk10p041(String[] args) {
		setTitle(Fun.Convert("Unos plana po mjesecima"));
		setSize(820, 560);
		Fun.center(this);
		f1 = this;

		vnames = new Vector();
		vnames.add(Fun.Convert("Konto"));
		vnames.add(Fun.Convert("Naziv konta"));
		vnames.add(Fun.Convert("D/P"));
		vnames.add(Fun.Convert("RJ"));
		vnames.add(Fun.Convert("Izvor"));
		vnames.add(Fun.Convert("Mjesec"));
		vnames.add(Fun.Convert("Iznos plana"));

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
		JButton JB_2 = new JButton(Fun.Convert("[tampa"));
		JB_2.setMnemonic('P');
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
				par[6] = "Gk10p04_5";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				try {
					par[7] = sql_where;
					new Gk10p04_5().main(par);
					poruka.setText(" ");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		p.add(JB_2);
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
		w_konto.setColumns(8);
		pe.add(new JLabel(Fun.Convert("Konto")));
		pe.add(w_konto);
		w_oznaka.setColumns(2);
		pe.add(new JLabel(Fun.Convert("D/P (1/2)")));
		pe.add(w_oznaka);
		w_siforgj.setColumns(4);
		pe.add(new JLabel(Fun.Convert("RJ")));
		pe.add(w_siforgj);
		w_sifizv.setColumns(5);
		pe.add(new JLabel(Fun.Convert("Izvor")));
		pe.add(w_sifizv);
		w_mjesec.setColumns(2);
		pe.add(new JLabel(Fun.Convert("Mjesec")));
		pe.add(w_mjesec);
		w_pliznos.setColumns(10);
		pe.add(new JLabel(Fun.Convert("Iznos")));
		pe.add(w_pliznos);
		jt.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0)
					return;
				w_konto.setText(String.valueOf(jt.getValueAt(yk, 0)).trim());
				w_oznaka.setText(String.valueOf(jt.getValueAt(yk, 2)).trim());
				w_siforgj.setText(String.valueOf(jt.getValueAt(yk, 3)).trim());
				w_sifizv.setText(String.valueOf(jt.getValueAt(yk, 4)).trim());
				w_mjesec.setText(String.valueOf(jt.getValueAt(yk, 5)).trim());
				w_pliznos.setText(String.valueOf(jt.getValueAt(yk, 6)).trim());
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
		jt.getColumnModel().getColumn(0).setPreferredWidth(90);
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(40);
		jt.getColumnModel().getColumn(2).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(3).setPreferredWidth(60);
		jt.getColumnModel().getColumn(3).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(4).setPreferredWidth(60);
		jt.getColumnModel().getColumn(4).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(5).setPreferredWidth(60);
		jt.getColumnModel().getColumn(5).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(6).setPreferredWidth(110);
		jt.getColumnModel().getColumn(6).setCellRenderer(renderer_right);
	}

	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement stmt = con.prepareStatement("select t1.konto, t2.nazkon, t1.oznaka, t1.siforgj, t1.sifizv, t1.mjesec, t1.pliznos from tplangk t1 left join tkontpl t2 on t2.poduzece = t1.poduzece and t2.godina = t1.godina and t2.oznaka = 2 and t2.konto = t1.konto where t1.poduzece = ? and t1.godina = ? and t1.mjesec between 1 and 12 " + sql_where + " order by t1.konto, t1.oznaka, t1.siforgj, t1.sifizv, t1.mjesec");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_godina);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetString(rs, "konto"));
				red.add(Fun.myGetString(rs, "nazkon"));
				red.add(rs.getString("oznaka"));
				red.add(Fun.myGetString(rs, "siforgj"));
				red.add(Fun.myGetString(rs, "sifizv"));
				red.add(rs.getString("mjesec"));
				red.add(Fun.myGetString(rs, "pliznos"));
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
		if (Fun.Str2Int(w_konto.getText()) <= 0) {
			w_konto.requestFocus();
			poruka.setText(Fun.Convert("Unesi {ifru"));
			return;
		}
		if (Fun.Str2Int(w_oznaka.getText()) <= 0) {
			w_oznaka.requestFocus();
			poruka.setText(Fun.Convert("Unesi {ifru"));
			return;
		}
		if (w_siforgj.getText().trim().length() == 0) {
			w_siforgj.requestFocus();
			poruka.setText(Fun.Convert("Unesi {ifru"));
			return;
		}
		if (w_sifizv.getText().trim().length() == 0) {
			w_sifizv.requestFocus();
			poruka.setText(Fun.Convert("Unesi {ifru"));
			return;
		}
		if (Fun.Str2Int(w_mjesec.getText()) <= 0) {
			w_mjesec.requestFocus();
			poruka.setText(Fun.Convert("Unesi {ifru"));
			return;
		}
		if (Fun.Str2Int(w_mjesec.getText()) > 12) {
			w_mjesec.requestFocus();
			poruka.setText(Fun.Convert("Mjesec mora biti od 1 do 12"));
			return;
		}
		try {
			PreparedStatement st = con.prepareStatement("update tplangk set pliznos = ?, datunos = current_date where poduzece = ? and konto = ? and oznaka = ? and siforgj = ? and sifizv = ? and mjesec = ? and godina = ?");
			int i = 1;
			postavi(st, i++, w_pliznos.getText());
			st.setString(i++, p_poduzece);
			st.setString(i++, w_konto.getText().trim());
			st.setString(i++, w_oznaka.getText().trim());
			st.setString(i++, w_siforgj.getText().trim());
			st.setString(i++, w_sifizv.getText().trim());
			st.setString(i++, w_mjesec.getText().trim());
			st.setString(i++, p_godina);
			int n = st.executeUpdate();
			st.close();
			if (n == 0) {
				st = con.prepareStatement("insert into tplangk (poduzece, konto, oznaka, siforgj, sifizv, mjesec, pliznos, godina, datunos) values (?,?,?,?,?,?,?,?,current_date)");
				st.setString(1, p_poduzece);
				i = 2;
				postavi(st, i++, w_konto.getText());
				postavi(st, i++, w_oznaka.getText());
				postavi(st, i++, w_siforgj.getText());
				postavi(st, i++, w_sifizv.getText());
				postavi(st, i++, w_mjesec.getText());
				postavi(st, i++, w_pliznos.getText());
				st.setString(i++, p_godina);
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
			PreparedStatement st = con.prepareStatement("delete from tplangk where poduzece = ? and konto = ? and oznaka = ? and siforgj = ? and sifizv = ? and mjesec = ? and godina = ?");
			st.setString(1, p_poduzece);
			st.setString(2, w_konto.getText().trim());
			st.setString(3, w_oznaka.getText().trim());
			st.setString(4, w_siforgj.getText().trim());
			st.setString(5, w_sifizv.getText().trim());
			st.setString(6, w_mjesec.getText().trim());
			st.setString(7, p_godina);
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
		Gk10p041 tf = new Gk10p041(args);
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
