/*
 * Shows a Swing form that collects a warehouse code, an optional sifpart and sifprom filter, a
 * datizd span and a brojizd span. On the Fakturiraj button it stamps every matching tizdgla_vp row
 * that still has brojfak 0 with a brojfak number, giving one number to each run of rows that share
 * the same vlapart. The button handler wraps Fakturiraj in one manual transaction on con.
 * Fakturiraj reads the tvrdokum oj flags and the tbroj counters, walks the rows in vlapart order,
 * and at each change of vlapart advances the counters through update_broj_fakture and update_broj.
 * When the tchk setting loaded by read_chk is 1, each closed group also gets a tira row, built by
 * dodaj_ira, dodaj_glavu_fakture and dodaj_glavu_ira from sums over its tizdsta_vp lines. Counter
 * values and per-group totals pass between these methods only through instance fields such as
 * insert_brojfak, insert_redbri, insert_broobr, w_partner and the w_ira_ fields, so the call order
 * inside Fakturiraj must be kept.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Keeps the form widgets and every working value of a run in fields; the helper methods read and
 * write these fields instead of taking arguments, so each step depends on the state the previous
 * step left behind.
 */
public class Vp03p04  extends MyJFrame implements ActionListener{


     /**
      * Base name of the help file: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
      */
     public   String w_prghelp        = "Vp03p04"    ;    
     public   String helpDirectory   = "";      
     public   String databaseDirectory   = "";      
     public   String sNameOfPdf      = "";      
     public   String acrobatpath     = "";      
     public   String pdfDirectory   = "";      
     public   String dateFormat    = "";      

    public   Connection     con      ;
    public   String  naziv_cjenika     ="";
    /**
     * Written into tira column sifosl for the group being closed; it starts at 8 and Fakturiraj
     * replaces it with the tobracpp sifosl of a group's first row whenever that value is non-zero.
     */
    int tira_sifosl=8;
    /**
     * Written into tira column siftran; it is taken from the first row of each group, with no
     * default applied.
     */
    int tira_siftran=1;
    /**
     * Self reference used as the parent window of the error dialog opened by Greska.
     */
    public   Vp03p04   f1      ;

    /**
     * Loaded once in the constructor from Fun.GetCheck for key VRPLAC; it stays 0 when that value
     * cannot be parsed, and update_tizdgla copies it into every stamped row.
     */
    int w_vrplac = 0;
    /**
     * The p_ values come from args[0..6]; p_poduzece and p_godina are pasted straight into SQL
     * text, so they must hold plain integer text for the queries to parse.
     */
    public   String      p_poduzece              = "0";
    public   String      p_nivo                  = "0";  
    public   String      p_skladiste             = "0";  
    public   String      p_trgovina             = "0";  
    public   String      p_godina                = "0";  
    public   String      p_status                = "0";  
    public   String      p_operater          = "";


    public  String w_filter = "";
    public  String w_nazskla = "";

    protected JLabel poruka;
    protected JLabel poruka1;

    public   String  werrmsg       = " ";

    public   JFormattedTextField        w_sifpart               ; 
    public   JFormattedTextField        w_datumod               ;
    public   JFormattedTextField        w_datumdo               ;
    public   JFormattedTextField        w_sifskla               ; 
    public   JFormattedTextField        w_datfak               ;
    public   JFormattedTextField        w_dvo               ;
    public   JFormattedTextField        w_datdvo               ;
    public   JFormattedTextField        w_izdod               ;
    public   JFormattedTextField        w_izddo               ;
    public   JFormattedTextField        w_sifpromod               ;

    public Tpartner_Combo Csifpart;
    public Tskladis_Combo Csifskla;
    public TvrpromVpi_Combo Csifpromod;


    /**
     * Set by read_chk from column 5 of the first tchk row; only the value 1 makes Fakturiraj read
     * tbroj 600 and build tira rows.
     */
    public   int               w_dali_ira            = 0;

    /**
     * Loaded from tbroj sifdok 310 and used as the brojfak of the open group; update_broj_fakture
     * raises it before a group's tira row is built, which is why later queries use insert_brojfak
     * - 1 for the group just closed.
     */
    public   int               insert_brojfak            = 0;
    /**
     * The w_dali_ flags hold tvrdokum oj for sifdok 310, 311 and 600; a value of 1 means the
     * matching tbroj row is also keyed by oj equal to the warehouse code.
     */
    public   int               w_dali_310            = 0;
    public   int               w_dali_311            = 0;
    public   int               w_dali_600            = 0;
    /**
     * Loaded from tbroj sifdok 600; while a group is open it is the value written to izdat, and it
     * is raised by one just before that group's tira row is inserted with insert_redbri - 1.
     */
    public   int               insert_redbri             = 0;
    /**
     * Read once per run from tbroj sifdok 311 and never changed during the run, so every row
     * stamped in one run gets the same broobr.
     */
    public   int               insert_broobr             = 0;

    public   double               new_kolicina          =  0;
    public   double               new_mpcije            =  0;

    /**
     * Sums for the group being closed: osnovica is the sum of kolizl*vpcije - vrabat and porez is
     * the sum of vporez1 for each stopapos value. dodaj_ira zeroes the 22, 0, 10, 23 and 25 fields
     * before each group.
     */
    public   double               w_ira_ukupno          = 0;
    public   double               w_ira_osnovica22      = 0;
    public   double               w_ira_porez22         = 0;
    public   double               w_ira_osnovica0       = 0;
    public   double               w_ira_osnovica10       = 0;
    public   double               w_ira_porez10         = 0;
    public   double               w_ira_osnovica23       = 0;
    public   double               w_ira_porez23         = 0;
    public   double               w_ira_osnovica25       = 0;
    public   double               w_ira_porez25        = 0;

    public   double               w_ira_osnovica5       = 0;
    public   double               w_ira_porez5        = 0;
    public   double               w_ira_osnovica13       = 0;
    public   double               w_ira_porez13        = 0;


    /**
     * Holds the sifprom of the last row read for the open group; it becomes tira column sifras.
     */
    public   int               w_ira_sifprom            = 0;
    /**
     * Set by dodaj_ira from min(sifpor) of tporstop rows with status 0; dodaj_glavu_ira parses it
     * as an int.
     */
    public   String            w_sifpor            = "";
    /**
     * Used only by dodaj_glavu_ira to split w_datfak text; Fakturiraj declares locals with the
     * same names, and those hide these fields.
     */
    public  String           ddd;
    public  String           dday;
    public  String           dmonth;
    public  String           dyear;
    public  String           novi_datum;
    /**
     * The vlapart of the group currently open; 0 means no row has been read yet in this run.
     */
    public int    w_partner           = 0;
    /**
     * Filled in dodaj_glavu_fakture from tpartner for w_partner; it is empty when no tpartner row
     * matches.
     */
    public String    w_pdvbroj              = "";

    public  JCheckBox    b_sifart           ;
    public  JCheckBox    b_nazart           ;
    public  JComponent  p_artikal        ;

    public  JButton       A_fakturiranje       ;

   /**
    * Expects at least seven arguments in the order poduzece, nivo, skladiste, trgovina, godina,
    * status, operater; fewer throws ArrayIndexOutOfBoundsException before any widget exists.
    */
   public Vp03p04(String[] args){

        super.setTitle("Fakturiranje");
        f1 = this;
        setSize(700,350);

        Fun.center(this);

        p_poduzece             = args[0];
        p_nivo                 = args[1];
        p_skladiste            = args[2];
        p_trgovina            = args[3];
        p_godina               = args[4];
        p_status               = args[5];
        p_operater         = args[6];

        try{
             // Loads the settings that IniXml.opcije and IniXml.getConnection rely on; a failure
             // is only printed and construction goes on.
             IniXml.IniXml(); 
        }catch ( Exception ep){
           ep.printStackTrace();
        }


        helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
        // The fixed substring positions used in Fakturiraj, update_tizdgla and dodaj_glavu_ira
        // assume this format puts a two-digit day at 0-1, a two-digit month at 3-4 and the year
        // from position 6, as the default dd/MM/yyyy does.
        dateFormat   = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
           sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
           // First connection; almost every helper fetches it again with IniXml.getConnection and
           // reassigns con.
           con    = IniXml.getConnection();

          addWindowListener(new WindowAdapter(){
          public void windowClosing(WindowEvent e){
                }    
          });
 
      try{  
       // Any failure, including a non-numeric value, leaves w_vrplac at 0.
       w_vrplac      = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p01","VRPLAC"));  
      }catch ( Exception e1){
      }

//FORMATI
    DecimalFormat f_sifskla = new DecimalFormat("###0");
    // Shared by w_sifpart, w_izdod and w_izddo; the pattern has no grouping symbol, so getText
    // returns plain digits that Integer.parseInt accepts.
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    DecimalFormat f_dvo = new DecimalFormat("##0");



    ///////////////////
    // w_sifskla //
    ///////////////////
    w_sifskla = new JFormattedTextField(f_sifskla);

    ///////////////////
    // w_sifpart //
    ///////////////////
    w_sifpart = new JFormattedTextField(f_sifpart);

    //////////////////
    // w_datumod //
    //////////////////
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    //////////////////
    // w_datumdo //
    //////////////////
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    /////////////////
    // w_datfak //
    /////////////////
    w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    ///////////////
    // w_dvo //
    ///////////////
    w_dvo = new JFormattedTextField(f_dvo);

    ///////////////
    // w_izdod //
    ///////////////
    w_izdod = new JFormattedTextField(f_sifpart);
    ///////////////
    // w_izddo //
    ///////////////
    w_izddo = new JFormattedTextField(f_sifpart);

    ///////////////
    // w_datdvo //
    ///////////////
    w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));


          // p_skladiste must be integer text or this throws and the form is not built.
          w_sifskla.setValue(new Integer(Integer.parseInt(p_skladiste)));
          w_sifpart.setValue(new Integer(0));
          w_datumod.setValue(new Date());
          w_datumdo.setValue(new Date());
          w_datfak.setValue(new Date());
          w_dvo.setValue(new Integer(0));
          w_datdvo.setValue(new Date());

          // The default brojizd span of 1 to 999999 admits every brojizd of up to six digits.
          w_izdod.setValue(new Integer(1));
          w_izddo.setValue(new Integer(999999));

     // pocetni datum je prvi dan tekuce godine
     GregorianCalendar dod = new GregorianCalendar();
     // Starts from today's date held in w_datumdo, then forces the day to 1 and the month to
     // January while keeping the year and the time of day.
     dod.setTime((Date)w_datumdo.getValue());
          dod.set(Calendar.DATE,1);
          dod.set(Calendar.MONTH,Calendar.JANUARY);
     Date odset = new Date();
          odset.setTime(dod.getTimeInMillis());

          w_datumod.setValue(odset);

    ///////////////////////
    //  W_SIFPART //
    ///////////////////////
    Csifpart= new Tpartner_Combo(w_sifpart,15,p_poduzece); 


    ///////////////////////
    //  W_SIFSKLA //
    ///////////////////////
    Csifskla= new Tskladis_Combo(w_sifskla,15,Integer.parseInt( p_poduzece)); 





    ////////////////////
    // LABELE  //
    ////////////////////
    JLabel w_sifsklaLabel = new JLabel(Fun.Convert("Za skladište"));
    JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za Kupaca "));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
    JLabel w_datfakLabel = new JLabel(Fun.Convert("Datum fakture "));
    JLabel w_dvoLabel = new JLabel(Fun.Convert("Rok plaćanja "));
    JLabel w_izdodLabel = new JLabel(Fun.Convert("Od izdatnice "));
    JLabel w_izddoLabel = new JLabel(Fun.Convert("Do izdatnice "));


    // Links each label to its field, so label mnemonics and accessibility tools point at the right
    // input.
    w_sifsklaLabel.setLabelFor(w_sifskla);
    w_sifpartLabel.setLabelFor(w_sifpart);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_datfakLabel.setLabelFor(w_datfak);
    w_dvoLabel.setLabelFor(w_dvo);
    w_izdodLabel.setLabelFor(w_izdod);
    w_izddoLabel.setLabelFor(w_izddo);

    w_sifskla.setToolTipText(Fun.Convert("[ifra skladišta u kojem fakturiramo "));
    w_sifpart.setToolTipText(Fun.Convert("[ifra kupca za kojeg fakturiramo, prazno za sve kupce "));
    w_datumod.setToolTipText(Fun.Convert("Datum izdatnice od koje se fakturira "));
    w_datumdo.setToolTipText(Fun.Convert("Datum izdatnice do koje se fakturira  "));
    w_datfak.setToolTipText(Fun.Convert("Datum Koji će biti na fakturi "));
    w_dvo.setToolTipText(Fun.Convert("Rok plaćanja fakture "));
    w_izdod.setToolTipText(Fun.Convert("Od izdatnice "));
    w_izddo.setToolTipText(Fun.Convert("Do izdatnice "));


    // Column counts only set preferred widths; the values they hold are limited by the
    // DecimalFormat or SimpleDateFormat of each field.
    w_sifskla.setColumns(4);
    w_sifpart.setColumns(4);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_datfak.setColumns(6);
    w_dvo.setColumns(3);
    w_izdod.setColumns(4);
    w_izddo.setColumns(4);

 
//  w_sifpromod 
    DecimalFormat f_sifprom = new DecimalFormat("###0");

    // Defaults to 0, which Fakturiraj treats as no sifprom filter.
    w_sifpromod = new JFormattedTextField(f_sifprom);
    w_sifpromod.setValue(new Integer(0));


    Csifpromod= new TvrpromVpi_Combo(w_sifpromod,15,p_poduzece); 

    JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Za vrstu prometa "));

    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa za koju fakturiramo - sifosl-fiksno 8 "));
    w_sifpromod.setColumns(3);


    // poruka is the status line every step of a run writes to, and its red text holds the last
    // message; poruka1 only takes up grid row 9.
    poruka = new JLabel("                                       ");
    poruka1 = new JLabel("                                       ");
    poruka.setHorizontalAlignment( SwingConstants.CENTER );
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    ////////////////////
    // text controls //
    ////////////////////
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    // The same constraints object is edited for each component; GridBagLayout.setConstraints
    // stores a copy, so earlier components keep their own settings.
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left =  5;
    c.insets.top =  5;

    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;    
    
    // w_sifsklaLabele 
    c.gridx = 0; c.gridy = 0; c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_sifsklaLabel, c);
    textControlsPane.add(w_sifsklaLabel); 

    c.gridx = 1; c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_sifskla, c);
    textControlsPane.add(w_sifskla); 

    c.gridx = 2; c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(Csifskla, c);
    textControlsPane.add(Csifskla); 

    // w_sifpartLabel
    c.gridx = 0; c.gridy = 1; c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel); 

    c.gridx = 1; c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart); 

    c.gridx = 2; c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart); 
 
    // w_datumodLabel 
    c.gridx = 0; c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel); 

    c.gridx = 1; c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod); 

    // w_datumdoLabel 
    c.gridx = 0; c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel); 

    c.gridx = 1; c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo); 


  // w_datfakLabel 
    c.gridx = 0; c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_datfakLabel, c);
    textControlsPane.add(w_datfakLabel); 

    c.gridx = 1; c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_datfak, c);
    textControlsPane.add(w_datfak); 


   // w_dvoLabel 
    c.gridx = 0; c.gridy = 5;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_dvoLabel, c);
    textControlsPane.add(w_dvoLabel); 

    c.gridx = 1; c.gridy = 5;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_dvo, c);
    textControlsPane.add(w_dvo); 



   // w_izdodLabel 
    c.gridx = 0; c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_izdodLabel, c);
    textControlsPane.add(w_izdodLabel); 

    c.gridx = 1; c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_izdod, c);
    textControlsPane.add(w_izdod); 

   // w_izddoLabel 
    c.gridx = 0; c.gridy = 7;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_izddoLabel, c);
    textControlsPane.add(w_izddoLabel); 

    c.gridx = 1; c.gridy = 7;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_izddo, c);
    textControlsPane.add(w_izddo); 




// sifprom

   // w_sifpromodLabel 
    c.gridx = 0; c.gridy = 8;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel); 

    c.gridx = 1; c.gridy = 8;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod); 

    c.gridx = 2; c.gridy = 8;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(Csifpromod, c);
    textControlsPane.add(Csifpromod); 



    c.gridx = 0; c.gridy = 9;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(poruka1,c);
    textControlsPane.add(poruka1);


   // poruka 
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0; c.gridy = 10; 
    gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(""),
                                    BorderFactory.createEmptyBorder(5,5,5,5)));
    //////////////////////
       //Lay out main panel.
    //////////////////////
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);


    // Button bar; only the help and fakturiranje buttons are added, laid out left to right.
    JPanel p = new JPanel();    //last panel: for buttons

    JButton wcancel = new JButton(Fun.Convert("Clear")); 
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    JButton fakturiranje = new JButton(Fun.Convert("Fakturiranje"));
 
     whelp.setMnemonic(KeyEvent.VK_H);
     fakturiranje.setMnemonic(KeyEvent.VK_F);

    A_fakturiranje = new JButton(Fun.Convert("Fakturiranje automatika"));
    // Runs one complete run: it checks the warehouse, collects the field texts, and calls
    // Fakturiraj inside a transaction.
    fakturiranje.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
        // When the warehouse code is not in tskladis, citaj_skladiste shows the message and
        // focuses the field, and nothing is written.
        if( citaj_skladiste() ) { 
        // Eighteen slots; Fakturiraj reads only par[7] as the sifpart text and par[8] and par[9]
        // as the date texts.
        String[] par = {"","","","","","","","","","","","","","","","","",""};
                  par[0]      = p_poduzece    ;
                  par[1]      = p_nivo    ;
                  par[2]      = p_skladiste    ;
                  par[3]      = p_trgovina    ;
                  par[4]      = p_godina    ;
                  par[5]      = p_status    ;
                  par[6]      = "Vp03p04" ;  
     try{
       // Replaces the program name stored one line earlier with the operator.
       par[6]      = p_operater;
        par[7 ]     =    w_sifpart  .getText()    ; 
        par[8 ]     =    w_datumod  .getText()           ;
        par[9 ]     =    w_datumdo  .getText()           ;
        par[10]     =    w_sifskla  .getText()    ; 

            try{ 
               con.setAutoCommit(false);
               // A false return from any step becomes an exception, so the catch below rolls back
               // the partial run; the detailed reason is already in poruka.
               if(  !Fakturiraj(par)  )
               throw new Exception
                   (  " Greska kod fakturiranja !!"  );

              // Commit and rollback act on whatever connection con points to after Fakturiraj
              // returns, because the helpers reassign con from IniXml.getConnection().
              con.commit  ();
            }catch ( Exception sqle){
                   // The rollback also undoes the tbroj counter changes, so a failed run leaves no
                   // gaps in the 310, 311 or 600 numbers.
                   try {con.rollback(); con.setAutoCommit(true);
                           System.out.println("rollback");
                           // Opens the error dialog; on a plain false return it shows the generic
                           // exception text, not the poruka message.
                           Greska(sqle.getLocalizedMessage());
                    }catch ( Exception  e1){}
            }
            try{
                // Runs after both success and failure, so con is back in autocommit mode for later
                // queries.
                con.setAutoCommit(true);
            }catch(Exception e1){
            }




    }catch  ( Exception ep){
           ep.printStackTrace();
    }
  }




      }
    });
    A_fakturiranje.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
        if( citaj_skladiste() ) { 
        String[] par = {"","","","","","","","","","","","","","","","","",""};
                  par[0]      = p_poduzece    ;
                  par[1]      = p_nivo    ;
                  par[2]      = p_skladiste    ;
                  par[3]      = p_trgovina    ;
                  par[4]      = p_godina    ;
                  par[5]      = p_status    ;
                  par[6]      = "Vp03p04" ;  
     try{
       par[6]      = p_operater;
        par[7 ]     =    w_sifpart  .getText()    ; 
        par[8 ]     =    w_datumod  .getText()           ;
        par[9 ]     =    w_datumdo  .getText()           ;
        par[10]     =    w_sifskla  .getText()    ; 

            try{ 
               con.setAutoCommit(false);
               if(  !Fakturiraj(par)  )
               throw new Exception
                   (  " Greska kod fakturiranja !!"  );

              con.commit  ();
            }catch ( Exception sqle){
                   try {con.rollback(); con.setAutoCommit(true);
                           System.out.println("rollback");
                           Greska(sqle.getLocalizedMessage());
                    }catch ( Exception  e1){}
            }
            try{
                con.setAutoCommit(true);
            }catch(Exception e1){
            }




    }catch  ( Exception ep){
           ep.printStackTrace();
    }
  }




      }
    });


    wcancel.addActionListener(new ActionListener() { 
        public void actionPerformed(ActionEvent e) {
        } 
    });


    whelp.addActionListener(new ActionListener() { 
        public void actionPerformed( final ActionEvent ev) {
           // A one-element argument array holding the help file path, handed to Fun.run.
           final String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
            try{
                Fun.run(ppp);
            } catch (Exception e) {
                         e.printStackTrace();       
            }
        } 
    });



    p.add(whelp); 
    p.add(fakturiranje); 
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);


    ////////////////////
    //Lay out content pane.
    ////////////////////
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    // Stacks the form above the button bar.
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
}

	public void actionPerformed( ActionEvent e ){
	} 

    /**
     * Confirms the code typed in w_sifskla exists in tskladis for p_poduzece and stores its
     * nazskla in w_nazskla.
     */
    private boolean citaj_skladiste(){ 
   try{
           con = IniXml.getConnection();
       String sql =
                " select sifskla,         nazskla "+
                "   from tskladis  "+
                "  where poduzece = "+ p_poduzece.trim()+
                "    and   sifskla   = ? "+
                "  order by 1,2";
          PreparedStatement    stmt_read =   con.prepareStatement(sql)  ;
            // Binds the parsed warehouse code; non-numeric text throws inside the try.
            stmt_read.setInt(1, vrijednost_sifskla());
            ResultSet  rs       =   stmt_read.executeQuery()  ;
            // At most the first matching row is used; any row at all counts as success.
            if (rs.next()){
               w_nazskla  = rs.getString("nazskla") ; 
               rs.close();
               stmt_read.close();
               return true;
            }else{
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
                w_nazskla  = "Skladiste misteriozno nestalo !! " ; 
                w_sifskla.requestFocus();
                rs.close();
                stmt_read.close();
                return false;
            }
    }catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return true;
    }   // trycatch
  }



    /**
     * Runs a whole pass inside the caller's transaction and returns false at the first failed
     * step. The steps are: read flags, read counters, advance the 311 counter, stamp rows group by
     * group, then write the result message. args[7] is the sifpart text and args[8] and args[9]
     * are the datizd bounds as typed.
     */
    private boolean  Fakturiraj(String[] args){

         // Loads w_dali_ira; when tchk has no row for the program, w_dali_ira keeps its earlier
         // value, 0 on the first run.
         read_chk();

// CITANJE PARAMETRA ZA OODREĐIVANJE RADJA LI SE O OJ
// FAKTURAMA ILI NE
   try{
           // The oj flag decides whether the 310 counter in tbroj is kept per warehouse.
           con = IniXml.getConnection();
       String sql =
                " select oj from tvrdokum where       poduzece = "+ p_poduzece+
                " and    sifdok =  310 ";
          Statement    stmt_read =   con.createStatement()  ;
            ResultSet  rs       =   stmt_read.executeQuery(sql)  ;
            if (rs.next()){
               // oj must be integer text; a null or non-numeric value throws and the method
               // returns false.
               w_dali_310 = Integer.parseInt(rs.getString("oj")) ;
               rs.close();
               stmt_read.close();
            }else{
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                return false;
            }

    }catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
    }   // trycatch


// CITANJE PARAMETRA ZA OODREĐIVANJE RADJA LI SE O OJ
// FAKTURAMA ILI NE

   try{

           con = IniXml.getConnection();

       // Same lookup for sifdok 600; w_dali_600 also picks the tira oj value in dodaj_glavu_ira.
       String sql =
                " select oj from tvrdokum where       poduzece = "+ p_poduzece+
                " and    sifdok =  600 ";

          Statement    stmt_read =   con.createStatement()  ;
            ResultSet  rs       =   stmt_read.executeQuery(sql)  ;
            if (rs.next()){
               w_dali_600 = Integer.parseInt(rs.getString("oj")) ;
               rs.close();
               stmt_read.close();
            }else{
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                return false;
            }

    }catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
    }   // trycatch


    String w_filter="";
    // Splits the date text by position: text laid out dd/MM/yyyy gives "dd", "MM" and "yyyy",
    // which become yyyy-MM-dd for java.sql.Date.valueOf below.
    String ddd =  args[8].trim();
    String dday = ddd.substring(0,2);
    String dmonth = ddd.substring(3,5);
    String dyear = ddd.substring(6);

    String ddd_1 =args[9].trim();
    String dday_1 = ddd_1.substring(0,2);
    String dmonth_1 = ddd_1.substring(3,5);
    String dyear_1 = ddd_1.substring(6);


    // Default sifpart and sifprom values of 0 mean no filter; any other text adds an extra bound
    // condition.
    boolean po_partneru = (args[7].trim().compareTo("0") !=0);
    boolean po_prometu = (w_sifpromod.getText().trim().compareTo("0") !=0);
    if ( po_partneru ){
                    w_filter = " and t1.sifpart = ?";
    }else{
          w_filter  = ""; 
    }
    if ( po_prometu ){
                    w_filter =  w_filter+" and t1.sifprom = ?";
    }
   int od_broja=0;
   int insertirano=0;
   int upd_izd=0; 

           con = IniXml.getConnection();
   try{
       // The left join keeps izdatnice that have no matching tobracpp row; their sifosl and
       // siftran then come back empty.
       String sql =
         "select    t1.*, t2.dalipdv , t2.sifosl , t2.siftran "+
         "  from tizdgla_vp t1  "+
         "       left join tobracpp t2 on "+
         "                       t1.poduzece       =  t2.poduzece "+
         "                           and  t2.sifobrac  =  t1.obracpp ";
        // brojfak = 0 limits the pass to rows not yet numbered; rows stamped by a committed run
        // drop out of every later run.
        sql = sql +" where   t1.poduzece = "+p_poduzece +
         "   and   t1.godizd   = "+p_godina+
         "   and   t1.sifskla  = ? "+
         " and  t1.datizd  between '"
         +java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
         " and '"+java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
         "and t1.brojfak = 0"+
         " and  t1.brojizd  between ? and  ?"+w_filter ;


        // Ordering by vlapart puts each partner's rows next to each other, which the group break
        // in the loop below depends on.
        sql =  sql +
         " order by vlapart,brojizd";

         Fun.MyDebug("----fak="+sql);

          PreparedStatement    stmt_read =   con.prepareStatement(sql)  ;
          // Positional binding: sifskla, izdod, izddo, then the optional sifpart and sifprom,
          // matching the order of the placeholders in sql.
          int n = 1;
          stmt_read.setInt(n++, vrijednost_sifskla());
          stmt_read.setInt(n++, Integer.parseInt(w_izdod.getText().trim()));
          stmt_read.setInt(n++, Integer.parseInt(w_izddo.getText().trim()));
          if ( po_partneru )
               stmt_read.setInt(n++, Integer.parseInt(w_sifpart.getText().trim()));
          if ( po_prometu )
               stmt_read.setInt(n++, Integer.parseInt(w_sifpromod.getText().trim()));
            ResultSet  rs       =   stmt_read.executeQuery()  ;
            // Clears the open group so the first fetched row starts a new one.
            w_partner = 0; 

            upd_izd =0;

            // insert_brojfak now holds the number the first group will get.
            if( !citaj_broj_fakture() )
                    return false;

         Fun.MyDebug( "DALI IRA="+w_dali_ira);  

        // The 600 counter is only needed when tira rows are built.
        if( w_dali_ira == 1){
              if( !citaj_broj ())
                    return false;
           }


          // Because of the short-circuit, the 311 counter is only advanced after a successful
          // read; it advances once per run, even for a run that matches no rows.
          if( !citaj_broj_obrade() || !update_broj_obrade() )
                 return false;
          // Remembers the first number handed out, for the result message.
          od_broja   =	 insert_brojfak;    

            // izdatnice istog kupca idu na istu fakturu
            while (rs.next()){

                // First row of the run: it opens a group without closing anything.
                if (w_partner == 0 ){
                    w_partner =  Integer.parseInt(rs.getString("vlapart").trim());
                      // A zero sifosl keeps the current value, which is 8 at start-up or whatever
                      // the previous run left.
                      if (Fun.myGetInt(rs,"sifosl") != 0){
                          tira_sifosl=Fun.myGetInt(rs,"sifosl");
                      }
                        tira_siftran=Fun.myGetInt(rs,"siftran");
                }
                // A row with the same vlapart joins the open group and gets the current brojfak; a
                // row with a different vlapart first closes the group, then opens a new one.
                if ( w_partner == 
                     Integer.parseInt(rs.getString("vlapart").trim()) ){
                    // update izdatnice
                    w_ira_sifprom = rs.getInt("sifprom");

                    // upd_izd counts stamped rows; any value above 0 means a group is still open
                    // when the loop ends.
                    upd_izd = upd_izd +1;

                    // The row is stamped with the current insert_brojfak, insert_redbri and
                    // insert_broobr.
                    if( !update_tizdgla(rs.getString("brojizd").trim()) )
                             return false;

                } else  {  
                  
                    // update i broja kupca na izdatnici

                    if ( !update_broj_fakture()){
                      // Reached when raising the 310 counter fails; the whole run is then rolled
                      // back by the caller.
                      return false;
                    }

                   // nas broj
                   if( w_dali_ira == 1){
                     // update_broj writes insert_redbri + 1 to tbroj before the field itself is
                     // raised, so the tira row gets redbri insert_redbri - 1, the value the
                     // group's rows received in izdat.
                     if( !update_broj()){
                        return false;
                     }else{
                           // novi broj
                           insert_redbri =  insert_redbri + 1;
                           if( !dodaj_ira())  return false;
                      }
                   }
                   // insertirano counts closed groups, each of which received its own brojfak.
                   insertirano = insertirano +1;
                   upd_izd = upd_izd +1;

                   // These assignments must come after dodaj_ira, because the tira row of the
                   // closed group reads w_partner, w_ira_sifprom, tira_sifosl and tira_siftran
                   // from the group being closed.
                   w_partner =  Integer.parseInt(rs.getString("vlapart").trim());
                   w_ira_sifprom = rs.getInt("sifprom");
                   // Unlike the first-row case, a zero sifosl here falls back to 8 instead of
                   // keeping the old value.
                   tira_sifosl = Fun.myGetInt(rs,"sifosl") != 0 ? Fun.myGetInt(rs,"sifosl") : 8;
                   tira_siftran=Fun.myGetInt(rs,"siftran");
                                        // update izdatnice

                    if( !update_tizdgla(rs.getString("brojizd").trim()) )
                             return false;


                }
            }  // while

            // Closes the last group. Example: with tbroj 310 at 100 and vlapart values 5, 5, 7,
            // the first two rows get 100 and the counter becomes 101 at the break; the third row
            // gets 101, and this block raises the counter to 102, leaving insertirano at 2.
            if (upd_izd > 0){
                    insertirano = insertirano +1;
                    if ( !update_broj_fakture()){
                      return false;
                    }

                   if( w_dali_ira == 1){

                     if( !update_broj()){
                             return false;
                     }else{
                   // novi broj
                           insert_redbri = insert_redbri +1;

                            if(  !dodaj_ira())  return false;
                    }
               }
             }

              rs.close();
              stmt_read.close();
     }catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
              return false;
    }   // trycatch

    // Continuing the example, insert_brojfak is 102, so the message reports 100 to 101.
    int do_broja=insert_brojfak-1;
      poruka.setForeground(Color.red);
     if( insertirano >0){
           String pom_por  =
                        Fun.Convert("Kreirane su fakture od broja "+od_broja+
                                    " do "+do_broja+   
                                    ",   BROJ OBRADE = "+
                                     insert_broobr);
                poruka.setText(pom_por);
       }else
          poruka.setText(Fun.Convert("Nije insertirana ni jedna faktura"));


          // Success also covers a run that stamped nothing; only the message differs.
          return true;
     }

// FUNKCIJA ZA ČITANJE TBROJ_A ZA 310
private boolean citaj_broj_fakture (){
   // Loads the current tbroj broj for sifdok 310 into insert_brojfak; tbroj holds the next unused
   // number, not the last one used.
   try{
           con = IniXml.getConnection();
       String sql =
          "select broj          from tbroj        where poduzece  = "+
              p_poduzece+
              "   and godina    = "+p_godina+
              "   and sifdok    = 310 ";
       // When the 310 counter is kept per warehouse, the warehouse code is bound as oj.
       if( w_dali_310 == 1){
            sql = sql + "   and oj        = ?";
       }

          PreparedStatement    stmt_read =   con.prepareStatement(sql)  ;
          if( w_dali_310 == 1)
               stmt_read.setInt(1, vrijednost_sifskla());
          ResultSet  rs       =   stmt_read.executeQuery()  ;
          if (rs.next()){
             // broj is read as text and parsed, so a non-numeric value throws and the method
             // returns false.
             insert_brojfak = Integer.parseInt(rs.getString(1));
             rs.close();
             stmt_read.close();
             return true;
          }else{
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
                return false;
          }
    }catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
    }   // trycatch
 }


// FUNKCIJA ZA AZURIRANJE TBROJ_A ZA 310
private boolean update_broj_fakture (){

   // Raises insert_brojfak by one and writes it back, so tbroj again holds the next unused number;
   // the group just closed keeps insert_brojfak - 1.
   try{
      con = IniXml.getConnection();
     String pom = "";
     if(w_dali_310 == 1)
         pom = "   and oj        = ?";
      PreparedStatement  stmt  =  con.prepareStatement(
          "update tbroj         set broj = ?      where poduzece  = "+
              p_poduzece+
              "   and godina    = "+p_godina+
              "   and sifdok    =  310 "+pom);
              insert_brojfak =insert_brojfak +1;
        stmt.setInt (1,  insert_brojfak );
        if(w_dali_310 == 1)
            stmt.setInt (2,  vrijednost_sifskla() );
        stmt.executeUpdate   ();
        return true;
    }catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
             return false;
    } 
 }




   /**
    * Stamps one tizdgla_vp row of the chosen warehouse with the open group's brojfak, the invoice
    * date from w_datfak, the redbri as izdat, the current time, the operator, broobr and the
    * payment term from w_dvo.
    */
   private boolean update_tizdgla(String brojizd){

    try{
            // The same fixed-position date split as in Fakturiraj, applied to w_datfak text.
            String ddd_1 =  w_datfak.getText().trim();
            String dday_1 = ddd_1.substring(0,2);
            String dmonth_1 = ddd_1.substring(3,5);
            String dyear_1 = ddd_1.substring(6);


            con = IniXml.getConnection();
             PreparedStatement  stmt  =  con.prepareStatement (
             "update tizdgla_vp       set brojfak = ?,          datfak  = ?,          izdat   = ?,           sat_fak = ?,       vrplac  = ?,       kor_ime = ?,       broobr  = ?,       rokdvo  = ?   where poduzece  = "+
              p_poduzece+
              "   and godizd    = "+p_godina+
              "   and   sifskla = ? "+
              "   and   brojizd = "+brojizd);
               stmt.setInt           (1,   insert_brojfak);  
               stmt.setDate          (2,   java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)); 
               // izdat is written as text, for example "40" when insert_redbri is 40; when tira
               // rows are off it still holds whatever insert_redbri last held.
               stmt.setString        (3,   insert_redbri+"");
               stmt.setInt           (4,   Fun.MyTime() );
               stmt.setInt           (5,   w_vrplac);
               stmt.setString(6, p_operater);
                 stmt.setInt           (7,   insert_broobr);
               // w_dvo text must parse as an int; its "##0" pattern yields plain digits.
               stmt.setInt           (8,   Integer.parseInt(w_dvo.getText()));
               stmt.setInt           (9,   vrijednost_sifskla());

               stmt.executeUpdate();
       return true;
      }catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          return false;
      } 
    }



// POCETAK FUNKCIJE ZA CITANJE TABELE BROJ 
      private boolean citaj_broj () throws Exception{
         // Loads the current tbroj broj for sifdok 600 into insert_redbri; unlike the other
         // readers it throws on failure, and Fakturiraj's catch turns that into a false return.
         try{
           String pom="  ";
           if(w_dali_600 == 1)
              pom = "   and oj        = ?";

         con = IniXml.getConnection();
         String sql =
          "select broj          from tbroj        where poduzece  = "+
              p_poduzece+
              "   and godina    = "+p_godina+
              "   and sifdok    =  600 "+pom;

          PreparedStatement    stmt_read =   con.prepareStatement(sql)  ;
          if(w_dali_600 == 1)
               stmt_read.setInt(1, vrijednost_sifskla());
          ResultSet  rs       =   stmt_read.executeQuery()  ;
          if (rs.next()){
             // No parsing step here: getInt reads the column directly.
             insert_redbri = rs.getInt(1);
             rs.close();
             stmt_read.close();
             return true;
          }else{
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("TBroj 600 ne postoji "));

             throw 
             new Exception(Fun.Convert("(600) !"));
          }
         }catch (Exception sqle){
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
           }

    }// kraj read broj

// AZURIRANJE TABELE BROJ
    private boolean update_broj () throws Exception {
       // Writes insert_redbri + 1 to the 600 counter and leaves the field unchanged; Fakturiraj
       // raises the field itself right after a successful call.
       try{
        String pom=" ";
        if(w_dali_600 == 1)
           pom = "   and oj        = ?";

       con = IniXml.getConnection();
       PreparedStatement stmt = con.prepareStatement
        ("update tbroj         set broj = ?      where poduzece  = "+
              p_poduzece+
              "   and godina    = "+p_godina+
              "   and sifdok    =  600"+pom);
              // Example: with insert_redbri at 40, tbroj becomes 41, then Fakturiraj sets
              // insert_redbri to 41, and the tira row is inserted with redbri 40.
              stmt.setInt (1,  insert_redbri + 1);
              if(w_dali_600 == 1)
                  stmt.setInt (2,  vrijednost_sifskla());
        stmt.executeUpdate   ();
        return true;
       }catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
             throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"+sqle.getMessage()));
       }
    } // kraj update_broj

     /**
      * Prepares and inserts one tira row for the group just closed: it picks w_sifpor, checks that
      * no tira row exists for redbri equal to insert_redbri, resets the sums, and hands over to
      * dodaj_glavu_fakture.
      */
     private boolean  dodaj_ira(){
    try{
              con = IniXml.getConnection();
          String sql =
          "select min(sifpor) from tporstop where         status =  0  and  poduzece  = "+ p_poduzece;
             Statement    stmt_read =   con.createStatement()  ;
                ResultSet  rs       =   stmt_read.executeQuery(sql)  ;
                if (rs.next()){
                    w_sifpor = rs.getString(1);
                    stmt_read.close();
                } else{
                   poruka.setForeground(Color.red);
                   poruka.setText("Nema pdv-a !!!");
              stmt_read.close();
                 return false;
          }
    }catch (Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }   // trycatch

    try{

           con = IniXml.getConnection();
       // The lookup uses the warehouse code as oj and the current insert_redbri as redbri.
       String sql =
          "select *               from tira           where poduzece  = "+
              p_poduzece+
              "   and oj        = ? "+
              "   and godina    = "+p_godina+
              "   and redbri    = "+insert_redbri;

          PreparedStatement    stmt_read =   con.prepareStatement(sql)  ;
            stmt_read.setInt(1, vrijednost_sifskla());
            ResultSet  rs       =   stmt_read.executeQuery()  ;

             // Reset before each group, because the stopapos 22 query returns no row when the
             // group has no such lines and would otherwise leave the previous group's values.
             w_ira_ukupno          = 0;
             w_ira_osnovica22      = 0;
             w_ira_porez22         = 0;
             w_ira_osnovica0       = 0;
             w_ira_osnovica10       = 0;
             w_ira_porez10         = 0;
             w_ira_osnovica23       = 0;
             w_ira_porez23         = 0;
             w_ira_osnovica25       = 0;
             w_ira_porez25         = 0;


            // IRA s tim rednim brojem vec postoji
            if (rs.next()){
              // An existing tira row makes the whole run fail and roll back.
              return false;
            }else{
              if( !dodaj_glavu_fakture())
                          return false;
                          rs.close();
                          stmt_read.close();
                          return true;
             }
    }catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          return false;
    }   // trycatch
      } 

   /**
    * Sums the tizdsta_vp lines of every tizdgla_vp row whose brojfak is insert_brojfak - 1, one
    * query per stopapos value, into the w_ira_ fields, then inserts the tira row through
    * dodaj_glavu_ira.
    */
   private boolean dodaj_glavu_fakture() throws Exception {

    try{
             con = IniXml.getConnection();



          // For stopapos 22 it also joins tpartner and groups by pdvbroj, so it returns no row at
          // all when the group has no stopapos 22 lines.
          String sql = 
                   "select  sum( (t1.kolizl*t1.vpcije) - vrabat),"+
                   "        sum(t1.vporez1)          ,"+
                   "        pdvbroj                    "+
                   " from tizdsta_vp t1, tizdgla_vp t2, tpartner t3   where  "+
                   " t2.poduzece = "+p_poduzece+
                   "   and   t2.godizd   = "+p_godina+
                   "   and   t2.sifskla  = ? "+
                   "   and   t2.brojfak  = "+(insert_brojfak-1)+
                   "   and   t1.poduzece = t2.poduzece "+
                   "   and   t1.godizd   = t2.godizd   "+
                   "   and   t1.sifskla  = t2.sifskla  "+
                   "   and   t1.brojizd  = t2.brojizd  "+
                   "   and   t3.poduzece = "+p_poduzece+
                   "   and   t2.sifpart  = t3.sifpart  "+
                   "   and   t1.stopapos = 22  "+ 
                   " group by pdvbroj";



          PreparedStatement    stmt_read =   con.prepareStatement(sql)  ;
            stmt_read.setInt(1, vrijednost_sifskla());
            ResultSet  rs       =   stmt_read.executeQuery()  ;
            // rs.getString returns column text and Double.parseDouble turns it into a number; the
            // total set here is replaced by the full sum at the end of the method.
            if( rs.next() ){
                w_ira_ukupno       = 
                               Double.parseDouble(rs.getString(1))+
                               Double.parseDouble(rs.getString(2));

                w_ira_porez22 = Double.parseDouble(rs.getString(2));
                w_ira_osnovica22 = Double.parseDouble(rs.getString(1));
                w_ira_osnovica0 = 0;
                w_pdvbroj       = rs.getString(3);

            }
            rs.close();
            stmt_read.close();

          // Replaces any pdvbroj from the grouped query with the one stored for w_partner, or with
          // an empty string when no tpartner row matches.
          sql = "select pdvbroj from tpartner where poduzece = ? and sifpart = ?";
          stmt_read =   con.prepareStatement(sql)  ;
          stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
          stmt_read.setInt(2, w_partner);
          rs       =   stmt_read.executeQuery()  ;
          if( rs.next() )
                w_pdvbroj       = rs.getString(1);
          else
                w_pdvbroj       = "";
            rs.close();
            stmt_read.close();




           //////////////
           //  STOPA 0 //
           //////////////

          con = IniXml.getConnection();
          // For stopapos 0 only lines with vporez1 equal to 0 are counted, and no tax sum is read.
          sql = 
          "select  sum((t1.kolizl*t1.vpcije) - vrabat )  from tizdsta_vp t1, tizdgla_vp t2   where  "+
          " t2.poduzece = "+p_poduzece+
          "   and   t2.godizd   = "+p_godina+
          "   and   t2.sifskla  = ? "+
          "   and   t2.brojfak  = "+(insert_brojfak-1)+
          "   and   t1.poduzece = t2.poduzece "+
          "   and   t1.godizd   = t2.godizd   "+
          "   and   t1.sifskla  = t2.sifskla  "+
          "   and   t1.brojizd  = t2.brojizd  "+
          "   and   t1.stopapos = 0  "+
          "   and   t1.vporez1  = 0 ";

          stmt_read =   con.prepareStatement(sql)  ;
          stmt_read.setInt(1, vrijednost_sifskla());
          rs       =   stmt_read.executeQuery()  ;
          // An aggregate with no GROUP BY always returns exactly one row, so this branch runs even
          // when no lines match.
          if( rs.next() ) 
                w_ira_osnovica0  = Fun.myGetDouble( rs, 1) ;
            rs.close();
            stmt_read.close();


           //////////////////
           //   STOPA 10   //
           //////////////////
          con = IniXml.getConnection();
          // Same shape for stopapos 10; the queries for 13, 23, 25 and 5 below differ only in the
          // stopapos value and the target fields.
          sql = 
          "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)                        from tizdsta_vp t1, tizdgla_vp t2   where  "+
          " t2.poduzece = "+p_poduzece+
          "   and   t2.godizd   = "+p_godina+
          "   and   t2.sifskla  = ? "+
          "   and   t2.brojfak  = "+(insert_brojfak-1)+
          "   and   t1.poduzece = t2.poduzece "+
          "   and   t1.godizd   = t2.godizd   "+
          "   and   t1.sifskla  = t2.sifskla  "+
          "   and   t1.brojizd  = t2.brojizd  "+
          "   and   ( t1.stopapos = 10 )  "; 

          stmt_read =   con.prepareStatement(sql)  ;
          stmt_read.setInt(1, vrijednost_sifskla());
          rs       =   stmt_read.executeQuery()  ;
          if( rs.next() ) {
                w_ira_osnovica10  = Fun.myGetDouble( rs, 1) ;
                w_ira_porez10  = Fun.myGetDouble( rs, 2) ;
          }
            rs.close();
            stmt_read.close();


///////// stopa 13

          con = IniXml.getConnection();
          // Stopapos 13 sums go to w_ira_osnovica13 and w_ira_porez13, which dodaj_ira does not
          // reset; they rely on this single-row aggregate overwriting them.
          sql = 
          "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)                        from tizdsta_vp t1, tizdgla_vp t2   where  "+
          " t2.poduzece = "+p_poduzece+
          "   and   t2.godizd   = "+p_godina+
          "   and   t2.sifskla  = ? "+
          "   and   t2.brojfak  = "+(insert_brojfak-1)+
          "   and   t1.poduzece = t2.poduzece "+
          "   and   t1.godizd   = t2.godizd   "+
          "   and   t1.sifskla  = t2.sifskla  "+
          "   and   t1.brojizd  = t2.brojizd  "+
          "   and   ( t1.stopapos = 13 )  "; 


          stmt_read =   con.prepareStatement(sql)  ;
          stmt_read.setInt(1, vrijednost_sifskla());
          rs       =   stmt_read.executeQuery()  ;
          if( rs.next() ) {
                w_ira_osnovica13  = Fun.myGetDouble( rs, 1) ;
                w_ira_porez13  = Fun.myGetDouble( rs, 2) ;
          }
            rs.close();
            stmt_read.close();

          /////////////
          //   23    //
          /////////////

          con = IniXml.getConnection();

          // Stopapos 23 sums; Fun.myGetDouble reads each sum from the result row.
          sql = 
          "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)                        from tizdsta_vp t1, tizdgla_vp t2   where  "+
          " t2.poduzece = "+p_poduzece+
          "   and   t2.godizd   = "+p_godina+
          "   and   t2.sifskla  = ? "+
          "   and   t2.brojfak  = "+(insert_brojfak-1)+
          "   and   t1.poduzece = t2.poduzece "+
          "   and   t1.godizd   = t2.godizd   "+
          "   and   t1.sifskla  = t2.sifskla  "+
          "   and   t1.brojizd  = t2.brojizd  "+
          "   and   t1.stopapos = 23  "; 

          stmt_read =   con.prepareStatement(sql)  ;
          stmt_read.setInt(1, vrijednost_sifskla());
          rs       =   stmt_read.executeQuery()  ;
          if( rs.next() ) {
                w_ira_osnovica23  = Fun.myGetDouble( rs, 1) ;
                w_ira_porez23  = Fun.myGetDouble( rs, 2) ;
          }
            rs.close();
            stmt_read.close();
          /////////
          //  25   //
          /////////

          con = IniXml.getConnection();

          // Stopapos 25 sums, written to tira columns t25osnov and t25porez.
          sql = 
          "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)                        from tizdsta_vp t1, tizdgla_vp t2   where  "+
          " t2.poduzece = "+p_poduzece+
          "   and   t2.godizd   = "+p_godina+
          "   and   t2.sifskla  = ? "+
          "   and   t2.brojfak  = "+(insert_brojfak-1)+
          "   and   t1.poduzece = t2.poduzece "+
          "   and   t1.godizd   = t2.godizd   "+
          "   and   t1.sifskla  = t2.sifskla  "+
          "   and   t1.brojizd  = t2.brojizd  "+
          "   and   t1.stopapos = 25  "; 

          stmt_read =   con.prepareStatement(sql)  ;
          stmt_read.setInt(1, vrijednost_sifskla());
          rs       =   stmt_read.executeQuery()  ;
          if( rs.next() ) {
                w_ira_osnovica25  = Fun.myGetDouble( rs, 1) ;
                w_ira_porez25  = Fun.myGetDouble( rs, 2) ;
          }
            rs.close();
            stmt_read.close();

          /////////
          //  5   //
          /////////

          con = IniXml.getConnection();

          // Stopapos 5 sums, like 13 not reset by dodaj_ira and overwritten here.
          sql = 
          "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)                        from tizdsta_vp t1, tizdgla_vp t2   where  "+
          " t2.poduzece = "+p_poduzece+
          "   and   t2.godizd   = "+p_godina+
          "   and   t2.sifskla  = ? "+
          "   and   t2.brojfak  = "+(insert_brojfak-1)+
          "   and   t1.poduzece = t2.poduzece "+
          "   and   t1.godizd   = t2.godizd   "+
          "   and   t1.sifskla  = t2.sifskla  "+
          "   and   t1.brojizd  = t2.brojizd  "+
          "   and   t1.stopapos = 5  "; 

          stmt_read =   con.prepareStatement(sql)  ;
          stmt_read.setInt(1, vrijednost_sifskla());
          rs       =   stmt_read.executeQuery()  ;
          if( rs.next() ) {
                w_ira_osnovica5  = Fun.myGetDouble( rs, 1) ;
                w_ira_porez5  = Fun.myGetDouble( rs, 2) ;
          }
            rs.close();
            stmt_read.close();
          /////////
          //  UKUPNO    //
          /////////

       w_ira_ukupno  =
                      w_ira_osnovica5+
                      w_ira_osnovica25+
                      w_ira_osnovica23+
                      w_ira_osnovica22+
                      w_ira_osnovica10+
                      w_ira_osnovica0+
                      w_ira_osnovica13+
                      w_ira_porez5+
                      w_ira_porez25+
                      w_ira_porez23+
                      w_ira_porez22+
                      w_ira_porez10+
                      w_ira_porez13
                      ;


        // The total above adds every base and every tax; for example, a base of 100 with tax 25
        // plus a stopapos 0 base of 50 gives w_ira_ukupno 175.
        if  (dodaj_glavu_ira()) return true;
                else        return false;
    }catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw 
            new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
      }
    }  


    // dodavanje glavne IRA
private boolean dodaj_glavu_ira() throws Exception{
   // Inserts the tira row for the closed group, using oj from w_sifskla text, or from p_trgovina
   // when the 600 counter is not kept per warehouse.
   String pom = w_sifskla.getText();
      if (w_dali_600 == 0) pom = p_trgovina.trim();
    try{
         con = IniXml.getConnection();
       // The 47 placeholders follow the column list in order, from poduzece through napl_ur.
       PreparedStatement stmt = con.prepareStatement( "insert into tira (  poduzece ,  oj\t\t"+
            ",  godina   ,  redbri   ,  brofak   ,  datfak   ,  datdvo   ,  sifpart  ,  maticni"+
            "  ,  sifpor   ,  iznos    ,  neoporez ,  neizvoz  ,  neostalo ,  cl15osnov,  cl15porez"+
            ",  kposnov  ,  kpporez  ,  rjeseno  ,  autom    ,  broobr   "+
            ",  opisfak  ,  automsk  ,  nulaosn  ,  autosk   ,  autook   ,  t10osnov ,  t10porez "+
            ",  dev      ,  iznosd   ,  netuzem  ,  t23osnov ,  t23porez "+
            ",  t25osnov "+
            ",  t25porez ,  sifras   ,  autogk   ,  rj       ,  t5osnov  ,  t5porez  "+
            ",  sifosl   ,  siftran   , t13osnov  ,  t13porez  ,  brrac     ,  prostor   ,  napl_ur"+
            "      )  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"+
                               "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"+
              "?,?,?,?  )"  );    
               stmt.setInt (1,     Integer.parseInt(p_poduzece));

               stmt.setInt (2,     Integer.parseInt(pom)); 

 
               stmt.setInt (3,     Integer.parseInt(p_godina));
               // Both values point at the group just closed: the counters were already raised past
               // it in Fakturiraj.
               stmt.setInt (4,     (insert_redbri - 1));
               stmt.setInt (5,     (insert_brojfak - 1));
               // datfak comes from the field's parsed Date value, while the due date below is
               // worked out from its text.
               stmt.setDate (6,      new java.sql.Date(((Date)w_datfak.getValue()).getTime()));

               ddd =  w_datfak.getText();
               dday = ddd.substring(0,2);
               dmonth = ddd.substring(3,5);
               dyear = ddd.substring(6);


              // datum dospijeca = datum fakture + rok placanja
              Calendar calendar = Calendar.getInstance();
                 // Calendar months count from 0, hence the - 1; the hour fields keep the current
                 // time of day.
                 calendar.set(Integer.parseInt(dyear), 
                              Integer.parseInt(dmonth)-1,  
                              Integer.parseInt(dday));

                 // Calendar.add rolls over month and year ends; for example, day 28 of a 30-day
                 // month plus a term of 5 lands on day 3 of the next month.
                 calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));

             // w_datdvo only carries the computed due date into the statement; it is not placed on
             // the form.
             w_datdvo.setValue(calendar.getTime());

             stmt.setDate(7, new java.sql.Date(((Date)w_datdvo.getValue()).getTime()));

              stmt.setInt (8,       w_partner);
              stmt.setString (9,    w_pdvbroj);
              // w_sifpor comes from dodaj_ira and must be integer text.
              stmt.setInt (10,      Integer.parseInt(w_sifpor));

              stmt.setDouble (11,   w_ira_ukupno);
              stmt.setDouble (12,   MyDouble.parseDouble("0")); //neoporez
              stmt.setDouble (13,   MyDouble.parseDouble("0")); //neizvoz

              stmt.setDouble (14,   MyDouble.parseDouble("0")); //neostalo
              stmt.setDouble (15,   w_ira_osnovica22);
              stmt.setDouble (16,   w_ira_porez22);
              stmt.setDouble (17,   MyDouble.parseDouble("0"));
              stmt.setDouble (18,   MyDouble.parseDouble("0"));
              stmt.setInt    (19,   0);
              stmt.setInt    (20,   0);
              stmt.setInt    (21,   0);
              stmt.setString (22,   "   "); //opisfak
              stmt.setInt    (23,   0);
              stmt.setDouble (12,   w_ira_osnovica0);         
              stmt.setDouble (24,   0);
              stmt.setInt (25,   0);
              stmt.setInt (26,   0);
              stmt.setDouble (27,   w_ira_osnovica10);
              stmt.setDouble (28,   w_ira_porez10);
              stmt.setInt (29,   0);
              stmt.setDouble (30,   0);
              stmt.setDouble (31,   0);
              stmt.setDouble (32,   w_ira_osnovica23);
              stmt.setDouble (33,   w_ira_porez23);
              stmt.setDouble (34,   w_ira_osnovica25); //t25osnov
              stmt.setDouble (35,   w_ira_porez25); //t25porez
              // sifras takes the sifprom of the group's last row.
              stmt.setInt (36,   w_ira_sifprom); 
              stmt.setDouble (37,   0.0); 
              stmt.setDouble (38,   0.0); 
              stmt.setDouble (39,   w_ira_osnovica5); //t5osnov
              stmt.setDouble (40,   w_ira_porez5); //t5porez

              // sifosl is bound through setDouble, with the int widened to a double.
              stmt.setDouble (41,  tira_sifosl);
              stmt.setInt (42,  tira_siftran);
              stmt.setDouble (43,  w_ira_osnovica13);
              stmt.setDouble (44,  w_ira_porez13);

              // brrac repeats the group's brojfak, and prostor gets the raw warehouse text.
              stmt.setInt (45,  insert_brojfak-1);
              stmt.setString (46,  w_sifskla.getText());

              stmt.setInt    (47,   1);

             Fun.MyDebug(stmt.toString());
             stmt.executeUpdate(); 
             stmt.close();
          return true;
     }catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          throw 
            new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
    }   // trycatch
    }

  /**
   * Reads the tchk rows stored for program 'Vp03p02_1' and takes column 5 of the first one as
   * w_dali_ira.
   */
  private  boolean read_chk(){

        con = IniXml.getConnection();

    try{    
         String sql =
          " select * from tchk where  poduzece     = "+
          p_poduzece+ 
          " and program  = 'Vp03p02_1' "+
          " order by 1,2,3 ";
            Statement    stmt_read =   con.createStatement()  ;
            ResultSet  rs       =   stmt_read.executeQuery(sql)  ;

           if (rs.next()){
                // Only the first row after ordering by columns 1, 2 and 3 counts; that column must
                // hold integer text.
                w_dali_ira = Integer.parseInt(rs.getString(5));
            }
           rs.next();
           rs.close();
           stmt_read.close();
           return true;
     } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          return false;
      }
   }



    /**
     * Shows errmsg in a dialog owned by this frame through Fun.ErrDialog.
     */
    private void Greska(String errmsg){
          Fun.ErrDialog(f1,errmsg);

     }

    /**
     * Read again at every use, so each query sees the warehouse text as it is at that moment;
     * non-numeric text throws NumberFormatException.
     */
    private int vrijednost_sifskla(){
          return Integer.parseInt(w_sifskla.getText().trim());
     }

     // obrada = 311 

private boolean update_broj_obrade (){

         // Writes insert_broobr + 1 to the 311 counter and leaves insert_broobr unchanged, so the
         // whole run shares one broobr while the next run gets the following number.
         try{
            String pom = "";
            if(w_dali_311 == 1)
                pom = "   and oj        = ?";
             // Uses con as left by the previous helper, without fetching it again.
             PreparedStatement  stmt  =  con.prepareStatement(
             "update tbroj         set broj = ?      where poduzece  = "+
              p_poduzece+
              "   and godina    = "+p_godina+
              "   and sifdok    =  311 "+pom);
              // Example: with tbroj 311 at 7, this run stamps broobr 7 and the counter becomes 8.
              stmt.setInt (1,  insert_broobr +1 );
              if(w_dali_311 == 1)
                  stmt.setInt (2,  vrijednost_sifskla() );
               stmt.executeUpdate   ();

             return true;
   }catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
      }
 }


/**
 * Reads the tvrdokum oj flag for sifdok 311 and then the current tbroj broj for that sifdok into
 * insert_broobr, binding the warehouse code as oj when the flag is 1.
 */
private boolean citaj_broj_obrade (){

           try{
       String sql = " select oj from tvrdokum where       poduzece = "+ p_poduzece+
                    " and    sifdok =  311 ";

               Statement stmt_read =   con.createStatement();
               ResultSet rs       =    stmt_read.executeQuery(sql)  ;
               if (rs.next()){
                  w_dali_311 = Integer.parseInt(rs.getString("oj")) ;
               }else{
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Dokument 311 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                return false;
            }
               sql =
                "select broj          from tbroj        where poduzece  = "+
                p_poduzece+
                "   and godina    = "+p_godina+
                "   and sifdok    = 311 ";
             if( w_dali_311 == 1){
                sql = sql + "   and oj        = ?";
             }

               PreparedStatement stmt_broj =   con.prepareStatement(sql)  ;
               if( w_dali_311 == 1)
                   stmt_broj.setInt(1, vrijednost_sifskla());
               // stmt_read now refers to the prepared statement, so the close on success releases
               // it.
               stmt_read =   stmt_broj  ;
                      rs       =   stmt_broj.executeQuery()  ;
              if (rs.next()){
                 insert_broobr = Integer.parseInt(rs.getString(1));
                 rs.close();
                 stmt_read.close();
                 return true;
              }else{

                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Broj 311 misteriozno nestao :)) "));
                  return false;
              }
     }catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          return false;
      }  // trycatch

}

   /**
    * Builds the window from the command-line arguments and shows it; a failure during construction
    * is only printed.
    */
   public static void main(String args[]){
    try{
      Vp03p04 m = new Vp03p04(args);
      m.setVisible (true); 

    } catch (Exception e) {
         e.printStackTrace();       
         System.out.println("Error in main");
    }
}

}
