/*
 * Shows a Swing window listing one company's tizvor rows (code, name, validity dates, group), with
 * buttons that start add, edit, delete, print and search programs. main copies the seven context
 * arguments into static fields, loads settings and opens the shared connection before building the
 * frame, whose constructor fills the table through getFileStats. Each button first checks
 * Autorizacija with its program code in slot 6 of an 11-slot array, then puts the operator there
 * and calls the program. Since connection, model, table, filter and context are static, pomrefresh
 * can reload the list at any time.
 */
package hr.obradex.gk.gk22p01;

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
 * GK22P02 - izvori financiranja (tizvor): lista izvora s razdobljem vazenja i grupom; dodavanje
 * (Gk22p02_1), ispravak (Gk22p02_2), brisanje (Gk22p02_3), stampa (Gk22p02_5) i trazenje po nazivu
 * (Gk22p02_6, sql_where).
 */
public class Gk22p02 extends MyJFrame {

	/**
	 * Base name of the help PDF, which the help button opens from helpDirectory.
	 */
	public static String w_prghelp = "Gk22p02";
	public static String helpDirectory = "";
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Opened once in main, used by every getFileStats call, and closed when the window closes.
	 */
	public static Connection con;

	/**
	 * Red status line. Each successful action clears it to a single space, and edit and delete use
	 * it to ask for a row selection.
	 */
	protected static JLabel poruka;

	/** Uvjet koji postavlja trazenje, dodaje se upitu liste (prazno ili " and ..."). */
	public static String sql_where = "";

	/**
	 * Context values copied from args[0] to args[5] in main and passed on in slots 0 to 5 of every
	 * call; p_operater comes from args[6].
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	JFrame f1;
	static JTable jt;
	static Vector vnames = null;
	/**
	 * There is a single static model, so a reload through pomrefresh replaces the rows of the
	 * table that is on screen.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * The list is built immediately, so main must already have set con and p_poduzece.
	 */
	public Gk22p02(String[] args) {
		setTitle(Fun.Convert("Izvori financiranja"));
		setSize(720, 520);
		Fun.center(this);
		f1 = this;

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv izvora"));
		vnames.add(Fun.Convert("Od datuma"));
		vnames.add(Fun.Convert("Do datuma"));
		vnames.add(Fun.Convert("Grupa"));

		_model.setDataVector(getFileStats(), vnames);
		jt = new JTable(_model);
		// With auto-resize off, the pixel widths from sirine are kept and a wide table scrolls
		// horizontally.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		// Widths and renderers belong to the column model, which setDataVector rebuilds, so they
		// must be applied again after each data load.
		sirine();
		JScrollPane jsp = new JScrollPane(jt);

		JPanel p = new JPanel();
		JButton JB_0 = new JButton(Fun.Convert("Dodavanje"));
		JB_0.setMnemonic('D');
		JB_0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Every slot starts as an empty string, so unused slots are never null; slot 6
				// carries the program code for the permission check.
				String[] par = new String[11];
				java.util.Arrays.fill(par, "");
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Gk22p02_1";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				// After the check, slot 6 is reused for the operator, so the called program
				// receives the operator there and not its own code.
				par[6] = p_operater;
				try {
					Gk22p02_1.main(par, (Gk22p02) f1);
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
				String[] par = new String[11];
				java.util.Arrays.fill(par, "");
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Gk22p02_2";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				// getSelectedRow returns -1 when nothing is selected, which stops the action with
				// a message.
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj red u tablici"));
					return;
				}
				// Slots 7 to 10 take the code, start date, end date and group from the selected
				// row as displayed text, so the dates arrive in dateFormat; the name column is not
				// passed.
				par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
				par[8] = String.valueOf(jt.getValueAt(yk, 2)).trim();
				par[9] = String.valueOf(jt.getValueAt(yk, 3)).trim();
				par[10] = String.valueOf(jt.getValueAt(yk, 4)).trim();
				par[6] = p_operater;
				try {
					Gk22p02_2.main(par, (Gk22p02) f1);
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
				String[] par = new String[11];
				java.util.Arrays.fill(par, "");
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Gk22p02_3";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				// Delete passes the same row fields as edit.
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj red u tablici"));
					return;
				}
				par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
				par[8] = String.valueOf(jt.getValueAt(yk, 2)).trim();
				par[9] = String.valueOf(jt.getValueAt(yk, 3)).trim();
				par[10] = String.valueOf(jt.getValueAt(yk, 4)).trim();
				par[6] = p_operater;
				try {
					Gk22p02_3.main(par, (Gk22p02) f1);
					poruka.setText(" ");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		p.add(JB_2);
		JButton JB_3 = new JButton(Fun.Convert("[tampa"));
		JB_3.setMnemonic('P');
		JB_3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = new String[11];
				java.util.Arrays.fill(par, "");
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Gk22p02_5";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				try {
					// Unlike the other programs, printing gets no reference to this frame.
					Gk22p02_5.main(par);
					poruka.setText(" ");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		p.add(JB_3);
		JButton JB_4 = new JButton(Fun.Convert("Tra`i"));
		JB_4.setMnemonic('T');
		JB_4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = new String[11];
				java.util.Arrays.fill(par, "");
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Gk22p02_6";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				try {
					Gk22p02_6.main(par, (Gk22p02) f1);
					poruka.setText(" ");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		p.add(JB_4);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O');
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The reload uses whatever sql_where currently holds, so an active search filter
				// survives a refresh.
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

		Container contentPane = getContentPane();
		// The list goes at the top, the message in the middle and the buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	static void sirine() {
		// One right-aligned renderer is shared by the code, both date columns and the group
		// column; the name column keeps the default renderer.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(330);
		jt.getColumnModel().getColumn(2).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(3).setPreferredWidth(90);
		jt.getColumnModel().getColumn(3).setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(4).setPreferredWidth(60);
		jt.getColumnModel().getColumn(4).setCellRenderer(renderer_right);
	}

	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			// Only the company code is a bound parameter; the filter text in sql_where becomes
			// part of the statement itself. Ordering by code and then start date keeps all periods
			// of one source together.
			PreparedStatement stmt = con.prepareStatement("select sifizvor, nazizvor, datumod, datumdo, grupa from tizvor where poduzece = ? " + sql_where + " order by sifizvor, datumod");
			stmt.setString(1, p_poduzece);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString("sifizvor"));
				red.add(Fun.myGetString(rs, "nazizvor"));
				// Dates are shown in dateFormat from the settings, and this is the same text that
				// edit and delete later pass on.
				red.add(Fun.FormatDate(Fun.myGetDate(rs, "datumod"), dateFormat));
				red.add(Fun.FormatDate(Fun.myGetDate(rs, "datumdo"), dateFormat));
				red.add(rs.getString("grupa"));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			// On an error the rows read so far are still returned, so the table may show a partial
			// or empty list.
			sqle.printStackTrace();
		}
		return results;
	}

	public static void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		sirine();
		poruka.setText(" ");
	}

	public static void main(String[] args) {
		// args must hold at least seven entries; a shorter array throws before any window appears.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// The filter is static, so it is reset here to start every session unfiltered.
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
			// Without a connection the list cannot load, so a dialog is shown and no window opens.
			Fun.ErrDialog(null, "Nema veze s bazom podataka: " + sqle.getMessage());
			return;
		}
		Gk22p02 tf = new Gk22p02(args);
		// The shared connection is closed when the user closes the window.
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
