/*
 * A Swing form that adds one record to the tnaknad table for the company passed in by the caller.
 * The constructor reads settings from IniXml.opcije and opens the JDBC connection held in con. It
 * then builds a grid of formatted code fields, checkboxes and lookup combos, with OK, Clear and
 * help buttons. OK first runs ctrl_dok, which checks the fields and, through ctrl_sifprine and
 * ctrl_tipvir, looks up two codes in the database. It then runs ins_dok, which refuses a duplicate
 * company and code pair, inserts ten values, and on success asks the parent window to refresh. All
 * feedback goes to the single poruka label, and the connection is closed when the window closes.
 */
package hr.obradex.od.od06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnacisp_Combo;
import hr.obradex.util.Tprinepo_Combo;
import hr.obradex.util.Ttipvir1_Combo;
import hr.obradex.util.Tvrprima_Combo;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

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

public class Od06p01_1 extends MyJFrame  implements ActionListener {
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Od06p01_1";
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
	 * The one connection used by ins_dok, ctrl_sifprine and ctrl_tipvir. It stays null if opening
	 * fails in the constructor, and then every query throws inside its try and its method returns
	 * false.
	 */
	public Connection con;
	/**
	 * Context values copied from args in the constructor; w_poduzece is parsed as an int for the
	 * tnaknad and ttipvir_od queries, so it must hold digits.
	 */
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
    public String w_status="0"; 
	public String w_operater="";
	/**
	 * Window whose pomrefresh is called after a successful insert; it must not be null once OK can
	 * succeed.
	 */
	Od06p01 parent = null;
	/**
	 * Shared message line; ins_dok and the lookup checks set its colour before writing, red for
	 * errors and dark green after an insert.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * Entry fields; the code fields are read back through getText() and parsed with
	 * Integer.parseInt, so their displayed text is what gets validated and stored.
	 */
	public JFormattedTextField w_sifnak;                  
	public JFormattedTextField w_naznak;                  
	public JFormattedTextField w_maxiznos;             
	JFormattedTextField w_sifvrpri;
	public JCheckBox w_ulpros;
    public JCheckBox w_ulpor;
    public JFormattedTextField w_sifprine;
	public JFormattedTextField w_nacinisp;
	JFormattedTextField w_tipvir;
	 /**
	  * Lookup combos, each built around the code field it belongs to; see the constructor.
	  */
	 public Tvrprima_Combo Cvrprima;
  	 Tprinepo_Combo Cprinepo ;
  	 Tnacisp_Combo  Cnacisp;
  	 Ttipvir1_Combo    Ctipvir;
   
	

// ****************************************************************
	public Od06p01_1(String args[], Od06p01 prnt) throws ParseException {
    	super.setTitle("Unos naknada");
    	parent = prnt;
    	w_poduzece=args[0];  
        w_nivo=args[1];      
        w_skladiste=args[2];
        w_trgovina=args[3];
        w_godina=args[4];
        w_status=args[5]; 
        w_operater=args[6];
        
		try{
		   // A failure to load settings is only printed; the lookups below still run, and a
		   // missing key yields "N/A".
		   IniXml.IniXml();
		}catch (Exception ep){
			ep.printStackTrace();
		}
	    helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl  = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser  = IniXml.opcije.get("dbUser","N/A");
	    dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
	    try{ 
    	   // The driver class is loaded by name before getConnection; any failure is printed and
    	   // leaves con null.
    	   String databaseDriverName = dbDriver;
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
	    }catch (Exception sqle){
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
	    
	    // Closes the shared connection when the user closes the window; if con is null the
	    // resulting exception is caught and printed.
	    addWindowListener(new WindowAdapter() {
    		
			public void windowClosing(WindowEvent e) {
		    		try{
			    	  con.close();
		    		}catch (Exception sqle){
		  		        sqle.printStackTrace();
		    		    System.out.println(sqle.getMessage());
		    		}
				
			}
		  	});
	    
	    
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);   
		// Amount format with grouping and exactly two decimals, for example 1234.5 shows as
		// 1,234.50; f_sifra and f_sifra2 show plain integers.
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00" );   
		DecimalFormat f_sifra = new DecimalFormat("##0");      
		// Thirty '*' mask characters, so the name field accepts any character up to that fixed
		// length.
		MaskFormatter    f_naziv = new MaskFormatter("******************************");    
		DecimalFormat f_sifra2 = new DecimalFormat("#0");                                             
		w_sifnak         = new JFormattedTextField(f_sifra);               
		w_naznak         = new JFormattedTextField(f_naziv);               
		w_maxiznos       = new JFormattedTextField(f_iznos);
		w_sifvrpri       = new JFormattedTextField(f_sifra); 
		w_ulpros  	     = new JCheckBox();  
		w_ulpor       	 = new JCheckBox();
		w_sifprine       = new JFormattedTextField(f_sifra2);
		w_nacinisp       = new JFormattedTextField(f_sifra2);
		w_tipvir       = new JFormattedTextField(f_sifra2);
		
		
 		// Every code starts at 0, so a code field the user never touches fails the "0" checks in
 		// ctrl_dok rather than passing as empty.
 		w_sifnak.setValue(new Integer(0));            
		w_naznak.setValue(new String(""));            
		w_maxiznos.setValue(new Double(0.00));         
		w_sifvrpri.setValue(new Integer(0));
		w_ulpros. setSelected(false);
		w_ulpor. setSelected(false) ;
		w_sifprine.setValue(new Integer(0));
		w_nacinisp.setValue(new Integer(0));
		w_tipvir.setValue(new Integer(0));
		
		        
        
 	    // Each combo receives the formatted field it works with and a width value; Ctipvir also
 	    // receives the company code.
 	    Cvrprima= new Tvrprima_Combo(w_sifvrpri, 35);
 	    Cprinepo = new Tprinepo_Combo(w_sifprine, 50);
 	    Cnacisp  = new  Tnacisp_Combo(w_nacinisp, 50);
 	    Ctipvir  = new  Ttipvir1_Combo(w_tipvir,40,w_poduzece);

	    		
		// Label texts pass through Fun.Convert; some already carry Unicode escapes.
		JLabel l_sifnak    = new JLabel (Fun.Convert("[ifra naknade : "));       
	    JLabel l_naznak    = new JLabel (Fun.Convert("Naziv naknade : "));       
	    JLabel l_maxiznos  = new JLabel (Fun.Convert("Maksimalan iznos : "));     
	    JLabel l_ulpros    = new JLabel (Fun.Convert("Ulazi u prosijek : "));     
	    JLabel l_ulpor     = new JLabel (Fun.Convert("Ulazi u poreznu osnovicu : "));
	    JLabel l_sifvrpri  = new JLabel (Fun.Convert("\u0160ifra primitka ili naknade"));
	    JLabel l_sifprine  = new JLabel (Fun.Convert("\u0160ifra naknade za JOPPD"));
	    JLabel l_nacinisp  = new JLabel (Fun.Convert("Na\u010din isplate"));
	    JLabel l_tipvir  = new JLabel (Fun.Convert("Tip virmana"));
	

        l_sifnak.setLabelFor(w_sifnak);
		l_naznak.setLabelFor(w_naznak);
		l_maxiznos.setLabelFor(w_maxiznos);
		l_ulpros.setLabelFor(w_ulpros);
		l_ulpor.setLabelFor(w_ulpor);
		l_sifvrpri.setLabelFor(w_sifvrpri);
		l_sifprine.setLabelFor(w_sifprine);
		l_nacinisp.setLabelFor(w_nacinisp);
		l_tipvir.setLabelFor(w_tipvir);
       
		
        w_sifnak.setToolTipText(Fun.Convert("[ifra naknade  "));
		w_naznak.setToolTipText(Fun.Convert("Naziv naknade  "));
		w_maxiznos.setToolTipText(Fun.Convert("Maksimalan iznos  "));
		w_sifvrpri.setToolTipText(Fun.Convert("\u0160ifra primitka ili naknad "));
		w_ulpros.setToolTipText(Fun.Convert("Ulazi u prosijek  1 - DA ili 2 - NE   "));
		w_ulpor.setToolTipText(Fun.Convert("Ulazi u poreznu osnovicu 1 - DA ili 2 - NE  "));
		w_sifprine.setToolTipText(Fun.Convert("\u0160ifra naknade za JOPPD"));
		w_nacinisp.setToolTipText(Fun.Convert("Na\u010din isplate"));
		w_tipvir.setToolTipText(Fun.Convert("Tip virmana"));
			
    
    
	    // Column counts set only the preferred widths; the actual length limits are enforced in
	    // ctrl_dok.
	    w_sifnak.setColumns(2);
    	w_naznak.setColumns(20);        
	    w_maxiznos.setColumns(7); 
	    w_sifvrpri.setColumns(3);
	    w_sifprine.setColumns(2);
	    w_nacinisp.setColumns(2);
	    w_tipvir.setColumns(2);
	   
		
		
		
		
		
		    
		// The label starts with a single space rather than empty text, which keeps its row height
		// when no message is shown.
		poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        // Grid layout puts labels in column 0, rows 0–7, and their fields in column 1. The combos
        // sit in column 2 beside rows 5–7, and the message sits at row 14, which is simply the
        // next used row because rows 8–13 are empty.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
 
        
		//------------------------------------------------------------
        c.anchor = GridBagConstraints.WEST;        
        // The same constraints object is reused for every component, so this 10-pixel bottom gap
        // and the WEST anchor carry over until changed.
        c.insets.bottom = 10;
		c.fill = GridBagConstraints.NONE;  
		c.weightx = 0;  
		c.weighty = 0;  
		c.gridx =  0;     
		c.gridy =  0; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(l_sifnak, c);
        textControlsPane.add(l_sifnak); 
        
        
        //------------------------------------------------------------
        c.gridx =  0;     
		c.gridy =  1; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(l_naznak, c);
        textControlsPane.add(l_naznak);
        
        
        //------------------------------------------------------------
        c.gridx =  0;     
		c.gridy =  2; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(l_maxiznos, c);
        textControlsPane.add(l_maxiznos);
           
		//------------------------------------------------------------
        c.gridx =  0;     
		c.gridy =  3; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(l_ulpros, c);
        textControlsPane.add(l_ulpros);
        //------------------------------------------------------------
        c.gridx =  0;     
		c.gridy =  4; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(l_ulpor, c);
        textControlsPane.add(l_ulpor);
      
  
     //------------------------------------------------------------
        c.gridx =  0;     
		c.gridy =  5; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(l_sifprine, c);
        textControlsPane.add(l_sifprine);
        
        
     //------------------------------------------------------------
        c.gridx =  0;     
		c.gridy =  6; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(l_nacinisp, c);
        textControlsPane.add(l_nacinisp);
        
        
    //------------------------------------------------------------
        c.gridx =  0;     
		c.gridy =  7; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(l_tipvir, c);
        textControlsPane.add(l_tipvir);
        // ==========================================================================================
        c.anchor = GridBagConstraints.WEST;  
        c.gridx =  1;     
		c.gridy =  0; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(w_sifnak, c);
        textControlsPane.add(w_sifnak);
        //--------------------------
        c.gridx =  1;     
		c.gridy =  1; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(w_naznak, c);
        textControlsPane.add(w_naznak);
        //--------------------------
        c.gridx =  1;     
		c.gridy =  2; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(w_maxiznos, c);
        textControlsPane.add(w_maxiznos);
        //--------------------------
        c.gridx =  1;     
		c.gridy =  3; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(w_ulpros, c);
        textControlsPane.add(w_ulpros);
        //--------------------------
        c.gridx =  1;     
		c.gridy =  4; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(w_ulpor, c);
        textControlsPane.add(w_ulpor);
 
        //--------------------------
        c.gridx =  1;     
		c.gridy =  5; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(w_sifprine, c);
        textControlsPane.add(w_sifprine);
        //-------------------------------
        c.gridx =  2;     
		c.gridy =  5; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(Cprinepo, c);
        textControlsPane.add(Cprinepo);

        
         //--------------------------
        c.gridx =  1;     
		c.gridy =  6; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(w_nacinisp, c);
        textControlsPane.add(w_nacinisp);
        //-------------------------------
        c.gridx =  2;     
		c.gridy =  6; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(Cnacisp, c);
        textControlsPane.add(Cnacisp);
 
        
        //--------------------------
        c.gridx =  1;     
		c.gridy =  7; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(w_tipvir, c);
        textControlsPane.add(w_tipvir);
        //-------------------------------
        c.gridx =  2;     
		c.gridy =  7; 
		c.gridwidth = 1;
		c.gridheight =  1;
		gridbag.setConstraints(Ctipvir, c);
        textControlsPane.add(Ctipvir);
 
        //-------------------------------

        
		 c.gridwidth = GridBagConstraints.REMAINDER; 
		 c.anchor = GridBagConstraints.CENTER;
		 c.gridx =  0;     
		 c.gridy =  14 ; 
		 gridbag.setConstraints(poruka, c);
	     textControlsPane.add(poruka);
		
		
		//------------------------------------------------------------------------------------
        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
 
 
 
        // Vertical box wrapping the grid, stacked above the button row in contentPane.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
                
        
        
 
		JPanel p = new JPanel();
        // Button row: OK validates and inserts, Clear resets the form, and the third button opens
        // help.
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		 // Alt-key mnemonics O, C and H for the three buttons.
		 wok.setMnemonic(KeyEvent.VK_O); //O
	     wcancel.setMnemonic(KeyEvent.VK_C); 
	     whelp.setMnemonic(KeyEvent.VK_H); 
		              
       	wok.addActionListener(new ActionListener() {
           
			// The message is cleared first, so only the text from this attempt is shown. The
			// parent is refreshed only when ins_dok inserted the row.
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");   
		 		if (ctrl_dok()){
		 		   if (ins_dok())
		 		      parent.pomrefresh();
		 		}
			}
		  
         });
		//---------------------------------------------------------------        
       	wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only resets the form; nothing is written to the database.
				clear_data();			
			}
		  
         });
		//--------------------------------------------------------------  
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) { 
				String[] ppp = new String[1];
    		    // The help path is passed to Fun.run as its single argument; any exception is
    		    // printed and the form stays open.
    		    ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
    		    try{
    		    	Fun.run(ppp);
    		    }catch (Exception e) {
    		        e.printStackTrace();
    		    }

			}
	
		});
		//-----------------------------------------------------------------------	
		


         p.add(wok);
         p.add(wcancel);
         p.add(whelp);
         
 
        // The row switches to a horizontal BoxLayout, so the three buttons sit side by side at
        // their preferred sizes.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);   
        p.setLayout(leftBox1);
 
 
        //Create a panel that uses BoxLayout.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,
                                      BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
 
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);
 
 
        // Fixed 1000×550 window, then Fun.center positions it.
        setSize(1000,550);
 		Fun.center(this);
    }
    /**
     * Satisfies ActionListener for the class; the buttons use their own anonymous listeners
     * instead.
     */
    public void actionPerformed(ActionEvent e) {
    
    }
 
	/**
	 * Restores the same starting values the constructor sets and returns focus to the first field.
	 * It always returns true, and the callers here ignore the result.
	 */
	private boolean clear_data() {
		    w_sifnak.setValue(new Integer(0));            
		    w_naznak.setValue(new String(""));            
		    w_maxiznos.setValue(new Double(0));         
			w_sifvrpri.setValue(new Integer(0));
			w_ulpros. setSelected(false);
			w_ulpor. setSelected(false) ;
			w_sifprine.setValue(new Integer(0));
			w_nacinisp.setValue(new Integer(0));
			w_tipvir.setValue(new Integer(0));
			w_sifnak.requestFocus();
			return true;
 		  
 	}
	
	//**********************************************
	private boolean ctrl_dok() { 
		
		if (w_sifnak.getText().trim().length() == 0){
		 	 w_sifnak.requestFocus();
			 poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
			 return false; 
		}
		if (w_sifnak.getText().trim().compareTo("0")==0){
			 w_sifnak.requestFocus();
	 	 	 poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
	 	 	 return false; 
	 	}
		if (w_sifnak.getText().trim().length() > 3){
		 	 w_sifnak.requestFocus();
			 poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
			 return false; 
		}
	//-----------------------------------------------	
		if (w_sifprine.getText().trim().length() == 0) {
			w_sifprine.requestFocus();
			poruka.setText(Fun.Convert("Unos \u0161ifre je obavezan ! "));
			return false; 			
		}
		
		if (w_sifprine.getText().trim().length() > 2) {
			w_sifprine.requestFocus();
			poruka.setText(Fun.Convert("\u0160ifra ne mo\u017ee biti du\u017ea od 2 mjesta ! "));
			return false; 			
		}
		
		// Checks that the code exists in tprinepo.
		if (!ctrl_sifprine()) return false;
		
		// A payment-order type of 0 is rejected locally; any other value is then checked for this
		// company in ttipvir_od.
		if (w_tipvir.getText().trim().compareTo("0")==0){
			w_tipvir.requestFocus();
			poruka.setText(Fun.Convert("Obavezan unos!"));
			return false;
		}
		
		if (!ctrl_tipvir()) return false;
		
		// Only an upper limit is checked here, so any value up to 6 passes this step.
		int inacisp=Fun.Str2Int(w_nacinisp.getText());
		
		if (inacisp > 6){
			w_nacinisp.requestFocus();
			poruka.setText(Fun.Convert("\u0160ifra na\u010dina pla\u0107anja ne mo\u017ee biti > od 6"));
			return false;
		}
		

       
		return true;
	}
//*******************************************************************************************************************************	
	    private  boolean ins_dok() {
	    
	      // The insert uses ten positional values, so its parameter order must match the column
	      // order of tnaknad. The duplicate check on company and code runs first, and the insert
	      // is prepared but executed only when no row exists.
	      try{
	    	PreparedStatement stmt = con.prepareStatement("insert into tnaknad values (?,?,?,?,?,?,?,?,?,?)");
	    	    	  
		 	String sql=" select * from tnaknad where  poduzece = ? and  sifnak = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifnak.getText().trim()));
		    ResultSet rs = stmt_read.executeQuery();
		    // A matching row means the record already exists; the method reports it and returns
		    // false without inserting, so the parent is not refreshed.
		    if (rs.next()){
		    	poruka.setForeground(Color.red);
	 		    poruka.setText(Fun.Convert("Naknada ve} postoji !!"));
	 		    stmt_read.close();
		    	return false;
		    }else{
		    	// Parameters follow the table's column order: company, code, name, maximum amount,
		    	// two flags, then four codes.
		    	stmt.setInt (1,Integer.parseInt(w_poduzece));                   			
				stmt.setInt (2,Integer.parseInt(w_sifnak.getText()));                   			
				stmt.setString(3,w_naznak.getText());                   					                   			
				stmt.setDouble(4,MyDouble.parseDouble(w_maxiznos.getText()));                   			
				// Each checkbox is stored as 1 when selected and 2 otherwise, the same values the
				// checkbox tooltips mention.
				stmt.setInt (5,w_ulpros.isSelected()?1:2);                   			
				stmt.setInt (6,w_ulpor.isSelected()?1:2);                   			
				stmt.setInt (7,Integer.parseInt(w_sifvrpri.getText()));
				stmt.setInt (8,Integer.parseInt(w_sifprine.getText()));
				stmt.setInt (9,Integer.parseInt(w_nacinisp.getText()));
				stmt.setInt (10,Integer.parseInt(w_tipvir.getText()));
				stmt.executeUpdate();
		        // On success the message turns green and the form is reset for the next entry.
		        // Returning true makes the OK handler call parent.pomrefresh().
		        poruka.setForeground(Color.green.darker());
		        poruka.setText("Podaci dodani");
		        stmt_read.close();
		        clear_data();
		        return true;
 		     }
 		}catch (Exception sqle){
  		        sqle.printStackTrace();
          	  	System.out.println(sqle.getMessage());
          	  	poruka.setForeground(Color.red);
          	  	poruka.setText(Fun.Convert("Gre{ka kod unosa: ") + sqle.getMessage());
  		     return false;
    		}
	   }
	    
	    /**
	     * Returns true when at least one tprinepo row has the entered code; the lookup is not
	     * restricted to a company. A missing code focuses the field and writes a red message.
	     */
	    private boolean ctrl_sifprine() {
	    	try{
		 		String sql="select * from tprinepo where  sifprine = ?";
			    PreparedStatement stmt_read = con.prepareStatement(sql);
			    stmt_read.setInt(1, Integer.parseInt(w_sifprine.getText().trim()));
			    ResultSet rs = stmt_read.executeQuery();
			    if (rs.next()){	
			    	stmt_read.close();
			    	return true ;
			    }else{
			    	w_sifprine.requestFocusInWindow();
			    	poruka.setForeground(Color.red);
			    	poruka.setText(Fun.Convert("Vrsta naknade ne postoji !! "));
		            stmt_read.close();
		    		return false;
		    	}
			}catch (Exception sqle){
      		        sqle.printStackTrace();
      	        	System.out.println(sqle.getMessage());
      	        	return false;
			}
	    }
	    
	    
    /**
     * Returns true when ttipvir_od has a row for the entered type within the current company;
     * otherwise it focuses the field and writes a red message.
     */
    private boolean ctrl_tipvir() {
	    	try{
		 		String sql="select * from ttipvir_od where  tipvir = ? and poduzece = ?";
			    PreparedStatement stmt_read = con.prepareStatement(sql);
			    stmt_read.setInt(1, Integer.parseInt(w_tipvir.getText().trim()));
			    stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			    ResultSet rs = stmt_read.executeQuery();
			    if (rs.next()){	
			    	stmt_read.close();
			    	return true ;
			    }else{
			    	w_tipvir.requestFocusInWindow();
			    	poruka.setForeground(Color.red);
			    	poruka.setText(Fun.Convert("Tip virmana ne postoji !! "));
		            stmt_read.close();
		    		return false;
		    	}
			}catch (Exception sqle){	      		        sqle.printStackTrace();
      	        	System.out.println(sqle.getMessage());
      	        	return false;
			}
	    }
	    
	    
	    
     // *******************************************************************************************************************************************
 
    
    public static void main(String args[] , Od06p01 prnt) {
       
        // Not a JVM entry point, because of the extra parent parameter; callers pass the seven
        // context strings and the parent window. A construction failure is printed and no window
        // appears.
        try {
        
            JFrame frame = new Od06p01_1(args, prnt);
            frame.setVisible(true);

        }catch (Exception e) {
        	e.printStackTrace();
            System.out.println("Error in main");
          
        }
       
    }
}
