/*
 * Opens a window that edits one row of table tobracpp, chosen by the calculation code in args[7]
 * and the company code in args[0]. The constructor loads settings through IniXml and opens one
 * JDBC connection, kept in con until the window closes. It then builds the input fields, fills
 * them from that row and lays them out by name with XmFormLayout. The code field is read-only, so
 * only the name, VAT flag, exemption code, comment and transaction type change. OK runs ctrl_plac
 * and, only when it passes, upd_sifplac, which writes those fields back to the same row; both
 * report through poruka.
 */
package hr.obradex.mpvp.vp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.Transakcija_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/** primjer unosa na dijaloški prozor **/

public class Vp08p01_2 extends MyJFrame implements ActionListener {
	
    private NumberFormat cijeli_brojevi;

    /**
     * Base name of the help file: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public String w_prghelp = "Vp08p01_2"  ;
    public String helpDirectory = "" ; // direktorij u koji su spremljeni pdf opisi

    public String databaseDirectory = "" ;  // direktorij u koji je spremljena baza
    public String sNameOfPdf        = "" ; // potpuno ime pdf opisa
    public String acrobatpath       = "" ;
    public String pdfDirectory      = "" ;
	
	/**
	 * Connection settings read in the constructor, each with "N/A" passed as the fallback value to
	 * the options lookup.
	 */
	public String dbDriver   = "";
    public String dbUrl      = "";
    public String dbUser     = "";
    public String dbPassword = "";
	 
	/**
	 * Opened once in the constructor, then shared by the row read there and by upd_sifplac, and
	 * closed in windowClosing.
	 */
	public Connection con ;

	/**
	 * Session values copied from args[0] to args[6]; w_poduzece is also the company key in both
	 * SQL statements and is parsed to an int for the two combos.
	 */
	public String   w_poduzece = "0" ;
	public String   w_nivo     = "0" ;	
    public String   w_skladiste= "0" ;	
	public String   w_trgovina = "0" ;	
	public String   w_godina   = "0" ;	
	public String   w_status   = "0" ;
	public String   w_operater = ""  ;
	
	protected JLabel poruka ;
	public    String werrmsg="";
	
	/**
	 * Edit fields for the tobracpp columns; upd_sifplac reads their text back, so the integer
	 * fields must hold parseable numbers when OK is pressed.
	 */
	public JFormattedTextField w_sifplac;
	public JFormattedTextField w_nazplac;
	public JFormattedTextField w_dalipdv;
	public JFormattedTextField w_sifosl;
    public JTextArea   w_komentar; 
    //////////////////// dok veza //////////////////////////////
	JFormattedTextField w_siftran;
	Transakcija_Combo Ctrans;
	Oslobodjenje_Combo Coslobodjenje;
    //////////////////// dok veza //////////////////////////////
    
	Vp08p01_2  f1 ;
	
	/**
	 * Calling window, may be null; when it is set, its pomrefresh is called after a successful
	 * update.
	 */
	Vp08p01 parent =null ;

    JButton wok  = null;

    /**
     * Calculation code from args[7], kept so clear_data can put it back into w_sifplac.
     */
    private Integer w_sifplac_orig = new Integer(0);

	/**
	 * Expects at least eight args: company, level, warehouse, shop, year, status, operator,
	 * calculation code. args[0] and args[7] must be integer text, or Integer.parseInt throws out
	 * of the constructor.
	 */
	public Vp08p01_2(String[] args,Vp08p01 prnt) {
	
		super.setTitle("Mijenjanje obračuna poreza za VP") ;

        parent = prnt ;
        
		f1 =  this;
		
		f1.setSize(750, 440);
		
        /////// centriranje ekrana ///////////////////

		Fun.center(this);
		
		 /////// inicijalizacija //////////////////////////////////////////////////
		w_poduzece  = args[0]   ;
		w_nivo      = args[1]   ;    	
        w_skladiste = args[2]   ;
		w_trgovina  = args[3]   ;
		w_godina    = args[4]   ;	
		w_status    = args[5]   ;
	    w_operater  = args[6]   ;
	    /////////////////////// direktoriji za rad sa  .ini.xml /////////////////
		// nama treba direktorij na pdf_opisi zbog rada sa helpom
		/////////////////////////////////////////////////////////////////////////
		   try {  IniXml.IniXml() ;}
		    catch (Exception ep) { 	ep.printStackTrace();	}

	        helpDirectory     = IniXml.opcije.get("helpDirectory"     ,"N/A");  
	        databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"N/A");  
	        pdfDirectory      = IniXml.opcije.get("pdfDirectory"      ,"N/A");   
	        acrobatpath       = IniXml.opcije.get("acrobatpath"       ,"N/A");
			
			dbDriver   = IniXml.opcije.get("dbDriver"    ,"N/A");
		    dbUrl      = IniXml.opcije.get("dbUrl"       ,"N/A");
		    dbUser     = IniXml.opcije.get("dbUser"      ,"N/A");
		    dbPassword = IniXml.opcije.get("dbPassword"  ,"N/A");

		 /////// uspostava trajne konekcije //////////////////////////////////////////////////
        
		try {

			// Loads the driver class by name and connects. On failure con stays null, the row read
			// below ends in its catch, and the fields keep their default values.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
		
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception ex) {

                            ex.printStackTrace();
                            System.out.println(ex.getMessage());
		}// end catch
		/////////////////////////////// zatvori bazu pri zatvaranju prozora //////////////////////////

		f1.addWindowListener(new WindowAdapter() {

					// Closing the window releases the connection; any exception is ignored,
					// including the one when con was never opened.
					public void windowClosing(WindowEvent e) {

						try {con.close(); } catch (Exception e1) { }

					}

				});

		// The "#0" pattern formats whole numbers with at least one digit, so 0 shows as "0".
		DecimalFormat f_sifra = new DecimalFormat("#0");
		w_sifplac = new JFormattedTextField(f_sifra); 
		w_sifplac.setValue(new Integer(0));
		JLabel l_sifplac = new JLabel(Fun.Convert("[ifra obračuna : "));
		w_sifplac.setToolTipText(Fun.Convert("[ifra obračuna ")); 
		w_sifplac.setColumns(5);
		////////////////////////////////////////////////////////////////////////////////////////////////////
		MaskFormatter     f_naziv =null;
        // Each '*' in a MaskFormatter mask accepts any character, so the name is limited to 50
        // characters. If the formatter can't be built, the field gets a null formatter.
        try {
          f_naziv   = new MaskFormatter("**************************************************");         
          }catch (Exception ex) { f_naziv = null ; }  
		w_nazplac = new JFormattedTextField(f_naziv);
		w_nazplac.setValue(new String(""));
		JLabel l_nazplac = new JLabel(Fun.Convert("Naziv  : "));
		w_nazplac.setToolTipText(Fun.Convert("Naziv obračuna ")); 
		w_nazplac.setColumns(35);
		//////////////////////////////////////////////////////////////////////////////////////////////////
		DecimalFormat f_dalipdv = new DecimalFormat("0");
		w_dalipdv = new JFormattedTextField(f_dalipdv); 
		w_dalipdv.setValue(new Integer(1));
		JLabel l_dalipdv = new JLabel(Fun.Convert("Da li obračun PDV-a : "));
		w_dalipdv.setToolTipText(Fun.Convert("Da li se  obračunava PDV 0-Ne 1-Da")); 
		w_dalipdv.setColumns(5);
		//////////////////////////////////////////////////////////////////////////////////////////////////
		DecimalFormat f_sifosl = new DecimalFormat("#0");
		w_sifosl = new JFormattedTextField(f_sifosl); 
		w_sifosl.setValue(new Integer(0));
		JLabel l_sifosl = new JLabel(Fun.Convert("[ifra oslobođenja : "));
		w_sifosl.setToolTipText(Fun.Convert("[ifra oslobođenja ako neznaš šta ostavi 10 ")); 
		w_sifosl.setColumns(5);
		// The exemption combo is tied to w_sifosl and gets the company as an int, so w_poduzece
		// must parse here.
		Coslobodjenje = new Oslobodjenje_Combo(w_sifosl,15,Integer.parseInt(w_poduzece));

		//////////////////////////////////////////////////////////////////////////////////////////////////
		w_komentar = new JTextArea(2,40);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");
        JScrollPane komentar_pane = new JScrollPane(w_komentar);
		JLabel w_komentarLabel = new JLabel(Fun.Convert("Komentar"));
		w_komentar.setToolTipText(Fun.Convert("Tekst koji će biti dodan na kraju računa... (oslobođeno po čl. st...) ")); 
		//////////////////////////////////////////////////// combo vrste transakcija////////////////////////////////////
		DecimalFormat f_n2   = new DecimalFormat("#0");
		
		w_siftran = new JFormattedTextField(f_n2); 
		w_siftran.setValue(new Integer(1));
		Ctrans = new Transakcija_Combo(w_siftran,7,Fun.Str2Int(w_poduzece));
		JLabel l_siftran = new JLabel(Fun.Convert("Vrsta transakcije"));
		w_siftran.setColumns(2);  
		/// upis podatak kojeg vraća poziv prozora////////////////////
		w_sifplac_orig = new Integer(Integer.parseInt(args[7]));
		w_sifplac.setValue(w_sifplac_orig);

		// polje za poruke mora postojati prije dohvata parametra
		poruka = new JLabel(" ");

		try {   /// dohvat parametra /////////////////////////////////////////////////////////////////////////
		// Reads the single row for this calculation code and company; both keys are bound as
		// strings.
		String  sql = "select * from tobracpp "
						+"        where sifobrac = ?"
						+"        and poduzece  = ?";
			
		
		PreparedStatement   stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, args[7]);
		stmt_read.setString(2, w_poduzece);
		ResultSet   rs        = stmt_read.executeQuery();

		// Only the first row is used; if none matches, the else branch shows a red message and the
		// fields keep their defaults.
		if (rs.next()) {

                         w_nazplac.setValue(rs.getString("nazobrac"));  
                         w_dalipdv.setValue(new Integer(rs.getInt("dalipdv")));  
                         // A stored exemption code of 0 or less is shown as 10; for example, a
                         // stored 0 appears as 10 and is saved as 10 on OK.
                         if (rs.getInt("sifosl") > 0) w_sifosl.setValue(new Integer(rs.getInt("sifosl")));  else w_sifosl.setValue(new Integer(10));  
                         w_komentar.setText(rs.getString("opis"));  
						 w_siftran.setValue(new Integer(rs.getInt("siftran")));
		} else {
			    		poruka.setForeground(Color.red);
               		    poruka.setText(Fun.Convert("Vrsta obračuna misteriozno nestala  !! "));

			    }

		rs.close();
		stmt_read.close();// zatvaranje objekata baze do kojih izvlačimo podatke
		/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		} catch (Exception ex) {
		ex.printStackTrace();
		System.out.println(ex.getMessage());
		}
		
		// The code can't be edited or focused, so the WHERE clause in upd_sifplac always uses the
		// loaded code.
		w_sifplac.setEditable(false);
		w_sifplac.setFocusable(false);
		
		// polje za poruke 
		
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// All messages, both the missing-row notice and the validation errors, are shown in red in
		// this centered label.
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		    por.setLayout(new GridLayout());
		    por.add(poruka);
		    // Fixed at 590 by 20 pixels, so the message row keeps its height even when it holds
		    // only a space.
		    por.setPreferredSize(new Dimension(580+10, 20));

        wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton ( Fun.Convert("Pomo}") );
        // Alt+O, Alt+C and Alt+H trigger OK, Clear and help.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        
        wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
			poruka.setText(" ");
              // Only a check that passes leads to the update. After that the parent list is
              // refreshed, and the name field and OK button are disabled so the same form cannot
              // be submitted again. This happens only when upd_sifplac succeeds.
              if ( ctrl_plac() && upd_sifplac()) { if (parent != null) parent.pomrefresh() ;
            	                  w_nazplac.setEnabled(false);wok.setEnabled(false);
            	                }
			}
		});
        	
        // Clear resets the code, name, VAT flag and transaction type. The exemption code and
        // comment keep their current values.
        wcancel.addActionListener(new java.awt.event.ActionListener() { 
			public void actionPerformed(ActionEvent e) {
			   clear_data() ;
			}
		});
		
     	whelp.addActionListener(new ActionListener() {

     			public void actionPerformed( ActionEvent event )
     			 {

                   String [] ppp = new String [1];
                    // Passes the PDF path as the only element of the array given to Fun.run.
                    ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
                    try { Fun.run(ppp);}
                    catch ( Exception e ) {
							e.printStackTrace();

     				}

     			}}
     	);

	   JPanel p= new JPanel();
	      p.add(wok);
	      p.add(wcancel);
	      p.add(whelp);

		 
		 // Lays the three buttons out left to right in the order they were added.
		 BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		 p.setLayout(leftBox1);
		 
		 JPanel textControlsPane = new JPanel();
		 
		 // Left margin from the form edge, and also the gap between the code label and its field.
		 int w_x_koord   = 30 ;
         int w_x_koord1   = 150 ;
    	 // Each constraint ties an edge of a named component to another one or to the form. For
    	 // example, "l_sifplac.left=form.left+30" puts the first label 30 pixels in. Every value
    	 // field aligns its left edge to w_sifplac.left. The comment pane stretches from its label
    	 // down to 20 pixels above the message row.
    	 String  [] constraints = new String[] {
         		 "l_sifplac.top=form.top+20"
                 ,"l_sifplac.left=form.left+"+w_x_koord
                 ,"w_sifplac.top=l_sifplac.top"
                 ,"w_sifplac.left=l_sifplac.right+"+w_x_koord
                
                 ,"l_nazplac.top=l_sifplac.bottom+10"
                 ,"l_nazplac.left=form.left+"+w_x_koord
                 ,"w_nazplac.top=l_nazplac.top"
                 ,"w_nazplac.left=w_sifplac.left"
                
                 ,"l_dalipdv.top=l_nazplac.bottom+10"
                 ,"l_dalipdv.left=form.left+"+w_x_koord
                 ,"w_dalipdv.top=l_dalipdv.top"
                 ,"w_dalipdv.left=w_sifplac.left"
                 
                 ,"l_sifosl.top=l_dalipdv.bottom+10"
                 ,"l_sifosl.left=form.left+"+w_x_koord
                 ,"w_sifosl.top=l_sifosl.top"
                 ,"w_sifosl.left=w_sifplac.left"
                 
                  ,"Coslobodjenje.top=l_sifosl.top"
                  ,"Coslobodjenje.left=w_sifosl.right+20"
                  ,"Coslobodjenje.right=form.right-50"
                   // transakcije dokumenta
                  ,"l_siftran.top=l_sifosl.bottom+10"
                  ,"l_siftran.left=form.left+"+w_x_koord
                  ,"w_siftran.top=l_siftran.top"
                  ,"w_siftran.left=w_sifplac.left"

                  ,"Ctrans.top=l_siftran.top"
                  ,"Ctrans.left=w_siftran.right+20"
                  ,"Ctrans.right=form.right-50"

                  ,"w_komentarLabel.top=Ctrans.bottom+10"
                  ,"w_komentarLabel.left=form.left+"+w_x_koord
                  ,"komentar_pane.top=w_komentarLabel.bottom+10"
                  ,"komentar_pane.left=form.left+"+w_x_koord
                  ,"komentar_pane.right=form.right-"+w_x_koord
                  ,"komentar_pane.bottom=por.top-20"
                  
                  ,"por.bottom=p.top-10"
                  ,"por.hcenter=form.hcenter"
                  ,"p.bottom=form.bottom-8"
                  ,"p.hcenter=form.hcenter"
     	};

    	 // The layout finds components by the names given to add below, so each name in
    	 // constraints must match one of those names exactly.
    	 XmFormLayout mfm = new XmFormLayout(constraints);
////////////////// layout za tekstualni panel ///////////////////////////////////////////////////  
    	 mfm.setDebug(false);

    	 textControlsPane.setLayout(mfm);  
    	 // The preferred size is larger than the 750 by 440 frame; the constraints position the
    	 // components against the form's actual edges.
    	 textControlsPane.setPreferredSize(new Dimension(800, 570)); 

         textControlsPane.add("l_sifplac", l_sifplac);
         textControlsPane.add("w_sifplac", w_sifplac);
      // naziv
        textControlsPane.add("l_nazplac", l_nazplac);
        textControlsPane.add("w_nazplac", w_nazplac);
        //  PDV
        textControlsPane.add("l_dalipdv", l_dalipdv);
        textControlsPane.add("w_dalipdv", w_dalipdv);
      //  oslobađanje od PDV
        textControlsPane.add("l_sifosl", l_sifosl);
        textControlsPane.add("w_sifosl", w_sifosl);
		// combo oslobađanje
        textControlsPane.add("Coslobodjenje", Coslobodjenje);
         // transakcije 
        textControlsPane.add("l_siftran", l_siftran);
        textControlsPane.add("w_siftran", w_siftran);
        textControlsPane.add("Ctrans", Ctrans);
		// komentar 
        textControlsPane.add("w_komentarLabel", w_komentarLabel);
        textControlsPane.add("komentar_pane", komentar_pane);
		
		textControlsPane.add("por", por);
        
    	textControlsPane.add("p",p);

        // The form panel replaces the frame's content pane, so everything shown sits inside
        // textControlsPane.
        setContentPane (textControlsPane); // kraj display panela tj paketa komponenti


     }
/////////////////////////////////////////////////////////////////////////////////////////////
     
public void actionPerformed (ActionEvent e){} 	

/*************

briši forme

*************/	

private boolean clear_data () {

    // Always returns true; the caller in the Clear listener ignores the result.
    w_sifplac.setValue(w_sifplac_orig);  
    w_nazplac.setValue(new String(""));
    w_dalipdv.setValue(new Integer(1));
    w_siftran.setValue(new Integer(1));
  
return true ;

}

/*************
*
* kontrola unesenog
*
*************/	

private boolean ctrl_plac () {

	// An empty name or one of only spaces fails, focuses the name field and shows a message.
	if (w_nazplac.getText().trim().length() == 0 ) {
		w_nazplac.requestFocus();
	    poruka.setText(Fun.Convert("Naziv pla}anja obavezan"));	
	    return false;
	}
	
	// The VAT flag must be 0 or 1; for example, 2 or -1 moves focus back to the field and returns
	// false.
	int ppp = Integer.parseInt(w_dalipdv.getText().trim());
	if (ppp > 1 || ppp < 0  ) {
	  
		w_dalipdv.requestFocus();
	    poruka.setText(Fun.Convert("Može samo 0-Ne ili 1-Da"));	
	    return false;  
	  }

return true ;

}

/**
 * Returns false after printing any exception from preparing, binding or executing. Otherwise it
 * returns true, and only then does the OK handler refresh the parent and lock the form.
 */
private boolean upd_sifplac () {
        try {
          PreparedStatement stmt = 
           con.prepareStatement( 
                  "update tobracpp  set  nazobrac =  ?,  dalipdv  =  ?,  sifosl   =  ?,  opis     =  ?,  siftran  =  ? "  
                  +"  where            "
                  +"  sifobrac  = ?     and   poduzece = ?"
                 );
         
          // Parameters 1 to 7 follow the placeholders in order. Name, comment, code and company
          // are bound as strings, and the VAT flag, exemption code and transaction type as parsed
          // ints.
          stmt.setString (1,  w_nazplac.getText());  
          stmt.setInt    (2,  Integer.parseInt(w_dalipdv.getText()));  
          stmt.setInt    (3,  Integer.parseInt(w_sifosl.getText()));  
          stmt.setString (4,  w_komentar.getText());  
          stmt.setInt    (5,  Integer.parseInt(w_siftran.getText()));  
          // The code text is trimmed before it is used as the key, matching the string form used
          // when the row was read.
          stmt.setString (6,  w_sifplac.getText().trim());  
          stmt.setString (7,  w_poduzece);  
          stmt.executeUpdate();
          stmt.close();
                  
              
        }// try
        catch (Exception ex) {

            ex.printStackTrace() ;
            System.out.println(ex.getMessage());
           return false ;
        }
        return true;
}

     /**************************************************************************************************
       METODA main()
     ***************************************************************************************************/  
    
    public static void main( String[] args,Vp08p01 prnt) {
      	        	
        // With a second parameter this static method is not a JVM entry point; the caller passes
        // the argument array and parent, and any construction exception is printed instead of
        // thrown.
        try {
        	
        	Vp08p01_2 tf = new Vp08p01_2(args,prnt);
        	tf.setVisible(true);
       }
      catch (Exception e){ e.printStackTrace();  System.out.println("Error in main");
      }
    }
  }
