/*
 * Swing window that lists one company's tpdv periods (start and end date) and launches other
 * programs for a selected or new period. The constructor copies the seven context arguments, reads
 * settings, and opens a connection that the whole window shares and closes when the window closes.
 * It then fills the table through getFileStats and wires the buttons. Buttons that act on a row
 * copy its two displayed dates into par[7] and par[8]. Add, edit, create and delete also receive
 * this frame, so those programs can call pomrefresh, which reruns the query and rebuilds the
 * table.
 */
package hr.obradex.mpvp.pd21p01;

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

public class Pd22p01 extends MyJFrame {

	public String w_prghelp = "Pd22p01";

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

	public int wbrojac = 0;
	protected JLabel poruka;
	public String w_poduzece = "0"; // 0
	public String w_nivo = "0"; // 1
	public String w_skladiste = "0"; // 2
	public String w_trgovina = "0"; // 3
	public String w_godina = "0"; // 4
	public String w_status = "0"; // 5
	public String w_operater = ""; // 6
	public int dali_stari_obrazac = 0;

	Pd22p01 f1;
	public JTable jt;
	/**
	 * Used only by pomrefresh; the first table is built directly from the row and header vectors.
	 */
	public DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Column headers, kept so that pomrefresh can rebuild the model with the same two columns.
	 */
	public Vector vnames;

	/**
	 * args[0..6] are company, level, warehouse, shop, year, status and operator, in that order;
	 * later positions are not read here.
	 */
	public Pd22p01(String[] args) {
		// Set the frame title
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
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		dali_stari_obrazac = Fun.GetChk(con, w_poduzece, "Pd01p01", 2);

		// Use an inner class here to handle Close button events
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ee) {
				}
			} // windowClosing()
		});
		// Set up the table
		Vector stats = getFileStats(args[0]);
		vnames = new Vector();
		vnames.add(Fun.Convert("Od datuma"));
		vnames.add(Fun.Convert("Do datuma"));

		jt = new JTable(stats, vnames);
		// Auto-resize is off so the preferred widths of 150 below are kept and the scroll pane can
		// scroll horizontally.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		// To add scrollbars
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);

		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(150);
		jt.getColumnModel().getColumn(1).setPreferredWidth(150);

		// rijesi poravnanje u hotizontali
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		// One right-aligning renderer is shared by both date columns.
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

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Adding starts with no existing period, so the date slots par[7] and par[8] stay
				// empty.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01_1";

				try {
					par[6] = w_operater;
					par[7] = "";
					par[8] = "";
					Pd22p01_2.main(par, f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} // end try

				catch (Exception ep) {
					ep.printStackTrace();
				} // end catch
			} // end actionPerformed()
		}); // end addActionListener()

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// getSelectedRow returns -1 when nothing is selected, which is why each row action
				// checks yk > -1 first.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };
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
						// The passed dates are the displayed dd.mm.yyyy strings. Pd21p05 slices
						// them at fixed positions, so the display format built in getFileStats
						// must stay dd.mm.yyyy.
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";
						Pd22p01_1.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} // end if
					else {
						poruka.setForeground(Color.red);
						poruka
								.setText(Fun
										.Convert("Selektiraj stavku PDV-a za ispravak"));
					} // end if
				} // end try

				catch (Exception ep) {
					ep.printStackTrace();
				} // end catch
			} // end actionPerformed()
		}); // end addActionListener()

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };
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
						// Pd21p05 deletes the selected period and, after its commit, calls
						// pomrefresh on f1 to remove the row from this table.
						Pd21p05.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} // end if
					else {
						poruka.setForeground(Color.red);
						poruka
								.setText(Fun
										.Convert("Selektiraj obra\u010dun PDV-a za brisanje"));
					} // end if
				} // end try

				catch (Exception ep) {
					ep.printStackTrace();
				} // end catch
			} // end actionPerformed()
		}); // end addActionListener()

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };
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
						// Printing and XML export receive only par and not this frame, so they
						// cannot refresh the list.
						Pd21p04_23.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} // end if
					else {
						poruka.setForeground(Color.red);
						poruka
								.setText(Fun
										.Convert("Selektiraj obra\u010dun PDV-a za \u0161tampu"));
					} // end if
				} // end try

				catch (Exception ep) {
					ep.printStackTrace();
				} // end catch
			} // end actionPerformed()
		}); // end addActionListener()

		JB_XML.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };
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
						Pd23p01.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} // end if
					else {
						poruka.setForeground(Color.red);
						poruka
								.setText(Fun
										.Convert("Selektiraj obra\u010dun PDV-a za export"));
					} // end if
				} // end try

				catch (Exception ep) {
					ep.printStackTrace();
				} // end catch
			} // end actionPerformed()
		}); // end addActionListener()

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			} // end actionPerformed()
		}); // end addActionListener()

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help document is the PDF named after w_prghelp inside helpDirectory, handed
				// to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end actionPerformed()
		}); // end addActionListener()

		JB_kreiraj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };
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
					// Creation, like adding, passes empty dates; the started window gets f1 so it
					// can refresh the list.
					Pd22p01_3.main(par, f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} // end try

				catch (Exception ep) {
					ep.printStackTrace();
				} // end catch
			} // end actionPerformed()
		}); // end addActionListener()

		// The label is created after the listeners that use it; this works because they read
		// poruka only when a button fires, by which time it is set.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_XML, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_kreiraj, BorderLayout.CENTER);

		// With the vertical BoxLayout set afterwards, the buttons are stacked top to bottom in the
		// order they were added; the BorderLayout constraints passed to add play no part in that
		// layout.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.Y_AXIS);
		p.setLayout(leftBox1);

		Container contentPane = getContentPane();
		contentPane.add(p, BorderLayout.WEST);
		contentPane.add(p1, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			} // windowClosing()
		});

	}

	/**
	 * A count query runs first and caps how many rows are read from the main query. Each stored
	 * yyyy-mm-dd date is turned into dd.mm.yyyy, and each row becomes a two-element Vector.
	 * Periods are ordered newest start first, and only periods ending after the fixed cut-off date
	 * are included. Returns null if any query fails.
	 */
	public Vector getFileStats(String w_poduzece) {

		try {
			String sql_count = "";
			// Date.valueOf(...).toString() yields yyyy-mm-dd, which is embedded as a quoted
			// literal rather than bound as a parameter.
			String where = "" + " and datumdo > '"
					+ Date.valueOf("2009-12-31") + "' ";
			String sql = "select *   from tpdv  where poduzece =         ?"
					+ where + " order by poduzece,datumod desc "
					+ ",datumdo ";
			sql_count = " select count(*) from tpdv  where poduzece =         ?"
					+ where;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next(); // get first row
			wbrojac = rs1.getInt(1); // get result
			rs1.close(); // close cursor for reuse
			stmt_count.close();

			Vector<Vector> results = new Vector();

			Vector red = null;
			int i = 0;
			// The loop stops at the counted total or at the end of the result set, whichever comes
			// first.
			for (i = 0; i < wbrojac && rs.next(); i++) {

				red = new Vector();
				try {
					String ddd = rs.getString("datumod");
					// substring(8) takes everything from position 8 onward, so for a plain
					// yyyy-mm-dd value it is the day. Example: "yyyy-mm-dd" is split into dd, mm
					// and yyyy and rejoined as "dd.mm.yyyy".
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday + "." + dmonth + "." + dyear;
					red.add(novi_datum);
					ddd = rs.getString("datumdo");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5, 7);
					dyear = ddd.substring(0, 4);
					novi_datum = dday + "." + dmonth + "." + dyear;
					red.add(novi_datum);
				}// kraj try

				catch (Exception sqlf) {
					red.add("  .  .    ");
					red.add("  .  .    ");
				}// kraj catch

				results.add(red);

			} // end for
			rs.close();
			stmt_read.close();
			return results;

		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}// kraj catch

	} // end getFileStats()

	/**
	 * Reloads the rows and replaces the model's data. Because setDataVector rebuilds the columns,
	 * the widths and right alignment are applied again, and the message label is cleared. It is
	 * called by the refresh button and by the programs that receive this frame.
	 */
	public void pomrefresh() {
		Vector pom = getFileStats(w_poduzece);
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(150);
		jt.getColumnModel().getColumn(1).setPreferredWidth(150);

		// rijesi poravnanje u hotizontali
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
	 * Standalone entry point: it builds the window from the seven context arguments and shows it.
	 */
	public static void main(String[] args) {
		try {
			Pd22p01 tf = new Pd22p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
