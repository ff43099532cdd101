/*
 * Shows a confirmation window for a job that builds an opening-balance ledger entry for a company
 * and year from the previous year's data, then hands the work to a ProgressBean running off the
 * event thread. The constructor reads start-up arguments and configuration, lays out the form and
 * shows a random number that the user must type back. Pressing OK runs a database check for rows
 * from the previous year, then compares the typed number, and only then starts the bean with a
 * parameter array. The bean reports back through propertyChange, which drives the progress bar,
 * the message label and the shared working flag that decides whether the exit button cancels the
 * job or closes the window.
 */
package hr.obradex.oa.oa12p01;

import hr.obradex.button.delete.brisi2_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Oa12p01_1 extends MyJFrame  implements PropertyChangeListener  {

           /**
            * Base name of the help PDF opened by the help button from helpDirectory.
            */
           public  String w_prghelp = "Oa12p01_1";
           public  String helpDirectory = "";      
           public  String databaseDirectory = "";   
           public  String sNameOfPdf     = "";      
           public  String acrobatpath = "";
           public  String pdfDirectory = "";    
           public  String dbDriver      = "";
           public  String dbUrl         = "";
           public  String dbUser        = "";
           public  String dbPassword    = "";
           public  Connection con;
           public  String naziv_cjenika = " ";

           /**
            * Static and replaced by the configured dateFormat in each constructor call, so it also
            * sets the pattern for the date field.
            */
           public  static String dateFormat = "dd/MM/yyyy";

           static final Logger logger = Logger.getLogger("hr.obradex.oa.oa12p01");

           public String p_poduzece    =  "0";
           public String p_nivo        =  "0";           
           public String p_skladiste   =  "0";           
           public String p_trgovina    =  "0";

           public String p_godina      =  "0";
           public String p_status      =  "0";
           public String p_operater    =  "";           
           /**
            * Read from args[8]; a missing or non-numeric value leaves it at 0.
            */
           public int    p_broj_liste  =  0;

           protected JLabel poruka, poruka1;
           public String   werrmsg  = "";

           public JFormattedTextField w_strana, w_potvrda, w_datumod;

           JLabel l_datumod ;

           /**
            * w_rnd_broj holds the confirmation number shown in w_komentar, which the user must
            * type into w_potvrda before the job starts.
            */
           JTextArea w_komentar ; int w_rnd_broj = 0;

           private JProgressBar progressBar;

           private ProgressBean progressBean;

           /**
            * Set true when the bean reports "records" and false on "inserted" or "greska"; the
            * exit button cancels the job while it is true and closes the window otherwise.
            */
           boolean working = false;

           /**
            * Final so the anonymous OK listener can disable it; propertyChange turns it back on
            * only after an error event.
            */
           final JButton wok   ;

           /**
            * Same object as this, used by the anonymous listeners to hide and dispose the window.
            */
           Oa12p01_1 frame;

  public Oa12p01_1( ProgressBean progress, String[] args)
   {  
    super.setTitle("Kreiranje temeljnice početnog stamnja  OSA !! ");

    // Indices 0 to 6 are read without a guard, so fewer than seven arguments throws here and main
    // catches it; index 7 is never read.
    p_poduzece    =  args[0];
    p_nivo        =  args[1];           
    p_skladiste   =  args[2];           
    p_trgovina    =  args[3];
    p_godina      =  args[4];
    p_status      =  args[5];
    p_operater    =  args[6];           
    
    progressBean = progress;
    frame = this;
    // Registering now lets bean events reach propertyChange, which touches progressBar, poruka and
    // wok, all created later in this constructor.
    progressBean.addPropertyChangeListener(this);

    try
    {
     p_broj_liste = Integer.parseInt(args[8]);
    } catch (Exception ep) {  p_broj_liste = 0;}

    try  
    {
     // A failed configuration load is only printed, and the lookups below still run against
     // IniXml.opcije.
     IniXml.IniXml();
    } catch (Exception ep) {  ep.printStackTrace();}

    helpDirectory     = IniXml.opcije.get("helpDirectory","nema");    

    helpDirectory     = IniXml.opcije.get("helpDirectory","nema");    
    databaseDirectory = IniXml.opcije.get("databaseDirectory","nema"); 
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","nema"); 
    acrobatpath       = IniXml.opcije.get("acrobatpath","nema"); 
    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
             
    sNameOfPdf  = pdfDirectory + naziv_cjenika + ".pdf";
    // Initial connection; ctrl_all fetches its own again before each check.
    con = IniXml.getConnection();
            
    addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            // Closing the window only asks the bean to cancel; this listener does not dispose the
            // frame.
            progressBean.cancel();
          }
                  }
    );
    
    w_datumod      = new JFormattedTextField(new SimpleDateFormat(dateFormat));        
    w_datumod.setValue(new java.util.Date());
    w_datumod.setToolTipText("Od datuma za koji listamo");
    w_datumod.setColumns(7);
    l_datumod      = new JLabel("Datum temeljnice");
    // The user cannot edit the date; its text is passed to the job as par[7].
    w_datumod.setEnabled(false);                

   // POSTAVI DEFAULTNI DATUM KAO 01/01/ ZADANE GODINE
      GregorianCalendar dod = new GregorianCalendar();
      // Starts from today and moves to 1 January of the year in p_godina, keeping the current time
      // of day; a non-numeric p_godina throws here and fails the constructor.
      dod.setTime((java.util.Date) w_datumod.getValue());
      dod.set(GregorianCalendar.DATE,1);   
      dod.set(GregorianCalendar.MONTH,0);   
      dod.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));   
      // pretvara GregorianCalendar u java.util.date
      java.util.Date  odset = new java.util.Date();
       odset.setTime(dod.getTimeInMillis());          
      w_datumod.setValue(odset);   
    
   MaskFormatter f_potvrda = null;
   try
   {
    // Each '*' accepts any character, so up to ten characters are allowed, and the unfilled places
    // are padded, which is why the OK handler trims the text.
    f_potvrda         = new MaskFormatter("**********");
   } catch(Exception e)
   {
   e.printStackTrace();
   };    

                 
    w_potvrda  = new JFormattedTextField(f_potvrda);    
    w_potvrda.setValue(new String(""));    
    JLabel l_potvrda      = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
    w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
    w_potvrda.setColumns(8);               
      
            // Random whole number from 0 to 9999, shown in the text below and compared with the
            // user's entry.
            w_rnd_broj = (int)(Math.random()*10000);        
                 
     w_komentar = new JTextArea(8, 50);
     w_komentar.setLineWrap(true);
     String tekst = "";
     tekst += "Program kreira temeljnicu početnog stanja OSA\n";               
     // Displays the previous year, p_godina minus one, the same year ctrl_all counts.
     tekst += "na temelju stanja iz "+(Integer.parseInt(p_godina)-1)+". godine\n";               
     tekst += "  \n";               
     tekst += "\n";               
     tekst += "LOZINKA =" + w_rnd_broj+" \n";      
     tekst += "\n";                    
     w_komentar.setText(tekst);          
     JScrollPane komentar_pane = new JScrollPane(w_komentar);
     w_komentar.setEditable(false);     
                  
     poruka1 = new JLabel("  ");
     poruka1.setHorizontalAlignment(SwingConstants.CENTER);
     poruka1.setForeground(Color.red);

     progressBar = new JProgressBar();
     progressBar.setValue(0);
     progressBar.setStringPainted(true);                                            
     
    poruka = new JLabel("                                    ");             
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));                       

                  // The read-only text area passes any focus it receives straight to the
                  // confirmation field.
                  w_komentar.addFocusListener(new FocusAdapter() {
                   public void focusGained(FocusEvent e) 
                   {
                    w_potvrda.requestFocus();
                   }
                   });

        JButton wizlaz   = new brisi2_button();               
                  wizlaz.setBorderPainted(false);
                  wizlaz.setToolTipText("Prekini !!");
                  wizlaz.setMnemonic(KeyEvent.VK_I);

     wok   = new ok_button();               
     wok.setBorderPainted(false);
     wok.setMnemonic(KeyEvent.VK_O);


    JButton whelp = new help_button();               
    whelp.setBorderPainted(false);
    whelp.setMnemonic(KeyEvent.VK_H);
                   
 wok.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e)
           {
            // Eighteen slots are sent to the bean; only indices 0 to 7 are filled here.
            String par[] = {"","","","","","","","","","","","","","","","","",""};
           par[0]    = p_poduzece;
           par[1]    = p_nivo;
           par[2]    = p_skladiste;
           par[3]    = p_trgovina;
           par[4]    = p_godina;
           par[5]    = p_status;
           par[6]    = "Po99p01_1";               
           try
           {                 
            // par[6] ends up holding the operator code.
            par[6]    = p_operater;               
            int pom = 0; 
            // The database check runs before the typed number is compared, so a year with no rows
            // shows its own message without checking the number.
            if (ctrl_all())
             {
              try {               
                 // A blank or non-numeric entry throws here and leaves pom at 0.
                 pom = Integer.parseInt(w_potvrda.getText().trim());
             } catch (Exception e1) {} 
             
              if (pom != w_rnd_broj)   
              {
                poruka.setForeground(Color.red);  
                poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
                w_potvrda.requestFocus();                  
              } else {
                par[7] = w_datumod.getText();                              

                progressBar.setValue(0);
                // Disabling OK before start keeps a second click from launching the job again;
                // only a "greska" event re-enables it.
                wok.setEnabled(false);
                progressBean.start(par);
                wok.setEnabled(false);                
               }                   
              }                   
           } catch (Exception ep) {  ep.printStackTrace();}                   
           }
        });   

      wizlaz.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e)
           {                 
            // Deferred to the event queue; while working it only requests cancellation, otherwise
            // it hides and disposes the frame.
            SwingUtilities.invokeLater(new Runnable() {
           public void run()
            {
              if (working) progressBean.cancel();
              else {             frame.setVisible(false);
              frame.dispose();               
             }
            }
            });
           }
        });   

      whelp.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent A)
           {                 
            // Builds helpDirectory + "/" + w_prghelp + ".pdf" and passes that single path to
            // Fun.run.
            String  [] ppp = { helpDirectory +"/"+ w_prghelp + ".pdf"};
            try   
            { 
             Fun.run(ppp);      
            } catch (Exception e)
            {                  
              e.printStackTrace();
            };                   
           }
        });   

    
    JPanel textControlsPane = new JPanel();

    // Each name used in these rules must match the name given in the add calls below, which tie
    // each rule to its component.
    String[] constraints={  // form
                                "l_datumod.top=form.top+20",
                                "l_datumod.left=form.left+20",                                                                                         
                                "w_datumod.top=l_datumod.top",
                                "w_datumod.left=l_datumod.right+20",                                                                                         
                                "w_datumod.right=w_datumod.left+100",                                                                                         

                                "komentar_pane.top=l_datumod.bottom+20",
                                "komentar_pane.left=form.left+20",                                                                                         
                                "komentar_pane.right=form.right-20",                                                                                         

                                "l_potvrda.top=komentar_pane.bottom+15",
                                "l_potvrda.left=komentar_pane.left",                                                                                         
                                "w_potvrda.top=l_potvrda.top",
                                "w_potvrda.left=l_potvrda.right+20",                                                                                                                                                     
                                
                                "progressBar.left=form.left+20",
    	                "progressBar.right=form.right-20",
                                "progressBar.top=l_potvrda.bottom+30",                                                                                         

                                "por.bottom=wok.top-10",
                                "por.hcenter=form.hcenter",                                                                                         
                                
                                "wok.bottom=form.bottom-8",                                                                                         
                                "wok.left=form.left+140",                                                                                         
                                "wizlaz.bottom=wok.bottom",
                                "wizlaz.top=wok.top",       
                                "wizlaz.left=wok.right+30",    
    	                "whelp.bottom=wok.bottom",                           
    	                "whelp.top=wok.top",                         
                                "whelp.left=wizlaz.right+30"         
    	                

 	};   	   
 
 	// The labels are passed to add together with the components, so XmFormLayout can look each
 	// component up by its name in the rules.
 	XmFormLayout  mfm = new XmFormLayout(constraints);
 	textControlsPane.setLayout(mfm);
 	textControlsPane.add("l_datumod",l_datumod);
 	textControlsPane.add("w_datumod",w_datumod);
 	textControlsPane.add("komentar_pane",komentar_pane);
 	textControlsPane.add("l_potvrda",l_potvrda);
 	textControlsPane.add("w_potvrda",w_potvrda);
 	textControlsPane.add("progressBar",progressBar);
 	textControlsPane.add("por",por);
 	textControlsPane.add("wizlaz",wizlaz);
 	textControlsPane.add("whelp",whelp);
 	textControlsPane.add("wok",wok);

 	setContentPane(textControlsPane);   
   
 	// The window is sized, centred and shown here, before main calls setVisible again.
 	frame.setSize(600, 450);
 	Fun.center(frame);  
 	frame.setVisible(true); 

   }
   
  public void actionPerformed(java.awt.event.ActionEvent e) 
  {                 
  
  }   
                             
  /**
   * Returns true only when o_tstavka has at least one row for the company in p_poduzece and the
   * year before p_godina; an empty count or a missing result row sets a red message and returns
   * false.
   */
  private boolean ctrl_all()
  {
   try     
   {
          // Fetches the connection again for each check instead of relying on the one from the
          // constructor.
          con = IniXml.getConnection();
          String sql = 
                " select count(*) as ukupno "+                                                
                " from o_tstavka "+
                " where poduzece  = ? "+
                "   and godina    = ? ";
          Fun.MyDebug(sql);
          PreparedStatement stmt_read= con.prepareStatement(sql);                         
          // p_poduzece is trimmed and read as a long, p_godina as an int minus one; a non-numeric
          // value throws and reaches the catch below.
          stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
          stmt_read.setInt(2, Integer.parseInt(p_godina)-1);
          ResultSet rs=stmt_read.executeQuery();
          if (rs.next())        
          {
           // Reads the ukupno column through Fun.myGetInt; a count of zero blocks the job.
           if (Fun.myGetInt(rs,"ukupno") == 0)
           {
            poruka.setForeground(Color.red);      
            poruka.setText("Nema stavaka u  " + (Integer.parseInt(p_godina)-1) +" godini. ");
             rs.close();
             stmt_read.close();           
            return false;                    
           }
           } else {
            poruka.setForeground(Color.red);      
            poruka.setText("Greška kod čitanja !!!! ");
             rs.close();
             stmt_read.close();
            return false;                                                             
          }            
        rs.close();
        stmt_read.close();         
        return true;
          
     } catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
   }                                                        
  }
  
   /**
    * Handles bean events by property name; values must have the types cast here (a Long, or a
    * Vector whose first element is a Long), or a ClassCastException follows.
    */
   public void propertyChange(final PropertyChangeEvent evt) {
      // The UI updates below require the event dispatch thread.
      Assert.isEDT();
      final String evname  = evt.getPropertyName();
                   if ("records".equals(evname)) {
                      // "records" sets the bar's maximum and marks the job as running.
                      long rec = (Long) evt.getNewValue();
                       progressBar.setMaximum((int) rec);  
                        working = true;
                   }                      
                   
                   if ("value".equals(evname)) {
                      long status = (Long) evt.getNewValue();
                       progressBar.setValue((int) status);
                   }
                   
                   if ("inserted1".equals(evname)) {                   
                      // "inserted1" carries a Vector whose first element is the total to process,
                      // shown as an in-progress message.
                      Vector dva = ((Vector)evt.getNewValue());
                      long ins = (Long) dva.get(0);
                      poruka.setForeground(Color.green.darker());
                      poruka.setText("Ukupno za obraditi "+ins +" OSA - Proces u toku !");                        
                   }
                   
                   if ("inserted".equals(evname)) {                   
                      // "inserted" sets the bar to the final count, shows a message built by Padez
                      // and clears working, while OK stays disabled.
                      Vector dva = ((Vector)evt.getNewValue());
                      long ins = (Long) dva.get(0);
                      progressBar.setValue((int) ins);
                      poruka.setForeground(Color.green.darker());
                      poruka.setText(Fun.Convert(Padez((int)ins))  );                                             
                       working = false;
                   }

                   if ("list".equals(evname)) {
                      String list = ((String) evt.getNewValue()).toString();
                   }

                   // "greska" shows the bean's error text in red, clears working and re-enables OK
                   // so the user can try again.
                   if ("greska".equals(evname)) {                   
                      String opis = ((String) evt.getNewValue()).toString();
                      poruka.setForeground(Color.red);
                      poruka.setText(opis ); 
                      working = false;                      
                      wok.setEnabled(true);
                   }                                                                     
      
   }      
   
     /**
      * Picks one of three message forms for a count by its last digit: for 21, mod is 1 and it is
      * not 11, giving the first form; for 11 or 12, the second; for 23, mod is 3 and 23 is outside
      * 12 to 14, giving the third; for 5 or 10, the second.
      */
     public String Padez(int sta)    {

       String res = "";       
       int mod = sta % 10;
        // Numbers ending in 2, 3 or 4 take the third form, except 12 to 14, which fall into the
        // first branch.
        if ( ( mod !=2 && mod != 3 && mod != 4) ||  ( sta >= 12  &&  sta <= 14  )  )
        {
          if (mod == 1 &&  sta != 11) res = "Obra|ena "+sta+" OSA";   else res = "Obra|en "+sta+" OSA";          
        } else 
          res = "Obra|eno "+sta+" OSA";          
        
       return res;

     }   
                               
    public static void main(String[] args) {    
        
       // The evaluator must be set before Spin.off below, so the wrapper built there uses it.
       Spin.setDefaultOffEvaluator(new ListenerSpinOver());
       
       Oa12p01_1 ppf = null;
         
        try {   
          // Oa12p01_2 does the actual work and receives the same argument array as the window.
          ProgressBean progressBean = new Oa12p01_2(args); 
          // Spin.off wraps the bean so calls made from the event thread, such as start and cancel,
          // run off it, while the frame listens to the wrapper.
          ppf   = new Oa12p01_1((ProgressBean) Spin.off(progressBean),args);                  
          ppf.setVisible(true);
       } catch (Exception ex)
       {
           logger.throwing("Oa12p01_1", "main", ex);   
           ex.printStackTrace();
          // If the constructor threw, ppf is still null when passed to the error dialog.
          Fun.ErrDialog(ppf,ex.getMessage());   
       }        
        
    }
        
}
