/*
 * Shows a window for sending price actions to cash registers and reports progress while a
 * ProgressBean does the work. main stores seven arguments in static fields, installs Spin's
 * ListenerSpinOver evaluator, creates a Mp61p02_4b bean and passes a Spin.off proxy of it to the
 * constructor. The constructor registers this window as the bean's property listener, so the Šalji
 * button's call to start is followed by events: "records" sets the bar maximum, "value" and
 * "inserted" move it, ERROR001 to ERROR007 append lines per register to w_history, and "greska"
 * shows an error text. The working flag those events set decides whether Izlaz cancels the bean or
 * closes the window, and parent.pomrefresh runs after start returns.
 */
package hr.obradex.mpvp.mp61p02;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Prozor za slanje akcija na kase s prikazom napretka.
 *
 */
public class Mp61p02_3b extends MyJFrame implements PropertyChangeListener
{
    /**
     * Base name of the help PDF opened from helpDirectory.
     */
    String w_prghelp = "Mp61p02_3b";

	String helpDirectory = "";     //u kojoj su direktoriju pom. datoteke
	String databaseDirectory = ""; //u kojoj su direktoriju *.DBF
	String sNameOfPdf = "";        //put i pdf datoteka
	String acrobatpath = "";       //put i naziv acrobat programa
	String pdfDirectory = "";      //u kojoj su direktoriju *.PDF
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";        //format datuma  
    String tprepPath = "";
    
	Connection con;                // konekcija prema SQL bazi
    Connection dbfcon;             // konekcija prema DBF file-ovima

	static String p_poduzece = "0";
    static String p_nivo = "0";
    static String p_skladiste = "0";
    static String p_trgovina = "0";
    static String p_godina = "0";
    static String p_status = "0";
    static String p_operater = "";
	
    /**
     * Static, so each new window replaces them and propertyChange writes into the text area built
     * by the most recent constructor.
     */
    static JScrollPane history_pane;
	static JTextArea w_history;
	
	String infilename = null;
	JLabel poruka;
    String w_nazpart = "";
	/**
	 * Self-reference used as the owner of error dialogs from inside anonymous listeners.
	 */
	Mp61p02_3b tf;
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp61p02");
    private JProgressBar progressBar;
    private ProgressBean progressBean;
    /**
     * Set true by "records" and by every ERROR event, false by "inserted" and "greska"; the Izlaz
     * button reads it to choose between cancelling and closing.
     */
    boolean working = false;
    
  public Mp61p02_3b(ProgressBean progress, final Mp61p02_2 parent)  {
	  super.setTitle("Slanje AKCIJA na kase");
	  JButton wobrada, wcancel, whelp;
	    tf   = this;
        /*sklanjamo podatke i setiramo PropertyChange listener*/
	    progressBean = progress;
	    // From here on the bean's property events reach propertyChange.
	    progressBean.addPropertyChangeListener(this);
      	    
	    /*pocetamo citati konstante*/ 
	    try         
	    {
	        IniXml.IniXml();
	    }catch(Exception ep)
        {
        logger.throwing("Mp61p02_3b", "IniXml()", ep);
	    	  
	     ep.printStackTrace();
        }

      /*pokupi iz ini vrijednosti*/
	    helpDirectory =      IniXml.opcije.get("helpDirectory",      "N/A");
	    // Defaults to null rather than the "N/A" used for helpDirectory.
	    tprepPath =          IniXml.opcije.get("tprepPath", null);
	    dateFormat    =      IniXml.opcije.get("dateFormat"   ,     "dd/MM/yyyy");
	    

	    /*zavrsili citanje INI datoteke*/
	  Border raisedbevel = BorderFactory.createRaisedBevelBorder();
      Border loweredbevel = BorderFactory.createLoweredBevelBorder();
      Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
      // Closing the window cancels the bean whether or not a run is active.
      addWindowListener(new WindowAdapter() {
         @Override
		public void windowClosing(WindowEvent e) {
            progressBean.cancel();
          }
        });
	  /*text area za ispis poruka po kasama*/
	    w_history = new JTextArea(10,50);
	    w_history.setLineWrap(false);
	    w_history.setText("");
	    w_history.setEditable(false);
	    w_history.setAutoscrolls(true);
	    w_history.setFont(new Font("Monospaced", Font.PLAIN, 12));
	    history_pane = new JScrollPane(w_history);
	    history_pane.setBackground(new Color(255,255,255));
	    history_pane.setBorder(compound);
	  /*porucni label*/    
	    poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.green.darker());
	    /*inicijaliziraj panel za renderiranje*/
		JPanel textControlsPane = new JPanel();
	    progressBar = new JProgressBar();
	    progressBar.setValue(0);
	    progressBar.setStringPainted(true);
	    /*kreiraj button*/
	    wobrada = new JButton(Fun.Convert("Šalji"));
	    wcancel = new JButton(Fun.Convert("Izlaz"));
	    whelp = new JButton(Fun.Convert("Pomoć"));
	    whelp.setMnemonic('P');				
	    wcancel.setMnemonic('I');				
	    wobrada.setMnemonic('O');				
	    /*dodaj slusaca na button*/
	     wobrada.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent e) {
	    	   // Nine slots: indices 0–5 come from the stored arguments, slot 6 carries the fixed
	    	   // name "Mp61p02_1" instead of the operator, and 7 and 8 stay empty.
	    	   String [] par = {"", "", "", "", "", "", "", "", ""};
		    /*sklanjamo parametre iz poziva*/
		    par[0] = p_poduzece; 
		    par[1] = p_nivo; 
		    par[2] = p_skladiste; 
		    par[3] = p_trgovina;
		    par[4] = p_godina;
		    par[5] = p_status;
		    par[6] = "Mp61p02_1";
		         try {
		               poruka.setText("");
		        	   if (poruka.getText().length() == 0)
				    	{
				    	 String opis = "Proces u toku, pričekajte malo";
				    	 poruka.setForeground(Color.red);
		                 poruka.setText(opis);
				    	 ((JButton)e.getSource()).setEnabled(false);
				    	 progressBean.start(par);
				    	 opis = "Proces završen.  ";
					     poruka.setForeground(Color.red);
			             poruka.setText(opis);
						 // Reached only when start returns normally, so the parent window
						 // refreshes after a completed run.
						 parent.pomrefresh();
					}
				    else poruka.setForeground(Color.red);
		           }catch (Exception ex)
		        	{
		              ex.printStackTrace();
		              // The exception message is shown in a dialog owned by this window.
		              Fun.ErrDialog(tf, ex.getMessage());
		           	}
		         finally
		        	{
		              ((JButton)e.getSource()).setEnabled(true);
		           	}
		      	}
	        });
	        
	    wcancel.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		         // During a run the button stops the bean; otherwise it closes the window.
		         if (working)
                   progressBean.cancel();
		         else   
		    	 {setVisible(false);dispose();}
		        }
		    });
	    /*klik na help pokreni pom.datoteku*/
	    whelp.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent event) {
		      String [] ppp = new String [1];
			  // With helpDirectory "/help" this opens "/help/Mp61p02_3b.pdf"; launch failures are
			  // only printed.
			  ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
			  try {Fun.run(ppp);	} 
			  catch (Exception e) {e.printStackTrace(); }
		    }
		  });

	    JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
 	    // The history pane fills the top with 20 pixel margins and ends 70 above the message
 	    // panel, the bar sits 20 below it, and Izlaz is centred at the bottom with Šalji to its
 	    // left and Pomoć to its right, 8 apart.
 	    String [] constraints = {
				"history_pane.left=form.left+20",
				"history_pane.top=form.top+20",
				"history_pane.bottom=por.top-70",
				"history_pane.right=form.right-20",
				"progressBar.left=form.left+20",
				"progressBar.right=form.right-20",
				"progressBar.top=history_pane.bottom+20",
				"por.bottom=wcancel.top-15",
				"por.hcenter=form.hcenter",
				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter",
				"wobrada.bottom=wcancel.bottom",
				"wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
                "whelp.left=wcancel.right+8"
		  };
        
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));
	    textControlsPane.add("history_pane", history_pane);
	    textControlsPane.add("progressBar", progressBar);
	    textControlsPane.add("por", por);
	    textControlsPane.add("wcancel", wcancel);
	    textControlsPane.add("wobrada", wobrada);
	    textControlsPane.add("whelp", whelp);
	    setContentPane(textControlsPane);
	    setSize(640,450);
    	Fun.center(this);
	
  }
  
  /*hvatanje poruka iz progressBean-a */ 
  public void propertyChange(PropertyChangeEvent evt) {
	
	  // The listener callbacks arrive on the Swing event thread because of the ListenerSpinOver
	  // evaluator set in main, and this check asserts it.
	  Assert.isEDT();
    String evname = evt.getPropertyName();
    /*event max vrijednost progresBar-a */
    if ("records".equals(evname)) {
      // Numeric events carry a Long that is narrowed to int for the bar, so values above
      // Integer.MAX_VALUE would wrap.
      long rec = (Long)evt.getNewValue();
      progressBar.setMaximum((int)rec);
      poruka.setForeground(Color.green.darker());
	  poruka.setText( "Za obraditi ukupno" +
			    		     rec + " cijena!");
      working = true;
	 }
    
    /*event tren. vrijednost progresBar-a */
    if ("value".equals(evname)) {
	      long status = (Long)evt.getNewValue();
	      progressBar.setValue((int)status);
	     }
    /*event kod zavrsetka obrade*/
    if ("inserted".equals(evname)) {
	      // End of a run: the bar shows the final count, the label shows the Padez text and
	      // working is cleared, so Izlaz closes again.
	      long ins = (Long)evt.getNewValue();
	      progressBar.setValue((int)ins);
	      poruka.setForeground(Color.green.darker());
	      poruka.setText(
	      Fun.Convert(Padez((int)ins)));
	      working = false;
    }
    /*event kod greske broj kod za KASU 001*/
    if ("ERROR001".equals(evname)) {
	      // Each ERROR event carries the register number as its value; the handler appends a fixed
	      // line for that register to w_history, sets the bar to that number and keeps working
	      // true.
	      long ins = (Long)evt.getNewValue();
	      Fun.MyDebug("ERROR 001!!");
	      // The text area is rebuilt from its whole current text plus the new line, with a blank
	      // line after each entry.
	      String pppp = w_history.getText();
          pppp=pppp+"GREŠKA 001 !!! -- NE MOGU PRISTUPITI KASI "+(int)ins+"\n\n";
          w_history.setText(pppp);
	      progressBar.setValue((int)ins);
	      poruka.setForeground(Color.green.darker());
	      poruka.setText(
	      Fun.Convert(Padez((int)ins)));
	      working = true;
	      
	    }
    /*event kod greske broj kod za KASU 002*/
    if ("ERROR002".equals(evname)) {
	      // ERROR002 appends the line reporting prices transferred to that register.
	      long ins = (Long)evt.getNewValue();
	      Fun.MyDebug("ERROR 002!!");
	      String pppp = w_history.getText();
          pppp  =pppp+"Cijene uspješno prenesene na kasu "+(int)ins+"\n\n";
          w_history.setText(pppp);
	      progressBar.setValue((int)ins);
	      poruka.setForeground(Color.green.darker());
	      poruka.setText(
	      Fun.Convert(Padez((int)ins)));
	      working = true;
	      
	    }
 
    /*event kod greske broj kod za KASU 003*/
    if ("ERROR003".equals(evname)) {
	      long ins = (Long)evt.getNewValue();
	      Fun.MyDebug("ERROR 003!!");
	      String pppp = w_history.getText();
          pppp=pppp+"Greška 003 kod plu = trim(plu) za kasu "+(int)ins+"\n\n";
          w_history.setText(pppp);
	      progressBar.setValue((int)ins);
	      poruka.setForeground(Color.green.darker());
	      poruka.setText(
	      Fun.Convert(Padez((int)ins)));
	      working = true;
	      
	    }
    
    /*event kod greske broj kod za KASU 004*/
    if ("ERROR004".equals(evname)) {
	      long ins = (Long)evt.getNewValue();
	      Fun.MyDebug("ERROR 004!!");
	      String pppp = w_history.getText();
          pppp=pppp+"Greška 004 kod mjenjanja cijene za kasu "+(int)ins+"\n\n";
          w_history.setText(pppp);
	      progressBar.setValue((int)ins);
	      poruka.setForeground(Color.green.darker());
	      poruka.setText(
	      Fun.Convert(Padez((int)ins)));
	      working = true;
	      
	    }
    /*event kod greske broj kod za KASU 005*/
    if ("ERROR005".equals(evname)) {
	      long ins = (Long)evt.getNewValue();
	      Fun.MyDebug("ERROR 005!!");
	      String pppp = w_history.getText();
          pppp=pppp+"Greška 005 kod dodavanja robne grupe na kasu "+(int)ins+"\n\n";
          w_history.setText(pppp);
	      progressBar.setValue((int)ins);
	      poruka.setForeground(Color.green.darker());
	      poruka.setText(
	      Fun.Convert(Padez((int)ins)));
	      working = true;
	      
	    }
    
    /*event kod greske broj kod za KASU 006*/
    if ("ERROR006".equals(evname)) {
	      long ins = (Long)evt.getNewValue();
	      Fun.MyDebug("ERROR 006!!");
	      String pppp = w_history.getText();
          pppp=pppp+"Greška 006 kod prenosa na kasu "+(int)ins+"\n\n";
          w_history.setText(pppp);
	      progressBar.setValue((int)ins);
	      poruka.setForeground(Color.green.darker());
	      poruka.setText(
	      Fun.Convert(Padez((int)ins)));
	      working = true;
	      
	    }
    
    /*event kod greske broj kod za KASU 007*/
    if ("ERROR007".equals(evname)) {
	      long ins = (Long)evt.getNewValue();
	      Fun.MyDebug("ERROR 007!!");
	      String pppp = w_history.getText();
          pppp=pppp+"Greška 007 kod prenosa na kasu "+(int)ins+"\n\n";
          w_history.setText(pppp);
	      progressBar.setValue((int)ins);
	      poruka.setForeground(Color.green.darker());
	      poruka.setText(
	      Fun.Convert(Padez((int)ins)));
	      working = true;
	      
	    }
    /*event kod greske prekini proces bez obzira gdje smo bili*/
    if ("greska".equals(evname)) {
	      // "greska" carries a String rather than a Long; it is shown in red and clears working
	      // regardless of the stage reached.
	      String opis = ((String)evt.getNewValue()).toString();
	      poruka.setForeground(Color.red);
	      poruka.setText(opis);
	      working = false;
	      
	    }

   }
  /*funkcija koja slaze rijec slog s brojem*/
  public String Padez(int sta)    { 
   	// Picks the noun form from the last digit and the last two digits: last digit 2–4 gives
   	// "sloga" unless the last two are 12–14, last digit 1 gives "slog" unless the last two are 11,
   	// and everything else gives "slogova". E.g. 23 → "sloga", 13 → "slogova", 21 → "slog", 11 →
   	// "slogova", 7 → "slogova"; a negative count such as -2 has mod -2 and also gets "slogova".
   	String res = "";
 
    int mod = sta % 10;
    int mod100 = sta % 100;

    if ((mod == 2 ) || (mod == 3 ) || (mod == 4 ))
    	{
    	  if ((mod100 >= 12) && (mod100 <= 14))
    	      res = "Obra|eno "+sta+" slogova.";              
    	  else
       	     res = "Obra|eno "+sta+" sloga.";              
    		  
         }
   else
      if ((mod == 1) && ( mod100 !=11))
          res = "Obra|en "+sta+" slog.";                                    
      else
    	  res = "Obra|eno "+sta+" slogova.";
   	return res;
   }   
     
  
	/**
	 * args must have at least seven entries; the whole array is also passed on to the bean.
	 */
	public static void main(final String[] args, final Mp61p02_2 parent) {
		   /*pokupi argumente od zajednickog dijela*/
		p_poduzece = args[0]; 
		p_nivo = args[1];
		p_skladiste = args[2]; 
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

	    // Makes listener callbacks from Spin.off beans run on the Swing event thread, as
	    // propertyChange requires.
	    Spin.setDefaultOffEvaluator(new ListenerSpinOver());
	      
	    Mp61p02_3b ppf = null;
	      try {
	           
	        // The window receives only the Spin proxy, so each call it makes on the bean,
	        // including start and cancel, goes through Spin.
	        ProgressBean progressBean = new Mp61p02_4b(args);
	        ppf = new Mp61p02_3b(
		                     (ProgressBean)Spin.off(progressBean), parent);
	        // If construction fails, ppf is still null and the error dialog has no owner window.
	        ppf.setVisible(true);
	           } catch (Exception ex) 
	              {logger.throwing("Mp61p02_3b", "main", ex);
                   Fun.ErrDialog(ppf, ex.getMessage());
	              }
	      }

}
