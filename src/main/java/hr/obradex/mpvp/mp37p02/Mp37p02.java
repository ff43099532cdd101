/*
 * Builds a Swing filter form for an article card across stores: the user picks an article by
 * barcode or code, a date range, a store range, a starting partner and sort options, then Ok or Sa
 * sumom packs these into a string array and hands it to Mp37p02_1 or Mp37p02_2. The constructor
 * reads settings through IniXml, opens a JDBC connection kept in con, and lays out the form, and
 * read_art_2 uses that connection to turn a barcode into an article code. The entry point main
 * builds one instance and calls main_1 on it, which reloads settings, builds a second instance and
 * shows that one. The static p_artikal holds the article-code field so Mp25p01_art can be given
 * the same component.
 */
package hr.obradex.mpvp.mp37p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Frame built on MyJFrame; the actionPerformed it implements is empty, since every button here
 * gets its own anonymous listener instead.
 */
public class Mp37p02 extends MyJFrame
                          implements ActionListener {

		private static final long serialVersionUID = 1L;

		/**
		 * Base name of the help PDF; the help button opens helpDirectory followed by /Mp37p02.pdf.
		 */
		public String w_prghelp="Mp37p02";
		public String helpDirectory="";
		public String databaseDirectory="";
		public String sNameOfPdf="";
		public String acrobatpath="";
		public String pdfDirectory="";
		public String dbDriver="";
		public String dbUrl="";
		public String dbUser="";
		public String dbPassword="";
		/**
		 * Opened in the constructor and opened again by main_1 on the same instance; it stays
		 * unset if the driver or connection fails, and read_art_2 then hits an exception inside
		 * its try and returns false.
		 */
		public Connection con;
		public String naziv_cjenika ="Rekapitulacija primki";
		
	/**
	 * Static so main_1 can replace it from configuration before the shown frame is built; the
	 * constructor reads it once to make the date fields' SimpleDateFormat, so a later change does
	 * not reach fields already made.
	 */
	public static String dateFormat = "dd/MM/yyyy";

    public JFrame frame;
    /**
     * Run context taken from args[0] to args[6] and copied into the first slots of every array
     * passed to called programs; p_poduzece and p_godina must parse as integers or the constructor
     * throws.
     */
    public String p_poduzece="0", p_nivo="0", p_skladiste="0", p_trgovina="0", 
                  p_godina="0", p_status="0", p_operater="", w_filter="";
    protected JLabel poruka;
    public String werrmsg="";

    public JFormattedTextField w_sifpartod;
    public JFormattedTextField w_sifpartdo;
    public JFormattedTextField w_datumod, w_datumdo;
    public JFormattedTextField w_trgod;
    public JFormattedTextField w_trgdo;
    public JFormattedTextField w_sifart, w_barcod;
    public final JButton wartikli;
	/**
	 * Static holder for the article-code field, written on its focus loss and before Mp25p01_art
	 * is called; being static it is shared by every instance, so the last writer wins.
	 */
	public static JComponent p_artikal;

   public Tpartner_Combo Csifpartod;
   public Tpartner_Combo Csifpartdo;

    public JCheckBox b_brdost, b_sort1, b_sort2;

  /**
   * Expects at least seven args and copies them first, because the store combos and the default
   * start date depend on p_poduzece and p_godina.
   */
  public Mp37p02 (String [] args) {

    // inicijaliziraj jframe
    super.setTitle("Robna kartica - kroz sve trgovine ");

    // inicijaliziraj parametre
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

           
    	try {
    		IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		
		// Each setting is read with N/A passed as the fallback, so a missing key shows up as that
		// literal text, e.g. a help path of N/A/Mp37p02.pdf.
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A"); 
		this.acrobatpath = IniXml.opcije.get("acrobatpath","N/A"); 
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// No separator is inserted, so pdfDirectory must already end with one for this to form a
		// path.
		this.sNameOfPdf = this.pdfDirectory+naziv_cjenika+".pdf";
      		      			           
		           		try {
		    			String databaseDriverName = dbDriver;
		    			// Loading the driver class lets DriverManager find it for dbUrl; a failure
		    			// here or in getConnection is only printed and the form still opens.
		    			Class.forName(databaseDriverName).newInstance();
		    			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    		} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		    		}
    
    DecimalFormat f_sifpart   = new DecimalFormat("#######0");
    DecimalFormat f_sifart   = new DecimalFormat("########0");
    MaskFormatter f_naziv=null;
    try {
         // Thirty '*' positions, each accepting any character; unfilled positions show as the
         // placeholder character, which is why the barcode text is trimmed wherever it is read. If
         // construction fails, f_naziv stays null.
         f_naziv=new MaskFormatter("******************************");
    }catch(Exception e) {;}

    this.w_barcod = new JFormattedTextField(f_naziv);
    JLabel l_barcod=new JLabel(Fun.Convert("Barcod "));		    
    w_barcod.setToolTipText(Fun.Convert("Barcod koji tra\u0107imo"));
    w_barcod.setColumns(15);

    this.w_sifart=new JFormattedTextField(f_sifart);
    // Starts at 0; Ok and Sa sumom send its displayed text, not its value, as par[7].
    w_sifart.setValue(new Integer(0));
    JLabel w_sifartLabel=new JLabel(Fun.Convert("Za artikal "));
    w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
    w_sifart.setColumns(5);


    this.w_sifpartod=new JFormattedTextField(f_sifpart);
    this.w_sifpartdo=new JFormattedTextField(f_sifpart);
    this.w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    this.w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    this.b_brdost=new JCheckBox();

  // inicijaliziraj komponente 
    w_sifpartod.setValue(new Integer(0));
    // Default partner range 0 to 99999999 spans every code up to eight digits.
    w_sifpartdo.setValue(new Integer(99999999));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    w_datumdo.setValue(new Date());
    // Start date is derived from today: day set to 1, month to 0 (January), year to p_godina, time
    // of day kept; with year argument Y the form opens at 01/01/Y to today.
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((Date)w_datumdo.getValue()); 
    dod.set(Calendar.DAY_OF_MONTH,01);
    dod.set(Calendar.MONTH,00);
    dod.set(Calendar.YEAR,Integer.parseInt(p_godina));

    java.util.Date odset=new java.util.Date();
    odset.setTime(dod.getTimeInMillis());

    w_datumod.setValue(odset);


   // Each combo is bound to its code field and to the company code args[0].
   Csifpartod=new Tpartner_Combo(w_sifpartod, 15, args[0]);
   Csifpartdo=new Tpartner_Combo(w_sifpartdo, 15, args[0]);

    JLabel w_sifpartodLabel=new JLabel(Fun.Convert("Od partnera "));
    JLabel w_sifpartdoLabel=new JLabel(Fun.Convert("do "));
    JLabel w_datumodLabel=new JLabel(Fun.Convert("Od datuma "));
    JLabel w_datumdoLabel=new JLabel(Fun.Convert("do "));
    JLabel bl_brdost=new JLabel(Fun.Convert("Sa donosom"));

    w_sifpartodLabel.setLabelFor(w_sifpartod);
    w_sifpartdoLabel.setLabelFor(w_sifpartdo);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    bl_brdost.setLabelFor(b_brdost);

    w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
    w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
    b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));

    w_sifpartod.setColumns(5);
    w_sifpartdo.setColumns(5);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    b_brdost.setSelected(true);

    DecimalFormat f_siftrg = new DecimalFormat("###0");

    w_trgod = new JFormattedTextField(f_siftrg);
    // Stored as Double but shown through the ###0 pattern, so the texts later sent as par[16] and
    // par[17] default to 0 and 9999.
    w_trgod.setValue(new Double(0.0));
    JLabel l_trgod=new JLabel(Fun.Convert("Od trgovine"));
    w_trgod.setHorizontalAlignment(JTextField.RIGHT);
    w_trgod.setColumns(3);
    // Store combos are bound to their code fields and to p_poduzece as an integer.
    Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod, 15, Integer.parseInt(p_poduzece));

    w_trgdo = new JFormattedTextField(f_siftrg);
    w_trgdo.setValue(new Double(9999.0));
    JLabel l_trgdo=new JLabel(Fun.Convert("do"));
    w_trgdo.setHorizontalAlignment(JTextField.RIGHT);
    w_trgdo.setColumns(3);
    Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo, 15, Integer.parseInt(p_poduzece));

   
    b_sort1=new JCheckBox();  
    JLabel bl_sort1=new JLabel(Fun.Convert("Sort po datumu"));

    b_sort2=new JCheckBox();  
    JLabel bl_sort2=new JLabel(Fun.Convert("Sort po trgovini,datumu"));


    // Store-then-date sorting is the default; Ok tests sort1 first and sort2 second, so with both
    // ticked par[18] ends as 2, and with neither it stays empty.
    b_sort1.setSelected(false);
    b_sort2.setSelected(true);


    // Blank text reserves the message label's width; read_art_2 writes its not-found message here
    // in red.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por=new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

		// On leaving the barcode field read_art_2 looks the code up; it returns true for an empty
		// field or a hit, so only a miss or an error reaches the fallback below.
		w_barcod.addFocusListener(new java.awt.event.FocusAdapter() {
		    public void focusLost(java.awt.event.FocusEvent e) {
			    String ccc=w_barcod.getText().trim();
				
				Fun.MyDebug("idem citati artikallll"+con);
				
				// unknown short barcode is taken as the article code itself
				if ( ! Mp37p02.this.read_art_2() ) {
			    // Fallback applies only to texts under ten characters, e.g. 12345 becomes article
			    // 12345; a non-numeric text makes parseInt throw inside the listener.
			    if (ccc.length()<10 ) {
	   					w_sifart.setValue(new Integer( Integer.parseInt(ccc)));
			    }
			    }

		    } 
		});

		w_sifart.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				// Selecting after the focus event has finished keeps the caret placement from the
				// same click from clearing the selection.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) fe.getSource()).selectAll();
					}
				});
			}
		});

		w_sifart.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent me) {
				// Deferred for the same reason: the mouse release would otherwise reset the
				// selection that selectAll makes.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) me.getSource()).selectAll();
					}
				});
			}
		});

		w_sifart.addFocusListener(new FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent e) {
				// Each focus loss records this field in the static p_artikal.
				p_artikal = w_sifart;
			}
		});

    wartikli=new JButton("Artikli");
    JButton wok=new JButton("Ok");
    JButton wcancel=new JButton(Fun.Convert("Clear"));
    JButton whelp=new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		JButton wstampa=new JButton("Sa sumom");
		wstampa.setMnemonic(KeyEvent.VK_S);

    // Builds a nine-slot array with the run context, the operator in slot 6 and zeros in slots 7
    // and 8, then calls Mp25p01_art with the article field itself alongside the array.
    wartikli.addActionListener (new ActionListener () {
    public void actionPerformed (ActionEvent e) {
    String [] par={"","","","","","","","",""};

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
    p_artikal = w_sifart;
	
	// call the class
	Mp25p01_art.main(par,p_artikal);
    poruka.setForeground(Color.red);
    // Clears any earlier message once the call returns without an exception.
    poruka.setText(Fun.Convert(" "));
    
    }catch(Exception ep) {
    	ep.printStackTrace();	
    }}});

    // Fills a 26-slot array: 0 to 5 context, 6 operator, 7 article text, 8 and 9 dates as typed in
    // dateFormat, 10 the Sa donosom flag, 11 starting partner, 16 and 17 store range, 18 sort
    // choice; slots 12 to 15 and 19 to 25 stay empty strings.
    wok.addActionListener (new ActionListener () {
    public void actionPerformed (ActionEvent e) {
	String [] par={"","","","","","","","","","","","","","","","","","","","","","","","","",""};
    par[0]=p_poduzece;
    par[1]=p_nivo;
    par[2]=p_skladiste;
    par[3]=p_trgovina;
    par[4]=p_godina;
    par[5]=p_status;
		par[6]="Mp37p02_1";
    try {    
    par[6]=p_operater;
    par[7]=w_sifart.getText();
    par[8]=w_datumod.getText();
    par[9]=w_datumdo.getText();
    if (b_brdost.isSelected()) par[10]="1";
    else                      par[10]="0";
    par[11]=w_sifpartod.getText();
    par[16]=w_trgod.getText();
    par[17]=w_trgdo.getText();
    if (  b_sort1.isSelected()) par[18]="1";
    if (  b_sort2.isSelected()) par[18]="2";
			
	// call the program
	Mp37p02_1 myprg=new Mp37p02_1();
	// The array is all Mp37p02_1 receives from this form; an exception it throws is printed and
	// the message is not cleared.
	myprg.main(par);
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));

    }catch(Exception ep) {
    	ep.printStackTrace();	
    }}});
    
    // Same array as Ok except slot 18 is fixed at 2, so the sort boxes have no effect here, and
    // the target is Mp37p02_2.
    wstampa.addActionListener (new ActionListener () {
        public void actionPerformed (ActionEvent e) {
    	String [] par={"","","","","","","","","","","","","","","","","","","","","","","","","",""};
        par[0]=p_poduzece;
        par[1]=p_nivo;
        par[2]=p_skladiste;
        par[3]=p_trgovina;
        par[4]=p_godina;
        par[5]=p_status;
    	par[6]="Mp37p02_2";
        try {    
        par[6]=p_operater;
        par[7]=w_sifart.getText();
        par[8]=w_datumod.getText();
        par[9]=w_datumdo.getText();
        if (b_brdost.isSelected()) par[10]="1";
        else                      par[10]="0";
        par[11]=w_sifpartod.getText();
        par[16]=w_trgod.getText();
        par[17]=w_trgdo.getText();
        par[18]="2";
    			
    	// call the program
    	Mp37p02_2 myprg=new Mp37p02_2();
    	myprg.main(par);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));

        }catch(Exception ep) {
        	ep.printStackTrace();	
        }}});
        
    wcancel.addActionListener (new ActionListener () {
    public void actionPerformed (ActionEvent e) {
    }});

    whelp.addActionListener (new ActionListener () {
        public void actionPerformed(ActionEvent event) {
        	String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
        try {
			// Fun.run receives the help path as a one-element array; failures are only printed.
			Fun.run(ppp);
			} catch (Exception e) {
		    e.printStackTrace();
			}
        }
    });
    JPanel textControlsPane = new JPanel();
    // Each entry pins one edge of a named component to the form or to another component, and names
    // must match those given to add below; rows stack 15 pixels apart, e.g.
    // w_sifartLabel.top=l_barcod.bottom+15, while buttons chain left to right ten pixels apart.
    String [] constraints={
  		   "l_barcod.top=form.top+30",
  		   "l_barcod.left=form.left+10",
  		   "w_barcod.top=l_barcod.top",
  		   "w_barcod.left=form.left+100",

  		   "w_sifartLabel.top=l_barcod.bottom+15",
  		   "w_sifartLabel.left=form.left+10",
  		   "w_sifart.top=w_sifartLabel.top",
  		   "w_sifart.left=form.left+100",

  		   "w_datumodLabel.top=w_sifartLabel.bottom+15",
  		   "w_datumodLabel.left=form.left+10",
  		   "w_datumod.top=w_datumodLabel.top",
  		   "w_datumod.left=form.left+100",
  		   "w_datumdoLabel.top=w_datumodLabel.top",
  		   "w_datumdoLabel.left=form.left+410",
  		   "w_datumdo.top=w_datumodLabel.top",
  		   "w_datumdo.left=form.left+450",

  		   "l_trgod.top=w_datumodLabel.bottom+15",
  		   "l_trgod.left=form.left+10",
  		   "w_trgod.top=l_trgod.top",
  		   "w_trgod.left=form.left+100",
  		   "Ctrgod.top=l_trgod.top",
  		   "Ctrgod.left=form.left+190",
  		   "Ctrgod.right=Ctrgod.left+200",
  		   "l_trgdo.top=l_trgod.top",
  		   "l_trgdo.left=form.left+410",
  		   "w_trgdo.top=l_trgdo.top",
  		   "w_trgdo.left=form.left+450",
  		   "Ctrgdo.top=l_trgdo.top",
  		   "Ctrgdo.left=form.left+560",
  		   "Ctrgdo.right=Ctrgdo.left+200",

  		   "w_sifpartodLabel.top=l_trgdo.bottom+15",
  		   "w_sifpartodLabel.left=form.left+10",
  		   "w_sifpartod.top=w_sifpartodLabel.top",
  		   "w_sifpartod.left=form.left+100",
  		   "Csifpartod.top=w_sifpartodLabel.top",
  		   "Csifpartod.left=form.left+190",
  		   "Csifpartod.right=Csifpartod.left+200",
 

  		   "bl_brdost.top=w_sifpartodLabel.bottom+15",
  		   "bl_brdost.left=form.left+10",
  		   "b_brdost.top=bl_brdost.top",
  		   "b_brdost.left=form.left+190",
   
  		   "bl_sort1.top=bl_brdost.bottom+15",
  		   "bl_sort1.left=form.left+10",
  		   "b_sort1.top=bl_sort1.top",
  		   "b_sort1.left=bl_sort1.right+10",
  		   "bl_sort2.top=bl_sort1.top",
  		   "bl_sort2.left=b_sort1.right+30",
  		   "b_sort2.top=bl_sort2.top",
  		   "b_sort2.left=bl_sort2.right+10",

  		   "por.bottom=form.bottom-50",
  		   "por.hcenter=form.hcenter",
  		   "wok.bottom=form.bottom-8",
  		   "wok.left=form.left+200",
	       "wstampa.bottom=form.bottom-8",
	       "wstampa.left=wok.right+10",
  		   "whelp.bottom=wok.bottom",
  		   "whelp.top=wok.top",
  		   "whelp.left=wstampa.right+10",
  		   "wcancel.bottom=whelp.bottom",
  		   "wcancel.top=whelp.top",
  		   "wcancel.left=whelp.right+10",
  		   "wartikli.bottom=whelp.bottom",
  		   "wartikli.top=whelp.top",
  		   "wartikli.left=wcancel.right+10",
    };
    // Debug output off; the 300x300 preferred size is only a hint, since main_1 sizes the shown
    // frame to 800x350.
    XmFormLayout mfm=new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));
    textControlsPane.add("l_barcod",l_barcod);
    textControlsPane.add("w_barcod",w_barcod);
    textControlsPane.add("w_sifartLabel",w_sifartLabel);
    textControlsPane.add("w_sifart",w_sifart);
    textControlsPane.add("w_datumodLabel",w_datumodLabel);
    textControlsPane.add("w_datumod",w_datumod);
    textControlsPane.add("w_datumdoLabel",w_datumdoLabel);
    textControlsPane.add("w_datumdo",w_datumdo);
    textControlsPane.add("l_trgod",l_trgod);
    textControlsPane.add("w_trgod",w_trgod);
    textControlsPane.add("Ctrgod",Ctrgod);
    textControlsPane.add("l_trgdo",l_trgdo);
    textControlsPane.add("w_trgdo",w_trgdo);
    textControlsPane.add("Ctrgdo",Ctrgdo);
    textControlsPane.add("w_sifpartodLabel",w_sifpartodLabel);
    textControlsPane.add("w_sifpartod",w_sifpartod);
    textControlsPane.add("Csifpartod",Csifpartod);
    textControlsPane.add("bl_brdost",bl_brdost);
    textControlsPane.add("b_brdost",b_brdost);
    textControlsPane.add("bl_sort1",bl_sort1);
    textControlsPane.add("b_sort1",b_sort1);
    textControlsPane.add("bl_sort2",bl_sort2);
    textControlsPane.add("b_sort2",b_sort2);
    textControlsPane.add("por",por);
    textControlsPane.add("wok",wok);
    textControlsPane.add("wstampa",wstampa);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wartikli",wartikli);
		
		this.setContentPane(textControlsPane);
  }

  public void actionPerformed (ActionEvent e) {
  }
  
	/**
	 * Returns true when the barcode field is empty or the barcode is found, setting w_sifart from
	 * sifart in that case; returns false on a miss, after a red message, or on any exception,
	 * including an unset connection.
	 */
	private  boolean  read_art_2 () {

		// an empty barcode counts as found
		if (this.w_barcod.getText().trim().compareTo("")==0) return true;
					
    	try {	    	
		    // The barcode is bound as a parameter, trimmed and upper-cased, so a lowercase entry
		    // matches an uppercase stored code; stored blank barcodes are excluded and the company
		    // code is appended as text.
		    String sql = " select * from tbarcod "+
		    				" where barcode = ?" +
		    				" and trim(barcode)!= ''"+
		    				" and poduzece = "+this.p_poduzece.trim();
				
		    Fun.MyDebug(sql);
	     	PreparedStatement stmt_read =con.prepareStatement(sql); 
	     	stmt_read.setString(1, this.w_barcod.getText().trim().toUpperCase());
			ResultSet rs = stmt_read.executeQuery();							
		     
	    	    // Only the first matching row is used; with several rows for one barcode the
	    	    // database's row order decides.
	    	    if (!rs.next()){
	    	    	stmt_read.close();
	    	        this.poruka.setForeground(Color.red);
					this.poruka.setText(Fun.Convert("Barcod ne postoji !"));
	    	    	return false;
	    	    }
				// sifart is read as a string and parsed, so a non-numeric value throws and the
				// method returns false.
				this.w_sifart.setValue (new Integer(Integer.parseInt(rs.getString("sifart"))));	
      			
		     stmt_read.close();
					} catch (Exception sqle) {
	    			sqle.printStackTrace();
	    			System.out.println(sqle.getMessage());
	    			return false;
	    		}


		    return true;
		}


/**
 * Repeats the constructor's setup on this instance, adding dateFormat from configuration, then
 * builds and shows a new frame; this instance's own form is not shown here.
 */
public void main_1(String[] args) {
  p_poduzece = args[0];
  p_nivo = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina = args[4];
  p_status = args[5];
  p_operater = args[6];
  // Affects frames created after this call, which includes the frame built below.
  JFrame.setDefaultLookAndFeelDecorated(true);
  

  
  try {
  		IniXml.IniXml();
  } catch (Exception ep) {
		ep.printStackTrace();
  }
	
	
	this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	this.pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A"); 
	this.acrobatpath = IniXml.opcije.get("acrobatpath","N/A"); 
	this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	this.dbUser = IniXml.opcije.get("dbUser", "N/A");
	this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	// Set before the new frame is built, so the shown frame's date fields use the configured
	// pattern while this instance's fields keep the default.
	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	this.sNameOfPdf = this.pdfDirectory+naziv_cjenika+".pdf";
      		      			           
		           		try {
		    			String databaseDriverName = dbDriver;
		    			Class.forName(databaseDriverName).newInstance();
		    			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    		} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		    		}
  // init frame 
  frame = new Mp37p02(args);

  // define window closing operation
  frame.addWindowListener(new WindowAdapter() {
           // Closes con of the instance main_1 runs on, which this listener captures; a failure is
           // only printed.
           public void windowClosing(WindowEvent e) {
		           		try {
		    			con.close();
		    		} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
		    		}
           }});
  // show frame
  frame.setSize(800, 350);
  Fun.center(frame);
  frame.setVisible(true);
} 
 
/**
 * Two instances result: m, built with the default date pattern, and the frame main_1 creates and
 * shows.
 */
public static void main(String[] args) {
  Mp37p02 m = new Mp37p02(args);
  m.main_1(args);
}
}
