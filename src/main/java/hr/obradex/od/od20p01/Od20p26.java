/*
 * Builds and shows a Swing form that collects the options for a bank-payment specification report
 * and hands them to Od20p26_1. Seven launch arguments supply the company and session context.
 * Settings and a JDBC connection come from IniXml. The form fields default to the company's
 * highest processing number. The Ok button packs the context and the chosen ranges and sort order
 * into one string array for the report, and the help button opens a PDF named after w_prghelp.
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
import java.sql.Statement;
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
 * Each instance opens its own database connection in the constructor and lays out its own form, so
 * creating two instances opens two connections.
 */
public class Od20p26 extends MyJFrame implements ActionListener
{
    /**
     * Joined as helpDirectory + "/" + "Od20p26" + ".pdf" to give the help file path.
     */
    public String w_prghelp = "Od20p26"; 
    public String helpDirectory = ""; 
    public String databaseDirectory = ""; 
    public String sNameOfPdf = "";
    public String acrobatpath = "";  
    public String pdfDirectory = ""; 

    /**
     * Filled from the IniXml options, and each is "N/A" when its key is missing.
     */
    public String dbDriver = ""; 
    public String dbUrl = ""; 
    public String dbUser = ""; 
    public String dbPassword = ""; 
    /**
     * Stays null if loading the driver or connecting fails, and GetBroj then returns 0.
     */
    public Connection con;
    public String naziv_liste = "Specifikacija pla/u0107a radnika za banku- IBAN";

	public JFrame frame;


	/**
	 * Positions 0 to 5 of the launch arguments, copied unchanged into positions 0 to 5 of the
	 * array built by the Ok button.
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
	protected JLabel poruka = new JLabel(" ") ;    


	/**
	 * Each combo is built around one bank-code field, for the lower and upper end of the bank
	 * range.
	 */
	public Tpartner_Combo Cpartner;
	public Tpartner_Combo Cpartnerdo;
	private JRadioButton button1, button2;
	
    private JFormattedTextField w_bankaod;
    private JFormattedTextField w_bankado;
    private JFormattedTextField w_brobradod;
    private JFormattedTextField w_brobraddo;

    /**
     * args must hold at least seven elements, or the assignments below throw
     * ArrayIndexOutOfBoundsException.
     */
    public Od20p26(String[] args)
    {
      super.setTitle("Specifikacija pla\u0107a radnika za banku");

      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste= args[2];
      p_trgovina= args[3];
      p_godina= args[4]; 
      p_status= args[5];
      p_operater = args[6];  
      
      // A failure here is only printed, and the option lookups below still run.
      try {
		    IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();  
		} 
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      
      // Instantiating the driver class makes it known to DriverManager before the connection is
      // opened, and any failure is printed and leaves con unchanged.
      try {
	     String databaseDriverName = dbDriver;
	  	 Class.forName(databaseDriverName).newInstance();
	     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	 } catch(Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
	 } 
   
    // Patterns with no grouping, so a value of 1234 shows as "1234" rather than "1,234".
    DecimalFormat f_banka = new DecimalFormat("####");
 	DecimalFormat f_brobrad = new DecimalFormat("######");

    w_brobradod = new JFormattedTextField(f_brobrad);
    w_brobraddo = new JFormattedTextField(f_brobrad);
    w_bankaod = new JFormattedTextField(f_banka);
    w_bankado = new JFormattedTextField(f_banka);
    
    Cpartner = new Tpartner_Combo(w_bankaod,15,p_poduzece);
    Cpartnerdo = new Tpartner_Combo(w_bankado,15,p_poduzece); 
    // Both ends start at the latest processing number, so an unchanged form covers exactly one
    // run. Each call runs its own query.
    w_brobradod.setValue(new Integer(this.GetBroj(p_poduzece))) ;
    w_brobraddo.setValue(new Integer(this.GetBroj(p_poduzece))) ;
    // The bank range starts at 0 to 0.
    w_bankaod.setValue(new Integer(0));
    w_bankado.setValue(new Integer(0)); 

    // Starts selected, and the group below lets only one of the two stay selected, so in normal
    // use par[7] ends up "1" or "2".
    button1 = new JRadioButton("Šifri",true);      
    button2 = new JRadioButton("Prezimenu",false);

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
    w_brobraddo .setToolTipText(Fun.Convert("Broj obrade"));
    w_bankaod.setToolTipText(Fun.Convert("/u0160ifra banke od "));
    w_bankado.setToolTipText(Fun.Convert("/u0160ifra banke do "));

      
    w_brobradod.setColumns(6);
    w_brobraddo.setColumns(6);
    w_bankaod.setColumns(4);
    w_bankado.setColumns(4);
    
    
   
  //-------------------gumbi 
    
    JPanel textControlsPane = new JPanel(); 

                                                    
	JButton wok = new JButton("Ok"); 
	JButton wcancel = new JButton("Clear");
	JButton whelp = new JButton("Pomoć");   
	
    
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_O);
	whelp.setMnemonic(KeyEvent.VK_H);
	
  //----------------------------------------------------------------------------------------
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590,20));
    
    //-----------------------------------------------------------------------------------------------------
    String constraints[] = {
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
    //-----------------------------------------------------------------------------------------------------

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

    // XmFormLayout places each child by the name it is added under, so every name passed to add
    // below must match a name used in the constraints. The rows run 16 px apart from form.top+20,
    // and the buttons sit 8 px above the bottom edge.
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));
    //---------------------------------------------------------------------------------------------------------

    textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
    // The string here is the constraint name, not the label text.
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

    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
       
     // Replaces the frame's default content pane, so all components live in this one panel.
     setContentPane(textControlsPane);

    //----------------------------------------------------------------------------------------
		
	wok.addActionListener(new ActionListener() 
	    {
	      // Collects the form into the 14-slot array read by Od20p26_1; slots 12 and 13 stay
	      // empty.
	      public void actionPerformed(ActionEvent e) 
	        {
		       String par[] ={"","","","","","","","","","","","","",""};
		       par[0]= p_poduzece;
		       par[1]= p_nivo;
		       par[2]= p_skladiste;
		       par[3]= p_trgovina;
		       par[4]= p_godina;
		       par[5]= p_status;
		       par[6]= "Od20p26_1";

		       try {
		    		par[6]= p_operater;
					// Sort choice for the report: "1" for by code, "2" for by surname.
					if (button1.isSelected()) par[7]="1";
					if (button2.isSelected()) par[7]="2";
		    		// getText passes the displayed text as typed, including edits not yet
		    		// committed to the field's value.
		    		par[8]= w_bankaod.getText();
		    		par[9]= w_bankado.getText();
		    		par[10]= w_brobradod.getText();
		    		par[11]= w_brobraddo.getText();
		    		// Runs the report in this same process and thread, and any exception it throws
		    		// is only printed.
		    		Od20p26_1 myprg = new Od20p26_1();
		    		myprg.main(par); 
           	      	poruka.setForeground(Color.red); 
 		 	  		poruka.setText("");
		       } catch(Exception ep) { 
			        ep.printStackTrace(); 
		       }     
	        }
          }  
        );
	   
    //------------------------
    
    wcancel.addActionListener(new ActionListener() 
       {
         // Pressing Clear changes nothing.
         public void actionPerformed(ActionEvent e) 
          {
           }
        }  
       );
      
    //------------------------
    
      whelp.addActionListener(new ActionListener() 
        {
         public void actionPerformed(ActionEvent event) 
         {
   	     // Fun.run receives the help PDF path as its only argument.
   	     String ppp[] = { helpDirectory+"/"+w_prghelp+".pdf" }; 
   	     
   	     try {
   	     Fun.run(ppp);
   	     }
   	     catch (Exception e) { e.printStackTrace(); }  
         }
       } 
      );
     }    
     //--------------------kraj glavne funkcije    
    
  //-------------------------------------------funkcije   

    private int GetBroj(String w_poduzece )
    {
      // Returns the highest brobrad in tparmobr for the given company, or 0 when the query fails
      // or con is null. With rows holding 3 and 7 for company "1", it returns 7.
      int res=0;
      // funkcija dohvaca najveci broj obrade iz tablice tparmobr
      try {
        // The company is bound as a parameter and not joined into the SQL text.
        String sql = " select max(brobrad)    from  tparmobr "+
                " where poduzece = ?" ;
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        ResultSet rs = stmt_read.executeQuery();
        // An aggregate query always yields one row; with no matching rows that row holds NULL, and
        // the result then depends on Fun.myGetInt.
        if (rs.next())
          res = Fun.myGetInt(rs,1);
        rs.close();
        stmt_read.close(); 
      }
      catch(Exception sqle) {
	      sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	  }
      return res;
    }

   
	/**
	 * The buttons use their own anonymous listeners, so this class-level handler stays empty.
	 */
	public void actionPerformed(ActionEvent e) {
		
	}
  
        
    
 //---------------------------------------------------------------------------------------------------------------   
    
    public void main_1(String[] args) {
    	
        // Reloads the context and settings on the instance built in main.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste= args[2];
        p_trgovina= args[3];
        p_godina= args[4]; 
        p_status= args[5];
        p_operater = args[6];  

       //Make sure we have nice window decorations.
       JFrame.setDefaultLookAndFeelDecorated(true);


       try {
 		    IniXml.IniXml();
 		} catch (Exception ep) {
 			ep.printStackTrace();  
 		} 
       helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl = IniXml.opcije.get("dbUrl", "N/A");
       dbUser = IniXml.opcije.get("dbUser", "N/A");
       dbPassword = IniXml.opcije.get("dbPassword", "N/A");

       // pdfDirectory and the list name are joined with no separator, so the directory value must
       // end in one for a separate file name to result.
       sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
       // Closes the connection this instance's constructor opened, before it is replaced below.
       if (con != null) {
         try { con.close(); } catch(Exception ce) { ce.printStackTrace(); }
       }
       
       try {
		     String databaseDriverName = dbDriver;
		  	 Class.forName(databaseDriverName).newInstance();
		     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       } catch(Exception sqle) {
	      sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	   }
     
        //Create and show the application window.
       frame = new Od20p26(args);

      frame.addWindowListener(new WindowAdapter()
       {
         // Closes the visible frame's connection first, then this hidden instance's, so both are
         // closed when the window closes.
         public void windowClosing(WindowEvent e)
         {
           try {
        	  if (((Od20p26) frame).con != null) ((Od20p26) frame).con.close();
        	  con.close();
          } catch(Exception sqle) {
  	          sqle.printStackTrace();
   			  System.out.println(sqle.getMessage());
   		  }
         }
       }); 

       // Fixed 500 by 220 window, then centred on screen before it is shown.
       frame.setSize(500,220);
       Fun.center(frame);
       frame.setVisible(true);
     }    

   /**
    * Main method.
    *
    * @param args VM arguments
    */
   public static void main(String[] args) {

       // The constructor opens one connection and builds a form that is never shown; main_1 on
       // that same instance then creates and shows the real window.
       Od20p26 m = new Od20p26(args);
       m.main_1(args);
   }
  }
