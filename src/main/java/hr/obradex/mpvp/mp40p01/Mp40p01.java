/*
 * Shows all tcheck settings of the current company in a read-only table ordered by program and id,
 * and opens separate forms to add or edit one. pomrefresh rebuilds the model from scratch and
 * needs the constructor to have created jt and model first. Both launches check authorization with
 * the target program's name before passing the operator, and editing also passes the selected
 * row's program and id as its key. The list is reloaded only by the refresh button.
 */
package hr.obradex.mpvp.mp40p01;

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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Unos check-ova: postavke programa poduzeca (tcheck: program, id, opis, vrijednost); dodavanje
 * postavke u Mp40p01_1, ispravak odabrane u Mp40p01_2 (program i id u par[7] i par[8]).
 */
public class Mp40p01 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public static String w_prghelp = "Mp40p01";
	public static String helpDirectory = "";
	public static Connection con;
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	protected static JLabel poruka;
	static JTable jt;
	/**
	 * Its data is replaced on every refresh through setDataVector; the override makes every cell
	 * read-only.
	 */
	static DefaultTableModel model;
	/**
	 * Static and shared, so the constructor clears it before adding the five titles; otherwise a
	 * second window would repeat them.
	 */
	static Vector<String> naslovi = new Vector<String>();

	public Mp40p01() {
		super.setTitle("Unos check-ova");
		setSize(900, 560);
		Fun.center(this);
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		naslovi.clear();
		naslovi.add("Program");
		naslovi.add("Id");
		naslovi.add("Opis");
		naslovi.add("Vrijednost");
		naslovi.add("Tip");
		model = new DefaultTableModel() {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		jt = new JTable(model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		pomrefresh();

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic('D');
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Seven slots: authorization sees the program name in slot 6, which is then
				// replaced by the operator for Mp40p01_1.
				String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, "Mp40p01_1" };
				if (!Autorizacija.Autorizacija(par)) {
					Fun.ErrDialog(null, "Niste autorizirani!");
					return;
				}
				try {
					par[6] = w_operater;
					Mp40p01_1.main(par);
					poruka.setText(" ");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				// Slots 7 and 8 carry the key of the check to edit. Authorization runs before the
				// selection test, so an unauthorized user gets the dialog even with nothing
				// selected.
				String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, "Mp40p01_2", "", "" };
				if (!Autorizacija.Autorizacija(par)) {
					Fun.ErrDialog(null, "Niste autorizirani!");
					return;
				}
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj check za ispravak"));
					return;
				}
				try {
					par[6] = w_operater;
					// The key is read from columns 0 and 1 of the selected row, as trimmed text
					// loaded by pomrefresh.
					par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
					par[8] = String.valueOf(jt.getValueAt(yk, 1)).trim();
					Mp40p01_2.main(par);
					poruka.setText(" ");
				} catch (Exception ep) {
					ep.printStackTrace();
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
		JPanel p1 = new JPanel();
		p1.add(poruka, "Center");
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(new JScrollPane(jt), "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");
	}

	/** Ucitava sve check-ove poduzeca, po programu i id-u. */
	public static void pomrefresh() {
		if (jt == null) return;
		// The model is reset to redovi even after an error, so a failed query empties or shortens
		// the list instead of keeping the old one.
		Vector<Vector<String>> redovi = new Vector<Vector<String>>();
		try {
			con = IniXml.getConnection();
			PreparedStatement st = con.prepareStatement("select program, id, naziv, sifra, tip from tcheck where poduzece = ?"
					+ " order by program, id");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				Vector<String> red = new Vector<String>();
				// Reads the five columns by position in select order and trims them; Opis comes
				// from naziv and Vrijednost from sifra.
				for (int i = 1; i <= 5; i++)
					red.add(Fun.myGetString(rs, i).trim());
				redovi.add(red);
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// setDataVector recreates the table's columns, so the widths must be applied again after
		// every load.
		model.setDataVector(redovi, naslovi);
		int[] sirine = { 120, 140, 330, 220, 60 };
		for (int i = 0; i < sirine.length; i++)
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
	}

	public static void main(String[] args) {
		// Context must be set before the constructor, whose pomrefresh uses w_poduzece; args needs
		// at least seven entries.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			Mp40p01 tf = new Mp40p01();
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
