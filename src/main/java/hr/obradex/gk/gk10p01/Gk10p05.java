/*
 * Collects a range of OJ codes and a listing level from a small Swing form, then passes them with
 * the caller's context to Gk10p05_1. Startup arguments fill the context fields, IniXml supplies
 * directories and JDBC settings, and a connection is opened into con. The Ok listener packs the
 * two code fields and the radio choice into a fixed 20-slot parameter array, and the help button
 * opens a PDF named after w_prghelp. main constructs an instance, then main_1 on it reloads
 * settings, opens its connection, and builds and shows the visible frame, which closes that
 * connection when the window closes.
 */
package hr.obradex.gk.gk10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Gk10p05 extends MyJFrame  implements ActionListener  {
	/**
	 * Base name of the help PDF opened by the help button.
	 */
	String    w_prghelp="Gk10p05";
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
	String naziv_liste = "Listanje plana po mjesecima" ;
	JFrame frame;
    /**
     * Context values stay "0" (operator empty) until the constructor or main_1 copies them from
     * args positions 0 to 6.
     */
    String p_poduzece="0";
    String p_nivo="0";
    String p_skladiste="0";
    String p_trgovina="0";
    String p_godina="0";
    String p_status="0";
    String p_operater="";
    /**
     * Lowest listing level; falls back to 50 when args[7] is not an integer, and is forwarded as
     * par[11].
     */
    int     w_nivo=50;
    String  w_filter="";
    String  werrmsg="";
    
	protected JLabel    poruka = new JLabel(" ");
	Torgjed_Combo   Csifojod,Csifojdo;
	JCheckBox   b_oj;
	JFormattedTextField w_sifojod,w_sifojdo;
    String  outFile="";
    JRadioButton button1;
    JRadioButton button2;
    JRadioButton button3;
    JRadioButton button4;

	/**
	 * Needs args of length 8 or more. The title shows args[7] verbatim even when parsing fails, so
	 * "x" gives the title "... nivo x" while w_nivo becomes 50.
	 */
	public Gk10p05(String[] args) {
	super.setTitle("Listanje plana po mjesecima - nivo " +args[7]);
	
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
    try{ w_nivo=Integer.parseInt(args[7]);}
    catch(NumberFormatException e1){w_nivo=50;}
	
	// If IniXml.IniXml() throws, the trace is printed and the lookups below still run, each
	// passing "N/A" as its default.
	try {IniXml.IniXml();}
	catch (Exception ep) { ep.printStackTrace();}
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	try {
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class lets DriverManager match dbUrl; any
			// failure is only printed, con stays null and the form is still built.
			Class.forName(databaseDriverName).newInstance(); 
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Six # digits with no grouping, so the fields show whole numbers such as 9999 rather than
		// 9,999.
		DecimalFormat f_brobrad = new DecimalFormat("######");

		button1 = Fun.sredi_dugmice("Analitika", "resources/images/buttons/rb.gif", true);
		button2 = Fun.sredi_dugmice("Sintetika", "resources/images/buttons/rb.gif", false);
		button3 = Fun.sredi_dugmice("Grupa", "resources/images/buttons/rb.gif", false);
		button4 = Fun.sredi_dugmice("Klasa", "resources/images/buttons/rb.gif", false);

	    // The group makes the four level choices mutually exclusive, which the Ok listener's
	    // if-else chain relies on.
	    ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);
		group.add(button4);

		w_sifojod= new JFormattedTextField(f_brobrad);
		w_sifojdo= new JFormattedTextField(f_brobrad);
		// The default range 1 to 9999 is what Ok sends if the user changes nothing.
		w_sifojod.setValue(new Integer(1));
		w_sifojdo.setValue(new Integer(9999));
		// Both combos get their own text field but the same company and level arguments.
		Csifojod = new Torgjed_Combo(w_sifojod, 15, p_poduzece, w_nivo);
		Csifojdo = new Torgjed_Combo(w_sifojdo, 15, p_poduzece, w_nivo);
		b_oj = new JCheckBox();
	    JLabel w_sifojodLabel   = new JLabel("Od OJ");
	    JLabel w_sifojdoLabel   = new JLabel("Do OJ");
	    JLabel w_nivoLabel   = new JLabel("Najni\u017ei nivo listanja");

		w_sifojodLabel.setLabelFor(w_sifojod);
		w_sifojdoLabel.setLabelFor(w_sifojdo);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		w_sifojod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(true);

		w_sifojod.setColumns(6);
		w_sifojdo.setColumns(6);
				
 	    JPanel textControlsPane = new JPanel();
	    JButton wok = new JButton("Ok");
	    JButton wcancel = new JButton("Clear");
	    JButton whelp = new JButton("Pomo\u0107");
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);

	    JPanel por= new JPanel();
	    por.setLayout(new GridLayout());
	    por.setPreferredSize(new Dimension(590,20));
	
		// Attachment rules for XmFormLayout; every name on the left must match a key given to
		// textControlsPane.add. The radio buttons share the bottom form.bottom-85 and step right
		// from the centre: button1's right edge at -70, then left edges at -50, +50 and +130. Ok's
		// right edge sits 20 px left of centre, and Clear and Help chain 4 px apart after it.
		String[] constraints = {
			"w_sifojodLabel.top=form.top+20",
			"w_sifojodLabel.left=form.left+20",
			"w_sifojod.top=w_sifojodLabel.top",
			"w_sifojod.left=w_sifojodLabel.right+20",
			"Csifojod.vcenter=w_sifojod.vcenter",
			"Csifojod.left=w_sifojod.right+20",
			
			"w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
			"w_sifojdoLabel.left=w_sifojodLabel.left",			
			"w_sifojdo.top=w_sifojdoLabel.top",	
			"w_sifojdo.left=w_sifojod.left",
			"Csifojdo.vcenter=w_sifojdoLabel.vcenter",
			"Csifojdo.left=Csifojod.left",
			
			"w_nivoLabel.top=form.bottom-133",
			"w_nivoLabel.hcenter=form.hcenter",
			
			"button1.bottom=form.bottom-85",
			"button1.right=form.hcenter-70",
			"button2.bottom=form.bottom-85",
			"button2.left=form.hcenter-50",
			"button3.bottom=form.bottom-85",
			"button3.left=form.hcenter+50",
			"button4.bottom=form.bottom-85",
			"button4.left=form.hcenter+130",
			
			"por.bottom=wcancel.top-4",
			"por.hcenter=form.hcenter",
						
			"wok.bottom=form.bottom-8",
	    	"wok.right=form.hcenter-20",
	    	"wcancel.bottom=wok.bottom",
			"wcancel.top=wok.top",
			"wcancel.left=wok.right+4",
	    	"whelp.bottom=wcancel.bottom",
			"whelp.top=wcancel.top",
			"whelp.left=wcancel.right+4"};

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(500,300));

		// These string keys are the names the constraints above refer to.
		textControlsPane.add("w_sifojodLabel",w_sifojodLabel);
		textControlsPane.add("w_sifojod",w_sifojod);
		textControlsPane.add("Csifojod",Csifojod);	
		textControlsPane.add("w_sifojdoLabel",w_sifojdoLabel);
		textControlsPane.add("w_sifojdo",w_sifojdo);
		textControlsPane.add("Csifojdo",Csifojdo);	

		textControlsPane.add("w_nivoLabel",w_nivoLabel);

		textControlsPane.add("button1",button1);
		textControlsPane.add("button2",button2);
		textControlsPane.add("button3",button3);
		textControlsPane.add("button4",button4);

		textControlsPane.add("por",por);
		textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp",whelp);
        textControlsPane.add("wok", wok);
        this.setContentPane(textControlsPane);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Twenty empty slots; only 0 to 11 are filled below, so 12 to 19 reach Gk10p05_1
				// as empty strings.
				String[] par = { "","","","","","","","","","","","","","","","","","","","" };
				try {
				// The displayed text of the two range fields goes in slots 7 and 8 as strings.
				par[7]=w_sifojod.getText();
				par[8]=w_sifojdo.getText();
		
	 	        String defdir=Fun.getUserProp(con,p_operater,w_prghelp,"savedir").trim();
	 	        if (defdir.compareTo("")==0) defdir="C:\\";
	 	        
				    par[0]=p_poduzece;
				    par[1]=p_nivo;
				    par[2]=p_skladiste;
				    par[3]=p_trgovina;
				    par[4]=p_godina;
				    par[5]=p_status;
				    // Slot 6 always carries the constant Od20p12_1, not a user value.
				    par[6]="Od20p12_1";
				    par[9]=outFile;
				    // Maps the selection to "1" to "4". With Grupa chosen, the first two tests
				    // fail and the third gives "3"; the else yields "4" whenever none of the first
				    // three is selected.
				    if (button1.isSelected())par[10]="1";
					else if ( button2.isSelected() )par[10]="2";
					else if ( button3.isSelected() )par[10]="3";
					else par[10]="4";
				    par[11]= w_nivo +"";

				    // If this or any earlier step throws, the trace is printed and the message
				    // label is left unchanged.
				    new Gk10p05_1(par);
	

			    poruka.setForeground(Color.red);
			    poruka.setText("");			  
			    }
			    catch (Exception ep) { ep.printStackTrace();}	
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		
		whelp.addActionListener(new ActionListener() 
		{
	 	   	public void actionPerformed(ActionEvent event) 
	 	   	{
	 	        // Path is helpDirectory, a slash, then w_prghelp and .pdf, so a helpDirectory of
	 	        // docs gives docs/Gk10p05.pdf.
	 	        String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	 	        try {Fun.run(ppp);}
	 	        catch (Exception e) { e.printStackTrace();}
	 	    }
		});
	}

    /**
     * Required by the implemented ActionListener interface; each button registers its own
     * anonymous listener, so this stays empty.
     */
    public void actionPerformed(ActionEvent e) { }

	/**
	 * Repeats the context and settings setup on the instance it runs on, then builds and shows a
	 * separate frame from the same args.
	 */
	void main_1(String[] args) {
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];

		// Set before the frame below is created, because it only affects frames constructed
		// afterwards.
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {IniXml.IniXml();}
		catch (Exception ep) { ep.printStackTrace();}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// pdfDirectory is joined directly to the list name, so it needs its own trailing separator
		// for the file to land inside it.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf"; 
   		    
	    try 
	    {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance(); 
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    }
	    catch (Exception sqle) 
	    { 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }

		
		//Create and set up the window.
		frame = new Gk10p05(args);
	    // Closing the window closes the con field of the instance running main_1; failures are
	    // only printed.
	    frame.addWindowListener(new WindowAdapter()
		{
	 		@Override
	 		public void windowClosing(WindowEvent e)
	 		{
				try {con.close();}
				catch (Exception sqle) { 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
	        }
	    });
	    
		// The fixed 500x250 size overrides the panel's 500x300 preferred size, then the frame is
		// centred and shown.
		frame.setSize(500,250);
		Fun.center(frame);
	    frame.setVisible(true);
	    
		
	}
	
	/**
	 * The instance built here only runs main_1, and main_1 creates the frame the user sees.
	 */
	public static void main(String[] args) {
		Gk10p05 m = new Gk10p05(args);
	    m.main_1(args);
	}
}
