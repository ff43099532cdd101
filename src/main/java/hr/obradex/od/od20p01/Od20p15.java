/*
 * A Swing form that collects two ranges from the user and hands them, along with seven startup
 * arguments, to Od20p15_1.main. The ranges are processing numbers (brobrad) and unit codes. main
 * builds one instance, and its constructor reads the arguments, loads settings through IniXml,
 * opens the JDBC connection con and builds the form. The constructor uses con through GetBroj to
 * prefill both processing-number fields, so the connection must be opened before the fields are
 * created. main_1 then runs on that instance: it reloads settings, replaces con, builds and shows
 * a second frame, and closes both connections when that frame closes. The Ok button packs the
 * field values into a 20-slot argument array for the next step.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class's own actionPerformed does nothing; each button gets its own anonymous listener in the
 * constructor.
 */
public class Od20p15 extends MyJFrame implements  ActionListener   {
	public String w_prghelp = "Od20p15";
	public String helpDirectory="";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";
   public java.sql.Connection con;
   /**
    * Used only to build sNameOfPdf in main_1.
    */
   public String naziv_liste = "Plaća za ";
   public JFrame frame ;
   /**
    * Run parameters copied from args[0] to args[6]; "0" and "" hold only until the constructor or
    * main_1 overwrites them.
    */
   public String p_poduzece = "0";
   public String p_nivo = "0";
   public String p_skladiste = "0";
   public String p_trgovina = "0";
   public String p_godina = "0";
   public String p_status = "0";
   public String p_operater = "";
   
   public String  w_filter = "";
   public String  werrmsg  = "";
	protected JLabel    poruka =  new JLabel(" ");
   /**
    * Combos tied to the unit-code range fields w_sifojod and w_sifojdo; they are created with the
    * company code.
    */
   public Torgjed_Combo Csifojod ;
   public Torgjed_Combo Csifojdo ;
   
   private JCheckBox b_oj ;
	private JFormattedTextField w_brobradod ;
	private JFormattedTextField w_brobraddo ;
	Tparmobr_Combo odCparmobr ;
	Tparmobr_Combo doCparmobr ;
	private JFormattedTextField w_sifojod ;
	private JFormattedTextField w_sifojdo ;
 	
 	
/**
 * args must have at least seven elements, or the index reads below throw
 * ArrayIndexOutOfBoundsException before any window exists.
 */
public Od20p15 (String[] args) {

 	super.setTitle("Platna lista za kuvertiranje");
		//*******************************
		// Dohvat parametara 
		//******************************* 	
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater    = args[6];
   	//*******************************
		// Dohvat parametara iz IniXml
		//*******************************
		try { 
		// A failure here is only printed, and the get calls below still run.
		hr.obradex.util.IniXml.IniXml(); 
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	
		// Each setting falls back to "N/A" when its key is missing, so a missing helpDirectory
		// gives a help path of "N/A/Od20p15.pdf".
		helpDirectory   = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");	
		databaseDirectory   = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");	
		pdfDirectory   = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");	
		acrobatpath   = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");	
       dbDriver   = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");		
       dbUrl   = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");		
       dbUser   = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");		
       dbPassword   = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");		
		 try {
         String databaseDriverName =  dbDriver ;
         // The driver class named in the settings is loaded by reflection. If loading or
         // connecting fails, the error is printed and con stays null, so GetBroj below returns 0.
         Class.forName(databaseDriverName).newInstance();
         con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
		 catch (Exception sqle) {
			sqle.printStackTrace();							  
			System.out.println(sqle.getMessage());
      }	
		// The pattern has no grouping separator, so 1234 shows as "1234"; the fields are six
		// columns wide to match.
		DecimalFormat f_brobrad = new DecimalFormat("######");
		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);
		// Both ends of the processing range start at the highest brobrad stored for the company,
		// so the default selects a single processing run.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
      w_sifojod = new JFormattedTextField (f_brobrad);
      w_sifojdo = new JFormattedTextField (f_brobrad);
		// The unit-code range defaults to 1..9999 so that every code up to four digits is included
		// unless narrowed.
		w_sifojod.setValue(new Integer(1));
		w_sifojdo.setValue(new Integer(9999));
	   // Each combo receives its text field, so the field and the combo are bound to the same
	   // value.
	   Csifojod = new Torgjed_Combo(w_sifojod, 15,p_poduzece, 40);
	   Csifojdo = new Torgjed_Combo(w_sifojdo, 15,p_poduzece, 40);
	   
      odCparmobr = new Tparmobr_Combo(w_brobradod, 15, p_poduzece, p_godina);
      doCparmobr = new Tparmobr_Combo(w_brobraddo, 15, p_poduzece, p_godina);
      
      
 		b_oj = new JCheckBox();
		//==========================================
		// Labels
		//==========================================
		javax.swing.JLabel  w_brobradodLabel = new javax.swing.JLabel("Od obrade");
		javax.swing.JLabel  w_brobraddoLabel = new javax.swing.JLabel("Do obrade");
		javax.swing.JLabel  w_sifojodLabel = new javax.swing.JLabel("Od OJ");
		javax.swing.JLabel  w_sifojdoLabel = new javax.swing.JLabel("Do OJ");
		//==========================================
		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);
		w_sifojodLabel.setLabelFor(w_sifojod);
		w_sifojdoLabel.setLabelFor(w_sifojdo);
		
		//==========================================
		//Values for the fields
		//==========================================
		
		 Calendar calendar = Calendar.getInstance();
	    calendar.add(Calendar.DATE, - 5);
		 
		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
	  	w_sifojod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
	  	w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra radnika"));
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		// Checked by default, so Ok passes "1" in par[7] unless the user clears it.
		b_oj.setSelected(true);
	  	
	  		
	  	//========================
		//	FIELD SIZES (cols)
		//========================
		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);
		w_sifojod.setColumns(6);
		w_sifojdo.setColumns(6);
		
		//========================
		// MAIN PANEL
		//========================
			
	   JPanel textControlsPane = new JPanel();
	   
		//============================= 
		//Create the Buttons. 
		//============================= 
		JButton     wok = new JButton("Ok");
		JButton     wcancel = new JButton("Clear");
		JButton     whelp = new JButton("Pomoć");
		//============================= 
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		//==========================================
      //Initial message
		//==========================================
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590,20));
      //==========================================
      // Layout za gornji labele i cb
      //==========================================
		String[] constraints = {
		"w_brobradodLabel.top=form.top+20",
		"w_brobradodLabel.left=form.left+20",

		"w_brobradod.top=w_brobradodLabel.top",
		"w_brobradod.left=w_brobradodLabel.right+25",
		
		"odCparmobr.vcenter=w_brobradod.vcenter",
		"odCparmobr.left=w_brobradod.right+8",
      "odCparmobr.right=form.right-20",

		"w_brobraddoLabel.top=w_brobradodLabel.bottom+16",
		"w_brobraddoLabel.left=form.left+20",

		"w_brobraddo.top=w_brobraddoLabel.top",
		"w_brobraddo.left=w_brobradod.left",
 
		"doCparmobr.vcenter=w_brobraddo.vcenter",
		"doCparmobr.left=odCparmobr.left",
		"doCparmobr.right=odCparmobr.right",
	
		"w_sifojodLabel.top=w_brobraddoLabel.bottom+16",
		"w_sifojodLabel.left=form.left+20",

		"w_sifojod.top=w_sifojodLabel.top",
		"w_sifojod.left=w_brobradod.left",
		
		 "Csifojod.vcenter=w_sifojodLabel.vcenter",
		 "Csifojod.left=odCparmobr.left",
		 "Csifojod.right=odCparmobr.right",
		 
		"w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
		"w_sifojdoLabel.left=form.left+20",

		"w_sifojdo.top=w_sifojdoLabel.top",
		"w_sifojdo.left=w_sifojod.left",
 
		 "Csifojdo.vcenter=w_sifojdoLabel.vcenter",
		 "Csifojdo.left=odCparmobr.left",
		 "Csifojdo.right=odCparmobr.right",		 
		 
		
		"por.bottom=wcancel.top-4",
		"por.hcenter=form.hcenter",

		// button 
  		"wok.bottom=form.bottom-8",
 		"wok.right=form.hcenter-20",

		"wcancel.bottom=wok.bottom",
		"wcancel.top=wok.top",
		"wcancel.left=wok.right+4", 

		"whelp.bottom=wcancel.bottom",
		"whelp.top=wcancel.top",
		"whelp.left=wcancel.right+4",
 
		};
		
		// Rows stack 16 px apart under the first label at form.top+20. Fields share w_brobradod's
		// left edge, and the combos stretch from odCparmobr.left to 20 px short of the right edge.
		// Ok ends 20 px left of centre, with Clear and Help chained 4 px apart to its right.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		
		
  
      // The name passed to add is the same string the constraints refer to, for example
      // "w_brobradod"; renaming one without the other changes the layout.
      textControlsPane.add("w_brobradodLabel",w_brobradodLabel) ;
      textControlsPane.add("w_brobradod",w_brobradod) ;
      textControlsPane.add("odCparmobr",odCparmobr) ;
      
      textControlsPane.add("w_brobraddoLabel",w_brobraddoLabel) ;
      textControlsPane.add("w_brobraddo",w_brobraddo) ;
      textControlsPane.add("doCparmobr",doCparmobr) ;
      
      textControlsPane.add("w_sifojodLabel",w_sifojodLabel) ;
      textControlsPane.add("w_sifojod",w_sifojod) ;
      textControlsPane.add("Csifojod",Csifojod) ;
     
      
      textControlsPane.add("w_sifojdoLabel",w_sifojdoLabel) ;
      textControlsPane.add("w_sifojdo",w_sifojdo) ;
      textControlsPane.add("Csifojdo",Csifojdo) ;

		//================================
      // button
		//================================
      textControlsPane.add("por", por) ;
      textControlsPane.add("wcancel", wcancel) ;
      textControlsPane.add("whelp", whelp) ;
      textControlsPane.add("wok", wok) ;
    
      this.setContentPane(textControlsPane);
               

		//================================
		// WOK
		//================================
 
		wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			
		// Twenty slots, all starting as "". Only 0 to 11 are filled below, so 12 to 19 reach
		// Od20p15_1 as empty strings.
		String[] par={ "","","","","","","","","","","","","","","","","","","",""};
	  
		 
		par[0]  = p_poduzece ;
		par[1]  = p_nivo ;
		par[2]  = p_skladiste ;
		par[3]  = p_trgovina ;
		par[4]  = p_godina    ;
		par[5]  = p_status    ;
		par[6]  = "Od20p15_1"    ;
		   
		   
		try {

		// This replaces the value set just above, so Od20p15_1 receives the operator code at index
		// 6.
		par[6]  = p_operater  ;
		
		 
		 if (b_oj.isSelected()) {
		  par[7]  = "1"  ;
		 } else {
		  par[7]  = "0"  ;
		 }
		// getText returns the displayed text rather than the parsed value, so the defaults arrive
		// as, for example, "1" and "9999" in par[10] and par[11].
		par[8]  = w_brobradod.getText()  ;
		par[9]  = w_brobraddo.getText()  ;
		par[10]  = w_sifojod.getText()  ;
		par[11]  = w_sifojdo.getText()  ;
 
		// Any exception from the next step is caught below and only printed, and the form stays
		// open for another run.
		Od20p15_1 myprg = new Od20p15_1(); 
		myprg.main(par);
  		
		poruka.setForeground(Color.red);                                      		
		poruka.setText("");

		
		}  
		  catch (Exception ep) {
	   		ep.printStackTrace();
 				}    
		}
		});
 		
			//================================
			// WCANCEL
			//================================ 
			wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
 				}
		});   
		
		//================================
		// WHELP
		//================================ 
		whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event)  {
		String[] ppp = new String[1];		
		// With helpDirectory "/help" the path becomes "/help/Od20p15.pdf", which is passed to
		// Fun.run.
		ppp[0] =	helpDirectory + "/" + w_prghelp + ".pdf";
		try {
	 	Fun.run(ppp) ;
    	
		
		} catch (Exception e) {
      e.printStackTrace();
    }
	}});
		
}

/**
 * Returns the highest brobrad in tparmobr for the given company. The result is 0 when the query
 * yields no row or when any exception occurs, including a null con after a failed connect.
 */
private int GetBroj(String w_poduzece) {
	int res = 0;
	try {
	
      String sql = " select max(brobrad)  "
                 + "   from  tparmobr "
                 + "  where poduzece = ?"
					  ;
		// The company code is bound as a parameter rather than joined into the SQL text.
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		ResultSet rs = stmt_read.executeQuery();
		// max() returns one row even when the company has no rows; what that row converts to
		// depends on Fun.myGetInt.
		if (rs.next()) {
		res = Fun.myGetInt(rs,1);
		}
		rs.close();
		stmt_read.close();
				
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		

   
		return res;
	
 
}
/**
 * Required by ActionListener; the buttons do not use this handler.
 */
public void actionPerformed(ActionEvent e) {
}




//******************************************************************************
//******************************************************************************
public void main_1(String[] args) {
 
  

		//*******************************
		// Dohvat parametara 
		//******************************* 
		p_poduzece  = args[0];
		// These repeat the constructor's reads, so the same seven-element requirement on args
		// applies here.
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater    = args[6];
   
		//*******************************
		// Set the look and feel.
		//*******************************
		JFrame.setDefaultLookAndFeelDecorated(true);
			//*******************************
		// Dohvat parametara iz IniXml
		//*******************************
		try { 
		hr.obradex.util.IniXml.IniXml(); 
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	
		helpDirectory   = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");	
		databaseDirectory   = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");	
		pdfDirectory   = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");	
		acrobatpath   = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");	
       dbDriver   = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");		
       dbUrl   = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");		
       dbUser   = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");		
       dbPassword   = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");		
		
		// The name is joined without a separator, so pdfDirectory "C:/pdf/" gives "C:/pdf/Plaća za
		// .pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;

		 try {
			 
		String databaseDriverName =  dbDriver ;

		Class.forName(databaseDriverName).newInstance();
		// The constructor already opened a connection for this instance, so it is closed before
		// being replaced. If the driver load above throws, the old connection is kept.
		if (con != null) con.close();
		con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
 
		}
		 catch (Exception sqle) {
			sqle.printStackTrace();							  
			System.out.println(sqle.getMessage());
			}

		//***********************************************************
		// Main prozor
		//***********************************************************
  frame = new Od20p15(args);

  
	// Closing the window closes the shown frame's connection and con, the one held by the
	// instance that ran main_1. Any error here is only printed.
	frame.addWindowListener(new WindowAdapter() {
	// frame holds the new instance built just above, so the cast reaches the second connection
	// that instance's constructor opened.
	public void windowClosing(WindowEvent e) {
		try {
       ((Od20p15) frame).con.close();
       con.close();
       }
		 catch (Exception sqle) {
			sqle.printStackTrace();							  
			System.out.println(sqle.getMessage());
			}
	}
	});  

 
	//********************************************************
	//Display the window.
	//********************************************************
	frame.setSize(500,230);
  	Fun.center(frame);
	frame.setVisible(true);	



}


//******************************************************************************
//******************************************************************************
public static void main(String[] args) {

  // The constructor builds a full form and a connection for m, and main_1 then shows a separate
  // frame built from the same args.
  Od20p15 m = new Od20p15( args);
  m.main_1(args);

}






}
