/*
 * Collects a filter for retail invoices (date range, warehouse range, customer, range of
 * transaction kinds, amount range and operator). It writes the matching invoices of tizdgla_mp to
 * a PDF table, with base, tax and amount for each invoice and totals at the end, then opens the
 * file. main builds one instance and calls main_1 on it; main_1 reads the settings through IniXml,
 * opens a connection, reads from tchk whether the warehouse fields are shown, and builds the
 * second instance, the one that is displayed, with that flag in args[8]. The print button packs
 * the session values and the field texts into an array for Report. Report builds its SQL through
 * Mp54p01_8.filter and works on its own connection from IniXml.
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
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Rekapitulacija ra~una MP: the filter of the retail invoices (dates, warehouses, partner, kinds
 * of transaction, amount and operator) and the list of the invoices that pass it, each with its
 * base, tax and amount, and the totals.
 */
public class Mp54p01_11 extends MyJFrame implements ActionListener {
  public String w_prghelp             = "Mp54p01_11";
  public String helpDirectory         = "";
  public String databaseDirectory     = "";
  public String sNameOfPdf            = "";
  public String acrobatpath           = "";
  public String pdfDirectory          = "";
  public String dbDriver              = "";
  public String dbUrl                 = "";
  public String dbUser                = "";
  public String dbPassword            = "";
  /**
   * Opened by main_1 on the instance that runs it and used by read_chk. The closing listener of
   * the shown frame closes this connection; Report does not use it.
   */
  public Connection con               ;
  public String naziv_cjenika         = "";
  /**
   * Pattern of the two date fields. Report receives their text in this form and hands it to
   * Mp54p01_8.datum.
   */
  public String dateFormat            = "dd/MM/yyyy";
  /**
   * The window built and shown by main_1. It is a separate instance from the one main_1 runs on.
   */
  public JFrame frame                 ;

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

  /**
   * 1 adds the row with the warehouse range to the panel; any other value leaves it out. It comes
   * from args[8] in the constructor and from tchk in read_chk.
   */
  public int                   w_dali_skladiste   = 0;
  public JCheckBox      		b_donos;
  

		public Mp54p01_11( String[] args ) {
	    super.setTitle("Rekapitulacija računa MP");
	    p_poduzece           = args[0] ;
	    p_nivo               = args[1] ;
	    p_skladiste          = args[2] ;
	    p_trgovina           = args[3] ;
	    p_godina             = args[4] ;
	    p_status             = args[5] ;
	    p_operater           = args[6] ;
	    try {
		// A missing or non-numeric args[8] falls back to 0, which hides the warehouse fields.
		w_dali_skladiste     = Integer.parseInt(args[8]);
    	    } catch (Exception sqle ) {
             w_dali_skladiste = 0 ;
    	    }
	    

		// Codes are whole numbers without grouping, and amounts have two decimals. What the fields
		// show is what Report later receives as text.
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
  	    w_sifpart.   setValue(new Integer(0));
  	    // Both ends of the warehouse range start at the shop code, so by default one warehouse is
  	    // covered. p_trgovina must be numeric, or parseInt throws out of the constructor.
  	    w_sifsklaod. setValue(new Integer(Integer.parseInt(p_trgovina)));
  	    w_sifsklado. setValue(new Integer(Integer.parseInt(p_trgovina)));
  	    // Both dates are today, so the default lists only today's invoices.
  	    w_datumod.   setValue(new Date());
  	    w_datumdo.   setValue(new Date());
  	    // Transaction kinds 0..9999 and amounts -9,999,999.00..9,999,999.00 are wide defaults, so
  	    // these ranges narrow the list only when the user changes them.
  	    w_sifpromod. setValue(new Integer(0));
  	    w_sifpromdo. setValue(new Integer(9999));
  	    w_iznosod.   setValue(new Double(-9999999.00));
  	    w_iznosdo.   setValue(new Double(9999999.00));
  	    w_iznosod. setHorizontalAlignment(SwingConstants.RIGHT);
  	    w_iznosdo. setHorizontalAlignment(SwingConstants.RIGHT);
        // Each combo gets the text field it works with and the company. The two kind combos are
        // built from args[0], which holds the same value as p_poduzece.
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
  	    // A '*' in a MaskFormatter accepts any character, so the operator field takes exactly 20
  	    // positions. The mask is constant, so the ignored ParseException does not arise here.
  	    try {f_oper    = new MaskFormatter("********************");
          } catch (ParseException e1) {};
  	            w_oper   = new JFormattedTextField(f_oper);
  	            w_oper.setValue(new String (" "));
  	            w_oper .setHorizontalAlignment(JFormattedTextField.LEFT);
  	    JLabel  l_oper   = new JLabel ( "Za operatera" ) ;
  	    w_oper.setToolTipText     ("Za operatera" );
  	    w_oper.setColumns(15);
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
        poruka = new JLabel( "                                       ");
        poruka.setHorizontalAlignment( JLabel.CENTER );
        poruka.setForeground( Color.red );
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0) );

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        c.insets.left = 5         ;
        textControlsPane.setLayout(gridbag);
        c.anchor     = GridBagConstraints.WEST        ;
        c.fill       = GridBagConstraints.NONE        ;
        c.weightx    = 0.0                            ;
        c.weighty    = 0.0                            ;

        // The rows use gridy 1, 3, 5, 7, 8, 9 and 13. GridBagLayout gives no space to empty rows,
        // so leaving out row 1 leaves no gap at the top.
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
	       // The amount range skips column 2, so "Do" and its field line up under the "do" of the
	       // kind range in columns 3 and 4.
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


           // With gridx 0 and REMAINDER, the message spans the whole last row and is centred.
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
					   // Report reads slots 7 to 17; the rest stay empty strings. [6] holds
					   // "Mp54p01_1" only until it is overwritten with the operator two lines
					   // further down.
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
						   // The warehouse texts are sent even when their row is hidden. In that
						   // case they still hold the shop code set in the constructor.
						   par[9]     = w_sifsklaod.getText() ;
						   par[10]    = w_sifsklado.getText() ;
						   // The single customer field fills both [11] and [12], so the lower and
						   // upper bound of the customer are the same value.
						   par[11]    = w_sifpart.getText() ;
						   par[12]    = w_sifpart.getText() ;
						   par[13]    = w_sifpromod.getText() ;
						   par[14]    = w_sifpromdo.getText() ;
						   par[15]    = w_iznosod.getText() ;
						   par[16]    = w_iznosdo.getText() ;
						   par[17]    = w_oper.getText() ;
				           Report(par);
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
					   ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
					   try {
				           Fun.run(ppp);
				      } catch (Exception ex) {
					      ex.printStackTrace(); }
					   }
				   });

			   buttonPane.add(wstampa1);
			   buttonPane.add(whelp);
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
	 * Required by the ActionListener interface. Each button has its own listener, so this is never
	 * used for them.
	 */
	public void actionPerformed(ActionEvent e){}
		public void main_1(String[] args) {
	 	    p_poduzece           = args[0] ;
	    p_nivo               = args[1] ;
	    p_skladiste          = args[2] ;
	    p_trgovina           = args[3] ;
	    p_godina             = args[4] ;
	    p_status             = args[5] ;
	    p_operater           = args[6] ;

			 // Applies only to frames created after it, so it runs before the frame below is
			 // built.
			 JFrame.setDefaultLookAndFeelDecorated(true);
			 	try {
			 		IniXml.IniXml();
			 	}
	 			catch (Exception ep) {
	 				ep.printStackTrace();
	 			}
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
				 Class.forName(databaseDriverName).newInstance();
				 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			 }
		     catch( Exception sqle ) {
		         sqle.printStackTrace();
		         System.out.println( sqle.getMessage() );   }
		      // read_chk needs the connection opened just above, and it must run before the flag
		      // is written into args[8] for the new frame's constructor. args needs at least nine
		      // entries, or this assignment throws.
		      read_chk();
		      args[8]  = ""+w_dali_skladiste ;	     
			 frame = new Mp54p01_11(args);
			 // This listener belongs to the instance that runs main_1, so closing the shown frame
			 // closes this instance's connection.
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
			 // The size is set after construction, and the frame is centred with that size before
			 // it is shown.
			 frame.setSize(950,260);
			 Fun.center(frame);
			 frame.setVisible(true);
		}
              /**
               * Takes the status of the first tchk row, ordered by redni, for this company and
               * program 'Mp54p01_1' as the warehouse flag. With no row, the flag keeps the value
               * the constructor set. Errors are only logged, and the result is true in every case.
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
	
    	/** Writes the list of the invoices that pass the filter (par as Mp54p01_8 takes it) and opens it. */
	void Report(String[] par) {
		// A null from Mp54p01_8.datum is taken as a date that cannot be read. The report then
		// stops before any query, and no file is written.
		if (Mp54p01_8.datum(par[7]) == null || Mp54p01_8.datum(par[8]) == null) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Neispravan datum !"));
			return;
		}
		try {
			// Settings are read again, and the connection comes from IniXml rather than from this
			// instance's con. The report therefore works on whichever instance it is called from.
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			java.util.List<Object> v = new java.util.ArrayList<Object>();
			String sql = "select t1.brojizd, t1.datizd, t1.sifskla, t1.sifpart, t3.nazpart1, t1.sifprom, t1.oper,"
					+ " (select coalesce(sum(s.kolizl * s.vpcije - coalesce(s.vrabat, 0)), 0) from tizdsta_mp s"
					+ "   where s.poduzece = t1.poduzece and s.godizd = t1.godizd and s.sifskla = t1.sifskla"
					+ "   and s.brojizd = t1.brojizd) as iznos,"
					+ " (select coalesce(sum(s.vporez1), 0) from tizdsta_mp s"
					+ "   where s.poduzece = t1.poduzece and s.godizd = t1.godizd and s.sifskla = t1.sifskla"
					+ "   and s.brojizd = t1.brojizd) as porez"
					+ " from tizdgla_mp t1 left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart"
					+ " where t1.poduzece = ?" + Mp54p01_8.filter(par, v)
					+ " order by t1.datizd, t1.sifskla, t1.brojizd";
			java.sql.PreparedStatement stmt = con.prepareStatement(sql);
			// The company is bound as an int at position 1, so p_poduzece must be numeric. The
			// values that filter left in v follow from position 2, in the order they were added,
			// matching the placeholders it appended.
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			for (int i = 0; i < v.size(); i++)
				stmt.setObject(i + 2, v.get(i));
			ResultSet rs = stmt.executeQuery();
			// createTempFile gives a new unique name in pdfDirectory on each print, so earlier
			// reports are not overwritten. The directory must exist.
			String pdf = java.io.File.createTempFile("Rekapitulacija_MP-", ".pdf", new java.io.File(pdfDirectory)).getCanonicalPath();
			com.lowagie.text.Document document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4, 26, 26, 25, 36);
			com.lowagie.text.pdf.PdfWriter writer = com.lowagie.text.pdf.PdfWriter.getInstance(document, new java.io.FileOutputStream(pdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.open();
			// The font file comes from the "fontpath" setting with the Cp1250 encoding and is
			// embedded in the PDF. If it cannot be loaded, the exception ends up in the error
			// dialog below.
			com.lowagie.text.pdf.BaseFont bf = com.lowagie.text.pdf.BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250",
					com.lowagie.text.pdf.BaseFont.EMBEDDED);
			com.lowagie.text.Font f9 = new com.lowagie.text.Font(bf, 9, com.lowagie.text.Font.NORMAL);
			com.lowagie.text.Font f9b = new com.lowagie.text.Font(bf, 9, com.lowagie.text.Font.BOLD);
			document.add(new com.lowagie.text.Paragraph(Fun.naziv_trgovine(con, p_poduzece, p_trgovina), f9));
			document.add(new com.lowagie.text.Paragraph(Fun.Convert("Rekapitulacija ra~una MP od ") + par[7].trim() + " do " + par[8].trim(),
					new com.lowagie.text.Font(bf, 12, com.lowagie.text.Font.BOLD)));
			document.add(new com.lowagie.text.Paragraph(" ", f9));
			DecimalFormat f_izn = new DecimalFormat("###,##0.00");
			// Nine relative column widths, one per header below. Header row 1 is repeated at the
			// top of each page.
			com.lowagie.text.pdf.PdfPTable t = new com.lowagie.text.pdf.PdfPTable(new float[] { 8, 11, 6, 30, 6, 10, 13, 13, 13 });
			t.setWidthPercentage(100);
			t.setHeaderRows(1);
			int L = com.lowagie.text.Element.ALIGN_LEFT, R = com.lowagie.text.Element.ALIGN_RIGHT;
			String[] zag = { "Broj", "Datum", "Skl.", "Partner", "VP", "Operater", "Osnovica", "PDV", "Iznos" };
			for (int i = 0; i < zag.length; i++)
				t.addCell(Mp54p01_8.celija(zag[i], f9b, i < 6 ? L : R));
			double s_iznos = 0, s_porez = 0;
			int n = 0;
			while (rs.next()) {
				double iznos = Fun.myGetDouble(rs, "iznos");
				double porez = Fun.myGetDouble(rs, "porez");
				t.addCell(Mp54p01_8.celija(String.valueOf(Fun.myGetInt(rs, "brojizd")), f9, L));
				t.addCell(Mp54p01_8.celija(Fun.FormatDate(rs.getDate("datizd"), "dd.MM.yyyy"), f9, L));
				t.addCell(Mp54p01_8.celija(String.valueOf(Fun.myGetInt(rs, "sifskla")), f9, L));
				t.addCell(Mp54p01_8.celija(Fun.myGetInt(rs, "sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim(), f9, L));
				t.addCell(Mp54p01_8.celija(String.valueOf(Fun.myGetInt(rs, "sifprom")), f9, L));
				t.addCell(Mp54p01_8.celija(Fun.myGetString(rs, "oper").trim(), f9, L));
				// The base is the amount minus the tax, e.g. an amount of 24.00 with tax 4.80
				// shows 19.20.
				t.addCell(Mp54p01_8.celija(f_izn.format(iznos - porez), f9, R));
				t.addCell(Mp54p01_8.celija(f_izn.format(porez), f9, R));
				t.addCell(Mp54p01_8.celija(f_izn.format(iznos), f9, R));
				s_iznos += iznos;
				s_porez += porez;
				n++;
			}
			// The label spans the six text columns, so the three totals line up under base, tax
			// and amount. n counts the printed invoices and is 0 when none pass the filter.
			com.lowagie.text.pdf.PdfPCell c = Mp54p01_8.celija(Fun.Convert("Ukupno ra~una: ") + n, f9b, L);
			c.setColspan(6);
			t.addCell(c);
			t.addCell(Mp54p01_8.celija(f_izn.format(s_iznos - s_porez), f9b, R));
			t.addCell(Mp54p01_8.celija(f_izn.format(s_porez), f9b, R));
			t.addCell(Mp54p01_8.celija(f_izn.format(s_iznos), f9b, R));
			document.add(t);
			// The document is closed before the viewer is started, so the PDF is complete when it
			// is opened.
			document.close();
			rs.close();
			stmt.close();
			String[] ppp = { pdf };
			// Opens the written PDF from its full path.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, from the query to the font to the file, is shown in a dialog, and no
			// PDF is opened.
			Fun.ErrDialog(null, e.getMessage());
		}
	}

    /**
     * m is built only to run main_1; main_1 builds and shows the window the user works in. args
     * must have at least nine entries.
     */
    public static void main(String[] args) {
    	Mp54p01_11  m = new Mp54p01_11(args);
    	m.main_1(args);
        }
}
