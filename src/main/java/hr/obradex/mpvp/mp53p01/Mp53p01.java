/*
 * Shows the rows of tdrzava (code, two short codes and name) in a four-column table ordered by
 * code, and starts the add (Mp53p01_1) or change (Mp53p01_2) window after an authorisation check
 * on the session values. main copies the session values from args, reads the connection settings
 * through IniXml and opens the shared static connection before it builds the frame, because the
 * constructor's first query needs it. The table, its model, the column names and the message label
 * are static, so pomrefresh can reload the rows into the same table. The connection is closed when
 * the window is closing.
 */
package hr.obradex.mpvp.mp53p01;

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
 * Dr`ave: the list of countries (tdrzava), with adding (Mp53p01_1) and changing (Mp53p01_2) one.
 * The parts get this window and call its pomrefresh() when they close.
 */
public class Mp53p01 extends MyJFrame {

	/**
	 * Names the help PDF. With a suffix, it also names the part that the authorisation checks,
	 * e.g. "Mp53p01_1" for adding.
	 */
	public static String w_prghelp = "Mp53p01";

	public static String helpDirectory = "";
	public static String pdfDirectory = "";
	public static String acrobatpath = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Set only in main and used by getFileStats. If opening it fails, it stays null, the query in
	 * getFileStats throws, that exception is caught, and the list comes back empty.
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
	 * Replaced in the constructor by the model that the table uses, so pomrefresh reloads the rows
	 * shown on screen.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public Mp53p01(String[] args) {
		super.setTitle(Fun.Convert("Dr`ave"));
		setSize(640, 530);
		Fun.center(this);

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Kod 2"));
		vnames.add(Fun.Convert("Kod 3"));
		vnames.add(Fun.Convert("Naziv dr`ave"));

		// One inner Vector per country, in the same order as the four headers in vnames.
		_model = new DefaultTableModel(getFileStats(), vnames);
		jt = new JTable(_model);
		// Auto-resize is off so the fixed widths from sirine hold (80+70+70+340 = 560 in a
		// 640-wide window); a scroll bar appears when the columns are wider than the view.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		sirine();
		JScrollPane jsp = new JScrollPane(jt);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// [6] holds "Mp53p01_1" only for the authorisation check. It is overwritten with
				// the operator before the part gets the array.
				String par[] = parametri("_1");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						Mp53p01_1.main(par, Mp53p01.this);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(Mp53p01.this);
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				odabrani("_2", "Selektiraj dr`avu za ispravak");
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
		p.add(JB_refres);
		p.add(JB_help);

		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** The session values, with the part's name in [6] for the authorisation and room for a key. */
	static String[] parametri(String dio) {
		// With the session values, dio "_2" gives {company, level, warehouse, shop, year, status,
		// "Mp53p01_2", "0"}. The trailing "0" is the slot odabrani fills with the selected code.
		String par[] = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_prghelp + dio, "0" };
		return par;
	}

	/** Starts the part that works on the selected country (its code in [7]). */
	void odabrani(String dio, String nema) {
		// Authorisation is checked before the selection. An unauthorised user gets the error even
		// with no row chosen, and only an authorised one sees the message asking for a selection.
		int yk = jt.getSelectedRow();
		String par[] = parametri(dio);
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
			// Column 0 holds sifdrz as read by getString, so the key is passed as text.
			par[7] = jt.getValueAt(yk, 0).toString();
			Mp53p01_2.main(par, this);
			poruka.setText(" ");
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	static void sirine() {
		// setDataVector rebuilds the table's columns, which drops widths and renderers. This is
		// why pomrefresh calls sirine again after each reload.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(70);
		jt.getColumnModel().getColumn(2).setPreferredWidth(70);
		jt.getColumnModel().getColumn(3).setPreferredWidth(340);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		// Only the code column is right-aligned; the codes and the name keep the default left
		// alignment.
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
	}

	/** All countries, by code. */
	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			// Every value is read with getString, so the model holds strings or nulls. Any
			// exception is printed, and the rows read up to that point are returned.
			PreparedStatement stmt = con.prepareStatement(
					"select sifdrz, kod2, kod3, nazdrz from tdrzava order by sifdrz");
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString(1));
				red.add(rs.getString(2));
				red.add(rs.getString(3));
				red.add(rs.getString(4));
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

	/** Reads the list again; the parts call it when they close. */
	public void pomrefresh() {
		// Replaces all rows at once, so rows added or changed by the parts show up here. The
		// column setup has to be reapplied afterwards.
		_model.setDataVector(getFileStats(), vnames);
		sirine();
		poruka.setText(" ");
	}

	// --------------------------------------------------------------------------
	public static void main(String[] args) {
		// args must have at least seven entries. A shorter array throws here, before the try, and
		// no window opens.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// Takes effect only for frames created after this call, so it comes before the
			// constructor.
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
				// The driver is loaded by its class name from the settings. A failure is only
				// logged, and the window still opens with an empty list.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			Mp53p01 tf = new Mp53p01(args);
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						// Closes the static connection that getFileStats uses. Calling pomrefresh
						// after this would find the connection closed.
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
