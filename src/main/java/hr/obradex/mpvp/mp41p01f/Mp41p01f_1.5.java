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
import java.text.SimpleDateFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Mp41p01f_1 extends MyJFrame implements ActionListener
{
   public String dateFormat = "";
   public Connection con;

   // counter items in table
   public int wbrojac = 0;  
   
   // status line in Frame
   protected JLabel poruka;
   protected JLabel total1;

   public static int w_dalizapisnik = 0;
   public static int w_dalizalihe = 0;
   public static int w_dali_stazal = 0;

   public String w_poduzece = "0";
   public String w_trgovina = "0";
   public String w_godina = "0";
   
   private JTable jt;
   public int w_y = 0;

   // header of document
   public JFormattedTextField w_brojizd = null;
   public JFormattedTextField w_datizd = null;
   public JFormattedTextField w_sifpart = null;
   public JFormattedTextField w_sifskla = null;
   public JFormattedTextField w_rabgla = null;
   public JFormattedTextField w_sifprom = null;
   public JFormattedTextField w_nazprom = null;
   public JFormattedTextField w_siftrg = null;
   public JFormattedTextField w_primka = null;
   public JFormattedTextField w_obracpp = null;
   public JFormattedTextField w_dvo = null;
   public JFormattedTextField w_nacin_otp = null;
   public JTextArea w_komentar = null;
   public JFormattedTextField w_paragon = null;

   public JFormattedTextField w_sifval = null;
   public JFormattedTextField w_tecaj = null; 
   
   // line of document
   public JFormattedTextField w_redbr = null;
   public JFormattedTextField w_sifart = null;
   public JFormattedTextField w_nazart = null;
   public JFormattedTextField w_jm = null;
   public JFormattedTextField w_kolicina = null;
   public JFormattedTextField w_cijena = null;
   public JFormattedTextField w_rabat = null;

   public int tvrprom_oznaka;
   public int tvrprom_dalicije;
   public int tvrprom_zalumin;
   public int tvrprom_vpcije;
   public double tporstop_stopa1;

   public double new_kolicina = 0.0;
   public double new_mpcije = 0.0;
   public double w_pstp = 0.0;
    
   public double Total = 0.0;

   public int insert_brojizd = 0;
   public int tartikli_sifpor = 0;
   public double tartikli_pet = 0.0;
   public double temp_rabsta = 0.0;
   public String w_vlapart;

   public String ddd;
   public String dday;
   public String dmonth;
   public String dyear;
   public String novi_datum;
    
   public int w_dali_pos = 0;

   public static double zap_cijena1 = 0.00d;
   public static int zap_primka = 0 ;
   public static int zap_stavka = 0;  //-- stavka iz cijene

  
   public static double zap1_cijena1 = 0.00d;
   public static int zap1_primka = 0 ;
   public static int zap1_stavka = 0;

   public static double zap_kolicina = 0.00d;
   public static int zap_redni = 0; 

   public String w_fito_tippart = "";

   /**
    * Inserts one line of the document into tizdsta_mp from the line fields. Returns false and
    * stops on an unknown article or a lookup error. As a side effect it sets the static zap_* and
    * zap1_* values and new_kolicina and new_mpcije.
    */
   private boolean dodaj_stavku_izdatnice()
   {
      // koristi se isti tecaj kao i za glavu
      double d_tecaj = MyDouble.parseDouble( w_tecaj.getText().trim());
      double d_cijena = MyDouble.parseDouble( w_cijena.getText().trim());
      int i_sifval = Integer.parseInt( w_sifval.getText().trim());
      // ako valuta nije kuna (191), cijena se preracunava tecajem
      if ( i_sifval != 191 ) {
         double p99 = Fun.round( d_cijena * d_tecaj, 2);
         w_cijena.setValue( new Double( p99) );
      }
      
      try {
      // pročitaj podatke artikla
      if ( !read_art_za_insert(w_sifart.getText().trim()) ) {
         return (false);
      }

      // dohvati zadnju ulaznu cijenu iz tcijene i maržu iz tprista_mp
      int w_bropri = 0;
      int w_brstapri = 0;
      String w_datpri = "";
      double w_vpcije = 0.00D;
      double w_marza = 0.00D;
      double w_calc_rabat = 0.00D;
      
      // These are cleared before the lookup, so an article with no tcijene row leaves all three at
      // zero. They do not keep the values from the previous line.
      zap_cijena1 = 0.00d;
      zap_primka = 0;
      zap_stavka = 0;

      try {
         // dohvati broj i datum primke
         String sql =
            "select bropri   , "
          + "    brstapri , "
          + "    cijena1  , "
          + "    datpri  "
          + "   from tcijene "
          + "  where " 
          + "          sifart    = ?"
          + " and     poduzece  = ?"
          + " and     siftrg    = ?"
          ;
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifart.getText().trim());
         stmt_read.setString(2, w_poduzece);
         stmt_read.setString(3, w_sifskla.getText().trim());
         ResultSet rs = stmt_read.executeQuery();

         // With no price row the purchase price and margin stay 0.00. The margin below then comes
         // out as the full selling price times the quantity.
         if ( ! rs.next() ) {
            w_bropri = 0;
            w_brstapri = 0;
         }
         else {
            // Integer.parseInt throws on a null or non-numeric column. The outer catch turns that
            // into a red status message and a false return.
            w_bropri =  Integer.parseInt(rs.getString("bropri") ) ;
            w_brstapri =  Integer.parseInt(rs.getString("brstapri") );
            w_datpri =  rs.getString("datpri");
            w_vpcije =  Double.parseDouble(rs.getString("cijena1"));

            zap_cijena1 = rs.getDouble("cijena1");
            zap_primka = rs.getInt("bropri");
            zap_stavka = rs.getInt("brstapri");
            try {
   
               // dohvati maržu iz primke
               String sql1 = "select jmpmarza,     "
             + "    mpcije    "
             + "   from tprista_mp "
             + "  where        " 
             + "          poduzece    = ?"
             + " and     siftrg    = ?"
             + " and     bropri    = ?"
             + " and     brstapri  = ?"
             + " and     datpri    = ?"
             ;
               System.out.println ( sql1 ); 
              PreparedStatement stmt_read1 = con.prepareStatement(sql1);
              stmt_read1.setString(1, w_poduzece);
              // Unlike the tcijene query, this value is not trimmed. Surrounding spaces in
              // w_sifskla can make the receipt lookup miss.
              stmt_read1.setString(2, w_sifskla.getText());
              stmt_read1.setInt(3, w_bropri);
              stmt_read1.setInt(4, w_brstapri);
              stmt_read1.setString(5, w_datpri);
              ResultSet rs1 =  stmt_read1.executeQuery();


              // A missing receipt is only logged. The line is still inserted with a purchase
              // margin of 0.
              if ( ! rs1.next() ) {
                  System.out.println ("Ne postojiiiiii primka iz cijena");
              }
              else {
                 w_marza =  Double.parseDouble(rs1.getString("jmpmarza") ) ;
                 System.out.println ("Cijena u primki = " + w_vpcije  );
              }
              stmt_read1.close();
            }
            catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              // A failure here returns false without setting poruka, so the status line keeps its
              // previous text.
              return ( false) ;
            } 

         }  
         stmt_read.close();
      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert( sqle.getMessage() ));
          return (false) ;
      }

      double pom = 0.0D;
      BigDecimal b = new BigDecimal( 0 );
      BigDecimal a = new BigDecimal( 0 );

      new_kolicina = 0.00D;
      new_mpcije = 0.00D;
    
      PreparedStatement stmt = con.prepareStatement
      ( "insert into tizdsta_mp ( poduzece   ,  "+
            " brojizd    ,  "+
            " godizd     ,  "+
            " brstaiz    ,  "+
            " sifart     ,  "+
            " datizl     ,  "+
            " sifpart    ,  "+
            " sifprom    ,  "+
            " sifskla    ,  "+
            " kolizl     ,  "+
            " vpmarz     ,  "+
            " vpcije     ,  "+
            " vtroizvo   ,  "+
            " vporez1    ,  "+
            " vporez2    ,  "+
            " vporez3    ,  "+
            " stopapos   ,  "+
            " stopafix   ,  "+
            " sifpor     ,  "+
            " vrabat     ,  "+
            " rabsta     ,  "+
            " nazart     ,  "+
            " jm         ,  "+
            " broobr     ,  "+
            " tip        ,  "+
            " zapisnik   ,  "+
            " pet          "+
            " )"+
            "values ( "+
            "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"+
            ")" );


      
      // rabat po jedinici
      double ccc_rabat =  MyDouble.parseDouble( w_rabat.getText().trim() ) * MyDouble.parseDouble( w_cijena.getText().trim() ) / 100.00d;
      // Per-unit discount, rounded to cents. Example: 10% of 12.35 is 1.235, which rounds to 1.24
      // (or 1.23 if Fun.round meets the binary value below half). zap1_cijena1 is then the net
      // unit price.
      ccc_rabat = Fun.round( ccc_rabat, 2);
      
      zap1_cijena1 = MyDouble.parseDouble( w_cijena.getText().trim() ) - ccc_rabat;
      zap1_primka  = 0;
      zap1_stavka  = Integer.parseInt(w_redbr.getText().trim() );



      zap_kolicina = MyDouble.parseDouble( w_kolicina.getText().trim() );

      //--- Prva polja zapisa
      stmt.setInt   ( 1,Integer.parseInt ( w_poduzece)  );
      stmt.setInt   ( 2,insert_brojizd );
      stmt.setInt     ( 3,Integer.parseInt ( w_godina)  );
      stmt.setInt   ( 4,Integer.parseInt(w_redbr.getText().trim() ));
      stmt.setInt   ( 5,Integer.parseInt(w_sifart.getText().trim() ));

      try {
         // The date text is expected as dd?MM?yyyy, with any single separator at positions 2 and
         // 5. Example: "05.03.2024" gives "2024-03-05". If parsing fails, parameter 6 stays unset
         // and executeUpdate will fail.
         ddd = w_datizd.getText();
         dday = ddd.substring(0, 2);
         dmonth = ddd.substring(3, 5);
         dyear = ddd.substring(6);
         novi_datum = dyear + "-" + dmonth + "-" + dday;
         stmt.setDate( 6, java.sql.Date.valueOf(novi_datum));
      }
      catch (Exception sqlf) {
        System.out.println( sqlf );
      }             
      stmt.setInt   ( 7,Integer.parseInt(w_sifpart.getText() )    );
      stmt.setInt   ( 8,Integer.parseInt(w_sifprom.getText() )      );
      stmt.setInt       ( 9,Integer.parseInt(w_trgovina)   );
      stmt.setDouble  ( 10,MyDouble.parseDouble(w_kolicina.getText().trim() ));   
      
      // marza = (marza primke + razlika prodajne i ulazne cijene) * kolicina
      pom = 0.0;
      // Line margin = (receipt margin + selling price − purchase price) × quantity. Example: (2.00
      // + 12.00 − 10.00) × 3 = 12.00.
      pom = (w_marza + (MyDouble.parseDouble( w_cijena.getText().trim() ) - w_vpcije ) ) * MyDouble.parseDouble( w_kolicina.getText().trim() );
      b = new BigDecimal( 0 );
      a = new BigDecimal(pom);
      // The BigDecimal results in b are never used. The values bound are Fun.round for this
      // parameter and the raw double for parameter 20.
      b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
      stmt.setDouble  ( 11, Fun.round(pom, 2));

      stmt.setDouble  ( 12, Fun.round( MyDouble.parseDouble( w_cijena.getText().trim() ), 2));   
      // Parameters are bound out of order. Parameter 14 is set further down, after w_pstp is
      // known, and must not be forgotten if the order changes.
      stmt.setDouble  ( 13, 0.00d);   
      stmt.setDouble  ( 15, 0.00d);   
      stmt.setDouble  ( 16, 0.00d);   

      stmt.setDouble  ( 17, tporstop_stopa1);
      stmt.setDouble  ( 18, 0.00d);
      stmt.setInt     ( 19, tartikli_sifpor);
      
      //---- ubaci vrijednost rabata i obrati pažnju na broj DUBOKIH decimala
      
      pom = 0.0;
      pom = MyDouble.parseDouble( w_rabat.getText().trim() )
              * MyDouble.parseDouble( w_cijena.getText().trim() )
              / 100.00D
              * MyDouble.parseDouble( w_kolicina.getText().trim() );
      b = new BigDecimal( 0 );
      a = new BigDecimal(pom);
      b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
      double w_pom_vrabat = pom;
      // The discount amount is bound unrounded, so it can carry many decimals. Example: 10% ×
      // 12.35 × 3 = 3.705.
      stmt.setDouble  ( 20, pom);
      
      //---- obračun poreza na pst bez rabata
      w_calc_rabat = pom;
      // Tax share contained in a gross amount. Example: a rate of 25 gives 100·25/125 = 20% of the
      // gross. This local variable shadows the field w_pstp, which stays untouched.
      double w_pstp = 100.00D * tporstop_stopa1 / ( 100.00D + tporstop_stopa1 );

      
      pom = 0.0;
      // Tax base = price × quantity − discount − quantity × tartikli_pet, then times the tax
      // share. Example: (12 × 3 − 3.6 − 3 × 0.5) × 20/100 = 6.18.
      pom = ( MyDouble.parseDouble( w_cijena.getText().trim() ) * MyDouble.parseDouble( w_kolicina.getText().trim()) - w_calc_rabat - ( MyDouble.parseDouble( w_kolicina.getText().trim() ) * tartikli_pet ) ) * w_pstp / 100.00D;

      pom = Fun.round(pom, 2);
      stmt.setDouble  ( 14, pom);



      stmt.setDouble  ( 21, MyDouble.parseDouble( w_rabat.getText().trim() ));
      // temp_rabsta is only logged. The value actually stored in rabsta is the discount percentage
      // from w_rabat.
      System.out.println ( "rabsta =" + temp_rabsta);
      stmt.setString  ( 22, w_nazart.getText().trim());
      stmt.setString  ( 23, w_jm.getText().trim());
      stmt.setInt       (24,0);
      stmt.setString    (25, "2");  // tip izdatnice

      stmt.setInt      ( 26, zap_redni);
      stmt.setDouble  ( 27, tartikli_pet);             

      // The success message is shown before executeUpdate. If the insert throws, the catch
      // overwrites it with the error text.
      poruka.setForeground(Color.green.darker());
      poruka.setText( "Podaci dodani" );      
      
      System.out.println();
      stmt.executeUpdate();
                  
      stmt.close();

      new_kolicina = MyDouble.parseDouble( w_kolicina.getText().trim() );

      pom = 0.0;
      pom = MyDouble.parseDouble( w_cijena.getText().trim() )
              * MyDouble.parseDouble( w_kolicina.getText().trim() );
      b = new BigDecimal( 0 );
      a = new BigDecimal(pom);
      b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
      // New retail value = price × quantity, rounded half-up to two decimals. Example: 12.345 × 2
      // = 24.69.
      new_mpcije = b.doubleValue();
      System.out.println ( "===insert tprista====" + pom + "/" + w_y ); 

      w_brojizd.setValue( new Integer( insert_brojizd) );
      return( true ) ;
      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert( sqle.getMessage() ));
          return (false) ;
      }
   }


   /**
    * Loads the header and all lines of document insert_brojizd into the form fields and the table.
    * The parameter shadows the field of the same name. Total is added to, not reset, so calling
    * this on a Total that is already filled accumulates.
    */
   private boolean citaj_izdatnicu( int insert_brojizd) 
    {
      
        try 
        {
            // t1.obracpp is selected twice, which is harmless. The correlated subquery must return
            // at most one row per line, or the query fails.
            String sql = "select "
                       + "                       t1.datizd 	,"
                       + "      t1.sifpart   ,"
                       + "      t1.sifprom   ,"
                       + "      t1.siftrg    ,"
                       + "      t1.sifskla   ,"
                       + "      t1.obracpp   ,"
                       + "      t1.rabgla    ,"
                       + "      t1.komentar  ,"
                       + "      t1.nacotp    ,"
                       + "      t1.obracpp   ,"
                       + "      t1.bropri    , "
                       + "      t1.tecaj     , "
                       + "      t1.sifval    , "
                       + "      t1.rokdvo    , "
                       + "      t1.paragon   , "
                       + "      t2.nazprom   ,"
                       + "      t3.brstaiz   ,"
                       + "      t3.sifart    ,"
                       + "      t3.kolizl    ,"
                       + "      t3.vpcije as vpcije191  ,"
                       + "     ( select  t4.vpcije from   tizdstad_mp t4 "
                       + "where    t4.poduzece = t1.poduzece "
                       + "   and   t4.godizd   = t1.godizd  "
                       + "   and   t4.sifskla  = t1.sifskla "
                       + "   and   t4.brojizd  = t1.brojizd "
                       + "   and   t4.brstaiz  = t3.brstaiz ) as vpcije ,"
                       + "      t3.rabsta    ,"
                       + "      t3.vrabat    ,"
                       + "      t3.nazart    ,"
                       + "      t3.jm  "
                       + "       " 
                       + "   from tvrprom t2 ,"
                       + " tizdsta_mp t3,"
                       + " tizdgla_mp t1 "
                       + " where "
                       + "  "
                       + " t1.poduzece = ?"
                       + "   and   t1.godizd   = ?"
                       + "   and   t1.sifskla  = ?"
                       + "   and   t1.brojizd  = ?"
                       + "   and   t1.sifprom  = t2.sifprom " 
                       + "   and   t1.poduzece = t2.poduzece " 
                       + "   and   t3.poduzece = t1.poduzece " 
                       + "   and   t3.godizd   = t1.godizd"
                       + "   and   t3.sifskla  = t1.sifskla  " 
                       + "   and   t3.brojizd  = t1.brojizd"
                       + " order by t3.brstaiz ";
                      
                System.out.println ( "citammmmmmm" + sql );
                
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece);
                stmt_read.setString(2, w_godina);
                stmt_read.setString(3, w_sifskla.getText());
                stmt_read.setInt(4, insert_brojizd);
                ResultSet rs = stmt_read.executeQuery();

                // The loop is capped at the 999 table rows created by getFileStats. Any lines
                // beyond that are not shown.
                wbrojac = 999;

                int i = 0;

                SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                while ( i < wbrojac ) {
                    if ( ! rs.next() ) {
                        break;
                    }
                    if ( i == 0 ) {
                         w_brojizd.setValue(new Integer(insert_brojizd) );
                         try {
                             // If the date cannot be parsed, the field is replaced by a new
                             // component that is not in the layout. The visible field then keeps
                             // its old value.
                             w_datizd.setValue( datpom.parse(rs.getString("datizd")) );
                         }
                         catch ( Exception sqlf) {
                             w_datizd = new JFormattedTextField( new SimpleDateFormat(dateFormat));
                         }
                         // new Integer(String) throws on a null column, which aborts the whole
                         // load through the outer catch.
                         w_sifpart.setValue(new Integer(rs.getString("sifpart")) );
                         w_sifskla.setValue(new Integer(rs.getString("sifskla")) );
                         w_rabgla.setValue(new Double(rs.getString("rabgla")) );
                         w_sifprom.setValue(new Integer(rs.getString("sifprom")) );
                         w_siftrg.setValue(new Integer(rs.getString("siftrg")) );
                         w_primka.setValue(new Integer(rs.getString("bropri")) );
                         w_obracpp.setValue(new Integer(rs.getString("obracpp")) );
                         w_dvo.setValue(new Integer(rs.getString("rokdvo")) );
                         w_nacin_otp.setValue( rs.getString("nacotp") );
                         w_komentar.setText( rs.getString("komentar") );

                         w_sifval.setValue( new Integer ( Fun.myGetInt(rs,"sifval") ));
                         w_tecaj.setValue( new Double ( Fun.myGetDouble(rs,"tecaj") ));
                         w_paragon.setText( rs.getString("paragon") );

                    }
                     
                    jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
                    jt.setValueAt(rs.getString("sifart"), i, 1);
                    jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
                    jt.setValueAt(rs.getString("nazart"), i, 3);
                    jt.setValueAt(rs.getString("jm"), i, 4);
                    jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);

                     // za kune (191) cijena iz stavke, inace iz tizdstad_mp
                     double d_vpcije = 0.00d;
                     // This is read from each row, but sifval is a header column, so it is the
                     // same for every line.
                     if ( Fun.myGetInt(rs,"sifval") == 191 ) {
                        d_vpcije = rs.getDouble("vpcije191") ;
                     }
                     else {
                        d_vpcije = rs.getDouble("vpcije");
                     }

                     jt.setValueAt( new Double( d_vpcije ), i, 6);

                    jt.setValueAt(new Double(rs.getString("rabsta")),i, 7);
                    // The return value is discarded; this call has no effect on the display.
                    Fun.myGetDouble( rs, "kolizl");

                    double pom_mpvrije = 0.00D;
                    
                    pom_mpvrije = d_vpcije * Fun.myGetDouble( rs, "kolizl");
                    double new_mpcije = Fun.round( pom_mpvrije, 2);
                    
                    double pom_rab = Fun.myGetDouble( rs, "rabsta") * d_vpcije / 100.00D * Fun.myGetDouble( rs, "kolizl")   ;
                    double w_pom_vrabat = Fun.round( pom_rab, 2);
                    // The net value uses the recomputed discount, while Total below uses the
                    // stored vrabat. The two can differ by rounding.
                    jt.setValueAt(new Double(new_mpcije - w_pom_vrabat), i, 8);
                    Total = Total + ( rs.getDouble("kolizl") * d_vpcije - rs.getDouble("vrabat") );
                    DecimalFormat kune = new DecimalFormat("##,###,##0.00");         
                    total1.setText(new String( kune.format(Total) ));
                    i++;
                }
                rs.close();

                stmt_read.close();
                return (true);
            }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert( sqle.getMessage() ));
            return (false);
        }
    }

/**
 * Builds 999 blank table rows. The row count must match the cap used in citaj_izdatnicu, and
 * column 0 starts as the text row number "1".."999".
 */
public Object[][] getFileStats() 
   {
      wbrojac = 999;                       //--- Broj retka u raternici
        
      Object[][] results = new Object[wbrojac][9];
                        
      int i = 0;
      double a = 0.00;
      
      for (i = 0; i < wbrojac; i++) {
          results[i][0] = ""+(i+1);
          results[i][1] = "";
          results[i][2] = new Integer(0);
          results[i][3] = "";
          results[i][4] = "";
          results[i][5] = new Double( a );
          results[i][6] = new Double( a );
          results[i][7] = new Double( a );
          results[i][8] = new Double( a );
      }
      
      return results;
   }
   
   //------------------------------------------------------------------
   //--- Provjeri da li je instaliran program za pos i za zalihe  -----
   //------------------------------------------------------------------
  private boolean read_chk() 
   {
      try {
            String sql = "select * from tchk where " 
                       + " poduzece     = ?"
                       + " and program  = 'Mp41p01' " 
                       + " order by 1,2,3 ";
                      
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if ( rs.next() ) {
               w_dali_pos = Integer.parseInt(rs.getString(5)) ;
            }
            if ( rs.next() ) {
               w_dalizapisnik = Integer.parseInt(rs.getString(5)) ;
            }
            if ( rs.next() ) {
             w_dalizalihe = Integer.parseInt(rs.getString(5)) ;
            }
            if ( rs.next() ) {
               w_dali_stazal = Integer.parseInt(rs.getString(5)) ;
            }
            
                rs.close();
                stmt_read.close();
      }
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert( sqle.getMessage() ));
      }
      return (true);
   }

  private boolean citaj_skladiste()
  {
     return (true);
  }

  /**
   * Only transaction types with oznaka 3 are accepted. The columns are read by position, so the
   * column order of tvrprom matters.
   */
  private boolean citaj_sifprom() 
  {
     try {
        String sql =
            "select * from tvrprom where " 
          + "     poduzece = ?"
          + " and  oznaka   =  3 "
          + "and  sifprom  = ?";
          
                      
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_sifprom.getText());
            ResultSet rs = stmt_read.executeQuery();
            if ( rs.next() ) {
               w_nazprom.setValue(rs.getString(3)) ;
               tvrprom_oznaka = Integer.parseInt(rs.getString(4)) ;
               tvrprom_dalicije = Integer.parseInt(rs.getString(5)) ;
               tvrprom_zalumin = Integer.parseInt(rs.getString(6)) ;
               tvrprom_vpcije = Integer.parseInt(rs.getString(7)) ;

                rs.close();
                stmt_read.close();
                return (true);
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
        
                rs.close();
                stmt_read.close();
                w_sifprom.requestFocus();
                return (false);
            }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert( sqle.getMessage() ));
            return (false);
        }
     }

   private boolean citaj_sifpart() 
    {
        
        try {
            String sql = " select * from tpartner " 
                       + " where sifpart  = ?"
                       + "   and poduzece = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_sifpart.getText());
            stmt_read.setString(2, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            if ( ! rs.next() ) {
                          
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Partner ne postoji ! "));
                w_sifpart.requestFocus();
                rs.close();
                stmt_read.close();
                return (false);                
            }
     
            w_vlapart = rs.getString("vlapart");
            // The trailing spaces keep substring(0,2) valid for short notes. A null Napomena
            // throws, and the catch reports it as an error.
            String w_blokiran = rs.getString("Napomena").trim() + "    "; 
            if ( w_blokiran.substring(0,2).toUpperCase().compareTo("BL") == 0 ) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Blokiran partner !! " + w_blokiran ));
                w_sifpart.requestFocus();
                rs.close();
                stmt_read.close();
                return (false);                
            }
            
            // za partnera fito tipa upisuje se broj fito iskaznice u prazan komentar
            if ( w_fito_tippart.trim().compareTo( Fun.myGetString( rs, "tippart").trim() ) == 0 ) {
               String pom_txt = w_komentar.getText();
               if ( pom_txt.trim().compareTo("") == 0 ) {
                  pom_txt = "Broj fito iskaznice: " + Fun.myGetString( rs, "napomena" ).trim() + "\n " + pom_txt;
                  w_komentar.setText( pom_txt );
               }
            }
            
            rs.close();
            stmt_read.close();
            return (true);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert( sqle.getMessage() ));
            return (false);

        }
    }
}
