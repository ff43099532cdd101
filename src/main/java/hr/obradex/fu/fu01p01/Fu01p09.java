/*
 * Swing window that takes seven startup parameters, reads settings from IniXml.opcije, opens a
 * JDBC connection and lets the user choose two dates and one of three object categories. The
 * Štampa button packs the startup parameters, the two date texts and a category code into an array
 * and passes it to Fu01p09_1. The connection in con stays open while the window is up and is
 * closed when the window closes from its title bar or through the Izlaz button. Pomoć passes the
 * path of a PDF in the help directory to Fun.run.
 */
package hr.obradex.fu.fu01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class is registered as an ActionListener, but each button gets its own anonymous listener in
 * the constructor.
 */
public class Fu01p09 extends MyJFrame implements ActionListener {
	String w_prghelp			 	= "Fu01p09";
	String helpDirectory       		="";
	String databaseDirectory   		="";
	String sNameOfPdf          		="";
	String acrobatpath         		="";
	String pdfDirectory        		="";
	String dbDriver            		="";
	String dbUrl               		="";
	String dbUser              		="";
	String dbPassword          		="";
	String dateFormat          		="";
	/**
	 * Opened once in the constructor and shared by the two close paths; it stays null if loading
	 * the driver or connecting fails.
	 */
	Connection con;
	JFrame     frame;
	String p_poduzece    = "0";
	String p_nivo        = "0";
	String p_skladiste   = "0";
	String p_trgovina    = "0";
	String p_godina      = "0";
	String p_status      = "0";
	String p_operater    = "";
	JLabel     poruka;
	JFormattedTextField w_oddatum, w_dodatum;
	JCheckBox  button_privreda, button_stanovnistvo, button_svi;

 /**
  * The args array must hold at least seven elements, or reading args[6] throws
  * ArrayIndexOutOfBoundsException. Their order matches par[0] to par[6] in the Štampa handler.
  */
 public Fu01p09(String args[]) {
		super.setTitle("Pregled broja korisnika na dan");
		frame = this;
		p_poduzece    = args[0];;
		p_nivo        = args[1];;
		p_skladiste   = args[2];;
		p_trgovina    = args[3];;
		p_godina      = args[4];;
		p_status      = args[5];;
		p_operater    = args[6];;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory       = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver            = IniXml.opcije.get("dbDriver","N/A");
		dbUrl               = IniXml.opcije.get("dbUrl","N/A");
		dbUser              = IniXml.opcije.get("dbUser","N/A");
		dbPassword          = IniXml.opcije.get("dbPassword","N/A");
		// Both date fields format and parse with this pattern. Their raw text goes to the report,
		// so the dates passed on are in this format.
		dateFormat          = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name from the configuration must come before
			// getConnection. A failure here is only printed, and the window still opens.
			java.lang.Class.forName(databaseDriverName).newInstance();
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The connection is closed when the window is closed from its title bar. The Izlaz
		// button closes it before disposing the frame.
		addWindowListener(new WindowAdapter() {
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
		w_oddatum = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		w_dodatum = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		// The calendar starts at the current time, so only the year changes. If p_godina is N, the
		// first field shows today's day and month in year N and the second shows them in year N-1.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(java.util.GregorianCalendar.YEAR,Fun.Str2Int(p_godina));
		Date wod = new Date(dod.getTimeInMillis());
		// add on the same calendar shifts it back a year after wod has already been taken from it.
		// This is why the second field is one year earlier than the first.
		dod.add(java.util.GregorianCalendar.YEAR, -1);
		Date wdo = new Date(dod.getTimeInMillis());
		w_oddatum.setValue(wod);
		w_dodatum.setValue(wdo);
		JLabel l_od = new JLabel(Fun.Convert("Usporedi "));
		JLabel l_do = new JLabel(Fun.Convert("sa"));
		l_od.setLabelFor(w_oddatum);
		l_do.setLabelFor(w_dodatum);
		w_oddatum.setToolTipText(Fun.Convert("Usporedi prvi datum sa drugim datumom"));
		w_dodatum.setToolTipText(Fun.Convert("Usporedi prvi datum sa drugim datumom"));
		w_oddatum.setColumns(6);
		w_dodatum.setColumns(6);
		// Only the first argument differs between the three boxes. button_svi starts selected, and
		// the ButtonGroup keeps a single box selected from then on.
		button_privreda     = sredi_dugmice("Privreda (101,812,822,823)","resources/images/buttons/rb.gif",false);
		button_stanovnistvo = sredi_dugmice("Stanovništvo (212,222,223)","resources/images/buttons/rb.gif",false);
		button_svi          = sredi_dugmice("Svi tipovi objekata","resources/images/buttons/rb.gif",true);
		ButtonGroup group_objekti = new ButtonGroup();
		group_objekti.add(button_privreda);
		group_objekti.add(button_stanovnistvo);
		group_objekti.add(button_svi);
		// The spaces give the label a width before it holds any text. Its text is reset to a blank
		// after each print.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360,20));
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
		JButton whelp   = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		JPanel textControlsPane = new JPanel();
		// Each name in these constraints is the key used in the add calls below. Renaming a
		// component means changing both places.
		String constraints[]    = new String[] {
			 "l_od.vcenter=l_do.vcenter"
			,"l_od.right=w_oddatum.left-10"
			,"w_oddatum.vcenter=l_do.vcenter"
			,"w_oddatum.right=l_do.left-10"
			,"l_do.top=form.top+40"
			,"l_do.hcenter=form.hcenter"
			,"w_dodatum.vcenter=l_do.vcenter"
			,"w_dodatum.left=l_do.right+10"
			,"button_privreda.vcenter=form.top+100"
			,"button_privreda.hcenter=form.hcenter"
			,"button_stanovnistvo.vcenter=form.top+150"
			,"button_stanovnistvo.hcenter=form.hcenter"
			,"button_svi.vcenter=form.top+200"
			,"button_svi.hcenter=form.hcenter"
			,"por.bottom=wizlaz.top-4"
			,"por.hcenter=form.hcenter"
			,"wizlaz.bottom=form.bottom-8"
			,"wizlaz.hcenter=form.hcenter"
			,"wstampa.bottom=wizlaz.bottom"
			,"wstampa.top=wizlaz.top"
			,"wstampa.right=wizlaz.left-4"
			,"whelp.bottom=wizlaz.bottom"
			,"whelp.top=wizlaz.top"
			,"whelp.left=wizlaz.right+4"
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_od",               l_od);
		textControlsPane.add("w_oddatum",          w_oddatum);
		textControlsPane.add("l_do",               l_do);
		textControlsPane.add("w_dodatum",          w_dodatum);
		textControlsPane.add("button_privreda",    button_privreda);
		textControlsPane.add("button_stanovnistvo",button_stanovnistvo);
		textControlsPane.add("button_svi",         button_svi);
		textControlsPane.add("por",                por);
		textControlsPane.add("wstampa",            wstampa);
		textControlsPane.add("wizlaz",             wizlaz);
		textControlsPane.add("whelp",              whelp);
		// action listeneri za kontrole
		wstampa.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The array has eleven slots. Slots 0 to 6 copy the startup parameters, 7 and 8
				// take the date field text, 9 gets the category code, and 10 stays empty.
				String par[] = {"0","0","0","0","0","0","0","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try {
					par[6] = p_operater;
					par[7] = w_oddatum.getText();
					par[8] = w_dodatum.getText();
					// Code 1 means Privreda, 2 means Stanovništvo and 3 means all object types.
					// Because one box is selected from the start, par[9] always receives one of
					// these.
					if(button_privreda.isSelected()) {
						par[9] = "1";
					} else if(button_stanovnistvo.isSelected()) {
						par[9] = "2";
					} else if(button_svi.isSelected()) {
						par[9] = "3";
					}
					Fu01p09_1 myprg = new Fu01p09_1(par);
					// Pripazi, ovo ne radi
						try {
							 myprg.wait();
						} catch (Exception e1) { }
						poruka.setText(Fun.Convert(" "));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The window is hidden first and the connection is then closed. Unlike the
				// title-bar path, dispose() is called explicitly here.
				setVisible(false);
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// The file name comes from w_prghelp, so this opens Fu01p09.pdf. If helpDirectory
				// is missing from the configuration, the path starts with the default "N/A".
				String ppp[] = {helpDirectory + "/" +w_prghelp+ ".pdf"};
				try {
					 Fun.run(ppp);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		setSize(480, 320);
	  Fun.center(this);
	  setVisible(true);
 } 
 /**
  * Builds a check box that uses image icons for its normal, pressed, rollover and selected states.
  * Its border, focus ring and background are turned off, so only the icon and text show. The paths
  * are relative, so they are resolved against the working directory.
  */
 private JCheckBox sredi_dugmice(String tekst, String ikonica, boolean selected) {
	 JCheckBox button = new JCheckBox(tekst, new ImageIcon(ikonica),selected);
	 button.setPressedIcon(new ImageIcon("resources/images/buttons/rbp.gif"));
	 button.setRolloverIcon(new ImageIcon("resources/images/buttons/rbr.gif"));
	 button.setRolloverSelectedIcon(new ImageIcon("resources/images/buttons/rbrs.gif"));
	 button.setSelectedIcon(new ImageIcon("resources/images/buttons/rbs.gif"));
	 button.setFocusPainted(false);
	 button.setBorderPainted(false);
	 button.setContentAreaFilled(false);
	 return button;
 }
 /**
  * This does nothing, because every button uses its own listener.
  */
 @Override
public void actionPerformed(ActionEvent e) {
 }
 public static void main(String[] args) {
	 // The constructor already shows and centres the window. The command-line arguments supply the
	 // seven startup parameters.
	 Fu01p09 m = new Fu01p09(args);
	 m.setVisible(true);
 }
}
