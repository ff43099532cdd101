/*
 * Shows a form for laying out price labels on a page (rows, columns, X and Y offsets, row and
 * column spacing), with switches for barcode, lines, supplier and discount printing and a print
 * colour, and passes those settings to Mp42p01_52 for printing. Each constructor copies seven
 * context arguments, loads the INI options, opens its own JDBC connection and uses it to read the
 * layout values stored for the current user. The static main builds one instance and calls main_1
 * on it, which reloads the options, replaces that instance's connection, and then constructs and
 * shows a second instance as the visible window. A window listener added in main_1 closes the
 * connections of both instances when the shown window closes or is disposed.
 */
package hr.obradex.mpvp.mp42p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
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
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Mp42p01_7 extends MyJFrame implements ActionListener

   {
	 public String w_prghelp = "Mp42p01_7";     // Naziv programa za pomoć i korisničke postavke
	 public String helpDirectory = "";          // Read from INI
	 public String databaseDirectory = "";      // Read from INI

	 public String sNameOfPdf = "";
 	 public String acrobatpath = ""; // Read from INI
	 public String pdfDirectory = ""; // Read from INI

	 public String dbDriver = ""; // Read from INI
	 public String dbUrl = ""; // Read from INI
	 public String dbUser = ""; // Read from INI
	 public String dbPassword = ""; // Read from INI
	 /**
	  * Opened in the constructor; for the instance that runs main_1 it is closed and reopened
	  * there. It stays null if loading the driver or connecting fails, because that exception is
	  * only printed.
	  */
	 public java.sql.Connection con;

     /**
      * Set to this by the constructor. In the instance that runs main_1 it is then replaced by the
      * window that is shown, while the shown window keeps pointing at itself, so its print error
      * dialogs are parented to it.
      */
     public Mp42p01_7 frame;
	 
	 /**
	  * Copied from args[0] to args[6] and forwarded unchanged by the print button as par[0] to
	  * par[5], with the operator sent in par[6].
	  */
	 public     String  p_poduzece = "0";
	 public     String  p_nivo     = "0";
	 public     String  p_skladiste= "0";
	 public     String  p_trgovina = "0";
	 public     String  p_godina   = "0";
	 public     String  p_status   = "0";
	 public     String  p_operater = "";
	 public     String  w_filter = "";

	 public     String  werrmsg = "";
		     
	 
	 protected JLabel poruka = new JLabel(" ");

	 private JFormattedTextField w_redova;
	 private JFormattedTextField w_kolona;
	 private JFormattedTextField w_x_ofs;
	 private JFormattedTextField w_y_ofs;
	 private JFormattedTextField w_razmak_r;
	 private JFormattedTextField w_razmak_k;

   	 JFormattedTextField  w_boja_r;
   	 JFormattedTextField  w_boja_g;
   	 JFormattedTextField  w_boja_b;

   	 public String username = "";

     boolean bcsv = false;
     String   outFile = "";
     public static String ID_PATH = "PTouchPath";
 
     public JCheckBox b_barcod;
     public JCheckBox b_grid;
     public JCheckBox b_dobavljac;
     public JCheckBox b_zapisnik;

    /**
     * args must hold at least seven entries (indexes 0 to 6), or the copies below throw
     * ArrayIndexOutOfBoundsException. jt and koja_stampa are only passed on to Mp42p01_52.main
     * when printing.
     */
    public Mp42p01_7(String[] args, JTable jt, int koja_stampa) {
       super.setTitle ("Štampa naljepnica sa cijenama - 7 x 4 ");
	   frame = this;

   		p_poduzece = args[0];
   		p_nivo     = args[1];
   		p_skladiste= args[2];
   		p_trgovina = args[3];
   		p_godina   = args[4];
   		p_status   = args[5];
   		p_operater = args[6];
   		
	    // The operating-system login name is the key under which Fun.getUserProp looks up the
	    // stored layout values below.
	    username = System.getProperty("user.name");
	    
    	
 		 // A failed INI load is only printed, so construction continues with whatever the lookups
 		 // below return.
 		 try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }
  	 
  		 helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
  		 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  		 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
  		 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
   		 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
   		 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
   		 dbUser = IniXml.opcije.get("dbUser", "N/A");
   		 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
     
   		 try {
     	        String databaseDriverName = dbDriver;
  	        // Loading the driver class by name lets it register with DriverManager before
  	        // getConnection is called. Any failure here is printed, and con keeps its previous
  	        // value, which is null in a new instance.
  	        Class.forName(databaseDriverName).newInstance();
  	        con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
  	        } 
  	      catch ( Exception sqle )
  	        {
  		    sqle.printStackTrace();
  		    System.out.println(sqle.getMessage());
  	        }

          // f_int shows whole numbers with no decimals, and f_point always shows two decimals, so
          // 4.0 appears as 4.00 with the default locale's separator. The print button later sends
          // exactly this shown text.
          DecimalFormat f_int = new DecimalFormat("##");
          DecimalFormat f_point = new DecimalFormat("###0.00");
          w_redova = new JFormattedTextField(f_int);
    	  w_kolona = new JFormattedTextField(f_int);
    	  w_x_ofs= new JFormattedTextField(f_point);
    	  w_y_ofs= new JFormattedTextField(f_point);
    	  w_razmak_r= new JFormattedTextField(f_point);
    	  w_razmak_k= new JFormattedTextField(f_point);

    	// Each layout field takes the value stored for this user and program name. An empty string
    	// means nothing is stored, and the default applies. A first run therefore gives 7 rows, 4
    	// columns, offsets 4,00 and 10,00, and spacings 120 and 143.
    	String uprop = Fun.getUserProp(con, username, w_prghelp, "REDOVA");
    	if (uprop.compareTo("") == 0)
    		uprop = "7";
        w_redova.setValue(new Integer(Fun.Str2Int(uprop)));
        uprop = Fun.getUserProp(con, username, w_prghelp, "KOLONA");
    	if (uprop.compareTo("") == 0)
    		uprop = "4";
        w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));
        uprop = Fun.getUserProp(con, username, w_prghelp, "X_OFS");
    	if (uprop.compareTo("") == 0)
    		uprop = "4,00";
        w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
        uprop = Fun.getUserProp(con, username, w_prghelp, "Y_OFS");
    	if (uprop.compareTo("") == 0)
    		uprop = "10,00";
        w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

        uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_R");
    	if (uprop.compareTo("") == 0)
    		uprop = "120";
        w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));
        uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_K");
    	if (uprop.compareTo("") == 0)
    		uprop = "143";	
        w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));

        JLabel l_redova = new JLabel("Broj redova");
        JLabel l_kolona = new JLabel("Broj kolona");
        JLabel l_x_ofs = new JLabel("Odmak po X");
        JLabel l_y_ofs = new JLabel("Odmak po Y");
        JLabel l_razmak_r = new JLabel("Razmak redova");
        JLabel l_razmak_k = new JLabel("Razmak kolona");
        l_redova.setLabelFor(w_redova);
        l_kolona.setLabelFor(w_kolona);
        l_x_ofs.setLabelFor(w_x_ofs);
        l_y_ofs.setLabelFor(w_y_ofs);
        l_razmak_r.setLabelFor(w_razmak_r);
        l_razmak_k.setLabelFor(w_razmak_k);

    	Calendar calendar = Calendar.getInstance();
    	calendar.add(Calendar.DATE, -5);

        w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
        w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
        w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
        w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
        w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
        w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));

        // Barcode printing starts switched on and the other three options start off. Each box is
        // sent as the flag "1" or "0" in par[19] to par[22].
        b_barcod = new JCheckBox ();
        b_barcod.setSelected( true  );
        JLabel l_barcod = new JLabel(Fun.Convert("Štampati barkod "));
        b_barcod.setToolTipText(Fun.Convert("Da li da štampati barkod na naljepnicu"));

        b_grid = new JCheckBox ();
        b_grid.setSelected( false  );
        JLabel l_grid = new JLabel(Fun.Convert("Štampati crte "));
        b_grid.setToolTipText(Fun.Convert("Da li da štampati horizontalne crte na naljepnicu"));

        b_dobavljac = new JCheckBox ();
        b_dobavljac.setSelected( false  );
        JLabel l_dobavljac = new JLabel(Fun.Convert("Štampati dobavljača "));
        b_dobavljac.setToolTipText(Fun.Convert("Da li da štampati dobavljača na naljepnicu"));

        b_zapisnik = new JCheckBox ();
        b_zapisnik.setSelected( false  );
        JLabel l_zapisnik = new JLabel(Fun.Convert("Štampati sniženje"));
        b_zapisnik.setToolTipText(Fun.Convert("Da li da štampati naljepnicu za sniženje"));

        w_redova.setColumns(2);
        w_kolona.setColumns(2);
        w_x_ofs.setColumns(6);
        w_y_ofs.setColumns(6);
        w_razmak_r.setColumns(6);
        w_razmak_k.setColumns(6);

     	// The colour fields start at 0, 0, 0 and hold whole numbers. They are normally filled by
     	// the colour chooser and are sent as par[23] to par[25].
     	DecimalFormat f_boja_r = new DecimalFormat("##0");
     	DecimalFormat f_boja_g = new DecimalFormat("##0");
     	DecimalFormat f_boja_b = new DecimalFormat("##0");
 	    w_boja_r = new JFormattedTextField(f_boja_r);
 	    w_boja_g = new JFormattedTextField(f_boja_g);
 	    w_boja_b = new JFormattedTextField(f_boja_b);
 	    w_boja_r.setValue(new Integer( 0));
 	    w_boja_g.setValue(new Integer( 0));
 	    w_boja_b.setValue(new Integer( 0));
 	   JLabel l_w_boja_r = new JLabel("Boja R");
 	   JLabel l_w_boja_g = new JLabel("Boja G");
 	   JLabel l_w_boja_b = new JLabel("Boja B");
 	  w_boja_r.setToolTipText("R komponenta (RGB) boje");
 	  w_boja_g.setToolTipText("G komponenta (RGB) boje");
 	  w_boja_b.setToolTipText("B komponenta (RGB) boje");
 	   w_boja_r.setColumns(3);
 	   w_boja_g.setColumns(3);
 	   w_boja_b.setColumns(3);

 	   
  // Create the panel and configure it.
        JPanel textControlsPane = new JPanel();
     	JButton wizbor = new JButton(Fun.Convert("Izaberi boju"));
     	wizbor.setMnemonic(KeyEvent.VK_B);
   		Dimension velicina_tipke = new Dimension(120, 60);
   		wizbor.setPreferredSize(velicina_tipke);
     	
     	JButton wok = new JButton("Štampa");
     	JButton wexport = new JButton("Export u CSV");
     	JButton wizlaz = new JButton("Izlaz");
     	JButton whelp = new JButton("Pomoć");
        wok.setMnemonic(KeyEvent.VK_T);
        wexport.setMnemonic(KeyEvent.VK_E);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_P);
     	// An empty panel that the layout rules place centred just above the Exit button.
     	JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590,20));
		
/*
 * Definicija pravila rasporeda elemenata po panelu
 */
 String[] constraints = {
	 "l_redova.top=form.top+30",
     "l_redova.left=form.left+40",
     "w_redova.vcenter=l_redova.vcenter",
     "w_redova.left=w_razmak_r.left",
     
     "l_kolona.vcenter=l_redova.vcenter",
     "l_kolona.left=form.hcenter",
     "w_kolona.vcenter=l_kolona.vcenter",
     "w_kolona.left=w_razmak_k.left",


     "l_x_ofs.top=l_redova.bottom+12",
     "l_x_ofs.left=l_redova.left",
     "w_x_ofs.vcenter=l_x_ofs.vcenter",
     "w_x_ofs.left=w_redova.left",

     "l_y_ofs.vcenter=l_x_ofs.vcenter",
     "l_y_ofs.left=l_kolona.left",
     "w_y_ofs.vcenter=l_y_ofs.vcenter",
     "w_y_ofs.left=w_kolona.left",

     "l_razmak_r.top=l_x_ofs.bottom+12",
     "l_razmak_r.left=l_redova.left",
     "w_razmak_r.vcenter=l_razmak_r.vcenter",
     "w_razmak_r.left=l_razmak_r.right+8",
   
     "l_razmak_k.vcenter=l_razmak_r.vcenter",
     "l_razmak_k.left=l_kolona.left",
     "w_razmak_k.vcenter=l_razmak_k.vcenter",
     "w_razmak_k.left=l_razmak_k.right+8",
   
     "l_barcod.top=l_razmak_r.bottom+12",
     "l_barcod.left=l_razmak_r.left",
     "b_barcod.vcenter=l_barcod.vcenter",
     "b_barcod.left=l_barcod.right+28",

     "l_grid.top=l_barcod.bottom+12",
     "l_grid.left=l_barcod.left",
     "b_grid.vcenter=l_grid.vcenter",
     "b_grid.left=b_barcod.left",

     
     "wizbor.top=l_grid.top",
     "wizbor.right=form.right-20",

     "l_dobavljac.top=l_grid.bottom+12",
     "l_dobavljac.left=l_barcod.left",
     "b_dobavljac.vcenter=l_dobavljac.vcenter",
     "b_dobavljac.left=b_barcod.left",

     "l_zapisnik.top=l_dobavljac.bottom+12",
     "l_zapisnik.left=l_barcod.left",
     "b_zapisnik.vcenter=l_zapisnik.vcenter",
     "b_zapisnik.left=b_barcod.left",

     "por.bottom=wizlaz.top-4",
     "por.hcenter=form.hcenter",
     "wok.bottom=form.bottom-8",
     "wok.right=wizlaz.left-4",

     "wizlaz.bottom=wok.bottom",
     "wizlaz.top=wok.top",
     "wizlaz.left=form.hcenter-2",

     "whelp.bottom=wizlaz.bottom",
     "whelp.top=wizlaz.top",
     "whelp.left=wizlaz.right+4",
 };

 // The rules in constraints refer to components by the names passed to add() below. Left-column
 // labels sit 40 from the form's left edge and right-column labels start at its horizontal centre.
 // Fields in the first two rows are aligned with the spacing fields in the third row, which sit 8
 // to the right of their labels. Exit starts 2 left of the centre, with Print to its left and Help
 // to its right, each 4 apart.
 XmFormLayout mfm = new XmFormLayout(constraints);
 mfm.setDebug(false);
 textControlsPane.setLayout(mfm);

  textControlsPane.setPreferredSize(new Dimension(350, 300));
  textControlsPane.add("l_redova", l_redova);
  textControlsPane.add("l_kolona", l_kolona);
  textControlsPane.add("l_x_ofs", l_x_ofs);
  textControlsPane.add("l_y_ofs", l_y_ofs);
  textControlsPane.add("l_razmak_r", l_razmak_r);
  textControlsPane.add("l_razmak_k", l_razmak_k);
  
  textControlsPane.add("w_redova", w_redova);
  textControlsPane.add("w_kolona", w_kolona);
  textControlsPane.add("w_x_ofs", w_x_ofs);
  textControlsPane.add("w_y_ofs", w_y_ofs);
  textControlsPane.add("w_razmak_r", w_razmak_r);
  textControlsPane.add("w_razmak_k", w_razmak_k);
  
  textControlsPane.add("l_barcod", l_barcod);
  textControlsPane.add("b_barcod", b_barcod);
  textControlsPane.add("l_grid", l_grid);
  textControlsPane.add("b_grid", b_grid);
  textControlsPane.add("l_dobavljac", l_dobavljac);
  textControlsPane.add("b_dobavljac", b_dobavljac);
  textControlsPane.add("l_zapisnik", l_zapisnik);
  textControlsPane.add("b_zapisnik", b_zapisnik);


  textControlsPane.add("wizbor", wizbor);
  textControlsPane.add("por", por);
  textControlsPane.add("wizlaz", wizlaz);
  textControlsPane.add("whelp", whelp);
  textControlsPane.add("wok", wok);
  setContentPane(textControlsPane);


  wexport.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
	  }
  });
  // Builds the positional parameter array for Mp42p01_52.main. Any slot after par[25] stays an
  // empty string.
  wok.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
	  String[] par = {"","","","","","","","","","","","","","","","","","","","","","",
			  "","","","","","","","","","","","",""};
   		  par[0] = p_poduzece;
   		  par[1] = p_nivo;
   		  par[2] = p_skladiste;
   		  par[3] = p_trgovina;
   		  par[4] = p_godina;
   		  par[5] = p_status;
   		  par[6] = "Mp42p06_4_1";
   		  
		  try {

	  // Slot 6 is sent as the operator, and slots 7 to 12 are always "0".
	  par[6] = p_operater;       
	  par[7] = "0";       
	  par[8] = "0";       
	  par[9] = "0";       
	  par[10] = "0";      
	  par[11] =  "0";        
	  par[12] =  "0";        
	  // Layout values are sent as the text shown in the fields, not as parsed numbers. An X offset
	  // of 4.0 therefore goes out as "4.00", or "4,00" under a locale that uses a comma.
	  par[13] = w_redova.getText() ;     
	  par[14] = w_kolona.getText() ;     
	  par[15] = w_x_ofs.getText() ;     
	  par[16] = w_y_ofs.getText() ;    
	  par[17] = w_razmak_r.getText() ;     
	  par[18] = w_razmak_k.getText() ;   
	  par[19] = "0" ;
	  if (b_barcod.isSelected())
		  par[19] = "1" ;
	  par[20] = "0" ;
	  if (b_grid.isSelected())
		  par[20] = "1" ;
	  par[21] = "0" ;
	  if (b_dobavljac.isSelected())
		  par[21] = "1" ;
	  par[22] = "0" ;
	  if (b_zapisnik.isSelected())
		  par[22] = "1" ;
	  par[23] = w_boja_r.getText() ;
	  par[24] = w_boja_g.getText() ;
	  par[25] = w_boja_b.getText() ;
		// Mp42p01_52.main is called directly from this handler. A BMException is shown by its
		// message alone, and any other exception is printed and shown through its toString().
		Mp42p01_52 myprg = new Mp42p01_52();
		myprg.main(par, jt, koja_stampa);
		    // Reached only when printing returns without an exception, and it clears the message
		    // label.
		    poruka.setForeground(Color.red); 
	     	poruka.setText("");
		     }  catch (BMException ep) {
		         Fun.ErrDialog(frame, ep.getMessage());
		     } catch (Exception ep) {
		         ep.printStackTrace();
		         Fun.ErrDialog(frame, ep.toString());
		     } 	    
	   }
	  });
  wizbor.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		      
    	 	      String[] par = {"","","","","","","","","","","","","","","","","",""};
    	 	      par[0] = p_poduzece;
    	 	      par[1] = p_nivo;
    	 	      par[2] = p_skladiste;
    	 	      par[3] = p_trgovina;
    	 	      par[4] = p_godina;
    	 	      par[5] = p_status;
    	 	      par[6] = "Ka18p01_1";
		      
		      try {

		         // showDialog returns null when the user cancels, which leaves the colour fields
		         // and the button unchanged. Picking pure red fills the fields with 255, 0, 0 and
		         // paints the button red as a preview.
		         Color newColor = JColorChooser.showDialog( null,
                   "Izaberi boju cijene", null );
		         if ( newColor != null ) {
		        	 wizbor.setBackground( newColor );
                   	 int w_r_color = newColor.getRed();
                     int w_g_color = newColor.getGreen();
                     int w_b_color = newColor.getBlue();
                     w_boja_r.setValue(new Integer(w_r_color)); 
                     w_boja_g.setValue(new Integer(w_g_color));  
                     w_boja_b.setValue(new Integer(w_b_color));  
		         }

		     } catch (Exception ep) {
		         // Any failure while choosing a colour is only printed, and no dialog is shown.
		         ep.printStackTrace();
		      }
		   }
		  }
		  );
  	  		    
    wizlaz.addActionListener(new ActionListener() {
	     public void actionPerformed(ActionEvent e) {
	         // Only this window is hidden and disposed. The database connections are closed by the
	         // listener added in main_1 when the window is disposed.
	         setVisible(false);
	         dispose();
	    	}
		  });
    
    whelp.addActionListener(new ActionListener()  { 
        public void actionPerformed(ActionEvent event) { 
     	   // The path is the help directory, a slash, the program name and ".pdf", so with
     	   // helpDirectory "help" it becomes "help/Mp42p01_7.pdf". Fun.run receives it as a
     	   // one-element array, and failures are only printed.
     	   String[] ppp = { helpDirectory+"/" + w_prghelp + ".pdf"  };
             try  {
                Fun.run(ppp);
             } catch (Exception e) { e.printStackTrace();}	  
        }
     });
   
   
    }

      /**
       * Needed by the ActionListener interface but empty, because each button is handled by its
       * own anonymous listener registered in the constructor.
       */
      public void actionPerformed(ActionEvent e) 
       { 
   	} 
  
      
      
  	/**
  	 * Runs on an already built instance. It refreshes that instance's context and options,
  	 * replaces its connection, and then builds and shows a new window. args needs the same seven
  	 * entries as the constructor.
  	 */
  	public void main_1(String[] args, JTable jt, int koja_stampa) 
    {
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
	  	// Must be called before the frame below is constructed, since it only affects frames
	  	// created afterwards.
	  	JFrame.setDefaultLookAndFeelDecorated(true);

 		 try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }
  	 
  		 helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
  		 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  		 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
  		 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
     
   		 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
   		 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
   		 dbUser = IniXml.opcije.get("dbUser", "N/A");
   		 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
     
   		 try {
     	        String databaseDriverName = dbDriver;
  	        Class.forName(databaseDriverName).newInstance();
  	        // The constructor has already opened a connection for this instance, so that
  	        // connection is closed before a new one replaces it. If close throws, no new
  	        // connection is opened and con still refers to the old one.
  	        if (con != null) con.close();
  	        con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
  	        } 
  	      catch ( Exception sqle )
  	        {
  		    sqle.printStackTrace();
  		    System.out.println(sqle.getMessage());
  	        }
   		 
   		 

   		 // This new instance is the window the user sees. Its own constructor opens a separate
   		 // connection and reads the stored layout values again.
   		 frame = new Mp42p01_7(args, jt, koja_stampa);
  
         // Closing the window through the title bar, or disposing it, closes the frame's own con
         // and con of the instance running main_1. A null con ends in the catch block and is only
         // printed.
         frame.addWindowListener(new WindowAdapter() {
  	        public void windowClosing(WindowEvent e) {
  	        try {
  			        // If frame.con is null or its close throws, con.close() on the next line is
  			        // skipped as well.
  			        frame.con.close();
  			        con.close();
  		   	        } 
  	            catch ( Exception sqle )
  	                {
  		            sqle.printStackTrace();
  		            System.out.println(sqle.getMessage());
  	                }
  	        }
  	        // windowClosed fires after dispose(), for example from the Exit button, and reuses the
  	        // same closing code. Under JDBC, closing an already closed Connection has no effect,
  	        // so running both handlers in turn is harmless.
  	        public void windowClosed(WindowEvent e) {
  	        	windowClosing(e);
  	        }
         });

         // The explicit frame size overrides the panel's preferred size of 350 by 300, and the
         // frame is centred before it is shown.
         frame.setSize(500, 320);
  
       Fun.center(frame);
       frame.setVisible(true);    
    }

 /**
  * The instance m built here also runs the full constructor, with the INI load, a connection,
  * stored values and the form, but it is never shown. Only the frame created inside main_1 becomes
  * visible, and its close listener also closes m's connection.
  */
 public static void main(String[] args, JTable jt, int koja_stampa) {
	 Mp42p01_7 m = new Mp42p01_7(args, jt, koja_stampa);
	 m.main_1(args, jt, koja_stampa);
	}
   }
