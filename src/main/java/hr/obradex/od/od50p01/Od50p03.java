/*
 * Shows a small Swing form for the worker register by occupation and passes the chosen options to
 * Od50p03_1 as a string array. main builds one instance and calls main_1 on it. main_1 loads
 * settings from IniXml, opens a JDBC connection, then builds and shows a second instance as the
 * visible window. That second instance's constructor lays out radio buttons and check boxes. Its
 * Ok button copies the seven launch arguments and the current selections into an 18-slot array and
 * calls Od50p03_1.main with it.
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
import javax.swing.SwingConstants;

public class Od50p03 extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Od50p03";
	
	public String helpDirectory;
	public String databaseDirectory;
	public String sNameOfPdf;
	public String acrobatpath;
	public String pdfDirectory;
	public String dbDriver;
	public String dbUrl;
	public String dbUser;
	public String dbPassword;
	
	/**
	 * Set only by main_1 on the instance that runs it, and closed by the window listener
	 * registered there; the frame shown on screen keeps its own con null.
	 */
	public Connection con;
	public String naziv_liste;
	
	public JFrame frame;
	/**
	 * Filled from args[0] to args[6]; the Ok button forwards the first six unchanged as par[0] to
	 * par[5], and p_operater as par[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg= ""; 
	protected JLabel poruka;
	
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;
	private JRadioButton button5;
	
	private JCheckBox b_sprema;
	private JCheckBox b_oj;
	
	/**
	 * args must hold at least seven elements, or an ArrayIndexOutOfBoundsException is thrown
	 * before any component is built; settings are reread on every construction.
	 */
	public Od50p03(String [] args)
	{
		  super.setTitle("Šifarnik radnika po zanimanju");
		
		  helpDirectory = "";
		  databaseDirectory = "";
		  sNameOfPdf = "";
		  acrobatpath = "";
		  pdfDirectory = "";
		  dbDriver = "";
		  dbUrl = "";
		  dbUser = "";
		  dbPassword = "";
		  p_poduzece = "0";
		  p_nivo = "0";
		  p_skladiste = "0";
		  p_trgovina = "0";
		  p_godina = "0";
		  p_status = "0";
		  p_operater = "";
		  w_filter = "";
		  naziv_liste = "Šifarnik radnika";
		  
		  // If loading the settings throws, the trace is printed and construction goes on, so the
		  // following get calls see whatever IniXml.opcije holds.
		  try
		  {
		   IniXml.IniXml();
		  }
		  catch(Exception ep)
		  {
		   ep.printStackTrace();
		  }
		
		  // A missing key yields "N/A", which then flows into the help path, PDF path and
		  // connection attempt instead of stopping the form.
		  helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
		  databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		  pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
		  acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
		  dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
		  dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
		  dbUser         = IniXml.opcije.get("dbUser", "N/A");
		  dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
		  
		  p_poduzece = args[0];  
		  p_nivo = args[1];  
		  p_skladiste = args[2];  
		  p_trgovina = args[3];  
		  p_godina = args[4];  
		  p_status = args[5];  
		  p_operater = args[6]; 
		  
		  b_sprema= new JCheckBox();
		  b_oj= new JCheckBox();
		  
		  // Each ButtonGroup keeps its buttons exclusive, and one button in each starts selected,
		  // so par[8] and par[9] always receive a code through the UI.
		  button1 = new JRadioButton("Svi radnici", true);
		  button2 = new JRadioButton("Aktivni", false);
		  button3 = new JRadioButton("Otišli", false);
		  
		  button4 = new JRadioButton("Šifri", true);
		  button5 = new JRadioButton("Prezimenu", false);
		  
		  ButtonGroup group = new ButtonGroup();
		  group.add(button1);
		  group.add(button2);
		  group.add(button3);
		  
		  ButtonGroup group2 = new ButtonGroup();
		  group2.add(button4);
		  group2.add(button5);
		  
		  Calendar calendar = Calendar.getInstance();
		  calendar.add(Calendar.DAY_OF_MONTH, -5); 
		
		  JLabel bl_sprema = new JLabel( "Podaci po zanimanju");
		  b_sprema.setToolTipText("Radnike pokazati po zanimanju?");
		  // Both boxes start ticked, so an unchanged form sends "1" in par[7] and in par[10].
		  b_sprema.setSelected(true);
		
		  JLabel bl_oj = new JLabel( "Podaci po OJ");
		  b_oj.setToolTipText("Radnike pokazati po OJ?");
		  b_oj.setSelected(true);
		  
		  
		  // The run of spaces gives the message label a width before any text is set.
		  poruka=new JLabel("                                      ");
		  poruka.setHorizontalAlignment(SwingConstants.CENTER);
		  poruka.setForeground(Color.red);
		  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		  
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One GridBagConstraints object is reused for every component, since setConstraints stores
		// a copy. Only even columns and odd rows are used; the empty ones collapse to zero size,
		// so the only spacing is insets.left.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left=5;
		
		textControlsPane.setLayout(gridbag);
		
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;     
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;   
		c.gridy = 1;   
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c); 
		textControlsPane.add(button1);
		
		c.gridx = 2;  
		c.gridy = 1;   
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);  
		textControlsPane.add(button2);
		
		c.gridx = 4;  
		c.gridy = 1;   
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button3, c);  
		textControlsPane.add(button3);
		
		c.gridx = 0;    
		c.gridy = 3;   
		c.gridwidth = 1;  
		c.gridheight = 1;
		gridbag.setConstraints(button4, c);  
		textControlsPane.add(button4);
		
		c.gridx = 2;    
		c.gridy = 3;   
		c.gridwidth = 1;  
		c.gridheight = 1;
		gridbag.setConstraints(button5, c);  
		textControlsPane.add(button5);
		
		c.gridx = 1;    
		c.gridy = 5;   
		c.gridwidth = 1;  
		c.gridheight = 1;
		gridbag.setConstraints(bl_sprema, c);  
		textControlsPane.add(bl_sprema);
		c.gridx = 2;    
		c.gridy =5;   
		c.gridwidth = 1;  
		c.gridheight = 1;
		gridbag.setConstraints(b_sprema, c);  
		textControlsPane.add(b_sprema);
		
		c.gridx = 1;    
		c.gridy = 7;   
		c.gridwidth = 1;  
		c.gridheight = 1;
		gridbag.setConstraints(bl_oj, c);  
		textControlsPane.add(bl_oj);
		c.gridx = 2;    
		c.gridy =7;   
		c.gridwidth = 1;  
		c.gridheight = 1;
		gridbag.setConstraints(b_oj, c);  
		textControlsPane.add(b_oj);


		// REMAINDER makes the message span to the end of row 9, centred under the controls.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;   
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

		wok.addActionListener(new ActionListener() 
		{ 
			@Override
			public void actionPerformed(ActionEvent e)
			{ 
		  Od50p03_1 myprg; 			
		  // Unfilled slots 11 to 17 stay "". par[6] ends up holding the operator, par[7] is the OJ
		  // flag, par[8] is 1/2/3 for all/active/left, par[9] is 1 for code and 2 for surname
		  // ordering, and par[10] is the occupation flag. For example, "Aktivni" with "Prezimenu"
		  // and both boxes ticked gives par[7..10] = "1","2","2","1".
		  String par[] = {"","","","","","","","","","","","","","","","","",""};


			  par[0] = p_poduzece;
			  par[1] = p_nivo;
			  par[2] = p_skladiste;
			  par[3] = p_trgovina;
			  par[4] = p_godina;
			  par[5] = p_status;

			  par[6] = "Od50p03_1";          //ime programa koji se poziva (bez .class)
			  try {
			  par[6] = p_operater;
			
			  if (b_oj.isSelected()) {par[7] = "1";} else {par[7] = "0";} 
			  if (button1.isSelected()) {par[8] = "1";}   //svi radnici
			  if (button2.isSelected()) {par[8] = "2";}   //aktivni
			  if (button3.isSelected()) {par[8] = "3";}   //otisli
			  
			  if (button4.isSelected()) {par[9] = "1";}  //sifra
			  if (button5.isSelected()) {par[9] = "2";}  //prezime
			  if (b_sprema.isSelected()) {par[10] = "1";} else {par[10] = "0";} 

		      // The report is started through its static main on a fresh Od50p03_1; any exception
		      // is only printed and the form stays open, and the message is cleared only when the
		      // call returns.
		      myprg = new Od50p03_1();  // stvaranje objekta
              myprg.main(par);
		      
		      poruka.setForeground(Color.red);
		      poruka.setText("");
		} catch (Exception ep) {ep.printStackTrace();}
			}
		});

		wcancel.addActionListener(new ActionListener()
		{ 
	 	   	@Override
			public void actionPerformed(ActionEvent e)
	    	{ 
				 
	        }
	     }); 

		whelp.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{

				// With helpDirectory "help", Fun.run receives the single element
				// "help/Od50p03.pdf".
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};	
	       		try
	       		{
	    	   		Fun.run(ppp);
	       		}
	       		catch(Exception e)
	       		{
	       			e.printStackTrace();
	       		}
			}
		});


		// Only Ok and Help are placed in the button row.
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
	                   
	@Override
	public void actionPerformed(ActionEvent e)
	{
	}	
	
	/**
	 * Must run after the constructor, which sets naziv_liste. It stores args again, loads
	 * settings, builds the PDF name, connects, and finally creates and shows the window.
	 */
	public void main_1(String [] args)
	{
		p_poduzece = args[0];  
		p_nivo = args[1];  
		p_skladiste = args[2];  
		p_trgovina = args[3];  
		p_godina = args[4];  
		p_status = args[5];  
		p_operater = args[6]; 
	
	    JFrame.setDefaultLookAndFeelDecorated(true);
	              
	      try
	      {
		    IniXml.IniXml();
	      }
	      catch(Exception ep)
	      {
		    ep.printStackTrace();
	      }
	
	   helpDirectory =     IniXml.opcije.get("helpDirectory", "N/A"); 
	   databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
	   pdfDirectory = 	   IniXml.opcije.get("pdfDirectory", "N/A"); 
	   acrobatpath = 	   IniXml.opcije.get("acrobatpath", "N/A"); 
	   dbDriver = 		   IniXml.opcije.get("dbDriver", "N/A"); 
	   dbUrl = 			   IniXml.opcije.get("dbUrl", "N/A"); 
	   dbUser = 		   IniXml.opcije.get("dbUser", "N/A"); 
	   dbPassword = 	   IniXml.opcije.get("dbPassword", "N/A"); 
	   
	   // No separator is inserted, so pdfDirectory must end with one: "out/" gives "out/Šifarnik
	   // radnika.pdf".
	   sNameOfPdf		= pdfDirectory + naziv_liste + ".pdf";
	   
	      try 
	      {
		 	  String databaseDriverName = dbDriver; 
			  // Instantiating the driver class registers it with DriverManager. Any failure here
			  // or in getConnection is printed, and con stays null.
			  Class.forName(databaseDriverName).newInstance();
			  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	      } 
	      catch (Exception sqle) 
	      {
		 	  sqle.printStackTrace();
		 	  System.out.println( sqle.getMessage() );
	      }
	      
	      // A second instance becomes the visible window; the connection remains on this instance.
	      frame = new Od50p03(args);

	      frame.addWindowListener(new WindowAdapter() 
	      {
	    	 @Override
	    	 public void windowClosing(WindowEvent e) 
			 {
			     // If the connection was never opened, con is null, and the resulting
			     // NullPointerException is caught and printed here.
			     try 
			   	 { 
			        con.close();
			     } 
			     catch (Exception sqle) 
			     {
		 	        sqle.printStackTrace();
		 	        System.out.println( sqle.getMessage() );
			     }
			     
	   	      }
	      });
	      
	      // The window has a fixed size of 500 by 200, and Fun.center runs before the window
	      // becomes visible.
	      frame.setSize(500, 200);
	      
	      Fun.center(frame);
	      frame.setVisible(true);
	}

	  
	/**
	 * The settings are loaded three times: in this constructor, in main_1, and in the constructor
	 * of the shown frame.
	 */
	public static void main(String [] args) 
	{
		   
	  Od50p03 m = new Od50p03(args);
	  m.main_1(args);
	}
}
