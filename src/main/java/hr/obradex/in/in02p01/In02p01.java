/*
 * Shows a Swing window listing the work types (code and name) stored in table i_tradovi for one
 * company, and lets the user add, edit, delete, print and reload them. The constructor takes seven
 * context values from args, loads options through IniXml, opens one JDBC connection and fills the
 * table through getFileStats. Each action button first asks Autorizacija with a program code, then
 * starts the matching In02p01_* screen with the same context array. The refresh button and
 * pomrefresh requery the table through the shared connection, which closing the window closes.
 */
package hr.obradex.in.in02p01;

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
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The w_ fields hold the context passed in at start-up. Every button handler copies them into a
 * fresh par array, so they must be set before any handler runs.
 */
public class In02p01 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "In02p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor and used by every getFileStats call. It stays null if the driver
	 * or connection fails.
	 */
	public Connection con;
	/**
	 * Row count from the count query, used as the upper bound of the read loop in getFileStats.
	 */
	int wbrojac = 0;

	protected JLabel poruka;
	public String sql_where = "";

	/**
	 * Positions 0 to 5 of args land here in this order, and each par array repeats that order in
	 * slots 0 to 5.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * Self reference so the anonymous listeners can pass this frame to In02p01_1, In02p01_2 and
	 * In02p01_3.
	 */
	In02p01 f1;
	JTable jt;
	Vector vnames;

	/**
	 * Starts empty and is only installed on the table by a refresh, which replaces the model built
	 * by the JTable constructor.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * args needs at least seven elements, or reading args[6] throws before any window or
	 * connection exists.
	 */
	public In02p01(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje vrsta radova"));
		f1 = this;
		setLocation(110, 100);
		setSize(800, 540);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			try {
				// inicijalizacija
				IniXml.IniXml();
			} catch (Exception ep) {
				// A failed options load is only printed, and the lookups below still run.
				ep.printStackTrace();
			}

			// Any key missing from the loaded options comes back as "N/A", so a missing dbUrl or
			// dbDriver surfaces only as the exception shown below.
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
				// If the driver class cannot be loaded or the connection fails, con stays null and
				// an error dialog is shown. The constructor still goes on, so getFileStats then
				// fails and returns null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				Fun.ErrDialog(null, "Nema veze s bazom podataka: " + sqle.getMessage());
			}

			// Closing the window closes the connection; any exception there, including a null con,
			// is swallowed.
			f1.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception e1) {
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

		// The company code is trimmed before the first query below, so surrounding spaces from the
		// caller do not reach the where clause.
		w_poduzece = args[0].trim();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra "));
		vnames.add(Fun.Convert("Naziv radova"));
		jt = new JTable(stats, vnames);
		// Auto-resize is off so the fixed widths of 100 and 685 pixels stay as set; together they
		// take 785 of the 800-pixel frame width.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(685);
		// The code column is right-aligned; the name column keeps the default renderer.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		//
		// napravi pushbuttove
		//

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

		//
		// konci pushbuttova i navedi im listenere
		//

		JB_dodavanje.addActionListener(new ActionListener() { // navedi ActionListener za JB_dodavanje
					public void actionPerformed(ActionEvent evt) {

						// Slot 6 first carries the program code that Autorizacija checks. Only
						// after the check passes is it overwritten with the operator before the
						// add screen starts.
						String[] par = { "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = "In02p01_1";
						if (Autorizacija.Autorizacija(par)) {
							try {
								par[6] = w_operater;
								hr.obradex.in.in02p01.In02p01_1.main(par,
										f1);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							} catch (Exception ep) {
								ep.printStackTrace();
							}
						} else {
							Fun.ErrDialog(null, "Niste autorizirani!");
						}
						;

					}
				});

		JB_ispravak.addActionListener(new ActionListener() { // navedi ActionListener za JB_ispravak
					public void actionPerformed(ActionEvent evt) {

						// getSelectedRow returns -1 when no row is selected. That is tested only
						// after authorization, so an unauthorized user sees the dialog, not the
						// selection message.
						int yk = jt.getSelectedRow();

						String[] par = { "", "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = "In02p01_2";

						if (Autorizacija.Autorizacija(par)) {
							try {

								if (yk > -1) {
									par[6] = w_operater;
									// Slot 7 carries the code from column 0 of the selected row,
									// which tells the edit screen which record to open.
									par[7] = jt.getValueAt(yk, 0).toString();
									hr.obradex.in.in02p01.In02p01_2.main(
											par, f1);
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(""));
								} else {
									poruka.setForeground(Color.red);
									poruka
											.setText(Fun
													.Convert("Selektiraj vrstu radova za ispravak"));
								}

							} catch (Exception ep) {
								ep.printStackTrace();
							}
						} else {
							Fun.ErrDialog(null, "Niste autorizirani!");
						}
						;

					}
				});

		JB_brisi.addActionListener(new ActionListener() { // navedi ActionListener za JB_brisi
					public void actionPerformed(ActionEvent evt) {

						int yk = jt.getSelectedRow();

						// Ten slots are made, but only 0 to 7 are filled; 8 and 9 stay empty
						// strings.
						String[] par = { "", "", "", "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = "In02p01_3";
						if (Autorizacija.Autorizacija(par)) {
							try {

								if (yk > -1) {
									par[6] = w_operater;
									par[7] = jt.getValueAt(yk, 0).toString();
									hr.obradex.in.in02p01.In02p01_3.main(
											par, f1);
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(""));
								} else {
									poruka.setForeground(Color.red);
									poruka
											.setText(Fun
													.Convert("Selektiraj vrstu radova za brisanje"));
								}

							} catch (Exception ep) {
								ep.printStackTrace();
							}
						} else {
							Fun.ErrDialog(null, "Niste autorizirani!");
						}
						;

					}
				});

		JB_stampa.addActionListener(new ActionListener() { // navedi ActionListener za JB_stampa
					public void actionPerformed(ActionEvent evt) {

						String[] par = { "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = "In02p01_5";
						if (Autorizacija.Autorizacija(par)) {
							try {
								// Unlike the other handlers, this one leaves the program code in
								// slot 6 instead of replacing it with the operator.
								In02p01_5 myprg = new In02p01_5();
								myprg.main(par);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							} catch (Exception ep) {
								ep.printStackTrace();
							}
						} else {
							Fun.ErrDialog(null, "Niste autorizirani!");
						}
						;

					}
				});

		JB_refres.addActionListener(new ActionListener() { // navedi ActionListener za JB_refres
					public void actionPerformed(ActionEvent evt) {
						String[] par = { "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = w_operater;
						Vector pom = getFileStats();
						// setModel makes the table rebuild its columns from the model, which drops
						// the widths and renderer. That is why they are applied again right after.
						_model.setDataVector(pom, vnames);
						jt.setModel(_model);
						jt.getColumnModel().getColumn(0).setPreferredWidth(100);
						jt.getColumnModel().getColumn(1).setPreferredWidth(685);
						DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
						renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
						TableColumn namecol = jt.getColumnModel().getColumn(0);
						namecol.setCellRenderer(renderer_right);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
				});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String ppp[] = new String[1];
				// With helpDirectory "/help" this gives "/help/In02p01.pdf". With the option
				// missing it gives "N/A/In02p01.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The label is created after the listeners that use it, which works because those
		// listeners only run after the constructor has finished.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingUtilities.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		Container contentPane = getContentPane();
		// Final layout: the table at the top, the message label in the middle and the button row
		// at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);

	}

	/*
	 * Procedura koja sa servera dovodi u Vector sve potrebne podatke Pretpostavke:
	 * Connection con je u mainu otvoren, podaci se nalaze u tablici i_tradovi
	 * procedura vraca Vector koji u sebi sadrzi sve podatke (u Java tipovima)
	 */

	public Vector getFileStats() {
		// Runs two queries with the same company filter: one that reads the rows and one that
		// counts them. Each returned row is a two-element Vector of code and name, sorted by code
		// and then name.
		try {
			// napuni vektor sa podacima iz tablice i_tradovi za poduzece koje je ulazni parametar
			String sql = "select  sifrad, nazrad";
			sql = sql + " from i_tradovi";
			sql = sql + " where  poduzece = ?";
			// "order by 1,2" sorts by the first and second selected columns, sifrad then nazrad.
			sql = sql + " order by 1,2";

			String sql_count = "select count(*) from i_tradovi ";
			sql_count = sql_count + " where  poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			// odredi koliko podataka treba dovesti
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
			// A count(*) query always returns exactly one row, so this next() lands on it.
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			// svaki red je Vector sa sifrom i nazivom radova
			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			// The loop stops at whichever runs out first, the count or the rows read. For example,
			// a count of 3 with only 2 rows read stops at the break after two rows.
			for (i = 0; i < wbrojac; i++) {
				if (rs.next()) {
					red = new Vector();
					red.add(Fun.myGetString(rs, "sifrad"));
					red.add(Fun.myGetString(rs, "nazrad"));
					results.add(red);
				} else {
					break;
				}
			}
			rs.close();
			stmt_read.close();
			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any failure returns null instead of a Vector, and the caller passes it straight to
			// the table model.
			return null;
		}
	}

	/*
	 * 
	 * Procedura koja osvjezi jtable bez da se rucno posalje query
	 */
	public void pomrefresh() {
		// Does the same requery and column setup as the refresh button, but as a public method
		// callable without a button press. The message label is cleared the same way.
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		// Reads with the current w_poduzece and the shared connection, so it only works while con
		// is open.
		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(685);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	public static void main(String[] args) {

		try {

			// The constructor already catches its own database and options errors, so this catch
			// only sees failures outside those blocks, such as too few args.
			In02p01 tf = new In02p01(args);
			tf.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
