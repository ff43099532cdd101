/*
 * Shows a Swing parameter window for a recapitulation of goods receipts by goods group. The user
 * picks a date range, a from/to goods-group range and sort options, and Ok copies those with the
 * seven launch arguments into a fourteen-slot array handed to Mp28p01_1.main. The static main
 * builds one instance, whose main_1 reads settings through IniXml, opens the JDBC connection into
 * that instance, and then builds and shows a second instance as the visible window. Closing that
 * window closes the connection held by the first instance, and the Help button opens this screen's
 * PDF through Fun.run.
 */
package hr.obradex.mpvp.mp28p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;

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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp28p01 extends MyJFrame implements ActionListener 
{
    /**
     * Base name of the help PDF; the Help button appends ".pdf" to it under helpDirectory.
     */
    public String w_prghelp             = "Mp28p01";
    public String helpDirectory         = "";
    public String databaseDirectory     = "";
    public String sNameOfPdf            = "";
    public String acrobatpath           = "";
    public String pdfDirectory          = "";
    public String dbDriver              = "";
    public String dbUrl                 = "";
    public String dbUser                = "";
    public String dbPassword            = "";
    /**
     * Opened in main_1 from the dbDriver, dbUrl, dbUser and dbPassword settings; stays null if
     * loading the driver or connecting fails, and is closed when the window built in main_1
     * closes.
     */
    public Connection con;
    /**
     * Combined with pdfDirectory into sNameOfPdf in main_1.
     */
    public String naziv_cjenika         = "Rek_ulaza_por_robgrup";
    
    /**
     * Static, so the value main_1 reads from settings applies to every instance built afterwards:
     * the instance from main is built with the default pattern, the shown window with the
     * configured one.
     */
    public static String  dateFormat    = "dd/MM/yyyy";
    public JFrame frame;

    /**
     * Launch arguments 0 to 5, copied in the constructor and again in main_1, then passed on
     * unchanged as slots 0 to 5 of the report array.
     */
    public String p_poduzece            = "0";
    public String p_nivo                = "0";
    public String p_skladiste           = "0";
    public String p_trgovina            = "0";
    public String p_godina              = "0";
    public String p_status              = "0";

    public String p_operater            = "";
    /**
     * Sort tokens, rebuilt on every Ok press and sent as slot 11.
     */
    public String w_filter              = "";
    
    /**
     * Red, centred message label; Ok sets it to the converted empty string after the report call
     * returns.
     */
    protected JLabel poruka;

    public String werrmsg               = "";

    public JFormattedTextField w_robgrupod;
    public JFormattedTextField w_robgrupdo;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;

    public Trobgrup_Combo Crobgrupod;
    public Trobgrup_Combo Crobgrupdo;
    public JCheckBox b_robgrup;
    public JCheckBox b_nazrob;
    public JCheckBox b_iznos;
    
    /**
     * Needs at least seven arguments, otherwise indexing throws ArrayIndexOutOfBoundsException;
     * arguments 0 and 4 must parse as integers or Integer.parseInt throws NumberFormatException
     * before the window is laid out.
     */
    public Mp28p01(String[] args)
    {
      super.setTitle("Rekapitulacija ulaza po robnim grupama");

      p_poduzece          = args[0];
      p_nivo              = args[1];
      p_skladiste         = args[2];
      p_trgovina          = args[3];
      p_godina            = args[4];
      p_status            = args[5];
      p_operater          = args[6];

      // Pattern ###0 shows group codes without grouping separators, so 1234 displays as 1234
      // rather than 1,234.
      DecimalFormat f_robgru  = new DecimalFormat("###0");
      w_robgrupod             = new JFormattedTextField(f_robgru);
      w_robgrupdo             = new JFormattedTextField(f_robgru);
      // Both date fields parse and show text in dateFormat as it is at the moment of construction.
      w_datumod               = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumdo               = new JFormattedTextField(new SimpleDateFormat(dateFormat));

      b_robgrup                     = new JCheckBox();
      b_nazrob                      = new JCheckBox();
      b_iznos                       = new JCheckBox();

      // The to-date is set first so the calendar below can start from today's value.
      w_datumdo.setValue(new Date());
      GregorianCalendar dod = new GregorianCalendar();
      dod.setTime((Date) w_datumdo.getValue());
      // Day 1, month 0 and the year from p_godina give January 1 of the working year; the time of
      // day stays today's, since hours and minutes are not reset.
      dod.set(GregorianCalendar.DATE ,1);
      dod.set(GregorianCalendar.MONTH,0);
      dod.set(GregorianCalendar.YEAR ,Integer.parseInt(p_godina));
      Date odset = new Date();
      odset.setTime(dod.getTimeInMillis());
      w_datumod.setValue(odset);
      
      w_robgrupod.setValue(new Integer(0));
      w_robgrupdo.setValue(new Integer(9999));
      // Sets the to-date to a fresh current Date, replacing the one set above a moment earlier.
      w_datumdo.setValue(new Date());

      // Each combo is given its text field, the number 15 and the company number from argument 0.
      Crobgrupod = new Trobgrup_Combo(w_robgrupod, 15, Integer.parseInt(args[0]));
      Crobgrupdo = new Trobgrup_Combo(w_robgrupdo, 15, Integer.parseInt(args[0]));
      
      JLabel w_robgrupodLabel     = new JLabel(Fun.Convert("Od grupe "));
      JLabel w_robgrupdoLabel     = new JLabel(Fun.Convert("do "));
      JLabel w_datumodLabel     = new JLabel(Fun.Convert("Od datuma "));
      JLabel w_datumdoLabel     = new JLabel(Fun.Convert("do "));

      JLabel bl_robgrup             = new JLabel(Fun.Convert("Sort po {ifri robne grupe"));
      JLabel bl_nazrob              = new JLabel(Fun.Convert("Sort po nazivu robne grupe "));
      JLabel bl_iznos               = new JLabel(Fun.Convert("Sort po iznosu  "));

      w_robgrupodLabel.setLabelFor(w_robgrupod);
      w_robgrupdoLabel.setLabelFor(w_robgrupdo);
      w_datumodLabel.setLabelFor(w_datumod);
      w_datumdoLabel.setLabelFor(w_datumdo);
      
      bl_robgrup.setLabelFor(b_robgrup);
      bl_nazrob.setLabelFor(b_nazrob);
      bl_iznos.setLabelFor(b_iznos);

      w_robgrupod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
      w_robgrupdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
      w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
      w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
    
      b_robgrup.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
      b_nazrob.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
      b_iznos.setToolTipText(Fun.Convert("Da li da sortira po broju primke"));

      w_robgrupod.setColumns(5);
      w_robgrupdo.setColumns(5);
      w_datumod.setColumns(6);
      w_datumdo.setColumns(6);
      
      // Only sorting by amount is on by default, so an untouched form sends ",6" as the sort
      // filter.
      b_robgrup.setSelected(false);
      b_nazrob.setSelected(false);
      b_iznos.setSelected(true);
     
      poruka = new JLabel("                                      ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));      
      
      //Create a panel that uses GridBagLayout.
      JPanel textControlsPane = new JPanel();
      // One GridBagConstraints object is reused for every component; setConstraints stores a copy
      // of its current values, so each block only overwrites the fields it changes.
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.insets.left = 5;
      textControlsPane.setLayout(gridbag);
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0; 

      // Row 1 holds the date range in columns 0-1 and 3-4; row 2 holds the group range, with each
      // combo beside its field in columns 2 and 5.
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumodLabel, c);
      textControlsPane.add(w_datumodLabel);

      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumod, c);
      textControlsPane.add(w_datumod);
      
      c.gridx = 3;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumdoLabel, c);
      textControlsPane.add(w_datumdoLabel);

      c.gridx = 4;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumdo, c);
      textControlsPane.add(w_datumdo);

      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_robgrupodLabel, c);
      textControlsPane.add(w_robgrupodLabel);

      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_robgrupod, c);
      textControlsPane.add(w_robgrupod);
      
      c.gridx = 2;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Crobgrupod, c);
      textControlsPane.add(Crobgrupod);
    
      c.gridx = 3;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_robgrupdoLabel, c);
      textControlsPane.add(w_robgrupdoLabel);

      c.gridx = 4;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_robgrupdo, c);
      textControlsPane.add(w_robgrupdo);
      
      c.gridx = 5;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Crobgrupdo, c);
      textControlsPane.add(Crobgrupdo);
      
      // Sort rows start at gridy 5; rows 3 and 4 hold no component, and GridBagLayout gives empty
      // rows no height, so the sort rows sit directly under the group range.
      c.gridx = 2;
      c.gridy = 5;
      c.gridwidth = 2;
      c.gridheight = 1;
      gridbag.setConstraints(bl_robgrup, c);
      textControlsPane.add(bl_robgrup);

      c.gridx = 4;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_robgrup, c);
      textControlsPane.add(b_robgrup);

      c.gridx = 2;
      c.gridy = 6;
      c.gridwidth = 2;
      c.gridheight = 1;
      gridbag.setConstraints(bl_nazrob, c);
      textControlsPane.add(bl_nazrob);

      c.gridx = 4;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_nazrob, c);
      textControlsPane.add(b_nazrob);

      c.gridx = 2;
      c.gridy = 7;
      c.gridwidth = 2;
      c.gridheight = 1;
      gridbag.setConstraints(bl_iznos, c);
      textControlsPane.add(bl_iznos);

      c.gridx = 4;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_iznos, c);
      textControlsPane.add(b_iznos);
      
      // The message label spans from column 0 to the end of its row and is centred.
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER; 
      c.gridx = 0;
      c.gridy = 2;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);
      
      textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)));
      
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);
      
      // Button row laid out left to right with Ok and Help.
      JPanel p = new JPanel();      
      JButton wok = new JButton("Ok");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));
    
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);
      
      wok.addActionListener(new ActionListener() 
      {

        @Override
        public void actionPerformed(ActionEvent e) 
        {
      
          // Tokens are appended in a fixed order regardless of which box was ticked first: ticking
          // the code and amount boxes gives ",t4.sifrogr,6", and ticking none gives an empty
          // string.
          w_filter ="";
          if(b_robgrup.isSelected() == true) w_filter   = w_filter+",t4.sifrogr";
          if(b_nazrob.isSelected() == true)  w_filter   = w_filter+",t4.nazrogr";
          if(b_iznos.isSelected() == true) w_filter   = w_filter+",6";
          
          // Fourteen slots; 0 to 11 are filled below, 12 and 13 stay empty strings.
          String [] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Mp28p01_1";
          try
          {
            // Slot 6 ends up holding the operator, replacing the value set just above.
            par[6] = p_operater;
            // getText passes the fields' displayed text, so dates go as strings in dateFormat and
            // group codes as plain digits.
            par[7] = w_robgrupod.getText();
            par[8] = w_robgrupdo.getText();
            par[9] = w_datumod.getText();
            par[10] = w_datumdo.getText();
            par[11] = w_filter;

            // The report runs through its main with the assembled array; any exception from it is
            // printed and leaves the message label untouched.
            Mp28p01_1 myprg = new Mp28p01_1();
            myprg.main(par);
            
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          catch(Exception ep)
          {
              ep.printStackTrace();
          }
        }
      });
      
      wcancel.addActionListener(new ActionListener() 
      {

        @Override
        public void actionPerformed(ActionEvent e) 
        {
          
        }});
      
      whelp.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent A) 
        {   
          try 
          {
              // Settings are read through IniXml before helpDirectory is taken from IniXml.opcije;
              // a failure here is only printed and the lookup still runs.
              IniXml.IniXml();
          }
          catch(Exception ep)
          {
              ep.printStackTrace();
          }
          helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
          // With helpDirectory set to help the path becomes help/Mp28p01.pdf, passed as the only
          // element to Fun.run.
          String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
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
      
      p.add(wok);
      p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
      
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);         
      
      this.setContentPane(contentPane);
      
     }

    @Override
    public void actionPerformed(ActionEvent e) {
        
    }

      /**
       * Runs on the instance built by main: copies the arguments again, loads settings, connects
       * to the database, then builds and shows a second instance as the window the user sees.
       */
      public void main_1(String[] args) 
      {
        p_poduzece          = args[0];
        p_nivo              = args[1];
        p_skladiste         = args[2];
        p_trgovina          = args[3];
        p_godina            = args[4];
        p_status            = args[5];
        p_operater          = args[6];

	// Must come before any frame is built, as Swing applies this flag only to frames created
	// afterwards.
	JFrame.setDefaultLookAndFeelDecorated(true);
 
	try 
        {
            IniXml.IniXml();
        }
        catch(Exception ep)
        {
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
        // Replaces the static pattern before the window below is constructed, so its date fields
        // use the configured format.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // No separator is inserted, so pdfDirectory must end with one: out/ gives
        // out/Rek_ulaza_por_robgrup.pdf.
        sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
        try 
        {
            String databaseDriverName = dbDriver;
            // Loads the configured JDBC driver class by name before asking DriverManager for a
            // connection; any failure is printed and con keeps its previous value.
            Class.forName(databaseDriverName).newInstance(); 
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The shown window is a new instance, so its own con field is not the one set above.
        frame = new Mp28p01(args);
        frame.addWindowListener(new WindowAdapter() 
        {
            @Override
            public void windowClosing(WindowEvent e) 
            {
                try
                {
                    // Closes the connection of the instance running main_1; if connecting failed,
                    // con is null and the resulting exception is caught and printed.
                    con.close();
                }
                catch(Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });
        // Fixed 900 by 200 size, then Fun.center before the window becomes visible.
        frame.setSize(900, 200);
	Fun.center(frame);
	frame.setVisible(true);
    }
    
   /**
    * Entry point: the instance built here is not made visible; it carries the settings and the
    * connection while main_1 opens the window the user works in.
    */
   public static void main(String[] args) 	
   {
      Mp28p01  m = new Mp28p01(args);
      m.main_1(args);
   }  
}
