/*
 * Shows a small search window for a Po10p01 parent: one masked text field whose entry becomes an
 * SQL condition handed back to that parent. On Ok the entry is trimmed and upper-cased, and single
 * quotes are doubled. It is then matched with like '%...%' against opis_programa or prg. The
 * resulting fragment, or "" for an empty entry, is written to parent.sql_where, and
 * parent.pomrefresh is called before the window hides. The constructor also reads database
 * settings and opens its own JDBC connection, which is closed on Ok and on window closing.
 */
package hr.obradex.pos.po10p01;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Po10p01_6 extends MyJFrame implements ActionListener
{
	/**
	 * An integer-only format with grouping off, so 1234 formats as "1234" with no separator.
	 */
	private NumberFormat cijeli_brojevi;
	
//  *******************************************************************************************************************************************************
//  *******************************************************************************************************************************************************
//  Implementacija osnovnih parametara:
    //
	//     Lokalni parametri programa:
	
	public String	w_prghelp			= "Po10p01_6"; 		// automatski help

	/**
	 * Each setting below is read from IniXml.opcije and falls back to "N/A" when absent.
	 */
	public String	helpDirectory		= ""; 
	public String databaseDirectory		= "";
	public String sNameOfPdf			= "";
	public String acrobatpath			= "";
	public String pdfDirectory			= "";
	public String dbDriver				= "";
	public String dbUrl					= "";
	public String dbUser				= "";
	public String dbPassword			= "";

	public Connection	con;

	/**
	 * Only used to build sNameOfPdf.
	 */
	public String	naziv_cjenika 		= "Porezne_stope"; 	// default naziv
	
// Parametri iz GLavnog programa	
	public	String	p_poduzece		= "0";
	public	String	p_nivo			= "0";
	public	String	p_skladiste		= "0";
	public	String	p_trgovina		= "0";
	public	String	p_godina		= "0";
	public	String	p_status		= "0";
	public	String	p_operater		= "";
	
//  *******************************************************************************************************************************************************
//  *******************************************************************************************************************************************************
//  Implementacija promjenljivih u programu
    //
	//  Varijable vezane za osnove programa

    protected JLabel poruka;
    public		String werrmsg	= "";

    /**
     * The search entry; its text is read when Ok is pressed.
     */
    public JFormattedTextField	w_uvjet;
    
	Po10p01_6		f1;
	
	/**
	 * Receives the search condition and the refresh call, so it must be non-null before Ok is
	 * pressed.
	 */
	public Po10p01	parent	= null;
    
//  *******************************************************************************************************************************************************
//  *******************************************************************************************************************************************************

    public Po10p01_6(String[] args, Po10p01	prnt) throws ParseException
    {
    	super.setTitle(Fun.Convert("Tra`enje"));
    	
    	parent	= prnt;
    	f1 = this; 
  
    	f1.setSize(750,240);
    	
    	// Preuzimanje parametara iz glavnog programa
    	p_poduzece	= args[0];
    	p_nivo		= args[1];
    	p_skladiste	= args[2];
    	p_trgovina	= args[3];
    	p_godina	= args[4];
    	p_status	= args[5];
    	p_operater	= args[6];
    	
        try {
			// A failure here is only printed; the settings are still read below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory		= IniXml.opcije.get("helpDirectory"	,"N/A");	

		databaseDirectory	= IniXml.opcije.get("databaseDirectory"	,"N/A");	
		pdfDirectory		= IniXml.opcije.get("pdfDirectory"		,"N/A");

		acrobatpath			= IniXml.opcije.get("acrobatpath" 		,"N/A");
		dbDriver			= IniXml.opcije.get("dbDriver"			,"N/A");	
		dbUrl 				= IniXml.opcije.get("dbUrl"				,"N/A");
		dbUser				= IniXml.opcije.get("dbUser"			,"N/A");
		dbPassword			= IniXml.opcije.get("dbPassword"		,"N/A");

		// No separator is inserted, so pdfDirectory "/pdf/" gives "/pdf/Porezne_stope.pdf" only
		// because it ends with a slash.
		sNameOfPdf	= pdfDirectory + naziv_cjenika + ".pdf";
		
		// Otvaranje baze podataka:
		// registriranje JDBC drivera
		try {
		  String databaseDriverName = dbDriver;
		  // Loading the driver class lets DriverManager find it; if this or the connect fails, con
		  // stays null, and the later close calls end in a caught exception.
		  Class.forName(databaseDriverName).newInstance();
  	      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    // Closing the window releases this window's own connection.
	    f1.addWindowListener(new WindowAdapter() 
        {  
	    	@Override
	    	public void windowClosing(WindowEvent e) 
        	{
        	 	try{
    				con.close();
    			}catch(Exception sqle){
    				sqle.printStackTrace();
    				System.out.println(sqle.getMessage());
    			}	
        	}  
        });
        
        
        // Grouping is switched off right after the format is made, before any use.
        cijeli_brojevi	= NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false); 
//	   Parametri : MaskFormater 
	// Definiranje maske za sifra
    MaskFormatter f_naziv = new MaskFormatter("******************************");
    
//    	Definiranje konponenti:
    	
    	w_uvjet = new JFormattedTextField(f_naziv);

		// The thirty-asterisk mask accepts thirty characters of any kind and pads unfilled
		// positions with spaces, which is why the entry is trimmed before use.
		JLabel w_uvjetLabel = new JLabel(Fun.Convert("Traži : "));
	    w_uvjetLabel.setLabelFor(w_uvjet);
	    
	    w_uvjet.setToolTipText(Fun.Convert("Uvjet po kojem će biti prikazani podaci"));

	    w_uvjetLabel.setDisplayedMnemonic('T');

	    // Sets only the visible width; the mask still allows thirty characters.
	    w_uvjet.setColumns(15);
	    	    
	    // The run of spaces gives the message label its initial width.
	    poruka = new JLabel("                                      ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    
	    
        // Pravljenje ploce sa tekstualnim kontrolama 

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);


        // Postavljanje komponenti u prozor

        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;      // reset to default
        c.weightx = 0.0;                       // reset to default
        c.weighty = 0.0;                       // reset to default
        // The label sits in column 0, anchored east, next to the field in column 1, anchored west.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_uvjetLabel, c);
        textControlsPane.add(w_uvjetLabel);


        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_uvjet, c);
        textControlsPane.add(w_uvjet);

        
        
        // The message spans all columns on row 2; row 1 is empty, and GridBagLayout leaves it no
        // height.
        c.gridwidth = GridBagConstraints.REMAINDER; //last
        c.anchor = GridBagConstraints.CENTER;  
        c.gridx = 0;
        c.gridy = 2;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        
        
        
        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
//
//      *******************************************************************************************************************************************************
//
//        Leftpane

        JPanel leftPane = new JPanel();
     	 //Arrange the components inside the content pane.
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
        
        JPanel p = new JPanel();
        
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp     = new JButton(Fun.Convert("Pomo}")); 
        
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);
        
        
        wok.addActionListener(new ActionListener() 
        {  
        	public void actionPerformed(ActionEvent e) 
        	{
	        		/*
	        		 * Uvjet pretrage po opisu programa ili po sifri programa
	        		 */
	        		String where	= "";
	        		// An empty entry clears the filter. Otherwise the entry ab'c gives " and (
	        		// upper(opis_programa) like '%AB''C%'        or upper(prg) like '%AB''C%' ) ",
	        		// which starts with " and" and so is valid only after an existing where
	        		// condition.
	        		if( w_uvjet.getText().trim().compareTo("") == 0)
	        			where	= "";
	        		else
	        	     where = where + " and (    upper(opis_programa) like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%' " +
	        	     				  "       or upper(prg) like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%' ) " 
	        	     		;

//	        		Postavljanje where parametra u glavnu tablicu	
					parent.sql_where = where;
					poruka.setText(" ");
					// The parent reloads with the new condition before this window closes its
					// connection and hides.
					parent.pomrefresh();	// osvježavanje sa novim where parametrima	
//					Završavanje programa
					try{
				  	con.close();
				}catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}			
	                // The window is only hidden, not disposed.
	                f1.setVisible(false);

        	}
        });
         
        wcancel.addActionListener(new ActionListener() 
        {  
        	public void actionPerformed(ActionEvent e) 
        	{
        	
                	
        	}
        });
            // help
        whelp.addActionListener(new ActionListener() 
        {  
        	public void actionPerformed(ActionEvent event) 
         	{
		    	// For example, helpDirectory "/help" gives "/help/Po10p01_6.pdf".
		    	String ppp[] = {helpDirectory+ "/" + w_prghelp + ".pdf"};
		    	try {
					Fun.run(ppp);
				} catch (Exception e) {e.printStackTrace();}
				
        	}
        });

        
        
    	
        p.add(wok);
        p.add(whelp);

        // BoxLayout places whatever children the panel holds at layout time, so setting it after
        // the adds still lines the buttons up horizontally.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
       	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        
        contentPane.add(leftPane);
        contentPane.add(p);       // Leftpane
        
        // The text panel sits above the button row.
        setContentPane(contentPane);
		//Display the window.
        Fun.center(this);
		
    }
    
	public void actionPerformed(ActionEvent e)
    {
	
    }
	
	
	/**
	 * The second parameter means the JVM cannot start this as a program entry point; it is called
	 * directly with the startup arguments and the parent, and shows the window.
	 */
	public static void main(String args[], 	Po10p01	prnt) throws ParseException
    {
		Po10p01_6 tf = new Po10p01_6(args, prnt);
        tf.setVisible(true);
        
    }

}
