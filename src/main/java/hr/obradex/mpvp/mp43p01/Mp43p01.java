/*
 * Shows the company's scales from tvage in a read-only table and launches separate add, edit,
 * delete and print programs, passing each a shared parameter array. main copies the first seven
 * launch arguments into static fields before building the window. This order matters because the
 * constructor's first pomrefresh binds w_poduzece. The table, model, headers and message label are
 * static, so pomrefresh can be called statically, but it returns early until a window has created
 * jt. otvori puts the program name in slot 6 for the authorization check, then replaces it with
 * the operator. For edit and delete it also passes the selected row's store and scale codes.
 */
package hr.obradex.mpvp.mp43p01;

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
 * Vage trgovine (tvage: sifra, naziv, staza za prijenos, broj stavaka): dodavanje (Mp43p01_1),
 * ispravak (Mp43p01_2) i brisanje (Mp43p01_3) vage s trgovinom i sifrom u par[7] i par[8], stampa
 * popisa vaga (Mp43p01_5).
 */
public class Mp43p01 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public static String w_prghelp = "Mp43p01";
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
	static Vector<String> naslovi = new Vector<String>();

	public Mp43p01() {
		super.setTitle("Vage");
		setSize(800, 450);
		Fun.center(this);
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		// naslovi is static and reused by every window, so it is cleared first; without this a
		// second window would end up with ten headers.
		naslovi.clear();
		naslovi.add("Trgovina");
		naslovi.add("Vaga");
		naslovi.add("Naziv vage");
		naslovi.add("Staza za prijenos");
		naslovi.add("Stavaka");
		// isCellEditable always returns false, so rows change only through the separate programs
		// followed by pomrefresh.
		model = new DefaultTableModel() {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		jt = new JTable(model);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
		// Loads rows only after jt exists, because pomrefresh returns immediately while jt is
		// null.
		pomrefresh();
		JButton JB_dodavanje = new JButton("Dodavanje");
		JButton JB_ispravak = new JButton("Ispravak");
		JButton JB_brisi = new JButton("Brisanje");
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				otvori("Mp43p01_1", false);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				otvori("Mp43p01_2", true);
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				otvori("Mp43p01_3", true);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Print passes the operator in slot 6 directly and skips the authorization step
				// that otvori performs for the other buttons.
				Mp43p01_5.main(parametri(w_operater));
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help path is helpDirectory followed by "/Mp43p01.pdf"; when the option is
				// missing this becomes "N/A/Mp43p01.pdf".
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
		p.add(JB_stampa);
		p.add(JB_help);
		JPanel dolje = new JPanel(new java.awt.BorderLayout());
		dolje.add(p1, "North");
		dolje.add(p, "South");
		Container contentPane = getContentPane();
		contentPane.add(new JScrollPane(jt), "Center");
		contentPane.add(dolje, "South");
	}

	/**
	 * Builds nine slots: the six session values, the given string in slot 6, and empty slots 7 and
	 * 8 that otvori fills with store and scale code.
	 */
	static String[] parametri(String program) {
		return new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, program, "", "" };
	}

	/** Dio programa uz autorizaciju; s_vagom daje trgovinu i sifru odabrane vage u par[7] i par[8]. */
	void otvori(String program, boolean s_vagom) {
		// Slot 6 carries the program name so authorization is checked per program; it is
		// overwritten with the operator further down.
		String[] par = parametri(program);
		if (!Autorizacija.Autorizacija(par)) {
			Fun.ErrDialog(null, "Niste autorizirani!");
			return;
		}
		int yk = jt.getSelectedRow();
		// Add runs without a selection, while edit and delete stop here with a message instead of
		// reading row -1.
		if (s_vagom && yk < 0) {
			poruka.setText(Fun.Convert("Selektiraj vagu"));
			return;
		}
		par[6] = w_operater;
		try {
			if (s_vagom) {
				// Columns 0 and 1 are siftrg and sifvaga, following the order of the select in
				// pomrefresh.
				par[7] = String.valueOf(jt.getValueAt(yk, 0));
				par[8] = String.valueOf(jt.getValueAt(yk, 1));
			}
			// The called program's main runs synchronously, and the message is cleared only if it
			// returns without throwing.
			if (program.equals("Mp43p01_1")) Mp43p01_1.main(par);
			if (program.equals("Mp43p01_2")) Mp43p01_2.main(par);
			if (program.equals("Mp43p01_3")) Mp43p01_3.main(par);
			poruka.setText(" ");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Vage poduzeca po trgovini i sifri. */
	public static void pomrefresh() {
		// Guards calls made before any window was built, when model is still null as well.
		if (jt == null) return;
		Vector<Vector<Object>> redovi = new Vector<Vector<Object>>();
		try {
			// Takes a fresh connection on every refresh and stores it in the shared con.
			con = IniXml.getConnection();
			PreparedStatement st = con.prepareStatement("select siftrg, sifvaga, naziv_vage, path, stavaka from tvage"
					+ " where poduzece = ? order by siftrg, sifvaga");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				Vector<Object> red = new Vector<Object>();
				red.add(rs.getString("siftrg"));
				red.add(rs.getString("sifvaga"));
				// Name and path are trimmed; store, code and item count are shown exactly as the
				// driver returns them.
				red.add(Fun.myGetString(rs, "naziv_vage").trim());
				red.add(Fun.myGetString(rs, "path").trim());
				red.add(rs.getString("stavaka"));
				redovi.add(red);
			}
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a failed query, so an error leaves an empty table rather than stale
		// rows.
		model.setDataVector(redovi, naslovi);
	}

	public static void main(String[] args) {
		// Expects at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException
		// before any window opens.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			new Mp43p01().setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
