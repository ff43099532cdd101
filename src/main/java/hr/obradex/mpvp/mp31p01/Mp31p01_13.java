/*
 * Implements a "Traži" search dialog for an Mp31p01 window: the user sets article-code,
 * record-number and date ranges, and Ok turns them into an SQL condition fragment that is stored
 * in the parent's sql_filter before the parent's pomrefresh is called. The static main builds one
 * instance and calls its main_1, which loads INI settings, opens a JDBC connection, and then
 * builds and shows a second instance as the visible frame. Static fields (f1, frame, parent,
 * p_artikal) carry state between the instances and the anonymous listeners, so the last
 * constructed instance is the one that Ok and Help act on.
 */
package hr.obradex.mpvp.mp31p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.sql.PreparedStatement;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A dialog frame whose buttons each have their own anonymous listener; the class-level
 * actionPerformed is not what handles them.
 */
public class Mp31p01_13 extends MyJFrame implements ActionListener {
    /**
     * Base name of the help PDF: Help opens helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp="Mp31p01_13";
    public String helpDirectory = "";
    public String databaseDirectory = "";

    /**
     * Built in main_1 from pdfDirectory and naziv_cjenika.
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";

    /**
     * Filled from the INI options in main_1 and used there to open con; the window listener closes
     * con.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public Connection con;

    /**
     * Base name used to form sNameOfPdf.
     */
    public String naziv_cjenika = "Rekapitulacija primki";
    /**
     * The window shown by main_1; Ok hides and disposes it through f1.frame.
     */
    public static JFrame frame ;


    //parametri
    public String p_poduzece = "0";
    public String p_nivo     = "0";
    public String p_skladiste= "0";
    public String p_trgovina = "0";
    public String p_godina   = "0";
    public String p_status   = "0";
    public String p_operater= "";
    public String w_filter="";



        /**
         * Red status line placed under the range fields.
         */
        protected JLabel poruka;
        public String werrmsg = " ";
 
        //rasponi
         public JFormattedTextField w_sifartod;
         public JFormattedTextField w_sifartdo;
         public JFormattedTextField w_primkaod;
         public JFormattedTextField w_primkado;
         public JFormattedTextField w_datumod;
         public JFormattedTextField w_datumdo;
         public final JButton wartikli;
         PreparedStatement stmt1;
         public Tporez_Combo Csifporod;
         public Tporez_Combo Csifpordo;



     public JCheckBox b_sifart;
     public JCheckBox b_barcode;
     public JCheckBox b_select;
     /**
      * The article field (from or to) that most recently lost focus; static, so it is null until
      * one such field loses focus and may still refer to a field of an earlier instance.
      */
     public static JComponent   p_artikal;
     public static Mp31p01   parent;
     /**
      * Set in the constructor, so it always points to the most recently constructed instance.
      */
     public static Mp31p01_13   f1;




  /**
   * Needs args with at least seven elements; indices 0 to 6 are read and anything shorter throws
   * ArrayIndexOutOfBoundsException.
   */
  public Mp31p01_13(String[] args, Mp31p01 prnt) {

       super.setTitle("Traži");
       f1 = this;
       parent = prnt;
       
       this.p_poduzece = args[0];
       this.p_nivo     = args[1];
       this.p_skladiste= args[2];
       this.p_trgovina = args[3];
       this.p_godina   = args[4];
       this.p_status   = args[5];
       this.p_operater = args[6];


       // Neither pattern uses grouping, so the field text is plain digits, for example 999999999
       // rather than a grouped form, which Long.parseLong in the Ok listener can parse.
       DecimalFormat f_sifart = new DecimalFormat("########0") ;
       DecimalFormat f_sifrogr = new DecimalFormat("###0") ;
       w_sifartod        = new JFormattedTextField(f_sifart);
       w_sifartdo        = new JFormattedTextField(f_sifart);
       w_primkaod     = new JFormattedTextField(f_sifrogr);
       w_primkado     = new JFormattedTextField(f_sifrogr);
       w_datumod         = new JFormattedTextField(new SimpleDateFormat("dd/MM/yyyy"));
       w_datumdo         = new JFormattedTextField(new SimpleDateFormat("dd/MM/yyyy"));

       b_sifart     = new JCheckBox();
       b_barcode     = new JCheckBox();
       b_select     = new JCheckBox();

  

   //inicijaliziraj polja
         w_sifartod.setValue(new Integer(0));
         w_sifartdo.setValue(new Integer(999999999));
         w_primkaod.setValue(new Integer(0));
         w_primkado.setValue(new Integer(999999));
         w_datumdo.setValue(new java.util.Date());

        // Derives January 1 of the current year: the calendar starts at today, then the day is set
        // to 1 and the month to 0 (January); the time of day is kept from now.
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((java.util.Date)w_datumdo.getValue());
        dod.set(Calendar.DATE, 1);
        dod.set(Calendar.MONTH, 0);
        Date odset = new java.util.Date();
        odset.setTime(dod.getTimeInMillis());

         w_datumod.setValue(odset);
         // The to-date is set again to the current moment after the from-date has been derived
         // from it.
         w_datumdo.setValue(new java.util.Date());

       // Create the labels.
       JLabel w_sifartodLabel  = new JLabel(Fun.Convert("Od artikla "));
       JLabel w_sifartdoLabel  = new JLabel(Fun.Convert(" do "));
       JLabel w_primkaodLabel  = new JLabel(Fun.Convert("Od zapisnika "));
       JLabel w_primkadoLabel  = new JLabel(Fun.Convert(" do "));
        JLabel w_datumodLabel      = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel      = new JLabel( Fun.Convert(" do "));
       JLabel b_sifartLabel  = new JLabel(Fun.Convert("Obrađeni"));
       JLabel b_barcodeLabel  = new JLabel(Fun.Convert("Za obraditi"));
       JLabel b_selectLabel  = new JLabel(Fun.Convert("Odabrat/Skinuti"));

       // Associate the labels with the components.
        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);
        w_primkaodLabel.setLabelFor(w_primkaod);
        w_primkadoLabel.setLabelFor(w_primkado);
       w_datumodLabel.setLabelFor(w_datumod);
       w_datumdoLabel.setLabelFor(w_datumdo);
        b_sifartLabel.setLabelFor(b_sifart);
        b_barcodeLabel.setLabelFor(b_barcode);
        b_selectLabel.setLabelFor(b_select);

      
              
       // Label and tooltip texts go through Fun.Convert before display.
       w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
       w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
       w_primkaod.setToolTipText(Fun.Convert("Od kojeg zapisnika"));
       w_primkado.setToolTipText(Fun.Convert("Od kojeg zapisnika"));
       w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
       w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
        b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
        b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
        b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));


      
       w_sifartod.setColumns(6);
       w_sifartdo.setColumns(6);
       w_primkaod.setColumns(4);
       w_primkado.setColumns(4);
       w_datumod.setColumns(8);
       w_datumdo.setColumns(8);
        b_sifart.setSelected(true);
        b_barcode.setSelected(true);
        b_select.setSelected(true);

       
       //Create a label to put messages during an action event.
       poruka = new JLabel("                                       ");
       poruka.setHorizontalAlignment(JLabel.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 


        // Each article field records itself in p_artikal when it loses focus, so clicking Artikli
        // afterwards passes the field the user last left.
        w_sifartod.addFocusListener(new FocusAdapter() {
           public void focusLost(FocusEvent e) {
               p_artikal = w_sifartod;
            }
       });

        w_sifartdo.addFocusListener(new FocusAdapter() {
           public void focusLost(FocusEvent e) {
               p_artikal = w_sifartdo;
            }
       });

 
                //Put everything into a content pane, using the specified layout.    
       
                //upravljanje panelima za grupiranje komponenti
                JPanel textControlsPane = new JPanel();
        
                //gridbag layout
                GridBagLayout gridbag = new GridBagLayout();
                GridBagConstraints c = new GridBagConstraints();
                // A 5-pixel gap above and to the left of every cell; c is reused for every
                // component, so only the values changed below differ per cell.
                c.insets.left = 5;
                c.insets.top = 5;
                textControlsPane.setLayout(gridbag);

                c.anchor = GridBagConstraints.WEST;
                c.fill = GridBagConstraints.NONE;
                c.weightx = 0.0D;
                c.weighty = 0.0D;        

                // Three rows of four cells each: label, from-field, " do " label, to-field.
                c.gridx = 0;
                 c.gridy = 0;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_sifartodLabel, c);
                textControlsPane.add(w_sifartodLabel);

                c.gridx = 1;
                 c.gridy = 0;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_sifartod, c);
                textControlsPane.add(w_sifartod);


                c.gridx = 2;
                 c.gridy = 0;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_sifartdoLabel, c);
                textControlsPane.add(w_sifartdoLabel);

                c.gridx = 3;
                 c.gridy = 0;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_sifartdo, c);
                textControlsPane.add(w_sifartdo);
                
                
        
                c.gridx = 0;
                 c.gridy = 1;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_primkaodLabel, c);
                textControlsPane.add(w_primkaodLabel);

                c.gridx = 1;
                 c.gridy = 1;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_primkaod, c);
                textControlsPane.add(w_primkaod);

                c.gridx = 2;
                 c.gridy = 1;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_primkadoLabel, c);
                textControlsPane.add(w_primkadoLabel);

                c.gridx = 3;
                 c.gridy = 1;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_primkado, c);
                textControlsPane.add(w_primkado);
        
        
                c.gridx = 0;
                 c.gridy = 2;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_datumodLabel, c);
                textControlsPane.add(w_datumodLabel);

                c.gridx = 1;
                 c.gridy = 2;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_datumod, c);
                textControlsPane.add(w_datumod);


                c.gridx = 2;
                 c.gridy = 2;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_datumdoLabel, c);
                textControlsPane.add(w_datumdoLabel);

                c.gridx = 3;
                 c.gridy = 2;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_datumdo, c);
                textControlsPane.add(w_datumdo);

                // gridwidth 0 is GridBagConstraints.REMAINDER, so starting at column 0 the message
                // label spans the whole row; the empty rows 3 to 7 take no height.
                c.gridwidth = 0;
                c.anchor = GridBagConstraints.CENTER;
                c.gridx = 0;
                 c.gridy = 8;
                gridbag.setConstraints(poruka, c);
                textControlsPane.add(poruka);
                     
             
            textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(""),
                    BorderFactory.createEmptyBorder(5,5,5,5)));
            
            //textControlsPane
                JPanel leftPane = new JPanel();
                // Stacks the grid panel vertically inside leftPane.
                BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
                leftPane.setLayout(leftBox);
                leftPane.add(textControlsPane);
            
            //wbuttons
                JPanel p = new JPanel();
                JButton wok           = new JButton("Ok"); 
                wartikli           = new JButton("Artikli"); 
                JButton wcancel       = new JButton(Fun.Convert("Clear")); 
                JButton whelp         = new JButton(Fun.Convert("Pomo}"));        

                // Sets Alt+H, Alt+A and Alt+O as keyboard shortcuts for Help, Artikli and Ok.
                whelp.setMnemonic(KeyEvent.VK_H);
                wartikli.setMnemonic(KeyEvent.VK_A);
                wok.setMnemonic(KeyEvent.VK_O);
                
                
            //listeneri            
                wartikli.addActionListener(new ActionListener()  {
                public void actionPerformed(ActionEvent e) {
                    // Nine-element parameter array: indices 0 to 5 copy this dialog's parameters,
                    // index 6 ends as the operator and indices 7 and 8 are "0".
                    String par[] = {"","","","","","","","",""};
                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Mp30p01_1";
                    try {

                            par[6] = p_operater;
                            par[7] = "0";
                            par[8] = "0";
                            // Receives the parameters and p_artikal, the article field that last
                            // lost focus.
                            Mp25p01_art pp = new Mp25p01_art(par, p_artikal);
                            pp.main(par, p_artikal);
                            poruka.setForeground(Color.red);
                            // The status text is reset only after the Mp25p01_art call returns
                            // without an exception.
                            poruka.setText(Fun.Convert(" "));

                    } catch (Exception ep) {
                      ep.printStackTrace();
                    }
               }  
               } );


                
                wok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                   try{
                        // Each appended fragment begins with " and", so the result continues an
                        // existing condition instead of forming a full WHERE clause; with the
                        // defaults it starts " and t1.sifart between 0 and 999999999 and
                        // t1.brpromc between 0 and 999999".
                        String where = "";

                        where += " and t1.sifart between "+Long.parseLong(w_sifartod.getText().trim())+" and "+Long.parseLong(w_sifartdo.getText().trim());
                        where += " and t1.brpromc between "+Long.parseLong(w_primkaod.getText().trim())+" and "+Long.parseLong(w_primkado.getText().trim());

                        // Splits text in dd/MM/yyyy form by position: characters 0-1 are the day,
                        // 3-4 the month and 6 onward the year, then rebuilt as yyyy-mm-dd for
                        // java.sql.Date.valueOf.
                        String ddd1 = w_datumod.getText().trim();
                        String dday = ddd1.substring(0,2) ;
                        String dmonth = ddd1.substring(3,5) ;
                        String dyear = ddd1.substring(6) ;
                        where = where + " and t1.datum between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";

                        // The to-date gets the same parsing and becomes the upper bound of the
                        // date BETWEEN.
                        ddd1 = w_datumdo.getText().trim();
                        dday = ddd1.substring(0,2) ;
                        dmonth = ddd1.substring(3,5) ;
                        dyear = ddd1.substring(6) ;
                        where = where + " and '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";

                        // The filter is stored before pomrefresh is called, so the refresh sees
                        // the new condition.
                        parent.sql_filter = where;
                        poruka.setText(" ");
                        parent.pomrefresh();
                        // Acts on the static frame, the instance shown by main_1, not necessarily
                        // the instance this listener belongs to.
                        f1.frame.setVisible(false);
                        f1.frame.dispose();
                      
                  }
                  catch (Exception ep) {
                      ep.printStackTrace();
                  }
                  }
              } );
                

                wcancel.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                  
                    
                  }
              } );
                
                
                
                 whelp.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent event) {
                 //lokalni help
                     String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
                      try {
                      Fun.run(ppp);
                   }
                   catch (Exception e) {   e.printStackTrace();  }
             
                  }
             } );
                

            

                p.add(wok);
                p.add(wartikli);
                p.add(whelp);
            
        
                // Lays the buttons out in one horizontal row.
                BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
                p.setLayout(leftBox1);
        
                 //Create a content pane. 
                JPanel contentPane = new JPanel();
                // Stacks the range panel above the button row.
                BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
                contentPane.setLayout(box);
                contentPane.add(leftPane);
                contentPane.add(p);
                setContentPane(contentPane);

            }

  /**
   * Does nothing; each button is handled by its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) {
             
              
          }

  /**
   * Must run on an already built instance: it reads settings, opens con on this instance, then
   * builds and shows a new instance as frame.
   */
  public void main_1(String[] args, Mp31p01 prnt) {

        this.p_poduzece = args[0];
        this.p_nivo     = args[1];
        this.p_skladiste= args[2];
        this.p_trgovina = args[3];
        this.p_godina   = args[4];
        this.p_status   = args[5];
        this.p_operater = args[6];

            // Affects only frames created after this call, so it has to come before the frame is
            // built below.
            JFrame.setDefaultLookAndFeelDecorated(true);


      	    // inicijalizacija varijabli iz INI
	     try {
                     // Loads the INI options; a failure is only printed and the option reads below
                     // still run.
                     IniXml.IniXml();
	     }
	     catch (Exception ep) {
               ep.printStackTrace();
            }

            helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
            databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");

             try {
                    String databaseDriverName;

                    dbDriver =IniXml.opcije.get("dbDriver", "N/A");
                    dbUrl  =IniXml.opcije.get("dbUrl", "N/A");
                    dbUser =IniXml.opcije.get("dbUser", "N/A");
                    dbPassword =IniXml.opcije.get("dbPassword", "N/A");

                    databaseDriverName = dbDriver;
                    // Loads and instantiates the configured driver class by name; any failure here
                    // or in getConnection is printed and leaves con null.
                    Class.forName(databaseDriverName).newInstance();
                    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                }
             catch(Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }



            // Concatenated with no separator, so pdfDirectory has to end with one for the name to
            // land inside that directory.
            sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";


            // Constructing this second instance sets f1 to it; settings were read into the current
            // instance, so helpDirectory is copied across explicitly.
            frame = new Mp31p01_13(args, prnt);
            f1.helpDirectory = helpDirectory;
            // Attached to the shown frame, but con refers to the instance running main_1, which
            // opened it.
            frame.addWindowListener(new WindowAdapter() {
              // The connection is closed when the window is closed through its frame or disposed.
              // If con is null, the resulting exception is caught and printed.
              public void windowClosing(WindowEvent e) {
                  try {
                con.close();	
                  } catch(Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); }
              }
              // windowClosed also fires after dispose, for example after Ok, so the connection is
              // closed on that path too; JDBC makes close on an already closed Connection a no-op.
              public void windowClosed(WindowEvent e) {
                  windowClosing(e);
              }
              } );
            // Fixed 400 by 250 pixel window, then centered by Fun.center before it is shown.
            frame.setSize(400, 250);
           
            Fun.center(frame);
            frame.setVisible(true);
          } 
 
            /**
             * Takes a second parameter, so it is not the JVM entry point and must be called
             * directly; it builds one instance and passes it the same arguments for main_1.
             */
            public static void main(String[] args, Mp31p01 prnt) {
                Mp31p01_13  m = new  Mp31p01_13(args, prnt);
                m.main_1(args, prnt);
                
            }

}
