/*
 * Collects report options in a small Swing form and hands them, with seven session values passed
 * on the command line, to Od50p16_1.main. The options are a union code (typed, or chosen through a
 * Tclan_Combo bound to the same field), a worker status choice, a sort order choice and a per-OJ
 * flag. main builds one instance, whose constructor loads settings from IniXml and builds the
 * form, then calls main_1 on it. main_1 reloads the settings, opens a JDBC connection, and builds
 * and shows a second window whose closing closes that connection. Every entry point expects args
 * to hold at least seven elements, in the order poduzece, nivo, skladiste, trgovina, godina,
 * status, operater.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tclan_Combo;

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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Od50p16 extends MyJFrame implements ActionListener {
	 
	 //deklaracija potrebnih predefiniranih objekata 
	  public String w_prghelp = "Od50p16";
	  /**
	   * These settings are filled from IniXml.opcije, and each one is "N/A" when its key is
	   * absent.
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
	   * Set only by main_1, and stays null if the driver load or connect fails.
	   */
	  public Connection con;
	  public String naziv_liste = "Prikaz radnika učanjenih u sindikat";
	  public JFrame frame;
	  public String p_poduzece = "0";
	  public String p_nivo = "0";
	  public String p_skladiste = "0";
	  public String p_trgovina = "0";
	  public String p_godina = "0";
	  public String p_status = "0";
	  public String p_operater = "";
	  /**
	   * The p_ values are copied from args[0] to args[6] and forwarded unchanged as par[0] to
	   * par[5] and par[6].
	   */
	  public String w_filter = "";
	  public String werrmsg = "";
	  
		 protected JLabel poruka;
		 public Tclan_Combo Cclan;
		 private JFormattedTextField w_sifclan;
		 private JRadioButton button1, button2, button3,button4,button5 ;
		 private JCheckBox b_oj;
		    public Od50p16(String[] args) {
		         //Create and set up the window.
		        super.setTitle("");

		  		try {
		  			IniXml.IniXml();
		  		} catch (Exception ep) {
		  			ep.printStackTrace();
		  		}
		  		
		  		helpDirectory = (IniXml.opcije.get("helpDirectory", "N/A"));
		  		databaseDirectory = (IniXml.opcije.get("databaseDirectory", "N/A"));
		  		pdfDirectory = (IniXml.opcije.get("pdfDirectory", "N/A"));
		  		acrobatpath = (IniXml.opcije.get("acrobatpath", "N/A"));
		  		dbDriver = (IniXml.opcije.get("dbDriver", "N/A"));
		  		dbUrl = (IniXml.opcije.get("dbUrl", "N/A"));
		  		dbUser = (IniXml.opcije.get("dbUser", "N/A"));
		  		dbPassword = (IniXml.opcije.get("dbPassword", "N/A"));
		        p_poduzece = args[0];
		        p_nivo     = args[1];
		        p_skladiste = args[2];
		        p_trgovina = args[3];
		        p_godina   = args[4];
		        p_status   = args[5];
		        p_operater = args[6];
		    
			    	//definicija polja i labela na ekranu
				    DecimalFormat f_sifclan = new DecimalFormat("#####0");
				    w_sifclan = new JFormattedTextField(f_sifclan);
				    
				    // The combo receives the code field itself, so the field and the combo work on
				    // one shared value for the company in p_poduzece.
				    Cclan = new Tclan_Combo (w_sifclan, 15, p_poduzece);
				    JLabel w_sifclanLabel = new JLabel("Šifra sindikata");
				    b_oj = new JCheckBox();
				    // The first group makes the three status buttons exclusive, and "Aktivni"
				    // starts selected, so par[8] defaults to "2". In the second group "Šifri"
				    // starts selected, so par[9] defaults to "1".
				    button1 = new JRadioButton("Svi radnici", false);
				    button2 = new JRadioButton("Aktivni", true);
				    button3 = new JRadioButton("Otišli", false);
				    button4 = new JRadioButton("Šifri", true);
				    button5 = new JRadioButton("Prezimenu", false);
				    w_sifclanLabel.setLabelFor(w_sifclan);
				    ButtonGroup group = new ButtonGroup();
				    group.add(button1);
				    group.add(button2);
				    group.add(button3);
				    ButtonGroup group2 = new ButtonGroup();
				    group2.add(button4);
				    group2.add(button5);
				    w_sifclan.setToolTipText(Fun.Convert("/u0160ifra sindikata"));
				    JLabel bl_oj = new JLabel("Podaci po OJ");
				    b_oj.setToolTipText("Radnike pokazati po OJ?");
				    b_oj.setSelected(false);
				    
				    // This second setToolTipText call replaces the tooltip set a few lines above,
				    // so only "Članarina " is shown.
				    w_sifclan.setToolTipText(Fun.Convert("Članarina "));
				    w_sifclan.setColumns(2);
				  
				    //Greška
				    poruka = new JLabel ("                                      " );
				    poruka.setHorizontalAlignment(SwingConstants.CENTER);
				    poruka.setForeground(Color.red);
				    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


				    JPanel textControlsPane = new JPanel();	
				    GridBagLayout gridbag = new GridBagLayout();
				    GridBagConstraints constraints = new GridBagConstraints();
				    constraints.insets.left = 5;
				    textControlsPane.setLayout(gridbag);
				    constraints.anchor = GridBagConstraints.WEST;
				    constraints.fill = GridBagConstraints.NONE;
				    constraints.weightx = 0.0;
					constraints.weighty = 0.0;
						
					constraints.gridx = 0; 
				    // Rows 3, 5, 7, 9 and 11 are used with gaps, but GridBagLayout gives rows
				    // without components no height, so the gaps add no space.
				    constraints.gridy = 3; 
				    constraints.gridwidth = 1;
				    constraints.gridheight = 1;
					gridbag.setConstraints(w_sifclanLabel, constraints);
					textControlsPane.add(w_sifclanLabel);
					
					
					constraints.gridx = 1; 
				    constraints.gridy = 3; 
				    constraints.gridwidth = 1;
				    constraints.gridheight = 1;
					gridbag.setConstraints(w_sifclan, constraints);
					textControlsPane.add(w_sifclan);
					
					constraints.gridx = 2; 
				    constraints.gridy = 3; 
				    constraints.gridwidth = 1;
				    constraints.gridheight = 1;
					gridbag.setConstraints(Cclan, constraints);
					textControlsPane.add(Cclan);
					
					constraints.gridx = 0; 
				    constraints.gridy = 5; 
				    constraints.gridwidth = 1;
				    constraints.gridheight = 1;
					gridbag.setConstraints(button1, constraints);
					textControlsPane.add(button1);
					// The status buttons sit in columns 0, 2 and 4, and column 3 stays empty, so
					// it takes no width.
					constraints.gridx = 2; 
				    constraints.gridy = 5; 
				    constraints.gridwidth = 1;
				    constraints.gridheight = 1;
					gridbag.setConstraints(button2, constraints);
					textControlsPane.add(button2);
					constraints.gridx = 4; 
				    constraints.gridy = 5; 
				    constraints.gridwidth = 1;
				    constraints.gridheight = 1;
					gridbag.setConstraints(button3, constraints);
					textControlsPane.add(button3);
					
					constraints.gridx = 0; 
				    constraints.gridy = 7; 
				    constraints.gridwidth = 1;
				    constraints.gridheight = 1;
					gridbag.setConstraints(button4, constraints);
					textControlsPane.add(button4);
					constraints.gridx = 2; 
				    constraints.gridy = 7; 
				    constraints.gridwidth = 1;
				    constraints.gridheight = 1;
					gridbag.setConstraints(button5, constraints);
					textControlsPane.add(button5);
					
					
					constraints.gridx = 1; 
				    constraints.gridy = 9; 
				    constraints.gridwidth = 1;
				    constraints.gridheight = 1;
					gridbag.setConstraints(bl_oj, constraints);
					textControlsPane.add(bl_oj);
					constraints.gridx = 2; 
				    constraints.gridy = 9; 
				    constraints.gridwidth = 1;
				    constraints.gridheight = 1;
					gridbag.setConstraints(b_oj, constraints);
					textControlsPane.add(b_oj);
					
					


				    // With REMAINDER and CENTER, the message label fills the rest of row 11 from
				    // column 0 and is centred there.
				    constraints.gridwidth = GridBagConstraints.REMAINDER;
					constraints.anchor = GridBagConstraints.CENTER;
				    constraints.gridx = 0; 
					constraints.gridy = 11; 
					gridbag.setConstraints(poruka, constraints);
					textControlsPane.add(poruka);
							
				    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
						    BorderFactory.createTitledBorder(""),
						    BorderFactory.createEmptyBorder(5,5,5,5)));

				     //Put everything together, using the content pane's BoxLayout.
				    JPanel leftPane = new JPanel();
				    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
				    leftPane.setLayout(leftBox);
				    leftPane.add(textControlsPane);

				    JPanel buttonPane = new JPanel();
					final JButton wok = new JButton("Ok");
					final JButton wcancel = new JButton("Clear");
					final JButton whelp = new JButton("Pomoć");
					wok.setMnemonic(KeyEvent.VK_O);wcancel.setMnemonic(KeyEvent.VK_O);whelp.setMnemonic(KeyEvent.VK_H);
					//završetak ekrana       
					//listener za OK
					wok.addActionListener(new ActionListener() {
					   public void actionPerformed(ActionEvent e) {
					           
					      
							// The report receives eighteen slots. Indexes 0 to 10 are filled
							// below, and 11 to 17 stay empty strings.
							String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
							par[0] =  p_poduzece;
							par[1] =  p_nivo;
							par[2] =  p_skladiste;
							par[3] =  p_trgovina;
							par[4] =  p_godina;
							par[5] =  p_status;
							par[6] = "Od50p16_1";
							
							try {
							   // This assignment overwrites the "Od50p16_1" value set above, so
							   // par[6] always carries the operator.
							   par[6] = p_operater;
							   if (b_oj.isSelected()){
								   par[7] = "1";
							   }
							   else {par[7] = "0";}
							   // The ButtonGroup allows only one selected status, so exactly one
							   // of these sets par[8]. For example, "Otišli" gives "3".
							   if (button1.isSelected()){par[8] = "1";}
							   if (button2.isSelected()){par[8] = "2";}
							   if (button3.isSelected()){par[8] = "3";}
							   if (button4.isSelected()){par[9] = "1";}
							   if (button5.isSelected()){par[9] = "2";}
							   // The raw field text is passed as typed or picked, and it is an
							   // empty string when no code was entered.
							   par[10] = w_sifclan.getText();
							   
					        // The report runs synchronously on the event thread. Clearing poruka
					        // afterwards removes any earlier message once the call returns without
					        // an exception.
					        Od50p16_1 myprg = new Od50p16_1();
					        myprg.main(par);
					        poruka.setForeground(Color.red);
					  		poruka.setText("");
							} catch(Exception ep) {
					  		   ep.printStackTrace();
							}
					       
					   }
					});
				    //listener za CLEAR

					wcancel.addActionListener(new ActionListener() {
						   public void actionPerformed(ActionEvent e) {
						      }
						});
					       //listener za Help

						whelp.addActionListener(new ActionListener() {
							   public void actionPerformed(ActionEvent event) {
								   String[] ppp = new String[1];
								   // With helpDirectory "help" this becomes "help/Od50p16.pdf". If
								   // the key was missing it becomes "N/A/Od50p16.pdf".
								   ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
								      
							      try {
								Fun.run(ppp);
							} catch (Exception e) {
								e.printStackTrace();
							}
							   }
						});
				     // Only the Ok and Pomoć buttons are added to the button row.
				     buttonPane.add(wok);
				    buttonPane.add(whelp);
				    BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
				    buttonPane.setLayout(leftBox1);
				    
				    JPanel contentPane = new JPanel();
				    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
				    contentPane.setLayout(box);
				    contentPane.add(leftPane);
				    contentPane.add(buttonPane);
				    setContentPane(contentPane);
	
				
					
				}
			
		 //end of constructor
         public void actionPerformed(ActionEvent e) {
		       
		   }
 //glavni program (main method)
    public void main_1(String[] args) {


        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
 	     
		// This has to run before the frame below is created, because it only affects frames
		// created afterwards.
		JFrame.setDefaultLookAndFeelDecorated(true);
 		try {
  			IniXml.IniXml();
  		} catch (Exception ep) {
  			ep.printStackTrace();
  		}
  		
  		helpDirectory = (IniXml.opcije.get("helpDirectory", "N/A"));
  		databaseDirectory = (IniXml.opcije.get("databaseDirectory", "N/A"));
  		pdfDirectory = (IniXml.opcije.get("pdfDirectory", "N/A"));
  		acrobatpath = (IniXml.opcije.get("acrobatpath", "N/A"));
  		dbDriver = (IniXml.opcije.get("dbDriver", "N/A"));
  		dbUrl = (IniXml.opcije.get("dbUrl", "N/A"));
  		dbUser = (IniXml.opcije.get("dbUser", "N/A"));
  		dbPassword = (IniXml.opcije.get("dbPassword", "N/A"));

        // No separator is inserted, so pdfDirectory needs its own trailing slash. For example,
        // "out/" gives "out/Prikaz radnika učanjenih u sindikat.pdf".
        sNameOfPdf = (pdfDirectory + naziv_liste + ".pdf");
       
        try {
          	
      		String databaseDriverName = dbDriver;
     		// Loads the configured driver class by name before DriverManager is asked for a
     		// connection. Any failure here or in the connect is printed, and execution continues
     		// with con still null.
     		Class.forName(databaseDriverName).newInstance();
    		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    		
       		}
      	catch ( Exception sqle ) {
      		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
     		
     		}
 
        	// The window shown is a new instance built from the same args. Its close listener
        	// closes the con held by this instance, not a connection of its own.
        	frame  = new Od50p16(args);
 			frame.addWindowListener(new WindowAdapter() {
	    		@Override
	    		public void windowClosing(WindowEvent e) {
	    		try {
	    		    		// If the connect failed, con is null, and the resulting exception is
	    		    		// caught and printed like any close error.
	    		    		con.close();
	    		    	}
	    				catch ( Exception sqle ) {
	    		    		sqle.printStackTrace();
	    		    		System.out.println(sqle.getMessage());
	    						}
	    				}
			});
		    // The size is set before centring, so Fun.center works on the final 500 by 200
		    // dimensions.
		    frame.setSize(500,200);

            Fun.center(frame);
		    frame.setVisible(true);
	
	} //end of main
    public static void main(String[] args) {
        // The constructor already reads the settings and builds a form, and main_1 then opens the
        // connection and shows the window.
        Od50p16 m = new Od50p16(args);
        m.main_1(args);
    }
    
    }
