/*
 * Builds a Swing window that lists the tobracpp rows of one company and offers buttons to add,
 * edit, delete, print and reload them. The constructor takes seven context values from its
 * arguments, reads connection settings through IniXml, opens a JDBC connection held in con, and
 * fills the table through getFileStats. The add, edit, delete and print buttons first ask
 * Autorizacija whether the context may run a named child program, and only then call that program
 * with the context array. pomrefresh rereads the rows into the same table, and the connection is
 * closed when the window closes.
 */
package hr.obradex.mpvp.vp08p01;

import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp08p01 extends MyJFrame {

	/**
	 * Base name of the help document, so the help button opens helpDirectory/Vp08p01.pdf.
	 */
	public String w_prghelp = "Vp08p01";

	/**
	 * Filled from IniXml options in the constructor, with "N/A" passed as the default for each
	 * key.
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
	 * Opened once in the constructor and shared by both queries; it stays null if the driver or
	 * connection fails, and getFileStats then returns null.
	 */
	public Connection con;

	/**
	 * Row count from the latest count query in getFileStats; it caps how many rows are read.
	 */
	int wbrojac = 0;
	/**
	 * Status line under the table; created late in the constructor, after the listeners are
	 * registered but before any of them can run.
	 */
	protected JLabel poruka;

	public String sql_where = "";

	/**
	 * Context values from args[0] to args[6]; positions 0 to 5 go unchanged to Autorizacija and
	 * the child programs.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * Self reference so the anonymous listeners can pass this frame to the child programs.
	 */
	Vp08p01 f1;
	JTable jt;
	/**
	 * Column headings, kept so pomrefresh can rebuild the model with the same three columns.
	 */
	Vector vnames;

	/**
	 * Used only by pomrefresh; the first load uses the model JTable builds from the vectors.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException at the first
	 * reads below, before any window content is built.
	 */
	public Vp08p01(String[] args) {

		super.setTitle(Fun.Convert("Odr`avanje vrsta obračuna poreza za VP"));

		f1 = this;

		setSize(800, 530);
		Fun.center(this);

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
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

			try {
				String databaseDriverName = dbDriver;
				// Loading the driver class by name registers it with DriverManager before
				// getConnection; any failure is only printed, leaving con null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The empty catch lets the window close even when con is null.
			f1.addWindowListener(new WindowAdapter() {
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

		// The company code is trimmed before getFileStats binds it, so padded arguments still
		// match rows.
		w_poduzece = args[0].trim();

		// A second listener closes the same connection; the empty catch absorbs any failure,
		// including a null con.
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

		vnames.add(Fun.Convert("[ifra obračuna"));
		vnames.add(Fun.Convert("Opis "));
		vnames.add(Fun.Convert("Pdv "));

		// Each row holds sifobrac, nazobrac and dalipdv in that order, matching the three
		// headings.
		jt = new JTable(stats, vnames);
		// With auto resize off the preferred widths below stay as set, 105 + 600 + 80 = 785
		// pixels, and a horizontal scroll bar appears if the view is narrower.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		// This placement is temporary: jsp is added to textControlsPane later, and that panel
		// replaces the content pane at the end of the constructor.
		getContentPane().add(jsp, BorderLayout.CENTER);

		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(105);
		jt.getColumnModel().getColumn(1).setPreferredWidth(600);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);

		// Right-aligns the first column, which holds the code.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		JButton JB_dodavanje = new dodaj_button();
		JB_dodavanje.setToolTipText("Dodavanje novog tipa obračuna PDV-a");
		JB_dodavanje.setBorderPainted(false);
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);

		JButton JB_ispravak = new ispravak_button();
		JB_ispravak.setToolTipText("Ispravak tipa obračuna PDV-a");
		JB_ispravak.setBorderPainted(false);
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		JButton JB_brisi = new brisi1_button();
		JB_brisi.setBorderPainted(false);
		JB_brisi.setToolTipText("Briši stavku");

		JButton JB_stampa = new stampa_button();
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JB_stampa.setBorderPainted(false);
		JB_stampa.setToolTipText("Štampa ");

		JButton JB_refres = new ispravak1_button();
		JB_refres.setBorderPainted(false);
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JB_refres.setToolTipText("Osvježi");

		JButton JB_help = new help_button();
		JB_help.setBorderPainted(false);
		JB_help.setMnemonic(KeyEvent.VK_H);

		// AKCIJSKI EVENTI ZA DUGMAD.....

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// par[6] first names the child program so Autorizacija checks the matching
				// permission, then is overwritten with the operator before the call.
				String[] par = { "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp08p01_1";

				boolean lor = Autorizacija.Autorizacija(par);

				if (lor) {
					try {
						par[6] = w_operater;

						Vp08p01_1.main(par, f1);

						// Clears any earlier warning once the child program returns.
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Fun.ErrDialog(null, "Niste autorizirani!"); // autorizac.

			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// -1 when no row is selected; this is checked only after authorization succeeds.
				int yk = jt.getSelectedRow();

				// Eight slots, so par[7] can carry the selected row's code to the edit program.
				String[] par = { "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp08p01_2";

				boolean lor = Autorizacija.Autorizacija(par);

				if (lor) {
					try {

						if (yk > -1) {
							par[6] = w_operater;

							par[7] = jt.getValueAt(yk, 0).toString();

							Vp08p01_2.main(par, f1);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj vrstu obračuna PDV-a za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Fun.ErrDialog(null, "Niste autorizirani!"); // autorizac.

			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				int yk = jt.getSelectedRow();

				// Ten slots, of which 0 to 7 are filled here; the rest stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp08p01_3";

				boolean lor = Autorizacija.Autorizacija(par);

				if (lor) {
					try {

						if (yk > -1) {
							par[6] = w_operater;

							// Code from column 0 of the selected row, passed to the delete
							// program.
							par[7] = jt.getValueAt(yk, 0).toString();

							Vp08p01_3.main(par, f1);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj vrstu obračuna PDV-a za brisanje"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Fun.ErrDialog(null, "Niste autorizirani!"); // autorizac.

			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// Unlike the other buttons, par[6] is not replaced with w_operater, so Vp08p01_5
				// receives its own program name in that slot.
				String[] par = { "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp08p01_5";

				boolean lor = Autorizacija.Autorizacija(par);

				if (lor) {
					try {

						Vp08p01_5 myprg = new Vp08p01_5();
						myprg.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Fun.ErrDialog(null, "Niste autorizirani!"); // autorizac.

			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// Rereads the rows of the current company and clears the status line.
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// One-element argument array holding the help path; a helpDirectory of "/help"
				// gives "/help/Vp08p01.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// STATUSNA LINIJA....
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		// GridLayout with no arguments makes the single label fill the panel.
		por.setLayout(new GridLayout());

		por.add(poruka);

		por.setPreferredSize(new Dimension(590, 20));

		JPanel textControlsPane = new JPanel();
		int w_x_koord = 30;
		int w_x_koord1 = 150;

		// Constraints are keyed by the names used in the add calls below: the table fills the form
		// down to 10 pixels above the status line, which sits 10 pixels above the buttons, and the
		// six buttons sit 8 pixels above the bottom edge in one row starting 100 pixels from the
		// left with 20 pixels between them.
		String str_mfm[] = new String[] { "jsp.top=form.top+1", "jsp.left=form.left+1", "jsp.right=form.right-1",
				"jsp.bottom=por.top-10", "por.bottom=JB_dodavanje.top-10", "por.hcenter=form.hcenter",
				"JB_dodavanje.bottom=form.bottom-8", "JB_dodavanje.left=form.left+100",
				"JB_ispravak.bottom=form.bottom-8", "JB_ispravak.left=JB_dodavanje.right+20",
				"JB_brisi.bottom=form.bottom-8", "JB_brisi.left=JB_ispravak.right+20", "JB_stampa.bottom=form.bottom-8",
				"JB_stampa.left=JB_brisi.right+20", "JB_refres.bottom=form.bottom-8",
				"JB_refres.left=JB_stampa.right+20", "JB_help.bottom=form.bottom-8",
				"JB_help.left=JB_refres.right+20" };

		XmFormLayout mfm = new XmFormLayout(str_mfm);

		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(800, 570));

		// Names must match those in str_mfm for the layout to place each component; the button
		// order on screen comes from the constraints, not from the add order.
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("por", por);

		textControlsPane.add("JB_dodavanje", JB_dodavanje);
		textControlsPane.add("JB_brisi", JB_brisi);
		textControlsPane.add("JB_ispravak", JB_ispravak);
		textControlsPane.add("JB_stampa", JB_stampa);
		textControlsPane.add("JB_refres", JB_refres);
		textControlsPane.add("JB_help", JB_help);

		// Replaces the content pane, dropping the BorderLayout placement made earlier.
		setContentPane(textControlsPane);

	}

	/**
	 * Reads every tobracpp row of the current company, ordered by the table's first two columns,
	 * and returns a Vector of three-string row Vectors; any exception is printed and null is
	 * returned.
	 */
	public Vector getFileStats() {
		try {
			String sql, sql_count;

			sql = "select * from tobracpp where " + " poduzece = ?" + " order by 1,2";

			sql_count = "select count(*) from tobracpp where " + " poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);

			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);

			// The count runs separately and is stored in wbrojac before the rows are read.
			ResultSet rs1 = stmt_count.executeQuery();

			int i;
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;

			i = 0;
			System.out.println(wbrojac);

			// Stops at whichever ends first: if the count gave 3 but the read query yields 4 rows,
			// only 3 are kept.
			while ((i < wbrojac) && rs.next()) {
				i = i + 1;
				red = new Vector();

				red.add(rs.getString("sifobrac"));
				red.add(rs.getString("nazobrac"));
				red.add(rs.getString("dalipdv"));

				results.add(red);
			}

			rs.close();
			stmt_read.close();

			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return null; // ako ne uspije udje ovdje...
	}

	/**
	 * Rebuilds the table from a fresh getFileStats call, then restores the column setup.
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

		// Replacing the data vector makes JTable rebuild its columns from the model, so the widths
		// and the right-aligned renderer must be applied again below.
		_model.setDataVector(pom, vnames);

		jt.setModel(_model);

		jt.getColumnModel().getColumn(0).setPreferredWidth(105);
		jt.getColumnModel().getColumn(1).setPreferredWidth(600);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));

	}

	/**
	 * Entry point: builds the frame from the seven arguments and shows it; construction errors are
	 * printed, not rethrown.
	 */
	public static void main(String[] args) {

		try {
			Vp08p01 tf = new Vp08p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");

		}

	}// end main

} // end Class
