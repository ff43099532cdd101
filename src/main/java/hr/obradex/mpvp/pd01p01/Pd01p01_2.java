/*
 * Shows a small Swing form that collects a date range, an organisational unit number and a
 * comment. It passes them, together with seven caller-supplied parameters, to Pd01p01_1.main and
 * then closes itself. The constructor reads settings through IniXml, opens a JDBC connection from
 * them, lays out the fields with GridBagLayout and wires the OK and help buttons. The connection
 * is closed either when the OK handler completes normally or when the user closes the window. main
 * is the entry point and needs an args array of at least seven elements plus the parent Pd01p01
 * frame.
 */
package hr.obradex.mpvp.pd01p01;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Frame whose public fields hold the INI settings, the caller's parameters and the input widgets;
 * the anonymous listeners in the constructor read these fields when a button is pressed.
 */
public class Pd01p01_2 extends MyJFrame
	implements 
		ActionListener
{
	// system
	public 	String		w_prghelp			= "Pd01p01_2" ; 
	/**
	 * Used by the help button, which opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public 	String		helpDirectory		= "" ; // from ini
	public  String      databaseDirectory  	= "";  // from ini
	public	String		sNameOfPdf			= ""; // from ini
	public	String		acrobatpath			= ""; // from ini
	public	String		pdfDirectory		= ""; // from ini
	public  String      dbDriver 	  		= "";  // from ini
	public  String      dbUrl    	  		= "";  // from ini
	public  String      dbUser      	  	= "";  // from ini
	public  String      dbPassword     	= "";  // from ini
	public	String		dateFormat			= "";  // from ini

	//Connection to DB
	public Connection   con;
	/**
	 * Only used to build sNameOfPdf in the constructor.
	 */
	public String		naziv_cjenika	= "Rekapitulacija primki"  ;
	/**
	 * Points to the frame itself, because inside the anonymous OK listener "this" is the listener
	 * rather than the frame that must be hidden and disposed.
	 */
	public Pd01p01_2	f1	;
	/**
	 * Not used by this frame beyond being handed on to Pd01p01_1.main.
	 */
	public Pd01p01		parent ;

	// passed parameters
	public String	p_poduzece = "0" ;
	public String	p_nivo = "0" ;
	public String	p_skladiste = "0" ;
	public String	p_trgovina = "0" ;
	public String	p_godina = "0" ;
	public String	p_status = "0" ;
	public String	p_operater = "" ;
	/**
	 * Set to "order by barcode" by the OK handler, but it is not copied into the parameter array.
	 */
	public String	w_filter = "" ;

	
	protected JLabel poruka ;
	public String werrmsg = " ";

	// window items
    public JFormattedTextField 	w_datumod ;
    public JFormattedTextField 	w_datumdo ;
    public JFormattedTextField 	w_oj ;
    public JTextArea 	        w_komentar ;


	/**
	 * Reads args[0] through args[6] in order, so a shorter array throws
	 * ArrayIndexOutOfBoundsException out of the constructor, where main catches and prints it.
	 */
	public Pd01p01_2(String[] args, Pd01p01 prnt) 
	{
		// setting up JFrame top bar title
 		super.setTitle("Stavke prijave PDV-a za razdoblje") ;

 		f1 = this;
 		parent = prnt;
 		
		// setting up JFrame size
	    setSize(550, 250);
	    Fun.center(this);
	    
	    // passing passed parametars
	    p_poduzece = args[0] ;
	    p_nivo = args[1] ;
	    p_skladiste = args[2] ;
	    p_trgovina = args[3] ;
	    p_godina = args[4] ;
	    p_status = args[5] ;
	    p_operater = args[6] ;
	    
	     	/* INI section */
		try {IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
		
		// These reads rely on IniXml.IniXml() having run first; if that call fails it is only
		// printed, and each key then takes its second argument as fallback.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory 	= IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath 	= IniXml.opcije.get("acrobatpath", "N/A"); 		
		dbDriver 		= IniXml.opcije.get("dbDriver", "N/A");  
		dbUrl    		= IniXml.opcije.get("dbUrl", "N/A");  
		dbUser          = IniXml.opcije.get("dbUser", "N/A");  
		dbPassword 		= IniXml.opcije.get("dbPassword", "N/A");  
		// This pattern drives both date fields, so the text later sent as par[7] and par[8]
		// follows it; with the fallback, today's date would appear as e.g. 05/03/2024.
		dateFormat 		= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");  
		
		// No separator is inserted, so pdfDirectory must end with one; for example "/pdf/" yields
		// "/pdf/Rekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
				
		/* connect to DB */
		try 
		{
		  	String databaseDriverName = dbDriver;
		  	// Any failure to load the driver or connect is only printed, which leaves con null for
		  	// the rest of the frame's life.
		  	Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch (Exception sqle) 
		{sqle.printStackTrace();
			 System.out.println(sqle.getMessage()); }
		
		addWindowListener(new WindowAdapter() 
		{
	          public void windowClosing(WindowEvent e) 
	          {
	        	// Exceptions are swallowed, including the NullPointerException raised when the
	        	// connection never opened.
	        	try{con.close();} catch(Exception e1){}
	          }
	      }) ;
		
		// setting max & size of Int fields
		DecimalFormat f_oj  = new DecimalFormat("###0");     
		
		// frame components
   
	    // Alocating text fields
	    w_datumod		= new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumdo		= new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    // The pattern "###0" has no grouping, so 1234 shows as "1234" and par[9] carries it
	    // without separators.
	    w_oj			= new JFormattedTextField(f_oj);
	    w_komentar 	  = new JTextArea ( 2, 40);
	    w_komentar.setLineWrap(false) ;
	    // If the user leaves the comment alone, par[10] is this single space rather than an empty
	    // string.
	    w_komentar.setText(" ");
	    JScrollPane komentar_pane = new JScrollPane( w_komentar ) ;
	    
	    // initializing values
	    w_datumod.setValue(new Date());
	    w_datumdo.setValue(new Date());
	    // Starts at 0, so an untouched field sends "0" as par[9].
	    w_oj.setValue(new Integer(0));

	     
	    // Frame labels
	    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	    JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
	    JLabel w_ojLabel = new JLabel(Fun.Convert("Oj")); 
	    JLabel w_komentarLabel = new JLabel(Fun.Convert("Komentar")); 
	     
	    // assigning labels
	    w_datumodLabel.setLabelFor(w_datumod);
	    w_datumdoLabel.setLabelFor(w_datumdo);
	    w_ojLabel.setLabelFor(w_oj);
	    w_komentarLabel.setLabelFor(w_komentar);
	     
	    // setting Tool Tips
	    w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista ")); 
	    w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista ")); 
	    w_oj.setToolTipText(Fun.Convert("Oj za koju se odnosu stavka obračuna")); 
	    w_komentar.setToolTipText(Fun.Convert("Komentar")); 
	 
	    // setting up JFormattedTextField objects sizes in ( characters)
	    w_datumod.setColumns( 6);
	    w_datumdo.setColumns( 6);
	    w_oj.setColumns(4);
	    
        // setting up error message
        poruka = new JLabel ("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
    	poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(                  0, 0, 0, 0));


		// setting up and populating layout
        // +-------------+-------------+
		// | Label       |  Pop.Text   |
		// +-------------+-------------+
		// +-------+------------+------+
		// | Error Msg.                | 
        // +---------------------------+ 
		
      //Create a panel that uses GridBagLayout.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // The same constraints object is reused for every component, so these insets and the
        // anchor set next apply to all cells.
        c.insets.left = 5; c.insets.top = 5; 
                   
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;                       //reset to default
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel); 
        c.gridx = 3;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_ojLabel, c);
        textControlsPane.add(w_ojLabel); 
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_oj, c);
        textControlsPane.add(w_oj); 
		c.gridx = 0;
		c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_komentarLabel, c);
        textControlsPane.add(w_komentarLabel); 
        
        c.gridx = 1;
        c.gridy = 2;
        // The comment pane spans columns 1 to 4 and rows 2 to 4, under the date fields.
        c.gridwidth = 4;
        c.gridheight = 3;
        gridbag.setConstraints(komentar_pane, c);
        textControlsPane.add(komentar_pane); 
        
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        // Row 13 puts the message below everything else; the empty rows in between take no space
        // in GridBagLayout.
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka); 
        
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));

        //Build a panel containing the text-entry area
        JPanel leftPane = new JPanel();
       
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        //Button panel
        JPanel p = new JPanel();

		// Make buttons
        JButton wcancel = new JButton( Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        JButton wok = new JButton(Fun.Convert("Ok"));
        // Alt+H triggers help and Alt+O triggers OK.
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.setMnemonic(KeyEvent.VK_O);
        
        // ok button
        wok.addActionListener( new ActionListener()
		{
	        public void actionPerformed(ActionEvent e) 
	        {	        	
	        	    w_filter = "order by barcode";
	        	// Eighteen slots are allocated, but only indexes 0 to 13 are filled below; the
	        	// rest stay empty strings.
	        	String[] par = {"","","","","","","","","","","","","","","","","",""};
	        	par[0] = p_poduzece;
	        	par[1] = p_nivo;
	        	par[2] = p_skladiste;
	        	par[3] = p_trgovina;
	        	par[4] = p_godina;
	        	par[5] = p_status;
	        	par[6] = "Pd01p01_2";
	        	 try {
	        		 	par[6] = p_operater;
		            	// getText returns the displayed text, not the parsed Date, so the dates
		            	// are sent as strings in the dateFormat pattern.
		            	par[7] = w_datumod.getText();
		            	par[8] = w_datumdo.getText();
		            	par[9] = w_oj.getText();
		            	par[10] = w_komentar.getText();
		            	par[11] = "0";
		            	par[12] = "";
		            	par[13] = "";
		            	
		            	/// here we call static method from another class
		            	Pd01p01_1.main(par, parent);
		            	
		                // Reached only if Pd01p01_1.main returns without throwing; otherwise the
		                // catch prints the error and the frame stays open with its connection
		                // still open.
		                poruka.setForeground(Color.red);
		                poruka.setText(Fun.Convert("   "));    		                                  
		               
		                f1.setVisible(false); // you can't see me!
		                // con is closed here as well, because windowClosing fires only when
		                // the user closes the window.
		                try{con.close();} catch(Exception e1){}
		                // After dispose the frame cannot be shown again; a new dialog needs a new
		                // instance through main.
		                f1.dispose(); // Destroy the JFrame object
	            }
	            catch(Exception ep){ep.printStackTrace();}
	      }
        });
        
         // clear button
        wcancel.addActionListener( new ActionListener()
        {
	        public void actionPerformed(ActionEvent e) 
	        {
       
	        }
      });
        
         // help pdf button
        whelp.addActionListener(new ActionListener()
        {
        	 public void actionPerformed(ActionEvent ae)
        	 {
        		 // The file name is built from w_prghelp, so this frame opens Pd01p01_2.pdf from
        		 // the help directory.
        		 String[] ppp  = {helpDirectory + "/" + w_prghelp + ".pdf"};
        		 try 
        		 {
        			 Fun.run(ppp);
        		 }
        		 catch (Exception e) {e.printStackTrace(); }
        	 }
          });
      
        // Only OK and help are placed on the panel, so the Clear button and its listener are never
        // reachable.
        p.add(wok);
        p.add(whelp);
        //Put everything together, using BoxLayouts.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
       
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p) ;
        setContentPane(contentPane);
	}
	
	/**
	 * Required by the implemented ActionListener interface; the buttons use their own anonymous
	 * listeners instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}
    
	

	
	
  	/**
  	 * Builds and shows the frame; construction errors are printed, and the method returns without
  	 * showing anything.
  	 */
  	public static void main(String[] args, Pd01p01 prnt) 
  	{
  		try 
  		{
  			Pd01p01_2 m = new Pd01p01_2(args, prnt);
  		    m.setVisible(true);
  		} 
  		catch (Exception e) 
  		{
  			e.printStackTrace();
  		    System.out.println("Error in main");
  		}
 	}
  	

}
