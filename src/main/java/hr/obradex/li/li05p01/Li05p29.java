/*
 * Shows a Swing form that collects report parameters and hands them, with the seven startup
 * arguments, to Li05p29_1.main. The constructor copies args[0..6] into the p_ fields and reads
 * paths and connection settings from IniXml.opcije. It then presets the date fields to the year in
 * args[4] and the number range to 1..999999, and lays the controls out on a GridBagLayout. The Ok
 * listener packs the arguments and form values into an 18-slot array for Li05p29_1. The static
 * main builds an instance and calls main_1, which reloads the settings, opens the JDBC connection
 * into con and shows the frame, closing con when that frame's window closes.
 */
package hr.obradex.li.li05p01;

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
 * The class-level actionPerformed is empty, so every button's work is done by the anonymous
 * listeners registered in the constructor.
 */
public class Li05p29 extends MyJFrame implements ActionListener {


	 /**
	  * Forms the help file name: helpDirectory + "/" + w_prghelp + ".pdf".
	  */
	 public String w_prghelp="Li05p29";
	 /**
	  * Each of these settings is filled from IniXml.opcije, with "N/A" when the key is absent.
	  */
	 public String helpDirectory    = "";
	 public String databaseDirectory    = "";
	 public String sNameOfPdf    = "";

	 public String acrobatpath = ""; 
	 public String pdfDirectory = "";
	 public String dbDriver = "";
	 public String dbUrl = "";
	 public String dbUser = "";
	 public String dbPassword = "";
	 String dateFormat ="";
	 
	 /**
	  * Assigned only in main_1, and closed by the window listener on the frame created there.
	  */
	 public Connection  con ;

	 /**
	  * Joined directly to pdfDirectory with no separator, so pdfDirectory must end with its own
	  * separator for sNameOfPdf to point inside it.
	  */
	 public String naziv_liste = "Listanje_knjige_URa_";

	 public JFrame frame;
	 /**
	  * Hold args[0] to args[6] as strings; they are copied in the constructor and again in main_1,
	  * and passed on unchanged in par[0..6].
	  */
	 public String p_poduzece = "0";
	 public String p_nivo = "0";
	 public String p_skladiste = "0";
	 public String p_trgovina = "0";
	 public String p_godina = "0";
	 public String p_status = "0";
	 public String p_operater = "";
	 public String w_filter="";
	 
	 
	 public String werrmsg = "";
	
	 
	 protected JLabel poruka;

	  JFormattedTextField w_datumod;

	  JFormattedTextField w_datumdo;
	  JFormattedTextField w_od;
	  JFormattedTextField w_do;
	  JRadioButton button1;
	  JRadioButton button2;
	  JRadioButton button3;
	  
	  private JCheckBox b_siftran;
	  
	
	  /**
	   * args needs at least seven entries, or the copies throw ArrayIndexOutOfBoundsException, and
	   * args[4] must parse as an int, or Integer.parseInt below throws NumberFormatException.
	   */
	  public Li05p29 (String[] args) {

		    super.setTitle("Knjiga UR-a sa PDV-om za tekuću godinu");
		    
		    p_poduzece = args[0];
		    p_nivo     = args[1];
		    p_skladiste= args[2];
		    p_trgovina = args[3];
		    p_godina   = args[4];
		    p_status   = args[5];
		    p_operater = args[6];

			b_siftran=new JCheckBox();

		    // The pattern "#####0" prints integers without grouping and with at least one digit,
		    // so 1 shows as "1" and 999999 as "999999".
		    DecimalFormat f_mt = new DecimalFormat("#####0");
		    
		    
			// A failure to load the settings is only printed; the get calls below still run
			// against IniXml.opcije.
			try {
				IniXml.IniXml();
			} catch(Exception ep) {
				ep.printStackTrace();
			}

			helpDirectory	   = IniXml.opcije.get("helpDirectory"    , "N/A");
			databaseDirectory      = IniXml.opcije.get("databaseDirectory", "N/A");;
			pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath    = IniXml.opcije.get("acrobatpath" ,"N/A");
			dbDriver 	   = IniXml.opcije.get("dbDriver"    ,"N/A");
			dbUrl    	   = IniXml.opcije.get("dbUrl"   ,"N/A");
			dbUser   	   = IniXml.opcije.get("dbUser"  ,"N/A");
			dbPassword 	   = IniXml.opcije.get("dbPassword" ,"N/A");
		    // Both date fields parse and display with this pattern, which defaults to dd/MM/yyyy.
		    dateFormat     =  IniXml.opcije.get("dateFormat" ,"dd/MM/yyyy"); 
		    w_datumod      =new JFormattedTextField(new SimpleDateFormat(dateFormat));
		    w_datumdo      =new JFormattedTextField(new SimpleDateFormat(dateFormat));
		    w_od           =new JFormattedTextField(f_mt);
		    w_do           =new JFormattedTextField(f_mt);
		    
			Calendar calendar = Calendar.getInstance(); 
			calendar.add(Calendar.DAY_OF_MONTH,-5);
			GregorianCalendar danas = new GregorianCalendar();
			GregorianCalendar ddo = new GregorianCalendar();
			// When p_godina is the current year, the end date is the current date; otherwise it is
			// 31 December of p_godina.
			if (danas.get(Calendar.YEAR)==Integer.parseInt(p_godina)){
			 	 w_datumdo.setValue(new Date());
			}
			else {
				// Calendar.set only records fields and resolves them at getTimeInMillis, so
				// setting day 31 before the month still gives 31 December. The time of day stays
				// that of the current moment.
				ddo.set(Calendar.DAY_OF_MONTH,31);
				ddo.set(Calendar.MONTH,Calendar.DECEMBER);
				ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
				Date doset = new Date();
				doset.setTime(ddo.getTimeInMillis());
			 	w_datumdo.setValue(doset);
			}
			GregorianCalendar dod = new GregorianCalendar();
			// The start date is always 1 January of p_godina, with the current time of day kept.
			dod.set(Calendar.DAY_OF_MONTH,1);
			dod.set(Calendar.MONTH,Calendar.JANUARY);
			dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
			Date odset = new Date();
			odset.setTime(dod.getTimeInMillis());
		 	w_datumod.setValue(odset);
		 	
			// The defaults 1 and 999999 select every number up to 999999 unless the user narrows
			// them.
			w_od.setValue(new Integer(1));
			w_do.setValue(new Integer(999999));
		    JLabel w_odLabel = new JLabel("Od UF-a");
		    JLabel w_doLabel = new JLabel("Do UF-a");
		    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		    JLabel l_sort = new JLabel("Podatke sortirati po");
		    
		    w_odLabel.setLabelFor(w_od);
	        w_doLabel.setLabelFor(w_do);
	        l_datumod.setLabelFor(w_datumod);
	        l_datumdo.setLabelFor(w_datumdo);
	        w_od.setToolTipText("Redni broj knjige UF-a od kojega se listaju podaci");
			w_do.setToolTipText("Redni broj knjige UF-a do kojega se listaju podaci");
			w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
			w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
			w_od.setColumns(5);
			w_do.setColumns(5);
			w_datumod.setColumns(6);
			w_datumdo.setColumns(6);
			// Inside one ButtonGroup at most one button stays selected. When button3 is added
			// while button1 is already selected, ButtonGroup clears button3, so button1 is the
			// starting choice.
			button1 = new JRadioButton("datumu računa", true); 
			button2 = new JRadioButton("broju UF-a", false); 
			button3 = new JRadioButton("datumu uplate", true); 
			ButtonGroup group = new ButtonGroup();
			group.add(button1); group.add(button2); group.add(button3);

	          JLabel bl_siftran = new JLabel("Podaci po tran");
	            b_siftran.setToolTipText("Podaci po tran");
	            b_siftran.setSelected(false);
	            
	            // A text of spaces gives the message label a preferred width before any message is
	            // shown.
	            poruka = new JLabel("                                      ");
	            poruka.setHorizontalAlignment(SwingConstants.CENTER);
	     		poruka.setForeground(Color.red);
	        	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	        	
		    JPanel textControlsPane = new JPanel();
		    GridBagLayout gridbag = new GridBagLayout();
		    GridBagConstraints c = new GridBagConstraints();
	
		    // One GridBagConstraints object is reused for every cell, so insets, anchor and fill
		    // carry over and only the grid position is reset per component.
		    c.insets.left = 10;
		    textControlsPane.setLayout(gridbag);
		    
		    c.anchor = GridBagConstraints.WEST;
		    c.fill = GridBagConstraints.NONE;
		    c.weightx = 0.0;
		    c.weighty = 0.0;
	
		    // Rows 2, 6, 10 and 12 are used, and GridBagLayout gives empty rows no height, so the
		    // gaps take no space.
		    c.gridx = 0;
		    c.gridy = 2;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_odLabel, c);
		    textControlsPane.add(w_odLabel);
		    
		    c.gridx = 1;
		    c.gridy = 2;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_od, c);
		    textControlsPane.add(w_od);
	
		    c.gridx = 2;
		    c.gridy = 2;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_doLabel, c);
		    textControlsPane.add(w_doLabel);
		    
		    c.gridx = 3;
		    c.gridy = 2;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_do, c);
		    textControlsPane.add(w_do);
	
		    c.gridx = 0;
		    c.gridy = 10;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(l_sort, c);
		    textControlsPane.add(l_sort);
		    
		    c.gridx = 1;
		    c.gridy = 10;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(button1, c);
		    textControlsPane.add(button1);
		    
		    c.gridx = 2;
		    c.gridy = 10;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(button2, c);
		    textControlsPane.add(button2);
		    
		    c.gridx = 3;
		    c.gridy = 10;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(button3, c);
		    textControlsPane.add(button3);

		    c.gridx = 1;
		    c.gridy = 6;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(bl_siftran, c);
		    textControlsPane.add(bl_siftran);
		    
		    c.gridx = 2;
		    c.gridy = 6;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(b_siftran, c);
		    textControlsPane.add(b_siftran);
		    
		    // Set after all other cells because c is shared; the message then spans the rest of
		    // row 12, centred.
		    c.gridwidth = GridBagConstraints.REMAINDER;

		    c.anchor = GridBagConstraints.CENTER;
		    c.gridx = 0;
		    c.gridy = 12;
		    gridbag.setConstraints(poruka, c);
		    textControlsPane.add(poruka);
	
		    
		    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), 
		    		BorderFactory.createEmptyBorder(5,5,5,5)));
	
		    JPanel leftPane = new JPanel();
		    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		    leftPane.setLayout(leftBox);
		    leftPane.add(textControlsPane);
	
		    JPanel p = new JPanel();
		    JButton wok      = new JButton("Ok");
		    JButton wcancel  = new JButton("Clear");
		    JButton whelp    = new JButton("Pomoć");

		    // Alt+O is set on both Ok and Clear; Alt+H triggers help.
		    wok.setMnemonic(KeyEvent.VK_O);
		    wcancel.setMnemonic(KeyEvent.VK_O);
		    whelp.setMnemonic(KeyEvent.VK_H);

		    wok.addActionListener(
		        new ActionListener() {
		          public void actionPerformed(ActionEvent e) {
		        		 // Eighteen slots start as empty strings; only par[0] to par[10] are
		        		 // filled below, and the rest reach Li05p29_1 empty.
		        		 String[] par = {"","","","","","","","","","","","","","","","","",""};  
		        		 par[0]=p_poduzece;
		        		 par[1]=p_nivo;
		        		 par[2]=p_skladiste;
		        		 par[3]=p_trgovina;
		        		 par[4]=p_godina;
		        		 par[5]=p_status;
		        		 par[6]="Li05p29_1";
		        		 try  { 
		        			 // This assignment replaces the earlier value, so par[6] carries
		        			 // p_operater.
		        			 par[6]=p_operater;
		        			 // getText returns the text as shown in the field, not the committed
		        			 // value, so unparsed edits are passed as typed.
		        			 par[7]=w_od.getText();
		        			 par[8]=w_do.getText();
		        			 // The sort choice is sent as a code: "1" for button1, "2" for
		        			 // button2, and "3" when neither is selected.
		        			 if (button1.isSelected()) {
		        				 par[9]="1";
		        			 }
		        			 else if (button2.isSelected()) {
		        				 par[9]="2";
		        			 }
		        			 else {
		        				 par[9]="3";
		        			 }
							 // The checkbox is sent as "1" when ticked and "0" otherwise.
							 if (b_siftran.isSelected()) {
				 				 par[10]="1"; 
				        	 }
							 else {
								 par[10]="0";
							 }
							 // Any exception thrown by Li05p29_1 is caught and printed; the
							 // message label is cleared only when the call returns normally.
							 Li05p29_1 myprg = new Li05p29_1();
				 			 myprg.main(par);                        
				        	 poruka.setForeground(Color.red);  
				        	 poruka.setText("");   
		        		 } catch(Exception ep) { ep.printStackTrace(); }  
		          	}
		        }
		    );   
		    
		    wcancel.addActionListener(
		        new ActionListener() {
		          public void actionPerformed(ActionEvent e) {
		       
		          	}
		        }
		    );   

		    
		    whelp.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
				        // Fun.run receives a one-element array holding the help PDF path built
				        // from helpDirectory and w_prghelp.
				        String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
                        try {
                          Fun.run(ppp);
                        } catch (Exception e) { 
                          e.printStackTrace(); 
                        }
				  }
                 });

		    
	
		    // Only Ok and help are added to the button row, left to right along the X axis.
		    p.add(wok);
		    p.add(whelp);
		    BoxLayout buttonBox = new BoxLayout(p,BoxLayout.X_AXIS);
		    p.setLayout(buttonBox);
	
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
	   * Repeats the argument copy and settings load, then opens the database connection and shows
	   * a new frame built from the same args.
	   */
	  public void main_1 (String[] args) {
	   
		 p_poduzece = args[0];
		 p_nivo     = args[1];
		 p_skladiste= args[2];
		 p_trgovina = args[3];
		 p_godina   = args[4];
		 p_status   = args[5];
		 p_operater = args[6];

		 JFrame.setDefaultLookAndFeelDecorated(true);
		 try { 
		       IniXml.IniXml();
		 } catch(Exception ep) {
		       ep.printStackTrace();
		 }
		 helpDirectory	   = IniXml.opcije.get("helpDirectory"    , "N/A");
		 databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");;
		 pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
		 acrobatpath    = IniXml.opcije.get("acrobatpath" ,"N/A");
		 dbDriver 	   = IniXml.opcije.get("dbDriver"    ,"N/A");
		 dbUrl    	 = IniXml.opcije.get("dbUrl"   ,"N/A");
		 dbUser   	 = IniXml.opcije.get("dbUser"  ,"N/A");
		 dbPassword 	   = IniXml.opcije.get("dbPassword" ,"N/A");
		 
		 // With pdfDirectory set to "N/A", the name becomes "N/AListanje_knjige_URa_.pdf".
		 sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		
		 try {
			 String databaseDriverName = dbDriver;
			 // Loading the driver class by name registers it with DriverManager. On any failure
			 // the error is printed and con stays null, so the later close throws and is caught
			 // there.
			 Class.forName(databaseDriverName).newInstance();
			 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		 } catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		 }
		 
		 // This new instance, not the one calling main_1, is the frame that gets the close
		 // listener, size and visibility.
		 frame = new Li05p29(args);
		 frame.addWindowListener(new WindowAdapter() {
		 public void windowClosing(WindowEvent e) {
				  try {con.close();} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		 }
	  	 });
		  	 // The frame is sized to 600x300 and centred by Fun.center before it is made visible.
		  	 frame.setSize(600, 300);
		  
		  Fun.center(frame);
	
		  frame.setVisible(true);
	  	}
	   
	   /**
	    * Creates an instance only to call main_1 on it; main_1 builds and shows its own frame.
	    */
	   public static void main(String[] args) {
		   
	    Li05p29 m=new Li05p29(args);
	    m.main_1(args);
		
	   }

	}
