/*
 * A Swing window that takes two years and a choice of object type and passes them to Fu01p08_1,
 * together with the seven context values from the command line, as an eleven-element string array.
 * The constructor reads settings from IniXml and opens one JDBC connection, stored in con. It then
 * lays out the form with XmFormLayout, whose constraints refer to components by the names given to
 * add, and shows the window. The connection is closed by either the window-closing listener or the
 * Izlaz button. Pomoć runs Fun.run on a PDF path built from helpDirectory and w_prghelp.
 */
package hr.obradex.fu.fu01p01;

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
import java.text.DecimalFormat;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Fu01p08 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help document; Pomoć opens helpDirectory + "/" + w_prghelp + ".pdf", so
	 * with helpDirectory "h" the path is "h/Fu01p08.pdf".
	 */
	String w_prghelp = "Fu01p08";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	Connection con;

	JFrame frame;

	/**
	 * Context values copied from args[0] to args[6] in the constructor and forwarded unchanged as
	 * par[0] to par[6] when Štampa is pressed.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;

	JFormattedTextField w_odgodine;
	JFormattedTextField w_dogodine;

	JRadioButton button_privreda;
	JRadioButton button_stanovnistvo;
	JRadioButton button_svi;

	/**
	 * args must hold at least seven entries, otherwise an ArrayIndexOutOfBoundsException is thrown
	 * before any window is built.
	 */
	public Fu01p08(String args[]) {
		super.setTitle("Pregled broja korisnika");

		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure to load the settings is only printed, and construction continues with whatever
		// IniXml.opcije then holds.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// The driver class is loaded by reflection before DriverManager looks it up; if either
		// step fails, con stays null and the later con.close() calls throw NullPointerException,
		// which their catch blocks print.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the database connection when the user closes the window; the Izlaz button
		// disposes the frame without going through this handler and closes the connection itself.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The pattern "####" has no grouping separator, so a year is shown as four plain digits
		// rather than with a thousands separator.
		DecimalFormat godina = new DecimalFormat("####");

		w_odgodine = new JFormattedTextField(godina);
		w_dogodine = new JFormattedTextField(godina);

		GregorianCalendar dod = new GregorianCalendar();

		// The first field starts at the current year and the second at the year before, so by
		// default this year is compared with last year.
		int od = dod.get(dod.YEAR);

		w_odgodine.setValue(new Integer(od));
		w_dogodine.setValue(new Integer(od - 1));

		JLabel l_od = new JLabel(Fun.Convert("Usporedi "));
		JLabel l_do = new JLabel(Fun.Convert("godinu sa"));
		JLabel l_labela = new JLabel(Fun.Convert("godinom"));

		l_od.setLabelFor(w_odgodine);
		l_do.setLabelFor(w_dogodine);

		w_odgodine.setToolTipText(Fun
				.Convert("Usporedi prvu godinu sa drugom godinom"));
		w_dogodine.setToolTipText(Fun
				.Convert("Usporedi prvu godinu sa drugom godinom"));

		// Three columns only sets the preferred width of the field; it does not limit how many
		// digits can be typed.
		w_odgodine.setColumns(3);
		w_dogodine.setColumns(3);

		// The "Svi" button starts selected, and the ButtonGroup below makes the three buttons
		// exclusive, so selecting one clears the others.
		button_privreda = sredi_dugmice("Privreda (101,812,822,823)",
				"resources/images/buttons/rb.gif", false);
		button_stanovnistvo = sredi_dugmice("Stanovništvo (212,222,223)",
				"resources/images/buttons/rb.gif", false);
		button_svi = sredi_dugmice("Svi tipovi objekata",
				"resources/images/buttons/rb.gif", true);

		ButtonGroup group_objekti = new ButtonGroup();
		group_objekti.add(button_privreda);
		group_objekti.add(button_stanovnistvo);
		group_objekti.add(button_svi);

		// The run of spaces gives the empty message label a visible width before any text is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// Each name here must match the first argument of a textControlsPane.add call below. l_do
		// is the anchor, 40 px below the top and centred; the year labels and fields are placed
		// left and right of it, and the bottom buttons are placed 4 px either side of wizlaz.
		String constraints[] = {

		"l_od.vcenter=l_do.vcenter",
				"l_od.right=w_odgodine.left-10",

				"w_odgodine.vcenter=l_do.vcenter",
				"w_odgodine.right=l_do.left-10",

				"l_do.top=form.top+40",
				"l_do.hcenter=form.hcenter",

				"w_dogodine.vcenter=l_do.vcenter",
				"w_dogodine.left=l_do.right+10",

				"l_labela.vcenter=l_do.vcenter",
				"l_labela.left=w_dogodine.right+10",

				"button_privreda.vcenter=form.top+100",
				"button_privreda.hcenter=form.hcenter",

				"button_stanovnistvo.vcenter=form.top+150",
				"button_stanovnistvo.hcenter=form.hcenter",

				"button_svi.vcenter=form.top+200",
				"button_svi.hcenter=form.hcenter",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",

				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",

				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",

				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_odgodine", w_odgodine);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_dogodine", w_dogodine);
		textControlsPane.add("l_labela", l_labela);

		textControlsPane.add("button_privreda", button_privreda);
		textControlsPane.add("button_stanovnistvo", button_stanovnistvo);
		textControlsPane.add("button_svi", button_svi);

		textControlsPane.add("por", por);

		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Layout of par: 0 to 6 hold the context values, 7 and 8 the texts of the two year
				// fields, and 9 the object type (1 privreda, 2 stanovništvo, 3 all); par[10] stays
				// "".
				String par[] = { "0", "0", "0", "0", "0", "0", "0", "", "", "",
						"" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {
					par[6] = p_operater;
					// getText returns the text as currently displayed, including an edit that has
					// not yet been committed to the field's value.
					par[7] = w_odgodine.getText();
					par[8] = w_dogodine.getText();

					if (button_privreda.isSelected()) {
						par[9] = "1";
					} else if (button_stanovnistvo.isSelected()) {
						par[9] = "2";
					} else if (button_svi.isSelected()) {
						par[9] = "3";
					}

					Fu01p08_1 myprg = new Fu01p08_1(par);

					try {
						// The current thread does not own myprg's monitor, so wait() throws
						// IllegalMonitorStateException; the empty catch swallows it and the
						// handler carries on at once.
						myprg.wait();
					} catch (Exception ee) {
					}

					poruka.setText(Fun.Convert(" "));

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				try {
					// The connection is closed here because dispose() does not fire windowClosing,
					// so the window listener above does not run on this path.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				setVisible(false);
				dispose(); // Destroy the JFrame object

			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {

				String ppp[] = new String[1];

				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {

					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		this.setContentPane(textControlsPane);
		this.setSize(450, 320);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Delegates to DefaultListModel.contains, which compares entries with equals, so a different
	 * String with the same characters counts as present.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		return listModel.contains(name);
	}

	/**
	 * Builds a radio button whose normal icon comes from ikonica and whose pressed, rollover and
	 * selected icons come from fixed relative paths. Those paths are resolved against the working
	 * directory. With the border, focus and content fill turned off, only the icons and the text
	 * are drawn.
	 */
	private JRadioButton sredi_dugmice(String tekst, String ikonica,
			boolean selected) {
		JRadioButton button = new JRadioButton(tekst, new ImageIcon(ikonica),
				selected);

		button.setPressedIcon(new ImageIcon("resources/images/buttons/rbp.gif"));
		button.setRolloverIcon(new ImageIcon(
				"resources/images/buttons/rbr.gif"));
		button.setRolloverSelectedIcon(new ImageIcon(
				"resources/images/buttons/rbrs.gif"));
		button.setSelectedIcon(new ImageIcon("resources/images/buttons/rbs.gif"));

		button.setFocusPainted(false);
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);

		return button;

	}

	/**
	 * Every button has its own anonymous listener, so this interface method is left empty.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * The constructor already makes the window visible, so the setVisible call below changes
	 * nothing.
	 */
	public static void main(String args[]) {
		Fu01p08 m = new Fu01p08(args);
		m.setVisible(true);
	}
}
