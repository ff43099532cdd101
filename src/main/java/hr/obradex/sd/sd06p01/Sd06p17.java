/*
 * Swing form for changing the booking date of one journal entry. The operator picks a symbol, an
 * entry number, the current booking date, a new date and an account. Pressing "Promijeni" checks
 * the new date's year against the year passed at startup. It then packs the seven startup
 * arguments and five form values into one array and constructs Sd06p17_1 with it. Sd06p17_1 does
 * the database work and writes its result into this frame's poruka label. Settings come from
 * IniXml.opcije; the connection opened here is closed only when the window-closing event fires.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tsimbol_ComboSd;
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
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class-level actionPerformed is empty; each button gets its own anonymous listener in the
 * constructor.
 */
public class Sd06p17 extends MyJFrame implements ActionListener

{
//------------------------------------------------------------------ init

  public  String w_prghelp           = "Sd06p17";
  public  String helpDirectory       = "";
  public  String databaseDirectory   = ""; 
  public  String sNameOfPdf          = "";
  public  String acrobatpath         = "";
  public  String pdfDirectory        = "";
  public  String dbDriver            = "";
  public  String dbUrl               = "";
  public  String dbUser              = "";
  public  String dbPassword          = "";
  
  String  dateFormat                 = ""; 
  
  public  Connection con;
  
  public  String   naziv_liste       = "";
  Sd06p17  frame;
  
  /**
   * These defaults are replaced by args[0] to args[6] in the constructor and are passed unchanged
   * to Sd06p17_1 as par[0] to par[6].
   */
  public  String p_poduzece = "0";
  public  String p_nivo     = "0";
  public  String p_skladiste= "0";
  public  String p_trgovina = "0";
  public  String p_godina   = "0";
  public  String p_status   = "0";
  public  String p_operater = "";
  /**
   * Written both here and by Sd06p17_1 through its parent reference, so it must stay reachable
   * from that class.
   */
  protected JLabel        poruka;
  
  public Tsimbol_ComboSd  Csimbol;
  public Tkonto_ComboSd Ckonto;
  
  private JFormattedTextField  w_simbol;
  private JFormattedTextField  w_temelj;
  private JFormattedTextField  w_konto;
  
  private JFormattedTextField  w_datumk;
  private JFormattedTextField  w_datumn;
  
  
//------------------------------------------------------------------ konstruktor
  
  public Sd06p17(String[] args)
  {
    super.setTitle("Ispravak datuma temeljnice iz dnevnika");

    frame = this;
    
    // args must hold at least seven entries, or an ArrayIndexOutOfBoundsException is thrown before
    // any window appears.
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];

    try 
    {
     // A failure to load the settings is only printed; construction continues and the reads below
     // run regardless.
     IniXml.IniXml();
    }
    catch (Exception ep)
    {
        ep.printStackTrace();
    }

        helpDirectory      = IniXml.opcije.get("helpDirectory","N/A"); 
        databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A"); 
        pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A"); 
        acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver           = IniXml.opcije.get("dbDriver","N/A"); 
        dbUrl              = IniXml.opcije.get("dbUrl","N/A");
        dbUser             = IniXml.opcije.get("dbUser","N/A");
        dbPassword         = IniXml.opcije.get("dbPassword","N/A");
        // This format parses both date fields, formats the dates handed to Sd06p17_1, and must
        // place a four-digit year at character 6 for ctrl_dat to work; the default dd/MM/yyyy
        // does.
        dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        
        // naziv_liste is still empty here, so this yields pdfDirectory followed by ".pdf".
        sNameOfPdf         = pdfDirectory + naziv_liste + ".pdf";
  
    try{
      String databaseDriverName = dbDriver;
      // If loading the driver or connecting fails, the error is only printed, con stays unset and
      // the form still opens.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

  
    addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e)
      {
      try
      {
        con.close(); 
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      }});
    
//------------------------------------------------------------------ textPane
    
    DecimalFormat simbol    = new DecimalFormat("#0");
    DecimalFormat temelj    = new DecimalFormat("###0");    
    DecimalFormat konto     = new DecimalFormat("######");   
    
    // The number formats have no grouping, so a value such as 1200 is shown and read as "1200",
    // which is the text later copied into par.
    w_simbol          = new JFormattedTextField(simbol);
    w_temelj          = new JFormattedTextField(temelj);
    w_datumk    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumn    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_konto           = new JFormattedTextField(konto);
    // The combo boxes receive the matching text field and the company code.
    Csimbol                 = new Tsimbol_ComboSd(w_simbol, 15, p_poduzece);  
    Ckonto                  = new Tkonto_ComboSd(w_konto, 1, p_poduzece);
    // Starting values of 0 and today's date give every field a value before the first click.
    w_simbol.setValue ( new Integer (0));
    w_temelj.setValue ( new Integer (0));
    w_datumk.setValue               ( new java.util.Date() );
    w_datumn.setValue               ( new java.util.Date() );
    w_konto.setValue  ( new Integer (0));
    
    JLabel         l_simbol  = new JLabel                          (Fun.Convert("Simbol"));
    JLabel         l_temelj  = new JLabel                          (Fun.Convert("Temeljnica"));
    JLabel         l_datumk  = new JLabel                          (Fun.Convert("Datum knji`enja"));
    JLabel         l_datumn  = new JLabel                          (Fun.Convert("Novi datum"));
    JLabel         l_konto   = new JLabel                          (Fun.Convert("Konto"));
    
    l_simbol.setLabelFor                  (w_simbol);
    l_temelj.setLabelFor                  (w_temelj);
    l_datumk.setLabelFor                  (w_datumk);   
    l_datumn.setLabelFor                  (w_datumn); 
    l_konto.setLabelFor                   (w_konto);
    
    w_simbol.setToolTipText      (Fun.Convert(    "[ifra simbola"));
    w_temelj.setToolTipText      (Fun.Convert(  "Broj temeljnice"));
    w_datumk.setToolTipText      (Fun.Convert(  "Datum knji`enja"));
    w_datumn.setToolTipText      (Fun.Convert(  "Novi datum "));
    w_konto.setToolTipText       (Fun.Convert(     "Konto"));
    
    w_simbol.setColumns             (2);
    w_temelj.setColumns             (4); 
    w_datumk.setColumns             (6);
    w_datumn.setColumns             (6); 
    w_konto.setColumns              (4); 
    
    poruka        = new JLabel           ("                                       ");
    poruka.setHorizontalAlignment (SwingConstants.CENTER);
    poruka.setForeground          (Color.green.darker());
    poruka.setBorder              (BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por    = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
   
    por.setPreferredSize            (new Dimension(490, 25));
    
    JButton  wstampa       = new JButton               (Fun.Convert("Promijeni"));
    JButton  wizlaz        = new JButton               (Fun.Convert("Izlaz"));    
    JButton  whelp         = new JButton               (Fun.Convert("Pomo\u0107"));    
    
    whelp.setMnemonic                   (KeyEvent.VK_P);
    wizlaz.setMnemonic                  (KeyEvent.VK_I);    
    wstampa.setMnemonic                 (KeyEvent.VK_T);    
    
    
    JPanel textControlsPane =new JPanel();
	// XmFormLayout places components by the names used in these rules, so each name must match the
	// string given to add() below. The field column is anchored by w_datumk.left, and the other
	// fields copy that edge, apart from w_konto, which sits 65 pixels right of its label.
	String [] constraints = 
	{
		"l_simbol.top=form.top+20",
		"l_simbol.left=form.left+20",
		"w_simbol.vcenter=l_simbol.vcenter",
		"w_simbol.left=w_datumk.left",
		"Csimbol.vcenter=l_simbol.vcenter",
		"Csimbol.left=w_simbol.right+8",
		"Csimbol.right=form.right-20",
		"l_temelj.top=l_simbol.bottom+12",
		"l_temelj.left=l_simbol.left",
		"w_temelj.vcenter=l_temelj.vcenter",
		"w_temelj.left=w_datumk.left",
		"l_datumk.top=l_temelj.bottom+12",
		"l_datumk.left=l_temelj.left",
		"w_datumk.vcenter=l_datumk.vcenter",
		"w_datumk.left=l_datumk.right+8",
		"l_datumn.top=l_datumk.bottom+12",
		"l_datumn.left=l_datumk.left",
		"w_datumn.vcenter=l_datumn.vcenter",
		"w_datumn.left=w_datumk.left",
		"l_konto.top=l_datumn.bottom+12",
		"l_konto.left=l_datumn.left",
		"w_konto.vcenter=l_konto.vcenter",
		"w_konto.left=l_konto.right+65",	
		"Ckonto.vcenter=l_konto.vcenter",	
		"Ckonto.left=w_konto.right+8",	
		"Ckonto.right=form.right-20",
		"por.bottom=wizlaz.top-4",
		"por.hcenter=form.hcenter",
		"wizlaz.bottom=form.bottom-8",
		"wizlaz.hcenter=form.hcenter",
		"wstampa.bottom=wizlaz.bottom",
		"wstampa.top=wizlaz.top",
		"wstampa.right=wizlaz.left-4",
        "whelp.bottom=wizlaz.bottom",
        "whelp.top=wizlaz.top",
        "whelp.left=wizlaz.right+4",
	};
	XmFormLayout mfm=new XmFormLayout( constraints );

	textControlsPane.setLayout(mfm);
	
	// These name strings are the keys the constraint rules above refer to; renaming one without
	// the other breaks the layout.
	textControlsPane.add("w_simbol",w_simbol);
	textControlsPane.add("w_temelj",w_temelj);
	textControlsPane.add("w_datumk",w_datumk);
	textControlsPane.add("w_datumn",w_datumn);
	textControlsPane.add("w_konto",w_konto);
	textControlsPane.add("Csimbol",Csimbol);
	textControlsPane.add("Ckonto",Ckonto);
	textControlsPane.add("l_datumk",l_datumk);
	textControlsPane.add("l_datumn",l_datumn);
	textControlsPane.add("l_simbol",l_simbol);
	textControlsPane.add("l_temelj",l_temelj);
	textControlsPane.add("l_konto",l_konto);
	 
	textControlsPane.add("por",por);    
	
	textControlsPane.add("wstampa",wstampa);
	textControlsPane.add("wizlaz",wizlaz);
	textControlsPane.add("whelp",whelp);

//------------------------------------------------------------------ add listeners
	wstampa.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e)
        {
	  // Thirteen slots are created; Sd06p17_1 reads indices 0 to 11, so par[12] stays "0".
	  String [] par = 
      {"0","0","0","0","0","0","0","0","0","0","0","0","0"};
	  par[0] = p_poduzece;
	  par[1] = p_nivo;
	  par[2] = p_skladiste;
	  par[3] = p_trgovina;
	  par[4] = p_godina;
	  par[5] = p_status;
      Sd06p17_1 m= null;

	  try
      {
        par[6] = p_operater;
        // Numbers go across as the field text, dates as getValue() formatted with dateFormat, so
        // Sd06p17_1 can parse them back with the same configured format.
        par[7] = w_simbol.getText().trim();
        par[8] = w_temelj.getText().trim();
        par[9] = Fun.FormatDate( (java.util.Date) w_datumk.getValue(),dateFormat);
        par[10]= w_konto.getText().trim();
        par[11]= Fun.FormatDate( (java.util.Date) w_datumn.getValue(),dateFormat);

        // The update is attempted only when the new date's year equals p_godina.
        if (ctrl_dat()) 
        {
            // All of the database work runs inside this constructor. Its BMException is caught by
            // the outer catch and shown.
            m = new Sd06p17_1(par, frame);
        }  
        else
        {
            // On a year mismatch, only this message is shown and no database call is made.
            poruka.setText("Godina datuma knjiženja ne odgovara godini iz unosa");
        }
            
        try
            {m.wait(100);}
        catch (Exception e1)
            { ; }
	   }
   catch (Exception ex)
       {ex.printStackTrace(); Fun.ErrDialog(frame, String.valueOf(ex.getMessage()));}

	   
        }});
	
	 // Hides and disposes this frame only; no connection is closed here.
	 wizlaz.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e)
	    {
	     setVisible(false);
	     dispose();
        }});
	 
	 whelp.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent event) {

	    // The help file path is helpDirectory + "/Sd06p17.pdf"; opening it goes through Fun.run,
	    // and failures are only printed.
	    String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

        try
        {Fun.run(ppp);}
        catch (Exception e) 
        { e.printStackTrace();};
           
     
     }});  
    
	 setContentPane(textControlsPane);

	 // The 500-pixel width leaves room for the 490-pixel message panel.
	 setSize(500,280);
	 
	 Fun.center(this);
	 
	 setVisible(true); 
	 
  }
  
  // the year of the new date must match the year passed in
  private boolean ctrl_dat ()
  {
      // The year is taken as everything from character 6 on. For example,
      // "15/03/2024".substring(6) is "2024", which must equal p_godina "2024" exactly. A text
      // shorter than six characters throws StringIndexOutOfBoundsException, which the button's
      // catch reports in an error dialog.
      if (w_datumn.getText().trim().substring(6).compareTo(p_godina) == 0){return true ;}   
      else {return false;}
  }
      
  
//------------------------------------------------------------------ main
  
 public void actionPerformed(ActionEvent e){}
  
 public static void main(String[] args)
 {
  // The constructor already makes the frame visible; show() repeats that.
  Sd06p17 m = new Sd06p17(args);
  m.show();
 }
   

}  



// --------------------------------------------------------- end of class Sd06p17.java
