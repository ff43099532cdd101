/*
 * Shows a small Swing options window for a worker list filtered by OIB. It reads its settings from
 * the ini file and takes seven positional arguments: company, level, warehouse, store, year,
 * status and operator. On Ok it packs those values, the OJ checkbox and the chosen worker filter
 * into an 18-slot array and passes it to Od50p20_1.main. The static main builds one instance and
 * calls its main_1, which opens a JDBC connection and then builds and shows a second instance as
 * the visible window. The first instance's connection is closed when that window is closing.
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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Od50p20 extends MyJFrame implements ActionListener
{

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Od50p20.pdf.
	 */
	public String  w_prghelp        = "Od50p20";
	
	/**
	 * These settings are filled from the ini options, and any key missing from the file gets the
	 * value "N/A".
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	
	/**
	 * Opened in main_1 and closed by the window listener that main_1 attaches to the shown frame.
	 */
	public Connection con;
	
	/**
	 * Used only to build sNameOfPdf in main_1.
	 */
	public String naziv_liste = "Šifarnik radnika II";
	
	public JFrame frame;
	
	/**
	 * The "0" and "" defaults are always overwritten from args[0] to args[6], so callers must pass
	 * at least seven elements or the constructor throws ArrayIndexOutOfBoundsException.
	 */
	public String p_poduzece      = "0";
	public String p_nivo          = "0"; 
	public String p_skladiste     = "0";
	public String p_trgovina      = "0";	
	public String p_godina        = "0";
	public String p_status        = "0";
	public String p_operater      = "";

	public  String       w_filter="";
    public  String       werrmsg="";

	protected 	 JLabel  poruka;
    
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JCheckBox b_oj;

	/**
	 * Reads the ini again and builds the whole UI; it opens no database connection itself.
	 */
	public Od50p20(String[] args)
	{
		super.setTitle("Šifarnik radnika - sa OIB-om");
		
		try 
	    {
			IniXml.IniXml();
		}
		catch (Exception ep) 
		{
			ep.printStackTrace();
		}
		
	    helpDirectory =IniXml.opcije.get ("helpDirectory" ,"N/A");
	    databaseDirectory =IniXml.opcije.get ("databaseDirectory" ,"N/A");
	    pdfDirectory =IniXml.opcije.get ("pdfDirectory" ,"N/A");
	    acrobatpath =IniXml.opcije.get ("acrobatpath" ,"N/A");
	    dbDriver =IniXml.opcije.get ("dbDriver" ,"N/A");
	    dbUrl =IniXml.opcije.get ("dbUrl" ,"N/A");
	    dbUser =IniXml.opcije.get ("dbUser" ,"N/A");
	    dbPassword =IniXml.opcije.get ("dbPassword" ,"N/A");
			
		this.p_poduzece =  args[0];
		this.p_nivo   =    args[1];
		this.p_skladiste = args[2];
		this.p_trgovina =  args[3];
		this.p_godina =    args[4]; 
		this.p_status =    args[5]; 
		this.p_operater =  args[6]; 
		
		 b_oj = new JCheckBox();
        
		 button1 = new JRadioButton("Svi radnici", false);
		 // "Aktivni" starts selected, and the ButtonGroup keeps exactly one button selected, so Ok
		 // always writes one of "1", "2" or "3" to par[8].
		 button2 = new JRadioButton("Aktivni",   true);
		 button3 = new JRadioButton("Otišli",  false);
        
		// Group the radio buttons.
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);
        
        
        
		Calendar calendar = Calendar.getInstance(); 
        calendar.add(Calendar.DATE, -5);
        
		JLabel bl_oj        = new JLabel("Podaci po OJ");

		
       	b_oj.setToolTipText("Radnike pokazati po OJ?");
        // Checked by default, so unless the user clears it the report receives par[7] = "1".
        b_oj.setSelected(true);
	      	
	      	
        // poruka 
		poruka       = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	      	
	      	
        // Grid layout: the radio buttons sit in row 1 at columns 0, 2 and 4, the OJ label and
        // checkbox in row 6 at columns 1 and 2, and the message in row 9. Empty rows and columns
        // have no components, so they take no space.
        JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
	      
		c.insets.left = 5;  
		textControlsPane.setLayout(gridbag);
	      
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; //reset to default
		c.weightx = 0.0; //reset to default
		c.weighty = 0.0;
		// radio buton 1
		c.gridx  = 0;
		c.gridy  = 1;
		c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button1,c);
        textControlsPane.add(button1);
        // radio buton 2
        c.gridx  = 2;
		c.gridy  = 1;
		c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button2,c);
        textControlsPane.add(button2); 
		// radio buton 3
        c.gridx  = 4;
		c.gridy  = 1;
		c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button3,c);
        textControlsPane.add(button3); 
	      	
	      	
	     // checkbox 7  
	        c.gridx  = 1;
	        c.gridy  = 6;
			c.gridwidth  = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(bl_oj,c);
	        textControlsPane.add(bl_oj);
        
	        c.gridx  = 2;
	        c.gridy  = 6;
			c.gridwidth  = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(b_oj,c);
	        textControlsPane.add(b_oj);
	      	
	      	
	      	// poruka 
	    	c.gridwidth = GridBagConstraints.REMAINDER; //end row
	        
	    	c.anchor = GridBagConstraints.CENTER;
	    	 
	    	c.gridx  = 0;
	    	c.gridy  = 9;
	    	
	    	gridbag.setConstraints(poruka,c);
	    	textControlsPane.add(poruka);
	      	
	      	
	      	
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                                      BorderFactory.createEmptyBorder(5,5,5,5)));
         
         
         JPanel leftPane = new JPanel();
         BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
         leftPane.setLayout(leftBox);
         leftPane.add(textControlsPane);
         
         
        // start==========================================================================================
        
        // button 
 		JPanel p = new JPanel();

         JButton wok     = new JButton("Ok");
         JButton wcancel = new JButton("Clear");
         JButton whelp   = new JButton("Pomoć");
         
         wok.setMnemonic(KeyEvent.VK_O);
         wcancel.setMnemonic(KeyEvent.VK_O);
         whelp.setMnemonic(KeyEvent.VK_H);
         
         wok.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e) 
         {
         // Eighteen slots. Only 0 to 8 are filled below, and the rest stay empty strings for the
         // report.
         String[] par = {"","","","","","","","","","","","","","","","","",""};
         // pozovi listu u preview modu
         par[0]  =  p_poduzece; 	  
         par[1]  =  p_nivo;                   
         par[2]  =  p_skladiste;      
         par[3]  =  p_trgovina;        
         par[4]  =  p_godina; 
         par[5]  =  p_status;	 
         // This value is replaced inside the try by p_operater, so slot 6 carries the operator
         // code when the report runs.
         par[6]  =  "Od50p20_1";
         
         

         
         try {
        	 par[6]  =  p_operater;	

        	   // OJ
              	if ( b_oj.isSelected() == true )
        			 par[7]  =  "1";	 
        		else
        			 par[7]  =  "0";			
            	
        	    // Slot 8 maps the filter: "Svi radnici" gives "1", "Aktivni" gives "2" and
        	    // "Otišli" gives "3".
        	    if ( button1.isSelected() == true )  
        			 par[8]  =  "1";     
        		if ( button2.isSelected() == true )
        			 par[8]  =  "2";
        		
        		if ( button3.isSelected() == true )
       			 par[8]  =  "3";
        		
        		
        		
        	
        		
	        	 
        	 
        	 
        	 
          Od50p20_1  myprg;
          myprg = new Od50p20_1();
          
        
          
          // Runs the report with the packed array. The message label is cleared only if this
          // returns normally; any exception skips that step and is printed.
          myprg.main(par);
          
         // set message
          poruka.setForeground(Color.red);
      	  poruka.setText("");
         
         
         }
		 catch (Exception ep) 
		 {
			ep.printStackTrace();
		 }
         
         
         }
         } );
         
        
         wcancel.addActionListener(new ActionListener(){
          	public void actionPerformed(ActionEvent e) 
           	{
              	 } } );
	  
	      whelp.addActionListener (new ActionListener() 
		    { public void actionPerformed (ActionEvent event) 
		       { 
		      	 // Builds the path from the configured directory, e.g. "/help" and "Od50p20" give
		      	 // "/help/Od50p20.pdf", and hands it to Fun.run to open.
		      	 String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"
		      	 };
                  try
                  {
	      	          Fun.run(ppp);
                  }catch(Exception e)
                  { e.printStackTrace();   }
	 
		       }} ); 
	      
	      
	       
	   
	      
	      
	      
	      // Only Ok and help are placed on the button row.
	      p.add(wok);
	      p.add(whelp);
	      
	      // The row lays its buttons out horizontally; the layout is set after adding them, which
	      // BoxLayout allows.
	      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
	      p.setLayout(leftBox1);
	      

		  
	      
         // end ===========================================================================================	      
	      
	      
	      

	    JPanel contentPane  = new JPanel();
		// Stacks the options panel above the button row.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
	    setContentPane(contentPane);



	}


	
	public void actionPerformed(ActionEvent e) {
	  
	}

	/**
	 * Stores the arguments, reloads the ini settings, connects to the database, and then creates
	 * and shows the actual window.
	 */
	public void main_1(String[] args)
	{
		this.p_poduzece =  args[0];
		this.p_nivo   =    args[1];
		this.p_skladiste = args[2];
		this.p_trgovina =  args[3];
		this.p_godina =    args[4]; 
		this.p_status =    args[5]; 
		this.p_operater =  args[6]; 
		
		// Must run before any frame is created so the new frame picks up look-and-feel
		// decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);
		// ini file
		try 
	    {
			IniXml.IniXml();
		}
		catch (Exception ep) 
		{
			ep.printStackTrace();
		}
		
		
	    helpDirectory =IniXml.opcije.get ("helpDirectory" ,"N/A");
	    databaseDirectory =IniXml.opcije.get ("databaseDirectory" ,"N/A");
	    pdfDirectory =IniXml.opcije.get ("pdfDirectory" ,"N/A");
	    acrobatpath =IniXml.opcije.get ("acrobatpath" ,"N/A");
	    dbDriver =IniXml.opcije.get ("dbDriver" ,"N/A");
	    dbUrl =IniXml.opcije.get ("dbUrl" ,"N/A");
	    dbUser =IniXml.opcije.get ("dbUser" ,"N/A");
	    dbPassword =IniXml.opcije.get ("dbPassword" ,"N/A");
		
		// Concatenates with no separator, so pdfDirectory must end with its own path separator,
		// e.g. "/pdf/" gives "/pdf/Šifarnik radnika II.pdf".
		sNameOfPdf  =  pdfDirectory+""+naziv_liste  +".pdf";

	    try{

	    	String databaseDriverName = dbDriver;
	    	
		   	// Loading the driver class registers it with DriverManager before getConnection is
		   	// called. If either step fails, the error is printed and con stays null.
		   	Class.forName(databaseDriverName).newInstance();
		   	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		   	

		   	
			 }catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	      
	      

			//Create and set up the window.
			frame = new Od50p20(args);
			
			frame.addWindowListener(new WindowAdapter() {
			           public void windowClosing(WindowEvent e) {

				  
			       	try{
					      	// con here belongs to the instance running main_1, not to the new
					      	// frame. If it is null, the resulting exception is caught and printed.
					      	con.close();
					 	  
			            }catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
			        	
			            } });

			 // Fixed size of 500 by 200 pixels, applied before Fun.center positions the frame.
			 frame.setSize(500, 200);
		      
			 Fun.center(frame);
			 frame.setVisible(true);
	}

	
	/**
	 * Entry point: args must hold the seven values described above.
	 */
	public static void main(String[] args) 
	{


	 Od50p20 m = null;
	       
	 m = new Od50p20(args);
       
	 m.main_1(args); 
	
   }



}
