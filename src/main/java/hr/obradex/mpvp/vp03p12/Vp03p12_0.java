/*
 * Shows, in a read-only table, the numbered text entries of one program for one company, each
 * beside its translation for a chosen country, read from a JDBC database. The constructor takes
 * its context from the argument array, loads settings from IniXml, opens the connection kept in
 * con, loads the rows through getFileStats and builds the table, buttons and status label. Each
 * button except refresh and help first passes the company context and a permission key to
 * Autorizacija, then reuses the same array for the data it hands on. pomrefresh reruns the query
 * and puts the result into _model, and after that the table shows _model.
 */
package hr.obradex.mpvp.vp03p12;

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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The window's fields hold the caller's context, the settings read from IniXml and the open
 * connection, and all of them are read by getFileStats, pomrefresh and the button handlers.
 */
public class Vp03p12_0  extends MyJFrame {

	public String w_prghelp="Vp03p12_0";
	public String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	public Connection con;

	public int wbrojac = 0;
	protected JLabel poruka;

	public  String sql_where =" ";

	public  String w_poduzece ="0";
	public  String w_nivo ="0";
	public  String w_skladiste ="0";
	public  String w_trgovina ="0";
	public  String w_godina ="0";
	public  String w_status ="0";
	public  String w_operater ="";
	public  String w_drzava = "";
	public  String w_prg = "";


    Vp03p12_0 f1;
	JTable jt;
	public JTextArea w_komentar;
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Needs at least ten arguments. Indexes 0 to 6 are the company context and operator, 7 is the
	 * country code, 8 appears only in the title and 9 is the program code. With fewer, the
	 * constructor throws and main prints the error.
	 */
	public Vp03p12_0(String args[]) {
	
    super.setTitle(Fun.Convert("Prevodi tekstova za "+args[7].trim()+" - "+args[8].trim()));
		setLocation(110, 100);

		setSize(800, 530);

		f1 = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_drzava = args[7].trim(); 
		w_prg = args[9].trim();

		// If loading the settings fails, the trace is printed and construction carries on. Any key
		// that is not found below is read as "N/A".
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
		dateFormat = IniXml.opcije.get("dateFormat", "N/A");


		// Loading the driver class by name registers it with DriverManager before getConnection
		// runs. If this fails, con stays null and the error is only printed.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();






			con = DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the shared connection when the window closes. Any exception, including one from a
		// null con, is ignored.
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
		vnames.add(Fun.Convert("Redni"));
		vnames.add(Fun.Convert("Opis "));
		vnames.add(Fun.Convert("Prevod "));


		// Cells are never editable. The override belongs to the JTable itself, so it still holds
		// after pomrefresh swaps in _model.
		jt = new JTable(stats, vnames) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// With auto-resize off, the widths set below stay fixed: 130 + 300 + 360 = 790 pixels,
		// which fits the 800-pixel frame, and a horizontal scrollbar appears if the window is
		// narrowed.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 95, 800, 800);

	
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		
		
		jt.getColumnModel().getColumn(0).setPreferredWidth(130);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		jt.getColumnModel().getColumn(2).setPreferredWidth(360);

		
		
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn namecol1 = jt.getColumnModel().getColumn(0);
		namecol1.setCellRenderer(renderer_right);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);

	
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);

		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);

		
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);		
		
	
		
		JButton JB_test = new JButton(Fun.Convert("Test"));
		JB_test.setMnemonic(KeyEvent.VK_S);
		

		

		// Each guarded handler fills indexes 0 to 5 with the context and puts a permission key at
		// index 6 for the check. After the check passes, index 6 is overwritten with the operator.
		JB_dodavanje.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {


				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp03p12_0_1";

				boolean AUT_OK = Autorizacija.Autorizacija(par);
				if (AUT_OK) {

					try {

						par[6] = w_operater;
						par[7] = w_drzava;
						par[8] = w_prg;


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


		// Passes the selected row's column 0 value (redni) at index 9 to Vp03p12_1, together with
		// this frame as f1. With no row selected, getSelectedRow returns -1 and only a status
		// message is shown.
		JB_ispravak.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				int yk = jt.getSelectedRow();
				String par[] = { "", "", "", "", "", "", "", "", "", "", "","","" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp03p12_1";

				boolean AUT_OK = Autorizacija.Autorizacija(par);
				if (AUT_OK) {

					try {
						if (yk > -1) {

							par[6] = w_operater;
							par[7] = w_drzava;
							par[8] = w_prg;
							par[9] = jt.getValueAt(yk, 0).toString();

							Vp03p12_1.main(par,f1);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} else {

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj red za ispravak"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}

				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");

				}

			}
		});

		// Puts the operator and the selected row's redni at indexes 6 and 7 only after
		// authorization passes and a row is selected.
		JB_brisi.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				int yk = jt.getSelectedRow();
				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp03p12_0_3";

				boolean AUT_OK = Autorizacija.Autorizacija(par);
				if (AUT_OK) {

					try {
						if (yk > -1) {

							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();


							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} else {

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj red za brisanje"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}

				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");

				}

			}
		});

		JB_stampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {


				String par[] = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp03p12_0_4";

				boolean AUT_OK = Autorizacija.Autorizacija(par);
				if (AUT_OK) {

					try {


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

		JB_trazi.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {


				String par[] = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp03p12_6";

				boolean AUT_OK = Autorizacija.Autorizacija(par);
				if (AUT_OK) {

					try {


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

		JB_refres.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});

		


		
		JB_help.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// Builds the help path from helpDirectory and w_prghelp. For example, a
				// helpDirectory of "/help" gives "/help/Vp03p12_0.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				

				try {
					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// This handler makes no Autorizacija call. It only needs a selected row, and then copies
		// that row's redni and opis into indexes 7 and 8.
		JB_test.addActionListener(new ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {

				int yk = jt.getSelectedRow();
				String par[] = { "", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp04p03_komentar";

				try {
					if (yk > -1) {

						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();


						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} else {

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj komentar za test"));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});


		// The handlers above refer to poruka, but they run only after a click, and by then this
		// label exists.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		
		// Only the edit, refresh and help buttons are added to the button panel.
		JPanel p = new JPanel();
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		
		
   Container contentPane = getContentPane();
   // Adding jsp again moves it from CENTER to NORTH of the same content pane. The label panel
   // takes CENTER and the buttons take SOUTH.
   contentPane.add(jsp, BorderLayout.NORTH);
   contentPane.add(p1, BorderLayout.CENTER);
   contentPane.add(p, BorderLayout.SOUTH);
   setContentPane(contentPane);
   Fun.center(this);

		
	}
	

	/**
	 * Formats table cells as dates using the configured dateFormat pattern. If no formatter is
	 * present, it falls back to the default date format. Null values show as empty text, and text
	 * is always right-aligned.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;

		public DateRenderer() {
			super();
			formatter = new SimpleDateFormat(dateFormat);
		}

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
	 * Returns one Vector per entry holding redni, the original text and the translation, in that
	 * order to match vnames. Returns null if the query or connection fails.
	 */
	public  Vector getFileStats() {

		try {
			// The country code is tested in the LEFT JOIN condition rather than in WHERE, so every
			// tractxt row of the program is kept even when it has no translation for that country.
			// The parameters bind in order: 1 is the country, 2 the company and 3 the program.
			String sql = "select         t1.poduzece  , "
					+"       t1.redni     , "
					+"       t1.opis      , "
					+"        t2.opis as opis2 "
					+" from  tractxt t1 "
					+" left join tractxt_lang  t2 on "

					+"               t1.poduzece = t2.poduzece "
					+"           and  t1.prg      = t2.prg "
					+"                and  t1.redni    = t2.redni "
					+"              and  t2.sifdrz   = ?"
					+" where t1.poduzece = ? and   t1.prg      = ?"
					+" order by poduzece,redni";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_drzava.trim());
			stmt_read.setString(2, w_poduzece);
			stmt_read.setString(3, w_prg.trim());
			ResultSet rs = stmt_read.executeQuery();
			Fun.MyDebug(sql);

			// at most this many rows are loaded into the table
			wbrojac = 500;

			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			// The row limit is checked before rs.next(), so the cursor never moves past the last
			// row that is kept. For example, with 700 matches only the first 500, ordered by
			// poduzece and redni, are loaded.
			while (i < wbrojac && rs.next()) {

				red = new Vector();
				red.add(Fun.myGetString(rs, "redni"));
				red.add(Fun.myGetString(rs, "opis"));
				red.add(Fun.myGetString(rs, "opis2"));
			

				results.add(red);
				i++;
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
	 * Reloads the rows from the database into _model and shows them in the table.
	 */
	public  void pomrefresh() {
		String par[] = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		Vector pom = getFileStats();
					
		// setDataVector replaces both the rows and the columns, and setModel rebuilds the table's
		// columns. Because of that, the header font, the widths and the right-aligned renderer for
		// column 0 set in the constructor are lost and have to be applied again below.
		_model.setDataVector( pom, vnames);
					
		jt.setModel(_model );
					
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		

		jt.getColumnModel().getColumn(0).setPreferredWidth(130);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		jt.getColumnModel().getColumn(2).setPreferredWidth(360);
		

	

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn namecol1 = jt.getColumnModel().getColumn(0);
		namecol1.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));

		
	}

	
	
/**
 * Builds the window from the command-line arguments and shows it. Any exception during
 * construction is printed instead of being thrown.
 */
public static void main(String args[]) {

		
		try {

			Vp03p12_0 tf = new Vp03p12_0(args);

			tf.setVisible(true);

		} catch (Exception e) {

			e.printStackTrace();

			System.out.println("Error in main");

		}

	}

}
