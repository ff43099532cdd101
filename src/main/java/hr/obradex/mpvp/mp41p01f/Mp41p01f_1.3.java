package hr.obradex.mpvp.mp41p01f;

import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromMpFis_Combo;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Mp41p01f_1 extends MyJFrame
    implements ActionListener {

   public static int w_dalizapisnik=0;
   public static int w_dalizalihe=0;

   public Connection con;
   public int    wbrojac=0;
   protected JLabel     poruka;
   public int w_dali_300=0;
   public String w_poduzece = "0";
   public String w_godina = "0";

   private JTable jt;

   public static int tekuci_red=0;
   public int     w_editor=0;

   public JFormattedTextField w_brojizd;
   public JFormattedTextField w_datizd;
   public JFormattedTextField w_sifpart;
   public JFormattedTextField w_sifskla;   
   public JFormattedTextField w_sifprom;
   public JFormattedTextField w_obracpp;
   public JTextArea w_komentar;
   public JFormattedTextField w_paragon;

   public JFormattedTextField w_sifval;
   public JFormattedTextField w_tecaj;

   Tvalute_Combo Csifval;


   public JFormattedTextField w_redbr  ;
   public JFormattedTextField w_artikal  ;
   public JFormattedTextField w_sifart ;
   public JFormattedTextField w_nazart ;
   public JFormattedTextField w_jm ;
   public JFormattedTextField w_kolicina ;
   public JFormattedTextField w_cijena ;
   public JFormattedTextField w_rabat ;
   public static JLabel w_zki;

   public Tpartner_Combo     Csifpart;
   public TvrpromMpFis_Combo Csifprom;  
   public TvrplacFis_Combo   Cobracpp;
   public Tkomentari_Combo   Ckomentar;


   public double tporstop_stopa1;
   public String tporstop_oznaka1;
   public double tporstop_stopa2;
   public String tporstop_oznaka2;
   public double tporstop_stopa3;
   public String tporstop_oznaka3;
   public double tporstop_stopa4;
   public String tporstop_oznaka4;

   public double new_mpcije=0;

   public int    insert_brojizd=0;
   public String tartikli_ambalaza="";
   public int tartikli_sifpor=0;
   public double tartikli_pet=0;

   public String ddd;
   public String dday;
   public String dmonth;   
   public String dyear;

   public String temp_art="";

   public JButton wkomentar =null;
   public JButton wkomentar1=null;
   public JButton otvori_glavu=null;
   public JButton ispravi_glavu=null;

   public static double zap_cijena1=0;
   public static int zap_primka=0;
   public static int zap_stavka=0;

   // opcija    w_dali_charart
   // omogucuje trazenje artikla po znakovnoj sifri (sifartc)
   public static int w_dali_charart=0;
   // prvi slobodni red tablice stavki (1-based), 0 ako ga nema
   public static int w_broj_stavke=0;
   public static int w_ispravak=0;

   public String kalk_sifart    = "";
   public String kalk_bropri    = "";
   public String kalk_brstapri  = "";
   public String kalk_datpri    = "";


    public void   actionPerformed(ActionEvent e) {

   }


    private boolean citaj_broj_stavke() {

       int i = 0;
       int ipart=0;
       w_broj_stavke=0;   
       for (i=0;i < wbrojac;i++) {
          try {
             ipart=Integer.parseInt(jt.getValueAt(i, 2).toString());
          }
          catch (Exception sqle) {
             ipart=0;
          }
          if (ipart==0) {
             w_broj_stavke=i+1;
             break;
          }
       }

       poruka.setText(Fun.Convert(" "));

       return true;
    }



   private boolean ctrl_all() {

      // TEST DATUM
      // ==========
      Fun.MyDebug("ctrlall------------------------------------");
      try {
          ddd    = w_datizd.getText();
          dday   = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear  = ddd.substring(6);
      } catch (Exception sqlf) {
          System.out.println(sqlf);
      }

      if (Integer.parseInt(w_godina)!=Integer.parseInt(dyear) ) {
        w_datizd.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
        return false;
      }


      // provjeri unos sifre prometa
      // ===========================
      int pom = 0;
      pom=Integer.parseInt(w_sifprom.getText());
      if (pom==0) {
          w_sifprom.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
          return false;
      }

      if (w_sifprom.getText().trim().length()>4) {
          w_sifprom.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
          return false;
      }

      if(!citaj_sifprom()) return false;

      if (!citaj_sifpart()) {
          return false;
      }

      if (!citaj_skladiste()) {
          return false;
      }

      // provjeri unos oblika placanja
      // =============================
      if (!citaj_obracpp()) {
          return false;
      }


      //provjeriti tecaj unos
      // ako je strana valuta, obavezan unos tecaja!!
      int sifval = Integer.parseInt(w_sifval.getText().trim());
      if ( sifval!=191  ) {
         double tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
         if (tecaj==1  || tecaj==0) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ako valuta nije 191(kn) onda je unos te\u010daja obavezan !!!  "));
            w_tecaj.requestFocus();
            return false;
         }
      }

      if ( sifval==191 ) {
         double tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
         if (tecaj!=1 ) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ako je valuta 191(kn) onda te\u010daj mo\u017ee biti samo 1  !!!  "));
            w_tecaj.requestFocus();
            return false;
         }
      }

      return true;
   }

   // najprije trazi po barcode-u, zatim po sifri artikla
   private boolean ctrl_art(String art) {

      if (!read_art_2(art)) {
         if (!read_art_1(art)) {
            return false;
         }
      }
      else {
         if (!read_art_1(w_sifart.getText().trim())) {
            return false;
         }
      }

      return true;
   }

    private boolean read_art_4(String charart) {
       try {
          if (w_dali_charart==0) return false;
          String sql = " select sifart from tartikli where "+
                       "           trim(sifartc) = ?" +
                       "           and poduzece = "+w_poduzece.trim();
          Fun.MyDebug("charart="+sql);
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, charart.trim());
          ResultSet rs = stmt_read.executeQuery();
          if (!rs.next()) {
             stmt_read.close();
             return false;
          }
          w_artikal.setText(Fun.myGetString ( rs,"sifart") );
          w_sifart.setValue(new Integer(Fun.myGetInt ( rs,"sifart") ));
          stmt_read.close();
       }
       catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
       }
       return true;
   }

       private boolean read_art_1(String artikal) {

			    System.out.println("Artikal artikal");

                            long n_uneseno = 0;
			    try {
				n_uneseno = Long.parseLong(artikal);
			    } catch (Exception e) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
				return false;
			    }

					 try {
					    String sql =
						"select t1.sifart ,    t1.nazart ,    t1.ambalaza,"+
						"    t1.jmjere  ,    t1.pet       "+
						"from tartikli t1    where          "+
						"t1.sifart    = "+artikal.trim()+
						" and     t1.poduzece  = "+w_poduzece;
					    System.out.println(sql);
					    Statement stmt_read = con.createStatement();
					    ResultSet rs = stmt_read.executeQuery(sql);
					    if (!rs.next()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
						stmt_read.close();
						return false;
					    }
                                            System.out.println("Artikallllllllll");
					    w_sifart.setValue(new Integer(Fun.myGetInt ( rs,"sifart") ));
					    w_nazart.setValue(Fun.myGetString ( rs,"nazart") );
					    w_jm.setValue(Fun.myGetString ( rs,"jmjere") );
					    tartikli_pet       = rs.getDouble  ("pet");
					    tartikli_ambalaza  = rs.getString  ("ambalaza");
					    stmt_read.close();
					 }
					 catch (Exception sqle) {
					    sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
					    return false;
					 }


					//cijena zapisa
					try {
                                            zap_cijena1=0; zap_primka=0; zap_stavka=0;
                                            String sql =
                                            "select cijena1  ,       bropri   ,       datpri   ,        brstapri "+
                                            "   from tcijene    where         sifart    = ? and "+
                                            "   poduzece  = "+ w_poduzece+" and    siftrg    = ?"; 

                                            System.out.println(sql);
					    PreparedStatement stmt_read = con.prepareStatement(sql);
					    stmt_read.setLong(1, n_uneseno);
					    stmt_read.setLong(2, Long.parseLong(w_sifskla.getText().trim()));
					    ResultSet rs = stmt_read.executeQuery();
					    if (!rs.next()) {
                                                w_cijena.setValue(new Double(0));
						poruka.setForeground(Color.red);
                                                poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));
                                                zap_cijena1=0; zap_primka=0; zap_stavka=0;
					    }
					    else {
                                                kalk_sifart    = artikal.trim();
                                                kalk_bropri    = rs.getString("bropri");
                                                kalk_brstapri  = rs.getString("brstapri");
                                                kalk_datpri    = rs.getString("datpri");                                                
						w_cijena.setValue(new Double(Fun.myGetDouble ( rs,"cijena1") ));
						zap_cijena1  = rs.getDouble("cijena1");
						zap_primka   = rs.getInt("bropri");
						zap_stavka   = rs.getInt("brstapri");
					    }
					    stmt_read.close();
					 }
					 catch (Exception sqle) {
					    sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
					    return false;
					 }



				return true;
       }
       private boolean read_art_2(String barcod) {
                        System.out.println("Artikal barcod");
			try {
			   String sql =
			     " select * from tbarcod  where barcode  = ?" +
			     "   and poduzece = "+w_poduzece;
			   PreparedStatement stmt_read = con.prepareStatement(sql);
			   stmt_read.setString(1, barcod.trim());
			   ResultSet rs = stmt_read.executeQuery();
			   if (!rs.next()) {
			       stmt_read.close();
			       return false;
			   }
			   w_sifart.setValue(new Integer(Fun.myGetInt ( rs,"sifart") ));
			   System.out.println("Artikal barcod"+temp_art);
			   stmt_read.close();
			}
			catch (Exception sqle) {
			      sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
			      return false;
			}
			return true;
       }



       ////////////////////////////////////////////
       //    ZA INSERT
       //    =========
       ////////////////////////////////////////////
       private boolean read_art_za_insert(String artikal) {
			    System.out.println("Artikal artikal");

					 try {
					    String sql =
					    "select t1.sifart ,    t1.nazart ,    t1.sifpor ,    t1.ambalaza  "+
					    " from tartikli t1   where          "+
					    "t1.sifart    = "+artikal.trim()+" and     "+
					    "t1.poduzece  = "+w_poduzece;
					    System.out.println(sql);
					    Statement stmt_read = con.createStatement();
					    ResultSet rs = stmt_read.executeQuery(sql);
					    if (!rs.next()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
						stmt_read.close();
						return false;
					    }
                                            System.out.println("Artikallllllllll");
					    tartikli_sifpor    = Integer.parseInt(rs.getString  ("sifpor"));
					    tartikli_ambalaza  = rs.getString  ("ambalaza");
					    stmt_read.close();
					 }
					 catch (Exception sqle) {
					    sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
					    return false;
					 }


           // porez artikla
					 try {
    		                            String sql =
    		                              "select * from tporstop where "+
					      " sifpor = "+tartikli_sifpor+" and "+
    		                              " status =  0 "+
					      " and  poduzece  = "+w_poduzece;
					    Statement stmt_read = con.createStatement();
					    ResultSet rs = stmt_read.executeQuery(sql);
					    if (!rs.next()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
						stmt_read.close();
						return false;
					    }
					    System.out.println("Naso porezzzz");

					    tporstop_stopa1  = Double.parseDouble(rs.getString  ("stopa1").trim());
					    tporstop_oznaka1 = rs.getString("oznaka1").trim();
					    tporstop_stopa2  = Double.parseDouble(rs.getString  ("stopa2").trim());
					    tporstop_oznaka2 = rs.getString("oznaka2").trim();
					    tporstop_stopa3  = Double.parseDouble(rs.getString  ("stopa3").trim());
					    tporstop_oznaka3 = rs.getString("oznaka3").trim();
					    tporstop_stopa4  = Double.parseDouble(rs.getString  ("stopa4").trim());
					    tporstop_oznaka4 = rs.getString("oznaka4").trim();

                                            stmt_read.close();
					 }
					 catch (Exception sqle) {
					    sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
					    return false;
					 }

				return true;
       }



    private boolean insert_all() {
        try {
           con.setAutoCommit(false); // begin transaction
	   System.out.println("INSERTISEM");



           if(!citaj_dalioj()) throw new Exception(" Greska  !! - "+poruka.getText().trim());

	   // 1. insert glava
	   // ===============
	   if  (w_brojizd.getText().trim().compareTo("0")==0) {
	      System.out.println("Insertisem glafuuuu");
             if(!citaj_broj_izdatnice()) throw new Exception(" Greska citaj_broj_izdatnice !! - "+poruka.getText().trim());
             if(!update_broj_izdatnice()) throw new Exception(" Greska update_broj_izdatnice !! - "+poruka.getText().trim());
             if(!dodaj_glavu_izdatnice()) throw new Exception(" Greska dodaj_glavu_izdatnice !! - "+poruka.getText().trim());
	   }
           // protekrati glavu
           if (!protect_glava()) throw new Exception(" Greška protect_glava !! - "+poruka.getText().trim());
	   // 2. insert stavka
           // ================
	   if(!ctrl_stavku_izdatnice()) throw new Exception(" Greska  ctrl_stavku_izdatnice !! - "+poruka.getText().trim());
           MyDouble.parseDouble(w_tecaj.getText().trim());
           double rez_cijena = MyDouble.parseDouble(w_cijena.getText().trim());
           Integer.parseInt(w_sifval.getText().trim());
           int i_sifval = Integer.parseInt(w_sifval.getText().trim());
           if(!dodaj_stavku_izdatniced()) throw new Exception(" Greska dodaj_stavku_izdatnice decizne !! - "+poruka.getText().trim());
           if(!dodaj_stavku_izdatnice()) throw new Exception(" Greska dodaj_stavku_izdatnice !! - "+poruka.getText().trim());

           // zapisnik
           if(w_dalizapisnik==1 && citaj_dali_zap()) {
                 if(!dodaj_zapisnik())      throw new Exception(" Greska kod dodavanja zapisnika !! - "+poruka.getText().trim());
	   }
           // zalihe
           if(w_dalizalihe==1 && tartikli_ambalaza.compareTo("U")!=0 ) {
                 if(!dodaj_zalihe())      throw new Exception(" Greska kod dodavanja zaliha!! - "+poruka.getText().trim());
	   }

           w_editor =0;
           kalk_sifart    = "0";
           kalk_bropri    = "0";
           kalk_brstapri  = "0";
           kalk_datpri    = null;

           if (i_sifval!=191) w_cijena.setValue(new Double(rez_cijena));


           jt.setValueAt(new Integer(Integer.parseInt(w_redbr.getText().trim())),w_broj_stavke-1,0);
           jt.setValueAt(w_artikal.getText().trim(),w_broj_stavke-1,1);
           jt.setValueAt(new Integer(Integer.parseInt(w_sifart.getText().trim())),w_broj_stavke-1,2);
           jt.setValueAt(w_nazart.getText().trim(),w_broj_stavke-1,3);
           jt.setValueAt(w_jm.getText().trim(),w_broj_stavke-1,4);
           jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText().trim())),w_broj_stavke-1,5);
           jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText().trim())),w_broj_stavke-1,6);
           jt.setValueAt(new Double(MyDouble.parseDouble(w_rabat.getText().trim())),w_broj_stavke-1,7);
           MyDouble.parseDouble(w_kolicina.getText().trim());
           double pom_mpvrije =0;
           pom_mpvrije = MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble(w_kolicina.getText().trim());
           double new_mpcije    = Fun.round(  pom_mpvrije
                   ,2);
           double pom_rab =  ((MyDouble.parseDouble(w_rabat.getText().trim())*
		               MyDouble.parseDouble(w_cijena.getText().trim()))/100)*
		              MyDouble.parseDouble(w_kolicina.getText().trim());
           double w_pom_vrabat = Fun.round(pom_rab,2);
           jt.setValueAt(new Double(new_mpcije-w_pom_vrabat),w_broj_stavke-1,8);
           tekuci_red++;


           if (i_sifval!=191) {
              citaj_total_izdatnice(insert_brojizd);
           }
	   con.commit();
	   }
        catch(Exception sqle) {
		    try{
			con.rollback();
			con.setAutoCommit(true); // end transaction
			sqle.printStackTrace();
			System.out.println(sqle.toString());
			System.out.println("rollback");
			String    mes     = sqle.getLocalizedMessage();

			Greska(mes);
		    }
		    catch (Exception e) {
		    }
		    return false;
            }
	    try {
		con.setAutoCommit(true); // end transaction
	    } catch (Exception e) {
	    }
	    clear_all();
            return true;
    }

    private boolean protect_glava() {

           w_sifpart.setEnabled(false);
           Csifpart.getComponent(0).setEnabled(false);
           w_sifprom.setEnabled(false);
           Csifprom.getComponent(0).setEnabled(false);
           w_obracpp.setEnabled(false);
           Cobracpp.getComponent(0).setEnabled(false);
           w_komentar.setEnabled(false);
           wkomentar.setEnabled(false);
           wkomentar1.setEnabled(false);
           Ckomentar.getComponent(0).setEnabled(false);
           w_paragon.setEnabled(false);


           ispravi_glavu.setEnabled(true);
           otvori_glavu.setEnabled(true);


        w_sifval.setEnabled(false);
        Csifval.getComponent(0).setEnabled(false);
        w_tecaj.setEnabled(false);
	return true;
    }

    private boolean enable_glava() {

           // enable tbl glava
           w_sifpart.setEnabled(true);
           Csifpart.getComponent(0).setEnabled(true);
           w_sifprom.setEnabled(true);
           Csifprom.getComponent(0).setEnabled(true);

           w_komentar.setEnabled(true);
           wkomentar.setEnabled(true);
           wkomentar1.setEnabled(true);
           Ckomentar.getComponent(0).setEnabled(true);

           if (
               w_zki.getText().trim().compareTo("")==0 ||
               w_zki.getText().trim().compareTo("------------------------   Nije kreiran ZKI  ------------------------")==0  ) {
               w_paragon.setEnabled(true);
               w_obracpp.setEnabled(true);
               Cobracpp.getComponent(0).setEnabled(true);
           }
           return true;
    }



    private boolean clear_all() {
        try {
           w_redbr.setValue(new Integer(0));
           w_artikal.setValue(new String(""));
           w_sifart.setValue(new Integer(0));
           w_nazart.setValue(new String(""));
           w_jm.setValue(new String(""));
           w_kolicina.setValue(new Double(0));
           w_cijena.setValue(new Double(0));
           w_rabat.setValue(new Double(0));
           w_paragon.setValue(new String(""));

           citaj_broj_stavke();
           w_redbr.setValue(new Integer(w_broj_stavke));
           w_artikal.setEnabled(true);
           w_artikal.setEditable(true);
           w_artikal.requestFocus();
           w_ispravak=0;
        }
	catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
        }
           return true;
    }


    private boolean citaj_dalioj() {
            try {
               String sql =
               " select oj from tvrdokum where"+
               "       poduzece = "+w_poduzece+
               " and    sifdok =  510 ";
               System.out.println(sql);
               Statement stmt_read = con.createStatement();
               ResultSet rs = stmt_read.executeQuery(sql);
               if (rs.next()) {
                  w_dali_300 = Integer.parseInt(rs.getString(  "oj"));
                  System.out.println("broj izdatnice = "+insert_brojizd);
                  rs.close();
                  stmt_read.close();
            return true;
            }
            else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Dokument 510 misteriozno nestao :)) "));
              rs.close();
              stmt_read.close();
              return false;
            }

               }
               catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
               }


    }

}
