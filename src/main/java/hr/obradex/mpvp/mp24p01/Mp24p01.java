/*
 * Lists the rows of the tvrkalk table in a two-column grid and opens Mp24p01_1 to configure the
 * selected row. main copies seven context arguments into static fields, reads settings through
 * IniXml, opens the JDBC connection held in con, and then builds the frame. The constructor loads
 * its rows through getFileStats, so the connection has to be opened before the frame is built. The
 * refresh button reloads rows through pomrefresh into the shared _model, and closing the window
 * started by main closes the connection.
 */
package hr.obradex.mpvp.mp24p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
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
import javax.swing.table.TableColumn;

/**
 * All state is static, so a second frame would share its table, model, message label and
 * connection with the first.
 */
public class Mp24p01 extends MyJFrame {
	public static String w_prghelp = "Mp24p01";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;
	/**
	 * Set by each getFileStats call to the row count of tvrkalk, and used as the upper bound of
	 * the read loop.
	 */
	public static int wbrojac=0;
	protected static JLabel poruka; 
	public static String sql_where = "";
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	JFrame f1;
	/**
	 * Static because the static pomrefresh rebuilds this table, and vnames is filled only in the
	 * constructor, so a refresh needs a built frame.
	 */
	static JTable jt;
	static Vector vnames;
	/**
	 * The constructor builds jt from a plain vector, not from this model; jt switches to _model on
	 * the first refresh.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	// prozor
	public Mp24p01() {
		super.setTitle("Konfiguracija kalkulacije");
		setSize(800,530);
		Fun.center(this);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		// Each row is a two-element vector, matching the two header names added next.
		Vector stats=getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv kalkulacije"));
		jt = new JTable(stats, vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75,90,800,800);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// With auto-resize off, the widths 80 + 705 = 785 fit within the 800-pixel frame.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(705);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		// Despite its name, this renderer right-aligns the codes in column 0.
		renderer_center
				.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_center);

		JButton JB_ispravak = new JButton("Konfiguracija");
		JB_ispravak.setMnemonic(KeyEvent.VK_K);

		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		// listener na button za konfiguraciju
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// getSelectedRow returns -1 when nothing is selected, which leads to the prompt
				// message in the else branch.
				int yk = jt.getSelectedRow();
				// The nine slots hold six context values, then the operator, then the code and
				// name of the selected row; the "Mp24p01_1" placeholder in slot 6 is overwritten
				// before the call.
				String[] par = { "", "", "", "", "", "", "","","" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp24p01_1";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						Mp24p01_1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj kalkulacije za konfiguriranje"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});
		
		// listener na refresh
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});

		// listener na help button
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// PDF viewer
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The listeners above use poruka only when clicked, so creating it after them is safe in
		// practice.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// panel za poruku
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		// panel za buttone
		JPanel p = new JPanel();
		// A JPanel uses FlowLayout by default, so the buttons sit side by side in this order and
		// the constraint is ignored.
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		// panel za sve
		Container contentPane = getContentPane();

		// jsp was added at CENTER earlier; adding it again moves it to NORTH, which leaves CENTER
		// for the message panel.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	} // Mp24p01()

	/**
	 * Formats a value as two-digit day, two-digit month and four-digit year separated by dots, and
	 * shows an empty cell for null.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		} // DateRenderer ctor

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Counts the rows first, then reads at most that many rows from the ordered select as strings
	 * from columns 1 and 2. Any exception is printed and null is returned.
	 */
	public static Vector getFileStats() {
		try {
			String sql = " select * from tvrkalk " +
			" order by 1";
			
			
			String sql_count = " select count(*) from tvrkalk";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			// count(*) always yields exactly one row, so a single next() is enough.
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			Vector results = new Vector();
			Vector red = null;
			int i=0;
			// If the count is 3 but a fourth row appears before the select runs, the loop stops
			// after 3; fewer rows end the loop through rs.next().
			for (i=0; i<wbrojac && rs.next();i++) {
				 red = new Vector();
			
				 red.add(rs.getString(1));
				 red.add(rs.getString(2));
				 
				 results.add(red);
			}
			        rs.close();
			        stmt_read.close();
					return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}

	public static void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6]=w_operater;
		Vector pom = getFileStats();
		// Replacing the data and the column names rebuilds the columns, so the widths and the
		// renderer have to be set again below.
		_model.setDataVector(pom,vnames);
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(705);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center
				.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_center);
		
		}


	public static void main(String[] args) {
		// args must hold at least seven values; fewer throw an exception here, before the try
		// block.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			Mp24p01.setDefaultLookAndFeelDecorated(true);

			try {
				// klasa za ucitavanje postavki
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			// Each key is read with "N/A" as the second argument.
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			

			try {
				
				String databaseDriverName = dbDriver;

				// The driver class name comes from the settings. If loading or connecting fails,
				// the error is printed and the constructor still runs.
				Class.forName(databaseDriverName).newInstance(); // load
																	// database
																	// driver

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); // connection
																				// to
																				// database

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			Mp24p01 tf = new Mp24p01();

			// Closes the shared connection when the user closes the window.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						con.close(); // close the database connection
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			tf.setVisible(true);
		} // try
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	} // main
} // class Mp24p01
