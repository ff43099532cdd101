/*
 * Shows a Swing form that collects options for a leave report and passes them to Od50p32_1 as a
 * string array. main builds one instance and calls main_1, which loads settings through IniXml,
 * opens a JDBC connection and asks Fun.GetChk whether to go on. Only a result of 1 leads to a
 * second, visible frame. That frame's constructor copies seven startup arguments into the p_
 * fields and lays out the controls, and its Ok button packs them with the chosen options into an
 * array. The connection opened in main_1 is closed at once when the check fails, or when the shown
 * window closes.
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Od50p32 extends MyJFrame implements ActionListener {
	/**
	 * Serves as the base name of the help PDF and as the program key passed to Fun.GetChk.
	 */
	public String w_prghelp = "Od50p32";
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
	public String naziv_liste = "Godišnji odmori s rješenjem";

	public JFrame frame;
	/**
	 * The p_ fields hold startup arguments 0 to 6 in this order and keep these defaults only until
	 * the constructor or main_1 overwrites them.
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

    protected JLabel poruka;

    JPanel textControlsPane;
    JFormattedTextField w_datumod ;
    JFormattedTextField w_datumdo ;
    JRadioButton button1;
    JRadioButton button2;
    JRadioButton button4;
    JRadioButton button5;
    JCheckBox b_oj;

    /**
     * args must have at least seven elements, or the reads below throw
     * ArrayIndexOutOfBoundsException before any control is built.
     */
    public Od50p32(String[] args) {
    	super();
    	super.setTitle("Godišnji odmori - posebna verzija za Primjer");
    	frame = this;
	    p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
		w_datumod =  new JFormattedTextField(f_datum);
		w_datumdo =  new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));

		textControlsPane = new JPanel();
		b_oj = new JCheckBox();

		button1 = new JRadioButton("Svi radnici", false);
		button2 = new JRadioButton("Aktivni", true);

		button4 = new JRadioButton("Šifri", true);
		button5 = new JRadioButton("Prezimenu", false);

		// Each group starts with one button selected and a ButtonGroup never lets the user clear
		// it, so exactly one option per group stays on.
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);

		ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);

	   Calendar calendar = Calendar.getInstance();
	   calendar.add(Calendar.DATE, -5);

	    // The to-date starts at now and the from-date at January 1 of the same year, with the
	    // current time of day kept. For example, a to-date of 15.06 gives a from-date of 01.01.
	    w_datumdo.setValue(new Date());
	    
	    final GregorianCalendar dod = new GregorianCalendar();
	    dod.setTime((Date) w_datumdo.getValue());
	    dod.set(Calendar.DAY_OF_MONTH, 1);
	    dod.set(Calendar.MONTH, 0);
	    
	    final Date odset = new Date();
	    odset.setTime(dod.getTimeInMillis());

	    w_datumod.setValue(odset);

   		JLabel w_datumodLabel = new JLabel("Od datuma");
   		JLabel w_datumdoLabel = new JLabel("Do datuma");
   		JLabel bl_oj = new JLabel("Podaci po OJ");

   		b_oj.setToolTipText("Radnike pokazati po OJ?");
   		b_oj.setSelected(true);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_datumdo.setToolTipText("Datum za listaje podataka");
        w_datumdo.setColumns(8);
	    // The run of spaces gives the message label a preferred width before any text is set, so
	    // the layout leaves room for later messages.
	    poruka = new JLabel("                                      ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	    JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();

	    // Controls use grid columns 0 and 2 and rows 0, 3, 4 and 6. GridBagLayout gives empty rows
	    // and columns no size, so these gaps add no space.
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
	    gridbag.setConstraints(w_datumdoLabel, c);
	    textControlsPane.add(w_datumdoLabel);

	    c.gridx = 2;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumdo, c);
	    textControlsPane.add(w_datumdo);

	    c.gridx = 0;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(button1, c);
	    textControlsPane.add(button1);

	    c.gridx = 2;
	    c.gridy = 3;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(button2, c);
	    textControlsPane.add(button2);

	    c.gridx = 0;
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(button4, c);
	    textControlsPane.add(button4);

	    c.gridx = 2;
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(button5, c);
	    textControlsPane.add(button5);

	    c.gridx = 1;
	    c.gridy = 6;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(bl_oj, c);
	    textControlsPane.add(bl_oj);
	    c.gridx = 2;
	    c.gridy = 6;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_oj, c);
	    textControlsPane.add(b_oj);

	    // Row 90 only keeps the message below every other row, and REMAINDER makes it span the
	    // full width.
	    c.gridwidth = GridBagConstraints.REMAINDER; //end row
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    c.gridy = 90;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                		BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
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
			@Override
			public void actionPerformed(ActionEvent e) {
				// The array has eighteen slots, but only indexes 0 to 10 are filled below, and the
				// rest are passed as empty strings.
				String[] par  = {"","","","","","","","","","","","",""
									,"","","","",""};

			    par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste; 	//ovo je definirani skladiste/trgovina
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od50p22_1";


				try {
					par[6] = p_operater;

					// Slot 7 is "1" when the OJ checkbox is ticked and "0" otherwise.
					if (b_oj.isSelected()) {
						par[7] = "1";
					} else {
						par[7] = "0";
					}
					// Slot 8 is "1" for all workers or "2" for active ones, and slot 9 is "1" or
					// "2" for the two sort choices. The groups keep one button on, so both slots
					// are always set.
					if (button1.isSelected()){ par[8] = "1";}
					if (button2.isSelected()){ par[8] = "2";}
					if (button4.isSelected()){ par[9] = "1";}
					if (button5.isSelected()){ par[9] = "2";}

					// getText passes the field's text in dd.MM.yyyy form as it currently reads,
					// not its parsed Date value.
					par[10] = w_datumdo.getText();

					Od50p32_1 myprg = new Od50p32_1();
					myprg.main(par);

					// Any exception from building or running the report is only printed, so in
					// that case the message label is left unchanged.
					poruka.setForeground(Color.red);
					poruka.setText("");

				} catch (Exception ep) {ep.printStackTrace();}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// The help file path is helpDirectory, a slash and the program name with ".pdf",
				// for example "<helpDirectory>/Od50p32.pdf". helpDirectory is copied into this
				// frame by main_1 after it is loaded from the settings.
				String[] ppp = {helpDirectory+"/" + w_prghelp + ".pdf"};
				try {Fun.run(ppp);} catch (Exception e) {
					e.printStackTrace();}
			}
		});

		p.add(wok);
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

    /**
     * The buttons use their own anonymous listeners, so the frame's own listener method does
     * nothing.
     */
    @Override
	public void actionPerformed(ActionEvent e) {
    }

	/**
	 * Runs on the instance built by main. It loads the settings, opens the connection and runs the
	 * access check before any visible window is created.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2]; 	//ovo je definirani skladiste/trgovina
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

		// A failure to load the settings is only printed, and each option below then falls back to
		// "N/A".
		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}

    	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    	dbUser = IniXml.opcije.get("dbUser", "N/A");
    	dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    	// The PDF name joins pdfDirectory directly to the list title with no separator, so
    	// pdfDirectory must end in one.
    	sNameOfPdf = pdfDirectory + String.valueOf(naziv_liste) + ".pdf";

		try {
			String databaseDriverName = dbDriver;
		    // If the driver or connection fails, the error is printed and con stays null, and that
		    // null is then passed to the check.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle){
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
		}

		// Any result other than 1 ends startup here, closing the connection if it was opened and
		// showing no window.
		int odgousl = Fun.GetChk(con, p_poduzece, w_prghelp, 1);

		if (odgousl != 1) {
			try {
				if (con != null) {
					con.close();
				}
			}
			catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return;
		}

		// The new frame is the one that is shown. Its constructor does not load settings, so
		// helpDirectory is copied over for the help button.
		frame = new Od50p32(args);
		((Od50p32) frame).helpDirectory = helpDirectory;
        // The listener closes the con field of this instance, which is the connection opened
        // above, not a field of the new frame.
        frame.addWindowListener(new WindowAdapter() {
    		@Override
			public void windowClosing(WindowEvent e) {
				try {
		    		con.close();
		    	}
		    	catch (Exception sqle){
		    		sqle.printStackTrace();
		    		System.out.println(sqle.getMessage());
		    	}
           	}
        });

        frame.setSize(600, 500);
        Fun.center(frame);
        frame.setVisible(true);
    }

    /**
     * Builds a hidden instance only to run main_1, which creates and shows the working frame.
     */
    public static void main(String[] args) {
    	Od50p32 m = new Od50p32(args);
    	m.main_1(args);
    }
}
