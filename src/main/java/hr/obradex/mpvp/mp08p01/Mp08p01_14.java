/*
 * Swing window that takes a "detailed" flag and starts a background job through a ProgressBean,
 * then shows that job's progress. main creates Mp08p01_15 and wraps it with Spin.off, so start and
 * cancel run off the event thread while property-change events come back on it. propertyChange
 * turns those events into progress-bar values, messages and text-area lines. The working flag, set
 * between the "records" event and the final "inserted" or "greska" event, decides whether the exit
 * button cancels the job or closes the window.
 */
package hr.obradex.mpvp.mp08p01;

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
import java.sql.Connection;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Mp08p01_14 extends MyJFrame implements PropertyChangeListener {

  String w_prghelp  = "Mp08p01_14";
  
  String helpDirectory   = "";
  String databaseDirectory   = "";
  
  String sNameOfPdf   = "";
  
  String acrobatpath  = "";
  String pdfDirectory = "";
  String dbDriver     = "";
  String dbUrl        = "";
  String dbUser       = "";
  String dbPassword   = "";
  String dateFormat   = "";

  Connection con;

  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  JLabel poruka; 
  String w_nazpart = "";
  /**
   * Refers to the frame itself so the anonymous listeners can use it as the parent for error
   * dialogs.
   */
  Mp08p01_14  tf;
  static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp08p01");
  
  JCheckBox b_detaljno;
  JTextArea w_opis;

  /** Progress bar. */
  private JProgressBar progressBar;
  private ProgressBean progressBean;
  
  /**
   * True from the "records" event until "inserted" or "greska"; only the exit button reads it.
   */
  boolean working = false;
  
  /**
   * A field rather than a local variable, so propertyChange can re-enable it when the job finishes
   * or fails.
   */
  final JButton wobrada  = new JButton("Generiraj"); 
  
  /**
   * args must hold at least seven entries; indexes 0 to 6 are copied into the p_ fields.
   */
  public Mp08p01_14(final ProgressBean progress, final String[] args) { 

    super.setTitle("Generiranje IBAN brojeva iz postojećih žiro računa"); 

    tf = this;
    
    progressBean = progress;
    
    p_poduzece    = args[0];
    p_nivo        = args[1];
    p_skladiste   = args[2];
    p_trgovina    = args[3];
    p_godina      = args[4];
    p_status      = args[5];
    p_operater    = args[6];

    // Registered before any start call, so no event from the job is missed.
    progressBean.addPropertyChangeListener(this);
      
    try {
      IniXml.IniXml();
    } catch (Exception ep){
      logger.throwing("Mp08p01_14", "IniXml()", ep);
      ep.printStackTrace();
    }

    helpDirectory   = IniXml.opcije.get("helpDirectory", "undef");
    dateFormat   = IniXml.opcije.get("dateFormat",      "dd/MM/yyyy");

    // Closing the window asks the bean to cancel any running job.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        progressBean.cancel();
      }
    });
  
    JLabel l_detaljno = new JLabel("Detaljni izvještaj");
    JLabel l_opis = new JLabel("Opis");
    
    l_detaljno.setLabelFor(b_detaljno);
    l_opis.setLabelFor(w_opis);

    poruka = new JLabel(" "); poruka.setHorizontalAlignment(SwingConstants.CENTER); poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();
    
    b_detaljno = new JCheckBox();
    
    w_opis= new JTextArea(8, 50);
    w_opis.setLineWrap(true);                     
    w_opis.setEditable(false);
    w_opis.setAutoscrolls(true);
    w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12)); 
    w_opis.setText("");        
    JScrollPane opis_pane = new JScrollPane(w_opis); 

    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);

    final JButton wcancel = new JButton(Fun.Convert("Izlaz")); 
    final JButton whelp   = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wobrada.setMnemonic(KeyEvent.VK_O);

    // Only par[0] is filled ("1" if detailed, otherwise "0"); the other four slots stay empty
    // strings. The button stays disabled until an "inserted" or "greska" event, or until start
    // throws here.
    wobrada.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String[] par = {"","","","","" };
        try {
          poruka.setForeground(Color.green.darker());
          poruka.setText(" ");

          par[0]="0";
          if(b_detaljno.isSelected())
            par[0]="1";

          progressBar.setValue(0);
          
          wobrada.setEnabled(false);
          progressBean.start(par);
          
        } catch (Exception ex) {
          ex.printStackTrace(); 
          Fun.ErrDialog(tf, ex.getMessage());
          wobrada.setEnabled(true);
        }
      }
    });

    // While a job runs, the button cancels it; otherwise it hides and disposes of the window.
    wcancel.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        if(working){
          progressBean.cancel();
        }
        else {
          setVisible(false);
          dispose();
        }        
      }
    });

    whelp.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent evt){
        // With the "undef" default the path becomes "undef/Mp08p01_14.pdf".
        String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};   
        try{
          Fun.run(ppp);
        } catch(Exception e){
          e.printStackTrace();
        }  
      }
    });

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each name here must match the key passed to textControlsPane.add below, or the layout cannot
    // place that component.
    String[] constraints = {
      "l_detaljno.top=form.top+20",
      "l_detaljno.left=form.left+20",
      "b_detaljno.left=l_detaljno.right+10",
      "b_detaljno.bottom=l_detaljno.bottom",
      "l_opis.top=l_detaljno.bottom+12",
      "l_opis.left=l_detaljno.left",
      "opis_pane.top=l_opis.bottom+4",
      "opis_pane.left=l_opis.left",
      "opis_pane.right=form.right-20",
      "opis_pane.bottom=progressBar.top-6",
      
      "progressBar.left=l_opis.left",
      "progressBar.right=opis_pane.right",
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
      "whelp.left=wcancel.right+8"
    };

    XmFormLayout mfm = new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590, 300));
    
    textControlsPane.add("l_detaljno", l_detaljno);
    textControlsPane.add("b_detaljno", b_detaljno);
    
    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("opis_pane", opis_pane);
    
    textControlsPane.add("progressBar", progressBar);
    textControlsPane.add("por", por);

    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wobrada", wobrada);
    textControlsPane.add("whelp", whelp);
    
    setContentPane(textControlsPane);
    setSize(640, 460);

    Fun.center(this);
    
  } 

  /**
   * Assert.isEDT requires delivery on the event thread, which the Spin listener evaluator set in
   * main provides. Numeric events must carry a Long; any other type fails the cast. "records" sets
   * the bar maximum and marks the job as running.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    
    Assert.isEDT();  

    String evname = evt.getPropertyName();
    
    if ("records".equals(evname)) { 
      long rec=(Long) evt.getNewValue();
      progressBar.setMaximum((int)rec);
      working = true;
    }  
    if ("value".equals(evname)) { 
      long status=(Long) evt.getNewValue();
      progressBar.setValue((int)status);
    }  
    // "inserted" is the final count: it fills the bar, shows the count as a sentence via Padez,
    // and unlocks the start button.
    if ("inserted".equals(evname)) { 
      long ins=(Long) evt.getNewValue();
      progressBar.setValue((int)ins);
      
      poruka.setForeground(Color.green.darker());
      poruka.setText(Padez((int)ins));
    
      working = false;

      wobrada.setEnabled(true);
    }
  
    // Lines are appended exactly as sent; no line break is added, so the sender must include one.
    if ("list".equals(evname)) {
      final String line = ((String) evt.getNewValue()).toString();
      w_opis.append(line); 
    }
    // "greska" shows the message in red and unlocks the start button, just as a successful finish
    // does.
    if ("greska".equals(evname)) { 
      final String opis = ((String) evt.getNewValue()).toString();
      poruka.setForeground(Color.red);
      poruka.setText(opis);
      working = false;
      wobrada.setEnabled(true);
    }
  }

  // Croatian noun form for the number of processed items
  public String Padez(int sta){
    String res = "";

    // Chooses the Croatian word form from the last one and two digits. Examples: 3 gives "Obrađene
    // 3 stavke."; 13 falls in the 12–14 exception and gives "Obrađeno 13 stavaka."; 21 gives
    // "Obrađena 21 stavka."; 11 gives "Obrađeno 11 stavaka."
    int mod = sta % 10;
    if((mod==2 || mod==3 || mod==4)&&!(sta % 100 >= 12 && sta % 100 <= 14)){
      res = "Obrađene "+sta+" stavke.";
    }   
    else if(mod==1 && sta % 100 != 11){
      res = "Obrađena "+sta+" stavka.";
    }
    else{
      res = "Obrađeno "+sta+" stavaka.";
    } 

    return res;
  } 



  /**
   * The default off evaluator must be set before Spin.off wraps the bean. If construction fails,
   * ppf is still null, so the error dialog gets no parent.
   */
  public static void main(String[] args) {
  
    Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    Mp08p01_14 ppf = null;
    try {
      ProgressBean progressBean = new Mp08p01_15(args);
      ppf = new Mp08p01_14((ProgressBean)Spin.off(progressBean), args);
      ppf.setVisible(true);
    } catch (Exception ex) {  
      logger.throwing("Mp08p01_14", "main", ex);
      ex.printStackTrace();
      Fun.ErrDialog(ppf, ex.getMessage());
    }
  }  
}
