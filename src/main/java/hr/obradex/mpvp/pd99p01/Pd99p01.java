/*
 * Shows a small Swing form whose constructor reads seven command-line values, loads settings
 * through IniXml, and gets a database connection. It lays out a company field, two worker-code
 * fields, a message line and four buttons with XmFormLayout. OK copies the stored parameters into
 * a 28-slot string array and hands it to Pd99p01_2.main. The constructor ends by clicking OK
 * itself, so that hand-off runs once before main shows the frame.
 */
package hr.obradex.mpvp.pd99p01;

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
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Its fields hold the settings read from IniXml, the database connection and the seven startup
 * arguments, which the OK listener reads later.
 */
public class Pd99p01 extends MyJFrame {

	//****************************************************************************************************
	public String           w_prghelp="Pd99p01";
	public String			helpDirectory="";
	public	String			databaseDirectory=""; 
    public  String          sNameOfPdf="";    
	public	String			acrobatpath="";
	public	String			pdfDirectory="";
	public String			dbDriver="";
	public String			dbUrl="";				
	public String			dbUser="";
	public String			dbPassword="";								
	public	String			dateFormat="";
	public Connection       con;
    /**
     * Each of these defaults to "0", or "" for the operator, but the constructor overwrites the
     * first seven from args[0] to args[6].
     */
    public String           p_poduzece="0";
    public String           p_nivo="0";
    public String           p_skladiste="0";
    public String           p_trgovina="0";
    public String           p_godina="0";
    public String           p_status="0";
    public String           p_operater="";
    public String           p_naslov="";  
    public String           p_grupa="";    
    /**
     * Set to 3 in the constructor and then shown in the company field near the end of it.
     */
    int w_tvrtka=0;
    public  JFormattedTextField     w_sifradod;
    public  JFormattedTextField     w_sifraddo;
	JLabel               poruka;
	/**
	 * Holds this frame so the anonymous listeners can hide it and send it events.
	 */
	Pd99p01                frame;
	//****************************************************************************************************
	String werrmsg="";

public Pd99p01(String[] args) {
    
  super.setTitle("Štampa novog pdv obrazca");
  frame=this;
  setSize(900,300); 
  Fun.center(this);
    
    // args must have at least seven entries; a shorter array throws ArrayIndexOutOfBoundsException
    // here, before any window is built.
    p_poduzece   =args[0];
    p_nivo       =args[1];
    p_skladiste  =args[2];
    p_trgovina   =args[3];
    p_godina     =args[4];
    p_status     =args[5];
    p_operater   =args[6];
    w_tvrtka=3;
    //********************************************************************************
		try{
		  // A failed load is only printed, and construction carries on to the reads below.
		  IniXml.IniXml();
		} catch(Exception ep) {
		  ep.printStackTrace();
		}
		// Each read passes a literal second value such as "nema", "N/A" or the pattern
		// "dd/MM/yyyy".
		helpDirectory=IniXml.opcije.get("helpDirectory","nema");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","nema"); 	
		pdfDirectory=IniXml.opcije.get("pdfDirectory","nema");
		acrobatpath=IniXml.opcije.get("acrobatpath","nema");
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		try {
			String databaseDriverName=dbDriver;
			// Loads the JDBC driver class named in the settings; any failure here or in
			// getConnection is printed and ignored.
			Class.forName(databaseDriverName).newInstance();			
			con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
            // con is reassigned from IniXml whether or not the DriverManager call above succeeded,
            // so this is the connection the frame keeps.
            con = IniXml.getConnection();

    // The listener does nothing, so closing follows whatever default close operation the frame
    // has.
    this.addWindowListener(new WindowAdapter(){
    public void windowClosing(WindowEvent e){
            // nothing to do on close
        }
    });
//###############################################################
    DecimalFormat f_sifpart=new DecimalFormat("#####0");
    JFormattedTextField w_sifpart=new JFormattedTextField(f_sifpart);
    w_sifpart.setValue(new Integer(0));    
    w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_sifpart=new JLabel(Fun.Convert("Tvrtka"));
    w_sifpart.setToolTipText(Fun.Convert("Šifra tvrtke za koju radimo"));
    // 05 is an octal literal equal to 5, and the 04 values below equal 4.
    w_sifpart.setColumns(05);
    DecimalFormat f_sifradod=new DecimalFormat("###0");
    w_sifradod=new JFormattedTextField(f_sifradod);
    w_sifradod.setValue(new Integer(04));    
    w_sifradod.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_sifradod=new JLabel(Fun.Convert("Od radnika"));
    w_sifradod.setToolTipText(Fun.Convert("Šifra radnika"));
    w_sifradod.setColumns(05);
    DecimalFormat f_sifraddo=new DecimalFormat("###0");
    w_sifraddo=new JFormattedTextField(f_sifraddo);
    w_sifraddo.setValue(new Integer(04));    
    w_sifraddo.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_sifraddo=new JLabel(Fun.Convert("Do radnika"));
    w_sifraddo.setToolTipText(Fun.Convert("Šifra radnika"));
    w_sifraddo.setColumns(05);
    poruka=new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    // Starts dark green; a completed OK run switches it to red.
    poruka.setForeground(Color.green.darker());
    //****************************************
//---- buttons
    JPanel textControlsPane = new JPanel(); 
    JButton wok     = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
//---- Action Listeners           
    wok.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
              poruka.setText(" ");
              // All 28 slots start as "", and only indices 0 to 6 and 10 are filled below.
              String[] par = { "","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
              par[0]=p_poduzece;
              par[1]=p_nivo;
              par[2]=p_skladiste;
              par[3]=p_trgovina;
              par[4]=p_godina;
              par[5]=p_status;
              // This value is replaced by p_operater inside the try before the call, so the callee
              // gets the operator at both index 6 and index 10.
              par[6]="Za30p04";
              par[10]=p_operater;
              
              // con is fetched again before every run but is not passed on, since the call gives
              // only par and null.
              con = IniXml.getConnection();
              try {
                par[6]=p_operater;
                Pd99p01_2 myprg = new Pd99p01_2();
                myprg.main(par,null);
                
                // Reached only when the call returns normally; if it throws, the trace is printed
                // and the label keeps the blank " " set at the start.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
                
              } catch(Exception ep) {
                ep.printStackTrace();
              }            
            }     
        });
	    wcancel.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent e){
	              // clear_data returns true and changes no field, so this button leaves the form
	              // as it is.
	              clear_data();
	            }     
	    });
	    wizlaz.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent e){
        // invokeLater runs the hide and the synthetic WINDOW_CLOSING event after the current event
        // finishes; that event reaches the empty windowClosing listener registered above.
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                frame.setVisible(false);
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
        });                 
          }     
      });        
      //*************************************************** help ********************************************************************
      whelp.addActionListener( new ActionListener(){
                              public void actionPerformed(ActionEvent event){
                               // The path joins the help directory, a slash, w_prghelp and ".pdf";
                               // with the "nema" fallback it would be "nema/Pd99p01.pdf".
                               String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
                               try {
                                 Fun.run(ppp);
                               } catch(Exception e) {
                                   e.printStackTrace();
                               }
                              }
                          });
      //------------------------------
//###############################################################################
        JPanel que=new JPanel();                      //  message line
        // A GridLayout built with no arguments has one row and one column, so the message label
        // fills the whole strip.
        que.setLayout(new GridLayout());
        que.add(poruka);
        que.setPreferredSize(new Dimension(590,20));
//###############################################################
        String[] constraints = new String[] {
            "l_sifpart.top=form.top+20",      "l_sifpart.left=form.left+20",
            "w_sifpart.top=l_sifpart.top",    "w_sifpart.left=l_sifpart.right+40",
            "l_sifradod.top=l_sifpart.bottom+20",      "l_sifradod.left=form.left+20",
            "w_sifradod.top=l_sifradod.top",    "w_sifradod.left=w_sifpart.left",
            "l_sifraddo.top=l_sifpart.bottom+20",      "l_sifraddo.left=w_sifradod.right+40",
            "w_sifraddo.top=l_sifraddo.top",    "w_sifraddo.left=l_sifraddo.right+20",
            "por.bottom=wcancel.top-4",            "por.hcenter=form.hcenter",
            "wok.bottom=form.bottom-8",          "wok.right=wcancel.left-4",
            "wcancel.bottom=wok.bottom",       "wcancel.top=wok.top",        "wcancel.right=form.hcenter-2",  
            "wizlaz.bottom=wok.bottom",         "wizlaz.top=wok.top",        "wizlaz.left=wcancel.right+4",
            "whelp.bottom=wok.bottom",          "whelp.top=wok.top",         "whelp.left=wizlaz.right+4"
        };
        // The constraints refer to components by the string keys used in the add calls below; for
        // example w_sifradod takes the left edge of w_sifpart, and "por" is the message panel.
        XmFormLayout mfm=new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
	//*********************************************
	textControlsPane.setPreferredSize(new Dimension(300,300));
    // These keys must match the names in the constraints exactly, or the layout cannot place the
    // component.
    textControlsPane.add("l_sifpart", l_sifpart);
    textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("l_sifradod", l_sifradod);
    textControlsPane.add("w_sifradod", w_sifradod);
    textControlsPane.add("l_sifraddo", l_sifraddo);
    textControlsPane.add("w_sifraddo", w_sifraddo);
    textControlsPane.add("por", que);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    //**************************************************
    this.setContentPane(textControlsPane);

    // Replaces the 0 set when the field was built with w_tvrtka, which is 3.
    w_sifpart.setValue(new Integer(w_tvrtka)); 
    
    // doClick runs the OK listener right away on the calling thread, so Pd99p01_2.main runs with
    // the startup arguments before setVisible is reached.
    wok.doClick();

  }
    
private boolean clear_data(){
    return true;
  }
//************************************************************************************************
private boolean ctrl_flds(){
    return true;
  }



/**
 * Builds the frame from the command-line arguments and then shows it; by the time it is shown, the
 * OK action has already run once.
 */
public static void main(String[] args) {
      Pd99p01 frm = new Pd99p01(args);
      frm.setVisible(true);
  }
}
