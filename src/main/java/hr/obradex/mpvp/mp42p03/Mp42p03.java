/*
 * Builds a Swing window that lists the sifra and tekst columns of table tnaljep for one w_poduzece
 * value and lets the user add, edit, delete or reload those rows, or open a help PDF. The
 * constructor reads settings through IniXml, opens the JDBC connection kept in con, fills a JTable
 * from getFileStats and wires one listener per button. Every action except reload and help first
 * calls Autorizacija.Autorizacija with the six context values and a program name in par[6], and
 * acts only when it returns true. Add and edit hand off to Mp42p03_1.main, while delete runs its
 * own SQL and then calls pomrefresh to reload the table. The connection is closed when the window
 * closes.
 */
package hr.obradex.mpvp.mp42p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.sql.Statement;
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
import javax.swing.table.TableColumn;

public class Mp42p03 extends MyJFrame {
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Mp42p03";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	/**
	 * Row count from the last getFileStats call; it caps how many rows that method reads.
	 */
	int wbrojac = 0;
	protected JLabel poruka;
	public String sql_where = "";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	Mp42p03 frame;
	JTable jt;
	/**
	 * Column headers, reused by each reload so that setDataVector keeps the same two titles.
	 */
	Vector vnames;
	/**
	 * Model that reloads install into the table; the first table gets its own model from the
	 * JTable constructor.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	public Mp42p03(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje naljepnica"));
		this.frame = this;
		setLocation(110, 100);
		setSize(800, 530);

		// Seven arguments are read by position, so fewer than seven throws
		// ArrayIndexOutOfBoundsException before the window exists.
		this.w_poduzece = args[0];
		this.w_nivo = args[1];
		this.w_skladiste = args[2];
		this.w_trgovina = args[3];
		this.w_godina = args[4];
		this.w_status = args[5];
		this.w_operater = args[6];
		try {
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			// Each setting is read from IniXml.opcije with "N/A" given as the default argument; an
			// absent helpDirectory therefore gives a help path such as "N/A/Mp42p03.pdf".
			this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			this.databaseDirectory = IniXml.opcije.get("databaseDirectory",
					"N/A");
			this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			this.dbUser = IniXml.opcije.get("dbUser", "N/A");
			this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			try {
				String databaseDriverName = this.dbDriver;
				// Loads the driver class named by dbDriver before asking DriverManager for a
				// connection; if either step throws, con stays null and later queries fail inside
				// getFileStats.
				Class.forName(databaseDriverName).newInstance();
				this.con = DriverManager.getConnection(this.dbUrl, this.dbUser,
						this.dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			this.frame.addWindowListener(new WindowAdapter() {

				@Override
				public void windowClosing(WindowEvent e) {
					try {
						// Errors on close are swallowed, including the NullPointerException when
						// no connection was opened.
						Mp42p03.this.con.close();
					} catch (Exception e1) {
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
		// The trimmed value replaces the one set above, so every later query and every par array
		// uses w_poduzece without surrounding spaces.
		this.w_poduzece = args[0].trim();

		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				try {
					Mp42p03.this.con.close();
				} catch (Exception e1) {
				}
			}
		});
		Vector stats = getFileStats();
		this.vnames = new Vector();
		this.vnames.add(Fun.Convert("[ifra "));
		this.vnames.add(Fun.Convert("Tekst naljepnice "));

		this.jt = new JTable(stats, this.vnames);
		// With auto-resize off, the widths 80 and 705 stay fixed (785 pixels total), and a
		// narrower window scrolls horizontally.
		this.jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(this.jt);
		getContentPane().add(jsp, "Center");

		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		this.jt.getTableHeader().setFont(pomfont);
		this.jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		this.jt.getColumnModel().getColumn(1).setPreferredWidth(705);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		// Column 0 holds sifra, and it is drawn right-aligned.
		TableColumn namecol = this.jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = Mp42p03.this.w_poduzece;
				par[1] = Mp42p03.this.w_nivo;
				par[2] = Mp42p03.this.w_skladiste;
				par[3] = Mp42p03.this.w_trgovina;
				par[4] = Mp42p03.this.w_godina;
				par[5] = Mp42p03.this.w_status;
				par[6] = "Mp42p03_1";
				// On a false result only the error dialog appears and nothing else runs.
				if (Autorizacija.Autorizacija(par))
					try {
						par[6] = Mp42p03.this.w_operater;
						// Add passes "0" in par[7], where the edit action passes the sifra of the
						// selected row.
						par[7] = "0";
						Mp42p03_1.main(par);

						Mp42p03.this.poruka.setForeground(Color.red);
						Mp42p03.this.poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				else
					Fun.ErrDialog(null, "Niste autorizirani!");
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// getSelectedRow returns -1 when no row is selected, which the yk > -1 check below
				// turns into a message instead of an edit.
				int yk = Mp42p03.this.jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "" };
				par[0] = Mp42p03.this.w_poduzece;
				par[1] = Mp42p03.this.w_nivo;
				par[2] = Mp42p03.this.w_skladiste;
				par[3] = Mp42p03.this.w_trgovina;
				par[4] = Mp42p03.this.w_godina;
				par[5] = Mp42p03.this.w_status;
				par[6] = "Mp42p03_2";
				if (Autorizacija.Autorizacija(par))
					try {
						if (yk > -1) {
							par[6] = Mp42p03.this.w_operater;
							// Column 0 of the selected row is the sifra that identifies the record
							// to edit.
							par[7] = Mp42p03.this.jt.getValueAt(yk, 0)
									.toString();

							Mp42p03_1.main(par);

							Mp42p03.this.poruka.setForeground(Color.red);
							Mp42p03.this.poruka.setText(Fun.Convert(""));
						} else {
							Mp42p03.this.poruka.setForeground(Color.red);
							Mp42p03.this.poruka
									.setText(Fun
											.Convert("Selektiraj vrstu pla}anja za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				else
					Fun.ErrDialog(null, "Niste autorizirani!");
			}
		});
		JB_brisi.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				int yk = Mp42p03.this.jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = Mp42p03.this.w_poduzece;
				par[1] = Mp42p03.this.w_nivo;
				par[2] = Mp42p03.this.w_skladiste;
				par[3] = Mp42p03.this.w_trgovina;
				par[4] = Mp42p03.this.w_godina;
				par[5] = Mp42p03.this.w_status;
				par[6] = "Mp42p03_3";
				if (Autorizacija.Autorizacija(par))
					try {
						if (yk > -1) {
							par[6] = Mp42p03.this.w_operater;
							par[7] = Mp42p03.this.jt.getValueAt(yk, 0)
									.toString();

							Mp42p03.this.poruka.setForeground(Color.red);
							Mp42p03.this.poruka.setText(Fun.Convert(""));

							// Deletion goes ahead only when Fun.DaNeDialog returns true.
							if (Fun.DaNeDialog(null,
									" \u017delite li stvarno brisati naljepnicu !!")) {
								try {
									PreparedStatement stmt = Mp42p03.this.con
											.prepareStatement("delete from tnaljep           where poduzece  = ?"
													+ " and  sifra     = ?");
									stmt.setString(1, Mp42p03.this.w_poduzece);
									stmt.setString(2, Mp42p03.this.jt.getValueAt(
											yk, 0).toString());

									stmt.executeUpdate();
									stmt.close();

									// Reloads the table so that the deleted row disappears and row
									// indices match the database again.
									Mp42p03.this.pomrefresh();

									Mp42p03.this.poruka.setForeground(Color.red);
									Mp42p03.this.poruka
											.setText(Fun
													.Convert("Podaci obrisani !!"));
								} catch (Exception sqle) {
									sqle.printStackTrace();
									System.out.println(sqle.getMessage());
								}
							}
						} else {
							Mp42p03.this.poruka.setForeground(Color.red);
							Mp42p03.this.poruka
									.setText(Fun
											.Convert("Selektiraj vrstu pla}anja za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				else
					Fun.ErrDialog(null, "Niste autorizirani!");
			}
		});
		JB_stampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = Mp42p03.this.w_poduzece;
				par[1] = Mp42p03.this.w_nivo;
				par[2] = Mp42p03.this.w_skladiste;
				par[3] = Mp42p03.this.w_trgovina;
				par[4] = Mp42p03.this.w_godina;
				par[5] = Mp42p03.this.w_status;
				par[6] = "Mp42p03_5";
				if (Autorizacija.Autorizacija(par))
					try {
						Mp42p03.this.poruka.setForeground(Color.red);
						Mp42p03.this.poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				else
					Fun.ErrDialog(null, "Niste autorizirani!");
			}
		});
		JB_refres.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = Mp42p03.this.w_poduzece;
				par[1] = Mp42p03.this.w_nivo;
				par[2] = Mp42p03.this.w_skladiste;
				par[3] = Mp42p03.this.w_trgovina;
				par[4] = Mp42p03.this.w_godina;
				par[5] = Mp42p03.this.w_status;
				par[6] = Mp42p03.this.w_operater;

				// Repeats the steps of pomrefresh: reload the rows, install them in _model,
				// reapply widths and the renderer, and clear the message.
				Vector pom = Mp42p03.this.getFileStats();
				Mp42p03.this._model.setDataVector(pom, Mp42p03.this.vnames);
				Mp42p03.this.jt.setModel(Mp42p03.this._model);
				Mp42p03.this.jt.getColumnModel().getColumn(0)
						.setPreferredWidth(80);
				Mp42p03.this.jt.getColumnModel().getColumn(1)
						.setPreferredWidth(705);

				DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
				renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
				TableColumn namecol = Mp42p03.this.jt.getColumnModel()
						.getColumn(0);
				namecol.setCellRenderer(renderer_right);

				Mp42p03.this.poruka.setForeground(Color.red);
				Mp42p03.this.poruka.setText(Fun.Convert(""));
			}
		});
		JB_help.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// For example, helpDirectory "/opt/help" gives "/opt/help/Mp42p03.pdf", passed to
				// Fun.run as a one-element array.
				String[] ppp = { Mp42p03.this.helpDirectory + "/"
						+ Mp42p03.this.w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The listeners above read poruka only when a button is clicked, and by then this
		// assignment has run.
		this.poruka = new JLabel(" ");
		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka.setForeground(Color.red);
		this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(this.poruka, "Center");
		JPanel p = new JPanel();
		p.add(JB_dodavanje, "Center");
		p.add(JB_ispravak, "Center");
		p.add(JB_brisi, "Center");
		p.add(JB_stampa, "Center");
		p.add(JB_refres, "Center");
		p.add(JB_help, "Center");

		Container contentPane = getContentPane();
		// Adding jsp again moves it from the Center region set earlier to North, which leaves
		// Center free for the message panel p1.
		contentPane.add(jsp, "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");
		Fun.center(this);
	}

	/**
	 * Runs the data query and a count query with the same w_poduzece filter, then builds one
	 * two-element Vector (sifra, tekst) per row, ordered by sifra. Returns null when any SQL step
	 * throws, for example when con is null.
	 */
	public Vector getFileStats() {
		try {
			String sql = " select  sifra ,  tekst ,  oznaka   from tnaljep where  poduzece = ?"
					+ " order by 1";

			String sql_count = "select count(*) from tnaljep where  poduzece = ?";

			PreparedStatement stmt_read = this.con.prepareStatement(sql);
			stmt_read.setString(1, this.w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = this.con.prepareStatement(sql_count);
			stmt_count.setString(1, this.w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
			// A count(*) query always yields exactly one row, so next() must be called once before
			// getInt can read it.
			rs1.next();
			this.wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;

			int i = 0;
			// Stops at whichever ends first, the counted total or the result set; with a count of
			// 3 and 3 fetched rows, the loop runs for i = 0, 1 and 2 and returns three rows.
			for (i = 0; (i < this.wbrojac) && (rs.next()); i++) {
				red = new Vector();
				red.add(Fun.myGetString(rs, "sifra"));
				red.add(Fun.myGetString(rs, "tekst"));
				results.add(red);
			}

			rs.close();
			stmt_read.close();

			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return null;
	}

	/**
	 * Reloads the table after a change: it fetches fresh rows, puts them into _model and sets that
	 * model on jt. Because setModel rebuilds the columns from the model, the widths and the
	 * right-aligned renderer for column 0 must be applied again, and that is why they are set
	 * below.
	 */
	public void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = this.w_poduzece;
		par[1] = this.w_nivo;
		par[2] = this.w_skladiste;
		par[3] = this.w_trgovina;
		par[4] = this.w_godina;
		par[5] = this.w_status;
		par[6] = this.w_operater;

		Vector pom = getFileStats();
		this._model.setDataVector(pom, this.vnames);
		this.jt.setModel(this._model);
		this.jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		this.jt.getColumnModel().getColumn(1).setPreferredWidth(705);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = this.jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		this.poruka.setForeground(Color.red);
		this.poruka.setText(Fun.Convert(""));
	}

	/**
	 * Passes the command-line arguments straight to the constructor, which needs seven of them in
	 * the order w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater.
	 */
	public static void main(String[] args) {
		try {
			Mp42p03 tf = new Mp42p03(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
