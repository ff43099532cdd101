/*
 * A Swing window that turns a chosen SEPA XML statement into a text file, with the conversion done
 * by a separate ProgressBean (Sepa2Iz_B) that reports back through property-change events. The
 * Obradi button asks for the input XML and the output file, remembers both directories in the
 * IniXml options and ./Blue.properties, and passes a parameter array to progressBean.start.
 * propertyChange reacts to the events "records", "value", "inserted", "list" and "greska". It
 * updates the progress bar, the log area and the status line, and it toggles the working flag and
 * the Obradi button. main creates the bean, wraps it with Spin, and links it back to this frame.
 */
package hr.obradex.batch;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Sepa2Iz extends MyJFrame implements PropertyChangeListener
  {
  //----- Varkijable -----
  String     w_prghelp          = "Sepa2Iz"    ;
  String     helpDirectory      = ""           ;
  String     databaseDirectory  = ""           ;
  String     sNameOfPdf         = ""           ;
  String     acrobatpath        = ""           ;
  String     pdfDirectory       = ""           ;
  String     dbDriver           = ""           ;
  String     dbUrl              = ""           ;
  String     dbUser             = ""           ;
  String     dbPassword         = ""           ;
  String   dateFormat ="";
  String p_poduzece = "0"                       ;
  String p_nivo     = "0"                       ;
  String p_skladiste= "0"                       ;
  String p_trgovina = "0"                       ;
  String p_godina   = "0"                       ;
  String p_status   = "0"                       ;
  String p_operater = ""                        ;
  /**
   * Status line, shown green for progress and results and red for errors.
   */
  protected JLabel  poruka                     = new JLabel(" "); 
  JTextArea w_opis; 
  Sepa2Iz frame;
  private JProgressBar progressBar;
  private ProgressBean progressBean;
  /**
   * Set true by "records" and cleared by "inserted" or "greska". It decides whether Izlaz cancels
   * the job or closes the window.
   */
  boolean working=false;
  String  mb = ""; 
  /**
   * Disabled when a job starts and enabled again on "inserted" or "greska", so only one job runs
   * at a time.
   */
  final JButton wok   = new JButton( "Obradi" );;
  
  //-----------------------------------------------------------------------------------------------------
  //      Sepa2Iz
  //-----------------------------------------------------------------------------------------------------
  public Sepa2Iz(ProgressBean progress,String[] args) throws Exception
    {
    super.setTitle("Konverzija SEPA izvoda u stari format"); 
    frame=this;
    progressBean = progress;
    // Registered before any button exists, so no event from the bean can arrive without a
    // listener.
    progressBean.addPropertyChangeListener(this);
     
   //----- Provjera parametara -----
   
   try
     {
     IniXml.IniXml();
     }
   catch (Exception ep)
     {
     ep.printStackTrace();
     }
   helpDirectory        =IniXml.opcije.get("helpDirectory"       , "N/A");
   databaseDirectory    =IniXml.opcije.get("databaseDirectory"   , "N/A");
   pdfDirectory         =IniXml.opcije.get("pdfDirectory"        , "N/A");
   acrobatpath          =IniXml.opcije.get("acrobatpath"         , "N/A");
   dbDriver             =IniXml.opcije.get("dbDriver"            , "N/A");
   dbUrl                =IniXml.opcije.get("dbUrl"               , "N/A");
   dbUser               =IniXml.opcije.get("dbUser"              , "N/A");
   dbPassword           =IniXml.opcije.get("dbPassword"          , "N/A");
   // The only option here with a real default, dd/MM/yyyy, instead of "N/A".
   dateFormat           =IniXml.opcije.get("dateFormat"          , "dd/MM/yyyy");

    //----- Zatvaranje programa -----
    this.addWindowListener(new WindowAdapter()
       {
       public void windowClosing(WindowEvent e)
         { 
         // Closing the window also cancels any job that is still running.
         progressBean.cancel();
         dispose(); 
         }
       }
       );
    
       
       
       
    // Collects the text lines the bean sends with "list" events.
    w_opis= new JTextArea(6,50);     
    w_opis.setLineWrap(true );
    w_opis.setEditable(false);
    w_opis.setAutoscrolls(true);
    w_opis.setFont(new Font("Monospaced",Font.PLAIN,12));
    w_opis.setText("");
    JScrollPane opis_pane = new JScrollPane(w_opis);     
     
    progressBar = new JProgressBar(); 
    progressBar.setValue(0);
    progressBar.setStringPainted(true);     
       
    //       Gumbi
    JPanel textControlsPane = new JPanel();
    JButton wizlaz   = new JButton( "Izlaz" );
    JButton whelp   = new JButton( "Pomo\u0107" );

   
    wok.setMnemonic( KeyEvent.VK_O);
    wizlaz.setMnemonic( KeyEvent.VK_I );
    whelp.setMnemonic( KeyEvent.VK_P );
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    poruka.setHorizontalAlignment(JLabel.CENTER);
    por.add(poruka);
    por.setPreferredSize(new Dimension(440, 20));
    // Each constraint refers to a component by the name it is later added under, so the names must
    // match. Top to bottom the form holds the text area, the progress bar and the status line,
    // then the buttons in a row that starts 20 pixels left of the horizontal center.
    String[] constraints={ "opis_pane.top=form.top+20",
                           "opis_pane.left=form.left+20",
                           "opis_pane.right=form.right-20",
                           "opis_pane.bottom=progressBar.top-6",
                           "progressBar.left=form.left+10",
                           "progressBar.right=form.right-10",
                           "progressBar.bottom=por.top-10",
                           "por.bottom=wizlaz.top-4",
                           "por.hcenter=form.hcenter",
                           "wok.bottom=form.bottom-8",
                           "wok.right=form.hcenter-20",
                           "wizlaz.bottom=wok.bottom",
                           "wizlaz.top=wok.top",
                           "wizlaz.left=wok.right+4",
                           "whelp.bottom=wizlaz.bottom",
                           "whelp.top=wizlaz.top",
                           "whelp.left=wizlaz.right+4"};
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("opis_pane",opis_pane);
    textControlsPane.add("progressBar",progressBar);
    textControlsPane.add("por",por);
    textControlsPane.add("wok",wok);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);
    wok.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
              {
              // 25 slots: 0 to 6 hold the parameters, 7 the input path and 8 the output path, and
              // the rest stay empty.
              String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
              par[0]=p_poduzece;
              par[1]=p_nivo;
              par[2]=p_skladiste;
              par[3]=p_trgovina;
              par[4]=p_godina;
              par[5]=p_status;              
              try      
                {
                par[6]=p_operater;
                poruka.setText("");
                poruka.setForeground(Color.green.darker());
                String defdir="";
                //------- read sepa XML izvod
                defdir=IniXml.opcije.get("SEPA.izvod.loaddir","");
                // With no remembered directory, the dialog starts in "~/".
                if(defdir.compareTo("")==0)defdir="~/";
                String inFile="";
                Object fr = w_opis;
                // Walks up from the text area to its enclosing Frame, which owns the dialog. It
                // ends at null when there is none.
                while (!(fr==null || fr instanceof Frame))
                 {fr=((Component)fr).getParent();}
                FileDialog dlgFile = new FileDialog((Frame)fr,"Odaberi SEPA izvod",FileDialog.LOAD);
                dlgFile.setDirectory(defdir);
                dlgFile.setFile("*.xml");
                dlgFile.setVisible(true);
                dlgFile.setVisible(false);

                // Cancelling the load dialog ends the action with nothing started.
                if (dlgFile.getFile()==null){dlgFile.dispose(); return;} 
                inFile=dlgFile.getDirectory()+dlgFile.getFile(); 
                IniXml.opcije.put("SEPA.izvod.loaddir",dlgFile.getDirectory());
                par[7]=inFile;

                poruka.setForeground(Color.red);
                //------- write izvod u starom formatu (.txt)
                String outFile="";
                // Only the first ".xml" in the full path is replaced, for example /d/a.xml becomes
                // /d/a.txt. The whole path is then offered as the default file name.
                String outtmpl=inFile.replaceFirst("\\.xml" , "\\.txt");
                fr = w_opis;
                while (!(fr==null || fr instanceof Frame))
                 {fr=((Component)fr).getParent();}
                FileDialog saveFile = new FileDialog((Frame)fr,"Zapis SEPA izvoda u stari format",FileDialog.SAVE);
                defdir="";
                defdir=IniXml.opcije.get("SEPA.izvod.savedir","");
                if(defdir.compareTo("")==0)defdir="/";
                saveFile.setDirectory(defdir);
                saveFile.setFile(outtmpl);
                saveFile.setVisible(true);
                saveFile.setVisible(false);
                // Cancelling the save dialog returns with the button still enabled. The load
                // directory stays in memory only and is not written to the file.
                if (saveFile.getFile()==null) return; 
                outFile=saveFile.getDirectory()+saveFile.getFile(); 
               
                par[8]=outFile;
                IniXml.opcije.put("SEPA.izvod.savedir",saveFile.getDirectory());
                // All options are written to Blue.properties in the working directory, and only
                // once both files have been chosen.
                IniXml.opcije.store(new FileOutputStream("./Blue.properties"), "Konstante");
                progressBar.setValue(0);
                wok.setEnabled(false);
                // Through the Spin proxy this call leaves the event thread, so the window stays
                // responsive while the bean works.
                progressBean.start(par); 
              }
            catch (Exception ep)
              {
              ep.printStackTrace();
              Fun.ErrDialog( null, ep.getMessage() );
              }
                  
              }
            }
            );    
    wizlaz.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
              {
              // While a job runs, Izlaz only cancels it. Otherwise it hides the frame and sends
              // WINDOW_CLOSING, which makes the listener cancel and dispose.
              if (working)
                {
                progressBean.cancel();
                working = false;
                }
              else
                {
                SwingUtilities.invokeLater( new Runnable ()
                  {
                  public void run()
                    {
                    frame.setVisible(false);
                    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));      
                    }  
                  }  
                  );                
                }  
              }  
            }
            );    
    whelp.addActionListener(new ActionListener()
                 {
                 public void actionPerformed(ActionEvent evt)
                   {
                   try
                     {
                     Desktop.getDesktop().open(new File(w_prghelp+".pdf"));
                     }      
                   catch (Exception e)
                     {
                     e.printStackTrace();
                     }
                   }
                 }
                 );


    setContentPane(textControlsPane);
    setSize(new Dimension(640,680));
    Fun.center(this);    
    }
    
  
  //-----------------------------------------------------------------------------------------------------
  //      propertyChange
  //-----------------------------------------------------------------------------------------------------
  public void propertyChange(PropertyChangeEvent evt)
    {
    // Events must arrive on the event thread, which the Spin listener evaluator set in main
    // provides.
    Assert.isEDT();
    String evname = evt.getPropertyName();
    if ("records".equals(evname))
      {
      // The total record count becomes the bar maximum and marks the job as running. Counts are
      // narrowed to int.
      long rec = ((Long)evt.getNewValue()).longValue();
      progressBar.setMaximum((int)rec);
      working = true;
      }
    if ("value".equals(evname))
      {
      long status = ((Long)evt.getNewValue()).longValue();
      progressBar.setValue((int)status);
      }
    if("inserted".equals(evname))
      {
      // The payload order is: Long count of items processed, Double debit total, Double credit
      // total.
      Vector dva            = (Vector)evt.getNewValue();
      long ins              = ((Long)dva.get(0)).longValue();
      double iznosd         = ((Double)dva.get(1)).doubleValue(); 	  
      double iznosp         = ((Double)dva.get(2)).doubleValue();	  
      progressBar.setValue((int)ins);
      poruka.setForeground(Color.green.darker());
      poruka.setText(Fun.Convert(Padez((int)ins))
                               +" Ukupno duguje: "
                               +RFormat.RFormat(iznosd,1,18).trim()
                               +", potra\u017euje: "
                               +RFormat.RFormat(iznosp,1,18).trim());
      working = false;
      
      // The button is re-enabled in a later event-thread task, after this event has finished.
      SwingUtilities.invokeLater(new Runnable()
        {
        public void run()
            {
             wok.setEnabled(true);
            }
        });
      }
    
    if ("list".equals(evname))
      {
      String line = ((String)evt.getNewValue()).toString();
      w_opis.append(line);      
      }    
    // An error stops the job state and re-enables Obradi. Messages longer than 50 characters also
    // appear in a dialog, since the status line may not fit them.
    if ("greska".equals(evname))
      {
      String opis = ((String)evt.getNewValue()).toString();
      poruka.setForeground(Color.red);
      poruka.setText(opis);
      working = false;
      wok.setEnabled(true);
      if (opis.length()>50) 
        Fun.ErrDialog( null, opis );
      }
    }    
    
  /**
   * Chooses one of three phrasings of the count by its last digit. Last digit 2 to 4 gives the
   * first form, except for 12 to 14; last digit 1 gives the second, except for 11; anything else
   * gives the third. For example, 22 and 112 take the first form, 21 takes the second, and 11, 12
   * and 25 take the third.
   */
  public String Padez(int sta)
    {
    String res="";
    int mod=sta%10;
    if ( (mod==2 || mod==3 || mod==4)
            && ! (sta >= 12 && sta <= 14) )
      res="Obra|ene "+sta+" stavke.";
    else
      if ((mod==1) && (sta!=11))
      res="Obra|ena "+sta+" stavka.";
    else
      res="Obra|eno "+sta+" stavaka.";
    return res;
    }
    
    
  public static void main(String arg[])
    {
    // Sets how Spin proxies deliver listener calls; this must be done before Spin.off is called
    // below.
    Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    Sepa2Iz ppf = null;
      try
        {
        // The bean is created first, then wrapped and passed to the frame, and only then given the
        // frame as its parent, because the frame does not exist until its constructor returns.
        Sepa2Iz_B pB = new Sepa2Iz_B(arg);
        ppf = new Sepa2Iz((ProgressBean )Spin.off(pB),arg);
        pB.setParent(ppf);
        ppf.setVisible(true);
        }
      catch (Exception e)
        {
        e.printStackTrace();
        System.out.println("Error in main");
        Fun.ErrDialog( null, e.getMessage() );
        }
	}

  }
