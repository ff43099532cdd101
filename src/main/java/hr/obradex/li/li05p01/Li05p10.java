/*
 * Builds a Swing window for choosing a range of processing numbers and one of two sort orders, and
 * passes them with the start-up arguments to Li05p10_1.main as one string array. main creates an
 * instance and calls main_1, which reads the configuration, opens a JDBC connection and shows a
 * second instance, closing the connection when that window closes. The constructor does not read
 * the configuration, so main_1 copies helpDirectory into the shown window for the help button.
 */
package hr.obradex.li.li05p01;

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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Li05p10 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Li05p10";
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
	public String naziv_liste = "Rekapitulacija_za_povrat_poreza_od_obrade_do_obrade_";
	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";

	protected JLabel poruka;

    private JFormattedTextField w_od,w_do;
	private JRadioButton button1,button2; 
		
	/**
	 * args needs at least seven elements; a shorter array throws before the window is built.
	 */
	public Li05p10(String[] args) {

		super.setTitle("Rekapitulacija za povrat poreza po obradama");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A format with no grouping separator, so the defaults 0 and 99 show as plain digits,
		// matching the two-column fields.
		DecimalFormat f_mt=new DecimalFormat("###0");
		
		w_od = new JFormattedTextField(f_mt);
		w_do = new JFormattedTextField(f_mt);
	
		Calendar calendar = Calendar.getInstance();

		calendar.add(Calendar.DATE, -5);

		// Defaults span 0 to 99, the widest range a two-digit field shows.
		w_od.setValue(new Integer(0));
		w_do.setValue(new Integer(99));
		
		JLabel w_odLabel = new JLabel("Od obrade");
		JLabel w_doLabel = new JLabel("Do obrade");
		JLabel l_sort=new JLabel("Podatke sortirati po");
		
		w_odLabel.setLabelFor(w_od);
		w_doLabel.setLabelFor(w_do);

		w_od.setToolTipText("Obrada od koje se listaju podaci");
		w_do.setToolTipText("Obrada do koje se listaju podaci");
		w_od.setColumns(2);
		w_do.setColumns(2);
		
        button1 = new JRadioButton("datumu ra\u010duna",true);
		button2 = new JRadioButton("broju UF-a",false);

		// button1 starts selected, and the group keeps exactly one of the two chosen after that.
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		
		// The run of spaces gives the message label a preferred width, so later text fits without
		// shifting the layout.
		poruka = new JLabel(
				"                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// Only a left inset is set; rows 2, 8 and 10 leave empty rows, which GridBagLayout gives
		// no height, so vertical spacing comes from component sizes.
		c.insets.left = 10;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; 
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_odLabel, c);
		textControlsPane.add(w_odLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_od, c);
		textControlsPane.add(w_od);
		
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_doLabel, c);
		textControlsPane.add(w_doLabel);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_do, c);
		textControlsPane.add(w_do);
		
		// grupa button sort
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sort, c);
		textControlsPane.add(l_sort);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);
		
		// REMAINDER lets the message label span the rest of row 10, centered in that span.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;

		// Poruke o gre`ki

		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Eighteen slots are allocated; the listener fills indexes 0 to 9 and the rest
				// stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li05p10_1";

				try {

                       // Index 6 carries the operator code; the range fields go as displayed text.
                       par[6] = p_operater;
				       par[7] = w_od.getText();
				       par[8] = w_do.getText();
				    
					// Sort code is "1" for button1 and "0" for button2.
					if(button1.isSelected())
					     par[9]="1";
					else 
						 par[9]="0";
					
                
				// The report runs on the event thread; if it throws, the exception is printed and
				// the message label is not cleared.
				Li05p10_1 myprg = new Li05p10_1();
                   myprg.main(par);
			    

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

			    String[] ppp = new String[1];
				// Reads helpDirectory at click time, so the value main_1 copies into the frame
				// after construction is the one used here.
				ppp[0] = helpDirectory + "/" + w_prghelp
						+ ".pdf";


				try {

					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);


	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Stores the arguments, loads the configuration, opens the connection on this instance and
	 * then builds and shows the visible window.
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
		try { // ucitavanje inicijalnog fajla sa parametrima
		       IniXml.IniXml();
				     } catch (Exception ep) {
					ep.printStackTrace();
				     }

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

		// No separator is inserted, so pdfDirectory must end with its own.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loading the configured driver class lets DriverManager find it; any failure is
			// printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The new frame's constructor leaves helpDirectory empty, so without the copy on the next
		// line its help path would be "/Li05p10.pdf".
		frame = new Li05p10(args);
		((Li05p10) frame).helpDirectory = helpDirectory;

		// The listener closes this instance's connection when the shown window closes; a null
		// connection makes close throw, and that is only printed.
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

		frame.setSize(600, 300);

		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * The instance built here only runs main_1; the visible window is created inside main_1.
	 */
	public static void main(String[] args) {
		Li05p10 m = new Li05p10(args);

		m.main_1(args);
	}

}
