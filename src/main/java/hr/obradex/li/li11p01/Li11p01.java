package hr.obradex.li.li11p01;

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
 * Sifarnik namjena placanja (tnamplac, zajednicki svim poduzecima): dodavanje Li11p01_1, ispravak
 * Li11p01_2 i brisanje Li11p01_3 (sifra u args[7]), ispis Li11p01_5.
 */
public class Li11p01 extends MyJFrame {
	public static String w_prghelp = "Li11p01";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;
	public static int wbrojac = 0;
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
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();

	public Li11p01(String[] args) {
		super.setTitle(Fun.Convert("[ifarnik namjena"));
		f1 = this;
		setSize(600, 530);
		Fun.center(this);
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Opis namjene"));
		jt = new JTable(getFileStats(), vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		JScrollPane jsp = new JScrollPane(jt);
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
					par[6] = p_operater;
					try {
						Li11p01_1.main(par);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					poruka.setText("");
				} else
					Fun.Greska(f1);
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_2");
				if (Autorizacija.Autorizacija(par)) {
					int yk = jt.getSelectedRow();
					if (yk > -1) {
						par[6] = p_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						try {
							Li11p01_2.main(par);
						} catch (Exception ep) {
							ep.printStackTrace();
						}
						poruka.setText("");
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj {ifru za ispravak"));
					}
				} else
					Fun.Greska(f1);
			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_3");
				if (Autorizacija.Autorizacija(par)) {
					int yk = jt.getSelectedRow();
					if (yk > -1) {
						par[6] = p_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						try {
							Li11p01_3.main(par);
						} catch (Exception ep) {
							ep.printStackTrace();
						}
						poruka.setText("");
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj {ifru za brisanje"));
					}
				} else
					Fun.Greska(f1);
			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_5");
				if (Autorizacija.Autorizacija(par)) {
					par[6] = p_operater;
					try {
						new Li11p01_5().main(par);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					poruka.setText("");
				} else
					Fun.Greska(f1);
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
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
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

	/** The session values with the check name of a part in [6]; the key of the selected row goes to [7]. */
	private static String[] sesija(String dio) {
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, w_prghelp + dio, "", "" };
		return par;
	}

	private static void sirine() {
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(505);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

	}

	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement stmt_read = con.prepareStatement("select sifnam, opis from tnamplac order by sifnam");
			ResultSet rs = stmt_read.executeQuery();
			wbrojac = 0;
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetString(rs, "sifnam").trim());
				red.add(Fun.myGetString(rs, "opis").trim());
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

	public static void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		sirine();
		poruka.setText("");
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
			JFrame.setDefaultLookAndFeelDecorated(true);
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
			Li11p01 tf = new Li11p01(args);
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
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
