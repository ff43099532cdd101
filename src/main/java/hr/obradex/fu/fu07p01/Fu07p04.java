/*
 * Shows a small Swing window where the user enters a processing number beside a TobradaFU_Combo,
 * then prints a repeat of that processing's report by handing the launch arguments plus the number
 * to Fu07p04_1.main. The constructor first loads settings through IniXml and opens a JDBC
 * connection, which the window-closing listener closes. Everything is built and shown in the
 * constructor, and the three buttons drive the rest: print, close and open the help PDF.
 */
package hr.obradex.fu.fu07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TobradaFU_Combo;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Fu07p04 extends MyJFrame {
	String w_prghelp = "Fu07p04";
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
	Fu07p04 frame;
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_odobr;
	JFormattedTextField w_doobr;
	TobradaFU_Combo Codobr;


	/**
	 * Needs at least seven arguments (indexes 0 to 6), passed on unchanged to the report; fewer
	 * throw ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Fu07p04(String args[]) {
		super.setTitle(Fun.Convert("Ponovljena \u0161tampa izvje\u0161taja o obradi"));
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A settings load failure is only printed; each lookup below still supplies its own
		// fallback, "N/A" for most keys and dd/MM/yyyy for the date format.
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

		// If the driver or connection fails, the error is printed and con stays null; the close
		// listener's empty catch then absorbs the failed close.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Izlaz dispatches WINDOW_CLOSING, so this listener closes the connection on that path as
		// well as on the title-bar close.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// The pattern accepts whole numbers without grouping, so the text sent to the report
		// parses as an int, for example "42".
		DecimalFormat odobr = new DecimalFormat("#####0");
		w_odobr = new JFormattedTextField(odobr);
		// The combo gets the number field itself and the company, year and p_trgovina values this
		// window was launched with.
		Codobr = new TobradaFU_Combo(w_odobr, 15, p_poduzece, p_godina,
				p_trgovina);
		w_odobr.setValue(new Integer(0));
		JLabel l_odobr = new JLabel(Fun.Convert("Broj obrade"));
		l_odobr.setLabelFor(w_odobr);
		w_odobr.setToolTipText(Fun.Convert("Broj obrade"));
		w_odobr.setColumns(6);
		// The run of spaces gives the message label its starting width inside the 500x20 panel
		// placed above the buttons.
		poruka = new JLabel(
				"                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new java.awt.GridLayout());
		por.add(poruka);
		por.setPreferredSize(new java.awt.Dimension(500, 20));

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);

		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();
		// Each name here must match the string given with add below; the buttons sit in one bottom
		// row with Izlaz centred, print to its left and help to its right, each 4 px apart.
		String[] constraints = {
				//  controlName.Att = controlName.Att +/- offset 
				"l_odobr.top=form.top+40",
				"l_odobr.left=form.left+40",
				"w_odobr.vcenter=l_odobr.vcenter",
				"w_odobr.left=l_odobr.right+20",
				"Codobr.vcenter=l_odobr.vcenter",
				"Codobr.left=w_odobr.right+8",
				"Codobr.right=form.right-10",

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

		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_odobr", l_odobr);
		textControlsPane.add("w_odobr", w_odobr);
		textControlsPane.add("Codobr", Codobr);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Eleven slots are built; 0 to 6 repeat the launch values, 7 holds the trimmed
				// field text and 8 to 10 stay empty.
				String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "",
						"" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try {
					par[6] = p_operater;
					par[7] = w_odobr.getText().trim();
					// Runs on the event thread, so this window stays unresponsive until the PDF
					// has been written and opened.
					Fu07p04_1.main(par);
				} catch (Exception ext) {
					ext.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Hides the frame and then sends WINDOW_CLOSING, which reaches the listener above
				// that closes the connection.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// The help file is named after w_prghelp, giving helpDirectory + "/Fu07p04.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		setSize(375, 175);
		Fun.center(this);
		setVisible(true);
	}

	public static void main(String args[]) {
		Fu07p04 m = new Fu07p04(args);
		// The constructor already shows the frame, so this second call changes nothing.
		m.setVisible(true);
	}
}
