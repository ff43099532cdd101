/*
 * Collects report parameters in a Swing form and hands them to Os20p03_1: an OSA code range, an OJ
 * code range, a sort choice and a status choice, plus seven context values taken from the command
 * line. main builds one instance, whose constructor loads options through IniXml and opens a JDBC
 * connection. It then calls main_1 on that instance, which reloads the options, replaces that
 * connection and builds a second instance that becomes the visible window. The Ok button packs the
 * form into a 13-slot string array, the help button opens a PDF named after w_prghelp, and closing
 * the window closes both connections.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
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
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Os20p03 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp="Os20p03";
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
     * Used both as the window title and, in main_1, as the file name part of sNameOfPdf.
     */
    public String naziv_liste="Lista OS_a po OJ";    
    
    public JFrame frame;
	/**
	 * The p_ fields hold args[0] to args[6] in declaration order and are forwarded unchanged into
	 * par[0] to par[6] when Ok is pressed.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
    public String werrmsg= "";
    
	// referenca na label za prikaz poruke
	protected JLabel poruka = new JLabel(" ");
	
	/**
	 * Each combo is built around one of the text fields below and also receives p_poduzece.
	 */
	public Tosa_Combo    Cosa ;
	public Tosa_Combo    Cosado ;

	public Torgjed_Combo    Csifojod;
	public Torgjed_Combo    Csifojdo;
	
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;
	private JRadioButton button5;
    
    private JFormattedTextField w_sifosaod;
    private JFormattedTextField w_sifosado;
 
    private JFormattedTextField w_sifojod;
    private JFormattedTextField w_sifojdo;

    
 	/**
 	 * Needs at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException before
 	 * any component is built.
 	 */
 	public Os20p03(String[] args) {
	    
	    super.setTitle(naziv_liste);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
	    // Options must be loaded before the lookups below. A load failure is only printed, so the
	    // lookups still run; "N/A" is the value passed for a key that has no entry.
	    try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
	    helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");
	    dbPassword=IniXml.opcije.get("dbPassword", "N/A");
	    try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded and instantiated before DriverManager is asked for a
			// connection. Any failure here is printed and leaves con null, and the form is still
			// built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	    
        // The patterns contain no grouping separator, so getText later yields plain digits such as
        // "999999999". Nine and four digit places match the default upper bounds 999999999 and
        // 9999.
        DecimalFormat f_sifosa = new DecimalFormat("#########");
        DecimalFormat f_oj = new DecimalFormat("####");
        w_sifosaod = new JFormattedTextField(f_sifosa);
        w_sifosado = new JFormattedTextField(f_sifosa);
        
        w_sifojod = new JFormattedTextField(f_oj);
        w_sifojdo = new JFormattedTextField(f_oj);
    
        Cosa = new Tosa_Combo(w_sifosaod, 15, p_poduzece);
        Cosado = new Tosa_Combo(w_sifosado, 15,p_poduzece);
        // The defaults 1 to 999999999 and 1 to 9999 select every code unless the user narrows the
        // range.
        w_sifosaod.setValue(new Integer(1));
        w_sifosado.setValue(new Integer(999999999));
        
        w_sifojod.setValue(new Integer(1));
        w_sifojdo.setValue(new Integer(9999));
        Csifojod = new Torgjed_Combo(w_sifojod, 15, p_poduzece, 50);
        Csifojdo = new Torgjed_Combo(w_sifojdo, 15, p_poduzece, 50);              
	  	  	      
        // button1 and button4 start selected, and each ButtonGroup allows at most one choice, so
        // the Ok handler finds exactly one sort and one status selected.
        button1 = new JRadioButton("Šifri",true);
        button2 = new JRadioButton("Nazivu",false);
        
        button3 = new JRadioButton("Sva",false);
        button4 = new JRadioButton("Aktivna",true);
        button5 = new JRadioButton("Prodana/rashod.",false);
        
        JLabel w_sifosaodLabel = new JLabel("Od OSA");
        JLabel w_sifosadoLabel = new JLabel("Do OSA");
        JLabel w_sifojodLabel = new JLabel("Od OJ");
        JLabel w_sifojdoLabel = new JLabel("Do OJ");
        
        w_sifosaodLabel.setLabelFor(w_sifosaod);
        w_sifosadoLabel.setLabelFor(w_sifosado);
        w_sifojodLabel.setLabelFor(w_sifojod);
        w_sifojdoLabel.setLabelFor(w_sifojdo);
 
        ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);
        ButtonGroup group1 = new ButtonGroup();        
        group1.add(button3);
        group1.add(button4);
        group1.add(button5);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);
        // Tooltip text goes through Fun.Convert before it is set.
        w_sifosaod.setToolTipText(Fun.Convert("/u0160ifra OSA od "));
        w_sifosado.setToolTipText(Fun.Convert("/u0160ifra OSA do "));
        w_sifojod.setToolTipText(Fun.Convert("/u0160ifra OJ"));
        w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra OJ"));
       	  	  	      
        w_sifosaod.setColumns(6);
        w_sifosado.setColumns(6);
        w_sifojod.setColumns(6);
        w_sifojdo.setColumns(6);
             
        JPanel textControlsPane = new JPanel();
        JButton wok = new JButton("Ok");
	JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomoć");
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_O);
	whelp.setMnemonic(KeyEvent.VK_H);
	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.setPreferredSize(new Dimension(590, 20));
	// Each entry places a component by the name it is added under below, so a name here and in the
	// matching add call must stay identical. For example, w_sifosado sits 16 pixels below
	// w_sifosaodLabel, and Cosa lies 10 pixels right of w_sifosaod.
	String[] constraints = { 
		"w_sifosaodLabel.top=form.top+40",
		"w_sifosaodLabel.left=form.left+20", 
		"w_sifosaod.top=w_sifosaodLabel.top", 
		"w_sifosaod.left=w_sifosaodLabel.right+25", 

		"Cosa.top=form.top+40", 
		"Cosa.left=w_sifosaod.right+10", 
		
		"w_sifosadoLabel.top=w_sifosaodLabel.bottom+16",
		"w_sifosadoLabel.left=form.left+20", 
		"w_sifosado.top=w_sifosadoLabel.top", 
		"w_sifosado.left=w_sifosadoLabel.right+25", 
		
		"Cosado.top=w_sifosaodLabel.bottom+16",
		"Cosado.left=w_sifosado.right+10", 

		"w_sifojodLabel.top=w_sifosadoLabel.bottom+16",
		"w_sifojodLabel.left=w_sifosadoLabel.left", 
		"w_sifojod.top=w_sifojodLabel.top", 
		"w_sifojod.left=w_sifosaod.left", 

		    
		"Csifojod.vcenter=w_sifojodLabel.vcenter", 
		"Csifojod.left=Cosado.left", 

		"w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
		"w_sifojdoLabel.left=w_sifojodLabel.left", 
		"w_sifojdo.top=w_sifojdoLabel.top", 
		"w_sifojdo.left=w_sifojod.left", 

        "Csifojdo.vcenter=w_sifojdoLabel.vcenter", 
	    "Csifojdo.left=Csifojod.left",

        "button1.top=w_sifojdoLabel.bottom+16",
		"button1.hcenter=form.hcenter-30",
		"button2.top=button1.top", 
		"button2.left=button1.right+33",

		"button3.top=button1.bottom+16",
		"button3.hcenter=form.hcenter-135",
		"button4.top=button3.top", 
		"button4.left=button3.right+45",
        "button5.top=button3.top", 
		"button5.left=button4.right+35",
				    		    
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
	// Debug output of the layout is switched off.
	XmFormLayout mfm = new XmFormLayout(constraints);
	mfm.setDebug(false);
	textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension(300, 300));
	textControlsPane.add("w_sifosaodLabel", w_sifosaodLabel);
	textControlsPane.add("w_sifosaod", w_sifosaod);
	textControlsPane.add("Cosa", Cosa);
	textControlsPane.add("w_sifosadoLabel", w_sifosadoLabel);
	textControlsPane.add("w_sifosado", w_sifosado);
	textControlsPane.add("Cosado", Cosado);
	
	textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
 	textControlsPane.add("w_sifojod", w_sifojod);
 	textControlsPane.add("Csifojod", Csifojod);
 	
	textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
 	textControlsPane.add("w_sifojdo", w_sifojdo);
 	textControlsPane.add("Csifojdo", Csifojdo);
 	
 	textControlsPane.add("button1",button1);
 	textControlsPane.add("button2",button2);
 	
 	textControlsPane.add("button3",button3);
 	textControlsPane.add("button4",button4);
 	textControlsPane.add("button5",button5);
 	
	textControlsPane.add("por",por );
	textControlsPane.add("wcancel", wcancel);
	textControlsPane.add("whelp", whelp);
	textControlsPane.add("wok", wok);
	setContentPane(textControlsPane);
/*************** EVENT LISTENERS *****************************/
	wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Thirteen slots, indices 0 to 12: context values at 0 to 6, sort at 7, OSA range at 8
		    // and 9, status at 10, OJ range at 11 and 12.
		    String[] par={"","","","","","","","","","","","","" };
			par[0]=p_poduzece;
			par[1]=p_nivo;
			par[2]=p_skladiste;
		    par[3]=p_trgovina;
			par[4]=p_godina;
   		    par[5]=p_status;
			par[6]="Os20p03_1";
   		    try {	
	   		    par[6]=p_operater;
				// Sort code: "1" when button1 is chosen, "2" when button2 is chosen.
				if (button1.isSelected())
	   		      par[7]="1";
			   	  	  
				if (button2.isSelected())
	   		      par[7]="2";
			
	     	    // The ranges are sent as the displayed text, not the committed value, so a
	     	    // just-typed edit is passed even if not yet committed.
	     	    par[8]=w_sifosaod.getText();
			    par[9]=w_sifosado.getText();	
			    
	   		    // Status code: "1" for button3, "2" for button4, "3" for button5.
	   		    if (button3.isSelected())
		   		      par[10]="1";
			   		if (button4.isSelected())
		   		      par[10]="2";
			   		if (button5.isSelected())
		   		      par[10]="3";

	     	    par[11]=w_sifojod.getText();
			    par[12]=w_sifojdo.getText();	
			    
			    
  			    Os20p03_1 myprg = new Os20p03_1();
			    // A BMException raised while the report runs is shown through Fun.ErrDialog; any
			    // other exception is only printed.
			    myprg.main(par);			
			    
              	poruka.setForeground(Color.red);
              	poruka.setText("");
				   	    
             
            } catch (BMException ep) {
                Fun.ErrDialog(frame, ep.getMessage());
            } catch (Exception ep) {
                ep.printStackTrace();
            }

		    
		}
	});
	
	wcancel.addActionListener(new ActionListener(){
      		public void actionPerformed(ActionEvent e) {
      		}
	});

	whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent A){
	    	// With no helpDirectory option this becomes "N/A/Os20p03.pdf".
	    	String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
    	    try{Fun.run(ppp);}catch(Exception e){e.printStackTrace();}
	    }
    });


}
	
/**
 * Required by the ActionListener interface; each button has its own anonymous listener instead.
 */
public void actionPerformed(ActionEvent e){ ; }


 /**
  * Runs on the instance main built, whose constructor already set the same fields and opened a
  * connection; this method refreshes them and opens the window.
  */
 public void main_1(String[] args) {

     p_poduzece = args[0];
     p_nivo = args[1];
     p_skladiste = args[2];
     p_trgovina = args[3];
     p_godina = args[4];
     p_status = args[5];
     p_operater = args[6];

     JFrame.setDefaultLookAndFeelDecorated(true);
     try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
		    

    helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
    
	dbDriver=IniXml.opcije.get("dbDriver", "N/A");
	dbUrl=IniXml.opcije.get("dbUrl", "N/A");
	dbUser=IniXml.opcije.get("dbUser", "N/A");
    dbPassword=IniXml.opcije.get("dbPassword", "N/A");
	// No separator is inserted here, unlike the help path, so the directory text is joined
	// directly to "Lista OS_a po OJ.pdf".
	sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
			       
	    try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Closes the connection the constructor opened on this instance before replacing it,
			// so only one stays open per instance.
			if (con != null) { try { con.close(); } catch (Exception ce) { ce.printStackTrace(); } }
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    
		// The visible window is a new instance; its constructor reads the options again and opens
		// a second connection of its own.
		frame = new Os20p03(args);
        // Closing the window closes the connection opened in this method and the frame's own one;
        // if either never opened, the NullPointerException is caught and printed.
        frame.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e){
				   try {
						con.close();
				    } catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				   try {
						((Os20p03) e.getWindow()).con.close();
				    } catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}

			}});
        // The explicit size of 500 by 350 is applied before centering and showing, and overrides
        // the 300 by 300 preferred size of the content pane.
        frame.setSize(500, 350);
        Fun.center(frame);
		frame.setVisible(true);
		
 }


 
 /**
  * Construction reads the options and opens a connection; main_1 then builds and shows the actual
  * window.
  */
 public static void main(String[] args) {
	Os20p03 m = new Os20p03(args);
	m.main_1(args);
 }

 
}
