/*
 * Shows a small Swing window that asks for a range of processing numbers and a sort order, then
 * hands them, with the seven context arguments it was started with, to Od20p16_1. The static main
 * builds one instance, whose constructor reads configuration, opens a JDBC connection, prefills
 * both range fields with the highest brobrad in tparmobr for the company in args[0] and lays out
 * the controls. main_1 then reloads configuration, swaps that instance's connection for a new one
 * and builds a second instance, which is the window made visible. Closing the visible window
 * closes both instances' connections.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Od20p16 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF opened by the Pomoć button; it resolves to
	 * helpDirectory/Od20p10.pdf.
	 */
	public String  	w_prghelp="Od20p10";     // HELP
	public String  	helpDirectory="";   // HELP 
	public String  	databaseDirectory="";     // baza   
	public String  	sNameOfPdf="",acrobatpath="",pdfDirectory="";
	public String   dbDriver="",dbUrl="",dbUser="",dbPassword="";
	/**
	 * Opened in the constructor and replaced in main_1; it stays null when loading the driver or
	 * connecting fails, and GetBroj then falls back to 0.
	 */
	public Connection     con;
	public String naziv_liste="Pois plaće radnika ";
	public JFrame frame;
  	/**
  	 * Context taken from args[0] to args[6]; the OK handler copies these unchanged into the first
  	 * slots of the parameter array.
  	 */
  	public String p_poduzece="0",p_nivo="0",p_skladiste="0",
	              p_trgovina="0",p_godina="0",p_status="0",p_operater="";
	public String w_filter="";
	public String werrmsg="";

	protected JLabel poruka=new JLabel(" ");
	private JCheckBox b_oj;
	private JRadioButton   button4,button5;   
	private JFormattedTextField     w_brobradod,w_brobraddo; 
  
	public Od20p16(String args[]) {

	super.setTitle("Popis plaća radnika");
	
// --- preuzmi parametre
    p_poduzece =args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
     	
// --- Nastavi s radom 	
	try  { IniXml.IniXml();   } catch (Exception ep) {ep.printStackTrace();}   
	helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver=IniXml.opcije.get("dbDriver", "N/A");
    dbUrl=IniXml.opcije.get("dbUrl", "N/A");
    dbUser=IniXml.opcije.get("dbUser", "N/A");
    dbPassword=IniXml.opcije.get("dbPassword", "N/A");
 	try {
  		String   databaseDriverName=dbDriver;
  		// Loading the driver class lets DriverManager find it; if the lookup gave N/A this throws,
  		// the exception is printed and con stays null.
  		Class.forName (databaseDriverName).newInstance();
		con= DriverManager.getConnection (dbUrl,dbUser,dbPassword);
	} catch  ( Exception sqle ) {
	          sqle.printStackTrace(); System.out.println (sqle.getMessage());
	}  
	
 	// Six optional digits with no grouping or decimals, so a value of 1234 is shown, and returned
 	// by getText, as plain 1234.
 	DecimalFormat f_brobrad = new DecimalFormat("######");   		 		
	w_brobradod = new JFormattedTextField(f_brobrad);
	w_brobraddo = new JFormattedTextField(f_brobrad);
	// Both ends of the range start at the company's latest processing number: if tparmobr holds 12
	// and 15 for this company, both fields show 15; with no connection or no rows they show 0.
	// This needs con, so it must stay after the connection block.
	w_brobradod.setValue(new Integer(GetBroj(p_poduzece))); 
	w_brobraddo.setValue(new Integer(GetBroj(p_poduzece))); 
	b_oj  =new JCheckBox();
	button4=new JRadioButton("Šifri",true);
	button5=new JRadioButton("Prezimenu",false);
	JLabel w_brobradodLabel = new JLabel("Od obrade");
	JLabel w_brobraddoLabel = new JLabel("Do obrade");
	w_brobradodLabel.setLabelFor(w_brobradod);
	w_brobraddoLabel.setLabelFor(w_brobraddo);
	// Grouping the two options keeps one selected at a time, starting with Šifri, so the OK
	// handler writes 1 or 2 into slot 7.
	ButtonGroup group2 = new ButtonGroup();
	group2.add(button4);
	group2.add(button5); 
	Calendar calendar=Calendar.getInstance();
	calendar.add(Calendar.DATE, -5);
	w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
	w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
	 b_oj.setToolTipText("");
     b_oj.setSelected(true);
	w_brobradod.setColumns(6); 
	w_brobraddo.setColumns(6);
 	       
//---------------------------------------------------------------------------
//Create the widgets.
//	---------------------------------------------------------------------------
	JPanel textControlsPane = new JPanel();
	JButton wok       =  new JButton("Ok");
	JButton wcancel   =  new JButton("Clear");
	JButton whelp   =  new JButton("Pomoć");
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_O);
	whelp.setMnemonic(KeyEvent.VK_H);
	
//       Poruka		   
	JPanel por = new JPanel(); por.setLayout(new GridLayout());
	por.setPreferredSize(new Dimension(590,20));
	
//---------------------------------------------------------------------------
//Add contents
//---------------------------------------------------------------------------
	String[] constraints = {	"w_brobradodLabel.top=form.top+20",
	                        	"w_brobradodLabel.left=form.left+20",
							 				"w_brobradod.top=w_brobradodLabel.top",
							 				"w_brobradod.left=w_brobradodLabel.right+25",

							 				"w_brobraddoLabel.top=w_brobradodLabel.top",
							 				"w_brobraddoLabel.left=w_brobradod.right+20",
							 				"w_brobraddo.top=w_brobraddoLabel.top",
											"w_brobraddo.left=w_brobraddoLabel.right+20",
                            	

						 			"button4.top=w_brobradod.bottom+16",
                            "button4.left=w_brobradod.left",
				 		  			"button5.top=button4.top",
				                "button5.left=w_brobraddo.left",

									 			"por.bottom=wcancel.top-4",
                            "por.hcenter=form.hcenter",

                            "wok.bottom=form.bottom-8",
                            "wok.right=form.hcenter-20",

				 				"wcancel.bottom=wok.bottom",
                            "wcancel.top=wok.top",
                            "wcancel.left=wok.right+4",
				 				"whelp.bottom=wcancel.bottom",
                            "whelp.top=wcancel.top",
								            "whelp.left=wcancel.right+4" };
	
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
		textControlsPane.add("w_brobradod", w_brobradod);
		textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
		textControlsPane.add("w_brobraddo", w_brobraddo);
		textControlsPane.add("button4",button4);
		textControlsPane.add("button5",button5);
	    textControlsPane.add("por",por);
 		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);

		setContentPane(textControlsPane);	  
 	
//---------------------------------------------------------------------------
//Ok       
//---------------------------------------------------------------------------
 wok.addActionListener( new ActionListener() {
  public void actionPerformed(ActionEvent e) {  
	
 	  // Twenty slots all start as empty strings, so slots not filled below, 10 to 19, reach
 	  // Od20p16_1 as empty strings rather than null.
 	  String par[]={"","","","","","","","","","","","","","","","","","","",""}; 
   	  par[0]=p_poduzece;
  	  par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina; 
 	  par[4]=p_godina;
	  par[5]=p_status;       
	  par[6]="Od20p10_1";
	  try {
	  	    // Slot 6 carries the operator, slot 7 the sort choice (1 for Šifri, 2 for Prezimenu)
	  	    // and slots 8 and 9 the range ends.
	  	    par[6]=p_operater;    
	        if (button4.isSelected()) par[7]="1";
   	        if (button5.isSelected()) par[7]="2";
	        // getText returns the text as displayed, so an edit not yet committed to the field's
	        // value is still what gets passed.
	        par[8]=w_brobradod.getText();	
   	        par[9]=w_brobraddo.getText();	 
              
      	    // Od20p16_1 is started through its main with the filled array; any exception it throws
      	    // is caught below and only printed.
      	    Od20p16_1 myprg = new Od20p16_1();
      	    myprg.main(par);
      	    poruka.setForeground(Color.red);
            poruka.setText("");
	    } catch (Exception ep) { 
	      ep.printStackTrace();		         
 	    }
 
  } });  
 
 
//---------------------------------------------------------------------------
//cancel
//---------------------------------------------------------------------------
 wcancel.addActionListener( new ActionListener() {
  public void actionPerformed(ActionEvent e) {  }});	 
  
//---------------------------------------------------------------------------
//Help
//---------------------------------------------------------------------------
 whelp.addActionListener( new ActionListener() {
  public void actionPerformed(ActionEvent A) { 
	String ppp[]=new String[1];
	// With helpDirectory set to /help this becomes /help/Od20p10.pdf, which Fun.run receives as
	// its only argument.
	ppp[0]=helpDirectory+"/"+w_prghelp +".pdf";
    try {	Fun.run(ppp);  
  	} catch  (Exception e) {
  	        e.printStackTrace();   
  	} 
 }});	  
   
 	   
	} 
	
//============================================================
// 	GetBroj
//============================================================
 private int GetBroj( String w_poduzece    ) {
	// Returns the largest brobrad stored for the given company, read from the single aggregate row
	// through Fun.myGetInt; res stays 0 when no row comes back or any step throws, including when
	// con is null.
	int res=0;
	try  {
		String sql = " select max(brobrad)"+                                                   
                     "    from  tparmobr "+
                     " where poduzece = ?";
		PreparedStatement stmt_read;
		// The company code is bound as a parameter rather than concatenated into the SQL text.
		stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		ResultSet      rs =     stmt_read.executeQuery();
		if (rs.next()) 
          res=Fun.myGetInt(rs,1);
        rs.close();
		stmt_read.close();
	} catch  ( Exception sqle ) {
          sqle.printStackTrace();
	      System.out.println (sqle.getMessage());
     }
    return res;
 } 	 

  /**
   * Empty: every button gets its own anonymous listener, so nothing registers this instance with
   * addActionListener.
   */
  public void actionPerformed(ActionEvent e) {
  }

//---------------------------------------------------------------------------
//ako se job pokrece samostalno
//---------------------------------------------------------------------------
 public   void main_1(  String args[]    ) {
        // Runs on the instance built by main: it reloads the same settings as the constructor,
        // replaces this instance's connection with a fresh one, then builds and shows a second
        // window from the same arguments.
        p_poduzece =args[0];
    	p_nivo=args[1];
  		p_skladiste=args[2];
    	p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5]; 
		p_operater=args[6];
        
        JFrame.setDefaultLookAndFeelDecorated(true);

	try  { IniXml.IniXml();   } catch (Exception ep) {ep.printStackTrace();}   
	helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver=IniXml.opcije.get("dbDriver", "N/A");
    dbUrl=IniXml.opcije.get("dbUrl", "N/A");
    dbUser=IniXml.opcije.get("dbUser", "N/A");
    dbPassword=IniXml.opcije.get("dbPassword", "N/A");

	// Joined without a separator, so a pdfDirectory of pdf/ gives pdf/Pois plaće radnika .pdf,
	// keeping the trailing space of naziv_liste.
	sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
   	try {
  		String   databaseDriverName=dbDriver;
  		Class.forName (databaseDriverName).newInstance();
		// The constructor's connection is closed before being replaced, so this instance holds
		// only the new one.
		if (con != null) con.close();
		con= DriverManager.getConnection (dbUrl,dbUser,dbPassword);
	} catch  ( Exception sqle ) {
	          sqle.printStackTrace(); System.out.println (sqle.getMessage());
	}  
	       
    // The new window opens its own connection in its constructor; the listener below closes it and
    // the connection held by this instance.
    frame = new Od20p16(args);
    frame.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                    try  {
                    	((Od20p16) frame).con.close();
                    	con.close();
                    } catch  ( Exception sqle ) {
                              sqle.printStackTrace(); System.out.println (sqle.getMessage());
                     }             
                    }
    } );
    

    // Only this second window is sized, centred by Fun.center and made visible here.
    frame.setSize(500,230);
 	Fun.center(frame);
    frame.setVisible(true);
  }
            
//---------------------------------------------------------------------------
//MAIN
//---------------------------------------------------------------------------
 public static void main(  String args[]    ) {

    // The constructor runs first, so the first instance and its connection exist before main_1
    // replaces that connection and opens the visible window.
    Od20p16 m = new Od20p16(args);
    m.main_1(args);
  }
}
