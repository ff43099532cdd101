/*
 * Shows a small Swing form that gathers options for a report on workers' ages and then starts
 * Od50p08_1 with them. The static main builds one instance only to call main_1. main_1 loads
 * settings, opens a JDBC connection and creates the second, visible instance. That constructor
 * reads the seven caller parameters and the settings, then lays out the form. The Ok handler packs
 * the caller parameters and the chosen options into one string array in a fixed order, and
 * Od50p08_1 receives that array.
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

public class Od50p08 extends MyJFrame  implements ActionListener {

    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp= "Od50p08";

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
     * Set only by main_1, and closed by the window listener added there, so it belongs to the
     * instance that ran main_1 rather than to the frame it shows.
     */
    public Connection con;

    public String naziv_liste ="Godine starosti radnika";
	public JFrame frame;
	// parametri programa
	
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0"; 
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";
	
   	public String werrmsg = ""; // sto se desava ako je pogreska

    protected JLabel poruka =  null;
	
   /**
    * Parsed with the dd.MM.yyyy pattern, but the Ok handler reads its raw text, not its parsed
    * value.
    */
   private JFormattedTextField w_datumdo;

   /**
    * button11 to button13 choose which workers are listed and button3 to button5 choose the
    * ordering; each set sits in its own ButtonGroup, so exactly one of each set is selected at a
    * time.
    */
   private JRadioButton button11;
   private JRadioButton button12;
   private JRadioButton button13;
   private JRadioButton button3;
   private JRadioButton button4;
   private JRadioButton button5;
   
   private JCheckBox	b_oj;
	
   /**
    * args must hold at least seven entries (company, level, warehouse, shop, year, status,
    * operator), or the reads below throw ArrayIndexOutOfBoundsException; a failed settings load is
    * only printed, and the option reads below still run.
    */
   public Od50p08(String[] args) {
		super.setTitle("Godine starosti radnika");
  	  	try 
	  	{
  	  		IniXml.IniXml(); }
		catch (Exception ep) 
		{
			ep.printStackTrace();
		}
	  		// Each setting is read with "N/A" passed as the default value.
	  		helpDirectory		= IniXml.opcije.get("helpDirectory", "N/A");
	  	    databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
	  	    pdfDirectory		= IniXml.opcije.get("pdfDirectory", "N/A");
	  	    acrobatpath			= IniXml.opcije.get("acrobatpath", "N/A");
	  	    dbDriver			= IniXml.opcije.get("dbDriver", "N/A");
	  	    dbUrl				= IniXml.opcije.get("dbUrl", "N/A");
	  	    dbUser				= IniXml.opcije.get("dbUser", "N/A");
	  	    dbPassword			= IniXml.opcije.get("dbPassword", "N/A");

		
		// widgeti
		// pozicije za upis
	  	    
	  	// parametri programa
	  	    
	  	p_poduzece = args[0];
		p_nivo = args[1] ;
		p_skladiste = args[2] ;
		p_trgovina = args[3] ;
		p_godina = args[4] ;
		p_status = args[5] ;
 
		p_operater = args[6] ;
	     
	       // The field starts with today's date through setValue below, so the report runs up to
	       // today unless the user edits it.
	       w_datumdo 	  =  new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
	       b_oj 	      = new JCheckBox();

	       button11 = new JRadioButton("Svi radnici",true);
		   button12 = new JRadioButton("Aktivni",false);
		   button13 = new JRadioButton("Otišli",false);
		   
		   button3 = new JRadioButton("Datumu rod.",true);
		   button4 = new JRadioButton("Šifri",false);
		   button5 = new JRadioButton("Prezimenu",false);

		    
		    ButtonGroup group = new ButtonGroup();
		    group.add(button11);
		    group.add(button12);
		    group.add(button13);
		    
		    ButtonGroup group2 = new ButtonGroup();
		    group2.add(button3);
		    group2.add(button4);
		    group2.add(button5);
		    
		    
		    Calendar c = Calendar.getInstance();
		    c.add(Calendar.DATE, -5); 
		    // stalni parametri
		   
		    w_datumdo.setValue(new Date());
		    
		    JLabel bl_oj = new JLabel("Podaci po OJ");
		    
		    JLabel w_datumdoLabel = new JLabel("Do datuma");
		   
			b_oj.setToolTipText("Radnike pokazati po OJ?");
			b_oj.setSelected(true);
			
			w_datumdoLabel.setLabelFor(w_datumdo);
		    w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
		    w_datumdo.setColumns(6);

		    // The text is a run of spaces, so the label takes up width before any message is set;
		    // it shows errors in red, centred across the bottom row.
		    poruka = new JLabel("                                      ");
		    poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder
			(0,0,0,0));
			
		   //Put everything together.
			JPanel textControlsPane = new JPanel();
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c1 = new GridBagConstraints();

			// The one constraints object is reused for every component, so insets, the WEST anchor
			// and NONE fill carry over until changed; only gridx and gridy differ per widget.
			c1.insets.left = 5;
			
			textControlsPane.setLayout(gridbag);
			c1.anchor = GridBagConstraints.WEST;
			c1.fill = GridBagConstraints.NONE;     //reset to default
			c1.weightx = 0.0;              
			c1.weighty = 0.0;  
			
			// uvjeti za selekciju
			
			c1.gridx = 1;
			c1.gridy = 1;
			c1.gridwidth = 1;
			c1.gridheight = 1;
			gridbag.setConstraints(w_datumdoLabel, c1);
			textControlsPane.add(w_datumdoLabel);

			c1.gridx = 2;
			c1.gridy = 1;
			c1.gridwidth = 1;
			c1.gridheight = 1;
			gridbag.setConstraints(w_datumdo, c1);
			textControlsPane.add(w_datumdo);

			
			
			c1.gridx = 0;
			c1.gridy = 2;
			c1.gridwidth = 1;
			c1.gridheight = 1;
			gridbag.setConstraints(button11, c1);
			textControlsPane.add(button11);

			c1.gridx = 2;
			c1.gridy = 2;
			c1.gridwidth = 1;
			c1.gridheight = 1;
			gridbag.setConstraints(button12, c1);
			textControlsPane.add(button12);

			c1.gridx = 4;
			c1.gridy = 2;
			c1.gridwidth = 1;
			c1.gridheight = 1;
			gridbag.setConstraints(button13, c1);
			textControlsPane.add(button13);

			
			
			c1.gridx = 0;
			c1.gridy = 3;
			c1.gridwidth = 1;
			c1.gridheight = 1;
			gridbag.setConstraints(button3, c1);
			textControlsPane.add(button3);

			c1.gridx = 2;
			c1.gridy = 3;
			c1.gridwidth = 1;
			c1.gridheight = 1;
			gridbag.setConstraints(button4, c1);
			textControlsPane.add(button4);

			c1.gridx = 4;
			c1.gridy = 3;
			c1.gridwidth = 1;
			c1.gridheight = 1;
			gridbag.setConstraints(button5, c1);
			textControlsPane.add(button5);

			
			
			c1.gridx = 1;
			c1.gridy = 5;
			c1.gridwidth = 1;
			c1.gridheight = 1;
			gridbag.setConstraints(bl_oj, c1);
			textControlsPane.add(bl_oj);

			c1.gridx = 2;
			c1.gridy = 5;
			c1.gridwidth = 1;
			c1.gridheight = 1;
			gridbag.setConstraints(b_oj, c1);
			textControlsPane.add(b_oj);

			
			// REMAINDER with CENTER lets the message label span the whole row under the option
			// rows, which sit at columns 0, 2 and 4.
			c1.gridwidth = GridBagConstraints.REMAINDER; //end row
			c1.anchor = GridBagConstraints.CENTER;
			c1.gridx = 0;
			c1.gridy = 9;
			gridbag.setConstraints(poruka, c1);
			textControlsPane.add(poruka);

			textControlsPane.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(""),
					BorderFactory.createEmptyBorder(5,5,5,5)));
			
			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
			leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);
			
			
			JPanel p = new JPanel();
			JButton wok = new JButton("Ok");
			JButton wcancel = new JButton("Clear");
			JButton whelp = new JButton("Pomoć");
			
			wok.setMnemonic(KeyEvent.VK_O);
			wcancel.setMnemonic(KeyEvent.VK_O);
			whelp.setMnemonic(KeyEvent.VK_H);
			// The Ok handler turns the current form state into the parameter array and runs
			// Od50p08_1 synchronously on the event thread.
			wok.addActionListener(new ActionListener() // akcija na event
			{
				
				

				public void actionPerformed(ActionEvent e) 
				{

					// The array has 18 slots, though the handler fills only indexes 0 to 10; the
					// rest stay empty strings, so the receiver sees "" rather than null there.
					String[] par = { "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "" };
					// parametri programa koji dolaze
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Od50p08_1";
					

					try 
					{
						// Overwrites the program name set just above, so slot 6 ends up as the
						// operator, as in the incoming args.
						par[6] = p_operater;
						if (b_oj.isSelected()) {
							par[7] = "1";
						} else {
							par[7] = "0";
						}
						// Slot 8 codes the worker filter: all gives "1", active gives "2" and
						// departed gives "3".
						if (button11.isSelected())
	                      par[8] = "1";
						if (button12.isSelected())
		                      par[8] = "2";
						if (button13.isSelected())
		                      par[8] = "3";
						
						// Slot 9 codes the ordering, and the codes do not follow the button order:
						// code gives "1", surname gives "2" and birth date gives "3".
						if (button4.isSelected())
		                      par[9] = "1";
						if (button5.isSelected())
		                      par[9] = "2";
						if (button3.isSelected())
		                      par[9] = "3";
						
						// The text is passed as typed; for example, "31.12.2023" reaches the
						// receiver as that exact string, with no parsing or check here.
						par[10] = w_datumdo.getText();
						
						Od50p08_1 myprg = new Od50p08_1();

						myprg.main(par); // start programa
						
						poruka.setForeground(Color.red);poruka.setText("");
					} 
					catch (Exception ep) {

						ep.printStackTrace();
					}

					
				}});
			// akcija na reset
			
	        wcancel.addActionListener(new ActionListener() {
	        	
	            public void actionPerformed(ActionEvent e) {
	            	 	
	            }
	        });
	        
			// akcija poziv help-a
			
	        whelp.addActionListener(new ActionListener() {


	    		
				public void actionPerformed(ActionEvent event) {
	        		// Builds one path, such as "help/Od50p08.pdf" when helpDirectory is "help",
	        		// and hands it to Fun.run, which receives the path as its only argument.
	        		String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};	
	    			try {
						Fun.run(ppp); 
	    			}catch (Exception e) { 
						e.printStackTrace();
					}
	        	}
	    		
	        });
			
			 
			p.add(wok);
			p.add(whelp);
		
			
	        // panele staviti u jedan redak
	    	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
			p.setLayout(leftBox1);
			
			// main kontrolni panel
			JPanel contentPane = new JPanel();
			BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
			contentPane.setLayout(box);
			contentPane.add(leftPane);
			contentPane.add(p);
			this.setContentPane(contentPane);

	    
    }
    
    /**
     * Required by ActionListener on the class; every button instead gets its own anonymous
     * listener.
     */
    public void actionPerformed(ActionEvent e) {
    }
    
   
	  
	    // glavni programi
    
	public void main_1(String[] args) {

		// Repeats the constructor's parameter reads so this instance has them too; the seven-entry
		// requirement on args applies here as well.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);
		try 
		{
			IniXml.IniXml();}
		catch (Exception ep) 
		{
			ep.printStackTrace();
		}
	    helpDirectory		= IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory		= IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath			= IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver			= IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl				= IniXml.opcije.get("dbUrl", "N/A");
	    dbUser				= IniXml.opcije.get("dbUser", "N/A");
	    dbPassword			= IniXml.opcije.get("dbPassword", "N/A");
	    // No separator is added: for pdfDirectory "out/" this gives "out/Godine starosti
	    // radnika.pdf", so the setting must end with a slash.
	    sNameOfPdf          = pdfDirectory+naziv_liste+".pdf";
		
	    
    	try {
    	     String databaseDriverName = dbDriver;
    	     // Loading the driver class by name from the settings registers it with DriverManager
    	     // before getConnection; any failure here is printed, and con stays null.
    	     Class.forName(databaseDriverName).newInstance() ;
    	     con = DriverManager.getConnection(dbUrl	, dbUser, dbPassword);
    	    
    	    }catch (Exception sqle)
    	    {
    	     sqle.printStackTrace();
    	     System.out.println(sqle.getMessage());
    	    }
    	


		// Creates the frame that is shown, a separate object from this one; it re-reads the
		// settings and builds the whole form in its constructor.
		frame = new Od50p08(args);

		frame.addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowClosing(WindowEvent e) {
                   	// Closes this instance's connection when the window closes; if connecting
                   	// failed, con is null, and the resulting exception is printed by the catch.
                   	try {
                   		con.close();
                   	 }catch (Exception sqle)
                     {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                     }
			}
		});

        // The fixed size of 500 by 200 is set before Fun.center, so the frame is centred using its
        // final size.
        frame.setSize(500,200);
        
        Fun.center(frame);
        
	   
		frame.setVisible(true);
	}

  /**
   * Constructs an instance only to call main_1 on it, which opens the connection and shows a
   * second instance as the window.
   */
  public static void main(String[] args) {
	  Od50p08 m = new Od50p08(args);
	  m.main_1(args);
  }
}
