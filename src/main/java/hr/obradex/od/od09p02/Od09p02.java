/*
 * Shows the rows of tdopsat (a kind of hours paired with a contribution and an amount) for the
 * company in w_poduzece, with names joined from tvrsat and tdoprino. main copies the session
 * arguments into static fields, reads the settings through IniXml, opens the shared static
 * connection con and only then builds the frame, because the constructor already runs getFileStats
 * on con. The add, edit and delete buttons come from OdForma.gumbi, which is given forma for the
 * edit form and pomrefresh for reloading the list. Print runs Od09p02_5 after Autorizacija
 * approves, and closing the window closes con.
 */
package hr.obradex.od.od09p02;

import hr.obradex.od.OdForma;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.Tdoprino_Combo;
import hr.obradex.util.Tvrsat_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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

/*   opis : doprinosi po satu (tdopsat): popis, slog vrste sati i doprinosa dodaje, ispravlja i brise OdForma
 *          (Od09p02_1, _2, _3), [tampa je Od09p02_5. */

public class Od09p02 extends MyJFrame {

	/**
	 * Name of the help file; the help button opens helpDirectory/Od09p02.pdf.
	 */
	public static String w_prghelp = "Od09p02";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * One connection shared by every static method here; main opens it and the window listener
	 * closes it.
	 */
	public static Connection con;
	/**
	 * Message line; the callback handed to OdForma.gumbi reads this static field when it is
	 * called, so creating the label later in the constructor still works.
	 */
	public static JLabel poruka;
	public static String sql_where = "";
	/**
	 * Session values default to "0" until main overwrites them from args[0] to args[5].
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * Kept so that the listeners can pass this frame to Fun.Greska as the parent.
	 */
	static Od09p02 f1;
	static JTable jt;
	/**
	 * Column headings; pomrefresh reuses them when it swaps in a new data vector.
	 */
	static Vector vnames;
	/**
	 * The table starts on the model that the JTable constructor builds, and the first pomrefresh
	 * replaces it with this shared model.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public Od09p02() {
		super.setTitle(Fun.Convert("Doprinosi po satu"));
		setSize(800, 530);
		Fun.center(this);
		f1 = this;
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Any exception is swallowed, including the one raised when con is null
					// because connecting failed.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		vnames = new Vector();
		vnames.add(Fun.Convert("Vrsta sati"));
		vnames.add(Fun.Convert("Naziv vrste sati"));
		vnames.add(Fun.Convert("Doprinos"));
		vnames.add(Fun.Convert("Naziv doprinosa"));
		vnames.add(Fun.Convert("Razlika"));
		// The query runs while the frame is being built, so con must already be open; on an error
		// the table shows the headings with no rows.
		jt = new JTable(getFileStats(), vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		// setColumns indexes columns 0 to 4, so it can run only after the table exists.
		setColumns();
		JScrollPane jsp = new JScrollPane(jt);

		// The six session values followed by four empty slots, the same ten-slot shape as the
		// print parameters.
		String[] sesija = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, "", "", "", "" };
		// Passes the key columns sifvrsat and sifdop together with table columns 0 and 2, where
		// those codes are shown; the returned buttons come before Print in the button row.
		JButton[] g = OdForma.gumbi("Od09p02", sesija, jt, t -> poruka.setText(t), "tdopsat", new String[] { "sifvrsat", "sifdop" },
				new int[] { 0, 2 }, null, k -> forma(k), Od09p02::pomrefresh);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// All ten slots are set to "" first so that no slot the callee reads is null.
				String[] par = new String[10];
				java.util.Arrays.fill(par, "");
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// Slot 6 first names the program being authorized, then it is reused for the
				// operator once access is granted.
				par[6] = "Od09p02_5";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						par[7] = "0";
						par[8] = "0";
						Od09p02_5.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					// On refusal only the error shown by Fun.Greska appears, and the print program
					// is never called.
					Fun.Greska(f1);
				}
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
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
		p1.add(poruka, BorderLayout.CENTER);
		JPanel p = new JPanel();
		for (JButton b : g)
			p.add(b);
		p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		// The table sits in the north, the message in the centre and the buttons in the south.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** A kind of hours and a contribution (the key) and the amount that differs for that kind (Od09p02_5). */
	static final String[][] POLJA = { { "sifvrsat", "Vrsta sati", "o", "0" }, { "sifdop", "Doprinos", "o", "0" }, { "razlika", "Razlika", "", "0" } };

	/** The form of a new row (k null) or of the row k (kind of hours, contribution). */
	static void forma(Object[] k) {
		// k is null for a new row, otherwise it holds the codes of the chosen row; passing
		// pomrefresh lets the list reload after a save.
		OdForma f = new OdForma("doprinos po satu", w_poduzece, "tdopsat", POLJA, 2, k, Od09p02::pomrefresh);
		// Each check pairs a field with a query taking the company and the entered code, plus the
		// text added to the message when the query finds no row.
		f.provjere = new String[][] { { "sifvrsat", "select 1 from tvrsat where poduzece = ? and sifvrsat = ?", " - ne postoji !" },
				{ "sifdop", "select 1 from tdoprino where poduzece = ? and sifdop = ?", " - ne postoji !" } };
		// Both pickers are limited to the current company and write into the form's own fields.
		f.uz("sifvrsat", new Tvrsat_Combo(f.polje("sifvrsat"), 15, w_poduzece));
		f.uz("sifdop", new Tdoprino_Combo(f.polje("sifdop"), 15, w_poduzece));
		f.prikazi();
	}

	/**
	 * Must run after every setModel, because JTable rebuilds its columns from a new model with
	 * default widths and renderers.
	 */
	static void setColumns() {
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		// Code and amount columns are right-aligned; the name columns keep the default alignment.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(0).setCellRenderer(right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setCellRenderer(right);
		jt.getColumnModel().getColumn(3).setPreferredWidth(250);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setCellRenderer(right);
	}

	public static Vector getFileStats() {
		try {
			// Left joins keep a tdopsat row even when its kind of hours or contribution has no
			// matching name row.
			String sql = "select t1.sifvrsat, t3.nazsat, t1.sifdop, t2.nazdop, t1.razlika from tdopsat t1 left join tdoprino t2 on t2.poduzece = t1.poduzece and t2.sifdop = t1.sifdop left join tvrsat t3 on t3.poduzece = t1.poduzece and t3.sifvrsat = t1.sifvrsat where t1.poduzece = ? order by t1.sifvrsat, t1.sifdop";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "sifvrsat")));
				red.add(Fun.myGetString(rs, "nazsat").trim());
				red.add(new Integer(Fun.myGetInt(rs, "sifdop")));
				red.add(Fun.myGetString(rs, "nazdop").trim());
				// The amount becomes text, for example 1234.5 shown as "1,234.50" with the
				// locale's separators.
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "razlika"), "#,##0.00"));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return new Vector();
		}
	}

	public static void pomrefresh() {
		// Reloads from the database, installs the shared model and then restores the widths and
		// renderers that setModel discards.
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		setColumns();
	}

	/**
	 * Needs at least seven arguments; args[6] is the operator.
	 */
	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		sql_where = "";
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each option is read with "N/A" as the fallback value, and this still happens when
		// loading IniXml failed.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			// If loading the driver or connecting fails, con stays null and the window still
			// opens, because getFileStats catches the error.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			Od09p02 tf = new Od09p02();
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
