/*
 * A dialog that collects a partner code range and a free-text partner-type filter, then passes
 * them to Mp48p02.pomrefresh. The static main builds one instance and calls main_1 on it. main_1
 * reads settings, opens a JDBC connection on that instance, and builds, sizes, centres and shows a
 * second instance as the static frame. Pressing Ok sets pritisnut_ok, collects the three field
 * texts through Mp48p02_13_ret, hands them to Mp48p02.pomrefresh and hides the frame. Closing the
 * window closes the connection held by the instance that ran main_1.
 */
package hr.obradex.mpvp.mp48p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp48p02_13 extends MyJFrame implements ActionListener  {   
   	public String  w_prghelp     = "Mp48p02_13";
   	public String  helpDirectory = "";
    public String  databaseDirectory = "";
    public String  sNameOfPdf="";
    public String  acrobatpath = "";
    public String  pdfDirectory = "";
    public String  dbDriver = "";
    public String  dbUrl    = "";
    public String  dbUser   = "";
    public String  dbPassword = "";
    /**
     * An instance field. It is set on the object main_1 runs on, and the window listener added
     * there closes that object's connection, not one on the frame.
     */
    public Connection       con;
    public String          naziv_cjenika     = "Porezne_stope";
	/**
	 * The visible instance built in main_1. The Ok handler hides the window through this field.
	 */
	public static  JFrame  frame;
    public String p_poduzece = "0";
    public String p_nivo     = "0";
    public String p_skladiste= "0";
    public String p_trgovina = "0";
    public String p_godina   = "0";
    public String p_status   = "0";
    public String p_operater = "";
    public String w_filter = "";
    protected JLabel poruka;
    public String werrmsg = "";
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public  JFormattedTextField  w_opis;
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public JCheckBox    b_brdost;	
	public JCheckBox    b_datdost;	
	/**
	 * Stays 0 until Ok is pressed. Mp48p02_13_ret fills in values only when it is 1.
	 */
	public int    pritisnut_ok = 0;
	

	/**
	 * args must have at least seven elements, or indexing throws.
	 */
	public Mp48p02_13( final  String[] args) {
    super.setTitle("Selektiranje partnera za \u0161tampu adresa");
 	this.p_poduzece   = args[0];     
    this.p_nivo       = args[1];  
    this.p_skladiste  = args[2]; 
    this.p_trgovina   = args[3];   
    this.p_godina     = args[4];  
    this.p_status     = args[5]; 
    this.p_operater   = args[6];
    DecimalFormat   f_datum = new DecimalFormat("#####0");
    // Whole numbers are shown with no grouping separators, so 99999999 appears as "99999999".
    DecimalFormat   f_sifpart  = new DecimalFormat("#######0");
    DecimalFormat   f_tecaj = new DecimalFormat("###0");
    SimpleDateFormat df2 = new SimpleDateFormat("dd.MM.yyyy");
	w_sifpartod = new JFormattedTextField(f_sifpart);
	w_sifpartdo = new JFormattedTextField(f_sifpart);
    b_brdost = new JCheckBox();
    b_datdost = new JCheckBox();
	// The default range runs from 0 to 99999999, so an untouched range covers every partner code
	// up to eight digits.
	w_sifpartod.setValue(new Integer(       0));    
	w_sifpartdo.setValue(new Integer(99999999));    
	Csifpartod =  new Tpartner_Combo( w_sifpartod ,  15 ,  args[0]);
	Csifpartdo =  new Tpartner_Combo( w_sifpartdo ,  15 ,  args[0]);
    JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
    JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
    JLabel bl_brdost  = new JLabel(Fun.Convert("Sort po broju dostavnice  "));
    JLabel bl_datdost = new JLabel(Fun.Convert("Sort po datumu dostavnice "));
    w_sifpartodLabel.setLabelFor(w_sifpartod);
    w_sifpartdoLabel.setLabelFor(w_sifpartdo);
    bl_brdost.setLabelFor(b_brdost);
    bl_datdost.setLabelFor(b_datdost);
    w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
    w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
    b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
    b_datdost.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
    w_sifpartod.setColumns(5); 
    w_sifpartdo.setColumns(5);
    b_brdost.setSelected(false);     
    b_datdost.setSelected(false);

   // Every position of the mask accepts any character, and the mask's length caps the typed text.
   MaskFormatter  f_opis = null;
     try {
       f_opis = new MaskFormatter( "*****************************************************" );
	} catch ( ParseException e1) {
	}
  	(   w_opis = new JFormattedTextField(  f_opis ) ).setValue(new String(""));
    JLabel l_opis = new JLabel("Tip partnera");
    l_opis.setLabelFor(w_opis);
    // The tooltip asks for quoted types separated by commas, such as 'A','B'. That text is passed
    // on as typed, without checking.
    w_opis.setToolTipText("Nabroji tipove partnera u jednostrukum navodnicima odvojene zarezom ('A','B')");
    w_opis.setColumns(20);      
	poruka  = new JLabel("                                      ");
    poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    poruka.setForeground(java.awt.Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	// JButton Buttons addActionListener    
    JButton wok    = new JButton("Ok");
    JButton wcancel   = new JButton(Fun.Convert("Clear"));
    JButton whelp     = new JButton(Fun.Convert("Pomo}"));
	wok.setMnemonic(KeyEvent.VK_O);        
	wcancel.setMnemonic(KeyEvent.VK_O);    
    whelp.setMnemonic(KeyEvent.VK_H);
    JPanel por = new JPanel();
    por.setLayout(  new GridLayout()   );
    por.add( poruka) ;
     por.setPreferredSize(new Dimension(590, 20));
	// Clears w_filter, marks Ok as pressed, sends the collected values to Mp48p02.pomrefresh,
	// hides the window and clears the message line.
	wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)  {  
         
         w_filter = "";          
         String  par[] = {"","","","","","","","","","","","","","","","","",""};
         par[0] = p_poduzece;
         par[1] = p_nivo;  
         par[2] = p_skladiste; 
         par[3] = p_trgovina;   
         par[4] = p_godina;  
         par[5] = p_status; 
         par[6] = "Mp48p02_13_1";
         try {
            par[6] = p_operater;
              
             // This must be set before Mp48p02_13_ret, or that method returns only empty strings.
             pritisnut_ok =     1;
              
               String[] res = {"","","","","","","","","",""}; 
               res  =    Mp48p02_13_ret();
               // res holds the from code in [0], the to code in [1] and the type text in [2]. The
               // remaining seven entries are empty strings.
               Mp48p02.pomrefresh(res);     
               poruka.setForeground(java.awt.Color.red);  
               // The frame is hidden rather than disposed, so it can be shown again with its
               // entered values intact.
               frame.setVisible( false );       
               poruka.setText(Fun.Convert(""));
		} catch (Exception ep) { ep.printStackTrace();} } });
	wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      } }); 
	whelp.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent event){
		String  ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
		try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace();}}});	
	JPanel textControlsPane = new JPanel();
	// The names in these constraints must match the names passed to add() below. The type row sits
	// 20 pixels below the partner-range row.
	String constraints[] = {"w_sifpartodLabel.top=form.top+20" , 
                            "w_sifpartodLabel.left=form.left+20" , 
                            "w_sifpartod.top=w_sifpartodLabel.top" , 
                            "w_sifpartod.left=w_sifpartodLabel.right+20" , 
                            "Csifpartod.top=w_sifpartodLabel.top" , 
                            "Csifpartod.left=w_sifpartod.right+20" , 
                            "w_sifpartdoLabel.top=form.top+20" , 
                            "w_sifpartdoLabel.left=Csifpartod.right+20" , 
                            "w_sifpartdo.top=w_sifpartdoLabel.top" , 
                            "w_sifpartdo.left=w_sifpartdoLabel.right+20" , 
                            "Csifpartdo.top=w_sifpartdoLabel.top" , 
                            "Csifpartdo.left=w_sifpartdo.right+20" , 
		                    "l_opis.top=w_sifpartdoLabel.bottom+20" ,
                            "l_opis.left=form.left+20" ,
							"w_opis.top=l_opis.top" ,
							"w_opis.left=l_opis.right+20" ,
							"por.bottom=wcancel.top-4" ,							
							"por.hcenter=form.hcenter" ,							
							"wok.bottom=form.bottom-8" ,
							"wok.left=form.left+200" ,
							"wcancel.bottom=wok.bottom" ,
							"wcancel.top=wok.top" , 
							"wcancel.left=wok.right+10" ,
							"whelp.bottom=wok.bottom" ,
							"whelp.top=wok.top" , 
							"whelp.left=wcancel.right+10" ,
							};
	XmFormLayout mfm = new XmFormLayout( constraints );
	mfm.setDebug( false );
	textControlsPane.setLayout( mfm );
	textControlsPane.setPreferredSize( new Dimension( 300, 300 ) );
	textControlsPane.add( "w_sifpartodLabel" , w_sifpartodLabel );
	textControlsPane.add( "w_sifpartod" , w_sifpartod );
    textControlsPane.add( "Csifpartod" , Csifpartod );
	textControlsPane.add( "w_sifpartdoLabel" , w_sifpartdoLabel );
	textControlsPane.add( "w_sifpartdo" , w_sifpartdo  );
    textControlsPane.add( "Csifpartdo" , Csifpartdo );
	textControlsPane.add( "w_opis" , w_opis );
	textControlsPane.add( "l_opis" , l_opis  );
	textControlsPane.add( "por" , por );
	textControlsPane.add( "wcancel" , wcancel );
	textControlsPane.add( "whelp" , whelp  );
	textControlsPane.add( "wok" , wok  );
	setContentPane( textControlsPane );
	}
    public void actionPerformed(ActionEvent e) {
    }             
    /**
     * Always returns a ten-element array. When Ok has been pressed, the first three entries hold
     * the fields' display text, such as "0" and "99999999" for the defaults, with the type text
     * untrimmed.
     */
    String[] Mp48p02_13_ret()  {
          String par[] = {"","","","","","","","","","" };
          if  (pritisnut_ok == 1 ) {
            par[0]  = w_sifpartod.getText();
            par[1]  = w_sifpartdo.getText();
            par[2]  = w_opis.getText();      
             
            poruka.setText(new String("     "));
          }
          return par;         
    }                   
    /**
     * Same sequence as in the other dialogs: settings, then the connection, then the frame. args
     * needs at least seven elements.
     */
    public void main_1( String[] args) {
        this.p_poduzece   = args[0]; this.p_nivo       = args[1];  
        this.p_skladiste  = args[2]; this.p_trgovina   = args[3];   
        this.p_godina     = args[4]; this.p_status     = args[5]; this.p_operater   = args[6];
        JFrame.setDefaultLookAndFeelDecorated( true );
        try  {
            IniXml.IniXml();
        }  catch (Exception ep){ ep.printStackTrace(); }
        helpDirectory  = IniXml.opcije.<String>get("helpDirectory",    "N/A");
        databaseDirectory  = IniXml.opcije.<String>get("databaseDirectory",    "N/A");
        pdfDirectory  = IniXml.opcije.<String>get("pdfDirectory",    "N/A");
        acrobatpath  = IniXml.opcije.<String>get("acrobatpath", "N/A");
        dbDriver   = IniXml.opcije.<String>get("dbDriver",    "N/A");
        dbUrl    = IniXml.opcije.<String>get("dbUrl",    "N/A");
        dbUser   = IniXml.opcije.<String>get("dbUser",    "N/A");
        dbPassword   = IniXml.opcije.<String>get("dbPassword",    "N/A");
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        try {
            String databaseDriverName = dbDriver;
            Class.forName (databaseDriverName).newInstance();
            con = DriverManager.getConnection (dbUrl,dbUser, dbPassword);	        
        } catch (Exception  sqle)  {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
        }  
        // The constructor does not read settings, so helpDirectory is copied onto the new frame
        // afterwards.
        frame = new Mp48p02_13( args );         
        ((Mp48p02_13) frame).helpDirectory = helpDirectory;
        frame.addWindowListener(new WindowAdapter()  {
        public void windowClosing(WindowEvent e)    {
        	try  {
        	    con.close();
            } catch (Exception  sqle) {
                sqle.printStackTrace();
                System.out.println (sqle.getMessage());
            }                         
        } });
        // The size is set before centring, so Fun.center works from the final 800 by 180 size.
        frame.setSize( 800, 180 );
     	Fun.center( frame );          	  
        frame.setVisible(true);
  }    
  /**
   * This is a standard entry point. The instance built here is never shown; it runs main_1 and
   * holds the connection.
   */
  public static void main( String[] args)  {   
	Mp48p02_13 m = new Mp48p02_13( args );
	m.main_1(args);  
  }     
}
