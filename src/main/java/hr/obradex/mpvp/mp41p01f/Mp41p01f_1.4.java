package hr.obradex.mpvp.mp41p01f;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class Mp41p01f_1 extends MyJFrame implements ActionListener {

  public Connection con;
  protected JLabel poruka;
  protected JLabel total1;

  //Odredjivanje varijabli prema vezi sa 300
  public int w_dali_300 = 0;
  public static int f_fiskalizacija = 0;

  public  String w_poduzece = "0";
  public  String w_trgovina = "0";
  public  String w_godina = "0";
  public  String w_operater = "";
  public  String w_tipizda = "2";
  public int w_y = 0;

  /** glava izdatnice **/
  public  JFormattedTextField w_brojizd;
  public  JFormattedTextField w_datizd;

  public  JFormattedTextField w_sifpart;
  public  JFormattedTextField w_sifskla;
  public  JFormattedTextField w_rabgla;
  public  JFormattedTextField w_sifprom;
  public  JFormattedTextField w_siftrg;
  public  JFormattedTextField w_primka;
  public  JFormattedTextField w_obracpp;
  public  JFormattedTextField w_dvo;
  public  JFormattedTextField w_nacin_otp;
  public  JTextArea w_komentar;
  public  JFormattedTextField w_paragon;
  public  JFormattedTextField w_sysdat;
  public  JFormattedTextField w_sifval;
  public  JFormattedTextField w_tecaj;

  /** kraj glave izdatnice **/

  /*stavka izdatnice **/

  public  JFormattedTextField w_redbr;
  public  JFormattedTextField w_sifart;
  public  JFormattedTextField w_nazart;
  public  JFormattedTextField w_jm;
  public  JFormattedTextField w_kolicina;
  public  JFormattedTextField w_cijena;
  public  JFormattedTextField w_rabat;

  public double tporstop_stopa1;
  public double old_kolicina = 0,
                old_mpcije   = 0,
                old_vrabat   = 0,
                new_kolicina = 0,
                new_mpcije   = 0,
                w_pstp       = 0,
                Total = 0;

  public  int insert_brojizd = 0;
  public  int insert_brojfak = 0;
  public  int tartikli_sifpor = 0;
  public  double tartikli_pet = 0;
  public  String tvrplac_oznfis = "";
  public  double temp_rabsta = 0;
  public  String w_vlapart;
  public String ddd,dday,dmonth,dyear,novi_datum;

  public static double zap_cijena1 = 0;
  public static int zap_primka = 0;
  public static int zap_stavka = 0;
  public static double zap1_cijena1 = 0;
  public static int zap1_primka = 0;
  public static int zap1_stavka = 0;
  public static double zap_kolicina = 0;
  public static int zap_redni = 0;
  public static int w_fiskal_trans = 0;


  /**
   * Reads the current counter for document type 510 and copies it into both insert_brojizd and
   * insert_brojfak, so the issue number and invoice number start out equal. Returns false on a
   * missing row or any exception.
   */
  private boolean citaj_broj_izdatnice() // vraca broj izdatnice//
  {
    try
    {
      String sql = "select broj          "+
                   "from tbroj        "+
                   "where poduzece  = "+w_poduzece+"   "+
                   "and godina    = "+w_godina+"   "+
                   "and sifdok    = 510 "; //citamo broj iz sifre dokumenta 510
      // When w_dali_300 is 1, counters are kept per organisational unit, and the warehouse code
      // from w_sifskla is bound as oj.
      if (w_dali_300 ==1)
      { sql = sql +   "   and oj        = ?"; }   // citamo broj prema organizacijskoj jedinici
      System.out.println("Citam iydatnicuuuuu");
      System.out.println(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      if (w_dali_300 ==1)
      { stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim())); }
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
        insert_brojizd = Integer.parseInt(rs.getString(1));
        insert_brojfak = Integer.parseInt(rs.getString(1));
        System.out.println("broj izdatnice = "+insert_brojizd);
      }
      else
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 510 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;
      }
      rs.close();
      stmt_read.close();
      return true;

    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }

  /**
   * Stores insert_brojizd + 1 back into the counter, using the same oj filter as the read. It
   * relies on citaj_broj_izdatnice having run first. Nothing here locks the row between the read
   * and this update.
   */
  private  boolean update_broj_izdatnice()
  {
    try
    {
      String pom = "";    //radi sa organizacijskim jedinicama
      if (w_dali_300==1)
      { pom  =   "   and oj        = ?"; }

      PreparedStatement stmt =
      con.prepareStatement("update tbroj "+
                           "        set broj = ?      "+
                           "where poduzece  = "+w_poduzece+"   "+
                           "and godina    = "+w_godina+"   "+
                           "and sifdok    =  510 "+ pom);

      stmt.setInt(1,insert_brojizd+1);         //uvecaj broj za 1
      if (w_dali_300==1)
      { stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim())); }
      stmt.executeUpdate();
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }


  /**
   * Inserts the document header into tizdgla_mp using insert_brojizd and insert_brojfak, so
   * citaj_broj_izdatnice must have succeeded first. The SQL passes null for punidat and datobr
   * directly, so from sysdat onward the parameter indexes are one or two lower than the column
   * positions.
   */
  private  boolean dodaj_glavu_izdatnice() //ubadam glavu
  {
    try
    {
      PreparedStatement stmt =
      con.prepareStatement(
      "insert into tizdgla_mp(  poduzece   ,"+
                            "  brojizd    ,"+
                            "  godizd     ,"+
                            "  datizd     ,"+
                            "  sifpart    ,"+
                            "  vlapart    ,"+
                            "  sifprom    ,"+
                            "  datfak     ,"+
                            "  brojfak    ,"+
                            "  sifskla    ,"+
                            "  statusdo   ,"+
                            "  obracpp    ,"+
                            "  tippart    ,"+
                            "  siftipk    ,"+
                            "  rabgla     ,"+
                            "  tipizda    ,"+
                            "  punidat    ,"+
                            "  sysdat     ,"+
                            "  datobr     ,"+
                            "  kamion     ,"+
                            "  autom      ,"+
                            "  rokdvo     ,"+
                            "  nacotp     ,"+
                            "  izdat      ,"+
                            "  komentar   ,"+
                            "  sifval     ,"+
                            "  siftrg     ,"+
                            "  bropri     ,"+
                            "  broobr     ,"+
                            "  oper       ,"+
                            "  sat        ,"+
                            "  zki        ,"+
                            "  jir        ,"+
                            "  tecaj      ,"+
                            "  paragon      "+
                            ")values "+
                            "(  ?,?,?,?,  ?,?,?,?,  ?,?,?,?,  ?,?,?,  ?,null,?,null,?,?,?, "+
                            "  ?,?,?,?,  ?,?,?,?,  ?,?,?,?,  ?) ");

      stmt.setInt(1,Integer.parseInt(w_poduzece));
      stmt.setInt(2,insert_brojizd);
      stmt.setInt(3,Integer.parseInt(w_godina));
      // w_datizd is read as dd?mm?yyyy: characters 0-1 are the day, 3-4 the month, and from 6 on
      // the year. It is reordered to yyyy-mm-dd because java.sql.Date.valueOf accepts only that
      // form. If parsing fails, the exception is printed and the method carries on.
      try
      {
        ddd = w_datizd.getText();
       dday = ddd.substring(0,2);
       dmonth = ddd.substring(3,5);
       dyear = ddd.substring(6);
       novi_datum = dyear + "-" + dmonth + "-" + dday ;
       stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
      }
      catch(Exception sqlf)
      {
        System.out.println(sqlf);
      }
      stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));
      stmt.setInt(6,Integer.parseInt(w_vlapart));
      stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));
      // The same issue date is bound again, this time as datfak.
      try
      {
        ddd = w_datizd.getText();
       dday = ddd.substring(0,2);
       dmonth = ddd.substring(3,5);
       dyear = ddd.substring(6);
       novi_datum = dyear + "-" + dmonth + "-" + dday ;
        stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
      }
      catch(Exception sqlf)
      {
        System.out.println(sqlf);
      }

      stmt.setInt(9,insert_brojfak);
      // The sifskla column is filled from w_trgovina, not from the w_sifskla field.
      stmt.setInt(10, Integer.parseInt(w_trgovina));
      stmt.setInt(11,0);
      stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));
      stmt.setString(13, " ");
      stmt.setInt(14,0);
      stmt.setDouble(15,MyDouble.parseDouble(w_rabgla.getText() ));
      stmt.setInt(16,Integer.parseInt(w_tipizda));
      // Binds sysdat (parameter 17, since punidat is a literal null), parsed the same way as the
      // issue date.
      try
      {
        ddd = w_sysdat.getText();
        dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday ;
        stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
      }
      catch(Exception sqlf)
      {
        System.out.println(sqlf);
       }
      stmt.setString(18, " ");
      stmt.setInt(19,0);
      stmt.setInt(20,Integer.parseInt(w_dvo.getText()));
      stmt.setString(21,w_nacin_otp.getText());
      stmt.setString(22, "  ");
      stmt.setString(23,w_komentar.getText());
      stmt.setInt(24,Integer.parseInt(w_sifval.getText()));
      stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));
      stmt.setInt(26,Integer.parseInt(w_primka.getText()));
      stmt.setInt(27,0);
      stmt.setString(28,w_operater.trim());
      stmt.setInt(29,Fun.MyTime());
      // zki and jir are set to NO_FIS when fiscalization is off, or when it is on, the payment
      // mark is "T" and w_fiskal_trans is 1. In every other case both are a single blank.
      if (f_fiskalizacija == 1) {
        if (tvrplac_oznfis.compareTo("T") == 0) {
          if (w_fiskal_trans ==1) {
            stmt.setString(30,"NO_FIS");
            stmt.setString(31,"NO_FIS");
          } else {
            stmt.setString(30," ");
            stmt.setString(31," ");
          }
        } else {
          stmt.setString(30," ");
          stmt.setString(31," ");
        }

      } else {
          stmt.setString(30,"NO_FIS");
          stmt.setString(31,"NO_FIS");
      }

      stmt.setDouble(32,MyDouble.parseDouble(w_tecaj.getText().trim()));
      stmt.setString(33,w_paragon.getText().trim());
      // The success message is set before executeUpdate. If the insert throws, the catch block
      // does not reset it.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      stmt.executeUpdate();
      stmt.close();
       // The number is shown in the field only after the row was written.
       w_brojizd.setValue(new Integer(insert_brojizd)); //stavi ga u edit box
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }

  /**
   * Looks up an existing item with the same warehouse, year, document and line number. If it
   * exists, its quantity, value and discount are saved so the running total can be corrected, and
   * then it is deleted from both tizdsta_mp and tizdstad_mp. Returns true with the old values at
   * zero when no item exists, and false on any SQL error.
   */
  private  boolean ctrl_stavku_izdatnice()
  {

    try
    {
      String sql = "select *          "+
                   "from tizdsta_mp   "+
                   "where          poduzece  = "+w_poduzece+" "+
                   "and     sifskla   = ? "+
                   "and     godizd    = "+w_godina+" "+
                   "and     brojizd   = "+insert_brojizd+" "+
                   "and     brstaiz   = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(w_redbr.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      // zap_redni keeps the zapisnik of the replaced item so the new insert can carry the same
      // value. It is 0 for a new line.
      zap_redni = 0;
      
      if (rs.next())
      {
        zap_redni = rs.getInt("zapisnik");
        old_kolicina = Double.parseDouble(rs.getString("kolizl"));
        // The old value is vpcije times kolizl, rounded to 2 decimals. setScale(2,4) uses mode 4,
        // which is BigDecimal.ROUND_HALF_UP. For example, 12.345 × 2 = 24.69, and 1.005 × 1
        // becomes 1.01 only if the double lies above the half.
        old_mpcije   = (Double.parseDouble(rs.getString("vpcije"))) * (Double.parseDouble(rs.getString("kolizl")));

        old_vrabat   = Double.parseDouble(rs.getString("vrabat"));
        double pom = 0; //pomocna varijabla
                BigDecimal b = new BigDecimal(0);
                BigDecimal a = new BigDecimal(0);
         pom = old_mpcije;
         a = new BigDecimal(pom);
         b = a.setScale(2,4);
         old_mpcije = b.doubleValue();
        stmt_read.close();
      }

      else

      {
       old_kolicina = 0;
       old_mpcije = 0;
       old_vrabat = 0;

        stmt_read.close();
       return true;
       }

    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
//brisi ako postoji .
    try
    {
      PreparedStatement stmt =
      con.prepareStatement("delete from  tizdsta_mp   "+
                           "where          poduzece  = "+w_poduzece+" "+
                           "and     sifskla   = ? "+
                           "and     godizd    = "+w_godina+" "+
                           "and     brojizd   = "+insert_brojizd+" "+
                           "and     brstaiz   = ?");
      stmt.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(2, Integer.parseInt(w_redbr.getText().trim()));
      
       System.out.println(stmt);
      stmt.executeUpdate();
      stmt.close();
     }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    // The detail table is cleared by the same key, so both tables stay in step.
    try
    {
      PreparedStatement stmt =
      con.prepareStatement("delete from  tizdstad_mp   "+
                           "where          poduzece  = "+w_poduzece+" "+
                           "and     sifskla   = ? "+
                           "and     godizd    = "+w_godina+" "+
                           "and     brojizd   = "+insert_brojizd+" "+
                           "and     brstaiz   = ?");
      stmt.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      stmt.setInt(2, Integer.parseInt(w_redbr.getText().trim()));
      
      System.out.println(stmt);
      stmt.executeUpdate();
      stmt.close();
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

  }

  /**
   * Writes one item line into tizdstad_mp, then updates Total and the total label. It expects
   * ctrl_stavku_izdatnice to have run for the same line so that old_* and zap_redni are current.
   */
  private  boolean dodaj_stavku_izdatniced()
  {
    try
    { //citaj artikl za poreze
     // Loads the tax rate, tax code and pet of the article. Nothing is written if this fails.
     if (!read_art_za_insert(w_sifart.getText().trim()))
     {
        return false;
     }
    int w_bropri = 0;
    int w_brstapri = 0;
    String w_datpri = "";
    double w_vpcije = 0;
    double w_marza = 0;
    double w_calc_rabat = 0;

       zap_cijena1 = 0;
       zap_primka = 0;
       zap_stavka = 0;
       // The purchase price comes from tcijene for this article and store (siftrg bound to
       // w_sifskla). If there is no row, w_vpcije and w_marza stay 0, so the whole selling price
       // counts as margin.
       try
        {
          String sql = "select bropri   ,    "+
                          "brstapri ,    "+
                          "cijena1  ,    "+
                          "datpri     "+
                       "from tcijene   "+
                       "where          sifart    = ? "+
                       "and     poduzece  = "+w_poduzece+" "+
                       "and     siftrg    = ?";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
          stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
          ResultSet rs = stmt_read.executeQuery();

          if (!rs.next())
           {
            w_bropri = 0;
            w_brstapri = 0;
           }
          else
            {
              w_bropri = Integer.parseInt(rs.getString("bropri"));
              w_brstapri = Integer.parseInt(rs.getString("brstapri"));
              w_datpri   = rs.getString("datpri");
              w_vpcije = Double.parseDouble(rs.getString("cijena1"));
              zap_cijena1  = rs.getDouble("cijena1");
              zap_primka = rs.getInt("bropri");
              zap_stavka =  rs.getInt("brstapri");
            // The margin per unit comes from the receipt line that tcijene points to, matched by
            // receipt number, line number and date. If the line is missing, it only prints a
            // message and the margin stays 0.
            try
            {


              String sql1 =  "select jmpmarza,     "+
                            "mpcije    "+
                            "from tprista_mp   "+
                            "where        poduzece    = "+w_poduzece+" "+
                            "and     siftrg    = ? "+
                            "and     bropri    = "+w_bropri+" "+
                            "and     brstapri  = "+w_brstapri+" "+
                            "and     datpri    = ?";
               System.out.println(sql1);
               PreparedStatement stmt_read1 = con.prepareStatement(sql1);
               stmt_read1.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
               stmt_read1.setString(2, w_datpri);
               ResultSet rs1 = stmt_read1.executeQuery();
               if (!rs1.next())
               {
                System.out.println("Ne postojiiiii primka iz cijena");
                }
              else
              {
                 w_marza  = Double.parseDouble(rs1.getString("jmpmarza"));
                 System.out.println("Cijena u primki = "+w_vpcije);
              }
              stmt_read1.close();

           }
            catch (Exception sqle)
            {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
             }

          }
          stmt_read.close();
       }
       catch (Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(sqle.getMessage()));
          return false;
       }

      double pom = 0; //pomocna varijabla
                BigDecimal b = new BigDecimal(0);
                BigDecimal a = new BigDecimal(0);
      new_kolicina = 0;
      new_mpcije = 0;

     PreparedStatement stmt =
                    con.prepareStatement(
     "insert into tizdstad_mp ( poduzece   ,"+
                                "  brojizd    ,"+
                                "  godizd     ,"+
                                "  brstaiz    ,"+
                                "  sifart     ,"+
                                "  datizl     ,"+
                                "  sifpart    ,"+
                                "  sifprom    ,"+
                                "  sifskla    ,"+
                                "  kolizl     ,"+
                                "  vpmarz     ,"+
                                "  vpcije     ,"+
                                "  vtroizvo   ,"+
                                "  vporez1    ,"+
                                "  vporez2    ,"+
                                "  vporez3    ,"+
                                "  stopapos   ,"+
                                "  stopafix   ,"+
                                "  sifpor     ,"+
                                "  vrabat     ,"+
                                "  rabsta     ,"+
                                "  nazart     ,"+
                                "  jm         ,"+
                                "  broobr     ,"+
                                "  tip        ,"+
                                "  zapisnik   ,"+
                                "  pet          "+
                                ")values "+
                                "( ?,?,?,?,  ?,?,?,?,  ?,?,?,?,  ?,?,?," +
                                "?,?,?,?,  ?,?,?,?,  ?,?,?,?)");

    // rabat po jedinici zaokruzen na 2 decimale
    double ccc_rabat = MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100;
    ccc_rabat = Fun.round(ccc_rabat,2);
    // zap1_cijena1 is the unit price less the rounded unit discount. For example, price 12.00 at
    // 10% gives a discount of 1.20, so 10.80.
    zap1_cijena1 = MyDouble.parseDouble(w_cijena.getText().trim()) - ccc_rabat;
    zap1_primka = 0;
    zap1_stavka = Integer.parseInt(w_redbr.getText().trim());
    zap_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());

    stmt.setInt(1,Integer.parseInt(w_poduzece));
    stmt.setInt(2,insert_brojizd);
    stmt.setInt(3,Integer.parseInt(w_godina));
    stmt.setInt(4,Integer.parseInt(w_redbr.getText().trim()));
    stmt.setInt(5,Integer.parseInt(w_sifart.getText().trim()));
    try
      {
        ddd = w_datizd.getText();
        dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday ;
        stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
      }
      catch(Exception sqlf)
      {
        System.out.println(sqlf);
      }
    stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
    stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));
    stmt.setInt(9, Integer.parseInt(w_trgovina));
    stmt.setDouble(10,MyDouble.parseDouble(w_kolicina.getText().trim()));
    pom = 0;
    // vpmarz = (receipt margin + selling price − purchase price) × quantity. For example, (2 + (12
    // − 10)) × 3 = 12.00.
    pom = (((w_marza+(MyDouble.parseDouble(w_cijena.getText().trim())-w_vpcije))*(MyDouble.parseDouble(w_kolicina.getText().trim()))));
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2,4);
    stmt.setDouble(11,Fun.round(pom,2));

    stmt.setDouble(12,Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()),2));
    stmt.setDouble(13,0.00);
    stmt.setDouble(15,0.00);
    stmt.setDouble(16,0.00);
    stmt.setDouble(17,tporstop_stopa1);
    stmt.setDouble(18,0.00);
    stmt.setInt(19,tartikli_sifpor);
    pom = 0;
    // vrabat = discount% × price / 100 × quantity, left unrounded. For example, 10 × 12 / 100 × 3
    // = 3.60. The BigDecimal result b is not used for this parameter.
    pom = (((MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100)*MyDouble.parseDouble(w_kolicina.getText().trim())));
    b = new BigDecimal(0);
    a = new BigDecimal(pom);
    b = a.setScale(2,4);
    double w_pom_vrabat = pom;
    stmt.setDouble(20,pom);
    w_calc_rabat = pom;
    // This local w_pstp hides the field of the same name. It turns a tax rate on net into a share
    // of gross. For example, rate 25 gives 100×25/125 = 20.
    double w_pstp = (100*tporstop_stopa1)/(100+tporstop_stopa1);
    pom = 0;
    // Tax included in the line: (12 × 3 − 3.60 − 3 × pet 0) × 20 / 100 = 6.48, rounded to 2
    // decimals. Parameter 14 is bound here, after 15–18, once the discount is known.
    pom = ( (MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble(w_kolicina.getText().trim()) - w_calc_rabat - MyDouble.parseDouble(w_kolicina.getText().trim())*tartikli_pet ) * w_pstp )/100; // ( (cijena * kolicina - rabat - (pet*kolicina) ) * w_pstp ) / 100
    pom = Fun.round(pom,2);
    stmt.setDouble(14,pom);
    stmt.setDouble(21,MyDouble.parseDouble(w_rabat.getText().trim()));
    System.out.println("rabsta ="+temp_rabsta);
    stmt.setString(22,w_nazart.getText().trim());
    stmt.setString(23,w_jm.getText().trim());
    stmt.setInt(24,0);
    // Every line is written with type "2", and broobr is written as 0.
    stmt.setString(25,"2");
    stmt.setInt(26,zap_redni);
    stmt.setDouble(27,tartikli_pet);
    poruka.setForeground(Color.green.darker());
    poruka.setText("Podaci dodani");

    System.out.println(stmt.toString());
    stmt.executeUpdate();
    stmt.close();
    new_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());
    pom = 0;
    // The new gross value is price × quantity, rounded half-up to 2 decimals. For example, 12 × 3
    // = 36.00.
    pom = ((MyDouble.parseDouble(w_cijena.getText().trim())*(MyDouble.parseDouble(w_kolicina.getText().trim()))));
    // zaokruzi na 2 decimale
      b = new BigDecimal(0);
      a = new BigDecimal(pom);
      b = a.setScale(2,4);
    // spremi u var
    new_mpcije = b.doubleValue();
    System.out.println("===insert tprista===="+pom+"/"+w_y);
    //oduzmi vrijednosti izbrisane i dodaj nove
    Total = Total - old_mpcije + old_vrabat + new_mpcije - w_pom_vrabat;
    // spremi u total i prikazi u label

    DecimalFormat kune = new DecimalFormat("##,###,##0.00");
    total1.setText(new String(kune.format(Total)));

     //za osvjezavanje brojacem
      w_brojizd.setValue(new Integer(insert_brojizd)); //stavi ga u edit box
    return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(sqle.getMessage()));
      return false;
    }


  }
}
