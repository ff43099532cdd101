package hr.obradex.mpvp.mp41p02f;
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

public class Mp41p02f_1 extends MyJFrame implements ActionListener{
  
  //*********Varijable koje se koriste u vise metoda**********/
  public Connection con;
  
  //**********objekti**********
  protected JLabel poruka,total1;
  
  public String w_poduzece="0",w_trgovina="0",w_godina="0";
  public int w_y=0;
  
  //**********Reading polja**********
  public JFormattedTextField  
  w_brojizd,w_brojizd1,w_datizd,
  w_sifpart,w_sifskla,w_sifprom,
  w_sifval,w_tecaj,
  w_redbr,w_sifart,w_nazart,
  w_jm,w_kolicina,w_cijena,w_rabat;
 
 
  
  //*********Public vars**********
  public double tporstop_stopa1;
  public double old_mpcije=0,old_vrabat=0;
  public double new_kolicina=0,new_mpcije=0;
  public double w_pstp=0;
  public double Total=0;
      
 
  //*******Za insert i update*********
  
  public int insert_brojizd=0,insert_brojfak=0;
  public int tartikli_sifpor=0;
  public double tartikli_pet=0;
  public int tartikli_sifrogr3=0;
  public int trecept_broj_recepta=0;
  
  public double temp_rabsta=0;
  public String ddd, dday, dmonth, dyear, novi_datum;
  public static double zap_cijena1=0;
  public static int zap_primka=0;
  public static int zap_stavka=0;
  
  public static double zap1_cijena1=0;
  public static int zap1_primka=0;
  public static int zap1_stavka=0;
  public static double zap_kolicina=0;
  public static int zap_redni=0;
  public static int w_robgrup_recept=999999;
  String[] result = {"","","","","","","","","","","","","","","","","","","","","","","","",""}; 
  
  
/*----------------------------------------------------------------------------------------------*/   
/* Dodavanje stavke odnosno insert u tabelu tizdstad_mp
/*----------------------------------------------------------------------------------------------*/  
  
  private boolean dodaj_stavku_izdatniced(){
    double pom=0;
    String sql="";    
   
    try{
      
      
        if(read_art_za_insert(w_sifart.getText().trim())==false) return false;
                
        int   w_bropri=0,
        w_brstapri=0;
        String w_datpri="";
        double w_vpcije=0,
        w_marza=0;
        double w_calc_rabat=0;
        zap_cijena1=0;
        zap_primka=0;
        zap_stavka=0;
        
         
        try{
        sql =
        /*1*/  "select bropri "+
        /*2*/  "  ,    brstapri "+
        /*3*/  ",    cijena1 "+
        /*4*/  " ,    datpri   "+
        /*  */  "  from tcijene "+
        /*  */  "  where          sifart    = ?"+
        /*  */  " and     poduzece  = ?"+
        /*  */  " and     siftrg    = ?";
        
        PreparedStatement  stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1,w_sifart.getText().trim());
        stmt_read.setString(2,w_poduzece);
        stmt_read.setString(3,w_sifskla.getText().trim());
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()){ 
        //Ako postoji read-aj cijenu
           w_bropri=Integer.parseInt(rs.getString("bropri"));
           w_brstapri=Integer.parseInt(rs.getString("brstapri"));
           w_datpri=rs.getString("datpri");
           w_vpcije=Double.parseDouble(rs.getString("cijena1"));
           zap_cijena1=rs.getDouble("cijena1");
           zap_primka=rs.getInt("bropri");
           zap_stavka=rs.getInt("brstapri");
              
               try{
                  sql =
                  /*1*/  "select jmpmarza"+
                  /*2*/  ",     mpcije  "+
                  /*  */  "  from tprista_mp "+
                  /*  */  "  where        poduzece    = ?"+
                  /*  */  " and     siftrg    = ?"+
                  /*  */  " and     bropri    = ?"+
                  /*  */  " and     brstapri  = ?"+
                  /*  */  " and     datpri    = ?";
                  System.out.println(sql);
                  PreparedStatement  stmt_read1 = con.prepareStatement(sql);
                  stmt_read1.setString(1,w_poduzece);
                  stmt_read1.setString(2,w_sifskla.getText());
                  stmt_read1.setInt(3,w_bropri);
                  stmt_read1.setInt(4,w_brstapri);
                  stmt_read1.setString(5,w_datpri);
                  ResultSet rs1 = stmt_read1.executeQuery();
                  if (rs1.next()) {
                   w_marza=Double.parseDouble(rs1.getString("jmpmarza"));  
                   System.out.println("Cijena u primki = "+w_vpcije);
                 }    
                 else {     System.out.println("Ne postojiiiii primka iz cijena");}
                 stmt_read1.close();
               }
               catch (Exception sqle) {
               sqle.printStackTrace(); 
               System.out.println(sqle.getMessage());
               return false ;
               }
        }
        stmt_read.close();
      }   
        	
      
      catch (Exception sqle) {
      sqle.printStackTrace(); 
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(sqle.getMessage()));  
      return false ;
    }   
    
    
   //**************************************** 
    
    PreparedStatement stmt;
    pom=0;
    BigDecimal b=new BigDecimal(0);
    BigDecimal a=new BigDecimal(0);
    new_kolicina=0;
    new_mpcije=0;
    sql = "";
    sql =  
    /*1*/                  "insert into tizdstad_mp ( "+
    /*2*/                  "poduzece   "+
    /*3*/                  ",  brojizd    "+ 
    /*4*/                  ",  godizd     "+ 
    /*5*/                  ",  brstaiz    "+ 
    /*6*/                  ",  sifart     "+  
    /*7*/                  ",  datizl     "+  
    /*8*/                  ",  sifpart    "+  
    /*9*/                  ",  sifprom    "+  
    /*10*/                 ",  sifskla    "+  
    /*11*/                 ",  kolizl     "+  
    /*12*/                 ",  vpmarz     "+  
    /*13*/                 ",  vpcije     "+  
    /*14*/                 ",  vtroizvo   "+  
    /*15*/                 ",  vporez1    "+  
    /*16*/                 ",  vporez2    "+  
    /*17*/                 ",  vporez3    "+  
    /*18*/                 ",  stopapos   "+  
    /*19*/                 ",  stopafix   "+  
    /*20*/                 ",  sifpor     "+  
    /*21*/                 ",  vrabat     "+  
    /*22*/                 ",  rabsta     "+
    /*23*/                 ",  nazart     "+
    /*24*/                 ",  jm         "+
    /*24*/                 ",  broobr     "+
    /*24*/                 ",  tip        "+
    /*25*/                 ",  zapisnik   "+
    /*25*/                 ",  pet          "+
    /*  */                 ")"+
    /*  */                 "values ( ?"+ //1 poduzece   
    /*  */                 ",?"+         //2 brojizd    
    /*  */                 ",?"+         //3 godizd     
    /*  */                 ",?"+         //4 brstaiz    
    /*  */                 ",?"+         //5 sifart     
    /*  */                 ",?"+         //6 datizl     
    /*  */                 ",?"+         //7 sifpart    
    /*  */                 ",?"+         //8 sifprom    
    /*  */                 ",?"+         //9 sifskla    
    /*  */                 ",?"+         //10 kolizl     
    /*  */                 ",?"+         //11 vpmarz     
    /*  */                 ",?"+         //12 vpcije     
    /*  */                 ",?"+         //13 vtroizvo   
    /*  */                 ",?"+         //14 vporez1    
    /*  */                 ",?"+         //15 vporez2    
    /*  */                 ",?"+         //16 vporez3    
    /*  */                 ",?"+         //17 stopapos   
    /*  */                 ",?"+         //18 stopafix   
    /*  */                 ",?"+         //19 sifpor     
    /*  */                 ",?"+         //20 vrabat     
    /*  */                 ",?"+         //21 rabsta     
    /*22*/                  ",?"+
    /*23*/                  ",?"+
    /*24*/                  ",?"+
    /*24*/                  ",?"+
    /*24*/                  ",?"+
    /*25*/                  ",?"+ 
    /*25*/                  ",?"+ 
    /*  */                 ")";
    stmt = con.prepareStatement(sql);
     
        double ccc_rabat=0;
        ccc_rabat=MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100.00;
        ccc_rabat=Fun.round(ccc_rabat,2);
        zap1_cijena1=MyDouble.parseDouble(w_cijena.getText().trim())-ccc_rabat;
        zap1_primka=0;
        zap1_stavka=Integer.parseInt(w_redbr.getText().trim());
        zap_kolicina=MyDouble.parseDouble(w_kolicina.getText().trim());
            
          //(1) poduzece
          stmt.setInt       ( 1,Integer.parseInt(w_poduzece));
          //(2) brojizd
          stmt.setInt       ( 2,insert_brojizd);
          //(3) godizd
          stmt.setInt	      ( 3,Integer.parseInt(w_godina));
          //(4) brstaiz
          stmt.setInt	      ( 4,Integer.parseInt(w_redbr.getText().trim()));
          //(5)sifart
          stmt.setInt       ( 5,Integer.parseInt(w_sifart.getText().trim()));
          //(6)datizl
          try{
            // The date is parsed from dd.mm.yyyy in the same way as below. If parsing fails,
            // parameter 6 stays unbound and the insert fails.
            ddd=w_datizd.getText();
            dday=ddd.substring(0,2);
            dmonth=ddd.substring(3,5);
            dyear=ddd.substring(6);
            novi_datum=  dyear + "-" + dmonth + "-" + dday;
            stmt.setDate(6,java.sql.Date.valueOf(novi_datum)); 

          } catch(Exception sqlf) {
            System.out.println(sqlf);
          }
          //(7)sifpart
          stmt.setInt       ( 7,Integer.parseInt(w_sifpart.getText()));
          //(8)sifprom
          stmt.setInt       ( 8,Integer.parseInt(w_sifprom.getText()));
          //(9)sifskl
          stmt.setInt       ( 9,Integer.parseInt(w_trgovina));
          //(10)kolizl
          stmt.setDouble    (10,MyDouble.parseDouble(w_kolicina.getText().trim()));
          //(11)vpmarz
          pom=0;
          // The margin here is computed in the same way as in dodaj_stavku_izdatnice and has the
          // same zero fallback.
          pom=(w_marza+(MyDouble.parseDouble(w_cijena.getText().trim())-w_vpcije))*MyDouble.parseDouble(w_kolicina.getText().trim());
          b=new BigDecimal(0);
          a=new BigDecimal(pom);
          b=a.setScale(2,4);
          pom=Fun.round(pom,2);
          stmt.setDouble(11,pom);
          //(12)vpcije
          stmt.setDouble    (12,Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()),2));
          //(13) vtroiz0
          stmt.setDouble    (13,0);
          //(15) vporez2
          stmt.setDouble    (15,0);
          //(16) vporez3
          stmt.setDouble    (16,0);
          //(17) stopapos
          stmt.setDouble    (17,tporstop_stopa1);
          //(18) stopafix
          stmt.setDouble    (18,0);
          //(19) sifpor
          stmt.setInt       (19,tartikli_sifpor);
          //(20) vrabat
          pom=0;
          pom=MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100.00*MyDouble.parseDouble(w_kolicina.getText().trim());
          b=new BigDecimal(0);
          a=new BigDecimal(pom);
          b=a.setScale(2,4);
          double w_pom_vrabat=pom;
          stmt.setDouble    (20,pom);
          //(14) vporez1
          
          w_calc_rabat=pom;
          double w_pstp=100.0*tporstop_stopa1/(100.0+tporstop_stopa1);
          pom=0;
          
          pom=(MyDouble.parseDouble(w_cijena.getText().trim())* 
            MyDouble.parseDouble(w_kolicina.getText().trim()))-
            w_calc_rabat-
            (MyDouble.parseDouble(w_kolicina.getText().trim())*tartikli_pet);
          
          pom=pom*w_pstp/100.0;  
          pom=Fun.round(pom,2);
          
          stmt.setDouble    (14,pom);
        
        //(21) rabsta
        stmt.setDouble    (21,MyDouble.parseDouble(w_rabat.getText().trim()));
        
        //******(22) nazart
          System.out.println("rabsta ="+temp_rabsta);
        stmt.setString    (22,w_nazart.getText().trim());
        
        //******(23) jm
        stmt.setString    (23,w_jm.getText().trim());
        //**** broobr
        stmt.setInt       (24,0);
        // The tip column is fixed at "2" for these lines. zap_redni and tartikli_pet are static or
        // shared state, so they must be set before the call.
        stmt.setString(25,"2");
        stmt.setInt       (26,zap_redni);
        stmt.setDouble(27,tartikli_pet);
	poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci dodani");
          System.out.println( stmt.toString () );
          stmt.executeUpdate();
        stmt.close();	
        pom=0;
             
        new_kolicina=MyDouble.parseDouble(w_kolicina.getText().trim());
        pom=MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble(w_kolicina.getText().trim());
        b=new BigDecimal(0);
        a=new BigDecimal(pom);
        b=a.setScale(2,4);
        
        new_mpcije=b.doubleValue();
        
        System.out.println("===insert tprista===="+pom+"/"+w_y);
        // The old line's value minus its discount is replaced by the new one. With old 100.00 and
        // 10.00, and new 120.00 and 12.00, Total rises by 18.00. The old_* fields are not reset
        // here.
        Total=Total-old_mpcije+old_vrabat+new_mpcije-w_pom_vrabat;
        
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        total1.setText(new String(kune.format((Total))));
        
        w_brojizd.setValue(new Integer(insert_brojfak));
        w_brojizd1.setValue(new Integer(insert_brojizd));
        
    }  
       
    catch (Exception sqle) {
    sqle.printStackTrace(); 
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage())); 
    return false ;}  
    return true;
    
  }
  
  
/*----------------------------------------------------------------------------------------------*/   
/* Dodavanje stavke u izdatnicu odnosno insert u tabelu tizdsta_mp
/*----------------------------------------------------------------------------------------------*/  
  
  private boolean dodaj_stavku_izdatnice(){
    double pom=0;
    String sql="";    
  //Vizualne provjere 
    
    
    if(tartikli_sifrogr3==w_robgrup_recept){ 
    // Items in the recipe group (w_robgrup_recept) need a recipe number of at least 1 in
    // result[3]. A blank or non-numeric value lands in the catch and is refused with the same
    // message.
    try{
    if	(Integer.parseInt(result[3].trim())<1) {
       poruka.setText("Unos recepta je obavezan kod dodavanja !!! ");
    return false ;} 
    }
    catch (Exception sqle) {
    poruka.setText("Unos recepta je obavezan kod dodavanja !!! ");
    return false ;} 
    }
    
    double d_tecaj=MyDouble.parseDouble(w_tecaj.getText().trim());  
    double d_cijena=MyDouble.parseDouble(w_cijena.getText().trim());  
    
    //**** strana valuta: cijena se preracunava po tecaju
    int i_sifval=Integer.parseInt(w_sifval.getText().trim()); 
    // Any currency code other than 191 has its price converted by the exchange rate and rounded to
    // 2 decimals. The converted value is written back into the field, so every later read of
    // w_cijena in this method sees the converted price.
    if(i_sifval!=191){   
     double p99=Fun.round(d_cijena*d_tecaj,2);
     w_cijena.setValue(new Double(p99));
    }
   
    try{
      
      
        // This step has to run before the inserts below, because they bind tartikli_sifpor,
        // tartikli_pet and tporstop_stopa1, which this call is expected to fill. If it returns
        // false, nothing is written.
        if(read_art_za_insert(w_sifart.getText().trim())==false) return false;
                
        int   w_bropri=0,
        w_brstapri=0;
        String w_datpri="";
        double w_vpcije=0,
        w_marza=0;
        double w_calc_rabat=0;
        zap_cijena1=0;
        zap_primka=0;
        zap_stavka=0;
        
         
        try{
        sql =
        /*1*/  "select bropri "+
        /*2*/  "  ,    brstapri "+
        /*3*/  ",    cijena1 "+
        /*4*/  " ,    datpri   "+
        /*  */  "  from tcijene "+
        /*  */  "  where          sifart    = ?"+
        /*  */  " and     poduzece  = ?"+
        /*  */  " and     siftrg    = ?";
        
        PreparedStatement  stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1,w_sifart.getText().trim());
        stmt_read.setString(2,w_poduzece);
        stmt_read.setString(3,w_sifskla.getText().trim());
        ResultSet rs = stmt_read.executeQuery();
        // Only the first matching tcijene row is used. If no row exists, the insert still goes
        // ahead with zero purchase price and zero margin.
        if (rs.next()){ 
        //Ako postoji read-aj cijenu
           w_bropri=Integer.parseInt(rs.getString("bropri"));
           w_brstapri=Integer.parseInt(rs.getString("brstapri"));
           w_datpri=rs.getString("datpri");
           w_vpcije=Double.parseDouble(rs.getString("cijena1"));
           zap_cijena1=rs.getDouble("cijena1");
           zap_primka=rs.getInt("bropri");
           zap_stavka=rs.getInt("brstapri");
              
               try{
                  sql =
                  /*1*/  "select jmpmarza"+
                  /*2*/  ",     mpcije  "+
                  /*  */  "  from tprista_mp "+
                  /*  */  "  where        poduzece    = ?"+
                  /*  */  " and     siftrg    = ?"+
                  /*  */  " and     bropri    = ?"+
                  /*  */  " and     brstapri  = ?"+
                  /*  */  " and     datpri    = ?";
                  System.out.println(sql);
                  PreparedStatement  stmt_read1 = con.prepareStatement(sql);
                  stmt_read1.setString(1,w_poduzece);
                  // The store code is bound here without trim, while the outer query binds it
                  // trimmed. Padded input can then match in one query and not in the other.
                  stmt_read1.setString(2,w_sifskla.getText());
                  stmt_read1.setInt(3,w_bropri);
                  stmt_read1.setInt(4,w_brstapri);
                  stmt_read1.setString(5,w_datpri);
                  ResultSet rs1 = stmt_read1.executeQuery();
                  if (rs1.next()) {
                   w_marza=Double.parseDouble(rs1.getString("jmpmarza"));  
                   System.out.println("Cijena u primki = "+w_vpcije);
                 }    
                 else {     System.out.println("Ne postojiiiii primka iz cijena");}
                 stmt_read1.close();
               }
               catch (Exception sqle) {
               sqle.printStackTrace(); 
               System.out.println(sqle.getMessage());
               // A failure in the inner lookup returns false without a message in poruka, unlike
               // the outer catch.
               return false ;
               }
        }
        stmt_read.close();
      }   
        	
      
      catch (Exception sqle) {
      sqle.printStackTrace(); 
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(sqle.getMessage()));  
      return false ;
    }   
    
    
   //**************************************** 
    
    PreparedStatement stmt;
    pom=0;
    BigDecimal b=new BigDecimal(0);
    BigDecimal a=new BigDecimal(0);
    new_kolicina=0;
    new_mpcije=0;
    sql = "";
    sql =  
    /*1*/                  "insert into tizdsta_mp ( "+
    /*2*/                  "poduzece   "+
    /*3*/                  ",  brojizd    "+ 
    /*4*/                  ",  godizd     "+ 
    /*5*/                  ",  brstaiz    "+ 
    /*6*/                  ",  sifart     "+  
    /*7*/                  ",  datizl     "+  
    /*8*/                  ",  sifpart    "+  
    /*9*/                  ",  sifprom    "+  
    /*10*/                 ",  sifskla    "+  
    /*11*/                 ",  kolizl     "+  
    /*12*/                 ",  vpmarz     "+  
    /*13*/                 ",  vpcije     "+  
    /*14*/                 ",  vtroizvo   "+  
    /*15*/                 ",  vporez1    "+  
    /*16*/                 ",  vporez2    "+  
    /*17*/                 ",  vporez3    "+  
    /*18*/                 ",  stopapos   "+  
    /*19*/                 ",  stopafix   "+  
    /*20*/                 ",  sifpor     "+  
    /*21*/                 ",  vrabat     "+  
    /*22*/                 ",  rabsta     "+
    /*23*/                 ",  nazart     "+
    /*24*/                 ",  jm         "+
    /*24*/                 ",  broobr     "+
    /*24*/                 ",  tip        "+
    /*25*/                 ",  zapisnik   "+
    /*25*/                 ",  pet          "+

    /*  */                 ")"+
    /*  */                 "values ( ?"+ //1 poduzece   
    /*  */                 ",?"+         //2 brojizd    
    /*  */                 ",?"+         //3 godizd     
    /*  */                 ",?"+         //4 brstaiz    
    /*  */                 ",?"+         //5 sifart     
    /*  */                 ",?"+         //6 datizl     
    /*  */                 ",?"+         //7 sifpart    
    /*  */                 ",?"+         //8 sifprom    
    /*  */                 ",?"+         //9 sifskla    
    /*  */                 ",?"+         //10 kolizl     
    /*  */                 ",?"+         //11 vpmarz     
    /*  */                 ",?"+         //12 vpcije     
    /*  */                 ",?"+         //13 vtroizvo   
    /*  */                 ",?"+         //14 vporez1    
    /*  */                 ",?"+         //15 vporez2    
    /*  */                 ",?"+         //16 vporez3    
    /*  */                 ",?"+         //17 stopapos   
    /*  */                 ",?"+         //18 stopafix   
    /*  */                 ",?"+         //19 sifpor     
    /*  */                 ",?"+         //20 vrabat     
    /*  */                 ",?"+         //21 rabsta     
    /*22*/                  ",?"+
    /*23*/                  ",?"+
    /*24*/                  ",?"+
    /*24*/                  ",?"+
    /*24*/                  ",?"+
    /*25*/                  ",?"+ 
    /*25*/                  ",?"+ 

    /*  */                 ")";
    stmt = con.prepareStatement(sql);
     
        double ccc_rabat=0;
        ccc_rabat=MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100.00;
        ccc_rabat=Fun.round(ccc_rabat,2);
        zap1_cijena1=MyDouble.parseDouble(w_cijena.getText().trim())-ccc_rabat;
        zap1_primka=0;
        zap1_stavka=Integer.parseInt(w_redbr.getText().trim());
        zap_kolicina=MyDouble.parseDouble(w_kolicina.getText().trim());
            
          //(1) poduzece
          stmt.setInt       ( 1,Integer.parseInt(w_poduzece));
          //(2) brojizd
          stmt.setInt       ( 2,insert_brojizd);
          //(3) godizd
          stmt.setInt	      ( 3,Integer.parseInt(w_godina));
          //(4) brstaiz
          stmt.setInt	      ( 4,Integer.parseInt(w_redbr.getText().trim()));
          //(5)sifart
          stmt.setInt       ( 5,Integer.parseInt(w_sifart.getText().trim()));
          //(6)datizl
          try{
            // The date field must read dd.mm.yyyy, with any separator at positions 2 and 5. Input
            // such as "05.03.2024" becomes "2024-03-05". If the text is shorter or badly formed,
            // the exception is only printed and parameter 6 stays unset, so executeUpdate then
            // fails.
            ddd=w_datizd.getText();
            dday=ddd.substring(0,2);
            dmonth=ddd.substring(3,5);
            dyear=ddd.substring(6);
            novi_datum=  dyear + "-" + dmonth + "-" + dday;
            stmt.setDate(6,java.sql.Date.valueOf(novi_datum)); 

          } catch(Exception sqlf) {
            System.out.println(sqlf);
          }
          //(7)sifpart
          stmt.setInt       ( 7,Integer.parseInt(w_sifpart.getText()));
          //(8)sifprom
          stmt.setInt       ( 8,Integer.parseInt(w_sifprom.getText()));
          //(9)sifskl
          stmt.setInt       ( 9,Integer.parseInt(w_trgovina));
          //(10)kolizl
          stmt.setDouble    (10,MyDouble.parseDouble(w_kolicina.getText().trim()));
          //(11)vpmarz
          pom=0;
          // The margin is the jmpmarza of the receipt line plus the difference between the entered
          // price and the price list cijena1, multiplied by quantity. When no tcijene row exists,
          // w_marza and w_vpcije stay 0, so the margin is the whole price times quantity.
          pom=(w_marza+(MyDouble.parseDouble(w_cijena.getText().trim())-w_vpcije))*MyDouble.parseDouble(w_kolicina.getText().trim());
          // The BigDecimal computed here is never read. The value bound below is the Fun.round
          // result. The vrabat block further down does the same.
          b=new BigDecimal(0);
          a=new BigDecimal(pom);
          b=a.setScale(2,4);
          pom=Fun.round(pom,2);
          stmt.setDouble(11,pom);
          //(12)vpcije
          stmt.setDouble    (12,Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()),2));
          //(13) vtroiz0
          stmt.setDouble    (13,0);
          //(15) vporez2
          stmt.setDouble    (15,0);
          //(16) vporez3
          stmt.setDouble    (16,0);
          //(17) stopapos
          stmt.setDouble    (17,tporstop_stopa1);
          //(18) stopafix
          stmt.setDouble    (18,0);
          //(19) sifpor
          stmt.setInt       (19,tartikli_sifpor);
          //(20) vrabat
          pom=0;
          // The discount amount is bound to parameter 20 without rounding, but vporez1 and the
          // total use the same value. For example, rabat 10, price 19.99 and quantity 3 give
          // 5.997.
          pom=MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100.00*MyDouble.parseDouble(w_kolicina.getText().trim());
          b=new BigDecimal(0);
          a=new BigDecimal(pom);
          b=a.setScale(2,4);
          double w_pom_vrabat=pom;
          stmt.setDouble    (20,pom);
          //(14) vporez1
          
          w_calc_rabat=pom;
          // This local w_pstp hides the field of the same name, so the field keeps its old value.
          // If tporstop_stopa1 is -100 the division is by zero and gives Infinity or NaN, and no
          // exception is thrown.
          double w_pstp=100.0*tporstop_stopa1/(100.0+tporstop_stopa1);
          pom=0;
          
          pom=(MyDouble.parseDouble(w_cijena.getText().trim())* 
            MyDouble.parseDouble(w_kolicina.getText().trim()))-
            w_calc_rabat-
            (MyDouble.parseDouble(w_kolicina.getText().trim())*tartikli_pet);
          
          pom=pom*w_pstp/100.0;  
          pom=Fun.round(pom,2);
          
          stmt.setDouble    (14,pom);
        
        //(21) rabsta
        stmt.setDouble    (21,MyDouble.parseDouble(w_rabat.getText().trim()));
        
        //******(22) nazart
          System.out.println("rabsta ="+temp_rabsta);
        stmt.setString    (22,w_nazart.getText().trim());
        
        //******(23) jm
        stmt.setString    (23,w_jm.getText().trim());
        //**** broobr

        if(Integer.parseInt(result[3].trim())==0) stmt.setInt       (24,trecept_broj_recepta);
        else stmt.setInt       (24,Integer.parseInt(result[3].trim()));
        
        stmt.setString    (25,"2");
        stmt.setInt       (26,zap_redni);
        stmt.setDouble    (27,tartikli_pet);
	poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci dodani");
          System.out.println( );
          stmt.executeUpdate();
        stmt.close();	
        pom=0;
             
        new_kolicina=MyDouble.parseDouble(w_kolicina.getText().trim());
        pom=MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble(w_kolicina.getText().trim());
        b=new BigDecimal(0);
        a=new BigDecimal(pom);
        b=a.setScale(2,4);
        
        // The line value is rounded with HALF_UP and kept for the caller. Unlike in
        // dodaj_stavku_izdatniced, Total is not updated here.
        new_mpcije=b.doubleValue();
        
        System.out.println("===insert tprista===="+pom+"/"+w_y);
    
        // Both fields are refreshed only after a successful insert. They show insert_brojfak and
        // insert_brojizd, which this class does not change.
        w_brojizd.setValue(new Integer(insert_brojfak));
        w_brojizd1.setValue(new Integer(insert_brojizd));
        
    }  
       
    catch (Exception sqle) {
    sqle.printStackTrace(); 
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage())); 
    return false ;}  
    return true;
    
  }
  
  
}

// kraj
