/*
 * Collects parameters for a payroll run and hands them to Ug20p07_1.main. Start-up reads settings
 * through IniXml and opens a JDBC connection. A form then offers a range of processing numbers
 * (brobrad), a range of OJ codes and a checkbox. Both brobrad bounds default to the company's
 * highest brobrad in tparmobr_ug, fetched by GetBroj. Ok packs the launch arguments and the form
 * values into one array for Ug20p07_1. Help opens a PDF through Fun.run. main builds one instance,
 * then main_1 builds and shows a second one, and closing that window closes both connections.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

//program za "rekapitulacija bruta po OJ"
public class Ug20p07 extends MyJFrame implements ActionListener {

	/**
	 * Used as the help file's base name: Help opens helpDirectory + "/" + "Ug20p07" + ".pdf".
	 */
	public String w_prghelp = "Ug20p07";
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
	 * main_1 appends this to pdfDirectory, so the trailing space lands just before ".pdf".
	 */
	public String naziv_liste = "Rekapitulacija bruta po OJ ";
	public JFrame frame;
	/**
	 * These p_ fields take the first seven launch arguments in order. Both the constructor and
	 * main_1 index args[0] to args[6], so a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";
	protected JLabel poruka = new JLabel(" ");
	public Torgjed_Combo Csifojod;
	public Torgjed_Combo Csifojdo;

	private JCheckBox b_oj;

	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;
	private JFormattedTextField w_sifojod;
	private JFormattedTextField w_sifojdo;

	public Ug20p07(String args[]) {
		super.setTitle("Rekapitulacija bruta po OJ");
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
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			String databaseDriverName = dbDriver;
			// If the driver or the connection fails, the error is only printed and con keeps its
			// previous value, which is null in a fresh instance.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// kontrole
		DecimalFormat f_brobrad = new DecimalFormat("######");
		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);
		// GetBroj runs once per field, each time with its own query. Both bounds start at the same
		// maximum, so with a maximum of 42 the default range is 42 to 42.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
		w_sifojod = new JFormattedTextField(f_brobrad);
		w_sifojdo = new JFormattedTextField(f_brobrad);
		// The OJ range defaults to 1 through 9999.
		w_sifojod.setValue(new Integer(1));
		w_sifojdo.setValue(new Integer(9999));
		// Each combo receives the OJ text field it works with and the company code.
		Csifojod = new Torgjed_Combo(w_sifojod, 15, p_poduzece, 40);
		Csifojdo = new Torgjed_Combo(w_sifojdo, 15, p_poduzece, 40);
		b_oj = new JCheckBox();

		JLabel w_brobradodLabel = new JLabel("Od obrade");
		JLabel w_brobraddoLabel = new JLabel("Do obrade");
		JLabel w_sifojodLabel = new JLabel("Od OJ");
		JLabel w_sifojdoLabel = new JLabel("Do OJ");

		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);
		w_sifojodLabel.setLabelFor(w_sifojod);
		w_sifojdoLabel.setLabelFor(w_sifojdo);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -5);

		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
		w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		// Starts checked, which sends "1" in par[7] unless the user clears it.
		b_oj.setSelected(true);

		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);
		w_sifojod.setColumns(6);
		w_sifojdo.setColumns(6);

		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));

		// Each name on the left must equal a key given to textControlsPane.add below, or the
		// layout cannot place that component. The buttons are anchored to the form's bottom edge,
		// and por sits 4 pixels above them.
		String[] constraints = {
				"w_brobradodLabel.top=form.top+20",
				"w_brobradodLabel.left=form.left+20",
				"w_brobradod.top=w_brobradodLabel.top",
				"w_brobradod.left=w_brobradodLabel.right+25",
				"w_brobraddoLabel.top=w_brobradodLabel.top",
				"w_brobraddoLabel.left=w_brobradod.right+20",
				"w_brobraddo.top=w_brobraddoLabel.top",
				"w_brobraddo.left=w_brobraddoLabel.right+20",
				"w_sifojodLabel.top=w_brobradodLabel.bottom+16",
				"w_sifojodLabel.left=w_brobradodLabel.left",
				"w_sifojod.top=w_sifojodLabel.top",
				"w_sifojod.left=w_brobradod.left",
				"Csifojod.vcenter=w_sifojodLabel.vcenter",
				"Csifojod.left=w_brobraddoLabel.left",
				"w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
				"w_sifojdoLabel.left=w_sifojodLabel.left",
				"w_sifojdo.top=w_sifojdoLabel.top",
				"w_sifojdo.left=w_sifojod.left",
				"Csifojdo.vcenter=w_sifojdoLabel.vcenter",
				"Csifojdo.left=Csifojod.left",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.left=wok.right+4", "whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top", "whelp.left=wcancel.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		// The string key is how XmFormLayout links a component to its constraint lines.
		textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
		textControlsPane.add("w_brobradod", w_brobradod);
		textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
		textControlsPane.add("w_brobraddo", w_brobraddo);
		textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
		textControlsPane.add("w_sifojod", w_sifojod);
		textControlsPane.add("Csifojod", Csifojod);
		textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
		textControlsPane.add("w_sifojdo", w_sifojdo);
		textControlsPane.add("Csifojdo", Csifojdo);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The array has 20 slots, but only indices 0 to 11 are filled; the rest stay empty
				// strings.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ug20p07_1";
				try {
					// par[6] ends up holding the operator code, replacing the string assigned just
					// above.
					par[6] = p_operater;
					if (b_oj.isSelected())
						par[7] = "1";
					else
						par[7] = "0";
					// getText passes the field text as displayed, not the committed value, so an
					// edit the formatter has not accepted is still sent.
					par[8] = w_brobradod.getText();
					par[9] = w_brobraddo.getText();
					par[10] = w_sifojod.getText();
					par[11] = w_sifojdo.getText();
					Ug20p07_1 myprg = new Ug20p07_1();
					// main is static and is reached here through an instance reference.
					myprg.main(par);

					// poruka is cleared only when Ug20p07_1.main returns without throwing.
					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
	}

	/**
	 * Runs max(brobrad) for the given company with a bound parameter. The value of the returned
	 * row is read through Fun.myGetInt. The result stays 0 on any exception, which includes a null
	 * con because prepareStatement then throws NullPointerException inside the try.
	 */
	private int GetBroj(String w_poduzece) {
		int res = 0;
		try {
			String sql = " select max(brobrad)    "
					+ "from  tparmobr_ug  where poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				res = Fun.myGetInt(rs, 1);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Repeats the constructor's argument and settings reads, and also sets look-and-feel
	 * decoration before any new frame is built.
	 */
	public void main_1(String args[]) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// pdfDirectory is joined without a separator, so it needs its own trailing separator for
		// the file to land inside it.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Closes the connection this instance opened in its constructor before replacing it.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The frame shown to the user is a separate instance, and its constructor opens its own
		// connection and builds its own form.
		frame = new Ug20p07(args);
		// The closing handler reaches that connection by casting frame back to Ug20p07.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Closing the window closes this instance's connection and the one
					// opened by the shown frame.
					if (((Ug20p07) frame).con != null) ((Ug20p07) frame).con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// This fixed size replaces the panel's 300 by 300 preferred size for the visible window.
		frame.setSize(500, 230);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * The instance made here is never shown; it only carries the connection that main_1 replaces
	 * and that the window listener later closes.
	 */
	public static void main(String args[]) {
		Ug20p07 m = new Ug20p07(args);
		m.main_1(args);
	}

}
