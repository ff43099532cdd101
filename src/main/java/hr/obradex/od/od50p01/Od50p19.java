/*
 * Shows a Swing options window for a worker list report and hands the chosen options on to
 * Od50p19_1. main builds one instance and calls main_1, which loads settings through IniXml,
 * copies seven context values from args, opens a JDBC connection and then shows a second instance
 * as the visible frame. In that frame, Ok packs the context values plus three choices into a
 * string array and passes it to Od50p19_1.main. These choices are the OJ check box, one of three
 * list buttons and one of two order buttons. Pomoć opens a help PDF through Fun.run, and closing
 * the window closes the connection held by the instance that ran main_1.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Od50p19 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Od50p19";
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
	public String naziv_liste = "Šifarnik radnika";
	public JFrame frame;
	/**
	 * Each p_ field starts at "0" (p_operater at "") and is overwritten from args[0] to args[6],
	 * so args must hold at least seven elements.
	 */
	public String p_poduzece="0";
	public String p_nivo="0"; 
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String w_filter="";
	public String werrmsg="";
	protected JLabel poruka;
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;
	private JRadioButton button5;
	private JCheckBox b_oj;

	public Od50p19(String[] args) {
		super.setTitle("Šifarnik radnika");

		try {
			// If loading the settings fails, the error is only printed and the reads below still
			// run; any key IniXml.opcije does not have comes back as "N/A".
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

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		b_oj = new JCheckBox();
		button1 = new JRadioButton("Svi radnici",true);
		button2 = new JRadioButton("Aktivni",false);
		button3 = new JRadioButton("Otišli",false);
		button4 = new JRadioButton("Šifri",true);
		button5 = new JRadioButton("Prezimenu",false);
		// Grouping lets only one of the three buttons be selected at a time, and button1 starts
		// selected, so one of them is selected when Ok is pressed.
		ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);
        group.add(button3);

		// This second group is separate, so the order choice does not clear the first choice;
		// button4 starts selected.
		ButtonGroup group2 = new ButtonGroup();
        group2.add(button4);
        group2.add(button5);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		JLabel bl_oj = new JLabel("Podaci po OJ");
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(true);
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		// The same constraints object is reused for every component, and setConstraints stores the
		// values as they are at that call, so this left inset applies to every cell.
		constraints.insets.left = 5;  //lijeva strana
		textControlsPane.setLayout(gridbag);

		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(button1, constraints);
		textControlsPane.add(button1);

		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(button2, constraints);
		textControlsPane.add(button2);
		
		constraints.gridx = 4;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(button3, constraints);
		textControlsPane.add(button3);
		
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(button4, constraints);
		textControlsPane.add(button4);

		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(button5, constraints);
		textControlsPane.add(button5);
		
        constraints.gridx = 1;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(bl_oj, constraints);
		textControlsPane.add(bl_oj);
		
        constraints.gridx = 2;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(b_oj, constraints);
		textControlsPane.add(b_oj);

		// REMAINDER together with the CENTER anchor lets the message label fill the rest of row 9
		// and sit centred under the controls.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridx = 0;
		constraints.gridy = 9;
		gridbag.setConstraints(poruka, constraints);
		textControlsPane.add(poruka);
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel buttonPanel = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The array has 18 slots, but only indexes 0 to 9 are filled below; the rest are
				// passed on as empty strings.
				String[] par = {"","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od50p19_1";
				try {
					par[6] = p_operater;
					
					// par[7] carries the check box as "1" or "0".
					if (b_oj.isSelected()) {
						par[7] = "1";
					} else {
						par[7] = "0";
					}
					
					// par[8] is set by whichever button of the first group is selected. For
					// example, choosing "Aktivni" runs only the second test and gives "2".
					if (button1.isSelected()) {
						par[8] = "1";
					}
					
					if (button2.isSelected()) {
						par[8] = "2";
					}

					if (button3.isSelected()) {
						par[8] = "3";
					}
					
					// par[9] is "1" for "Šifri" and "2" for "Prezimenu", following the second
					// button group.
					if (button4.isSelected()) {
						par[9] = "1";
					}
					
					if (button5.isSelected()) {
						par[9] = "2";
					}
					
					// Any exception from the report program is caught and printed here, so the
					// options window stays open either way.
					Od50p19_1 myprg = new Od50p19_1();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch(Exception ep) {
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
				// The path is helpDirectory + "/" + "Od50p19.pdf", built from w_prghelp.
				String[] helpArgs = { helpDirectory+"/"+w_prghelp+".pdf" }; 
				try {
					Fun.run(helpArgs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		buttonPanel.add(wok);
		buttonPanel.add(whelp);
		BoxLayout buttonBox = new BoxLayout(buttonPanel, BoxLayout.X_AXIS);
		buttonPanel.setLayout(buttonBox);
		JPanel contentPane = new JPanel();
		BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(contentBox);
		contentPane.add(leftPane);
		contentPane.add(buttonPanel);
		setContentPane(contentPane);
	}
	
	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Reloads the settings and the context values into this instance, which keeps the connection,
	 * and then builds the frame that is actually shown.
	 */
	public void main_1(String[] args) {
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
		
		// The directory and the name are joined with no separator, so pdfDirectory must end in one
		// for the file to fall inside it.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		
		try {
			String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded by reflection before the connection
			// is asked for; if either step fails, the error is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
		frame  = new Od50p19(args);	
		// This listener closes con of the instance that ran main_1, not of the new frame; if con
		// is null, the resulting exception is caught and printed.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				} 
			}
		});

		// A fixed 500 by 200 size is set before Fun.center so that centring works from the final
		// dimensions.
		frame.setSize(500, 200);
		Fun.center(frame);
		frame.setVisible(true);
	}
	/**
	 * args must hold at least seven values, because the constructor reads args[0] to args[6]; app
	 * itself is never shown and only holds the state that main_1 fills.
	 */
	public static void main(String[] args) {
		Od50p19 app = new Od50p19(args);
		app.main_1(args);
	}
}
