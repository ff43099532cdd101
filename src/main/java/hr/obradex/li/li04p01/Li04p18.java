package hr.obradex.li.li04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Li04p18 extends MyJFrame implements ActionListener{
    // nazivi i lokacije datoteka
    public String w_prghelp    = "Li04p18";    // naziv help file-a
    public String helpDirectory     = "";           // path do direktorija u kojem se nalaze help datoteke za program
    public String databaseDirectory = "";           // path do direktorija u kojem se nalaze rezervne kopije baze podataka
    public String sNameOfPdf        = "";           // puni naziv i lokacija izlazne Pdf datoteke iz ove aplikacije
    public String acrobatpath       = "";           // path do datoteke sa pdf programom
    private String naziv_liste      = "Listanje_nerješenih_faktura_po_indikatorima_";

    // baza podataka
    private String pdfDirectory = "";       // path do direktorija u koji snimamo pdf datoteke
    private String dbDriver     = "";       // driver za bazu
    private String dbUrl        = "";       // url do baze
    private String dbUser       = "";       // user za bazu
    private String dbPassword   = "";       // password za bazu
    private String dateFormat   = "dd/MM/yyyy"; // za datume

    private Connection  con;                // konekcija na bazi

    // parametri
    private String p_poduzece   = "0";
    private String p_nivo       = "0";
    private String p_skladiste  = "0";
    private String p_trgovina   = "0";
    private String p_godina     = "0";
    private String p_status     = "0";
    private String p_operater   = "";
    private String w_filter     = "";
    
    // ostalo
    protected JLabel poruka;
       
    private JFormattedTextField 
        w_indikod,          // od kojega indikatora zelimo izlistati podatke
        w_indikdo,          // do kojega indikatora zelimo izlistati podatke 
        w_datumod,          // od kojeg datuma zelimo izlistati podatke
        w_datumdo;          // do kojeg datum zelimo izlistati podatke
    private JCheckBox 
        b_skok,             // da li broj indikatora ispisivati na zasebnoj stranici
        b_godina;           // da li ispisivati dokumente samo iz godine prijave ili svake 
    private JRadioButton 
        button1,            // sortiranje po datumu
        button2;            // sortiranje po broju UF-a
        
    public Li04p18(String[] args){
    
        super.setTitle("Listanje nerješenih faktura po indikatoru");
        setSize(600,300); 
        Fun.center(this);   //centriranje u centar ekrana

        // postavljene parametre stavljamo u njihove lokalne varijable za daljnju uporabu
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];

        // ucitavanje konfiguracijskog file-a
        try 
            {IniXml.IniXml();
            }
        catch (Exception ep)    // Catch exception if any
            {ep.printStackTrace();
            }
        // path do direktorija u kojem se nalaze help datoteke za program
        helpDirectory     =  IniXml.opcije.get("helpDirectory", "N/A");

        // path do direktorija u kojem se nalaze rezervne kopije baze podataka
        databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");

        // path do direktorija u koji snimamo pdf datoteke
        pdfDirectory      =  IniXml.opcije.get("pdfDirectory", "N/A");

        // path do programa za rad sa PDF-om
        acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");

        // driver, url, user i password za bazu
        dbDriver    =  IniXml.opcije.get("dbDriver", "N/A");
        dbUrl       =  IniXml.opcije.get("dbUrl", "N/A");
        dbUser      =  IniXml.opcije.get("dbUser", "N/A");
        dbPassword  =  IniXml.opcije.get("dbPassword", "N/A");

        // format za datume
        dateFormat  =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // Naziv i lokacija izlazne pdf datoteke iz ove aplikacije
        sNameOfPdf  = pdfDirectory + naziv_liste + ".pdf";

        try
            {String databaseDriverName  = dbDriver;
             // The driver class named in the configuration is loaded by name before the connection
             // is requested; if either step fails con stays null and the window still opens.
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            }
        catch(Exception sqle)
            {sqle.printStackTrace();
             System.out.println(sqle.getMessage());
            }    	    	    	
                
       // kod zatvaranja prozora zatvaramo konekciju na bazu
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // con is null when the connection failed; the resulting exception is swallowed
                // here, as is any error from close.
                try{con.close();} catch (Exception e1) {;}
            }
         });

        // formati za upis
        DecimalFormat f_indik = new DecimalFormat("#0");
        // Both date fields use their own formatter built from the configured pattern, which
        // defaults to dd/MM/yyyy.
        SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

        // inicijalizacija polja za unos
        w_indikod =    new JFormattedTextField(f_indik);
        w_indikdo =    new JFormattedTextField(f_indik);
        w_datumod =    new JFormattedTextField(f_datum);
        // Each field gets its own SimpleDateFormat instance, so the two fields do not share one
        // formatter.
        w_datumdo =    new JFormattedTextField(new SimpleDateFormat(dateFormat));

        // checkboxovi za opcije liste
        b_godina  =  new JCheckBox();
        b_skok    =  new JCheckBox();

        // buttons za sortiranje podataka
        button1 = new JRadioButton("datumu fakture", true);
        button2 = new JRadioButton("broju UF-a", false);
        ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);

        // This calendar, set five days back, is not read anywhere below.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -5);

        // inicijalizacija varijabli indikatora na zadane vrijednosti
        w_indikod.setValue(new Integer(       0));
        // The default range 0 to 999999 covers every indicator the six-digit field can show.
        w_indikdo.setValue(new Integer(  999999));

        // danasnji datum - ako je godina prijave tekuca, datum do je danas, inace 31.12. godine prijave
        GregorianCalendar danas = new GregorianCalendar();
        GregorianCalendar ddo = new GregorianCalendar();

        // p_godina must parse as an integer or parseInt throws NumberFormatException and the
        // constructor stops; the same holds for the two parses of the year below.
        if( danas.get(Calendar.YEAR ) == Integer.parseInt(p_godina) )
            {w_datumdo.setValue(new Date());
            }
        else
            {ddo.set(Calendar.DAY_OF_MONTH,31);     // dan
            ddo.set(Calendar.MONTH,11);             // mjesec ide od 0 - 11
            ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));    // godina

            Date doset=new Date();
            doset.setTime(ddo.getTimeInMillis());
            w_datumdo.setValue(doset);
            }

        // datum od je 1.1. godine prijave
        GregorianCalendar dod = new GregorianCalendar();
        // Like the end date, the start date keeps the current time of day; only the date part
        // reaches the field because the shown format has no time fields.
        dod.set(Calendar.DAY_OF_MONTH, 1);     // dan
        dod.set(Calendar.MONTH, 0);            // mjesec ide od 0 - 11
        dod.set(Calendar.YEAR, Integer.parseInt(p_godina));    // godina
        Date odset=new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        /*  -----    deklaracija labela za pojedina polja    -----     */

        JLabel w_indikodLabel   =   new JLabel("Od indikatora");
        JLabel w_indikdoLabel   =   new JLabel("Do indikatora");
        JLabel w_datumodLabel   =   new JLabel("Od datuma");
        JLabel w_datumdoLabel   =   new JLabel("Do datuma");
        JLabel bl_skok          =   new JLabel("Svaki indikator na svojoj stranici");
        JLabel bl_godina        =   new JLabel("Podaci samo iz godine prijave");
        JLabel l_sort           =   new JLabel("Podatke sortirati po");

        // deklaracija labelovi povezuju se sa njihovim poljima
        w_indikodLabel.setLabelFor(w_indikod);
        w_indikdoLabel.setLabelFor(w_indikdo);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        bl_skok.setLabelFor(b_skok);

        w_indikod.setToolTipText(Fun.Convert("[ifra indikatora od kojega se listaju podaci"));        
        w_indikdo.setToolTipText(Fun.Convert("[ifra indikatora do kojgae se listaju podaci"));
        w_datumod.setToolTipText("Datum fakture od kojega se listaju podaci");
        w_datumdo.setToolTipText("Datum fakture do kojega se listaju podaci");
        b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene indikatora?");
        b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

        b_godina.setSelected(true);  
        w_indikod.setColumns( 5 );
        w_indikdo.setColumns( 5 );
        w_datumod.setColumns( 6 );
        w_datumdo.setColumns( 6 );
        b_skok.setSelected   ( false );

        poruka=new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER); //centrirano unutar labele
        poruka.setForeground(Color.red);  
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        //inicijalizacija panela i layout-a
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;   //5-pixel margini na lijevu stranu komponenti
        textControlsPane.setLayout(gridbag);
        
        /*  ------------------------------------------------------------------------------------------------
         *  plasiranje komponenti koristeci gridbag konstrain objekte
         *  ------------------------------------------------------------------------------------------------ */

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;        
        c.weightx = 0.0;
        c.weighty = 0.0;

        c.gridx = 0;        // kolona
        c.gridy = 0;        // red
        c.gridwidth = 1;    // broj kolona uzetih za labelu
        c.gridheight = 1;   // broj redova
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;        // kolona
        c.gridy = 0;        // red
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx = 2;        // kolona
        c.gridy = 0;        // red
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx = 3;        // kolona
        c.gridy = 0;        // red
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);

        c.gridx = 0;        // kolona
        c.gridy = 2;        // red
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_indikodLabel, c);
        textControlsPane.add(w_indikodLabel);

        c.gridx = 1;        // kolona
        c.gridy = 2;        // red
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_indikod, c);
        textControlsPane.add(w_indikod);

        c.gridx = 0;        // kolona
        c.gridy = 3;        // red
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_indikdoLabel, c);
        textControlsPane.add(w_indikdoLabel);

        c.gridx = 1;        // kolona
        c.gridy = 3;        // red
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_indikdo, c);
        textControlsPane.add(w_indikdo);
        
        //skok
        c.gridx = 0;        // kolona
        c.gridy = 6;        // red
        c.gridwidth = 2;  //2 columns wide
        c.gridheight = 1;
        gridbag.setConstraints(bl_skok, c);
        textControlsPane.add(bl_skok);

        c.gridx = 2;        // kolona
        c.gridy = 6;        // red
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_skok, c);
        textControlsPane.add(b_skok);
        
        //godina
        c.gridx = 0;        // kolona
        c.gridy = 7;        // red
        // The label spans three columns starting at column 0, so it covers column 2, where the
        // checkbox is also placed in the same row.
        c.gridwidth = 3;  //3 columns wide
        c.gridheight = 1;
        gridbag.setConstraints(bl_godina, c);
        textControlsPane.add(bl_godina);

        c.gridx = 2;        // kolona
        c.gridy = 7;        // red
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_godina, c);
        textControlsPane.add(b_godina);

        //radiobuttoni
        c.gridx = 0;        // kolona
        c.gridy = 8;        // red
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sort, c);
        textControlsPane.add(l_sort);

        c.gridx = 1;        // kolona
        c.gridy = 8;        // red
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button1, c);
        textControlsPane.add(button1);

        c.gridx = 2;        // kolona
        c.gridy = 8;        // red
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button2, c);
        textControlsPane.add(button2);
        
        //poruka
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 10;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
                
        //rub oko panela za textControlsPane
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                             BorderFactory.createEmptyBorder(5,5,5,5)));
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

        //Prostor gdje se nalaze ok i help buttoni
        JPanel p = new JPanel();        
        JButton wok             = new JButton("Ok");
        JButton wcancel         = new JButton("Clear");
        JButton whelp           = new JButton("Pomoć");
        
        wok.setMnemonic(KeyEvent.VK_O);
        // Both Ok and Clear use the O mnemonic.
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
 
        wok.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){ 
                if(b_skok.isSelected())
                    {w_filter = "1";
                    }
                else
                    {w_filter = "0";
                    }
                    
                // Eighteen slots are allocated but only indexes 0 to 13 are filled; the rest stay
                // empty strings.
                String[] par = { "","", "", "", "", "", "", "", "", "", "", "","","","","","",""};
                par[0]  = p_poduzece;
                par[1]  = p_nivo;
                par[2]  = p_skladiste;
                par[3]  = p_trgovina;
                par[4]  = p_godina;
                par[5]  = p_status;
                // This value is overwritten at once by p_operater inside the try block, so par[6]
                // that reaches Li04p18_1 is always the operator.
                par[6]  = "Li04p18_1";
                
                try
                    {par[6]  = p_operater;
                    // getText passes the text as typed, not the committed value, so an unparsed
                    // edit in a formatted field still goes through to the list unchanged.
                    par[7]  = w_indikod.getText();
                    par[8]  = w_indikdo.getText();
                    // Dates are passed as text in the configured dateFormat, so the receiving
                    // program has to read them with the same pattern.
                    par[9]  = w_datumod.getText();
                    par[10] = w_datumdo.getText();
                    par[11] = w_filter;
                    
                    // da li ispisivati dokumente samo iz godine prijave ili svake 
                    if( b_godina.isSelected() ) 
                        {par[12] = "1";
                        }
                    else
                        {par[12] = "0";
                        }
                        
                    // sort po datumu fakture ili po broju UF-a
                    if(button1.isSelected()) 
                        {par[13] = "1";
                        }
                    else
                        {par[13] = "0";
                        }

                    // pokretanje liste
                    Li04p18_1 myprg = new Li04p18_1();
                    // The list runs on the event thread through its static main, so the window
                    // does not respond until it returns; an exception is only printed and poruka
                    // is then left unchanged.
                    myprg.main(par);
                    
                    //na kraju brisemo poruku
                    poruka.setForeground(Color.red);
                    poruka.setText("");

                    }
                catch (Exception ep)    // Catch exception if any
                    {ep.printStackTrace();
                    }
             }
        });
        
        // Clear has an empty handler and is never added to the button panel, so it does not
        // appear.
        wcancel.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){ 
            }
        });
 
        whelp.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event){
                // path do direktorija u kojem se nalaze help datoteke za program
                String[] ppp    =  new String[]{helpDirectory + "/" + w_prghelp + ".pdf"};

               // prikaži user manual za ovaj program
                try{Fun.run(ppp);
                   }
                catch(Exception e){e.printStackTrace();}
            }
        });
        
        //dodavanje komponenti u panel gore
        p.add(wok);
        p.add(whelp);

        // The layout is set after the buttons are added; BoxLayout places the existing children
        // from left to right.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
        ///////////////////////////////////////////////////////
        ///////////////////////////////////////////////////////
        // kreiranje glavnog panela
        ///////////////////////////////////////////////////////
        ///////////////////////////////////////////////////////
        JPanel contentPane = new JPanel();     //panel na glavnom prozoru
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        
 	contentPane.add(leftPane);
 	contentPane.add(p);

	setContentPane(contentPane);
    }

    /**
     * The frame is registered as a listener type but all buttons use their own anonymous
     * listeners, so this method does nothing.
     */
    public void actionPerformed(ActionEvent e){
    }	
         
    public static void main(String[] args) {
        try {
            // Any exception from the constructor is caught here and the window is never shown.
            Li04p18 m = new Li04p18(args);
            m.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }            
    }
}
