/*
 * Shows one row of table tstjepri, picked by the code passed in args[7], in read-only fields, and
 * deletes that row when OK is pressed. The constructor stores the positional arguments, reads
 * settings through IniXml, opens its own JDBC connection, and only then calls popuni_polja, which
 * needs con. OK runs ctrl_flds, then del_data inside a manual transaction. Closing the window
 * closes con and calls back into the parent Od02p09 so it can reload its list.
 */
package hr.obradex.od.od02p09;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Od02p09_3 extends MyJFrame {

	public String w_prghelp = "Od02p09_3";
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
	 * Opened by this frame, used by every query and the delete, and closed only by the
	 * window-closing listener; if the connection attempt fails it stays null and later calls fail
	 * inside their own catch blocks.
	 */
	public Connection con;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";

	public String p_operater = "";
	public String p_sifra = "";
	JLabel poruka;

	Od02p09 parent;
	Od02p09_3 frame;

	String werrmsg = "";
	JFormattedTextField w_sifst;
	JFormattedTextField w_oznakast;
	public JBTextArea w_nazivst;

	public Od02p09_3(String[] args, Od02p09 prnt) {
		super.setTitle("Brisanje naziv stjecatelja primitka");

		frame = this;
		// Kolupaj parametre
		parent = prnt;
		// Arguments are positional and at least eight are required; a shorter array throws
		// ArrayIndexOutOfBoundsException here.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		// inicijaliziraj vrijednosti iz registry-a
		try {
			// A failure here is only printed, and the get calls below still run; each passes "N/A"
			// as its default.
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

		/*
		 * Connect to the database (DataSource)
		 */
		try {
			String databaseDriverName = dbDriver;
			// If the driver or connection fails, the error is printed and construction goes on
			// with con unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Each step has its own try, so a failed or null close does not skip the parent
				// refresh.
				try {
					con.close();
				} catch (Exception F) {
				}
				try {
					parent.pomrefresh();
				} catch (Exception F) {
				}

			}
		});

		/**
		 * Namjesti velicinu ekrana i centriraj ekran
		 */
		setSize(750, 350);
		Fun.center(this);
		/*
		 * Formatirana maska za unos. Osnovni znakovi unutar maske su: # samo
		 * broj A samo slovo U samo veliko slovo ? slovo * bilo koji znak (broj
		 * slovo...) H hex znak (0-9 A-F) ' escape znak (meta znak)
		 */
		DecimalFormat f_sifra = new DecimalFormat("###0");
		MaskFormatter f_nazivst = null;
		MaskFormatter f_oznaka = null;
		try {
			// Four characters of any kind; if the mask cannot be parsed, f_oznaka stays null and
			// the field gets no mask.
			f_oznaka = new MaskFormatter("****");
		} catch (ParseException e_sifradok) {
		}

		w_sifst = new JFormattedTextField(f_sifra);
		w_oznakast = new JFormattedTextField(f_oznaka);
		// p_sifra must be integer text; otherwise NumberFormatException ends the constructor.
		w_sifst.setValue(new Integer(Integer.parseInt(p_sifra)));
		w_sifst.setEnabled(false);
		w_nazivst = new JBTextArea(10, 50);
		w_nazivst.setLineWrap(true);
		w_nazivst.setText(" ");
		JScrollPane nazivst_pane = new JScrollPane(w_nazivst);

		// labele
		JLabel l_sifst = new JLabel(Fun.Convert("Šifra stjecatelja"));
		JLabel l_oznakast = new JLabel(Fun.Convert("Oznaka za JOPPD"));
		JLabel l_nazivst = new JLabel(Fun.Convert("Naziv"));
		// Odredi koje labele prate koja polja za unos
		l_sifst.setLabelFor(w_sifst);
		l_oznakast.setLabelFor(w_oznakast);
		l_nazivst.setLabelFor(w_nazivst);
		// Zatim, na ta polja postavi toltipove
		w_sifst.setToolTipText(Fun.Convert("Šifra stjecatelja"));
		w_oznakast.setToolTipText(Fun.Convert("Oznaka za JOPPD"));
		w_nazivst.setToolTipText(Fun.Convert("Naziv"));
		// sirina polja u znakovima
		w_sifst.setColumns(4);
		w_oznakast.setColumns(4);
		// This must come after the fields exist and con is open; the fields are then disabled so
		// the record can only be viewed.
		popuni_polja();
		w_sifst.setEnabled(false);
		w_oznakast.setEnabled(false);
		w_nazivst.setEnabled(false);
		/**
		 * Poruka ispod unosnih polja
		 */
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		/**
		 * Panel za polja i tipke
		 */
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		// Akcija nad dogadjajem - klik na OK
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Since the oznaka field is disabled, its value comes from popuni_polja; a blank
				// oznaka, as after a delete has cleared the form, stops OK from deleting again.
				if (ctrl_flds()) {
					try {
						con.setAutoCommit(false);
						// del_data catches its own SQL errors and returns false, so this catch
						// does not see a failed delete; a false result is rolled back instead.
						if (del_data()) {
							con.commit();
						} else {
							con.rollback();
						}
					} catch (Exception sqle_del) {
						try {
							con.rollback();
							// Auto-commit is also restored after this block, so the connection
							// leaves OK in auto-commit mode whatever happened.
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle_del.getLocalizedMessage());
						} catch (Exception ign) {
							;
						}
					}
					try {
						con.setAutoCommit(true);
					} catch (Exception exc) {
						;
					}
				}
			}
		});
		// akcija nad dogadjajem - klik na Clear
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		/*
		 * Akcija nad dogadjajem - klik na Izlaz (X prozora) kontrolirano
		 * zatvaranje i progajanje u parent da uradi zatvaranje prozora
		 */
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding the frame and then sending WINDOW_CLOSING routes Izlaz through the same
				// listener as the window's X button, so con is closed and the parent refreshed.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					};
				});
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help file is helpDirectory joined with "/Od02p09_3.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(600, 20));
		/*
		 * pravila za postavljanje ogranicenja na layout elemente na formi;
		 * gornji lijevi kut forme je (0,0)
		 */
		String[] constraints = { "l_sifst.top=form.top+20", "l_sifst.left=form.left+20", "w_sifst.vcenter=l_sifst.vcenter",
				"w_sifst.left=l_sifst.right+12", "l_oznakast.top=l_sifst.bottom+12", "l_oznakast.left=l_sifst.left",
				"w_oznakast.vcenter=l_oznakast.vcenter", "w_oznakast.left=w_sifst.left+6",
				"l_nazivst.top=l_oznakast.bottom+12", "l_nazivst.left=l_oznakast.left",
				"nazivst_pane.top=l_nazivst.bottom", "nazivst_pane.left=l_nazivst.left+50",
				// za pokaz, dugme OK..
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4", "wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2", "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4", "whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wizlaz.right+4" };
		/*
		 * Inicijalizacija panela textControlsPane - layout za unosna polja -
		 * u textControlsPane se stavljaju labele koje upucuju na polja i ta
		 * polja
		 */

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		/*
		 * labele s nazivima polja (JLabel) te polja za unos
		 */
		textControlsPane.add("l_sifst", l_sifst);
		textControlsPane.add("w_sifst", w_sifst);
		textControlsPane.add("l_oznakast", l_oznakast);
		textControlsPane.add("w_oznakast", w_oznakast);
		textControlsPane.add("l_nazivst", l_nazivst);
		textControlsPane.add("nazivst_pane", nazivst_pane);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);

	}

	/**
	 * Empties oznaka and naziv but keeps the code field; the boolean result is always true and no
	 * caller uses it.
	 */
	private boolean clear_data() {
		w_oznakast.setValue(new String());
		w_nazivst.setText(new String(" "));
		w_oznakast.requestFocusInWindow();
		return true;
	}

	/**
	 * Only the oznaka is checked; on failure focus goes to it and poruka shows the message.
	 */
	private boolean ctrl_flds() {
		if (w_oznakast.getText().trim().length() == 0) {
			w_oznakast.requestFocus();
			poruka.setText(Fun.Convert("Unos oznake je obavezan ! "));
			return false;
		}
		return true;
	}

	/**
	 * Only the first matching row is used; if none matches, the fields keep their defaults and no
	 * message is shown.
	 */
	private void popuni_polja() {
		Statement stmt_read;
		ResultSet rs;
		String w_oznakapom = "";

		try {
			// The code is joined into the SQL text as it stands, so it must be plain digits, as
			// the constructor's parseInt already requires.
			String sql = "select oznakast, nazivst " + " from tstjepri " + " where  sifst = " + p_sifra;
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_oznakast.setValue(Fun.myGetString(rs, "oznakast"));
				w_nazivst.setText(rs.getString("nazivst"));
			}
			w_oznakapom = Fun.myGetString(rs, "oznakast");
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
	}

	/**
	 * Deletes every row with sifst equal to p_sifra without committing; the OK handler commits on
	 * true and rolls back on false. The update count is not checked, so deleting zero rows still
	 * reports success.
	 */
	private boolean del_data() {
		PreparedStatement stmt;
		try {
			stmt = con
					.prepareStatement("delete from tstjepri where " + " sifst   = " + p_sifra);
			stmt.executeUpdate();
			stmt.close();
			clear_data();
			// The color is set again because poruka may have been recolored since the constructor
			// set it green.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}
	}

	/**
	 * The second parameter means the JVM cannot use this as a launch entry point; the parent
	 * window calls it with the arguments and itself.
	 */
	public static void main(String[] args, Od02p09 prnt) {
		Od02p09_3 frm = new Od02p09_3(args, prnt);
		frm.setVisible(true);
	}

}
