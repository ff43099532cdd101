/*
 * A Swing form collects filter ranges for a warehouse stock-level print: article codes, tax codes,
 * goods groups, amount, quantity and two checkboxes. Pressing the print button packs the company
 * context and the form values into a 27-slot string array and passes it to Vp05p01_29.main. The
 * static main builds an instance and calls main_1, which reads IniXml options, opens a JDBC
 * connection and shows a second instance whose close handler closes that connection. Focus
 * listeners store the last article field left in the shared static p_artikal, and the Artikli
 * button hands it to Mp25p01_art.main.
 */
package hr.obradex.mpvp.vp05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Vp05p01_11 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the help button appends ".pdf" and prefixes helpDirectory.
	 */
	public String w_prghelp="Vp05p01_11";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = ""; 
	public String acrobatpath = ""; 
	public String pdfDirectory=""; 
	public String dbDriver = ""; 
	public String dbUrl = ""; 
	public String dbUser = ""; 
	public String dbPassword = ""; 
	public Connection con; 
	/**
	 * Used only in main_1 to build sNameOfPdf, so the printed file name is this text plus ".pdf".
	 */
	public String naziv_cjenika = "Stanje zaliha"; 
	public JFrame frame;
	public  String p_poduzece="0";
	public  String p_nivo="0";
	public  String p_skladiste="0";
	public  String p_trgovina="0";
	public  String p_godina="0";
	/**
	 * No code here assigns p_status or p_operater after declaration, so both buttons send "0" in
	 * slot 5 and an empty string in slot 6.
	 */
	public  String p_status="0";
	public  String p_operater=""; 
	public  String w_filter=""; 
 /**
  * Requires at least five args, otherwise an ArrayIndexOutOfBoundsException is thrown. args[0]
  * must also parse as an int, because the goods-group combos call Integer.parseInt on it.
  */
 public Vp05p01_11(String[] args){
         super.setTitle(Fun.Convert("[tampa stanja zaliha VP"));
		 p_poduzece=args[0]; 
		 p_nivo=args[1];  
		 p_skladiste=args[2]; 
		 p_trgovina=args[3];  
		 p_godina=args[4]; 
		 // A failure to load the options is only printed, and construction goes on to the option
		 // lookup below.
		 try { IniXml.IniXml(); }
		 catch (Exception ep) {ep.printStackTrace();}
		 helpDirectory=IniXml.opcije.get("helpDirectory","NEMAAAAA"); 
	// prvi extent
	DecimalFormat f_sifart = new DecimalFormat("########0");
	DecimalFormat f_sifrogr = new DecimalFormat("###0");
	w_sifartod = new JFormattedTextField(f_sifart); 
	w_sifartdo = new JFormattedTextField(f_sifart);
	w_sifporod = new JFormattedTextField(f_sifrogr); 
	w_sifpordo = new JFormattedTextField(f_sifrogr);
	w_robod = new JFormattedTextField(f_sifrogr); 
	w_robdo = new JFormattedTextField(f_sifrogr);
	b_sifart= new JCheckBox();
	b_nazart= new JCheckBox();
	// The defaults span the widest range each field accepts, so an untouched form prints without
	// filtering by article, tax code or goods group.
	w_sifartod.setValue(new Integer(0));  
	w_sifartdo.setValue(new Integer(999999999));
	w_sifporod.setValue(new Integer(0));  
	w_sifpordo.setValue(new Integer(9999));
	w_robod.setValue(new Integer(0));  
	w_robdo.setValue(new Integer(9999));
	
	 // Each combo is bound to its text field and built for the company p_poduzece; the tax combos
	 // take the code as a String, the goods-group combos as an int.
	 Csifporod =new Tporez_Combo(w_sifporod,15,p_poduzece);
	 Csifpordo =new Tporez_Combo(w_sifpordo,15,p_poduzece);
	 Crobod =new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
	 Crobdo =new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
	
	JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla ")); 
	JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
	JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza ")); 
	JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
	JLabel w_robodLabel  = new JLabel(Fun.Convert("Od robne grupa ")); 
	JLabel w_robdoLabel  = new JLabel(Fun.Convert("Do robne grupe "));
	JLabel b_sifartLabel = new JLabel(Fun.Convert("Artikli sa količinom 0 ")); 
	JLabel b_nazartLabel  = new JLabel(Fun.Convert("Ukupno komadno"));
	
	w_sifartodLabel.setLabelFor(w_sifartod);
	w_sifartdoLabel.setLabelFor(w_sifartdo);
	w_sifporodLabel.setLabelFor(w_sifporod);
	w_sifpordoLabel.setLabelFor(w_sifpordo);
	w_robodLabel.setLabelFor(w_robod);
	w_robdoLabel.setLabelFor(w_robdo);
	b_sifartLabel.setLabelFor(b_sifart);
	b_nazartLabel.setLabelFor(b_nazart);
	
	w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
	w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
	w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
	w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
	w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
	w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
	b_sifart.setToolTipText(Fun.Convert("Da li da {tampa i artikle s količinom 0"));
	b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
	
	w_sifartod.setColumns(5);
	w_sifartdo.setColumns(5);
	w_sifporod.setColumns(3);
	w_sifpordo.setColumns(3);
	w_robod.setColumns(3);
	w_robdo.setColumns(3);
	// Both checkboxes start cleared. On print, b_sifart is inverted (cleared sends "1", ticked
	// sends "0"), while b_nazart ticked sends "1".
	b_sifart.setSelected(false); 
	b_nazart.setSelected(false); 
		
		
		
	// drugi extent
	DecimalFormat f_iznos = new DecimalFormat("#######0.00");
	w_iznosod = new JFormattedTextField(f_iznos); 
	w_iznosdo = new JFormattedTextField(f_iznos);
	w_iznosod.setValue(new Double(-9999999));  
	w_iznosdo.setValue(new Double(9999999));
	w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
	w_iznosdo.setHorizontalAlignment(JTextField.RIGHT);
	JLabel l_iznosod = new JLabel(Fun.Convert("Od "));
	JLabel l_iznosdo = new JLabel(Fun.Convert("Do "));
	w_iznosod.setColumns(8);
	w_iznosdo.setColumns(8);
		
	// treći extent
	w_kolod = new JFormattedTextField(f_iznos); 
	w_koldo = new JFormattedTextField(f_iznos);
	w_kolod.setValue(new Double(-9999999));  
	w_koldo.setValue(new Double(9999999));
	w_kolod.setHorizontalAlignment(JTextField.RIGHT);
	w_koldo.setHorizontalAlignment(JTextField.RIGHT);
	JLabel l_kolod = new JLabel(Fun.Convert("Količina Od "));
	JLabel l_koldo = new JLabel(Fun.Convert("Do "));
	w_kolod.setColumns(8);
	w_koldo.setColumns(8);

	
	//kontrolni dio
	poruka = new JLabel ("                                       ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));	
				
	//Remember the last article field that had focus, for the article lookup.
		w_sifartod.addFocusListener(new FocusAdapter() {
	public void focusLost(FocusEvent e) {
	Vp05p01_11.p_artikal=
	w_sifartod;
	 }});
		w_sifartdo.addFocusListener(new FocusAdapter() {
	public void focusLost(FocusEvent e) {
	Vp05p01_11.p_artikal=
	w_sifartdo;
	 }});
	
		
	//Lay out the text controls and the labels.
	JPanel textControlsPane = new JPanel();
	// One constraints object c is reused for every cell; GridBagLayout.setConstraints stores a
	// copy, so changing c after each add does not move earlier components.
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	// A left inset of 5 and, below, a top inset of 5 apply to every cell, because later steps
	// never reset them.
	c.insets.left=5;
     
	textControlsPane.setLayout(gridbag);

	

	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE;     //reset to default
	c.weightx = 0.0;                      //reset to default
			
	c.weighty=0.0;
			   
	
	c.insets.top = 5;
	//first extent 
	c.gridx = 0;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifartodLabel, c);
	textControlsPane.add(w_sifartodLabel);
			  
	c.gridx = 1;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifartod, c);
	textControlsPane.add(w_sifartod);

	c.gridx = 0;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifartdoLabel, c);
	textControlsPane.add(w_sifartdoLabel);
			   
	c.gridx = 1;
	c.gridy = 1;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifartdo, c);
	textControlsPane.add(w_sifartdo);
		 		
	
	c.gridx = 0;
	c.gridy = 2;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifporodLabel, c);
	textControlsPane.add(w_sifporodLabel);
			  
	c.gridx = 1;
	c.gridy = 2;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifporod, c);
	textControlsPane.add(w_sifporod);
	
	c.gridx = 2;
	c.gridy = 2;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(Csifporod, c);
	textControlsPane.add(Csifporod);

	c.gridx = 0;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifpordoLabel, c);
	textControlsPane.add(w_sifpordoLabel);
			   
	c.gridx = 1;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifpordo, c);
	textControlsPane.add(w_sifpordo);
		 		
	c.gridx = 2;
	c.gridy = 3;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(Csifpordo, c);
	textControlsPane.add(Csifpordo);

	c.gridx = 0;
	c.gridy = 4;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_robodLabel, c);
	textControlsPane.add(w_robodLabel);
			  
	c.gridx = 1;
	c.gridy = 4;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_robod, c);
	textControlsPane.add(w_robod);
	
	c.gridx = 2;
	c.gridy = 4;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(Crobod, c);
	textControlsPane.add(Crobod);

	c.gridx = 0;
	c.gridy = 5;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_robdoLabel, c);
	textControlsPane.add(w_robdoLabel);
			   
	c.gridx = 1;
	c.gridy = 5;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_robdo, c);
	textControlsPane.add(w_robdo);
		 		
	c.gridx = 2;
	c.gridy = 5;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(Crobdo, c);
	textControlsPane.add(Crobdo);
	
	//second extent 
		
	c.gridx = 0;
	c.gridy = 6;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_iznosod, c);
	textControlsPane.add(l_iznosod);
			  
	c.gridx = 1;
	c.gridy = 6;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_iznosod, c);
	textControlsPane.add(w_iznosod);

	c.gridx = 0;
	c.gridy = 7;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_iznosdo, c);
	textControlsPane.add(l_iznosdo);
			   
	c.gridx = 1;
	c.gridy = 7;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_iznosdo, c);
	textControlsPane.add(w_iznosdo);
		 		
		
	//third extent 
	
	c.gridx = 0;
	c.gridy = 8;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_kolod, c);
	textControlsPane.add(l_kolod);
			  
	c.gridx = 1;
	c.gridy = 8;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_kolod, c);
	textControlsPane.add(w_kolod);

	c.gridx = 0;
	c.gridy = 9;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_koldo, c);
	textControlsPane.add(l_koldo);
			   
	c.gridx = 1;
	c.gridy = 9;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_koldo, c);
	textControlsPane.add(w_koldo);
		 
	c.gridx = 0;
	c.gridy = 10;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_sifartLabel, c);
	textControlsPane.add(b_sifartLabel);
			   
	c.gridx = 1;
	c.gridy = 10;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_sifart, c);
	textControlsPane.add(b_sifart);
		 	
	//11th extent
			
	c.gridx = 0;
	c.gridy = 11;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_nazartLabel, c);
	textControlsPane.add(b_nazartLabel);
			   
	c.gridx = 1;
	c.gridy = 11;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_nazart, c);
	textControlsPane.add(b_nazart);
		 		
			 		
	// REMAINDER, with the CENTER anchor set next, makes the message label on row 13 span every
	// column and sit centred beneath the form.
	c.gridwidth = GridBagConstraints.REMAINDER; //end row
	
 
	c.anchor = GridBagConstraints.CENTER;
	c.gridx = 0;
	c.gridy = 13;
	gridbag.setConstraints(poruka, c);
	textControlsPane.add(poruka);
	
	//Put the text control panel in a titled border.
	textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5, 5, 5, 5)));	
	     
	//Create a JPanel that uses BoxLayout and put the control panel in it.
	JPanel leftPane = new JPanel();
	// The vertical BoxLayout wrapper holds the titled grid panel, which is then stacked above the
	// button row in the content pane.
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);
	leftPane.add(textControlsPane);
	
	JPanel p = new JPanel();
	wartikli = new JButton("Artikli");
	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp= new JButton(Fun.Convert("Pomo}"));
	JButton wstampa1= new JButton(Fun.Convert("[tampa"));
	whelp.setMnemonic(KeyEvent.VK_H);
	wartikli.setMnemonic(KeyEvent.VK_A);
	
	wstampa1.setMnemonic(KeyEvent.VK_P);
	// Dodavanje listenera 
	wstampa1.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {		
			  // w_filter is reset on each press, so the order clause is not appended again on
			  // repeated prints; it always ends up as " order by sifart".
			  w_filter = "";
			int i = 0;
	         
	         if(i==0){ w_filter+= " order by sifart";}
	
			// The array has 27 slots. Slots 0 to 19 are filled below, and slots 20 to 26 stay
			// empty strings.
			String[] par = {"","","","","","","","","",
					 "", "","","", "", "","","","","","",
	                 "", "","","","","",""};
			par[0]=p_poduzece; 
			par[1]=p_nivo; 
			par[2]=p_skladiste;
			par[3]=p_skladiste; 
			par[4]=p_godina; 
			par[5]=p_status; 
			par[6]="Vp05p01_20"; 
			try {			
				par[6]=p_operater; 
				// Slots 7 to 12 hold the article, tax and goods-group bounds as displayed text, in
				// from/to pairs.
				par[7]=w_sifartod.getText();
				par[8]=w_sifartdo.getText();
				par[9]=w_sifporod.getText();
				par[10]=w_sifpordo.getText();
				par[11]=w_robod.getText();
				par[12]=w_robdo.getText();
				if(b_sifart.isSelected()) 
					par[13]="0";
				else
					par[13]="1";
				par[14]=w_filter;
				if(b_nazart.isSelected()) 
					par[15]="1";
				else
					par[15]="0";
				// Each amount and quantity bound is trimmed, parsed with MyDouble.parseDouble and
				// concatenated with "", so the report receives Java's number text rather than the
				// field's formatted text.
				par[16]=(MyDouble.parseDouble(w_iznosod.getText().trim())+"");
				par[17]=(MyDouble.parseDouble(w_iznosdo.getText().trim())+"");
				par[18]=(MyDouble.parseDouble(w_kolod.getText().trim())+"");
				par[19]=(MyDouble.parseDouble(w_koldo.getText().trim())+"");
				  // After a successful call the message label is set back to blank red text.
				  Vp05p01_29 myprg= new Vp05p01_29();
				  myprg.main(par);	
		          poruka.setForeground(Color.red);
		          poruka.setText(Fun.Convert("   ")) ; 
				
		       } 
		     catch (Exception ep) {ep.printStackTrace();}
			}});	
      // Artikli handler: it sends the same company context in slots 0 to 5, p_trgovina in slot 3
      // and "0" in slots 7 and 8, along with the last article field recorded in p_artikal.
      wartikli.addActionListener(new ActionListener() {
  		public void actionPerformed(ActionEvent e) {		
  			String[] par = { "", "", "", "", 
                             "", "", "", "", ""};
  			par[0]=p_poduzece; 
            par[1]=p_nivo; 
            par[2]=p_skladiste;
            par[3]=p_trgovina; 
            par[4]=p_godina; 
            par[5]=p_status; 
            par[6]="Mp30p01_1";
  			try {			
  			   par[6]=p_operater; 
  				par[7]="0";
  				par[8]="0";
  		        
  				   Mp25p01_art.main(par,p_artikal);  				   
  			       poruka.setForeground(Color.red);
  			       poruka.setText(Fun.Convert(" ")) ;  
  			  }
  			catch (Exception ep) {ep.printStackTrace();}
 
  			}});
       wcancel.addActionListener(new ActionListener() {
  		public void actionPerformed(ActionEvent e) {		
			}});
       // Opens the help document; for example, helpDirectory "help" gives "help/Vp05p01_11.pdf",
       // which is passed to Fun.run as a single-element array.
       whelp.addActionListener(new ActionListener() {
  		public void actionPerformed(ActionEvent event) {		
  		String[] ppp={helpDirectory+ "/" + w_prghelp + ".pdf"};
  		
  		try {
			Fun.run(ppp);
  		   } catch (Exception e) {
            e.printStackTrace();
  				}}});

              // Only these three buttons are placed in the horizontal button row.
              p.add(wartikli);
 		      p.add(whelp);
 		      p.add(wstampa1);
              BoxLayout leftBox1  = new BoxLayout(p, BoxLayout.X_AXIS);
              p.setLayout(leftBox1);
       		   	
	// The content pane stacks the form above the button row vertically.
	JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
                               
	contentPane.add(leftPane);
	contentPane.add(p);
	
  setContentPane(contentPane);
  }
 
 /**
  * The frame is registered as an ActionListener, but each button has its own anonymous listener,
  * so this method has nothing to do.
  */
 public void actionPerformed(ActionEvent e) {		
			
			}
		
 /**
  * Called on an instance already built from the same args. It reloads the options, opens the
  * database connection and then shows a fresh instance.
  */
 public void main_1(String[] args){
			//Kreiranje ekrana
		 p_poduzece=args[0]; 
		 p_nivo=args[1];  
		 p_skladiste=args[2]; 
		 p_trgovina=args[3];  
		 p_godina=args[4]; 
		 	JFrame.setDefaultLookAndFeelDecorated(true);
         try { IniXml.IniXml(); }
		 catch (Exception ep) {ep.printStackTrace();}
		 helpDirectory=IniXml.opcije.get("helpDirectory","N/A"); 
		 databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A"); 
		 pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A"); 
		 acrobatpath=IniXml.opcije.get("acrobatpath","N/A"); 
		 dbDriver=IniXml.opcije.get("dbDriver","N/A"); 
		 dbUrl=IniXml.opcije.get("dbUrl","N/A"); 
		 dbUser=IniXml.opcije.get("dbUser","N/A"); 
		 dbPassword=IniXml.opcije.get("dbPassword","N/A");
		 // No separator is inserted, so pdfDirectory must end with one; for example, "out/" gives
		 // "out/Stanje zaliha.pdf".
		 sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		   
		
		    try
		    { 
		      // The driver class is loaded by name before DriverManager is asked for a connection.
		      // On any failure the error is printed and con stays null.
		      String databaseDriverName = dbDriver; 
		      Class.forName(databaseDriverName).newInstance(); 
		      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		     } 
		    catch (Exception sqle)
		    { 
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		     }
		     
		   

		    // The window that is shown is this new instance. Its closing handler closes the con
		    // field of the instance running main_1, not a field of the shown frame.
		    frame = new Vp05p01_11(args); 
		    
		    frame.addWindowListener(new java.awt.event.WindowAdapter() 
		    { 
		      public void windowClosing(WindowEvent e)
		      { 
		    	try
		    	{ 
		    		// If the connection was never opened, con is null; the resulting exception is
		    		// caught and printed, and the window still closes.
		    		con.close();
		    	} 
		    	catch (Exception sqle) 
		    	{ 
		    		sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
		    	}
		      }
		     });
		   
		    // Size is fixed at 700 by 440 before Fun.center positions the frame and it is made
		    // visible.
		    frame.setSize(700, 440); 
		    Fun.center(frame); 
		    frame.setVisible(true);
                    
          }
		 
// main
  public static void main(String[] args)
  { 
	  // The constructor runs first with args, so a short args array fails here before main_1 is
	  // reached.
	  Vp05p01_11 m= new Vp05p01_11(args); 
	  m.main_1(args);
	   
  }

  //Varijable klase 
  protected JLabel  poruka;
  /**
   * Not read or written anywhere else in the code shown here.
   */
  public String werrmsg = " ";
  public JFormattedTextField w_sifartod;
  public JFormattedTextField w_sifartdo;
  public JFormattedTextField w_sifporod;
  public JFormattedTextField w_sifpordo;
  public JFormattedTextField w_robod;
  public JFormattedTextField w_robdo;
  public JFormattedTextField w_iznosod;
  public JFormattedTextField w_iznosdo;
  public JFormattedTextField w_kolod;
  public JFormattedTextField w_koldo;
 
  /**
   * Final, so it must be assigned exactly once in the constructor, which it is before the
   * listeners are attached.
   */
  public final JButton wartikli;
  public Tporez_Combo Csifporod;
  public Tporez_Combo Csifpordo;
  public Trobgrup_Combo Crobod;
  public Trobgrup_Combo Crobdo;
 public JCheckBox b_sifart;
 public JCheckBox b_nazart;
  /**
   * Static, so it is shared by every instance, including the two that main creates. The last focus
   * change in either one decides what Artikli passes.
   */
  public static  JComponent p_artikal; // oznaka  zadnjeg komponente	
}
