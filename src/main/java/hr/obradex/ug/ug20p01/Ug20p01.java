/*
 * Builds a Swing form that collects two numeric ranges (Od obrade/Do obrade and Od vrste/Do
 * vrste), a worker-status choice, a sort choice and an OJ flag, then passes them to Ug20p01_1. At
 * startup it loads settings through IniXml, opens a JDBC connection from them and reads the
 * highest brobrad in tparmobr_ug to prefill the first range. main constructs one Ug20p01, then
 * main_1 on it re-reads settings, reopens that instance's connection and creates a second Ug20p01,
 * which main_1 makes visible. Each instance holds its own connection. Ok copies the form into a
 * string array by fixed index and calls Ug20p01_1.main with it.
 */
package hr.obradex.ug.ug20p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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

public class Ug20p01 extends MyJFrame 
	implements ActionListener {
	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Ug20p01";

    public String helpDirectory = ""; 
    public String databaseDirectory = ""; 
    /**
     * Set only in main_1, as pdfDirectory + naziv_liste + ".pdf". This is plain concatenation and
     * no separator is added.
     */
    public String sNameOfPdf = ""; 

    public String acrobatpath = ""; 
    public String pdfDirectory = ""; 
    
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	
	/**
	 * Opened in the constructor. main_1 closes and replaces it on the instance it runs on. It
	 * stays null if driver loading or connecting fails, and GetBroj then yields 0.
	 */
	public Connection con;

	public String naziv_liste = "Rekapitulacija po vrstama sati";
	public JFrame frame;
	/**
	 * These "0" defaults last only until the constructor or main_1 overwrites them from args[0] to
	 * args[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";
	public String werrmsg = "";

	protected JLabel poruka;

	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;
	private JRadioButton button5;

	private JCheckBox b_rsati;
	private JCheckBox b_oj;
    private JFormattedTextField w_vrsatod;
    private JFormattedTextField w_vrsatdo;
    private JFormattedTextField w_brobradod;
    private JFormattedTextField w_brobraddo;

	

	 /**
	  * Needs at least seven arguments, indexes 0 to 6. With fewer it throws
	  * ArrayIndexOutOfBoundsException before any component exists.
	  */
	 public Ug20p01(String args[]) {
	    
      	super.setTitle("Suradnici po vrstama sati");  
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];

	    try{
		    	// A failure here is only printed, and construction continues with whatever opcije
		    	// returns for the lookups below, N/A being the fallback given to each.
		    	IniXml.IniXml();
	        } catch(Exception ep){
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

        try {     
         	String databaseDriverName = ""; 
         	String databaseURL = "";
         	String databaseUser = "";
         	String databasePassword = "";
				databaseDriverName = dbDriver;

         	// Loads the driver class named in the settings. If that name is N/A or wrong, the
         	// exception is caught, con stays null and the form is still built.
         	Class.forName(databaseDriverName).newInstance();
				databaseURL = dbUrl;
				databaseUser = dbUser;
				databasePassword = dbPassword;
         	con = DriverManager.getConnection(databaseURL, databaseUser, databasePassword); 
        } catch(Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

        		// Patterns of # only give no grouping separator and no fraction digits, and they
        		// do not cap the digit count. Field widths come from setColumns below.
        		DecimalFormat f_vrsat = new DecimalFormat("####");
        		DecimalFormat f_brobrad = new DecimalFormat("######");
        		
		        w_brobradod = new JFormattedTextField(f_brobrad);
        		w_brobraddo = new JFormattedTextField(f_brobrad);
		        w_vrsatod = new JFormattedTextField(f_vrsat);
        		w_vrsatdo = new JFormattedTextField(f_vrsat);

                // Both bounds start at the highest brobrad for the company, so by default the
                // range covers one value, e.g. 57 to 57. GetBroj queries once per call, so this
                // runs the query twice.
                w_brobradod.setValue(new Integer(GetBroj(p_poduzece))); 
                w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));  
                // The second range starts at 1 to 9999, covering every four-digit code.
                w_vrsatod.setValue(new Integer(1)); 
                w_vrsatdo.setValue(new Integer(9999)); 
                
	            b_rsati = new JCheckBox();
	            b_oj = new JCheckBox();
   		        // button1 and button4 start selected, one in each ButtonGroup below. A ButtonGroup
   		        // only lets the user move the selection, so each group always has exactly one
   		        // choice for Ok to read.
   		        button1 = new JRadioButton( "Svi radnici", true );
        	    button2 = new JRadioButton( "Aktivni", false );
   		        button3 = new JRadioButton( "Oti\u0161li", false );
   		        button4 = new JRadioButton( "\u0160ifri", true );
        	    button5 = new JRadioButton( "Prezimenu", false );

            	JLabel w_brobradodLabel = new JLabel("Od obrade");
           		JLabel w_brobraddoLabel = new JLabel("Do obrade");
            	JLabel w_vrsatodLabel = new JLabel("Od vrste");
           		JLabel w_vrsatdoLabel = new JLabel("Do vrste");
           		
                w_brobradodLabel.setLabelFor(w_brobradod);
                w_brobraddoLabel.setLabelFor(w_brobraddo);
                w_vrsatodLabel.setLabelFor(w_vrsatod);
                w_vrsatdoLabel.setLabelFor(w_vrsatdo);

   				ButtonGroup group = new ButtonGroup();
   				group.add(button1);
   				group.add(button2);
   				group.add(button3);

   				ButtonGroup group2 = new ButtonGroup();
   				group2.add(button4);
   				group2.add(button5);
   				
          		java.util.Calendar calendar = java.util.Calendar.getInstance();
           		calendar.add(java.util.Calendar.DATE, -5 );

                w_brobradod.setToolTipText (Fun.Convert("Broj obrade"));
                w_brobraddo.setToolTipText (Fun.Convert("Broj obrade"));
                w_vrsatod.setToolTipText (Fun.Convert("/u0160ifra vrsate sati od "));
                w_vrsatdo.setToolTipText (Fun.Convert("/u0160ifra vrsate sati do "));

	            b_rsati.setToolTipText ("Suradnike pokazati po vrstama sati");
	            b_rsati.setSelected(true);
	            
          		JLabel bl_oj = new JLabel("Podaci po OJ");
	            b_oj.setToolTipText ("Suradnike pokazati po OJ?");
	            b_oj.setSelected(true);

                w_brobradod.setColumns(6);
                w_brobraddo.setColumns(6);
                w_vrsatod.setColumns(4);
                w_vrsatdo.setColumns(4);

                poruka = new JLabel("                                      ");
                poruka.setHorizontalAlignment(SwingConstants.CENTER);
                poruka.setForeground(Color.red);
                poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

          	JPanel textControlsPane = new JPanel();
           	GridBagLayout gridbag = new GridBagLayout();
           	GridBagConstraints c = new GridBagConstraints();



           	// One GridBagConstraints object is reused for every cell. GridBagLayout.setConstraints
           	// stores a copy, so changing c afterwards does not move components already placed.
           	// Rows 2 to 7 hold, in order: first range, second range, status choice, sort choice,
           	// OJ option and message.
           	c.insets.left = 5;
           	textControlsPane.setLayout(gridbag);
           	c.anchor = GridBagConstraints.WEST;
           	c.fill = GridBagConstraints.NONE;
           	c.weightx = 0.0;
           	c.weighty = 0.0;
           	c.gridx = 0;
           	c.gridy = 2;
           	c.gridwidth = 1;
           	c.gridheight = 1;
           	gridbag.setConstraints(w_brobradodLabel, c);
            textControlsPane.add(w_brobradodLabel);
           	c.gridx = 1;
           	c.gridy = 2;
           	c.gridwidth = 1;
           	c.gridheight = 1;
           	gridbag.setConstraints(w_brobradod, c);
            textControlsPane.add(w_brobradod);
           	c.gridx = 2;
           	c.gridy = 2;
           	c.gridwidth = 1;
           	c.gridheight = 1;
           	gridbag.setConstraints(w_brobraddoLabel, c);
            textControlsPane.add(w_brobraddoLabel);
           	c.gridx = 3;
           	c.gridy = 2;
           	c.gridwidth = 1;
           	c.gridheight = 1;
           	gridbag.setConstraints(w_brobraddo, c);
            textControlsPane.add(w_brobraddo);

           	c.gridx = 0;
           	c.gridy = 3;
           	c.gridwidth = 1;
           	c.gridheight = 1;
           	gridbag.setConstraints(w_vrsatodLabel, c);
            textControlsPane.add(w_vrsatodLabel);
           	c.gridx = 1;
           	c.gridy = 3;
           	c.gridwidth = 1;
           	c.gridheight = 1;
           	gridbag.setConstraints(w_vrsatod, c);
            textControlsPane.add(w_vrsatod);
           	c.gridx = 2;
           	c.gridy = 3;
           	c.gridwidth = 1;
           	c.gridheight = 1;
           	gridbag.setConstraints(w_vrsatdoLabel, c);
            textControlsPane.add(w_vrsatdoLabel);
           	c.gridx = 3;
           	c.gridy = 3;
           	c.gridwidth = 1;
           	c.gridheight = 1;
           	gridbag.setConstraints(w_vrsatdo, c);
            textControlsPane.add(w_vrsatdo);

           	c.gridx = 1;
           	c.gridy = 4;
           	c.gridwidth = 1;
           	c.gridheight = 1;
           	gridbag.setConstraints(button1, c);
          	textControlsPane.add(button1);
           	c.gridx = 2;
           	c.gridy = 4;
           	c.gridwidth = 1;
           	c.gridheight = 1;
           	gridbag.setConstraints(button2, c);
          	textControlsPane.add(button2);
           	c.gridx = 3;
           	c.gridy = 4;
           	c.gridwidth = 1;
           	c.gridheight = 1;
           	gridbag.setConstraints(button3, c);
          	textControlsPane.add(button3);
          	
           	c.gridx = 1;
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

          	
           	c.gridx = 1;
           	c.gridy = 6;
           	c.gridwidth = 1;
           	c.gridheight = 1;
           	gridbag.setConstraints(bl_oj, c);
          	textControlsPane.add(bl_oj);
           	c.gridx = 2;
           	c.gridy = 6;
           	c.gridwidth = 1;
           	c.gridheight = 1;
           	gridbag.setConstraints(b_oj, c);
          	textControlsPane.add(b_oj);

           	// The message label spans from column 0 to the row's end and is centered. It starts as
           	// spaces, so its row keeps width before any text is set.
           	c.gridwidth = GridBagConstraints.REMAINDER;
           	c.anchor = GridBagConstraints.CENTER;
           	c.gridx = 0;
           	c.gridy = 7;
           	gridbag.setConstraints(poruka, c);
           	textControlsPane.add(poruka);

           	textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                                      BorderFactory.createEmptyBorder(5,5,5,5))); //top,left,bottom,right

           	JPanel leftPane = new JPanel();
           	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

           	leftPane.setLayout(leftBox);
           	leftPane.add(textControlsPane);
            JPanel p = new JPanel();
	
            JButton wok = new JButton("Ok");
            JButton wcancel = new JButton("Clear");
       		JButton whelp = new JButton("Pomo\u0107");

            wok.setMnemonic(KeyEvent.VK_O);
            wcancel.setMnemonic(KeyEvent.VK_O);
            whelp.setMnemonic(KeyEvent.VK_H);

	        wok.addActionListener (
	            new ActionListener() {
	            public void actionPerformed( ActionEvent e ) {               	
	            	// Twenty slots, of which only 0 to 14 are filled below; 15 to 19 stay empty
	            	// strings. Slots 0 to 5 pass the startup parameters through unchanged.
	            	String [] par = {"","","","","","","","","","","","","","","","","","","",""};
	            	
	            	par[0] = p_poduzece;
	            	par[1] = p_nivo;
	            	par[2] = p_skladiste;
	            	par[3] = p_trgovina;
	            	par[4] = p_godina;
	            	par[5] = p_status;
	            	par[6] = "Ug20p01_1";

					try{
	                	
						// Replaces the value placed in par[6] above, so the callee receives the
						// operator in that slot.
						par[6] = p_operater;
						// par[7] is "1" when the OJ box is checked, else "0".
						if (b_oj.isSelected() == true){
							par[7] = "1";
						}else{
		            		par[7] = "0";
						}
						// par[8] holds the status choice: "1" for Svi radnici, "2" for Aktivni,
						// "3" for Otišli. The group ensures exactly one of these three branches
						// sets it.
						if (button1.isSelected() == true){
		            		par[8] = "1";
						}
						if (button2.isSelected() == true){
		            		par[8] = "2";
						}
						if (button3.isSelected() == true){
		            		par[8] = "3";
						}

						// par[9] holds the sort choice: "1" for Šifri, "2" for Prezimenu.
						if (button4.isSelected() == true){
		            		par[9] = "1";
						}
						if (button5.isSelected() == true){
		            		par[9] = "2";
						}

						// par[10] follows b_rsati, which is set selected at construction.
						if (b_rsati.isSelected() == true){
		            		par[10] = "1";
						}else{
		            		par[10] = "0";
						}
						
						// Slots 11 to 14 take the text shown in each field, not getValue(). The
						// callee receives strings such as "1" and "9999" for the default second
						// range.
						par[11] = w_vrsatod.getText();
						par[12] = w_vrsatdo.getText();
						par[13] = w_brobradod.getText();
						par[14] = w_brobraddo.getText();
						

						// Ug20p01_1.main is called through a new instance. The message label is
						// cleared only if that call returns normally. Any exception is printed
						// without a message to the user.
						Ug20p01_1 myprg = new Ug20p01_1();
	                	myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText("");
						
					} catch(Exception ep){
	             		ep.printStackTrace();
	          		}
                 }
            });

	        wcancel.addActionListener (
	            new ActionListener() {
	            public void actionPerformed( ActionEvent e ) {               	
            		
            }});
	        whelp.addActionListener (
	            new ActionListener() {
	            public void actionPerformed( ActionEvent event ) {                
       				
       		// With no helpDirectory setting the path becomes N/A/Ug20p01.pdf. It is the only
       		// element passed to Fun.run, and any error is only printed.
       		String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
       		try{
        			    Fun.run(ppp);
       			    } catch(Exception e){
       				      e.printStackTrace();
        			}
                }});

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
	 * Reads max(brobrad) for the company through a bound ? parameter. An aggregate without GROUP
	 * BY returns one row even when nothing matches, with a NULL value, and Fun.myGetInt decides
	 * what that becomes. Any failure, including a null con, is printed and 0 is returned.
	 */
	private int GetBroj(String w_poduzece){

		int res = 0;
		//Čitaj najveći broj obrade neovisno o datumu.
       try{
        
           	String sql = 
				" select max(brobrad)    "  +
		  		"  from  tparmobr_ug  "  + 
		  		" where poduzece = ?";

             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece);

             ResultSet rs = stmt_read.executeQuery();

        	 if(rs.next()){
				res = Fun.myGetInt(rs, 1);
			 }

             rs.close();
             stmt_read.close();

        } catch(Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
           	return res;
	}

	/**
	 * Required by ActionListener; the buttons use their own anonymous listeners instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

    /**
     * Repeats the constructor's settings reads on this instance. It then builds a fresh Ug20p01
     * from the same params, which reads settings and connects again on its own.
     */
    public void main_1(String params[]) {

	    p_poduzece = params[0];
	    p_nivo = params[1];
	    p_skladiste = params[2];
	    p_trgovina = params[3];
	    p_godina = params[4];
	    p_status = params[5];
	    p_operater = params[6];
        // Must run before the Ug20p01 below is created, since it affects only frames created
        // afterwards. The instance main built earlier is not decorated.
        JFrame.setDefaultLookAndFeelDecorated(true);

	    try{
		    	IniXml.IniXml();
	        } catch(Exception ep){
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


	    	sNameOfPdf = pdfDirectory+naziv_liste+".pdf"; 

        try {     
         	String databaseDriverName = ""; 
         	String databaseURL = "";
         	String databaseUser = "";
         	String databasePassword = "";
				databaseDriverName = dbDriver;

         	Class.forName(databaseDriverName).newInstance();
				databaseURL = dbUrl;
				databaseUser = dbUser;
				databasePassword = dbPassword;
         	// Closes the connection this instance opened in its constructor before opening the
         	// replacement, so the instance does not hold two.
         	if (con != null) con.close();
         	con = DriverManager.getConnection(databaseURL, databaseUser, databasePassword); 
        } catch(Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

   	    // frame is typed as JFrame, so the close handler casts it back to Ug20p01 to reach its
   	    // con.
   	    frame = new Ug20p01(params);
   	    // The close handler closes this instance's con and the frame's own connection. It also
   	    // throws, and is caught, if con is null.
   	    frame.addWindowListener(new WindowAdapter() {
   	    public void windowClosing(WindowEvent e) {
            try {
				if (((Ug20p01) frame).con != null) ((Ug20p01) frame).con.close();
				con.close();
             } catch(Exception sqle){
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             }
		}});
        
		// The size is set before Fun.center and setVisible, so the frame first appears at 550 by
		// 220.
		frame.setSize(550, 220);
        Fun.center(frame);
		frame.setVisible(true);

     }	
	/**
	 * Constructing m already connects and builds a form. main_1 on m then reconnects m and creates
	 * and shows the separate frame.
	 */
	public static void main(String[] args) {
		Ug20p01 m = new Ug20p01(args);
		m.main_1(args);
	}
}
