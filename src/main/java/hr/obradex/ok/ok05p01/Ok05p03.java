/*
 * A Swing frame that lets the user pick one of nine numbered transfer or reversal operations, a
 * date range and a unit number, then starts that operation on a ProgressBean. The accept handler
 * packs the inputs into a five-slot string array and calls start on the bean. The bean is the Spin
 * off proxy built in main. The frame registers itself as the bean's PropertyChangeListener, and
 * propertyChange turns named events into progress-bar, status-label and text-area updates. It also
 * keeps the working flag, which decides whether the exit button cancels the task or closes the
 * frame. The constructor reads settings from IniXml before building any component, because the
 * date fields need dateFormat.
 */
package hr.obradex.ok.ok05p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Torgjed_Combo;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * JFrame Klase Ok05p03 (Knjiženje automatskih prijenosa)
 */
public class Ok05p03 extends MyJFrame implements PropertyChangeListener{
  
  /**
   * Base name of the help PDF, which the help button resolves under helpDirectory.
   */
  String w_prghelp = "Ok05p03";
  
  //
  // PROMJENJIVE
  //
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  String tprepPath = "";
  Connection con;
  Connection dbfcon;
  /**
   * Static so that main can set it from args[0] before the constructor passes it to Torgjed_Combo.
   */
  static String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  String infilename = null;
  JLabel poruka;
  String w_nazpart = "";
  /**
   * Lets the anonymous listeners pass the frame as the parent of error dialogs.
   */
  Ok05p03 tf;                            // this
  static final Logger logger = Logger.getLogger("hr.obradex.ok.Ok05p03");

  //
  // Dijalog
  // 
  JFormattedTextField w_sizvor;
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  /**
   * Holds the unit number; the value "0" means none was entered, and every operation except 3
   * rejects it.
   */
  JFormattedTextField  w_prijenos_za_oj;
  /**
   * Each item starts with a single digit code, which the combo listener copies into w_sizvor for
   * the accept handler to parse.
   */
  JComboBox w_izvor;
  
  /**
   * Built against w_prijenos_za_oj; the combo listener enables or disables only its first child
   * component.
   */
  Torgjed_Combo Corgjed; 

  JTextArea w_opis;       
  private JProgressBar progressBar;
  private ProgressBean progressBean;
  /**
   * True from a "records" event until an "inserted", "greska" or "kraj" event; the exit button
   * reads it to choose between cancelling and closing.
   */
  boolean working = false;
   
  //
  // KONSTRUKTOR
  //

  public Ok05p03( ProgressBean progress){
    super.setTitle(Fun.Convert("Knji\u017eenje - automatskih prenosa"));            
    tf = this;
    
    this.progressBean = progress;
    // Registration is what routes the bean's events into propertyChange.
    this.progressBean.addPropertyChangeListener(this);
    // uzmi podatke iz INI datoteke 
    try { IniXml.IniXml(); }
    catch (Exception ep){
      // A failure is only logged and printed, so construction goes on and the lookups below return
      // their defaults.
      logger.throwing("Ok05p03", "IniXml()", ep);
      ep.printStackTrace();
    }
    
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    // Defaults to null, and the accept handler refuses to start any operation while it is null.
    tprepPath = IniXml.opcije.get("tprepPath", null);
    // The same pattern both parses the date fields and formats the dates passed to the bean, so
    // the two always agree.
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){
        // Closing the window asks the running task to stop through the bean.
        progressBean.cancel();
      }
    });
    
	//
    // Components & Layout
    //
    
    DecimalFormat fizvor = new DecimalFormat("0");    
    // Whole numbers without grouping, so the unit text reads as plain digits such as "15".
    DecimalFormat fobrada = new DecimalFormat("#####0");  
    
    w_sizvor = new JFormattedTextField(fizvor);   
    w_izvor = new JComboBox();
    w_izvor.setMaximumRowCount(9);
    w_izvor.addItem("1 - Knjiga UR-a");
    w_izvor.addItem("2 - Knjiga IR-a");
    w_izvor.addItem("3 - Poni\u0161tenje obrade");
    w_izvor.addItem("4 - Poni\u0161tenje zadnjeg prijenosa iz knjige UR-a");
    w_izvor.addItem("5 - Poni\u0161tenje zadnjeg prijenosa iz knjige IR-a");
    w_izvor.addItem("6 - Poni\u0161tenje zadnjeg prijenosa iz knjige UR-a i IR-a");
    w_izvor.addItem("7 - Knjiga UR-a - porez proporcionalan uplati");
    w_izvor.addItem("8 - Knjiga IR-a - porez proporcionalan uplati");
    w_izvor.addItem("9 - Prijenos fiskaliziranih ra\u010duna");
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat) );
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat) );
    w_prijenos_za_oj = new JFormattedTextField(fobrada); 
    // Default range: the to-date is now, and the from-date is 1 January of the same year at the
    // current time of day, for example 17 June gives 1 January.
    w_datumdo.setValue(new Date());
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime( (Date)w_datumdo.getValue() );
    dod.set(Calendar.DATE, 1);
    dod.set(Calendar.MONTH, 0);
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset); 
    // Starts at 0, which counts as no unit entered.
    w_prijenos_za_oj.setValue(new Integer(0)); 


    JLabel l_sizvor = new JLabel(Fun.Convert("Izvor"));     
    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));     
    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));    
    JLabel l_prijenos_za_oj = new JLabel(Fun.Convert("Prijenos za RJ"));     
    JLabel l_opis = new JLabel(Fun.Convert("Pro~itani podaci:"));
   
    // Labels to identify the fields
    l_sizvor.setLabelFor(w_izvor);
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_prijenos_za_oj.setLabelFor(w_prijenos_za_oj);    
    l_opis.setLabelFor(w_opis);
    
    w_sizvor.setToolTipText(Fun.Convert("Izvor podataka"));
    w_datumod.setToolTipText(Fun.Convert("Od datuma fakture"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma fakture"));
    w_prijenos_za_oj.setToolTipText(Fun.Convert("Prijenos za RJ"));

    // One column, because a code is one digit.
    w_sizvor.setColumns(1);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6); 
    w_prijenos_za_oj.setColumns(4); 
    
    Corgjed = new Torgjed_Combo
    (w_prijenos_za_oj,15,p_poduzece,20);
    
    // These stay disabled until a source is chosen, because which fields apply depends on the
    // code.
    w_datumod.setEnabled(false);
    w_datumdo.setEnabled(false);    
    w_prijenos_za_oj.setEnabled(false);    

    

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    // Green is used for information and red for errors; the handlers switch between them.
    poruka.setForeground(Color.green.darker());

 
    JPanel textControlsPane = new JPanel();    
    w_opis = new JTextArea(6,50);
    w_opis.setLineWrap(true);    
    w_opis.setEditable(false);
    w_opis.setAutoscrolls(true);
    w_opis.setFont(new Font("Monospaced",Font.PLAIN,12));
    w_opis.setText("");  
    JScrollPane opis_pane = new JScrollPane(w_opis);     
    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);
    
    //
    // buttons
    //
    final JButton wobrada = new JButton(Fun.Convert("Prihvati"));
    final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    final JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));   

    //
    // Mnemonics
    //
    whelp.setMnemonic('P');
    wcancel.setMnemonic('I');
    wobrada.setMnemonic('O');

    //
    // individual event handlers
    //
  
    w_izvor.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent e){
      // The code is the first character of the trimmed item, so "7 - Knjiga UR-a - porez..."
      // yields "7".
      String  sel = ((JComboBox)e.getSource()).getSelectedItem().toString();
      w_sizvor.setText(sel.trim().substring(0,1)) ;
      // Any selection enables accept, which starts out disabled.
      wobrada.setEnabled(true);
      Corgjed.getComponent(0).setEnabled(true);
      
       //Da li je izabrana obrada UR-a ili IR-a
      if (
          (sel.trim().substring(0,1).compareTo("1") == 0)
          || (sel.trim().substring(0,1).compareTo("2") == 0)
          || (sel.trim().substring(0,1).compareTo("7") == 0)
          || (sel.trim().substring(0,1).compareTo("8") == 0)
          || (sel.trim().substring(0,1).compareTo("9") == 0)
          )
      {
        // Codes 1, 2, 7, 8 and 9 need both dates and the unit.
        w_datumod.setEnabled(true);
        w_datumdo.setEnabled(true);    
        w_prijenos_za_oj.setEnabled(true);          
        
      }   
      else if  (
                 (sel.trim().substring(0,1).compareTo("4") == 0)
                 ||(sel.trim().substring(0,1).compareTo("5") == 0)
                 ||(sel.trim().substring(0,1).compareTo("6") == 0)    
                )
      {    
        // Reversal codes 4 to 6 need only the unit.
        w_datumod.setEnabled(false);
        w_datumdo.setEnabled(false);    
        w_prijenos_za_oj.setEnabled(true);                
      } 
       
      else 
      {
        // Code 3 uses none of the fields, so the unit picker is turned off as well.
        w_datumod.setEnabled(false);
        w_datumdo.setEnabled(false);    
        w_prijenos_za_oj.setEnabled(false);      
        Corgjed.getComponent(0).setEnabled(false);
      }
     }
    });
    wobrada.setEnabled(false);
    wobrada.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent e){

      // iz stays 0 if parsing fails. The slots of par are code, from-date, to-date and unit; the
      // fifth slot is never filled here.
      int iz = 0;
      String[] par = {"0","","","","" }; 
      
    try {
      poruka.setText("");
      // A parse failure or a code outside 1 to 9 writes a message, and any non-empty message
      // blocks the run below.
      try {iz = Integer.parseInt(w_sizvor.getText().trim());
           if ( (iz < 1) || (iz > 9) ) {
             poruka.setText(Fun.Convert("[ifra izvora mo`e biti u intervalu od 1 do 9"));
             w_izvor.requestFocus();}
         }
         catch (Exception e1){ if (poruka.getText().length() == 0)  {
          poruka.setText(Fun.Convert("Unesi {ifru izvora ili odaberi iz combo box-a"));
          w_izvor.requestFocus();} 
          }

      // An empty message means the code passed validation.
      if (poruka.getText().length() == 0) {
        
        par[0] = w_sizvor.getText().trim(); 
        
        // Checked before the switch, so no operation starts without it.
        if (tprepPath == null) 
          throw new BMException(Fun.Convert("Nedefinirana varijabla (tprepPath) ?!"));
        

        // There is no default branch; validation has already limited iz to 1 to 9.
        switch (iz){
          case 1: //UR
          case 7: //
                  progressBar.setValue(0);
                  par[1] = Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
                  par[2] = Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
                  par[3] = w_prijenos_za_oj.getText().trim();
                  
                  // The check comes before the controls are disabled, so a "0" unit raises a
                  // dialog and the form stays editable for a retry.
                  if (par[3].compareTo("0") == 0)
                    throw new BMException(Fun.Convert("Unos RJ obavezan"));
                  
                  // disable svih akcija
                  wobrada.setEnabled(false);            
                  // Every input is disabled before start, so a second run cannot be requested
                  // while the bean is working.
                  w_datumod.setEnabled(false);            
                  w_datumdo.setEnabled(false);
                  w_izvor.setEnabled(false);
                  w_sizvor.setEnabled(false);
                  w_prijenos_za_oj.setEnabled(false);
                  // Called through the proxy made in main; progress comes back as property events.
                  progressBean.start(par);
                  
                break;
          case 2: //IR
          case 8: 
                  progressBar.setValue(0);
                  par[1] = Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
                  par[2] = Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
                  par[3] = w_prijenos_za_oj.getText().trim();
                  if (par[3].compareTo("0") == 0)
                    throw new BMException(Fun.Convert("Unos RJ obavezan"));
                  
                  // disable svih akcija
                  wobrada.setEnabled(false);            
                  w_datumod.setEnabled(false);            
                  w_datumdo.setEnabled(false);
                  w_izvor.setEnabled(false);
                  w_sizvor.setEnabled(false);
                  w_prijenos_za_oj.setEnabled(false);
                  progressBean.start(par);
                  
                break;
		  // Code 3 sends only the dates, so par[3] stays empty and the unit is never checked.
		  case 3: //Poništenje obrade 
					par[1] = Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
                    par[2] = Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
                    // disable svih akcija
                    wobrada.setEnabled(false);            
                    w_datumod.setEnabled(false);            
                    w_datumdo.setEnabled(false);
                    w_izvor.setEnabled(false);
                    w_sizvor.setEnabled(false);
                    w_prijenos_za_oj.setEnabled(false);
                          
                    progressBean.start(par);
            break;
		  case 4:
         // Poništenje zadnjeg prijenosa iz knjige UR-a
			          par[1] = Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
                par[2] = Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
                par[3] = w_prijenos_za_oj.getText().trim();
                if (par[3].compareTo("0") == 0)
                    throw new BMException(Fun.Convert("Unos RJ obavezan"));
                           
                    // disable svih akcija
                    wobrada.setEnabled(false);            
                    w_datumod.setEnabled(false);            
                    w_datumdo.setEnabled(false);
                    w_izvor.setEnabled(false);
                    w_sizvor.setEnabled(false);
                    w_prijenos_za_oj.setEnabled(false);
                          
                    progressBean.start(par);
            break;
		  case 5:
          //Poništenje zadnjeg prijenosa iz knjige IR-a
					par[1] = Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
                    par[2] = Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
                    par[3] = w_prijenos_za_oj.getText().trim();
                    if (par[3].compareTo("0") == 0)
                      throw new BMException(Fun.Convert("Unos RJ obavezan"));
              
                    // disable svih akcija
                    wobrada.setEnabled(false);            
                    w_datumod.setEnabled(false);            
                    w_datumdo.setEnabled(false);
                    w_izvor.setEnabled(false);
                    w_sizvor.setEnabled(false);
                    w_prijenos_za_oj.setEnabled(false);
                          
                    progressBean.start(par);
			  break;
		  case 6:
            //Poništenje zadnjeg prijenosa iz knjige UR-a i IR-a
					par[1] = Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
                    par[2] = Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
                    par[3] = w_prijenos_za_oj.getText().trim();
                    if (par[3].compareTo("0") == 0)
                      throw new BMException(Fun.Convert("Unos RJ obavezan"));
                    // disable svih akcija
                    wobrada.setEnabled(false);            
                    w_datumod.setEnabled(false);            
                    w_datumdo.setEnabled(false);
                    w_izvor.setEnabled(false);
                    w_sizvor.setEnabled(false);
                    w_prijenos_za_oj.setEnabled(false);
                          
                    progressBean.start(par);
			  break;
		  case 9: 
              //Prijenos fiskaliziranih računa
          par[1] = Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
              par[2] = Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
              par[3] = w_prijenos_za_oj.getText().trim();
              if (par[3].compareTo("0") == 0)
                throw new BMException(Fun.Convert("Unos RJ obavezan"));
              // disable svih akcija
              wobrada.setEnabled(false);            
              w_datumod.setEnabled(false);            
              w_datumdo.setEnabled(false);
              w_izvor.setEnabled(false);
              w_sizvor.setEnabled(false);
              w_prijenos_za_oj.setEnabled(false);       
              progressBean.start(par);
			  break;
        }     
        // Accept is left disabled after any branch.
        wobrada.setEnabled(false);
      }
      else 
      {
        // Red marks the validation message written above.
        poruka.setForeground(Color.red);
      }

    }
      
     catch (BMException ep){   	
        // Validation failures raised as BMException appear as a dialog with their message.
        Fun.ErrDialog(tf,ep.getMessage());
     }     
      catch (Exception ex) { 
 		    ex.printStackTrace();
        Fun.ErrDialog(tf,ex.getMessage());
      }
 
      
    }
  });

    //
    // Cancel button
    //
    wcancel.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
    	  // While a task runs, exit only cancels it. Once an ending event clears working, the next
    	  // press hides and disposes the frame.
    	  if (working) progressBean.cancel();
    	  else {		  
	    	  setVisible(false);
		      dispose();
    	  }
      }
    });


    whelp.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // With helpDirectory missing from the settings this becomes "N/A/Ok05p03.pdf".
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

        try {Fun.run(ppp);}
        catch (Exception e1){
          e1.printStackTrace();
        }
      }
    });

    //
    // Panel with predefined constraints (sizes & placement)
    //
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

	 String[] constraints = {
      "l_sizvor.top=form.top+20",
      "l_sizvor.left=form.left+20",
      "w_sizvor.vcenter=l_sizvor.vcenter", 
      "w_sizvor.left=l_sizvor.right+8",
      "w_izvor.vcenter=l_sizvor.vcenter",
      "w_izvor.left=w_sizvor.right+8",
      "w_izvor.right=form.right-20",
      "l_datumod.top=l_sizvor.bottom+12", 
      "l_datumod.left=l_sizvor.left", 
      "w_datumod.vcenter=l_datumod.vcenter",
      "w_datumod.left=l_datumod.right+8",
      "l_datumdo.vcenter=l_datumod.vcenter",
      "l_datumdo.left=w_datumod.right+25",
      "w_datumdo.vcenter=l_datumdo.vcenter",
      "w_datumdo.left=l_datumdo.right+8",
      "l_prijenos_za_oj.vcenter=l_datumod.vcenter",
      "l_prijenos_za_oj.left=w_datumdo.right+25",
      "w_prijenos_za_oj.vcenter=l_datumdo.vcenter",
      "w_prijenos_za_oj.left=l_prijenos_za_oj.right+8",
      "Corgjed.vcenter=l_datumod.vcenter",
      "Corgjed.left=w_prijenos_za_oj.right+8",
      "l_opis.top=l_datumdo.bottom+12",
      "l_opis.left=l_sizvor.left",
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
    textControlsPane.setPreferredSize(new Dimension(590,300));

    textControlsPane.add("l_sizvor", l_sizvor);
    textControlsPane.add("w_sizvor", w_sizvor);
    textControlsPane.add("w_izvor", w_izvor);
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("l_prijenos_za_oj", l_prijenos_za_oj);
    textControlsPane.add("w_prijenos_za_oj", w_prijenos_za_oj);
    textControlsPane.add("Corgjed", Corgjed);    
    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("opis_pane", opis_pane);
    textControlsPane.add("progressBar", progressBar);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wobrada", wobrada);
    textControlsPane.add("whelp", whelp);

    setContentPane(textControlsPane);
   
    setSize(640,450);
    Fun.center(this);
  }

  /*------------------------------------------------
   * Invoked when task's progress property changes.
   * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
   */
 
  public void propertyChange(PropertyChangeEvent evt) {
   // Fails if called off the event thread; main sets up Spin so the bean's listener calls arrive
   // there.
   Assert.isEDT();
   String evname = evt.getPropertyName();  
 
   // Numeric events must carry a Long and text events a String, otherwise the cast throws.
   // "records" gives the total count, which becomes the bar maximum and marks the task as running.
   if ("records".equals(evname)) {    
    long rec = (Long) evt.getNewValue();
    progressBar.setMaximum((int)rec);
    working = true;
   }
   
   // The current position is clipped to int for the bar.
   if ("value".equals(evname)) {
    long status = (Long) evt.getNewValue();    
    progressBar.setValue((int)status);  
  }
   // The final count fills the bar and ends the running state.
   if ("inserted".equals(evname)) {
    long ins = (Long) evt.getNewValue();    
    progressBar.setValue((int)ins);  
    working = false;
  }
   
  // An error message is shown in red and ends the running state, so exit closes the frame again.
  if ("greska".equals(evname)) {
    String opis = ((String)evt.getNewValue()).toString();
    poruka.setForeground(Color.red);
    poruka.setText(opis); 
    working = false;
   }     
  
  // An informational message is shown in green and leaves working unchanged.
  if ("poruka".equals(evname)) {
    String opis = ((String)evt.getNewValue()).toString();
    poruka.setForeground(Color.green.darker());
    poruka.setText(opis); 
  }     

  // The closing message is shown in green and ends the running state.
  if ("kraj".equals(evname)) {
    String opis = ((String)evt.getNewValue()).toString();
    poruka.setForeground(Color.green.darker());
    poruka.setText(opis); 
    working = false;
  }     

  if ("list".equals(evname)) {
		String line = ((String)evt.getNewValue()).toString();
		// Each line is appended with its own newline, so the area builds up a log of what was
		// read.
		w_opis.append(line + "\n");
   }
  }
   
  
   /**
    * Picks the word form by last digit: 2 to 4 take the first form unless the number is 12 to 14,
    * and 1 takes the second unless it is 11. So 3 gives "Obra|ene 3 slogova.", 13 and 11 give
    * "Obra|eno", and 21 gives "Obra|ena". Only 11 and 12 to 14 are exempt, so 112 takes the first
    * form. Negative counts give negative remainders and fall to the last form.
    */
   public String Padez(int sta){
   String res = "";
   int mod =  sta % 10;
   if (   ((mod == 2) || (mod == 3) || (mod == 4))
    && !((sta >= 12) && (sta <= 14))             ) {
      res = "Obra|ene " + sta +" slogova.";
  }
  else if (  (mod == 1)
    && (sta != 11) ) {
      res = "Obra|ena " + sta +" slogova.";
  }
  else {
      res = "Obra|eno " + sta +" slogova.";
  }
  return res;
 }

 /**
  * Parametri startanja programa:<br>
  * args[0] - poduzeće<br>
  *
  * @param args sa komandne linije
  */
  public static void main(String[] args) {
    // Makes Spin deliver the bean's listener callbacks on the event thread, as propertyChange
    // asserts.
    Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    Ok05p03 ppf = null;
    try {
      // With no arguments this throws, and the catch below reports it.
      p_poduzece = args[0];
      // The bean receives the full argument array, not just the company.
      ProgressBean progressBean = new Ok05p03_1(args);
      // The constructor sees only the Spin proxy, so calls such as start and cancel go through
      // Spin.
      ppf = new Ok05p03((ProgressBean) Spin.off(progressBean));
      ppf.setVisible(true);
    }
    catch (Exception ex){
      logger.throwing("Ok05p03", "main", ex);
      // ppf is still null if the constructor failed, so the dialog then has no parent.
      Fun.ErrDialog(ppf, ex.getMessage());
    }
  }
}
