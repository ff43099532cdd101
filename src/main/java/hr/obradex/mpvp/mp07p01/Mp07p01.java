/*
 * Opens a Swing window that reads the rows of table tvrplac for one company over JDBC and shows
 * four of their columns in a JTable. The constructor loads settings through IniXml, connects to
 * the database, builds the table from getFileStats and wires six buttons. The add, edit, delete
 * and print buttons first ask Autorizacija whether the sub-program named in the argument array may
 * run, then start Mp07p01_1, Mp07p01_2, Mp07p01_3 or Mp07p01_5. Refresh, and the public
 * pomrefresh, run getFileStats again and load the result into _model. The single Connection con is
 * shared by every query and is closed when the window closes.
 */
package hr.obradex.mpvp.mp07p01;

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

/*
* Mp07p01.java
* Odrzavanje vrsta placanja
*/

public class Mp07p01 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Mp07p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = ""; // putanja do programa na hdd-u
	public String pdfDirectory = ""; // putanja do pdf documenata

	/**
	 * Filled from the IniXml options in the constructor and used once to open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor and used by every getFileStats call; if the connect step fails it
	 * stays null and later queries fail inside getFileStats.
	 */
	public Connection con;

	/**
	 * Row count from the last count query; getFileStats uses it to cap how many rows it reads.
	 */
	int wbrojac = 0;

	/**
	 * Status line under the table; the button handlers clear it or show a prompt to select a row.
	 */
	protected JLabel poruka;
	public String sql_where = "";
	/**
	 * Context values copied from the start-up arguments in order 0..6 and passed on in the first
	 * slots of every par array.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * Reference to this frame, passed to the sub-programs as their owner.
	 */
	Mp07p01 f1;
	JTable jt;
	/**
	 * Header names; their order must match the order in which getFileStats adds values to each
	 * row.
	 */
	Vector vnames;

	/**
	 * Model used only after a refresh; the first table is built straight from the row and header
	 * vectors.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Needs at least seven arguments, or it throws ArrayIndexOutOfBoundsException before any
	 * window is shown.
	 */
	public Mp07p01(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje vrsta pla}anja"));
		f1 = this;
		setLocation(110, 100);
		setSize(800, 530);

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		/* --- IniXml -------------------------- */
		try {
			try {
				// A failure here is only printed, and the option lookups below still run, each
				// falling back to "N/A" when a key is missing.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			// uzmi sve parametre aplikacije iz lokalnog fajla
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		/* --- DBConnect -------------------------- */

			try {
				String databaseDriverName = dbDriver;
				// Loads and registers the JDBC driver named in the settings before DriverManager
				// is asked for a connection.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			/* --- WindowListener -------------------------- */

			f1.addWindowListener(new WindowAdapter() {
				// Closes the shared connection when the user closes the window; any error on close
				// is ignored.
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

		// Trimmed so the value parses cleanly as a long in getFileStats and is passed on without
		// spaces.
		w_poduzece = args[0].trim();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				;
			}
		});


		/* --- Vector vnames--------------------------*/

		// u ovom vectoru stats su redovi iz baze (vrste placanja)
		Vector stats = getFileStats();
		// Column order is code, name, status, fiscal mark, matching indexes 0 to 3 of each row.
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra plr."));                             // idx = 0
		vnames.add(Fun.Convert("Naziv vrste pla}anja "));    		// idx = 1
		vnames.add(Fun.Convert("Status"));							// idx = 2
		vnames.add(Fun.Convert("Ozn.Fis."));						// idx = 3

		/* --- JTable jt--------------------------*/

		jt = new JTable(stats, vnames);
		// With auto-resize off, the preferred widths set below are kept and the scroll pane
		// scrolls sideways when they are wider than the view.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75,90,800,800);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(510);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);

		/* --- DefaultTableCellRenderer renderer_right-------------------------- */
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		/* --- TableColumn---------------------- */

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		// Right-aligns the code column.
		namecol.setCellRenderer(renderer_right);

		/* --- JButton ---------------------- */    


		final JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);

		final JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		final JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);

		final JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		final JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);

		final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		/* --- ActionListener ---------------------- */ 

		JB_dodavanje.addActionListener(new ActionListener() {
			// par[6] first holds the sub-program name for the permission check, then the operator
			// for the sub-program.
			public void actionPerformed(ActionEvent evt) {

				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp07p01_1";

				// When the check fails no sub-program starts and an error dialog is shown.
				if (Autorizacija.Autorizacija(par)== true) 
				{
					try {
						par[6] = w_operater;
						Mp07p01_1.main(par, f1);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Fun.ErrDialog( null, "Niste autorizirani!");
			}
		});
		// Ispravak vrste plaćanja
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// getSelectedRow returns -1 when no row is selected; that case only shows a
				// prompt.
				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp07p01_2";

				if (Autorizacija.Autorizacija(par)== true) 
				{
					try {
						if (yk > -1) {
							par[6] = w_operater;
							// Passes the code from column 0 of the selected row as the eighth
							// argument.
							par[7] = jt.getValueAt(yk, 0).toString();
							Mp07p01_2.main(par, f1);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}	
				else
					Fun.ErrDialog( null, "Niste autorizirani!");
			}                  
		});
		// Brisanje vrste plaćanja
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();

				// Ten slots, but only slots 0 to 7 are filled; the rest stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp07p01_3";

				if (Autorizacija.Autorizacija(par)== true) 
				{	try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();

						Mp07p01_3.main(par, f1);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za brisanje"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				} else
					Fun.ErrDialog( null, "Niste autorizirani!");

			}
		}); 
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp07p01_5";

				if (Autorizacija.Autorizacija(par)== true) 
				{					
					try {
						// Print gets the sub-program name in par[6], not the operator, and no
						// selected row.
						Mp07p01_5 myprg = new Mp07p01_5();
						myprg.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}	
				else
					Fun.ErrDialog( null, "Niste autorizirani!");
			}                  
		});
		
		
		//*----------- Osvježenje grida ---------*//
		
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;

				// setModel rebuilds the table's columns from the model, which drops the earlier
				// widths and renderer, so they are set again below.
				Vector pom = getFileStats();
				_model.setDataVector(pom, vnames);
				jt.setModel(_model);
				jt.getColumnModel().getColumn(0).setPreferredWidth(80);
				jt.getColumnModel().getColumn(1).setPreferredWidth(705);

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
 		       // Builds the path from the configured help folder, for example helpDirectory
 		       // "/help" gives "/help/Mp07p01.pdf".
 		       ppp[0] = helpDirectory + "/"+w_prghelp +".pdf";
 			   try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
           }
        });


	    /* ---------  JLabel poruka, panel p1 -------------- */ 

		poruka = new JLabel(" ");
		// Created after the listeners that use it; they run only when a button is pressed, after
		// the constructor has finished.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		// JPanel uses FlowLayout by default, so the BorderLayout constraints given to add have no
		// effect and the components sit side by side.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		// Raspored komponenti u prozoru
		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH, so the table is at the top, the status
		// line in the middle and the buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);
	}
	/**
	 * Reads the company's rows ordered by company and code, keeping code, name, status and fiscal
	 * mark as a four-element Vector per row; any exception is printed and null is returned.
	 */
	public Vector getFileStats() {
		try {
			String sql = " select  poduzece,  sifplac ,  nazplac ,  ulupr   ,  vp      ,  sifplac2,  status  ,  oznfis     from tvrplac where  poduzece = ? order by 1,2" ;

			String sql_count = "select count(*) from tvrplac where  poduzece = ?" ;
			// A non-numeric company value throws NumberFormatException here, which the catch below
			// turns into a null result.
			long poduzece = Long.parseLong(w_poduzece.trim());
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, poduzece);
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setLong(1, poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			// Counted with the same company filter as the main query, so normally it equals the
			// number of rows that query returns.
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			// Stops at whichever ends first, the count or the result set; with a count of 3 and 5
			// rows only 3 are read, and with 5 and 3 only 3 are read.
			for (i = 0; (i < wbrojac) && rs.next(); i++) {

				red = new Vector();
				red.add(rs.getString("sifplac")); // idx = 0
				red.add(rs.getString("nazplac")); // idx = 1
				red.add(rs.getString("status"));   // idx = 2
				red.add(rs.getString("oznfis"));   // idx = 3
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
	/**
	 * Reloads the rows into _model and sets all four widths and the right-aligned code column
	 * again, because setModel rebuilds the columns.
	 */
	public void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo; 
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(510);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}
	/**
	 * Builds the frame from the command-line arguments and shows it; an exception during
	 * construction is printed and no window appears.
	 */
	public static void main(String args[]) {

		try {
			Mp07p01 tf = new Mp07p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
