/*
 * Shows a small search dialog where the user types an article code and passes it back into a field
 * owned by the caller. The caller hands its JFormattedTextField sifart to main, which builds one
 * instance just to run main_1. main_1 loads settings, opens a JDBC connection and shows a second
 * instance through the static frame field. The OK button writes the typed code into sifart, closes
 * frame and calls Vp06p01.pomrefresh. The Artikli button opens Mp25p01_art with the code field
 * stored in the static p_artikal as its target.
 */
package hr.obradex.mpvp.vp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 
 * Trazi artikl po sifri
 * 
 */

public class Vp06p01_12 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Vp06p01_12";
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
	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * Static and set in main_1, so every instance's OK handler hides and disposes whichever frame
	 * main_1 assigned most recently.
	 */
	public static JFrame frame;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = " ";
	public JFormattedTextField w_sifartod;
	
	public final JButton wartikli;
	/**
	 * Static, shared by all instances; it holds the code field only after that field has lost
	 * focus once, and is null before any instance stored it.
	 */
	public static JComponent p_artikal;
	
	/**
	 * sifart is the caller's field, kept by the OK handler as the place where the chosen code is
	 * written. args needs at least seven entries.
	 */
	public Vp06p01_12(final JFormattedTextField sifart, String[] args) {
		super.setTitle(Fun.Convert("Tra`i"));
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Digits only, with no grouping and at least one digit: 0 shows as "0" and 1234567 as
		// "1234567", so the text parses back with Integer.parseInt.
		DecimalFormat f_sifart = new DecimalFormat("########0");

		w_sifartod = new JFormattedTextField(f_sifart);

		w_sifartod.setValue(new Integer(0));

		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Artikla "));
		w_sifartodLabel.setLabelFor(w_sifartod);

		w_sifartod.setToolTipText(Fun
				.Convert("[ifra artikla koju trazimo"));
		w_sifartod.setColumns(5);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Storing the field on focus loss gives the Artikli handler a target; clicking that button
		// normally takes focus from the field first.
		w_sifartod.addFocusListener(new FocusAdapter() {
			
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}

		});
	
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		// reset to default
		c.weightx = 0.0;
		// reset to default
		c.weighty = 0.0;
		
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);

		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;

		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
				
		JPanel p = new JPanel();
		
		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {


				String[] par = { "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp06p01_1";

				try {

					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					// The dialog closes before the code is parsed, so text that is not an integer
					// still closes it; sifart then stays unchanged and the error is printed.
					frame.setVisible(false);
					frame.dispose();
					System.out.println("pozvo pomrefresh");
					// Typing 1234 sets sifart to Integer 1234; the value comes from the shown
					// text, not from the field's committed value.
					sifart.setValue( new Integer(Integer.parseInt(w_sifartod.getText())));
					// Called after sifart holds the new code, so the refresh sees it.
					Vp06p01.pomrefresh();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				}

				catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// The array sends the context values in slots 0 to 5, the operator in 6, and "0" in 7 and
		// 8.
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";

				try {

					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					// A Mp25p01_art is constructed and then its static main is also called, both
					// with the same array and the target field in p_artikal.
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				}

				catch (Exception ep) {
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
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(wok);
		p.add(wartikli);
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

	// event handling
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Repeats the constructor's argument copy, loads settings, connects, and then builds the frame
	 * that is shown.
	 */
	public void main_1(final JFormattedTextField sifart, String[] args) {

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
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Only helpDirectory is copied to the shown frame; con and the other settings stay on this
		// instance.
		frame = new Vp06p01_12(sifart, args);
		((Vp06p01_12) frame).helpDirectory = helpDirectory;

		// Closes the connection held by the instance running main_1; a null con from a failed
		// connect is caught and printed.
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

		frame.setSize(400, 150);

		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * m is never shown; it only runs main_1, which builds and shows the frame bound to sifart.
	 */
	public static void main(JFormattedTextField sifart, String[] args) {
		Vp06p01_12 m = new Vp06p01_12(sifart, args);
		m.main_1(sifart, args);
	}

}
