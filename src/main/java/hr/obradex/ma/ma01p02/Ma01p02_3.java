/*
 * Shows one m_tradjed record, picked by a company number and unit code passed in by the caller,
 * and deletes it when OK is pressed. The constructor reads settings through IniXml, opens a JDBC
 * connection, fills the read-only code and name through popuni_polja and then disables the name
 * with protect_flds. OK runs del_data inside a manual transaction on the shared connection and
 * commits it. Closing the window, whether from the window frame or from the Izlaz button, closes
 * the connection and asks the parent Ma01p02 to refresh.
 */
package hr.obradex.ma.ma01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ma01p02_3 extends MyJFrame {

	public String w_prghelp = "Ma01p02_3";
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
	 * Opened in the constructor, used by popuni_polja, del_data and the OK transaction, and closed
	 * only in windowClosing.
	 */
	public Connection con;

	/**
	 * Set by position from args; only p_poduzece (parsed to int) and p_sifra (the key) are read
	 * elsewhere in this class.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";

	JLabel poruka;

	Ma01p02 parent;
	Ma01p02_3 frame;
	String werrmsg = "";

	JFormattedTextField w_sifradj;
	JFormattedTextField w_nazradj;

	/**
	 * args needs at least eight entries; fewer throws ArrayIndexOutOfBoundsException before the
	 * window exists.
	 */
	public Ma01p02_3(String[] args, Ma01p02 prnt) {

		super.setTitle("Brisanje radne jedinice");
		frame = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");

		// On failure, a dialog is shown and con stays null, so popuni_polja's query throws and
		// shows its own error too.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}

		// Separate try blocks make the parent refresh happen even when closing the connection
		// fails.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}
			}
		});
		setSize(550, 160);
		Fun.center(this);
		MaskFormatter f_sifra = null;
		MaskFormatter f_nazradj = null;

		// The ten-character code mask matches the limit of 10 that del_data passes for sifradj; a
		// ParseException leaves the formatter null.
		try {
			f_sifra = new MaskFormatter("**********");
			f_nazradj = new MaskFormatter("******************************************************************************************************************************************************");
		} catch (ParseException e1) {
		}

		w_sifradj = new JFormattedTextField(f_sifra);
		w_nazradj = new JFormattedTextField(f_nazradj);

		// The key is displayed but disabled; del_data takes its WHERE value from this field's
		// text.
		w_sifradj.setValue(new String(p_sifra));
		w_sifradj.setEnabled(false);
		w_nazradj.setValue(new String());

		JLabel l_sifradj = new JLabel(Fun.Convert("[ifra RJ"));
		JLabel l_nazradj = new JLabel(Fun.Convert("Naziv RJ"));

		l_sifradj.setLabelFor(w_sifradj);
		l_nazradj.setLabelFor(w_nazradj);
		w_sifradj.setToolTipText(Fun.Convert("Šifra radne jedinice"));
		w_nazradj.setToolTipText(Fun.Convert("Naziv radne jedinice"));
		w_sifradj.setColumns(10);
		w_nazradj.setColumns(80);

		// Both fields end up disabled, so the dialog only confirms which record will be deleted.
		popuni_polja();
		protect_flds();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Unlike an edit, no field check runs before the delete.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				try {
					// del_data handles its own SQL errors and its result is not checked here, so
					// the catch below sees only exceptions from setAutoCommit or commit.
					con.setAutoCommit(false);
					del_data();
					con.commit();
				} catch (Exception sqle) {
					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null, sqle.getLocalizedMessage());
					} catch (Exception e1) {
					} // NOP.
				}
				// po fora varijanta smo u dili naredbe i možemo biti u
				// transakciji bez obzira na auto_commit
				// zato svakako auto_commit meæemo na true
				try {
					con.setAutoCommit(true);
				} catch (Exception e1) {
				} // NOP
			}
		});
		// Only blanks the displayed name; the key and the delete target do not change.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		// Deferring the close and dispatching WINDOW_CLOSING reuses the listener above, so the
		// connection is closed and the parent refreshed.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		// Opens helpDirectory + "/Ma01p02_3.pdf" through Fun.run; failures are only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Both text fields are disabled, so OK is the natural first focus.
		wok.requestFocusInWindow();

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// Names must match the textControlsPane.add names below; this form has no location row.
		String constraints[] = {
				"l_sifradj.top=form.top+20",
				"l_sifradj.left=form.left+20",
				"w_sifradj.vcenter=l_sifradj.vcenter",
				"w_sifradj.left=l_sifradj.right+8",
				"l_nazradj.top=l_sifradj.bottom+12", "l_nazradj.left=l_sifradj.left",
				"w_nazradj.vcenter=l_nazradj.vcenter", "w_nazradj.left=w_sifradj.left",
				"w_nazradj.right=form.right-20", "por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter", "wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4", "wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top", "wcancel.right=form.hcenter-2",
				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4", "whelp.bottom=wok.bottom",
				"whelp.top=wok.top", "whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_sifradj", l_sifradj);
		textControlsPane.add("w_sifradj", w_sifradj);
		textControlsPane.add("l_nazradj", l_nazradj);
		textControlsPane.add("w_nazradj", w_nazradj);
		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	// ***************************************************************************
	// resetiranje kontrola za unos
	// ***************************************************************************
	private boolean clear_data() {
		w_nazradj.setValue(new String());
		return true;
	}

	/**
	 * Called after loading and again after a delete; it only disables the name.
	 */
	private void protect_flds() {
		w_nazradj.setEnabled(false);
	}

	/**
	 * Looks up the name by integer p_poduzece and trimmed p_sifra, and uses only the first row;
	 * the value is shown untrimmed. Parse and SQL errors are shown as a dialog.
	 */
	private void popuni_polja() {
		try {
			String sql = "select " + " nazradj " + " from m_tradjed "
					+ " where poduzece = ?"
					+ "   and sifradj  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setString(2, p_sifra.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazradj.setValue(Fun.myGetString(rs, "nazradj"));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
	}

	// *************************************************************************
	// brisanje podataka iz tabele
	// *************************************************************************
	private boolean del_data() {
		try {
			PreparedStatement stmt = con.prepareStatement("delete from m_tradjed "
					+

					" where " + " poduzece= ? and " + " sifradj = ? ");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			Fun.safeSetString(stmt, 2, w_sifradj.getText().trim(), 10);
			stmt.executeUpdate();
			stmt.close();
			protect_flds();
			poruka.setText("Podaci obrisani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}
	}

	/**
	 * Not a JVM entry point because of the second parameter; callers supply args and the parent
	 * frame.
	 */
	public static void main(String[] args, Ma01p02 prnt) {
		Ma01p02_3 frm = new Ma01p02_3(args, prnt);
		frm.setVisible(true);
	}
}
