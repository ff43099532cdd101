package hr.obradex.mpvp.vp03p01;

import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class Vp03p02_1 extends MyJFrame implements ActionListener {


	 public Connection con;

	  // tipovi racuna



	  int tip_racuna_1=0;
      int tip_racuna_2=0;
      int tip_racuna_3=0;
      int tip_racuna_4=0;
      int tip_racuna_5=0;

	  public  int      wbrojac=0;

	  protected JLabel poruka;

	  public String w_poduzece = "0";
	  public String w_nivo     = "0";
	  public String w_skladiste = "0";  // skladiste poduzeca
	  public  String w_trgovina = "0";
	  public  String w_godina    = "0";
	  public  String w_status    = "0";
	  public  String w_operater = "";

      private JTable      jt;
      private JTable      jsume;

	  public JFrame tf;
	  public  int      w_y            = 0;

	  public JFormattedTextField w_zirorac;


	  public  int                  tvrprom_zalumin;             // zalihe  0 -unmin ,1-min


	  public String kalk_sifart     = "";
	  public String kalk_bropri     = "";
	  public String kalk_brstapri   = "";
	  public String kalk_datpri     = "";


	  int   tugovor_s_racun         =0;

      public double   tzalihe_kolzal =0;
	  public double   tzalihe_vrizal   =0;
	  public double   tzalihe_kolizl   =0;
	  public double   tzalihe_vriizl   =0;

	  public String      tartikli_ambalaza  ="";
      public int          tartikli_sifpor   =0;
      public  int        w_dali_stazal     =0;
	  public double       temp_kolicina     =0;
	  public  int        w_dali_iban       =0;

	  private  boolean call_kalk()
	  {

        // The array holds 13 slots, but only 0..10 are filled, in the order company, level,
        // warehouse, shop, year, status, operator, article, receipt number, receipt item, receipt
        // date. The last two stay empty.
        String[]  par={ "","","","","","","","","","",
        		        "","","" };


	         par[0] = w_poduzece;
	         par[1] = w_nivo;
	         par[2] = w_skladiste;
	         par[3] = w_trgovina;
	         par[4] = w_godina;
	         par[5] = w_status;





		try {

	         par[6]=w_operater;

		     par[7]=kalk_sifart;
		     par[8]=kalk_bropri;
		     par[9]=kalk_brstapri;
		     par[10]=kalk_datpri;



		     // Exceptions from the calculation are only printed. The method returns true whatever
		     // happens.
		     Mp25p01_KalkVPI_scr.main(par);

 	    } catch (Exception ep) {
	    	ep.printStackTrace();
	    }



      return true;
	  }

	  /*************************************************************/
	  /** KOJA_IZDATNICA                                          **/
	  /*************************************************************/
	  private String Koja_izdatnica(String w_tipizda)
	  {
	  // Only types "3" and "4" have their own label. Any other value gets the unknown text, and a
	  // null argument throws.
	  if (w_tipizda.compareTo("3")==0)
		  return new String("Izdatnica iz Mp/Faktura");

	  if (w_tipizda.compareTo("4")==0)
		  return new String("Izdatnica iz Mp");

	  return new String("Nepoznati tip izdatnice");

	  }
     /*************************************************************/
	 /** READ_CHK1                                               **/
	 /*************************************************************/
	 private boolean  read_chk1()
	 {

	   try {
		  String sql = "select * from tchk"
	                 + " where  poduzece     = ?"
		             + " and program  = 'Vp03p01_6' "
		             + " order by 1,2,3 "
		             ;
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, w_poduzece);
	      ResultSet rs = stmt_read.executeQuery();
          
	      // The tchk rows for program Vp03p01_6 map, in "order by 1,2,3" order, to tip_racuna_1..5
	      // through column 5. Missing rows leave the matching type at 0, and a non-numeric column
	      // 5 stops the reading at that row.
	      if (rs.next()) {
	    	  tip_racuna_1=Integer.parseInt(rs.getString(5));
	      }
	      
	      if (rs.next()) {
	    	  tip_racuna_2=Integer.parseInt(rs.getString(5));
	      }
	      
	      if (rs.next()) {
	    	  tip_racuna_3=Integer.parseInt(rs.getString(5));
	      }
	      
	      if (rs.next()) {
	    	  tip_racuna_4=Integer.parseInt(rs.getString(5));
	      }
	      
	      if (rs.next()) {
	    	  tip_racuna_5=Integer.parseInt(rs.getString(5));
	      }
	      
	      
	      
	      rs.close();
          stmt_read.close();

	   } catch (Exception sqle) {
		       sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	   }
      // This always returns true, even when the query fails. The types read so far are kept and
      // the rest stay 0.
      return true;


	 }

	 /*************************************************************/
	 /** Ctrl_zalihe                                            **/
	 /*************************************************************/
	 private  boolean ctrl_zalihe(int flag)
	 {
         
         System.out.println("Ambalazaaaaa="+tartikli_sifpor+"-"+tartikli_ambalaza+"-");

	    // The stock check runs only for articles whose ambalaza is "R" (case and spaces ignored).
	    // Any other article returns true without touching the database.
	    if (  tartikli_ambalaza.trim().toUpperCase().compareTo("R")!=0)
	    	    return true;
            
             
           
        try {

		String sql ="select kolzal ,"
				            +"             vrizal ,"
				            +"             kolizl ,"
				            +"             vriizl "
				            +"         from tzalihe_mp    "
				            +" where poduzece  = ?"
				            +"   and siftrg    = ?"
				            +"   and godzal    = ?"
				            +"   and sifart    = ?"
				            ;
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, w_trgovina);
		stmt_read.setString(3, w_godina);
		stmt_read.setString(4, jt.getValueAt(w_y,  2).toString().trim());
	    ResultSet rs = stmt_read.executeQuery();


	    tzalihe_kolzal =     0 ;
        tzalihe_vrizal =     0 ;
        tzalihe_kolizl =     0 ;
        tzalihe_vriizl =     0 ;
          
      // The old quantity comes from column 5 of the current row. The message shows stock + old -
      // new, e.g. stock 10, old 3, new 5 gives 8. The red check below compares stock - new only,
      // here 10 - 5.
      double  jt_old_kolicina= Double.parseDouble(jt.getValueAt(w_y,   5).toString().trim());   
        
	    if (rs.next()) {
       System.out.println("nasooooooo zalihe-"+tvrprom_zalumin);
	       tzalihe_kolzal =     Double.parseDouble(rs.getString(1)) ;
	       tzalihe_vrizal =     Double.parseDouble(rs.getString(2)) ;
	       tzalihe_kolizl =     Double.parseDouble(rs.getString(3)) ;
	       tzalihe_vriizl =     Double.parseDouble(rs.getString(4)) ;

		   rs.close();
	       stmt_read.close();

           if (w_dali_stazal==1)
           {
           // This message appears only when w_dali_stazal is 1. It is green when stock minus the
           // new quantity stays at zero or above.
           poruka.setText(Fun.Convert("Količina na zalihi = " +tzalihe_kolzal+"  Nova količina = " +(tzalihe_kolzal+jt_old_kolicina-temp_kolicina)));
           if (tzalihe_kolzal-temp_kolicina <0)
        	   poruka.setForeground(Color.red);
           else
        	   poruka.setForeground(Color.green.darker());
           }


           // When tvrprom_zalumin is 1, stock may not go below zero. The result then depends on
           // flag: flag 0 still returns true after the warning, and any other flag returns false
           // so the caller can refuse the quantity.
           if (( tvrprom_zalumin==1)  &&
        	   (tzalihe_kolzal-temp_kolicina <0))
           {
  	         poruka.setText(Fun.Convert("Količina na zalihi = " +tzalihe_kolzal+"  Nova količina = " +(tzalihe_kolzal+jt_old_kolicina-temp_kolicina)));
  	         poruka.setForeground(Color.red);

               Fun.ErrSound();
      	     if (flag==0)
       	 	      return true;
       	     else
       	 	      return false;
       	     }



	    } else {

		      poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert("Artikla "+jt.getValueAt(w_y,   2).toString().trim()+" ne postoji u zalihama !!!"));
		      Fun.ErrSound();
		      rs.close();
	          stmt_read.close();

		    }
       return true;


         } catch (Exception sqle) {

		     sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
           return false;
	     }
	 }





    class DecimalRenderer extends DefaultTableCellRenderer {

          DecimalFormat formatter;

          DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
          }

          DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);

          }

          /**
           * Only Double values can be shown here. Null gives an empty cell, and any other type
           * throws ClassCastException.
           */
          public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
          }


    }

	 /*************************************************************/
	 /** refres sume                                             **/
	 /*************************************************************/
	 private boolean refresh_sume()
	 {
	int             i=0;
    double         suma=0;
    int             pom = 0;
    double         ukupno = 0;

    wbrojac=999;

    // The loop is capped at 999 rows and stops at the first row whose article code (column 2) is
    // zero or negative. Every row before that must hold a number in columns 2 and 8, or
    // parseInt/parseDouble throws.
    for (i=0;i<wbrojac;i++)
    {

     pom = Integer.parseInt(jt.getValueAt(i,2).toString());
     if (pom <= 0) break;

     ukupno = Double.parseDouble(jt.getValueAt(i,8).toString());


	 suma=suma+ukupno;

    }

    // The sum goes into column 8 of the totals table as a Double, matching the type
    // DecimalRenderer casts to.
    jsume.setValueAt(new Double(suma),0,8);

	 return true;

	 }

	 
	 
	 /***************************************************************************/
	 // citaj zirorac
	 /***************************************************************************/
	 private boolean citaj_zirorac()
	 {
        try {

   			String sql =
		    " select zirorac,iban from tpartner  "
		    + "where sifpart  = ?"
		    + "   and poduzece = ?"
		    ;
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setString(1, w_poduzece.trim());
		   stmt_read.setString(2, w_poduzece.trim());
	       ResultSet rs = stmt_read.executeQuery();

	       if (rs.next()) {
	    	   // w_dali_iban 1 shows the IBAN column. Any other value shows the zirorac column.
	    	   if (w_dali_iban==1)
	    	   {
		          w_zirorac.setValue(Fun.myGetString(rs, "iban").trim());
	         
	    	   } else
	    	   {
		          w_zirorac.setValue(Fun.myGetString(rs, "zirorac").trim());

	    		   
	    	   }

		   } else {

			      // When there is no partner row, the field keeps its old value and false is
			      // returned.
			      poruka.setForeground(Color.red);
		          poruka.setText(Fun.Convert("Podaci za poduzecće ne postoje ! "));
				  rs.close();
			      stmt_read.close();
			      return false;

		  }
		  rs.close();
	      stmt_read.close();

		  return true;

        } catch (Exception sqle) {

	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         return false;

	     }

	 }




	 /*************************************************************/
	 /** stampaj izdatnicu                                   **/
	 /*************************************************************/
	 private boolean stampaj_izdatnicu(String[] par)
	 {
        try {
        // When tugovor_s_racun is 0, every print type flagged 1 in tchk prints, so more than one
        // form can come out. Types 1 and 2 both start Vp03p01_31.
        if (tugovor_s_racun==0)
        {

    	   if (tip_racuna_1==1) {
    		   Fun.MyDebug("štampa normal  Vp03p01_3");
               Vp03p01_31 ppp = new Vp03p01_31();
               ppp.main(par);
    	   }

           if (tip_racuna_2==1) {
        	   Fun.MyDebug("štampa normal  Vp03p01_31");
               Vp03p01_31 ppp = new Vp03p01_31();
               ppp.main(par);
    	   }

           if (tip_racuna_3==1) {
        	   Fun.MyDebug("štampa normal  Vp03p01_32");
        	     Vp03p01_32.main(par);  
    	   }

           if (tip_racuna_4==1) {
        	   Fun.MyDebug("štampa normal  Vp03p01_33");
               Vp03p01_33 ppp = new Vp03p01_33();
               ppp.main(par);
    	   }

           if (tip_racuna_5==1) {
        	   Fun.MyDebug("štampa normal Vp03p01_34 ");
               Vp03p01_34 ppp = new Vp03p01_34();
               ppp.main(par);
    	   }


        } else
        {

            // When tugovor_s_racun is non-zero, its value 1..4 picks exactly one form. Type 5
            // still follows tip_racuna_5 and not the contract value.
            if (tugovor_s_racun==1) {
            	Fun.MyDebug("štampa ugovor  Vp03p01_3");
                Vp03p01_31 ppp = new Vp03p01_31();
                ppp.main(par);
     	   }

            if (tugovor_s_racun==2) {
            	Fun.MyDebug("štampa ugovor  Vp03p01_31");
                Vp03p01_31 ppp = new Vp03p01_31();
                ppp.main(par);
     	   }

            if (tugovor_s_racun==3) {
            	Fun.MyDebug("štampa ugovor  Vp03p01_32");
                Vp03p01_32.main(par);
     	   }

            if (tugovor_s_racun==4) {
            	Fun.MyDebug("štampa ugovor  Vp03p01_33");
               Vp03p01_33 ppp = new Vp03p01_33();
               ppp.main(par);
     	   }

            if (tip_racuna_5==1) {
            	Fun.MyDebug("štampa ugovor Vp03p01_34 ");

                Vp03p01_34 ppp = new Vp03p01_34();
                ppp.main(par);
     	   }



        }


	      }   catch (Exception sqle) {

  	             sqle.printStackTrace();
  	             System.out.println(sqle.getMessage());
  	             return false;
  		 }
         return true;


        }


	 /*************************************************************/
	 /** main                                                     **/
	 /*************************************************************/

		public static void main(String[] args, Vp03p02 prnt) {
			try {
				// Exceptions while building or showing the window are printed only, and the caller
				// is not told.
				Vp03p02_1 tf = new Vp03p02_1(args, prnt);
				tf.setVisible(true);
        } catch (Exception e) {
					e.printStackTrace();
					System.out.println("Error in main");
				}
			}



}
