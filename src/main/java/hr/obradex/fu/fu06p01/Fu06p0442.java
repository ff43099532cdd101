/*
 * A Swing form collects a range of processing numbers and a range of invoice numbers. On OK it
 * checks the input, checks authorization, writes a log entry and starts the invoice print in
 * Fu06p192. The constructor takes six context values from args and loads settings through IniXml.
 * It then opens a JDBC connection in con, which is used for logging and is closed when the window
 * closes. The same twelve-slot parameter array goes to both the authorization check and the print.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Fu06p0442 extends MyJFrame implements ActionListener {
	/**
	 * Integer format without grouping, shared by all four input fields, so a value such as 1500 is
	 * shown and passed on as "1500", not split by separators.
	 */
	private NumberFormat cijeli_brojevi;
	String w_prghelp = "Fu06p0442";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Stays null if the driver or connection setup below fails, because that exception is only
	 * printed.
	 */
	java.sql.Connection con;

	String dateFormat = "";
	String p_poduzece  = "0";
	String p_nivo	   = "0";
	String p_skladiste = "0";
	String p_trgovina  = "0";
	String p_godina    = "0";
	String p_status    = "0";
	/**
	 * Never set in the shown code, so progLog always receives an empty operator.
	 */
	String p_operater   = "";
	int p_sifpart     = 0;

	JLabel poruka;
	String werrmsg = "";
	JFormattedTextField w_broobr;
	JFormattedTextField w_broobrdo;
	JFormattedTextField w_od;
	JFormattedTextField w_do;
	JButton wok;
	private JRadioButton button1;
	Fu06p0442 f1;

	/**
	 * args must hold at least six elements, or indexing throws ArrayIndexOutOfBoundsException
	 * before the frame is built.
	 */
	public Fu06p0442(String[] args) {
		DecimalFormat fiznos;
		super.setTitle("Štampa računa (po volumenu - noćenja) - m3");
		f1 = this;
		setSize(650, 300);
		Fun.center(this);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		// The settings must be loaded before IniXml.opcije is read; a failure here is only
		// printed.
		try { 
		  IniXml.IniXml(); 
		} catch (Exception ep) { ep.printStackTrace(); } 
		// A missing key yields "N/A", or dd/MM/yyyy for the date format.
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Get a Connection
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings before DriverManager is asked for a
			// connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch(Exception sqle) { 
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		}
		// Formatters for numbers.

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		fiznos = new DecimalFormat("#####0.00");
		fiznos.setGroupingUsed(true);
		// Components.
		w_broobr = new JFormattedTextField(cijeli_brojevi);
		w_broobrdo = new JFormattedTextField(cijeli_brojevi);
		w_od = new JFormattedTextField(cijeli_brojevi);
		w_do = new JFormattedTextField(cijeli_brojevi);

		// The processing range starts at 0..0 and the invoice range at 1..999999, so by default
		// every invoice number up to 999999 is covered.
		w_broobr.setValue(new Integer(0));
		w_broobrdo.setValue(new Integer(0));
		w_od.setValue(new Integer(1));
		w_do.setValue(new Integer(999999));
		JLabel l_broobr = new JLabel("Od broja obrade");
		JLabel l_broobrdo = new JLabel("do broja obrade");
		JLabel l_od = new JLabel("Od računa");
		JLabel l_do = new JLabel("do računa");
		JLabel l_vrsta = new JLabel("Vrsta računa");
		l_broobr.setLabelFor(w_broobr);
		l_broobrdo.setLabelFor(w_broobrdo);
		l_od.setLabelFor(w_od);
		l_do.setLabelFor(w_do);

		w_broobr.setToolTipText("Od broja obrade");
		w_broobrdo.setToolTipText("Do broja obrade");
		w_od.setToolTipText("Od računa");
		w_do.setToolTipText("Do računa");

		w_broobr.setColumns(3);
		w_broobrdo.setColumns(3);
		w_od.setColumns(5);
		w_do.setColumns(5);

		button1 = new JRadioButton("prema prikupljenim spremnicima",true);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();
			

		wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H); 

		// listeners

		w_od.addFocusListener(new FocusAdapter() {
			// Fires when focus leaves w_od while w_do reads "0"; w_do then gets the same text, so
			// typing 42 gives the single-invoice range 42..42. Because w_do starts at 999999, this
			// only applies after the user sets it to 0.
			public void focusLost(FocusEvent fe) {
				if (w_do.getText().compareTo("0") == 0)
					w_do.setText(w_od.getText());
			}
		});

		w_broobr.addFocusListener(new FocusAdapter() {
			// w_broobrdo starts at 0, so the first time focus leaves w_broobr with, say, 7, the
			// upper processing bound also becomes 7.
			public void focusLost(FocusEvent fe) {
				if (w_broobrdo.getText().compareTo("0") == 0)
					w_broobrdo.setText(w_broobr.getText());
			}
		});

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The order is validation, authorization, log, then print. The print runs only
				// while button1 is selected; it is the only button in its group and is created
				// selected, so it stays selected.
				if (ctrl_unos()) {
					// Slots 0-5 hold the context, 6 the program code, 7-8 the invoice range and
					// 9-10 the processing range; slot 11 stays empty.
					String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Fu06p01";
					par[7] = w_od.getText().trim(); 
					par[8] = w_do.getText().trim();
					par[9] = w_broobr.getText().trim();
					par[10] = w_broobrdo.getText().trim();
					
									
					// kontrola autorizacije
					if (!Autorizacija
							.Autorizacija(par)) {
						// A refused authorization shows this message and returns, so nothing is
						// logged or printed.
						Fun.ErrDialog(f1, "Niste autorizirani");
						return;
					}
					try {
						// The entry records the OS user name, the IP and the raw text of all four
						// fields. An SQLException is swallowed so the print still proceeds.
						Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,"Fu06p0442: Štampa računa turizam - noćenja - m3","" 
						    +System.getProperty("user.name") + "@" + Fun.getIP() + "  je štampao/la sa slijedećim parametrima od " 
						    + w_od.getText() + " do " + w_do.getText() + " od obrade "+ w_broobr.getText() + " do obrade " + w_broobrdo.getText());					
					} catch (SQLException e1) {
					     
					}

					// ako je ok pozovi stampu
					if (button1.isSelected())
					    Fu06p192.main(par);
				} // ako je unos ok
			} // actionPerformed - wok
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Opens the PDF named after w_prghelp from the configured help directory.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // actionPerformed - whelp
		});

		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// If con is null here, the resulting exception is caught and printed like any
					// close failure.
					con.close();	
				}
				catch(Exception sqle) {
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each name on the left of a rule must match a name passed to textControlsPane.add below.
		// Positions chain from the form edges: rows are 50 and 30 pixels apart, and the buttons
		// sit 8 pixels above the bottom.
		String[] constraints = {
				
				"l_broobr.top=form.top+50", "l_broobr.left=form.left+60",
				"w_broobr.left=l_broobr.right+15", "w_broobr.vcenter=l_broobr.vcenter",
				"l_broobrdo.top=l_broobr.top", "l_broobrdo.left=w_broobr.right+20",
				"w_broobrdo.left=l_broobrdo.right+20", "w_broobrdo.vcenter=l_broobrdo.vcenter",
				"l_od.top=l_broobr.bottom+30", "l_od.left=l_broobr.left",
				"w_od.left=w_broobr.left", "w_od.vcenter=l_od.vcenter",
				"l_do.top=l_od.top", "l_do.left=w_od.right+20",
				"w_do.left=l_do.right+20", "w_do.vcenter=l_od.vcenter", 
				"l_vrsta.bottom=form.bottom-100", "l_vrsta.hcenter=form.hcenter",
				"button1.bottom=form.bottom-65","button1.hcenter=form.hcenter",
				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",
				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wok.right+10",
			};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		
		textControlsPane.add("l_broobr", l_broobr);
		textControlsPane.add("w_broobr", w_broobr);
		textControlsPane.add("l_broobrdo", l_broobrdo);
		textControlsPane.add("w_broobrdo", w_broobrdo);
		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_od);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_do", w_do);
		textControlsPane.add("l_vrsta", l_vrsta);
		textControlsPane.add("button1", button1);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

	} // konstruktor

	public void actionPerformed(ActionEvent e) {
	} // actionPerformed - nezavisni abstract

	private boolean ctrl_unos() {
		// Only the invoice range is checked: an empty field or exactly "0" is rejected. The
		// processing fields and the order of from and to are not checked.
		if (w_od.getText().length() == 0 || w_od.getText().compareTo("0") == 0) {
			w_od.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}
		if (w_do.getText().length() == 0 || w_do.getText().compareTo("0") == 0) {
			w_do.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}

	
		// Reached only when both invoice bounds are non-empty and not "0".
		return true;
	} // ctrl_unos

	/**
	 * Builds the frame from the command-line context values and shows it.
	 */
	public static void main(String[] args) {
		JFrame frame = new Fu06p0442(args);
		frame.setVisible(true);
	} // main

}
