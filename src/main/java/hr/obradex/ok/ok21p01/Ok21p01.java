/*
 * Lists every row of the tpica table by code and name in a Swing table, and opens separate windows
 * that add, edit, delete or print rows. main copies seven positional arguments into the static p_*
 * fields and loads options through IniXml. It then opens one JDBC connection, kept in the static
 * con, and builds the frame. getFileStats reads the rows, and pomrefresh rereads them into the
 * same static table so a child window such as Ok21p01_1 can reload the list after a change. The
 * add, edit, delete and print handlers each pass the parameters plus the child window's name to
 * Autorizacija, then call that window's main with the operator in place of the name.
 */
package hr.obradex.ok.ok21p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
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
import java.text.DecimalFormat;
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

public class Ok21p01 extends MyJFrame {
// Ok21p01 - Održavanje vrsta pića

    // definirati HELP file name
    public static String w_prghelp = "Ok21p01";

// variables for help, pdf, database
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
	 * Shared by getFileStats and pomrefresh; opened in main before the frame is built and closed
	 * when the frame closes. If the driver or connection fails in main it keeps its previous
	 * value, null on a first start.
	 */
	public static Connection con;
	/**
	 * Row count from the last count query in getFileStats; it caps how many rows of the select are
	 * copied.
	 */
	public static int wbrojac = 0;

// druge globalne varijable i konstante
	protected static JLabel poruka;

	public static String sql_where="";

	// Parametri
	public static String p_poduzece="0";
	public static String p_nivo="0";
	public static String p_skladiste="0";
	public static String p_trgovina="0";
	public static String p_godina="0";
	public static String p_status="0";
	public static String p_operater="";


	JFrame f1;
	/**
	 * Static so the static pomrefresh, called from other classes, can reach the table without an
	 * instance.
	 */
	static JTable jt;
	static Vector vnames;
	/**
	 * Only attached to jt by the first pomrefresh; until then jt uses the model JTable builds from
	 * the constructor's row vectors.
	 */
	static DefaultTableModel _model = new DefaultTableModel();
 	public static DecimalFormat kune;

	public Ok21p01() {

		super();
		super.setTitle(Fun.Convert("Odr`avanje vrsta pi\u0107a"));
		setSize(800, 530);
		Fun.center(this);

		// WINDOW
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
            }
        });

		// Queries con, so the connection must already be open; main opens it before constructing
		// the frame.
		Vector stats = getFileStats();

		// Table header names
		vnames = new Vector();

		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv "));

 		// Each row vector from getFileStats has two elements, matching the two header names.
 		jt = new JTable(stats, vnames);
 		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
 		JScrollPane jsp = new JScrollPane(jt);
 		getContentPane().add(jsp, BorderLayout.CENTER);
         getContentPane().setBounds(75,90, 800, 800);

 		Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);

        // Widths 80 + 707 = 787 fit inside the 800-pixel frame width with automatic resizing off.
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(707);
 		
 		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        DefaultTableCellRenderer renderer_centar = new DefaultTableCellRenderer();
        renderer_centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

        // Right-aligns the code column; pomrefresh has to repeat this because setModel recreates
        // the column model and drops renderers and widths.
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
		JButton JB_help;

		JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_stampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				// Ten slots: 0 to 5 carry the context parameters; 6 first names the target window
				// for the authorization check, then is overwritten with the operator. The edit and
				// delete handlers also put the selected code in slot 7.
				String[] par = {"", "", "", "", "", "", "", "", "", ""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Ok21p01_5";
				
				// Provjera autorizacije
				if (Autorizacija.Autorizacija(par)) {

					try {

						par[6] = p_operater;
						Ok21p01_5.main(par);
						poruka.setForeground(Color.red);
						// Resets the status label after the child window has been started.
						poruka.setText(Fun.Convert(""));
					}

					catch (Exception ep) {
						ep.printStackTrace();
					}
					

				} else {
					
					// Authorization refused: the error is reported through Fun.Greska and no
					// window opens.
					Fun.Greska(f1);
					
				}
				
			}

		});

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = {"", "", "", "", "", "", "", "", "", ""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Ok21p01_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						Ok21p01_1.main(par);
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

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// getSelectedRow is -1 when nothing is selected; that case shows a message instead
				// of opening the edit window.
				int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "", "", ""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Ok21p01_2";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = p_operater;
							// Column 0 holds sifpic as read by getString; the child window gets it
							// in par[7] to identify the record.
							par[7] = jt.getValueAt(yk,0).toString();
							Ok21p01_2.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj pi}e za ispravak"));
						}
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
				// Same flow as editing: authorize first, then require a selected row and pass its
				// code in par[7] to the delete window.
				int yk = jt.getSelectedRow();
				String[] par = {"", "", "", "", "", "", "", "", "", ""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Ok21p01_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = p_operater;
							par[7] = jt.getValueAt(yk,0).toString();
							Ok21p01_3.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj pi}e za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		JB_help.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				String[] ppp = new String[1];

				// helpDirectory keeps "N/A" when the option is missing, giving a path such as
				// "N/A/Ok21p01.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		// Poruke o pogreškama
		poruka = new JLabel(" ");
		// poruka is static so pomrefresh and the handlers share one status label.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel(); // use FlowLayout
		p1.add(poruka, BorderLayout.CENTER);

		// BOTTOM
		JPanel p = new JPanel(); // use FlowLayout
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		// FINALNI PRIKAZ

		Container contentPane = this.getContentPane();
		// jsp was already added at CENTER; adding it again to the same container moves it. The
		// final layout is table north, message center, buttons south.
		contentPane.add(jsp, "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");

		// WINDOW
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

	} // frame

	/**
	 * Formats values as dd.MM.yyyy, right-aligned, and shows an empty cell for null; if formatter
	 * were null it falls back to the default-locale date format.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {

		  DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		  public DateRenderer() { super(); }

		  public void setValue(Object value) {

		   if (formatter==null) {

		    formatter = DateFormat.getDateInstance();
		    setHorizontalAlignment(SwingConstants.RIGHT);

		   }

		   setText((value==null) ? "" : formatter.format(value));        
		   setHorizontalAlignment(SwingConstants.RIGHT);
		   
		  }

		 }
	
	/**
	 * Runs the count query first, then copies at most that many rows from the select ordered by
	 * code. Each row becomes a two-element Vector (sifpic, nazpic); alkohol is selected but not
	 * copied. On any exception it prints the error and returns null.
	 */
	public static Vector getFileStats() {

		try {

			// Read data from a query
			String sql = "select     t1.sifpic       ,    t1.nazpic       ,    t1.alkohol         from tpica t1  order by 1";
			
			String sql_count = "select count(*)   from tpica t1 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			// Broj slogova
			Statement stmt_count = con.createStatement();
				ResultSet rs1 = stmt_count.executeQuery(sql_count);
			rs1.next();
			
				wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;

			// loop through the ResultSet
			int i = 0;
			// Stops at whichever comes first: wbrojac rows or the end of the result set. For
			// example, a count of 5 with 4 rows returned yields 4 rows.
			for (i = 0; i < wbrojac && rs.next(); i++) {
					red = new Vector();

					red.add(rs.getString("sifpic"));
					red.add(rs.getString("nazpic"));

					
					// Prikupi sve u red
					results.add(red);

			}

			// Close everything
			rs.close();
			stmt_read.close();

			return results;

		} // end try

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
		
		

	}

	/**
	 * Rereads the rows into the shared _model and attaches it to jt, then reapplies widths and the
	 * renderer. Called by child windows after a change; it assumes this frame has been constructed
	 * so that jt, vnames and poruka exist.
	 */
	public static void pomrefresh() {

		String[] par = {"", "", "", "", "", "", ""};
		par[0]=p_poduzece;
		par[1]=p_nivo;
		par[2]=p_skladiste;
		par[3]=p_trgovina;
		par[4]=p_godina;
		par[5]=p_status;
		par[6]=p_operater;

		Vector pom = getFileStats();
		// setDataVector replaces both the rows and the column names, so vnames must still hold the
		// two headers.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(707);

 		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        DefaultTableCellRenderer renderer_centar = new DefaultTableCellRenderer();
        renderer_centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
		
	} // end pomrefresh
	
	/**
	 * args must hold at least seven elements, in the order poduzece, nivo, skladiste, trgovina,
	 * godina, status, operater. With fewer, ArrayIndexOutOfBoundsException is thrown here, outside
	 * the try, before any window appears.
	 */
	public static void main(String[] args) {

		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			try {
				hr.obradex.util.IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			// Each option falls back to "N/A" when IniXml supplies no value for it.
			helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory",
					"N/A");
			databaseDirectory = hr.obradex.util.IniXml.opcije.get(
					"databaseDirectory", "N/A");
			pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory",
					"N/A");
			acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath",
					"N/A");

			dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
			dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
			dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword",
					"N/A");

			try {
				String databaseDriverName = dbDriver;
				// Loads the driver class by name so DriverManager can find it for the URL.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			Ok21p01 tf = new Ok21p01();
			// Closing the frame closes the shared connection; an error while closing is only
			// printed.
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

	} // end main

} // end class
