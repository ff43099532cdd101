package hr.obradex.mpvp.mp41p01f;
import hr.obradex.fi.FisTrg001;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Mp41p01f_1t extends MyJFrame implements ActionListener{
    
    public Connection con;
    public int    wbrojac=0;
    
    protected JLabel poruka;
    protected JLabel total1;
    /**
     * Shared by all instances. 1 enables the fiscalization steps, and 0 makes racun_fiskaliziran
     * always allow printing.
     */
    public  static int f_fiskalizacija=0;       // da li je fiskalizacija aktivna
    
    public String   w_poduzece     ="0";   
    public String   w_trgovina     ="0";
    public String   w_godina       ="0";
    public String   w_operater     ="";
    
    private JTable   jt;
    
    //------------------elementi na formi---------------------------------------
    public JFormattedTextField  w_brojizd;
    public JFormattedTextField  w_datizd;
    public JFormattedTextField  w_sifpart;
    public JFormattedTextField  w_sifskla;
    public JFormattedTextField  w_rabgla;
    public JFormattedTextField  w_sifprom;
    public JFormattedTextField  w_siftrg;
    public JFormattedTextField  w_obracpp;//w_obracun_pp
    public JFormattedTextField  w_dvo;
    public JFormattedTextField  w_nacin_otp;
    public JTextArea           w_komentar;
    public JFormattedTextField  w_sysdat;
    
    public JFormattedTextField     w_redbr  ; 
    public JFormattedTextField     w_artikal;
    public JFormattedTextField     w_sifart    ;
    public JFormattedTextField     w_jm     ;
    public JFormattedTextField     w_kolicina ;
    public JFormattedTextField     w_cijena   ;
    public JFormattedTextField     w_rabat    ;

    public JFormattedTextField     w_usluga;    // dio naziva artikla
    public JFormattedTextField     w_razdoblje; // dio naziva artikla
    public JFormattedTextField     w_osoba;     // dio naziva artikla
    public JFormattedTextField     w_dana;      // dio naziva artikla
    
   
    public  static JLabel      w_zki;
    public  static JLabel      w_jir;
    
    public                String tvrplac_oznfis;
    
    public double   Total = 0.00;
   
    public String w_vlapart;
    
    public String ddd;        // datum za rastavljanje
    public String dday;       // dan
    public String dmonth;     // mjesec
    public String dyear;      // godina
    public String novi_datum; // datum u obliku yyyy-MM-dd za update
    
    public  JButton  wfiskal = null;
    public  JButton  wok = null;
    public  JButton  wispravak = null;
    public  JButton  wbrisanje = null;
    public  JButton  JB_clear  = null;
    public  JButton  JB_kalk   = null;
    public  JButton  otvori_glavu   = null;
    public  JButton  ispravi_glavu   = null;
    
    public JButton   wpartner  = null;
    
    /**
     * Static flags are shared by every open form of this class.
     */
    public static int w_fiskal_trans=0;
    public static int w_broj_stavke=0;
    public static int w_ispravak=0 ;
       //  ------------------------------------------------------------------------------------
    private boolean clear_table() {
               int i=0;
               w_broj_stavke=0;
               w_ispravak=0;
 
                   for (i=0; i<wbrojac; i++)   
                   {
                      jt.setValueAt(""+(i+1), i,0); // redni broj
                      jt.setValueAt("", i,1);
                      jt.setValueAt(new Integer(0), i,2);
                      jt.setValueAt("", i,3);
                      jt.setValueAt("", i,4);
                      jt.setValueAt(new Double(0.0), i,5);
                      jt.setValueAt(new Double(0.0), i,6);
                      jt.setValueAt(new Double(0.0), i,7);
                      jt.setValueAt(new Double(0.0), i,8);
                   }
                 
               return true;
    }
  
    //  ------------------------------------------------------------------------------------
    private boolean racun_fiskaliziran() {
          String s_jir  = "";
          String s_oznfis  = "";
          String s_zki  = "";

          // Fiscalization is switched off, so nothing needs checking before printing.
          if  (f_fiskalizacija==0)
              return true;
          try {
                String sql="select                        t1.jir     "+
                                         ",       t1.zki     "+
                                         ",       t1.obracpp "+
                                         ",       t2.oznfis  "+
                " from tizdgla_mp T1, tvrplac t2   where   t1.poduzece = "+ w_poduzece+
                "   and   t1.godizd   = "+w_godina+
                "   and   t1.sifskla  = ?"+
                "   and   t1.brojizd  = ?"+
                "   and   t1.poduzece = t2.poduzece   "+
                "   and   t1.obracpp  = t2.sifplac  ";
                  System.out.println(
                                    "da li je fiskalizirano"      +          sql);
                PreparedStatement stmt_read   = con.prepareStatement       (sql);
                stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
                stmt_read.setInt(2, Integer.parseInt(w_brojizd.getText().trim()));
                ResultSet         rs  = stmt_read.executeQuery    ();

                // With no matching row the warning is shown but execution continues. The reads
                // below then throw, each catch empties its value, and the empty ZKI path returns
                // false.
                if(!rs.next()) {
                             poruka.setForeground      (Color.red);
                             poruka.setText            ("DA BI ŠTAMPALI RAČUN MORATE GA FISKALIZIRATI !!!");
                 }
              try {
                    w_jir.setForeground(Color.red);
                    w_jir.setText(Fun.myGetString(rs, "jir"));
                    s_jir   =Fun.myGetString(rs, "jir").trim();
              } catch (Exception sqlf) {
                    w_jir.setText("");
              }
              try {
                    s_oznfis=Fun.myGetString(rs, "oznfis");
              } catch (Exception sqlf) {
                    s_oznfis="";
              }
              Fun.MyDebug("---1------"+w_jir.getText()+"/");
              try {
                    w_zki.setForeground(Color.red);
                    w_zki.setText(Fun.myGetString(rs, "zki"));
              } catch (Exception sqlf) {
                    w_zki.setText("");
              }
              Fun.MyDebug("---1------"+w_zki.getText()+"/");
              try {
                    s_zki   =Fun.myGetString(rs, "zki").trim();
              } catch (Exception sqlf) {
                    s_zki="";
              }
              rs.close();
              stmt_read.close ();

                 try {
                     // Payment methods flagged "T" skip the ZKI/JIR check unless a fiscal
                     // transaction is pending (w_fiskal_trans non-zero).
                     if ((s_oznfis.compareTo("T")==0) &&  (w_fiskal_trans==0)) {
                             return true;
                     } 
                 } catch (Exception e) {}

                 // No ZKI means the note was never fiscalized, so printing is refused.
                 if ((s_zki.compareTo("")==0)) {
                             w_zki.setText("------------------------   Nije kreiran ZKI  ------------------------");
                             w_jir.setText("------------------------ Nije dodijeljen JIR ------------------------");
                             poruka.setForeground(Color.red);
                             poruka.setText("DA BI ŠTAMPALI RAČUN MORATE GA FISKALIZIRATI !!!");
                             return false;
                 } 

          } catch (Exception  sqle)
          {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(sqle.getMessage()));
                return false;
          } 

                 // "NO_FIS" in the ZKI column marks a note that is not to be fiscalized: the
                 // button stays off and printing is refused.
                 if ((s_zki.compareTo("NO_FIS")==0)) {
                          wfiskal.setEnabled(false);  
                             return false;
                 } 
              
                 // ZKI exists but JIR does not: printing is allowed, and the button stays on so
                 // the note can be sent again to obtain a JIR.
                 if ((s_zki.compareTo("")!=0)  &&  ( s_jir.compareTo("")==0)) {
                              wfiskal.setEnabled(true);
                             return true;
                 } 

                 if (  (   s_jir.compareTo("")==0)) {
                              wfiskal.setEnabled(true);
                             return false;
                 } 
                              // Both ZKI and JIR are present, so fiscalization is complete and the
                              // button is turned off.
                              wfiskal.setEnabled(false);
                             return true;

    }

      
      //  ------------------------------------------------------------------------------------
    private boolean ispravi_glavu() {
          try {
              PreparedStatement stmt  =   con.prepareStatement      (
                     "update tizdgla_mp "+
                     "          set datizd  = ?,     "+  
                     "      sifpart  = ?,     "+  
                     "      vlapart  = ?,     "+  
                     "      sifprom  = ?,     "+  
                     "      obracpp  = ?,     "+  
                     "      tippart  = ?,     "+  
                     "      siftipk  = ?,      "+  
                     "       rabgla  = ?,     "+  
                     "      tipizda  = ?,      "+  
                     "       sysdat  = ?,      "+  
                     "       kamion  = ?,       "+  
                     "        autom  = ?,      "+  
                     "       rokdvo  = ?,      "+  
                     "       nacotp  = ?,       "+  
                     "        izdat  = ?,    "+  
                     "     komentar  = ?,      "+  
                     "       sifval  = ?,      "+  
                     "       siftrg  = ?,      "+  
                     "       datfak  = ?  "+  
                     "  where  poduzece   = "+ w_poduzece+
                     "   and sifskla   = ?"+
                     "   and godizd    = "+w_godina+
                     "   and brojizd   = ?"          ) ;
                         // The form date is expected as dd.MM.yyyy and is rearranged into
                         // yyyy-MM-dd for java.sql.Date.valueOf. For example, "05.03.2024" becomes
                         // "2024-03-05". The same date fills both the issue date (1) and the
                         // invoice date (19). A malformed date is only printed, leaving those
                         // parameters unset.
                         try
                         {
                           ddd=w_datizd.getText(); // datum izdatnice
                           dday=ddd.substring(0,2);   // odsijeci dan
                           dmonth=ddd.substring(3,5); // odsijeci mjesec
                           dyear=ddd.substring(6);    // odsijeci godinu
                           novi_datum=dyear+"-"+dmonth+"-"+dday;
             // datum izdavanja
                          stmt.setDate ( 1 ,java.sql.Date.valueOf(novi_datum)); 
             // datum fakture
                          stmt.setDate ( 19 ,java.sql.Date.valueOf(novi_datum)); 
                         }
                         catch(Exception sqlf) {
                             System.out.println(sqlf);
                           }
                              stmt.setInt        ( 2 , Integer.parseInt(w_sifpart.getText()) );
                              stmt.setInt        ( 3 , Integer.parseInt(w_vlapart) );
                              stmt.setInt        ( 4 , Integer.parseInt(w_sifprom.getText()) );
                              stmt.setInt        ( 5 , Integer.parseInt(w_obracpp.getText()) );
                              stmt.setString     ( 6, " ");
                              stmt.setInt        ( 7 , 0 );
                              stmt.setDouble     ( 8 , MyDouble.parseDouble(w_rabgla.getText()));
                              // Note type 2 is written on every update of this header.
                              stmt.setInt        ( 9 , 2 ); // tip izdatnice
                         try
                         {
                           // Same dd.MM.yyyy to yyyy-MM-dd conversion, here for the system date in
                           // parameter 10.
                           ddd=w_sysdat.getText(); // datum sysdata
                           dday=ddd.substring(0,2);   // odsijeci dan
                           dmonth=ddd.substring(3,5); // odsijeci mjesec
                           dyear=ddd.substring(6);    // odsijeci godinu
                           novi_datum=dyear+"-"+dmonth+"-"+dday;
                          stmt.setDate ( 10 ,java.sql.Date.valueOf(novi_datum)); 
                         }
                         catch(Exception sqlf) {
                                   System.out.println(sqlf);
                           }
                              stmt.setString     ( 11, " ");
                              stmt.setInt        ( 12 , 0 );
                              stmt.setInt        ( 13 , Integer.parseInt(w_dvo.getText()) );
                              stmt.setString     ( 14 , w_nacin_otp.getText());
                              stmt.setString     ( 15 , "  ");
                              stmt.setString     ( 16 , w_komentar.getText());
                              stmt.setInt        ( 17 , 0 ); //  sifval
                              stmt.setInt        ( 18 , Integer.parseInt(w_siftrg.getText()) ); //  SIFTRG
                              // Parameters 20 and 21 belong to the WHERE clause. Company and year
                              // are concatenated into the SQL text instead.
                              stmt.setInt        ( 20 , Integer.parseInt(w_sifskla.getText().trim()) );
                              stmt.setInt        ( 21 , Integer.parseInt(w_brojizd.getText().trim()) );
                              poruka.setForeground(Color.green.darker());
                              poruka.setText("Podaci dodani");
                              stmt.executeUpdate();
             
              stmt.close();
              // Called after a successful update only.
              protect_glava();
              } catch (Exception  sqle)
              {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
              } 

                             return true;
    }

      
      //  ------------------------------------------------------------------------------------
   private boolean fiskaliziraj_racun() {
        
          if (f_fiskalizacija==1) {
            FisTrg001.do_fiskalizacija_prep(
                                                           Integer.parseInt(w_poduzece),
                                                           Integer.parseInt(w_godina),
                                                          w_operater,
                                                           Integer.parseInt(w_trgovina),
                                                           Integer.parseInt(w_brojizd.getText().trim()),
                                                          0,
                                                          false ) ;

              // tvrplac_oznfis must be non-null here, or compareTo throws.
              if ((racun_fiskaliziran()) && (tvrplac_oznfis.compareTo("T")!=0))   {
                              wpartner.setEnabled(false);
                              wok.setEnabled(false);
                              wispravak.setEnabled(false);
                              wbrisanje.setEnabled(false);
                              JB_clear.setEnabled(false);
                              JB_kalk.setEnabled(false);
                              wpartner.setEnabled(false); // partneri
                              otvori_glavu.setEnabled(false);
                              ispravi_glavu.setEnabled(false);
                              w_redbr.setEnabled(false);
                              w_artikal.setEnabled(false);
                              w_sifart.setEnabled(false);
                              w_usluga.setEnabled(false);
                              w_razdoblje.setEnabled(false);
                              w_osoba.setEnabled(false);
                              w_dana.setEnabled(false);
                              w_jm.setEnabled(false);
                              w_kolicina.setEnabled(false);
                              w_cijena.setEnabled(false);
                              w_rabat.setEnabled(false);
                            }
        }
   
               poruka.setForeground      (Color.green.darker());
               poruka.setText            ("Račun fiskaliziran");
                             return true;
    }
 
      
   //    slozi naziv artikla iz polja fiksne duljine (50+23+4+4)
    private String slozi_nazart() {
            String result="";

              result=(   (w_usluga.getText().trim()+"                                                  "  ).substring(0,50))+
                     ((w_razdoblje.getText().trim()+"                       ").substring(0,23))+
                       ((w_osoba.getText().trim()+"    ").substring(0,4))+
                     ( (w_dana.getText().trim()+"    ").substring(0,4));

                             return result;
    }
      
 
   //    rastavi naziv artikla na polja fiksne duljine
    private boolean rastavi_nazart(String nazart)  {
          try {
                w_usluga.setValue  (new String(nazart.substring(  0, 50)));
              w_razdoblje.setValue (new String(nazart.substring( 50, 73)));
                w_osoba.setValue   (new String(nazart.substring( 73,77)));
                 w_dana.setValue   (new String(nazart.substring( 77)));
        } catch  (Exception e)             {      }
                             return true;
    }
 
      
    //  ------------------------------------------------------------------------------------
    private boolean citaj_total_izdatnice(int insert_brojizd) {
                Total = 0.00;
                           
          try {
            
                String sql="select                        t1.datizd  "+
                                         ",       t1.sifpart   "+
                                         ",       t1.sifprom   "+
                                         ",       t1.siftrg    "+
                                         ",       t1.sifskla   "+
                                         ",       t1.obracpp   "+
                                         ",       t1.rabgla    "+
                                         ",       t1.komentar  "+
                                         ",       t1.nacotp    "+
                                         ",       t1.obracpp   "+
                                         ",       t1.bropri    "+
                                         ",       t1.tecaj     "+
                                         ",       t1.sifval    "+
                                         ",       t1.rokdvo    "+
                                         ",       t2.nazprom   "+
                                         ",       t3.brstaiz   "+
                                         ",       t3.sifart    "+
                                         ",       t3.kolizl    " +
                                         ",       t3.vpcije as vpcije191   "+
                                         ",      ( select  t4.vpcije "+
                                         "from   tizdstad_mp t4 "+
                                         "where    t4.poduzece = t1.poduzece   "+
                                         " and   t4.godizd   = t1.godizd     "+
                                         " and   t4.sifskla  = t1.sifskla    "+
                                         " and   t4.brojizd  = t1.brojizd    "+
                                         " and   t4.brstaiz  = t3.brstaiz ) as vpcije "+
                                         ",       t3.rabsta    "+
                                         ",       t3.vrabat    "+
                                         ",       t3.nazart    "+
                                         ",       t3.jm          "+
                " from tizdgla_mp t1,tvrprom t2 , tizdsta_mp t3 "+
                " where   t1.poduzece = "+ w_poduzece+
                "   and   t1.godizd   = "+w_godina+
                "   and   t1.sifskla  = ?"+
                "   and   t1.brojizd  = "+insert_brojizd+
                "   and   t1.sifprom  = t2.sifprom "+
                "   and   t1.poduzece = t2.poduzece "+
                "   and   t3.poduzece = t1.poduzece "+
                "   and   t3.godizd   = t1.godizd"+
                "   and   t3.sifskla  = t1.sifskla  "+
                "   and   t3.brojizd  = t1.brojizd"+
                " order by t3.brstaiz ";
                  System.out.println(
                                    "citammmmmmm sumu"      +          sql);
                
                  PreparedStatement stmt_read   = con.prepareStatement       (sql);
                  stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
                  ResultSet         rs  = stmt_read.executeQuery    ();
     	           
                  // Sets the row count that clear_table later walks. That method clears rows 0 to
                  // 998, so the table must have at least 999 rows.
                  wbrojac = 999;
                  int i=0;
                  new SimpleDateFormat("yyyy-MM-dd");

                  while (rs.next())  {
                               Fun.MyDebug("rsnexttttt---" +Fun.myGetInt(rs, "brstaiz") );                          

                   //             za sifval 191 cijena se uzima iz tizdsta_mp, inace iz tizdstad_mp
                              double d_vpcije=0;
                              // Currency code 191 takes the price from the item table itself; any
                              // other code takes it from the detail table.
                              if   (Fun.myGetInt(rs, "sifval")==191)
                                       d_vpcije=rs.getDouble("vpcije191");
                              else
                                       d_vpcije=rs.getDouble("vpcije");

                              Fun.myGetDouble(rs, "kolizl");
                              double pom_mpvrije=0;
                              // These rounded intermediate values are computed but not added to
                              // Total.
                              pom_mpvrije=d_vpcije * Fun.myGetDouble   (rs, "kolizl");
                              Fun.round(pom_mpvrije,2);

                              double pom_rab =0;
                              pom_rab=Fun.myGetDouble(rs, "rabsta")*d_vpcije/100*Fun.myGetDouble   (rs, "kolizl");
                              Fun.round (pom_rab,2);

                              // Each row adds quantity times price minus the stored discount
                              // amount. For example, 3 × 10.00 − 1.50 adds 28.50. Total starts at
                              // 0.00, so a note with no items shows 0,00 or 0.00 depending on
                              // locale.
                              Total =   Total +              (rs.getDouble("kolizl"     )*d_vpcije              )
                                                                   -       rs.getDouble("vrabat" ) ;
                  }               
                               
                  rs.close        ();
                  stmt_read.close ();
   		  // Grouping separators every three digits and two decimals, using the default locale's
   		  // symbols.
   		  DecimalFormat kune = new DecimalFormat("##,###,##0.00");
                  total1.setText(new String(
		  	   kune.format(Total)
			));
                              
          } catch (Exception  sqle)
          {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(sqle.getMessage()));
                return false;
           } 
                              
                             return true;

    }
          
    
//	main program 
         public   static void  main(String[ ] args, Mp41p01ft prnt) { 
          
	   try 	    {
                              Mp41p01f_1t  tf = new Mp41p01f_1t (  args, prnt );
			      tf.setVisible(true);

         	   } catch(Exception e) {
                    e.printStackTrace       ();
                    System.out.println        ("Error in main");
          } 
          
    }


//	main program 
         public   static void  main(String[ ] args) { 
          
	   try 	    {
                              System.setProperty(
                                   "blueiis.poduzece",
                                   args[0]
                                                  );
                              Fun.MyDebug("-------sp--->"+System.getProperty("blueiis.poduzece"));

                         Mp41p01f_1t  tf = new Mp41p01f_1t ( args, null);
			      tf.setVisible(true);

         	   } catch(Exception e) {
                    e.printStackTrace       ();
                    System.out.println        ("Error in main");
          } 
          
    }


}
