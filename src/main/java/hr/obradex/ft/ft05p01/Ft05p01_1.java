/*
 * Shows a small window where the user picks a from/to date range before a follow-up screen opens;
 * the range starts as today and one month later. The constructor copies eight positional arguments
 * into the p_ fields, loads settings through IniXml, builds the two date fields and four buttons,
 * and lays them out by name with XmFormLayout. The OK button checks authorization with the copied
 * parameters. If the check passes, it closes this frame and passes the parameters, both date texts
 * and the same parent to Ft05p01_2. Closing the window, directly or through the Izlaz button, asks
 * the parent to refresh.
 */
package hr.obradex.ft.ft05p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Ft05p01_1 extends MyJFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Base name of the help PDF opened by the help button, resolved against helpDirectory.
	 */
	public String w_prghelp="Ft05p01_1";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	

    public String dbDriver="";
	public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    
    public Connection con;
    
    String dateFormat="";

    /* parametri */
    public String p_poduzece="0";
    public String p_nivo="0";
    public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String p_sifsp="0";

	JLabel poruka;
	
	/**
	 * Owning screen; it is refreshed when this window receives a closing event and is handed on to
	 * Ft05p01_2.
	 */
	Ft05p01 parent;
	/**
	 * Self reference so the anonymous listeners can hide, dispose or close this window.
	 */
	Ft05p01_1 frame;
	String werrmsg="";
	
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	 
	public String ddd;
	public String dday;
    public String dmonth;
	public String dyear;
	public String novi_datum;
	  
	/**
	 * Expects args to hold at least eight entries, read by position 0 to 7 into the p_ fields;
	 * fewer entries throw ArrayIndexOutOfBoundsException before any component is built.
	 */
	public Ft05p01_1(String[] args, Ft05p01 prnt)
	{
	  super.setTitle("Terminski plan");
	  frame=this;
	  parent=prnt;
	  this.p_poduzece=args[0];
      this.p_nivo=args[1];
      this.p_skladiste=args[2];
      this.p_trgovina=args[3];
      this.p_godina=args[4];
      this.p_status=args[5];
      this.p_operater=args[6];
      this.p_sifsp=args[7];

	  
	  
      /* iscitaj sva polja iz ini file-a u "opcije" */
      try {
    	  // A failed load is only printed; the reads below still run and each supplies its own
    	  // fallback value, so the date fields use dd/MM/yyyy when no format is configured.
    	  IniXml.IniXml();
	  }
	  catch (Exception ep) {
		  ep.printStackTrace();
	  }
      helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	  databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
	  pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
	  acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
      dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      con=IniXml.getConnection();
		
	  //Handle window closing correctly.
	  this.addWindowListener(new WindowAdapter() {
		  @Override
		  public void windowClosing(WindowEvent e) {
			  try {
			      // Any failure of the refresh is swallowed so it never blocks closing the window.
			      parent.pomrefresh();
				}
				catch (Exception e1) {}
		  }
		});

	  
	  /* Tekst polja */
	  setSize(400,200);
	  Fun.center(this);
	  
	  w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	  w_datumod.setValue(new Date());
	  w_datumod.setHorizontalAlignment(SwingConstants.LEFT);
	  JLabel l_datumod = new JLabel("Od ");
	  l_datumod.setLabelFor(w_datumod);
	  w_datumod.setToolTipText("Prikazati od datuma");
	  w_datumod.setColumns(6);
	  
   	  w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	  w_datumdo.setValue(new Date());
	  w_datumdo.setHorizontalAlignment(SwingConstants.LEFT);
	  JLabel l_datumdo = new JLabel(" Do ");
	  l_datumdo.setLabelFor(w_datumdo);
	  w_datumdo.setToolTipText("Prikazati do datuma");
	  w_datumdo.setColumns(6);
	  
	  /* do datuma je 1 mjesec poslije odabranog datuma */
	  String ddd=w_datumod.getText();
	  String dday=ddd.substring(0, 2);
	  String dmonth=ddd.substring(3, 5);
	  String dyear=ddd.substring(6);
      Calendar calendar = Calendar.getInstance();
      // Calendar months are zero-based, hence the minus one; the time of day stays that of the
      // moment getInstance was called.
      calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
	  // Adding a month keeps the day where the target month allows it and otherwise clamps to that
	  // month's last day, so day 31 before a 30-day month becomes day 30.
	  calendar.add(Calendar.MONTH, 1);
	  Date odset=new Date();
	  odset.setTime(calendar.getTimeInMillis());
	  w_datumdo.setValue(odset);

	  w_datumod.requestFocusInWindow();

	  poruka = new JLabel(" ");
	  poruka.setHorizontalAlignment(SwingConstants.CENTER);
	  poruka.setForeground(Color.green.darker());

	  JPanel textControlsPane = new JPanel();

	  /* Punjenje content pane-a sa pripadajucim komponentama*/
	  JButton wok=new JButton("OK");
	  JButton wcancel=new JButton(Fun.Convert("Clear"));
	  JButton wizlaz=new JButton(Fun.Convert("Izlaz"));
	  JButton whelp=new JButton(Fun.Convert("Pomo}"));
	  
	  wok.setMnemonic(KeyEvent.VK_O);
	  wcancel.setMnemonic(KeyEvent.VK_C);
	  wizlaz.setMnemonic(KeyEvent.VK_I);
	  whelp.setMnemonic(KeyEvent.VK_H);
	  
	  //Register a listener for the OK button.
      wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
		   	// Twenty-five empty slots; only 0 to 9 are filled here.
		   	String[] par=new String[]{"","","","","","","","",
				"","","","","","","","","","","","","","","","",""};
		   	par[0]=p_poduzece;
		    par[1]=p_nivo;
		    par[2]=p_skladiste;
       	    par[3]=p_trgovina;
		    par[4]=p_godina;
		    par[5]=p_status;
       	    // Slot 6 first carries the program key used by the authorization check and is
       	    // overwritten with the operator only after the check passes.
       	    par[6]="Ft05p01_1";
		    if (Autorizacija.K_Autorizacija(par)) {
                    try {
						par[6]=p_operater;
						par[7]=p_sifsp;
						par[8]=w_datumod.getText().trim();
						par[9]=w_datumdo.getText().trim();
						// dispose does not fire windowClosing, so this path does not call the
						// parent refresh itself; the next screen receives prnt instead.
						frame.setVisible(false);
			       	    frame.dispose(); 
			       	    Ft05p01_2.main(par, prnt);
				        poruka.setForeground(Color.red);
    					poruka.setText(Fun.Convert(""));
                    }
					catch (Exception ep) {
						ep.printStackTrace();
					}
					}
					 else Fun.Greska(null);
		  }
      });	  
      wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// Both fields go back to today, without the one-month offset applied when the
            	// window was built.
            	clear_data();
            }
      });
      wizlaz.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
		  // Deferred to the event queue; dispatching WINDOW_CLOSING runs the same listener as the
		  // title-bar close, so the parent refresh happens on this path as well.
		  SwingUtilities.invokeLater(new Runnable() {
              public void run() {
	 			       		frame.setVisible(false);
	       					frame.dispatchEvent(new WindowEvent(frame,
	       	       			WindowEvent.WINDOW_CLOSING));	
              }
	      });
	   }
	 });
     whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          String[] ppp=new String[1];
          // Path is helpDirectory plus "/" plus the base name plus ".pdf"; with no configured help
          // directory the N/A fallback ends up in the path.
          ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
          try {
          	  Fun.run(ppp);
          }
          catch (Exception e) {
        	  e.printStackTrace();
          }
        }
      });
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));

      // Each entry ties an edge or centre of a named component to another component or the form,
      // and the names must match those given to add below. The button row is centred by placing
      // the right edge of wcancel two pixels left of the form centre, with OK to its left and
      // Izlaz and help to its right.
      String[] constraints = new String[]{
      	        "l_datumod.top=form.top+20",
      	  		"l_datumod.left=form.left+70",
      	  		"w_datumod.vcenter=l_datumod.vcenter",
      			"w_datumod.left=l_datumod.right+20",
      			"l_datumdo.top=l_datumod.top",
      			"l_datumdo.left=w_datumod.right+20",
      			"w_datumdo.vcenter=l_datumdo.vcenter",
      			"w_datumdo.left=l_datumdo.right+20",
      			"por.bottom=wcancel.top-4",
      			"por.hcenter=form.hcenter",
          		"wok.bottom=form.bottom-8",
          		"wok.right=wcancel.left-4",
      			"wcancel.bottom=wok.bottom",
      			"wcancel.top=wok.top",
      			"wcancel.right=form.hcenter-2",
      			"wizlaz.bottom=wok.bottom",
      			"wizlaz.top=wok.top",
      			"wizlaz.left=wcancel.right+4",
      			"whelp.bottom=wok.bottom",
      			"whelp.top=wok.top",
      			"whelp.left=wizlaz.right+4",
        };

        XmFormLayout mfm = new XmFormLayout(constraints);
      
      mfm.setDebug(false);
	  textControlsPane.setLayout(mfm);
	  textControlsPane.setPreferredSize(new Dimension(300,300));

	  textControlsPane.add("l_datumod",l_datumod);
	  textControlsPane.add("w_datumod",w_datumod);
	  textControlsPane.add("l_datumdo",l_datumdo);
	  textControlsPane.add("w_datumdo",w_datumdo);

	  textControlsPane.add("por",por);
	  textControlsPane.add("wcancel", wcancel);
	  textControlsPane.add("wizlaz", wizlaz);
	  textControlsPane.add("whelp", whelp);
	  textControlsPane.add("wok", wok);
	  
	  setContentPane(textControlsPane);

  }

  private boolean clear_data() {

	w_datumod.setValue(new Date());
	w_datumdo.setValue(new Date());

    w_datumod.requestFocusInWindow();
    
	// Always true.
	return true;
 }

  /**
   * Entry point called by the parent screen; args must follow the layout the constructor requires.
   */
  public static void main(String[] args, Ft05p01 prnt) {
	 Ft05p01_1 frm = new Ft05p01_1(args,prnt); 
	 frm.setVisible(true);
  }
 
}
