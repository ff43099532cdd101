/*
 * Shows a small Swing window where the user picks a from/to date range for the selected year and,
 * on print, passes those dates plus the caller's parameters to Li09p01_1.main. The static main
 * builds one instance, whose main_1 loads options through IniXml, opens a JDBC connection and then
 * builds and shows a second instance. Only helpDirectory is copied into that shown window, and the
 * shared connection is closed when that window closes. Every entry point reads args[0] to args[6],
 * so fewer than seven arguments fail, and args[4] must parse as an integer year.
 */
package hr.obradex.li.li09p01;

import hr.obradex.util.Fun;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Suppresses the warning for calling the static Li09p01_1.main through an instance in the print
 * handler.
 */
@SuppressWarnings("static-access")
public class Li09p01 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Li09p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "", acrobatpath = "",pdfDirectory = "";
	public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	public Connection con;
	public String naziv_liste = "";

	public JFrame frame;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0"; 
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	
	
	protected JLabel poruka;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private JCheckBox b_godina;

	/**
	 * Both date fields use the dd.MM.yyyy pattern. The from date defaults to 1 January of
	 * p_godina, and the to date defaults to today when p_godina is the current year.
	 */
	public Li09p01(String args[]) {
		super.setTitle("");
		
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];
		this.w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		this.w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		
		this.b_godina = new JCheckBox();
		// The checkbox is never added to any panel, so it stays selected and the print handler
		// always sends "1" in par[9].
		this.b_godina.setSelected(true);
		
		GregorianCalendar danas = new GregorianCalendar();
		
		// end date: today for the current year, otherwise 31.12. of the selected year
		GregorianCalendar ddo = new GregorianCalendar();
		if (danas.get(Calendar.YEAR) == Integer.parseInt(this.p_godina)) {
			this.w_datumdo.setValue(new Date());
		} else {
			// The calendar resolves set fields lazily when getTimeInMillis runs, so setting the
			// day before the month still yields 31 December. The current time of day is kept but
			// is not shown by the date pattern.
			ddo.set(Calendar.DATE, 31);
			ddo.set(Calendar.MONTH, Calendar.DECEMBER);
			ddo.set(Calendar.YEAR,Integer.parseInt(this.p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			this.w_datumdo.setValue(doset);
		}
		GregorianCalendar dod = new GregorianCalendar();
		// 01 is an octal literal equal to 1.
		dod.set(Calendar.DATE, 01);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		dod.set(Calendar.YEAR,Integer.parseInt(this.p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		this.w_datumod.setValue(odset);

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));

		w_datumodLabel.setLabelFor(this.w_datumod);
		w_datumdoLabel.setLabelFor(this.w_datumdo);
		this.w_datumod.setToolTipText(Fun.Convert("od datuma"));
		this.w_datumdo.setToolTipText(Fun.Convert("do datuma"));

		this.w_datumod.setColumns(6);
		this.w_datumdo.setColumns(6);

		// The run of spaces gives the message label a non-zero width before any text is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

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
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_datumod, c);
		textControlsPane.add(this.w_datumod);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_datumdo, c);
		textControlsPane.add(this.w_datumdo);

		
		// REMAINDER makes the message label close its row. Its gridy of 13 only needs to be below
		// row 3, since GridBagLayout collapses empty rows.
		c.gridwidth = GridBagConstraints.REMAINDER; // last
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The Li09p01_1 arguments are positional. Index 0 to 5 hold the caller's
				// parameters, 6 the operator, 7 and 8 the dates, and 9 the year flag; the
				// remaining slots stay empty strings.
				String par[] = {"","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li09p01_1";
				try {
					par[6] = p_operater;
					// getText returns the text currently in the field, so a date the user typed
					// but did not commit is still passed as typed.
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					if (b_godina.isSelected()) par[9] = "1"; else par[9] = "0";
					
					
					Li09p01_1 myprg = new Li09p01_1();
					myprg.main(par);
					// The message is cleared only after Li09p01_1.main returns. Any exception is
					// printed, and the message is left unchanged.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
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
		  		// Help is opened as <helpDirectory>/Li09p01.pdf. helpDirectory is only filled by
		  		// main_1, which also passes it to the visible window.
		  		String ppp[] = {helpDirectory + "/" + w_prghelp+ ".pdf"};
		        try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			  }
		    });

		p.add(wstampa1);
		p.add(whelp);
		 //Set up the layout.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		 
		//Put everything together.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * A no-op, because the buttons use their own anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * main_1 overwrites the parameters already set by the constructor with the same args. If an
	 * option key is absent, "N/A" is used.
	 */
	public void main_1(String[] args) {
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3]; 
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];
		
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		this.helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		// naziv_liste is still empty here, so the name is pdfDirectory followed by ".pdf".
		this.sNameOfPdf = this.pdfDirectory + this.naziv_liste + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, the error is only printed and con stays
			// null. In that case the close handler's con.close() throws, and its own catch prints
			// that error.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// This instance is a frame too but is never shown. The user sees prozor, which gets
		// helpDirectory but none of the other option fields.
		Li09p01 prozor = new Li09p01(args);
		prozor.helpDirectory = this.helpDirectory;
		this.frame = prozor;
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

		// The window opens at a fixed 500 by 200 size and is then centered by Fun.center.
		this.frame.setSize(500, 200);
		Fun.center(frame);
		this.frame.setVisible(true);
	}

	public static void main(String[] args) {
		// m's constructor already builds a full window, but main_1 builds and shows a separate
		// one.
		Li09p01 m = new Li09p01(args);
		m.main_1(args);
	}
}
