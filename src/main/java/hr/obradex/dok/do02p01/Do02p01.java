/*
 * Builds a window that lists archived document entries from tdocarh joined to tvrdokum, filtered
 * by the company, year, document code and number passed in args, plus args[3] as an oj value when
 * tvrdokum flags that document code with oj = 1. The constructor loads settings through IniXml,
 * opens a JDBC connection, asks dali_vrdok_po_oj whether the oj filter applies, builds the WHERE
 * fragment, loads rows with getFileStats, and lays out the table, status label and buttons.
 * getFileStats and citaj_opis both append w_sql_where after a first company placeholder and bind
 * the rest through postavi_where, so the fragment and that binder must list the same placeholders
 * in the same order. The buttons pass a selected row's path to Fun.run, open Do01p01_1 to add an
 * entry, run Do02p01_likvidiraj and archive and open its result file, or reload the table through
 * pomrefresh.
 */
package hr.obradex.dok.do02p01;

import hr.obradex.dok.do01p01.Do01p01_1;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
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

/**
 * All state is per instance and is set once by the constructor from args and the settings file,
 * except the static sql_where, which the constructor overwrites for each new frame.
 */
public class Do02p01 extends MyJFrame {

	private static final long serialVersionUID = 1L;

	// ------------- u ini fileu -----------------------------------------------
	public String w_prghelp = "Do02p01"; // Program za poziv na help
	/**
	 * Filled from IniXml.opcije in the constructor; every key falls back to "N/A" except
	 * dateFormat, which falls back to dd/MM/yyyy and is read by DateRenderer's constructor.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	/**
	 * Opened through DriverManager in the constructor and used there by dali_vrdok_po_oj;
	 * getFileStats and citaj_opis replace it with IniXml.getConnection() each time they run.
	 */
	public java.sql.Connection con;
	// --------------------------------------------------------------------------
	public int wbrojac = 999;
	/**
	 * Status line under the table; listeners and isCellEditable write to it, and pomrefresh clears
	 * it.
	 */
	protected JLabel poruka;
	public static String sql_where = " ";
	private String w_sql_where = " ";
	// --------------------------------------------------------------------------
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_sifdok = "0";
	public String w_brdok = "0";
	public String w_sifpart = "0";
	/**
	 * True only when tvrdokum has oj = 1 for w_sifdok; it decides both whether the WHERE fragment
	 * has the oj placeholder and whether postavi_where binds w_trgovina.
	 */
	private boolean w_po_oj = false;
	// --------------------------------------------------------------------------
	public int w_z = 0;
	// --------------------------------------------------------------------------
	Do02p01 f1;
	/**
	 * Column 0 holds redbr and column 1 the path; each row vector also carries opis as a third
	 * value, but only two column names exist, so only the first two values are shown.
	 */
	JTable jt;
	public javax.swing.JFormattedTextField w_total;
	// --------------------------------------------------------------------------
	Vector vnames; // Column Names
	/**
	 * Left empty until the first pomrefresh; from then on jt shows this model instead of the one
	 * JTable built from the constructor's row vectors.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	public int w_prikazan_racun = 0;
	// --------------------------------------------------------------------------
	public int w_y = 0;
	// --------------------------------------------------------------------------
	private Font labelFont;

	// --------------------------------------------------------------------------
	String s_table = "";
	String s_where = "";
	// --------------------------------------------------------------------------
	JButton B_brisi = null;
	JButton B_ispravi_sta = null;

	// -------------------------------------------------------------------------
	public Do02p01(String[] args) throws ParseException // konstruktor
	{
		super.setTitle("Arhiva dokumenata");
		f1 = this;
		f1.setSize(600, 550);
		hr.obradex.util.Fun.center(f1);
		// ------------- ulazni parametri --------------------------------------------------
		w_poduzece = args[0];
		w_nivo = args[1]; // 2
		w_skladiste = args[2]; // 3
		w_trgovina = args[3]; // 4
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifdok = args[7]; // 8
		w_brdok = args[8]; // 9
		w_sifpart = args[9]; // 10
		// ----------- ucitaj ini file ---------------------------------------------------
		try { // cita parametre
			// A failure to load the settings file is only printed, and construction goes on to the
			// opcije lookups.
			IniXml.IniXml();
		} catch (Exception ep) { // catch exception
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// -------------------------------------------------------------------------------
		try {
			// Register the driver with DriverManager
			String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded before getConnection; any failure
			// here is printed and leaves con unset.
			Class.forName(databaseDriverName).newInstance();

			// Get a Connection
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ---------------------------------------------------------------
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		// ---------------------------------------------------------------
		labelFont = new Font("Helvetica", Font.BOLD, 20);
		// Must run after con and w_poduzece are set and before the fragment below is chosen,
		// because the fragment's placeholder count depends on the result.
		w_po_oj = dali_vrdok_po_oj(w_sifdok);
		// sql_where is static, so every Do02p01 frame in the same JVM shares it. Each frame keeps
		// its own copy in w_sql_where, which getFileStats and citaj_opis use, and postavi_where
		// binds it using that frame's own w_po_oj.
		sql_where = new StringBuilder(" and t1.oj     =  ?").append(" and t1.godina =  ?").append(" and t1.sifdok =  ?").append(" and t1.brdok  =  ?").toString();
		// Without the oj flag the fragment has three placeholders, so getFileStats binds four
		// parameters in all (company first); with it there are five.
		if (!w_po_oj)
			sql_where = new StringBuilder(" and t1.godina =  ?").append(" and t1.sifdok =  ?").append(" and t1.brdok  =  ?").toString();
		w_sql_where = sql_where;
		// ---------------------------------------------------------------
		Vector stats = getFileStats(); // getFileStats() vraca
										// vectora vektora
		vnames = new Vector<String>();
		// Exactly two column names, so the table shows two columns even though getFileStats puts
		// three values in each row.
		vnames.add(Fun.Convert("Redni"));
		vnames.add(Fun.Convert("Dokument"));
		jt = new JTable(stats, vnames) {
			private static final long serialVersionUID = 1L;

			// usput prikazuje opis dokumenta u retku; tablica nije editabilna
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				// JTable asks isCellEditable when a cell is about to be edited, for example on a
				// double-click, so this override reads redbr from column 0, shows its opis through
				// citaj_opis, and always returns false so that no cell is ever edited; redbr 0
				// blanks the label.
				int pom_racun = Integer.parseInt(jt.getValueAt(rowIndex, 0).toString());
				if (pom_racun != 0) {
					String ccc = citaj_opis(pom_racun);
					poruka.setForeground(Color.blue.darker());
					poruka.setText(ccc);
				} else {
					String werrmsg = "   ";
					poruka.setText(werrmsg);
					poruka.setForeground(Color.green.darker());
				}
				return false;
			}
		};
		jt.addMouseListener(new MouseAdapter() {
			// User may doubleClick rather than Select Button
			public void mouseClicked(MouseEvent e) {
				// Two or more clicks act like JB_pregled: the trimmed path in column 1 of the
				// selected row goes to Fun.run, and with no selection getSelectedRow gives -1 and
				// a message is shown instead.
				if (e.getClickCount() > 1) {
					// /////////////////////////////////////////////////
					String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = w_poduzece;
					par[1] = w_nivo; // 2
					par[2] = w_skladiste; // 3
					par[3] = w_trgovina; // 4
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Ka15p01_1";
					int yk = jt.getSelectedRow();
					if (yk > -1) {
						String[] ppp = { jt.getValueAt(yk, 1).toString().trim() };
						try {
							Fun.run(ppp);
						} catch (Exception exx) {
							exx.printStackTrace();
						}
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
					}
					// /////////////////////////////////////////////
				}
			}
		});
		// With auto-resize off, the preferred widths 70 and 450 set below are kept and the scroll
		// pane scrolls sideways when the frame is narrower.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration myenum = (jt.getColumnModel()).getColumns();
		// The multi-line renderer is put on every header column; pomrefresh repeats this because a
		// new model rebuilds the columns.
		while (myenum.hasMoreElements())
			((TableColumn) myenum.nextElement()).setHeaderRenderer(h_renderer);
		(jt.getColumnModel()).getColumn(0).setPreferredWidth(70);
		(jt.getColumnModel()).getColumn(1).setPreferredWidth(450);
		// -----------------------------------------------------------------------------
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); // za
																					// ubaciti
																					// u
																					// kolonu
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer(); // za
																					// ubaciti
																					// u
																					// kolonu
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer(); // za
																					// ubaciti
																					// u
																					// kolonu
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		// -----------------------------------------------------------------------------
		TableColumn namecol5 = jt.getColumnModel().getColumn(0);
		// redbr is right-aligned and the path left-aligned; renderer_center is built but is
		// assigned to no column.
		namecol5.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(1);
		namecol6.setCellRenderer(renderer_left);
		// ---------------------------------------------------------------
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		// Hidden, but still added to the panel, and JB_refres is anchored to its right edge in the
		// layout constraints.
		JB_trazi.setVisible(false);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_dodaj = new JButton(Fun.Convert("Dodaj"));
		JB_dodaj.setMnemonic(KeyEvent.VK_D);
		JButton JB_pregled = new JButton(Fun.Convert("Pogledaj"));
		JB_pregled.setMnemonic(KeyEvent.VK_P);
		JButton JB_likvidiraj = new JButton(Fun.Convert("Likvidiraj"));
		// ---------------------------------------------------------------
		JB_dodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// /////////////////////////////////////////////////
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo; // 2
				par[2] = w_skladiste; // 3
				par[3] = w_trgovina; // 4
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Do01p01_1";
				if (Autorizacija.K_Autorizacija(par)) {
					try {
						try {
							// ---------------------------------------------------------------------
							par[6] = w_operater;
							par[7] = " ";
							par[10] = w_sifdok;
							par[11] = w_brdok;
							par[12] = w_sifpart;
							Do01p01_1.main(par, null);
							// ------------------------------------------------------------------------
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		// ---------------------------------------------------------------
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// /////////////////////////////////////////////////
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo; // 2
				par[2] = w_skladiste; // 3
				par[3] = w_trgovina; // 4
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Do01p01_4";
				if (Autorizacija.K_Autorizacija(par)) {
					try {
						try {
							// ---------------------------------------------------------------------
							par[6] = w_operater;
							par[7] = " ";
							// ---------------------------------------------------------------------
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {
							ep.printStackTrace();
						}
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		// ---------------------------------------------------------------
		JB_pregled.addActionListener(new ActionListener() {
			// Only the selected row's path is used; when nothing is selected the message asks for
			// a selection.
			public void actionPerformed(ActionEvent event) {
				// /////////////////////////////////////////////////
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo; // 2
				par[2] = w_skladiste; // 3
				par[3] = w_trgovina; // 4
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Do01p01";
				int yk = jt.getSelectedRow();
				if (yk > -1) {
					String[] ppp = { jt.getValueAt(yk, 1).toString().trim() };
					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
				}
				// /////////////////////////////////////////////
			}
		});
		// ---------------------------------------------------------------
		JB_likvidiraj.addActionListener(new ActionListener() {
			// Sequence: Likvidiraj_doc gets the operator in par[6], a fixed image path in par[7]
			// and the selected path in par[8]; a non-blank returned file is added to the archive
			// through Do01p01_1, the table is reloaded, the action is logged with ALog, and the
			// file is opened.
			public void actionPerformed(ActionEvent event) {
				// /////////////////////////////////////////////////
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo; // 2
				par[2] = w_skladiste; // 3
				par[3] = w_trgovina; // 4
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Do02p01";
				int yk = jt.getSelectedRow();
				if (yk > -1) {
					String[] ppp = { jt.getValueAt(yk, 1).toString().trim() };
					try {
						// --------------------------------------------------------------------
						par[6] = w_operater;
						par[7] = "c:\\ljogo.jpg";
						par[8] = jt.getValueAt(yk, 1).toString().trim();
						// --------------------------------------------------------------------
						Do02p01_likvidiraj ppp1 = new Do02p01_likvidiraj();
						String result_file = ppp1.Likvidiraj_doc(par); // likvidira odabrani dokument
						// A blank or whitespace-only result means no further step runs; a null
						// result throws at trim and is caught by the outer handler, with the same
						// effect.
						if (result_file.trim().compareTo("") != 0) {
							// ---------------------------------------------
							String[] par1 = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
							par1[0] = w_poduzece;
							par1[1] = w_nivo; // 2
							par1[2] = w_skladiste; // 3
							par1[3] = w_trgovina; // 4
							par1[4] = w_godina;
							par1[5] = w_status;
							par1[6] = w_operater;
							par1[7] = " ";
							par1[10] = w_sifdok;
							par1[11] = w_brdok + "";
							par1[12] = w_sifpart + "";
							// --- likvidirani dokument dodaje se u arhivu
							Do01p01_1 arh_screen = new Do01p01_1(par1,
									null);
							// Setting w1_dokument before clicking wdodaj and then wok makes the
							// add screen store the returned file for the frame's document code and
							// number.
							arh_screen.w1_dokument.setValue(new String(result_file));
							arh_screen.wdodaj.doClick(); // click na dodaj
							arh_screen.wok.doClick(); // click na ok
							// ----------------------------------------------
							JB_refres.doClick(); // Click u glavnom ekranu
													// refresh
							Autorizacija.ALog(con, w_poduzece, w_nivo,
									w_skladiste, w_trgovina, w_godina, "0",
									w_operater, "LIKVIDIRANJE",
									System.getProperty("user.name")
											+ " likvidirao "
											+ " Vrsta dokumenta=" + w_sifdok
											+ " broj dokumenta=" + w_brdok); // poziv
																				// Logiranja
																				// u
																				// Bazi
							// ----------------------------------------------
							// i sad ga jos i prikazimo
							String[] pppuu = { result_file };
							// The result file is opened last, after it has been archived, the
							// table reloaded and the log written.
							try {
								Fun.run(pppuu);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj dokument za likvidiranje"));
				}
				// /////////////////////////////////////////////
			}
		});
		// ---------------------------------------------------------------
		// ---------------------------------------------------------------
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// All reload work is in pomrefresh, which JB_likvidiraj also reaches through
				// doClick on this button.
				pomrefresh();
			}
		});
		// ---------------------------------------------------------------
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// ---------------------------------------------
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// ---------------------------------------------------------------
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// ///////////////////////////////////////////////////////////////////////////
		JPanel textControlsPane = new javax.swing.JPanel();
		// The table is inset 30 px on the top, left and right and 150 px from the bottom, and the
		// status panel is centred 50 px from the bottom; the buttons sit 8 px above the bottom
		// edge, chained left to right 10 px apart from 40 px: help, dodaj, trazi, refres, pregled,
		// likvidiraj.
		String[] constraints = { "jsp.top=form.top+30", "jsp.left=form.left+30", "jsp.right=form.right-30",
				"jsp.bottom=form.bottom-150", "por.bottom=form.bottom-50", "por.hcenter=form.hcenter",
				"JB_help.bottom=form.bottom-8",
				"JB_help.left=form.left+40", "JB_dodaj.bottom=form.bottom-8",
				"JB_dodaj.left=JB_help.right+10", "JB_trazi.bottom=form.bottom-8",
				"JB_trazi.left=JB_dodaj.right+10", 
				"JB_refres.bottom=form.bottom-8",
				"JB_refres.left=JB_trazi.right+10", 
				"JB_pregled.bottom=form.bottom-8",
				"JB_pregled.left=JB_refres.right+10",
				"JB_likvidiraj.bottom=form.bottom-8",
				"JB_likvidiraj.left=JB_pregled.right+10" };
		// ///////////////////////////////////////////////////////////////////////////
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		// Each name given to add must match a name used in the constraints array, or that
		// component gets no placement rule.
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("por", por);
		textControlsPane.add("JB_help", JB_help);
		textControlsPane.add("JB_trazi", JB_trazi);
		textControlsPane.add("JB_dodaj", JB_dodaj);
		textControlsPane.add("JB_refres", JB_refres);
		textControlsPane.add("JB_pregled", JB_pregled);
		textControlsPane.add("JB_likvidiraj", JB_likvidiraj);
		// jsp was first added to the default content pane, but a Swing component has only one
		// parent, so adding it to textControlsPane moved it; this call then replaces the old pane
		// entirely.
		setContentPane(textControlsPane);
		// ----------------------------------------------- KONEC -------------------
	}

	/**
	 * Formats cell values with the dateFormat pattern read when the renderer is built, so it must
	 * be created after the settings are loaded; DateFormat.format accepts a Date or a Number and
	 * throws IllegalArgumentException for other types.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		DateFormat formatter;

		public DateRenderer() {
			super();
			formatter = new SimpleDateFormat(dateFormat);
		}

		public void setValue(Object value) {
			// Only reached if the constructor left formatter null, in which case the default date
			// format of the locale is used.
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Right-aligns cell values and formats them with a DecimalFormat; the value must be a Double
	 * or the cast throws ClassCastException. For example, the pattern "#,##0.00" with 1234.5 gives
	 * "1,234.50" in an English locale.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value)
					.doubleValue()));
		}
	}

	/**
	 * Returns one row vector per archive entry, or null when any step throws.
	 */
	public Vector getFileStats()
	// vraca vector redova (redni broj, putanja, opis)
	{
		// The query joins tdocarh to tvrdokum on company and sifdok, binds the company as
		// parameter 1, appends w_sql_where, and sorts brdok and redbr descending, so the highest
		// redbr of a document comes first.
		Vector results = new Vector();
		try {
			con = IniXml.getConnection();
			////////////////////////////////////////////////--- TABELA tdocarh
			////////////////////////////////////////////////--- TABELA tdocarh
			String sql = new StringBuilder("select  ").append("  t1.poduzece ")
					.append(",  t1.oj       ").append(",  t1.godina   ").append(",  t1.sifdok   ").append(",  t1.brdok    ").append(",  t1.redbr    ").append(",  t1.path     ")
					.append(",  t1.opis     ").append(",  t1.status   ").append(",  t1.sifpart  ").append(",  t2.nazdok     ").append(" from tdocarh t1 , tvrdokum t2 ")
					.append(" where t1.poduzece    = ?")
					.append(" and   t2.poduzece    = t1.poduzece   ").append(" and   t2.sifdok      = t1.sifdok   ").append(w_sql_where).append(" order by ")
					.append(" t1.poduzece, t1.oj, t1.godina, t1.sifdok, t1.brdok desc, t1.redbr desc").toString();
			Fun.MyDebug(new StringBuilder("getfilestats").append(sql).toString());
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			// Binding starts at 2 because slot 1 is the company; without oj this fills 2 with
			// godina, 3 with sifdok and 4 with brdok.
			postavi_where(stmt_read, 2);
			ResultSet rs = stmt_read.executeQuery();
			// ---------------------------------------------------------------------------
			while (rs.next()) {
				Vector red = new Vector();
				// Each row is [redbr as Integer, path, trimmed opis], matching the column order
				// that jt and its listeners expect.
				red.add(new Integer(Fun.myGetInt(rs, "redbr")));
				red.add(new String(Fun.myGetString(rs, "path")));
				red.add(new String(Fun.myGetString(rs, "opis").trim()));
				results.add(red);
			}
			// ---------------------------------------------------------------------------
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}

	public void pomrefresh()
	// ---------------------------------------------------------------------------
	{
		// Reloads the rows into _model and puts that model on jt.
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo; // 2
		par[2] = w_skladiste; // 3
		par[3] = w_trgovina; // 4
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
		// setModel rebuilds the table's columns from the new model, which drops the earlier header
		// renderer, widths and cell renderers, so everything below reapplies them.
		jt.setModel(_model);
		// ----------------
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration myenum = (jt.getColumnModel()).getColumns();
		while (myenum.hasMoreElements())
			((TableColumn) myenum.nextElement()).setHeaderRenderer(h_renderer);
		(jt.getColumnModel()).getColumn(0).setPreferredWidth(70);
		(jt.getColumnModel()).getColumn(1).setPreferredWidth(450);
		// -----------------------------------------------------------------------------
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); // za
																					// ubaciti
																					// u
																					// kolonu
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer(); // za
																					// ubaciti
																					// u
																					// kolonu
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer(); // za
																					// ubaciti
																					// u
																					// kolonu
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		// -----------------------------------------------------------------------------
		TableColumn namecol5 = jt.getColumnModel().getColumn(0);
		namecol5.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(1);
		namecol6.setCellRenderer(renderer_left);
		// -----------------------------------------------------------------------------
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	// ---------------------------------------------------------------------------
	public String citaj_opis(int redni)
	{
		// Returns " " when no row matches, the stored opis when one does, and null when the query
		// throws.
		String results = " ";
		try {
			con = IniXml.getConnection();
			String sql = new StringBuilder("select  ").append("  t1.opis ").append("      from tdocarh t1 ")
					.append("  where t1.poduzece    = ?").append(w_sql_where)
					.append(" and t1.redbr = ?").toString();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			// postavi_where returns the next free index, so redbr lands in slot 5 without the oj
			// filter and slot 6 with it.
			int idx = postavi_where(stmt_read, 2);
			stmt_read.setInt(idx, redni);
			ResultSet rs = stmt_read.executeQuery();
			// ---------------------------------------------------------------------------
			if (rs.next()) {
				results = Fun.myGetString(rs, "opis");
			}
			// ---------------------------------------------------------------------------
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
	 * True only when the first tvrdokum row for this company and code has oj equal to 1; no row,
	 * or any exception, gives false. Unlike the other queries, the company value is bound without
	 * trim.
	 */
	private boolean dali_vrdok_po_oj(String vrdok) {
		boolean dali_oj = false;
		try {
			String sql = new StringBuilder(" select oj from tvrdokum where       poduzece = ?")
					.append(" and    sifdok =  ?").toString();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, vrdok);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				if (Fun.myGetInt(rs, "oj") == 1)
					dali_oj = true;
			}
			rs.close();
			stmt_read.close();
			return dali_oj;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Binds the values in the same order as the placeholders of the WHERE fragment built in the
	 * constructor and returns the next free index; the two must change together.
	 */
	private int postavi_where(PreparedStatement ps, int idx) throws SQLException {
		if (w_po_oj)
			ps.setString(idx++, w_trgovina);
		ps.setString(idx++, w_godina);
		ps.setString(idx++, w_sifdok);
		ps.setString(idx++, w_brdok);
		return idx;
	}

	// ---------------------------------------------------------------------
	public static void main(String[] args) {
		try {
			// Any exception from construction, including too few arguments, is printed and no
			// window is shown.
			Do02p01 tf = new Do02p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
