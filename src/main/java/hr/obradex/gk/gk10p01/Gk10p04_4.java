/*
 * Shows a one-field search dialog for the parent Gk10p04 screen. The constructor loads settings
 * through IniXml and opens its own JDBC connection. That connection is closed either by the
 * window-closing handler or by the OK handler. OK turns the typed text into a filter by writing a
 * SQL fragment and its search text into the parent's sql_where and sql_trazi, then calls
 * parent.pomrefresh before hiding and disposing this frame. Cancel reuses the closing path by
 * posting a WINDOW_CLOSING event, and Help passes a PDF path built from w_prghelp to Fun.run.
 */
package hr.obradex.gk.gk10p01;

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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Gk10p04_4 extends MyJFrame {

	public String w_prghelp = "Gk10p04_4";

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

	JLabel poruka;

	public String werrmsg = "";

	public JFormattedTextField w_opis;

	Gk10p04_4 frame;

	Gk10p04 parent;

	/**
	 * args must hold at least seven entries, because indexes 0 to 6 are copied into p_poduzece
	 * through p_operater in that order; fewer entries throw ArrayIndexOutOfBoundsException before
	 * any component is built.
	 */
	public Gk10p04_4(String[] args, Gk10p04 prnt) throws ParseException

	{
		super.setTitle(Fun.Convert("Tra`enje plana"));
		setSize(450, 150);
		frame = this;
		parent = prnt;
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// get information from IniXml
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// database driver and con
		try {
			String databaseDriverName = dbDriver;
			// set the driver
			Class.forName(databaseDriverName).newInstance();
			// connect to the database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		// catch and print exceptions
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// close the connection when the window is closing
		addWindowListener(new WindowAdapter() {
			// Cancel also ends up here, because its listener dispatches a WINDOW_CLOSING event to
			// this frame.
			public void windowClosing(WindowEvent e) {
				try {

					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Each '*' in the mask accepts any character, so the field takes up to 50 characters and
		// pads unused positions with the formatter's placeholder, which is why the text is trimmed
		// before it is used.
		MaskFormatter f_naziv = new MaskFormatter("**************************************************");

		w_opis = new JFormattedTextField(f_naziv);
		w_opis.setValue(new String(""));
		JLabel l_opis = new JLabel(Fun.Convert("Opis "));
		l_opis.setLabelFor(w_opis);
		w_opis.setToolTipText(Fun.Convert("Po~etni dio konta ili naziva"));
		w_opis.setColumns(20);
		w_opis.requestFocus();
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");

		JButton wcancel = new JButton(Fun.Convert("Izlaz"));

		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		// mnemonics
		wok.setMnemonic(KeyEvent.VK_O);

		wcancel.setMnemonic(KeyEvent.VK_I);

		whelp.setMnemonic(KeyEvent.VK_H);

		// *action listeners

		// listener for wok
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				// Entering exactly 0 (after trimming) removes the filter: sql_where becomes a
				// single space and sql_trazi null, so the query carries no extra placeholders.
				if (w_opis.getText().trim().compareTo("0") == 0) {
					parent.sql_where = " ";
					parent.sql_trazi = null;
				} else {
					// the search text is bound to the two ? (Gk10p04.sql_trazi)
					parent.sql_trazi = w_opis.getText().toUpperCase().trim();
					parent.sql_where = " and (" + "   (t1.konto   like ?) "
							+ "      or (UPPER(t2.nazkon)  like ?))";
				}

				// The filter fields are set before this call, so pomrefresh sees the new values.
				parent.pomrefresh();
				frame.setVisible(false);
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				frame.dispose();
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// When the Cancel button is clicked, send a window-closing
				// event to this frame.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// w_prghelp holds this class name, so the path is helpDirectory +
				// "/Gk10p04_4.pdf".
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

		// The label sits 20 px below the top and 60 px from the left, and the field stretches from
		// 20 px right of the label to 20 px short of the right edge. OK sits 8 px above the bottom
		// and ends 20 px left of centre; Cancel and Help follow it 4 px apart, and the centred
		// message panel sits 4 px above Cancel.
		String[] constraints = { "l_opis.top=form.top+20", "l_opis.left=form.left+60",

				"w_opis.top=l_opis.top",

				"w_opis.left=l_opis.right+20",

				"w_opis.right=form.right-20",

				"por.bottom=wcancel.top-4",

				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",

				"wok.right=form.hcenter-20",

				"wcancel.bottom=wok.bottom",

				"wcancel.top=wok.top",

				"wcancel.left=wok.right+4",

				"whelp.bottom=wcancel.bottom",

				"whelp.top=wcancel.top",

				"whelp.left=wcancel.right+4", };
		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// adding to container

		textControlsPane.add("l_opis", l_opis);

		textControlsPane.add("w_opis", w_opis);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);

		textControlsPane.add("whelp", whelp);

		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	/**
	 * Builds the dialog and makes it visible; with its two-parameter signature the JVM never uses
	 * it as a program entry point.
	 */
	public static void main(String[] args, Gk10p04 prnt) throws ParseException {
		// create form

		Gk10p04_4 fr = new Gk10p04_4(args, prnt);
		fr.setVisible(true);
	}

}
