/*
 * Shows a small window for picking a business partner by numeric code and then opening the next
 * screen, Fu02p02, for that partner. The constructor takes company, level, warehouse, store, year,
 * status and operator from the launch arguments and loads settings through IniXml. It then builds
 * the form: a code field tied to a Tpartner_Combo, a red message label, and OK, Izlaz and Pomoć
 * buttons. On OK, the context values, the typed code and the partner name are passed on to
 * Fu02p02.main.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Fu02p01 extends MyJFrame implements ActionListener {
	// Stringovi za konfiguracijski file

	public String w_prghelp = "Fu02p01";

	/**
	 * Loaded from the IniXml options in the constructor; any key that is absent becomes "N/A",
	 * except dateFormat, which falls back to "dd/MM/yyyy".
	 */
	public String helpDirectory = "";

	public String databaseDirectory = "";

	public String sNameOfPdf = "";

	public String acrobatpath = "";

	public String pdfDirectory = "";

	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	public String dateFormat = "";

	public Connection con;

	public JFrame frame;

	public String p_poduzece = "0";

	public String p_nivo = "0";

	public String p_skladiste = "0";

	public String p_trgovina = "0";

	public String p_godina = "0";

	public String p_status = "0";

	public String p_operater = "";

	public String w_filter = "";

	/**
	 * Assigned by main after the frame is built; Izlaz dispatches it, so a frame created without
	 * main needs this set before that button is pressed.
	 */
	WindowEvent windowClosingEvent;

	protected JLabel poruka;

	public String werrmsg = " ";

	/**
	 * Holds the partner code typed by the user; Tpartner_Combo receives this field together with
	 * the company code.
	 */
	public JFormattedTextField w_sifpart;

	public Tpartner_Combo Csifpart;

	/**
	 * args must hold at least seven entries (indexes 0 to 6), or the constructor throws before the
	 * window exists; main catches that and prints it.
	 */
	public Fu02p01(String[] args) {
		super.setTitle("Objekti");
		frame = this;

		// parametri
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failed settings load is only printed, so every option read below can then end up
			// as its default.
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

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}
		});

		// sredjivanje prozora sa windows dispozicijom
		this.setSize(500, 200);
		Fun.center(this);

		// PANEL1
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		// LABELE
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za partnera "));
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifpart.setToolTipText(Fun.Convert("Šifra partnera "));
		w_sifpart.setColumns(5);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ZA LAYOUT
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 0;
		// The combo sits to the right of the code field on row 0 and spans three columns.
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		// PORUKA
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 1 holds no component, so GridBagLayout gives it no height and the message appears
		// directly under the partner row.
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton(Fun.Convert("OK"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic('P');
		wcancel.setMnemonic('I');
		wok.setMnemonic('O');

		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Eleven slots: 0 to 5 carry the context values, 6 the operator, 8 the partner
				// code and 9 its name, while 7 and 10 stay empty.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Fu02p02_1";

				try {

					par[6] = p_operater;
					par[8] = w_sifpart.getText();

					// CD PARTNER NAZIV
					par[9] = Csifpart.GetNaziv(p_poduzece, par[8]);

					Fu02p02.main(par);
					poruka.setForeground(Color.red);
					// Clears any earlier message once Fu02p02 has been started; if anything above
					// throws, the message is left as it was.
					poruka.setText(Fun.Convert("          "));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}); // wok-addActionListener

		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Sends the stored closing event, which reaches the window listener above and
				// disposes the frame, just like the title-bar close button.
				frame.dispatchEvent(windowClosingEvent);
			}
		});// wcancel.addActionListener

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Builds a path such as "help/Fu02p01.pdf" when helpDirectory is "help", and hands
				// it to Fun.run to open.
				String[] ppp = new String[] { helpDirectory + '/' + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // actionPerformed
		}); // whelp-addAction

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {

	}

	public static void main(String[] args) {

		try {

			Fu02p01 tf = new Fu02p01(args);

			// Must come after construction, because the event needs the finished frame as its
			// source.
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);

			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}// main

}// class
