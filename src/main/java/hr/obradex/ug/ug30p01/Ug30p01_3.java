/*
 * Shows one contract type of a company from the tipugo table in a Swing window and deletes it on
 * request. The constructor takes its context from positional arguments and reads database and
 * directory settings from IniXml.opcije. It then opens a JDBC connection kept in con, loads the
 * row matching the company and type, and builds the form with XmFormLayout. The Brisanje button
 * runs upd_tipugo, which deletes by the company argument and the code currently in the type field.
 * The connection is opened once per frame and closed by the window-closing listener, which the
 * Izlaz button also triggers.
 */
package hr.obradex.ug.ug30p01;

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
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class Ug30p01_3 extends MyJFrame implements ActionListener {

	public String databaseDirectory = "";

	public String sNameOfPdf = "";

	public String acrobatpath = "";

	public String pdfDirectory = "";

	public String p_poduzece = "0";

	public String p_nivo = "0";

	public String p_skladiste = "0";

	public String p_trgovina = "0";

	public String p_godina = "0";

	public String p_status = "0";

	public String p_operater = "";

	public String p_tipugo = "";

	public String w_filter = "";

	public Ug30p01_3 frame;

	protected JLabel poruka;

	protected JLabel poruka1;

	public String werrmsg = ""; // Error messages

	JFormattedTextField w_tipugo;

	public JTextArea w_glava;

	public JTextArea w_tekst;

	public JCheckBox w_daliglava;

	public Ug30p01_3(String[] args) {

		// Title of window
		super.setTitle("Brisanje tipova ugovora");
		setSize(800, 600);

		Fun.center(this);
		frame = this;
		// Positions 0 to 6 of args are read without a guard, so fewer than seven arguments throw
		// ArrayIndexOutOfBoundsException out of the constructor, where main catches it and prints
		// "Error in main".
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// The contract type is optional: when args has only seven elements the index error is
		// caught and the type falls back to "0".
		try {
			p_tipugo = args[7];
		} catch (Exception ep) {
			p_tipugo = "0";
		}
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
		// The parts are joined with no separator, so pdfDirectory must end with one; for example
		// "/pdf/" gives "/pdf/Porezne_stope.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by reflection before getConnection; if either step fails,
			// con stays null and each later use fails inside its own try block.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/* Close connection if window is closed by press of mouse */
		addWindowListener(new WindowAdapter() {
			// Closing the window releases the connection; any failure, including a null con after
			// a failed connect, is ignored here.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// The pattern "##0" has no fraction or grouping part, so the field shows and parses whole
		// numbers only.
		DecimalFormat f_sifra = new DecimalFormat("##0");
		w_tipugo = new JFormattedTextField(f_sifra);
		w_tipugo.setValue(new Integer(0));

		w_glava = new JTextArea(3, 50);
		w_glava.setLineWrap(false);
		w_glava.setText("");
		JScrollPane glava_pane = new JScrollPane(w_glava);
		w_tekst = new JTextArea(30, 50);
		w_tekst.setLineWrap(false);
		w_tekst.setText("");
		JScrollPane tekst_pane = new JScrollPane(w_tekst);

		w_daliglava = new JCheckBox();

		/* LABELS */
		JLabel w_tipugoLabel = new JLabel(Fun.Convert("Tip ugovora"));
		JLabel w_glavaLabel = new JLabel(Fun.Convert("Opis ugovora "));
		JLabel w_tekstLabel = new JLabel(Fun.Convert("Tekst za {tampu ugovora  "));
		JLabel wl_daliglava = new JLabel(Fun.Convert("Da li štampati tekst glave"));

		/* LABEL TO TEXT CONTROL */
		w_tipugoLabel.setLabelFor(w_tipugo);
		w_glavaLabel.setLabelFor(w_glava);
		w_tekstLabel.setLabelFor(w_tekst);
		wl_daliglava.setLabelFor(w_daliglava);
		/* TOOLTIPS */
		w_tipugo.setToolTipText(Fun.Convert("Tip ugovora"));
		w_glava.setToolTipText(Fun.Convert("Opis ugovora "));
		w_tekst.setToolTipText(Fun.Convert("Tekst za {tampu ugovora  "));
		w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo"));

		/* INITIAL DATA */
		w_tipugo.setColumns(2);
		w_daliglava.setSelected(false);

		// This parse is outside any try block, so a non-numeric type argument throws
		// NumberFormatException out of the constructor.
		w_tipugo.setValue(new Integer(Integer.parseInt(p_tipugo)));

		try {
			String sql = "select *    " + "from tipugo  " + "where poduzece = ?"
					+ " and   tipugo = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_tipugo.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// When a row exists, its values fill the fields and all three are locked, so the
			// delete in upd_tipugo uses the same code as the shown row. When there is no row, the
			// fields stay editable, with the argument's code and empty texts.
			if (rs.next()) {
				w_tipugo.setValue(new Integer(rs.getInt("tipugo")));
				w_glava.setText(rs.getString("opisugo"));
				w_tekst.setText(rs.getString("textugo"));
				w_tipugo.setEditable(false);
				w_glava.setEditable(false);
				w_tekst.setEditable(false);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The blank text gives the message label a starting width before a result message replaces
		// it.
		poruka = new JLabel("                                   ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		/* BUTTONS */
		JButton wok = new JButton("Brisanje");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));

		/* MNEMONICS */
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wizlaz.setMnemonic(KeyEvent.VK_I);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				try {
					// upd_tipugo reports failure through its boolean result and console output
					// rather than by throwing.
					upd_tipugo();
					poruka.setForeground(Color.green.darker());
					poruka.setText("Podaci brisani");
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding the frame and then posting WINDOW_CLOSING runs the same listener as a
				// mouse close, so the connection is closed on this path too.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file path is helpDirectory, a slash, w_prghelp and ".pdf"; for example
				// "/help" gives "/help/Ug30p01_3.pdf", which is passed to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" }; /* Parameters */
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		/* PANELS */
		JPanel textControlsPane = new JPanel();

		// Each constraint names components by the keys given to textControlsPane.add below, so a
		// renamed key must change in both places. wcancel ends 2 pixels left of the centre line,
		// wok sits left of it, and wizlaz and whelp follow to the right. tekst_pane stretches down
		// to 30 pixels above the message panel por, which sits on the button row.
		String[] constraints = { "w_tipugoLabel.top=form.top+20", "w_tipugoLabel.left=form.left+50",

				"w_tipugo.top=w_tipugoLabel.top", "w_tipugo.left=w_tipugoLabel.right+70",

				"w_glavaLabel.top=w_tipugoLabel.bottom+10", "w_glavaLabel.left=form.left+50",

				"glava_pane.top=w_glavaLabel.bottom+5", "glava_pane.left=form.left+50", "glava_pane.right=form.right-50",
				"glava_pane.bottom=glava_pane.top+50",

				"w_tekstLabel.top=glava_pane.bottom+10", "w_tekstLabel.left=form.left+50",

				"tekst_pane.top=w_tekstLabel.bottom+5", "tekst_pane.left=form.left+50", "tekst_pane.right=form.right-50",
				"tekst_pane.bottom=por.top-30",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4", "wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top", "wcancel.right=form.hcenter-2",

				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",

				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4", };
		/* FORM LAYOUT */
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		/* FORM PANEL */
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800, 600));

		textControlsPane.add("w_tipugoLabel", w_tipugoLabel);
		textControlsPane.add("w_tipugo", w_tipugo);
		textControlsPane.add("w_glavaLabel", w_glavaLabel);
		textControlsPane.add("glava_pane", glava_pane);
		textControlsPane.add("w_tekstLabel", w_tekstLabel);
		textControlsPane.add("tekst_pane", tekst_pane);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	/** Listen to events from controls */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Deletes by the company from args and the code parsed from the type field's current text. A
	 * non-numeric text makes parseInt throw, which is caught and gives false. The row count from
	 * executeUpdate is not read, so the method returns true even when no row matched.
	 */
	private boolean upd_tipugo() {
		try {
			/* Delete the contract type of this company */
			PreparedStatement stmt = con.prepareStatement("delete from tipugo   " + "where poduzece  = ?"
					+ "  and   tipugo   = ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_tipugo.getText().trim()));

			stmt.executeUpdate();
			stmt.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/** Main method */

	public static void main(String args[]) {
		try {
			// The constructor opens the connection and loads data before the frame is shown.
			Ug30p01_3 m = new Ug30p01_3(args);
			m.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

	/**
	 * Base name of this screen's help PDF under helpDirectory.
	 */
	public String w_prghelp = "Ug30p01_3";

	public String helpDirectory = "";

	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	/* Connection to database */
	public Connection con;

	/**
	 * Used only to build sNameOfPdf in the constructor.
	 */
	public String naziv_cjenika = "Porezne_stope";

}
