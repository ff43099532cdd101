/*
 * Shows a from/to date window, with the range starting as today and one month later. The print
 * button hands that range to a new Ft05p01_21 instance. The constructor copies eight positional
 * arguments into the p_ fields, reads settings through IniXml, builds the date fields and buttons,
 * and places them by name with XmFormLayout. The print button runs the authorization check with
 * the copied parameters. When the check passes, it disposes this frame and calls main on
 * Ft05p01_21 with the parameters and both date texts. Closing the window, directly or through
 * Izlaz, asks the parent screen to refresh.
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

public class Ft05p01_20 extends MyJFrame {

	/*****************************************************************************************************************
	 * 
	 * Stampa terminskog plana
	 *     
	 ****************************************************************************************************/
	
	private static final long serialVersionUID = 1L;
	/**
	 * The help button opens the PDF named after this value inside helpDirectory.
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
	 * Parent screen, refreshed when this window gets a closing event.
	 */
	Ft05p01 parent;
	Ft05p01_20 frame;
	String werrmsg="";
	
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	 
	public String ddd;
	public String dday;
    public String dmonth;
	public String dyear;
	public String novi_datum;
	  
	/**
	 * args needs at least eight entries, read by position 0 to 7; fewer throw
	 * ArrayIndexOutOfBoundsException while the window is being built.
	 */
	public Ft05p01_20(String[] args, Ft05p01 prnt)
	{
	  super.setTitle("Štampa terminskog plana - po danima");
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
    	  // A load failure is only printed; the reads below then fall back to their given
    	  // defaults, so the date fields use dd/MM/yyyy when no format is configured.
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
			      // Refresh errors are swallowed so they cannot stop the close.
			      parent.pomrefresh();
				}
				catch (Exception e1) {}
		  }
		});

	  
	  /* Tekst polja */
	  this.setSize(400,200);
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
      // Calendar counts months from zero, so one is subtracted; the time of day is left as it was
      // when getInstance ran.
      calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
	  // When the next month is shorter, the day is clamped to that month's last day: day 31
	  // followed by a 30-day month gives day 30. The result becomes the to-date.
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
	  JButton wok=new JButton("Štampa");
	  JButton wcancel=new JButton(Fun.Convert("Clear"));
	  JButton wizlaz=new JButton(Fun.Convert("Izlaz"));
	  JButton whelp=new JButton(Fun.Convert("Pomo}"));
	  
	  wok.setMnemonic(KeyEvent.VK_O);
	  wcancel.setMnemonic(KeyEvent.VK_C);
	  wizlaz.setMnemonic(KeyEvent.VK_I);
	  whelp.setMnemonic(KeyEvent.VK_H);
	  
	  //Register a listener for the print button.
      wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
		   	// Twenty-five slots, of which only 0 to 9 are filled before handing over.
		   	String[] par = new String[]{"","","","","","","","",
				"","","","","","","","","","","","","","","","",""};

		   	/* autorizacijske varijable */
		   	par[0]=p_poduzece;
		    par[1]=p_nivo;
		    par[2]=p_skladiste;
       	    par[3]=p_trgovina;
		    par[4]=p_godina;
		    par[5]=p_status;
       	    // Slot 6 holds the key checked by the authorization call and is replaced by the
       	    // operator only once that check passes.
       	    par[6]="Ft05p01_1";
		    if (Autorizacija.K_Autorizacija(par)) {
                    try {
						par[6]=p_operater;
						par[7]=p_sifsp;
						par[8]=w_datumod.getText().trim();
						par[9]=w_datumdo.getText().trim();
						frame.setVisible(false);
			       	    // dispose does not raise windowClosing, so this path does not trigger the
			       	    // parent refresh.
			       	    frame.dispose(); 
			       	    Ft05p01_21 myprg = new Ft05p01_21();
			       	    // The receiving main gets only the array; no parent reference is passed
			       	    // on.
			       	    myprg.main(par);
			       	    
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
        	  // Resets both fields to today, not to today plus one month as at construction.
        	  clear_data();
          }
      });
      wizlaz.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
		  // Runs later on the event queue; the dispatched WINDOW_CLOSING reaches the listener
		  // above, so leaving through Izlaz also refreshes the parent.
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
          // Builds helpDirectory plus "/" plus w_prghelp plus ".pdf"; an unset help directory
          // leaves its N/A fallback in the path.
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

      // Each entry binds an edge or centre of a named component to another component or to the
      // form, and the names must match those used in add below. The row is anchored by putting the
      // left edge of wizlaz 20 pixels left of the form centre, with the print button to its left
      // and help to its right. The message strip sits 4 pixels above wizlaz.
      String[] constraints = new String[]{
      	        "l_datumod.top=form.top+20",
      	  		"l_datumod.left=form.left+70",
      	  		"w_datumod.vcenter=l_datumod.vcenter",
      			"w_datumod.left=l_datumod.right+20",
      			"l_datumdo.top=l_datumod.top",
      			"l_datumdo.left=w_datumod.right+20",
      			"w_datumdo.vcenter=l_datumdo.vcenter",
      			"w_datumdo.left=l_datumdo.right+20",
      			"por.bottom=wizlaz.top-4",
      			"por.hcenter=form.hcenter",
          		"wok.bottom=form.bottom-8",
          		"wok.right=wizlaz.left-4",
      			"wizlaz.bottom=wok.bottom",
      			"wizlaz.top=wok.top",
      			"wizlaz.left=form.hcenter-20",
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
	  textControlsPane.add("wizlaz", wizlaz);
	  textControlsPane.add("whelp", whelp);
	  textControlsPane.add("wok", wok);
	  
	  setContentPane(textControlsPane);

  }

  private boolean clear_data() {

	w_datumod.setValue(new Date());
	w_datumdo.setValue(new Date());

    w_datumod.requestFocusInWindow();
    
	// Always returns true.
	return true;
 }

  /**
   * Called by the parent screen with the same argument layout the constructor requires.
   */
  public static void main(String[] args, Ft05p01 prnt) {
	 Ft05p01_20 frm = new Ft05p01_20(args,prnt); 
	 frm.setVisible(true);
  }
 
}
