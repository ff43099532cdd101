/*
 * Builds a Swing form where the user picks article, tax and goods-group code ranges, a partner, a
 * one-character kind code and one sort column, then passes these as a string array to one of three
 * report programs or to an article picker. main creates an instance only to run main_1. main_1
 * loads settings through IniXml, opens a JDBC connection, then builds and shows a second instance
 * whose window-closing handler closes that connection. Each print button rebuilds the shared
 * w_filter ORDER BY clause from the radio buttons, copies the session parameters and the field
 * texts into an 18-slot array and calls the chosen program's main. The static p_artikal holds
 * whichever article range field last lost focus and is passed to Mp25p01_art.main.
 */
package hr.obradex.mpvp.diona.di01p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RobAmb_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.MaskFormatter;

/**
 * The constructor and main_1 both need args[0] through args[6]. args[0] must parse as an int,
 * because the goods-group and packaging combos are built with Integer.parseInt of it; otherwise
 * the constructor throws before any window appears.
 */
public class Di01p03_4 extends MyJFrame implements ActionListener
{
  /**
   * Base name of the help PDF; the help button appends ".pdf" to it and puts it under
   * helpDirectory.
   */
  public String w_prghelp = "Di01p03_4";
  /**
   * Static, so the value that main_1 reads from settings is seen by the frame main_1 creates. The
   * other path and database fields are instance fields and are set only on the instance that runs
   * main_1.
   */
  public static String helpDirectory="";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Opened in main_1 on the instance that runs it, not on the displayed frame, and closed by the
   * displayed frame's close handler. Stays null if loading the driver or connecting fails.
   */
  public Connection con;
  /**
   * Used only to form sNameOfPdf in main_1.
   */
  public String naziv_cjenika = "Rekapitulacija primki";
  public JFrame frame;
  /**
   * Session parameters copied from args[0] to args[5]; each launch forwards them unchanged as
   * par[0] to par[5].
   */
  public String p_poduzece = "0", 
  p_nivo = "0", 
  p_skladiste = "0", 
  p_trgovina = "0", 
  p_godina = "0", 
  p_status = "0";
  /**
   * Taken from args[6] and forwarded as par[6], replacing the class name placed there first.
   */
  public String p_operater = "";
  /**
   * Rebuilt from scratch on every print click, so it never carries over a previous click's sort
   * order.
   */
  public String w_filter = "";
  /**
   * Status line under the form; each successful launch sets it back to red with the Fun.Convert
   * text of a single space.
   */
  protected JLabel    poruka;
  public String    werrmsg = "";
  /**
   * The article pair allows up to nine digits and the tax and goods-group pairs up to four, going
   * by their patterns and defaults. Their displayed text, not a parsed number, is what gets
   * forwarded.
   */
  public JFormattedTextField w_sifartod, w_sifartdo,
                      	     w_sifporod, w_sifpordo,
                      	     w_robod, w_robdo, w_sifpart;
  public JFormattedTextField w_ambalaza;
  public final JButton wartikli;		     				   
  /**
   * Each combo is constructed with its paired text field and the company code, given as a String
   * for tax and partner and as an int for goods group and packaging.
   */
  public Tporez_Combo  Csifporod, Csifpordo;
  public Trobgrup_Combo  Crobod, Crobdo;
  public Tpartner_Combo Csifpart;
  public RobAmb_Combo Crobamb;
  
  /**
   * All four are joined in one ButtonGroup, so at most one is selected and the generated ORDER BY
   * names a single column.
   */
  public JRadioButton b_sifart, b_nazart,
                      b_robgrup, b_porez;					

  /**
   * Static, so every instance shares it. It holds whichever of w_sifartod or w_sifartdo last lost
   * focus and stays null until one of them has. The Artikli button hands it to Mp25p01_art.main.
   */
  public static JComponent p_artikal;
  
  public Di01p03_4(String[] args) throws ParseException
  {
	super.setTitle(Fun.Convert("[tampa artikala"));

    // Read here and again in main_1; with fewer than seven arguments this throws
    // ArrayIndexOutOfBoundsException.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
	p_operater = args[6];

    //Create formats.
    DecimalFormat f_sifart = new DecimalFormat("########0");
    DecimalFormat f_sifpart= new DecimalFormat("#######0");
    DecimalFormat f_sifrogr= new DecimalFormat("###0");
    // A mask of one '*' accepts exactly one character of any kind; its default below is "*".
    MaskFormatter f_ambalaza  = new MaskFormatter("*");

    w_sifartod  = new JFormattedTextField(f_sifart);
    w_sifartdo  = new JFormattedTextField(f_sifart);
    w_sifporod  = new JFormattedTextField(f_sifrogr);
    w_sifpordo  = new JFormattedTextField(f_sifrogr);
    w_robod 	= new JFormattedTextField(f_sifrogr);
    w_robdo 	= new JFormattedTextField(f_sifrogr);
    w_sifpart 	= new JFormattedTextField(f_sifpart);
    w_ambalaza	= new JFormattedTextField(f_ambalaza);

    b_sifart=new JRadioButton();
    b_nazart=new JRadioButton();
    b_robgrup=new JRadioButton();
    b_porez=new JRadioButton();
    
    // Defaults run from 0 up to the largest value each pattern width holds: nine digits for
    // articles, four for tax and goods groups. Partner defaults to 0 and kind to "*".
    w_sifartod.setValue(new Integer(0));
    w_sifartdo.setValue(new Integer(999999999));
    w_sifporod.setValue(new Integer(0));
    w_sifpordo.setValue(new Integer(9999));
    w_robod.setValue(new Integer(0));
    w_robdo.setValue(new Integer(9999));
    w_sifpart.setValue(new Integer(0));
    w_ambalaza.setValue(new String("*"));
      
    //Create combo boxes for fields  
    Csifporod = new Tporez_Combo(w_sifporod,15,p_poduzece);
    Csifpordo = new Tporez_Combo(w_sifpordo,15,p_poduzece);
    Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
    Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
    Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
    Crobamb = new RobAmb_Combo(w_ambalaza,25,Integer.parseInt(p_poduzece));
  
    
    JLabel   w_sifartodLabel   = new JLabel(Fun.Convert("Od artikla "));
    JLabel   w_sifartdoLabel   = new JLabel(Fun.Convert("Do artikla"));
    JLabel   w_sifporodLabel   = new JLabel(Fun.Convert("Od poreza "));
    JLabel   w_sifpordoLabel   = new JLabel(Fun.Convert("Do poreza "));
    JLabel   w_robodLabel      = new JLabel(Fun.Convert("Od robne grupa "));
    JLabel   w_robdoLabel      = new JLabel(Fun.Convert("Do robne grupe "));
    JLabel   w_sifpartLabel    = new JLabel(Fun.Convert("Za dobavlja~a  "));
    JLabel   l_ambalaza        = new JLabel(Fun.Convert("Roba/Ambala`a          "));
    JLabel   b_sifartLabel     = new JLabel(Fun.Convert("Sort po {ifri artikla "));
    JLabel   b_nazartLabel     = new JLabel(Fun.Convert("Sort po nazivu artikla"));
    JLabel   b_robgrupLabel    = new JLabel(Fun.Convert("Sort po robnoj grupi  "));
    JLabel   b_porezLabel      = new JLabel(Fun.Convert("Sort po {ifri poreza  "));
    
	//Associate labels with fields.
    w_sifartodLabel.    setLabelFor(w_sifartod);
    w_sifartdoLabel.    setLabelFor(w_sifartdo);
    w_sifporodLabel.    setLabelFor(w_sifporod);
    w_sifpordoLabel.    setLabelFor(w_sifpordo);
    w_robodLabel.       setLabelFor(w_robod);
    w_robdoLabel.       setLabelFor(w_robdo);
    w_sifpartLabel.     setLabelFor(w_sifpart);
    b_sifartLabel.      setLabelFor(b_sifart);
    b_nazartLabel.      setLabelFor(b_nazart);
    b_robgrupLabel.     setLabelFor(b_robgrup);
    b_porezLabel.       setLabelFor(b_porez);
    
    w_sifartod.    setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
    w_sifartdo.    setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
    w_sifporod.    setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
    w_sifpordo.    setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
    w_robod.       setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    w_robdo.       setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    w_sifpart.     setToolTipText(Fun.Convert("[ifra partnera za koje se prikazuju podaci (samo za artikle dobavlja~a)"));
    w_ambalaza.    setToolTipText(Fun.Convert(" A-ambala`a , R-roba, U usluge , '*' - sve"));
    b_sifart.      setToolTipText(Fun.Convert("Da li da sortira po {ifri artikla"));
    b_nazart.      setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
    b_robgrup.     setToolTipText(Fun.Convert("Da li da sortira po robnoj grupi"));
    b_porez.       setToolTipText(Fun.Convert("Da li da sortira po {ifri poreza"));
   
    w_sifartod.    setColumns(5);
    w_sifartdo.    setColumns(5);
    w_sifporod.    setColumns(3);
    w_sifpordo.    setColumns(3);
    w_robod.       setColumns(3);
    w_robdo.       setColumns(3);
    w_sifpart.     setColumns(5);
    w_ambalaza.    setColumns(1);
    
    
    // b_sifart starts selected, so an untouched form sorts by sifart.
    b_sifart.      setSelected(true);
    b_nazart.      setSelected(false);
    b_robgrup.     setSelected(false);
    b_porez.       setSelected(false);
    
    ButtonGroup group = new ButtonGroup();
    group.add(b_sifart);
    group.add(b_nazart);
    group.add(b_robgrup);
    group.add(b_porez);
  
    // Starts as spaces so the message row has width before any text is set.
    poruka       = new JLabel("                                    ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	// JButton takes focus when clicked, so when Artikli is pressed p_artikal names the article
	// field the user left last.
	w_sifartod.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent e) {
	       p_artikal=w_sifartod;
	    }
    });
	w_sifartdo.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent e) {
	       p_artikal=w_sifartdo;
	    }
    });
	
	//Create a panel that uses GridBagLayout.
	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	// One constraints object is reused for every cell. Settings that are not reassigned, such as
	// the 5-pixel left inset and the WEST anchor, carry over to every later component.
	GridBagConstraints c = new GridBagConstraints();

	c.insets.left = 5;

	textControlsPane.setLayout(gridbag);

	//Put the labels and text fields in a grid bag layout.

	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE; //reset to default
	c.weightx = 0.0;
	c.weighty = 0.0;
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

	c.gridx = 0;
	c.gridy = 6;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifpartLabel, c);
	textControlsPane.add(w_sifpartLabel);

	c.gridx = 1;
	c.gridy = 6;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_sifpart, c);
	textControlsPane.add(w_sifpart);

	c.gridx = 2;
	c.gridy = 6;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(Csifpart, c);
	textControlsPane.add(Csifpart);

	c.gridx = 0;
	c.gridy = 7;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(l_ambalaza, c);
	textControlsPane.add(l_ambalaza);

	c.gridx = 1;
	c.gridy = 7;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_ambalaza, c);
	textControlsPane.add(w_ambalaza);

	c.gridx = 2;
	c.gridy = 7;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(Crobamb, c);
	textControlsPane.add(Crobamb);

	// No component is placed in row 8; the sort choices occupy rows 9 to 12.
	c.gridx = 0;
	c.gridy = 9;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_sifartLabel, c);
	textControlsPane.add(b_sifartLabel);

	c.gridx = 1;
	c.gridy = 9;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_sifart, c);
	textControlsPane.add(b_sifart);

	c.gridx = 0;
	c.gridy = 10;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_nazartLabel, c);
	textControlsPane.add(b_nazartLabel);

	c.gridx = 1;
	c.gridy = 10;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_nazart, c);
	textControlsPane.add(b_nazart);

	c.gridx = 0;
	c.gridy = 11;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_robgrupLabel, c);
	textControlsPane.add(b_robgrupLabel);

	c.gridx = 1;
	c.gridy = 11;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_robgrup, c);
	textControlsPane.add(b_robgrup);

	c.gridx = 0;
	c.gridy = 12;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_porezLabel, c);
	textControlsPane.add(b_porezLabel);

	c.gridx = 1;
	c.gridy = 12;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(b_porez, c);
	textControlsPane.add(b_porez);

	// REMAINDER lets the message span the rest of row 13, and CENTER replaces the WEST anchor kept
	// from the rows above.
	c.gridwidth = GridBagConstraints.REMAINDER; //end row
  	c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 13;
    gridbag.setConstraints(poruka, c);
	textControlsPane.add(poruka);
    
	textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			                  BorderFactory.createTitledBorder(""),
                              BorderFactory.createEmptyBorder(5,5,5,5)));
			

  	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok,wcancel,whelp,wstampa1,wstampa2,wstampa3;
	wok       = new JButton("Ok");
	wartikli  = new JButton("Artikli");
	wcancel   = new JButton(Fun.Convert("Clear"));
	whelp     = new JButton(Fun.Convert("Pomo}"));
	wstampa1  = new JButton(Fun.Convert("[tampa artikala"));
	wstampa2  = new JButton(Fun.Convert("[tampa barcodova"));
	wstampa3  = new JButton(Fun.Convert("Artikli dobavlja~a"));
	
	wok.        setMnemonic(KeyEvent.VK_O);
	whelp.      setMnemonic(KeyEvent.VK_H);
	wartikli.   setMnemonic(KeyEvent.VK_A);

	// i counts the chosen columns so that later ones get a comma. With b_nazart selected, w_filter
	// becomes " order by  nazart", with two spaces: the prefix's trailing space plus the item's
	// leading one.
	wstampa1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	 
	  w_filter=" order by ";
          int i=0;
	  if( b_sifart.isSelected() )
          {
          	if(i==0)
          		w_filter+=" sifart";
          	else
          		w_filter+=",sifart";
          	i++;	
          }
	  if( b_nazart.isSelected() )
          {
          	if(i==0)
          		w_filter+=" nazart";
          	else
          		w_filter+=",nazart";
          	i++; 	
          }
	  if( b_robgrup.isSelected() )
          {
          	if(i==0)
          		w_filter+=" sifrogr";
          	else
          		w_filter+=",sifrogr";
          	i++; 	
          }
	  if( b_porez.isSelected() )
          {
          	if(i==0)
          		w_filter+=" sifpor";
          	else
          		w_filter+=",sifpor";
          	i++; 	
          }
	  // Fallback so the clause never ends with "order by" and no column, even if no radio button
	  // is selected.
	  if (i==0)
		  w_filter+=" sifart";

      // All eighteen slots start as empty strings; any slot not filled below is passed as empty.
      String[] par = { "", "", "", "", "", "","","","","","","","","","","","",""};
	  par[0] = p_poduzece;
	  par[1] = p_nivo;
	  par[2] = p_skladiste;
	  par[3] = p_trgovina;
	  par[4] = p_godina;
	  par[5] = p_status;
	  par[6] = "Di01p03_4";
      try {
	  //   Formatted textfields 
		         par[6]     = p_operater;
		         // getText returns the field's current displayed text, so a typed value that has
		         // not yet been committed is still sent.
		         par[7]     = w_sifartod.getText();
		         par[8]     = w_sifartdo.getText();
		         par[9]     = w_sifporod.getText();
		         par[10]    = w_sifpordo.getText();
		         par[11]    = w_robod.getText();
		         par[12]    = w_robdo.getText();
		         par[13]	= w_filter;
		         // Only this report receives the kind code, trimmed, in par[14].
		         par[14]	= w_ambalaza.getText().trim();      

		// The report's main runs synchronously on the event thread, so the form waits until it
		// returns. Any exception is printed and the status line is left as it was.
		Di01p03_10 myprg = new Di01p03_10();
	  	myprg.main(par);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
      } catch (Exception ep) { ep.printStackTrace(); }
	      }});

	// Same ORDER BY and parameter building as the first print button, but par[14] stays empty and
	// Di01p03_11 is called.
	wstampa2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	 
	  w_filter=" order by ";
          int i=0;
	  if( b_sifart.isSelected() )
          {
          	if(i==0)
          		w_filter+=" sifart";
          	else
          		w_filter+=",sifart";
          	i++;	
          }
	  if( b_nazart.isSelected() )
          {
          	if(i==0)
          		w_filter+=" nazart";
          	else
          		w_filter+=",nazart";
          	i++; 	
          }
	  if( b_robgrup.isSelected() )
          {
          	if(i==0)
          		w_filter+=" sifrogr";
          	else
          		w_filter+=",sifrogr";
          	i++; 	
          }
	  if( b_porez.isSelected() )
          {
          	if(i==0)
          		w_filter+=" sifpor";
          	else
          		w_filter+=",sifpor";
          	i++; 	
          }
	  if (i==0)
		  w_filter+=" sifart";

      String[] par = { "", "", "", "", "", "","","","","","","","","","","","",""};
	  par[0] = p_poduzece;
	  par[1] = p_nivo;
	  par[2] = p_skladiste;
	  par[3] = p_trgovina;
	  par[4] = p_godina;
	  par[5] = p_status;
	  par[6] = "Di01p03_4";
      try {
	  //   Formatted textfields 
		         par[6]     = p_operater;
		         par[7]     = w_sifartod.getText();
		         par[8]     = w_sifartdo.getText();
		         par[9]     = w_sifporod.getText();
		         par[10]    = w_sifpordo.getText();
		         par[11]    = w_robod.getText();
		         par[12]    = w_robdo.getText();
		         par[13]	= w_filter;

		Di01p03_11 myprg = new Di01p03_11();
	  	myprg.main(par);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
      } catch (Exception ep) { ep.printStackTrace(); }
	      }});

	// Same as the first print button, except that par[14] carries the partner field text,
	// untrimmed, and Di01p03_12 is called.
	wstampa3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	 
	  w_filter=" order by ";
          int i=0;
	  if( b_sifart.isSelected() )
          {
          	if(i==0)
          		w_filter+=" sifart";
          	else
          		w_filter+=",sifart";
          	i++;	
          }
	  if( b_nazart.isSelected() )
          {
          	if(i==0)
          		w_filter+=" nazart";
          	else
          		w_filter+=",nazart";
          	i++; 	
          }
	  if( b_robgrup.isSelected() )
          {
          	if(i==0)
          		w_filter+=" sifrogr";
          	else
          		w_filter+=",sifrogr";
          	i++; 	
          }
	  if( b_porez.isSelected() )
          {
          	if(i==0)
          		w_filter+=" sifpor";
          	else
          		w_filter+=",sifpor";
          	i++; 	
          }
	  if (i==0)
		  w_filter+=" sifart";

      String[] par = { "", "", "", "", "", "","","","","","","","","","","","",""};
	  par[0] = p_poduzece;
	  par[1] = p_nivo;
	  par[2] = p_skladiste;
	  par[3] = p_trgovina;
	  par[4] = p_godina;
	  par[5] = p_status;
	  par[6] = "Di01p03_4";
      try {
	  //   Formatted textfields 
		         par[6]     = p_operater;
		         par[7]     = w_sifartod.getText();
		         par[8]     = w_sifartdo.getText();
		         par[9]     = w_sifporod.getText();
		         par[10]    = w_sifpordo.getText();
		         par[11]    = w_robod.getText();
		         par[12]    = w_robdo.getText();
		         par[13]	= w_filter;
		         par[14]	= w_sifpart.getText();

		Di01p03_12 myprg = new Di01p03_12();
	    myprg.main(par);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
      } catch (Exception ep) { ep.printStackTrace(); }
	      }});

	// Sends the session parameters, the operator and two "0" values in a nine-slot array, together
	// with p_artikal. p_artikal is null if neither article field has lost focus yet.
	wartikli.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { 
      String[] par = { "", "", "", "", "", "","","",""};
	      par[0] = p_poduzece;
	      par[1] = p_nivo;
	      par[2] = p_skladiste;
	      par[3] = p_trgovina;
	      par[4] = p_godina;
	      par[5] = p_status;
	      par[6] = "Mp30p01_1";
        try {
		         par[6]     = p_operater;
		         par[7]     = "0";
		         par[8]     = "0";

		Mp25p01_art.main(par,p_artikal);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
		} catch (Exception ep) { ep.printStackTrace(); }
	      }});
	wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { 
	      }});
		
	// Passes a one-element array to Fun.run. For example, helpDirectory "/help" gives
	// "/help/Di01p03_4.pdf". helpDirectory is the static value set in main_1, or "" if main_1 has
	// not run.
	whelp.addActionListener(new ActionListener()
		{
		  public void actionPerformed(ActionEvent event)
		  {
        String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
        try {
         	Fun.run(ppp);
        } catch (Exception e)          { e.printStackTrace(); };
		  }
		});


	// Only these five buttons are placed in the row, which is laid out left to right.
	p.add(wartikli);
	p.add(whelp);
	p.add(wstampa1);
	p.add(wstampa2);
	p.add(wstampa3);

  BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
  p.setLayout(leftBox1);

  // The form goes above and the button row below, stacked vertically.
  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);

  setContentPane(contentPane);

  }

    /**
     * Required by ActionListener. The buttons that have behaviour use their own anonymous
     * listeners instead, so this method does nothing.
     */
    public void actionPerformed(ActionEvent e)
    {
    }

  
  /**
   * Builds one instance from args and calls main_1 on it; that instance is never shown, and main_1
   * builds the visible frame. If this first construction throws, for example on too few arguments
   * or a non-numeric company code, the error is printed and startup stops.
   */
  public static void main(String[] args)
  {
  try {
      Di01p03_4 m = new Di01p03_4(args);
      m.main_1(args);
  } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }
  }
  
     
  /**
   * Re-reads args, loads settings, opens the database connection, then builds and shows a new
   * frame. Settings and the connection are stored on this instance; the help directory reaches the
   * new frame through the static field.
   */
  public void main_1(String[] args)
  {
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
		p_operater = args[6];

    // Set before the frame below is constructed, because the decoration setting applies to frames
    // created afterwards.
    JFrame.setDefaultLookAndFeelDecorated(true);
    try {
      // If loading fails, the error is printed and the get calls below still run against
      // IniXml.opcije.
      IniXml.IniXml();
    }
      catch (Exception ep)
      { ep.printStackTrace();
      }

    // Each key is read with "N/A" passed as the fallback value.
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // No separator is inserted, so pdfDirectory must end with one: "/pdf/" gives
    // "/pdf/Rekapitulacija primki.pdf".
    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
    try {
    	 String databaseDriverName = dbDriver;
         // Loading the driver class by name registers it with DriverManager before the connection
         // is requested. If either step fails, con stays null and the frame is still built and
         // shown.
         Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }

   try {
      frame = new Di01p03_4(args);
      // Closes this instance's connection, not the new frame's own con field. If con is null, the
      // resulting NullPointerException is caught and printed.
      frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      { try {
          con.close();
  } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }
  
      }});

      // The frame gets a fixed 700 by 400 size, is positioned by Fun.center and then made visible.
      frame.setSize(700, 400);
      Fun.center(frame);
      frame.setVisible(true);
   } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }
  }
}
