/*
 * Builds a Swing form for adding one organisational unit to the torgjed table of the company
 * passed in by the caller. The constructor reads connection settings from IniXml, opens its own
 * JDBC connection, lays out the input fields, and fills an owner combo with the units one level
 * above. Choosing an owner writes its code into w_vlasnik through the parallel arrays porezi and
 * sporezi. OK runs ctrl_all and then ins_orgjed; only when both succeed are the fields cleared and
 * the parent Li01p02 asked to refresh. Leaving the unit code field rebuilds the owner list for the
 * level currently typed.
 */
package hr.obradex.li.li01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnivo_Combo;
import hr.obradex.util.Torgjed_Combo;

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
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

//-------- Form 1 -- Logicke jedinica

public class Li01p02_1 extends MyJFrame implements ActionListener
{
    private NumberFormat cijeli_brojevi;
    public String w_prghelp = "Li01p02_1";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * Each setting falls back to the text "N/A" when IniXml has no such key.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    public Connection con;
    /**
     * Filled from the constructor's args. The queries below use w_poduzece, parsed as an int, as
     * the company key.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    protected JLabel poruka;
    public String werrmsg = "";

    public Torgjed_Combo Corgjed;

 	/**
 	 * The owner picker. The constructor replaces this instance, and Puni_poreze1 later swaps its
 	 * model.
 	 */
 	public JComboBox poreziCombo = new JComboBox();
 	public JFormattedTextField w_nivoorg;
 	public JFormattedTextField w_siforgj;
 	public JFormattedTextField w_vlasnik;
 	public JFormattedTextField w_nazorgj;
 	public JFormattedTextField w_racziro;
 	public JFormattedTextField w_adrorg;
 	public JFormattedTextField w_posta;
 	/**
 	 * Row count last read by Citaj_poreze. It sizes the two arrays and bounds the fill loops, so
 	 * Citaj_poreze must run before the arrays are allocated and filled.
 	 */
 	public int wbrojac = 0;
 	public int p_nivoorg = 0;
 	/**
 	 * Parallel by index: porezi holds the combo labels and sporezi the matching unit codes, with
 	 * slot 0 holding the prompt and the code "0".
 	 */
 	public String[] porezi;
 	public String[] sporezi;
  	public Li01p02_1 f1;
  	public Li01p02 parent;

	DefaultTableModel _model = new DefaultTableModel();

  	// constructor
public Li01p02_1 (String[] args, Li01p02 prnt) throws ParseException
{

   super.setTitle("Dodavanje nove org. jedinice");
   setSize(750, 300);
   Fun.center(this);

   // Kept so the error dialog in Greska has this frame as its owner.
   f1 = this;
   parent = prnt;
   // args needs at least seven entries, or an ArrayIndexOutOfBoundsException ends the constructor.
   w_poduzece  = args[0].trim();
   w_nivo  = args[1];
   w_skladiste  = args[2];
   w_trgovina  = args[3];
   w_godina  = args[4];
   w_status  = args[5];
   w_operater  = args[6];

   // load ini data
   try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}

   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver = IniXml.opcije.get("dbDriver","N/A");
   dbUrl = IniXml.opcije.get("dbUrl","N/A");
   dbUser = IniXml.opcije.get("dbUser","N/A");
   dbPassword = IniXml.opcije.get("dbPassword","N/A");


   // Connect to database
   try
   {
      String databaseDriverName= dbDriver;
      // If loading the driver or connecting fails, the error is only printed and con stays null.
      // Every later query then throws, and its own catch block absorbs the failure.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

	 // On end of application do
 	 addWindowListener(
        new WindowAdapter()
        {
          public void windowClosing(WindowEvent e)
          {
          	try
          	{
          	   // A NullPointerException from a connection that never opened is swallowed here too.
          	   con.close();
          	   }
               catch (Exception e1)
               {
               }
               ;
            }

  	   } ) ;

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // set data mask
    MaskFormatter mf_naziv40 = new MaskFormatter("****************************************");
    // In a MaskFormatter each '*' accepts any character, so these fields take up to 40, 30 and 25
    // characters of free text.
    MaskFormatter mf_naziv30 = new MaskFormatter("******************************");
    MaskFormatter mf_naziv25 = new MaskFormatter("*************************");

    // Both patterns print plain integers without grouping separators, so the field text can go
    // straight into Integer.parseInt.
    DecimalFormat f_nivoorg = new DecimalFormat("#0");
    DecimalFormat f_sifra = new DecimalFormat("###0");
    w_nivoorg = new JFormattedTextField (f_nivoorg);
    w_siforgj = new JFormattedTextField (f_sifra);
    w_vlasnik = new JFormattedTextField (f_sifra);
    w_nazorgj = new JFormattedTextField (mf_naziv40);
    w_racziro = new JFormattedTextField (mf_naziv30);
    w_adrorg = new JFormattedTextField (mf_naziv25);
    w_posta = new JFormattedTextField (mf_naziv25);

    // clear input fields
    w_nivoorg.setValue(new Integer(0));
    // These starting values match the ones clear_data restores.
    w_siforgj.setValue(new Integer(0));
    w_vlasnik.setValue(new Integer(0));
    w_nazorgj.setValue(new String(" "));
    w_racziro.setValue(new String(" "));
    w_adrorg.setValue(new String(" "));
    w_posta.setValue(new String(" "));

    // The level field holds 0 at this point, so the first owner list shows units at level 0.
    // Citaj_poreze must run before sporezi is sized, because it sets wbrojac. For example, 3
    // matching rows give porezi and sporezi a length of 4 each.
    p_nivoorg =       Integer.parseInt (w_nivoorg.getText());
    porezi = new String[Citaj_poreze(w_poduzece, p_nivoorg)];
    sporezi = new String[wbrojac + 1];
    Puni_poreze(porezi,sporezi,w_poduzece,p_nivoorg);

    Tnivo_Combo Cnivo = new Tnivo_Combo(w_nivoorg,25);
 	// This first list is built straight from the String labels, while Puni_poreze1 later adds
 	// wrapper objects instead.
 	poreziCombo = new JComboBox(porezi);
 	poreziCombo.setEditable(false);
 	poreziCombo.setMaximumRowCount(15);

 	poreziCombo.addActionListener(new ActionListener()
 	{
 		public void actionPerformed(ActionEvent e)
 		{
 			// The selected index is looked up in the current sporezi field. The focus listener
 			// replaces that array at the same time it rebuilds the combo items, so the indexes
 			// stay aligned. Index 0 puts the owner back to 0.
 			int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
   			w_vlasnik.setValue(Integer.valueOf(sporezi[pp1]));
    		}
    	});

 poreziCombo.setActionCommand("Izaberi porez");

    JLabel l_nivoorg = new JLabel(Fun.Convert("Nivo org.  "));
    JLabel l_siforgj = new JLabel(Fun.Convert("[ifra org. "));
    JLabel l_vlasnik = new JLabel(Fun.Convert("[ifra vlasnika"));
    JLabel l_nazorgj = new JLabel(Fun.Convert("Naziv org. jedinice"));
    JLabel l_racziro = new JLabel(Fun.Convert("\u017diro ra\u010dun "));
    JLabel l_adrorg = new JLabel(Fun.Convert("Adresa"));
    JLabel l_posta = new JLabel(Fun.Convert("Po{ta"));

    l_nivoorg.setLabelFor(w_nivoorg);
    l_siforgj.setLabelFor(w_siforgj);
    l_vlasnik.setLabelFor(w_vlasnik);
    l_nazorgj.setLabelFor(w_nazorgj);
    l_racziro.setLabelFor(w_racziro);
    l_adrorg.setLabelFor(w_adrorg);
    l_posta.setLabelFor(w_posta);

    w_nivoorg.setToolTipText(Fun.Convert("Nivo org. jedinice"));
    w_siforgj.setToolTipText(Fun.Convert("[ifra org. jedinice"));
    w_vlasnik.setToolTipText(Fun.Convert("Vlasnik org. jedinice"));
    w_nazorgj.setToolTipText(Fun.Convert("Naziv org. jedinice"));
    w_racziro.setToolTipText(Fun.Convert("\u017diro ra\u010dun"));
    w_adrorg.setToolTipText(Fun.Convert("Adresa"));
    w_posta.setToolTipText(Fun.Convert("Posta"));

    w_nivoorg.setColumns(3);
    w_siforgj.setColumns(5);
    w_vlasnik.setColumns(5);
    w_nazorgj.setColumns(15);
    w_racziro.setColumns(15);
    w_adrorg.setColumns(15);
    w_posta.setColumns(15);

    // Error message label
    poruka = new JLabel (" ");
    // One shared message line: validation failures, duplicate warnings and the green success text
    // all appear here.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0) );

    // reload owner list from the level above
	w_siforgj.addFocusListener(new FocusAdapter()
  	{ public void focusLost(FocusEvent e)
     	{
  		// Owners live one level up. A unit typed at level 30 lists the level 20 units, level 10
  		// asks for level 0, and the initial 0 asks for level -10.
  		p_nivoorg =       Integer.parseInt (w_nivoorg.getText()) - 10;
  		porezi = new String[Citaj_poreze(w_poduzece, p_nivoorg)];
  		sporezi = new String[wbrojac + 1];
  		Puni_poreze1(porezi,sporezi,w_poduzece,p_nivoorg);
   		}});

     // create interface
     JPanel textControlsPane = new JPanel();
     // A single constraints object is reused for every cell, so each add sets all the grid values
     // it needs first.
     GridBagLayout gridbag = new GridBagLayout();
     GridBagConstraints c = new GridBagConstraints();
     c.insets.left = 10;
     c.insets.top = 2;

    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

    c.gridx = 0;   c.gridy = 0;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(l_nivoorg, c);
    textControlsPane.add(l_nivoorg);
    c.gridx = 1;   c.gridy = 0;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_nivoorg, c);
    textControlsPane.add(w_nivoorg);
    c.gridx = 2;   c.gridy = 0;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(Cnivo, c);
    textControlsPane.add(Cnivo);
    c.gridx = 0;   c.gridy = 1;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(l_siforgj, c);
    textControlsPane.add(l_siforgj);
    c.gridx = 1;   c.gridy = 1;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_siforgj, c);
    textControlsPane.add(w_siforgj);
    c.gridx = 0;   c.gridy = 2;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(l_vlasnik, c);
    textControlsPane.add(l_vlasnik);
    c.gridx = 1;   c.gridy = 2;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_vlasnik, c);
    textControlsPane.add(w_vlasnik);
    c.gridx = 2;   c.gridy = 2;  c.gridwidth = 5;  c.gridheight = 1;
    gridbag.setConstraints(poreziCombo, c);
    textControlsPane.add(poreziCombo);
    c.gridx = 0;   c.gridy = 3;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(l_nazorgj, c);
    textControlsPane.add(l_nazorgj);
    c.gridx = 1;   c.gridy = 3;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_nazorgj, c);
    textControlsPane.add(w_nazorgj);
    c.gridx = 0;   c.gridy = 4;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(l_racziro, c);
    textControlsPane.add(l_racziro);
    c.gridx = 1;   c.gridy = 4;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_racziro, c);
    textControlsPane.add(w_racziro);
    c.gridx = 0;   c.gridy = 5;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(l_adrorg, c);
    textControlsPane.add(l_adrorg);
    c.gridx = 1;   c.gridy = 5;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_adrorg, c);
    textControlsPane.add(w_adrorg);
    c.gridx = 0;   c.gridy = 6;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(l_posta, c);
    textControlsPane.add(l_posta);
    c.gridx = 1;   c.gridy = 6;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_posta, c);
    textControlsPane.add(w_posta);
    // The message spans all remaining columns at row 14. GridBagLayout gives the empty rows 7 to
    // 13 no height, so the message sits directly under the last field.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;   c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);


    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
    BorderFactory.createTitledBorder(""),
    BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane=new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // Buttons

    JPanel p = new JPanel();
    // Alt+O, Alt+C and Alt+H trigger these buttons through the mnemonics set below.
    JButton wok 	= new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp 	= new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Define functions
    wok.addActionListener
      (new ActionListener()
        {
        public void actionPerformed(ActionEvent e)
	    {
          	// Clearing the message first means only messages from this attempt stay visible.
          	poruka.setText(" ");
            if (ctrl_all()) 
            {
               // The form is cleared and the parent refreshed only when every check in ctrl_all
               // passed and the insert succeeded.
               if (ins_orgjed())
               {
                  clear_data();
                  parent.pomrefresh();
               }
            }
        }
      } );

    wcancel.addActionListener(
        new ActionListener()
        {
         public void actionPerformed(ActionEvent e)
        {
               // Only the input fields are reset; the owner list and the message line keep their
               // state.
               clear_data();
   		 }
        } );

    whelp.addActionListener(
          new ActionListener()
           {
                 public void actionPerformed(ActionEvent event)
                 {
 		    	     // The help document path is helpDirectory followed by "/Li01p02_1.pdf". It is
 		    	     // passed to Fun.run, and any failure is only printed.
 		    	     String[] ppp = {helpDirectory+"/"+
			           w_prghelp+".pdf"};

                     try {
                  	 Fun.run(ppp);
             		 } catch (Exception e)
                     {
                 	    e.printStackTrace();
                     }
	           }
             }  );

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);

    // Laying the panel out on the X axis keeps the three buttons in one row.
    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    //  pack form
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
}

   // on form call actions
   public void actionPerformed(ActionEvent e)
   {
   }

    /**
     * Always returns true. Text fields get a single space rather than an empty string.
     */
    private boolean clear_data()
    {                       // clear input fields

        w_nivoorg.setValue(new Integer(0));
        w_siforgj.setValue(new Integer(0));
        w_vlasnik.setValue(new Integer(0));
        w_nazorgj.setValue(new String(" "));
        w_racziro.setValue(new String(" "));
        w_adrorg.setValue(new String(" "));
        w_posta.setValue(new String(" "));

        return (true);
       }


    /**
     * The checks run in order: the level must be present, must not be 0, and must be one of 10 to
     * 50 in steps of 10. Then the owner is settled. A failure focuses the field involved and stops
     * at the first problem.
     */
    private boolean ctrl_all()
    {              // Control all data

	  if (w_nivoorg.getText().trim().length() == 0)
      {
        w_nivoorg.requestFocus();
        poruka.setText(Fun.Convert("Unos nivoa org. jedinice je obavezan"));
        return (false);
      }

	   if (w_nivoorg.getText().trim().compareTo("0") == 0)
      {
        w_nivoorg.requestFocus();
        poruka.setText(Fun.Convert("Nivo org. jedinice ne mo`e biti 0 !"));
        return (false);
      }

      // A non-numeric level would throw here. Because the field is formatted with "#0", its text
      // is normally digits.
      int pommm = Integer.parseInt(w_nivoorg.getText().trim());

	   if (pommm != 10 && pommm != 20 && pommm != 30 && pommm != 40 && pommm != 50)
      {
        w_nivoorg.requestFocus();
        poruka.setText(Fun.Convert("Nivo org. jedinice mo`e biti 10,20,30,40 ili 50 !"));
        return (false);
      }

      else
      {
        // A top-level unit owns itself, so unit code 7 at level 10 gets owner 7 whatever the combo
        // shows.
        if (pommm == 10)
                w_vlasnik.setValue(new Integer(Integer.parseInt(w_siforgj.getText().trim())));

        else if (! con_vlasnik())
         {
             w_vlasnik.requestFocus();
             return (false);
         }
      }
     return (true);
   }

   /**
    * Checks that the owner code names a unit of this company exactly one level up. For level 30
    * with owner 5, it looks for the row with nivoorg 20 and siforgj 5.
    */
   private boolean con_vlasnik()
   {
      try
      {
   	     int wpom = Integer.parseInt (w_nivoorg.getText()) - 10;

         String sql = "select  *              "
                     +" from  torgjed       "
                     +"where poduzece =    ?"
                     +"   and  nivoorg =    ?"
                     +"   and  siforgj =    ?";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt_read.setInt(2, wpom);
        stmt_read.setInt(3, Integer.parseInt(w_vlasnik.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();
        if (! rs.next())
        {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Vlasnik "+w_vlasnik.getText().trim()+" ne postoji na nivou ")+wpom);
          	rs.close();
            stmt_read.close();
            return (false);
        }
		rs.close();
        stmt_read.close();
        return (true);
       }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // This covers a closed or null connection as well as non-numeric field text. The method
        // returns false with nothing written to the message line, so the OK handler only moves
        // focus to the owner field.
        return(false);
      }
   }

    /**
     * Checks for a unit with the same company, level and code, and inserts it only if none exists.
     * It returns true only after a commit.
     */
    private boolean ins_orgjed()
    {
      try   // insert new new oj
      {
       // With auto-commit off, the duplicate check, the insert and the commit run as one
       // transaction. The duplicate path, the catch block and the success path each switch
       // auto-commit back on.
       con.setAutoCommit(false);
       PreparedStatement stmt = con.prepareStatement("insert into torgjed values (?,?,?,?,?,?,?,?)");
       String sql = "select  *              "
                     +" from  torgjed       "
                     +"where poduzece =    ?"
                     +"   and  nivoorg =    ?"
                     +"   and  siforgj =    ?";

       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
       stmt_read.setInt(2, Integer.parseInt(w_nivoorg.getText().trim()));
       stmt_read.setInt(3, Integer.parseInt(w_siforgj.getText().trim()));
       ResultSet rs = stmt_read.executeQuery();
        // A matching row sets a warning and stops the insert.
        if (rs.next())
        {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ve\u0107 postoji prijavljena OJ !!! "));
            rs.close();
            stmt_read.close();
            con.setAutoCommit(true);
            return (false);
        }

       // Values go in by position, so their order must match the table's column order: company,
       // level, code, owner, name, account, address, post. The fill methods rely on the same
       // order, reading column 3 as the code and column 5 as the name.
       stmt.setInt(1, new Integer(w_poduzece.trim()));
       stmt.setInt(2, (new Integer (w_nivoorg.getText().trim())));
       stmt.setInt(3, (new Integer (w_siforgj.getText().trim())));
       stmt.setInt(4, (new Integer (w_vlasnik.getText().trim())));
       stmt.setString(5, w_nazorgj.getText());
       stmt.setString(6, w_racziro.getText());
       stmt.setString(7, w_adrorg.getText());
       stmt.setString(8, w_posta.getText());
       stmt.executeUpdate();
       // The success text is shown in green. The next failure message from con_vlasnik or the
       // duplicate check sets the colour back to red.
       poruka.setForeground(Color.green.darker());
       poruka.setText("Podaci dodani");
       stmt_read.close();
       clear_data();
       // The commit runs after clear_data, which only touches the Swing fields.
       con.commit();

      }
      catch (Exception sqle)
     {
       try
       {
    	   // Undoes a partly applied insert. The error text then goes to a modal dialog rather
    	   // than to the message line.
    	   con.rollback();
           con.setAutoCommit(true);
           System.out.println("rollback");
           Greska(sqle.getLocalizedMessage());
 		 }
 		 catch (Exception e){};

		 return (false);
	  }
      // This line is reached only after the commit succeeded, because the catch block returns
      // early.
      try
       {
          con.setAutoCommit(true);
 	    }
 	    catch (Exception e){}
        return (true);
   }


   /**
    * Shows the message in a dialog owned by this frame through Fun.ErrDialog.
    */
   private void Greska(String errmsg)
   {

       Fun.ErrDialog(f1,errmsg);
   }


// citaj poreze
    public int Citaj_poreze(String poduzece, int p_nivoorg)
    {
      // Counts the company's units at the given level and stores the count in wbrojac. It returns
      // one more than the count, to leave room for the prompt slot. If the query fails, wbrojac
      // keeps its previous value, so the returned size comes from the last successful count.
      try
      {
          String sql_count =    "select count(*) from torgjed "+
      	                        "where  poduzece = ?"+
                                "   and   nivoorg = ?";

          PreparedStatement stmt_count 	= con.prepareStatement(sql_count);
          stmt_count.setInt(1, Integer.parseInt(poduzece.trim()));
          stmt_count.setInt(2, p_nivoorg);
          ResultSet rs1 		=  	stmt_count.executeQuery();
          rs1.next();
          // count(*) always yields exactly one row, so a single next() is enough.
          wbrojac = rs1.getInt(1);
          rs1.close();
          stmt_count.close();
      }
      
      catch (Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
      // For example, 4 units at the level give a return of 5: the prompt plus four entries.
      return (wbrojac + 1);
    }


   /**
    * Fills the arrays already sized from wbrojac, using the same company and level filter as the
    * count. Rows come sorted by the first three columns, so the list is ordered by company, level
    * and code.
    */
   public void Puni_poreze(String[] porezi, String[] sporezi, String poduzece, int p_nivoorg)
      {
       try
       {
		String sql_read  = "";
           sql_read =         "select * from torgjed  "+
      	                      "where  poduzece = ?"+
                              "   and   nivoorg = ?"+
                              " order by 1,2,3";

          PreparedStatement stmt_read = con.prepareStatement(sql_read);
          stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
          stmt_read.setInt(2, p_nivoorg);
          ResultSet rs = stmt_read.executeQuery();

          int i = 0;
          // Slot 0 holds the prompt with code "0", so selecting it resets the owner to 0.
          sporezi[0] = "0";
          porezi[0] =  " Izaberi oj.";

          // The loop stops at the array size even if more rows exist now than when the count was
          // taken. If fewer rows come back, the trailing slots stay null.
          for (i = 1; (i < ((wbrojac + 1))) && rs.next(); i++)
          {
              sporezi[i] = rs.getString(3);
              // A label looks like "12 - name", built from the trimmed code and name and cut to 50
              // characters. The code stored in sporezi is the column value as read, not trimmed.
              porezi[i] = rs.getString(3).trim()+" - "+rs.getString(5).trim();
              if(porezi[i].length()>50)porezi[i] = porezi[i].substring(0,50);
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
    * Does the same work as Puni_poreze, but also rebuilds the live combo to match the new arrays.
    * It is used once the form is visible and the owner list has to follow the level.
    */
   public void Puni_poreze1(String[] porezi, String[] sporezi, String poduzece, int p_nivoorg)
      {
       try
       {
           String sql_read  = "";
           sql_read =         "select * from torgjed  "+
      	                      "where  poduzece = ?"+
                              "   and   nivoorg = ?"+
                              " order by 1,2,3";

          PreparedStatement stmt_read = con.prepareStatement(sql_read);
          stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
          stmt_read.setInt(2, p_nivoorg);
          ResultSet rs = stmt_read.executeQuery();

          int i = 0;
          sporezi[0] = "0";
          porezi[0] =  " Izaberi oj.";
          poreziCombo.setModel(new DefaultComboBoxModel(new Object[] { makeObj(porezi[0]) }));

          // Each row is written to the arrays and appended to the combo in the same step, so combo
          // index i always matches sporezi[i].
          for (i = 1; (i < ((wbrojac + 1))) && rs.next(); i++)
          {
              sporezi[i] = rs.getString(3);
              porezi[i] = rs.getString(3).trim()+" - "+rs.getString(5).trim();
              if(porezi[i].length()>50)porezi[i] = porezi[i].substring(0,50);
              // The combo is given a new list holding only the prompt (set without an action
              // event, so the owner field keeps its value), and each new entry is added to it.
              poreziCombo.addItem(makeObj(porezi[i]));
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
     * Each wrapper is a separate object that shows its text through toString. Two entries with the
     * same label are therefore still separate items, since combo selection compares with equals.
     */
    private Object makeObj(final String item)  {
         return new Object() { public String toString() { return item; } };
    }

 // main
 public static void main(String[] args, Li01p02 prnt)
 {
  // Builds and shows the form for the given parent frame. Any exception from the constructor, such
  // as a bad mask pattern, is only printed.
  try {
        Li01p02_1 frm = new Li01p02_1(args,prnt);
	    frm.setVisible(true);
	  } catch (Exception e)
   { e.printStackTrace();
	 System.out.println("Error in main");
   }
 }
}
