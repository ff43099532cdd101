/*
 * A Swing window that imports a price list from a second database into this one. The constructor
 * reads connection and folder settings through IniXml, opens a JDBC connection into con and builds
 * a form around an article code range. The Ok button turns off autocommit and calls upd_cije. That
 * method deletes the rows in tcijene and tartikli for the given company and range, then reads
 * every cjenikm row and inserts one price row and one article row for each. The Ok handler commits
 * if upd_cije returns true and rolls back otherwise. The Artikli button hands the last focused
 * range field to Mp25p01_art, and main opens the window through main_1.
 */
package hr.obradex.mpvp.vp90p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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

/**                         
 * 
 * <pre>
 * 
 * <b> Opis programa </b> 
 * Program   : Vp90p01_1
 * Opis      : Import cijenika
 * pozivni parametar : String[] args -> 
 *                     0  -  Poduzece   
 *                     1  -  Nivo       
 *                     2  -  Skladiste  
 *                     3  -  Trgovina   
 *                     4  -  Godina     
 *                     5  -  Status     
 *                     6  -  Operater   
 * 
 * </pre>
 */

public class Vp90p01_1 extends MyJFrame  implements ActionListener {
	
	public  String w_prghelp      = "Vp90p01_1";    //ime programa za help
	public  String helpDirectory  = "";             //Help direktorij
	public  String databaseDirectory = "";          //Direktorij sa mdb file-om
	/**
	 * Built as pdfDirectory followed directly by naziv_cjenika and ".pdf", with no separator
	 * added, so pdfDirectory has to end with one.
	 */
	public  String sNameOfPdf = "";                 //Pdf direktorij + naziv cjenika
	public  String acrobatpath= "";                 //Acrobat PRO
	public  String pdfDirectory = "";               //Direktorij za pdf file-ove
	public  String dbDriver = "";
	public  String dbUrl    = "";
	public  String dbUser   = "";
	public  String dbPassword = "";

	/**
	 * Connection to the target database. The constructor and main_1 open it, and upd_cije replaces
	 * it with a fresh connection on every Ok press.
	 */
	public  Connection con;
	/**
	 * Connection to the import source named by dbUrl_import. It is opened only inside upd_cije and
	 * is read from, never written to.
	 */
	public  Connection con_cjenikm;

	public  String                  naziv_cjenika     = "Cijenik melkomp";

	public JFrame          frame;
	public String p_poduzece = "0" ;    //Poduzece
	public String p_nivo     = "0" ;    //Nivo
	public String p_skladiste= "0" ;    //Skladiste
	public String p_trgovina = "0" ;    //Trgovina
	public String p_godina   = "0" ;    //Godina
	public String p_status   = "0" ;    //Status
	public String p_operater = ""  ;    //Operater

	public String w_filter   = "";      //Filter rezultata pretrazivanja
	protected JLabel poruka;            //Tekst boje crvene za poruke
	public String werrmsg    = " ";     //Error (validation) poruka
	
	//Komponente ekrana(prozora)
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_primkaod;
	public JFormattedTextField w_primkado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public final JButton wartikli;
	PreparedStatement stmt1;

	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;

	public JCheckBox b_sifart;
	public JCheckBox b_barcode;
	public JCheckBox b_select;

	/**
	 * Static, so it is shared by every instance. It holds whichever article range field last lost
	 * focus and is null until one of them has.
	 */
	public static JComponent p_artikal;

	/**
	 * <pre>
	 * Konstruktor
	 * 
	 * Podaci za konektovanje na bazu podataka su parametri koji dolaze iz INI file-a.
	 * Ne salju se u Program kao p_parametri.
	 *                                                                         
	 * </pre>
	 * @param args  String[] args
	 */
 public Vp90p01_1(String[] args) {
 	    super.setTitle("Importirati cijenik");
 	    		 	    
        // Settings are reloaded here and again in upd_cije and main_1. Each key is read with "N/A"
        // passed as the fallback value.
        try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
        helpDirectory  = IniXml.opcije.get("helpDirectory" , "N/A" );
        databaseDirectory  = IniXml.opcije.get("databaseDirectory" , "N/A" );
        pdfDirectory   = IniXml.opcije.get("pdfDirectory" , "N/A" );
        acrobatpath    = IniXml.opcije.get("acrobatpath" , "N/A" );
        dbDriver       = IniXml.opcije.get("dbDriver" , "N/A" );
        dbUrl          = IniXml.opcije.get("dbUrl" , "N/A" );
        dbUser         = IniXml.opcije.get("dbUser" , "N/A" );
        dbPassword     = IniXml.opcije.get("dbPassword" , "N/A" );
        
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;

		//Driver, Connection
		try {
	      	String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class makes it available to DriverManager. A
			// failure is only printed, which leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    }
		catch ( Exception sqle ) {
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage()); };

		//Parametri poziva
	 	p_poduzece =  args[0];     //Poduzece
	 	// args must hold at least seven entries, indices 0 to 6. A shorter array throws
	 	// ArrayIndexOutOfBoundsException here, after the connection has already been opened.
	 	p_nivo     =  args[1];     //Nivo
	 	p_skladiste=  args[2];     //Skladiste
	 	p_trgovina  = args[3];     //Trgovina
	 	p_godina    = args[4];     //Godina
	 	p_status    = args[5];     //Status
	 	p_operater  = args[6];     //Operater
	 	
	 	
        // Maska za sifru artikla
        DecimalFormat f_sifart = new DecimalFormat("########0");
        // Four-digit integer mask used by the receipt range fields, while the article fields use
        // the nine-digit mask above.
        DecimalFormat f_sifrogr = new DecimalFormat("###0");
        

        //Setting up the fields.
        w_sifartod = new JFormattedTextField(f_sifart);
        w_sifartdo = new JFormattedTextField(f_sifart);
        w_primkaod = new JFormattedTextField(f_sifrogr);
        w_primkado = new JFormattedTextField(f_sifrogr);
        w_datumod  = new JFormattedTextField(new SimpleDateFormat( "dd.MM.yyyy" ));
        w_datumdo  = new JFormattedTextField(new SimpleDateFormat( "dd.MM.yyyy"));
        b_sifart   = new JCheckBox();
        b_barcode  = new JCheckBox();
        b_select   = new JCheckBox();

    	// Default article range 10000000 to 10099999. upd_cije deletes everything in this range
    	// and numbers the imported articles upward from the lower bound.
    	w_sifartod.setValue(new Integer(10000000));
    	w_sifartdo.setValue(new Integer(10099999));
    	w_primkaod.setValue(new Integer(   0));
    	w_primkado.setValue(new Integer(999999));
      	// Both date fields start at the current date and are edited in dd.MM.yyyy form.
      	w_datumod.setValue(new Date());
      	w_datumdo.setValue(new Date());
        
        JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
        JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
        JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od primke "));
        JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
        JLabel b_sifartLabel = new JLabel(Fun.Convert("Prenesti {ifre artikla "));
        JLabel b_barcodeLabel= new JLabel(Fun.Convert("Prenesti barcodove "));
        JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));
        
        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);
        w_primkaodLabel.setLabelFor(w_primkaod);
        w_primkadoLabel.setLabelFor(w_primkado);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        b_sifartLabel.setLabelFor(b_sifart);
        b_barcodeLabel.setLabelFor(b_barcode);
        b_selectLabel.setLabelFor(b_select);

        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
    	w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
        w_primkaod.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
    	w_primkado.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
        w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
    	w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
        b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
     	b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
     	b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));
        
     	// Column counts only size the fields on screen. They do not limit what can be typed.
     	w_sifartod.setColumns(6);
    	w_sifartdo.setColumns(6);
    	w_primkaod.setColumns(4);
    	w_primkado.setColumns(4);
    	w_datumod.setColumns(6);
    	w_datumdo.setColumns(6);
        // All three options start selected.
        b_sifart.setSelected(true);
        b_barcode.setSelected(true);
        b_select.setSelected(true);

        
        // Polje za Poruke
		poruka = new JLabel("                                       ");
		// Red, centred message line that the Ok and Artikli handlers write their status into.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
 
		
		// Each range field records itself in p_artikal when it loses focus, so the Artikli button
		// knows which field the user last worked in.
		w_sifartod.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e)    {
            	p_artikal = w_sifartod;
            }
        });

		w_sifartdo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e)    {
            	p_artikal = w_sifartdo;
            }
        });

		
        //Layout
          JPanel textControlsPane = new JPanel();    
          GridBagLayout gridbag = new GridBagLayout();
          GridBagConstraints c = new GridBagConstraints();
 

    	  // c is reused for every component, so these insets of 30 left and 10 top apply to all
    	  // cells placed below.
    	  c.insets.left = 30;  //left padding=30px
          c.insets.top = 10;  //top padding=10px
          textControlsPane.setLayout(gridbag);

          c.anchor = GridBagConstraints.WEST;
          c.fill = GridBagConstraints.NONE;
          c.weightx = 0.0;
          c.weighty = 0.0;

          // Row 0 holds the "from" label, the from field, the "to" label and the to field in
          // columns 0 to 3.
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

          c.gridx = 2;
          c.gridy = 0;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_sifartdoLabel, c); 
          textControlsPane.add(w_sifartdoLabel);

          c.gridx = 3;
          c.gridy = 0;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_sifartdo, c);
          textControlsPane.add(w_sifartdo);
         

          // REMAINDER makes the message span the rest of the row. Rows 1 to 7 contain nothing, and
          // GridBagLayout gives empty rows no height, so gridy 8 ends up directly under row 0.
          c.gridwidth = GridBagConstraints.REMAINDER; //end row
          c.anchor = GridBagConstraints.CENTER;

          c.gridx = 0;
          c.gridy = 8;
          gridbag.setConstraints(poruka, c);
          textControlsPane.add(poruka);

          textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
          BorderFactory.createEmptyBorder(5,5,5,5)));        

          // A vertical wrapper around the form panel, stacked above the button row in the content
          // pane.
          JPanel leftPane =  new JPanel();
          BoxLayout leftBox = new BoxLayout( leftPane, BoxLayout.Y_AXIS );
          leftPane.setLayout( leftBox );
          leftPane.add(textControlsPane);


        
    	  // button panel
    	  JPanel p = new JPanel();
    	  JButton wok      = new JButton("Ok");
    	  wartikli         = new JButton("Artikli");
    	  JButton wcancel  = new JButton(Fun.Convert("Clear"));
    	  JButton whelp    = new JButton(Fun.Convert("Pomo}"));
    	  
    	  //Help
     	  whelp.setMnemonic(KeyEvent.VK_H);

    	  // Alt+A triggers Artikli and Alt+O triggers Ok. Help's Alt+H is set just above.
    	  wartikli.setMnemonic(KeyEvent.VK_A);
    	  wok.setMnemonic(KeyEvent.VK_O);

          wartikli.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e)    {
              	// Nine arguments are passed on. Slots 0 to 5 repeat this window's call parameters,
              	// slot 6 ends up holding the operator, and slots 7 and 8 are "0".
              	String par[] =  {"","","","","","","","",""}; //9 Parametara
	            	 par[0] = p_poduzece;
	            	 par[1] = p_nivo;
	            	 par[2] = p_skladiste;
	            	 par[3] = p_trgovina;
	            	 par[4] = p_godina;
	            	 par[5] = p_status;
	            	 par[6] = "Mp30p01_1";
              	try {
              		par[6] = p_operater;
              		par[7] ="0";
              		par[8] ="0";

              		// Both a new instance and the static main of Mp25p01_art receive the same
              		// arguments and the shared p_artikal field. Any exception is only printed.
              		new Mp25p01_art(par,p_artikal);
              		Mp25p01_art.main(par,p_artikal);
              		poruka.setForeground(Color.red);
              		poruka.setText(Fun.Convert(" "));
              	}catch(Exception ep){ep.printStackTrace();}
                  
              }
             });  

          // The whole import runs as one transaction. On success it commits, on a false result or
          // an exception it rolls back, and in every case it finally restores autocommit.
          wok.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e)    {
              	try {
              	  try {	
                    // This is set on the connection held before the call. upd_cije swaps con, so
                    // the commit or rollback below acts on whatever con holds after it returns.
                    con.setAutoCommit(false);
                	if(upd_cije()) {
                		con.commit();
                		poruka.setForeground(Color.red);
                		poruka.setText(Fun.Convert("Podaci prihva\u0107eni !"));
                	}else {
                    	// A false result means upd_cije caught its own exception, so nothing is
                    	// committed and the deletes are undone together with the inserts.
                    	con.rollback();
                    	con.setAutoCommit(true);
                		poruka.setForeground(Color.red);
                		poruka.setText(Fun.Convert("Greska kod importa cijenika !!"));
                		System.out.println("Greska kod importa cijenika !!");
                    }
                  }catch(Exception sqle) {
                  	// Reached only when an exception escapes upd_cije or the commit. The rollback
                  	// runs first and the error dialog comes after it; failures in either are
                  	// swallowed.
                  	try {
                		con.rollback();
                		con.setAutoCommit(true);
                
                      System.out.println("rollback");
                      Fun.ErrDialog(null, sqle.getLocalizedMessage());
                  	}catch(Exception e1) {
                  	}
                      System.out.println("--------------------izlazima");
                  }
                  // Runs after both the success and the failure paths, so the next press starts
                  // from autocommit on.
                  try {
                		con.setAutoCommit(true);
                  }catch(Exception e1) {
                  }
                }catch(Exception ep){ep.printStackTrace();}
              }
             });  

          wcancel.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e)    {
              }
             });  

         whelp.addActionListener(new ActionListener() {
         	public void actionPerformed(ActionEvent event) {
             	// The help file is helpDirectory + "/" + program name + ".pdf", which gives
             	// Vp90p01_1.pdf inside the help folder. Fun.run receives it as a one-element
             	// array.
             	String[] ppp ={helpDirectory     + "/"+w_prghelp+".pdf"};

             	try {
             		Fun.run(ppp);
             	}catch(Exception e) {e.printStackTrace();}
             	
              }
         });

    	  p.add(wok);p.add(wartikli);p.add(whelp);
          BoxLayout leftBox1 = new BoxLayout( p, BoxLayout.X_AXIS );
          p.setLayout( leftBox1 );

          //Main panel
          JPanel contentPane = new JPanel(); 
          // The content pane stacks the form above the button row.
          BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
          contentPane.setLayout( box );
          contentPane.add(leftPane);
          contentPane.add(p);

          setContentPane(contentPane);
 
		
     }
    
 	
 public void actionPerformed(ActionEvent e) {
 }

 
  /**
   * Returns true after the deletes and inserts have run and false on any exception. It never
   * commits itself, which leaves that to the Ok handler. The method reopens both connections,
   * clears the target range, then walks the source rows and gives each one the next article code,
   * starting at the "from" value.
   */
  private boolean upd_cije () {

		String  sql = "" ;
		
		int     i          = 0;

		
		try {
      		//Uzimaju se parametri iz INI file-a
            try {
    			// Reloading here means settings changed in the INI file apply on the next Ok press
    			// without restarting the window.
    			IniXml.IniXml();
    		} catch (Exception ep) {
    			ep.printStackTrace();
    		}
            helpDirectory  = IniXml.opcije.get("helpDirectory" , "N/A" );
            databaseDirectory  = IniXml.opcije.get("databaseDirectory" , "N/A" );
            pdfDirectory   = IniXml.opcije.get("pdfDirectory" , "N/A" );
            acrobatpath    = IniXml.opcije.get("acrobatpath" , "N/A" );
            dbDriver       = IniXml.opcije.get("dbDriver" , "N/A" );
            dbUrl          = IniXml.opcije.get("dbUrl" , "N/A" );
            dbUser         = IniXml.opcije.get("dbUser" , "N/A" );
            dbPassword     = IniXml.opcije.get("dbPassword" , "N/A" );
            
            sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;
            
            // Source database URL; it uses the same driver, user and password as the target.
            String dbUrl_import= IniXml.opcije.get("dbUrl_import" ,"N/A" );
            
     		//Driver, Connection
            String databaseDriverName = dbDriver;
    		Class.forName(databaseDriverName).newInstance();
    		// Opens a new connection and assigns it to con with autocommit turned off, so the
    		// caller's commit or rollback then acts on this new connection.
    		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    		con.setAutoCommit(false);
    		con_cjenikm = DriverManager.getConnection(dbUrl_import,dbUser,dbPassword);

    		//brisanje cijena
            PreparedStatement   stmt = con.prepareStatement("delete from tcijene        where poduzece  = ?"+
            		                                                                       "   and siftrg    = ?"+
            		                                                                       "   and sifart between ?"+
            		                                                                       "                  and ?");
            // p_skladiste fills the siftrg column. Both values must parse as integers, and a
            // non-numeric entry throws, which makes the method return false.
            stmt.setInt (1,Integer.parseInt(p_poduzece.trim()));
            stmt.setInt (2,Integer.parseInt(p_skladiste.trim()));
            // getText of the nine-digit mask has no grouping characters, so the default "10000000"
            // parses directly as a long.
            stmt.setLong(3,Long.parseLong(w_sifartod.getText().trim()));
            stmt.setLong(4,Long.parseLong(w_sifartdo.getText().trim()));
            System.out.println(stmt);
            stmt.executeUpdate();
            stmt.close();

            //brisanje artikala
            stmt = con.prepareStatement("delete from tartikli    where poduzece  = ?"+
                    																					       "   and sifart between ?"+
                    																					       "                  and ?");
                                    // Article rows in the same range are removed as well, so rows
                                    // from earlier imports do not collide with the renumbered
                                    // codes inserted below.
                                    stmt.setInt (1,Integer.parseInt(p_poduzece.trim()));
                                    stmt.setLong(2,Long.parseLong(w_sifartod.getText().trim()));
                                    stmt.setLong(3,Long.parseLong(w_sifartdo.getText().trim()));
                                    System.out.println(stmt);
                                    stmt.executeUpdate();
                                    stmt.close();
      		
           // Reads all source rows with no range filter. The ordering by sifart decides which row
           // gets which new code.
           sql = "select * "+
            	 "from cjenikm " +
  		         "order by sifart";
           Statement stmt_read = con_cjenikm.createStatement();
   	       ResultSet rs_read = stmt_read.executeQuery(sql);
           System.out.println(sql);

            // Starting code for the new rows. Each source row takes the next integer, so with the
            // default start three rows get 10000000, 10000001 and 10000002.
            i = Integer.parseInt(w_sifartod.getText());
             

            while (rs_read.next()) {
            						// Flag and fc are written as literal 0 and prenos as null
            						// directly in the SQL, so only nine placeholders are bound.
            						stmt = con.prepareStatement(" insert into tcijene ("+
			                                " poduzece"  +  ","+
			                                " siftrg"    +  ","+
			                                " sifart"    +  ","+
			                                " bropri"    +  ","+
			                                " brstapri"  +  ","+
			                                " datpri"    +  ","+
			                                " cijena1"   +  ","+
			                                " cijena2"   +  ","+
			                                " cijena3"   +  ","+
			                                " flag"      +  ","+
			                                " prenos"    +  ","+	
				                            " fc"           +") "+
			                                "values ( ?,?,?,?,?,?,?,?,?,0,null,0"+")");

	            						stmt.setInt ( 1,Integer.parseInt(p_poduzece    ));    //Poduzece
	            						stmt.setInt ( 2,Integer.parseInt(p_skladiste ));    //Nivo-Skladiste
	            						// The generated code i is stored, not the source's own
	            						// sifart.
	            						stmt.setInt ( 3,i);                     //Sifart
	            						stmt.setInt ( 4,0);                     //Bropri
	            						stmt.setInt ( 5,0);                     //Brstapri
		        	                	//Datpri
		        	                	try {
		        	                		// A fixed receipt date literal. java.sql.Date.valueOf
		        	                		// accepts only the yyyy-mm-dd form.
		        	                		String novi_datum = "2008-01-01";
      	 	     						    stmt.setDate(6, java.sql.Date.valueOf(novi_datum));		
		        	                	}catch(Exception sqlf){System.out.println(sqlf);};      	 
    									// Only the first price is taken from the source, from its
    									// poncije column; the second and third are stored as zero.
    									stmt.setDouble(7, rs_read.getDouble("poncije"));  //Cijena1
		        	                	stmt.setDouble(8,0.0);//Cijena2
	    	                	        stmt.setDouble(9,0.0);//Cijena 3
				                         stmt.executeUpdate();
				                        stmt.close();
				                        
				                        //update tartikli
				                        
				                    //    poduzece,  sifart,  sifartc,  nazart,   nazart1,  jmjere,
				                    //    ambalaza,  sadrjm,  pakoart,  sifrogr,  sifpor,   minzal,
				                    //    maxzal,    lokacija,pet
		      		                    stmt = con.prepareStatement("insert into tartikli ("+
	                                    	"poduzece ,  "+
			                                "sifart   ,  "+
			                                "sifartc  ,  "+
			                                "nazart   ,  "+	
			                                "nazart1  ,  "+
			                                "jmjere   ,  "+
			                                "ambalaza ,  "+
			                                "sadrjm   ,  "+
	                	                	"pakoart  ,  "+
			                                "sifrogr  ,  "+
	    	                                "sifpor   ,  "+
	    	                                "minzal   ,  "+
	    	                                "maxzal   ,  "+
	    	                                "lokacija ,  "+
			                                "pet       "+	
			                                ") "+                                  		
				                            "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "+")");
		      		                  
		      		                    stmt.setInt       (1,Integer.parseInt(p_poduzece));
		      		                    stmt.setInt       (2,i);
		      		                    // The source's own article code is kept as text in
		      		                    // sifartc, next to the newly generated code.
		      		                    stmt.setString    (3,rs_read.getString("sifart"));
		      		                    stmt.setString    (4,rs_read.getString("nazart"));
		      		                    // The name is written a second time into nazart1 through
		      		                    // Fun.safeSetString, with the length argument 15.
		      		                    Fun.safeSetString(stmt,5,rs_read.getString("nazart"),15);
		      		                    stmt.setString    (6,rs_read.getString("jm"));
		      		                    // Fixed defaults for every imported article: "R", 1.0 and
		      		                    // 1.0 for ambalaza, sadrjm and pakoart.
		      		                    stmt.setString    (7,"R");
		      		                    stmt.setDouble    (8,1.0);
		      		                    stmt.setDouble    (9,1.0);
				                        
		      		                    //PDV
		      		                    stmt.setInt    (10,666);   //sifrogr
		      		                    stmt.setInt    (11, 1);    //sifpor
		      		                    stmt.setDouble (12, 0.0);//minzal
				                        stmt.setDouble (13, 0.0);//maxzal
				                        stmt.setInt    (14, 0);    //lokacija
				                        stmt.setDouble (15, 0.0 );  //pet
				                        // Closed here, before the next loop pass assigns stmt a new one.
				                        stmt.executeUpdate();
				                        stmt.close();
					        
          						// Advances once per source row. It is not compared with the "to"
          						// field.
          						i++;
            }	 

            // Prints the code following the last one used, not a count; three rows from 10000000
            // print 10000003.
            System.out.println("--Obradjeno slogova --" + i);
    		// Only stmt_read is closed here. The result set and con_cjenikm stay open.
    		stmt_read.close();
    		return true;

					   
		}catch( Exception sqle ) {
			// Any failure is printed and reported as false. The caller then rolls back the
			// transaction on con.
			sqle.printStackTrace();
    		System.out.println("---neuspjesan prihvat---"+sqle.getMessage());                
    		return false;
    	
	     	
		}
	
  }


 
 /**
  * Reads the seven parameters, turns on default window decoration, reloads settings and opens a
  * connection. Then it builds a new window, adds a close handler and shows it. Decoration is
  * enabled before the new frame is constructed, because only frames created after that call get
  * it.
  */
 public void main_1(String[] args)  {
 	    p_poduzece =  args[0];     //Poduzece
 	    p_nivo     =  args[1];     //Nivo
 	    p_skladiste=  args[2];     //Skladiste
 	    p_trgovina  = args[3];     //Trgovina
 	    p_godina    = args[4];     //Godina
 	    p_status    = args[5];     //Status
 	    p_operater  = args[6];     //Operater
 	    
        //Zadana dekoracija prozora (upaliti ili iskljuciti)
        JFrame.setDefaultLookAndFeelDecorated(true);
        
        try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
        helpDirectory  = IniXml.opcije.get("helpDirectory" , "N/A" );
        databaseDirectory  = IniXml.opcije.get("databaseDirectory" , "N/A" );
        pdfDirectory   = IniXml.opcije.get("pdfDirectory" , "N/A" );
        acrobatpath    = IniXml.opcije.get("acrobatpath" , "N/A" );
        dbDriver       = IniXml.opcije.get("dbDriver" , "N/A" );
        dbUrl          = IniXml.opcije.get("dbUrl" , "N/A" );
        dbUser         = IniXml.opcije.get("dbUser" , "N/A" );
        dbPassword     = IniXml.opcije.get("dbPassword" , "N/A" );
        
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;
        	    
		//Driver, Connection
		try {
	      	String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// This connection is stored in the instance running main_1, not in the new frame,
			// which opens its own in its constructor.
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    }
		catch ( Exception sqle ) {
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage()); };

        	// A second instance; it is the one that is shown.
        	frame = new Vp90p01_1(args);

                
             // Close the database connection when the frame closes
        frame.addWindowListener(new WindowAdapter() {
          // Closes the connection held in con of the instance that ran main_1. Errors are only
          // printed.
          public void windowClosing(WindowEvent e) {
        	 try { 
        	      con.close();
        	    }
        	    catch ( Exception sqle ) {
        	    	sqle.printStackTrace();
        	    	System.out.println(sqle.getMessage());
        	    }
            }
         });

        // Fixed 400 by 250 size; Fun.center is called on it before it is made visible.
        frame.setSize(400,250);
        Fun.center(frame);
        frame.setVisible(true);
    }



 	/**
 	 * Builds one instance only to call main_1 on it, which opens and shows another window. args
 	 * must hold seven entries for both constructions.
 	 */
 	public static void main(String[] args)  {

 		System.out.println("Eto mainnnnnnnn");
 		Vp90p01_1 m = new Vp90p01_1(args);
 		m.main_1(args);
 	
 	}
 
}
