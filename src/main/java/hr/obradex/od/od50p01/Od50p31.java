/*
 * Shows a small Swing dialog that takes seven values, args[0] to args[6], from the command line
 * and lets the user set an end date. On Ok it passes these values in a fixed-position string array
 * to Od50p31_1.main. main builds one instance and calls main_1 on it, which loads settings from
 * IniXml, opens the JDBC connection into that instance's con, and then builds and shows a second
 * instance as frame. Closing that frame closes the connection. The constructor also reads the
 * settings and the arguments, so every entry point needs at least seven arguments.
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
import javax.swing.SwingConstants;

public class Od50p31 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Od50p31";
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
	public String naziv_liste = "Struktura zaposlenika prema stru/u010Dnoj spremi";
	public JFrame frame;
	/**
	 * Filled from args[0] to args[6] in this order by both the constructor and main_1, and copied
	 * into par[0] to par[5] when Ok is pressed.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
			
    public String      werrmsg = "";
    protected JLabel   poruka;
    private JFormattedTextField w_datumod;
    private JFormattedTextField w_datumdo;
    private JRadioButton button4;
    private JRadioButton button5;
    private JCheckBox b_oj;

	/**
	 * The frame's own ActionListener method does nothing, because each button gets its own
	 * anonymous listener below.
	 */
	public void actionPerformed(ActionEvent e) {

	}
					
	/**
	 * Builds the whole dialog: settings, arguments, date fields and radio buttons, then a grid-bag
	 * panel with the end-date label, the field and the message label, above a row with the Ok and
	 * help buttons.
	 */
	public Od50p31(String[] args) {
	    super.setTitle("Struktura zaposlenika prema stru\u010dnoj spremi");
	    
		// A failing settings load is only printed, and the lookups below still run with N/A as
		// their default argument.
		try   { IniXml.IniXml();          }
        catch (Exception ep)              
        { 
            ep.printStackTrace();
        }
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        
		// Indexes 0 to 6 are read without a length check, so fewer than seven arguments throw
		// ArrayIndexOutOfBoundsException before any window appears.
		p_poduzece = args[0];
		p_nivo  = args[1];
		p_skladiste  = args[2];
		p_trgovina  = args[3];
		p_godina  = args[4];
		p_status  = args[5];
		p_operater = args[6];
		SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");		
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
	    b_oj = new JCheckBox();
	    button4 = new JRadioButton("Šifri", true);
	    button5 = new JRadioButton("Prezimenu", false);
	    // Sharing one ButtonGroup makes the two radio buttons exclusive, so exactly one of Šifri
	    // and Prezimenu is selected, with Šifri selected at start.
	    ButtonGroup group2 = new ButtonGroup();
	    group2.add(button4);
	    group2.add(button5);
		
	    Calendar calendar = Calendar.getInstance();
	    calendar.add(Calendar.DATE,-5);
	    // The end date defaults to the current moment, and the field shows it through the
	    // dd.MM.yyyy format.
	    w_datumdo.setValue(new Date());
	    
	    // start date: first of January of the end date's year
	    GregorianCalendar dod = new GregorianCalendar();
	    dod.setTime((Date)w_datumdo.getValue());
	    // Setting DATE to 1 and MONTH to 0 keeps the year and the time of day, so an end date in
	    // any month of a year yields 01.01 of that same year.
	    dod.set(Calendar.DATE, 1);
	    dod.set(Calendar.MONTH, 0);
	    Date odset = new Date();
	    odset.setTime(dod.getTimeInMillis());	
	    w_datumod.setValue(odset); 
	    
		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(true);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_datumdo.setToolTipText("Datum zaposlenjado kojega se listaju podaci");
		w_datumdo.setColumns(6);
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);      
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));            		
		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The left inset of 5 stays on every component placed with this shared constraints object,
		// because later cells change only position, width and anchor.
		c.insets.left = 5 ;	

		textControlsPane.setLayout(gridbag);	
		
		c.anchor = GridBagConstraints.WEST; 
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// Row 7 with REMAINDER width puts the message below the date row across all columns, and
		// the empty rows between them take no height.
		c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 7;
        //make field long enough for help msgs
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);		
		
		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok  = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
        JButton whelp = new JButton("Pomoć");
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);		
				
		wok.addActionListener(new ActionListener() 
        {
			public void actionPerformed(ActionEvent e) 
			{
				// Eighteen slots, and any slot not set below stays an empty string.
				String[] par = {"","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od50p31_1";
				try
				{									
					par[6] = p_operater;
					par[7] = "1";
					par[8] = "2";
					// par[9] becomes 2 only when Prezimenu is selected; with Šifri selected it
					// stays an empty string.
					if(button5.isSelected()) par[9] = "2";
					// The raw field text is sent in the dd.MM.yyyy form it shows, not the parsed
					// Date value.
					par[10]=w_datumdo.getText();
					
					// If building or running the report throws, the catch below prints the
					// exception and the message label is left as it was.
					Od50p31_1 myprg = new Od50p31_1();				  
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");
				}			
				catch (Exception ep) { ep.printStackTrace(); } 				
			}
		});	

		wcancel.addActionListener(new ActionListener()  
        {
			public void actionPerformed(ActionEvent e) 
			{
			}
		});

		whelp.addActionListener(new ActionListener() {
			   public void actionPerformed( ActionEvent event ) {

				   // Help is the PDF named after w_prghelp inside helpDirectory, passed to Fun.run
				   // as a one-element array; if the setting is missing, the path starts with N/A.
				   String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
		            try
		            {
		                Fun.run(ppp);
		            }
		    	    catch(Exception e){e.printStackTrace();}

			   }
		});
						
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		//Create contentPane.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		
		this.setContentPane(contentPane);		
	}


    /**
     * Reads the same seven arguments and settings as the constructor, then opens the database
     * connection before creating the visible window, so con is set on this instance and not on
     * frame.
     */
    public void main_1(String[] args)
	{
		p_poduzece = args[0];
		p_nivo  = args[1];
		p_skladiste  = args[2];
		p_trgovina  = args[3];
		p_godina  = args[4];
		p_status  = args[5];
		p_operater = args[6];
		JFrame.setDefaultLookAndFeelDecorated(true);
		try   { IniXml.IniXml();          }
        catch (Exception ep)              
        { 
            ep.printStackTrace();
        }
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // The PDF name is a plain concatenation, so pdfDirectory must end with its own separator.
        sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		try { String databaseDriverName = dbDriver;
			  // Instantiating the driver class loads it so that DriverManager can find it; on any
			  // failure the error is printed and con stays null.
			  Class.forName(databaseDriverName).newInstance();
			  con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle){sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}
		frame = new Od50p31(args);
		frame.addWindowListener(new WindowAdapter() {
			 public void windowClosing(WindowEvent e) {
			   // con here is this instance's field, so if the connection was never opened the
			   // close call throws and the handler only prints the error.
			   try { con.close();}catch(Exception sqle){sqle.printStackTrace();
				System.out.println(sqle.getMessage());}
			 }
		});
		// The frame gets a fixed size of 500 by 200 and is positioned by Fun.center before it
		// becomes visible.
		frame.setSize(500,200);
		Fun.center(frame);
		frame.setVisible(true);

	}

    public static void main(String[] args) 
    { 
        // This instance is never shown; it only holds the connection that main_1 opens, and its
        // close handler lives on the frame that is shown.
        Od50p31  m = new Od50p31(args);
        m.main_1(args);       
    } 
}
