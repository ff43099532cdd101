/*
 * Lists the tclan rows of one company, with the partner name joined from tpartner, and offers add,
 * edit, delete, print, refresh and help buttons. All state is static. main fills the session
 * fields from args, loads the settings and opens con, and only then builds the frame, because the
 * constructor already reads rows through getFileStats. Each action button fills a ten-slot array,
 * asks Autorizacija with the sub-program's name in slot 6, then swaps in the operator and calls
 * that program's main. pomrefresh reloads the rows into _model and reapplies setColumns, and
 * closing the window closes con.
 */
package hr.obradex.od.od07p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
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

public class Od07p01 extends MyJFrame {

	/**
	 * This is the base name of the PDF that the help button opens.
	 */
	public static String w_prghelp = "Od07p01";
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
	 * con is opened in main, used by getFileStats and closed by the window listener. It keeps its
	 * old value, null on a first start, if connecting fails.
	 */
	public static Connection con;
	/**
	 * The label is assigned near the end of the constructor; the listeners read this static field
	 * only when they fire, which is after construction.
	 */
	public static JLabel poruka;
	public static String sql_where = "";
	/**
	 * These hold the session values that main copies from args[0] to args[6], and they fill slots
	 * 0 to 5 and the operator slot of every parameter array. w_poduzece also filters the query.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * f1 holds the frame built last, and the listeners pass it to Fun.Greska.
	 */
	static Od07p01 f1;
	static JTable jt;
	static Vector vnames;
	/**
	 * The table uses this model from the first refresh on. The first table is built directly from
	 * the row Vector with a model of its own.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public Od07p01() {
		super.setTitle(Fun.Convert("Tipovi ~lanarina"));
		setSize(800, 530);
		Fun.center(this);
		f1 = this;
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Closing the window closes the shared connection, and any error while closing
					// is dropped.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv ~lanarine"));
		vnames.add(Fun.Convert("Postotak"));
		vnames.add(Fun.Convert("Osnovica"));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv partnera"));
		// getFileStats runs here, so con must already be open. Without a connection the table
		// starts empty.
		jt = new JTable(getFileStats(), vnames);
		// AUTO_RESIZE_OFF keeps the widths from setColumns instead of stretching the columns to
		// fit the viewport, so a wide table scrolls sideways.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		setColumns();
		JScrollPane jsp = new JScrollPane(jt);

		JButton JB_dodavanje = new JButton(Fun.Convert("Dodavanje"));
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton(Fun.Convert("Ispravak"));
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton(Fun.Convert("Brisanje"));
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = new String[10];
				// All ten slots start as "", so every slot the handler does not set reaches the
				// sub-program as an empty string, not as null.
				java.util.Arrays.fill(par, "");
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// During the check, slot 6 names the sub-program; after a pass it is replaced by
				// the operator.
				par[6] = "Od07p01_1";
				if (Autorizacija.Autorizacija(par)) {
					par[6] = w_operater;
					// Adding needs no selected row, so slot 7 is "0" here, while edit and delete
					// put the selected code there.
					par[7] = "0";
					// This call has no try block; Od07p01_1.main catches its own exceptions.
					Od07p01_1.main(par);
					poruka.setText(" ");
				} else {
					Fun.Greska(f1);
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The selection is read before authorization but tested only after it, so a
				// refused user gets Fun.Greska even with no row selected.
				int yk = jt.getSelectedRow();
				String[] par = new String[10];
				java.util.Arrays.fill(par, "");
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od07p01_2";
				if (Autorizacija.Autorizacija(par)) {
					if (yk < 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj {ifru za ispravak"));
						return;
					}
					try {
						par[6] = w_operater;
						// Slot 7 gets the column 0 value of the selected row, trimmed, and
						// getFileStats puts sifclan there. For example, a row holding Integer 12
						// gives "12".
						par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
						Od07p01_2.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = new String[10];
				java.util.Arrays.fill(par, "");
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od07p01_3";
				if (Autorizacija.Autorizacija(par)) {
					if (yk < 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj {ifru za brisanje"));
						return;
					}
					try {
						par[6] = w_operater;
						// Delete receives the code in slot 7 the same way edit does.
						par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
						Od07p01_3.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = new String[10];
				java.util.Arrays.fill(par, "");
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od07p01_5";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						// Print gets "0" in slots 7 and 8, where edit and delete pass the selected
						// code.
						par[7] = "0";
						par[8] = "0";
						Od07p01_5.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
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
				// The path is built as helpDirectory + "/" + w_prghelp + ".pdf", for example
				// helpDirectory/Od07p01.pdf, and handed to Fun.run.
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
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_brisi);
		p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		// The table goes north, the message label in the middle and the button row south.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/**
	 * Right-aligns the numeric columns 0 and 2 to 4 and sets the widths of all six columns. The
	 * fixed indexes must match the six vnames entries.
	 */
	static void setColumns() {
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(0).setCellRenderer(right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setCellRenderer(right);
		jt.getColumnModel().getColumn(3).setPreferredWidth(70);
		jt.getColumnModel().getColumn(3).setCellRenderer(right);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setCellRenderer(right);
		jt.getColumnModel().getColumn(5).setPreferredWidth(210);
	}

	public static Vector getFileStats() {
		try {
			// The left join keeps fee types whose sifpart has no matching tpartner row for the
			// same company. Rows come back in sifclan order.
			String sql = "select t1.sifclan, t1.nazclan, t1.posto, t1.brunet, t1.sifpart, t2.nazpart1 from tclan t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart where t1.poduzece = ? order by t1.sifclan";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "sifclan")));
				red.add(Fun.myGetString(rs, "nazclan").trim());
				// posto is added in the form Fun.FormatDouble gives with pattern #,##0.00, while
				// brunet and sifpart are added as Integer values.
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "posto"), "#,##0.00"));
				red.add(new Integer(Fun.myGetInt(rs, "brunet")));
				red.add(new Integer(Fun.myGetInt(rs, "sifpart")));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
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
		// setDataVector replaces both the rows and the headers of the shared _model.
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		// JTable.setModel rebuilds the columns from the model, which drops the widths and
		// renderers, so setColumns has to run again afterwards.
		setColumns();
	}

	public static void main(String[] args) {
		// args needs at least seven entries (indexes 0 to 6); a shorter array throws before
		// anything is shown.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		sql_where = "";
		try {
			// The settings reads below run even when loading fails here, because they sit outside
			// this try.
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
			// The driver class is loaded by name before connecting. If either step fails, the
			// frame still opens, with an empty table.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			Od07p01 tf = new Od07p01();
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
