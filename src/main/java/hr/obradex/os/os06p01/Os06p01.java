/*
 * Shows a window listing the fixed-asset codes and names that the tosa table holds for one
 * company, and starts the print programs for them. The constructor takes seven start-up values,
 * reads settings through IniXml, opens one JDBC connection and fills the JTable through
 * getFileStats. Button listeners build a parameter array from the stored start-up values and let
 * Autorizacija check it before a print program runs. pomrefresh reloads the same query into a
 * shared table model, and closing the window closes the connection.
 */
package hr.obradex.os.os06p01;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * A Swing frame whose connection and start-up values stay in fields so the button listeners and
 * pomrefresh can use them after the constructor returns.
 */
public class Os06p01 extends MyJFrame {
	public String w_prghelp = "Os06p01";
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

	int wbrojac = 0;
	JLabel poruka;
	String sql_where = "";
	/**
	 * The p_ fields hold args[0] to args[6] and are copied into positions 0 to 6 of every
	 * parameter array sent to Autorizacija and the called programs.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	public int w_konto8 = 0;

	Os06p01 f1;
	JTable jt;
	Vector vnames;
	/**
	 * Left empty until pomrefresh loads it, because the table starts on the model the JTable
	 * constructor creates.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Needs at least seven arguments; with fewer, the reads from args throw before any window is
	 * built.
	 */
	public Os06p01(String args[]) {
		super.setTitle("Listanje kartice OSA");
		setSize(795, 530);
		Fun.center(this);
		f1 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// *********************************************************************
		// Citanje ini file-a i uspostava veze sa bazom.
		// *********************************************************************
		try {
			// A failure here is only printed, so the lookups below fall back to "N/A" and the
			// frame is still built.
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
			// If the driver or connection fails, con stays null and the error is only printed, so
			// getFileStats cannot read rows.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// *********************************************************************

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// Any exception on close is swallowed, including the one a null connection
					// gives, so the window can still close.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// *********************************************************************
		// definiranje glave
		// *********************************************************************
		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("Šifra"));
		vnames.add(Fun.Convert("Naziv osnovnog sredstva"));

		jt = new JTable(stats, vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		// Together the two preferred widths, 100 plus 680, are 780 pixels, which fits inside the
		// 795-pixel frame because auto-resize is off.
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(680);
		
	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	    renderer_right.setHorizontalAlignment( DefaultTableCellRenderer.RIGHT );
	 
	    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	    renderer_left.setHorizontalAlignment( DefaultTableCellRenderer.LEFT );
	    
	    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	    // The numeric code is right-aligned and the name left-aligned; pomrefresh repeats this
	    // because replacing the model rebuilds the columns.
	    namecol0.setCellRenderer(renderer_right);
	    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	    namecol1.setCellRenderer(renderer_left); 
	    

		// *********************************************************************
		// definiranje Tele
		// *********************************************************************
		JButton JB_stampa1 = new JButton("Stampa jedan");
		JB_stampa1.setMnemonic(KeyEvent.VK_J);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("Štampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Traži"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvježi"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomoć"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		// *********************************************************************
		// definicija listenera
		// *********************************************************************
		JB_stampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "","","" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// Position 6 first carries a program code for the authorization check and is then
				// overwritten with the operator before the print program starts.
				par[6] = "Os06p01_5";
				// The selection is read before the check because the print path clears it.
				int yk = jt.getSelectedRow();

				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						if (yk > -1) {
							par[7] = jt.getValueAt(yk, 0).toString().trim();
							// Positions 7 and 8 both get the same selected code, so the called
							// program receives only that one asset.
							par[8] = jt.getValueAt(yk, 0).toString().trim();
							par[9] = "";
							par[10] = "";
							// Clearing the selection first means a later click must select a row
							// again instead of reprinting the old one.
							jt.clearSelection();
							Os06p01_5  myprg = new Os06p01_5();
							myprg.main(par);
							// poruka is created further down the constructor, but listeners run
							// only after the constructor has finished, so it is set by then.
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za štampu !!"));
						}
					} catch (Exception ep) {
	                    ep.printStackTrace();
	                }
				} else {
					Greska();
				}
			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Os02p01_3";

				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = p_operater;
							par[7] = jt.getValueAt(yk, 0).toString().trim();
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
						}
					} catch (Exception ep) {
	                    ep.printStackTrace();
	                }
				} else {
					Greska();
				}
			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Os06p01_4";
				if (Autorizacija.Autorizacija(par)) {
					try {
					    par[6] = p_operater;
					    // sql_where is passed on as given, and the frame reference lets Os06p01_4
					    // work with this window.
					    par[7] = sql_where;
				        jt.clearSelection();
					    Os06p01_4.main(par,f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
	                    ep.printStackTrace();
	                }
				} else {
					Greska();
				}
			}
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Os02p01_4";
				if (Autorizacija.Autorizacija(par)) {
					try {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
	                    ep.printStackTrace();
	                }
				} else {
					Greska();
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
				// Builds a single path of the form helpDirectory/Os06p01.pdf and hands it to
				// Fun.run to open.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// *********************************************************************
		// definiranje south grida
		// *********************************************************************
		poruka = new JLabel(" ");
		// The message label is created empty with a space so the row keeps its height before any
		// text is shown.
		poruka.setHorizontalAlignment(JTextField.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_stampa1, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		// *********************************************************************
		// definiranje Home grida
		// *********************************************************************
		Container contentPane = getContentPane();
		// Adding the scroll pane again moves it from the centre area to the north, so the final
		// layout is table on top, message label in the middle and buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/**
	 * Reads every asset of the company in p_poduzece, ordered by the first selected column, the
	 * code. Returns null on any exception, such as a missing connection, and an empty vector when
	 * the company has no rows.
	 */
	public Vector getFileStats() {

		try {
			String sql = "select sifosa ,"
					+ "        nazosa"
					+ "     from tosa  "
					+ "     where poduzece = ?"
					+ "  order by 1";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			Vector results = new Vector();
			Vector red = null;

			while (rs.next()) {
				red = new Vector();
				// The code is read as an int, so a SQL NULL becomes 0 in the table.
				red.add(new Integer(rs.getInt("sifosa")));
				red.add(rs.getString("nazosa"));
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
	 * Reloads the rows into the shared _model and gives it to the table. The par array is filled
	 * the same way as in the listeners, but nothing in this method reads it.
	 */
	public void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		
		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
		// Setting a model makes the table rebuild its columns from the model, which drops the
		// widths and renderers set before, so they are applied again below.
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(680);
		
	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	    renderer_right.setHorizontalAlignment( DefaultTableCellRenderer.RIGHT );
	 
	    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	    renderer_left.setHorizontalAlignment( DefaultTableCellRenderer.LEFT );
	    
	    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	    namecol0.setCellRenderer(renderer_right);
	    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	    namecol1.setCellRenderer(renderer_left); 
		
	}

	/**
	 * Shows the standard "not authorized" dialog over this frame for every button whose
	 * Autorizacija check fails.
	 */
	private void Greska() {
		Fun.ErrDialog(f1, Fun.Convert("Niste autorizirani da\npristupite programu."));
	}

	/**
	 * Any start-up exception is printed and no window is left open.
	 */
	public static void main(String args[]) {
		try {
	    	   // Window decoration only applies to frames created after this call, so it comes
	    	   // before the constructor.
	    	   JFrame.setDefaultLookAndFeelDecorated(true);

			Os06p01 tf = new Os06p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
