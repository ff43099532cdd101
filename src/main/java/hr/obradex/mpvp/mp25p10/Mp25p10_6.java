/*
 * Opens a form that copies one stored document under a newly reserved number. main fills the
 * static context fields and the shared connection con. The constructor then shows the store name,
 * loads the source header from c_tprigla_mp and loads its items from v_tprista_mp into a read-only
 * 999-row grid. OK runs ctrl_all to check partner and traffic type, then update_all, which in one
 * transaction takes the next number from tbroj, inserts the new header, copies each source item
 * and writes its article's price row in c_tcijene. The static fields must be set before
 * construction, since the constructor queries with them at once.
 */
package hr.obradex.mpvp.mp25p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Its own actionPerformed is empty; each button gets its own anonymous listener in the constructor
 * instead.
 */
public class Mp25p10_6 extends MyJFrame implements ActionListener
{
 /**
  * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
  */
 public static String     w_prghelp = "Mp25p10_6";
 /**
  * Filled in main from the XML options before the window is built, with N/A passed as the default
  * for a missing key.
  */
 public static String     helpDirectory       = "";
 public static String     databaseDirectory       = "";
 public static String     sNameOfPdf = "";
 public static String     acrobatpath = "";
 public static String     pdfDirectory = "";

 /**
  * Driver class, URL and credentials come from the options in main and are used once there, to
  * open con.
  */
 public static String     dbDriver            = "";
 public static String     dbUrl               = "";
 public static String     dbUser              = "";
 public static String     dbPassword          = "";
 /**
  * Pattern for every date field; main may replace it from the options before the constructor runs.
  * The insert and price methods cut the field text at fixed positions (day 0–1, month 3–4, year
  * from 6), which fits this default layout.
  */
 public static String     dateFormat          = "dd/MM/yyyy";
 /**
  * Single connection shared by every query; update_all switches it to manual commit for the save
  * and back to auto-commit afterwards, and the window-closing listener added in main closes it.
  */
 public static Connection con;
 /**
  * Row count of the grid; getFileStats and clear_all set it to 999 and loop up to it.
  */
 public static int      wbrojac=0;
 /**
  * Shared status line: red text for validation and lookup errors, dark green for informational
  * notes.
  */
 protected static JLabel       poruka;
 public        String      werrmsg = "     ";
 public static String      sql_where = "";
 /**
  * Context values copied from the first six command-line arguments; they stay text and are parsed
  * with Integer.parseInt at each query, so a non-numeric value makes those queries throw.
  */
 public static String      w_poduzece = "0";
 public static String      w_nivo = "0";
 public static String      w_skladiste = "0";
 public static String      w_trgovina = "0";
 public static String      w_godina = "0";
 public static String      w_status = "0";
 /**
  * Operator name from the seventh argument, written into the new header and into every copied
  * item.
  */
 public static String      w_operater="";
 /**
  * Number of the source document, from the eighth argument; zero or unparseable text means the
  * form opens without loading anything.
  */
 public static String      w_bropri_param="";
 /**
  * Item grid; it must exist before citaj_primku_stavke or clear_all write into it.
  */
 private static JTable jt;
 /**
  * Set by read_chk from column 5 of the first and second tchk rows; they keep 0 when those rows
  * are missing.
  */
 public static int      w_dali_dobart=0;
 public static int      w_dali_barcode=0;
 public static int      w_y=0;
 /**
  * Both are reset to 0 by update_all once all items have been written.
  */
 public static int      w_editor=0;
 public static int      w_editor1=0;
 public  JFormattedTextField  w_siftrg;
 public  JFormattedTextField  w_naztrg;
 /**
  * Holds the document number as an integer, while w_bropri1 shows it as number/brojtk text, e.g.
  * 57/3.
  */
 public static JFormattedTextField  w_bropri;
 public  JFormattedTextField  w_bropri1;
 public static JFormattedTextField  w_datpri;
 public static JFormattedTextField  w_sifpart;
 public  JFormattedTextField  w_nazpart1;
 public  JFormattedTextField  w_sifprom;
 public  JFormattedTextField  w_nazprom;
 public  JFormattedTextField  w_komentar;
 public  JFormattedTextField  w_brdost;
 public  JFormattedTextField  w_datdost;
 public  JFormattedTextField  w_brrac;
 public  JFormattedTextField  w_datrac;
 public  JFormattedTextField  w_transdoc;
 public  JFormattedTextField  w_dattrans;
 public  JFormattedTextField  w_doprsa;
 public  JFormattedTextField  w_sysdat;
 public static JFrame tf;
 public static JFrame f1;
 public Tpartner_Combo Csifpart;
 public Tvrprom_Combo Csifprom;
 public static	JComponent p_artikal;
 /**
  * Columns 4 to 7 of the tvrprom row found by ctrl_all; clear_all resets them to 0.
  */
 public	int    tvrprom_oznaka;
 public	int    tvrprom_dalicije;
 public	int    tvrprom_zalumin;
 public	int    tvrprom_vpcije;
 /**
  * These numeric and text slots, together with the old_ and tzalihe_ values below, are reset to
  * zero or empty by clear_all.
  */
 public static Double s_kalkulacija_0 =  new Double(0);
 public static Double s_kalkulacija_1 =  new Double(0);
 public static Double s_kalkulacija_2 =  new Double(0);
 public static Double s_kalkulacija_3 =  new Double(0);
 public static Double s_kalkulacija_4 =  new Double(0);
 public static Double s_kalkulacija_5 =  new Double(0);
 public static Double s_kalkulacija_6 =  new Double(0);
 public static Double s_kalkulacija_7 =  new Double(0);
 public static Double s_kalkulacija_8 =  new Double(0);
 public static Double s_kalkulacija_9 =  new Double(0);
 public static Double s_kalkulacija_10 =  new Double(0);
 public static Double s_kalkulacija_11 =  new Double(0);
 public static Double s_kalkulacija_12 =  new Double(0);
 public static Double s_kalkulacija_13 =  new Double(0);
 public static Double s_kalkulacija_14 =  new Double(0);
 public static Double s_kalkulacija_15 =  new Double(0);
 public static String s_kalkulacija_16 = new String("");
 public static String s_kalkulacija_17 = new String("");
 public static String s_kalkulacija_18 = new String("");
 public static String s_kalkulacija_19 = new String("");
 public static String s_kalkulacija_20 = new String("");
 public static int s_kalkulacija_21 = 0;
 public static double  old_kolicina = 0;
 public static double  old_mpcije = 0;
 public static double  tzalihe_kolzal = 0;
 public static double  tzalihe_vrizal = 0;
 public static double  tzalihe_kolula = 0;
 public static double  tzalihe_vriula = 0;
 /**
  * Number under which the copy is stored. It first holds the source number from
  * citaj_primku_glavu; citaj_broj then replaces it with the counter read from tbroj before any
  * insert uses it.
  */
 public static int insert_bropri = 0;
 /**
  * Copied from column 6 of the source header and written unchanged into column 6 of the new
  * header.
  */
 public static int insert_brojtk = 0;
 public String tartikli_ambalaza;
 public int    tartikli_sifrogr;
 public int    tartikli_sifpor;
 public double tartikli_kolicina;
 /**
  * Scratch strings shared by the date conversions; each conversion overwrites them before building
  * novi_datum.
  */
 public static String ddd;
 public static String dday;
 public static String dmonth;
 public static String dyear;
 public static String novi_datum;
 public static String temp_art = "";
 public int    temp_calc = 0;
 public static int    win_calc = 0;
 /**
  * Final because the anonymous table subclass below refers to it from isCellEditable.
  */
 public final JButton wartikli;
 /**
  * Headers for the six grid columns; getFileStats builds rows of exactly six cells to match.
  */
 String[] titles = {"Red.\nbr","Artikal,dob \nbarcod ","Artikal"," Naziv artikla ","JM ",Fun.Convert("Koli~ina")};

 /**
  * Builds the fields, looks up the store name and check flags, optionally loads the source header,
  * lays out the form, then builds the grid and fills it with the source items. The declared
  * ParseException can come only from the MaskFormatter patterns.
  */
 public Mp25p10_6() throws ParseException
 {

  super.setTitle("Cijene dobavlja\u010da - Kloniranje prijemnog lista");
  setLocation(110,100);
  setSize(800,560);
  // Two-decimal grouped format used for the quantity column; 1234.5 shows as 1,234.50 under an
  // English locale.
  DecimalFormat kune = new DecimalFormat("##,###,##0.00");
  DecimalFormat f_sifra = new DecimalFormat("###0");
  // Each * accepts any character and the number of stars fixes the field length: 13 for the number
  // text, 30 for names, 15 for document numbers, and a long mask for the comment.
  MaskFormatter f_bropri1 = new MaskFormatter("*************");
  MaskFormatter f_naztrg = new MaskFormatter("******************************");
  // Plain integer format without grouping, shared by the document number and partner code fields.
  DecimalFormat f_bropri = new DecimalFormat("#####0");
  MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
  MaskFormatter f_dost = new MaskFormatter("***************");

  // Every field gets a starting value so its text parses later; a partner or traffic-type code
  // left at 0 is what ctrl_all rejects as missing.
  w_siftrg = new JFormattedTextField(f_sifra);
  w_siftrg.setValue(new Integer(0));
  w_naztrg = new JFormattedTextField(f_naztrg);
  w_naztrg.setValue(new String(""));
  w_bropri = new JFormattedTextField(f_bropri);
  w_bropri.setValue(new Integer(0));
  w_bropri1 = new JFormattedTextField(f_bropri1);
  w_bropri1.setValue(new String(""));
  w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_datpri.setValue(new java.util.Date());
  w_sifpart = new JFormattedTextField(f_bropri);
  w_sifpart.setValue(new Integer(0));
  w_nazpart1 = new JFormattedTextField(f_naztrg);
  w_nazpart1.setValue(new String(""));
  w_sifprom = new JFormattedTextField(f_sifra);
  w_sifprom.setValue(new Integer(0));
  w_nazprom = new JFormattedTextField(f_naztrg);
  w_nazprom.setValue(new String(""));
  w_komentar = new JFormattedTextField(f_komentar);
  w_komentar.setValue(new String(""));
  w_brdost = new JFormattedTextField(f_dost);
  w_brdost.setValue(new String(""));
  w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_datdost.setValue(new java.util.Date());
  w_brrac = new JFormattedTextField(f_dost);
  w_brrac.setValue(new String(""));
  w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_datrac.setValue(new java.util.Date());
  w_transdoc = new JFormattedTextField(f_dost);
  w_transdoc.setValue(new String(""));
  w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_dattrans.setValue(new java.util.Date());
  w_doprsa = new JFormattedTextField(f_naztrg);
  w_doprsa.setValue(new String(""));
  w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_sysdat.setValue(new java.util.Date());
  // Each combo receives the code field it serves, a width of 15 and the company code.
  Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);
  Csifprom = new Tvrprom_Combo(w_sifprom,15,w_poduzece);

  JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
  JLabel l_bropri = new JLabel(Fun.Convert("Broj cjenika"));
  JLabel l_datpri = new JLabel(Fun.Convert("Datum cjenika"));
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
  w_bropri1.setToolTipText(Fun.Convert("Broj cjenika"));
  w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
  w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
  w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
  w_komentar.setToolTipText(Fun.Convert("Komentar cjenika"));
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

  // The header stays editable until a save; protect_glava then locks it, and the OK button and
  // update_all use w_datpri.isEditable() as the test for not yet saved.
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

  // Delivery, invoice and transport fields are hidden, but citaj_primku_glavu still fills them and
  // dodaj_glavu_primke still writes them, so the copy keeps the source values.
  w_brdost.setVisible(false);
  w_datdost.setVisible(false);
  w_brrac.setVisible(false);
  w_datrac.setVisible(false);
  w_transdoc.setVisible(false);
  w_dattrans.setVisible(false);
  w_doprsa.setVisible(false);
  l_brdost.setVisible(false);
  l_datdost.setVisible(false);
  l_brrac.setVisible(false);
  l_datrac.setVisible(false);
  l_transdoc.setVisible(false);
  l_dattrans.setVisible(false);
  l_doprsa.setVisible(false);

  poruka = new JLabel("  ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

  // This parse sits outside the try, so a non-numeric store argument stops the constructor with
  // NumberFormatException.
  w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
  try {
   // Joins the store with its own partner record in the same company; the displayed name is column
   // 4, nazpart1.
   String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? and   t2.poduzece = ? and   t1.siftrg   = ? and   t1.sifpart = t2.sifpart "+
   " order by 1,2";
   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
   stmt_read.setInt(2,Integer.parseInt(w_poduzece.trim()));
   stmt_read.setInt(3,Integer.parseInt(w_trgovina.trim()));
   ResultSet rs = stmt_read.executeQuery();
   if (rs.next())
   {
    w_naztrg.setValue(rs.getString(4));
   }
   else
   {
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
    w_naztrg.setValue("Trgovina misteriozno nestala !! ");
   }
   rs.close();
   stmt_read.close();
  } catch(Exception sqle)
  {
   // A failed lookup is only printed; the form still opens with an empty store name.
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() );
  }
  // Loads the tchk flags once per window; clear_all reloads them.
  read_chk();

  int i_bropri_param = 0;
  try
  {
   // A missing or non-numeric parameter is printed and leaves 0, so the form opens without a
   // source document.
   i_bropri_param = Integer.parseInt(w_bropri_param);
  } catch(Exception e)
  {
   e.printStackTrace();
  }

  if (i_bropri_param != 0)
  {
   // The header must load before ctrl_all, which reads the partner and traffic-type codes just
   // placed in the fields and fills their names and the tvrprom values. A failed check here only
   // leaves its message in poruka.
   citaj_primku_glavu();
   ctrl_all();
  }



  // Grid of label and field pairs: rows 0 to 8 hold the header fields and row 10 the status line
  // across six columns; name fields span two or three columns and the combos start at column 5.
  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();
  // The 20 px left inset applies to every cell, because c is reused for all components.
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
  textControlsPane.add(l_datdost);
  c.gridx = 3;
  c.gridy = 5;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datdost, c);
  textControlsPane.add(w_datdost);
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
  textControlsPane.add(l_datrac);
  c.gridx = 3;
  c.gridy = 6;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datrac, c);
  textControlsPane.add(w_datrac);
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
  textControlsPane.add(l_dattrans);
  c.gridx = 3;
  c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_dattrans, c);
  textControlsPane.add(w_dattrans);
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
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 10;
  c.gridwidth = 6;
  c.gridheight = 1;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);


  c.gridwidth = GridBagConstraints.REMAINDER;
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 14;
  textControlsPane.setBorder(
   BorderFactory.createCompoundBorder(
    BorderFactory.createTitledBorder(" "),
    BorderFactory.createEmptyBorder(1,1,1,1)
   )
  );

  JPanel leftPane = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);



  JPanel p = new JPanel();
  wartikli = new JButton("Artikli");
  JButton wok = new JButton("OK");
  JButton wcancel = new JButton("Clear");
  JButton wexit = new JButton("Exit");
  JButton wstampa = new JButton(Fun.Convert("[tampa"));
  wartikli.setMnemonic('A');
  wok.setMnemonic('O');
  wcancel.setMnemonic('C');
  wexit.setMnemonic('X');
  wstampa.setMnemonic('P');
  JButton JB_help = new JButton(Fun.Convert("Pomo}"));
  JB_help.setMnemonic('H');

  // Starts disabled; isCellEditable also disables it whenever the grid asks about a cell.
  wartikli.setEnabled(false);
  wstampa.addActionListener( new ActionListener() {
   public void actionPerformed(ActionEvent e)
   {
   }
  });

  wartikli.addActionListener( new ActionListener() {
   public void actionPerformed(ActionEvent e)
   {
    String[] par = new String[]{"","","","","","","","",""};
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = "Mp25p10_6";
    try
    {
     par[6] = w_operater;
     par[7] = w_sifpart.getText().trim();
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert(""));
    } catch(Exception ep)
    {
     ep.printStackTrace();
    }
   }
  });

  wok.addActionListener( new ActionListener() {
   public void actionPerformed(ActionEvent e)
   {
    // Saves only while the header is still editable and passes ctrl_all; wok is then disabled, so
    // this button stores at most one copy per window.
    if ((w_datpri.isEditable()) && (ctrl_all()))
    {
     update_all();
     Mp25p10.pomrefresh_s ();
     wok.setEnabled(false);
    }
   }
  });

  JB_help.addActionListener(new ActionListener()
   {
    @Override
    public void actionPerformed(ActionEvent e)
    {
     // Help passes the PDF path, built from helpDirectory and w_prghelp, to Fun.run as a
     // one-element array.
     String[] ppp = { helpDirectory+ "/"+ w_prghelp + ".pdf" };

     try
     {
      Fun.run(ppp);
     }
     catch (Exception e2)
     {
      e2.printStackTrace();
     }

    }
   });

  wcancel.addActionListener( new ActionListener() {
   public void actionPerformed(ActionEvent e)
   {
    clear_all();
   }
  });

  wexit.addActionListener( new ActionListener() {
   public void actionPerformed(ActionEvent e)
   {
    // Hides and disposes the window; closing the connection is done by the windowClosing listener
    // added in main.
    setVisible(false);
    dispose();
   }
  });

  p.add(wartikli);
  p.add(wok);
  p.add(wexit);
  p.add(JB_help);

  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);

  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);


  // The grid model starts as 999 blank rows from getFileStats; later code fills rows in place with
  // setValueAt rather than adding rows.
  Object[][] stats = getFileStats();
  jt = new JTable(stats, titles)
  {
   // Every query about a cell shows the note that only the header can be changed and disables the
   // item button; all six shown columns answer false, so the grid is read-only.
   public boolean isCellEditable(int rowIndex, int mColIndex) {
    wartikli.setEnabled(false);
    werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu cjenika ");
    poruka.setText(werrmsg);
    poruka.setForeground(Color.green.darker());
    if (   mColIndex == 0)
    {
  	 return false;
    }
    else if (   mColIndex == 1)
    {
     return false;
    }
    else if (   mColIndex == 2)
    {
     return false;
    }
    else if (   mColIndex == 3)
    {
     return false;
    }
    else if (   mColIndex == 4)
    {
     return false;
    }
    else if (   mColIndex == 5)
    {
     return false;
    }
    else
    {
     return true;
    }
   }
  };
  // With auto-resize off, the preferred widths below (772 px in total) are kept, and the scroll
  // pane scrolls sideways when the window is narrower.
  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  jt.setRowSelectionAllowed(false);
  jt.setColumnSelectionAllowed(false);
  jt.setCellSelectionEnabled(false);
  Font pomfont=new Font("Dialog",Font.BOLD,15);
  jt.getTableHeader().setFont(pomfont);
  // One header renderer instance serves all columns.
  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
  Enumeration enum1 = jt.getColumnModel().getColumns();
  while (enum1.hasMoreElements())
  {
   ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
  }
  jt.getColumnModel().getColumn(0).setPreferredWidth(60);
  jt.getColumnModel().getColumn(1).setPreferredWidth(132);
  jt.getColumnModel().getColumn(2).setPreferredWidth(80);
  jt.getColumnModel().getColumn(3).setPreferredWidth(340);
  jt.getColumnModel().getColumn(4).setPreferredWidth(80);
  jt.getColumnModel().getColumn(5).setPreferredWidth(80);


  DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
  renderer.setHorizontalAlignment( SwingConstants.RIGHT );
  DefaultTableCellRenderer centar  = new DefaultTableCellRenderer();
  centar.setHorizontalAlignment( SwingConstants.CENTER );


  // Row number and both article-code columns are right-aligned, the unit column is centred, and
  // quantities go through DecimalRenderer.
  TableColumn redni = jt.getColumnModel().getColumn(0);
  redni.setCellRenderer( renderer );
  TableColumn art = jt.getColumnModel().getColumn(1);
  art.setCellRenderer( renderer );
  TableColumn art1 = jt.getColumnModel().getColumn(2);
  art1.setCellRenderer( renderer );
  TableColumn jm = jt.getColumnModel().getColumn(4);
  jm.setCellRenderer( centar );
  TableColumn kolicina = jt.getColumnModel().getColumn(5);
  kolicina.setCellRenderer( new DecimalRenderer(kune) );

  // Items load only now, because citaj_primku_stavke writes into jt, which is created just above.
  if (i_bropri_param != 0)
   citaj_primku_stavke();

  JScrollPane jsp=new JScrollPane(jt);
  // The content pane uses BoxLayout, which ignores the SOUTH constraint, so the grid simply
  // follows the button row.
  contentPane.add(jsp,BorderLayout.SOUTH);

  setContentPane(contentPane);

  Fun.center(this);
 }
 public void actionPerformed(ActionEvent e)
 {
 }
 /**
  * Reads the source header for company, store, year and w_bropri_param and copies its columns by
  * position into the form: 4 number, 6 second number part, 7 document date, 8 partner, 9 comment,
  * 10 traffic type, 11 to 17 delivery, invoice and transport data. It returns true on every path;
  * failures show only in poruka or on the console.
  */
 private boolean citaj_primku_glavu ()
 {
  try {
   String sql = "select *        from c_tprigla_mp     where poduzece    = ? and   siftrg      = ? and   godpri      = ? and   bropri      = ?";
   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
   stmt_read.setInt(2,Integer.parseInt(w_trgovina.trim()));
   stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
   stmt_read.setInt(4,Integer.parseInt(w_bropri_param.trim()));
   ResultSet rs = stmt_read.executeQuery();
   if (rs.next())
   {
    w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
    insert_bropri = Integer.parseInt(rs.getString(4));
    insert_brojtk = Integer.parseInt(rs.getString(6));
    // Today is set first so the field holds a date even if the stored value does not parse.
    w_datpri.setValue(new java.util.Date());
    try
    {
     // Stored dates are read as yyyy-MM-dd text; a null or unparseable value ends in the catch.
     SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
     w_datpri.setValue(datpom.parse(rs.getString(7)));
    } catch(Exception sqlf)
    {
     w_datpri = new JFormattedTextField(new SimpleDateFormat());
    }

    w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
    // Null text columns become empty strings so the masked fields always get a String value.
    w_komentar.setValue(new String(rs.getString(9) == null ? "" : rs.getString(9)));
    w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
    w_brdost.setValue(new String(rs.getString(11) == null ? "" : rs.getString(11)));
    try
    {
     SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
     w_datdost.setValue(datpom.parse(rs.getString(12)));
    } catch(Exception sqlf)
    {
     // A delivery date that does not parse falls back to today; the invoice and transport dates
     // below follow the same rule.
     w_datdost.setValue(new java.util.Date());
    }
    w_brrac.setValue(new String(rs.getString(13) == null ? "" : rs.getString(13)));
    try
    {
     SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
     w_datrac.setValue(datpom.parse(rs.getString(14)));
    } catch(Exception sqlf)
    {
     w_datrac.setValue(new java.util.Date());
    }
    w_transdoc.setValue(new String(rs.getString(15) == null ? "" : rs.getString(15)));
    try
    {
     SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
     w_dattrans.setValue(datpom.parse(rs.getString(16)));
    } catch(Exception sqlf)
    {
     w_dattrans.setValue(new java.util.Date());
    }
    w_doprsa.setValue(new String(rs.getString(17) == null ? "" : rs.getString(17)));
   }
   else
   {
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Cjenika misteriozno nestala !! "));
    w_naztrg.setValue("Cjenika misteriozno nestala !! ");
   }
   w_bropri1.setValue(new String(rs.getString(4).trim()+'/'+rs.getString(6).trim()));
   rs.close();
   stmt_read.close();
  } catch(Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() );
  }

  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert("  "));
  return true;
 }
 /**
  * Fills grid rows from 0 upward with the source items in stored item order, one row per result,
  * until the results end or all 999 rows are used; items beyond row 999 are not shown. Each item's
  * name and unit come from tartikli, and an article not found there shows a placeholder name and
  * ??? as unit.
  */
 private boolean citaj_primku_stavke ()
 {
  try {
   String sql = "select *        from v_tprista_mp     where poduzece    = ? and   siftrg      = ? and   godpri      = ? and   bropri      = ? order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
   stmt_read.setInt(2,Integer.parseInt(w_trgovina.trim()));
   stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
   stmt_read.setInt(4,Integer.parseInt(w_bropri_param.trim()));
   ResultSet rs = stmt_read.executeQuery();
   int i = 0;
   // Local counter hiding the static wbrojac; 999 matches the row count from getFileStats, so
   // setValueAt never addresses a missing row.
   int wbrojac = 999;
   double wkolicina = 0;
   // i advances only when a row was read; when the results end, i jumps to 999 to leave the loop.
   for (i = 0 ; i < wbrojac ;)
   {
    if (rs.next())
    {
     // Result column 7 is the article code, shown in both code columns.
     jt.setValueAt(rs.getString(7),i,1);
     jt.setValueAt(rs.getString(7),i,2);
     try {
      String sql_artikli = "select * from tartikli where         sifart    = ?   and  poduzece  = ?";
      PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);
      // Each item opens its own lookup statement; a failure here returns false at once and leaves
      // the remaining rows blank.
      stmt_artikli.setInt(1,Integer.parseInt(rs.getString(7).trim()));
      stmt_artikli.setInt(2,Integer.parseInt(w_poduzece.trim()));
      ResultSet rs_art = stmt_artikli.executeQuery();
      if (rs_art.next())
      {
       jt.setValueAt(rs_art.getString("nazart"),i,3);
       jt.setValueAt(rs_art.getString("jmjere"),i,4);
      }
      else
      {
       jt.setValueAt("Artikal ne postoji!",i,3);
       jt.setValueAt("???",i,4);
      }
      stmt_artikli.close();
     } catch(Exception sqle)
     {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
      return false;
     }

     try
     {
      // Quantity comes from result column 9; a null or non-numeric value shows as 0, and a Double
      // is stored in every case so DecimalRenderer can cast it.
      wkolicina = Double.parseDouble(rs.getString(9));
     }
     catch(Exception ex)
     {
      wkolicina = 0;
     }
     jt.setValueAt(new Double(wkolicina),i,5);
     i = i + 1;
    }
    else i = 999;
   }
   rs.close();
   stmt_read.close();
  } catch(Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() );
  }

  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert("  "));
  return true;
 }

 /**
  * Checks the partner code first and the traffic-type code second, stopping at the first failure
  * with a message in poruka; on success it fills both name fields and the four tvrprom values. A
  * database error during either lookup is only printed and does not fail the check.
  */
 private boolean ctrl_all ()
 {
  int pom = 0;
  // The parse is outside any try, so empty or non-numeric text throws NumberFormatException to the
  // caller.
  pom = Integer.parseInt(w_sifpart.getText());
  if (pom == 0)
  {
    w_sifpart.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
    return false;
  }
  // Checked after the parse, so a code such as 1234567 parses but is rejected here for having
  // seven digits.
  if (w_sifpart.getText().trim().length()>6)
  {
    w_sifpart.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
    return false;
  }
  try {
   String sql = "select * from tpartner  where  sifpart  = ?   and  poduzece = ?";
   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1,pom);
   stmt_read.setInt(2,Integer.parseInt(w_poduzece.trim()));
   ResultSet rs = stmt_read.executeQuery();
   // The partner must exist in the same company; its nazpart1 becomes the displayed name.
   if (!rs.next())
   {
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Partner ne postoji ! "));
    rs.close();
    stmt_read.close();
    return false;
   }
   else
   {
    w_nazpart1.setValue(rs.getString("nazpart1"));
   }
   rs.close();
   stmt_read.close();
  } catch(Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() );
  }
  pom = Integer.parseInt(w_sifprom.getText());
  if (pom == 0)
  {
   w_sifprom.requestFocus();
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
   return false;
  }
  // Same rule with four digits for the traffic-type code, e.g. 12345 is rejected.
  if (w_sifprom.getText().trim().length()>4)
  {
   w_sifprom.requestFocus();
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
   return false;
  }

  try {
   String sql = "select * from tvrprom where      poduzece = ? and  sifprom  = ?";
   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
   stmt_read.setInt(2,pom);
   ResultSet rs = stmt_read.executeQuery();
   if (!rs.next())
   {
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
    rs.close();
    stmt_read.close();
    return false;
   }
   else
   {
    // Column 3 is the name; columns 4 to 7 must parse as integers, otherwise the catch below
    // prints the error and the check still passes.
    w_nazprom.setValue(rs.getString(3));
    tvrprom_oznaka = Integer.parseInt(rs.getString(4));
    tvrprom_dalicije = Integer.parseInt(rs.getString(5));
    tvrprom_zalumin = Integer.parseInt(rs.getString(6));
    tvrprom_vpcije = Integer.parseInt(rs.getString(7));
   }
   rs.close();
   stmt_read.close();
  } catch(Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() );
  }
  // Clears any earlier message once both checks pass.
  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert("  "));
  return true;
 }
 /**
  * Reads the tchk rows for program Mp25p01 in the company, ordered by their first three columns,
  * and takes column 5 of the first row as w_dali_dobart and of the second as w_dali_barcode.
  * Returns true on every path.
  */
 private boolean read_chk()
 {
  try {
   String sql = "select * from tchk where  poduzece     = ?"+
   " and program  = 'Mp25p01' "+
   " order by 1,2,3 ";
   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
   ResultSet rs = stmt_read.executeQuery();
   if (rs.next())
   { w_dali_dobart = Integer.parseInt(rs.getString(5)); }
   if (rs.next())
   { w_dali_barcode = Integer.parseInt(rs.getString(5)); }
   rs.close();
   stmt_read.close();
  } catch(Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() );
  }
  return true;
 }
 /**
  * Saves the copy as one transaction. While the header is still editable it reserves the number,
  * inserts the header, locks the form and advances the counter; then for each source item it adds
  * the copied item and its price row. Any step returning false throws, which rolls everything
  * back, restores auto-commit and shows the error dialog; success commits and restores
  * auto-commit.
  */
 private boolean update_all ()
 {
  try {
   con.setAutoCommit(false);
   if ((w_datpri.isEditable()))
   {
    // citaj_broj must run first: it sets insert_bropri, which the header insert, item copies,
    // price rows and update_broj all use.
    if (citaj_broj() == false)
     throw new Exception(" Greska  !!");
    if (dodaj_glavu_primke() == false)
     throw new Exception(" Greska  !!");
    protect_glava();
    // The counter advances to insert_bropri + 1, e.g. reading 57 stores the copy as 57 and leaves
    // 58 in tbroj. Being inside the transaction, the counter change is rolled back too if a later
    // step fails.
    if (update_broj() == false)
     throw new Exception(" Greska  !!");
   }
   // Source items are selected by w_bropri_param in the same company, store and year; each copy is
   // inserted under insert_bropri.
   String sql = "select *        from v_tprista_mp     where poduzece    = ? and   siftrg      = ? and   godpri      = ? and   bropri      = ? order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
   stmt_read.setInt(2,Integer.parseInt(w_trgovina.trim()));
   stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
   stmt_read.setInt(4,Integer.parseInt(w_bropri_param.trim()));
   ResultSet rs = stmt_read.executeQuery();
   while (rs.next())
   {
    // Item and price are written per row in that order; the first failure ends the loop and aborts
    // the transaction.
    if (dodaj_stavku(rs) == false)
     throw new Exception(" Greska  !!");
    if (dodaj_cijenu(rs) == false)
     throw new Exception(" Greska  !!");
   }
   rs.close();
   stmt_read.close();
   w_editor=0;
   w_editor1=0;
   win_calc=0;
   protect_glava();
   con.commit();
  } catch(Exception sqle)
  {
    try
    {
	 con.rollback();
     con.setAutoCommit(true);
     System.out.println("rollback");
     // The dialog shows the exception's text, which for a failed step is the fixed " Greska  !!"
     // message.
     Greska(sqle.getLocalizedMessage());
    } catch(Exception e){}
    return false;
  }
  try
  {
   con.setAutoCommit(true);
  } catch(Exception e){}
  return true;
 }
 /**
  * Reads the current counter for document kind 502 in this company, year and store into
  * insert_bropri. A missing counter row sets a red message and returns false, and a database error
  * also returns false, so update_all rolls back.
  */
 private boolean citaj_broj ()
 {
  try {
   String sql = "select broj          from tbroj        where poduzece  = ?"+
   "   and godina    = ?"+
   "   and oj        = ?"+
   "   and sifdok    =  502 ";
   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
   stmt_read.setInt(2,Integer.parseInt(w_godina.trim()));
   stmt_read.setInt(3,Integer.parseInt(w_trgovina.trim()));
   ResultSet rs = stmt_read.executeQuery();
   if (rs.next())
   {
    insert_bropri = Integer.parseInt(rs.getString(1));
   }
   else
   {
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Broj 502 misteriozno nestao :)) "));
    rs.close();
    stmt_read.close();
    return false;
   }
   rs.close();
   stmt_read.close();
  } catch(Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() );
   return false;
  }
  return true;
 }
 /**
  * Writes insert_bropri + 1 back to the same counter row; returns false only when the statement
  * throws.
  */
 private boolean update_broj ()
 {
  try {
   PreparedStatement stmt = con.prepareStatement(
   "update tbroj         set broj = ?      where poduzece  = ?"+
   "   and godina    = ?"+
   "   and oj        = ?"+
   "   and sifdok    =  502 ");
   stmt.setInt(1,insert_bropri+1);
   stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
   stmt.setInt(3,Integer.parseInt(w_godina.trim()));
   stmt.setInt(4,Integer.parseInt(w_trgovina.trim()));
   stmt.executeUpdate();
  } catch(Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() );
   return false;
  }
  return true;
 }
 /**
  * Inserts the new header with 20 positional values: company, store, year, the new number, 0 and
  * insert_brojtk, then the form's date, partner, comment, traffic type and the delivery, invoice
  * and transport pairs, today's date from w_sysdat, 0 and the operator. On success the number
  * fields show the new number.
  */
 private boolean dodaj_glavu_primke ()
 {
  try {
   PreparedStatement stmt = con.prepareStatement(
   "insert into c_tprigla_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
   stmt.setInt(1,Integer.parseInt(w_poduzece));
   stmt.setInt(2,Integer.parseInt(w_trgovina));
   stmt.setInt(3,Integer.parseInt(w_godina));
   stmt.setInt(4,insert_bropri);
   stmt.setInt(5,0);
   stmt.setInt(6,insert_brojtk);
   try
   {
	// Turns dd/MM/yyyy text into yyyy-MM-dd for java.sql.Date.valueOf by slicing: characters 0–1
	// are the day, 3–4 the month, 6 onward the year. If slicing or valueOf throws, the error is
	// printed and this parameter is left unset; the other date columns below use the same steps.
	ddd = w_datpri.getText();
	dday = ddd.substring(0,2);
	dmonth = ddd.substring(3,5);
	dyear = ddd.substring(6);
	novi_datum = dyear+"-"+dmonth+"-"+dday;
	stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
   }
   catch(Exception sqlf)
   {
	System.out.println(sqlf);
   }
   stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
   stmt.setString(9,w_komentar.getText());
   stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));
   stmt.setString(11,w_brdost.getText());
   try
   {
   	ddd = w_datdost.getText();
   	dday = ddd.substring(0,2);
   	dmonth = ddd.substring(3,5);
   	dyear = ddd.substring(6);
   	novi_datum = dyear+"-"+dmonth+"-"+dday;
   	stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
   }
   catch(Exception sqlf)
   {
   	System.out.println(sqlf);
   }
   stmt.setString(13,w_brrac.getText());
   try
   {
   	ddd = w_datrac.getText();
   	dday = ddd.substring(0,2);
   	dmonth = ddd.substring(3,5);
   	dyear = ddd.substring(6);
   	novi_datum = dyear+"-"+dmonth+"-"+dday;
   	stmt.setDate(14,java.sql.Date.valueOf(novi_datum));
   }
   catch(Exception sqlf)
   {
   	System.out.println(sqlf);
   }
   stmt.setString(15,w_transdoc.getText());
   try
   {
   	ddd = w_dattrans.getText();
   	dday = ddd.substring(0,2);
   	dmonth = ddd.substring(3,5);
   	dyear = ddd.substring(6);
   	novi_datum = dyear+"-"+dmonth+"-"+dday;
   	stmt.setDate(16,java.sql.Date.valueOf(novi_datum));
   }
   catch(Exception sqlf)
   {
   	System.out.println(sqlf);
   }
   stmt.setString(17,w_doprsa.getText());
   try
   {
   	ddd = w_sysdat.getText();
   	dday = ddd.substring(0,2);
   	dmonth = ddd.substring(3,5);
   	dyear = ddd.substring(6);
   	novi_datum = dyear+"-"+dmonth+"-"+dday;
   	stmt.setDate(18,java.sql.Date.valueOf(novi_datum));
   }
   catch(Exception sqlf)
   {
   	System.out.println(sqlf);
   }
   stmt.setInt(19,0);
   stmt.setString(20,w_operater);
   poruka.setForeground(Color.green.darker());
   // The success text is set before the insert runs; if the insert throws, the method returns
   // false and update_all shows the error dialog.
   poruka.setText("Podaci dodani");
   stmt.executeUpdate();
   stmt.close();
   w_bropri.setValue(new Integer(insert_bropri));
   // Shows the new number as number/brojtk, e.g. 58/3 for insert_bropri 58 and insert_brojtk 3.
   w_bropri1.setValue(new String(String.valueOf(insert_bropri)+'/'+String.valueOf(insert_brojtk)));
  } catch(Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() );
   return false;
  }
  return true;
 }
 /**
  * Copies one source item after checking that the new document has no item with the same brstapri
  * yet; finding one returns false, which aborts the whole save.
  */
 private boolean dodaj_stavku (ResultSet rs1)
 {
  try
  {
   ddd = w_datpri.getText();
   dday = ddd.substring(0,2);
   dmonth = ddd.substring(3,5);
   dyear = ddd.substring(6);
  }
  catch(Exception sqlf)
  {
   System.out.println(sqlf);
  }
  try {
   String sql = "select kolicina,mpcije    from v_tprista_mp   where poduzece  = ?"+
   "   and siftrg    = ?"+
   "   and godpri    = ?"+
   "   and bropri    = ?"+
   "   and brstapri  = ?";

   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
   stmt_read.setInt(2,Integer.parseInt(w_trgovina.trim()));
   stmt_read.setInt(3,Integer.parseInt(w_godina.trim()));
   // The duplicate check looks in the new document, insert_bropri, not in the source.
   stmt_read.setInt(4,insert_bropri);
   stmt_read.setInt(5,rs1.getInt("brstapri"));
   ResultSet rs = stmt_read.executeQuery();
   if (rs.next())
   {
   	rs.close();
    stmt_read.close();
    return false;
   }
   if (dodaj_stavku_primke (rs1) == false)
   {
    rs.close();
    stmt_read.close();
    return false;
   }
   rs.close();
   stmt_read.close();
  } catch(Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() );
   return false;
  }
  return true;
 }

 /**
  * Inserts the copy of one item with 37 positional values. Company, store, year, date, number,
  * partner and operator come from the form and context, so the copy takes the header's partner and
  * date; brstapri, article, quantity, pricing, tax and the remaining amounts are read by column
  * name from the source row unchanged.
  */
 private boolean dodaj_stavku_primke (ResultSet rs1)
 {
  try
  {
   PreparedStatement stmt = con.prepareStatement(
   "insert into v_tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
   stmt.setInt(1,Integer.parseInt(w_poduzece));
   stmt.setInt(2,Integer.parseInt(w_trgovina));
   stmt.setInt(3,Integer.parseInt(w_godina));
   try
   {
	ddd = w_datpri.getText();
	dday = ddd.substring(0,2);
	dmonth = ddd.substring(3,5);
	dyear = ddd.substring(6);
	novi_datum = dyear+"-"+dmonth+"-"+dday;
	stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
   }
   catch(Exception sqlf)
   {
	System.out.println(sqlf);
   }
   stmt.setInt(5,insert_bropri);
   stmt.setInt(6,rs1.getInt("brstapri"));
   stmt.setInt(7,rs1.getInt("sifart"));
   stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));
   stmt.setDouble(9,rs1.getDouble("kolicina"));
   stmt.setInt(10,rs1.getInt("formula"));
   stmt.setDouble(11,rs1.getDouble("fakcije"));
   stmt.setDouble(12,rs1.getDouble("fakrab"));
   stmt.setString(13,rs1.getString("ozrab"));
   stmt.setDouble(14,rs1.getDouble("zavtro1"));
   stmt.setString(15,rs1.getString("oztros1"));
   stmt.setDouble(16,rs1.getDouble("zavtro2"));
   stmt.setString(17,rs1.getString("oztros2"));
   stmt.setDouble(18,rs1.getDouble("zavtro3"));
   stmt.setString(19,rs1.getString("oztros3"));
   stmt.setDouble(20,rs1.getDouble("mpmarza"));
   stmt.setString(21,rs1.getString("ozmpmar"));
   stmt.setInt(22,rs1.getInt("sifpor"));
   stmt.setDouble(23,rs1.getDouble("jporez"));
   stmt.setDouble(24,rs1.getDouble("vporez"));
   stmt.setDouble(25,rs1.getDouble("mpcije"));
   stmt.setString(26,w_operater);
   stmt.setDouble(27,rs1.getDouble("jfakvrije"));
   stmt.setDouble(28,rs1.getDouble("jnabvrije"));
   stmt.setDouble(29,rs1.getDouble("jrabat"));
   stmt.setDouble(30,rs1.getDouble("jtros1"));
   stmt.setDouble(31,rs1.getDouble("jtros2"));
   stmt.setDouble(32,rs1.getDouble("jtros3"));
   stmt.setDouble(33,rs1.getDouble("jmpmarza"));
   stmt.setDouble(34,rs1.getDouble("stopapor"));
   stmt.setDouble(35,rs1.getDouble("jmpvrije"));
   stmt.setDouble(36,rs1.getDouble("pet"));
   stmt.setDouble(37,rs1.getDouble("vpet"));
   poruka.setForeground(Color.green.darker());
   poruka.setText("Podaci dodani");
   stmt.executeUpdate();
   stmt.close();
  } catch(Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() );
   return false;
  }
  return true;
 }
 /**
  * Keeps one price row per company, store and article in c_tcijene: if a row already exists,
  * upd_cije overwrites it, otherwise ins_cije adds one. The choice depends only on whether such a
  * row exists.
  */
 private boolean dodaj_cijenu (ResultSet rs1)
 {
  try {
   String sql = "select datpri       from c_tcijene       where poduzece  = ?"+
   "   and siftrg    = ?"+
   "   and sifart    = ?";
   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
   stmt_read.setInt(2,Integer.parseInt(w_trgovina.trim()));
   stmt_read.setInt(3,rs1.getInt("sifart"));
   ResultSet rs = stmt_read.executeQuery();
   try
   {
    ddd = w_datpri.getText();
    dday = ddd.substring(0,2);
    dmonth = ddd.substring(3,5);
    dyear = ddd.substring(6);
   }
   catch(Exception sqlf)
   {
    System.out.println(sqlf);
   }
   int datum1 = 0;
   int datum2 = 0;
   // Form date as one integer, year*10000 + month*100 + day; the stored date below is turned into
   // datum2 the same way.
   datum1 = Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
   if (rs.next())
   {
    try
    {
     novi_datum = rs.getString(1);
     dyear = novi_datum.substring(0,4);
     dmonth = novi_datum.substring(5,7);
     dday = novi_datum.substring(8);
     datum2 = Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
    }
    catch(Exception e){}
    if( upd_cije (rs1) == false)
    {
     return false;
    }
   }
   else if (ins_cije(rs1) == false)
   {
    return false;
   }
   rs.close();
   stmt_read.close();
  } catch(Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() );
   return false;
  }
  return true;
 }
 /**
  * Adds the price row: company, store, article, new number, item number, document date, retail
  * price mpcije, the same price less vporez, then 0, 0, the document date again and 0. E.g. mpcije
  * 125.00 with vporez 25.00 stores 125.00 and 100.00.
  */
 private boolean ins_cije (ResultSet rs1)
 {
  try {
   PreparedStatement stmt = con.prepareStatement(
   "insert into c_tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)");
   stmt.setInt(1,Integer.parseInt(w_poduzece));
   stmt.setInt(2,Integer.parseInt(w_trgovina));
   stmt.setInt(3,rs1.getInt("sifart"));
   stmt.setInt(4,insert_bropri);
   stmt.setInt(5,rs1.getInt("brstapri"));
   try
   {
    ddd = w_datpri.getText();
    dday = ddd.substring(0,2);
    dmonth = ddd.substring(3,5);
    dyear = ddd.substring(6);
    novi_datum = dyear+"-"+dmonth+"-"+dday;
    stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
   }
   catch(Exception sqlf)
   {
    System.out.println(sqlf);
   }
   double pom = rs1.getDouble("mpcije") - rs1.getDouble("vporez");
   stmt.setDouble(7,rs1.getDouble("mpcije"));
   stmt.setDouble(8,pom);
   stmt.setDouble(9,0);
   stmt.setInt(10,0);
   try
   {
    ddd = w_datpri.getText();
    dday = ddd.substring(0,2);
    dmonth = ddd.substring(3,5);
    dyear = ddd.substring(6);
    novi_datum = dyear+"-"+dmonth+"-"+dday;
    stmt.setDate(11,java.sql.Date.valueOf(novi_datum));
   }
   catch(Exception sqlf)
   {
    System.out.println(sqlf);
   }
   stmt.setInt(12,0);
   stmt.executeUpdate();
   stmt.close();
  } catch(Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() );
   return false;
  }
  return true;
 }
 /**
  * Points the existing price row of this article at the new document and item, sets the date, the
  * same two prices as ins_cije and a third price of 0, and resets flag to 0. Parameters are bound
  * by index, so their order here need not follow the SQL text.
  */
 private boolean upd_cije (ResultSet rs1)
 {
	 try {
		 PreparedStatement stmt = con.prepareStatement(
				 "update c_tcijene         set bropri   = ?  ,      brstapri = ?  ,      datpri   = ?  ,      cijena1  = ?  ,      cijena2  = ?  ,      cijena3  = ?  ,      flag     = 0    where poduzece  = ?"+
				 "   and siftrg    = ?"+
				 "   and sifart    = ?");
		 stmt.setInt(1,insert_bropri);
		 stmt.setInt(2,rs1.getInt("brstapri"));
		 stmt.setInt(7,Integer.parseInt(w_poduzece.trim()));
		 stmt.setInt(8,Integer.parseInt(w_trgovina.trim()));
		 stmt.setInt(9,rs1.getInt("sifart"));
		 try
		 {
			 ddd = w_datpri.getText();
			 dday = ddd.substring(0,2);
			 dmonth = ddd.substring(3,5);
			 dyear = ddd.substring(6);
			 novi_datum = dyear+"-"+dmonth+"-"+dday;
			 stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
		 }
		 catch(Exception sqlf)
		 {
			 System.out.println(sqlf);
		 }
		 double pom = rs1.getDouble("mpcije") - rs1.getDouble("vporez");
		 stmt.setDouble(4,rs1.getDouble("mpcije"));
		 stmt.setDouble(5,pom);
		 stmt.setDouble(6,0);
		 stmt.executeUpdate();
	 } catch(Exception sqle)
	 {
		 sqle.printStackTrace();
		 System.out.println( sqle.getMessage() );
		 return false;
	 }
	 return true;
 }
 /**
  * Locks every header field and both combos; afterwards w_datpri.isEditable() is false, which the
  * OK button and update_all read as already saved. Returns true on every path.
  */
 private boolean protect_glava()
 {
  w_siftrg.setEditable(false);
  w_naztrg.setEditable(false);
  w_bropri1.setEditable(false);
  w_datpri.setEditable(false);
  w_sifpart.setEditable(false);
  w_nazpart1.setEditable(false);
  w_sifprom.setEditable(false);
  w_nazprom.setEditable(false);
  w_komentar.setEditable(false);
  w_brdost.setEditable(false);
  w_datdost.setEditable(false);
  w_brrac.setEditable(false);
  w_datrac.setEditable(false);
  w_transdoc.setEditable(false);
  w_dattrans.setEditable(false);
  w_doprsa.setEditable(false);

  Csifpart.setEnabled(false);
  Csifprom.setEnabled(false);
  return true;
 }
 /**
  * Returns the form to its empty state: header fields editable again, store name and tchk flags
  * re-read, every value back to its default, the cached tvrprom and calculation values zeroed, and
  * all 999 grid rows blanked with a Double 0 quantity.
  */
 private boolean clear_all()
 {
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


  w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

  try {
   String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? and   t2.poduzece = ? and   t1.siftrg   = ? and   t1.sifpart = t2.sifpart "+
   " order by 1,2";
   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
   stmt_read.setInt(2,Integer.parseInt(w_poduzece.trim()));
   stmt_read.setInt(3,Integer.parseInt(w_trgovina.trim()));
   ResultSet rs = stmt_read.executeQuery();
   if (rs.next())
   {
    w_naztrg.setValue(rs.getString(4));
   }
   else
   {
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
    w_naztrg.setValue("Trgovina misteriozno nestala !! ");
   }
   rs.close();
   stmt_read.close();
  } catch(Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() );
  }
  read_chk();




  // Header values go back to their starting defaults; codes at 0 make ctrl_all demand a new
  // partner and traffic type.
  w_siftrg.setValue(new Integer(0));
  w_naztrg.setValue(new String(""));
  w_bropri.setValue(new Integer(0));
  w_bropri1.setValue(new String(""));
  w_datpri.setValue(new java.util.Date());
  w_sifpart.setValue(new Integer(0));
  w_nazpart1.setValue(new String(""));
  w_sifprom.setValue(new Integer(0));
  w_nazprom.setValue(new String(""));
  w_komentar.setValue(new String(""));
  w_brdost.setValue(new String(""));
  w_datdost.setValue(new java.util.Date());
  w_brrac.setValue(new String(""));
  w_datrac.setValue(new java.util.Date());
  w_transdoc.setValue(new String(""));
  w_dattrans.setValue(new java.util.Date());
  w_doprsa.setValue(new String(""));
  w_sysdat.setValue(new java.util.Date());
  w_datpri.requestFocus();
  tvrprom_oznaka = 0;
  tvrprom_dalicije = 0;
  tvrprom_zalumin = 0;
  tvrprom_vpcije = 0;
  s_kalkulacija_0 =  new Double(0);
  s_kalkulacija_1 =  new Double(0);
  s_kalkulacija_2 =  new Double(0);
  s_kalkulacija_3 =  new Double(0);
  s_kalkulacija_4 =  new Double(0);
  s_kalkulacija_5 =  new Double(0);
  s_kalkulacija_6 =  new Double(0);
  s_kalkulacija_7 =  new Double(0);
  s_kalkulacija_8 =  new Double(0);
  s_kalkulacija_9 =  new Double(0);
  s_kalkulacija_10 =  new Double(0);
  s_kalkulacija_11 =  new Double(0);
  s_kalkulacija_12 =  new Double(0);
  s_kalkulacija_13 =  new Double(0);
  s_kalkulacija_14 =  new Double(0);
  s_kalkulacija_15 =  new Double(0);
  old_kolicina = 0;
  old_mpcije = 0;
  tzalihe_kolzal = 0;
  tzalihe_vrizal = 0;
  tzalihe_kolula = 0;
  tzalihe_vriula = 0;
  insert_bropri = 0;
  insert_brojtk = 0;
  temp_art = "";
  temp_calc = 0;

  wbrojac = 999;
  int i = 0;
  double kolicina = 0;
  String pom = "";
  // Rows are rewritten in place with the same cell types getFileStats used, keeping column 5 a
  // Double for DecimalRenderer.
  for (i = 0 ; i < wbrojac ;)
  {
   jt.setValueAt(String.valueOf(i+1),i,0);
   jt.setValueAt("",i,1);
   jt.setValueAt(new Integer(0),i,2);
   jt.setValueAt("",i,3);
   jt.setValueAt("",i,4);
   jt.setValueAt(new Double(kolicina),i,5);
   i = i + 1;
  }
  return true;
 }
 /**
  * Shows errmsg in a modal warning dialog and blocks until the user presses its button.
  */
 private static void Greska(String errmsg)
 {
  JOptionPane optionPane = new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
  // Applies to dialogs created after this call, including the one below.
  JDialog.setDefaultLookAndFeelDecorated(true);
  final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
  optionPane.addPropertyChangeListener(new PropertyChangeListener()
  {
   public void propertyChange(PropertyChangeEvent e)
   {
    String prop = e.getPropertyName();
    // Hides the dialog only when this option pane's value changes, that is when its button is
    // pressed; the window close box does nothing because of DO_NOTHING_ON_CLOSE.
    if (dialog.isVisible() && (e.getSource() == optionPane) && JOptionPane.VALUE_PROPERTY.equals(prop))
    {
     dialog.setVisible(false);
    }
   }
  });
  dialog.setContentPane(optionPane);
  dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
  dialog.pack();
  dialog.setLocationRelativeTo(f1);
  dialog.setVisible(true);
 }
 /**
  * Builds the initial 999 by 6 grid: column 0 holds row numbers as text from 1 to 999, columns 1,
  * 3 and 4 empty text, column 2 Integer 0 and column 5 Double 0.0. It also sets the shared wbrojac
  * to 999.
  */
 public Object[][] getFileStats()
 {
  wbrojac = 999;
  Object[][] results = new Object[wbrojac][6];
  int i = 0;
  double kolicina = 0;
  String pom = "";
  for (i = 0 ; i < wbrojac ;)
  {
   results[i][0] = String.valueOf(i+1);
   results[i][1] = "";
   results[i][2] = new Integer(0);
   results[i][3] = "";
   results[i][4] = "";
   results[i][5] = new Double(kolicina);
   i = i + 1;
  }
  return results;
 }
 /**
  * Right-aligned renderer that prints cell values through a DecimalFormat.
  */
 class DecimalRenderer extends DefaultTableCellRenderer
 {
  DecimalFormat formatter;
  DecimalRenderer(String pattern)
  {
   this(new DecimalFormat(pattern));
  }
  DecimalRenderer(DecimalFormat formatter)
  {
   this.formatter = formatter;
   setHorizontalAlignment( SwingConstants.RIGHT );
  }
  /**
   * Null shows as empty text; any other value must be a Double, otherwise the cast throws
   * ClassCastException.
   */
  public void setValue(Object value)
  {
   setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
  }
 }
 /**
  * Expects eight arguments in order: company, level, warehouse, store, year, status, operator and
  * source number; fewer throw ArrayIndexOutOfBoundsException before any window opens.
  */
 public static void main(String[] args)
 {

  w_poduzece = args[0];
  w_nivo = args[1];
  w_skladiste = args[2];
  w_trgovina = args[3];
  w_godina = args[4];
  w_status = args[5];
  w_operater = args[6];
  w_bropri_param = args[7];

  try {
   setDefaultLookAndFeelDecorated(true);
   try
   {
    // Options must load before the lookups below; a failure while loading is printed and the
    // lookups still run.
    IniXml.IniXml() ;
   }
   catch(Exception ep)
   {ep.printStackTrace();}
   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver = IniXml.opcije.get("dbDriver","N/A");
   dbUrl = IniXml.opcije.get("dbUrl","N/A");
   dbUser = IniXml.opcije.get("dbUser","N/A");
   dbPassword = IniXml.opcije.get("dbPassword","N/A");
   dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

   try
   {
	   String databaseDriverName = dbDriver;
	   // Loading and instantiating the driver class registers it with DriverManager before the
	   // connection is requested.
	   Class.forName( databaseDriverName ).newInstance();
	   // On failure con stays null; the constructor's queries then fail inside their own catches
	   // and the form opens without data.
	   con = DriverManager.getConnection( dbUrl,dbUser,dbPassword );
   } catch(Exception sqle)
   {
	   sqle.printStackTrace();
	   System.out.println( sqle.getMessage() );
   }

   Mp25p10_6 tf = new Mp25p10_6();
   // Closing the window from its title bar closes the shared connection.
   tf.addWindowListener( new WindowAdapter ()
   {
    public void windowClosing( WindowEvent e )
    {
     try
     {
      con.close();
     } catch(Exception sqle)
     {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
     }
    }
   });
   tf.setVisible(true);
  }
  catch(Exception e)
  {
   e.printStackTrace(); System.out.println("Error in main");
  }
 }
}
