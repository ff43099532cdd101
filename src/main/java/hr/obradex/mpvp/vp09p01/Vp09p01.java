/*
 * A Swing window shows up to 200 rows joined from tprelgla_vp and tvrprom for one company, year
 * and source warehouse, highest brojprel first. The constructor takes eight context strings and
 * reads connection settings from IniXml.opcije. It opens the single Connection kept in con and
 * fills the table from getFileStats. Edit and print buttons pass the context and the selected
 * row's values to Vp09p01_1, Vp09p01_2 or Vp09p01_3. Paging buttons change sql_where and call
 * pomrefresh, which rewrites the same 200 table rows in place; closing the window closes con.
 */
package hr.obradex.mpvp.vp09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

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

public class Vp09p01 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Vp09p01"; // Sto je prikazano kada se pozove
	/**
	 * These settings and the JDBC ones below are filled from IniXml.opcije in the constructor,
	 * each falling back to "N/A" when its key is absent.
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
	/**
	 * Shared by getFileStats and pomrefresh and closed by the window listener; stays null if
	 * connecting failed.
	 */
	public Connection con;
	/**
	 * Row cap for both query methods, set to 200 before each read; it also fixes the table's row
	 * count.
	 */
	public int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * Raw SQL text appended to the WHERE clause of both queries; the paging buttons set it to a
	 * brojprel bound or to blanks.
	 */
	public String sql_where = "";
	/**
	 * Appended right after sql_where in both queries; it starts empty.
	 */
	public String sql_filter = "";
	/**
	 * Context values copied from args[0..7]; w_poduzece, w_godina and w_skladiste are also bound
	 * as query parameters.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_tipizda = "0";
	/**
	 * Hold the brojprel of the first and last row read by the latest query; with the descending
	 * order, w_prvi is the highest number.
	 */
	public String w_prvi = "";
	public String w_zadnji = "";
	/**
	 * Self reference so the anonymous listeners can hand this frame to Vp09p01_1 and Vp09p01_2.
	 */
	Vp09p01 f1;
	JTable jt;

	/**
	 * Seven titles fix the table at seven columns, indexed 0 to 6 below; the "\n" splits each
	 * header over two lines once MultiLineHeaderRenderer is set.
	 */
	String[] titles = { Fun.Convert("Broj \nprelaznice"), Fun.Convert("Datum \nprelaznice"), Fun.Convert("Iz skl."), Fun.Convert("U skl."),
			Fun.Convert("Sifra \nprometa"), Fun.Convert("Nativ  vrste \nprometa"), Fun.Convert("Artikal") };

	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Expects at least eight args; fewer throws ArrayIndexOutOfBoundsException, which main catches
	 * and reports.
	 */
	public Vp09p01(String[] args) {
		super.setTitle("Prelaznica");
		f1 = this;
		w_poduzece = args[0]; // Poduzece
		w_nivo = args[1]; // Nivo
		w_skladiste = args[2]; // Skladiste
		w_trgovina = args[3]; // Trgovina
		w_godina = args[4]; // Godina
		w_status = args[5]; // Status
		w_operater = args[6]; // Operater
		w_tipizda = args[7]; // Tip izdatnice
		// Replaces the title set above with the text returned by Koja_izdatnica.
		setTitle(Koja_izdatnica()); // Titlebar
		setSize(800, 560);
		Fun.center(this);

		// ----citaj inicijalne podatke --------------------------
		try {
			// A load failure is only printed; the reads below then go on with whatever
			// IniXml.opcije holds.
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
			System.out.println(databaseDriverName);
			// Registers the driver class by name before DriverManager.getConnection; on any
			// failure con stays null and the window is still built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window closes the shared connection; any exception, including a null con, is
		// ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ignorable_e) {
				}
			}
		});

		// Get current filestats
		Object[][] stats = getFileStats();
		jt = new JTable(stats, titles);

		// The table is built over the 200-row array from getFileStats; pomrefresh later writes
		// into these same rows, so the row count never changes.
		jt = new JTable(stats, titles);
		// With auto-resize off, the preferred widths set below are kept and a horizontal scrollbar
		// appears instead of squeezing columns.
		jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		// ----Postavke fonta za kolone i red--------------------------------------------
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// One renderer instance serves every column header so the "\n" in titles breaks lines.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements())
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		// ----Postavke fontova i kolone i reda--------------------------------------------------------
		// -----prva kolona-------
		jt.getColumnModel().getColumn(0).setPreferredWidth(90);
		// -----druga kolona------
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		// -----treca kolona------
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		// -----cetvrta kolona------
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		// -----peta kolona------
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		// -----sesta kolona------
		jt.getColumnModel().getColumn(5).setPreferredWidth(280);
		// -----sedma kolona------
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);

		DefaultTableCellRenderer renderer_desno = new DefaultTableCellRenderer();
		renderer_desno.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_sredina = new DefaultTableCellRenderer();
		renderer_sredina.setHorizontalAlignment(SwingConstants.CENTER);

		DefaultTableCellRenderer renderer_lijevo = new DefaultTableCellRenderer();
		renderer_lijevo.setHorizontalAlignment(SwingConstants.LEFT);

		// Columns 0 to 4 and 6 get the right-aligned renderer; column 5 keeps the table's default
		// renderer.
		TableColumn namecol;
		// -----stupac 0 ----
		namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_desno);
		// -----stupac 1 ----
		namecol = jt.getColumnModel().getColumn(1);
		namecol.setCellRenderer(renderer_desno);
		// -----stupac 2 ----
		namecol = jt.getColumnModel().getColumn(2);
		namecol.setCellRenderer(renderer_desno);
		// -----stupac 3 ----
		namecol = jt.getColumnModel().getColumn(3);
		namecol.setCellRenderer(renderer_desno);
		// -----stupac 4 ----
		namecol = jt.getColumnModel().getColumn(4);
		namecol.setCellRenderer(renderer_desno);
		// -----stupac 6 ----
		namecol = jt.getColumnModel().getColumn(6);
		namecol.setCellRenderer(renderer_desno);

		// ----Postavke fontova i botuna--------------------------------------------------------
		// ----Postavke fonta za gumbe --------------------------------------------------------
		JButton JB_unos = new JButton("Prelaznica");
		// Mnemonics let the buttons fire with Alt plus the given key.
		JB_unos.setMnemonic(KeyEvent.VK_I);

		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_S);

		JButton JB_ispravakG = new JButton("Ispravak glave");
		JB_ispravakG.setMnemonic(KeyEvent.VK_G);

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		// ----------------UNOS-------------------------------------------------------------
		JB_unos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Nine slots: 0 to 5 carry the context, 6 ends holding the operator and 7 the
				// tipizda value, and 8 stays empty, so no selected row is passed.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp09p01_1";

				try {
					par[6] = w_operater;
					par[7] = w_tipizda;
					// The called screen gets this frame as its second argument; the message label
					// is then reset to a blank.
					Vp09p01_1.main(par, f1);
					// Za kraj
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// ----------------ISPRAVAK-------------------------------------------------------------
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// uzmi oznaceni red
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				// inicijalne vrijednosti parametara
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp09p01_1";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = w_tipizda;
						// Values are read from the visible columns 0, 1 and 3, so the date goes
						// out in the dd-MM-yyyy form built by the query methods. A row blanked by
						// pomrefresh passes empty strings.
						par[8] = jt.getValueAt(yk, 0).toString(); // broj
																	// prelaznice
						par[9] = jt.getValueAt(yk, 1).toString(); // datum
																	// prelaznice
						par[10] = jt.getValueAt(yk, 3).toString(); // u skladiste
						Vp09p01_1.main(par, f1);
						// Za kraj
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// ----------------ISPRAVAK GLAVE-------------------------------------------------------------
		JB_ispravakG.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// uzmi oznaceni red
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				// inicijalne vrijednosti parametara
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp09p01_2";

				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = w_tipizda;
						// Same values and order as the Ispravak button, but they are handed to
						// Vp09p01_2.
						par[8] = jt.getValueAt(yk, 0).toString(); // broj
																	// prelaznice
						par[9] = jt.getValueAt(yk, 1).toString(); // datum
																	// prelaznice
						par[10] = jt.getValueAt(yk, 3).toString(); // u skladiste
						Vp09p01_2.main(par, f1);
						// Za kraj
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// ----------------nazad-------------------------------------------------------------
		JB_nazad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {

					// Next page: the number in the last of the 200 rows becomes an inclusive upper
					// bound, and the descending order makes the new list start there. For example,
					// if rows show 500 down to 301, the next list starts at 301.
					// BigDecimal.toPlainString keeps the value as plain digits. If the last row is
					// null or empty, the parse throws, the exception is printed and the list stays
					// unchanged.
					sql_where = " and t1.brojprel <= " + new java.math.BigDecimal(jt.getValueAt(199, 0).toString().trim()).toPlainString();
					pomrefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// ----------------pocetak-------------------------------------------------------------
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Clearing the bound returns to the first 200 rows with the highest numbers.
					sql_where = "  ";
					pomrefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// ----------------TRAZI-------------------------------------------------------------
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp09p01_3";
				try {
					par[6] = w_operater;
					// Za kraj
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// ----------------STAMPANJE PRELAZNICE-------------------------------------------------------------
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// uzmi oznaceni red
				int yk = jt.getSelectedRow();
				// Ten slots: 7 takes the source warehouse from column 2 and 8 the number from
				// column 0.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				// inicijalne vrijednosti parametara
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp09p01_3";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 2).toString(); // iz skladiste
						par[8] = jt.getValueAt(yk, 0).toString(); // broj
																	// prelaznice
						par[9] = "5";
						// Unlike the edit screens, Vp09p01_3 gets no reference to this frame.
						Vp09p01_3.main(par);
						// Za kraj
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj prelaznicu za {tampu"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// ----------------POMOC-------------------------------------------------------------
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] ppp = new String[1];
				// Builds helpDirectory/Vp09p01.pdf and passes it as the single argument to
				// Fun.run.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// ----Postavke JLABELA (poruke)--------------------------------------------------------
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ----Kreiranje panela p1--------------------------------------------------------
		JPanel p1 = new JPanel();
		// JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so components
		// here and in p are simply laid out left to right.
		p1.add(poruka, BorderLayout.CENTER);

		// ----Kreiranje panela p--------------------------------------------------------
		JPanel p = new JPanel();
		p.add(JB_unos, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_ispravakG, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);

		// ----Kreiranje kontejnera i posebni layouti za jtable i panele--------------------------------------------------------
		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH, so the final layout is table on top,
		// message in the middle and buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		setContentPane(contentPane);
	}

	// Glavni dio koji vraca redove i punis matricu sa svim podatcima
	public Object[][] getFileStats() {

		// The join keeps rows whose sifprom exists in tvrprom for the same company. Only sql_where
		// and sql_filter enter as raw text; the other four values are bound. "order by 1" sorts on
		// brojprel, highest first.
		try {
			String sql = "select " + "                     t1.brojprel  , " + "     t1.datprel   , " + "     t1.sifsklaiz , "
					+ "     t1.sifsklau  , " + "     t1.sifprom   , " + "     t1.sifart    , " + "     t2.nazprom    " + "  from tprelgla_vp t1 ,tvrprom t2 " + "  where " + "  t1.poduzece = ?"
					+ " " + "  and  " + " t1.godprel  = ?"
					+ " " + "  and  " + " t1.sifsklaiz  = ?" + " " + "  and " + "  t2.poduzece = ?" + " " + "  and "
					+ "  t2.sifprom  = t1.sifprom " + sql_where + sql_filter + " order by 1 desc";

			System.out.println(sql);

			// Parameters bind in placeholder order: company, year, source warehouse, then company
			// again for the tvrprom side.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setString(3, w_skladiste);
			stmt_read.setString(4, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			wbrojac = 200; // max redova
			// Always 200 rows of eight slots; rows past the last result stay null. Only the seven
			// titled columns are shown.
			Object[][] results = new Object[wbrojac][8];
			int i = 0;
			// The loop stops at whichever comes first: 200 rows or the end of the result set.
			for (i = 0; (i < wbrojac && rs.next()); i++) {
				if (i == 0)
					w_prvi = rs.getString("brojprel");
				w_zadnji = rs.getString("brojprel");

				results[i][0] = rs.getString("brojprel");
				try {
					// Reorders text in yyyy-MM-dd... form into dd-MM-yyyy; substring(8) keeps
					// everything from the day onward, so any time part follows the day.
					String ddd = rs.getString("datprel");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday + "-" + dmonth + "-" + dyear;
					results[i][1] = novi_datum;
				} catch (Exception sqlf) {
					// A null or too-short date throws here, and the cell gets the current Date
					// object instead of text.
					results[i][1] = new Date();
				}
				results[i][2] = rs.getString("sifsklaiz"); // iz skladiste
				results[i][3] = rs.getString("sifsklau");// u skladiste
				results[i][4] = rs.getString("sifprom"); // sifra prometa
				results[i][5] = rs.getString("nazprom"); // nativ vrsta prometa
				results[i][6] = rs.getString("sifart"); // sifra artikla
			}
			rs.close();
			stmt_read.close();
			// The statement is closed only after all rows are copied, since the ResultSet depends
			// on it.
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any query failure, including a null con, makes the caller receive null instead of an
			// array.
			return null;
		}
	}

	/**
	 * Runs the same query as getFileStats but writes into the existing table cells, so the model
	 * keeps its 200 rows. It then reapplies header renderers, widths and cell renderers.
	 */
	public void pomrefresh() {

		try {
			String sql = "select " + "                     t1.brojprel  , " + "     t1.datprel   , " + "     t1.sifsklaiz , "
					+ "     t1.sifsklau  , " + "     t1.sifprom   , " + "     t1.sifart    , " + "     t2.nazprom    " + "  from tprelgla_vp t1 ,tvrprom t2 " + "  where " + "  t1.poduzece = ?"
					+ " " + "  and  " + " t1.godprel  = ?"
					+ " " + "  and  " + " t1.sifsklaiz  = ?" + " " + "  and " + "  t2.poduzece = ?" + " " + "  and "
					+ "  t2.sifprom  = t1.sifprom " + sql_where + sql_filter + " order by 1 desc";

			System.out.println("pomrefressss=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setString(3, w_skladiste);
			stmt_read.setString(4, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			wbrojac = 200; // max redova
			int i = 0;
			// Always visits all 200 rows; rows with a result get data and the rest are blanked, so
			// no stale data from the previous page remains.
			for (i = 0; i < wbrojac; i++) {
				if (rs.next()) {
					if (i == 0)
						w_prvi = rs.getString("brojprel");
					w_zadnji = rs.getString("brojprel");

					jt.setValueAt(rs.getString("brojprel"), i, 0);

					try {
						String ddd = rs.getString("datprel");
						String dday = ddd.substring(8);
						String dmonth = ddd.substring(5, 7);
						String dyear = ddd.substring(0, 4);
						String novi_datum = dday + "-" + dmonth + "-" + dyear;
						jt.setValueAt(novi_datum, i, 1);
					} catch (Exception sqlf) {
						jt.setValueAt(new java.util.Date(), i, 1);
					}

					jt.setValueAt(rs.getString("sifsklaiz"), i, 2); // iz
																	// skladiste
					jt.setValueAt(rs.getString("sifsklau"), i, 3); // u
																	// skladiste
					jt.setValueAt(rs.getString("sifprom"), i, 4); // sifra
																	// prometa
					jt.setValueAt(rs.getString("nazprom"), i, 5); // nativ vrsta
																	// prometa
					jt.setValueAt(rs.getString("sifart"), i, 6); // sifra
																	// artikla
				} else {
					// Blanked rows hold empty strings rather than null, so the paging and edit
					// buttons read "" from them.
					jt.setValueAt("", i, 0);
					jt.setValueAt("", i, 1);
					jt.setValueAt("", i, 2);
					jt.setValueAt("", i, 3);
					jt.setValueAt("", i, 4);
					jt.setValueAt("", i, 5);
					jt.setValueAt("", i, 6);
				}
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Header renderers, widths and alignments repeat the constructor's settings.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements())
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		// ----Postavke fontova i kolone i reda--------------------------------------------------------
		// -----prva kolona-------
		jt.getColumnModel().getColumn(0).setPreferredWidth(90);
		// -----druga kolona------
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		// -----treca kolona------
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		// -----cetvrta kolona------
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		// -----peta kolona------
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		// -----sesta kolona------
		jt.getColumnModel().getColumn(5).setPreferredWidth(280);
		// -----sedma kolona------
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);

		DefaultTableCellRenderer renderer_desno = new DefaultTableCellRenderer();
		renderer_desno.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_sredina = new DefaultTableCellRenderer();
		renderer_sredina.setHorizontalAlignment(SwingConstants.CENTER);

		DefaultTableCellRenderer renderer_lijevo = new DefaultTableCellRenderer();
		renderer_lijevo.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol;
		// -----stupac 0 ----
		namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_desno);
		// -----stupac 1 ----
		namecol = jt.getColumnModel().getColumn(1);
		namecol.setCellRenderer(renderer_desno);
		// -----stupac 2 ----
		namecol = jt.getColumnModel().getColumn(2);
		namecol.setCellRenderer(renderer_desno);
		// -----stupac 3 ----
		namecol = jt.getColumnModel().getColumn(3);
		namecol.setCellRenderer(renderer_desno);
		// -----stupac 4 ----
		namecol = jt.getColumnModel().getColumn(4);
		namecol.setCellRenderer(renderer_desno);
		// -----stupac 6 ----
		namecol = jt.getColumnModel().getColumn(6);
		namecol.setCellRenderer(renderer_desno);
		return;
	}

	/**
	 * Formats a cell value as dd.MM.yyyy and right-aligns it. The value must be something
	 * DateFormat.format accepts, such as a Date; null shows as an empty cell.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		/**
		 * The null check builds a locale default format only if formatter has been cleared; the
		 * field initializer normally sets it.
		 */
		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			this.setText((value == null) ? "" : formatter.format(value));
			this.setHorizontalAlignment(SwingConstants.RIGHT);

		}
	}

	/**
	 * Right-aligns numbers formatted with the given DecimalFormat pattern or instance.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value) {
			// The value must be a Double; any other type throws ClassCastException, and null shows
			// as an empty cell.
			this.setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Supplies the frame title; it returns the same text as the constructor's first setTitle call.
	 */
	private String Koja_izdatnica() {
		return new String("Prelaznica");
	}

	// ----Main metoda------------------------------------------------------------------------
	public static void main(String[] args) {
		try {
			// Builds the frame from the command-line args and shows it; any exception in
			// construction is printed and the frame is not shown.
			Vp09p01 tf = new Vp09p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
