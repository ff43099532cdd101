/*
 * Collects the filters for a supplier price-list comparison printout in a Swing form and passes
 * them, as a string array in fixed positions, to Mp25p18_25.main. The static main builds one
 * instance and calls main_1 on it. main_1 loads the configuration, opens a JDBC connection, then
 * builds and shows a second instance as the visible window, and closing that window closes the
 * connection held by the instance that ran main_1. The constructor builds the form, fills in
 * default ranges and wires the Print, Artikli and help buttons. The static p_artikal records which
 * article field last lost focus, so the article lookup knows which field to serve.
 */
package hr.obradex.mpvp.mp25p18;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp25p18_4 extends MyJFrame    implements ActionListener{
	// { start var
	public String w_prghelp="Mp25p18_4";
	/**
	 * Read from configuration in both the constructor and main_1; holds "N/A" when the key is
	 * absent.
	 */
	public  String     helpDirectory ="";
	public  String     databaseDirectory ="";
	public String sNameOfPdf ="";
	/**
	 * Filled only by main_1, each defaulting to "N/A" when its configuration key is missing.
	 */
	public  String     acrobatpath ="", pdfDirectory="";
	public  String     dbDriver ="", dbUrl = "", dbUser ="", dbPassword ="";
	/**
	 * Opened in main_1 and closed by the window listener registered there; stays null if opening
	 * fails.
	 */
	public  Connection con ;
/**
 * Joined to pdfDirectory in main_1 to form sNameOfPdf.
 */
public   String naziv_cjenika="Cijenici_usporedba";
	 	/**
	 	 * Static, so the format main_1 reads from configuration applies to every instance built
	 	 * after that, including the visible window; the first instance built in main still uses
	 	 * the default.
	 	 */
	 	public static String dateFormat ="dd/MM/yyyy";
	public JFrame frame;
   // ***** parametri pozivanja
      public String p_poduzece="0",p_nivo="0",p_skladiste="0",p_trgovina="0",p_godina="0", p_status="0", p_operater="";
      /**
       * Rebuilt on each Print click from the checkboxes and passed as par[13]; it holds an SQL
       * fragment, not a value.
       */
      public String w_filter="";
  	protected  JLabel   poruka;
    public String werrmsg=" ";
    public JFormattedTextField w_sifartod;
    public JFormattedTextField w_sifartdo;
    public JFormattedTextField w_sifporod;
    public JFormattedTextField w_sifpordo;
    public JFormattedTextField w_robod;
    public JFormattedTextField w_robdo;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_sifpart;
    public Tpartner_Combo Csifpart;



    public  final JButton   wartikli;
    public Tporez_Combo Csifporod;
    public Tporez_Combo Csifpordo;
    public Trobgrup_Combo Crobod;
    public Trobgrup_Combo Crobdo;
    public JCheckBox b_sifart;
    public JCheckBox b_nazart;
    public JCheckBox b_prenesti;
    /**
     * Static, so it is shared by all instances; null until either article field has lost focus.
     */
    static public JComponent    p_artikal;
	// } end var
 
	boolean bcsv = false;
	/**
	 * Directory plus file name chosen in select_CSV.
	 */
	String outFile = "";
	
	/**
	 * Reads only helpDirectory from configuration itself; the other settings are loaded by main_1.
	 */
	public Mp25p18_4(String[] args) {
      super.setTitle(Fun.Convert("[tampa cijenika dobavlja\u010da za usporedbu ")); 
	p_poduzece=args[0]; p_nivo=args[1]; p_skladiste=args[2]; p_trgovina=args[3]; p_godina=args[4]; p_status=args[5]; p_operater=args[6];
	try
	   {
	   // A failed load is only printed, so the lookups below fall back to their defaults.
	   IniXml.IniXml();}
	catch (Exception ep)
	{ ep.printStackTrace();
       }	
	helpDirectory =IniXml.opcije.get("helpDirectory", "N/A");
	
	// Integer patterns without grouping; they control how the fields display and parse their
	// Integer values.
	DecimalFormat f_sifart =  
        new DecimalFormat("########0");
	DecimalFormat f_sifrogr=new DecimalFormat("###0");
	w_sifartod = new JFormattedTextField(f_sifart);
	w_sifartdo = new JFormattedTextField(f_sifart);
	w_sifporod = new JFormattedTextField(f_sifrogr);
	w_sifpordo = new JFormattedTextField(f_sifrogr);
	w_robod = new JFormattedTextField(f_sifrogr);
	w_robdo = new JFormattedTextField(f_sifrogr);
           w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

	b_sifart = new JCheckBox();
	b_nazart = new JCheckBox();
	b_prenesti = new JCheckBox();
	
	// The default ranges cover every code: articles 0 to 999999999, tax and goods-group codes 0 to
	// 9999.
	w_sifartod.setValue(new Integer(0));              // 00
	w_sifartdo.setValue(new Integer(999999999));              // 01
	w_sifporod.setValue(new Integer(0)); 
	w_sifpordo.setValue(new Integer(9999)); 
	w_robod.setValue(new Integer(0)); 
	w_robdo.setValue(new Integer(9999));
	w_datumdo.setValue(new Date());
	// datum od: 1. sije\u010dnja teku\u0107e godine
	GregorianCalendar dod = new GregorianCalendar();	
	// Only the day and month are reset, so the start date keeps the year and the time of day of
	// the end date.
	dod.setTime((Date) w_datumdo.getValue());
	dod.set(Calendar.DAY_OF_MONTH, 1);
	dod.set(Calendar.MONTH, Calendar.JANUARY); 
	Date odset = new Date(); 
	odset.setTime(dod.getTimeInMillis() );
	w_datumod.setValue(odset);
	
		// Each combo gets the text field it accompanies and the company code; the goods-group
		// combos parse that code as an int, so a non-numeric p_poduzece throws
		// NumberFormatException here.
		Csifporod=new Tporez_Combo(w_sifporod,15,p_poduzece);
		Csifpordo=new Tporez_Combo(w_sifpordo,15,p_poduzece);
		Crobod=new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
		Crobdo=new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
	            
	JLabel w_sifartodLabel;
	w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));            // 00
	JLabel w_sifartdoLabel;
	w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));          // 01
	JLabel w_sifporodLabel;
	w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));          // 04
	JLabel w_sifpordoLabel;
	w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));          // 05

	JLabel w_robodLabel;
	w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));           // 02
	JLabel w_robdoLabel;
	w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));           // 03
	
	JLabel w_datumodLabel;
	w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));  // 06
	JLabel w_datumdoLabel;
	w_datumdoLabel = new JLabel(Fun.Convert("do "));         // 07
	
	
	
	JLabel b_sifartLabel;
	b_sifartLabel = new JLabel(Fun.Convert("Sort po {ifri artikla "));            // 10
	JLabel b_nazartLabel;
	b_nazartLabel = new JLabel(Fun.Convert("Sort po nazivu artikla"));            // 11
	JLabel b_prenestiLabel;
	b_prenestiLabel = new JLabel(Fun.Convert("Samo promijene cijena"));            // 12

	w_sifartodLabel.setLabelFor(w_sifartod);             // 00
	w_sifartdoLabel.setLabelFor(w_sifartdo);             // 01
	w_sifporodLabel.setLabelFor(w_sifporod);             // 04
	w_sifpordoLabel.setLabelFor(w_sifpordo);             // 05
	w_robodLabel.setLabelFor(w_robod);             // 02
	w_robdoLabel.setLabelFor(w_robdo);             // 03
	w_datumodLabel.setLabelFor(w_datumod);             // 06
	w_datumdoLabel.setLabelFor(w_datumdo);             // 07
	b_sifartLabel.setLabelFor(b_sifart);             // 10
	b_nazartLabel.setLabelFor(b_nazart);             // 11
	b_prenestiLabel.setLabelFor(b_prenesti);             // 12
	
	w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
	w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
	w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
	w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
	w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
	w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
	w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
	w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
	b_sifart.setToolTipText(Fun.Convert("Da li da sortira po {ifri artikla"));
	b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
	b_prenesti.setToolTipText(Fun.Convert("Da li samo promijene cijena tj artikli koji idu na kasu"));

	w_sifartod.setColumns(5);             // 00
	w_sifartdo.setColumns(5);             // 01
	w_sifporod.setColumns(3);             // 04
	w_sifpordo.setColumns(3);             // 05
	w_robod.setColumns(3);             // 02
	w_robdo.setColumns(3);             // 03
	w_datumod.setColumns(6);             // 06
	w_datumdo.setColumns(6);             // 07
	// Sorting by article code is preselected, so a Print click with no changes yields "order by
	// sifart".
	b_sifart.setSelected(true);   
	b_nazart.setSelected(false);   
	b_prenesti.setSelected(false);   
     
       // slijedi odabir {ifre dobavlja\u010da
	DecimalFormat f_sifpart =  new DecimalFormat("#####0");
	w_sifpart = new JFormattedTextField(f_sifpart);
	// Supplier code defaults to 0.
	w_sifpart.setValue(new Integer(0));             
	Csifpart=new Tpartner_Combo(w_sifpart,15,p_poduzece);            
	JLabel l_sifpart;
	l_sifpart = new JLabel(Fun.Convert("Za dobavlja\u010da "));
	w_sifpart.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da  "));
	w_sifpart.setColumns(6);             // 17
    	//  kraj odabira {ifre dobavlja\u010da
	poruka = new JLabel("                                       ");
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	// Records the field when focus leaves it, for example when the user moves to the Artikli
	// button, so the lookup returns to that field.
	w_sifartod.addFocusListener(new FocusAdapter () {
				public void focusLost(FocusEvent e) {
				   p_artikal=w_sifartod;
				    }
				});
	w_sifartdo.addFocusListener(new FocusAdapter () {
				public void focusLost(FocusEvent e) {
				   p_artikal=w_sifartdo;
				    }
				});

	 JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
 // One constraints object is reused for every cell, so this left inset and the settings below
 // carry over until they are changed.
 c.insets.left=5;
    
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
	c.gridx=0; c.gridy=0;
    c.gridwidth=1;c.gridheight=1; 
    gridbag.setConstraints(w_sifartodLabel, c);   // 00
    textControlsPane.add(w_sifartodLabel);
	c.gridx=1; c.gridy=0;
    c.gridwidth=1; c.gridheight=1; 
    gridbag.setConstraints(w_sifartod, c);   // 00
    textControlsPane.add(w_sifartod);
	c.gridx=0; c.gridy=1;
    c.gridwidth=1;c.gridheight=1; 
    gridbag.setConstraints(w_sifartdoLabel, c);   // 01
    textControlsPane.add(w_sifartdoLabel);
	c.gridx=1; c.gridy=1; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_sifartdo, c);   // 01
    textControlsPane.add(w_sifartdo);
	
	c.gridx=0; c.gridy=2; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_sifporodLabel, c);   // 04
    textControlsPane.add(w_sifporodLabel);
	c.gridx=1; c.gridy=2; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_sifporod, c);   // 04
    textControlsPane.add(w_sifporod);
	c.gridx=2; c.gridy=2; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(Csifporod, c);   // 04
    textControlsPane.add(Csifporod);
	
	c.gridx=0; c.gridy=3; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_sifpordoLabel, c);   // 05
    textControlsPane.add(w_sifpordoLabel);
	c.gridx=1; c.gridy=3;
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_sifpordo, c);   // 05
    textControlsPane.add(w_sifpordo);
	c.gridx=2; c.gridy=3; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(Csifpordo, c);   // 05
    textControlsPane.add(Csifpordo);
	
	c.gridx=0; c.gridy=4;
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_robodLabel, c);   // 02
    textControlsPane.add(w_robodLabel);
	c.gridx=1; c.gridy=4; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_robod, c);   // 02
    textControlsPane.add(w_robod);
	c.gridx=2; c.gridy=4; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(Crobod, c);   // 02
    textControlsPane.add(Crobod);
	
	c.gridx=0; c.gridy=5;
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_robdoLabel, c);   // 03
    textControlsPane.add(w_robdoLabel);
	c.gridx=1; c.gridy=5; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_robdo, c);   // 03
    textControlsPane.add(w_robdo);
	c.gridx=2; c.gridy=5; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(Crobdo, c);   // 03
    textControlsPane.add(Crobdo);
	
	// Rows 6 to 8 hold no components, and GridBagLayout gives empty rows no height, so this jump
	// leaves no visible gap.
	c.gridx=0; c.gridy=9; 
    c.gridwidth=1;c.gridheight=1; 
    gridbag.setConstraints(b_sifartLabel, c);   // 10
    textControlsPane.add(b_sifartLabel);
	
	c.gridx=1; c.gridy=9; 
    c.gridwidth=1; c.gridheight=1; 
    gridbag.setConstraints(b_sifart, c);   // 10
    textControlsPane.add(b_sifart);
	
	c.gridx=0; c.gridy=10;
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(b_nazartLabel, c);   // 11
    textControlsPane.add(b_nazartLabel);
	c.gridx=1; c.gridy=10; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(b_nazart, c);   // 11
    textControlsPane.add(b_nazart);
	
	c.gridx=0; c.gridy=11; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(b_prenestiLabel, c);   // 12
    textControlsPane.add(b_prenestiLabel);
	c.gridx=1; c.gridy=11; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(b_prenesti, c);   // 12
    textControlsPane.add(b_prenesti);
	
	c.gridx=0; c.gridy=12;
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_datumodLabel, c);   // 06
    textControlsPane.add(w_datumodLabel);
	c.gridx=1; c.gridy=12; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_datumod, c);   // 06
    textControlsPane.add(w_datumod);
	c.gridx=0; c.gridy=13; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_datumdoLabel, c);   // 07
    textControlsPane.add(w_datumdoLabel);
	c.gridx=1; c.gridy=13; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_datumdo, c);   // 07
    textControlsPane.add(w_datumdo);
	
	c.gridx=0; c.gridy=14; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(l_sifpart, c);   // 17
    textControlsPane.add(l_sifpart);
	c.gridx=1; c.gridy=14; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_sifpart, c);   // 17
    textControlsPane.add(w_sifpart);
     
	c.gridx=2; c.gridy=14; 
    c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(Csifpart, c);   // 17
    textControlsPane.add(Csifpart);
      
    // The message spans the remaining columns and is centred; these changes stay on c for anything
    // added later.
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
	c.gridx=0;c.gridy=15; 
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    	
    
	textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
		                               BorderFactory.createEmptyBorder(5,5,5,5)));	
    
	  
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
      
    // The final field is assigned exactly once, here.
    wartikli = new  JButton("Artikli");
    JButton wcancel = new  JButton(Fun.Convert("Clear"));
    final JButton whelp = new  JButton(Fun.Convert("Pomo}"));
    final JButton wstampa1 = new  JButton(Fun.Convert("\u0160tampa"));
	// Alt+H, Alt+A and Alt+P trigger help, Artikli and Print.
	whelp.setMnemonic(KeyEvent.VK_H);
	wartikli.setMnemonic(KeyEvent.VK_A);
	wstampa1.setMnemonic(KeyEvent.VK_P);
	wstampa1.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
	// i counts the sort columns added so far: the first adds "order by col", later ones add
	// ",col".
	w_filter="";int i=0;
	if(b_prenesti.isSelected())
		                            {
		                            // The trailing space keeps the "order by" that follows apart
		                            // from this condition.
		                            w_filter=w_filter + "and t1.flag=0 ";
		                            }
	// Trace: with both sort boxes ticked the filter becomes "order by sifart,nazart", and with
	// "Samo promijene" ticked as well it becomes "and t1.flag=0 order by sifart,nazart".
	if(b_sifart.isSelected())
			{
		   if(i==0)
				{
			w_filter=w_filter + "order by sifart";
				}
		   else
				{
			w_filter=w_filter + ",sifart";
				}
		   i++;
				}
			   
	if(b_nazart.isSelected())
			{
		   if(i==0)
				{
			w_filter=w_filter + "order by nazart";
				}
		   else
				{
			w_filter=w_filter + ",nazart";
				}
		   i++;
				}
	// With neither sort box ticked it falls back to sifart; for example, only the flag box gives
	// "and t1.flag=0  order by sifart".
	if(i==0)
				{
			w_filter=w_filter + " order by sifart";
				}
	        // Twenty-two slots whose positions the receiving program reads; slots 16 and 18 to 21
	        // stay as empty strings.
	        String[] par = {"", "", "", "", "", "", "", "", "", "",
	                        "", "", "", "", "", "", "", "", "", "",
	                        "", ""};
			  par[0]=p_poduzece;
			  par[1]=p_nivo;
			  par[2]=p_skladiste;
			  par[3]=p_trgovina;
			  par[4]=p_godina;
			  par[5]=p_status;
			  par[6]="Mp32p01_20";
			  
			  try
			   {
			    
			     // Replaces the program name placed in par[6] above, so the operator is what
			     // reaches the report.
			     par[6]=p_operater;
			     // getText passes the displayed text, including uncommitted edits, so dates arrive
			     // formatted with dateFormat rather than as Date values.
			     par[7]=w_sifartod.getText(); //preuzmi podatke iz formatiranog txt polja
			     par[8]=w_sifartdo.getText();
			     par[9]=w_sifporod.getText();
			     par[10]=w_sifpordo.getText();
			     par[11]=w_robod.getText();
			     par[12]=w_robdo.getText();
			     par[13]=w_filter;
			     par[14]=w_datumod.getText();
			     par[15]=w_datumdo.getText();
			     par[17]=w_sifpart.getText();
			     
				  // If the report throws, the exception is printed and the message line is left as
				  // it was.
				  Mp25p18_25 myprg=new Mp25p18_25();
				  myprg.main(par);
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("   "));
				  
			   }
	    	   catch (Exception ep)
	    	   { ep.printStackTrace();}
	           }
     });

    wartikli.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
 	        // Nine slots; the lookup gets the same context fields 0 to 6 followed by two "0"
 	        // values.
 	        String[] par = {"", "", "", "", "", "", "", "", ""};
			  par[0]=p_poduzece;
			  par[1]=p_nivo;
			  par[2]=p_skladiste;
			  par[3]=p_trgovina;
			  par[4]=p_godina;
			  par[5]=p_status;
			  par[6]="Mp30p01_1";
			  
			  try
			   {
			    
			     par[6]=p_operater;
			     par[7]="0";
			     par[8]="0";
			     // p_artikal may still be null here if neither article field has lost focus yet.
			     new Mp25p01_art(par,p_artikal);
				 Mp25p01_art.main(par,p_artikal);
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert(" "));
				  
			   }
	    	   catch (Exception ep)
	    	   { ep.printStackTrace();}
	           }
      });
      wcancel.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
           }
      });

      // ******* slu\u0161alac pritiska na dugme pomo\u0107i
    whelp.addActionListener(new ActionListener() {
            // Builds helpDirectory/Mp25p18_4.pdf; with no helpDirectory key the path begins with
            // "N/A". A failure from Fun.run is only printed.
            public void actionPerformed(ActionEvent e) {
        	String []ppp = new String [1];        
      		ppp[0]=helpDirectory+ "/" + w_prghelp  + ".pdf";
     		           try {Fun.run(ppp);}
     		                                                    catch(Exception ex)                            
     		                                                    {
     		                                                       ex.printStackTrace();
     		                                                    }
            }
    });
      // JPanel's default FlowLayout places the buttons in the order they are added; the
      // BorderLayout constraint has no effect on their position.
      JPanel p_a = new JPanel();	
      p_a.add(wartikli,BorderLayout.CENTER);	
      p_a.add(whelp,BorderLayout.CENTER);
      p_a.add(wstampa1,BorderLayout.CENTER);
	 JPanel p_b = new JPanel();
	// Stacks the button row at the top, with the empty p_b below it.
	JPanel p = new JPanel();
    
    BorderLayout border = new BorderLayout();
      p.setLayout(border);
      p.add(p_a,BorderLayout.NORTH);
      p.add(p_b,BorderLayout.SOUTH);
    
      
//Group the panels.

    JPanel contentPane = new JPanel();
    // Stacks the form above the buttons, top to bottom.
    BoxLayout box = new BoxLayout(contentPane,
                                    BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);

    contentPane.add(p);    
    setContentPane(contentPane);    
    }
	/**
	 * Required by the implemented interface; every button here has its own anonymous listener
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Order matters: the configuration, including dateFormat, is loaded before the visible frame
	 * is built, so its fields use the configured format.
	 */
	public void main_1(String[] args)
	{ 
		
	p_poduzece=args[0]; p_nivo=args[1]; p_skladiste=args[2]; p_trgovina=args[3]; p_godina=args[4]; p_status=args[5]; p_operater=args[6];
	JFrame.setDefaultLookAndFeelDecorated(true);

	try
	   {
	   IniXml.IniXml();}
	catch (Exception ep)
	{ ep.printStackTrace();
       }	
	helpDirectory =IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory =IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory =IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath =IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver =IniXml.opcije.get("dbDriver", "N/A");
	dbUrl =IniXml.opcije.get("dbUrl", "N/A");
	dbUser =IniXml.opcije.get("dbUser", "N/A"); 	          
	dbPassword =IniXml.opcije.get("dbPassword", "N/A");
	dateFormat =IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	// The parts are joined without a separator, so pdfDirectory needs its own trailing separator
	// to name a file inside it.
	sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
	// otvaranje database connectiona              
	try {
		String databaseDriverName = dbDriver; 
				
        // Loading and instantiating the driver class makes it available to DriverManager; any
        // failure is printed and con stays null.
        Class.forName( databaseDriverName ).newInstance() ;							
		con = DriverManager.getConnection ( 
            dbUrl ,
            dbUser,
            dbPassword);
   	        
    }
	catch (Exception sqle)
	{ sqle.printStackTrace();
    System.out.println(sqle.getMessage());				
       }	

	// The visible window is a new instance; the listener below runs in this instance and closes
	// its con.
	frame = new Mp25p18_4(args);
	frame.addWindowListener(new WindowAdapter()
        {
           // If the connection never opened, close fails on null; the exception is caught and
           // printed, and the window still closes.
           public void windowClosing(WindowEvent e)
           {
                 // zatvaranje database connectiona
                  try {con.close();}
                  catch (Exception sqle)
              	{ sqle.printStackTrace();
           	System.out.println(sqle.getMessage());				
                  }	
           }
       });

	// Fixed 900 by 430 size, centred before it is shown.
	frame.setSize(900, 430); 
	Fun.center(frame);
	frame.setVisible(true);

	} 
	
	/**
	 * Asks for a CSV file to save to; returns true and sets bcsv and outFile only when a file was
	 * chosen.
	 */
	private boolean select_CSV(String par) {
		
		try {
			// Cleared first, so a cancelled or failed choice leaves it false.
			bcsv = false;
			
			java.awt.FileDialog saveFile = 
				new  java.awt.FileDialog(this, Fun.Convert("Export u CSV"), java.awt.FileDialog.SAVE);
			
			saveFile.setDirectory("c:\\");
			// Suggests a name built from the trimmed argument; for example " 12 " gives
			// "CSV-12.csv".
			saveFile.setFile("CSV-" + par.trim() + ".csv");
			// The dialog is modal, so show blocks until the user confirms or cancels.
			saveFile.show();
			saveFile.hide();
			
			// On cancel getFile is null: false is returned and outFile keeps its previous value.
			if (saveFile.getFile() == null) {
				return false;
			}
		
			outFile = saveFile.getDirectory() + saveFile.getFile();
			bcsv = true;

			return true;
		}		
		catch (Exception sqle)
		{ sqle.printStackTrace();
    System.out.println(sqle.getMessage());				
       }	

		// Reached only when an exception was thrown and printed.
		return false;
	}
	
// ******************************			       Main ovog prozora
	public static void main(String[] args)     {
	
	// The instance built here is used only to run main_1, which creates and shows the window
	// itself.
	Mp25p18_4 m=new Mp25p18_4(args);
	m.main_1(args);							         

      
	}

	}
