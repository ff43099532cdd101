/*
 * Shows a small form asking for a year and, once it passes the check in ctrl_unos, opens Fu08p051
 * for that year. The seven context values from the command line are copied into fields and
 * forwarded unchanged, together with the operator again and the typed year. Settings are read
 * through IniXml, and the help button uses the help directory from them. The Izlaz button
 * dispatches windowClosingEvent, which only main assigns, to reach the listener that disposes the
 * frame.
 */
package hr.obradex.fu.fu08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Fu08p05  extends MyJFrame implements ActionListener
{

  /**
   * Base name of the help file; the help button builds "<helpDirectory>/Fu08p05.pdf" from it.
   */
  String w_prghelp=  "Fu08p05";
  
  String helpDirectory      = "";
  String databaseDirectory  = "";  
  String sNameOfPdf         = "";  
  String acrobatpath        = "";  
  String pdfDirectory       = "";  

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

  String dateFormat = "";

  Connection con;
 
  JFrame 	frame; 

  String p_poduzece = "0";
  String p_nivo     = "0";
  String p_skladiste= "0";
  String p_trgovina = "0";
  String p_godina   = "0";
  String p_status   = "0";
  String p_operater = "";

  String  w_filter = "";

  /**
   * Assigned by main after the constructor returns; the Izlaz button dispatches it so the
   * windowClosing listener below runs.
   */
  WindowEvent windowClosingEvent;

  protected JLabel     poruka;
  String   werrmsg = " ";

  JFormattedTextField    w_za_godinu;

  /**
   * args must hold at least seven elements, because indexes 0 to 6 are read without checks.
   */
  public Fu08p05(String[] args)
  {
    super.setTitle("Pregled pošiljaka iz fakturiranja za pojedinu godinu");

    frame = this;

    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
  
	try
	  {
	    // A failure here is only printed and construction goes on, so the reads below use whatever
	    // IniXml.opcije then holds.
	    IniXml.IniXml();   
	  }
        catch (Exception ep)
          {
            ep.printStackTrace();
          }
  
    helpDirectory     = IniXml.opcije.get( "helpDirectory"    , "N/A") ;
    databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A") ;
    pdfDirectory      = IniXml.opcije.get( "pdfDirectory"     , "N/A") ;
    acrobatpath       = IniXml.opcije.get( "acrobatpath"      , "N/A") ; 
    dbDriver          = IniXml.opcije.get( "dbDriver"         , "N/A") ;
    dbUrl             = IniXml.opcije.get( "dbUrl"            , "N/A") ;
    dbUser            = IniXml.opcije.get( "dbUser"           , "N/A") ;
    dbPassword        = IniXml.opcije.get( "dbPassword"       , "N/A") ;
    dateFormat        = IniXml.opcije.get( "dateFormat"       ,"dd/MM/yyyy");
    
    addWindowListener(new WindowAdapter() 
      {
        public void windowClosing(WindowEvent e) 
        {
          frame.dispose();
        }
      });

    // This size is provisional; the frame is resized to 520x200 and centred again once the content
    // pane is set.
    setSize(500, 200);
    Fun.center(this);

    // The pattern has no grouping separator, so 2023 shows as "2023" and not "2,023".
    DecimalFormat f_sifpart = new DecimalFormat("#####0");

    w_za_godinu = new JFormattedTextField(f_sifpart);
    JLabel l_godina = new JLabel(Fun.Convert("Za godinu "));
    l_godina.setLabelFor(w_za_godinu);
    w_za_godinu.setToolTipText(Fun.Convert("Upišite godinu listanja"));
    w_za_godinu.setColumns(3);
   
    poruka = new JLabel("                                                            ");
    poruka.setForeground(Color.red);

    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton(Fun.Convert("OK"));
    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wok.setMnemonic(KeyEvent.VK_O);
    
    // Each constraint names components by the keys passed to add below, so a renamed key must
    // change here too; the button row hangs from wcancel, which sits 10 px left of centre, with
    // wok 4 px to its left and whelp 4 px to its right.
    String[] constraints = {
    	"l_godina.top=form.top+50",
    	"l_godina.left=form.left+185",
    	"w_za_godinu.vcenter=l_godina.vcenter",
    	"w_za_godinu.left=l_godina.right+8",
    	"poruka.bottom=wcancel.top-4",
    	"poruka.hcenter=form.hcenter",
    	"wcancel.bottom=form.bottom-8",
    	"wcancel.hcenter=form.hcenter-10",
    	"wok.bottom=wcancel.bottom",
    	"wok.top=wcancel.top",
    	"wok.right=wcancel.left-4",
    	"whelp.bottom=wcancel.bottom",
    	"whelp.top=wcancel.top",
    	"whelp.left=wcancel.right+4"};

    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_godina", l_godina);
    textControlsPane.add("w_za_godinu", w_za_godinu);
    textControlsPane.add("poruka", poruka);
    textControlsPane.add("wok",wok);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wcancel",wcancel);
 
    wok.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        poruka.setText(Fun.Convert(""));
        // When ctrl_unos fails, it has already set the message and moved focus, so nothing more is
        // done.
        if (ctrl_unos())
        {
          // Eleven slots, of which only 0 to 8 are filled; 9 and 10 stay empty strings.
          String[] par = {"","","","","","","","","","",""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          // Slot 6 carries the operator, which Fu08p051 reads as the operator; slot 7 carries it
          // as well.
          par[6] = p_operater;
	   	  try
		  {
            par[7] = p_operater;
            // The raw field text is passed, and Fu08p051 turns it into a number with
            // Integer.parseInt.
            par[8] = w_za_godinu.getText();
			Fu08p051.main(par);
            poruka.setForeground(Color.red)   ;
            poruka.setText(Fun.Convert(""));
		  }
          catch( Exception ex )
          {
            ex.printStackTrace();
          }
        }
      }
    });
    
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frame.dispatchEvent(windowClosingEvent);
      }
    });
        
   
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        } catch( Exception e ) {
          e.printStackTrace();
        }

      }
    });

    setContentPane(textControlsPane);
    setSize(520, 200);
    Fun.center(this);
    setVisible(true);

  }
  public void actionPerformed(ActionEvent e)
  {
	 
  }
  
  /**
   * Rejects only a trimmed text that is empty or exactly "0"; for example "  0 " is refused, while
   * "00" or "2023" passes.
   */
  private  boolean ctrl_unos() 
  { 
    if (w_za_godinu.getText().trim().compareTo("0") == 0 || w_za_godinu.getText().trim().compareTo("") == 0) 
    {
      w_za_godinu.requestFocus() ;
      poruka.setText("Unos godine je obavezan");
      return false  ;
    }
	return true;
  }

  public static void main(String[] args)
  {
    try
	{
	  Fu08p05 tf = new Fu08p05(args);
      // Must be set before Izlaz is pressed, since that button dispatches this event.
      tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
      tf.setVisible(true);
	}  
	catch (Exception e)
	{
      e.printStackTrace();
      System.out.println("Error in main");
    }

  }
}
