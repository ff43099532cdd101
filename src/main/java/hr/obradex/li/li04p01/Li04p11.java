/*
 * Shows a small window where the user enters a from/to range of primka numbers and starts the
 * "Rekapitulacija po primkama" report. The constructor takes seven context values from its
 * arguments, loads settings through IniXml and opens a database connection, which is closed when
 * the window closes. The Štampa button packs the context values and the two range texts into a
 * 20-slot array and hands it to Li04p11_1.main, which builds and opens the PDF. The Pomoć button
 * opens this program's help PDF through Fun.run.
 */
package hr.obradex.li.li04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Li04p11 extends MyJFrame implements ActionListener {

	// Declares required variables
	
	public String w_prghelp				= "Li04p11";

	/**
	 * Each setting below is filled from IniXml in the constructor and holds "N/A" when its key is
	 * absent.
	 */
	public String helpDirectory		= "" ;
	public String databaseDirectory	= "" ;
	public String sNameOfPdf			= "" ;
	public String acrobatpath			= "" ;
	public String pdfDirectory 		= "" ;
	public String dbDriver			= "" ;
	public String dbUrl				= "" ;
	public String dbUser				= "" ;
	public String dbPassword			= "" ;
	
	
	/**
	 * Opened in the constructor and stays null if the driver or login fails; closed by the window
	 * listener.
	 */
	public Connection con;

	public String  naziv_liste		= "";              // Naziv kreirane liste

	/**
	 * Declare global variables
	 */		
	public String p_poduzece 		= "0";
	/**
	 * Defaults only; the constructor overwrites every one of these from args.
	 */
	public String p_nivo 			= "0";
	public String p_skladiste		= "0";
	public String p_trgovina 		= "0";
	public String p_godina 			= "0";
	public String p_status 			= "0";
	public String p_operater 		= "";
	
	public String w_filter 			= "";              // Filter za select

	/**
	 * Red status line under the fields; it is reset to blank after each print run.
	 */
	protected JLabel poruka;
	public String werrmsg	= " ";
	
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifsklaod;
	public JFormattedTextField w_sifsklado;
	/**
	 * Range inputs; their text is passed unparsed as param[7] and param[8].
	 */
	public JFormattedTextField w_primkaod;
	public JFormattedTextField w_primkado;
	
	public Tpartner_Combo 	Csifpart;

	/**
	 * args must hold at least seven elements, or the positional reads below throw
	 * ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Li04p11(String[] args) { 
		
		super.setTitle("Rekapitulacija po primkama");

	    // Postavlja dimenzije dialoga
	    setSize(500,200);
	    Fun.center(this);
	    
		/**
		 * Dohvat komandne linije i postavljanje varijabli programa details
		 * args[0] p_poduzece 	String
		 * args[1] p_nivo 		String 
		 * args[2] p_skladiste 	String 
		 * args[3] p_trgovina 	String
		 * args[4] p_godina 	String 
		 * args[5] p_status 	String 
		 * args[6] p_operater 	String
		 */		
		p_poduzece 	= args[0];
		p_nivo 		= args[1];
		p_skladiste = args[2];
		p_trgovina 	= args[3];
		p_godina 	= args[4];
		p_status 	= args[5];
		p_operater 	= args[6];
			
		/**
		 * Dohvat i postavljanje globalnih  varijabli programa details
		 */		
		try { IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();};
		
		// A failed IniXml load is only printed, so every lookup then falls back to its "N/A"
		// default.
		helpDirectory		= IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory 		= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath			= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver			= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl				= IniXml.opcije.get("dbUrl", "N/A");
		dbUser				= IniXml.opcije.get("dbUser", "N/A");
		dbPassword			= IniXml.opcije.get("dbPassword", "N/A");
		
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;	

		try  {
			
			// Kreiranje konekcije na bazu 
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in the settings before asking DriverManager for a
			// connection; any failure is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// If the connection never opened, con is null here and the resulting exception
					// is swallowed, so closing the window still works.
					con.close();
				} catch (Exception e1) {
				}
			}
		});
		
		/**
		 * Definicija komponenti sa maskama za unos
		 */		
        DecimalFormat f_primka = new DecimalFormat("#####0");
        // The pattern "#####0" accepts digits only with no grouping, so getText yields plain
        // numbers that Long.parseLong in the report can read.
        w_primkaod			= new JFormattedTextField(f_primka) ;
        w_primkado			= new JFormattedTextField(f_primka) ;

        // The defaults 0 and 999999 cover every six-digit primka number, so printing without edits
        // reports the whole range.
        w_primkaod.setValue(new Integer( 0 ));
        w_primkado.setValue(new Integer( 999999 ));
        
        JLabel w_primkaodLabel = new JLabel (Fun.Convert("Od primke")) ;
        JLabel w_primkadoLabel = new JLabel (Fun.Convert("Do primke")) ;
        
        w_primkaodLabel.setLabelFor(w_primkaod);
        w_primkadoLabel.setLabelFor(w_primkado);

        w_primkaod.setToolTipText(Fun.Convert("Od primke"));
        w_primkado.setToolTipText(Fun.Convert("Do primke"));
        
        w_primkaod.setColumns(5);
        w_primkado.setColumns(5);
        
		// The blank text gives the label an initial width, so later messages have room without
		// re-laying out the grid.
		poruka	= new JLabel("                                       ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)) ;
		

		 
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every component; GridBagLayout.setConstraints
		// stores a copy, so changing c afterwards does not move earlier components.
		c.insets.left = 5;
		
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST ;
		c.fill	 = GridBagConstraints.NONE;
		c.weightx =0.0;
		c.weighty =0.0;
		
		// Definiranje pozicije komponenti         

		c.gridx = 0;
		// Rows 3 and 13 sit far apart, but empty grid rows take no height, so the message line
		// appears right under the fields.
		c.gridy = 3;
		c.gridwidth = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_primkaodLabel, c);
		textControlsPane.add(w_primkaodLabel);
		
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_primkaod, c);
		textControlsPane.add(w_primkaod);
		
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_primkadoLabel, c);
		textControlsPane.add(w_primkadoLabel);
		
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_primkado, c);
		textControlsPane.add(w_primkado);

		
		// REMAINDER lets the message span the whole row, and CENTER centres it under all four
		// field cells.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		

		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
									   BorderFactory.createTitledBorder(""),
									   BorderFactory.createEmptyBorder(5,5,5,5)));
		
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		
		/**
		 * Definicija butona na dnu forme  i njihovih akcija
		 */		
		JPanel p = new JPanel();
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
        // Alt+H triggers help and Alt+P triggers print.
        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);

	    //	Definiranje akcija koje se izvrđavaju na klik buttona
		wstampa1.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {

						// All 20 slots start as empty strings, so the report never receives null
						// in slots it does not fill.
						String param[] = new String[20];
						for (int i = 0; i < 20; i++) {
							param[i] = "";     // initialize array
						}
						
						param[0] = p_poduzece	; 
						param[1] = p_nivo		; 
						param[2] = p_skladiste	; 
						param[3] = p_trgovina	; 
						param[4] = p_godina		; 
						param[5] = p_status		; 
						param[6] = "Li04p11_1"	;   
						
						try {
							
							// Slots 6 to 8 end up holding the operator and the two range texts, in
							// the positions Li04p11_1 reads as args[6] to args[8].
							param[6] 	= p_operater;
							param[7] = w_primkaod.getText()	;
							param[8] = w_primkado.getText()	;	
							
							// The report is built synchronously on the event thread, so the window
							// stays unresponsive until the PDF is written and launched.
							Li04p11_1 myprg = new Li04p11_1();
							myprg.main(param);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" ")) ;

						} catch (Exception ep) {ep.printStackTrace();}
					}
		});
		
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A){
            	String[] ppp = new String[1];
            	// Builds helpDirectory + "/Li04p11.pdf" and hands it to Fun.run to open.
            	ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf"; 
            	try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        });
        
		p.add(wstampa1);
		p.add(whelp);
		

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
	
		

		// Stacks the bordered field panel above the button row.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);	    
	}
    
	/**
	 * Required by ActionListener but empty; each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Passes the command-line arguments through unchanged, so the caller must supply the seven
	 * context values.
	 */
	public static void main(String[] args) {
		try {
			Li04p11 m = new Li04p11(args);
			m.setVisible (true);
		} catch (Exception e) {
			 e.printStackTrace();
			System.out.println("Error in main");
			} 
	}
}
