/*
 * Builds a Swing form for printing the fixed asset list named "Lista OS_a". The user picks an
 * asset code range, a sort order and a status filter, and Ok passes these to Os20p02_1 as a string
 * array. The constructor reads settings from IniXml, opens a JDBC connection from them, builds the
 * fields, radio groups and buttons, and positions them by name with XmFormLayout constraint
 * strings. main builds one instance and calls main_1 on it; main_1 reloads settings, connects if
 * needed, then constructs a second Os20p02 as the visible window and closes both instances'
 * connections when that window closes.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tosa_Combo;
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Listens for its own actions, but every button here gets its own anonymous listener, so the
 * class-level handler stays empty.
 */
public class Os20p02 extends MyJFrame implements ActionListener   {
// Ispis liste osnovnih sredstava
  public String w_prghelp = "Os20p02" ;
  public String helpDirectory = "" ;
  public String databaseDirectory = "" ;
  public String sNameOfPdf = "" ;
  public String acrobatpath = "" ;
  public String pdfDirectory = "" ;
  public String dbDriver    = "" ;
  public String dbUrl       = "" ;
  public String dbUser      = "" ;
  public String dbPassword  = "" ;
  public Connection con ; 
  /**
   * Used by main_1 to build sNameOfPdf.
   */
  public String naziv_liste = "Lista OS_a" ;
  public JFrame frame ;                   //  glavni prozor programa
  public String p_poduzece = "0";         //  parametri dobiveni u pozivu tekuceg programa
  public String p_nivo     = "0";
  public String p_skladiste= "0";
  public String p_trgovina = "0";
  public String p_godina   = "0";
  public String p_status   = "0";
  public String p_operater = "";
  public String w_filter   = "" ;
  public String werrmsg = "" ;            // kontrolna poruka
  protected JLabel  poruka = new JLabel(" ");      // poruka 

  /**
   * Each combo is tied to the code field it is created with: Cosa to the lower bound, Cosado to
   * the upper bound.
   */
  public Tosa_Combo Cosa ;        
  public Tosa_Combo Cosado ;       
  
  /**
   * button1 and button2 choose the sort order; button3 to button5 choose which assets are listed.
   */
  private JRadioButton button1, button2, button3,button4,button5 ;
  private JFormattedTextField w_sifosaod ;
  private JFormattedTextField w_sifosado ;

////////////////////////////////////////////////////////////////////////////////
// konstruktor 
///////////////////////////////////////////////////////////////////////////////
public Os20p02(String[] args) {
   setTitle("Lista OS_a ");
   
   // args must hold at least seven elements, or this throws ArrayIndexOutOfBoundsException before
   // any window exists.
   p_poduzece = args[0];         //  parametri dobiveni u pozivu tekuceg programa
   p_nivo     = args[1];         
   p_skladiste= args[2];
   p_trgovina = args[3];
   p_godina   = args[4];
   p_status   = args[5];
   p_operater = args[6];
  
   try {
          IniXml.IniXml() ;
   }
   catch (Exception ep) {
           ep.printStackTrace() ;
   }
   // A key missing from the settings yields "N/A". If IniXml failed above, the error is only
   // printed, so every setting can end up as "N/A".
   helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
   
   acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
   dbDriver=IniXml.opcije.get("dbDriver","N/A");
   dbUrl=IniXml.opcije.get("dbUrl","N/A");
   dbUser=IniXml.opcije.get("dbUser","N/A");
   dbPassword=IniXml.opcije.get("dbPassword","N/A");
        try {
            String databaseDriverName = dbDriver;
            // Loads the driver class by name before connecting. On any failure con stays null, the
            // error is printed, and the form is still built.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

  // Nine digit placeholders with no grouping separators, enough to show the upper default
  // 999999999 without commas.
  DecimalFormat f_sifosa = new DecimalFormat("#########");
  
  w_sifosaod = new JFormattedTextField(f_sifosa);
  w_sifosado = new JFormattedTextField(f_sifosa);
  // Both combos are created with width 15 and the company parameter.
  Cosa = new Tosa_Combo(w_sifosaod, 15,p_poduzece) ;
  Cosado = new Tosa_Combo(w_sifosado, 15,p_poduzece) ;
  
    
  // The defaults 1 and 999999999 span the full nine-digit range, so pressing Ok without edits
  // covers any code that fits the format.
  w_sifosaod.setValue(new Integer(1));
  w_sifosado.setValue(new Integer(999999999));
  
  
  button1 = new JRadioButton("Šifri",true);
  button2 = new JRadioButton("Nazivu",false);
  button3 = new JRadioButton("Sva",false);
  button4 = new JRadioButton("Aktivna",true);
  button5 = new JRadioButton("Prodana/rashod.",false);
  
  JLabel w_sifosaodLabel = new JLabel("Od OSA");
  JLabel w_sifosadoLabel = new JLabel("Do OSA");
  
  w_sifosaodLabel.setLabelFor(w_sifosaod);
  w_sifosadoLabel.setLabelFor(w_sifosado);
  
  // Two separate groups, so one sort option and one status option are selected at the same time.
  // Their initial states are Šifri and Aktivna.
  ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
	
   ButtonGroup group1 = new ButtonGroup();
    group1.add(button3);
    group1.add(button4);
    group1.add(button5);
  Calendar calendar = Calendar.getInstance();
  calendar.add(Calendar.DATE, -5); 	 
  w_sifosaod.setToolTipText(Fun.Convert("/u0160ifra OSA od "));
  w_sifosado.setToolTipText(Fun.Convert("/u0160ifra OSA do "));

  w_sifosaod.setColumns(6);
  w_sifosado.setColumns(6);
  
// *******************************************************	
//                  Buttoni dna forme  
  JPanel textControlsPane = new JPanel();
   JButton wok = new JButton("Ok");
   JButton wcancel = new JButton("Clear");
   JButton whelp = new JButton("Pomoć");
   wok.setMnemonic(KeyEvent.VK_O);
   wcancel.setMnemonic(KeyEvent.VK_O);
   whelp.setMnemonic(KeyEvent.VK_H);
   
   JPanel por=new JPanel();
   
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590,20));
		
   // Each rule refers to a component by the name it is added under below, so a renamed key must
   // change in both places. The rows step down by 16 pixels, for example w_sifosadoLabel.top =
   // w_sifosaodLabel.bottom + 16. por is anchored 4 pixels above the bottom button row.
   String[] controls = {
     "w_sifosaodLabel.top=form.top+40",
     "w_sifosaodLabel.left=form.left+20",
			
      "w_sifosaod.top=w_sifosaodLabel.top",
      "w_sifosaod.left=w_sifosaodLabel.right+25",
			
      "Cosa.top=form.top+40",
      "Cosa.left=w_sifosaod.right+10",
			
// druga linija
       
     "w_sifosadoLabel.top=w_sifosaodLabel.bottom+16",
     "w_sifosadoLabel.left=form.left+20",
			
      "w_sifosado.top=w_sifosadoLabel.top",
      "w_sifosado.left=w_sifosadoLabel.right+25",
			
     "Cosado.top=w_sifosaodLabel.bottom+16",
     "Cosado.left=w_sifosado.right+10",
      
//  treca linija

      "button1.top=w_sifosadoLabel.bottom+16",
      "button1.hcenter=form.hcenter-30",
			
      "button2.top=button1.top",
      "button2.left=button1.right+33",
			
// cetvrta linija

      "button3.top=button1.bottom+16",
      "button3.hcenter=form.hcenter-135",

      "button4.top=button3.top",
      "button4.left=button3.right+45",
      
      "button5.top=button3.top",
      "button5.left=button4.right+35",
			
// peta linija    

       "por.bottom=wcancel.top-4",
       "por.hcenter=form.hcenter",
  	
       "wok.bottom=form.bottom-8",
       "wok.right=form.hcenter-20",

      "wcancel.bottom=wok.bottom",
      "wcancel.top=wok.top",
      "wcancel.left=wok.right+4",
			
      "whelp.bottom=wcancel.bottom",
      "whelp.top=wcancel.top",
      "whelp.left=wcancel.right+4",                      

  };

   XmFormLayout mfm = new XmFormLayout(controls);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));

	// These string keys are the names the constraint rules above resolve against.
	textControlsPane.add("w_sifosaodLabel",w_sifosaodLabel) ;
	textControlsPane.add("w_sifosaod",w_sifosaod) ;
	textControlsPane.add("Cosa",Cosa) ;
	
	textControlsPane.add("w_sifosadoLabel",w_sifosadoLabel) ;
	textControlsPane.add("w_sifosado",w_sifosado) ;
	textControlsPane.add("Cosado",Cosado) ;
   
	textControlsPane.add("button1" ,button1) ;
	textControlsPane.add("button2" ,button2) ;
	textControlsPane.add("button3" ,button3) ;
	textControlsPane.add("button4" ,button4) ;
	textControlsPane.add("button5" ,button5) ;

        textControlsPane.add("por" ,por) ;
  	textControlsPane.add("wcancel" ,wcancel) ;
	textControlsPane.add("whelp" ,whelp) ;
        textControlsPane.add("wok" ,wok) ;
        setContentPane(textControlsPane);
  
/*
*******************************************************************************	
			   buttoni
*******************************************************************************		   
*/ 
 
  //Listen to button events
   //Ok - pokretanje ispisa liste
   wok.addActionListener(new ActionListener() { 
    public void actionPerformed(ActionEvent e) {
      
        // Twelve slots. Slots 0 to 5 are the call parameters, 6 the operator, 7 the sort code, 8
        // and 9 the code range and 10 the status code. Slot 11 stays an empty string.
        String[]par={"","","","","","","","","","","",""} ;
        par[0] = p_poduzece ;
        par[1] = p_nivo ;
        par[2] = p_skladiste ;
        par[3] = p_trgovina ;
        par[4] = p_godina ;
        par[5] = p_status ;
        par[6] = "Os20p02_1" ;    // naziv batch programa
        try {
            // Slot 6 ends up holding the operator, replacing the value assigned just above.
            par[6] = p_operater ;
  
            // Sort codes: "1" for Šifri and "2" for Nazivu.
            if ( button1.isSelected() )     par[7]="1";
            if ( button2.isSelected() )     par[7]="2";
	
            // Sends the field text as displayed, without parsing it to a number.
            par[8]=w_sifosaod.getText() ;
            par[9]=w_sifosado.getText() ;
            // Status codes: "1" for all, "2" for active, "3" for sold or written off.
            if ( button3.isSelected() )     par[10]="1";
            if ( button4.isSelected() )     par[10]="2";
            if ( button5.isSelected() )     par[10]="3";

            // Os20p02_1.main is called directly on the event thread, so the form stops responding
            // until the list program returns.
            hr.obradex.os.os20p01.Os20p02_1 myprg=new hr.obradex.os.os20p01.Os20p02_1() ;
            myprg.main(par) ;
            
            poruka.setForeground(Color.red);
            poruka.setText(""); 
        }
        catch (BMException ep) {
                // BMException messages are shown to the user in a dialog. Any other exception is
                // only printed.
                Fun.ErrDialog(frame, ep.getMessage()) ;
        }   		    
        catch (Exception ep) {
                ep.printStackTrace() ;
        }
	} 
	 }); 
 	
   //Clear - bez akcije
   wcancel.addActionListener(new ActionListener() { 
    // Clear has no action, so the fields keep their current values.
    public void actionPerformed(ActionEvent e) { 
    }	
   });
 
  //Help
   whelp.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent event) { 
          // Builds the help PDF path from the settings. For example, a helpDirectory of "help"
          // gives "help/Os20p02.pdf", which is handed to Fun.run.
          String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"} ;
           try {
                Fun.run(ppp);
           }
           catch (Exception e) {
                   e.printStackTrace();
           }       
      }
   });
  
 }// end konstruktor

  @Override
public void actionPerformed(ActionEvent e) {   

    }
 
    /**
     * Runs on the instance main created. It reads the same parameters and settings again, then
     * opens a separate instance as the visible window.
     */
    public void main_1(String[] args) {
        p_poduzece = args[0];         //  parametri dobiveni u pozivu tekuceg programa
        p_nivo     = args[1];         
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
        JFrame.setDefaultLookAndFeelDecorated(true);
        try {
                IniXml.IniXml() ;
        }
        catch (Exception ep) {
                ep.printStackTrace() ;
        }
        helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");

        acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

        // The two parts are joined with no separator, so pdfDirectory must end with one. For
        // example, "out/" gives "out/Lista OS_a.pdf".
        sNameOfPdf=pdfDirectory+naziv_liste+".pdf" ;

        dbDriver=IniXml.opcije.get("dbDriver","N/A");
        dbUrl=IniXml.opcije.get("dbUrl","N/A");
        dbUser=IniXml.opcije.get("dbUser","N/A");
        dbPassword=IniXml.opcije.get("dbPassword","N/A");
        //////////////////////////////////////////////////////////////////////////
        // parametri dobiveni u pozivu tekuceg programa
        // ===================
        // poduzece
        // nivo
        // skladiste
        // trgovina
        // godina
        // status
        // operater
        //////////////////////////////////////////////////////////////////////
        try {
            // This opens a connection only if the constructor did not, held on the instance running
            // main_1, separate from the one the new frame opens in its constructor.
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            if (con == null) con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

// Pocetak
    frame = new Os20p02(args);
    // Closing the window only closes connections here. Disposal and exit follow the frame's own
    // default close behaviour.
    frame.addWindowListener(new WindowAdapter() {
      @Override
	public void windowClosing(WindowEvent e){
            try {
                // This closes the connection of the instance that ran main_1, then the one opened
                // inside the frame's own constructor. If a connection failed, con is null and
                // the exception is only printed.
                con.close() ;
            }
            catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
            }
            try {
                ((Os20p02) frame).con.close() ;
            }
            catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
            }
      }
    });

    // This 500×280 size replaces the 300×300 preferred size of the content pane.
    frame.setSize(500,280); 
    Fun.center(frame);
    frame.setVisible(true);
 	
    }       

//  main programa

    public static void main(String[] args) {
        // The constructor already builds a full form and connection on m. m itself is never shown;
        // it only runs main_1.
        Os20p02 m = new Os20p02(args) ;
        m.main_1(args) ;
    }
    
  } // end klase Os20p02
