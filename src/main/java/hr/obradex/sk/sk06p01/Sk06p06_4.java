/*
 * Shows a small Swing form with one processing-number field, also passed to a TRobrada_Combo, and
 * a button that runs the report in Sk06p06_3 with that number. The constructor takes seven
 * positional arguments and reads settings from IniXml.opcije. It also opens a connection in con,
 * which the window closing handler closes, and lays out the controls with named XmFormLayout
 * constraints. The print button copies the arguments and the field text into an array for
 * Sk06p06_3.main. The exit button hides the window and sends it a closing event, and the help
 * button passes a PDF path to Fun.run.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TRobrada_Combo;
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

public class Sk06p06_4 extends MyJFrame {

	// Na ovom mjestu mogu se definirati globalne varijable i konstante
	String w_prghelp = "Sk06p06_4";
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
	/**
	 * Holds this window so the anonymous listeners can hide it and send it events.
	 */
	Sk06p06_4 frame;

	// p_parameter od servisnog programa
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	// end of p_parameter od servisnog programa

	JLabel poruka;
	JFormattedTextField w_odobr;
	TRobrada_Combo Codobr;

	// dodjela servisnog parametra lokalnoj varijabli p_
	public Sk06p06_4(String[] args) {
		super();
		// definiraj title
		super.setTitle("Listanje poslanih 'ručnih' opomena za obradu");
		frame = this;
		// Arguments are positional, so fewer than seven entries throws
		// ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// end of dodjela servisnog parametra lokalnoj varijabli p_

		// definicije parametara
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

		// define con
		String databaseDriverName = dbDriver;
		// A driver or connection failure is only printed, and the form is still built.
		try {
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// define actions for WindowListener
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// Any exception on close is ignored, including when the connection was never
					// opened.
					con.close();
				} catch (Exception ex) {
				}
			}
		});

		// definiranje objekata
		DecimalFormat odobr = new DecimalFormat("#####0");
		// The pattern "#####0" has no grouping separator, so a number such as 12345 shows as
		// "12345" and its text can be parsed later; the field starts at 0.
		w_odobr = new JFormattedTextField(odobr);
		Codobr = new TRobrada_Combo(w_odobr, 15, p_poduzece, p_godina,
				p_trgovina);
		w_odobr.setValue(new Integer(0));

		JLabel l_odobr = new JLabel(Fun.Convert("Od obrade"));
		l_odobr.setLabelFor(w_odobr); // associate label with textfield
		w_odobr.setToolTipText(Fun.Convert("Od broja obrade"));
		w_odobr.setColumns(6);

		poruka = new JLabel(
				"                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(500, 20));
		// End of definiranje objekata

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();
		// poredaj objekte prema constraints
		String[] constraints = { 
				"l_odobr.top=form.top+40",
				"l_odobr.left=form.left+40",
				"w_odobr.vcenter=l_odobr.vcenter",
				"w_odobr.left=l_odobr.right+8",
				"Codobr.vcenter=l_odobr.vcenter",
				"Codobr.left=w_odobr.right+8",
				"Codobr.right=form.right-40",
				"por.bottom=wizlaz.top-4", 
				"por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", 
				"wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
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
			public void actionPerformed(ActionEvent e) {
				// Eleven slots are filled, while Sk06p06_3 reads only the first eight positions;
				// slots 8 to 10 stay empty.
				String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "",
						"", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try {
					par[6] = p_operater;
					// The raw text is passed on, and Sk06p06_3 parses it with Integer.parseInt;
					// non-numeric text throws NumberFormatException, which the catch below prints.
					par[7] = w_odobr.getText().trim();
					// Runs on the event thread, so the form stays unresponsive until the report
					// has been built.
					Sk06p06_3.main(par);

					poruka.setText(Fun.Convert(" "));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Deferred with invokeLater; after hiding the window, the WINDOW_CLOSING event
				// triggers the listener above, which closes the connection.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is looked up as helpDirectory/Sk06p06_4.pdf, using w_prghelp as
				// its name.
				String[] cmd = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(cmd);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Adding Panel to Frame
		setContentPane(textControlsPane);
		// and last define Size,Center and Visibility
		this.setSize(720, 230);
		Fun.center(this);
		this.setVisible(true);
	}

	// GLAVNI PROGRAM
	// =====================================================================

	public static void main(String[] args) {
		Sk06p06_4 m = new Sk06p06_4(args);
		m.setVisible(true);

	}

	// END OF GLAVNI PROGRAM
	// =====================================================================
}
