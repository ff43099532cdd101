/*
 * Shows a parameter window for listing foreign-currency payout slips: cash desk code, payout date
 * range, a page-per-desk option, a login-year-only option and the sort order. The constructor
 * first reads paths and database settings from IniXml, then opens a JDBC connection that the
 * window-closing listener closes, and only then builds the form. Pressing Ok copies the seven
 * incoming parameters and the form values into a string array and runs Bl10p12_1.main with it in
 * the same JVM. The help button hands the path of this program's PDF to Fun.run.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Bl10p12 extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
	 */
	public String w_prghelp = "Bl10p12";      // naziv programa za koji se zove Help
	public String helpDirectory = ""; 		  // iz IniXml
	public String databaseDirectory = "";     // iz IniXml
	public String sNameOfPdf = "";		 	  // ime pdf dokumenta
	public String acrobatpath = ""; 		  // iz IniXml
	private String pdfDirectory = "";         // iz IniXml
	private String dbDriver = "";
	private String dbUrl = "";
	private String dbUser = "";
	private String dbPassword = "";
	private String dateFormat = "dd/MM/yyyy";

	private Connection con;
	/**
	 * Base of the output file name; the constructor turns pdfDirectory "C:/pdf/" into
	 * "C:/pdf/Listanje_dev_isplatnica_.pdf".
	 */
	private String naziv_liste = "Listanje_dev_isplatnica_";
	private String p_poduzece = "0";
	private String p_nivo     = "0";
	private String p_skladiste = "0";
	private String p_trgovina = "0";
	private String p_godina = "0";
	private String p_status = "0";
	private String p_operater = "";
	/**
	 * Set to "1" or "0" from b_skok on each Ok press, then sent as par[11].
	 */
	private String w_filter   = "";

    protected JLabel poruka;   
	public Tvrbla_Combo Cvrblag;             // kombo za izbor blagajne
	private JFormattedTextField w_blagaod;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private JCheckBox   b_skok;
	private JRadioButton  button1;
	private JRadioButton  button2;

	private JCheckBox   b_godina;

   //konstruktor klase 
   public Bl10p12(String p_parametri[])
   {
      super.setTitle("Listanje dev. isplatnica");
      setSize(600, 300);
      Fun.center(this);

		// The caller must pass at least seven parameters, or an ArrayIndexOutOfBoundsException
		// ends the constructor. Positions 0 to 6 are kept as they are and passed on unchanged.
		p_poduzece = p_parametri[0];
		p_nivo     = p_parametri[1];
		p_skladiste = p_parametri[2];
		p_trgovina = p_parametri[3];
		p_godina = p_parametri[4];
		p_status = p_parametri[5];
		p_operater = p_parametri[6];

      try
      {
          // IniXml.IniXml() must run before the opcije lookups below. If it fails, the trace is
          // printed and each lookup falls back to its default, such as "N/A".
          IniXml.IniXml();
      }
      catch(Exception ep)
      {
          ep.printStackTrace();
      }
      helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");     // iz IniXml
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); // iz IniXml
      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");      // iz IniXml
      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

      dbDriver 	   	 = IniXml.opcije.get("dbDriver","N/A");
      dbUrl      	 = IniXml.opcije.get("dbUrl","N/A");
      dbUser     	 = IniXml.opcije.get("dbUser","N/A");
      dbPassword     = IniXml.opcije.get("dbPassword","N/A");
      dateFormat     = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
      // ime pdf dokumenta
	  sNameOfPdf        = pdfDirectory+naziv_liste+".pdf"; 

     // uspostavljanje veze sa bazom podataka
    try
    {
      String databaseDriverName = dbDriver;
      // Loading the driver class lets its static initializer register with DriverManager before
      // getConnection is called.
      Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	}
   	catch (Exception sqle)
    {
	  // A failed connect only prints the error; con stays null and the form is still built.
	  sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

	// The window closes the connection when it closes; the empty catch also covers con being null
	// after a failed connect.
	addWindowListener (new WindowAdapter () 
    {
					 // zatvaranje prozora 
          public void windowClosing (WindowEvent e) 
          {
			 // zatvaranje konekcije prema bazi
			  try {con.close();} catch(Exception es){}
          }
    } );


		// Pattern "#0" shows a whole number with no grouping: 0 shows as "0" and 12 as "12".
		DecimalFormat  f_blaga    = new DecimalFormat ("#0");
		// Both date fields parse and display with the configured dateFormat, so the text sent as
		// par[9] and par[10] is in that format.
		SimpleDateFormat f_datum  = new SimpleDateFormat (dateFormat);

		w_blagaod = new JFormattedTextField(f_blaga);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat (dateFormat));
		
		b_godina     = new JCheckBox();
		
		b_skok  = new JCheckBox();
		button1 = new JRadioButton("Datumu isplate",  true);
		button2 = new JRadioButton("Br. isplatnice",  false);

		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		


		// The combo gets the cash-desk code field and the company and store numbers.
		// Integer.parseInt throws NumberFormatException if p_parametri[0] or [3] is not numeric.
		Cvrblag = new Tvrbla_Combo(w_blagaod, 15, Integer.parseInt(p_poduzece),Integer.parseInt(p_trgovina));

		// The form opens with cash desk 0 and both dates set to today.
		w_blagaod.setValue(new Integer(0));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		 
	 	JLabel w_blagaodLabel   = new JLabel("Za blagajnu");
	 	JLabel w_datumodLabel   = new JLabel("Od datuma");
	 	JLabel w_datumdoLabel   = new JLabel("Do datuma");
	 	JLabel bl_skok          = new JLabel("Svaka blagajna na svojoj stranici");
	 	JLabel bl_godina        = new JLabel("Podaci samo iz godine prijave");
	 	JLabel l_sort           = new JLabel("Podatke sortirati po");

		w_blagaodLabel.setLabelFor(w_blagaod);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		bl_skok.setLabelFor(b_skok);

		w_blagaod.setToolTipText(Fun.Convert("[ifra blagajne za koju se listaju podaci"));
		w_datumod.setToolTipText("Datum isplate od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum isplate do kojega se listaju podaci");
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		
		// The year filter starts on, so by default par[12] is "1".
		b_godina.setSelected(true);
		
		w_blagaod.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		b_skok.setSelected(false);
		  
		
		// The blank text gives the message label a nonzero preferred width before any message is
		// set.
		poruka= new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);                
		poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );

      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      // A single constraints object is reused for every cell. This works because
      // GridBagLayout.setConstraints stores its own copy, so each cell must have its gridx and
      // gridy set before its call.
      c.insets.left = 5;
      textControlsPane.setLayout(gridbag);
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;

        // Rows 0, 2, 7, 8 and 10 are used; GridBagLayout gives the skipped row numbers no height.
        c.gridx = 0; c.gridy = 0; c.gridwidth = 1;  c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
        c.gridx = 1; c.gridy = 0; c.gridwidth = 1;  c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx = 2; c.gridy = 0; c.gridwidth = 1;  c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);
        c.gridx = 3; c.gridy = 0; c.gridwidth = 1;  c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);

        c.gridx = 0; c.gridy = 2; c.gridwidth = 1;  c.gridheight = 1;
        gridbag.setConstraints(w_blagaodLabel, c);
        textControlsPane.add(w_blagaodLabel);
        c.gridx = 1; c.gridy = 2; c.gridwidth = 1;  c.gridheight = 1;
        gridbag.setConstraints(w_blagaod, c);
        textControlsPane.add(w_blagaod);
        c.gridx = 2; c.gridy = 2; c.gridwidth = 1;  c.gridheight = 1;
        gridbag.setConstraints(Cvrblag, c);
        textControlsPane.add(Cvrblag);
       
        c.gridx = 0; c.gridy = 7; c.gridwidth = 3;  c.gridheight = 1;
        gridbag.setConstraints(bl_godina, c);
        textControlsPane.add(bl_godina);
        c.gridx = 2; c.gridy = 7; c.gridwidth = 1;  c.gridheight = 1;
        gridbag.setConstraints(b_godina, c);
        textControlsPane.add(b_godina);


        c.gridx = 0; c.gridy = 8; c.gridwidth = 1;  c.gridheight = 1;
        gridbag.setConstraints(l_sort, c);
        textControlsPane.add(l_sort);
        c.gridx = 1; c.gridy = 8; c.gridwidth = 1;  c.gridheight = 1;
        gridbag.setConstraints(button1, c);
        textControlsPane.add(button1);
        c.gridx = 2; c.gridy = 8; c.gridwidth = 1;  c.gridheight = 1;
        gridbag.setConstraints(button2, c);
        textControlsPane.add(button2);

        // poruka
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        // REMAINDER with CENTER makes the message span the rest of the row and sit centered under
        // the fields.
        c.anchor    = GridBagConstraints.CENTER;
        c.gridx = 0;  c.gridy = 10;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

      textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));

	  //gornji panel s poljima za unos
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane,
        BoxLayout.Y_AXIS);
        // The vertical BoxLayout stacks the bordered field grid above the button row placed into
        // contentPane.
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

	  //donji panel s gumbima
		JPanel p = new JPanel();

        JButton wok 	= new JButton("Ok");
        JButton wcancel = new JButton("Clear");
        JButton whelp 	= new JButton("Pomo\u0107");
        // Alt+O activates Ok.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
          
        wok.addActionListener(new ActionListener() 
		    		 // ISPIS
        {
           public void actionPerformed(ActionEvent e)
           {
				// Checked page-per-desk becomes "1", otherwise "0".
				if (b_skok.isSelected())
				{w_filter = "1";}
				else
				{w_filter = "0";}

				// Slots after index 13 stay empty strings; Bl10p12_1 reads the parameters by
				// position.
				String   par[]= {"","","","","","","","","","","","","","","","","","",};
						 par[0]=p_poduzece;
						 par[1]=p_nivo;
						 par[2]=p_skladiste;
						 par[3]=p_trgovina;
						 par[4]=p_godina;
						 par[5]=p_status;
						 par[6]="Bl10p12_1";
						 try
						 {
							 // par[6] carries the operator, par[7] the cash-desk text, and par[8]
							 // stays empty.
							 par[6]        = p_operater;
							 par[7]        = w_blagaod.getText();
							 par[8]        = "";
							 // getText returns the dates as displayed, e.g. "05/03/2024" under the
							 // default format.
							 par[9]        = w_datumod.getText();
							 par[10]       = w_datumdo.getText();
							 par[11]       = w_filter;
							 
							 if (b_godina.isSelected())
							 {par[12] = "1";}
							 else
							 {par[12] = "0";}

							 // "1" means sort by payout date (button1) and "0" by slip number,
							 // since the ButtonGroup lets only one be selected.
							 if (button1.isSelected())
							 {par[13]= "1";} else {par[13]= "0";}
						 
						 Bl10p12_1 myprg = new Bl10p12_1();
						 // The listing runs synchronously in the event handler, so this window
						 // does not respond until main returns.
						 myprg.main(par);
						 // The message is cleared only when the listing returns without an
						 // exception; an exception is only printed.
						 poruka.setForeground(Color.red);  			  
						 poruka.setText("");
						 }
						 catch(Exception ep)
						 {
						     ep.printStackTrace();
				         }
          }
        } ); 

        wcancel.addActionListener(new ActionListener() 
        {
           public void actionPerformed(ActionEvent e)
           {
          }
        } );
        
        whelp.addActionListener(new ActionListener() 
        {
           public void actionPerformed(ActionEvent e)
           {
			  // Builds helpDirectory + "/Bl10p12.pdf" as the single argument for Fun.run.
			  String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
			  try
			  {
			    Fun.run(ppp);
			  }
			  catch (Exception ep)
			  {
			      ep.printStackTrace();
			  }
          }
        } );

        // Only the Ok and help buttons are added to the horizontal button row.
        p.add(wok);
        p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);                
   }

    //Deklaracija listener-a 
    public void actionPerformed(ActionEvent e) 
	{
	}

    //****************************************************************************
    //      MAIN
    //**************************************************************************** 
    public static void main(String[] args) 
    {
		try
		{
	        // The command-line arguments become p_parametri directly, so at least seven are
	        // needed; a failing constructor only prints its trace and "Error in main".
	        Bl10p12 m = new Bl10p12(args);
		    m.setVisible(true);
        }
        catch (Exception e)
	    {
            e.printStackTrace();
            System.out.println("Error in main");
        }   
    }
}
