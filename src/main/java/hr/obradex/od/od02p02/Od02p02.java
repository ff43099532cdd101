/*
 * Shows a table of formula rows for one company, read over JDBC from tsatfo left-joined to tvrsat,
 * and offers buttons for add/edit, delete, print, search, refresh and help. The constructor reads
 * seven launch arguments, loads directory and database settings through IniXml, opens the
 * connection held in con, fills the table through getFileStats and builds the window. Each action
 * button except refresh and help first passes the context values, with the target program's
 * identifier in slot 6, to Autorizacija and then opens that program with the operator in slot 6
 * instead. pomrefresh re-runs the query and rebuilds the table model.
 */
package hr.obradex.od.od02p02;

import hr.obradex.util.Autorizacija;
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
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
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

public class Od02p02 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
	 */
	public String	w_prghelp			= "Od02p02";
	public String	helpDirectory		= "";
	public String	databaseDirectory	= "";
	public String	sNameOfPdf			= "";
	public String	acrobatpath			= "";
	public String	pdfDirectory		= "";
	public String	dbDriver			= "";
	public String	dbUrl				= "";
	public String	dbUser				= "";
	public String	dbPassword			= "";

	public Connection	con;
	public int			wbrojac			= 0;

	JLabel				poruka;
	
	/**
	 * Extra SQL text appended verbatim after the company filter in getFileStats and passed to the
	 * print program; it starts empty, so by default only the company condition applies.
	 */
	public String		sql_where		= "";

	public String		p_poduzece		= "0";
	public String		p_nivo			= "0";
	public String		p_skladiste		= "0";
	public String		p_trgovina		= "0";
	public String		p_godina		= "0";
	public String		p_status		= "0";
	public String		p_operater		= "";

	/**
	 * Holds this frame so the anonymous listeners, where "this" is the listener, can pass the
	 * window to other programs and to Fun.Greska.
	 */
	Od02p02					f1;	

	JTable				jt;
	Vector				vnames;

    /**
     * Used only by pomrefresh; the table first shows the model built by the JTable constructor and
     * switches to this one on the first refresh.
     */
    DefaultTableModel _model = new DefaultTableModel();    


	public Od02p02(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje formula"));

		setSize(800, 530);
		Fun.center(this);

		f1 = this;

		// The launch arguments need at least seven entries (indexes 0 to 6); fewer throws
		// ArrayIndexOutOfBoundsException, which main catches and prints.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// ------------------- dohvat dir. parametara iz IniXml -------------------------
		try {
		    IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each setting falls back to "N/A" when IniXml has no value for its key, including when
		// the load above failed.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// ----------------------------------------------------------------------------
		
		
		try {
			// Load the JDBC driver and connect to the database
			String databaseDriverName = dbDriver;
			// On any failure in driver loading or connecting, the trace is printed and con stays
			// null, so every later query fails inside getFileStats.
			Class.forName(databaseDriverName).newInstance();
	
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Closing errors, including a null connection, are ignored so the window can
					// still close.
					con.close();
				}

				catch (Exception e1) {
				}
			}
		});

		// Only args[0], the company, is used by the query; a failed query returns null here.
		Vector stats = getFileStats(args);
		// definicija naslova

		vnames = new Vector<String>();
		vnames.add(Fun.Convert("\u0160ifra"));
		vnames.add(Fun.Convert("Naziv"));
		vnames.add(Fun.Convert("Formula"));

		jt = new JTable(stats, vnames);
		// With auto-resize off, the preferred widths below stay as set, and the total of 60 + 200
		// + 520 = 780 pixels fits within the 800-pixel frame.
		jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, "Center");

		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(200);
		jt.getColumnModel().getColumn(2).setPreferredWidth(520);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol1 = jt.getColumnModel().getColumn(0);
		// The code column is aligned right, as it holds the Integer values built in getFileStats.
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(1);
		namecol2.setCellRenderer(renderer_left);

		TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer(renderer_left);

		JButton JB_dodavanje = new JButton("Dodavanje/Ispravak");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);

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

		// ########### ACTION PERFORMED LISTENERI ######################################
		
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od02p02_1";
				// The selected row is read before authorization and is -1 when nothing is
				// selected.
				int yk = jt.getSelectedRow();
				if (Autorizacija.Autorizacija(par)) {
					try {

						// Slot 6 held the program identifier only for the authorization check and
						// now carries the operator.
						par[6] = p_operater;
						if (yk > -1) {
							par[7] = jt.getValueAt(yk, 0).toString().trim();
							// Clearing the selection after reading the code means the next click
							// starts with no row chosen.
							jt.clearSelection(); // de-selektira sve selektirane redove u tablici
						} else {
							// With no row selected, "0" is sent as the code, which the called
							// program receives instead of an existing code.
							par[7] = "0";
						}
						Od02p02_1.main(par, f1);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);

				}

			}

		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od02p02_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						// Deletion needs a selected row; otherwise only a message is shown in
						// poruka and nothing is called.
						if (yk > -1) {
							par[6] = p_operater;
							par[7] = jt.getValueAt(yk, 0).toString().trim();

							Od02p02_3.main(par, f1);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj \u0161ifru za brisanje"));

						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}

			}

		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Od02p02_5";

				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// The print program gets the same extra filter that getFileStats appends,
						// so both work on the same rows.
						par[7] = sql_where;

						Od02p02_5 myprg = new Od02p02_5();
						myprg.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);

				}

			}

		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od02p02_4";
				if (Autorizacija.Autorizacija(par)) {
					try {
						// Unlike the other actions, slot 6 still holds the program identifier here
						// and no operator or code is passed.
						Od02p02_4.main(par,f1);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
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
				// For example, a helpDirectory of "/help" gives the path "/help/Od02p02.pdf",
				// which Fun.run receives as its only argument.
				String [] ppp ={ helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {					
					e.printStackTrace();
				}
			}

		});

		// ############ POLJA NA PROZORU ##########################################
		poruka = new JLabel(" ");
		// The listeners above use poruka even though it is created only here; this works because
		// they run on clicks after the constructor has finished.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, "Center");

		JPanel p = new JPanel();

		// JPanel's default FlowLayout ignores the "Center" constraint, so the buttons appear left
		// to right in the order added.
		p.add(JB_dodavanje, "Center");
		p.add(JB_brisi, "Center");
		p.add(JB_stampa, "Center");
		p.add(JB_trazi, "Center");
		p.add(JB_refres, "Center");
		p.add(JB_help, "Center");

		Container contentPane = getContentPane();
		// The scroll pane was added under "Center" earlier; adding it again moves it to "North",
		// leaving "Center" for the message panel.
		contentPane.add(jsp, "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");


	}

	/**
	 * Builds one row Vector per record holding the code as an Integer, the name and the formula,
	 * in ascending code order ("order by 1"). Because of the left join, the name is null when
	 * tvrsat has no entry for that company and code. On any exception it prints the error and
	 * returns null instead of a partial list.
	 */
	public Vector getFileStats(String[] args) {

		Vector results;
		try {

			// The company value from args[0] is trimmed and placed directly into the SQL text,
			// followed by sql_where.
			String sql = ("select "
					+ "           t1.sifvrsat,  t2.nazsat  ,  t1.satfo "
					+ "     from tsatfo t1 left join tvrsat t2 on   t2.poduzece = t1.poduzece and "
					+ "     t2.sifvrsat = t1.sifvrsat "
					+ "        where t1.poduzece = " + args[0].trim() + sql_where + " order by 1");

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			results = new Vector();
			Vector red = null;

			while (rs.next()) {
				red = new Vector();
				red.add(new Integer(rs.getInt("sifvrsat")));
				red.add(rs.getString("nazsat"));
				red.add(rs.getString("satfo"));
				results.add(red);

			}
			// The result set and statement are closed only when reading succeeds.
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}

		return results;
	}

	public void pomrefresh() {
		// Only slot 0, the company, affects the query; the other slots mirror the context the
		// action buttons build.
		String par[] = { "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		
		Vector pom = getFileStats(par);
		// The same vnames headers are reused, so the three columns keep their titles.
		_model.setDataVector(pom, vnames);
		// Setting a model makes JTable recreate its columns, dropping the widths and renderers, so
		// both are applied again below.
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(200);
		jt.getColumnModel().getColumn(2).setPreferredWidth(520);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		TableColumn namecol1 = jt.getColumnModel().getColumn(0);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(1);
		namecol2.setCellRenderer(renderer_left);
		TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer(renderer_left);

		poruka.setForeground(Color.red);
		// Clears any message left by an earlier action.
		poruka.setText(Fun.Convert(""));

	}

	public static void main(String[] args) {
		try {
			// Exceptions thrown while building the frame, such as missing arguments, are caught
			// here and the window is not shown.
			Od02p02 tf = new Od02p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
