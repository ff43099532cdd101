package hr.obradex.li.li01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnamplac_Combo;
import hr.obradex.util.Torgjed_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

public class Li01p04_1 extends MyJFrame implements ActionListener
  {
    private NumberFormat cijeli_brojevi;

    public static String w_prghelp          = "Li01p04_1",
                         helpDirectory      = "",
                         databaseDirectory  = "",
                         sNameOfPdf         = "",
                         acrobatpath        = "",
                         pdfDirectory       = "",  // kljuc za kreiranje pdfa na disku
                         dbDriver           = "",
                         dbUrl              = "",
                         dbUser             = "",
                         dbPassword         = "";
    public static Connection con;
    public static String  w_poduzece  = "0",
                          w_nivo      = "0",
                          w_skladiste = "0",
                          w_trgovina  = "0",
                          w_godina    = "0",
                          w_status    = "0",
                          w_operater  = "";

    protected JLabel      poruka;
    public  String        werrmsg       = "";

    public Torgjed_Combo Corgjed;
    public JComboBox poreziCombo = new JComboBox();
    Tnamplac_Combo Cnamplac;

    public JFormattedTextField w_tipvir,
                               w_nazvir,
                               w_svrdoz1,
                               w_svrdoz2,
                               w_ukorist1,
                               w_ukorist2,
                               w_sifinv,
                               w_zirop1,
                               w_pozivo1,
                               w_pozivo2,
                               w_iban,
                               w_sifnam;

    public static int wbrojac = 0;

    public int p_nivoorg = 0;
    public String[] porezi,sporezi;

    public  static JFrame f1;
    static DefaultTableModel _model=new DefaultTableModel();

    //<editor-fold defaultstate="collapsed" desc=" Konstruktor ">
    public Li01p04_1(String[] args) throws ParseException
     {

       super.setTitle(Fun.Convert("Dodavanje novog matičnog o virmanima "));

       w_poduzece=args[0].trim();
       cijeli_brojevi = NumberFormat.getIntegerInstance();
       cijeli_brojevi.setGroupingUsed(false);
       MaskFormatter f_naziv21 = new MaskFormatter("*********************");
       MaskFormatter f_naziv30 = new MaskFormatter("******************************");
       MaskFormatter f_naziv20 = new MaskFormatter("********************");
       DecimalFormat f_sifra = new DecimalFormat( "#0" );
       MaskFormatter f_naziv3 = new MaskFormatter("UUUU");

       w_tipvir                   = new  JFormattedTextField(f_sifra);
       w_nazvir                   = new  JFormattedTextField(f_naziv30);
       w_svrdoz1                  = new  JFormattedTextField(f_naziv30);
       w_svrdoz2                  = new  JFormattedTextField(f_naziv30);
       w_ukorist1                 = new  JFormattedTextField(f_naziv30);
       w_ukorist2                 = new  JFormattedTextField(f_naziv30);
       w_sifinv                   = new  JFormattedTextField(f_sifra);
       w_zirop1                   = new  JFormattedTextField(f_naziv20);
       w_pozivo1                  = new  JFormattedTextField(f_sifra);
       w_pozivo2                  = new  JFormattedTextField(f_naziv20);
       w_iban                     = new  JFormattedTextField(f_naziv21);
       w_sifnam                   = new  JFormattedTextField(f_naziv3);


       w_tipvir.setValue(new Integer(0));
       w_nazvir.setValue(new String(""));
       w_svrdoz1.setValue(new String(""));
       w_svrdoz2.setValue(new String(""));
       w_ukorist1.setValue(new String(""));
       w_ukorist2.setValue(new String(""));
       w_sifinv.setValue(new Integer(0));
       w_zirop1.setValue(new String(""));
       w_pozivo1.setValue(new Integer(0));
       w_pozivo2.setValue(new String(""));
       w_iban.setValue(new String(" "));
       w_sifnam.setValue(new String("OTHR "));

       JLabel l_tipvir                     = new JLabel(Fun.Convert("Tip virmana"));
       JLabel l_nazvir                     = new JLabel(Fun.Convert("Naziv"));
       JLabel l_svrdoz1                    = new JLabel(Fun.Convert("Svrha doznake 1"));
       JLabel l_svrdoz2                    = new JLabel(Fun.Convert("Svrha doznake 2"));
       JLabel l_ukorist1                   = new JLabel(Fun.Convert("U korist računa 1"));
       JLabel l_ukorist2                   = new JLabel(Fun.Convert("U korist računa 2"));
       JLabel l_sifinv                     = new JLabel(Fun.Convert("Šifra "));
       JLabel l_zirop1                     = new JLabel(Fun.Convert("Žiro račun"));
       JLabel l_pozivo1                    = new JLabel(Fun.Convert("Broj modela"));
       JLabel l_pozivo2                    = new JLabel(Fun.Convert("Poziv na broj"));
       JLabel l_iban                       = new JLabel(Fun.Convert("IBAN "));
       JLabel l_sifnam                     = new JLabel(Fun.Convert("Šifra namjere"));

       // labeles for fields
       l_tipvir.setLabelFor(w_tipvir);
       l_nazvir.setLabelFor(w_nazvir);
       l_svrdoz1.setLabelFor(w_svrdoz1);
       l_svrdoz2.setLabelFor(w_svrdoz2);
       l_ukorist1.setLabelFor(w_ukorist1);
       l_ukorist2.setLabelFor(w_ukorist2);
       l_sifinv.setLabelFor(w_sifinv);
       l_zirop1.setLabelFor(w_zirop1);
       l_pozivo1.setLabelFor(w_pozivo1);
       l_pozivo2.setLabelFor(w_pozivo2);
       l_iban.setLabelFor(w_iban);
       l_sifnam.setLabelFor(w_sifnam);

       // tool help instructions
       w_tipvir.setToolTipText(Fun.Convert("Tip virmana"));
       w_nazvir.setToolTipText(Fun.Convert("Naziv tipa viormana"));
       w_svrdoz1.setToolTipText(Fun.Convert("Svrha doznake 1"));
       w_svrdoz2.setToolTipText(Fun.Convert("Svrha doznake 2"));
       w_ukorist1.setToolTipText(Fun.Convert("U korist računa 1"));
       w_ukorist2.setToolTipText(Fun.Convert("U korist računa 1"));
       w_sifinv.setToolTipText(Fun.Convert("Šifra "));
       w_zirop1.setToolTipText(Fun.Convert("\u000fDiro računa"));
       w_pozivo1.setToolTipText(Fun.Convert("Broj modela"));
       w_pozivo2.setToolTipText(Fun.Convert("Poziv na broj"));
       w_iban.setToolTipText(Fun.Convert("IBAN"));

       w_sifnam.setValue(new String("OTHR"));
       int a=35;
       Cnamplac = new Tnamplac_Combo(w_sifnam,a);

       // field sizes
       w_tipvir.setColumns(3);
       w_nazvir.setColumns(25);
       w_svrdoz1.setColumns(25);
       w_svrdoz2.setColumns(25);
       w_ukorist1.setColumns(25);
       w_ukorist2.setColumns(25);
       w_sifinv.setColumns(3);
       w_zirop1.setColumns(25);
       w_pozivo1.setColumns(3);
       w_pozivo2.setColumns(25);
       w_iban.setColumns(21);
       w_sifnam.setColumns(4);


       poruka = new JLabel(" ");
       poruka.setHorizontalAlignment(JLabel.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0) );


       JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();

       c.insets.left=10;
       c.insets.top=2;

       textControlsPane.setLayout(gridbag);

       c.anchor = GridBagConstraints.WEST;
       c.fill = GridBagConstraints.NONE;
       c.weightx = 0.0; c.weighty = 0.0;

        //  tipvir   Tip virmana
        c.gridx = 0; c.gridy = 0;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_tipvir, c);
        textControlsPane.add(l_tipvir);

        c.gridx = 1;  c.gridy = 0;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_tipvir, c);
        textControlsPane.add(w_tipvir);

        //  nazvir  Naziv
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 1; c.gridy = 0;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_nazvir, c);
        textControlsPane.add(l_nazvir);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 3; c.gridy = 0;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_nazvir, c);
        textControlsPane.add(w_nazvir);

        //  svrdoz1  svrdoz1
        c.gridx = 0; c.gridy = 1;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_svrdoz1, c);
        textControlsPane.add(l_svrdoz1);

        c.gridx = 1; c.gridy = 1;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_svrdoz1, c);
        textControlsPane.add(w_svrdoz1);

        //  svrdoz2  svrdoz2
        c.gridx = 0; c.gridy = 2;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_svrdoz2, c);
        textControlsPane.add(l_svrdoz2);

        c.gridx = 1; c.gridy = 2;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_svrdoz2, c);
        textControlsPane.add(w_svrdoz2);

        //  ukorist1  ukorist1
        c.gridx = 0; c.gridy = 3;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_ukorist1, c);
        textControlsPane.add(l_ukorist1);

        c.gridx = 1; c.gridy = 3;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_ukorist1, c);
        textControlsPane.add(w_ukorist1);


        //  ukorist2  ukorist2

        c.gridx = 0; c.gridy = 4;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_ukorist2, c);
        textControlsPane.add(l_ukorist2);

        c.gridx = 1; c.gridy = 4;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_ukorist2, c);
        textControlsPane.add(w_ukorist2);


        //  sifinv   Šifra
        c.gridx = 0; c.gridy = 5;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_sifinv, c);
        textControlsPane.add(l_sifinv);

        c.gridx = 1; c.gridy = 5;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_sifinv, c);
        textControlsPane.add(w_sifinv);


        //  zirop1   zirop1
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 1; c.gridy = 5;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_zirop1, c);
        textControlsPane.add(l_zirop1);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 3; c.gridy = 5;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_zirop1, c);
        textControlsPane.add(w_zirop1);


        //  pozivo1  Broj modela
        c.gridx = 0; c.gridy = 6;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_pozivo1, c);
        textControlsPane.add(l_pozivo1);

        c.gridx = 1; c.gridy = 6;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_pozivo1, c);
        textControlsPane.add(w_pozivo1);


        //  pozivo2   pozivo2
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 1; c.gridy = 6;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_pozivo2, c);
        textControlsPane.add(l_pozivo2);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 3; c.gridy = 6;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_pozivo2, c);
        textControlsPane.add(w_pozivo2);


        //  iban   iban
        c.gridx = 0; c.gridy = 7;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_iban, c);
        textControlsPane.add(l_iban);

        c.gridx = 1; c.gridy = 7;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_iban, c);
        textControlsPane.add(w_iban);


        //  sifnam   sifnam
        c.gridx = 0; c.gridy = 8;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(l_sifnam, c);
        textControlsPane.add(l_sifnam);

        c.gridx = 1; c.gridy = 8;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_sifnam, c);
        textControlsPane.add(w_sifnam);

        c.gridx = 2; c.gridy = 8;
        c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(Cnamplac, c);
        textControlsPane.add(Cnamplac);

        // poruka
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0; c.gridy = 9;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        // okvir
        textControlsPane.setBorder( BorderFactory.createCompoundBorder(
                                          BorderFactory.createTitledBorder(""),
                                          BorderFactory.createEmptyBorder(5,5,5,5)));

       // ok clear pomoc
        JPanel leftPane = new JPanel ();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        final JButton wok        = new JButton("OK");
        final JButton wcancel    = new JButton(Fun.Convert("Clear"));
        final JButton whelp      = new JButton(Fun.Convert("Pomo}"));

       wok.setMnemonic(KeyEvent.VK_O);
       wcancel.setMnemonic(KeyEvent.VK_C);
       whelp.setMnemonic(KeyEvent.VK_H);
        // --------------------
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               poruka.setText(" ");
               if(ctrl_all())
               {
               if(ins_orgjed())
               {
               clear_data();
               Li01p04.pomrefresh();
               }
               }
            }
        });
        // --------------------
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               clear_data();
            }
        });
        // --------------------
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            String[] ppp={helpDirectory + "/" + w_prghelp + ".pdf"};
            try {
            Fun.run(ppp);
            } catch (Exception e) { e.printStackTrace(); }
            }
    });

        p.add(wok); p.add(wcancel); p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);



    }
 //</editor-fold>

 public void actionPerformed(ActionEvent e)
 {
 }


private boolean clear_data()
 {
       w_tipvir.setValue(new Integer(0));
       w_nazvir.setValue(new String(""));
       w_svrdoz1.setValue(new String(""));
       w_svrdoz2.setValue(new String(""));
       w_ukorist1.setValue(new String(""));
       w_ukorist2.setValue(new String(""));
       w_sifinv.setValue(new Integer(0));
       w_zirop1.setValue(new String(""));
       w_pozivo1.setValue(new Integer(0));
       w_pozivo2.setValue(new String(""));
       w_iban.setValue(new String(" "));
       w_sifnam.setValue(new String("OTHR "));
       return true;

 } // end clear_data

   private boolean ctrl_all(){
   if(w_tipvir.getText().trim().length()==0)
     {
     w_tipvir.requestFocus();
     poruka.setText(Fun.Convert("Unos tipa virmana je obavezan"));
     return false;
     }
   if(w_tipvir.getText().trim().compareTo("0")==0)
     {
     w_tipvir.requestFocus();
     poruka.setText(Fun.Convert(" Tip virmana ne mo`e biti 0 !"));
     return false;
     }
    int pommm = Integer.parseInt(w_tipvir.getText().trim());
    if(pommm > 99)
     {
     w_tipvir.requestFocus();
     poruka.setText(Fun.Convert("Tip virmana ne mo`e biti veći od 99 !"));
     return false;
     }

   return true;
   }
   private boolean ins_orgjed()             // insert u tablicu
  {
  //    first reset autocommit as we need to be transactional
    try
    {

      con.setAutoCommit(false);

      PreparedStatement stmt =
            con.prepareStatement("insert into ttipvir values (?,?,?,?,?,?,?,?,?,?,?,?,?)");

      String sql="select  *              " +
                 "from  ttipvir       " +
                 "where poduzece =    ?" +
                 "   and  tipvir  =    ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_tipvir.getText()));
      ResultSet rs = stmt_read.executeQuery();
      if(rs.next()) // postoji tip virmana
        {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Već postoji prijavljen tip virmana !!! "));
        stmt_read.close();
        return false;
        }


       stmt.setInt   (1,  Integer.parseInt(w_poduzece.trim())      );
       stmt.setInt   (2,  Integer.parseInt(w_tipvir.getText())    );
       stmt.setString(3,  w_nazvir.getText()                      );
       stmt.setString(4,  w_svrdoz1.getText()                     );
       stmt.setString(5,  w_svrdoz2.getText()                     );
       stmt.setString(6,  w_ukorist1.getText()                    );
       stmt.setString(7,  w_ukorist2.getText()                    );
       stmt.setInt   (8,  Integer.parseInt(w_sifinv.getText())     );
       stmt.setString(9,  w_zirop1.getText()                      );
       stmt.setInt   (10,  Integer.parseInt(w_pozivo1.getText())    );
       stmt.setString(11,  w_pozivo2.getText()                    );
       stmt.setString(12,  w_iban.getText()                       );
       stmt.setString(13,  w_sifnam.getText()                      );

       stmt.executeUpdate();
       poruka.setForeground(Color.green.darker());
       poruka.setText("Podaci dodani");

       stmt_read.close();
       clear_data();
       con.commit();
    } catch (Exception sqle1) { try {
                       con.rollback();
                       con.setAutoCommit(true);
                       System.out.println("rollback");
                       Greska(sqle1.getLocalizedMessage());
                      } catch (Exception sqle2){}
                      return false; }
    try
     {
      con.setAutoCommit(true);
     }
     catch (Exception ignore) {}

return true  ;
}//end ins_orgjed


  private static void Greska(String errmsg)
  {
  JOptionPane optionPane = new JOptionPane(errmsg,JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
  JDialog.setDefaultLookAndFeelDecorated(true);
  optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
  final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
  optionPane.addPropertyChangeListener(
  new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent e) {
              String prop = e.getPropertyName();
              if (dialog.isVisible()&& (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                  dialog.setVisible(false);
              }
          }
     });
  dialog.setContentPane(optionPane);
  dialog.setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE);
  dialog.pack();
  dialog.setLocationRelativeTo(f1);
  dialog.setVisible(true);
  }


    public static void main(String[] args) throws ParseException
    {

    w_poduzece=args[0];
    w_nivo=args[1];
    w_skladiste=args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];


    JFrame.setDefaultLookAndFeelDecorated(true);
        try
        {IniXml.IniXml();}
        catch (Exception ep){ep.printStackTrace();}

       helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
       acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
       dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
       dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
       dbUser            = IniXml.opcije.get("dbUser",            "N/A");
       dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");

        try
        {
          String databaseDriverName = dbDriver;
          Class c=Class.forName(databaseDriverName) ;
          Object o=c.newInstance();
          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       } // end try
        catch (Exception sqle) { sqle.printStackTrace();
                                 System.out.println(sqle.getMessage());
                                 Greska(String.valueOf(sqle.getMessage()));
                                 return;
                               }
        JFrame frame = new Li01p04_1(args);
        frame.addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                   try
                   { con.close(); }
                   catch (Exception sqle) { sqle.printStackTrace();
                                            System.out.println(sqle.getMessage());
                                           }
            }
        } );
        frame.setSize(900, 400);
        Fun.center(frame);
        frame.setVisible(true);
    }

}
