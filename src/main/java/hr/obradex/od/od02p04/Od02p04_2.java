/*
 * Builds a Swing window for changing the name of one existing occupation in tzanima, identified by
 * company args[0] and code args[7]. The constructor mirrors the add form: it stores the
 * parameters, reads IniXml options, opens con, shows the code as a disabled field and loads the
 * current name through popuni_polja before display. OK checks only the name, then runs upd_data in
 * a manual transaction on con. After a successful update protect_flds disables the name field, and
 * closing the window closes con and calls pomrefresh on the parent.
 */
package hr.obradex.od.od02p04;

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
import javax.swing.text.MaskFormatter;

public class Od02p04_2 extends MyJFrame {

	// polja potrebna radi HELPa i izlaza
	public String w_prghelp = "Od02p04_2";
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
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";

	JLabel poruka;
	Od02p04 parent;
	Od02p04_2 frame;
	
	String werrmsg = "";

	// deklaracija polja
	JFormattedTextField w_zanima;
	JFormattedTextField w_naziv;

	public Od02p04_2(String[] args, Od02p04 prnt) {
		super.setTitle("Mijenjanje zanimanja");
		frame = this;
		parent = prnt;
		// inicijalizacija parametara
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		// ini datoteka
		try {
			IniXml.IniXml();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		
		// ostvarivanje konekcije
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Unlike the add form, a connection failure here is only printed; popuni_polja then
			// reports the failure in its own dialog.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// listener za zatvaranje prozora
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				try {
					con.close();
				} catch (Exception ex) {
					;
				}
				try {
					parent.pomrefresh();
				} catch (Exception ex) {
					;
				}
			}
		});

		// namjestanje prozora
		setSize(550, 160);
		Fun.center(this);
		
		// formatiranje polja
		DecimalFormat f_sifra = new DecimalFormat("##0");
		MaskFormatter f_naziv = null;
		try {
			f_naziv = new MaskFormatter("******************************");
		} catch (java.text.ParseException ex) {
		}

		w_zanima = new JFormattedTextField(f_sifra);
		w_naziv = new JFormattedTextField(f_naziv);

		// postavljanje pocetnih vrijednosti polja
		w_zanima.setValue(new Integer(Integer.parseInt(p_sifra)));
		w_zanima.setEnabled(false);
		w_naziv.setValue(new String());

		// labele
		JLabel l_zanima = new JLabel(Fun.Convert("[ifra zanimanja"));
		JLabel l_naziv = new JLabel(Fun.Convert("Naziv zanimanja"));

		// labele su vezane na polja
		l_zanima.setLabelFor(w_zanima);
		l_naziv.setLabelFor(w_naziv);
		
		// postavljanje tooltipova
		w_zanima.setToolTipText(Fun.Convert("Šifra zanimanja"));
		w_naziv.setToolTipText(Fun.Convert("Naziv zanimanja"));

		// postavljanje sirine polja
		w_zanima.setColumns(3);
		w_naziv.setColumns(30);

		// popunjavanje polja
		popuni_polja();

		// namjestanje fokusa
		w_naziv.requestFocusInWindow();

		// poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// namjestanje panela za kontrole
		JPanel textControlsPane = new JPanel();

		// inicijalizacija gumba
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// postavljanje akceleratora
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		// akcije
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// ctrl_flds checks only the name here, since the code is fixed by the caller.
				if (ctrl_flds()) {
					try {
						// The update runs as one transaction; upd_data catches its own errors and
						// returns false, in which case the transaction is rolled back.
						con.setAutoCommit(false);
						if (upd_data()) {
							con.commit();
						} else {
							con.rollback();
						}
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception ex) {
							;
						}
					}
					// Auto-commit is restored on every path so con is left in its default mode.
					try {
						con.setAutoCommit(true);
					} catch (Exception ex) {
						;
					}
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// gasi prozor - equivalent double clicku
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Same close route as the title-bar close, so the connection is released
						// and the parent notified.
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				String[] cmd;
				// With helpDirectory "/h" the command is "/h/Od02p04_2.pdf".
				cmd = new String[] { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(cmd);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// porukin pane
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// postavljanje pravila slaganja
		String[] constraints = { "l_zanima.top=form.top+20",
				"l_zanima.left=form.left+20",
				"w_zanima.vcenter=l_zanima.vcenter",
				"w_zanima.left=l_zanima.right+8",
				"l_naziv.top=l_zanima.bottom+12",
				"l_naziv.left=l_zanima.left",
				"w_naziv.vcenter=l_naziv.vcenter",
				"w_naziv.left=w_zanima.left", "por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter", "wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4", "wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top", "wcancel.right=form.hcenter-2",
				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4", "whelp.bottom=wok.bottom",
				"whelp.top=wok.top", "whelp.left=wizlaz.right+4", };

		// primjena definiranih pravila
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		// postavljanje panela sa kontrolama
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// dodavanje kontrola u panel
		textControlsPane.add("l_zanima", l_zanima);
		textControlsPane.add("w_zanima", w_zanima);
		textControlsPane.add("l_naziv", l_naziv);
		textControlsPane.add("w_naziv", w_naziv);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);

	}

	/**
	 * Clears only the name; the code stays because it identifies the row being changed.
	 */
	private boolean clear_data() {
		w_naziv.setValue(new String());
		w_naziv.requestFocusInWindow();
		return true;
	}

	/**
	 * Called only after a successful update, locking the name field so the saved state stays on
	 * screen.
	 */
	private void protect_flds() {
		w_naziv.setEnabled(false);
	}

	/**
	 * Fails only on an empty trimmed name; the masked text is trimmed so placeholder positions
	 * alone count as empty.
	 */
	private boolean ctrl_flds() {
		// 1 - naziv
		if (w_naziv.getText().trim().length() == 0) {
			w_naziv.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
			return false;
		}
		return true;
	}

	/**
	 * Reads the current name for the company and code, e.g. p_poduzece "1" and p_sifra "7" select
	 * naziv for (1, 7). When no row matches, the name field keeps its empty value. Errors are
	 * printed and shown in a dialog, and the window still opens.
	 */
	private void popuni_polja() {
		try {
			PreparedStatement stmt_read = con
					.prepareStatement("select  naziv  from tzanima  where poduzece = ?   and zanima = ?");
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_sifra));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_naziv.setValue(Fun.myGetString(rs, "naziv"));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
	}

	/**
	 * Writes the trimmed name, passed with 30 like the mask width, to the row matching company and
	 * code. For company 1 and code 7 it updates naziv where poduzece = 1 and zanima = 7. On
	 * success it locks the name field and reports; any exception is shown in a dialog and returns
	 * false so the caller rolls back.
	 */
	private boolean upd_data() {
		try {
			// azuriranje tabele zanimanja
			PreparedStatement stmt = con
					.prepareStatement("update tzanima set "
							+ " naziv = ?  where "
							+ " poduzece= ? and "
							+ " zanima= ?");
			Fun.safeSetString(stmt, 1, w_naziv.getText().trim(), 30);
			stmt.setInt(2, Integer.parseInt(p_poduzece));
			stmt.setInt(3, Integer.parseInt(w_zanima.getText()));

			stmt.executeUpdate();
			stmt.close();

			protect_flds();
			poruka.setText("Podaci ažurirani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}
	}

	/**
	 * Two parameters make this a factory called with the parent window, not the JVM entry point.
	 */
	public static void main(String[] args, Od02p04 prnt) {
		Od02p04_2 frm = new Od02p04_2(args, prnt);
		frm.setVisible(true);
	}
}
