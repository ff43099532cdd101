/*
 * Builds a Swing form that collects the parameters for a bank salary specification report and
 * passes them to Od20p03_1. Seven launch arguments fill the p_ fields, IniXml supplies paths and
 * JDBC settings, and con is opened before GetBroj pre-fills both processing-number fields with the
 * highest brobrad for the company. Ok packs the launch values and the form inputs into a 14-slot
 * array and calls Od20p03_1.main with it. The static main builds one instance and calls main_1 on
 * it; main_1 reopens that instance's connection, builds a second instance as the visible frame,
 * and closes both connections when that window closes.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;


/**
 * The class-level actionPerformed is empty; each button gets its own anonymous listener in the
 * constructor instead.
 */
public class Od20p03 extends MyJFrame implements ActionListener
	{
	/** Konstruktor, Program se priziva sa Desktopa, sa parametrima obrade.
	 * 	Iz Xmlib.ini dohvacamo potrebne putanje za rad.
	 */
	@SuppressWarnings("deprecation")
	public Od20p03(String [] args)
		{
		
		super.setTitle(" Specifikacija pla\u0107a radnika za banku"); 
		
		// args needs at least seven entries in this order: company, level, warehouse, shop, year,
		// status, operator; a shorter array throws ArrayIndexOutOfBoundsException before any
		// window is built.
		p_poduzece             = args[0];         													
		p_nivo                 = args[1];         													
		p_skladiste            = args[2];         													
		p_trgovina             = args[3];         													
		p_godina               = args[4];         													
		p_status               = args[5];         													
		p_operater             = args[6];
			
		try 
	     {
		 // A failure here is only printed and construction goes on; the second argument of each
		 // get below is the value used when a key is not found, so a missing key becomes "N/A".
		 IniXml.IniXml();//otvori i dohvati iz Xmlib.ini
	     }
	   catch (Exception ep)  
	     {
		 ep.printStackTrace(); 
	     }
	   helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");                      
	   databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");                
	   pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");                     	
	   acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");                    
	   dbDriver           = IniXml.opcije.get("dbDriver","N/A");                         
	   dbUrl              = IniXml.opcije.get("dbUrl","N/A");                            
	   dbUser             = IniXml.opcije.get("dbUser","N/A");                           
	   dbPassword         = IniXml.opcije.get("dbPassword","N/A");                       

		// The driver class is loaded by name before connecting; if either step fails con stays
		// null, GetBroj then catches the resulting exception and returns 0, and both processing
		// fields start at 0.
		try 
      		{
			String databaseDriverName = dbDriver;                              
			Class.forName(databaseDriverName).newInstance();                 
			con = DriverManager.getConnection(dbUrl, dbUser ,dbPassword);    
		   } 
   	catch(Exception sqle) 
   		{
    	sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }
	    
	    DecimalFormat f_banka = new DecimalFormat("####");
	    DecimalFormat f_brobrad = new DecimalFormat("######");

	    w_brobradod =  new JFormattedTextField(f_brobrad);
	    w_brobraddo =  new JFormattedTextField(f_brobrad);
		
		w_bankaod =  new JFormattedTextField(f_banka);
	    w_bankado =  new JFormattedTextField(f_banka);
	    
	    // Each combo is built around one of the bank-code fields, with 15 and the company code as
	    // its other arguments, so the two bank ranges each have their own combo.
	    Cpartner = new Tpartner_Combo(w_bankaod,15,p_poduzece);
	    Cpartnerdo = new Tpartner_Combo(w_bankado,15,p_poduzece);
	    
	    
	    // GetBroj runs twice, one query each, and both ends get the same value, so the default
	    // range covers a single processing run; e.g. a latest brobrad of 42 gives 42 to 42.
	    w_brobradod.setValue(new Integer(GetBroj(p_poduzece) ) );
	    w_brobraddo.setValue(new Integer(GetBroj(p_poduzece) ) );
	    // Both bank-code ends start at 0.
	    w_bankaod.setValue(new Integer(0)  ); 
       	w_bankado.setValue(new Integer(0) );
	    
       	// The code choice starts selected and the group below makes the two buttons exclusive, so
       	// after any clicks exactly one is selected and the Ok handler always sets par[7].
       	button1 = new JRadioButton("\u0160ifri", true);
        button2 = new JRadioButton("Prezimenu", false);
    		
        JLabel w_brobradodLabel = new JLabel("Od obrade");
	    JLabel w_brobraddoLabel = new JLabel("Do obrade");
	    JLabel w_bankaodLabel = new JLabel("Od banke");
	    JLabel w_bankadoLabel = new JLabel("Do banke");
	    
	    
	   
	   
	    w_brobradodLabel.setLabelFor(w_brobradod);
	    w_brobraddoLabel.setLabelFor(w_brobraddo);
	    w_bankaodLabel.setLabelFor(w_bankaod);
        w_bankadoLabel.setLabelFor(w_bankado);
	    
	     
        
        ButtonGroup group2 = new ButtonGroup();
        group2.add(button1);
        group2.add(button2);
	   
         
	    
	    Calendar calendar = Calendar.getInstance();   
        calendar.add(Calendar.DATE, -5);
        w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
        w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
        w_bankaod.setToolTipText(Fun.Convert("/u0160ifra banke od "));
        w_bankado.setToolTipText(Fun.Convert("/u0160ifra banke do "));
        
       
	    w_brobradod.setColumns(6);
	    w_brobraddo.setColumns(6);
	    w_bankaod.setColumns(4);
	    w_bankado.setColumns(4);
       
	     
	    
	    JPanel textControlsPane = new JPanel();
	    
	   
	  JButton wok = new JButton("Ok");
		 
	  JButton wcancel = new JButton("Clear");
         
	  JButton whelp = new JButton("Pomo\u0107");
	    	  
	  wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_O);
	  whelp.setMnemonic(KeyEvent.VK_H);
      
	 
	 
	  JPanel por = new JPanel();
      por.setLayout(new GridLayout() );
      por.setPreferredSize(new Dimension(590, 20) );
	  
	     	 	
	    // Each rule places a component, under the name it is added with below, relative to the
	    // form or to another named component. Rows start 20 px from the top with 16 px between
	    // rows, and the three buttons sit 8 px above the bottom edge, left of and right of the
	    // horizontal centre. A rule name that doesn't match an add key leaves that component
	    // unplaced by it.
	    String[] constraints = {
	    			        "w_brobradodLabel.top=form.top+20",
                            "w_brobradodLabel.left=form.left+20",
                            "w_brobradod.top=w_brobradodLabel.top",
                            "w_brobradod.left=w_brobradodLabel.right+25",
                            "w_brobraddoLabel.top=w_brobradodLabel.top",
                            "w_brobraddoLabel.left=w_brobradod.right+20",
                            "w_brobraddo.top=w_brobraddoLabel.top",
                            "w_brobraddo.left=w_brobraddoLabel.right+20",
                            "w_bankaodLabel.top=w_brobradodLabel.bottom+16",
                            "w_bankaodLabel.left=w_brobradodLabel.left",
                            "w_bankaod.top=w_bankaodLabel.top",
                            "w_bankaod.left=w_brobradod.left",
                            "Cpartner.vcenter=w_bankaodLabel.vcenter",
                    		"Cpartner.left=w_brobraddoLabel.left",
                            "w_bankadoLabel.top=w_bankaodLabel.bottom+16",
                            "w_bankadoLabel.left=w_brobradodLabel.left",
                            "w_bankado.top=w_bankadoLabel.top",
                            "w_bankado.left=w_brobradod.left",
                            "Cpartnerdo.vcenter=w_bankadoLabel.vcenter",
                    		"Cpartnerdo.left=w_brobraddoLabel.left",
                    		"button2.top=w_bankadoLabel.bottom+16",
                    		"button2.hcenter=form.hcenter",
                    		"button1.vcenter=button2.vcenter",
                    		"button1.right=button2.left-20",
                    		"por.bottom=wcancel.top-4",
                    		"por.hcenter=form.hcenter",
	                        "wok.bottom=form.bottom-8",
	                        "wok.right=form.hcenter-20",
		                    "wcancel.bottom=wok.bottom",
		                    "wcancel.top=wok.top",
		                    "wcancel.left=wok.right+4",
		                    "whelp.bottom=wcancel.bottom",
		                    "whelp.top=wcancel.top",
		                    "whelp.left=wcancel.right+4"
	  	              };
	    XmFormLayout mfm = new XmFormLayout(constraints);  
	    mfm.setDebug(false);
	    textControlsPane.setLayout(mfm);
	    // main_1 later sizes the shown frame to 500 by 220, so this preferred size does not set
	    // the final window size.
	    textControlsPane.setPreferredSize(new Dimension(300,300));	   
	    
	    
		textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
		textControlsPane.add("w_brobradod", w_brobradod);
		textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
		textControlsPane.add("w_brobraddo", w_brobraddo);
		textControlsPane.add("w_bankaodLabel", w_bankaodLabel);
		textControlsPane.add("w_bankaod", w_bankaod);
		textControlsPane.add("Cpartner", Cpartner);
		textControlsPane.add("w_bankadoLabel", w_bankadoLabel);
		textControlsPane.add("w_bankado", w_bankado);
		textControlsPane.add("Cpartnerdo", Cpartnerdo);
		textControlsPane.add("button1", button1);
        textControlsPane.add("button2", button2);
        textControlsPane.add("por",por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		
	    setContentPane(textControlsPane);

	
	// Ok reads the form only when pressed, so later edits take effect on the next press.
	wok.addActionListener(new ActionListener() 
		{
		/**
		  * Ispisi listu Specifikacija pla\u0107e za banku.
		  * 0.poduzece,1.nivo,2.skladiste,3.trgovina,4.godina,5.status,6.operater,7.redoslijed (1 sifra, 2 prezime)
		  * 8.bankaod,9.bankado,10.brobradod,11.brobraddo
		  */
		public void actionPerformed(ActionEvent e) 
		  {
		   // Fourteen slots are made but only indexes 0 to 11 are filled; 12 and 13 go to the
		   // report as empty strings.
		   String[] par = {"","","","","","","","","","","","","",""};
		  	   par[0] = p_poduzece;
		  	   par[1] = p_nivo;                                                   
		  	   par[2] = p_skladiste;                                               
		  	   par[3] = p_trgovina;                                               
		  	   par[4] = p_godina;                                                 
		  	   par[5] = p_status;  
		  	   par[6] = "Od20p03_1";
		  	 try
		  	  {                                              
		  	   // This overwrites the report name written into par[6] just above, so the report
		  	   // receives the operator in slot 6.
		  	   par[6] = p_operater;
		  	   // Slot 7 is the sort order: "1" for code, "2" for surname.
		  	   if (button1.isSelected() ) par[7] ="1" ; 
		  	   if (button2.isSelected() ) par[7] ="2" ; 
		  	   // getText passes the field's current text as typed, even when it has not yet been
		  	   // committed to the field's value.
		  	   par[8] = w_bankaod.getText() ;                                              
		  	   par[9] = w_bankado.getText() ;                                              
			   par[10] = w_brobradod.getText() ;                                              
			   par[11] = w_brobraddo.getText() ;  
			   // Any exception from the report is printed here and the form stays open for another
			   // try.
			   Od20p03_1 myprg = new Od20p03_1();
			   myprg.main(par); 
			   poruka.setForeground(java.awt.Color.red); 
			   poruka.setText("");    
			  }
			catch (Exception ep)  
	     	  {
		 	 ep.printStackTrace(); 
	          }
		   }
		});
		
	wcancel.addActionListener(new ActionListener() 
		{
		public void actionPerformed(ActionEvent e) 
		  {
		   
		   }
		});
		
		whelp.addActionListener(new ActionListener() 
		{
		public void actionPerformed(ActionEvent A) 
		  {
	       // The help file path is helpDirectory, a slash and w_prghelp plus ".pdf"; with the key
	       // missing it becomes "N/A/Od20p03.pdf".
	       String[] ppp= {helpDirectory+"/"+w_prghelp+".pdf"};
		    try
			 {
		     Fun.run(ppp);
		    }
		   catch (Exception e) 
		    {
		    e.printStackTrace();
		    } 
		   }
		});
		 
	}
		   
	
		/**
		 * Uses the shared con, so it must run after the connection is opened; any failure (null
		 * con, non-numeric company, SQL error) is printed and yields 0.
		 */
		private int GetBroj(String w_poduzece)
		{
			/**
			  * Daj broj obrade za odredeno poduzece max(brobrad) Iz  tparmobr 
			  * @return int
			  * @param String w_poduzece
			  */ 
			int res = 0; 
		    String  sql =  "";
			try 
    			{ 
	   		
   				sql = " select max(brobrad)    from  tparmobr "
   				+" where poduzece = ?"     ;

	    		PreparedStatement stmt_read = con.prepareStatement(sql);
	    		// The company code is trimmed before parsing, so " 12 " queries company 12.
	    		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	    		ResultSet rs = stmt_read.executeQuery();

	    		// max without GROUP BY returns one row even when the company has no rows; the
	    		// value read then is a NULL, and what that becomes is decided by Fun.myGetInt.
	    		if(rs.next()) 
	    			{
					res = Fun.myGetInt(rs,1);
					}
        		rs.close();   
	        	stmt_read.close();   

			   }
   			catch(Exception sqle) 
   				{
    			sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	    		}  
		    return res;
		}
	
	/**
	 * Required by the ActionListener interface; it holds no logic.
	 */
	public void actionPerformed(ActionEvent e)
		{
			
		
		
		}
		
		
		/**
		 * Base name of the help PDF opened by the help button.
		 */
		public String w_prghelp = "Od20p03";  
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
     	 * Shared by GetBroj and the close handler; the constructor opens it and main_1 closes and
     	 * reopens it.
     	 */
     	public Connection con;
     	/**
     	 * Joined with pdfDirectory in main_1 to form sNameOfPdf.
     	 */
     	public String naziv_liste  = "Specifikacija pla/u0107a radnika za banku"; 
      	public JFrame frame;    
		public String p_poduzece           = "0";
		public String p_nivo               = "0";
		public String p_skladiste          = "0";
		public String p_trgovina           = "0";
		public String p_godina             = "0";         //Tekuca godina-da se ne pita u svim programima
		public String p_status             = "0";
		public String p_operater           = "";         //Operater 
		public String w_filter = "";
		
	public  String  werrmsg  = "";
	protected JLabel poruka = new JLabel(" ");
	
	public Tpartner_Combo Cpartner;
	public Tpartner_Combo Cpartnerdo;
	private JRadioButton button1;
	private JRadioButton button2;
	private JFormattedTextField w_bankaod;
	private JFormattedTextField w_bankado;
	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;

	/** Glavna rutina, uz parametre koji se salju iz Desktopa */
	   public  void main_1(String [] args)
	    {   
	    // Reassigns this instance's launch fields from args, in the same order the constructor
	    // uses.
	    p_poduzece          = args[0];         	   //0		
	    p_nivo              = args[1];	           //1															
	    p_skladiste         = args[2];             //2															
	    p_trgovina          = args[3];             //3															
	    p_godina            = args[4];             //4															
	    p_status            = args[5];             //5															
	    p_operater          = args[6];             //6
		// Applies only to frames created after this call, so the frame built below gets decorated
		// borders while this instance, already constructed, does not.
		JFrame.setDefaultLookAndFeelDecorated(true);	
		   /** dohvati iz Xmlib.ini */
	     try 
	     {
		 IniXml.IniXml();//otvori i dohvati iz Xmlib.ini
	     }
	   catch (Exception ep)  
	     {
		 ep.printStackTrace(); 
	     }
	   helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");                      
	   databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");                
	   pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");                     	
	   acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");                    
	   dbDriver           = IniXml.opcije.get("dbDriver","N/A");                         
	   dbUrl              = IniXml.opcije.get("dbUrl","N/A");                            
	   dbUser             = IniXml.opcije.get("dbUser","N/A");                           
	   dbPassword         = IniXml.opcije.get("dbPassword","N/A");                       
	   
	   // No separator is added; e.g. pdfDirectory "C:/pdf/" gives "C:/pdf/" + naziv_liste +
	   // ".pdf", and a directory without a trailing slash is joined straight to the name.
	   sNameOfPdf = pdfDirectory+naziv_liste+".pdf";  
	   
	   try 
      		{
			String databaseDriverName = dbDriver;                              
			Class.forName(databaseDriverName).newInstance();                 
			// The constructor already opened a connection for this instance, so it is closed
			// before being replaced.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl, dbUser ,dbPassword);    
		   } 
   	catch(Exception sqle) 
   		{
    	sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    } 
	    // The new frame runs the full constructor again: its own settings read, its own connection
	    // and its own GetBroj queries; it, not this instance, is the window shown.
	    frame =  new  Od20p03(args);
	     
	    frame.addWindowListener(new WindowAdapter()
   	 
	  	{
	  		public void windowClosing(WindowEvent e) 
		    	{
			    try
				    {
				    // This closes the shown frame's connection and this instance's when the window
				    // closes. If the connect step failed, con is null, and the NullPointerException is
				    // caught and printed.
				    ((Od20p03) frame).con.close();
				    con.close();
				     } 
	        	catch(Exception sqle) 
	          		{
	          		sqle.printStackTrace();
	          		System.out.println(sqle.getMessage());
	           		}
       		}  
        });
 
	    // The size is set before centring so Fun.center works with the final dimensions.
	    frame.setSize(500, 220);
	    Fun.center(frame); // centriraj frame 
	    frame.setVisible(true);
		
		}   
		
		
	    /**
	     * The first instance builds a complete form and connection that are never shown; main_1
	     * then reconnects it and creates and shows the visible frame.
	     */
	    public static void main(String [] args)
	    {
		Od20p03 m = new Od20p03(args);	     
	    m.main_1(args);
        }
      }
