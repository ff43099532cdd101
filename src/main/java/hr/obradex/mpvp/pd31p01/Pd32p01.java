/*
 * Shows one company's VAT period records as a two-column table of start and end dates, with
 * buttons that open other screens to add, edit, delete, print, export, create or produce a yearly
 * form. The constructor reads seven context values from the command line, loads settings through
 * IniXml, opens one JDBC connection and keeps it in con for the frame's lifetime. getFileStats
 * queries the tpdv table through con and turns each row into display dates. pomrefresh runs it
 * again to reload the table. Each button handler packs the same context values, plus the selected
 * row's dates where one is needed, into a string array for the screen it opens.
 */
package hr.obradex.mpvp.pd31p01;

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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pd32p01 extends MyJFrame {
	public String w_prghelp = "Pd32p01";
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
	 * Opened once in the constructor and shared by getFileStats and every refresh; it stays null
	 * if loading the driver or connecting fails, and then each query ends in getFileStats' catch
	 * block.
	 */
	public Connection con;
	/**
	 * Row count from the count query in getFileStats; the read loop stops at this many rows even
	 * if the result set holds more.
	 */
	public int wbrojac = 0;
	protected JLabel poruka;
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public int dali_stari_obrazac = 0;
	/**
	 * Holds this frame so the anonymous listeners can pass the outer instance to the screens they
	 * open.
	 */
	Pd32p01 f1;
	public JTable jt;
	/**
	 * Filled only by pomrefresh; the first table is built straight from vectors, so this model
	 * takes over only after the first refresh.
	 */
	public DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Column headers, kept as a field because pomrefresh passes them again with each new data
	 * vector.
	 */
	public Vector vnames;

	/**
	 * args must hold at least seven entries (indexes 0 to 6), or the assignments below throw
	 * before the window is built.
	 */
	public Pd32p01(String[] args)  {
		super.setTitle("PDV obrazac");
		f1 = this;
		setSize(425, 500);
		Fun.center(this);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			// A settings load failure is only printed; the lookups below then fall back to "N/A"
			// if the option store has no value.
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
			String databaseDriverName = dbDriver;
			// Loads the configured JDBC driver class by name so DriverManager can find it; any
			// failure here or in getConnection leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Reads a value through the open connection for this company and stores it in
		// dali_stari_obrazac; it runs before the table is built.
		dali_stari_obrazac = Fun.GetChk(con, w_poduzece, "Pd01p01", 2);
		// Closes the shared connection when the window closes; any exception from close is
		// ignored.
		addWindowListener(new WindowAdapter() {		
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception e1) {
					}
				}
			});
		// Uses args[0], the same company value stored in w_poduzece, to fetch the initial rows.
		Vector stats = getFileStats(args[0]);
		vnames = new Vector();
		vnames.add(Fun.Convert("Od datuma"));
		vnames.add(Fun.Convert("Do datuma"));
		jt = new JTable(stats, vnames);
		// With auto-resize off, the 150-pixel widths set below are kept and the scroll pane
		// scrolls sideways instead of squeezing columns.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, "Center");
		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(150);
		jt.getColumnModel().getColumn(1).setPreferredWidth(150);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		// One right-aligned renderer is shared by both date columns.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		namecol.setCellRenderer(renderer);
		TableColumn namecol1 = jt.getColumnModel().getColumn(0);
		namecol1.setCellRenderer(renderer);
		TableColumn namecol3 = jt.getColumnModel().getColumn(1);
		namecol3.setCellRenderer(renderer);
		JButton JB_dodavanje = new JButton("   Dodavanje   ");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("     Ispravak    ");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("     Brisanje     ");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("     [tampa      "));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_XML = new JButton(Fun.Convert("         XML        "));
		JB_XML.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("        Tra`i        "));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("      Osvije`i     "));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("      Pomo}      "));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_kreiraj = new JButton(Fun.Convert("       Kreiraj      "));
		JB_kreiraj.setMnemonic(KeyEvent.VK_R);
		JButton JB_god = new JButton(Fun.Convert("      Godi\u0161nji     "));
		// Opens the add screen with context in par[0..5] and the operator in par[6]; par[7] and
		// par[8] stay empty because no existing row is involved.
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd32p01_1";
				try {
					// Replaces the string placed in par[6] just above, so the called screen
					// receives the operator in that slot.
					par[6] = w_operater;
					par[7] = "";
					par[8] = "";
					Pd32p01_2.main(par, f1);
					// poruka is assigned later in the constructor, but handlers run only after
					// construction, so it is set by the time any click arrives.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// Editing needs a selected row: its start and end dates go in par[7] and par[8] in the
		// dd.mm.yyyy form shown in the table, not the database form. With no selection, only a
		// message is shown.
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "","","","","" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01_1";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";
						Pd32p01_1.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// Same parameter layout as the edit handler, passed to Pd31p05 for deletion of the
		// selected period.
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "","","","","" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";
						Pd31p05.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj obra\u010dun PDV-a za brisanje"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// Printing passes the selected row's dates to Pd31p04_23, which takes no frame reference.
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "","","","","" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";
						Pd31p04_23.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj obra\u010dun PDV-a za \u0161tampu"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// Export passes the selected row's dates to Pd33p01, also without the frame reference.
		JB_XML.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "","","","","" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";
						Pd33p01.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj obra\u010dun PDV-a za export"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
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
				// Builds the help file path as helpDirectory + "/" + w_prghelp + ".pdf" and hands
				// it to Fun.run.
				String[] ppp = { new StringBuilder().append(helpDirectory).append("/").append(w_prghelp).append(".pdf").toString() };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Creation needs no selection: par[7] and par[8] are empty, while par[9..11] are filled as
		// in the row-based handlers.
		JB_kreiraj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "","","","","" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";
				try {
					par[6] = w_operater;
					par[7] = "";
					par[8] = "";
					par[9] = " ";
					par[10] = " ";
					par[11] = "0";
					Pd32p01_3.main(par, f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// Yearly handler, laid out the same way as the create handler but opening Pd32p01_4.
		JB_god.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "","","","","" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";
				try {
					par[6] = w_operater;
					par[7] = "";
					par[8] = "";
					par[9] = " ";
					par[10] = " ";
					par[11] = "0";
					Pd32p01_4.main(par, f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		
		// The status label is reset to a single space after each action and shows the "select a
		// row" messages in red.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, "Center");
		JPanel p = new JPanel();
		p.add(JB_dodavanje, "Center");
		p.add(JB_ispravak, "Center");
		p.add(JB_brisi, "Center");
		p.add(JB_stampa, "Center");
		p.add(JB_XML, "Center");
		p.add(JB_refres, "Center");
		p.add(JB_help, "Center");
		p.add(JB_kreiraj, "Center");
		p.add(JB_god, "Center");
		// The layout is switched to a vertical BoxLayout after the buttons are added, so they
		// stack in a column on the west side.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.Y_AXIS);
		p.setLayout(leftBox1);
		Container contentPane = getContentPane();
		contentPane.add(p, "West");
		contentPane.add(p1, "South");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	}

	/**
	 * Returns one two-element Vector per tpdv row for the given company whose datumdo is after a
	 * fixed cut-off, newest datumod first. Returns null if anything fails, including when con is
	 * null.
	 */
	public Vector getFileStats(String w_poduzece) {
		try {
			// The cut-off is built from java.sql.Date, whose toString gives yyyy-mm-dd, and is
			// placed in the SQL as a quoted literal. Only the company value is bound as a
			// parameter.
			String where = new StringBuilder(" and datumdo > '").append(Date.valueOf("2009-12-31")).append("' ").toString();
			String sql = new StringBuilder("select *   from tpdv  where poduzece = ? ").append(where).append(" order by poduzece,datumod desc ,datumdo ").toString();
			// Uses the same filter as the read query, so the count matches the rows it returns
			// unless the table changes between the two queries.
			String sql_count = new StringBuilder(" select count(*) from tpdv  where poduzece = ? ").append(where).toString();
		 	PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			// Stops at whichever ends first, the counted total or the result set: a count of 5
			// with 3 rows read gives 3 table rows.
			for (i = 0; (i < wbrojac) && (rs.next()); i++) {
				red = new Vector();
				try {
					// yyyy-mm-dd -> dd.mm.yyyy
					String ddd = rs.getString("datumod");
					// Characters from index 8 on give the day, 5 to 6 the month and 0 to 3 the
					// year; the three parts are joined with dots.
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = new StringBuilder().append(dday).append(".").append(dmonth).append(".").append(dyear).toString();
					red.add(novi_datum);
					ddd = rs.getString("datumdo");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5, 7);
					dyear = ddd.substring(0, 4);
					novi_datum = new StringBuilder().append(dday).append(".").append(dmonth).append(".").append(dyear).toString();
					red.add(novi_datum);
				} catch (Exception sqlf) {
					red.add("  .  .    ");
					red.add("  .  .    ");
				}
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
	 * Rebuilds the table contents from the database; call it after another screen changes tpdv so
	 * the list shows the change.
	 */
	public void pomrefresh() {
		Vector pom = getFileStats(w_poduzece);
		_model.setDataVector(pom, vnames);
		// setModel recreates the table columns from the model, losing the widths and renderers, so
		// they are set again below.
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(150);
		jt.getColumnModel().getColumn(1).setPreferredWidth(150);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		namecol.setCellRenderer(renderer);
		TableColumn namecol1 = jt.getColumnModel().getColumn(0);
		namecol1.setCellRenderer(renderer);
		TableColumn namecol3 = jt.getColumnModel().getColumn(1);
		namecol3.setCellRenderer(renderer);
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));
	}

	/**
	 * Entry point: the seven context values come from the command line, and any constructor
	 * exception is printed instead of showing the window.
	 */
	public static void main(String[] args) {
		try {
			Pd32p01 tf = new Pd32p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
