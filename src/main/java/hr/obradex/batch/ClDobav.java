/*
 * Shows a window for archiving old supplier prices and hands the actual work to a ProgressBean,
 * which here is a ClDobav_B wrapped by Spin so that it runs off the Swing event thread. The user
 * enters a company code and a cutoff date, and pressing the process button passes both as text to
 * the bean's start. The bean reports back through property-change events named records, value,
 * list, inserted and greska, and propertyChange turns these into progress-bar, log-area and
 * status-line updates. The working flag, set and cleared by those events, decides whether the exit
 * button cancels the job or closes the window.
 */
package hr.obradex.batch;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class ClDobav extends MyJFrame
  implements PropertyChangeListener {
  
  String w_prghelp="ClDobav";
  
  String helpDirectory="";
  String databaseDirectory="";
  String sNameOfPdf="";
  String acrobatpath="";
  String pdfDirectory="";
  String dbDriver="";
  String dbUrl="";
  String dbUser="";
  String dbPassword="";
  String dateFormat="";
  String tprepPath="";
  
  String p_poduzece="0";
  String p_nivo="0";
  String p_skladiste="0";
  String p_trgovina="0";
  String p_godina="0";
  String p_status="0";
  String p_operater="";
  
  String infilename=null;
  
  JLabel poruka;
  
  String w_nazpart = "";
	  
  /**
   * Self reference, so that the anonymous listeners below can pass the frame to error dialogs,
   * where this would mean the listener.
   */
  ClDobav tf;
 
  JTextArea w_opis;
  JFormattedTextField w_poduzece;
  JFormattedTextField w_dodatum;
  
  private JProgressBar progressBar;
  private ProgressBean progressBean;

  /**
   * True from the records event until an inserted or greska event arrives. While it is true, the
   * exit button cancels the job instead of closing the window.
   */
  boolean working=false;
   
  // ClDobav ----------------------------------------------------------------------------------
  public ClDobav(ProgressBean progress, String[] args) {
    
	// Requires args to hold at least seven entries, indexes 0 to 6; a shorter array throws
	// ArrayIndexOutOfBoundsException here.
	super.setTitle("Arhiviranje starih cijena dobavljača");
	
	tf = this;
	
	progressBean = progress;
	p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    
    // The bean keeps a single listener, so this frame becomes the only receiver of its progress
    // events.
    progressBean.addPropertyChangeListener(this);
    
    try {
	      // A configuration load failure is only reported; the option reads below still run and
	      // fall back to their defaults.
	      IniXml.IniXml();
	} catch (Exception ep) {
		  ep.printStackTrace();
		  Fun.ErrDialog(tf,ep.getMessage());
  	}
	
	helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
    	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	tprepPath = IniXml.opcije.get("tprepPath", null);

	addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
                // Closing the window only raises the cancel flag; the bean rolls back its
                // transaction when it sees the flag.
                progressBean.cancel();
	      }
	});
  
    DecimalFormat f_sifra4 = new DecimalFormat("###0");
    w_poduzece = new JFormattedTextField(f_sifra4);
    // The date field formats with the configured dateFormat, and ClDobav_B parses the text with
    // the same option, so both sides agree on the layout.
    w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_poduzece.setValue(new Integer(Fun.Str2Int(p_poduzece)));
    w_dodatum.setValue(new java.util.Date());
    
    JLabel l_opis = new JLabel(Fun.Convert("Opis:"));
    JLabel l_poduzece = new JLabel("Šifra poduzeća");
    JLabel l_dodatum = new JLabel("Do datuma");
    l_opis.setLabelFor(w_opis);
    l_poduzece.setLabelFor(w_poduzece);
    l_dodatum.setLabelFor(w_dodatum);
    
    w_poduzece.setToolTipText("Poduzeće za koje se vrši arhiviranje.");
    w_dodatum.setToolTipText("Arhivira cijene starije od zadanog datuma.");
    
	w_poduzece.setColumns(4);
	w_dodatum.setColumns(8);
 
	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.green.darker());
 
    JPanel textControlsPane = new JPanel();
    w_opis = new JTextArea(8, 50);
    w_opis.setLineWrap(true);
    w_opis.setEditable(false);
    w_opis.setAutoscrolls(true);
    w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
    w_opis.setText("");
    
	JScrollPane opis_pane = new JScrollPane(w_opis); 
    
    progressBar = new JProgressBar();
	progressBar.setValue(0);
	progressBar.setStringPainted(true);
	
	final JButton wobrada = new JButton(Fun.Convert("Obradi"));
  	final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P);
	wcancel.setMnemonic(KeyEvent.VK_I);
	wobrada.setMnemonic(KeyEvent.VK_O);

    wobrada.addActionListener(new ActionListener () {
  	  public void actionPerformed(ActionEvent e) {
  		// Only the first two slots are filled; the bean reads index 0 as the company code and
  		// index 1 as the date text.
  		String[] par={"", "", ""};
        try { 
        	int iz = 0;
        	poruka.setText("");
        	// Disabling the button keeps a second run from being started from it while the job is
        	// going.
        	wobrada.setEnabled(false);
        	progressBar.setValue(0);
        	par[0] = w_poduzece.getText().trim();
        	par[1] = w_dodatum.getText().trim();
        	// Through the Spin proxy this call runs the bean on another thread, while the event
        	// thread keeps handling repaints and progress events.
        	progressBean.start(par);
  	      
        } catch (Exception ex) {
  	      ex.printStackTrace();
  	      Fun.ErrDialog(tf, ex.getMessage());
        }
      }
    });
	
	wcancel.addActionListener(new ActionListener () {
	  public void actionPerformed(ActionEvent e) {
		// Before the first records event arrives, working is still false, so pressing exit then
		// closes the window instead of cancelling.
		if(working) 
		  progressBean.cancel();
		else {
   	      setVisible(false);
   	      dispose();
		}
	  }
    });
	
    whelp.addActionListener(new ActionListener () {
  	  public void actionPerformed(ActionEvent evt) {
			String[] ppp = new String[1];
			// The help file is helpDirectory, then a slash, then ClDobav.pdf; a failure to open it
			// is only printed to the console.
			ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
			try {
				Fun.run(ppp);
			} catch (Exception e) {
			    e.printStackTrace();
			}
      }
    });
   
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each constraint names components by the strings passed to add below, so renaming one
    // requires changing both places. The layout chains from the fields at the top down to the
    // buttons pinned to the bottom, and the scroll pane's height is whatever space remains.
    String[] constraints = { "l_poduzece.top=form.top+20"
                             ,"l_poduzece.left=form.left+30"
                             ,"w_poduzece.vcenter=l_poduzece.vcenter"
                             ,"w_poduzece.left=l_poduzece.right+8"
                             ,"l_dodatum.vcenter=l_poduzece.vcenter"
                             ,"l_dodatum.left=w_poduzece.right+30"
                             ,"w_dodatum.vcenter=l_dodatum.vcenter"
                             ,"w_dodatum.left=l_dodatum.right+8"
                             ,"l_opis.top=l_dodatum.bottom+12"
                             ,"l_opis.left=form.left+20"
                             ,"opis_pane.top=l_opis.bottom+4"
                             ,"opis_pane.left=l_opis.left"
                             ,"opis_pane.right=form.right-20"
                             ,"opis_pane.bottom=progressBar.top-6"
                             ,"progressBar.left=l_opis.left"
                             ,"progressBar.right=opis_pane.right"
                             ,"progressBar.bottom=por.top-10"
                             ,"por.bottom=wcancel.top-4"
                             ,"por.hcenter=form.hcenter"
                             ,"wcancel.bottom=form.bottom-8"
                             ,"wcancel.hcenter=form.hcenter"
                             ,"wobrada.bottom=wcancel.bottom"
                             ,"wobrada.top=wcancel.top"
                             ,"wobrada.right=wcancel.left-8"
                             ,"whelp.bottom=wcancel.bottom"
                             ,"whelp.top=wcancel.top"
                             ,"whelp.left=wcancel.right+8"
                           };
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590, 300));
    textControlsPane.add("l_poduzece", l_poduzece);
    textControlsPane.add("w_poduzece", w_poduzece);
    textControlsPane.add("l_dodatum", l_dodatum);
    textControlsPane.add("w_dodatum", w_dodatum);
    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("opis_pane", opis_pane);
    textControlsPane.add("progressBar", progressBar);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wobrada", wobrada);
    textControlsPane.add("whelp", whelp);
	setContentPane(textControlsPane);
  
    setSize(640, 480);
    Fun.center(this);
  }
  
  /**
   * Runs on the event thread, which Assert.isEDT checks. The events arrive in this order: value 0,
   * records with the total number of groups, one value per processed group, inserted with the
   * count of rows removed, then list lines during VACUUM, ending with Gotovo. A failure at any
   * point arrives as greska instead.
   */
  public void propertyChange(PropertyChangeEvent evt) {
	  
	Assert.isEDT();
	  
    String evname = evt.getPropertyName();
    
	if("records".equals(evname)) {
	  long rec= ((Long)evt.getNewValue()).longValue(); 
	  progressBar.setMaximum((int) rec);
	  // Marks the job as running, so the exit button cancels from now on.
	  working=true;
	}
	if("value".equals(evname)) {
	  long status= ((Long)evt.getNewValue()).longValue();	
	  progressBar.setValue( (int) status);
	}
	if("inserted".equals(evname)) {
      long ins =  ((Long)evt.getNewValue()).longValue();
	  progressBar.setValue( (int) ins);
	  poruka.setForeground(Color.green.darker());
	  // The inserted event carries the number of deleted rows, so the message counts archived
	  // rows, not processed groups.
	  poruka.setText(Padez((int)ins));
	  working=false;
	  // The bar stays indeterminate while the bean runs VACUUM, which has no measurable progress.
	  progressBar.setIndeterminate(true);
	}
	if("list".equals(evname)) {
	  String line = ((String)evt.getNewValue()).toString();
	  w_opis.append( line  );
	  // The final Gotovo line contains otovo at index 1, which stops the indeterminate animation.
	  if(line.indexOf("otovo") > 0) progressBar.setIndeterminate(false);
	}
	if("greska".equals(evname)) {
	  String opis = ((String)evt.getNewValue()).toString();
	  poruka.setForeground(Color.red);
	  poruka.setText(opis);
	  // Clearing the flag lets the exit button close the window after a failure.
	  working=false;
	}
  }
  
  
  /**
   * Croatian plural of the result message. Examples: 1, 21 give "stavka"; 2, 3, 24 give "stavke";
   * 5, 11, 12, 14, 112 give "stavaka".
   */
  public String Padez(int sta)  {
	  String res = "";
      int mod = sta % 10;
      int mod100 = sta % 100;
      // Example with 13: mod is 3 but mod100 is 13, inside 12 to 14, so the first branch is
      // skipped. The second branch also fails because mod is not 1, so the result is stavaka. A
      // negative count gives negative remainders and always lands in the last branch.
      if ( ( (mod==2 || mod==3 || mod==4) && (mod100<12 || mod100>14) )) res = "Arhivirane "+sta+" stavke.";
      else if (mod==1 && mod100 !=11) res = "Arhivirana "+sta+" stavka.";
      else res = "Arhivirano "+sta+" stavaka.";
      return res;
  }
  
  public static void main(String[] args) {
	  
	// Makes listeners passed to Spin-proxied objects receive their calls back on the event thread;
	// this must be set before Spin.off is used.
	Spin.setDefaultOffEvaluator(new ListenerSpinOver());
	    
	ClDobav ppf = null;
    try {
      // GUI:
      ProgressBean progressBean =  new ClDobav_B(args);
      ppf = new ClDobav((ProgressBean) Spin.off(progressBean), args);
      ppf.setVisible(true);
    } catch (Exception ex) {
      System.out.println(ex.getMessage());
      ex.printStackTrace();
      Fun.ErrDialog(ppf,ex.getMessage());
    }
  }

}
