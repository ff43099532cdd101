/*
 * Shows a form for one organisational unit that loads the unit's name and its owner's name from
 * torgjed and six integer settings from torgjed_sk, then lets the user edit and save those six
 * settings. The constructor does all the setup in order. It reads configuration through IniXml,
 * opens the connection held in con, builds the fields, runs the reads, calls con_vlasnik and lays
 * out the window. Every method shares con, the company code in w_poduzece and the text of the
 * JFormattedTextField fields. The OK button runs ctrl_all, then mje_orgjed, which inserts or
 * updates the torgjed_sk row in one transaction, then calls the parent's pomrefresh.
 */
package hr.obradex.li.li01p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tsimbol_ComboSd;
import hr.obradex.util.Tsimbol_ComboSk;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Li01p05_2  extends MyJFrame
                        implements ActionListener {

  /**
   * Integer format with grouping switched off, so 1234 would print as 1234 and never as 1,234
   * under a locale that groups digits.
   */
  private NumberFormat     cijeli_brojevi;
  /**
   * The help button builds its path as helpDirectory + "/" + w_prghelp + ".pdf", so this value
   * gives a file name of Li01p05_2.pdf.
   */
  public   String          w_prghelp ="Li01p05_2"; //Naziv programa za help

  /**
   * The constructor fills these settings from IniXml.opcije, passing "N/A" as the fallback for
   * each key; of them, only helpDirectory and the four db values are read in this class.
   */
  public String   helpDirectory     = "";
  public String   databaseDirectory = "";
  public String   sNameOfPdf        = "";
  public String   acrobatpath       = "";
  public String   pdfDirectory      = "";
  public String   dbDriver          = "";
  public String   dbUrl             = "";
  public String   dbUser            = "";
  public String   dbPassword        = "";
  
  /**
   * Opened once in the constructor and shared by every query and update here; mje_orgjed switches
   * it to manual commit for the save, and the window-closing handler closes it.
   */
  public Connection con;
    
  /**
   * Session values copied from args[0] to args[6]; w_poduzece is passed through Integer.parseInt
   * before every query, so it must hold only digits once trimmed.
   */
  public String w_poduzece = "0";
  public String w_nivo     = "0";
  public String w_skladiste  = "0";
  public String w_trgovina = "0";
  public String w_godina   = "0";
  public String w_status   = "0";
  public String w_operater = "";

  /**
   * Single message line: the code sets it red for lookup and validation errors and dark green
   * after a successful save.
   */
  protected JLabel poruka; //za poruke
    
  public  String        werrmsg ="";

  /**
   * The first six fields show the unit's level, code, owner, name and the two looked-up names and
   * stay read-only; the last six hold the editable integer settings that are checked and saved.
   */
  public JFormattedTextField  w_nivoorg ,
                              w_siforgj ,
                              w_vlasnik ,
                              w_nazorgj ,
                              w_naz_nivo,
                              w_naz_vla,
                              w_oj_sk           ,
                              w_simbol_sk       ,
                              w_simbol_sks      ,
                              w_oj_sd           ,
                              w_simbol_sd       ,
                              w_simbol_sds     ;
  
  /**
   * Each combo is built around one of the six setting fields and sits in column 2 of that field's
   * row; all are given the company code.
   */
  public  Torgjed_Combo  Corgjed_sk , Corgjed_sd ;
  public  Tsimbol_ComboSk Csimbo_skl , Csimbo_skls ;
  public  Tsimbol_ComboSd Csimbol_sd , Csimbol_sds ;

  /**
   * p_nivoorg is set once in the constructor, while w_nivoorg still shows its initial 0, so it
   * holds 0.
   */
  public  int            wbrojac = 0  ;
  public  int            p_nivoorg = 0;

  /**
   * f1 always points at this frame and is the owner passed to the error dialog; parent is the
   * calling window that gets pomrefresh after OK.
   */
  public Li01p05_2 f1;
  public Li01p05   parent;


  /**
   * args must have at least ten entries. Index 0 is the company code, 7 the unit level, 8 the unit
   * code and 9 the owner code, and all four must parse as integers. A ParseException can come from
   * the MaskFormatter patterns, and a non-numeric args[7] to args[9] ends the constructor with an
   * exception that main catches.
   */
  public Li01p05_2(String[] args , Li01p05 prnt) throws ParseException  {
	
    super.setTitle("Podaci za automatiku SK za OJ");
    
    f1     = this;
    parent = prnt;

    setSize(750,400);
    Fun.center (this);
    
    // Only the company code is trimmed, since it is the one later parsed as an integer; the other
    // six are stored as given.
    w_poduzece = args[0].trim();
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];
	
    // otvaranje baze
    
    try { IniXml.IniXml(); } catch( Exception ep ) { ep.printStackTrace(); } // instancira SingleTON objekt
	
	// Read after the IniXml initialisation above; if that step throws, the trace is printed and
	// these calls still run.
	helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver          = IniXml.opcije.get("dbDriver","N/A");
	dbUrl             = IniXml.opcije.get("dbUrl","N/A");
	dbUser            = IniXml.opcije.get("dbUser","N/A");
	dbPassword        = IniXml.opcije.get("dbPassword","N/A");
	
    // The driver class name comes from configuration and is loaded by reflection before
    // connecting. On any failure the trace and message are printed and the constructor goes on
    // building the window.
    try {
             String databaseDriverName = dbDriver;  
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);  
           }
    catch (Exception sqle)
           {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());       
           }

	
    // Closing the window closes the shared connection; any exception from close is ignored.
    addWindowListener(new WindowAdapter() 
                          {
                            public void windowClosing(WindowEvent e) 
                                                      { 
                                                      try {
														    con.close();
														  }
														  catch (Exception e1) {};
                                                      }
                          });


    // No grouping means a value such as 12345 would never gain a separator.
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    
    
    // In MaskFormatter, '*' accepts any character, so these masks limit the name fields to 40 and
    // 25 characters.
    MaskFormatter mf_naziv40      = new MaskFormatter("****************************************");
    MaskFormatter mf_naziv25      = new MaskFormatter("*************************");

    // Both patterns format whole numbers without grouping or decimals, so the numeric fields
    // display a value like 1234 as plain 1234.
    DecimalFormat f_nivoorg       = new DecimalFormat("#0");
    DecimalFormat f_sifra         = new DecimalFormat("###0");
    
    w_nivoorg       = new JFormattedTextField(f_nivoorg);
    w_siforgj       = new JFormattedTextField(f_sifra);
    w_vlasnik       = new JFormattedTextField(f_sifra);
    w_nazorgj       = new JFormattedTextField(mf_naziv40);
    w_naz_nivo      = new JFormattedTextField(mf_naziv25);
    w_naz_vla       = new JFormattedTextField(mf_naziv25);

    w_oj_sk         = new JFormattedTextField(f_sifra);
    w_simbol_sk     = new JFormattedTextField(f_sifra);
    w_simbol_sks    = new JFormattedTextField(f_sifra);
    w_oj_sd         = new JFormattedTextField(f_sifra);
    w_simbol_sd     = new JFormattedTextField(f_sifra);
    w_simbol_sds    = new JFormattedTextField(f_sifra);
    

    // Zeros are set up front so that getText on each numeric field returns "0" and
    // Integer.parseInt succeeds even before real data is loaded.
    w_nivoorg.setValue(new Integer(0));
    w_siforgj.setValue(new Integer(0));
    w_vlasnik.setValue(new Integer(0));
    w_nazorgj.setValue(new String(" "));
	w_oj_sk.setValue(new Integer(0))	    ;
	w_simbol_sk.setValue(new Integer(0))    ;
	w_simbol_sks.setValue(new Integer(0))   ;
	w_oj_sd.setValue(new Integer(0))        ;
	w_simbol_sd.setValue(new Integer(0))    ;
	w_simbol_sds.setValue(new Integer(0))   ;
	
    // At this point w_nivoorg still shows the initial 0, so p_nivoorg becomes 0 and not the level
    // that args[7] sets later.
    p_nivoorg = Integer.parseInt(w_nivoorg.getText());

    // The combos are created only after their fields exist and hold a value, because each one
    // takes its field as the first argument.
    Corgjed_sk = new Torgjed_Combo(w_oj_sk,   25, w_poduzece, 10);
    Corgjed_sd = new Torgjed_Combo(w_oj_sd,   25, w_poduzece, 10);
 
    Csimbo_skl = new Tsimbol_ComboSk(w_simbol_sk, 15, w_poduzece);
    Csimbo_skls = new Tsimbol_ComboSk(w_simbol_sks, 15, w_poduzece);
    Csimbol_sd = new Tsimbol_ComboSd(w_simbol_sd, 15, w_poduzece);
    Csimbol_sds = new Tsimbol_ComboSd(w_simbol_sds, 15, w_poduzece);

    //***************************************************************************
    // Labels to go with the text fields.
    //***************************************************************************
    JLabel l_nivoorg    = new JLabel(Fun.Convert("Nivo org.  "));
    // All label and tooltip texts go through Fun.Convert before display, just like the first
    // label.
    JLabel l_siforgj    = new JLabel(Fun.Convert("[ifra org. "));
    JLabel l_vlasnik    = new JLabel(Fun.Convert("[ifra vlasnika"));
    JLabel l_nazorgj    = new JLabel(Fun.Convert("Naziv org. jedinice"));
	JLabel l_oj_sk 		= new JLabel(Fun.Convert("Oj za sk kupaca"));
	JLabel l_simbol_sk  = new JLabel(Fun.Convert("Simbol za sk kupaca"));	    
	JLabel l_simbol_sks = new JLabel(Fun.Convert("Simbol za sk kupaca za zbirnu temeljnicu"));
	JLabel l_oj_sd      = new JLabel(Fun.Convert("Oj za sk dobav."));
	JLabel l_simbol_sd  = new JLabel(Fun.Convert("Simbol za sk dobav"));
	JLabel l_simbol_sds = new JLabel(Fun.Convert("Simbol za sk dob. za zbirnu temeljnicu"));	
    
    // Only the four header labels are linked to their fields; the six setting labels are not.
    l_nivoorg.setLabelFor(w_nivoorg);
    l_siforgj.setLabelFor(w_siforgj);
    l_vlasnik.setLabelFor(w_vlasnik);
    l_nazorgj.setLabelFor(w_nazorgj);

    w_nivoorg.setToolTipText(Fun.Convert("Nivo org. jedinice"));
    w_siforgj.setToolTipText(Fun.Convert("[ifra org. jedinice"));
    w_vlasnik.setToolTipText(Fun.Convert("Vlasnik org. jedinice"));
    w_nazorgj.setToolTipText(Fun.Convert("Naziv org. jedinice"));

   
    w_oj_sk.setToolTipText(Fun.Convert("Oj za sk kupaca")); 
    w_simbol_sk.setToolTipText(Fun.Convert("Simbol za sk kupaca"));
	w_simbol_sks.setToolTipText(Fun.Convert("Simbol za sk kupaca za zbirnu temeljnicu"));
	w_oj_sd.setToolTipText(Fun.Convert("Oj za sk dobav."));
	w_simbol_sd.setToolTipText(Fun.Convert("Simbol za sk dobav"));
	w_simbol_sds.setToolTipText(Fun.Convert("Simbol za sk dobav za zbirnu temeljnicu"));

    // Column widths size the fields: 3 for the level and the six settings, 5 for codes and 15 for
    // the unit name.
    w_nivoorg.setColumns(3);
    w_siforgj.setColumns(5);
    w_vlasnik.setColumns(5);
    w_nazorgj.setColumns(15);
	
	w_oj_sk.setColumns(3);
    w_simbol_sk.setColumns(3);
	w_simbol_sks.setColumns(3);
	w_oj_sd.setColumns(3);
	w_simbol_sd.setColumns(3);
	w_simbol_sds.setColumns(3);
	

    // All six header fields are both non-editable and disabled, so the user can change only the
    // six setting fields.
    w_nivoorg.setEditable(false);
    w_siforgj.setEditable(false);
    w_vlasnik.setEditable(false);
    w_naz_nivo.setEditable(false);
    w_naz_vla.setEditable(false);
    w_nazorgj.setEditable(false);

    w_nivoorg.setEnabled(false);
    w_siforgj.setEnabled(false);
    w_vlasnik.setEnabled(false);
    w_naz_nivo.setEnabled(false);
    w_naz_vla.setEnabled(false);
    w_nazorgj.setEnabled(false);

    //***************************************************************************
    // Message area.
    //***************************************************************************
    
    poruka = new JLabel(" ");
    // Starts as a single space so the label keeps its height in the layout before any message
    // arrives.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground( Color.red );
    poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );

    //***************************************************************************
	
	// dio koji cita podatke

    w_nivoorg.setValue(new Integer(Integer.parseInt( args[7] )));
    // Together with the line above and the one below, these set the header from args[7], args[8]
    // and args[9]; they sit outside any try, so a non-numeric entry escapes the constructor.
    w_siforgj.setValue(new Integer(Integer.parseInt( args[8] )));
    w_vlasnik.setValue(new Integer(Integer.parseInt( args[9] )));

    // The level name is filled only when args[7], trimmed, is exactly "10"; for "20" w_naz_nivo
    // stays empty.
    if ( args[7].trim().compareTo("10") == 0 )
       w_naz_nivo.setValue(new String("Poduze\u0107e"));

	
    try {
            

            // First read: the unit's name from torgjed, keyed by company, level (args[7]) and code
            // (args[8]).
            String sql  = "select  nazorgj      " +
                          "from  torgjed       " +
                          "where poduzece =    ? " +
                          "   and  nivoorg =    ? " +
                          "   and  siforgj =    ? " ;

            Fun.MyDebug( sql );
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece));
            stmt_read.setInt(2, Integer.parseInt(args[7]));
            stmt_read.setInt(3, Integer.parseInt(args[8]));
            ResultSet   rs        = stmt_read.executeQuery();
             
            // If no row matches, the name field keeps its initial single space and the message
            // line reports it in red.
            if  (rs.next()) 
                {
                 w_nazorgj.setValue(new String(rs.getString("nazorgj")));    
                }
            else
             {
              poruka.setForeground( Color.red );
              poruka.setText(Fun.Convert("Podaci misterioyno nestali !!!!!"));   
              w_nazorgj.setEditable(false); 
             }

            rs.close();
			stmt_read.close();
               
			// Second read: the six settings from torgjed_sk, keyed only by company and unit code,
			// not by level.
			sql  =  "select     siforgj_sk ,   simbol_sk ,    simbol_sk_sum, " +
                    "siforgj_sd ,   simbol_sd ,    simbol_sd_sum " +
                    "  from  torgjed_sk       " +
                    "where poduzece =    ? " +
                    "   and  siforgj =    ? " ;

            Fun.MyDebug( sql );
            stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece));
            stmt_read.setInt(2, Integer.parseInt(w_siforgj.getText()));
            rs        = stmt_read.executeQuery();
             
            // If torgjed_sk has no row, the six fields keep their zeros; mje_orgjed later finds no
            // row and inserts instead of updating.
            if  (rs.next()) 
                {
                      w_oj_sk.setValue(new Integer( Fun.myGetInt(rs, "siforgj_sk") ));
					  w_simbol_sk.setValue(new Integer(Fun.myGetInt(rs, "simbol_sk")));    
					  w_simbol_sks.setValue(new Integer(Fun.myGetInt(rs, "simbol_sk_sum")));
					  w_oj_sd.setValue(new Integer(Fun.myGetInt(rs, "siforgj_sd")));    
					  w_simbol_sd.setValue(new Integer(Fun.myGetInt(rs, "simbol_sd")));
					  w_simbol_sds.setValue(new Integer(Fun.myGetInt(rs, "simbol_sd_sum")));    
				}
              
			
            rs.close();
			stmt_read.close();
            
            
    }     
        catch (Exception sqle)
             {
              // Any failure in either read lands here: the error is printed and the fields keep
              // whatever the earlier steps set.
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());       
              w_nazorgj.setEditable(false); 
			 }
		 
	// kraj dijela koji cita podatke
	
	con_vlasnik();
    
    //***************************************************************************
    // Lay out the text controls and the labels.
    //***************************************************************************


    JPanel textControlsPane = new JPanel();
    // Three-column grid: labels in column 0, fields in column 1, and names or combos in column 2,
    // on rows 0 to 9, with the message on row 14. The same constraints object c is reused for
    // every cell, so each cell sets gridx and gridy again before setConstraints copies them.
    GridBagLayout      gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left   = 10; //pomicanje uvuceno desno
    c.insets.top    = 2; //pomicanje dolje
    textControlsPane.setLayout(gridbag);
    // WEST anchor with no fill and zero weights keeps each component at its preferred size,
    // aligned to the left of its cell.
    c.anchor = GridBagConstraints.WEST ;
    c.fill =  GridBagConstraints.NONE;  
    c.weightx = 0.0;
    c.weighty = 0.0;

    
    // Row 0 holds the level label, the level field and the level name.
    c.gridx=0;c.gridy=0;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(l_nivoorg,c); textControlsPane.add(l_nivoorg);
    c.gridx=1;c.gridy=0;
    c.gridwidth=1;
    c.gridheight=1; 
    gridbag.setConstraints(w_nivoorg,c); textControlsPane.add(w_nivoorg);
    c.gridx=2;c.gridy=0;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    // Column 2 of row 0 is the level name, filled only when the level is 10.
    gridbag.setConstraints(w_naz_nivo,c); textControlsPane.add(w_naz_nivo);

    c.gridx=0;c.gridy=1;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(l_siforgj,c); textControlsPane.add(l_siforgj);
    c.gridx=1;c.gridy=1;
    c.gridwidth=1;
    c.gridheight=1; 
    gridbag.setConstraints(w_siforgj,c); textControlsPane.add(w_siforgj);

    c.gridx=0;c.gridy=2;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(l_vlasnik,c); textControlsPane.add(l_vlasnik);
    c.gridx=1;c.gridy=2;
    c.gridwidth=1;
    c.gridheight=1; 
    gridbag.setConstraints(w_vlasnik,c); textControlsPane.add(w_vlasnik);
    c.gridx=2;c.gridy=2;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(w_naz_vla,c); textControlsPane.add(w_naz_vla);


    c.gridx=0;c.gridy=3;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(l_nazorgj,c); textControlsPane.add(l_nazorgj);
    c.gridx=1;c.gridy=3;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(w_nazorgj,c); textControlsPane.add(w_nazorgj);

	
	// Rows 4 to 9 are the six editable settings, each with its combo in column 2; rows 4 to 6 are
	// the customer group and rows 7 to 9 the supplier group.
	c.gridx=0;c.gridy=4;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(l_oj_sk,c); textControlsPane.add(l_oj_sk);
    c.gridx=1;c.gridy=4;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(w_oj_sk,c); textControlsPane.add(w_oj_sk);
    c.gridx=2;c.gridy=4;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    // The combo for the customer unit field shares row 4 with w_oj_sk.
    gridbag.setConstraints(Corgjed_sk, c); textControlsPane.add(Corgjed_sk);

	c.gridx=0;c.gridy=5;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(l_simbol_sk,c); textControlsPane.add(l_simbol_sk);
    c.gridx=1;c.gridy=5;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(w_simbol_sk,c); textControlsPane.add(w_simbol_sk);
    c.gridx=2;c.gridy=5;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(Csimbo_skl, c); textControlsPane.add(Csimbo_skl);

	c.gridx=0;c.gridy=6;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(l_simbol_sks,c); textControlsPane.add(l_simbol_sks);
    c.gridx=1;c.gridy=6;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(w_simbol_sks,c); textControlsPane.add(w_simbol_sks);
    c.gridx=2;c.gridy=6;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(Csimbo_skls, c); textControlsPane.add(Csimbo_skls);

	c.gridx=0;c.gridy=7;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(l_oj_sd,c); textControlsPane.add(l_oj_sd);
    c.gridx=1;c.gridy=7;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(w_oj_sd,c); textControlsPane.add(w_oj_sd);
    c.gridx=2;c.gridy=7;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(Corgjed_sd, c); textControlsPane.add(Corgjed_sd);

	c.gridx=0;c.gridy=8;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(l_simbol_sd,c); textControlsPane.add(l_simbol_sd);
    c.gridx=1;c.gridy=8;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(w_simbol_sd,c); textControlsPane.add(w_simbol_sd);
    c.gridx=2;c.gridy=8;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(Csimbol_sd, c); textControlsPane.add(Csimbol_sd);

	c.gridx=0;c.gridy=9;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(l_simbol_sds,c); textControlsPane.add(l_simbol_sds);
    c.gridx=1;c.gridy=9;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(w_simbol_sds,c); textControlsPane.add(w_simbol_sds);
    c.gridx=2;c.gridy=9;
    c.gridwidth  = 1;       
    c.gridheight = 1;       
    gridbag.setConstraints(Csimbol_sds, c); textControlsPane.add(Csimbol_sds);

    // These two settings are changed only after every field row is placed, because c is shared;
    // setting them earlier would make every cell span to the row end and centre.
    c.gridwidth  = GridBagConstraints.REMAINDER; //end row     
    c.anchor     = GridBagConstraints.CENTER;
    // Rows 10 to 13 hold nothing, and GridBagLayout gives empty rows no height, so the message
    // appears right below row 9.
    c.gridx=0;c.gridy=14;
    gridbag.setConstraints(poruka,c); textControlsPane.add(poruka);

    // Titled border with an empty title plus a 5-pixel padding around the grid.
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                                  BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel    leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    JPanel p = new JPanel();

    //***************************************************************************************************************
    //                                               Push Button  OK Clear Pomoc
    //***************************************************************************************************************
    JButton       wok      = new JButton("OK");
    // OK, Clear and the help button all handle clicks through their own anonymous listeners, not
    // through this class's actionPerformed.
    JButton       wcancel  = new JButton(Fun.Convert("Clear"));
    JButton       whelp    = new JButton(Fun.Convert("Pomo}"));
    
    // Mnemonics make Alt+O, Alt+C and Alt+H trigger the three buttons.
    wok.setMnemonic(    KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(  KeyEvent.VK_H);

    // OK clears the message, validates the six settings and saves only if all checks pass.
    wok.addActionListener(
                            new ActionListener() {
                                                   // Process OK button clicks.
                                                   public void actionPerformed(ActionEvent e) 
                                                                            { 
        															          poruka.setText(" ");
																			  // ctrl_all stops at the first failing setting and
																			  // leaves its message on screen, so no save is tried.
																			  if (ctrl_all())
                                                                                   { 
                                                                                    mje_orgjed();
        																            // Called whenever validation passed, whatever
        																            // mje_orgjed returned.
        																            parent.pomrefresh() ;
                                                                                   }
                                                                            }
                                        });

    // Clear zeroes only the six settings via clear_data; nothing is written to the database.
    wcancel.addActionListener(
                            new ActionListener() {
                                                   // Process Clear button clicks.
                                                   public void actionPerformed(ActionEvent e) 
                                                                            { 
                                                                             clear_data();
                                                                            }
                                        });
    
    whelp.addActionListener( new ActionListener() { 
                                                    public void actionPerformed(ActionEvent event) {
                                     
                                                        // With helpDirectory set to /opt/help, this gives
                                                        // /opt/help/Li01p05_2.pdf, passed as a one-element
                                                        // array to Fun.run; any exception is printed.
                                                        String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
        
                                                        try { 
                                                             Fun.run(ppp);
                                                            }
                                                        catch (Exception  e) {e.printStackTrace();}
                                                    }
                            });

    //***************************************************************************************************************
    
    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    
    // The button row runs left to right along the X axis.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // The content pane stacks the form above the button row.
    JPanel contentPane = new JPanel();
    BoxLayout box      = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  } 
  
  
  /**
   * Required by ActionListener; it stays empty because every button has its own listener.
   */
  public void actionPerformed(ActionEvent e) {
  }
  
 
  /**
   * Resets only the six ledger fields. The header fields and the owner name keep their
   * values. Always returns true.
   */
  private boolean clear_data() {
 
            w_oj_sk.setValue(new Integer(0));
            w_simbol_sk.setValue(new Integer(0));
            w_simbol_sks.setValue(new Integer(0));
            w_oj_sd.setValue(new Integer(0));
            w_simbol_sd.setValue(new Integer(0));
            w_simbol_sds.setValue(new Integer(0));
             
            return true;
  }
  
  
  /**
   * Looks up the owner unit one level above this unit and shows its name in w_naz_vla. It returns
   * false, with a red message, when no owner row exists or a query fails, and true when the name
   * is filled.
   */
  private boolean con_vlasnik() {

 
    try {
            
            // The owner's level is the unit's level minus 10, except that a result of 0 becomes
            // 10. Level 30 gives owner level 20, and level 10 gives 0, which becomes 10.
            int wpom = Integer.parseInt( w_nivoorg.getText() ) - 10;
            if ( wpom == 0 )  wpom = 10;
            		   
            String sql  = "select  *              " +
                          "from  torgjed       " +
                          "where poduzece =    ? " +
                          "   and  nivoorg =    ? " +
                          "   and  siforgj =    ? " ;

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece));
            stmt_read.setInt(2, wpom);
            // The owner code is trimmed before parsing, so formatter padding cannot cause a
            // NumberFormatException.
            stmt_read.setInt(3, Integer.parseInt(w_vlasnik.getText().trim()));

            ResultSet   rs        = stmt_read.executeQuery();
             
            // No matching row: the message names the owner code and then the level tried; owner 5
            // at level 20 gives text ending in 20.
            if  (!rs.next()) 
                {

                 poruka.setForeground( Color.red );
                 poruka.setText( Fun.Convert("Vlasnik " + w_vlasnik.getText().trim() + " ne postoji na nivou ")  + wpom ) ;
                 rs.close();
                 stmt_read.close();
                 return false;
                }
            
             
             w_naz_vla.setValue(new String(rs.getString("nazorgj")));    

             rs.close();
             stmt_read.close();
             return true;
    }     
        catch (Exception sqle)
             {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());       
              return false;
			 }
    
  }

  /**
   * Checks the six settings in screen order. A value of 0 or less counts as unset and is skipped.
   * A unit value must exist in torgjed at level 10. A customer symbol must exist in tsimbol with
   * kupdob 'K', and a supplier symbol with kupdob 'D'. The first failure sets the message, moves
   * focus to that field and returns false, so later checks do not run.
   */
  private boolean ctrl_all() {

 
//-----     
        try {
        
            
             // Non-numeric text throws here and goes to the catch, which shows a read error for
             // this field.
             int pom = Integer.parseInt( w_oj_sk.getText() );
             if (pom > 0)
                 {
                  
        
        
                  // The level is the literal 10 in the SQL text, so only units stored at level 10
                  // are accepted here.
                  String sql  = "select  *              " +
                                "from  torgjed       " +
                                "where poduzece =    ? " +
                                "   and  nivoorg =   10  " +
                                "   and  siforgj =    ? " ;

                  Fun.MyDebug(sql);
        
                  PreparedStatement stmt_read = con.prepareStatement(sql);
                  stmt_read.setInt(1, Integer.parseInt(w_poduzece));
                  stmt_read.setInt(2, pom);
                  ResultSet   rs        = stmt_read.executeQuery();
         
                  // A missing unit stops validation here and leaves the cursor in the customer
                  // unit field.
                  if (!rs.next()) 
                      {
                       poruka.setForeground( Color.red );
                       poruka.setText( Fun.Convert("Oj za SK kupaca ne postoji !") );
                       w_oj_sk.requestFocus();
                       return false;
                      };

                  rs.close();
                  stmt_read.close();
                 }
            }     
        catch (Exception sqle)
             {
              // For the unit checks a query or parse error shows its own red message; the symbol
              // checks below only print the error and return false.
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());       
              poruka.setForeground( Color.red );
              poruka.setText( Fun.Convert("Gre\u0161ka kod \u010ditanja oj za SK kupaca !") );
              return false;
			 }

//------

        try {
			   int pom = Integer.parseInt( w_simbol_sk.getText() );
			   if ( pom > 0 )
                  {
				   // Customer symbols are checked in tsimbol with the literal kupdob 'K' and the
				   // company and symbol bound as parameters.
				   String sql = "select * from tsimbol where       poduzece = ? "+
						                                   " and  simbol   = ? "+
						                                   " and  kupdob   = "+ "'K'" ;
		
				   Fun.MyDebug(sql);
		
				   PreparedStatement stmt_read = con.prepareStatement(sql);
				   stmt_read.setInt(1, Integer.parseInt(w_poduzece));
				   stmt_read.setInt(2, pom);
				   ResultSet   rs        = stmt_read.executeQuery();
		
				   // A missing symbol focuses w_simbol_sk so the user can correct it straight
				   // away.
				   if (!rs.next()) 
					   {
						poruka.setForeground( Color.red );
						poruka.setText( Fun.Convert("Simbol ne postoji !! ") );
						w_simbol_sk.requestFocus();
						stmt_read.close();
						return false;
					   }
			
				   rs.close();
				   stmt_read.close();
				  }
			  }     
		    catch (Exception sqle)
		          {
		           // Errors here are only printed, so the message line is left as the OK handler
		           // cleared it, a single space.
		           sqle.printStackTrace();
		           System.out.println(sqle.getMessage());       
		           return false;
	  	      }

//-----
        try {
			   // Same check as the previous block, for the customer summary symbol, also against
			   // kupdob 'K'.
			   int pom = Integer.parseInt( w_simbol_sks.getText() );
			   if ( pom > 0 )
				  {
				   String sql = "select * from tsimbol where       poduzece = ? "+
						                                   " and  simbol   = ? "+
						                                   " and  kupdob   = "+ "'K'" ;
		
				   Fun.MyDebug(sql);
		
				   PreparedStatement stmt_read = con.prepareStatement(sql);
				   stmt_read.setInt(1, Integer.parseInt(w_poduzece));
				   stmt_read.setInt(2, pom);
				   ResultSet   rs        = stmt_read.executeQuery();
		
				   if (!rs.next()) 
					   {
						poruka.setForeground( Color.red );
						poruka.setText( Fun.Convert("Simbol ne postoji !! ") );
						w_simbol_sks.requestFocus();
						stmt_read.close();
						return false;
					   }
			
				   rs.close();
				   stmt_read.close();
				  }
			  }     
		    catch (Exception sqle)
		          {
		           sqle.printStackTrace();
		           System.out.println(sqle.getMessage());       
		           return false;
	  	      }

//-----      

        try {
              
                 // Supplier unit: same level-10 lookup in torgjed as the customer unit, with its
                 // own error text.
                 int pom = Integer.parseInt( w_oj_sd.getText() );
                 if (pom > 0)
                     {
                  
                      // Same SQL as the customer unit check, level fixed at 10.
                      String sql  = "select  *              " +
                                    "from  torgjed       " +
                                    "where poduzece =    ? " +
                                    "   and  nivoorg =   10  " +
                                    "   and  siforgj =    ? " ;

                      Fun.MyDebug(sql);
        
                      PreparedStatement stmt_read = con.prepareStatement(sql);
                      stmt_read.setInt(1, Integer.parseInt(w_poduzece));
                      stmt_read.setInt(2, pom);
                      ResultSet   rs        = stmt_read.executeQuery();
         
                      if (!rs.next()) 
                          {
                           poruka.setForeground( Color.red );
                           poruka.setText( Fun.Convert("Oj za SK dobavlja\u010da ne postoji !") );
                           w_oj_sd.requestFocus();
                           return false;
                          };

                      rs.close();
                      stmt_read.close();
                     }
                }     
            catch (Exception sqle)
                 {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());       
                  poruka.setForeground( Color.red );
                  poruka.setText( Fun.Convert("Gre\u0161ka kod \u010ditanja oj za SK dobavljaca !") );
                  return false;
                 }

//------

        try {
			   // Supplier symbol, checked against tsimbol rows with kupdob 'D'.
			   int pom = Integer.parseInt( w_simbol_sd.getText() );
			   if ( pom > 0 )
				  {
				   // The 'D' literal is what separates supplier symbols from the 'K' customer
				   // symbols checked above.
				   String sql = "select * from tsimbol where       poduzece = ? "+
						                                   " and  simbol   = ? "+
						                                   " and  kupdob   = "+ "'D'" ;
		
				   Fun.MyDebug(sql);
		
				   PreparedStatement stmt_read = con.prepareStatement(sql);
				   stmt_read.setInt(1, Integer.parseInt(w_poduzece));
				   stmt_read.setInt(2, pom);
				   ResultSet   rs        = stmt_read.executeQuery();
		
				   if (!rs.next()) 
					   {
						poruka.setForeground( Color.red );
						poruka.setText( Fun.Convert("Simbol ne postoji !! ") );
						w_simbol_sd.requestFocus();
						stmt_read.close();
						return false;
					   }
			
				   rs.close();
				   stmt_read.close();
				  }
			  }     
		    catch (Exception sqle)
		          {
		           sqle.printStackTrace();
		           System.out.println(sqle.getMessage());       
		           return false;
	  	      }

//-----
        try {
			   // Supplier summary symbol, also checked against kupdob 'D'.
			   int pom = Integer.parseInt( w_simbol_sds.getText() );
			   if ( pom > 0 )
				  {
				   String sql = "select * from tsimbol where       poduzece = ? "+
						                                   " and  simbol   = ? "+
						                                   " and  kupdob   = "+ "'D'" ;
		
				   Fun.MyDebug(sql);
		
				   PreparedStatement stmt_read = con.prepareStatement(sql);
				   stmt_read.setInt(1, Integer.parseInt(w_poduzece));
				   stmt_read.setInt(2, pom);
				   ResultSet   rs        = stmt_read.executeQuery();
		
				   if (!rs.next()) 
					   {
						poruka.setForeground( Color.red );
						poruka.setText( Fun.Convert("Simbol ne postoji !! ") );
						w_simbol_sds.requestFocus();
						stmt_read.close();
						return false;
					   }
			
				   rs.close();
				   stmt_read.close();
				  }
			  }     
		    catch (Exception sqle)
		          {
		           sqle.printStackTrace();
		           System.out.println(sqle.getMessage());       
		           return false;
	  	      }
   
  // Reached only when all six checks passed or were skipped because their value was 0 or less.
  return true;
  }

  
  /**
   * Saves the six settings as one transaction. It looks up the torgjed_sk row by company and unit
   * code, inserts when none exists and updates otherwise, then commits. On any exception it rolls
   * back, restores auto-commit, shows an error dialog and returns false.
   */
  private boolean mje_orgjed() {

      try {
           // Auto-commit is switched off so that the lookup and the insert or update commit or
           // roll back together.
           con.setAutoCommit(false); 

		   String sql  = "select  simbol_sk      " +
                         "from  torgjed_sk    " +
                         "where poduzece =    ? " +
                         "   and  siforgj =    ? " ;
			
		   Fun.MyDebug(sql);
		
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setInt(1, Integer.parseInt(w_poduzece));
		   stmt_read.setInt(2, Integer.parseInt(w_siforgj.getText()));
		   ResultSet   rs        = stmt_read.executeQuery();
		
		   // No row for this company and unit code means a new record, so insert_orgjed runs.
		   if  (!rs.next()) 
		       {
			  	if ( !insert_orgjed() )
					 throw new Exception("Greska kod dodavanja !!");
		
						 poruka.setForeground( Color.green.darker() );
						 poruka.setText( Fun.Convert("Podaci dodani"));
						
		       }
		   else
		   	   {
				// An existing row is updated in place with the same key, company and unit code.
				if ( !mjenjaj_orgjed() )
				      throw new Exception("Greska kod dodavanja !!");
						 poruka.setForeground( Color.green.darker() );
						 poruka.setText( Fun.Convert("Podaci promijenjeni"));
			   }
		
		    rs.close();
		    stmt_read.close();
	   // Committed only after both branches have finished and the result set and statement are
	   // closed.
	   con.commit();
      }
      catch (Exception sqle) 
          {
             // Errors while rolling back or restoring auto-commit are ignored, so the method still
             // returns false.
             try { 
                      con.rollback(); 
                      con.setAutoCommit(true); 
                      System.out.println("rollback");
                      Greska(sqle.getLocalizedMessage());
                 } 
             catch (Exception e) {};
          return false;
          }
                
      // Auto-commit is switched back on after a successful commit so later statements on con
      // commit on their own again.
      try { con.setAutoCommit(true); } 
          catch(Exception e){}
    return true;
  }

/**
 * Inserts one torgjed_sk row with the company code, the unit code and the six settings. On failure
 * it shows the error dialog and returns false, which makes mje_orgjed throw and roll back.
 */
private boolean insert_orgjed() {
		
    try {
				 
		  PreparedStatement stmt = con.prepareStatement("insert into torgjed_sk (  "+
					                         "poduzece,      siforgj ,      siforgj_sk ,   simbol_sk ,    simbol_sk_sum, siforgj_sd ,   simbol_sd ,    simbol_sd_sum "+
                                             ") values( "+
                                             " ?,?,?,?,?,?,?,? ) " );
				 
					 
 
		  // The parameter order 1 to 8 matches the column list above: key columns first, then the
		  // customer settings, then the supplier settings.
		  stmt.setInt(1,      Integer.parseInt(w_poduzece)  );
		 
		  stmt.setInt(2,      Integer.parseInt(w_siforgj.getText())  );
          stmt.setInt(3, 	  Integer.parseInt(w_oj_sk.getText())      );
		  stmt.setInt(4, 	  Integer.parseInt(w_simbol_sk.getText())  );	    
		  stmt.setInt(5,      Integer.parseInt(w_simbol_sks.getText()) );
		  stmt.setInt(6,      Integer.parseInt(w_oj_sd.getText())      );
		  stmt.setInt(7,      Integer.parseInt(w_simbol_sd.getText())  );
		  stmt.setInt(8,      Integer.parseInt(w_simbol_sds.getText()) );
				 
		  // The statement's toString goes to Fun.MyDebug; what it contains depends on the JDBC
		  // driver.
		  Fun.MyDebug(stmt.toString());
		  stmt.executeUpdate();
		  stmt.close();
		  
    }
    catch (Exception sqle) 
          {
             // This dialog appears before mje_orgjed's own rollback path shows a second one for
             // its rethrown exception.
             Greska(sqle.getLocalizedMessage());
             return false;
          }
                 
    return true;
}

  /**
   * Updates the six settings of the existing torgjed_sk row. The WHERE clause uses the same
   * company and unit code as the lookup in mje_orgjed. It returns false after showing the error
   * dialog if anything throws.
   */
  private boolean mjenjaj_orgjed() {      
    
	try {
		
		PreparedStatement stmt = con.prepareStatement("update torgjed_sk  set  "+ 
				
                              "siforgj_sk     =  ? "+
                              ",  simbol_sk      =  ? "+
                              ",  simbol_sk_sum  =  ? "+
                              ",  siforgj_sd     =  ? "+
                              ",  simbol_sd      =  ? "+	
                              ",  simbol_sd_sum  =  ? " +		  
						      "   where poduzece = ? "+
            			      "   and  siforgj = ? ");
				 
						
					 
          // Parameters 1 to 6 follow the SET list in order, customer settings first and then
          // supplier settings.
          stmt.setInt(1, 	Integer.parseInt(w_oj_sk.getText())      );
		  stmt.setInt(2, 	Integer.parseInt(w_simbol_sk.getText())  );	    
		  stmt.setInt(3,    Integer.parseInt(w_simbol_sks.getText()) );
		  stmt.setInt(4,    Integer.parseInt(w_oj_sd.getText())      );
		  stmt.setInt(5,    Integer.parseInt(w_simbol_sd.getText())  );
		  stmt.setInt(6,    Integer.parseInt(w_simbol_sds.getText()) );
		  // Parameters 7 and 8 bind the WHERE key, so they come after the six SET values.
		  stmt.setInt(7,    Integer.parseInt(w_poduzece)             );
		  stmt.setInt(8,    Integer.parseInt(w_siforgj.getText())    );
 		  
		  Fun.MyDebug(stmt.toString());
		  stmt.executeUpdate();
		  stmt.close();
		   
		 
	}
	catch (Exception sqle) 
	{
		Greska(sqle.getLocalizedMessage());
		return false;
	}
		
       return true;
  }
  
  
  
  
  /**
   * Shows errmsg in Fun.ErrDialog with this frame, through f1, as the owner.
   */
  private void Greska(String errmsg)
    {
      Fun.ErrDialog(f1,errmsg);
    }

  /**
   * Because it takes two parameters, the JVM cannot use this method as a start point; callers pass
   * the argument array and the parent window. Any exception from the constructor, such as a
   * ParseException or a bad numeric argument, is printed and no window is shown.
   */
  public static void main(String[] args, Li01p05 prnt) {
                                                try {

 													 Li01p05_2 frm = new Li01p05_2 (args, prnt );
													 frm.setVisible(true);
                                                }
                                                catch (Exception e)
                                                {
                                                 e.printStackTrace();
                                                 System.out.println("Error in main");
                                                }
  }
}
