package hr.obradex.mpvp.mp25p01;

import hr.obradex.mpvp.mp21p01.Mp21p01_100;
import hr.obradex.mpvp.mp42p01.Mp42p01_7;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Mp25p01_1 extends MyJFrame implements ActionListener{
    public static String w_prghelp   = "Mp25p01_1";
    public static String helpDirectory  = "";

    public static Connection con;
    protected static JLabel poruka;
    public String werrmsg = "     ";
    // PROSLJEDJENI PARAMETRI
    public static String w_poduzece    = "0";
    public static String w_nivo        = "0";
    public static String w_skladiste   = "0";
    public static String w_trgovina    = "0";
    public static String w_godina      = "0";
    public static String w_status      = "0";
    public static String w_operater    = "";
    public static String w_bropri_param= "";
    public static String dateFormat = "dd/MM/yyyy"; // dd/MM/yyyy

    private static JTable jt;

    // GLOBALNE VARIABLE ZA CHKSETTINGS
    public static int w_skracena=0;
    public static int w_dalipitati=0;
    public static int w_dali_preskok_kalkulacije=0;
    public static int w_dali_ctrl_sume=0;
    public static   int w_dali_ctrl_pet=0;
    public int w_dali_help_enter=0;
    public int w_dali_sa_zalihama0=0;

    //koristimo za mark trenutnog reda
    public static int w_y = 0;

    public static int tekuci_red =0;
    public static int w_editor = 0;
    public static int w_editor1 = 0;
//////////////////////////////
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_naztrg;
    public static JFormattedTextField w_bropri;
    public JFormattedTextField w_bropri1;
    public static JFormattedTextField w_datpri;
    public static JFormattedTextField w_sifpart;
    public JFormattedTextField w_nazpart1;
    public JFormattedTextField w_sifprom;
    public JFormattedTextField w_nazprom;
    public JFormattedTextField w_komentar;
    public JFormattedTextField w_brdost;
    public JFormattedTextField w_datdost;
    public JFormattedTextField w_brrac;
    public JFormattedTextField w_datrac;
    public JFormattedTextField w_transdoc;
    public JFormattedTextField w_dattrans;
    public JFormattedTextField w_doprsa;
    public JFormattedTextField w_sysdat;
    public JFormattedTextField w_c_nabvrije;
    public JFormattedTextField w_c_rabat;
    public JFormattedTextField w_c_pet  ;
    public JFormattedTextField w_u_nabvrije;
    public JFormattedTextField w_u_rabat;
    public JFormattedTextField w_u_pet;
    public JFormattedTextField w_s_nabvrije;
    public JFormattedTextField w_s_rabat;
    public JFormattedTextField w_s_pet;
    public static JFrame tf;
    public static JFrame f1;
    public Tpartner_Combo Csifpart;
    public Tvrprom_Combo Csifprom;
    public static JComponent p_artikal;
    public int tartikli_sifpor ;
    public static String temp_art = "";
    public static int win_calc=0;
    public final JButton wartikli;


    String[] titles={"Red.\nbr","Artikal,dob \nbarcod ","Artikal"," Naziv artikla ","JM ",Fun.Convert("Koli~ina")};

    /**
     * Right-aligned number renderer built on ColorCellRenderer, so formatted cells still follow
     * the current-row highlight.
     */
    class DecimalRenderer extends ColorCellRenderer  {
        DecimalFormat formatter;
        DecimalRenderer(String pattern){this(new DecimalFormat(pattern));}
        DecimalRenderer(DecimalFormat formatter){
            this.formatter = formatter;
            setHorizontalAlignment(JLabel.RIGHT);
        }
        /**
         * The cell value must be a Double or null; any other type in the quantity column throws
         * ClassCastException here.
         */
        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }
    }

    /**
     * Renderer that colours cells from the static tekuci_red; every column uses an instance so the
     * whole current row is highlighted.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer {

        public ColorCellRenderer() {
        }
        public Component getTableCellRendererComponent(JTable table,
                        Object value,
                                                     boolean isSelected,
                        boolean hasFocus,
                        int row,
                        int column) {
            Component pt  = super.getTableCellRendererComponent(table, value,
                                                                isSelected, hasFocus, row, column);
            // Rows are highlighted by the static tekuci_red, not by the table's own selection, so
            // only the row last reached through isCellEditable shows as current.
            if(Mp25p01_1.tekuci_red==row) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            }
            else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            // The focused cell is painted an almost white background, which overrides the row
            // highlight on the cell being edited.
            if(hasFocus) {
               setBackground(new Color(251,251,251));
            }
            return pt;
        }
    }

//////////////////////////////// KONTROLNE VARIABLE

public static int w_dali_kontrolirana=0;
public static int w_dali_kontrola_dost=0;
public static int w_dali_kontrola_rac=0;
public static int w_dali_kontrola_sve=0;

public static int w_dali_kontrola_robgrup=0;
public static int w_dali_cijene_dob=0;
public static int w_dali_kontrola_plava=0;
public static int w_dali_ispravak_marketi=0;
public static int w_robgrup_recept=999999;




    /**
     * Builds the receipt window. With a nonzero w_bropri_param the header is loaded, checked and
     * locked before the layout is built, and the items are loaded after the table exists.
     */
    public Mp25p01_1() throws ParseException {

        super.setTitle("Prijemni list");
        setLocation(110,100);
        setSize(800,560);


        con=IniXml.getConnection();


        // read_chk runs before the GetChk calls, so those calls win for any flag both of them set.
        read_chk();
       w_dali_ctrl_pet=Fun.GetChk(con,w_poduzece,"Mp25p01",12);
       w_dali_help_enter=Fun.GetChk(con,w_poduzece,"Mp25p01",13);
       w_dali_sa_zalihama0=Fun.GetChk(con,w_poduzece,"Mp25p01_art",6);
       w_dali_kontrola_dost=Fun.GetChk(con,w_poduzece,"Mp25p01",14);
       w_dali_kontrola_rac=Fun.GetChk(con,w_poduzece,"Mp25p01",15);
       w_dali_kontrola_sve=Fun.GetChk(con,w_poduzece,"Mp25p01",16);
       w_dali_kontrola_robgrup=Fun.GetChk(con,w_poduzece,"Mp25p01",17);
       w_dali_cijene_dob=Fun.GetChk(con,w_poduzece,"Mp25p01",18);
       w_dali_kontrola_plava=Fun.GetChk(con,w_poduzece,"Mp25p01",19);
        try {
           // A missing, unparsable or zero RECEPT setting all fall back to 999999.
           w_robgrup_recept=Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp21p01", "RECEPT").trim());
           if(w_robgrup_recept==0) w_robgrup_recept=999999;
        } catch (Exception ep) {
           w_robgrup_recept=999999;
         }



     DecimalFormat kune  = new DecimalFormat("##,###,##0.00");
     DecimalFormat f_sifra = new DecimalFormat("###0");

     MaskFormatter f_bropri1 = new MaskFormatter ("*************");

     MaskFormatter f_naztrg = new MaskFormatter ("******************************");

     DecimalFormat f_bropri = new DecimalFormat("#####0");

     MaskFormatter f_komentar = new MaskFormatter ("**********************************************************************************************************************************************************************************************************************************************************");

     MaskFormatter f_dost = new MaskFormatter ("****************************************************************************************************");


     w_siftrg = new JFormattedTextField(f_sifra);
     w_siftrg.setValue(new Integer(0));
     w_naztrg = new JFormattedTextField(f_naztrg);
     w_naztrg.setValue(new String( ""));
     w_bropri = new JFormattedTextField(f_bropri);
     w_bropri.setValue(new Integer(0));
     w_bropri1 = new JFormattedTextField(f_bropri1);
     w_bropri1.setValue(new String( ""));
     w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datpri.setValue(new Date());
     w_sifpart = new JFormattedTextField(f_bropri);
     w_sifpart.setValue(new Integer(0));
     w_nazpart1 = new JFormattedTextField(f_naztrg);
     w_nazpart1.setValue(new String( ""));
     w_sifprom = new JFormattedTextField(f_sifra);
     w_sifprom.setValue(new Integer(0));
     w_nazprom = new JFormattedTextField(f_naztrg);
     w_nazprom.setValue(new String( ""));
     w_komentar = new JFormattedTextField(f_komentar);
     w_komentar.setValue(new String( ""));
     w_brdost= new JFormattedTextField(f_dost);
     w_brdost.setValue(new String( ""));
     w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datdost.setValue(new Date());
     w_brrac= new JFormattedTextField(f_dost);
     w_brrac.setValue(new String( ""));
     w_datrac= new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datrac.setValue(new Date());

     w_transdoc= new JFormattedTextField(f_dost);
     w_transdoc.setValue(new String( ""));
     w_dattrans= new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_dattrans.setValue(new Date());
     w_doprsa= new JFormattedTextField(f_naztrg);
     w_doprsa.setValue(new String( ""));
     w_sysdat= new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_sysdat.setValue(new Date());



     Csifpart  = new Tpartner_Combo(w_sifpart,15,w_poduzece);
     Csifprom = new Tvrprom_Combo(w_sifprom,15,w_poduzece);



     JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
     JLabel l_bropri = new JLabel(Fun.Convert("Broj primke"));
     JLabel l_datpri = new JLabel(Fun.Convert("Datum primke"));
     JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
     JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
     JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
     JLabel l_brdost = new JLabel(Fun.Convert("Broj  dostavnice"));
     JLabel l_datdost = new JLabel(Fun.Convert("Datum dostavnice"));
     JLabel l_brrac = new JLabel(Fun.Convert("Broj ra~una"));
     JLabel l_datrac = new JLabel(Fun.Convert("Datum ra~una"));
     JLabel l_transdoc = new JLabel(Fun.Convert("Transportni dokument"));
     JLabel l_dattrans = new JLabel(Fun.Convert("Datum transporta"));
     JLabel l_doprsa = new JLabel(Fun.Convert("Dopremljeno sa "));


        l_siftrg.setLabelFor(w_siftrg);
        l_bropri.setLabelFor(w_bropri1);
        l_datpri.setLabelFor(w_datpri);
        l_sifpart.setLabelFor(w_sifpart);
        l_sifprom.setLabelFor(w_sifprom);
        l_komentar.setLabelFor(w_komentar);
        l_brdost.setLabelFor(w_brdost);
        l_datdost.setLabelFor(w_datdost);
        l_brrac.setLabelFor(w_brrac);
        l_datrac.setLabelFor(w_datrac);
        l_transdoc.setLabelFor(w_transdoc);
        l_dattrans.setLabelFor(w_dattrans);
        l_doprsa.setLabelFor(w_doprsa);

        w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
        w_bropri1.setToolTipText(Fun.Convert("Broj primke"));
        w_datpri.setToolTipText(Fun.Convert("Datum primke"));
        w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
        w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
        w_komentar.setToolTipText(Fun.Convert("Komentar primke"));
        w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
        w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
        w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
        w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
        w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
        w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
        w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));

        Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

        l_datpri.setDisplayedMnemonic('D');



        w_siftrg.setEditable(false);
        w_naztrg.setEditable(false);
        w_bropri1.setEditable(false);
        w_datpri.setEditable(true);
        w_sifpart.setEditable(true);
        w_nazpart1.setEditable(false);
        w_sifprom.setEditable(true);
        w_nazprom.setEditable(false);
        w_komentar.setEditable(true);
        w_brdost.setEditable(true);
        w_datdost.setEditable(true);
        w_brrac.setEditable(true);
        w_datrac.setEditable(true);
        w_transdoc.setEditable(true);
        w_dattrans.setEditable(true);
        w_doprsa.setEditable(true);

        w_siftrg.setColumns(6);
        w_naztrg.setColumns(18);
        w_bropri1.setColumns(8);
        w_datpri.setColumns(6);
        w_sifpart.setColumns(6);
        w_nazpart1.setColumns(18);
        w_sifprom.setColumns(4);
        w_nazprom.setColumns(18);
        w_komentar.setColumns(24);
        w_brdost.setColumns(10);
        w_datdost.setColumns(6);
        w_brrac.setColumns(10);
        w_datrac.setColumns(6);
        w_transdoc.setColumns(10);
        w_dattrans.setColumns(6);
        w_doprsa.setColumns(24);

        DecimalFormat f_iznosi = new DecimalFormat("#####,##0.00");
        w_c_nabvrije= new JFormattedTextField(f_iznosi);
        w_c_nabvrije.setValue(new Double( 0.00));w_c_nabvrije.setColumns(6);
        JLabel l_nabavna = new JLabel(Fun.Convert("Nabavna"));
        w_c_rabat= new JFormattedTextField(f_iznosi);
        w_c_rabat.setValue(new Double( 0.00));w_c_rabat.setColumns(6);
        JLabel l_rabat= new JLabel(Fun.Convert("Rabat"));
        w_c_pet= new JFormattedTextField(f_iznosi);
        w_c_pet.setValue(new Double( 0.00));w_c_pet.setColumns(5);
        JLabel l_pet= new JLabel(Fun.Convert("Pet"));
        w_u_nabvrije= new JFormattedTextField(f_iznosi);
         w_u_nabvrije.setValue(new Double( 0.00));w_u_nabvrije.setColumns(6);w_u_nabvrije.setEnabled(false);
        w_u_rabat= new JFormattedTextField(f_iznosi);
        w_u_rabat.setValue(new Double( 0.00));w_u_rabat.setColumns(6);w_u_rabat.setEnabled(false);
        w_u_pet= new JFormattedTextField(f_iznosi);
        w_u_pet.setValue(new Double( 0.00));w_u_pet.setColumns(5);w_u_pet.setEnabled(false);
        w_s_nabvrije= new JFormattedTextField(f_iznosi);
         w_s_nabvrije.setValue(new Double( 0.00));w_s_nabvrije.setColumns(6);w_s_nabvrije.setEnabled(false);
        w_s_rabat= new JFormattedTextField(f_iznosi);
        w_s_rabat.setValue(new Double( 0.00));w_s_rabat.setColumns(6);w_s_rabat.setEnabled(false);
        w_s_pet= new JFormattedTextField(f_iznosi);
        w_s_pet.setValue(new Double( 0.00));w_s_pet.setColumns(5);w_s_pet.setEnabled(false);



        // With control sums off, every control field and its label is hidden; the "Pet" column is
        // hidden separately when only that check is off.
        if(w_dali_ctrl_sume==0) {
             l_rabat.setVisible(false);
             l_nabavna.setVisible(false);
             l_pet.setVisible(false);
             w_c_pet.setVisible(false);
             w_c_rabat.setVisible(false);
             w_c_nabvrije.setVisible(false);
             w_u_pet.setVisible(false);
             w_u_rabat.setVisible(false);
             w_u_nabvrije.setVisible(false);
             w_s_pet.setVisible(false);
             w_s_rabat.setVisible(false);
             w_s_nabvrije.setVisible(false);
        }
        else {

            if(w_dali_ctrl_pet==0) {
              l_pet.setVisible(false);
              w_c_pet.setVisible(false);
              w_u_pet.setVisible(false);
              w_s_pet.setVisible(false);
            }

        }



        poruka = new JLabel("  ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


    // w_trgovina must hold an integer; any other value throws NumberFormatException out of the
    // constructor.
    w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));



    w_y=0 ;
    w_editor=0;
    w_editor1 = 0;
    win_calc=0;


try {
    con=IniXml.getConnection();

    // The query is built from w_poduzece and w_trgovina by string concatenation, so both must hold
    // plain numbers.
    String sql = "select t1.poduzece, "+
       "       t1.siftrg  , "+
       "       t1.sifpart , "+
       "       t2.nazpart1 "+
       "   from ttrgovin t1 ,tpartner t2"+
       " where t1.poduzece = "+w_poduzece.trim()+
       " and   t2.poduzece = "+w_poduzece.trim()+
       " and   t1.siftrg   = "+w_trgovina.trim()+
       " and   t1.sifpart = t2.sifpart "+
       " order by 1,2";
    Statement stmt_read = con.createStatement();
    ResultSet rs = stmt_read.executeQuery(sql);

      
    // Only the first matching row is used; with no row the store name field shows the error text
    // instead.
    if (rs.next()) {
        w_naztrg.setValue(rs.getString(4));
        
    }
    else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
        w_naztrg.setValue("Trgovina misteriozno nestala !! ");
    }
    
      rs.close();
       stmt_read.close();

     }
     catch (Exception sqle)   {
         
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
     }

      // A missing or non-numeric receipt number counts as 0, which means a new receipt: nothing is
      // loaded and the header stays editable.
      int i_bropri_param=0;
      try {
          i_bropri_param=Integer.parseInt(w_bropri_param);
      } catch (Exception e) {
          i_bropri_param=0;
      }
     


      // Header fields are filled before the panel is built; the items are read later because jt
      // does not exist yet.
      if(i_bropri_param!=0) {
        citaj_primku_glavu();
        ctrl_all();
        protect_glava();
      }

    //Create standard text controls and set up their layout
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 20;

        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;


        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_siftrg, c);
        textControlsPane.add(l_siftrg);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_siftrg, c);
        textControlsPane.add(w_siftrg);


        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(w_naztrg, c);
        textControlsPane.add(w_naztrg);


        // ********************************************************************   RED 2
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_bropri, c);
        textControlsPane.add(l_bropri);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropri1, c);
        textControlsPane.add(w_bropri1);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datpri, c);
        textControlsPane.add(l_datpri);

        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datpri, c);
        textControlsPane.add(w_datpri);

        // ********************************************************************   RED 3

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifpart, c);
        textControlsPane.add(l_sifpart);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazpart1, c);
        textControlsPane.add(w_nazpart1);

        c.gridx = 5;
        c.gridy = 2;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);


        // ********************************************************************   RED 4

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifprom, c);
        textControlsPane.add(l_sifprom);


        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifprom, c);
        textControlsPane.add(w_sifprom);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazprom, c);
        textControlsPane.add(w_nazprom);

        c.gridx = 5;
        c.gridy = 3;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(Csifprom, c);
        textControlsPane.add(Csifprom);


        // ********************************************************************   RED 5
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_komentar, c);
        textControlsPane.add(l_komentar);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_komentar, c);
        textControlsPane.add(w_komentar);



        c.gridx = 5;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nabavna, c);
        textControlsPane.add(l_nabavna);

        c.gridx = 6;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_rabat, c);
        textControlsPane.add(l_rabat);

        c.gridx = 7;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_pet, c);
        textControlsPane.add(l_pet);


        // ******************************************************************  RED 6
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_brdost, c);
        textControlsPane.add(l_brdost);
         
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brdost, c);
        textControlsPane.add(w_brdost);

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datdost, c);
        textControlsPane.add( l_datdost);

        c.gridx = 3;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datdost, c);
        textControlsPane.add(w_datdost);

        c.gridx = 5;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_c_nabvrije, c);
        textControlsPane.add( w_c_nabvrije);
        c.gridx = 6;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_c_rabat, c);
        textControlsPane.add( w_c_rabat);
        c.gridx = 7;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_c_pet, c);
        textControlsPane.add( w_c_pet);
        // ******************************************************************  RED 7
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_brrac, c);
        textControlsPane.add(l_brrac);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brrac, c);
        textControlsPane.add(w_brrac);

        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datrac, c);
        textControlsPane.add( l_datrac);

        c.gridx = 3;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datrac, c);
        textControlsPane.add(w_datrac);

        c.gridx = 5;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_u_nabvrije, c);
        textControlsPane.add( w_u_nabvrije);

        c.gridx = 6;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_u_rabat, c);
        textControlsPane.add( w_u_rabat);
        c.gridx = 7;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_u_pet, c);
        textControlsPane.add( w_u_pet);

        // ******************************************************************  RED 8
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_transdoc, c);
        textControlsPane.add(l_transdoc);

        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_transdoc, c);
        textControlsPane.add(w_transdoc);

        c.gridx = 2;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_dattrans, c);
        textControlsPane.add( l_dattrans);

        c.gridx = 3;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_dattrans, c);
        textControlsPane.add(w_dattrans);

        c.gridx = 5;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_s_nabvrije, c);
        textControlsPane.add( w_s_nabvrije);

        c.gridx = 6;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_s_rabat, c);
        textControlsPane.add( w_s_rabat);
        c.gridx = 7;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_s_pet, c);
        textControlsPane.add( w_s_pet);
        // ******************************************************************  RED 9

        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_doprsa, c);
        textControlsPane.add(l_doprsa);

        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_doprsa, c);
        textControlsPane.add(w_doprsa);

        // The message label spans six columns under row 9; rows 9 and 11 to 13 stay empty because
        // GridBag gives empty rows no height.
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        // These constraints are set but no component is added with them.
        c.gridwidth = GridBagConstraints.REMAINDER;  
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;


        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" "),
                                                            BorderFactory.createEmptyBorder(1, 1, 1, 1)));


        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
         
        
        
// ************************************************ buttoni -----------------------------
wartikli = new JButton("Artikli");
JButton wok = new JButton("OK");
JButton wcancel = new JButton("Clear");
JButton wexit = new JButton("Exit");
JButton wstampa = new JButton(Fun.Convert("[tampa"));
JButton wnart = new JButton(Fun.Convert("Novi.art."));
JButton wdobart = new JButton(Fun.Convert("Dobart"));
JButton wkontrola = new JButton (Fun.Convert("Kont."));
JButton wbarcod = new JButton (Fun.Convert("B.cod"));
JButton wcjene = new JButton (Fun.Convert("Cjene"));
JButton JB_help = new JButton(Fun.Convert("Pomo}"));
JB_help.setMnemonic(KeyEvent.VK_H);

JButton jb_kolicina = new JButton(Fun.Convert("Kalkulacija"));
// The button text mirrors w_dali_preskok_kalkulacije: red when items skip the calculation, green
// when they go into it.
if(w_dali_preskok_kalkulacije==1) {   jb_kolicina.setText("Ne ulazi u kalkulaciju");jb_kolicina.setForeground(Color.red); 
                                           } 
   else { jb_kolicina.setText("Ulazi u Kalkulaciju");jb_kolicina.setForeground(Color.green.darker()); }

wartikli.setMnemonic(KeyEvent.VK_A);
wok.setMnemonic(KeyEvent.VK_O);
wcancel.setMnemonic(KeyEvent.VK_C);
wexit.setMnemonic(KeyEvent.VK_X);
wstampa.setMnemonic(KeyEvent.VK_P);
wnart.setMnemonic(KeyEvent.VK_N);
wdobart.setMnemonic(KeyEvent.VK_D);
wbarcod.setMnemonic(KeyEvent.VK_B);
wcjene.setMnemonic(KeyEvent.VK_C);
wkontrola.setMnemonic(KeyEvent.VK_C);
wartikli.setEnabled(false);


 // Toggles w_dali_preskok_kalkulacije. isCellEditable reads it on the quantity column to choose
 // between call_donesi_kalk and call_kalk.
 jb_kolicina.addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                            // ppp is built but never used in this handler.
                            String ppp [] =new String [1];
                            ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
                             if(w_dali_preskok_kalkulacije==0) {   w_dali_preskok_kalkulacije=1;
                                                                   jb_kolicina.setText("Ne ulazi u kalkulaciju");jb_kolicina.setForeground(Color.red); 
                                                               } 
                                                 
                                else { w_dali_preskok_kalkulacije=0;
                                       jb_kolicina.setText("Ulazi u Kalkulaciju"); jb_kolicina.setForeground(Color.green.darker());  }

                        }
                    }
            );

 
 
 
 // Printing first runs the Mp25p01_4 authorization. par[6] and par[7] are then changed to the
 // operator and receipt number before perform_stampa gets them.
 wstampa.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        String par[]={"","","","","","","","",""};
         par[0]=w_poduzece;
         par[1]=w_nivo;
         par[2]=w_skladiste;
         par[3]=w_trgovina;
         par[4]=w_godina;
         par[5]=w_status;
         par[6]="Mp25p01_4";
         Autorizacija.Autorizacija(par);
  try {
      par[6]=w_operater;
      par[7]=(w_bropri.getText()).trim();



      // The second perform_stampa argument picks the form: 0 is the long print and 1 the short
      // one, chosen by dialog or by w_skracena.
      if(w_dalipitati==1) {
          if(w_dali_ctrl_sume==0)  {                // kontrola nije aktivirana
           if(Fun.DaNeDialog(null," Duga štampa?"))  perform_stampa(par,0);
                                                else perform_stampa(par,1);
          }
          else {       // kontrola aktivirana
                // With control sums on, either answer tries the Mp25p01_kontrola authorization
                // with par[1] set to "1". The status moves to 1 only if that passes and
                // w_dali_kontrolirana is 1, and printing follows in either case.
                if(DaNe_Kontrola_Dialog(null," Duga štampa?"))
                                    {  par[6]="Mp25p01_kontrola";par[1]="1";
                                       if( (Autorizacija.Autorizacija(par))&&(w_dali_kontrolirana==1) )  {  update_status_1(par[7]); }
                                       perform_stampa(par,0);
                                    }
                                    else
                                       {  par[6]="Mp25p01_kontrola";par[1]="1";
                                         if( (Autorizacija.Autorizacija(par))&&(w_dali_kontrolirana==1) )  {  update_status_1(par[7]); }
                                            perform_stampa(par,1);
                                   }

          }
      }
      else
      {
         if(w_skracena==0) perform_stampa(par,0);
                      else perform_stampa(par,1);
      }
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(" "));
        }
                  catch(Exception ep) { ep.printStackTrace(); }
        }
    }


     );
 
     // The item picker reads its parameters from the Mp25p01 statics, not from this class, and
     // passes the partner code in par[7].
     wartikli.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                String par[]={"","","","","","","","",""};
                par[0]=Mp25p01.w_poduzece;
                par[1]=Mp25p01.w_nivo;
                par[2]=Mp25p01.w_skladiste;
                par[3]=Mp25p01.w_trgovina;
                par[4]=Mp25p01.w_godina;
                par[5]=Mp25p01.w_status;
                par[6]="Mp25p01_1";
    try {
                    par[6]=Mp25p01.w_operater;
                    par[7]=(w_sifpart.getText()).trim();
                    Mp25p01_art.main(par,p_artikal);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
                }
                  catch(Exception ep) { ep.printStackTrace(); }

            }
        }


     );


     wok.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent e) {
              ctrl_all();
            }
        }
    );


     wcancel.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 clear_all();
            }
        }
    );


wexit.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
                 setVisible(false);
                 dispose();
         }
    }
  );




 wnart.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                  String par[]={"","","","","","","","",""};
                     par[0]=w_poduzece;
                     par[1]=w_nivo;
                     par[2]=w_skladiste;
                     par[3]=w_trgovina;
                     par[4]=w_godina;
                     par[5]=w_status;
      try {
                     par[6]=w_operater;
                     par[7]=(w_bropri.getText()).trim();
                    Mp21p01_100.main(par);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
                }
                  catch(Exception ep) { ep.printStackTrace(); }

            }
        }


     );


// wdobart gets two identical listeners, so each click runs insert_dobart twice for the same row.
wdobart.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                  String par[]={"","","","","","","","",""};
             
                     par[0]=w_poduzece;
                     par[1]=w_nivo;
                     par[2]=w_skladiste;
                     par[3]=w_trgovina;
                     par[4]=w_godina;
                     par[5]=w_status;

  try {
                     par[6]=w_operater;
                     par[7]=(w_bropri.getText()).trim();
                     // Uses the article code (column 2) of row w_y, the last row entered through
                     // isCellEditable.
                     insert_dobart ( jt.getValueAt(Mp25p01_1.w_y,2).toString());
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
                }
                  catch(Exception ep) { ep.printStackTrace(); }

            }
        }


     );



wdobart.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                  String par[]={"","","","","","","","",""};
                     par[0]=w_poduzece;
                     par[1]=w_nivo;
                     par[2]=w_skladiste;
                     par[3]=w_trgovina;
                     par[4]=w_godina;
                     par[5]=w_status;
 try {
                     par[6]=w_operater;
                     par[7]=(w_bropri.getText()).trim();
                     insert_dobart ( jt.getValueAt(Mp25p01_1.w_y,2).toString());
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
                }
                  catch(Exception ep) { ep.printStackTrace(); }

            }
        }


     );

     ///////////////////////////////////
     wkontrola.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent e) {

                  String par[]={"","","","","","","","",""};
                     par[0]=w_poduzece;
                     par[1]=w_nivo;
                     par[2]=w_skladiste;
                     par[3]=w_trgovina;
                     par[4]=w_godina;
                     par[5]=w_status;
try {

                     par[6]=w_operater;
                     par[7]=(jt.getValueAt(Mp25p01_1.w_y,2).toString());
                    Mp25p01_cijene.main(par);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
                }
                  catch(Exception ep) { ep.printStackTrace(); }

            }
        }


     );

     wbarcod.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                  String par[]={"","","","","","","","",""};
                     par[0]=w_poduzece;
                     par[1]=w_nivo;
                     par[2]=w_skladiste;
                     par[3]=w_trgovina;
                     par[4]=w_godina;
                     par[5]=w_status;
          try {                 
                   par[6]=w_operater;
                   par[7]=(w_bropri.getText()).trim();
                   
                    insert_barcod(jt.getValueAt(Mp25p01_1.w_y,2).toString());
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
                }
                  catch(Exception ep) { ep.printStackTrace(); }


            }
        }


     );

     wcjene.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent event) {
                  String par [] = {"","","","","","","","","","" };
                  par [0]=w_poduzece;
                  par [1]=w_nivo;
                  par [2]=w_skladiste;
                  par [3]=w_trgovina;
                  par [4]=w_godina;
                  par [5]=w_status;
                  par [6]="Mp42p01_5";

                   // Labels go through the Mp42p01_5 authorization; a refusal calls Fun.Greska
                   // instead of printing.
                   if(Autorizacija.Autorizacija(par))
                 {
                   try {
                                     par[6]=w_operater;
                                     par[7]="";
                                     // The NALJEPNICA setting is read and trimmed, but the result
                                     // is discarded.
                                     Fun.GetCheck(con,w_poduzece, "Mp25p01", "NALJEPNICA").trim();

                                    String rrr[]={"","","","","","","","","",""};
                                    Vector stats_c = getFileStats_c(rrr);
                                    Vector vnames_c = null;
                                    vnames_c = new Vector();
                                    // The column order must match the rows from getFileStats_c,
                                    // because Mp42p01_7 is given column 4 (Cijena) as its price
                                    // column.
                                    vnames_c.addElement(Fun.Convert("Artikal"));        //0                       
                                    vnames_c.addElement(Fun.Convert("Naziv artikla"));  //1   
                                    vnames_c.addElement(Fun.Convert("Barcod"));         //2
                                    vnames_c.addElement(Fun.Convert("JM"));     //3   
                                    vnames_c.addElement(Fun.Convert("Cijena"));    //4
                                    vnames_c.addElement(Fun.Convert("Vp Cijena"));  //5 
                                    vnames_c.addElement(Fun.Convert("Primka"));  //6 
                                    vnames_c.addElement(Fun.Convert("Datum"));  //7
                                    JTable jt_c = new JTable(stats_c, vnames_c);
                                    Mp42p01_7.main(par,jt_c,4);
                                  poruka.setForeground(Color.red);
                                   poruka.setText(Fun.Convert(" "));
                                  }
                                  catch(Exception ep) { ep.printStackTrace(); }
                   
                 }  
                 else {  Fun.Greska(f1); }


             }
        }
     );
     

      JB_help.addActionListener(
        new ActionListener() {
             public void actionPerformed(ActionEvent event) {
             String ppp []=new String [1];
             ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
             try                              { Fun.run(ppp);}
             catch (Exception e)               {   e.printStackTrace(); }

                    }
        }
     );

    JPanel p  = new JPanel ();
    JPanel p1 = new JPanel ();
    p1.add(wartikli,BorderLayout.CENTER);
    p1.add(wok,BorderLayout.CENTER);
    p1.add(wcancel,BorderLayout.CENTER);
    p1.add(wstampa,BorderLayout.CENTER);
    p1.add(wexit,BorderLayout.CENTER);
    p1.add(wnart,BorderLayout.CENTER);
    p1.add(wdobart,BorderLayout.CENTER);
    p1.add(wbarcod,BorderLayout.CENTER);
    p1.add(wcjene,BorderLayout.CENTER); 
    p1.add(JB_help,BorderLayout.CENTER); 
       
    JPanel p2 = new JPanel();
    p2.add(wkontrola,BorderLayout.CENTER); 
    p2.add(jb_kolicina,BorderLayout.CENTER); 
    
    BorderLayout border = new BorderLayout();
    p.setLayout(border);
    p.add(p1,BorderLayout.NORTH);
    p.add(p2,BorderLayout.SOUTH);  
    
    // In market correction mode items are forced past the calculation. The toggle and every button
    // that changes articles or prices is disabled, so only quantities can be corrected.
    if(w_dali_ispravak_marketi==1) {   w_dali_preskok_kalkulacije=1;
                                       jb_kolicina.setText("Ne ulazi u kalkulaciju");jb_kolicina.setForeground(Color.red); 
                                       jb_kolicina.setEnabled(false);
                                       
                                       wcancel.setEnabled(false);
                                       wnart.setEnabled(false);
                                       wdobart.setEnabled(false);
                                       wkontrola.setEnabled(false);
                                       wcjene.setEnabled(false);
                                       wbarcod.setEnabled(false);
    }                                   
                                                                                     
///////////////////////////////////////////////////////////////  KRAJ BUTTONA

     JPanel contentPane = new JPanel();
     BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
     contentPane.setLayout(box);
     contentPane.add(leftPane);
     contentPane.add(p);

     Object[][] stats = getFileStats();

      // isCellEditable also acts as the row-entry gate. It moves the row highlight, checks the
      // header, keeps editing on the row already started, and opens the calculation window for
      // quantities.
      jt = new JTable(stats, titles)  {
         public boolean isCellEditable(int rowIndex, int mColIndex)
          { 
             // The repaint is needed because ColorCellRenderer reads tekuci_red only while
             // painting.
             if(tekuci_red!=rowIndex) { tekuci_red=rowIndex; jt.repaint(); }               
             // Any edit attempt disables the Artikli button again.
             Mp25p01_1.this.wartikli.setEnabled(false);      
       //prvo kontrola zaglavlja
       if (w_datpri.isEditable()==true)
       {
       // While the header is still editable, each cell edit first runs ctrl_all; a failed check
       // blocks the edit.
       if(!ctrl_all()) {                                         return false; }
       }
      // w_editor > 0 means an entry is still open in row w_y, and edits on other rows are refused
      // until it is finished.
      if(w_editor>0) {
           if(rowIndex!=w_y) {
                   poruka.setText(Fun.Convert("Završ zapocet unos u "+(w_y+1)+". redu"));
                      return false;
           }
      }


     // Column 2 holds the numeric article code; 0 marks an empty row, and a non-numeric value
     // throws here.
     if(Integer.parseInt(jt.getValueAt(rowIndex,2).toString())!=0) {
       w_y=rowIndex;
       // On an existing item, editing the article column re-runs ctrl_art for that row and never
       // opens an editor.
       if(mColIndex==1)  if( ctrl_dali_postoji((new Integer(w_y+1)).toString() ))  { ctrl_art (jt.getValueAt(rowIndex,2).toString(),w_y); return false; }
     }


        if(mColIndex==0) return false;


        if(mColIndex==1) {

              // In market correction mode, existing items cannot have their article changed; only
              // the quantity can be edited.
              if((w_dali_ispravak_marketi==1)&&(ctrl_dali_postoji((new Integer(w_y+1)).toString() ))) { poruka.setText(Fun.Convert("Dozvoljen je samo ispravak količine !!!"));
                   return false; }
             w_editor=0;

            }

        if (mColIndex==2)  return false;
        if (mColIndex==3)  return false;
        if (mColIndex==4)  return false;
         
        int pppp=Integer.parseInt(jt.getValueAt(rowIndex,2).toString());
       
        // A quantity is accepted only after the row has an article code.
        if ((mColIndex==5)&&(pppp==0))
        {
             poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
                return false;
        }

        // The quantity is parsed before the column checks, so every column below 5 also needs a
        // parseable value in column 5.
        double pom_kol = MyDouble.parseDouble(jt.getValueAt(rowIndex,5).toString());

        if (mColIndex==5)
        {
            // When tartikli_sifpor is 0, an existing item must pass ctrl_art again before its
            // quantity can be edited.
            if(tartikli_sifpor==0)  {
            if(ctrl_dali_postoji((new Integer(w_y+1)).toString() )) { if(!ctrl_art (jt.getValueAt(rowIndex,2).toString(),w_y)) { return false; } }
            }
         // A nonzero quantity with the skip flag set takes the stored calculation. Otherwise the
         // calculation window opens, but only if no editor or calculation window is already open,
         // which prevents a second window.
         if ((pom_kol!=0)&&(w_dali_preskok_kalkulacije!=0)) { temp_art=jt.getValueAt(rowIndex,2).toString();  call_donesi_kalk();   }
            else { if((w_editor1==0)&&(Mp25p01_1.win_calc==0)) {  temp_art=jt.getValueAt(rowIndex,2).toString();
                                                         call_kalk();Mp25p01_Kalk.tf.toFront(); }
            }
            
         
         }
          // Rows must be filled in order: row n is refused while row n-1 has article code 0. For
          // example, editing row index 3 while row 2 is empty shows "stavku broj 3".
          if ((rowIndex >0)&& (Integer.parseInt(jt.getValueAt(rowIndex-1,2).toString())==0))
        {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unesi prije stavku broj "+rowIndex));


            return false;
        }



        werrmsg = "   ";
        poruka.setText(werrmsg);
        poruka.setForeground(Color.green.darker());
        return true;



          }
         };
        // Enter is mapped in all three input maps, so it moves to the next cell whether focus is
        // on the table, inside an editor or elsewhere in the window.
        jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put( KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");
        jt.getInputMap(JTable.WHEN_FOCUSED).put( KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");
        jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");

        // Auto-resize is off, so the widths below are kept and the table scrolls sideways when
        // needed.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getTableHeader().setReorderingAllowed(false);

        // A single shared header renderer draws the "\n" in titles as line breaks.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();

        while (enum1.hasMoreElements())
        {
               ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(132);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(340);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);



        ColorCellRenderer renderer = new ColorCellRenderer();
        renderer.setHorizontalAlignment(JLabel.RIGHT);

        ColorCellRenderer centar = new ColorCellRenderer();
        centar.setHorizontalAlignment(JLabel.CENTER);

        ColorCellRenderer left = new ColorCellRenderer();
        left.setHorizontalAlignment(JLabel.LEFT);

        TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(renderer);
        TableColumn art = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(renderer);
        TableColumn art1 = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(renderer);
        TableColumn nazart = jt.getColumnModel().getColumn(3);
        nazart.setCellRenderer(left);
        TableColumn jm = jt.getColumnModel().getColumn(4);
        jm.setCellRenderer(centar);
        
        TableColumn kolicina = jt.getColumnModel().getColumn(5);
        // The quantity column uses the kune format, two decimals with grouping, so 1234.5 shows as
        // 1,234.50.
        kolicina.setCellRenderer(new DecimalRenderer(kune));


        // Editors are set only on columns 1 and 5; every other column is refused by
        // isCellEditable.
        art.setCellEditor(new Cell_1_Editor());
        kolicina.setCellEditor(new Cell_3_Editor());

      // Items are loaded only after jt and its editors exist. Control sums are refreshed only when
      // that check is on, matching the fields shown.
      if(i_bropri_param!=0) {
        citaj_primku_stavke();
        if(w_dali_ctrl_sume==1) {
          update_ctrl_sume();
        }
      }

      JScrollPane jsp = new JScrollPane(jt);
      contentPane.add(jsp,BorderLayout.SOUTH);
      setContentPane(contentPane);

    Fun.center(this);

    }

}
