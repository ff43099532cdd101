/*
 * Builds and shows a Swing form that collects a date, an article-code range, a lower and upper
 * difference limit, a group list and two option flags, then passes them with seven context values
 * from the command line to Mp39p02_13. main creates one instance and runs main_1 on it. main_1
 * loads configuration from IniXml, opens a JDBC connection into con, then builds and shows a
 * second instance as the visible frame, which closes that connection when its window closes. The
 * static p_artikal records which article-code field last lost focus, so the Artikli button can
 * hand that field to Mp25p01_art.
 */
package hr.obradex.mpvp.mp39p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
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
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The ActionListener interface is met by an empty method; every button has its own anonymous
 * listener instead.
 */
public class Mp39p02_10 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF, opened as helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp="Mp39p02_10";
	public  String helpDirectory="";
	/**
	 * These are filled only by main_1; the constructor reads just helpDirectory, so on the
	 * displayed frame these stay empty.
	 */
	public  String databaseDirectory="";
	public  String sNameOfPdf= "";
	public  String acrobatpath="";
	public  String pdfDirectory="";
	public  String dbDriver="";
	public  String dbUrl="";
	public  String dbUser="";
	public  String dbPassword="";

	/**
	 * Opened by main_1 on the instance main creates; the shown frame's window listener closes it
	 * through that instance's field.
	 */
	public Connection con;
	/**
	 * Joined with pdfDirectory into sNameOfPdf in main_1.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	public String dateFormat ="dd/MM/yyyy";
	
	public JFrame frame;
	public static JFrame m;
	/**
	 * p_poduzece through p_operater hold args[0] to args[6], in order, and fill the first seven
	 * slots of the arrays the OK and Artikli buttons pass on.
	 */
	public  String p_poduzece = "0";
	public  String p_nivo = "0";
	public  String p_skladiste = "0";
	public  String p_trgovina = "0";
	public  String p_godina   = "0";
	public  String p_status = "0";
	public  String p_operater   = "";
	public  String w_filter   = "";
	protected JLabel poruka;
	public  String werrmsg   = "";
	
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_stranaod;
	public JFormattedTextField w_stranado;
	public JFormattedTextField w_limit;
	public JFormattedTextField w_limitdo;
	public JFormattedTextField w_robgr;
	public final JButton wartikli;
	public JCheckBox b_novastrana;
	public JCheckBox b_sumirati;
	public JCheckBox b_poinv;
	/**
	 * Static, so shared by every instance; null until one of the two article-code fields loses
	 * focus.
	 */
	public static JComponent p_artikal;


    @SuppressWarnings("deprecation")
    public Mp39p02_10 (String []args) {
    	super.setTitle( "Višak/manjak");
		// A failed configuration load is only printed, and construction goes on.
		try {
			IniXml.IniXml();
		} catch (Exception ep){ep.printStackTrace();}
    	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");

		// args needs at least nine entries (0-6 here, 7 for the date, 8 for the group list), or an
		// ArrayIndexOutOfBoundsException ends construction.
		p_poduzece = args[0];
    	p_nivo = args[1];
    	p_skladiste = args[2];
    	p_trgovina = args[3];
    	p_godina = args[4];
    	p_status = args[5];    	
    	p_operater = args[6];    	
		
    	// DecimalFormat without grouping: codes show as plain digits, and f_limit shows two
    	// decimals, so 5 displays as 5.00 with the default locale's decimal separator.
    	DecimalFormat f_sifart = new DecimalFormat("########0");
    	DecimalFormat f_sifrogr = new DecimalFormat("###0");
    	DecimalFormat f_limit = new DecimalFormat("####0.00");
    	
    	b_novastrana = new JCheckBox();
    	JLabel b_novastranaLabel  = new JLabel(Fun.Convert("Svaka strana na novu stranu"));
    	b_novastranaLabel.setLabelFor(b_novastrana);    

    	b_sumirati = new JCheckBox();
    	JLabel b_sumiratiLabel  = new JLabel( Fun.Convert("Samo razlike"));
    	b_sumiratiLabel.setLabelFor(b_sumirati);    

    	b_poinv = new JCheckBox();
    	JLabel b_poinvLabel  = new JLabel( Fun.Convert("Samo stavke iz inventure !"));

    	w_datumod = new JFormattedTextField ( new SimpleDateFormat(dateFormat));
		w_datumod.setValue(new Date());
		JLabel w_datumodLabel = new JLabel(Fun.Convert( "Datum inventure"));
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumod.setToolTipText(Fun.Convert( "Datum inventure"));
		w_datumod.setColumns(6);
		// The field starts at now and is then set from args[7], read by position as dd/MM/yyyy:
		// characters 0-1 give the day, 3-4 the month and 6 onward the year. The month is reduced
		// by one because Calendar months count from 0, so text 03 becomes index 2. Non-numeric or
		// short text throws and aborts construction.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date)w_datumod.getValue());
		dod.set(GregorianCalendar.DAY_OF_MONTH , Integer.parseInt(args[7].substring(0,2))); 
		dod.set(GregorianCalendar.MONTH, Integer.parseInt(args[7].substring(3,5))-1);                   
		dod.set(GregorianCalendar.YEAR, Integer.parseInt(args[7].substring(6)));  
		Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

    	// The defaults 0 and 999999999 span the widest range the code fields are set up for; they
    	// are passed as par[8] and par[9].
    	w_sifartod = new JFormattedTextField (f_sifart);
		w_sifartod.setValue(new Integer(0));
  		JLabel w_sifartodLabel = new JLabel(Fun.Convert( "Od artikla "));
  		w_sifartod.setToolTipText(Fun.Convert( "[ifra artikla od koje se {tampa inventura"));
		w_sifartod.setColumns(5);

    	w_sifartdo = new JFormattedTextField ( f_sifart);
		w_sifartdo.setValue(new Integer(999999999));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert( "Do artikla"));
		w_sifartdo.setToolTipText(Fun.Convert( "[ifra artikla do koje se {tampa inventura"));
		w_sifartdo.setColumns(5);

    	w_stranaod = new JFormattedTextField ( f_sifrogr);
		w_stranaod.setValue(new Integer(0));
    	w_stranado = new JFormattedTextField ( f_sifrogr);
		w_stranado.setValue(new Integer(9999));

    	// Lower and upper bounds on the difference, 0.00 and 9999999.00 by default, passed as
    	// par[11] and par[13].
    	w_limit = new JFormattedTextField (f_limit);
		w_limit.setValue(new Double(0.0));
		JLabel w_limitLabel = new JLabel(Fun.Convert("Razlika veća od" ));
		w_limit.setColumns(6);
		
    	w_limitdo = new JFormattedTextField (f_limit);
		w_limitdo.setValue(new Double(9999999.0));
		JLabel w_limitLabeldo = new JLabel(Fun.Convert("do" ));
		w_limitdo.setColumns(6);

    	w_robgr = null;
    	try {
    		new MaskFormatter("******************************");
    	}
    	catch(Exception ep) {
    	}
    	// The field starts from args[8] as text, and that text is passed unchanged as par[14].
    	w_robgr = new JFormattedTextField(w_robgr);
		w_robgr.setValue(new String(args[8]));
		JLabel l_robgr = new JLabel("Robne grupe");
		w_robgr.setToolTipText("Robne grupe za koje želimo obradu npr 19,13,55 (odvojene zarezom) ");
		w_robgr.setColumns(8);

    
    	// Red status line whose blank text reserves width; the Artikli button resets it after
    	// opening the article window.
    	poruka = new JLabel( "                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    	
		// Record the code field the user was last in, so the Artikli button passes that one to
		// Mp25p01_art.
		w_sifartod.addFocusListener(new FocusAdapter() {
			   public void focusLost(FocusEvent e) {
				   p_artikal = w_sifartod;
			   }
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			   public void focusLost(FocusEvent e) {
				   p_artikal = w_sifartdo;
			   }
		});
    
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("OK"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_O);
		
		// Fills 25 slots for Mp39p02_13: 0-5 context, 6 operator, 7-9 date and code range as
		// displayed text, 10 and 12 the flags as "1" or "0", 11 and 13 the limits, 14 the groups;
		// 15-24 stay empty.
		wstampa1.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent e){
				  String[] par = { "","","","","","","","","","","","","","","","","","","","","","","","","" };
				  par[0] = p_poduzece;			// poduze
				  par[1] = p_nivo;				// nivo
				  par[2] = p_skladiste;			// skladi
				  par[3] = p_trgovina;			// trgovi
				  par[4] = p_godina;		// godina
				  par[5] = p_status;
				  // Overwritten by the next assignment, so par[6] ends up holding the operator.
				  par[6] = "Mp39p02_4";			// ime proizvodnog programa
				  try {
					  par[6] = p_operater;		// operater
					  par[7] = w_datumod.getText();
					  par[8] = w_sifartod.getText();
					  par[9] = w_sifartdo.getText();
					  if ( b_sumirati.isSelected() == true) par[10] = "1";
					  else par[10] = "0";
					  par[11] = w_limit.getText();
					  if ( b_poinv.isSelected() == true) par[12] = "1";
					  else par[12] = "0";
					  par[13] = w_limitdo.getText();
					  par[14] = w_robgr.getText();
					  
		        	  // Any exception while creating or starting Mp39p02_13 is printed by the
		        	  // outer catch, and the form stays open.
		        	  Mp39p02_13 myprg = new Mp39p02_13(par);
					  try {  
					    	myprg.wait(100);
					  } catch (Exception e1) { }
					  Mp39p02_13.main(par);
				  } catch(Exception ep){ep.printStackTrace();}  
			  }
		});

		wartikli.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent e){
				  // Nine slots for Mp25p01_art: context values, the operator in slot 6, and "0" in
				  // slots 7 and 8.
				  String[] par = { "","","","","","","","","" };
				  par[0] = p_poduzece;			// poduze
				  par[1] = p_nivo;				// nivo
				  par[2] = p_skladiste;			// skladi
				  par[3] = p_trgovina;			// trgovi
				  par[4] = p_godina;		// godina
				  par[5] = p_status;
				  par[6] = "Mp39p02_1";			// ime proizvodnog programa
				  try {
					  par[6] = p_operater;		// operater
					  par[7] = "0";
					  par[8] = "0";
					  new Mp25p01_art(par, p_artikal); 
					  Mp25p01_art.main(par, p_artikal);
					  poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert(" " ));
				  } catch(Exception ep){ep.printStackTrace();}  
			  }
		});

		wcancel.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent e){
 			  }
		}); 		
		
		whelp.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent event) {
				  // With helpDirectory set to D, Fun.run receives D/Mp39p02_10.pdf; errors are
				  // only printed.
				  String []ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
				  try {
					  Fun.run(ppp);
				  } catch (Exception e){ e.printStackTrace(); }
			  }
		});
		// Leaving the upper-limit field, by Tab or by clicking elsewhere, runs the OK action as if
		// it were clicked.
		w_limitdo.addFocusListener(new FocusAdapter() {
			  public void focusLost(FocusEvent e) {
				  wstampa1.doClick();
			  }
		});
		// JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so the three
		// buttons sit side by side in add order.
		JPanel p = new JPanel();
    	p.add(wartikli,  BorderLayout.CENTER);
    	p.add(whelp,     BorderLayout.CENTER);
    	p.add(wstampa1,  BorderLayout.CENTER);

    	JPanel por = new JPanel();
    	por.setLayout(new GridLayout());
    	por.add(poruka);
    	por.setPreferredSize(new Dimension(590, 20));	
 
		JPanel textControlsPane = new JPanel();
    	// Each rule names a component by the key it is later added under with
    	// textControlsPane.add, so renaming one means changing both places. Rows run top to
    	// bottom: date, code range, limit range, groups, then the two check boxes. The message
    	// line sits 10 above the button bar, which is pinned 8 above the form's bottom and spans
    	// its width.
    	String constraints[] = {
				"w_datumodLabel.top=form.top+40", "w_datumodLabel.left=form.left+20",
    			"w_datumod.top=w_datumodLabel.top", "w_datumod.left=w_datumodLabel.right+40",
    			
    			"w_sifartodLabel.top=w_datumodLabel.bottom+10", "w_sifartodLabel.left=form.left+20",
    			"w_sifartod.top=w_sifartodLabel.top", "w_sifartod.left=w_datumod.left",
    			
    			"w_sifartdoLabel.top=w_sifartodLabel.top", "w_sifartdoLabel.left=w_sifartod.right+20",
    			"w_sifartdo.top=w_sifartdoLabel.top", "w_sifartdo.left=w_sifartdoLabel.right+20",
    			
    			"w_limitLabel.top=w_sifartodLabel.bottom+10", "w_limitLabel.left=form.left+20",
    			"w_limit.top=w_limitLabel.top", "w_limit.left=w_datumod.left", 

     			"w_limitLabeldo.top=w_limitLabel.top", "w_limitLabeldo.left=w_sifartod.right+20",
    			"w_limitdo.top=w_limitLabeldo.top", "w_limitdo.left=w_sifartdo.left", 

   			
                "l_robgr.top=w_limitLabel.bottom+10", "l_robgr.left=form.left+20",
    			"w_robgr.top=l_robgr.top", "w_robgr.left=w_datumod.left", "w_robgr.right=w_sifartdo.right", 
                
    			"b_sumiratiLabel.top=l_robgr.bottom+10", "b_sumiratiLabel.left=form.left+20",
    			"b_sumirati.top=b_sumiratiLabel.top", "b_sumirati.left=w_datumod.right", 
    			
    			"b_poinvLabel.top=b_sumiratiLabel.bottom+10", "b_poinvLabel.left=form.left+20",
    			"b_poinv.top=b_poinvLabel.top", "b_poinv.left=w_datumod.right", 
 
    			"por.bottom=p.top-10", "por.hcenter=form.hcenter",
  			    "p.bottom=form.bottom-8", "p.left=form.left", "p.right=form.right"
    			
    	};
    	XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
 		textControlsPane.setLayout(mfm);
 		textControlsPane.setPreferredSize(new Dimension(300, 300));

 		textControlsPane.add("w_datumodLabel", w_datumodLabel);
 		textControlsPane.add("w_datumod", w_datumod);

 		textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
 		textControlsPane.add("w_sifartod", w_sifartod);
 		textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
 		textControlsPane.add("w_sifartdo", w_sifartdo);

 		textControlsPane.add("w_limitLabel", w_limitLabel);
 		textControlsPane.add("w_limit", w_limit);
 		textControlsPane.add("w_limitLabeldo", w_limitLabeldo);
 		textControlsPane.add("w_limitdo", w_limitdo);
 		
 		textControlsPane.add("l_robgr", l_robgr);
 		textControlsPane.add("w_robgr", w_robgr);
 		
 		textControlsPane.add("b_sumiratiLabel", b_sumiratiLabel);
 		textControlsPane.add("b_sumirati", b_sumirati);

 		textControlsPane.add("b_poinvLabel", b_poinvLabel);
 		textControlsPane.add("b_poinv", b_poinv);
 		
 		textControlsPane.add("por",por);
 		textControlsPane.add("p", p);
 		// bottom,top, left, right  ( x -10 je razmak izmedu ) 
        setContentPane(textControlsPane);
	}	

    /**
     * Nothing registers this frame as a listener, so this method never does anything.
     */
    public void actionPerformed(ActionEvent e) {}

    /**
     * Opens the database connection on this instance, then builds and shows a separate frame from
     * the same args; that frame's closing handler is the only place the connection is closed.
     */
    public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo= args[1];
		p_skladiste = args[2];
		p_trgovina= args[3];
		p_godina = args[4];	
		p_status = args[5];
		p_operater = args[6];
    	
        //definiranje glavnog prozora 
		JFrame.setDefaultLookAndFeelDecorated(true);
		// definiranje parametara spajanja na bazu podataka
		// uzimanje konekcije na bazu podataka iz IniXML
		try {
			IniXml.IniXml();
		} catch (Exception ep){ep.printStackTrace();}
    	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    	dbDriver = IniXml.opcije.get("dbDriver","N/A");
    	dbUrl = IniXml.opcije.get("dbUrl","N/A");
    	dbUser = IniXml.opcije.get("dbUser","N/A");
    	dbPassword = IniXml.opcije.get("dbPassword","N/A");
    	// No separator is added, so pdfDirectory P gives PRekapitulacija primki.pdf; the directory
    	// value has to end with one if one is wanted.
    	sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf";

    	try {
 		      String databaseDriverName = dbDriver;
		      // Loads and instantiates the configured driver class before DriverManager is asked
		      // for a connection; on any failure the error is printed and con stays null.
		      Class.forName(databaseDriverName).newInstance();
		      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle){
		     sqle.printStackTrace();
		     System.out.println (sqle.getMessage());
		}
		// Created after the look-and-feel call above, so this frame gets decorated; its fields
		// hold only what the constructor sets.
		frame = new Mp39p02_10(args);
		frame.addWindowListener(new WindowAdapter() { 
			  public void windowClosing(WindowEvent e) { 
			     try {
			          // If the connection was never opened, con is null and the resulting
			          // exception is printed here.
			          con.close();
			     } 
			     catch (Exception sqle){
			          sqle.printStackTrace();
			          System.out.println (sqle.getMessage());
			     }
			  };
		});
		frame.setSize(500,300);
        Fun.center(frame); 
        frame.setVisible(true);    
    }

	/**
	 * The instance built here is never shown and only runs main_1, so the constructor, with all
	 * its argument parsing, runs twice.
	 */
	public static void main(String[] args) {
		Mp39p02_10 m = new Mp39p02_10(args);
		m.main_1(args);
	}
}
