/*
 * Shows a small Swing window for editing the stimulation amount and gross mass of one tstimul row,
 * keyed by company, processing number and unit code. The constructor copies its positional
 * arguments into fields, loads settings through IniXml, opens its own JDBC connection, builds the
 * form and fills it from the database through popuni_polja. OK runs ctrl_flds and then upd_data
 * inside a manual transaction, committing on success and rolling back otherwise. Closing the
 * window, directly or through the Izlaz button, closes the connection and then calls pomrefresh on
 * the parent Od10p04 on the event thread.
 */
package hr.obradex.od.od10p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;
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
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Od10p04_2 extends MyJFrame {

	/**
	 * The Help button opens helpDirectory + "/" + this value + ".pdf", so this must match the help
	 * file's base name.
	 */
	public String w_prghelp = "Od10p04_2";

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

	/**
	 * These defaults are replaced in the constructor; p_poduzece, p_brobrad and p_siforgj together
	 * form the row key for both the read and the update.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_brobrad = "";
	public String p_siforgj = "";

	JLabel poruka;
	Od10p04 parent;
	Od10p04_2 frame;

	String werrmsg = "";

	JFormattedTextField w_siforgj;
	JFormattedTextField w_brobrad;
	JFormattedTextField w_stimul;
	JFormattedTextField w_masaizn;

	Torgjed_Combo Csiforgj;
	Tparmobr_Combo Cbrobrad;

	JLabel l_siforgj;
	JLabel l_brobrad;
	JLabel l_stimul;
	JLabel l_masaizn;

	/**
	 * args needs at least nine entries: indices 0 to 6 hold the session values, 7 the processing
	 * number and 8 the unit code. Fewer entries throw ArrayIndexOutOfBoundsException, and 7 and 8
	 * must parse as ints for the setValue calls below.
	 */
	public Od10p04_2(String[] args, Od10p04 prnt) {

		super.setTitle("Mijenjanje stimulacije");
		frame = this;
		parent = prnt;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		p_brobrad = args[7];
		p_siforgj = args[8];

		// IniXml is called before any opcije.get read below; a failure here is only printed.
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

		// If loading the driver or connecting fails, the error is only printed and con stays null,
		// so popuni_polja then reports the failure through its error dialog.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing swallows any error from con.close(), so the parent refresh below still runs.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(final WindowEvent e) {
				try {
					con.close();
				} catch (Exception ignored) {
				} // ignore if can't be closed

				// The refresh is queued on the event thread, so it runs after this closing event
				// has been handled.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {

						parent.pomrefresh();
					}
				});
			}
		});

		setSize(550, 220);
		Fun.center(this);

		// f_sifra and f_obrad show whole numbers; f_iznos shows two decimals with grouping, so
		// 1234567.5 displays as 1,234,567.50 with the default locale's separators.
		DecimalFormat f_sifra = new DecimalFormat("###0");
		DecimalFormat f_obrad = new DecimalFormat("#####0");
		DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

		w_siforgj = new JFormattedTextField(f_sifra);
		w_brobrad = new JFormattedTextField(f_obrad);
		w_stimul = new JFormattedTextField(f_iznos);
		w_masaizn = new JFormattedTextField(f_iznos);

		Csiforgj = new Torgjed_Combo(w_siforgj, 15, p_poduzece, 40);
		Cbrobrad = new Tparmobr_Combo(w_brobrad, 15, p_poduzece, p_godina);

		// The amounts are zeroed before the read, so they show 0.00 when popuni_polja finds no
		// matching row.
		clear_data();

		w_siforgj.setValue(new Integer(Integer.parseInt(p_siforgj)));
		w_brobrad.setValue(new Integer(Integer.parseInt(p_brobrad)));

		// The key fields are shown but disabled, so the edited row always matches the keys passed
		// in.
		w_siforgj.setEnabled(false);
		w_brobrad.setEnabled(false);

		l_siforgj = new JLabel(Fun.Convert("Radna jedinica"));
		l_brobrad = new JLabel(Fun.Convert("Broj obrade"));
		l_stimul = new JLabel(Fun.Convert("Stimulacija"));
		l_masaizn = new JLabel(Fun.Convert("Bruto masa"));

		l_siforgj.setLabelFor(w_siforgj);
		l_brobrad.setLabelFor(w_brobrad);
		l_stimul.setLabelFor(w_stimul);
		l_masaizn.setLabelFor(w_masaizn);

		w_siforgj.setToolTipText(Fun.Convert("Šifra radne jedinice"));
		w_brobrad.setToolTipText(Fun.Convert("Broj obrade"));
		w_stimul.setToolTipText(Fun.Convert("Iznos stimulacije"));
		w_masaizn.setToolTipText(Fun.Convert("Bruto masa"));

		w_siforgj.setColumns(3);
		w_brobrad.setColumns(4);
		w_stimul.setColumns(10);
		w_masaizn.setColumns(10);

		// This needs the fields created above and the open connection, which is why it comes after
		// both.
		popuni_polja();

		w_stimul.requestFocusInWindow();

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

		// The update runs with auto-commit off. upd_data catches its own errors and returns false,
		// which leads to a rollback. The outer catch only sees failures from setAutoCommit, commit
		// or rollback, and auto-commit is set back to true on every path.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				if (!ctrl_flds())
					return;

				try {

					con.setAutoCommit(false);

					if (upd_data()) // update
						con.commit();
					else
						con.rollback();

				} catch (Exception sqle) {

					try {

						con.rollback();
						con.setAutoCommit(true);

						System.out.println("rollback");
						Fun.ErrDialog(null, sqle.getLocalizedMessage());

					} catch (Exception ex) {
					}
				}

				try {
					con.setAutoCommit(true);
				} catch (Exception ex) {
				}
			}
		});

		// Clear only zeroes the two amounts. It neither rereads the row nor enables fields that
		// protect_flds disabled.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// Izlaz hides the window and sends WINDOW_CLOSING, so the same close handler runs: the
		// connection closes and the parent refreshes.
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

		// Fun.run receives the PDF path as a one-element array. Errors are only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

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
		por.setPreferredSize(new Dimension(590, 20));

		// Each constraint names components by the keys used in the add calls below, so a renamed
		// key must change in both places. Csiforgj.left follows Cbrobrad.left, which lines up both
		// combos. The Clear button's right edge sits at form.hcenter-2, with OK to its left and
		// Izlaz and Help to its right.
		String[] constraints = {

		// l_siforgj
				"l_siforgj.top=form.top+20", "l_siforgj.left=form.left+20",

				// w_siforgj
				"w_siforgj.vcenter=l_siforgj.vcenter",
				"w_siforgj.left=l_siforgj.right+8",

				// Csiforgj
				"Csiforgj.vcenter=w_siforgj.vcenter",
				"Csiforgj.left=Cbrobrad.left",
				"Csiforgj.right=form.right-20",

				// l_brobrad
				"l_brobrad.top=l_siforgj.bottom+12",
				"l_brobrad.left=l_siforgj.left",

				// w_brobrad
				"w_brobrad.vcenter=l_brobrad.vcenter",
				"w_brobrad.left=w_siforgj.left",

				// Cbrobrad
				"Cbrobrad.vcenter=w_brobrad.vcenter",
				"Cbrobrad.left=w_brobrad.right+8",
				"Cbrobrad.right=Csiforgj.right",

				// l_stimul
				"l_stimul.top=l_brobrad.bottom+12",
				"l_stimul.left=l_siforgj.left",

				// w_stimul
				"w_stimul.vcenter=l_stimul.vcenter",
				"w_stimul.left=w_siforgj.left",

				// l_masaizn
				"l_masaizn.top=l_stimul.bottom+12",
				"l_masaizn.left=l_siforgj.left",

				// w_masaizn
				"w_masaizn.vcenter=l_masaizn.vcenter",
				"w_masaizn.left=w_siforgj.left",

				// por
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				// Button OK
				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",

				// Button Cancel
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2",

				// Button Izlaz
				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",

				// Button Help
				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wizlaz.right+4"

		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_siforgj", l_siforgj);
		textControlsPane.add("w_siforgj", w_siforgj);
		textControlsPane.add("Csiforgj", Csiforgj);
		textControlsPane.add("l_brobrad", l_brobrad);
		textControlsPane.add("w_brobrad", w_brobrad);
		textControlsPane.add("Cbrobrad", Cbrobrad);
		textControlsPane.add("l_stimul", l_stimul);
		textControlsPane.add("w_stimul", w_stimul);
		textControlsPane.add("l_masaizn", l_masaizn);
		textControlsPane.add("w_masaizn", w_masaizn);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

	}

	/**
	 * The return value is always true and no caller uses it.
	 */
	private boolean clear_data() {

		w_stimul.setValue(new Double(0));
		w_masaizn.setValue(new Double(0));

		w_stimul.requestFocusInWindow();

		return true;
	}

	/**
	 * This runs only after a successful update, so the amounts can't be edited again in the same
	 * window.
	 */
	private void protect_flds() {

		w_stimul.setEnabled(false);
		w_masaizn.setEnabled(false);

		return;
	}

	/**
	 * Every input is accepted; the OK handler stops before the transaction only if this returns
	 * false.
	 */
	private boolean ctrl_flds() {

		return true;

	}

	/**
	 * Only the first matching row is read. With no match, the fields keep the zeros set by
	 * clear_data. Errors are shown in a dialog and the form stays open.
	 */
	private void popuni_polja() {

		try {

			String sql = "select  stimul,  masaizn "

					+ " from tstimul "

					+ " where poduzece = ? "

					+ "   and brobrad  = ? "

					+ "   and siforgj  = ? "

			;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(p_brobrad));
			stmt_read.setInt(3, Fun.Str2Int(p_siforgj));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_stimul.setValue(new Double(Fun.myGetDouble(rs, "stimul")));
				w_masaizn.setValue(new Double(Fun.myGetDouble(rs, "masaizn")));

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}

		return;
	}

	/**
	 * The update matches on the same three integer keys as popuni_polja. If no row matches, zero
	 * rows change and no error is raised. Exceptions are caught here, shown in an error dialog
	 * and reported by returning false.
	 */
	private boolean upd_data() {

		PreparedStatement stmt;

		try {

			stmt = con
					.prepareStatement("update tstimul set  "
							+ " stimul  = ?, " + " masaizn = ? "

							+ " where  poduzece= ? "
							+ " and  brobrad = ?  "
							+ " and  siforgj = ? "

					);

			// The field text is parsed rather than getValue, so edits not yet committed to the
			// field's value are still saved.
			stmt.setDouble(1, MyDouble.parseDouble(w_stimul.getText().trim()));
			stmt.setDouble(2, MyDouble.parseDouble(w_masaizn.getText().trim()));
			stmt.setInt(3, Fun.Str2Int(p_poduzece));
			stmt.setInt(4, Fun.Str2Int(p_brobrad));
			stmt.setInt(5, Fun.Str2Int(p_siforgj));

			// The updated row count is ignored, so a missing row still reports success.
			stmt.executeUpdate();

			stmt.close();

			// The fields lock and the message shows before the caller commits. A failing commit
			// then rolls back while the success text stays visible.
			protect_flds();

			poruka.setText("Podaci ažurirani");

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;

		}

		return true;
	}

	/**
	 * Because it takes two parameters, the JVM can't use this as a launch entry point. The caller
	 * must pass the Od10p04 whose pomrefresh the close handler calls.
	 */
	public static void main(String[] args, Od10p04 prnt) {

		Od10p04_2 frm = new Od10p04_2(args, prnt);
		frm.setVisible(true);

	}
}
