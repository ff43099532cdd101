package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class Vp03p02_1 extends MyJFrame implements ActionListener
{
   public Connection con;                       // Konekcija na bazu   
   
   protected JLabel  poruka           ;  //  poruka
   
   public int w_dali_300       =  0  ;  // Broj dokumenta 300 vodi se po OJ
   public int w_dali_310       =  0  ;  // Broj dokumenta 310 vodi se po OJ
   public int w_dali_600       =  0  ;  // Broj dokumenta 600 vodi se po OJ
   public String w_poduzece    =  "0"  ;
   public String w_godina      =  "0"  ;
   public String w_tipizda     =  "0"  ;
   public int  w_dali_smije_update = 0;
   public int w_editor    =  0 ;
   
   public JFormattedTextField w_brojizd            ; // Broj izdatnice
   public JFormattedTextField w_datizd             ; // Datum izdatnice
   public JFormattedTextField w_sifpart            ; // Sifra partnera
   public JFormattedTextField w_nazpart1           ; // Naziv partnera
   public JFormattedTextField w_sifskla            ; // Sifra skladista
   public JFormattedTextField w_rabgla             ; // Rabat na glavi
   public JFormattedTextField w_nazskla            ; // Naziv skladista
   public JFormattedTextField w_sifprom            ; // Sifra promjene
   public JFormattedTextField w_nazprom            ; // Naziv promjene
   public JFormattedTextField w_siftrg             ; // Sifra trgovine
   public JFormattedTextField w_naztrg             ; // Naziv trgovine
   public JFormattedTextField w_primka             ; // Primka
   public JFormattedTextField w_obracpp            ; // Obracun poreza
   public JFormattedTextField w_nazobracpp         ; // Naziv obracuna poreza
   public JFormattedTextField w_dvo                ; // Broj deviznog obrasca
   public JFormattedTextField w_nacin_otp          ; // Nacin otpreme
   public JTextArea           w_komentar           ; // Komentar u fakturi
   public JFormattedTextField w_zirorac            ; // Ziro racun partnera
   
   public Tpartner_Combo    Csifpart  ; // Sifra partnera
   public Ttrgovine_Combo   Csiftrg   ; // Sifra trgovine
   public Tskladis_Combo    Csifskla  ; // Sifra skladista
   public TvrpromVpi_Combo  Csifprom  ; // Sifra promjene
   public Tobracpp_Combo    Cobracpp  ; // Obracun poreza
     
   
   public  String   kalk_sifart           = "" ; 
   public  String   kalk_bropri           = "" ;
   public  String   kalk_brstapri         = "" ;
   public  String   kalk_datpri           = "" ; 
   
   public  int   insert_bropri         = 0 ;
   public   int   insert_brojizd        = 0 ;
   public   int   insert_brojfak        = 0 ;
   public   int   insert_mp_bropri      = 0 ;
   public   int   insert_mp_brtrgok     = 0 ;
   
   double w_vpcije = 0; 
   double w_marza = 0; 
   double w_pocetna_vpcije = 0; 
   public  String tartikli_ambalaza            = ""        ;    
   public int w_dali_ira = 0;
   public int w_dali_force = 0;
   public double temp_rabsta = 0;
   public String error_dodavanje = "";
   
   
   // -------------------------------------------------------------------------
   //                      I N S E R T    V P - M P 
   // -------------------------------------------------------------------------
   private boolean insert_all()
   {

    
    // Once tax processing has run (w_dali_smije_update is 1), the document is locked. Only
    // w_dali_force set to 1 lets an item still be added.
    if (w_dali_smije_update == 1 && w_dali_force == 0 )
    {
       Greska ( "Prošla je obrada poreza - dokument se ne moze mijenjati"  ) ;
       return false ;
    }
    // The tax calculation is checked before the transaction starts, so a missing one fails without
    // touching the database.
    if (false == citaj_obracpp()) 
    {
       Greska ( "Obračun poreza ne postoji!!!" ) ;
       return false ;
    }     
      
      
    try                            
    {
      // Everything below runs as one transaction. Counter increments in tbroj, headers, items,
      // stock and the invoice record are committed together or rolled back together. A failed
      // insert therefore leaves no counter advanced.
      con.setAutoCommit(false) ;      // ukida auto-commit transakcije
           
      System.out.println("INSERTISEM mp-vp")  ;
      
      // --------------------------------------------------------
      // Citanje dal je podadnica ili samostalna
      // --------------------------------------------------------         
      if (false  == citaj_dalioj())              
      {   
        throw( new Exception(" Greska !!") )     ; 
      }         
      
      // ------------------------------------------------
      // Citaj broj i intertiraj u glavu samo jednom :))
      // ------------------------------------------------                  
      if ( w_brojizd.getText().trim().compareTo("0") == 0 )   
      {
         
        System.out.println("Insertisem glafuuuu");
         
         // -------------------------------------------------
         // Dohvat zadnjeg broja izdatnice i fakture
         // --------------------------------------------------
         if ( false == citaj_broj_izdatnice() )
         { throw(new Exception(" Greska !!") ) ; }
           
           if ( false == update_broj_izdatnice() )
           { throw(new Exception(" Greska !!") ) ; }
           
           
           // An invoice number (document 310) is drawn only when the issue type is "3".
           if ( w_tipizda.compareTo("3") == 0 )
           {
             if ( citaj_broj_fakture() == false) 
             { throw(new Exception(" Greska !!") ) ; }
             
             if ( update_broj_fakture() == false) 
             { throw(new Exception(" Greska !!") ) ; }
           }
          
         // ---------------------------------
         //  Dohvat zadnjeg broja izlaznog računa ako je IRA je da..
         // ---------------------------------
         if ( w_dali_ira == 1 && w_tipizda.compareTo("3") == 0 )
         {
           if ( false == citaj_broj() )
           { throw(new Exception(" Greska !!") ) ; }
             
           if (  false == update_broj() )
           { throw(new Exception(" Greska !!") ) ; }
         } 
        
         
         // ---------------------------------
         //  Dohvat zadnjeg broja primke
         // ---------------------------------
         System.out.println("citaj broj primke");
         if ( citaj_broj_primke() == false) 
         { throw(new Exception(" Greska !!") ) ; }
       
         System.out.println("update broj primke");
         if (  update_broj_primke() == false) 
         { throw(new Exception(" Greska !!") ) ; }
      
         
         // ---------------------------------
         //  Dohvat zadnjeg broja interne primke
         // ---------------------------------
         System.out.println("citaj broj primke mp");
         if ( citaj_broj_mp_primke() == false) 
         { throw(new Exception(" Greska !!") ) ; }
       
         System.out.println("update broj primke mp");
         if ( update_broj_mp_primke() == false) 
         { throw(new Exception(" Greska !!") ) ; }
      
         
         // ---------------------------------
         //  Dohvat zadnjeg broja dokumenta 550 trgovine
         // ---------------------------------
         System.out.println("citaj broj trgok") ;
         if ( citaj_broj_mp_brtrgok() == false) 
         { throw(new Exception(" Greska !!") ) ; }
       
         System.out.println("update broj trgok");
         if ( update_broj_mp_brtrgok() == false) 
         { throw(new Exception(" Greska !!") ) ; }
      
         // The headers are written only after every counter has been read and advanced, so each
         // header carries the numbers drawn above.
         System.out.println("dodaj_glavu_izdatnice");
         if (false == dodaj_glavu_izdatnice() )
         { throw(new Exception(" Greska !!") ) ; }
      
         System.out.println("dodaj_glavu_primke_vp");
         if (false == dodaj_glavu_primke_vp() )
         { throw(new Exception(" Greska !!") ) ; }
      
         System.out.println("dodaj_glavu_primke_mp");
         if (false == dodaj_glavu_primke_mp() )
         { throw(new Exception(" Greska !!") ) ; }
      
         System.out.println("dodaj_tk");
         if (false == dodaj_tk() )
         { throw(new Exception(" Greska !!") ) ; }
  
        } 
     
      // The header fields are locked after every successful step up to here, not only on the first
      // item. This keeps later items of the same document on the same partner, warehouse and
      // store.
      protect_glava() ;
     
           
      // The item is validated before it is written. A failed check rolls back any header and
      // counter changes made above in this same call.
      if ( false == ctrl_stavku_izdatnice() )
           { throw(new Exception(" Greska !!") ) ; }
          
      // error_dodavanje carries the detail from dodaj_stavku_izdatnice into the exception message.
      if ( false == dodaj_stavku_izdatnice() )
           { throw(new Exception(" Greska dodaj_stavku_izdatnice !! -"+error_dodavanje) ) ; }
   
      System.out.println("--------aloooooooooooooo=");
      // Packaging marked "U" is not posted to stock. Every other value, including the empty
      // default, goes through dodaj_zalihe.
      if ( tartikli_ambalaza.compareTo("U") != 0 )
      {      
         if ( false == dodaj_zalihe() )
            { throw(new Exception(" Greska dodaj_zalihe !!") ) ; }
      }
  
      if ( w_dali_ira == 1 && w_tipizda.compareTo("3") == 0)
      { 
        if ( false == dodaj_ira() )
               { throw(new Exception(" Greska !!") ) ; }
      }      
      // The per-item working values are cleared only after all writes have succeeded, before the
      // commit. On failure they keep their values for another attempt.
      w_editor = 0 ;
      kalk_sifart            ="0"  ;
      kalk_bropri            ="0"  ;  
      kalk_brstapri          ="0"  ;
      // kalk_datpri becomes null rather than "0", unlike the other kalk_ fields.
      kalk_datpri            =null  ;
      w_vpcije  = 0 ;
      w_marza = 0;
      // w_vpcije was just zeroed, so the starting wholesale price also ends up 0.
      w_pocetna_vpcije = w_vpcije;
      temp_rabsta = 0;
      
      con.commit() ;         
    }
      
    catch (Exception sqle)        // Ako je greška napravi rollback
    {
     
      // Rollback also restores auto-commit. Errors during this cleanup are ignored, so the caller
      // only ever sees false.
      try { con.rollback()     ; 
            con.setAutoCommit(true)  ;
            System.out.println("rollback");   
          } 
  catch (Exception sqlee) {    }
      
      return false  ;               // Vraća nevaljanost operacije
    }
      
    // --------------------------------------
    // Vrati autocomit na true-here
    // --------------------------------------                      
    try  { con.setAutoCommit(true)  ; }
   catch (Exception sqle){      }      
    // true is returned only after a commit. Auto-commit is put back first, and any error doing
    // that is ignored.
    return true   ;                   // Vracam U redu
   }
   
   /**
    * Makes every header field read-only and disables the header combos. Nothing in this class
    * makes them editable again. Always returns true.
    */
   private boolean protect_glava()
   {
           
       w_brojizd          .setEditable(false);    // Broj izdatnice
       w_datizd           .setEditable(false);    // Datum izdatnice
       w_sifpart          .setEditable(false );             // Sifra partnera
       w_nazpart1         .setEditable(false);            // Naziv partnera
       w_sifskla          .setEditable(false);            // Sifra skladista
       w_rabgla           .setEditable(false);             // Rabat na glavi
       w_nazskla          .setEditable(false);            // Naziv skladista
       w_sifprom          .setEditable(false);            // Sifra promjene
       w_nazprom          .setEditable(false);            // Naziv promjene
       w_siftrg           .setEditable(false);             // Sifra trgovine
       w_naztrg           .setEditable(false);             // Naziv trgovine
       w_primka           .setEditable(false);             // Primka
       w_obracpp          .setEditable(false);             // Obracun poreza
       w_nazobracpp       .setEditable(false);             // Naziv obracuna poreza
       w_dvo              .setEditable(false);             // Broj deviznog obrasca
       w_nacin_otp        .setEditable(false);             // Nacin otpreme
       w_komentar         .setEditable(false);             // Komentar u fakturi    
       // The account field is disabled instead of set read-only, unlike the other fields.
       w_zirorac          .setEnabled(false); 
   
       Csifpart           .setEnabled(false)    ;                             // Sifra partnera        
       Csiftrg            .setEnabled(false)    ;                             // Sifra trgovine 
       Csifskla           .setEnabled(false)    ;                             // Sifra skladista 
       Csifprom           .setEnabled(false)    ;                             // Sifra promjene 
       Cobracpp           .setEnabled(false)    ;                             // Obracun poreza 
  
 
       return true;
   }
   private boolean clear_all()
   {
    
     return true ;
   }
   
   // -------------------------------------------------------------
   //  Ucitava da li se brojevi dokumenata 300, 310 i 600 vode po OJ
   // -------------------------------------------------------------
   private boolean citaj_dalioj()   
   {
    try                                 
    { 
    
      // poduzece is concatenated into the SQL text, so w_poduzece must hold a plain numeric
      // company code.
      String sql = " select oj from tvrdokum "+
                   "where       poduzece = "+w_poduzece+
                   " and    sifdok =  300 ";
      System.out.println(sql);
      
      Statement stmt_read = con.createStatement()    ; 
      ResultSet rs        = stmt_read.executeQuery(sql);         
      
       
      if(rs.next())                       // Da li uspjelo
      {   
         w_dali_300 = Integer.parseInt(rs.getString("oj"));
         
         // This prints insert_brojizd, which at this point still holds the previous value and not
         // the flag just read.
         System.out.println("broj izdatnice = "+insert_brojizd);                           
         rs.close();                                             // zatvori rs
         stmt_read.close();                                      // zatvori stmt  
      }         
      else                                
      {  
        poruka.setForeground(Color.red) ;                  // U boju
        poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "))   ; 
        return(false)                 ;                     // Vrati false
      }                     
    }
            
    catch (Exception sqle) 
    {
      sqle.printStackTrace() ;
      System.out.println(sqle.getMessage());
      return(false)                ;                            // Vrati false
    }
    
    
    try                                 
    { 
    
      String sql = " select oj from tvrdokum "+
                   "where       poduzece = "+w_poduzece+
                   " and    sifdok =  310 ";
      System.out.println(sql);
      
      Statement stmt_read = con.createStatement()    ; 
      ResultSet rs        = stmt_read.executeQuery(sql);         
      
       
      if(rs.next())                       // Da li uspjelo
      {   
         w_dali_310 = Integer.parseInt(rs.getString("oj"));
         
         System.out.println("broj izdatnice = "+insert_brojizd);                           
         rs.close();                                             // zatvori rs
         stmt_read.close();                                      // zatvori stmt  
      }         
      else                                
      {  
        poruka.setForeground(Color.red) ;                  // U boju
        poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "))   ; 
        return(false)                 ;                     // Vrati false
      }                     
    }

    catch (Exception sqle) 
    {
      sqle.printStackTrace() ;
      System.out.println(sqle.getMessage());
      return(false)                ;                            // Vrati false
    }
    
    
   try                                 
   { 
    
      String sql = " select oj from tvrdokum "+
                   "where       poduzece = "+w_poduzece+
                   " and    sifdok =  600 ";
      System.out.println(sql);
      
      Statement stmt_read = con.createStatement()    ; 
      ResultSet rs        = stmt_read.executeQuery(sql);         
      
       
      if(rs.next())                       // Da li uspjelo
      {   
         w_dali_600 = Integer.parseInt(rs.getString("oj"));
         
         System.out.println("broj ira = "+insert_brojizd);                           
         rs.close();                                             // zatvori rs
         stmt_read.close();                                      // zatvori stmt  
      }         
      else                             
      {    
        poruka.setForeground(Color.red) ;                  // U boju
        poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "))   ; 
        return(false)                 ;                     // Vrati false
      }                     
    }
            
   catch (Exception sqle) 
   {
      sqle.printStackTrace() ;
      System.out.println(sqle.getMessage());
      return(false)                ;                            // Vrati false
   }
   return(true  )                 ;                            // Vrati true
  }

   
   // -------------------------------------------------------------
   //  citaj broj MP primke (500) za trgovinu
   // -------------------------------------------------------------
   private boolean citaj_broj_mp_primke()   
   {
    try                                 
     { 
      
     String sql = "select broj          "+
                     "from tbroj        "+ 
                     "where poduzece  = "+w_poduzece +
                     "   and godina    = "+w_godina   +
                     "   and oj        = ?"+
                      "   and sifdok    =  500 ";
      
      PreparedStatement stmt_read = con.prepareStatement(sql)  ; 
      stmt_read.setInt(1, Integer.parseInt(w_siftrg.getText().trim()));
      ResultSet rs        = stmt_read.executeQuery();         
                     
      if(rs.next())                                            // Da li uspjelo
      {   
        // broj is read as a string and parsed, so a non-integer value in the table fails the read.
        insert_mp_bropri   = Integer.parseInt(rs.getString(1));
        
        System.out.println("insert_mp_bropri = "+insert_mp_bropri);                           
        rs.close();                                             // zatvori rs
        stmt_read.close();                                      // zatvori stmt 
      }
            
      else
      {    poruka.setForeground(Color.red) ;                  // U boju
           poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "))   ;
            return(false)                 ;                     // Vrati false
      } 
    }
    
    catch (Exception sqle) 
    {
       sqle.printStackTrace() ;
       System.out.println(sqle.getMessage());
       return(false)                ;                            // Vrati false
    }
 
    return(true  )                 ;                            // Vrati true
   }
   
   // -------------------------------------------------------------
   //  update broja MP primke (500) za trgovinu
   // -------------------------------------------------------------
    private boolean update_broj_mp_primke()
   {
    try
    {          
     
      
       PreparedStatement stmt      =    con.prepareStatement( "update tbroj         "+ 
                                                             "set broj = ?      "+
                                                             "where poduzece  = "+w_poduzece 
                                                               +"   and godina    = "+w_godina       
                                                               +"   and oj        = ?"
                                                               +"   and sifdok    =  500 ");
        
       // Parameter 1 is the new counter and parameter 2 is the store. Their order follows the
       // placeholders in the SQL.
       stmt.setInt(1,insert_mp_bropri+1);  
       stmt.setInt(2,Integer.parseInt(w_siftrg.getText().trim()));
        
       stmt.executeUpdate();                                    // izvrši update
    }
    catch (Exception sqle) 
    {
      sqle.printStackTrace() ;
      System.out.println(sqle.getMessage());
      return(false)                ;                            // Vrati false
    }          
    return(true  )                 ;                            // Vrati true
   }   
   
   // -------------------------------------------------------------
   //  citaj broj dokumenta 550 za trgovinu
   // -------------------------------------------------------------
   private boolean citaj_broj_mp_brtrgok()   
   {
    try                                              // Pročitaj broj
    { 
      String sql = "select broj          "+
                     "from tbroj        "+ 
                     "where poduzece  = "+w_poduzece +
                     "   and godina    = "+w_godina   +
                     "   and oj        = ?"+    
                      "   and sifdok    =  550 ";
      
      PreparedStatement stmt_read = con.prepareStatement(sql)  ; 
      stmt_read.setInt(1, Integer.parseInt(w_siftrg.getText().trim()));
      ResultSet rs        = stmt_read.executeQuery();         
                     
      if(rs.next())                                          // Da li uspjelo
      {   
        insert_mp_brtrgok   = Integer.parseInt(rs.getString(1));
        
        System.out.println("insert_mp_brtrgok= "+insert_mp_brtrgok);                           
        rs.close();                                             // zatvori rs
        stmt_read.close();                                      // zatvori stmt 
      }
            
      else
      {    poruka.setForeground(Color.red) ;                  // U boju
           poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "))   ;
            return(false)                 ;                     // Vrati false
      } 
     }
    
    catch (Exception sqle) 
    {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        return(false)                ;                            // Vrati false
    }
 
    return(true  )                 ;                            // Vrati true
   }
   
   // -------------------------------------------------------------
   //  update broja dokumenta 550 za trgovinu
   // -------------------------------------------------------------
    private boolean update_broj_mp_brtrgok()
   {
    try
    {          
       
       PreparedStatement stmt      =    con.prepareStatement( "update tbroj          "+ 
                                                             "set broj = ?      "+
                                                             "where poduzece  = "+w_poduzece 
                                                               +"   and godina    = "+w_godina       
                                                               +"   and oj        = ?"
                                                               +"   and sifdok    =  550 ");
           
        stmt.setInt(1,insert_mp_brtrgok+1);  
        stmt.setInt(2,Integer.parseInt(w_siftrg.getText().trim()));
        stmt.executeUpdate();                                    // izvrši update
    }
    
    catch (Exception sqle) 
    {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        return(false)                ;                            // Vrati false
    }          
    return(true  )                 ;                            // Vrati true
   }   
   
   // -------------------------------------------------------------
   //  citaj broj za primke
   // -------------------------------------------------------------
   private boolean citaj_broj_primke()   
   {
    try                                              // Pročitaj broj
    { 
      String sql = "select broj          "+
                     "from tbroj        "+ 
                     "where poduzece  = "+w_poduzece +
                     "   and godina    = "+w_godina   +
                     "   and sifdok    = 200 "
                   + "   and oj        = ?" ;
      
      System.out.println("Citam iydatnicuuuuu");
      System.out.println(sql);
      
      PreparedStatement stmt_read = con.prepareStatement(sql)  ; 
      stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      ResultSet rs        = stmt_read.executeQuery();         
                     
      if(rs.next())                                          // Da li uspjelo
      {   
        insert_bropri   = Integer.parseInt(rs.getString(1));
        
        System.out.println("broj primke = "+insert_bropri);                           
        rs.close();                                             // zatvori rs
        stmt_read.close();                                      // zatvori stmt 
      }
            
      else
      {    poruka.setForeground(Color.red) ;                  // U boju
           poruka.setText(Fun.Convert("Broj 200 misteriozno nestao :)) "))   ;
            return(false)                 ;                     // Vrati false
      } 
     }
    
    catch (Exception sqle) 
    {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        return(false)                ;                            // Vrati false
    }
 
    return(true  )                 ;                            // Vrati true
   }
   
   // -------------------------------------------------------------
   //  citaj broj za izdatniceeeeeeeeeeeee
   // -------------------------------------------------------------
   private boolean citaj_broj_izdatnice()   
   {
    try                                              // Pročitaj broj
    { 
      String sql = "select broj          "+
                     "from tbroj        "+ 
                     "where poduzece  = "+w_poduzece +
                     "   and godina    = "+w_godina   +
                     "   and sifdok    = 300 "        ;
      if (w_dali_300 == 1 ) sql +="   and oj        = ?"   ;
      
      System.out.println("Citam iydatnicuuuuu");
      System.out.println(sql);
      
      PreparedStatement stmt_read = con.prepareStatement(sql)  ; 
      // The parameter is bound only when the oj clause was appended. The two conditions must stay
      // identical, or the statement has an unbound or surplus placeholder.
      if (w_dali_300 == 1 ) stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      ResultSet rs        = stmt_read.executeQuery();         
                    
      if(rs.next())                                          // Da li uspjelo
      {   
        insert_brojizd   = Integer.parseInt(rs.getString(1));
        
        System.out.println("broj izdatnice = "+insert_brojizd);                           
        rs.close();                                             // zatvori rs
        stmt_read.close();                                      // zatvori stmt 
      }
            
      else
      {    poruka.setForeground(Color.red) ;                  // U boju
           poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "))   ;
            return(false)                 ;                     // Vrati false
      } 
     }
    
    catch (Exception sqle) 
    {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        return(false)                ;                            // Vrati false
    }
 
    return(true  )                 ;                            // Vrati true
   }
   
   // -------------------------------------------------------------
   //  citaj broj za fakturuuuuuuuuuuuuuuuuuuuu
   // -------------------------------------------------------------
   private boolean citaj_broj_fakture()   
   {
    try                                              // Pročitaj broj
    { 
      String sql = "select broj          "+
                     "from tbroj        "+ 
                     "where poduzece  = "+w_poduzece +
                     "   and godina    = "+w_godina   +
                     "   and sifdok    = 310 "        ;
      if (w_dali_310 == 1 ) sql +="   and oj        = ?"   ;
      
     PreparedStatement stmt_read = con.prepareStatement(sql)  ; 
      if (w_dali_310 == 1 ) stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
      ResultSet rs        = stmt_read.executeQuery();         
                    
      if(rs.next())                                          // Da li uspjelo
      {   
        insert_brojfak   = Integer.parseInt(rs.getString(1));
        
        System.out.println("broj fakture = "+insert_brojfak);                           
        rs.close();                                             // zatvori rs
        stmt_read.close();                                      // zatvori stmt 
      }
            
      else
      {    poruka.setForeground(Color.red) ;                  // U boju
           poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "))   ;
            return(false)                 ;                     // Vrati false
      } 
     }
    
    catch (Exception sqle) 
    {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        return(false)                ;                            // Vrati false
    }
 
    return(true  )                 ;                            // Vrati true
   }

   // -------------------------------------------------------------
   //  Update broja izdatnice
   // -------------------------------------------------------------
    private boolean update_broj_izdatnice()
   {
        try
       {          
       String  pom = "";
       if  (w_dali_300 == 1) pom =   "   and oj        = ?";
       PreparedStatement stmt      =    con.prepareStatement( "update tbroj         "+ 
                                                             "set broj = ?      "+
                                                             "where poduzece  = "+w_poduzece 
                                                               +"   and godina    = "+w_godina       
                                                               +"   and sifdok    =  300 "+pom);
            
                
       // Example: a read value of 41 stores 42, while the document itself keeps 41.
       stmt.setInt(1,insert_brojizd+1);  
       if  (w_dali_300 == 1) stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
       stmt.executeUpdate();                                    // izvrši update
       }
    catch (Exception sqle) 
    {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        return(false)                ;                            // Vrati false
    }          
    return(true  )                 ;                            // Vrati true
   }
    
   // -------------------------------------------------------------
   //  Update broja fakture
   // -------------------------------------------------------------
    private boolean update_broj_fakture()
   {
    try
    {          
       String  pom = "";
       if  (w_dali_310 == 1) pom =   "   and oj        = ?";
       
       PreparedStatement stmt      =    con.prepareStatement( "update tbroj         "+ 
                                                             "set broj = ?      "+
                                                             "where poduzece  = "+w_poduzece 
                                                               +"   and godina    = "+w_godina       
                                                               +"   and sifdok    =  310 "+pom);
            
                
       stmt.setInt(1,insert_brojfak+1);  
       if  (w_dali_310 == 1) stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
       stmt.executeUpdate();                                    // izvrši update
    }
    
    catch (Exception sqle) 
    {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        return(false)                ;                            // Vrati false
    }          
    return(true  )                 ;                            // Vrati true
   } 
   
   // -------------------------------------------------------------
   //  Update broja primke
   // -------------------------------------------------------------
      private boolean update_broj_primke()
   {
    try
    {          
       
       PreparedStatement stmt      =    con.prepareStatement( "update tbroj         "+ 
                                                             "set broj = ?      "+
                                                             "where poduzece  = "+w_poduzece 
                                                               +"   and godina    = "+w_godina       
                                                               +"   and oj        = ?"
                                                               +"   and sifdok    =  200 ");
        
       
       stmt.setInt(1,insert_bropri+1);  
       stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
       stmt.executeUpdate();                                    // izvrši update
    }
    
    catch (Exception sqle) 
    {
        sqle.printStackTrace() ;
        System.out.println(sqle.getMessage());
        return(false)                ;                            // Vrati false
    }          
    return(true  )                 ;                            // Vrati true
   }
}
