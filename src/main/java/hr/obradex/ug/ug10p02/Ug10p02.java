package hr.obradex.ug.ug10p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_ComboUg;
import hr.obradex.util.Tradniko_ComboUg;
import hr.obradex.util.Tvrsat_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/*   opis : unos sati radnika u obradu place (tradsat_ug); vrsta sati donosi svoje osobine iz tvrsat_ug  */

public class Ug10p02 extends MyJFrame {
	public String w_prghelp = "Ug10p02";
	public String helpDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public JLabel poruka;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	Ug10p02 f1;
	JTable jt;
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	};

	JFormattedTextField w_brobrad;
	JFormattedTextField w_sifrad;
	JFormattedTextField w_sifvrsat;
	JFormattedTextField w_brsat;
	Tparmobr_ComboUg Cbrobrad;
	Tradniko_ComboUg Csifrad;
	Tvrsat_ComboUg Csifvrsat;

	public Ug10p02(String[] args) {
		super.setTitle(Fun.Convert("Unos sati"));
		setSize(860, 600);
		Fun.center(this);
		f1 = this;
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
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		DecimalFormat f_broj = new DecimalFormat("#####0");
		w_brobrad = new JFormattedTextField(f_broj);
		w_brobrad.setColumns(6);
		Cbrobrad = new Tparmobr_ComboUg(w_brobrad, 15, p_poduzece, p_godina);
		w_brobrad.setValue(new Integer(otvorenaObrada()));
		w_sifrad = new JFormattedTextField(f_broj);
		w_sifrad.setValue(new Integer(0));
		w_sifrad.setColumns(6);
		Csifrad = new Tradniko_ComboUg(w_sifrad, 15, p_poduzece);
		w_sifvrsat = new JFormattedTextField(new DecimalFormat("##0"));
		w_sifvrsat.setValue(new Integer(0));
		w_sifvrsat.setColumns(6);
		Csifvrsat = new Tvrsat_ComboUg(w_sifvrsat, 15, p_poduzece);
		w_brsat = new JFormattedTextField(new DecimalFormat("####0.00"));
		w_brsat.setValue(new Double(0));
		w_brsat.setColumns(8);

		w_brobrad.addPropertyChangeListener("value", new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent e) {
				pomrefresh();
			}
		});

		vnames = new Vector();
		vnames.add(Fun.Convert("Radnik"));
		vnames.add(Fun.Convert("Prezime i ime"));
		vnames.add(Fun.Convert("Vrsta sati"));
		vnames.add(Fun.Convert("Naziv vrste sati"));
		vnames.add(Fun.Convert("Sati"));
		_model.setDataVector(getFileStats(), vnames);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jt.getTableHeader().setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		setColumns();
		jt.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int yk = jt.getSelectedRow();
				if (e.getValueIsAdjusting() || yk < 0) return;
				w_sifrad.setValue(new Integer(Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 0)))));
				w_sifvrsat.setValue(new Integer(Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 2)))));
				w_brsat.setValue(new Double(broj(jt.getValueAt(yk, 4))));
			}
		});
		JScrollPane jsp = new JScrollPane(jt);
		jsp.setPreferredSize(new Dimension(840, 350));

		JLabel l_brobrad = new JLabel(Fun.Convert("Obrada"));
		JLabel l_sifrad = new JLabel(Fun.Convert("Radnik"));
		JLabel l_sifvrsat = new JLabel(Fun.Convert("Vrsta sati"));
		JLabel l_brsat = new JLabel(Fun.Convert("Broj sati"));

		JButton wunos = new JButton(Fun.Convert("Unos"));
		wunos.setMnemonic(KeyEvent.VK_U);
		JButton wbrisi = new JButton(Fun.Convert("Brisanje"));
		wbrisi.setMnemonic(KeyEvent.VK_B);
		JButton wrefres = new JButton(Fun.Convert("Osvje`i"));
		wrefres.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic(KeyEvent.VK_I);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);

		wunos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setForeground(Color.red);
				poruka.setText(" ");
				if (ctrl_dok() && unos()) {
					pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Sati upisani"));
					w_sifvrsat.setValue(new Integer(0));
					w_brsat.setValue(new Double(0));
					w_sifrad.requestFocus();
				}
			}
		});
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setForeground(Color.red);
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
					return;
				}
				if (!otvorena()) return;
				if (brisi(Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 0))), Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 2))))) {
					pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Stavka obrisana"));
				}
			}
		});
		wrefres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pomrefresh();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				f1.setVisible(false);
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		poruka.setPreferredSize(new Dimension(600, 20));

		String[] constraints = { "l_brobrad.top=form.top+10", "l_brobrad.left=form.left+20",
				"w_brobrad.vcenter=l_brobrad.vcenter", "w_brobrad.left=form.left+110",
				"Cbrobrad.vcenter=l_brobrad.vcenter", "Cbrobrad.left=w_brobrad.right+8", "Cbrobrad.right=form.right-20",
				"l_sifrad.top=l_brobrad.bottom+12", "l_sifrad.left=l_brobrad.left",
				"w_sifrad.vcenter=l_sifrad.vcenter", "w_sifrad.left=w_brobrad.left",
				"Csifrad.vcenter=l_sifrad.vcenter", "Csifrad.left=w_sifrad.right+8", "Csifrad.right=form.right-20",
				"l_sifvrsat.top=l_sifrad.bottom+12", "l_sifvrsat.left=l_brobrad.left",
				"w_sifvrsat.vcenter=l_sifvrsat.vcenter", "w_sifvrsat.left=w_brobrad.left",
				"Csifvrsat.vcenter=l_sifvrsat.vcenter", "Csifvrsat.left=w_sifvrsat.right+8", "Csifvrsat.right=form.right-20",
				"l_brsat.top=l_sifvrsat.bottom+12", "l_brsat.left=l_brobrad.left",
				"w_brsat.vcenter=l_brsat.vcenter", "w_brsat.left=w_brobrad.left",
				"poruka.top=l_brsat.bottom+10", "poruka.hcenter=form.hcenter",
				"wizlaz.top=poruka.bottom+6", "wizlaz.hcenter=form.hcenter",
				"wbrisi.top=wizlaz.top", "wbrisi.right=wizlaz.left-4",
				"wunos.top=wizlaz.top", "wunos.right=wbrisi.left-4",
				"wrefres.top=wizlaz.top", "wrefres.left=wizlaz.right+4",
				"whelp.top=wizlaz.top", "whelp.left=wrefres.right+4" };
		JPanel unos = new JPanel();
		unos.setLayout(new XmFormLayout(constraints));
		unos.setPreferredSize(new Dimension(840, 210));
		unos.add("l_brobrad", l_brobrad);
		unos.add("w_brobrad", w_brobrad);
		unos.add("Cbrobrad", Cbrobrad);
		unos.add("l_sifrad", l_sifrad);
		unos.add("w_sifrad", w_sifrad);
		unos.add("Csifrad", Csifrad);
		unos.add("l_sifvrsat", l_sifvrsat);
		unos.add("w_sifvrsat", w_sifvrsat);
		unos.add("Csifvrsat", Csifvrsat);
		unos.add("l_brsat", l_brsat);
		unos.add("w_brsat", w_brsat);
		unos.add("poruka", poruka);
		unos.add("wunos", wunos);
		unos.add("wbrisi", wbrisi);
		unos.add("wizlaz", wizlaz);
		unos.add("wrefres", wrefres);
		unos.add("whelp", whelp);

		getContentPane().add(jsp, BorderLayout.NORTH);
		getContentPane().add(unos, BorderLayout.CENTER);
	}

	void setColumns() {
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		int[] w = { 70, 280, 80, 280, 100 };
		for (int i = 0; i < w.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
			if (i == 0 || i == 2 || i == 4) jt.getColumnModel().getColumn(i).setCellRenderer(right);
		}
	}

	/** The newest run that is not closed (statobr 0), 0 where there is none. */
	int otvorenaObrada() {
		try {
			PreparedStatement stmt = con.prepareStatement(
					"select brobrad from tparmobr_ug where poduzece = ? and statobr = 0 order by brobrad desc limit 1");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = stmt.executeQuery();
			int b = rs.next() ? Fun.myGetInt(rs, "brobrad") : 0;
			rs.close();
			stmt.close();
			return b;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			return 0;
		}
	}

	/** The hours of the run, without the rows that the calculation writes (998, 999). */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement stmt = con.prepareStatement("select t1.sifrad, t2.prezime || ' ' || t2.ime as radnik, t1.sifvrsat, t3.nazsat, t1.brsat"
					+ " from tradsat_ug t1 left join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
					+ " left join tvrsat_ug t3 on t3.poduzece = t1.poduzece and t3.sifvrsat = t1.sifvrsat"
					+ " where t1.poduzece = ? and t1.brobrad = ? and t1.sifvrsat not in (998, 999) order by t1.sifrad, t1.sifvrsat");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_brobrad.getText().trim()));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "sifrad")));
				red.add(Fun.myGetString(rs, "radnik").trim());
				red.add(new Integer(Fun.myGetInt(rs, "sifvrsat")));
				red.add(Fun.myGetString(rs, "nazsat").trim());
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "brsat"), "0.00"));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	public void pomrefresh() {
		if (jt == null) return;
		_model.setDataVector(getFileStats(), vnames);
		setColumns();
	}

	/** The run must exist and be open; the message says why not. */
	boolean otvorena() {
		try {
			PreparedStatement stmt = con.prepareStatement("select statobr from tparmobr_ug where poduzece = ? and brobrad = ?");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_brobrad.getText().trim()));
			ResultSet rs = stmt.executeQuery();
			boolean ima = rs.next();
			int statobr = ima ? Fun.myGetInt(rs, "statobr") : 0;
			rs.close();
			stmt.close();
			if (!ima) {
				w_brobrad.requestFocus();
				poruka.setText(Fun.Convert("Obrada ne postoji"));
				return false;
			}
			if (statobr != 0) {
				w_brobrad.requestFocus();
				poruka.setText(Fun.Convert("Obrada je zaklju~ena"));
				return false;
			}
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			return false;
		}
	}

	boolean postoji(String sql, int sifra) {
		try {
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, sifra);
			ResultSet rs = stmt.executeQuery();
			boolean ima = rs.next();
			rs.close();
			stmt.close();
			return ima;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			return false;
		}
	}

	boolean ctrl_dok() {
		if (!otvorena()) return false;
		int sifrad = Fun.Str2Int(w_sifrad.getText().trim());
		if (sifrad == 0 || !postoji("select 1 from tradniko_ug where poduzece = ? and sifrad = ?", sifrad)) {
			w_sifrad.requestFocus();
			poruka.setText(Fun.Convert("Radnik ne postoji"));
			return false;
		}
		int sifvrsat = Fun.Str2Int(w_sifvrsat.getText().trim());
		if (sifvrsat == 998 || sifvrsat == 999 || !postoji("select 1 from tvrsat_ug where poduzece = ? and sifvrsat = ?", sifvrsat)) {
			w_sifvrsat.requestFocus();
			poruka.setText(Fun.Convert("Vrsta sati ne postoji"));
			return false;
		}
		if (broj(w_brsat.getText()) == 0) {
			w_brsat.requestFocus();
			poruka.setText(Fun.Convert("Unesi broj sati"));
			return false;
		}
		return true;
	}

	/**
	 * Writes the hours of the worker and kind: an existing row gets the new number, a new row takes
	 * the kind's attributes from tvrsat_ug and the worker's unit.
	 */
	boolean unos() {
		int poduzece = Fun.Str2Int(p_poduzece);
		int brobrad = Fun.Str2Int(w_brobrad.getText().trim());
		int sifrad = Fun.Str2Int(w_sifrad.getText().trim());
		int sifvrsat = Fun.Str2Int(w_sifvrsat.getText().trim());
		double brsat = broj(w_brsat.getText());
		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tradsat_ug set brsat = ? where poduzece = ? and brobrad = ? and sifrad = ? and sifvrsat = ?");
			stmt.setDouble(1, brsat);
			stmt.setInt(2, poduzece);
			stmt.setInt(3, brobrad);
			stmt.setInt(4, sifrad);
			stmt.setInt(5, sifvrsat);
			int n = stmt.executeUpdate();
			stmt.close();
			if (n > 0) return true;

			stmt = con.prepareStatement("insert into tradsat_ug (poduzece, brobrad, sifrad, sifvrsat, brsat, vrnetsat, vrbrutsat, netizn, brutizn,"
					+ " iznetpl, minrad, satnica, siforgj, tipvir, virtip, vrstsat, osob)"
					+ " select ?, ?, ?, t1.sifvrsat, ?, 0, 0, 0, 0, t1.iznetpl, t1.minrad, t1.satnica,"
					+ " coalesce((select t2.mjezad from tradniko_ug t2 where t2.poduzece = t1.poduzece and t2.sifrad = ?), 0),"
					+ " t1.tipvir, t1.virtip, t1.vrstsat, t1.osob"
					+ " from tvrsat_ug t1 where t1.poduzece = ? and t1.sifvrsat = ?");
			stmt.setInt(1, poduzece);
			stmt.setInt(2, brobrad);
			stmt.setInt(3, sifrad);
			stmt.setDouble(4, brsat);
			stmt.setInt(5, sifrad);
			stmt.setInt(6, poduzece);
			stmt.setInt(7, sifvrsat);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(f1, sqle.getMessage());
			return false;
		}
	}

	boolean brisi(int sifrad, int sifvrsat) {
		try {
			PreparedStatement stmt = con.prepareStatement("delete from tradsat_ug where poduzece = ? and brobrad = ? and sifrad = ? and sifvrsat = ?");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_brobrad.getText().trim()));
			stmt.setInt(3, sifrad);
			stmt.setInt(4, sifvrsat);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(f1, sqle.getMessage());
			return false;
		}
	}

	/** A number typed with a decimal comma or point; empty is 0. */
	static double broj(Object o) {
		String s = o == null ? "" : o.toString().trim();
		if (s.indexOf(',') >= 0) s = s.replace(".", "").replace(",", ".");
		try {
			return s.length() == 0 ? 0 : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static void main(String[] args) {
		try {
			Ug10p02 tf = new Ug10p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
