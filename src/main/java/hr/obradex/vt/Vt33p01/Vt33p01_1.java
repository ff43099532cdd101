/*
 * Builds a Swing parameter form for a report. It takes eight start-up arguments, reads directory
 * and database settings from the shared XML options, opens a JDBC connection, and lays out
 * date-range and warehouse-range fields with lookup combos. Pressing OK packs the caller's
 * arguments and the field texts into a string array and passes it to Vt33p01_10.main. The export
 * button asks for a CSV path, stores it with a flag the OK handler reads, and then clicks OK so
 * the same path runs with the file name filled in. Closing the window closes the connection.
 */
package hr.obradex.vt.Vt33p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Vt33p01_1 extends MyJFrame {

	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp		= "Vt33p01_1";
	public String helpDirectory	= "";
	public String databaseDirectory	= "";
	public String sNameOfPdf	= "";
	public String acrobatpath	= "";
	public String pdfDirectory	= "";
	public String dbDriver		= "";
	public String dbUrl			= "";
	public String dbUser		= "";
	public String dbPassword	= "";
	/**
	 * Opened in the constructor and closed by the window-closing listener; stays null if the
	 * driver or the connection fails.
	 */
	public Connection	con		;
	
	/**
	 * Pattern used by both date fields to parse and display their values, defaulting to dd/MM/yyyy
	 * when the option is absent.
	 */
	public String dateFormat	= "";

	/**
	 * Start-up arguments, filled from args[0] to args[7] in the constructor; p_poduzece and
	 * p_godina are later parsed as integers.
	 */
	public String p_poduzece			= "0";
	public String p_nivo		= "0";	
	public String p_skladiste			= "0";
	public String p_trgovina		= "0";	
	public String p_godina		= "0";	
	public String p_status		= "0";	
	public String p_operater	= "";
	public String p_sifra	= "";
	
	
	JLabel   poruka;
	Vt33p01_1 frame;
	String   werrmsg	= "";
	
	// datumod 
	public JFormattedTextField w_datumod;
	// datumdo
	public JFormattedTextField w_datumdo;
	// sifskla_got
	public JFormattedTextField w_sifskla_got;
	// sifskla_vp
	public JFormattedTextField w_sifskla_vp;
	// grupa_got
	public JFormattedTextField w_grupa_got;
	// grupa_vp
	public JFormattedTextField w_grupa_vp;
	
	public final Tskladis_Combo Csifskla_got;
	public final Tskladis_Combo Csifskla_vp;
	public Trobgrup_Combo Cgrupa_got;
	public Trobgrup_Combo Cgrupa_vp;
	
	/**
	 * Set only by the export handler and reset by the OK handler, so a CSV path is used for one
	 * run and a later plain OK writes no file.
	 */
	boolean bcsv = false;
	/**
	 * Full CSV path, directory plus file name, as chosen in the export dialog.
	 */
	String outFile = "";
	

	
	
  /**
   * Needs at least eight arguments, or the assignments below throw ArrayIndexOutOfBoundsException;
   * p_poduzece and p_godina must parse as integers, or NumberFormatException stops construction.
   */
  public Vt33p01_1(String[] args) {

      // inicijalizacija imena prozora/forme i inicjalizacija xml datoteke
	  super.setTitle("33 - NEOBVEZNA PREVENTIVNA CIJEPLJENJA -OVCE I KOZE");
	  
	  frame = this;

	  // smjestimo dobivene parametre lokalno u rutini
	  p_poduzece			= args[0];
	  p_nivo		= args[1];
	  p_skladiste			= args[2];
	  p_trgovina		= args[3];
	  p_godina		= args[4];
	  p_status		= args[5];
	  p_operater	= args[6];
	  p_sifra	= args[7];
	  
      // provjeri postojanje xml inicijalne datoteke i ako postoji ucitaj inicijalne vrijednosti
	  try {
		  // A failure to load the options is only printed, and construction goes on; each lookup
		  // below supplies its own fallback, N/A or the date pattern.
		  IniXml.IniXml();
	  } catch (Exception ep) {
		   ep.printStackTrace();
	  }

      // smjesti potrebne inicijalne vrijednosti iz globalnog xml
	  helpDirectory	= IniXml.opcije.get("helpDirectory", "N/A") ;
	  databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A") ;
	  pdfDirectory	= IniXml.opcije.get("pdfDirectory", "N/A") ;
	  acrobatpath	= IniXml.opcije.get("acrobatpath", "N/A") ;
	  dbDriver	= IniXml.opcije.get("dbDriver", "N/A") ;
	  dbUrl	= IniXml.opcije.get("dbUrl", "N/A") ;
      dbUser = IniXml.opcije.get("dbUser", "N/A");
	  dbPassword	= IniXml.opcije.get("dbPassword", "N/A") ;
      dateFormat = IniXml.opcije.get("dateFormat",
              "dd/MM/yyyy");

      // Spajanje na bazu 
      try {
       	String databaseDriverName = dbDriver;

		// Loads the driver class named in the options so DriverManager can find it; any failure
		// here or in getConnection is printed and con stays null.
		Class.forName(databaseDriverName).newInstance();

   	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

	   } 

      catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
      }
	  
	  // zatvaranje baze kod zatvaranja prozora
      addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
              try {
                  // Any exception, including a null connection, is swallowed, so the window still
                  // closes.
                  con.close();
              }
              catch (Exception e2) {
                  ;
              }
          }
      });
	  
      // inicijalna velicina
      setSize(500, 250);
      // centrirana u sredinu ekrana
      Fun.center(this);

     DecimalFormat f_sifskla = new DecimalFormat("###0");
     DecimalFormat f_grupa = new DecimalFormat("###0");

     w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

     w_sifskla_got = new JFormattedTextField(f_sifskla);
     w_sifskla_vp = new JFormattedTextField(f_sifskla);
     w_grupa_got = new JFormattedTextField(f_grupa);
     w_grupa_vp = new JFormattedTextField(f_grupa);

     // inicijalne vrijednosti
     w_datumod.setValue(new Date());
     w_datumdo.setValue(new Date());
     
     // Defaults of 1 and 9999 give the widest warehouse range; both group fields start at 0.
     w_sifskla_got.setValue(new Integer(1));
     w_sifskla_vp.setValue(new Integer(9999));
     w_grupa_got.setValue(new Integer(0));
     w_grupa_vp.setValue(new Integer(0));

     // datum od je prvi dan godine p_godina
     GregorianCalendar dod = new GregorianCalendar();
     dod.setTime((Date) w_datumdo.getValue()) ;
     dod.set(GregorianCalendar.DAY_OF_MONTH, 1) ;
     dod.set(GregorianCalendar.MONTH, 0) ;
     dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina)) ;

     java.util.Date odset = new java.util.Date();
     odset.setTime( dod.getTimeInMillis());		
     w_datumod.setValue(odset);
     
     // combo za odabir skladista i grupe
     Csifskla_got = new Tskladis_Combo (  w_sifskla_got, 15, Integer.parseInt (p_poduzece) );
     Csifskla_vp = new Tskladis_Combo (  w_sifskla_vp, 15, Integer.parseInt (p_poduzece) );
     
     Cgrupa_got = new Trobgrup_Combo (  w_grupa_got, 15, Integer.parseInt (p_poduzece) ); 
     Cgrupa_vp = new Trobgrup_Combo (  w_grupa_vp, 15, Integer.parseInt (p_poduzece) ); 
     
     // LAbele 
     JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
     JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
     JLabel l_sifskla_got = new JLabel(Fun.Convert("Od skladišta"));
     JLabel l_sifskla_vp = new JLabel(Fun.Convert("Do skladišta"));
     
     // Linking each label to its field lets assistive tools and mnemonics find the field.
     l_datumod.setLabelFor(w_datumod);
     l_datumdo.setLabelFor(w_datumdo);
     l_sifskla_got.setLabelFor(w_sifskla_got);
     l_sifskla_vp.setLabelFor(w_sifskla_vp);

     w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
     w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
     w_sifskla_got.setToolTipText(Fun.Convert("Od skladišta"));
     w_sifskla_vp.setToolTipText(Fun.Convert("Do skladišta"));
     w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
     w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));

     
     // Velicine polja
     w_datumod.setColumns(6);
     w_datumdo.setColumns(6);
     
     w_sifskla_got.setColumns(3);
     w_sifskla_vp.setColumns(3);
     w_grupa_got.setColumns(3);
     w_grupa_vp.setColumns(3);


    w_datumod.requestFocusInWindow();

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    // The message line uses dark green for success and red after a report run.
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton("OK");
    JButton wexport = new JButton(Fun.Convert("Export u CSV"));
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    wexport.setMnemonic(KeyEvent.VK_E);

    // ///////////////////////
    // OK
    // ///////////////////////
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

          poruka.setText(" ");

          // The report is only started when ctrl_flds returns true.
          if (!ctrl_flds()) {
          } else {
            // Twenty slots: 0 to 5 carry the caller's parameters, 6 to 11 the field texts, and 12
            // the CSV path or an empty string. The rest stay empty.
            String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","","" };
  	        par[0] = p_poduzece;  				// Poduzece
  	        par[1] = p_nivo;				// nivo
  	        par[2] = p_skladiste;				// skladiste
  	        par[3] = p_trgovina;				// trgovina
  	        par[4] = p_godina;				// godina
  	        par[5] = p_status;					// status
  	        par[6] = "Vt33p01_1";
  	        
  	    	try {

                // getText passes the text as displayed, in the dateFormat pattern, rather than the
                // parsed Date.
                par[6] = w_datumod.getText() ;
                par[7] = w_datumdo.getText() ;
                	
                par[8] = w_sifskla_got.getText() ;						// sifskla_got	
                par[9] = w_sifskla_vp.getText() ;						// sifskla_vp		
                par[10] = w_grupa_got.getText() ;						// grupa_got		
                par[11] = w_grupa_vp.getText() ;						// grupa_vp			
                
                if ( bcsv ) 
                {
                	par[12] = outFile;	// csv
  	            } 
  	            else 
  	            {	
                	par[12] = "";		// NE CSV			
  	            }

    	    	// Cleared before the report runs, so the next plain OK press does not reuse the
    	    	// export path.
    	    	bcsv = false;
    	    	
                Fun.MyDebug("stampammmmmm!!!");

                // The report gets par as its argument array and runs on the event thread inside
                // this handler.
                Vt33p01_10 myprg = new Vt33p01_10();
                myprg. main (par);

                // After the report returns, the message line is set to blank text in red.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("   "));


          } catch (Exception ep) {
              ep.printStackTrace();
          }
            
        }
          
      }
    });

    // ///////////////////////
    // CANCEL
    // ///////////////////////
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });

    // ///////////////////////
    // GOTOV
    // ///////////////////////
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // sakrij prozor i posalji dogadaj zatvaranja
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame,
                WindowEvent.WINDOW_CLOSING));
          }
        });
      }
    });


    // ////////////////////
    // HELP
    // /////////////////////////////
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
    	  
          String[] ppp = {""};

	      // Builds the help PDF path from the configured directory and w_prghelp, and Fun.run
	      // receives it as its only argument.
	      String helpFile = helpDirectory + "/" + 
	                 w_prghelp + ".pdf";

	      ppp[0] = helpFile;
		  try {
				  Fun.run(ppp);
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
          
      }
    });

    // ////////////////////
    // EXPORT
    // /////////////////////////////
    wexport.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
          // The dialog starts in c:\ with the suggested name "Rk" plus today's date in ddMMyy plus
          // ".csv".
          FileDialog saveFile = new FileDialog(frame,
                  Fun.Convert("Rekapitulacija na disketu"), FileDialog.SAVE);
          saveFile.setDirectory("c:\\");
          saveFile.setFile("Rk" + Fun.FormatDate(new Date(), "ddMMyy") + ".csv");
          // A null file name means no file was chosen, so nothing runs.
          if (saveFile.getFile() == null) {
          	    return;
          }
          outFile = saveFile.getDirectory()+saveFile.getFile();
          bcsv = true;
          // doClick runs the OK handler right away with bcsv true, so par[12] gets outFile. The
          // success text set next then replaces the blank text the OK handler left.
          wok.doClick();
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
      }
    });
    // The export button stays hidden, but it must remain in the panel because the layout places OK
    // relative to its left edge.
    wexport.setVisible(false);    
    
    // Poruke korisniku

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each rule reads name.edge=other.edge+offset, where the names are the keys passed to
    // textControlsPane.add. The buttons form a chain anchored at wcancel, whose right edge is 40
    // past the horizontal centre. OK and export sit to its left, and exit and help sit to its
    // right.
    String constraints[] = new String[] {
        "l_datumod.top=form.top+40",
        "l_datumod.left=form.left+80",

        "w_datumod.top=l_datumod.top",
        "w_datumod.left=l_datumod.right+20",

        "l_datumdo.top=l_datumod.top",
        "l_datumdo.left=w_datumod.right+20",

        "w_datumdo.top=l_datumod.top",
        "w_datumdo.left=l_datumdo.right+20",

        "l_sifskla_got.top=l_datumod.bottom+10",
        "l_sifskla_got.left=form.left+20",

        "w_sifskla_got.top=l_sifskla_got.top",
        "w_sifskla_got.left=l_sifskla_got.right+20",
        
        "Csifskla_got.top=w_sifskla_got.top",
        "Csifskla_got.left=w_sifskla_got.right+20",

        "l_sifskla_vp.top=l_sifskla_got.bottom+10",
        "l_sifskla_vp.left=form.left+20",

        "w_sifskla_vp.top=l_sifskla_vp.top",
        "w_sifskla_vp.left=w_sifskla_got.left",
        
        "Csifskla_vp.top=w_sifskla_vp.top",
        "Csifskla_vp.left=w_sifskla_vp.right+20",

        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",

        "wok.bottom=form.bottom-8",
        "wok.right=wexport.left-4",

        "wexport.bottom=form.bottom-8",
        "wexport.right=wcancel.left-4",

        "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top",
        "wcancel.right=form.hcenter+40",
        
        "wizlaz.bottom=wok.bottom",
        "wizlaz.top=wok.top",
        "wizlaz.left=wcancel.right+4",

        "whelp.bottom=wok.bottom",
        "whelp.top=wok.top",
        "whelp.left=wizlaz.right+4",
        

    };

    // Debug output of the form layout is turned off.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));


    // sad ide panel
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    
    textControlsPane.add("l_sifskla_got", l_sifskla_got);
    textControlsPane.add("w_sifskla_got", w_sifskla_got);
    textControlsPane.add("Csifskla_got", Csifskla_got);
    
    textControlsPane.add("l_sifskla_vp", l_sifskla_vp);
    textControlsPane.add("w_sifskla_vp", w_sifskla_vp);
    textControlsPane.add("Csifskla_vp", Csifskla_vp);

    textControlsPane.add("por", por);

    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    textControlsPane.add("wexport", wexport);
    
    setContentPane(textControlsPane);

  }


  /**
   * Returns true without changing any field; the Clear button calls it.
   */
  private boolean clear_data() {

	  return true;
	  
  }

  /**
   * Validation gate for the OK handler; it returns true for any field contents.
   */
  private boolean ctrl_flds() {
      
      return true;

  }
  
  // Glavna metoda  
  public static void main(String[] args) {

     Vt33p01_1 frm = new Vt33p01_1(args);

     frm.setVisible(true);

  }

}
