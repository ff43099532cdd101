/*
 * Shows a Swing form for a list of employees with birth dates and hands the chosen options, as a
 * string array, to Od50p15_1.main when Ok is pressed. The static main builds one instance and
 * calls main_1, which copies the seven args into the p_ fields, reads settings through IniXml,
 * opens a JDBC connection into con and then builds and shows a second Od50p15 window. Closing that
 * window closes con. The constructor and main_1 both index args 0 to 6, so every entry path needs
 * at least seven arguments.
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

/**
 * The window implements ActionListener, but its own actionPerformed is empty; the Ok and help
 * buttons each get an anonymous listener instead.
 */
public class Od50p15 extends MyJFrame implements ActionListener {
	
	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public String w_prghelp = "Od50p15";
	public String helpDirectory = "";
	
	public String databaseDirectory = "";
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in main_1 and closed by the window listener set there; it stays null if the driver
	 * load or connection fails.
	 */
	public Connection con;
	/**
	 * Used only in main_1, where it becomes the file name part of sNameOfPdf.
	 */
	public String naziv_liste="Prikaz radnika sa datumom rodjenja";
    //Za 'Ok' se poziva ova klasa
	/////////  V A R I J A B L E //////////////////////////////////////
	public JFrame frame;
	

	/**
	 * The "0" and "" defaults are replaced from args[0] to args[6] by the constructor and again by
	 * main_1, and Ok forwards them unchanged in par[0] to par[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	
	public String w_filter ="";
  
	public String werrmsg = "";
	/**
	 * Red message line under the options; a successful Ok sets it to empty text.
	 */
	protected JLabel poruka;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;
	private JRadioButton button5;
	private JRadioButton button6;
	private JCheckBox b_oj;
	
	
	/////////  C O N S T R U C T O R ////////////////////////////	
	public Od50p15(String []args){
		super.setTitle("Datum rodjenja radnika");
		//ucitaj textualni xml file i pripadajuce mu varijable
		try
		{
        // Settings are loaded before any opcije read; a failure is only printed, so the reads
        // below still run against whatever opcije holds, each with "N/A" passed as its default.
        IniXml.IniXml();
        }
        catch(Exception ep)
        {
        ep.printStackTrace();
        }		

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");		   
		dbUrl = IniXml.opcije.get("dbUrl","N/A");		   
		dbUser = IniXml.opcije.get("dbUser","N/A");		   
		dbPassword = IniXml.opcije.get("dbPassword","N/A");	

	// Fewer than seven args throws ArrayIndexOutOfBoundsException here, before any component is
	// built.
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
	   
	   
        
        // Both date fields parse and display a two-digit day, two-digit month and four-digit year
        // joined by dots.
        SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
        w_datumod = new JFormattedTextField(f_datum);
        w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
        b_oj=new JCheckBox();
        
        button1 = new JRadioButton("Svi radnici", false);
        button2 = new JRadioButton("Aktivni", true);
        button3 = new JRadioButton("Otišli", false);
        
        button4 = new JRadioButton("Šifri", false);
        button5 = new JRadioButton("Prezimenu", false);
        button6 = new JRadioButton("Datrodj", true);
        
        // Each group lets only one button of its row be selected, and both start with one selected
        // (Aktivni, Datrodj), so Ok always finds a selection for par[8] and par[9].
        ButtonGroup group = new ButtonGroup();
		group.add(button1);group.add(button2);group.add(button3);
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);group2.add(button5);group2.add(button6);

		Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -5);
        // The end date starts as the current moment.
        w_datumdo.setValue(new Date());
        
		// The start date is derived from the end date: day set to 1 and month to 0 gives the first
		// of January of the same year, with the current time of day kept.
		java.util.GregorianCalendar dod = new java.util.GregorianCalendar(); 
		dod.setTime((Date)w_datumdo.getValue());    
		dod.set(java.util.Calendar.DATE, 1);   
		dod.set(java.util.Calendar.MONTH, 0);   
		Date odset = new Date();
		
		// Copies the calendar's milliseconds into a Date, since the field's value must be a Date
		// for the date format.
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
        JLabel bl_oj = new JLabel("Podaci po OJ");
		JLabel w_datumodLabel = new JLabel("Od datuma");
        JLabel w_datumdoLabel = new JLabel("Do datuma");

		
		b_oj.setToolTipText("Radnike pokazati po OJ?");	
		b_oj.setSelected(true);		
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_datumdo.setColumns(6);
		// The run of spaces gives the label a width before any message is set.
		poruka=new JLabel ("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER); 
		poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The one constraints object is reused for every component, so this left gap of 5 pixels
		// applies to all cells.
		c.insets.left = 5;
	    textControlsPane.setLayout(gridbag);
		
	    // GridBagLayout copies the constraints in setConstraints, so changing c afterwards does
	    // not affect components already placed.
	    c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                      
        c.weighty = 0.0; 
        // Components sit in rows 3, 5, 7 and 9 and columns 0, 2 and 4; rows and columns with no
        // component take no space, so the gaps in numbering add no spacing.
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;  
        c.gridheight = 1; 
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);
		
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;  
        c.gridheight = 1; 
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);
		
        c.gridx = 4;
        c.gridy = 3;
        c.gridwidth = 1;  
        c.gridheight = 1; 
		gridbag.setConstraints(button3, c);
		textControlsPane.add(button3);

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;  
        c.gridheight = 1; 
		gridbag.setConstraints(button4, c);
		textControlsPane.add(button4);
		
        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;  
        c.gridheight = 1; 
		gridbag.setConstraints(button5, c);
		textControlsPane.add(button5);
		
        c.gridx = 4;
        c.gridy = 5;
        c.gridwidth = 1;  
        c.gridheight = 1; 
		gridbag.setConstraints(button6, c);
		textControlsPane.add(button6);
		
	    c.gridx = 1;
	    c.gridy = 7;
	    c.gridwidth = 1; 
	    c.gridheight = 1;               
	    gridbag.setConstraints(bl_oj, c);
	    textControlsPane.add(bl_oj);     	    
	    c.gridx = 2;
	    c.gridy = 7;
	    c.gridwidth = 1;                       
	    c.gridheight = 1;               
	    gridbag.setConstraints(b_oj, c);
	    textControlsPane.add(b_oj);	            	            
		// REMAINDER with CENTER makes the message span the rest of row 9 and sit centered.
		c.gridwidth = GridBagConstraints.REMAINDER;        
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 9;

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
  		JButton wok = new JButton("Ok");	
  		JButton wcancel = new JButton("Clear");			
  		JButton whelp = new JButton("Pomoć");			
  		
  		wok.setMnemonic(KeyEvent.VK_O);
  		wcancel.setMnemonic(KeyEvent.VK_O);
  		whelp.setMnemonic(KeyEvent.VK_H);
         
        wok.addActionListener(
		        new ActionListener() {
                    public void actionPerformed(ActionEvent e) 
		            {
                    	// Eighteen slots, all empty strings; this listener fills slots 0 to 10, so
                    	// the rest reach the callee as "".
                    	String [] par = new String[] {  "","","","","","","","","","","","","","","","","",""};        	
            	
                    	par[0] = p_poduzece;
                    	par[1] = p_nivo;
                    	par[2] = p_skladiste;
                    	par[3] = p_trgovina;
                    	par[4] = p_godina;
                    	par[5] = p_status;
                    	par[6] = "Od50p15_1";

                    	try {                   	
                    		// This overwrites the value set just above, so the operator from
                    		// args[6] is what reaches Od50p15_1.
                    		par[6] = p_operater;

                    		// par[7] is "1" when data should be shown per OJ, "0" otherwise.
                    		if (b_oj.isSelected()) 
                    			par[7]="1";
                    		else
                    			par[7]="0";

                    		// par[8] codes the status row: 1 all employees, 2 active, 3 departed;
                    		// par[9] codes the sort row: 1 by code, 2 by surname, 3 by birth date.
                    		if (button1.isSelected())
                        			par[8]="1";
                    		if (button2.isSelected())
                    			par[8]="2";
                    		if (button3.isSelected())
                    			par[8]="3";
                    		
                    		if (button4.isSelected())
                    			par[9]="1";
                    		if (button5.isSelected())
                    			par[9]="2";
                    		if (button6.isSelected())
                    			par[9]="3";
                    		
                    		// The end date is sent as the field's displayed text in the dotted
                    		// format, not as a Date object.
                    		par[10] = w_datumdo.getText();
                			
                    		// Runs Od50p15_1's main with par on the event thread; if it throws,
                    		// the exception is printed and the message line keeps its previous
                    		// text.
                    		Od50p15_1 myprg=new Od50p15_1();
                    		myprg.main(par);
                    		
            	        	poruka.setForeground(Color.red);
        	        		poruka.setText("");
               	    	} catch (Exception ep) {
                    		ep.printStackTrace();
                    	}
		            }
		        });
          
        wcancel.addActionListener(
		        new ActionListener() {
		          	  public void actionPerformed(ActionEvent e) 
		          	  {
		          	  }
		        });

        // Opens the help PDF by passing its path to Fun.run in a one-element array; failures are
        // only printed.
        whelp.addActionListener(
		         new ActionListener() {
		               public void actionPerformed(ActionEvent event) 
		               {
		          			try
		          			{
		          		        String [] ppp = new String [1];
		          		        ppp[0] = (helpDirectory+"/"+w_prghelp+".pdf");
		          				Fun.run(ppp);
		          		    } 
		          			catch (Exception e) 
		          			{
		          	        	e.printStackTrace();
		          	        }		               
		               }
		          });

	        // The button bar lays its buttons out left to right below the options panel.
	        p.add(wok);
			p.add(whelp);
	        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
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

	/**
	 * Instance entry point that prepares settings and the database connection, then builds and
	 * shows the visible window.
	 */
	public void main_1(String[] args) {
	
     p_poduzece = args[0];
     p_nivo = args[1];
     p_skladiste = args[2];
     p_trgovina = args[3];
     p_godina = args[4];
     p_status = args[5]; 
     p_operater = args[6];
  
    // Must be called before the frame below is created, because decoration is chosen when a frame
    // is constructed.
    JFrame.setDefaultLookAndFeelDecorated(true);
    // Create and set up the window.
   
    try
 	{
         IniXml.IniXml();
    }
    catch(Exception ep)
        {
         ep.printStackTrace();
        }		
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	
	dbDriver = IniXml.opcije.get("dbDriver","N/A");		   
	dbUrl = IniXml.opcije.get("dbUrl","N/A");		   
	dbUser = IniXml.opcije.get("dbUser","N/A");		   
	dbPassword = IniXml.opcije.get("dbPassword","N/A");	

	// No separator is inserted, so pdfDirectory must end with one; for example "out/" gives
	// "out/Prikaz radnika sa datumom rodjenja.pdf".
	sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
	      
	      //Connect to the database
	      try
	      {
	        String databaseDriverName = dbDriver;
	        // Loading the driver class makes it available to DriverManager before the connection
	        // is requested.
	        Class.forName(databaseDriverName).newInstance();
	        // On failure the error is printed twice and con stays null, while the window is still
	        // built and shown.
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	      }
	      catch(Exception sqle)
	      {
    			sqle.printStackTrace();
		         System.out.println(sqle.getMessage());
	      }
	      
	// A fresh Od50p15 is built from the same args, so its constructor reads the settings and lays
	// out the form again.
	frame=new Od50p15(args);

	frame.addWindowListener(new WindowAdapter()
	   {
		    public void windowClosing(WindowEvent e)
	        {
	          //Disconnect from database
	          try
	          {
	            // If the connection was never opened, con is null here; the resulting
	            // NullPointerException is caught and printed.
	            con.close();
	          }
	          catch(Exception sqle)
	          {
		             sqle.printStackTrace();
			         System.out.println(sqle.getMessage());
		      }
	       }
	  });
      // The size is set before centering so Fun.center works with the final 500 by 200 dimensions.
      frame.setSize(500,200);
      Fun.center(frame);
      frame.setVisible(true);
	}

    /**
     * The first instance only runs its constructor; main_1 on it shows the second instance it
     * creates.
     */
    public static void main(String[] args) {
        Od50p15 m= new Od50p15(args);
        m.main_1(args);
    }       
}
