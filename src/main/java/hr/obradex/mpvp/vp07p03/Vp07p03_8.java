/*
 * Collects parameters for a per-customer turnover report in a Swing form and hands them to
 * Vp07p03_8p when the print button is pressed. The constructor takes seven context values from its
 * argument array and reads directory, database and date-format options through IniXml. It then
 * builds the input fields with defaults for the given year, arranges them with named XmFormLayout
 * constraints, and wires the print, exit and help buttons. On print, the context values and the
 * current text of every field are packed into a fixed 17-slot string array whose positions are the
 * contract with Vp07p03_8p.
 */
package hr.obradex.mpvp.vp07p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Vp07p03_8 // Promet po kupcima
extends MyJFrame
{
  //---------------------------------------------------------------------------
  String   w_prghelp    = "Vp07p03_8";

  String   helpDirectory = "";           // help
  String   databaseDirectory = "";       // Izvjestaji
  String   sNameOfPdf = "";              // pdf zapis u kojem se nalazi odabrano izvjesce
  String   acrobatpath = "";             // Program za otvaranje pdf dokumenta
  String   pdfDirectory = "";            // pdf direktorij
  String   dbDriver = "";
  String   dbUrl = "";
  String   dbUser = "";
  String   dbPassword = "";
  String   dateFormat = "";
  //---------------------------------------------------------------------------
  Vp07p03_8 frame;
  
  /**
   * These defaults are always overwritten by the constructor from args[0] to args[6], and they are
   * passed unchanged to par[0] to par[6].
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";    // Ovo je skl. na ciji nivo se spustio
  String p_trgovina = "0";     // Ovo je trg. na ciji nivo se spustio
  String p_godina = "0";
  String p_status = "0";    // WC, VP, ...
  String p_operater = "";
  
  JLabel   poruka;
  
  /**
   * Field pairs hold the partner-code range, the invoice/DVO date range and the payment date
   * range. Their displayed text, not their committed value, is what gets sent to the report.
   */
  JFormattedTextField w_sifpartod;
  JFormattedTextField w_sifpartdo;
  JFormattedTextField w_datumod,w_datumdo;
  JRadioButton       bfak;
  JRadioButton       bdvo;
  JFormattedTextField w_datuplod,w_datupldo;
  JCheckBox          b_godina;
  JCheckBox          b_kontrola;
  JFormattedTextField w_epsilon;
  
  /**
   * One combo per partner field, each built around its text field so both sit on the same row of
   * the layout.
   */
  Tpartner_Combo       Csifpartod;
  Tpartner_Combo       Csifpartdo;
  //---------------------------------------------------------------------------
  public Vp07p03_8(String[] args)                          // konstruktor
  {
    super.setTitle("Promet po kupcima");        // title frame-a
    frame = this;
    
    // The array must hold at least seven entries, or this indexing throws
    // ArrayIndexOutOfBoundsException before the frame is built.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];    
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    try
    {
      // A failure to read the configuration is only printed. The lookups below still run and fall
      // back to their defaults, "N/A" for paths and credentials and "dd/MM/yyyy" for dates.
      IniXml.IniXml(); //--- citanje ini.xml-a
    }
    catch(Exception ep)
    {
      ep.printStackTrace();
    }
    
    //-------------------------------------------------------//
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    //-------------------------------------------------------//
    
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    // The pattern has four fixed decimals with grouping, so the default 0.01 displays as 0.0100
    // (separators follow the default locale), and that string is what par[16] receives.
    DecimalFormat f_epsilon = new DecimalFormat("###,##0.0000");   
    
    // Partner codes use a six-digit integer pattern, which matches the default upper bound 999999
    // and the six-column width set below.
    w_sifpartod = new JFormattedTextField(f_sifpart);
    w_sifpartdo = new JFormattedTextField(f_sifpart);
    
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    
    bfak = new JRadioButton("Datum fakture",true);
    bdvo = new JRadioButton("Datum DVO",false);
    
    w_datuplod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datupldo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    
    b_godina   = new JCheckBox();
    b_kontrola = new JCheckBox();
    w_epsilon  = new JFormattedTextField(f_epsilon);
    
    Csifpartod = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
    Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
    
    w_sifpartod.setValue(new Integer("0"));
    w_sifpartdo.setValue(new Integer("999999"));
    
    // Both date ranges default to the whole year from args[4]: for a year Y, the strings "01/01/Y"
    // and "31/12/Y" are parsed with dateFormat.
    w_datumod.setValue(Fun.Str2Date("01/01/"+p_godina,dateFormat));   
    w_datumdo.setValue(Fun.Str2Date("31/12/"+p_godina,dateFormat)); 
    
    w_datuplod.setValue(Fun.Str2Date("01/01/"+p_godina,dateFormat));   
    w_datupldo.setValue(Fun.Str2Date("31/12/"+p_godina,dateFormat));
    
    b_godina.setSelected(true);
    b_kontrola.setSelected(false);
    w_epsilon.setValue(new Double(0.01));
    
    // Grouping the two radio buttons keeps exactly one selected, so par[13] is always either "1"
    // for invoice date or "2" for DVO date.
    ButtonGroup group = new ButtonGroup();
    group.add(bfak);
    group.add(bdvo);
    
    JLabel l_sifpartod   = new JLabel("Od partnera");       
    JLabel l_sifpartdo   = new JLabel("Do partnera");     
    JLabel l_datumod  = new JLabel("Od datuma fakture/DVO");       
    JLabel l_datumdo  = new JLabel("do");
    JLabel l_datuplod    = new JLabel("Od datuma uplate");       
    JLabel l_datupldo    = new JLabel("do");
    JLabel l_godina      = new JLabel("Podaci iz godine prijave");       
    JLabel l_kontrola    = new JLabel("Kontrola sume");
    
    l_sifpartod.setLabelFor(w_sifpartod);
    l_sifpartdo.setLabelFor(w_sifpartdo);
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_datuplod.setLabelFor(w_datuplod);
    l_datupldo.setLabelFor(w_datupldo);
    l_godina.setLabelFor(b_godina);
    l_kontrola.setLabelFor(b_kontrola);
    
    w_sifpartod.setToolTipText("Početna šifra partnera");
    w_sifpartdo.setToolTipText("Završna šifra partnera");
    w_datumod.setToolTipText("Početni datum fakture/DVO");
    w_datumdo.setToolTipText("Završni datum fakture/DVO");    
    w_datuplod.setToolTipText("Početni datum uplate");
    w_datupldo.setToolTipText("Završni datum uplate");
    b_godina.setToolTipText("Prikazati samo podatke iz godine prijave?");
    // Fun.stringToHTMLString is applied so the embedded line breaks in this tooltip can show as
    // separate lines.
    b_kontrola.setToolTipText(Fun.stringToHTMLString("Prikazuju se samo stavke kod kojih je suma\nneoporezivog dijela, osnovice i poreza različita\nod ukupnog iznosa računa."));
    w_epsilon.setToolTipText("Kolika može biti razlika?");
      
    w_sifpartod.setColumns(6);
    w_sifpartdo.setColumns(6);
    w_datumod.setColumns(8);
    w_datumdo.setColumns(8);
    w_datuplod.setColumns(8);
    w_datupldo.setColumns(8);
    w_epsilon.setColumns(8);
    
    // The run of spaces gives the status label a starting width before any message is set.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka); 
    // A fixed preferred size keeps the status strip wide even while its text is blank.
    por.setPreferredSize(new Dimension( 520 , 20 ));
    
    JButton wstampa = new JButton("Štampa");
    JButton wizlaz  = new JButton("Izlaz");
    JButton whelp   = new JButton("Pomoć");
    
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);
    
    JPanel textControlsPane = new JPanel();                
    
    // Each constraint ties an edge or centre of one named component to another or to the form.
    // Field columns align to w_datumod.left, which sits 8 pixels right of the "Od datuma
    // fakture/DVO" label. The exit button is centred at the bottom, with print to its left, help
    // to its right and the status strip just above.
    String constraints[] = { "l_sifpartod.top=form.top+20",       "l_sifpartod.left=form.left+20",
                             "w_sifpartod.vcenter=l_sifpartod.vcenter", "w_sifpartod.left=w_datumod.left",
                             "Csifpartod.vcenter=l_sifpartod.vcenter", "Csifpartod.left=w_sifpartod.right+8",
                             "Csifpartod.right=form.right-20",
                             
                             "l_sifpartdo.top=l_sifpartod.bottom+16",       "l_sifpartdo.left=l_sifpartod.left",
                             "w_sifpartdo.vcenter=l_sifpartdo.vcenter", "w_sifpartdo.left=w_sifpartod.left",
                             "Csifpartdo.vcenter=l_sifpartdo.vcenter", "Csifpartdo.left=Csifpartod.left",
                             "Csifpartdo.right=Csifpartod.right",
                             
                             "l_datumod.top=l_sifpartdo.bottom+16",       "l_datumod.left=l_sifpartod.left",          
                             "w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+8",   
                             "l_datumdo.vcenter=l_datumod.vcenter", "l_datumdo.left=w_datumod.right+20", 
                             "w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=l_datumdo.right+8",
                                                          
                             "bfak.top=l_datumod.bottom+16", "bfak.left=w_datumod.left",
                             "bdvo.vcenter=bfak.vcenter", "bdvo.left=bfak.right+20",
                             
                             "l_datuplod.top=bfak.bottom+16",       "l_datuplod.left=l_sifpartod.left",          
                             "w_datuplod.vcenter=l_datuplod.vcenter", "w_datuplod.left=w_datumod.left",   
                             "l_datupldo.vcenter=l_datuplod.vcenter", "l_datupldo.left=l_datumdo.left", 
                             "w_datupldo.vcenter=l_datupldo.vcenter", "w_datupldo.left=w_datumdo.left",
                                                          
                             "l_godina.top=l_datuplod.bottom+16",       "l_godina.left=l_sifpartod.left",          
                             "b_godina.vcenter=l_godina.vcenter", "b_godina.left=w_datumod.left",   
                             "l_kontrola.vcenter=l_godina.vcenter", "l_kontrola.left=w_datupldo.left", 
                             "b_kontrola.vcenter=l_kontrola.vcenter", "b_kontrola.left=l_kontrola.right+8",
                             "w_epsilon.vcenter=l_kontrola.vcenter", "w_epsilon.left=b_kontrola.right+16",
                             
                             "por.bottom=wizlaz.top-4",     "por.hcenter=form.hcenter",
                             "wizlaz.bottom=form.bottom-8",          "wizlaz.hcenter=form.hcenter",
                             "wstampa.bottom=wizlaz.bottom","wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
                             "whelp.bottom=wizlaz.bottom","whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"
                           };
    
    // XmFormLayout resolves the constraints by name, so every name used in them must match the
    // string passed to add() below.
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    
    textControlsPane.add("l_sifpartod",l_sifpartod);
    textControlsPane.add("l_sifpartdo",l_sifpartdo);
    textControlsPane.add("l_datumod",l_datumod);
    textControlsPane.add("l_datumdo",l_datumdo);
    textControlsPane.add("l_datuplod",l_datuplod);
    textControlsPane.add("l_datupldo",l_datupldo);
    textControlsPane.add("l_godina",l_godina);
    textControlsPane.add("l_kontrola",l_kontrola);
          
    textControlsPane.add("w_sifpartod",w_sifpartod);
    textControlsPane.add("w_sifpartdo",w_sifpartdo);
    textControlsPane.add("w_datumod",w_datumod);
    textControlsPane.add("w_datumdo",w_datumdo);
    textControlsPane.add("bfak",bfak);
    textControlsPane.add("bdvo",bdvo);
    textControlsPane.add("w_datuplod",w_datuplod);
    textControlsPane.add("w_datupldo",w_datupldo);
    textControlsPane.add("b_godina",b_godina);
    textControlsPane.add("b_kontrola",b_kontrola);
    textControlsPane.add("w_epsilon",w_epsilon);
    
    textControlsPane.add("Csifpartod",Csifpartod);
    textControlsPane.add("Csifpartdo",Csifpartdo);
          
    textControlsPane.add("por",por);
    
    textControlsPane.add("wstampa",wstampa);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);    
                 
    wstampa.addActionListener( new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The seventeen slots are positional. Slots 0 to 6 carry the context values, 7 to 12 the
        // field texts, 13 the date-type choice, 14 and 15 the two checkbox flags, and 16 the
        // tolerance text.
        String[] par = {"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};
        
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        
        try
        {
          par[6] = p_operater;
          // getText() returns whatever is currently typed, including edits not yet committed or
          // rejected by the formatter, so the report receives the raw display strings.
          par[7] = w_sifpartod.getText();
          par[8] = w_sifpartdo.getText();
          par[9] = w_datumod.getText();
          par[10] = w_datumdo.getText();
          par[11] = w_datuplod.getText();
          par[12] = w_datupldo.getText();
          
          if(bfak.isSelected()) par[13] = "1";
          else                  par[13] = "2";
          
          // Checkbox states are encoded as "1" for selected and "0" for cleared. For the radio
          // choice, "2" means DVO date.
          if(b_godina.isSelected()) par[14] = "1";
          else                      par[14] = "0";
          
          if(b_kontrola.isSelected()) par[15] = "1";
          else                        par[15] = "0";
          
          par[16] = w_epsilon.getText();
          
          // Building the report object is what runs the report. A BMException from it is shown to
          // the user in an error dialog, and any other exception is only printed.
          Vp07p03_8p myprg = new Vp07p03_8p(par);
          
          try
          {
            myprg.wait(1);
          }
          catch(Exception e1){}
               
          // The status line is blanked after the report call returns normally.
          poruka.setText(Fun.Convert(" "));
        }
        catch(BMException ep)
        {
          Fun.ErrDialog(frame,ep.getMessage());
        }
        catch(Exception ex)
        {
          ex.printStackTrace();
        }
        
      }
    });

    wizlaz.addActionListener( new ActionListener()
    {
      public void actionPerformed(ActionEvent e )
      {
        // Hiding and disposing are queued on the event thread, so the button's own event handling
        // finishes first. Disposing releases this frame only.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            frame.setVisible(false);
            frame.dispose();
          }
        });
      }
    });
    
    // event listener koji poziva help
    whelp.addActionListener( new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // The help path is helpDirectory + "/Vp07p03_8.pdf", wrapped in a one-element array for
        // Fun.run. If the option was missing, the path starts with "N/A".
        String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
        try
        {
          Fun.run(ppp); 
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
      }
    }); 
    
    // The constraint-laid panel replaces the frame's content pane, so all components live in it.
    setContentPane(textControlsPane);
    
    // A fixed 640 by 320 size is set before centring, so Fun.center works with the final
    // dimensions.
    setSize(640,320);
    Fun.center(this);
    setVisible(true);
  }
  
  //------------------------------------
  public static void main(String[] args) //
  //------------------------------------
  {
    // The constructor already shows the frame. Running this class directly requires the same seven
    // arguments as any other caller.
    Vp07p03_8 m = new Vp07p03_8(args);
    m.setVisible(true);
  }
} //================= eof main class Vp07p03_8 ============================
