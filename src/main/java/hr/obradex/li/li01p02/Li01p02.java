package hr.obradex.li.li01p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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
 * Odrzavanje organizacijskih jedinica (torgjed): lista jedinica poduzeca s dodavanjem (Li01p02_1),
 * ispravkom (Li01p02_2), brisanjem (Li01p02_3) i ispisom (Li01p02_5). Dijelovi dobivaju nivo, sifru
 * i vlasnika odabrane jedinice u args[7..9] i osvjezavaju listu preko pomrefresh().
 */
public class Li01p02 extends MyJFrame {

	public String w_prghelp = "Li01p02";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public int wbrojac = 0;
	protected JLabel poruka;
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	Li01p02 f1;
	JTable jt;
	Vector vnames;

	DefaultTableModel _model = new DefaultTableModel();

	public Li01p02(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje organizacijskih jedinica"));
		f1 = this;
		setSize(800, 530);
		Fun.center(this);

		w_poduzece = args[0].trim();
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
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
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

		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add("Nivo");
		vnames.add(Fun.Convert("[ifra"));
		vnames.add("Vlasnik");
		vnames.add(Fun.Convert("Naziv org. jedinice"));
		vnames.add(Fun.Convert("@iro ra~un"));
		jt = new JTable(stats, vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		sirine();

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
				String[] par = sesija("_1");
				if (Autorizacija.Autorizacija(par)) {
					par[6] = w_operater;
					Li01p02_1.main(par, f1);
					poruka.setText("");
				} else
					Fun.ErrDialog(null, "Niste autorizirani za rad sa programom");
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_2");
				if (Autorizacija.Autorizacija(par)) {
					if (odabrano(par)) {
						Li01p02_2.main(par, f1);
						poruka.setText("");
					} else
						poruka.setText(Fun.Convert("Selektiraj org. jedinicu za ispravak"));
				} else
					Fun.ErrDialog(null, "Niste autorizirani za rad sa programom");
			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_3");
				if (Autorizacija.Autorizacija(par)) {
					if (odabrano(par)) {
						Li01p02_3.main(par, f1);
						poruka.setText("");
					} else
						poruka.setText(Fun.Convert("Selektiraj org. jedinicu za brisanje"));
				} else
					Fun.ErrDialog(null, "Niste autorizirani za rad sa programom");
			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_5");
				if (Autorizacija.Autorizacija(par)) {
					par[6] = w_operater;
					new Li01p02_5().main(par);
					poruka.setText("");
				} else
					Fun.ErrDialog(null, "Niste autorizirani za rad sa programom");
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_brisi);
		p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_help);

		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** The session values with the check name of a part in [6]; ten slots for the parts' keys. */
	private String[] sesija(String dio) {
		String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_prghelp + dio, "", "", "" };
		return par;
	}

	/** Puts the operator and the selected unit's level, code and owner into par; false when no row is selected. */
	private boolean odabrano(String[] par) {
		int yk = jt.getSelectedRow();
		poruka.setForeground(Color.red);
		if (yk < 0)
			return false;
		par[6] = w_operater;
		par[7] = jt.getValueAt(yk, 0).toString();
		par[8] = jt.getValueAt(yk, 1).toString();
		par[9] = jt.getValueAt(yk, 2).toString();
		return true;
	}

	private void sirine() {
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(70);
		jt.getColumnModel().getColumn(2).setPreferredWidth(70);
		jt.getColumnModel().getColumn(3).setPreferredWidth(380);
		jt.getColumnModel().getColumn(4).setPreferredWidth(210);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < 3; i++)
			jt.getColumnModel().getColumn(i).setCellRenderer(renderer_right);
	}

	/** The units of the company, ordered by level and code. */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement stmt_read = con.prepareStatement(
					"select nivoorg, siforgj, vlasnik, nazorgj, racziro from torgjed where poduzece = ? order by nivoorg, siforgj");
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			wbrojac = 0;
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Integer.toString(rs.getInt("nivoorg")));
				red.add(Integer.toString(rs.getInt("siforgj")));
				red.add(Integer.toString(rs.getInt("vlasnik")));
				red.add(Fun.myGetString(rs, "nazorgj"));
				red.add(Fun.myGetString(rs, "racziro"));
				results.add(red);
				wbrojac++;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	public void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		sirine();
		poruka.setText("");
	}

	public static void main(String[] args) {
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			Li01p02 tf = new Li01p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
