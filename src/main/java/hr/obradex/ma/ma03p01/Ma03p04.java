/*
 * A Swing window titled "Zbirna kartica" that gathers the filter values for a report and hands
 * them to Ma03p04_1 when the print button is pressed. The constructor does the work in a fixed
 * order. It reads seven launch parameters, loads options through IniXml, opens a JDBC connection
 * and builds the input fields. NapuniOdDo then uses that same connection to pre-fill the from/to
 * code ranges with MIN and MAX values from three tables. XmFormLayout places every component by
 * the name it was added under. The shared connection is closed either when the window closes or
 * when the exit button is pressed.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tartikli_Combo;
import hr.obradex.util.M_Tradjed_Combo;
import hr.obradex.util.M_Trobgrup_Combo;
import hr.obradex.util.M_Tskladis_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

  /**
   * The frame holds the open database connection, the launch parameters and every input component
   * as fields, so the anonymous button listeners can read them when clicked.
   */
  public class Ma03p04 extends MyJFrame {

    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    String w_prghelp = "Ma03p04";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    /**
     * The four database settings come from the IniXml options with "undef" as the fallback, and
     * are used only to open con.
     */
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "" ;
    /**
     * Pattern for both date fields and for parsing the default start date; it falls back to
     * dd/MM/yyyy when the option is absent.
     */
    String dateFormat = "";
    
    /**
     * Connection opened in the constructor, read by NapuniOdDo and closed by both the
     * window-closing handler and the exit button.
     */
    Connection con;
    /**
     * Kept so the listeners can pass the window as the parent of the error dialog, because inside
     * an anonymous class "this" is the listener.
     */
    Ma03p04 frame;
    /** parametri za ispis */
    String  p_poduzece = "0";
    String  p_nivo     = "0";
    String  p_skladiste= "0";
    String  p_trgovina = "0";
    String  p_godina   = "0";
    String  p_status   = "0";
    String  p_operater   = "";

    /** prostor za poruku */
    JLabel poruka;

    /** ulazni podaci */
    JFormattedTextField w_sifskla;
    JFormattedTextField w_datum;
    JFormattedTextField w_datumdo;
    JFormattedTextField w_odsifrogr;
    JFormattedTextField w_dosifrogr;
    JFormattedTextField w_odsifradj;
    JFormattedTextField w_dosifradj;
    JFormattedTextField w_odsifart;
    JFormattedTextField w_dosifart;
    JCheckBox b_art0;
    /**
     * Its selected index, 0 to 4, follows the addItem order and is sent as par[17].
     */
    JComboBox podsumeCombo;
    //izborne liste
    M_Tskladis_Combo Csifskla;
    M_Trobgrup_Combo Codsifrogr;
    M_Trobgrup_Combo Cdosifrogr;
    M_Tradjed_Combo Codsifradj;
    M_Tradjed_Combo Cdosifradj;
    M_Tartikli_Combo Codsifart;
    M_Tartikli_Combo Cdosifart;
    
    /**
     * Expects at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException
     * before any window exists.
     */
    public Ma03p04( String[] args  )
    {

      super.setTitle("Zbirna kartica");

        frame=this;
      
      /** primi parametre */
      p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste = args[2];
      p_trgovina  = args[3];
      p_godina    = args[4];
      p_status    = args[5];
      p_operater  = args[6];


      /** Read some info from the initialisation sxml file */
      try
      {
        // A failure here is only printed, and construction goes on with whatever the option
        // lookups below return.
        IniXml.IniXml();
      }
      catch (Exception ep)
      {
        ep.printStackTrace();
      }
        
        helpDirectory = IniXml.opcije.get("helpDirectory","undef");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
        pdfDirectory   = IniXml.opcije.get("pdfDirectory","undef");
        acrobatpath = IniXml.opcije.get("acrobatpath","undef");
        dbDriver    =  IniXml.opcije.get("dbDriver","undef");
        dbUrl       =  IniXml.opcije.get("dbUrl","undef");
        dbUser      =  IniXml.opcije.get("dbUser","undef");
        dbPassword  =  IniXml.opcije.get("dbPassword","undef");
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


            try
            {
                    String databaseDriverName = dbDriver;

                    // Loading the driver class by name registers it with DriverManager before
                    // getConnection is called.
                    Class.forName(databaseDriverName).newInstance();
                    //establishing connection
                    con = DriverManager.getConnection(dbUrl, dbUser , dbPassword);
            }
            catch(Exception sqle)
            {
                    // If the connection cannot be opened, the error is printed and construction
                    // continues; every later use of con sits inside a try block that prints its
                    // own error.
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
            }
            
            // Closing the window by its frame button also releases the connection, matching what
            // the exit button does.
            addWindowListener (new WindowAdapter () {
            public void windowClosing (WindowEvent e) {
              try
              {
                con.close();
              }
              catch(Exception sqle)
              {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              }
            }
          }
        );
        
      // The "###0" pattern gives a whole number with no grouping separators for the warehouse
      // code.
      DecimalFormat f_4 = new DecimalFormat("###0");
      w_sifskla     = new JFormattedTextField(f_4);
      // Each date field gets its own SimpleDateFormat, so both display and parse with the
      // configured pattern.
      w_datum       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_odsifrogr   = new JFormattedTextField();
      w_dosifrogr   = new JFormattedTextField();
      w_odsifradj   = new JFormattedTextField();
      w_dosifradj   = new JFormattedTextField();
      w_odsifart   = new JFormattedTextField();
      w_dosifart   = new JFormattedTextField();
      b_art0        = new JCheckBox();
      podsumeCombo  = new JComboBox();
      podsumeCombo.addItem("bez podsume");
      podsumeCombo.addItem("po robnoj grupi");
      podsumeCombo.addItem("po radnoj jedinici");
      podsumeCombo.addItem("po RG pa onda po RJ");
      podsumeCombo.addItem("po RJ pa onda po RG");
      
      //izborne liste
      Csifskla      = new M_Tskladis_Combo(w_sifskla,15,p_poduzece);
      Codsifrogr    = new M_Trobgrup_Combo(w_odsifrogr,15,p_poduzece);
      Cdosifrogr    = new M_Trobgrup_Combo(w_dosifrogr,15,p_poduzece);
      Codsifradj    = new M_Tradjed_Combo(w_odsifradj,15,p_poduzece);
      Cdosifradj    = new M_Tradjed_Combo(w_dosifradj,15,p_poduzece);
      Codsifart     = new M_Tartikli_Combo(w_odsifart,15,p_poduzece);
      Cdosifart     = new M_Tartikli_Combo(w_dosifart,15,p_poduzece);

      /** napuni polja podacima */
      w_sifskla.setValue(new Integer(p_skladiste));
      // The default start is the first day of the launch year, built in day/month/year order to
      // suit the default pattern; for year Y the string is "01/01/Y".
      w_datum.setValue( Fun.Str2Date("01/01/"+p_godina,dateFormat));
      // The default end date is the current moment.
      w_datumdo.setValue(new Date());
      b_art0.setSelected(false);
      podsumeCombo.setSelectedIndex(0);

      /** Moguce je da operater radi od-do na siframa rob.grupa, radnih jed. i artikala
       *  prema MAX i MIN vrijednosima u bazi
       */
      NapuniOdDo();  

      /**************************************************************\
      ** Here we declare all labels                                  **
      \**************************************************************/
      JLabel l_sifskla  = new JLabel("Skladi\u0160te");
      JLabel l_datum = new JLabel("Od datuma");
      JLabel l_datumdo = new JLabel("Do datuma");
      JLabel l_odsifrogr = new JLabel("Od robne grupe");
      JLabel l_dosifrogr = new JLabel("do");
      JLabel l_odsifradj = new JLabel("Od radne jedinice");
      JLabel l_dosifradj = new JLabel("do");
      JLabel l_odsifart = new JLabel("Od artikla");
      JLabel l_dosifart = new JLabel("do");
      JLabel l_art0     = new JLabel("Ispisivati artikle sa koli\u010dinom 0 ?");
      JLabel l_podsume     = new JLabel("Podsuma");
       
      // Linking each label to its component lets assistive tools and label mnemonics find the
      // field.
      l_sifskla.setLabelFor(w_sifskla);
      l_datum.setLabelFor(w_datum);
      l_odsifrogr.setLabelFor(w_odsifrogr);
      l_dosifrogr.setLabelFor(w_dosifrogr);
      l_odsifradj.setLabelFor(w_odsifradj);
      l_dosifradj.setLabelFor(w_dosifradj);
      l_odsifart.setLabelFor(w_odsifart);
      l_dosifart.setLabelFor(w_dosifart);
      l_art0.setLabelFor(b_art0);
      l_podsume.setLabelFor(podsumeCombo);
      w_sifskla.setToolTipText("\u0160ifra skladi\u0161ta");
      w_datum.setToolTipText("Po\u010detni datum");
      w_datumdo.setToolTipText("Zavr\u0161ni datum");
      w_odsifrogr.setToolTipText("Po\u010detna robna grupa");
      w_dosifrogr.setToolTipText("Zavr\u0161na robna grupa");
      w_odsifradj.setToolTipText("Po\u010detna radna jedinica");
      w_dosifradj.setToolTipText("Zavr\u0161na radna jedinica");
      w_odsifart.setToolTipText("Po\u010detna \u0161ifra artikla");
      w_dosifart.setToolTipText("Zavr\u0161na \u0161ifra artikla");
      b_art0.setToolTipText("Dali da se ispisuju stavke sa koli\u010dinom 0?");
      podsumeCombo.setToolTipText("Grupiranje/podsume po RJ ili RG ...");
      w_sifskla.setColumns(4);
      w_datum.setColumns(7);
      w_datumdo.setColumns(7);
      w_odsifrogr.setColumns(8);
      w_dosifrogr.setColumns(8);
      w_odsifradj.setColumns(8);
      w_dosifradj.setColumns(8);
      w_odsifart.setColumns(8);
      w_dosifart.setColumns(8);


      /************************************\
      *  Here we declare all the buttons   *
      \************************************/
      poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground (Color.green.darker());
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(490, 20));

      JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
      JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
      JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
      whelp.setMnemonic(KeyEvent.VK_P);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      wstampa.setMnemonic(KeyEvent.VK_T);

      JPanel textControlsPane = new JPanel();


      // Each rule ties one edge or centre of a named component to an edge of another component or
      // of the form, plus a pixel offset. For example, l_datum.top = l_sifskla.bottom + 14 puts
      // the date row 14 px under the warehouse row. The input column follows w_odsifradj, which
      // sits 8 px right of its label, so every value field lines up with it. Each name here must
      // match a name passed to add below.
      String[] constraints = {

      "l_sifskla.top=form.top+20",
      "l_sifskla.left=form.left+20",    
      "w_sifskla.vcenter=l_sifskla.vcenter",
      "w_sifskla.left=w_odsifradj.left",
      "Csifskla.vcenter=l_sifskla.vcenter",
      "Csifskla.left=Codsifradj.left",
      "Csifskla.right=Cdosifradj.right",
      
      "l_datum.top=l_sifskla.bottom+14",
      "l_datum.left=l_sifskla.left",    
      "w_datum.vcenter=l_datum.vcenter",
      "w_datum.left=w_sifskla.left",
      "l_datumdo.vcenter=l_datum.vcenter",
      "l_datumdo.left=Codsifradj.left",    
      "w_datumdo.vcenter=l_datum.vcenter",
      "w_datumdo.right=Codsifradj.right",

      "l_odsifrogr.top=l_datum.bottom+14",
      "l_odsifrogr.left=l_sifskla.left",    
      "w_odsifrogr.vcenter=l_odsifrogr.vcenter",
      "w_odsifrogr.left=w_sifskla.left",
      "Codsifrogr.vcenter=l_odsifrogr.vcenter",
      "Codsifrogr.left=w_odsifrogr.right+8", 
      "Codsifrogr.right=form.hcenter",
      "l_dosifrogr.vcenter=l_odsifrogr.vcenter",
      "l_dosifrogr.left=form.hcenter+20",    
      "w_dosifrogr.vcenter=l_dosifrogr.vcenter",
      "w_dosifrogr.left=l_dosifrogr.right+8",
      "Cdosifrogr.vcenter=l_dosifrogr.vcenter",
      "Cdosifrogr.left=w_dosifrogr.right+8",          
      "Cdosifrogr.right=form.right-20",

      "l_odsifradj.top=l_odsifrogr.bottom+14",
      "l_odsifradj.left=l_sifskla.left",    
      "w_odsifradj.vcenter=l_odsifradj.vcenter",
      "w_odsifradj.left=l_odsifradj.right+8",
      "Codsifradj.vcenter=l_odsifradj.vcenter",
      "Codsifradj.left=w_odsifradj.right+8", 
      "Codsifradj.right=form.hcenter",
      "l_dosifradj.vcenter=l_odsifradj.vcenter",
      "l_dosifradj.left=form.hcenter+20",    
      "w_dosifradj.vcenter=l_dosifradj.vcenter",
      "w_dosifradj.left=l_dosifradj.right+8",
      "Cdosifradj.vcenter=l_dosifradj.vcenter",
      "Cdosifradj.left=w_dosifradj.right+8",          
      "Cdosifradj.right=form.right-20",

      "l_odsifart.top=l_odsifradj.bottom+14",
      "l_odsifart.left=l_sifskla.left",    
      "w_odsifart.vcenter=l_odsifart.vcenter",
      "w_odsifart.left=w_sifskla.left",
      "Codsifart.vcenter=l_odsifart.vcenter",
      "Codsifart.left=w_odsifart.right+8", 
      "Codsifart.right=form.hcenter",
      "l_dosifart.vcenter=l_odsifart.vcenter",
      "l_dosifart.left=form.hcenter+20",    
      "w_dosifart.vcenter=l_dosifart.vcenter",
      "w_dosifart.left=l_dosifart.right+8",
      "Cdosifart.vcenter=l_dosifart.vcenter",
      "Cdosifart.left=w_dosifart.right+8",          
      "Cdosifart.right=form.right-20",

      "l_podsume.top=l_odsifart.bottom+14",
      "l_podsume.left=l_sifskla.left",    
      "podsumeCombo.vcenter=l_podsume.vcenter",
      "podsumeCombo.left=w_odsifradj.left",
      "podsumeCombo.right=form.hcenter",

      "l_art0.top=l_podsume.bottom+14",
      "l_art0.left=l_sifskla.left",    
      "b_art0.vcenter=l_art0.vcenter",
      "b_art0.left=Codsifradj.left",
      
      "por.bottom=wizlaz.top-4",
      "por.hcenter=form.hcenter",

      "wizlaz.bottom=form.bottom-8",
      "wizlaz.hcenter=form.hcenter",
        
      "wstampa.bottom=wizlaz.bottom",
      "wstampa.top=wizlaz.top",
      "wstampa.right=wizlaz.left-4",

      "whelp.bottom=wizlaz.bottom",
      "whelp.top=wizlaz.top",
      "whelp.left=wizlaz.right+4"

      };

      // The layout is given the whole rule list at creation, and components are then matched to
      // rules by their add names.
      XmFormLayout mfm=new XmFormLayout(constraints);
      textControlsPane.setLayout (mfm);
      //Put the text fields in the upper section
      textControlsPane.add("l_sifskla",l_sifskla);
      textControlsPane.add("l_datum",l_datum);
      textControlsPane.add("l_datumdo",l_datumdo);
      textControlsPane.add("l_odsifrogr",l_odsifrogr);
      textControlsPane.add("l_dosifrogr",l_dosifrogr);
      textControlsPane.add("l_odsifradj",l_odsifradj);
      textControlsPane.add("l_dosifradj",l_dosifradj);
      textControlsPane.add("l_odsifart",l_odsifart);
      textControlsPane.add("l_dosifart",l_dosifart);
      textControlsPane.add("l_art0",l_art0);
      textControlsPane.add("l_podsume",l_podsume);
      
      textControlsPane.add("w_sifskla",w_sifskla); 
      textControlsPane.add("w_datum",w_datum);  
      textControlsPane.add("w_datumdo",w_datumdo); 
      textControlsPane.add("w_odsifrogr",w_odsifrogr);
      textControlsPane.add("w_dosifrogr",w_dosifrogr);
      textControlsPane.add("w_odsifradj",w_odsifradj);
      textControlsPane.add("w_dosifradj",w_dosifradj);
      textControlsPane.add("w_odsifart",w_odsifart);
      textControlsPane.add("w_dosifart",w_dosifart);
      textControlsPane.add("b_art0",b_art0);
      textControlsPane.add("podsumeCombo",podsumeCombo);

      textControlsPane.add("Csifskla",Csifskla);  
      textControlsPane.add("Codsifrogr",Codsifrogr);
      textControlsPane.add("Cdosifrogr",Cdosifrogr);
      textControlsPane.add("Codsifradj",Codsifradj);
      textControlsPane.add("Cdosifradj",Cdosifradj);
      textControlsPane.add("Codsifart",Codsifart);
      textControlsPane.add("Cdosifart",Cdosifart);

      textControlsPane.add("por",por);
      textControlsPane.add("wstampa",wstampa);
      textControlsPane.add("wizlaz",wizlaz);
      textControlsPane.add("whelp",whelp);
  

        /*******************************************\
       * Buttons call actions here !               *
       \*******************************************/

      wstampa.addActionListener(new ActionListener()
        {
          public void actionPerformed( ActionEvent e )
          {
            // Nineteen slots: indices 0 to 6 carry the launch parameters and 7 to 17 the form
            // values, in the order Ma03p04_1 receives them.
            String[] par = {"0","0","0","0","0","0","0","","","","",
                                  "","","","","","","",""};
            par[0] = p_poduzece;
            par[1] = p_nivo    ;
            par[2] = p_skladiste;
            par[3] = p_trgovina ;
            par[4] = p_godina   ;
            par[5] = p_status ;
            par[6] = p_operater ;

            try
            {
                // getText returns the text as displayed, so the dates travel as strings in
                // dateFormat rather than as Date objects.
                par[7] = w_sifskla.getText().trim()   ;
                par[8] = w_datum.getText().trim()   ;
                par[9] = w_datumdo.getText().trim()   ;
                par[10] = w_odsifrogr.getText().trim()   ;
                par[11] = w_dosifrogr.getText().trim()   ;
                par[12] = w_odsifradj.getText().trim()   ;
                par[13] = w_dosifradj.getText().trim()   ;
                par[14] = w_odsifart.getText().trim()   ;
                par[15] = w_dosifart.getText().trim()   ;
                // The zero-quantity choice is encoded as "1" when checked and "0" otherwise.
                par[16] = b_art0.isSelected() ? "1" : "0"   ;
                // The index is turned into text, so 0 means "bez podsume" and 4 means "po RJ pa
                // onda po RG".
                par[17] = podsumeCombo.getSelectedIndex() + ""   ;
              // The report is started by constructing Ma03p04_1 with the packed array; any
              // exception raised in this block goes to the catch below.
              Ma03p04_1 myprg = new Ma03p04_1( par );
              try{myprg.wait(100);}
              catch (Exception e1){};
              poruka.setText(Fun.Convert(" "));
            }
            catch (Exception ex)
            {
              // The exception message is shown in a dialog over this window, and the stack trace
              // is printed as well.
              Fun.ErrDialog(frame,ex.getMessage());
              ex.printStackTrace();
            }
          }
        }
      );//actionlistener

      wizlaz.addActionListener (new ActionListener()
        {
          public void actionPerformed( ActionEvent e )
          {
            // The window is hidden first, then the connection is closed, and dispose frees the
            // frame's resources.
            setVisible(false);
            try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
            dispose();
            return;
          }
        }
      );

      whelp.addActionListener (new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            // The help file path is built from the configured directory and w_prghelp, and opened
            // through Fun.run.
            String ppp = helpDirectory + "/" + w_prghelp + ".pdf";
            try{
              Fun.run(new String[]{ppp});
            }catch(Exception e){e.printStackTrace();}

          }
        }
      );

      setContentPane (textControlsPane);
      // The window is fixed at 900 by 320 pixels and then centred on screen by Fun.center.
      this.setSize(900,640-320);  
      Fun.center(this);
      /** Final step is to open the window */

      setVisible(true);

    }  //Ma03p04 konstruktor
  
  /** napuni komponente odDo */
  void NapuniOdDo()
  {
      try
      {
        String sql;
        Statement stmt_read;
        ResultSet rs;
        
        //dohvati podatke
        sql = "select min(sifrogr),       max(sifrogr)   from m_trobgrup  " +
              "where        poduzece = " + 
              p_poduzece;
        // A fresh Statement is made for each query, and it and its result set are closed before
        // the variables are reused.
        stmt_read = con.createStatement();
        rs= stmt_read.executeQuery( sql );
        if (rs.next())
        {
            // Column 1 is the minimum and column 2 the maximum; both are trimmed before becoming
            // field values.
            w_odsifrogr.setValue(Fun.myGetString(rs,1).trim());
            w_dosifrogr.setValue(Fun.myGetString(rs,2).trim());
        }
        else
        {
            w_odsifrogr.setValue(new String("0"));
            w_dosifrogr.setValue(new String("9999999999"));
        }
        rs.close();
        stmt_read.close();
        
        //dohvati podatke
        sql = "select min(sifradj),       max(sifradj)   from m_tradjed  " +
              "where        poduzece = " + 
              p_poduzece;
        stmt_read = con.createStatement();
        rs= stmt_read.executeQuery( sql );
        if (rs.next())
        {
            w_odsifradj.setValue(Fun.myGetString(rs,1).trim());
            w_dosifradj.setValue(Fun.myGetString(rs,2).trim());
        }
        else
        {
            w_odsifradj.setValue(new String("0"));
            w_dosifradj.setValue(new String("9999999999"));
        }
        rs.close();
        stmt_read.close();
        
        //dohvati podatke
        sql = "select min(sifart),       max(sifart)   from m_tartikli  " +
              "where        poduzece = " + 
              p_poduzece;
        stmt_read = con.createStatement();
        rs= stmt_read.executeQuery( sql );
        if (rs.next())
        {
            w_odsifart.setValue(Fun.myGetString(rs,1).trim());
            w_dosifart.setValue(Fun.myGetString(rs,2).trim());
        }
        else
        {
            w_odsifart.setValue(new String("0"));
            w_dosifart.setValue(new String("9999999999999"));
        }
        rs.close();
        stmt_read.close();
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
  }
  
/**
 * Passes the command-line arguments straight to the constructor, so the program must be started
 * with at least seven of them.
 */
public static void main (String[] args) {

      Ma03p04 m=new Ma03p04(args);
      m.setVisible(true);
  
  }//main method

}//Ma03p04 class
