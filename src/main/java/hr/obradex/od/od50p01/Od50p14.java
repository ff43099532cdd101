/*
 * Builds a Swing window that collects options for a recap of workers' service length and age, then
 * passes them as a string array to Od50p14_1.main. main constructs an instance and calls main_1,
 * which reloads settings from IniXml.opcije, opens a JDBC connection into con, and then creates
 * and shows a second Od50p14 frame. Closing that frame closes the connection. The constructor
 * copies args[0] to args[6] into the p_ fields and lays out the controls. The Ok listener reads
 * those fields and the control states at the moment of the click, so args must hold at least seven
 * entries.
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

@SuppressWarnings("serial")
public class Od50p14 extends MyJFrame implements ActionListener {
	public String w_prghelp="Od50p14";
	public String helpDirectory ="";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Set only by main_1; stays null if loading the driver or connecting fails.
	 */
	public Connection con;
	
	public String naziv_liste = "Rekapit. radnog staža i godina starosti po radnicima";

	/**
	 * The window that main_1 sizes and shows; it is a separate instance from the one that runs
	 * main_1.
	 */
	public JFrame frame;
	
	/**
	 * Context values from args; the Ok listener copies them unchanged into par[0] to par[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	
	public String w_filter = "";
	public String werrmsg = "";
	/**
	 * Red status line that the Ok listener empties after a report run that throws no exception.
	 */
	protected JLabel poruka;
	
	private JFormattedTextField w_datumod;
	/**
	 * Its text is sent to the report as par[10].
	 */
	private JFormattedTextField w_datumdo;
	
	/**
	 * button1 to button3 form the worker-status group and button4 to button6 the sort-order group;
	 * each selection becomes the code "1", "2" or "3".
	 */
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;
	private JRadioButton button5;
	private JRadioButton button6;
		
	private JCheckBox b_oj;
	
	public Od50p14(final String[] args)  {
		super.setTitle("Rekapit. radnog staža i godina starosti po radnicima");
		
		// ----------------------------------------------------------------------------------------------
		try
		{
		  // Fills IniXml.opcije; a failure is only printed, and construction goes on to read the
		  // options.
		  IniXml.IniXml();
		}
		catch(Exception ep)
		{ep.printStackTrace();}
		
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    // ----------------------------------------------------------------------------------------------
		
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		
	
		// upisivanje datuma
		SimpleDateFormat f_datum = new SimpleDateFormat ("dd.MM.yyyy");
		// The dd.MM.yyyy pattern fixes both how dates are shown and the exact text later sent as
		// par[10].
		w_datumod = new JFormattedTextField(f_datum);
		
		
		w_datumdo = new JFormattedTextField(new SimpleDateFormat ("dd.MM.yyyy"));

		b_oj = new JCheckBox();
		// With button1 and button6 preselected, an untouched form sends par[8]="1" and par[9]="3".
		button1 = new JRadioButton("Svi radnici", true);
		button2  = new JRadioButton("Aktivni", false);
		button3  = new JRadioButton("Otišli", false);
			
		button4  = new JRadioButton("Šifri", false);
		button5  = new JRadioButton("Prezimenu", false);
		button6   = new JRadioButton("Datrodj", true);
		
		ButtonGroup group = new ButtonGroup();
		  group.add(button1);
		  group.add(button2);
		  group.add(button3);
		  
		ButtonGroup group2 = new ButtonGroup();
		  group2.add(button4);
		  group2.add(button5);
		  group2.add(button6);
		
		  
		//Populate the text fields.
		  Calendar calendar = Calendar.getInstance();
		  calendar.add(Calendar.DATE, -5);
		  w_datumdo.setValue(new Date());
		  GregorianCalendar dod = new GregorianCalendar();
		  dod.setTime((Date) w_datumdo.getValue());
		  dod.set(Calendar.DAY_OF_MONTH, 1);;
		  dod.set(Calendar.MONTH, Calendar.JANUARY);
		  Date odset = new Date();
		  odset.setTime(dod.getTimeInMillis());
		  w_datumod.setValue(odset);
		   
		  JLabel bl_oj = new JLabel("Podaci po OJ");
		  JLabel w_datumodLabel = new JLabel("Od datuma");
		  JLabel w_datumdoLabel = new JLabel("Do datuma");
		  b_oj.setToolTipText("Radnike pokazati po OJ?");
		  b_oj.setSelected(true);
		  w_datumodLabel.setLabelFor(w_datumod);
		  w_datumdoLabel.setLabelFor(w_datumdo);
		    w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
		  w_datumdo.setColumns(6);
		  
		    // The run of spaces gives the label a nonzero preferred width before any message is
		    // set.
		    poruka = new JLabel("                                      ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			

		   JPanel textControlsPane = new JPanel();
		   GridBagLayout gridbag = new GridBagLayout();
		   GridBagConstraints c = new GridBagConstraints();
		   c.insets.left = 5; 
		   textControlsPane.setLayout(gridbag);

		   c.anchor = GridBagConstraints.WEST;
		   c.fill = GridBagConstraints.NONE;      //reset to default
		   c.weightx = 0.0;                       //reset to default
		   c.weighty = 0.0;                       //reset to default
		   // Labels sit in column 1 and inputs in column 2, and the radio triples use columns 0, 2
		   // and 4 on rows 3 and 5. GridBagLayout gives empty rows and columns no size, so the
		   // gaps in the indices only fix order.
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
		   
		   
		   // REMAINDER makes the message label span the rest of row 9, and CENTER centres it
		   // there.
		   c.gridwidth = GridBagConstraints.REMAINDER;
		   c.anchor = GridBagConstraints.CENTER;
		   c.gridx = 0; // default 0
		   c.gridy = 9;
		
		  
		   gridbag.setConstraints(poruka, c);
		   textControlsPane.add(poruka);
		 
			   
		   textControlsPane.setBorder(BorderFactory.createCompoundBorder(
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
		    
		    wok.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent e) {	
			    	// Eighteen slots are created, but only par[0] to par[10] get values below; the
			    	// rest stay empty strings.
			    	String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};	
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Od50p14_1";
				
					try {
					// par[6] ends up holding the operator from args[6].
					par[6] = p_operater;
					
					if (b_oj.isSelected()) par[7] = "1"; else par[7] = "0";
					
					if (button1.isSelected()) par[8] = "1";
					if (button2.isSelected()) par[8] = "2";
					if (button3.isSelected()) par[8] = "3";
					
					if (button4.isSelected()) par[9] = "1";
					if (button5.isSelected()) par[9] = "2";
					if (button6.isSelected()) par[9] = "3";
					
					// getText returns the text currently in the field in dd.MM.yyyy form, not the
					// parsed Date value.
					par[10]=w_datumdo.getText();
					
					Od50p14_1 myprg = new Od50p14_1();
					myprg.main(par);
					
			    	poruka.setForeground(Color.red);
			        poruka.setText("");
					 
					
				} catch (Exception ep) {ep.printStackTrace();}
					
			      } 
		    });
		    
		    wcancel.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent e) {
			      } 
		    });
		    
		    whelp.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent event) {
			    	  // The help file path is helpDirectory, a slash, then w_prghelp with a .pdf
			    	  // extension; Fun.run receives it as its only argument.
			    	  String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
			    	  try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					} 
			      } 
		    });			   
		    p.add(wok);
		    p.add(whelp);
		    // The X_AXIS BoxLayout is set after the buttons are added; it takes effect when the
		    // panel is next laid out.
		    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		    p.setLayout(leftBox1);
		  
		    
		    JPanel contentPane = new JPanel();
		    
		    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		    
		    contentPane.setLayout(box);
		    contentPane.add(leftPane);
		    contentPane.add(p);
		    
		   setContentPane(contentPane);	
	}
	public void actionPerformed(ActionEvent e) {	}
	
	/**
	 * Reloads settings and connects to the database, then builds and shows the real window; it
	 * repeats the constructor's copying of args[0] to args[6] into the p_ fields.
	 */
	public void main_1 (String[] args)  {
		  
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		
		
		JFrame.setDefaultLookAndFeelDecorated(true);
		
		// ----------------------------------------------------------------------------------------------
	    try
	    {
	      IniXml.IniXml();
	    }
	    catch(Exception ep)
	    { ep.printStackTrace();}
	    
	    
	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    // ----------------------------------------------------------------------------------------------
	    
	    sNameOfPdf = pdfDirectory +  naziv_liste + ".pdf";
		
		
	    // Connect to the database
	    try 
	    {
	      String databaseDriverName = dbDriver;
	      // Loads the JDBC driver class by the name given in the settings so that DriverManager
	      // can find it.
	      Class.forName(databaseDriverName).newInstance();

	      con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
	   
	    }  
	    catch (Exception sqle) 
	    {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }

	    // The new frame runs the constructor again with the same args and builds its own controls
	    // and fields. con belongs to the instance running main_1, not to the new frame.
	    frame = new Od50p14(args); // ovdje se nalazi dizani frame
	    frame.addWindowListener(new WindowAdapter() 
	    {
	       public void windowClosing(WindowEvent e) 
	       {
	    	try
			  {
				// Closes the connection held by the instance that ran main_1; if connecting
				// failed, con is null and the exception is caught and printed.
				con.close();
			  }
			  catch (Exception sqle) 
		      {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		      }
	     
	    }
	    });
	    

	    // Fixed 500 by 200 size, then centred by Fun.center before being made visible.
	    frame.setSize(500,200);
	    Fun.center(frame);
		frame.setVisible(true);	
	}

	public static void main(String[] args) 
	{
		// Building m already lays out a full set of controls; main_1 then creates and shows a
		// separate frame, and m itself is never made visible here.
		Od50p14 m = new Od50p14(args);
        m.main_1(args);

	}
}
