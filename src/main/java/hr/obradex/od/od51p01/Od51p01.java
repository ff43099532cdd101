/*
 * Builds a small Swing parameter form with a "to" date field, three mutually exclusive radio
 * buttons and a red message label. Pressing Ok packs the seven startup arguments, the radio choice
 * and the date text into an 18-slot string array and passes it to Od51p01_1.main. main builds one
 * instance only to call main_1, which rereads the configuration, opens a JDBC connection held in
 * con, then builds and shows a second instance. Closing that window closes the connection. Every
 * constructor call needs at least seven arguments, or the array reads fail.
 */
package hr.obradex.od.od51p01;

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

public  class Od51p01  extends MyJFrame  implements ActionListener {
    /**
     * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
     */
    public String w_prghelp="Od51p01";
    public String helpDirectory="";
    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    public Connection con;
    /**
     * Used as the file name when main_1 builds sNameOfPdf, and repeated as the window title.
     */
    public String naziv_liste = "Matična knjiga radnika";
    public javax.swing.JFrame frame; 
    /**
     * The p_ fields are filled from args[0] to args[6], both in the constructor and in main_1, and
     * Ok copies them into slots 0 to 6 of the array passed on.
     */
    public String p_poduzece="0";                             
    public String p_nivo="0";
    public String p_skladiste="0";
    public String p_trgovina="0";
    public String p_godina="0";
    public String p_status="0";
    public String p_operater="";

    public String    w_filter="";
    public String    werrmsg="";

    protected    JLabel poruka;

    private JFormattedTextField w_datumod;
    private JFormattedTextField w_datumdo;
    
    private JRadioButton button1;
    private JRadioButton button2;
    private JRadioButton button3;
    
    private JCheckBox b_oj;
    
 public Od51p01( String[] args){	 
     super.setTitle("Matična knjiga radnika");
      // A configuration load failure is only printed; the reads below still run and each passes
      // "N/A" as its fallback argument.
      try {   
			IniXml.IniXml();
		   } catch (Exception ep) {
			 ep.printStackTrace();
		   } 
	    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
   	    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
   	    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
   	    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

   		dbDriver=IniXml.opcije.get("dbDriver","N/A");
   		dbUrl=IniXml.opcije.get("dbUrl","N/A");
   		dbUser=IniXml.opcije.get("dbUser","N/A");
   		dbPassword=IniXml.opcije.get("dbPassword","N/A");

       // Throws ArrayIndexOutOfBoundsException when args has fewer than seven entries, before any
       // component is built.
       p_poduzece=args[0];                   
       p_nivo=args[1];
       p_skladiste=args[2];
       p_trgovina=args[3];
       p_godina=args[4];
       p_status=args[5];
       p_operater=args[6];

       SimpleDateFormat f_datum   = new SimpleDateFormat("dd.MM.yyyy");
       
       w_datumod = new JFormattedTextField(f_datum);
       w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
       
       b_oj=new JCheckBox();
       
       // Because the ButtonGroup holds all three buttons and button1 starts selected, Ok always
       // finds exactly one selected button to map to par[8].
       button1= new JRadioButton("Svi radnici", true);
       button2= new JRadioButton("Aktivni", false);
       button3= new JRadioButton("Otišli", false);
       
       ButtonGroup group= new ButtonGroup();
       group.add(button1); group.add(button2); group.add(button3);
      
 	  Calendar calendar  = Calendar.getInstance();
 	  calendar.add(Calendar.DATE,-5);
 	  w_datumdo.setValue(new Date());
 	 	  
 	  // od datuma = 1. sijecnja godine datuma do
 	  GregorianCalendar g = new GregorianCalendar();
       // The "from" date is derived from the "to" date already set, so this must follow setValue
       // on w_datumdo. Setting DATE to 1 and MONTH to 0 keeps the year and the time of day, so day
       // 15 of month 8 becomes day 1 of month 1 of the same year.
       g.setTime((Date) this.w_datumdo.getValue());
       g.set(Calendar.DATE, 1);
       g.set(Calendar.MONTH, 0);
       Date d2 = new Date();
       d2.setTime(g.getTimeInMillis());
       w_datumod.setValue(d2);
 	  
      JLabel w_datumodLabel = new JLabel("Od datuma");
      JLabel w_datumdoLabel = new JLabel("Do datuma");
      b_oj.setToolTipText("Radnike pokazati po OJ?");
      b_oj.setSelected(true);
      w_datumodLabel.setLabelFor(w_datumod);
      w_datumdoLabel.setLabelFor(w_datumdo);
      w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
      w_datumdo.setColumns(6);
    
      
      // The run of spaces gives the label a preferred width before any message is shown; later
      // setText("") empties it.
      poruka=new JLabel("                                      ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

       JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();
       // c is reused for every component, so this left inset of 5 applies to all of them.
       c.insets.left=5;

       textControlsPane.setLayout(gridbag);
       
       c.anchor = GridBagConstraints.WEST;
       c.fill = GridBagConstraints.NONE;
       
       c.weightx = 0;
       c.weighty = 0;
 
       c.gridx = 1;
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight = 1;
       // GridBagLayout.setConstraints stores a copy of c, so changing c afterwards does not move
       // components already placed.
       gridbag.setConstraints(w_datumdoLabel,c);
       textControlsPane.add(w_datumdoLabel);
       
       c.gridx = 2;
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight =1;
       gridbag.setConstraints(w_datumdo,c);
       textControlsPane.add(w_datumdo);
       
       // Rows and columns with no component collapse to zero size in GridBagLayout, so the gaps
       // between rows 1, 3 and 9 and between columns 0, 2 and 4 add no space.
       c.gridx = 0;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(button1,c);
       textControlsPane.add(button1);

       c.gridx = 2;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(button2,c);
       textControlsPane.add(button2);
       
       c.gridx = 4;
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(button3,c);
       textControlsPane.add(button3);
       
       
       
       // Set only after the radio buttons are placed, so just the message label spans to the end
       // of its row and is centred.
       c.gridwidth = GridBagConstraints.REMAINDER;
       c.anchor = GridBagConstraints.CENTER;

       c.gridx = 0;
       c.gridy = 9; 
       gridbag.setConstraints(poruka,c);
       textControlsPane.add(poruka);
       
       textControlsPane.setBorder( BorderFactory.createCompoundBorder(
	                BorderFactory.createTitledBorder(""),
               BorderFactory.createEmptyBorder(5,5,5,5)));


        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane); 

        JPanel p = new JPanel(); 
        
        final JButton wok = new JButton("Ok");
   	    final JButton wcancel = new JButton("Clear");
   	    final JButton whelp = new JButton("Pomoć");


   		wok.setMnemonic(KeyEvent.VK_O);
   		wcancel.setMnemonic(KeyEvent.VK_O);
   		whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e){
       	    
          	// All 18 slots start as empty strings, so slots the form never fills, such as 9 and 11
          	// to 17, reach the callee as "" rather than null.
          	String []	par= {"","","","","","","","","","","","","","","","","",""};
   	        par[0]= p_poduzece;                   
   	        par[1]= p_nivo;
   	        par[2]= p_skladiste;
   	        par[3]= p_trgovina;
   	        par[4]= p_godina;
   	        par[5]= p_status;
   	        par[6]= "Od51p01_1";
   	      
        	  try {
        		  
        		    // par[6] is replaced here by the operator, so the value assigned to it just
        		    // above is not what the callee receives.
        		    par[6]= p_operater;
      	          	par[7]="0";
      	          	
      	          	// Maps the selected button to a code: "1" for button1, "2" for button2, "3"
      	          	// for button3.
      	          	if (button1.isSelected()) 
      	          		par[8]="1";
      	          	if (button2.isSelected()) 
    	          		par[8]="2";
      	          	if (button3.isSelected()) 
      	          		par[8]="3";

                   // Passes the field's text as displayed, in dd.MM.yyyy form, not the parsed Date
                   // value.
                   par[10]= w_datumdo.getText();
                   // The message label is cleared only if this call returns normally; any
                   // exception from it is printed and the label keeps its text.
                   Od51p01_1 myprg = new Od51p01_1();
                   myprg.main(par);
              
                   poruka.setForeground(Color.red);
                   poruka.setText("");
      			}

        		catch (Exception ep) { 
        		 	ep.printStackTrace();
        		}
           }
        });

		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
             	    
			}
		});

		 whelp.addActionListener(new ActionListener(){
			    public void actionPerformed(ActionEvent A) {
							// With helpDirectory set to "/help", this builds the single-element
							// argument "/help/Od51p01.pdf".
							String  ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
					try { Fun.run(ppp); } catch (Exception e) {e.printStackTrace();}
		      }

		 });

	       // Only Ok and the help button are placed in the button row.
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

 /**
  * Required by the ActionListener interface; every button uses its own anonymous listener instead.
  */
 public void actionPerformed(ActionEvent e) { }


 
 /**
  * Instance entry point: it loads the configuration, opens the connection on this instance, and
  * creates and shows a separate frame that gets the same args.
  */
 public void main_1( String[] args) {

	    p_poduzece=args[0];                   
	    p_nivo=args[1];
	    p_skladiste=args[2];
	    p_trgovina=args[3];
	    p_godina=args[4];
	    p_status=args[5];
	    p_operater=args[6];
	     
	    // Must run before the new frame below is created, because the decoration setting applies
	    // only to frames created afterwards.
	    JFrame.setDefaultLookAndFeelDecorated(true);
	    
	    try {   
			IniXml.IniXml();
		   } catch (Exception ep) {
			 ep.printStackTrace();
		   }
	    
	    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
	    
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
	    
	     // No separator is inserted, so pdfDirectory must end with one for this to form a path
	     // inside it.
	     sNameOfPdf=pdfDirectory+naziv_liste+".pdf";	     

	     try {
	        String databaseDriverName= dbDriver;
	        // Loading the driver class by name lets it register with DriverManager before
	        // getConnection. On failure con stays null and the error is only printed.
	        Class.forName(databaseDriverName).newInstance();      	
	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	     }
	     catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	     }
	     
		 // The shown window is this new instance. The connection is held in con on the instance
		 // running main_1, not on frame.
		 frame = new Od51p01(args);
			
		 // Closes the connection owned by the instance that ran main_1. A failure, including con
		 // being null after a failed connect, is caught and printed.
		 frame.addWindowListener(new WindowAdapter() {
	       public void windowClosing(WindowEvent e) {
	
	     try {
	    	con.close(); 
	       } catch(Exception sqle) {
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
				  }
	
	     }});
	
	
	 		 		
	
		 		 frame.setSize(500,200);
		 		 Fun.center(frame);
		 		 frame.setVisible(true); 
 }
    /**
     * The instance built here runs main_1 but is never shown.
     */
    public static void main(String[] args)  {
    	Od51p01 m = new Od51p01(args);
    	m.main_1( args);
      }
}
