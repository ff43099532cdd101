/*
 * Shows a form for the "Kartica OSA" print and passes the chosen limits to Os06p01_5. The limits
 * are a range of asset codes, a range of work-unit codes, an optional transaction type and a sort
 * order. The constructor loads settings through IniXml, opens a JDBC connection with them, reads
 * one value from tchk, and then builds and lays out the widgets. Printing goes through
 * Autorizacija first. Closing the window closes the connection and asks the parent Os06p01 to
 * refresh.
 */
package hr.obradex.os.os06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.Tvrpro_os_Combo;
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * A frame that holds its own database connection for as long as it is open; it is created and
 * shown through main(args, prnt).
 */
public class Os06p01_4 extends MyJFrame {

    public    String  w_prghelp       = "Os06p01_4";
    public    String  helpDirectory   = "";
    public    String  databaseDirectory   = "";
    public    String  sNameOfPdf      = "";
    public    String  acrobatpath     = "";
    public    String  pdfDirectory    = "";
	public    String dbDriver  ="";
	public    String dbUrl     ="";
	public    String dbUser    ="";
	public    String dbPassword="";
	
	
	/**
	 * Opened in the constructor, read by read_chk, and closed by the window-closing listener.
	 */
	public    Connection con;
 	   /**
 	    * Filled from args[0] through args[7] in this order, so the constructor needs at least
 	    * eight arguments; p_poduzece must hold digits because it is parsed as a long in read_chk.
 	    */
 	   String  p_poduzece         = "0";
 	   String  p_nivo             = "0";
 	   String  p_skladiste        = "0";
 	   String  p_trgovina         = "0";
 	   String  p_godina           = "0";
 	   String  p_status           = "0";
 	   String  p_operater         = "";
 	   String  p_sifra            = "";
    
	   
	   JLabel               poruka;
	   Os06p01              parent;
	   Os06p01_4            frame;
       /**
        * Set by read_chk from column 5 of the first matching tchk row; stays 0 when no row matches
        * or the read fails.
        */
       public int  w_konto8 = 0;
       String      werrmsg = "";
       JFormattedTextField w_sifosaod,w_sifosado,w_rjod,w_rjdo,w_vrpro;
   	   public Tvrpro_os_Combo Cvrpro;
   	   public Torgjed_Combo Corgjedod,Corgjeddo;
   	   public Tosa_Combo Cosaod,Cosado;
	   public String dateFormat = "dd/MM/yyyy";


	
	   
  public Os06p01_4(String[] args,Os06p01 prnt) {
     super.setTitle("Kartica OSA");
     frame = this;
     parent = prnt;
     
     
	 p_poduzece         = args[0];
	 p_nivo             = args[1]; 		
	 p_skladiste        = args[2]; 
 	 p_trgovina         = args[3]; 
	 p_godina           = args[4]; 
	 p_status           = args[5]; 
	 p_operater         = args[6]; 
	 p_sifra            = args[7]; 
     
  	try {
   		IniXml.IniXml();
   	} catch (Exception ep) {
			ep.printStackTrace();
	}
    // Every key is read with "N/A" passed as the second argument.
    helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");   
    databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");   
    pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");   
    acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");   
    dbDriver   	       = IniXml.opcije.get("dbDriver" ,"N/A");   
    dbUrl      	       = IniXml.opcije.get("dbUrl"    ,"N/A");   
    dbUser     	       = IniXml.opcije.get("dbUser"   ,"N/A");   
    dbPassword 	       = IniXml.opcije.get("dbPassword","N/A");   
	
	    
//	 spajanje na bazu
   try {
	   
//    Register the JDBC driver, then connect
       String databaseDriverName = dbDriver;  
       // Loads and instantiates the driver class named in the settings, so that DriverManager can
       // supply a connection for dbUrl.
       Class.forName( databaseDriverName).newInstance();
       
     String databaseUrl = dbUrl;
     String username    = dbUser;
     String password    = dbPassword;
     // Any failure here is printed, and the frame is still built.
     con = DriverManager.getConnection( databaseUrl, username, password );
	} catch (Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	}
   
  
   // The two steps sit in separate try blocks, so a failed close still lets the parent refresh.
   addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
        	 
         	try {
        		 con.close();
        	} catch (Exception e1){} 

         	try {
        		 parent.pomrefresh();
        	} catch (Exception e1){} 
        	 
         }
       }); 
   
//   procitati chk 
    read_chk();
    setSize(800, 250);
    Fun.center(this);

    // Up to nine digits without grouping, which fits the default upper asset code of 999999999.
    DecimalFormat f_sifra      = new DecimalFormat("########0");
    DecimalFormat f_num2         = new DecimalFormat("#0");
    DecimalFormat f_num4         = new DecimalFormat("###0");
    w_sifosaod           = new JFormattedTextField(f_sifra);
    w_sifosado           = new JFormattedTextField(f_sifra);
    w_rjod               = new JFormattedTextField(f_num4);
    w_rjdo               = new JFormattedTextField(f_num4);
    w_vrpro               = new JFormattedTextField(f_num2);
    // Each combo is given the text field it is paired with and the company code.
    Cvrpro               = new Tvrpro_os_Combo(w_vrpro,15,p_poduzece);
    Corgjedod            = new Torgjed_Combo(w_rjod,15,p_poduzece,50);
    Corgjeddo            = new Torgjed_Combo(w_rjdo,15,p_poduzece,50);
    Cosaod               = new Tosa_Combo(w_sifosaod,15,p_poduzece);
    Cosado               = new Tosa_Combo(w_sifosado,15,p_poduzece);
    
    button1 = new JRadioButton("Sort po Osa" ,true);
    button2 = new JRadioButton("Sort po Rj,Osa" ,false);
    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    
    
    

    // The defaults span the whole range: assets 0 to 999999999 and work units 0 to 9999. A
    // transaction type of 0 means no type filter when printing.
    w_sifosaod.setValue(new Integer(0));
    w_sifosado.setValue(new Integer(999999999));
    w_rjod.setValue(new Integer(0));
    w_rjdo.setValue(new Integer(9999));
    w_vrpro.setValue(new Integer(0));
    
    JLabel    l_sifosaod  = new JLabel(Fun.Convert("Od osa"));
    JLabel    l_sifosado  = new JLabel(Fun.Convert("do osa"));
    JLabel    l_rjod      = new JLabel(Fun.Convert("Od rj"));
    JLabel    l_rjdo      = new JLabel(Fun.Convert("do rj"));
    JLabel    l_vrpro      = new JLabel(Fun.Convert("Vrsta prometa"));
   
    
    l_sifosaod.setLabelFor(w_sifosaod);
    l_sifosado.setLabelFor(w_sifosado);
    l_rjod.setLabelFor(w_rjod);
    l_rjdo.setLabelFor(w_rjdo);
    l_vrpro.setLabelFor(w_vrpro);

    w_sifosaod.setToolTipText("Šifra osnovnog sredstva");
    w_sifosado.setToolTipText("Šifra osnovnog sredstva");
    w_rjod.setToolTipText("Radna jedinica");
    w_rjdo.setToolTipText("Radna jedinica");
    w_vrpro.setToolTipText("Vrsta prometa");
 
    w_sifosaod.setColumns(6);
	w_sifosado.setColumns(6);	
	w_rjod.setColumns(4);
	w_rjdo.setColumns(4);
	w_vrpro.setColumns(2);
	
    
    poruka        = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

  
    JPanel textControlsPane = new JPanel();
    
    JButton wok       = new JButton("Štampa");
    JButton wcancel   = new JButton(Fun.Convert("Clear"));
    JButton wizlaz    = new JButton(Fun.Convert("Izlaz"));
    JButton whelp     = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
     
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
	   	   // Thirteen slots; indexes 11 and 12 stay empty strings.
	   	   String[] par ={"","","","","","","","","","","","",""};
	       par[0] = p_poduzece;
	       par[1] = p_nivo;
	       par[2] = p_skladiste;
	  	   par[3] = p_trgovina;
	       par[4] = p_godina;
	  	   par[5] = p_status;
	  	   // Slot 6 first carries the program name for the authorization check and is then
	  	   // overwritten with the operator.
	  	   par[6] = "Os06p01_5";
		   if (Autorizacija.Autorizacija(par)){
	  		   
	  		   try {
		  		par[6] = p_operater;
		  		// Each field is parsed as a long and turned back into text, so only the number
		  		// reaches par. Non-numeric text throws NumberFormatException, which the catch
		  		// below prints, and no print starts.
		  		par[7] = String.valueOf(Long.parseLong(w_sifosaod.getText().trim()));
		  		par[8] = String.valueOf(Long.parseLong(w_sifosado.getText().trim()));
		  		// Example: work units 5 and 120 give " and  t1.rj between  5 and 120".
		  		par[9] = " and  t1.rj between  "+Long.parseLong(w_rjod.getText().trim())+" and "+Long.parseLong(w_rjdo.getText().trim());
		  		
		  		// The text must equal "0" exactly to skip the filter; type 3 appends " and
		  		// t1.vrpro = 3  " to slot 9.
		  		if (w_vrpro.getText().trim().compareTo("0")!=0)
		  		par[9] += " and t1.vrpro = "+Long.parseLong(w_vrpro.getText().trim())+"  ";
		  		
		  		
		  		// The first radio button sorts by asset code only; the second sorts by work unit
		  		// and then asset code.
		  		if (button1.isSelected())
		  		par[10] =  " order by t1.sifosa ";
		  		else
		  		par[10] =  " order by t1.rj,t1.sifosa ";
		  		Os06p01_5 myprg = new Os06p01_5();
		  		myprg.main(par);
		  	    // Clears the status line once the print program has been called.
		  	    poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
	  		   } catch (Exception ep) {
							ep.printStackTrace();
					}
	  		   
	       } else {
			    	 // Shown when Autorizacija rejects the print program for this company, level,
			    	 // store, shop, year and status.
			    	 Fun.ErrDialog(null,"Niste ovlašteni za štampu !!!");
	       } // end if od autorizacije
     } });

    
    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent e) {
            // Only moves focus to the first asset field; the entered values stay as they are.
            clear_data();
	}});
    
    wizlaz.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent e) {
   		  
              // Deferred to the event queue. It hides the frame, then sends WINDOW_CLOSING so the
              // listener closes the connection and refreshes the parent.
              SwingUtilities.invokeLater(new Runnable() {
              public void run() {
            	    frame.setVisible(false);
                  	frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                } });
    }});
    
    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {

       	  // Opens helpDirectory/Os06p01_4.pdf through Fun.run; a failure is only printed.
       	  String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
          try {
        	  Fun.run(ppp);
          	} catch (Exception e) {
          		e.printStackTrace();
          } 
    	} });


    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);	
    por.setPreferredSize(new Dimension(590,20)); 
    
    
    // Each name here must match the name the component is added under. Asset "from" and "to" share
    // the first row, and work units use the same columns below. The type row and then the radio
    // buttons follow. The buttons sit on the bottom edge, with wcancel ending two pixels left of
    // the centre line and wizlaz starting four pixels right of wcancel, and the status line sits
    // just above them.
    String[] constraints = {

        "l_sifosaod.top=form.top+20","l_sifosaod.left=form.left+40",
        "w_sifosaod.top=l_sifosaod.top","w_sifosaod.left=l_sifosaod.right+20",
        
        "Cosaod.top=l_sifosaod.top","Cosaod.left=w_sifosaod.right+20","Cosaod.right=Cosaod.left+200",
        
        "l_sifosado.top=form.top+20","l_sifosado.left=Cosaod.right+20",
        "w_sifosado.top=l_sifosado.top","w_sifosado.left=l_sifosado.right+20",
        
        "Cosado.top=l_sifosado.top","Cosado.left=w_sifosado.right+20","Cosado.right=Cosado.left+200",
        
        
        "l_rjod.top=l_sifosaod.bottom+20","l_rjod.left=l_sifosaod.left",
        "w_rjod.top=l_rjod.top","w_rjod.left=w_sifosaod.left",
        
        "Corgjedod.top=l_rjod.top","Corgjedod.left=Cosaod.left","Corgjedod.right=Cosaod.right",
        
        "l_rjdo.top=l_sifosado.bottom+20","l_rjdo.left=l_sifosado.left",
        "w_rjdo.top=l_rjdo.top","w_rjdo.left=w_sifosado.left",
        
        "Corgjeddo.top=l_rjdo.top","Corgjeddo.left=Cosado.left","Corgjeddo.right=Cosado.right",
       
        "l_vrpro.top=l_rjod.bottom+20","l_vrpro.left=l_rjod.left",
        "w_vrpro.top=l_vrpro.top","w_vrpro.left=Corgjedod.left",
        
        "Cvrpro.top=l_vrpro.top","Cvrpro.left=w_vrpro.right+40","Cvrpro.right=Cvrpro.left+250",
        
        "button1.top=l_vrpro.bottom+20","button1.left=w_vrpro.left",
        "button2.top=l_vrpro.bottom+20","button2.left=button1.right+50",
        
        "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
	    "wok.bottom=form.bottom-8","wok.right=wcancel.left-4",
        "wcancel.bottom=wok.bottom","wcancel.top=wok.top",  "wcancel.right=form.hcenter-2",
        "wizlaz.bottom=wok.bottom","wizlaz.top=wok.top",  "wizlaz.left=wcancel.right+4",
        "whelp.bottom=wok.bottom","whelp.top=wok.top",  "whelp.left=wizlaz.right+4",
        
        };
    
 XmFormLayout mfm = new XmFormLayout(constraints);
  	mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));
    // The string passed with each component is the name the constraints use to find it.
    textControlsPane.add("l_sifosaod",l_sifosaod);
    textControlsPane.add("w_sifosaod",w_sifosaod);
    textControlsPane.add("Cosaod",Cosaod);
    textControlsPane.add("l_sifosado",l_sifosado);
    textControlsPane.add("w_sifosado",w_sifosado);
    textControlsPane.add("Cosado",Cosado);
    textControlsPane.add("l_rjod",l_rjod);
    textControlsPane.add("w_rjod",w_rjod);
    textControlsPane.add("Corgjedod",Corgjedod);
    textControlsPane.add("l_rjdo",l_rjdo);
    textControlsPane.add("w_rjdo",w_rjdo);
    textControlsPane.add("Corgjeddo",Corgjeddo);
    textControlsPane.add("l_vrpro",l_vrpro);
    textControlsPane.add("w_vrpro",w_vrpro);
    textControlsPane.add("Cvrpro",Cvrpro);
    
    textControlsPane.add("button1",button1);
    textControlsPane.add("button2",button2);
    
    textControlsPane.add("por",por);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);
    this.setContentPane(textControlsPane);
        
  }
  

  
/**
 * Always returns true.
 */
private boolean clear_data() {
	w_sifosaod.requestFocusInWindow();
    return true;
}


 /**
  * Selects the tchk rows for this company with program 'Gk01p01', ordered by the first three
  * columns. It reads column 5 of the first row only, as an int. A non-numeric company code or
  * column value throws inside the try; the error is printed and w_konto8 keeps its value. Always
  * returns true.
  */
 private boolean read_chk() {
	 try {
		  String sql ="select * from tchk where "
				  + " poduzece     = ? "
				  + " and program  = 'Gk01p01' "
				  + " order by 1,2,3 ";

	     PreparedStatement stmt_read = con.prepareStatement(sql);
	     stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
	     ResultSet rs = stmt_read.executeQuery();
	     if (rs.next()) {
          w_konto8 = Integer.parseInt(rs.getString(5));
	     } 
         rs.close();
  	     stmt_read.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage()); 
	} 
	return true; 
} 
 
  /**
   * Takes the parent window besides the arguments, so it works as a factory for Os06p01 rather
   * than as a standard program entry point.
   */
  public static void main(String[] args,Os06p01 prnt) {
   Os06p01_4  frm  = new Os06p01_4(args,prnt);
   frm.setVisible(true);
 }

/**
 * Declared after the constructor but used by it and by the print listener to choose the order
 * clause.
 */
private JRadioButton button1;
private JRadioButton button2;


}
