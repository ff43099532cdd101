/*
 * Lists the percentage-distribution schemes of one company and year and opens, edits or deletes
 * them. `main` copies the seven arguments into static fields, reads the options and opens the
 * shared connection, and only then builds the frame, because the constructor already loads the
 * list. The list model, the table, the message label and the connection are all static. This lets
 * `brisi` and `pomrefresh` reload the list without a frame reference, but they need the frame
 * built first. Each button checks `Autorizacija` before it acts, and "Nova shema" and "Ispravak"
 * hand a nine-element argument array to `Gk25p01_1`.
 */
package hr.obradex.gk.gk25p01;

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
 * GK25P01 - sheme za raspored iznosa stavke u % (tshema_gk, ozkni = 9) godine: lista shema; nova
 * shema (sifra i naziv iz polja) i ispravak otvaraju retke sheme (Gk25p01_1), brisanje brise shemu.
 */
public class Gk25p01 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Gk25p01";
	public static String helpDirectory = "";
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * The one connection shared by `getFileStats` and `brisi`; it is opened in `main` before the
	 * frame exists and is closed when the window closes.
	 */
	public static Connection con;

	/**
	 * Created by the constructor, so `pomrefresh` (and `brisi` through it) must not run before the
	 * frame is built.
	 */
	protected static JLabel poruka;

	/** Uvjet koji postavlja trazenje, dodaje se upitu liste (prazno ili " and ..."). */
	public static String sql_where = "";

	/**
	 * Filled from `main`'s arguments 0 to 6 and copied into every button's argument array;
	 * `p_poduzece` and `p_godina` also filter both SQL statements.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * Read only by "Nova shema": the code must convert to a number above 0 and the trimmed name
	 * must not be empty.
	 */
	public static javax.swing.JTextField w_sifras = new javax.swing.JTextField(4);
	public static javax.swing.JTextField w_nazivs = new javax.swing.JTextField(25);

	JFrame f1;
	static JTable jt;
	static Vector vnames = null;
	static DefaultTableModel _model = new DefaultTableModel();

	public Gk25p01(String[] args) {
		setTitle(Fun.Convert("Shema za raspored iznosa stavke u %"));
		setSize(560, 520);
		Fun.center(this);
		f1 = this;

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv sheme"));
		vnames.add(Fun.Convert("Redaka"));

		// First load of the list; it needs `con` to be open already.
		_model.setDataVector(getFileStats(), vnames);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		// Widths and renderers go on the columns the table has just created from the model.
		sirine();
		// The list leaves room below it for the new scheme's code and name within the window.
		jt.setPreferredScrollableViewportSize(new java.awt.Dimension(520, 330));
		JScrollPane jsp = new JScrollPane(jt);

		JPanel p = new JPanel();
		JButton JB_0 = new JButton(Fun.Convert("Nova shema"));
		JB_0.setMnemonic('N');
		JB_0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Array layout: 0 to 5 are the context, 6 is first the program name checked by
				// `Autorizacija` and then the operator, and 7 and 8 are the scheme code and name.
				// The fill keeps any unset slot from being null.
				String[] par = new String[9];
				java.util.Arrays.fill(par, "");
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Gk25p01_1";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				// The same slot is reused: after the check passes, index 6 carries the operator to
				// `Gk25p01_1`.
				par[6] = p_operater;
				try {
					// For example, code "0" or a blank name only shows the message and opens
					// nothing, while "4" and "Raspored rezija" are passed on trimmed as par[7] and
					// par[8].
					if (Fun.Str2Int(w_sifras.getText()) <= 0 || w_nazivs.getText().trim().length() == 0) {
						poruka.setText(Fun.Convert("Unesi {ifru i naziv nove sheme"));
						return;
					}
					par[7] = w_sifras.getText().trim();
					par[8] = w_nazivs.getText().trim();
					// Passes this list frame, cast to `Gk25p01`, along with the arguments.
					Gk25p01_1.main(par, (Gk25p01) f1);
					poruka.setText(" ");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		p.add(JB_0);
		JButton JB_1 = new JButton(Fun.Convert("Ispravak"));
		JB_1.setMnemonic('I');
		JB_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = new String[9];
				java.util.Arrays.fill(par, "");
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Gk25p01_1";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj red u tablici"));
					return;
				}
				// Code and name come from columns 0 and 1 of the selected row, which
				// `getFileStats` filled from `sifras` and `max(nazivs)`.
				par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
				par[8] = String.valueOf(jt.getValueAt(yk, 1)).trim();
				par[6] = p_operater;
				try {
					Gk25p01_1.main(par, (Gk25p01) f1);
					poruka.setText(" ");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		p.add(JB_1);
		JButton JB_2 = new JButton(Fun.Convert("Brisanje"));
		JB_2.setMnemonic('B');
		JB_2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = new String[9];
				java.util.Arrays.fill(par, "");
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// Unlike the other two buttons, deleting is authorised against "Gk25p01" itself,
				// not "Gk25p01_1".
				par[6] = "Gk25p01";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj red u tablici"));
					return;
				}
				par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
				par[6] = p_operater;
				try {
					// `brisi` runs only when the dialog returns true, but the message is cleared
					// either way.
					if (Fun.DaNeDialog(f1, Fun.Convert("@elite li obrisati shemu " + par[7] + "?"))) brisi(par[7]);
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

		// Red, centred status line shared by all buttons.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(java.awt.Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka);

		// The new-scheme fields sit in `p1` under the message; the Y_AXIS layout stacks the
		// message above them.
		JPanel pn = new JPanel();
		pn.add(new JLabel(Fun.Convert("Nova shema: {ifra")));
		pn.add(w_sifras);
		pn.add(new JLabel("Naziv"));
		pn.add(w_nazivs);
		p1.add(pn);
		p1.setLayout(new javax.swing.BoxLayout(p1, javax.swing.BoxLayout.Y_AXIS));
		Container contentPane = getContentPane();
		// List at the top, message and new-scheme fields in the middle, buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/**
	 * `setDataVector` makes the table rebuild its columns, which drops widths and renderers, so
	 * this runs after every load. Columns 0 and 2 are right-aligned.
	 */
	static void sirine() {
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(380);
		jt.getColumnModel().getColumn(2).setPreferredWidth(70);
		jt.getColumnModel().getColumn(2).setCellRenderer(renderer_right);
	}

	/**
	 * Builds one list row per scheme code for the company and year with ozkni 9: `max(nazivs)`
	 * gives one name per group and `count(*)` gives the row count. For example, scheme 4 stored as
	 * two rows shows as one line "4 | Raspored rezija | 2". `sql_where` is placed between the
	 * fixed filters and `group by`, so it must be empty or start with " and". On an exception the
	 * trace is printed and the rows read so far are returned.
	 */
	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement stmt = con.prepareStatement("select sifras, max(nazivs) as nazivs, count(*) as redaka from tshema_gk where poduzece = ? and godina = ? and ozkni = 9 " + sql_where + " group by sifras order by sifras");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_godina);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString("sifras"));
				red.add(Fun.myGetString(rs, "nazivs"));
				red.add(rs.getString("redaka"));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	/** Brise sve retke sheme. */
	static void brisi(String sifras) {
		try {
			// Uses the same company, year and ozkni filters as `getFileStats`, so exactly the rows
			// behind the selected list line are removed.
			PreparedStatement st = con.prepareStatement("delete from tshema_gk where poduzece = ? and godina = ? and ozkni = 9 and sifras = ?");
			st.setString(1, p_poduzece);
			st.setString(2, p_godina);
			st.setString(3, sifras);
			st.executeUpdate();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// The list is reloaded after the delete attempt so the removed scheme disappears from it.
		pomrefresh();
	}

	/**
	 * Reloads the model, reapplies the column setup and clears the message; it depends on the
	 * constructor having created `poruka`.
	 */
	public static void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		sirine();
		poruka.setText(" ");
	}

	/**
	 * Expects at least seven arguments in the order company, level, warehouse, shop, year, status,
	 * operator. Static fields outlive a single window, so `sql_where` is reset here before the
	 * list is loaded.
	 */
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
			// The driver class named in the options is loaded by reflection before `DriverManager`
			// is asked for a connection with dbUrl, dbUser and dbPassword.
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// Built only after `con` is set, because the constructor queries the schemes.
		Gk25p01 tf = new Gk25p01(args);
		// Closing the window closes the shared connection; a later window in the same JVM gets a
		// new one from its own `main` call.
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
