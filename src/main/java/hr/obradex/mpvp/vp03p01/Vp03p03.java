/*
 * Swing form that edits one traccfg row: three texts that the labels tie to the start of an
 * invoice, its end and the page bottom, a comment text, and four 0/1 flags, one per text. The
 * constructor reads seven launch arguments and the XML options, opens a JDBC connection, decides
 * whether rows are keyed by company only or also by the unit in w_oj, builds the layout, and loads
 * the current row through citaj_traccfg. The shared string w_oj_filter carries the unit condition:
 * citaj_traccfg rewrites it, and both the OK handler's existence check and upd_traccfg append it
 * to their WHERE clause. OK calls upd_traccfg when a row matches and ins_traccfg otherwise, and
 * shows the outcome in the message label.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class Vp03p03 extends MyJFrame implements ActionListener
 {
	public    String        	w_prghelp="Vp03p03";             // sifra programa za help
  /**
   * Filled once in the constructor from IniXml.opcije, with "N/A" passed as the fallback for each
   * key.
   */
  public      String              helpDirectory =""; 	 	
	public      String              databaseDirectory = "";
	/**
	 * Built as pdfDirectory + naziv_cjenika + ".pdf" with no separator inserted, so pdfDirectory
	 * "/pdf/" gives "/pdf/konfiguracija_racuna.pdf".
	 */
	public      String              sNameOfPdf = "";
	public      String              acrobatpath = "";
	public      String              pdfDirectory = "";
	public      String              dbDriver = "";
	public      String              dbUrl = "";
	public      String              dbUser = "";
	public      String              dbPassword = "";
  /**
   * Opened in the constructor and used by every read and write; stays null if loading the driver
   * or connecting fails, and is closed when the window is closing.
   */
  public      Connection          con;  
	public      String              naziv_cjenika = "konfiguracija_racuna"; 
	public      Vp03p03             frame;
	/**
	 * Launch arguments 0 to 6 are stored in declaration order; p_poduzece and p_trgovina are later
	 * parsed as integers.
	 */
	public      String              p_poduzece="0";
	public      String              p_nivo="0";
	public      String              p_skladiste="0";
	public      String              p_trgovina="0";
	public      String              p_godina="0";
	public      String              p_status="0";
	public      String              p_operater="";
	public      String              w_filter="";


	//deklaracije

	protected JLabel 	     poruka;
	protected JLabel 	     poruka1;
  public String						werrmsg="";
	/**
	 * Unit number; the ###0 pattern has no grouping separator, so its text can go straight into
	 * Integer.parseInt.
	 */
	public JFormattedTextField w_oj;
  /**
   * The four text areas map one to one to the columns prije, poslije, zag and komentar in
   * citaj_traccfg, ins_traccfg and upd_traccfg.
   */
  public JTextArea    		   w_prije;
	public JTextArea  	       w_poslije;
	public JTextArea  	       w_zag;
	public JTextArea  	       w_komentar;
	/**
	 * Each checkbox maps to a column (daliprije, daliposlije, dalizag, dalikomentar): checked is
	 * written as 1 and unchecked as 0, and on read any nonzero value checks the box.
	 */
	public JCheckBox                  w_daliprije;
	public JCheckBox                  w_daliposlije;
	public JCheckBox                  w_dalizag;
	public JCheckBox                  w_dalikomentar;
  public Tpartner_Combo			  Csifpart;
  /**
   * Equals 1 when rows are kept per unit (oj) as well as per company; set once in the constructor
   * from Fun.GetChk and only read afterwards.
   */
  public int               w_dali_cfg_oj = 0;
  /**
   * Extra WHERE condition for the unit, such as " and oj = 12", or empty when w_dali_cfg_oj is not
   * 1; the OK handler and upd_traccfg use whatever value it last held.
   */
  public String            w_oj_filter   = "";
					  
	
    //start program with parameters
	

  public Vp03p03(String args[]) {
	    
   super.setTitle("Konfiguracija računa");
 		this.setSize(750, 750);  	
 	  Fun.center(this);
 		frame = this; 
		// Fewer than seven arguments make these lookups throw, which main catches.
		p_poduzece = args[0]; 
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
 		try {
	   			 // The options must be loaded before the opcije lookups below; a load failure is
	   			 // only printed and construction continues.
	   			 IniXml.IniXml(); 
	  } catch (Exception ep) { 
	   			 ep.printStackTrace();
	  }
    helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
	  sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
     
    try {
              
         String databaseDriverName = dbDriver;
        // Loads the driver class named in the options by reflection before asking DriverManager
        // for the connection; on failure the error is printed and con stays null.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
   } 
         
  	 // Closes the shared connection when the window is closing; any exception, including one
  	 // caused by a null con, is swallowed.
  	 addWindowListener ( 
                                new WindowAdapter () {
                                		public void windowClosing ( WindowEvent e ) {
								                      							   try {
								                      							    							    con.close();
								 	                      							  	} catch ( Exception e1 ) {
								  	                      							  }
			                      							}
                                }
      	                );
                               
    // Decides for the whole session whether rows are keyed by unit; the first filter comes from
    // the launch unit, so p_trgovina " 12 " gives " and oj = 12".
    w_dali_cfg_oj = Fun.GetChk(con,p_poduzece,"Vp03p03",1);
    if (w_dali_cfg_oj == 1){
      w_oj_filter = " and oj = "+Integer.parseInt(p_trgovina.trim());
    }else{
      w_oj_filter = "";
    }
    Fun.MyDebug("-----w_dali_cfg_oj="+w_dali_cfg_oj);
		 //Create formatter for input fields  

    DecimalFormat  f_sifra = new DecimalFormat ("###0");  
  
   	w_oj = new  JFormattedTextField(f_sifra); 
   	// Starts on the launch unit, so the first citaj_traccfg reads the same unit that the filter
   	// above was built from.
   	w_oj.setValue(new Integer(Integer.parseInt(p_trgovina.trim())));
    JLabel l_oj = new JLabel(Fun.Convert("Poslovni prostor"));
	  // The partner combo is built around w_oj; the focus listeners below compare w_oj's value
	  // with the filter to see if the unit has changed.
	  Csifpart = new Tpartner_Combo(w_oj,15,p_poduzece);

    w_prije = new JTextArea(4,50);	    
    // No wrapping, so long lines scroll sideways inside the scroll pane; the same setup repeats
    // for the other three areas.
    w_prije.setLineWrap(false);
    w_prije.setText("");
    JScrollPane prije_pane;
	  prije_pane = new JScrollPane(w_prije);
		 
		w_poslije = new JTextArea(4,50);	    
		w_poslije.setLineWrap(false);
		w_poslije.setText("");
    JScrollPane poslije_pane;
	  poslije_pane = new JScrollPane(w_poslije);
		 
		w_zag = new JTextArea(4,50);	    
		w_zag.setLineWrap(false);
		w_zag.setText("");
    JScrollPane zag_pane;
	  zag_pane = new JScrollPane(w_zag);

		// The comment area is 8 rows tall, twice the height of the other three.
		w_komentar = new JTextArea(8,50);	    
		w_komentar.setLineWrap(false);
		w_komentar.setText("");
    JScrollPane komentar_pane;
	  komentar_pane = new JScrollPane(w_komentar);

	  w_daliprije          = new JCheckBox();
	  w_daliposlije        = new JCheckBox();
	  w_dalizag            = new JCheckBox();
    w_dalikomentar       = new JCheckBox();

	  JLabel w_prijeLabel   = new JLabel(Fun.Convert("Tekst na početku računa "));
	  JLabel w_poslijeLabel   = new JLabel(Fun.Convert("Tekst na kraju računa  "));
	  JLabel w_zagLabel   = new JLabel(Fun.Convert("Tekst na dnu stranice "));
	  JLabel w_komentarLabel   = new JLabel(Fun.Convert("Komentar "));
	  JLabel wl_daliprije     = new JLabel(Fun.Convert("Da li štampati tekst prije računa"));
	  JLabel wl_daliposlije   = new JLabel(Fun.Convert("Da li štampati tekst poslije računa"));
	  JLabel wl_dalizag       = new JLabel(Fun.Convert("Da li štampati tekst na kraju stranice "));
	  JLabel wl_dalikomentar  = new JLabel(Fun.Convert("Da li donositi komentar u polje komentar "));


    // Links each label to its field for accessibility.
    w_prijeLabel.setLabelFor(w_prije);
    w_poslijeLabel.setLabelFor(w_poslije);
    w_zagLabel.setLabelFor(w_zag);
    w_komentarLabel.setLabelFor(w_komentar);
    wl_daliprije.setLabelFor(w_daliprije);
    wl_daliposlije.setLabelFor(w_daliposlije);
    wl_dalizag.setLabelFor(w_dalizag);
    wl_dalikomentar.setLabelFor(w_dalikomentar);

    w_prije.setToolTipText(Fun.Convert("Tekst koji će biti odštampan prije računa"));
    w_poslije.setToolTipText(Fun.Convert("Tekst koji će biti odštampan poslije računa"));
    w_zag.setToolTipText(Fun.Convert("Tekst koji će biti odštampan na kraju stranice "));
    w_komentar.setToolTipText(Fun.Convert("Tekst koji će biti donosen u polje komentar "));

    w_daliprije.setToolTipText(Fun.Convert("Da li štampati tekst prije računa"));
    w_daliposlije.setToolTipText(Fun.Convert("Da li štampati tekst poslije računa"));
    w_dalizag.setToolTipText(Fun.Convert("Da li štampati tekst na kraju stranice "));
    w_dalikomentar.setToolTipText(Fun.Convert("Da li donositi tekst u komentar "));




    // These defaults show until citaj_traccfg finds a row; if none exists they stay, so a first
    // save stores dalizag as 1 and the other flags as 0.
    w_daliprije.setSelected(false);
    w_daliposlije.setSelected(false);
    w_dalizag.setSelected(true);
    w_dalikomentar.setSelected(false);




		    	
				
		//  Message field

	  poruka = new JLabel("                                   ");
	  poruka.setHorizontalAlignment (SwingConstants.CENTER);
    poruka.setForeground (Color.red);  
	  // Wraps the message label in a fixed 590x20 panel that the layout centres horizontally, 80
	  // px above the form's bottom.
	  JPanel por        = new JPanel();
	  por.setLayout(new GridLayout());
	  por.add(poruka);
	  por.setPreferredSize (new Dimension( 590, 20 ));
  
	  poruka1 = new JLabel("    ");
	  poruka1.setHorizontalAlignment (SwingConstants.CENTER);
    poruka1.setForeground (Color.red);  
	  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
  
  
   
	  //Button "OK"
  
	  JButton wok = new ok_button();
	  wok.setBorderPainted(false);
  
	  // Keyboard mnemonic O; the help button gets H.
	  wok.setMnemonic(java.awt.event.KeyEvent.VK_O);
  
	  //Button "HELP"
	  JButton whelp = new help_button();
	  whelp.setBorderPainted(false);
	  whelp.setMnemonic(java.awt.event.KeyEvent.VK_H);

	  //LISTENERI

		w_oj.addFocusListener(new FocusAdapter() {
			 // Runs every time the unit field loses focus, whether or not the value changed; when
			 // a row exists for the unit now shown, its stored values overwrite the texts and
			 // flags.
			 public void focusLost( FocusEvent e ){
				try {
					 Fun.MyDebug("1111");
           citaj_traccfg();
           // Re-enables the unit field and the combo's first child after the read, undoing the
           // disable that citaj_traccfg applies when it finds a row, so the unit stays editable.
           w_oj.setEnabled(true);
 				   Csifpart.getComponent(0).setEnabled(true);
	       } catch ( Exception sqle ) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	       }  
	      }
    }); 

		// Runs when focus enters the first checkbox.
		w_daliprije.addFocusListener(new FocusAdapter() {
			 public void focusGained( FocusEvent e ){
				try { 
							Fun.MyDebug("2222");
	            // Reads again only when the unit shown is not the one last read (a unit picked in
	            // the partner combo), so text typed into the form is kept until OK.
	            if (!w_oj_filter.equals(w_dali_cfg_oj==1 ? " and oj = "+Integer.parseInt(w_oj.getText().trim()) : "")) citaj_traccfg();
	        } catch ( Exception sqle ) {
	           sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	        }
	      }
    }); 

		Csifpart.addFocusListener(new FocusAdapter() {
			 public void focusLost( FocusEvent e ){
				try { 
							Fun.MyDebug("3333");
            // Same check as on the checkbox. For example, with w_dali_cfg_oj 1, filter " and oj =
            // 12" and w_oj showing 15, the strings differ and the row for 15 is read; with
            // w_dali_cfg_oj 0 both sides are empty and nothing is read again.
            if (!w_oj_filter.equals(w_dali_cfg_oj==1 ? " and oj = "+Integer.parseInt(w_oj.getText().trim()) : "")) citaj_traccfg();
	        } catch ( Exception sqle ) {
	           sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	        }
	      }
    }); 
        

	  wok.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent e) {
	         try {
              // The check uses the filter from the last read, not the text now in w_oj; with an
              // empty filter, any row of the company counts as a match.
              String sql = "select *    from traccfg  where poduzece = ?"+w_oj_filter;
			         PreparedStatement stmt_read = con.prepareStatement (sql);
			         stmt_read.setInt (1, Integer.parseInt(p_poduzece.trim()));
			         ResultSet rs = stmt_read.executeQuery ();
	             // Any matching row means update; otherwise a new row is inserted. The message
	             // turns green only if the insert or update succeeded, and red otherwise.
	             if (rs.next ()){
                 if (upd_traccfg()){
                   poruka.setForeground (Color.green.darker());  
                   poruka.setText("Podaci promijenjeni");
                 }else{
                   poruka.setForeground (Color.red);  
                   poruka.setText("Podaci nisu spremljeni");
                 }
	             }else{
                 if (ins_traccfg()){
                   poruka.setForeground (Color.green.darker());  
                   poruka.setText("Podaci dodani");
                 }else{
                   poruka.setForeground (Color.red);  
                   poruka.setText("Podaci nisu spremljeni");
                 }
	             }
	             rs.close();
	             stmt_read.close();
	         } catch ( Exception sqle ) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
	      }
     }    );
     
     
	  whelp.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent event) {
            // Pokrece PDF reader.
            String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf" }; 
            // The path is helpDirectory, a slash and the help code, e.g. helpDirectory "/help"
            // gives "/help/Vp03p03.pdf"; Fun.run receives it as a one-element array.
            try {
            	     Fun.run(ppp);
		        } catch (Exception e) {
	                e.printStackTrace();
	        }
            
       }
     }    );
     
  
    JPanel textControlsPane = new JPanel();
  
    // Pixel offsets from the form's left edge: the unit field column is at 200, and the combo and
    // every checkbox are at 300.
    int w_x_koord = 200;
    int w_x_koord1 = 300;

    // Each entry pins one edge of a named component to the form or to another component, plus a
    // pixel offset; the names match the keys passed to add below. Rows stack downward: each
    // checkbox row sits 20 px under the previous pane, its text label 5 px below that, and its
    // pane 5 px below the label, stretched to 20 px from the right edge.
    String [] constraints = 
		{
					"l_oj.top=form.top+20"
					,"l_oj.left=form.left+20"
					,"w_oj.top=l_oj.top"
          ,"w_oj.left=form.left+"+w_x_koord
					,"Csifpart.top=l_oj.top"
					,"Csifpart.left=form.left+"+w_x_koord1

					,"wl_daliprije.top=l_oj.bottom+20"
					,"wl_daliprije.left=l_oj.left"
					,"w_daliprije.top=wl_daliprije.top"
					,"w_daliprije.left=form.left+"+w_x_koord1

					,"w_prijeLabel.top=wl_daliprije.bottom+5"
					,"w_prijeLabel.left=l_oj.left"
					,"prije_pane.top=w_prijeLabel.bottom+5"
					,"prije_pane.left=l_oj.left"
					,"prije_pane.right=form.right-20"
          
          
					,"wl_daliposlije.top=prije_pane.bottom+20"
					,"wl_daliposlije.left=l_oj.left"
					,"w_daliposlije.top=wl_daliposlije.top"
					,"w_daliposlije.left=form.left+"+w_x_koord1

					,"w_poslijeLabel.top=wl_daliposlije.bottom+5"
					,"w_poslijeLabel.left=l_oj.left"
					,"poslije_pane.top=w_poslijeLabel.bottom+5"
					,"poslije_pane.left=l_oj.left"
					,"poslije_pane.right=form.right-20"


					,"wl_dalizag.top=poslije_pane.bottom+20"
					,"wl_dalizag.left=l_oj.left"
					,"w_dalizag.top=wl_dalizag.top"
					,"w_dalizag.left=form.left+"+w_x_koord1

					,"w_zagLabel.top=wl_dalizag.bottom+5"
					,"w_zagLabel.left=l_oj.left"
					,"zag_pane.top=w_zagLabel.bottom+5"
					,"zag_pane.left=l_oj.left"
					,"zag_pane.right=form.right-20"


					,"wl_dalikomentar.top=zag_pane.bottom+20"
					,"wl_dalikomentar.left=l_oj.left"
					,"w_dalikomentar.top=wl_dalikomentar.top"
					,"w_dalikomentar.left=form.left+"+w_x_koord1

					,"w_komentarLabel.top=wl_dalikomentar.bottom+5"
					,"w_komentarLabel.left=l_oj.left"
					,"komentar_pane.top=w_komentarLabel.bottom+5"
					,"komentar_pane.left=l_oj.left"
					,"komentar_pane.right=form.right-20"


					,"por.bottom=form.bottom-80"
					,"por.hcenter=form.hcenter"
  		   		
			  		,"wok.bottom=form.bottom-8"
            ,"wok.right=form.hcenter-20"
			  		
			  		,"whelp.bottom=wok.bottom"
            ,"whelp.top=wok.top"
            ,"whelp.left=wok.right+20"
			  		

		};
		// The layout is built from the constraint strings, with its debug output switched off.
		XmFormLayout mfm=new XmFormLayout (constraints);
		
		mfm.setDebug(false);
    textControlsPane.setLayout (mfm);
	  // The preferred size is 800x570, while the frame itself was sized 750x750 at the start of
	  // the constructor.
	  textControlsPane.setPreferredSize(new Dimension(800, 570));
	  textControlsPane.add ( "l_oj", l_oj);
	  textControlsPane.add ( "w_oj", w_oj);
	  textControlsPane.add ( "Csifpart", Csifpart);
	  textControlsPane.add ( "wl_daliprije", wl_daliprije);
	  textControlsPane.add ( "w_daliprije", w_daliprije);
	  textControlsPane.add ( "w_prijeLabel", w_prijeLabel);
	  textControlsPane.add ( "prije_pane", prije_pane);

	  textControlsPane.add ( "wl_daliposlije", wl_daliposlije);
	  textControlsPane.add ( "w_daliposlije", w_daliposlije);
	  textControlsPane.add ( "w_poslijeLabel", w_poslijeLabel);
	  textControlsPane.add ( "poslije_pane", poslije_pane);

	  textControlsPane.add ( "wl_dalizag", wl_dalizag);
	  textControlsPane.add ( "w_dalizag", w_dalizag);
	  textControlsPane.add ( "w_zagLabel", w_zagLabel);
	  textControlsPane.add ( "zag_pane", zag_pane);

	  textControlsPane.add ( "wl_dalikomentar", wl_dalikomentar);
	  textControlsPane.add ( "w_dalikomentar", w_dalikomentar);
	  textControlsPane.add ( "w_komentarLabel", w_komentarLabel);
	  textControlsPane.add ( "komentar_pane", komentar_pane);


	  textControlsPane.add ("por", por);

    textControlsPane.add ("wok", wok);
		textControlsPane.add ("whelp", whelp);
      
   this.setContentPane(textControlsPane); 
  
   	// Loads the stored row for the starting unit once every component exists, re-enables the unit
   	// field and combo in case the read disabled them, then puts focus on the unit.
   	citaj_traccfg();
    w_oj.setEnabled(true);
				   Csifpart.getComponent(0).setEnabled(true);
    w_oj.requestFocus();                           
  } /* end of constructor */
  
   /**
    * Satisfies the ActionListener interface; the buttons use their own anonymous listeners
    * instead.
    */
   public void actionPerformed(ActionEvent e) {}


   /**
    * Inserts one traccfg row from the form and returns true, or prints the error and returns
    * false. The oj column takes the unit from w_oj only when w_dali_cfg_oj is 1, and 0 otherwise;
    * an empty or non-numeric unit text throws and yields false.
    */
   private boolean   ins_traccfg() {
                              try { 
  		                   
						                 PreparedStatement stmt = con.prepareStatement (
                   "insert into traccfg ( "+
                   " poduzece    "+
                   ",  oj          "+
                   ",  prije       "+
                   ",  poslije     "+
                   ",  zag         "+
                   ",  daliprije   "+
                   ",  daliposlije "+
                   ",  dalizag     "+
                   ",  komentar    "+
                   ",  dalikomentar  "+
                   ") "+
                   "values"+
                   " ( ?,?,?,?,?,?,?,?,?,?)");
		                  // p_poduzece is parsed here without trimming, so it must hold digits
		                  // only.
		                  stmt.setInt    (1,   Integer.parseInt(p_poduzece));
	                    if (w_dali_cfg_oj==1){
		                  stmt.setInt    (2,   Integer.parseInt(w_oj.getText().trim()));
	                    }else{
		                  stmt.setInt    (2,   0);
	                    }                                   
		                  stmt.setString (3,   w_prije.getText());
		                  stmt.setString (4,   w_poslije.getText());
		                  stmt.setString (5,   w_zag.getText());
	                    // A checked box becomes 1 and an unchecked one 0; parameters 7, 8 and 10
	                    // use the same mapping.
	                    if (w_daliprije.isSelected()) {
  	                   stmt.setInt   (6,   1);
	                    }else{
  	                   stmt.setInt   (6,   0);
	                    }                                   
	                    if (w_daliposlije.isSelected()) {
  	                   stmt.setInt   (7,   1);
	                    }else{
  	                   stmt.setInt   (7,   0);
	                    }                                   
	                    if (w_dalizag.isSelected()) {
  	                   stmt.setInt   (8,   1);
	                    }else{
  	                   stmt.setInt   (8,   0);
	                    }                                   
		                  stmt.setString (9,   w_komentar.getText());
	                    if (w_dalikomentar.isSelected()) {
  	                   stmt.setInt   (10,   1);
	                    }else{
  	                   stmt.setInt   (10,   0);
	                    }                                   
                      // Success means no exception was thrown; the affected row count is not
                      // inspected.
                      stmt.executeUpdate();
                      stmt.close ();
		                  return true;
				  } catch(Exception sqle) {
					               sqle.printStackTrace();
							         System.out.println(sqle.getMessage());
		  						     return false;
					   }
              
    }


   /**
    * Overwrites the four texts and four flags in each row that matches poduzece plus the current
    * w_oj_filter, and never changes oj; with an empty filter that is every row of the company.
    * Returns true whenever no exception occurs, even if no row matched.
    */
   private boolean   upd_traccfg() {
                              try {
                    PreparedStatement stmt = null;
                    stmt = con.prepareStatement (  
                    
"update traccfg "
+"          set prije       = ?,"
+"              poslije     = ?,"
+"              zag         = ?,"
+"              daliprije   = ?,"
+"              daliposlije = ?,"
+"              dalizag     = ?,"
+"              komentar    = ?,"
+"              dalikomentar= ?"
+"   where poduzece  = ?"+w_oj_filter  
                    );                   
                                    
		                  // Parameter order follows the SET list: 1 to 3 are texts, 4 to 6 are
		                  // flags, 7 is komentar, 8 is dalikomentar and 9 is the company.
		                  stmt.setString (1,   w_prije.getText());
		                  stmt.setString (2,   w_poslije.getText());
		                  stmt.setString (3,   w_zag.getText());
	                    if (w_daliprije.isSelected()) {
  	                   stmt.setInt   (4,   1);
	                    }else{
  	                   stmt.setInt   (4,   0);
	                    }                                   
	                    if (w_daliposlije.isSelected()) {
  	                   stmt.setInt   (5,   1);
	                    }else{
  	                   stmt.setInt   (5,   0);
	                    }                                   
	                    if (w_dalizag.isSelected()) {
  	                   stmt.setInt   (6,   1);
	                    }else{
  	                   stmt.setInt   (6,   0);
	                    }                                   
		                  stmt.setString (7,   w_komentar.getText());
	                    if (w_dalikomentar.isSelected()) {
  	                   stmt.setInt   (8,   1);
	                    }else{
  	                   stmt.setInt   (8,   0);
	                    }                                   
		                  // This is the only placeholder in the WHERE clause; any unit condition
		                  // is already in the SQL text through w_oj_filter.
		                  stmt.setInt    (9,   Integer.parseInt(p_poduzece.trim()));
                      
                      
                      
                      
                     stmt.executeUpdate();
                     stmt.close ();
		                 return true;
				  } catch(Exception sqle) {
					               sqle.printStackTrace();
							         System.out.println(sqle.getMessage());
		  						     return false;
					   }
              
    }





  /**
   * Rebuilds w_oj_filter from the unit now in w_oj, then copies the first matching row into the
   * form and returns true; returns false on any exception. When no row matches, the form keeps
   * whatever it shows. The rebuilt filter is the one the focus checks and later saves compare
   * against.
   */
  private boolean  citaj_traccfg() {
                              try {
                                
                             if (w_dali_cfg_oj==1){
                                 // only a numeric value may go into the SQL filter
                                 w_oj_filter = " and oj = "+Integer.parseInt(w_oj.getText().trim());
                             }else{
                                 w_oj_filter = "";
                             }
                             // For example, unit 15 with w_dali_cfg_oj 1 gives "select * from
                             // traccfg where poduzece = ? and oj = 15"; only the first row
                             // returned is used.
                             String sql = "select *    from traccfg  where poduzece = ?"+w_oj_filter;
                                Fun.MyDebug(sql);
			                    PreparedStatement stmt_read = con.prepareStatement (sql);
			                    stmt_read.setInt (1, Integer.parseInt(p_poduzece.trim()));
			                    ResultSet rs = stmt_read.executeQuery ();
	                        if (rs.next ()){
	                         // Flags are read as text and parsed; a null or non-numeric value
	                         // throws, so the method returns false and the boxes set before it
	                         // keep their new state.
	                         if(Integer.parseInt(rs.getString("daliprije")) == 0){
  	                          w_daliprije.setSelected(false);
	                           }else{
                            w_daliprije.setSelected(true);
	                           }

	                         if(Integer.parseInt(rs.getString("daliposlije")) == 0){
  	                          w_daliposlije.setSelected(false);
	                           }else{
                            w_daliposlije.setSelected(true);
	                           }

	                         if(Integer.parseInt(rs.getString("dalizag")) == 0){
  	                          w_dalizag.setSelected(false);
	                           }else{
                            w_dalizag.setSelected(true);
	                           }

	                         if(Integer.parseInt(rs.getString("dalikomentar")) == 0){
  	                          w_dalikomentar.setSelected(false);
	                           }else{
                            w_dalikomentar.setSelected(true);
	                           }
	            
	            
                            // A null text column empties the area, since JTextArea.setText(null)
                            // clears the text.
                            w_prije.setText    (rs.getString( "prije"));
                            w_poslije.setText(rs.getString(  "poslije"));
                            w_zag.setText      (rs.getString("zag"));
                            w_komentar.setText      (rs.getString("komentar"));
                             // A found row disables the unit field and the combo's first child;
                             // the constructor and the unit field's focus handler enable them
                             // again right after their call.
                             w_oj.setEnabled(false);
 				   Csifpart.getComponent(0).setEnabled(false);
	                        } 
	                        rs.close();
	                        stmt_read.close();
	                        return true;
	         } catch ( Exception sqle ) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
		          return false;
	        }


    }




  
  /**
   * Starts the form with the command-line arguments, which must be the seven values the
   * constructor reads in order; a constructor failure is printed followed by "Error in main", and
   * no window is shown.
   */
  public static void main(java.lang.String[] args) {
    try {
      Vp03p03 m = new Vp03p03(args);
      m.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
 }
