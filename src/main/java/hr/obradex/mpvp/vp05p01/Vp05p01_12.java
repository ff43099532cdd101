/*
 * Shows a small Swing window where the user types an article code and confirms it back into a
 * caller's field. On Ok it writes that code into the caller-supplied sifart field, closes the
 * window and calls Vp05p01.pomrefresh(). Artikli opens the Mp25p01_art lookup, handing it the code
 * field remembered in the static p_artikal. Pomo} opens a PDF from the help directory. The static
 * main builds an instance and calls main_1, which reads the INI options, opens a JDBC connection,
 * builds the window that is actually shown into the static frame, and closes the connection when
 * that window closes.
 */
package hr.obradex.mpvp.vp05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp05p01_12 extends MyJFrame implements ActionListener{

	public String w_prghelp = "Vp05p01_12";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser= "";
	public String dbPassword= "";

	/* database connection */
	public Connection con;

	/**
	 * Used only to build sNameOfPdf in main_1.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";

	/* main window */
	public static JFrame frame;
	/* his parameters */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/* local variables */
	public String w_filter = "";

	/* message framework */
	protected JLabel poruka;           // komentar ispod tekst polja
	public String werrmsg = " ";      // poruka

	/* controls */
	public JFormattedTextField w_sifartod;                   // sifra artikla u karticama
	public final JButton wartikli;
	/**
	 * Static, so it is shared by every instance. The focus listener sets it and the Artikli
	 * handler passes it on; until the code field first loses focus it stays null.
	 */
	public static JComponent p_artikal ;

	public Vp05p01_12(JFormattedTextField sifart, String[] args){

		/* window title */

		super.setTitle("Stanje zaliha VP");

		/* parametri */

		p_poduzece = args[0];
		// args must hold at least seven entries, in this order: company, level, warehouse, store,
		// year, status and operator. With fewer entries this throws
		// ArrayIndexOutOfBoundsException.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		
		// ------------------------------------------------------------------------------------------------
		/* sifra artikla text field */
		DecimalFormat f_sifart = new DecimalFormat("########0");
		// The pattern has no grouping separator, so 12345 displays as "12345". That lets the Ok
		// handler read the text back with Integer.parseInt.
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer(0));

		/* etiketa za sifru artikla */
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Artikla "));
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla koju trazimo"));
		w_sifartod.setColumns(5);

		poruka = new JLabel("                                       ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		w_sifartod.addFocusListener(
				new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent e) {
						// Stores the field itself, not its value, so the lookup window can later
						// read or fill the current code.
						p_artikal = w_sifartod;
					} // focusLost
				} // FocusAdapter
				); // new FocusAdapter

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		//Lay out the label and text field.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;       //natural size
		c.weightx = 0.0;
		c.weighty = 0.0;
		/* sifra artikla */
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);

		/* poruka */
		c.gridwidth = GridBagConstraints.REMAINDER; //end of row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Rows 1 to 12 are empty and GridBagLayout gives them no height, so the message sits
		// directly under the code row and spans the rest of it.
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		//Put everything together.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		/* gumbi */
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert ("Clear"));
		JButton whelp = new JButton(Fun.Convert ("Pomo}"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);

		wok.addActionListener(
				new ActionListener(){

					public void actionPerformed(ActionEvent e) {

						String[] par = {"", "", "", "", "", "", "", "", ""}   ;

						// get params

						par[0] =   p_poduzece;
						par[1] =   p_nivo;
						par[2] =   p_skladiste;  	    	
						par[3] =   p_trgovina;            
						par[4] =   p_godina;              
						par[5] =   p_status;             
						par[6] = "Vp05p01_1";  	    	
						try
						{
							par[6] =  p_operater ;              
							par[7] =   "0";     	    	
							par[8] =   "0";     	    	

							// The static frame is hidden and disposed before parsing. If the text
							// is not a number, the window still closes, but sifart is not updated
							// and pomrefresh is not called. Disposing a displayed window also
							// fires windowClosed, which closes con.
							frame.setVisible(false);
							frame.dispose();

							System.out.println("pozvo pomrefresh" );	
							// For example, typing 1234 stores Integer 1234 in the caller's field.
							sifart.setValue(new Integer(Integer.parseInt(w_sifartod.getText())));
							
							// Runs after sifart has been set, so the refresh sees the newly chosen
							// code.
							Vp05p01.pomrefresh();

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert (" "));		    

						}catch(Exception ep) {
							ep.printStackTrace();
						}                			     
					}  }  ); 

		wartikli.addActionListener(
				new ActionListener(){

					public void actionPerformed(ActionEvent e) {

						String[] par = {"", "", "", "", "", "", "", "", ""}   ;

						// get params

						par[0] =   p_poduzece;
						par[1] =   p_nivo;
						par[2] =   p_skladiste;  	    	
						par[3] =   p_trgovina;            
						par[4] =   p_godina;              
						par[5] =   p_status;             
						par[6] = "Mp30p01_1";  	    	
						try
						{
							par[6] =  p_operater ;              
							par[7] =   "0";     	    	
							par[8] =   "0";     	    	

							// par carries company, level, warehouse, store, year, status and
							// operator, then "0" and "0".
							new Mp25p01_art(par, p_artikal); 
							Mp25p01_art.main(par, p_artikal); 

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert (" "));		    

						}catch(Exception ep) {
							ep.printStackTrace();
						}                			     
					}  }  ); 

		wcancel.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
					};
				} );

		whelp.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent event)
					{
						String[] ppp = new String[1] ;
						// For example, helpDirectory "help" gives "help/Vp05p01_12.pdf". The field
						// is empty unless main_1 has copied the INI value into this instance.
						ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
						try	{
							Fun.run(ppp);} catch(Exception e){ e.printStackTrace();}
					} 
				} );

		p.add(wok);
		p.add(wartikli);
		p.add(whelp);

		BoxLayout leftBox1= new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}
	public void actionPerformed(ActionEvent e) {

	} 

	/* get methode - papametri */

	public void main_1(final JFormattedTextField sifart,
			String[] args) {

		/* get parameters */
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];


		// This only affects frames created after the call, so it must run before frame is built
		// below.
		JFrame.setDefaultLookAndFeelDecorated(true);
		/* citanje ini datoteke */
		try
		{
			// Must run first, because the opcije lookups below depend on the INI file having been
			// read. Each lookup passes "N/A" as its fallback.
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}
		/* menadzer preruzima parametre za direktorije  */
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// The name is appended without a separator. For example, pdfDirectory "out/" gives
		// "out/Rekapitulacija primki.pdf", so the directory value needs its own trailing
		// separator.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		/* connect to database */
		try
		{
			String databaseDriverName = dbDriver;
			// Loads the driver class so DriverManager can find a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();                   

			// If any step fails, the error is printed and con stays null. The later close calls
			// then throw, and their catch blocks report it.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	 	    
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		} 

		// The new window is a different instance from this one, and its helpDirectory starts
		// empty. The value is copied to it because its help button reads that instance's own
		// field.
		frame = new Vp05p01_12(sifart, args);
		((Vp05p01_12) frame).helpDirectory = helpDirectory;

		/* zatvaranje baze na x (close iz okvira)  */
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Runs when the user closes the window from its frame.
				try {
					// close database
					con.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println (sqle.getMessage());
				}
			} 
			@Override
			public void windowClosed(WindowEvent e) {
				// Runs after dispose, including the dispose done by the Ok handler. Both handlers
				// can run for the same window, and JDBC treats closing an already closed
				// connection as a no-op.
				try {
					// close database
					con.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println (sqle.getMessage());
				}
			} 
		}       
		);

		// A fixed size in pixels, followed by centering on the screen.
		frame.setSize(400, 150);

		Fun.center(frame);
		frame.setVisible(true);
	}
	
	/* main (napravi instancu klase i pozovi metodu main_1) */

	public static void main( JFormattedTextField sifart, String[] args) {  
		System.out.println("Eto mainnnnnnnn");
		// This instance builds a full window but only serves to run main_1. The window that is
		// shown is the one main_1 stores in frame.
		Vp05p01_12 m = new Vp05p01_12(sifart ,args );
		m.main_1(sifart, args);
	}
}
