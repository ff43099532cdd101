/*
 * Lists the company's groups from tpetgru in a table and starts the adding, changing, deleting and
 * printing parts, each only after Autorizacija accepts the part's name. main copies the session
 * values, reads the ini options and opens the shared connection before the frame is built, because
 * the constructor already reads the list through it. All state is static, so pomrefresh() works as
 * a class method.
 */
package hr.obradex.mpvp.mp51p01;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Grupe za povratnu naknadu: the list of the company's groups (tpetgru), with adding (Mp51p01_1),
 * changing (Mp51p01_2), deleting (Mp51p01_3) and printing (Mp51p01_5). The parts call
 * pomrefresh() after they write.
 */
public class Mp51p01 extends MyJFrame {

	/**
	 * Both the help file name and the prefix of part names: "Mp51p01" + "_2" gives "Mp51p01_2" for
	 * the authorisation.
	 */
	public static String w_prghelp = "Mp51p01";

	public static String helpDirectory = "";
	public static String pdfDirectory = "";
	public static String acrobatpath = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Opened in main and closed when the frame closes. If opening fails it stays null, and
	 * getFileStats() then returns an empty list.
	 */
	public static Connection con;

	protected static JLabel poruka;

	// parametri
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	static JTable jt;
	static Vector vnames;
	/**
	 * Replaced in the constructor; pomrefresh() swaps only its data, so the table keeps this
	 * model.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public Mp51p01(String[] args) {
		super.setTitle(Fun.Convert("Grupe za povratnu naknadu"));
		setSize(600, 530);
		Fun.center(this);

		vnames = new Vector();
		vnames.add(Fun.Convert("Grupa"));
		vnames.add(Fun.Convert("Naziv grupe"));

		_model = new DefaultTableModel(getFileStats(), vnames);
		jt = new JTable(_model);
		// Resizing is off so the widths from sirine() hold; 80 + 480 = 560 fits the 600-wide
		// window.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		sirine();
		JScrollPane jsp = new JScrollPane(jt);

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
				String par[] = parametri("_1");
				// The check sees par[6] = "Mp51p01_1"; only afterwards is [6] overwritten with the
				// operator the part receives.
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						Mp51p01_1.main(par);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(Mp51p01.this);
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				odabrani("_2", "Selektiraj grupu za ispravak");
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				odabrani("_3", "Selektiraj grupu za brisanje");
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = parametri("_5");
				if (Autorizacija.Autorizacija(par)) {
					par[6] = w_operater;
					Mp51p01_5.main(par);
					poruka.setText(" ");
				} else {
					Fun.Greska(Mp51p01.this);
				}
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

	/** The session values, with the part's name in [6] for the authorisation and room for a key. */
	static String[] parametri(String dio) {
		// A new array on each call, so callers may overwrite [6] and [7]; [7] stays empty for
		// adding and printing.
		String par[] = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_prghelp + dio, "" };
		return par;
	}

	/** Starts the part that works on the selected group (its code in [7]). */
	void odabrani(String dio, String nema) {
		int yk = jt.getSelectedRow();
		String par[] = parametri(dio);
		// Authorisation comes before the selection check, so a refused user gets Fun.Greska even
		// with no row selected.
		if (!Autorizacija.Autorizacija(par)) {
			Fun.Greska(this);
			return;
		}
		if (yk < 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(nema));
			return;
		}
		try {
			par[6] = w_operater;
			// Column 0 holds the group code read with getString and is passed as text. Any dio
			// other than "_2" starts the delete part.
			par[7] = jt.getValueAt(yk, 0).toString();
			if (dio.equals("_2"))
				Mp51p01_2.main(par);
			else
				Mp51p01_3.main(par);
			poruka.setText(" ");
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	/**
	 * Must run after every setDataVector(), because the table then rebuilds its columns from the
	 * model. That drops earlier widths and the right-aligned renderer of the code column.
	 */
	static void sirine() {
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(480);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
	}

	/** The company's groups, by code. */
	public static Vector getFileStats() {
		// Each row is a Vector in vnames order. A failure is printed, and the rows read so far are
		// returned, which may be none.
		Vector results = new Vector();
		try {
			PreparedStatement stmt = con.prepareStatement(
					"select petgru, nazgr from tpetgru where poduzece = ? order by petgru");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString(1));
				red.add(Fun.myGetString(rs, "nazgr").trim());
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

	/** Reads the list again; the parts call it after they write. */
	public static void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		sirine();
		poruka.setText(" ");
	}

	// --------------------------------------------------------------------------
	public static void main(String[] args) {
		// args needs at least seven entries; [6] is the operator that is later passed to the
		// parts.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// Takes effect only for frames created afterwards, so it precedes the constructor
			// call.
			setDefaultLookAndFeelDecorated(true);
			IniXml.IniXml();
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			try {
				// A failed connection is only printed; the frame is still built, showing an empty
				// list.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			Mp51p01 tf = new Mp51p01(args);
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						// Closes the shared connection when the frame is closed.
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
