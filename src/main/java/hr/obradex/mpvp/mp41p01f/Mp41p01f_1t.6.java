package hr.obradex.mpvp.mp41p01f;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Mp41p01f_1t extends MyJFrame implements ActionListener {

	public Connection con;

	protected JLabel poruka;
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina   = "0";
	public String w_status   = "0";

	private JTable     jt;
	public int         w_y=0 ;

	public JFormattedTextField w_datizd;
	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_nazobracpp;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_sifart;
	public Mp41p01f_1t f1;

	public String tvrplac_oznfis;

	public  double tzalihe_kolzal = 0;
	public  double tzalihe_vrizal = 0;

	public  double tzalihe_kolizl = 0;
	public  double tzalihe_vriizl = 0;


	public  int insert_brojizd = 0;
	public  static int insert_zapisnik = 0;

	public  String tartikli_ambalaza = "";
	public  int tartikli_sifpor = 0;

  public String ddd;
  public String dday;
  public String dmonth;
  public String dyear;

  public String novi_datum;

	public  String temp_art = "";

  public  static double zap_cijena1 = 0;
	public  static int zap_primka     = 0;
	public  static int zap_stavka     = 0;

  public  static double zap1_cijena1 = 0;
	public  static int zap1_primka     = 0;
	public  static int zap1_stavka     = 0;
  public  static double zap_kolicina = 0;

  public  static int zap_redni = 0;

  public String w_ne_zapisnik = "";


/**
 *
 * Dohvaca naziv vrste placanja i oznaku za fiskal
 *
 *
 * citaj_obracpp
 *
 */
private boolean citaj_obracpp ()
{
String tmp;

 tmp = "select sifplac,         nazplac,        oznfis "+
       "  from tvrplac "+
       " where poduzece = "+w_poduzece.trim()+
       "   and sifplac = ?"+
       " order by 1,2";
  try
  {
    PreparedStatement stmt_read = con.prepareStatement(tmp);
    stmt_read.setString(1, w_obracpp.getText().trim());
    ResultSet rs = stmt_read.executeQuery();
    System.out.println(tmp);
    if (rs.next())
    {
    w_nazobracpp.setValue(rs.getString("nazplac"));
    tvrplac_oznfis   = Fun.myGetString(rs,"oznfis").trim();
    rs.close();
	  stmt_read.close();

    return true;
    }
    else
    {
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Vrsta placanja misteriozno nestala !! "));
	    w_nazobracpp.setValue("Vrsta placanja misteriozno nestala !! ");
	    w_obracpp.requestFocus();
      rs.close();
	    stmt_read.close();

      return false;
    }

   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }

}


private boolean citaj_ugovor ()
{ return true;
}



/**
 *
 * Provjerava ide li artikl iz tekuceg reda tablice u zapisnik
 *
 *
 * citaj_dali_zap
 *
 */
private boolean citaj_dali_zap ()
{
String tmp,pom_art;

try
  {
		pom_art = jt.getValueAt(w_y, 2).toString();
 	 tmp = "select     sifart  "+
       "  from tartikli "+
       " where poduzece = "+w_poduzece.trim()+
       "   and sifart  = ?"+
       "   and sifart  not in ( "+w_ne_zapisnik+" )" ;
    PreparedStatement stmt_read = con.prepareStatement(tmp);
    stmt_read.setString(1, pom_art);
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next())
    {
    rs.close();
	  stmt_read.close();
    return true;
    }
    else
    {
      rs.close();
	    stmt_read.close();
      return false;
    }

   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
   }
}


private void Greska(String errmsg)
{
  Fun.ErrDialog(f1,errmsg);
}

/**
 *
 * Provjerava stavku izdatnice i dodaje stavku zapisnika
 *
 *
 * dodaj_zapisnik
 *
 */
private boolean dodaj_zapisnik ()
{
String tmp;

 tmp = "select *   "+
       "  from tizdsta_mp  " +
       " where poduzece  = "+w_poduzece+
       "   and sifskla    = "+w_trgovina+
       "   and godizd    = "+w_godina+
       "   and brojizd    = "+insert_brojizd+
       "   and brstaiz  = ?";

  try
  {
	 System.out.println("zapisnik stavku izdatnice-"+tmp);
    PreparedStatement stmt_read = con.prepareStatement(tmp);
    stmt_read.setString(1, w_redbr.getText().trim());
    ResultSet rs = stmt_read.executeQuery();
    temp_art = jt.getValueAt(w_y, 2).toString();
    	  if (rs.next())
    	    {
    	    int pom = zap_redni;
    	   		System.out.println("menjam-"+pom);            
    	    		if (pom == 0)  { insert_zapisnik = 0; }
   	    		else {insert_zapisnik = pom; } 			
     if (!dodaj_stavku_zapisnika())
          {
          return false;
          }
    rs.close();
    stmt_read.close();

    }
   		else
   		{
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Stavka izdatnice misteriozno nestala kod zapisnika !!!)) "));
      return false;
   		}
		return true;
   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}

private boolean dodaj_stavku_zapisnika()
{
String tmp;

// ambalaza (U i A) ne ide u zapisnik
if (tartikli_ambalaza.trim().compareTo("U") == 0)  {return true;}
if (tartikli_ambalaza.trim().compareTo("A") == 0)  {return true;}
System.out.println("ambalaza->"+tartikli_ambalaza);
try
  {
tmp =     "select                 poduzece  ,       "+
          "                       siftrg    ,       "+
          "                       godina    ,       "+
          "                       redni     ,       "+
					"                       status    ,       "+
          "                       sifart    ,       "+
          "                       datum     ,       "+
          "                       sifpor    ,       "+
          "                       bropri1   ,       "+
          "                       brstapri1 ,       "+
          "                       bropri2   ,       "+
          "                       brstapri2 ,       "+
          "                       kolinv    ,       "+
          "                       stcije    ,       "+
          "                       novcije           "+
          "  from tpromc_prep       "+
          " where poduzece  = "+w_poduzece +
          "   and siftrg    = "+w_trgovina +
          "   and godina    = "+w_godina +
          "   and redni     = "+insert_zapisnik;
          System.out.println("dodaj stavku zapisnika->"+tmp);
    Statement stmt_read = con.createStatement();
    ResultSet rs = stmt_read.executeQuery(tmp);
    if (rs.next())
    {
    	int w_status = rs.getInt("status");
    	if (w_status > 0)
    	{
    		/******************************* ins ispravak ***************************************/
        if (!citaj_broj_zap())          {return false;}
		      // update tbroj zap
 		    if (!update_broj_zap())         {return false;}
        // insert ispravak
  		  if (!ins_stavku_zapisnika1(rs)) {return false;}
		      // update stavka primke za zap
 		    if (!update_stavka_primke_zap()) {return false;}
        if (!citaj_broj_zap())          {return false;}
		      // update tbroj zap
 		    if (!update_broj_zap())         {return false;}
        // storno postojece stavke zapisnika
  		  if (!ins_stavku_zapisnika_old(rs))  {return false;}
        }
        else
        {
        // update stavku zapisnika
        if (!upd_stavku_zapisnika())    {return false;}
        }
    }
    else
    {
		if (zap_cijena1 != zap1_cijena1)
		{
        if (!citaj_broj_zap())          {return false;}
		      // update tbroj zap
 		    if (!update_broj_zap())         {return false;}
        // insert
  		if (!ins_stavku_zapisnika())    {return false;}
		      // update stavka primke za zap
 		    if (!update_stavka_primke_zap()) {return false;}
		}
    }

    rs.close();
    stmt_read.close();
    return true;
   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}

private boolean ins_stavku_zapisnika1(ResultSet rs)
{
PreparedStatement stmt;
try
{
	stmt = con.prepareStatement(      "insert into tpromc_prep ("+
																		 "      poduzece  ,       "+
																	 "      siftrg    ,       "+
																	 "      godina    ,       "+
																	 "      redni     ,       "+
																		 "      status    ,       "+
																	 "      sifart    ,       "+
																	 "      datum     ,       "+
																	 "      sifpor    ,       "+
																	 "      bropri1   ,       "+
																	 "      brstapri1 ,       "+
																	 "      bropri2   ,       "+
																	 "      brstapri2 ,       "+
																	 "      kolinv    ,       "+
																	 "      stcije    ,       "+
																		 "      novcije   ,       "+
																		 "      komentar    )  "+
																	 "values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
		stmt.setInt(1,rs.getInt("poduzece"));
		stmt.setInt(2,rs.getInt("siftrg"));
		stmt.setInt(3,rs.getInt("godina"));
		stmt.setInt(4,insert_zapisnik);
		stmt.setInt(5,0);
		stmt.setInt(6,rs.getInt("sifart"));
		
		try {
			ddd    = rs.getString("datum");
			dyear  = ddd.substring(0, 4);
			dmonth = ddd.substring(5, 7);
			dday   = ddd.substring(8);
			novi_datum = dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {System.out.println(sqlf);}
		
		stmt.setInt(8,rs.getInt("sifpor"));
		stmt.setInt(9,rs.getInt("bropri1"));
		stmt.setInt(10,rs.getInt("brstapri1"));
		stmt.setInt(11,rs.getInt("bropri2"));
		stmt.setInt(12,rs.getInt("brstapri2"));
		stmt.setDouble(13,zap_kolicina );
		stmt.setDouble(14,rs.getDouble("stcije"));
		stmt.setDouble(15,zap1_cijena1);
		stmt.setString(16,insert_brojizd+"/racun MP");
		stmt.executeUpdate();
		stmt.close();
		return true;
	}
   catch(Exception sqle)
    {
    sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}

private boolean ins_stavku_zapisnika_old(ResultSet rs)
{
PreparedStatement stmt;
try
{
  stmt = con.prepareStatement(      "insert into tpromc_prep ("+
                                     "      poduzece  ,       "+
                                     "      siftrg    ,       "+
                                     "      godina    ,       "+
                                     "      redni     ,       "+
																	 "      status    ,       "+
                                     "      sifart    ,       "+
                                     "      datum     ,       "+
                                     "      sifpor    ,       "+
                                     "      bropri1   ,       "+
                                     "      brstapri1 ,       "+
                                     "      bropri2   ,       "+
                                     "      brstapri2 ,       "+
                                     "      kolinv    ,       "+
                                     "      stcije    ,       "+
                                     "      novcije   ,       "+
																		 "      komentar     )  "+
                                     "values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
                      stmt.setInt(1,rs.getInt("poduzece"));
                      stmt.setInt(2,rs.getInt("siftrg"));
                      stmt.setInt(3,rs.getInt("godina"));
                      stmt.setInt(4,insert_zapisnik);
											stmt.setInt(5,0);
                      stmt.setInt(6,rs.getInt("sifart"));

    try
    {
    ddd    = rs.getString("datum");
    dyear  = ddd.substring(0, 4);
    dmonth = ddd.substring(5, 7);
    dday   = ddd.substring(8);

    novi_datum = dyear+"-"+dmonth+"-"+dday;
    stmt.setDate(7,java.sql.Date.valueOf(novi_datum));

     } catch (Exception sqlf) {System.out.println(sqlf);}

                      stmt.setInt(8,rs.getInt("sifpor"));
                      stmt.setInt(9,rs.getInt("bropri1"));
                      stmt.setInt(10,rs.getInt("brstapri1"));
                      stmt.setInt(11,rs.getInt("bropri2"));
                      stmt.setInt(12,rs.getInt("brstapri2"));
                      stmt.setDouble(13,rs.getDouble("kolinv")*-1);
                      stmt.setDouble(14,rs.getDouble("stcije"));
                      stmt.setDouble(15,rs.getDouble("novcije"));
                      stmt.setString(16,insert_brojizd+"/racun MP - ispravak");
                      stmt.executeUpdate();
	                    stmt.close();
        return true;
   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}



private boolean ins_stavku_zapisnika()
{
PreparedStatement stmt;
try
{
	stmt = con.prepareStatement(      "insert into tpromc_prep ("+
																		 "      poduzece  ,       "+
																	 "      siftrg    ,       "+
																	 "      godina    ,       "+
																	 "      redni     ,       "+
																		 "      status    ,       "+
																	 "      sifart    ,       "+
																	 "      datum     ,       "+
																	 "      sifpor    ,       "+
																	 "      bropri1   ,       "+
																	 "      brstapri1 ,       "+
																	 "      bropri2   ,       "+
																	 "      brstapri2 ,       "+
																	 "      kolinv    ,       "+
																	 "      stcije    ,       "+
																		 "      novcije   ,       "+
																		 "     komentar    )  "+
																	 "values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

	stmt.setInt(1, Integer.parseInt(w_poduzece) );
	stmt.setInt(2, Integer.parseInt(w_trgovina) );
	stmt.setInt(3, Integer.parseInt(w_godina) );
	stmt.setInt(4, insert_zapisnik);
	stmt.setInt(5,0);
	stmt.setInt(6,Integer.parseInt(temp_art));

	try
	{
	ddd    = w_datizd.getText();
	dday   = ddd.substring(0, 2);
	dmonth = ddd.substring(3, 5);
	dyear  = ddd.substring(6);

	novi_datum =  dyear+"-"+dmonth+"-"+dday;
	stmt.setDate(7,java.sql.Date.valueOf(novi_datum));

	} catch (Exception sqlf) {System.out.println(sqlf);}

		if (tartikli_sifpor == 0)
			{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Porez 0 PONOVI UNOS !! "));
			return false;
			}

		stmt.setInt(8,tartikli_sifpor);
	stmt.setInt(9,zap_primka);
	stmt.setInt(10,zap_stavka);
	stmt.setInt(11,zap1_primka);
	stmt.setInt(12,zap1_stavka);
	stmt.setDouble(13,zap_kolicina);
	stmt.setDouble(14,zap_cijena1);
	stmt.setDouble(15,zap1_cijena1);

	stmt.setString(16,insert_brojizd+"/racun MP");

	System.out.println(stmt.toString());

   	stmt.executeUpdate();
  	stmt.close();

        return true;
   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}


private boolean upd_stavku_zapisnika()
{
PreparedStatement stmt;
try
{
      stmt = con.prepareStatement(      "update tpromc_prep "+
                                        "   set           kolinv = ?  ,        "+
                                        "                 novcije = ?    "+
                                        " where poduzece  = "+w_poduzece +
                                        "   and siftrg    = "+w_trgovina +
                                        "   and godina    = "+w_godina +
                                        "   and redni     = "+insert_zapisnik);

                                        stmt.setDouble(1,zap_kolicina);
                                        stmt.setDouble(2,zap1_cijena1);

			     	  System.out.println(stmt.toString());
                                        stmt.executeUpdate();
		                        stmt.close();
        return true;
   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}


private boolean update_stavka_primke_zap()
{
PreparedStatement stmt;
try
{
      stmt = con.prepareStatement(      "update tizdsta_mp  "+
                                        "   set zapisnik  = ?      "+
                                        " where poduzece  = "+w_poduzece +
                                        "   and sifskla   = "+w_trgovina +
                                        "   and godizd    = "+w_godina +
                                        "   and brojizd   = "+insert_brojizd +
                                        "   and brstaiz   = ?");

       stmt.setInt(1,insert_zapisnik);                                      
       stmt.setString(2,w_redbr.getText().trim());

			     	  System.out.println("=======>>>"+stmt.toString());

          stmt.executeUpdate();
		      stmt.close();

        return true;
   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}

private boolean citaj_broj_zap()
{
String tmp;
try
  {
 tmp = "select broj      "+
       "    from tbroj   "+
       "   where poduzece  = "+w_poduzece+
       "     and godina    = "+w_godina+
       "     and oj        = "+w_trgovina+
       "     and sifdok    =  505 ";
    Statement stmt_read = con.createStatement();
    ResultSet rs = stmt_read.executeQuery(tmp);
    if (rs.next())
    {
    insert_zapisnik = Integer.parseInt(rs.getString(1));
   	System.out.println("broj zapisnika = "+insert_zapisnik);
    rs.close();
	  stmt_read.close();
    return true;
    }
    else
    {
  	    	poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
        rs.close();
	      stmt_read.close();
      return false;
    }
   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}

private boolean update_broj_zap()
{
PreparedStatement stmt;
try
{
      stmt = con.prepareStatement(      "update tbroj              "+
                                        "   set          broj = ?  "+
                                        " where poduzece  = "+w_poduzece +
                                        "   and godina    = "+w_godina +
                                        "   and oj        = "+w_trgovina +
                                        "   and sifdok    =  505 ");

       stmt.setInt(1,insert_zapisnik+1);
       stmt.executeUpdate();

        return true;
   }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));
    return false;
 }
}

/*********************************************************
   dodaj_zalihe - azurira postojecu ili upisuje novu zalihu artikla

*********************************************************/
private boolean dodaj_zalihe()
{
String tmp;

 tmp = "select kolzal ,             "+
			 "        vrizal ,             "+
			 "        kolizl ,             "+
			 "        vriizl               "+
       " from tzalihe_mp     "+
       " where poduzece  = "+w_poduzece+
       "   and siftrg    = "+w_trgovina+
       "   and godzal    = "+w_godina+
       "   and sifart    = ?";

try
 {
  PreparedStatement stmt_read = con.prepareStatement(tmp);
  stmt_read.setString(1, w_sifart.getText().trim());
  ResultSet rs = stmt_read.executeQuery();
  tzalihe_kolzal = 0;
  tzalihe_vrizal = 0;
  tzalihe_kolizl = 0;
  tzalihe_vriizl = 0;

  if (rs.next())
    {
    tzalihe_kolzal = Double.parseDouble(rs.getString("kolzal"));
    tzalihe_vrizal = Double.parseDouble(rs.getString("vrizal"));
    tzalihe_kolizl = Double.parseDouble(rs.getString("kolizl"));
    tzalihe_vriizl = Double.parseDouble(rs.getString("vriizl"));
    if (!upd_zalihe()) {return false;}
    } else
    {
    if (!ins_zalihe()) {return false;}
    }


   rs.close();
   stmt_read.close();
   return true;
 }
   catch(Exception sqle)
    {
    sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(sqle.getMessage()));

    return false;
 }
}

}
