/*
 * Builds a Swing parameter form for a short investment card report and hands the entered values to
 * In10p04_1. The constructor loads settings through IniXml, opens a JDBC connection and copies
 * seven command-line arguments into the p_ fields. Ok packs those fields, the range bounds and the
 * ORDER BY fragments built from the checkboxes into a string array and calls In10p04_1.main with
 * it. Export first asks for a CSV path and sets bcsv and outFile, then clicks Ok; the Ok run
 * forwards the path and clears the flag. main builds one instance, whose main_1 then creates and
 * shows a second one as the visible window.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

    /**
     * One class serves two roles: a hidden holder created by main that runs main_1, and the
     * visible frame that main_1 creates and shows.
     */
    public class In10p04 extends MyJFrame implements ActionListener   {
      /**
       * Base name of the help PDF; the help button opens helpDirectory + "/" + this value +
       * ".pdf".
       */
      public String w_prghelp = "In10p03";
      public String helpDirectory = "";
      public String databaseDirectory = "";
      public String sNameOfPdf = "";
      public String acrobatpath = "";
      public String pdfDirectory = "";
      public String dbDriver = "";
      public String dbUrl = "";
      public String dbUser = "";
      public String dbPassword = "";
      String dateFormat = "";
       
      /**
       * Opened in the constructor; if loading the driver or connecting fails, the exception is
       * only printed and con stays null.
       */
      public Connection con; 
      /**
       * Only used to build sNameOfPdf.
       */
      public String naziv_liste =      "Kratka kartica invest.";
      public javax.swing.JFrame frame;
      /**
       * Each "0" default is replaced by args[0] to args[5], and p_operater by args[6], in the
       * constructor and in main_1; Ok forwards them as par[0] to par[6].
       */
      public String p_poduzece = "0";
      public String p_nivo =  "0";
      public String p_skladiste = "0";
      public String p_trgovina = "0";
      public String p_godina = "0";
      public String p_status =  "0";
      public String p_operater =  "";
          
      
      String w_filter = "";
      /**
       * The last ORDER BY list built by Ok, kept after the run; w_orderu holds the last detail
       * ordering in the same way.
       */
      String w_order = "";
      String w_orderu = "";
      String w_orderf = "";

      /**
       * Empty after a successful Ok run and set to the exception text after a failed one; the
       * export handler reads it to decide whether to show the success message.
       */
      String werrmsg = "";

      // panel   
      JFormattedTextField w_sifraiod;
      /**
       * Each od/do pair holds the lower and upper bound of one range; Ok reads their displayed
       * text, not their committed values.
       */
      JFormattedTextField w_sifraido;
      JFormattedTextField w_sifplanod;
      JFormattedTextField w_sifplando;
      JFormattedTextField w_sifvlaod;
      JFormattedTextField w_sifvlado;
      JFormattedTextField w_statusod;
      JFormattedTextField w_statusdo;
      
      JFormattedTextField w_uvjet;
      
      /**
       * Each combo is constructed around one of the range fields and the company code p_poduzece;
       * the owner combos use the same I_Tinvest_Combo class as the investment combos.
       */
      I_Tinvest_Combo Csifinvod;
      I_Tinvest_Combo Csifinvdo;
      I_Tinvest_Combo Cvlasnikod;
      I_Tinvest_Combo Cvlasnikdo;
      I_Tvrplan_Combo Csifplaod;
      I_Tvrplan_Combo Csifplado;

      /**
       * The first four boxes each append one column to the main ORDER BY; b_partner changes the
       * detail and final orderings instead.
       */
      JCheckBox b_sifrainv;
      JCheckBox b_nazinv;
      JCheckBox b_sifplan;
      JCheckBox b_vlasnik;
      JCheckBox b_datum;
      JCheckBox b_partner;

      
      
      /**
       * Set by the export handler just before it clicks Ok; the Ok handler copies outFile into
       * par[14] only while bcsv is true and then resets it.
       */
      boolean bcsv = false;
      String outFile = "";

      /**
       * Status line: cleared after a successful Ok, red exception text after a failure, green text
       * after a successful export.
       */
      protected JLabel poruka;
       
    /**
     * Needs at least seven arguments; with fewer, the reads of args throw
     * ArrayIndexOutOfBoundsException before any component is built.
     */
    public In10p04(String[] args) {

        super.setTitle("Kratka kartica investicije");

        //podaci XML

        try {
          // The settings must be loaded before opcije is read; a failure here is only printed, and
          // every lookup below passes "N/A" as its fallback value.
          IniXml.IniXml();

        }
        catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // No separator is added, so pdfDirectory must end with one: "/out/" gives "/out/Kratka
        // kartica invest..pdf", with two dots because the list name ends in one.
        sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

        try{
            String databaseDriverName = dbDriver;
            // Loading the driver class by name registers it so DriverManager can find a driver for
            // dbUrl.
            Class.forName(databaseDriverName).newInstance();  // upali driver
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);  // otvori konekciju 
        }
        catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
        }
          // Runs after the connection attempt, so a connection failure does not stop the arguments
          // from being stored.
          p_poduzece = args[0];
          p_nivo = args[1];
          p_skladiste = args[2];
          p_trgovina = args[3];
          p_godina = args[4];
          p_status = args[5]; 
          p_operater = args[6];
          
          
        // panel   
        DecimalFormat f_sifrai = new DecimalFormat("#######0"); 
        DecimalFormat f_sifpla = new DecimalFormat("##0"); 
        DecimalFormat f_status = new DecimalFormat("##0"); 
        DecimalFormat f_vlasnik = new DecimalFormat("#######0"); 
        w_sifraiod = new javax.swing.JFormattedTextField(f_sifrai); 
        w_sifraido = new javax.swing.JFormattedTextField(f_sifrai); 
        w_sifplanod = new javax.swing.JFormattedTextField(f_sifpla); 
        w_sifplando = new javax.swing.JFormattedTextField(f_sifpla);
        w_sifvlaod = new javax.swing.JFormattedTextField(f_vlasnik); 
        w_sifvlado = new javax.swing.JFormattedTextField(f_vlasnik);
        w_statusod = new javax.swing.JFormattedTextField(f_status); 
        w_statusdo = new javax.swing.JFormattedTextField(f_status);
        
        
        w_sifraiod.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        w_sifraido.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        w_sifplanod.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        w_sifplando.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        w_sifvlaod.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        w_sifvlado.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        w_statusod.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        w_statusdo.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        

 
        b_sifrainv = new JCheckBox();
        b_nazinv = new JCheckBox();
        b_sifplan = new JCheckBox();
        b_vlasnik = new JCheckBox();
        b_datum = new JCheckBox();
        b_partner = new JCheckBox();

        
        // Each default spans the full range from 0 up to all nines, so pressing Ok on an untouched
        // form passes the widest bounds.
        w_sifraiod.setValue(new Integer( 0 ));
        w_sifraido.setValue(new Integer(99999999));

        w_sifplanod.setValue(new Integer( 0 ));
        w_sifplando.setValue(new Integer(9999));

        w_sifvlaod.setValue(new Integer( 0 ));
        w_sifvlado.setValue(new Integer(99999999));

        w_statusod.setValue(new Integer( 0 ));
        w_statusdo.setValue(new Integer(999));

        Csifinvod = new I_Tinvest_Combo(w_sifraiod,15,p_poduzece);
        Csifinvdo = new I_Tinvest_Combo(w_sifraido,15,p_poduzece);
        Cvlasnikod = new I_Tinvest_Combo(w_sifvlaod,15,p_poduzece);
        Cvlasnikdo = new I_Tinvest_Combo(w_sifvlado,15,p_poduzece);
        Csifplaod = new I_Tvrplan_Combo(w_sifplanod,15,p_poduzece);
        Csifplado = new I_Tvrplan_Combo(w_sifplando,15,p_poduzece);



        


        JLabel l_sifraiod = new JLabel(Fun.Convert("Od investicije "));
        JLabel l_sifraido = new JLabel(Fun.Convert("Do investicije "));

        JLabel l_sifplanod = new JLabel(Fun.Convert("Od plana "));
        JLabel l_sifplando = new JLabel(Fun.Convert("Do plana "));

        JLabel l_sifvlaod = new JLabel(Fun.Convert("Od vlasnika "));
        JLabel l_sifvlado = new JLabel(Fun.Convert("Do vlasnika "));
        
        JLabel lb_sifrainv = new JLabel(Fun.Convert("Sortirati po \u0161ifri investicije"));
        JLabel lb_nazinv = new JLabel(Fun.Convert("Sortirati po nazivu investicije"));
        JLabel lb_vlasnik = new JLabel(Fun.Convert("Sortirati po vlasniku investicije"));
        JLabel lb_datum = new JLabel(Fun.Convert("Sortirati po datumu investicije"));
        JLabel lb_partner = new JLabel(Fun.Convert("Sortirati po partneru"));


        w_sifraiod.setToolTipText(Fun.Convert("[ifra investicije od koje se prikazuju podaci"));
        w_sifraido.setToolTipText(Fun.Convert("[ifra investicije do koje se prikazuju podaci"));

        w_sifplanod.setToolTipText(Fun.Convert("[ifra plana od kojeg se prikazuju podaci"));
        w_sifplando.setToolTipText(Fun.Convert("[ifra plana do kojeg se prikazuju podaci"));

        w_sifvlaod.setToolTipText(Fun.Convert("[ifra vlasnika od kojeg se prikazuju podaci"));
        w_sifvlado.setToolTipText(Fun.Convert("[ifra vlasnika do koje se prikazuju podaci"));

        w_statusod.setToolTipText(Fun.Convert("Status  od kojeg se prikazuju podaci"));
        w_statusdo.setToolTipText(Fun.Convert("Status do kojeg se prikazuju podaci"));

        // The column counts only set preferred widths; the formatters do not limit how many digits
        // can be typed.
        w_sifraiod.setColumns(7);
        w_sifraido.setColumns(7);
        w_sifplanod.setColumns(4);
        w_sifplando.setColumns(4);

        w_sifvlaod.setColumns(7);
        w_sifvlado.setColumns(7);

        w_statusod.setColumns(3);
        w_statusdo.setColumns(3);

        
        
        //Poruka
        poruka = new JLabel("                                    ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        // A zero empty border leaves the message label no extra space inside its fixed-height 20
        // pixel panel.
        Border way = BorderFactory.createEmptyBorder(0,0,0,0);
        poruka.setBorder(way);

        
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton wexport = new JButton(Fun.Convert("Export u CSV"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        // Mnemonics let Alt+O, Alt+E and Alt+H trigger Ok, Export and Help.
        wok.setMnemonic('O');
        wexport.setMnemonic('E');
        whelp.setMnemonic('H');
        
        JPanel textControlsPane = new JPanel();

         
       
    // XmFormLayout attaches component edges by the names given to add() below, so each name here
    // must match one exactly. Each row puts its label at left+20, its field to the right and its
    // combo 20 pixels further; every later field and checkbox aligns its right edge to w_sifraiod.
    // wexport is centred at the bottom with wok 20 pixels left and whelp 20 pixels right, and por
    // sits 4 pixels above wok.
    String[] constraints = { 
            "l_sifraiod.top=form.top+20","l_sifraiod.left=form.left+20",   
            "w_sifraiod.vcenter=l_sifraiod.vcenter","w_sifraiod.left=l_sifraiod.right+80",   
            "Csifinvod.vcenter=l_sifraiod.vcenter","Csifinvod.left=w_sifraiod.right+20", 

            "l_sifraido.top=l_sifraiod.bottom+10","l_sifraido.left=form.left+20",   
            "w_sifraido.vcenter=l_sifraido.vcenter","w_sifraido.left=l_sifraido.right+80",   
            "Csifinvdo.vcenter=l_sifraido.vcenter","Csifinvdo.left=w_sifraido.right+20",

            "l_sifplanod.top=l_sifraido.bottom+10","l_sifplanod.left=form.left+20",   
            "w_sifplanod.vcenter=l_sifplanod.vcenter","w_sifplanod.right=w_sifraiod.right",   
            "Csifplaod.vcenter=l_sifplanod.vcenter","Csifplaod.left=w_sifplanod.right+20",

            "l_sifplando.top=l_sifplanod.bottom+10","l_sifplando.left=form.left+20",   
            "w_sifplando.vcenter=l_sifplando.vcenter","w_sifplando.right=w_sifraiod.right",   
            "Csifplado.vcenter=l_sifplando.vcenter","Csifplado.left=w_sifplando.right+20",

            "l_sifvlaod.top=l_sifplando.bottom+10","l_sifvlaod.left=form.left+20",   
            "w_sifvlaod.vcenter=l_sifvlaod.vcenter","w_sifvlaod.right=w_sifraiod.right",   
            "Cvlasnikod.vcenter=l_sifvlaod.vcenter","Cvlasnikod.left=w_sifvlaod.right+20",

            "l_sifvlado.top=l_sifvlaod.bottom+10","l_sifvlado.left=form.left+20",   
            "w_sifvlado.vcenter=l_sifvlado.vcenter","w_sifvlado.right=w_sifraiod.right",   
            "Cvlasnikdo.vcenter=l_sifvlado.vcenter","Cvlasnikdo.left=w_sifvlado.right+20",

            "lb_sifrainv.top=l_sifvlado.bottom+10","lb_sifrainv.left=form.left+20",    
            "b_sifrainv.vcenter=lb_sifrainv.vcenter","b_sifrainv.right=w_sifraiod.right",   

            "lb_nazinv.top=lb_sifrainv.bottom+10","lb_nazinv.left=form.left+20",    
            "b_nazinv.vcenter=lb_nazinv.vcenter","b_nazinv.right=w_sifraiod.right",  
            
            "lb_vlasnik.top=lb_nazinv.bottom+10","lb_vlasnik.left=form.left+20",    
            "b_vlasnik.vcenter=lb_vlasnik.vcenter","b_vlasnik.right=w_sifraiod.right",   
            
            "lb_datum.top=lb_vlasnik.bottom+10","lb_datum.left=form.left+20",    
            "b_datum.vcenter=lb_datum.vcenter","b_datum.right=w_sifraiod.right",   

            "lb_partner.top=lb_datum.bottom+10","lb_partner.left=form.left+20",    
            "b_partner.vcenter=lb_partner.vcenter","b_partner.right=w_sifraiod.right",   
            
            "por.bottom=wok.top-4","por.hcenter=form.hcenter",   
            "wok.bottom=form.bottom-8",
            "wok.right=wexport.left-20",
            "wexport.bottom=wok.bottom","wexport.top=wok.top","wexport.hcenter=form.hcenter", 
            "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wexport.right+20"}; 

       // The layout gets its constraints at construction, so components must be added under the
       // same names for it to place them.
       XmFormLayout mfm = new XmFormLayout(constraints);
       mfm.setDebug(false);
       textControlsPane.setLayout(mfm);
       textControlsPane.setPreferredSize (new Dimension (300, 300));
  
       
        // The first argument is the layout name used in the constraints; a mismatch leaves that
        // component without its attachments.
        textControlsPane.add("l_sifraiod",l_sifraiod);
        textControlsPane.add("w_sifraiod",w_sifraiod);
        textControlsPane.add("Csifinvod",Csifinvod);
        textControlsPane.add("l_sifraido",l_sifraido);
        textControlsPane.add("w_sifraido",w_sifraido);
        textControlsPane.add("Csifinvdo",Csifinvdo);
        
        textControlsPane.add("l_sifplanod",l_sifplanod);
        textControlsPane.add("w_sifplanod",w_sifplanod);
        textControlsPane.add("Csifplaod",Csifplaod);
        textControlsPane.add("l_sifplando",l_sifplando);
        textControlsPane.add("w_sifplando",w_sifplando);
        textControlsPane.add("Csifplado",Csifplado);

        textControlsPane.add("l_sifvlaod",l_sifvlaod);
        textControlsPane.add("w_sifvlaod",w_sifvlaod);
        textControlsPane.add("Cvlasnikod",Cvlasnikod);
        textControlsPane.add("l_sifvlado",l_sifvlado);
        textControlsPane.add("w_sifvlado",w_sifvlado);
        textControlsPane.add("Cvlasnikdo",Cvlasnikdo);

        textControlsPane.add("lb_sifrainv",lb_sifrainv);
        textControlsPane.add("b_sifrainv",b_sifrainv);
        textControlsPane.add("lb_nazinv",lb_nazinv);
        textControlsPane.add("b_nazinv",b_nazinv);
        textControlsPane.add("lb_vlasnik",lb_vlasnik);
        textControlsPane.add("b_vlasnik",b_vlasnik);
        textControlsPane.add("lb_datum",lb_datum);
        textControlsPane.add("b_datum",b_datum);
        textControlsPane.add("lb_partner",lb_partner);
        textControlsPane.add("b_partner",b_partner);

        
        textControlsPane.add("por",por);
        
        
        textControlsPane.add("whelp",whelp);
        textControlsPane.add("wok",wok);
        textControlsPane.add("wexport",wexport);
        // The form panel becomes the whole content pane, replacing the frame's default one.
        this.setContentPane(textControlsPane);
       
    
        
        // Collects the form into par and runs the report. Both a direct click and the export
        // handler's doClick come here; bcsv tells the two apart.
        wok.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e){ 
            // The main ORDER BY always starts with the company column, so each checked box adds
            // its column after a comma; with the code and date boxes checked it becomes "
            // t1.poduzece  , t1.sifrai  , t1.datpiv ".
            String order = " t1.poduzece ";
            String orderu= " t1.sifrai, t1.sifugo, t1.sifpart, t1.sifrad ";
            // This local hides the field of the same name, so the value set below goes only into
            // par[16].
            String w_orderf = "t1.sifrai, redbru";
            
            // Nineteen slots, of which indexes 0 to 16 are filled below; the rest stay empty
            // strings.
            String[] par =  {"","","","","","","","","","","","","","","","","","",""};
            
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] = "In10p04_1";
              try {
                  werrmsg = "";
                  // par[6] ends up as the operator code taken from args[6].
                  par[6] = p_operater;
                  // Indexes 7 to 12 carry the investment, plan and owner bounds in od, do order,
                  // exactly as displayed in the fields.
                  par[7] = w_sifraiod.getText();
                  par[8] = w_sifraido.getText();
                  par[9] = w_sifplanod.getText();
                  par[10] = w_sifplando.getText();
                  par[11] = w_sifvlaod.getText();  
                  par[12] = w_sifvlado.getText();   
                  
                  if(b_sifrainv.isSelected())     {order += " , t1.sifrai ";}             
                  if(b_nazinv.isSelected())       {order += " , t1.nazivi ";}
                  if(b_vlasnik.isSelected())      {order += " , t1.vlainv "; }             
                  if(b_datum.isSelected())        {order += " , t1.datpiv ";}             
                  w_order = order;
                  par[13] = w_order;
                  
                  // Only the run started by the export handler passes a file path; a plain Ok
                  // passes an empty string.
                  if(bcsv)par[14] = outFile;
                  else par[14] = "";
                  // The flag is cleared before the report runs, so a later plain Ok does not write
                  // the CSV again, even if this run fails.
                  bcsv = false;  

                  // With the partner box checked, the detail order puts the partner before the
                  // other columns, and the final order becomes code, partner, redbru instead of
                  // code, redbru.
                  if(b_partner.isSelected()) {
                      orderu = " t1.sifrai, t1.sifpart, t1.sifugo, t1.sifrad   ";
                      w_orderf = " t1.sifrai, t1.sifpart, t1.redbru ";
                  }
                  w_orderu = orderu;
                  
                  par[15] = w_orderu;
                  par[16] = w_orderf;
          
                  // Called directly with par on the calling thread; any exception it throws
                  // reaches the catch below and is shown in red.
                  In10p04_1 myprg = new In10p04_1();
                  myprg.main(par);
                  
                  

                  // Reached only when the report call returns normally, so any earlier error text
                  // is cleared.
                  poruka.setForeground(Color.red);
                  poruka.setText("");
                  
              }
              catch (Exception ep) {
                 // werrmsg keeps the exception text, so the export handler that started this run
                 // sees a non-empty value.
                 ep.printStackTrace();
                 werrmsg = ep.toString();
                 poruka.setForeground(Color.red);
                 poruka.setText(werrmsg);
              }   
            }
        });

        // Asks for a CSV file, then reuses the Ok handler to run the report with that file as
        // par[14].
        wexport.addActionListener(new ActionListener() {
          
          public void actionPerformed(ActionEvent e) {

                FileDialog saveFile = new FileDialog(frame, Fun.Convert("Konto kartica u CSV"), FileDialog.SAVE);
                saveFile.setDirectory("c:\\");
                // The suggested name is "kk" followed by today's date as yyMMdd and ".csv", an
                // eight-digit stem after the prefix.
                saveFile.setFile("kk"+Fun.FormatDate(new Date(),"yyMMdd")+".csv");
                // A FileDialog is modal, so this call returns only after the user has chosen a
                // file or cancelled.
                saveFile.setVisible(true);
                saveFile.setVisible(false);

                // getFile is null when the dialog was cancelled, and nothing else happens in that
                // case.
                if (saveFile.getFile() == null) {
                  return;
                }
                // getDirectory ends with a separator, so a plain concatenation gives the full
                // path.
                outFile = saveFile.getDirectory() + saveFile.getFile();
                bcsv = true;
                              
                 // doClick calls the Ok listener synchronously, so werrmsg already holds that
                 // run's result when the check below runs.
                 wok.doClick();
                 
                // The green success text is set after doClick returns, only when the Ok handler
                // recorded no error in werrmsg.
                if (werrmsg.length() == 0) {
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
                }
            }

        });
        
        wcancel.addActionListener(new ActionListener() {
          
          public void actionPerformed(ActionEvent e) {
            }

        });

        
        // Opens the help PDF through Fun.run; failures are only printed.
        whelp.addActionListener(new ActionListener()    {
          
          public void actionPerformed(ActionEvent event) {
              String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
              try {
                  Fun.run(ppp);
              } catch (Exception e){
                  e.printStackTrace();
              }
          }
        });

    }

    /**
     * Needed only to satisfy ActionListener; every button uses its own anonymous listener.
     */
    public void actionPerformed(ActionEvent e){}

     /**
      * Stores args and loads settings again, then opens a second In10p04 as the visible frame,
      * which reads the settings and connects once more. The frame's close listener closes this
      * object's con and the connection held by the frame.
      */
     public void main_1(String[] args) {

            p_poduzece = args[0];
          p_nivo = args[1];
          p_skladiste = args[2];
          p_trgovina = args[3];
          p_godina = args[4];
          p_status = args[5]; 
          p_operater = args[6];
          
          //Make sure we have nice window decorations.
          JFrame.setDefaultLookAndFeelDecorated(true);

        //podaci XML

        try {
          IniXml.IniXml();

        }
        catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

        try{
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();  // upali driver
            // The null check keeps the connection already opened by this object's constructor
            // instead of opening a second one for it.
            if (con == null) con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);  // otvori konekciju 
        }
        catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
        }
        // The visible frame runs the constructor again, so it reads the settings and connects on
        // its own.
        frame = new In10p04(args);

        //Add a listener for window events.
        frame.addWindowListener(new WindowAdapter() {
          //Close the database connection when the window closes
          public void windowClosing(WindowEvent e) {
            try{
              // Both connections are closed from this listener: the holder's own and the one
              // opened by the visible frame.
              con.close();
              ((In10p04) frame).con.close();
            }
            catch (Exception sqle){
              sqle.printStackTrace();
              System.out.println (sqle.getMessage());
            }
          }
        });

        // The size is set before centring, since centring depends on the frame's size.
        frame.setSize(600, 450);
        Fun.center(frame);

        //Show it!
        frame.setVisible(true);

    }


    /**
     * Needs at least seven arguments: company, level, warehouse, shop, year, status and operator
     * code, in that order.
     */
    public static void main(String[] args) {

       // This instance is never shown; it exists to run main_1, which opens the visible frame.
       In10p04 m= new In10p04(args);
       m.main_1(args);

    }
}
