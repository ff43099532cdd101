/*
 * Collects a county code and starts Mp10p01_5 with it. main copies args[0] to args[6] into static
 * fields, loads settings through IniXml, derives sNameOfPdf and opens the static connection con
 * before building the frame. The county field is paired with a Tzupanije_Combo built over the same
 * field. On OK the handler packs the stored parameters and the field text into a nine-slot
 * argument array and calls Mp10p01_5.main with it, and closing the window closes con.
 */
package hr.obradex.mpvp.mp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tzupanije_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp10p01_4 extends MyJFrame implements ActionListener {
	// Formatted text fields
	private NumberFormat cijeli_brojevi;

	// Program run parameters
	public static String w_prghelp = "Mp10p01_4";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	// DB parameters
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;
	/**
	 * Base name joined to pdfDirectory in main to form sNameOfPdf.
	 */
	public static String naziv_cjenika = "Opcine";
	// Change parameters
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifzup;

	public Mp10p01_4() {
		// Set form title
		super.setTitle(Fun.Convert("[tampa op}ina"));

		// Create a formatted number fields
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// With grouping off the text holds plain digits, which OK forwards unchanged as par[7].
		w_sifzup = new JFormattedTextField(cijeli_brojevi);
		// Built over the same field with the value 25, and placed in column 2 to the right of the
		// field.
		Tzupanije_Combo Csifzup = new Tzupanije_Combo(w_sifzup, 25);
		// Create label for field
		JLabel w_sifzupLabel = new JLabel(Fun.Convert("@upanija : "));
		// Associate label with field. User can direct cursor to field
		w_sifzupLabel.setLabelFor(w_sifzup);
		// Make tooltip for input.
		w_sifzup.setToolTipText(
				Fun.Convert("[ifra `upanije za koju se listaju poduze}a."));
		// Both - mnemonic and tooltip
		w_sifzupLabel.setDisplayedMnemonic('P');

		w_sifzup.setColumns(5);

		// Status message - user feedback.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// End of status message.

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifzupLabel, c);
		textControlsPane.add(w_sifzupLabel);

		// Added while the anchor is still east; the west anchor applies only to the field added
		// after it.
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifzup, c);
		textControlsPane.add(Csifzup);

		// Input position
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifzup, c);
		textControlsPane.add(w_sifzup);
		// End of input positions.

		// Status message position.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		// The status row spans the remaining columns under the label, field and combo.
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// Now add border for entire contorols block.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// End of text control for text fields and labels.

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Create buttons ok cancel help.
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Button: Ok.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// par[8] is never filled and stays "".
					String[] par = { "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					// The slot where main received the operator now carries the program name.
					par[6] = "Mp10p01_5";
					// A blank field sends "0", and " 7 " sends "7".
					if (w_sifzup.getText().trim().compareTo("") == 0)
						par[7] = "0";
					else
						par[7] = w_sifzup.getText().trim();

					new Mp10p01_5();
					Mp10p01_5.main(par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				// Runs after the try and catch whether or not the call failed, so the message
				// always ends as a single space.
				poruka.setText(" ");
			}
		});
		// Button: Cancel.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				;
			}
		});
		// Button: Help.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Only OK and Help are placed on the button panel.
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// End of buttons.

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	} // end of constructor

	// required by ActionListener
	public void actionPerformed(ActionEvent e) {
		;
	}

	// pocetak glavnog programa
	public static void main(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// DB parameters
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// No separator is added, so pdfDirectory "/pdf/" gives "/pdf/Opcine.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Failure here is only printed, which leaves con null for the window-closing handler.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Create and set up the window.
		JFrame frame = new Mp10p01_4();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// Display the window.
		frame.setSize(400, 150);
		Fun.center(frame);
		frame.setVisible(true);
	} // * e o m a i n *//
} // * e o M p 1 0 p 0 1 _ 4 *//
