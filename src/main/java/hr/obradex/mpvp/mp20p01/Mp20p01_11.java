/*
 * Builds a search dialog whose OK button turns the typed text and the checkbox into an SQL filter
 * fragment. It stores that fragment in the parent's s_where, asks the parent to refresh, and then
 * closes itself. main has to run first: it copies the seven arguments into static fields, loads
 * settings through IniXml and opens the static JDBC connection before it constructs the frame.
 * Closing the window instead resets s_where to a single space and closes the connection, so this
 * dialog leaves the parent with no filter. All settings and the connection are static, so every
 * instance of this dialog shares them.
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp20p01_11 extends MyJFrame implements ActionListener
{
  private NumberFormat cijeli_brojevi;
  public static String w_prghelp = "Mp20p01_11";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * Shared by all instances and set only in main; both the window listener and the OK handler
   * close it, so a dialog constructed without main has a null connection.
   */
  public static Connection con;
  /**
   * Base name for sNameOfPdf; main puts pdfDirectory in front of it and .pdf after it.
   */
  public static String naziv_cjenika = "Chk_novi_";

  /**
   * These defaults ("0", and an empty p_operater) hold only until main or the constructor
   * overwrites them from the argument array.
   */
  public static String p_poduzece ="0";
  public static String p_nivo ="0";
  public static String p_skladiste ="0";
  public static String p_trgovina ="0";
  public static String p_godina ="0";
  public static String p_status ="0";
  public static String p_operater ="";

  protected  JLabel poruka;
  public String werrmsg = "";
  public JFormattedTextField    w_prg;
  public  Mp20p01_11  f1;
  public   Mp20p01_10  parent;
  public JCheckBox b_nula;


  // Konstruktor
  public Mp20p01_11(String[] args, Mp20p01_10 prnt) throws ParseException 
  {
    super.setTitle("Traži ");
    f1 = this;
    parent=prnt;

    // args needs at least seven entries, copied in order into p_poduzece, p_nivo, p_skladiste,
    // p_trgovina, p_godina, p_status and p_operater; a shorter array throws
    // ArrayIndexOutOfBoundsException.
    p_poduzece =args[0];
    p_nivo =args[1];
    p_skladiste =args[2];
    p_trgovina =args[3];
    p_godina =args[4];
    p_status =args[5];
    p_operater =args[6];

   f1.addWindowListener( new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        // A single space means no extra condition, so closing the window clears whatever filter
        // this dialog had given the parent.
        parent.s_where =" ";
        try
        {
          // If main never opened the connection, con is null and the resulting
          // NullPointerException lands in the catch below.
          con.close();
        }
        catch ( Exception sqle )
        {
          sqle.printStackTrace();
          System.out.println( sqle.getMessage());
        }
      }

    }); 

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Each '*' in the mask accepts any character, so the field takes at most 20 characters;
    // unfilled positions hold the formatter's placeholder (a space by default), which is why the
    // OK handler trims the text.
    MaskFormatter  mf_naziv = new MaskFormatter ("********************");
    w_prg  = new JFormattedTextField (   mf_naziv);
    b_nula=new JCheckBox();

    JLabel w_prgLabel  =  new JLabel(Fun.Convert("Tekst ") );
    JLabel b_nulaLabel  =  new JLabel(Fun.Convert("Samo prg-ovi koji imaju podataka ") );

    w_prgLabel.setLabelFor(w_prg);
    w_prg.setToolTipText(Fun.Convert("Tekst koji tražimo"));
    b_nula.setToolTipText(Fun.Convert("Da li da prikaze samo one koji imaju podatke ili sve programe")); 

    w_prgLabel.setDisplayedMnemonic('T');

    w_prg.setColumns(15);
    // Checked by default, so OK adds the tchk count condition unless the user clears the box.
    b_nula.setSelected(true);

   poruka =new JLabel("                                      ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0));

   JPanel textControlsPane = new JPanel();
   GridBagLayout gridbag = new GridBagLayout();
   GridBagConstraints c = new GridBagConstraints();

   textControlsPane.setLayout(gridbag);
   // The same constraints object is reused for every component, so the left inset of 20 and top
   // inset of 5 set here also apply to all later rows.
   c.anchor= GridBagConstraints.EAST;
   c.fill = GridBagConstraints.NONE;
   c.weightx = 0.0;
   c.weighty = 0.0;
   c.insets.left=20;
   c.insets.top=5;
   c.gridx = 0;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight=1;
   gridbag.setConstraints(w_prgLabel, c);
   textControlsPane.add(w_prgLabel);
   
   c.anchor= GridBagConstraints.WEST;    
   c.gridx = 1; 
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight=1;
   gridbag.setConstraints(w_prg, c); 
   textControlsPane.add( w_prg);

   c.anchor= GridBagConstraints.WEST;   
   c.gridx = 0; 
   c.gridy = 1;  
   // The label spans columns 0 and 1 of row 1, and the checkbox sits at column 2, to the right of
   // the text field's column.
   c.gridwidth = 2;
   c.gridheight=1;
   gridbag.setConstraints( b_nulaLabel, c); 
   textControlsPane.add( b_nulaLabel);

   c.anchor= GridBagConstraints.WEST;   
   c.gridx = 2; 
   c.gridy = 1;  
   c.gridwidth = 2;
   c.gridheight=1;
   gridbag.setConstraints( b_nula, c); 
   textControlsPane.add( b_nula); 
    
   // poruka
   c.gridwidth=GridBagConstraints.REMAINDER;
   c.anchor= GridBagConstraints.CENTER;    
   c.gridx = 0; 
   c.gridy = 2;
   gridbag.setConstraints(poruka, c);
   textControlsPane.add( poruka);

   textControlsPane.setBorder(  BorderFactory.createCompoundBorder(  BorderFactory.createTitledBorder(""),    BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();

   // Kreiranje i konfigurisanje dugmadi
    JButton  wok = new JButton("Ok");
    JButton  wcancel  = new JButton(Fun.Convert("Clear"));
    JButton  whelp  = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic('O');
    wcancel.setMnemonic('O');
    whelp.setMnemonic('H');
    wok.addActionListener(new ActionListener()
         {
           public void actionPerformed(ActionEvent e)
           {
           try

            {
               String[] par={"","","","","","","","",""};
              par[0]=p_poduzece;
              par[1]=p_nivo;
              par[2]=p_skladiste;
              par[3]=p_trgovina;
              par[4]=p_godina;
              par[5]=p_status;
              par[6]="Mp20p01_10";
              par[7]=w_prg.getText().trim();
              // s_where is rebuilt from a single space on every OK, so filters from earlier
              // searches never pile up.
              parent.s_where=" ";
              // Empty or all-blank text adds no text condition. Otherwise, typing o'neil gives "
              // and ( upper(t1.program) like '%O''NEIL%' or upper(t3.opis_programa) like
              // '%O''NEIL%' ) ", a case-insensitive substring match on either column.
              if ( w_prg.getText().trim().compareTo("")==0 )
              {
                 parent.s_where=" ";
              }
             else
              {
                // apostrofi u tekstu se udvostrucuju da ne prekinu SQL literal
                parent.s_where =parent.s_where+" and (   upper(t1.program)   like '%"+w_prg.getText().trim().toUpperCase().replace("'", "''")+"%' "
                                              +"       or upper(t3.opis_programa) like '%"+w_prg.getText().trim().toUpperCase().replace("'", "''")+"%' ) ";
              }
              // The correlated subquery keeps only t1 rows that have at least one tchk row with
              // the same poduzece and program; the enclosing query built around s_where must
              // define the aliases t1 and t3.
              if ( b_nula.isSelected())
              {
                 parent.s_where =parent.s_where+
                                  " and (  select count(*) from tchk t2 where "
                                      +"  t2.poduzece = t1.poduzece and "
                                      +"  t2.program  = t1.program ) > 0";
              }
              // s_where is complete before pomrefresh is called; after that the dialog is hidden,
              // disposed and its connection closed.
              parent.pomrefresh();
              f1.setVisible(false);
              f1.dispose();
              if (con != null) con.close();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("")); 
            }
             catch (Exception ep)
             {
                // Any failure, including a null connection, is only printed.
                ep.printStackTrace();
             }
            poruka.setText(" "); 
            }
         });

      wcancel.addActionListener(new ActionListener() 
        { 
           public void actionPerformed(ActionEvent e )
           {
           }
       });

      whelp.addActionListener(new ActionListener() 
      {
          public void actionPerformed(ActionEvent event) 
         {
            // For example, helpDirectory /help gives /help/Mp20p01_11.pdf, which is passed to
            // Fun.run as a one-element array.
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
    
       p.add(wok);
       p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
    
      /* Kreira content pane, preko koga dodajemo vidljive elemente na okvir. */
      JPanel contentPane = new JPanel();
      BoxLayout  box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
   
      setContentPane(contentPane);
 }
//-------------- ActionListana -------------------------

        public void actionPerformed(ActionEvent e)
       {
       }

//-------------------------------------------------------

   public static void main(String[] args, Mp20p01_10 prnt) throws ParseException
   {
     // The static fields are filled here before settings load and the connection opens; the
     // constructor then copies the same values again.
     p_poduzece =args[0];
     p_nivo =args[1];
     p_skladiste =args[2];
     p_trgovina =args[3];
     p_godina =args[4];
     p_status =args[5];
     p_operater =args[6];
     JFrame.setDefaultLookAndFeelDecorated(true);
     try
     {
        // A failed settings load is only printed and execution continues; each get below supplies
        // "N/A" when its key is absent.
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

     // For example, pdfDirectory /pdf/ gives /pdf/Chk_novi_.pdf; no separator is added between the
     // directory and the name.
     sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

     try
     {
        String databaseDriverName = dbDriver;
        // Loading the driver class lets DriverManager find it. If loading or login fails, the
        // error is printed, con keeps its earlier value (null on the first call), and the frame
        // still opens.
        Class.forName (databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
     }
     catch ( Exception sqle )
     {
       sqle.printStackTrace();
       System.out.println( sqle.getMessage());
     }

    JFrame frame = new  Mp20p01_11(args,prnt);
    frame.setSize(650, 200);
    Fun.center(frame);
    frame.setVisible(true);
   }
}
