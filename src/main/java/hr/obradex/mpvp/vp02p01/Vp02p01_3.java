/*
 * Builds a Swing search form whose fields collect ranges of partner code, traffic code, date and
 * receipt number plus a free text, and turns them into an SQL condition fragment. main fills the
 * static company and year parameters from seven command-line arguments, loads settings through
 * IniXml, opens the JDBC connection kept in the static con, then builds the window and stores it
 * in the static frame. The constructor reads p_godina and dateFormat, so those must be set before
 * it runs. When Ok is pressed, or the text field loses focus, the condition goes into
 * Vp02p01.sql_filter, Vp02p01.pomrefresh_s is called, and the static frame is hidden and disposed.
 */
package hr.obradex.mpvp.vp02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Vp02p01_3 extends MyJFrame implements ActionListener {
	/**
	 * Help file name; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public static String w_prghelp="Vp02p01_3" ;          /* prg ID               */
    public static String helpDirectory = "";     /* Direktori sa helpom  */
    public static String databaseDirectory = "";
    public static String sNameOfPdf=""; /* filename                */
    public static String acrobatpath = "";     /* Direktori sa acrobat reader */
    public static String pdfDirectory = "";      /* Direktori sa pdf-ovima */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    public static Connection con = null;
    /**
     * Base name that main joins to pdfDirectory to form sNameOfPdf, with no separator added
     * between them.
     */
    public static String naziv_cjenika = "Porezne_stope";
	/**
	 * Pattern for both date fields; main replaces it with the configured value before the
	 * constructor runs.
	 */
	public static String dateFormat = "dd/MM/yyyy";
    
    /*---------------------*/
    public static JFrame frame = null ;

    /**
     * These hold the seven command-line arguments in order; p_poduzece goes to the four combos and
     * p_godina sets the year of the start date.
     */
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";




    /* Kontrole */

    /* Poruka           */
    protected JLabel poruka;

    /* Ostalo           */
    public String werrmsg =""; /* error poruka        */

    /* Input kontrole  */

    public JFormattedTextField w_sifpartod;
    /**
     * Each range has a "from" and a "to" field; every numeric pair feeds one "between" clause in
     * the Ok handler.
     */
    public JFormattedTextField w_sifpartdo;
    public JFormattedTextField w_sifpromod;
    public JFormattedTextField w_sifpromdo;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_bropriod;
    public JFormattedTextField w_broprido;
    public JFormattedTextField w_uvjet;
    /**
     * Each combo is built around the code field it sits next to in the layout.
     */
    public Tpartner_Combo Csifpartod;
    public Tpartner_Combo Csifpartdo;
    public Tvrprom_Combo  Csifpromod;
    public Tvrprom_Combo  Csifpromdo;


    /**
     * Throws ParseException only because the MaskFormatter pattern is parsed here.
     */
    public Vp02p01_3() throws ParseException {
        super.setTitle(Fun.Convert("Tra`enje"));

        // These patterns use no grouping, so values show as plain digits, e.g. 99999999 rather
        // than with separators.
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        DecimalFormat f_sifpart = new DecimalFormat("#######0");
        DecimalFormat f_sifprom = new DecimalFormat("###0");
        new SimpleDateFormat(dateFormat);
        // Thirty '*' positions, each accepting any character; unfilled positions show as spaces,
        // which the Ok handler trims away.
        MaskFormatter f_naziv = new MaskFormatter("******************************");
        /* Stvori kontrole za upis pojedinih polja  */

        w_sifpartod = new JFormattedTextField(f_sifpart);
        w_sifpartdo = new JFormattedTextField(f_sifpart);
        w_sifpromod = new JFormattedTextField(f_sifprom);
        w_sifpromdo = new JFormattedTextField(f_sifprom);
        w_datumod = new JFormattedTextField (new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField (new SimpleDateFormat(dateFormat));
        w_bropriod = new JFormattedTextField(f_bropri);
        w_broprido = new JFormattedTextField(f_bropri);
        w_uvjet  = new JFormattedTextField(f_naziv);
        /* postavljanje pocetnih vrijednost  */
        w_datumdo.setValue(new Date());

		// The start date becomes the first of January of year p_godina, keeping today's time of
		// day. It is taken from a calendar set to now, then given day 1, month 0 (January) and the
		// working year. p_godina must parse as an integer, or the constructor throws
		// NumberFormatException.
		GregorianCalendar dod=new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,0);
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		Date odset =new Date();
		odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        
        
        // The defaults span the whole width of each field: partner 0–99999999, traffic 0–9999,
        // receipt 0–999999. Submitting them unchanged adds, for example, " and t1.sifpart between
        // 0 and 99999999".
        w_sifpartod.setValue(new Integer(0));
        w_sifpartdo.setValue(new Integer(99999999));
        w_sifpromod.setValue(new Integer(0));
        w_sifpromdo.setValue(new Integer(9999));
        w_datumdo.setValue(new Date());
        w_bropriod.setValue(new Integer(0));
        w_broprido.setValue(new Integer(999999));
        // A single space keeps the text field blank; after trim it counts as empty, so no text
        // condition is added.
        w_uvjet.setValue(new String(" "));


        Csifpartod = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
        Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
        Csifpromod = new Tvrprom_Combo(w_sifpromod,15,p_poduzece);
        Csifpromdo = new Tvrprom_Combo(w_sifpromdo,15,p_poduzece);
        
        // Labele za upis
        JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
        JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
        JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));


        /*----------------------------------------------*/
        /* povezi labele sa kontrolama */

        w_sifpartodLabel.setLabelFor(w_sifpartod);
        w_sifpartdoLabel.setLabelFor(w_sifpartdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_bropriodLabel.setLabelFor(w_bropriod);
        w_bropridoLabel.setLabelFor(w_broprido);
        w_uvjetLabel.setLabelFor(w_uvjet);

       /* setiraj tooltips */

        w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
        w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
        w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
        w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
        w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));


        /* setiraj duzine  kontrola za upis */
        w_sifpartod.setColumns(5);
        w_sifpartdo.setColumns(5);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_bropriod.setColumns(5);
        w_broprido.setColumns(5);
        w_uvjet.setColumns(15);

        /*Stvori poruku */

        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


        /************************************************************/
        /* Podloge za kontrole */



        /* U prvu podlogu stavi labele i kontrole za upis */

        JPanel textControlsPane = new JPanel();
        // The grid has six columns: "from" label, "from" field, combo, "to" label, "to" field,
        // combo. Rows 1–5 hold dates, partners, traffic codes, receipts and text. Rows without a
        // combo leave columns 2 and 5 empty.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // The left inset of 5 and the other settings carry over to every later component, because
        // the same constraints object is reused. GridBagLayout.setConstraints stores a copy, so
        // changing c afterwards does not move components already added.
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel,c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod,c);
        textControlsPane.add(w_datumod);
        
        
        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel,c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx = 4;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo,c);
        textControlsPane.add(w_datumdo);
        
         c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartodLabel,c);
        textControlsPane.add(w_sifpartodLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartod,c);
        textControlsPane.add(w_sifpartod);


        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpartod,c);
        textControlsPane.add(Csifpartod);
        
        c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartdoLabel,c);
        textControlsPane.add(w_sifpartdoLabel);

        c.gridx = 4;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartdo,c);
        textControlsPane.add(w_sifpartdo);


        c.gridx = 5;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpartdo,c);
        textControlsPane.add(Csifpartdo);


        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromodLabel,c);
        textControlsPane.add(w_sifpromodLabel);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromod,c);
        textControlsPane.add(w_sifpromod);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpromod,c);
        textControlsPane.add(Csifpromod);

        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdoLabel,c);
        textControlsPane.add(w_sifpromdoLabel);

        c.gridx = 4;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdo,c);
        textControlsPane.add(w_sifpromdo);

        c.gridx = 5;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpromdo,c);
        textControlsPane.add(Csifpromdo);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropriodLabel,c);
        textControlsPane.add(w_bropriodLabel);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropriod,c);
        textControlsPane.add(w_bropriod);
        
        c.gridx = 3;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropridoLabel,c);
        textControlsPane.add(w_bropridoLabel);

        c.gridx = 4;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_broprido,c);
        textControlsPane.add(w_broprido);
        

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_uvjetLabel,c);
        textControlsPane.add(w_uvjetLabel);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_uvjet,c);
        textControlsPane.add(w_uvjet);




        /* Polje za poruku */
        c.gridwidth = 0;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 2;
        gridbag.setConstraints(poruka,c);
        textControlsPane.add(poruka);

        /* Postavi uvlake */
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                       BorderFactory.createTitledBorder(""),
                                       BorderFactory.createEmptyBorder(5,5,5,5)));

        /* Stvori lijevu podlogu */

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);



        /*----------------------------------------------*/
        /* Podloga za gumbe */

        JPanel p = new JPanel();
        // Only wok and whelp are added to the button panel below.
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        /* postavi mnemonike */
        wok.setMnemonic('O');
        wcancel.setMnemonic('O');
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	
                // Every clause starts with " and ", so the fragment is built to follow an existing
                // condition. Numeric bounds come from broj, so only digits reach the SQL text.
                String where="";
                where += " and t1.sifpart between " + broj(w_sifpartod)+" and "+broj(w_sifpartdo);
                where += " and t1.sifprom between " + broj(w_sifpromod)+" and "+broj(w_sifpromdo);
                // The date is cut by fixed positions: day from characters 0–1, month from 3–4,
                // year from 6 on. It is then rebuilt as yyyy-MM-dd for java.sql.Date.valueOf. Text
                // in another layout gives wrong parts or an IllegalArgumentException from valueOf.
                String ddd1=w_datumod.getText().trim();
                String dday=ddd1.substring(0, 2);
                String dmonth=ddd1.substring(3, 5);
                String dyear=ddd1.substring(6);
                where += " and t1.datpri between '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"' ";
                ddd1=w_datumdo.getText().trim();
                dday=ddd1.substring(0,2);
                dmonth=ddd1.substring(3,5);
                dyear=ddd1.substring(6);
                where += " and '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
                where += " and t1.bropri between " + broj(w_bropriod)+" and "+broj(w_broprido) ;
                // With empty text no condition is added, so records are not filtered by comment or
                // delivery note.
                if (w_uvjet.getText().trim().compareTo("") ==0) {
                    where += "";
                } else {
                    /* navodnike udvostruci da tekst ostane unutar SQL literala */
                    String uvjet = w_uvjet.getText().trim().toUpperCase().replace("'", "''");
                    where += " and (    upper(t1.komentar)   like '%"+uvjet+"%' ";
                    where += "       or upper(t1.brdost)    like '%"+uvjet+"%')";
                } /* end if */
                // The filter is stored before pomrefresh_s is called. The form then closes through
                // the static frame, which main must have assigned.
                Vp02p01.sql_filter=where ;
        		poruka.setText(" ");
                Vp02p01.pomrefresh_s();
                frame.setVisible(false);
                frame.dispose();
            }
        });


        // Clear is created with an empty handler and is not added to any panel.
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            /* staviti clear */
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The path is passed to Fun.run as a one-element array; any exception is only
                // printed and the form stays open.
                String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                try{
                    Fun.run(ppp);
                }
                catch (Exception e){
                    e.printStackTrace();
                } /*end try*/
            } /* end ActionPerformed*/
        });

        // Leaving the text field submits the form, so a user who tabs out of the last field gets
        // the search at once. Moving focus to Ok or Help is excluded, so Ok is not clicked twice
        // and Help can open without submitting. If focus leaves the window, the opposite component
        // is null, and that also triggers the click.
        w_uvjet.addFocusListener(new FocusAdapter( ) {
            @Override
			public void focusLost(FocusEvent e) {
             if (e.getOppositeComponent() != wok && e.getOppositeComponent() != whelp) {
                 wok.doClick();
             }
            }
        });


        p.add(wok);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        /**************************************************/

        /* Stvori ukupnu podlogu */

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);

    }

    /**
     * Required by ActionListener; each button uses its own anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e) {

    }

    /* brojcana vrijednost polja */
    private static long broj(JFormattedTextField polje) {
        // The field must hold a value. Casting to Number accepts both the Integer set as the
        // default and a Long the DecimalFormat may produce after editing; a missing value throws
        // NullPointerException here.
        return ((Number) polje.getValue()).longValue();
    }

    public static void main(String[] args) {
        // Exactly this order is expected, and fewer than seven arguments throw
        // ArrayIndexOutOfBoundsException before any window is built.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        /*  uzmi decorirani look and feel */
        JFrame.setDefaultLookAndFeelDecorated(true);

        /* Ucitaj inicijalizacijske varijable */
        try {

            // A failed settings load is only printed; the lookups below then fall back to their
            // defaults.
            IniXml.IniXml();

        } catch (Exception ep) {
            ep.printStackTrace();
        }
        
        // Missing keys yield "N/A", except dateFormat, which falls back to dd/MM/yyyy.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    	dateFormat= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    	
    	
    	sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
        try {
            String databaseDriverName = dbDriver;
            // Creating an instance of the driver class loads it so DriverManager can find it. If
            // this or the connection fails, the error is printed and con stays null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        /* Stvori okvir */

        try {
            // The constructor runs only after dateFormat and p_godina are set above, so the form
            // uses the configured pattern and year.
            frame =  new Vp02p01_3();
        } catch (Exception ep) {
            ep.printStackTrace();
        }


        /* Zatvori konekciju kod zatvaranja prozora */
        frame.addWindowListener(new WindowAdapter( ) {
                                    @Override
                                    public void windowClosing(WindowEvent e) {
                                        try {
                                            // If no connection was opened, con is null; the
                                            // resulting exception is caught and printed here like
                                            // any close failure.
                                            con.close();
                                        } catch (Exception sqle) {
                                            sqle.printStackTrace();
                                            System.out.println(sqle.getMessage());
                                        }

                                    }
                                });
         /* postavi pocetne velicine i visinu */

        frame.setLocation(110, 130);
        frame.setSize(900, 200);

        // This runs after setSize so the final size of 900 by 200 is known when Fun.center is
        // called.
        Fun.center(frame);

        frame.setVisible(true);
    } /* main */

}
