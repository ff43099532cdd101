package hr.obradex.mpvp.mp25p01;

import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Mp25p01_1 extends MyJFrame implements ActionListener {   


/**
 * <b><i><font size=+1 color=red>Unos kalkulacija</i></b></font>
 * <p> 
 */


  // public - sql
  public static Connection con = null;
 
  protected static JLabel poruka; 
  
  // public
  public static String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status = "0",w_operater = "";  
  private static JTable jt; 
  
  public static int w_dali_dobart = 0;
  public static int w_dali_barcode = 0;
  public static int w_lindi = 0;
  public static int w_skracena = 0;
  public static int w_dalipitati = 0;
  public static int w_dalizapisnik = 0;
  public static int w_dali_preskok_kalkulacije = 0;
  public static int w_dali_smo_promjene = 0;
  public static int w_dali_smo_snizenja = 0;
  public static int w_dali_ctrl_sume = 0;  
  public static int w_y = 0;
  public static int tekuci_red = 0;

  public static int w_editor = 0;
  public static int w_editor1 = 0;
  
  // public - stavka     
  public static JFormattedTextField  w_bropri;     
  public static JFormattedTextField  w_datpri;     
  public static JFormattedTextField  w_sifpart;
  public        JFormattedTextField  w_nazpart1;     
  public        JFormattedTextField  w_sifprom;     
  public        JFormattedTextField  w_nazprom;     
  public        JFormattedTextField  w_brdost;     
  public        JFormattedTextField  w_brrac;     

  public static JComponent p_artikal;  
  public  int    tvrprom_oznaka;
  public  int    tvrprom_dalicije;
  public  int    tvrprom_zalumin;
  public  int    tvrprom_vpcije;  
  public static int    tvrprom_avans;
  public static int    tvrprom_sifprom;
            
  public static double zap_cijena1 = 0;
  public static double zap1_cijena1 = 0;
 
 
  // public - artikal
  public  String tartikli_ambalaza;
  public  int    tartikli_sifrogr;
  public  int    tartikli_sifrogr1;
  public  int    tartikli_sifrogr2;
  public  int    tartikli_sifrogr3;
  public  int    tartikli_sifpor;
     
  public static String ddd,dday,dmonth,dyear;
  public static String temp_art = "";
 
  public static int win_calc = 0;
  
  public static int w_dali_kontrola_dost = 0;
  public static int w_dali_kontrola_rac = 0;
  public static int w_dali_kontrola_sve = 0;  
  public static int w_robgrup_recept = 999999;
  
  /**
   * Validates the document header before items are entered. It checks the year, the partner, the
   * transaction type, the delivery note or invoice number and, where enabled, duplicates. On
   * failure it shows the message in poruka, moves focus to the offending field and returns false.
   */
  private boolean ctrl_all()
  {     
      
   try { // datpri
        // The date must be in dd.mm.yyyy form. For example, "05.03.2024" gives dday "05", dmonth
        // "03" and dyear "2024". If the text is too short, dyear keeps its previous value.
        ddd=w_datpri.getText(); dday=ddd.substring(0,2);dmonth=ddd.substring(3,5);dyear=ddd.substring(6);
   } catch (Exception sqlf) {  System.out.println(sqlf);} 
     
   
   // A document may only be dated within the working year w_godina.
   if (Integer.parseInt(w_godina)   != Integer.parseInt(dyear)) {           
           w_datpri.requestFocus();                     
           poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));     
           return false;    		
   }
   
   
   // w_sifpart 
   int pom = 0;
   // parseInt throws on an empty or non-numeric partner field. The exception is not caught inside
   // this method.
   pom = Integer.parseInt(w_sifpart.getText()); 
   if ( pom == 0  ) {           
        w_sifpart.requestFocus();                     
        poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));     
        return false;    		
   }
   // The length is checked after the zero test, so an input of "0000000" is reported as missing
   // rather than too long.
   if ( w_sifpart.getText().trim().length() > 6 ) {           
         w_sifpart.requestFocus();                     
         poruka.setForeground(Color.red); poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));     
         return false;    		
   }
     
    try     {
     // open
     con = IniXml.getConnection();
    
     String sql = " select * from tpartner  where sifpart  = " + pom +                ////// dohvati partnera            
                  "   and poduzece = " + w_poduzece.trim() ;
            
     
 
     Statement stmt_read = con.createStatement();
     ResultSet rs = stmt_read.executeQuery( sql );          

     // ctrl
     if (  !rs.next() )  {
       poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Partner ne postoji ! ")); 
       rs.close();stmt_read.close();          
       return false;
     }
     
     w_nazpart1.setValue(rs.getString("nazpart1")); 
              
     // close
     rs.close();stmt_read.close();
       
   }
   catch (Exception sqle)    {      
            sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
    }
        
   
   
   // w_sifprom   
   pom = Integer.parseInt(w_sifprom.getText()); 
   if ( pom == 0  ) {           
        w_sifprom.requestFocus();                     
        poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));     
        return false;    		
   }
   if ( w_sifprom.getText().trim().length() > 4 ) {           
         w_sifprom.requestFocus();                     
         poruka.setForeground(Color.red); poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));     
         return false;    		
   }
    
   try      {
     con = IniXml.getConnection();
    
     String sql = "select * from tvrprom where      poduzece = "+w_poduzece+
                  " and  sifprom  = ?" ;
     Fun.MyDebug(sql);    
 
     PreparedStatement stmt_read = con.prepareStatement( sql );
     stmt_read.setInt(1, pom);
     ResultSet rs = stmt_read.executeQuery();          

     // ctrl
     if (  !rs.next() )  {
        poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));   
        rs.close();stmt_read.close();
        return false;
     }
     
     // Columns 3 to 8 of tvrprom are read by position, so the column order of that table must not
     // change. tvrprom_avans and tvrprom_sifprom are static, so they are shared across instances.
     w_nazprom.setValue(rs.getString(3)); 
     tvrprom_oznaka = Integer.parseInt(rs.getString(4));
     tvrprom_dalicije = Integer.parseInt(rs.getString(5));
     tvrprom_zalumin = Integer.parseInt(rs.getString(6));
     tvrprom_vpcije = Integer.parseInt(rs.getString(7));
     tvrprom_avans = Integer.parseInt(rs.getString(8));
     tvrprom_sifprom= Fun.myGetInt(rs,"sifprom");
     
         
     // close
     rs.close();stmt_read.close();
   }
   catch (Exception sqle)    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }
        
  // w_brdost   w_brrac 
  if ( w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0  ) {           
       w_brdost.requestFocus();                     
       poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));     
       return false;
  }          
    
                       
   // The duplicate check is a substring match within the same partner and year. The note number
   // "12" also matches an existing "123". Within the search the value is not upper-cased, so
   // lower-case input will not match stored letters.
   if ( w_dali_kontrola_dost == 1  && w_brdost.getText().trim().length() > 0 ) { 
          try      {
              con = IniXml.getConnection();

              String sql = "select * from tprigla_mp where      poduzece = "+w_poduzece+
                           " and   siftrg = "+w_trgovina.trim()+           
                           " and   godpri = "+w_godina+
                           " and   upper(brdost) like ?"+
                           " and  sifpart  = ?" ;
                    
              // With w_dali_kontrola_sve set, the check spans every shop of the company instead of
              // the current one, and the message names the shop where the duplicate was found.
              if ( w_dali_kontrola_sve == 1 ) {      
                  
                  sql = "select * from tprigla_mp where      poduzece = "+w_poduzece+                          
                           " and   godpri = "+w_godina+
                           " and   upper(brdost) like ?"+
                           " and  sifpart  = ?" ;
              }        

              PreparedStatement stmt_read = con.prepareStatement( sql );
              stmt_read.setString(1, "%" + w_brdost.getText().trim() + "%");
              stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText()));
              ResultSet rs = stmt_read.executeQuery();          

              if (  rs.next() ) {  
                          String pom_trg = " "                ;
                          if ( w_dali_kontrola_sve == 1 ) {
                               pom_trg = " u trgovini " + rs.getString("siftrg")  ;
                          }
       		          poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Broj dostavnice već postoji na primki br. "+rs.getString("bropri") + pom_trg));    
                          rs.close();stmt_read.close();
                          return false;
	      }

              rs.close();stmt_read.close();

        }
        catch (Exception sqle)    {      
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
        }           
    }
    // This is the same duplicate rule as for the delivery note, applied to the invoice number.
    if ( w_dali_kontrola_rac == 1  && w_brrac.getText().trim().length() > 0  ) {         
                 
        try {
            con = IniXml.getConnection();

            String sql = "select * from tprigla_mp where      poduzece = "+w_poduzece+
                         " and   siftrg = "+w_trgovina.trim()+           
                         " and   godpri = "+w_godina+
                         " and   upper(brrac) like ?"+
                         " and  sifpart  = ?" ;

                 if ( w_dali_kontrola_sve == 1 ) {      

                     sql = "select * from tprigla_mp where      poduzece = "+w_poduzece+                          
                              " and   godpri = "+w_godina+
                              " and   upper(brrac) like ?"+
                              " and  sifpart  = ?" ;
                 }        

            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setString(1, "%" + w_brrac.getText().trim() + "%");
            stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText()));
            ResultSet rs = stmt_read.executeQuery();          

            if (  rs.next() ) { 
                            	  String pom_trg = " "                ;
                          if ( w_dali_kontrola_sve == 1 ) {
                               pom_trg = " u trgovini " + rs.getString("siftrg")  ;
                          }
                            
       		          poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Broj ra\u0107una postoji na primki br. "+rs.getString("bropri") + pom_trg )); 
                          rs.close();stmt_read.close();
                          return false;
	      }

              rs.close();stmt_read.close();

       }
       catch (Exception sqle)    {      
       sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }       
   }
           
        
  // SVE OK
  poruka.setForeground(Color.red); poruka.setText(Fun.Convert("  ")); 
  return true;
 }  
  
  /**
   * Resolves what the user typed into an article code, trying in turn the character code
   * (read_art_4), the barcode (read_art_2) and the partner's own article code (read_art_3). The
   * first match leaves the internal code in temp_art. read_art_1 then loads that code into table
   * row red. If nothing matches, the raw input itself is tried as an internal code.
   */
  private boolean ctrl_art(String s, int red) {    
      
     // The order matters. A value that is both a character code and a barcode resolves by the
     // character code. A barcode wins over a partner code.
     if ( !read_art_4(s) ) {   
      
          if ( !read_art_2(s) ) {

              if ( !read_art_3(s) ) {

                  // Only here is the original string s passed. Every other branch passes temp_art
                  // as set by the lookup that matched.
                  if ( !read_art_1(s, red) ) {
                      return false;
                  }
              }
              else {
                  if ( !read_art_1(temp_art, red) ) {
                      return false;
                  }
              }
          }
          else if ( !read_art_1(temp_art, red) ) {
                 return false;
          }
     }
     else if ( !read_art_1(temp_art, red) ) {
            return false;
     }
     
     

    // SVE OK
    poruka.setForeground(Color.red); poruka.setText(Fun.Convert("  ")); 
    return true;
    
 }
  
  /**
   * Loads the article with code s into columns 2, 3 and 4 of table row red, and keeps its
   * packaging, group and tax codes in fields. insert_all later refuses to save when
   * tartikli_sifpor is 0.
   */
  private boolean read_art_1(String s, int red) { 
      
      long n_uneseno = 0;
      // Input that does not parse as a long is rejected here, before s is put into the SQL text. A
      // value such as "12a" never reaches the query.
      try { n_uneseno = Long.parseLong(s);} catch (Exception e) {poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! ")); return false;}
      
      try
      {
        con = IniXml.getConnection();
       
        String sql = "select       sifart "+
                     ",    nazart "+
                     ",    ambalaza"+
                     ",    jmjere  " +
                     ",    pet     "+
                     ",    sifpor  "+
                     ",    sifrogr "+
                     ",    sifrogr1"+
                     ",    sifrogr2"+  
                     ",    sifrogr3 "+ 
                     " from tartikli  where sifart   = " + s.trim() +
                     "   and poduzece = " + w_poduzece.trim() ;
           
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery( sql );          

        // ctrl
        if (  !rs.next() )  {
          poruka.setForeground(Color.red); poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));    
          stmt_read.close();         
          return false;
        }
        
         
        // temp_art is overwritten with the code as stored, so later calls such as call_kalk see
        // the database form of the code.
        temp_art = rs.getString("sifart");
        jt.setValueAt(rs.getString("sifart"),red,2); 
        jt.setValueAt(rs.getString("nazart"),red,3);
        jt.setValueAt(rs.getString("jmjere"),red,4); 
        tartikli_ambalaza = rs.getString("ambalaza").trim(); 
        // sifrogr and sifpor go through Integer.parseInt, so a null or non-numeric value throws
        // and makes this method return false. The other group codes are read with Fun.myGetInt.
        tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
        tartikli_sifrogr1 = Fun.myGetInt(rs,"sifrogr1");
        tartikli_sifrogr2 = Fun.myGetInt(rs,"sifrogr2");
        tartikli_sifrogr3 = Fun.myGetInt(rs,"sifrogr3");        
        tartikli_sifpor =  Integer.parseInt(rs.getString("sifpor"));
        Fun.MyDebug("===sifpor======>"+tartikli_sifpor);        
       // close
        stmt_read.close();
        return true;
      }
      catch (Exception sqle)    {
           sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
           return false;
    }        
 }
  
  private boolean read_art_2(String s) {     
      
      try
      {
        con = IniXml.getConnection();
       
        String sql = " select sifart from tbarcod  where barcode = ?" +
                     " and poduzece = "+ w_poduzece.trim() ;
           
        PreparedStatement stmt_read = con.prepareStatement( sql );
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery();          

        // ctrl
        if (  !rs.next() )  {          
           stmt_read.close();         
           return false;
        }
        
        temp_art = rs.getString("sifart");       
        stmt_read.close();
        return true;
      }
      catch (Exception sqle)    {
           sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
           return false;
    }        
 }
  
  private boolean read_art_3(String s) { 
      
      try
      {
        con = IniXml.getConnection();
       
        // The lookup is scoped to the partner currently in w_sifpart, so that field must hold a
        // number before this runs. A non-numeric value throws, the error is caught, and the method
        // returns false.
        String sql = " select sifart from tdobart_mp where              trim(dobart) = ?" +
                     "           and sifpart = ?" +
                     "           and poduzece = " + w_poduzece.trim() ;
           
        PreparedStatement stmt_read = con.prepareStatement( sql );
        stmt_read.setString(1, s.trim());
        stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText()));
        ResultSet rs = stmt_read.executeQuery();          

        // ctrl
        if (  !rs.next() )  {          
           stmt_read.close();         
           return false;
        }
        
        temp_art = rs.getString("sifart");       
        stmt_read.close();
        return true;
      }
      catch (Exception sqle)    {
           sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
           return false;
    }        
 }
  
  private boolean read_art_4(String s) { 
      
      try
      {
        con = IniXml.getConnection();
        
        

        // Articles whose ambalaza is 'P' or 'p' are never found by character code. They can still
        // be reached by barcode, by partner code or by their numeric code.
        String sql = " select sifart from tartikli where            trim(sifartc) = ?" +
                     "           and poduzece = " + w_poduzece.trim() +
                     "           and ambalaza not in ('P' , 'p' )";
           
        Fun.MyDebug("charart="+sql);
        
        PreparedStatement stmt_read = con.prepareStatement( sql );
        stmt_read.setString(1, s.trim());
        ResultSet rs = stmt_read.executeQuery();          

        // ctrl
        if (  !rs.next() )  {          
           stmt_read.close();         
           return false;
        }
        
        temp_art = rs.getString("sifart");       
        stmt_read.close();
        return true;
      }
      catch (Exception sqle)    {
           sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
           return false;
    }        
 }
  
                  
  /**
   * Opens the partner article code entry for sifart with the current partner. Parameter 6 is set
   * first to the program name, then replaced by the operator. It always returns true, even when
   * the called window throws.
   */
  private static boolean insert_dobart(String sifart) {               
             String[] par = {"","","","","","","","",""};

             par[0] = Mp25p01.w_poduzece;
             par[1] = Mp25p01.w_nivo;
             par[2] = Mp25p01.w_skladiste;
             par[3] = Mp25p01.w_trgovina;
             par[4] = Mp25p01.w_godina;
             par[5] = Mp25p01.w_status;
             par[6] = "Mp25p01_1";

             try {         
                     // user 
                     par[6] = Mp25p01.w_operater;
                     par[7] = w_sifpart.getText().trim();                    
                     par[8] = sifart.trim() ;
                     // run
                     Mp25p01_Dobart.main(par,p_artikal,w_dali_barcode);
              
                     
                    // back
                    poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" ")); 


             } catch(Exception ep){ep.printStackTrace();}
    
        return true;        
    
  }                     
  
  /**
   * Opens the barcode entry for the article. It always returns true.
   */
  private static boolean insert_barcod(String sifart) {               
             String[] par = {"","","","","","","","","",""};

             par[0] = w_poduzece;
             par[1] = w_nivo;
             par[2] = w_skladiste;
             par[3] = w_trgovina;
             par[4] = w_godina;
             par[5] = w_status;
             par[6] = "Mp22p01";

             try {         
                     // user 
                     par[6] = w_operater;                    
                     par[7] = sifart;                    

                     // run
                     Mp22p01.main(par);

                     // back
                     poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" ")); 

             } catch(Exception ep){ep.printStackTrace();}
        return true;        
    
  }
   
  /**
   * Opens the calculation window for temp_art on table row w_y. Column 0 of that row is passed as
   * the item number. It always returns true.
   */
  private static boolean call_kalk() {            
             
                                           
             String[] par = {"","","","","","","","","","","","",""};

             par[0] = w_poduzece;
             par[1] = w_nivo;
             par[2] = w_skladiste;
             par[3] = w_trgovina;
             par[4] = w_godina;
             par[5] = w_status;
             

             try {            
                    par[6] = w_operater;
                    par[7] = temp_art;
                    par[8] = w_bropri.getText();
                    par[9] = jt.getValueAt(w_y,0).toString();
                    par[10] = w_datpri.getText();                     
                    
                    // run
                   Mp25p01_Kalk.main(par);
                    
                     // back
                     poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" ")); 
              } catch(Exception ep){ep.printStackTrace();}
        return true;        
    
  }

  /**
   * Same parameters as call_kalk, but opens Mp25p01_Donesi_Kalk. It always returns true.
   */
  private static boolean call_donesi_kalk() {                         
             String[] par = {"","","","","","","","","","","","",""};

             par[0] = w_poduzece;
             par[1] = w_nivo;
             par[2] = w_skladiste;
             par[3] = w_trgovina;
             par[4] = w_godina;
             par[5] = w_status;
             try {            
                    par[6] = w_operater;
                    par[7] = temp_art;
                    par[8] = w_bropri.getText();
                    par[9] = jt.getValueAt(w_y,0).toString();
                    par[10] = w_datpri.getText();                                      
                    // run
                   Mp25p01_Donesi_Kalk.main(par);  
                     // back
                     poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" ")); 
              } catch(Exception ep){ep.printStackTrace();}
        return true;        
    
  }
  
  private boolean read_chk() {        
      
      try
      {
        con = IniXml.getConnection();        
        
        String sql = "select * from tchk where  poduzece     = "+ w_poduzece +  
                     " and program  = 'Mp25p01' " + 
                     " order by 1,2,3 ";
                
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery( sql );          

        // ctrl - one flag per row, in query order
        if (rs.next())    { w_dali_dobart = Integer.parseInt(rs.getString(5));       }
        // Each rs.next() consumes one row, so the order of these statements must match the row
        // order of the query.
        if (rs.next())    { w_dali_barcode = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_lindi = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_skracena = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_dalipitati = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_dalizapisnik = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_dali_preskok_kalkulacije = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_dali_smo_promjene = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_dali_smo_snizenja = Integer.parseInt(rs.getString(5));       }
        if (rs.next())    { w_dali_ctrl_sume = Integer.parseInt(rs.getString(5));       }                            
     
        // close
        rs.close();stmt_read.close();
       
      }
      catch (Exception sqle)    {
           sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
      }
      
      return true;
  }  
 
  /**
   * Saves one item in a single transaction. For a new document (date still editable), it also
   * takes the next document numbers, writes the header and bookkeeping record, locks the header
   * fields and advances the counters. Then it writes the item, the price and the stock, and when
   * configured, a record of the price change. Any step that fails throws, which rolls everything
   * back and returns false.
   */
  private boolean insert_all() {
    try
    {

      con = IniXml.getConnection();      
      con.setAutoCommit(false);
      
      
      // glava dokumenta 
                   
      if ( tartikli_sifpor == 0 )
      {
         throw new Exception(" Greska - šifra poreza je 0 PONOVI !!");
      }
      
      
                 
      // An editable date field means the header is not yet written. protect_glava makes it
      // non-editable, so later items skip this block.
      if ( w_datpri.isEditable())
      {  
            if ( !citaj_broj() )
            {
              throw new Exception(" Greska citaj_broj !!");  
            }
                    
            if ( !citaj_broj_tk() )
            {
              throw new Exception(" Greska citaj_broj_tk !!");  
            }
    
            if ( !dodaj_glavu_primke() )
            {
              throw new Exception(" Greska dodaj_glavu_primke !!");  
            }
    
            if ( !dodaj_tk() )
            {
              throw new Exception(" Greska dodaj_tk !!");  
            }
            
            protect_glava();
            
            // The counters are advanced only after the header and bookkeeping record are written.
            // A failure before this point leaves them unchanged.
            if ( !update_broj_tk() )
            {
              throw new Exception(" Greska update_broj_tk !!");  
            }
    
            if ( !update_broj() )
            {
              throw new Exception(" Greska update_broj !!");  
            }
            
            
      }
      
      // receptura
      if ( tartikli_sifrogr3 == w_robgrup_recept && tartikli_sifrogr3 > 0  ){
      
                   if ( !citaj_broj_ljek() )
                   {
                      throw new Exception(" Greska citaj_broj_tk !!");  
                   }

                   if ( !update_broj_ljek() )
                   {
                      throw new Exception(" Greska update_broj_tk !!");  
                   }            
                       
      }                         
      
      
      // primka
      if ( !dodaj_stavku() )
      {
        throw new Exception(" Greska kod dodavanja stavke primke !!");  
      }
    
     
      if ( !dodaj_cijenu() )
      {
        throw new Exception(" Greska  kod ažuriranja cijena !!");  
      }
      
      if ( !dodaj_zalihe() )
      {
        throw new Exception(" Greska kod ažuriranja zaliha !!");  
      }
      
      if ( w_dalizapisnik == 1 )
      { 
          if ( w_dali_smo_snizenja == 0 ) 
          { 
                if ( !dodaj_zapisnik() )
                {
                 throw new Exception(" Greska kod dodavanja zapisnika !!");  
                }
          }
          else
          {
              // With reductions enabled, a change record is written only when the new price
              // zap1_cijena1 is below the old zap_cijena1.
              if ( zap1_cijena1 < zap_cijena1  )
              {    
                    if ( !dodaj_zapisnik() )
                    {
                       throw new Exception(" Greska kod dodavanja zapisnika !!");  
                    }                                 
              }
          }    
      }  
      
      
      // The editor and calculation flags are cleared and the row pointer advanced before the
      // commit. If the commit throws, the catch clears the flags again, but tekuci_red stays
      // advanced.
      w_editor =0;
      w_editor1 =0;
      win_calc = 0;
      tekuci_red++;   
      
      
      con.commit();
      // The control sums are updated after the commit, outside the transaction, so a failure there
      // does not undo the saved item.
      if ( w_dali_ctrl_sume == 1 ) { 
           update_ctrl_sume();
      }
    }

    catch (Exception sqle)    {    
       
      // Rollback and reset are in their own try, so an error during rollback is silently dropped.
      // The method still returns false.
      try { w_editor =0; w_editor1 =0; win_calc = 0; 
            con.rollback(); con.setAutoCommit(true); System.out.println("rollback");  
            
            Greska(sqle.getLocalizedMessage());
            
          } catch (Exception e) {};
                                                           
      return false;        
    }
    
    
    
    
    try { 
          con.setAutoCommit(true);  
        } 
        catch (Exception e)
        {
          
        } 
       
    
    
    return true;
          
 }
}
