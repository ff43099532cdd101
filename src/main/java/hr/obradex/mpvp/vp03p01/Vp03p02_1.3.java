package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class Vp03p02_1 extends MyJFrame implements ActionListener
{
   public Connection con; // veza prema bazi podataka

   protected JLabel poruka;
   
   public  String  werrmsg     = "     ",
                   w_poduzece  = "0",
                   w_trgovina  = "0",
                   w_godina    = "0";

   private JTable jt;
   
   
   
   public int     w_y          = 0,
                  w_editor     =0,
                  w_editor1    =0;
   
   public JFormattedTextField  w_datizd,
                               w_rabgla,
                               w_sifprom,
                               w_siftrg;
   
   public JComponent           p_artikal;
   
   public double  tporstop_stopa1,
                  tporstop_stopa2,
                  tporstop_stopa3,
                  tporstop_stopa4;
                 
   public String  tporstop_oznaka1,
                  tporstop_oznaka2,
                  tporstop_oznaka3,
                  tporstop_oznaka4;

  public String   kalk_sifart   = "",
                  kalk_bropri   = "",
                  kalk_brstapri = "",
                  kalk_datpri   = "";

  double tugovor_cijena=0,w_vpcije=0,w_marza=0,w_pocetna_vpcije=0;
  
  public String tartikli_ambalaza="";
  
  public int    tartikli_sifpor=0;
  
  public double tartikli_pet=0;
  
  public int   w_dali_help_enter=0,w_dali_sa_zalihama0=0;

  public TartikliCIJE_ZAL_Combo Tartikli;

public double temp_rabsta=0,temp_kolicina=0;

  public String ddd,dday,dmonth,dyear;
  
  public String  temp_art="";

public final JButton wartikli;
   
   
   public void actionPerformed(ActionEvent e)
   {
    
     
   }
  
  public class Cell_1_Editor extends AbstractCellEditor  implements TableCellEditor
   {
   JComponent component = new JTextField() ;
 

   public Component getTableCellEditorComponent( JTable table,Object value,
     boolean isSelected,int rowIndex,int vColIndex )
   {
   
     
     Fun.registerEnter(this.component);
     ((JTextField)component).setText((String)value);
     
     // The article button is usable only while this cell is edited; stopCellEditing disables it
     // again.
     wartikli.setEnabled(true);
     
     // Only a fresh row moves from 0 to 1; a row already at 2 stays there when the article cell is
     // reopened.
     if(w_editor==0) w_editor =1;
     
     w_editor1=0;
     
     p_artikal=component;
     return component;
   }

  /**
   * With help-enter on, text that is not a number opens the article search dialog, puts the chosen
   * code (or nothing) into the field and returns "", so stopCellEditing rejects it and the user
   * stays in the cell to confirm the code.
   */
  public Object getCellEditorValue()
   {
    String s_uneseno;
  long   n_uneseno;
    Integer sifra;
  // With help-enter off, the raw text is returned and validated later by ctrl_art.
  if(w_dali_help_enter==0)
  {  return ((JTextField)component).getText();}
  else 
  {
  JTextField pom=(JTextField)component ;
  s_uneseno=pom.getText().trim();
  n_uneseno=0;
  
  if(s_uneseno.length()==0) 
   { Fun.MyDebug("nisi bre nista uneso="+s_uneseno);   
     return ((JTextField)component).getText();}
 
  // brojcani unos je sifra artikla, inace se otvara dijalog za trazenje po nazivu
  try{ n_uneseno=(long)Long.parseLong(s_uneseno); 
      return ((JTextField)component).getText(); }
  catch(Exception e){ 
          JFormattedTextField w_nazpart    = new JFormattedTextField();
          w_nazpart.setValue(new String(s_uneseno));
          

          Tartikli  = new TartikliCIJE_ZAL_Combo(w_nazpart,
                                          25,
                                          w_poduzece,
                                          w_trgovina,
                                          w_godina,
                                          w_dali_sa_zalihama0);



          sifra = (Integer) Tartikli.dlg_part(w_poduzece,
                                              w_nazpart,
                                              w_trgovina,
                                              w_godina,
                                              w_dali_sa_zalihama0);
          

          if (sifra != null)
           ((JTextField)component).setText(""+sifra);
          else
           ((JTextField)component).setText("");
      
    // Returning "" here is deliberate: it makes stopCellEditing fail, so the dialog result is
    // never committed without a second Enter.
    return "";
    }

   
 } 
  }

  /**
   * Empty input keeps the editor open. Otherwise the row is filled by ctrl_art before editing
   * ends, and only then are w_y and w_editor moved on.
   */
  @Override
  public boolean stopCellEditing()
  {
  String s = (String) getCellEditorValue();
  
  if( s.compareTo("")==0)
   {
    werrmsg= Fun.Convert("Unos artikla je obavezan !");
    poruka.setForeground(Color.red);
    poruka.setText(werrmsg);
    return false;
   }
                
    werrmsg= "          ";
    poruka.setText(werrmsg);
    poruka.setForeground(Color.green.darker());


    if(!ctrl_art(s,jt.getEditingRow()))
     { return false;}

  wartikli.setEnabled(false);
  w_y=jt.getEditingRow();
  // w_editor follows the row entry: 0 means no row in progress, 1 means the article cell is open,
  // 2 means the article or a value cell is accepted.
  w_editor=2;
  return super.stopCellEditing();
  }

} 
//**********************************************************
public class Cell_2_Editor extends AbstractCellEditor  implements TableCellEditor
{
 
  /**
   * Grouping pattern: 1234567.5 shows as 1,234,567.50, with the separators of the default locale.
   */
  DecimalFormat
   kune  = new DecimalFormat("##,###,##0.00"),
   posto = new DecimalFormat("##0.00");

  JComponent component = new JFormattedTextField(kune) ;
  



  public Component getTableCellEditorComponent( JTable table,Object value,
  boolean isSelected,int rowIndex,int vColIndex )
  {
  Fun.registerEnter(this.component);
  // A zero value opens as an empty field so the user types over it, not after "0.00".
  if(((Double)value).doubleValue() == 0 )
  ((JFormattedTextField)component).setValue(null);
  else
  ((JFormattedTextField)component).setValue(value);
  return component;
  }

  public Object getCellEditorValue()
  {
   String ppp = ((JTextField)component).getText();
   Double ppd = new Double(MyDouble.parseDouble(ppp));
  return ppd;
  }

  @Override
  public boolean stopCellEditing()
  { 
   String s =((JTextField)component).getText();
 // Column 6 holds the wholesale price (Vpc) and has no stock rule. Every other column edited here
 // is taken as the quantity and checked by ctrl_zalihe(0).
 if(jt.getEditingColumn() != 6) {    // ako nije Vpc
   temp_kolicina=MyDouble.parseDouble(s);
  if(!ctrl_zalihe(0))
    return false;
   
  }

   
   w_editor =2;
 
  return super.stopCellEditing();
  }

} 
//****************************************************
public class Cell_3_Editor extends AbstractCellEditor  implements TableCellEditor
{
 
  DecimalFormat
   kune  = new DecimalFormat("##,###,##0.00"),
   posto = new DecimalFormat("##0.00");

   
  JComponent component = new JFormattedTextField(kune) ;
  

  
  public Component getTableCellEditorComponent( JTable table,Object value,
     boolean isSelected,int rowIndex,int vColIndex )
  {
  Fun.registerEnter(this.component);
  if(((Double)value).doubleValue()==0)
    ((JFormattedTextField)component).setValue(null);
    else  ((JFormattedTextField)component).setValue(value);

    return component;
  }


  public Object getCellEditorValue()
  {

   String ppp = ((JTextField)component).getText();
   Double ppd = new Double(MyDouble.parseDouble(ppp));
   return ppd;
  }


  /**
   * This is the last cell of a row. It saves the row through insert_all, then w_y moves to the
   * next row and w_editor goes back to 0 for a new entry. If the save fails, the cell stays open.
   */
  @Override
  public boolean stopCellEditing()
  {
  
   String s =((JTextField)component).getText();

  // The rebate is stored before ctrl_zalihe(1) so the check works with the value just typed.
  temp_rabsta=MyDouble.parseDouble(s);
 if(ctrl_zalihe(1))
 {
 
  if (!insert_all()) {
	  return false;
  }
  
  w_y++;
  w_editor =0;
  return super.stopCellEditing();
 } 
else return false;

 }
 } 
 
private boolean ctrl_all()
{

  try{
      ddd     =w_datizd.getText();

      // Same dd.mm.yyyy positions as in read_art_za_insert. If the date is too short, dyear keeps
      // its previous value and the year check below uses that.
      dday    =ddd.substring(0,2);
      dmonth  =ddd.substring(3,5);
      dyear   =ddd.substring(6);
      
      } catch(Exception sqlf) { System.out.println(sqlf);} 
 
  // A document may only be dated in the working year w_godina.
  if( Integer.parseInt(w_godina) != Integer.parseInt(dyear))
  {
    w_datizd.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
    return false;
  } 
  
  int pom=0;
  
  // A non-numeric transaction code throws here and is not caught, so this expects the field's
  // formatter to allow digits only.
  pom=Integer.parseInt(w_sifprom.getText());

   // The zero test comes before the length test. A value like "00000" fails as zero, not as too
   // long.
   if( pom==0)
    { w_sifprom.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
      return false;
    }

  
  if( w_sifprom.getText().trim().length()>4)
    { w_sifprom.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
      return false;
    }

 // The lookups run in this order and stop at the first failure, which leaves its own message in
 // poruka.
 if(!citaj_sifprom())  
   { return false;  } 
 
 if(!citaj_sifpart())  
   { return false;  } 

 if(!citaj_ugovor())  
   { return false;  } 
 
 if(!citaj_skladiste())  
   { return false;  } 

 if(!citaj_trgovinu())  
   { return false;  } 

 if(!citaj_obracpp())  
   { return false;  } 

 
    // On success the message line is cleared. Red is set again so the next message shows as an
    // error.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));

 
return true;
}


/**
 * This does the same lookups as read_art_1 but only checks that the article and its retail price
 * exist, and fills the kalk_* fields; it writes nothing into the table.
 */
private boolean read_art_kalk(String s,int red)
{
  System.out.println("Artikal artikal"); 
  try
  {
   String sql= 
    "select t1.sifart "     +",    "+
            "t1.nazart "     +",    "+
            "t1.ambalaza "   +",    "+
            "t1.jmjere "     +",    "+
            "t1.pet  " +
      "    from tartikli t1 " +
      "   where"+
      "          t1.sifart    = ? " +
      "and     t1.poduzece  = ?" ;

  System.out.println(sql);
  
  PreparedStatement stmt_read = con.prepareStatement(sql);
  stmt_read.setString(1, s.trim());
  stmt_read.setString(2, w_poduzece);
  ResultSet rs = stmt_read.executeQuery();

  if(!rs.next()) 
  {  poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
     stmt_read.close();
     return false;
  }
    stmt_read.close();
  }   
  catch(Exception sqle)
  {
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  return false;
  }  
  

  
  try
  {
   String sql= 
    "select bropri   "      +",     "+
            "brstapri "     +",     "+
            "cijena1  "     +",     "+
            "datpri   "     +",     "+
            "cijena2  "+
    "   from tcijene   "+
    "where"+
    "          sifart    = ? " +
    "and     poduzece  = ? "+
    "and     siftrg    = ?";

    System.out.println("-----------citam cijenu u za kalk mp-->"+sql);

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, s.trim());
    stmt_read.setString(2, w_poduzece);
    stmt_read.setString(3, w_siftrg.getText().trim());
    ResultSet rs = stmt_read.executeQuery();

    if(!rs.next()) 
    { Greska("Nema cijene u maloprodaji za artikal "+s.trim());
      return false;
    }
  kalk_sifart   = s.trim();
  kalk_bropri   = rs.getString("bropri");
  kalk_brstapri = rs.getString("brstapri");
  kalk_datpri   = rs.getString("datpri");
  stmt_read.close();
  }   
  catch(Exception sqle)
  {
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  return false;
  }  
  return true;
}

 
 //------
private boolean ctrl_art(String s,int red)
{	
	
    System.out.println("S----"+s);
    System.out.println(red);
	

	  // najprije se unos trazi kao barkod, a ako ga nema kao sifra artikla
	  if(!read_art_2(s))
	  {
     if(! read_art_1(s,red))  { return false;   } 
	  }
  else   
  { 
  	if(! read_art_1(temp_art,red))
   { return false;   } 
  }

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
}
//----------------------------------------
private boolean read_art_1(String s,int red)
{
    long   n_uneseno=0;

    // Article codes must be whole numbers. Anything else is rejected here, before any query is
    // run.
    try{ n_uneseno=(long)Long.parseLong(s); }

    catch(Exception e){ 
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
         return false;
    }
  
  
  System.out.println("Artikal artikal"); 
	try
	{
   String sql= 
    "select t1.sifart "     +",    "+
            "t1.nazart "     +",    "+
            "t1.ambalaza "   +",    "+
            "t1.jmjere "     +",    "+
            "t1.pet  " +
      "    from tartikli t1 " +
      "   where"+
      "          t1.sifart    = ? " +
      "and     t1.poduzece  = ?" ;

  System.out.println(sql);
  
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setString(1, s.trim());
	stmt_read.setString(2, w_poduzece);
	ResultSet rs = stmt_read.executeQuery();

  if(!rs.next()) 
  {  poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
      stmt_read.close();
     return false;
  }
	  System.out.println("Artikallllllllll");	
		// Columns filled from the article: 2 code, 3 name, 4 unit of measure. Column 6 gets the
		// price and 7 the rebate further down.
		jt.setValueAt(rs.getString("sifart"),red,2);
	  jt.setValueAt(rs.getString("nazart"),red,3);
    jt.setValueAt(rs.getString("jmjere"),red,4); 

    tartikli_pet     = rs.getDouble("pet");
    tartikli_ambalaza= rs.getString("ambalaza");
    

    // Double.toString(0.0) gives "0.0", so this matches only an untouched rebate cell. A rebate
    // the user already entered is kept; otherwise the document's global rebate w_rabgla is used.
    if( jt.getValueAt(red,7).toString().trim().compareTo("0.0")== 0) // ako je jednako 0 treba se postaviti default
    {
      jt.setValueAt(new Double(MyDouble.parseDouble(w_rabgla.getText().trim())),red,7); // i defaultna vrijednost
      temp_rabsta=MyDouble.parseDouble(w_rabgla.getText().trim());
    } 
 	stmt_read.close();
	} 	
	catch(Exception sqle)
	{
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return false;
	}  


  try
  {
   String sql= 
    "select bropri   "      +",     "+
            "brstapri "     +",     "+
            "cijena1  "     +",     "+
            "datpri   "     +",     "+
            "cijena2  "+
    "   from tcijene   "+
    "where"+
    "          sifart    = ? " +
    "and     poduzece  = ? "+
    "and     siftrg    = ?";

    System.out.println("-----------citam cijenu u mp-->"+sql);

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, s.trim());
    stmt_read.setString(2, w_poduzece);
    stmt_read.setString(3, w_siftrg.getText().trim());
    ResultSet rs = stmt_read.executeQuery();

    if(!rs.next()) 
    {
    // Without a retail price row, the starting price is reset so that no earlier article's price
    // carries over.
    w_pocetna_vpcije=0;
      Greska("Nema cijene u maloprodaji za artikal "+s.trim());
      return false;
    }
     kalk_sifart   = s.trim();
     kalk_bropri   = rs.getString("bropri");
     kalk_brstapri = rs.getString("brstapri");
     kalk_datpri   = rs.getString("datpri");

    w_vpcije=Fun.myGetDouble(rs,"cijena2");
    w_marza=0;
    // The price from the table is remembered as the starting value before any contract price
    // replaces what the table shows.
    w_pocetna_vpcije=w_vpcije;
    jt.setValueAt(new Double(w_vpcije),red,6);

    // ako je u ugovoru cijena onda nju stavi a ne c2 odnosno vpc
   if( citaj_ugovor_artikal( s) && tugovor_cijena !=0)
   {  
     jt.setValueAt(new Double(tugovor_cijena),red,6); 
   }
  stmt_read.close();
  }   
  catch(Exception sqle)
  {
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  return false;
  }  

 return true;
}
private boolean read_art_2(String s)
{
 System.out.println("Artikal barcod"); 
  try
  {
   String sql= " select * from tbarcod "+
                " where barcode  = ?" +
                "   and poduzece = ?";

  PreparedStatement stmt_read = con.prepareStatement(sql);
  stmt_read.setString(1, s.trim());
  stmt_read.setString(2, w_poduzece);
  ResultSet rs = stmt_read.executeQuery();

  // A missing barcode is not an error. It returns false so ctrl_art falls back to the code lookup,
  // and temp_art keeps its previous value.
  if(!rs.next()) 
  {   stmt_read.close();
      return false;
  }
  temp_art=rs.getString("sifart");
  System.out.println("Artikal barcod"+temp_art); 
  stmt_read.close();
  }   
  catch(Exception sqle)
  {
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  return false;
  }  

return true;

}
private boolean read_art_za_insert(String s)
{
  System.out.println("Artikal artikal"); 
  try
  {
   String sql= 
    "select t1.sifart "     +",    "+
            "t1.nazart "     +",    "+
            "t1.ambalaza"    +",    "+
            "t1.sifpor"      +",      "+
            "t1.pet     " +
      "  from tartikli t1 " +
      "   where"+
      "          t1.sifart    = ? " +
      "and     t1.poduzece  = ?" ;

  System.out.println(sql);
  
  PreparedStatement stmt_read = con.prepareStatement(sql);
  stmt_read.setString(1, s.trim());
  stmt_read.setString(2, w_poduzece);
  ResultSet rs = stmt_read.executeQuery();

  if(!rs.next()) 
  {  poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
      stmt_read.close();
     return false;
  }
    System.out.println("Artikallllllllll"); 
    
  // sifpor is read as text and parsed, so a non-numeric tax code ends in the catch below.
  tartikli_sifpor  = Integer.parseInt(rs.getString("sifpor"));
  tartikli_ambalaza=rs.getString("ambalaza");
  tartikli_pet     = rs.getDouble("pet");
  stmt_read.close();
  }   
  catch(Exception sqle)
  {
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  return false;
  }  
  
   String ddd=" ";
   String dday=" ";
   String dmonth=" ";
   String dyear=" ";
   String novi_datum = " ";
  try
  { 
  //*********************************

   ddd     =w_datizd.getText().trim();;
   dday    =ddd.substring(0,2);
   dmonth  =ddd.substring(3,5);
   dyear   =ddd.substring(6);
      }   catch(Exception sqlf) { System.out.println(sqlf);} 

  //*********************************

    novi_datum=dyear+"-"+dmonth+"-"+dday;

  try
  { String sql= "select * from tporstop "+
                "where        sifpor   = ?" + 
                "  and  poduzece =    ?"+
                "  and  datum_vazenja <=  ?"+
                " order by datum_vazenja desc"; 

  PreparedStatement stmt_read = con.prepareStatement(sql);
  stmt_read.setInt(1, tartikli_sifpor);
  stmt_read.setString(2, w_poduzece);
  stmt_read.setString(3, novi_datum);
  ResultSet rs = stmt_read.executeQuery();
  
  if(!rs.next()) 
  {   poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
      stmt_read.close();
      return false;
  }
  
  System.out.println("Naso porezzzz"); 
  
  
  // The four rate and label pairs come from one row. A null or non-numeric stopa makes this throw,
  // and the method returns false.
  tporstop_stopa1  = Double.parseDouble(rs.getString("stopa1").trim());
  tporstop_oznaka1 = rs.getString("oznaka1").trim();
  
  tporstop_stopa2  = Double.parseDouble(rs.getString("stopa2").trim());
  tporstop_oznaka2 = rs.getString("oznaka2").trim();
  
  tporstop_stopa3  = Double.parseDouble(rs.getString("stopa3").trim());
  tporstop_oznaka3 = rs.getString("oznaka3").trim();
  
  tporstop_stopa4  = Double.parseDouble(rs.getString("stopa4").trim());
  tporstop_oznaka4 = rs.getString("oznaka4").trim();
 
  stmt_read.close(); 
  }   
  catch(Exception sqle)
  {
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  return false;
  }  
  return true;
} 
	
}
