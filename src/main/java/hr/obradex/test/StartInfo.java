/*
 * Builds an undecorated splash window with an image, an indeterminate progress bar and a read-only
 * message area, and keeps startup values in static fields for other code to read. The constructor
 * copies seven command-line arguments into those fields, loads configuration through IniXml, and
 * lays out the three components with XmFormLayout constraint strings. The static f1 holds the last
 * constructed frame, so the static zatvaraj and setText work only after a StartInfo has been
 * constructed. invokeMain starts another class's main by reflection.
 */
package hr.obradex.test;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.net.URL;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class StartInfo extends MyJFrame {

	/**
	 * These defaults hold only until the constructor overwrites the w_ fields from args[0] to
	 * args[6]; w_prghelp is not assigned in this class.
	 */
	public static String w_prghelp = "Menu";
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * Filled in the constructor from IniXml.opcije, with "N/A" passed as the fallback value.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";

	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String logopath = "";
	public static String pdfDirectory = "";

	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	public static Connection con;

	public static int wbrojac = 0;
	protected JLabel poruka;
	public static JButton B_ok;
	public static Font numericFont;
	public static Font labelFont;
	public static Font tableFont;
	public static Font totalFont;
	public static Font BIGFont;

	public final static Color selTabColor = Color.red;

	public ImageIcon logo;
	public ImageIcon logo_ok;
	public ImageIcon logo_ok1;
	static JScrollPane komentar_pane;
	/**
	 * Replaced by each new StartInfo, so the static helpers always act on the most recently built
	 * frame.
	 */
	static StartInfo f1;
	WindowEvent windowClosingEvent;

	private JLabel photographLabel = new JLabel();

	static JTextArea w_komentar;
	private JProgressBar progressBar;

	/**
	 * Needs at least seven arguments, or the constructor throws ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {

		StartInfo frm = new StartInfo(args);
		frm.setVisible(true);

	}

	/**
	 * Throws NullPointerException if no StartInfo has been constructed yet.
	 */
	public static void zatvaraj() {
		f1.setVisible(false); // you can't see me!
		f1.dispose(); // Destroy the JFrame object
	}

	public StartInfo(String[] args) {

		super.setTitle("");
		setSize(602, 511);

		Fun.center(this);

		f1 = this;
		// Swing allows setUndecorated only while the frame is not displayable, so this must
		// precede any pack or setVisible.
		f1.setUndecorated(true);
		f1.getRootPane().setWindowDecorationStyle(JRootPane.NONE);

		Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();

		Border compound = BorderFactory.createCompoundBorder(raisedbevel,
				loweredbevel);

		f1.getRootPane().setBorder(compound);

		f1.windowClosingEvent = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

        /*-----------------------------------
		 | Ucitavanje inicijalne datoteke
  	     -------------------------------------*/

		try {
			// A failed load is only printed, so the window is still built.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// sada treba dohvatiti varijable
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		logopath = IniXml.opcije.get("logoFileMaticni", "N/A");

		// Text below the image, centered
		photographLabel.setVerticalTextPosition(JLabel.BOTTOM);
		photographLabel.setHorizontalTextPosition(JLabel.CENTER);
		photographLabel.setHorizontalAlignment(JLabel.CENTER); // esencijalno

		photographLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// getResource returns null when the image is not on the classpath, and the label then
		// shows text instead.
		URL url = this.getClass().getResource("/hr/obradex/test/splash.gif");

		if (url != null) {
			logo = new ImageIcon(url);
			photographLabel.setIcon(logo);
		} else {
			photographLabel.setText("Example Software d.o.o.");
		}

		// Closing the window ends the JVM; the listener below adds no behaviour.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// nothing extra to do on close
			}
		});

		// Four fonts get 20-point bold, BIGFont 40-point; they are static so other screens can
		// reuse them.
		int w_font_size = 20;
		int w_font_table_size = 20;
		int w_font_size_BIG = 40;

		numericFont = new Font("Helvetica", Font.BOLD, w_font_size);
		labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		tableFont = new Font("Helvetica", Font.BOLD, w_font_table_size);
		totalFont = new Font("Helvetica", Font.BOLD, w_font_size);
		BIGFont = new Font("Helvetica", Font.BOLD, w_font_size_BIG);

		progressBar = new JProgressBar();

		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		// While indeterminate, the bar animates and the value 0 set above is not shown as
		// progress.
		progressBar.setIndeterminate(true);

		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(true);
		// The single space means the first setText call yields " " followed by a newline and the
		// message.
		w_komentar.setText(" ");
		w_komentar.setEditable(false);
		w_komentar.setAutoscrolls(true);
		w_komentar.setFont(new Font("Monospaced", Font.PLAIN, 12));
		komentar_pane = new JScrollPane(w_komentar);
		komentar_pane.setBackground(new Color(255, 255, 255));
		komentar_pane.setBorder(compound);

		// Worked layout: the progress bar spans form top+280 to top+300 (20 pixels high), and the
		// message pane starts at top+300, right where the bar ends, and stretches to 5 pixels
		// above the bottom.
		String[] constraints = {
				"photographLabel.left=form.left-5",
				"photographLabel.top=form.top-5",
				"progressBar.left=form.left+5",
				"progressBar.top=form.top+280",
				"progressBar.bottom=progressBar.top+20",
				"progressBar.right=form.right-5",
				"komentar_pane.left=form.left+5",
				"komentar_pane.top=form.top+300",
				"komentar_pane.bottom=form.bottom-5",
				"komentar_pane.right=form.right-5" };

		XmFormLayout tfm = new XmFormLayout(constraints);
		tfm.setDebug(false);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(tfm);
		contentPane.setBackground(new Color(255, 255, 234));
		// The names passed to add must match the identifiers used in the constraint strings.
		contentPane.add("photographLabel", photographLabel);
		contentPane.add("progressBar",progressBar);
		contentPane.add("komentar_pane", komentar_pane);
		setContentPane(contentPane);

		Fun.center(this);

	}

	/**
	 * Looks up a public static main(String[]) and calls it with a null receiver; a missing class
	 * or method, or any exception thrown inside main, is rethrown as an InternalError carrying the
	 * original cause.
	 */
	public static void invokeMain(String className, String[] args) {
		try {
			Class c = Class.forName(className);
			Method m = c.getMethod("main",
					new Class[] { String[].class });
			// Wrapping args in Object[] makes invoke pass the array as main's single parameter
			// instead of spreading its elements as separate arguments.
			m.invoke((Object) null, new Object[] { args });
		} catch (Exception e) {
			InternalError err = new InternalError(
					"Failed to invoke main method");
			err.initCause(e);
			throw err;
		}
	}

	/**
	 * Rebuilds the whole text on each call, appending a newline and txt, then moves the caret to
	 * the end so the scroll pane shows the newest line.
	 */
	public static void setText(String txt) {
		String pom = w_komentar.getText();
		pom = pom + "\n" + txt;
		w_komentar.setText(pom);
		w_komentar.setCaretPosition(w_komentar.getDocument().getLength());
	}

}
