/*
 * Shows a searchable, pageable list of donor records in a Swing frame and opens the entry, edit,
 * search and print forms from it. The constructor reads connection and path settings through
 * IniXml, opens one JDBC connection held in con, builds the filter fields, table and buttons, and
 * loads the first rows. Each reload goes through pomrefresh. That first calls sloziWhere to
 * rebuild sql_where from the form and the uv_/b_ search state, then getFileStats to run the query
 * built from sql_where, sql_sort, sql_limit and sql_offset. Cell renderers color each row from its
 * status and company columns.
 */
package hr.obradex.ddk.dk01p01;

import hr.obradex.ddk.dk03p01.Dk03p01;
import hr.obradex.ddk.dk03p01.Dk03p01_1;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PopdownButton;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Dk01p01 extends MyJFrame implements ActionListener {
	/**
	 * Program id, also used as the base name of the help PDF opened by the Pomoć button and as the
	 * program key passed to Fun.GetCheck for the default status.
	 */
	public String w_prghelp = "Dk01p01";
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
	 * Date pattern read from the settings, defaulting to dd/MM/yyyy; sloziWhere uses it to parse
	 * the Datum davanja filter field.
	 */
	public String dateFormat = "";
	/**
	 * Single connection shared by every query; both the window-closing handler and the exit button
	 * close it.
	 */
	public Connection con;

	/**
	 * Row cap for getFileStats, which sets it to 9999 before reading.
	 */
	public int wbrojac = 0;

	protected JLabel poruka;

	/**
	 * Extra " and ..." conditions appended after "where t5.poduzece > 0"; sloziWhere rebuilds this
	 * before each query.
	 */
	public String sql_where = "";
	public String sql_having = "";
	/**
	 * The default order is the same as the "Po prezimenu davaoca" sort menu choice.
	 */
	public String sql_sort = " t5.prezime, t5.imeime, t5.sifra_dav ";
	/**
	 * Appended between the order clause and sql_offset; a single space adds nothing to the query.
	 */
	public String sql_limit = " ";
	public String sql_offset = "";
	/**
	 * Row offset for the Nazad button, grown in steps of 200; sql_offset holds the matching "
	 * offset n" text or is empty.
	 */
	public int w_offset = 0;
	/**
	 * True only while a Nazad refresh runs, so that sloziWhere keeps w_offset instead of resetting
	 * it to the first row.
	 */
	private boolean b_zadrzioffset = false;

	/**
	 * Search values; sloziWhere uses each one only when its matching b_ flag below is true.
	 */
	public int uv_obrada = 0;
	public int uv_od_dav = 0;
	public int uv_do_dav = 0;
	public String uv_kg = "";
	public String uv_rhf = "";
	public String uv_spol = "";
	public String uv_status = "";
	public int uv_sifmje = 0;
	public int uv_sifopc = 0;
	public String uv_napomena = "";

	/**
	 * Flags that switch each uv_ condition on in sloziWhere; b_oddodav adds both the lower and the
	 * upper donor code bound.
	 */
	public boolean b_oddodav = false;
	public boolean b_kg = false;
	public boolean b_rhf = false;
	public boolean b_spol = false;
	public boolean b_status = false;
	public boolean b_sifmje = false;
	public boolean b_sifopc = false;
	public boolean b_napomena = false;

	/**
	 * Session context taken from args[0] to args[6] in the constructor and copied into the par
	 * arrays sent to Autorizacija and to the child forms.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	Dk01p01 f1;
	final JTable jt;
	final JScrollPane jsp;
	final JViewport jvp;

	JLabel lu_sifra_dav, lu_prezime, lu_ime, lu_jmbg, lu_kg, lu_rh,
			lu_datum_dav, lu_drugiddk;

	public JFormattedTextField wu_sifra_dav, wu_prezime, wu_ime, wu_jmbg,
			wu_kg, wu_rh, wu_datum_dav;
	public JCheckBox b_drugiddk;

	Vector vnames;
	/**
	 * Model reused by pomrefresh; the first table is built straight from a Vector, and the first
	 * refresh swaps this model in.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	JButton JB_osvjezi = new JButton(Fun.Convert("Osvje`i"));
	JButton JB_ispravak = new JButton("Ispravak");

	/**
	 * Expects at least seven arguments, in the order of the w_ fields; fewer make the args
	 * indexing throw, which main catches and reports.
	 */
	public Dk01p01(String[] args) {
		super.setTitle(Fun.Convert("Karton davaoca"));
		setSize(1024, 750);
		f1 = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Closing the window closes the shared connection; any failure, including a null
		// connection, is ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {

				}
			}

		});

		try {

			// Loads settings into IniXml.opcije; on failure the stack trace is printed and the
			// lookups below fall back to their defaults.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			final String databaseDriverName = dbDriver;
			// Loads the JDBC driver class by name before opening the connection; if either step
			// fails, con stays null and the error is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		final DecimalFormat broj = new DecimalFormat("###0");
		final DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		MaskFormatter f_a13 = null;
		MaskFormatter f_a64 = null;
		MaskFormatter f_a2 = null;
		MaskFormatter f_a1 = null;
		MaskFormatter f_datum = null;
		try {
			// The '*' mask character accepts any character, so these masks only fix field lengths:
			// 13 for JMBG, 64 for names, 2 for blood group, 1 for RH, and a date shaped as two,
			// two and four characters around slashes.
			f_a13 = new MaskFormatter("*************");
			f_a64 = new MaskFormatter(
					"****************************************************************");
			f_a2 = new MaskFormatter("**");
			f_a1 = new MaskFormatter("*");
			f_datum = new MaskFormatter("**/**/****");
		} catch (final Exception em) {
			em.printStackTrace();
		}
		wu_sifra_dav = new JFormattedTextField(f_sifra6);
		wu_prezime = new JFormattedTextField(f_a64);
		wu_ime = new JFormattedTextField(f_a64);
		wu_jmbg = new JFormattedTextField(f_a13);
		wu_kg = new JFormattedTextField(f_a2);
		wu_rh = new JFormattedTextField(f_a1);
		wu_datum_dav = new JFormattedTextField(f_datum);
		b_drugiddk = new JCheckBox();
		b_drugiddk.setSelected(false);

		// These starting values give empty filters, because a code of 0 and blank text add no
		// condition in sloziWhere.
		wu_sifra_dav.setValue(new Integer(0));
		wu_prezime.setValue(new String(""));
		wu_ime.setValue(new String(""));
		wu_jmbg.setValue(new String(""));
		wu_kg.setValue(new String(""));
		wu_rh.setValue(new String(""));
		wu_datum_dav.setValue(new String(""));

		// A non-empty default status from Fun.GetCheck for this program's "DEFSTAT" key turns the
		// status filter on at start, so the very first load is already filtered by it.
		uv_status = Fun.GetCheck(con,w_poduzece, w_prghelp, "DEFSTAT").trim();
		if (uv_status.compareTo("") != 0) {
			b_status = true;
		}

		// Must run before getFileStats so that the first query already uses the default status and
		// company filters.
		sloziWhere();

		// Each row Vector holds twelve values in the order of the column names below; column 10 is
		// the status and column 11 the company code, which the renderers read.
		final Vector stats = getFileStats();
		vnames = new Vector();
		// Fun.Convert is applied to each title; a "\n" in a title is a line break drawn by
		// MultiLineHeaderRenderer.
		vnames.add(Fun.Convert("Šifra"));
		vnames.add(Fun.Convert("Prezime"));
		vnames.add(Fun.Convert("Ime"));
		vnames.add(Fun.Convert("Mjesto"));
		vnames.add(Fun.Convert("Broj\ndavanja"));
		vnames.add(Fun.Convert("Datum\ndavanja"));
		vnames.add(Fun.Convert("Broj\npriznanja"));
		vnames.add(Fun.Convert("Godina\nrođenja"));
		vnames.add(Fun.Convert("Krvna\ngrupa"));
		vnames.add(Fun.Convert("RH\nfaktor"));
		vnames.add(Fun.Convert("Status"));
		vnames.add(Fun.Convert("DDK"));

		// Cells are read-only; changes go through the entry and edit forms.
		jt = new JTable(stats, vnames) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// A double click on a row clears the message and runs the Ispravak button for the selected
		// row.
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) {
					poruka.setText(" ");
					JB_ispravak.doClick();
				}
			}
		});

		// Columns keep their preferred widths, and the scroll pane scrolls sideways instead of
		// shrinking them.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		jsp = new JScrollPane(jt);
		jvp = jsp.getViewport();

		getContentPane().add(jsp, BorderLayout.CENTER);

		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);

		jt.getTableHeader().setFont(pomfont);

		final MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		final Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement())
					.setHeaderRenderer(h_renderer);
		}

		// Widths and renderers are set by column index and repeated in pomrefresh, so both places
		// must change together.
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(120);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(130);
		jt.getColumnModel().getColumn(4).setPreferredWidth(70);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(70);
		jt.getColumnModel().getColumn(8).setPreferredWidth(55);
		jt.getColumnModel().getColumn(9).setPreferredWidth(55);
		jt.getColumnModel().getColumn(10).setPreferredWidth(55);
		jt.getColumnModel().getColumn(11).setPreferredWidth(40);

		wu_sifra_dav.setColumns(4);
		wu_prezime.setColumns(20);
		wu_ime.setColumns(20);
		wu_jmbg.setColumns(13);
		wu_kg.setColumns(2);
		wu_rh.setColumns(1);
		wu_datum_dav.setColumns(8);

		lu_sifra_dav = new JLabel("Šifra davaoca");
		lu_prezime = new JLabel("Prezime");
		lu_ime = new JLabel("Ime");
		lu_jmbg = new JLabel("JMBG");
		lu_kg = new JLabel("Krvna grupa");
		lu_rh = new JLabel("RH faktor");
		lu_datum_dav = new JLabel("Datum davanja");
		lu_drugiddk = new JLabel("drugi DDK");

		b_drugiddk.setToolTipText("Uključi i druga društva DDK");
		wu_sifra_dav.setToolTipText("Utipkaj šifru davatelja");
		wu_prezime.setToolTipText("Početak prezimena");
		wu_ime.setToolTipText("Početak imena");
		wu_jmbg.setToolTipText("Početak JMBG-a");
		wu_kg.setToolTipText("Krvna grupa");
		wu_rh.setToolTipText("RH faktor");
		wu_datum_dav.setToolTipText("Datum davanja");

		// keyTyped fires before the typed character reaches the field, so the refresh is deferred
		// with invokeLater and then reads the updated text. Every filter field reloads the table
		// on each typed key.
		wu_sifra_dav.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						pomrefresh();
					}
				});
			}

			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}

		});

		wu_prezime.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						pomrefresh();
					}
				});
			}

			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}

		});

		wu_ime.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						pomrefresh();
					}
				});
			}

			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}

		});

		wu_jmbg.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						pomrefresh();
					}
				});
			}

			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}

		});

		wu_kg.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						pomrefresh();
					}
				});
			}

			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}

		});

		wu_rh.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						pomrefresh();
					}
				});
			}

			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}

		});

		wu_datum_dav.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						pomrefresh();
					}
				});
			}

			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}

		});

		// Toggling "drugi DDK" reloads the table; while it is unchecked, sloziWhere restricts rows
		// to w_poduzece.
		b_drugiddk.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						pomrefresh();
					}
				});
			}

		});

		// Column 6 holds Integer values, so this renderer shows them through toString; it applies
		// the DecimalFormat only to Double values.
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(
				broj);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		ZutiColorCellRenderer zrenderer_left = new ZutiColorCellRenderer();
		zrenderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// Name columns 1 and 2 use the renderer that turns rows of other companies yellow; the
		// other columns get only the status color.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(zrenderer_left);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(zrenderer_left);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_left);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(decimal_right);
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(decimal_right);
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_center);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_center);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_center);
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_center);

		final JButton JB_unos = new JButton("Unos");
		final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		final JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		final JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
		final JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		final JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		// Each sort item is handled by this frame's actionPerformed, which matches on the item
		// text, so the texts here and there must stay identical.
		final PopdownButton JB_sort = new PopdownButton("Sort");
		final JPopupMenu srtp = JB_sort.getPopupMenu();
		JMenuItem mit = new JMenuItem("Po šifri davaoca");
		mit.addActionListener(this);
		srtp.add(mit);
		mit = new JMenuItem("Po prezimenu davaoca");
		mit.addActionListener(this);
		srtp.add(mit);
		mit = new JMenuItem("Po imenu davaoca");
		mit.addActionListener(this);
		srtp.add(mit);
		mit = new JMenuItem("Po broju davanja");
		mit.addActionListener(this);
		srtp.add(mit);
		mit = new JMenuItem("Po datumu zadnjeg davanja");
		mit.addActionListener(this);
		srtp.add(mit);
		mit = new JMenuItem("Po adresi");
		mit.addActionListener(this);
		srtp.add(mit);
		mit = new JMenuItem("Po pošti");
		mit.addActionListener(this);
		srtp.add(mit);
		final JButton JB_exit = new JButton("Izlaz");

		JB_unos.setMnemonic(KeyEvent.VK_U);
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JB_help.setMnemonic(KeyEvent.VK_P);
		JB_exit.setMnemonic(KeyEvent.VK_Z);

		// Entry: Autorizacija gets the program id "Dk01p01_1" in par[6]. When access is granted,
		// par[6] is replaced by the operator, par[7] becomes key "0" and par[8] mode "I", and then
		// Dk01p01_1 opens with this frame as owner.
		JB_unos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				final String[] par = { "", "", "", "", "", "", "", "",
						"" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Dk01p01_1";
				if (Autorizacija.Autorizacija(par) == true) {
					try {
						par[6] = w_operater;
						par[7] = "0";
						par[8] = "I";
						Dk01p01_1.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						jt.clearSelection();
					} catch (final Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}

			}
		});

		// Edit: authorization uses program id "Dk01p01_2", and the selected row's donor code goes
		// in par[7] with mode "U". With no row selected, a message asks for one.
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				final int yk = jt.getSelectedRow();
				final String[] par = { "", "", "", "", "", "", "", "", "",
						"", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Dk01p01_2";
				if (Autorizacija.Autorizacija(par) == true) {
					try {
						if (yk > -1) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
							par[6] = w_operater;
							// getValueAt takes a view column index, so model column 0 is converted
							// first in case the user has moved columns.
							par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString()
									.trim();
							par[8] = "U";
							Dk01p01_1.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
							jt.clearSelection();
						} else {
							poruka.setForeground(Color.red);
							poruka
									.setText(Fun
											.Convert("Selektiraj davaoca za ispravak"));
						}
					} catch (final Exception ep) {

						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		// Each click skips 200 more rows; after two clicks the query ends with " offset 400". The
		// flag is set only around this refresh so that sloziWhere keeps the offset, and the
		// finally block clears it even if the refresh fails.
		JB_nazad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					w_offset = w_offset + 200;
					sql_offset = " offset " + w_offset;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							b_zadrzioffset = true;
							try {
								pomrefresh();
							} finally {
								b_zadrzioffset = false;
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Returns to the first row; sloziWhere would also reset the offset during this refresh.
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					w_offset = 0;
					sql_offset = "";
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							pomrefresh();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Opens Dk01p01_2 with the operator in par[6]; the program id written first is overwritten
		// before the call.
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				final String[] par = { "", "", "", "", "", "", "", "",
						"" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Dk01p01_3";
				try {
					par[6] = w_operater;
					Dk01p01_2.main(par, f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (final Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Reloads with the current filters; sloziWhere resets paging to the first row.
		JB_osvjezi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						pomrefresh();
					}
				});
			}
		});

		// With a row selected, Dk03p01_1 is built with that donor's code in both par[7] and
		// par[8]. Otherwise Dk03p01.main gets par with the program id "Dk01p01_2" still in par[6]
		// and par[7] onward empty.
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				final int yk = jt.getSelectedRow();
				final String[] par = { "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Dk01p01_2";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk,
								(jt.convertColumnIndexToView(0)))
								.toString().trim();
						par[8] = jt.getValueAt(yk,
								(jt.convertColumnIndexToView(0)))
								.toString().trim();
						Dk03p01_1 myprg = new Dk03p01_1(par);
						try {
							myprg.wait(100);
						} catch (Exception e) {
						}
						jt.clearSelection();
					} else {
						Dk03p01.main(par);
					}
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(" "));
				} catch (final Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Hides the frame, closes the shared connection while ignoring errors, then releases the
		// window.
		JB_exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false); // hide the Frame
				try {
					con.close();
				} catch (Exception e1) {
				}
				dispose(); // free the system resources
			}
		});

		// Opens helpDirectory/Dk01p01.pdf through Fun.run.
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				final String[] ppp = { helpDirectory + "/" + w_prghelp
						+ ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Status line between the table and the buttons; the button handlers clear it or write
		// prompts in red.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		final JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		final JPanel p = new JPanel();

		p.add(JB_unos, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_osvjezi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_sort.getComponent(), BorderLayout.CENTER);
		p.add(JB_exit, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		// Stops typing from starting cell edits, so keystrokes reach the quick-search listener.
		jt.putClientProperty("JTable.autoStartsEdit", Boolean.FALSE);
		// quick search
		Dk01p01.setQuickSearch(jt, jvp);

		// XmFormLayout attachments; each name before the dot must match a name given to
		// textControlsPane.add below. The filter rows sit at the top, the button panel at the
		// bottom and the message panel just above it, and the table fills the space between.
		final String constraints[] = {
				// def form
				"lu_drugiddk.top=form.top+8",
				"lu_drugiddk.right=form.right-10",

				"b_drugiddk.vcenter=lu_drugiddk.vcenter",
				"b_drugiddk.right=lu_drugiddk.left-4",

				"lu_sifra_dav.top=lu_drugiddk.top",
				"lu_sifra_dav.left=form.left+10",

				"wu_sifra_dav.vcenter=lu_sifra_dav.vcenter",
				"wu_sifra_dav.left=lu_sifra_dav.right+8",

				"lu_prezime.vcenter=lu_sifra_dav.vcenter",
				"lu_prezime.left=lu_kg.left",

				"wu_prezime.vcenter=lu_prezime.vcenter",
				"wu_prezime.left=wu_kg.left",

				"lu_ime.vcenter=lu_sifra_dav.vcenter",
				"lu_ime.left=wu_prezime.right+10",

				"wu_ime.vcenter=lu_ime.vcenter",
				"wu_ime.left=wu_datum_dav.left",

				"lu_jmbg.top=lu_sifra_dav.bottom+8",
				"lu_jmbg.left=form.left+10",
				"wu_jmbg.vcenter=lu_jmbg.vcenter",
				"wu_jmbg.left=wu_sifra_dav.left",

				"lu_kg.vcenter=lu_jmbg.vcenter",
				"lu_kg.left=wu_jmbg.right+10",
				"wu_kg.vcenter=lu_kg.vcenter", "wu_kg.left=lu_kg.right+8",

				"lu_rh.vcenter=lu_jmbg.vcenter",
				"lu_rh.right=wu_rh.left-8",
				"wu_rh.vcenter=lu_rh.vcenter", "wu_rh.right=wu_prezime.right",

				"lu_datum_dav.vcenter=lu_jmbg.vcenter",
				"lu_datum_dav.left=lu_ime.left",

				"wu_datum_dav.vcenter=lu_datum_dav.vcenter",
				"wu_datum_dav.left=lu_datum_dav.right+8",

				"p.bottom=form.bottom", "p.left=form.left",
				"p.right=form.right",

				"p1.bottom=p.top", "p1.left=form.left",
				"p1.right=form.right",

				"jsp.bottom=p1.top", "jsp.left=form.left",
				"jsp.right=form.right", "jsp.top=wu_datum_dav.bottom+8", };

		final XmFormLayout mfm = new XmFormLayout(constraints);

		final JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(mfm);
		textControlsPane.add("lu_sifra_dav", lu_sifra_dav);
		textControlsPane.add("lu_prezime", lu_prezime);
		textControlsPane.add("lu_ime", lu_ime);
		textControlsPane.add("lu_jmbg", lu_jmbg);
		textControlsPane.add("lu_kg", lu_kg);
		textControlsPane.add("lu_rh", lu_rh);
		textControlsPane.add("lu_datum_dav", lu_datum_dav);
		textControlsPane.add("lu_drugiddk", lu_drugiddk);
		textControlsPane.add("wu_sifra_dav", wu_sifra_dav);
		textControlsPane.add("wu_prezime", wu_prezime);
		textControlsPane.add("wu_ime", wu_ime);
		textControlsPane.add("wu_jmbg", wu_jmbg);
		textControlsPane.add("wu_kg", wu_kg);
		textControlsPane.add("wu_rh", wu_rh);
		textControlsPane.add("wu_datum_dav", wu_datum_dav);
		textControlsPane.add("b_drugiddk", b_drugiddk);
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p", p);

		// Now add the whole stuff to contentPane

		setContentPane(textControlsPane);
		// Fun.center places the frame; main then makes it visible.
		Fun.center(this);
	}

	/**
	 * Handles the sort menu by setting sql_sort from the item text, resetting paging and
	 * reloading. A text that matches no item leaves the sort unchanged but still reloads from the
	 * first row.
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		final JMenuItem source = (JMenuItem) (e.getSource());

		if (source.getText() == "Po šifri davaoca") {

			sql_sort = " t5.sifra_dav desc ";

		}
		if (source.getText() == "Po prezimenu davaoca") {

			sql_sort = " t5.prezime, t5.imeime, t5.sifra_dav ";

		}
		if (source.getText() == "Po imenu davaoca") {

			sql_sort = " t5.imeime, t5.prezime, t5.sifra_dav ";

		}
		if (source.getText() == "Po broju davanja") {

			// The numbers are positions in getFileStats' select list: 10 is davanja (highest
			// donation rbr) and 11 is datum_dav (latest donation date). Both sort descending, with
			// the name as tiebreak.
			sql_sort = " 10 desc, t5.prezime, t5.imeime, t5.sifra_dav ";

		}
		if (source.getText() == "Po datumu zadnjeg davanja") {

			sql_sort = " 11 desc, t5.prezime, t5.imeime, t5.sifra_dav ";

		}
		if (source.getText() == "Po adresi") {

			sql_sort = " t5.ulica, t5.prezime, t5.imeime, t5.sifra_dav ";

		}
		if (source.getText() == "Po pošti") {

			sql_sort = " t6.nazmje, t5.ulica, t5.prezime, t5.imeime, t5.sifra_dav ";

		}
		w_offset = 0;
		sql_offset = "";
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				pomrefresh();
			}
		});

	}

	/**
	 * Runs the donor query and maps each result row to a twelve-value Vector. Three correlated
	 * subqueries on tdavanja and tpriznanja give each donor the highest rbr, the latest datum_dav
	 * and the count of tpriznanja rows. The left join keeps donors who have no matching tmjesto
	 * row. On any exception it prints the error and returns null.
	 */
	public Vector getFileStats() {
		try {

			String sql = " select " + "     t5.poduzece ," + "     t5.sifra_dav,"
					+ "     t5.prezime  ," + "     t5.imeime   ,"
					+ "     t6.nazmje   ," + "     t5.datum_rodj,"
					+ "     t5.kg       ," + "     t5.rhf      ,"
					+ "     t5.status," + "    (select max(rbr) from tdavanja "
					+ "       where poduzece=t5.poduzece "
					+ "        and sifra_dav=t5.sifra_dav) as davanja,"
					+ "    (select max(datum_dav) from tdavanja "
					+ "       where poduzece=t5.poduzece "
					+ "        and sifra_dav=t5.sifra_dav) as datum_dav,"
					+ "    (select count(sifra_dav) from tpriznanja "
					+ "     where poduzece=t5.poduzece "
					+ "         and sifra_dav=t5.sifra_dav) as priznanja "
					+ " from tdavaoci t5 " + "left join tmjesto t6 on "
					+ "                t6.sifmje = t5.sifmje "
					+ " where t5.poduzece > 0 ";

			// Final shape: the base select, then the sql_where conditions, order by sql_sort, and
			// last sql_limit and sql_offset, so the offset always follows the order clause.
			sql = sql + sql_where + " order by " + sql_sort + sql_limit
					+ sql_offset;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			Vector red;
			Vector results = new Vector();
			// Reads at most 9999 rows; any further rows in the result are left unread.
			wbrojac = 9999;
			int i = 0;
			for (i = 0; i < wbrojac; i++) {
				if (!rs.next()) {
					break;
				}
				red = new Vector();
				// Values are read by column name through Fun helpers; text columns get a leading
				// space for display.
				red.add(new Integer(Fun.myGetInt(rs, "sifra_dav")));
				red.add(" " + Fun.myGetString(rs, "prezime"));
				red.add(" " + Fun.myGetString(rs, "imeime"));
				red.add(" " + Fun.myGetString(rs, "nazmje"));
				red.add(new Integer(Fun.myGetInt(rs, "davanja")));
				red.add(Fun.FormatDate(Fun.myGetDate(rs, "datum_dav"),
						"dd.MM.yyyy"));
				red.add(new Integer(Fun.myGetInt(rs, "priznanja")));
				// The birth date is reduced to its year, while the last donation date above is
				// shown as dd.MM.yyyy.
				red.add(Fun.FormatDate(Fun.myGetDate(rs, "datum_rodj"), "yyyy"));
				red.add(Fun.myGetString(rs, "kg"));
				red.add(Fun.myGetString(rs, "rhf"));
				red.add(Fun.myGetString(rs, "status"));
				// The company code goes in the last column, which ZutiColorCellRenderer compares
				// with w_poduzece.
				red.add(new Integer(Fun.myGetInt(rs, "poduzece")));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return null;
	}

	/**
	 * Rebuilds sql_where from the advanced search values (uv_ and b_ fields) and from the filter
	 * fields on the form. Text values have their single quotes doubled before they are embedded.
	 * It resets paging to the first row, except while a Nazad page step is refreshing.
	 */
	public void sloziWhere() {

		// Starts from a single space so that every condition can begin with " and ".
		sql_where = " ";

		if (b_oddodav) {
			sql_where = sql_where + " and t5.sifra_dav >=" + uv_od_dav;
			sql_where = sql_where + " and t5.sifra_dav <=" + uv_do_dav;
		}
		if (b_kg) {
			sql_where = sql_where + " and t5.kg      ='"
					+ uv_kg.trim().replace("'", "''") + "' ";
		}
		if (b_rhf) {
			sql_where = sql_where + " and t5.rhf     ='"
					+ uv_rhf.trim().replace("'", "''") + "' ";
		}
		if (b_spol) {
			sql_where = sql_where + " and t5.spol    ='"
					+ uv_spol.trim().replace("'", "''") + "' ";
		}
		// Each character of uv_status becomes one quoted value, so "AP" gives t5.status in ('A',
		// 'P'). An empty string adds nothing even when b_status is set.
		uv_status = uv_status.trim();
		if (b_status) {
			String statusi = "";
			for (int i = 0; i < uv_status.length(); i++) {
				if (i != 0) {
					statusi = statusi + ", ";
				}
				statusi = statusi + "'" + uv_status.charAt(i) + "'";
			}
			if (statusi.length() > 0) {
				sql_where = sql_where + " and t5.status in (" + statusi + ") ";
			}
		}
		if (b_sifmje) {
			sql_where = sql_where + " and t5.sifmje  =" + uv_sifmje;
		}
		if (b_sifopc) {
			sql_where = sql_where + " and t5.sifopc  =" + uv_sifopc;
		}
		// Free-text search: the upper-cased uv_napomena must appear anywhere in the joined
		// surname, name, street, place, phone and note, with nulls treated as empty.
		if (b_napomena) {
			sql_where = sql_where
					+ " and upper(coalesce(t5.prezime,'') "
					+ "||coalesce(t5.imeime,'') "
					+ "||coalesce(t5.ulica,'') "
					+ "||coalesce(t6.nazmje,'') "
					+ "||coalesce(t5.telefon,'') "
					+ "||coalesce(t5.napomena,'')) like '%"
					+ uv_napomena.toUpperCase().replace("'", "''") + "%' ";
		}

		// While "drugi DDK" is unchecked, rows are limited to the current company; when it is
		// checked, every company above 0 is listed.
		if (!b_drugiddk.isSelected()) {
			sql_where = sql_where + " and t5.poduzece = " + w_poduzece + " ";
		}

		// commitEdit pushes the typed text into the field value; failures from incomplete masked
		// input are ignored, and getText still returns the raw text.
		try {
			wu_sifra_dav.commitEdit();
		} catch (final Exception e) {
		}
		// When Fun.Str2Int gives 0, no code condition is added; any other code must match exactly.
		final int sifra_dav = Fun.Str2Int(wu_sifra_dav.getText());
		if (sifra_dav != 0) {
			sql_where = sql_where + " and t5.sifra_dav =" + sifra_dav;
		}

		try {
			wu_prezime.commitEdit();
		} catch (final Exception e) {
		}
		// Surname, name and JMBG match as case-insensitive prefixes, so "kov" becomes like 'KOV%'.
		final String prezime = wu_prezime.getText().trim();
		if (prezime.length() != 0) {
			sql_where = sql_where + " and upper(coalesce(t5.prezime,'')"
					+ ") like '" + prezime.toUpperCase().replace("'", "''") + "%' ";
		}

		try {
			wu_ime.commitEdit();
		} catch (final Exception e) {
		}
		final String ime = wu_ime.getText().trim();
		if (ime.length() != 0) {
			sql_where = sql_where + " and upper(coalesce(t5.imeime,'')"
					+ ") like '" + ime.toUpperCase().replace("'", "''") + "%' ";
		}

		try {
			wu_jmbg.commitEdit();
		} catch (final Exception e) {
		}
		final String jmbg = wu_jmbg.getText().trim();
		if (jmbg.length() != 0) {
			sql_where = sql_where + " and upper(coalesce(t5.jmbg,'')"
					+ ") like '" + jmbg.toUpperCase().replace("'", "''") + "%' ";
		}

		try {
			wu_kg.commitEdit();
		} catch (final Exception e) {
		}
		// Blood group and RH need an exact, case-insensitive match rather than a prefix.
		final String kg = wu_kg.getText().trim();
		if (kg.length() != 0) {
			sql_where = sql_where + " and upper(coalesce(t5.kg,'')"
					+ ") = '" + kg.toUpperCase().replace("'", "''") + "' ";
		}

		try {
			wu_rh.commitEdit();
		} catch (final Exception e) {
		}
		final String rh = wu_rh.getText().trim();
		if (rh.length() != 0) {
			sql_where = sql_where + " and upper(coalesce(t5.rhf,'')"
					+ ") = '" + rh.toUpperCase().replace("'", "''") + "' ";
		}

		try {
			wu_datum_dav.commitEdit();
		} catch (final Exception e) {
		}
		// An empty date gives null and no condition. A valid date is
		// compared as yyyy-MM-dd with each donor's latest donation date.
		final Date datum_dav = Fun.Str2Date(wu_datum_dav.getText(), dateFormat);
		if (datum_dav != null) {
			sql_where = sql_where
					+ " and  (select max(datum_dav) from tdavanja "
					+ "         where poduzece=t5.poduzece "
					+ "           and sifra_dav=t5.sifra_dav)" + "     = '"
					+ Fun.FormatDate(datum_dav, "yyyy-MM-dd") + "' ";
		}

		if (!b_zadrzioffset) {
			w_offset = 0;
			sql_offset = "";
		}

	} // sloziWhere

	/**
	 * Rebuilds the filter, reruns the query and swaps the rows into _model. setDataVector also
	 * recreates the table's columns, so the header renderers, widths and cell renderers are
	 * applied again here and the selection is cleared.
	 */
	public void pomrefresh() {
		final String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		sloziWhere();
		final Vector pom = getFileStats();

		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		final MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		final Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement())
					.setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(120);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(130);
		jt.getColumnModel().getColumn(4).setPreferredWidth(70);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(70);
		jt.getColumnModel().getColumn(8).setPreferredWidth(55);
		jt.getColumnModel().getColumn(9).setPreferredWidth(55);
		jt.getColumnModel().getColumn(10).setPreferredWidth(55);
		jt.getColumnModel().getColumn(11).setPreferredWidth(40);

		final DecimalFormat broj = new DecimalFormat("###0");

		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(
				broj);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		ZutiColorCellRenderer zrenderer_left = new ZutiColorCellRenderer();
		zrenderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(zrenderer_left);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(zrenderer_left);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_left);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(decimal_right);
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(decimal_right);
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_center);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_center);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_center);
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_center);

		jt.clearSelection();
	}

	class ColorCellRenderer extends DefaultTableCellRenderer {

		public ColorCellRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			Component pt = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			String status = "";

			status = table.getValueAt(row,
					table.convertColumnIndexToView(10)).toString();

			// Colors are reset on every call because the same component paints every cell.
			super.setBackground(new Color(255, 255, 255));
			super.setForeground(new Color(35, 35, 36));

			if (status.compareTo("A") == 0) {
				super.setBackground(new Color(160, 255, 160));
			}
			if (status.compareTo("P") == 0) {
				super.setBackground(new Color(204, 255, 255));
			}
			if (status.compareTo("N") == 0) {
				super.setBackground(new Color(255, 160, 160));
			}
			if (status.compareTo("U") == 0) {
				super.setBackground(new Color(160, 160, 160));
			}
			if (status.compareTo("I") == 0) {
				super.setBackground(new Color(102, 102, 255));
			}
			if (status.compareTo("O") == 0) {
				super.setBackground(new Color(255, 102, 255));
			}

			if (isSelected) {
				super.setBackground(Color.lightGray);
			}

			return pt;
		}

	} // end ColorCellRenderer

	/**
	 * Turns rows yellow when their company code in model column 11 differs from w_poduzece. This
	 * runs after the status and selection colors, so it also overrides them on selected rows.
	 */
	class ZutiColorCellRenderer extends ColorCellRenderer {

		public ZutiColorCellRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			Component pt = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			String pod = "";

			pod = table.getValueAt(row,
					table.convertColumnIndexToView(11)).toString().trim();

			if (pod.compareTo(w_poduzece) != 0) {
				super.setBackground(new Color(255, 255, 102));
			}
			return pt;
		}

	} // end ZutiColorCellRenderer

	/**
	 * Status-colored renderer that formats Double values with the given DecimalFormat, shows null
	 * as empty text and shows other values through toString.
	 */
	class ColorDecimalRenderer extends ColorCellRenderer {
		DecimalFormat formatter;

		ColorDecimalRenderer(final String pattern) {
			this(new DecimalFormat(pattern));
		}

		ColorDecimalRenderer(final DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		@Override
		public void setValue(final Object value) {
			if (value == null) {
				setText("");
			} else if (value instanceof Double) {
				setText(formatter
						.format(((Double) value).doubleValue()));
			} else {
				setText(value.toString());
			}
		}
	} // end ColorDecimalRenderer

	/**
	 * Type-to-search on the table: QuickSearchKeyListener receives the key presses together with an
	 * off-screen text field and the viewport.
	 */
	public static void setQuickSearch(JTable table, JViewport view) {
		// The field is never added to a container; it only holds the typed search text for the
		// listener.
		JTextField searchField = new JTextField();
		searchField.putClientProperty("noautofocus", "true");
		table.addKeyListener(new QuickSearchKeyListener(table, searchField, view));
	}

	/**
	 * Entry point whose args are the seven session values the constructor reads. A construction
	 * error is printed, and no frame is shown.
	 */
	public static void main(String[] args) {

		Dk01p01 tf = null;

		try {
			tf = new Dk01p01(args);
			tf.setVisible(true);
		} catch (final Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}
}
