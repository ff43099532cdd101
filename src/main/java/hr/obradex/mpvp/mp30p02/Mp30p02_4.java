/*
 * Builds a Swing parameter form for printing inventory lists and hands the entered values to one
 * of three report programs. The constructor reads settings through IniXml, takes seven context
 * values from args, builds the input fields with their picker combos, and places everything with
 * named constraint strings in XmFormLayout. The print button packs the context and the field texts
 * into a fixed 30-slot string array, and two checkboxes choose which report receives it. main
 * builds one instance only to call main_1, which reloads settings, opens a JDBC connection that is
 * closed when the window closes, and then builds and shows a second instance. The static p_artikal
 * links the two article fields to the article picker.
 */
package hr.obradex.mpvp.mp30p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp30p02_4 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help document: the help button opens helpDirectory + "/" + this value +
	 * ".pdf".
	 */
	public String w_prghelp="Mp30p02_4";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	/**
	 * The four database settings are filled only in main_1 from the configuration and are used
	 * there to open con.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Opened in main_1 and closed by the window listener of the frame that main_1 shows; stays
	 * null if the connection attempt fails.
	 */
	public Connection con;
	/**
	 * Base name of sNameOfPdf, which is built in main_1.
	 */
	public String naziv_cjenika="Rekapitulacija primki";
	/**
	 * Static, so the format read by any instance is shared; it must be set before w_datumod is
	 * built, because that field's formatter is created from it.
	 */
	public static String dateFormat="dd/MM/yyyy";
	public  JFrame frame;
	/**
	 * The p_ context values come from args[0] to args[6] and are copied unchanged into slots 0 to
	 * 6 of every parameter array the buttons build.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	
	public String w_filter="";

	/**
	 * Red status line, blanked after each report or picker call that completes without an
	 * exception.
	 */
	protected JLabel poruka;
    public String werrmsg="";
	public JFormattedTextField w_datumod;
	
	public   JFormattedTextField w_sifartod;
	public   JFormattedTextField w_sifartdo;
	
	public   JFormattedTextField w_robod;
	public   JFormattedTextField w_robdo;
	/**
	 * Item count sent as slot 15; it is passed along whether or not random selection is checked.
	 */
	public   JFormattedTextField w_brojst;
	public   JFormattedTextField w_sifpart;
	public   JFormattedTextField w_strana;

	public final   JButton wartikli;

	

	/**
	 * Random selection is sent as slot 14 and also decides which report program runs.
	 */
	public JCheckBox b_random;
	
	/**
	 * Sent as slot 13, "1" when checked and "0" otherwise.
	 */
	public JCheckBox b_sumirati;
	/**
	 * Not placed in the parameter array; it only chooses between the two non-random report
	 * programs.
	 */
	public JCheckBox b_marza;
	
	/**
	 * Paired with b_sort1 in a ButtonGroup; slot 17 is "1" when this one is selected and "2"
	 * otherwise.
	 */
	public JCheckBox b_sort;
	public JCheckBox b_sort1;

	// field that last lost focus, used as target for the article picker
	public static JComponent p_artikal;


	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	public Tpartner_Combo Csifpart;
	
//-------------------------------------------------------------------------------------------------	
	public Mp30p02_4(String [] args) {
	
	super.setTitle ( Fun.Convert("[tampa inventurnih lista praznih"));

    // Settings are loaded before any opcije lookup; a failure is only printed, and the lookups
    // then fall back to their defaults.
    try {
	    	IniXml.IniXml();
			} catch (Exception ep) {
	        ep.printStackTrace();
    }

	helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
	acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
	// Read here, before w_datumod is created below, so the date field formats with the configured
	// pattern.
	dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    // args must hold at least seven elements, or this constructor throws
    // ArrayIndexOutOfBoundsException.
    p_poduzece=args[0];
	p_nivo=args[1];
	p_skladiste=args[2];
	p_trgovina=args[3];
	p_godina=args[4];
	p_status=args[5];
	p_operater=args[6];
		
	// These patterns have no grouping separators, so getText yields plain digits; for example,
	// 999999999 is shown as "999999999".
	DecimalFormat f_sifart= new DecimalFormat("########0");
	DecimalFormat f_sifrogr= new DecimalFormat("###0");
    
	w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	
	w_sifartod = new JFormattedTextField(f_sifart);
	w_sifartdo = new JFormattedTextField(f_sifart);
	b_sumirati=new JCheckBox() ;
	b_marza=new JCheckBox() ;
	// Defaults are today's date and the article range 0 to 999999999, which is the largest value
	// the nine-digit pattern can show.
	w_datumod.setValue(new Date());
	w_sifartod.setValue(new Integer(0));
	w_sifartdo.setValue(new Integer(999999999));
	
	w_sifartod.setHorizontalAlignment(SwingConstants.RIGHT);
	w_sifartdo.setHorizontalAlignment(SwingConstants.RIGHT);
	   
    JLabel w_datumodLabel = new JLabel (Fun.Convert("Datum inventure"));
    JLabel w_sifartodLabel = new JLabel (Fun.Convert("Od artikla "));
    
    JLabel w_sifartdoLabel = new JLabel (Fun.Convert("Do artikla"));
    new JLabel (Fun.Convert("Od strane "));
    new JLabel (Fun.Convert("Do strane "));
    new JLabel (Fun.Convert("Svaka strana na novu stranu"));
    JLabel b_sumiratiLabel= new JLabel (Fun.Convert("Karakter šifra "));
    
    
    JLabel b_marzaLabel = new JLabel (Fun.Convert("Štampati sa zalihama "));
     
    w_datumodLabel.setLabelFor(w_datumod); 
    
    w_sifartodLabel.setLabelFor(w_sifartod); 
    w_sifartdoLabel.setLabelFor(w_sifartdo); 
    b_sumiratiLabel.setLabelFor(b_sumirati); 
    b_marzaLabel.setLabelFor(b_marza); 
 
    w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
    b_sumirati.setToolTipText(Fun.Convert("Da li prikazati i karakter šifru artikla  "));
    b_marza.setToolTipText(Fun.Convert("Da li stampati listu sa zalihama "));
  
    w_datumod.setColumns(6);
    w_sifartod.setColumns(5);
    w_sifartdo.setColumns(5);
    b_sumirati.setSelected(false);
    b_marza.setSelected(false);
    // Each picker combo is bound to its text field, with width 25 and the company code, so a
    // choice in the combo is reflected in that field.
    TartikliN_Combo Csifartod=new TartikliN_Combo(w_sifartod,25,p_poduzece);
    TartikliN_Combo Csifartdo=new TartikliN_Combo(w_sifartdo,25,p_poduzece);
   
    
    w_robod = new JFormattedTextField(f_sifrogr);
	w_robod.setValue(new Integer(0));
	w_robod.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_robod = new JLabel (Fun.Convert("Od robne grupa "));
    w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    // Integer.parseInt throws NumberFormatException if the company code in args[0] is not numeric,
    // which aborts construction.
    Crobod=new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
    w_robod.setColumns(3);
    
    
    
    w_robdo = new JFormattedTextField(f_sifrogr);
	// 9999 is the largest value the four-digit group pattern can show, so the default range covers
	// every group.
	w_robdo.setValue(new Integer(9999));
	w_robdo.setHorizontalAlignment(SwingConstants.RIGHT);
    w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    JLabel l_robdo = new JLabel (Fun.Convert("Do grupe "));
    Crobdo=new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
    w_robdo.setColumns(3);
    
   
    
    
    
    DecimalFormat f_brojst= new DecimalFormat("#####0");
    w_brojst = new JFormattedTextField(f_brojst);
	w_brojst.setValue(new Integer(0));
	w_brojst.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_brojst = new JLabel (Fun.Convert("Stavke"));
    w_brojst.setToolTipText( Fun.Convert("Koliko stavaka izabrati random 0 idu sve stavke ?"));
    w_brojst.setColumns(5);
    
  
    b_random=new JCheckBox() ;
    b_random.setSelected(false);
    JLabel l_random = new JLabel (Fun.Convert("Slučajni odabir "));
    
    b_sort=new JCheckBox() ;
    b_sort.setSelected(true);
   
    b_sort1=new JCheckBox() ;
    b_sort1.setSelected(false);
    JLabel l_sort0 = new JLabel (Fun.Convert("Sortirati : "));
    JLabel l_sort = new JLabel (Fun.Convert("Artikal,rob.grup "));
    JLabel l_sort1 = new JLabel (Fun.Convert("Rob.grup,Artikal "));
    
    // b_sort starts selected, and a ButtonGroup keeps at most one member selected, so slot 17 is
    // always "1" or "2".
    ButtonGroup g_sort = new ButtonGroup();
    g_sort.add(b_sort); 
    g_sort.add(b_sort1); 
    
    DecimalFormat f_sifpart= new DecimalFormat("#####0");
	w_sifpart = new JFormattedTextField(f_sifpart);
	w_sifpart.setValue(new Integer(0));	
    JLabel l_sifpart = new JLabel (Fun.Convert("Za dobavljača "));
    w_sifpart.setToolTipText( Fun.Convert("Šifra dobavljača  "));
    w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
    w_sifpart.setColumns(4);
    Csifpart=new Tpartner_Combo(w_sifpart,15,p_poduzece);   
    
    DecimalFormat f_strana= new DecimalFormat("#####0");
    w_strana = new JFormattedTextField(f_strana);
	// The starting page defaults to 1 and is sent as slot 16.
	w_strana.setValue(new Integer(1));
	w_strana.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_strana = new JLabel (Fun.Convert("Strana"));
    w_strana.setToolTipText( Fun.Convert("S kojom stranom da počne inventura ?"));
    w_strana.setColumns(5);
    
 
	
     // The run of spaces gives the label an initial width before any message is set.
     poruka = new JLabel("                                    ");
	 poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
     JPanel por = new JPanel();
     por.setLayout(new GridLayout());
     por.add(poruka);
     por.setPreferredSize(new Dimension(590,20));  
     
   
     // Pressing the Artikli button takes focus from whichever article field was being edited, so
     // focusLost fires first and the picker opens for that field; until either field loses focus,
     // p_artikal stays null.
     w_sifartod.addFocusListener(new FocusAdapter() {
              public void focusLost(FocusEvent e) {
            	  p_artikal = w_sifartod;
             }});

     w_sifartdo.addFocusListener(new FocusAdapter() {
               public void focusLost(FocusEvent e) {
            	   p_artikal = w_sifartdo;
             }});
    
     
    
     
          
	   
	   
	JButton wok=new JButton("Ok");
	
	wartikli=new JButton("Artikli");
	JButton wcancel=new JButton(Fun.Convert("Clear"));
	JButton whelp=new JButton(Fun.Convert("Pomo}"));
	JButton wstampa1=new JButton(Fun.Convert("[tampa"));
	
	
	wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wstampa1.setMnemonic(KeyEvent.VK_P);
  
     
    // Collects every field into one array and runs one report program in-process through its main
    // method.
    wstampa1.addActionListener( new ActionListener(){
		public void actionPerformed(ActionEvent e){    
           
            
	        	// Thirty slots; slots 18 to 29 are always left as empty strings.
	        	String [] par = {"","","","","","","","","","",
	        			"","","","","","","","","","",
	        			"","","","","","","","","",""};
	           
	        	par[0]=p_poduzece;
	        	par[1]=p_nivo;
	        	par[2]=p_skladiste;
	        	par[3]=p_trgovina;
	        	par[4]=p_godina;
	        	par[5]=p_status;
	        	par[6]="Mp30p02_4";
				try {
					
					// Slot 6 ends up holding the operator, replacing the program name set just
					// above.
					par[6]=p_operater;
					
					
					// getText sends the text as displayed, including an edit that has not yet been
					// committed to the field's value.
					par[7]=w_sifartod.getText();
					par[8]=w_sifartdo.getText();
					
					par[9]=w_robod.getText();
					par[10]=w_robdo.getText();
					par[11]=w_sifpart.getText();
				
					par[12]=w_datumod.getText();
					if ( b_sumirati.isSelected() ) {
						par[13]="1";
					} else {
						par[13]="0";
					} 
					
					if ( b_random.isSelected() ) {
						par[14]="1";
					} else {
						par[14]="0";
					} 
					// Count and starting page go out as formatted text, for example "0" and "1"
					// with the defaults.
					par[15]=w_brojst.getText();
					par[16]=w_strana.getText();
					
					 
						
					// Slot 17: "1" means the article-then-group order and "2" the
					// group-then-article order, as shown by the labels beside the two buttons.
					if ( b_sort.isSelected() ) {
						par[17]="1";
					} else {
						par[17]="2";
					} 
					

					
					// Random selection takes priority: if both random and stock are checked,
					// Mp30p02_7 runs; stock alone runs Mp30p02_6; neither runs Mp30p02_5.
					if ( b_random.isSelected() ) { 
					
							Mp30p02_7 myprg =new Mp30p02_7();
							myprg.main(par);
						           
					} else {
				
					if ( b_marza.isSelected() ) {

				
						Mp30p02_6 myprg =new Mp30p02_6();
						myprg.main(par);
						
					} else {
				
							Mp30p02_5 myprg =new Mp30p02_5();
    			            myprg.main(par);
						           
					}
					}
					
					// Reached only if the report call returns normally, so the message is cleared
					// only after a completed dispatch.
					poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));
			
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				
								
		             
		    }}); 			
	
	
	wartikli.addActionListener( new ActionListener(){
				public void actionPerformed(ActionEvent e){    
					// Nine slots: the same context in slots 0 to 6, then "0" in slots 7 and 8.
					String [] par = {"","","","","","","","",""};
				    par[0]=p_poduzece;
		        	par[1]=p_nivo;
		        	par[2]=p_skladiste;
		        	par[3]=p_trgovina;
		        	par[4]=p_godina;
		        	par[5]=p_status;
		        	par[6]="Mp30p02_1";
				   
					try {
						par[6]=p_operater;
						par[7]="0";
						par[8]="0";
						
						// The picker receives the parameters together with the article field that
						// last lost focus; it is constructed and then its static main is called
						// with the same arguments.
						new Mp25p01_art(par,p_artikal);
						Mp25p01_art.main(par,p_artikal);
						poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));
				
					} catch (Exception ep) {
						ep.printStackTrace();
					}                 	 
			             
			    }}); 	
	
	
	
	wcancel.addActionListener( new ActionListener(){
		public void actionPerformed(ActionEvent e){    
		    }}); 	
		
		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent A){
			  	// With helpDirectory missing from the settings, this yields "N/A/Mp30p02_4.pdf",
			  	// which Fun.run is then asked to open.
			  	String[] ppp={ (helpDirectory+"/"+w_prghelp+".pdf")};
				try {
					 Fun.run(ppp);
				} catch (Exception e) {
				    e.printStackTrace();
				}	
			
			  	
			  	}
		});
		
	
	 JPanel textControlsPane = new JPanel();
	   
     // Each name in these strings matches a key passed to textControlsPane.add below, so a rename
     // must be made in both places. Rows are chained by bottom edges plus a gap; for example, the
     // group row sits 15 below the article row, which itself sits 15 below the date row.
     String p0 = "w_datumodLabel.top=form.top+20",
     p1  =   "w_datumodLabel.left=form.left+20",
   
     p2  =   "w_datumod.top=form.top+20",
     p3  =   "w_datumod.left=form.left+120",
    
     p4  =   "w_sifartodLabel.top=w_datumodLabel.bottom+15",
     p5  =   "w_sifartodLabel.left=form.left+20",
   
     p6  =   "w_sifartod.top=w_sifartodLabel.top",
     p7  =   "w_sifartod.left=form.left+120",
     p7a  =   "Csifartod.top=w_sifartodLabel.top",
     p7b  =   "Csifartod.left=form.left+200",
     p7c  = "Csifartod.right=form.left+400",
     
     p8  =   "w_sifartdoLabel.top=w_datumodLabel.bottom+15",
     p9  =   "w_sifartdoLabel.left=form.left+420",
   
     p10  =   "w_sifartdo.top=w_sifartodLabel.top",
     p11  =   "w_sifartdo.left=form.left+500",
     p11a  =   "Csifartdo.top=w_sifartodLabel.top",
     p11b  =   "Csifartdo.left=form.left+580",
     p11c  = "Csifartdo.right=form.left+780",
    
     p14  =   "l_robod.top=w_sifartodLabel.bottom+15",
     p15  =   "l_robod.left=form.left+20",
     
     p16  =   "w_robod.top=l_robod.top",
     p17  =   "w_robod.left=form.left+120",
     p18  =   "Crobod.top=l_robod.top",
     p19  =   "Crobod.left=form.left+200",
     p19c  = "Crobod.right=form.left+400",
     
    
     p20  =   "l_robdo.top=w_sifartodLabel.bottom+15",
     p21  =   "l_robdo.left=form.left+420",
   
     p22  =   "w_robdo.top=l_robod.top",
     p23  =   "w_robdo.left=form.left+500",
     p24  =   "Crobdo.top=l_robod.top",
     p25  =   "Crobdo.left=form.left+580",
     p25c  = "Crobdo.right=form.left+780",
 
     p26  =   "l_sifpart.top=l_robdo.bottom+20",
     p27  =   "l_sifpart.left=form.left+20",
    
     p28  =   "w_sifpart.top=l_sifpart.top",
     p29  =   "w_sifpart.left=form.left+120",
     p30  =   "Csifpart.top=l_sifpart.top",
     p31  =   "Csifpart.left=form.left+200",
     p31c  =   "Csifpart.right=form.left+400",
     
     
     p36  =   "l_strana.top=l_sifpart.bottom+20",
     p37  =   "l_strana.left=form.left+20",
   
     p38  =   "w_strana.top=l_strana.top",
     p39  =   "w_strana.left=form.left+120",
  
     p44  =   "l_random.top=l_strana.bottom+25",
     p45  =   "l_random.left=form.left+20",
   
     p46  =   "b_random.top=l_random.top",
     p47  =   "b_random.left=form.left+180",
  
     p48  =   "l_brojst.top=l_random.top",
     p49  =   "l_brojst.left=b_random.right+20",
    
     p49c  =   "w_brojst.top=l_brojst.top",
     p49d  =   "w_brojst.left=l_brojst.right+20",
    
     p50  =  "b_sumiratiLabel.top=l_random.bottom+15",
     p51  =  "b_sumiratiLabel.left=form.left+20",
   
     p52  =  "b_sumirati.top=b_sumiratiLabel.top",
     p53  =  "b_sumirati.left=form.left+180",
 
     p56  =  "b_marzaLabel.top=b_sumiratiLabel.bottom+15",
     p57  =  "b_marzaLabel.left=form.left+20",
   
     p58  =  "b_marza.top=b_marzaLabel.top",
     p59  =  "b_marza.left=form.left+180",
 
     p60  =  "l_sort0.top=b_marzaLabel.bottom+15",
     p61  =  "l_sort0.left=form.left+20",
    
     p62  =  "b_sort.top=l_sort0.top",
     p63  =  "b_sort.left=form.left+180",
 
     p64  =  "l_sort.top=l_sort0.top",
     p65  =  "l_sort.left=b_sort.right+20",
          
     p66  =  "b_sort1.top=l_sort0.top",
     p67  =  "b_sort1.left=l_sort.right+50",
 
     p68  =  "l_sort1.top=l_sort0.top",
     p69  =  "l_sort1.left=b_sort1.right+20",
      
     p80 = "por.bottom=form.bottom-50",
     p81 = "por.hcenter=form.hcenter",
     p82 = "wstampa1.bottom=form.bottom-8",
     p83 = "wstampa1.left=form.left+250",
     
     
     
     p90 = "whelp.bottom=wstampa1.bottom",
     p91 = "whelp.top=wstampa1.top",
     p92 = "whelp.left=wstampa1.right+20",
     
     
     p93 = "wcancel.bottom=wstampa1.bottom",
     p94 = "wcancel.top=wstampa1.top",
     p95 = "wcancel.left=whelp.right+20" ;         
    
     
     
           
  
     // Every constraint string must be listed here to take effect; a string that is declared but
     // left out of this array is ignored.
     String [] constraints = {p0,p1,p2,p3,p4,p5,p6,p7,p7a,p7b,p7c,
    		 p8,p9,p10,p11,p11a,p11b,p11c,
    		 p14,p15,p16,p17,p18,p19,p19c,p20,p21,p22,p23,p24,p25,p25c,
             p26,p27,p28,p29,p30,p31,p31c, p36,p37,p38,p39, 
             p44,p45,p46,p47,p48,p49,p49c,p49d,
             p50,p51,p52,p53,
             p56,p57,p58,p59,
             p60,p61,p62,p63,
             p64,p65,p66,p67,
             p68, p69,p80,p81,p82,p83,p90,p91,p92,p93,p94,p95
             };
     
     XmFormLayout mfm = new XmFormLayout(constraints); // lm -  layout manager
       
     mfm.setDebug(false);     // set false to turn off diagnostics
    
     textControlsPane.setLayout(mfm);
    
     // 300 by 300 is only the preferred size; main_1 sets the frame to 800 by 420, which holds the
     // widest row, ending at form.left+780.
     textControlsPane.setPreferredSize( new Dimension(300,300) );
      
     textControlsPane.add("w_datumodLabel", w_datumodLabel);
     textControlsPane.add("w_datumod", w_datumod);
     
     textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
     textControlsPane.add("w_sifartod", w_sifartod);
     textControlsPane.add("Csifartod", Csifartod);
     
     textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
     textControlsPane.add("w_sifartdo", w_sifartdo);
     textControlsPane.add("Csifartdo", Csifartdo);
     
    
     textControlsPane.add("l_robod", l_robod);
     textControlsPane.add("w_robod", w_robod);
     textControlsPane.add("Crobod", Crobod);
     
     textControlsPane.add("l_robdo", l_robdo);
     textControlsPane.add("w_robdo", w_robdo);
     textControlsPane.add("Crobdo", Crobdo);

     textControlsPane.add("l_sifpart", l_sifpart);
     textControlsPane.add("w_sifpart", w_sifpart);
     textControlsPane.add("Csifpart", Csifpart);
     
   
     textControlsPane.add("l_strana",            l_strana);
     textControlsPane.add("w_strana",            w_strana);
    
    
    
     textControlsPane.add("l_random",            l_random);
     textControlsPane.add("b_random",            b_random);
     textControlsPane.add("l_brojst",            l_brojst);
     textControlsPane.add("w_brojst",            w_brojst);
    
    
     textControlsPane.add("b_sumiratiLabel",     b_sumiratiLabel);
     textControlsPane.add("b_sumirati",          b_sumirati);
     
    
     textControlsPane.add("b_marzaLabel",     b_marzaLabel);
     textControlsPane.add("b_marza",          b_marza);
     
     
     textControlsPane.add("l_sort0",     l_sort0);
     textControlsPane.add("b_sort",         b_sort);
     textControlsPane.add("l_sort",         l_sort);
     
     textControlsPane.add("b_sort1",         b_sort1);
     textControlsPane.add("l_sort1",         l_sort1);
     
     
     // The status panel is pinned 50 above the form bottom, clear of the buttons pinned 8 above
     // it.
     textControlsPane.add("por", por);
   
     textControlsPane.add("wcancel",	      wcancel);
     
     textControlsPane.add("whelp",	          whelp);
     textControlsPane.add("wstampa1",	      wstampa1);
   
     // The named panel replaces the frame's content pane, so the layout manager controls every
     // visible component.
     setContentPane(textControlsPane);
    
     		  
     	  	  
		
	
}





//-------------------------------------------------------------------------------------------------
	
	
	
	
	
	public void actionPerformed(ActionEvent e) {
		
	}
	
	 
	/**
	 * Runs on the instance that main builds and sets up a second instance, which becomes the
	 * visible window. It re-reads the args, loads all settings, and opens the connection before
	 * creating that frame.
	 */
	public void main_1(String [] args) {

		 p_poduzece=args[0];
		 p_nivo=args[1];
	     p_skladiste=args[2];
	     p_trgovina=args[3];
	     p_godina=args[4];
	     p_status=args[5];
	     p_operater=args[6];
	      
	         
	      
	         
	      // This affects only frames created after the call, so the frame made below gets the
	      // decorations and the instance built in main does not.
	      JFrame.setDefaultLookAndFeelDecorated(true);

	      
	      try {
		    	IniXml.IniXml();
				} catch (Exception ep) {
		        ep.printStackTrace();
	    }

	      helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
	      databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
	      pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
	      acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
	      dbDriver=IniXml.opcije.get("dbDriver","N/A");
	      dbUrl=IniXml.opcije.get("dbUrl","N/A");
	      dbUser=IniXml.opcije.get("dbUser","N/A");
	      dbPassword=IniXml.opcije.get("dbPassword","N/A");
	      dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	      
	      
		 
		  // The directory and the name are joined with no separator; for example, "/out/" gives
		  // "/out/Rekapitulacija primki.pdf".
		  sNameOfPdf=pdfDirectory + naziv_cjenika +  ".pdf";
		  String databaseDriverName;
	      
	      try {

		      databaseDriverName = dbDriver;
		      // Loads the configured driver class by name before DriverManager is asked for a
		      // connection.
		      Class
		      .forName(databaseDriverName)
		      .newInstance();
		      con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
	      } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
	      }
	     
     
	      // The new instance repeats all of the constructor's setup with the same args; it is held
	      // in frame, typed as JFrame.
	      frame = new  Mp30p02_4 (args);
           
	      frame.addWindowListener(
	      new WindowAdapter() {
	    	  public void windowClosing(WindowEvent e) { 
	    
	    		  try {
					 
					  // If the connection was never opened, con is null and the resulting
					  // NullPointerException is caught and printed here.
					  con.close();
					 
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					
					
	    	  }});
  
	      // Sets the width to 800, so the layout's rightmost edge at form.left+780 fits inside the
	      // frame.
	      frame.setSize(800,420);
	      
	      Fun.center(frame);
	      frame.setVisible(true);
	       
	}
	 
	/**
	 * Command-line entry point; args must carry the seven context values, and the instance built
	 * here is used only to call main_1.
	 */
	public static void main(String [] args) {
		Mp30p02_4 m=new Mp30p02_4(args);
		m.main_1(args);
	}


	
}
