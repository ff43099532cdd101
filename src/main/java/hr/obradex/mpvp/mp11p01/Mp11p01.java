/*
 * Shows the rows of the tmjesto table (first two columns) in a Swing table and opens separate
 * sub-programs to add, edit, delete, print or search them. main copies the seven launch arguments
 * into static fields, reads paths and connection settings through IniXml, and opens one shared
 * JDBC connection. Only then does it build the window, because the constructor immediately loads
 * rows through getFileStats, which uses that connection and the static sql_where filter. Each
 * button first checks access through Autorizacija using a per-action code. The table, its model,
 * column names and the message label are static so that the static pomrefresh can reload the grid
 * without holding an instance.
 */
package hr.obradex.mpvp.mp11p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp11p01 extends MyJFrame{
	
	/**
	 * Base name of this screen: the action buttons append a suffix to it for the access check, and
	 * the help button adds ".pdf" to it.
	 */
	public static String w_prghelp = "Mp11p01";
	
	/**
	 * The directory and database settings are filled in by main from IniXml; any key that is
	 * missing there becomes "N/A".
	 */
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Single connection opened in main and shared by every query; both window-closing listeners
	 * close it.
	 */
	public static Connection con;

	/**
	 * Row count from the last getFileStats call, taken from an unfiltered count query; it caps how
	 * many rows are read.
	 */
	public static int wbrojac=0;
	/**
	 * Status line under the table: it shows red prompts and is blanked after each successful
	 * action.
	 */
	protected static JLabel poruka;

	/**
	 * Text inserted between the table name and "order by" in the select; when it is empty, all
	 * rows are loaded.
	 */
	public static String sql_where = "";

	//parametri
	public static String w_poduzece = "0";
	/**
	 * The launch parameters in args order: main fills them from args[0] to args[6], and each
	 * action copies them into par[0] to par[6].
	 */
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	
	Mp11p01 mainWindow;
	
	JFrame frame;
	
	/**
	 * The table, its model and its column names are static so pomrefresh can rebuild the grid
	 * without an instance.
	 */
	static JTable jt;	
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();
	
	/**
	 * Expects main to have opened con already, because getFileStats runs here; if it returns null,
	 * the table has no data to show.
	 */
	public Mp11p01(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje mjesta"));
		setSize(800, 530);
		Fun.center(this);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		
		Vector stats = getFileStats();
		
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv mjesta "));
		
		jt = new JTable(stats, vnames);

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont;
		pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// Widths 80 + 705 nearly fill the 800-pixel frame; auto-resize is off, so these widths
		// hold.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(705);

		// Right-aligns the code column only; the name column keeps the default left alignment.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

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

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Seven slots: parameters 0–5, then slot 6 holds the access code ("Mp11p01" + "_1"
				// = "Mp11p01_1") for the check and is overwritten with the operator before the
				// sub-program starts.
				String par[] = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_prghelp+"_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						Mp11p01_1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(frame);
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// getSelectedRow returns -1 when no row is selected, which leads to the prompt
				// instead of opening the editor.
				int yk = jt.getSelectedRow();
				String par[] = { "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_prghelp+"_2";
				if (Autorizacija.Autorizacija(par)) 
				{
					try {
						if (yk > -1) 
						{
							par[6] = w_operater;
							// Slot 7 passes the code from column 0 of the selected row to the edit
							// program as the record key.
							par[7] = jt.getValueAt(yk,0).toString();
							Mp11p01_2.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj mjesto za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(frame);
				}
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				// The array has ten slots but only 0–7 are filled; the rest stay empty strings.
				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_prghelp+"_3";
				if (Autorizacija.Autorizacija(par)) 
				{
					try {
						if (yk > -1) 
						{
							par[6] =  w_operater;
							par[7] = jt.getValueAt(yk,0).toString();
							Mp11p01_3.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj mjesto za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(frame);
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_prghelp+"_5";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						// The print program gets "0" in slot 7 instead of a selected code.
						par[7] = "0";
						Mp11p01_5.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(frame);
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
				par[6] = w_prghelp+"_6";
				if (Autorizacija.Autorizacija(par)) 
				{
					try {
						// The search window gets the parameter array with slot 6 still holding the
						// access code, plus a reference to this frame.
						Mp11p01_6.main(par,mainWindow);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(frame);
				}
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// par is built but not read in this handler; the refresh itself only needs
				// getFileStats and the static table.
				String par[] = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;
				
				Vector pom = getFileStats();
				_model.setDataVector(pom, vnames);
				// Swapping in the model rebuilds the table's columns, so the widths and the
				// right-aligned renderer must be applied again afterwards.
				jt.setModel(_model);
				

				jt.getColumnModel().getColumn(0).setPreferredWidth(80);
				jt.getColumnModel().getColumn(1).setPreferredWidth(705);
				
				DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
				renderer_right.setHorizontalAlignment(JLabel.RIGHT);
				TableColumn namecol = jt.getColumnModel().getColumn(0);
				namecol.setCellRenderer(renderer_right);			
				
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file path is helpDirectory + "/" + "Mp11p01.pdf"; if the key was
				// missing, the path starts with "N/A/".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		poruka = new JLabel(" "); // prazno, predefinirano ...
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
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH, which frees CENTER for the message panel
		// p1.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	} // end of constructor

	/**
	 * Formats date cells as day.month.year and right-aligns them; a null value shows as an empty
	 * cell.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(JLabel.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(JLabel.RIGHT);
		}
	}

	/**
	 * Reads the filtered, ordered rows into a Vector of two-string rows (code, name), as JTable
	 * and setDataVector expect. It returns null on any exception after printing it.
	 */
	public static Vector getFileStats() {
		try {
			// "order by 1" sorts by the first column, which is also the value the edit and delete
			// actions pass as the key.
			String sql = "select * from tmjesto "+sql_where+" order by 1";
			String sql_count = "select count(*) from tmjesto ";
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			Statement stmt_count = con.createStatement();
			// The count query does not use sql_where, so wbrojac is the table's total row count.
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			rs1.next();
			wbrojac = rs1.getInt(1);

			rs1.close();
			stmt_count.close();
		
			Vector results = new Vector();
			Vector red = null;
			int i=0;
			// Stops at whichever comes first, wbrojac rows or the end of the result set; with 50
			// rows in the table and 3 matching the filter, 3 rows are read.
			for (i=0; i<wbrojac && rs.next();i++) 
			{
				red = new Vector();
				red.add(rs.getString(1));
				red.add(rs.getString(2));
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
	 * Static reload doing the same steps as the refresh button: re-query, reset the shared model,
	 * reapply column widths and renderer, and clear the message.
	 */
	public static void pomrefresh() {
		String par[] = { "", "", "", "", "", "", "" };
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
		jt.getColumnModel().getColumn(1).setPreferredWidth(705);
		
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);			
		
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}
	
	// --------------------------------------------------------------------------
	public static void main(String[] args) {
		
		
		// Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before the
		// try block.
		w_poduzece = args[0];	
		w_nivo = args[1];	
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
				
		
		try {
            setDefaultLookAndFeelDecorated(true);
            
			try {
				// A failure to load the config is only printed; the lookups below then fall back
				// to their "N/A" defaults.
				IniXml.IniXml();
			} catch(Exception ep) {
				ep.printStackTrace();
			}
						
			helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
			
			dbDriver = IniXml.opcije.get("dbDriver","N/A");
			dbUrl = IniXml.opcije.get("dbUrl","N/A");
			dbUser = IniXml.opcije.get("dbUser","N/A");
			dbPassword = IniXml.opcije.get("dbPassword","N/A");
		
			
			try {
				String databaseDriverName = dbDriver; 
				// Loads the driver class named in the config; on any failure con stays null and
				// the queries fail later.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
				
			// A second close listener is registered here in addition to the constructor's, so a
			// close request runs con.close more than once.
			Mp11p01 tf = new Mp11p01(args);
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});
			
			tf.setVisible(true);			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
