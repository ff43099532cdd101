/*
 * Builds a Swing parameter form for a contributions recap by organisational unit (OJ), and on Ok
 * passes the chosen ranges to Od20p08_1.main. The constructor reads seven positional arguments,
 * loads settings through IniXml and opens a JDBC connection. It then uses that connection in
 * GetBroj to prefill both processing-number fields with the highest brobrad stored for the
 * company, so the connection must exist before the fields are built. main creates one instance and
 * calls main_1 on it, which loads the settings again and creates a second instance as the visible
 * window. Closing that window closes the connections of both instances.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od20p08  extends  MyJFrame implements ActionListener {

    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + "Od20p08" + ".pdf".
     */
    public  String  w_prghelp = "Od20p08";
	
    /**
     * Filled from IniXml.opcije, with "N/A" for any key that is absent.
     */
    public  String  helpDirectory    = "";
	public  String  databaseDirectory= "";
    public  String  sNameOfPdf       = "";
    public  String  acrobatpath      = "";
    public  String  pdfDirectory     = "";
    public  String  dbDriver         = "";
    public  String  dbUrl            = "";
    public  String  dbUser           = "";
    public  String  dbPassword       = "";

 	/**
 	 * Opened in the constructor and read by GetBroj; if opening fails it stays null.
 	 */
 	public Connection  con;
	/**
	 * Joined into sNameOfPdf in main_1, trailing space included.
	 */
	public String naziv_liste = "Rekapitulacija doprinosa na po OJ ";

	public JFrame frame;
	
	/**
	 * Positional arguments 0 to 6 in this order; fewer than seven arguments make the constructor
	 * or main_1 throw ArrayIndexOutOfBoundsException.
	 */
	public String p_poduzece        = "0";
	public String p_nivo            = "0";
	public String p_skladiste       = "0";
	public String p_trgovina        = "0";
	public String p_godina          = "0";
	public String p_status          = "0";
	public String p_operater        = "";

  	public String w_filter          = ""; 
     public String werrmsg = "";
  	 /**
  	  * Set to red with empty text after each Ok run that throws nothing.
  	  */
  	 protected JLabel poruka = new JLabel(" ");

	
	 /**
	  * Each combo is built around one of the OJ code fields and the company code.
	  */
	 public Torgjed_Combo Csifojod;
	 public Torgjed_Combo Csifojdo;
	
	 /**
	  * Selected by default; its state reaches Od20p08_1 as "1" or "0" in par[7].
	  */
	 private JCheckBox b_oj;

	 private  JFormattedTextField  w_brobradod;
	 private  JFormattedTextField  w_brobraddo;
	 private  JFormattedTextField  w_sifojod;
	 private  JFormattedTextField  w_sifojdo;	
	
    public Od20p08(String[] args){
    	        super();
    	        super.setTitle("Doprinosi na po OJ");
	
        p_poduzece        = args[0];
        p_nivo            = args[1];
        p_skladiste       = args[2];
        p_trgovina        = args[3];
        p_godina          = args[4];
        p_status          = args[5];
        p_operater        = args[6];
        
		// A failed settings load is only printed, and the option reads below still run.
		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}          
        helpDirectory      = IniXml.opcije.get("helpDirectory"     ,"N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory" ,"N/A");
        
        pdfDirectory       = IniXml.opcije.get("pdfDirectory"      ,"N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath"       ,"N/A");

        dbDriver           = IniXml.opcije.get("dbDriver"          ,"N/A");
        dbUrl              = IniXml.opcije.get("dbUrl"             ,"N/A");
        dbUser             = IniXml.opcije.get("dbUser"            ,"N/A");
        dbPassword         = IniXml.opcije.get("dbPassword"        ,"N/A");
	
		try {
			String databaseDriverName = dbDriver ;
			// Loading and instantiating the driver class registers it with DriverManager. On any
			// failure con stays null, and GetBroj then catches the resulting exception and returns
			// 0.
			Class.forName(databaseDriverName).newInstance();
			
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); ;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	
		  // The pattern has only optional digits and no grouping or decimals, so the fields show
		  // plain integers such as 42.
		  final DecimalFormat f_brobrad    = new DecimalFormat("######"); 
		   
		  w_brobradod      = new JFormattedTextField(f_brobrad);
		  w_brobraddo      = new JFormattedTextField(f_brobrad);
		  
		  // Both ends start at the same value, so the default range is the single latest
		  // processing; if the highest brobrad is 42, the range is 42 to 42.
		  w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		  w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));

		  w_sifojod    = new JFormattedTextField(f_brobrad);
		  w_sifojdo    = new JFormattedTextField(f_brobrad);
		  
		  // The default OJ range runs from 1 to 9999.
		  w_sifojod.setValue(new Integer(1));
		  w_sifojdo.setValue(new Integer(9999));
		  
		  Csifojod = new Torgjed_Combo(w_sifojod,15,p_poduzece,40);
		  Csifojdo = new Torgjed_Combo(w_sifojdo,15,p_poduzece,40);

		  
	      b_oj         = new JCheckBox();
		  
		  JLabel w_brobradodLabel = new JLabel("Od obrade");
	      JLabel w_brobraddoLabel = new JLabel("Do obrade");
	      JLabel w_sifojodLabel = new JLabel("Od OJ");
	      JLabel w_sifojdoLabel = new JLabel("Do OJ");
	        
	      w_brobradodLabel.setLabelFor(w_brobradod);
	      w_brobraddoLabel.setLabelFor(w_brobraddo);
	      w_sifojodLabel.setLabelFor(w_sifojod);
	      w_sifojdoLabel.setLabelFor(w_sifojdo);
	        
	        Calendar calendar = Calendar.getInstance();
	        calendar.add(Calendar.DATE,-5);

	        w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		    w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
	        w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
		    w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
		   
	        b_oj.setToolTipText("");
	        b_oj.setSelected(true);
	        
	        w_brobradod.setColumns(6);
	        w_brobraddo.setColumns(6);
	        w_sifojod.setColumns(6);
	        w_sifojdo.setColumns(6);

	        JPanel textControlsPane = new JPanel();
	        JButton wok  = new JButton("Ok");
	        JButton wcancel = new JButton("Clear");
	        JButton whelp    = new JButton("Pomo\u0107");
	    	 	 
	        wok.setMnemonic(KeyEvent.VK_O);
	        wcancel.setMnemonic(KeyEvent.VK_O);
	        whelp.setMnemonic(KeyEvent.VK_H);
	        
	        JPanel por = new JPanel();
	        por.setLayout(new GridLayout());
	        por.setPreferredSize(new Dimension(590,20));

	        
	        // Each name on the left refers to a component added to the panel under that same
	        // string key, and "form" is the panel itself. The rules place the processing range on
	        // the first row and OJ from and OJ to on the next two rows, each with its combo. The
	        // three buttons sit at the bottom left of centre, and por sits just above them.
	        String[] constraints = {
	        	        "w_brobradodLabel.top=form.top+20",
	        	        "w_brobradodLabel.left=form.left+20",
	        	        "w_brobradod.top=w_brobradodLabel.top",
	        	        "w_brobradod.left=w_brobradodLabel.right+25",
	        	        "w_brobraddoLabel.top=w_brobradodLabel.top",
	        	        "w_brobraddoLabel.left=w_brobradod.right+20",
	        	        "w_brobraddo.top=w_brobraddoLabel.top",
	        	        "w_brobraddo.left=w_brobraddoLabel.right+20",
	        	        "w_sifojodLabel.top=w_brobradodLabel.bottom+16",
	        	        "w_sifojodLabel.left=w_brobradodLabel.left",
	        	        "w_sifojod.top=w_sifojodLabel.top",
	        	        "w_sifojod.left=w_brobradod.left",
	        	        "Csifojod.vcenter=w_sifojodLabel.vcenter",
	        	        "Csifojod.left=w_brobraddoLabel.left",
	        	        "w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
	        	        "w_sifojdoLabel.left=w_sifojodLabel.left",
	        	        "w_sifojdo.top=w_sifojdoLabel.top",
	        	        "w_sifojdo.left=w_sifojod.left",
	        	        "Csifojdo.vcenter=w_sifojdoLabel.vcenter",
	        	        "Csifojdo.left=Csifojod.left",
	        	        "por.bottom=wcancel.top-4",
	        	        "por.hcenter=form.hcenter",
	        	        "wok.bottom=form.bottom-8",
	        	        "wok.right=form.hcenter-20",
	        	        "wcancel.bottom=wok.bottom",
	        	        "wcancel.top=wok.top",
	        	        "wcancel.left=wok.right+4",
	        	        "whelp.bottom=wcancel.bottom",
	        	        "whelp.top=wcancel.top",
	        	        "whelp.left=wcancel.right+4"};
	        
	        XmFormLayout mfm = new XmFormLayout(constraints);
	        mfm.setDebug(false);

	        textControlsPane.setLayout(mfm);
	        textControlsPane.setPreferredSize(new Dimension(300,300));
			
	        // The keys must match the names used in the constraints, or the layout cannot place
	        // that component.
	        textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
	        textControlsPane.add("w_brobradod", w_brobradod);
	        textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
	        textControlsPane.add("w_brobraddo", w_brobraddo);
	        textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
	        textControlsPane.add("w_sifojod", w_sifojod);
	        textControlsPane.add("Csifojod", Csifojod);
	        textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
	        textControlsPane.add("w_sifojdo", w_sifojdo);
	        textControlsPane.add("Csifojdo", Csifojdo);
	        textControlsPane.add("por", por);
	        textControlsPane.add("wcancel", wcancel);
	        textControlsPane.add("whelp", whelp);
	        textControlsPane.add("wok", wok);
	        
	        setContentPane(textControlsPane); 
	        

            wok.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
  	                  // Twenty slots are filled; slots 12 to 19 stay empty strings.
  	                  String[] par = {"","","","","","","","","","","","","","","","","","","",""};
 	                par[0] = p_poduzece;
                   	par[1] = p_nivo;
                 	par[2] = p_skladiste;
                 	par[3] = p_trgovina;
                 	par[4] = p_godina;
                 	par[5] = p_status;
                 	
                 	par[6] = "Od20p08_1";
                 	

                 	try {
                 		// The operator goes into par[6].
                 		par[6] = p_operater;
              
                 		if (b_oj.isSelected())
                 			par[7] = "1";
                 		else 
                 			par[7] = "0";
      
                 		// getText returns the text currently displayed, which may not yet be
                 		// committed as the field's value; range checks are left to Od20p08_1.
                 		par[8] = w_brobradod.getText();
                 		par[9] = w_brobraddo.getText();
                 		
                 		par[10] = w_sifojod.getText();
                 		par[11] = w_sifojdo.getText();
                 		
                 		Od20p08_1 myprg            = new Od20p08_1();
            			// The report program is called synchronously on the event thread, so the
            			// form waits until it returns. Any exception it throws is only printed.
            			myprg.main(par);
     
  	                    poruka.setForeground(Color.red);             
  	                    poruka.setText("");
                 	}
                 	catch (Exception ep) {
                 		ep.printStackTrace();
                 	}
                 	  
                 }});
            
            wcancel.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            }
	        });			

	        whelp.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent A){
			         String[]ppp = new String[1];  
			         // For example, helpDirectory "help" gives "help/Od20p08.pdf", which is handed
			         // to Fun.run.
			         ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
	 		         try {
	 					Fun.run(ppp);
	 				} catch (Exception e) {
	 					e.printStackTrace();
	 				}
	            }
	        });	        

    }

    /**
     * Returns the highest brobrad in tparmobr for the given company, or 0 if the query fails or
     * con is null. A MAX aggregate without GROUP BY returns one row even when no record matches,
     * holding NULL, so in that case the result depends on how Fun.myGetInt reads NULL.
     */
    private  int GetBroj(String w_poduzece){
    int res = 0;
	try {
		String sql =
    		" select max(brobrad)    "  +
    	    " from  tparmobr  " +
       	    " where poduzece = ? ";
    		

    	PreparedStatement stmt_read = con.prepareStatement(sql);
    	// The company code is bound as a parameter rather than concatenated into the SQL.
    	stmt_read.setString(1, w_poduzece);
    	ResultSet rs = stmt_read.executeQuery();
    
    	if (rs.next()){
    		res = Fun.myGetInt(rs,1);
    	}
    	// The result set and statement are closed only when the query succeeds.
    	rs.close();
    	stmt_read.close();
	}
	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
   	return res;
    }
   
    /**
     * The buttons have their own anonymous listeners, so this interface method does nothing.
     */
    public void actionPerformed(ActionEvent e) {
    
   }
        
   /**
    * This repeats the settings load and opens a new connection on this instance, closing the one
    * the constructor opened. The shown frame is a new Od20p08, so the window close below closes
    * both the frame's own connection and this instance's con.
    */
   public void  main_1(String[] args) {

	// The same seven positional arguments the constructor read are stored again on this instance.
	p_poduzece        = args[0];
    p_nivo            = args[1];
    p_skladiste       = args[2];
    p_trgovina        = args[3];
    p_godina          = args[4];
    p_status          = args[5];
    p_operater        = args[6];

   
	             // This setting applies only to frames created afterwards, so it must come before
	             // the new Od20p08 below.
	             JFrame.setDefaultLookAndFeelDecorated(true);
	             try {
	     			IniXml.IniXml();
	     		}
	     		catch (Exception ep) {
	     			ep.printStackTrace();
	     		}          
	             helpDirectory      = IniXml.opcije.get("helpDirectory"     ,"N/A");
   	             databaseDirectory  = IniXml.opcije.get("databaseDirectory" ,"N/A");
   	             
   	             pdfDirectory       = IniXml.opcije.get("pdfDirectory"      ,"N/A");
   	             acrobatpath        = IniXml.opcije.get("acrobatpath"       ,"N/A");
	             dbDriver           = IniXml.opcije.get("dbDriver"          ,"N/A");
	             dbUrl              = IniXml.opcije.get("dbUrl"             ,"N/A");
	             dbUser             = IniXml.opcije.get("dbUser"            ,"N/A");
	             dbPassword         = IniXml.opcije.get("dbPassword"        ,"N/A");
	             
	             // The PDF path is pdfDirectory followed directly by the list title and ".pdf",
	             // with no separator added between them.
	             sNameOfPdf         = pdfDirectory + naziv_liste + ".pdf";

	     		try {
	     			String databaseDriverName = dbDriver ;
	     			Class.forName(databaseDriverName).newInstance();
	     			// Closes the connection this instance's constructor opened before replacing
	     			// it.
	     			if (con != null) con.close();
	     			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); ;
	     		}
	     		catch (Exception sqle) {
	     			sqle.printStackTrace();
	     			System.out.println(sqle.getMessage());
	     		}
	     		
	     		 // The new frame runs the full constructor again, with its own settings load, its
	     		 // own connection and its own GetBroj query.
	     		 frame  = new Od20p08(args);
		         // On closing, the shown frame's connection is closed first and then this
		         // instance's con. A failure on the first close skips the second.
		         frame.addWindowListener(new WindowAdapter() {
			       public void windowClosing(WindowEvent e) {
		           try {
			          ((Od20p08) frame).con.close();
			          con.close();
		           }
		           catch (Exception sqle) {
	     			sqle.printStackTrace();
     				System.out.println(sqle.getMessage());
	     		  }
		         }		       
		     });
		     
		     // The window is sized and centred before it is shown.
		     frame.setSize(500, 230);
		     Fun.center(frame);
		     frame.setVisible(true);

	    
    }
      public static  void main(String[] args) {
  	  // The constructor already opens a connection and builds the form, but m itself is never made
  	  // visible; main_1 supplies the shown window.
  	  Od20p08       m = new Od20p08(args);
  	  m.main_1(args);
    }

}
