/*
 * A Swing form that collects a date range, a partner code range and a detail flag, then hands
 * them, together with the caller's context values, to Uu01p04_1 for printing. The constructor
 * reads positional arguments, loads settings through IniXml, opens a JDBC connection held in con
 * until the window closes, and places the controls with XmFormLayout. The print button does the
 * main work. It packs a 13-element string array, asks Autorizacija.Autorizacija for permission,
 * and then either launches the report or shows an error dialog. The help button opens a PDF named
 * after w_prghelp in the configured help directory.
 */
package hr.obradex.uu.uu01p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.help.help_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * The interface method actionPerformed is left empty, because every button is given its own
 * anonymous listener in the constructor.
 */
public class Uu01p04 extends MyJFrame implements ActionListener {	
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help document: the help button opens helpDirectory + "/" + this value +
	 * ".pdf".
	 */
	String w_prghelp = "Uu01p04";

	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	Connection con;
	String dateFormat = "";


	/**
	 * These defaults are overwritten in the constructor by args[0] through args[5], and the print
	 * listener passes them on unchanged as par[0] through par[5].
	 */
	String p_poduzece = "0";
	String p_nivo     = "0";
	String p_skladiste= "0";
	String p_trgovina= "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	int p_sifpart = 0;
	JLabel poruka;


	String werrmsg = "";
	JFormattedTextField w_godina, w_sifpart_od,w_sifpart_do ;
	JDateChooser w_od,w_do;
	Tpartner_Combo Csifpartod,Csifpartdo;
	JRadioButton svi_ug,otvoreni_ug;
	JCheckBox detaljno;

	JButton wok;
	Uu01p04 f1;

	/**
	 * Taken from args[7]. It picks the window title (0 gives the first title, any other number the
	 * second) and is forwarded as par[11].
	 */
	String tip_ugovora = "0";

	/**
	 * args must have at least eight entries. args[4] and args[7] must parse as integers, or
	 * Integer.parseInt throws and the frame is never built. args[6] is not read.
	 */
	public Uu01p04(String[] args) {	
		super.setTitle(Integer.parseInt(args[7]) == 0 ? "Štampa ostvarenja izlaznih ugovora" : "Štampa ostvarenja ulaznih ugovora");
		f1 = this;
		setSize(600, 300);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina= args[3];
		p_godina= args[4];
		p_status= args[5];
		tip_ugovora = args[7]; 
		// A failure to load the settings is only printed, so construction goes on to the option
		// reads below.
		try {IniXml.IniXml();} catch (java.lang.Exception ep) {ep.printStackTrace();} 
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


		try {
			String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded before DriverManager is asked for a
			// connection. Any failure is printed and con keeps its null default.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();  System.out.println(sqle.getMessage()); 
		}
		// Integer format without grouping separators.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		DecimalFormat fiznos = new DecimalFormat("#####0.00");
		fiznos.setGroupingUsed(true);
		DecimalFormat f_godina = new DecimalFormat("#####0");
		w_godina          = new JFormattedTextField(f_godina );
		// The display pattern comes from the dateFormat setting (default dd/MM/yyyy). The mask and
		// the '_' placeholder are passed to JDateChooser as given.
		w_od = new JDateChooser(dateFormat,"####/##/##",'_');
		w_do = new JDateChooser(dateFormat,"####/##/##",'_');

		w_od.setDate(new Date());
		w_do.setDate(new Date());

		// The start date defaults to 1 January of the working year (month index 0). For example, a
		// p_godina of N gives 1 January of year N.
		GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(p_godina), 0, 1);
		Date pom = new Date();
		pom.setTime(gc.getTimeInMillis());
		w_od.setDate(pom);

		// The end date defaults to the current moment.
		gc = new GregorianCalendar(); 
		pom.setTime(gc.getTimeInMillis());
		w_do.setDate(pom);

		JLabel l_od           = new JLabel("Od datuma");     
		JLabel l_do           = new JLabel("Do datuma");     
		JLabel l_od_part      = new JLabel("Od partnera");     
		JLabel l_do_part      = new JLabel("Do partnera");   

		w_godina      = new JFormattedTextField(f_godina );

		l_od                  .setLabelFor(w_od);
		l_do                  .setLabelFor(w_do);

		DecimalFormat f_sifra = new DecimalFormat("#####0");
		w_sifpart_od    = new JFormattedTextField(f_sifra );
		w_sifpart_do    = new JFormattedTextField(f_sifra );
		l_od_part                  .setLabelFor(w_sifpart_od);
		l_do_part                  .setLabelFor(w_sifpart_do);
		// The partner range defaults to 0..999999, so an unedited form spans every code of up to
		// six digits.
		w_sifpart_od.setValue(new Integer(0));
		w_sifpart_do.setValue(new Integer(999999));
		// Each combo is bound to its code field and receives args[0], the same value held in
		// p_poduzece.
		Csifpartod  =new Tpartner_Combo(w_sifpart_od,15,args[0]);
		Csifpartdo  =new Tpartner_Combo(w_sifpart_do,15,args[0]);

		w_od                  .setToolTipText("Od datuma");
		w_do                  .setToolTipText("Do datuma");
		w_sifpart_od               .setToolTipText("Od partnera");
		w_sifpart_do               .setToolTipText("Do partnera");

		w_godina              .setText(p_godina);

		svi_ug = Fun.sredi_dugmice("Listati sve ugovore","resources/images/buttons/rb.gif",false);
		otvoreni_ug = Fun.sredi_dugmice("otvorene ugovore","resources/images/buttons/rb.gif",true);
		// This calls the local sredi_dugmice below, not Fun's version, so the result is a
		// JCheckBox. It starts selected, which means detailed output unless the user clears it.
		detaljno  = sredi_dugmice("Detaljan ispis","resources/images/buttons/rb.gif",true);

		// The group keeps the two radio buttons mutually exclusive.
		ButtonGroup ugovori = new ButtonGroup();
		ugovori.add(svi_ug); ugovori.add(otvoreni_ug);



		// Status line. It is cleared to a single space at the start of each print.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		//Create everything.
		JPanel textControlsPane = new JPanel();

		wok = new stampa3_button();
		wok.setFocusPainted(false); wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_S);

		JButton whelp = new help_button();
		whelp.setFocusPainted(false); whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				poruka.setText(" ");
				// Positional parameters: 0-5 context, 6 program id, 7-8 dates, 9-10 partner codes,
				// 11 contract type, 12 detail flag.
				String[] par = {"", "", "", "", "","","","","","","","",""};
				par[0] = p_poduzece;		
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Uu01p04"; 

				// Dates are always sent as dd-MM-yyyy, whatever display format the choosers use.
				par[7] = Fun.FormatDate(w_od.getDate(),"dd-MM-yyyy");
				par[8] = Fun.FormatDate(w_do.getDate(),"dd-MM-yyyy");
				// Partner codes are sent as the trimmed field text, so a cleared field yields an
				// empty string rather than a number.
				par[9] = w_sifpart_od.getText().trim();
				par[10] = w_sifpart_do.getText().trim();
				par[11] = tip_ugovora;
				// The check box state becomes "1" for detailed output or "0" otherwise.
				if (detaljno.isSelected()) 
					par[12] = "1";
				else
					par[12] = "0";

				// The whole array, including the program id in par[6], goes to the authorization
				// check. The report starts only if it returns true.
				if (Autorizacija.Autorizacija(par)) 
					Uu01p04_1.main(par);
				else 
					Fun.ErrDialog(f1, "Niste autorizirani");
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent A) {
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"}; 
				try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}

			}

		});				

		// On close the shared connection is released. Any exception, including the one a null con
		// raises here, is only printed.
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { 
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();  System.out.println(sqle.getMessage()); 
				}
			}
		});


		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// The status row is given a preferred size of 590 by 20, slightly narrower than the
		// 600-wide frame.
		por.setPreferredSize(new java.awt.Dimension(590, 20));

		JPanel p = new JPanel();  
		p.add(wok,"Center");
		p.add(whelp,"Center");




		// Each name on the left of a rule must match a key passed to textControlsPane.add below.
		// For example, w_od_part refers to the field w_sifpart_od. Rows are chained: partner rows
		// sit below l_od, then detaljno, then por, then the button panel p.
		String[] constraints = {
				"l_od.top=form.top+30",
				"l_od.left=form.left+60",
				"w_od.left=l_od.right+20",
				"w_od.right=w_od.left+90",
				"w_od.vcenter=l_od.vcenter",

				"l_do.top=l_od.top",
				"l_do.left=form.left+260",
				"w_do.left=l_do.right+5",
				"w_do.right=w_do.left+90",
				"w_do.vcenter=l_od.vcenter",

				"l_od_part.top=l_od.bottom+16",
				"l_od_part.left=form.left+60",
				"w_od_part.left=w_od.left",
				"w_od_part.right=w_od_part.left+70",
				"w_od_part.vcenter=l_od_part.vcenter",
				"Csifpartod.vcenter=l_od_part.vcenter",
				"Csifpartod.left=w_od_part.right+10",
				"Csifpartod.right=Csifpartod.left+250",


				"l_do_part.top=l_od_part.bottom+16",
				"l_do_part.left=l_od_part.left",
				"w_do_part.left=w_od.left",
				"w_do_part.right=w_do_part.left+70",
				"w_do_part.vcenter=l_do_part.vcenter",
				"Csifpartdo.vcenter=l_do_part.vcenter",
				"Csifpartdo.left=w_do_part.right+10",
				"Csifpartdo.right=Csifpartdo.left+250",

				"detaljno.vcenter=l_do_part.bottom+26",
				"detaljno.left=form.hcenter-60",

				"por.top=detaljno.bottom+10",
				"por.hcenter=form.hcenter",

				"p.left=form.left",
				"p.right=form.right",
				"p.top=por.bottom+3"
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new java.awt.Dimension(300, 300));

		// The string keys tie each component to its layout rules above.
		textControlsPane.add("l_od",  l_od);
		textControlsPane.add("w_od",  w_od);
		textControlsPane.add("l_do",  l_do);
		textControlsPane.add("w_do",  w_do);
		textControlsPane.add("l_od_part",  l_od_part);
		textControlsPane.add("w_od_part",  w_sifpart_od);
		textControlsPane.add("Csifpartod",  Csifpartod);
		textControlsPane.add("l_do_part",  l_do_part);
		textControlsPane.add("w_do_part",  w_sifpart_do);
		textControlsPane.add("Csifpartdo",  Csifpartdo);
		textControlsPane.add("detaljno",  detaljno);
		textControlsPane.add("por",  por);

		textControlsPane.add("p",p);


		setContentPane(textControlsPane);

	}
	public void actionPerformed(ActionEvent e) { }

	/**
	 * Builds an image-only check box. The given icon is the unselected look, fixed resources
	 * supply the pressed, rollover and selected looks, and border, focus and content fill are
	 * turned off.
	 */
	private JCheckBox sredi_dugmice(String tekst,String ikonica, boolean selected) {
		JCheckBox button = new JCheckBox(tekst,
				new ImageIcon(ikonica),selected);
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
	 * Entry point. args carries the positional context described at the constructor.
	 */
	public static void main(String[] args) {	    
		JFrame  frame = new Uu01p04(args);
		frame.setVisible(true);
	}
}
