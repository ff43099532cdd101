/*
 * Shows a Swing filter form for a retail invoice recap by article and hands the entered ranges to
 * Mp54p01_8 as a string array. Startup runs through main: a first instance is built from the
 * command arguments, then its main_1 loads settings, opens a JDBC connection, reads a per-company
 * flag from table tchk and builds a second instance, which is the one made visible. The flag
 * reaches that second frame as text in args[8] and decides whether the store range row is laid
 * out. The print button gathers the context values and the fields' text into an array for the
 * report, and the help button opens a PDF from the configured help directory. The connection
 * belongs to the first instance and is closed when the visible frame's window starts closing.
 */
package hr.obradex.mpvp.mp54p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

/**
 * Instances play two roles: the one built in main only loads configuration and the flag, while the
 * one built in main_1 is the visible form, so fields such as con are filled on the first and
 * helpDirectory is copied onto the second.
 */
public class Mp54p01_12 extends MyJFrame implements ActionListener {
  /**
   * Base name of the help PDF, opened by the help button as helpDirectory followed by
   * "/Mp54p01_12.pdf".
   */
  public String w_prghelp             = "Mp54p01_12";
  public String helpDirectory         = "";
  public String databaseDirectory     = "";
  public String sNameOfPdf            = "";
  public String acrobatpath           = "";
  public String pdfDirectory          = "";
  public String dbDriver              = "";
  public String dbUrl                 = "";
  public String dbUser                = "";
  public String dbPassword            = "";
  public Connection con               ;
  public String naziv_cjenika         = "";
  /**
   * The constructor builds the date fields with this pattern; the configured pattern read in
   * main_1 reaches the visible frame only through new formatter factories, because its constructor
   * has already run by then.
   */
  public String dateFormat            = "dd/MM/yyyy";
  public JFrame frame                 ;

  /**
   * Context values from args[0] to args[6], passed on unchanged as the first slots of the print
   * array.
   */
  public String p_poduzece            = "0" ;
  public String p_nivo                = "0" ;
  public String p_skladiste           = "0" ;
  public String p_trgovina            = "0" ;
  public String p_godina              = "0" ;
  public String p_status              = "0" ;
  public String p_operater            = ""  ;
  public String w_filter              = ""  ;

  protected JLabel poruka                     ;
  public    String werrmsg            = " "   ;

  public JFormattedTextField w_sifpart         ;
  public JFormattedTextField w_sifsklaod       ;
  public JFormattedTextField w_sifsklado       ;
  public JFormattedTextField w_datumod         ;
  public JFormattedTextField w_datumdo         ;
  public JFormattedTextField w_sifpromod       ;
  public JFormattedTextField w_sifpromdo       ;
  public TvrpromVpi_Combo      Csifpromod        ;
  public TvrpromVpi_Combo      Csifpromdo        ;
  public JFormattedTextField w_iznosod         ;
  public JFormattedTextField w_iznosdo         ;
  JFormattedTextField w_oper                   ;
  public Tpartner_Combo        Csifpart          ;
  public Tauthor_Combo         Cauthor           ;
  public static           JComponent   p_artikal        ;

  /**
   * Value 1 adds the store range row to the form, and any other value leaves it out; the
   * constructor takes it from args[8], with 0 when that slot is missing or not an integer.
   */
  public int                   w_dali_skladiste   = 0;
  public JCheckBox      		b_donos;
  

	/**
	 * Needs at least seven arguments, and args[3] must parse as an integer because it seeds both
	 * store bounds; otherwise the exception escapes. Builds and lays out the fields but reads no
	 * configuration and opens no connection.
	 */
	public Mp54p01_12( String[] args ) {
	    super.setTitle("Rekapitulacija računa MP po artiklima");
	    p_poduzece           = args[0] ;
	    p_nivo               = args[1] ;
	    p_skladiste          = args[2] ;
	    p_trgovina           = args[3] ;
	    p_godina             = args[4] ;
	    p_status             = args[5] ;
	    p_operater           = args[6] ;
	    try {
		// A missing args[8] throws ArrayIndexOutOfBoundsException, which the catch also turns into
		// 0, so main can pass a short array without failing here.
		w_dali_skladiste     = Integer.parseInt(args[8]);
    	    } catch (Exception sqle ) {
             w_dali_skladiste = 0 ;
    	    }
	    

		// These patterns fix what getText returns later for the print array, e.g. the amount
		// pattern shows -9999999 as -9999999.00, with the decimal separator of the default locale.
		DecimalFormat   f_sifpart = new DecimalFormat("#####0");
		DecimalFormat   f_sifskla = new DecimalFormat("###0");
		DecimalFormat   f_sifprom = new DecimalFormat("###0");
		DecimalFormat   f_iznos   = new DecimalFormat("#######0.00");
		w_sifpart   = new JFormattedTextField(f_sifpart);
		w_sifsklaod = new JFormattedTextField(f_sifskla);
		w_sifsklado = new JFormattedTextField(f_sifskla);
		w_datumod   = new JFormattedTextField (new SimpleDateFormat ( dateFormat));
	    w_datumdo   = new JFormattedTextField (new SimpleDateFormat ( dateFormat));
	    w_sifpromod = new JFormattedTextField(f_sifprom);
	    w_sifpromdo = new JFormattedTextField(f_sifprom);
	    w_iznosod   = new JFormattedTextField (f_iznos);
	    w_iznosdo   = new JFormattedTextField (f_iznos);
  	    // Defaults: partner 0, turnover types 0 to 9999, amounts -9999999.00 to 9999999.00, today
  	    // for both dates, and the current store for both store bounds, e.g. p_trgovina "12" gives
  	    // 12 and 12.
  	    w_sifpart.   setValue(new Integer(0));
  	    w_sifsklaod. setValue(new Integer(Integer.parseInt(p_trgovina)));
  	    w_sifsklado. setValue(new Integer(Integer.parseInt(p_trgovina)));
  	    w_datumod.   setValue(new Date());
  	    w_datumdo.   setValue(new Date());
  	    w_sifpromod. setValue(new Integer(0));
  	    w_sifpromdo. setValue(new Integer(9999));
  	    w_iznosod.   setValue(new Double(-9999999.00));
  	    w_iznosdo.   setValue(new Double(9999999.00));
  	    w_iznosod. setHorizontalAlignment(SwingConstants.RIGHT);
  	    w_iznosdo. setHorizontalAlignment(SwingConstants.RIGHT);
        // Each combo gets its text field, a width of 15 and the company code; args[0] given to the
        // turnover combos is the same value as p_poduzece.
        Csifpart = new  Tpartner_Combo(w_sifpart,15,p_poduzece) ;
        Csifpromod= new  TvrpromVpi_Combo(w_sifpromod,15,args[0]) ;
        Csifpromdo= new  TvrpromVpi_Combo(w_sifpromdo,15,args[0]) ;
  	    
        b_donos = new JCheckBox();
        JLabel b_donosLabel = new JLabel ( Fun.Convert( "VLASNIK PARTNERA" ));
        b_donosLabel.setLabelFor(b_donos);
        b_donos.setToolTipText       (Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
        b_donos.setSelected(false);

        JLabel w_sifpartLabel = new JLabel ( Fun.Convert( "Za kupca " ));
  	    JLabel w_sifsklaodLabel = new JLabel ( Fun.Convert( "Od skladišta "));
  	    JLabel w_sifskladoLabel = new JLabel ( Fun.Convert( "Do skladišta"));
  	    
  	    JLabel w_datumodLabel   = new JLabel ( Fun.Convert( "Od datuma"));
  	    JLabel w_datumdoLabel   = new JLabel ( Fun.Convert( "Do datuma"));
  	    JLabel w_sifpromodLabel = new JLabel ( Fun.Convert( "Od vr.prom  "));
  	    JLabel w_sifpromdoLabel = new JLabel ( Fun.Convert( "do "));
  	    JLabel w_iznosodLabel   = new JLabel ( Fun.Convert( "Od "));
  	    JLabel w_iznosdoLabel   = new JLabel ( Fun.Convert( "Do "));
  	    MaskFormatter f_oper    = null;
  	    // Each '*' in the mask accepts any character, so the mask's length fixes the length of the
  	    // operator field; a ParseException here is ignored.
  	    try {f_oper    = new MaskFormatter("********************");
          } catch (ParseException e1) {};
  	            w_oper   = new JFormattedTextField(f_oper);
  	            w_oper.setValue(new String (" "));
  	            w_oper .setHorizontalAlignment(JFormattedTextField.LEFT);
  	    JLabel  l_oper   = new JLabel ( "Za operatera" ) ;
  	    w_oper.setToolTipText     ("Za operatera" );
  	    w_oper.setColumns(15);
        // Built around w_oper, the field whose text becomes par[17] when printing.
        Cauthor   = new Tauthor_Combo (w_oper,15,p_poduzece) ;

  	    w_sifpartLabel.setLabelFor(        w_sifpart  )  ;
  	    w_sifsklaodLabel.setLabelFor(      w_sifsklaod ) ;
  	    w_sifskladoLabel.setLabelFor(      w_sifsklado ) ;
  	    w_datumodLabel.setLabelFor(        w_datumod )   ;
  	    w_datumdoLabel.setLabelFor(        w_datumdo )   ;
  	    w_sifpromodLabel.setLabelFor(      w_sifpromod ) ;
  	    w_sifpromdoLabel.setLabelFor(      w_sifpromdo ) ;
        w_sifpart.      setToolTipText     ( Fun.Convert("Šifra kupca ")) ;
        w_sifsklaod.    setToolTipText     ( Fun.Convert("Od skladišta ")) ;
        w_sifsklado.    setToolTipText     ( Fun.Convert("Do skladišta ")) ;
        w_datumod.      setToolTipText     ( Fun.Convert("Datum od kojeg se lista " )) ;
        w_datumdo.      setToolTipText     ( Fun.Convert("Datum do kojeg se lista "));
        w_sifpromod.    setToolTipText     ( Fun.Convert("[ifra prometa od koje se listaju podaci")) ;
        w_sifpromdo.    setToolTipText     ( Fun.Convert("[ifra prometa do koje se listaju podaci")) ;
        w_sifpart.      setColumns(4);
        w_sifsklaod.    setColumns(3);
        w_sifsklado.    setColumns(3);
        w_datumod.      setColumns(6);
        w_datumdo.      setColumns(6);
        w_sifpromod.    setColumns(3);
        w_sifpromdo.    setColumns(3);
        w_iznosod.      setColumns(8);
        w_iznosdo.      setColumns(8);
        // Blank text reserves width for messages; the print handler sets it back to a blank after
        // the report call returns.
        poruka = new JLabel( "                                       ");
        poruka.setHorizontalAlignment( JLabel.CENTER );
        poruka.setForeground( Color.red );
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0) );

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // One constraints object is reused for every cell, so each add sets gridx, gridy and the
        // spans first; anchor WEST with no fill keeps fields at their preferred width and left
        // aligned.
        c.insets.left = 5         ;
        textControlsPane.setLayout(gridbag);
        c.anchor     = GridBagConstraints.WEST        ;
        c.fill       = GridBagConstraints.NONE        ;
        c.weightx    = 0.0                            ;
        c.weighty    = 0.0                            ;

        // Row 1 appears only when the flag is 1; when it is hidden the store fields still hold
        // their defaults, and the print button still sends their text.
        if ( w_dali_skladiste  == 1 ) {
           c.gridx     = 0    ;    c.gridy     = 1    ;
           c.gridwidth = 1    ;    c.gridheight= 1     ;
	       gridbag.setConstraints (w_sifsklaodLabel,c)   ;  textControlsPane.add(w_sifsklaodLabel);
	       c.gridx     = 1    ;    c.gridy     = 1    ;
           c.gridwidth = 1    ;    c.gridheight= 1     ;
	       gridbag.setConstraints (w_sifsklaod,c)        ;  textControlsPane.add(w_sifsklaod);
	       c.gridx     = 2    ;    c.gridy     = 1    ;
           c.gridwidth = 1    ;    c.gridheight= 1     ;
	       gridbag.setConstraints (w_sifskladoLabel,c)   ;  textControlsPane.add(w_sifskladoLabel);
	       c.gridx     = 3    ;    c.gridy     = 1    ;
           c.gridwidth = 1    ;    c.gridheight= 1     ;
	       gridbag.setConstraints (w_sifsklado,c)        ;  textControlsPane.add(w_sifsklado );	
        }
           // Dates, partner, turnover types, amounts and operator go in rows 3, 5, 7, 8 and 9;
           // GridBagLayout gives rows without components no height, so the skipped numbers add no
           // space.
           c.gridx     = 0    ;    c.gridy     = 3     ;
           c.gridwidth = 1    ;    c.gridheight= 1     ;
	       gridbag.setConstraints (w_datumodLabel,c)     ;  textControlsPane.add(w_datumodLabel);
	       c.gridx     = 1    ;    c.gridy     = 3     ;
           c.gridwidth = 1    ;    c.gridheight= 1     ;
	       gridbag.setConstraints (w_datumod,c)          ;  textControlsPane.add(w_datumod);
	       c.gridx     = 2    ;    c.gridy     = 3     ;
           c.gridwidth = 1    ;    c.gridheight= 1     ;
	       gridbag.setConstraints (w_datumdoLabel,c)     ;  textControlsPane.add(w_datumdoLabel);
	       c.gridx     = 3    ;    c.gridy     = 3     ;
           c.gridwidth = 1    ;    c.gridheight= 1     ;
	       gridbag.setConstraints (w_datumdo,c)          ;  textControlsPane.add(w_datumdo);

           c.gridx     = 0    ;   c.gridy      = 5     ;
           c.gridwidth = 1    ;   c.gridheight = 1     ;
	       gridbag.setConstraints(w_sifpartLabel,c)     ;   textControlsPane.add(w_sifpartLabel);
	       c.gridx     = 1    ;   c.gridy      = 5     ;
           c.gridwidth = 1    ;   c.gridheight = 1     ;
	       gridbag.setConstraints (w_sifpart,c)          ;  textControlsPane.add(w_sifpart);
           c.gridx     = 2    ;   c.gridy      = 5     ;
           c.gridwidth = 1    ;   c.gridheight = 1     ;
	       gridbag.setConstraints(Csifpart,c)        ; textControlsPane.add(Csifpart);

           c.gridx     = 0    ;   c.gridy      = 7    ;
           c.gridwidth = 1    ;   c.gridheight = 1     ;
	       gridbag.setConstraints(w_sifpromodLabel,c)     ;   textControlsPane.add(w_sifpromodLabel);
	       c.gridx     = 1    ;   c.gridy      = 7    ;
           c.gridwidth = 1    ;   c.gridheight = 1     ;
	       gridbag.setConstraints (w_sifpromod,c)          ; textControlsPane.add(w_sifpromod);
           c.gridx     = 2    ;   c.gridy      = 7    ;
           c.gridwidth = 1    ;   c.gridheight = 1     ;
	       gridbag.setConstraints(Csifpromod,c)        ; textControlsPane.add(Csifpromod);
	       c.gridx     = 3    ;   c.gridy      = 7    ;
           c.gridwidth = 1    ;   c.gridheight = 1     ;
	       gridbag.setConstraints(w_sifpromdoLabel,c)     ;   textControlsPane.add(w_sifpromdoLabel);
	       c.gridx     = 4    ;   c.gridy      = 7    ;
           c.gridwidth = 1    ;   c.gridheight = 1     ;
	       gridbag.setConstraints (w_sifpromdo,c)          ; textControlsPane.add(w_sifpromdo);
           c.gridx     = 5    ;   c.gridy      = 7    ;
           c.gridwidth = 1    ;   c.gridheight = 1     ;
	       gridbag.setConstraints(Csifpromdo,c)        ; textControlsPane.add(Csifpromdo);

	       c.gridx     = 0    ;   c.gridy      = 8    ;
           c.gridwidth = 1    ;   c.gridheight = 1     ;
	       gridbag.setConstraints(w_iznosodLabel,c)     ;   textControlsPane.add(w_iznosodLabel);
	       c.gridx     = 1    ;   c.gridy      = 8    ;
           c.gridwidth = 1    ;   c.gridheight = 1     ;
	       gridbag.setConstraints (w_iznosod,c)         ;   textControlsPane.add(w_iznosod);
	       // Column 2 is skipped, so the upper amount bound sits in columns 3 and 4, in line with
	       // the upper turnover type bound above it.
	       c.gridx     = 3    ;   c.gridy      = 8    ;
           c.gridwidth = 1    ;   c.gridheight = 1     ;
	       gridbag.setConstraints(w_iznosdoLabel,c)     ;   textControlsPane.add(w_iznosdoLabel);
	       c.gridx     = 4    ;   c.gridy      = 8    ;
           c.gridwidth = 1    ;   c.gridheight = 1     ;
	       gridbag.setConstraints (w_iznosdo,c)         ;   textControlsPane.add(w_iznosdo);

	       c.gridx     = 0    ;   c.gridy      = 9    ;
           c.gridwidth = 1    ;   c.gridheight = 1     ;
	       gridbag.setConstraints(l_oper,c)     ;    textControlsPane.add(l_oper);
	       c.gridx     = 1    ;   c.gridy      = 9      ;
           c.gridwidth = 1    ;   c.gridheight = 1     ;
	       gridbag.setConstraints (w_oper,c)     ;    textControlsPane.add(w_oper);
	       c.gridx     = 2    ;   c.gridy      = 9      ;
           c.gridwidth = 1    ;   c.gridheight = 1     ;
	       gridbag.setConstraints (Cauthor,c)        ; textControlsPane.add(Cauthor);


           // REMAINDER with CENTER lets the message span every column of row 13.
           c.gridwidth = GridBagConstraints.REMAINDER     ;
           c.anchor    = GridBagConstraints.CENTER        ;
           c.gridx     = 0 ; c.gridy = 13       ;
	       gridbag.setConstraints(poruka,c)   ; textControlsPane.add(poruka);
       	      textControlsPane.setBorder(
           	   BorderFactory.createCompoundBorder(
                   BorderFactory.createTitledBorder(""),
                   BorderFactory.createEmptyBorder(5,5,5,5)));
			   JPanel leftPane = new JPanel();
			   BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
			   leftPane.setLayout(leftBox);
			   leftPane.add(textControlsPane);
			   JPanel buttonPane = new JPanel();
			   JButton wcancel   = new JButton(Fun.Convert("Clear"));
			   JButton whelp    = new JButton(Fun.Convert("Pomoć"));
			   JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
			   whelp.setMnemonic('H');
			   wstampa1.setMnemonic('P');
			   wstampa1.addActionListener(new ActionListener()  {
				   public void actionPerformed(ActionEvent e) {
					   // Mp54p01_8 receives: 0 to 5 the context, 6 p_operater, 7 and 8 the date
					   // text in the frame's date format, 9 and 10 the store bounds, 11 and 12 the
					   // same partner code, 13 and 14 the turnover types, 15 and 16 the amounts,
					   // 17 the operator text; slots after 17 stay empty.
					   String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
					   par[0]   = p_poduzece;
					   par[1]   = p_nivo    ;
					   par[2]   = p_skladiste;
					   par[3]   = p_trgovina ;
					   par[4]   = p_godina   ;
					   par[5]   = p_status   ;
					   par[6]   = "Mp54p01_1" ;
					   try {
						   par[6]     = p_operater ;
						   par[7]     = w_datumod.getText() ;
						   par[8]     = w_datumdo.getText() ;
						   par[9]     = w_sifsklaod.getText() ;
						   par[10]    = w_sifsklado.getText() ;
						   par[11]    = w_sifpart.getText() ;
						   par[12]    = w_sifpart.getText() ;
						   par[13]    = w_sifpromod.getText() ;
						   par[14]    = w_sifpromdo.getText() ;
						   par[15]    = w_iznosod.getText() ;
						   par[16]    = w_iznosdo.getText() ;
						   par[17]    = w_oper.getText() ;
				           // The report runs on the event thread; if it throws, the stack trace is
				           // printed and the message label is not reset.
				           Mp54p01_8   myprg = new Mp54p01_8() ;
				           myprg.main(par);
					       poruka.setForeground(Color.red);
					       poruka.setText(Fun.Convert( " " ));
				        } catch (Exception ep) {
					      ep.printStackTrace(); }
					   }
				   });
			   wcancel.addActionListener(new ActionListener()  {
				   public void actionPerformed(ActionEvent e) {
					   }
				   });
			   whelp.addActionListener(new ActionListener()  {
				   public void actionPerformed(ActionEvent e) {
					   String[] ppp =new String[1] ;
					   // helpDirectory is set on the visible frame by main_1; Fun.run receives the
					   // path as a one-element array, and any failure is only printed.
					   ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
					   try {
				           Fun.run(ppp);
				      } catch (Exception ex) {
					      ex.printStackTrace(); }
					   }
				   });

			   buttonPane.add(wstampa1);
			   buttonPane.add(whelp);
			   // The layout is set after the buttons are added, which BoxLayout allows because it
			   // arranges whatever children the panel holds when layout runs; only print and help
			   // are added.
			   BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
			   buttonPane.setLayout(buttonBox);
			   JPanel contentPane = new JPanel();
			   BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
			   contentPane.setLayout(box);
			   contentPane.add(leftPane);
			   contentPane.add(buttonPane);
			   setContentPane(contentPane);
			   }
	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners
	 * instead.
	 */
	public void actionPerformed(ActionEvent e){}
	/**
	 * Runs on the instance built by main. The order matters: read_chk needs con, and the flag must
	 * be stored in args before the constructor builds the form.
	 */
	public void main_1(String[] args) {
	 	    p_poduzece           = args[0] ;
	    p_nivo               = args[1] ;
	    p_skladiste          = args[2] ;
	    p_trgovina           = args[3] ;
	    p_godina             = args[4] ;
	    p_status             = args[5] ;
	    p_operater           = args[6] ;

			 // Takes effect only for frames created afterwards, so it has to come before the new
			 // frame below.
			 JFrame.setDefaultLookAndFeelDecorated(true);
			 	try {
			 		// A failure to load settings is only printed, and startup goes on to the
			 		// option reads.
			 		IniXml.IniXml();
			 	}
	 			catch (Exception ep) {
	 				ep.printStackTrace();
	 			}
			 	// Each option is read by key with a fallback value passed alongside.
			 	helpDirectory             = IniXml.opcije.get("helpDirectory", "N/A");
			 	databaseDirectory         = IniXml.opcije.get("databaseDirectory", "N/A");
			 	pdfDirectory              = IniXml.opcije.get("pdfDirectory", "N/A");
			 	acrobatpath               = IniXml.opcije.get("acrobatpath", "N/A");
			 	dbDriver                  = IniXml.opcije.get("dbDriver", "N/A");
			 	dbUrl                     = IniXml.opcije.get("dbUrl", "N/A");
			 	dbUser                    = IniXml.opcije.get("dbUser", "N/A");
			 	dbPassword                = IniXml.opcije.get("dbPassword", "N/A");
			 	dateFormat                = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			 	sNameOfPdf                = pdfDirectory+naziv_cjenika+".pdf";
			 try {
				 String databaseDriverName = dbDriver;
				 // Loading the driver class lets DriverManager find it; any failure here is
				 // printed and con stays null, after which read_chk fails inside its own catch and
				 // the flag keeps its earlier value.
				 Class.forName(databaseDriverName).newInstance();
				 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			 }
		     catch( Exception sqle ) {
		         sqle.printStackTrace();
		         System.out.println( sqle.getMessage() );   }
		      // The return value is ignored; what matters is the flag field it may set.
		      read_chk();
		      // args is copied into an array of at least nine elements first. The flag travels to
		      // the constructor as text.
		      args = Arrays.copyOf(args, Math.max(args.length, 9));
		      args[8]  = ""+w_dali_skladiste ;	     
			 // The new frame receives only args; the settings read here reach it through the
			 // assignments that follow.
			 frame = new Mp54p01_12(args);
			 ((Mp54p01_12) frame).helpDirectory = helpDirectory;
			 ((Mp54p01_12) frame).w_datumod.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
			 ((Mp54p01_12) frame).w_datumdo.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
			 // The listener belongs to this first instance, so con is the connection opened above,
			 // closed when the visible frame's window starts closing; a null con throws inside the
			 // try and is only printed.
			 frame.addWindowListener(new WindowAdapter(){
				 public void windowClosing(WindowEvent e) { 
				   try {
					con.close()  ;
				   } 
				   catch( Exception sqle ) {
					   sqle.printStackTrace();
					   System.out.println( sqle.getMessage() );   
				   }
					 }
		     });
			 frame.setSize(950,260);
			 Fun.center(frame);
			 frame.setVisible(true);
		}
       /**
        * Takes status from the first tchk row for this company and program 'Mp54p01_1', ordered by
        * redni. With no rows, or on any failure, w_dali_skladiste keeps the value the constructor
        * took from args[8]. It always returns true.
        */
       private  boolean read_chk( )	{
		 	  try     {
			 		String sql = "select status from tchk"+ 
			                        " where  poduzece     = ?"+
			                	        " and program  = 'Mp54p01_1' " +
			                		    " order by redni";
			 		PreparedStatement stmt_read     = con.prepareStatement(sql);
			 		stmt_read.setString(1, this.p_poduzece);
			 		ResultSet rs = stmt_read.executeQuery();
			 		// The break turns the loop into a single read, so only the row with the lowest
			 		// redni counts.
			 		while (rs.next() ) {
			 		  w_dali_skladiste = Fun.myGetInt(rs,"status");
			 		  break ;
			 		   }
					 rs.close();
					 stmt_read.close();
					 } catch( Exception sqle ) {
					     sqle.printStackTrace();
				         System.out.println( sqle.getMessage() );  }
					 return true;
					 }
	
    /**
     * Builds a first frame from the raw arguments, which is not made visible here, and lets it run
     * startup; the visible form is the second instance created in main_1.
     */
    public static void main(String[] args) {
    	Mp54p01_12  m = new Mp54p01_12(args);
    	m.main_1(args);
        }
}
