/*
 * Shows a Swing form for an annual-leave report and passes the chosen options to Od50p23_1. The
 * constructor reads settings through IniXml, copies the seven positional arguments into the p_
 * fields and builds the panel. The Ok handler packs those fields and the widget values into an
 * 18-slot string array in a fixed positional order. main builds one instance only to call main_1.
 * main_1 reloads the settings, opens a JDBC connection kept in con, then creates and shows a
 * second frame whose close handler closes that connection.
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
import javax.swing.JTextArea;

public class Od50p23 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Od50p23";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public java.sql.Connection con;
	/**
	 * Report title, used as the PDF file name in main_1.
	 */
	public String naziv_liste = "Godišnji odmori s rješenjem";
	public JFrame frame;
	/**
	 * The p_ fields hold args[0] to args[6] in order and are passed on unchanged in the same slots
	 * of the report array.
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
	/**
	 * Red status line; the Ok handler clears it after the report call returns without an
	 * exception.
	 */
	protected JLabel	poruka;

	JPanel					textControlsPane;
	JTextArea				w_tekst, w_tekst2, w_tekst3, w_tekst4, w_tekst5;
	JFormattedTextField		w_datumod, w_datumdo;
	JRadioButton            button1, button2,button4,button5;
	JCheckBox               b_oj;

	@SuppressWarnings("unchecked")
	public Od50p23(java.lang.String args[]) {
		super.setTitle("Godišnji odmori");
		frame = this;
		try {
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
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Both date fields use dd.MM.yyyy, so getText returns the date in that form, for example
		// 31.12.yyyy.
		SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		
		w_tekst  = new JTextArea(2,30);
		w_tekst.setLineWrap(true);
		w_tekst.setEditable(true);
		// Each text area starts as one space, so an untouched area is passed to the report as " ",
		// not as an empty string.
		w_tekst.setText(" ");
		w_tekst2  = new JTextArea(2,30);
		w_tekst2.setLineWrap(true);
		w_tekst2.setEditable(true);
		w_tekst2.setText(" ");
		w_tekst3  = new JTextArea(2,30);
		w_tekst3.setLineWrap(true);
		w_tekst3.setEditable(true);
		w_tekst3.setText(" ");
		w_tekst4  = new JTextArea(2,30);
		w_tekst4.setLineWrap(true);
		w_tekst4.setEditable(true);
		w_tekst4.setText(" ");
		w_tekst5  = new JTextArea(1,30);
		w_tekst5.setLineWrap(true);
		w_tekst5.setEditable(true);
		w_tekst5.setText(" ");
		textControlsPane = new JPanel();
		b_oj = new JCheckBox();
		button1 = new JRadioButton("Svi radnici", false);
		button2 = new JRadioButton("Aktivni", true);
		button4 = new JRadioButton("Šifri", true);
		button5 = new JRadioButton("Prezimenu", false);
		// button1 and button2 are exclusive (all workers or active only), with button2 on by
		// default. button4 and button5 pick the ordering, with button4 on by default. So slots 8
		// and 9 of the report array are set from the start.
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);
		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		w_datumdo.setValue( new Date() );
		// Takes the end date's value and moves it to day 1 of month 0, which is January 1 of the
		// same year with the time of day kept. For example 15.08.yyyy becomes 01.01.yyyy.
		GregorianCalendar dod =new GregorianCalendar ();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		Date odset=new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		JLabel 	w_datumodLabel = new JLabel("Od datuma");
		JLabel 	w_datumdoLabel = new JLabel("Do datuma");
		JLabel 	l_tekst  = new JLabel(Fun.Convert("1.Pravni dok. odluke"));
		JLabel 	l_tekst2 = new JLabel(Fun.Convert("2.Dok.obrazloženja"));
		JLabel 	l_tekst3 = new JLabel(Fun.Convert("3.Dok.obrazloženja"));
		JLabel 	l_tekst4 = new JLabel(Fun.Convert("4.Max duljina trajanja GO"));
		JLabel 	l_tekst5 = new JLabel(Fun.Convert("5.Ime i prezime direkt."));
		JLabel 	l_prazno  = new JLabel(Fun.Convert("___"));
		JLabel 	l_prazno1  = new JLabel(Fun.Convert("___"));
		JLabel 	l_prazno2  = new JLabel(Fun.Convert("___"));
		JLabel 	l_prazno3  = new JLabel(Fun.Convert("___"));
		JLabel  bl_oj  = new JLabel("Podaci po OJ");
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		// Checked by default, so slot 7 of the report array is "1" unless the user clears it.
		b_oj.setSelected(true);
	
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_datumdo.setToolTipText("Datum za listaje podataka");
		w_datumdo.setColumns(8);
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		/*
		 * Create a container for the input fields and set its layout.
		 */
		JPanel textControlsPane = new JPanel();
		// One GridBagConstraints object is reused for every component, so each block must set
		// gridx, gridy, gridwidth and gridheight again before setConstraints. Labels go in column
		// 0 and inputs in column 2.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left=5;
		textControlsPane.setLayout(gridbag);
		c.anchor	= c.WEST;
		c.fill		= c.NONE;
		c.weightx	= 0.0;
		c.weighty	= 0.0;

		c.gridx=0;
		c.gridy=0;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx=2;
		c.gridy=0;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx=0;
		c.gridy=3;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);
		c.gridx=2;
		c.gridy=3;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);

		c.gridx=0;
		c.gridy=4;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(button4, c);
		textControlsPane.add(button4);
		c.gridx=2;
		c.gridy=4;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(button5, c);
		textControlsPane.add(button5);
		
		c.gridx=1;
		c.gridy=6;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(bl_oj, c);
		textControlsPane.add(bl_oj);
		c.gridx=2;
		c.gridy=6;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(b_oj, c);
		textControlsPane.add(b_oj);

		c.gridx=0;
		c.gridy=8;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(l_tekst, c);
		textControlsPane.add(l_tekst);
		c.gridx=2;
		c.gridy=8;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_tekst, c);
		textControlsPane.add(w_tekst);
		
		// GridBagLayout gives empty rows no height, so the gaps in gridy values add no space. The
		// "___" labels are the visible spacers between text areas.
		c.gridx=0;
		c.gridy=16;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(l_prazno, c);
		textControlsPane.add(l_prazno);
		
		// These cells span six columns and six rows, while the rows before them use 1x1 cells.
		c.gridx=0;
		c.gridy=25;
		c.gridwidth=6;
		c.gridheight=6;
		gridbag.setConstraints(l_tekst2, c);
		textControlsPane.add(l_tekst2);
		c.gridx=2;
		c.gridy=25;
		c.gridwidth=6;
		c.gridheight=6;
		gridbag.setConstraints(w_tekst2, c);
		textControlsPane.add(w_tekst2);
		
		c.gridx=0;
		c.gridy=33;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(l_prazno1, c);
		textControlsPane.add(l_prazno1);
		
		c.gridx=0;
		c.gridy=38;
		c.gridwidth=6;
		c.gridheight=6;
		gridbag.setConstraints(l_tekst3, c);
		textControlsPane.add(l_tekst3);
		c.gridx=2;
		c.gridy=38;
		c.gridwidth=6;
		c.gridheight=6;
		gridbag.setConstraints(w_tekst3, c);
		textControlsPane.add(w_tekst3);
		
		c.gridx=0;
		c.gridy=46;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(l_prazno2, c);
		textControlsPane.add(l_prazno2);
		
		c.gridx=0;
		c.gridy=56;
		c.gridwidth=6;
		c.gridheight=6;
		gridbag.setConstraints(l_tekst4, c);
		textControlsPane.add(l_tekst4);
		c.gridx=2;
		c.gridy=56;
		c.gridwidth=6;
		c.gridheight=6;
		gridbag.setConstraints(w_tekst4, c);
		textControlsPane.add(w_tekst4);
		
		c.gridx=0;
		c.gridy=64;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(l_prazno3, c);
		textControlsPane.add(l_prazno3);
		
		c.gridx=0;
		c.gridy=74;
		c.gridwidth=6;
		c.gridheight=6;
		gridbag.setConstraints(l_tekst5, c);
		textControlsPane.add(l_tekst5);
		c.gridx=2;
		c.gridy=74;
		c.gridwidth=6;
		c.gridheight=6;
		gridbag.setConstraints(w_tekst5, c);
		textControlsPane.add(w_tekst5);
		
		// REMAINDER makes the message take the rest of the row, and CENTER places it in the
		// middle.
		c.gridwidth=GridBagConstraints.REMAINDER; // end row
		c.anchor=c.CENTER;
		c.gridx=0;
		c.gridy=90;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		/*
		 * Use an empty border here to put some space between the components and
		 * the edge of the window.
		 */
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		/*
		 * Position in options pane
		 */
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");

		// Alt+O presses Ok and Alt+H presses Help.
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The array has 18 slots. Slots 16 and 17 stay empty strings, and the receiver
				// reads the values by position.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od50p22_1";
				try {
					par[6] = p_operater;
                    // Slot 7 is "1" or "0" from the OJ checkbox. Slot 8 is "1" for all workers and
                    // "2" for active. Slot 9 is "1" for ordering by code and "2" for ordering by
                    // surname. Because of the button groups, only one branch in each pair runs.
                    if (b_oj.isSelected()) {
                    	par[7] ="1";
                    }
                    else {
                    	par[7] ="0";
                    }
                    if (button1.isSelected()) {
                    	par[8] ="1";
                    }
                    if (button2.isSelected()) {
                    	par[8] ="2";
                    }
                    if (button4.isSelected()) {
                    	par[9] ="1";
                    }
                    if (button5.isSelected()) {
                    	par[9] ="2";
                    }
					
                    // Slot 10 is the displayed end-date text, not a Date object. Slots 11 to 15
                    // are the five text areas in on-screen order.
                    par[10] = w_datumdo.getText();
                    par[11] = w_tekst.getText();
                    par[12] = w_tekst2.getText();
                    par[13] = w_tekst3.getText();
                    par[14] = w_tekst4.getText();
                    par[15] = w_tekst5.getText();

					// The report call is synchronous, so the message is cleared only after it
					// returns. Any exception is only printed, and the form stays open.
					Od50p23_1 myprg = new Od50p23_1();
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
				// Builds the path helpDirectory + "/Od50p23.pdf". If the setting is missing, it is
				// "N/A/Od50p23.pdf".
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try{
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
		/*
		 * Position in whole window
		 */
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		this.setContentPane(contentPane);
		
	}
	/**
	 * Handle button click.
	 */

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Repeats the constructor's argument copy and settings load, then adds the database connection
	 * and shows the window. It needs the same seven arguments.
	 */
	public void main_1(java.lang.String args[]) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		JFrame
				.setDefaultLookAndFeelDecorated(true);
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver           = IniXml.opcije.get("dbDriver","N/A");
		dbUrl              = IniXml.opcije.get("dbUrl","N/A");
		dbUser             = IniXml.opcije.get("dbUser","N/A");
		dbPassword         = IniXml.opcije.get("dbPassword","N/A");
		
		// Plain concatenation with no separator. For example, pdfDirectory "out/" gives
		// "out/Godišnji odmori s rješenjem.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// Open database
		try {
			// load database driver
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class by the name in the dbDriver setting before connecting
			// through DriverManager.
			Class.forName(
					databaseDriverName)
					.newInstance();

			// connect to database
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);
		// catch errors
		} catch (Exception sqle) {
			// On any failure, con stays null and the form is still shown. The report is launched
			// by passing arguments, not this connection.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // catch
		// Creates a new frame from the same arguments. Its fields are filled by its own
		// constructor, and con belongs to this instance, not to the new frame.
		frame = new Od50p23(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// close database
				try {
					// Closes the connection opened above. If the connection failed, con is null,
					// and the NullPointerException is caught and printed here.
					con.close();
				// catch errors
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				} // catch
			} // windowClosing
		});

		// Fixed size of 600 by 500 pixels. Fun.center positions the frame, and setVisible shows
		// it.
		frame.setSize(600, 500); // set frame size
		Fun.center(frame);       // center and show frame
		frame.setVisible(true);
	}
	public static void main(java.lang.String args[]) {
		// This instance runs the full constructor but is not shown. It serves only to call main_1,
		// which displays its own frame.
		Od50p23 m = new Od50p23(args);
		m.main_1(args);
	}
}
