/*
 * Builds a small Swing form that asks for a starting and ending order number and, when the print
 * button is pressed, hands them to a new Ma02p04_101 together with seven caller-supplied
 * parameters. The constructor does everything in order: it copies the command-line arguments into
 * the p_ fields, loads settings through IniXml, opens a JDBC connection from those settings, then
 * builds, lays out and wires the form. The connection con is shared by the window-closing listener
 * and the exit button, and each of them closes it. The help button passes Fun.run a PDF path built
 * from helpDirectory and w_prghelp.
 */
package hr.obradex.ma.ma02p04;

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
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Each button gets its own anonymous listener, registered in the constructor.
 */
public class Ma02p04_100 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF, so the help button builds "<helpDirectory>/Ma02p04_100.pdf".
	 */
	public String             w_prghelp    = "Ma02p04_100";

	
	
	public  String         helpDirectory     = "";
	public  String         databaseDirectory = "";
	public  String         sNameOfPdf        = "";
	public  String         acrobatpath       = "";
	public  String         pdfDirectory      = "";
	
	/**
	 * Filled from the IniXml options in the constructor, with the second argument of each get call
	 * as the fallback, so dateFormat falls back to dd/MM/yyyy and the others to "undef".
	 */
	public  String         dbDriver          = "";
	public  String         dbUrl             = "";
	public  String         dbUser            = "";
	public  String         dbPassword        = "";
	public  String         dateFormat        = "";
	
	/**
	 * Opened once in the constructor; it stays null if loading the driver or connecting throws.
	 */
	public  Connection con;
	/**
	 * Holds this window so the anonymous listeners can pass it as the parent of Fun.ErrDialog.
	 */
	public  Ma02p04_100 frame;
	
	
	/**
	 * All seven start as "0" or empty, but the constructor overwrites them from args[0] to
	 * args[6]; print forwards them unchanged as par[0] to par[6].
	 */
	public String p_poduzece    = "0";
	public String p_nivo        = "0";
	public String p_skladiste   = "0";
	public String p_trgovina    = "0";
	public String p_godina      = "0";
	public String p_status      = "0";
	public String p_operater    = "";

	
	/**
	 * Status line shown inside panel por; the print handler blanks it after starting the print
	 * window.
	 */
	protected JLabel                    poruka ;	
	private JFormattedTextField         w_odbronar, w_dobronar;
	
	
	/**
	 * Needs at least seven arguments; with fewer, reading args throws
	 * ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Ma02p04_100(String args[]) {
		
		super.setTitle("Listanje narudžbi");
		
		frame = this;

		// parametri
		p_poduzece    = args[0];
		p_nivo        = args[1];
		p_skladiste   = args[2];
		p_trgovina    = args[3];
		p_godina      = args[4];
		p_status      = args[5];
		p_operater    = args[6];

	




		try {
			// Must run before the option reads below; if it throws, the trace is printed and the
			// reads still run.
			IniXml.IniXml();
			//  parametri iz inixml
		} catch(Exception ep) {
				ep.printStackTrace();
		}
		

		helpDirectory     = IniXml.opcije.get("helpDirectory"    , "undef" );
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef" );
		pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "undef" );
		acrobatpath       = IniXml.opcije.get("acrobatpath"      , "undef" );		
		dbDriver          = IniXml.opcije.get("dbDriver"         , "undef" );
		dbUrl             = IniXml.opcije.get("dbUrl"            , "undef" );								
		dbUser            = IniXml.opcije.get("dbUser"           , "undef" );									
		dbPassword        = IniXml.opcije.get("dbPassword"       , "undef" );										
		dateFormat        = IniXml.opcije.get("dateFormat"       , "dd/MM/yyyy" );
		
	    try {
		  String databaseDriverName = dbDriver;
          // Loads the driver class named in the settings so DriverManager can find it, then
          // connects with the configured URL, user and password.
          Class.forName(databaseDriverName).newInstance();
   		  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch (Exception sqle) {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    }
	    
	    // Closes the connection when the window closes through the title bar. The exit button
	    // calls dispose(), which does not fire windowClosing, so it closes con itself first.
	    addWindowListener(new WindowAdapter() {
			   public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch(Exception  sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
				 }
			   }
			});
	
		//-------------------------------------------------------------------------------------------------------------------------------------------
		//      Creating the components
		//-------------------------------------------------------------------------------------------------------------------------------------------

		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		// The pattern "#####0" always shows at least one digit, with no grouping or decimals, so 0
		// displays as "0" and 1234 as "1234".
		w_odbronar       = new JFormattedTextField(f_sifra6);
		w_dobronar       = new JFormattedTextField(f_sifra6);
		
		
		w_odbronar.setValue(new Integer(0));
		w_dobronar.setValue(new Integer(0));
		
		JLabel l_odbronar     = new JLabel("Od narudžbe");
		JLabel l_dobronar     = new JLabel("Do narudžbe");
		
		l_odbronar.setLabelFor(w_odbronar);
		l_dobronar.setLabelFor(w_dobronar);
				
		w_odbronar.setToolTipText("Početni broj narudžbe");
		w_dobronar.setToolTipText("Završni broj narudžbe");
		
		
		w_odbronar.setColumns(6);
		w_dobronar.setColumns(6);

		// The run of spaces gives the empty label an initial width; por then fixes the strip at
		// 490 by 20.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        
		poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0));	

		JPanel por = new JPanel();		
		por.setLayout(new GridLayout());

		por.add(poruka);		
		por.setPreferredSize(new Dimension(490,20));          	
		
		JButton                  wstampa = new JButton(Fun.Convert("Štampa"));
		JButton                  wizlaz  = new JButton(Fun.Convert("Izlaz"));
		JButton                  whelp = new JButton(Fun.Convert("Pomoć"));
	
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		//-------------------------------------------------------------------------------------------------------------------------------------------
		// Create a panel and add the components...
		// Use XmFormLayout.
		//-------------------------------------------------------------------------------------------------------------------------------------------


		JPanel textControlsPane = new JPanel();
		

		// Each entry ties an edge or centre of a named component to another's or the form's, plus
		// an offset; the names must match the strings passed to add below. The exit button sits
		// centred 8 above the bottom, print 4 to its left, help 4 to its right, and the message
		// strip 4 above exit.
		String constraints[] = {
			"l_odbronar.top=form.top+30"      ,                    "l_odbronar.left=form.left+20"   ,
			"w_odbronar.vcenter=l_odbronar.vcenter" ,              "w_odbronar.left=l_odbronar.right+8"   ,
			                                            
			"l_dobronar.vcenter=l_odbronar.vcenter"      ,		   "l_dobronar.left=form.hcenter+20" ,
			"w_dobronar.vcenter=l_dobronar.vcenter" ,              "w_dobronar.left=l_dobronar.right+8"   ,
			                                              
			"por.bottom=wizlaz.top-4"            ,                 "por.hcenter=form.hcenter",
			
			"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
			
			"wstampa.bottom=wizlaz.bottom",  "wstampa.top=wizlaz.top",
			"wstampa.right=wizlaz.left-4",
			
			"whelp.bottom=wizlaz.bottom",  "whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4",
			
		};
        
		XmFormLayout xmfl = new XmFormLayout(constraints);
		XmFormLayout mfm = xmfl;
		
		textControlsPane.setLayout(mfm);

		// The first argument is the name the constraints refer to.
		textControlsPane.add("w_odbronar", w_odbronar);
		textControlsPane.add("l_odbronar", l_odbronar);
		
		textControlsPane.add("w_dobronar", w_dobronar);
		textControlsPane.add("l_dobronar", l_dobronar);
		
		textControlsPane.add("por", por);
		
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
	
		
		//-------------------------------------------------------------------------------------------------------------------------------------------
		//                                         WSTAMPA PRESSED
		//-------------------------------------------------------------------------------------------------------------------------------------------

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Thirteen slots: 0 to 6 take the caller parameters and 7 and 8 the order range,
				// while 9 to 11 stay "0" and 12 stays empty.
				String [] par = {"0","0","0","0","0","0","0","0","0","0","0","0",""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {		
					
					par[6] = p_operater;
					// getText gives the displayed text, so the range goes over as trimmed strings
					// such as "1234", not as parsed numbers.
					par[7] = w_odbronar.getText().trim();
					par[8] = w_dobronar.getText().trim();
					
					Ma02p04_101 myprg = null;
					// Any exception raised while constructing it is shown to the user in an error
					// dialog over this frame and printed.
					myprg  = new Ma02p04_101(par);
					
					// malo cekanja, necemo odmah obrisati poruku
					try { myprg.wait(100);
					} catch ( Exception e3 ) {}
					// Resets the status line once the print window has been constructed.
					poruka.setText(Fun.Convert(" "));

				} catch(Exception ex) {
					Fun.ErrDialog(frame, ex.getMessage());	
					ex.printStackTrace();
				}

			}
		});

		//-------------------------------------------------------------------------------------------------------------------------------------------
		//                                         WIZLAZ Pressed
		//-------------------------------------------------------------------------------------------------------------------------------------------
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)  {

				// Hides the window first, then closes the connection, and only then disposes of
				// the frame.
				setVisible(false);
				try {
					con.close();
				} catch(Exception  sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				dispose();

			}
		});

		//-------------------------------------------------------------------------------------------------------------------------------------------
		//                                         WHELP Pressed
		//-------------------------------------------------------------------------------------------------------------------------------------------
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)  {

				String[] ppp = new String[1];
				// With helpDirectory "undef" this becomes "undef/Ma02p04_100.pdf".
				ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";

				try {
					// Unlike print, a failure here is only printed, with no dialog.
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});


		// Sized to 400 by 150, centred, and shown by the constructor itself.
		setContentPane(textControlsPane);
		setSize( 400, 150 );
		Fun.center(this);
		setVisible( true );
	}

	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String arg[]) {
		// The constructor already shows the window, so this call leaves it visible.
		Ma02p04_100 m = new Ma02p04_100(arg);
		m.setVisible(true);
	}
}
