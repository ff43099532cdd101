/*
 * Shows a window listing up to 200 price records from tcijene, each joined to its article name in
 * tartikli, for the company and store passed in as arguments. main copies the arguments into
 * static context fields, loads the ini options and opens a connection. The constructor loads the
 * options and connects again, reads the extended-search setting from tchk and builds the table
 * from getFileStats. Buttons and a double-click open other screens with a par array of context
 * values, then call pomrefresh. pomrefresh reruns the same query with sql_where and sql_filter
 * appended and overwrites the existing 200 table rows in place, so the statics con, jt and
 * sql_where are shared by every path.
 */
package hr.obradex.mpvp.vp06p01;

import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVP_scr;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp06p01 extends MyJFrame {
	/**
	 * Base name of the help file; the help button opens this name plus ".pdf" from helpDirectory.
	 */
	public static String w_prghelp = "Vp06p01";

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
	 * Connection used by every query in this class; the constructor replaces the one opened in
	 * main, and the close listener added in main closes whichever is current.
	 */
	public static Connection con;

	/**
	 * Row cap for both table loaders, set to 200 before each load to match the LIMIT 200 in the
	 * query.
	 */
	public static int wbrojac = 0;

	/**
	 * Status line under the table where handlers show red prompts such as "select a row first";
	 * handlers clear it after a successful action.
	 */
	protected static JLabel poruka;

	/**
	 * Extra SQL condition appended after the fixed join; each value assigned to it begins with "
	 * and" or is blank, so the statement stays valid.
	 */
	public static String sql_where = "";

	/**
	 * Second condition fragment appended after sql_where in both queries.
	 */
	public static String sql_filter = "";

	/**
	 * Context values filled from main's arguments and copied into the par arrays; w_poduzece binds
	 * both company placeholders and w_skladiste binds the siftrg placeholder.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	/**
	 * Article codes of the first and last rows of the most recently loaded page, rewritten on
	 * every load.
	 */
	public static String w_prvi = "";
	public static String w_zadnji = "";
	public static JComponent p_artikal;
	/**
	 * Article-code field whose text the search button turns into an exact sifart condition; it
	 * starts at 0, which means no filter.
	 */
	public static JFormattedTextField w_sifart;

	JFrame f1;
	/**
	 * Static so that the static pomrefresh can rewrite its cells.
	 */
	static JTable jt;
    /**
     * Eight headers; their positions 0 to 7 are the column indexes used by the renderers, the
     * widths and every getValueAt/setValueAt in this class.
     */
    String[] titles = {
    		  Fun.Convert( "Artikal" ),
    		  Fun.Convert( "Naziv artikla" ),
    		  Fun.Convert( "Datum" ),
    		  Fun.Convert( "Bro.pri." ),
    		  Fun.Convert( "St." ),
    		  Fun.Convert( "Vpcije" ),
    		  Fun.Convert( "Pr." ),
    		  Fun.Convert( "Datum" ) 
    		  };

	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Search mode read from tchk by read_chk; 0 opens the code search screen and refreshes, any
	 * other value opens the extended search screen without a refresh.
	 */
	static int w_prosireni_trazi = 0;

	/**
	 * Builds the frame. Statics such as w_poduzece must already be set, because read_chk and
	 * getFileStats bind them into their queries.
	 */
	public Vp06p01() {
		super.setTitle("Cijenici VP");
		setSize(800, 560);
		Fun.center(this);

		//  ucitaj inicijalizacijsku datoteku
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Options missing from the ini file come back as "N/A", so a missing dbDriver makes
		// Class.forName fail and leaves con as it was.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		
		// The pattern has no fraction or grouping, so the field shows whole numbers such as 123.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));


		//  konektiraj se na sql bazu
		try {
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			// Loading the driver class registers it, so DriverManager can resolve dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		// Must run after con is opened above; when tchk has no matching row, w_prosireni_trazi
		// keeps its current value.
		read_chk();

		// Always returns 200 rows, with null in rows past the result count, or null if the query
		// failed.
		Object[][] stats = getFileStats();
		
		// Cells are read-only to the user; program writes through setValueAt still reach the
		// model.
		jt = new JTable(stats, titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// Action when table is clicked 
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double-click on any column except 7 opens the calculation screen for that
				// row's price record, passing the same values as the Kalk. button.
				if (e.getClickCount() > 1) {
					int yk = jt.getSelectedRow();
					int xk = jt.getSelectedColumn();
					String par[] = {"", "", "", "", "", "", "", "", "", "", ""};
					par[0] = Vp06p01.w_poduzece;
					par[1] = Vp06p01.w_nivo;
					par[2] = Vp06p01.w_skladiste;
					par[3] = Vp06p01.w_trgovina;
					par[4] = Vp06p01.w_godina;
					par[5] = Vp06p01.w_status;
					par[6] = "Vp06p01_30";
					try {
						if (yk > -1 ) {
							// proslijedi parametre na prikaz kalkulacije ako nije pritisnuta kolona br 7
							if (xk != 7) {
								// Slot 6 ends up as the operator. Slots 7 to 10 carry the article
								// code, bropri, brstapri and the reformatted date from column 2.
								par[6] = Vp06p01.w_operater;  
								par[7] = jt.getValueAt(yk, 0).toString();
								par[8] = jt.getValueAt(yk, 3).toString();
								par[9] = jt.getValueAt(yk, 4).toString();
								par[10] = jt.getValueAt(yk, 2).toString();
								Mp25p01_KalkVP_scr.main(par);
							}  
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Izaberi cijenu za prikaz kalkulacije !"));
						}
						// This runs after every double-click, including ones on column 7, so the
						// table is reloaded with the current sql_where.
						jt.clearSelection();
						pomrefresh();
						poruka.setForeground(Color.red);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

		// Autoresize is off so the preferred widths below hold and the scroll pane scrolls
		// horizontally.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		//  Zaglavlje raste na dva reda
		Font pomfont = new Font("Dialog", Font.BOLD, 15);

		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// The same header renderer is placed on every column, following the note that the header
		// grows to two lines.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);}
		// <= zaglavlje raste na dva reda

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		// The widths add up to 770 pixels, inside the 800-pixel frame.
		jt.getColumnModel().getColumn(1).setPreferredWidth(295);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(60);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setPreferredWidth(95);
		jt.getColumnModel().getColumn(6).setPreferredWidth(30);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		/**
		 *   Poravnanja kolona
		 */
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// The code, date, document and date-of-transfer columns are right-aligned, the flag column
		// is centred, and the price column gets its own number renderer.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		// Column 5 holds Double values, which the DecimalRenderer needs for its cast.
		namecol5.setCellRenderer(new DecimalRenderer(f_iznos));

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_center);

		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

		// Mnemonics give Alt shortcuts to help, print, interval print, edit, entry and
		// calculation.
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
	    
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		
		JButton JB_stampa1 = new JButton(Fun.Convert("[tampa za interval"));
		JB_stampa1.setMnemonic(KeyEvent.VK_I);
		
		JButton JB_prenesi = new JButton(Fun.Convert("Prenesi"));
		
		JButton JB_ispravak = new JButton(Fun.Convert("Ispr."));
		JB_ispravak.setMnemonic(KeyEvent.VK_S);
		
		JButton JB_unos = new JButton(Fun.Convert("Unos"));
		JB_unos.setMnemonic(KeyEvent.VK_U); 
		
		JButton JB_kalk = new JButton(Fun.Convert("Kalk."));
		JB_kalk.setMnemonic(KeyEvent.VK_K); 
		
		JB_nazad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// The next page starts at the article code in row 199, the last of the 200
					// rows. Because the test is >=, that row reappears at the top. When the page
					// is short, row 199 holds null or blanks, so parsing throws and the catch
					// leaves sql_where and the table unchanged.
					sql_where = " and t1.sifart >= " + brojSifre(jt.getValueAt(199, 0).toString());
					pomrefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// Clearing the condition reloads the first 200 records in article order.
					sql_where = "  ";
					pomrefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = {"", "", "", "", "", "", "", "", ""};
				par[0] = Vp06p01.w_poduzece;
				par[1] = Vp06p01.w_nivo;
				par[2] = Vp06p01.w_skladiste;
				par[3] = Vp06p01.w_skladiste;
				par[4] = Vp06p01.w_godina;
				par[5] = Vp06p01.w_status;
				par[6] = "Vp06p01_3";
				try {
					par[6] = Vp06p01.w_operater;  
					
					// Any text other than "0" becomes an exact match, e.g. text " 0042 " gives "
					// and t1.sifart = 42". The condition is built before the search screen opens,
					// so the refresh that follows uses this value.
					if (w_sifart.getText().trim().compareTo("0") != 0) {
						sql_where = " and t1.sifart = " + brojSifre(w_sifart.getText());
					} else {
						sql_where = "";
					}
					// Only the code search path refreshes the table here; the extended search path
					// leaves the list as it was.
					if (w_prosireni_trazi == 0) {
						Vp06p01_12.main(w_sifart,par);
						pomrefresh();
					} else {
						Vp06p01_61.main(par);
						
					}
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = {"", "", "", "", "", "", "", "", ""};
				par[0] = Vp06p01.w_poduzece;
				par[1] = Vp06p01.w_nivo;
				par[2] = Vp06p01.w_skladiste;
				par[3] = Vp06p01.w_skladiste;
				par[4] = Vp06p01.w_godina;
				par[5] = Vp06p01.w_status;
				par[6] = "Vp06p01_10";
				try {
					// Slot 6 is overwritten with the operator before the print screen gets par.
					par[6] = Vp06p01.w_operater; 
					new Vp06p01_10(par);
					Vp06p01_10.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_stampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = {"", "", "", "", "", "", "", "", ""};
				par[0] = Vp06p01.w_poduzece;
				par[1] = Vp06p01.w_nivo;
				par[2] = Vp06p01.w_skladiste;
				par[3] = Vp06p01.w_skladiste;
				par[4] = Vp06p01.w_godina;
				par[5] = Vp06p01.w_status;
				par[6] = "Vp06p01_10";
				try {
					par[6] = Vp06p01.w_operater; 
					Vp06p01_11.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The path is helpDirectory, a slash and "Vp06p01.pdf", passed to Fun.run as a
				// one-element array.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JB_prenesi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = {"", "", "", "", "", "", "", "", ""};
				par[0] = Vp06p01.w_poduzece;
				par[1] = Vp06p01.w_nivo;
				par[2] = Vp06p01.w_skladiste;
				par[3] = Vp06p01.w_skladiste;
				par[4] = Vp06p01.w_godina;
				par[5] = Vp06p01.w_status;
				par[6] = "Vp06p01_3";
				try {
					par[6] = Vp06p01.w_operater; 
					// Runs the transfer screen with the context values, then reloads the table.
					Vp06p01_13.main(par);
					pomrefresh();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Editing needs a selected row; only its article code goes to the edit screen in
				// slot 7. Without a selection, the prompt is shown and the table is still
				// refreshed.
				int yk = jt.getSelectedRow();
				String par[] = {"", "", "", "", "", "", "", "", ""};
				par[0] = Vp06p01.w_poduzece;
				par[1] = Vp06p01.w_nivo;
				par[2] = Vp06p01.w_skladiste;
				par[3] = Vp06p01.w_trgovina;
				par[4] = Vp06p01.w_godina;
				par[5] = Vp06p01.w_status;
				par[6] = "Vp06p01_30";
				try {
					if (yk > -1 ) {
						par[6] = Vp06p01.w_operater; 
						par[7] = jt.getValueAt(yk, 0).toString();
						Vp06p01_30.main(par);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Izaberi cijenu za ispravak !"));
					}
					jt.clearSelection();
					pomrefresh();
					poruka.setForeground(Color.red);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_unos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = {"", "", "", "", "", "", "", "", ""};
				par[0] = Vp06p01.w_poduzece;
				par[1] = Vp06p01.w_nivo;
				par[2] = Vp06p01.w_skladiste;
				par[3] = Vp06p01.w_trgovina;
				par[4] = Vp06p01.w_godina;
				par[5] = Vp06p01.w_status;
				par[6] = "Vp06p01_31";
				try {
					// Entry needs no selection; the table is reloaded after the entry screen
					// returns.
					par[6] = Vp06p01.w_operater; 
					Vp06p01_31.main(par);
					jt.clearSelection();
					pomrefresh();
					poruka.setForeground(Color.red);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_kalk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Same parameter layout as the double-click path: code, bropri, brstapri and the
				// column-2 date in slots 7 to 10. The prompt appears when no row is selected.
				int yk = jt.getSelectedRow();
				String par[] = {"", "", "", "", "", "", "", "", "", "", ""};
				par[0] = Vp06p01.w_poduzece;
				par[1] = Vp06p01.w_nivo;
				par[2] = Vp06p01.w_skladiste;
				par[3] = Vp06p01.w_trgovina;
				par[4] = Vp06p01.w_godina;
				par[5] = Vp06p01.w_status;
				par[6] = "Vp06p01_30";
				try {
					if (yk > -1 ) {
						par[6] = Vp06p01.w_operater;  
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 3).toString();
						par[9] = jt.getValueAt(yk, 4).toString();
						par[10] = jt.getValueAt(yk, 2).toString();
						Mp25p01_KalkVP_scr.main(par);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Izaberi cijenu za prikaz kalkulacije !"));
					}
					jt.clearSelection();
					pomrefresh();
					poruka.setForeground(Color.red);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// A single space keeps the label's height when no message is shown.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();

		// JPanel uses FlowLayout by default, so the BorderLayout constraint is ignored and the
		// buttons simply line up in the order they are added.
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_stampa1, BorderLayout.CENTER);
		
		
		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_unos, BorderLayout.CENTER);

		p.add(JB_kalk, BorderLayout.CENTER);

		Container contentPane = getContentPane();

		// Adding the scroll pane again moves it from CENTER to NORTH, leaving CENTER to the
		// message panel and SOUTH to the buttons.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

	}

	/**
	 * Formats cell values as dd.MM.yyyy and right-aligns them; the value must be a Date or Number,
	 * because DateFormat.format rejects other objects.
	 */
	static class DateRenderer extends DefaultTableCellRenderer
	{
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		public DateRenderer() { }
		/**
		 * A null value shows as empty text.
		 */
		public void setValue(Object value) {
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" :
					formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Runs the page query once and returns rows for the JTable constructor. Cells are in column
	 * order; element 8 of each row is left unset, and rows past the last record stay null.
	 */
	public Object[][] getFileStats() {
		try {
			// "order by 3" sorts by sifart, the third selected column, which the next-page button
			// depends on. The three placeholders are company, company and store, and the appended
			// sql_where/sql_filter narrow the result.
			String sql =        "select                      "
				+      "t1.poduzece ,       "
				+      "t1.siftrg   ,       "
				+      "t1.sifart   ,       "
				+      "t1.bropri   ,       "
				+      "t1.brstapri ,       "
				+      "t1.datpri   ,       "
				+      "t1.cijena1  ,       "
				+      "t1.cijena2  ,       "
				+      "t1.cijena3  ,       "
				+      "t1.flag     ,       "
				+      "t1.prenos   ,       "
				+      "t2.nazart      "
				+      "from tcijene t1, tartikli t2      "
				+      "where   t1.poduzece = ?"   
				+      "   and   t2.poduzece = ?"   
				+      "   and   t1.siftrg   = ?"   
				+      "   and   t2.sifart   = t1.sifart "+sql_where+sql_filter+     
			" order by 3 limit 200 " ;
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// w_poduzece is bound twice, so both tables are restricted to the same company.
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_poduzece);
			stmt_read.setString(3, w_skladiste);
			ResultSet rs = stmt_read.executeQuery();
			
			// The array is always 200 rows long, whatever the result count.
			wbrojac = 200;
			Object [][] results = new Object[wbrojac][9];
			int i = 0;
			// The loop stops at 200 rows or at the end of the result set, whichever comes first.
			for( i = 0 ; (i < wbrojac) && rs.next() ; i++ ) {
				if (i == 0) {
					w_prvi = rs.getString("sifart");
				}
				w_zadnji = rs.getString("sifart");
				
				try {
					// Turns "YYYY-MM-DD" into "DD-MM-YYYY" by position. A null or too-short value
					// throws, and the catch shows a blank date mask instead.
					String ddd = rs.getString("datpri");
					
					String dday =   ddd.substring(8);
					String dmonth =   ddd.substring(5,7);
					String dyear =   ddd.substring(0,4);
					String novi_datum = dday+"-"+dmonth+"-"+dyear;
					results[i][2] = novi_datum;
				} catch (Exception sqlf) {
					results[i][2] = "  .  .    ";
				}
				results[i][0] = rs.getString("sifart");
				try {
					// If this lookup throws, the catch fills the name from the nazart column.
					results[i][1] = rs.getString("nazart.trim().substr(0,35)");
				} catch (Exception sqlf) {
					results[i][1] = rs.getString("nazart");
				}
				results[i][3] = rs.getString("bropri");
				results[i][4] = rs.getString("brstapri");
				// Only cijena1 is shown; cijena2 and cijena3 are selected but not read.
				results[i][5] = new Double((rs.getDouble("cijena1")));
				results[i][6] = rs.getString("flag");
				try {
					String ddd = rs.getString("prenos");
					
					String dday =   ddd.substring(8);
					String dmonth =   ddd.substring(5,7);
					String dyear =   ddd.substring(0,4);
					String novi_datum = dday+"-"+dmonth+"-"+dyear;
					results[i][7] = novi_datum;
				} catch (Exception sqlf) {
					results[i][7] = "  .  .    ";
				}
			}
			rs.close();
			stmt_read.close();

			// On any SQL error the method returns null instead of rows.
			return(results);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return(null);
		}
	}

	/**
	 * Reloads the page in place: it runs the same query as getFileStats and writes into jt's 200
	 * existing rows, so jt must already be built with exactly that many rows. It then reapplies
	 * the header renderer, widths and cell renderers used by the constructor.
	 */
	public static void pomrefresh(){
		DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

		try {
			String sql =        "select                      "
				+      "t1.poduzece ,       "
				+      "t1.siftrg   ,       "
				+      "t1.sifart   ,       "
				+      "t1.bropri   ,       "
				+      "t1.brstapri ,       "
				+      "t1.datpri   ,       "
				+      "t1.cijena1  ,       "
				+      "t1.cijena2  ,       "
				+      "t1.cijena3  ,       "
				+      "t1.flag     ,       "
				+      "t1.prenos   ,       "
				+      "t2.nazart      "
				+      "from tcijene t1, tartikli t2      "
				+      "where   t1.poduzece = ?"   
				+      "   and   t2.poduzece = ?"   
				+      "   and   t1.siftrg   = ?"   
				+      "   and   t2.sifart   = t1.sifart "+sql_where+sql_filter+     
			" order by 3 limit 200 " ;
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_poduzece);
			stmt_read.setString(3, w_skladiste);
			ResultSet rs = stmt_read.executeQuery();
			
			wbrojac = 200;
			int i = 0;
			// Unlike getFileStats, this loop visits all 200 rows so that rows past the last record
			// can be blanked.
			for( i = 0 ; (i < wbrojac) ; i++ ) {
				if (rs.next() ) {
					if (i == 0) {
						w_prvi = rs.getString("sifart");
					}
					w_zadnji = rs.getString("sifart");
					
					try {
						String ddd = rs.getString("datpri");
						
						String dday =   ddd.substring(8);
						String dmonth =   ddd.substring(5,7);
						String dyear =   ddd.substring(0,4);
						String novi_datum = dday+"-"+dmonth+"-"+dyear;
						// Same "YYYY-MM-DD" to "DD-MM-YYYY" rewrite as in getFileStats, with the
						// blank mask when the value is null or short.
						jt.setValueAt(novi_datum,  i, 2 );
					} catch (Exception sqlf) {
						jt.setValueAt( "  .  .    ", i, 2 );
					}
					jt.setValueAt( rs.getString("sifart"), i, 0 );
					try {
						jt.setValueAt( rs.getString("nazart.trim().substr(0,35)"), i, 1 );
					} catch (Exception sqlf) {
						jt.setValueAt( rs.getString("nazart"), i, 1 );
					}
					jt.setValueAt( rs.getString("bropri"), i, 3 );
					jt.setValueAt( rs.getString("brstapri"), i, 4 );
					jt.setValueAt( new Double((rs.getDouble("cijena1"))), i, 5 );
					jt.setValueAt( rs.getString("flag"), i, 6 );
					try {
						String ddd = rs.getString("prenos");
						
						String dday =   ddd.substring(8);
						String dmonth =   ddd.substring(5,7);
						String dyear =   ddd.substring(0,4);
						String novi_datum = dday+"-"+dmonth+"-"+dyear;
						jt.setValueAt(novi_datum,  i, 7 );
					} catch (Exception sqlf) {
						jt.setValueAt( "  .  .    ", i, 7 );
					}
					
				} else {
						// Leftover rows get four spaces and a price of 0.0. A Double is still
						// needed here, because DecimalRenderer casts column 5, so these rows show
						// 0.00.
						jt.setValueAt( "    ", i, 2 );
					    jt.setValueAt( "    ", i, 0 );
						jt.setValueAt( "    ", i, 1 );
						jt.setValueAt( "    ", i, 3 );
						jt.setValueAt( "    ", i, 4 );
						jt.setValueAt( new Double((0)), i, 5 );
						jt.setValueAt( "    ", i, 6 );
						jt.setValueAt( "    ", i, 7 );
				}
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Renderer setup repeats the constructor's, using the f_iznos format declared at the top
		// of this method.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);}
		// <= zaglavlje raste na dva reda

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(295);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(60);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setPreferredWidth(95);
		jt.getColumnModel().getColumn(6).setPreferredWidth(30);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		/**
		 *   Poravnanja kolona
		 */
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(new DecimalRenderer(f_iznos));

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_center);
		
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);
		// Prints row 3's article code after each reload, which is blank when the page has four or
		// fewer records.
		System.out.println("Refreshirooooooooo-->"+jt.getValueAt(3, 0).toString().trim());
	}

	/**
	 * Right-aligned renderer that formats Double cells with the given pattern; the String
	 * constructor builds the DecimalFormat itself.
	 */
	static class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;
		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}
		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value) {
			// A null cell shows empty text. Any other value must be a Double, or the cast throws.
			// With "##,###,##0.00" in a locale using comma grouping, 1234567.5 shows as
			// 1,234,567.50.
			setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
		}
	}

   // Procitaj postavku prosirenog trazenja iz tablice tchk
   private boolean read_chk() {
   	// Reads the first tchk row for this company and program, ordered by its first three columns.
   	// The fifth column of that row, parsed as an int, becomes w_prosireni_trazi. A missing row or
   	// an unparsable value leaves the field unchanged, and the method returns true in every case.
   	String sql_read;

   	//  citaj i spremi u polja
   	try {
   		sql_read =
   			"select * from tchk where "
   			+ " poduzece     = ? "
   			+ " and program  = 'Vp06p01' "
   			+ " order by 1,2,3 ";

   		PreparedStatement stmt_read = con.prepareStatement(sql_read);
   		stmt_read.setString(1, w_poduzece);
   		ResultSet rs = stmt_read.executeQuery();

   		Fun.MyDebug(" trazimmmmm-------"+sql_read);

   		if (rs.next()) {
   			w_prosireni_trazi = Integer.parseInt(rs.getString(5));
   		}
   		rs.close();
   		stmt_read.close();
   	} catch (Exception sqle) {
   		sqle.printStackTrace();
   		System.out.println(sqle.getMessage());
   	}
   	return true;

   }

   // Sifra artikla kao cijeli broj za uvjet pretrazivanja
   private static String brojSifre(String tekst) {
   	// Parses the trimmed text as a long and prints it back, e.g. " 007 " gives "7". Non-numeric
   	// text throws NumberFormatException, which the calling handlers catch.
   	return Long.toString(Long.parseLong(tekst.trim()));
   }



	/**
	 * Entry point. args needs at least seven elements: company, level, warehouse, store, year,
	 * status and operator. A shorter array throws before the try block is reached.
	 */
	public static void main(String[] args) {
		// The context must be set before the frame is built, because the constructor's queries
		// bind these values.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];  
		try {
			// Set before the frame is created, so the new frame uses look-and-feel window
			// decorations.
			MyJFrame.setDefaultLookAndFeelDecorated(true);

			//  ucitaj inicijalizacijsku datoteku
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

			//  konektiraj se na sql bazu
			try {
				String databaseDriverName = dbDriver;
				System.out.println(databaseDriverName);
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The constructor connects again and builds the table.
			Vp06p01 tf = new Vp06p01();

			// Closing the window closes the shared connection.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.out.println("prikaz partnera izlazzzz 2");
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});


			// The window becomes visible only after the table and all listeners are in place.
			tf.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
