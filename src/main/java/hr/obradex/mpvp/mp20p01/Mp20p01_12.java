/*
 * Opens an edit form for one tprg row, picked by the company in args[0] and the program in
 * args[7], and writes a changed description and operator level back with an UPDATE. The
 * constructor loads settings through IniXml, opens a connection owned by this window, reads the
 * row into the fields and locks the two key fields. OK runs ctrl_poduzece and ctrl_nivo, then
 * upd_prg. Only when the update succeeds is the form disposed and parent.pomrefresh called. The
 * window listener closes the connection both on closing and after disposal.
 */
package hr.obradex.mpvp.mp20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp20p01_12 extends MyJFrame implements ActionListener
{
   private NumberFormat cijeli_brojevi;
   public String w_prghelp = "Mp20p01_12";
   public String helpDirectory = "";
   public String databaseDirectory = "";
   public String sNameOfPdf = "";
   public String acrobatpath = "";
   public String pdfDirectory = "";
   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";
   /**
    * A connection per window, opened in the constructor; it stays null when the driver or login
    * fails, and every later query then fails into its catch.
    */
   public Connection con;

  protected  JLabel poruka;
  public String werrmsg = "";
  Mp20p01_12 f1;
  public JFormattedTextField    w_poduzece;    // tprg
  public JFormattedTextField    w_prg; //tprg
  public JFormattedTextField    w_opis_programa; //tprg
  public JFormattedTextField    w_nivo; //tprg
  public   Mp20p01_10   parent=null;


  // Konstruktor
  public Mp20p01_12(String[] args, Mp20p01_10 prnt)
  {
    super.setTitle("Mijenjanje programa");
    parent=prnt;
    f1 = this;
    // The frame is sized and centered before any content exists; Fun.center is called again at the
    // end, once the layout is set.
    this.setSize( 750, 240);   
    Fun.center(this);

    try
    {
     // A failed load is only printed; each get below supplies "N/A" for a missing key.
     IniXml.IniXml();
    }
    catch (Exception ep)
    {
     ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");

    try
    {
      String databaseDriverName = dbDriver;
      // Loading the driver class lets DriverManager find it; any failure is printed, con stays
      // null and construction goes on.
      Class.forName (databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
    }
    catch ( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage());
    }


    f1.addWindowListener( new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
         try
         {
           // Errors are ignored, including a null con when the connection never opened; calling
           // close on an already closed JDBC connection has no effect, so a second call through
           // windowClosed does no harm.
           con.close();
         }
         catch ( Exception esc )
         {
         } 
      }
      // OK disposes the frame without windowClosing: the connection closes here then
      public void windowClosed(WindowEvent e)
      {
         windowClosing(e);
      }
    }); 

    // With grouping off, 1234 shows as "1234" and not "1,234", so Integer.parseInt on the field
    // text works in the row read and in upd_prg.
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    w_poduzece  = new JFormattedTextField (cijeli_brojevi);
    w_prg  = new JFormattedTextField ();
    w_opis_programa  = new JFormattedTextField ();
    w_nivo  = new JFormattedTextField (cijeli_brojevi);

    JLabel w_poduzeceLabel  =  new JLabel(Fun.Convert("Poduze}e : "));
    JLabel w_prgLabel   =  new JLabel("Program  : "); 
    JLabel w_opis_programaLabel  =  new JLabel("Opis programa : "); 
    JLabel w_nivoLabel   =  new JLabel("Nivo operatera: "); 

    w_poduzeceLabel.setLabelFor(w_poduzece);
    w_prgLabel.setLabelFor(w_prg );
    w_opis_programaLabel.setLabelFor(w_opis_programa );
    w_nivoLabel.setLabelFor(w_nivo );

    w_poduzece.setToolTipText("Poduzece za koje se unose podaci");
    w_prg.setToolTipText("Naziv programa");
    w_opis_programa.setToolTipText("Opis programa");
    w_nivo.setToolTipText("Nivo operatera potreban za rad s programom 1-9");

    
    // args needs at least eight entries; a non-numeric args[0] throws NumberFormatException out of
    // the constructor, and args[7] becomes the program key used in both the read and the update.
    w_poduzece.setValue(new Integer(Integer.parseInt(args[0])));
    w_prg.setValue(args[7]);

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0));

  try
   {
     int wpom =Integer.parseInt(w_poduzece.getText());
     // The company goes into the SQL text as the parsed integer wpom, so only digits reach it; the
     // program key is bound through the ? parameter.
     String sql="select * from tprg where poduzece = "+ wpom
                                 + " and prg = ?";
     PreparedStatement  stmt_read =con.prepareStatement( sql);
     stmt_read.setString(1, w_prg.getText().trim());
     ResultSet rs=stmt_read.executeQuery();
     // Only the first matching row is used, and its columns are read by position: the third fills
     // the description and the fourth is parsed as the integer level.
     if ( rs.next())
     {
       w_opis_programa.setValue(rs.getString(3).trim());
       w_nivo.setValue(new Integer(Integer.parseInt(rs.getString(4)))); 
     }
     else
     {
        // poruka is created above, so a missing row opens the form with this message and empty
        // fields.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Podaci misteriozno nestali "+w_prg.getText().trim() + " program ve} postoji")); 
     }
    rs.close();
    stmt_read.close();
   }
   catch (Exception  sqle)
   {
     sqle.printStackTrace();
     System.out.println( sqle.getMessage());
     // Any exception returns from the constructor before the fields are laid out and the buttons
     // are added, so main then shows the frame without this form's panels.
     return;
   } 
    w_poduzeceLabel.setDisplayedMnemonic('P');

    w_poduzece.setColumns(5);
    w_prg.setColumns(20);
    w_opis_programa.setColumns(50);
    w_nivo.setColumns(2);
    
    // u vezi da li se mogu mijenjati tekstualna polja
    w_poduzece .setEditable (false);
    // Together with the line above, this keeps the company and program fixed, so the UPDATE's
    // where clause targets the row that was loaded.
    w_prg      .setEditable (false);
    
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

   /* -------------------------------------------------------------------------- */
   c.anchor= GridBagConstraints.EAST;
   c.fill = GridBagConstraints.NONE;
   c.weightx = 0.0;
   c.weighty = 0.0;
   // The constraints object is reused, so the top inset of 5 applies to every row; labels go in
   // column 0 anchored east and fields in column 1 anchored west.
   c.insets.top=5;

   c.gridx = 0;c.gridy = 0;c.gridwidth = 1;c.gridheight=1;gridbag.setConstraints(w_poduzeceLabel, c);
   textControlsPane.add(w_poduzeceLabel);

   c.gridx = 0;c.gridy = 1;c.gridwidth = 1;c.gridheight=1;gridbag.setConstraints(w_prgLabel, c);
   textControlsPane.add( w_prgLabel);

   c.gridx = 0;c.gridy = 2;c.gridwidth = 1;c.gridheight=1;gridbag.setConstraints( w_opis_programaLabel, c);
   textControlsPane.add( w_opis_programaLabel);

   c.gridx = 0;c.gridy = 3;c.gridwidth = 1;c.gridheight=1;gridbag.setConstraints(w_nivoLabel, c);
   textControlsPane.add( w_nivoLabel);
 
   /* -------------------------------------------------------------------------- */
   c.anchor= GridBagConstraints.WEST;  
   c.gridx = 1;c.gridy = 0;c.gridwidth = 1;c.gridheight=1;gridbag.setConstraints(w_poduzece, c);
   textControlsPane.add( w_poduzece);

   c.gridx = 1;c.gridy = 1;c.gridwidth = 1;c.gridheight=1;gridbag.setConstraints(w_prg, c);
   textControlsPane.add( w_prg);

   c.gridx = 1;c.gridy = 2;c.gridwidth = 1;c.gridheight=1;gridbag.setConstraints( w_opis_programa, c);
   textControlsPane.add( w_opis_programa);

   c.gridx = 1;c.gridy = 3;c.gridwidth = 1;c.gridheight=1;gridbag.setConstraints( w_nivo, c);
   textControlsPane.add( w_nivo);

   c.gridwidth=GridBagConstraints.REMAINDER;

   c.anchor= GridBagConstraints.CENTER; 
   // gridy 14 only places the message below rows 0 to 3; GridBagLayout gives the empty rows
   // between them no height.
   c.gridx = 0;c.gridy = 14;gridbag.setConstraints(poruka, c);
   textControlsPane.add( poruka);  
    /* -------------------------------------------------------------------*/
   textControlsPane.setBorder(  BorderFactory.createCompoundBorder(  BorderFactory.createTitledBorder(""),    BorderFactory.createEmptyBorder(5,5,5,5)));

   JPanel leftPane = new JPanel();
   BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
   leftPane.setLayout(leftBox);
   leftPane.add(textControlsPane);

   JPanel p = new JPanel();

   // Kreiranje i konfigurisanje dugmadi 
   JButton  wok = new JButton("OK");
   JButton  wcancel  = new JButton(Fun.Convert("Clear"));
   JButton  whelp  = new JButton(Fun.Convert("Pomo}"));
   wok.setMnemonic('O');
   wcancel.setMnemonic('C');
   whelp.setMnemonic('H');

   wok.addActionListener(new ActionListener()
   {
      public void actionPerformed(ActionEvent e)
      {
      poruka.setText(" ");
      // The single & evaluates both checks even when the first fails; when both fail, the level
      // message and the focus from ctrl_nivo are what remain.
      if ((ctrl_poduzece() & ctrl_nivo()))
      {
       // A failed update shows an error message and leaves the form open.
       if (!upd_prg())
       {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Gre{ka kod mijenjanja podataka !"));
        return;
       }
       poruka.setForeground(Color.green.darker());
       poruka.setText(Fun.Convert("Podaci pormijenjeni !"));
       // This point is reached only when upd_prg returned true; disposing the frame leads to
       // windowClosed, which closes the connection.
       f1.setVisible(false);
       f1.dispose();
       parent.pomrefresh();
      }
      }
   });

   wcancel.addActionListener(new ActionListener() 
   { 
      public void actionPerformed(ActionEvent e ){ }
   });

  whelp.addActionListener(new ActionListener() 
  {
     public void actionPerformed(ActionEvent event) 
     {
       String[] ppp= {helpDirectory+"/"+w_prghelp+".pdf"};
       try 
       {
          Fun.run( ppp );
       }
       catch (Exception e) 
       {
          e.printStackTrace(); 
       }
    } 
   });
   /*-------------------------------------------------------------------------*/
   p.add(wok);
   p.add(whelp);
   
   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
   p.setLayout(leftBox1);
   
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p); 
    setContentPane(contentPane);
    Fun.center(this);
 }// konstruktor
//-------------- ActionListana -------------------------

 public void actionPerformed(ActionEvent e)
 {
 }
//-------------- privatna metoda: ctrl_poduzece -------------
   private boolean  ctrl_poduzece()
   {
     // Only the text length is checked: blank text fails first, then more than 4 characters, so
     // 12345 is rejected and 1234 passes.
     if ( w_poduzece.getText().trim().length()==0 )
     {
       w_poduzece.requestFocus();
       poruka.setText(Fun.Convert("Unos poduzece obavezan"));
       return false;
     }

     if ( w_poduzece.getText().trim().length() > 4  )
     {
       w_poduzece.requestFocus();
       poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
       return false;
     }
     return true;
  }

//-------------- privatna metoda: ctrl_nivo -------------
  private boolean ctrl_nivo()
  {
     // Only one character is allowed, so levels 0 to 9 pass and 10 is rejected; a character that
     // is not a digit is caught later by the parseInt in upd_prg, which then returns false.
     if ( w_nivo.getText().trim().length()==0 )
     {
       w_nivo.requestFocus();
        poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
       return false;
     }
     if ( w_nivo.getText().trim().length() > 1  )
     {
       w_nivo.requestFocus();
        poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
       return false;
     }
     return true;
  }

//- privatna metoda: Upis u bazu-------------------------------------------
private boolean upd_prg()
{
try
{
  // The company is joined into the SQL from the read-only field text, while description, level and
  // program are bound as parameters; true means the statement ran, whatever number of rows it
  // changed.
  PreparedStatement stmt    =  con.prepareStatement( "update tprg "
                        + "  set opis_programa =  ? , "
                        + "      nivo          =  ?   "
                        + "  where poduzece= " + w_poduzece.getText()
                       + " and prg = ?");
  stmt.setString(1, w_opis_programa.getText());
  // Level text that is not an integer throws here, so the method returns false without running the
  // update.
  stmt.setInt(2, Integer.parseInt(w_nivo.getText()));
  stmt.setString(3, w_prg.getText().trim());
  stmt.executeUpdate();
  stmt.close();
  return true;
}
catch (Exception  sqle)
{
 sqle.printStackTrace();
 System.out.println( sqle.getMessage());
 // Any failure, including a null con, is printed and returned as false, so the OK handler shows
 // its error and keeps the form open.
 return false; 
}
}
 
   public static void main(String[] args, Mp20p01_10 prnt)
   {
     // The constructor already sizes, centers and loads the row, so main only shows the frame;
     // args needs the same eight entries the constructor reads.
     Mp20p01_12 tf = new Mp20p01_12(args, prnt);
     tf.setVisible(true);
   }
}
