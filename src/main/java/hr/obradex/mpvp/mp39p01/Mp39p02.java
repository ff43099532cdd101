/*
 * Shows an inventory report in a Swing table: for one company, store and year it lists, per
 * article code, the inventory quantity and value (kolinv, vriinv) beside the stock quantity and
 * value (kolzal, vrizal) and their differences. main copies the positional arguments into static
 * fields, loads settings through IniXml, opens a JDBC connection and builds the frame. The
 * constructor fills a fixed 200-row JTable from getFileStats. The JB_pocetak and JB_nazad handlers
 * rebuild the static sql_where and call pomrefresh, which overwrites those same rows in place. The
 * connection, table, filters and parameters are all static fields, so the handlers and both query
 * methods share one state per JVM, and other handlers pass the same parameters to Mp39p02_6 and
 * Mp39p02_10 through their main methods.
 */
package hr.obradex.mpvp.mp39p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp39p02 extends MyJFrame {
	/**
	 * JB_help opens helpDirectory + "/" + w_prghelp + ".pdf", so this value is the help file's
	 * base name.
	 */
	public static String w_prghelp = "Mp39p02";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";

	/**
	 * Shared by getFileStats and pomrefresh, and closed by the window listener added in main. If
	 * connecting fails it stays null, createStatement then throws inside the query methods' catch,
	 * and getFileStats returns null.
	 */
	public static Connection con;
	/**
	 * Row capacity, set to 200 before each query; the result array, the read loop and pomrefresh's
	 * clearing loop are all bounded by it.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line shown between the table and the buttons; the handlers write to it in red.
	 */
	protected static JLabel poruka;
	/**
	 * Extra "and ..." clauses appended to both queries right after the article-code range. It
	 * starts empty, getFileStats appends the group filters to it, and the JB_pocetak and JB_nazad
	 * handlers replace it wholesale before calling pomrefresh.
	 */
	public static String sql_where = "";
	/**
	 * Appended right after sql_where; nothing in this class assigns it.
	 */
	public static String sql_filter = "";
	/**
	 * Filled from args[0] to args[5] in main and concatenated into the SQL text as bare numbers,
	 * so each must be a valid SQL literal.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	/**
	 * args[7] and args[8] are the inclusive article-code range, args[9] the inventory date,
	 * args[10] the limit-filter flag, and args[11] and args[13] the limit bounds.
	 */
	public static String w_sifartod = "";
	public static String w_sifartdo = "";
	public static String w_datumod = "";
	public static String w_sumirati = "";
	public static String w_limit = "";
	public static String w_limitdo = "";
	/**
	 * Set from args[12]; a value of "1" makes the query methods run the inventory-only query.
	 */
	public static String w_poinv = "";
	/**
	 * Comma lists pasted inside "in ( ... )", one for t3.sifrogr and one for t3.ambalaza; a blank
	 * value adds no clause.
	 */
	public static String w_robgr = "";
	public static String w_uvjet = "";
	/**
	 * First and last sifart read by the most recent load; both read loops set them.
	 */
	public static String w_prvi = "";
	public static String w_zadnji = "";

	JFrame f1;
	/**
	 * Static so that the static pomrefresh and the anonymous handlers can reach it. Its row count
	 * is fixed by the array getFileStats returned, so a refresh can only overwrite rows, never add
	 * them.
	 */
	static JTable jt;
	/**
	 * Nine headers for result columns 0 to 8; the "\n" in each is drawn as a line break by
	 * MultiLineHeaderRenderer.
	 */
	String[] titles = { Fun.Convert("Dat.inv."), Fun.Convert("Sifart"), Fun.Convert("Naziv artikla"),
			Fun.Convert("Inventurna \n Koli~ina"), Fun.Convert("Inventurna \n Vrijednost"),
			Fun.Convert("Stanje \n Zaliha"), Fun.Convert("Vrijednost \n  Zaliha"), Fun.Convert("Razlika \n Koli~ine"),
			Fun.Convert("Razlika \n Vrijednosti") };

	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Needs at least 16 arguments: it reads args[15] directly, and the query methods read indexes
	 * up to 13.
	 */
	public Mp39p02(String[] args) {
		super.setTitle("Inventurni elaborat MP");

		w_poinv = args[12];
		w_robgr = args[14];
		w_uvjet = args[15];

		// Nadi direktorije
		new IniXml();

		try {
			// If loading fails, the trace is printed and construction continues, so the settings
			// below come from whatever opcije already holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each key is read with "N/A" passed as the second argument.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Connect to db
		try {
			// Register Jdbc driver
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings so DriverManager can find it; the new
			// connection replaces the static con that main opened.
			Class.forName(databaseDriverName).newInstance();
			// Create a connection to the database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		// create JTable and its JScrollPane
		Object[][] stats = getFileStats(args);
		// Runs the query once; con must already be set, and every later refresh writes into these
		// rows.
		jt = new JTable(stats, titles);

		// formatiranje
		DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

		jt = new JTable(stats, titles);

		// turn off autoResizing so we can set column sizes ourselves
		// otherwise, all columns strech to full width of table
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// selecting a cell selects entire row
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		// add jsp to this, the content pane of the main JFrame
		getContentPane().add(jsp, BorderLayout.CENTER);
		// The frame's size and position are set in main through setSize and Fun.center.
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// Column Headers - Multiple lines - Wrapped text
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// A single MultiLineHeaderRenderer instance is shared by every column header.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		// Column widths in pixels; autoresize is off, so these stay fixed and the scroll pane
		// handles overflow.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(65);
		jt.getColumnModel().getColumn(2).setPreferredWidth(270);
		jt.getColumnModel().getColumn(3).setPreferredWidth(105);
		jt.getColumnModel().getColumn(4).setPreferredWidth(105);
		jt.getColumnModel().getColumn(5).setPreferredWidth(105);
		jt.getColumnModel().getColumn(6).setPreferredWidth(105);
		jt.getColumnModel().getColumn(7).setPreferredWidth(105);
		jt.getColumnModel().getColumn(7).setPreferredWidth(105);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_left);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		// Columns 3 to 8 use DecimalRenderer with two decimals and grouping, so 1234.5 displays as
		// 1,234.50 in the default locale's symbols; these cells must hold Double or null.
		namecol3.setCellRenderer(new DecimalRenderer(f_iznos));
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(new DecimalRenderer(f_iznos));
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(new DecimalRenderer(f_iznos));
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(new DecimalRenderer(f_iznos));
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(new DecimalRenderer(f_iznos));
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(new DecimalRenderer(f_iznos));

		JButton JB_unos = new JButton("Unos inv.");
		JB_unos.setMnemonic(KeyEvent.VK_N);
		
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		// This later call replaces the VK_H mnemonic set above, so Alt+P triggers help.
		JB_help.setMnemonic(KeyEvent.VK_P);
		JButton JB_visak_manjak = new JButton(Fun.Convert("Višak manjak"));

		// akcije na gumbe
		JB_unos.addActionListener(new ActionListener() {
			// Gathers the shared parameters into par and clears the status line.
			public void actionPerformed(ActionEvent event) {
				String[] par;

				par = new String[] { "", "", "", "", "", "", "", "", "", };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// par[6] first receives a program name and is then overwritten with the operator
				// inside the try.
				par[6] = "Mp39p02_1";

				try {
					par[6] = w_operater;

					Mp39p02.poruka.setForeground(Color.red);
					Mp39p02.poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// akcije na gumbe
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par;
				// -1 when no row is selected, which sends control to the else branch.
				int yk = jt.getSelectedRow();

				par = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp39p02_2";

				try {
					if (yk > -1) {

						par[6] = w_operater;
						// Copies the selected row's date, code, name and inventory quantity into
						// par[7] to par[10]. Selecting one of the cleared rows past the data makes
						// toString throw on null, and the catch prints it.
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						par[9] = jt.getValueAt(yk, 2).toString();
						par[10] = jt.getValueAt(yk, 3).toString();

						Mp39p02.poruka.setForeground(Color.red);
						Mp39p02.poruka.setText(Fun.Convert(""));
					} else {
						Mp39p02.poruka.setForeground(Color.red);
						Mp39p02.poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// akcije na gumbe
		JB_nazad.addActionListener(new ActionListener() {
			// Reloads starting from the article code in row 199, the last of the 200 rows, so that
			// article appears first on the next load.
			public void actionPerformed(ActionEvent event) {

				try {

					// If fewer than 200 rows were loaded, row 199 holds null and toString throws
					// before sql_where is changed, so the table stays as it was.
					sql_where = " and t2.sifart >= " + jt.getValueAt(199, 1).toString().trim();
					// The group filters are rebuilt here because sql_where is replaced wholesale
					// and pomrefresh adds none of its own.
					if (w_robgr.trim().compareTo("") != 0) {
						sql_where += "   and   t3.sifrogr in ( " + w_robgr + " )  ";
					}
					if (w_uvjet.trim().compareTo("") != 0) {
						sql_where += "   and   t3.ambalaza in ( " + w_uvjet + " )  ";
					}

					pomrefresh(args);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// akcije na gumbe
		JB_pocetak.addActionListener(new ActionListener() {
			// Clears the code lower bound, so the next load starts again from w_sifartod, keeping
			// only the group filters.
			public void actionPerformed(ActionEvent event) {

				try {

					sql_where = "  ";
					if (w_robgr.trim().compareTo("") != 0) {
						sql_where += "   and   t3.sifrogr in ( " + w_robgr + " )  ";
					}
					if (w_uvjet.trim().compareTo("") != 0) {
						sql_where += "   and   t3.ambalaza in ( " + w_uvjet + " )  ";
					}

					pomrefresh(args);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par;

				par = new String[] { "", "", "", "", "", "", "", "", "", };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp39p02_3";

				try {
					par[6] = w_operater;

					Mp39p02.poruka.setForeground(Color.red);
					Mp39p02.poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par;

				// Eighteen slots; indexes 0 to 15 carry every parameter to Mp39p02_6, with par[6]
				// ending up as the operator.
				par = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp39p02_4";

				try {
					par[6] = w_operater;
					par[7] = w_sifartod;
					par[8] = w_sifartdo;
					par[9] = w_datumod;
					par[10] = w_sumirati;
					par[11] = w_limit;
					par[12] = w_poinv;
					par[13] = w_limitdo;
					par[14] = w_robgr;
					par[15] = w_uvjet;

					Mp39p02_6 myprg = new Mp39p02_6();

					// Runs the printing program in the same JVM with the parameter set built
					// above.
					myprg.main(par);

					Mp39p02.poruka.setForeground(Color.red);
					Mp39p02.poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// With helpDirectory "/h", this builds "/h/Mp39p02.pdf".
				String[] ppp = new String[] { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		JB_visak_manjak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par;
				jt.getSelectedRow();

				par = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// par[6] is overwritten with the operator below; par[7] carries the raw date
				// argument and par[8] the group list to Mp39p02_10.
				par[6] = "Mp39p02_2";

				try {
					par[6] = w_operater;
					par[7] = args[9];
					par[8] = w_robgr;

					Mp39p02_10.main(par);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// Created after the handlers are registered, which is fine because the handlers can only
		// run once the frame is shown.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JTextField.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		// JPanel defaults to FlowLayout, so the BorderLayout.CENTER constraint has no effect and
		// components are laid out left to right.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_visak_manjak, BorderLayout.CENTER);

		// add jsp to this, the content pane of the main JFrame
		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER, where it was placed earlier, to NORTH, because
		// Swing removes a component from its old position before re-adding it.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

	}

	/**
	 * Renders a cell value with the dd.MM.yyyy pattern, right-aligned.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			// DateFormat.format accepts a Date or a Number; any other type throws
			// IllegalArgumentException. A null value renders as empty text.
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Returns a 200-by-9 array whose unused rows stay null, or null on any failure; it also
	 * appends the group filters to the static sql_where.
	 */
	public Object[][] getFileStats(String[] args) {
		String ddd, dday, dmonth, dyear, novi_datum;
		ddd = " ";
		dday = " ";
		dmonth = " ";
		dyear = " ";
		novi_datum = " ";

		try {
			// Create and execute an SQL statement that returns some data.

			try {
				// The date is read by position: characters 0-1 are the day, 3-4 the month and 6
				// onward the year. An input shaped "dd.mm.yyyy" becomes the parts used below to
				// build "yyyy-mm-dd" for Date.valueOf.
				ddd = args[9];
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				// A short or missing date leaves the parts as " ", and Date.valueOf below then
				// throws; the outer catch returns null.
				dyear = ddd.substring(6);
				novi_datum = dday + "." + dmonth + "." + dyear;
			} catch (Exception e) {
			}

			double w_limitod = 0;
			double w_limitdo = 0;
			int w_razlike = 0;
			try {
				// args[10] enables the limit filter only when it parses to 1; a non-number leaves
				// 0.
				w_razlike = Integer.parseInt(args[10]);
			} catch (Exception e) {
			}

			try {
				// An unparseable bound stays 0.
				w_limitod = MyDouble.parseDouble(args[11]);
			} catch (Exception e) {
			}

			try {
				w_limitdo = MyDouble.parseDouble(args[13]);
			} catch (Exception e) {
			}

			// okupi parametre za decimalno filtriranje
			w_robgr = args[14];
			// These two are re-read from args because the SQL below uses them.
			w_uvjet = args[15];

			// ostvari pomocni uvjet za limite
			String pom_filter = " ";
			if (w_razlike == 1) {
				// With limits 10 and 50 this produces " and abs(t5.razlika) between 10.0 and 50.0
				// ", since doubles concatenate with a decimal point.
				pom_filter = "   and   abs(t5.razlika) between " + w_limitod + " and " + w_limitdo + " ";
			}

			// umetnuti parametre
			if (w_robgr.trim().compareTo("") != 0) {
				sql_where += "   and   t3.sifrogr in ( " + w_robgr + " )  ";
			}
			if (w_uvjet.trim().compareTo("") != 0) {
				sql_where += "   and   t3.ambalaza in ( " + w_uvjet + " )  ";
			}

			Statement stmt_read;
			ResultSet rs;

			Fun.MyDebug("LIMIT=" + w_limitod + "---" + w_limitdo);

			// Za inventuru na dan
			String sql = "select  "                             
					+ "       t2.sifart   ,  "
					+ "       t2.kolzal   ,  "
					+ "       t2.vrizal   ,  "
					+ "       sum(coalesce(t1.kolinv,0)) as kolinv , "
					+ "        sum(coalesce(t1.vriinv,0)) as vriinv , "
					+ "      (sum(coalesce(t1.kolinv,0))- coalesce(t2.kolzal,0) ) as razlikakol , "
					+ "      (sum(coalesce(t1.vriinv,0))- coalesce(t2.vrizal,0) ) as razlika , "
					+ "       t3.nazart  "
					+ "  "                                     
					+ "  "                                     
					+ "  "                                     
					+ "from tzalihe_mp t2 left join tinv_mp t1 on   "
					+ "                 t1.poduzece =  t2.poduzece  "
					+ "   and   t1.siftrg   = t2.siftrg  "
					+ "   and   t2.godzal   = t1.godina   "
					+ "   and   t2.sifart   = t1.sifart "
					+ "   and   t1.datinv  =  '"
					+ Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"            
					+ " , tartikli t3     "                                                      
					+ " where   t3.poduzece = " + w_poduzece                                     
					+ "   and   t3.sifart   = t2.sifart "                                        
					+ ""                                                           
					+ "   and   t2.poduzece = " + w_poduzece                                     
					+ "   and   t2.godzal   = " + w_godina                                       
					+ "   and   t2.siftrg   = " + w_trgovina                                     
					+ "   and   t3.ambalaza  in ( 'R','U','A'"
					+ " )  "                                                        
					+ "   and   t2.sifart  between " + args[7] + " and " + args[8] + sql_where
					+ sql_filter + " group by t2.sifart,t2.kolzal,t2.vrizal,t3.nazart " 
					+ " order by t2.sifart asc";

			// zamotaj decimalno filtriranje
			sql = " select   t5.sifart, t5.kolzal , t5.vrizal ,t5.kolinv , t5.vriinv, t5.razlikakol, t5.razlika, t5.nazart from ( "
					+ sql + " ) t5 " + " where  t5.sifart > 0  " + pom_filter + " order by t5.sifart asc";

			// Za inventuru svih stavki
			String sql1 = "select  "                           
					+ "       t1.sifart   ,  "
					+ "       t2.kolzal   ,  "
					+ "       t2.vrizal   ,  "
					+ "       sum(coalesce(t1.kolinv,0)) as kolinv , "
					+ "        sum(coalesce(t1.vriinv,0)) as vriinv , "
					+ "      (sum(coalesce(t1.kolinv,0))- coalesce(t2.kolzal,0) ) as razlikakol , "
					+ "      (sum(coalesce(t1.vriinv,0))- coalesce(t2.vrizal,0) ) as razlika , "
					+ "       t3.nazart  "
					+ "  "                                     
					+ "  "                                     
					+ "  "                                     
					+ "from tinv_mp t1  left join tzalihe_mp t2 on   "
					+ "                 t1.poduzece =  t2.poduzece  "
					+ "   and   t1.siftrg   = t2.siftrg  "
					+ "   and   t2.godzal   = t1.godina   "
					+ "   and   t2.sifart   = t1.sifart " + " , tartikli t3     " + " where   t3.poduzece = "
					+ w_poduzece + "   and   t3.sifart   = t1.sifart " + ""
					+ "   and   t1.poduzece = " + w_poduzece                                     
					+ "   and   t1.godina   = " + w_godina                                       
					+ "   and   t1.siftrg   = " + w_trgovina                                     
					+ "   and   t1.sifart  between " + args[7] + " and " + args[8]
					+ "   and   t3.ambalaza  in ( 'R','U','A'"
					+ " )  "
					+ "   and   t1.datinv  =  '"
					+ Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"            
					+ sql_where + sql_filter + " group by t1.sifart,t2.kolzal,t2.vrizal,t3.nazart " 
					+ " order by t1.sifart asc";

			// zamotaj decimalno filtriranje
			sql1 = " select   t5.sifart, t5.kolzal , t5.vrizal ,t5.kolinv , t5.vriinv, t5.razlikakol, t5.razlika, t5.nazart from ( "
					+ sql1 + " ) t5 " + " where  t5.sifart > 0  " + pom_filter + " order by t5.sifart asc";

			// odaberi deo upita ovisno o inventuri na dan ili ne
			int dali_po_inv = 0;
			// The day query starts from tzalihe_mp and left-joins tinv_mp on that date, so every
			// stock article appears with 0 for missing counts. sql1 starts from tinv_mp, so only
			// articles counted on that date appear. Both are wrapped in an outer select that
			// applies sifart > 0 and the limit filter.
			try {
				dali_po_inv = Integer.parseInt(args[12].trim());
			} catch (Exception e) {
			}

			Fun.MyDebug("dalipoinv=" + dali_po_inv + "/" + args[12]);

			// Only a value of exactly 1 selects the inventory-only query; anything else, including
			// a parse failure, keeps the day query.
			if (dali_po_inv == 1) {
				sql = sql1;
			}

			Fun.MyDebug("elaborat=" + sql);
			// Throws if con is null; the outer catch prints the error and the method returns null.
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			// Prebroji sifre
			int i;

			wbrojac = 200;
			// Rows past the last record stay null, so the table shows them blank.
			Object[][] results = new Object[wbrojac][9];
			i = 0;

			double p_kolinv = 0;
			double p_vriinv = 0;
			double p_kolzal = 0;
			double p_vrizal = 0;

			// Stops after 200 records even if more exist; the rest are reached through JB_nazad.
			while (i < wbrojac) {
				if (rs.next() == false)
					break;
				if (i == 0) {
					w_prvi = rs.getString("sifart");
				}

				w_zadnji = rs.getString("sifart");

				try {
					// The date column is re-derived from args[9] for each row. On failure it holds
					// a java.util.Date, which the default renderer shows via toString.
					ddd = args[9];
					dday = ddd.substring(0, 2);
					dmonth = ddd.substring(3, 5);
					dyear = ddd.substring(6);
					novi_datum = dday + "." + dmonth + "." + dyear;
					results[i][0] = novi_datum;
				} catch (Exception sqlf) {
					results[i][0] = new java.util.Date();
				}

				results[i][1] = rs.getString("sifart");

				try {
					// If the driver rejects this label, the catch reads the plain nazart column
					// instead.
					results[i][2] = rs.getString("nazart.trim().substr(0,35)");
				} catch (Exception sqlf) {
					results[i][2] = rs.getString("nazart");
				}

				// Positions 4 and 5 are kolinv and vriinv in the outer select's column order, so
				// reordering that select changes what is read here.
				p_kolinv = rs.getDouble(4);
				p_vriinv = rs.getDouble(5);
				p_kolzal = rs.getDouble("kolzal");
				p_vrizal = rs.getDouble("vrizal");

				results[i][3] = new Double(p_kolinv);
				results[i][4] = new Double(p_vriinv);
				results[i][5] = new Double(p_kolzal);
				results[i][6] = new Double(p_vrizal);
				// The differences are recomputed from the fetched values, with 2 passed to
				// Fun.round. For example, kolinv 12.5 and kolzal 10.25 give 2.25.
				results[i][7] = new Double(Fun.round(p_kolinv - p_kolzal, 2));
				results[i][8] = new Double(Fun.round(p_vriinv - p_vrizal, 2));

				i++;

			}

			rs.close();
			stmt_read.close();

			return results;

		} catch (Exception sqle) {
			// Handle any errors.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return null;
	}

	// reloads the table rows for the current sql_where
	public static void pomrefresh(String[] args) {

		// Runs the same two queries as getFileStats but writes the results into the existing jt
		// rows. It takes sql_where exactly as the caller built it and adds no group filters.
		DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

		String ddd, dday, dmonth, dyear, novi_datum;
		ddd = " ";
		dday = " ";
		dmonth = " ";
		dyear = " ";
		novi_datum = " ";

		try {
			// Create and execute an SQL statement that returns some data.

			try {
				// The SQL date comes from args[9], while the displayed date below comes from
				// w_datumod; main sets both from the same argument.
				ddd = args[9];
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dday + "." + dmonth + "." + dyear;
			} catch (Exception e) {
			}

			double w_limitod = 0;
			double w_limitdo = 0;
			int w_razlike = 0;
			try {
				w_razlike = Integer.parseInt(args[10]);
			} catch (Exception e) {
			}

			try {
				w_limitod = MyDouble.parseDouble(args[11]);
			} catch (Exception e) {
			}

			try {
				w_limitdo = MyDouble.parseDouble(args[13]);
			} catch (Exception e) {
			}

			// ostvari pomocni uvjet za limite
			String pom_filter = " ";
			// Same rule as in getFileStats: active only when args[10] parses to 1.
			if (w_razlike == 1) {
				pom_filter = "   and   abs(t5.razlika) between " + w_limitod + " and " + w_limitdo + " ";
			}

			Statement stmt_read;
			ResultSet rs;

			// Za inventuru na dan
			String sql = "select  "                           
					+ "       t2.sifart   ,  "
					+ "       t2.kolzal   ,  "
					+ "       t2.vrizal   ,  "
					+ "       sum(coalesce(t1.kolinv,0)) as kolinv , "
					+ "        sum(coalesce(t1.vriinv,0)) as vriinv , "
					+ "      (sum(coalesce(t1.kolinv,0))- coalesce(t2.kolzal,0) ) as razlikakol , "
					+ "      (sum(coalesce(t1.vriinv,0))- coalesce(t2.vrizal,0) ) as razlika , "
					+ "       t3.nazart  "
					+ "  "                                     
					+ "  "                                     
					+ "  "                                     
					+ "from tzalihe_mp t2 left join tinv_mp t1 on   "
					+ "                 t1.poduzece =  t2.poduzece  "
					+ "   and   t1.siftrg   = t2.siftrg  "
					+ "   and   t2.godzal   = t1.godina   "
					+ "   and   t2.sifart   = t1.sifart "
					+ "   and   t1.datinv  =  '"
					+ Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"            
					+ " , tartikli t3     "                                                      
					+ " where   t3.poduzece = " + w_poduzece                                     
					+ "   and   t3.sifart   = t2.sifart "                                        
					+ ""                                                           
					+ "   and   t2.poduzece = " + w_poduzece                                     
					+ "   and   t2.godzal   = " + w_godina                                       
					+ "   and   t2.siftrg   = " + w_trgovina                                     
					+ "   and   t2.sifart  between " + args[7] + " and " + args[8] + sql_where
					+ sql_filter + " group by t2.sifart,t2.kolzal,t2.vrizal,t3.nazart " 
					+ " order by t2.sifart asc";

			// zamotaj decimalno filtriranje
			sql = " select   t5.sifart, t5.kolzal , t5.vrizal ,t5.kolinv , t5.vriinv, t5.razlikakol, t5.razlika, t5.nazart from ( "
					+ sql + " ) t5 " + " where  t5.sifart > 0  " + pom_filter + " order by t5.sifart asc";

			// Za inventuru svih stavki
			String sql1 = "select  "                             
					+ "       t1.sifart   ,  "
					+ "       t2.kolzal   ,  "
					+ "       t2.vrizal   ,  "
					+ "       sum(coalesce(t1.kolinv,0)) as kolinv , "
					+ "        sum(coalesce(t1.vriinv,0)) as vriinv , "
					+ "      (sum(coalesce(t1.kolinv,0))- coalesce(t2.kolzal,0) ) as razlikakol , "
					+ "      (sum(coalesce(t1.vriinv,0))- coalesce(t2.vrizal,0) ) as razlika , "
					+ "       t3.nazart  "
					+ "  "                                     
					+ "  "                                     
					+ "  "                                     
					+ "from tinv_mp t1  left join tzalihe_mp t2 on   "
					+ "                 t1.poduzece =  t2.poduzece  "
					+ "   and   t1.siftrg   = t2.siftrg  "
					+ "   and   t2.godzal   = t1.godina   "
					+ "   and   t2.sifart   = t1.sifart " + " , tartikli t3     " + " where   t3.poduzece = "
					+ w_poduzece + "   and   t3.sifart   = t1.sifart " + ""
					+ "   and   t1.poduzece = " + w_poduzece                                     
					+ "   and   t1.godina   = " + w_godina                                       
					+ "   and   t1.siftrg   = " + w_trgovina                                     
					+ "   and   t1.sifart  between " + args[7] + " and " + args[8] + "   and   t1.datinv  =  '"
					+ Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"            
					+ sql_where + sql_filter + " group by t1.sifart,t2.kolzal,t2.vrizal,t3.nazart " 
					+ " order by t1.sifart asc";

			// zamotaj decimalno filtriranje
			sql1 = " select   t5.sifart, t5.kolzal , t5.vrizal ,t5.kolinv , t5.vriinv, t5.razlikakol, t5.razlika, t5.nazart from ( "
					+ sql1 + " ) t5 " + " where  t5.sifart > 0  " + pom_filter + " order by t5.sifart asc";

			// odaberi deo upita ovisno o inventuri na dan ili ne
			int dali_po_inv = 0;
			try {
				dali_po_inv = Integer.parseInt(args[12].trim());
			} catch (Exception e) {
			}

			Fun.MyDebug("dalipoinv=" + dali_po_inv + "/" + args[12]);

			// As in getFileStats, only 1 selects the inventory-only query.
			if (dali_po_inv == 1) {
				sql = sql1;
			}

			stmt_read = con.createStatement();
			// Any failure from here on is caught below, leaving rows written so far in place and
			// rows not yet reached unchanged.
			rs = stmt_read.executeQuery(sql);

			// Prebroji sifre
			int i;

			wbrojac = 200;
			// Fills at most the 200 rows the table was built with; writing past them would be out
			// of range.
			Object[][] results = new Object[wbrojac][9];
			i = 0;

			double p_kolinv = 0;
			double p_vriinv = 0;
			double p_kolzal = 0;
			double p_vrizal = 0;

			while (i < wbrojac) {
				if (rs.next() == false)
					break;
				if (i == 0) {
					w_prvi = rs.getString("sifart");
				}

				w_zadnji = rs.getString("sifart");

				try {
					// w_datumod is parsed by the same fixed character positions as args[9].
					ddd = w_datumod;
					dday = ddd.substring(0, 2);
					dmonth = ddd.substring(3, 5);
					dyear = ddd.substring(6);
					novi_datum = dday + "." + dmonth + "." + dyear;

					jt.setValueAt(new String(novi_datum), i, 0);
				} catch (Exception sqlf) {
					jt.setValueAt(new java.util.Date(), i, 0);
				}

				jt.setValueAt(new String(rs.getString("sifart")), i, 1);

				try {
					jt.setValueAt(new String(rs.getString("nazart.trim().substr(0,35)")), i, 2);
				} catch (Exception sqlf) {
					results[i][2] = rs.getString("nazart");
					jt.setValueAt(new String(rs.getString("nazart")), i, 2);
				}

				// Read by column label here, so this loop does not depend on column order.
				p_kolinv = rs.getDouble("kolinv");
				p_vriinv = rs.getDouble("vriinv");
				p_kolzal = rs.getDouble("kolzal");
				p_vrizal = rs.getDouble("vrizal");

				jt.setValueAt(new Double(p_kolinv), i, 3);
				jt.setValueAt(new Double(p_vriinv), i, 4);
				jt.setValueAt(new Double(p_kolzal), i, 5);
				jt.setValueAt(new Double(p_vrizal), i, 6);
				jt.setValueAt(new Double(Fun.round(p_kolinv - p_kolzal, 2)), i, 7);
				jt.setValueAt(new Double(Fun.round(p_vriinv - p_vrizal, 2)), i, 8);

				i++;

			}

			// Blanks every row after the last record. For example, if 150 records arrive, rows 150
			// to 199 become null, which DecimalRenderer shows as empty.
			for (; i < wbrojac; i++) {
				for (int k = 0; k < 9; k++) {
					jt.setValueAt(null, i, k);
				}
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			// Handle any errors.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Column Headers - Multiple lines - Wrapped text
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Renderers and widths are reapplied after each refresh in the same way as in the
		// constructor.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(65);
		jt.getColumnModel().getColumn(2).setPreferredWidth(270);
		jt.getColumnModel().getColumn(3).setPreferredWidth(105);
		jt.getColumnModel().getColumn(4).setPreferredWidth(105);
		jt.getColumnModel().getColumn(5).setPreferredWidth(105);
		jt.getColumnModel().getColumn(6).setPreferredWidth(105);
		jt.getColumnModel().getColumn(7).setPreferredWidth(105);
		jt.getColumnModel().getColumn(7).setPreferredWidth(105);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_left);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(new DecimalRenderer(f_iznos));
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(new DecimalRenderer(f_iznos));
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(new DecimalRenderer(f_iznos));
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(new DecimalRenderer(f_iznos));
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(new DecimalRenderer(f_iznos));
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(new DecimalRenderer(f_iznos));
	}

	// renderer za formatiranje u tabeli

	static class DecimalRenderer extends DefaultTableCellRenderer {
		/**
		 * Set once per instance; each numeric column gets its own renderer sharing the
		 * constructor's DecimalFormat.
		 */
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			// Numbers are always right-aligned.
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value) {
			// Casts to Double, so a non-Double value in a column that uses this renderer throws
			// ClassCastException. Null renders as empty text.
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));

		}
	}

	// MAIN
	public static void main(String[] args) {

		// set params
		w_poduzece = args[0];
		// Positional contract: 0 company, 1 level, 2 warehouse, 3 store, 4 year, 5 status, 6
		// operator, 7 and 8 article range, 9 date, 10 limit flag, 11 lower limit, 12 query choice,
		// 13 upper limit. The constructor reads 14 and 15.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		w_sifartod = args[7];
		w_sifartdo = args[8];
		w_datumod = args[9];
		w_sumirati = args[10];

		w_limit = args[11];
		w_limitdo = args[13];

		try {
			// uredjenje djelovanja akcija
			JFrame.setDefaultLookAndFeelDecorated(true);

			// Nadi direktorije
			new IniXml();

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

			// Connect to db
			try {
				// Register Jdbc driver
				String databaseDriverName = dbDriver;
				// This connection is opened before the constructor runs, which assigns its own
				// connection to con.
				Class.forName(databaseDriverName).newInstance();
				// Create a connection to the database
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Building the frame runs the first query and fills the table before the frame is
			// shown.
			Mp39p02 tf = new Mp39p02(args);

			// postavi velicinu prikaza glavnog prozora
			tf.setSize(1034, 560);

			// postavi velicinu i lokaciju ovog ekrana
			Fun.center(tf);

			// close the db connection when the window closes
			tf.addWindowListener(new WindowAdapter() {
				// Closes whichever connection con holds when the window closes; a failure is
				// printed and does not prevent closing.
				public void windowClosing(WindowEvent e) {
					try {
						Mp39p02.con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			// prikazi formu
			tf.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
