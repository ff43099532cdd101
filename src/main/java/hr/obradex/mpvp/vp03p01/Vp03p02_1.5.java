package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p02_1 extends MyJFrame implements ActionListener{
    
    public Connection con;
    int w_vrplac=0;
    
    
    protected JLabel poruka;
    
    public String w_poduzece="0",w_godina="0",w_operater="",w_tipizda="0";
    public int w_y=0;
    
    public JFormattedTextField w_brojizd,w_datizd,w_sifpart,w_sifskla,w_rabgla,w_sifprom,w_siftrg,w_primka,w_obracpp,w_dvo,
    w_nacin_otp,w_sysdat,w_zirorac;
    public JTextArea w_komentar;
    
    public double old_kolicina=0,old_mpcije=0;
    public double old_kolicina_vp=0,old_mpcije_vp=0;
    public double old_kolicina_mp=0,old_mpcije_mp=0;
    
    public int insert_bropri=0,insert_brojizd=0,insert_brojfak=0,insert_mp_bropri=0,insert_redbri=0;
    
    
    public String w_vlapart,ddd,dday,dmonth,dyear,novi_datum;
    
    private boolean dodaj_glavu_izdatnice(){
        
        try{
            // Parameter indexes run behind column positions because punidat and datobr are written
            // as literal nulls. Columns 1–16 match parameters 1–16, sysdat (column 18) is
            // parameter 17, and kamion through kor_ime (columns 20–35) are parameters 18–33.
            // Adding or removing a column means renumbering every setter after it.
            PreparedStatement stmt =
                    con.prepareStatement("insert into tizdgla_vp (  poduzece  "+
                    ",  brojizd \t"+
                    ",  godizd \t"+
                    ",  datizd \t"+
                    ",  sifpart \t"+
                    ",  vlapart \t"+
                    ",  sifprom \t"+
                    ",  datfak \t"+
                    ",  brojfak \t"+
                    ",  sifskla \t"+
                    ",  statusdo \t"+
                    ",  obracpp \t"+
                    ",  tippart \t"+
                    ",  siftipk \t"+
                    ",  rabgla \t"+
                    ",  tipizda \t"+
                    ",  punidat \t"+
                    ",  sysdat \t"+
                    ",  datobr \t"+
                    ",  kamion \t"+
                    ",  autom \t"+
                    ",  rokdvo \t"+
                    ",  nacotp \t"+
                    ",  izdat \t"+
                    ",  komentar \t"+
                    ",  sifval \t"+
                    ",  siftrg \t"+
                    ",  bropri \t"+
                    ",  broobr \t"+
                    ",  pronal    "+
                    ",  zirorac   "+
                    ",  autom_sk  "+
                    ",  sat_fak   "+
                    ",  vrplac    "+
                    ",  kor_ime      ) values ( "+
                    "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, "+
                    "?,null,?,null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
            stmt.setInt(1,Integer.parseInt(w_poduzece));
            stmt.setInt(2,insert_brojizd);
            
            stmt.setInt(3,Integer.parseInt(w_godina));
            // The text is read as dd.mm.yyyy, with any single separator character, and rebuilt as
            // yyyy-mm-dd for Date.valueOf. For example, "05.03.2024" becomes "2024-03-05". A
            // shorter or non-numeric text only prints the exception here, and parameter 4 stays
            // unset.
            try{//datizd
                ddd=w_datizd.getText();dday= ddd.substring(0,2);
                dmonth =ddd.substring(3,5);
                dyear  =ddd.substring(6);
                novi_datum=dyear+"-"+dmonth+"-"+dday;
                stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
            }catch(Exception sqlf){System.out.println(sqlf);}
            
            stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));
            stmt.setInt(6,Integer.parseInt(w_vlapart));
            
            stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));

            // datfak is filled from the same w_datizd text as datizd, so both columns get the same
            // date.
            try{//datfak
                ddd=w_datizd.getText();dday= ddd.substring(0,2);
                dmonth =ddd.substring(3,5);
                dyear  =ddd.substring(6);
                novi_datum=dyear+"-"+dmonth+"-"+dday;
                stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
            }catch(Exception sqlf){System.out.println(sqlf);}
            
            stmt.setInt(9,insert_brojfak);
            stmt.setInt(10,Integer.parseInt(w_sifskla.getText()));
            
            stmt.setInt(11,0);
            stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));
            stmt.setString(13," ");
            stmt.setInt(14,0);
            
            stmt.setDouble(15,MyDouble.parseDouble(w_rabgla.getText()));
            stmt.setInt(16,Integer.parseInt(w_tipizda));
            
            // This is parameter 17 because it is bound to the sysdat column, not punidat.
            try{//sysdat
                ddd=w_sysdat.getText();dday=ddd.substring(0,2);
                dmonth =ddd.substring(3,5);
                dyear  =ddd.substring(6);
                novi_datum=dyear+"-"+dmonth+"-"+dday;
                stmt.setDate(17,java.sql.Date.valueOf(novi_datum));
            }catch(Exception sqlf){System.out.println(sqlf);}
            
            stmt.setString(18," ");
            stmt.setInt(19,0);
            stmt.setInt(20,Integer.parseInt(w_dvo.getText()));
            
            stmt.setString(21,w_nacin_otp.getText());
            // The izdat column is given insert_redbri as text.
            stmt.setString(22,""+insert_redbri);
            stmt.setString(23,w_komentar.getText());
            stmt.setInt(24,0);
            
            stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));
            stmt.setInt(26,insert_bropri);
            
            stmt.setInt(27,0);
            stmt.setInt(28,0);
            stmt.setString(29,w_zirorac.getText().trim());
            
            stmt.setInt(30,0);
            // sat_fak takes whatever Fun.MyTime returns, as an int.
            stmt.setInt(31,Fun.MyTime());
            stmt.setInt(32,w_vrplac);
            stmt.setString(33,w_operater);
            
            // The label is set to the success text before executeUpdate runs.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            
            stmt.executeUpdate();
            stmt.close();
            
            // The form fields show the receipt and issue numbers only after the insert returned
            // without an exception.
            w_primka.setValue(new Integer(insert_bropri));
            w_brojizd.setValue(new Integer(insert_brojizd));
            
            return true;
            
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
    }
    
    /**
     * Replaces one item, the table row w_y, across three tables: the issue item (tizdsta_vp), the
     * wholesale receipt item (tprista_vp) and the retail receipt item (tprista_mp). Each table is
     * read before it is deleted, so the old quantity and value are kept in the old_* fields. The
     * item number comes from column 0 of row w_y in jt. Returns true when the steps finish or when
     * a table has no matching row. Returns false on the first exception, and deletes that already
     * ran are not reversed here.
     */
    private boolean ctrl_stavku_izdatnice(){
        System.out.println("-ctrl stavku izdatnice-tizdsta_vp---");
        try {
            String sql="select *          from tizdsta_vp   where          poduzece  = ?"+
                    " and     sifskla   = ?"+
                    " and     godizd    = ?"+
                    " and     brojizd   = ?"+
                    " and     brstaiz   = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1,Integer.parseInt(w_poduzece));
            stmt_read.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
            stmt_read.setInt(3,Integer.parseInt(w_godina));
            stmt_read.setInt(4,insert_brojizd);
            stmt_read.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
            ResultSet rs1 = stmt_read.executeQuery();
            // If there is no issue item, the old values are zeroed and true is returned at once.
            // Neither receipt table is then read or deleted.
            if(rs1.next()!=true){
                old_kolicina=0;
                old_mpcije=0;
                stmt_read.close();
                return true;
            }else{
                old_kolicina=Double.parseDouble(rs1.getString("kolizl"));
                // The old value is price times quantity minus the rebate, rounded to 2 places. For
                // example, 10.50 * 3 - 1.50 = 30.00.
                old_mpcije=Double.parseDouble(rs1.getString("vpcije"))*Double.parseDouble(rs1.getString("kolizl"))-Double.parseDouble(rs1.getString("vrabat"));
                double ccc=round(old_mpcije,2);old_mpcije=ccc;
                stmt_read.close();
            }
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
        // This runs only after the old values above were captured, because the delete removes the
        // row they come from.
        System.out.println("-ctrl stavku izdatnice-delete tizdsta_vp---");
        try {
            PreparedStatement stmt = con.prepareStatement("delete from  tizdsta_vp   where          poduzece  = ?"+
                    " and     sifskla   = ?"+
                    " and     godizd    = ?"+
                    " and     brojizd   = ?"+
                    " and     brstaiz   = ?");
            stmt.setInt(1,Integer.parseInt(w_poduzece));
            stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
            stmt.setInt(3,Integer.parseInt(w_godina));
            stmt.setInt(4,insert_brojizd);
            stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
            System.out.println(stmt);
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
        // The wholesale receipt is keyed by warehouse (sifskla) and insert_bropri.
        try{
            System.out.println("-ctrl stavku primke-tprista_vp---");
            String sql="select *          from tprista_vp   where          poduzece  = ?"+
                    " and     sifskla   = ?"+
                    " and     godpri    = ?"+
                    " and     bropri    = ?"+
                    " and     brstapri  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1,Integer.parseInt(w_poduzece));
            stmt_read.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
            stmt_read.setInt(3,Integer.parseInt(w_godina));
            stmt_read.setInt(4,insert_bropri);
            stmt_read.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
            ResultSet rs1 = stmt_read.executeQuery();
            // If there is no wholesale receipt item, true is returned and the retail receipt item
            // is left untouched.
            if(rs1.next()!=true){
                old_kolicina_vp=0;
                old_mpcije_vp=0;
                stmt_read.close();
                return true;
            }else{
                old_kolicina_vp=Double.parseDouble(rs1.getString("kolicina"));
                // Unlike the issue item, no rebate is subtracted here. The value is price times
                // quantity, for example 4.25 * 2 = 8.50.
                old_mpcije_vp=Double.parseDouble(rs1.getString("mpcije"))*Double.parseDouble(rs1.getString("kolicina"));
                double ccc=round(old_mpcije_vp,2);old_mpcije_vp=ccc;
                stmt_read.close();
            }
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
        System.out.println("-delete stavku primke-tprista_vp---");
        try {
            PreparedStatement stmt = con.prepareStatement("delete from  tprista_vp   where          poduzece  = ?"+
                    " and     sifskla   = ?"+
                    " and     godpri    = ?"+
                    " and     bropri   = ?"+
                    " and     brstapri   = ?");
            stmt.setInt(1,Integer.parseInt(w_poduzece));
            stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
            stmt.setInt(3,Integer.parseInt(w_godina));
            stmt.setInt(4,insert_bropri);
            stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
            System.out.println(stmt);
            stmt.executeUpdate();
            stmt.close();
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
        // The retail receipt is keyed by store (siftrg) and insert_mp_bropri, not by warehouse.
        try{
            System.out.println("-ctrl stavku primke-tprista_mp---");
            String sql="select *          from tprista_mp   where          poduzece  = ?"+
                    " and     siftrg    = ?"+
                    " and     godpri    = ?"+
                    " and     bropri    = ?"+
                    " and     brstapri  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1,Integer.parseInt(w_poduzece));
            stmt_read.setInt(2,Integer.parseInt(w_siftrg.getText().trim()));
            stmt_read.setInt(3,Integer.parseInt(w_godina));
            stmt_read.setInt(4,insert_mp_bropri);
            stmt_read.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
            ResultSet rs1 = stmt_read.executeQuery();
            // A missing retail receipt item still counts as success, and the old_*_mp fields are
            // zeroed.
            if(rs1.next()!=true){
                old_kolicina_mp=0;
                old_mpcije_mp=0;
                System.out.println("---------nema mp primkeeee"+sql);
                stmt_read.close();
                return true;
            }else{
                System.out.println("---------ima mp primkeeee"+sql);
                old_kolicina_mp=Double.parseDouble(rs1.getString("kolicina"));
                old_mpcije_mp=Double.parseDouble(rs1.getString("mpcije"))*Double.parseDouble(rs1.getString("kolicina"));
                double ccc=round(old_mpcije_mp,2);old_mpcije_mp=ccc;
                stmt_read.close();
            }
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
        // This is the last step. Only reaching it without an exception returns true with all three
        // items deleted.
        try {
            System.out.println("-delete stavku primke-tprista_mp---");
            PreparedStatement stmt = con.prepareStatement("delete from  tprista_mp   where          poduzece  = ?"+
                    " and     siftrg    = ?"+
                    " and     godpri    = ?"+
                    " and     bropri    = ?"+
                    " and     brstapri  = ?");
            stmt.setInt(1,Integer.parseInt(w_poduzece));
            stmt.setInt(2,Integer.parseInt(w_siftrg.getText().trim()));
            stmt.setInt(3,Integer.parseInt(w_godina));
            stmt.setInt(4,insert_mp_bropri);
            stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
            
            System.out.println(stmt);
            stmt.executeUpdate();
            stmt.close();
            return true;
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    private JTable jt;
}
