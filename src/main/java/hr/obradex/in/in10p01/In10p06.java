/*
 * Shows a parameter window for an investment report: ranges of investment, plan and owner codes go
 * into numeric fields, each paired with a combo built on that field, and check boxes choose the
 * sort order. The constructor reads settings through IniXml, opens a JDBC connection and lays out
 * the form. Ok packs the company context from the start-up arguments, the range texts and the
 * derived ORDER BY fragments into a string array and runs In10p06_1.main with it. Export asks for
 * a CSV path, stores it with bcsv set, then clicks Ok so the same array also carries the file
 * name.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class In10p06 extends MyJFrame implements ActionListener 
{
	/**
	 * Base name of the help document; the Help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "In10p06";
	public String helpDirectory = "";
	public String databaseDirectory  = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory       = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String   dateFormat = "";

	/**
	 * Opened in the constructor and again by main_1 only when null; stays null if the driver load
	 * or the connect fails, since those errors are only printed.
	 */
	public Connection con;
	public  String naziv_liste = "Kratka kart. invest. sa medsum";

	public JFrame frame;
	/**
	 * The p_ fields come from args[0] to args[6] and are passed on unchanged as par[0] to par[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";

	public String p_operater = "";

	// query
	String w_filter="";
	/**
	 * Set by the Ok listener to the last main order and detail order it built, so they reflect the
	 * check boxes at the last Ok.
	 */
	String w_order ="";
	String w_orderu ="";
	String w_orderf ="";
	String werrmsg = "";

	JFormattedTextField  w_sifraiod;
	JFormattedTextField  w_sifraido;
	JFormattedTextField  w_sifplanod;
	JFormattedTextField  w_sifplando;
	JFormattedTextField  w_sifvlaod;
	JFormattedTextField  w_sifvlado;
	JFormattedTextField  w_statusod;
	JFormattedTextField  w_statusdo;
	JFormattedTextField  w_uvjet;
	I_Tinvest_Combo Csifinvod;
	I_Tinvest_Combo Csifinvdo;
	I_Tinvest_Combo Cvlasnikod;
	I_Tinvest_Combo Cvlasnikdo;
	I_Tvrplan_Combo Csifplaod;
	I_Tvrplan_Combo Csifplado;

	JCheckBox b_sifrainv;
	JCheckBox b_nazinv;
	JCheckBox b_sifplan;
	JCheckBox b_vlasnik;
	JCheckBox b_datum;
	JCheckBox b_partner; // sortirati po partneru

	/**
	 * Written by Export and read by the next Ok, which copies outFile into par[14] only while bcsv
	 * is true and then resets the flag.
	 */
	boolean bcsv = false;
	String outFile = "";

	/**
	 * Status line under the form; after Ok it is empty when the report returned normally and holds
	 * the exception text otherwise, which Export uses to decide on its success message.
	 */
	protected JLabel poruka;


	public In10p06(String[] args)
	{
		super.setTitle("Kratka kartica investicije sa medsum");

		// A failed settings load is only printed, so the reads below still run.
		try {IniXml.IniXml();}
		catch (Exception ep) {ep.printStackTrace();  }

		helpDirectory   = IniXml.opcije.get("helpDirectory",  "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver   = IniXml.opcije.get("dbDriver",   "N/A");
		dbUrl   = IniXml.opcije.get("dbUrl",   "N/A");
		dbUser   = IniXml.opcije.get("dbUser",   "N/A");
		dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
		// No separator is inserted, so pdfDirectory must end with one for the file to land inside
		// that directory.
		sNameOfPdf       = pdfDirectory + naziv_liste+".pdf";

		try
		{
			String databaseDriverName  = dbDriver;
			// Loading the driver class by name makes it available to DriverManager before
			// getConnection is called.
			Class.forName(databaseDriverName).newInstance();
			con  = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// args needs at least seven entries; fewer throws ArrayIndexOutOfBoundsException here,
		// after the connection has already been opened.
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater = args[6];

		// Patterns without grouping separators, so a value shows as plain digits, e.g. 99999999
		// rather than 99,999,999, and getText later yields that digit string.
		DecimalFormat f_sifrai = new DecimalFormat ("#######0");
		DecimalFormat f_sifpla = new DecimalFormat ("##0");
		DecimalFormat f_status = new DecimalFormat ("##0");
		DecimalFormat f_vlasnik = new DecimalFormat ("#######0");

		w_sifraiod = new JFormattedTextField(f_sifrai);
		w_sifraido = new JFormattedTextField(f_sifrai);
		w_sifplanod = new JFormattedTextField(f_sifpla);
		w_sifplando = new JFormattedTextField(f_sifpla);
		w_sifvlaod = new JFormattedTextField(f_vlasnik);
		w_sifvlado = new JFormattedTextField(f_vlasnik);
		w_statusod = new JFormattedTextField(f_status);
		w_statusdo = new JFormattedTextField(f_status);

		w_sifraiod.setHorizontalAlignment(JTextField.RIGHT);
		w_sifraido.setHorizontalAlignment(JTextField.RIGHT);
		w_sifplanod.setHorizontalAlignment(JTextField.RIGHT);
		w_sifplando.setHorizontalAlignment(JTextField.RIGHT);
		w_sifvlaod.setHorizontalAlignment(JTextField.RIGHT);
		w_sifvlado.setHorizontalAlignment(JTextField.RIGHT);
		w_statusod.setHorizontalAlignment(JTextField.RIGHT);
		w_statusdo.setHorizontalAlignment(JTextField.RIGHT);

		b_sifrainv = new JCheckBox ();
		b_nazinv = new JCheckBox ();
		b_sifplan = new JCheckBox ();
		b_vlasnik = new JCheckBox ();
		b_datum = new JCheckBox ();
		b_partner = new JCheckBox ();

		// Defaults span the whole range, so Ok with no edits covers investments 0 to 99999999,
		// plans 0 to 9999 and owners 0 to 99999999.
		w_sifraiod.setValue(new Integer(0));
		w_sifraido.setValue(new Integer(99999999));
		w_sifplanod.setValue(new Integer(0));
		w_sifplando.setValue(new Integer(9999));
		w_sifvlaod.setValue(new Integer(0));
		w_sifvlado.setValue(new Integer(99999999));
		w_statusod.setValue(new Integer(0));
		w_statusdo.setValue(new Integer(999));

		// The owner combos use the same class as the investment combos; every combo gets its text
		// field and the company code.
		Csifinvod = new I_Tinvest_Combo(w_sifraiod, 15,p_poduzece);
		Csifinvdo = new I_Tinvest_Combo(w_sifraido, 15,p_poduzece);
		Cvlasnikod = new I_Tinvest_Combo(w_sifvlaod, 15,p_poduzece);
		Cvlasnikdo = new I_Tinvest_Combo(w_sifvlado, 15,p_poduzece);
		Csifplaod = new I_Tvrplan_Combo(w_sifplanod, 15,p_poduzece);
		Csifplado = new I_Tvrplan_Combo(w_sifplando, 15,p_poduzece);

		JLabel l_sifraiod = new JLabel( Fun.Convert  ("Od investicije "));
		JLabel l_sifraido = new JLabel( Fun.Convert  ("Do investicije "));
		JLabel l_sifplanod = new JLabel( Fun.Convert  ("Od plana "));
		JLabel l_sifplando = new JLabel( Fun.Convert  ("Do plana "));
		JLabel l_sifvlaod = new JLabel( Fun.Convert  ("Od vlasnika "));
		JLabel l_sifvlado = new JLabel( Fun.Convert  ("Do vlasnika "));
		// check boxovi  sortirati  po
		JLabel lb_sifrainv = new JLabel( Fun.Convert  ("Sortirati po šifri investicije"));
		JLabel lb_nazinv = new JLabel( Fun.Convert  ("Sortirati po nazivu investicije"));
		JLabel lb_vlasnik = new JLabel( Fun.Convert  ("Sortirati po vlasniku investicije"));
		JLabel lb_datum = new JLabel( Fun.Convert  ("Sortirati po datumu investicije"));
		JLabel lb_partner = new JLabel( Fun.Convert  ("Sortirati po partneru"));


		w_sifraiod.setToolTipText(Fun.Convert  ("[ifra investicije od koje se prikazuju podaci"));
		w_sifraido.setToolTipText(Fun.Convert  ("[ifra investicije do koje se prikazuju podaci"));
		w_sifplanod.setToolTipText(Fun.Convert  ("[ifra plana od kojeg se prikazuju podaci"));
		w_sifplando.setToolTipText(Fun.Convert  ("[ifra plana do kojeg se prikazuju podaci"));
		w_sifvlaod.setToolTipText(Fun.Convert  ("[ifra vlasnika od kojeg se prikazuju podaci"));
		w_sifvlado.setToolTipText(Fun.Convert  ("[ifra vlasnika do koje se prikazuju podaci"));
		w_statusod.setToolTipText(Fun.Convert  ("Status  od kojeg se prikazuju podaci"));
		w_statusdo.setToolTipText(Fun.Convert  ("Status do kojeg se prikazuju podaci"));

		w_sifraiod.setColumns(7);
		w_sifraido.setColumns(7);
		w_sifplanod.setColumns(4);
		w_sifplando.setColumns(4);
		w_sifvlaod.setColumns(7);
		w_sifvlado.setColumns(7);
		w_statusod.setColumns(3);
		w_statusdo.setColumns(3);

		// The initial text is spaces, not empty; Ok clears it to "" on success.
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());

		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert ("Clear"));
		JButton wexport = new JButton(Fun.Convert (""));
		JButton whelp= new JButton(Fun.Convert ("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wexport.setMnemonic(KeyEvent.VK_E);
		whelp.setMnemonic(KeyEvent.VK_H);

		JPanel  textControlsPane = new JPanel();
		// Each entry names a component by the same string used in the add calls below and ties one
		// of its edges or centres to the form or to another component with a pixel offset. Rows
		// from the plan fields down align their right edge with w_sifraiod, and the button row
		// hangs from the form bottom with wexport centred between Ok and Help.
		String constraints[] = {
				"l_sifraiod.top=form.top+20",
				"l_sifraiod.left=form.left+20",
				"w_sifraiod.vcenter=l_sifraiod.vcenter",
				"w_sifraiod.left=l_sifraiod.right+80",
				"Csifinvod.vcenter=l_sifraiod.vcenter",
				"Csifinvod.left=w_sifraiod.right+20",

				"l_sifraido.top=l_sifraiod.bottom+10",
				"l_sifraido.left=form.left+20",
				"w_sifraido.vcenter=l_sifraido.vcenter",
				"w_sifraido.left=l_sifraido.right+80",
				"Csifinvdo.vcenter=l_sifraido.vcenter",
				"Csifinvdo.left=w_sifraido.right+20",
				//
				"l_sifplanod.top=l_sifraido.bottom+10",
				"l_sifplanod.left=form.left+20",
				"w_sifplanod.vcenter=l_sifplanod.vcenter",
				"w_sifplanod.right=w_sifraiod.right",
				"Csifplaod.vcenter=l_sifplanod.vcenter",
				"Csifplaod.left=w_sifplanod.right+20",
				//
				"l_sifplando.top=l_sifplanod.bottom+10",
				"l_sifplando.left=form.left+20",
				"w_sifplando.vcenter=l_sifplando.vcenter",
				"w_sifplando.right=w_sifraiod.right",
				"Csifplado.vcenter=l_sifplando.vcenter",
				"Csifplado.left=w_sifplando.right+20",

				//
				"l_sifvlaod.top=l_sifplando.bottom+10",
				"l_sifvlaod.left=form.left+20",
				"w_sifvlaod.vcenter=l_sifvlaod.vcenter",
				"w_sifvlaod.right=w_sifraiod.right",
				"Cvlasnikod.vcenter=l_sifvlaod.vcenter",
				"Cvlasnikod.left=w_sifvlaod.right+20",
				//
				"l_sifvlado.top=l_sifvlaod.bottom+10",
				"l_sifvlado.left=form.left+20",
				"w_sifvlado.vcenter=l_sifvlado.vcenter",
				"w_sifvlado.right=w_sifraiod.right",
				"Cvlasnikdo.vcenter=l_sifvlado.vcenter",
				"Cvlasnikdo.left=w_sifvlado.right+20",
				//
				// sortirati po 
				//
				"lb_sifrainv.top=l_sifvlado.bottom+10",
				"lb_sifrainv.left=form.left+20",
				"b_sifrainv.vcenter=lb_sifrainv.vcenter",
				"b_sifrainv.right=w_sifraiod.right",
				//           
				"lb_nazinv.top=lb_sifrainv.bottom+10",
				"lb_nazinv.left=form.left+20",
				"b_nazinv.vcenter=lb_nazinv.vcenter",
				"b_nazinv.right=w_sifraiod.right",


				"lb_vlasnik.top=lb_nazinv.bottom+10",
				"lb_vlasnik.left=form.left+20",
				"b_vlasnik.vcenter=lb_vlasnik.vcenter",
				"b_vlasnik.right=w_sifraiod.right",         
				//
				"lb_datum.top=lb_vlasnik.bottom+10",
				"lb_datum.left=form.left+20",
				"b_datum.vcenter=lb_datum.vcenter",
				"b_datum.right=w_sifraiod.right",         
				//
				"lb_partner.top=lb_datum.bottom+10",
				"lb_partner.left=form.left+20",
				"b_partner.vcenter=lb_partner.vcenter",
				"b_partner.right=w_sifraiod.right",         
				"por.bottom=wok.top-4",
				"por.hcenter=form.hcenter",
		

				//puni na dno  
				"wok.bottom=form.bottom-8",
				"wok.right=wexport.left-20",
				"wexport.bottom=wok.bottom",
				"wexport.top=wok.top",
				"wexport.hcenter=form.hcenter",
				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wexport.right+20",
		};
		XmFormLayout mfm;
		mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// A preferred size for the form panel; the frame itself is sized to 600 by 450 in main_1.
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_sifraiod",l_sifraiod);
		textControlsPane.add("w_sifraiod",w_sifraiod);
		textControlsPane.add("Csifinvod",Csifinvod);
		textControlsPane.add("l_sifraido",l_sifraido);
		textControlsPane.add("w_sifraido",w_sifraido);
		textControlsPane.add("Csifinvdo",Csifinvdo);
		textControlsPane.add("l_sifplanod",l_sifplanod);
		textControlsPane.add("w_sifplanod",w_sifplanod);
		textControlsPane.add("Csifplaod",Csifplaod);
		textControlsPane.add("l_sifplando",l_sifplando);
		textControlsPane.add("w_sifplando",w_sifplando);
		textControlsPane.add("Csifplado",Csifplado);
		textControlsPane.add("l_sifvlaod",l_sifvlaod);
		textControlsPane.add("w_sifvlaod",w_sifvlaod);
		textControlsPane.add("Cvlasnikod",Cvlasnikod);
		textControlsPane.add("l_sifvlado",l_sifvlado);
		textControlsPane.add("w_sifvlado",w_sifvlado);
		textControlsPane.add("Cvlasnikdo",Cvlasnikdo);

		textControlsPane.add("lb_sifrainv",lb_sifrainv);
		textControlsPane.add("b_sifrainv",b_sifrainv);
		textControlsPane.add("lb_nazinv",lb_nazinv);
		textControlsPane.add("b_nazinv",b_nazinv);
		textControlsPane.add("lb_vlasnik",lb_vlasnik);
		textControlsPane.add("b_vlasnik",b_vlasnik);
		textControlsPane.add("lb_datum",lb_datum);
		textControlsPane.add("b_datum",b_datum);
		textControlsPane.add("lb_partner",lb_partner);
		textControlsPane.add("b_partner",b_partner);

		textControlsPane.add("por",por);

		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		textControlsPane.add("wexport",wexport);
		setContentPane(textControlsPane);

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e)
			{
				// The main order always starts with the company column and checked boxes append in
				// a fixed order, whatever order they were clicked in; with the code and date boxes
				// checked it reads " t1.poduzece  , t1.sifrai  , t1.datpiv ".
				String order = " t1.poduzece ";
				String orderu = " t1.sifrai, t1.sifugo, t1.sifpart, t1.sifrad ";
				String  w_orderf  = "t1.sifrai, redbru";
				// Nineteen slots: 0 to 6 the start-up context, 7 to 12 the range texts, 13 the
				// main order, 14 the CSV path or "", 15 the detail order, 16 the final order; 17
				// and 18 stay "".
				String par[] = {"","","","","","","","","","","","","","","","","", "", ""};

				par[0]  = p_poduzece;
				par[1]  = p_nivo;
				par[2]  = p_skladiste;
				par[3]  = p_trgovina;
				par[4]  = p_godina;
				par[5]  = p_status;
				par[6]  = "In10p04_1";


				try
				{
					par[6]  = p_operater;
					// The displayed field text is passed, e.g. "0" and "99999999" for the default
					// investment range.
					par[7]  = w_sifraiod.getText();
					par[8]  = w_sifraido.getText();
					par[9]  = w_sifplanod.getText();
					par[10]  = w_sifplando.getText();
					par[11]  = w_sifvlaod.getText();
					par[12]  = w_sifvlado.getText();


					if ( b_sifrainv.isSelected() )   {order = order + " , t1.sifrai " ; }
					if ( b_nazinv.isSelected() )   {order = order + " , t1.nazivi " ; }
					if ( b_vlasnik.isSelected() )   {order = order + " , t1.vlainv " ; }
					if ( b_datum.isSelected() )   {order = order + " , t1.datpiv " ; }


					w_order=order;
					par[13]   = w_order;

					// izlazna CSV datoteka samo kod exporta
					if (bcsv==true)
					{
						par[14]   = outFile;
					}	else
					{
						par[14]   = "";
					}

					// Reset so a later plain Ok, not triggered by Export, passes "" in par[14].
					bcsv=false;


					// The partner box replaces both the detail and the final order, moving
					// t1.sifpart right after t1.sifrai.
					if ( b_partner.isSelected() ) 
					{
						orderu = " t1.sifrai, t1.sifpart, t1.sifugo, t1.sifrad   ";
						 w_orderf  = " t1.sifrai, t1.sifpart, t1.redbru "; 

					}
					w_orderu   = orderu;
					par[15]   = w_orderu;

					par[16]   = w_orderf;
					
					
					// start listi
					In10p06_1 myprg = new In10p06_1();
					// If the report throws, the catch below prints the exception and shows it in
					// the status label.
					myprg.main(par);

					// Clearing the label is the success signal the Export listener checks after
					// its doClick.
					poruka.setForeground(Color.red);
					poruka.setText("");


				} // end try
				catch( Exception ep ) {  ep.printStackTrace(); poruka.setForeground(Color.red); poruka.setText(ep.toString());}



			}
		});

		wexport.addActionListener(new ActionListener() {
			public void actionPerformed  (java.awt.event.ActionEvent evt)
			{
				// FileDialog is modal, so setVisible(true) blocks until the user saves or cancels;
				// getFile returns null on cancel.
				FileDialog saveFile =
						new FileDialog(frame,Fun.Convert (""),FileDialog.SAVE);
				saveFile.setDirectory("c:\\");
				// Suggests "kk" followed by today's two-digit year, month and day, with a .csv
				// extension.
				saveFile.setFile("kk"+Fun.FormatDate(new Date(), "yyMMdd")+".csv");
				saveFile.setVisible(true);
				saveFile.setVisible(false);

				if ( saveFile.getFile() == null) 
					return;

				outFile = saveFile.getDirectory()+saveFile.getFile();
				bcsv = true;
				// doClick fires the Ok listener synchronously on this thread, so the report has
				// run and poruka is set before the check below.
				wok.doClick();

				// The success message is shown only if the Ok listener left the status label
				// empty, which it does when the report did not throw.
				if (poruka.getText().length() == 0)
				{
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e)
			{


			}
		});

		whelp.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent A)
					{


						// A one-element array is built for Fun.run; a failure to open the document
						// is only printed.
						String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

						try {  Fun.run ( ppp); }
						catch (Exception e) {  e.printStackTrace(); }

					}
				});


	}

	public void actionPerformed(ActionEvent e) {
		// akcije se obrađuju u listenerima gumba
	}

	/**
	 * Re-reads the start-up arguments and settings, opens con on this object only if it is still
	 * null, then builds a separate frame through the constructor, which opens its own connection.
	 */
	public  void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo    = args[1];
		p_skladiste   =  args[2];
		p_trgovina   =  args[3];
		p_godina   =  args[4];
		p_status   =  args[5];

		p_operater   =  args[6];

		//Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {IniXml.IniXml();}
		catch (Exception ep) {ep.printStackTrace();  }

		helpDirectory   = IniXml.opcije.get("helpDirectory",  "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver   = IniXml.opcije.get("dbDriver",   "N/A");
		dbUrl   = IniXml.opcije.get("dbUrl",   "N/A");
		dbUser   = IniXml.opcije.get("dbUser",   "N/A");
		dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf       = pdfDirectory + naziv_liste+".pdf";


		try
		{
			String databaseDriverName  = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			if (con == null) con  = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The window listener below captures this object, so it closes both this object's
		// connection and the frame's.
		frame = new In10p06(args);

		// Closing the window closes the connection held by this outer object and the one held by
		// the frame being closed. If con is null, the resulting exception is caught and printed.
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// If con is null on either object, the resulting exception is caught and printed
				// and any close not yet reached is skipped.
				try {con.close(); ((In10p06) frame).con.close();}
				catch( Exception sqle ) {sqle.printStackTrace();
		System.out.println(sqle.getMessage());}
			}
		}
				);


		//Display the standalone.
		frame.setSize(600, 450);
		// Size is set before centring so the centring works from the final 600 by 450 dimensions.
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * The instance built here is not shown; it opens the first connection and runs main_1, which
	 * creates and displays the visible frame and closes both connections when that frame is
	 * closed.
	 */
	public static void main(String[] args) {

		final In10p06 m = new In10p06(args); 
		m.main_1(args);
	}
}
