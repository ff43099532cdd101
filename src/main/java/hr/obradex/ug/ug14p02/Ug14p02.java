/*
 * Shows a small window that starts, tracks and can cancel a background transfer of workers' net
 * pay into payment orders, run by the ProgressBean built in main. The Prijenos button calls start
 * on the bean. The bean reports back through propertyChange with the events "records", "value",
 * "inserted" and "greska", which drive the progress bar, the message label and the working flag.
 * The working flag decides whether Izlaz cancels a running transfer or closes the window. main
 * installs the Spin evaluator before wrapping the bean, so the worker runs off the event thread
 * while listener calls come back on it.
 */
package hr.obradex.ug.ug14p02;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Ug14p02 extends MyJFrame implements PropertyChangeListener {
  String w_prghelp    = "Ug14p02";  // Pdf naslov pomoći
  String helpDirectory  = "";
  String databaseDirectory  = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  Connection con, dbfcon;
  String p_poduzece="0", p_nivo="0", p_skladiste="0", p_trgovina="0", p_godina="0", 
	 p_status="0", p_operater="";
  String infilename = null;
  JLabel poruka;
  String w_nazpart = "";
  Ug14p02 tf;
  static final Logger logger = Logger.getLogger("hr.obradex.od.od14p02");
  
  private ProgressBean progressBean;
  private JProgressBar progressBar;
  /**
   * Set to true by the "records" event and back to false by "inserted" or "greska"; only while it
   * is true does Izlaz cancel instead of closing.
   */
  boolean working = false;
  
  final JButton wobrada = new JButton(Fun.Convert("Prijenos"));

  /**
   * args must hold at least seven entries, indices 0 to 6, or an ArrayIndexOutOfBoundsException is
   * thrown here; progress is the Spin-wrapped bean passed in by main.
   */
  public Ug14p02(ProgressBean progress, String[] args) {

    super.setTitle(Fun.Convert("Pla\u0107e radnika na virman"));
    
    // Glavni prozor
    tf = this;
    progressBean = progress;
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste  = args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6]; 
    
    // Registered before any start call, so every event from the worker reaches propertyChange.
    progressBean.addPropertyChangeListener(this);
    
    // ---------------------------------------------
    // Initial Parameters
    // ---------------------------------------------
    
    try {
        // A failure here is only logged and printed; the lookups below then return their given
        // defaults.
        IniXml.IniXml( );
    } catch (Exception ep) { logger.throwing("Ug14p02","IniXml()", ep); ep.printStackTrace(); }

  	helpDirectory   = IniXml.opcije.get("helpDirectory",   "N/A");
  	dateFormat      = IniXml.opcije.get("dateFormat",      "dd/MM/yyyy");

    // ---------------------------------------------
      
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
           // Closing the window sets the worker's cancel flag, which the copy loop checks before
           // each row.
           progressBean.cancel();
        }
     });

    
    // Create components of main window
    poruka = new JLabel(" ");
    
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    // Create textControlsPane using XmFormLayout
    
    JPanel textControlsPane = new JPanel();

    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);

    JButton   wcancel  = new JButton(Fun.Convert("Izlaz"));
    JButton   whelp    = new JButton(Fun.Convert("Pomo\u0107"));
        	
    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wobrada.setMnemonic(KeyEvent.VK_O);
    
    wobrada.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
              String param[] = {"",""};
              // Run the worker's start() method off the EDT
              try {
                progressBar.setValue(0);
	            // The button stays disabled for the rest of the run; only the "greska" branch of
	            // propertyChange enables it again.
	            wobrada.setEnabled(false);
	        	progressBean.start(param);
              } catch (Exception ex) { ex.printStackTrace();
                  Fun.ErrDialog(tf, ex.getMessage());
                  wobrada.setEnabled(true); }
        }
    });
    
    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
           // A press during a run only requests cancellation; the window stays open until the user
           // presses again after "greska" or "inserted" clears working.
           if (working) {
               progressBean.cancel();
           } else {
           SwingUtilities.invokeLater(new Runnable() {
            public void run() {
	       	  tf.setVisible(false);
		      // Dispatching WINDOW_CLOSING runs the windowClosing handler above, so cancel is also
		      // sent to the bean on this path.
		      tf.dispatchEvent(new WindowEvent(tf,WindowEvent.WINDOW_CLOSING));
		    }
	       });
       }
     }
    });

    whelp.addActionListener(new ActionListener() {
        public void actionPerformed (ActionEvent event) {
          String[] ppp = new String[1];

          // With helpDirectory "/docs", the path passed on is "/docs/Ug14p02.pdf".
          ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
          try { Fun.run(ppp); } catch (Exception e) {
        	  	e.printStackTrace();
          }
        }
    });
    
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));
    
    // The constraints chain the widgets vertically. The progress bar fills the top and ends 10
    // pixels above the message panel, which sits 4 pixels above Izlaz, centred at the bottom.
    // Prijenos sits 8 pixels to the left of Izlaz and Pomoć 8 pixels to the right, both aligned to
    // its top and bottom.
    String[] constraints = { "progressBar.top=form.top+20", 
    						 "progressBar.left=form.left+20",
    						 "progressBar.right=form.right-20", 
    						 "progressBar.bottom=por.top-10",
    
    						 "por.bottom=wcancel.top-4",
    						 "por.hcenter=form.hcenter", 			 

    		                 "wcancel.bottom=form.bottom-8", 
    		                 "wcancel.hcenter=form.hcenter",
    		                 
                             "wobrada.bottom=wcancel.bottom", 
                             "wobrada.top=wcancel.top", 
                             "wobrada.right=wcancel.left-8",
    
                             "whelp.bottom=wcancel.bottom", 
                             "whelp.top=wcancel.top",  
                             "whelp.left=wcancel.right+8" };

    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590,100));
    
    // Add components to textControlsPane
    textControlsPane.add("progressBar",      progressBar);
    textControlsPane.add("por",              por);
    textControlsPane.add("wcancel",          wcancel);
    textControlsPane.add("wobrada",          wobrada);
    textControlsPane.add("whelp",            whelp);

    setContentPane(textControlsPane);
    setSize(640,150);
    Fun.center(this);
  }

  // called on EDT
  public void propertyChange(PropertyChangeEvent evt) {
	    // Fails unless delivered on the event thread, which the Spin evaluator installed in main
	    // arranges for listener calls from the worker.
	    Assert.isEDT();

        String  evname = evt.getPropertyName();
        
	    // The row count is sent before any row is processed, so the bar maximum equals the number
	    // of rows the query returned.
	    if ("records".equals(evname)) {
		  long rec = (Long) evt.getNewValue();
		  progressBar.setMaximum((int)rec);
			working = true;
	    }
		
	    if ("value".equals(evname)) {
		  long status = (Long) evt.getNewValue(); 
		  progressBar.setValue((int)status);
    	}

	    // The new value is a Vector whose element 0 is the Long count of rows walked and element 1
	    // is the Double total amount actually inserted.
	    if ("inserted".equals(evname)) {
	  	  @SuppressWarnings("unchecked")
		  Vector<Object> dva = (Vector<Object>) evt.getNewValue();
		  long ins = (Long) dva.get(0);
		  double iznos = (Double) dva.get(1);
		  
		  progressBar.setValue((int)ins);
		  poruka.setForeground(Color.green.darker());
		  // For 3 rows totalling 1500.0, the text is Padez(3) followed by " Ukupni iznos: " and
		  // the amount formatted by RFormat with 0 and 18.
		  poruka.setText(Fun.Convert(Padez( (int)ins) + " Ukupni iznos: " + RFormat.RFormat(iznos, 0, 18)));

		  working = false;
      }

	    if ("greska".equals(evname)) {
		  String opis = ( (String) evt.getNewValue()).toString();
		  poruka.setForeground(Color.red);
		  poruka.setText(opis);
		  working = false;
		  wobrada.setEnabled(true);
	   }         

  }
  
  
  /**
   * Picks one of three phrases by count. For 1 or 21, the last digit is 1 and the count is not 11,
   * giving "stavka". For 2, 3, 4 or 22, the last digit is 2 to 4 and the count is outside 12 to
   * 14, giving "stavke". For 5, 11 and 12, the result is "stavaka".
   */
  public String Padez(int sta) {
      
      String res = "";
      int mod = sta % 10;
      if (((mod == 2 || mod == 3 || mod == 4) == false) || sta >= 12 && sta <= 14)
          if (mod == 1 && sta != 11) res = "Obra|ena " + sta + " stavka.";
          else res = "Obra|eno " + sta + " stavaka.";
      else res = "Obra|ene " + sta + " stavke.";
      return res;
  }

  public static void main(String[] args) {
	// Must run before Spin.off; ListenerSpinOver makes listeners handed to the wrapped bean be
	// called back on the event thread.
	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    Ug14p02 ppf = null;
    try {
    	// The worker's constructor opens the database connection; if that fails, the catch below
    	// shows the error with a null parent frame.
    	ProgressBean progressBean = new Ug14p02_1(args);
    	ppf = new Ug14p02((ProgressBean) Spin.off(progressBean), args);
    	ppf.setVisible(true);
     } catch (Exception ex) { logger.throwing("Ug14p02","main", ex); ex.printStackTrace(); Fun.ErrDialog(ppf, ex.getMessage()); return; }
  }

}
