/*
 * Lists the company's logo settings from tlogo, one per unit, in a read-only table and opens a
 * shared add/edit program or a delete program. It follows the same static pattern as the other
 * windows: main fills the session fields before the constructor runs its first pomrefresh, which
 * needs w_poduzece. Add and edit both run Mp47p01_1 and differ only in slot 7, which is "0" for
 * add and the selected unit for edit. Because authorization is keyed by program name, add and edit
 * are checked as the same program.
 */
package hr.obradex.mpvp.mp47p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Konfiguracija logo-va: logo i njegov polozaj na ispisima po organizacijskoj jedinici (tlogo);
 * dodavanje i ispravak (Mp47p01_1) i brisanje (Mp47p01_3) s jedinicom u par[7].
 */
public class Mp47p01 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public static String w_prghelp = "Mp47p01";
	public static String helpDirectory = "";
	public static Connection con;
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	protected static JLabel poruka = new JLabel(" ");
	static JTable jt;
	static DefaultTableModel model;
	/**
	 * Shared by all windows, which is why the constructor clears it before adding the four
	 * headers.
	 */
	static Vector<String> naslovi = new Vector<String>();

	public Mp47p01() {
		super.setTitle(Fun.Convert("Konfiguracija logo-va"));
		setSize(750, 450);
		Fun.center(this);
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		naslovi.clear();
		naslovi.add("Jedinica");
		naslovi.add("Logo (veliki)");
		naslovi.add("Logo (mali)");
		naslovi.add("Odmak");
		// isCellEditable always returns false, so changes go only through the called programs.
		model = new DefaultTableModel() {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		jt = new JTable(model);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
		// the list leaves the window's height to the message and the buttons below it
		jt.setPreferredScrollableViewportSize(new java.awt.Dimension(700, 300));
		pomrefresh();
		JButton JB_dodavanje = new JButton("Dodavanje");
		JButton JB_ispravak = new JButton("Ispravak");
		JButton JB_brisi = new JButton("Brisanje");
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				otvori("Mp47p01_1", false);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Edit runs the same program as add; only the selected unit in slot 7
				// distinguishes the two.
				otvori("Mp47p01_1", true);
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				otvori("Mp47p01_3", true);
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
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_brisi);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(new JScrollPane(jt), "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");
	}

	static String[] parametri(String program) {
		// Nine slots: the six session values, the program name in slot 6, and empty slots 7 and 8.
		return new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, program, "", "" };
	}

	/** Dio programa uz autorizaciju; s_logom daje jedinicu odabranog loga u par[7]. */
	void otvori(String program, boolean s_logom) {
		String[] par = parametri(program);
		// The program name sits in slot 6 for the authorization check and is replaced by the
		// operator afterwards.
		if (!Autorizacija.Autorizacija(par)) {
			Fun.ErrDialog(null, "Niste autorizirani!");
			return;
		}
		int yk = jt.getSelectedRow();
		if (s_logom && yk < 0) {
			poruka.setText(Fun.Convert("Selektiraj logo"));
			return;
		}
		par[6] = w_operater;
		// "0" is the value for add, so Mp47p01_1 sees "0" where edit passes a unit code.
		par[7] = "0";
		try {
			if (s_logom) {
				// Column 0 holds oj, following the order of the select in pomrefresh.
				par[7] = String.valueOf(jt.getValueAt(yk, 0));
			}
			// The called program runs synchronously, and the message is cleared only if it returns
			// without throwing.
			if (program.equals("Mp47p01_1")) Mp47p01_1.main(par);
			if (program.equals("Mp47p01_3")) Mp47p01_3.main(par);
			poruka.setText(" ");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Logo-i poduzeca po jedinici. */
	public static void pomrefresh() {
		// Returns while no window has built the table, when model is still null too.
		if (jt == null) return;
		Vector<Vector<Object>> redovi = new Vector<Vector<Object>>();
		try {
			con = IniXml.getConnection();
			PreparedStatement st = con.prepareStatement("select oj, filelong, fileshort, logoofsetl from tlogo"
					+ " where poduzece = ? order by oj");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				Vector<Object> red = new Vector<Object>();
				red.add(rs.getString("oj"));
				red.add(Fun.myGetString(rs, "filelong").trim());
				red.add(Fun.myGetString(rs, "fileshort").trim());
				// The offset is read as a string and trimmed like the file names, so it is shown
				// unformatted.
				red.add(Fun.myGetString(rs, "logoofsetl").trim());
				redovi.add(red);
			}
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a failed query, so an error leaves an empty list instead of old rows.
		model.setDataVector(redovi, naslovi);
	}

	public static void main(String[] args) {
		// At least seven arguments are required; fewer throw ArrayIndexOutOfBoundsException before
		// any window opens.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			new Mp47p01().setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
